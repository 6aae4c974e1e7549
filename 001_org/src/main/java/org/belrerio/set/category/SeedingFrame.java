/*
 * Shows the entries of one category of the current event in a table and lets the user assign,
 * change, clear or randomly choose seed numbers, or, in draw mode, random draw numbers, writing
 * each change to the database through SeedingQueries. Choosing a category in the combo box
 * triggers reloadEntries, which runs SQL against the individual or team entry tables and refills
 * the table model; updateStatus then refreshes the count label and the seed-number combo. Seeds
 * are set by double-click, by the register button, by typing into the seed column in manual mode,
 * or by menu commands matched on their action command text. Model column 3 holds the seed and is
 * shared by every seeding path, and the model listener is detached whenever code writes that
 * column itself.
 */
package org.belrerio.set.category;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.border.Border;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.autocomplete.AutoCompleteDecorator;
import org.jdesktop.swingx.decorator.ColorHighlighter;
import org.jdesktop.swingx.decorator.HighlightPredicate;
import org.belrerio.set.cache.ResourceManager2;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.SeedingQueries;
import org.belrerio.set.accreditation2.NominationFrame;
import org.belrerio.set.renderer.StatusRenderer;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.competitor.name.FlagImageLoader;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.ranking.compute.RankingSeeder;
import org.belrerio.set.ui3.UiHelper;
import org.belrerio.set.utils.LookAndFeelManager;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.os.MacOsUtils;
import org.belrerio.set.validation.InputValidator;

/**
 * The Class SeedingFrame.
 */
public class SeedingFrame extends JFrame implements ActionListener, ItemListener {

	private static final long serialVersionUID = -2914621903599624124L;

	/** The row count. */
	int rowCount = 0;

	/** The category box. */
	JComboBox<String> categoryBox = new JComboBox<String>();

	/** The category label. */
	JLabel categoryLabel = new JLabel(Translator.translate("main.menu.cat"));

	/** The category panel. */
	JPanel categoryPanel = new JPanel();

	/** The table panel. */
	JPanel tablePanel = new JPanel();

	/** The button panel. */
	JPanel buttonPanel = new JPanel();

	/** The other panel. */
	JPanel otherPanel = new JPanel();

	/** The close button. */
	JButton closeButton = new JButton(Translator.translate("system.close2"));

	/** The register button. */
	JButton registerButton = new JButton(Translator.translate("registration.set.title") + " / " + Translator.translate("registration.set.unset"));

	/** The shuffle button. */
	JButton shuffleButton = new JButton(Translator.translate("sort.random"));

	/** The refresh button. */
	JButton refreshButton = new JButton(Translator.translate("system.actualize"));

	/** The title text. */
	private String titleText;

	/** The result set. */
	ResultSet resultSet;

	/** The message. */
	String message;

	/** The label. */
	String label;

	/** The category results. */
	private ResultSet categoryResults;

	/** The entry results. */
	private ResultSet entryResults;

	/** The entry table. */
	private JXTable entryTable;

	/** The table model. */
	private DefaultTableModel tableModel;

	/** The rows. */
	private Vector<Vector<Object>> rows;

	/** The column names. */
	private Vector<Object> columnNames;

	/** The category. */
	private CategoryInfo category;

	/** The seeding mode box. */
	private JComboBox<String> seedingModeBox;

	/** The manual seeding. */
	private boolean manualSeeding = false;

	/** The table listener. */
	private TableModelListener tableListener;

	/** The status label. */
	private JLabel statusLabel = new JLabel();

	/** The seed number box. */
	private JComboBox<Integer> seedNumberBox;

	/** The country renderer. */
	private StatusRenderer countryRenderer;

	/** The draw mode. */
	private boolean drawMode = false;

	/**
	 * Instantiates a new seeding frame.
	 *
	 * @param title the title
	 */
	public SeedingFrame(String title) {

		MacOsUtils.bindCloseWindowShortcut(this);
		buildUi();
	}

	/**
	 * Instantiates a new seeding frame.
	 *
	 * @param title the title
	 * @param drawManager the draw manager
	 */
	public SeedingFrame(String title, boolean drawManager) {

		MacOsUtils.bindCloseWindowShortcut(this);
		// drawMode must be set before buildUi, because buildUi, initColumnNames and createTable
		// all read it to pick the title, the seed-column header and the large-font renderers.
		drawMode = drawManager;
		buildUi();
	}

