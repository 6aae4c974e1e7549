/*
 * Builds an ODF participant-update XML document for chosen athletes, coaches, referees and
 * officials of the current event and opens it in an editable viewer window. Each non-empty id list
 * loads that role's records for the event number and keeps those whose athlete number appears in
 * the list. The ODF properties file is then read, an OdfHeader becomes the root element, and a
 * Competition element gathers the built participants before it is pretty-printed. The resulting
 * XML text and a file path go to a LogViewer.
 */
package org.belrerio.set.extension.odf.participants;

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
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.extension.odf.OdfHeader;
import org.belrerio.set.extension.odf.document.Competition;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model.Athlete;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.W.settings.OdfProperties;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.editor.LogViewer;

public class ParticipantOdfExporter {

	/**
	 * Null or empty id lists skip their role. Any exception from loading, reading properties or
	 * building is printed and shown to the user in a message dialog.
	 */
	public void exportParticipants(ArrayList<Integer> ath_ids, ArrayList<Integer> coach_ids, ArrayList<Integer> ref_ids, ArrayList<Integer> off_ids) {

		// The whole export runs only when the main frame reports OVR ODF as enabled. Otherwise the
		// user only sees a message.
		if (org.belrerio.set.main.MainFrame.getInstance().isOvrOdfEnabled()) {
			
			try {
			
				ArrayList<Athlete> athletes = new ArrayList<Athlete>();
				// Starts empty and is filled only when athletes are requested. Only the athlete
				// role gets it; the other roles pass null.
				HashMap<Integer,ArrayList<String>> regcats = new HashMap<Integer, ArrayList<String>>();
				
				ArrayList<Athlete> coaches = new ArrayList<Athlete>();
				ArrayList<Athlete> referees = new ArrayList<Athlete>();
				ArrayList<Athlete> officials = new ArrayList<Athlete>();
				
				if (null!=ath_ids && ath_ids.size()>0) {
					// Selection compares getAthleteNumber with the requested ids, not the map key.
					// Example: ath_ids [12, 40] against registered athletes 12 and 33 keeps only
					// 12, and id 40 is dropped without notice.
					HashMap<Integer,Athlete> event_athletes = EntryQueries2.loadRegistrations(EventData.getInstance().getNumber());
					regcats = RegistrationQueries.loadEventCategories();
					for (Map.Entry<Integer, Athlete> entry : event_athletes.entrySet()) {
						Athlete refcomp =entry.getValue();
						if (ath_ids.contains(refcomp.getAthleteNumber())) athletes.add(refcomp);		    	  
					}
				}
				
				if (null!=coach_ids && coach_ids.size()>0) {
					// Same selection as for athletes, using the coach records of the event.
					HashMap<Integer,Athlete> event_athletes = EntryQueries2.loadCoaches(EventData.getInstance().getNumber());
					for (Map.Entry<Integer, Athlete> entry : event_athletes.entrySet()) {
						Athlete refcomp =entry.getValue();
						if (coach_ids.contains(refcomp.getAthleteNumber())) coaches.add(refcomp);		    	  
					}
				}
				
				if (null!=ref_ids && ref_ids.size()>0) {
					// Referees are matched by their athlete number in the same way.
					HashMap<Integer,Athlete> event_athletes = EntryQueries2.loadReferees(EventData.getInstance().getNumber());
					for (Map.Entry<Integer, Athlete> entry : event_athletes.entrySet()) {
						Athlete refcomp =entry.getValue();
						if (ref_ids.contains(refcomp.getAthleteNumber())) referees.add(refcomp);		    	  
					}
				}
				
				if (null!=off_ids && off_ids.size()>0) {
					// Officials are matched by their athlete number in the same way.
					HashMap<Integer,Athlete> event_athletes = EntryQueries2.loadOfficials(EventData.getInstance().getNumber());
					for (Map.Entry<Integer, Athlete> entry : event_athletes.entrySet()) {
						Athlete refcomp =entry.getValue();
						if (off_ids.contains(refcomp.getAthleteNumber())) officials.add(refcomp);		    	  
					}
				}
				
				
				Document doc = new Document();
	
				OdfProperties prop = new OdfProperties();
				InputStream input = null;	
	
				// The properties are reread from the configured file on every export and decoded
				// as UTF-8.
				input = new FileInputStream(AppSettings.getSetOdfPropertiesFile());	
				prop.load(new InputStreamReader(input,"UTF-8"));
										
				OdfHeader Header = new OdfHeader();
				Header.loadProperties(prop);
				// Set after loadProperties so that this participant-update type replaces whatever
				// type the properties loaded.
				Header.setDocumentType(prop.getProperty("odf.header.documenttype.dtparticupdate"));
				Element OdfBody = Header.toElement();
				doc.setRootElement(OdfBody);			
	
				Competition Competition = new Competition();		
		
				Element Competition_Element = Competition.createCompetitionElement();
				OdfBody.addContent(Competition_Element);
				
				// A role is built only when at least one record matched. The last argument tags
				// the role.
				if (athletes.size()>0) Competition.buildParticipants(prop, athletes,regcats,"ATHLETE");
				if (coaches.size()>0) Competition.buildParticipants(prop, coaches,null,"COACH");
				if (referees.size()>0) Competition.buildParticipants(prop, referees,null,"REFEREE");
				if (officials.size()>0) Competition.buildParticipants(prop, officials,null,"OFFICIAL");		
		
				// Runs after every buildParticipants call so that all roles collected in
				// Competition are attached together.
				Competition.appendParticipants(Competition_Element);		
		
				/* Convert and display the document in the window */
				XMLOutputter outputter;
				Format xmlFormat = Format.getPrettyFormat();			
				// Forces "\n" line endings; JDOM's pretty format otherwise uses "\r\n".
				xmlFormat.setLineSeparator("\n");					
				outputter = new XMLOutputter(xmlFormat);			
				String xmlString = outputter.outputString( doc );
				
				String odfsavepath = "";
				// Uses the configured save directory plus '/'. Otherwise it uses "odf" under the
				// working directory, creates it if missing and turns backslashes into slashes.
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

				// The file name is date-time-doctype--doccode.xml from the header. The double
				// hyphen sits between type and code.
				final LogViewer rse = new LogViewer(odfsavepath+Header.getDate()+"-"+Header.getTime()+"-"+Header.getDocumentType()+"--"+Header.getDocumentCode()+".xml",true,"",true,"", "text/xml",true,"", "", true);				
				rse.getTextArea().append(xmlString);
				rse.setVisible(true);		
				rse.setEditable(true);		
				// Queued on the Swing event thread so the raise happens after the window has been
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
			// Reached when the OVR ODF check fails; no document is built.
			new MessageDialog("No valid OVR ODF License!");
		}
	}
}
