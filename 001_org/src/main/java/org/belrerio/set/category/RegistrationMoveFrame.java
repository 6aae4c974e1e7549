/*
 * Lets the user move or copy registrations of the current event from one category to another, for
 * individual or team entries. The left combo lists categories that already hold individual or team
 * registrations for the event, and the right combo lists every category assigned to the event.
 * Choosing a category in either combo fires itemStateChanged, which reads that category's entries
 * from the database into the matching table. The move button runs actionPerformed: in mode 0 with
 * the copy setting off it merges whole categories, and otherwise it processes rows one at a time.
 * After any change both tables are reloaded. The copy flag lives in AppSettings, and the checkbox
 * writes and saves it immediately, so it also applies to later sessions.
 */
package org.belrerio.set.category;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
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
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.db.category.TeamQueries;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.renderer.StatusRenderer;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.dialog.ConfirmDialog;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.os.MacOsUtils;

/**
 * The frame is its own item and action listener, and its constructor builds and shows the window,
 * so creating an instance is enough to open it.
 */
public class RegistrationMoveFrame extends JFrame implements ActionListener, ItemListener {

  private static final long serialVersionUID = -172191400849688110L;

  int selectionFlag = 0;

  /**
   * Both combos get an empty first item, so index 0 means no category is chosen. The load methods
   * test for an index above 0, and actionPerformed tests for the empty string.
   */
  JComboBox<String> sourceCategoryCombo = new JComboBox<>();
  JComboBox<String> targetCategoryCombo = new JComboBox<>();

  JLabel takeFromLabel = new JLabel(Translator.translate("registration.take.from"));
  JLabel insertHereLabel = new JLabel(Translator.translate("registration.insert.here"));

  JPanel northPanel = new JPanel();
  JPanel topPanel = new JPanel();
  JPanel tablePanel = new JPanel();
  JPanel buttonPanel = new JPanel();
  JPanel spacerPanel = new JPanel();

  JButton moveButton = new JButton(Translator.translate("general.move"));

  /**
   * Kept only so the refresh command can rebuild an identical frame.
   */
  private String windowTitle;
  private String selectedSourceName;

  ResultSet categoryResultSet, reserveResultSet, spareResultSet, extraResultSet, cachedResultSet, backupResultSet, secondaryResultSet, tertiaryResultSet, auxiliaryResultSet;
  String auxiliaryText, spareText, selectedTargetName;

  /**
   * A value of 1 gives the individual-move title; any other value gives the category-merge title.
   * In actionPerformed, 0 with copy off merges whole categories, and every other combination takes
   * the per-row branch.
   */
  private int mode;

  private ResultSet targetCategoryResultSet;
  private ResultSet entryResultSet;
  private JXTable sourceTable;
  private JXTable targetTable;
  private DefaultTableModel sourceModel;
  private DefaultTableModel targetModel;
  /**
   * Each load replaces these with fresh vectors and passes them to setDataVector, so the models
   * never hold rows left over from an earlier category.
   */
  private Vector<Vector<Object>> sourceRows;
  private Vector<Vector<Object>> targetRows;
  private Vector<Object> columnNames;
  private int entryCount = 0;
  /**
   * Overwritten by whichever load ran last, so it may describe either side; actionPerformed looks
   * both categories up again by name instead of reading it.
   */
  private CategoryInfo selectedCategory;
  /**
   * Mirrors the AppSettings copy flag, which decides whether entries are copied or moved.
   */
  private JCheckBox keepCheckBox;
  private StatusRenderer sourceRenderer;
  private StatusRenderer targetRenderer;

  public RegistrationMoveFrame(String title, int mode) {
    super();

    MacOsUtils.bindCloseWindowShortcut(this);

    BorderLayout grid = new BorderLayout();
    this.setLayout(grid);

    // Centres a 1200x700 window; on a 1920x1080 screen that gives x = (1920-1200)/2 = 360 and y =
    // (1080-700)/2 = 190.
    Dimension screenSize = ScreenUtils.getScreenSize2();
    this.setBounds((screenSize.width - 1200)/2, (screenSize.height - 700)/2, 1200, 700);
    if (1 == mode)
      this.setTitle(Translator.translate("registration.put.together.indiv"));
    else
      this.setTitle(Translator.translate("registration.put.together.cats"));

    this.setBackground(Color.lightGray);

    this.setJMenuBar(new MainMenuBar(this));

    Image img = this.getToolkit().getImage(Translator.translate("window.logo.small"));
    // Waits until the icon image has fully loaded before it is set; an interruption is ignored and
    // the icon is set anyway.
    MediaTracker mt = new MediaTracker(this);
    mt.addImage(img, 0);
    try {
        mt.waitForAll();
    } catch (InterruptedException e1) {
    }
    this.setIconImage(img);

    this.windowTitle = title;

    this.mode = mode;

    // Listeners are attached before loadCategories, so adding the empty placeholder to each combo
    // selects it and fires itemStateChanged. The load methods return early because the index is 0,
    // which matters because the tables do not exist yet.
    sourceCategoryCombo.addItemListener(this);
    targetCategoryCombo.addItemListener(this);
    moveButton.addActionListener(this);

    // Must run before the top panel is built, because the panel adds keepCheckBox.
    initKeepCheckBox();

    // initColumnNames must come before both table inits, because the models are built from
    // columnNames and sourceRows.
    loadCategories();
    initColumnNames();
    initSourceTable();
    initTargetTable();

    topPanel.setLayout(new GridLayout(2, 2));
    topPanel.add(takeFromLabel);
    JPanel pnorth_1 = new JPanel();
    pnorth_1.add(insertHereLabel);
    pnorth_1.add(keepCheckBox);
    // For this sport id the target label and the copy checkbox are hidden together.
    if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_CSENCINOFILIA)
      pnorth_1.setVisible(false);
    topPanel.add(pnorth_1);

