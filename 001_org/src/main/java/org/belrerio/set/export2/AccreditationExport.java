/*
 * Builds an XML tree of accreditation entries from database result sets and writes it to disk.
 * Each add method walks one scrollable ResultSet for one group: competitors, coaches, referees or
 * officials. It appends person elements to the given root inside row elements that each hold up to
 * two persons. Each person gets name, nation, event data, a code string and access-area fields.
 * The area fields are built against the event's full area list, starting from an event-wide
 * default for the group; per person, a non-empty acccustom column replaces that default, and for
 * the three non-competitor groups, when category ids exist, so does a lookup by person id.
 * saveDocument pretty-prints a finished Document as UTF-8 into an xml folder of the working
 * directory.
 */
package org.belrerio.set.export2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.sql.ResultSet;
import java.util.ArrayList;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.belrerio.set.config.ReportConstants;
import org.belrerio.set.db.category.AccessAreaDb;
import org.belrerio.set.db.category.CoachCategoryQueries;
import org.belrerio.set.db.category.OfficialCategoryDao;
import org.belrerio.set.db.category.RefereeCategoryDao;
import org.belrerio.set.export.cards.TicketCodes;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.Account;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.W.settings.AppSettings;

/**
 * Stateless holder of static helpers. Every method catches its own exceptions and only prints
 * them, so callers get no failure signal and may be left with a partly filled root.
 */
public class AccreditationExport {
		
