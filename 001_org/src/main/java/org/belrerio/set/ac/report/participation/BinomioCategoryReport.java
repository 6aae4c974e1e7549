/*
 * Asks the user which categories to include in a pair (binomio) participation report, then builds
 * that report's SQL from the choice. The constructor calls loadData, which keeps category names
 * and ids in two parallel vectors and drops or keeps splashdog categories based on the report file
 * name. It then shows a modal list in which a text field and a category-match combo both drive the
 * selection. After the dialog closes, the selected indices become an IN clause on c.knr, the query
 * is stored with setQuery, a default report file is chosen if none was given, and viewInBackground
 * is called.
 */
package org.belrerio.set.ac.report.participation;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import javax.swing.table.TableModel;

import org.jdom.Document;
import org.belrerio.set.ac.report.BaseReport;
import org.belrerio.set.db.category.CategoryMatchDao;
import org.belrerio.set.db.category.PointListDb;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.CategoryInfo2;
import org.belrerio.set.swing.extensions.renderers.CategoryCellRenderer;
import org.belrerio.set.W.settings.AppSettings;

public class BinomioCategoryReport extends BaseReport {

	/**
	 * loadData runs inside the constructor, so the dialog appears as soon as the report is
	 * created; super must first store the version number and file name that loadData reads.
	 */
	public BinomioCategoryReport(int vernr, String filename, String query) {
		super(vernr,filename, query);
		loadData();
	}


