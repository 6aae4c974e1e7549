package org.belrerio.set.ac.report.participation;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import org.jdom.Document;
import org.belrerio.set.ac.report.BaseReport;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.worker.DatabaseManager;

/**
 * Team list forms (report type 31, "team entries form"): one row per team entry of the event with
 * category, team and club, sorted by club, team and category, for the teams to fill in their
 * line-up.
 */
public class TeamListFormReport extends BaseReport {

	/**
	 * Only team entries of the given event are listed. An entry whose category or club row is
	 * missing drops out through the inner joins.
	 */
	private static final String SQL = "SELECT v.bezeichnung AS club, nt.mannschaft AS team, k.katbez AS category"
			+ " FROM nennungenteam nt, kategorie k, verein v"
			+ " WHERE nt.vernr = ? AND k.knr = nt.knr AND v.vereinnr = nt.vereinnr"
			+ " ORDER BY club, team, category";

	public TeamListFormReport(Document doc, int type) {
		super(doc, type);
		// Set before loadData so the query runs for the current event.
		setVersionNumber(EventData.getInstance().getNumber());
		loadData();
	}

	@Override
	protected void loadData() {
		viewInBackground();
	}

	@Override
	public void prepareData() {
		addTableModel("Query 1", loadRows(getVersionNumber()));
	}

	static DefaultTableModel loadRows(int vernr) {
		DefaultTableModel model = new DefaultTableModel(new Object[] { "club", "team", "category" }, 0);
		try (PreparedStatement ps = DatabaseManager.getConnection().prepareStatement(SQL)) {
			ps.setInt(1, vernr);
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					Vector<Object> row = new Vector<>();
					row.add(rs.getString(1));
					row.add(rs.getString(2));
					row.add(rs.getString(3));
					model.addRow(row);
				}
			}
		} catch (Exception e) {
			// On a database error the rows read so far are kept and the report shows them; the
			// error only goes to standard error.
			e.printStackTrace();
		}
		return model;
	}

	@Override
	public TableModel documentToTableModel(Document doc) {
		// Returns the model stored by prepareData; the document argument is not used.
		return getTableModel("Query 1");
	}
}
