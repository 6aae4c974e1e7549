/*
 * Builds an entries-by-club report for one event, optionally narrowed to chosen categories.
 * loadData fills a category list and lets the user pick categories in a dialog that has a text
 * filter and a category-match combo box. The selection becomes an IN clause on k.knr, which is
 * inserted into both halves of a UNION of individual and team entries. The report is then either
 * written as a PDF to outFile or viewed. prepareData later copies the "Query 1" table and appends
 * a flagurl column built from each row's nation short code.
 */
package org.belrerio.set.participation;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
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
import org.belrerio.set.model2.CategoryInfo2;
import org.belrerio.set.ranking2.FlagImages;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.swing.extensions.renderers.CategoryCellRenderer;

public class EntriesClubReport extends BaseReport {

	/**
	 * When true, loadData skips the category dialog and writes the PDF to outFile; with nothing
	 * selected, the report then covers all categories.
	 */
	boolean directPdf=false;
	String outFile="";
	
	/**
	 * Interactive variant: directPdf keeps its false initializer, so loadData shows the category
	 * dialog and views the report.
	 */
	public EntriesClubReport(int vernr, String filename, String query) {
		super(vernr, filename, query);
		loadData();
	}
	
	/**
	 * Non-interactive variant; both fields are assigned before loadData runs because loadData
	 * reads them.
	 */
	public EntriesClubReport(int vernr, String filename, String query,boolean directpdf,String outfile) {
		super(vernr, filename, query);
		this.directPdf=directpdf;
		this.outFile=outfile;
		loadData();
	}
	
