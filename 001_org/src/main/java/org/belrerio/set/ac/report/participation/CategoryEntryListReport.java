/*
 * Shows, or writes to PDF, a list of entries per category for an event, covering individual
 * entries and team members in one UNION query. The category filter comes from one of three
 * sources: a fixed category id, the categories that the registration queries report as having a
 * single entry, or a modal selection dialog. Whichever source applies yields one " AND k.knr IN
 * (...) " fragment, which is placed in both halves of the UNION. prepareData appends any extra
 * report columns from the main frame to "Query 1" and clears them.
 */
package org.belrerio.set.ac.report.participation;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Map;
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

public class CategoryEntryListReport extends BaseReport {

	/**
	 * Set by the constructors before loadData, which reads all four fields.
	 */
	private boolean singleEntryPerCategory = false;
	boolean directPdf = false;
	String outputFile = "";
	int selectedCategoryId = 0;
	
	/**
	 * Each constructor assigns its fields and then calls loadData, so the report is produced
	 * during construction.
	 */
	public CategoryEntryListReport(int vernr, String filename, String query, boolean catwithoneentries) {
		super(vernr, filename, query);
		this.singleEntryPerCategory = catwithoneentries;
		loadData();
	}

	public CategoryEntryListReport(int vernr, String filename, String query, boolean catwithoneentries, boolean directpdf, String outfile) {
		super(vernr, filename, query);
		this.singleEntryPerCategory = catwithoneentries;
		directPdf = directpdf;
		outputFile = outfile;
		loadData();
	}
	
	/**
	 * A non-zero selcatid skips both the dialog and the single-entry lookup.
	 */
	public CategoryEntryListReport(int vernr, String filename, String query, boolean catwithoneentries, boolean directpdf, String outfile, int selcatid) {
		super(vernr, filename, query);
		this.singleEntryPerCategory = catwithoneentries;
		directPdf = directpdf;
		outputFile = outfile;
		selectedCategoryId = selcatid;
		loadData();
	}
	
