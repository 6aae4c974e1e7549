/*
 * Builds the registration list as XML: one "Club" element per run of consecutive rows from the
 * same club, each holding its "Registration" entries. A summary line with counts of registrations,
 * starters, clubs and nations goes on the root. saveRegistrationDocument writes the result
 * pretty-printed as UTF-8 to xml/registrations.xml.
 */
package org.belrerio.set.export2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.i18n.LabelTranslator;
import org.belrerio.set.main.MainFrame;

public class RegistrationReport {
	
	 /**
	 * Build registration report, grouped by club.
	 * 
	 * @param rs registrations, ordered by club
	 * @param starteranz number of starters shown in the summary
	 * @return the document, possibly incomplete on error
	 */
	public static Document buildRegistrationDocument(ResultSet rs, String columns[], String reportTitle, String reportTitle2, int starteranz) {
		
		// Returned even after a caught exception, so callers may get a partly filled document.
		Document document = null;
		
		try {
			int count = 0;
            int vercount = 0;
            Element elaktverein = null;
            document = new Document();
            Element dataRoot = new Element("Filereport");
            dataRoot.setAttribute("event", org.belrerio.set.model2.EventData.getInstance().getDesignation());
            // Each dot in the event start date becomes a hyphen.
            dataRoot.setAttribute("date", org.belrerio.set.model2.EventData.getInstance().getStartDate().replace('.', '-'));
            dataRoot.setAttribute("name", reportTitle);
            
            // custom name
            if (!MainFrame.getInstance().getCustomReportName().trim().equals("")) {
            	// A non-blank custom report name from MainFrame replaces the title set just above.
            	dataRoot.setAttribute("name", MainFrame.getInstance().getCustomReportName().trim());
            }
            document.setRootElement(dataRoot);

            String lastverein = "";            
            // Rewinding with beforeFirst needs a scrollable result set; it lets a set already read
            // elsewhere be read again from the start.
            rs.beforeFirst();
            Map<String, String> natmap = new HashMap<String, String>();
            // Reading stops at the end or at the first row whose first column is null, whichever
            // comes first.
            while (rs.next() && rs.getString(1) != null) {                
            	count++;
                // A new club element starts whenever "verein" differs from the previous row. The
                // rows must be ordered by club; otherwise one club is split into several elements
                // and counted more than once in vercount.
                if (!lastverein.equals(rs.getString("verein"))) {
                    vercount++;
                    elaktverein = new Element("Club");
                    // The club value must contain "(", and only the text before it is shown.
                    // Without it, substring throws and the outer catch stops the report at this
                    // row.
                    elaktverein.setAttribute("name", rs.getString("verein").substring(0, rs.getString("verein").indexOf('(', 0)).trim());
                    try {                    	
                    	// A failed flag lookup is ignored and the club simply gets no Nation_Img
                    	// attribute.
                    	elaktverein.setAttribute("Nation_Img", org.belrerio.set.ranking2.FlagImages.getFlagPath(rs.getString("nationkurz")));
                    } catch (Exception e) {                    	
                    }
                    elaktverein.setAttribute("nation", rs.getString("nation"));
                    dataRoot.addContent(elaktverein);
                    lastverein = rs.getString("verein");
                    // Nation names are the keys of natmap, so its size is the number of distinct
                    // nations in the club rows.
                    if (!natmap.containsKey(rs.getString("nation")))
                    	natmap.put(rs.getString("nation"), rs.getString("nation"));
                }
                Element nennung = new Element("Registration");
                Element elname = new Element("Name");
                elname.setText(rs.getString("name"));
                
                // additional data on report
                String wkfid = "";
                String passportid = "";
                try {
                	// Each id is added only when its setting is the string "true" and the column
                	// is non-empty. A failure here, such as a missing column, leaves both ids
                	// empty without stopping the report.
                	if (AppSettings.getWkfIdOnEntryReports().equals("true") && rs.getString("wkfid") != null && !rs.getString("wkfid").equals("")) {
                		wkfid = LabelTranslator.translate("wkf.id") + ": " + rs.getString("wkfid");
                	}
                	if (AppSettings.getPassportIdOnEntryReports().equals("true") && rs.getString("passportid") != null && !rs.getString("passportid").equals("")) {
                		passportid = Translator.translate("passportid") + ": " + rs.getString("passportid");
                	}
                } catch (Exception e) {                	
                }
                // The non-empty ids are put in parentheses after the name, separated by a space.
                if (!wkfid.equals("") || !passportid.equals("")) {
                	elname.setText(elname.getText() + " (" + wkfid + " " + passportid + ")");
                }
                
                nennung.addContent(elname);                
                Element elkat = new Element("Category");
                elkat.setText(rs.getString("kategorie"));
                nennung.addContent(elkat);                
                Element elzeit = new Element("Time");
                // The stored time is passed with the pattern "yyyy-MM-dd HH:mm" and the event
                // timezone to DateUtils.toLocalTimeZone.
                elzeit.setText(org.belrerio.set.utils.date.DateUtils.toLocalTimeZone(rs.getString("time"), "yyyy-MM-dd HH:mm", org.belrerio.set.model2.EventData.getInstance().getTimezone()));
                nennung.addContent(elzeit);                
                elaktverein.addContent(nennung);
            }
            // Set after the loop because count, vercount and natmap are only final then;
            // starteranz is taken as given and not computed here.
            dataRoot.setAttribute("name2",
                    Translator.translate("registration.regind.registrations") + ": " + count + " / "
                            + Translator.translate("main.menu.names") + ": " + starteranz + " / "
                            + Translator.translate("main.menu.clubs") + ": " + vercount + " / "
                            + Translator.translate("main.menu.nats") + ": " + natmap.size());
            
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return document;
	}
	
	
	/**
	 * Save jdom document to xml/registrations.xml.
	 */
	public static void saveRegistrationDocument(Document document) {
		
		try {
			File baseDir = new File(".");			
			File xmlDir = new File(baseDir, "xml");
			File xmlfile = new File(xmlDir,"registrations.xml");			
			// The output path is xml/registrations.xml under the working directory, created if
			// missing and overwritten otherwise.
			if( !xmlDir.exists() ) xmlDir.mkdirs();
			
			FileOutputStream fileOutputStream = new FileOutputStream(xmlfile);
			OutputStreamWriter writer = new OutputStreamWriter(fileOutputStream, "UTF-8");			
			XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());
			 outputter.output(document,writer);
			  writer.close();
						
		} catch (IOException e) {			
			e.printStackTrace();
		}
	}

}
