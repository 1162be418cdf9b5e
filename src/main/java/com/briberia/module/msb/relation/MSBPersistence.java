/*
 * Keeps small key/value maps as text files, one directory per card named by the token plus the
 * suffix "_MSB" and one file per dependent card token inside it. createDirectoryForCard must
 * succeed before writePersistentData, which returns false when the directory is absent.
 * readPersistentData returns null when the directory or the file is missing. Each entry is one
 * "key$value" line, and reading parses both sides as Integer, so only integer maps round-trip.
 * Every exception is logged and turned into false or null.
 */
package com.briberia.module.msb.relation;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.log4j.Logger;

public class MSBPersistence
	{
	private static final Logger  log = Logger.getLogger(MSBPersistence.class);   

	/**
	 * Suffix shared by all three methods to derive the directory name from the token.
	 */
	static String MSB = "_MSB";
	
	public static boolean createDirectoryForCard(String tokenID)
		{
		try
			{			
			File	f = new File( tokenID+ MSB);
			if ( f.exists())
				return true;
			// mkdir creates a single level, so a path whose parent is missing yields false.
			return f.mkdir();
			}
		catch (Exception e)
			{
			log.error("createDirectoryForCard", e);
			return false;
			}
		}

	public static boolean writePersistentData( String tokenID, String dependentCardToken, Map data)
		{
		FileOutputStream	fos = null;
		try
			{
			File	f = new File( tokenID+ MSB);
			if ( !f.exists())
				return false;
				
			// Opening without append replaces any earlier file, dropping all earlier entries.
			fos = new FileOutputStream( new File( f, dependentCardToken));
			BufferedWriter		bufW = new BufferedWriter( new OutputStreamWriter( fos));
			
			Iterator it = data.keySet().iterator();
			while( it.hasNext())
				{
				Object	o = it.next();
				String k = o.toString();
				// For example, key 3 and value 10 are written as "3$10"; a null value throws,
				// returns false and leaves a partial file.
				String x = k+"$"+data.get( o).toString();
				bufW.write( x+'\n');
				}
			// Needed because the finally block closes only fos, which would not flush bufW's
			// buffer.
			bufW.flush();
			return true;
			}
		catch(Exception e)
			{
			log.error("writePersistentData", e);
			return false;
			}
		finally
			{
			try
				{
				if ( fos != null)
					fos.close();
				}
			catch (Exception e)
				{
				log.error("writePersistentData", e);
				}
			}
		}

	public static Map readPersistentData( String tokenID, String dependentCardToken)
		{
		FileInputStream	fis = null;
		try
			{
			File	f = new File( tokenID+ MSB);
			if ( !f.exists())
				return null;
			File	f2 = new File( f, dependentCardToken);
			if ( !f2.exists())
				return null;
		
			fis = new FileInputStream( f2); 
			BufferedReader 	bufR = new BufferedReader( new InputStreamReader( fis));
			
			String line;
			Map		ret = new HashMap();
			while( (line = bufR.readLine()) != null)
				{
				// Splits at the first '$'; a line without one gives -1, substring throws, and the
				// whole read returns null.
				int		idx = line.indexOf( '$');
				String	key = line.substring( 0, idx);
				String	value = line.substring( idx+1, line.length());
				// Text that is not an integer throws, so one bad line makes the entire read null.
				ret.put( new Integer( key), new Integer( value));
				}
			return ret;
			}
		catch(Exception e)
			{
			log.error("readPersistentData", e);
			return null;
			}
		finally
			{
			try
				{
				if ( fis != null)
					fis.close();
				}
			catch (Exception e)
				{
				log.error("readPersistentData", e);
				}
			}
		}
	}
