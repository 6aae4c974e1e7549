/*
 * Static helpers for stored matches. They split a slash-separated message into parts, start
 * MatchInfoSaver on its own thread, and load, check or delete log/match/<id>.xml. Every file
 * operation first confirms through isInMatchDir that the id resolves inside log/match, so an id
 * that would escape the directory behaves like a missing file.
 */
package org.belrerio.set.match;

import java.io.File;
import java.io.IOException;

import org.jdom.Document;
import org.jdom.input.SAXBuilder;
import org.belrerio.set.export2.XmlSerializer;
import org.belrerio.set.io.FileUtils2;

public class MatchXmlStore 
{
	/**
	 * Returns the text before the first slash only when it is "0", "1", "2" or empty. For example,
	 * "1/abc" gives "1", while "5/abc" and "abc" both give "". A null message is caught and also
	 * gives "".
	 */
	public static String parseFirstPart(String message)
	{
		try
		{	
			if (message.indexOf("/") <= -1)
				return "";

			String[] matchinfos = message.split("/",-1);
			if (!matchinfos[0].equals("1") && !matchinfos[0].equals("2") && !matchinfos[0].equals("0") && !matchinfos[0].equals(""))
				return "";
			else 
				return matchinfos[0];
		} catch(Exception e) 
		{
			return "";
		}			
	}
	
	/**
	 * Returns the text between the first and second slash, for example "abc" from "1/abc/x". A
	 * message without a slash overruns the array and gives "". The -1 limit keeps empty trailing
	 * parts, so "1/" gives "" instead of failing.
	 */
	public static String parseSecondPart(String message)
	{
		try
		{	
			String[] matchinfos = message.split("/",-1);
			return matchinfos[1];
		} catch(Exception e) 
		{
			return "";
		}			
	}
	
	public static String parseThirdPart(String message)
	{
		try
		{	
			String[] matchinfos = message.split("/",-1);
			return matchinfos[2];
		} catch(Exception e) 
		{
			return "";
		}			
	}
	
	/**
	 * Returns immediately. The save runs on a new thread, so callers can neither wait for it nor
	 * see its errors.
	 */
	public static void saveInBackground(MatchData matchData, boolean saveAsFile)
	{
		Thread mithread = new Thread(new MatchInfoSaver(matchData, saveAsFile), "MatchInformationSaver");
		mithread.start();
	}

	/**
	 * Returns an empty MatchData when the file is absent, lies outside log/match, or fails to
	 * parse or convert, so a missing match looks the same as an empty one.
	 */
	public static MatchData loadMatch(String matchId)
	{
		MatchData matchData = new MatchData();
		
		if ( isInMatchDir(matchId) && FileUtils2.fileExists("log/match/" + matchId + ".xml") ) {
		
			Document docmatch = new Document();
			File xmlfile = new File("log/match/" + matchId + ".xml");
	
		    try {
		    	SAXBuilder builder = new SAXBuilder();
				docmatch = builder.build(xmlfile);
				matchData = new MatchData( XmlSerializer.getRootElement(docmatch));
	
		    }
		    catch (Exception e)
		    {
		    }
		}
		
	    return matchData; 
	}

	public static boolean matchFileExists(String matchId)
	{
		if(isInMatchDir(matchId) && FileUtils2.fileExists("log/match/" + matchId + ".xml"))
			return true;
		else return false;
	}

	public static void deleteMatchFile(String matchId)
	{
		File logfile = new File("log/match/" + matchId + ".xml");
		if ( isInMatchDir(matchId) && FileUtils2.fileExists("log/match/" + matchId + ".xml") )
			logfile.delete();
	}

	/**
	 * Both paths are resolved canonically. The trailing separator stops a sibling such as
	 * log/matchX from passing the prefix test. An IOException counts as outside.
	 */
	private static boolean isInMatchDir(String matchId)
	{
		try {
			File xmlDir = new File("log", "match");
			File xmlfile = new File(xmlDir, matchId + ".xml");
			return xmlfile.getCanonicalPath().startsWith(xmlDir.getCanonicalPath() + File.separator);
		} catch (IOException e) {
			return false;
		}
	}
	
	
}
