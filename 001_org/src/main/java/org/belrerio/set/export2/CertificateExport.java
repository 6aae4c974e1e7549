/*
 * Builds certificate data as JDOM rows under a caller-supplied root element, and writes finished
 * documents as XML files. addParticipants and addResults each rewind a JDBC result set and turn
 * its rows into row/person elements. Each person gets the competitor's columns plus event-wide
 * values from EventData, AppSettings and the passed Country. addEmptyParticipant appends one blank
 * person that carries only the event values. addResults also keeps or drops each row by its place,
 * measured against the result type from MainFrame, and adds place and score. Each method prints
 * and swallows exceptions, so rows appended before a failure stay in dataRoot.
 */
package org.belrerio.set.export2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Vector;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.Country;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.output.PlaceResolver;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.utils.NameCleaner;

public class CertificateExport {
	
	/**
	 * Adds one person row per competitor; further rows of the same
	 * competitor only add another category to that person.
	 * 
	 * ResultSet columns:
	 *   1   - id
	 *   2   - name
	 *   3   - club
	 *   4   - nation
	 *   5   - nation id
	 *   6   - federal association (short)
	 *   7   - category
	 *   8   - wkfid
	 *   9   - federal association (full)
	 * 
	 * @param rs
	 * @param dataRoot
	 * @param nation
	 * @param role
	 */
	public static void addParticipants(ResultSet rs, Element dataRoot, Country nation, String role) {
		
		try {
			
			// Holds the id of the competitor whose row was built last; 0 means none yet, so a
			// competitor with id 0 never merges. Merging only happens for adjacent rows, so the
			// query must order rows by id, or one competitor ends up with several rows.
			int lastnnr = 0;
			// Rewinding lets a result set that was already read be used again, but it needs a
			// scrollable ResultSet; a forward-only one throws here and the catch leaves dataRoot
			// unchanged.
			rs.beforeFirst();
			// The first row always takes the else branch because lastnnr starts at 0, so these
			// initial elements are always replaced before use; cats then points at the categories
			// element of the latest person.
			Element cats = new Element("person");
			Element row = new Element("row");
			
			// Reading stops at the first row whose id is null, even if non-null rows follow.
			while (rs.next() && rs.getString(1) != null) {
				
				// Example: consecutive ids 5, 5, 7 give two rows, person 5 with two category
				// elements and person 7 with one.
				if (lastnnr != 0 && lastnnr == rs.getInt(1)) {
					
					Element cat = new Element("category");
					cat.addContent(NameCleaner.cleanUpperCase(rs.getString(7)));
					cats.addContent(cat);
					
				} else {
					
					lastnnr = rs.getInt(1);
					
					row = new Element("row");
					dataRoot.addContent(row);
					
					Element person = new Element("person");
					row.addContent(person);
					Element eid = new Element("id");
					eid.addContent(rs.getString(1));
					person.addContent(eid);
					Element eidtype = new Element("type");
					eidtype.addContent("PID");
					person.addContent(eidtype);
					Element ecompnum = new Element("competitornumber");
					// The setting must be exactly the text "true"; otherwise the element is still
					// added, empty, so every person has the same child elements.
					if (AppSettings.getShowCompNumbers().equals("true")) {
						ecompnum.addContent(org.belrerio.set.competitornumber.CompetitorNumberCache.lookupNumber(rs.getString(2)));
					} else {
						ecompnum.addContent("");
					}
					person.addContent(ecompnum);
					Element ename = new Element("name");
					// The display name is first name, a space and last name, built from column 2
					// through the Athlete helpers and passed through the upper-case cleaner;
					// lastname and firstname below use the plain cleaner.
					ename.addContent(NameCleaner.cleanSpacedNameUpper(org.belrerio.set.model2.Athlete.extractFirstName(rs.getString(2)) + 
							" " + org.belrerio.set.model2.Athlete.extractLastName(rs.getString(2))));
					person.addContent(ename);
					Element enamelast = new Element("lastname");
					enamelast.addContent(NameCleaner.cleanSpacedName(org.belrerio.set.model2.Athlete.extractLastName(rs.getString(2))));
					person.addContent(enamelast);
					Element enamefirst = new Element("firstname");
					enamefirst.addContent(NameCleaner.cleanSpacedName(org.belrerio.set.model2.Athlete.extractFirstName(rs.getString(2))));
					person.addContent(enamefirst);
					Element everein = new Element("club");
					// The short association is appended only when column 6 is non-null, not the
					// text "NULL" and not empty; for example, club "Tsv" with association "BY"
					// gives the cleaned club followed by " - BY".
					if (rs.getString(6) != null && !rs.getString(6).equals("NULL") && !rs.getString(6).equals("")) {
						everein.addContent(NameCleaner.cleanSpacedNameUpper(rs.getString(3)) + " - " + rs.getString(6));
					} else {
						everein.addContent(NameCleaner.cleanSpacedNameUpper(rs.getString(3)));
					}
					person.addContent(everein);
					Element enation = new Element("nation");
					enation.addContent(rs.getString(4));
					person.addContent(enation);
					Element enationshort = new Element("natid");
					enationshort.addContent(rs.getString(5));
					person.addContent(enationshort);
					Element erole = new Element("role");
					erole.addContent(role.toUpperCase());
					person.addContent(erole);
					Element eeventdate = new Element("eventdate");
					// Each '.' in the event start date becomes '-'.
					eeventdate.addContent(EventData.getInstance().getStartDate().replace('.', '-'));
					person.addContent(eeventdate);
					Element eeventdateto = new Element("date_to");
					// date_to stays empty for a one-day event, that is, when the end date is empty
					// or equal to the start date.
					if (!EventData.getInstance().getEndDate().equals("") && 
							!EventData.getInstance().getEndDate().equals(EventData.getInstance().getStartDate())) {
						eeventdateto.addContent(EventData.getInstance().getEndDate().replace('.', '-'));
					} else {
						eeventdateto.addContent("");
					}
					person.addContent(eeventdateto);
					Element eevent = new Element("event");
					eevent.addContent(EventData.getInstance().getDesignation());
					person.addContent(eevent);
					Element eeventnation = new Element("eventnation");
					eeventnation.addContent(nation.getDescription());
					person.addContent(eeventnation);
					Element eeventnationshort = new Element("eventnationshort");
					eeventnationshort.addContent(nation.getShortName());
					person.addContent(eeventnationshort);
					Element eeventaddress = new Element("eventaddress");
					eeventaddress.addContent(EventData.getInstance().getAddress());
					person.addContent(eeventaddress);
					Element elogo = new Element("eventlogo");
					// The logo elements are always present; they get text only when the setting is
					// not empty.
					if (!AppSettings.getEventLogo().equals("")) {
						elogo.addContent(AppSettings.getEventLogo());
					}
					person.addContent(elogo);
					Element slogo = new Element("sponsorlogo");
					if (!AppSettings.getSponsorLogo().equals("")) {
						slogo.addContent(AppSettings.getSponsorLogo());
					}
					person.addContent(slogo);
					
					Element ewkfid = new Element("wkfid");
					ewkfid.addContent(rs.getString(8));
					person.addContent(ewkfid);
					
					Element eorganizer = new Element("organizer");
					eorganizer.addContent(AppSettings.getOrganizerName());
					person.addContent(eorganizer);
					
					Element elv = new Element("Federal_Association_Full");
					elv.addContent(rs.getString(9));
					person.addContent(elv);
					Element elvkurz = new Element("Federal_Association");
					elvkurz.addContent(rs.getString(6));
					person.addContent(elvkurz);
					
					/*
					 *  categories
					 */
					cats = new Element("categories");
					// Only the first category of a competitor is added here; later rows with the
					// same id append to this element through cats.
					person.addContent(cats);
					
					Element cat = new Element("category");
					cat.addContent(NameCleaner.cleanUpperCase(rs.getString(7)));
					cats.addContent(cat);
					
					Element echeckcom = new Element("checkcom");
					// checkcom and dob are read by column label, so the query must return columns
					// with those names; a missing label throws, and the catch ends the loop after
					// the rows built so far.
					if (rs.getString("checkcom") != null) {
						echeckcom.addContent(rs.getString("checkcom"));
					}
					person.addContent(echeckcom);
					
					Element elgeburt = new Element("dob");
					if (rs.getString("dob") != null) {
						elgeburt.addContent(rs.getString("dob"));
					}
					person.addContent(elgeburt);
				}
				
			}
			
		} catch (Exception e) {
			// Any exception, including SQL errors, ends processing; rows already appended remain
			// in dataRoot and the caller is not told.
			e.printStackTrace();
		}
		
	}
	
