/*
 * Builds a participation-count report for one event, grouped by the pair of nation short code and
 * club name. The constructors call loadData, which lets the user pick categories in a dialog,
 * turns the picks into an SQL category clause, and sets a query that unions individual and team
 * entries. The dialog is skipped when writing a PDF directly. loadData then either opens the
 * report view or writes the PDF. prepareData reads the rows in table model "Query 1" and counts
 * female, male and total entries and distinct athletes per group. It stores one row per group back
 * under "Query 1" and a single grand-total row under "Query 2".
 */
package org.belrerio.set.participation;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import org.jdom.Document;
import org.belrerio.set.ac.report.BaseReport;
import org.belrerio.set.db.category.CategoryMatchDao;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.model2.CategoryInfo2;
import org.belrerio.set.swing.extensions.renderers.CategoryCellRenderer;

/**
 * prepareData reads the query result by column index, so the SELECT list in loadData and those
 * indexes must change together.
 */
public class ParticipationCountClubReport extends BaseReport
{
	/**
	 * When true, loadData shows no dialog and writes straight to outFile instead of opening the
	 * viewer.
	 */
	boolean directPdf = false;
	/**
	 * Target path, read only when directPdf is true.
	 */
	String outFile = "";

	/**
	 * Interactive form: shows the category dialog and then opens the report view.
	 */
	public ParticipationCountClubReport (int vernr, String reportFile, String reportName)
	{
		super(vernr, reportFile, reportName);
		this.loadData();
	}

	/**
	 * Both fields are assigned before loadData runs because loadData reads them.
	 */
	public ParticipationCountClubReport (int vernr, String reportFile, String reportName, boolean directPdf, String outFile)
	{
		super(vernr, reportFile, reportName);
		this.directPdf = directPdf;
		this.outFile = outFile;
		this.loadData();
	}