	/**
	 * Builds the ui.
	 */
	private void buildUi() {

		// setBounds overrides this location and centres a 1400x700 window; on a 1920x1080 screen
		// the origin is ((1920-1400)/2, (1080-700)/2) = (260, 190).
		setLocation(100, 50);
		Dimension screenSize = ScreenUtils.getScreenSize2();
		this.setBounds((screenSize.width - 1400) / 2, (screenSize.height - 700) / 2, 1400, 700);
		this.setTitle(Translator.translate("registration.regind.set"));
		if (drawMode) {
			this.setTitle(Translator.translate("Assign Random Draw Numbewr"));
		}
		this.setBackground(Color.lightGray);

		this.setJMenuBar(new SeedingMenuBar(this));

		Image img = this.getToolkit().getImage(Translator.translate("window.logo.small"));
		// The MediaTracker blocks until the icon image is fully loaded so setIconImage gets a
		// complete image; an interruption is ignored and the icon is set anyway.
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		try {
			mt.waitForAll();
		} catch (InterruptedException e1) {
		}
		this.setIconImage(img);

		titleText = titleText;

		// The item listener is attached before loadCategories fills the box, so adding the first,
		// blank item fires an item event; at index 0 reloadEntries only closes resources and does
		// not touch the table model, which does not exist yet.
		categoryBox.addItemListener(this);
		closeButton.addActionListener(this);
		registerButton.addActionListener(this);
		shuffleButton.addActionListener(this);

		// Order matters: categories and column names must exist before createTable builds the
		// model from columnNames and rows, and initTableListener needs the table created by
		// createTable.
		loadCategories();

		initColumnNames();

		createTable();
		initTableListener();
		JPanel pnorth = new JPanel();
		pnorth.setLayout(new GridLayout(2, 1));
		this.tablePanel.setLayout(new GridLayout(1, 1));

		categoryPanel.add(categoryLabel);
		categoryPanel.add(categoryBox);

		pnorth.add(categoryPanel);

		JPanel pnotice = new JPanel();
		JLabel lnotice = new JLabel();
		lnotice.setFont(new Font("Dialog", Font.PLAIN, 12));
		// The explanatory notice is shown only when seeding, not in draw mode.
		if (drawMode == false) {
			lnotice.setText("<html>" + Translator.translate("seeding.more.information.draw") + "</html>");
		}
		pnotice.add(lnotice);
		pnorth.add(pnotice);

		JScrollPane sp = new JScrollPane(entryTable);
		tablePanel.add(sp);

		// Index 0 (blank) means no special mode, 1 means manual entry in the seed column, 2 means
		// random seeding from the lower bound picked in seedNumberBox.
		seedingModeBox = new JComboBox<String>();
		seedingModeBox.addItem("");
		seedingModeBox.addItem(Translator.translate("seeding.manually.enter"));
		seedingModeBox.addItem("Random Seeding");
		seedNumberBox = new JComboBox<Integer>();
		seedNumberBox.setEnabled(false);
		if ("true".equals(AppSettings.getSetManualSeeding())) {
			seedingModeBox.setSelectedIndex(1);
			manualSeeding = true;
			registerButton.setEnabled(false);
			seedNumberBox.setEnabled(false);
		}
		// Checked after the manual flag, so if both stored settings are "true" random mode wins
		// and the register button stays enabled.
		if ("true".equals(AppSettings.getSetRandomSeeding())) {
			seedingModeBox.setSelectedIndex(2);
			manualSeeding = false;
			registerButton.setEnabled(true);
			seedNumberBox.setEnabled(true);
		}
		// Added only after the stored mode has been applied, so the initial setSelectedIndex calls
		// do not write the settings back during start-up.
		seedingModeBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {

				// Each branch keeps three things in step: the two stored flags, manualSeeding
				// (which makes column 3 editable and arms the model listener) and which controls
				// are enabled; in manual mode the register button is disabled because seeds are
				// typed instead.
				if (seedingModeBox.getSelectedIndex() < 1) {
					AppSettings.setSetManualSeeding("false");
					AppSettings.setSetRandomSeeding("false");
					manualSeeding = false;
					registerButton.setEnabled(true);
					seedNumberBox.setEnabled(false);
				}
				if (seedingModeBox.getSelectedIndex() == 1) {
					AppSettings.setSetManualSeeding("true");
					AppSettings.setSetRandomSeeding("false");
					manualSeeding = true;
					registerButton.setEnabled(false);
					seedNumberBox.setEnabled(false);
				}
				if (seedingModeBox.getSelectedIndex() == 2) {
					AppSettings.setSetManualSeeding("false");
					AppSettings.setSetRandomSeeding("true");
					manualSeeding = false;
					registerButton.setEnabled(true);
					seedNumberBox.setEnabled(true);
				}
				// Settings are saved on every mode change so the choice persists for the next
				// window.
				AppSettings.saveSettings();
			}
		});

		refreshButton.setIcon(new ImageIcon("images/Re1.gif"));
		refreshButton.addActionListener(this);

		JPanel psouth = new JPanel();
		psouth.setLayout(new GridLayout(1, 3));
		JPanel psouth2 = new JPanel();
		psouth2.setLayout(new GridLayout(2, 1));
		psouth2.add(seedingModeBox);
		psouth2.add(seedNumberBox);
		psouth.add(psouth2);
		psouth.add(statusLabel);
		buttonPanel.add(refreshButton);
		buttonPanel.add(shuffleButton);
		buttonPanel.add(registerButton);
		buttonPanel.add(closeButton);
		psouth.add(buttonPanel);

		add(tablePanel, BorderLayout.CENTER);
		add(pnorth, BorderLayout.NORTH);
		add(psouth, BorderLayout.SOUTH);
		AutoCompleteDecorator.decorate(categoryBox);
		ResourceManager2.getInstance().closeAll();

		// Closing the window only hides and disposes this frame.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent event) {
				setVisible(false);
				dispose();
			}
		});

		// The frame becomes visible at the end of construction, so callers do not need to call
		// setVisible.
		setVisible(true);
		EventData.getInstance().clearClubNames();
	}

	/**
	 * Creates the table.
	 */
	public void createTable() {

		// The model is built on the rows and columnNames vectors created in initColumnNames;
		// nextFreeSeed later reads the rows vector.
		tableModel = new DefaultTableModel(rows, columnNames) {
			private static final long serialVersionUID = 3550447825462349076L;
			// Column 3 is typed Integer so the seed sorts numerically and manual edits are parsed
			// as integers by the table editor.
			Class[] columnClasses = new Class[] { String.class, String.class, String.class, Integer.class, String.class, String.class };
			boolean[] editableColumns = new boolean[] { false, false, false, false, false, false };

			public Class getColumnClass(int columnIndex) {
				return columnClasses[columnIndex];
			}

			// Only the seed column can be edited, and only while manualSeeding is true; every
			// other column is read-only.
			public boolean isCellEditable(int rowIndex, int columnIndex) {
				if (columnIndex == 3) {
					return manualSeeding;
				}
				return editableColumns[columnIndex];
			}
		};
		entryTable = new JXTable(tableModel);
		entryTable.getTableHeader().setReorderingAllowed(false);
		entryTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		entryTable.setRolloverEnabled(true);
		entryTable.addHighlighter(new ColorHighlighter(HighlightPredicate.ROLLOVER_ROW, Color.GRAY, Color.WHITE));

		// A double-click in the comment column (model index 5) opens the entry details; elsewhere,
		// outside manual mode, it toggles the seed of the clicked row exactly like the register
		// button, relying on the click having selected that row. Any exception is swallowed.
		entryTable.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				try {
					if (evt.getClickCount() == 2) {
						Point p = evt.getPoint();
						int column = entryTable.columnAtPoint(p);
						if (entryTable.convertColumnIndexToModel(column) == 5) {
							showEntryDetails();
						} else {
							if (manualSeeding == false) {
								String setstr = "";
								try {
									// An empty cell holds null, so toString throws and setstr
									// stays "", which means the row is unseeded.
									setstr = tableModel.getValueAt(entryTable.convertRowIndexToModel(entryTable.getSelectedRow()), 3).toString();
								} catch (Exception e) {
								}
								// A seeded row is passed to seedSelectedRow, which clears its
								// seed; an unseeded row gets a random seed in random mode,
								// otherwise the next free seed.
								if (setstr.equals("") == false) {
									seedSelectedRow();
								} else {
									if (seedingModeBox.getSelectedIndex() == 2) {
										seedRandomly();
									} else {
										seedSelectedRow();
									}
								}
							}
						}
					}
				} catch (Exception e) {
				}
			}
		});
		countryRenderer = new StatusRenderer();
		// Model column 4 holds the status label text and is drawn by StatusRenderer.
		entryTable.getColumnModel().getColumn(4).setCellRenderer(countryRenderer);
		entryTable.setColumnControlVisible(true);
		UiHelper.wrapColumnControl(entryTable);
		entryTable.getColumnControl().setAutoscrolls(true);

		// In draw mode the header and the first four model columns use the large bold renderers,
		// and rows are 30 pixels high so the 40x30 flag icons fit.
		if (drawMode == true) {
			entryTable.getTableHeader().setDefaultRenderer(new HeaderRenderer());
		}

		if (drawMode == true) {
			entryTable.getColumnModel().getColumn(0).setCellRenderer(new FlagCellRenderer());
		}
		if (drawMode == true) {
			entryTable.getColumnModel().getColumn(1).setCellRenderer(new FlagCellRenderer());
		}
		if (drawMode == true) {
			entryTable.getColumnModel().getColumn(2).setCellRenderer(new FlagCellRenderer());
		}
		if (drawMode == true) {
			entryTable.getColumnModel().getColumn(3).setCellRenderer(new FlagCellRenderer());
		}
		if (drawMode == true) {
			entryTable.setRowHeight(30);
		}

		// Runs after the renderers are set because hiding a column in setColumnWidths shifts the
		// view indices used by getColumn.
		setColumnWidths();
	}

	/**
	 * Sets the column widths.
	 */
	private void setColumnWidths() {

		// Indices here are still model order (0 name, 1 club, 2 nation, 3 seed); once the club
		// column is hidden, view indices shift, so e.g. view column 2 becomes the seed and other
		// code converts indices to model order.
		TableColumn column = null;
		column = entryTable.getColumnModel().getColumn(3);
		column.setPreferredWidth(100);
		column.setMaxWidth(100);
		column = entryTable.getColumnModel().getColumn(0);
		column.setPreferredWidth(250);
		column = entryTable.getColumnModel().getColumn(2);
		column.setPreferredWidth(200);

		entryTable.getColumnExt(1).setVisible(false);
	}

	/**
	 * Inits the table listener.
	 */
	private void initTableListener() {

		// Reacts only in manual mode and only to events for column 3, i.e. after the user edits a
		// seed cell; applySeedValue then validates and stores the typed value.
		tableListener = new TableModelListener() {
			public void tableChanged(TableModelEvent event) {
				if (manualSeeding == true) {
					try {
						int colnum = event.getColumn();
						if (colnum == 3) {
							applySeedValue();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		};
		// The listener object is kept in a field so removeTableListener can detach exactly this
		// instance while code writes column 3 itself.
		addTableListener();
	}

	/**
	 * Adds the table listener.
	 */
	public void addTableListener() {
		entryTable.getModel().addTableModelListener(tableListener);
	}

	/**
	 * Removes the table listener.
	 */
	public void removeTableListener() {

		entryTable.getModel().removeTableModelListener(tableListener);
	}

	/**
	 * Load categories.
	 */
	public void loadCategories() {
		try {

			// The blank first item at index 0 stands for no category selected; reloadEntries
			// ignores it.
			categoryBox.addItem("");
			// The UNION lists each category name that has individual or team entries in the
			// current event, once, sorted by name; if the query fails the exception is swallowed
			// and only the blank item remains.
			categoryResults = DatabaseManager
					.queryResultSet(
							categoryResults,
							"select k.katbez from kategorie k, nennungeneinzel n  where n.vernr="
									+ EventData.getInstance().getNumber()
									+ "  and n.katnr=k.knr group by katbez  UNION select k.katbez from kategorie k, nennungenteam t  where t.vernr="
									+ EventData.getInstance().getNumber() + "  and t.knr=k.knr  group by katbez order by katbez ");
			categoryResults.beforeFirst();
			while (categoryResults.next()) {
				categoryBox.addItem(categoryResults.getString(1));
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Inits the column names.
	 */
	public void initColumnNames() {

		// Six columns in fixed model order: name, club, nation, seed or draw number, status,
		// comment; all index-based code in this class depends on this order.
		columnNames = new Vector<Object>();
		columnNames.add(Translator.translate("maindata.name.name.simple"));
		columnNames.add(Translator.translate("registration.regind.club"));
		columnNames.add(Translator.translate("general.nation"));
		if (drawMode == true) {
			columnNames.add(Translator.translate("Random Draw Number"));
		} else {
			columnNames.add(Translator.translate("registration.set"));
		}
		columnNames.add(Translator.translate("general.status"));
		columnNames.add(Translator.translate("comment.title"));

		rows = new Vector<Vector<Object>>();
	}

	/**
	 * Reload entries.
	 */
	public void reloadEntries() {

		// rowCount is reset even when no category is selected and then counts the rows added
		// below.
		rowCount = 0;
		// Index 0 is the blank item, so nothing is loaded and the table keeps its previous rows.
		if (this.categoryBox.getSelectedIndex() > 0) {

			// The listener is detached while the model is cleared and refilled and attached again
			// only once all rows are in place.
			removeTableListener();
			tableModel.getDataVector().removeAllElements();
			tableModel.fireTableDataChanged();
			entryTable.repaint();

			// category is set here and read by every seeding method; before the first real
			// selection it is null, and most of those methods then do nothing.
			category = CategoryDao3.findByName(categoryBox.getSelectedItem().toString());

			categoryLabel.setText(Translator.translate("main.menu.cat") + " (ID: " + category.getCategoryNumber() + ")");

			try {

				// A category whose team flag is "t" reads team entries keyed by team name; any
				// other value reads individual entries keyed by athlete name.
				if (category.getTeam().equals("t")) {

					entryResults = DatabaseManager
							.queryResultSet(
									entryResults,
									"SELECT DISTINCT r.mannschaft, s.bezeichnung,n.bezeichnung, r.gesetzt, t.checkokentry, t.checkcomentry FROM nennungenteam r, team t, verein s, nation n  "
											+ "WHERE r.vernr = '" + EventData.getInstance().getNumber() + "' AND r.knr = '" + category.getCategoryNumber()
											+ "' AND r.vereinnr = s.vereinnr AND s.nation = n.id AND r.teamid = t.teamid ORDER BY r.mannschaft");

					entryResults.beforeFirst();

					while (entryResults.next()) {
						// Rows without a name in the first column are skipped, so the table can
						// hold fewer rows than the query returns.
						if (entryResults.getString(1) == null) {
							continue;
						}
						Vector<Object> subvec = new Vector<Object>();
						subvec.add(entryResults.getString(1));
						subvec.add(entryResults.getString(2));
						subvec.add(entryResults.getString(3));
						// Only positive seeds are shown; a null, zero, negative or unreadable
						// value leaves the cell null, which every other method treats as unseeded.
						if (entryResults.getString(4) != null) {
							try {
								if (entryResults.getInt(4) > 0) {
									subvec.add(entryResults.getInt(4));
								} else {
									subvec.add(null);
								}
							} catch (Exception e) {
								subvec.add(null);
							}
						} else {
							subvec.add(null);
						}
						// checkokentry is parsed as an index into the status labels, so "2" shows
						// the third label; an empty, non-numeric or out-of-range value shows the
						// pending label instead.
						if (entryResults.getString("checkokentry") != null && !entryResults.getString("checkokentry").equals("")) {
							try {
								subvec.add(AppConstants.getEntryStatusLabels()[Integer.parseInt(entryResults.getString("checkokentry"))]);
							} catch (Exception e) {
								subvec.add(Translator.translate("entry.status.pending"));
							}
						} else {
							subvec.add(Translator.translate("entry.status.pending"));
						}
						subvec.add(entryResults.getString("checkcomentry"));
						tableModel.addRow(subvec);
						rowCount++;
					}
				}
				if (category.getTeam().equals("t") == false) {

					// Same row layout as the team branch, built from individual entries sorted by
					// athlete name.
					entryResults = DatabaseManager
							.queryResultSet(
									entryResults,
									"SELECT n.name, v.bezeichnung, k.bezeichnung, r.gesetzt, r.checkokentry, r.checkcomentry FROM nennungeneinzel r, names n, verein v, nation k  "
											+ "WHERE vernr = '" + EventData.getInstance().getNumber() + "' AND katnr = '" + category.getCategoryNumber()
											+ "' AND r.nnr=n.nnr AND n.vereinnr=v.vereinnr AND v.nation = k.id ORDER BY n.name");

					entryResults.beforeFirst();

					while (entryResults.next()) {
						if (entryResults.getString(1) == null) {
							continue;
						}
						Vector<Object> subvec = new Vector<Object>();
						subvec.add(entryResults.getString(1));
						subvec.add(entryResults.getString(2));
						subvec.add(entryResults.getString(3));
						if (entryResults.getString(4) != null) {
							try {
								if (entryResults.getInt(4) > 0) {
									subvec.add(entryResults.getInt(4));
								} else {
									subvec.add(null);
								}
							} catch (Exception e) {
								subvec.add(null);
							}
						} else {
							subvec.add(null);
						}
						if (entryResults.getString("checkokentry") != null && !entryResults.getString("checkokentry").equals("")) {
							try {
								subvec.add(AppConstants.getEntryStatusLabels()[Integer.parseInt(entryResults.getString("checkokentry"))]);
							} catch (Exception e) {
								subvec.add(Translator.translate("entry.status.pending"));
							}
						} else {
							subvec.add(Translator.translate("entry.status.pending"));
						}
						subvec.add(entryResults.getString("checkcomentry"));
						tableModel.addRow(subvec);
						rowCount++;
					}
				}

				// The listener is attached again only after the final refresh, then the status
				// line and seed-number combo are recomputed for the new rows.
				tableModel.fireTableDataChanged();
				addTableListener();
				updateStatus();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Runs whether or not a category was loaded, so the result sets opened above are released
		// after each reload.
		ResourceManager2.getInstance().closeAll();
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
	 */
	@Override
	public void itemStateChanged(ItemEvent event) {

		// Item events arrive for both deselection and selection, so one change of category can
		// reload more than once; the last call leaves the newly selected category in the table.
		reloadEntries();
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent ae) {

		// Buttons and menu items both land here; each block below is an independent check on the
		// source or the action command text, so exactly the matching blocks run.
		Object source = ae.getSource(); // event source
		String cmd = ae.getActionCommand(); // command

		// The frame closes either through a menu command whose text equals the translated close
		// label or through the close button.
		if (cmd.equals(Translator.translate("system.close")) || source.equals(closeButton)) {
			setVisible(false);
			dispose();
		}

		// The refresh button's label is this same translated text, so its action command matches
		// here.
		if (cmd.equals(Translator.translate("system.actualize"))) {
			reloadEntries();
		}

		// Requires a selected row; a seeded row is cleared, an unseeded one is seeded at random in
		// mode 2 or given the next free seed otherwise.
		if (source.equals(registerButton) && entryTable.getSelectedRow() > -1) {

			String setstr = "";
			try {
				setstr = tableModel.getValueAt(entryTable.convertRowIndexToModel(entryTable.getSelectedRow()), 3).toString();
			} catch (Exception e1) {
			}
			if (setstr.equals("") == false) {
				seedSelectedRow();
			} else {
				if (seedingModeBox.getSelectedIndex() == 2) {
					seedRandomly();
				} else {
					seedSelectedRow();
				}
			}
		}
		// Shuffles the model's row order in place; only the display changes and nothing is written
		// to the database.
		if (source.equals(shuffleButton)) {
			DefaultTableModel model = (DefaultTableModel) entryTable.getModel();
			Collections.shuffle(model.getDataVector());
			model.fireTableDataChanged();
		}

		// Asks for a URL and passes it to RankingSeeder with the event-ranking markers "#RP:" and
		// "RPE#"; only for individual categories with at least one row, and the table is reloaded
		// afterwards so the results appear.
		if (cmd.equals("Get Event Ranking Position") == true && entryTable.getRowCount() > 0 && category.getCategoryNumber() > 0
				&& !category.getTeam().equals("t")) {

			JPanel pmain = new JPanel();
			pmain.setLayout(new GridLayout(2, 1));
			JLabel lname = new JLabel("URL:");
			lname.setHorizontalAlignment(SwingConstants.LEFT);
			JTextField tfname = new JTextField();
			pmain.add(lname);
			pmain.add(tfname);
			Object[] options1 = { "Ok", "Cancel" };
			int response = JOptionPane.showOptionDialog(null, pmain, "Event Ranking URL", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null, options1,
					options1[0]);
			// Index 0 is the "Ok" option; "Cancel" or closing the dialog does nothing.
			if (response == 0) {
				this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
				String urlstring = tfname.getText().trim();

				try {
					// An unparsable URL or any failure inside applyRankingComments shows the same
					// invalid URL message.
					URL url = new URL(urlstring);
					RankingSeeder.applyRankingComments(category.getCategoryNumber(), url, "#RP:", "RPE#");
				} catch (Exception e1) {
					new MessageDialog("No valid URL!");
				}

				this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				reloadEntries();
			}
		}

		// Same flow as the event ranking block, with the standing markers "#PL:" and "PLE#".
		if (cmd.equals("Get Standing Ranking Position") == true && entryTable.getRowCount() > 0 && category.getCategoryNumber() > 0
				&& !category.getTeam().equals("t")) {

			JPanel pmain = new JPanel();
			pmain.setLayout(new GridLayout(2, 1));
			JLabel lname = new JLabel("URL:");
			lname.setHorizontalAlignment(SwingConstants.LEFT);
			JTextField tfname = new JTextField();
			pmain.add(lname);
			pmain.add(tfname);
			Object[] options1 = { "Ok", "Cancel" };
			int response = JOptionPane.showOptionDialog(null, pmain, "Standing Ranking URL", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null, options1,
					options1[0]);
			if (response == 0) {
				this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
				String urlstring = tfname.getText().trim();

				try {
					URL url = new URL(urlstring);
					RankingSeeder.applyRankingComments(category.getCategoryNumber(), url, "#PL:", "PLE#");
				} catch (Exception e1) {
					new MessageDialog("No valid URL!");
				}

				this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				reloadEntries();
			}
		}

		// Same flow again, with the world ranking markers "#WR:" and "WRE#".
		if (cmd.equals("Get World Ranking Position") == true && entryTable.getRowCount() > 0 && category.getCategoryNumber() > 0 && !category.getTeam().equals("t")) {

			JPanel pmain = new JPanel();
			pmain.setLayout(new GridLayout(2, 1));
			JLabel lname = new JLabel("URL:");
			lname.setHorizontalAlignment(SwingConstants.LEFT);
			JTextField tfname = new JTextField();
			pmain.add(lname);
			pmain.add(tfname);
			Object[] options1 = { "Ok", "Cancel" };
			int response = JOptionPane.showOptionDialog(null, pmain, "World Ranking URL", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null, options1,
					options1[0]);
			if (response == 0) {
				this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
				String urlstring = tfname.getText().trim();

				try {
					URL url = new URL(urlstring);
					RankingSeeder.applyRankingComments(category.getCategoryNumber(), url, "#WR:", "WRE#");
				} catch (Exception e1) {
					new MessageDialog("No valid URL!");
				}

				this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				reloadEntries();
			}
		}

		// Seeds an individual category by event ranking read from each row's comment: first every
		// row is checked for "#RP:", then ranks are parsed, sorted ascending and written as seeds
		// 1, 2, 3 and so on.
		if (cmd.equals("Seed by Event Ranking Position")) {

			try {

				if (entryTable.getRowCount() > 0 && category.getCategoryNumber() > 0 && !category.getTeam().equals("t")) {

					this.setCursor(new Cursor(Cursor.WAIT_CURSOR));

					boolean iscomplete = true;

					// Stops at the first row whose comment lacks "#RP:", shows its name, and
					// writes no seeds at all.
					for (int i = 0; i < entryTable.getRowCount(); i++) {

						String comment = (String) tableModel.getValueAt(entryTable.convertRowIndexToModel(i), 5);
						String name = (String) tableModel.getValueAt(entryTable.convertRowIndexToModel(i), 0);

						String setstr = "";
						try {
							setstr = tableModel.getValueAt(entryTable.convertRowIndexToModel(i), 3).toString();
						} catch (Exception e1) {
						}

						if (comment == null || comment.indexOf("#RP:") == -1) {
							iscomplete = false;
							new MessageDialog("Entry " + name + " is missing event ranking information!\nPlease add missing data!");
							break;
						}
					}

					if (iscomplete == true) {

						boolean isok = true;
						Map<String, Integer> map = new HashMap<String, Integer>();

						for (int i = 0; i < entryTable.getRowCount(); i++) {

							String comment = (String) tableModel.getValueAt(entryTable.convertRowIndexToModel(i), 5);
							String name = (String) tableModel.getValueAt(entryTable.convertRowIndexToModel(i), 0);
							// A rank that is missing, not a number or zero aborts the whole run
							// before any seed is written.
							String rank = RankingSeeder.getRankInfo(comment);
							int rankint = 0;
							try {
								rankint = Integer.parseInt(rank);
							} catch (Exception e1) {
							}
							if (rankint == 0) {
								isok = false;
								new MessageDialog("Error getting ranking information " + name + "!");
								break;
							}
							// The map is keyed by display name, so two rows with the same name
							// keep only the last rank.
							map.put(name, rankint);
						}

						if (isok == true) {

							int count = 1;

							LinkedHashMap<String, Integer> sortedMap = new LinkedHashMap<>();
							// Sorting by rank ascending gives the best rank the lowest seed; with
							// ranks A=12, B=3, C=40 the order is B, A, C and the seeds become B=1,
							// A=2, C=3. Equal ranks keep the HashMap's iteration order.
							map.entrySet().stream().sorted(Map.Entry.comparingByValue()).forEachOrdered(x -> sortedMap.put(x.getKey(), x.getValue()));

							for (Map.Entry<String, Integer> entry : sortedMap.entrySet()) {

								Athlete ath = AthleteDao.findByName(entry.getKey());
								// Athletes without a positive registration number are skipped and
								// do not use up a seed number, so the following athlete receives
								// that number.
								if (ath.getRegistrationNumber() > 0) {
									SeedingQueries.setIndividualSeed(EventData.getInstance().getNumber(), category.getCategoryNumber(),
											ath.getRegistrationNumber(), count);
									System.out.println("Seed " + ath.getName() + " -> " + count);
									count++;
								}
							}
						}
						map.clear();
					}

					this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					reloadEntries();
				}

			} catch (Exception e1) {
				e1.printStackTrace();
				new MessageDialog("Error: " + e1.toString());
				this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				reloadEntries();
			}
		}
		// Gives each unseeded row, in the current view order, consecutive numbers starting at the
		// first free seed; already seeded rows keep their numbers.
		if (cmd.equals("Seed by Order of List")) {

			if (entryTable.getRowCount() > 0 && category.getCategoryNumber() > 0) {

				this.setCursor(new Cursor(Cursor.WAIT_CURSOR));

				int nextcount = nextFreeSeed();
				// Detached so that seedRow's writes to column 3 cannot reach applySeedValue while
				// the loop runs.
				removeTableListener();

				for (int i = 0; i < entryTable.getRowCount(); i++) {
					String setstr = "";
					try {
						setstr = tableModel.getValueAt(entryTable.convertRowIndexToModel(i), 3).toString();
					} catch (Exception e1) {
					}
					if (setstr.equals("") == true) {
						seedRow(i, nextcount);
						nextcount++;
					}
				}
				addTableListener();
			}
			this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			reloadEntries();
		}

		// Clears every seed of the selected category in the database, for team or individual
		// entries, then reloads to show the empty seed column.
		if (cmd.equals("Remove all Seedings")) {

			if (category.getCategoryNumber() > 0) {

				this.setCursor(new Cursor(Cursor.WAIT_CURSOR));

				if (category.getTeam().equals("t")) {
					SeedingQueries.clearTeamSeed(EventData.getInstance().getNumber(), category.getCategoryNumber());
				} else {
					SeedingQueries.clearSeed(EventData.getInstance().getNumber(), category.getCategoryNumber());
				}
			}
			this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			reloadEntries();
		}
	}

	/**
	 * Seed selected row.
	 */
	public void seedSelectedRow() {

		// Works on the selected row; setSeed treats an empty value as "assign" and any other value
		// as "clear", so this call toggles the row's seed.
		if (category != null) {

			try {
				String setstr = "";
				try {
					setstr = tableModel.getValueAt(entryTable.convertRowIndexToModel(entryTable.getSelectedRow()), 3).toString();
				} catch (Exception e) {
				}

				String name = (String) tableModel.getValueAt(entryTable.convertRowIndexToModel(entryTable.getSelectedRow()), 0);

				// Literal "NULL" or "null" text counts as unseeded, the same as an empty cell.
				if (setstr.equals("NULL") || setstr.equals("null")) {
					setstr = "";
				}
				// A value of 0 makes setSeed choose the next free seed.
				setSeed(setstr, name, 0);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Seed row.
	 *
	 * @param row the row
	 * @param next the next
	 */
	public void seedRow(int row, int next) {

		// Like seedSelectedRow but for a given view row and a given seed number; next is used only
		// if the row is still unseeded.
		if (category != null) {

			try {
				String setstr = "";
				try {
					setstr = tableModel.getValueAt(entryTable.convertRowIndexToModel(row), 3).toString();
				} catch (Exception e) {
				}

				String name = (String) tableModel.getValueAt(entryTable.convertRowIndexToModel(row), 0);

				if (setstr.equals("NULL") || setstr.equals("null")) {
					setstr = "";
				}

				setSeed(setstr, name, next);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Apply seed value.
	 */
	public void applySeedValue() {

		// Called by the model listener after a manual edit; the selected row is taken as the row
		// that was just edited.
		if (category != null) {

			try {
				String setstr = "";
				try {
					setstr = tableModel.getValueAt(entryTable.convertRowIndexToModel(entryTable.getSelectedRow()), 3).toString();
				} catch (Exception e) {
				}

				String name = (String) tableModel.getValueAt(entryTable.convertRowIndexToModel(entryTable.getSelectedRow()), 0);

				if (setstr.equals("NULL") || setstr.equals("null")) {
					setstr = "";
				}

				setSeedFromText(setstr, name);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Show entry details.
	 */
	public void showEntryDetails() {

		// Opens the nomination list for the selected row's name and searches for it there.
		if (category != null) {

			try {
				String name = tableModel.getValueAt(entryTable.convertRowIndexToModel(entryTable.getSelectedRow()), 0).toString();

				NominationFrame entrylist = new NominationFrame();
				entrylist.setSelectAll(true);
				entrylist.setVisible(true);
				entrylist.reloadData();
				// Deferred with invokeLater so the search is applied after the newly shown frame
				// has processed its pending events from reloadData.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						entrylist.applySearchTexts(Athlete.extractLastName(name), Athlete.extractFirstName(name), "");
					}
				});
			} catch (Exception e1) {
			}
		}
	}

	/**
	 * Sets the seed. An empty status assigns the given or the next free seed,
	 * any other status removes the seed.
	 *
	 * @param status the status
	 * @param name the name
	 * @param value the value
	 */
	public void setSeed(String status, String name, int value) {

		// The seed column is a toggle: an empty status seeds the entry, any other status removes
		// its seed both in the database and in the table.
		this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		try {

			if (status.equals("")) {

				int nextcount = value;
				if (value == 0) {
					// With no explicit number the lowest free seed is used, e.g. seeds 1, 2 and 4
					// among five rows give 3.
					nextcount = nextFreeSeed();
				}

				// nextFreeSeed returns 0 when every number from 1 to the row count is taken; then
				// nothing is written.
				if (nextcount > 0) {

					if (category.getTeam().equals("t")) {
						SeedingQueries.setTeamSeed(EventData.getInstance().getNumber(), category.getCategoryNumber(), name, nextcount);
						// The cell is located by name through modelRowOf, so the number is shown
						// even if the selection and the named row differ.
						tableModel.setValueAt(nextcount, modelRowOf(name), 3);
					} else {
						Athlete ath = AthleteDao.findByName(name);
						// Individual seeds are stored by the athlete's registration number, looked
						// up by display name.
						SeedingQueries.setIndividualSeed(EventData.getInstance().getNumber(), category.getCategoryNumber(), ath.getRegistrationNumber(), nextcount);
						tableModel.setValueAt(nextcount, modelRowOf(name), 3);
					}
				}
			} else {

				if (category.getTeam().equals("t")) {
					SeedingQueries.setTeamSeed(EventData.getInstance().getNumber(), category.getCategoryNumber(), name, 0);
					// Clearing writes seed 0 to the database and empties the selected row's cell.
					tableModel.setValueAt(null, entryTable.convertRowIndexToModel(entryTable.getSelectedRow()), 3);
				} else {
					Athlete ath = AthleteDao.findByName(name);
					SeedingQueries.setIndividualSeed(EventData.getInstance().getNumber(), category.getCategoryNumber(), ath.getRegistrationNumber(), 0);
					tableModel.setValueAt(null, entryTable.convertRowIndexToModel(entryTable.getSelectedRow()), 3);
				}
			}
		} catch (Exception e) {
		}
		// Cached club names are dropped after every change, and the status line is refreshed even
		// when the write failed and its exception was swallowed.
		EventData.getInstance().clearClubNames();
		updateStatus();
		this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * Sets the seed from text.
	 *
	 * @param status the status
	 * @param name the name
	 */
	public void setSeedFromText(String status, String name) {

		this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		try {

			// An empty or blank cell removes the stored seed by writing 0.
			if (status.trim().equals("")) {

				if (category.getTeam().equals("t")) {
					SeedingQueries.setTeamSeed(EventData.getInstance().getNumber(), category.getCategoryNumber(), name, 0);
				} else {
					Athlete ath = AthleteDao.findByName(name);
					SeedingQueries.setIndividualSeed(EventData.getInstance().getNumber(), category.getCategoryNumber(), ath.getRegistrationNumber(), 0);
				}

			} else {
				// The number must be an integer from 1 to the row count and not used by another
				// row; e.g. with 8 rows, "9" or "abc" only clears the cell and writes nothing.
				if (InputValidator.checkInteger(status)) {
					int seedcount = Integer.parseInt(status);
					if (InputValidator.checkIntInRange(1, entryTable.getRowCount(), seedcount)) {
						// isSeedTaken compares text, so an Integer cell holding 3 matches the
						// string "3".
						if (!isSeedTaken("" + seedcount)) {

							if (category.getTeam().equals("t")) {
								SeedingQueries.setTeamSeed(EventData.getInstance().getNumber(), category.getCategoryNumber(), name, seedcount);
							} else {
								Athlete ath = AthleteDao.findByName(name);
								SeedingQueries.setIndividualSeed(EventData.getInstance().getNumber(), category.getCategoryNumber(), ath.getRegistrationNumber(),
										seedcount);
							}
						} else {
							// A duplicate seed is reported and the typed value is removed again so
							// the table matches the database.
							new MessageDialog(Translator.translate("error.compcount.change.exists"));
							clearSelectedSeedCell();
						}
					} else {
						clearSelectedSeedCell();
					}
				} else {
					clearSelectedSeedCell();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		EventData.getInstance().clearClubNames();
		updateStatus();
		this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * Next free seed.
	 *
	 * @return the int
	 */
	public int nextFreeSeed() {

		// Collects the seeds already in the rows vector, then returns the lowest number from 1 to
		// the row count not among them, or 0 if all are taken; e.g. 4 rows seeded 1, 2, 4 give 3.
		int retnumber = 0;

		ArrayList<Integer> searchfornumber = new ArrayList<Integer>();

		for (int i = 0; i < rows.size(); i++) {

			if (rows.get(i).get(3) != null) {
				try {
					searchfornumber.add((Integer) rows.get(i).get(3));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		}

		for (int i = 1; i <= rows.size(); i++) {
			if (searchfornumber.contains(i) == false) {
				return i;
			}
		}

		return retnumber;
	}

	/**
	 * Finds the model row for a name: the selected row if it holds that name, otherwise the first
	 * model row with that name, otherwise the selected row as a last resort.
	 */
	private int modelRowOf(String name) {
		int selected = entryTable.getSelectedRow();
		if (selected > -1 && name.equals(tableModel.getValueAt(entryTable.convertRowIndexToModel(selected), 0))) {
			return entryTable.convertRowIndexToModel(selected);
		}
		for (int i = 0; i < tableModel.getRowCount(); i++) {
			if (name.equals(tableModel.getValueAt(i, 0))) {
				return i;
			}
		}
		return entryTable.convertRowIndexToModel(selected);
	}

	/**
	 * Empties the selected seed cell without the model listener, so the null write does not go
	 * back through applySeedValue and store seed 0 in the database again.
	 */
	private void clearSelectedSeedCell() {
		removeTableListener();
		try {
			tableModel.setValueAt(null, entryTable.convertRowIndexToModel(entryTable.getSelectedRow()), 3);
		} finally {
			addTableListener();
		}
	}

	/**
	 * Checks if is seed taken.
	 *
	 * @param number the number
	 * @return true, if is seed taken
	 */
	private boolean isSeedTaken(String number) {

		// Returns true if any row other than the selected one shows the given seed text; null
		// cells throw on toString and are skipped.
		int tablerows = entryTable.getRowCount();
		for (int i = 0; i < tablerows; i++) {
			try {
				String appstr = tableModel.getValueAt(entryTable.convertRowIndexToModel(i), 3).toString();
				if (appstr.equals(number)) {
					// The current view row is compared with the selected view row, so the row
					// being edited never counts as a clash with itself.
					if (i != entryTable.getSelectedRow()) {
						return true;
					}
				}
			} catch (Exception e) {
			}
		}
		return false;
	}

	/**
	 * Count seeded.
	 *
	 * @return the int
	 */
	private int countSeeded() {

		// Counts rows whose seed cell is not empty; null cells throw on toString and are not
		// counted.
		int seedcount = 0;

		int tablerows = entryTable.getRowCount();
		for (int i = 0; i < tablerows; i++) {
			try {
				String appstr = tableModel.getValueAt(entryTable.convertRowIndexToModel(i), 3).toString();
				if (appstr.trim().equals("") == false) {
					seedcount++;
				}
			} catch (Exception e) {
			}
		}
		return seedcount;
	}

	/**
	 * Select category.
	 *
	 * @param catname the catname
	 */
	public void selectCategory(String catname) {

		// Setting the item fires the box's item events, which reload the table for that category;
		// a name not in the list is ignored by the combo box.
		try {
			this.categoryBox.setSelectedItem(catname);
		} catch (Exception e) {
		}
	}

	/**
	 * Update status.
	 */
	private void updateStatus() {
		// doInBackground does no work; the actual update runs in done(), which Swing calls on the
		// event dispatch thread, so the label and combo are changed there after the current event
		// has finished.
		SwingWorker worker = new SwingWorker() {

			protected String computeStatusText() {

				// Shows the number of visible rows and how many of them are seeded.
				statusLabel.setText(entryTable.getRowCount() + " " + Translator.translate("query.found.data.more") + " / " + Translator.translate("registration.set")
						+ ": " + countSeeded());

				int lastselected = -1;

				// The previous selection index is remembered because the combo is emptied and
				// refilled with 1 up to the row count.
				if (seedNumberBox.getSelectedIndex() > -1) {
					lastselected = seedNumberBox.getSelectedIndex();
				}
				seedNumberBox.removeAllItems();

				for (int i = 1; i <= entryTable.getRowCount(); i++) {
					seedNumberBox.addItem(i);
				}
				seedNumberBox.repaint();
				// With no previous choice, index 4 (the value 5) is preselected when at least five
				// items exist; otherwise the old index is restored if it still fits, e.g. 12 rows
				// and no previous choice give items 1 to 12 with 5 selected.
				if (lastselected == -1) {
					if (seedNumberBox.getItemCount() > 4) {
						seedNumberBox.setSelectedIndex(4);
					}
				} else {
					if (seedNumberBox.getItemCount() > lastselected) {
						seedNumberBox.setSelectedIndex(lastselected);
					}
				}
				return "";
			}

			@Override
			protected void done() {
				computeStatusText();
			}

			@Override
			protected Object doInBackground() throws Exception {
				return "";
			}
		};
		worker.execute();
	}

	/**
	 * Seed randomly.
	 */
	private void seedRandomly() {

		// Draws a candidate seed and assigns it to the selected row if no other row holds it,
		// trying at most 1000 times; if every try clashes, nothing is assigned.
		boolean found = false;
		Random rand = new Random();
		int count = 0;
		while (found == false && count < 1000) {

			// The candidate is a random offset below the row count plus the value chosen in
			// seedNumberBox; with 10 rows and 5 chosen it lies between 5 and 14.
			int value = rand.nextInt(entryTable.getRowCount()) + (int) seedNumberBox.getSelectedItem();

			int tablerows = entryTable.getRowCount();
			for (int i = 0; i < tablerows; i++) {
				try {
					// Empty cells are null and throw when unboxed; the catch treats such a row as
					// no clash.
					int seednr = (int) tableModel.getValueAt(entryTable.convertRowIndexToModel(i), 3);
					if (seednr == value) {
						// A clash with another row stops the scan and a new number is drawn; the
						// selected row's own seed never counts as a clash.
						if (i != entryTable.getSelectedRow()) {
							found = false;
							break;
						}
					}
					found = true;
				} catch (Exception e) {
					found = true;
				}
			}
			count++;
			if (found) {
				// The number is shown first and then stored through setSeed with an empty status,
				// which writes it to the database and sets the cell again.
				tableModel.setValueAt(value, entryTable.convertRowIndexToModel(entryTable.getSelectedRow()), 3);
				setSeed("", tableModel.getValueAt(entryTable.convertRowIndexToModel(entryTable.getSelectedRow()), 0).toString(), value);
				return;
			}
		}
	}

	/**
	 * The Class HeaderRenderer.
	 */
	public class HeaderRenderer extends JLabel implements TableCellRenderer {

		private static final long serialVersionUID = -3662607473677993457L;

		/**
		 * Instantiates a new header renderer.
		 */
		public HeaderRenderer() {

			// Opaque so the label paints its own background in the header.
			setOpaque(true);
		}

		/* (non-Javadoc)
		 * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
		 */
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int rowIndex, int vColIndex) {

			// Header text in bold 16-point type, used only in draw mode.
			try {
				if (value != null) {
					setText(value.toString());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The empty one-pixel border replaces any header border, so header cells are drawn
			// without the usual frame.
			Border b1 = BorderFactory.createEmptyBorder(1, 1, 1, 1);
			setBorder(b1);
			setFont(new Font("Dialog", Font.BOLD, 16));
			return this;
		}

		/* (non-Javadoc)
		 * @see javax.swing.JComponent#validate()
		 */
		@Override
		public void validate() {
		}

		/* (non-Javadoc)
		 * @see javax.swing.JComponent#revalidate()
		 */
		@Override
		public void revalidate() {
		}

		/* (non-Javadoc)
		 * @see java.awt.Component#firePropertyChange(java.lang.String, java.lang.Object, java.lang.Object)
		 */
		@Override
		protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
		}

		/* (non-Javadoc)
		 * @see java.awt.Component#firePropertyChange(java.lang.String, boolean, boolean)
		 */
		@Override
		public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {
		}
	}

	/**
	 * The Class FlagCellRenderer.
	 */
	public class FlagCellRenderer extends JLabel implements TableCellRenderer {

		private static final long serialVersionUID = -3662607473677993457L;

		/**
		 * Instantiates a new flag cell renderer.
		 */
		public FlagCellRenderer() {

			setOpaque(true);
		}

		/* (non-Javadoc)
		 * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
		 */
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int rowIndex, int vColIndex) {
			// One instance is created per column, so settings made for one column, such as the
			// centred alignment or a flag icon, stay with that column's renderer.
			try {
				if (value != null) {
					// Cell text is shown through NameCleaner's spaced upper-case form; null cells
					// show as empty.
					setText(NameCleaner.cleanSpacedNameUpper(value.toString()).toString());
				} else {
					setText("");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			Border b1 = BorderFactory.createEmptyBorder(1, 1, 1, 1);
			setBorder(b1);

			setFont(new Font("Dialog", Font.BOLD, 16));
			setOpaque(true);
			setForeground(table.getForeground());

			// Odd rows use the look-and-feel row colour and even rows the table background, giving
			// alternating stripes.
			if (rowIndex % 2 == 1) {
				setBackground(LookAndFeelManager.getRowColor());
			} else {
				setBackground(LookAndFeelManager.getTableBackground());
			}

			// Selected or focused cells switch to the table's selection colours, overriding the
			// stripe.
			if (isSelected) {
				setBackground(table.getSelectionBackground());
				setForeground(table.getSelectionForeground());
			}
			if (hasFocus) {
				setBackground(table.getSelectionBackground());
				setForeground(table.getSelectionForeground());
			}

			// vColIndex is a view index and is converted, because hiding the club column shifts
			// view positions; the seed column is centred.
			if (entryTable.convertColumnIndexToModel(vColIndex) == 3) {
				setHorizontalAlignment(SwingConstants.CENTER);
			}

			// Only the nation column gets a flag icon; the flag code is looked up from the row's
			// name, by athlete or by team within the current category.
			if (entryTable.convertColumnIndexToModel(vColIndex) == 2) {

				Image img = null;
				String flag = "";
				String withoutclub = "";
				try {

					if (category.getTeam().equals("t") == false) {
						flag = FlagImageLoader.athleteCountry(tableModel.getValueAt(entryTable.convertRowIndexToModel(rowIndex), 0).toString());
					} else {
						flag = FlagImageLoader.teamCountry(tableModel.getValueAt(entryTable.convertRowIndexToModel(rowIndex), 0).toString(), category);
					}

					try {

						// Flag images are cached in MainFrame's shared map by code, so each file
						// is read from images/world48 at most once per code.
						if (MainFrame.getCompFlagsImgSmall().containsKey(flag)) {
							img = MainFrame.getCompFlagsImgSmall().get(flag);
						} else {

							img = Toolkit.getDefaultToolkit().getImage("images/world48/" + flag.toLowerCase() + ".png");

							if (img != null) {
								// Waits for the image to load fully before caching it, so scaled
								// copies are never made from a partly loaded image.
								MediaTracker mt = new MediaTracker(this);
								mt.addImage(img, 0);
								try {
									mt.waitForAll();
								} catch (InterruptedException e) {
								}
							}

							MainFrame.getCompFlagsImgSmall().put(flag, img);
						}
					} catch (Exception e) {
					}
				} catch (Exception e1) {
				}

				if (img != null) {
					// Each paint scales the cached image to 40x30 pixels, matching the 30-pixel
					// row height set for draw mode; without an image the previous icon is removed.
					ImageIcon imageIcon = new ImageIcon(img.getScaledInstance(40, 30, Image.SCALE_DEFAULT));
					setIcon(imageIcon);
				} else {
					setIcon(null);
				}
			}
			return this;
		}

		/* (non-Javadoc)
		 * @see javax.swing.JComponent#validate()
		 */
		@Override
		public void validate() {
		}

		/* (non-Javadoc)
		 * @see javax.swing.JComponent#revalidate()
		 */
		@Override
		public void revalidate() {
		}

		/* (non-Javadoc)
		 * @see java.awt.Component#firePropertyChange(java.lang.String, java.lang.Object, java.lang.Object)
		 */
		@Override
		protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
		}

		/* (non-Javadoc)
		 * @see java.awt.Component#firePropertyChange(java.lang.String, boolean, boolean)
		 */
		@Override
		public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {
		}
	}
}
