/*
 * Lists the current event's categories in an editable Swing table and writes each cell edit back
 * to the database. The constructor builds the column titles, the typed table model with its
 * editors and the per-sport hidden columns, and a toolbar with a server-side name search and three
 * client-side filter fields. reloadTable detaches the model listener, counts the matching rows and
 * starts a RegistrationTableLoader, passing this panel so the loader can deliver rows, counts and
 * progress through the EntryList callbacks; onLoadStart attaches the listener again. While the
 * listener is attached, each edit is routed by model column to one save method. That method looks
 * the category up again and either stores the value or writes the old value back into the cell.
 */
package org.belrerio.set.category.search;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.ResultSet;
import java.text.Format;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableRowSorter;
import javax.swing.text.NumberFormatter;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.ColorHighlighter;
import org.jdesktop.swingx.decorator.HighlightPredicate;
import org.belrerio.set.cache.ResourceManager2;
import org.belrerio.set.clubreport.ReportLauncher;
import org.belrerio.set.clubreport.ResultListener;
import org.belrerio.set.draw.select.CategorySelectFrame;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.config.DrawModes;
import org.belrerio.set.config.SportTypes;
import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.worker.DrawListLoader;
import org.belrerio.set.worker.RegistrationTableLoader;
import org.belrerio.set.worker.StatusWorker;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.CategoryNameDao;
import org.belrerio.set.db.category.CurrencyDao;
import org.belrerio.set.db.category.DrawQueries;
import org.belrerio.set.db.category.PointListDb;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.category.menu.CategoryPopupMenu;
import org.belrerio.set.monitor.RefereeAssignmentPanel;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.io.FileOpenDialog;
import org.belrerio.set.io.TextFileWriter;
import org.belrerio.set.mode.bracket2.MatchCounter;
import org.belrerio.set.mode.elimination.auslosung.drawoptions.DrawOptionsDialog;
import org.belrerio.set.mode.punkte.auslosung.helper.IWUFHelper;
import org.belrerio.set.mode.punkte.auslosung.helper.ScoringRules;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.scoring.EntryList;
import org.belrerio.set.swing.extensions.renderers.FloatCellRenderer;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.ui3.UiHelper;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.dialog.QuestionDialog;
import org.belrerio.set.validation.InputValidator;
import org.belrerio.set.validation.draw.CompetitionValidator;
import org.belrerio.set.validation.draw.SubmodeValidator;

/**
 * Acts as the ActionListener for its own buttons, and as ResultListener and EntryList so
 * background loaders and the main frame can push rows, counts, progress, status texts and events
 * into it.
 */
public class CategoryPanel extends JPanel implements ActionListener, ResultListener, EntryList {
  private static final long serialVersionUID = 4818655711941465755L;
  JButton refreshButton = new JButton();
  JButton searchButton = new JButton();
  /**
   * Added to the toolbar only when the system mode setting equals "4"; a click opens a
   * RefereeAssignmentPanel.
   */
  JButton assignmentButton = new JButton(Translator.translate("extension.refereedraw.assignment.title"));
  JButton saveButton = new JButton();
  JButton exportButton = new JButton();


  JPanel toolbarPanel = new JPanel();
  JPanel tableContainer = new JPanel();
  JPanel headerPanel = new JPanel();
  JPanel footerPanel = new JPanel();
  JXTable categoryTable;
  Font dialogFont = new Font("Dialog", Font.BOLD, 12);
  JTextField searchField;
  /**
   * Model column headers, 38 of them. The index of each title is the model column index that
   * columnClasses, editableColumns, the listener branches and the save methods all address by
   * number, so inserting or removing a title shifts every later column for all of them.
   */
  String[] columnTitles;
  String eventKey;
  String emptyText;
  String previousText;
  /**
   * Query used by the count query and by the loader. It starts as baseStatement, and
   * applyComboFilter splices the name condition into it for a search.
   */
  String baseQuery;
  int selectedIndex;
  /**
   * SQL column for each entry of searchColumnBox, looked up by the box's selected index; both hold
   * a single entry, so the search column is a.katbez.
   */
  String[] searchColumns;
  private JLabel countLabel = new JLabel("");
  private JLabel statusLabel = new JLabel("");
  /**
   * Total number of rows the current query returns, shown as the denominator of the count label.
   * Zero means not counted yet and makes reloadTable run the COUNT query again.
   */
  private int foundCount = 0;
  private JProgressBar progressBar = new JProgressBar();
  /**
   * Only one loader, one refresh task and one status task are tracked. Starting a new one first
   * asks the previous instance to stop through setStopRequested.
   */
  private RegistrationTableLoader loadTask;
  private DrawListLoader refreshTask;
  private StatusWorker statusTask;
  private DefaultTableModel tableModel;
  private TableModelListener tableListener;
  JComboBox searchColumnBox;
  JComboBox operatorBox;
  JComboBox sortBox;
  /**
   * Parallel arrays: the label shown in operatorBox and the SQL operator at the same index. With a
   * single entry, applyComboFilter builds a LIKE condition.
   */
  String[] operatorLabels = {Translator.translate("query.includes")};
  String[] operatorCodes = {"like"};
  /**
   * Unfiltered query for the current event's categories, joined with their name rows and ordered
   * by name. resetQueryState copies it back into baseQuery before each new search.
   */
  private String baseStatement;
  private boolean loadOnStart;
  /**
   * Loaded by CategoryNameDao on each reload and handed to the new loader.
   */
  HashMap<String, String> nameMap;
  /**
   * Created on the first popup trigger and reused after that; each showing first gets the category
   * id of the clicked row.
   */
  private CategoryPopupMenu popupMenu;
  private JScrollPane tableScroll;
  private JTextField filterFieldOne;
  private JTextField filterFieldTwo;
  private JTextField filterFieldThree;
  /**
   * Sorts and filters the view. Because of it, a view row index must go through
   * convertRowIndexToModel before tableModel is read, and the code here does this wherever it
   * reads the model for a view row.
   */
  private TableRowSorter<DefaultTableModel> rowSorter;
  private JButton resetButton = new JButton();
  private JButton filterModeButton = new JButton("AND");
  /**
   * Combination mode for the three filter fields, "AND" or "OR". The button text mirrors it, and
   * actionPerformed flips both together.
   */
  private String filterMode = "AND";
  /**
   * Sort keys captured by clearSorting before a reload, so restoreSorting can reinstall them.
   */
  private List savedSortKeys;
  /**
   * Read only when a new loader is created in reloadTable, so toggling it takes effect at the next
   * search or refresh.
   */
  private JCheckBox hasEntriesBox;