	@Override
	protected void loadData() {

		String queryadd = "";
		
		///// Load available categories
		Vector<String> catnames = new Vector<String>();
		// catnames and catids are filled side by side; the code later maps a selected list index
		// to the id at the same index in catids, so the two must stay parallel.
		Vector<String> catids = new Vector<String>();
		RegistrationQueries.loadCategoriesForEvent(catnames, catids,
				this.getVersionNumber());
		final JList<String> jlist = new JList<String>(catnames);
		JPanel plist = new JPanel();
		plist.setLayout(new BorderLayout());
		plist.add(new JScrollPane(jlist), BorderLayout.CENTER);
		
		// Each edit reselects every list entry whose name contains the typed text, ignoring case;
		// typing "kata" would select both "Kata Men" and "Team Kata". An empty field matches every
		// entry, so clearing it selects all categories.
		final JTextField tffilter=new JTextField(30);
		///// Add Listener to fiter textfield
		tffilter.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void insertUpdate(DocumentEvent e) {
				// Clearing first makes each edit replace the previous filter result instead of
				// adding to it.
				jlist.clearSelection();
				for (int i=0 ; i<jlist.getModel().getSize() ; i++) {
					if (jlist.getModel().getElementAt(i).toLowerCase().contains(tffilter.getText().toLowerCase())) {
						jlist.addSelectionInterval(i, i);
					}
				}
				// Scroll to the first occurence
				jlist.ensureIndexIsVisible(jlist.getSelectedIndex());
			}
			// removeUpdate and changedUpdate repeat the same matching, so deleting characters
			// refilters exactly as typing does.
			@Override
			public void removeUpdate(DocumentEvent e) {
				jlist.clearSelection();
				for (int i=0 ; i<jlist.getModel().getSize() ; i++) {
					if (jlist.getModel().getElementAt(i).toLowerCase().contains(tffilter.getText().toLowerCase())) {
						jlist.addSelectionInterval(i, i);
					}
				}
				// Scroll to the first occurence
				jlist.ensureIndexIsVisible(jlist.getSelectedIndex());
			}
			@Override
			public void changedUpdate(DocumentEvent e) {
				jlist.clearSelection();
				for (int i=0 ; i<jlist.getModel().getSize() ; i++) {
					if (jlist.getModel().getElementAt(i).toLowerCase().contains(tffilter.getText().toLowerCase())) {
						jlist.addSelectionInterval(i, i);
					}
				}
				// Scroll to the first occurence
				jlist.ensureIndexIsVisible(jlist.getSelectedIndex());
			}
		});

		// Combo box of category matches; index 0 holds a blank placeholder so the box can start
		// with no match chosen.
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
				// Choosing the placeholder (index 0), or having nothing chosen (-1), leaves the
				// current list selection as it is.
				if (cbcatfilter.getSelectedIndex()<=0)
					return;
				CategoryInfo2 cmb = (CategoryInfo2) cbcatfilter
						.getSelectedItem();
				// Names of the categories belonging to the chosen match; they are compared with
				// list entries by exact string equality, unlike the case-insensitive text filter.
				ArrayList<String> catnames = CategoryMatchDao.listCategoryNamesByKnr(cmb);
				// Both filters clear the selection first, so whichever one the user used last
				// decides the result.
				jlist.clearSelection();
				for (int i=0 ; i<jlist.getModel().getSize() ; i++) {
					if (catnames.contains(jlist.getModel().getElementAt(i))) {
						jlist.addSelectionInterval(i, i);
					}
				}
				// Scroll to the first occurence
				jlist.ensureIndexIsVisible(jlist.getSelectedIndex());
				catnames.clear();
			}
		});
		
		// add filter panel
		JPanel pnorth = new JPanel();
		pnorth.setLayout(new GridLayout(2, 1));
		pnorth.add(tffilter);
		pnorth.add(cbcatfilter);
		plist.add(pnorth,BorderLayout.NORTH);
		
		// Let the user choose the category
		if (!directPdf) {
			// The dialog blocks until it is closed, and whatever jlist has selected at that moment
			// becomes the category filter.
			JOptionPane.showMessageDialog(null, new JScrollPane(plist),
					Translator.translate("draw.error.selectcat"), JOptionPane.PLAIN_MESSAGE);
		}
		
		// With no selection, queryadd stays empty and the report is not narrowed. Example:
		// selecting rows 0 and 2, whose ids are "12" and "15", yields " AND k.knr IN (12,15) ".
		if (jlist.getSelectedValuesList().size() > 0
				&& jlist.getSelectedValuesList().size() <= catnames.size()) {
			queryadd += " AND k.knr IN (";
			for (int i = 0; i < jlist.getSelectedIndices().length; i++) {
				if (i==0) {
				queryadd+=catids.get(jlist.getSelectedIndices()[i]);
				} else {
				queryadd+=","+catids.get(jlist.getSelectedIndices()[i]);
				}
			}
			queryadd += ") ";
		}
		
		
		// The same queryadd is spliced into both SELECTs, so individual and team entries are
		// filtered alike. Logo settings are embedded as literal columns, so every row carries
		// them. The LEFT OUTER JOIN keeps clubs without a landesverband, with null lvname and
		// lvkurz. UNION drops rows that are identical in every column, and the result is sorted by
		// nation, lvname, club, then name.
		String query= "SELECT  n.name,  "+
				"na.bezeichnung as nation, "+
				"k.katbez, "+
				"v.bezeichnung as eventname, "+
				"v.verdatum, "+
				"v.bisdatum, "+
				"(select bezeichnung from nation where id = v.land) as host_nation, "+
				"v.adresse, "+
				"n.wkfid , "+
				"n.`geschlecht`, "+
				"n.`geburt`, "+
				" na.kurz, "+
				" ver.bezeichnung as club, "+
				"\'"+AppSettings.getFederationLogo()+"\' as federationlogo,"+
				"\'"+AppSettings.getEventLogo()+"\' as eventlogo,"+
				"\'"+AppSettings.getSponsorLogo()+"\' as sponsorlogo, "+
				" lv.bezeichnung as lvname, "+
				" lv.kurz as lvkurz "+
				""+
				"FROM names n, nennungeneinzel ne, veranstaltung v, nation na, kategorie k,  verein ver LEFT OUTER JOIN landesverband lv ON ver.lvnr=lv.id  "+
				"WHERE ne.vernr = "+this.getVersionNumber()+" "+
				"AND v.vernr = "+this.getVersionNumber()+" "+
				"AND n.nnr = ne.nnr "+
				"AND n.vereinnr = ver.vereinnr "+
				"AND k.knr = ne.katnr"+queryadd+
				
				" AND ver.nation = na.id "+
				"UNION "+
				 "SELECT  n.name,  " +
				"na.bezeichnung as nation, "+
				"k.katbez, "+
				"v.bezeichnung as eventname, "+
				"v.verdatum, "+
				"v.bisdatum, "+
				"(select bezeichnung from nation where id = v.land) as host_nation, "+
				"v.adresse, "+
				"n.wkfid , "+
				"n.`geschlecht`, "+
				"n.`geburt`, "+
				" na.kurz, "+
				" ver.bezeichnung as club, "+
				"\'"+AppSettings.getFederationLogo()+"\' as federationlogo,"+
				"\'"+AppSettings.getEventLogo()+"\' as eventlogo,"+
				"\'"+AppSettings.getSponsorLogo()+"\' as sponsorlogo, "+
				" lv.bezeichnung as lvname, "+
				" lv.kurz as lvkurz"+
				""+
				" FROM names n, nennungenteam nt, veranstaltung v, nation na, kategorie k, team t, verein ver LEFT OUTER JOIN landesverband lv ON ver.lvnr=lv.id "+
				"WHERE nt.vernr = "+this.getVersionNumber()+" "+
				"AND v.vernr = "+this.getVersionNumber()+" "+
				"AND nt.knr = k.knr"+queryadd+
				" AND (nt.teamid = t.teamid AND t.nnr = n.nnr) "+
				"AND n.vereinnr = ver.vereinnr AND ver.nation = na.id order by nation, lvname, club, name asc";

		this.setQuery(query);
		this.setReportFileName("wkf_participation_entries_club.prpt");
		// Direct mode writes the PDF to outFile without opening a viewer; otherwise
		// viewInBackground shows the report.
		if (directPdf) {
			this.generatePdfQuietly(new File(outFile));
		}
		else {
			this.viewInBackground();
		}
		}

	/**
	 * Replaces the "Query 1" table with a copy that has one extra column, flagurl, holding a flag
	 * image path for each row. If that table is absent, only the two string passes at the end run.
	 */
	@Override
	public void prepareData() {

		// Process Query 1

		if (getTableModel("Query 1") != null) {

			DefaultTableModel newTable = null;

			// Create new columns
			newTable = new DefaultTableModel(
					getTableModel("Query 1").getRowCount(),
					getTableModel("Query 1").getColumnCount() + 1);

			// Generate new columnNames
			String[] columnNames = new String[newTable.getColumnCount()];
			for (int spalte = 0; spalte < newTable.getColumnCount() - 1; spalte++) {
				columnNames[spalte] = getTableModel("Query 1")
						.getColumnName(spalte);
			}
			// Only the appended column gets a new name; every other name is copied from the query
			// result at the same index.
			columnNames[newTable.getColumnCount() - 1] = "flagurl";
			newTable.setColumnIdentifiers(columnNames);

			// Assemble data
			for (int zeile = 0; zeile < newTable.getRowCount(); zeile++) {
				for (int spalte = 0; spalte < newTable.getColumnCount() - 1; spalte++) {
					newTable.setValueAt(getTableModel("Query 1")
							.getValueAt(zeile, spalte), zeile, spalte);
				}

				// Column 11 is na.kurz in the query, so the flag follows the club's nation. The
				// path is user.dir, then "/", then the path from FlagImages, with every backslash
				// doubled; for example, a user.dir of C:\app becomes C:\\app.
				newTable.setValueAt((System.getProperty("user.dir") + "/" + FlagImages
						.getFlagPath((String) newTable.getValueAt(zeile, 11)))
						.replace("\\", "\\\\"), zeile,
						newTable.getColumnCount() - 1);
			}

			this.addTableModel("Query 1", newTable);

		}

		// These run whether or not a "Query 1" table existed.
		fixAllStringValues();
		lowercaseColumnNames();

	}

	/**
	 * Returns null for every document.
	 */
	@Override
	public TableModel documentToTableModel(Document document) {
		// not in use
		return null;
	}


}
