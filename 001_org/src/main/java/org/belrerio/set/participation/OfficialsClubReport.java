/*
 * Produces a report of all officials, coaches and referees linked to the event for
 * getVersionNumber(), grouped by role, category, nation code and club. The constructor calls
 * loadData, which builds a three-branch UNION ALL query and sets the template. Depending on
 * directPdf, it then writes a PDF to outFile or calls viewInBackground. prepareData first fills
 * missing categories with the role title. It then replaces "Query 1" with a copy that adds a
 * flagurl column, holding a flag image path built from each row's nation code.
 */
package org.belrerio.set.participation;

import java.io.File;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import org.jdom.Document;
import org.belrerio.set.ac.report.BaseReport;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.ranking2.FlagImages;

public class OfficialsClubReport extends BaseReport {

	/**
	 * When true, loadData writes a PDF to outFile instead of calling viewInBackground. The
	 * three-argument constructor keeps false and an empty outFile.
	 */
	boolean directPdf = false;
	String outFile = "";
	
	public OfficialsClubReport(int vernr, String filename, String query) {
		super(vernr, filename, query);
		loadData();
	}
	
	/**
	 * The fields are set before loadData is called, because loadData reads them to choose the
	 * output.
	 */
	public OfficialsClubReport(int vernr, String filename, String query, boolean directpdf,
			String outfile) {
		super(vernr, filename, query);
		this.directPdf = directpdf;
		this.outFile = outfile;
		loadData();
	}

	@Override
	protected void loadData(){
		// This query matches ClubOfficialsReport's but has no club filter, so every club appears.
		// Each branch must keep these 16 columns in this order, because prepareData reads indexes
		// 3, 10 and 14. The closing ORDER BY sorts the whole union by rolename, category, kurz,
		// club and surname.
		String query = "SELECT o.wkfid,o.vorname, o.nachname, oc.bezeichnung, "
				+" v.bezeichnung as eventname, v.verdatum, v.bisdatum, (select bezeichnung from nation where id = v.land) as host_nation, v.adresse,"
				+" na.bezeichnung as nation, na.kurz as kurz, '" + AppSettings.getFederationLogo() +"' as federationlogo,'" + AppSettings.getEventLogo() +"' as eventlogo,'" 
				+ AppSettings.getSponsorLogo() + "' as sponsorlogo, '"
				+ Translator.translate("accreditation.official.title") +"' as rolename, ve.bezeichnung as club"+
				" FROM veranstaltung v, nennungenofficial n left outer join official_category oc on n.catid=oc.id, official o, verein ve, nation na WHERE (v.vernr = " + getVersionNumber() +" AND  n.vernr = v.vernr)"
				+" AND n.id = o.id AND ve.vereinnr = o.vereinnr AND na.id = ve.nation"
				+" UNION ALL"
				+" SELECT c.wkfid, c.vorname, c.nachname, oc.bezeichnung, v.bezeichnung as eventname, v.verdatum, v.bisdatum, "
				+ "(select bezeichnung from nation where id = v.land) as host_nation, v.adresse, na.bezeichnung as nation, na.kurz as kurz, '" + AppSettings.getFederationLogo() +"' as federationlogo,'" 
				+ AppSettings.getEventLogo() +"' as eventlogo,'" 
				+ AppSettings.getSponsorLogo() + "' as sponsorlogo, '" 
				+ Translator.translate("accreditation.coach.title") +
				"' as rolename, ve.bezeichnung as club"
				+" FROM veranstaltung v, coach c, nennungencoach n left outer join coach_category oc"
				+" on n.catid=oc.id, verein ve, nation na"  
				+" WHERE(v.vernr = " + getVersionNumber() +" AND  n.vernr = v.vernr)"
				+" AND n.id = c.id AND ve.vereinnr = c.vereinnr AND na.id = ve.nation"
				+" UNION ALL"
				+" SELECT c.wkfid, c.vorname, c.nachname, oc.bezeichnung, v.bezeichnung as eventname, v.verdatum, v.bisdatum, "
				+ "(select bezeichnung from nation where id = v.land) as host_nation, v.adresse, na.bezeichnung as nation, na.kurz as kurz, '" + AppSettings.getFederationLogo() +"' as federationlogo,'" 
				+AppSettings.getEventLogo() +"' as eventlogo,'" 
						+ AppSettings.getSponsorLogo() + "' as sponsorlogo, '"
				+ Translator.translate("accreditation.referee.title") + "' as rolename, ve.bezeichnung as club"		
				+" FROM veranstaltung v, referee c, nennungenreferee n left outer join referee_category oc"
				+" on n.catid=oc.id, verein ve, nation na"
				+" WHERE(v.vernr = " + getVersionNumber() +" AND  n.vernr = v.vernr)"
				+" AND n.id = c.id AND ve.vereinnr = c.vereinnr AND na.id = ve.nation order by rolename, bezeichnung, kurz, club, nachname";
		setQuery(query);
		setReportFileName("wkf_officials_category_club.prpt");
		
		if (directPdf) {
			generatePdfQuietly(new File(outFile));
		} else {
			viewInBackground();
		}
	}

