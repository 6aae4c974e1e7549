package org.belrerio.set.mode.punkte.auslosung;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.Format;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.text.NumberFormatter;

import org.jdesktop.swingx.JXTable;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.EntryQueries2;
import org.belrerio.set.db.category.MatchCallingDb;
import org.belrerio.set.db.category.PointListDb;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.db.category.SeedingQueries;
import org.belrerio.set.dtm.messaging.ActionMessages;
import org.belrerio.set.extension.dtm.internal.DTMMain;
import org.belrerio.set.extension.serialinterface.protocol.SerialInterfaceHandler;
import org.belrerio.set.i18n.LabelTranslator;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.match.MatchData;
import org.belrerio.set.model.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.Match;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.mode.punkte.auslosung.menu.DrawMenuBar2;
import org.belrerio.set.mode.punkte.auslosung.menu.EntryPopupMenu;
import org.belrerio.set.mode.punkte.auslosung.protest.ProtestPanel2;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.scoring.EntryList;
import org.belrerio.set.scoring.ScoreListener;
import org.belrerio.set.scoring.SetView;
import org.belrerio.set.server.scorechecker.ScoreChecker;
import org.belrerio.set.timer.TimerClock;
import org.belrerio.set.timer.TimerControlFrame;
import org.belrerio.set.utils.ScreenUtils;

