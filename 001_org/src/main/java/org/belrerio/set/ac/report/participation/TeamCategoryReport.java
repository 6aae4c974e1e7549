/*
 * Asks the user which of the event's categories to include in a team-registration report for
 * pairs, then builds that report's SQL from the choice. The constructor calls loadData, which
 * loads the event's category names and ids into parallel vectors and narrows them by class markers
 * found in the report file name. It then shows a modal list, preselecting the first entry for most
 * markers, in which a text field and a category-match combo both drive the selection. The chosen
 * indices become an IN clause on c.knr, and the query is stored with setQuery. A default report
 * file is set if none was given, and viewInBackground is called.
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
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.CategoryInfo2;
import org.belrerio.set.swing.extensions.renderers.CategoryCellRenderer;
import org.belrerio.set.W.settings.AppSettings;

public class TeamCategoryReport extends BaseReport{


	/**
	 * loadData runs during construction, so super must already hold the version number and file
	 * name it reads.
	 */
	public TeamCategoryReport(int vernr, String filename, String query) {
		super(vernr,filename, query);
		loadData();
	}


	@Override
	protected void loadData() {
		String queryadd="";

		Vector<String> catnames = new Vector<String>();
		Vector<String> catids = new Vector<String>();
		// Fills both vectors for this event's version number; index i of catnames belongs to index
		// i of catids.
		RegistrationQueries.loadCategoriesForEvent(catnames, catids,getVersionNumber());

		// Narrow the category list according to the class named in the report file
		if (getReportFileName()!=null && !getReportFileName().equals("")) {
			// Each marker test is independent, so a file name with two markers applies both
			// filters one after the other; every loop runs backwards and removes the same index
			// from both vectors.
			if (getReportFileName().toLowerCase().indexOf("_predebuttanti") >-1) {
				for (int i = catnames.size()-1; i >=0;i--) {
					// Both the space and the underscore spelling of the class name are kept.
					if ( (catnames.get(i)).toUpperCase().indexOf("CLASSE PREDEBUTTANTI")==-1 && (catnames.get(i)).toUpperCase().indexOf("CLASSE_PREDEBUTTANTI") ==-1) {
						catnames.removeElementAt(i);
						catids.removeElementAt(i);
					}
				}
			}

			if (getReportFileName().toLowerCase().indexOf("_debuttanti")>-1) {
				for (int i = catnames.size()-1; i >=0;i--) {
					if ( (catnames.get(i)).toUpperCase().indexOf("CLASSE DEBUTTANTI")==-1 && (catnames.get(i)).toUpperCase().indexOf("CLASSE_DEBUTTANTI") ==-1) {
						catnames.removeElementAt(i);
						catids.removeElementAt(i);
					}
				}
			}
			if (getReportFileName().toLowerCase().indexOf("_classe1") >-1) {
				for (int i = catnames.size()-1; i >=0;i--) {
					// A case-insensitive substring match: with a file name containing _classe2,
					// "CLASSE 2 A" is kept and "CLASSE 3" is removed.
					if ((catnames.get(i)).toUpperCase().indexOf("CLASSE 1")==-1 ) {
						catnames.removeElementAt(i);
						catids.removeElementAt(i);
					}
				}
			}
			if (getReportFileName().toLowerCase().indexOf("_classe2") >-1) {
				for (int i = catnames.size()-1; i >=0;i--) {
					if ((catnames.get(i)).toUpperCase().indexOf("CLASSE 2")==-1 ) {
						catnames.removeElementAt(i);
						catids.removeElementAt(i);
					}
				}
			}

			if (getReportFileName().toLowerCase().indexOf("_classe3") >-1) {
				for (int i = catnames.size()-1; i >=0;i--) {
					if ((catnames.get(i)).toUpperCase().indexOf("CLASSE 3")==-1 ) {
						catnames.removeElementAt(i);
						catids.removeElementAt(i);
					}
				}
			}
			// The underscore markers (_classe_1 to _classe_3) match zero-padded names such as
			// CLASSE_01, unlike the markers _classe1 to _classe3 above.
			if (getReportFileName().toLowerCase().indexOf("_classe_1") >-1) {
				for (int i = catnames.size()-1; i >=0;i--) {
					if ((catnames.get(i)).toUpperCase().indexOf("CLASSE_01")==-1 ) {
						catnames.removeElementAt(i);
						catids.removeElementAt(i);
					}
				}
			}
			if (getReportFileName().toLowerCase().indexOf("_classe_2") >-1) {
				for (int i = catnames.size()-1; i >=0;i--) {
					if ((catnames.get(i)).toUpperCase().indexOf("CLASSE_02")==-1 ) {
						catnames.removeElementAt(i);
						catids.removeElementAt(i);
					}
				}
			}

			if (getReportFileName().toLowerCase().indexOf("_classe_3") >-1) {
				for (int i = catnames.size()-1; i >=0;i--) {
					if ((catnames.get(i)).toUpperCase().indexOf("CLASSE_03")==-1 ) {
						catnames.removeElementAt(i);
						catids.removeElementAt(i);
					}
				}
			}
			if (getReportFileName().toLowerCase().indexOf("_grado_g3") >-1) {
				for (int i = catnames.size()-1; i >=0;i--) {
					if ((catnames.get(i)).toUpperCase().indexOf("G3")==-1 ) {
						catnames.removeElementAt(i);
						catids.removeElementAt(i);
					}
				}
			}
			// This marker works the other way: it removes every category whose name contains G3
			// and keeps the rest.
			if (getReportFileName().toLowerCase().indexOf("ro_by_category_binomio.prpt") >-1) {
				for (int i = catnames.size()-1; i >=0;i--) {
					if ((catnames.get(i)).toUpperCase().indexOf("G3")>-1 ) {
						catnames.removeElementAt(i);
						catids.removeElementAt(i);
					}
				}
			}
			// Keeps only names containing PREDUE.
			if (getReportFileName().toLowerCase().indexOf("_obedience_predue_") >-1) {
				for (int i = catnames.size()-1; i >=0;i--) {
					if ((catnames.get(i)).toUpperCase().indexOf("PREDUE")==-1 ) {
						catnames.removeElementAt(i);
						catids.removeElementAt(i);
					}
				}
			}

		}

		// Built from the narrowed vector, so list indices stay valid for catids.
		final JList<String> jlist = new JList<String>(catnames);

		JPanel plist = new JPanel();
		plist.setLayout(new BorderLayout());
		plist.add(new JScrollPane(jlist),BorderLayout.CENTER);

		final JTextField tffilter = new JTextField(30);
		// Each edit re-selects every name containing the typed text, ignoring case, and scrolls to
		// the first match; empty text selects all names.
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
		// The blank placeholder at index 0 means no match filter and is skipped by the listener.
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
					// Replaces the current selection with the list entries whose names exactly
					// equal one of the names returned for the chosen match.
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

		// For class-specific reports the first remaining category is preselected
		if (getReportFileName()!=null && !getReportFileName().equals("")) {
			if (getReportFileName().toLowerCase().indexOf("_predebuttanti") >-1) {
				jlist.setSelectedIndex(0);
			}

			if (getReportFileName().toLowerCase().indexOf("_debuttanti")>-1) {
				jlist.setSelectedIndex(0);
			}
			if (getReportFileName().toLowerCase().indexOf("_classe1") >-1) {
				jlist.setSelectedIndex(0);
			}
			if (getReportFileName().toLowerCase().indexOf("_classe2") >-1) {
				jlist.setSelectedIndex(0);
			}

			if (getReportFileName().toLowerCase().indexOf("_classe3") >-1) {
				jlist.setSelectedIndex(0);
			}
			if (getReportFileName().toLowerCase().indexOf("_grado_g3") >-1) {
				jlist.setSelectedIndex(0);
			}
			if (getReportFileName().toLowerCase().indexOf("ro_by_category_binomio.prpt") >-1) {
				jlist.setSelectedIndex(0);
			}
			if (getReportFileName().toLowerCase().indexOf("_obedience_predue_") >-1) {
				jlist.setSelectedIndex(0);
			}
		}

		// The modal dialog blocks, so the selection is read only after it closes.
		JOptionPane.showMessageDialog(null, new JScrollPane(plist), Translator.translate("draw.error.selectcat"), JOptionPane.PLAIN_MESSAGE);

		// With no selection no IN clause is added and all categories are included.
		if (jlist.getSelectedValuesList().size()>0 && jlist.getSelectedValuesList().size()<=catnames.size()) {

			queryadd += " AND c.knr IN (";

			// Selected indices are ascending; indices {0, 2} with ids 5 and 9 produce " AND c.knr
			// IN (5,9) ".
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


		// Rows come from nennungenteam, matched to pairs by the pattern 'BI' plus the seven-digit
		// zero-padded pair id plus '|'; id 42 gives 'BI0000042|%'. Logo paths are literal columns,
		// and rows are ordered by category, club and team.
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
						"'"+ AppSettings.getSponsorLogo() +"' as sponsorlogo, '0' as pettorale " + 
						" FROM nennungenteam nen, binomio b, names n, names n2, verein v, kategorie c, veranstaltung veran " +
						" WHERE veran.vernr ='" + getVersionNumber() + "' " +
						"AND veran.vernr=nen.vernr AND nen.mannschaft LIKE CONCAT('BI%', LPAD(b.id, 7, 0) , '|%') " +
						" AND nen.knr=c.knr " +
						queryadd + 
						" AND b.conduttore=n.nnr AND b.cane=n2.nnr " +
						"AND n.vereinnr=v.vereinnr " +
						" order by katbez, clubname, mannschaft ";


		setQuery(query);

		// An empty name falls back to the default evaluation-sheet file.
		if (reportFileName.equals("")) {
			setReportFileName("scheda_valutazione_" + "ro_by_category_binomio.prpt");
		}
		else {
			setReportFileName(reportFileName);
		}

		// Called last, after both the query and the file name are set.
		viewInBackground();

	}


	@Override
	public void prepareData() {
		// Same processing order as the pair report: names, string values, then lower-cased column
		// names.
		formatNameColumn();
		fixAllStringValues();
		lowercaseColumnNames();
	}

	@Override
	public TableModel documentToTableModel(Document doc) {
		return null;
	}


}
