/*
 * Shows entries from an SQL query in an editable weigh-in table and writes each edit of the check
 * mark, measurement, comment, status or medical flag back to the database in a background worker.
 * Rows come from the select query through loadRows, or for one entry number from the prepared
 * query through reloadEntry, into a DefaultTableModel. Every method relies on the same fixed model
 * columns: 0 category name, 1 category id, 3 entry number, 4 club, 8 check, 9 measurement, 10
 * comment, 11 status, 12 medical, 13/14 weight limits. A model listener sends single-cell edits to
 * onCellUpdated; onLoadComplete detaches it before a reload and initTableListener attaches it
 * again afterwards. Three filter fields combine into one row filter, and the count, checked and
 * status summary labels are computed from the filtered view. The scale path (openDetails,
 * buildCategoryHtml, markWeighed) hands the selected entry to the main frame and writes the
 * weighing result back into every visible row of that entry.
 */
package org.belrerio.set.weight.control;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.Format;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.border.LineBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableRowSorter;
import javax.swing.text.NumberFormatter;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.ColorHighlighter;
import org.jdesktop.swingx.decorator.HighlightPredicate;
import org.jdom.Document;
import org.belrerio.set.accreditation4.AccreditationExport;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.cache.ResourceManager2;
import org.belrerio.set.category.CompetitorFrame;
import org.belrerio.set.category.RegistrationMoveFrame;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.csv2.CsvExporter;
import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.EntryCheckDao;
import org.belrerio.set.db.category.EntryCheckWriter;
import org.belrerio.set.db.statement.StatementBuilder;
import org.belrerio.set.export2.SimpleDataReport;
import org.belrerio.set.entryfee.ClubEntryFeeFrame;
import org.belrerio.set.gui.PhotoPanel;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.output.FormatOptionDialog;
import org.belrerio.set.ui3.UiHelper;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.os.MacOsUtils;
import org.belrerio.set.validation.InputValidator;
import org.belrerio.set.clubreport.ResultListener;
import org.belrerio.set.ui.renderer.ModelDecimalCellRenderer;
import org.belrerio.set.ui.renderer.ModelIntegerCellRenderer;
import org.belrerio.set.ui.renderer.StringCellRenderer;
import org.belrerio.set.clubreport.table.TableDataExtractor;
import org.belrerio.set.menu.EntryPopupMenu;
import org.belrerio.set.renderer.StatusRenderer;

/**
 * Programmfenster
 *
 *
 */
public class WeightControlWindow extends JFrame implements ActionListener, ListSelectionListener, ResultListener {

	/**
	 * UID
	 */
	private static final long serialVersionUID = 4818655711941465755L;

	JButton closeButton = new JButton(Translator.translate("system.close2"));
	JButton saveAsPrintButton = new JButton(Translator.translate("save.as.print.as"));
	JButton actualizeButton = new JButton(Translator.translate("system.actualize"));
	JButton editButton = new JButton(Translator.translate("main.menu.edit"));
	JButton saveAsCsvButton = new JButton(Translator.translate("save.as.csv"));
	JButton feeButton = new JButton(Translator.translate("main.fee"));
	/**
	 * Has only an icon and no text; a click goes to openDetails through actionPerformed.
	 */
	JButton scaleButton = new JButton();
	JPanel filterPanel = new JPanel();
	JPanel unusedPanel = new JPanel();
	JPanel southPanel = new JPanel();
	JPanel buttonPanel = new JPanel();
	/**
	 * Created in initTable; all row and column reads go through it or through tableModel,
	 * converting view indices to model indices where needed.
	 */
	JXTable table;
	/**
	 * The header count sets the number of model columns, and the fixed types and editability in
	 * initTable are keyed by index within it.
	 */
	String[] columnHeads;
	String windowTitle;
	/**
	 * Query for the full load in loadRows.
	 */
	String selectStatement;
	/**
	 * Query for a single entry in reloadEntry; StatementBuilder binds the entry number to it
	 * twice.
	 */
	String preparedStatement;
	int unusedCount;
	/**
	 * Shared cursor for loadRows and reloadEntry; it is closed at the end of each successful pass.
	 */
	ResultSet resultSet;
	/**
	 * Buffer for one result row, rebuilt for each row before it is passed to addObjectRow.
	 */
	Object[] rowData;
	String[] unusedNames;
	DefaultTableModel tableModel;
	private JLabel checkedLabel = new JLabel("");
	/**
	 * Number of visible rows whose check column (8) is true, as set by countChecked and shown by
	 * updateCheckedLabel.
	 */
	int checkedCount = 0;
	/**
	 * Number of result rows counted in the first pass over the last query, including rows that the
	 * second pass stops before.
	 */
	private int rowCount;
	/**
	 * Number of rows actually added to the model by the last load; showFoundCount2 prints this
	 * number.
	 */
	private int foundCount;
	private TableModelListener tableListener;
	private JLabel countLabel;
	private JTextField firstFilterField, secondFilterField, thirdFilterField;
	private JButton resetFilterButton = new JButton();
	private TableRowSorter<DefaultTableModel> rowSorter;
	/**
	 * Sort keys captured by saveSortState before a refresh and applied again by restoreSortState.
	 */
	private List sortKeys;
	private JCheckBox enableStatusCheck;
	private JCheckBox autoStatusCheck;
	private EntryPopupMenu popupMenu;
	/**
	 * Holds this window so that the anonymous mouse listener can pass it to the popup menu, whose
	 * commands then arrive in actionPerformed.
	 */
	private ActionListener actionListener;
	private PhotoPanel competitorPreview;
	private JCheckBox photoCheck;
	private JComboBox<String> statusCombo;
	/**
	 * When true, each applyFilters run selects every visible row after filtering.
	 */
	private boolean selectAll = false;
	/**
	 * When true, each applyFilters run selects the first visible row and presses the scale button.
	 */
	private boolean showScale = false;
	/**
	 * Parallel lists refilled by buildCategoryHtml with one entry per category row of the chosen
	 * entry, then passed to the main frame.
	 */
	private ArrayList<Double> weightMinValues = new ArrayList<Double>();
	private ArrayList<Double> weightMaxValues = new ArrayList<Double>();
	private ArrayList<String> categoryNames = new ArrayList<String>();
	private JLabel summaryLabel = new JLabel("");
	/**
	 * True while markWeighedByCategory rewrites rows, so that onCellUpdated does not derive a
	 * status from the check change it makes.
	 */
	private boolean updatingRows = false;

