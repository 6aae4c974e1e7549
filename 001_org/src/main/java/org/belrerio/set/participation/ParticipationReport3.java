/*
 * Builds a per-nation participation report for one event. loadData shows a modal dialog in which
 * the user picks categories, adds those category ids to a two-part SQL union (individual entries,
 * then one row per team member), and then either writes a PDF straight to a file or opens a view.
 * prepareData turns the raw "Query 1" rows into one row per nation, sorted by continent and then
 * nation name, with a header row before each continent, and puts the overall totals into "Query
 * 2". The selectedCategories list is filled by loadData and read by prepareData, which uses it as
 * count keys and extra columns, so loadData must run first. showReport appends the remote control
 * map to every row as extra columns.
 */
package org.belrerio.set.participation;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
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
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.CategoryInfo2;
import org.belrerio.set.swing.extensions.renderers.CategoryCellRenderer;
import org.belrerio.set.W.settings.AppSettings;

public class ParticipationReport3 extends BaseReport {

	/**
	 * When true, loadData exports the PDF to outFile quietly instead of opening the report viewer.
	 */
	boolean directPdf = false;
	String outFile = "";
	/**
	 * Names of the chosen categories, in ascending list order; prepareData uses them as the
	 * category counter keys and as column names 16 onward. They hold every category when nothing
	 * was selected.
	 */
	ArrayList<String> selectedCategories = new ArrayList<String>();

	/**
	 * Runs loadData at once, so the category dialog opens while the object is being built.
	 */
	public ParticipationReport3(int vernr, String filename, String query) {
		super(vernr, filename, query);
		loadData();
	}

	/**
	 * Sets directPdf and outFile before loadData runs, because loadData reads them at its end to
	 * choose between export and viewing.
	 */
	public ParticipationReport3(int vernr, String filename, String query,
			boolean directpdf, String outfile) {
		super(vernr, filename, query);
		directPdf = directpdf;
		outFile = outfile;
		loadData();
	}

