/*
 * Tracks the card's five-byte thumbnail configuration (mode, format, quality, rate, source) and
 * drives a ThumbnailMediaControl from it. processMessage compares each incoming byte with the last
 * value seen, reports changes through the exchange map, persists them through the owner and stops
 * or starts the player. The registered setTh_* handlers never change state directly: they copy the
 * last configuration, patch one byte and hand the result to the owner, so state only moves when
 * the card's message comes back through processMessage. setVideoFormat must run before setData
 * forwards any image, and header_W is shared by all three as a discard counter and reference
 * width.
 */
package com.briberia.module.thumbnail;

import com.briberia.common.util.ThreadPool;
import com.briberia.densite.core.streaming.ThumbnailMediaControl;
import com.briberia.icontrol.service.LEX;
import com.briberia.icontrol.service.MTChoice;
import com.briberia.icontrol.service.MTChoiceInfo;
import com.briberia.icontrol.service.MTParameter;
import com.briberia.icontrol.service.cardcontrol.DensiteByteParser;
import com.briberia.icontrol.service.cardcontrol.ServiceConstants;
import com.briberia.module.api.GenericParamClass;
import com.briberia.module.thumbnail.interfaces.ThumbnailClassOwner;
import com.briberia.module.thumbnail.interfaces.ThumbnailInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

public class ThumbnailClass extends GenericParamClass implements ThumbnailInterface {

  /**
   * header_W starts at -1 and drops by one per discarded image, so images arriving at -1 and -2
   * are dropped and the third image, seen at -3, sets the reference size and is forwarded.
   */
  private static int MAX_COUNTER_SCRAP_THUMBNAIL = 3;
  private static final Logger log = Logger.getLogger(ThumbnailClass.class);
	  
  private ThumbnailMediaControl mediaControl = new ThumbnailMediaControl();
  /**
   * Holds the very array passed to processMessage, so clearing the rate's high bit there also
   * changes the caller's array.
   */
  private byte[] thBytes;                          // 5 bytes to store the current thumbnail configuration

  /**
   * -1 means no configuration seen yet, so the first message's non-negative bytes all count as
   * changes.
   */
  private int thumbnailEnabled = -1;
  private int format = -1;
  private int quality = -1;
  private int rate = -1;
  private int source = -1;
  /**
   * Once non-negative, holds the reference width that setData compares every image against.
   */
  private int header_W = -1;           // negative values count the images discarded after a configuration change
  private int header_H;

  /**
   * True while the background aspect-ratio update runs; setData drops images during that time.
   */
  private boolean playerStarting;
  private boolean allDataReady;
    
  private HashMap dataToSave = new HashMap();
   
  private int vidFormat = -1;
  private int vidAspectRatio = -1;
  /**
   * Starts at 0.0, so the first setVideoFormat call always applies a ratio.
   */
  private double thAspectRatio;
  
  private String token;
  
  /**
   * Set when the special case is enabled and the mode is 2; setData then skips the HD header
   * corrections.
   */
  private boolean thSpecialCase;
  private boolean specialCaseEnabled;
  
  public ThumbnailClass() { }
  
  /**
   * Constructor for ThumbnailClass
   */
  public ThumbnailClass(ThumbnailClassOwner owner) {
    super(owner);
    initialize();
  }

  /**
   * Binds each command key to a handler method taking (String, Object); any exception is logged
   * and the remaining registrations are skipped.
   */
  public void initialize() {
    try {
      Class[] params = { Class.forName("java.lang.String"), Class.forName("java.lang.Object")};
      //register Thumbnail commands
      registerHandler2(serviceCommands, "vThumb_M", "setTh_Enable", params);
      registerHandler2(serviceCommands, "vThumb_F", "setTh_Format", params);
      registerHandler2(serviceCommands, "vThumb_Q", "setTh_Quality", params);
      registerHandler2(serviceCommands, "vThumb_R", "setTh_Rate", params);
      registerHandler2(serviceCommands, "vThumb_S", "setTh_Source", params);
    }
    catch (Exception ex) {
      log.error("cinit", ex);
    }
  }
  
  public void setHDTestSpecialCaseEnabled(boolean specialCaseEnabled) {
	  this.specialCaseEnabled = specialCaseEnabled;
  }

