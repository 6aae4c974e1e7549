/*
 * Builds a participation count report for one event: a Swing dialog lets the user pick categories,
 * an SQL query is assembled from that choice, and the query results are regrouped into one row per
 * nation. The constructors call loadData. loadData shows a modal category picker, fills
 * categoryLabels, sets the query and then either writes a PDF or opens the viewer. prepareData
 * reads the rows stored under "Query 1" and tallies female, male and total entries, distinct
 * athletes and per-category entries for each nation. It then replaces "Query 1" with nations
 * sorted by continent, with a header row before each continent, and adds a one-row "Query 2" with
 * the overall totals.
 */
package org.belrerio.set.participation;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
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
import org.belrerio.set.model2.CategoryInfo2;
import org.belrerio.set.swing.extensions.renderers.CategoryCellRenderer;
import org.belrerio.set.taskpanes.AgeGroupFormatter;

/**
 * Both constructors end in loadData, so constructing a report opens the category dialog and blocks
 * until the user closes it.
 */
public class ParticipationReport4 extends BaseReport{

 /**
  * When true, loadData writes a PDF to outFile instead of opening the viewer.
  */
 boolean directPdf = false;
 String outFile="";

 /**
  * Labels of the chosen categories, filled by loadData. prepareData relies on them for the
  * per-nation count keys and the extra table columns, so loadData must run first.
  */
 ArrayList<String> categoryLabels = new ArrayList<String>();

 public ParticipationReport4(int vernr, String filename, String query) {
        super(vernr, filename, query);
        loadData();
 }

 /**
  * Same as the three-argument constructor, but stores the PDF flag and target path before loadData
  * reads them.
  */
 public ParticipationReport4(int vernr, String filename, String query, boolean directpdf, String outfile) {
        super(vernr, filename, query);
        this.directPdf = directpdf;
        this.outFile = outfile;
        loadData();
 }



