/*
 * Counts an event's entries and athletes per nation for a participation report, grouped by
 * continent, with one count column for each category. loadData first shows a dialog for picking
 * categories, where a text filter and a category-match combo box set the list's selection. It then
 * builds an SQL union of individual and team entries limited to those categories, stores it as the
 * query, and either writes a PDF straight away or views the report in the background. prepareData
 * later reads the raw "Query 1" rows and totals them into NationTally objects. It sorts them by
 * continent and country, puts a header row before each continent, and swaps the result in as
 * "Query 1", adding event-wide totals as "Query 2". selectedCategories links the two phases: it
 * sets the category count columns and the keys they are counted under.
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
import java.util.Iterator;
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
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.ac.report.BaseReport;
import org.belrerio.set.db.category.CategoryMatchDao;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.CategoryInfo2;
import org.belrerio.set.swing.extensions.renderers.CategoryCellRenderer;
import org.belrerio.set.taskpanes.AgeGroupFormatter;

public class ParticipationReport extends BaseReport {

    /**
     * Set by the second constructor before loadData runs, because loadData reads it to choose
     * between writing a PDF and viewing the report.
     */
    boolean directPdf = false;
    String outputFile = "";
    /**
     * Filled by loadData with category names formatted by AgeGroupFormatter.format(..., 2), in
     * list order. prepareData uses this order both for the trailing column names and for seeding
     * every nation's count map.
     */
    ArrayList<String> selectedCategories = new ArrayList<String>();

    public ParticipationReport(int vernr, String filename, String query) {
        super(vernr, filename, query);
        loadData();
    }

    public ParticipationReport(int vernr, String filename, String query, boolean directpdf, String outfile) {
        super(vernr, filename, query);
        this.directPdf = directpdf;
        // Both fields are assigned before loadData, since loadData reads them immediately.
        this.outputFile = outfile;
        loadData();

    }

    @Override
    protected void loadData() {
        // Uses the default template only when no report file name has been set yet.
        if (this.reportFileName.equals("")) {
            setReportFileName("wkf_participation_count_wt.prpt");
        }
        String queryadd = "";
        Vector<String> catnames = new Vector<String>();
        Vector<String> catids = new Vector<String>();
        // The catnames and catids vectors are read by the same index below, so the selected list
        // position i gives both the shown name and the id used in the SQL filter.
        RegistrationQueries.loadCategoriesForEvent(catnames, catids, getVersionNumber());
        final JList<String> jlist = new JList<String>(catnames);
        JPanel plist = new JPanel();
        plist.setLayout(new BorderLayout());
        plist.add(new JScrollPane(jlist), BorderLayout.CENTER);

                //Search
                final JTextField tffilter = new JTextField(30);

                // All three handlers run the same reselection on every change to the filter text.
                // Each list entry whose name contains the text, ignoring case, becomes selected.
                // An empty filter matches every entry. The list then scrolls to the first selected
                // index.
                tffilter.getDocument().addDocumentListener(new DocumentListener() {

                  @Override
                  public void insertUpdate(DocumentEvent e) {
                    jlist.clearSelection();
                    for (int i = 0; i < jlist.getModel().getSize(); i++) {
                        if (jlist.getModel().getElementAt(i).toLowerCase().contains(tffilter.getText().toLowerCase())) {
                            jlist.addSelectionInterval(i, i);
                         }
                    }
                      jlist.ensureIndexIsVisible(jlist.getSelectedIndex());
                  }

                  @Override
                  public void removeUpdate(DocumentEvent e) {
                    jlist.clearSelection();
                    for (int i = 0; i < jlist.getModel().getSize(); i++) {
                        if (jlist.getModel().getElementAt(i).toLowerCase().contains(tffilter.getText().toLowerCase())) {
                            jlist.addSelectionInterval(i, i);
                         }
                    }
                      jlist.ensureIndexIsVisible(jlist.getSelectedIndex());
                  }

                  @Override
                  public void changedUpdate(DocumentEvent e) {
                    jlist.clearSelection();
                    for (int i = 0; i < jlist.getModel().getSize(); i++) {
                        if (jlist.getModel().getElementAt(i).toLowerCase().contains(tffilter.getText().toLowerCase())) {
                            jlist.addSelectionInterval(i, i);
                         }
                    }
                      jlist.ensureIndexIsVisible(jlist.getSelectedIndex());
                  }

                });

                // Index 0 holds a blank placeholder entry, so picking it leaves the current list
                // selection alone. Only real matches, at index 1 and up, change the selection.
                final JComboBox<CategoryInfo2> cbcatfilter = new JComboBox<CategoryInfo2>();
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
                        // Selects every list entry whose name is one of the chosen match's
                        // category names and clears any earlier selection first. This local
                        // catnames list shadows the outer vector of all category names.
                        if (cbcatfilter.getSelectedIndex() > 0) {
                            CategoryInfo2 cmb = (CategoryInfo2) cbcatfilter.getSelectedItem();
                            ArrayList<String> catnames = CategoryMatchDao.listCategoryNamesByKnr(cmb);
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


        // The dialog is modal, so the list selection is read only after the user closes it. A
        // selection made through the filter or the combo box counts just like a manual one.
        JOptionPane.showMessageDialog(null, new JScrollPane(plist),
                Translator.translate("draw.error.selectcat"), JOptionPane.PLAIN_MESSAGE);

        // With a selection, both SQL branches are limited to those category ids. For example,
        // picking indices 0 and 2 when catids holds "5","7","9" gives " AND k.knr IN (5,9) ". With
        // no selection, no filter is added and every category of the event becomes a count column.
        if (jlist.getSelectedValuesList().size() > 0
                && jlist.getSelectedValuesList().size() <= catnames.size()) {
            queryadd += " AND k.knr IN (";
            for (int i = 0; i < jlist.getSelectedIndices().length; i++) {
                if (i == 0) {
                    queryadd += catids.get(jlist.getSelectedIndices()[i]);
                } else {
                    queryadd += "," + catids.get(jlist.getSelectedIndices()[i]);
                }
                selectedCategories.add(AgeGroupFormatter.format(catnames.get(jlist.getSelectedIndices()[i]),2));
            }
            queryadd += ") ";
        } else {
            for (int i = 0; i < catnames.size(); i++) {
                selectedCategories.add(AgeGroupFormatter.format(catnames.get(i),2));
            }
        }

        // The first branch returns one row per individual entry, with teamid null. The second
        // returns one row per team member, joined through team and names. The column order is
        // fixed, because prepareData reads by index: 0 indid, 1 teamid, 5 katbez, 6 kurz, 7
        // country name, 8 sex, 9 to 13 event data, and 14 to 16 logos. The event number, the
        // category filter and the logo paths are pasted in as text, and categories whose names
        // match the two NOT LIKE patterns are left out of both branches.
        String query = "SELECT  nm.nnr as indid,null as teamid, nm.name, null as tbez, n.id as nation_id, k.katbez, n.kurz, n.bezeichnung as bez, k.geschlecht as sex, v.bezeichnung," +
                "(select bezeichnung from nation where id = v.land) as host_nation,v.adresse,v.verdatum,v.bisdatum ," +
                "'" + AppSettings.getFederationLogo() + "' as federationlogo," +
                "'" + AppSettings.getEventLogo() + "' as eventlogo," +
                "'" + AppSettings.getSponsorLogo() + "' as sponsorlogo" +
                " FROM veranstaltung v, nennungeneinzel ne, names nm, verein ver, nation n, kategorie k WHERE v.vernr = " + getVersionNumber() + " AND v.vernr = ne.vernr AND ne.nnr = nm.nnr AND nm.vereinnr = ver.vereinnr AND ver.nation = n.id AND k.knr = ne.katnr " +
                queryadd + " AND k.katbez NOT LIKE '%R%-G%'  AND k.katbez NOT LIKE '%Match%'" +
                " UNION ALL " +
                "SELECT nm.nnr as indid, nt.teamid, nm.name, nt.mannschaft as tbez, n.id as nation_id, k.katbez, n.kurz, n.bezeichnung as bez, k.geschlecht as sex, v.bezeichnung," +
                "(select bezeichnung from nation where id = v.land) as host_nation,v.adresse,v.verdatum,v.bisdatum ," +
                "'" + AppSettings.getFederationLogo() + "' as federationlogo," +
                "'" + AppSettings.getEventLogo() + "' as eventlogo," +
                "'" + AppSettings.getSponsorLogo() + "' as sponsorlogo" +
                " FROM veranstaltung v, nennungenteam nt, verein ver, nation n, kategorie k, team t, names nm " +
                "WHERE v.vernr = " + getVersionNumber() + " AND v.vernr = nt.vernr AND nt.vereinnr = ver.vereinnr AND ver.nation = n.id AND k.knr = nt.knr " +
                queryadd + " AND k.katbez NOT LIKE '%R%-G%'  AND k.katbez NOT LIKE '%Match%'" +
                " AND t.teamid = nt.teamid AND t.nnr = nm.nnr ";

        setQuery(query);
        // With directPdf the report is written to outputFile without being shown. Otherwise it
        // opens in the background viewer.
        if (this.directPdf) {
            generatePdfQuietly(new File(this.outputFile));
        } else {
            viewInBackground();
        }
    }


    @Override
    public void prepareData() {
        // The continent map is looked up by the nation short code (column 6). Nations whose code
        // is missing from it keep the empty continent.
        HashMap<String,String> continent = MainFrame.getInstance().getContinentMap();
        HashMap<String,NationTally> nations = new HashMap<String,NationTally>();
        NationTally tmpCounter = null;
        HashSet<Integer> totathletes = new HashSet<>();
        DefaultTableModel newTableModel = new DefaultTableModel();
        ArrayList<String> femEntries = new ArrayList<String>();
        ArrayList<String> maleEntries = new ArrayList<String>();
        ArrayList<String> totalEntries = new ArrayList<String>();
        HashMap<String,Integer> billt = new HashMap<String,Integer>();
        int sumfem = 0;
        int summale = 0;
        int sumtot = 0;
        int sumath = 0;

        // If there is no raw "Query 1", no aggregation happens, and only the column names are
        // lowercased.
        if (getTableModel("Query 1") != null) {
            for (int zeile = 0; zeile < getTableModel("Query 1").getRowCount(); zeile++) {
                // Nations are keyed by country name (column 7). The first row seen for a nation
                // creates its tally with zero counts and one zero entry per selected category, in
                // selectedCategories order, so every tally has the same category columns.
                if(!nations.containsKey((String)getTableModel("Query 1").getValueAt(zeile, 7))) {
                    tmpCounter = new NationTally();
                    tmpCounter.setCountryName((String)getTableModel("Query 1").getValueAt(zeile, 7));
                    tmpCounter.setCode((String)getTableModel("Query 1").getValueAt(zeile, 6));
                    tmpCounter.setFederationLogo((String)getTableModel("Query 1").getValueAt(zeile, 14));
                    tmpCounter.setEventLogo((String)getTableModel("Query 1").getValueAt(zeile, 15));
                    tmpCounter.setSponsorLogo((String)getTableModel("Query 1").getValueAt(zeile, 16));
                    tmpCounter.setFemaleCount(0);
                    tmpCounter.setMaleCount(0);
                    tmpCounter.setTotalCount(0);
                    tmpCounter.setAthleteCount(0);
                    for(int i= 0; i < selectedCategories.size(); i++){
                        tmpCounter.getCategories().put(selectedCategories.get(i), 0);
                    }
                    if(continent.containsKey((String)getTableModel("Query 1").getValueAt(zeile, 6))){
                        tmpCounter.setContinent(continent.get((String)getTableModel("Query 1").getValueAt(zeile, 6)));
                    }
                    nations.put((String)getTableModel("Query 1").getValueAt(zeile, 7), tmpCounter);
                }else{
                    tmpCounter = nations.get((String)getTableModel("Query 1").getValueAt(zeile, 7));
                }

                // The event fields are the same on every row, because all rows come from one
                // event, so overwriting them on each row changes nothing.
                tmpCounter.setEventTitle((String)getTableModel("Query 1").getValueAt(zeile, 9));
                tmpCounter.setDateFrom((String)getTableModel("Query 1").getValueAt(zeile, 12));
                tmpCounter.setDateTo((String)getTableModel("Query 1").getValueAt(zeile, 13));
                tmpCounter.setAddress((String)getTableModel("Query 1").getValueAt(zeile, 11));
                tmpCounter.setHostNation((String)getTableModel("Query 1").getValueAt(zeile, 10));

                // An athlete counts once for the whole report, by person id (column 0), even if
                // they appear in several rows or teams. The count goes to the nation of the first
                // row that holds the id.
                if(totathletes.add((Integer)getTableModel("Query 1").getValueAt(zeile, 0))){
                    tmpCounter.setAthleteCount(tmpCounter.getAthleteCount() + 1);
                    sumath += 1;
                }

                // String.valueOf turns a null teamid into the text "null", so this test picks out
                // team rows. A team has one row per member, so the "_t_"+teamid keys make each
                // team count once in the female or male total, in the overall total, and in its
                // category.
                if( (String.valueOf(getTableModel("Query 1").getValueAt(zeile, 1))) != null &&
                   !String.valueOf(getTableModel("Query 1").getValueAt(zeile, 1)).equals("null") ){
                    // A sex value of "f" counts as female. Any other value, including one in
                    // another letter case, counts as male.
                    if(((String)getTableModel("Query 1").getValueAt(zeile, 8)).equals("f")){
                        if(!femEntries.contains("_t_"+getTableModel("Query 1").getValueAt(zeile, 1))) {
                            femEntries.add("_t_"+getTableModel("Query 1").getValueAt(zeile, 1));
                            tmpCounter.setFemaleCount(tmpCounter.getFemaleCount() + 1);
                            sumfem += 1;
                        }
                    }else{
                        if(!maleEntries.contains("_t_"+getTableModel("Query 1").getValueAt(zeile, 1))) {
                            maleEntries.add("_t_"+getTableModel("Query 1").getValueAt(zeile, 1));
                            tmpCounter.setMaleCount(tmpCounter.getMaleCount() + 1);
                            summale += 1;
                        }
                    }
                    if(!totalEntries.contains("_t_"+getTableModel("Query 1").getValueAt(zeile, 1))) {
                        totalEntries.add("_t_"+getTableModel("Query 1").getValueAt(zeile, 1));
                        tmpCounter.setTotalCount(tmpCounter.getTotalCount() + 1);
                        sumtot += 1;
                        // Adds one to the count of this row's formatted category. The key must
                        // already be in the map from the seeding step, because get(...) + 1
                        // unboxes the stored count.
                        tmpCounter.getCategories().put(AgeGroupFormatter.format((String)getTableModel("Query 1").getValueAt(zeile, 5),2), tmpCounter.getCategories().get(AgeGroupFormatter.format((String)getTableModel("Query 1").getValueAt(zeile, 5),2)) + 1);
                    }
                }else{
                    // An individual row is not deduplicated: each row adds one to the sex total,
                    // the overall total and its category. So one person entered in three
                    // categories adds three entries but only one athlete.
                    if(((String)getTableModel("Query 1").getValueAt(zeile, 8)).equals("f")){
                        femEntries.add("_i_"+getTableModel("Query 1").getValueAt(zeile, 0));
                        tmpCounter.setFemaleCount(tmpCounter.getFemaleCount() + 1);
                        sumfem += 1;
                    }else{
                        maleEntries.add("_i_"+getTableModel("Query 1").getValueAt(zeile, 0));
                        tmpCounter.setMaleCount(tmpCounter.getMaleCount() + 1);
                        summale += 1;
                    }
                    totalEntries.add("_i_"+getTableModel("Query 1").getValueAt(zeile, 1));
                    tmpCounter.setTotalCount(tmpCounter.getTotalCount() + 1);
                    sumtot += 1;
                    tmpCounter.getCategories().put(AgeGroupFormatter.format((String)getTableModel("Query 1").getValueAt(zeile, 5),2), tmpCounter.getCategories().get(AgeGroupFormatter.format((String)getTableModel("Query 1").getValueAt(zeile, 5),2)) + 1);
                }
            }

            List<Map.Entry<String, NationTally>> entryList
                    = new ArrayList<Map.Entry<String, NationTally>>(nations.entrySet());

            // Sorts nations by continent + "_" + country name. For example, "Europe_Austria" comes
            // before "Europe_Germany". Nations with the empty continent sort first, because their
            // key starts with "_".
            Collections.sort(entryList, new Comparator() {
                @Override
                public int compare(Object o, Object o1) {
                    return compareNationEntries((Map.Entry<String, NationTally>) o, (Map.Entry<String, NationTally>) o1);
                }

                public int compareNationEntries(
                        Map.Entry<String, NationTally> integerEmployeeEntry,
                        Map.Entry<String, NationTally> integerEmployeeEntry2) {
                    // Do ascending sort.
                    return (integerEmployeeEntry.getValue().getContinent()+"_"+ integerEmployeeEntry.getValue().getCountryName()).compareTo(integerEmployeeEntry2.getValue().getContinent()+"_"+ integerEmployeeEntry2.getValue().getCountryName());
                }
            });

            // The LinkedHashMap keeps the sorted order, so the keys array below lists nations in
            // report order.
            LinkedHashMap<String, NationTally> nationssorted = new LinkedHashMap<String, NationTally>();

            for (Iterator<Map.Entry<String, NationTally>> it = entryList.iterator(); it.hasNext();) {
                Map.Entry<String, NationTally> entry = it.next();
                nationssorted.put(entry.getKey(), entry.getValue());
            }

            Object[] keys = nationssorted.keySet().toArray();

            // Positions 0 to 14 must match the indices in NationTally.toRow. The selected
            // categories follow from index 15, in the same order as each tally's category map.
            Vector<String> columnNames = new Vector<String>();
            columnNames.add(0, "code");
            columnNames.add(1, "country");
            columnNames.add(2, "fementries");
            columnNames.add(3, "maleentries");
            columnNames.add(4, "totentries");
            columnNames.add(5, "totathletes");
            columnNames.add(6, "bezeichnung");
            columnNames.add(7, "verdatum");
            columnNames.add(8, "bisdatum");
            columnNames.add(9, "adresse");
            columnNames.add(10, "host_nation");
            columnNames.add(11, "federationlogo");
            columnNames.add(12, "eventlogo");
            columnNames.add(13, "sponsorlogo");
            columnNames.add(14, "continent");

            for(int i= 0; i < selectedCategories.size(); i++){
                columnNames.add( selectedCategories.get(i) );
            }

            newTableModel.setColumnIdentifiers(columnNames);
            String lastcontinent = "";
            // Before the first nation of each new continent, a group row is added: code and
            // country are empty, the counts are null, and the event data and continent name are
            // filled in. lastcontinent starts as "", so nations with no continent get no group
            // row.
            for (int i = 0; i < keys.length; i++) {
                if(nationssorted.get(keys[i]).getContinent().equals(lastcontinent)==false){
                    Object[] rowData = new Object[15+nationssorted.get(keys[i]).getCategories().size()];
                    rowData[1] = "";
                    rowData[0] = "";
                    rowData[2] = null;
                    rowData[3] = null;
                    rowData[4] = null;
                    rowData[5] = null;
                    rowData[6] = nationssorted.get(keys[i]).getEventTitle();
                    rowData[7] = nationssorted.get(keys[i]).getDateFrom();
                    rowData[8] = nationssorted.get(keys[i]).getDateTo();
                    rowData[9] = nationssorted.get(keys[i]).getAddress();
                    rowData[10] = nationssorted.get(keys[i]).getHostNation();
                    rowData[11] = nationssorted.get(keys[i]).getFederationLogo();
                    rowData[12] = nationssorted.get(keys[i]).getEventLogo();
                    rowData[13] = nationssorted.get(keys[i]).getSponsorLogo();
                    rowData[14] = nationssorted.get(keys[i]).getContinent();
                    for(int j = 15; j < nationssorted.get(keys[i]).getCategories().size() ;j++){ rowData[j] = null; }

                    newTableModel.addRow(rowData);
                    lastcontinent = nationssorted.get(keys[i]).getContinent();
                }
                // The nation's own row comes right after any group row.
                newTableModel.addRow(nationssorted.get(keys[i]).toRow());
            }
            // Replaces the raw query result under the same name, so from here on "Query 1" holds
            // the aggregated rows.
            addTableModel("Query 1", newTableModel);

            // Runs after "Query 1" has been replaced, so any extra columns are added to the
            // aggregated table. It runs before "Query 2" exists, so the totals table gets no extra
            // columns.
            showReport();

            // Build SubQuery table
            DefaultTableModel sumTableModel = new DefaultTableModel();
            // A single-row table of event-wide totals, with each value stored as a String. sumath
            // counts distinct athletes, while the other sums count entries, with each team counted
            // once.
            Vector<String> subColumnNames = new Vector<String>(4);
            subColumnNames.add(0, "sumfem");
            subColumnNames.add(1, "summale");
            subColumnNames.add(2, "sumtot");
            subColumnNames.add(3, "sumath");
            sumTableModel.setColumnIdentifiers(subColumnNames);

            String[] row = new String[4];
            row[0] = String.valueOf(sumfem);
            row[1] = String.valueOf(summale);
            row[2] = String.valueOf(sumtot);
            row[3] = String.valueOf(sumath);

            sumTableModel.insertRow(0,row);

            addTableModel("Query 2", sumTableModel);
        }

        // Runs whether or not "Query 1" was present.
        lowercaseColumnNames();
    }

    /**
     * One nation's counts and the event data shown on its report row. It is created and filled
     * only inside prepareData.
     */
    private class NationTally {

        private int femaleCount = 0;
        private int maleCount = 0;
        private int totalCount = 0;
        private int athleteCount = 0;
        private String code = null;
        private String countryName = null;
        private String eventTitle = null;
        private String dateFrom = null;
        private String dateTo = null;
        private String address = null;
        private String hostNation = null;
        private String federationLogo = null;
        private String eventLogo = null;
        private String sponsorLogo = null;
        /**
         * Starts as "" rather than null, so the continent comparison, sorting and grouping also
         * work for nations that are missing from the continent map.
         */
        private String continent = "";
        /**
         * Insertion order follows selectedCategories, which lines up each count with its column
         * name in toRow.
         */
        private LinkedHashMap<String,Integer> categories = new LinkedHashMap<String,Integer>();

        public Object[] toRow() {
            // The array holds 15 fixed positions, then one value per category in map order. Its
            // length matches the model's column identifiers when the map was seeded from
            // selectedCategories.
            Object[] rowData = new Object[15+categories.size()];
            rowData[1] = this.countryName;
            rowData[0] = this.code;
            rowData[2] = this.femaleCount;
            rowData[3] = this.maleCount;
            rowData[4] = this.totalCount;
            rowData[5] = this.athleteCount;
            rowData[6] = this.eventTitle;
            rowData[7] = this.dateFrom;
            rowData[8] = this.dateTo;
            rowData[9] = this.address;
            rowData[10] = this.hostNation;
            rowData[11] = this.federationLogo;
            rowData[12] = this.eventLogo;
            rowData[13] = this.sponsorLogo;
            rowData[14] = this.continent;
            int contindex = 15;
            Set<String> keys = categories.keySet();
              for (String k : keys) {
                  rowData[contindex] = categories.get(k);
                 contindex += 1;
             }
            return rowData;
        }

        /**
         * @return the femaleCount
         */
        public int getFemaleCount() {
            return femaleCount;
        }

        /**
         * @param fementries the femaleCount to set
         */
        public void setFemaleCount(int fementries) {
            this.femaleCount = fementries;
        }

        /**
         * @return the maleCount
         */
        public int getMaleCount() {
            return maleCount;
        }

        /**
         * @param maleentries the maleCount to set
         */
        public void setMaleCount(int maleentries) {
            this.maleCount = maleentries;
        }

        /**
         * @return the totalCount
         */
        public int getTotalCount() {
            return totalCount;
        }

        /**
         * @param totentries the totalCount to set
         */
        public void setTotalCount(int totentries) {
            this.totalCount = totentries;
        }

        /**
         * @return the athleteCount
         */
        public int getAthleteCount() {
            return athleteCount;
        }

        /**
         * @param totathletes the athleteCount to set
         */
        public void setAthleteCount(int totathletes) {
            this.athleteCount = totathletes;
        }

        /**
         * @return the code
         */
        public String getCode() {
            return code;
        }

        /**
         * @param kurz the code to set
         */
        public void setCode(String kurz) {
            this.code = kurz;
        }

        /**
         * @return the countryName
         */
        public String getCountryName() {
            return countryName;
        }

        /**
         * @param bez the countryName to set
         */
        public void setCountryName(String bez) {
            this.countryName = bez;
        }

        /**
         * @return the eventTitle
         */
        public String getEventTitle() {
            return eventTitle;
        }

        /**
         * @param bezeichnung the eventTitle to set
         */
        public void setEventTitle(String bezeichnung) {
            this.eventTitle = bezeichnung;
        }

        /**
         * @return the dateFrom
         */
        public String getDateFrom() {
            return dateFrom;
        }

        /**
         * @param verdatum the dateFrom to set
         */
        public void setDateFrom(String verdatum) {
            this.dateFrom = verdatum;
        }

        /**
         * @return the dateTo
         */
        public String getDateTo() {
            return dateTo;
        }

        /**
         * @param bisdatum the dateTo to set
         */
        public void setDateTo(String bisdatum) {
            this.dateTo = bisdatum;
        }

        /**
         * @return the address
         */
        public String getAddress() {
            return address;
        }

        /**
         * @param adresse the address to set
         */
        public void setAddress(String adresse) {
            this.address = adresse;
        }

        public String getHostNation() {
            return this.hostNation;
        }

        public void setHostNation(String host_nation) {
            this.hostNation = host_nation;
        }

        public String getFederationLogo() {
            return this.federationLogo;
        }

        public void setFederationLogo(String federationlogo) {
            this.federationLogo = federationlogo;
        }

        public String getEventLogo() {
            return this.eventLogo;
        }

        public void setEventLogo(String eventlogo) {
            this.eventLogo = eventlogo;
        }

        public String getSponsorLogo() {
            return this.sponsorLogo;
        }

        public void setSponsorLogo(String sponsorlogo) {
            this.sponsorLogo = sponsorlogo;
        }

        public String getContinent() {
            return this.continent;
        }

        public void setContinent(String continentName) {
            this.continent = continentName;
        }

        /**
         * Returns the live map rather than a copy. prepareData seeds and increments the counts
         * through it.
         */
        public LinkedHashMap<String,Integer> getCategories() {
            return this.categories;
        }
        public void setCategories(LinkedHashMap<String,Integer> categories ) {
            this.categories = categories;
        }

    }

    @Override
    public TableModel documentToTableModel(Document document) {
        return null;
    }

    // Appends the main frame's extra columns to "Query 1" and clears them afterwards.
    public void showReport() {
        try {

        if (MainFrame.getInstance().getExtraColumns().size() > 0) {

          if (getTableModel("Query 1") != null){
            // create new TableModel with all columns of selected report (query)
            DefaultTableModel newTable = null;
            // The new model is sized to the existing rows, with one more column per extra entry.
            // The original columns keep positions 0 to n-1, and the extras fill the last
            // positions.
            newTable = new DefaultTableModel(getTableModel("Query 1").getRowCount(), getTableModel("Query 1").getColumnCount()+MainFrame.getInstance().getExtraColumns().size());


            // add column names from query table
            String[] columnNames = new String[newTable.getColumnCount()];
            for(int spalte = 0; spalte < newTable.getColumnCount()-MainFrame.getInstance().getExtraColumns().size(); spalte++) {
              columnNames[spalte] = getTableModel("Query 1").getColumnName(spalte);
            }

            int counter = 0;
            // add names of extra columns
            for (Map.Entry<String, String> entry: MainFrame.getInstance().getExtraColumns().entrySet()) {
              String key = entry.getKey();
              columnNames[columnNames.length-MainFrame.getInstance().getExtraColumns().size()+counter] = key;
              counter++;
            }

            // apply column names to table
            newTable.setColumnIdentifiers(columnNames);

            // add content from query table and extra columns to new table
            for(int zeile = 0; zeile < newTable.getRowCount(); zeile++) {
              for(int spalte = 0; spalte < newTable.getColumnCount()-MainFrame.getInstance().getExtraColumns().size(); spalte++) {
                // put old table content into new table
                newTable.setValueAt(getTableModel("Query 1").getValueAt(zeile, spalte), zeile, spalte);
              }

              counter = 0;
              // put extra column content into new table
              for (Map.Entry<String, String> entry: MainFrame.getInstance().getExtraColumns().entrySet()) {
                String value = entry.getValue();
                newTable.setValueAt(value, zeile, newTable.getColumnCount()-MainFrame.getInstance().getExtraColumns().size()+counter);
                counter++;
              }
            }

            // add the new table to the query
            addTableModel("Query 1", newTable);
          }

          MainFrame.getInstance().getExtraColumns().clear();
        }


      } catch (Exception e) {
        e.printStackTrace();
      }
    }
}
