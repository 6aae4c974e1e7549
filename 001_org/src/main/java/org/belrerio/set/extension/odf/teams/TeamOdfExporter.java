/*
 * Builds an ODF participant-update XML document for chosen team entries of the current event and
 * opens it in an editable viewer. Team records are matched by their athlete number against the
 * requested ids. They are passed with the event's full registration map to Competition.buildTeams.
 * The steps after that are the same as in ParticipantOdfExporter: properties read as UTF-8, header
 * as root, pretty printing with "\n" line endings and the same file-name pattern.
 */
package org.belrerio.set.extension.odf.teams;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.belrerio.set.db.category.EntryQueries2;
import org.belrerio.set.extension.odf.OdfHeader;
import org.belrerio.set.extension.odf.xml.competition.Competition;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model.Athlete;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.W.settings.OdfProperties;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.editor.LogViewer;

public class TeamOdfExporter {

	public void exportTeams(ArrayList<Integer> teamids) {
		
		// Without OVR ODF enabled, only a message is shown.
		if (org.belrerio.set.main.MainFrame.getInstance().isOvrOdfEnabled()) {
			
			try {
				
				ArrayList<Athlete> teams = new ArrayList<Athlete>();				
				// All registrations are loaded even when no team ids are given. They go to
				// buildTeams together with the selected teams.
				HashMap<Integer,Athlete> event_athletes = EntryQueries2.loadRegistrations(EventData.getInstance().getNumber());
				
				// A null or empty id list leaves teams empty, so no teams are built.
				if (null!=teamids && teamids.size()>0) {
					HashMap<Integer,Athlete> event_teams = EntryQueries2.loadTeamEntries(EventData.getInstance().getNumber());
					for (Map.Entry<Integer, Athlete> entry : event_teams.entrySet()) {
						Athlete refteam =entry.getValue();
						// Matches on getAthleteNumber, not the map key; ids with no match are
						// skipped without notice.
						if (teamids.contains(refteam.getAthleteNumber())) teams.add(refteam);		    	  
					}
				}
				
				
				Document doc = new Document();
	
				OdfProperties prop = new OdfProperties();
				InputStream input = null;	
	
				input = new FileInputStream(AppSettings.getSetOdfPropertiesFile());	
				prop.load(new InputStreamReader(input,"UTF-8"));
										
				OdfHeader Header = new OdfHeader();
				Header.loadProperties(prop);
				// Uses the team variant of the participant-update document type key. It is set
				// after loadProperties, so it overrides the loaded type.
				Header.setDocumentType(prop.getProperty("odf.header.documenttype.dtparticupdate.teams"));
				Element OdfBody = Header.toElement();
				doc.setRootElement(OdfBody);			
	
				Competition Competition = new Competition();		
		
				// This Competition comes from the xml.competition package and builds its element
				// with buildCompetitionElement.
				Element Competition_Element = Competition.buildCompetitionElement();
				OdfBody.addContent(Competition_Element);
				
				// Built only when at least one team matched. appendTeams then attaches whatever
				// Competition holds.
				if (teams.size()>0) Competition.buildTeams(prop, teams,event_athletes);
		
				Competition.appendTeams(Competition_Element);		
		
				/* Convert and display the document in the window */
				XMLOutputter outputter;
				Format xmlFormat = Format.getPrettyFormat();			
				xmlFormat.setLineSeparator("\n");					
				outputter = new XMLOutputter(xmlFormat);			
				String xmlString = outputter.outputString( doc );
				
				String odfsavepath = "";
				// The configured directory plus '/', or "odf" under the working directory, which
				// is created if missing.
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

				// Same date-time-doctype--doccode.xml name pattern as the participant export.
				final LogViewer rse = new LogViewer(odfsavepath+Header.getDate()+"-"+Header.getTime()+"-"+Header.getDocumentType()+"--"+Header.getDocumentCode()+".xml",true,"",true,"", "text/xml",true,"", "", true);				
				rse.getTextArea().append(xmlString);
				rse.setVisible(true);		
				rse.setEditable(true);		
				// toFront is queued on the Swing event thread so it runs after the window is
				// shown.
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run() 
					{										
						rse.toFront();
					}
				});		
			} catch (Exception e) {e.printStackTrace();new MessageDialog("Error: "+e.getMessage());}
		}	
		else
		{
			new MessageDialog("No valid OVR ODF License!");
		}
	}
}