	@Override
	protected void loadData() {
		String queryadd = "";
		Vector<String> catnames = new Vector<String>();
		Vector<String> catids = new Vector<String>();
		if (selectedCategoryId==0) {
			if (this.singleEntryPerCategory) {
				// Single-entry mode never shows a dialog; the clause lists every id found, so ids
				// 4 and 7 give " AND k.knr IN (4,7) ".
				RegistrationQueries.loadSingleEntryCategories(catnames, catids, getVersionNumber());
				queryadd = queryadd + " AND k.knr IN (";
				for (int i=0;i<catids.size();i++) {
					if (i==0) {
						queryadd = queryadd + catids.get(i);
					} else {
						queryadd = queryadd + "," + catids.get(i);
					}
				}
				// With no ids the clause becomes IN (-1) instead of an empty IN (), which would
				// not be valid SQL.
				if (catids.size()==0) {
					queryadd = queryadd + "-1";
				}
				queryadd = queryadd + ") ";
			} else {
				RegistrationQueries.loadCategoriesForEvent(catnames, catids, getVersionNumber());
				JList<String> jlist = new JList<String>(catnames);
				
				JPanel plist = new JPanel();
				plist.setLayout(new BorderLayout());
				plist.add(new JScrollPane(jlist), BorderLayout.CENTER);
				
				// Typing selects every name that contains the text, ignoring case; an empty field
				// selects all names. All three handlers rerun the same match on any edit.
				JTextField tffilter = new JTextField(30);
				tffilter.getDocument().addDocumentListener(new DocumentListener(){
				    @Override
				    public void insertUpdate(DocumentEvent e) {
				    	jlist.clearSelection();
						for (int i=0;i<jlist.getModel().getSize();i++) {
							if ( jlist.getModel().getElementAt(i).toLowerCase().contains(tffilter.getText().toLowerCase()) ) {
								jlist.addSelectionInterval(i, i);
							}
						}
						jlist.ensureIndexIsVisible(jlist.getSelectedIndex());
				    }
				    @Override
				    public void removeUpdate(DocumentEvent e) {
				    	jlist.clearSelection();
						for (int i=0;i<jlist.getModel().getSize();i++) {
							if ( jlist.getModel().getElementAt(i).toLowerCase().contains(tffilter.getText().toLowerCase()) ) {
								jlist.addSelectionInterval(i, i);
							}
						}
						jlist.ensureIndexIsVisible(jlist.getSelectedIndex());
				    }
				    @Override
				    public void changedUpdate(DocumentEvent e) {
				    	jlist.clearSelection();
						for (int i=0;i<jlist.getModel().getSize();i++) {
							if ( jlist.getModel().getElementAt(i).toLowerCase().contains(tffilter.getText().toLowerCase()) ) {
								jlist.addSelectionInterval(i, i);
							}
						}
						jlist.ensureIndexIsVisible(jlist.getSelectedIndex());
				    }
				});
				
				JComboBox<CategoryInfo2> cbcatfilter = new JComboBox<CategoryInfo2>();
				cbcatfilter.setRenderer(new CategoryCellRenderer());
				CategoryInfo2 pmdef = new CategoryInfo2();
				pmdef.setTitle(" ");
				cbcatfilter.addItem(pmdef);
				Vector<CategoryInfo2 > pm = CategoryMatchDao.listMatches();
				for(int i=0;i<pm.size();i++){
					cbcatfilter.addItem(pm.get(i));
				}
		        
				cbcatfilter.addActionListener(new ActionListener(){
					@Override
					public void actionPerformed(ActionEvent evt){
		                // Index 0 is the blank placeholder, so picking it keeps the current
		                // selection. Any other group replaces the selection with the rows whose
		                // names exactly equal the group's category names.
		                if(cbcatfilter.getSelectedIndex() > 0){
		                	CategoryInfo2 cmb = (CategoryInfo2) cbcatfilter.getSelectedItem();
		    		    	ArrayList<String> catnames = CategoryMatchDao.listCategoryNamesByKnr(cmb);
		    		    	jlist.clearSelection();
		    				for (int i=0;i<jlist.getModel().getSize();i++) {
		    					if ( catnames.contains(jlist.getModel().getElementAt(i)) ) {
		    						jlist.addSelectionInterval(i, i);
		    					}
		    				}
		    				jlist.ensureIndexIsVisible(jlist.getSelectedIndex());
		    				catnames.clear();    	    
		                }
					}
				});
				
				JPanel pnorth = new JPanel();
				pnorth.setLayout(new GridLayout(2,1));
				pnorth.add(tffilter);
				pnorth.add(cbcatfilter);
				plist.add(pnorth, BorderLayout.NORTH);
				
				// In direct PDF mode no dialog appears and the list keeps no selection, so no
				// clause is added and every category is included.
				if (!directPdf) {
					JOptionPane.showMessageDialog(null, new JScrollPane(plist), Translator.translate("draw.error.selectcat"), JOptionPane.PLAIN_MESSAGE);
				}
				// Selected rows map to ids through the parallel vectors; an empty selection leaves
				// the query unfiltered.
				if (jlist.getSelectedValuesList().size()>0 && jlist.getSelectedValuesList().size()<=catnames.size()) {	
					queryadd = queryadd + " AND k.knr IN (";
					for (int i=0;i<jlist.getSelectedIndices().length;i++) {
						if (i==0) {
							queryadd = queryadd + catids.get(jlist.getSelectedIndices()[i]);
						} else {
							queryadd = queryadd + "," + catids.get(jlist.getSelectedIndices()[i]);
						}
					}
					queryadd = queryadd + ") ";
				}
			}
		} else {
			// A fixed id such as 17 gives " AND k.knr IN (17) ".
			queryadd = queryadd + " AND k.knr IN (";
			queryadd = queryadd + selectedCategoryId;			
			queryadd = queryadd + ") ";
		}
		
		// The first half reads individual entries, and the second reads team entries through each
		// team's member. Both halves skip categories whose name matches '%R%-G%' or contains
		// "Match", and both use the same category fragment. A UNION needs matching column counts
		// and order, so a column added to one half must be added to the other as well.
		String query =  "SELECT  n.name,  na.bezeichnung as nation, k.katbez, v.bezeichnung as eventname, v.verdatum, v.bisdatum, (select bezeichnung from nation where id = v.land) as host_nation, "
				+ "v.adresse, n.wkfid , n.`geschlecht`, n.`geburt`,  n.`gewicht`,  na.kurz as kurz,  ver.bezeichnung as club, '"+AppSettings.getFederationLogo()+"' as federationlogo,'"
				+AppSettings.getEventLogo()+"' as eventlogo,'"+AppSettings.getSponsorLogo()
				+"' as sponsorlogo , ne.gesetzt as seed , n.sonstiges as others , ne.measurement as weight , ne.checkcomentry as comment FROM names n, nennungeneinzel ne, veranstaltung v, nation na, kategorie k, verein ver WHERE ne.vernr = " + getVersionNumber() + " AND v.vernr = " + getVersionNumber()
				+ " AND n.nnr = ne.nnr AND k.knr = ne.katnr AND k.katbez NOT LIKE '%R%-G%'  AND k.katbez NOT LIKE '%Match%' " + queryadd + " AND n.vereinnr = ver.vereinnr AND ver.nation = na.id "
					+ "UNION "
					+ "SELECT  n.name,  na.bezeichnung as nation, k.katbez, v.bezeichnung as eventname, v.verdatum, v.bisdatum, (select bezeichnung from nation where id = v.land) as host_nation, v.adresse, n.wkfid , n.`geschlecht`, n.`geburt`,"
					+ "  n.`gewicht`,  na.kurz as kurz,  ver.bezeichnung as club, '"+AppSettings.getFederationLogo()+"' as federationlogo,'"+AppSettings.getEventLogo()+"' as eventlogo,'"+AppSettings.getSponsorLogo()+"' as sponsorlogo , nt.gesetzt as seed "
					+ ", n.sonstiges as others , t.measurement as weight , t.checkcomentry as comment "
					+ "FROM names n, nennungenteam nt, veranstaltung v, nation na, kategorie k, team t, verein ver "
					+ "WHERE nt.vernr = " + getVersionNumber() + " AND v.vernr = " + getVersionNumber() + " "
					+ "AND nt.knr = k.knr AND k.katbez NOT LIKE '%R%-G%'  AND k.katbez NOT LIKE '%Match%' " + queryadd
					+ " AND (nt.teamid = t.teamid AND t.nnr = n.nnr) AND n.vereinnr = ver.vereinnr AND "
					+ "ver.nation = na.id "
					+ "order by katbez, kurz, name asc";					
					
		setQuery(query);
		// A file name passed to the constructor is kept; only an empty one falls back to the
		// default layout.
		if (reportFileName.equals("")) {
			setReportFileName("participation_entries_by_category.prpt");
		}
		if (directPdf) {
			generatePdfQuietly( new File( outputFile ) );
		} else {
			viewInBackground();
		}
	}
	