	/**
	 * Appends one person per distinct competitor id and merges consecutive rows with the same id
	 * into extra category and catid entries of that person. Columns read by position: 1 id, 2 full
	 * name, 3 club, 4 category, 5 and 6 nation long and short, 8 wkfid, 9 and 10 federation, 11
	 * catid, 12 dob, 13 team text. The columns acccustom and entrystatus are read by name.
	 */
	public static void addCompetitors(ResultSet rs, Element dataRoot) {
		try {
			// Id of the previous person; 0 means none yet, so the first row always opens a new
			// person. Merging works only when rows of one id are adjacent: ids 5,5,7 give two
			// persons, but 5,7,5 give three.
			int lastnnr = 0;
			// Rewinds so that a ResultSet already read elsewhere is walked from the start. On a
			// TYPE_FORWARD_ONLY set, JDBC throws here, the outer catch prints it and nothing is
			// added.
			rs.beforeFirst();
			// These are placeholders only and are never attached to the root. The first new person
			// replaces them with its own categories and catids lists before any merge branch can
			// reach them.
			Element cats = new Element("person");
			Element catids = new Element("person");
			Element row = new Element("row"); // Neue ZeilenGruppe
			int perscount = 0;
			// Persons per row element. With 2, persons 0 and 1 share the first row and persons 2
			// and 3 the second, so five persons give three rows, the last holding one.
			int row_items = 2; // 1 Person,2 Personen,3 Personen

			ArrayList<Account> areas = null;
			String areastring = "";
			String areastring_full = "";
			// The event's area list fixes the order and length of every area string built below;
			// areas holds the event-wide default set for competitors.
			ArrayList<Account> al = AccessAreaDb.getEventAreas(EventData.getInstance().getNumber());
			areas = AccessAreaDb.getAthleteAreas(EventData.getInstance().getNumber());
			// If the default lookup returns null, both default strings stay empty.
			if (areas != null) {
				// Builds one character per event area, in event-list order. With event areas A, B,
				// C and a default set of A and C, areastring becomes 101. areastring_full names
				// every event area whether granted or not, e.g. A,descA;B,descB;C,descC; with the
				// short code upper-cased. The contains check depends on how Account defines
				// equals.
				for (Account a1 : al) {
					if (areas.contains(a1)) {
						areastring = areastring + "1";
					} else {
						areastring = areastring + "0";
					}
					areastring_full = areastring_full + a1.getShortDescription().toUpperCase() + ","
							+ a1.getDescription() + ";";

				}
			}

			// Kept so that each new person can be reset to the event default after an earlier
			// person's acccustom override.
			String areastring_default = areastring;
			String areastring_full_default = areastring_full;

			// stops at the first row without an id
			while (rs.next() && rs.getString(1) != null) {

				// Same id as the previous row: only another category and catid are added to the
				// current person's lists, and the other columns of this row are ignored.
				if ((lastnnr != 0) && (lastnnr == rs.getInt(1))) {   //doppelte Anmeldung 
					String teamadd = "";
					try {
						// Team text is cut before its first opening parenthesis, so Alpha (2)
						// gives Alpha with the trailing space kept. Without a parenthesis, indexOf
						// returns -1, substring throws, the catch prints it and teamadd stays
						// empty.
						if (rs.getString(13) != null && !rs.getString(13).trim().equals("")) {
							teamadd = rs.getString(13).substring(0, rs.getString(13).indexOf("("));
						}
					} catch (Exception e2) {
						e2.printStackTrace();
					}
					Element cat = new Element("category"); // per category
					// The team prefix is used only when the setting string is exactly true, giving
					// e.g. Alpha -X for category X.
					if (!teamadd.equals("") && AppSettings.getSetAccreditationShowTeamName().equals("true")) {
						cat.addContent(teamadd + "-" + rs.getString(4));
					} else {
						cat.addContent(rs.getString(4));
					}
					cats.addContent(cat);

					// The catid from column 11 goes into a parallel catids list, so the n-th
					// category and the n-th catid of a person come from the same row.
					Element catid = new Element("catid"); // per category
					catid.addContent(rs.getString(11));
					catids.addContent(catid);
				} else {
					lastnnr = rs.getInt(1);

					// Opens a new row element whenever the person count is even; see row_items.
					if ((perscount % row_items) == 0) {
						row = new Element("row"); // Neue ZeilenGruppe
						dataRoot.addContent(row);
					}
					Element person = new Element("person");
					row.addContent(person);

					Element eid = new Element("id"); // person da
					eid.addContent(rs.getString(1));
					person.addContent(eid);

					// The type tag differs per method: PID here, and CID, RID and OID in the
					// others, matching the id parameter name used in the fallback URL.
					Element eidtype = new Element("type"); // person da
					eidtype.addContent("PID");
					person.addContent(eidtype);

					Element ename = new Element("name"); // person da
					// The name element keeps the spaced-clean full name, while last and first name
					// are split out of the same column by Athlete and upper-cased.
					ename.addContent(NameCleaner.cleanSpacedName(rs.getString(2)));
					person.addContent(ename);

					Element enamelast = new Element("lastname"); // person
																	// da
					enamelast.addContent(NameCleaner.cleanUpperCase(Athlete.extractLastName(rs.getString(2))));
					person.addContent(enamelast);

					Element enamefirst = new Element("firstname"); // person
																	// da
					enamefirst.addContent(NameCleaner.cleanUpperCase(Athlete.extractFirstName(rs.getString(2))));
					person.addContent(enamefirst);

					Element everein = new Element("club"); // person da
					everein.addContent(NameCleaner.cleanUpperCase(rs.getString(3)));
					person.addContent(everein);

					Element enation = new Element("nation"); // person da
					// When hiding is on, the element is still written but empty, so the output
					// keeps the same tags.
					if (AppSettings.getSetAccreditationHideCountry().equals("true")) {
						enation.addContent("");
					} else {
						enation.addContent(rs.getString(5));
					}
					person.addContent(enation);

					Element enationshort = new Element("natid"); // person
																	// da
					if (AppSettings.getSetAccreditationHideCountry().equals("true")) {
						enationshort.addContent("");
					} else {
						enationshort.addContent(rs.getString(6));
					}
					person.addContent(enationshort);

					Element erole = new Element("role"); // person da
					// Competitors always get the same translated role title; the other groups can
					// take a role from their rows.
					erole.addContent(Translator.translate("accreditation.competitor.title"));
					person.addContent(erole);

					Element eeventdate = new Element("eventdate"); // person
																	// da
					eeventdate.addContent(EventData.getInstance().getStartDate().replace('.', '-'));
					person.addContent(eeventdate);

					Element eevent = new Element("event"); // person da
					eevent.addContent(EventData.getInstance().getDesignation());
					person.addContent(eevent);

					Element edob = new Element("dob"); // person da
					edob.addContent(rs.getString(12));
					person.addContent(edob);

					Element eeventaddress = new Element("eventaddress"); // person
																			// da
					eeventaddress.addContent(EventData.getInstance().getAddress());
					person.addContent(eeventaddress);

					Element eqrcode = new Element("qrcode"); // person da
					// At most one of the three system branches can match, since they compare
					// against different strings. Simply-Control needs the selected value to equal
					// 10000000, and the two Ten-Digits modes need it to differ. Any other
					// combination, an empty setting or an unknown name falls through to the URL
					// below. The constant passed to TicketCodes is 27 in this method.
					boolean useotherbarcode = false;
					if (!AppSettings.getSetAccessControlSystem().equals("")) {
						if (AppSettings.getSetAccessControlSystem().equals("Simply-Control") && (MainFrame.getInstance().getSelectedSportdart()==10000000)) {
							useotherbarcode = true;
							eqrcode.addContent(TicketCodes.buildTicketCode(rs.getInt(1),
									27,10000000));
						}
						if (AppSettings.getSetAccessControlSystem().equals("Ten-Digits-Qrcode") && (MainFrame.getInstance().getSelectedSportdart()!=10000000)) {
							useotherbarcode = true;
							eqrcode.addContent(TicketCodes.getOrCreateBarcode(rs.getInt(1),
									27));
						}
						if (AppSettings.getSetAccessControlSystem().equals("Ten-Digits-1D-Code") && (MainFrame.getInstance().getSelectedSportdart()!=10000000)) {
							useotherbarcode = true;
							eqrcode.addContent(TicketCodes.getOrCreateBarcode(rs.getInt(1),
									27));
						}
					}
					// The fallback content is the entry-form URL with the event number and this
					// person's id appended, e.g. id 42 ends the URL with &pid=42.
					if (!useotherbarcode) {
						eqrcode.addContent(
								ReportConstants.entryFormUrl + "?vernr=" + EventData.getInstance().getNumber()
										+ "&" + "pid" + "=" + rs.getString(1));
					}
					
					person.addContent(eqrcode);

					Element ewkfid = new Element("wkfid"); // person da
					ewkfid.addContent(rs.getString(8));
					person.addContent(ewkfid);

					Element eacccustom = new Element("acccustom"); // person
																	// da
					eacccustom.addContent(rs.getString("acccustom"));
					person.addContent(eacccustom);

					// New lists for this person. They stay referenced in cats and catids, so later
					// rows with the same id append to them.
					cats = new Element("categories");
					person.addContent(cats);

					String teamadd = "";
					try {
						if (rs.getString(13) != null && !rs.getString(13).trim().equals("")) {
							teamadd = rs.getString(13).substring(0, rs.getString(13).indexOf("("));
						}
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					Element cat = new Element("category"); // per category

					if (!teamadd.equals("") && AppSettings.getSetAccreditationShowTeamName().equals("true")) {
						cat.addContent(teamadd + "-" + rs.getString(4));
					} else {
						cat.addContent(rs.getString(4));
					}
					cats.addContent(cat);

					catids = new Element("catids");
					person.addContent(catids);

					Element catid = new Element("catid"); // per category
					catid.addContent(rs.getString(11));
					catids.addContent(catid);

					Element elv = new Element("Federal_Association_Full");
					elv.addContent(rs.getString(9));
					person.addContent(elv);

					Element elvkurz = new Element("Federal_Association");
					elvkurz.addContent(rs.getString(10));
					person.addContent(elvkurz);


					// A non-empty acccustom holds comma-separated area ids that replace the
					// defaults for this person. Each person starts from the event defaults, so
					// later persons without acccustom get the defaults again.
					areastring = areastring_default;
					areastring_full = areastring_full_default;
					// Custom ids are split on commas and resolved for this event; if that lookup
					// returns null, the defaults set just above remain. The new bit string still
					// follows the event list, so ids outside the event areas set no bit.
					if ((rs.getString("acccustom") != null) && (!rs.getString("acccustom").equals(""))) {
						areas = AccessAreaDb.getAreasByIds(EventData.getInstance().getNumber(),
								rs.getString("acccustom").split(","));
						if (areas != null) {
							areastring = "";
							areastring_full = "";
							for (Account a1 : al) {
								if (areas.contains(a1)) {
									areastring = areastring + "1";
								} else {
									areastring = areastring + "0";
								}
								areastring_full = areastring_full + a1.getShortDescription().toUpperCase() + ","
										+ a1.getDescription() + ";";

							}
						}
					}
					
					// The areas element carries only the bit string; areasfull carries the
					// matching names in the same order.
					Element eareas = new Element("areas");
					eareas.addContent(areastring);
					person.addContent(eareas);
					
					Element eareasfull = new Element("areasfull");
					eareasfull.addContent(areastring_full);
					person.addContent(eareasfull);

					Element estatus = new Element("entrystatus");
					estatus.addContent(rs.getString("entrystatus"));
					person.addContent(estatus);

					// Counted only for new persons, not merged rows, so row grouping follows
					// distinct people.
					perscount++;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Same flow as addCompetitors for coach rows, using CID, constant 28 and cid in the URL.
	 * Columns: 1 id, 3 first and 4 last name, 5 club, 6 and 7 nation, 9 wkfid, 10 and 11
	 * federation, 13 and 14 role, plus acccustom and entrystatus by name. No dob or catid element
	 * is written.
	 */
	public static void addCoaches(ResultSet mrs, Element dataRoot) {
		try {
			int lastnnr = 0;
			mrs.beforeFirst();
			Element cats = new Element("person");
			Element row = new Element("row"); // Neue ZeilenGruppe
			int perscount = 0;
			int row_items = 2; // 1 Person,2 Personen,3 Personen
			ArrayList<Account> areas = null;
			String areastring = "";
			String areastring_full = "";
			boolean hassubcats = false;
			ArrayList<Account> al = AccessAreaDb.getEventAreas(EventData.getInstance().getNumber());
			// Only the number of coach category ids matters. If there is any, no event-wide
			// default is loaded, areas stays null and both defaults stay empty. Each coach without
			// acccustom is then looked up by id further down.
			int officialcats = CoachCategoryQueries.loadCategoryIds(EventData.getInstance().getNumber()).size();
			if (officialcats > 0) {
				hassubcats = true;
			} else {
				areas = AccessAreaDb.getCoachAreas(EventData.getInstance().getNumber());
			}

			if (areas != null) {
				for (Account a1 : al) {
					if (areas.contains(a1)) {
						areastring = areastring + "1";
					} else {
						areastring = areastring + "0";
					}
					areastring_full = areastring_full + a1.getShortDescription().toUpperCase() + ","
							+ a1.getDescription() + ";";

				}
			}

			String areastring_default = areastring;
			String areastring_full_default = areastring_full;

			// stops at the first row without an id
			while (mrs.next() && mrs.getString(1) != null) {

				// A repeated id only adds a category element from column 4 to the current person.
				if ((lastnnr != 0) && (lastnnr == mrs.getInt(1))) {

					Element cat = new Element("category"); // per category
					cat.addContent(mrs.getString(4));
					cats.addContent(cat);
				} else {

					lastnnr = mrs.getInt(1);

					if ((perscount % row_items) == 0) {
						row = new Element("row"); // Neue ZeilenGruppe
						dataRoot.addContent(row);
					}
					Element person = new Element("person");
					row.addContent(person);

					Element eid = new Element("id"); // person da
					eid.addContent(mrs.getString(1));
					person.addContent(eid);

					Element eidtype = new Element("type"); // person da
					eidtype.addContent("CID");
					person.addContent(eidtype);

					Element ename = new Element("name"); // person da
					ename.addContent(NameCleaner.cleanUpperCase(mrs.getString(3) + " " + mrs.getString(4)));
					person.addContent(ename);

					Element enamelast = new Element("lastname"); // person
																	// da
					enamelast.addContent(NameCleaner.cleanUpperCase(mrs.getString(4)));
					person.addContent(enamelast);

					Element enamefirst = new Element("firstname"); // person
																	// da
					enamefirst.addContent(NameCleaner.cleanUpperCase(mrs.getString(3)));
					person.addContent(enamefirst);

					Element everein = new Element("club"); // person da
					everein.addContent(NameCleaner.cleanUpperCase(mrs.getString(5)));
					person.addContent(everein);

					Element enation = new Element("nation"); // person da
					if (AppSettings.getSetAccreditationHideCountry().equals("true")) {
						enation.addContent("");
					} else {
						enation.addContent(mrs.getString(6));
					}
					person.addContent(enation);

					Element enationshort = new Element("natid"); // person
																	// da
					if (AppSettings.getSetAccreditationHideCountry().equals("true")) {
						enationshort.addContent("");
					} else {
						enationshort.addContent(mrs.getString(7));
					}
					person.addContent(enationshort);

					Element erole = new Element("role"); // person da
					// A positive value in column 13 makes column 14 the translation key for the
					// role; otherwise the generic coach title key is used.
					if (mrs.getInt(13) > 0) {
						erole.addContent(Translator.translate(mrs.getString(14)));
					} else {
						erole.addContent(Translator.translate("accreditation.coach.title"));
					}
					person.addContent(erole);

					Element eeventdate = new Element("eventdate"); // person
																	// da
					eeventdate.addContent(EventData.getInstance().getStartDate().replace('.', '-'));
					person.addContent(eeventdate);

					Element eevent = new Element("event"); // person da
					eevent.addContent(EventData.getInstance().getDesignation());
					person.addContent(eevent);

					Element eeventaddress = new Element("eventaddress"); // person
																			// da
					eeventaddress.addContent(EventData.getInstance().getAddress());
					person.addContent(eeventaddress);

					Element eqrcode = new Element("qrcode"); // person da
					boolean useotherbarcode = false;
					if (!AppSettings.getSetAccessControlSystem().equals("")) {
						if (AppSettings.getSetAccessControlSystem().equals("Simply-Control") && (MainFrame.getInstance().getSelectedSportdart()==10000000)) {
							useotherbarcode = true;
							eqrcode.addContent(TicketCodes.buildTicketCode(mrs.getInt(1),
									28,10000000));
						}
						if (AppSettings.getSetAccessControlSystem().equals("Ten-Digits-Qrcode") && (MainFrame.getInstance().getSelectedSportdart()!=10000000)) {
							useotherbarcode = true;
							eqrcode.addContent(TicketCodes.getOrCreateBarcode(mrs.getInt(1),
									28));
						}
						if (AppSettings.getSetAccessControlSystem().equals("Ten-Digits-1D-Code") && (MainFrame.getInstance().getSelectedSportdart()!=10000000)) {
							useotherbarcode = true;
							eqrcode.addContent(TicketCodes.getOrCreateBarcode(mrs.getInt(1),
									28));
						}
					}
					if (!useotherbarcode) {
						eqrcode.addContent(
								ReportConstants.entryFormUrl + "?vernr=" + EventData.getInstance().getNumber()
										+ "&" + "cid" + "=" + mrs.getString(1));
					}
					person.addContent(eqrcode);

					Element ewkfid = new Element("wkfid"); // person da
					ewkfid.addContent(mrs.getString(9));
					person.addContent(ewkfid);

					Element eacccustom = new Element("acccustom"); // person
																	// da
					eacccustom.addContent(mrs.getString("acccustom"));
					person.addContent(eacccustom);

					cats = new Element("categories");
					person.addContent(cats);

					// The first category element is added without text.
					Element cat = new Element("category"); // per category
					cats.addContent(cat);

					Element elv = new Element("Federal_Association_Full");
					elv.addContent(mrs.getString(10));
					person.addContent(elv);

					Element elvkurz = new Element("Federal_Association");
					elvkurz.addContent(mrs.getString(11));
					person.addContent(elvkurz);

					// Reset to the defaults first, so one coach's override never carries over to
					// the next.
					areastring = areastring_default;
					areastring_full = areastring_full_default;
					if ((mrs.getString("acccustom") != null) && (!mrs.getString("acccustom").equals(""))) {
						areas = AccessAreaDb.getAreasByIds(EventData.getInstance().getNumber(),
								mrs.getString("acccustom").split(","));
						if (areas != null) {
							areastring = "";
							areastring_full = "";
							for (Account a1 : al) {
								if (areas.contains(a1)) {
									areastring = areastring + "1";
								} else {
									areastring = areastring + "0";
								}
								areastring_full = areastring_full + a1.getShortDescription().toUpperCase() + ","
										+ a1.getDescription() + ";";

							}
						}
					} else if (hassubcats) {
						areas = AccessAreaDb.getCoachAreasByCat(EventData.getInstance().getNumber(),
								mrs.getString(1));
						areastring = "";
						areastring_full = "";
						for (Account a1 : al) {
							if (areas.contains(a1)) {
								areastring = areastring + "1";
							} else {
								areastring = areastring + "0";
							}
							areastring_full = areastring_full + a1.getShortDescription().toUpperCase() + ","
									+ a1.getDescription() + ";";

						}
					}
					Element eareas = new Element("areas");
					eareas.addContent(areastring);
					person.addContent(eareas);

					Element eareasfull = new Element("areasfull");
					eareasfull.addContent(areastring_full);
					person.addContent(eareasfull);

					Element estatus = new Element("entrystatus");
					estatus.addContent(mrs.getString("entrystatus"));
					person.addContent(estatus);
					perscount++;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Same flow as addCoaches for referee rows, using RID, constant 29 and rid in the URL. The
	 * role comes from columns 12 and 13, the club element is written without text, and per-person
	 * category areas come from the referee lookup.
	 */
	public static void addReferees(ResultSet mrs, Element dataRoot) {
		try {
			int lastnnr = 0;
			mrs.beforeFirst();
			Element cats = new Element("person");
			Element row = new Element("row"); // Neue ZeilenGruppe
			int perscount = 0;
			int row_items = 2; // 1 Person,2 Personen,3 Personen
			ArrayList<Account> areas = null;
			String areastring = "";
			String areastring_full = "";
			boolean hassubcats = false;
			ArrayList<Account> al = AccessAreaDb.getEventAreas(EventData.getInstance().getNumber());
			// As with coaches, any referee category id switches the default off in favour of the
			// per-person lookup below.
			int officialcats = RefereeCategoryDao.loadEventCategoryIds(EventData.getInstance().getNumber()).size();
			if (officialcats > 0) {
				hassubcats = true;
			} else {
				areas = AccessAreaDb.getRefereeAreas(EventData.getInstance().getNumber());
			}
			if (areas != null) {
				for (Account a1 : al) {
					if (areas.contains(a1)) {
						areastring = areastring + "1";
					} else {
						areastring = areastring + "0";
					}
					areastring_full = areastring_full + a1.getShortDescription().toUpperCase() + ","
							+ a1.getDescription() + ";";

				}
			}

			String areastring_default = areastring;
			String areastring_full_default = areastring_full;

			// stops at the first row without an id
			while (mrs.next() && mrs.getString(1) != null) {

				if ((lastnnr != 0) && (lastnnr == mrs.getInt(1))) {

					// A repeated id only adds a category element from column 4 to the current
					// person.
					Element cat = new Element("category"); // per category
					cat.addContent(mrs.getString(4));
					cats.addContent(cat);
				} else {
					lastnnr = mrs.getInt(1);

					if ((perscount % row_items) == 0) {
						row = new Element("row"); // Neue ZeilenGruppe
						dataRoot.addContent(row);
					}
					Element person = new Element("person");
					row.addContent(person);

					Element eid = new Element("id"); // person da
					eid.addContent(mrs.getString(1));
					person.addContent(eid);

					Element eidtype = new Element("type"); // person da
					eidtype.addContent("RID");
					person.addContent(eidtype);

					Element ename = new Element("name"); // person da
					ename.addContent(NameCleaner.cleanUpperCase(mrs.getString(3) + " " + mrs.getString(4)));
					person.addContent(ename);

					Element enamelast = new Element("lastname"); // person
																	// da
					enamelast.addContent(NameCleaner.cleanUpperCase(mrs.getString(4)));
					person.addContent(enamelast);

					Element enamefirst = new Element("firstname"); // person
																	// da
					enamefirst.addContent(NameCleaner.cleanUpperCase(mrs.getString(3)));
					person.addContent(enamefirst);

					Element everein = new Element("club"); // person da
					person.addContent(everein);

					Element enation = new Element("nation"); // person da
					if (AppSettings.getSetAccreditationHideCountry().equals("true")) {
						enation.addContent("");
					} else {
						enation.addContent(mrs.getString(6));
					}
					person.addContent(enation);

					Element enationshort = new Element("natid"); // person
																	// da
					if (AppSettings.getSetAccreditationHideCountry().equals("true")) {
						enationshort.addContent("");
					} else {
						enationshort.addContent(mrs.getString(7));
					}
					person.addContent(enationshort);

					Element erole = new Element("role"); // person da
					// A positive column 12 makes column 13 the role translation key; otherwise the
					// generic referee title key is used.
					if (mrs.getInt(12) > 0) {
						erole.addContent(Translator.translate(mrs.getString(13)));
					} else {
						erole.addContent(Translator.translate("accreditation.referee.title"));
					}
					person.addContent(erole);

					Element eeventdate = new Element("eventdate"); // person
																	// da
					eeventdate.addContent(EventData.getInstance().getStartDate().replace('.', '-'));
					person.addContent(eeventdate);

					Element eevent = new Element("event"); // person da
					eevent.addContent(EventData.getInstance().getDesignation());
					person.addContent(eevent);

					Element eeventaddress = new Element("eventaddress"); // person
																			// da
					eeventaddress.addContent(EventData.getInstance().getAddress());
					person.addContent(eeventaddress);

					Element eqrcode = new Element("qrcode"); // person da
					boolean useotherbarcode = false;
					if (!AppSettings.getSetAccessControlSystem().equals("")) {
						if (AppSettings.getSetAccessControlSystem().equals("Simply-Control") && (MainFrame.getInstance().getSelectedSportdart()==10000000)) {
							useotherbarcode = true;
							eqrcode.addContent(TicketCodes.buildTicketCode(mrs.getInt(1),
									29,10000000));
						}
						if (AppSettings.getSetAccessControlSystem().equals("Ten-Digits-Qrcode") && (MainFrame.getInstance().getSelectedSportdart()!=10000000)) {
							useotherbarcode = true;
							eqrcode.addContent(TicketCodes.getOrCreateBarcode(mrs.getInt(1),
									29));
						}
						if (AppSettings.getSetAccessControlSystem().equals("Ten-Digits-1D-Code") && (MainFrame.getInstance().getSelectedSportdart()!=10000000)) {
							useotherbarcode = true;
							eqrcode.addContent(TicketCodes.getOrCreateBarcode(mrs.getInt(1),
									29));
						}
					}
					if (!useotherbarcode) {
						eqrcode.addContent(
								ReportConstants.entryFormUrl + "?vernr=" + EventData.getInstance().getNumber()
										+ "&" + "rid" + "=" + mrs.getString(1));
					}
					
					person.addContent(eqrcode);

					Element ewkfid = new Element("wkfid"); // person da
					ewkfid.addContent(mrs.getString(9));
					person.addContent(ewkfid);

					Element eacccustom = new Element("acccustom"); // person
																	// da
					eacccustom.addContent(mrs.getString("acccustom"));
					person.addContent(eacccustom);

					cats = new Element("categories");
					person.addContent(cats);

					Element cat = new Element("category"); // per category
					cats.addContent(cat);

					Element elv = new Element("Federal_Association_Full");
					elv.addContent(mrs.getString(10));
					person.addContent(elv);

					Element elvkurz = new Element("Federal_Association");
					elvkurz.addContent(mrs.getString(11));
					person.addContent(elvkurz);

					// Reset to the defaults before any override, so values from the previous
					// referee never leak.
					areastring = areastring_default;
					areastring_full = areastring_full_default;
					if ((mrs.getString("acccustom") != null) && (!mrs.getString("acccustom").equals(""))) {
						areas = AccessAreaDb.getAreasByIds(EventData.getInstance().getNumber(),
								mrs.getString("acccustom").split(","));
						if (areas != null) {
							areastring = "";
							areastring_full = "";
							for (Account a1 : al) {
								if (areas.contains(a1)) {
									areastring = areastring + "1";
								} else {
									areastring = areastring + "0";
								}
								areastring_full = areastring_full + a1.getShortDescription().toUpperCase() + ","
										+ a1.getDescription() + ";";

							}
						}
					} else if (hassubcats) {
						areas = AccessAreaDb.getRefereeAreasByCat(EventData.getInstance().getNumber(),
								mrs.getString(1));
						areastring = "";
						areastring_full = "";
						for (Account a1 : al) {
							if (areas.contains(a1)) {
								areastring = areastring + "1";
							} else {
								areastring = areastring + "0";
							}
							areastring_full = areastring_full + a1.getShortDescription().toUpperCase() + ","
									+ a1.getDescription() + ";";

						}
					}
					
					Element eareas = new Element("areas");
					eareas.addContent(areastring);
					person.addContent(eareas);
					
					Element eareasfull = new Element("areasfull");
					eareasfull.addContent(areastring_full);
					person.addContent(eareasfull);
					Element estatus = new Element("entrystatus");
					estatus.addContent(mrs.getString("entrystatus"));
					person.addContent(estatus);
					perscount++;
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Unlike the other three methods, every row becomes its own person and no rows are merged, so
	 * an official in two rows yields two persons. Uses OID, constant 33 and oid in the URL, and
	 * also writes event and sponsor logo elements. Columns: 1 id, 3 and 4 names, 5 club, 6 and 7
	 * nation, 9 and 10 type, 11 wkfid, 12 and 13 federation, 14 and 15 role.
	 */
	public static void addOfficials(ResultSet mrs, Element dataRoot) {
		try {
			int lastnnr = 0;
			mrs.beforeFirst();
			Element cats = new Element("person");
			Element row = new Element("row"); // Neue ZeilenGruppe
			int perscount = 0;
			int row_items = 2; // 1 Person,2 Personen,3 Personen
			ArrayList<Account> areas = null;
			String areastring = "";
			String areastring_full = "";
			boolean hassubcats = false;
			ArrayList<Account> al = AccessAreaDb.getEventAreas(EventData.getInstance().getNumber());
			int officialcats = OfficialCategoryDao.listEventCategoryIds(EventData.getInstance().getNumber()).size();
			if (officialcats > 0) {
				hassubcats = true;
			} else {
				areas = AccessAreaDb.getOfficialAreas(EventData.getInstance().getNumber());
			}
			if (areas != null) {
				for (Account a1 : al) {
					if (areas.contains(a1)) {
						areastring = areastring + "1";
					} else {
						areastring = areastring + "0";
					}
					areastring_full = areastring_full + a1.getShortDescription().toUpperCase() + ","
							+ a1.getDescription() + ";";

				}
			}

			String areastring_default = areastring;
			String areastring_full_default = areastring_full;

			// stops at the first row without an id
			while (mrs.next() && mrs.getString(1) != null) {

				lastnnr = mrs.getInt(1);

				// Every row counts here, so five rows give three row elements even when ids
				// repeat.
				if ((perscount % row_items) == 0) {
					row = new Element("row"); // Neue ZeilenGruppe
					dataRoot.addContent(row);
				}
				Element person = new Element("person");
				row.addContent(person);

				Element eid = new Element("id"); // person da
				eid.addContent(mrs.getString(1));
				person.addContent(eid);

				Element eidtype = new Element("type"); // person da
				eidtype.addContent("OID");
				person.addContent(eidtype);

				Element ename = new Element("name"); // person da
				ename.addContent(NameCleaner.cleanUpperCase(mrs.getString(3) + " " + mrs.getString(4)));
				person.addContent(ename);

				Element enamelast = new Element("lastname"); // person da
				enamelast.addContent(NameCleaner.cleanUpperCase(mrs.getString(4)));
				person.addContent(enamelast);

				Element enamefirst = new Element("firstname"); // person da
				enamefirst.addContent(NameCleaner.cleanUpperCase(mrs.getString(3)));
				person.addContent(enamefirst);

				Element everein = new Element("club"); // person da
				everein.addContent(NameCleaner.cleanUpperCase(mrs.getString(5)));
				person.addContent(everein);

				Element enation = new Element("nation"); // person da
				if (AppSettings.getSetAccreditationHideCountry().equals("true")) {
					enation.addContent("");
				} else {
					enation.addContent(mrs.getString(6));
				}
				person.addContent(enation);

				Element enationshort = new Element("natid"); // person da
				if (AppSettings.getSetAccreditationHideCountry().equals("true")) {
					enationshort.addContent("");
				} else {
					enationshort.addContent(mrs.getString(7));
				}
				person.addContent(enationshort);

				Element erole = new Element("role"); // person da

				// Role priority: column 15 when column 14 is positive. Otherwise column 9 is the
				// key, except that the value official_type_e_others defers to column 10, which is
				// also passed through translate. A null column 9 throws at equals and ends the
				// walk.
				if (mrs.getInt(14) > 0) {
					erole.addContent(Translator.translate(mrs.getString(15)));
				} else {
					if (mrs.getString(9).equals("official_type_e_others")) {
						erole.addContent(Translator.translate(mrs.getString(10)));
					} else {
						erole.addContent(Translator.translate(mrs.getString(9)));
					}
				}
				person.addContent(erole);

				Element eeventdate = new Element("eventdate"); // person da
				eeventdate.addContent(EventData.getInstance().getStartDate().replace('.', '-'));
				person.addContent(eeventdate);

				Element eevent = new Element("event"); // person da
				eevent.addContent(EventData.getInstance().getDesignation());
				person.addContent(eevent);

				Element eeventaddress = new Element("eventaddress"); // person
																		// da
				eeventaddress.addContent(EventData.getInstance().getAddress());
				person.addContent(eeventaddress);

				Element elogo = new Element("eventlogo"); // person da
				// Both logo elements are always present; each carries its setting only when that
				// setting is not the empty string.
				if (!AppSettings.getEventLogo().equals("")) {
					elogo.addContent(AppSettings.getEventLogo());
				}
				person.addContent(elogo);
				Element slogo = new Element("sponsorlogo"); // person da
				if (!AppSettings.getSponsorLogo().equals("")) {
					slogo.addContent(AppSettings.getSponsorLogo());
				}
				person.addContent(slogo);
				
				Element eqrcode = new Element("qrcode"); // person da
				boolean useotherbarcode = false;
				if (!AppSettings.getSetAccessControlSystem().equals("")) {
					if (AppSettings.getSetAccessControlSystem().equals("Simply-Control")  && (MainFrame.getInstance().getSelectedSportdart()==10000000)) {
						useotherbarcode = true;
						eqrcode.addContent(TicketCodes.buildTicketCode(mrs.getInt(1),
								33,10000000));
					}
					if (AppSettings.getSetAccessControlSystem().equals("Ten-Digits-Qrcode")  && (MainFrame.getInstance().getSelectedSportdart()!=10000000)) {
						useotherbarcode = true;
						eqrcode.addContent(TicketCodes.getOrCreateBarcode(mrs.getInt(1),
								33));
					}
					if (AppSettings.getSetAccessControlSystem().equals("Ten-Digits-1D-Code")  && (MainFrame.getInstance().getSelectedSportdart()!=10000000)) {
						useotherbarcode = true;
						eqrcode.addContent(TicketCodes.getOrCreateBarcode(mrs.getInt(1),
								33));
					}

				}
				if (!useotherbarcode) {
					eqrcode.addContent(
							ReportConstants.entryFormUrl + "?vernr=" + EventData.getInstance().getNumber() + "&"
									+ "oid" + "=" + mrs.getString(1));
				}
				person.addContent(eqrcode);

				Element ewkfid = new Element("wkfid"); // person da
				ewkfid.addContent(mrs.getString(11));
				person.addContent(ewkfid);

				Element eacccustom = new Element("acccustom"); // person da
				eacccustom.addContent(mrs.getString("acccustom"));
				person.addContent(eacccustom);

				cats = new Element("categories");
				person.addContent(cats);

				Element cat = new Element("category"); // per category
				cats.addContent(cat);

				Element elv = new Element("Federal_Association_Full");
				elv.addContent(mrs.getString(12));
				person.addContent(elv);

				Element elvkurz = new Element("Federal_Association");
				elvkurz.addContent(mrs.getString(13));
				person.addContent(elvkurz);

				areastring = areastring_default;
				areastring_full = areastring_full_default;
				if ((mrs.getString("acccustom") != null) && (!mrs.getString("acccustom").equals(""))) {
					areas = AccessAreaDb.getAreasByIds(EventData.getInstance().getNumber(),
							mrs.getString("acccustom").split(","));
					if (areas != null) {
						areastring = "";
						areastring_full = "";
						for (Account a1 : al) {
							if (areas.contains(a1)) {
								areastring = areastring + "1";
							} else {
								areastring = areastring + "0";
							}
							areastring_full = areastring_full + a1.getShortDescription().toUpperCase() + ","
									+ a1.getDescription() + ";";

						}
					}
				} else if (hassubcats) {
					// Per-person lookup by official id, used when categories exist and acccustom
					// is empty.
					areas = AccessAreaDb.getOfficialAreasByCat(EventData.getInstance().getNumber(),
							mrs.getString(1));
					areastring = "";
					areastring_full = "";
					for (Account a1 : al) {
						if (areas.contains(a1)) {
							areastring = areastring + "1";
						} else {
							areastring = areastring + "0";
						}
						areastring_full = areastring_full + a1.getShortDescription().toUpperCase() + ","
								+ a1.getDescription() + ";";

					}
				}
				
				
				Element eareas = new Element("areas");
				eareas.addContent(areastring);
				person.addContent(eareas);
				
				Element eareasfull = new Element("areasfull");
				eareasfull.addContent(areastring_full);
				person.addContent(eareasfull);
				
				Element estatus = new Element("entrystatus");
				estatus.addContent(mrs.getString("entrystatus"));
				person.addContent(estatus);
				
				perscount++;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Writes to xml/<xmfile> under the process working directory, creating the folder when absent
	 * and replacing any existing file of that name. Output is UTF-8 and pretty-printed by JDOM. An
	 * IOException is printed and not passed on, so the caller cannot tell whether the file was
	 * written.
	 */
	public static void saveDocument(Document document, String xmfile) {
		try {
			File baseDir = new File(".");
			File xmlDir = new File(baseDir, "xml");
			File xmlfile = new File(xmlDir, xmfile);
			if (!xmlDir.exists()) {
				// The mkdirs result is not checked; if the folder still does not exist, the
				// FileOutputStream constructor throws and the catch prints it.
				xmlDir.mkdirs();
			}
			// Save the XML document to the file
			FileOutputStream fileOutputStream = new FileOutputStream(xmlfile);
			OutputStreamWriter writer = new OutputStreamWriter(fileOutputStream, "UTF-8");
			XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());
			outputter.output(document, writer);
			// Closing the writer flushes the encoded text and closes the underlying file stream.
			writer.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
}