	@Override
	public void prepareData() {
		if (getTableModel("Query 1") != null) {
			String curCat = "";
			// rows without a category show the role name instead
			for (int zeile = 0; zeile < getTableModel("Query 1").getRowCount(); zeile++) {
				// Column 3 is the category and column 14 is rolename. A null value, or the text
				// NULL in three casings, counts as missing.
				curCat = (String) getTableModel("Query 1")
						.getValueAt(zeile, 3);
				if (curCat == null || curCat.equals("NULL")
						|| curCat.equals("null") || curCat.equals("Null")) {
					curCat = (String) getTableModel("Query 1").getValueAt(
							zeile, 14);
					getTableModel("Query 1").setValueAt(curCat, zeile, 3);
				}
			}
		}
		
		if (getTableModel("Query 1") != null) {
			DefaultTableModel newTable = null;

			// copy of the query result with an extra "flagurl" column
			newTable = new DefaultTableModel(getTableModel("Query 1")
					.getRowCount(), getTableModel("Query 1").getColumnCount() + 1);

			// The new model has one more column than the source. All earlier columns keep their
			// source names and positions, and the last is named flagurl.
			String[] columnNames = new String[newTable.getColumnCount()];

			for (int spalte = 0; spalte < newTable.getColumnCount() - 1; spalte++) {
				columnNames[spalte] = getTableModel("Query 1").getColumnName(
						spalte);
			}
			columnNames[newTable.getColumnCount() - 1] = "flagurl";
			newTable.setColumnIdentifiers(columnNames);

			for (int zeile = 0; zeile < newTable.getRowCount(); zeile++) {

				for (int spalte = 0; spalte < newTable.getColumnCount() - 1; spalte++) {
					newTable.setValueAt(
							getTableModel("Query 1").getValueAt(zeile, spalte),
							zeile, spalte);
				}
				// Column 10 (kurz) is read from newTable after the inner loop has copied that row.
				// FlagImages.getFlagPath's result is appended to the working directory and a
				// slash, then each backslash is doubled, so C:\app becomes C:\\app/ followed by
				// the flag path.
				newTable.setValueAt((System.getProperty("user.dir")
						+ "/"
						+ FlagImages
								.getFlagPath((String) newTable.getValueAt(zeile,
										10))).replace("\\", "\\\\"), zeile,
						newTable.getColumnCount() - 1);
			}

			// The copy is stored under the same "Query 1" name, and the clean-up calls below run
			// after it.
			addTableModel("Query 1", newTable);
		}
		
		fixAllStringValues();
		lowercaseColumnNames();
	}

	@Override
	public TableModel documentToTableModel(Document document) {
		return null;
	}
}