	@Override
	public void prepareData() {
		// Unlike MultiQueryReport, the extra columns are appended first, so the string fixing and
		// lowercasing calls run after the extras are already in the table.
		showReport();
		fixAllStringValues();
		lowercaseColumnNames();
	}

	@Override
	public TableModel documentToTableModel(Document document) {
		return null;
	}

	
	// Appends the extra report columns to "Query 1", filling every row with the same values, then clears them.
	public void showReport() {
		try {
			if (MainFrame.getInstance().getExtraReportColumns().size()>0) {
				// Only the model named "Query 1" gets the extras. When it is absent the map is
				// still cleared, so the extras are not carried into a later report.
				if (getTableModel("Query 1")!=null) {
					DefaultTableModel newTable = null;
					// 20 rows by 24 columns with 3 extras gives 20 by 27, and the extras take
					// columns 24 to 26 in map iteration order.
					newTable = new DefaultTableModel(getTableModel("Query 1").getRowCount(), getTableModel("Query 1").getColumnCount() + MainFrame.getInstance().getExtraReportColumns().size());
					String[] columnNames= new String[newTable.getColumnCount()];
					for (int spalte=0; spalte<(newTable.getColumnCount()-MainFrame.getInstance().getExtraReportColumns().size()); spalte++ ){
						columnNames[spalte]=getTableModel("Query 1").getColumnName(spalte);
					}
					int counter = 0;
					for (Map.Entry<String, String> entry : MainFrame.getInstance().getExtraReportColumns().entrySet()) {
					    String key = entry.getKey();
					    columnNames[columnNames.length - MainFrame.getInstance().getExtraReportColumns().size() + counter] = key; 
					    counter++;
					}
					newTable.setColumnIdentifiers(columnNames);
					
					for (int zeile=0; zeile<newTable.getRowCount(); zeile++) {
						for (int spalte=0; spalte<(newTable.getColumnCount()-MainFrame.getInstance().getExtraReportColumns().size()); spalte++ ){
							newTable.setValueAt(getTableModel("Query 1").getValueAt(zeile,spalte), zeile, spalte); 
						}
						counter = 0;
						// Walks the map in the same order as the naming loop, so each value sits
						// under its own key, and every row receives the same values.
						for (Map.Entry<String, String> entry : MainFrame.getInstance().getExtraReportColumns().entrySet()) {
						    String value = entry.getValue();
						    newTable.setValueAt(value, zeile, (newTable.getColumnCount()-MainFrame.getInstance().getExtraReportColumns().size() + counter));
						    counter++;
						}
					}
					addTableModel("Query 1", newTable);
				}	
				MainFrame.getInstance().getExtraReportColumns().clear();
			}
		} catch (Exception e) {
			// A failure is printed and ignored; if it happens before the new model is registered,
			// "Query 1" stays unchanged.
			e.printStackTrace();
		}	
	}
}