	/**
	 * „Konstruktor“
	 *
	 * @param title
	 * @param selectQuery
	 * @param headers
	 * @param preparedQuery
	 */
	public WeightControlWindow(String title, String selectQuery,
			String[] headers, String preparedQuery) {
		// Called first so that the close shortcut is bound to this frame before any content is
		// built.
		MacOsUtils.bindCloseWindowShortcut(this);
		// Fenstertitel
		windowTitle = title;
		setTitle(title);
		rowCount = 0;
		foundCount = 0;
		selectStatement = selectQuery;
		preparedStatement = preparedQuery;
		columnHeads = headers;
		actionListener = this;
		// Groesse des Ansicht-Fensters festlegen
		Dimension d = ScreenUtils.getScreenSize2();
		// Centres a fixed 1000x700 window; for example, a 1920x1080 screen gives x = (1920-1000)/2
		// = 460 and y = (1080-700)/2 = 190.
		setBounds((d.width - 1000) / 2, (d.height - 700) / 2, 1000, 700);
		// Logo
		Image img = getToolkit().getImage(
				Translator.translate("window.logo.small"));
		// The MediaTracker blocks until the logo image has loaded, so the icon is set with a
		// complete image; an interruption is ignored and the icon is set anyway.
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		try {
			mt.waitForAll();
		} catch (InterruptedException e1) {
		}
		setIconImage(img);
		// Fenster beim Schliessen verbergen, Spaltenlayout speichern und
		// zerstoeren
		addWindowListener(new WindowAdapter() {
			// Closing by the window frame runs the same hide, save-layout, dispose sequence as the
			// close button in actionPerformed, so the visible column layout is stored either way.
			@Override
			public void windowClosing(WindowEvent evt) {
				setVisible(false);
				// Tabellen-Layout speichern
				saveColumnLayout();
				// Aufraeumen
				dispose();
			}
		});
		// All buttons share this window as listener; actionPerformed tells them apart by source or
		// by action command text.
		closeButton.addActionListener(this);
		saveAsPrintButton.addActionListener(this);
		saveAsPrintButton.setIcon(new ImageIcon("images/open.gif"));
		actualizeButton.addActionListener(this);
		actualizeButton.setIcon(new ImageIcon("images/Re1.gif"));
		editButton.addActionListener(this);
		editButton.setIcon(new ImageIcon("images/Write1b.gif"));
		saveAsCsvButton.addActionListener(this);
		saveAsCsvButton.setIcon(new ImageIcon("images/save.gif"));
		feeButton.addActionListener(this);
		feeButton.setIcon(new ImageIcon("images/nenngeld.gif"));
		scaleButton.addActionListener(this);
		scaleButton.setIcon(new ImageIcon("images/scale.png"));
		// Hilfs- und Filterfelder
		initFilters();
		// Tabelle erstellen
		initTable();
		// Tabelle aktualisieren
		loadRows();
		// Tabellenspaltenbreiten anpassen
		packColumns();
		// Listener lauern
		initTableListener();
		// Fensterinhalte anordnen, einblenden
		Container cp = getContentPane();
		// Titel
		JLabel lkatver = new JLabel();
		// initFilters, initTable, loadRows, packColumns and initTableListener have already run, in
		// that order: the filter fields must exist before they are laid out below, the table
		// before it is wrapped in a scroll pane, and the model listener is attached only after the
		// first rows are loaded.
		lkatver.setText(Translator.translate("weight.control.title"));
		lkatver.setFont(new Font("Dialog", Font.BOLD, 12));
		// Panels Filter
		filterPanel.setLayout(new BoxLayout(filterPanel, BoxLayout.X_AXIS));
		filterPanel.add(Box.createHorizontalGlue());
		filterPanel.add(lkatver);
		filterPanel.add(new JLabel(Translator.translate("general.filter") + ":"));
		filterPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		filterPanel.add(firstFilterField);
		filterPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		filterPanel.add(secondFilterField);
		filterPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		filterPanel.add(thirdFilterField);
		filterPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		filterPanel.add(resetFilterButton);
		photoCheck = new JCheckBox(Translator.translate("photo.preview"));
		// competitorPreview is created near the end of the constructor; this listener only runs on
		// a user click, after construction has finished. Both branches reset the preview id to 0,
		// so the next row selection sets it again through updateCompetitorPreview.
		photoCheck.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (photoCheck.isSelected()) {
					competitorPreview.setId(0);
					competitorPreview.setVisible(true);
				} else {
					competitorPreview.setId(0);
					competitorPreview.setVisible(false);
				}
			}
		});
		JLabel lphoto = new JLabel();
		lphoto.setIcon(new ImageIcon("images/usericon.png"));
		filterPanel.add(lphoto);
		filterPanel.add(photoCheck);
		cp.add(filterPanel, BorderLayout.NORTH);
		summaryLabel.setHorizontalAlignment(JLabel.CENTER);
		JPanel pcenter = new JPanel();
		pcenter.setLayout(new BorderLayout());
		pcenter.add(new JScrollPane(table), BorderLayout.CENTER);
		pcenter.add(summaryLabel, BorderLayout.SOUTH);
		cp.add(pcenter, BorderLayout.CENTER);
		// Button-Panel
		buttonPanel.add(scaleButton);
		buttonPanel.add(editButton);
		buttonPanel.add(actualizeButton);
		buttonPanel.add(saveAsPrintButton);
		buttonPanel.add(saveAsCsvButton);
		buttonPanel.add(feeButton);
		buttonPanel.add(closeButton);
		// Sued-Panel mit zwei Zeilen Buttons plus Kontrollmarkierung
		southPanel.setLayout(new GridLayout(2, 1));
		JPanel pan3_01 = new JPanel();
		countLabel = new JLabel();
		// countLabel has to exist before this call. The argument only chooses the singular or
		// plural text, and the number shown is foundCount, the rows actually added.
		showFoundCount2(rowCount);
		pan3_01.add(countLabel);
		// countChecked must run before updateCheckedLabel, which only prints the checkedCount that
		// countChecked leaves behind.
		countChecked();
		updateCheckedLabel();
		updateStatusSummary();
		pan3_01.add(checkedLabel);
		enableStatusCheck = new JCheckBox(Translator.translate("weight.control.enable.statuschange"));
		autoStatusCheck = new JCheckBox(Translator.translate("weight.control.auto.statuschange"));
		// The combo lists every entry status and starts on "weighed"; its selection is the status
		// that onCellUpdated writes when a row is checked while automatic status change is on.
		statusCombo = new JComboBox<String>(AppConstants.getEntryStatuses());
		statusCombo.setSelectedItem(Translator.translate("entry.status.weighed"));
		// The settings hold strings, and only the exact text "true" counts. The automatic option
		// is honoured only when status change itself is enabled; otherwise the automatic box and
		// the combo are disabled.
		if ("true".equals(AppSettings.getSetEnableEntryStatusChange())) {
			enableStatusCheck.setSelected(true);
			if ("true".equals(AppSettings.getSetAutoSetApproved())) {
				autoStatusCheck.setSelected(true);
			}
		} else {
			autoStatusCheck.setSelected(false);
			autoStatusCheck.setEnabled(false);
			statusCombo.setEnabled(false);
		}
		// Turning status change on or off always resets the automatic option to off, both on
		// screen and in the stored settings, and saveSettings persists each change at once.
		enableStatusCheck.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (enableStatusCheck.isSelected()) {
					autoStatusCheck.setSelected(false);
					autoStatusCheck.setEnabled(true);
					statusCombo.setEnabled(true);
					// Speichern
					AppSettings.setSetEnableEntryStatusChange("true");
					AppSettings.setSetAutoSetApproved("false");
				} else {
					autoStatusCheck.setSelected(false);
					autoStatusCheck.setEnabled(false);
					statusCombo.setEnabled(false);
					// Speichern
					AppSettings.setSetEnableEntryStatusChange("false");
					AppSettings.setSetAutoSetApproved("false");
				}
				AppSettings.saveSettings();
			}
		});
		// Stores the automatic-status choice immediately; onCellUpdated reads the check box state
		// live on each check change, so no reload is needed.
		autoStatusCheck.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (autoStatusCheck.isSelected()) {
					// Speichern	
					AppSettings.setSetAutoSetApproved("true");
				} else {
					// Speichern
					AppSettings.setSetAutoSetApproved("false");
				}
				AppSettings.saveSettings();
			}
		});
		pan3_01.add(enableStatusCheck);
		pan3_01.add(autoStatusCheck);
		pan3_01.add(statusCombo);
		southPanel.add(pan3_01);
		southPanel.add(buttonPanel);
		cp.add(southPanel, BorderLayout.SOUTH);

		// competitor photo panel east (hidden)
		competitorPreview = new PhotoPanel("type_competitor", 0);
		competitorPreview.setId(0);
		cp.add(competitorPreview, BorderLayout.EAST);
		competitorPreview.setVisible(false);

		ResourceManager2.getInstance().closeAll();
	}

	/**
	 * Filterfelder vorbereiten
	 */
	private void initFilters() {
		// drei Filterfelder
		firstFilterField = new JTextField(20);
		// Each field holds an independent search text; applyFilters requires all three to match.
		secondFilterField = new JTextField(20);
		thirdFilterField = new JTextField(20);
		// Listener lauern
		firstFilterField.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(KeyEvent ke) {
				super.keyTyped(ke);
				// Filtern
				applyFilters();
			}
		});
		secondFilterField.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(KeyEvent ke) {
				super.keyTyped(ke);
				// Filtern
				applyFilters();
			}
		});
		thirdFilterField.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(KeyEvent ke) {
				super.keyTyped(ke);
				// Filtern
				applyFilters();
			}
		});
		// Filter loeschen
		resetFilterButton.addActionListener(this);
		resetFilterButton.setIcon(new ImageIcon("images/reset_filter.png"));
	}

	/**
	 * (Gefundene/gefilterte) Datensaetze (Zeilen) anzeigen
	 */
	private void showFoundCount2(int filteredCount) {
		// With filteredCount 1 the singular text is used, otherwise the plural; the number printed
		// comes from foundCount.
		if (filteredCount == 1) {
			countLabel.setText(foundCount + " "
					+ Translator.translate("query.found.data.one"));
		} else {
			countLabel.setText(foundCount + " "
					+ Translator.translate("query.found.data.more"));
		}
	}

	/**
	 * (Gefilterte) Zeilen anzeigen (1/x)
	 *
	 * @param rowCount
	 */
	private void showRowCount(int rowCount) {
		// Used after filtering with the number of visible rows, so the label follows the filter
		// rather than the load count.
		if (rowCount == 1) {
			countLabel.setText(rowCount + " "
					+ Translator.translate("query.found.data.one"));
		} else {
			countLabel.setText(rowCount + " "
					+ Translator.translate("query.found.data.more"));
		}
	}

	/**
	 * Tabelle initialisieren
	 *
	 */
	private void initTable() {
		// A cell tooltip shows the cell's value. Over empty space rowAtPoint returns -1,
		// getValueAt throws, and the caught exception leaves the tooltip null.
		table = new JXTable() {

			@Override
			public String getToolTipText(MouseEvent event) {
				String tip = null;
				Point p = event.getPoint();
				int row_index = rowAtPoint(p);
				int col_index = columnAtPoint(p);
				try {
					tip = getValueAt(row_index, col_index).toString();
				} catch (RuntimeException e1) {
					// catch null pointer exception if mouse is over an empty
					// line
				}
				return tip;
			}

		};
		// Model whose column types and editability come from two arrays built once, in the
		// instance initializer, from columnHeads.length.
		tableModel = new DefaultTableModel(new Object[][] {}, columnHeads) {
			private static final long serialVersionUID = 1L;
			// Klassen
			Class[] columnClasses;
			// Editierbar?
			boolean[] editable;
			{

				columnClasses = buildColumnClasses(columnHeads.length);
				editable = buildEditable(columnHeads.length);
			}

			// Spaltenklassen fuer Default-Renderer und -Editoren
			@Override
			public Class getColumnClass(int columnIndex) {
				return columnClasses[columnIndex];
			}

			// bestimmte Spalte(n) editierbar machen
			@Override
			public boolean isCellEditable(int rowIndex, int columnIndex) {
				// Whether the status column 11 is editable is decided at each edit from the
				// status-change check box. The null check covers calls made before the constructor
				// creates that box, which happens after initTable.
				if (columnIndex == 11) {
					// only if enabled
					if (enableStatusCheck != null
							&& enableStatusCheck.isSelected()) {
						return true;
					} else {
						return false;
					}
				}
				return editable[columnIndex];
			}

			// Positions 1, 3, 6 and 7 are Integer, 8 and 12 Boolean, 9 Float, and everything else
			// String. These types select the renderers and the Float editor registered below, and
			// they must match the values loadRows stores.
			public Class[] buildColumnClasses(int length) {
				// Klassen
				Class[] types = new Class[columnHeads.length];
				for (int i = 0; i < types.length; i++) {
					switch (i) {
					case 0:
						types[i] = String.class;
						break;
					case 1:
						types[i] = Integer.class;
						break;
					case 2:
						types[i] = String.class;
						break;
					case 3:
						types[i] = Integer.class;
						break;
					case 4:
						types[i] = String.class;
						break;
					case 5:
						types[i] = String.class;
						break;
					case 6:
						types[i] = Integer.class;
						break;
					case 7:
						types[i] = Integer.class;
						break;
					case 8:
						types[i] = Boolean.class;
						break;
					case 9:
						types[i] = Float.class;
						break;
					case 10:
						types[i] = String.class;
						break;
					case 11:
						types[i] = String.class;
						break;
					case 12:
						types[i] = Boolean.class;
						break;
					default:
						types[i] = String.class;
						break;
					}
				}
				return types;
			}

			// Only columns 8 to 12 (check, measurement, comment, status, medical) are editable;
			// column 11 is further gated by isCellEditable above.
			public boolean[] buildEditable(int length) {
				boolean[] canEdit = new boolean[columnHeads.length];
				for (int i = 0; i < canEdit.length; i++) {
					switch (i) {
					case 0:
						canEdit[i] = false;
						break;
					case 1:
						canEdit[i] = false;
						break;
					case 2:
						canEdit[i] = false;
						break;
					case 3:
						canEdit[i] = false;
						break;
					case 4:
						canEdit[i] = false;
						break;
					case 5:
						canEdit[i] = false;
						break;
					case 6:
						canEdit[i] = false;
						break;
					case 7:
						canEdit[i] = false;
						break;
					case 8:
						canEdit[i] = true;
						break;
					case 9:
						canEdit[i] = true;
						break;
					case 10:
						canEdit[i] = true;
						break;
					case 11:
						canEdit[i] = true;
						break;
					case 12:
						canEdit[i] = true;
						break;
					default:
						canEdit[i] = false;
						break;
					}
				}
				return canEdit;
			}
		};
		// Modell setzen
		table.setModel(tableModel);
		// Spaltenkoepfe mit Tooltips
		table.setTableHeader(new JTableHeader(table.getColumnModel()) {
			// Maps the view column under the mouse to its model index, so the tooltip shows the
			// correct full header even while other columns are hidden.
			@Override
			public String getToolTipText(MouseEvent e) {
				Point p = e.getPoint();
				int index = columnModel.getColumnIndexAtX(p.x);
				int realIndex = columnModel.getColumn(index).getModelIndex();
				return columnHeads[realIndex];
			}
		});
		// Spaltenformatierer: rechts fuer Zahlen
		table.setDefaultRenderer(String.class, new StringCellRenderer());
		table.setDefaultRenderer(Integer.class, new ModelIntegerCellRenderer());
		table.setDefaultRenderer(Float.class, new ModelDecimalCellRenderer());
		// Automatische Spaltenbreite
		table.setAutoResizeMode(JXTable.AUTO_RESIZE_ALL_COLUMNS);
		// Spalten nicht (ver)schiebbar (fuer Speichern von Spaltenanordnungen
		// notwendig)
		table.getTableHeader().setReorderingAllowed(false);
		// Nur eine Zeile Auswahl
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Sortierer
		rowSorter = new TableRowSorter<DefaultTableModel>(tableModel);
		table.setRowSorter(rowSorter);
		// Rollover
		table.setRolloverEnabled(true);
		table.addHighlighter(new ColorHighlighter(
				HighlightPredicate.ROLLOVER_ROW, Color.GRAY, Color.WHITE));
		// Number editor for the Float column; ENTER commits the edit
		JFormattedTextField ftf = new JFormattedTextField(new NumberFormatter(
				AppConstants.FORMAT_TWO_DECIMALS) {
			// The caret is clamped before super.install reformats the text, so a stale position
			// stays within range; for example, caret 7 in a 4-character text becomes 4.
			@Override
			public void install(JFormattedTextField ftf) {
				// keep the caret within the (re)formatted text
				int pos = ftf.getCaretPosition();
				ftf.setCaretPosition(Math.max(0,
						Math.min(ftf.getText().length(), pos)));
				super.install(ftf);
			}
		});
		// use special editor for objects of type Float
		table.setDefaultEditor(Float.class, new DefaultCellEditor(ftf) {
			{
				// set alignment of the contents to the right side
				JFormattedTextField ftf = (JFormattedTextField) editorComponent;
				// Numbers in the measurement editor are right-aligned, like the Float renderer.
				ftf.setHorizontalAlignment(JTextField.TRAILING);
				// react on ENTER in float editor component as an
				// plain editor, because it is not activated otherwise
				ftf.removeActionListener(delegate);
				// Binding the field's accept action to the delegate makes ENTER go through
				// stopCellEditing below, including its format check.
				ftf.getActionMap().put("notify-field-accept",
						new AbstractAction() {
					@Override
					public void actionPerformed(ActionEvent e) {
						delegate.actionPerformed(e);
					}
				});
			}

			// set the initial value for the editor
			@Override
			public Component getTableCellEditorComponent(
					JTable table, Object value,
					boolean isSelected, int row, int column) {
				// reset border color
				editorComponent.setBorder(new LineBorder(Color.BLACK));
				// call the super class,
				super.getTableCellEditorComponent(table, value, isSelected,
						row, column);
				// Zahlen vor der Formatierung in Float umwandeln, damit
				// ftf.setValue den Wert verarbeiten kann; Cursor ans
				// Feldende setzen
				if (value instanceof Number) {
					// A Double or Integer cell value becomes a Float before setValue, and the
					// caret is moved to the end so that typing appends.
					value = ((Number) value).floatValue();
					JFormattedTextField ftf = (JFormattedTextField) editorComponent;
					ftf.setValue(value);
					ftf.setCaretPosition(ftf.getText().length());
				}
				return editorComponent;
			}

			// let's read the value back from our editor
			@Override
			public Object getCellEditorValue() {
				// Reached only after stopCellEditing has committed the text, so the formatter
				// value is a Number; it is returned as a Float to match the column class.
				Object value = ((JFormattedTextField) editorComponent)
						.getValue();
				return new Float(((Number) value).floatValue());
			}

			// get information into the table whether the value is ok
			@Override
			public boolean stopCellEditing() {
				JFormattedTextField ftf = (JFormattedTextField) editorComponent;
				boolean formatCorrect = true;
				try {
					// commitEdit throws ParseException when the text cannot be parsed at all,
					// which marks the format as wrong.
					ftf.commitEdit();
				} catch (ParseException ex) {
					formatCorrect = false;
				}
				if (formatCorrect) {
					// additionally, need to check that the formatter
					// accepted all the text
					ParsePosition pos = new ParsePosition(0);
					JFormattedTextField.AbstractFormatter formatter = ftf
							.getFormatter();
					Format fmt = ((NumberFormatter) formatter).getFormat();
					fmt.parseObject(ftf.getText(), pos);
					formatCorrect = pos.getIndex() == ftf.getText().length();
				}
				// if the format is good, we allow super to deactivate the
				// editing, otherwise we keep editing with a red border
				if (!formatCorrect) {
					// A refused value keeps the editor open with a red border;
					// getTableCellEditorComponent sets the border back to black on the next edit.
					editorComponent.setBorder(new LineBorder(Color.RED));
					return false;
				} else {
					return super.stopCellEditing();
				}
			}
		});
		// Jetzt kommen wir zuum Popup-Menu zum Tabellen-Feld
		table.addMouseListener(new MouseAdapter() {
			// Whether a popup trigger arrives on press or on release depends on the platform, so
			// mousePressed and mouseReleased contain the same logic.
			@Override
			public void mousePressed(MouseEvent evt) {
				if (evt.isPopupTrigger()) {
					Point p = evt.getPoint();
					int rowNumber = table.rowAtPoint(p);
					ListSelectionModel model = table.getSelectionModel();
					// select row under mouse
					model.setSelectionInterval(rowNumber, rowNumber);
					// only if a row is under the mouse
					if (rowNumber > -1) {
						// Popup-Menu bei Bedarf einmalig erzeugen

						if (popupMenu == null) {
							// The menu is built once and reused; it gets this window as listener,
							// so its items are handled in actionPerformed by their command text.
							popupMenu = new EntryPopupMenu(actionListener);

						}
						// Menue-Eintraege permanent anpassen
						// Bei Mannschaften kein Meldung splitten
						String catname = (String) tableModel.getValueAt(
								table.convertRowIndexToModel(rowNumber), 0);
						// The category is looked up by the name in model column 0 of the clicked
						// row; for a team category ("t") the merge item is disabled before the
						// menu shows.
						CategoryInfo cat = CategoryDao3.findByName(catname);
						if (cat.getTeam().equals("t")) {
							popupMenu.disableMergeItem();
						} else {
							popupMenu.enableMergeItem();
						}
						// Open window below mouse
						popupMenu.show(evt.getComponent(), evt.getX(),
								evt.getY());
					}
				}
			}

			@Override
			public void mouseReleased(MouseEvent evt) {
				if (evt.isPopupTrigger()) {
					Point p = evt.getPoint();
					int rowNumber = table.rowAtPoint(p);
					ListSelectionModel model = table.getSelectionModel();
					// select row under mouse
					model.setSelectionInterval(rowNumber, rowNumber);
					// only if a row is under the mouse
					if (rowNumber > -1) {
						// Popup-Menu bei Bedarf einmalig erzeugen

						if (popupMenu == null) {
							popupMenu = new EntryPopupMenu(actionListener);
						}
						// Menue-Eintraege permanent anpassen
						// Bei Mannschaften kein Meldung splitten
						String catname = (String) tableModel.getValueAt(
								table.convertRowIndexToModel(rowNumber), 0);
						CategoryInfo cat = CategoryDao3.findByName(catname);
						if (cat.getTeam().equals("t")) {
							popupMenu.disableMergeItem();
						} else {
							popupMenu.enableMergeItem();
						}
						// Open window below mouse
						popupMenu.show(evt.getComponent(), evt.getX(),
								evt.getY());
					}
				}
			}

			// Doppelklick
			@Override
			public void mouseClicked(MouseEvent evt) {
				// A double click opens the weighing details only on model columns 0 to 7; columns
				// 8 and above are the editable ones, where a double click is left to the cell
				// editor.
				if (evt.getClickCount() == 2) {
					Point p = evt.getPoint();
					int column = table.columnAtPoint(p);
					if (table.convertColumnIndexToModel(column) < 8) {
						openDetails();
					}
				}
			}
		});
		// The column control lets users hide columns, and saveColumnLayout stores the result when
		// the window closes.
		table.setColumnControlVisible(true);
		UiHelper.wrapColumnControl(table);

		// Listener lauern auf Zeilenauswahl
		ListSelectionModel selectionModel = table.getSelectionModel();
		// Each selection change reaches valueChanged, which updates the photo preview.
		selectionModel.addListSelectionListener(this);

		// Combobox fuer Status in Spalte 11
		initStatusEditor();
		// Vielleicht einige Spalten ausblenden?
		// Spaltenausblendung merken?
		if ("true".equals(AppSettings.getSaveUsedColumnsMainTable())) {
			// The stored layout is a ";"-separated list of model indices written by
			// saveColumnLayout; for example, "0;2;4;5;8;9;10;11;12" hides columns 1, 3, 6, 7 and
			// 13 upward. Parts that are not numbers are reported and skipped.
			String[] propsColumns = AppSettings
					.getUsedColumnsMainWeightSizeControlList().split(";");
			ArrayList<Integer> colsToUse = new ArrayList<Integer>();
			for (String col : propsColumns) {
				try {
					colsToUse.add(Integer.parseInt(col));
				} catch (Exception e1) {
					// no number
					e1.printStackTrace();
				}
			}
			showOnlyColumns(colsToUse);
			// Returning here skips the default hiding below, so a stored layout fully replaces it.
			return;
		}
		// weitere Spalten ausblenden
		if (columnHeads.length > 17) {
			table.getColumnExt(17).setVisible(false);
		}
		if (columnHeads.length > 16) {
			table.getColumnExt(16).setVisible(false);
		}
		if (columnHeads.length > 15) {
			table.getColumnExt(15).setVisible(false);
		}
		// disable competitor number
		table.getColumnExt(3).setVisible(false);
		// disable category id
		table.getColumnExt(1).setVisible(false);
	}

	/**
	 * Tabellen-Spaltenanordnung speichern
	 *
	 */
	private void saveColumnLayout() {
		// getColumns returns only visible columns, so the saved string lists the model indices of
		// the shown columns in view order; with reordering disabled this is ascending order, for
		// example "0;2;4;8".
		List<TableColumn> tableCols = table.getColumns();
		String saveProp = "";
		for (TableColumn tc : tableCols) {
			if (!saveProp.equals("")) {
				saveProp += ";";
			}
			saveProp += tc.getModelIndex();
		}
		AppSettings.setUsedColumnsMainWeightSizeControlList(saveProp);
		AppSettings.saveSettings();
	}

	/**
	 * Nur einige verwendete Spalten anzeigen
	 *
	 * @param indices
	 */
	private void showOnlyColumns(ArrayList<Integer> indices) {
		// Iterating from the last index down keeps view index i equal to model index i while
		// columns above it are hidden, for the same reason as the default hiding in initTable.
		for (int i = columnHeads.length - 1; i >= 0; i--) {
			if (!indices.contains(i)) {
				table.getColumnExt(i).setVisible(false);
			}
		}
	}

	/**
	 * Eintrittstatus per Combobox
	 */
	private void initStatusEditor() {
		// Runs in initTable before any column is hidden, so view column 11 is still model column
		// 11 when the combo editor and StatusRenderer are attached to it.
		JComboBox<String> comboBox = new JComboBox<String>();

		String[] drawmodes = AppConstants.getEntryStatuses();
		for (int i = 0; i < drawmodes.length; i++) {
			comboBox.addItem(drawmodes[i]);
		}

		table.getColumnModel().getColumn(11)
		.setCellEditor(new DefaultCellEditor(comboBox));

		table.getColumnModel().getColumn(11)
		.setCellRenderer(new StatusRenderer());
	}

	/**
	 * Horcht auf Tabellenzellen-Updates
	 */
	private void initTableListener() {
		// The listener is created once and reused, so that onLoadComplete removes the same
		// instance that onLoadStart adds. Only events that carry one column and a real row are
		// passed on; full-table changes and row inserts carry column -1 and are ignored.
		if (tableListener == null) {
			tableListener = new TableModelListener() {
				@Override
				public void tableChanged(TableModelEvent event) {
					int colnum = event.getColumn();
					int rownum = event.getFirstRow();
					if (colnum > -1 && rownum > -1) {
						onCellUpdated(colnum, rownum);
					}
				}
			};
		}
		// Attaches the listener; each reload path calls onLoadComplete first, so that it is
		// removed before it is added again.
		onLoadStart();
	}

	/**
	 * Daten in Tabelle laden/anzeigen
	 */
	private void loadRows() {
		// Wait cursor during the synchronous load; it is reset at the end even after a caught
		// failure.
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		try {
			rowCount = 0;
			foundCount = 0;
			// The previous cursor is handed to the query helper, and the returned cursor must be
			// scrollable, because it is rewound with beforeFirst twice.
			resultSet = DatabaseManager.queryResultSet(resultSet, selectStatement);
			// The first pass only counts rows into rowCount; the cursor is then rewound for the
			// pass that builds the rows.
			resultSet.beforeFirst();
			while (resultSet.next()) {
				rowCount++;
			}
			resultSet.beforeFirst();
			// Loading stops at the first row whose first column is null, so rows after it are not
			// shown even though rowCount includes them.
			while (resultSet.next() && resultSet.getString(1) != null) {
				rowData = new Object[columnHeads.length];
				for (int j = 0; j < columnHeads.length; j++) {
					// Model columns 0 to 10 take result columns 1 to 11 in order, with the types
					// that buildColumnClasses declares.
					if (j == 0) {
						rowData[j] = resultSet.getString(1);
					}
					if (j == 1) {
						rowData[j] = resultSet.getInt(2);
					}
					if (j == 2) {
						rowData[j] = resultSet.getString(3);
					}
					if (j == 3) {
						rowData[j] = resultSet.getInt(4);
					}
					if (j == 4) {
						rowData[j] = resultSet.getString(5);
					}
					if (j == 5) {
						rowData[j] = resultSet.getString(6);
					}
					if (j == 6) {
						rowData[j] = resultSet.getInt(7);
					}
					if (j == 7) {
						rowData[j] = resultSet.getInt(8);
					}
					// Only the text "1" counts as checked; null or any other value gives false.
					if (j == 8) {
						if (resultSet.getString(9) != null
								&& resultSet.getString(9).equals("1")) {
							rowData[j] = true;
						} else {
							rowData[j] = false;
						}
					}
					if (j == 9) {
						rowData[j] = resultSet.getFloat(10);
					}
					if (j == 10) {
						rowData[j] = resultSet.getString(11);
					}
					// checkokentry is an index into getEntryStatuses; for example "4" selects the
					// fifth status text. Null, empty, non-numeric or out-of-range values all fall
					// back to "pending".
					if (j == 11) {
						// status, combo
						if (resultSet.getString("checkokentry") == null
								|| resultSet.getString("checkokentry")
								.equals("")) {
							rowData[j] = Translator.translate("entry.status.pending");
						} else {
							try {
								rowData[j] = AppConstants.getEntryStatuses()[Integer.parseInt(resultSet
										.getString("checkokentry"))];
							} catch (Exception e) {
								rowData[j] = Translator.translate("entry.status.pending");
							}
						}
					}
					// The medical flag follows the same rule as column 8: only "1" is true.
					if (j == 12) {
						if (resultSet.getString("checkokmedical") != null && resultSet.getString("checkokmedical")
								.equals("1")) {
							rowData[j] = true;
						} else {
							rowData[j] = false;
						}
					}
					// The weight limits are read by column label as strings; if a label is
					// missing, the exception is printed and the cell stays null.
					try {
						if (j == 13) {
							rowData[j] = resultSet.getString("weightmin");
						}
						if (j == 14) {
							rowData[j] = resultSet.getString("weightmax");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Model columns 15 to 18 take result columns 14 to 17, each only when the
					// header array is that long.
					try {
						if (j == 15) {
							rowData[j] = resultSet.getString(14);
						}
						if (j == 16) {
							rowData[j] = resultSet.getString(15);
						}
						if (j == 17) {
							rowData[j] = resultSet.getString(16);
						}
						if (j == 18) {
							rowData[j] = resultSet.getString(17);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Zeile dem Tabellenmodell hinzufuegen
				try {
					// A failure to add a row is printed and the loop continues with the next
					// result row.
					addObjectRow(rowData);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Zaehlen
				foundCount++;
			}
			// Tabelle aktualisieren
			notifyDataChanged();
			// The cursor is closed only on success; an exception skips directly to the handler
			// below.
			resultSet.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * Daten in Tabelle aktualisieren
	 */
	public void refreshForEntry(String nnr) {
		// Refreshes one entry without reloading the table: detach the edit listener, reset
		// sorting, replace that entry's rows, then restore sorting, filter, counts, column widths,
		// listener and summary in that order. sortKeys comes from the last saveSortState and is
		// null before any such call, which leaves the table unsorted.
		try {
			setCursor(new Cursor(Cursor.WAIT_CURSOR));
			onLoadComplete();
			resetSort();
			reloadEntry(nnr);
			restoreSortState();
			refreshFilters();
			// CountChecked
			countChecked();
			updateCheckedLabel();
			packColumns();
			initTableListener();
			updateStatusSummary();
		} catch (Exception e1) {
		}
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * Daten in Tabelle aktualisieren
	 */
	public void reloadEntry(String nnr) {
		// Rows are matched on the entry number in model column 3 (compared as text), and every
		// matching row is replaced by the rows the prepared query returns for that number.
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		ArrayList<Integer> removeIndex = new ArrayList<Integer>();
		for (int i = 0; i < tableModel.getRowCount(); i++) {
			if (tableModel.getValueAt(i, 3).toString()
					.equals(nnr)) {
				removeIndex.add(i);
			}
		}
		// Indices are collected in ascending order and removed from the highest down, so earlier
		// indices stay valid; for example, rows 2 and 5 are removed as 5, then 2.
		Collections.sort(removeIndex);
		for (int i = removeIndex.size() - 1; i >= 0; i--) {
			tableModel.removeRow(removeIndex.get(i));
		}
		try {
			// The counters are reset, so after this call they describe only the rows of the
			// reloaded entry, not the whole table.
			rowCount = 0;
			foundCount = 0;
			// The entry number is bound to both parameters of the prepared query.
			PreparedStatement pstmt = StatementBuilder.prepare(DatabaseManager.getConnection(),
					preparedStatement, nnr, nnr);
			pstmt.execute();
			resultSet = pstmt.getResultSet();
			resultSet.beforeFirst();
			while (resultSet.next()) {
				rowCount++;
			}
			resultSet.beforeFirst();
			// Builds rows with the same column mapping and fallbacks as loadRows; new rows are
			// appended at the end of the model, and their position in the view comes from the
			// sorter.
			while (resultSet.next() && resultSet.getString(1) != null) {
				rowData = new Object[columnHeads.length];
				for (int j = 0; j < columnHeads.length; j++) {
					if (j == 0) {
						rowData[j] = resultSet.getString(1);
					}
					if (j == 1) {
						rowData[j] = resultSet.getInt(2);
					}
					if (j == 2) {
						rowData[j] = resultSet.getString(3);
					}
					if (j == 3) {
						rowData[j] = resultSet.getInt(4);
					}
					if (j == 4) {
						rowData[j] = resultSet.getString(5);
					}
					if (j == 5) {
						rowData[j] = resultSet.getString(6);
					}
					if (j == 6) {
						rowData[j] = resultSet.getInt(7);
					}
					if (j == 7) {
						rowData[j] = resultSet.getInt(8);
					}
					if (j == 8) {
						if (resultSet.getString(9) != null
								&& resultSet.getString(9).equals("1")) {
							rowData[j] = true;
						} else {
							rowData[j] = false;
						}
					}
					if (j == 9) {
						rowData[j] = resultSet.getFloat(10);
					}
					if (j == 10) {
						rowData[j] = resultSet.getString(11);
					}
					if (j == 11) {
						// status, combo
						if (resultSet.getString("checkokentry") == null
								|| resultSet.getString("checkokentry")
								.equals("")) {
							rowData[j] = Translator.translate("entry.status.pending");
						} else {
							try {
								rowData[j] = AppConstants.getEntryStatuses()[Integer.parseInt(resultSet
										.getString("checkokentry"))];
							} catch (Exception e) {
								rowData[j] = Translator.translate("entry.status.pending");
							}
						}
					}
					if (j == 12) {
						if (resultSet.getString("checkokmedical") != null && resultSet.getString("checkokmedical")
								.equals("1")) {
							rowData[j] = true;
						} else {
							rowData[j] = false;
						}
					}
					// Wiegen
					try {
						if (j == 13) {
							rowData[j] = resultSet.getString("weightmin");
						}
						if (j == 14) {
							rowData[j] = resultSet.getString("weightmax");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						if (j == 15) {
							rowData[j] = resultSet.getString(14);
						}
						if (j == 16) {
							rowData[j] = resultSet.getString(15);
						}
						if (j == 17) {
							rowData[j] = resultSet.getString(16);
						}
						if (j == 18) {
							rowData[j] = resultSet.getString(17);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Zeile dem Tabellenmodell hinzufuegen
				try {
					addObjectRow(rowData);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Zaehlen
				foundCount++;
			}
			// Tabelle aktualisieren
			notifyDataChanged();
			resultSet.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * Daten in Tabelle aktualisieren
	 */
	public void reloadData() {
		// A full refresh with the same order of steps as refreshForEntry, except that all rows are
		// cleared and reloaded through loadRows. actionPerformed calls saveSortState first, so the
		// filter and sort keys are already cleared here.
		try {
			setCursor(new Cursor(Cursor.WAIT_CURSOR));
			onLoadComplete();
			resetSort();
			clearRows();
			loadRows();
			restoreSortState();
			refreshFilters();
			// CountChecked
			countChecked();
			updateCheckedLabel();
			packColumns();
			initTableListener();
			updateStatusSummary();
		} catch (Exception e1) {
		}
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * Edit window
	 *
	 */
	private void openEditDialog() {
		// Opens the competitor editor for the entry number in model column 3 of the selected row;
		// any failure, for example with nothing selected, is ignored.
		try {
			if (table.getSelectedRowCount() > 0) {
				int nnr = 0;
				nnr = (Integer) tableModel.getValueAt(
						table.convertRowIndexToModel(table.getSelectedRow()),
						3);
				new CompetitorFrame("" + nnr);
			}
		} catch (Exception e1) {
		}
	}

	/**
	 * Spaltenbreite nach Maximum setzen (versuchen)
	 */
	private void packColumns() {
		// Fits every column to its content after rows change.
		table.packAll();
	}

	/**
	 * Wird von Tabelle nach Aenderungen von Werten aufgerufen
	 *
	 * @param colum
	 *          Spalte eines Wertes
	 * @param rownum
	 *          Zeile eines Wertes
	 */
	private void onCellUpdated(int colum, int rownum) {
		// rownum comes from a model event, so it is a model index and is used without view
		// conversion. The values are copied into final locals, so each background save writes what
		// the row held when the event fired.
		try {
			int cat = (Integer) tableModel.getValueAt(rownum, 1);
			final int nnr = (Integer) tableModel.getValueAt(rownum, 3);
			final String catname = (String) tableModel.getValueAt(rownum, 0);
			// aktiv?
			final boolean aktiv = (Boolean) tableModel.getValueAt(rownum, 8);
			// Kommentar
			String comment2 = "";
			// The comment keeps "" only if the cast throws; a null cell is passed on as null.
			try {
				comment2 = (String) tableModel.getValueAt(rownum, 10);
			} catch (Exception e1) {
			}

			final String comment = comment2;
			// measurement
			float measurement2 = 0;
			// A null measurement throws when unboxed, and the measurement stays 0.
			try {
				measurement2 = (Float) tableModel.getValueAt(rownum, 9);
			} catch (Exception e1) {
			}
			final float measurement = measurement2;
			// Spalte?
			// aktiv
			if (colum == 8) {
				// Speichern
				try {
					// The save runs in a background worker whose done step is empty, so the table
					// does not wait for the database write.
					SwingWorker task = new SwingWorker() {
						protected String work() {
							saveEntryActive(cat, nnr, aktiv, catname);
							return "";
						}

						@Override
						protected void done() {
						}

						@Override
						protected Object doInBackground() throws Exception {
							return work();
						}

					};
					// Process starten!
					task.execute();
				} catch (Exception e) {
				}
				// With status change and automatic status both on, checking a row sets its status
				// to the combo selection and unchecking sets it back to "pending". That setValueAt
				// fires a column 11 event, which comes back here and saves the new status.
				// updatingRows suppresses this during markWeighedByCategory, which sets the status
				// itself.
				if (aktiv && !updatingRows
						&& enableStatusCheck.isSelected()
						&& autoStatusCheck.isSelected()) {
					tableModel.setValueAt(statusCombo.getSelectedItem(),
							rownum, 11);
				}
				if (!aktiv && !updatingRows
						&& enableStatusCheck.isSelected()
						&& autoStatusCheck.isSelected()) {
					tableModel.setValueAt(
							Translator.translate("entry.status.pending"), rownum, 11);
				}
			}
			// messung
			if (colum == 9) {
				// Speichern
				try {
					// Saves the measurement read above; a null cell is written as 0.
					SwingWorker task = new SwingWorker() {
						protected String work() {
							saveMeasurement(cat, nnr, measurement, catname);
							return "";
						}

						@Override
						protected void done() {
						}

						@Override
						protected Object doInBackground() throws Exception {
							return work();
						}

					};
					// Process starten!
					task.execute();
				} catch (Exception e) {
				}
			}
			// comment
			if (colum == 10) {
				// The comment is written only when checkQuotedTextSilent(comment, 2500) returns
				// false; otherwise the edited text stays in the table and is not saved.
				if (!InputValidator.checkQuotedTextSilent(comment, 2500)) {
					// Speichern
					try {
						SwingWorker task = new SwingWorker() {
							protected String work() {
								saveComment(cat, nnr, comment, catname);
								return "";
							}

							@Override
							protected void done() {
							}

							@Override
							protected Object doInBackground() throws Exception {
								return work();
							}

						};
						// Process starten!
						task.execute();
					} catch (Exception e) {
					}
				}
			}
			// status
			if (colum == 11) {
				// The status column holds display text, which statusToCode turns into the numeric
				// code that is stored.
				String statussel = (String) tableModel.getValueAt(rownum, 11);
				final int status = statusToCode(statussel);
				// Speichern
				try {
					SwingWorker task = new SwingWorker() {
						protected String work() {
							saveStatus(cat, nnr, status, catname);
							return "";
						}

						@Override
						protected void done() {
						}

						@Override
						protected Object doInBackground() throws Exception {
							return work();
						}

					};
					// Process starten!
					task.execute();
				} catch (Exception e) {
				}
			}
			// medizinischer test
			if (colum == 12) {
				// aktiv?
				final boolean medaktiv = (Boolean) tableModel.getValueAt(rownum, 12);
				// Speichern
				try {
					// Saves the medical flag of column 12, read here when the event arrives.
					SwingWorker task = new SwingWorker() {
						protected String work() {
							saveMedicalStatus(cat, nnr, medaktiv, catname);
							return "";
						}

						@Override
						protected void done() {
						}

						@Override
						protected Object doInBackground() throws Exception {
							return work();
						}

					};
					// Process starten!
					task.execute();
				} catch (Exception e) {
				}
			}
		} catch (Exception e1) {
			// Any failure to read the row, such as a failed cast, is printed and reported with an
			// error dialog.
			e1.printStackTrace();
			new MessageDialog(Translator.translate("error.no.update"));
		}
	}

	/**
	 * Statusauswahl umwandeln
	 *
	 * @param selmode
	 * @return
	 */
	private int statusToCode(String selmode) {
		// The status text is compared against each translated status; for example, the translated
		// "weighed" text gives 4. "Medical Test" and "Accreditation" are compared as literal text,
		// and any unmatched text gives 0.
		int status = 0;
		if (selmode.equals(Translator.translate("entry.status.pending"))) {
			status = 0;
		}
		if (selmode.equals(Translator.translate("entry.status.approved"))) {
			status = 1;
		}
		if (selmode.equals(Translator.translate("entry.status.deleted"))) {
			status = 2;
		}
		if (selmode.equals(Translator.translate("entry.status.rejected"))) {
			status = 3;
		}
		if (selmode.equals(Translator.translate("entry.status.weighed"))) {
			status = 4;
		}
		if (selmode.equals("Medical Test")) {
			status = 5;
		}
		if (selmode.equals("Accreditation")) {
			status = 6;
		}
		return status;
	}

	/**
	 * Kontrollmarkierung speichern
	 *
	 * @param nnr
	 *          Meldenummer
	 * @param aktiv
	 *          aktiv?
	 */
	private void saveEntryActive(int cat, int nnr, boolean aktiv, String catname) {
		// Saving requires a positive category id and entry number, otherwise an error dialog is
		// shown. The event number comes from EventData, and the checked count is recomputed after
		// the write.
		if (cat > 0 && nnr > 0) {
			setCursor(new Cursor(Cursor.WAIT_CURSOR));

			if (aktiv) {
				EntryCheckDao.setCheckOk(cat, EventData
						.getInstance().getNumber(), nnr, catname);
				countChecked();
				updateCheckedLabel();
			} else {
				EntryCheckDao.clearCheckOk(cat, EventData
						.getInstance().getNumber(), nnr, catname);
				countChecked();
				updateCheckedLabel();
			}
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		} else {
			new MessageDialog(Translator.translate("error.no.update"));
		}
	}

	/**
	 * Medizinischen Test speichern
	 *
	 * @param nnr
	 *          Meldenummer
	 * @param aktiv
	 *          aktiv?
	 */
	private void saveMedicalStatus(int cat, int nnr, boolean aktiv, String catname) {
		// Same guard as saveEntryActive; it writes or clears the medical check without touching
		// the checked count.
		if (cat > 0 && nnr > 0) {
			setCursor(new Cursor(Cursor.WAIT_CURSOR));

			if (aktiv) {
				EntryCheckDao.setCheckOkMedical(cat, EventData
						.getInstance().getNumber(), nnr, catname);
			} else {
				EntryCheckDao.clearCheckOkMedical(cat, EventData
						.getInstance().getNumber(), nnr, catname);
			}
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		} else {
			new MessageDialog(Translator.translate("error.no.update"));
		}
	}

	/**
	 * Kommentar speichern
	 *
	 * @param nnr
	 *          Meldenummer
	 * @param comment
	 *          Kommentar
	 */
	private void saveComment(int cat, int nnr, String comment, String catname) {
		// Same guard; it stores the comment as given and then refreshes the checked label.
		if (cat > 0 && nnr > 0) {
			setCursor(new Cursor(Cursor.WAIT_CURSOR));
			EntryCheckDao.setComment(cat, EventData
					.getInstance().getNumber(), nnr, comment, catname);
			countChecked();
			updateCheckedLabel();
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		} else {
			new MessageDialog(Translator.translate("error.no.update"));
		}
	}

	/**
	 * Messwert speichern
	 *
	 * @param nnr
	 *          Meldenummer
	 * @param measurement
	 *          Messwert
	 */
	private void saveMeasurement(int cat, int nnr, float measurement, String catname) {
		// Same guard; it stores the measurement and then refreshes the checked label.
		if (cat > 0 && nnr > 0) {
			setCursor(new Cursor(Cursor.WAIT_CURSOR));
			EntryCheckDao.setMeasurement(cat, EventData
					.getInstance().getNumber(), nnr, measurement, catname);
			countChecked();
			updateCheckedLabel();
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		} else {
			new MessageDialog(Translator.translate("error.no.update"));
		}
	}

	/**
	 * Status speichern
	 *
	 * @param nnr
	 *          Meldenummer
	 * @param status
	 *          Status
	 */
	private void saveStatus(int cat, int nnr, int status, String catname) {
		// Same guard; the numeric code from statusToCode is written through EntryCheckWriter.
		if (cat > 0 && nnr > 0) {
			setCursor(new Cursor(Cursor.WAIT_CURSOR));

			EntryCheckWriter.setEntryCheckValue(cat, EventData
					.getInstance().getNumber(), nnr, status, catname);

			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		} else {
			new MessageDialog(Translator.translate("error.no.update"));
		}
	}

	/**
	 * Aktion...
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		// Handles both buttons (by source) and popup or menu commands (by translated command
		// text). The checks are independent ifs, so an event matching several of them runs each
		// matching branch.
		Object source = event.getSource();
		String cmd = event.getActionCommand();
		// Hides, stores the visible column layout, then disposes, in the same order as the
		// window-closing handler.
		if (source.equals(closeButton)
				|| cmd.equals(Translator.translate("system.close"))) {
			setVisible(false);
			// Tabellen-Layout speichern
			saveColumnLayout();
			// Aufraeumen
			dispose();
		}
		// saveSortState has to run before reloadData: it captures the sort keys and clears the
		// filter and sort, which restoreSortState and refreshFilters then reapply after the
		// reload.
		if (cmd.equals(Translator.translate("system.actualize"))
				|| source.equals(actualizeButton)) {
			saveSortState();
			reloadData();
		}
		if (source.equals(saveAsPrintButton)) {
			exportXml();
		}
		if (source.equals(editButton)
				|| cmd.equals(Translator.translate("main.menu.edit"))) {
			openEditDialog();
		}
		// Opens the registration move window with the selected row's category and competitor
		// preselected, but only for non-team categories. If anything fails, for example with no
		// selection, the window opens without preselection.
		if (cmd.equals(Translator.translate("main.menu.cat.merge.ind"))) {
			setCursor(new Cursor(Cursor.WAIT_CURSOR));
			try {
				String catname = (String) tableModel.getValueAt(
						table.convertRowIndexToModel(table.getSelectedRow()), 0);
				String compname = (String) tableModel
						.getValueAt(table
								.convertRowIndexToModel(table.getSelectedRow()), 2);

				CategoryInfo cat = CategoryDao3.findByName(catname);
				if (!cat.getTeam().equals("t")) {
					RegistrationMoveFrame zuskat = new RegistrationMoveFrame(
							EventData.getInstance()
							.getDesignationAndStartDate(), 1);
					zuskat.selectSourceCategory(cat.getCategoryName());
					zuskat.selectSourceRowByName(compname);
				}
			} catch (Exception e1) {
				new RegistrationMoveFrame(EventData.getInstance()
						.getDesignationAndStartDate(), 1);
			}
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
		// The entry numbers of the selected rows (model column 3) go to the accreditation export
		// with true; the preview command below passes false.
		if (cmd.equals(Translator.translate("accreditation"))) {
			try {
				if (table.getSelectedRowCount() > 0) {
					ArrayList<String> personids = new ArrayList<String>();
					int[] selrows = table.getSelectedRows();
					for (int i = 0; i < selrows.length; i++) {
						String compnum = tableModel.getValueAt(
								table.convertRowIndexToModel(selrows[i]), 3)
								.toString();
						personids.add(compnum);
					}
					AccreditationExport.exportAthletesByIds(personids, true);
				} else {
					new MessageDialog(Translator.translate("error.no.data.select"));
				}
			} catch (Exception e1) {
				new MessageDialog(Translator.translate("error.no.data.select"));
			}
		}
		if (cmd.equals(Translator.translate("accreditation") + " "
				+ Translator.translate("format.preview"))) {
			try {
				if (table.getSelectedRowCount() > 0) {
					ArrayList<String> personids = new ArrayList<String>();
					int[] selrows = table.getSelectedRows();
					for (int i = 0; i < selrows.length; i++) {
						String compnum = tableModel.getValueAt(
								table.convertRowIndexToModel(selrows[i]), 3)
								.toString();
						personids.add(compnum);
					}
					AccreditationExport.exportAthletesByIds(personids, false);
				} else {
					new MessageDialog(Translator.translate("error.no.data.select"));
				}
			} catch (Exception e1) {
				new MessageDialog(Translator.translate("error.no.data.select"));
			}
		}
		// The club name comes from model column 4 of the selected row; with no selection it stays
		// null and the fee window opens without a club.
		if (cmd.equals(Translator.translate("main.fee"))
				|| source.equals(feeButton)) {
			setCursor(new Cursor(Cursor.WAIT_CURSOR));
			String clubname = null;
			try {
				if (table.getSelectedRowCount() > 0) {
					clubname = (String) tableModel.getValueAt(
							table.convertRowIndexToModel(table.getSelectedRow()), 4);
				}
			} catch (Exception e1) {
			}
			new ClubEntryFeeFrame(EventData.getInstance()
					.getDesignationAndStartDate(), Translator.translate("main.fee.club"), clubname)
			.setVisible(true);
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
		if (source.equals(saveAsCsvButton)) {
			exportCsv();
		}
		if (source.equals(resetFilterButton)) {
			clearFilters();
		}
		// The scale button and the weighing menu command both open the details for the selected
		// row.
		if (source.equals(scaleButton)
				|| cmd.equals(Translator.translate("weight.control.title"))) {
			openDetails();
		}
	}

	/**
	 * Gefilterter/sortierter Tabelleninhalt...
	 */
	private void applyFilters() {
		// The work is queued with invokeLater, so it runs after the current event has finished.
		// Pattern.quote makes each field literal text and (?i) ignores case, so "1.5" matches only
		// "1.5" and an empty field matches every row. Each filter searches all columns, and the
		// AND means every non-empty text must appear somewhere in the row, not necessarily in the
		// same column.
		try {
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					RowFilter<DefaultTableModel, Object> rf = null;
					// je ein Filter pro Filterfeld
					RowFilter<DefaultTableModel, Object> rf2 = null;
					RowFilter<DefaultTableModel, Object> rf3 = null;
					List<RowFilter<DefaultTableModel, Object>> filters = new ArrayList<RowFilter<DefaultTableModel, Object>>();
					RowFilter<DefaultTableModel, Object> compoundRowFilter = null;
					// bei FehIern nicht anwenden
					try {
						// case-insensitive
						rf = RowFilter.regexFilter("(?i)"
								+ Pattern.quote(firstFilterField.getText()));
						rf2 = RowFilter.regexFilter("(?i)"
								+ Pattern.quote(secondFilterField.getText()));
						rf3 = RowFilter.regexFilter("(?i)"
								+ Pattern.quote(thirdFilterField.getText()));
						filters.add(rf);
						filters.add(rf2);
						filters.add(rf3);
						compoundRowFilter = RowFilter.andFilter(filters);
					} catch (PatternSyntaxException e) {
						// bei FehIern nicht anwenden
						e.printStackTrace();
					}
					// If a pattern could not be built, the filter stays null and the table is
					// shown unfiltered.
					rowSorter.setRowFilter(compoundRowFilter);
					// Counts and summary are recomputed from the filtered view, so they always
					// describe the visible rows only.
					showRowCount(table.getRowCount());
					// CountChecked
					countChecked();
					updateCheckedLabel();
					updateStatusSummary();
					// select all
					if (selectAll) {
						selectAllRows();
					}
					// In scale mode the first visible row is selected and the scale button
					// pressed, which opens its details. With no visible rows,
					// setRowSelectionInterval throws and the step is skipped.
					if(showScale) {
						try {
							table.setRowSelectionInterval(0, 0);
							scaleButton.doClick();
						} catch(Exception e1) {

						}
					}
				}
			});
		} catch (Exception e) {

		}
	}

	/**
	 * Filter löschen
	 */
	public void clearFilters() {
		// Clearing the three fields and filtering again shows every row.
		firstFilterField.setText("");
		secondFilterField.setText("");
		thirdFilterField.setText("");
		// Neu filtern
		applyFilters();
	}

	/**
	 * Wenn aktualisiert wird, Sortierordnung speichern
	 *
	 */
	private void saveSortState() {
		// The filter is also cleared here; it is not stored, but rebuilt from the field texts when
		// refreshFilters runs after the reload.
		sortKeys = rowSorter.getSortKeys();
		rowSorter.setRowFilter(null);
		rowSorter.setSortKeys(null);
	}

	/**
	 * Gespeicherte Sortierordnung wiederherstellen
	 */
	public void restoreSortState() {
		// Applies the keys captured by saveSortState; null clears sorting.
		rowSorter.setSortKeys(sortKeys);
	}

	/**
	 * Filter erneut anwenden
	 */
	public void refreshFilters() {
		applyFilters();
	}

	/**
	 * Tabellenstatus zusammentragen/anzeigen
	 */
	public void updateStatusSummary() {
		// Counts visible rows per status text in a TreeMap, so the parts appear in alphabetical
		// order, and builds an HTML line with one coloured span per status. Each part shows the
		// first letter in upper case, the count and the share of visible rows, truncated to an
		// int; for example, 3 of 8 rows gives 37%. With no visible rows the map stays empty, so no
		// division happens and the label becomes an empty HTML text.
		new SwingWorker() {
			protected String work() {
				TreeMap<String, Integer> statuscount = new TreeMap<String, Integer>();
				int tablerows = table.getRowCount();
				for (int i = 0; i < tablerows; i++) {
					String appstr = (String) tableModel.getValueAt(
							table.convertRowIndexToModel(i), 11);
					if (!statuscount.containsKey(appstr)) {
						statuscount.put(appstr, 0);
					}
					statuscount.put(appstr, statuscount.get(appstr) + 1);
				}
				String labeltext = "<html>";
				int count = 0;
				for (Map.Entry<String, Integer> entry : statuscount.entrySet()) {
					String key = entry.getKey();
					Integer value = entry.getValue();
					String background = "";
					String color = "";
					if (key.equals(Translator.translate("entry.status.approved"))) {
						background = " bgcolor=\"green\" ";
						color = "#ffffff";
					}
					if (key.equals(Translator.translate("entry.status.pending"))) {
						background = " bgcolor=\"yellow\" ";
						color = "#000000";
					}
					if (key.equals(Translator.translate("entry.status.deleted"))) {
						background = " bgcolor=\"red\" ";
						color = "#ffffff";
					}
					if (key.equals(Translator.translate("entry.status.rejected"))) {
						background = " bgcolor=\"orange\" ";
						color = "#ffffff";
					}
					if (key.equals(Translator.translate("entry.status.weighed"))) {
						background = " bgcolor=\"blue\" ";
						color = "#ffffff";
					}
					if (key.equals("Medical Test")) {
						background = " bgcolor=\"#ea0a8e\" ";
						color = "#ffffff";
					}
					if (key.equals("Accreditation")) {
						background = " bgcolor=\"gray\" ";
						color = "#ffffff";
					}
					try {
						int percentage = (int) ((value * 100.0f) / table
								.getRowCount());
						if (percentage < 0) {
							percentage = 0;
						}
						if (count > 0) {
							labeltext += "&nbsp;";
						}
						labeltext += "<span " + background + " style=\"color:"
								+ color + ";\" nowrap>";
						labeltext += key.substring(0, 1).toUpperCase() + ": "
								+ value + " (" + percentage + "%)";
						labeltext += "</span>";
					} catch (Exception e) {

					}
					count++;
				}
				statuscount.clear();
				labeltext += "</html>";
				// set summary
				summaryLabel.setText(labeltext);
				summaryLabel.repaint();
				return "";
			}

			@Override
			protected void done() {
				// Runs after the background count and repaints the label with the new text.
				refreshSummary();
			}

			@Override
			protected Object doInBackground() throws Exception {
				return work();
			}

		}.execute();

	}

	/**
	 * Statustext neu ausgeben
	 */
	private void refreshSummary() {
		summaryLabel.repaint();
	}

	/**
	 * Fensterinhalte exportieren
	 */
	public void exportCsv() {
		// Mode 1 is directories only, dialog type 1 is a save dialog, and a return of 0 is the
		// approve option. The CSV gets the visible columns with their names, the folder path with
		// forward slashes, and a file name derived from the window title.
		MainFrame.getInstance().getFileChooser()
		.setFileSelectionMode(1);
		MainFrame
		.getInstance()
		.getFileChooser()
		.setDialogTitle(
				Translator.translate("filechooser_save_to_directory"));
		MainFrame.getInstance().getFileChooser()
		.setDialogType(1);
		if (MainFrame.getInstance().getFileChooser().showDialog(this, null) == 0) {
			// Objekte speichern
			Vector<String> colvec = new Vector<String>();
			for (int i = 0; i < table.getColumnCount(); i++) {
				colvec.add(table.getColumnName(i));
			}
			CsvExporter.writeCsv(colvec, TableDataExtractor.extractTable(table),
					MainFrame.getInstance().getFileChooser().getSelectedFile().toString()
					.replace('\\', '/'), InputValidator
					.sanitizeFileName(windowTitle), true);
		}
	}

	/**
	 * Fensterinhalte exportieren
	 */
	public void exportXml() {
		// Builds a report document from the visible table content and headers, saves it, then
		// opens the format dialog on the saved XML with its stylesheet; failures are only printed.
		try {
			// Objekte speichern
			Vector<String> colvec = new Vector<String>();
			for (int i = 0; i < table.getColumnCount(); i++) {
				colvec.add(table.getColumnName(i));
			}
			// Exporter vorbereiten
			Document document = SimpleDataReport
					.buildFromVector(
							TableDataExtractor.extractTable(table),
							colvec.toArray(), windowTitle, "");
			SimpleDataReport.saveSimpleDataDocument(document);
			new FormatOptionDialog("simpledata.xml",
					"simpledata_qf.xsl", 2, windowTitle, null);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Checked?
	 */
	private void countChecked() {
		// Counts only visible rows, converting each view row to its model row, so the checked
		// count follows the current filter.
		checkedCount = 0;
		int tablerows = table.getRowCount();
		for (int i = 0; i < tablerows; i++) {
			boolean aktiv = (Boolean) tableModel.getValueAt(
					table.convertRowIndexToModel(i), 8);
			if (aktiv) {
				checkedCount++;
			}
		}
	}

	/**
	 * „Aktive“ verarbeiten
	 */
	private void updateCheckedLabel() {
		// Shows the count from the last countChecked call, appended after the row count in the
		// same panel.
		checkedLabel.setText(" / " + Translator.translate("report.rows.checked") + ": "
				+ checkedCount);
		checkedLabel.repaint();
	}

	/***
	 * Interface ResultListener
	 */
	@Override
	public void onStatus(String status) {
	}

	@Override
	public void setProgress(int value) {
	}

	@Override
	public void clearRows() {
		try {
			// Empties the model's data vector directly and then fires one full change, so the
			// cleared rows do not produce per-row events.
			tableModel.getDataVector().removeAllElements();
			tableModel.fireTableDataChanged();
			table.repaint();
		} catch (Exception e) {
		}
	}

	@Override
	public void addRow(String[] row) {
		// Failures when adding a row are ignored.
		try {
			tableModel.addRow(row);
		} catch (Exception e) {
		}
	}

	@Override
	public void addObjectRow(Object[] row) {
		try {
			tableModel.addRow(row);
		} catch (Exception e) {
		}
	}

	@Override
	public void refreshTable() {
		try {
			table.repaint();
		} catch (Exception e) {
		}
	}

	@Override
	public void startProgress() {
	}

	@Override
	public void stopProgress() {
	}

	@Override
	public void showFoundCount(int count) {
	}

	@Override
	public void onLoadStart() {
		// Attaches the edit listener, so that from now on cell changes reach onCellUpdated.
		table.getModel().addTableModelListener(tableListener);
	}

	@Override
	public void onLoadComplete() {
		// Detaches the edit listener before bulk changes.
		table.getModel().removeTableModelListener(tableListener);
	}

	@Override
	public void onLoadError() {
	}

	@Override
	public void resetSort() {
		try {
			table.resetSortOrder();
		} catch (Exception e) {
		}
	}

	@Override
	public void notifyDataChanged() {
		// A full-table change carries column -1, which the edit listener ignores, so this never
		// causes a save.
		tableModel.fireTableDataChanged();
	}

	/**
	 * Einen Suchtext (in das obere Filterfeld) voreintragen…
	 *
	 * @param searchtext
	 *          Suchtext
	 */
	public void setSearchText(String searchtext) {
		// Sets the first field and filters at once.
		try {
			firstFilterField.setText(searchtext);
			applyFilters();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Einen Suchtext (in das 2. Filterfeld) voreintragen…
	 *
	 * @param searchtext
	 *          Suchtext
	 */
	public void setSecondSearchText(String searchtext) {
		// Only sets the text; it takes effect on the next applyFilters call, so a caller setting
		// both texts should set this one before setSearchText.
		try {
			secondFilterField.setText(searchtext);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Update photo preview if needed...
	 *
	 */
	private void updateCompetitorPreview() {
		// Updates the preview only while the photo box is checked. With exactly one selected row
		// the entry number from model column 3 becomes the id, and it is set only when it differs,
		// so reselecting the same entry does not reload the photo. Any other selection clears the
		// preview with id 0.
		if (photoCheck.isSelected()) {
			if (table.getSelectedRowCount() == 1) {
				int compnum = (Integer) tableModel
						.getValueAt(
								table.convertRowIndexToModel(table
										.getSelectedRow()), 3);
				if (competitorPreview.getId() != compnum) {
					competitorPreview.setId(compnum);
				}
			} else {
				competitorPreview.setId(0);
			}
		}
	}

	/**
	 * A table row was selected/deselected...
	 */
	@Override
	public void valueChanged(ListSelectionEvent e) {
		// Update preview if needed...
		updateCompetitorPreview();
	}


	/**
	 * open details dialog
	 *
	 */
	public void openDetails() {
		// Takes the entry number and comment of the selected row, opens the match window for that
		// entry, then sends it the category HTML together with the limit and name lists, which
		// buildCategoryHtml refills before they are passed.
		if (table.getSelectedRowCount() > 0) {
			// Meldenummer
			int nnr = (Integer) tableModel.getValueAt(
					table.convertRowIndexToModel(table.getSelectedRow()), 3);
			// Bemerkung
			String comment = (String) tableModel.getValueAt(
					table.convertRowIndexToModel(table.getSelectedRow()), 10);
			// Fenster öffnen
			MainFrame.getInstance().showMatchWindow(nnr, this);
			// Eintragen
			MainFrame.getInstance().setCategoryWeights(
					buildCategoryHtml("" + nnr), weightMinValues, weightMaxValues,
					comment, categoryNames);
		}
	}


	/**
	 * Categorienliste für mehrere Kategorien?
	 *
	 * @param nnr
	 * @return
	 */
	public String buildCategoryHtml(String nnr) {
		// Scans all model rows, including filtered-out ones, for the entry number in column 3 and
		// adds one HTML row per match: a coloured status cell, the category name and "(min-max)".
		// The three lists are cleared first and refilled in the same order; for example, an entry
		// in two categories gives two table rows and lists of size 2.
		weightMinValues.clear();
		weightMaxValues.clear();
		categoryNames.clear();
		String categories = "<html><table border=0>";
		for (int i = 0; i < tableModel.getDataVector().size(); i++) {
			if (nnr.equals(
					tableModel.getDataVector().get(i).get(3).toString())) {
				categories += "<tr>";
				String value = (String) tableModel.getValueAt(i, 11);
				String cat = (String) tableModel.getValueAt(i, 0);
				String weightminstr = (String) tableModel.getValueAt(i, 13);
				String weightmaxstr = (String) tableModel.getValueAt(i, 14);
				// add categoryname
				categoryNames.add(cat);
				// Sportart 15: Kategorien ohne Gewichtsgrenzen genehmigen
				if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_TAEKWONDO_ITF
						&& value.equals(Translator.translate("entry.status.pending"))
						&& weightminstr.equals("0.0")
						&& weightmaxstr.equals("0.0")) {
					// Neuer Wert...
					tableModel.setValueAt(Translator.translate("entry.status.approved"),
							i, 11);
					// Setting the status through the model fires a column 11 event; while the edit
					// listener is attached, onCellUpdated saves the approved status.
					value = (String) tableModel.getValueAt(i, 11);
				}
				if (value.equals(
						Translator.translate("entry.status.approved"))) {
					categories += "<td color=black bgcolor=green style=\"padding:14px;\">";
				}
				if (value.equals(Translator.translate("entry.status.pending"))) {
					categories += "<td color=black bgcolor=yellow  style=\"padding:14px;\">";
				}
				if (value.equals(Translator.translate("entry.status.deleted"))) {
					categories += "<td color=black bgcolor=red  style=\"padding:14px;\">";
				}
				if (value.equals(Translator.translate("entry.status.rejected"))) {
					categories += "<td color=black bgcolor=orange style=\"padding:14px;\">";
				}
				if (value.equals(Translator.translate("entry.status.weighed"))) {
					categories += "<td color=white bgcolor=blue style=\"padding:14px;\">";
				}
				if (value.equals("Medical Test")) {
					categories += "<td color=black bgcolor=rgb(255,0,255) style=\"padding:14px;\">";
				}
				if (value.equals("Accreditation")) {
					categories += "<td color=white bgcolor=gray style=\"padding:14px;\">";
				}
				categories += value;
				categories += "</td>";
				categories += "<td>";
				categories += cat;
				categories += "</td>";
				categories += "<td>";
				categories += " (" + weightminstr + "-" + weightmaxstr + ")";
				categories += "</td>";
				categories += "</tr>";
				// A comma is replaced by a dot before parsing, so "52,5" becomes 52.5.
				weightMinValues.add(Double.valueOf(
						weightminstr.replaceAll(",", ".")));
				weightMaxValues.add(Double.valueOf(
						weightmaxstr.replaceAll(",", ".")));
			}
		}
		categories += "</table></html>";
		return categories;
	}

	/**
	 * Competitor was weighted...
	 *
	 * @param id
	 */
	public void markWeighed(String id, String value, boolean passed) {
		// With an empty map no category counts as passed individually, so a false passed marks
		// every weighed row as rejected.
		markWeighedByCategory(id, value, passed, new HashMap<String, Boolean>());
	}

	/**
	 * Competitor was weighted...
	 *
	 * @param id
	 */
	public void markWeighedByCategory(String id, String value, boolean passed,
			HashMap<String, Boolean> catok) {
		// Updates every visible row of the entry with the result of one weighing. Rows whose
		// minimum or maximum limit is zero ("0.0" or "0,0") are left alone. Every other row is
		// checked and gets "rejected" when passed is false and its category is not mapped to true
		// in catok, otherwise "weighed". For example, with passed false and catok holding "-60kg"
		// mapped to true, only the -60kg row becomes "weighed". The value is stored as the
		// measurement, and a new comment entry is prepended.
		try {
			// queue, prevent GUI Lock
			SwingWorker task = new SwingWorker() {
				protected String work() {
					// Stop notify
					updatingRows = true;
					try {
						// Only visible rows are scanned, so rows hidden by the filter are not
						// updated.
						int tablerows = table.getRowCount();
						for (int i = 0; i < tablerows; i++) {
							if (id.equals(
									tableModel.getValueAt(
											table.convertRowIndexToModel(i), 3)
									.toString())) {
								// aktiv?
								try {
									boolean aktiv = (Boolean) tableModel.getValueAt(
											table.convertRowIndexToModel(i), 8);
									String weightminstr = (String) tableModel.getValueAt(
											table.convertRowIndexToModel(i), 13);
									String weightmaxstr = (String) tableModel.getValueAt(
											table.convertRowIndexToModel(i), 14);
									if (!weightminstr.equals("0.0")
											&& !weightminstr.equals("0,0")
											&& !weightmaxstr.equals("0.0")
											&& !weightmaxstr.equals("0,0")) {
										// always set active if weight has been
										// read
										if (!aktiv) {
											// Each setValueAt fires a cell event, so onCellUpdated
											// saves the check, status, measurement and comment of
											// this row as they change.
											tableModel.setValueAt(true,
													table.convertRowIndexToModel(i), 8);
										}
										// next status
										// if passed wrong, set to rejected
										if (!passed
												&& (!catok.containsKey(
														(String) tableModel.getValueAt(table
																.convertRowIndexToModel(i), 0))
														|| !catok.get((String) tableModel
																.getValueAt(
																		table.convertRowIndexToModel(i),
																		0)))) {
											tableModel.setValueAt(
													Translator.translate("entry.status.rejected"),
													table.convertRowIndexToModel(i), 11);
										} else {
											tableModel.setValueAt(
													Translator.translate("entry.status.weighed"),
													table.convertRowIndexToModel(i), 11);
										}
										// set size
										// check: correct float?
										try {
											// A value that is not a float is printed and leaves
											// the measurement unchanged, while the status and
											// comment are still updated.
											tableModel.setValueAt(Float.parseFloat(value),
													table.convertRowIndexToModel(i), 9);
										} catch (Exception e) {
											e.printStackTrace();
										}
										// set comment: attempt, entry status, value, date
										// time
										try {
											String attempt = "|Attempt 1|";
											String comment = "";
											try {
												comment = tableModel.getValueAt(
														table.convertRowIndexToModel(i), 10)
														.toString();
											} catch (Exception e2) {

											}
											try {
												// Picks the lowest attempt number not yet present in
												// the comment; for example, a comment containing
												// "|Attempt 1|" and "|Attempt 2|" gets "|Attempt
												// 3|".
												for (int attemptNo = 1; attemptNo < 1000; attemptNo++) {
													if (comment.indexOf("|Attempt " + attemptNo + "|") == -1) {
														attempt = "|Attempt " + attemptNo + "|";
														break;
													}
												}
											} catch (Exception e2) {

											}
											// The new comment is attempt, status, value and
											// timestamp joined by "|", then "#" and the previous
											// comment, so the newest attempt comes first.
											String commentnew = attempt + tableModel.getValueAt(
													table.convertRowIndexToModel(i), 11) + "|"
													+ value + "|" + DateUtils.currentDateTimeFileName()
													+ "#" + comment;
											tableModel.setValueAt(commentnew,
													table.convertRowIndexToModel(i), 10);
											// Logging
											MainFrame.getInstance().getLogger()
											.info(tableModel.getValueAt(
													table.convertRowIndexToModel(i), 0)
													+ "|"
													+ tableModel.getValueAt(
															table.convertRowIndexToModel(i), 2)
															+ "|"
															+ tableModel.getValueAt(
																	table.convertRowIndexToModel(i), 4)
																	+ "|"
																	+ tableModel.getValueAt(
																			table.convertRowIndexToModel(i),
																			5)
																			+ "|" + attempt
																			+ tableModel.getValueAt(
																					table.convertRowIndexToModel(i),
																					11)
																					+ "|" + value + "|"
																					+ DateUtils.currentDateTimeFileName());
										} catch (Exception e2) {
											e2.printStackTrace();
										}
									}
								} catch (Exception e2) {
									e2.printStackTrace();
								}
							}
						}
						// After all rows are updated, the main frame's category view is rebuilt
						// from the new statuses; null is passed for the comment.
						tableModel.fireTableDataChanged();
						// refresh category html
						try {
							MainFrame.getInstance().setCategoryWeights(
									buildCategoryHtml(id), weightMinValues, weightMaxValues, null,
									categoryNames);
						} catch (Exception e2) {

						}
					} catch (Exception e2) {
					}
					return "";
				}

				// work runs in done, which SwingWorker calls on the event thread, while
				// doInBackground returns at once; updatingRows is cleared only after all rows have
				// been changed.
				@Override
				protected void done() {
					// table model changes run on the event thread
					work();
					// notify again
					updatingRows = false;
				}

				@Override
				protected Object doInBackground() throws Exception {
					return "";
				}

			};
			// Process starten!
			task.execute();
		} catch (Exception e1) {
		}

	}

	/**
	 * Select all rows
	 */
	public void selectAllRows() {
		// Selects every visible row; applyFilters calls it after each filter run while selectAll
		// is set.
		table.selectAll();
	}

	public boolean isSelectAll() {
		return selectAll;
	}

	public void setSelectAll(boolean selectall) {
		this.selectAll = selectall;
	}

	public boolean isShowScale() {
		return showScale;
	}

	/**
	 * When true, each later applyFilters run selects the first visible row and opens its weighing
	 * details.
	 */
	public void setShowScale(boolean showscale) {
		this.showScale = showscale;
	}
	
	

}
