/*
 * Builds a per-category list of an event's participants, which can be cut down to a random sample
 * of athletes per category for weight control. loadData shows a dialog, unless direct PDF output
 * is requested, where the user picks categories (by text filter or by a category match group) and
 * sampling options. It then builds a SQL UNION over individual and team entries, and either writes
 * a PDF or shows the report. prepareData trims the "Query 1" table to each category's sample using
 * the fields that loadData set, then calls showReport. showReport appends the MainFrame
 * remote-control map as extra columns and clears that map.
 */
package org.belrerio.set.ac.report.participation;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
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
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.CategoryMatchDao;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CategoryInfo2;
import org.belrerio.set.swing.extensions.renderers.CategoryCellRenderer;

public class ParticipationEntriesReport extends BaseReport {
	/**
	 * Sample size per category: a row count, or a percentage when randomPercent is set. The WT
	 * rules overwrite it per category in prepareData.
	 */
	private int randomCount=0;
	private boolean randomPercent=false;
	/**
	 * When set, prepareData ignores the dialog's count and percent and sizes each category's
	 * sample by its row count.
	 */
	private boolean useWtRules=false;
	/**
	 * When true, loadData shows no dialog and writes straight to outFile.
	 */
	boolean directPdf=false;
	String outFile="";
	/**
	 * A value above zero limits the report to that one category number; zero means every category
	 * loaded for the event.
	 */
	int categoryId=0;
	public ParticipationEntriesReport(int vernr, String filename, String query) {
		super(vernr, filename, query);
		loadData();
	}
	/**
	 * Variant for unattended output: selcatid picks a single category, and directpdf skips the
	 * dialog so no user input is needed.
	 */
	public ParticipationEntriesReport(int vernr, String filename, String query, boolean directpdf,String outfile, int selcatid) {
		super(vernr, filename, query);
		this.directPdf=directpdf;
		this.outFile=outfile;
		this.categoryId=selcatid;
		loadData();
	}

