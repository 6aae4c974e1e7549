/*
 * Lets the user pick categories in a dialog and then builds the entry report restricted to them.
 * loadData fills a list from RegistrationQueries and wires a text filter and a category-match
 * combo box that both rewrite the list selection. It shows the list in a modal dialog and turns
 * the selection left after closing into an IN clause, which it adds to both halves of the
 * individual/team UNION query. It then either writes a PDF to outFile or calls viewInBackground.
 * prepareData appends a flagurl column to "Query 1", and showReport appends one column per entry
 * of MainFrame's remote-control map and clears that map afterwards.
 */
package org.belrerio.set.participation;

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
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.db.category.CategoryMatchDao;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.CategoryInfo2;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.ac.report.BaseReport;
import org.belrerio.set.ranking2.FlagImages;
import org.belrerio.set.swing.extensions.renderers.CategoryCellRenderer;

public class CategoryQuery extends BaseReport {

	/**
	 * Direct PDF generation.
	 */
	boolean directPdf = false;
	/**
	 * Target file for generatePdfQuietly, read only when directPdf is true, so the three-argument
	 * constructor leaves it empty.
	 */
	String outFile = "";

	public CategoryQuery(int vernr, String filename, String query) {
		super(vernr, filename, query);
		this.loadData();
	}
	
	/**
	 * Both fields are set before loadData because loadData reads them, while the object is still
	 * being constructed, to choose between writing the PDF and viewing the report.
	 */
	public CategoryQuery(int vernr, String filename, String query, boolean directpdf, String outfile) {
		super(vernr, filename, query);
		this.directPdf = directpdf;
		this.outFile = outfile;
		this.loadData();
	}