public class PointsDrawPanel3 extends AbstractPoolResultPanel implements ActionListener, SetView, ScoreListener,
        EntryList
{

    private static final long serialVersionUID = 4200765424933382127L;

    JButton closeButton = new JButton(Translator.translate("system.close2"));

    JPanel panel = new JPanel();

    JPanel southPanel = new JPanel();

    JPanel buttonPanel = new JPanel();

    private JXTable table;

    public Vector<String> columnNames;

    private Vector<Vector<Object>> rows;

    private DefaultTableModel tableModel;

    private TableModelListener tableListener;

    private int athleteCount = 0;

    private CategoryInfo category;

    private int pool;

    private String[] firstNames;

    private String[] lastNames;

    private String[] sothers;

    private Float[][] points;

    private float scoreA = 0;

    private float lastScore = 0;

    private float cleanJerkScore = 0;

    private float scoreB = 0;

    private float bestScore = 0;

    private float scoreC = 0;

    private int countA = 0;

    private int countB = 0;

    private ArrayList<Float> floatValues = new ArrayList<Float>();

    private HashMap<Integer, Integer> rowToIndex = new HashMap<Integer, Integer>();

    private HashMap<Integer, Integer> indexToRow = new HashMap<Integer, Integer>();

    private String tatamiText = "";

    private boolean dirty = false;

    private int dragSourceRow = -1;

    private int dragTargetRow = -1;

    private int countPool;

    private int lastSelectedRow;

    private int lastSelectedColumn;

    int currentIndex;

    private String[] columnNamesA;

    private String[] cleanJerkLabels;

    private String[] attemptLabels;

    private String[] cleanJerkRemarks;

    private EntryPopupMenu popupMenu;

    private boolean showTable = true;

    private int selectedRow = -1;

    private int selectedColumn = -1;

    private ScoreChecker scoringChecker;

    private CompetitionSettings settings;

    private float totalScore = 0;

    private int categoryId = 0;

    private ProtestPanel2 protestPanel;

    private int categoryIndex = 0;

    private HashMap<String, Integer> bibNumbers;

    public boolean iconifyOnClose = false;

    private Vector<Match> athletes;

    private HashMap<String, String> bodyWeights;

    private SelectionHandler activeTask;

    private MatchData displayCategory = new MatchData();

    public static int NAME_COLUMN = 2;

    public static int BIRTH_DATE_COLUMN = 4;

    public static int NOC_COLUMN = 5;

    public static int ENTRY_TOTAL_COLUMN = 6;

    public static int snatchBestColumn = 10;

    public static int RANK_COLUMN = 11;

    public static int cleanJerkBestColumn = 15;

    public static int CLEAN_JERK_ORDER = 16;

    public static int totalColumn = 17;

    public static int rankColumn = 18;

    public static int ROW_INDEX_COLUMN = 0;

    public static int BIB_COLUMN = 1;

    public static int ALL_TOTAL_INDEX = 2;

    public static int CLEAN_JERK_TOTAL_INDEX = 3;

    public static int CLEAN_JERK_RANK_INDEX = 4;

    public static int ALL_RANK_INDEX = 5;

    private HashMap<String, Athlete> entriesByName;

    private DrawMenuBar2 menuBar;

    private String lastQuery = "";

    private HashMap<String, String> commentCache;

    private TimerClock timerClock;

    private TimerControlFrame clockController;

    private Queue<Object> pendingEvents = new LinkedList<Object>();

    private boolean register = false;

    /**
     * Creates the result window for one pool of a category.
     */
    public PointsDrawPanel3(CategoryInfo category, int pool2, String[] firstnames, String[] lastnames,
            Float[][] points2, int poolCount, boolean showTable, String[] others, boolean register)
    {

        this.category = category;
        pool = pool2;
        firstNames = firstnames;
        lastNames = lastnames;
        points = points2;
        countPool = poolCount;
        this.showTable = showTable;
        sothers = others;
        this.register = register;

        fetchTatamiNumber();

        setTitle(category.getCategoryName() + " " + Translator.translate("general.pool") + " " + pool2 + "/"
                + poolCount + " " + loadTatamiNumber());

        Dimension screenSize = ScreenUtils.getScreenSize2();

        // Centres a fixed 1000x650 frame on the screen.
        setBounds((screenSize.width - 1000) / 2, (screenSize.height - 650) / 2, 1000, 650);

        // associate the icon with the window:
        Image img = this.getToolkit().getImage(Translator.translate("window.logo.small"));
        // Waits for the logo image to load before it is set as the frame icon. Interruption is
        // ignored and the icon is set anyway.
        MediaTracker mt = new MediaTracker(this);
        mt.addImage(img, 0);
        try
        {
            mt.waitForAll();
        }
        catch (InterruptedException ex)
        {
        }
        this.setFrameIcon(new ImageIcon(Translator.translate("window.logo.small")));

        try
        {
            // If loading fails, settings stays null and is still passed to DrawMenuBar2.
            settings = CategoryDao2.loadCategory(category.getCategoryNumber());
        }
        catch (Exception ex)
        {
        }

        menuBar = new DrawMenuBar2(this, firstnames, category, settings, pool);

        setJMenuBar(menuBar);

        try
        {
            categoryId = PointListDb.getGeneratedCatId(category);
        }
        catch (Exception ex)
        {
        }

        // A generated category id is greater than 0. Such categories leave the pool out of the
        // title and resolve their index through PointListDb, falling back to the generated id when
        // it resolves to 0.
        if (categoryId > 0)
        {
            this.setTitle(category.getCategoryName() + " " + loadTatamiNumber());

            categoryIndex = PointListDb.resolveGeneratedCatId(categoryId, category.getTeam());
            if (categoryIndex == 0) categoryIndex = categoryId;
        }
        else
        {
            categoryIndex = category.getCategoryNumber();
        }

        try
        {
            // Match data is loaded only when match numbers are turned on for draws. Otherwise
            // athletes stays null.
            if (AppSettings.getDrawsShowMatchNumbers().equals("true"))
            {
                athletes = MatchCallingDb.getMatchesByCategory(category);
            }
        }
        catch (Exception ex)
        {
        }

        bibNumbers = SeedingQueries.getSeedsByName(category);

        bodyWeights = RegistrationQueries.loadMeasurementsByCategory(category.getCategoryNumber());

        entriesByName = EntryQueries2.loadSingleEntriesByCategoryByName(EventData.getInstance().getNumber(),
                category.getCategoryNumber());

        commentCache = RegistrationQueries.loadCommentsForCategory(category, "");

        protestPanel = new ProtestPanel2();
        protestPanel.setPreferredSize(new Dimension(300, 500));

        closeButton.addActionListener(this);

        // When registering, entries are cleared before the table is built and filled.
        if (register) clearEntries();

        // Order matters: column names must exist before createTable builds the model, and the
        // model must exist before rows are loaded and listeners and renderers are installed.
        buildColumnNames();

        createTable();

        initRowData();

        reloadRows();

        createTableListener();

        createSelectionListener();

        installRenderers();

        // Rows are recalculated only when points were passed in, so a null points array leaves the
        // table as loaded.
        if (points != null)
        {
            refreshAllRows();
        }

        add(new JScrollPane(table), BorderLayout.CENTER);

        buttonPanel.add(closeButton);
        southPanel.setLayout(new GridLayout(2, 1));
        // Counts athletes as they stand after the rows are loaded. This label is not updated
        // later.
        southPanel.add(new JLabel(athleteCount + " " + Translator.translate("main.menu.names")));
        southPanel.add(buttonPanel);
        add(southPanel, BorderLayout.SOUTH);

        add(protestPanel, BorderLayout.EAST);

        // add final components
        popupMenu = new EntryPopupMenu(this);

        this.addInternalFrameListener(new InternalFrameAdapter()
        {
            public void internalFrameClosing(InternalFrameEvent event)
            {
                closeWindow();
            }
        });

        // A hidden window is not registered with the result window, so it never receives the
        // updates that registration provides.
        if (this.showTable)
        {
            setVisible(true);
            registerListener();
        }
        else
        {
            setVisible(false);
        }
    }

    public void registerListener()
    {
        MainFrame.getInstance().getResultWindow().addWindow(this);
    }

    public String loadTatamiNumber()
    {
        // Returns an empty string when no schedule entry was found, so the titles carry no tatami
        // suffix.
        if (tatamiText.equals(""))
        {
            return "";
        }
        else
        {
            return LabelTranslator.translate("general.tatami") + " " + tatamiText;
        }
    }

    public void fetchTatamiNumber()
    {
        try
        {
            // Lookup failures are ignored, which leaves tatamiText empty.
            tatamiText = DTMMain.getTatamiNumberAndTimeFromSchedule(category.getCategoryNumber(), 6, pool);
        }
        catch (Exception ex)
        {
        }
    }

    public void setColumnWidths()
    {
        TableColumn column = null;

        column = table.getColumnModel().getColumn(NAME_COLUMN);
        column.setPreferredWidth(300);

        // Column 4 is BIRTH_DATE_COLUMN.
        column = table.getColumnModel().getColumn(4);
        column.setPreferredWidth(100);
    }

    private void buildColumnNames()
    {
        columnNames = new Vector<String>();
        columnNames.add("Bib No.");
        columnNames.add("Lot No.");
        columnNames.add(Translator.translate("general.name"));
        columnNames.add(Translator.translate("NOC Code"));
        columnNames.add(Translator.translate("Date of Birth"));
        columnNames.add(Translator.translate("Entry Total (KG)"));
        columnNames.add(Translator.translate("Body Weight (KG)"));
        columnNames.add("Snatch 1");
        columnNames.add("Snatch 2");
        columnNames.add("Snatch 3");
        columnNames.add("Result");
        columnNames.add(Translator.translate("general.rank"));
        columnNames.add("Clean & Jerk 1");
        columnNames.add("Clean & Jerk 2");
        columnNames.add("Clean & Jerk 3");
        columnNames.add("Result");
        columnNames.add(Translator.translate("general.rank"));
        columnNames.add(Translator.translate("general.sum"));
        columnNames.add(Translator.translate("general.rank"));
    }

    /**
     * Create the table view of current results
     */
    public void createTable()
    {

        table = new JXTable();

        tableModel = new DefaultTableModel(rows, columnNames)
        {

            private static final long serialVersionUID = 8061270862010685646L;

            // Indices follow buildColumnNames: 19 entries, one per column. Adding, removing or
            // moving a column means changing columnClasses, editableColumns, buildColumnNames and
            // the static column index constants together.
            Class[] columnClasses = { String.class, String.class, String.class, String.class, String.class,
                    String.class, String.class, Float.class, Float.class, Float.class, Float.class, Integer.class,
                    Float.class, Float.class, Float.class, Float.class, Integer.class, Float.class, Integer.class };

            // Only the three snatch attempts (7-9) and the three clean & jerk attempts (12-14) can
            // be edited. Result, rank and sum columns are derived.
            boolean[] editableColumns = new boolean[] { false, false, false, false, false, false, false, true, true,
                    true, false, false, true, true, true, false, false, false, false };

            public Class getColumnClass(int columnIndex)
            {
                return columnClasses[columnIndex];
            }

            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex)
            {
                return editableColumns[columnIndex];
            }
        };

        table.setModel(tableModel);

        table.setTableHeader(new JTableHeader(table.getColumnModel())
        {
            public String getToolTipText(MouseEvent e)
            {
                java.awt.Point p = e.getPoint();
                int index = columnModel.getColumnIndexAtX(p.x);
                // Maps the view column back to the model index so the tooltip stays correct even
                // if columns are hidden.
                int realIndex = columnModel.getColumn(index).getModelIndex();
                return columnNames.get(realIndex);
            }
        });

        table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        // Reordering and sorting are turned off because the code uses table view indices directly
        // as model and array indices, for example sothers[row] and the fixed column constants.
        table.getTableHeader().setReorderingAllowed(false);

        table.setSortable(false);

        table.addMouseListener(new MouseAdapter()
        {
            public void mousePressed(MouseEvent evt)
            {
                if (evt.isPopupTrigger())
                {
                    Point p = evt.getPoint();
                    // The row returned here is not used, so a right press shows the popup without
                    // changing the selection. The release handler selects the row first.
                    table.rowAtPoint(p);
                    popupMenu.show(evt.getComponent(), evt.getX(), evt.getY());
                }
            }

            public void mouseReleased(MouseEvent evt)
            {

                if (evt.isPopupTrigger())
                {
                    Point p = evt.getPoint();
                    int rowNumber = table.rowAtPoint(p);
                    ListSelectionModel model = table.getSelectionModel();
                    model.setSelectionInterval(rowNumber, rowNumber);
                    popupMenu.show(evt.getComponent(), evt.getX(), evt.getY());
                }
                else if (dirty)
                {
                    setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    // 502 is MouseEvent.MOUSE_RELEASED. A drag counts as a row swap only when it
                    // ends on the name column (2) at a different row than it started, and dirty is
                    // always cleared afterwards.
                    if (evt.getID() == 502 && table.getSelectedColumn() == 2)
                    {
                        dragTargetRow = table.getSelectedRow();
                        if (dragSourceRow > -1 && dragTargetRow > -1 && dragSourceRow != dragTargetRow)
                        {
                            swapRows(dragSourceRow, dragTargetRow);
                        }
                    }
                    dirty = false;
                }
            }

            public void mouseClicked(java.awt.event.MouseEvent evt)
            {
                if (evt.getClickCount() == 2)
                {
                    if (table.getSelectedRowCount() == 1)
                    {
                        // A double click on a descriptive column (index below 7) opens the pair
                        // view and the score checker. Double clicks on attempt and result columns
                        // are left to the cell editor.
                        if (table.columnAtPoint(evt.getPoint()) < 7)
                        {
                            actionPerformed(new ActionEvent(new Object(), 1,
                                    Translator.translate("draw.showpair")));
                            actionPerformed(new ActionEvent(new Object(), 1,
                                    "SET Scoring Points App Checker"));
                        }
                    }
                }
            }
        });

        JFormattedTextField ftf = new JFormattedTextField(new NumberFormatter(AppConstants.FORMAT_INTEGER)
        {
            public void install(JFormattedTextField ftf)
            {
                // Clamps the caret to the text length before install, because a stale caret
                // position beyond the new text would throw.
                int pos = ftf.getCaretPosition();
                ftf.setCaretPosition(Math.max(0, Math.min(ftf.getText().length(), pos)));
                super.install(ftf);
            }
        });
        TableCellEditor floatEditor = new DefaultCellEditor(ftf)
        {
            {
                JFormattedTextField ftf = (JFormattedTextField) getComponent();
                ftf.setHorizontalAlignment(SwingConstants.TRAILING);
                // Removing the default action listener and routing "notify-field-accept" straight
                // to the delegate lets Enter finish the edit through stopCellEditing's validation.
                ftf.removeActionListener(delegate);
                ftf.getActionMap().put("notify-field-accept", new AbstractAction()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        delegate.actionPerformed(e);
                    }
                });
            }

            @Override
            public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row,
                    int column)
            {
                super.getTableCellEditorComponent(table, value, isSelected, row, column);
                if (value instanceof Number)
                {
                    float floatvalue = ((Number) value).floatValue();
                    JFormattedTextField ftf = (JFormattedTextField) getComponent();
                    // Zero or negative attempt values open as an empty field rather than showing
                    // 0.
                    if (floatvalue > 0)
                    {
                        ftf.setValue(floatvalue);
                    }
                    else
                    {
                        ftf.setValue(null);
                    }
                }
                return getComponent();
            }

            @Override
            public Object getCellEditorValue()
            {
                Object value = ((JFormattedTextField) getComponent()).getValue();
                // Throws when the field value is null, e.g. after getTableCellEditorComponent
                // cleared it for a zero or negative attempt. Callers rely on stopCellEditing
                // rejecting such input before this is reached.
                Float floatvalue = new Float(((Number) value).floatValue());
                return floatvalue;
            }

            @Override
            public boolean stopCellEditing()
            {
                JFormattedTextField ftf = (JFormattedTextField) getComponent();
                boolean formatCorrect = true;

                // Accepts a decimal comma by rewriting it to a dot before parsing, so "102,5" is
                // handled like "102.5".
                if (ftf.getText().indexOf(',') > -1)
                {
                    ftf.setText(ftf.getText().replace(',', '.'));
                }

                try
                {
                    ftf.commitEdit();
                }
                catch (ParseException ex)
                {
                    formatCorrect = false;
                }

                // commitEdit alone can accept a leading numeric prefix. Re-parsing from position 0
                // and requiring the parse to consume the whole text rejects input such as
                // "105abc".
                if (formatCorrect)
                {
                    ParsePosition pos = new ParsePosition(0);
                    JFormattedTextField.AbstractFormatter formatter = ftf.getFormatter();
                    Format fmt = ((NumberFormatter) formatter).getFormat();
                    fmt.parseObject(ftf.getText(), pos);
                    formatCorrect = pos.getIndex() == ftf.getText().length();
                }

                // A red border marks bad input, and returning false keeps the editor open so the
                // cell value stays unchanged.
                if (!formatCorrect)
                {
                    ftf.setBorder(new LineBorder(Color.RED));
                    return false;
                }
                else
                {
                    return super.stopCellEditing();
                }
            }
        };
        table.setDefaultEditor(Float.class, floatEditor);

        // Enter is mapped to "none" at table level, so it doesn't also move the selection to the
        // next row while the editor handles it.
        KeyStroke enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
        table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(enter, "none");

    }

    /**
     * Shows the selected attempt on the fight displays and in the protest panel.
     */
    private class SelectionHandler implements ListSelectionListener
    {

        @Override
        public void valueChanged(ListSelectionEvent event)
        {
            // Skips intermediate events while a selection is still being dragged, so the displays
            // update only once.
            if (event.getValueIsAdjusting())
            {
                return;
            }

            if (isJudgeColumn(table.getSelectedColumn()) && table.getSelectedRow() > -1)
            {
                // Acts only when the selected cell really changed, to avoid resending notices and
                // refreshing rows when the same cell is selected again. Both values are stored at
                // the end of the method on every event.
                if (lastSelectedRow != table.getSelectedRow() || lastSelectedColumn != table.getSelectedColumn())
                {
                    if (MainFrame.getInstance().getShowFightSmall() != null)
                    {
                        String cellLabel = columnNames.get(table.getSelectedColumn())
                                + ": "
                                + String.valueOf(table.getValueAt(table.getSelectedRow(), table.getSelectedColumn()))
                                + "KG";
                        MainFrame.getInstance().getShowFight()
                                .setNoticeText(columnNames.get(table.getSelectedColumn()) + ": "

                                                + String.valueOf(table.getValueAt(table.getSelectedRow(),
                                                        table.getSelectedColumn())) + "KG");

                        MainFrame.getInstance()
                                .getShowFightSmall()
                                .setNoticeText(columnNames.get(table.getSelectedColumn())
                                        + ": "
                                        + String.valueOf(table.getValueAt(table.getSelectedRow(),
                                                table.getSelectedColumn())) + "KG");
                    }

                    if (protestPanel != null)
                    {

                        try
                        {
                            // Protest data is loaded only when the row has a non-empty sothers
                            // entry and a value in the cell. If sothers is shorter than the row
                            // count, the exception is swallowed and the panel keeps its previous
                            // state.
                            if (!sothers[table.getSelectedRow()].equals("")
                                    && hasCellValue(table.getSelectedRow(), table.getSelectedColumn()))
                            {
                                protestPanel.applySettings(getCellData(table.getSelectedRow(), table
                                        .getSelectedColumn()));
                            }
                            else
                            {
                                protestPanel.reset();
                            }
                        }
                        catch (Exception ex)
                        {

                        }

                        protestPanel.showInfo(table.getValueAt(table.getSelectedRow(), NAME_COLUMN).toString(), table
                                .getColumnName(table.getSelectedColumn()), "" + getCellLong(table.getSelectedRow(), table
                                .getSelectedColumn()));

                        if (MainFrame.getInstance().isItfBreakingSerialPortOpen())
                        {
                            SerialInterfaceHandler.scheduleBreakingMode(true);
                        }
                    }

                    if (table.getSelectedRow() > -1)
                    {
                        // The row is refreshed before total and rank are read, so the detail text
                        // uses current values.
                        refreshRow(table.getSelectedRow());

                        String totalscore = "";
                        try
                        {
                            totalscore = table.getValueAt(table.getSelectedRow(), totalColumn).toString();
                            if (table.getValueAt(table.getSelectedRow(), rankColumn) != null

                                    && !table.getValueAt(table.getSelectedRow(), rankColumn).toString().equals(""))
                            {
                                // The rank is appended in parentheses on a new HTML line, for
                                // example "245<br>(3)". It is left out when the rank cell is null
                                // or empty.
                                totalscore += "<br>(" + table.getValueAt(table.getSelectedRow(), rankColumn).toString()
                                        + ")";
                            }
                        }
                        catch (Exception ex)
                        {
                        }

                        // The two checks below are independent. A column that belongs to neither
                        // group leaves the detail text unchanged.
                        if (isFirstGroupColumn(table.getSelectedColumn()))
                        {
                            setDetailText(totalscore, buildSnatchRow(table.getSelectedRow()));
                        }
                        if (isSecondGroupColumn(table.getSelectedColumn()))
                        {
                            setDetailText(totalscore, buildCleanJerkRow(table.getSelectedRow()));
                        }
                        if (MainFrame.getInstance().getShowFightSmall() != null)
                        {
                            ActionMessages.sendNoticeAction(category, MainFrame.getInstance().getShowFightSmall()
                                    .getNoticeField().getText());
                        }
                        showRankingHtml(table.getSelectedRow());
                    }
                }
            }

            // Moving to a non-attempt column clears the protest panel, so it never shows a
            // previous attempt's data.
            if (!isJudgeColumn(table.getSelectedColumn()) && table.getSelectedRow() > -1)
            {
                if (protestPanel != null)
                {
                    protestPanel.reset();
                }
            }
            lastSelectedRow = table.getSelectedRow();
            lastSelectedColumn = table.getSelectedColumn();
        }
    }

}