	@Override
	protected void loadData ()
	{
		// The template name is set to this fixed value on every load.
		this.setReportFileName("wkf_participation_count_club.prpt");
		// Holds the SQL category clause; it stays empty, meaning no category filter, when nothing
		// is selected.
		String nationList = "";

		// catList (display names) and knrList (ids) are filled in parallel, so list index i maps
		// to knrList.get(i) when the clause is built.
		Vector<String> catList = new Vector<String>();
		final Vector<String> knrList = new Vector<String>();
		RegistrationQueries.loadCategoriesForEvent(catList, knrList, this.getVersionNumber());

		final JList<String> list = new JList<String>(catList);
		JPanel listPanel = new JPanel();
		listPanel.setLayout(new BorderLayout());
		listPanel.add(new JScrollPane(list), BorderLayout.CENTER);
		final JTextField filterName = new JTextField(30);
		// Each edit replaces the selection with every category whose name contains the typed text,
		// ignoring case. For example, typing "jun" selects both "Junior Men" and "U21 Junior".
		// Empty text matches every entry, so clearing the field selects all.
		filterName.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void insertUpdate (DocumentEvent e)
			{
				list.clearSelection();
				for (int i = 0; i < list.getModel().getSize(); i++)
					if (list.getModel().getElementAt(i).toLowerCase().contains(filterName.getText().toLowerCase()))
						list.addSelectionInterval(i, i);
				// getSelectedIndex gives the first selected index, or -1 when nothing matched.
				list.ensureIndexIsVisible(list.getSelectedIndex());
			}

			@Override
			public void removeUpdate (DocumentEvent e)
			{
				list.clearSelection();
				for (int i = 0; i < list.getModel().getSize(); i++)
					if (list.getModel().getElementAt(i).toLowerCase().contains(filterName.getText().toLowerCase()))
						list.addSelectionInterval(i, i);
				list.ensureIndexIsVisible(list.getSelectedIndex());
			}

			@Override
			public void changedUpdate (DocumentEvent e)
			{
				list.clearSelection();
				for (int i = 0; i < list.getModel().getSize(); i++)
					if (list.getModel().getElementAt(i).toLowerCase().contains(filterName.getText().toLowerCase()))
						list.addSelectionInterval(i, i);
				list.ensureIndexIsVisible(list.getSelectedIndex());
			}
		});

		// Predefined category groups; index 0 is a blank placeholder, so choosing it leaves the
		// current selection unchanged.
		final JComboBox<CategoryInfo2> matches = new JComboBox<CategoryInfo2>();
		matches.setRenderer(new CategoryCellRenderer());
		CategoryInfo2 catinfo = new CategoryInfo2();
		catinfo.setName(" ");
		matches.addItem(catinfo);
		Vector<CategoryInfo2> vci = CategoryMatchDao.loadAll();
		for (int vc = 0; vc < vci.size(); vc++)
		{
			matches.addItem(vci.get(vc));
		}
		// Choosing a group replaces the list selection with the categories whose exact names
		// appear in that group's name list.
		matches.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed (ActionEvent arg0)
			{
				// Index 0 is the blank placeholder and is ignored.
				if (matches.getSelectedIndex() > 0)
				{
					CategoryInfo2 selectedMatch = (CategoryInfo2) matches.getSelectedItem();
					ArrayList<String> categories = CategoryMatchDao.getCategoryNames(selectedMatch);
					list.clearSelection();
					for (int i = 0; i < list.getModel().getSize(); i++)
						if (categories.contains(list.getModel().getElementAt(i)))
							list.addSelectionInterval(i, i);
					list.ensureIndexIsVisible(list.getSelectedIndex());
					categories.clear();
				}
			}
		});

		JPanel entryFields = new JPanel();
		entryFields.setLayout(new GridLayout(2, 1));
		entryFields.add(filterName);
		entryFields.add(matches);
		listPanel.add(entryFields, BorderLayout.NORTH);

		// The modal dialog blocks until closed, and the selection is read afterwards. In direct
		// PDF mode no dialog appears, the list stays unselected and the report covers all
		// categories.
		if (!this.directPdf)
			JOptionPane.showMessageDialog(null, new JScrollPane(listPanel), org.belrerio.set.i18n2.Translator.translate("draw.error.selectcat"), JOptionPane.PLAIN_MESSAGE);

		if (list.getSelectedValuesList().size() > 0 && list.getSelectedValuesList().size() <= catList.size())
		{
			// Builds a clause such as " AND k.knr IN (4,9) " from the knrList entries at the
			// selected indices, which JList returns in ascending order.
			nationList += " AND k.knr IN (";
			for (int intCat = 0; intCat < list.getSelectedIndices().length; intCat++)
			{
				if (intCat == 0)
					nationList += knrList.get(list.getSelectedIndices()[intCat]);
				else
					nationList += "," + knrList.get(list.getSelectedIndices()[intCat]);
			}
			nationList += ") ";
		}

		// The first branch of the UNION ALL gives one row per individual entry with a null teamid.
		// The second gives one row per team member with the team id set. Both use the same
		// category clause, drop katbez values matching '%R%-G%' or containing 'Match', and add the
		// three logo settings as constant columns. Positions read later: 0 indid, 1 teamid, 6
		// kurz, 8 sex, 9 to 13 event details, 14 club, 15 to 17 logos.
		String queryText = "SELECT  nm.nnr as indid,null as teamid, nm.name, null as tbez, n.id as nation_id, k.katbez, n.kurz, n.bezeichnung as bez, k.geschlecht as sex, v.bezeichnung,(select bezeichnung from nation where id = v.land) as host_nation,v.adresse,v.verdatum,v.bisdatum, ver.bezeichnung as club "
				+ ",'" + org.belrerio.set.W.settings.AppSettings.getFederationLogo() +
				"' as federationlogo,'" + org.belrerio.set.W.settings.AppSettings.getEventLogo() + "' as eventlogo,'" +
				org.belrerio.set.W.settings.AppSettings.getSponsorLogo() + "' as sponsorlogo" +
				" FROM veranstaltung v, nennungeneinzel ne, names nm, verein ver, nation n, kategorie k WHERE v.vernr = "
				+ this.getVersionNumber() + " AND v.vernr = ne.vernr AND ne.nnr = nm.nnr AND nm.vereinnr = ver.vereinnr"
				+ " AND ver.nation = n.id AND k.knr = ne.katnr " + nationList + " AND k.katbez NOT LIKE '%R%-G%' "
				+ " AND k.katbez NOT LIKE '%Match%' " +
				"UNION ALL SELECT nm.nnr as indid, nt.teamid, nm.name, nt.mannschaft as tbez, n.id as nation_id, k.katbez, n.kurz, n.bezeichnung as bez, k.geschlecht as sex, v.bezeichnung,(select bezeichnung from nation where id = v.land) as host_nation,v.adresse,v.verdatum,v.bisdatum, ver.bezeichnung as club "
				+ " ,'" + org.belrerio.set.W.settings.AppSettings.getFederationLogo() +
				"' as federationlogo,'" + org.belrerio.set.W.settings.AppSettings.getEventLogo() + "' as eventlogo,'" +
				org.belrerio.set.W.settings.AppSettings.getSponsorLogo() + "' as sponsorlogo" +
				" FROM veranstaltung v, nennungenteam nt, verein ver, nation n, kategorie k, team t, names nm WHERE v.vernr = "
				+ this.getVersionNumber() + " AND v.vernr = nt.vernr AND nt.vereinnr = ver.vereinnr AND ver.nation = n.id "
				+ "AND k.knr = nt.knr " + nationList + " AND k.katbez NOT LIKE '%R%-G%' "
				+ " AND k.katbez NOT LIKE '%Match%' AND t.teamid = nt.teamid AND t.nnr = nm.nnr ";

		this.setQuery(queryText);

		if (this.directPdf)
			this.generatePdfQuietly(new File(outFile));
		else
			this.viewInBackground();
	}

	/**
	 * Aggregates only when "Query 1" exists; otherwise only the column names are lowercased.
	 */
	@Override
	public void prepareData ()
	{
		// Keyed by kurz + "-" + club, so code "X" with club "Y" gives the key "X-Y".
		HashMap<String, NationStats> hash = new HashMap<String, NationStats>();
		NationStats nationStats = null;
		// Person ids seen across the whole result, so a person counts as an athlete once, under
		// the group of the first row where they appear.
		HashSet<Integer> uniqueAthletes = new HashSet<Integer>();
		DefaultTableModel newTableModel = new DefaultTableModel();
		// These lists hold "_t_" plus the team id so that a team with several member rows counts
		// once. They are shared across all groups.
		ArrayList<String> fList = new ArrayList<String>();
		ArrayList<String> mList = new ArrayList<String>();
		ArrayList<String> tList = new ArrayList<String>();
		HashMap<String, String> ntList = new HashMap<String, String>();
		// Grand totals for the single "Query 2" row.
		int fNum = 0;
		int mNum = 0;
		int tNum = 0;
		int aNum = 0;

		if (this.getTableModel("Query 1") != null)
		{
			for (int i = 0; i < this.getTableModel("Query 1").getRowCount(); i++)
			{
				if (!hash.containsKey((String) this.getTableModel("Query 1").getValueAt(i, 6) + "-" + (String) this.getTableModel("Query 1").getValueAt(i, 14)))
				{
					nationStats = new NationStats();
					nationStats.setCountry((String) this.getTableModel("Query 1").getValueAt(i, 14));
					nationStats.setCode((String) this.getTableModel("Query 1").getValueAt(i, 6));
					nationStats.setFederationLogo((String) this.getTableModel("Query 1").getValueAt(i, 15));
					nationStats.setEventLogo((String) this.getTableModel("Query 1").getValueAt(i, 16));
					nationStats.setSponsorLogo((String) this.getTableModel("Query 1").getValueAt(i, 17));

					nationStats.setFemEntries(0);
					nationStats.setMaleEntries(0);
					nationStats.setTotalEntries(0);
					nationStats.setTotalAthletes(0);
					hash.put((String) this.getTableModel("Query 1").getValueAt(i, 6) + "-" + (String) this.getTableModel("Query 1").getValueAt(i, 14), nationStats);
				}
				else
					nationStats = hash.get((String) this.getTableModel("Query 1").getValueAt(i, 6) + "-" + (String) this.getTableModel("Query 1").getValueAt(i, 14));

				// The query is limited to one vernr, so these event details are the same on every
				// row, and overwriting them per row keeps the same values.
				nationStats.setBezeichnung((String) this.getTableModel("Query 1").getValueAt(i, 9));
				nationStats.setVerdatum((String) this.getTableModel("Query 1").getValueAt(i, 12));
				nationStats.setBisdatum((String) this.getTableModel("Query 1").getValueAt(i, 13));
				nationStats.setAdresse((String) this.getTableModel("Query 1").getValueAt(i, 11));
				nationStats.setHostNation((String) this.getTableModel("Query 1").getValueAt(i, 10));

				// HashSet.add returns false for an id already seen, so repeat rows of the same
				// person add nothing.
				if (uniqueAthletes.add((Integer) this.getTableModel("Query 1").getValueAt(i, 0)))
				{
					nationStats.setTotalAthletes(nationStats.getTotalAthletes() + 1);
					aNum++;
				}

				// String.valueOf turns a null team id into the text "null", so rows from the
				// individual branch take the else path.
				if (String.valueOf(this.getTableModel("Query 1").getValueAt(i, 1)) != null && !String.valueOf(this.getTableModel("Query 1").getValueAt(i, 1)).equals("null"))
				{
					// Any sex value other than "f" is counted as male.
					if (((String) this.getTableModel("Query 1").getValueAt(i, 8)).equals("f"))
					{
						// Example: team 12 with three female member rows adds one female entry and
						// one total entry. The later rows find "_t_12" already in fList.
						if (!fList.contains("_t_" + this.getTableModel("Query 1").getValueAt(i, 1)))
						{
							fList.add("_t_" + this.getTableModel("Query 1").getValueAt(i, 1));
							nationStats.setFemEntries(nationStats.getFemEntries() + 1);
							fNum++;
						}
					}
					else
					if (!mList.contains("_t_" + this.getTableModel("Query 1").getValueAt(i, 1)))
					{
						mList.add("_t_" + this.getTableModel("Query 1").getValueAt(i, 1));
						nationStats.setMaleEntries(nationStats.getMaleEntries() + 1);
						mNum++;
					}

					if (!tList.contains("_t_" + this.getTableModel("Query 1").getValueAt(i, 1)))
					{
						tList.add("_t_" + this.getTableModel("Query 1").getValueAt(i, 1));
						nationStats.setTotalEntries(nationStats.getTotalEntries() + 1);
						tNum++;
					}
				}
				else
				{
					// Each individual row is one entry and is counted without a duplicate check.
					if (((String) this.getTableModel("Query 1").getValueAt(i, 8)).equals("f"))
					{
						fList.add("_i_" + this.getTableModel("Query 1").getValueAt(i, 0));
						nationStats.setFemEntries(nationStats.getFemEntries() + 1);
						fNum++;
					}
					else
					{
						mList.add("_i_" + this.getTableModel("Query 1").getValueAt(i, 0));
						nationStats.setMaleEntries(nationStats.getMaleEntries() + 1);
						mNum++;
					}

					tList.add("_i_" + this.getTableModel("Query 1").getValueAt(i, 1));
					nationStats.setTotalEntries(nationStats.getTotalEntries() + 1);
					tNum++;
				}
			}

			// Keys sort as strings, so groups come out ordered by code and then by club text.
			Object keys[] = hash.keySet().toArray();
			Arrays.sort(keys);
			Vector<String> headers = new Vector<String>(14);
			headers.add(0, "code");
			headers.add(1, "country");
			headers.add(2, "fementries");
			headers.add(3, "maleentries");
			headers.add(4, "totentries");
			headers.add(5, "totathletes");
			headers.add(6, "bezeichnung");
			headers.add(7, "verdatum");
			headers.add(8, "bisdatum");
			headers.add(9, "adresse");
			headers.add(10, "host_nation");
			headers.add(11, "federationlogo");
			headers.add(12, "eventlogo");
			headers.add(13, "sponsorlogo");
			newTableModel.setColumnIdentifiers(headers);
			// Keys are visited in sorted order, so the binary search index equals the number of
			// rows already inserted and each row lands at the end.
			for (Object nation : keys)
				newTableModel.insertRow(Arrays.binarySearch(keys, nation), hash.get(nation).toRow());

			// Stores the aggregated table under the name "Query 1", with one row per group and the
			// headers above.
			this.addTableModel("Query 1", newTableModel);

			// Single-row totals table; the counts are stored as strings.
			DefaultTableModel newTableModel2 = new DefaultTableModel();
			Vector<String> headers2 = new Vector<String>(4);
			headers2.add(0, "sumfem");
			headers2.add(1, "summale");
			headers2.add(2, "sumtot");
			headers2.add(3, "sumath");
			newTableModel2.setColumnIdentifiers(headers2);
			String[] row2 = new String[4];
			row2[0] = String.valueOf(fNum);
			row2[1] = String.valueOf(mNum);
			row2[2] = String.valueOf(tNum);
			row2[3] = String.valueOf(aNum);
			newTableModel2.insertRow(0, row2);
			this.addTableModel("Query 2", newTableModel2);
		}
		
		// Runs whether or not "Query 1" existed.
		this.lowercaseColumnNames();
	}


	/**
	 * Mutable accumulator for one code-club group. Counters start at 0, and the positions in toRow
	 * must match the headers list in prepareData.
	 */
	private class NationStats
	{
		private int femEntries = 0, maleEntries = 0, totalEntries = 0, totalAthletes = 0;
		private String code = null, country = null, bezeichnung = null, verdatum = null, bisdatum = null, adresse = null, hostNation = null, federationLogo = null,
				eventLogo = null, sponsorLogo = null;

		/**
		 * Index k here is header k. Slot 1 ("country") holds the value prepareData took from
		 * column 14, the club name.
		 */
		public Object[] toRow ()
		{
			Object rowData[] = new Object[14];
			rowData[1] = this.country;
			rowData[0] = this.code;
			rowData[2] = this.femEntries;
			rowData[3] = this.maleEntries;
			rowData[4] = this.totalEntries;
			rowData[5] = this.totalAthletes;
			rowData[6] = this.bezeichnung;
			rowData[7] = this.verdatum;
			rowData[8] = this.bisdatum;
			rowData[9] = this.adresse;
			rowData[10] = this.hostNation;
			rowData[11] = this.federationLogo;
			rowData[12] = this.eventLogo;
			rowData[13] = this.sponsorLogo;
			return rowData;
		}

		public int getFemEntries ()
		{
			return femEntries;
		}

		public void setFemEntries (int femEntries)
		{
			this.femEntries = femEntries;
		}

		public int getMaleEntries ()
		{
			return maleEntries;
		}

		public void setMaleEntries (int maleEntries)
		{
			this.maleEntries = maleEntries;
		}

		public int getTotalEntries ()
		{
			return totalEntries;
		}

		public void setTotalEntries (int totalEntries)
		{
			this.totalEntries = totalEntries;
		}

		public int getTotalAthletes ()
		{
			return totalAthletes;
		}

		public void setTotalAthletes (int totalAthletes)
		{
			this.totalAthletes = totalAthletes;
		}

		public String getCode ()
		{
			return code;
		}

		public void setCode (String code)
		{
			this.code = code;
		}

		public String getCountry ()
		{
			return country;
		}

		public void setCountry (String country)
		{
			this.country = country;
		}

		public String getBezeichnung ()
		{
			return bezeichnung;
		}

		public void setBezeichnung (String bezeichnung)
		{
			this.bezeichnung = bezeichnung;
		}

		public String getVerdatum ()
		{
			return verdatum;
		}

		public void setVerdatum (String verdatum)
		{
			this.verdatum = verdatum;
		}

		public String getBisdatum ()
		{
			return bisdatum;
		}

		public void setBisdatum (String bisdatum)
		{
			this.bisdatum = bisdatum;
		}

		public String getAdresse ()
		{
			return adresse;
		}

		public void setAdresse (String adresse)
		{
			this.adresse = adresse;
		}

		public String getHostNation ()
		{
			return hostNation;
		}

		public void setHostNation (String hostNation)
		{
			this.hostNation = hostNation;
		}

		public String getFederationLogo ()
		{
			return federationLogo;
		}

		public void setFederationLogo (String federationLogo)
		{
			this.federationLogo = federationLogo;
		}

		public String getEventLogo ()
		{
			return eventLogo;
		}

		public void setEventLogo (String eventLogo)
		{
			this.eventLogo = eventLogo;
		}

		/**
		 * @return the sponsorLogo
		 */
		public String getSponsorLogo ()
		{
			return sponsorLogo;
		}

		/**
		 * @param sponsorLogo the sponsorLogo to set
		 */
		public void setSponsorLogo (String sponsorLogo)
		{
			this.sponsorLogo = sponsorLogo;
		}
	}

	/**
	 * Returns null, so this report derives no table model from an XML document.
	 */
	@Override
	public TableModel documentToTableModel (Document doc)
	{
		return null;
	}
}
