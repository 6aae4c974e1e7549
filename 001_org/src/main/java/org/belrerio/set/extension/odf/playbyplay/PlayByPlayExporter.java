/*
 * Builds an ODF play-by-play XML document for one match and either writes it to the ODF directory
 * and posts it, or opens it in an XML viewer without saving. The ODF properties file is loaded
 * first and checked for the required keys. The match is then loaded through TVMatchesBean, and its
 * status and category decide whether to go on. An OdfHeader supplies the root element, and
 * MatchCompetition fills the competition element. Any exception ends in an error dialog, while
 * failed checks end silently with no output.
 */
package org.belrerio.set.extension.odf.playbyplay;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import javax.swing.SwingUtilities;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.extension.odf.OdfHeader;
import org.belrerio.set.extension.odf2.OdfCodeMapper;
import org.belrerio.set.extension.odf.actions.MatchCompetition;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.W.settings.OdfProperties;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVMatchBean;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVMatchesBean;
import org.belrerio.set.ui.panels.OdfPostUrlsPanel;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.editor.LogViewer;

public class PlayByPlayExporter {

	/**
	 * Loads the Match with the TVMatchesBean,<br>
	 * gets the needed Data,<br>
	 * creates the Elements of the Document (doc),<br>
	 * adds Content to the main Element (OdfBody), which is the root Element in the Document (doc)<br>
	 * and either saves the Odf into a Directory (from Settings, or by default odf in the application root directory) and posts it, or shows it in a viewer<br>
	 *
	 */
	
