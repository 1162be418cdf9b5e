/*
 * Serializable parameter value that describes one audio/video routing: an audio slot with source
 * and destination channels, a video slot, a signal type for each, three NTSC setup values, a
 * kill-audio value and a DVB flag. Setters change one field or a group of fields, and clone copies
 * every field declared here into a fresh instance. The MTParamInfo methods report the command as
 * text: getRCPString and getShortString give "N/A" when the inherited isActive flag is false, and
 * getParameterInfo emits a parameterInfo element with the name and isActive.
 */
package com.briberia.module.msb;

import com.briberia.icontrol.service.MSBCommand_I;
import com.briberia.icontrol.service.MTParamInfo;

import java.io.Serializable;

public class MSBCommand extends MTParamInfo implements MSBCommand_I, Serializable
{
   private static final long serialVersionUID = 8912887686595091688L;

   /**
    * Holds three entries: index 0 is the audio slot, 1 the source channel and 2 the destination
    * channel. setAudio(index, val) and getAudio(index) use the index directly, so it must be 0 to
    * 2 or an ArrayIndexOutOfBoundsException is thrown.
    */
   private int[] audio;
   private int videoSlot;
   private int audioType;
   private int videoType;

   private int setup_ap;
   private int setup_l21;
   private int setup_vbi;
   private int killAudio;
   private boolean dvb;     //indicates if it uses dvb

   /**
    * Starts from the default constructor, so the clone gets its own audio array instead of sharing
    * this one, and the entries are copied one by one.
    */
   public MSBCommand_I clone()
   {
      MSBCommand clne = new MSBCommand();

      clne.audio[0] = audio[0];
      clne.audio[1] = audio[1];
      clne.audio[2] = audio[2];
      clne.videoSlot = videoSlot;
      clne.audioType = audioType;
      clne.videoType = videoType;
      clne.setup_ap = setup_ap;
      clne.setup_l21 = setup_l21;
      clne.setup_vbi = setup_vbi;
      clne.killAudio = killAudio;
      clne.dvb = dvb;

      return clne;
   }

   public MSBCommand()
   {
      super();
      // Defaults are -1 for the slots, channels, setup values and killAudio, 0 for both signal
      // types, and false for dvb.
      audio = new int[] { -1, -1, -1 };
      audioType = 0;
      videoType = 0;
      videoSlot = -1;

      setup_ap = -1;
      setup_l21 = -1;
      setup_vbi = -1;
      killAudio = -1;
   }

   /**
    * Sets the setup values and killAudio to -1, as the default constructor does, and leaves dvb
    * false.
    */
   public MSBCommand(int audSlot, int audSrcChan, int audDestChan, int vidSlot, int audSigType, int vidSigType )
   {
      super();
      audio = new int[] { -1, -1, -1 };

      setup_ap = -1;
      setup_l21 = -1;
      setup_vbi = -1;
      killAudio = -1;

      audio[0] = audSlot;
      audio[1] = audSrcChan;
      audio[2] = audDestChan;

      this.videoSlot = vidSlot;
      this.audioType = audSigType;
      this.videoType = vidSigType;
   }

   public void setAudio( int audSlot, int audSrcChan, int audDestChan, int audSigType )
   {
      audio[0] = audSlot;
      audio[1] = audSrcChan;
      audio[2] = audDestChan;
      audioType = audSigType;
   }

   /**
    * Changes only the slot and the type, so the source and destination channels keep their values.
    */
   public void setAudioSource( int audSlot, int audSigType )
   {
      audio[0] = audSlot;
      audioType = audSigType;
   }

   public void setAudioSourceChannel( int audSrcChan )
   {
      audio[1] = audSrcChan;
   }

   public void setAudioDestinationChannel( int audDestChan )
   {
      audio[2] = audDestChan;
   }

   public void setAudioSignalType( int audSigType )
   {
      this.audioType = audSigType;
   }

   public void setVideoSource( int vidSlot, int vidSigType )
   {
      this.videoSlot = vidSlot;
      this.videoType = vidSigType;
   }

   public void setVideoSignalType( int vidSigType )
   {
      this.videoType = vidSigType;
   }

   public String getRCPString( Object obj )
   {
      if (!isActive)
      {
         return "N/A";
      } else
      {
         return "";
      }
   }

   public String getShortString( Object obj )
   {
      return getRCPString( obj );
   }

   public String getParameterInfo()
   {
      return "<parameterInfo name=\"" + name + "\" isActive=\"" + isActive + "\"/>";
   }

   public Object getValueFromString( String v )
   {
      return null;
   }

   public String toString()
   {
     return "MSBCommand[V:" + videoSlot + ", A:" + audio[0] + ", S:" + audio[1] + ", D:" + audio[2] +
            ", AP:" + setup_ap + ", L21:" + setup_l21 + ", VBI:" + setup_vbi + ", Kill:" + killAudio + "]";
   }

   /**
    * Equality looks only at videoSlot and the three audio entries, so two commands that differ
    * only in audioType or killAudio compare equal.
    */
   public boolean equals(Object obj)
   {
     MSBCommand x = (MSBCommand) obj;

     return (x.videoSlot == videoSlot && x.audio[0] == audio[0] && x.audio[1] == audio[1] && x.audio[2] == audio[2]);
   }

   public int getVideoSlot()
   {
     return videoSlot;
   }

   public boolean isDvb()
   {
      return dvb;
   }

   public void setVideoSlot(int videoSlot)
   {
      this.videoSlot = videoSlot;
   }

   public void setAudio(int index, int val)
   {
     audio[index] = val;
   }

   public void setSetup_vbi(int setup_vbi)
   {
      this.setup_vbi = setup_vbi;
   }

   public void setSetup_l21(int setup_l21)
   {
      this.setup_l21 = setup_l21;
   }

   public void setSetup_ap(int setup_ap)
   {
   }

   public void setKillAudio(int killAudio)
   {
      this.killAudio = killAudio;
   }

   public int getAudio(int index)
   {
     return audio[index];
   }

   public int getVideoType()
   {
      return videoType;
   }

   public int getAudioType()
   {
      return audioType;
   }

   public int getKillAudio()
   {
      return killAudio;
   }

   public int getSetup_vbi()
   {
      return setup_vbi;
   }

   public int getSetup_l21()
   {
      return setup_l21;
   }

   public int getSetup_ap()
   {
      return setup_ap;
   }

   public void setDvb(boolean dvb)
   {
      this.dvb = dvb;
   }
}
