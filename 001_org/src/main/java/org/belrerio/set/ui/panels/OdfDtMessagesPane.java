/*
 * Builds a collapsible Swing task pane whose constructor lays out a three-column grid of
 * hyperlinks for sending and importing ODF data messages, plus a checkbox for live results. Most
 * links first check that the ODF properties path from AppSettings is set and names an existing
 * file, then hand off to an exporter, a selection frame or the result book. Three import links
 * work differently. They let the user pick an XML file through MainFrame's shared file chooser and
 * parse it with SAXBuilder. They then either write a semicolon-separated CSV under temp/ for an
 * import window or update team comments in the database directly. The links share no state apart
 * from AppSettings, the shared chooser and the colour label.
 */
package org.belrerio.set.ui.panels;

import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.regex.Pattern;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileFilter;

import org.jdesktop.swingx.JXHyperlink;
import org.jdesktop.swingx.JXTaskPane;
import org.jdom.Document;
import org.jdom.input.SAXBuilder;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.W.settings.OdfProperties;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.db.category.TeamQueries;
import org.belrerio.set.export2.XmlSerializer;
import org.belrerio.set.extension.odf2.OdfCodeMapper;
import org.belrerio.set.extension.odf.document.Competition;
import org.belrerio.set.extension.registration.Attribute2;
import org.belrerio.set.extension.registration.EventEntry;
import org.belrerio.set.extension.registration.Participant2;
import org.belrerio.set.extension.registration.Sport;
import org.belrerio.set.extension.odf.document.particteams.TeamCompetition;
import org.belrerio.set.extension.odf.registration.Athlete;
import org.belrerio.set.extension.odf.registration.Discipline;
import org.belrerio.set.extension.odf.registration.Event2;
import org.belrerio.set.extension.odf.registration.Registration;
import org.belrerio.set.extension.odf.export.schedule.ScheduleUpdateExporter;
import org.belrerio.set.extension.odf.standings.PoolStandingsExporter;
import org.belrerio.set.accreditation2.AccreditationFrame;
import org.belrerio.set.accreditation2.NominationFrame;
import org.belrerio.set.draw.select.CategorySelectFrame;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.categoryimport.AthleteImportWindow;
import org.belrerio.set.categoryimport.CoachImportTask;
import org.belrerio.set.io.TextFileWriter;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.N.validation.CommentTags;
import org.belrerio.set.utils.dialog.MessageDialog;

/**
 * A task pane that shows the ODF DT messages.
 */
public class OdfDtMessagesPane extends JXTaskPane
{
	private static final long serialVersionUID = -6226013778961040506L;
	
	private JTextField filterField;
	/**
	 * Never added to the pane; it only supplies the default label foreground colour that every
	 * link uses as both its clicked and unclicked colour, so the links keep looking like plain
	 * label text after a click.
	 */
	private JLabel     colorLabel = new JLabel();
	private JTextField pathField;