	@Override
	protected void loadData() {

		String queryadd = "";
		final Vector<String> catnames = new Vector<String>();
		final Vector<String> catids = new Vector<String>();
		// catnames and catids are filled side by side, and later code reads catids at a list
		// index, so position i of each must describe the same category.
		RegistrationQueries.loadCategoriesForEvent(catnames, catids,
				getVersionNumber());
		final JList<String> jlist = new JList<String>(catnames);
		final JPanel plist = new JPanel();
		plist.setLayout(new BorderLayout());
		plist.add((new JScrollPane(jlist)), BorderLayout.CENTER);
		final JTextField tffilter = new JTextField(30);

		// All three callbacks do the same work: they rebuild the selection from scratch with every
		// name that contains the typed text, ignoring case. Typing "kata" selects both "Kata Male"
		// and "Team Kata", and an empty field selects every name. The list then scrolls to the
		// first selected entry.
		tffilter.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void insertUpdate(DocumentEvent e) {
				jlist.clearSelection();
				for (int i = 0; i < jlist.getModel().getSize(); i++) {
					if (jlist.getModel().getElementAt(i).toLowerCase()
							.contains(tffilter.getText().toLowerCase()))
						jlist.addSelectionInterval(i, i);
				}
				jlist.ensureIndexIsVisible(jlist.getSelectedIndex());
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				jlist.clearSelection();
				for (int i = 0; i < jlist.getModel().getSize(); i++) {
					if (jlist.getModel().getElementAt(i).toLowerCase()
							.contains(tffilter.getText().toLowerCase()))
						jlist.addSelectionInterval(i, i);
				}
				jlist.ensureIndexIsVisible(jlist.getSelectedIndex());
			}

			@Override
			public void changedUpdate(DocumentEvent e) {
				jlist.clearSelection();
				for (int i = 0; i < jlist.getModel().getSize(); i++) {
					if (jlist.getModel().getElementAt(i).toLowerCase()
							.contains(tffilter.getText().toLowerCase()))
						jlist.addSelectionInterval(i, i);
				}
				jlist.ensureIndexIsVisible(jlist.getSelectedIndex());
			}
		});

		final JComboBox<CategoryInfo2> cbcatfilter = new JComboBox<CategoryInfo2>();
		cbcatfilter.setRenderer(new CategoryCellRenderer());

		// Index 0 of the combo box is this blank placeholder, and the action listener ignores it,
		// so choosing it keeps the current selection.
		CategoryInfo2 pmdef = new CategoryInfo2();
		pmdef.setTitle(" ");

		cbcatfilter.addItem(pmdef);
		final Vector<CategoryInfo2> pm = CategoryMatchDao.listMatches();
		for (int i = 0; i < pm.size(); i++) {
			cbcatfilter.addItem(pm.get(i));
		}

		cbcatfilter.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent evt) {
				if (cbcatfilter.getSelectedIndex() > 0) {

					CategoryInfo2 cmb = (CategoryInfo2) cbcatfilter
							.getSelectedItem();

					// The selection is replaced by the list names that equal one of the names
					// returned for the chosen match; names are compared exactly here, not by
					// substring as in the text filter.
					ArrayList<String> catnames = CategoryMatchDao
							.listCategoryNamesByKnr(cmb);

					jlist.clearSelection();
					for (int i = 0; i < jlist.getModel().getSize(); i++) {
						if (catnames.contains(jlist.getModel().getElementAt(i)))
							jlist.addSelectionInterval(i, i);
					}
					jlist.ensureIndexIsVisible(jlist.getSelectedIndex());

					catnames.clear();

				}
			}
		});

		final JPanel pnorth = new JPanel();

		pnorth.setLayout(new GridLayout(2, 1));
		pnorth.add(tffilter);
		pnorth.add(cbcatfilter);

		plist.add(pnorth, BorderLayout.NORTH);

		// showMessageDialog is modal, so the code below runs only after the dialog is closed and
		// reads whatever selection the filter, the combo box or the user left in the list.
		JOptionPane.showMessageDialog(null, new JScrollPane(plist),
				Translator.translate("draw.error.selectcat"),
				JOptionPane.PLAIN_MESSAGE);

		// With nothing selected no IN clause is built, so the report covers every category of the
		// event. Otherwise each selected index picks its id from catids: with catids 5, 7, 9 and
		// rows 0 and 2 selected, queryadd becomes " AND k.knr IN (5,9) ".
		if (jlist.getSelectedValuesList().size() > 0
				&& jlist.getSelectedValuesList().size() <= catnames.size()) {
			queryadd = queryadd + " AND k.knr IN (";

			for (int i = 0; i < jlist.getSelectedIndices().length; i++) {

				if (i == 0)
					queryadd = queryadd + catids.get(jlist.getSelectedIndices()[i]);
				else
					queryadd = queryadd + "," + catids.get(jlist.getSelectedIndices()[i]);

			}
			queryadd = queryadd + ") ";
		}

	
		

			
		// queryadd is appended to the WHERE part of both SELECTs, so the category filter limits
		// individual and team entries alike. Seed and comment come from the entry row for
		// individuals and from nennungenteam and team for teams. The whole union is sorted by
		// nation, then geschlecht descending, then name.
		String query = "SELECT  n.name,  na.bezeichnung as nation"
				+ ", k.katbez, v.bezeichnung as eventname, v.verdatum, v.bisdatum, (select bezeichnung from nation where id = v.land) as host_nation, v.adresse, n.wkfid "
				+ ", n.`geschlecht` as geschlecht, n.`geburt`,  na.kurz, '"
				+ AppSettings.getFederationLogo() + "' as federationlogo,'"
				+ AppSettings.getEventLogo()
				+ "' as eventlogo,'"
				+ AppSettings.getSponsorLogo() + "' as sponsorlogo "
				+ ", ne.gesetzt as seed "
				+ ", n.sonstiges as others "
				+ ", ne.checkcomentry as comment "
				+ "FROM names n, nennungeneinzel ne, veranstaltung v, nation na, kategorie k, verein ver "
				+ "WHERE ne.vernr = " + getVersionNumber()
				+ " AND v.vernr = " + getVersionNumber()
				+ " AND n.nnr = ne.nnr AND k.knr = ne.katnr AND n.vereinnr = ver.vereinnr "
				+ "AND ver.nation = na.id"
				+ queryadd
				+ " UNION "
				+ "SELECT  n.name,  na.bezeichnung as nation"
				+ ", k.katbez, v.bezeichnung as eventname, v.verdatum, v.bisdatum, (select bezeichnung from nation where id = v.land) as host_nation, v.adresse, n.wkfid , "
				+ "n.`geschlecht` as geschlecht, n.`geburt`,  na.kurz, '"
				+ AppSettings.getFederationLogo() + "' as federationlogo,'"
				+ AppSettings.getEventLogo()
				+ "' as eventlogo,'"
				+ AppSettings.getSponsorLogo() + "' as sponsorlogo "
				+ ", nt.gesetzt as seed "
				+ ", n.sonstiges as others "
				+ ", t.checkcomentry as comment "
				+ "FROM names n, nennungenteam nt, veranstaltung v, nation na, kategorie k, team t, verein ver "
				+ "WHERE nt.vernr = " + getVersionNumber() + " AND v.vernr = "
				+ getVersionNumber()
				+ " AND nt.knr = k.knr AND (nt.teamid = t.teamid AND t.nnr = n.nnr) AND n.vereinnr = ver.vereinnr AND ver.nation = na.id"
				+ queryadd + " order by nation, geschlecht DESC, name asc";
	
		setQuery(query);

		
		// A report file name that is already set is kept; only an empty one is replaced by the
		// default template.
		if(reportFileName.equals("")){
			setReportFileName("wkf_participation_entries.prpt");
		}
		if(directPdf){
			generatePdfQuietly(new File(outFile));
		}
		else{
			viewInBackground();
		}
	}

	@Override
	public void prepareData() {
		try {
			if (getTableModel("Query 1") != null) {
				DefaultTableModel newTable = null;
				newTable = new DefaultTableModel(getTableModel("Query 1")
						.getRowCount(),
						(getTableModel("Query 1").getColumnCount() + 1));

				String columnNames[] = new String[newTable.getColumnCount()];
				for (int spalte = 0; spalte < newTable.getColumnCount() - 1; spalte++) {
					columnNames[spalte] = getTableModel("Query 1")
							.getColumnName(spalte);
				}
				// Der Flaggenpfad soll dann darunter sein.
				columnNames[newTable.getColumnCount() - 1] = "flagurl";
				newTable.setColumnIdentifiers(columnNames);

				String curNation = "";
				String prevNation = "";
				for (int zeile = 0; zeile < newTable.getRowCount(); zeile++) {
					for (int spalte = 0; spalte < newTable.getColumnCount() - 1; spalte++) {
						newTable.setValueAt(getTableModel("Query 1")
								.getValueAt(zeile, spalte), zeile, spalte);
					}
					curNation = (String) newTable.getValueAt(zeile, 1);
					prevNation = curNation;
					// Column 11 is na.kurz, which FlagImages maps to a flag path. The flag column
					// goes after the 18 query columns, and every backslash in the combined path is
					// doubled.
					newTable.setValueAt(
							((System.getProperty("user.dir") + "/" + FlagImages
									.getFlagPath((String) newTable.getValueAt(
											zeile, 11)))).replace("\\", "\\\\"),
							zeile, (newTable.getColumnCount() - 1));
				}

				addTableModel("Query 1", newTable);
			}
			// showReport runs after the flagurl table is stored, so its extra columns come after
			// flagurl.
			showReport();
		} catch (Exception e1) {
		}
		// These two calls run even when the block above throws, because the catch lets control
		// continue here.
		fixAllStringValues();
		lowercaseColumnNames();
	}

	@Override
	public TableModel documentToTableModel(Document document) {

		return null;
	}

	/**
	 * Acts only while MainFrame's remote-control map has entries. Each entry becomes one column
	 * after the existing ones, named by its key and holding its value on every row. With 19
	 * columns and two entries the table grows to 21, and the entries land in columns 19 and 20.
	 * The map is cleared at the end, so its entries are added only once.
	 */
	public void showReport() {
		try {
			if (MainFrame.getInstance().getSetVrUpdStartStopRemoteControl()
					.size() > 0) {

				if (getTableModel("Query 1") != null) {
					DefaultTableModel newTable = null;
					newTable = new DefaultTableModel(getTableModel("Query 1")
							.getRowCount(),
							(getTableModel("Query 1").getColumnCount() + MainFrame
									.getInstance()
									.getSetVrUpdStartStopRemoteControl().size()));

					String columnNames[] = new String[newTable.getColumnCount()];
					for (int spalte = 0; spalte < newTable.getColumnCount()
							- MainFrame.getInstance()
									.getSetVrUpdStartStopRemoteControl().size(); spalte++) {
						columnNames[spalte] = getTableModel("Query 1")
								.getColumnName(spalte);
					}

					int counter = 0;
					for (Map.Entry<String, String> entry : MainFrame
							.getInstance().getSetVrUpdStartStopRemoteControl()
							.entrySet()) {
						String key = entry.getKey();
						columnNames[(columnNames.length - MainFrame
								.getInstance()
								.getSetVrUpdStartStopRemoteControl().size())
								+ counter] = key;

						counter++;
					}

					newTable.setColumnIdentifiers(columnNames);

					for (int zeile = 0; zeile < newTable.getRowCount(); zeile++) {
						for (int spalte = 0; spalte < newTable.getColumnCount()
								- MainFrame.getInstance()
										.getSetVrUpdStartStopRemoteControl()
										.size(); spalte++) {
							newTable.setValueAt(getTableModel("Query 1")
									.getValueAt(zeile, spalte), zeile, spalte);
						}

						// The value loop walks the same entrySet as the naming loop, with counter
						// reset to 0, so each value lands under the column named by its own key.
						counter = 0;
						for (Map.Entry<String, String> entry : MainFrame
								.getInstance()
								.getSetVrUpdStartStopRemoteControl().entrySet()) {
							String value = entry.getValue();
							newTable.setValueAt(
									value,
									zeile,
									newTable.getColumnCount()
											- MainFrame
													.getInstance()
													.getSetVrUpdStartStopRemoteControl()
													.size() + counter);
							counter++;
						}

					}

					addTableModel("Query 1", newTable);
				}
				MainFrame.getInstance().getSetVrUpdStartStopRemoteControl()
						.clear();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