  /**
   * Builds the whole panel. initTable must run before initFilterFields and the toolbar code,
   * because both use categoryTable and rowSorter, and the listener is attached once the final
   * model is in place. When initloading is false, the table stays empty until a search or refresh.
   */
  public CategoryPanel(boolean initloading) {
    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

    eventKey = EventData.getInstance().getDesignationAndStartDate();
    loadOnStart = initloading;
    // Rows are limited to the current event's number, and a.knr=k.knr pairs each event category
    // with its name row. The single WHERE in this text is where applyComboFilter later inserts the
    // name condition.
    baseStatement = "SELECT "
      + " k.knr, a.katbez, a.team as team, a.geschlecht as sex, "
      + "k.roundrobin, k.pools, k.alterVon, k.alternichtmehr, k.startgeld, k.othercutoffday, k.drawmodesubmode, k.maxentries, k.maxentriestotal "
      + " , k.body_level, k.head_level, k.rounds, k.round_time, k.kyeshi_time, k.rest_time, k.goldenpoint_enable, k.goldenpoint_time, k.west_size, "
      + " k.shortname, k.weightmin, k.weightmax, k.matchtype, k.kyufilter, k.danfilter, k.matchform, k.iwuf_difficulty, k.iwuf_compmovement, k.iwuf_adedtf, k.iwuf_style,"
      + " k.datafield1 "
      + " FROM veranstaltungkat k,kategorie a "
      + " WHERE k.vernr ='" + EventData.getInstance().getNumber() + "' and a.knr=k.knr "
      + " ORDER BY a.katbez";
    searchColumns = new String[]{"a.katbez"};
    // Column 25's title depends on the sport. For calisthenics and ITF taekwondo the title
    // describes the pipe-separated text format expected in that cell.
    String gpdiff = "Enable GP(WT)";
    String strvestsize = "Vest Size(WT)";
    if(MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_CALISTHENICS) {
      strvestsize="ISF Coefficent -> Format: A|B|C|POWERLIMIT|ADD.COEFF.";
    }
    if(MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_TAEKWONDO_ITF) {
      strvestsize="ITF Technique Names -> Format: Tec1|Tec1|...";
    }
    // These titles name several sports, because the same database field is shown in one column for
    // all of them.
    String style_taolu="Style(Taolu) / No Point Gap (WT)";
    String kyeshi = "Kyeshi(WT) / Osaekomi(JJIF)";
    String compmovement = "Comp.Mvt(Taolu)/Side-To-Side(WT)/No Kata Votes (WKF)";
    // Titles 17 onward are mostly fixed English strings. Titles 8 and 16 are the only ones that
    // are not upper-cased.
    columnTitles = new String[]{Translator.translate("maindata.number").toUpperCase(), 
    Translator.translate("main.menu.cat").toUpperCase(), 
    Translator.translate("main.menu.draw.team").toUpperCase(), 
    Translator.translate("registration.reging.sex").toUpperCase(),
    Translator.translate("main.menu.nominations").toUpperCase(),
    Translator.translate("draw.mode").toUpperCase(),
    Translator.translate("general.pools").toUpperCase(),
    Translator.translate("general.matches").toUpperCase() + "~".toUpperCase(),
    Translator.translate("general.status"),
    Translator.translate("maindata.age.from2").toUpperCase(),
    Translator.translate("maindata.age.to2").toUpperCase(),
    Translator.translate("main.fee.euro").toUpperCase() + " " + CurrencyDao.findCurrencyById(EventData.getInstance().getCurrency()).getName().toUpperCase(),
    Translator.translate("general.cutoff.date").toUpperCase() + " (" + Translator.translate("general.dateformat.event").toUpperCase() + ")",
    Translator.translate("draw.mode.submode").toUpperCase(),
    (Translator.translate("general.limit") + " (" + Translator.translate("registration.regind.club") + ")").toUpperCase(),
    (Translator.translate("general.limit") + " (" + Translator.translate("main.menu.cat") + ")").toUpperCase(),
    Translator.translate("main.menu.nominations") + " " + Translator.translate("general.status"),
    "Body Level",
    "Head Level",
    "Rounds",
    "Round Time",
    kyeshi,
    "Rest Time",
    gpdiff,
    "GP Time",
    strvestsize,
    Translator.translate("maindata.nation.short.simple"),
    "Min. Weight (KG)",
    "Max. Weight (KG)",
    "Point Panel",
    "Kyu/KuP Filter",
    "Dan Filter",
    "Match Form",
    "Scoring Type(Taolu)",
    compmovement,
    "Punch Level (WT)/JA Ded. TF(Taolu)/Event Code (KPNP Poomsae)",
    style_taolu,
    "Point Gap"
    };
    // For this sport only the header text of columns 20, 21, 22 and 25 changes. The listener also
    // computes column 20 from columns 22 and 21 instead of reading it from the cell.
    if(MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_CSENCINOFILIA) {
      columnTitles[20]="Tempo Massimo (SCT)";
      columnTitles[21]="Velocità";
      columnTitles[22]="Lunghezza";
      columnTitles[25]="N° Ostacoli / Punteggio Base";
    }
    previousText = emptyText;
    // The query starts unfiltered; a search rebuilds it from baseStatement rather than adding to
    // this copy.
    baseQuery = "" + baseStatement;
    initTable();
    initFilterFields();
    searchButton.addActionListener(this);
    searchButton.setIcon(new ImageIcon("images/zoom.gif"));
    refreshButton.addActionListener(this);
    refreshButton.setIcon(new ImageIcon("images/Re1.gif"));
    saveButton.addActionListener(this);
    saveButton.setIcon(new ImageIcon("images/save.gif"));
    saveButton.setToolTipText(Translator.translate("save.as.csv"));
    exportButton.addActionListener(this);
    exportButton.setIcon(new ImageIcon("images/Chart23.gif"));
    exportButton.setToolTipText(Translator.translate("save.as.csv") + " (import Format)");
    assignmentButton.addActionListener(this);
    // Runs before any rows exist, so column widths come from the header titles.
    packColumns();
    
    // Attaches the save listener to the model. reloadTable detaches it while a load starts, and
    // onLoadStart attaches it again.
    initTableListener();
    // Both boxes hold one item, which becomes selected when it is added, so applyComboFilter reads
    // index 0 from each.
    searchColumnBox = new JComboBox();
    searchColumnBox.addItem(Translator.translate("general.name"));
    operatorBox = new JComboBox(operatorLabels);
    searchField = new JTextField(20);
    // The maximum size keeps BoxLayout from stretching the field across the whole toolbar. The
    // minimum size lets it shrink to 30 pixels.
    searchField.setMaximumSize(new Dimension(200, (int) searchField.getPreferredSize().getHeight()));
    searchField.setMinimumSize(new Dimension(30, (int) searchField.getPreferredSize().getHeight()));
    progressBar.setMaximumSize(new Dimension(200, 15));
    progressBar.setMinimumSize(new Dimension(30, 15));
    toolbarPanel.setLayout(new BoxLayout(toolbarPanel, BoxLayout.X_AXIS));
    toolbarPanel.add(searchField);
    hasEntriesBox = new JCheckBox("has entries");
    toolbarPanel.add(hasEntriesBox);
    toolbarPanel.add(searchButton);
    toolbarPanel.add(Box.createRigidArea(new Dimension(10, 0)));
    toolbarPanel.add(refreshButton);
    toolbarPanel.add(Box.createRigidArea(new Dimension(10, 0)));
    toolbarPanel.add(saveButton);
    toolbarPanel.add(exportButton);
    if ("4".equals(AppSettings.getSystemMode())) {
      toolbarPanel.add(Box.createRigidArea(new Dimension(10, 0)));
      toolbarPanel.add(assignmentButton);
    }
    // Selects the first operator explicitly; an exception here is ignored and leaves the box as
    // constructed.
    try {
      operatorBox.setSelectedIndex(0);
    } catch (Exception e1) {
    }
    // Extra toolbar button for this sport only; it opens a CategorySelectFrame constructed with 2.
    if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_CSENCINOFILIA) {
      toolbarPanel.add(Box.createRigidArea(new Dimension(10, 0)));
      JButton bpointdraw = new JButton("Genera Ordini di partenza");
      bpointdraw.setIcon(new ImageIcon("images/chart18.gif"));
      bpointdraw.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent evt) {
          new CategorySelectFrame(2);
        }
      });
      toolbarPanel.add(bpointdraw);
    }
    
    // Horizontal glue takes the free width, pushing the status label, progress bar, count label
    // and filter widgets to the right edge.
    toolbarPanel.add(Box.createHorizontalGlue());
    
    
    statusLabel.setFont(new Font("Dialog", 1, 10));
    statusLabel.setAlignmentX(1f);
    toolbarPanel.add(Box.createRigidArea(new Dimension(5, 0)));
    toolbarPanel.add(statusLabel);
    progressBar.setAlignmentX(1f);
    progressBar.setStringPainted(true);
    toolbarPanel.add(Box.createRigidArea(new Dimension(5, 0)));
    toolbarPanel.add(progressBar);
    toolbarPanel.add(Box.createRigidArea(new Dimension(10, 0)));
    countLabel.setAlignmentX(1f);
    toolbarPanel.add(countLabel);
    toolbarPanel.add(Box.createRigidArea(new Dimension(5, 0)));
    toolbarPanel.add(Box.createRigidArea(new Dimension(5, 0)));
    toolbarPanel.add(filterFieldOne);
    toolbarPanel.add(Box.createRigidArea(new Dimension(5, 0)));
    toolbarPanel.add(filterFieldTwo);
    toolbarPanel.add(Box.createRigidArea(new Dimension(5, 0)));
    toolbarPanel.add(filterFieldThree);
    toolbarPanel.add(Box.createRigidArea(new Dimension(5, 0)));
    toolbarPanel.add(resetButton);
    toolbarPanel.add(Box.createRigidArea(new Dimension(5, 0)));
    toolbarPanel.add(filterModeButton);
    toolbarPanel.add(Box.createRigidArea(new Dimension(10, 0)));
    // A 1x1 GridLayout lets the scroll pane fill all the space left below the toolbar.
    tableContainer.setLayout(new GridLayout(1, 1));
    tableScroll = new JScrollPane(categoryTable);
    tableContainer.add(tableScroll);
    add(toolbarPanel);
    add(tableContainer);
    
    // The first load starts at construction only when requested. Otherwise the table stays empty
    // until refresh or search.
    if (loadOnStart) {
      reloadTable();
    }

    // Refreshes the look-and-feel of the table and its children after all renderers and editors
    // have been installed.
    SwingUtilities.updateComponentTreeUI(categoryTable);
    // Called here for its registration with the main frame, so addEntry events reach this panel
    // from construction on.
    clearEntries();
    // Releases what ResourceManager2 holds once construction, including its database lookups, is
    // finished.
    ResourceManager2.getInstance().closeAll();
  }

  /**
   * Creates the three client-side filter fields, each re-filtering the view on every typed key,
   * and wires the reset and AND/OR buttons. Ctrl+Shift+F anywhere in the focused window clears the
   * fields through resetFilters(true).
   */
  private void initFilterFields() {
    filterFieldOne = new JTextField(20);
    filterFieldTwo = new JTextField(20);
    filterFieldThree = new JTextField(20);
    filterFieldOne.setMaximumSize(new Dimension(50, (int) filterFieldOne.getPreferredSize().getHeight()));
    filterFieldOne.setMinimumSize(new Dimension(30, (int) filterFieldOne.getPreferredSize().getHeight()));
    filterFieldTwo.setMaximumSize(new Dimension(50, (int) filterFieldTwo.getPreferredSize().getHeight()));
    filterFieldTwo.setMinimumSize(new Dimension(30, (int) filterFieldTwo.getPreferredSize().getHeight()));
    filterFieldThree.setMaximumSize(new Dimension(50, (int) filterFieldThree.getPreferredSize().getHeight()));
    filterFieldThree.setMinimumSize(new Dimension(30, (int) filterFieldThree.getPreferredSize().getHeight()));
    filterFieldOne.addKeyListener(new KeyAdapter() {
      @Override
      public void keyTyped(KeyEvent ke) {
        super.keyTyped(ke);
        // keyTyped runs before the text field inserts the character. applyFilters defers its work
        // with invokeLater, so by the time it reads getText the typed character is already part of
        // the text.
        applyFilters();
      }
    });
    filterFieldTwo.addKeyListener(new KeyAdapter() {
      @Override
      public void keyTyped(KeyEvent ke) {
        super.keyTyped(ke);
        applyFilters();
      }
    });
    filterFieldThree.addKeyListener(new KeyAdapter() {
      @Override
      public void keyTyped(KeyEvent ke) {
        super.keyTyped(ke);
        applyFilters();
      }
    });
    resetButton.addActionListener(this);
    resetButton.setIcon(new ImageIcon("images/reset_filter.png"));
    // WHEN_IN_FOCUSED_WINDOW makes the shortcut work while focus is in any component of the
    // window, not only on the button.
    InputMap inputMap = resetButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
    ActionMap actionMap = resetButton.getActionMap();
    KeyStroke keyStroke = KeyStroke.getKeyStroke("ctrl shift F");
    inputMap.put(keyStroke, "simulateButtonClick");
    actionMap.put("simulateButtonClick", new AbstractAction() {
      @Override
      public void actionPerformed(ActionEvent e) {
        // Passes true: in OR mode the mode button is still clicked, but in AND mode the fields are
        // cleared without calling applyFilters.
        resetFilters(true);
      }
    });
    filterModeButton.addActionListener(this);
    filterModeButton.setIcon(new ImageIcon("images/pattern_match.png"));
  }

  /**
   * Builds a row filter from the three fields and installs it on the sorter on the event thread,
   * then shows the visible row count. Each field becomes a case-insensitive literal match against
   * any column, because Pattern.quote escapes regex characters. An empty pattern matches every
   * row. In AND mode all three are combined, so only non-empty fields narrow the view. OR mode
   * drops empty fields first, because an empty one would make the OR pass everything.
   */
  private void applyFilters() {
    try {
      SwingUtilities.invokeLater(new Runnable() {
        @Override
        public void run() {
          RowFilter<DefaultTableModel, Object> rf = null;
          RowFilter<DefaultTableModel, Object> rf2 = null;
          RowFilter<DefaultTableModel, Object> rf3 = null;
          List<RowFilter<DefaultTableModel, Object>> filters = new ArrayList<RowFilter<DefaultTableModel, Object>>();
          RowFilter<DefaultTableModel, Object> compoundRowFilter = null;
          try {
            // case insensitive
            rf = RowFilter.regexFilter("(?i)" + Pattern.quote(filterFieldOne.getText()));
            rf2 = RowFilter.regexFilter("(?i)" + Pattern.quote(filterFieldTwo.getText()));
            rf3 = RowFilter.regexFilter("(?i)" + Pattern.quote(filterFieldThree.getText()));

            filters.add(rf);
            filters.add(rf2);
            filters.add(rf3);
            if (filterMode.equals("OR")) {
              // Example in OR mode: fields "kata", "", "" leave only the first filter, so rows
              // containing "kata" in any column, in any case, stay visible. In AND mode the two
              // empty filters match everything and the result is the same.
              if (filterFieldOne.getText().equals("")) {
                filters.remove(rf);
              }
              if (filterFieldTwo.getText().equals("")) {
                filters.remove(rf2);
              }
              if (filterFieldThree.getText().equals("")) {
                filters.remove(rf3);
              }
              // With all three fields empty in OR mode no filter is built, and null is installed,
              // which shows every row.
              if (filters.size() > 0) {
                compoundRowFilter = RowFilter.orFilter(filters);
              }
            } else {
              compoundRowFilter = RowFilter.andFilter(filters);
            }
          } catch (PatternSyntaxException e) {
            e.printStackTrace();
          }
          rowSorter.setRowFilter(compoundRowFilter);
          // Reports the view's row count, which is after filtering, against foundCount, the count
          // from the database.
          showFoundCount(categoryTable.getRowCount());
        }
      });
    } catch (Exception e) {
    }

  }

  /**
   * Saves the current sort keys, then removes both filter and sort from the sorter. The text in
   * the filter fields is kept, so reapplyFilters can install the same filter again.
   */
  private void clearSorting() {
    savedSortKeys = rowSorter.getSortKeys();
    rowSorter.setRowFilter(null);
    rowSorter.setSortKeys(null);
  }

  /**
   * Reinstalls the keys saved by the last clearSorting; if none were saved, null is passed and the
   * view stays unsorted.
   */
  public void restoreSorting() {
    rowSorter.setSortKeys(savedSortKeys);
  }

  /**
   * Clears all three fields. In OR mode it clicks the mode button, whose handler switches to AND
   * and applies the now-empty filters. In AND mode it applies them only when skipNewFilter is
   * false.
   */
  public void resetFilters(boolean skipNewFilter) {
    filterFieldOne.setText("");
    filterFieldTwo.setText("");
    filterFieldThree.setText("");
    if (filterMode.equals("OR")) {
      filterModeButton.doClick();
    } else if (!skipNewFilter) {
      applyFilters();
    }
  }

  /**
   * Wraps a statement as a derived table so its rows can be counted, e.g. "SELECT ... ORDER BY
   * a.katbez" becomes "SELECT COUNT(*) FROM (SELECT ... ORDER BY a.katbez) as a ". Any ?
   * placeholder inside stays, so the caller binds the same parameter.
   */
  private String buildCountQuery(String stmt) {
    return "SELECT COUNT(*) FROM (" + stmt + ") as a ";
  }

  /**
   * Creates the JXTable, its typed model, header tooltips, a two-decimal editor for Float cells,
   * the mouse handlers and the sorter, then hides the columns that do not apply to the selected
   * sport. Hiding affects only the view; the model keeps all 38 columns, so listener and save code
   * index model columns whatever is shown.
   */
  private void initTable() {
    categoryTable = new JXTable() {
      @Override
      public String getToolTipText(MouseEvent e) {
        String tip = null;
        java.awt.Point p = e.getPoint();
        int rowIndex = rowAtPoint(p);
        int colIndex = columnAtPoint(p);

        try {
          tip = tableModel.getValueAt(categoryTable.convertRowIndexToModel(rowIndex), 1) + ": " + getValueAt(rowIndex, colIndex).toString();
        } catch (Exception e1) {
        }

        return tip;
      }
    };
    // Starts with no rows and the 38 titles. The column class decides which renderer and editor
    // JXTable picks, such as a checkbox for Boolean and the custom editor below for Float.
    tableModel = new DefaultTableModel(new String[0][], columnTitles) {
      private static final long serialVersionUID = 5320637102918577478L;
      // One class per model column. Listener code casts column 4 to Integer and columns 23 and 34
      // to Boolean, so rows must hold those types there.
      Class[] columnClasses = {String.class, String.class, String.class, String.class, Integer.class, String.class, String.class, String.class, String.class, Integer.class, Integer.class, Float.class, String.class,
        String.class, Integer.class, Integer.class,
        String.class, Integer.class, Integer.class, Integer.class, String.class, String.class, String.class, Boolean.class, String.class, String.class, String.class, Float.class, Float.class, String.class, String.class, String.class, String.class, String.class, Boolean.class, Integer.class, String.class, Integer.class};
      // Editable columns are 5, 6, 9 to 15, 17 to 29 and 33 to 37. Each of them falls into exactly
      // one branch of the model listener; the read-only columns are written only by code.
      boolean[] editableColumns = {false, false, false, false, false, true, true, false, false, true, true, true, true, true, true, true, false,
        true, true, true, true, true, true, true, true, true, true, true, true, true,
        false, false, false, true, true, true, true, true};
      
      @Override
      public Class getColumnClass(int columnIndex) {
        return columnClasses[columnIndex];
      }
      
      @Override
      public boolean isCellEditable(int rowIndex, int columnIndex) {
        return editableColumns[columnIndex];
      }
    };
    categoryTable.setModel(tableModel);
    // Maps the hovered view column to its model index before reading columnTitles, because hidden
    // columns shift view positions, e.g. with column 0 hidden, view 0 shows title 1.
    categoryTable.setTableHeader(new JTableHeader(categoryTable.getColumnModel()) {
      @Override
      public String getToolTipText(MouseEvent e) {
        java.awt.Point p = e.getPoint();
        int index = columnModel.getColumnIndexAtX(p.x);
        int realIndex = columnModel.getColumn(index).getModelIndex();
        return columnTitles[realIndex];
      }
    });
    categoryTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
    categoryTable.getTableHeader().setReorderingAllowed(false);
    categoryTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // Clamps the current caret position into the current text length before the formatter installs
    // itself on the field.
    JFormattedTextField ftf = new JFormattedTextField(new NumberFormatter(AppConstants.FORMAT_TWO_DECIMALS) {
      @Override
      public void install(JFormattedTextField ftf) {
        int pos = ftf.getCaretPosition();
        ftf.setCaretPosition(Math.max(0, Math.min(ftf.getText().length(), pos)));
        super.install(ftf);
      }
    });
    // Editor for all Float columns (fee and the two weights). It accepts only text that parses
    // completely as a number and turns the result into a Float.
    categoryTable.setDefaultEditor(Float.class, new DefaultCellEditor(ftf) {
      {
        JFormattedTextField ftf = (JFormattedTextField) editorComponent;
        ftf.setHorizontalAlignment(SwingConstants.TRAILING);
        // Don't notify this editor if formatted-text-field's action is invoked
        ftf.removeActionListener(delegate);
        ftf.getActionMap().put(JTextField.notifyAction, new AbstractAction() {
          @Override
          public void actionPerformed(ActionEvent e) {
            delegate.actionPerformed(e);
          }
        });
      }
      
      @Override
      public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // The black border marks normal editing. It also clears the red border a rejected edit may
        // have left from a previous cell.
        editorComponent.setBorder(new LineBorder(Color.BLACK));
        super.getTableCellEditorComponent(table, value, isSelected, row, column);
        // A Number value is set on the field as a Float and the caret is moved to the end, so
        // typing continues after the existing digits.
        if (value instanceof Number) {
          value = new Float(((Number) value).floatValue());
          JFormattedTextField ftf = (JFormattedTextField) editorComponent;
          ftf.setValue(value);
          ftf.setCaretPosition(ftf.getText().length());
        }
        return editorComponent;
      }
      
      // Returns a Float whatever Number type the formatter holds, matching the Float column class.
      @Override
      public Object getCellEditorValue() {
        Object value = ((JFormattedTextField) editorComponent).getValue();
        return new Float(((Number) value).floatValue());
      }
      
      // Accepts an edit only when commitEdit succeeds and the whole text parses. For "12abc",
      // parsing stops at index 2 of 5, so the editor stays open with a red border instead of
      // storing 12.
      @Override
      public boolean stopCellEditing() {
        JFormattedTextField ftf = (JFormattedTextField) editorComponent;
        boolean formatCorrect = true;
        try {
          ftf.commitEdit();
        } catch (ParseException ex) {
          formatCorrect = false;
        }
        if (formatCorrect) {
          ParsePosition pos = new ParsePosition(0);
          JFormattedTextField.AbstractFormatter formatter = ftf.getFormatter();
          Format fmt = ((NumberFormatter) formatter).getFormat();
          fmt.parseObject(ftf.getText(), pos);
          formatCorrect = (pos.getIndex() == ftf.getText().length());
        }
        if (!formatCorrect) {
          editorComponent.setBorder(new LineBorder(Color.RED));
          return false;
        }
        return super.stopCellEditing();
      }
    });
    categoryTable.setDefaultRenderer(Float.class, new FloatCellRenderer());
    // The popup trigger comes on press on some platforms and on release on others, so both
    // handlers check it. Each selects the clicked row first, which is the row the listener later
    // reads as selected.
    categoryTable.addMouseListener(new MouseAdapter() {
      @Override
      public void mousePressed(MouseEvent evt) {
        if (evt.isPopupTrigger()) {
          java.awt.Point p = evt.getPoint();
          int rowNumber = categoryTable.rowAtPoint(p);
          ListSelectionModel model = categoryTable.getSelectionModel();
          model.setSelectionInterval(rowNumber, rowNumber);
          if (popupMenu == null) {
            popupMenu = new CategoryPopupMenu();
          }
          // Column 0 holds the category number as text. It is read at the converted model index,
          // because sorting and filtering reorder view rows.
          String num = ((String) tableModel.getValueAt(categoryTable.convertRowIndexToModel(rowNumber), 0));
          int catid = Integer.parseInt(num);
          popupMenu.setCategoryId(catid);
          popupMenu.updateMenuStates();
          popupMenu.show(evt.getComponent(), evt.getX(), evt.getY());
        }
      }
      
      @Override
      public void mouseReleased(MouseEvent evt) {
        if (evt.isPopupTrigger()) {
          try {
            java.awt.Point p = evt.getPoint();
            int rowNumber = categoryTable.rowAtPoint(p);
            ListSelectionModel model = categoryTable.getSelectionModel();
            model.setSelectionInterval(rowNumber, rowNumber);
            // rowAtPoint returns -1 below the last row; the menu is then not shown. A non-numeric
            // number is caught and ignored.
            if (rowNumber > -1) {
              if (popupMenu == null) {
                popupMenu = new CategoryPopupMenu();
              }
              String num = ((String) tableModel.getValueAt(categoryTable.convertRowIndexToModel(rowNumber), 0));
              int catid = Integer.parseInt(num);
              popupMenu.setCategoryId(catid);
              popupMenu.updateMenuStates();
              popupMenu.show(evt.getComponent(), evt.getX(), evt.getY());
            }
          } catch (NumberFormatException e1) {
          }
        }
      }
      
      @Override
      public void mouseClicked(MouseEvent evt) {
        // A double-click opens the draw or entry list for the selected row. The first click of the
        // pair has already selected that row.
        if (evt.getClickCount() == 2) {
          openDrawForSelection(evt);
        }
      }
    });
    categoryTable.setHorizontalScrollEnabled(true);
    categoryTable.setRolloverEnabled(true);
    // Rollover highlighting paints the row under the mouse gray with white text.
    categoryTable.addHighlighter(new ColorHighlighter(HighlightPredicate.ROLLOVER_ROW, Color.GRAY, Color.WHITE));
    categoryTable.setColumnControlVisible(true);
    // Applied after setColumnControlVisible, so it works on the column control JXTable has just
    // created.
    UiHelper.wrapColumnControl(categoryTable);
    // The sorter wraps the same model instance, so rows added to tableModel appear through it.
    rowSorter = new TableRowSorter<DefaultTableModel>(tableModel);
    categoryTable.setRowSorter(rowSorter);
    // Must run before columns are hidden. In JXTable, getColumnModel().getColumn(i) counts only
    // visible columns, so the indexes used there equal model indexes only while every column is
    // still shown.
    initCellEditors();
    // getColumnExt takes a view index, and hiding a column shifts every later view index down by
    // one. The hiding code below therefore visits indexes in descending order, so each call still
    // finds the column at the index it asks for.
    if(MainFrame.getInstance().getSelectedSportdart() != AppConstants.SPORT_ID_TAEKWONDO_WT)
    {
      categoryTable.getColumnExt(36).setVisible(false);
    }
    if ((MainFrame.getInstance().getSelectedSportdart() != AppConstants.SPORT_ID_WUSHU) 
            && MainFrame.getInstance().getSelectedSportdart() != AppConstants.SPORT_ID_TAEKWONDO_WT) {
      categoryTable.getColumnExt(36).setVisible(false);
    }
    if ((MainFrame.getInstance().getSelectedSportdart() != AppConstants.SPORT_ID_WUSHU) 
            && MainFrame.getInstance().getSelectedSportdart() != AppConstants.SPORT_ID_TAEKWONDO_WT) {
      categoryTable.getColumnExt(35).setVisible(false);
    }
    if (MainFrame.getInstance().getSelectedSportdart() != AppConstants.SPORT_ID_WUSHU) {
      categoryTable.getColumnExt(33).setVisible(false);
    }
    // Hidden for every sport, as are the two weight columns and the cutoff column further down.
    // They can still be shown through the column control unless the sport hides that too.
    categoryTable.getColumnExt(31).setVisible(false);
    categoryTable.getColumnExt(30).setVisible(false);
    categoryTable.getColumnExt(28).setVisible(false);
    categoryTable.getColumnExt(27).setVisible(false);
    if(MainFrame.getInstance().getSelectedSportdart() != AppConstants.SPORT_ID_CSENCINOFILIA &&
            MainFrame.getInstance().getSelectedSportdart() != AppConstants.SPORT_ID_TAEKWONDO_ITF
            && MainFrame.getInstance().getSelectedSportdart() != AppConstants.SPORT_ID_TAEKWONDO_WT)
    {
      categoryTable.getColumnExt(25).setVisible(false);
    }
    if (MainFrame.getInstance().getSelectedSportdart() != AppConstants.SPORT_ID_TAEKWONDO_WT) {
      categoryTable.getColumnExt(24).setVisible(false);
    }
    if (MainFrame.getInstance().getSelectedSportdart() != AppConstants.SPORT_ID_TAEKWONDO_WT) {
      categoryTable.getColumnExt(23).setVisible(false);
    }
    if(MainFrame.getInstance().getSelectedSportdart() != AppConstants.SPORT_ID_CSENCINOFILIA)
    {
    if(MainFrame.getInstance().getSelectedSportdart() != AppConstants.SPORT_ID_TAEKWONDO_WT)
    {
      categoryTable.getColumnExt(22).setVisible(false);
    }
      if(MainFrame.getInstance().getSelectedSportdart() != AppConstants.SPORT_ID_TAEKWONDO_WT && MainFrame.getInstance().getSelectedSportdart() != AppConstants.SPORT_ID_JU_JITSU 
              && MainFrame.getInstance().getSelectedSportdart() != AppConstants.SPORT_ID_JUDO)
      {
        categoryTable.getColumnExt(21).setVisible(false);
      }
      if (MainFrame.getInstance().getSelectedSportdart() != AppConstants.SPORT_ID_TAEKWONDO_WT) {
        categoryTable.getColumnExt(20).setVisible(false);
      }
    }
    if (MainFrame.getInstance().getSelectedSportdart() != AppConstants.SPORT_ID_TAEKWONDO_WT) {
      categoryTable.getColumnExt(19).setVisible(false);
    }
    if (MainFrame.getInstance().getSelectedSportdart() != AppConstants.SPORT_ID_TAEKWONDO_WT) {
      categoryTable.getColumnExt(18).setVisible(false);
    }
    if (MainFrame.getInstance().getSelectedSportdart() != AppConstants.SPORT_ID_TAEKWONDO_WT) {
      categoryTable.getColumnExt(17).setVisible(false);
    }
    if(MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_CSENCINOFILIA)
    {
      categoryTable.getColumnExt(15).setVisible(false);
      categoryTable.getColumnExt(14).setVisible(false);
      categoryTable.getColumnExt(13).setVisible(false);
    }
    categoryTable.getColumnExt(12).setVisible(false);
    if(MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_CSENCINOFILIA)
    {
      categoryTable.getColumnExt(11).setVisible(false);
      categoryTable.getColumnExt(10).setVisible(false);
      categoryTable.getColumnExt(9).setVisible(false);
    }
    if(MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_CSENCINOFILIA)
    {
      categoryTable.getColumnExt(7).setVisible(false);
      categoryTable.getColumnExt(6).setVisible(false);
      categoryTable.getColumnExt(5).setVisible(false);
      categoryTable.getColumnExt(3).setVisible(false);
      categoryTable.getColumnExt(2).setVisible(false);
    }
    // The category number column is hidden for all sports. It stays in the model, where the popup,
    // double-click and save code read it.
    categoryTable.getColumnExt(0).setVisible(false);
    if(MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_CSENCINOFILIA)
    {
      // For this sport the column control is removed as well, so hidden columns cannot be switched
      // back on.
      categoryTable.setColumnControlVisible(false);
    }
  }

  /**
   * Opens what exists for the selected category. For draw mode code 5 it opens a
   * CategorySelectFrame if point entries are saved. Otherwise it opens a result-pools dialog if
   * results exist, or else a saved-draw dialog. When none of these exist, it shows the entry list
   * report. Only the first pool name is passed to either dialog.
   */
  private void openDrawForSelection(MouseEvent evt) {
    if (categoryTable.getSelectedRow() > -1) {
      // The wait cursor is reset after the if block, so the default cursor returns even when no
      // row is selected or the number fails to parse.
      setCursor(new Cursor(Cursor.WAIT_CURSOR));
      try {
        String num = ((String) tableModel.getValueAt(categoryTable.convertRowIndexToModel(categoryTable.getSelectedRow()), 0));
        int catid = Integer.parseInt(num);
        CategoryInfo cat = CategoryDao3.findByNumber(catid);
        String mode = (String) tableModel.getValueAt(categoryTable.convertRowIndexToModel(categoryTable.getSelectedRow()), 5);
        // Column 5 holds the translated mode label; drawModeCode turns it back into the numeric
        // code compared below.
        int roundrobinint = drawModeCode(mode);
        boolean hasdraw = false;
        if (roundrobinint == 5) {
          if (PointListDb.hasSavedEntries(cat)) {
            hasdraw = true;
            // The frame is driven programmatically: the category is selected by name, confirmed
            // and closed again, in that order.
            CategorySelectFrame katsel = new CategorySelectFrame(31);
            katsel.selectCategory(cat.getName());
            katsel.clickOk();
            katsel.closeWindow();
          }
        } else {
          if (ResultQueries2.hasCategoryData(cat)) {
            hasdraw = true;
            ArrayList<String> pools = ResultQueries2.listPools(cat, EventData.getInstance().getNumber());
            // The result-pools dialog gets the pool count as its only string parameter and the
            // event's designation and start date joined by a semicolon.
            new DrawOptionsDialog(Translator.translate("main.menu.draw")
                    , cat.getName(), 300, new String[]{"" + ResultQueries2.countPools(cat, EventData.getInstance().getNumber())},
                    new String[]{pools.get(0)},
                    EventData.getInstance().getDesignation() + ";" + EventData.getInstance().getStartDate(),
                    DrawOptionsDialog.MODE_RESULT_POOLS);
          } else {
            if (DrawQueries.hasSavedDraw(cat, EventData.getInstance().getNumber())) {
              hasdraw = true;
              ArrayList<String> pools = DrawQueries.listPools(cat, EventData.getInstance().getNumber());
              new DrawOptionsDialog(Translator.translate("main.menu.draw")
                      , cat.getName(), 300, new String[0], new String[]{pools.get(0)},
                      EventData.getInstance().getDesignation() + ";" + EventData.getInstance().getStartDate(),
                      DrawOptionsDialog.MODE_SAVED_DRAW);
            }
          }
        }
        if (!hasdraw) {
          ReportLauncher.showEntryListSearch(cat.getName(), 2);
        }
      } catch (NumberFormatException e1) {
      }
    }
    setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

  }

  /**
   * Installs combo editors for draw mode (5), submode (13), point panel (29), scoring type (33)
   * and column 36. The combo items are the display strings that drawModeCode, drawSubmodeCode and
   * the matchtype mapping in saveCategoryDetails turn back into codes, so the item lists and those
   * mappings have to use the same strings.
   */
  private void initCellEditors() {
    JComboBox<String> comboBox = new JComboBox<String>();
    String[] drawmodes = DrawModes.buildDrawModeNames();
    for (int i = 0; i < drawmodes.length; i++) {
      comboBox.addItem(drawmodes[i]);
    }
    categoryTable.getColumnModel().getColumn(5).setCellEditor(new DefaultCellEditor(comboBox));
    JComboBox<String> comboBox2 = new JComboBox<String>();
    String[] drawsubmodes = DrawModes.buildDrawStatusLabels();
    for (int i = 0; i < drawsubmodes.length; i++) {
      // setDrawSubmodeAt uses a submode code as the index into this label array. For this sport
      // only labels 24, 25, 26, 30, 31, 32, 40 and 45 are offered, which drawSubmodeCode maps to
      // the agility, rally obedience, games, hoopers, obedience, swimdogsport, nosework and giochi
      // nosework labels.
      if(MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_CSENCINOFILIA)
      {
        if(i==24 || i==25 
                || i==26 || i==30
                || i==31 || i==32
                || i==40 || i==45)
        {
          comboBox2.addItem(drawsubmodes[i]);
        }
      }
      else
      {
        comboBox2.addItem(drawsubmodes[i]);
      }
    }
    categoryTable.getColumnModel().getColumn(13).setCellEditor(new DefaultCellEditor(comboBox2));

    // The empty first item stands for no point panel type and is saved as an empty string. The
    // five translated labels and the sport panel names are mapped to stored codes in
    // saveCategoryDetails.
    JComboBox<String> pptypeis = new JComboBox<String>();
    pptypeis.addItem("");
    pptypeis.addItem(Translator.translate("draw.showpair"));
    pptypeis.addItem(Translator.translate("draw.showpair") + " - Pattern");
    pptypeis.addItem(Translator.translate("WKF Kata Scoring"));
    pptypeis.addItem(Translator.translate("WT Poomsae Scoring"));
    pptypeis.addItem(Translator.translate("Pattern Dualpoint scoring"));
    for (int i = 0; i < SportTypes.sportPanelNames.length; i++) {
      pptypeis.addItem(SportTypes.sportPanelNames[i]);
    }
    categoryTable.getColumnModel().getColumn(29).setCellEditor(new DefaultCellEditor(pptypeis));

    JComboBox<String> iwuf_styles = new JComboBox<String>();
    iwuf_styles.addItem("");
    // Column 36 offers the wushu style list for wushu and a single option for every other sport;
    // the empty item comes first in both cases.
    if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_WUSHU) {
      for (int i = 0; i < IWUFHelper.getAllStyles().size(); i++) {
        iwuf_styles.addItem(IWUFHelper.getAllStyles().get(i));
      }
    } else {
      iwuf_styles.addItem("No Point Gap in SF/F");
    }
    categoryTable.getColumnModel().getColumn(36).setCellEditor(new DefaultCellEditor(iwuf_styles));

    JComboBox<String> iwuf_difficulty = new JComboBox<String>();
    // The "-" entry has no code of its own in the listener and is saved as difficulty 0.
    iwuf_difficulty.addItem("-");
    iwuf_difficulty.addItem(IWUFHelper.LEVEL_ABC_LABEL);
    iwuf_difficulty.addItem(IWUFHelper.LEVEL_AB_LABEL);
    iwuf_difficulty.addItem(IWUFHelper.LEVEL_B_LABEL);
    categoryTable.getColumnModel().getColumn(33).setCellEditor(new DefaultCellEditor(iwuf_difficulty));
  }

  /**
   * Writes the label for a draw mode code back into column 5, using the code as an index into
   * buildDrawModeNames; an index out of range is ignored. The write fires the model listener
   * again, and saveRoundRobinMode stores something only when the code differs from the stored one.
   */
  private void setDrawModeAt(int row, int selindex) {
    try {
      tableModel.setValueAt(DrawModes.buildDrawModeNames()[selindex], row, 5);
    } catch (Exception e1) {
    }
  }

  /**
   * Writes the label for a submode code into column 13, with the code used as an index into the
   * label array; the write goes through the listener and saveDrawSubmode.
   */
  private void setDrawSubmodeAt(int row, int selindex) {
    try {
      tableModel.setValueAt(DrawModes.buildDrawStatusLabels()[selindex], row, 13);
    } catch (Exception e1) {
    }
  }

  /**
   * Routes cell edits by model column: 5 saves the draw mode, 6 the pools, 9 to 12 plus 14 and 15
   * the basic limits, 13 the submode, and 17 to 29 plus 33 to 37 the detailed settings. Each
   * branch reads the whole row again from the selected view row. The event's model row (rownum) is
   * passed on only for writing cells back.
   */
  private void initTableListener() {
    tableListener = new TableModelListener() {
      @Override
      public void tableChanged(TableModelEvent event) {
        try {
          // Inserts and whole-table changes report column -1, which matches no branch, so loading
          // rows or clearing the table saves nothing.
          int colnum = event.getColumn();
          int rownum = event.getFirstRow();
          if (colnum == 5) {
            String mode = (String) tableModel.getValueAt(categoryTable.convertRowIndexToModel(categoryTable.getSelectedRow()), 5);
            int roundrobinint = drawModeCode(mode);
            String num = (String) tableModel.getValueAt(categoryTable.convertRowIndexToModel(categoryTable.getSelectedRow()), 0);
            String bez = (String) tableModel.getValueAt(categoryTable.convertRowIndexToModel(categoryTable.getSelectedRow()), 1);
            saveRoundRobinMode(rownum, colnum, num, bez, roundrobinint);
          }
          if (colnum == 6) {
            String mode = (String) tableModel.getValueAt(categoryTable.convertRowIndexToModel(categoryTable.getSelectedRow()), 5);
            int roundrobinint = drawModeCode(mode);
            String num = (String) tableModel.getValueAt(categoryTable.convertRowIndexToModel(categoryTable.getSelectedRow()), 0);
            String bez = (String) tableModel.getValueAt(categoryTable.convertRowIndexToModel(categoryTable.getSelectedRow()), 1);
            String pools = (String) tableModel.getValueAt(categoryTable.convertRowIndexToModel(categoryTable.getSelectedRow()), 6);
            String submode = (String) tableModel.getValueAt(categoryTable.convertRowIndexToModel(categoryTable.getSelectedRow()), 13);
            int drawmodesubmode = drawSubmodeCode(submode);
            savePools(rownum, colnum, num, bez, pools, roundrobinint, drawmodesubmode);
          }
          // Each value falls back to a default when its cell is null and toString throws;
          // saveCategoryDates then turns blank text into 0.
          if ((colnum > 8 && colnum < 13) || colnum == 14 || colnum == 15) {
            String num = (String) tableModel.getValueAt(categoryTable.convertRowIndexToModel(categoryTable.getSelectedRow()), 0);
            String bez = (String) tableModel.getValueAt(categoryTable.convertRowIndexToModel(categoryTable.getSelectedRow()), 1);
            String altervon = "0";
            try {
              altervon = tableModel.getValueAt(categoryTable.convertRowIndexToModel(categoryTable.getSelectedRow()), 9).toString();
            } catch (Exception e1) {
            }
            String alterbis = "0";
            try {
              alterbis = tableModel.getValueAt(categoryTable.convertRowIndexToModel(categoryTable.getSelectedRow()), 10).toString();
            } catch (Exception e1) {
            }
            String startgeld = "0.0";
            try {
              startgeld = tableModel.getValueAt(categoryTable.convertRowIndexToModel(categoryTable.getSelectedRow()), 11).toString();
            } catch (Exception e1) {
            }
            // A null cell leaves cutoff null here; saveCategoryDates turns null into an empty
            // string.
            String cutoff = "";
            try {
              cutoff = (String) tableModel.getValueAt(categoryTable.convertRowIndexToModel(categoryTable.getSelectedRow()), 12);
            } catch (Exception e1) {
            }
            String maxentries = "0";
            try {
              maxentries = tableModel.getValueAt(categoryTable.convertRowIndexToModel(categoryTable.getSelectedRow()), 14).toString();
            } catch (Exception e1) {
            }
            String maxentries2 = "0";
            try {
              maxentries2 = tableModel.getValueAt(categoryTable.convertRowIndexToModel(categoryTable.getSelectedRow()), 15).toString();
            } catch (Exception e1) {
            }
            saveCategoryDates(rownum, colnum, num, bez, altervon, alterbis, startgeld, cutoff, maxentries, maxentries2);
          }
          //drawmode_submode
          if (colnum == 13) {
            String mode = (String) tableModel.getValueAt(categoryTable.convertRowIndexToModel(categoryTable.getSelectedRow()), 5);
            int roundrobinint = drawModeCode(mode);
            String submode = (String) tableModel.getValueAt(categoryTable.convertRowIndexToModel(categoryTable.getSelectedRow()), 13);
            int drawmodesubmode = drawSubmodeCode(submode);
            String num = (String) tableModel.getValueAt(categoryTable.convertRowIndexToModel(categoryTable.getSelectedRow()), 0);
            String bez = (String) tableModel.getValueAt(categoryTable.convertRowIndexToModel(categoryTable.getSelectedRow()), 1);
            saveDrawSubmode(rownum, colnum, num, bez, roundrobinint, drawmodesubmode);
          }
          // The detail branch covers 17 to 29 and 33 to 37. Columns 30 to 32 are not editable but
          // are still read and saved along with the rest.
          if ((colnum > 16 && colnum < 30) || (colnum > 32 && colnum < 38)) {
            String num = (String) tableModel.getValueAt(categoryTable.convertRowIndexToModel(categoryTable.getSelectedRow()), 0);
            String bez = (String) tableModel.getValueAt(categoryTable.convertRowIndexToModel(categoryTable.getSelectedRow()), 1);
            String bodylevel = "0";
            try {
              bodylevel = tableModel.getValueAt(categoryTable.convertRowIndexToModel(categoryTable.getSelectedRow()), 17).toString();
            } catch (Exception e1) {
            }
            String headlevel = "0";
            try {
              headlevel = tableModel.getValueAt(categoryTable.convertRowIndexToModel(categoryTable.getSelectedRow()), 18).toString();
            } catch (Exception e1) {
            }
            String rounds = "0";
            try {
              rounds = tableModel.getValueAt(categoryTable.convertRowIndexToModel(categoryTable.getSelectedRow()), 19).toString();
            } catch (Exception e1) {
            }
            String roundtime = "";
            try {
              roundtime = tableModel.getValueAt(categoryTable.convertRowIndexToModel(categoryTable.getSelectedRow()), 20).toString();
            } catch (Exception e1) {
            }
            String kyeshitime = "";
            try {
              kyeshitime = tableModel.getValueAt(categoryTable.convertRowIndexToModel(categoryTable.getSelectedRow()), 21).toString();
            } catch (Exception e1) {
            }
            String resttime = "";
            try {
              resttime = tableModel.getValueAt(categoryTable.convertRowIndexToModel(categoryTable.getSelectedRow()), 22).toString();
            } catch (Exception e1) {
            }
            Boolean goldenpointenable = false;
            try {
              goldenpointenable = (Boolean) tableModel.getValueAt(categoryTable.convertRowIndexToModel(categoryTable.getSelectedRow()), 23);
            } catch (Exception e1) {
            }
            String goldenpointtime = "";
            try {
              goldenpointtime = tableModel.getValueAt(categoryTable.convertRowIndexToModel(categoryTable.getSelectedRow()), 24).toString();
            } catch (Exception e1) {
            }
            String westsize = "";
            try {
              westsize = tableModel.getValueAt(categoryTable.convertRowIndexToModel(categoryTable.getSelectedRow()), 25).toString();
            } catch (Exception e1) {
            }
            String shortname = "";
            try {
              shortname = tableModel.getValueAt(categoryTable.convertRowIndexToModel(categoryTable.getSelectedRow()), 26).toString();
            } catch (Exception e1) {
            }
            String weightmin = "0.0";
            try {
              weightmin = tableModel.getValueAt(categoryTable.convertRowIndexToModel(categoryTable.getSelectedRow()), 27).toString();
            } catch (Exception e1) {
            }
            String weightmax = "0.0";
            try {
              weightmax = tableModel.getValueAt(categoryTable.convertRowIndexToModel(categoryTable.getSelectedRow()), 28).toString();
            } catch (Exception e1) {
            }
            String matchtype = "";
            try {
              matchtype = tableModel.getValueAt(categoryTable.convertRowIndexToModel(categoryTable.getSelectedRow()), 29).toString();
            } catch (Exception e1) {
            }
            String kyufilter = "";
            try {
              kyufilter = tableModel.getValueAt(categoryTable.convertRowIndexToModel(categoryTable.getSelectedRow()), 30).toString();
            } catch (Exception e1) {
            }
            String danfilter = "";
            try {
              danfilter = tableModel.getValueAt(categoryTable.convertRowIndexToModel(categoryTable.getSelectedRow()), 31).toString();
            } catch (Exception e1) {
            }
            String matchform = "";
            try {
              // Match form is checked for null before toString, so an empty cell keeps the default
              // empty string.
              if (tableModel.getValueAt(categoryTable.convertRowIndexToModel(categoryTable.getSelectedRow()), 32) != null) {
                matchform = tableModel.getValueAt(categoryTable.convertRowIndexToModel(categoryTable.getSelectedRow()), 32).toString();
              }
            } catch (Exception e1) {
            }
            // For this sport the value saved for column 20 is computed by
            // ScoringRules.computeMaxTime from column 22 and column 21, in that order, when both
            // are filled; otherwise the cell text is kept.
            if(MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_CSENCINOFILIA)
            {
              if(!resttime.equals("") && !kyeshitime.equals("")) {
                roundtime = ""+ScoringRules.computeMaxTime(resttime, kyeshitime);
              }
            }
            // Converts the difficulty label to its IWUFHelper code by exact comparison. "-" or any
            // other text stays 0.
            String iwuf_difficulty_text = "-";
            int iwuf_difficulty = 0;
            try {
              iwuf_difficulty_text = tableModel.getValueAt(categoryTable.convertRowIndexToModel(categoryTable.getSelectedRow()), 33).toString();
              if (iwuf_difficulty_text.equals(IWUFHelper.LEVEL_ABC_LABEL)) {
                iwuf_difficulty = IWUFHelper.SM_TYPE_1;
              }
              if (iwuf_difficulty_text.equals(IWUFHelper.LEVEL_AB_LABEL)) {
                iwuf_difficulty = IWUFHelper.SM_TYPE_2;
              }
              if (iwuf_difficulty_text.equals(IWUFHelper.LEVEL_B_LABEL)) {
                iwuf_difficulty = IWUFHelper.SM_TYPE_3;
              }
            } catch (Exception e1) {
            }
            Boolean iwuf_compmovement = false;
            try {
              iwuf_compmovement = (Boolean) tableModel.getValueAt(categoryTable.convertRowIndexToModel(categoryTable.getSelectedRow()), 34);
            } catch (Exception e1) {
            }
            String iwuf_adedtf = "";
            try {
              iwuf_adedtf = tableModel.getValueAt(categoryTable.convertRowIndexToModel(categoryTable.getSelectedRow()), 35).toString();
            } catch (Exception e1) {
            }
            String iwuf_style = "";
            try {
              iwuf_style = tableModel.getValueAt(categoryTable.convertRowIndexToModel(categoryTable.getSelectedRow()), 36).toString();
            } catch (Exception e1) {
            }
            String pointgap = "0";
            try {
              pointgap = tableModel.getValueAt(categoryTable.convertRowIndexToModel(categoryTable.getSelectedRow()), 37).toString();
            } catch (Exception e1) {
            }
            // The whole row is saved in one call, so editing any single detail column also
            // rewrites all the other detail fields from their current cell values.
            saveCategoryDetails(rownum, colnum, num, bez, bodylevel, headlevel, rounds,
                    roundtime, kyeshitime, resttime, goldenpointenable,
                    goldenpointtime, westsize, shortname, weightmin, weightmax,
                    matchtype, kyufilter, danfilter, matchform, iwuf_difficulty, iwuf_compmovement,
                    iwuf_adedtf, iwuf_style, pointgap);
          }
        } catch (Exception e1) {
          e1.printStackTrace();
        }
      }
    };
    addTableListener();
  }

  /**
   * Turns blank numbers into 0, looks the category up and, if it still exists (id > 0), saves both
   * ages, fee, cutoff and both entry limits in one update. A value that fails to parse throws
   * inside the try and shows the save error instead of saving. If the cutoff fails validation, the
   * cutoff cell is blanked, which fires the listener again with an empty cutoff that
   * validateCutoff accepts, so the other values are then saved.
   */
  private void saveCategoryDates(int rownum, int colnum, String num, String bez, String altervon, String alterbis, String startgeld, String cutoff, String maxentries, String maxentries2) {
    if (altervon.trim().equals("")) {
      altervon = "0";
    }
    if (alterbis.trim().equals("")) {
      alterbis = "0";
    }
    if (cutoff == null) {
      cutoff = "";
    }
    cutoff = cutoff.trim();
    if (maxentries.trim().equals("")) {
      maxentries = "0";
    }
    if (maxentries2.trim().equals("")) {
      maxentries2 = "0";
    }
    CompetitionSettings catev = new CompetitionSettings();
    // This lookup runs before the try, so a non-numeric number reaches the listener's catch rather
    // than the error dialog below.
    CategoryInfo cat = CategoryDao3.findByNumber(Integer.parseInt(num.trim()));
    try {
      if (cat.getId() > 0) {
        catev.setCategoryNumber(Integer.parseInt(num.trim()));
        catev.setAgeTo(Integer.parseInt(alterbis.trim()));
        catev.setAgeFrom(Integer.parseInt(altervon.trim()));
        // The fee is parsed as a float from the cell text, e.g. "12.5" becomes 12.5f; the Float
        // cell's toString gives that form.
        catev.setEntryFee(Float.parseFloat(startgeld.trim()));
        catev.setCutoffDay(cutoff.trim());
        catev.setMaxEntries(Integer.parseInt(maxentries.trim()));
        catev.setMaxEntriesTotal(Integer.parseInt(maxentries2.trim()));
        if (validateCutoff(catev)) {
          CategoryDao2.updateCategoryBasic(catev);
        } else {
          // rownum comes from the model event and is already a model index.
          tableModel.setValueAt("", rownum, 12);//clear cell
        }
      } else {
        new MessageDialog(Translator.translate("error.category.deleted") + "!");
      }
    } catch (Exception e) {
      e.printStackTrace();
      new MessageDialog(Translator.translate("error.save.data"));
    }
  }

  /**
   * Cleans every value, maps the point-panel label to its stored code, then writes all detail
   * fields in one updateCategoryDetails call if the category still exists. An invalid time text is
   * replaced by an empty string instead of being rejected, except that round, kyeshi and rest
   * times are kept as entered for csencinofilia. A number that fails to parse is left unset on the
   * new CompetitionSettings.
   */
  private void saveCategoryDetails(int rownum, int colnum, String num, String bez, String bodylevel, String headlevel, String rounds, String roundtime,
          String kyeshitime, String resttime, boolean goldenpointenable,
          String goldenpointtime, String westsize, String shortname, String weightmin, String weightmax, String matchtype,
          String kyufilter, String danfilter, String matchform, int iwuf_difficulty,
          boolean iwuf_compmovement, String iwuf_adedtf, String iwuf_style, String pointgap) {
    if (bodylevel.trim().equals("")) {
      bodylevel = "0";
    }
    if (headlevel.trim().equals("")) {
      headlevel = "0";
    }
    if (rounds.trim().equals("")) {
      rounds = "0";
    }
    // InputValidator.checkTimeFormat decides which time texts are valid; an empty value is never
    // checked and is saved as empty.
    if (!roundtime.trim().equals("")) {
      if (!InputValidator.checkTimeFormat((roundtime))) {
        if (MainFrame.getInstance().getSelectedSportdart() != AppConstants.SPORT_ID_CSENCINOFILIA) {
          roundtime = "";
        }
      }
    }
    if (!kyeshitime.trim().equals("")) {
      if (MainFrame.getInstance().getSelectedSportdart() != AppConstants.SPORT_ID_CSENCINOFILIA) {
        if (!InputValidator.checkTimeFormat(kyeshitime)) {
          kyeshitime = "";
        }
      }
    }
    if (!resttime.trim().equals("")) {
      if (MainFrame.getInstance().getSelectedSportdart() != AppConstants.SPORT_ID_CSENCINOFILIA) {
        if (!InputValidator.checkTimeFormat(resttime)) {
          resttime = "";
        }
      }
    }
    if (!goldenpointtime.trim().equals("")) {
      if (!InputValidator.checkTimeFormat(goldenpointtime)) {
        goldenpointtime = "";
      }
    }
    // Maps the display label to its stored code. The translated showpair label becomes "sm", and
    // the same label plus " - Pattern" becomes "smpa". Sport panel names map through the parallel
    // SportTypes name and code arrays. A label that matches nothing, including the empty item, is
    // stored as it is.
    if (!matchtype.trim().equals("")) {
      if (matchtype.equals(Translator.translate("draw.showpair"))) {
        matchtype = "sm";
      } else if (matchtype.equals(Translator.translate("draw.showpair") + " - Pattern")) {
        matchtype = "smpa";
      } else if (matchtype.equals(Translator.translate("WKF Kata Scoring"))) {
        matchtype = "smwkfkata";
      } else if (matchtype.equals(Translator.translate("WT Poomsae Scoring"))) {
        matchtype = "smwtpoomsae";
      } else if (matchtype.equals(Translator.translate("Pattern Dualpoint scoring"))) {
        matchtype = "smitfpatterndual";
      } else {
        for (int b1 = 0; b1 < SportTypes.sportPanelNames.length; b1++) {
          if (SportTypes.sportPanelNames[b1].equals(matchtype)) {
            matchtype = SportTypes.sportPanelCodes[b1];
            break;
          }
        }
      }
    }
    if (pointgap.trim().equals("")) {
      pointgap = "0";
    }
    CompetitionSettings catev = new CompetitionSettings();
    CategoryInfo cat = CategoryDao3.findByNumber(Integer.parseInt(num.trim()));
    try {
      if (cat.getId() > 0) {
        // Each numeric field has its own try, so one bad value leaves only that field unset and
        // the rest are still saved.
        try {
          catev.setCategoryNumber(Integer.parseInt(num.trim()));
          try {
            catev.setBodyLevel(Integer.parseInt(bodylevel));
          } catch (Exception e1) {
          }
          try {
            catev.setHeadLevel(Integer.parseInt(headlevel));
          } catch (Exception e1) {
          }
          try {
            catev.setRounds(Integer.parseInt(rounds));
          } catch (Exception e1) {
          }
          catev.setRoundTime((roundtime));
          catev.setKyeshiTime((kyeshitime));
          catev.setRestTime((resttime));
          catev.setGoldenPointTime((goldenpointtime));
          catev.setVestSize((westsize));
          // Checkbox values are stored as 1 or 0.
          if (goldenpointenable) {
            catev.setGoldenPointEnable(1);
          } else {
            catev.setGoldenPointEnable(0);
          }
          catev.setShortName(shortname);
          try {
            catev.setWeightMin(Float.parseFloat(weightmin));
          } catch (Exception e1) {
          }
          try {
            catev.setWeightMax(Float.parseFloat(weightmax));
          } catch (Exception e1) {
          }
          catev.setMatchType(matchtype);
          catev.setKyuFilter(kyufilter);
          catev.setDanFilter(danfilter);
          catev.setMatchForm(matchform);
          catev.setIwufDifficulty(iwuf_difficulty);
          if (iwuf_compmovement) {
            catev.setIwufCompMovement(1);
          } else {
            catev.setIwufCompMovement(0);
          }
          try {
            catev.setIwufAdedtf(Integer.parseInt(iwuf_adedtf));
          } catch (Exception e1) {
          }
          catev.setIwufStyle((iwuf_style));
          try {
            catev.setPointGap(Integer.parseInt(pointgap));
          } catch (Exception e1) {
          }
          CategoryDao2.updateCategoryDetails(catev);
        } catch (Exception e1) {
          e1.printStackTrace();
        }
      } else {
        new MessageDialog(Translator.translate("error.category.deleted") + "!");
      }
    } catch (Exception e) {
      e.printStackTrace();
      new MessageDialog(Translator.translate("error.save.data"));
    }
  }

  /**
   * An empty cutoff is accepted, since the field is optional. Any other text must pass
   * InputValidator.checkDateDotted; otherwise a message naming the expected date format is shown
   * and false is returned.
   */
  private boolean validateCutoff(CompetitionSettings catev) {
    if (catev.getCutoffDay().equals("")) {
      return true;
    } else if (InputValidator.checkDateDotted(catev.getCutoffDay())) {
      return true;
    } else {
      new MessageDialog(Translator.translate("cut.off.day.checkbox") + " " + Translator.translate("general.dateformat.event"));
      return false;
    }
  }

  /**
   * Attaches the save listener. Used at construction and by onLoadStart; the listener is expected
   * to be attached at most once at a time.
   */
  public void addTableListener() {
    categoryTable.getModel().addTableModelListener(tableListener);
  }

  /**
   * Detaches the save listener so that model changes made by code are not saved.
   */
  public void removeTableListener() {
    categoryTable.getModel().removeTableModelListener(tableListener);
  }

  /**
   * Resizes every column to fit its header and current cell contents.
   */
  public void packColumns() {
    categoryTable.packAll();
  }

  /**
   * Applies a draw mode change only when its code differs from the stored one.
   * CompetitionValidator checks the mode against the entry count in column 4. If it refuses, or
   * the user declines to replace an existing saved draw (confirm returning non-zero), the cell is
   * set back to the stored mode. On success, pools are reset to "auto" and the submode to label 0,
   * and the main frame gets the new value.
   */
  private void saveRoundRobinMode(int rownum, int colnum, String num, String bez, int roundrobinint) {
    try {
      CompetitionSettings catev = CategoryDao2.loadCategory(Integer.parseInt(num.trim()));
      CategoryInfo cat = CategoryDao3.findByNumber(Integer.parseInt(num.trim()));
      if (cat.getId() > 0) {
        if (roundrobinint != catev.getRoundRobin()) {
          // Column 4 must hold an Integer here; the cast fails otherwise and the outer catch shows
          // the save error.
          int entrycount = ((Integer) tableModel.getValueAt(categoryTable.convertRowIndexToModel(categoryTable.getSelectedRow()), 4)).intValue();
          boolean setdrawmode = CompetitionValidator.checkCompetitionCount(bez, roundrobinint, entrycount, true, false);
          if (setdrawmode) {
            boolean isdrawsaved = DrawQueries.hasSavedDraw(cat, EventData.getInstance().getNumber());
            boolean changemode = true;
            if ((isdrawsaved) && (QuestionDialog.confirm(cat.getName() + " " + Translator.translate("draw.mode.change.draw.exists") + "\n" + Translator.translate("dialog.question.continue"), null) != 0)) {
              changemode = false;
            }
            if (changemode) {
              try {
                catev.setCategoryNumber(Integer.parseInt(num.trim()));
                catev.setRoundRobin(roundrobinint);
                CategoryDao2.updateRoundRobin(catev);
                // Both cell writes go through the model while the listener is attached, so
                // savePools then stores pools as 0 and saveDrawSubmode handles the submode reset,
                // each also updating the match count.
                categoryTable.getModel().setValueAt("auto", rownum, 6);//reset pools to auto
                setDrawSubmodeAt(rownum, 0);//submode to default                    
                try {
                  MainFrame.getInstance().setRoundRobinValue(catev.getCategoryNumber(), catev.getRoundRobin());
                } catch (Exception e1) {
                }
              } catch (Exception e1) {
                new MessageDialog(Translator.translate("error.save.data"));
              }
            } else {
              // canceled
              setDrawModeAt(rownum, catev.getRoundRobin());
            }
          } else {
            setDrawModeAt(rownum, catev.getRoundRobin());
          }
        }
      } else {
        new MessageDialog(Translator.translate("error.category.deleted") + "!");
      }
    } catch (Exception e1) {
      new MessageDialog(Translator.translate("error.save.data"));
      e1.printStackTrace();
    }
  }
  /**
   * Like saveRoundRobinMode, but for the submode: SubmodeValidator decides whether the submode
   * fits the draw mode, and a saved draw needs the user's confirmation. Whether or not anything
   * changed, the match count in column 7 is recalculated for an existing category.
   */
  private void saveDrawSubmode(int rownum, int colnum, String num, String bez, int roundrobinint, int drawmodesubmode) {
    try {
      CompetitionSettings catev = CategoryDao2.loadCategory(Integer.parseInt(num.trim()));
      CategoryInfo cat = CategoryDao3.findByNumber(Integer.parseInt(num.trim()));
      if (cat.getId() > 0) {
        if (drawmodesubmode != catev.getDrawModeSubmode()) {
          boolean setdrawmode = SubmodeValidator.isSubmodeAllowed(bez, roundrobinint, true, false, drawmodesubmode);
          if (setdrawmode) {
            boolean isdrawsaved = DrawQueries.hasSavedDraw(cat, EventData.getInstance().getNumber());
            boolean changemode = true;
            if ((isdrawsaved) && (QuestionDialog.confirm(cat.getName() + " " + Translator.translate("draw.mode.change.draw.exists") + "\n" + Translator.translate("dialog.question.continue"), null) != 0)) {
              changemode = false;
            }
            if (changemode) {
              try {
                catev.setCategoryNumber(Integer.parseInt(num.trim()));
                catev.setDrawModeSubmode(drawmodesubmode);
                CategoryDao2.updateDrawMode(catev);
                try {
                  MainFrame.getInstance().setDrawModeSubmode(catev.getCategoryNumber(), catev.getDrawModeSubmode());
                } catch (Exception e1) {
                }
              } catch (Exception e1) {
                new MessageDialog(Translator.translate("error.save.data"));
              }
            } else {
              // canceled
              setDrawSubmodeAt(rownum, catev.getDrawModeSubmode());
            }
          } else {
            setDrawSubmodeAt(rownum, catev.getDrawModeSubmode());
          }
        }
        updateEntryCount(roundrobinint, rownum, drawmodesubmode);
      } else {
        new MessageDialog(Translator.translate("error.category.deleted") + "!");
      }
    } catch (Exception e1) {
      new MessageDialog(Translator.translate("error.save.data"));
      e1.printStackTrace();
    }
  }

  /**
   * "auto" is stored as 0 without validation. Any other text must be an integer; otherwise a
   * message is shown and the cell is reset to "auto", which runs this method again and stores 0. A
   * changed number is checked by CompetitionValidator.checkPoolCount, and an existing saved draw
   * only produces a notice, not a prompt. The match count in column 7 is recalculated afterwards.
   */
  private void savePools(int rownum, int colnum, String num, String bez, String pools, int roundrobinint, int drawmodesubmode) {
    try {
      CompetitionSettings catev = CategoryDao2.loadCategory(Integer.parseInt(num.trim()));
      CategoryInfo cat = CategoryDao3.findByNumber(Integer.parseInt(num.trim()));
      if (cat.getId() > 0) {
        if (pools.trim().equals("auto")) {
          catev.setCategoryNumber(Integer.parseInt(num.trim()));
          catev.setPools(0);//auto
          CategoryDao2.updatePools(catev);
        } else {
          int poolsint = 0;
          boolean isint = true;
          try {
            poolsint = Integer.parseInt(pools);
          } catch (Exception e1) {
            new MessageDialog(cat.getName() + ": " + Translator.translate("draw.point.countpools") + " -> " + Translator.translate("valid.input.wrong"));
            isint = false;
          }
          if (isint) {
            // Example: a stored value of 2 and the entry "3" lead to the validator check and, if
            // it passes, an update to 3. Entering "2" again saves nothing.
            if (poolsint != catev.getPools()) {
              int entrycount = ((Integer) tableModel.getValueAt(categoryTable.convertRowIndexToModel(categoryTable.getSelectedRow()), 4)).intValue();
              boolean setpools = CompetitionValidator.checkPoolCount(bez, roundrobinint, entrycount, true, true, poolsint);
              if (setpools) {//just info if draw saved
                boolean isdrawsaved = DrawQueries.hasSavedDraw(cat, EventData.getInstance().getNumber());
                if (isdrawsaved) {
                  new MessageDialog(cat.getName() + " " + Translator.translate("draw.mode.change.draw.exists"));
                }
                try {
                  catev.setCategoryNumber(Integer.parseInt(num.trim()));
                  catev.setPools(poolsint);
                  CategoryDao2.updatePools(catev);
                } catch (Exception e) {
                  new MessageDialog(Translator.translate("error.save.data"));
                }
              } else {
                categoryTable.getModel().setValueAt("auto", rownum, colnum);
              }
            }
          } else {
            categoryTable.getModel().setValueAt("auto", rownum, colnum);
          }
        }
        updateEntryCount(roundrobinint, rownum, drawmodesubmode);
      } else {
        new MessageDialog(Translator.translate("error.category.deleted") + "!");
      }
    } catch (Exception e) {
      new MessageDialog(Translator.translate("error.save.data"));
      e.printStackTrace();
    }
  }

  /**
   * Handles every button registered with this panel. The refresh branch also reacts to an action
   * whose command equals the translated "system.actualize" text. A search with blank text reloads
   * everything, as refresh does. Otherwise baseQuery is rebuilt from baseStatement with the name
   * condition and the table is reloaded.
   */
  @Override
  public void actionPerformed(ActionEvent event) {
    Object source = event.getSource();
    String cmd = event.getActionCommand();
    if (cmd.equals(Translator.translate("system.actualize")) || source.equals(refreshButton)) {
      searchField.setText("");
      reloadAll();
    }
    if (source.equals(saveButton)) {
      FileOpenDialog send = new FileOpenDialog(this);
      send.setVisible(true);
    }
    if (source.equals(exportButton)) {
      // In JFileChooser terms, mode 1 is DIRECTORIES_ONLY, dialog type 1 is SAVE_DIALOG, and a
      // return value of 0 is APPROVE_OPTION, so a directory is chosen and the export file name is
      // appended to it.
      MainFrame.getInstance().getFileChooser().setFileSelectionMode(1);
      MainFrame.getInstance().getFileChooser().setDialogTitle(Translator.translate("filechooser_save_to_directory"));
      MainFrame.getInstance().getFileChooser().setDialogType(1);
      if (MainFrame.getInstance().getFileChooser().showSaveDialog(new JFrame()) == 0) {
        // Backslashes become forward slashes before "/" and the export file name from AppConstants
        // are appended.
        exportCategories(MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/') + "/" + AppConstants.getCategoriesExportFileName());
      }
    }
    if (source.equals(searchButton)) {
      if (searchField.getText().trim().equals("")) {
        reloadAll();
      } else {
        // Resetting first makes the condition go into a fresh copy of baseStatement. Splicing into
        // the previous baseQuery would add a second condition after each repeated search.
        resetQueryState();
        foundCount = 0;
        baseQuery = applyComboFilter(baseQuery);
        reloadTable();
      }
    } else if (source.equals(assignmentButton)) {
      new RefereeAssignmentPanel();
    }
    if (source.equals(resetButton)) {
      resetFilters(false);
    }
    // Flips the mode and the button label together, then reapplies the filters under the new mode.
    if (source.equals(filterModeButton)) {
      if (filterMode.equals("OR")) {
        filterModeButton.setText("AND");
        filterMode = "AND";
      } else {
        filterModeButton.setText("OR");
        filterMode = "OR";
      }
      applyFilters();
    }
  }

  /**
   * Puts the given text in the search field and runs the search button path, so the text is
   * matched with LIKE against a.katbez.
   */
  public void searchCategory(String catid) {
    try {
      searchField.setText(catid);
      searchButton.doClick();
    } catch (Exception e1) {
    }
  }

  /**
   * Starts a fresh background load of baseQuery. Sort and filter are cleared and the save listener
   * is removed before the loader starts, so rows it adds do not reach the save methods. The total
   * is counted only when foundCount is 0, after resetQueryState or a new search. Loader tasks
   * still running are asked to stop before the new loader is created.
   */
  private void reloadTable() {
    clearSorting();
    resetSort();
    removeTableListener();
    startProgress();
    try {
      nameMap = CategoryNameDao.loadNames();
      if (foundCount == 0) {
        if (!searchField.getText().trim().equals("")) {
          // With search text "kata", "%kata%" is bound to the ? that applyComboFilter put into
          // baseQuery. The count query is then SELECT COUNT(*) over the statement containing
          // "a.katbez like ?".
          foundCount = DatabaseManager.queryInt(buildCountQuery(baseQuery), new Object[]{"%" + searchField.getText().trim() + "%"});
        } else {
          foundCount = DatabaseManager.queryInt(buildCountQuery(baseQuery), new Object[0]);
        }
        // Shows "0 / N" until rows arrive.
        showFoundCount(0);
      }
    } catch (Exception e1) {
    }
    try {
      if (refreshTask != null) {
        refreshTask.setStopRequested(true);
      }
      if (loadTask != null) {
        loadTask.setStopRequested(true);
      }
    } catch (Exception e1) {
    }
    // The constructor with the extra "%text%" argument supplies the value for the placeholder;
    // without search text, baseQuery contains no placeholder.
    if (!searchField.getText().trim().equals("")) {
      loadTask = new RegistrationTableLoader(columnTitles, baseQuery, this, foundCount, nameMap, hasEntriesBox.isSelected(), statusLabel, "%" + searchField.getText().trim() + "%");
    } else {
      loadTask = new RegistrationTableLoader(columnTitles, baseQuery, this, foundCount, nameMap, hasEntriesBox.isSelected(), statusLabel);
    }
    try {
      loadTask.execute();
    } catch (Exception e1) {
    }
  }

  /**
   * Replaces any running DrawListLoader with a new one after asking the old one to stop; the new
   * task gets this panel and the status label.
   */
  public void startRefreshTask() {
    try {
      if (refreshTask != null) {
        refreshTask.setStopRequested(true);
      }
    } catch (Exception e1) {
    }
    refreshTask = new DrawListLoader(this, statusLabel);
    try {
      refreshTask.execute();
    } catch (Exception e1) {
    }
  }

  /**
   * Same replace-and-start pattern for the StatusWorker.
   */
  public void startStatusTask() {
    try {
      if (statusTask != null) {
        statusTask.setStopRequested(true);
      }
    } catch (Exception e1) {
    }
    statusTask = new StatusWorker(this, statusLabel);
    try {
      statusTask.execute();
    } catch (Exception e1) {
    }
  }

  /**
   * Empties the model's data vector directly and then fires a single data-changed event, instead
   * of one removal event per row.
   */
  @Override
  public void clearRows() {
    try {
      tableModel.getDataVector().removeAllElements();
      tableModel.fireTableDataChanged();
      categoryTable.repaint();
    } catch (Exception e1) {
    }
  }

  @Override
  public void addRow(String[] row) {
    try {
      tableModel.addRow(row);
    } catch (Exception e1) {
    }
  }

  @Override
  public void refreshTable() {
    try {
      categoryTable.repaint();
    } catch (Exception e1) {
    }
  }

  /**
   * Shows visible rows against the database total, e.g. 1 of 40 gives "1 / 40" with the singular
   * text, any other count the plural text.
   */
  @Override
  public void showFoundCount(int count) {
    if (count == 1) {
      countLabel.setText(count + " / " + foundCount + " " + Translator.translate("query.found.data.one"));
    } else {
      countLabel.setText(count + " / " + foundCount + " " + Translator.translate("query.found.data.more"));
    }
    countLabel.repaint();
  }

  @Override
  public void setProgress(int value) {
    progressBar.setValue(value);
  }

  @Override
  public void stopProgress() {
    progressBar.setIndeterminate(false);
  }

  /**
   * The bar runs indeterminate from the start of a reload until stopProgress is called.
   */
  @Override
  public void startProgress() {
    progressBar.setIndeterminate(true);
  }

  public void cancelLoad() {
    if (loadTask != null) {
      loadTask.setStopRequested(true);
    }

  }

  /**
   * Writes the table as displayed to FILE_SAVE: only visible columns, rows in view order after
   * filter and sort, separated by semicolons, with a header line first. Semicolons inside values
   * become commas so the columns stay aligned, and null cells become empty. Any failure is
   * ignored.
   */
  @Override
  public void onStatus(String FILE_SAVE) {
    try {
      TextFileWriter writer = new TextFileWriter(FILE_SAVE);
      String ueber = "";
      for (int i = 0; i < categoryTable.getColumnCount(); i++) {
        ueber = ueber + categoryTable.getColumn(i).getHeaderValue() + ";";
      }
      writer.writeLine(ueber);
      String datText = "";
      for (int j = 0; j < categoryTable.getRowCount(); j++) {
        datText = "";
        for (int i = 0; i < categoryTable.getColumnCount(); i++) {
          String text = "";
          try {
            text = categoryTable.getValueAt(j, i).toString();
          } catch (Exception e) {
            text = "";
          }
          text = text.replace(";", ",");
          datText = datText + text + ";";
        }
        writer.writeLine(datText);
      }
      writer.close();
    } catch (Exception e1) {
    }
  }

  @Override
  public void addObjectRow(Object[] row) {
    try {
      tableModel.addRow(row);
    } catch (Exception e1) {
    }
  }

  /**
   * Restores the unfiltered statement and marks the total as not yet counted.
   */
  private void resetQueryState() {
    baseQuery = baseStatement + " ";
    foundCount = 0;
  }

  private void reloadAll() {
    resetQueryState();
    reloadTable();
  }

  /**
   * Splices the search condition directly after the WHERE keyword and joins it with AND to the
   * existing conditions. For baseStatement, "... WHERE k.vernr =..." becomes "... WHERE a.katbez
   * like ? AND k.vernr =...". A statement without WHERE gets " WHERE condition " inserted before
   * ORDER. An empty search shows a message and returns the statement unchanged.
   */
  private String applyComboFilter(String stmt) {
    String searchValue = searchField.getText().trim();
    String searchColumn = searchColumns[searchColumnBox.getSelectedIndex()];
    String verg = operatorCodes[operatorBox.getSelectedIndex()];
    String stmt2 = "";
    String stmt22 = "";
    if (searchValue.equals("")) {
      new MessageDialog(Translator.translate("main.error.insert.text"));
    } else {
      // searchValue is never empty here, so it always becomes the placeholder.
      if (!searchField.getText().trim().equals("")) {
        searchValue = "?";
      }

      if (stmt.indexOf("WHERE") > -1) {
        int lastwhere = 0;
        // Each pass searches again just past the last WHERE found. The inserted condition contains
        // no WHERE, so with baseStatement the loop runs once.
        while (stmt.indexOf("WHERE", lastwhere + 1) > -1) {
          lastwhere = stmt.indexOf("WHERE", lastwhere + 1);
          if (verg.equals("like")) {
            stmt2 = stmt.substring(0, stmt.indexOf("WHERE", lastwhere) + 5);
            stmt22 = stmt.substring(stmt.indexOf("WHERE", lastwhere) + 5, stmt.length());
            stmt = stmt2 + " " + searchColumn + " " + verg + " " + searchValue + " AND " + stmt22;
          } else {
            stmt2 = stmt.substring(0, stmt.indexOf("WHERE", lastwhere) + 5);
            stmt22 = stmt.substring(stmt.indexOf("WHERE", lastwhere) + 5, stmt.length());
            stmt = stmt2 + " " + searchColumn + " " + verg + " " + searchValue + " AND " + stmt22;
          }
        }
      } else {
        if (verg.equals("like")) {
          stmt2 = stmt.substring(0, stmt.indexOf("ORDER"));
          stmt2 = stmt2 + " WHERE " + searchColumn + " " + verg + " " + searchValue + " " + stmt.substring(stmt.indexOf("ORDER"), stmt.length());
        } else {
          stmt2 = stmt.substring(0, stmt.indexOf("ORDER"));
          stmt2 = stmt2 + " WHERE " + searchColumn + " " + verg + " " + searchValue + " " + stmt.substring(stmt.indexOf("ORDER"), stmt.length());
        }
        stmt = stmt2;
      }
    }
    return stmt;
  }

  @Override
  public void onLoadStart() {
    // called by the loader when loading ends: re-attaches the save listener reloadTable removed
    addTableListener();
  }

  @Override
  public void onLoadComplete() {
  }

  @Override
  public void onLoadError() {
  }

  /**
   * Clears JXTable's sort order; any exception is ignored.
   */
  @Override
  public void resetSort() {
    try {
      categoryTable.resetSortOrder();
    } catch (Exception e1) {
    }
  }

  /**
   * Recomputes the match estimate in column 7 for the selected row from the entry count in column
   * 4 and the pools in column 6, where "auto" or unparsable text counts as 0, using the mode and
   * submode passed in. No entries give "0", and a negative count leaves the text empty, which
   * becomes "?". Column 7 is in no listener branch, so the write saves nothing.
   */
  private void updateEntryCount(int roundrobinint, int rownum, int drawmodesubmode) {
    String pools = (String) tableModel.getValueAt(categoryTable.convertRowIndexToModel(categoryTable.getSelectedRow()), 6);
    int poolscount = 0;
    try {
      if (!pools.equals("auto")) {
        poolscount = Integer.parseInt(pools);
      }
    } catch (Exception e1) {
    }
    int entrycount = ((Integer) tableModel.getValueAt(categoryTable.convertRowIndexToModel(categoryTable.getSelectedRow()), 4)).intValue();
    String nomString = "";
    if (entrycount > 0) {
      CompetitionSettings catevent = new CompetitionSettings();
      catevent.setDrawModeSubmode(drawmodesubmode);

      // Example: 8 entries, pools "2" and mode code 1 give MatchCounter.countMatches(1, 8, 2,
      // settings), where settings carries only the submode.
      nomString = "" + MatchCounter.countMatches(roundrobinint, entrycount, poolscount, catevent);
    }
    if ((entrycount == 0)) {
      nomString = "0";
    }
    if (nomString.equals("")) {
      nomString = "?";
    }

    try {
      categoryTable.getModel().setValueAt(nomString, rownum, 7);//matches
    } catch (Exception e1) {
    }
  }

  /**
   * Maps the translated draw mode label from column 5 back to its code by exact text comparison.
   * Eight labels map to codes 1 to 8, and anything else gives 0. For example, the round robin
   * label followed by "+" and the elimination label gives 2. The checks run in order, so if two
   * labels translate to the same text, the later code wins.
   */
  private int drawModeCode(String mode) {
    int roundrobinint = 0;
    if (mode.equals(Translator.translate("draw.mode.elemination") + " " + Translator.translate("draw.mode.elemination.no.repechage"))) {
      roundrobinint = 3;
    }
    if (mode.equals(Translator.translate("draw.mode.elemination") + " " + Translator.translate("draw.mode.elimination.with.semifinal.repechage"))) {
      roundrobinint = 6;
    }
    if (mode.equals(Translator.translate("general.roundrobin"))) {
      roundrobinint = 1;
    }
    if (mode.equals(Translator.translate("general.roundrobin") + "+" + Translator.translate("draw.mode.elemination"))) {
      roundrobinint = 2;
    }
    // The double elimination labels join the two translated parts with no space between them; only
    // a cell text built exactly the same way matches.
    if (mode.equals(Translator.translate("draw.mode.elemination.doulbe") + Translator.translate("draw.mode.elemination"))) {
      roundrobinint = 4;
    }
    if (mode.equals(Translator.translate("draw.pointtalbe"))) {
      roundrobinint = 5;
    }
    if (mode.equals(Translator.translate("draw.mode.elemination.doulbe") + Translator.translate("draw.mode.elemination") + " " + Translator.translate("draw.mode.doubleelemination.no.finalists"))) {
      roundrobinint = 7;
    }
    if (mode.equals(Translator.translate("draw.mode.elemination.doulbe") + Translator.translate("draw.mode.elemination") + " " + Translator.translate("draw.mode.doubleelemination.no.finalists") + " 3rd place match")) {
      roundrobinint = 8;
    }
    return roundrobinint;
  }

  /**
   * Maps submode labels back to codes the same way. Labels are a prefix such as "DE: ", "RR: ",
   * "RR+E: ", "E: " or "Points: " followed by translated or fixed text, and they map to codes 1 to
   * 50. Any other text gives 0.
   */
  private int drawSubmodeCode(String submode) {
    int drawmodesubmode = 0;

    if (submode.equals("DE: " + Translator.translate("doubleelimination.stopsilver") + " - " + Translator.translate("draw.status.doubleelimination"))) {
      drawmodesubmode = 1;
    }
    if (submode.equals("RR+E: " + Translator.translate("drawsubmode.worldgames.1pp"))) {
      drawmodesubmode = 2;
    }
    if (submode.equals("RR+E: " + Translator.translate("drawsubmode.worldgames.rr.1pp"))) {
      drawmodesubmode = 3;
    }
    if (submode.equals("RR+E: " + Translator.translate("drawsubmode.worldgames.rr.2pp"))) {
      drawmodesubmode = 4;
    }
    if (submode.equals("Points: " + Translator.translate("drawsubmode.point.count.all"))) {
      drawmodesubmode = 5;
    }
    if (submode.equals("Points: " + Translator.translate("drawsubmode.point.remove.high.low"))) {
      drawmodesubmode = 6;
    }
    if (submode.equals("E: " + Translator.translate("drawsubmode.elimination.thirdplacematch"))) {
      drawmodesubmode = 7;
    }
    if (submode.equals("E: 1 " + Translator.translate("draw.repecharge"))) {
      drawmodesubmode = 8;
    }
    if (submode.equals("E: " + Translator.translate("draw.mode.elemination.doulbe") + " " + Translator.translate("draw.repecharge"))) {
      drawmodesubmode = 9;
    }
    if (submode.equals("RR: 2 third places")) {
      drawmodesubmode = 10;
    }
    if (submode.equals("RR+E: 2 third places")) {
      drawmodesubmode = 11;
    }
    if (submode.equals("Points: 2 third places")) {
      drawmodesubmode = 12;
    }
    if (submode.equals("E: " + Translator.translate("draw.mode.elemination.doulbe") + " " + Translator.translate("draw.repecharge") + " from QF")) {
      drawmodesubmode = 13;
    }
    if (submode.equals("Points: WKF Mode (2020-2022)")) {
      drawmodesubmode = 14;
    }
    if (submode.equals("Points: ITF Power Break")) {
      drawmodesubmode = 15;
    }
    if (submode.equals("Points: ITF Special Technique")) {
      drawmodesubmode = 16;
    }
    if (submode.equals("Points: FIJLKAM Kids")) {
      drawmodesubmode = 17;
    }
    if (submode.equals("Points: WUSHU TRAD. TAOLU")) {
      drawmodesubmode = 18;
    }
    if (submode.equals("Points: JJ Show")) {
      drawmodesubmode = 19;
    }
    if (submode.equals("Points: WKF Olympic Mode")) {
      drawmodesubmode = 20;
    }
    if (submode.equals("Points: IWUF TAOLU")) {
      drawmodesubmode = 21;
    }
    if (submode.equals("Points: ITKF Kata / Bunkai")) {
      drawmodesubmode = 22;
    }
    if (submode.equals("Points: WT Norge Poomsae")) {
      drawmodesubmode = 23;
    }
    if (submode.equals("Points: AGILITY/JUMPING/COMBINATA")) {
      drawmodesubmode = 24;
    }
    if (submode.equals("Points: RALLY OBEDIENCE")) {
      drawmodesubmode = 25;
    }
    if (submode.equals("Points: GAMES")) {
      drawmodesubmode = 26;
    }
    if (submode.equals("Points: WT POOMSAE Recognized")) {
      drawmodesubmode = 27;
    }
    if (submode.equals("Points: WT POOMSAE Freestyle")) {
      drawmodesubmode = 28;
    }
    if (submode.equals("RR+E: WKF RR Competiton")) {
      drawmodesubmode = 29;
    }
    if (submode.equals("Points: HOOPERS")) {
      drawmodesubmode = 30;
    }
    if (submode.equals("Points: OBEDIENCE")) {
      drawmodesubmode = 31;
    }
    if (submode.equals("Points: SWIMDOGSPORT")) {
      drawmodesubmode = 32;
    }
    if (submode.equals("Points: STREETLIFTING SINGLE")) {
      drawmodesubmode = 33;
    }
    if (submode.equals("Points: WKF Mode (from 2023)")) {
      drawmodesubmode = 34;
    }
    if (submode.equals("Points: STRENGHT ENDURANCE")) {
      drawmodesubmode = 35;
    }
    if (submode.equals("Points: STREETLIFTING MULTILIFT")) {
      drawmodesubmode = 36;
    }
    if(submode.equals("Points: FS Direct Final Heats"))
    {
      drawmodesubmode = 37;
    }
    if(submode.equals("Points: FS Qualification Heats"))
    {
      drawmodesubmode = 38;
    }
    if(submode.equals("Points: FS Slow/Fast Heats"))
    {
      drawmodesubmode = 39;
    }
    if(submode.equals("Points: NOSEWORK"))
    {
      drawmodesubmode = 40;
    }
    if(submode.equals("Points: JJ Duo 2023"))
    {
      drawmodesubmode = 41;
    }
    if(submode.equals("Points: AirSports Accuracy"))
    {
      drawmodesubmode = 42;
    }
    if(submode.equals("Points: JJ Duo 2024"))
    {
      drawmodesubmode = 43;
    }
    if(submode.equals("Points: ALL-AROUND-3"))
    {
      drawmodesubmode = 44;
    }
    if(submode.equals("Points: GIOCHI NOSEWORK"))
    {
      drawmodesubmode = 45;
    }
    if(submode.equals("Points: WT POOMSAE REC/FRE"))
    {
      drawmodesubmode = 46;
    }
    if(submode.equals("Points: IFMA Wai-Kru"))
    {
      drawmodesubmode = 47;
    }
    if(submode.equals("Points: Weightlifting"))
    {
      drawmodesubmode = 48;
    }
    if(submode.equals("RR+E: Group Winner on Blue"))
    {
      drawmodesubmode = 49;
    }
    if(submode.equals("Points: JJ Duo 2026"))
    {
      drawmodesubmode = 50;
    }
    return drawmodesubmode;
  }

  /**
   * Tells all model listeners that every row may have changed. The resulting event has column -1,
   * so the save listener stores nothing.
   */
  @Override
  public void notifyDataChanged() {
    tableModel.fireTableDataChanged();
  }

  /**
   * Scans model rows for the first row whose number text equals catid, writes the status into
   * column 8 and stops. No match changes nothing, and column 8 is in no save branch.
   */
  public void setStatusForCategory(String status, String catid) {
    try {
      for (int i = 0; i < tableModel.getRowCount(); i++) {
        String num = ((String) tableModel.getValueAt(i, 0));
        if (catid.equals(num)) {
          tableModel.setValueAt(status, i, 8);
          return;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Same lookup as setStatusForCategory, but the text goes into column 16, which is also in no
   * save branch.
   */
  public void setExtraForCategory(String status, String catid) {
    try {
      for (int i = 0; i < tableModel.getRowCount(); i++) {
        String num = ((String) tableModel.getValueAt(i, 0));
        if (catid.equals(num)) {
          tableModel.setValueAt(status, i, 16);
          return;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  /**
   * Events 5, 6 and 28 trigger a full reload through the refresh button; doClick runs
   * actionPerformed at once on the calling thread. Every other event is ignored.
   */
  @Override
  public void addEntry(int event, String msg) {
    if (event == 5) {
      refreshButton.doClick();
    }
    if (event == 6) {
      refreshButton.doClick();
    }
    if (event == 28) {
      refreshButton.doClick();
    }

  }

  // registers this panel as listener in the main frame
  @Override
  public void clearEntries() {
    MainFrame.getInstance().getListeners().put(31, this);
  }

  /**
   * Writes one line per category of the current event, read from the database rather than from the
   * table: name, sex, age from, age to, team and fee, each followed by a semicolon. A null sex is
   * written as an empty field, and no header line is written. The loop stops at the first row
   * whose first column is null.
   */
  public void exportCategories(String FILE_SAVE) {
    setCursor(new Cursor(Cursor.WAIT_CURSOR));
    try {
      TextFileWriter writer = new TextFileWriter(FILE_SAVE);
      ResultSet rs = null;
      String stmtexport = "SELECT "
        + " k.knr, a.katbez, a.team as team, a.geschlecht as sex, "
        + "k.roundrobin, k.pools, k.alterVon, k.alternichtmehr, k.startgeld, k.othercutoffday, k.drawmodesubmode, k.maxentries, k.maxentriestotal "
        + " , k.body_level, k.head_level, k.rounds, k.round_time, k.kyeshi_time, k.rest_time, k.goldenpoint_enable, k.goldenpoint_time, k.west_size, "
        + " k.shortname, k.weightmin, k.weightmax, k.matchtype, k.kyufilter, k.danfilter, k.matchform, k.iwuf_difficulty, k.iwuf_compmovement, k.iwuf_adedtf, k.iwuf_style"
        + " FROM veranstaltungkat k,kategorie a "
        + " WHERE k.vernr ='" + EventData.getInstance().getNumber() + "' and a.knr=k.knr "
        + " ORDER BY a.katbez";
      rs = DatabaseManager.queryResultSet(rs, stmtexport);
      // Moves the cursor before the first row, so the loop starts reading at the first row
      // wherever the returned set was positioned.
      rs.beforeFirst();
      String datText = "";

      while (rs.next() && rs.getString(1) != null) {
        datText = datText + rs.getString("katbez") + ";";
        if (rs.getString("sex") != null) {
          datText = datText + rs.getString("sex") + ";";
        } else {
          datText = datText + ";";
        }
        datText = datText + rs.getString("alterVon") + ";";
        datText = datText + rs.getString("alternichtmehr") + ";";
        datText = datText + rs.getString("team") + ";";
        datText = datText + rs.getString("startgeld") + ";";
        writer.writeLine(datText);
        datText = "";
      }
      writer.close();
      ResourceManager2.getInstance().closeAll();
    } catch (Exception e) {
      e.printStackTrace();
    }
    setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
  }

  /**
   * Public entry to reinstall the filter from the current field text, e.g. after a reload cleared
   * it through clearSorting.
   */
  public void reapplyFilters() {
    applyFilters();
  }
}
