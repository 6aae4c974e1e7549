/*
 * Builds a per-nation participation report for one event. loadData may first show a dialog for
 * choosing categories, with a text filter and a category-match filter. It then stores a SQL union
 * of individual and team entries for those categories and either writes a PDF to a file or views
 * the report in the background. prepareData reads the result rows of "Query 1" by column position
 * and folds them into one NationCounter per country, sorted by continent and then country. It
 * replaces "Query 1" with that table and adds a one-row totals table as "Query 2". Category names
 * chosen in loadData set the category columns that prepareData builds, so loadData must run first.
 */
package org.belrerio.set.participation;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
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
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import org.jdom.Document;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.db.category.CategoryMatchDao;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.CategoryInfo2;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.ac.report.BaseReport;
import org.belrerio.set.swing.extensions.renderers.CategoryCellRenderer;
import org.belrerio.set.taskpanes.AgeGroupFormatter;

/**
 * Report whose data comes from a query built in loadData and whose rows are rebuilt in
 * prepareData; the template file, query and table models are held through BaseReport's setters and
 * getters.
 */
public class ParticipationReport2 extends BaseReport {
    
    /**
     * When true, loadData writes a PDF to outFile instead of opening the viewer.
     */
    boolean directPdf = false;
    /**
     * When true, the category dialog is not shown, so nothing is selected and every category of
     * the event is used.
     */
    private boolean skipCategorySelector = false;
    String outFile = "";
    /**
     * Formatted names of the categories in the report, filled by loadData and read by prepareData
     * to build one count column per category in this order.
     */
    ArrayList<String> categoryNames = new ArrayList<>();
    