 @Override
 protected void loadData() {
  // The layout file is set before the query so that the generate/view call at the end of loadData
  // uses it.
  setReportFileName("wkf_participation_count_wt_NPC.prpt");
  String queryadd = "";
  
  // catnames and catids are parallel: index i in one matches index i in the other. The JList is
  // built from catnames, so a selected list index can be used directly to look up the id in
  // catids.
  Vector<String> catnames = new Vector<String>();
  Vector<String> catids = new Vector<String>();
  
  org.belrerio.set.db.category.RegistrationQueries.loadCategoriesForEvent(catnames, catids, this.getVersionNumber());

  final JList<String> jlist = new JList<String>(catnames);
  JPanel plist = new JPanel();
  plist.setLayout(new java.awt.BorderLayout());
  plist.add(new JScrollPane(jlist),BorderLayout.CENTER);
  
  final JTextField tffilter = new JTextField(30);
  // Each edit to the filter text re-selects every list entry whose name contains the text,
  // ignoring case. An empty text is contained in every name, so clearing the field selects all
  // entries. All three callbacks run the same loop.
  tffilter.getDocument().addDocumentListener(new DocumentListener(){
        @Override
        public void insertUpdate(DocumentEvent e) {
            jlist.clearSelection();
            
            for (int i=0; i<jlist.getModel().getSize();i++)
            {
                if (jlist.getModel().getElementAt(i).toLowerCase().contains(tffilter.getText().toLowerCase()))
                {
                   jlist.addSelectionInterval(i,i); 
                }    
            }
            
            // getSelectedIndex returns the lowest selected index, so the list scrolls to the first
            // match.
            jlist.ensureIndexIsVisible(jlist.getSelectedIndex());
        }

        @Override
        public void removeUpdate(DocumentEvent e) {
           jlist.clearSelection();
            
            for (int i=0; i<jlist.getModel().getSize();i++)
            {
                if (jlist.getModel().getElementAt(i).toLowerCase().contains(tffilter.getText().toLowerCase()))
                {
                   jlist.addSelectionInterval(i,i); 
                }    
            }
            
            jlist.ensureIndexIsVisible(jlist.getSelectedIndex());
        }

        @Override
        public void changedUpdate(DocumentEvent e) {
           jlist.clearSelection();
            
            for (int i=0; i<jlist.getModel().getSize();i++)
            {
                if (jlist.getModel().getElementAt(i).toLowerCase().contains(tffilter.getText().toLowerCase()))
                {
                   jlist.addSelectionInterval(i,i); 
                }    
            }
            
            jlist.ensureIndexIsVisible(jlist.getSelectedIndex());
        }
      });

    // A second way to select: picking a match entry selects the list names that CategoryMatchDao
    // returns for it, replacing any selection made through the text field.
    final JComboBox<CategoryInfo2> cbcatfilter = new JComboBox<CategoryInfo2>();
        cbcatfilter.setRenderer(new CategoryCellRenderer());
        
        // Entry 0 is a blank placeholder, so that no match is preselected when the dialog opens.
        CategoryInfo2 pmdef = new CategoryInfo2();
        pmdef.setTitle(" ");
        cbcatfilter.addItem(pmdef);
        
        Vector<CategoryInfo2> pm = org.belrerio.set.db.category.CategoryMatchDao.listMatches();

        for (int i = 0; i < pm.size(); i++) 
        {
            cbcatfilter.addItem(pm.get(i));
        }

        cbcatfilter.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent evt) {
                
                // Index 0 (the placeholder) or -1 (nothing chosen) leaves the current selection
                // unchanged.
                if (cbcatfilter.getSelectedIndex()<=0)
                {
                    return;
                }
                
                org.belrerio.set.model2.CategoryInfo2 cmb = (org.belrerio.set.model2.CategoryInfo2)cbcatfilter.getSelectedItem();
                ArrayList<String> catnames = org.belrerio.set.db.category.CategoryMatchDao.listCategoryNamesByKnr(cmb);
                
                jlist.clearSelection();
                
                for (int i=0; i<jlist.getModel().getSize();i++)
                {
                    // Names are compared exactly here, unlike the case-insensitive substring test
                    // of the text filter.
                    if (catnames.contains(jlist.getModel().getElementAt(i)))
                    {
                       jlist.addSelectionInterval(i,i); 
                    }    
                }
                
                jlist.ensureIndexIsVisible(jlist.getSelectedIndex());
                
                // This catnames is local to the listener and hides the outer vector, so clearing
                // it leaves the dialog's names and labels untouched.
                catnames.clear();
                
            }
        });


        JPanel pnorth = new JPanel();
        pnorth.setLayout(new java.awt.GridLayout(2, 1));
        pnorth.add(tffilter);
        pnorth.add(cbcatfilter);
        plist.add(pnorth,BorderLayout.NORTH);
  // The dialog is modal. The list selection at the moment it closes is the only input the rest of
  // loadData uses.
  javax.swing.JOptionPane.showMessageDialog(null,new javax.swing.JScrollPane(plist), org.belrerio.set.i18n2.Translator.translate("draw.error.selectcat"), javax.swing.JOptionPane.CLOSED_OPTION);

  // With at least one entry selected, only those category ids go into the IN clause. For example,
  // if indices 2 and 5 are selected and catids holds "10" and "14" there, queryadd becomes " AND
  // k.knr IN (10,14) ". With no selection there is no filter, and every category gets a label.
  if (jlist.getSelectedValuesList().size()>0 && jlist.getSelectedValuesList().size()<=catnames.size())
  {
        queryadd = queryadd+" AND k.knr IN (";
        for (int i=0; i<jlist.getSelectedIndices().length;i++)
        {
           if (i==0)
           {
              queryadd=queryadd+catids.get(jlist.getSelectedIndices()[i]);
           }
           else
           {
             queryadd=queryadd+","+catids.get(jlist.getSelectedIndices()[i]);
           }
          
           // Labels are stored in selection order, formatted by AgeGroupFormatter with argument 2.
           // prepareData formats each row's katbez the same way so that the keys match.
           this.categoryLabels.add(AgeGroupFormatter.format(catnames.get(jlist.getSelectedIndices()[i]),2));   
        }
        queryadd=queryadd+") ";
  }
  else
  {
      // Without a selection, all categories of the event become columns, in the order they were
      // loaded.
      for (int i=0; i<catnames.size();i++)
        {
           this.categoryLabels.add(AgeGroupFormatter.format(catnames.get(i),2));   
        }
  }


  // Two SELECTs joined by UNION ALL. The first gives individual entries with teamid null. The
  // second gives team entries, with one row per team member through the team and names join. The
  // columns are positional: 0 indid, 1 teamid, 5 katbez, 6 kurz, 7 bez, 8 sex, 9 event name, 10
  // host nation, 11 address, 12 and 13 dates, 14 to 16 logos. prepareData reads them by these
  // indices. queryadd is inserted into both branches, and rows whose katbez matches either NOT
  // LIKE pattern are left out of both.
  String query =
  "SELECT  nm.nnr as indid,null as teamid, nm.name, null as tbez, n.id as nation_id, k.katbez, n.kurz, n.bezeichnung as bez, "
 +"k.geschlecht as sex, v.bezeichnung,(select bezeichnung from nation where id = v.land) as host_nation,v.adresse,v.verdatum,v.bisdatum "
 +",'"+AppSettings.getFederationLogo()+"' as federationlogo,'"+AppSettings.getEventLogo()+"' as eventlogo,'"+AppSettings.getSponsorLogo()+"' as sponsorlogo "
 +"FROM veranstaltung v, nennungeneinzel ne, names nm, verein ver, nation n, kategorie k "
 +"WHERE v.vernr = "+this.getVersionNumber()+" AND v.vernr = ne.vernr AND ne.nnr = nm.nnr AND nm.vereinnr = ver.vereinnr AND ver.nation = n.id AND k.knr = ne.katnr "
 +queryadd
 +" AND k.katbez NOT LIKE '%R%-G%'  AND k.katbez NOT LIKE '%Match%' UNION ALL "
 +"SELECT nm.nnr as indid, nt.teamid, nm.name, nt.mannschaft as tbez, n.id as nation_id, k.katbez, n.kurz, n.bezeichnung as bez, " 
 +"k.geschlecht as sex, v.bezeichnung,(select bezeichnung from nation where id = v.land) as host_nation,v.adresse,v.verdatum,v.bisdatum "
 +",'"+AppSettings.getFederationLogo()+"' as federationlogo,'"+AppSettings.getEventLogo()+"' as eventlogo,'"+AppSettings.getSponsorLogo()+"' as sponsorlogo "
 +"FROM veranstaltung v, nennungenteam nt, verein ver, nation n, kategorie k, team t, names nm " 
 +"WHERE v.vernr = "+this.getVersionNumber()+" AND v.vernr = nt.vernr AND nt.vereinnr = ver.vereinnr AND ver.nation = n.id AND k.knr = nt.knr "
 +queryadd
 +" AND k.katbez NOT LIKE '%R%-G%'  AND k.katbez NOT LIKE '%Match%' AND t.teamid = nt.teamid AND t.nnr = nm.nnr ";

  this.setQuery(query);

  // Both branches use the query just set, and prepareData receives its result through the "Query
  // 1" table model.
  if (this.directPdf)
  {
     generatePdfQuietly(new File(this.outFile));
  }
  else
  {
     viewInBackground();
  }
 }

 @Override
 public void prepareData() {
  // Maps the code in column 6 to a continent name for grouping. A code missing from this map
  // leaves the nation's continent as "".
  HashMap<String,String> continent = new HashMap<String,String>();
  // Africa
  continent.put("ALG","Africa");
  continent.put("ANG","Africa"); 
  continent.put("BDI","Africa"); 
  continent.put("BEN","Africa"); 
  continent.put("BOT","Africa"); 
  continent.put("BUR","Africa"); 
  continent.put("CAF","Africa"); 
  continent.put("CGO","Africa"); 
  continent.put("CHA","Africa");  
  continent.put("CIV","Africa");  
  continent.put("CMR","Africa");  
  continent.put("COD","Africa");  
  continent.put("COM","Africa");  
  continent.put("CPV","Africa");
  continent.put("DJI","Africa");  
  continent.put("EGY","Africa");  
  continent.put("ETH","Africa");  
  continent.put("GAB","Africa");  
  continent.put("GAM","Africa");  
  continent.put("GEQ","Africa");
  continent.put("GHA","Africa");  
  continent.put("GUI","Africa");  
  continent.put("KEN","Africa");  
  continent.put("LBA","Africa");  
  continent.put("LBR","Africa");  
  continent.put("MAD","Africa"); 
  continent.put("MAR","Africa");  
  continent.put("MLI","Africa");  
  continent.put("MOZ","Africa");
  continent.put("MRI","Africa");  
  continent.put("MTN","Africa");  
  continent.put("NAM","Africa");  
  continent.put("NGR","Africa");  
  continent.put("NIG","Africa");  
  continent.put("RSA","Africa"); 
  continent.put("RWA","Africa");
  continent.put("SEN","Africa");  
  continent.put("SEY","Africa"); 
  continent.put("SLE","Africa");  
  continent.put("SOM","Africa");  
  continent.put("STP","Africa");  
  continent.put("SUD","Africa"); 
  continent.put("SWZ","Africa");
  continent.put("TAN","Africa");  
  continent.put("TOG","Africa"); 
  continent.put("TUN","Africa");  
  continent.put("UGA","Africa");  
  continent.put("ZAM","Africa");  
  continent.put("ZIM","Africa");
  // Pan America
  continent.put("ANT","Pan America");
  continent.put("ARG","Pan America");
  continent.put("ARU","Pan America");
  continent.put("BAH","Pan America");
  continent.put("BAR","Pan America");
  continent.put("BER","Pan America");
  continent.put("BIZ","Pan America");
  continent.put("BOL","Pan America");
  continent.put("BRA","Pan America");
  continent.put("CAN","Pan America");
  continent.put("CAY","Pan America");
  continent.put("CHI","Pan America");
  continent.put("COL","Pan America");
  continent.put("CRC","Pan America");
  continent.put("CUB","Pan America");
  continent.put("CUR","Pan America");
  continent.put("DOM","Pan America");
  continent.put("ECU","Pan America");
  continent.put("ESA","Pan America");
  continent.put("GRN","Pan America");
  continent.put("GUA","Pan America");
  continent.put("GUY","Pan America");
  continent.put("HAI","Pan America");
  continent.put("HON","Pan America");
  continent.put("JAM","Pan America");
  continent.put("LCA","Pan America");
  continent.put("MEX","Pan America");
  continent.put("NCA","Pan America");
  continent.put("PAN","Pan America");
  continent.put("PAR","Pan America");
  continent.put("PER","Pan America");
  continent.put("PUR","Pan America");
  continent.put("SKN","Pan America");
  continent.put("SUR","Pan America");
  continent.put("TTO","Pan America");
  continent.put("URU","Pan America");
  continent.put("USA","Pan America");
  continent.put("VEN","Pan America");
  continent.put("VIN","Pan America");
  continent.put("MTQ","Pan America");
  continent.put("AHO","Pan America");
  continent.put("BON","Pan America");
  // Asia
  continent.put("AFG","Asia");
  continent.put("BAN","Asia");
  continent.put("BHU","Asia");
  continent.put("BRU","Asia");
  continent.put("CAM","Asia");
  continent.put("CHN","Asia");
  continent.put("HKG","Asia");
  continent.put("INA","Asia");
  continent.put("IND","Asia");
  continent.put("IRI","Asia");
  continent.put("IRQ","Asia");
  continent.put("JOR","Asia");
  continent.put("JPN","Asia");
  continent.put("KAZ","Asia");
  continent.put("KGZ","Asia");
  continent.put("KOR","Asia");
  continent.put("KSA","Asia");
  continent.put("KUW","Asia");
  continent.put("LAO","Asia");
  continent.put("LBN","Asia");
  continent.put("MAC","Asia");
  continent.put("MAS","Asia");
  continent.put("MGL","Asia");
  continent.put("MYA","Asia");
  continent.put("NEP","Asia");
  continent.put("OMA","Asia");
  continent.put("PAK","Asia");
  continent.put("PHI","Asia");
  continent.put("PLE","Asia");
  continent.put("PRK","Asia");
  continent.put("QAT","Asia");
  continent.put("SGP","Asia");
  continent.put("SRI","Asia");
  continent.put("SYR","Asia");
  continent.put("THA","Asia");
  continent.put("TJK","Asia");
  continent.put("TKM","Asia");
  continent.put("TLS","Asia");
  continent.put("TPE","Asia");
  continent.put("UAE","Asia");
  continent.put("UZB","Asia");
  continent.put("VIE","Asia");
  continent.put("YEM","Asia");
  // Europe
  continent.put("ALB","Europe");
  continent.put("AND","Europe");
  continent.put("ARM","Europe");
  continent.put("AUT","Europe");
  continent.put("AZE","Europe");
  continent.put("BEL","Europe");
  continent.put("BIH","Europe");
  continent.put("BLR","Europe");
  continent.put("BRN","Europe");
  continent.put("BUL","Europe");
  continent.put("CRO","Europe");
  continent.put("CYP","Europe");
  continent.put("CZE","Europe");
  continent.put("DEN","Europe");
  continent.put("ENG","Europe");	
  continent.put("ESP","Europe");
  continent.put("EST","Europe");
  continent.put("FIN","Europe");
  continent.put("FRA","Europe");
  continent.put("MKD","Europe");
  continent.put("GBR","Europe");
  continent.put("GEO","Europe");
  continent.put("GER","Europe");
  continent.put("GRE","Europe");
  continent.put("HUN","Europe");
  continent.put("IRL","Europe");
  continent.put("ISL","Europe");
  continent.put("ISR","Europe");
  continent.put("ITA","Europe");
  continent.put("LAT","Europe");
  continent.put("LIE","Europe");
  continent.put("LTU","Europe");
  continent.put("LUX","Europe");
  continent.put("MDA","Europe");
  continent.put("MLT","Europe");
  continent.put("MNE","Europe");
  continent.put("MON","Europe");
  continent.put("NED","Europe");
  continent.put("NIR","Europe");
  continent.put("NOR","Europe");
  continent.put("POL","Europe");
  continent.put("POR","Europe");
  continent.put("ROU","Europe");
  continent.put("RUS","Europe"); 
  continent.put("SCO","Europe");
  continent.put("SLO","Europe");
  continent.put("SMR","Europe");
  continent.put("SRB","Europe");
  continent.put("SUI","Europe");
  continent.put("SVK","Europe");
  continent.put("SWE","Europe");
  continent.put("TUR","Europe");
  continent.put("UKR","Europe");
  continent.put("WAL","Europe");
  continent.put("GUF","Europe");
  continent.put("KOS","Europe");
  // Oceania
  continent.put("AUS","Oceania");
  continent.put("COK","Oceania");
  continent.put("FIJ","Oceania");
  continent.put("GUM","Oceania");
  continent.put("NRU","Oceania");
  continent.put("NZL","Oceania");
  continent.put("PNG","Oceania");
  continent.put("SAM","Oceania");
  continent.put("SOL","Oceania");
  continent.put("TGA","Oceania");
  continent.put("VAN","Oceania");
  continent.put("FRP","Oceania");
  continent.put("NCL","Oceania");
  continent.put("WLF","Oceania");

  
  // Keyed by country name (column 7), not by code, so two codes with the same name would share one
  // tally.
  HashMap<String,NationTally> nations = new HashMap<String,NationTally>();
  
  NationTally tmpCounter = null;
  
  // Distinct athlete ids (column 0) across the whole result. An athlete who appears in several
  // rows is counted once, credited to the nation of the first row that contains the athlete.
  HashSet<Integer> totathletes = new HashSet<Integer>();
  
  DefaultTableModel newTableModel = new DefaultTableModel();

  // Keys of entries already counted: "_t_" plus the team id for teams and "_i_" plus an id for
  // individuals. Only the team keys are checked before counting.
  final ArrayList<String> femEntries = new ArrayList<String>();
  final ArrayList<String> maleEntries = new ArrayList<String>();
  final ArrayList<String> totalEntries = new ArrayList<String>();
  
  HashMap<String,HashSet<String>>natcat = new HashMap<String,HashSet<String>>();

  // Running totals over all nations, written to "Query 2" at the end.
  int sumfem = 0;
  int summale = 0;
  int sumtot = 0;  
  int sumath = 0;

// Without a "Query 1" result, neither model is rebuilt, but column names are still lowercased.
if (this.getTableModel("Query 1")!=null)
{
  for (int zeile = 0; zeile<this.getTableModel("Query 1").getRowCount(); zeile++)
  {
     // The first row for a country creates its tally with zero counts. Later rows reuse that
     // tally.
     if (!nations.containsKey((String)this.getTableModel("Query 1").getValueAt(zeile,7)))
     {
       tmpCounter = new NationTally();
       tmpCounter.setCountry((String)this.getTableModel("Query 1").getValueAt(zeile,7));
       tmpCounter.setCode((String)this.getTableModel("Query 1").getValueAt(zeile,6));
       tmpCounter.setFederationLogo((String)this.getTableModel("Query 1").getValueAt(zeile,14));
       tmpCounter.setEventLogo((String)this.getTableModel("Query 1").getValueAt(zeile,15));
       tmpCounter.setSponsorLogo((String)this.getTableModel("Query 1").getValueAt(zeile,16));
       tmpCounter.setFemaleCount(0);
       tmpCounter.setMaleCount(0);
       tmpCounter.setTotalCount(0);
       tmpCounter.setAthleteCount(0);
       
       // Every chosen label starts at 0, so each nation gets the same category keys in the same
       // order and its row lines up with the category columns.
       for (int i=0; i<categoryLabels.size();i++)
       {
         tmpCounter.getCategoryCounts().put(categoryLabels.get(i), 0);  
       } 
 
       if (continent.containsKey((String)this.getTableModel("Query 1").getValueAt(zeile,6)))
       {
          tmpCounter.setContinent(continent.get((String)this.getTableModel("Query 1").getValueAt(zeile,6)));
       }
       nations.put((String)this.getTableModel("Query 1").getValueAt(zeile,7),tmpCounter);
     }
     else
     {
        tmpCounter = nations.get((String)this.getTableModel("Query 1").getValueAt(zeile,7));
     }

     // The event fields are overwritten on every row. A tally keeps the values from its last row,
     // and these are the same for all rows because the query is limited to one vernr.
     tmpCounter.setEventName((String)this.getTableModel("Query 1").getValueAt(zeile,9));
     tmpCounter.setEventFrom((String)this.getTableModel("Query 1").getValueAt(zeile,12));
     tmpCounter.setEventTo((String)this.getTableModel("Query 1").getValueAt(zeile,13));
     tmpCounter.setAddress((String)this.getTableModel("Query 1").getValueAt(zeile,11));
     tmpCounter.setHostNation((String)this.getTableModel("Query 1").getValueAt(zeile,10));
     
     if (totathletes.add((Integer)this.getTableModel("Query 1").getValueAt(zeile,0)))
     {
         tmpCounter.setAthleteCount(tmpCounter.getAthleteCount()+1);
         sumath++;
     }

     // rows with a team id are team entries and are counted once per team
     if ((String.valueOf(this.getTableModel("Query 1").getValueAt(zeile,1))!=null && !String.valueOf(this.getTableModel("Query 1").getValueAt(zeile,1)).equals("null")))
     {
        // Column 8 equal to "f" counts as female; any other value counts as male. Example: a
        // three-member team gives three rows with the same teamid. The first adds 1 to the female
        // or male count and 1 to the total; the next two find "_t_<teamid>" already listed and add
        // nothing.
        if (((String)this.getTableModel("Query 1").getValueAt(zeile,8)).equals("f"))
        {
            if (!femEntries.contains("_t_"+this.getTableModel("Query 1").getValueAt(zeile,1)))
            {
              femEntries.add("_t_"+this.getTableModel("Query 1").getValueAt(zeile,1));
              tmpCounter.setFemaleCount(tmpCounter.getFemaleCount()+1);
              sumfem++;
            }
        }
        else
        {
            if (!maleEntries.contains("_t_"+this.getTableModel("Query 1").getValueAt(zeile,1)))
            {
              maleEntries.add("_t_"+this.getTableModel("Query 1").getValueAt(zeile,1));
              tmpCounter.setMaleCount(tmpCounter.getMaleCount()+1);
              summale++;
            }
        }
        
        if (!totalEntries.contains("_t_"+this.getTableModel("Query 1").getValueAt(zeile,1)))
        {
              totalEntries.add("_t_"+this.getTableModel("Query 1").getValueAt(zeile,1));
              tmpCounter.setTotalCount(tmpCounter.getTotalCount()+1);
              sumtot++;
              // The category count is raised only when the team is first counted toward the total,
              // so each team adds 1 to its category. The formatted katbez must equal one of the
              // seeded labels.
              tmpCounter.getCategoryCounts().put(AgeGroupFormatter.format((String)this.getTableModel("Query 1").getValueAt(zeile,5),2),tmpCounter.getCategoryCounts().get(AgeGroupFormatter.format((String)this.getTableModel("Query 1").getValueAt(zeile,5),2))+1);
        }
     }
     else
     {
        // Individual rows are not checked against earlier keys, so each row counts as one entry in
        // its gender, the total and its category.
        if (((String)this.getTableModel("Query 1").getValueAt(zeile,8)).equals("f"))
        {
            femEntries.add("_i_"+this.getTableModel("Query 1").getValueAt(zeile,0));
            tmpCounter.setFemaleCount(tmpCounter.getFemaleCount()+1);
            sumfem++;
        }
        else
        {
            maleEntries.add("_i_"+this.getTableModel("Query 1").getValueAt(zeile,0));
            tmpCounter.setMaleCount(tmpCounter.getMaleCount()+1);
            summale++;
        }
        
        totalEntries.add("_i_"+this.getTableModel("Query 1").getValueAt(zeile,1));
        tmpCounter.setTotalCount(tmpCounter.getTotalCount()+1);
        sumtot++;
        tmpCounter.getCategoryCounts().put(AgeGroupFormatter.format((String)this.getTableModel("Query 1").getValueAt(zeile,5),2),tmpCounter.getCategoryCounts().get(AgeGroupFormatter.format((String)this.getTableModel("Query 1").getValueAt(zeile,5),2))+1);
     }
  }
  
  // The nation order comes from sorting a copy of the map's entries.
  List<Map.Entry<String, NationTally>> entryList = new ArrayList<Map.Entry<String, NationTally>>(nations.entrySet());
  // sort nations by continent, then by country name
  java.util.Collections.sort(entryList, new Comparator() {
 
        @Override
        public int compare(Object o1, Object o2) {
 
                return compareEntries((Map.Entry<String, NationTally>)o1,
                                (Map.Entry<String, NationTally>) o2);
        }
 
        private int compareEntries(Map.Entry<String, NationTally> integerEmployeeEntry,    
                                        Map.Entry<String, NationTally> integerEmployeeEntry2) {
 
                // Compares "continent_country" strings. For example, "Asia_Japan" sorts before
                // "Europe_Austria". A nation without a continent gives "_Country", and because '_'
                // sorts after all uppercase letters, these nations come after the named
                // continents.
                return (integerEmployeeEntry.getValue().getContinent()+"_"+integerEmployeeEntry.getValue().getCountry()).compareTo(integerEmployeeEntry2.getValue().getContinent()+"_"+integerEmployeeEntry2.getValue().getCountry());
        }
 
  });

  // A LinkedHashMap keeps the sorted order when the keys are read back.
  LinkedHashMap<String,NationTally>nationssorted = new LinkedHashMap<String,NationTally>();
  
  Iterator<Map.Entry<String, NationTally>> it = entryList.iterator();
  while (it.hasNext()) {
      Map.Entry<String, NationTally> entry = it.next();
      nationssorted.put(entry.getKey(), entry.getValue());
  }
 
 
  Object[] keys = nationssorted.keySet().toArray();


  // The first 15 fixed columns match the positions filled by NationTally.toRow and by the
  // continent header rows.
  Vector<String> columnNames = new Vector<String>();
                          columnNames.add( 0,"code" );
                          columnNames.add( 1,"country" );
			  columnNames.add( 2,"fementries" );
			  columnNames.add( 3,"maleentries" );
			  columnNames.add( 4,"totentries" );
                          columnNames.add( 5,"totathletes" );
                          columnNames.add( 6,"bezeichnung" );
                          columnNames.add( 7,"verdatum" );
                          columnNames.add( 8,"bisdatum" );
                          columnNames.add( 9,"adresse" );
                          columnNames.add( 10,"host_nation" );
                          columnNames.add( 11,"federationlogo");
                          columnNames.add( 12,"eventlogo");
                          columnNames.add( 13,"sponsorlogo");
                          columnNames.add( 14,"continent");
  // The category columns follow at index 15 onward, in categoryLabels order. This is the same
  // order in which each tally's categoryCounts was seeded.
  for (int i=0; i<this.categoryLabels.size();i++)
  {
      columnNames.add(this.categoryLabels.get(i));
  } 

  newTableModel.setColumnIdentifiers(columnNames);
  // Starting from "" means a leading group whose continent is "" gets no header row.
  String lastcontinent = "";
  for (int i=0; i<keys.length;i++)
  {  
    // a header row without counts starts each continent
    if (!nationssorted.get(keys[i]).getContinent().equals(lastcontinent))
    {
       // The row is as wide as the fixed columns plus this nation's category keys.
       Object[] rowData = new Object[15+nationssorted.get(keys[i]).getCategoryCounts().size()];

           rowData[1] = "";
           rowData[0] ="";
           rowData[2] = null;
           rowData[3] = null;
           rowData[4] = null;
           rowData[5] = null;
           rowData[6] = nationssorted.get(keys[i]).getEventName();
           rowData[7] = nationssorted.get(keys[i]).getEventFrom();
           rowData[8] = nationssorted.get(keys[i]).getEventTo();
           rowData[9] = nationssorted.get(keys[i]).getAddress();
           rowData[10] = nationssorted.get(keys[i]).getHostNation();
           rowData[11] = nationssorted.get(keys[i]).getFederationLogo();
           rowData[12] = nationssorted.get(keys[i]).getEventLogo();
           rowData[13] = nationssorted.get(keys[i]).getSponsorLogo();
           rowData[14] = nationssorted.get(keys[i]).getContinent();

           for (int j=15; j<nationssorted.get(keys[i]).getCategoryCounts().size(); j++)
           {
              rowData[j] = null;
           }
  
       newTableModel.addRow(rowData);
       lastcontinent = nationssorted.get(keys[i]).getContinent();
    }

    // The nation's own row always follows any header row.
    newTableModel.addRow(nationssorted.get(keys[i]).toRow());
  }
  

 // The raw query rows under "Query 1" are replaced by the per-nation table.
 this.addTableModel("Query 1", newTableModel);
 
 // "Query 2" holds a single row of the four overall totals, stored as strings.
 newTableModel = new DefaultTableModel();
 Vector<String> subColumnNames = new Vector<String>(4);
                     subColumnNames.add( 0,"sumfem" );
                     subColumnNames.add( 1,"summale" );
                     subColumnNames.add( 2,"sumtot" );
                     subColumnNames.add( 3,"sumath" );
                     
 newTableModel.setColumnIdentifiers(subColumnNames);
 String[] row = new String[4];
 row[0] = String.valueOf(sumfem);
 row[1] = String.valueOf(summale);
 row[2] = String.valueOf(sumtot);
 row[3] = String.valueOf(sumath);
 newTableModel.insertRow(0,row);
 
 this.addTableModel("Query 2", newTableModel);  
 }
  // Runs whether or not "Query 1" was present.
  this.lowercaseColumnNames();
 }

