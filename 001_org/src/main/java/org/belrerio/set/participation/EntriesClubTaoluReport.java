/*
 * Builds the taolu entries-by-club report for one event over all categories, with no selection
 * dialog. loadData unions individual and team entries, each with its checkcomentry value and two
 * empty placeholder columns, difficulty and routine. It then either writes a PDF to outFile or
 * views the report. prepareData fills the placeholders for each row from checkcomentry and appends
 * a flagurl column.
 */
package org.belrerio.set.participation;

import java.io.File;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import org.jdom.Document;
import org.belrerio.set.ac.report.BaseReport;
import org.belrerio.set.mode.punkte.auslosung.helper.IWUFHelper;
import org.belrerio.set.ranking2.FlagImages;
import org.belrerio.set.W.settings.AppSettings;

public class EntriesClubTaoluReport extends BaseReport {

	/**
	 * When true, loadData writes the PDF to outFile instead of viewing it.
	 */
	boolean directPdf = false;
	String outFile = "";

	public EntriesClubTaoluReport(int vernr, String filename, String query) {
		super(vernr, filename, query);
		loadData();
	}

	/**
	 * The fields must be set before loadData, which reads them to choose between PDF output and
	 * the viewer.
	 */
	public EntriesClubTaoluReport(int vernr, String filename, String query,
			boolean directpdf, String outfile) {
		super(vernr, filename, query);
		this.directPdf = directpdf;
		this.outFile = outfile;
		loadData();
	}

	@Override
	protected void loadData() {

		// prepareData relies on this column layout. Columns 0 to 17 match the plain club report,
		// with 11 being na.kurz. Column 18 is checkcomentry, taken from the entry for individuals
		// and from the team for teams. Columns 19 and 20 are the empty difficulty and routine
		// strings.
		String query = "SELECT  n.name,  "
				+ "na.bezeichnung as nation, "
				+ "k.katbez, "
				+ "v.bezeichnung as eventname, "
				+ "v.verdatum, "
				+ "v.bisdatum, "
				+ "(select bezeichnung from nation where id = v.land) as host_nation, "
				+ "v.adresse, "
				+ "n.wkfid , "
				+ "n.`geschlecht`, "
				+ "n.`geburt`, "
				+ " na.kurz, "
				+ " ver.bezeichnung as club, "
				+ "\'"
				+ AppSettings.getFederationLogo()
				+ "\' as federationlogo,"
				+ "\'"
				+ AppSettings.getEventLogo()
				+ "\' as eventlogo,"
				+ "\'"
				+ AppSettings.getSponsorLogo()
				+ "\' as sponsorlogo, "
				+ " lv.bezeichnung as lvname, "
				+ " lv.kurz as lvkurz, "
				+ " ne.checkcomentry as checkcomentry, "
				+ " \'\' as difficulty, "
				+ " \'\' as routine "
				+ ""
				+ "FROM names n, nennungeneinzel ne, veranstaltung v, nation na, kategorie k,  verein ver LEFT OUTER JOIN landesverband lv ON ver.lvnr=lv.id  "
				+ "WHERE ne.vernr = "
				+ this.getVersionNumber()
				+ " "
				+ "AND v.vernr = "
				+ this.getVersionNumber()
				+ " "
				+ "AND n.nnr = ne.nnr "
				+ "AND n.vereinnr = ver.vereinnr "
				+ "AND k.knr = ne.katnr "
				+ "AND ver.nation = na.id "
				+ "UNION "
				+ "SELECT  n.name,  "
				+ "na.bezeichnung as nation, "
				+ "k.katbez, "
				+ "v.bezeichnung as eventname, "
				+ "v.verdatum, "
				+ "v.bisdatum, "
				+ "(select bezeichnung from nation where id = v.land) as host_nation, "
				+ "v.adresse, "
				+ "n.wkfid , "
				+ "n.`geschlecht`, "
				+ "n.`geburt`, "
				+ " na.kurz, "
				+ " ver.bezeichnung as club, "
				+ "\'"
				+ AppSettings.getFederationLogo()
				+ "\' as federationlogo,"
				+ "\'"
				+ AppSettings.getEventLogo()
				+ "\' as eventlogo,"
				+ "\'"
				+ AppSettings.getSponsorLogo()
				+ "\' as sponsorlogo, "
				+ " lv.bezeichnung as lvname, "
				+ " lv.kurz as lvkurz, "
				+ " t.checkcomentry as checkcomentry, "
				+ " \'\' as difficulty, "
				+ " \'\' as routine "
				+ ""
				+ "FROM names n, nennungenteam nt, veranstaltung v, nation na, kategorie k, team t, verein ver LEFT OUTER JOIN landesverband lv ON ver.lvnr=lv.id "
				+ "WHERE nt.vernr = "
				+ this.getVersionNumber()
				+ " "
				+ "AND v.vernr = "
				+ this.getVersionNumber()
				+ " "
				+ "AND nt.knr = k.knr "
				+ "AND (nt.teamid = t.teamid AND t.nnr = n.nnr) "
				+ "AND n.vereinnr = ver.vereinnr AND ver.nation = na.id "
				+ "order by nation, lvname, club, name asc";

		this.setQuery(query);
		this.setReportFileName("wkf_participation_entries_club_taolu.prpt");
		if (directPdf) {
			this.generatePdfQuietly(new File(outFile));
		} else {
			this.viewInBackground();
		}
	}