	@Override
	protected void loadData() {		
		String queryadd="";
		// catnames and catids are filled in parallel, so list index i in the JList maps to
		// catids.get(i) when the IN clause is built.
		Vector<String>catnames=new Vector<String>();
		Vector<String>catids=new Vector<String>();
		if(this.categoryId >0){
			CategoryInfo cat=CategoryDao3.findByNumber(this.categoryId);
			catnames.add(cat.getCategoryName());
			catids.add(cat.getCategoryNumber()+"");
		}else{
			RegistrationQueries.loadCategoriesForEvent(catnames,catids,getVersionNumber());

		}
		final JList<String>jlist=new JList<String>(catnames);
		JPanel plist=new JPanel();
		plist.setLayout(new BorderLayout());
		plist.add(new JScrollPane(jlist),BorderLayout.CENTER);
		final JTextField tffilter=new JTextField(30);
		// Each edit reselects every list entry whose name contains the typed text, ignoring case,
		// and scrolls to the first match. An empty field matches every name, so all entries get
		// selected.
		tffilter.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void insertUpdate(DocumentEvent e) {
				jlist.clearSelection();
				for(int i=0;i<jlist.getModel().getSize();i++){
					if(jlist.getModel().getElementAt(i).toLowerCase().contains(tffilter.getText().toLowerCase()))
						jlist.addSelectionInterval(i, i);
				}
				jlist.ensureIndexIsVisible(jlist.getSelectedIndex());
			}
			@Override
			public void removeUpdate(DocumentEvent e) {
				jlist.clearSelection();
				for(int i=0;i<jlist.getModel().getSize();i++){
					if(jlist.getModel().getElementAt(i).toLowerCase().contains(tffilter.getText().toLowerCase()))
						jlist.addSelectionInterval(i, i);
				}
				jlist.ensureIndexIsVisible(jlist.getSelectedIndex());
			}
			@Override
			public void changedUpdate(DocumentEvent e) {
				jlist.clearSelection();
				for(int i=0;i<jlist.getModel().getSize();i++){
					if(jlist.getModel().getElementAt(i).toLowerCase().contains(tffilter.getText().toLowerCase()))
						jlist.addSelectionInterval(i, i);
				}
				jlist.ensureIndexIsVisible(jlist.getSelectedIndex());				
			}
		});
		final JComboBox<CategoryInfo2>cbcatfilter=new JComboBox<CategoryInfo2>();
		cbcatfilter.setRenderer(new CategoryCellRenderer());
		// Blank placeholder at index 0, so a real match group is only applied when the selected
		// index is above zero.
		CategoryInfo2 pmdef=new CategoryInfo2();
		pmdef.setTitle(" ");
		cbcatfilter.addItem(pmdef);
		Vector<CategoryInfo2>pm=CategoryMatchDao.listMatches();
		for (int idx=0; idx < pm.size(); idx++)
		cbcatfilter.addItem(pm.get(idx));
		// Picking a match group replaces the current selection with exactly the categories whose
		// names appear in that group.
		cbcatfilter.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent evt) {
				if(cbcatfilter.getSelectedIndex()>0){
					CategoryInfo2 cmb=(CategoryInfo2)cbcatfilter.getSelectedItem();
					ArrayList<String> catnames=CategoryMatchDao.listCategoryNamesByKnr(cmb);
					jlist.clearSelection();
					for(int i=0;i<jlist.getModel().getSize();i++){
						if(catnames.contains(jlist.getModel().getElementAt(i)))
							jlist.addSelectionInterval(i, i);
					}
					jlist.ensureIndexIsVisible(jlist.getSelectedIndex());
					catnames.clear();
				}				
			}
		});
		JPanel pnorth=new JPanel();
		pnorth.setLayout(new GridLayout(2, 1));
		pnorth.add(tffilter);
		pnorth.add(cbcatfilter);
		plist.add(pnorth,BorderLayout.NORTH);
		final JComboBox<String>cbrandomnumber=new JComboBox<String>();
		// Offers 0 to 100, which is read either as an athlete count or as a percentage when "use
		// %" is ticked.
		for(int idx=0;idx<101;idx++){
			cbrandomnumber.addItem(idx+"");
		}
		final JCheckBox cbpercentage=new JCheckBox("use %");
		final JCheckBox cbwtrules=new JCheckBox("use WT Rules");
		cbwtrules.setToolTipText(" > 32 = 20 %, 17-32 = 6, 9-16 = 4, 4-8 = 2, < 4 = 0");
		JPanel prandomweight=new JPanel();
		prandomweight.add(new JLabel("Random number of Athletes"));
		prandomweight.add(cbrandomnumber);
		prandomweight.add(cbpercentage);
		prandomweight.add(cbwtrules);
		plist.add(prandomweight,BorderLayout.SOUTH);
		if(!this.directPdf)
			JOptionPane.showMessageDialog(null,new JScrollPane(plist), Translator.translate("draw.error.selectcat") , JOptionPane.DEFAULT_OPTION);
		// Forces the single loaded category to be selected, including in direct PDF mode where no
		// dialog appeared.
		if(this.categoryId >0)
			jlist.setSelectedIndex(0);

		// Example: selected indices 0 and 2 with catids 5, 9, 12 give " AND k.knr IN (5,12) ".
		// With no selection, no clause is added and every category is reported.
		if(jlist.getSelectedValuesList().size()>0&&jlist.getSelectedValuesList().size()<=catnames.size()){
			queryadd+=" AND k.knr IN (";
			for(int idx=0;idx<jlist.getSelectedIndices().length;idx++){
				if(idx==0){
					queryadd+=catids.get(jlist.getSelectedIndices()[idx]);
				}else {
					queryadd+=","+catids.get(jlist.getSelectedIndices()[idx]);
				}
			}
			queryadd+=") ";
		}
		// Always parses, since the combo box holds only the numerals it was filled with. In direct
		// PDF mode it stays at the first item, 0.
		this.randomCount=Integer.parseInt(((String)cbrandomnumber.getSelectedItem()));
		this.randomPercent=cbpercentage.isSelected();
		this.useWtRules=cbwtrules.isSelected();
		// The flag goes into the shared map and later becomes an "israndom" column in showReport.
		if(randomCount > 0 || useWtRules || randomPercent)
			MainFrame.getInstance().getSetVrUpdStartStopRemoteControl().put("israndom", "1");
		else 
			MainFrame.getInstance().getSetVrUpdStartStopRemoteControl().put("israndom", "0");
		String query="SELECT  n.name,  na.bezeichnung as nation, k.katbez, v.bezeichnung as eventname, v.verdatum, v.bisdatum, (select bezeichnung from nation where id = v.land) as host_nation, v.adresse, n.wkfid , n.`geschlecht`, n.`geburt`,  n.`gewicht`,  na.kurz as kurz,  ver.bezeichnung as club, '"+AppSettings.getFederationLogo()+"' as federationlogo,'"+AppSettings.getEventLogo()+"' as eventlogo,'"+AppSettings.getSponsorLogo()+"' as sponsorlogo,  lv.bezeichnung as lvname,  lv.kurz as lvkurz ";
		// RAND() gives each row a random sort key. Ordering by katbez and then randomvalue
		// shuffles athletes within each category, so prepareData can keep the leading rows as the
		// sample.
		if(randomCount>0 || useWtRules){
			query+=" , 'Random Weight Control' as customtitle, RAND() as randomvalue ";	
		}
		query+=", ne.gesetzt as seed , n.sonstiges as others , verkat.weightmax as weightmax ";
		// First half of the UNION: individual entries joined to athlete, club, nation and
		// category. Category names matching '%R%-G%' or '%Match%' are excluded.
		query+="FROM names n, nennungeneinzel ne, veranstaltung v, nation na, kategorie k, veranstaltungkat verkat, verein ver LEFT OUTER JOIN landesverband lv ON ver.lvnr=lv.id WHERE ne.vernr = "+getVersionNumber()+" AND v.vernr = "+getVersionNumber()+" AND n.nnr = ne.nnr AND k.knr = ne.katnr AND k.knr = verkat.knr  AND verkat.vernr = "+getVersionNumber()+" AND k.katbez NOT LIKE '%R%-G%'  AND k.katbez NOT LIKE '%Match%' "+queryadd+" AND n.vereinnr = ver.vereinnr AND ver.nation = na.id";
		if((randomCount>0 || useWtRules)&&(reportFileName.equals("participation_entries_by_category_weigh_inWT.prpt")||MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_TAEKWONDO_WT))
			query+=" AND ne.checkokentry=4 ";
		query+=" UNION SELECT  n.name,  na.bezeichnung as nation, k.katbez, v.bezeichnung as eventname, v.verdatum, v.bisdatum, (select bezeichnung from nation where id = v.land) as host_nation, v.adresse, n.wkfid , n.`geschlecht`, n.`geburt`,  n.`gewicht`,  na.kurz as kurz,  ver.bezeichnung as club, '"+AppSettings.getFederationLogo()+"' as federationlogo,'"+AppSettings.getEventLogo()+"' as eventlogo,'"+AppSettings.getSponsorLogo()+"' as sponsorlogo,  lv.bezeichnung as lvname,  lv.kurz as lvkurz ";
		// Added under the same condition as in the first SELECT, so both halves of the UNION keep
		// the same column count.
		if(randomCount>0 || useWtRules){
			query+=" , 'Random Weight Control' as customtitle, RAND() as randomvalue ";
		}
		query+=", nt.gesetzt as seed , n.sonstiges as others , verkat.weightmax as weightmax ";
		// Second half: team entries, reaching each member athlete through team.nnr.
		query+="FROM names n, nennungenteam nt, veranstaltung v, nation na, kategorie k, veranstaltungkat verkat, team t, verein ver LEFT OUTER JOIN landesverband lv ON ver.lvnr=lv.id WHERE nt.vernr = "+getVersionNumber()+" AND v.vernr = "+getVersionNumber()+" AND nt.knr = k.knr AND k.knr = verkat.knr  AND verkat.vernr= "+getVersionNumber()+" AND k.katbez NOT LIKE '%R%-G%'  AND k.katbez NOT LIKE '%Match%' "+queryadd+" AND (nt.teamid = t.teamid AND t.nnr = n.nnr) AND n.vereinnr = ver.vereinnr AND ver.nation = na.id";
		if((randomCount>0 || useWtRules)&&(reportFileName.equals("participation_entries_by_category_weigh_inWT.prpt")||MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_TAEKWONDO_WT))
			query+=" AND t.checkokentry=4 ";
		// Sorting by katbez is what lets prepareData find category boundaries by comparing each
		// row's category with the previous one.
		if(randomCount>0 || useWtRules)
			query+=" order by katbez, randomvalue ";
		else 
			if(reportFileName.equals("participation_entries_by_category_weigh_inWT.prpt")||
					MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_TAEKWONDO_WT)
				query+=" order by katbez, seed, kurz, name asc";
			else 
				query+=" order by katbez, kurz, name asc";
		
		if(randomCount>0 || useWtRules)
			reportFileName.equals("participation_entries_by_category_weigh_inWT.prpt");
		setQuery(query);
		// An empty file name falls back to the default weigh-in layout.
		if(reportFileName.equals(""))
			setReportFileName("participation_entries_by_category_weigh_in.prpt");
		if(this.directPdf)
			this.generatePdfQuietly(new File(outFile));
		else
			viewInBackground();

	}
	@Override
	public void prepareData() {

		fixAllStringValues();
		lowercaseColumnNames();
		// Runs only when sampling was requested. Relies on rows being grouped by category and
		// shuffled within each group by the random ordering.
		if(randomCount>0||useWtRules){
			try{
					DefaultTableModel dtm=(DefaultTableModel)getTableModel("Query 1");
					String lastkat="";
					int lastcatcount=0;
					int catpercentage=0;
					// Row indices to remove, collected in ascending order and removed last to
					// first, so earlier indices stay valid while rows shift.
					ArrayList<Integer> rowstodelete=new ArrayList<Integer>();
					ArrayList<Integer> allcategoryrows=new ArrayList<Integer>();
					// rows are ordered randomly per category; keep only the sampled ones
					for(int zeile=0;zeile<dtm.getRowCount();zeile++){
						// Column 2 is katbez in the query's select list. A null there throws
						// inside the try, so no rows are removed at all.
						String catname=(String)dtm.getValueAt(zeile, 2);
						if(catname.equals(lastkat)){
							lastcatcount++;
							allcategoryrows.add(zeile);
						}else{
							// A new category begins, so the finished group in allcategoryrows is
							// trimmed now.
							if(allcategoryrows.size()>0){
								// WT rules: sample size depends on the category size
								if(useWtRules){
									this.randomPercent=false;
									// Example: 40 rows give 20 percent, so 8 are kept. 20 rows
									// keep 6, 10 rows keep 4 and 5 rows keep 2. With 3 or fewer,
									// randomCount becomes 0, so every row is removed.
									if(allcategoryrows.size()>32){
										randomPercent=true;
										this.randomCount=20;
									}
									else if(allcategoryrows.size()>16){
										this.randomPercent=false;
										this.randomCount=6;
									}
									else if(allcategoryrows.size()>8){
										this.randomPercent=false;
										this.randomCount=4;
									}
									else if(allcategoryrows.size()>3){
										this.randomPercent=false;
										this.randomCount=2;
									}
									else{
										this.randomPercent=false;
										this.randomCount=0;
									}
								}
								if(useWtRules){
									// Example: 40 rows times 20/100 gives 8, so rows from index 8
									// onward are marked for removal.
									catpercentage=(int)(allcategoryrows.size()*(this.randomCount/100f));
									if(randomPercent)
										for(int i=catpercentage;i<allcategoryrows.size();i++)
											rowstodelete.add(allcategoryrows.get(i));
									else
										for(int i=this.randomCount;i<allcategoryrows.size();i++)
											rowstodelete.add(allcategoryrows.get(i));
								}
								else{
									// Percent mode keeps at least one athlete. For example, 5 rows
									// at 10 percent gives 0, which is raised to 1.
									catpercentage=(int)(allcategoryrows.size()*(this.randomCount/100f));
									if(catpercentage<1)
										catpercentage=1;
									if(catpercentage>0)
									if(randomPercent)
											for(int i=catpercentage;i<allcategoryrows.size();i++)
												rowstodelete.add(allcategoryrows.get(i));

								}
									allcategoryrows.clear();
							}
							lastkat=""+catname;
							lastcatcount=1;
							allcategoryrows.add(zeile);
						}
						// Plain count mode: every row after the first randomCount rows of a
						// category is dropped. A count of 3 keeps the first three shuffled rows.
						if(lastcatcount>randomCount&&!randomPercent&&!useWtRules){
							rowstodelete.add(zeile);

						}
					}
					// The loop trims a group only when a new category starts, so the last category
					// is trimmed here.
					if(allcategoryrows.size()>0){
						if(useWtRules){
							this.randomPercent=false;
							if(allcategoryrows.size()>32){
								randomPercent=true;
								this.randomCount=20;
							}
							else if(allcategoryrows.size()>16){
								this.randomPercent=false;
								this.randomCount=6;
							}
							else if(allcategoryrows.size()>8){
								this.randomPercent=false;
								this.randomCount=4;
							}
							else if(allcategoryrows.size()>3){
								this.randomPercent=false;
								this.randomCount=2;
							}
							else{
								this.randomPercent=false;
								this.randomCount=0;
							}
						}
						if(useWtRules){
							catpercentage=(int)(allcategoryrows.size()*(this.randomCount/100f));
							if(randomPercent)
								for(int i=catpercentage;i<allcategoryrows.size();i++)
									rowstodelete.add(allcategoryrows.get(i));
							else
								for(int i=this.randomCount;i<allcategoryrows.size();i++)
									rowstodelete.add(allcategoryrows.get(i));
						}
						else{
								catpercentage=(int)(allcategoryrows.size()*(this.randomCount/100f));
							if(catpercentage<1)
								catpercentage=1;
							if(catpercentage>0)
								if(randomPercent)
									for(int i=catpercentage;i<allcategoryrows.size();i++)
										rowstodelete.add(allcategoryrows.get(i));

						}
					}
				allcategoryrows.clear();
				if(rowstodelete.size()>0){
					for(int i=rowstodelete.size()-1;i>=0;i--){
						dtm.removeRow(rowstodelete.get(i));
					}
				} 
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		showReport();

	}

	@Override
	public TableModel documentToTableModel(Document document) {
		return null;
	}
	// appends the stored key/value pairs as extra columns to every row
	public void showReport(){
		try{
			if(MainFrame.getInstance().getSetVrUpdStartStopRemoteControl().size()>0){
				if(getTableModel("Query 1")!=null){
					DefaultTableModel newTable=null;
					newTable= new DefaultTableModel(getTableModel("Query 1").getRowCount(), getTableModel("Query 1").getColumnCount()+MainFrame.getInstance().getSetVrUpdStartStopRemoteControl().size());
					String[]columnNames=new String[newTable.getColumnCount()];
					// The original columns take the leading positions, and the map entries fill
					// the trailing slots.
					for(int spalte=0;spalte<newTable.getColumnCount()-MainFrame.getInstance().getSetVrUpdStartStopRemoteControl().size();spalte++){
						columnNames[spalte] = getTableModel("Query 1").getColumnName(spalte);
					}
					int counter=0;
					// Column names and values come from two passes over the same unchanged map, so
					// each value lands under its own key.
					Iterator it = MainFrame.getInstance().getSetVrUpdStartStopRemoteControl().entrySet().iterator();
					while (it.hasNext()) {
						@SuppressWarnings("unchecked")
						Map.Entry<String, String> entry = (Map.Entry<String, String>) it.next();
						String key = entry.getKey();
						columnNames[columnNames.length-MainFrame.getInstance().getSetVrUpdStartStopRemoteControl().size()+counter] = key;
						counter++;
					}
					newTable.setColumnIdentifiers(columnNames);
					for(int zeile=0;zeile<newTable.getRowCount();zeile++){
						for(int spalte=0;spalte<newTable.getColumnCount()-MainFrame.getInstance().getSetVrUpdStartStopRemoteControl().size();spalte++){
							newTable.setValueAt(getTableModel("Query 1").getValueAt(zeile, spalte), zeile, spalte);
						}
						counter=0;
						Iterator it2 = MainFrame.getInstance().getSetVrUpdStartStopRemoteControl().entrySet().iterator();
						while (it2.hasNext()) {
							@SuppressWarnings("unchecked")
							Map.Entry<String, String> entry = (Map.Entry<String, String>) it2.next();
							String value = entry.getValue();
							newTable.setValueAt(value, zeile, newTable.getColumnCount()-MainFrame.getInstance().getSetVrUpdStartStopRemoteControl().size()+counter);
							counter++;
						}

					}
					// Replaces the query table, so the layout sees the added columns, such as
					// "israndom".
					addTableModel("Query 1", newTable);
				}
				// Cleared even when no table exists, so entries do not carry over to the next
				// report that reads this map.
				MainFrame.getInstance().getSetVrUpdStartStopRemoteControl().clear();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

}
