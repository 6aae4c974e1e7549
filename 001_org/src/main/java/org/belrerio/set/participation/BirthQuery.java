/*
 * Builds a list of entries sorted by nation and birth date: loadData assembles one SQL query,
 * selects the wkf_participation_entries_birth.prpt template and calls viewInBackground. The query
 * unions individual entries with team-member entries for the event given by getVersionNumber. It
 * puts the three AppSettings logo paths into the query as literal columns, so every row carries
 * them. prepareData then copies the "Query 1" result into a table with one extra flagurl column
 * and stores it back under the same name.
 */
package org.belrerio.set.participation;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import org.jdom.Document;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.ac.report.BaseReport;
import org.belrerio.set.ranking2.FlagImages;

public class BirthQuery extends BaseReport {

	public BirthQuery(int vernr, String filename, String query) {
		super(vernr, filename, query);
		this.loadData();
	}

	@Override
	protected void loadData() {

		// The second SELECT reaches names through team membership (nennungenteam to team to
		// names), so each team entry gives its members one row each. UNION then drops rows that
		// are equal in every column, and the final order by nation, geburt applies to the whole
		// union.
		String query = "SELECT  n.name,  na.bezeichnung as nation"
				+ ", k.katbez, v.bezeichnung as eventname, v.verdatum, v.bisdatum, (select bezeichnung from nation where id = v.land) as host_nation, v.adresse, n.wkfid "
				+ ", n.`geschlecht`, n.`geburt`,  na.kurz, '"
				+ AppSettings.getFederationLogo() + "' as federationlogo,'"
				+ AppSettings.getEventLogo()
				+ "' as eventlogo,'"
				+ AppSettings.getSponsorLogo() + "' as sponsorlogo "
				+ "FROM names n, nennungeneinzel ne, veranstaltung v, nation na, kategorie k, verein ver "
				+ "WHERE ne.vernr = " + getVersionNumber()
				+ " AND v.vernr = " + getVersionNumber()
				+ " AND n.nnr = ne.nnr AND k.knr = ne.katnr AND n.vereinnr = ver.vereinnr "
				+ "AND ver.nation = na.id "
				+ "UNION "
				+ "SELECT  n.name,  na.bezeichnung as nation"
				+ ", k.katbez, v.bezeichnung as eventname, v.verdatum, v.bisdatum, (select bezeichnung from nation where id = v.land) as host_nation, v.adresse, n.wkfid , "
				+ "n.`geschlecht`, n.`geburt`,  na.kurz, '"
				+ AppSettings.getFederationLogo() + "' as federationlogo,'"
				+ AppSettings.getEventLogo()
				+ "' as eventlogo,'"
				+ AppSettings.getSponsorLogo()
				+ "' as sponsorlogo "
				+ "FROM names n, nennungenteam nt, veranstaltung v, nation na, kategorie k, team t, verein ver "
				+ "WHERE nt.vernr = "
				+ getVersionNumber()
				+ " AND v.vernr = "
				+ getVersionNumber()
				+ " AND nt.knr = k.knr AND (nt.teamid = t.teamid AND t.nnr = n.nnr) AND n.vereinnr = ver.vereinnr AND ver.nation = na.id order by nation,geburt asc";

		setQuery(query);
		setReportFileName("wkf_participation_entries_birth.prpt");
		viewInBackground();
	}

	@Override
	public void prepareData() {
		// When no "Query 1" result exists nothing is rebuilt, but the string fixing and
		// lowercasing at the end still run.
		if (getTableModel("Query 1") != null) {
			DefaultTableModel newTable = null;
			newTable = new DefaultTableModel(getTableModel("Query 1")
					.getRowCount(),
					(getTableModel("Query 1").getColumnCount() + 1));

			String columnNames[] = new String[newTable.getColumnCount()];
			for (int spalte = 0; spalte < newTable.getColumnCount() - 1; spalte++) {
				columnNames[spalte] = getTableModel("Query 1").getColumnName(
						spalte);
			}
			// Der Flaggenpfad soll dann darunter sein.
			columnNames[newTable.getColumnCount() - 1] = "flagurl";
			newTable.setColumnIdentifiers(columnNames);

			String curNation = "";
			String prevNation = "";
			for (int zeile = 0; zeile < newTable.getRowCount(); zeile++) {
				for (int spalte = 0; spalte < newTable.getColumnCount() - 1; spalte++) {
					newTable.setValueAt(
							getTableModel("Query 1").getValueAt(zeile, spalte),
							zeile, spalte);
				}
				curNation = (String) newTable.getValueAt(zeile, 1);

				prevNation = curNation;
				// Column 11 is na.kurz, the nation short code, which FlagImages turns into a path
				// that is appended to the working directory. Every backslash is then doubled, so a
				// user.dir of C:\app gives C:\\app/ followed by the flag path.
				newTable.setValueAt(
						((System.getProperty("user.dir") + "/" + FlagImages
								.getFlagPath((String) newTable.getValueAt(zeile,
										11)))).replace("\\", "\\\\"), zeile,
						(newTable.getColumnCount() - 1));
			}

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