  /**
   * Messages not exactly five bytes long are rejected with no state change. Otherwise each byte
   * that differs from its field updates the field and puts the matching IntegerParams entry into
   * exMap; the return value says whether anything changed.
   */
  public boolean processMessage(int msgType, byte[] m, Map exMap) {
    //check the length of the thumbnail configuration message
    if (m.length!=5) return false;

    boolean changed = false;
    thBytes=m;

    //clear the high bit of the rate byte
    thBytes[3] = (byte) (0x7F & thBytes[3] );
    
    try {
	    if(thumbnailEnabled != thBytes[0]) {
	    	thumbnailEnabled = thBytes[0];
	
	        // Entering or leaving mode 2 stops the player, so the start further down restarts it
	        // under the new mode.
	        if (specialCaseEnabled) {
                boolean spC = thumbnailEnabled == 2;
                if (thSpecialCase != spC) {
                    thSpecialCase = spC;
                    try {
                    	mediaControl.setStarted(false);
                    } catch (Exception ex) {
                        log.error("processMessage", ex);
                    }
                }
            }
	
	        if(thumbnailEnabled == 0) {
                try {
                    mediaControl.setStarted(false);
                }
                catch (Exception ex) {
                    log.error("processMessage", ex);
                }
            }
	        
	        exMap.put("vThumb_M", ServiceConstants.IntegerParams[thumbnailEnabled]);
	        changed = true;
	        
            
            // Mode 2 deactivates format choices 0 and 2; exMap receives the parameter only when
            // that flag actually flips.
            boolean enableSmallLarge = thumbnailEnabled != 2;
            MTParameter p = (MTParameter)owner.getParameters().get ("vThumb_F_INFO");
            if (p != null && p.getValue() != null) {
                MTChoiceInfo info = (MTChoiceInfo)p.getValue();

                if (info.choices [0].active != enableSmallLarge) {
                    info.choices [0].active = enableSmallLarge;
                    info.choices [2].active = enableSmallLarge;
                    exMap.put("vThumb_F_INFO", p);
                }
            }
	    }
      
      if(format != thBytes[1]) {
    	
    	// The first format seen (field still -1) does not stop the player; later changes stop it
    	// so the start below picks up the new format.
    	if(format != -1) {
	      try {
	        mediaControl.setStarted(false);
	      }
	      catch (Exception ex) {
	        log.error("processMessage", ex);
	      }
    	}
        format = thBytes[1];
  
        exMap.put("vThumb_F", ServiceConstants.IntegerParams[format]);
        changed = true;
      }
	    if(quality != thBytes[2]) {
	          quality = thBytes[2];
	          exMap.put("vThumb_Q", ServiceConstants.IntegerParams[quality]);
	          changed = true;
	    }
      if(rate != thBytes[3]) {
        rate = thBytes[3];
        exMap.put("vThumb_R", ServiceConstants.IntegerParams[rate]);
        changed = true;
      }
      if(source!= thBytes[4]) {
        source = thBytes[4];
  
        exMap.put("vThumb_S", ServiceConstants.IntegerParams[source]);
        changed = true;
      }
      
      //start the thumbnail player
      if(thumbnailEnabled != 0) {
        // Only when the start call reports true is the discard counter reset and a new JPEG header
        // requested.
        if(mediaControl.setStarted(true)) {
          header_W = -1;
          ((ThumbnailClassOwner)owner).getJPEGHeader(this,0);
        }
      }

      if (changed) saveThumbnailData();
    }
    catch (Exception eX) {
      log.error("_1001",eX);
    }
    return changed;
  }
  
  public byte[] getThumbnailConfigBytes() {
	  return thBytes;
  }
  
  /**
   * Replays the saved configuration through the owner as a normal command. Nothing happens when no
   * mode was saved or it was 0; missing format, quality, rate or source fall back to 0.
   */
  public void processPostInit(Map savedData) {
	Integer val = (Integer)savedData.get("vThumb_M");
	if (val == null) 
		return;
	   
	int thumbEn = val.intValue();
	if (thumbEn == 0)
		 return;
	  
	int thumb_F = getSavedDataParameter(savedData, "vThumb_F");
	int thumb_Q = getSavedDataParameter(savedData, "vThumb_Q");
	int thumb_R = getSavedDataParameter(savedData, "vThumb_R");
	int thumb_S = getSavedDataParameter(savedData, "vThumb_S");
	
	byte[] msg = new byte[5];
	msg[0] = (byte)thumbEn; 
	msg[1] = (byte)thumb_F; 
	msg[2] = (byte)thumb_Q; 
	msg[3] = (byte)thumb_R; 
	msg[4] = (byte)thumb_S; 
		
	((ThumbnailClassOwner)owner).setThumbnailCommand(this, msg, "vThumb_M");
  }
  
  private int getSavedDataParameter(Map savedData, String key) {
	  Integer val = (Integer)savedData.get(key);
	  if (val != null)
		  return val.intValue();
	  log.warn("getSavedDataParameter - Unable to retrieve parameter " + key + " from persistence file for card " + token + " returning default value 0");
	  return 0;
  }