	@Override
	protected void loadData() {
		String queryadd="";

		// catnames and catids are parallel: entry i of one belongs to entry i of the other, so
		// every removal below removes the same index from both.
		Vector<String> catnames = new Vector<String>();
		Vector<String> catids = new Vector<String>();
		PointListDb.loadCategoryNames(catnames);
		PointListDb.loadCategoryIds(catids);

		// Without a report file, splashdog categories are hidden; the splashdog report shows only those
		if (getReportFileName()==null ||getReportFileName().equals("")) {
			// Walking backwards keeps removals from shifting entries not yet visited; removing
			// index 3 of 5 leaves indices 0 to 2 untouched.
			for (int i = catnames.size()-1; i >=0;i--) {
				if ((catnames.get(i)).toUpperCase().indexOf("SPLASHDOG")>-1) {
					catnames.removeElementAt(i);
					catids.removeElementAt(i);
				}
			}
		}
		else {

			// The case-insensitive file-name check keeps only names containing SPLASHDOG; any
			// other named file keeps the full list.
			if (getReportFileName().toLowerCase().indexOf("aiuto_guidice_swindog_splashdog")>-1) {
				for (int i = catnames.size()-1; i >=0;i--) {
					if ((catnames.get(i)).toUpperCase().indexOf("SPLASHDOG")==-1) {
						catnames.removeElementAt(i);
						catids.removeElementAt(i);
					}
				}
			}
		}

		// The list is built from the narrowed vector, so a list index is also a valid index into
		// catids.
		final JList<String> jlist = new JList<String>(catnames);

		JPanel plist = new JPanel();
		plist.setLayout(new BorderLayout());
		plist.add(new JScrollPane(jlist),BorderLayout.CENTER);

		final JTextField tffilter = new JTextField(30);
		// Every insert, remove or change re-selects all names that contain the typed text,
		// ignoring case, and scrolls to the first match; empty text matches every name, because
		// contains("") is true.
		tffilter.getDocument().addDocumentListener(new DocumentListener() {

			@Override
			public void insertUpdate(DocumentEvent e) {
				jlist.clearSelection();
				for (int i = 0;i<jlist.getModel().getSize();i++) {

					if (jlist.getModel().getElementAt(i).toLowerCase().contains(tffilter.getText().toLowerCase())) {
						jlist.addSelectionInterval(i, i);
					}
				}
				jlist.ensureIndexIsVisible(jlist.getSelectedIndex());
			}

			@Override
			public void removeUpdate(DocumentEvent e) {

				jlist.clearSelection();
				for (int i = 0;i<jlist.getModel().getSize();i++) {
					if (jlist.getModel().getElementAt(i).toLowerCase().contains(tffilter.getText().toLowerCase())) {
						jlist.addSelectionInterval(i, i);
					}
				}
				jlist.ensureIndexIsVisible(jlist.getSelectedIndex());
			}

			@Override
			public void changedUpdate(DocumentEvent e) {

				jlist.clearSelection();
				for (int i = 0;i<jlist.getModel().getSize();i++) {
					if (jlist.getModel().getElementAt(i).toLowerCase().contains(tffilter.getText().toLowerCase())) {
						jlist.addSelectionInterval(i, i);
					}
				}
				jlist.ensureIndexIsVisible(jlist.getSelectedIndex());
			}
		});

		final JComboBox<CategoryInfo2> cbcatfilter = new JComboBox<CategoryInfo2>();
		cbcatfilter.setRenderer(new CategoryCellRenderer());
		// The blank first entry sits at index 0 and means no match filter, which the listener
		// skips.
		CategoryInfo2 pmdef = new CategoryInfo2();
		pmdef.setTitle(" ");
		cbcatfilter.addItem(pmdef);

		Vector<CategoryInfo2> pm = CategoryMatchDao.listMatches();
		for (int i=0;i<pm.size();i++) {
			cbcatfilter.addItem((pm.get(i)));
		}

		cbcatfilter.addActionListener (new ActionListener () {
			@Override
			public void actionPerformed (ActionEvent evt) {
				if (cbcatfilter.getSelectedIndex()>0) {
					CategoryInfo2 cmb = (CategoryInfo2)cbcatfilter.getSelectedItem();
					// Only list entries whose names exactly equal one of the names returned for
					// the chosen match are selected; earlier selections are cleared first.
					ArrayList<String> catnames = CategoryMatchDao.listCategoryNamesByKnr(cmb);

					jlist.clearSelection();
					for (int i = 0;i<jlist.getModel().getSize();i++) {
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
		pnorth.setLayout(new GridLayout(2,1));
		pnorth.add(tffilter);	
		pnorth.add(cbcatfilter);	

		plist.add(pnorth,BorderLayout.NORTH);


		// The dialog is modal, so the selection below is read only after it closes, whichever way
		// it is closed.
		JOptionPane.showMessageDialog(null, new JScrollPane(plist), Translator.translate("draw.error.selectcat"), JOptionPane.PLAIN_MESSAGE);

		// With nothing selected no IN clause is added, and the query is not narrowed by category.
		if (jlist.getSelectedValuesList().size()>0 && jlist.getSelectedValuesList().size()<=catnames.size()) {

			queryadd += " AND c.knr IN (";

			// Selected indices come in ascending order; indices {1, 4} with ids 12 and 30 give "
			// AND c.knr IN (12,30) ".
			for (int i=0;i<jlist.getSelectedIndices().length;i++) {

				if (i==0) {
					queryadd +=catids.elementAt(jlist.getSelectedIndices()[i]);
				}
				else {
					queryadd +="," +catids.elementAt(jlist.getSelectedIndices()[i]);
				}
			}	
			queryadd +=") ";

		}


		// Rows join on nen.mannschaft matching 'BI', the pair id left-padded with zeros to seven
		// digits, then '|'; id 42 gives 'BI0000042|%'. The logo paths are placed in the SELECT as
		// literal columns, and rows are ordered by category, pool and field position.
		String query =
				" SELECT nen.mannschaft AS mannschaft, " +
						" CONCAT('BI', LPAD(b.id, 7, 0)) as binomioshowid, " +
						" b.id," +
						" b.conduttore," +
						" b.cane," +
						" n.name AS conduttorename," +
						" n2.name AS canename," +
						" b.clubid," +
						" b.status," +
						" b.rally," +
						" b.kanito," +
						" v.bezeichnung AS clubname," +
						" c.katbez AS katbez, " +
						" veran.bezeichnung as eventname," +
						" veran.verdatum," +
						" veran.bisdatum," +
						" veran.adresse," +
						"'"+ AppSettings.getFederationLogo() +"' as federationlogo," + 
						"'"+ AppSettings.getEventLogo() +"' as eventlogo," + 
						"'"+ AppSettings.getSponsorLogo() +"' as sponsorlogo, '0' as pettorale," + 
						" nen.fieldpos, nen.pool " + 
						" FROM punktelisteteam nen, binomio b, names n, names n2, verein v, kategorie c, veranstaltung veran " +
						" WHERE veran.vernr ='" + getVersionNumber() + "' " +
						"AND veran.vernr=nen.vernr AND nen.mannschaft LIKE CONCAT('BI%', LPAD(b.id, 7, 0) , '|%') " +
						" AND nen.knr=c.knr " +
						queryadd + 
						" AND b.conduttore=n.nnr AND b.cane=n2.nnr " +
						"AND n.vereinnr=v.vereinnr " +
						" order by katbez, pool, fieldpos ";


		setQuery(query);

		// An empty file name falls back to the default speed layout file.
		if (reportFileName.equals("")) {
			setReportFileName("aiuto_guidice_swindog_speedsmd.prpt");
		}
		else {
			setReportFileName(reportFileName);
		}

		// Runs only after both the query and the file name are set.
		viewInBackground();

	}


	@Override
	public void prepareData() {
		// The fetched columns are processed in this order: names, then string values, then column
		// names made lower case.
		formatNameColumn();
		fixAllStringValues();
		lowercaseColumnNames();
	}

	@Override
	public TableModel documentToTableModel(Document doc) {
		return null;
	}


}
