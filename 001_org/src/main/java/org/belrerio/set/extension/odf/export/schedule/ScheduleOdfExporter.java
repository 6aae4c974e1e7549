/*
 * Builds an ODF schedule-update XML message for one match, then either writes and posts it or
 * shows it in a viewer. The match's session is looked up in the timetable only when the event has
 * DTM. The header comes from the ODF properties file. CompetitionSchedule then fills in the
 * competition, session and unit elements from the same properties and the match info loaded
 * through TVMatchesBean. When no session is found, nothing is built.
 */
package org.belrerio.set.extension.odf.export.schedule;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.SwingUtilities;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.belrerio.set.db.category.TimetableQueries;
import org.belrerio.set.extension.dtm.internal.DTMMain;
import org.belrerio.set.extension.odf.OdfHeader;
import org.belrerio.set.extension.odf.schedule.CompetitionSchedule;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.TatamiSession;
import org.belrerio.set.ui.panels.OdfPostUrlsPanel;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.editor.LogViewer;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.W.settings.OdfProperties;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVMatchBean;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVMatchesBean;

/**
 * ODF export of schedule updates.
 */
public class ScheduleOdfExporter
{
	/**
	 * If the OVR ODF flag on MainFrame is off, only a dialog appears. Any exception raised after
	 * that check is printed and its message shown in a dialog; nothing is thrown to the caller.
	 */
	public void exportSchedule(String matchnumber, boolean savedirectly)
	{
		if (MainFrame.getInstance().isOvrOdfEnabled())
		{
			try
			{
				ArrayList<TatamiSession> daytatamisessions = new ArrayList<TatamiSession>();
			    // Sessions are collected only for DTM events. For any other event the list stays
			    // empty and the method ends without output.
			    if(DTMMain.checkEventHasDTM())
		    	{
			    	ArrayList<TatamiSession> daytatamisession = new ArrayList<TatamiSession>();
				    Vector<Vector<String>> session = TimetableQueries.getSessionItemsForMatch(matchnumber);
				    if(session.size() > 0)
				    {
		            	// Only the first timetable row is used, and its columns are read by
		            	// position: 0 tatami number (parsed as int, so a non-numeric value ends in
		            	// the error dialog), 1 time, 4 session name, 8 date.
		            	Vector<String> item = session.get(0);
		            	// The row counts only when its session column contains "SESSION " in any
		            	// letter case, trailing space included. Otherwise no session is added.
		            	if(item.get(4) != null && item.get(4).toUpperCase().indexOf("SESSION ") > -1)
		            	{
		            		TatamiSession daytat = new TatamiSession();
	        		    	daytat.setDate(item.get(8));
	        		    	daytat.setTatami(Integer.parseInt(item.get(0)));
	        		    	daytat.setSession(item.get(4));
	        		    	daytat.setTime(item.get(1));
	        		    	daytatamisession.add(daytat);
	        		    	daytatamisessions.add(daytat);
		            	}
				    }
		        }	
			    
			    if(daytatamisessions != null && daytatamisessions.size() > 0)
			    {
		
			    	Document doc = new Document();

		    		//PROPERTIES
		    		OdfProperties prop = new OdfProperties();
					InputStream input = null;
					
					input = new FileInputStream(AppSettings.getSetOdfPropertiesFile());
					prop.load(new InputStreamReader(input, "UTF-8"));

		    		OdfHeader Header = new OdfHeader();
		    		Header.loadProperties(prop);
		    		// The schedule-update document type from the properties becomes part of the
		    		// file name built below.
		    		Header.setDocumentType(prop.getProperty("odf.header.documenttype.dtscheduleupdate"));
		    		
		    		Element OdfBody = Header.toElement();
		    		doc.setRootElement(OdfBody);
		    			
					//ESTABLISH COMPETITION
					CompetitionSchedule Competition = new CompetitionSchedule();
					Element Competition_Element = Competition.createCompetitionElement();
		    		OdfBody.addContent(Competition_Element);

			    	// Only the first collected session is passed to buildUnits and copied onto the
			    	// match below, even though loadSessions receives the whole list.
			    	Competition.loadSessions(prop, daytatamisessions);
			    	
		    		TVMatchesBean matches = new TVMatchesBean();
		    		matches.setCommand("matchinfo");
		    		matches.load(matchnumber, null, false);
		    		if(matches.getMatches().size() > 0)
		    		{
			    		TVMatchBean tvm = matches.getMatches().get(0);
			    		// Copies the session name onto the first returned match before buildUnits
			    		// reads the beans.
			    		tvm.setSession(daytatamisessions.get(0).getSession());
		    		}
		    		Competition.buildUnits(prop, matches, daytatamisessions.get(0), Competition_Element);
		    		Competition.appendUnits(Competition_Element, prop);
		    		
			    	Format xmlFormat = Format.getPrettyFormat();
			    	// Forces LF line endings, so the posted string and the written file, which
			    	// both come from this outputter, are identical on any platform.
			    	xmlFormat.setLineSeparator("\n");

			    	XMLOutputter outputter = new XMLOutputter(xmlFormat);
			    	String xmlString = outputter.outputString(doc);
			    	
			    	//SAVE TO DISK / SEND TO SERVER
			    	String odfsavepath = "";
						
		    		// An empty save-directory setting falls back to an "odf" folder under the
		    		// working directory, created if missing. Backslashes become slashes so the
		    		// path joins cleanly with "/".
		    		if (!AppSettings.getSetOdfSaveDirectory().equals(""))
		    		{
		    			odfsavepath = AppSettings.getSetOdfSaveDirectory()+"/";
		    		}
		    		else
		    		{
		    			File defodfdir = new File("odf");

		    			if (!defodfdir.exists())
		    			{
		    			defodfdir.mkdirs();
		    			}
		      	
		    			odfsavepath = defodfdir.getAbsolutePath().replace('\\', '/')+"/";
		    		}


		    		if (savedirectly)
		    		{
		    			//WRITE ODF-FILE TO ODF (Default) OUTPUT-DIR
		    			try
		    			{
		    				// The file name pattern is date-time-type--code.xml, with a double
		    				// hyphen before the document code.
		    				File xmlfile = new File(odfsavepath +Header.getDate()+"-"
		    						+Header.getTime()+"-"
		    						+Header.getDocumentType()+"--"
		    						+Header.getDocumentCode()+".xml");

		    				FileOutputStream fileOutputStream = new FileOutputStream(xmlfile);

		    				OutputStreamWriter writer = new OutputStreamWriter(fileOutputStream, "UTF-8");
		    				outputter.output(doc, writer);


		    				writer.close();
		    			    MainFrame.getInstance().getLogger().info(";"+Header.getDate()+"-"
		                                 +Header.getTime()+"-"
		                                 +Header.getDocumentType()+"--"
		                                 +Header.getDocumentCode()+".xml;"+ odfsavepath+";");
		    			}
		    			catch (IOException e)
		    			{
		    				// A write failure is only printed; the message is still sent below.
		    				e.printStackTrace();
		    			}

		    			//SEND ODF-FILE
		    			OdfPostUrlsPanel.sendToAll(Header.getDate()+"-"
		    					+Header.getTime()+"-"
		    					+Header.getDocumentType()+"--"
		    					+Header.getDocumentCode()+".xml", xmlString); 
		    		}
		    		else
		    		{
		    			final LogViewer rse = new LogViewer(odfsavepath +Header.getDate()+"-"
		    					+Header.getTime()+"-"
		    					+Header.getDocumentType()+"--"
		    					+Header.getDocumentCode()+".xml", true, "", true, "", "text/xml", true, "", "", true);

		    			rse.getTextArea().append(xmlString);
		    			rse.setVisible(true);
		    			rse.setScrollToEnd(true);

		    			// toFront is deferred to the event queue so it runs after the viewer has
		    			// been shown.
		    			SwingUtilities.invokeLater(new Runnable()
		    			{
							@Override
							public void run() 
							{
								rse.toFront();
							}
		    			});
		    		}
			    }
		    }
			catch (Exception e)
			{
				e.printStackTrace();
				new MessageDialog("Error: "+e.getMessage());
			}
		}
		else
		{
			//NO VALID OVR-ODF-License -> NO ODF MESSAGES TO SERVER!
			new MessageDialog("No valid OVR ODF License!");
		}
	}

}