/**
 * Per-nation accumulator that prepareData fills row by row and then flattens with toRow.
 */
private class NationTally {
    
     private int femaleCount = 0;
     private int maleCount = 0;
     private int totalCount = 0; 
     private int athleteCount = 0;
     private String code = null;
     private String country = null;
     private String eventName = null;
     private String eventFrom = null;
     private String eventTo = null;
     private String address = null;
     private String hostNation = null;
     private String federationLogo = null;
     private String eventLogo = null;
     private String sponsorLogo = null;
     /**
      * Starts as "" rather than null, so the continent comparisons and sort string work for codes
      * missing from the continent map.
      */
     private String continent = "";
     
     /**
      * Insertion-ordered so that toRow emits the counts in the order the labels were seeded. Two
      * categories that format to the same label share one key.
      */
     private LinkedHashMap<String,Integer> categoryCounts = new LinkedHashMap<String,Integer>();
     
     /**
      * Produces the 15 fixed values in the column order set up in prepareData, followed by each
      * category count from index 15 on, in key order.
      */
     public Object[] toRow()
     {
         Object[] rowData = new Object[15+this.categoryCounts.size()];
         
         rowData[1] = this.country;
         rowData[0] = this.code;
         rowData[2] = this.femaleCount;
         rowData[3] = this.maleCount;
         rowData[4] = this.totalCount;
         rowData[5] = this.athleteCount;
         rowData[6] = this.eventName;
         rowData[7] = this.eventFrom;
         rowData[8] = this.eventTo;
         rowData[9] = this.address;
         rowData[10] = this.hostNation;
         rowData[11] = this.federationLogo;
         rowData[12] = this.eventLogo;
         rowData[13] = this.sponsorLogo;
         rowData[14] = this.continent;
         
         int contindex = 15;
         
         Set<String> keys = this.categoryCounts.keySet();
         
         for (String k: keys)
         {
            rowData[contindex] = this.categoryCounts.get(k);
            contindex++;
         }
         return rowData;
     }
     