  /**
   * Builds the three-entry format list, all active; processMessage later toggles entries 0 and 2.
   */
  public void initInfo(Map map) {
    MTChoiceInfo chInf = new MTChoiceInfo();
    chInf.name = LEX.GenericTitles[ 65 ];
    chInf.choices = new MTChoice[ 3 ];

    chInf.choices[ 0 ] = new MTChoice( LEX.GenericKeys[ 92 ], LEX.GenericKeys_RCP[ 92 ], true );
    chInf.choices[ 1 ] = new MTChoice( LEX.GenericKeys[ 93 ], LEX.GenericKeys_RCP[ 93 ], true );
    chInf.choices[ 2 ] = new MTChoice( LEX.GenericKeys[ 94 ], LEX.GenericKeys_RCP[ 94 ], true );

    map.put("vThumb_F_INFO", new MTParameter(chInf, 22, true, 2));
  }

  /**
   * The token also serves as the media control's RTSP key and as the prefix of dumped image names.
   */
  public void setToken(String token) {
    this.token = token;
    mediaControl.setRtspKey(token);
  }

  /**
   * Maps the video format to a thumbnail aspect ratio: 0 gives 10/11 (about 0.909), 1 gives 12/11
   * (about 1.091), 4 or 5 give about 1.0458 and any other value gives 1.25. Storing vidFormat here
   * is what allows setData to start forwarding images.
   */
  public void setVideoFormat(int format, int aspectRatio) {
        vidFormat = format;
        vidAspectRatio = aspectRatio;
        double tmp;
        if(vidFormat == 0)
           tmp = 10/11.0;
        else if(vidFormat == 1)
           tmp = 12/11.0;
        else if( (vidFormat != 5) && (vidFormat != 4) ) {
        	tmp = 1.25;
        }
        else
           tmp = 1.0457516339869282;
        
        // Only a real ratio change resets the discard counter and restarts the player.
        if(thAspectRatio != tmp) {
          thAspectRatio = tmp;
          
          header_W = -1;
          playerStarting = true;		// prevent data processing until the player buffer is emptied - and the old data gone     
          
          // The ratio is applied on a pool thread; playerStarting is cleared even when
          // setAspectRatio throws, and a header request then restarts image monitoring.
          ThreadPool.start(new Runnable() {
            public void run() {
                try { mediaControl.setAspectRatio(thAspectRatio); }
                catch (Exception ex) { log.error("updateAspectRatio", ex); }
                
                playerStarting = false;
                // Trigger the thumbnail monitor 
                ((ThumbnailClassOwner)owner).getJPEGHeader(ThumbnailClass.this,0);
            }
          }, "processAspectRatio");
       }
  }

  /**
   * Persists all five bytes together, not only the changed ones, reusing one map.
   */
  private void saveThumbnailData() {
    dataToSave.put("vThumb_M", new Integer(thBytes[0]));
    dataToSave.put("vThumb_F", new Integer(thBytes[1]));
    dataToSave.put("vThumb_Q", new Integer(thBytes[2]));
    dataToSave.put("vThumb_R", new Integer(thBytes[3]));
    dataToSave.put("vThumb_S", new Integer(thBytes[4]));

    ((ThumbnailClassOwner)owner).saveThumbnailData(this,dataToSave);
  }

    public void setTh_Enable(String type, Object val) {
        // A result of Integer.MAX_VALUE means no valid new value, so nothing is sent; the mode
        // range passed is 0 to 2.
        int v = DensiteByteParser.getNewIntVal(type, (Integer)val, thumbnailEnabled, 0, 2);
    	if(v == Integer.MAX_VALUE) return;
    
    	sendThMsg(0, "vThumb_Type", v);
    }  

    public void setTh_Format(String type, Object val) {
    	//the format cannot be changed while the thumbnail mode is 2
    	if(thumbnailEnabled == 2) return;
    	
    	int v = DensiteByteParser.getNewIntVal(type, (Integer)val, format, 0, 2);
    	if(v == Integer.MAX_VALUE) return;
      
    	sendThMsg(1, "vThumb_F", v);
  	}
  
    public void setTh_Quality(String type, Object val) {
    	int v = DensiteByteParser.getNewIntVal(type, (Integer)val, quality, 0, 2);
    	if(v == Integer.MAX_VALUE) return;
      
    	sendThMsg(2, "vThumb_Q", v);
  	}

    public void setTh_Rate(String type, Object val) {
    	// Rate accepts 0 to 11, unlike the 0 to 2 range of the other settings.
    	int v = DensiteByteParser.getNewIntVal(type, (Integer)val, rate, 0, 11);
    	if(v == Integer.MAX_VALUE) return;

    	sendThMsg(3, "vThumb_R", v);
    }
  