    topPanel.add(sourceCategoryCombo);
    topPanel.add(targetCategoryCombo);

    // Mode 0 moves whole categories, so the source table is disabled. The target table is always
    // disabled because it is only there for comparison.
    if (mode == 0) { // whole categories are merged, rows are not selectable
      sourceTable.setEnabled(false);
    }
    targetTable.setEnabled(false);

    JScrollPane sp = new JScrollPane(sourceTable);
    JScrollPane sp2 = new JScrollPane(targetTable);
    tablePanel.setLayout(new GridLayout(1, 2));
    tablePanel.add(sp);
    tablePanel.add(sp2);

    buttonPanel.add(moveButton);

    add(topPanel, BorderLayout.NORTH);
    add(tablePanel, BorderLayout.CENTER);
    add(buttonPanel, BorderLayout.SOUTH);

    // Lets the user type part of a category name to select it in either combo.
    AutoCompleteDecorator.decorate(sourceCategoryCombo);
    AutoCompleteDecorator.decorate(targetCategoryCombo);

    // Called once the constructor's database reads are done, as the load and action methods do at
    // their end.
    ResourceManager2.getInstance().closeAll();

    this.addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent event) {
        setVisible(false);
        dispose();
      }
    });

    // The frame shows itself, so callers must not expect to configure it before it appears.
    this.setVisible(true);
  }

  /**
   * The box starts checked only when the stored setting is exactly "true"; any other value,
   * including none, leaves it unchecked. Each click stores "true" or "false" and saves the
   * settings at once, so the next press of the move button already uses the new choice.
   */
  private void initKeepCheckBox() {
    keepCheckBox = new JCheckBox(Translator.translate("entry.move.copy.keep"));
    if ("true".equals(AppSettings.getSetCopyEntries())) {
      keepCheckBox.setSelected(true);
    }

    keepCheckBox.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        if (keepCheckBox.isSelected())
          AppSettings.setSetCopyEntries("true");
        else
          AppSettings.setSetCopyEntries("false");
        AppSettings.saveSettings();
      }
    });
  }

  /**
   * Load the categories from the DB and fill both category combos
   *
   */
  public void loadCategories() {
    this.targetCategoryCombo.addItem("");
    this.sourceCategoryCombo.addItem("");
    try {
      // The UNION joins category names that have individual registrations with those that have
      // team registrations for the current event number. UNION removes duplicates, so a category
      // with both kinds appears once, and the names are sorted alphabetically.
      categoryResultSet = DatabaseManager.queryResultSet(categoryResultSet, "SELECT k.katbez "
          + " FROM kategorie k, nennungeneinzel n, veranstaltung v"
          + " WHERE n.katnr = k.knr AND n.vernr = v.vernr AND v.vernr ='" + EventData.getInstance().getNumber()
          + "'   UNION " + " SELECT k.katbez "
          + " FROM kategorie k, nennungenteam n, veranstaltung v"
          + " WHERE n.knr = k.knr AND n.vernr = v.vernr AND v.vernr ='" + EventData.getInstance().getNumber()
          + "'  group BY katbez order BY katbez");
      // Rewinds the cursor before iterating, which requires a scrollable result set.
      categoryResultSet.beforeFirst();
      while (categoryResultSet.next())
        sourceCategoryCombo.addItem(categoryResultSet.getString(1));

      // The target list contains every category linked to the event through veranstaltungkat,
      // whether or not it has entries, so entries can be moved into an empty category.
      targetCategoryResultSet = DatabaseManager.queryResultSet(targetCategoryResultSet, "SELECT kat.katbez "
          + "FROM kategorie kat, veranstaltungkat verkat " + "WHERE kat.knr=verkat.knr AND verkat.vernr='"
          + EventData.getInstance().getNumber() + "' " + "ORDER BY katbez");
      targetCategoryResultSet.beforeFirst();
      while (targetCategoryResultSet.next())
        targetCategoryCombo.addItem(targetCategoryResultSet.getString(1));

    } catch (Exception e) {
      e.printStackTrace();
      new MessageDialog(Translator.translate("error.get.cats"));
    }

  }

  /**
   * Fixes the column order: 0 name, 1 club, 2 nation, 3 birthday, 4 weight, 5 size, 6 kyu, 7
   * status. The numeric indices used for renderers, widths and hidden columns all depend on this
   * order.
   */
  public void initColumnNames() {
    columnNames = new Vector<Object>();
    columnNames.add(Translator.translate("maindata.name.name.simple"));
    columnNames.add(Translator.translate("registration.regind.club"));
    columnNames.add(Translator.translate("general.nation"));
    columnNames.add(Translator.translate("maindata.name.birthday.simple"));
    columnNames.add(Translator.translate("maindata.name.weight.simple"));
    columnNames.add(Translator.translate("maindata.name.size.simple"));
    columnNames.add(Translator.translate("general.kyu"));
    columnNames.add(Translator.translate("general.status"));

    // Starts empty so that both models can be constructed before any category is loaded.
    sourceRows = new Vector<Vector<Object>>();
  }

  public void initSourceTable() {
    // Every column is String and none is editable, so the table only displays database rows.
    sourceModel = new DefaultTableModel(sourceRows, columnNames) {

      private static final long serialVersionUID = 3767197286844828398L;

      Class[] columnClasses = new Class[] {
            String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class
          };

      boolean[] editable = new boolean[] {
            false, false, false, false, false, false, false, false
          };

      @Override
      public Class getColumnClass(int columnIndex) {
        return columnClasses[columnIndex];
      }

      @Override
      public boolean isCellEditable(int rowIndex, int columnIndex) {
        return editable[columnIndex];
      }
    };
    sourceTable = new JXTable();
    sourceTable.setModel(sourceModel);
    // The header tooltip converts the column under the mouse from view index to model index and
    // shows its full name, which helps when narrow columns cut the header text short.
    sourceTable.setTableHeader(new JTableHeader(sourceTable.getColumnModel()) {

      @Override
      public String getToolTipText(MouseEvent e) {
        Point p = e.getPoint();
        int index = columnModel.getColumnIndexAtX(p.x);
        int realIndex = columnModel.getColumn(index).getModelIndex();
        return columnNames.get(realIndex).toString();
      }
    });
    sourceTable.setAutoResizeMode(JXTable.AUTO_RESIZE_ALL_COLUMNS);
    sourceTable.getTableHeader().setReorderingAllowed(false);
    // Multiple selection lets the user move several entries in one click in the per-row branch.
    sourceTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    sourceTable.setRolloverEnabled(true);
    sourceTable.addHighlighter(new ColorHighlighter(HighlightPredicate.ROLLOVER_ROW, Color.GRAY, Color.WHITE));

    sourceRenderer = new StatusRenderer();
    // setDataVector rebuilds the columns and drops this renderer, which is why each load sets it
    // again.
    sourceTable.getColumnModel().getColumn(7).setCellRenderer(sourceRenderer);

    // For this sport id, columns 3 to 7 are hidden. Each load repeats this because rebuilding the
    // columns makes them visible again.
    if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_CSENCINOFILIA) {
      sourceTable.getColumnExt(7).setVisible(false);
      sourceTable.getColumnExt(6).setVisible(false);
      sourceTable.getColumnExt(5).setVisible(false);
      sourceTable.getColumnExt(4).setVisible(false);
      sourceTable.getColumnExt(3).setVisible(false);
    }
  }

  public void initTargetTable() {
    // Starts from the same empty row vector as the source model; the first loadTargetEntries gives
    // it its own targetRows.
    targetModel = new DefaultTableModel(sourceRows, columnNames) {

      private static final long serialVersionUID = 1762233225123354227L;

      Class[] columnClasses = new Class[] {
            String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class
          };

      boolean[] editable = new boolean[] {
            false, false, false, false, false, false, false, false
          };

      @Override
      public Class getColumnClass(int columnIndex) {
        return columnClasses[columnIndex];
      }

      @Override
      public boolean isCellEditable(int rowIndex, int columnIndex) {
        return editable[columnIndex];
      }
    };
    targetTable = new JXTable();
    targetTable.setModel(targetModel);
    targetTable.setTableHeader(new JTableHeader(targetTable.getColumnModel()) {

      @Override
      public String getToolTipText(MouseEvent e) {
        Point p = e.getPoint();
        int index = columnModel.getColumnIndexAtX(p.x);
        int realIndex = columnModel.getColumn(index).getModelIndex();
        return columnNames.get(realIndex).toString();
      }
    });
    targetTable.setAutoResizeMode(JXTable.AUTO_RESIZE_ALL_COLUMNS);
    targetTable.getTableHeader().setReorderingAllowed(false);
    // Single selection is set, but the table is disabled in the constructor, so it serves only as
    // a view.
    targetTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    targetTable.setRolloverEnabled(true);
    targetTable.addHighlighter(new ColorHighlighter(HighlightPredicate.ROLLOVER_ROW, Color.GRAY, Color.WHITE));

    targetRenderer = new StatusRenderer();
    targetTable.getColumnModel().getColumn(7).setCellRenderer(targetRenderer);

    if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_CSENCINOFILIA) {
      targetTable.getColumnExt(7).setVisible(false);
      targetTable.getColumnExt(6).setVisible(false);
      targetTable.getColumnExt(5).setVisible(false);
      targetTable.getColumnExt(4).setVisible(false);
      targetTable.getColumnExt(3).setVisible(false);
    }
  }

  /**
   * Load the registered entries of the selected category and fill the source table
   *
   */
  public void loadSourceEntries() {
    // Counts the rows added by this load. The counter is shared with loadTargetEntries, so it
    // holds the count from whichever load ran last.
    entryCount = 0;
    // Selecting the empty item loads nothing and does not clear the table, so the previous
    // category's rows stay visible.
    if (this.sourceCategoryCombo.getSelectedIndex() > 0) {
      selectedCategory = CategoryDao3.findByName(sourceCategoryCombo.getSelectedItem().toString());
      sourceRows = new Vector<Vector<Object>>();
      try {
        // A team flag of "t" selects the team query. The later test is its exact negation, so
        // exactly one of the two queries runs.
        if (selectedCategory.getTeam().equals("t")) {
          // DISTINCT keeps one row for each combination of team name, club, nation code and check
          // status. Rows are sorted by team name.
          entryResultSet = DatabaseManager.queryResultSet(entryResultSet, "SELECT DISTINCT r.mannschaft, "
              + "s.bezeichnung,n.kurz, t.checkokentry "
              + "FROM nennungenteam r, team t, verein s, nation n  " + "WHERE r.vernr = '"
              + EventData.getInstance().getNumber() + "' " + "AND r.knr = '" + selectedCategory.getCategoryNumber()
              + "' " + "AND r.vereinnr = s.vereinnr " + "AND s.nation = n.id " + "AND r.teamid = t.teamid "
              + "ORDER BY r.mannschaft");
          entryResultSet.beforeFirst();
          while (entryResultSet.next()) {
            // Rows without a name are skipped, so they never reach the table or the duplicate
            // checks.
            if (entryResultSet.getString(1) == null) {
              continue;
            }
            Vector<Object> subvec = new Vector<Object>();
            subvec.add(entryResultSet.getString(1));
            subvec.add(entryResultSet.getString(2));
            subvec.add(entryResultSet.getString(3));
            // Teams have no birthday, weight, size or kyu, so these four cells are empty strings
            // that keep the row eight columns wide for column 7.
            subvec.add("");
            subvec.add("");
            subvec.add("");
            subvec.add("");
            // A null or blank status counts as 0; otherwise the stored number is used, for example
            // "2" gives label index 2.
            int status = 0;
            if (entryResultSet.getString(4) != null)
              if (!entryResultSet.getString(4).trim().equals("")) {
                status = entryResultSet.getInt(4);
              }

            // An index outside the label array throws, and the status cell is left empty instead
            // of dropping the row.
            try {
              subvec.add(AppConstants.getStatusLabels()[status]);
            } catch (Exception e) {
              subvec.add("");
            }
            sourceRows.add(subvec);
            entryCount++;
          }
        }
        if (!selectedCategory.getTeam().equals("t")) {
          // The individual query reads the athlete's name, club, nation code, birthday, weight,
          // size and kyu, plus the registration check status, sorted by name.
          entryResultSet = DatabaseManager.queryResultSet(entryResultSet, "SELECT n.name, v.bezeichnung, "
              + "k.kurz, n.geburt, n.gewicht, n.groesse, n.kyu, r.checkokentry "
              + "FROM nennungeneinzel r, names n, verein v, nation k  " + "WHERE vernr = '"
              + EventData.getInstance().getNumber() + "' " + "AND katnr = '" + selectedCategory.getCategoryNumber()
              + "' " +
              "AND r.nnr=n.nnr AND n.vereinnr=v.vereinnr AND v.nation = k.id ORDER BY n.name");
          entryResultSet.beforeFirst();
          while (entryResultSet.next()) {
            if (entryResultSet.getString(1) == null) {
              continue;
            }
            Vector<Object> subvec = new Vector<Object>();
            subvec.add(entryResultSet.getString(1));
            subvec.add(entryResultSet.getString(2));
            subvec.add(entryResultSet.getString(3));
            subvec.add(entryResultSet.getString(4));
            subvec.add(entryResultSet.getString(5));
            subvec.add(entryResultSet.getString(6));
            subvec.add(entryResultSet.getString(7));
            int status = 0;
            if (entryResultSet.getString(8) != null)
              if (!entryResultSet.getString(8).trim().equals("")) {
                status = entryResultSet.getInt(8);
              }
            try {
              subvec.add(AppConstants.getStatusLabels()[status]);
            } catch (Exception e) {
              subvec.add("");
            }
            sourceRows.add(subvec);
            entryCount++;
          }
        }

        // The selection is cleared before the rows are replaced, so old selected indices cannot
        // point at new rows.
        sourceTable.clearSelection();
        sourceModel.setDataVector(sourceRows, columnNames);
        sourceTable.getColumnModel().getColumn(7).setCellRenderer(sourceRenderer);
        sourceTable.repaint();
        // Widths are set again because the column rebuild resets them.
        setSourceColumnWidths();

        if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_CSENCINOFILIA) {
          sourceTable.getColumnExt(7).setVisible(false);
          sourceTable.getColumnExt(6).setVisible(false);
          sourceTable.getColumnExt(5).setVisible(false);
          sourceTable.getColumnExt(4).setVisible(false);
          sourceTable.getColumnExt(3).setVisible(false);
        }

      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    // Runs whether or not anything was loaded.
    ResourceManager2.getInstance().closeAll();
  }

  /**
   * Load the registered entries of the selected category and fill the target table
   *
   */
  public void loadTargetEntries() {
    entryCount = 0;
    if (this.targetCategoryCombo.getSelectedIndex() > 0) {
      selectedCategory = CategoryDao3.findByName(targetCategoryCombo.getSelectedItem().toString());
      targetRows = new Vector<Vector<Object>>();
      try {
        if (selectedCategory.getTeam().equals("t")) {
          entryResultSet = DatabaseManager.queryResultSet(entryResultSet, "SELECT DISTINCT r.mannschaft, "
              + "s.bezeichnung,n.kurz, t.checkokentry "
              + "FROM nennungenteam r, team t, verein s, nation n  " + "WHERE r.vernr = '"
              + EventData.getInstance().getNumber() + "' " + "AND r.knr = '" + selectedCategory.getCategoryNumber()
              + "' " + "AND r.vereinnr = s.vereinnr " + "AND s.nation = n.id " + "AND r.teamid = t.teamid "
              + "ORDER BY r.mannschaft");
          entryResultSet.beforeFirst();
          while (entryResultSet.next()) {
            if (entryResultSet.getString(1) == null) {
              continue;
            }
            Vector<Object> subvec = new Vector<Object>();
            subvec.add(entryResultSet.getString(1));
            subvec.add(entryResultSet.getString(2));
            subvec.add(entryResultSet.getString(3));
            subvec.add("");
            subvec.add("");
            subvec.add("");
            subvec.add("");
            int status = 0;
            if (entryResultSet.getString(4) != null)
              if (!entryResultSet.getString(4).trim().equals("")) {
                status = entryResultSet.getInt(4);
              }
            try {
              subvec.add(AppConstants.getStatusLabels()[status]);
            } catch (Exception e) {
              subvec.add("");
            }
            targetRows.add(subvec);
            entryCount++;
          }
        }
        if (!selectedCategory.getTeam().equals("t")) {
          entryResultSet = DatabaseManager.queryResultSet(entryResultSet, "SELECT n.name, v.bezeichnung, "
              + "k.kurz, n.geburt, n.gewicht, n.groesse, n.kyu, r.checkokentry "
              + "FROM nennungeneinzel r, names n, verein v, nation k  " + "WHERE vernr = '"
              + EventData.getInstance().getNumber() + "' " + "AND katnr = '" + selectedCategory.getCategoryNumber()
              + "' " +
              "AND r.nnr=n.nnr AND n.vereinnr=v.vereinnr AND v.nation = k.id ORDER BY n.name");
          entryResultSet.beforeFirst();
          while (entryResultSet.next()) {
            if (entryResultSet.getString(1) == null) {
              continue;
            }
            Vector<Object> subvec = new Vector<Object>();
            subvec.add(entryResultSet.getString(1));
            subvec.add(entryResultSet.getString(2));
            subvec.add(entryResultSet.getString(3));
            subvec.add(entryResultSet.getString(4));
            subvec.add(entryResultSet.getString(5));
            subvec.add(entryResultSet.getString(6));
            subvec.add(entryResultSet.getString(7));
            int status = 0;
            if (entryResultSet.getString(8) != null)
              if (!entryResultSet.getString(8).trim().equals("")) {
                status = entryResultSet.getInt(8);
              }
            try {
              subvec.add(AppConstants.getStatusLabels()[status]);
            } catch (Exception e) {
              subvec.add("");
            }
            targetRows.add(subvec);
            entryCount++;
          }
        }
        targetTable.clearSelection();
        // After this call targetModel stops sharing the source's initial row vector.
        targetModel.setDataVector(targetRows, columnNames);
        targetTable.getColumnModel().getColumn(7).setCellRenderer(targetRenderer);
        targetTable.repaint();
        setTargetColumnWidths();

        if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_CSENCINOFILIA) {
          targetTable.getColumnExt(7).setVisible(false);
          targetTable.getColumnExt(6).setVisible(false);
          targetTable.getColumnExt(5).setVisible(false);
          targetTable.getColumnExt(4).setVisible(false);
          targetTable.getColumnExt(3).setVisible(false);
        }

      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    ResourceManager2.getInstance().closeAll();
  }

  /**
   *
   * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
   */
  @Override
  public void itemStateChanged(ItemEvent event) {

    if (event.getSource().equals(sourceCategoryCombo)) {
      loadSourceEntries();
    }
    if (event.getSource().equals(targetCategoryCombo)) {
      loadTargetEntries();
    }
  }

  /**
   * Used after every move so both tables show the new database state and the next existence checks
   * compare against current target rows.
   */
  public void reloadEntries() {
    loadSourceEntries();
    loadTargetEntries();
  }

  /**
   * Main Actions
   *
   * @param event
   *
   *
   * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
   */
  @Override
  public void actionPerformed(ActionEvent event) {

    // Read on every action; the placeholder yields "", which the checks below treat as missing.
    selectedSourceName = (String) sourceCategoryCombo.getSelectedItem();
    selectedTargetName = (String) targetCategoryCombo.getSelectedItem();

    Object source = event.getSource();
    String cmd = event.getActionCommand();

    // Commands are matched by their translated label text, not by their source component.
    if (cmd.equals(Translator.translate("system.close"))) {
      setVisible(false);
      dispose();
    }

    // Refreshes by opening a new frame with the same title and mode and disposing this one; combo
    // and row selections are not carried over.
    if (cmd.equals(Translator.translate("system.actualize"))) {
      new RegistrationMoveFrame(windowTitle, mode);
      setVisible(false);
      dispose();
    }

    if (source.equals(moveButton)) {
      int[] select;
      // Only mode 0 with copy off merges whole categories; mode 0 with copy on and every other
      // mode go to the per-row branch.
      if (mode == 0 && !"true".equals(AppSettings.getSetCopyEntries())) {
        // Rejects an empty choice on either side, or the same category on both sides, before
        // asking for confirmation.
        if (selectedSourceName.equals("") || selectedTargetName.equals("") || selectedSourceName.equals(selectedTargetName)) {
          new MessageDialog(Translator.translate("registration.not.complete.or.samecat"));
          ResourceManager2.getInstance().closeAll();
          return;
        }
        if (ConfirmDialog.confirm(Translator.translate("question.put.cat.together"), Translator.translate("general.attention"), this) == JOptionPane.OK_OPTION) {
          CategoryInfo cat1 = CategoryDao3.findByName(selectedSourceName);
          CategoryInfo cat2 = CategoryDao3.findByName(selectedTargetName);
          // The categories are compatible only if both are individual or both are team, and the
          // genders match or the target's gender is empty. For example, source "m" with target ""
          // passes, while "m" with "w" shows error.cat.and.sex.
          boolean compatible = false;
          if (!cat1.getTeam().equals("t") && !cat2.getTeam().equals("t")) {
            if (cat1.getGender().equals(cat2.getGender()) || cat2.getGender().equals("")) {
              compatible = true;
              // A single name present in both tables blocks the whole merge, so a category is
              // never partly merged.
              if (!hasDuplicateNames(true)) {
                try {
                  MainFrame.getInstance().getLogger().info("Move categories: " + cat1.getCategoryName() + " -> " + cat2.getCategoryName() + " Event:" + EventData.getInstance().getDesignation());

                  // The inner catch reports a failed update; the outer catch only covers the
                  // logging call.
                  try {
                    RegistrationQueries.moveIndividualEntries(EventData.getInstance().getNumber(), cat1.getCategoryNumber(), cat2.getCategoryNumber());
                  } catch (Exception e) {
                    new MessageDialog(Translator.translate("error.no.update"));
                  }

                } catch (Exception e) {
                  e.printStackTrace();
                }
                // Reloads whether or not the update succeeded.
                reloadEntries();
              }
            }
          }

          if (cat1.getTeam().equals("t") && cat2.getTeam().equals("t")) {
            if (cat1.getGender().equals(cat2.getGender()) || cat2.getGender().equals("")) {
              compatible = true;
              if (!hasDuplicateNames(true)) {
                try {
                  MainFrame.getInstance().getLogger().info("Merge categories: " + cat1.getCategoryName() + " -> " + cat2.getCategoryName() + " Event:" + EventData.getInstance().getDesignation());

                  try {
                    RegistrationQueries.moveTeamEntries(EventData.getInstance().getNumber(), cat1.getCategoryNumber(), cat2.getCategoryNumber());
                  } catch (Exception e) {
                    new MessageDialog(Translator.translate("error.no.update"));
                  }

                } catch (Exception e) {
                  e.printStackTrace();
                }
                reloadEntries();
              }
            }
          }

          // This one message covers both a team/individual mix and a gender mismatch.
          if (!compatible) {
            new MessageDialog(Translator.translate("error.cat.and.sex"));
          }
        }
      } else { // move or copy single entries
        // Uses the rows the user selected, which applies when the source table is enabled, that
        // is, outside mode 0.
        select = sourceTable.getSelectedRows();

        // In mode 0 with copy on, every row is processed, so the whole category is copied entry by
        // entry; 5 rows give [0,1,2,3,4].
        if (mode == 0 && "true".equals(AppSettings.getSetCopyEntries())) {
          select = new int[sourceTable.getRowCount()];
          for (int i = 0; i < sourceTable.getRowCount(); i++) {
            select[i] = i;
          }
        }

        // Besides checking the two categories, this also requires at least one row.
        if (selectedSourceName.equals("") || selectedTargetName.equals("") || selectedSourceName.equals(selectedTargetName) || select.length < 1) {
          new MessageDialog(Translator.translate("registration.not.complete.or.samecat"));
          ResourceManager2.getInstance().closeAll();
          return;
        }
        if (ConfirmDialog.confirm(Translator.translate("question.put.cat.together.indiv"), Translator.translate("general.attention"), this) == JOptionPane.OK_OPTION) {
          CategoryInfo cat1 = CategoryDao3.findByName(selectedSourceName);
          CategoryInfo cat2 = CategoryDao3.findByName(selectedTargetName);
          boolean compatible = false;

          if (!cat1.getTeam().equals("t") && !cat2.getTeam().equals("t")) {
            compatible = true;
            try {

              for (int i = 0; i < select.length; i++) {
                // Each athlete is found by the name in column 0 of the selected row.
                Athlete ath = AthleteDao.findByName((String) sourceTable.getValueAt(select[i], 0));
                // A mismatch counts only when the athlete and the target both have a non-empty
                // gender and they differ. Such an athlete is skipped with a message, and the loop
                // goes on to the next row.
                if (!ath.getGender().equals(cat2.getGender()) && !cat2.getGender().equals("") && !ath.getGender().equals("")) {
                  new MessageDialog(Translator.translate("error.registration.same.sex.cat") + " -> " + ath.getName());
                } else {

                  // Names already in the target table are skipped, and each one shows its own
                  // message.
                  if (!existsInTarget(ath.getName(), true)) {

                    // Copying calls moveRegistration with the target category first and true as
                    // the last argument; moving changes the category of the existing registration.
                    if ("true".equals(AppSettings.getSetCopyEntries())) {
                      MainFrame.getInstance().getLogger().info("Copy competitor: " + cat1.getCategoryName() + " -> " + cat2.getCategoryName() + ": " + ath.getName() + "(" + ath.getRegistrationNumber() + ") Event:" + EventData.getInstance().getDesignation());
                      RegistrationQueries.moveRegistration(cat2, cat1, ath, true);
                    } else {
                      MainFrame.getInstance().getLogger().info("Move competitor: " + cat1.getCategoryName() + " -> " + cat2.getCategoryName() + ": " + ath.getName() + "(" + ath.getRegistrationNumber() + ") Event:" + EventData.getInstance().getDesignation());

                      try {
                        RegistrationQueries.changeIndividualCategory(cat1.getCategoryNumber(), cat2.getCategoryNumber(),
                            EventData.getInstance().getNumber(), ath.getRegistrationNumber());
                      } catch (Exception e) {
                        new MessageDialog(Translator.translate("error.no.update"));
                      }
                    } // Copy Setting !
                  }
                }
              }
            } catch (Exception e) {
              e.printStackTrace();
            }
            reloadEntries();
          }

          if (cat1.getTeam().equals("t") && cat2.getTeam().equals("t")) {
            compatible = true;
            try {

              for (int i = 0; i < select.length; i++) {
                // The team id is looked up by team name within the source category and current
                // event, and its member numbers come back as strings that are parsed to int below.
                int teamid = TeamQueries.findTeamIdByName((String) sourceTable.getValueAt(select[i], 0),
                    EventData.getInstance().getNumber(), cat1.getCategoryNumber());

                ArrayList<String> teamids = TeamQueries.getTeamNnrStrings(teamid);

                // lastath ends as the last member checked and supplies the club number if the team
                // is copied.
                Athlete lastath = null;
                boolean teamisok = true;
                for (int k = 0; k < teamids.size(); k++) {
                  Athlete ath = AthleteDao.findByNnr(Integer.parseInt(teamids.get(k)));
                  lastath = ath;
                  // The first member with a conflicting gender marks the team as not ok and stops
                  // the member loop, so the team is neither copied nor moved.
                  if (!ath.getGender().equals(cat2.getGender()) && !cat2.getGender().equals("") && !ath.getGender().equals("")) {
                    new MessageDialog(Translator.translate("error.registration.same.sex.cat") + " -> " + ath.getName()
                        + " -> " + (String) sourceTable.getValueAt(select[i], 0));
                    teamisok = false;
                    break;
                  }
                }

                if (teamisok) {
                  if (!existsInTarget((String) sourceTable.getValueAt(select[i], 0), true)) {

                    if ("true".equals(AppSettings.getSetCopyEntries())) {
                      MainFrame.getInstance().getLogger().info("Copy Team: " + cat1.getCategoryName() + " -> " + cat2.getCategoryName() + ": " + sourceTable.getValueAt(select[i], 0) + " Event:" + EventData.getInstance().getDesignation());
                      // An Athlete object carries the team for the copy: the registration number
                      // holds the team id and the name holds the team name.
                      Athlete ath = new Athlete();
                      ath.setRegistrationNumber(teamid);
                      ath.setName((String) sourceTable.getValueAt(select[i], 0));

                      // A team without members leaves lastath null, so the club is then looked up
                      // from the team name.
                      if (lastath != null) {
                        ath.setClubNumber(lastath.getClubNumber());
                      } else {
                        ath.setClubNumber(TeamQueries.findClubIdByTeamName((String) sourceTable.getValueAt(select[i], 0),
                            EventData.getInstance().getNumber(), cat1.getCategoryNumber()));
                      }

                      RegistrationQueries.moveRegistration(cat2, cat1, ath, true);
                    } else {
                      MainFrame.getInstance().getLogger().info("Move Team: " + cat1.getCategoryName() + " -> " + cat2.getCategoryName() + ": " + sourceTable.getValueAt(select[i], 0) + " Event:" + EventData.getInstance().getDesignation());

                      try {
                        RegistrationQueries.changeTeamCategory(EventData.getInstance().getNumber(),
                            cat1.getCategoryNumber(), cat2.getCategoryNumber(), (String) sourceTable.getValueAt(select[i], 0));
                      } catch (Exception e) {
                        new MessageDialog(Translator.translate("error.no.update"));
                      }
                    }
                  }

                }
              }

            } catch (Exception e) {
              e.printStackTrace();
            }
            reloadEntries();
          }

          // Reached when one category is a team category and the other is not.
          if (!compatible) {
            new MessageDialog(Translator.translate("cat.merge.not.compatible"));
          }
        }

      }
    }
    // Runs after every action, including close and refresh.
    ResourceManager2.getInstance().closeAll();
  }

  /**
   * Column 3 and column 7 get no preferred width. Under AUTO_RESIZE_ALL_COLUMNS the preferred
   * widths act as proportions, so the name column gets about 200/30 of the nation column's share.
   */
  private void setSourceColumnWidths() {
    TableColumn column = null;
    column = sourceTable.getColumnModel().getColumn(0);
    column.setPreferredWidth(200);
    column = sourceTable.getColumnModel().getColumn(1);
    column.setPreferredWidth(150);
    column = sourceTable.getColumnModel().getColumn(2);
    column.setPreferredWidth(30);
    column = sourceTable.getColumnModel().getColumn(4);
    column.setPreferredWidth(40);
    column = sourceTable.getColumnModel().getColumn(5);
    column.setPreferredWidth(40);
    column = sourceTable.getColumnModel().getColumn(6);
    column.setPreferredWidth(40);
  }

  private void setTargetColumnWidths() {
    TableColumn column = null;
    column = targetTable.getColumnModel().getColumn(0);
    column.setPreferredWidth(200);
    column = targetTable.getColumnModel().getColumn(1);
    column.setPreferredWidth(150);
    column = targetTable.getColumnModel().getColumn(2);
    column.setPreferredWidth(30);
    column = targetTable.getColumnModel().getColumn(4);
    column.setPreferredWidth(40);
    column = targetTable.getColumnModel().getColumn(5);
    column.setPreferredWidth(40);
    column = targetTable.getColumnModel().getColumn(6);
    column.setPreferredWidth(40);
  }

  /**
   * Selecting an item fires itemStateChanged, which loads that category's entries; any exception
   * is ignored.
   */
  public void selectSourceCategory(String catname) {
    try {
      sourceCategoryCombo.setSelectedItem(catname);
    } catch (Exception e) {
    }

  }

  /**
   * Selects the first row whose name exactly matches and scrolls it into view. With no match the
   * selection is unchanged, and a null name in a row throws and ends the search silently.
   */
  public void selectSourceRowByName(String name) {
    try {
      if (sourceTable.getRowCount() > 0) {
        for (int i = 0; i < sourceTable.getRowCount(); i++) {
          String rowcat = (String) sourceTable.getValueAt(i, 0);
          if (rowcat.equals(name)) {
            ListSelectionModel model = sourceTable.getSelectionModel();
            model.setSelectionInterval(i, i);
            // Scroll so that the selection is visible
            Rectangle r = sourceTable.getCellRect(i, 0, true);
            sourceTable.scrollRectToVisible(r);
            return;
          }
        }
      }
    } catch (Exception e) {

    }
  }

  /**
   * Compares every source name with every target name and returns at the first match, showing one
   * message when showerror is set. For source [A,B] and target [C,B], it stops at i=1, j=1 on B.
   * It returns false when either table is empty or when an exception occurs.
   */
  private boolean hasDuplicateNames(boolean showerror) {
    boolean hasname = false;
    try {
      if (sourceTable.getRowCount() > 0 && targetTable.getRowCount() > 0) {
        for (int i = 0; i < sourceTable.getRowCount(); i++) {
          String name1 = (String) sourceTable.getValueAt(i, 0);
          for (int j = 0; j < targetTable.getRowCount(); j++) {
            String name2 = (String) targetTable.getValueAt(j, 0);
            if (name1.equals(name2)) {
              if (showerror) {
                new MessageDialog(Translator.translate("entry.move.already.exists"));
              }
              hasname = true;
              return hasname;
            }
          }
        }
      }
    } catch (Exception e) {

    }
    return hasname;
  }

  /**
   * Checks exact string equality against column 0 of the target table as last loaded. A null name1
   * throws inside the try, and false is returned.
   */
  private boolean existsInTarget(String name1, boolean showerror) {
    boolean hasname = false;
    try {

      for (int j = 0; j < targetTable.getRowCount(); j++) {
        String name2 = (String) targetTable.getValueAt(j, 0);
        if (name1.equals(name2)) {
          if (showerror) {
            new MessageDialog(Translator.translate("entry.move.already.exists") + ": " + name2);
          }
          hasname = true;
          return hasname;
        }
      }

    } catch (Exception e) {

    }
    return hasname;
  }

}