    public int getFemaleCount() {
        return femaleCount;
    }

    public void setFemaleCount(int fementries) {
        this.femaleCount = fementries;
    }

    public int getMaleCount() {
        return maleCount;
    }

    public void setMaleCount(int maleentries) {
        this.maleCount = maleentries;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totentries) {
        this.totalCount = totentries;
    }

    public int getAthleteCount() {
        return athleteCount;
    }

    public void setAthleteCount(int totathletes) {
        this.athleteCount = totathletes;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String kurz) {
        this.code = kurz;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String bez) {
        this.country = bez;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String bezeichnung) {
        this.eventName = bezeichnung;
    }

    public String getEventFrom() {
        return eventFrom;
    }

    public void setEventFrom(String verdatum) {
        this.eventFrom = verdatum;
    }

    public String getEventTo() {
        return eventTo;
    }

    public void setEventTo(String bisdatum) {
        this.eventTo = bisdatum;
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

    public LinkedHashMap<String,Integer> getCategoryCounts() {
        return categoryCounts;
    }

    public void setCategoryCounts(LinkedHashMap<String,Integer> categories) {
        this.categoryCounts = categories;
    }

     
}

    @Override
    public TableModel documentToTableModel(Document document) {
       // This report builds its rows from the SQL query, and this method returns null for any
       // document.
       return null;
    }


}
