/*
 * Shows the rows of a query in a table where competitor numbers for the current event can be typed
 * in, and saves each edit to the database at once. ReportLoader fills the table through the
 * ResultListener callbacks such as clearRows, addRow and showFoundCount, and refreshData posts it
 * to the Swing event thread. Edits reach saveCompetitorNumber through a table-model listener,
 * which refreshData detaches while data reloads and onLoadStart attaches. rowNumbers links each
 * model row to its stored number so an overwritten number can be deleted first. Menus and buttons
 * offer printing, CSV export, refresh and close.
 */
package org.belrerio.set.competitornumber;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.ColorHighlighter;
import org.jdesktop.swingx.decorator.HighlightPredicate;
import org.jdom.Document;
import org.belrerio.set.cache.ResourceManager2;
import org.belrerio.set.clubreport.ResultListener;
import org.belrerio.set.clubreport.table.TableDataExtractor;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.csv2.CsvExporter;
import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.worker.ReportLoader;
import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.db.category.CompetitionCountQueries;
import org.belrerio.set.db.category.TeamQueries;
import org.belrerio.set.export2.SimpleDataReport;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.output.FormatOptionDialog;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.validation.InputValidator;

public class CompetitorNumberWindow extends JFrame 
implements ActionListener, ResultListener {

  private static final long serialVersionUID = 1L;
  JButton closeButton = new JButton(Translator.translate("system.close2"));
  JButton printButton = new JButton(Translator.translate("print.print"));
  JButton actualizeButton = new JButton(Translator.translate("system.actualize"));
  JPanel northPanel = new JPanel();
  JPanel auxPanel = new JPanel();
  JPanel southPanel = new JPanel();
  JPanel buttonPanel = new JPanel();
  JXTable resultTable;
  JComboBox firstComboBox;
  JComboBox secondComboBox;
  JComboBox thirdComboBox;
  String[] columnHeads;
  String header;
  String title;
  String statement;
  String countStatement;
  int queryCount;
  private ResultSet resultSet;
  String[][] rows;
  CategoryInfo dataStore;
  Athlete currentCompetitor;
  Club currentSession;
  Font dialogFont = new Font("Dialog", Font.BOLD, 12);
  private DefaultTableModel tableModel;
  private JProgressBar progressBar = new JProgressBar();
  /**
   * The loader currently filling the table; a new refresh asks it to stop before starting another.
   */
  private ReportLoader loadTask;
  private JLabel countLabel = new JLabel("");
  private JLabel statusLabel = new JLabel("");
  /**
   * Row total from countStatement, fetched on a refresh that finds it still 0 and reused
   * afterwards.
   */
  private int totalCount = 0;
  private TableModelListener tableListener;
  /**
   * Maps a model row index to the number last stored for that row, so replacing or clearing it can
   * delete the old database entry first; filled by rememberRowNumber during loading and by
   * accepted team edits.
   */
  private HashMap<Integer, Integer> rowNumbers = new HashMap<>();

  public CompetitorNumberWindow(String header, String header2, String stmt, 
      String[] colheads, String stmtcount, boolean initloading) {
    super(header);
    this.columnHeads = colheads;
    this.statement = stmt;
    this.header = header;
    this.title = header;
    // Wraps the given query as a subquery, e.g. "SELECT x FROM t" becomes "SELECT COUNT(*) FROM
    // (SELECT x FROM t) as a ".
    countStatement = buildCountQuery(stmtcount);

    Dimension screenSize = ScreenUtils.getScreenSize2();
    // Centres a 950x750 window; on a 1920x1080 screen it is placed at x 485, y 165.
    setBounds((screenSize.width - 950) / 2, (screenSize.height - 750) / 2,
        950, 750);

    // Fensterlogo laden
    Image img = getToolkit().getImage(Translator.translate("window.logo.small"));			
    MediaTracker mt = new MediaTracker(this);   
    mt.addImage(img,0);
    try{	
      // Blocks until the icon image has loaded so the title bar gets a complete image; an
      // interruption is ignored.
      mt.waitForAll();   
    } catch(InterruptedException e){}

    // Logo img in der Titelzeile verwenden
    this.setIconImage(img);

    // Verhalten beim Schliessen des Fensters
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent event) {
        setVisible(false);
        dispose();
      }});
    setJMenuBar(createMenuBar());
    // Interaktionen mit dem Benutzer festlegen, Buttons & Co
    closeButton.addActionListener(this);
    printButton.addActionListener(this);
    actualizeButton.addActionListener(this);
    actualizeButton.setIcon(new ImageIcon("images/Re1.gif"));

    Container cp = getContentPane();

    // The table must exist before the listener is built, since initTableListener attaches it to
    // the table's model at once.
    createTable();
    initTableListener();
    initEmptySection();

    JLabel lgesamt = new JLabel();
    Font font = new Font("Dialog", Font.BOLD, 12);
    lgesamt.setFont(font);
    lgesamt.setText(header2);

    northPanel.add(lgesamt);
    cp.add(northPanel, BorderLayout.NORTH);
    cp.add(new JScrollPane(resultTable), BorderLayout.CENTER);
    buttonPanel.add(actualizeButton);
    buttonPanel.add(closeButton);
    southPanel.setFont(font);
    southPanel.setLayout(new GridLayout(1, 2));
    showFoundCount(0);
    JPanel panel3_1 = new JPanel();
    panel3_1.add(statusLabel);
    progressBar.setStringPainted(true);
    panel3_1.add(progressBar);
    panel3_1.add(countLabel);
    southPanel.add(panel3_1);
    southPanel.add(buttonPanel);
    cp.add(southPanel, BorderLayout.SOUTH);

    // Without initloading the table stays empty until the user refreshes.
    if (initloading) {
      refreshData();
    }
    ResourceManager2.getInstance().closeAll();
  }

  private void createTable() {
    // Ergebnistabelle
    resultTable = new JXTable();
    // The model starts with no rows; loading adds them through addRow.
    tableModel = new DefaultTableModel(new String[][] {
    }, columnHeads) {
      private static final long serialVersionUID = 1L;

      // Called from the field initializer below, after the superclass constructor has set the
      // columns, so the array length matches columnHeads.
      public Class[] computeColumnClasses() {
        Class[] types = new Class[getColumnCount()];

        for (int i = 0; i < getColumnCount(); i++) {
          types[i] = String.class;
        }
        return types;
      }

      public boolean[] computeEditableColumns() {
        boolean[] canEdit = new boolean[getColumnCount()];
        // Only the fifth column (numbers) is editable
        for (int i = 0; i < getColumnCount(); i++) {
          if (i == 4)
            canEdit[i] = true;
          else
            canEdit[i] = false;
        }
        return canEdit;
      }

      private Class[] columnClasses = computeColumnClasses();
      private boolean[] editableColumns = computeEditableColumns();

      @SuppressWarnings("rawtypes")
      public Class getColumnClass(int columnIndex) {
        return columnClasses[columnIndex];
      }

      public boolean isCellEditable(int rowIndex, int columnIndex) {
        return editableColumns[columnIndex];
      }
    };


    resultTable.setModel(tableModel);
    // Rows are single-selection, which the listener relies on to know which row was edited.
    resultTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
    resultTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    resultTable.getTableHeader().setReorderingAllowed(false);
    resultTable.setRolloverEnabled(true);
    // Highlight the row under the mouse
    resultTable.addHighlighter(new ColorHighlighter(
        HighlightPredicate.ROLLOVER_ROW, Color.GRAY, Color.WHITE));
  }

  private void initEmptySection() {

  }

  /**
   * Eventhandler fuer die Aktions der Buttons oder Dateimenues 
   */
  @Override
  public void actionPerformed(ActionEvent event) {

    Object source = event.getSource();
    String cmd = event.getActionCommand();

    // The checks are separate ifs, not else-ifs; menu items' action commands are their translated
    // labels, so menu and buttons reach the same actions.
    if (source.equals(closeButton) 
        || cmd.equals(Translator.translate("system.close"))) {
      setVisible(false);
      dispose();
    }

    if (cmd.equals(Translator.translate("save.as.print.as"))) {
      printTable();
    }

    if (cmd.equals(Translator.translate("save.as.csv"))) {
      saveAsCsv();
    }

    if (cmd.equals(Translator.translate("system.actualize"))
        || source.equals(actualizeButton)) {
      refreshData();
    }
  }

  /**
   * Druckmethode
   */
  public void printTable() {
    try {
      // Exports the rows as currently shown in the table into a report document, saves it, then
      // opens the format dialog with the named XML and XSL files; errors are only printed.
      Document document = SimpleDataReport.buildFromVector(
          TableDataExtractor.extractTable(resultTable), 
          columnHeads, header, "");
      SimpleDataReport.saveSimpleDataDocument(document);
      new FormatOptionDialog(
          "simpledata.xml", "simpledata.xsl", 2, 
          header, null);
    } catch (Exception e) {
      e.printStackTrace();
    }
  } 

  /**
   * CSV-Export
   */
  public void saveAsCsv() {

    MainFrame.getInstance().getFileChooser().setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    MainFrame.getInstance().getFileChooser().setDialogTitle(Translator.translate("filechooser_save_to_directory"));
    // Type 1 is JFileChooser.SAVE_DIALOG; the chooser is shared through MainFrame, so these
    // settings stay on it for its later users.
    MainFrame.getInstance().getFileChooser().setDialogType(1);
    if (MainFrame.getInstance().getFileChooser().showDialog(this, null) 
        == JFileChooser.APPROVE_OPTION) {
      Vector<String> colvec = new Vector<>();
      for (int i = 0; i < columnHeads.length; i++) {
        colvec.add(columnHeads[i]);
      }
      // The chosen directory path has backslashes turned into slashes, e.g. C:\data becomes
      // C:/data.
      CsvExporter.writeCsv(colvec, 
          TableDataExtractor.extractTable(resultTable),
          MainFrame.getInstance().getFileChooser().getSelectedFile().
          toString().replace('\\', '/'), header, true);
    }
  }

  private void initTableListener() {
    tableListener = new TableModelListener() {
      @Override
      public void tableChanged(TableModelEvent arg0) {
        try {
          // Handles any model change only while a row is selected; the model row index is used for
          // rowNumbers and cell resets, while name and number are read from the view row in
          // columns 0 and 4.
          if (resultTable.getSelectedRow()>-1) {
            int colnum = resultTable.getSelectedColumn();
            int rownum = resultTable.convertRowIndexToModel(resultTable.getSelectedRow());
            String name = (String) resultTable.
                getValueAt(resultTable.getSelectedRow(), 0);        
            String num = (String) resultTable.
                getValueAt(resultTable.getSelectedRow(), 4);
            saveCompetitorNumber(rownum, colnum, name, num);
          }
        } catch (Exception e) {

        }       
      }      
    };
    // Attaches the listener right away, so edits are saved from the moment the window opens.
    onLoadStart();
  }

  private void saveCompetitorNumber(int rownum, int colnum, String name, String num) {
    try {
      boolean isok = false;
      // A blank name accepts nothing, so the cell is cleared below.
      if (!name.trim().equals("")) {
        // For this sport numbers are stored per team: the number must not yet be counted for the
        // event, and the team is looked up by name and event.
        if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_CSENCINOFILIA) {
          if (!num.trim().equals("")
              && !num.trim().equals("null")) {
            // Only whole numbers from 1 to 1000000 pass; for example "0" or "12a" fails and leaves
            // isok false.
            if (InputValidator.checkInteger(num)
                && InputValidator.checkIntInRange(1, 1000000, Integer
                    .parseInt(num))) {
              if (CompetitionCountQueries.countWithEventCount(
                  EventData.getInstance().getNumber(),
                  Integer.parseInt(num)) == 0) {
                // The row's previous number is deleted before the new one is inserted, so a team
                // row changed from 5 to 7 leaves only 7 stored.
                if(rowNumbers.containsKey(rownum)) {
                  CompetitionCountQueries.deleteCompCountByEventCount(
                      EventData.getInstance().getNumber(), rowNumbers.get(rownum));
                  rowNumbers.remove(rownum);
                }
                int teamid = TeamQueries.findTeamIdByNameAndVernr(name, EventData
                    .getInstance().getNumber());
                CompetitionCountQueries.insertCompCount(EventData
                    .getInstance().getNumber(), teamid, Integer
                        .parseInt(num));
                rowNumbers.put(rownum, Integer.parseInt(num));
                isok = true;
              } else {
                new MessageDialog(Translator
                    .translate("error.compcount.change.exists"));
              }
            }
          } else {
            // A blank or "null" entry removes the row's remembered number, if any, and counts as
            // accepted.
            if(rowNumbers.containsKey(rownum)) {
              CompetitionCountQueries.deleteCompCountByEventCount(
                  EventData.getInstance().getNumber(), rowNumbers.get(rownum));
              rowNumbers.remove(rownum);
            }
            isok = true;
          }
        } else {
          // Other sports store numbers per athlete, found by the trimmed name; a registration
          // number of 0 or less accepts nothing.
          Athlete ath = AthleteDao.findByName(name.trim());
          if (ath.getRegistrationNumber() > 0) {
            if (!num.trim().equals("") && !num.trim().equals("null")) {
              if (InputValidator.checkInteger(num)
                  && InputValidator.checkIntInRange(1, 1000000,
                      Integer.parseInt(num))) {
                // The duplicate check skips this athlete's own number, so re-entering the same
                // value succeeds; the athlete's old number is deleted before inserting.
                if (CompetitionCountQueries.countOtherWithEventCount(EventData
                    .getInstance().getNumber(), ath
                    .getRegistrationNumber(), Integer.parseInt(num)) == 0) {
                  CompetitionCountQueries.deleteCompCountForName(EventData
                      .getInstance().getNumber(), ath
                      .getRegistrationNumber());
                  CompetitionCountQueries.insertCompCount(EventData
                      .getInstance().getNumber(), ath
                      .getRegistrationNumber(), Integer.parseInt(num));

                  isok = true;
                } else {
                  new MessageDialog(Translator
                      .translate("error.compcount.change.exists"));
                }
              }
            } else {
              CompetitionCountQueries.deleteCompCountForName(EventData
                  .getInstance().getNumber(), ath
                  .getRegistrationNumber());
              isok = true;
            }
          }
        }
      }
      // Resetting column 4 fires the model listener again while it is attached, and the empty
      // value is then handled like a blank entry.
      if (!isok) {
        // clear the rejected value
        tableModel.setValueAt("", rownum, 4);
      }
      // Any accepted change clears the competitor numbers cached in MainFrame.
      if (isok) {
        MainFrame.clearCompNums();
      }
    } catch (Exception e) {
      // A database or parse failure shows a save error and leaves the cell as entered.
      new MessageDialog(Translator.translate("error.save.data"));
    }
  }

  /**
   * Erzeugen des MenueBars fuer das Fenster
   * @return JMenuBar
   */
  private JMenuBar createMenuBar() {

    JMenuBar menubar = new JMenuBar();

    JMenu ret = new JMenu(Translator.translate("main.menu.file"));
    ret.setIcon(new ImageIcon("images/art4n.gif"));
    ret.setMnemonic('D');
    JMenuItem mi = new JMenuItem(Translator.translate("save.as.print.as"));
    mi.addActionListener(this);
    ret.add(mi);
    ret.addSeparator();
    mi = new JMenuItem(Translator.translate("save.as.csv"), KeyEvent.VK_F1);
    mi.addActionListener(this);
    ret.add(mi);
    ret.addSeparator();
    mi = new JMenuItem(Translator.translate("system.close"), 'e');
    mi.addActionListener(this);
    ret.add(mi);
    menubar.add(ret);


    JMenu ret2 = new JMenu(Translator.translate("main.menu.edit"));
    ret2.setIcon(new ImageIcon("images/Write1b.gif"));
    ret2.setMnemonic('B');
    mi = new JMenuItem(Translator.translate("system.actualize"), 'a');
    mi.addActionListener(this);
    ret2.add(mi);
    menubar.add(ret2);
    return menubar;
  }

  @Override
  public void onStatus(String status) {
  }

  /**
   * Methode zum Aktualisieren der Tabellendaten. 
   **/
  public void refreshData() {
    // Model row indices are reassigned by the reload, so old row-to-number links are dropped; the
    // listener is detached so rows added during loading are not saved back.
    rowNumbers.clear();
    onLoadComplete(); // reset listener
    resetSort();
    startProgress();
    try {
      showFoundCount(0);
      // try first count
      if (totalCount == 0) {
        // Queried only while totalCount is 0, so later refreshes keep the first non-zero total; a
        // failed query leaves it 0.
        totalCount = DatabaseManager.queryInt(countStatement);
        showFoundCount(0);
      }
    } catch (Exception e) {/* ignore */
    }
    try {
      // The previous loader is asked to stop before a new one is posted to the Swing event thread,
      // where it runs after pending events.
      if (loadTask != null) {
        loadTask.setStopRequested(true);
      }
    } catch (Exception e) {/* ignore */
    }
    loadTask = new ReportLoader(header, resultSet, columnHeads,
        statement, this, totalCount);
    try {
      SwingUtilities.invokeLater(loadTask);
    } catch (Exception e) {/* ignore */
    }
  }

  @Override
  public void clearRows() {
    try {
      // Emptying the data vector directly fires no row events, hence the explicit
      // fireTableDataChanged.
      tableModel.getDataVector().removeAllElements();
      tableModel.fireTableDataChanged();
      resultTable.repaint();
    } catch (Exception e) {/* ignore */
    }
  }

  @Override
  public void addRow(String[] row) {
    try {
      tableModel.addRow(row);
      // Must follow addRow, because rememberRowNumber takes the last model row as the index of
      // this row.
      rememberRowNumber(row);
    } catch (Exception e) {/* ignore */
    }
  }

  @Override
  public void refreshTable() {
    try {
      resultTable.repaint();
    } catch (Exception e) {/* ignore */
    }
  }

  @Override
  public void showFoundCount(int count) {
    // Exactly 1 uses the singular text, e.g. "1 / 20" plus the one-row label; 0 and larger counts
    // use the plural.
    if (count == 1) {
      countLabel.setText(count + " / " + this.totalCount + " "
          + Translator.translate("query.found.data.one"));
    } else {
      countLabel.setText(count + " / " + this.totalCount + " "
          + Translator.translate("query.found.data.more"));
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

  @Override
  public void startProgress() {
    progressBar.setIndeterminate(true);
  }

  public void stopLoading() {
    if (loadTask != null) {
      loadTask.setStopRequested(true);
    }
  }

  private String buildCountQuery(String stmt) {
    return "SELECT COUNT(*) FROM (" + stmt + ") as a ";
  }

  @Override
  public void addObjectRow(Object[] row) {
    // don't use in this window
  }

  @Override
  public void onLoadStart() {
    // Attaches the edit-saving listener; onLoadComplete below detaches it.
    resultTable.getModel().addTableModelListener(tableListener);
  }

  @Override
  public void onLoadComplete() {
    resultTable.getModel().removeTableModelListener(tableListener);
  }

  @Override
  public void onLoadError() {
  }

  @Override
  public void resetSort() {
    try {
      resultTable.resetSortOrder();
    } catch (Exception e) {/* ignore */ }
  }

  @Override
  public void notifyDataChanged() {
    tableModel.fireTableDataChanged();
  }

  /**
   * Merke die Zeilennummer zur Anzahl, sodass man beim Überschreiben etwas zum Löschen hat
   * 
   * @param row
   */
  private void rememberRowNumber(String[] row) {
    try {
      // A blank, null or non-numeric value throws NumberFormatException and is skipped; only
      // positive numbers are kept, e.g. "17" in the third added row stores 2 -> 17.
      String num = row[4];
      int number = Integer.parseInt(num);
      if (number > 0) {
        rowNumbers.put(tableModel.getRowCount() - 1, number);
      }
    } catch (NumberFormatException e) {
      // ignorable
    }
  }
}
