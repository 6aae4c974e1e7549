/*
 * Builds a per-nation list of the event's officials, coaches and referees from one three-part
 * UNION query and hands it to the report base class as its data table. The constructor calls
 * loadData, which picks the report template and starts background viewing. prepareData fills the
 * "Query 1" table from loadRows and then normalises its string values. The query string passed to
 * the constructor is not used: the rows come only from the fixed SQL below.
 */
package org.belrerio.set.participation;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import org.jdom.Document;
import org.belrerio.set.ac.report.BaseReport;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.worker.DatabaseManager;

/**
 * Officials, coaches and referees of the event by country: one row per registered person with
 * nation, role, category and club, sorted by nation, role and name.
 */
public class OfficialsCountryReport extends BaseReport {

	/**
	 * Takes six parameters in placeholder order: the role label, then the event number, once for
	 * each branch. CONCAT(?, '') turns the translated role into a text column. The LEFT OUTER JOIN
	 * keeps people who have no category, with category set to null. The ORDER BY sorts the whole
	 * union by nation, then role, then surname.
	 */
	private static final String SQL = "SELECT na.bezeichnung AS nation, na.kurz AS kurz, CONCAT(?, '') AS rolename, oc.bezeichnung AS category,"
			+ " o.vorname, o.nachname, ve.bezeichnung AS club"
			+ " FROM nennungenofficial n LEFT OUTER JOIN official_category oc ON n.catid = oc.id, official o, verein ve, nation na"
			+ " WHERE n.vernr = ? AND n.id = o.id AND ve.vereinnr = o.vereinnr AND na.id = ve.nation"
			+ " UNION ALL"
			+ " SELECT na.bezeichnung AS nation, na.kurz AS kurz, CONCAT(?, '') AS rolename, oc.bezeichnung AS category,"
			+ " c.vorname, c.nachname, ve.bezeichnung AS club"
			+ " FROM nennungencoach n LEFT OUTER JOIN coach_category oc ON n.catid = oc.id, coach c, verein ve, nation na"
			+ " WHERE n.vernr = ? AND n.id = c.id AND ve.vereinnr = c.vereinnr AND na.id = ve.nation"
			+ " UNION ALL"
			+ " SELECT na.bezeichnung AS nation, na.kurz AS kurz, CONCAT(?, '') AS rolename, oc.bezeichnung AS category,"
			+ " c.vorname, c.nachname, ve.bezeichnung AS club"
			+ " FROM nennungenreferee n LEFT OUTER JOIN referee_category oc ON n.catid = oc.id, referee c, verein ve, nation na"
			+ " WHERE n.vernr = ? AND n.id = c.id AND ve.vereinnr = c.vereinnr AND na.id = ve.nation"
			+ " ORDER BY nation, rolename, nachname";

	public OfficialsCountryReport(int vernr, String filename, String query) {
		super(vernr, filename, "");
		loadData();
	}

	@Override
	protected void loadData() {
		setReportFileName("wkf_officials_country.prpt");
		viewInBackground();
	}

	@Override
	public void prepareData() {
		addTableModel("Query 1", loadRows(getVersionNumber()));
		fixAllStringValues();
	}

	/** The rows of the report for one event; a person without a category shows the role. */
	static DefaultTableModel loadRows(int vernr) {
		// The column order follows the SELECT aliases, so index 2 is rolename and index 3 is
		// category.
		DefaultTableModel model = new DefaultTableModel(new Object[] { "nation", "kurz", "rolename", "category", "vorname", "nachname", "club" }, 0);
		Connection con = DatabaseManager.getConnection();
		try (PreparedStatement ps = con.prepareStatement(SQL)) {
			ps.setString(1, Translator.translate("accreditation.official.title"));
			ps.setInt(2, vernr);
			ps.setString(3, Translator.translate("accreditation.coach.title"));
			ps.setInt(4, vernr);
			ps.setString(5, Translator.translate("accreditation.referee.title"));
			ps.setInt(6, vernr);
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					Vector<Object> row = new Vector<>();
					for (int c = 1; c <= 7; c++) {
						row.add(rs.getObject(c));
					}
					// If a person has no category, the role label fills that column. For example,
					// a referee with no referee_category row shows the translated referee title as
					// the category.
					if (row.get(3) == null) {
						row.set(3, row.get(2));
					}
					model.addRow(row);
				}
			}
		} catch (Exception e) {
			// On any failure the stack trace is printed and the model is returned anyway, holding
			// whatever rows were read before the error, which may be none.
			e.printStackTrace();
		}
		return model;
	}

	@Override
	public TableModel documentToTableModel(Document doc) {
		return null;
	}
}