	/**
	 * adds a row with an empty participant to dataRoot
	 * 
	 * @param dataRoot
	 * @param nation
	 */
	public static void addEmptyParticipant(Element dataRoot, Country nation) {
		
		// Produces the same element names in the same order as addParticipants, except that no
		// categories element is added; the person fields are empty and only the event fields are
		// filled.
		try {
			
			Element row = new Element("row");
			row = new Element("row");
			dataRoot.addContent(row);
				
			Element person = new Element("person");
			row.addContent(person);
			Element eid = new Element("id");
			eid.addContent("");
			person.addContent(eid);
			Element eidtype = new Element("type");
			eidtype.addContent("");
			person.addContent(eidtype);
			Element ecompnum = new Element("competitornumber");
			ecompnum.addContent("");
			person.addContent(ecompnum);
			Element ename = new Element("name");
			ename.addContent("");
			person.addContent(ename);
			Element enamelast = new Element("lastname");
			enamelast.addContent("");
			person.addContent(enamelast);
			Element enamefirst = new Element("firstname");
			enamefirst.addContent("");
			person.addContent(enamefirst);
			Element everein = new Element("club");
			everein.addContent("");
			person.addContent(everein);
			Element enation = new Element("nation");
			enation.addContent("");
			person.addContent(enation);
			Element enationshort = new Element("natid");
			enationshort.addContent("");
			person.addContent(enationshort);
			Element erole = new Element("role");
			erole.addContent("");
			person.addContent(erole);
			Element eeventdate = new Element("eventdate");
			eeventdate.addContent(EventData.getInstance().getStartDate().replace('.', '-'));
			person.addContent(eeventdate);
			Element eeventdateto = new Element("date_to");
			if (!EventData.getInstance().getEndDate().equals("") && 
					!EventData.getInstance().getEndDate().equals(EventData.getInstance().getStartDate())) {
				eeventdateto.addContent(EventData.getInstance().getEndDate().replace('.', '-'));
			} else {
				eeventdateto.addContent("");
			}
			person.addContent(eeventdateto);
			Element eevent = new Element("event");
			eevent.addContent(EventData.getInstance().getDesignation());
			person.addContent(eevent);
			Element eeventnation = new Element("eventnation");
			eeventnation.addContent(nation.getDescription());
			person.addContent(eeventnation);
			Element eeventnationshort = new Element("eventnationshort");
			eeventnationshort.addContent(nation.getShortName());
			person.addContent(eeventnationshort);
			Element eeventaddress = new Element("eventaddress");
			eeventaddress.addContent(EventData.getInstance().getAddress());
			person.addContent(eeventaddress);
			Element elogo = new Element("eventlogo");
			if (!AppSettings.getEventLogo().equals("")) {
				elogo.addContent(AppSettings.getEventLogo());
			}
			person.addContent(elogo);
			Element slogo = new Element("sponsorlogo");
			if (!AppSettings.getSponsorLogo().equals("")) {
				slogo.addContent(AppSettings.getSponsorLogo());
			}
			person.addContent(slogo);
			
			// wkfid, both association elements, checkcom and dob are added with no text at all.
			Element ewkfid = new Element("wkfid");
			person.addContent(ewkfid);
			
			Element eorganizer = new Element("organizer");
			eorganizer.addContent(AppSettings.getOrganizerName());
			person.addContent(eorganizer);
			
			Element elv = new Element("Federal_Association_Full");
			person.addContent(elv);
			Element elvkurz = new Element("Federal_Association");
			person.addContent(elvkurz);
			
			Element echeckcom = new Element("checkcom");
			person.addContent(echeckcom);
			
			Element elgeburt = new Element("dob");
			person.addContent(elgeburt);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * ResultSet columns:
	 *   1   - id
	 *   2   - name
	 *   3   - club
	 *   4   - nation
	 *   5   - nation id
	 *   6   - federal association (short)
	 *   7   - category
	 *   8   - wkfid
	 *   13  - federal association (full)
	 *   14  - prefix of the score key
	 *
	 * @param rs
	 * @param dataRoot
	 * @param nation
	 */
	public static void addResults(ResultSet rs, Element dataRoot, Country nation) {

		try {

			// The same rewind as in addParticipants applies, so a scrollable result set is needed
			// here too.
			rs.beforeFirst();

			Element row = new Element("row");
			
			// Categories whose name is in this list take their place straight from erg below,
			// instead of going through PlaceResolver.
			Vector<String> categoryNames = CategoryDao2.getCategoryNames();

			// Scores are loaded only for the gymnastics sport; otherwise the map stays empty and
			// every score element is empty.
			HashMap<String, String> scores = new HashMap<String, String>();
			if (org.belrerio.set.main.MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_GYMNASTICS) {
				scores = org.belrerio.set.db.category.PointListDb.getScoreMap();
			}

			// Reading stops at the first row with a null id or a null erg column.
			while (rs.next() && rs.getString(1) != null && rs.getString("erg") != null) {

				String result = "";

				// With result type 1, a row is dropped when either erg or ergreal is above 1, so
				// only rows with both values at most 1 go on.
				if (org.belrerio.set.main.MainFrame.getInstance().getResultType() == 1 && 
						(rs.getInt("erg") > org.belrerio.set.main.MainFrame.getInstance().getResultType() || 
								rs.getInt("ergreal") > org.belrerio.set.main.MainFrame.getInstance().getResultType())) {
					continue;
				}

				// A positive ergreal is used as the place without further checks. Otherwise a
				// listed category uses erg and drops places above result type + 1 (result type 3
				// keeps erg up to 4). Any other category has its place resolved from erg, the draw
				// mode and the submode, and drops places above the result type.
				if (rs.getInt("ergreal") > 0) {
					result = rs.getString("ergreal");
				} else if (categoryNames.contains(rs.getString("katbez"))) {
					if (rs.getInt("erg") > org.belrerio.set.main.MainFrame.getInstance().getResultType()+1) {
						continue;
					}
					result = rs.getString("erg");
				} else {
					int drawMode = 0;
					int drawSubmode = 0;
					// A null draw mode or submode leaves the value at 0 before it is handed to
					// PlaceResolver.
					if (rs.getString("roundrobin") != null) {
						drawMode = rs.getInt("roundrobin");
					}
					if (rs.getString("drawmodesubmode") != null) {
						drawSubmode = rs.getInt("drawmodesubmode");
					}
					int actualResult = PlaceResolver.resolvePlace(rs.getInt("erg"), drawMode, drawSubmode, rs.getInt("ergreal"));
					if (actualResult > org.belrerio.set.main.MainFrame.getInstance().getResultType()) {
						continue;
					}
					result = "" + actualResult;
				}

				// Unlike addParticipants, every kept result row becomes its own person; rows are
				// not merged by id.
				row = new Element("row");
				dataRoot.addContent(row);
				Element person = new Element("person");
				row.addContent(person);
				Element eid = new Element("id");
				eid.addContent(rs.getString(1));
				person.addContent(eid);
				Element eidtype = new Element("type");
				eidtype.addContent("PID");
				person.addContent(eidtype);
				Element ecompnum = new Element("competitornumber");
				if (AppSettings.getShowCompNumbers().equals("true")) {
					ecompnum.addContent(org.belrerio.set.competitornumber.CompetitorNumberCache.lookupNumber(rs.getString(2)));
				} else {
					ecompnum.addContent("");
				}
				person.addContent(ecompnum);
				Element ename = new Element("name");
				ename.addContent(NameCleaner.cleanSpacedNameUpper(org.belrerio.set.model2.Athlete.extractFirstName(rs.getString(2)) + 
						" " + org.belrerio.set.model2.Athlete.extractLastName(rs.getString(2))));
				person.addContent(ename);
				Element enamelast = new Element("lastname");
				enamelast.addContent(NameCleaner.cleanSpacedName(org.belrerio.set.model2.Athlete.extractLastName(rs.getString(2))));
				person.addContent(enamelast);
				Element enamefirst = new Element("firstname");
				enamefirst.addContent(NameCleaner.cleanSpacedName(org.belrerio.set.model2.Athlete.extractFirstName(rs.getString(2))));
				person.addContent(enamefirst);
				Element everein = new Element("club");
				if (rs.getString(6) != null && !rs.getString(6).equals("NULL") && ! rs.getString(6).equals("")) {
					everein.addContent(NameCleaner.cleanSpacedNameUpper(rs.getString(3)) + " - " + rs.getString(6));
				} else {
					everein.addContent(NameCleaner.cleanSpacedNameUpper(rs.getString(3)));
				}
				person.addContent(everein);
				Element enation = new Element("nation");
				enation.addContent(rs.getString(4));
				person.addContent(enation);
				Element enationshort = new Element("natid");
				enationshort.addContent(rs.getString(5));
				person.addContent(enationshort);
				Element erole = new Element("role");
				// The role is the translated competitor title, not a value passed by the caller.
				erole.addContent(Translator.translate("accreditation.competitor.title"));
				person.addContent(erole);
				Element eeventdate = new Element("eventdate");
				eeventdate.addContent(EventData.getInstance().getStartDate().replace('.', '-'));
				person.addContent(eeventdate);
				Element eeventdateto = new Element("date_to");
				if (!EventData.getInstance().getEndDate().equals("") && 
						!EventData.getInstance().getEndDate().equals(EventData.getInstance().getStartDate())) {
					eeventdateto.addContent(EventData.getInstance().getEndDate().replace('.', '-'));
				} else {
					eeventdateto.addContent("");
				}
				person.addContent(eeventdateto);
				Element eevent = new Element("event");
				eevent.addContent(EventData.getInstance().getDesignation());
				person.addContent(eevent);
				Element eeventnation = new Element("eventnation");
				eeventnation.addContent(nation.getDescription());
				person.addContent(eeventnation);
				Element eeventnationshort = new Element("eventnationshort");
				eeventnationshort.addContent(nation.getShortName());
				person.addContent(eeventnationshort);
				Element eeventaddress = new Element("eventaddress");
				eeventaddress.addContent(EventData.getInstance().getAddress());
				person.addContent(eeventaddress);
				Element elogo = new Element("eventlogo");
				if (!AppSettings.getEventLogo().equals("")) {
					elogo.addContent(AppSettings.getEventLogo());
				}
				person.addContent(elogo);
				Element slogo = new Element("sponsorlogo");
				if (!AppSettings.getSponsorLogo().equals("")) {
					slogo.addContent(AppSettings.getSponsorLogo());
				}
				person.addContent(slogo);

				Element ewkfid = new Element("wkfid");
				ewkfid.addContent(rs.getString(8));
				person.addContent(ewkfid);

				Element eorganizer = new Element("organizer");
				eorganizer.addContent(AppSettings.getOrganizerName());
				person.addContent(eorganizer);

				// Here category is a single element directly under person, not a categories list.
				Element ecategory = new Element("category");
				ecategory.addContent(NameCleaner.cleanUpperCase(rs.getString(7)));
				person.addContent(ecategory);

				Element eplace = new Element("Place");
				eplace.addContent(result);
				person.addContent(eplace);
				Element elv = new Element("Federal_Association_Full");
				// The full association comes from column 13 in this query, not column 9 as in
				// addParticipants.
				elv.addContent(rs.getString(13));
				person.addContent(elv);
				Element elvkurz = new Element("Federal_Association");
				elvkurz.addContent(rs.getString(6));
				person.addContent(elvkurz);
				Element escore = new Element("score");
				// The score key is column 14, an underscore and the id; for example, prefix "K12"
				// with id "5" looks up "K12_5", and a missing key gives an empty score.
				if (scores.containsKey(rs.getString(14)+"_"+rs.getString(1))) {
					escore.addContent(scores.get(rs.getString(14)+"_"+rs.getString(1)));
				} else {
					escore.addContent("");
				}
				person.addContent(escore);
				
				Element echeckcom = new Element("checkcom");
				if (rs.getString("checkcom") != null) {
					echeckcom.addContent(rs.getString("checkcom"));
				}
				person.addContent(echeckcom);
				
				Element elgeburt = new Element("dob");
				if (rs.getString("dob") != null) {
					elgeburt.addContent(rs.getString("dob"));
				}
				person.addContent(elgeburt);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Writes the document pretty-printed as UTF-8 to xml/certificates.xml under the working
	 * directory, replacing any existing file; an IOException is only printed.
	 */
	public static void saveCertificates(Document document) {

		try {

			File base = new File(".");
			File xml = new File(base, "xml");
			File xmlfile = new File(xml, "certificates.xml");

			// If the directory can't be created, the stream constructor below throws and the catch
			// prints it.
			if (!xml.exists()) {
				xml.mkdirs();
			}

			FileOutputStream fileOutputStream = new FileOutputStream(xmlfile);
			OutputStreamWriter writer = new OutputStreamWriter(fileOutputStream, "UTF-8");

			XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());
			outputter.output(document, writer);

			// Closing flushes the writer's buffer; without it the end of the XML may never reach
			// the file. On an exception before this line the stream stays open.
			writer.close();

		} catch (IOException e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Same steps as saveCertificates, but the target is xml/certificates_results.xml.
	 */
	public static void saveCertificateResults(Document document) {

		try {

			File base = new File(".");
			File xml = new File(base, "xml");
			File xmlfile = new File(xml, "certificates_results.xml");

			if (!xml.exists()) {
				xml.mkdirs();
			}

			FileOutputStream fileOutputStream = new FileOutputStream(xmlfile);
			OutputStreamWriter writer = new OutputStreamWriter(fileOutputStream, "UTF-8");

			XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());
			outputter.output(document, writer);

			writer.close();

		} catch (IOException e) {
			e.printStackTrace();
		}

	}
}