	public void exportPlayByPlay(String matchid, boolean savedirectly, boolean forcesave) 
	{
			
		// Without an OVR ODF license nothing is built and the user only sees a dialog.
		if(MainFrame.getInstance().isOvrOdfEnabled())
		{
					
			try {
							
				boolean proceed = true;
				
				OdfProperties prop = new OdfProperties();
		    	InputStream input = null;

		    	input = new FileInputStream(AppSettings.getSetOdfPropertiesFile());

		    	// Prüfen, ob alle notwendigen Odf Parameter definiert sind
				prop.load(new InputStreamReader(input, "UTF-8"));
				input.close();
				// Export stops silently if the play-by-play document type key is absent or the
				// mapper key is absent or empty, because proceed stays false for every later
				// check.
				if ( !(prop.containsKey("odf.header.documenttype.dtplaybyplay") && prop.containsKey("odf.dtplaybyplay.mapper") && !prop.getProperty("odf.dtplaybyplay.mapper").equals(""))) {
						proceed = false;
				}

							
				if (proceed) {
						
					TVMatchesBean matches = new TVMatchesBean();
					matches.setCommand("matchinfo");
					// Only the first match returned is used, and an empty result produces no
					// document and no message.
					matches.load(matchid, null, false);  
						
					// Wenn das Match tatsächlich existiert
					if (matches.getMatches().size() > 0) {
							
						TVMatchBean match = matches.getMatches().iterator().next();
											
						Document doc = new Document();
							
						// Viewer mode (savedirectly false) always goes on, and forcesave skips the
						// state test. Otherwise both the result status and the match state must
						// equal the given AppConstants entries. For example, savedirectly=true and
						// forcesave=false with any other status exits without output.
						if (	!savedirectly 
								|| forcesave
								|| ( match.getResultStatus().equals(AppConstants.RESULT_STATUSES[1]) && match.getStatus().equals(AppConstants.MATCH_STATES[5]) )
						) {
								
							 // Um zu prüfen, ob PlayByPlay gebaut wird (s. Konfiguration)
							if (proceed && savedirectly) {
												
								String catname = match.getCategoryName().toUpperCase();
												
								// Only direct saves are filtered by category. The upper-cased
								// category name is checked against the comma-separated mapper
								// list, where -1 keeps trailing empty entries, so a manual preview
								// works for any category.
								if ( !OdfCodeMapper.isPlayByPlay( prop.getProperty("odf.dtplaybyplay.mapper").split(",", -1) , catname) ) {
									proceed = false;
								}					
							}
								
								
							if (proceed) {
									
								// The unit code becomes the header's document code and the last
								// part of the file name.
								String unitcode = OdfCodeMapper.buildUnitCodeForMatch(prop, match);
																	
								OdfHeader Header = new OdfHeader();
									
								// Alle notwendigen Eigenschaften (properties) in den Header laden
								Header.loadProperties(prop);
														
								// Definiert die Einheit im Document Header
								Header.setDocumentCode(unitcode);
													
								// Definiert den Dokumententyp im Document Header
								Header.setDocumentType("DT_PLAY_BY_PLAY");
			
								// Output of the first Element(s) [OdfBody]
								Element OdfBody = Header.toElement();
									
								OdfBody.setAttribute("ResultStatus", match.getResultStatus());	
								
								doc.setRootElement(OdfBody);
													
								// Process PlayByPlay
								MatchCompetition Competition = new MatchCompetition();
									
								// The competition element is attached to the body before populate
								// and appendTo run, so the data is written into an element already
								// in the document.
								Element Competition_Element = Competition.buildElement();
									
								OdfBody.addContent(Competition_Element);
									
								Competition.populate(prop, match);
									
								Competition.appendTo(Competition_Element);                                
														
								Format xmlFormat = Format.getPrettyFormat();
								// Uses a LF separator instead of the format's default, so the
								// posted string and the saved file have the same line endings on
								// every platform.
								xmlFormat.setLineSeparator("\n");
								XMLOutputter outputter = new XMLOutputter(xmlFormat);
								String xmlString = outputter.outputString(doc);

					        	String odfsavepath = "";

					        	// Uses the configured directory plus "/" or else an "odf" folder
					        	// under the working directory, created if missing. Backslashes
					        	// become slashes, so "C:\app\odf" yields "C:/app/odf/".
					        	if (!AppSettings.getSetOdfSaveDirectory().equals("")) {
									odfsavepath = AppSettings.getSetOdfSaveDirectory() + "/";
								} else {
									File defodfdir = new File("odf");
									if (!defodfdir.exists()) { defodfdir.mkdirs(); }
									odfsavepath = defodfdir.getAbsolutePath().replace('\\', '/') + "/";
								}
								
								if (savedirectly) {
									
									try {
										
										// Write the file
									    File xmlfile = new File(odfsavepath + Header.getDate() + "-" + Header.getTime() + "-" + Header.getDocumentType() + "--" + Header.getDocumentCode() + ".xml");
									    
									    FileOutputStream fileOutputStream = new FileOutputStream(xmlfile);
										OutputStreamWriter writer = new OutputStreamWriter(fileOutputStream, "UTF-8");
										// Serializes the document again with the same outputter,
										// so the file matches xmlString.
										outputter.output(doc, writer);
										
										writer.close();
										MainFrame.getInstance().getOdfLogger().info(";" + Header.getDate() + "-" + Header.getTime() + "-" + Header.getDocumentType() + "--" + Header.getDocumentCode() + ".xml" + ";" + odfsavepath + ";");
										
										
									} catch (IOException e) {
										// A write failure is only printed, and the XML is still
										// posted below.
										e.printStackTrace();
									}
									
									OdfPostUrlsPanel.sendToAll( Header.getDate() + "-" + Header.getTime() + "-" + Header.getDocumentType() + "--" + Header.getDocumentCode() + ".xml", xmlString );
									
								} else {
									
					                // The viewer's title is the path the file would have, but
					                // nothing is written to disk in this branch.
					                final LogViewer rse = new LogViewer(odfsavepath + Header.getDate() + "-" + Header.getTime() + "-" + Header.getDocumentType() + "--" + Header.getDocumentCode() + ".xml", true, "", true, "", "text/xml", true, "", "", true);
				    		        rse.getTextArea().append(xmlString);
				    		        rse.setVisible(true);
				    		        rse.setUnsaved(true);	
									// toFront is queued on the event thread so it runs after the
									// window has been shown.
									SwingUtilities.invokeLater(new Runnable() {
				    		              @Override
				    		              public void run() {
				    		                  	rse.toFront();
				    		              }
				    		        });
									
								}
										
							}
							
						}
							
					}
								
				}
						
			} catch (Exception e) {
				// Errors from reading the properties file or building the document are reported in
				// a dialog with the exception message.
				e.printStackTrace();
				new MessageDialog("Error: " + e.getMessage());
			}

		} else {
			new MessageDialog("No valid OVR ODF License!");		
		}
		
	}
	
}