    public OdfDtMessagesPane()
    {
        setTitle("ODF DT Messages");
        setSpecial(false);
        // Starts expanded, so the links are visible without a click on the pane header.
        setCollapsed(false);

        // Three columns
		JPanel podf = new JPanel();
		// GridLayout(0, 3) fixes three columns and adds rows as needed, filling each row left to
		// right in the order components are added; the blank labels below rely on that order to
		// end a row early or to leave an empty row.
		podf.setLayout(new GridLayout(0, 3));
		podf.setBorder(new TitledBorder(null, "ODF DTs", TitledBorder.LEADING, TitledBorder.TOP, new Font("Dialog", Font.BOLD, 10)));
		
		// DTSchedule
		JXHyperlink odf_dtschedule = new JXHyperlink();
		odf_dtschedule.setOverrulesActionOnClick(true);
		odf_dtschedule.setUnclickedColor(colorLabel.getForeground());
		odf_dtschedule.setClickedColor(colorLabel.getForeground());
		odf_dtschedule.setIcon(new ImageIcon("images/code.png"));
		odf_dtschedule.setText("DT_SCHEDULE");
		odf_dtschedule.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
            	// Guard used by most send links: an empty properties path shows a prompt, a path
            	// to a missing file shows that path, and only an existing file lets the action
            	// run. The file itself is not read here.
            	if(!AppSettings.getOdfPropertiesFile().equals("")){
	            	File propfile = new File(AppSettings.getOdfPropertiesFile());
	            	if(propfile.exists()){
	            		ScheduleUpdateExporter DT_SCHEDULE_UPDATE_Mapper = new ScheduleUpdateExporter();
	            		// The DT_SCHEDULE link and the update link below call the same exporter
	            		// method and differ only in this flag, true here and false there.
	            		DT_SCHEDULE_UPDATE_Mapper.sendDtScheduleUpdate(true);
	            	}else{
	            		new MessageDialog("File does not exist: " + AppSettings.getOdfPropertiesFile());
	            	}
            	}else{
            		new MessageDialog("Please select a Properties File!");
            	}
            }
        });
		podf.add(odf_dtschedule);

		// DTScheduleUpdate
		JXHyperlink odf_dtschedule_update = new JXHyperlink();
		odf_dtschedule_update.setOverrulesActionOnClick(true);
		odf_dtschedule_update.setUnclickedColor(colorLabel.getForeground());
		odf_dtschedule_update.setClickedColor(colorLabel.getForeground());
		odf_dtschedule_update.setIcon(new ImageIcon("images/code.png"));
		odf_dtschedule_update.setText("DT_SCHEDULE_UPDATE");
		odf_dtschedule_update.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
            	if(!AppSettings.getOdfPropertiesFile().equals("")){
	            	File propfile = new File(AppSettings.getOdfPropertiesFile());
	            	if(propfile.exists()){
	                	ScheduleUpdateExporter DT_SCHEDULE_UPDATE_Mapper = new ScheduleUpdateExporter();
	                	// False is the only difference from the DT_SCHEDULE link above.
	                	DT_SCHEDULE_UPDATE_Mapper.sendDtScheduleUpdate(false);
	            	}else{
	            		new MessageDialog("File does not exist: " + AppSettings.getOdfPropertiesFile());
	            	}
            	}else{
            		new MessageDialog("Please select a Properties File!");
            	}
            }
        });
		podf.add(odf_dtschedule_update);

		// DTScheduleUpdate (event unit)
		JXHyperlink odf_dtschedule_update_eu = new JXHyperlink();
		odf_dtschedule_update_eu.setOverrulesActionOnClick(true);
		odf_dtschedule_update_eu.setUnclickedColor(colorLabel.getForeground());
        odf_dtschedule_update_eu.setClickedColor(colorLabel.getForeground());
		odf_dtschedule_update_eu.setIcon(new ImageIcon("images/code.png"));
		odf_dtschedule_update_eu.setText("DT_SCHEDULE_UPDATE (EVENT UNIT)");
		odf_dtschedule_update_eu.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
            	if(!AppSettings.getOdfPropertiesFile().equals("")){
	            	File propfile = new File(AppSettings.getOdfPropertiesFile());
	            	if(propfile.exists()){
	            		// The event-unit link calls no exporter; it only opens the result book, as
	            		// the DT_RESULT and DT_PLAY_BY_PLAY links also do.
	            		MainFrame.getInstance().showResultBook();
	            	}else{
	            		new MessageDialog("File does not exist: " + AppSettings.getOdfPropertiesFile());
	            	}
            	}else{
            		new MessageDialog("Please select a Properties File!");
            	}
            }
        });
		podf.add(odf_dtschedule_update_eu);
		
		// Three blank labels fill one whole row of the three-column grid, leaving an empty row
		// between the schedule group and the import group.
		podf.add(new JLabel(" "));podf.add(new JLabel(" "));podf.add(new JLabel(" "));
		
		// DTParticImport
		JXHyperlink odf_dtpartic_import = new JXHyperlink();
		odf_dtpartic_import.setOverrulesActionOnClick(true);
		odf_dtpartic_import.setUnclickedColor(colorLabel.getForeground());
		odf_dtpartic_import.setClickedColor(colorLabel.getForeground());
		odf_dtpartic_import.setIcon(new ImageIcon("images/database_import.gif"));
		odf_dtpartic_import.setText("Import Athlete Entry (DT_PARTIC)");
		odf_dtpartic_import.setToolTipText("Import Athlete Entry");
		odf_dtpartic_import.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                // The chooser is the single instance owned by MainFrame, so each setting made here
                // stays on it for later users; the team and official imports set the same values
                // again before they use it.
                MainFrame.getInstance().getFileChooser().setFileSelectionMode(JFileChooser.FILES_ONLY);
                MainFrame.getInstance().getFileChooser().setDialogTitle(Translator.translate("main.menu.load"));
                MainFrame.getInstance().getFileChooser().setDialogType(JFileChooser.OPEN_DIALOG);
                MainFrame.getInstance().getFileChooser().setMultiSelectionEnabled(false);
                MainFrame.getInstance().getFileChooser().setAcceptAllFileFilterUsed(false);
                MainFrame.getInstance().getFileChooser().setCurrentDirectory(MainFrame.getInstance().getFileChooser().getCurrentDirectory());
                // Directories pass so the user can browse into them; other files pass only when
                // the lower-cased name ends in .xml, so both A.XML and a.xml are listed.
                MainFrame.getInstance().getFileChooser().setFileFilter(new FileFilter()
                {

		            public boolean accept(File f)
		            {
		                if(!(f.getName().toLowerCase().endsWith(".xml")) && !f.isDirectory())
		                    return false;
		                else
		                    return true;
		            }
		
		            public String getDescription()
		            {
		                return "XML Files";
		            }
		        });
		        // A return of 0 is JFileChooser.APPROVE_OPTION; cancelling or a dialog error skips
		        // the import. The new JFrame only serves as the dialog parent.
		        if(MainFrame.getInstance().getFileChooser().showOpenDialog(new JFrame()) == 0)
		        {
		        	try {
		        		// Backslashes become forward slashes, e.g. C:\data\partic.xml becomes
		        		// C:/data/partic.xml, and the path is captured as a final so the runnable
		        		// can read it.
		        		final String filename = MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/');

			        	// invokeLater queues the work on the event dispatch thread to run after
			        	// this click handler returns, so parsing and writing still happen on that
			        	// thread and the interface waits until they finish.
			        	SwingUtilities.invokeLater(new Runnable()
			    		{
		        			 public void run()
		        			 {
		        				 File xmlfile = new File(filename);
		        				 // The athlete CSV has a fixed name under temp/, so each run
		        				 // reuses the same path.
		        				 File csvfile = new File("temp/dt_partic_import.csv");
			        			 if(xmlfile.exists()){
			        				 // delete() just returns false when no earlier file exists, so
			        				 // a first run carries on normally.
			        				 csvfile.delete();
			        				 Document docmatch = new Document();
			        				try {
			        					// Parse the XML document
			        					SAXBuilder builder = new SAXBuilder();
			        					// Do not resolve external entities
			        					builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			        					builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			        					docmatch = builder.build(xmlfile);
			        					
			        					// Build the document data
			        					Competition Competition = new Competition();
			        					// The JDOM tree is serialized back to XML text and handed
			        					// to Competition, which does its own parsing; the
			        					// SAXBuilder step above applies the entity settings and
			        					// throws on a malformed file before Competition sees it.
			        					Competition.parseCompetition(XmlSerializer.serialize(docmatch));
			        					// With no participants nothing is written; since the old
			        					// CSV was already deleted, the import window then stays
			        					// closed.
			        					if(Competition.getParticipants().size()>0){
		        							OdfProperties prop = new OdfProperties();
		        							
		        							// Load ODF properties
		        							File propfile = new File(AppSettings.getOdfPropertiesFile());
		        							// A missing properties file is skipped silently and
		        							// prop stays as constructed; every event lookup below
		        							// then runs against it, and any exception there leaves
		        							// the category empty.
		        							if(propfile.exists()){
		        								InputStream input = null;
		        						        // The properties are decoded as UTF-8 through a
		        						        // reader rather than with the platform default
		        						        // charset.
		        						        input = new FileInputStream(AppSettings.getOdfPropertiesFile());
		        						        prop.load(new InputStreamReader(input,"UTF-8"));
		        							}
		        							
		        							// One writer serves every row of this run; close is
		        							// called after the participant loop.
		        							TextFileWriter writer = new TextFileWriter("temp/dt_partic_import.csv");
		        							// datText collects one row at a time and is reset to
		        							// empty after each write.
		        							String datText = "";
		        							
		        							// Get categories from database
			        						ArrayList<CompetitionSettings> cats = CategoryDao2.getCategories(EventData.getInstance().getNumber());
			        						for(int i=0;i<Competition.getParticipants().size();i++){
			        							Participant2 Participant = Competition.getParticipants().get(i);
			        							// Only participants with function AA01 and at least
			        							// one registered event in their first sport produce
			        							// rows; get(0) throws for a participant with no
			        							// sports, and the outer catch then ends the whole
			        							// import at that participant.
			        							if(Participant.getFunction().equals("AA01") && Participant.getSports().get(0).getRegisteredEvents().size()>0){
			        								// One CSV row per registered event, so an athlete
			        								// entered in three events yields three rows that
			        								// repeat the personal fields.
			        								for(int j=0;j<Participant.getSports().get(0).getRegisteredEvents().size();j++){
			        									EventEntry RegisteredEvent = Participant.getSports().get(0).getRegisteredEvents().get(j);
			        									
			        									// Country Code
			        									datText += Participant.getOrganisation() + ";";
			        									// Event Unit
			        									datText += Participant.getOrganisation()+ ";";
			        									// Number
			        									datText += Participant.getOrganisation()+ ";";
			        									// Firstname
			        									String firstname = Participant.getGivenName().replace(",","").replace(".","").trim();
			        									// Commas and full stops are removed and the result
			        									// trimmed, e.g. " J. Smith, " becomes "J Smith"; a
			        									// name left blank becomes "_" so that column is
			        									// never empty.
			        									String lastname = Participant.getFamilyName().replace(",","").replace(".","").trim();
			        									if(firstname.equals("")) firstname = "_";
			        									if(lastname.equals("")) lastname = "_";
			        									datText += firstname + ";";
			        									// Lastname
			        									datText += lastname + ";";
			        									// Gender
			        									datText += Participant.getGender().toLowerCase() + ";";
			        									// Date of Birth
			        									datText += Participant.getBirthDate() + ";";
			        									// Category/Event
			        									String category = "";
			        									String event = RegisteredEvent.getEvent();
			        									// Parse Category and find mapping code
			        									event = event.substring(0, 21);
			        									try {
			        										// The odf.event property is split on a literal |,
			        										// and the limit -1 keeps trailing empty entries, so
			        										// "A|B||" gives four entries, not two.
			        										// findUnitNameByCode maps the shortened code through
			        										// that list; any exception from the read, split or
			        										// lookup leaves the category empty.
			        										category  = OdfCodeMapper.findUnitNameByCode(prop.getProperty("odf.event").split(Pattern.quote("|"), -1),event);
			        									} catch (Exception e1) {
			        										category = "";
			        									}
			        									CompetitionSettings catevent = new CompetitionSettings();
			        									// The first category whose name equals the mapped
			        									// name wins, so with duplicate names the later ones
			        									// are never used; an empty or unmatched name leaves
			        									// a fresh CompetitionSettings.
			        									if(!category.equals("")){
			        										for(int a=0;a<cats.size();a++){
					        									if(cats.get(a).getName().equals(category)){
					        										catevent = cats.get(a);
					        										break;
					        									}else{
					        										continue;
					        									}
					        								}
			        									}else{
			        										catevent = new CompetitionSettings();
			        									}
			        									// Database fields are used only when the chosen
			        									// settings report a category number above zero;
			        									// otherwise the row falls back to the raw shortened
			        									// event code.
			        									if(catevent.getCategoryNo()>0){
			        										// Both branches write six category fields (name,
			        										// gender, type, team, lower age, upper age), so
			        										// every athlete row keeps the same column layout.
			        										datText += category + ";";
			        										datText += catevent.getGender() + ";";	// Gender
			        										datText += catevent.getType() + ";";
			        										// Only type t gets a team name, taken from the
			        										// organisation code; other types leave that column
			        										// empty.
			        										if(catevent.getType().equals("t")) datText += Participant.getOrganisation() + ";";
			        										else datText += ";";
			        										datText += catevent.getAgeFrom() + ";";
			        										datText += catevent.getAgeTo() + ";";
			        									}else{
			        										// Fallback: the shortened code stands in for the
			        										// category and gender stays empty. A code containing
			        										// TEAM in any case, such as "xteamy", makes type t
			        										// with the organisation as team. Ages are fixed at 1
			        										// to 100.
			        										datText += event + ";";
			        										datText += ";";
			        										if(event.toUpperCase().indexOf("TEAM")>-1){
			        											datText += "t;";
			        											datText += Participant.getOrganisation() + ";";
			        										}else{
			        											datText += ";";
			        											datText += ";";
			        										}
			        										datText += "1;";
				        									datText += "100;";
			        									}
			        									// Membership Nationality
			        									if(Participant.getSports().get(0).getFederationId() != null){
			        										// The federation id from the first sport is
			        										// upper-cased with spaces removed, e.g. "ab 12"
			        										// becomes "AB12"; a null id writes an empty column
			        										// instead.
			        										datText += Participant.getSports().get(0).getFederationId().toUpperCase().replace(" ", "") + ";";
			        									}else{
			        										datText += ";";
			        									}
			        									// StatusCode
			        									datText += ";";
			        									// Blocked
			        									datText += ";";
			        									// Membership No.
			        									datText += ";";
			        									// Street
			        									datText += ";";
			        									// Country Code
			        									datText += ";";
			        									// Zipcode
			        									datText += ";";
			        									// State Code
			        									datText += ";";
			        									// Comment
			        									String comment = "";
					        							// The comment joins tagged pieces in a fixed order:
					        							// note, event remark, then one tag per ENTRY_TOT or
					        							// LOT attribute. A null or empty note or remark is
					        							// left out, and with nothing to add the column is
					        							// empty.
					        							if(Participant.getNote() != null && !Participant.getNote().equals("")) comment += CommentTags.NOTE_START + Participant.getNote() + CommentTags.NOTE_END;
					        							if(RegisteredEvent.getRemark() != null && !RegisteredEvent.getRemark().equals("")) comment += CommentTags.EVENT_REMARK_START + RegisteredEvent.getRemark() + CommentTags.EVENT_REMARK_END;
					        							if(RegisteredEvent.getAttributes().size()>0){
					        								for(int k=0;k<RegisteredEvent.getAttributes().size();k++){
					        									Attribute2 EventEntry = RegisteredEvent.getAttributes().get(k);
					        									// An entry such as Type="ENTRY" Code="LOT" Value="7"
					        									// fills its tag with its own value. Each tag is added
					        									// once for each matching attribute.
					        									if(EventEntry.getCode().equals("ENTRY_TOT")) comment += CommentTags.ENTRY_TOTAL_START + EventEntry.getValue() + CommentTags.ENTRY_TOTAL_END;
					        									if(EventEntry.getCode().equals("LOT")) comment += CommentTags.LOT_START + EventEntry.getValue() + CommentTags.LOT_END;
					        								}
					        							}
					        							// The comment is field 22; three unused fields and
					        							// the ODF-ID then bring each athlete row to 26
					        							// fields, each ending in a semicolon, so the line
					        							// itself ends with one.
					        							datText += comment + ";";
					        							
					        							// Age allowance required - NOT NEEDED!
			        									datText += ";";
			        									// Age extraction - NOT NEEDED!
			        									datText += ";";
			        									// Age extraction - NOT NEEDED!
			        									datText += ";";
					        							// ODF-ID
					        							datText += Participant.getCode() + ";";
						        						
						        						// Write data
						        						datText = datText.replace("'","`");
														// Every apostrophe in the whole row, names and
														// comment included, has been turned into a backtick
														// before this write, e.g. O'Brien becomes O`Brien.
														writer.writeLine(datText);
														datText = "";
			        								}
			        							}
			        						}
			        						// Reached only after every participant has been
			        						// processed without an exception.
			        						writer.close();
		        						}
		        					} catch (Exception e1) {
		        						// A parse, lookup or write failure is only printed to the
		        						// console; the CSV check below still runs.
		        						e1.printStackTrace();
		        					}
			        				// The import window opens whenever the CSV exists. Any file
			        				// left over from an earlier run is deleted first, so only a
			        				// file written by this run is imported.
			        				if(csvfile.exists()){
			        					// The import window reads the CSV by absolute path with
			        					// ';' as the separator.
			        					new AthleteImportWindow(csvfile.getAbsolutePath(), ';', "Import Athlete Entry");
		        					}
		        				}
		        			}
					    });
        			} catch (Exception e) {
						// Covers reading the selected path before the runnable is queued;
						// exceptions inside the runnable are handled there.
						e.printStackTrace();
					}
		        }
            }
        });
		podf.add(odf_dtpartic_import);
		
		// DTParticTeamImport
		JXHyperlink odf_dtpartic_import_team = new JXHyperlink();
		odf_dtpartic_import_team.setOverrulesActionOnClick(true);
		odf_dtpartic_import_team.setUnclickedColor(colorLabel.getForeground());
		odf_dtpartic_import_team.setClickedColor(colorLabel.getForeground());
		odf_dtpartic_import_team.setIcon(new ImageIcon("images/database_import.gif"));
		odf_dtpartic_import_team.setText("Import Team Entry Codes (DT_PARTIC_TEAMS)");
		odf_dtpartic_import_team.setToolTipText("Import Athlete Entry");
		odf_dtpartic_import_team.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                // The shared chooser gets the same setup and XML filter as for the athlete import,
                // so this link does not depend on what the last user of the chooser set.
                MainFrame.getInstance().getFileChooser().setFileSelectionMode(JFileChooser.FILES_ONLY);
                MainFrame.getInstance().getFileChooser().setDialogTitle(Translator.translate("main.menu.load"));
                MainFrame.getInstance().getFileChooser().setDialogType(JFileChooser.OPEN_DIALOG);
                MainFrame.getInstance().getFileChooser().setMultiSelectionEnabled(false);
                MainFrame.getInstance().getFileChooser().setAcceptAllFileFilterUsed(false);
                MainFrame.getInstance().getFileChooser().setCurrentDirectory(MainFrame.getInstance().getFileChooser().getCurrentDirectory());
                MainFrame.getInstance().getFileChooser().setFileFilter(new FileFilter()
                {

		            public boolean accept(File f)
		            {
		                if(!(f.getName().toLowerCase().endsWith(".xml")) && !f.isDirectory())
		                    return false;
		                else
		                    return true;
		            }
		
		            public String getDescription()
		            {
		                return "XML Files";
		            }
		        });
		        // Only an approved selection continues.
		        if(MainFrame.getInstance().getFileChooser().showOpenDialog(new JFrame()) == 0)
		        {
		        	try {
		        		final String filename = MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/');

			        	// No CSV is involved here: this import writes straight to the database and
			        	// reports its results in a dialog.
			        	SwingUtilities.invokeLater(new Runnable()
			    		{
		        			 public void run()
		        			 {
		        				 File xmlfile = new File(filename);
		        				 // A path that no longer exists ends the runnable without any
		        				 // message.
		        				 if(xmlfile.exists()){
			        				 Document docmatch = new Document();
			        				try {
			        					// Parse the XML document
			        					SAXBuilder builder = new SAXBuilder();
			        					// Do not resolve external entities
			        					builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			        					builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			        					docmatch = builder.build(xmlfile);
			        					
			        					// Build the document data
			        					TeamCompetition Competition = new TeamCompetition();
			        					// TeamCompetition parses the serialized text and exposes
			        					// the teams as Registration objects.
			        					Competition.parseCompetition(XmlSerializer.serialize(docmatch));
			        					
			        					// retstr collects a header line per team, then +++ for an
			        					// update or ERROR: for anything skipped, and is shown in
			        					// one dialog at the end.
			        					String retstr = "DT_PARTIC_TEAMS check: check for teams...\n\n";
			        					
			        					// With no teams nothing is looked up, but the report
			        					// dialog still opens, holding only its start and end
			        					// lines.
			        					if(Competition.getTeams().size()>0){
		        							OdfProperties prop = new OdfProperties();
		        							
		        							// Load ODF properties
		        							File propfile = new File(AppSettings.getOdfPropertiesFile());
		        							if(propfile.exists()){
		        								InputStream input = null;
		        						        input = new FileInputStream(AppSettings.getOdfPropertiesFile());
		        						        prop.load(new InputStreamReader(input,"UTF-8"));
		        							}
		        							
		        							// Get categories and team keys from database
			        						ArrayList<CompetitionSettings> cats = CategoryDao2.getCategories(EventData.getInstance().getNumber());
			        						// The team keys map a composite string to an id that
			        						// the comment queries below take; a team is found only
			        						// when the key built below equals a map key exactly.
			        						HashMap<String, Integer> teams_id = TeamQueries.getTeamKeys();
			        						for(int i=0;i<Competition.getTeams().size();i++){
			        							Registration Team = Competition.getTeams().get(i);
			        							// Each team gets its own header line, even when it
			        							// is skipped later.
			        							retstr += "\n--->Checking Team with code "+Team.getCode();
			        							
			        							// Only the first registered event of the team's
			        							// first discipline is checked. A team with no
			        							// discipline or no event throws, and the catch
			        							// below ends the whole check and reports the error
			        							// in a dialog.
			        							Event2 RegisteredEvent = (Event2)(Team.getDisciplines().get(0)).getRegisteredEvents().get(0);
				        						
			        									String category = "";
			        									String event = RegisteredEvent.getEvent();
			        									// Parse Category and find mapping code
			        									event = event.substring(0, 21);
			        									try {
			        										// Maps the code through the |-separated odf.event
			        										// list as in the athlete import; any exception
			        										// leaves the category empty.
			        										category  = OdfCodeMapper.findUnitNameByCode(prop.getProperty("odf.event").split(Pattern.quote("|"), -1),event);
			        									} catch (Exception e1) {
			        										category = "";
			        									}
			        									CompetitionSettings catevent = new CompetitionSettings();
			        									if(!category.equals("")){
			        										for(int a=0;a<cats.size();a++){
					        									if(cats.get(a).getName().equals(category)){
					        										catevent = cats.get(a);
					        										break;
					        									}else{
					        										continue;
					        									}
					        								}
			        									}else{
			        										catevent = new CompetitionSettings();
			        									}
			        									// Without a matched category the team gets an error
			        									// line and no update.
			        									if(catevent.getCategoryNo()>0){
			        										if(Team.getComposition().getAthletes().size()>0){
			        											// The athlete codes of the team composition are
			        											// collected and sorted, so the key does not depend
			        											// on the order of athletes in the file.
			        											ArrayList<String> codes = new ArrayList<String>();
			        											for(int j=0;j<Team.getComposition().getAthletes().size();j++){
			        												codes.add(Team.getComposition().getAthletes().get(j).getCode());
			        											}
			        											
			        											if(codes.size()>0){
				        											Collections.sort(codes);
					        										
				        											// The key is the category number and an underscore,
				        											// then each sorted code followed by an underscore:
				        											// category 12 with athletes B7 and A3 gives
				        											// "12_A3_B7_".
				        											String teamids = catevent.getCategoryNo() + "_";
				        											for(int j=0;j<codes.size();j++){
				        												teamids += codes.get(j) + "_";
				        											}
				        											// containsKey compares the whole string, so an extra
				        											// or missing athlete in the file yields a different
				        											// key and an error line.
				        											if(teams_id.containsKey(teamids)){
					        											retstr += "\n+++Team found -> "+ Team.getCode() +" : " + catevent.getName() +" : " + event + " : " + teamids;
					        											// do update
					        											String comment = RegistrationQueries.getComment(teams_id.get(teamids));
					        											comment = CommentTags.replaceTag(comment, CommentTags.TEAM_CODE_START, CommentTags.TEAM_CODE_END, "");
					        											TeamQueries.updateComment(teams_id.get(teamids), comment+CommentTags.TEAM_CODE_START+Team.getCode().replace("'","`")+CommentTags.TEAM_CODE_END);
					        										}else{
					        											// An unmatched key is only reported; nothing is
					        											// written for that team.
					        											retstr += "\nERROR:Team not found -> "+ Team.getCode() +" : " + catevent.getName() +" : " + event + " : " + teamids;
					        											// do not update
					        										}
			        											}else{
				        											retstr += "\nERROR: Missing Codes in PARTIC FILE -> "+ Team.getCode() +" : " + catevent.getName() +" : " + event;
				        										}
			        										}else{
			        											retstr += "\nERROR: no Athletes -> "+ Team.getCode() +" : " + catevent.getName() +" : " + event;
			        										}
			        					    			}else{
			        					    				retstr += "\nERROR: Category not found -> " + event;
			        					    			}
			        				    			}
			        						}
		        						retstr += "\nDT_PARTIC_TEAMS check: finsihed...";
		        						// One dialog shows the whole report, success and error
		        						// lines together.
		        						new MessageDialog(retstr);
		        					} catch (Exception e1) {
		        						e1.printStackTrace();
		        						// Any exception, such as a team with no discipline or
		        						// event, or an unreadable file, stops the check at that
		        						// point and shows the exception text instead of the
		        						// report.
		        						new MessageDialog("DT_PARTIC_TEAMS check: aborted -> " + e1);
		        					}
		        				}
		        			}
					    });
        			} catch (Exception e) {
						e.printStackTrace();
					}
		        }
            }
        });
		podf.add(odf_dtpartic_import_team);
		
		// DTParticImportOfficials
		JXHyperlink odf_dtpartic_import_officials = new JXHyperlink();
		odf_dtpartic_import_officials.setOverrulesActionOnClick(true);
		odf_dtpartic_import_officials.setUnclickedColor(colorLabel.getForeground());
		odf_dtpartic_import_officials.setClickedColor(colorLabel.getForeground());
		odf_dtpartic_import_officials.setIcon(new ImageIcon("images/database_import.gif"));
		odf_dtpartic_import_officials.setText("Import Official Entry (DT_PARTIC)");
		odf_dtpartic_import_officials.setToolTipText("Import Official Entry");
		odf_dtpartic_import_officials.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                // Same shared-chooser setup and XML filter as the two imports above.
                MainFrame.getInstance().getFileChooser().setFileSelectionMode(JFileChooser.FILES_ONLY);
                MainFrame.getInstance().getFileChooser().setDialogTitle(Translator.translate("main.menu.load"));
                MainFrame.getInstance().getFileChooser().setDialogType(JFileChooser.OPEN_DIALOG);
                MainFrame.getInstance().getFileChooser().setMultiSelectionEnabled(false);
                MainFrame.getInstance().getFileChooser().setAcceptAllFileFilterUsed(false);
                MainFrame.getInstance().getFileChooser().setCurrentDirectory(MainFrame.getInstance().getFileChooser().getCurrentDirectory());
                MainFrame.getInstance().getFileChooser().setFileFilter(new FileFilter()
                {

		            public boolean accept(File f)
		            {
		                if(!(f.getName().toLowerCase().endsWith(".xml")) && !f.isDirectory())
		                    return false;
		                else
		                    return true;
		            }
		
		            public String getDescription()
		            {
		                return "XML Files";
		            }
		        });
		        if(MainFrame.getInstance().getFileChooser().showOpenDialog(new JFrame()) == 0)
		        {
		        	try {
		        		final String filename = MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/');

			        	SwingUtilities.invokeLater(new Runnable()
			    		{
		        			 public void run()
		        			 {
		        				 File xmlfile = new File(filename);
		        				 // Officials use their own CSV under temp/, deleted before each
		        				 // parse, so the import task below only reads a file written by
		        				 // this run.
		        				 File csvfile = new File("temp/dt_partic_import_officials.csv");
			        			 if(xmlfile.exists()){
			        				 csvfile.delete();
			        				 Document docmatch = new Document();
			        				try {
			        					// Parse the XML document
			        					SAXBuilder builder = new SAXBuilder();
			        					// Do not resolve external entities
			        					builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			        					builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			        					docmatch = builder.build(xmlfile);
			        					
			        					// Build the document data
			        					Competition Competition = new Competition();
			        					Competition.parseCompetition(XmlSerializer.serialize(docmatch));
			        					// With no participants nothing is written and, the old
			        					// file being gone, no import task starts.
			        					if(Competition.getParticipants().size()>0){
		        							OdfProperties prop = new OdfProperties();
		        							
		        							// Load ODF properties
		        							File propfile = new File(AppSettings.getOdfPropertiesFile());
		        							if(propfile.exists()){
		        								InputStream input = null;
		        						        input = new FileInputStream(AppSettings.getOdfPropertiesFile());
		        						        prop.load(new InputStreamReader(input,"UTF-8"));
		        							}
		        							
		        							// One writer serves every official row; it is closed
		        							// after the loop.
		        							TextFileWriter writer = new TextFileWriter("temp/dt_partic_import_officials.csv");
		        							String datText = "";
		        							
			        						for(int i=0;i<Competition.getParticipants().size();i++){
			        							Participant2 Participant = Competition.getParticipants().get(i);
			        							// Every participant whose function is not AA01
			        							// becomes exactly one row; registered events are not
			        							// read for officials.
			        							if(!Participant.getFunction().equals("AA01")){
			        								// Country Code
				        							datText += Participant.getOrganisation() + ";";
				        							// Event Unit
				        							datText += Participant.getOrganisation()+ ";";
				        							// Number
				        							datText += Participant.getOrganisation()+ ";";
				        							// Firstname
				        							String firstname = Participant.getGivenName().replace(",","").replace(".","").trim();
				        							// Names are cleaned as in the athlete import: commas
				        							// and full stops removed, trimmed, and a blank name
				        							// replaced by "_".
				        							String lastname = Participant.getFamilyName().replace(",","").replace(".","").trim();
				        							if(firstname.equals("")) firstname = "_";
				        							if(lastname.equals("")) lastname = "_";
				        							datText += firstname + ";";
				        							// Lastname
				        							datText += lastname + ";";
				        							// Gender
				        							datText += Participant.getGender().toLowerCase() + ";";
				        							// Date of Birth
				        							datText += Participant.getBirthDate() + ";";
				        							
				        							// Membership Type
				        							if(Participant.getFunction().equals("COACH")){
				        								// The function picks the membership type and
				        								// category column: COACH gives coach and 5, RE gives
				        								// referee and 5, any other function gives official
				        								// and 2; the event column is empty in all three
				        								// branches.
				        								datText += "coach;";// Membership Type
				        								datText += "5;";//Category
				        								datText += ";";// Event
				        							}else if(Participant.getFunction().equals("RE")){
				        								datText += "referee;";// Membership Type
				        								datText += "5;";//Category
				        								datText += ";";// Event
				        							}else{// all other functions
				        								datText += "official;";// Membership Type
				        								datText += "2;";//Category
				        								datText += ";";// Event
				        							}
				        							// Gender for event - NOT NEEDED
				        							datText += ";";
				        							// Membership Nationality
				        							if(Participant.getSports().get(0).getFederationId() != null){
				        								// The federation id is read from the first sport
				        								// again; a participant with no sports throws and the
				        								// catch ends the whole import.
				        								datText += Participant.getSports().get(0).getFederationId().toUpperCase().replace(" ", "") + ";";
				        							}else{
				        								datText += ";";
				        							}
				        							
				        							// StatusCode
				        							datText += ";";
				        							// Blocked
				        							datText += ";";
				        							// Membership No.
				        							datText += ";";
				        							
				        							// Comment
				        							if(Participant.getNote() != null && !Participant.getNote().equals("")) datText += CommentTags.NOTE_START + Participant.getNote() + CommentTags.NOTE_END + ";";
				        							else datText += ";";
				        							
				        							// Age allowance required - NOT NEEDED!
		        									datText += ";";
		        									// Age extraction - NOT NEEDED!
		        									datText += ";";
				        							
				        							// ODF-ID
				        							datText += Participant.getCode() + ";";
						        						
						        						// Write data
						        						datText = datText.replace("'","`");
														// By this write the row holds 19 semicolon-ended
														// fields, with only the wrapped note in its comment
														// field, and its apostrophes have become backticks.
														writer.writeLine(datText);
														datText = "";
			        								}
			        						}
			        						writer.close();
		        						}
		        					} catch (Exception e) {
		        						e.printStackTrace();
		        					}
			        				if(csvfile.exists()){
			        					// The task gets the CSV by absolute path with ';' as
			        					// separator; its rows cover every non-AA01 function
			        					// written above, not only coaches.
			        					new CoachImportTask(csvfile.getAbsolutePath(), ';', "Import Official Entry");
		        					}
		        				}
		        			}
					    });
        			} catch (Exception e) {
						e.printStackTrace();
					}
		        }
            }
        });
		podf.add(odf_dtpartic_import_officials);
		
		// DTParticUpdate
		JXHyperlink odf_dtpartic_update = new JXHyperlink();
		odf_dtpartic_update.setOverrulesActionOnClick(true);
		odf_dtpartic_update.setUnclickedColor(colorLabel.getForeground());
        odf_dtpartic_update.setClickedColor(colorLabel.getForeground());
		odf_dtpartic_update.setIcon(new ImageIcon("images/code.png"));
		odf_dtpartic_update.setText("DT_PARTIC_UPDATE - Athletes");
		odf_dtpartic_update.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
            	if(!AppSettings.getOdfPropertiesFile().equals("")){
	            	File propfile = new File(AppSettings.getOdfPropertiesFile());
	            	if(propfile.exists()){
	            		// Both athlete update links open the same NominationFrame; reloadData runs
	            		// after the frame is made visible.
	            		NominationFrame entrylist = new NominationFrame();
	            		entrylist.setVisible(true);
	            		entrylist.reloadData();
	            	}else{
	            		new MessageDialog("File does not exist: " + AppSettings.getOdfPropertiesFile());
	            	}
            	}else{
            		new MessageDialog("Please select a Properties File!");
            	}
            }
        });
		podf.add(odf_dtpartic_update);
		
		// DTParticTeamsUpdate
		JXHyperlink odf_dtpartic_teams_update = new JXHyperlink();
		odf_dtpartic_teams_update.setOverrulesActionOnClick(true);
		odf_dtpartic_teams_update.setUnclickedColor(colorLabel.getForeground());
        odf_dtpartic_teams_update.setClickedColor(colorLabel.getForeground());
		odf_dtpartic_teams_update.setIcon(new ImageIcon("images/code.png"));
		odf_dtpartic_teams_update.setText("DT_PARTIC_TEAMS_UPDATE - Athletes");
		odf_dtpartic_teams_update.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
            	if(!AppSettings.getOdfPropertiesFile().equals("")){
	            	File propfile = new File(AppSettings.getOdfPropertiesFile());
	            	if(propfile.exists()){
	            		// Opens the same nomination frame as the DT_PARTIC_UPDATE link above.
	            		NominationFrame entrylist = new NominationFrame();
	            		entrylist.setVisible(true);
	            		entrylist.reloadData();
	            	}else{
	            		new MessageDialog("File does not exist: " + AppSettings.getOdfPropertiesFile());
	            	}
            	}else{
            		new MessageDialog("Please select a Properties File!");
            	}
            }
        });
		podf.add(odf_dtpartic_teams_update);
		
		// DTParticUpdate for Coaches/Referees/Officials
		JXHyperlink odf_dtpartic_update_o = new JXHyperlink();
		odf_dtpartic_update_o.setOverrulesActionOnClick(true);
		odf_dtpartic_update_o.setUnclickedColor(colorLabel.getForeground());
        odf_dtpartic_update_o.setClickedColor(colorLabel.getForeground());
		odf_dtpartic_update_o.setIcon(new ImageIcon("images/code.png"));
		odf_dtpartic_update_o.setText("DT_PARTIC_UPDATE - Coaches/Referees/Officials");
		odf_dtpartic_update_o.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
            	if(!AppSettings.getOdfPropertiesFile().equals("")){
	            	File propfile = new File(AppSettings.getOdfPropertiesFile());
	            	if(propfile.exists()){
	            		// Coach, referee and official updates go through AccreditationFrame
	            		// instead, refreshed with reload after it is shown.
	            		AccreditationFrame entrylist = new AccreditationFrame();
	            		entrylist.setVisible(true);
	            		entrylist.reload();
	            	}else{
	            		new MessageDialog("File does not exist: " + AppSettings.getOdfPropertiesFile());
	            	}
            	}else{
            		new MessageDialog("Please select a Properties File!");
            	}
            }
        });
		podf.add(odf_dtpartic_update_o);
		
		// Another full blank row, this one before the results group.
		podf.add(new JLabel(" "));podf.add(new JLabel(" "));podf.add(new JLabel(" "));
		
		// DTResult
		JPanel presult = new JPanel();
		// A one-row, two-column panel lets the DT_RESULT link and its live-results checkbox share
		// a single cell of the outer grid.
		presult.setLayout(new GridLayout(1, 2));
		JXHyperlink odf_dtresult = new JXHyperlink();
		odf_dtresult.setOverrulesActionOnClick(true);
		odf_dtresult.setUnclickedColor(colorLabel.getForeground());
        odf_dtresult.setClickedColor(colorLabel.getForeground());
		odf_dtresult.setIcon(new ImageIcon("images/code.png"));
		odf_dtresult.setText("DT_RESULT");
		odf_dtresult.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
            	if(!AppSettings.getOdfPropertiesFile().equals("")){
	            	File propfile = new File(AppSettings.getOdfPropertiesFile());
	            	if(propfile.exists()){
	            		// Opens the result book, like the event-unit link.
	            		MainFrame.getInstance().showResultBook();
	            	}else{
	            		new MessageDialog("File does not exist: " + AppSettings.getOdfPropertiesFile());
	            	}
            	}else{
            		new MessageDialog("Please select a Properties File!");
            	}
            }
        });
		presult.add(odf_dtresult);
		JCheckBox cbliveresult = new JCheckBox("Send LIVE results");
		// The box starts checked only when the stored setting is exactly "true"; any other value,
		// such as "TRUE", leaves it clear.
		if(AppSettings.getOdfLiveResults().equals("true")) cbliveresult.setSelected(true);
		cbliveresult.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
            	try {
            		// Each toggle stores "true" or "false" and saves the settings at once; a
            		// failing save is only printed, and the box keeps its new state.
            		if(cbliveresult.isSelected()) AppSettings.setOdfLiveResults("true");
            		else AppSettings.setOdfLiveResults("false");
            		AppSettings.save();
            	} catch (Exception e) {e.printStackTrace();}
            }
        });
		presult.add(cbliveresult);
		// The panel takes one cell of the outer grid.
		podf.add(presult);
		
		// DTPlayByPlay
		JXHyperlink odfplaybyplay = new JXHyperlink();
		odfplaybyplay.setOverrulesActionOnClick(true);
		odfplaybyplay.setUnclickedColor(colorLabel.getForeground());
        odfplaybyplay.setClickedColor(colorLabel.getForeground());
		odfplaybyplay.setIcon(new ImageIcon("images/code.png"));
		odfplaybyplay.setText("DT_PLAY_BY_PLAY");
		odfplaybyplay.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
            	if(!AppSettings.getOdfPropertiesFile().equals("")){
	            	File propfile = new File(AppSettings.getOdfPropertiesFile());
	            	if(propfile.exists()){
	            		// Play-by-play also only opens the result book.
	            		MainFrame.getInstance().showResultBook();
	            	}else{
	            		new MessageDialog("File does not exist: " + AppSettings.getOdfPropertiesFile());
	            	}
            	}else{
            		new MessageDialog("Please select a Properties File!");
            	}
            }
        });
		podf.add(odfplaybyplay);
		
		// Four blanks: the first fills the third cell of the row that holds the result panel and
		// play-by-play, and the other three form an empty row.
		podf.add(new JLabel(" "));podf.add(new JLabel(" "));podf.add(new JLabel(" "));podf.add(new JLabel(" "));
		
		// DTPoolStanding
		JXHyperlink odf_dtpoolstanding = new JXHyperlink();
		odf_dtpoolstanding.setOverrulesActionOnClick(true);
		odf_dtpoolstanding.setUnclickedColor(colorLabel.getForeground());
		odf_dtpoolstanding.setClickedColor(colorLabel.getForeground());
		odf_dtpoolstanding.setIcon(new ImageIcon("images/code.png"));
		odf_dtpoolstanding.setText("DT_POOL_STANDING");
		odf_dtpoolstanding.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
            	if(!AppSettings.getOdfPropertiesFile().equals("")){
	            	File propfile = new File(AppSettings.getOdfPropertiesFile());
	            	if(propfile.exists()){
	            		PoolStandingsExporter DT_POOL_STANDING_Mapper = new PoolStandingsExporter();
		            	// Pool standings are sent directly from the click, with both arguments
		            	// zero.
		            	DT_POOL_STANDING_Mapper.sendPoolStandings(0,0);
	            	}else{
	            		new MessageDialog("File does not exist: " + AppSettings.getOdfPropertiesFile());
	            	}
            	}else{
            		new MessageDialog("Please select a Properties File!");
            	}
            }
        });
		podf.add(odf_dtpoolstanding);
		
		// DTBracket
		JXHyperlink odf_dtbracket = new JXHyperlink();
		odf_dtbracket.setOverrulesActionOnClick(true);
		odf_dtbracket.setUnclickedColor(colorLabel.getForeground());
		odf_dtbracket.setClickedColor(colorLabel.getForeground());
		odf_dtbracket.setIcon(new ImageIcon("images/code.png"));
		odf_dtbracket.setText("DT_BRACKETS");
		odf_dtbracket.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
            	if(!AppSettings.getOdfPropertiesFile().equals("")){
	            	File propfile = new File(AppSettings.getOdfPropertiesFile());
	            	if(propfile.exists()){
	            		// The bracket, ranking, medallists and medals links each open
	            		// CategorySelectFrame with their own number, 85 to 88, and send nothing
	            		// themselves.
	            		new CategorySelectFrame(85);
	            	}else{
	            		new MessageDialog("File does not exist: " + AppSettings.getOdfPropertiesFile());
	            	}
            	}else{
            		new MessageDialog("Please select a Properties File!");
            	}
            }
        });
		podf.add(odf_dtbracket);
		
		// Four blanks again: one ends the two-link row of pool standing and brackets, three make
		// an empty row before the last group.
		podf.add(new JLabel(" "));podf.add(new JLabel(" "));podf.add(new JLabel(" "));podf.add(new JLabel(" "));
		
		// DTRanking
		JXHyperlink odf_dtranking = new JXHyperlink();
		odf_dtranking.setOverrulesActionOnClick(true);
		odf_dtranking.setUnclickedColor(colorLabel.getForeground());
		odf_dtranking.setClickedColor(colorLabel.getForeground());
		odf_dtranking.setIcon(new ImageIcon("images/code.png"));
		odf_dtranking.setText("DT_RANKING");
		odf_dtranking.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
            	if(!AppSettings.getOdfPropertiesFile().equals("")){
	            	File propfile = new File(AppSettings.getOdfPropertiesFile());
	            	if(propfile.exists()){
	            		new CategorySelectFrame(86);
	            	}else{
	            		new MessageDialog("File does not exist: " + AppSettings.getOdfPropertiesFile());
	            	}
            	}else{
            		new MessageDialog("Please select a Properties File!");
            	}
            }
        });
		podf.add(odf_dtranking);
 
		// DTMedallists
		JXHyperlink odf_dtmedallists = new JXHyperlink();
		odf_dtmedallists.setOverrulesActionOnClick(true);
		odf_dtmedallists.setUnclickedColor(colorLabel.getForeground());
		odf_dtmedallists.setClickedColor(colorLabel.getForeground());
		odf_dtmedallists.setIcon(new ImageIcon("images/code.png"));
		odf_dtmedallists.setText("DT_MEDALLISTS");
		odf_dtmedallists.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
            	if(!AppSettings.getOdfPropertiesFile().equals("")){
	            	File propfile = new File(AppSettings.getOdfPropertiesFile());
	            	if(propfile.exists()){
	            		new CategorySelectFrame(87);
	            	}else{
	            		new MessageDialog("File does not exist: " + AppSettings.getOdfPropertiesFile());
	            	}
            	}else{
            		new MessageDialog("Please select a Properties File!");
            	}
            }
        });
		podf.add(odf_dtmedallists);
		
		// DTMedals
		JXHyperlink odf_dtmedals = new JXHyperlink();
		odf_dtmedals.setOverrulesActionOnClick(true);
		odf_dtmedals.setUnclickedColor(colorLabel.getForeground());
		odf_dtmedals.setClickedColor(colorLabel.getForeground());
		odf_dtmedals.setIcon(new ImageIcon("images/code.png"));
		odf_dtmedals.setText("DT_MEDALS");
		odf_dtmedals.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
            	if(!AppSettings.getOdfPropertiesFile().equals("")){
	            	File propfile = new File(AppSettings.getOdfPropertiesFile());
	            	if(propfile.exists()){
	            		new CategorySelectFrame(88);
	            	}else{
	            		new MessageDialog("File does not exist: " + AppSettings.getOdfPropertiesFile());
	            	}
            	}else{
            		new MessageDialog("Please select a Properties File!");
            	}
            }
        });
		podf.add(odf_dtmedals);
		
        // Adds the finished grid as the pane's content.
        add(podf);
    }

}
