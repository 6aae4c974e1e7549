/*
 * Builds printable lists of category finals with their third places, and logs ranking crib-sheet
 * addresses for the same matches. Each of the three export entry points runs its work in a
 * SwingWorker behind a WaitDialog. For each category it loads the settings, picks a tree builder
 * by the round-robin value, merges the delete lists, and passes the tree to addFinalistRow or
 * addConsolationRow, which append one row to a shared data vector. Those row builders can call
 * addThirdPlaceEntries to fill a row out to five entries from results or consolation pools. The
 * two report exports save the rows as a document and then open a format dialog, while the link
 * export parses the rows back into athlete lookups.
 */
package org.belrerio.set.finalists;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingWorker;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.jdom.Document;
import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.CategoryMatchDao;
import org.belrerio.set.db.category.ConsolationPoolDao;
import org.belrerio.set.db.category.ResultQueries;
import org.belrerio.set.export2.SimpleDataReport;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.mode.elimination.auslosung.helper.BracketBuilder;
import org.belrerio.set.mode.elimination.auslosung.helper.DeleteListLoader;
import org.belrerio.set.mode.elimination.auslosung.helper.DisplayNameUtil;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawTreeBuilder;
import org.belrerio.set.mode.elimination.auslosung.repechage.RepechageLoader;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CategoryInfo2;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.EventResults;
import org.belrerio.set.output.FormatOptionDialog;
import org.belrerio.set.swing.extensions.renderers.CategoryCellRenderer;
import org.belrerio.set.tree.SearchTree;
import org.belrerio.set.utils.dialog2.WaitDialog;
import org.belrerio.set.utils.web.UrlLogger;

/**
 * Dialogs and queries for generating the print-out of the category finals and
 * third place matches
 */
public class FinalistsExport {

