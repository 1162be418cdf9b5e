package com.briberia.module.msb.tools;

import com.briberia.icontrol.service.ShortLabel;
import com.briberia.icontrol.service.SourceID;
import com.briberia.module.msb.MSBRelationData;

import net.jini.core.entry.Entry;

public class MSBServiceEntryVerifier
	{
	// Copies the short label and source ID entries into the name and title; returns true if either changed.
	public static boolean	verifyAttributes(MSBRelationData msbData, Entry[] ent)
	{
		boolean ret = false;
		// With several ShortLabel or SourceID entries, the last one wins.
		for (int i = 0; i < ent.length; i++)
		{
			if (ent[i] instanceof ShortLabel)
			{
				String str = ((ShortLabel) ent[i]).shortLabel;
				// getName() and getTitle() must not return null here, or equals throws.
				if (!msbData.getName().equals(str))
				{
					msbData.setName(str);
					ret = true;
				}
			}
			else if (ent[i] instanceof SourceID)
			{
				String str = ((SourceID) ent[i]).sourceID;
				if (!msbData.getTitle().equals(str))
				{
					msbData.setTitle(str);
					ret = true;
				}
			}
		}
		return ret;

	}
	
	}