    /**
     * Sets neither directPdf nor skipCategorySelector, so this constructor always shows the
     * category dialog and then opens the viewer.
     */
    public ParticipationReport2(int vernr, String filename, String query) {
        super(vernr, filename, query);
        loadData();
    }
    /**
     * Same as the six-argument constructor with the category dialog shown.
     */
    public ParticipationReport2(int vernr, String filename, String query, boolean directpdf, String outfile) {
        this(vernr, filename, query, directpdf, outfile, false);
    }
    /**
     * The three fields are set before loadData because loadData reads them to choose the dialog
     * and the output path.
     */
    public ParticipationReport2(int vernr, String filename, String query, boolean directpdf, String outfile, boolean skipCategorySelector) {
        super(vernr, filename, query);
        directPdf=directpdf;
        outFile = outfile;
        this.skipCategorySelector = skipCategorySelector;
        loadData();
    }
    /**
     * load data from database with query
     */
    @Override
    protected void loadData() {
        // With no template file name, the default participation template is used.
        if(reportFileName.equals("")){
          setReportFileName("wkf_participation_count_country_continent.prpt");        
        } 
        //==============SELECT CATEGORIES======================================
        
        String queryadd = "";
        // catnames and catids are filled together, and the code relies on them being in the same
        // order: index i of the list shown to the user is used to look up the id at index i.
        Vector<String> catnames = new Vector<>(); 
        Vector<String> catids   = new Vector<>(); 
        RegistrationQueries.loadCategoriesForEvent(catnames, catids, getVersionNumber());
        final JList<String> jlist = new JList<>(catnames);
        JPanel plist = new JPanel(); // panel holding the list and the filters
        plist.setLayout(new BorderLayout()); // set layout for the panel
        plist.add(new JScrollPane(jlist),BorderLayout.CENTER); // add the scrollpane (with the list) to the panel
        
        //Add filter textfield on top        
        final JTextField tffilter = new JTextField(30);
        // All three listener methods do the same work: they clear the selection and select every
        // category whose name contains the filter text, ignoring case. For example, typing "jun"
        // selects every name containing "Jun" or "JUN". Emptying the field selects every category,
        // because each name contains the empty string.
        tffilter.getDocument().addDocumentListener(new javax.swing.event.DocumentListener() {
          @Override
          public void insertUpdate(javax.swing.event.DocumentEvent e) {
            jlist.clearSelection();
            for(int i=0;i<jlist.getModel().getSize();i++){
                if(jlist.getModel().getElementAt(i).toLowerCase().contains(tffilter.getText().toLowerCase())){
                    jlist.addSelectionInterval(i, i);
                }
            }
            // Scrolls to the first selected entry. With no match the index is -1.
            jlist.ensureIndexIsVisible(jlist.getSelectedIndex());
          }
          @Override
          public void removeUpdate(javax.swing.event.DocumentEvent e) {
            jlist.clearSelection();
            for(int i=0;i<jlist.getModel().getSize();i++){
                if(jlist.getModel().getElementAt(i).toLowerCase().contains(tffilter.getText().toLowerCase())){
                    jlist.addSelectionInterval(i, i);
                }
            }
            jlist.ensureIndexIsVisible(jlist.getSelectedIndex());
          }
          @Override
          public void changedUpdate(javax.swing.event.DocumentEvent e) {
            jlist.clearSelection();
            for(int i=0;i<jlist.getModel().getSize();i++){
                if(jlist.getModel().getElementAt(i).toLowerCase().contains(tffilter.getText().toLowerCase())){
                    jlist.addSelectionInterval(i, i);
                }
            }
            jlist.ensureIndexIsVisible(jlist.getSelectedIndex());
          }
        });
        
        //Add category filter combobox
        final JComboBox<CategoryInfo2> cbcatfilter = new JComboBox<>();
        // Index 0 is a blank placeholder, so the box can show "no match chosen" and the action
        // listener can skip it.
        cbcatfilter.setRenderer(new CategoryCellRenderer());
        CategoryInfo2 pmdef = new CategoryInfo2();
        pmdef.setTitle(" ");
        cbcatfilter.addItem(pmdef);
        Vector<CategoryInfo2> pm = CategoryMatchDao.listMatches();
        for(int i=0;i<pm.size();i++){
            cbcatfilter.addItem(pm.get(i));
        }
        cbcatfilter.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
            
            // Choosing the placeholder leaves the current list selection as it is.
            if (cbcatfilter.getSelectedIndex()>0) {
                CategoryInfo2 cmb = (CategoryInfo2)cbcatfilter.getSelectedItem();
                // Returns the category names tied to the chosen match. List entries whose names
                // equal one of them exactly are selected, and all others are cleared.
                ArrayList<String> catnames =  CategoryMatchDao.listCategoryNamesByKnr(cmb);
                jlist.clearSelection();
                for(int i=0;i<jlist.getModel().getSize();i++){
                    if(catnames.contains(jlist.getModel().getElementAt(i))){
                        jlist.addSelectionInterval(i, i);
                    }
                }
                jlist.ensureIndexIsVisible(jlist.getSelectedIndex());
                // The returned list is only needed for this selection pass.
                catnames.clear();
                
            }
        }
        });
        
        JPanel pnorth = new JPanel();
        // Two rows, the text filter above the match filter, placed above the list.
        pnorth.setLayout(new GridLayout(2,1));
        pnorth.add(tffilter);
        pnorth.add(cbcatfilter);
        
        plist.add(pnorth,BorderLayout.NORTH);
        
        // The message dialog is modal, so the selection below is read only after the user closes
        // it. When the dialog is skipped nothing is selected, and the else branch takes every
        // category.
        if (!skipCategorySelector) {
            JOptionPane.showMessageDialog(null,new JScrollPane(plist),Translator.translate("draw.error.selectcat"), JOptionPane.PLAIN_MESSAGE); 
        }        
        //if categories are selected run the query only for selected categories
        if (jlist.getSelectedValuesList().size()>0 && jlist.getSelectedValuesList().size()<=catnames.size() ){
            // getSelectedIndices returns indices in ascending order, so ids and names follow list
            // order. With selected ids 3 and 7 this builds " AND k.knr IN (3,7) ".
            queryadd = queryadd+" AND k.knr IN (";
            for(int i=0;i<jlist.getSelectedIndices().length;i++){
                if (i==0) {
                    queryadd= queryadd + catids.get(jlist.getSelectedIndices()[i]);
                } else {
                    queryadd= queryadd + "," + catids.get(jlist.getSelectedIndices()[i]);
                }
                // Names are formatted the same way prepareData formats each row's category, so the
                // map keys match.
                categoryNames.add(AgeGroupFormatter.format(catnames.get(jlist.getSelectedIndices()[i]),2)     );
            } 
           queryadd=queryadd+") ";   
        } else {
            // No selection means all categories of the event are shown as columns, and queryadd
            // stays empty so the query is not filtered by category.
            for(int i=0;i<catnames.size();i++){                
                categoryNames.add(AgeGroupFormatter.format(catnames.get(i),2));
            }
        }
        //==============SELECT CATEGORIES ENDS================================  
        
        String query = "SELECT  nm.nnr as indid,null as teamid, nm.name, null as tbez, n.id as nation_id, k.katbez, n.kurz, n.bezeichnung as bez, k.geschlecht as sex, "
            + "v.bezeichnung,(select bezeichnung from nation where id = v.land) as host_nation,v.adresse,v.verdatum,v.bisdatum ,'" 
            + AppSettings.getFederationLogo()  + "' as federationlogo,'"
            + AppSettings.getEventLogo() + "' as eventlogo,'"
            + AppSettings.getSponsorLogo() + "' as sponsorlogo "
            + "FROM veranstaltung v, nennungeneinzel ne, names nm, verein ver, nation n, kategorie k "
            + "WHERE v.vernr = " + getVersionNumber() + " AND v.vernr = ne.vernr AND ne.nnr = nm.nnr AND nm.vereinnr = ver.vereinnr "
            + "AND ver.nation = n.id AND k.knr = ne.katnr "+queryadd+" AND k.katbez NOT LIKE '%R%-G%' "
            + " AND k.katbez NOT LIKE '%Match%' "
            + "UNION ALL "
            + "SELECT nm.nnr as indid, nt.teamid, nm.name, nt.mannschaft as tbez, n.id as nation_id, k.katbez, n.kurz, n.bezeichnung as bez, "
            + "k.geschlecht as sex, v.bezeichnung,(select bezeichnung from nation where id = v.land) as host_nation,v.adresse,v.verdatum,v.bisdatum ,'"
            + AppSettings.getFederationLogo()  + "' as federationlogo,'"
            + AppSettings.getEventLogo() + "' as eventlogo,'"
            + AppSettings.getSponsorLogo() + "' as sponsorlogo "
            + "FROM veranstaltung v, nennungenteam nt, verein ver, nation n, kategorie k, team t, names nm WHERE v.vernr = "+getVersionNumber()+" "
            + "AND v.vernr = nt.vernr AND nt.vereinnr = ver.vereinnr AND ver.nation = n.id AND k.knr = nt.knr "+queryadd+" AND k.katbez NOT LIKE '%R%-G%' "
            + " AND k.katbez NOT LIKE '%Match%' AND t.teamid = nt.teamid AND t.nnr = nm.nnr ";
        // The query joins two SELECTs with the same 17 columns. The first covers individual
        // entries with a null team id, and the second has one row per team member. Both use the
        // same category filter, and both exclude category names matching the two NOT LIKE
        // patterns. prepareData reads the rows by position, so the column order here must not
        // change. The three logo settings are embedded as literal columns so every row carries
        // them.
        setQuery(query);
        // directPdf writes the file at outFile. Otherwise the report is viewed in the background.
        if(directPdf){
            generatePdfQuietly(new File(outFile));
        } else {
            viewInBackground();
        }
    }
    /**
    * Aggregates the query rows per nation and builds the report table
    * models "Query 1" (per nation, grouped by continent) and "Query 2" (totals).
    */
    @Override
    public void prepareData() {
        // Maps a nation code, the query's column 6, to a continent name.
        HashMap<String,String> continent = MainFrame.getInstance().getContinentsByNationCode();
        // Keyed by country name from column 7. Rows with the same name share one counter.
        HashMap<String,NationCounter> nations = new HashMap<String,NationCounter>();
        NationCounter tmpCounter = null;
        // Holds distinct athlete ids across the whole report. An athlete appearing in several rows
        // counts once, for the nation of the first such row.
        HashSet<Integer> totathletes = new HashSet<Integer>();
        String[] row=null;
        DefaultTableModel newTableModel = new DefaultTableModel();
        DefaultTableModel sumTableModel = new DefaultTableModel();
        // Entry keys are team or athlete ids with a "_t_" or "_i_" prefix, so a team id equal to
        // an athlete id is still a separate key.
        ArrayList<String> femEntries = new ArrayList<String>();
        ArrayList<String> maleEntries = new ArrayList<String>();
        ArrayList<String> totalEntries = new ArrayList<String>();
        String lastcontinent="";
        Vector<String> columnNames=null;
        Vector<String> subColumnNames=null;
        Map<String,Integer> categories = new HashMap<String,Integer>();
        Object[] rowData;
        int sumfem = 0;
        int summale = 0;
        int sumtot = 0;
        int sumath = 0;
        // Without a "Query 1" model, no tables are built and only lowercaseColumnNames runs.
        if(getTableModel("Query 1")!=null){ 
            for(int zeile=0;zeile<getTableModel("Query 1").getRowCount();zeile++){
               //If nation is not present in hashmap, add it. Otherwise add values to existing nation
               if (!nations.containsKey((String)getTableModel("Query 1").getValueAt(zeile, 7))) {                      
                      // A new nation starts at zero in all counts, with every report category
                      // preset to 0 in categoryNames order. This gives every nation the same
                      // category columns in the same order.
                      tmpCounter = new NationCounter();
                      tmpCounter.setCountry((String)getTableModel("Query 1").getValueAt(zeile, 7));
                      tmpCounter.setCode((String)getTableModel("Query 1").getValueAt(zeile, 6));                      
                      tmpCounter.setFederationLogo((String)getTableModel("Query 1").getValueAt(zeile, 14));
                      tmpCounter.setEventLogo((String)getTableModel("Query 1").getValueAt(zeile, 15));
                      tmpCounter.setSponsorLogo((String)getTableModel("Query 1").getValueAt(zeile, 16));                      
                      tmpCounter.setFemaleCount(0);
                      tmpCounter.setMaleCount(0);                      
                      tmpCounter.setTotalCount(0);
                      tmpCounter.setAthleteCount(0);
                      for (int i=0; i< categoryNames.size();i++){
                          tmpCounter.getCategories().put(categoryNames.get(i),0);
                      }
                      // A code missing from the continent map leaves the continent as "", which
                      // sorts before all named continents.
                      if (continent.containsKey((String)getTableModel("Query 1").getValueAt(zeile, 6))) {  
                          tmpCounter.setContinent(continent.get((String)getTableModel("Query 1").getValueAt(zeile, 6)));
                      }
                      nations.put((String)getTableModel("Query 1").getValueAt(zeile, 7), tmpCounter);
               } else {                   
                  tmpCounter = nations.get((String)getTableModel("Query 1").getValueAt(zeile, 7));                  
               }               
               // These event fields are overwritten on every row with that row's values.
               tmpCounter.setEventName((String)getTableModel("Query 1").getValueAt(zeile, 9));
               tmpCounter.setStartDate((String)getTableModel("Query 1").getValueAt(zeile, 12));
               tmpCounter.setEndDate((String)getTableModel("Query 1").getValueAt(zeile, 13));
               tmpCounter.setAddress((String)getTableModel("Query 1").getValueAt(zeile, 11));
               tmpCounter.setHostNation((String)getTableModel("Query 1").getValueAt(zeile, 10));
               // HashSet.add returns false for an id already seen, so sumath ends equal to the sum
               // of all nations' athlete counts.
               if (totathletes.add((Integer)getTableModel("Query 1").getValueAt(zeile, 0))) { 
                       tmpCounter.setAthleteCount(tmpCounter.getAthleteCount()+1);
                       sumath++;
                   }
               // String.valueOf turns a null team id into the text "null", so only rows with a
               // real team id take the team branch.
               if(String.valueOf(getTableModel("Query 1").getValueAt(zeile, 1))!=null && !String.valueOf(getTableModel("Query 1").getValueAt(zeile, 1)).equals("null") ){//Team
                   if ((((String)getTableModel("Query 1").getValueAt(zeile, 8)).equals("f"))) {
                       // A team with three members gives three rows, but only the first adds to
                       // the female or male count, because "_t_" plus the team id is then in the
                       // list.
                       if (!femEntries.contains("_t_"+getTableModel("Query 1").getValueAt(zeile, 1))) {//_t_ prefix stands for team ids. TeamIds can be the same as indid values so we need to differentiate them
                            femEntries.add("_t_"+getTableModel("Query 1").getValueAt(zeile, 1));
                            tmpCounter.setFemaleCount(tmpCounter.getFemaleCount()+1);
                            sumfem++;                            
                       }
                   } else {
                       //Calculate males
                       if (!maleEntries.contains("_t_"+getTableModel("Query 1").getValueAt(zeile, 1))) {
                            maleEntries.add("_t_"+getTableModel("Query 1").getValueAt(zeile, 1));
                            tmpCounter.setMaleCount(tmpCounter.getMaleCount()+1);
                            summale++;
                       }                       
                   }
                   //calculate totals
                   if (!totalEntries.contains("_t_"+getTableModel("Query 1").getValueAt(zeile, 1))) {
                        totalEntries.add("_t_"+getTableModel("Query 1").getValueAt(zeile, 1));
                        tmpCounter.setTotalCount(tmpCounter.getTotalCount()+1);
                        sumtot++;
                        // This relies on the row's formatted category being among the preset keys.
                        // A name not preset would make get return null.
                        tmpCounter.getCategories().put(AgeGroupFormatter.format((String)getTableModel("Query 1").getValueAt(zeile, 5),2), tmpCounter.getCategories().get(AgeGroupFormatter.format((String)getTableModel("Query 1").getValueAt(zeile, 5),2))+1);
                   }
               } else { //Individual
                     // Individual rows have no duplicate check here: every individual entry row
                     // adds one to its gender count, its total and its category.
                     if (((String)getTableModel("Query 1").getValueAt(zeile, 8)).equals("f")) {
                       //Calculate females
                        femEntries.add("_i_"+getTableModel("Query 1").getValueAt(zeile, 0));//_i_ prefix stands for indid (individual). TeamIds can be the same as indid values so we need to differentiate them
                        tmpCounter.setFemaleCount(tmpCounter.getFemaleCount()+1);
                        sumfem++;
                    } else {
                       //Calculate males
                        maleEntries.add("_i_"+getTableModel("Query 1").getValueAt(zeile, 0));
                        tmpCounter.setMaleCount(tmpCounter.getMaleCount()+1);
                        summale++;
                    }
                    //calculate totals
                    totalEntries.add("_i_"+getTableModel("Query 1").getValueAt(zeile, 1));
                    tmpCounter.setTotalCount(tmpCounter.getTotalCount()+1);
                    sumtot++;
                    tmpCounter.getCategories().put(AgeGroupFormatter.format((String)getTableModel("Query 1").getValueAt(zeile, 5),2), tmpCounter.getCategories().get(AgeGroupFormatter.format((String)getTableModel("Query 1").getValueAt(zeile, 5),2))+1);                  
               }
                           
            }
            //Sort nations by continent, then country
            List<Map.Entry<String, NationCounter>> entryList = new ArrayList<Map.Entry<String, NationCounter>>(nations.entrySet());
            // Sorts on the text "continent_country", for example "Europe_Austria" before
            // "Europe_Belgium". The raw Comparator forwards to compareEntries with casts.
            Collections.sort(entryList, new java.util.Comparator() {
                public int compareEntries(Map.Entry<String, NationCounter> integerEmployeeEntry, Map.Entry<String, NationCounter> integerEmployeeEntry2) {
                    return (integerEmployeeEntry.getValue().getContinent()+"_"+integerEmployeeEntry.getValue().getCountry()).compareTo(integerEmployeeEntry2.getValue().getContinent()+"_"+integerEmployeeEntry2.getValue().getCountry());
                }

                @Override
                public int compare(Object o, Object o1) {
                    return compareEntries((Map.Entry<String, NationCounter>) o, (Map.Entry<String, NationCounter>) o1);
                }
            });
            // LinkedHashMap keeps the sorted order, so keys and rows follow it.
            LinkedHashMap<String,NationCounter> nationssorted = new LinkedHashMap<String,NationCounter>();
            Iterator<Map.Entry<String, NationCounter>> it = entryList.iterator();
            while(it.hasNext()){
                Map.Entry<String, NationCounter> entry    = it.next();
                nationssorted.put(entry.getKey(), entry.getValue());
            }
            Object[] keys = nationssorted.keySet().toArray();
            //new table model creation
            columnNames = new Vector<String>();
            columnNames.add(0,"code");
            columnNames.add(1,"country");
            columnNames.add(2,"fementries");
            columnNames.add(3,"maleentries");
            columnNames.add(4,"totentries");                        
            columnNames.add(5,"totathletes");  
            columnNames.add(6,"bezeichnung");
            columnNames.add(7,"verdatum");
            columnNames.add(8,"bisdatum");
            columnNames.add(9,"adresse");
            columnNames.add(10,"host_nation");
            columnNames.add(11,"federationlogo");
            columnNames.add(12,"eventlogo");
            columnNames.add(13,"sponsorlogo");
            columnNames.add(14,"continent");
            for (int i=0; i< categoryNames.size();i++){
                columnNames.add(categoryNames.get(i));
            }
            newTableModel.setColumnIdentifiers(columnNames);
            //End: new table model creation             
            //Add continent headers
            for (int i=0;i<keys.length;i++) { 
               // A header row is added before the first nation of each new continent. Given
               // nations in Asia, Asia and then Europe, the rows are: Asia header, nation, nation,
               // Europe header, nation. lastcontinent starts as "", so nations with no continent
               // get no header.
               if (!nationssorted.get(keys[i]).getContinent().equals(lastcontinent)) {
                   // Header rows have empty code and country, null counts, the event fields and
                   // the continent in column 14. Their category cells stay null, as new array
                   // elements do.
                   rowData = new Object[15 + nationssorted.get(keys[i]).getCategories().size()]; 
                   rowData[1] = "";
                   rowData[0] = "";
                   rowData[2] = null;
                   rowData[3] = null;
                   rowData[4] = null;
                   rowData[5] = null;
                   rowData[6] = nationssorted.get(keys[i]).getEventName();
                   rowData[7] = nationssorted.get(keys[i]).getStartDate();
                   rowData[8] = nationssorted.get(keys[i]).getEndDate();
                   rowData[9] = nationssorted.get(keys[i]).getAddress();
                   rowData[10] = nationssorted.get(keys[i]).getHostNation();
                   rowData[11] = nationssorted.get(keys[i]).getFederationLogo();
                   rowData[12] = nationssorted.get(keys[i]).getEventLogo();
                   rowData[13] = nationssorted.get(keys[i]).getSponsorLogo();                   
                   rowData[14] = nationssorted.get(keys[i]).getContinent();                   
                   for(int j=15;j<nationssorted.get(keys[i]).getCategories().size();j++){
                        rowData[j]=null;
                   }
                   newTableModel.addRow(rowData);
                   lastcontinent = nationssorted.get(keys[i]).getContinent();
               }  
               newTableModel.addRow(nationssorted.get(keys[i]).toRow());               
            }
            // Replaces the raw query model with the per-nation table under the same name.
            addTableModel("Query 1", newTableModel);
            //Totals table model 
            //====================
            subColumnNames = new Vector<String>(4);
            subColumnNames.add(0,"sumfem");
            subColumnNames.add(1,"summale");
            subColumnNames.add(2,"sumtot");
            subColumnNames.add(3,"sumath");
            sumTableModel.setColumnIdentifiers(subColumnNames);
            row = new String[4];
            row[0] = String.valueOf(sumfem);
            row[1] = String.valueOf(summale);
            row[2] = String.valueOf(sumtot);
            row[3] = String.valueOf(sumath);
            sumTableModel.insertRow(0,row);
            addTableModel("Query 2", sumTableModel);
            // Appends any extra report columns from the main frame to the new "Query 1".
            showReport();
        }
        // Runs whether or not "Query 1" existed.
        lowercaseColumnNames();
    }
    /* NATION COUNTER CLASS */
    private class NationCounter{        
        /**
         * Counts start at zero. continent defaults to "" rather than null, so the sort text and
         * the header comparison in prepareData always have a value.
         */
        private int femaleCount=0;
        private int maleCount=0;
        private int totalCount=0;
        private int athleteCount=0;
        private String code = null;
        private String country = null;
        private String eventName = null;
        private String startDate = null;
        private String endDate = null;
        private String address = null;
        private String hostNation = null;
        private String federationLogo = null;
        private String eventLogo = null;
        private String sponsorLogo = null;
        private String continent = "";
        /**
         * Insertion order fixes the order of category values in toRow, so it must match the
         * category column order that prepareData builds.
         */
        private LinkedHashMap<String,Integer> categories = new LinkedHashMap<String,Integer>();        
        
        /**
         * The layout matches the column names in prepareData: 15 fixed slots, then one count per
         * category. With 3 categories the array has 18 elements.
         */
        public Object[] toRow(){
            Object[] rowData = new Object[15 + categories.size()]; 
            rowData[1] = country;
            rowData[0] = code;
            rowData[2] = femaleCount;
            rowData[3] = maleCount;                           
            rowData[4] = totalCount;           
            rowData[5] = athleteCount;                    
            rowData[6] = eventName ;
            rowData[7] = startDate;
            rowData[8] = endDate;
            rowData[9] = address;
            rowData[10] = hostNation;
            rowData[11] = federationLogo;   
            rowData[12] = eventLogo;   
            rowData[13] = sponsorLogo; 
            rowData[14] = continent;
            int contindex = 15;
            Set<String> keys = categories.keySet();            
            for(String k: keys) {
               rowData[contindex] = categories.get(k);
               contindex++;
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
         * @return the country
         */
        public String getCountry() {
            return country;
        }

        /**
         * @param bez the country to set
         */
        public void setCountry(String bez) {
            this.country = bez;
        }

        /**
         * @return the eventName
         */
        public String getEventName() {
            return eventName;
        }

        /**
         * @param bezeichnung the eventName to set
         */
        public void setEventName(String bezeichnung) {
            this.eventName = bezeichnung;
        }

        /**
         * @return the startDate
         */
        public String getStartDate() {
            return startDate;
        }

        /**
         * @param verdatum the startDate to set
         */
        public void setStartDate(String verdatum) {
            this.startDate = verdatum;
        }

        /**
         * @return the endDate
         */
        public String getEndDate() {
            return endDate;
        }

        /**
         * @param bisdatum the endDate to set
         */
        public void setEndDate(String bisdatum) {
            this.endDate = bisdatum;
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

        /**
         * @return the hostNation
         */
        public String getHostNation() {
            return hostNation;
        }

        /**
         * @param host_nation the hostNation to set
         */
        public void setHostNation(String host_nation) {
            this.hostNation = host_nation;
        }

        /**
         * @return the federationLogo
         */
        public String getFederationLogo() {
            return federationLogo;
        }

        /**
         * @param federationlogo the federationLogo to set
         */
        public void setFederationLogo(String federationlogo) {
            this.federationLogo = federationlogo;
        }

        /**
         * @return the eventLogo
         */
        public String getEventLogo() {
            return eventLogo;
        }

        /**
         * @param eventlogo the eventLogo to set
         */
        public void setEventLogo(String eventlogo) {
            this.eventLogo = eventlogo;
        }

        /**
         * @return the sponsorLogo
         */
        public String getSponsorLogo() {
            return sponsorLogo;
        }

        /**
         * @param sponsorlogo the sponsorLogo to set
         */
        public void setSponsorLogo(String sponsorlogo) {
            this.sponsorLogo = sponsorlogo;
        }

        /**
         * @return the continent
         */
        public String getContinent() {
            return continent;
        }

        /**
         * @param continent the continent to set
         */
        public void setContinent(String continent) {
            this.continent = continent;
        }

       
        /**
         * @return the categories
         */
        public LinkedHashMap<String,Integer> getCategories() {
            // Returns the live map, which prepareData updates in place for each counted entry.
            return categories;
        }

        /**
         * @param categories the categories to set
         */
        public void setCategories(LinkedHashMap<String,Integer> categories) {
            this.categories = categories;
        }
    }

    /**
     * Always returns null. This report's tables come from the query and from prepareData.
     */
    @Override
    public TableModel documentToTableModel(Document document) {
        return null;
    }
    /**
     * appends one column per extra report entry of the main frame to "Query 1",
     * filled with that entry's value in every row, then clears those entries
     */
    public void showReport(){
    // Any exception is printed and swallowed. Because the clear call is inside the try, a failure
    // leaves "Query 1" unchanged and the extra columns in place.
    try{
           if(MainFrame.getInstance().getExtraReportColumns().size() >0){
             if(getTableModel("Query 1")!=null){
                 DefaultTableModel newTable = null;
                 // Same row count, widened by one column per extra entry. For example, 20 columns
                 // with 2 extras gives 22, and the extras take columns 20 and 21.
                 newTable = new DefaultTableModel(getTableModel("Query 1").getRowCount(),getTableModel("Query 1").getColumnCount()+MainFrame.getInstance().getExtraReportColumns().size());
                 String[] columnNames = new String[newTable.getColumnCount()];
                      // The original column names are copied to the first columns, and the extra
                      // keys go after them in the map's iteration order.
                      for (int spalte=0;spalte <newTable.getColumnCount()-MainFrame.getInstance().getExtraReportColumns().size();spalte++){
                        columnNames[spalte] = getTableModel("Query 1").getColumnName(spalte);
                      }
                      int counter = 0;
                      for ( Map.Entry<String, String> entry : MainFrame.getInstance().getExtraReportColumns().entrySet() ) {
                           String key = entry.getKey(); 
                           columnNames[columnNames.length-MainFrame.getInstance().getExtraReportColumns().size()+counter] = key;
                           counter++;
                      } 
                 newTable.setColumnIdentifiers(columnNames);
                 // Every row gets the same value in each extra column, continent header rows
                 // included.
                 for (int zeile=0;zeile <newTable.getRowCount();zeile++){
                      for (int spalte=0;spalte <newTable.getColumnCount()-MainFrame.getInstance().getExtraReportColumns().size();spalte++){
                         newTable.setValueAt(getTableModel("Query 1").getValueAt(zeile, spalte),zeile,spalte);
                      }
                      counter = 0;
                      for ( Map.Entry<String, String> entry : MainFrame.getInstance().getExtraReportColumns().entrySet() ) {
                           String value = entry.getValue();                         
                           newTable.setValueAt(value,zeile,newTable.getColumnCount()-MainFrame.getInstance().getExtraReportColumns().size()+counter);
                           counter++;
                      }
                 }
                 addTableModel("Query 1", newTable);
             }
             // Emptying the map means a later call appends nothing until entries are added again.
             MainFrame.getInstance().getExtraReportColumns().clear();
           } 
        }catch(Exception e){
          e.printStackTrace();
        }
  }
}