	/*
	 * Lets the user pick the categories, builds the query for individual and
	 * team entries and creates the report.
	 */
	@Override
	protected void loadData() {

		// Falls back to the default template when no report file name was given.
		if (reportFileName.equals("")) {
			setReportFileName("wkf_participation_count_wt.prpt");
		}

		String queryadd = "";
		
		// catnames and catids are parallel vectors: list index i shows catnames[i] and stands for
		// catids[i], and the IN clause below relies on that pairing.
		Vector<String> catnames = new Vector<String>();
		Vector<String> catids = new Vector<String>();
		RegistrationQueries.loadCategoriesForEvent(catnames, catids, getVersionNumber());
		
		JList<String> jlist = new JList<String>(catnames);
		JPanel plist = new JPanel();
		plist.setLayout(new BorderLayout());
		plist.add(new JScrollPane(jlist), BorderLayout.CENTER);

		JTextField tffilter = new JTextField(30);
		// On every change to the filter text, the selection is rebuilt to hold each category whose
		// name contains the text, ignoring case; because every string contains "", clearing the
		// field selects all categories.
		tffilter.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void insertUpdate(DocumentEvent e) {
				jlist.clearSelection();
				for (int i = 0; i < jlist.getModel().getSize(); i++) {
					if (jlist.getModel().getElementAt(i).toLowerCase()
							.contains(tffilter.getText().toLowerCase())) {
						jlist.addSelectionInterval(i, i);
					}
				}
				// Scrolls to the first selected index so that the first match is in view.
				jlist.ensureIndexIsVisible(jlist.getSelectedIndex());
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				jlist.clearSelection();
				for (int i = 0; i < jlist.getModel().getSize(); i++) {
					if (jlist.getModel().getElementAt(i).toLowerCase()
							.contains(tffilter.getText().toLowerCase())) {
						jlist.addSelectionInterval(i, i);
					}
				}
				jlist.ensureIndexIsVisible(jlist.getSelectedIndex());
			}

			@Override
			public void changedUpdate(DocumentEvent e) {
				jlist.clearSelection();
				for (int i = 0; i < jlist.getModel().getSize(); i++) {
					if (jlist.getModel().getElementAt(i).toLowerCase()
							.contains(tffilter.getText().toLowerCase())) {
						jlist.addSelectionInterval(i, i);
					}
				}
				jlist.ensureIndexIsVisible(jlist.getSelectedIndex());
			}
		});

		// The blank first item (index 0) serves as "no filter"; choosing it leaves the current
		// selection alone.
		JComboBox<CategoryInfo2> cbcatfilter = new JComboBox<CategoryInfo2>();
		cbcatfilter.setRenderer(new CategoryCellRenderer());
		CategoryInfo2 pmdef = new CategoryInfo2();
		pmdef.setTitle(" ");
		cbcatfilter.addItem(pmdef);
		Vector<CategoryInfo2> pm = CategoryMatchDao.listMatches();
		for (int i = 0; i < pm.size(); i++) {
			cbcatfilter.addItem(pm.get(i));
		}
		cbcatfilter.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				if (cbcatfilter.getSelectedIndex() > 0) {
					CategoryInfo2 cmb = (CategoryInfo2) cbcatfilter
							.getSelectedItem();
					// This local list shadows the outer catnames; categories are selected by exact
					// name equality with its entries.
					ArrayList<String> catnames = CategoryMatchDao
							.listCategoryNamesByKnr(cmb);
					jlist.clearSelection();
					for (int i = 0; i < jlist.getModel().getSize(); i++) {
						if (catnames.contains(jlist.getModel().getElementAt(i))) {
							jlist.addSelectionInterval(i, i);
						}
					}
					jlist.ensureIndexIsVisible(jlist.getSelectedIndex());
					catnames.clear();
				}

			}
		});

		JPanel pnorth = new JPanel();
		pnorth.setLayout(new GridLayout(2, 1));
		pnorth.add(tffilter);
		pnorth.add(cbcatfilter);
		plist.add(pnorth, BorderLayout.NORTH);
		// The dialog is modal, so the selection is read only after the user closes it.
		JOptionPane.showMessageDialog(null, new JScrollPane(plist),
				Translator.translate("draw.error.selectcat"),
				JOptionPane.PLAIN_MESSAGE);

		// With a non-empty selection, the query is restricted to those category ids; otherwise no
		// category clause is added and all categories are recorded.
		if (jlist.getSelectedValuesList().size() > 0
				&& jlist.getSelectedValuesList().size() <= catnames.size()) {
			// Example: selected indices 0 and 2 with catids "5" and "9" give " AND k.knr IN (5,9)
			// ".
			queryadd = queryadd + " AND k.knr IN (";
			for (int i = 0; i < jlist.getSelectedIndices().length; i++) {
				if(i == 0) {
					queryadd = queryadd + catids.get(jlist.getSelectedIndices()[i]);
				}else {
					queryadd = queryadd + "," + catids.get(jlist.getSelectedIndices()[i]);
				}
				
				// getSelectedIndices is ascending, so selectedCategories follows list order, not
				// click order.
				selectedCategories.add(catnames.get(jlist.getSelectedIndices()[i]));
			}	
			queryadd = queryadd + ") ";
		} else {
			for (int i = 0; i < catnames.size(); i++) {
				selectedCategories.add(catnames.get(i));
			}
		}

		/* individual entries, then team entries */
		String query =			
				"SELECT  nm.nnr as indid,null as teamid, nm.name, null as tbez, n.id as nation_id, k.katbez, n.kurz, n.bezeichnung as bez, k.geschlecht as sex, v.bezeichnung,(select bezeichnung from nation where id = v.land) as host_nation,v.adresse,v.verdatum,v.bisdatum ,'" + AppSettings.getFederationLogo() + "' as federationlogo,'" + AppSettings.getEventLogo() + "' as eventlogo,'" + AppSettings.getSponsorLogo() + "' as sponsorlogo"
				+ " FROM veranstaltung v, nennungeneinzel ne, names nm, verein ver, nation n, kategorie k WHERE v.vernr = "
				+ getVersionNumber()
				+ " AND v.vernr = ne.vernr AND ne.nnr = nm.nnr AND nm.vereinnr = ver.vereinnr AND ver.nation = n.id AND k.knr = ne.katnr "
				+ queryadd
				+ " AND k.katbez NOT LIKE '%R%-G%'  AND k.katbez NOT LIKE '%Match%'"
				+ " UNION ALL"
				+ " SELECT nm.nnr as indid, nt.teamid, nm.name, nt.mannschaft as tbez, n.id as nation_id, k.katbez, n.kurz, n.bezeichnung as bez, k.geschlecht as sex, v.bezeichnung,(select bezeichnung from nation where id = v.land) as host_nation,v.adresse,v.verdatum,v.bisdatum ,'" + AppSettings.getFederationLogo() + "' as federationlogo,'" + AppSettings.getEventLogo() + "' as eventlogo,'" + AppSettings.getSponsorLogo() + "' as sponsorlogo"
				+ " FROM veranstaltung v, nennungenteam nt, verein ver, nation n, kategorie k, team t, names nm WHERE v.vernr = "
				+ getVersionNumber()
				+ " AND v.vernr = nt.vernr AND nt.vereinnr = ver.vereinnr AND ver.nation = n.id AND k.knr = nt.knr "
				+ queryadd
				+ " AND k.katbez NOT LIKE '%R%-G%'  AND k.katbez NOT LIKE '%Match%'"
				+ " AND t.teamid = nt.teamid AND t.nnr = nm.nnr ";

		// Result column indexes read by prepareData: 0 indid, 1 teamid (null for individuals), 5
		// katbez, 6 kurz, 7 bez, 8 sex, 9 bezeichnung, 10 host_nation, 11 adresse, 12 verdatum, 13
		// bisdatum, 14–16 logos. queryadd restricts both halves of the union.
		setQuery(query);
		
		// The direct path writes to outFile without a viewer; the other path shows the report in
		// the background.
		if(directPdf) {
			generatePdfQuietly(new File(outFile));
		}else {
			viewInBackground();
		}		
	}

	/**
	 * Accumulates one nation's counts plus the event and logo fields that are repeated on every
	 * report row; toRow flattens it in the column order that prepareData names.
	 */
	private class NationCounter {

		private int femEntries = 0;
		private int maleEntries = 0;
		private int mixedEntries = 0;
		private int totEntries = 0;
		private int totAthletes = 0;

		private String code = null;
		private String nationName = null;

		private String eventName = null;
		private String startDate = null;
		private String endDate = null;
		private String address = null;
		private String hostNation = null;

		private String federationLogo = null;
		private String eventLogo = null;
		private String sponsorLogo = null;

		/**
		 * Defaults to "" so that nations missing from the continent map still sort and compare
		 * without nulls.
		 */
		private String continent = "";

		/**
		 * Insertion order matches selectedCategories, so the counts that toRow emits line up with
		 * the category column names.
		 */
		private LinkedHashMap<String, Integer> categories = new LinkedHashMap<String, Integer>();

		/**
		 * Sixteen fixed cells followed by one count per category; for example, three categories
		 * give an array of 19 with the counts at 16, 17 and 18.
		 */
		public Object[] toRow() {
			Object[] rowData = new Object[16 + categories.size()];
			rowData[1] = nationName;
			rowData[0] = code;
			rowData[2] = femEntries;
			rowData[3] = maleEntries;
			rowData[4] = mixedEntries;
			rowData[5] = totEntries;
			rowData[6] = totAthletes;
			rowData[7] = eventName;
			rowData[8] = startDate;
			rowData[9] = endDate;
			rowData[10] = address;
			rowData[11] = hostNation;
			rowData[12] = federationLogo;
			rowData[13] = eventLogo;
			rowData[14] = sponsorLogo;
			rowData[15] = continent;

			int contindex = 16;
			Set<String> keys = categories.keySet();
			for (String k : keys) {
				rowData[contindex] = categories.get(k);
				contindex++;
			}

			return rowData;
		}
		

		public int getFemEntries() {
			return femEntries;
		}

		public void setFemEntries(int fementries) {
			this.femEntries = fementries;
		}

		public int getMaleEntries() {
			return maleEntries;
		}

		public void setMaleEntries(int maleentries) {
			this.maleEntries = maleentries;
		}

		public int getTotEntries() {
			return totEntries;
		}

		public void setTotEntries(int totentries) {
			this.totEntries = totentries;
		}

		public int getTotAthletes() {
			return totAthletes;
		}

		public void setTotAthletes(int totathletes) {
			this.totAthletes = totathletes;
		}

		public String getCode() {
			return code;
		}

		public void setCode(String kurz) {
			this.code = kurz;
		}

		public String getNationName() {
			return nationName;
		}

		public void setNationName(String bez) {
			this.nationName = bez;
		}

		public String getEventName() {
			return eventName;
		}

		public void setEventName(String bezeichnung) {
			this.eventName = bezeichnung;
		}

		public String getStartDate() {
			return startDate;
		}

		public void setStartDate(String verdatum) {
			this.startDate = verdatum;
		}

		public String getEndDate() {
			return endDate;
		}

		public void setEndDate(String bisdatum) {
			this.endDate = bisdatum;
		}

		public String getAddress() {
			return address;
		}

		public void setAddress(String adresse) {
			this.address = adresse;
		}

		public String getHostNation() {
			return hostNation;
		}

		public void setHostNation(String host_nation) {
			this.hostNation = host_nation;
		}

		public String getFederationLogo() {
			return federationLogo;
		}

		public void setFederationLogo(String federationlogo) {
			this.federationLogo = federationlogo;
		}

		public String getEventLogo() {
			return eventLogo;
		}

		public void setEventLogo(String eventlogo) {
			this.eventLogo = eventlogo;
		}

		public String getSponsorLogo() {
			return sponsorLogo;
		}

		public void setSponsorLogo(String sponsorlogo) {
			this.sponsorLogo = sponsorlogo;
		}

		public String getContinent() {
			return continent;
		}

		public void setContinent(String continent) {
			this.continent = continent;
		}

		public LinkedHashMap<String, Integer> getCategories() {
			return categories;
		}

		public void setCategories(LinkedHashMap<String, Integer> categories) {
			this.categories = categories;
		}

		public int getMixedEntries() {
			return mixedEntries;
		}

		public void setMixedEntries(int mixedentries) {
			this.mixedEntries = mixedentries;
		}

	}

	/*
	 * Counts entries and athletes per nation and groups the nations by continent.
	 */
	@Override
	public void prepareData() {

		// The map is keyed by nation code (column 6) and yields the continent used for sorting and
		// for the header rows.
		HashMap<String, String> continent  = MainFrame.getInstance().getSetItfHeaderNamesSpecial(); //nation codes to continent names		
		/*
		 * nation name, NationCounter
		 */
		HashMap<String, NationCounter> nations = new HashMap<String, NationCounter>();
		NationCounter tmpCounter = null;
		// Holds indid values across all nations, so each athlete is counted once overall and
		// credited to the nation of the first row in which it appears.
		HashSet<Integer> totathletes = new HashSet<Integer>();
		DefaultTableModel newTableModel = new DefaultTableModel();
		// Entry keys: team rows use "_t_" plus the teamid so that a team's several member rows
		// count as one entry; individual rows use an "_i_" prefix.
		ArrayList<String> femEntries = new ArrayList<String>();
		ArrayList<String> maleEntries = new ArrayList<String>();
		ArrayList<String> mixedEntries = new ArrayList<String>();
		ArrayList<String> totalEntries = new ArrayList<String>();
		HashMap<String, Integer> categories = new HashMap<String, Integer>();

		/*
		 * summenzeile
		 */
		int sumfem = 0;
		int summale = 0;
		int summixed = 0;
		int sumtot = 0;
		int sumath = 0;

		// Without a "Query 1" model, no tables are built and only the column names are lowercased.
		if (getTableModel("Query 1") != null) {
			for (int zeile = 0; zeile < getTableModel("Query 1").getRowCount(); zeile++) {
				// Nations are keyed by the full nation name in column 7; a counter is created the
				// first time a name is seen and reused after that.
				if (!nations.containsKey((String) getTableModel("Query 1").getValueAt(
						zeile, 7))) {
					tmpCounter = new NationCounter();
					tmpCounter.setNationName((String) getTableModel("Query 1")
							.getValueAt(zeile, 7));
					tmpCounter.setCode((String) getTableModel("Query 1").getValueAt(
							zeile, 6));
					tmpCounter.setFederationLogo((String) getTableModel("Query 1").getValueAt(
							zeile, 14));
					tmpCounter.setEventLogo((String) getTableModel("Query 1").getValueAt(
							zeile, 15));
					tmpCounter.setSponsorLogo((String) getTableModel("Query 1").getValueAt(
							zeile, 16));
					tmpCounter.setFemEntries(0);
					tmpCounter.setMaleEntries(0);
					tmpCounter.setMixedEntries(0);
					tmpCounter.setTotEntries(0);
					tmpCounter.setTotAthletes(0);
					// Each selected category is seeded with 0 so that the later get(...) + 1
					// unboxes a number instead of a null.
					for (int i=0; i<selectedCategories.size() ; i++) {
						tmpCounter.getCategories().put(selectedCategories.get(i),
								0);
					}
					// Nations whose code is not in the map keep the "" continent.
					if(continent.containsKey((String) getTableModel("Query 1").getValueAt(
							zeile, 6))) {
						tmpCounter.setContinent(continent.get((String) getTableModel("Query 1").getValueAt(
								zeile, 6))); 
					}
					
					nations.put(
							(String) getTableModel("Query 1").getValueAt(zeile,
									7), tmpCounter);
				} else {
					
					tmpCounter = nations.get((String) getTableModel(
							"Query 1").getValueAt(zeile, 7));
				}

				// Every row carries the same event columns, so overwriting them on each row leaves
				// the event's values.
				tmpCounter.setEventName((String) getTableModel("Query 1")
						.getValueAt(zeile, 9));
				tmpCounter.setStartDate((String) getTableModel("Query 1")
						.getValueAt(zeile, 12));
				tmpCounter.setEndDate((String) getTableModel("Query 1")
						.getValueAt(zeile, 13));
				tmpCounter.setAddress((String) getTableModel("Query 1")
						.getValueAt(zeile, 11));
				tmpCounter.setHostNation((String) getTableModel("Query 1")
						.getValueAt(zeile, 10));
								
				// HashSet.add returns true only for an indid it has not seen, which makes
				// totAthletes and sumath distinct counts.
				if(totathletes.add((Integer) getTableModel("Query 1")
						.getValueAt(zeile, 0))) {
					tmpCounter.setTotAthletes(tmpCounter.getTotAthletes() + 1);
					sumath++;
				}				

				// String.valueOf turns a null teamid into "null", so the rows from the individual
				// half of the query take the else branch.
				if (String.valueOf(getTableModel("Query 1").getValueAt(zeile,
						1)) != null && !String.valueOf(getTableModel("Query 1").getValueAt(zeile,
								1)).equals("null")) {
					// Column 8 chooses the bucket: "f" is female, "m" is male, and any other value
					// is mixed. Example: team 12 with three member rows raises the female, total
					// and category counts once, on its first row only.
					if (((String) getTableModel("Query 1").getValueAt(zeile, 8))
							.equals("f")) {
						if(!femEntries.contains("_t_" + getTableModel("Query 1").getValueAt(zeile, 1))) {
							femEntries.add("_t_" + getTableModel("Query 1").getValueAt(zeile, 1));							
							tmpCounter.setFemEntries(tmpCounter.getFemEntries() + 1);
							sumfem++;
						}						
					} else if (((String) getTableModel("Query 1").getValueAt(zeile,
							8)).equals("m")) {
						if(!maleEntries.contains("_t_" + getTableModel("Query 1").getValueAt(zeile, 1))) {
							maleEntries.add("_t_" + getTableModel("Query 1").getValueAt(zeile,
									1));
							tmpCounter.setMaleEntries(tmpCounter
									.getMaleEntries() + 1);
							summale++;
						}
					} else {
						if(!mixedEntries.contains("_t_" + getTableModel("Query 1").getValueAt(zeile,
								1))) {
							mixedEntries.add("_t_" + getTableModel("Query 1").getValueAt(zeile,
									1));
							tmpCounter.setMixedEntries(tmpCounter
									.getMixedEntries() + 1);
							summixed++;
						}
					}									
					
					// The same "_t_" guard keeps a team's category count to one per team.
					if(!totalEntries.contains("_t_" + getTableModel("Query 1").getValueAt(
							zeile, 1))) {
						totalEntries.add("_t_" + getTableModel("Query 1").getValueAt(
								zeile, 1));
						tmpCounter
								.setTotEntries(tmpCounter.getTotEntries() + 1);
						sumtot++;
						tmpCounter.getCategories()
								.put((String) getTableModel("Query 1")
												.getValueAt(
														zeile,
														5),
										tmpCounter
												.getCategories()
												.get((String) getTableModel(
														"Query 1")
														.getValueAt(zeile, 5)) + 1);
					}
					
				} else {
					// Each individual row counts as one entry, in its sex bucket, in the total and
					// in its category.
					if (((String) getTableModel("Query 1").getValueAt(zeile, 8))
							.equals("f")) {
						femEntries.add("_i_" + getTableModel("Query 1").getValueAt(zeile, 0));
						
						tmpCounter.setFemEntries(tmpCounter.getFemEntries() + 1);
						sumfem++;
					} else if (((String) getTableModel("Query 1").getValueAt(zeile,
							8)).equals("m")) {
						maleEntries.add("_i_" + getTableModel("Query 1").getValueAt(zeile,
								0));
						tmpCounter.setMaleEntries(tmpCounter
								.getMaleEntries() + 1);
						summale++;
					} else {
						mixedEntries.add("_i_" + getTableModel("Query 1").getValueAt(zeile,
								0));
						tmpCounter.setMixedEntries(tmpCounter
								.getMixedEntries() + 1);
						summixed++;
					}
					totalEntries.add("_i_" + getTableModel("Query 1").getValueAt(
							zeile, 1));
					tmpCounter.setTotEntries(tmpCounter.getTotEntries() + 1);
					sumtot++;
					tmpCounter
							.getCategories()
							.put((String) getTableModel("Query 1").getValueAt(
									zeile, 5),
									tmpCounter
											.getCategories()
											.get((String) getTableModel("Query 1")
													.getValueAt(zeile, 5)) + 1);
				}
			}

			// Sorts by continent + "_" + nation name with case-sensitive String.compareTo, so
			// "Europe_Austria" comes before "Europe_Germany", and each continent's nations end up
			// next to each other.
			List<Map.Entry<String, NationCounter>> entryList = new ArrayList<Map.Entry<String, NationCounter>>(
					nations.entrySet());
			Comparator<Map.Entry<String, NationCounter>> employeeComparator = new Comparator<Map.Entry<String, NationCounter>>() {
				@Override
				public int compare(
						Map.Entry<String, NationCounter> integerEmployeeEntry,
						Map.Entry<String, NationCounter> integerEmployeeEntry2) {

					String employeeName = integerEmployeeEntry.getValue()
							.getContinent() + "_" + integerEmployeeEntry.getValue().getNationName();
					String employeeName2 = integerEmployeeEntry2.getValue().getContinent() + "_" + integerEmployeeEntry2.getValue().getNationName();

					return employeeName.compareTo(employeeName2);
				}
			};
			Collections.sort(entryList, employeeComparator);
			// The LinkedHashMap keeps the sorted order for the row loop below.
			LinkedHashMap<String, NationCounter> nationssorted = new LinkedHashMap<String, NationCounter>();
			for (Map.Entry<String, NationCounter> e : entryList) {
				nationssorted.put(e.getKey(), e.getValue());
			}
			Object[] keys = nationssorted.keySet().toArray();

			// These names must match the index layout of toRow and of the header rows.
			Vector<String> columnNames = new Vector<String>();
			columnNames.add(0, "code");
			columnNames.add(1, "country");
			columnNames.add(2, "fementries");
			columnNames.add(3, "maleentries");
			columnNames.add(4, "mixedentries");
			columnNames.add(5, "totentries");
			columnNames.add(6, "totathletes");
			columnNames.add(7, "bezeichnung");
			columnNames.add(8, "verdatum");
			columnNames.add(9, "bisdatum");
			columnNames.add(10, "adresse");
			columnNames.add(11, "host_nation");
			columnNames.add(12, "federationlogo");
			columnNames.add(13, "eventlogo");
			columnNames.add(14, "sponsorlogo");
			columnNames.add(15, "continent");

			// The category columns follow selectedCategories, which is the same order as each
			// counter's category map.
			for (int i = 0; i < selectedCategories.size(); i++) {
				columnNames.add(selectedCategories.get(i));
			}
			newTableModel.setColumnIdentifiers(columnNames);
			// A header row is added whenever the continent differs from the previous row's;
			// because lastcontinent starts as "", a leading group with an empty continent gets no
			// header.
			String lastcontinent = "";
			for (int i = 0; i < keys.length; i++) {
				if (!nationssorted.get(keys[i]).getContinent().equals(lastcontinent)) {
					// The continent header has a blank code and name and null counts, repeats the
					// event and logo fields, and puts the continent name in column 15; its
					// category cells stay null.
					Object[] rowData = new Object[16 + nationssorted.get(keys[i]).getCategories().size()];
					// continent header
					rowData[1] = ""; 
					rowData[0] = "";
					rowData[2] = null;
					rowData[3] = null;
					rowData[4] = null;
					rowData[5] = null;
					rowData[6] = null;
					rowData[7] = nationssorted.get(keys[i]).getEventName();
					rowData[8] = nationssorted.get(keys[i]).getStartDate();
					rowData[9] = nationssorted.get(keys[i]).getEndDate();
					rowData[10] = nationssorted.get(keys[i]).getAddress();
					rowData[11] = nationssorted.get(keys[i]).getHostNation();
					rowData[12] = nationssorted.get(keys[i]).getFederationLogo();
					rowData[13] = nationssorted.get(keys[i]).getEventLogo();
					rowData[14] = nationssorted.get(keys[i]).getSponsorLogo();
					rowData[15] = nationssorted.get(keys[i]).getContinent();
					for (int j = 16; j < nationssorted.get(keys[i]).getCategories().size(); j++) {
						rowData[j] = null;
					}
					newTableModel.addRow(rowData);
					lastcontinent = nationssorted.get(keys[i]).getContinent();
				}
				newTableModel
						.addRow(nationssorted.get(keys[i]).toRow());
			}
			
			// Replaces the raw query model with the per-nation table and then lets showReport add
			// the remote control columns to it.
			addTableModel("Query 1", newTableModel);
			showReport();

			// "Query 2" is a single row of grand totals stored as strings; sumath counts distinct
			// athletes across all nations.
			DefaultTableModel sumTableModel = new DefaultTableModel();
			Vector<String> subColumnNames = new Vector<String>(5);
			subColumnNames.add(0, "sumfem");
			subColumnNames.add(1, "summale");
			subColumnNames.add(2, "summixed");
			subColumnNames.add(3, "sumtot");
			subColumnNames.add(4, "sumath");
			sumTableModel.setColumnIdentifiers(subColumnNames);
			String[] row = new String[5];
			row[0] = String.valueOf(sumfem);
			row[1] = String.valueOf(summale);
			row[2] = String.valueOf(summixed);
			row[3] = String.valueOf(sumtot);
			row[4] = String.valueOf(sumath);
			sumTableModel.insertRow(0, row);
			addTableModel("Query 2", sumTableModel);
		}
		// Runs in both cases, including when "Query 1" was missing.
		lowercaseColumnNames();
	}

	/*
	 * Appends the entries of the remote control map as additional columns to
	 * every row of Query 1 and clears the map afterwards.
	 */
	public void showReport() {
		try {
			// Works only when the remote control map has entries; the map is cleared afterwards
			// whether or not "Query 1" existed, so its values are used by one report only.
			if (MainFrame.getInstance().getSetVrUpdStartStopRemoteControl().size() > 0) {
				if (getTableModel("Query 1") != null) {
					DefaultTableModel newTable = null;
					// The new model has the same rows and the old columns plus one column per map
					// entry; for example, 20 columns and 2 entries give 22, with the entries at 20
					// and 21.
					newTable = new DefaultTableModel(
							getTableModel("Query 1").getRowCount(),
							getTableModel("Query 1").getColumnCount()
							+ MainFrame.getInstance().getSetVrUpdStartStopRemoteControl
							().size());
					String[] columnNames = new String[newTable
							.getColumnCount()];

					for (int spalte = 0; spalte < newTable.getColumnCount()
							- MainFrame.getInstance().getSetVrUpdStartStopRemoteControl
							().size(); spalte++) {
						columnNames[spalte] = getTableModel("Query 1").getColumnName(
								spalte);
					}
					int counter = 0;
					// The map keys become the extra column names, in the map's iteration order.
					for (Map.Entry<String, String> entry : MainFrame.getInstance()
							.getSetVrUpdStartStopRemoteControl()
							.entrySet()) {
						String key = entry.getKey();
						columnNames[columnNames.length
								- MainFrame.getInstance().getSetVrUpdStartStopRemoteControl
								().size()
								+ counter] = key;
						counter++;
					}
					newTable.setColumnIdentifiers(columnNames);
					// Each row gets the old cell values copied unchanged, then the same map values
					// in the same key order as the column names.
					for (int zeile = 0; zeile < newTable.getRowCount(); zeile++) {
						for (int spalte = 0; spalte < newTable.getColumnCount()
								- MainFrame.getInstance().getSetVrUpdStartStopRemoteControl
								().size(); spalte++) {
							newTable.setValueAt(getTableModel("Query 1").getValueAt(
									zeile, spalte), zeile, spalte);
						}
						counter = 0;
						for (Map.Entry<String, String> entry : MainFrame.getInstance()
								.getSetVrUpdStartStopRemoteControl()
								.entrySet()) {
							String value = entry.getValue();
							newTable.setValueAt(
									value,
									zeile,
									newTable.getColumnCount()
											- MainFrame.getInstance().getSetVrUpdStartStopRemoteControl
											().size() + counter);
							counter++;
						}
					}
					// Replaces "Query 1" with the widened table.
					addTableModel("Query 1", newTable);
				}
				MainFrame.getInstance().getSetVrUpdStartStopRemoteControl().clear();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Always returns null; this report builds its tables in prepareData from the query table
	 * models.
	 */
	@Override
	public TableModel documentToTableModel(Document document) {
		return null;
	}
	
}
