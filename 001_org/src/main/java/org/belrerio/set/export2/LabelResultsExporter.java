/*
 * Turns competitor rows from a database result set into XML label entries and writes a label
 * document to xml/labels_results.xml. addPersonRows rewinds the cursor and drops rows whose place
 * exceeds the limit from MainFrame's result type. For each remaining row it picks the place to
 * print and appends one "row" element holding a "person" element. Each person carries competitor
 * columns plus event-wide values from EventData, the given Country and AppSettings. addPersonRows
 * only fills the element it is given; writeLabelResultsXml is the separate step that serialises a
 * finished document as pretty-printed UTF-8.
 */
package org.belrerio.set.export2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.sql.ResultSet;
import java.util.Vector;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.Country;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.output.PlaceResolver;
import org.belrerio.set.utils.NameCleaner;

public class LabelResultsExporter {
	/**
	 * Adds one row per placed competitor to the data root.
	 */
	public static void addPersonRows(ResultSet rs, Element dataRoot, Country nation) {
		try {
			// Rewinds so every row is read even if the cursor was moved before. This needs a
			// scrollable result set: on a forward-only set JDBC throws SQLException, which the
			// catch at the end prints, and no rows are added.
			rs.beforeFirst();
	    	Element row = new Element("row"); //(1) row element
	    	// Categories named in this list take their place directly from erg and are allowed one
	    	// place beyond the limit (see below).
	    	Vector<String> categoryNames = org.belrerio.set.db.category.CategoryDao2.getCategoryNames();	
			while (rs.next()) {
				// These are break, not continue: the first row with a null first column or a null
				// erg ends the loop, and rows after it are never exported.
				if (rs.getString(1)==null) break;
				if (rs.getString("erg")==null) break;
				String result = "";
				// With result type 1, only first places pass. For example, a row with erg 2 or
				// ergreal 2 is skipped before any place is chosen.
				if (MainFrame.getInstance().getResultType()==1 && (rs.getInt("erg")>MainFrame.getInstance().getResultType()  || rs.getInt("ergreal")>MainFrame.getInstance().getResultType()  )) continue;
				// A positive ergreal wins over every other source and is printed as stored, with
				// no further limit check.
				if (rs.getInt("ergreal")>0 ) {
					result = rs.getString("ergreal");
				}
				else {
					if (categoryNames.contains(rs.getString("katbez"))) {						
						// One extra place is allowed here. With a limit of 3, erg 4 is printed and
						// erg 5 is skipped.
						if (rs.getInt("erg")>MainFrame.getInstance().getResultType()+1) continue;
						result = rs.getString("erg");
					}
					else {
						int drawMode = 0;
						int drawSubMode = 0;
						if (rs.getString("roundrobin")!=null) drawMode = rs.getInt("roundrobin"); 
						if (rs.getString("drawmodesubmode")!=null) drawSubMode = rs.getInt("drawmodesubmode"); 
						// For other categories the printed place comes from PlaceResolver, using
						// erg, the draw mode and its sub mode. Each of those two defaults to 0
						// when its column is null.
						int actres = PlaceResolver.resolvePlace(rs.getInt("erg"), drawMode, drawSubMode,rs.getInt("ergreal"));
						if (actres > MainFrame.getInstance().getResultType()) continue;
						result = ""+actres;
					}
				}                       
				// The row is attached to dataRoot before its children are filled. JDOM keeps the
				// live element, so children added afterwards still appear in the output.
				row = new Element("row");
			    dataRoot.addContent(row);  
				
					Element person = new Element("person");
					row.addContent(person);
					Element eid = new Element("id");
					// Column positions used below: 1 id, 2 name, 3 club, 4 nation, 5 nation short
					// code, 6 club suffix, 7 category, 8 wkfid.
					eid.addContent(rs.getString(1));
					person.addContent(eid);
					Element eidtype = new Element("type");
					eidtype.addContent("PID");
					person.addContent(eidtype);
					Element ename = new Element("name");
					ename.addContent(NameCleaner.cleanSpacedName(rs.getString(2)));					
					person.addContent(ename);
					Element everein = new Element("club");
					// The suffix column is appended as " - suffix" only when it is non-null, not
					// the literal text "NULL" and not empty. Otherwise the club holds just the
					// cleaned upper-case club name.
					if (rs.getString(6)!=null && !rs.getString(6).equals("NULL") && !rs.getString(6).equals("")) {
						everein.addContent(NameCleaner.cleanUpperCase(rs.getString(3))+" - "+rs.getString(6));	
					}
					else {
						everein.addContent(NameCleaner.cleanUpperCase(rs.getString(3)));
					}
					
					person.addContent(everein);
					Element enation = new Element("nation");
					enation.addContent(rs.getString(4));
					person.addContent(enation);
					Element enationshort = new Element("natid");
					enationshort.addContent(rs.getString(5));
					person.addContent(enationshort);
					Element erole = new Element("role");
					erole.addContent(Translator.translate("accreditation.competitor.title"));
					person.addContent(erole);
                    Element eeventdate = new Element("eventdate");
                    // Every '.' in the start date becomes '-'.
                    eeventdate.addContent(org.belrerio.set.model2.EventData.getInstance().getStartDate().replace('.','-'));
                    person.addContent(eeventdate);
                    Element eeventdateto = new Element("date_to");
                    // date_to stays empty for single-day events, meaning the end date is empty or
                    // equal to the start date.
                    if (org.belrerio.set.model2.EventData.getInstance().getEndDate().equals("") || org.belrerio.set.model2.EventData.getInstance().getEndDate().equals(org.belrerio.set.model2.EventData.getInstance().getStartDate())) { 
                        eeventdateto.addContent("");
                    }
                    else {
                        eeventdateto.addContent(org.belrerio.set.model2.EventData.getInstance().getEndDate().replace('.','-'));
                    }
                    person.addContent(eeventdateto);

					Element eevent = new Element("event");
					eevent.addContent(org.belrerio.set.model2.EventData.getInstance().getDesignation());
					person.addContent(eevent);
					Element eeventnation = new Element("eventnation");
					eeventnation.addContent(nation.getDescription());
					person.addContent(eeventnation);
					Element eeventnationshort = new Element("eventnationshort");
					eeventnationshort.addContent(nation.getShortName());
					person.addContent(eeventnationshort);
					Element eeventaddress = new Element("eventaddress");
					eeventaddress.addContent(org.belrerio.set.model2.EventData.getInstance().getAddress());
					person.addContent(eeventaddress);
					
					Element ewkfid = new Element("wkfid");
					ewkfid.addContent(rs.getString(8));
					person.addContent(ewkfid);		
					
					Element ecategory = new Element("category");
					ecategory.addContent(NameCleaner.cleanUpperCase(rs.getString(7)));
					person.addContent(ecategory);		
										
					Element eplace = new Element("Place");
					eplace.addContent(result);
					person.addContent(eplace);
					
					// event and sponsor logo
					Element elogo = new Element("eventlogo");
					// Both logo elements are always present; they are empty when the setting is an
					// empty string.
					if (!AppSettings.getEventLogo().equals("")) {elogo.addContent(AppSettings.getEventLogo());}
					person.addContent(elogo);
					Element slogo = new Element("sponsorlogo");
					if (!AppSettings.getSponsorLogo().equals("")) {slogo.addContent(AppSettings.getSponsorLogo());}
					person.addContent(slogo);
		
			}
		} 	catch(Exception e2) { e2.printStackTrace();}
	}
	
	
	/**
	 * Writes the document to xml/labels_results.xml.
	 * @param document
	 */
	public static void writeLabelResultsXml(Document document) {
		try {
			File baseDir = new File(".");
			File xmlDir  = new File(baseDir,"xml");
			File xmlfile = new File(xmlDir, "labels_results.xml");
			// Creates xml and any missing parents under the working directory; an existing
			// labels_results.xml is overwritten.
			if (!xmlDir.exists()) {xmlDir.mkdirs();	}
			
			 FileOutputStream fileOutputStream = new FileOutputStream(xmlfile);
		     OutputStreamWriter writer = new OutputStreamWriter(fileOutputStream, "UTF-8");

			XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());
			outputter.output(document, writer);
			
			// Closing flushes the writer's buffer, so the file is complete only after this call.
			writer.close();
			

		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
