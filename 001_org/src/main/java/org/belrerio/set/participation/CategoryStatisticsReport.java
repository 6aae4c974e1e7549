/*
 * Builds an event statistics report: after the user picks categories, it counts nations, regions,
 * clubs, athletes and entries for the event. loadData fills a category list from the event, lets
 * the user select entries by typing a filter or picking a category match, and turns the selection
 * into an SQL restriction. It then sets a query that unions individual and team entries and either
 * writes a PDF or views the report. prepareData reads the "Query 1" rows by column position and
 * replaces them with one summary row, and adds a per-category table as "Query 2".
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
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.ac.report.BaseReport;
import org.belrerio.set.db.category.CategoryMatchDao;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.CategoryInfo2;
import org.belrerio.set.swing.extensions.renderers.CategoryCellRenderer;

public class CategoryStatisticsReport extends BaseReport {
	
	/**
	 * When true, loadData shows no selection dialog and writes a PDF to outFile; when false, the
	 * report goes to viewInBackground.
	 */
	boolean directPdf=false;
	String outFile="";
	
	/**
	 * loadData runs inside the constructor, so creating the report opens the selection dialog and
	 * starts output at once.
	 */
	public CategoryStatisticsReport(int vernr, String filename, String query) {
		super(vernr, filename, query);
		loadData();
	}
	
	public CategoryStatisticsReport(int vernr, String filename, String query, boolean directpdf, String outfile) {
		super(vernr, filename, query);
		// Both flags must be assigned before loadData, which reads them to decide between the
		// dialog and direct PDF output.
		this.directPdf=directpdf; this.outFile=outfile; loadData();
	}

	@Override
	protected void loadData() {
		// An empty file name falls back to the statistics template.
		if(this.reportFileName.equals("")) this.setReportFileName("wkf_statistics.prpt");
		String queryadd="";
		Vector<String> catnames = new Vector<String>();
		Vector<String> catids = new Vector<String>();

		// Fills two parallel vectors, so list index i pairs catnames i with catids i; the JList is
		// built from catnames, which lets selected indices look up ids later.
		RegistrationQueries.loadCategoriesForEvent(catnames,catids,this.getVersionNumber());		
		final JList<String> jlist = new JList<String>(catnames);

		JPanel plist = new JPanel();
		plist.setLayout(new java.awt.BorderLayout());
		plist.add(new JScrollPane(jlist),BorderLayout.CENTER);
		final  JTextField tffilter = new  JTextField(30);
		// Each edit reruns the same scan: it clears the selection and selects every name that
		// contains the typed text, ignoring case. Empty text is contained in every name, so
		// deleting all text selects the whole list. ensureIndexIsVisible scrolls to the lowest
		// selected index.
		tffilter.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void insertUpdate(DocumentEvent arg0) {
				jlist.clearSelection();
				for(int i=0;i<jlist.getModel().getSize();i++) {
					if(jlist.getModel().getElementAt(i).toLowerCase().contains(tffilter.getText().toLowerCase())) {
						jlist.addSelectionInterval(i, i);
					}
				}
				jlist.ensureIndexIsVisible(jlist.getSelectedIndex());
			}
			@Override
			public void removeUpdate(DocumentEvent arg0) {
				jlist.clearSelection();				
				for(int i=0;i<jlist.getModel().getSize();i++) {
					if(jlist.getModel().getElementAt(i).toLowerCase().contains(tffilter.getText().toLowerCase())) {
						jlist.addSelectionInterval(i, i);
					}
				}
				jlist.ensureIndexIsVisible(jlist.getSelectedIndex());
			}
			@Override
			public void changedUpdate(DocumentEvent arg0) {
				jlist.clearSelection();
				for(int i=0;i<jlist.getModel().getSize();i++) {
					if(jlist.getModel().getElementAt(i).toLowerCase().contains(tffilter.getText().toLowerCase())) {
						jlist.addSelectionInterval(i, i);
					}
				}
				jlist.ensureIndexIsVisible(jlist.getSelectedIndex());
			}
		});
		
		final JComboBox<CategoryInfo2> cbcatfilter = new JComboBox<CategoryInfo2>();
		cbcatfilter.setRenderer(new CategoryCellRenderer());
		// A blank placeholder sits at index 0 so that no match is preselected.
		CategoryInfo2 pmdef = new CategoryInfo2();
		pmdef.setTitle(" ");
		cbcatfilter.addItem(pmdef);	
	
		
		Vector<CategoryInfo2> pm = CategoryMatchDao.listMatches();
		for(int i=0;i<pm.size();i++) cbcatfilter.addItem(pm.get(i));
		cbcatfilter.addActionListener (new ActionListener () {
		    @Override
		    public void actionPerformed(ActionEvent evt) {
		        // Index 0 is the blank placeholder, so choosing it leaves the current selection
		        // unchanged.
		        if(cbcatfilter.getSelectedIndex()>0) {
		        	CategoryInfo2 cmb = (CategoryInfo2) cbcatfilter.getSelectedItem();
		        	// This local list is distinct from the outer catnames vector; only names it
		        	// contains get selected.
		        	ArrayList<String> catnames = CategoryMatchDao.listCategoryNamesByKnr(cmb);
					jlist.clearSelection();
					for(int i=0;i<jlist.getModel().getSize();i++) {
						if(catnames.contains(jlist.getModel().getElementAt(i))) {
							jlist.addSelectionInterval(i, i);
						}
					}
					jlist.ensureIndexIsVisible(jlist.getSelectedIndex());
					catnames.clear();
		        	return;
		        }
		    }
		});	
		JPanel pnorth = new JPanel();
		pnorth.setLayout(new GridLayout(2,1));
		pnorth.add(tffilter);
		pnorth.add(cbcatfilter);
		plist.add(pnorth,BorderLayout.NORTH);
		// The modal dialog blocks until closed, so the selection read below is the user's final
		// choice.
		if(!directPdf)JOptionPane.showMessageDialog(null, new JScrollPane(plist), Translator.translate("draw.error.selectcat") , JOptionPane.PLAIN_MESSAGE);

		// With nothing selected, no restriction is added and every category of the event is
		// included. In direct PDF mode no dialog is shown and no listener runs, so the output
		// covers every category the query does not exclude.
		if(jlist.getSelectedValuesList().size()>0&&jlist.getSelectedValuesList().size()<=catnames.size()) {
			// Example: selecting list indices 0 and 2 whose catids are 11 and 14 gives " AND k.knr
			// IN (11,14) ".
			queryadd+=" AND k.knr IN (";			
			for(int i=0;i<jlist.getSelectedIndices().length;i++) {
				if(i==0)
					queryadd+=catids.get(jlist.getSelectedIndices()[i]);
				else 
					queryadd+=("," + catids.get(jlist.getSelectedIndices()[i]));
			}
			queryadd+=") ";
		}
			
		// The first branch yields one row per individual entry with a null team id; the second
		// yields one row per team member, joined through team. The category restriction is applied
		// in both branches, and categories whose names match '%R%-G%' or contain "Match" are
		// dropped. Logo settings are spliced in as literal columns. prepareData reads the columns
		// by position (0 indid, 1 teamid, 5 katbez, 7 bez, 14 lvnr, 15 club, 16 compsex), so their
		// order must not change.
		String query = "SELECT  nm.nnr as indid,null as teamid, nm.name, null as tbez, n.id as nation_id, k.katbez, n.kurz, n.bezeichnung as bez, k.geschlecht as sex, v.bezeichnung,(select bezeichnung from nation where id = v.land) as host_nation,v.adresse,v.verdatum,v.bisdatum, ver.lvnr as lvnr, ver.bezeichnung as club, nm.geschlecht as compsex ," +
				"'"+AppSettings.getFederationLogo()+"' as federationlogo,'"+AppSettings.getEventLogo()+"' as eventlogo,'"+AppSettings.getSponsorLogo()+"' as sponsorlogo" +				
		" FROM veranstaltung v, nennungeneinzel ne, names nm, verein ver, nation n, kategorie k"+
		" WHERE v.vernr = "+this.getVersionNumber()+ 
			" AND v.vernr = ne.vernr AND ne.nnr = nm.nnr AND nm.vereinnr = ver.vereinnr AND ver.nation = n.id AND k.knr = ne.katnr "+queryadd+" AND k.katbez NOT LIKE '%R%-G%'  AND k.katbez NOT LIKE '%Match%'"+	
		" UNION ALL SELECT nm.nnr as indid, nt.teamid, nm.name, nt.mannschaft as tbez, n.id as nation_id, k.katbez, n.kurz, n.bezeichnung as bez, k.geschlecht as sex, v.bezeichnung,(select bezeichnung from nation where id = v.land) as host_nation,v.adresse,v.verdatum,v.bisdatum, ver.lvnr as lvnr, ver.bezeichnung as club, nm.geschlecht as compsex ," +
		"'"+AppSettings.getFederationLogo()+"' as federationlogo,'"+AppSettings.getEventLogo()+"' as eventlogo,'"+AppSettings.getSponsorLogo()+"' as sponsorlogo" +						
		" FROM veranstaltung v, nennungenteam nt, verein ver, nation n, kategorie k, team t, names nm"+
		" WHERE v.vernr = "+this.getVersionNumber()+" AND v.vernr = nt.vernr AND nt.vereinnr = ver.vereinnr AND ver.nation = n.id AND k.knr = nt.knr "+queryadd+" AND k.katbez NOT LIKE '%R%-G%'  AND k.katbez NOT LIKE '%Match%' AND t.teamid = nt.teamid AND t.nnr = nm.nnr ";		
		this.setQuery(query);
		
		if(directPdf) generatePdfQuietly(new File(outFile)); else this.viewInBackground();
	}

	@Override
	public void prepareData() {
		HashMap<String,CategoryCounter> cats = new HashMap<String,CategoryCounter>();
		CategoryCounter tmpCounter = null;
		HashSet<Integer> totathletes = new HashSet<Integer>();
		HashSet<Integer> femathletes = new HashSet<Integer>();
		HashSet<Integer> maleathletes = new HashSet<Integer>();
		DefaultTableModel newTableModel = new DefaultTableModel();		
		ArrayList<String> femEntries = new ArrayList<String>(); 
		ArrayList<String> maleEntries = new ArrayList<String>();
		ArrayList<String> totalEntries = new ArrayList<String>();
		ArrayList<String> nationsList = new ArrayList<String>();
		ArrayList<Integer> regionsList = new ArrayList<Integer>();
		ArrayList<String> clublist = new ArrayList<String>();
		int sumteam = 0;
		int sumind = 0;
		String bezeichnung=null;
		String bez=null;
		String verdatum=null;
		String bisdatum=null;
		String adresse=null;
		String host_nation=null;
		
		// Without a "Query 1" model the counting is skipped, but the string and column-name passes
		// below still run.
		if(this.getTableModel("Query 1")!=null) {
			for(int zeile=0;zeile<this.getTableModel("Query 1").getRowCount();zeile++) {
				// Every row joins the same event row, so the event's name, dates, address and host
				// nation are taken from the first row alone.
				if(zeile==0) {
					bez=(String) this.getTableModel("Query 1").getValueAt(zeile, 7);
					bezeichnung=(String) this.getTableModel("Query 1").getValueAt(zeile, 9);
					verdatum=(String) this.getTableModel("Query 1").getValueAt(zeile, 12);
					bisdatum=(String) this.getTableModel("Query 1").getValueAt(zeile, 13);
					adresse=(String) this.getTableModel("Query 1").getValueAt(zeile, 11);
					host_nation=(String) this.getTableModel("Query 1").getValueAt(zeile, 10);
				}
				// Nations are counted by distinct name, regions by distinct non-zero lvnr, and
				// clubs by distinct club name.
				if(!nationsList.contains((String) this.getTableModel("Query 1").getValueAt(zeile, 7))) nationsList.add((String) this.getTableModel("Query 1").getValueAt(zeile, 7));
				if(((Integer)this.getTableModel("Query 1").getValueAt(zeile, 14))!=0) {
					if(!regionsList.contains((Integer) this.getTableModel("Query 1").getValueAt(zeile, 14))) regionsList.add((Integer) this.getTableModel("Query 1").getValueAt(zeile, 14));
				}
				if(!clublist.contains((String) this.getTableModel("Query 1").getValueAt(zeile, 15))) clublist.add((String) this.getTableModel("Query 1").getValueAt(zeile, 15));	
								
				// Counters are keyed by category name and created the first time a category
				// appears.
				if(!cats.containsKey((String)this.getTableModel("Query 1").getValueAt(zeile, 5))) { // KATEGORIE
					tmpCounter = new CategoryCounter();
					tmpCounter.setEntries(0);
					tmpCounter.setTeams(0);					
					cats.put((String)this.getTableModel("Query 1").getValueAt(zeile, 5), tmpCounter);
				}else{					
					tmpCounter = cats.get((String) this.getTableModel("Query 1").getValueAt(zeile, 5));
				}
				
				// The athlete sets are keyed by indid, so a person with several entries counts
				// once. A compsex of "f" counts as female, and any other value counts as male.
				totathletes.add((Integer)this.getTableModel("Query 1").getValueAt(zeile, 0));								
				
				if(((String) this.getTableModel("Query 1").getValueAt(zeile, 16)).equals("f")) {
					femathletes.add((Integer)this.getTableModel("Query 1").getValueAt(zeile, 0));
				}else{
					maleathletes.add((Integer)this.getTableModel("Query 1").getValueAt(zeile, 0));
				}
				
				// The query returns a null team id for individual rows, which String.valueOf
				// renders as "null"; those rows take the else branch.
				if(String.valueOf(this.getTableModel("Query 1").getValueAt(zeile, 1))!=null && !String.valueOf(this.getTableModel("Query 1").getValueAt(zeile, 1)).equals("null")) {
					// A team counts once, in the gender bucket of its first member row. Example:
					// team 7 with rows f, m, f adds "_t_7" to femEntries once and adds one to that
					// category's teams and to sumteam. The later rows find the key and are
					// skipped.
					if(!femEntries.contains("_t_" + this.getTableModel("Query 1").getValueAt(zeile, 1)) && !maleEntries.contains("_t_" + this.getTableModel("Query 1").getValueAt(zeile, 1))) {
						if(((String) this.getTableModel("Query 1").getValueAt(zeile, 16)).equals("f")) {
							if(!femEntries.contains("_t_" + this.getTableModel("Query 1").getValueAt(zeile, 1))) {
								femEntries.add("_t_" + this.getTableModel("Query 1").getValueAt(zeile, 1));
								tmpCounter.setTeams((tmpCounter.getTeams())+1);
							}
						}else{
							if(!maleEntries.contains("_t_" + this.getTableModel("Query 1").getValueAt(zeile, 1))) {
								maleEntries.add("_t_" + this.getTableModel("Query 1").getValueAt(zeile, 1));
								tmpCounter.setTeams((tmpCounter.getTeams())+1);
							}
						}
						
						if(!totalEntries.contains("_t_" + this.getTableModel("Query 1").getValueAt(zeile, 1))) {
							totalEntries.add("_t_" + this.getTableModel("Query 1").getValueAt(zeile, 1));
							sumteam++;
						}
					}
				}else{					
					// Individual rows are not deduplicated: each row adds one entry to its gender
					// list, to the category and to sumind.
					if(((String) this.getTableModel("Query 1").getValueAt(zeile, 16)).equals("f")) {
						femEntries.add("_i_" + this.getTableModel("Query 1").getValueAt(zeile, 0));
					}else{
						maleEntries.add("_i_" + this.getTableModel("Query 1").getValueAt(zeile, 0));
					} 
					tmpCounter.setEntries((tmpCounter.getEntries())+1);
					// totalEntries therefore ends up holding one item per individual row plus one
					// per distinct team.
					totalEntries.add("_i_" + this.getTableModel("Query 1").getValueAt(zeile, 1));
					sumind++;
				}		
			}
			
			Vector<String> columnNames = new Vector<String>(11);
			columnNames.add(0, "sumcountries");
			columnNames.add(1, "sumregions");
			columnNames.add(2, "maleentr");
			columnNames.add(3, "fementr");
			columnNames.add(4, "malecomp");
			columnNames.add(5, "femcomp");
			columnNames.add(6, "sumcomp");
			columnNames.add(7, "sumentr");
			columnNames.add(8, "bezeichnung");
			columnNames.add(9, "verdatum");
			columnNames.add(10, "bisdatum");
			columnNames.add(11, "adresse");
			columnNames.add(12, "host_nation");
			columnNames.add(13, "sumclubs");			
			columnNames.add(14, "federationlogo");
			columnNames.add(15, "eventlogo");
			columnNames.add(16, "sponsorlogo");
			
			newTableModel.setColumnIdentifiers(columnNames);		
			// The values follow the order of columnNames. The single row replaces the raw "Query
			// 1" model with the summary figures.
			Object[] row = {nationsList.size(),regionsList.size(),maleEntries.size(),femEntries.size(),maleathletes.size(),femathletes.size(),totathletes.size(),totalEntries.size(),bezeichnung,verdatum,bisdatum,adresse,host_nation,clublist.size(),AppSettings.getFederationLogo(),AppSettings.getEventLogo(),AppSettings.getSponsorLogo()};
			newTableModel.insertRow(0, row);
			this.addTableModel("Query 1", newTableModel);
			
			// Sorting the category names gives the order of rows in "Query 2".
			Object[] keys = cats.keySet().toArray();
			Arrays.sort(keys);
			
			String[] os = null;
			DefaultTableModel sumTableModel = new DefaultTableModel();
			Vector<String> subColumnNames = new Vector<String>(4);
			subColumnNames.add(0, "catname");
			subColumnNames.add(1, "entries");
			subColumnNames.add(2, "teams");
			subColumnNames.add(3, "sumind");
			subColumnNames.add(4, "sumteam");
			
			sumTableModel.setColumnIdentifiers(subColumnNames);
			
			for (Object cat : keys) { 		
		        os = new String[5];         
		        os[0] = (String) cat;
		        os[1] = String.valueOf(cats.get((String) cat).getEntries());
		        os[2] = String.valueOf(cats.get((String) cat).getTeams());
		        // The overall individual and team totals are repeated on every category row.
		        os[3] = String.valueOf(sumind);
		        os[4] = String.valueOf(sumteam);
		        
		       // The keys are visited in sorted order, so the binary search index equals the
		       // current row count and each row is appended in name order.
		       sumTableModel.insertRow(Arrays.binarySearch(keys, cat), os);	        
			}					
			this.addTableModel("Query 2", sumTableModel);
		}
		fixAllStringValues();
		lowercaseColumnNames();
	}
	
	/**
	 * Holds per-category tallies: entries counts individual rows, and teams counts distinct teams
	 * first seen in that category.
	 */
	private class CategoryCounter{
		private int entries=0;
		private int teams=0;
		public int getEntries() {return entries;}
		public void setEntries(int entries) {this.entries=entries;}
		public int getTeams() {return teams;}
		public void setTeams(int teams) {this.teams=teams;}	
	}

	@Override
	public TableModel documentToTableModel(Document document) {		
		return null;
	}  
}