	/**
	 * Shows all final fights and prepares the output based on the stylesheet
	 * stored in simpledata.xsl.
	 * 
	 * @param notdonecategories
	 *            if only the categories are shown where the final fight was not
	 *            yet fought.
	 * @param selcat
	 *            if the user first selects the categories to show
	 */
	public static void exportFinalists(boolean notdonecategories,boolean selcat) {
		// Copy of the flag that the worker captures; when true, a category is left out once its
		// tree root carries a name id (see addFinalistRow and addConsolationRow).
		final boolean onlyopenfinals=notdonecategories;

		// Rows shared between the background step and the row builders; each row starts with the
		// category name, followed by the finalists.
		final Vector<Vector<String>> data = new Vector<Vector<String>>();
		final WaitDialog pd = new WaitDialog(Translator.translate("finalists.list.title"), Translator.translate("format.process.run"));
        // The export runs in doInBackground through exportInBackground; afterwards done() closes
        // the wait dialog and either shows the error or opens the format dialog.
        SwingWorker<String, Void> worker = new SwingWorker<String, Void>() {
            protected String exportInBackground() {
				// Each row holds the category name at index 0 and its number as text at index 1;
				// the loop below parses index 1, so a non-numeric entry throws
				// NumberFormatException, which ends in done()'s error dialog.
				Vector<Vector<String>> categories = CategoryDao2.getCategoryRowsForEvent(EventData.getInstance().getNumber());
				
				// If only selected Categories should be displayed:
				if (selcat) {

					// The list shows names only, so the selection is matched back to the rows by
					// name; two categories with the same name are kept or dropped together.
					Vector<String> catnames = new Vector<String>();
					for (int idx = 0; idx < categories.size(); idx++) {
						catnames.add(categories.get(idx).get(0));
					}

					final JList<String> jlist = new JList<String>(catnames);
					jlist.setMinimumSize(new Dimension(600, 700));

					JPanel plist = new JPanel();
					plist.setLayout(new BorderLayout());
					plist.add(new JScrollPane(jlist), BorderLayout.CENTER);

					final JTextField tffilter = new JTextField(30);
					// All three callbacks do the same thing: the typed text is a case-insensitive
					// substring search that replaces the selection with every matching name, e.g.
					// typing "kata" selects both "Kata Male" and "Team Kata". An empty field
					// matches every name, so clearing the text selects all.
					tffilter.getDocument().addDocumentListener(new DocumentListener() {

						@Override
						public void insertUpdate(DocumentEvent e) {
							jlist.clearSelection();
							for (int i = 0; i < jlist.getModel().getSize(); i++) {
								if (jlist.getModel().getElementAt(i).toLowerCase().contains(tffilter.getText().toLowerCase())) {
									jlist.addSelectionInterval(i, i);
								}
							}
							// getSelectedIndex returns the lowest selected index, so the view
							// scrolls to the first match.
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

					// Choosing a match group in this box replaces the list selection with that
					// group's categories.
					final JComboBox<CategoryInfo2> cbcatfilter = new JComboBox<CategoryInfo2>();
					cbcatfilter.setRenderer(new CategoryCellRenderer());
					// Blank placeholder at index 0 so that no group starts out chosen; the
					// listener ignores index 0 and leaves the current selection untouched.
					CategoryInfo2 pmdef = new CategoryInfo2();
					pmdef.setTitle(" ");
					cbcatfilter.addItem(pmdef);
					Vector<CategoryInfo2> pm = CategoryMatchDao.listMatches();
					for (int idx2 = 0; idx2 < pm.size(); idx2++) {
						cbcatfilter.addItem(pm.get(idx2));
					}

					cbcatfilter.addActionListener(new ActionListener() {

						@Override
						public void actionPerformed(ActionEvent evt) {
							if (cbcatfilter.getSelectedIndex() > 0) {

								CategoryInfo2 cmb = (CategoryInfo2) cbcatfilter.getSelectedItem();
								// Names are compared exactly against the list entries, unlike the
								// case-insensitive text filter.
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

					// Modal dialog; the export goes on only after it closes, using whatever is
					// selected at that moment, however the dialog was closed.
					JOptionPane.showMessageDialog(null, new JScrollPane(plist), Translator.translate("finalists.list.title"), JOptionPane.PLAIN_MESSAGE);

					// Keeps only the selected categories; idx-- makes up for the shift after
					// remove so the next row is not skipped. With nothing selected, every category
					// is removed and the report is built with no rows.
					if (jlist.getSelectedValuesList().size() > 0) {
						for (int idx = 0; idx < categories.size(); idx++) {
							if (!jlist.getSelectedValuesList().contains(categories.get(idx).get(0))) {
								categories.remove(idx);
								idx--;
							}
						}
					} else {
						categories.removeAllElements();
					}
				}

				for (int catIdx = 0; catIdx < categories.size(); catIdx++) {
					// Each category is re-read by number, and its round-robin value decides which
					// branch below, if any, builds a row; values other than 0, 2, 3, 4, 6, 7 and 8
					// add no row.
					final CategoryInfo cat = CategoryDao3.findByNumber(Integer.parseInt(categories.get(catIdx).get(1)));
					CompetitionSettings catev = CategoryDao2.loadCategory(cat.getCategoryNumber());

					// These values share the bracket tree; value 2 uses the final tree, and value
					// 4 uses the draw tree with the two-level lookup of addConsolationRow.
					if (catev.getRoundRobin() == 0 || catev.getRoundRobin() == 3 || catev.getRoundRobin() == 6 || catev.getRoundRobin() == 7 || catev.getRoundRobin() == 8) {

						pd.setStatus(" " + (catIdx + 1) + "/" + categories.size() + " -> " + cat.getCategoryName());

						SearchTree drawtree = BracketBuilder.buildTree(cat, DrawOptionFormatter.currentDrawOption());
						ArrayList<String> delcomp = new ArrayList<String>();
						ArrayList<String> delcompAdmin = new ArrayList<String>();
						// Both delete lists are merged because the row builders check a single
						// list, by abbreviated name, to blank out removed competitors.
						DeleteListLoader.loadDeleteLists(cat, delcomp, delcompAdmin);
						delcomp.addAll(delcompAdmin);

						// No third places here (add3rdplaces false), so each row has at least
						// three entries: the category and two finalist slots.
						addFinalistRow(data, cat, drawtree, delcomp, onlyopenfinals, false,true);
					}

					if (catev.getRoundRobin() == 2) {

						pd.setStatus(" " + (catIdx + 1) + "/" + categories.size() + " -> " + cat.getCategoryName());

						SearchTree drawtree = BracketBuilder.buildFinalTree(cat, DrawOptionFormatter.currentDrawOption());
						ArrayList<String> delcomp = new ArrayList<String>();
						ArrayList<String> delcompAdmin = new ArrayList<String>();
						DeleteListLoader.loadDeleteLists(cat, delcomp, delcompAdmin);
						delcomp.addAll(delcompAdmin);

						addFinalistRow(data, cat, drawtree, delcomp, onlyopenfinals, false,true);

					}

					if (catev.getRoundRobin() == 4) {
						pd.setStatus(" " + (catIdx + 1) + "/" + categories.size() + " -> " + cat.getCategoryName());

						SearchTree drawtree = DrawTreeBuilder.buildDrawTree(cat, DrawOptionFormatter.currentDrawOption());
						ArrayList<String> delcomp = new ArrayList<String>();
						ArrayList<String> delcompAdmin = new ArrayList<String>();
						DeleteListLoader.loadDeleteLists(cat, delcomp, delcompAdmin);
						delcomp.addAll(delcompAdmin);

						addConsolationRow(data, cat, drawtree, delcomp, onlyopenfinals, false,true);
					}

				}

				// The report title notes when only open finals are listed.
				String title=Translator.translate("finalists.list.title");
				if (onlyopenfinals) {
					title+=" - "+Translator.translate("general.finals.not.done");
				}
				
				// The three column headers match the category entry and the two finalist entries
				// of each row.
				Document document=SimpleDataReport.buildFromVector(data, new String[] { Translator.translate("general.subject"), AppConstants.getFirstCornerName(), AppConstants.getSecondCornerName() }, title, "");
				SimpleDataReport.saveSimpleDataDocument(document);
				return "";
			}

			// get() rethrows any exception from the background step wrapped in an
			// ExecutionException, and the cause is shown when present; the format dialog opens
			// only after a successful save.
			protected void done() {
				pd.close();
				try {
					get();
				} catch (Exception e) {
					e.printStackTrace();
					JOptionPane.showMessageDialog(null, String.valueOf(e.getCause() != null ? e.getCause() : e), Translator.translate("finalists.list.title"), JOptionPane.ERROR_MESSAGE);
					return;
				}
				new FormatOptionDialog("simpledata.xml", "simpledata.xsl",2,Translator.translate("finalists.list.title"),null);
			}

			@Override
			protected String doInBackground() throws Exception {
				return exportInBackground();
			}
		};
		worker.execute();
	}
	
	/**
	 * Generates a list containing the finals and third places for the given
	 * categories.
	 * 
	 * @param categories
	 *            Array of the selected categories
	 */
	public static void exportWithThirdPlaces(final Vector<String> categories) {

		// One header vector is added per category name processed; buildFromPairedPages pairs these
		// headers with the rows in data.
		final Vector<Vector<String>> cols = new Vector<Vector<String>>();
		final Vector<Vector<String>> data = new Vector<Vector<String>>();

		final WaitDialog pd = new WaitDialog(Translator.translate("finalists.list.title"), Translator.translate("format.process.run"));
        SwingWorker<String, Void> worker = new SwingWorker<String, Void>() {
            protected String exportInBackground() {
				for (int catIdx = 0; catIdx < categories.size(); catIdx++) {
					// Categories are looked up by name within the current event, not by number as
					// in exportFinalists.
					final CategoryInfo cat = CategoryDao3.findByNameAndEvent(categories.get(catIdx), EventData.getInstance().getNumber());
					CompetitionSettings catev = CategoryDao2.loadCategory(cat.getCategoryNumber());

					if (catev.getRoundRobin() == 0 || catev.getRoundRobin() == 3 || catev.getRoundRobin() == 6 || catev.getRoundRobin() == 7 || catev.getRoundRobin() == 8) {
						pd.setStatus(" " + (catIdx + 1) + "/" + categories.size() + " -> " + cat.getCategoryName());

						SearchTree drawtree = BracketBuilder.buildTree(cat, DrawOptionFormatter.currentDrawOption());
						ArrayList<String> delcomp = new ArrayList<String>();
						ArrayList<String> delcompAdmin = new ArrayList<String>();
						DeleteListLoader.loadDeleteLists(cat, delcomp, delcompAdmin);
						delcomp.addAll(delcompAdmin);

						// The open-finals filter is off and add3rdplaces is on, so each row built
						// here has the category, two finalists and two third places, taken from
						// the formatted result query.
						addFinalistRow(data, cat, drawtree, delcomp, false, true,true);
					}

					if (catev.getRoundRobin() == 2) {

						pd.setStatus(" " + (catIdx + 1) + "/" + categories.size() + " -> " + cat.getCategoryName());

						SearchTree drawtree = BracketBuilder.buildFinalTree(cat, DrawOptionFormatter.currentDrawOption());
						ArrayList<String> delcomp = new ArrayList<String>();
						ArrayList<String> delcompAdmin = new ArrayList<String>();
						DeleteListLoader.loadDeleteLists(cat, delcomp, delcompAdmin);
						delcomp.addAll(delcompAdmin);

						addFinalistRow(data, cat, drawtree, delcomp, false, true,true);

					}

					if (catev.getRoundRobin() == 4) {
						pd.setStatus(" " + (catIdx + 1) + "/" + categories.size() + " -> " + cat.getCategoryName());

						SearchTree drawtree = DrawTreeBuilder.buildDrawTree(cat, DrawOptionFormatter.currentDrawOption());
						ArrayList<String> delcomp = new ArrayList<String>();
						ArrayList<String> delcompAdmin = new ArrayList<String>();
						DeleteListLoader.loadDeleteLists(cat, delcomp, delcompAdmin);
						delcomp.addAll(delcompAdmin);

						addConsolationRow(data, cat, drawtree, delcomp, false, true,true);
					}

					Vector<String> colsadd = new Vector<String>();
					colsadd.add(Translator.translate("general.subject").toUpperCase());
					colsadd.add(Translator.translate("general.final") +" "+AppConstants.getFirstCornerName()+" ("+AppConstants.getFirstCorner()+")");
					colsadd.add(Translator.translate("general.final") +" "+AppConstants.getSecondCornerName()+" ("+AppConstants.getSecondCorner()+")");
					// Both third-place columns share the same heading: "3" followed by the
					// upper-cased place label.
					colsadd.add("3" + Translator.translate("general.place").toUpperCase());
					colsadd.add("3" + Translator.translate("general.place").toUpperCase());
					cols.add(colsadd);

				}

				String title=Translator.translate("finalists.list.title");			
				Document document=SimpleDataReport.buildFromPairedPages(cols, data, title, "");
				SimpleDataReport.saveSimpleDataDocument(document);
				return "";
			}

			protected void done() {
				pd.close();
				try {
					get();
				} catch (Exception e) {
					e.printStackTrace();
					JOptionPane.showMessageDialog(null, String.valueOf(e.getCause() != null ? e.getCause() : e), Translator.translate("finalists.with.3rdplace"), JOptionPane.ERROR_MESSAGE);
					return;
				}
				// Uses the two-column stylesheet for the paired header and row pages.
				new FormatOptionDialog("simpledata.xml", "simpledataTwoColumns.xsl",2,Translator.translate("finalists.with.3rdplace"),null);
			}

			@Override
			protected String doInBackground() throws Exception {
				return exportInBackground();
			}
		};
		worker.execute();
		
	}

	/**
	 * Adds a row to the table representing one category. The names of the
	 * final pair are added after the category name. If a competitor cannot be
	 * found or was deleted, "---" is inserted.
	 * 
	 * @param data
	 *            The table data to add the row that represents the category
	 * @param cat
	 *            The category to add
	 * @param drawtree
	 *            The search tree that describes the draw of this category
	 * @param delcomp
	 *            List of deleted competitors, which are shown as "---"
	 * @param notdonecategories
	 *            If only the not fought finals should be listed
	 * @param add3rdplaces
	 *            If the third places should be added to the row
	 */
	public static void addFinalistRow(Vector<Vector<String>> data, CategoryInfo cat, SearchTree drawtree, ArrayList<String> delcomp, boolean notdonecategories, boolean add3rdplaces,boolean prettyprint) {

		// Nodes are reset before collecting level 1, so the row reflects only that level even if
		// the tree was collected before.
		drawtree.clearNodes();
		drawtree.collectLevel(1, null);

		boolean addcat = true;
		// With notdonecategories set, a category whose root node has a non-zero name id is left
		// out entirely and no row is added.
		if (notdonecategories) {
			if (drawtree.getRoot().getNameId() != 0) {
				addcat = false;
			}
		}

		if (addcat) {

			Vector<String> vecdata = new Vector<String>();
			vecdata.add(cat.getCategoryName());

			// One entry per collected node, in collection order; a node with name id 0 or less (a
			// bye), or whose abbreviated name is in delcomp, shows "---".
			for (int i = 0; i < drawtree.getNodes().size(); i++) {
				// Add name if it's not a Bye field
				if (drawtree.getNodes().get(i).getNameId() > 0) {
					if (!delcomp.contains(DisplayNameUtil.abbreviatedName(cat, drawtree.getNodes().get(i).getFirstName() + " " + drawtree.getNodes().get(i).getLastName(), true))) {
						vecdata.add(drawtree.getNodes().get(i).getFirstName() + " " + drawtree.getNodes().get(i).getLastName());
					} else {
						vecdata.add("---");
					}
				} else {
					vecdata.add("---");
				}
			}

			// Pads the row to the category plus two entries; e.g. a single collected node gives
			// [name, "A B", "---"]. Rows with more than two nodes are kept as they are, not cut.
			if (vecdata.size() < 3) {
				while (vecdata.size() < 3) {
					vecdata.add("---");
				}
			}

			// prettyprint only chooses which result query addThirdPlaceEntries uses.
			if (add3rdplaces) {
				addThirdPlaceEntries(cat, vecdata,prettyprint);
			}

			data.add(vecdata);
		}
	}

	/**
	 * Adds a row to the table representing one category. The final pair is
	 * looked up on the first level of the tree and, if not found there, on the
	 * second level. If the fight pair cannot be found, "---" is inserted.
	 * 
	 * @param data
	 *            The table data to add the row that represents the category
	 * @param cat
	 *            The category to add
	 * @param delcomp
	 *            List of deleted competitors, which are shown as "---"
	 * @param notdonecategories
	 *            If only the not fought finals should be listed
	 * @param add3rdplaces
	 *            If the third places should be added to the row
	 */
	public static void addConsolationRow(Vector<Vector<String>> data, CategoryInfo cat, SearchTree drawtree, ArrayList<String> delcomp, boolean notdonecategories, boolean add3rdplaces,boolean prettyprint) {

		// The skip test reads the root and its first two children directly, before any nodes are
		// collected. A category is left out when the root has a name id, or when the second child
		// is empty while the first is filled.
		boolean addcat = true;
		if (notdonecategories) {
			if (drawtree.getRoot().getNameId() != 0 || (drawtree.getRoot().getChildren()[1].getNameId() == 0 && drawtree.getRoot().getChildren()[0].getNameId() != 0)) {
				addcat = false;
			}
		}

		if (addcat) {

			Vector<String> vecdata = new Vector<String>();
			vecdata.add(cat.getCategoryName());

			drawtree.clearNodes();
			drawtree.collectLevel(1, null);

			// Finalists come from level 1 only if it holds exactly two nodes and both are named;
			// otherwise level 2 is tried by the same rule. If neither level fits, the padding
			// below adds "---" twice.
			boolean foundfinalists = false;

			if (drawtree.getNodes().size() == 2) {
				if (drawtree.getNodes().get(0).getNameId() > 0 && drawtree.getNodes().get(1).getNameId() > 0) {
					foundfinalists = true;
					// A deleted finalist still counts as found, so level 2 is not tried; only that
					// name is replaced by "---".
					if (!delcomp.contains(DisplayNameUtil.abbreviatedName(cat, drawtree.getNodes().get(0).getFirstName() + " " + drawtree.getNodes().get(0).getLastName(), true))) {
						vecdata.add(drawtree.getNodes().get(0).getFirstName() + " " + drawtree.getNodes().get(0).getLastName());
					} else {
						vecdata.add("---");
					}
					if (!delcomp.contains(DisplayNameUtil.abbreviatedName(cat, drawtree.getNodes().get(1).getFirstName() + " " + drawtree.getNodes().get(1).getLastName(), true))) {
						vecdata.add(drawtree.getNodes().get(1).getFirstName() + " " + drawtree.getNodes().get(1).getLastName());
					} else {
						vecdata.add("---");
					}
				}

			}

			if (!foundfinalists) {
				// The level 1 nodes are cleared before level 2 is collected, so only the second
				// level's nodes are counted.
				drawtree.clearNodes();
				drawtree.collectLevel(2, null);

				if (drawtree.getNodes().size() == 2) {
					if (drawtree.getNodes().get(0).getNameId() > 0 && drawtree.getNodes().get(1).getNameId() > 0) {
						foundfinalists = true;

						if (!delcomp.contains(DisplayNameUtil.abbreviatedName(cat, drawtree.getNodes().get(0).getFirstName() + " " + drawtree.getNodes().get(0).getLastName(), true))) {
							vecdata.add(drawtree.getNodes().get(0).getFirstName() + " " + drawtree.getNodes().get(0).getLastName());
						} else {
							vecdata.add("---");
						}
						if (!delcomp.contains(DisplayNameUtil.abbreviatedName(cat, drawtree.getNodes().get(1).getFirstName() + " " + drawtree.getNodes().get(1).getLastName(), true))) {
							vecdata.add(drawtree.getNodes().get(1).getFirstName() + " " + drawtree.getNodes().get(1).getLastName());
						} else {
							vecdata.add("---");
						}
					}

				}
			}

			if (vecdata.size() < 3) {
				while (vecdata.size() < 3) {
					vecdata.add("---");
				}
			}

			if (add3rdplaces) {
				addThirdPlaceEntries(cat, vecdata,prettyprint);
			}

			data.add(vecdata);
		}

	}

	/**
	 * Adds the two third place matches to the list. The export list has a fixed
	 * size of five columns: category, first, second and two third places. If
	 * the third places cannot be found in the result list, the fight pairs of
	 * the repechage pools are added instead.
	 * 
	 * @param cat
	 *            The category to find the fixed third places
	 * @param vecdata
	 *            The data where the data is added
	 */
	public static void addThirdPlaceEntries(CategoryInfo cat, Vector<String> vecdata,boolean prettyprint) {

		// prettyprint selects between the two result queries; the link export passes false.
		EventResults resultlist = new EventResults();
		if (prettyprint) {
			resultlist = ResultQueries.appendCategoryResults(resultlist, EventData.getInstance().getNumber(), cat.getCategoryNumber());
		} else {
			resultlist = ResultQueries.appendCategoryResultsPlain(resultlist, EventData.getInstance().getNumber(), cat.getCategoryNumber());
		}
		// Results are read in list order, and the loop stops at the first place above 4, so it
		// relies on the list being sorted by ascending place; a place 3 or 4 that comes after a
		// higher place is missed. Each place 3 or 4 is added as "Name (Club,NAT)". A place that is
		// not an integer throws NumberFormatException.
		for (int i = 0; i < resultlist.getResults().size(); i++) {
			if (Integer.parseInt(resultlist.getResults().get(i).getPlace()) <= 4) {
				if (Integer.parseInt(resultlist.getResults().get(i).getPlace()) >= 3 && (Integer.parseInt(resultlist.getResults().get(i).getPlace()) == 3 || Integer.parseInt(resultlist.getResults().get(i).getPlace()) == 4)) {
					vecdata.add(
							resultlist.getResults().get(i).getName() + " (" + resultlist.getResults().get(i).getClub() + "," + resultlist.getResults().get(i).getNationShort() + ")");
				}
			} else {
				break;
			}
		}

		// If the third places are missing, then they need to be picked from the
		// pool
		if (vecdata.size() < 5) {
			// Each consolation pool of the category is loaded into two maps, one per repechage
			// match. A pair is added only when both keys 1 and 2 are present, with key 2 shown
			// under the first corner name. Every complete pair is appended with no cap; e.g. one
			// result-based third place plus two complete pools gives six entries.
			ArrayList<Long> trostids = ConsolationPoolDao.findIdsByCategory(cat, EventData.getInstance().getNumber());
			for (int trostIdx = 0; trostIdx < trostids.size(); trostIdx++) {
				HashMap<Integer, String> trost1 = new HashMap<Integer, String>();
				HashMap<Integer, String> trost2 = new HashMap<Integer, String>();
				RepechageLoader.loadPlaces("" + String.valueOf(trostids.get(trostIdx)), DrawOptionFormatter.currentDrawOption(), trost1, trost2);

				if (trost1.containsKey(2) && trost1.containsKey(1)) {
					vecdata.add(AppConstants.getFirstCornerName()+": " + trost1.get(2) + " / "+AppConstants.getSecondCornerName()+": " + trost1.get(1));
				}
				if (trost2.containsKey(2) && trost2.containsKey(1)) {
					vecdata.add(AppConstants.getFirstCornerName()+": " + trost2.get(2) + " / "+AppConstants.getSecondCornerName()+": " + trost2.get(1));
				}
			}
		}

		// Pads the row to five entries to fit the five paired columns; e.g. no results and no
		// complete pools adds "---" twice.
		if (vecdata.size() < 5) {
			while (vecdata.size() < 5) {
				vecdata.add("---");
			}
		}

	}

	/**
	 * Builds the ranking crib sheet URLs for the final and the third place
	 * matches of the given categories.
	 * 
	 * @param categories
	 *            Array of the selected categories
	 */
	public static void exportWithLinks(final Vector<String> categories) {

		// Headers are collected next to the rows, but this export only logs addresses; it saves no
		// report document, and done() opens no format dialog.
		final Vector<Vector<String>> cols = new Vector<Vector<String>>();
		final Vector<Vector<String>> data = new Vector<Vector<String>>();

		final WaitDialog pd = new WaitDialog(Translator.translate("finalists.list.title"), Translator.translate("format.process.run"));
        SwingWorker<String, Void> worker = new SwingWorker<String, Void>() {
            protected String exportInBackground() {

				// The try is needed because URLEncoder.encode with a charset name declares
				// UnsupportedEncodingException. Any exception, including one from a lookup, is
				// printed and ends the loop early.
				try {

					for (int catIdx = 0; catIdx < categories.size(); catIdx++) {
						final CategoryInfo cat = CategoryDao3.findByNameAndEvent(categories.get(catIdx), EventData.getInstance().getNumber());
						CompetitionSettings catev = CategoryDao2.loadCategory(cat.getCategoryNumber());

						if (catev.getRoundRobin() == 0 || catev.getRoundRobin() == 3 || catev.getRoundRobin() == 6 || catev.getRoundRobin() == 7 || catev.getRoundRobin() == 8) {
							pd.setStatus(" " + (catIdx + 1) + "/" + categories.size() + " -> " + cat.getCategoryName());

							SearchTree drawtree = BracketBuilder.buildTree(cat, DrawOptionFormatter.currentDrawOption());
							ArrayList<String> delcomp = new ArrayList<String>();
							ArrayList<String> delcompAdmin = new ArrayList<String>();
							DeleteListLoader.loadDeleteLists(cat, delcomp, delcompAdmin);
							delcomp.addAll(delcompAdmin);

							// prettyprint is false, so the third places come from the plain result
							// query.
							addFinalistRow(data, cat, drawtree, delcomp, false, true,false);
						}

						if (catev.getRoundRobin() == 2) {

							pd.setStatus(" " + (catIdx + 1) + "/" + categories.size() + " -> " + cat.getCategoryName());

							SearchTree drawtree = BracketBuilder.buildFinalTree(cat, DrawOptionFormatter.currentDrawOption());
							ArrayList<String> delcomp = new ArrayList<String>();
							ArrayList<String> delcompAdmin = new ArrayList<String>();
							DeleteListLoader.loadDeleteLists(cat, delcomp, delcompAdmin);
							delcomp.addAll(delcompAdmin);

							addFinalistRow(data, cat, drawtree, delcomp, false, true,false);

						}

						if (catev.getRoundRobin() == 4) {
							pd.setStatus(" " + (catIdx + 1) + "/" + categories.size() + " -> " + cat.getCategoryName());

							SearchTree drawtree = DrawTreeBuilder.buildDrawTree(cat, DrawOptionFormatter.currentDrawOption());
							ArrayList<String> delcomp = new ArrayList<String>();
							ArrayList<String> delcompAdmin = new ArrayList<String>();
							DeleteListLoader.loadDeleteLists(cat, delcomp, delcompAdmin);
							delcomp.addAll(delcompAdmin);

							addConsolationRow(data, cat, drawtree, delcomp, false, true,false);
						}

						Vector<String> colsadd = new Vector<String>();
						colsadd.add(Translator.translate("general.subject").toUpperCase());
						colsadd.add(Translator.translate("general.final") + " " + AppConstants.getFirstCornerName() + " (" + AppConstants.getFirstCorner() + ")");
						colsadd.add(Translator.translate("general.final") + " " + AppConstants.getSecondCornerName() + " (" + AppConstants.getSecondCorner() + ")");
						colsadd.add("3" + Translator.translate("general.place").toUpperCase());
						colsadd.add("3" + Translator.translate("general.place").toUpperCase());
						cols.add(colsadd);

					}

					// Second pass: row entries are read by position (0 category, 1 and 2
					// finalists, 3 and 4 third places); a missing entry stays empty, and a row
					// without a category name is skipped.
					for (int rowIdx = 0; rowIdx < data.size(); rowIdx++) {
						String cat = "";
						String ath1 = "";
						String ath2 = "";
						String ath3 = "";
						String ath4 = "";

						if (data.get(rowIdx).size() > 0) {
							cat = data.get(rowIdx).get(0);
						}
						if (data.get(rowIdx).size() > 1) {
							ath1 = data.get(rowIdx).get(1);
						}
						if (data.get(rowIdx).size() > 2) {
							ath2 = data.get(rowIdx).get(2);
						}
						if (data.get(rowIdx).size() > 3) {
							ath3 = data.get(rowIdx).get(3);
						}
						if (data.get(rowIdx).size() > 4) {
							ath4 = data.get(rowIdx).get(4);
						}
						if (cat.equals("")) {
							continue;
						}

						String url = "";
						String url2 = "";
						String url3 = "";

						final String baseurl = "http://ranking.example/wkfranking/ranking_crib_sheet.php?hidemenu=true";
						// The event designation is URL-encoded once and shared by every address
						// logged below.
						final String baseurl2 = "&eventname=" + URLEncoder.encode(EventData.getInstance().getDesignation(), "UTF-8");
						// The category is looked up again by its name within the current event.
						final CategoryInfo category = CategoryDao3.findByNameAndEvent(cat, EventData.getInstance().getNumber());
						MainFrame.getInstance().getLogger().info(category.getCategoryName());

						// Team categories (team flag "t") and categories without a positive number
						// produce no addresses.
						if (category.getCategoryNumber() > 0 && !category.getTeam().equals("t")) {
							url += "&catextid=" + category.getCategoryNumber();
							if (!ath1.equals("")) {
								// The athlete is found by the abbreviated form of the displayed
								// full name; the id parameter is added only when the registration
								// number is positive and the id is non-empty, otherwise it is
								// simply left out.
								final Athlete athlete1 = AthleteDao.findByName(DisplayNameUtil.abbreviatedName(category, ath1, true));
								if (athlete1.getRegistrationNumber() > 0) {
									if (!athlete1.getWkfId().equals("")) {
										url += "&ath1wkfid=" + URLEncoder.encode(athlete1.getWkfId(), "UTF-8");
									}
								}
							}
							if (!ath2.equals("")) {
								final Athlete athlete2 = AthleteDao.findByName(DisplayNameUtil.abbreviatedName(category, ath2, true));
								if (athlete2.getRegistrationNumber() > 0) {
									if (!athlete2.getWkfId().equals("")) {
										url += "&ath2wkfid=" + URLEncoder.encode(athlete2.getWkfId(), "UTF-8");
									}
								}
							}

							// The final-match address joins the base, the event name, the encoded
							// header text and the collected parameters, and is written both to the
							// application logger and to UrlLogger.
							MainFrame.getInstance().getLogger().info(baseurl + baseurl2 + "&headertext=" + URLEncoder.encode("Final Match", "UTF-8") + url);
							
							UrlLogger.log(baseurl + baseurl2 + "&headertext=" + URLEncoder.encode("Final Match", "UTF-8") + url);

							url2 += "&catextid=" + category.getCategoryNumber();
							url3 += "&catextid=" + category.getCategoryNumber();

							// Only entries that contain the first corner name and a '/' after
							// position 0 are parsed, which fits the pool-pair format from
							// addThirdPlaceEntries; a result entry such as "Name (Club,NAT)"
							// normally fails the check, so no third-place address is logged for
							// it.
							if (!ath3.equals("")) {
								if (ath3.indexOf(AppConstants.getFirstCornerName()) > -1) {
									if (ath3.indexOf("/") > 0) {
										ath3 = ath3.replace(AppConstants.getFirstCornerName()+": ", "");
										ath3 = ath3.replace(AppConstants.getSecondCornerName()+": ", "");
										// With both corner prefixes stripped, e.g. "A B / C D",
										// the first name ends one character before the slash,
										// which drops the space, and the second starts after the
										// slash; trimming gives "A B" and "C D".
										String ath3_1 = ath3.substring(0, ath3.indexOf("/") - 1).trim();
										String ath3_2 = ath3.substring(ath3.indexOf("/") + 1, ath3.length()).trim();
										final Athlete athlete3 = AthleteDao.findByName(DisplayNameUtil.abbreviatedName(category, ath3_1, true));
										final Athlete athlete3b = AthleteDao.findByName(DisplayNameUtil.abbreviatedName(category, ath3_2, true));
										if (athlete3.getRegistrationNumber() > 0) {
											if (!athlete3.getWkfId().equals("")) {
												url2 += "&ath1wkfid=" + URLEncoder.encode(athlete3.getWkfId(), "UTF-8");
											}
										}
										if (athlete3b.getRegistrationNumber() > 0) {
											if (!athlete3b.getWkfId().equals("")) {
												url2 += "&ath2wkfid=" + URLEncoder.encode(athlete3b.getWkfId(), "UTF-8");
											}
										}
										MainFrame.getInstance().getLogger().info(baseurl + baseurl2 + "&headertext=" + URLEncoder.encode("Third Place Match 1", "UTF-8") + url2);
										UrlLogger.log(baseurl + baseurl2 + "&headertext=" + URLEncoder.encode("Third Place Match 1", "UTF-8") + url2);
									}
								}
							}
							// Same parsing for the second third-place entry, logged under the
							// header of the second third-place match.
							if (!ath4.equals("")) {
								if (ath4.indexOf(AppConstants.getFirstCornerName()) > -1) {
									if (ath4.indexOf("/") > 0) {
										ath4 = ath4.replace(AppConstants.getFirstCornerName()+": ", "");
										ath4 = ath4.replace(AppConstants.getSecondCornerName()+": ", "");
										String ath4_1 = ath4.substring(0, ath4.indexOf("/") - 1).trim();
										String ath4_2 = ath4.substring(ath4.indexOf("/") + 1, ath4.length()).trim();
										final Athlete athlete4 = AthleteDao.findByName(DisplayNameUtil.abbreviatedName(category, ath4_1, true));
										final Athlete athlete4b = AthleteDao.findByName(DisplayNameUtil.abbreviatedName(category, ath4_2, true));
										if (athlete4.getRegistrationNumber() > 0) {
											if (!athlete4.getWkfId().equals("")) {
												url3 += "&ath1wkfid=" + URLEncoder.encode(athlete4.getWkfId(), "UTF-8");
											}
										}
										if (athlete4b.getRegistrationNumber() > 0) {
											if (!athlete4b.getWkfId().equals("")) {
												url3 += "&ath2wkfid=" + URLEncoder.encode(athlete4b.getWkfId(), "UTF-8");
											}
										}
										MainFrame.getInstance().getLogger().info(baseurl + baseurl2 + "&headertext=" + URLEncoder.encode("Third Place Match 2", "UTF-8") + url3);
										UrlLogger.log(baseurl + baseurl2 + "&headertext=" + URLEncoder.encode("Third Place Match 2", "UTF-8") + url3);
									}
								}
							}

						}
					}
					return "";

				} catch (Exception e1) {
					e1.printStackTrace();
				}

				return "";
			}

			// No error dialog here, because failures were already caught and printed in the
			// background step.
			protected void done() {
				pd.close();
			}

			@Override
			protected String doInBackground() throws Exception {
				return exportInBackground();
			}
		};
		worker.execute();
	}
}
