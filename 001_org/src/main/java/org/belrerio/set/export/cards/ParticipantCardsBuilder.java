/*
 * Builds the XML document for participant accreditation cards of the current event from the
 * database, then saves it as a file and returns it. A root Filereport element is filled by four
 * separate queries (individual and team competitors, coaches, referees, officials), each handing
 * its result set to the matching AccreditationExport add method. Every query is limited to the
 * current event number and, when a print-from date is set in AppSettings, to rows whose
 * accprintedtime is at or after that date; bindFilter binds both values. Each query has its own
 * try block, so a failing group is skipped and later groups are still added.
 */
package org.belrerio.set.export.cards;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.jdom.Document;
import org.jdom.Element;
import org.belrerio.set.export2.AccreditationExport;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.worker.DatabaseManager;

/**
 * Holds no state; all work happens in static methods that read the shared EventData and
 * AppSettings singletons.
 */
public class ParticipantCardsBuilder {

	/**
	 * Create XML document for participant cards.
	 * 
	 * @return Document
	 */
	public static Document buildParticipantCardsXml() {

		// Created before the try so the save and return at the end always have a document, even if
		// building the root element throws.
		Document doc = new Document();

		try {

			// --- report root element
			Element filereport = new Element("Filereport");
			filereport.setAttribute("event", EventData.getInstance().getDesignation());
			// Each dot in the start date becomes a hyphen, so a value like "a.b.c" is written as
			// "a-b-c".
			filereport.setAttribute("date",
					EventData.getInstance().getStartDate().replace('.', '-'));
			filereport.setAttribute("name", "");
			filereport.setAttribute("name2", "");

			// --- add report to XML document
			doc.setRootElement(filereport);

			// An empty filter and a null date mean no date limit. The two must change together:
			// bindFilter binds a date only when fromdate is non-null, which must match the extra
			// placeholder that queryadd adds.
			String queryadd = "";
			String fromdate = null;

			// --- only create or print from this date
			if (!AppSettings.getAccreditationCardPrintFrom().equals("")) {

				// Midnight is appended to the trimmed setting so that entries from the start of
				// that day onward match the accprintedtime comparison.
				fromdate = AppSettings.getAccreditationCardPrintFrom().trim() + " 00:00:00";
				queryadd = " AND accprintedtime >= ? ";
				new MessageDialog(
						Translator.translate("accdate.print.from.date") + ": " + fromdate);
			}

			// --------------------------------------------------------------------
			// ------------------------- Add Competitors --------------------------
			// --------------------------------------------------------------------

			try {
				// --- query for single persons (individuals)
				String selstr = " SELECT n.nnr, n.name, v.bezeichnung, " + "k.katbez, a.bezeichnung, a.kurz, v.vereinnr, "
						+ "n.wkfid, lv.bezeichnung, lv.kurz, k.knr, n.geburt as dob, "
						+ "'' as teamname, e.checkokentry as entrystatus, e.acccustom as acccustom"

						+ " FROM names n, nennungeneinzel e, verein v LEFT OUTER JOIN landesverband lv "
						+ "ON v.lvnr=lv.id, kategorie k, nation a " + " WHERE e.vernr = ?"
						+ " AND e.nnr = n.nnr "
						+ "AND n.vereinnr = v.vereinnr AND e.katnr = k.knr AND v.nation = a.id "
						+ "AND e.checkokentry > 0 " + queryadd
						+ " UNION "
						// --- query for teams
						+ " SELECT n.nnr, n.name, v.bezeichnung, " + "k.katbez, a.bezeichnung, a.kurz, v.vereinnr, "
						+ "n.wkfid, lv.bezeichnung, lv.kurz, k.knr, n.geburt as dob, "
						+ "e.mannschaft as teamname, t.checkokentry as entrystatus, t.acccustom as acccustom "
						+ " FROM names n, nennungenteam e, team t, verein v LEFT OUTER JOIN landesverband lv "
						+ "ON v.lvnr=lv.id, kategorie k, nation a  " + " WHERE e.vernr = ?"
						+ " "
						+ "AND e.teamid = t.teamid AND t.nnr = n.nnr AND n.vereinnr = v.vereinnr "
						+ "AND e.knr=k.knr AND v.nation = a.id "
						+ "AND t.checkokentry > 0 "
						+ queryadd + " "
						+ "order by name, katbez ";

				// The UNION holds two SELECTs, each with its own event placeholder and, when the
				// date filter is set, its own date placeholder, so parameters must be bound twice.
				PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr,
						ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
				// bindFilter returns the next free index. Without a date filter this binds index 1
				// here and index 2 next; with a date it binds 1 and 2 here and 3 and 4 next.
				int index = bindFilter(stmt, 1, fromdate);
				bindFilter(stmt, index, fromdate);
				ResultSet rs = stmt.executeQuery();

				// Competitor rows arrive ordered by name and then category, because of the ORDER
				// BY that applies to the whole UNION.
				AccreditationExport.addCompetitors(rs, filereport);

				rs.close();
				stmt.close();

			} catch (Exception e) {
				e.printStackTrace();
			}

			// --------------------------------------------------------------------------------------
			// ------------------------------------ Add coaches -------------------------------------
			// --------------------------------------------------------------------------------------

			try {
				// --- query for coaches
				String selstr = " SELECT c.id, c.titel, c.vorname, c.nachname, "
						+ "v.bezeichnung, a.bezeichnung, a.kurz, v.vereinnr, "
						+ "c.wkfid, lv.bezeichnung, lv.kurz, c.sonstiges, oc.id, oc.bezeichnung, "
						+ "n.checkok as entrystatus, n.acccustom as acccustom "

						+ " FROM coach c, nennungencoach n left outer join coach_category oc on n.catid=oc.id, "
						+ "verein v LEFT OUTER JOIN landesverband lv " + "ON v.lvnr=lv.id, nation a "
						+ " WHERE n.vernr = ?"
						+ " AND n.id = c.id AND c.vereinnr = v.vereinnr "
						+ "AND v.nation = a.id AND n.checkok > 0 " + queryadd + " "
						+ "ORDER by nachname ";

				PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr,
						ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
				// A single SELECT, so there is one event placeholder and at most one date
				// placeholder, starting at index 1.
				bindFilter(stmt, 1, fromdate);
				ResultSet rs = stmt.executeQuery();

				// read out coaches
				AccreditationExport.addCoaches(rs, filereport);

				rs.close();
				stmt.close();

			} catch (Exception e) {
				e.printStackTrace();
			}

			// ---------------------------------------------------------------------------------------
			// ------------------------------------ Add referees -------------------------------------
			// ---------------------------------------------------------------------------------------

			try {
				// --- query for referees
				String selstr = " SELECT c.id, c.titel, c.vorname, c.nachname, "
						+ "v.bezeichnung, a.bezeichnung, a.kurz, v.vereinnr, "
						+ "c.wkfid, lv.bezeichnung, lv.kurz, oc.id, oc.bezeichnung, "
						+ "n.checkok as entrystatus, n.acccustom as acccustom "

						+ " FROM referee c, nennungenreferee n left outer join referee_category oc on n.catid=oc.id, "
						+ "verein v LEFT OUTER JOIN landesverband lv " + "ON v.lvnr=lv.id, nation a "
						+ " WHERE n.vernr = ?" + " "
						+ "AND n.id = c.id AND c.vereinnr = v.vereinnr  "
						+ "AND v.nation = a.id  AND n.checkok > 0 " + queryadd + " "
						+ "ORDER by nachname ";

				PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr,
						ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
				bindFilter(stmt, 1, fromdate);
				ResultSet rs = stmt.executeQuery();

				// read out referees
				AccreditationExport.addReferees(rs, filereport);

				rs.close();
				stmt.close();

			} catch (Exception e) {
				e.printStackTrace();
			}

			// --------------------------------------------------------------------------------------
			// ------------------------------------ Add officials -------------------------------------
			// --------------------------------------------------------------------------------------

			try {
				// --- query for officials
				String selstr = " SELECT c.id, c.titel, c.vorname, c.nachname, "
						+ "v.bezeichnung, a.bezeichnung, a.kurz, v.vereinnr, r.bezeichnung, c.sonstiges, "
						+ "c.wkfid, lv.bezeichnung, lv.kurz, oc.id, oc.bezeichnung, "
						+ "n.checkok as entrystatus, n.acccustom as acccustom "

						+ " FROM official c, nennungenofficial n left outer join official_category oc on n.catid=oc.id, "
						+ "role_typ r, verein v LEFT OUTER JOIN landesverband lv " + "ON v.lvnr=lv.id, nation a "
						+ " WHERE n.vernr = ?" + " "
						+ "AND n.id = c.id AND c.vereinnr = v.vereinnr AND c.roleid=r.id  "
						+ "AND v.nation = a.id  AND n.checkok > 0 " + queryadd + " "
						+ "ORDER by nachname ";

				PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr,
						ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
				bindFilter(stmt, 1, fromdate);
				ResultSet rs = stmt.executeQuery();

				// read out officials
				AccreditationExport.addOfficials(rs, filereport);

				rs.close();
				stmt.close();
			} catch (Exception e) {
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Saved whether or not any query failed, so the file may lack whole groups of
		// participants.
		AccreditationExport.saveDocument(doc, "participiants_cards.xml");

		// return XML document
		return doc;

	}

	/**
	 * Binds the event number at the given index and, when fromdate is non-null, the date at the
	 * next index. The order follows the SQL, where "vernr = ?" comes before the date placeholder
	 * from queryadd.
	 */
	private static int bindFilter(PreparedStatement stmt, int index, String fromdate)
			throws SQLException {
		// The event number is bound as text through String.valueOf, not as a numeric parameter.
		stmt.setString(index++, String.valueOf(EventData.getInstance().getNumber()));
		if (fromdate != null) {
			stmt.setString(index++, fromdate);
		}
		return index;
	}

}