    public void setTh_Source(String type, Object val) {
    	int v = DensiteByteParser.getNewIntVal(type, (Integer)val, source, 0, 2);
    	if(v == Integer.MAX_VALUE) return;

    	sendThMsg(4, "vThumb_S", v);
    }

  //centralize the method to send the thumbnail config message
    private void sendThMsg(int param, String key, int val) {	  	
  	  if(thBytes == null) {
  		log.error("sendThMsg - thBytes is null");
  		return;
  	  }
  	  
      byte[] msg = new byte[thBytes.length];
      System.arraycopy(thBytes, 0, msg, 0, thBytes.length);

      msg[param] = (byte)val;
      if (msg[0]==2) 
    	  msg[1] = msg[2] = 1;
      ((ThumbnailClassOwner)owner).setThumbnailCommand(this,msg,key);
    }
    
    /**
     * Writes the image into an imageDump folder under the working directory, named from the token,
     * the current millisecond time and the tag.
     */
    private void dumpToFile(byte[] m, String tag) {
    	String strDir = "imageDump";
    	File dir = new File(strDir);
        if (!dir.exists()) 
        	dir.mkdir();
        String name = token + System.currentTimeMillis() + "_" + tag + ".jpg";
        File f = new File(strDir + "/" + name);
      try 
      {
        FileOutputStream fos = new FileOutputStream(f);
        fos.write(m);
        fos.close();
      }
      catch(IOException ioe)
      {
        log.error("dumpToFile - Error writing to file " + name, ioe);
      }
    }

    /*
     * After a configuration change the first images are discarded; once the
     * size is stable only images with the same width and height are forwarded.
     * For HD formats some known sizes are corrected in the header.
     */
  public void setData(byte[] m) {
	  // Drops images until setVideoFormat has run. Height is read big-endian from bytes 163-164
	  // and width from 165-166; for example 0x00 0x43 gives a height of 67.
	  if (vidFormat == -1) 
		  return;
      
	  int H = ((0xff & m[163])<<8) | (0xff & m[164]);
      int W = ((0xff & m[165])<<8) | (0xff & m[166]);

	  // Once the reference size is set, images of any other width or height are dropped.
	  if(header_W == -MAX_COUNTER_SCRAP_THUMBNAIL) 	// after discarding the first images
	  {
		  header_W = W;								// starts to report the current thumbnail
		  header_H = H;
	  } 
	  else if (header_W < 0) 
	  {
		  header_W--;
		  return;									// discard all the images until the stabilization
	  }
	  else if (header_W != W || header_H != H)
		  return;

      // no header correction while the special case is active
      if (!specialCaseEnabled || !thSpecialCase) {
	      // Thumbnails received stabilized
	      boolean isHDOut = vidFormat > 1;		// HD output
	
	      if (isHDOut) { //HD
	          
	          // HD formats other than 4 and 5 have a height of 67 rewritten to 64.
	          if((vidFormat != 5) && (vidFormat != 4)) {
		           if(H == 67) {
		                 H = 64;
		                 m[163] = (byte) ((H>>8) & 0xff);
		                 m[164] = (byte) (H & 0xff);
		           }
	          }
	          else if (W==408 || W==104) {
		        	  //all good
	          } else {
	        	 
	        	  // Formats 4 and 5 keep widths 408 and 104; width 102 becomes 104, any other
	        	  // width becomes 200, and a height of 60 becomes 56.
	        	  if (W==102)
	        	        W = 104;
	        	  else
	        		  W = 200;
	                 m[165] = (byte) ((W>>8) & 0xff);
	                 m[166] = (byte) (W & 0xff);
	
	            if(H == 60) {
	               H = 56;
	               m[163] = (byte) ((H>>8) & 0xff);
	               m[164] = (byte) (H & 0xff);
	            }
	          }
	      }
      }
	  try 
	  {
		  // Images that passed the checks are still dropped while the aspect-ratio update is
		  // running.
		  if(mediaControl != null && !playerStarting) 
			  mediaControl.setData(m);
	  }
	  catch(Exception eX) { log.error(eX); }
  }

  /**
   * Stops the media control and resets the thumbnail state.
   */
  public void cleanUp() {
    // Resets the configuration fields to -1 so the next message is treated as all new; thBytes
    // keeps its last value.
    try { mediaControl.setStarted(false); } 
    catch(Exception e) { log.error("cleanUp - Error stoping mediaControl", e); }
    mediaControl = null;
    thumbnailEnabled = -1;
    format = -1; 
    quality = -1;
    rate = -1;
    source = -1;
    header_W = -1;
  }

  
  /**
   * Exposes only ThumbnailInterface as the class-specific codebase type.
   */
  public Class<?>[] getSpecificCodebaseClasses() {
    return new Class[] { ThumbnailInterface.class };
  }
}
