/*
 * Persists a MatchData snapshot as pretty-printed XML under log/match, and in one branch also as a
 * stored text row. run is meant for a background thread. It either writes only the file or first
 * replaces the stored match info through MatchInfoDao and then writes the file. saveMatch does the
 * database-plus-file path on the caller's thread. writeXmlFile refuses any match id whose file
 * would resolve outside log/match.
 */
package org.belrerio.set.match;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

import org.jdom.Document;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.belrerio.set.db.category.MatchInfoDao;
import org.belrerio.set.main.MainFrame;

public class MatchInfoSaver implements Runnable 
{
	private String matchId = "";
	private String matchInfo = "";
	private MatchData matchReport = null;
	private boolean saveAsFile = false;
	
	public MatchInfoSaver(MatchData matchData, boolean saveAsFile)
	{
		super();
		matchReport = matchData;
		this.saveAsFile = saveAsFile;
	}

	@Override
	public void run  ()
	{
		try {
			// In file mode, or when the database mode is "online", only the XML file is written
			// and the database is not touched.
			if (saveAsFile || MainFrame.getInstance().getDbMode() == "online")

			{
				matchId = matchReport.getMatchId();
				Document doc = matchReport.toDocument(true);
		
				writeXmlFile(doc, matchId);
			}
			else {
				matchId = matchReport.getMatchId();
				Document doc = matchReport.toDocument(true);
				
				matchInfo = matchReport.toPrettyString(doc);
				
				// Deleting and then saving replaces any earlier row for this match id. If either
				// call throws, the exception is printed and the file is not written.
				MatchInfoDao.deleteMatchInfo ( matchId );
				MatchInfoDao.saveMatchInfo ( matchId, matchInfo ); 
				
				writeXmlFile(doc, matchId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}		
	
	}	
	
	/**
	 * Writes the document to log/match/<matchId>.xml, relative to the working directory, as UTF-8.
	 * The canonical-path check rejects ids such as "../x". A rejection or other IOException is
	 * printed rather than thrown, so callers cannot tell whether the file was written.
	 */
	public static void writeXmlFile( Document document, String matchId )
	{
		try {
			File baseDir = new File("log");
			File xmlDir = new File( baseDir, "match" );
			File xmlfile = new File( xmlDir, matchId + ".xml" );
			if (!xmlfile.getCanonicalPath().startsWith(xmlDir.getCanonicalPath() + File.separator)) {
				throw new IOException("Invalid match id: " + matchId);
			}
			
			// The directory is created only after the path check passes, so a rejected id creates
			// nothing on disk.
			if(!xmlDir.exists()) {
				xmlDir.mkdirs();
			}
			
		    FileOutputStream fileOutputStream = new FileOutputStream (xmlfile); 
		    OutputStreamWriter writer = new OutputStreamWriter (fileOutputStream, "UTF-8"); 
		    
		    XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());  
		    outputter.output(document, writer); 
		
		    writer.close ();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Runs the same steps as the database branch of run, but without a catch, so unchecked
	 * exceptions reach the caller.
	 */
	public static void saveMatch( MatchData matchData ) 
	{
		String matchId = matchData.getMatchId();
		Document doc = matchData.toDocument(true);
		
		String matchInfo = matchData.toPrettyString(doc);
		
		MatchInfoDao.deleteMatchInfo ( matchId );
		MatchInfoDao.saveMatchInfo ( matchId, matchInfo ); 
		
		writeXmlFile(doc, matchId);		
	}
	
}