	/**
	 * When the query returns 21 columns, the rebuilt table has 22, and the last one is named
	 * flagurl. Difficulty and routine keep their query names but get values computed here.
	 */
	@Override
	public void prepareData() {

		// Process Query 1

		if (getTableModel("Query 1") != null) {

			DefaultTableModel newTable = null;

			// Create new columns
			newTable = new DefaultTableModel(getTableModel("Query 1")
					.getRowCount(), getTableModel("Query 1").getColumnCount()
					+ 1);

			// Generate new columnNames
			String[] columnNames = new String[newTable.getColumnCount()];
			for (int spalte = 0; spalte < newTable.getColumnCount() - 1; spalte++) {
				columnNames[spalte] = getTableModel("Query 1")
						.getColumnName(spalte);
			}
			columnNames[newTable.getColumnCount() - 1] = "flagurl";
			newTable.setColumnIdentifiers(columnNames);

			// Assemble data
			for (int zeile = 0; zeile < newTable.getRowCount(); zeile++) {
				// Only columns 0 to 18 are copied (22 - 3 = 19); the empty difficulty and routine
				// columns are filled below instead.
				for (int spalte = 0; spalte < newTable.getColumnCount() - 3; spalte++) {
					newTable.setValueAt(getTableModel("Query 1").getValueAt(
							zeile, spalte), zeile, spalte);
				}

				// A null checkcomentry makes toString throw, and any exception from the helper is
				// caught as well, so the cell falls back to an empty string.
				String difficulty = "";
				try {
					difficulty = IWUFHelper.extractDiffValue(getTableModel("Query 1").getValueAt(
							zeile, 18).toString());
				} catch (Exception e) {

				}
				// Column 22 - 3 = 19 is the difficulty slot defined by the query.
				newTable.setValueAt(difficulty, zeile,
						newTable.getColumnCount() - 3);

				String routine = "";
				try {
					routine = IWUFHelper.extractRoutineValue(getTableModel("Query 1").getValueAt(
							zeile, 18).toString());
				} catch (Exception e) {

				}
				// Column 22 - 2 = 20 is the routine slot; it is parsed from the same column 18
				// value.
				newTable.setValueAt(routine, zeile,
						newTable.getColumnCount() - 2);
				// The last column, 21, gets the flag path for na.kurz (column 11), with every
				// backslash doubled.
				newTable.setValueAt((System.getProperty("user.dir") + "/" + FlagImages
						.getFlagPath((String) newTable.getValueAt(zeile, 11)))
						.replace("\\", "\\\\"), zeile,
						newTable.getColumnCount() - 1);
			}

			this.addTableModel("Query 1", newTable);

		}

		// These run whether or not a "Query 1" table existed.
		fixAllStringValues();
		lowercaseColumnNames();

	}

	@Override
	public TableModel documentToTableModel(Document document) {
		// not in use
		return null;
	}

}
