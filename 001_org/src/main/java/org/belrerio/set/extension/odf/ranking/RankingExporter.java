/*
 * Builds an ODF ranking document for one category from its stored results and only opens it in an
 * XML viewer, never saving or posting it. Each result row becomes a TVMedalBean holding a
 * TVCompetitorBean. A team is resolved by name, and any other competitor is loaded as an athlete
 * by player id. After that, the ODF properties supply the event code and header.
 * CompetitionBuilder sets the result status and writes the competitor entries under the
 * competition element. Any exception ends in an error dialog.
 */
package org.belrerio.set.extension.odf.ranking;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.regex.Pattern;

import javax.swing.SwingUtilities;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.db.category.ResultQueries;
import org.belrerio.set.db.category.TeamQueries;
import org.belrerio.set.extension.odf.OdfHeader;
import org.belrerio.set.extension.odf2.OdfCodeMapper;
import org.belrerio.set.extension.result.competition.CompetitionBuilder;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.EventResults;
import org.belrerio.set.model.ResultEntry;
import org.belrerio.set.model2.TeamNameParser;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVCompetitorBean;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVMedalBean;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVMedalsBean;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.editor.LogViewer;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.W.settings.OdfProperties;

public class RankingExporter {
	
	/**
	 * Loads all Results of the Category into the TVMedalsBean,<br>
	 * gets the needed Data,<br>
	 * creates the Elements of the Document (doc),<br>
	 * adds Content to the main Element (OdfBody), which is the root Element in the Document<br>
	 * and shows the Odf in a viewer, named for the save Directory (from Settings, or by default odf in the application root directory)<br>
	 *
	 */
	
	
	public void exportRanking(CategoryInfo cat) 
	{
			
		if(MainFrame.getInstance().isOvrOdfEnabled())
		{			
			
			try {
							
				TVMedalsBean results = new TVMedalsBean();
				// Changes result settings on the shared MainFrame instance before the query, and
				// this method does not restore them afterwards.
				MainFrame.getInstance().setResultListType(0); 
				MainFrame.getInstance().setResultType(1000000000);
								
				EventResults retlist = new EventResults();
				// Reads the category's results for the current event, keeping the order the query
				// returns.
				ResultQueries.appendCategoryResultsPlain(retlist, EventData.getInstance().getNumber(), cat.getCategoryNumber()); 
			
				for (int i = 0; i < retlist.getResults().size(); i++) {

					TVMedalBean medal1 = new TVMedalBean();
					medal1.setRank( ( (ResultEntry) retlist.getResults().get(i)).getPlace() );

					TVCompetitorBean comp1 = new TVCompetitorBean();

					// Entweder wird direkt ein Team, oder ein Athlet geladen

					Athlete ath1 = new Athlete();

					// A team category is one whose flag equals "t". The team id is looked up by
					// the result name within this event and category, and a local Athlete holds
					// only that name.
					if (cat.getTeam().equals("t")) {  // Mannschaft

						int teamid = TeamQueries.findTeamIdByName(((ResultEntry) retlist.getResults().get(i)).getName(),
								EventData.getInstance().getNumber(), cat.getCategoryNumber());

						ath1.setName( ((ResultEntry) retlist.getResults().get(i)).getName() );
						ath1.setBirthDate("1990-01-01");
						
						comp1.setId(teamid + "");
						comp1.setType("TEAM");

					} else { 

						// Individual competitors are loaded by the result's player id, and their
						// id is the registration number. The competitor type is not set in this
						// branch.
						ath1 = AthleteDao.findByNnr( ((ResultEntry) retlist.getResults()
								.get(i)).getPlayerId() );
						comp1.setId(ath1.getRegistrationNumber() + "");

					}

					// The IF id is set only when the athlete has a non-null WKF id.
					if (ath1.getWkfId()!=null) {
						comp1.setIFId(ath1.getWkfId());
					}
					
					comp1.setExtid(ath1.getExternalId());
					
					if (cat.getTeam().equals("t")) {
						// For teams, all seven name fields get the same value: the cleaned part of
						// the name that TeamNameParser returns before the bracket.
						comp1.setFirstname(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(ath1.getName())));
						comp1.setLastname(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(ath1.getName())));
						comp1.setPrintName(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(ath1.getName())));
						comp1.setPrintInitialName(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(ath1.getName())));
						comp1.setTvName(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(ath1.getName())));
						comp1.setTvInitialName(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(ath1.getName())));
						comp1.setScoreboardName(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(ath1.getName())));
					} else {
						comp1.setFirstname(NameCleaner.cleanSpacedName(Athlete.extractFirstName(ath1.getName()).trim()));
						comp1.setLastname(NameCleaner.cleanSpacedName(Athlete.extractLastName(ath1.getName()).trim()));
						comp1.setPrintName(NameCleaner.cleanSpacedName(ath1.getName()).trim());
						comp1.setPrintInitialName(NameCleaner.cleanSpacedName(Athlete.formatSurnameInitialCopy(ath1.getName()).trim()));
						// The TV name combines the athlete name with the upper-cased short nation
						// code from the result row.
						comp1.setTvName(Athlete.formatDisplayName(ath1.getName(), ((ResultEntry) retlist.getResults().get(i)).getNationShort().toUpperCase()).trim());
						comp1.setTvInitialName(NameCleaner.cleanSpacedName(Athlete.formatInitialSurnameCopy(ath1.getName()).trim()));
						comp1.setScoreboardName(NameCleaner.cleanSpacedName(Athlete.formatSurnameInitialCopy(ath1.getName())).trim());  
					}

					// Country fields come from the result entry, not from the athlete record.
					comp1.setCountryShort( ((ResultEntry) retlist.getResults().get(i)).getNationShort().toUpperCase() );
					comp1.setCountry( ((ResultEntry) retlist.getResults().get(i)).getNation().toUpperCase() );
					comp1.setHeight(ath1.getHeight() + "");
					comp1.setWeight(ath1.getWeightKg()+"");
					// For teams the age is derived from the fixed birth date set in the team
					// branch above.
					comp1.setAge(DateUtils.calculateAge(ath1.getBirthDate()) + "");
					comp1.setGender(ath1.getGender().toUpperCase());

					medal1.setCompetitor(comp1);  
					
					// Medals are appended in result order, so the document lists competitors in
					// the order of the query.
					results.getMedals().add(medal1);

				}  
				
					Document doc = new Document();
						
					OdfProperties prop = new OdfProperties();
			    	InputStream input = null;

			    	// The properties are read as UTF-8 only after all results have been collected.
			    	input = new FileInputStream(AppSettings.getSetOdfPropertiesFile());
					   
					prop.load(new InputStreamReader(input, "UTF-8"));
					input.close();
					
					// The event property is split on a literal "|", which Pattern.quote stops from
					// acting as regex alternation, and -1 keeps trailing empty entries. The event
					// code is then chosen by category name.
					String eventcode = OdfCodeMapper.lookupEventCode(prop.getProperty("odf.event").split(Pattern.quote("|"), -1), cat.getCategoryName());
										
					// The unit code is the event code followed by twelve hyphens, so "ABC" becomes
					// "ABC------------".
					String unitcode = eventcode + "------------";
	
					CompetitionBuilder Competition = new CompetitionBuilder();
	
					OdfHeader Header = new OdfHeader();
					
					// Alle notwendigen Eigenschaften (properties) in den Header laden
					Header.loadProperties(prop);

					// Definiert die Einheit im Document Header 
					Header.setDocumentCode(unitcode);
					
					// Definiert den Dokumententyp im Document Header 
					Header.setDocumentType(prop.getProperty("odf.header.documenttype.dtranking"));

					// Output of the first Element(s) [OdfBody]
					Element OdfBody = Header.toElement();
					
					// ResultStatus is derived by CompetitionBuilder from the properties, the
					// collected medals and the category, even when the list is empty.
					OdfBody.setAttribute("ResultStatus", Competition.resolveStatus(prop, results, cat));
					doc.setRootElement(OdfBody);
					
					// The competition element is always attached, but result entries are written
					// only when there is at least one medal. With no results the document has an
					// empty competition element.
					Element Competition_Element = Competition.createCompetition();
	
					OdfBody.addContent(Competition_Element);
	
					if (results.getMedals().size()>0) {
						Competition.addResults(prop, results, cat);
						Competition.writeResults(Competition_Element);
					}
					
					Format xmlFormat = Format.getPrettyFormat();
					// Uses a LF separator instead of the format's default, so the text is the same
					// on every platform.
					xmlFormat.setLineSeparator("\n");
					XMLOutputter outputter = new XMLOutputter(xmlFormat);
					String xmlString = outputter.outputString(doc);
					
					// Ausgangsdaten
						
		        	String odfsavepath = "";
		
		        	// Resolves the directory the same way as for saving, and may create the
		        	// default "odf" folder even though nothing is written here.
		        	if (!AppSettings.getSetOdfSaveDirectory().equals("")) {
						odfsavepath = AppSettings.getSetOdfSaveDirectory() + "/";
					} else {
						File defodfdir = new File("odf");
						if (!defodfdir.exists()) { defodfdir.mkdirs(); }
						odfsavepath = defodfdir.getAbsolutePath().replace('\\', '/') + "/";
					}

											
	                // The viewer's title is the file path the document would get, but the XML
	                // exists only in the text area.
	                final LogViewer rse = new LogViewer(odfsavepath + Header.getDate() + "-" + Header.getTime() + "-" + Header.getDocumentType() + "--" + Header.getDocumentCode() + ".xml", true, "", true, "", "text/xml", true, "", "", true);
    		        rse.getTextArea().append(xmlString);
    		        rse.setVisible(true);
    		        rse.setUnsaved(true);	
					// toFront is queued on the event thread so it runs after setVisible has shown
					// the window.
					SwingUtilities.invokeLater(new Runnable() {
    		              @Override
    		              public void run() {
    		                  	rse.toFront();
    		              }
    		        });

			} catch (Exception e) {
				// Errors from queries, lookups or reading the properties file are reported in a
				// dialog with the exception message.
				e.printStackTrace();
				new MessageDialog("Error: " + e.getMessage());
			}

		} else {
			new MessageDialog("No valid OVR ODF License!");		
		}
		
	}
		
}
