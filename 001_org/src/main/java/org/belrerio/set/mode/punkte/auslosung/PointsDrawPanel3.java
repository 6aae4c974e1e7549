/*
 * Shows and edits the lifting results of one pool of a category in an internal window: a 19-column
 * table with three snatch and three clean & jerk attempts per athlete, best lifts, ranks and the
 * sum. Each row's judge decisions and optional stored totals and ranks live as tagged text in
 * clubNames, parallel to rows, and refreshRow and updateRanks recompute best lifts and ranks from
 * the table values and those decisions. Cell edits, selection changes and live lift or decision
 * events from the main frame update the table, save the pool through savePoolPoints, and push
 * ranking, next-up and match data to the display windows and broadcasters. The table and selection
 * listeners are detached around every programmatic model write, so recalculation does not re-enter
 * the edit handling. Menu commands arrive in actionPerformed as translated strings and drive
 * exports, result saving, DSQ/DNF marking, manual reordering and timers.
 */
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
import javax.swing.event.TableModelEvent;
import org.belrerio.set.mode.elimination.auslosung.helper.DisplayNameUtil;
import org.belrerio.set.mode.punkte.auslosung.helper.PointsUtils;
import org.belrerio.set.competitor.name.CompetitorFactory;
import org.belrerio.set.competitornumber.CompetitorNumberCache;
import org.belrerio.set.config.ScoreEventNames;
import org.belrerio.set.result.RecordEntry;
import org.belrerio.set.N.validation.CommentTags;
import org.belrerio.set.lists.options.SortOrderOptions;
import java.util.Collections;
import java.util.Locale;
import org.belrerio.set.model2.Club;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.utils.date.DateUtils;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.CompetitionCountQueries;
import org.belrerio.set.db.category.EntryCheckDao;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.mode.punkte.auslosung.export.DrawFactory;
import org.belrerio.set.mode.punkte.auslosung.export.ManualDrawAdd;
import org.belrerio.set.mode.punkte.auslosung.helper.RecordsEditor;
import org.belrerio.set.showfight.ShowFightWindow;
import org.belrerio.set.utils.dialog.DeleteDataDialog;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.frames.FrameFactory;
import org.belrerio.set.validation.InputValidator;
import java.util.Comparator;
import org.jdom.Document;
import org.belrerio.set.output.FormatOptionDialog;
import org.belrerio.set.mode.elimination.auslosung.helper.TeamNameParts;
import org.belrerio.set.export2.SimpleDataReport;
import java.util.Arrays;
import javax.swing.BorderFactory;
import javax.swing.border.Border;
import javax.swing.border.MatteBorder;
import javax.swing.table.TableCellRenderer;
import org.belrerio.set.db.category.ResultQueries;
import org.belrerio.set.category.copy.CategoryCopier;
import java.awt.Rectangle;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.model2.Country;
import org.belrerio.set.result.Attempt;
import org.belrerio.set.result.Lift;
import org.belrerio.set.result.LiftType;
import org.belrerio.set.result.LifterResult;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.match.MatchXmlStore;
import org.belrerio.set.matchresult.ManualResultBuilder;
import org.belrerio.set.server.set.sender.SetBroadcaster;
import org.belrerio.set.server.set.beans.JudgeScoresdetailsBean;
import org.belrerio.set.server.set.beans.MatchHistoryBean;
import org.belrerio.set.server.set.beans.StandingBean;
import org.belrerio.set.utils.NumberUtils;

/**
 * Serves as the ActionListener for its close button and for commands it fires itself, such as
 * draw.showpair from a double click, and as the listener the main frame feeds with lift and
 * decision events through addEntry.
 */
public class PointsDrawPanel3 extends AbstractPoolResultPanel implements ActionListener, SetView, ScoreListener,
        EntryList
{

    private static final long serialVersionUID = 4200765424933382127L;

    /**
     * Closes the window through actionPerformed, which matches this button by event source rather
     * than by command text.
     */
    JButton closeButton = new JButton(Translator.translate("system.close2"));

    JPanel panel = new JPanel();

    JPanel southPanel = new JPanel();

    JPanel buttonPanel = new JPanel();

    /**
     * Sorting and column reordering are switched off in createTable, so view and model indices
     * coincide; much of the code mixes table and tableModel indices and relies on that.
     */
    private JXTable table;

    /**
     * Header texts for the 19 model columns built by buildColumnNames; also used as header
     * tooltips and as labels in display notes such as "Snatch 2: 105.0KG".
     */
    public Vector<String> columnNames;

    /**
     * One vector per athlete in start order, 19 cells long; reports, lots, match data and the
     * saved pool all read from here rather than from the table.
     */
    private Vector<Vector<Object>> rows;

    /**
     * Created once in createTable with fixed column classes and editable flags; reloadRows empties
     * and refills its data.
     */
    private DefaultTableModel tableModel;

    /**
     * Reacts to cell edits; refreshRow, reloadRows and handleResult detach it while they write
     * cells themselves.
     */
    private TableModelListener tableListener;

    /**
     * Set from firstNames.length by reloadRows and shown in the footer label that the constructor
     * builds.
     */
    private int athleteCount = 0;

    private CategoryInfo category;

    /**
     * Pool number, shown in titles as pool/countPool and used in match ids, file names and
     * broadcasts.
     */
    private int pool;

    /**
     * firstNames and lastNames are parallel per-row arrays in start order; the row name is first +
     * " " + last, and swapRows exchanges entries in place.
     */
    private String[] firstNames;

    private String[] lastNames;

    /**
     * Refers to the same array as clubNames, both assigned from the constructor's others argument.
     */
    private String[] sothers;

    /**
     * Attempt weights per row: entries 0 to 2 are the snatch attempts and 3 to 5 the clean & jerk
     * attempts of an eight-wide row. reloadRows seeds the attempt cells from it, and
     * fillScoreTable copies table edits back before a swap.
     */
    private Float[][] points;

    /**
     * Scratch results shared by computeTotal, computeSnatch, computeCleanJerk and refreshRow:
     * scoreA holds the sum, lastScore the best snatch and cleanJerkScore the best clean & jerk.
     * Every compute or place method overwrites them, so they must be read right after the call
     * that set them.
     */
    private float scoreA = 0;

    private float lastScore = 0;

    private float cleanJerkScore = 0;

    private float scoreB = 0;

    /**
     * Set by bestSnatchColumn and bestCleanJerkColumn to the heaviest counted attempt of the last
     * scan; computeSnatch and computeCleanJerk return it rounded, so the scan has to run first.
     */
    private float bestScore = 0;

    private float scoreC = 0;

    private int countA = 0;

    /**
     * Column index of the best counted attempt found by the last scan, 0 when none counted.
     */
    private int countB = 0;

    private ArrayList<Float> floatValues = new ArrayList<Float>();

    private HashMap<Integer, Integer> rowToIndex = new HashMap<Integer, Integer>();

    private HashMap<Integer, Integer> indexToRow = new HashMap<Integer, Integer>();

    /**
     * Schedule text from fetchTatamiNumber; an empty value means titles and report headers get no
     * tatami suffix.
     */
    private String tatamiText = "";

    /**
     * Drag mode flag: set by the manualdraw.change command and consumed by the next non-popup
     * mouse release, which may swap two rows.
     */
    private boolean dirty = false;

    /**
     * Row picked when drag mode started; the release supplies dragTargetRow and a swap needs both
     * at 0 or above and different.
     */
    private int dragSourceRow = -1;

    private int dragTargetRow = -1;

    /**
     * Number of pools in the category, shown in titles and passed to broadcasts and saves.
     */
    private int countPool;

    /**
     * lastSelectedRow and lastSelectedColumn hold the cell the selection handler last saw; an
     * event for the same cell is not processed again, because both selection models fire for one
     * click.
     */
    private int lastSelectedRow;

    private int lastSelectedColumn;

    int currentIndex;

    private String[] columnNamesA;

    private String[] cleanJerkLabels;

    private String[] attemptLabels;

    private String[] cleanJerkRemarks;

    private EntryPopupMenu popupMenu;

    /**
     * When false the window is built but neither shown nor added to the result window's list.
     */
    private boolean showTable = true;

    /**
     * Saved by saveSelection and restored by restoreSelection around the rank rewrites in
     * refreshRow.
     */
    private int selectedRow = -1;

    private int selectedColumn = -1;

    /**
     * At most one checker window is kept; opening a new one closes the previous, and closeWindow
     * closes it too.
     */
    private ScoreChecker scoringChecker;

    /**
     * Competition settings loaded by category number; stays null when loading fails, and the menu
     * bar, saves and getRanking then receive null.
     */
    private CompetitionSettings settings;

    /**
     * Last value of the focused score cell, written by ScoreCellRenderer while painting.
     */
    private float totalScore = 0;

    /**
     * Generated category id from PointListDb; above 0 the pool belongs to a generated category and
     * result saving offers the original category held in categoryIndex.
     */
    private int categoryId = 0;

    private ProtestPanel2 protestPanel;

    /**
     * Category that results are saved to by default: the original category resolved from
     * categoryId, or this category's own number.
     */
    private int categoryIndex = 0;

    /**
     * Seeds keyed by abbreviated athlete name; shown in column 0 by SeedCellRenderer and in
     * reports instead of the stored start position.
     */
    private HashMap<String, Integer> bibNumbers;

    /**
     * When set, closing also minimizes the result window and checkCloseOnWinner closes this
     * window.
     */
    public boolean iconifyOnClose = false;

    /**
     * Loaded only when the draw setting for match numbers is the text "true".
     */
    private Vector<Match> athletes;

    /**
     * Body weights as text keyed by abbreviated name; reloaded after the Enter Body Weight
     * command.
     */
    private HashMap<String, String> bodyWeights;

    /**
     * The single SelectionHandler instance, attached to both the row and the column selection
     * models, so moving across columns within one row also fires it.
     */
    private SelectionHandler activeTask;

    /**
     * Match data accumulated for broadcasting by sendMatchResult; replaced by a fresh record when
     * a new athlete is shown or row 0 is sent.
     */
    private MatchData displayCategory = new MatchData();

    /**
     * Model column indices, public and not final, so every panel shares them. The name cell is the
     * key from which renderers and reports look up nation, birth date, bib and entries.
     */
    public static int NAME_COLUMN = 2;

    public static int BIRTH_DATE_COLUMN = 4;

    /**
     * Index 5, which reloadRows fills with the entry total text and getNoteText reads.
     */
    public static int NOC_COLUMN = 5;

    /**
     * Index 6, which buildReportRows fills with the formatted body weight and whose cells are
     * centered.
     */
    public static int ENTRY_TOTAL_COLUMN = 6;

    /**
     * Best snatch cell; the three snatch attempts sit directly before it at 7 to 9, and many
     * methods address them as snatchBestColumn-3 to snatchBestColumn-1.
     */
    public static int snatchBestColumn = 10;

    /**
     * Snatch rank cell, holding an Integer or null.
     */
    public static int RANK_COLUMN = 11;

    /**
     * Best clean & jerk cell; its attempts sit at 12 to 14, addressed as cleanJerkBestColumn-3 to
     * -1.
     */
    public static int cleanJerkBestColumn = 15;

    /**
     * Clean & jerk rank cell, Integer or null.
     */
    public static int CLEAN_JERK_ORDER = 16;

    /**
     * Sum of best snatch and best clean & jerk, a Float; rankColumn next to it holds the total
     * rank.
     */
    public static int totalColumn = 17;

    public static int rankColumn = 18;

    /**
     * These constants also serve as field positions in the stored list
     * "snatchTotal,cjTotal,total,snatchRank,cjRank,totalRank": 0 snatch total, 1 clean & jerk
     * total, 2 total, 4 clean & jerk rank and 5 total rank; COLUMN_Y and SNATCH_RANK_INDEX give 3,
     * the snatch rank.
     */
    public static int ROW_INDEX_COLUMN = 0;

    public static int BIB_COLUMN = 1;

    public static int ALL_TOTAL_INDEX = 2;

    public static int CLEAN_JERK_TOTAL_INDEX = 3;

    public static int CLEAN_JERK_RANK_INDEX = 4;

    public static int ALL_RANK_INDEX = 5;

    /**
     * Registered single entries keyed by abbreviated name; source of printed names, nation codes,
     * birth dates and athlete numbers. A name without a key falls back to raw text or stays blank.
     */
    private HashMap<String, Athlete> entriesByName;

    private DrawMenuBar2 menuBar;

    /**
     * Key "row_column" of the cell last painted with focus, so ScoreCellRenderer keeps it yellow
     * after focus moves on.
     */
    private String lastQuery = "";

    /**
     * Registration comments keyed by abbreviated name; entry total, DSQ and DNF are tags inside
     * them, and the map is reloaded after each change to a comment.
     */
    private HashMap<String, String> commentCache;

    /**
     * Clock window and its control frame; stopTimer works through the controller, so a clock is
     * only stopped when its controller exists.
     */
    private TimerClock timerClock;

    private TimerControlFrame clockController;

    /**
     * Lift and decision objects queued by addEntry and drained in arrival order through
     * handleResult.
     */
    private Queue<Object> pendingEvents = new LinkedList<Object>();

    /**
     * When true the constructor calls clearEntries, registering this panel as the listener under
     * key 44.
     */
    private boolean register = false;

    /**
     * Creates the result window for one pool of a category.
     */
    public PointsDrawPanel3(CategoryInfo category, int pool2, String[] firstnames, String[] lastnames,
            Float[][] points2, int poolCount, boolean showTable, String[] others, boolean register)
    {

        // Arrays are stored as passed, without copying; swapRows and the delete command later
        // change them in place, visible to the caller.
        this.category = category;
        pool = pool2;
        firstNames = firstnames;
        lastNames = lastnames;
        points = points2;
        countPool = poolCount;
        this.showTable = showTable;
        sothers = others;
        // clubNames and sothers point to the same array, so the tagged per-row text written
        // through clubNames is the caller's others array.
        clubNames = others;
        this.register = register;

        // Must run before the title is built, because loadTatamiNumber reads the text fetched
        // here.
        fetchTatamiNumber();

        setTitle(category.getCategoryName() + " " + Translator.translate("general.pool") + " " + pool2 + "/"
                + poolCount + " " + loadTatamiNumber());

        Dimension screenSize = ScreenUtils.getScreenSize2();

        // Centers a 1000 by 650 window; on a 1920 by 1080 screen that is x 460 and y 215.
        setBounds((screenSize.width - 1000) / 2, (screenSize.height - 650) / 2, 1000, 650);

        // associate the icon with the window:
        Image img = this.getToolkit().getImage(Translator.translate("window.logo.small"));
        // Blocks until the icon image has loaded; an interruption is ignored and the icon is set
        // anyway.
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
            // Loading failures are ignored and leave settings null.
            settings = CategoryDao2.loadCategory(category.getCategoryNumber());
        }
        catch (Exception ex)
        {
        }

        // The menu bar receives settings as loaded here, possibly null.
        menuBar = new DrawMenuBar2(this, firstnames, category, settings, pool);

        setJMenuBar(menuBar);

        try
        {
            // A positive id means the pool is a generated category; a failure leaves 0 and the
            // normal path below.
            categoryId = PointListDb.getGeneratedCatId(category);
        }
        catch (Exception ex)
        {
        }

        if (categoryId > 0)
        {
            // Generated categories are titled without the pool number.
            this.setTitle(category.getCategoryName() + " " + loadTatamiNumber());

            categoryIndex = PointListDb.resolveGeneratedCatId(categoryId, category.getTeam());
            // The resolver returns 0 when no original category is found, and then the generated id
            // itself is used.
            if (categoryIndex == 0) categoryIndex = categoryId;
        }
        else
        {
            categoryIndex = category.getCategoryNumber();
        }

        try
        {
            // Match numbers are only loaded when the setting is exactly "true"; any failure leaves
            // athletes null.
            if (AppSettings.getDrawsShowMatchNumbers().equals("true"))
            {
                athletes = MatchCallingDb.getMatchesByCategory(category);
            }
        }
        catch (Exception ex)
        {
        }

        // Seeds, body weights, entries and comments are all keyed by abbreviated name, the same
        // key renderers and reports build from the name cell.
        bibNumbers = SeedingQueries.getSeedsByName(category);

        bodyWeights = RegistrationQueries.loadMeasurementsByCategory(category.getCategoryNumber());

        entriesByName = EntryQueries2.loadSingleEntriesByCategoryByName(EventData.getInstance().getNumber(),
                category.getCategoryNumber());

        commentCache = RegistrationQueries.loadCommentsForCategory(category, "");

        protestPanel = new ProtestPanel2();
        protestPanel.setPreferredSize(new Dimension(300, 500));

        closeButton.addActionListener(this);

        // Registers for live events before the table exists; addEntry ignores events until the
        // window is visible, so nothing arrives before the rows do.
        if (register) clearEntries();

        // Order matters: the header names feed the model in createTable, the model must exist
        // before reloadRows fills it, and the listeners are created after the first fill so the
        // fill itself neither saves nor broadcasts.
        buildColumnNames();

        createTable();

        // Empty hook run between building the table and the first fill.
        onLoad();

        reloadRows();

        createTableListener();

        // Only creates the handler; it is attached at the end of the next reloadRows or
        // refreshRow, here through refreshAllRows when points were given.
        createSelectionListener();

        setCellRenderers();

        // Without preloaded points every attempt starts at 0 and there is nothing to recompute
        // yet.
        if (points != null)
        {
            refreshAllRows();
        }

        add(new JScrollPane(table), BorderLayout.CENTER);

        buttonPanel.add(closeButton);
        southPanel.setLayout(new GridLayout(2, 1));
        // Footer shows the athlete count taken from firstNames by reloadRows.
        southPanel.add(new JLabel(athleteCount + " " + Translator.translate("main.menu.names")));
        southPanel.add(buttonPanel);
        add(southPanel, BorderLayout.SOUTH);

        add(protestPanel, BorderLayout.EAST);

        // add final components
        popupMenu = new EntryPopupMenu(this);

        // The frame's own close box goes through closeWindow, which also stops timers, closes the
        // checker and refreshes the result window.
        this.addInternalFrameListener(new InternalFrameAdapter()
        {
            public void internalFrameClosing(InternalFrameEvent event)
            {
                closeWindow();
            }
        });

        // A hidden panel is not added to the result window's list.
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

    /**
     * Adds this window to the main frame's result window.
     */
    public void registerListener()
    {
        MainFrame.getInstance().getResultWindow().addWindow(this);
    }

    /**
     * Returns "" when no tatami is known, otherwise the translated general.tatami label, a space
     * and the schedule text.
     */
    public String loadTatamiNumber()
    {
        if (tatamiText.equals(""))
        {
            return "";
        }
        else
        {
            return LabelTranslator.translate("general.tatami") + " " + tatamiText;
        }
    }

    /**
     * Looks the pool up in the schedule with the fixed argument 6; any failure leaves tatamiText
     * unchanged, empty on the first call.
     */
    public void fetchTatamiNumber()
    {
        try
        {
            tatamiText = DTMMain.getTatamiNumberAndTimeFromSchedule(category.getCategoryNumber(), 6, pool);
        }
        catch (Exception ex)
        {
        }
    }

    /**
     * Sets preferred widths only; with AUTO_RESIZE_ALL_COLUMNS the table still stretches all
     * columns to its width, so 300 and 100 act as relative sizes.
     */
    public void setColumnWidths()
    {
        TableColumn column = null;

        column = table.getColumnModel().getColumn(NAME_COLUMN);
        column.setPreferredWidth(300);

        // Column 4 is the birth date column.
        column = table.getColumnModel().getColumn(4);
        column.setPreferredWidth(100);
    }

    /**
     * Nineteen headers in model order; the column classes and editable flags in createTable and
     * every column constant depend on this order, so they must change together. The two "Result"
     * headers are the best snatch and best clean & jerk columns.
     */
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

        // The table is replaced here, so renderers and listeners are set up after this call.
        table = new JXTable();

        tableModel = new DefaultTableModel(rows, columnNames)
        {

            private static final long serialVersionUID = 8061270862010685646L;

            // Attempt, best and total cells are Float, so the Float editor and ScoreCellRenderer
            // apply; the three rank columns are Integer and get StatusCellRenderer.
            Class[] columnClasses = { String.class, String.class, String.class, String.class, String.class,
                    String.class, String.class, Float.class, Float.class, Float.class, Float.class, Integer.class,
                    Float.class, Float.class, Float.class, Float.class, Integer.class, Float.class, Integer.class };

            // Only the six attempt cells, 7 to 9 and 12 to 14, are editable; bests, ranks and the
            // sum are computed.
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

        // Header tooltip shows the full header text of the column under the mouse.
        table.setTableHeader(new JTableHeader(table.getColumnModel())
        {
            public String getToolTipText(MouseEvent e)
            {
                java.awt.Point p = e.getPoint();
                int index = columnModel.getColumnIndexAtX(p.x);
                int realIndex = columnModel.getColumn(index).getModelIndex();
                return columnNames.get(realIndex);
            }
        });

        table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        table.getTableHeader().setReorderingAllowed(false);

        // Sorting stays off: ranks, lots and broadcasts read by row position, and the selection
        // handler indexes columnNames with view columns.
        table.setSortable(false);

        table.addMouseListener(new MouseAdapter()
        {
            public void mousePressed(MouseEvent evt)
            {
                // isPopupTrigger is true on press on some platforms and on release on others, so
                // both handlers show the popup; only the release path also selects the row under
                // the mouse.
                if (evt.isPopupTrigger())
                {
                    Point p = evt.getPoint();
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
                    // 502 is MouseEvent.MOUSE_RELEASED; a swap only happens when the release
                    // leaves the selection in the name column, on a row other than the source.
                    if (evt.getID() == 502 && table.getSelectedColumn() == 2)
                    {
                        dragTargetRow = table.getSelectedRow();
                        if (dragSourceRow > -1 && dragTargetRow > -1 && dragSourceRow != dragTargetRow)
                        {
                            swapRows(dragSourceRow, dragTargetRow);
                        }
                    }
                    // Drag mode ends after any non-popup release, whether rows were swapped or
                    // not.
                    dirty = false;
                }
            }

            public void mouseClicked(java.awt.event.MouseEvent evt)
            {
                // A double click on one selected row in the info columns 0 to 6 shows the athlete
                // on the displays and then opens the scoring checker; a double click on an attempt
                // cell starts editing instead.
                if (evt.getClickCount() == 2)
                {
                    if (table.getSelectedRowCount() == 1)
                    {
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

        // Integer format from AppConstants; install is overridden to clamp the caret to the
        // current text length before the formatter installs its own text.
        JFormattedTextField ftf = new JFormattedTextField(new NumberFormatter(AppConstants.FORMAT_INTEGER)
        {
            public void install(JFormattedTextField ftf)
            {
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
                // Enter no longer reaches the default action listener; the remapped
                // notify-field-accept action sends it to the delegate, which calls stopCellEditing
                // below so the validation runs.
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
                // Weights of 0 or less, the empty-cell marker, open as an empty field instead of
                // "0".
                if (value instanceof Number)
                {
                    float floatvalue = ((Number) value).floatValue();
                    JFormattedTextField ftf = (JFormattedTextField) getComponent();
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
                // Always returns a Float so the model keeps the Float column class for attempt
                // cells.
                return new Float(((Number) value).floatValue());
            }

            @Override
            public boolean stopCellEditing()
            {
                JFormattedTextField ftf = (JFormattedTextField) getComponent();
                boolean formatCorrect = true;

                // Accepts a comma as decimal separator by turning "102,5" into "102.5" before
                // parsing.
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

                if (formatCorrect)
                {
                    // commitEdit accepts a text whose beginning parses, so the text is parsed
                    // again and must be consumed completely: for "105x" parsing stops at index 3
                    // of 4 and the edit is rejected.
                    ParsePosition pos = new ParsePosition(0);
                    JFormattedTextField.AbstractFormatter formatter = ftf.getFormatter();
                    Format fmt = ((NumberFormatter) formatter).getFormat();
                    fmt.parseObject(ftf.getText(), pos);
                    formatCorrect = pos.getIndex() == ftf.getText().length();
                }

                if (!formatCorrect)
                {
                    // A rejected edit keeps the editor open and marks the field with a red border.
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

        KeyStroke enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
        // Enter would move the selection to the next row; mapping it to "none" keeps the edited
        // attempt selected, and the edit listener reads the selected cell.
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
            // Skips intermediate events while a mouse drag or key repeat is still changing the
            // selection.
            if (event.getValueIsAdjusting())
            {
                return;
            }

            // Only attempt cells with a selected row update the displays and the protest panel.
            if (isJudgeColumn(table.getSelectedColumn()) && table.getSelectedRow() > -1)
            {
                // A cell already processed is not sent again, since the row and the column
                // selection models both fire for one click.
                if (lastSelectedRow != table.getSelectedRow() || lastSelectedColumn != table.getSelectedColumn())
                {
                    // The check looks at the small show-fight window, and then both the large and
                    // the small window are updated.
                    if (MainFrame.getInstance().getShowFightSmall() != null)
                    {
                        String cellLabel = columnNames.get(table.getSelectedColumn())
                                + ": "
                                + String.valueOf(table.getValueAt(table.getSelectedRow(), table.getSelectedColumn()))
                                + "KG";
                        // Note text is header, value and unit, e.g. "Snatch 2: 105.0KG" for the
                        // Float 105 in column 8.
                        MainFrame.getInstance().getShowFight()
                                .updateAkaNote(columnNames.get(table.getSelectedColumn()) + ": "

                                                + String.valueOf(table.getValueAt(table.getSelectedRow(),
                                                        table.getSelectedColumn())) + "KG");

                        MainFrame.getInstance()
                                .getShowFightSmall()
                                .updateAkaNote(columnNames.get(table.getSelectedColumn())
                                        + ": "
                                        + String.valueOf(table.getValueAt(table.getSelectedRow(),
                                                table.getSelectedColumn())) + "KG");
                    }

                    if (protestPanel != null)
                    {

                        try
                        {
                            // Rows with tagged text and a stored decision for this cell load it
                            // into the protest panel, others reset it; an exception leaves the
                            // panel as it was.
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

                        // The third value is the decision timestamp from getCellLong, 0 when the
                        // cell has none.
                        protestPanel.showInfo(table.getValueAt(table.getSelectedRow(), NAME_COLUMN).toString(), table
                                .getColumnName(table.getSelectedColumn()), "" + getCellLong(table.getSelectedRow(), table
                                .getSelectedColumn()));

                        // With the breaking serial port open, breaking mode is scheduled for each
                        // newly selected attempt cell.
                        if (MainFrame.getInstance().isItfBreakingSerialPortOpen())
                        {
                            SerialInterfaceHandler.scheduleBreakingMode(true);
                        }
                    }

                    if (table.getSelectedRow() > -1)
                    {
                        // Recomputes the row first, so the displayed sum and rank are current.
                        refreshRow(table.getSelectedRow());

                        String totalscore = "";
                        try
                        {
                            // Builds e.g. "220.0<br>(2)" from total 220 and rank 2; an empty rank
                            // leaves the bare total, and a failing read leaves the text empty.
                            totalscore = table.getValueAt(table.getSelectedRow(), totalColumn).toString();
                            if (table.getValueAt(table.getSelectedRow(), rankColumn) != null

                                    && !table.getValueAt(table.getSelectedRow(), rankColumn).toString().equals(""))
                            {
                                totalscore += "<br>(" + table.getValueAt(table.getSelectedRow(), rankColumn).toString()
                                        + ")";
                            }
                        }
                        catch (Exception ex)
                        {
                        }

                        // Snatch cells send the snatch attempt row, clean & jerk cells the clean &
                        // jerk row, each with the total text.
                        if (isFirstGroupColumn(table.getSelectedColumn()))
                        {
                            updateTotalScore(totalscore, buildSnatchRow(table.getSelectedRow()));
                        }
                        if (isSecondGroupColumn(table.getSelectedColumn()))
                        {
                            updateTotalScore(totalscore, buildCleanJerkRow(table.getSelectedRow()));
                        }
                        if (MainFrame.getInstance().getShowFightSmall() != null)
                        {
                            ActionMessages.sendNoticeAction(category, MainFrame.getInstance().getShowFightSmall()
                                    .getAkaNote());
                        }
                        showRankingHtml(table.getSelectedRow());
                    }
                }
            }

            // Selecting a non-attempt cell clears the protest panel.
            if (!isJudgeColumn(table.getSelectedColumn()) && table.getSelectedRow() > -1)
            {
                if (protestPanel != null)
                {
                    protestPanel.reset();
                }
            }
            // Stored after every event, so returning to an earlier cell through another one counts
            // as a change again.
            lastSelectedRow = table.getSelectedRow();
            lastSelectedColumn = table.getSelectedColumn();
        }
    }

	private float attemptScore = 0;
	private String infoText = "";

    /**
     * Builds the edit listener and attaches it at once; the listener does its work only for
     * attempt cells.
     */
    public void createTableListener() {
        tableListener = new TableModelListener() {

            /**
             * This fine grain notification tells listeners the exact range
             * of cells, rows, or columns that changed.
             */
            public void tableChanged(TableModelEvent me) {

                // Reads the selected cell, which is the edited cell because Enter no longer moves
                // the selection.
                int colnum = table.getSelectedColumn();
                int rownum = table.getSelectedRow();

                // Only attempt edits trigger the update; programmatic writes happen while this
                // listener is detached.
                if (isJudgeColumn(colnum)) {

                    if (protestPanel != null) {
                        try {
                            // Stores the protest panel's current settings as this cell's decision
                            // text, then reloads the panel from what was stored.
                            setCellData(rownum, colnum, protestPanel.toSettingsString());
                            protestPanel.applySettings(getCellData(rownum, colnum));
                        } catch (Exception e1) {

                        }
                    }

                    // Recompute after storing the decision, because best lifts only count cells
                    // whose decision is 2.
                    refreshRow(rownum);
                    if (table.getSelectedRow() > -1) {
                        String totalscore = "";

                        try {
                            totalscore = table.getValueAt(table.getSelectedRow(), totalColumn).toString();
                            if (table.getValueAt(table.getSelectedRow(), rankColumn)!=null && !table.getValueAt(table.getSelectedRow(), rankColumn).toString().equals(""))
                                totalscore += "<br>(" + table.getValueAt(table.getSelectedRow(), rankColumn).toString() + ")";
                        } catch (Exception e1) {

                        }
                        if (MainFrame.getInstance().getShowFightSmall() != null) {
                            MainFrame.getInstance().getShowFight().updateAkaNote(columnNames.get(table.getSelectedColumn())
                                    + ": " + table.getValueAt(table.getSelectedRow(), table.getSelectedColumn()) + "KG");
                            MainFrame.getInstance().getShowFightSmall().updateAkaNote(columnNames.get(table.getSelectedColumn())
                                    + ": " + table.getValueAt(table.getSelectedRow(), table.getSelectedColumn()) + "KG");
                        }
                        if (isFirstGroupColumn(table.getSelectedColumn())) {
                            updateTotalScore(totalscore, buildSnatchRow(table.getSelectedRow()));
                        }

                        if (isSecondGroupColumn(table.getSelectedColumn())) {
                            updateTotalScore(totalscore, buildCleanJerkRow(table.getSelectedRow()));
                        }
                        if (MainFrame.getInstance().getShowFightSmall() != null)
                            ActionMessages.sendNoticeAction(category, MainFrame.getInstance().getShowFightSmall().getAkaNote());

                        showRankingHtml(rownum);
                    }
                    // Saves the pool after every attempt edit, without asking.
                    print(false);

                    // Broadcasts the end of the selected athlete's turn with its one-based
                    // position, the athlete count and how many follow; row 2 of 8 gives position 3
                    // and 5 remaining.
                    String name1 = (String) table.getValueAt(table.getSelectedRow(), NAME_COLUMN);

                    ActionMessages.sendWinnerAction(category, "" + pool, name1, "",
                            table.getSelectedRow() + 1,
                            firstNames.length, 1, "Point_List_Action_Match_Finish", firstNames.length - (table.getSelectedRow() + 1), countPool,
                            "Final;" + PointsUtils.checkFinalPool(table.getSelectedRow() + 1, firstNames.length, pool, countPool));

                    // kindTwo adds a score entry with the total to the match history and stores
                    // the match XML before broadcasting.
                    sendMatchResult(new org.belrerio.set.model2.Athlete(), new org.belrerio.set.model2.Athlete(), rownum, ScoreEventNames.kindTwo, "");
                    // With a dynamic sort order setting, the sort command is issued after each
                    // edit.
                    if (AppSettings.getSetWlIsortOrder().equals("" + SortOrderOptions.DYNAMIC_ORDER) || AppSettings.getSetWlIsortOrder().equals("" + SortOrderOptions.DYNAMIC_ORDER_ALT)){
                        actionPerformed(new ActionEvent(new Object(),1, Translator.translate("sortby")));
                    }

                } //end if
            }
        };
        addTableListener();
    }


    /**
     * Writes one attempt decision into the row's tagged text as "[#col|values]": an existing
     * segment for that column is replaced up to its first "]", otherwise a new one is appended.
     * E.g. "[#7|2,2,1,T]" with "2,2,2,T" becomes "[#7|2,2,2,T]"; values must not contain "]".
     */
    private void setCellData(int row, int col, String values) {
	    try {
            if (clubNames[row].indexOf("[#" + col + "|")>-1){
                clubNames[row] = clubNames[row].substring(0, clubNames[row].indexOf("[#" + col + "|"))
                        + "[#" + col + "|" + values + "]"
                        + clubNames[row].substring(clubNames[row].indexOf("]",clubNames[row].indexOf("[#" + col + "|")) + 1, clubNames[row].length());
            } else {
                clubNames[row] += "[#" + col + "|" + values + "]";
            }
        } catch (Exception e){
	        e.printStackTrace();
        }
    }

    /**
     * Returns the text between "[#col|" and the next "]", or "" when the row has no segment for
     * that column or the lookup fails.
     */
    private String getCellData(int row, int col) {
        String values = "";

        try {
            if (clubNames[row].indexOf("[#" + col + "|") > -1) {
               values = clubNames[row].substring(clubNames[row].indexOf("[#" + col + "|")+("[#" + col + "|").length(),
                        clubNames[row].indexOf("]",clubNames[row].indexOf("[#" + col + "|")));
               return values;
            }
        } catch (Exception e1) {


        }
        return values;
    }

    /**
     * Reads the fourth comma field of the decision text as a long; writeJudgeDecision fills it
     * with a yyyyMMddHHmmss timestamp. Returns 0 when the segment is missing, has other than four
     * fields or does not parse.
     */
    private long getCellLong(int row, int col) {
        String values = "";

        try {
            if (clubNames[row].indexOf("[#" + col + "|") > -1) {
                values = clubNames[row].substring(clubNames[row].indexOf("[#" + col + "|")+("[#" + col + "|").length(),
                        clubNames[row].indexOf("]",clubNames[row].indexOf("[#" + col + "|")));

                String[] split = values.split(",",-1);
                if (split.length!=4)
                    return 0;
                return Long.parseLong(split[3]);
            }
        } catch (Exception e1) {

        }
        return 0;
    }

    /**
     * Stores totals and ranks as "{#TOTALRANK|values}", replacing an existing segment up to its
     * first "}". The six comma fields are snatch total, clean & jerk total, total, snatch rank,
     * clean & jerk rank and total rank.
     */
    private void setTotalRank(int row, String values) {
        try {
            if (clubNames[row].indexOf("{#TOTALRANK|")>-1){
                clubNames[row] = clubNames[row].substring(0, clubNames[row].indexOf("{#TOTALRANK|"))
                        + "{#TOTALRANK|" + values + "}"
                        + clubNames[row].substring(clubNames[row].indexOf("}",clubNames[row].indexOf("{#TOTALRANK|")) + 1, clubNames[row].length());
            } else {
                clubNames[row] += "{#TOTALRANK|" + values + "}";
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Removes the whole segment, so the computed totals and ranks apply again.
     */
    private void clearTotalRank(int row) {
        try {
            if (clubNames[row].indexOf("{#TOTALRANK|")>-1){
                clubNames[row] = clubNames[row].substring(0, clubNames[row].indexOf("{#TOTALRANK|"))
                        + clubNames[row].substring(clubNames[row].indexOf("}",clubNames[row].indexOf("{#TOTALRANK|")) + 1, clubNames[row].length());
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Possibility to store multiple records<BR>
     */
    public void addRecord(int row, RecordEntry record) {
        try {
            // Appends to the records parsed from the row, re-serializes the full list into the row
            // text and saves the pool; any failure is ignored and nothing is saved.
            ArrayList<RecordEntry> saved = getRecords(row);
            saved.add(record);
            String newsothers = RecordEntry.serializeRecords(clubNames[row], saved);
            clubNames[row] = newsothers;
            print(false);
        } catch (Exception e1) {

        }
    }

    /**
     * Replaces the row's records with the given list through RecordEntry.serializeRecords and
     * saves; failures are ignored.
     */
    public void setRecords(int row, ArrayList<RecordEntry> records) {
        try {
            String newsothers = RecordEntry.serializeRecords(clubNames[row], records);
            clubNames[row] = newsothers;
            print(false);
        } catch (Exception e1) {

        }
    }

    /**
     * Parses one row's records for the athlete resolved from that row's name cell.
     */
    public ArrayList<RecordEntry> getRecords(int row) {
        return RecordEntry.parseRecords(clubNames[row], CompetitorFactory.resolveCompetitor(category, (String) table.getValueAt(row, NAME_COLUMN), true
        ), category);
    }

    /**
     * Collects the records of all rows, each parsed for the athlete in the same table row; every
     * export adds this list to its document.
     */
    public ArrayList<RecordEntry> getAllRecords() {
        ArrayList<RecordEntry> all = new ArrayList<RecordEntry>();

        for (int i = 0; i < clubNames.length; i++) {
            all.addAll(RecordEntry.parseRecords(clubNames[i],
                    CompetitorFactory.resolveCompetitor(category, (String) table.getValueAt(i, NAME_COLUMN), true),
                    category));
        }
        return all;
    }

    /**
     * Returns one field of the TOTALRANK segment as float, e.g. index 5 of "100,120,220,2,1,1"
     * gives 1.0. Returns -1 when there is no segment or the field is missing or not a number,
     * which callers treat as no override.
     */
    private float getTotalRankValue(int row, int returnindex) {
        try {
            if (clubNames[row].indexOf("{#TOTALRANK|") > -1) {
                String values = clubNames[row].substring(clubNames[row].indexOf("{#TOTALRANK|")+"{#TOTALRANK|".length(),
                        clubNames[row].indexOf("}",clubNames[row].indexOf("{#TOTALRANK|")));

                String[] split = values.split(",",-1);
                return Float.parseFloat(split[returnindex]);
            }
        } catch (Exception e1) {

        }
        return -1;
    }

    /**
     * True when the row's text has a decision segment for the column; the row text must not be
     * null.
     */
    private boolean hasCellValue(int row, int col) {
        if (clubNames[row].indexOf("[#" + col + "|") > -1)
            return true;
        return false;
    }

    private boolean hasTotalRank(int row) {
        if (clubNames[row].indexOf("{#TOTALRANK|") > -1)
            return true;
        return false;
    }

    /**
     * Paired with removeTableListener around each programmatic write; adding it twice would run
     * the edit handling twice per change.
     */
    public void addTableListener() {
        table.getModel().addTableModelListener(tableListener);
    }

    public void removeTableListener() {
        table.getModel().removeTableModelListener(tableListener);
    }

    public void createSelectionListener() {
        activeTask = new SelectionHandler();
    }

    /**
     * Same pairing rule for the selection handler, which listens on both selection models.
     */
    public void addSelectionListeners() {
        table.getSelectionModel().addListSelectionListener(activeTask);
        table.getColumnModel().getSelectionModel().addListSelectionListener(activeTask);
    }

    public void removeSelectionListeners() {
        table.getSelectionModel().removeListSelectionListener(activeTask);
        table.getColumnModel().getSelectionModel().removeListSelectionListener(activeTask);
    }

    /**
     * Class renderers cover Float and Integer cells, and a column's own renderer takes precedence,
     * so columns 10, 15 and 17 use IntegerCellRenderer while attempts 7 to 9 and 12 to 14 keep
     * ScoreCellRenderer.
     */
    public void setCellRenderers(){
   	 table.setDefaultRenderer(Integer.class, new StatusCellRenderer());
	 table.setDefaultRenderer(Float.class, new ScoreCellRenderer());

    	 // Column 0 displays the seed from bibNumbers rather than the stored start position.
    	 table.getColumnModel().getColumn(ROW_INDEX_COLUMN).setCellRenderer(new SeedCellRenderer());

    	 table.getColumnModel().getColumn(BIB_COLUMN).setCellRenderer(new CenteredCellRenderer());

    	 // Column 5 holds the entry total text.
    	 table.getColumnModel().getColumn(5).setCellRenderer(new CenteredCellRenderer());

    	 table.getColumnModel().getColumn(NAME_COLUMN).setCellRenderer(new NameCellRenderer());

    	 // Column 3 shows the club short name, or the nation code when the entry is registered.
    	 table.getColumnModel().getColumn(NAME_COLUMN+1).setCellRenderer(new ClubCellRenderer());

    	 table.getColumnModel().getColumn(BIRTH_DATE_COLUMN).setCellRenderer(new DateCellRenderer());

	 	table.getColumnModel().getColumn(ENTRY_TOTAL_COLUMN).setCellRenderer(new CenteredCellRenderer());

        table.getColumnModel().getColumn(snatchBestColumn).setCellRenderer(new IntegerCellRenderer());

    	 table.getColumnModel().getColumn(cleanJerkBestColumn).setCellRenderer(new IntegerCellRenderer());

		table.getColumnModel().getColumn(totalColumn).setCellRenderer(new IntegerCellRenderer());
    }

	/**
	 * Empty hook called once by the constructor before the first reloadRows.
	 */
	public void onLoad() {
	}

    /**
     * Rebuilds every row from firstNames, lastNames, points and the caches, so attempts typed into
     * the table but not copied back by fillScoreTable are replaced by the points values. Listeners
     * are detached meanwhile so the refill neither saves nor broadcasts.
     */
    public void reloadRows() {
        if (tableListener != null)
            removeTableListener();
        if (activeTask != null)
            removeSelectionListeners();

		// After the first call rows is emptied and reused rather than replaced.
		if (rows != null) rows.clear();
			else rows = new Vector<Vector<Object>>();

		athleteCount = firstNames.length;
		// Clears the model's data directly without an event; the addRow calls below notify the
		// table.
		tableModel.getDataVector().removeAllElements();
		for (int j = 0; j < firstNames.length; j++) {

			Vector<Object> subvector = new Vector<Object>();
			// Column 0 stores the one-based start position; SeedCellRenderer shows the seed
			// instead.
			subvector.add("" + (j + 1)); //Row index

            /**
             * Bib number lookup
             */
            String lot = "";
            try {
                // Teams get no lot number. For individuals the cached number is normalized, "007"
                // becoming "7"; an unparsable number keeps its raw text, and an empty one stays
                // empty.
                if (!category.getTeam().equals("t")) {
                    lot = "" + CompetitorNumberCache.lookupNumber(DisplayNameUtil.abbreviatedName(category, firstNames[j]
                            + " " + lastNames[j], true));
                    if (!lot.equals(""))
                        lot = "" + Integer.parseInt(lot);
                }
            } catch (NumberFormatException e1) {

            }
            subvector.add(lot);

            subvector.add(firstNames[j] + " " + lastNames[j]); //Name
			// NOC and birth date cells stay empty in the model; their renderers fill them from
			// entriesByName.
			subvector.add("");
			subvector.add("");

            String entrytotal = "";
            /**
             * Entrytotal, best total
             */
            try {
                // The entry total is the text between the entry total tags of the athlete's
                // comment; no comment or no tag leaves it empty.
                if (commentCache != null && commentCache.containsKey(DisplayNameUtil.abbreviatedName(category, firstNames[j] + " " + lastNames[j], true))) {
                    try {
                        if (commentCache.get(DisplayNameUtil.abbreviatedName(category, firstNames[j] + " " + lastNames[j], true)).indexOf(CommentTags.entryTotalStartTag) > -1) {
                            entrytotal = CommentTags.extractTag(commentCache.get(DisplayNameUtil.abbreviatedName(category, firstNames[j] + " " + lastNames[j], true)),
                                    CommentTags.entryTotalStartTag, CommentTags.entryTotalEndTag);
                        }
                    } catch (Exception e1) {

                    }
                }
            } catch (Exception e1) {

            }

			subvector.add(entrytotal);
			// Body weight cell stays empty in the model; reports fill it from bodyWeights.
			subvector.add("");

            /**
             * Snatch scores
             */
            if (points != null) {
                // Attempt cells take points[j][0..2]; a missing entry prints the error and that
                // row ends up shorter than 19 cells.
                for (int i = 0; i < 3; i++) {
                    try {
                        subvector.add(points[j][i]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else for (int i = 0; i < 3; i++) subvector.add(new Float(0));

            // Best, rank and total cells start at 0 or null and are filled by refreshRow.
            subvector.add(new Float(0)); //Best snatch
            subvector.add(null); //Snatch rank

            /**
             * Clean and jerk scores
             */
            if (points != null) {
                for (int i = 3; i < 6; i++) {
                    try {
                        subvector.add(points[j][i]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else for (int i = 3; i < 6; i++) subvector.add(new Float(0));
            subvector.add(new Float(0)); //Best clean and jerk
            subvector.add(null); //Clean and jerk rank


            subvector.add(new Float(0)); //Total
            subvector.add(null); //Total rank

			rows.add(subvector);
			tableModel.addRow(subvector);
		}
		// Clears the selection because the rows were rebuilt.
		table.clearSelection();
		table.repaint();

        if (tableListener != null)
            addTableListener();
        if (activeTask != null)
            addSelectionListeners();

		setColumnWidths();
    }

    /**
     * Recomputes one row: best snatch, best clean & jerk and sum from counted attempts, replaced
     * by stored TOTALRANK values, then all ranks. E.g. snatch 100 counted, 105 failed, 103 counted
     * and clean & jerk 120 counted give 103, 120 and 223. Listeners are detached so these writes
     * do not look like user edits.
     */
    public void refreshRow(int row) {
        if (tableListener != null)
            removeTableListener();
        if (activeTask != null)
            removeSelectionListeners();

        // bestScore is cleared before the scans that set it.
        bestScore = 0;
        scoreA = computeTotal(row, true);

        if (hasTotalRank(row)) {
            float total_snatch = getTotalRankValue(row,ROW_INDEX_COLUMN);
            float total_cleanjerk = getTotalRankValue(row,BIB_COLUMN);
            float total_all = getTotalRankValue(row,ALL_TOTAL_INDEX);
            // A stored value of 0 also replaces the computed one; only -1, meaning missing or
            // unparsable, keeps it.
            if (total_snatch>-1)
                lastScore=total_snatch;
            if (total_cleanjerk>-1)
                cleanJerkScore=total_cleanjerk;
            if (total_all>-1)
                scoreA=total_all;
        }

        // Converts the view row to the model row; the two are equal while sorting is off.
        tableModel.setValueAt(lastScore, table.convertRowIndexToModel(row), snatchBestColumn);
        tableModel.setValueAt(cleanJerkScore, table.convertRowIndexToModel(row), cleanJerkBestColumn);
        tableModel.setValueAt(scoreA, table.convertRowIndexToModel(row), totalColumn);

        // Selection is saved after the writes and restored after updateRanks, so the user's cell
        // stays selected.
        saveSelection();

        table.repaint();
        setColumnWidths();

        updateRanks();
        restoreSelection();

        if (tableListener != null)
            addTableListener();
        if (activeTask != null)
            addSelectionListeners();

	}

    /**
     * Sum of the best counted snatch and clean & jerk of a row, leaving lastScore and
     * cleanJerkScore holding the two parts; writes them to the main frame's log when log is true.
     */
    public float computeTotal(int row, boolean log) {

        attemptScore = 0;
        scoreA = 0;
        lastScore = 0;
        cleanJerkScore = 0;
        String name = (String) table.getValueAt(row, NAME_COLUMN);
        scoreA += computeSnatch(row);
        scoreA += computeCleanJerk(row);
        if (log)
            MainFrame.getInstance().getLogger().info(name + " total: " + scoreA
                    + " , total snatch: " + lastScore
                    + " , total snatch: " + cleanJerkScore);
        return scoreA;
    }


    /**
     * Returns the rounded bestScore from bestSnatchColumn, 0 when no snatch counted; the cell read
     * before it only matters when it is not a Float, which leaves 0 through the catch.
     */
    public float computeSnatch(int row) {
        lastScore = 0;

        try {
            int maxindex = bestSnatchColumn(row);
            if (maxindex > 0) {
                lastScore = (Float) table.getValueAt(row, maxindex);
                lastScore = formatScore(bestScore,row);
            }
        } catch (Exception e1) {

        }

        return lastScore;
    }

    /**
     * Same as computeSnatch for the clean & jerk attempts 12 to 14.
     */
    public float computeCleanJerk(int row) {
        cleanJerkScore =0;

        try {
            int maxindex = bestCleanJerkColumn(row);
            if (maxindex > 0) {
                cleanJerkScore = (Float) table.getValueAt(row, maxindex);
                cleanJerkScore = formatScore(bestScore,row);
            }
        } catch (Exception e1) {

        }

        return cleanJerkScore;
    }

    /**
     * True when either lift has a positive attempt with any recorded decision; lets an athlete
     * with a total of 0 still be ranked.
     */
    public boolean hasAnyResult(int row) {
            if (hasSnatchResult(row))
                return true;
            if (hasCleanJerkResult(row))
                return true;
        return false;
    }

    /**
     * Scans attempts 7 to 9; any decision above 0 counts, so a lifter with only failed attempts
     * still has a result, e.g. 100 with decision 1 and nothing else gives true.
     */
    public boolean hasSnatchResult(int row) {
        for (int i=snatchBestColumn-3; i<snatchBestColumn; i++) {
            if (table.getValueAt(row, i)!=null)
            if ((Float)table.getValueAt(row, i)>0 && !clubNames[row].equals("")
                        && hasCellValue(row, i) && ProtestPanel2.decideWinner(getCellData(row, i)) > 0) {
                    return true;
                }
        }
        return false;
    }

    public boolean hasCleanJerkResult(int row) {
        for (int i=cleanJerkBestColumn-3; i<cleanJerkBestColumn; i++) {
            if (table.getValueAt(row, i)!=null)
            if ((Float)table.getValueAt(row, i)>0 && !clubNames[row].equals("")
                        && hasCellValue(row, i) && ProtestPanel2.decideWinner(getCellData(row, i)) > 0) {
                    return true;
                }
        }
        return false;
    }

    /**
     * Returns the column of the heaviest attempt whose decision is 2, 0 when none, and leaves its
     * rounded weight in bestScore; equal weights go to the later column because of >=. E.g. 100
     * (2), 105 (1), 103 (2) give column 9 and 103.
     */
    public int bestSnatchColumn(int row) {
        attemptScore=0;
        countB = 0;
        bestScore = 0;
        int val;
        for (int i=snatchBestColumn-3; i<snatchBestColumn; i++) {
            // Rows without tagged text have no decisions and therefore no counted attempt.
            if (!clubNames[row].equals("") && hasCellValue(row, i)) {
                val = ProtestPanel2.decideWinner(getCellData(row, i));
                if ( val == 2) {
                    try {
                        attemptScore = (Float) table.getValueAt(row, i);
                        attemptScore = formatScore(attemptScore, row);
                    } catch (Exception e) {
                        attemptScore = 0;
                    } ;
                    if (attemptScore > 0) {
                        if (bestScore == 0) {
                            bestScore = attemptScore;
                            countB = i;
                        }
                        if (attemptScore >= bestScore) {
                            bestScore = attemptScore;
                            countB = i;
                        }
                    }
                }
            }
        }
        return countB;
    }

    /**
     * Same scan as bestSnatchColumn over the clean & jerk attempts 12 to 14.
     */
    public int bestCleanJerkColumn(int row) {
        attemptScore=0;
        countB = 0;
        bestScore = 0;
        int val;
        for (int i=cleanJerkBestColumn-3; i<cleanJerkBestColumn; i++) {
            if (!clubNames[row].equals("") && hasCellValue(row, i)) {
                val = ProtestPanel2.decideWinner(getCellData(row, i));
                if ( val == 2) {

                    try {
                        attemptScore = (Float) table.getValueAt(row, i);
                        attemptScore = formatScore(attemptScore, row);
                    } catch (Exception e) {
                        attemptScore = 0;
                    } ;
                    if (attemptScore > 0) {
                        if (bestScore == 0) {
                            bestScore = attemptScore;
                            countB = i;
                        }
                        if (attemptScore >= bestScore) {
                            bestScore = attemptScore;
                            countB = i;
                        }
                    }
                }
            }
        }
        return countB;
    }

	/**
	 * Recomputes each row, and through refreshRow all ranks once per row, so n rows cost n rank
	 * passes of n² comparisons each.
	 */
	public void refreshAllRows() {
        for (int i = 0; i < rows.size(); i++) {
            refreshRow(i);
        }
	}

    /**
     * Order: snatch ranks, clean & jerk ranks, then total ranks. A total rank is set for rows with
     * a total above 0 or any decided attempt and left empty for DSQ and DNF rows; a stored total
     * rank above 0 replaces it, a stored 0 empties it.
     */
    public void updateRanks() {
        updateSnatchRanks();
        updateCleanJerkRanks();
        float totalscore = 0;
        for (int i = 0; i < rows.size(); i++) {
            try {
                totalscore = (Float) table.getValueAt(i, totalColumn);
            } catch (Exception e) {
                totalscore = 0;
            }

            int place=0;
            if ((totalscore > 0 || hasAnyResult(i)) && !isMarkedA(i) && !isMarkedB(i)) {
                place = computeTotalPlace(totalscore, i);
                try {
                    tableModel.setValueAt(place, table.convertRowIndexToModel(i), rankColumn);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                tableModel.setValueAt(null, table.convertRowIndexToModel(i), rankColumn);
            }
            if (hasTotalRank(i)){
                float rank_total = getTotalRankValue(i, ALL_RANK_INDEX);
                if (rank_total>0) {
                    place = (int)rank_total;
                    try {
                        tableModel.setValueAt(place, table.convertRowIndexToModel(i), rankColumn);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    tableModel.setValueAt(null, table.convertRowIndexToModel(i), rankColumn);
                }
            }
        }

    }
    /**
     * Per-row tagged text parallel to rows: "[#col|v1,v2,v3,time]" decision segments, an optional
     * "{#TOTALRANK|...}" segment and serialized records. It is saved with the pool, and its
     * indexes must follow rows through swaps and deletes.
     */
    private String[] clubNames;
    private int columnCount;
    public static int COLUMN_Y=3;

    
	/**
	 * Snatch ranks for rows with a best snatch or any decided snatch attempt; DSQ rows get none
	 * while DNF rows are still ranked. A stored snatch rank, field 3, above 0 replaces the
	 * computed one.
	 */
	public void updateSnatchRanks() {
		float totalscore=0.0f;
		for (int i=0;i<rows.size();i++) {
			try {
				// The cast unboxes a Float cell; null or another type falls to 0 through the
				// catch.
				totalscore=(float)table.getValueAt(i, snatchBestColumn);
			} catch (Exception e) {
				totalscore=0.0f;
			}
			
			int place=0;    		
			if (totalscore > 0  || hasSnatchResult(i)) { 
				if (!isMarkedA(i) ) {
					place = computeSnatchPlace(totalscore,i);
					try {
						tableModel.setValueAt(place, table.convertRowIndexToModel(i), RANK_COLUMN);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					tableModel.setValueAt(null, table.convertRowIndexToModel(i), RANK_COLUMN);
				}
			} else {
				tableModel.setValueAt(null, table.convertRowIndexToModel(i), RANK_COLUMN);
			}

			// a stored rank replaces the computed one
			if (hasTotalRank(i)) {
				float rank_snatch = getTotalRankValue(i, COLUMN_Y);
				if (rank_snatch>0) {
					place = (int)rank_snatch;
					try {
						tableModel.setValueAt(place, table.convertRowIndexToModel(i), RANK_COLUMN);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					tableModel.setValueAt(null, table.convertRowIndexToModel(i), RANK_COLUMN);
				}
			}
		}
	}

	
	/**
	 * Mirror of updateSnatchRanks for clean & jerk, using field 4 of the stored segment.
	 */
	public void updateCleanJerkRanks() {
		float totalscore=0.0f;
		for (int i=0;i<rows.size();i++) {
			try {
				totalscore=(float)table.getValueAt(i, cleanJerkBestColumn);
			} catch (Exception e) {
				totalscore=0.0f;
			}

			int place=0;    		
			if (totalscore > 0 || hasCleanJerkResult(i)) { 
				if (!isMarkedA(i) ) {
					place = computeCleanJerkPlace(totalscore,i);
					try {
						tableModel.setValueAt(place, table.convertRowIndexToModel(i), CLEAN_JERK_ORDER);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					tableModel.setValueAt(null, table.convertRowIndexToModel(i), CLEAN_JERK_ORDER);
				}
			} else {
				tableModel.setValueAt(null, table.convertRowIndexToModel(i), CLEAN_JERK_ORDER);
			}

			// a stored rank replaces the computed one
			if (hasTotalRank(i)) {
				float rank_cleanjerk = getTotalRankValue(i, CLEAN_JERK_RANK_INDEX);
				if (rank_cleanjerk>0) {
					place = (int)rank_cleanjerk;
					try {
						tableModel.setValueAt(place, table.convertRowIndexToModel(i), CLEAN_JERK_ORDER);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					tableModel.setValueAt(null, table.convertRowIndexToModel(i), CLEAN_JERK_ORDER);
				}
			}
		}
	}

	/**
	 * Place is 1 plus the number of other rows with a strictly higher total, DSQ and DNF rows
	 * counting as 0, so ties share a place and the next is skipped: totals 250, 240, 240, 230 give
	 * 1, 2, 2, 4. The computeTotal call only refreshes the scratch fields.
	 */
	public int computeTotalPlace(float totalscore,int row) {
		int place=1;
		computeTotal(row,false);
		float totalscoreother=0.0f;

		for (int i=0;i<rows.size();i++) {
			if (i!=row) {
				try {
					totalscoreother = (float) table.getValueAt(i, totalColumn);
					if (isMarkedA(i) || isMarkedB(i)) {
						totalscoreother = 0.0f;
					}
				} catch (Exception e) {
					totalscoreother = 0.0f;
				}
				if ((totalscoreother>0  || hasAnyResult(row)) && totalscoreother > totalscore) {
					place++;
				}
			}
		}
		return place;
	}

	/**
	 * Same counting on the best snatch, leaving out only DSQ rows.
	 */
	public int computeSnatchPlace(float totalscore,int row) {
		int place=1;
		computeSnatch(row);
		float totalscoreother=0.0f;

		for (int i=0;i<rows.size();i++) {
			if (i!=row) {
				try {
					totalscoreother = (float) table.getValueAt(i, snatchBestColumn);
					if (isMarkedA(i)) {
						totalscoreother = 0.0f;
					}
				} catch (Exception e) {
					totalscoreother = 0.0f;
				}
				if ((totalscoreother>0  || hasSnatchResult(row)) && totalscoreother > totalscore) {
					place++;
				}
			}
		}
		return place;
	}

	/**
	 * Same counting on the best clean & jerk, leaving out only DSQ rows.
	 */
	public int computeCleanJerkPlace(float totalscore,int row) {
		int place=1;
		computeCleanJerk(row);
		float totalscoreother=0.0f;

		for (int i=0;i<rows.size();i++) {
			if (i!=row) {
				try {
					totalscoreother = (float) table.getValueAt(i, cleanJerkBestColumn);
					if (isMarkedA(i)) {
						totalscoreother = 0.0f;
					}
				} catch (Exception e) {
					totalscoreother = 0.0f;
				}
				if ((totalscoreother>0  || hasCleanJerkResult(row)) && totalscoreother > totalscore) {
					place++;
				}
			}
		}
		return place;
	}
	
    /**
     * New vector holding the header names, used as report headers.
     */
    public Vector<Object> getHeaders() {
        Vector<Object> vector = new Vector<Object>();
        Collections.addAll(vector, columnNames.toArray());
        return vector;
    }

	
	/**
	 * Turns every row into printable strings: seed instead of start position, printed name, club
	 * or nation, birth date, body weight, attempts with decision marks, whole-number bests, and
	 * DSQ or DNF in rank columns. With tv true zeros and dashes stay and counted attempts are
	 * bracketed; otherwise they are blanked.
	 */
	public Vector<Vector<Object>> buildReportRows(boolean tv) {
		Vector<Vector<Object>> rowdatareport = new Vector<Vector<Object>>();
		for (int j=0;j<rows.size();j++) {
			Vector<Object> subvector=new Vector<Object>();
			for (int i=0;i<rows.get(j).size();i++) {
				try {
					if (rows.get(j).get(i) == null) {
						// An empty rank cell reads DSQ for disqualified rows in all three rank
						// columns, and DNF in the total rank column.
						if ((i==RANK_COLUMN || i==CLEAN_JERK_ORDER || i==rankColumn) && (isMarkedA(j) || (isMarkedB(j) && i==rankColumn) ) ) {
							try {
								if (isMarkedA(j)) {
									subvector.add("DSQ");
								}			
								if (isMarkedB(j)) {
									subvector.add("DNF");
								}			
							} catch (Exception e) {
							}		
						} else {
							subvector.add("");			
						}
					} else {
						// valstr starts as the cleaned upper-case text and is replaced below for
						// the special columns.
						String valstr = NameCleaner.cleanSpacedNameUpper(rows.get(j).get(i).toString());
						String valstr_orig = rows.get(j).get(i).toString();

                        try {
                            // Column 0 becomes the seed from bibNumbers, empty when the athlete
                            // has none.
                            if (i == 0) {
                                String namevalue = (String) rows.get(j).get(NAME_COLUMN);
                                String seedvalue = "";
                                if (namevalue != null ) {
                                    namevalue = DisplayNameUtil.abbreviatedName(category, namevalue, true);

                                    if (bibNumbers.size() > 0 && (bibNumbers.containsKey(namevalue))) {
                                        seedvalue = "" + String.valueOf(bibNumbers.get(namevalue));
                                    }
                                }
                                valstr = seedvalue;
                            }
                        } catch (Exception e){
                            e.printStackTrace();
                        }

						try {
							// Prints "LASTNAME Firstname" from the entry when the abbreviated name
							// is registered, otherwise the abbreviated name.
							if (i==NAME_COLUMN) {
	                            String namevalue = ""+valstr_orig;
								if (namevalue!= null) {
									namevalue = DisplayNameUtil.abbreviatedName(category,valstr_orig,true);
                                    if (namevalue != null && entriesByName.containsKey(namevalue)) {
                                        namevalue = NameCleaner.cleanSpacedName(entriesByName.get(namevalue).getLastName()).toUpperCase()
                                                + " " + org.belrerio.set.model2.Athlete.formatFirstName(entriesByName.get(namevalue).getFirstName());
                                    }
                                    valstr = namevalue;
								}
							}
							// Column 3 gets the club short name taken from the row name, replaced
							// by the nation code when the entry is known.
							if (i==NAME_COLUMN+1) {
                                String namevalue = (String)rows.get(j).get(NAME_COLUMN);
								if (namevalue != null ) {
									namevalue = Club.extractClubShortName(namevalue);
								}

								String namevaluewithoutclub=(String)rows.get(j).get(NAME_COLUMN);
								if (namevaluewithoutclub != null ) {
									namevaluewithoutclub = DisplayNameUtil.abbreviatedName(category, namevaluewithoutclub, true);
									if (entriesByName.containsKey(namevaluewithoutclub)) {
										namevalue = NameCleaner.cleanSpacedName(entriesByName.get(namevaluewithoutclub).getNationCode());
									}
								}
                                valstr = namevalue;
							}
							// Birth date "yyyy-MM-dd" becomes "d MMM yyyy"; an unknown entry keeps
							// the default text.
							if (i==BIRTH_DATE_COLUMN) {
                                String namevalue = (String)rows.get(j).get(NAME_COLUMN);
								if (namevalue!= null) {
									namevalue = DisplayNameUtil.abbreviatedName(category,namevalue,true);
                                    if (entriesByName.containsKey(namevalue)) {
                                        namevalue = NameCleaner.cleanSpacedName(entriesByName.get(namevalue).getBirthDate());
                                        namevalue = DateUtils.reformatDate("yyyy-MM-dd", "d MMM yyyy", namevalue);
                                        valstr = namevalue;
                                    }
                                }
							}
							// Index 6 receives the body weight with two decimals, e.g. "72.5"
							// becomes "72.50"; Locale.ENGLISH keeps the point as separator.
							if (i==ENTRY_TOTAL_COLUMN) {
	                            String name = (String)rows.get(j).get(NAME_COLUMN);
								name = DisplayNameUtil.abbreviatedName(category,name,true).trim();
								String bw="";
								if (bodyWeights.containsKey(name)) {
									bw = bodyWeights.get(name);
									float bwvalue = Float.parseFloat(bw);
									bw = String.format(Locale.ENGLISH,"%.2f", bwvalue);
									valstr=bw;
								}
							}
							// Attempts print as whole numbers: 0 or less becomes "-", a failed
							// lift (decision 1) goes in parentheses like "(105)", and with tv a
							// counted one (decision 2) in brackets like "[103]".
							if(isJudgeColumn(i)){
								try {
									if (Float.parseFloat(valstr_orig)<= 0) {
										valstr="-";
									} else {
										valstr = String.format(Locale.ENGLISH,"%.0f", Float.parseFloat(valstr_orig));
										if(!clubNames[j].equals("")){
											if (hasCellValue(j,i)) {
												int val = ProtestPanel2.decideWinner(getCellData(j,i));
												if (val==1) {
													valstr="(" + valstr + ")";
												}
												if (tv) {
													if (val==2) {
														valstr="[" + valstr + "]";
													}
												}
											}
										}
									}
									// For print output "-" and "0" become empty cells.
									if ((valstr.trim().equals("-") || (valstr.trim().equals("0")) ) && !tv) {
										valstr="";
									}
								} catch (Exception e) {
								}
							}
							// Best and total cells are rounded to whole kilograms with %.0f, and
							// zeros are blanked for print output.
							if (i==snatchBestColumn || i==cleanJerkBestColumn || i==totalColumn) {
								try {
									valstr = String.format(Locale.ENGLISH,"%.0f", Float.parseFloat(valstr_orig));
									if ((valstr.trim().equals("-") || (valstr.trim().equals("0")) ) && !tv) {
										valstr="";
									}
								} catch (Exception e) {
								}
							}

							// Filled rank cells are also overridden: DSQ in all three, DNF in the
							// total rank column.
							if (i==RANK_COLUMN || i==CLEAN_JERK_ORDER || i==rankColumn) {
								try {
									if (isMarkedA(j)) {
										valstr="DSQ";
									}		
									if (i==rankColumn && isMarkedB(j)) {
										valstr="DNF";
									}	
									if ((valstr.trim().equals("-") || (valstr.trim().equals("0")) ) && !tv) {
										valstr="";
									}
								} catch (Exception e) {
								}		
							}
	                            
							if (valstr == null) {
								valstr="";
							}
							subvector.add(valstr);	
						} catch (Exception e) {
							subvector.add("");	
						}
					}
					
				} catch (Exception e) {
					subvector.add("");	
				}
		    }
	        rowdatareport.add(subvector);
		}
		return rowdatareport;
	}


	/**
	 * Saves the pool, rows and tagged texts with settings, under the wait cursor; showquestion is
	 * passed on to the save.
	 */
	public void print(boolean showquestion) {
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		savePoolPoints(category,pool,rows,null,showquestion, categoryId, countPool, clubNames, settings);
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

	}
	private int offset = 0;
	private Float[][] scores;
	private int position = 0;
	private ArrayList<Float> scoreList = new ArrayList<>();
	int index;
	private String[] nationCodes;
	private String[] snatchAttempts;
	private String[] cleanJerkAttempts;
	private int selectedIndex = -1;
	/**
	 * Field 3 of the TOTALRANK segment, the snatch rank.
	 */
	public static int SNATCH_RANK_INDEX = 3;

	/**
	 * Dispatches on the command text compared with translated strings; the checks are separate
	 * ifs, so every matching branch runs. Commands that need a row use the selected one, and most
	 * show an error dialog without a selection.
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		Object source = event.getSource();
		String cmd = event.getActionCommand();
		// Actualize closes this window and builds a new one from the stored draw, so this instance
		// is finished afterward.
		if (cmd.equals(Translator.translate("system.actualize"))) {
			MainFrame.getInstance().getResultWindow().refresh();
			closeWindow();
			DrawFactory.buildPoolDraw(category, "" + pool, DrawOptionFormatter.currentDrawOption(), countPool);
		}
		// The close button is matched by source, the menu item by its text.
		if (source.equals(closeButton) || cmd.equals(Translator.translate("system.close2"))) {
			closeWindow();
		}
		if (cmd.equals(Translator.translate("save.as.print.as"))) {
			exportPortrait();
		}
		if (cmd.equals(Translator.translate("save.as.print.as") + " - Officials work order")) {
			exportLandscape();
		}
		if (cmd.equals("Manage records")) {
			// Opens the records editor for the selected athlete; needs a selected row and loaded
			// settings.
			org.belrerio.set.model2.Athlete ath = CompetitorFactory.resolveCompetitor(category, (String) table.getValueAt(table.getSelectedRow(), NAME_COLUMN), true);
			CategoryInfo cat = CategoryDao3.findByNumber(settings.getCategoryNo());
			RecordsEditor rm = new RecordsEditor(ath, cat, lastNames[table.getSelectedRow()]);
			rm.setPointsTable(this);
			rm.setPointsRowNumber(table.getSelectedRow());
		}
		// Sorted exports order by total rank, snatch rank or clean & jerk rank.
		if (cmd.equals(Translator.translate("save.as.print.as") + " - Order by Rank")) {
			exportSortedByIndex(rankColumn);
		}
		if (cmd.equals(Translator.translate("save.as.print.as") + " - Order by Snatch")) {
			exportSortedByIndex(RANK_COLUMN);
		}
		if (cmd.equals(Translator.translate("save.as.print.as") + " - Order by Clean & Jerk")) {
			exportSortedByIndex(CLEAN_JERK_ORDER);
		}
		if (cmd.equals(Translator.translate("Start Timer"))) {
			startStopwatch();
		}
		if (cmd.equals(Translator.translate("Enter Body Weight")) && table.getSelectedRow() > -1) {
			String name = (String) table.getValueAt(table.getSelectedRow(), NAME_COLUMN);
			// A comma is accepted as decimal separator and an unparsable value is stored as 0;
			// only registered entries are updated, then the measurements are reloaded for display.
			String value = JOptionPane.showInputDialog(this, "Enter Body Weight:", name.toUpperCase(), JOptionPane.QUESTION_MESSAGE);

			if (value != null) {
				float nvalue = 0;
				try {
					nvalue = Float.parseFloat(value.replace(",", "."));
				} catch (NumberFormatException e) {

				}
				String namevalue = DisplayNameUtil.abbreviatedName(category, name, true);
				if (entriesByName.containsKey(namevalue)) {
					EntryCheckDao.setMeasurement(category, EventData.getInstance().getNumber(), entriesByName.get(namevalue).getAthleteNumber(), nvalue);
					bodyWeights = RegistrationQueries.loadMeasurementsByCategory(category.getCategoryNumber());
					table.repaint();
				}
			}
		}
		if (cmd.equals(Translator.translate("Enter Entry Total")) && table.getSelectedRow() > -1) {
			String name = (String) table.getValueAt(table.getSelectedRow(), NAME_COLUMN);
			String value = JOptionPane.showInputDialog(this, "Enter Entry Total:", name.toUpperCase(), JOptionPane.QUESTION_MESSAGE);

			if (value != null) {
				int nvalue = 0;
				try {
					// A non-integer entry total is stored as 0.
					nvalue = Integer.parseInt(value);
				} catch (NumberFormatException e) {

				}
				String namevalue = DisplayNameUtil.abbreviatedName(category, name, true);
				if (entriesByName.containsKey(namevalue)) {
					int nnr = entriesByName.get(namevalue).getAthleteNumber();
					String comment = RegistrationQueries.loadCommentForCategory(nnr, category.getCategoryNumber());
					// Any old entry total tag is removed before the new one is appended, so the
					// comment holds at most one.
					comment = CommentTags.replaceTag(comment, CommentTags.entryTotalStartTag, CommentTags.entryTotalEndTag, "");
					RegistrationQueries.saveComment(nnr, category.getCategoryNumber(), comment + CommentTags.entryTotalStartTag + nvalue
							+ CommentTags.entryTotalEndTag);
					commentCache = RegistrationQueries.loadCommentsForCategory(category, "");
					table.repaint();
				}
			}
		}
		if (cmd.equals(Translator.translate("Enter Lot Number")) && table.getSelectedRow() > -1) {
			String name = (String) table.getValueAt(table.getSelectedRow(), NAME_COLUMN);
			String value = JOptionPane.showInputDialog(this, "Enter Lot Number:", name.toUpperCase(), JOptionPane.QUESTION_MESSAGE);

			if (value != null) {
				String namevalue = DisplayNameUtil.abbreviatedName(category, name, true);
				org.belrerio.set.model2.Athlete ath = AthleteDao.findByName(namevalue);
				int nvalue = 0;
				try {
					nvalue = Integer.parseInt(value);
				} catch (NumberFormatException e) {

				}

				// An empty answer, or the text "null", removes the athlete's competition number.
				if (value.trim().equals("") || value.trim().equals("null")) {
					CompetitionCountQueries.deleteCompCountForName(EventData.getInstance().getNumber(), ath.getRegistrationNumber());
					MainFrame.clearCompNums();
					reloadRows();
				} else {
					// A new number must be 1 to 1000000 and unused by another athlete in the
					// event, else the error dialog shows; 0 or text such as "abc" is ignored
					// without a message.
					if (nvalue > 0 && ath.getRegistrationNumber() > 0 && InputValidator.checkInteger("" + nvalue)
							&& InputValidator.checkIntInRange(1, 1000000, nvalue)) {
						if (CompetitionCountQueries.countOtherWithEventCount(EventData.getInstance().getNumber(),
								ath.getRegistrationNumber(), nvalue) == 0) {
							CompetitionCountQueries.deleteCompCountForName(EventData.getInstance().getNumber(),
									ath.getRegistrationNumber());
							CompetitionCountQueries.insertCompCount(EventData.getInstance().getNumber(),
									ath.getRegistrationNumber(), nvalue);
							// Clears the cached competition numbers so the reload shows the new
							// lot.
							MainFrame.clearCompNums();
							reloadRows();
						} else {
							new MessageDialog(Translator.translate("error.compcount.change.exists"));
						}
					}
				}
			}
		}
		// DNF and DSQ are tags in the registration comment; adding is skipped when the tag is
		// present and removing when it is absent. Afterwards the comment cache is reloaded and all
		// rows are recomputed so ranks and renderers show the change.
		if (cmd.equals(Translator.translate("Set DNF for Entry")) && table.getSelectedRow() > -1) {
			String name = (String) table.getValueAt(table.getSelectedRow(), NAME_COLUMN);
			String namevalue = DisplayNameUtil.abbreviatedName(category, name, true);
			if (entriesByName.containsKey(namevalue)) {
				int nnr = entriesByName.get(namevalue).getAthleteNumber();
				String comment = RegistrationQueries.loadCommentForCategory(nnr, category.getCategoryNumber());
				if (comment.indexOf(CommentTags.dnfTag) == -1) {
					RegistrationQueries.saveComment(nnr, category.getCategoryNumber(), comment + CommentTags.dnfTag);
					commentCache = RegistrationQueries.loadCommentsForCategory(category, "");
					table.repaint();
					refreshAllRows();
				}
			}
		}
		if (cmd.equals(Translator.translate("Remove DNF for Entry")) && table.getSelectedRow() > -1) {
			String name = (String) table.getValueAt(table.getSelectedRow(), NAME_COLUMN);
			String namevalue = DisplayNameUtil.abbreviatedName(category, name, true);
			if (entriesByName.containsKey(namevalue)) {
				int nnr = entriesByName.get(namevalue).getAthleteNumber();
				String comment = RegistrationQueries.loadCommentForCategory(nnr, category.getCategoryNumber());
				if (comment.indexOf(CommentTags.dnfTag) > -1) {
					comment = comment.replace(CommentTags.dnfTag, "");
					RegistrationQueries.saveComment(nnr, category.getCategoryNumber(), comment);
					commentCache = RegistrationQueries.loadCommentsForCategory(category, "");
					table.repaint();
					refreshAllRows();
				}
			}
		}
		if (cmd.equals(Translator.translate("Set DSQ for Entry")) && table.getSelectedRow() > -1) {
			String name = (String) table.getValueAt(table.getSelectedRow(), NAME_COLUMN);
			String namevalue = DisplayNameUtil.abbreviatedName(category, name, true);
			if (entriesByName.containsKey(namevalue)) {
				int nnr = entriesByName.get(namevalue).getAthleteNumber();
				String comment = RegistrationQueries.loadCommentForCategory(nnr, category.getCategoryNumber());
				if (comment.indexOf(CommentTags.dsqTag) == -1) {
					RegistrationQueries.saveComment(nnr, category.getCategoryNumber(), comment + CommentTags.dsqTag);
					commentCache = RegistrationQueries.loadCommentsForCategory(category, "");
					table.repaint();
					refreshAllRows();
				}
			}
		}
		if (cmd.equals(Translator.translate("Remove DSQ for Entry")) && table.getSelectedRow() > -1) {
			String name = (String) table.getValueAt(table.getSelectedRow(), NAME_COLUMN);
			String namevalue = DisplayNameUtil.abbreviatedName(category, name, true);
			if (entriesByName.containsKey(namevalue)) {
				int nnr = entriesByName.get(namevalue).getAthleteNumber();
				String comment = RegistrationQueries.loadCommentForCategory(nnr, category.getCategoryNumber());
				if (comment.indexOf(CommentTags.dsqTag) > -1) {
					comment = comment.replace(CommentTags.dsqTag, "");
					RegistrationQueries.saveComment(nnr, category.getCategoryNumber(), comment);
					commentCache = RegistrationQueries.loadCommentsForCategory(category, "");
					table.repaint();
					refreshAllRows();
				}
			}
		}
		// Explicit save, passing true for the save question.
		if (cmd.equals(Translator.translate("general.save"))) {
			setCursor(new Cursor(Cursor.WAIT_CURSOR));
			savePoolPoints(category, pool, rows, null, true, categoryId, countPool, clubNames, settings);
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
		// Shows a 4 by 3 grid of total and rank fields for snatch, clean & jerk and total,
		// prefilled from the stored segment, with a Clear button that sets all six to 0.
		if (cmd.equals("Edit totals and ranks") && table.getSelectedRow() > -1) {
			int row = table.getSelectedRow();
			JPanel jp = new JPanel(new BorderLayout());
			jp.add(new JLabel("<html>Overwrite totals and ranks for <strong>" + (String) table.getValueAt(table.getSelectedRow(), NAME_COLUMN)
					+ "</strong></html>"), BorderLayout.NORTH);
			JPanel jpcenter = new JPanel(new GridLayout(4, 3));
			jpcenter.add(new JLabel(""));
			jpcenter.add(new JLabel("Total"));
			jpcenter.add(new JLabel("Rank"));
			jpcenter.add(new JLabel("SNATCH"));
			JTextField tfsnatchTotal = new JTextField(20);
			JTextField tfsnatchRank = new JTextField(20);
			jpcenter.add(tfsnatchTotal);
			jpcenter.add(tfsnatchRank);

			jpcenter.add(new JLabel("CLEAN&JERK"));
			JTextField tfcjTotal = new JTextField(20);
			JTextField tfcjRank = new JTextField(20);
			jpcenter.add(tfcjTotal);
			jpcenter.add(tfcjRank);

			jpcenter.add(new JLabel("TOTAL"));
			JTextField tftotalTotal = new JTextField(20);
			JTextField tftotalRank = new JTextField(20);
			jpcenter.add(tftotalTotal);
			jpcenter.add(tftotalRank);
			jp.add(jpcenter, BorderLayout.CENTER);
			// Without a stored segment the fields start empty, which counts as 0 below.
			if (hasTotalRank(row)) {
				int total_snatch = (int) getTotalRankValue(row, ROW_INDEX_COLUMN);
				int total_cleanjerk = (int) getTotalRankValue(row, BIB_COLUMN);
				int total_all = (int) getTotalRankValue(row, ALL_TOTAL_INDEX);
				int rank_snatch = (int) getTotalRankValue(row, SNATCH_RANK_INDEX);
				int rank_cleanjerk = (int) getTotalRankValue(row, CLEAN_JERK_RANK_INDEX);
				int rank_all = (int) getTotalRankValue(row, ALL_RANK_INDEX);
				tfsnatchTotal.setText(total_snatch + "");
				tfsnatchRank.setText(rank_snatch + "");
				tfcjTotal.setText(total_cleanjerk + "");
				tfcjRank.setText(rank_cleanjerk + "");
				tftotalTotal.setText(total_all + "");
				tftotalRank.setText(rank_all + "");
			}
			JButton bclear = new JButton("Clear");
			bclear.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					tfsnatchTotal.setText("0");
					tfsnatchRank.setText("0");
					tfcjTotal.setText("0");
					tfcjRank.setText("0");
					tftotalTotal.setText("0");
					tftotalRank.setText("0");
				}
			});
			jp.add(bclear, BorderLayout.SOUTH);
			// 0 is the Yes option.
			int response = JOptionPane.showConfirmDialog(null, jp, "Attention!", JOptionPane.YES_NO_OPTION);
			if (response == 0) {
				// Empty fields count as 0.
				String valSnatchTotal = tfsnatchTotal.getText().trim();
				if (valSnatchTotal.equals(""))
					valSnatchTotal = "0";
				String valSnatchRank = tfsnatchRank.getText().trim();
				if (valSnatchRank.equals(""))
					valSnatchRank = "0";
				String valCjTotal = tfcjTotal.getText().trim();
				if (valCjTotal.equals(""))
					valCjTotal = "0";
				String valCjRank = tfcjRank.getText().trim();
				if (valCjRank.equals(""))
					valCjRank = "0";
				String valTotalTotal = tftotalTotal.getText().trim();
				if (valTotalTotal.equals(""))
					valTotalTotal = "0";
				String valTotalRank = tftotalRank.getText().trim();
				if (valTotalRank.equals(""))
					valTotalRank = "0";
				String error = "";
				// Every field must be a whole number of 0 or more; errors collect as ",SNATCH
				// Rank" and the like and show one line per field, e.g. "- SNATCH Rank".
				if (!isNonNegativeInt(valSnatchTotal))
					error = error + ",SNATCH Total";
				if (!isNonNegativeInt(valSnatchRank))
					error = error + ",SNATCH Rank";
				if (!isNonNegativeInt(valCjTotal))
					error = error + ",C&J Total";
				if (!isNonNegativeInt(valCjRank))
					error = error + ",C&J Rank";
				if (!isNonNegativeInt(valTotalTotal))
					error = error + ",TOTAL Total";
				if (!isNonNegativeInt(valTotalRank))
					error = error + ",TOTAL Rank";
				if (!error.equals("")) {
					String println = "";
					for (int i = 0; i < error.split(",").length; i++) {
						if (!error.split(",")[i].equals("")) {
							if (!println.equals(""))
								println += "\n";
							println += "- " + error.split(",")[i];
						}
					}
					new MessageDialog("Errors in the following fields:\n" + println, 0);
				} else {
					// All six at zero removes the override; otherwise the values are stored in
					// segment order, totals before ranks, e.g. "100,120,220,2,1,1".
					if (valSnatchTotal.equals("0") && valSnatchRank.equals("0") && valCjTotal.equals("0") && valCjRank.equals("0")
							&& valTotalTotal.equals("0") && valTotalRank.equals("0")) {
						clearTotalRank(row);
					} else {
						String totalrank = valSnatchTotal + "," + valCjTotal + "," + valTotalTotal + "," + valSnatchRank + "," + valCjRank
								+ "," + valTotalRank;
						setTotalRank(row, totalrank);
					}
					// Rebuilds and recomputes so the override shows, then saves without asking.
					reloadRows();
					refreshAllRows();
					print(false);
				}
			}
		}

		// Puts the selected athlete on the show-fight windows with an empty opponent, broadcasts
		// the turn and the match data, and sends the next-up list starting at this row.
		if (cmd.equals(Translator.translate("draw.showpair"))) {
			if (table.getSelectedRow() > -1) {
				if (protestPanel != null)
					protestPanel.reset();
				String namea = (String) table.getValueAt(table.getSelectedRow(), NAME_COLUMN);
				if (!namea.equals("")) {
					org.belrerio.set.model2.Athlete ath = CompetitorFactory.resolveCompetitor(category, namea, false);
					org.belrerio.set.model2.Athlete ath2 = new org.belrerio.set.model2.Athlete();
					openShowFight(ath, ath2, category, this, 0, 0, 0, 0, 0, 0, null);
					// The opponent side is drawn in dark grey on both windows.
					MainFrame.getInstance().getShowFight().setOtherAkaColor("#333333");
					MainFrame.getInstance().getShowFightSmall().setOtherAkaColor("#333333");
					MainFrame.getInstance().getShowFight().buildHtmlPreview();
					MainFrame.getInstance().getShowFightSmall().buildHtmlPreview();
					showAthlete(ath, category);
					ActionMessages.sendWinnerAction(category, "" + pool, namea, "", table.getSelectedRow() + 1, firstNames.length, 1,
							"Point_List_Action", firstNames.length - (table.getSelectedRow() + 1), countPool, "Final;"
									+ PointsUtils.checkFinalPool(table.getSelectedRow() + 1, firstNames.length, pool, countPool));
					sendMatchResult(ath, ath2, table.getSelectedRow(), ScoreEventNames.kindOne, "");
					ActionMessages.sendAlertAction(category, buildNextHtml(table.getSelectedRow()));
				}
			} else {
				new MessageDialog(Translator.translate("error.no.data.select"));
			}
		}
		// Starts drag mode; the next mouse release in the name column picks the row to swap with.
		if (cmd.equals(Translator.translate("manualdraw.change"))) {
			if (table.getSelectedRow() > -1) {
				dirty = true;
				setCursor(new Cursor(Cursor.CROSSHAIR_CURSOR));
				dragSourceRow = table.getSelectedRow();
			} else {
				new MessageDialog(Translator.translate("error.no.data.select"));
			}
		}
		if (cmd.equals(Translator.translate("result.save.simple"))) {
			if (table.getSelectedRow() > -1) {
				saveSelectedResult();
			} else {
				new MessageDialog(Translator.translate("error.no.data.select"));
			}
		}
		// Saves all results into the category itself, or into the category with " - Snatch" or " -
		// Clean & Jerk" appended, ranked by the matching rank column.
		if (cmd.equals(Translator.translate("result.save.simple.all"))) {
			saveResultsToCategory(false, "");
		}
		if (cmd.equals(Translator.translate("result.save.simple.all") + " - Snatch")) {
			saveResultsToCategory(false, " - Snatch");
		}
		if (cmd.equals(Translator.translate("result.save.simple.all") + " - Clean & Jerk")) {
			saveResultsToCategory(false, " - Clean & Jerk");
		}
		// Offers each existing place, duplicates from ties included, and saves only the rows at or
		// below the chosen place.
		if (cmd.equals("Save all selected results")) {
			JLabel lselresults = new JLabel("Save results from this rank:");
			JComboBox<Integer> cbcats = new JComboBox<Integer>(getPlaces());
			JPanel pselres = new JPanel();
			pselres.setLayout(new GridLayout(2, 1));
			pselres.add(lselresults);
			pselres.add(cbcats);

			Object[] options = { "Ok", "Cancel" };
			if (cbcats.getItemCount() > 0) {
				// title is this window's title field.
				int response = JOptionPane.showOptionDialog(null, pselres, category.getCategoryName() + " " + title,
						JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null, options, options[0]);
				if (response == JOptionPane.YES_OPTION) {
					selectRanksFrom((Integer) cbcats.getSelectedItem());
					saveResultsToCategory(true, "");
				}
			} else {
				new MessageDialog("No results available");
			}

		}
		// Sends the total with rank and the attempts of the selected lift to the display, then
		// empties the protest panel settings.
		if (cmd.equals(Translator.translate("option.showpointsondraw"))) {
			if (table.getSelectedRow() > -1) {
				if (table.getValueAt(table.getSelectedRow(), totalColumn) != null) {
					String totalscore = table.getValueAt(table.getSelectedRow(), totalColumn).toString();
					if (table.getValueAt(table.getSelectedRow(), rankColumn) != null
							&& !table.getValueAt(table.getSelectedRow(), rankColumn).toString().equals("")) {
						totalscore += "<br>(" + table.getValueAt(table.getSelectedRow(), rankColumn).toString() + ")";
					}
					if (isFirstGroupColumn(table.getSelectedColumn())) {
						updateTotalScore(totalscore, buildSnatchRow(table.getSelectedRow()));
					}
					if (isSecondGroupColumn(table.getSelectedColumn())) {
						updateTotalScore(totalscore, buildCleanJerkRow(table.getSelectedRow()));
					}
					if (MainFrame.getInstance().getShowFightSmall() != null) {
						ActionMessages.sendNoticeAction(category, MainFrame.getInstance().getShowFightSmall().getTextLabel().getText());
					}
					if (protestPanel != null)
						protestPanel.applySettings("");
				}
			} else {
				new MessageDialog(Translator.translate("error.no.data.select"));
			}
		}
		// The checker only opens for a named athlete when referee app clients are connected or the
		// clicker serial port is open; an existing checker window is closed first.
		if (cmd.equals("SET Scoring Points App Checker")) {
			if (table.getSelectedRow() > -1) {
				String namea = (String) table.getValueAt(table.getSelectedRow(), NAME_COLUMN);
				if (!namea.equals("") && (MainFrame.getInstance().getRefereesApp().size() > 0 || MainFrame.getInstance().isClickerSerialPortOpen())) {
					if (scoringChecker != null) {
						scoringChecker.closeWindow();
					}
					scoringChecker = new ScoreChecker(this);
					scoringChecker.resetScores();
					scoringChecker.startRefreshing();
					scoringChecker.setName(namea);
					org.belrerio.set.model2.Athlete ath = CompetitorFactory.resolveCompetitor(category, namea, false);
					showAthlete(ath, category);
				}
			}
		}
		// Saves first so the manual add dialog works on stored data.
		if (cmd.equals(Translator.translate("manualdrawadd.title"))) {
			setCursor(new Cursor(Cursor.WAIT_CURSOR));
			savePoolPoints(category, pool, rows, null, false, categoryId, countPool, clubNames, settings);
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			new ManualDrawAdd(category, this);
		}

		// Saves, asks for confirmation and removes the first row with that name from rows,
		// shifting lastNames and clubNames up one while the last slot keeps its value; firstNames
		// and points are not shifted. It saves again and rebuilds the window from the stored draw.
		if (cmd.equals(Translator.translate("load.nom.delete"))) {
			setCursor(new Cursor(Cursor.WAIT_CURSOR));
			savePoolPoints(category, pool, rows, null, false, categoryId, countPool, clubNames, settings);
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			if (table.getSelectedRow() > -1) {
				String name = (String) table.getValueAt(table.getSelectedRow(), NAME_COLUMN);
				if (!name.equals("")) {
					if (DeleteDataDialog.confirm(
							Translator.translate("question.put.cat.together.indiv.delete") + " - " + name,
							Translator.translate("general.attention"), this) == 0) {
						int j = 0;
						while (j < rows.size()) {
							if (rows.get(j).get(NAME_COLUMN) != null && rows.get(j).get(NAME_COLUMN).equals(name)) {
								rows.remove(j);
								System.arraycopy(lastNames, j + 1, lastNames, j, (lastNames.length - 1) - j);
								System.arraycopy(clubNames, j + 1, clubNames, j, (clubNames.length - 1) - j);
								setCursor(new Cursor(Cursor.WAIT_CURSOR));
								savePoolPoints(category, pool, rows, null, false, categoryId, countPool, clubNames, settings);
								setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
								tableModel.fireTableDataChanged();
								break;
							}
							j++;
						}
						closeWindow();
						DrawFactory.buildPoolDraw(category, "" + pool, DrawOptionFormatter.currentDrawOption(), countPool);
					}
				}
			}
		}
		// Closes the other displays and the checker, shows the ranking with the show-fight font
		// size and sends it with the monitor font size; unparsable settings fall back to
		// ShowFightWindow.fallbackFontSize. foundresults stays 0, so the flag for showFrame is
		// true exactly when there are more than four rows.
		if (cmd.equals("Show Ranking")) {
			closeAll();
			if (scoringChecker != null) {
				scoringChecker.closeWindow();
			}
			int foundresults = 0;
			int fontsizeSM = ShowFightWindow.fallbackFontSize;
			int fontsizeAM = ShowFightWindow.fallbackFontSize;
			try {
				fontsizeSM = Integer.parseInt(AppSettings.getShowFightFontSize());
			} catch (NumberFormatException e) {

			}
			try {
				fontsizeAM = Integer.parseInt(AppSettings.getMonitorFontSize());
			} catch (NumberFormatException e) {

			}
			if (foundresults == 0 && table.getRowCount() > 4) {
				FrameFactory.showFrame(category, buildRankingHtml(foundresults, -1, fontsizeSM), true);
			} else {
				FrameFactory.showFrame(category, buildRankingHtml(foundresults, -1, fontsizeSM), false);
			}
			ActionMessages.sendWarningAction(category, buildRankingHtml(foundresults, -1, fontsizeAM));
		}

		// Seeds by current row order: row i gets seed i+1 for each registered individual, after
		// clearing the category's seeds; teams are skipped. refresh then rebuilds the window.
		if (cmd.equals("generateseedingbylot") && !category.getTeam().equals("t")) {
			SeedingQueries.clearSeed(EventData.getInstance().getNumber(), category.getCategoryNumber());
			menuBar.setPoolIndex(SortOrderOptions.lotSort);
			for (int i = 0; i < table.getRowCount(); i++) {
				String name = table.getValueAt(i, NAME_COLUMN).toString();
				name = DisplayNameUtil.abbreviatedName(category, name, true).trim();
				if (entriesByName.containsKey(name)) {
					SeedingQueries.setIndividualSeed(EventData.getInstance().getNumber(), category.getCategoryNumber(),
							entriesByName.get(name).getAthleteNumber(), i + 1);
				}
			}
			refresh();
		}
		if (cmd.equals("sortby")) {
		}
	}

	private float extraScore = 0;

	private TimerClock cellRenderer;

	/**
	 * builds a HTML ranking table. The row at rownum is highlighted.
	 * 
	 * @param foundresults
	 *            number of results already found in the list
	 * @param rownum
	 *            row number to be marked as most important
	 * @param fontsize
	 *            font size used for the flags
	 * @return HTML encoded string to be displayed on a VideoPanel
	 */
	public String buildRankingHtml(int foundresults, int rownum, int fontsize) {
		// At most 15 ranked lines are listed; a highlighted row beyond them is still appended.
		int maxresults = 15;
		StringBuffer strbuf = new StringBuffer();
		strbuf.append("<html><table border=\"0\" cellpadding=2 cellspacing=4>");
		strbuf.append("<tr>");
		strbuf.append("<td colspan=\"4\" align=\"left\" bgcolor=#707070><b>");
		strbuf.append(category.getCategoryName().toUpperCase());
		strbuf.append("</b></td>");
		strbuf.append("</tr>");

		// Each entry is [name, total, rank, row index] as text.
		Vector<Vector<Object>> data = buildRankReportRows();

		// Sorts by rank text; empty or non-numeric ranks count as 1000000 and go last, and the
		// stable sort keeps start order among equal ranks.
		Collections.sort(data, new Comparator() {
			public int compareRows(Vector<Object> v1, Vector<Object> v2) {
				Float val1 = Float.valueOf("0");
				Float val2 = Float.valueOf("0");				
				try {
					val1 = Float.valueOf(v1.get(2).toString());
				} catch (NumberFormatException ex) {
					val1 = Float.valueOf("1000000");
				}
				try {
					val2 = Float.valueOf(v2.get(2).toString());
				} catch (NumberFormatException ex) {
					val2 = Float.valueOf("1000000");
				}

				return val1.compareTo(val2);
			}

			@Override
			public int compare(Object o1, Object o2) {
				return compareRows((Vector<Object>)o1,(Vector<Object>)o2);
			}
		});

		boolean rownumfound = false;
		int rowindex = -1;

		for (int i = 0; i < data.size(); i++) {
			Vector<Object> vec = data.get(i);
			String name = vec.get(0).toString();

			// Finds the table row whose name contains this name, to compare it with rownum.
			int index = findRowByName(name);

			String place = vec.get(2).toString();
			if (!place.equals(""))
				foundresults++;

			// Once one ranked line is out, the first unranked line ends the list; when nobody is
			// ranked, lines up to the limit appear without places. E.g. ranks 1, 2, "", "" produce
			// two lines.
			if (foundresults > 0 && place.equals(""))
				// dont add empty Places
				break;
			if (!place.equals(""))
				place += ".";

			String markrow = "";
			if (rownum > -1 && index == rownum) {
				markrow = "  style=\"color:#fff000;\" ";
				rownumfound = true;
				rowindex = i;
			}

			// After 15 lines: with a highlighted row not yet reached, lines are skipped until it
			// appears; that line is printed and the next one stops the loop. Without a highlight
			// the loop stops at once.
			if (i >= maxresults) {
				if (rownum > -1 && !rownumfound) {
					// past the limit, skip rows until the marked row is found
					continue;
				}
				boolean dontstop = false;
				if (rownum > -1 && rownumfound && rowindex == i)
					dontstop = true;
				if (dontstop) {
					// do not stop
				} else {
					break;
				}
			}

			strbuf.append("<tr>");

			strbuf.append("<td align=\"center\">");
			strbuf.append(PointsUtils.getFlagHtml(category, name, true, fontsize));
			strbuf.append("</td>");

			strbuf.append("<td align=\"right\"  " + markrow + ">");
			strbuf.append(place);
			strbuf.append("</td>");

			strbuf.append("<td align=\"left\" " + markrow + ">");
			// Teams print without the part in parentheses. Individuals follow the name order and
			// short-first-name settings; those branches split the name at its first "(", so they
			// need one in the name.
			if (category.getTeam().equals("t")) {
				// skip the fed in brackets for teams
				strbuf.append(NameCleaner
						.cleanSpacedNameUpper(TeamNameParts.withoutParenthesis(name)));
			} else {
				if (AppSettings.getSetPpFirstNameLastName().equals("true")) {
					if (AppSettings
							.getSetViewShowShortFirstName()
							.equals("true")) {
						strbuf.append(NameCleaner
								.cleanSpacedName(
										org.belrerio.set.model2.Athlete.formatInitialSurname(
												name.substring(0,
														name.indexOf("(")))
												+ " "
												+ name.substring(
														name.indexOf("("),
														name.length()))
										.toUpperCase().trim());
					} else {
						strbuf.append(NameCleaner
								.cleanSpacedName(
										org.belrerio.set.model2.Athlete.formatFirstNameSurname(
												name.substring(0,
														name.indexOf("(")))
												+ " "
												+ name.substring(
														name.indexOf("("),
														name.length()))
										.toUpperCase().trim());
					}
				} else {
					if (AppSettings
							.getSetViewShowShortFirstName()
							.equals("true")) {
						strbuf.append(NameCleaner
								.cleanSpacedName(
										org.belrerio.set.model2.Athlete.formatSurnameInitial(
												name.substring(0,
														name.indexOf("(")))
												+ " "
												+ name.substring(
														name.indexOf("("),
														name.length()))
										.toUpperCase().trim());
					} else {
						strbuf.append(NameCleaner
								.cleanSpacedNameUpper(name));
					}
				}
			}

			strbuf.append("</td>");

			strbuf.append("<td align=\"right\"  " + markrow + ">");

			// Score column shows the total text, e.g. "220.0".
			String score = vec.get(1).toString();
			strbuf.append(score);
			strbuf.append("</td>");

			strbuf.append("</tr>");
		}

		strbuf.append("</table></html>");
		String htmlstring = strbuf.toString();

		return htmlstring;
	}

	/**
	 * Show ranking in Display and AUX Monitor
	 * 
	 * @param rownum
	 *            row number to be highlighted
	 */
	public void showRankingHtml(int rownum) {
		// Sends the ranking to the auxiliary monitor, highlighting rownum, with the monitor font
		// size or the fallback.
		int fundresults = 0;
		int fontsizeAM = ShowFightWindow.fallbackFontSize;
		try {
			// get the font size from the settings
			fontsizeAM = Integer.parseInt(AppSettings
					.getMonitorFontSize());
		} catch (NumberFormatException ex) {

		}
		ActionMessages.sendWarningAction(
				category,
				buildRankingHtml(fundresults, rownum, fontsizeAM));
	}

	/**
	 * builds a HTML String with the current row and the following ones, each
	 * with its last valid attempt.
	 * 
	 * @param rownum
	 *            row number of the current athlete
	 * @return HTML encoded string to be displayed on a VideoPanel
	 */
	public String buildNextHtml(int rownum) {
		// Unparsable monitor font settings keep ShowFightWindow.fallbackFontSize.
		int fontsize = ShowFightWindow.fallbackFontSize;
		try {
			// get the font size from the settings
			fontsize = Integer.parseInt(AppSettings
					.getMonitorFontSize());
		} catch (NumberFormatException ex) {

		}

		int maxresults = 10;
		StringBuffer strbuf = new StringBuffer();
		strbuf.append("<html><table border=\"0\" cellpadding=2 cellspacing=4>");
		strbuf.append("<tr>");
		strbuf.append("<td colspan=\"4\" align=\"left\" bgcolor=#707070><b>");
		strbuf.append(category.getCategoryName().toUpperCase());
		strbuf.append("</b></td>");
		strbuf.append("</tr>");

		// Rows in start order with every cell as text; the place printed is the start position,
		// not the rank.
		Vector<Vector<Object>> data = buildAllReportRows();

		boolean hasnextheader = false;
		int rowcounter = 0;

		for (int i = 0; i < data.size(); i++) {
			// Rows before rownum are skipped; rownum 3 lists rows 3 to 12 as positions 4 to 13,
			// since the loop stops once more than 10 lines were counted.
			if (i >= rownum) {

				rowcounter++;

				Vector<Object> vec = data.get(i);
				String name = vec.get(NAME_COLUMN).toString();

				String place = (i + 1) + ". ";

				String markrow = "";
				// The current row gets a CURRENT header and yellow text; a NEXT header precedes
				// the first following row, so with the last row current only CURRENT appears.
				if (i == rownum) {
					markrow = "  style=\"color:#fff000;\" ";
					strbuf.append("<tr>");
					strbuf.append("<td colspan=\"4\" align=\"left\" bgcolor=#707070><b>");
					strbuf.append("CURRENT");
					strbuf.append("</b></td>");
					strbuf.append("</tr>");
				} else {
					if (!hasnextheader) {
						strbuf.append("<tr>");
						strbuf.append("<td colspan=\"4\" align=\"left\" bgcolor=#707070><b>");
						strbuf.append("NEXT");
						strbuf.append("</b></td>");
						strbuf.append("</tr>");
						hasnextheader = true;
					}
				}

				if (rowcounter > maxresults)
					break;

				strbuf.append("<tr>");

				strbuf.append("<td align=\"center\">");
				strbuf.append(PointsUtils
						.getFlagHtml(category, name, true, fontsize));
				strbuf.append("</td>");

				strbuf.append("<td align=\"right\"  " + markrow + ">");
				strbuf.append(place);
				strbuf.append("</td>");

				strbuf.append("<td align=\"left\" " + markrow + ">");
				// Name formatting follows buildRankingHtml, but a name without "(" falls back to
				// the cleaned full name through the catch.
				if (category.getTeam().equals("t")) {
					// skip the fed in brackets for teams
					strbuf.append(NameCleaner
							.cleanSpacedNameUpper(TeamNameParts.withoutParenthesis(name)));
				} else {
					try {
						if (AppSettings
										.getSetPpFirstNameLastName()
										.equals("true")) {
							if (AppSettings
											.getSetViewShowShortFirstName()
											.equals("true")) {
								strbuf.append(NameCleaner
										.cleanSpacedName(
												org.belrerio.set.model2.Athlete.formatInitialSurname(
														name.substring(
																0,
																name.indexOf("(")))
														+ " "
														+ name.substring(
																name.indexOf("("),
																name.length()))
												.toUpperCase().trim());
							} else {
								strbuf.append(NameCleaner
										.cleanSpacedName(
												org.belrerio.set.model2.Athlete.formatFirstNameSurname(
														name.substring(
																0,
																name.indexOf("(")))
														+ " "
														+ name.substring(
																name.indexOf("("),
																name.length()))
												.toUpperCase().trim());
							}
						} else {
							if (AppSettings
											.getSetViewShowShortFirstName()
											.equals("true")) {
								strbuf.append(NameCleaner
										.cleanSpacedName(
												org.belrerio.set.model2.Athlete.formatSurnameInitial(
														name.substring(
																0,
																name.indexOf("(")))
														+ " "
														+ name.substring(
																name.indexOf("("),
																name.length()))
												.toUpperCase().trim());
							} else {
								strbuf.append(NameCleaner
										.cleanSpacedNameUpper(name));
							}
						}
					} catch (Exception e) {
						strbuf.append(NameCleaner.cleanSpacedNameUpper(name));
					}
				}

				strbuf.append("</td>");

				strbuf.append("<td align=\"right\" " + markrow + ">");

				String lastvalue = "";
				// Scans the snatch attempt columns 7 to 9 and keeps the last attempt that is not
				// empty and not zero. It stops at the first empty or zero cell, or at column 10.
				// For example, with 100, 105 and 0 it shows "Attempt 2: 105 KG".
				for (int a1 = snatchBestColumn - 3; a1 < vec.size(); a1++) {
					if (a1 < snatchBestColumn
							&& !vec.get(a1).toString().equals("")
							&& !vec.get(a1).toString().equals("0")
							&& !vec.get(a1).toString().equals("0.0"))
						lastvalue = "Attempt " + (a1 - snatchBestColumn + 4) + ": "
								+ vec.get(a1).toString() + " KG";
					else
						break;
				}

				strbuf.append(lastvalue);
				strbuf.append("</td>");

				strbuf.append("</tr>");
			}
		}

		strbuf.append("</table></html>");
		String htmlstring = strbuf.toString();

		return htmlstring;
	}

	/**
	 * Builds the header "<category> <pool label> p/n (rows) <tatami>", turns print rows into the
	 * simple data XML, adds records and officials each in its own try so either can fail without
	 * stopping the export, saves the document and opens the format dialog with the portrait
	 * stylesheet.
	 */
	public void exportPortrait() {
		try {
			String header = category.getCategoryName() + " " + Translator.translate("general.pool") + " "
					+ pool + "/" + countPool + " (" + rows.size()
					+ ") " + loadTatamiNumber();
			Document document = SimpleDataReport
					.buildFromVector(buildReportRows(false), columnNames
							.toArray(), header, "");


			try {
				// add the records to the document
				document.getRootElement().addContent(
						RecordEntry.toXmlRoot(getAllRecords()));
			} catch (Exception ex1) {
				ex1.printStackTrace();
			}

			try {
				document.getRootElement().addContent(
						buildOfficialsXml(
								category.getCategoryNumber(),
								pool));
			} catch (Exception ex1) {
				ex1.printStackTrace();
			}

			SimpleDataReport.saveSimpleDataDocument(document);

			new FormatOptionDialog(
					"simpledata.xml", "pointdraw-wlf.xsl", 2, Translator
					.translate("file.points.beginning")
					+ category.getCategoryName() + "_Pool_"
					+ pool, null);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Same as exportPortrait, with the landscape stylesheet.
	 */
	public void exportLandscape() {
		try {
			String header = category.getCategoryName() + " " + Translator.translate("general.pool") + " "
					+ pool + "/" + countPool + " (" + rows.size()
					+ ") " + loadTatamiNumber();
			Document document = SimpleDataReport
					.buildFromVector(buildReportRows(false), columnNames
							.toArray(), header, "");


			try {
				// add the records to the document
				document.getRootElement().addContent(
						RecordEntry.toXmlRoot(getAllRecords()));
			} catch (Exception ex1) {
				ex1.printStackTrace();
			}

			try {
				document.getRootElement().addContent(
						buildOfficialsXml(
								category.getCategoryNumber(),
								pool));
			} catch (Exception ex1) {
				ex1.printStackTrace();
			}

			SimpleDataReport.saveSimpleDataDocument(document);

			new FormatOptionDialog(
					"simpledata.xml", "pointdraw-wlf-landscape.xsl",
					2, Translator
							.translate("file.points.beginning")
							+ category.getCategoryName() + "_Pool_"
							+ pool, null);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Same export with the print rows sorted by the given column; a negative index sorts by total
	 * rank.
	 */
	public void exportSortedByIndex(int index) {
		try {
			String header = category.getCategoryName() + " " + Translator.translate("general.pool") + " "
					+ pool + "/" + countPool + " (" + rows.size()
					+ ") " + loadTatamiNumber();
			Vector<Vector<Object>> formatdata = buildReportRows(false);

			// default: sort by rank
			if (index<0) index = rankColumn;
			
			
			// Sort keys: numeric text as its value, DNF 2000000, DSQ 3000000, other text such as
			// empty 1000000. So 2, "", DSQ, 1, DNF sort as 1, 2, "", DNF, DSQ, and the stable sort
			// keeps start order among equal keys.
			final int SORT_INDEX = index; 
			Collections.sort(formatdata, new Comparator() {
				public int compareRows(Vector<Object> v1, Vector<Object> v2) {

					Float val1 = Float.valueOf("0");
					Float val2 = Float.valueOf("0");

					try {
						if (v1.get(SORT_INDEX).toString().equals("DSQ")
								|| v1.get(SORT_INDEX).toString().equals(
										"DNF")) {
							if (v1.get(SORT_INDEX).toString().equals(
									"DNF"))
								val1 = Float.valueOf("2000000");
							if (v1.get(SORT_INDEX).toString().equals(
									"DSQ"))
								val1 = Float.valueOf("3000000");
						} else {
							val1 = Float.valueOf(v1.get(SORT_INDEX)
									.toString());
						}
					} catch (NumberFormatException ex) {
						val1 = Float.valueOf("1000000");
					}
					try {
						if (v2.get(SORT_INDEX).toString().equals("DSQ")
								|| v2.get(SORT_INDEX).toString().equals(
										"DNF")) {
							if (v2.get(SORT_INDEX).toString().equals(
									"DNF"))
								val2 = Float.valueOf("2000000");
							if (v2.get(SORT_INDEX).toString().equals(
									"DSQ"))
								val2 = Float.valueOf("3000000");
						} else {
							val2 = Float.valueOf(v2.get(SORT_INDEX)
									.toString());
						}
					} catch (NumberFormatException ex) {
						val2 = Float.valueOf("1000000");
					}
					return val1.compareTo(val2);
				}

				@Override
				public int compare(Object o1, Object o2) {
					return compareRows((Vector<Object>)o1, (Vector<Object>)o2);
				}

			});

			Document document = SimpleDataReport
					.buildFromVector(formatdata, columnNames.toArray(),
							header, "");
			try {
				// add the records to the document
				document.getRootElement().addContent(
						RecordEntry.toXmlRoot(getAllRecords()));
			} catch (Exception ex1) {
				ex1.printStackTrace();
			}

			try {
				document.getRootElement().addContent(
						buildOfficialsXml(
								category.getCategoryNumber(),
								pool));
			} catch (Exception ex1) {
				ex1.printStackTrace();
			}

			SimpleDataReport.saveSimpleDataDocument(document);

			new FormatOptionDialog(
					"simpledata.xml", "pointdraw-wlf.xsl", 2, Translator
					.translate("file.points.beginning")
					+ category.getCategoryName() + "_Pool_"
					+ pool, null);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Export SimpleDAta to XML-Format
	 */
	public void exportPoints(boolean sortbyrank) {

		// Saves the simple data document without opening the format dialog; sortbyrank orders rows
		// by total rank, unranked ones last.
		try {

			String header = category.getCategoryName() + " " + Translator.translate("general.pool") + " "
					+ pool + "/" + countPool + " (" + rows.size()
					+ ") " + loadTatamiNumber();

			Document document = null;

			// add the points table content: take the table content
			if (document == null) {
				Vector<Vector<Object>> formatdata = buildReportRows(false);
				if (sortbyrank) {
					Collections.sort(formatdata, new Comparator() {
						public int compareRows(Vector<Object> v1, Vector<Object> v2) {

							Float val1 = Float.valueOf("0");
							Float val2 = Float.valueOf("0");
							// we sort by the total ranking column

							try {
								// Non-numeric ranks sort to the end as 1000000. This method sorts
								// by rankColumn, as createPointsDocument does.
								val1 = Float.valueOf(v1.get(PointsDrawPanel3.rankColumn)
										.toString());
							} catch (NumberFormatException ex) {
								val1 = Float.valueOf("1000000");
							}
							try {
								val2 = Float.valueOf(v2.get(PointsDrawPanel3.rankColumn)
										.toString());
							} catch (NumberFormatException ex) {
								val2 = Float.valueOf("1000000");
							}

							return val1.compareTo(val2);
						}

						@Override
						public int compare(Object o1, Object o2) {
							return compareRows((Vector<Object>)o1, (Vector<Object>)o2);
						}

					});
				}
				document = SimpleDataReport
						.buildFromVector(formatdata, columnNames
								.toArray(), header, "");
				try {
					// add the records to the document
					document.getRootElement().addContent(
							RecordEntry.toXmlRoot(getAllRecords()));
				} catch (Exception ex1) {
					ex1.printStackTrace();
				}

				try {
					document.getRootElement().addContent(
							buildOfficialsXml(
									category.getCategoryNumber(),
									pool));
				} catch (Exception ex1) {
					ex1.printStackTrace();
				}
			}

			if (document != null) {
				SimpleDataReport.saveSimpleDataDocument(document);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Builds the points document, optionally sorted by rank.
	 * 
	 * @param sortbyrank
	 *            sort the rows before building
	 * @return the document, or null on error
	 */
	public Document createPointsDocument(boolean sortbyrank) {
		// Builds the same document as exportPoints and returns it instead of saving it; any
		// failure before that returns null.
		try {

			String header = category.getCategoryName() + " " + Translator.translate("general.pool") + " "
					+ pool + "/" + countPool + " (" + rows.size()
					+ ") " + loadTatamiNumber();

			Document document = null;

			// add the points table content: take the table content
			if (document == null) {
				Vector<Vector<Object>> formatdata = buildReportRows(false);
				if (sortbyrank) {
					Collections.sort(formatdata, new Comparator() {
						public int compareRows(Vector<Object> v1, Vector<Object> v2) {

							Float val1 = Float.valueOf("0");
							Float val2 = Float.valueOf("0");

							try {
								// Sorts by rankColumn; rows whose value does not
								// parse go last as 1000000.
								val1 = Float.valueOf(v1.get(rankColumn).toString());
							} catch (NumberFormatException ex) {
								val1 = Float.valueOf("1000000");
							}
							try {
								val2 = Float.valueOf(v2.get(rankColumn).toString());
							} catch (NumberFormatException ex) {
								val2 = Float.valueOf("1000000");
							}

							return val1.compareTo(val2);
						}

						@Override
						public int compare(Object o1, Object o2) {
							return compareRows((Vector<Object>)o1, (Vector<Object>)o2);
						}

					});
				}
				document = SimpleDataReport
						.buildFromVector(formatdata, columnNames
								.toArray(), header, "");
				try {
					// add the records to the document
					document.getRootElement().addContent(
							RecordEntry.toXmlRoot(getAllRecords()));
				} catch (Exception ex1) {
					ex1.printStackTrace();
				}

				try {
					document.getRootElement().addContent(
							buildOfficialsXml(
									category.getCategoryNumber(),
									pool));
				} catch (Exception ex1) {
					ex1.printStackTrace();
				}
			}

			return document;

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}


	/**
	 * True when the pool has stored team or individual entries; otherwise the user is told to save
	 * first.
	 */
	public boolean checkSaved() {
		boolean saved = false;
		if (category.getTeam().equals("t")) {
			saved = PointListDb
					.hasTeamEntry(category.getCategoryNumber(), pool);
		} else {
			saved = PointListDb
					.hasIndividualEntry(category.getCategoryNumber(), pool);
		}

		if (!saved)
			new MessageDialog(Translator
					.translate("draw.table.save.first"));
		return saved;
	}

	/**
	 * Copies the six attempt cells of each row back into points, allocating an eight-wide array
	 * when none was given. Must run before anything that rebuilds from points, such as swapRows,
	 * so table edits survive.
	 */
	public void fillScoreTable() {
		if (points == null)
			points = new Float[firstNames.length][8];
		for (int i = 0; i < rows.size(); i++) {
			// Attempt cells hold Float or null, written by reloadRows, the editor and
			// setAttemptWeight.
			points[i][0] = (Float) rows.get(i).get(snatchBestColumn - 3);
			points[i][1] = (Float) rows.get(i).get(snatchBestColumn - 2);
			points[i][2] = (Float) rows.get(i).get(snatchBestColumn - 1);
			points[i][3] = (Float) rows.get(i).get(cleanJerkBestColumn - 3);
			points[i][4] = (Float) rows.get(i).get(cleanJerkBestColumn - 2);
			points[i][5] = (Float) rows.get(i).get(cleanJerkBestColumn - 1);
		}
	}

	/**
	 * Lot numbers from column 1, 0 for rows without one; a non-numeric lot throws
	 * NumberFormatException. The array has one slot per name.
	 */
	public Integer[] getIntegerLots() {
		Integer[] lots = new Integer[firstNames.length];
		for (int i = 0; i < rows.size(); i++) {
			if (rows.get(i).get(1) != null
					&& !rows.get(i).get(1).toString().trim().equals(""))
				lots[i] = Integer.parseInt(rows.get(i).get(1).toString()
						.trim());
			else
				lots[i] = 0;
		}
		return lots;
	}

	/**
	 * Best snatch of each row parsed from its text, 0 for an empty cell.
	 */
	public Float[] getScoreLots() {
		Float[] lots = new Float[firstNames.length];
		for (int i = 0; i < rows.size(); i++) {
			if (rows.get(i).get(snatchBestColumn) != null
					&& !rows.get(i).get(snatchBestColumn).toString().trim()
					.equals(""))
				lots[i] = Float.parseFloat(rows.get(i).get(snatchBestColumn)
						.toString().trim());
			else
				lots[i] = 0f;
		}
		return lots;
	}

	/**
	 * Best clean & jerk of each row parsed from its text, 0 for an empty cell.
	 */
	public Float[] getCleanJerkLots() {
		Float[] lots = new Float[firstNames.length];
		for (int i = 0; i < rows.size(); i++) {
			if (rows.get(i).get(cleanJerkBestColumn) != null
					&& !rows.get(i).get(cleanJerkBestColumn).toString().trim()
					.equals(""))
				lots[i] = Float.parseFloat(rows.get(i).get(cleanJerkBestColumn)
						.toString().trim());
			else
				lots[i] = 0f;
		}
		return lots;
	}

	/*
	 * values of the total column; empty cells count as 0
	 */
	public Float[] getTimeLots() {
		Float[] lots = new Float[firstNames.length];
		for (int i = 0; i < rows.size(); i++) {
			if (rows.get(i).get(totalColumn) != null
					&& !rows.get(i).get(totalColumn).toString().trim()
					.equals(""))
				lots[i] = Float.parseFloat(rows.get(i).get(totalColumn)
						.toString().trim());
			else
				lots[i] = 0f;
		}
		return lots;
	}

	
	/**
	 * lots from the rank column; rows without a rank sort behind the ranked
	 * ones, marked rows ahead of unmarked ones
	 * 
	 * @return the lots per row
	 */
	public Integer[] getDefaultLots() {
		// E.g. total ranks 2, empty with DNF, 1 and plain empty give 2, 200000, 1, 1000000; DSQ
		// sets 300000 and, checked last, wins over DNF.
		Integer[] lots = new Integer[firstNames.length];
		for (int i = 0; i < rows.size(); i++) {
			if (rows.get(i).get(rankColumn) != null
					&& !rows.get(i).get(rankColumn).toString().trim()
					.equals(""))
				lots[i] = Integer.parseInt(rows.get(i).get(rankColumn)
						.toString().trim());
			else {
				// no rank: put it at the end, marked rows before unmarked
				lots[i] = 1000000;
				if (isMarkedB(i)) {
					lots[i] = 200000;
				}
				if (isMarkedA(i)) {
					lots[i] = 300000;
				}
			}
		}
		return lots;
	}
	private ArrayList<Float> scoreValues = new ArrayList<>();
	private String statusText = "";
	private boolean updating = false;
	private int currentRow;
	/**
	 * Same indices as totalColumn and rankColumn.
	 */
	public static int TOTAL_COLUMN = 17;
	public static int PLACE_COLUMN = 18;
	public static int FIRST_STAGE = 1;
	public static int SECOND_STAGE = 2;
	public static int THIRD_STAGE = 3;
	public static int FOURTH_STAGE = 4;

	/**
	 * Sort keys from the snatch rank: the rank itself, or 1000000 when empty, 200000 for DNF and
	 * 300000 for DSQ, DSQ winning when both apply.
	 */
	public Integer[] getLots() {
		Integer[] lots = new Integer[firstNames.length];
		for (int i = 0; i < rows.size(); i++) {
			if (rows.get(i).get(RANK_COLUMN) == null
					|| rows.get(i).get(RANK_COLUMN).toString().trim().equals("")) {
				lots[i] = 1000000;
				
				if (isMarkedB(i)) lots[i] = 200000;
				if (isMarkedA(i)) lots[i] = 300000;
			} else {
				lots[i] = Integer.parseInt(rows.get(i).get(RANK_COLUMN).toString().trim());
			}
		}
		
		return lots;
	}
	
	/**
	 * Same keys from the clean & jerk rank.
	 */
	public Integer[] getAltLots() {
		Integer[] lots = new Integer[firstNames.length];
		for (int i = 0; i < rows.size(); i++) {
			if (rows.get(i).get(CLEAN_JERK_ORDER) == null
					|| rows.get(i).get(CLEAN_JERK_ORDER).toString().trim().equals("")) {
				lots[i] = 1000000;
				
				if (isMarkedB(i)) lots[i] = 200000;
				if (isMarkedA(i)) lots[i] = 300000;
			} else {
				lots[i] = Integer.parseInt(rows.get(i).get(CLEAN_JERK_ORDER).toString().trim());
			}
		}
		
		return lots;
	}
	
	/**
	 * Order key per row from its latest entered snatch attempt: 100 decided and 105 entered
	 * undecided give 105.2, while a decided third attempt of 110 gives 100110.3. Rows with nothing
	 * entered stay 0, and DNF and DSQ rows get 200000 and 300000.
	 */
	public Float[] getScores() {
		Float[] lots = new Float[firstNames.length];
		for (int i = 0; i < rows.size(); i++) {
			lots[i] = 0f;
		}
		for (int i = 0; i < rows.size(); i++) {
			// later attempts get a larger offset; a decided last attempt ranks above all others
			if (rows.get(i).get(snatchBestColumn-1) != null
					&& !rows.get(i).get(snatchBestColumn-1).toString().trim().equals("")
					&& ((Float) rows.get(i).get(snatchBestColumn-1)) > 0) {
				// lots[i] still 0 in the checks below means no later attempt was found.
				lots[i] = (Float) rows.get(i).get(snatchBestColumn-1);
				lots[i] += 0.3f;
				if (org.belrerio.set.mode.punkte.auslosung.protest.ProtestPanel2.decideWinner(getCellData(i, snatchBestColumn-1)) > 0)
					lots[i] += 100000f;
			}
			if (lots[i] == 0 && rows.get(i).get(snatchBestColumn-2) != null
					&& !rows.get(i).get(snatchBestColumn-2).toString().trim().equals("")
					&& ((Float) rows.get(i).get(snatchBestColumn-2)) > 0) {
				lots[i] = (Float) rows.get(i).get(snatchBestColumn-2);
				lots[i] += 0.2f;
				if (org.belrerio.set.mode.punkte.auslosung.protest.ProtestPanel2.decideWinner(getCellData(i, snatchBestColumn-2)) > 0)
					lots[i] += 0.02f;
			}
			if (lots[i] == 0 && rows.get(i).get(snatchBestColumn-3) != null
					&& !rows.get(i).get(snatchBestColumn-3).toString().trim().equals("")
					&& ((Float) rows.get(i).get(snatchBestColumn-3)) > 0) {
				lots[i] = (Float) rows.get(i).get(snatchBestColumn-3);
				lots[i] += 0.1f;
				if (org.belrerio.set.mode.punkte.auslosung.protest.ProtestPanel2.decideWinner(getCellData(i, snatchBestColumn-3)) > 0)
					lots[i] += 0.01f;
			}
			
			if (isMarkedB(i)) lots[i] = 200000f;
			if (isMarkedA(i)) lots[i] = 300000f;
		}
		
		return lots;
	}
	
	/**
	 * True when any snatch attempt is above 0 and has a decision, counted or failed.
	 */
	public boolean hasValidAttempt(int row) {
		boolean hasattempt = false;
		int i = row;
		if (rows.get(i).get(snatchBestColumn-1) != null
				&& !rows.get(i).get(snatchBestColumn-1).toString().trim().equals("")
				&& ((Float) rows.get(i).get(snatchBestColumn-1)) > 0
				&& org.belrerio.set.mode.punkte.auslosung.protest.ProtestPanel2.decideWinner(getCellData(i, snatchBestColumn-1)) > 0) {
			return true;
		} else if (rows.get(i).get(snatchBestColumn-2) != null
				&& !rows.get(i).get(snatchBestColumn-2).toString().trim().equals("")
				&& ((Float) rows.get(i).get(snatchBestColumn-2)) > 0
				&& org.belrerio.set.mode.punkte.auslosung.protest.ProtestPanel2.decideWinner(getCellData(i, snatchBestColumn-2)) > 0) {
				return true;
		} else if (rows.get(i).get(snatchBestColumn-3) != null
				&& !rows.get(i).get(snatchBestColumn-3).toString().trim().equals("")
				&& ((Float) rows.get(i).get(snatchBestColumn-3)) > 0
				&& org.belrerio.set.mode.punkte.auslosung.protest.ProtestPanel2.decideWinner(getCellData(i, snatchBestColumn-3)) > 0) {
				return true;
		}
		
		return hasattempt;
	}
	
	/**
	 * Best snatch as whole kilograms, truncated, so 102.5 gives 102; 0 when empty.
	 */
	public int getTotalScore(int row) {
		int total = 0;
		
		int i = row;
		if (rows.get(i).get(snatchBestColumn) != null
				&& !rows.get(i).get(snatchBestColumn).toString().trim().equals("")
				&& ((Float) rows.get(i).get(snatchBestColumn)) > 0) {
			total = (int) (Float.parseFloat(rows.get(i).get(snatchBestColumn).toString()));
		}
		
		return total;
	}
	
	/**
	 * Snatch rank of the row, 0 when empty.
	 */
	public int getTotalLots(int row) {
		int total = 0;
		
		int i = row;
		if (rows.get(i).get(RANK_COLUMN) != null
				&& !rows.get(i).get(RANK_COLUMN).toString().trim().equals("")
				&& ((Integer) rows.get(i).get(RANK_COLUMN)) > 0) {
			total = ((Integer) rows.get(i).get(RANK_COLUMN));
		}
		
		return total;
	}
	
	/**
	 * First snatch attempt as [weight, passed, judge1, judge2, judge3]: passed is 1 for decision 2
	 * and 0 for decision 1. All five stay -1 unless the attempt is above 0 and decided, so an
	 * empty attempt gives [-1, -1, -1, -1, -1].
	 */
	public ArrayList<Integer> getAttempt1(int row) {
		int weight = -1;
		int j1 = -1, j2 = -1, j3 = -1, passed = -1;
		int i = row;
		if (rows.get(i).get(snatchBestColumn-3) != null
				&& !rows.get(i).get(snatchBestColumn-3).toString().trim().equals("")
				&& ((Float) rows.get(i).get(snatchBestColumn-3)) > 0
				&& org.belrerio.set.mode.punkte.auslosung.protest.ProtestPanel2.decideWinner(getCellData(i, snatchBestColumn-3)) > 0) {
			weight = (int) (Float.parseFloat(rows.get(i).get(snatchBestColumn-3).toString()));
			if (org.belrerio.set.mode.punkte.auslosung.protest.ProtestPanel2.decideWinner(getCellData(i, snatchBestColumn-3)) == 2) {
				passed = 1;
			} else {
				passed = 0;
			}
			
			ArrayList<Integer> jvotes = org.belrerio.set.mode.punkte.auslosung.protest.ProtestPanel2.parseVotes(getCellData(i, snatchBestColumn-3));
			j1 = jvotes.get(0);
			j2 = jvotes.get(1);
			j3 = jvotes.get(2);
		}
		
		ArrayList<Integer> attempt = new ArrayList<Integer>();
		attempt.add(weight);
		attempt.add(passed);
		attempt.add(j1);
		attempt.add(j2);
		attempt.add(j3);
		return attempt;
	}
	
	/**
	 * Same list for the second snatch attempt, column 8.
	 */
	public ArrayList<Integer> getAttempt2(int row) {
		int weight = -1;
		int j1 = -1, j2 = -1, j3 = -1, passed = -1;
		int i = row;
		if (rows.get(i).get(snatchBestColumn-2) != null
				&& !rows.get(i).get(snatchBestColumn-2).toString().trim().equals("")
				&& ((Float) rows.get(i).get(snatchBestColumn-2)) > 0
				&& org.belrerio.set.mode.punkte.auslosung.protest.ProtestPanel2.decideWinner(getCellData(i, snatchBestColumn-2)) > 0) {
			weight = (int) (Float.parseFloat(rows.get(i).get(snatchBestColumn-2).toString()));
			if (org.belrerio.set.mode.punkte.auslosung.protest.ProtestPanel2.decideWinner(getCellData(i, snatchBestColumn-2)) == 2) {
				passed = 1;
			} else {
				passed = 0;
			}
			
			ArrayList<Integer> jvotes = org.belrerio.set.mode.punkte.auslosung.protest.ProtestPanel2.parseVotes(getCellData(i, snatchBestColumn-2));
			j1 = jvotes.get(0);
			j2 = jvotes.get(1);
			j3 = jvotes.get(2);
		}
		
		ArrayList<Integer> attempt = new ArrayList<Integer>();
		attempt.add(weight);
		attempt.add(passed);
		attempt.add(j1);
		attempt.add(j2);
		attempt.add(j3);
		return attempt;
	}
	
	/**
	 * Same list for the third snatch attempt, column 9.
	 */
	public ArrayList<Integer> getAttempt3(int row) {
		int weight = -1;
		int j1 = -1, j2 = -1, j3 = -1, passed = -1;
		int i = row;
		if (rows.get(i).get(snatchBestColumn-1) != null
				&& !rows.get(i).get(snatchBestColumn-1).toString().trim().equals("")
				&& ((Float) rows.get(i).get(snatchBestColumn-1)) > 0
				&& org.belrerio.set.mode.punkte.auslosung.protest.ProtestPanel2.decideWinner(getCellData(i, snatchBestColumn-1)) > 0) {
			weight = (int) (Float.parseFloat(rows.get(i).get(snatchBestColumn-1).toString()));
			if (org.belrerio.set.mode.punkte.auslosung.protest.ProtestPanel2.decideWinner(getCellData(i, snatchBestColumn-1)) == 2) {
				passed = 1;
			} else {
				passed = 0;
			}
			
			ArrayList<Integer> jvotes = org.belrerio.set.mode.punkte.auslosung.protest.ProtestPanel2.parseVotes(getCellData(i, snatchBestColumn-1));
			j1 = jvotes.get(0);
			j2 = jvotes.get(1);
			j3 = jvotes.get(2);
		}
		ArrayList<Integer> attempt = new ArrayList<Integer>();
		attempt.add(weight);
		attempt.add(passed);
		attempt.add(j1);
		attempt.add(j2);
		attempt.add(j3);
		return attempt;
	}
	
	/**
	 * True when any clean & jerk attempt is above 0 and has a decision, counted or failed.
	 */
	public boolean hasValidSecondAttempt(int row) {
		boolean hasattempt = false;
		int i = row;
		if (rows.get(i).get(cleanJerkBestColumn-1) != null
				&& !rows.get(i).get(cleanJerkBestColumn-1).toString().trim().equals("")
				&& ((Float) rows.get(i).get(cleanJerkBestColumn-1)) > 0
				&& org.belrerio.set.mode.punkte.auslosung.protest.ProtestPanel2.decideWinner(getCellData(i, cleanJerkBestColumn-1)) > 0) {
			return true;
		} else if (rows.get(i).get(cleanJerkBestColumn-2) != null
				&& !rows.get(i).get(cleanJerkBestColumn-2).toString().trim().equals("")
				&& ((Float) rows.get(i).get(cleanJerkBestColumn-2)) > 0
				&& org.belrerio.set.mode.punkte.auslosung.protest.ProtestPanel2.decideWinner(getCellData(i, cleanJerkBestColumn-2)) > 0) {
				return true;
		} else if (rows.get(i).get(cleanJerkBestColumn-3) != null
				&& !rows.get(i).get(cleanJerkBestColumn-3).toString().trim().equals("")
				&& ((Float) rows.get(i).get(cleanJerkBestColumn-3)) > 0
				&& org.belrerio.set.mode.punkte.auslosung.protest.ProtestPanel2.decideWinner(getCellData(i, cleanJerkBestColumn-3)) > 0) {
				return true;
		}
		
		return hasattempt;
	}
	
	/**
	 * Same ordering key as getScores, built from the clean & jerk attempts 12 to 14.
	 */
	public Float[] getSecondScores() {
		Float[] lots = new Float[firstNames.length];
		for (int i = 0; i < rows.size(); i++) {
			lots[i] = 0f;
		}
		for (int i = 0; i < rows.size(); i++) {
			if (rows.get(i).get(cleanJerkBestColumn-1) != null
					&& !rows.get(i).get(cleanJerkBestColumn-1).toString().trim().equals("")
					&& ((Float) rows.get(i).get(cleanJerkBestColumn-1)) > 0) {
				lots[i] = (Float) rows.get(i).get(cleanJerkBestColumn-1);
				lots[i] += 0.3f;
				if (org.belrerio.set.mode.punkte.auslosung.protest.ProtestPanel2.decideWinner(getCellData(i, cleanJerkBestColumn-1)) > 0)
					lots[i] += 100000f;
			}
			if (lots[i] == 0 && rows.get(i).get(cleanJerkBestColumn-2) != null
					&& !rows.get(i).get(cleanJerkBestColumn-2).toString().trim().equals("")
					&& ((Float) rows.get(i).get(cleanJerkBestColumn-2)) > 0) {
				lots[i] = (Float) rows.get(i).get(cleanJerkBestColumn-2);
				lots[i] += 0.2f;
				if (org.belrerio.set.mode.punkte.auslosung.protest.ProtestPanel2.decideWinner(getCellData(i, cleanJerkBestColumn-2)) > 0)
					lots[i] += 0.02f;
			}
			if (lots[i] == 0 && rows.get(i).get(cleanJerkBestColumn-3) != null
					&& !rows.get(i).get(cleanJerkBestColumn-3).toString().trim().equals("")
					&& ((Float) rows.get(i).get(cleanJerkBestColumn-3)) > 0) {
				lots[i] = (Float) rows.get(i).get(cleanJerkBestColumn-3);
				lots[i] += 0.1f;
				if (org.belrerio.set.mode.punkte.auslosung.protest.ProtestPanel2.decideWinner(getCellData(i, cleanJerkBestColumn-3)) > 0)
					lots[i] += 0.01f;
			}
			
			if (isMarkedB(i)) lots[i] = 200000f;
			if (isMarkedA(i)) lots[i] = 300000f;
		}
		
		return lots;
	}
	
	/**
	 * Best clean & jerk as whole kilograms, truncated; 0 when empty.
	 */
	public int getSecondTotalScore(int row) {
		int total = 0;
		
		int i = row;
		if (rows.get(i).get(cleanJerkBestColumn) != null
				&& !rows.get(i).get(cleanJerkBestColumn).toString().trim().equals("")
				&& ((Float) rows.get(i).get(cleanJerkBestColumn)) > 0) {
			total = (int) (Float.parseFloat(rows.get(i).get(cleanJerkBestColumn).toString()));
		}
		
		return total;
	}
	
	/**
	 * Clean & jerk rank of the row, 0 when empty.
	 */
	public int getSecondLots(int row) {
		int total = 0;
		
		int i = row;
		if (rows.get(i).get(CLEAN_JERK_ORDER) != null
				&& !rows.get(i).get(CLEAN_JERK_ORDER).toString().trim().equals("")
				&& ((Integer) rows.get(i).get(CLEAN_JERK_ORDER)) > 0) {
			total = ((Integer) rows.get(i).get(CLEAN_JERK_ORDER));
		}
		
		return total;
	}
	
	/**
	 * Same list as getAttempt1 for the first clean & jerk attempt, column 12.
	 */
	public ArrayList<Integer> getSecondAttempt1(int row) {
		int weight = -1;
		int j1 = -1, j2 = -1, j3 = -1, passed = -1;
		int i = row;
		if (rows.get(i).get(cleanJerkBestColumn-3) != null
				&& !rows.get(i).get(cleanJerkBestColumn-3).toString().trim().equals("")
				&& ((Float) rows.get(i).get(cleanJerkBestColumn-3)) > 0
				&& org.belrerio.set.mode.punkte.auslosung.protest.ProtestPanel2.decideWinner(getCellData(i, cleanJerkBestColumn-3)) > 0) {
			weight = (int) (Float.parseFloat(rows.get(i).get(cleanJerkBestColumn-3).toString()));
			if (org.belrerio.set.mode.punkte.auslosung.protest.ProtestPanel2.decideWinner(getCellData(i, cleanJerkBestColumn-3)) == 2) {
				passed = 1;
			} else {
				passed = 0;
			}
			
			ArrayList<Integer> jvotes = org.belrerio.set.mode.punkte.auslosung.protest.ProtestPanel2.parseVotes(getCellData(i, cleanJerkBestColumn-3));
			j1 = jvotes.get(0);
			j2 = jvotes.get(1);
			j3 = jvotes.get(2);
		}
		
		ArrayList<Integer> attempt = new ArrayList<Integer>();
		attempt.add(weight);
		attempt.add(passed);
		attempt.add(j1);
		attempt.add(j2);
		attempt.add(j3);
		return attempt;
	}
	
	/**
	 * Same list for the second clean & jerk attempt, column 13.
	 */
	public ArrayList<Integer> getSecondAttempt2(int row) {
		int weight = -1;
		int j1 = -1, j2 = -1, j3 = -1, passed = -1;
		int i = row;
		if (rows.get(i).get(cleanJerkBestColumn-2) != null
				&& !rows.get(i).get(cleanJerkBestColumn-2).toString().trim().equals("")
				&& ((Float) rows.get(i).get(cleanJerkBestColumn-2)) > 0
				&& org.belrerio.set.mode.punkte.auslosung.protest.ProtestPanel2.decideWinner(getCellData(i, cleanJerkBestColumn-2)) > 0) {
			weight = (int) (Float.parseFloat(rows.get(i).get(cleanJerkBestColumn-2).toString()));
			if (org.belrerio.set.mode.punkte.auslosung.protest.ProtestPanel2.decideWinner(getCellData(i, cleanJerkBestColumn-2)) == 2) {
				passed = 1;
			} else {
				passed = 0;
			}
			
			ArrayList<Integer> jvotes = org.belrerio.set.mode.punkte.auslosung.protest.ProtestPanel2.parseVotes(getCellData(i, cleanJerkBestColumn-2));
			j1 = jvotes.get(0);
			j2 = jvotes.get(1);
			j3 = jvotes.get(2);
		}
		
		ArrayList<Integer> attempt = new ArrayList<Integer>();
		attempt.add(weight);
		attempt.add(passed);
		attempt.add(j1);
		attempt.add(j2);
		attempt.add(j3);
		return attempt;
	}
	
	/**
	 * Same list for the third clean & jerk attempt, column 14.
	 */
	public ArrayList<Integer> getSecondAttempt3(int row) {
		int weight = -1;
		int j1 = -1, j2 = -1, j3 = -1, passed = -1;
		int i = row;
		if (rows.get(i).get(cleanJerkBestColumn-1) != null
				&& !rows.get(i).get(cleanJerkBestColumn-1).toString().trim().equals("")
				&& ((Float) rows.get(i).get(cleanJerkBestColumn-1)) > 0
				&& org.belrerio.set.mode.punkte.auslosung.protest.ProtestPanel2.decideWinner(getCellData(i, cleanJerkBestColumn-1)) > 0) {
			weight = (int) (Float.parseFloat(rows.get(i).get(cleanJerkBestColumn-1).toString()));
			if (org.belrerio.set.mode.punkte.auslosung.protest.ProtestPanel2.decideWinner(getCellData(i, cleanJerkBestColumn-1)) == 2) {
				passed = 1;
			} else {
				passed = 0;
			}
			
			ArrayList<Integer> jvotes = org.belrerio.set.mode.punkte.auslosung.protest.ProtestPanel2.parseVotes(getCellData(i, cleanJerkBestColumn-1));
			j1 = jvotes.get(0);
			j2 = jvotes.get(1);
			j3 = jvotes.get(2);
		}
		ArrayList<Integer> attempt = new ArrayList<Integer>();
		attempt.add(weight);
		attempt.add(passed);
		attempt.add(j1);
		attempt.add(j2);
		attempt.add(j3);
		return attempt;
	}
	
	/**
	 * Order: undecided third snatch, then second or first snatch with any weight, then the same
	 * for clean & jerk; e.g. row 0 with snatch 100 and 105 and no third gives [0, 8]. An empty
	 * list means row 0 has nothing entered.
	 */
	public ArrayList<Integer> findLastAttempt() {
		ArrayList<Integer> lastcom = new ArrayList<Integer>();
		
		// only the first row is inspected; result is {row, column} of the first matching attempt
		for (int i = 0; i < 1; i++) {
			
			if (lastcom.size() == 0 && rows.get(i).get(snatchBestColumn-1) != null
					&& !rows.get(i).get(snatchBestColumn-1).toString().trim().equals("")
					&& ((Float) rows.get(i).get(snatchBestColumn-1)) > 0
					&& org.belrerio.set.mode.punkte.auslosung.protest.ProtestPanel2.decideWinner(getCellData(i, snatchBestColumn-1)) == 0) {
				lastcom.add(i);
				lastcom.add(snatchBestColumn-1);
			} 
			if (lastcom.size() == 0 && rows.get(i).get(snatchBestColumn-2) != null
					&& !rows.get(i).get(snatchBestColumn-2).toString().trim().equals("")
					&& ((Float) rows.get(i).get(snatchBestColumn-2)) > 0) {
				lastcom.add(i);
				lastcom.add(snatchBestColumn-2);
			} 
			if (lastcom.size() == 0 && rows.get(i).get(snatchBestColumn-3) != null
					&& !rows.get(i).get(snatchBestColumn-3).toString().trim().equals("")
					&& ((Float) rows.get(i).get(snatchBestColumn-3)) > 0) {
				lastcom.add(i);
				lastcom.add(snatchBestColumn-3);
			}
			if (lastcom.size() == 0 && rows.get(i).get(cleanJerkBestColumn-1) != null
					&& !rows.get(i).get(cleanJerkBestColumn-1).toString().trim().equals("")
					&& ((Float) rows.get(i).get(cleanJerkBestColumn-1)) > 0
					&& org.belrerio.set.mode.punkte.auslosung.protest.ProtestPanel2.decideWinner(getCellData(i, cleanJerkBestColumn-1)) == 0) {
				lastcom.add(i);
				lastcom.add(cleanJerkBestColumn-1);
			} 
			if (lastcom.size() == 0 && rows.get(i).get(cleanJerkBestColumn-2) != null
					&& !rows.get(i).get(cleanJerkBestColumn-2).toString().trim().equals("")
					&& ((Float) rows.get(i).get(cleanJerkBestColumn-2)) > 0) {
				lastcom.add(i);
				lastcom.add(cleanJerkBestColumn-2);
			} 
			if (lastcom.size() == 0 && rows.get(i).get(cleanJerkBestColumn-3) != null
					&& !rows.get(i).get(cleanJerkBestColumn-3).toString().trim().equals("")
					&& ((Float) rows.get(i).get(cleanJerkBestColumn-3)) > 0) {
				lastcom.add(i);
				lastcom.add(cleanJerkBestColumn-3);
			}
		}
		
		return lastcom;
	}

    /**
     * Returns [row, column] of the first attempt still open for that row: third attempts only when
     * undecided, first and second ones when undecided or failed, snatch before clean & jerk. E.g.
     * snatch 100 counted, 105 failed and no third give [row, 8]; an empty list means nothing
     * qualifies.
     */
    public ArrayList<Integer> findPendingSnatchAttempt(int row) {
        ArrayList<Integer> lastcom = new ArrayList<>();
        // let's first check snatch, then we look at clean & jerk
        int i = row;
        if (lastcom.size() == 0
                && rows.get(i).get(snatchBestColumn - 1) != null
                && !rows.get(i).get(snatchBestColumn - 1).toString().trim().equals("")
                && ((Float) rows.get(i).get(snatchBestColumn - 1)) > 0) {
            if (ProtestPanel2.decideWinner(getCellData(i, snatchBestColumn - 1)) == 0) {
                lastcom.add(i);
                lastcom.add(snatchBestColumn - 1);
            }
        }
        if (lastcom.size() == 0
                && rows.get(i).get(snatchBestColumn - 2) != null
                && !rows.get(i).get(snatchBestColumn - 2).toString().trim().equals("")
                && ((Float) rows.get(i).get(snatchBestColumn - 2)) > 0) {
            if ((ProtestPanel2.decideWinner(getCellData(i, snatchBestColumn - 2)) == 0
                    || ProtestPanel2.decideWinner(getCellData(i, snatchBestColumn - 2)) == 1)) {
                lastcom.add(i);
                lastcom.add(snatchBestColumn - 2);
            }
        }
        if (lastcom.size() == 0
                && rows.get(i).get(snatchBestColumn - 3) != null
                && !rows.get(i).get(snatchBestColumn - 3).toString().trim().equals("")
                && ((Float) rows.get(i).get(snatchBestColumn - 3)) > 0) {
            if ((ProtestPanel2.decideWinner(getCellData(i, snatchBestColumn - 3)) == 0
                    || ProtestPanel2.decideWinner(getCellData(i, snatchBestColumn - 3)) == 1)) {
                lastcom.add(i);
                lastcom.add(snatchBestColumn - 3);
            }
        }
        // clean & jerk
        if (lastcom.size() == 0
                && rows.get(i).get(cleanJerkBestColumn - 1) != null
                && !rows.get(i).get(cleanJerkBestColumn - 1).toString().trim().equals("")
                && ((Float) rows.get(i).get(cleanJerkBestColumn - 1)) > 0) {
            if (ProtestPanel2.decideWinner(getCellData(i, cleanJerkBestColumn - 1)) == 0) {
                lastcom.add(i);
                lastcom.add(cleanJerkBestColumn - 1);
            }
        }
        if (lastcom.size() == 0
                && rows.get(i).get(cleanJerkBestColumn - 2) != null
                && !rows.get(i).get(cleanJerkBestColumn - 2).toString().trim().equals("")
                && ((Float) rows.get(i).get(cleanJerkBestColumn - 2)) > 0) {
            if ((ProtestPanel2.decideWinner(getCellData(i, cleanJerkBestColumn - 2)) == 0
                    || ProtestPanel2.decideWinner(getCellData(i, cleanJerkBestColumn - 2)) == 1)) {
                lastcom.add(i);
                lastcom.add(cleanJerkBestColumn - 2);
            }
        }
        if (lastcom.size() == 0
                && rows.get(i).get(cleanJerkBestColumn - 3) != null
                && !rows.get(i).get(cleanJerkBestColumn - 3).toString().trim().equals("")
                && ((Float) rows.get(i).get(cleanJerkBestColumn - 3)) > 0) {
            if ((ProtestPanel2.decideWinner(getCellData(i, cleanJerkBestColumn - 3)) == 0
                    || ProtestPanel2.decideWinner(getCellData(i, cleanJerkBestColumn - 3)) == 1)) {
                lastcom.add(i);
                lastcom.add(cleanJerkBestColumn - 3);
            }
        }
        return lastcom;
    }

    /**
     * Finds the most recently decided attempt over all rows by the timestamp in its decision. Per
     * row the first decided attempt with a non-zero time in the order third, second, first snatch,
     * then clean & jerk is taken, and the row with the largest time wins. Returns [row, column],
     * [-1, -1] when no row has a decided attempt; expects at least one name.
     */
    public ArrayList<Integer> findLastAttemptByTime() {
        ArrayList<Integer> lastcom = new ArrayList<>();
        long times[] = new long[this.firstNames.length];
        int rowsFound[] = new int[this.firstNames.length];
        int cols[] = new int[this.firstNames.length];
        for (int i = 0; i < this.rows.size(); i++) {
            times[i] = 0;
            rowsFound[i] = -1;
            cols[i] = -1;
        }
        // Every row is scanned, starting with row 0.
        for (int i = 0; i < this.rows.size(); i++) {
            // GET LAST SNATCH ATTEMPT
            if (times[i] == 0
                    && rows.get(i).get(snatchBestColumn - 1) != null
                    && !rows.get(i).get(snatchBestColumn - 1).toString().trim().equals("")
                    && ((Float) rows.get(i).get(snatchBestColumn - 1)) > 0) {
                if (ProtestPanel2.decideWinner(getCellData(i, snatchBestColumn - 1)) > 0) {
                    times[i] = getCellLong(i, snatchBestColumn - 1);
                    rowsFound[i] = i;
                    cols[i] = snatchBestColumn - 1;
                }
            }
            if (times[i] == 0
                    && rows.get(i).get(snatchBestColumn - 2) != null
                    && !rows.get(i).get(snatchBestColumn - 2).toString().trim().equals("")
                    && ((Float) rows.get(i).get(snatchBestColumn - 2)) > 0) {
                if (ProtestPanel2.decideWinner(getCellData(i, snatchBestColumn - 2)) > 0) {
                    times[i] = getCellLong(i, snatchBestColumn - 2);
                    rowsFound[i] = i;
                    cols[i] = snatchBestColumn - 2;
                }
            }
            if (times[i] == 0
                    && rows.get(i).get(snatchBestColumn - 3) != null
                    && !rows.get(i).get(snatchBestColumn - 3).toString().trim().equals("")
                    && ((Float) rows.get(i).get(snatchBestColumn - 3)) > 0) {
                if (ProtestPanel2.decideWinner(getCellData(i, snatchBestColumn - 3)) > 0) {
                    times[i] = getCellLong(i, snatchBestColumn - 3);
                    rowsFound[i] = i;
                    cols[i] = snatchBestColumn - 3;
                }
            }
            // clean & jerk
            if (times[i] == 0 && rows.get(i).get(cleanJerkBestColumn - 1) != null
                    && !rows.get(i).get(cleanJerkBestColumn - 1).toString().trim().equals("")
                    && ((Float) rows.get(i).get(cleanJerkBestColumn - 1)) > 0) {
                if (ProtestPanel2.decideWinner(getCellData(i, cleanJerkBestColumn - 1)) > 0) {
                    times[i] = getCellLong(i, cleanJerkBestColumn - 1);
                    rowsFound[i] = i;
                    cols[i] = cleanJerkBestColumn - 1;
                }
            }
            if (times[i] == 0 && rows.get(i).get(cleanJerkBestColumn - 2) != null
                    && !rows.get(i).get(cleanJerkBestColumn - 2).toString().trim().equals("")
                    && ((Float) rows.get(i).get(cleanJerkBestColumn - 2)) > 0) {
                if (ProtestPanel2.decideWinner(getCellData(i, cleanJerkBestColumn - 2)) > 0) {
                    times[i] = getCellLong(i, cleanJerkBestColumn - 2);
                    rowsFound[i] = i;
                    cols[i] = cleanJerkBestColumn - 2;
                }
            }
            if (times[i] == 0 && rows.get(i).get(cleanJerkBestColumn - 3) != null
                    && !rows.get(i).get(cleanJerkBestColumn - 3).toString().trim().equals("")
                    && ((Float) rows.get(i).get(cleanJerkBestColumn - 3)) > 0) {
                if (ProtestPanel2.decideWinner(getCellData(i, cleanJerkBestColumn - 3)) > 0) {
                    times[i] = getCellLong(i, cleanJerkBestColumn - 3);
                    rowsFound[i] = i;
                    cols[i] = cleanJerkBestColumn - 3;
                }
            }
        }
        // sort cells by time, highest first
        Integer[] indices = new Integer[times.length];
        for (int i = 0; i < times.length; i++) {
            indices[i] = i;
        }
        // Descending by time; yyyyMMddHHmmss numbers compare in time order.
        Arrays.sort(indices, (a, b) -> Long.compare(times[b], times[a]));
        long[] timesSorted = new long[times.length];
        int[] rowsSorted = new int[rowsFound.length];
        int[] colsSorted = new int[cols.length];
        for (int i = 0; i < indices.length; i++) {
            int idx = indices[i];
            timesSorted[i] = times[idx];
            rowsSorted[i] = rowsFound[idx];
            colsSorted[i] = cols[idx];
        }
        // Only the first entry after sorting, the latest decision, is returned.
        lastcom.add(rowsSorted[0]);
        lastcom.add(colsSorted[0]);
        return lastcom;
    }

    /**
     * Drag mode is the dirty flag set by manualdraw.change.
     */
    public boolean isDragMode() {
        return dirty;
    }

    public void setDragMode(boolean dragmode) {
        this.dirty = dragmode;
    }

    /* Swaps the entries of two rows */
    public void swapRows(int index1, int index2) {
        fillScoreTable(); // copy all changes
        String vorhelper = firstNames[index1];
        String nachhelper = lastNames[index1];
        // All eight point slots are swapped, and the tagged text moves with the athlete so
        // decisions stay with the right lifts.
        Float pointhelper[] = new Float[8];
        String sothershelper = clubNames[index1];
        // Points
        for (int i = 0; i < 8; i++) {
            pointhelper[i] = points[index1][i];
        }

        // name from 2 to 1
        firstNames[index1] = firstNames[index2];
        lastNames[index1] = lastNames[index2];
        clubNames[index1] = clubNames[index2];
        // Points
        for (int i = 0; i < 8; i++) {
            points[index1][i] = points[index2][i];
        }

        // name from 1 to 2
        firstNames[index2] = vorhelper;
        lastNames[index2] = nachhelper;
        clubNames[index2] = sothershelper;
        for (int i = 0; i < 8; i++) {
            points[index2][i] = pointhelper[i];
        }

        // Rebuilds the table from the swapped arrays, recomputes, then saves with the save
        // question.
        reloadRows();
        refreshAllRows();
        reloadTable(); // reload the whole table
    }

    /**
     * Saves the pool with the save question, under the wait cursor.
     */
    public void reloadTable() {
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        this.savePoolPoints(category, pool, rows, null, true, categoryId, countPool, clubNames, settings);
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Saves the place of the athlete in the selected row.
     */
    public void saveSelectedResult() {
        // For a generated category the user picks the target: index 0 the original category from
        // categoryIndex, index 1 this one. The selected row's total rank is saved as the place,
        // and a row without a rank gets a message.
        try {
            CategoryInfo origcat = null;
            if (categoryId > 0) {
                JComboBox<String> cbcats = new JComboBox<>();
                origcat = CategoryDao3.findByNumber(categoryIndex);
                cbcats.addItem(origcat.getCategoryName());
                cbcats.addItem(category.getCategoryName());
                JOptionPane.showMessageDialog(null, cbcats,
                        Translator.translate("medal.statistic.category.selection"), -1);
                if (cbcats.getSelectedIndex() > 0) {
                    origcat = category;
                }
            } else {
                origcat = category;
            }
            String name1 = (String) table.getValueAt(table.getSelectedRow(), NAME_COLUMN);
            if (table.getValueAt(table.getSelectedRow(), rankColumn) != null
                    && !table.getValueAt(table.getSelectedRow(), rankColumn).toString().equals("")) {
                // Rank cells hold Integer.
                int place = (Integer) table.getValueAt(table.getSelectedRow(), rankColumn);
                if (!name1.equals("")) {
                    org.belrerio.set.model2.Athlete ath = CompetitorFactory.resolveCompetitor(category, name1, true);
                    saveAthletePlace(ath, origcat, place, place);
                    String savedresults = Translator.translate("results.saved.list") + "\n";
                    savedresults +=
                            place + Translator.translate("general.place") + ": " + ath.getName() + "\n";
                    new MessageDialog(savedresults);
                }
            } else {
                new MessageDialog(Translator.translate("result.save.no.place.yet"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            new MessageDialog(Translator.translate("error.save.data"));
        }
    }

    /**
     * Saves the places of the selected or of all rows into the chosen category.
     *
     * @param selectedonly save only the selected rows
     * @param special      suffix of the target category name, empty for the category itself
     */
    public void saveResultsToCategory(boolean selectedonly, String special) {
        try {
            if (DeleteDataDialog.confirm(Translator.translate("result.auto.question.save"),
                    Translator.translate("general.attention"), this)
                    == 0) {
                setCursor(new Cursor(Cursor.WAIT_CURSOR));
                CategoryInfo origcat = null;
                if (categoryId > 0) {
                    JComboBox<String> cbcats = new JComboBox<>();
                    origcat = CategoryDao3.findByNumber(categoryIndex);
                    cbcats.addItem(origcat.getCategoryName());
                    cbcats.addItem(category.getCategoryName());
                    JOptionPane.showMessageDialog(null, cbcats,
                            Translator.translate("medal.statistic.category.selection"), -1);
                    if (cbcats.getSelectedIndex() > 0) {
                        origcat = category;
                    }
                } else {
                    origcat = category;
                }
                // With a suffix the target is the category named original plus suffix, e.g.
                // "<name> - Snatch", loaded when it exists or inserted as a renamed copy of the
                // chosen category.
                if (!special.equals("")) {
                    String newkatbez = origcat.getCategoryName() + special;
                    if (CategoryCopier.hasCategoryNamed(newkatbez)) { // if we have it, we take from DB
                        origcat = CategoryDao3.findByName(newkatbez);
                    } else {
                        // A fresh copy of the chosen category is loaded and renamed before it is
                        // inserted as the new category.
                        origcat = CategoryDao3.findByNumber(origcat.getCategoryNumber());
                        origcat.setCategoryName(newkatbez);
                        CategoryDao3.insertCategory(origcat);
                        origcat = CategoryDao3.findByName(origcat.getCategoryName());
                    }
                    // Adds competition settings with the chosen category's age limits when the
                    // target has none.
                    if (!CategoryCopier.hasCategoryInVersion(origcat)) {
                        CompetitionSettings destCategory = new CompetitionSettings();
                        destCategory.setCategoryNo(origcat.getCategoryNumber());
                        // Grenzen neu setzten
                        destCategory.setAgeTo(origcat.getAgeTo());
                        destCategory.setAgeFrom(origcat.getAgeFrom());
                        CategoryDao2.insertCategory(destCategory);
                    }
                    if (!selectedonly) {
                        ResultQueries.deleteCategoryResults(origcat);
                    }
                    // Target entries are cleared, and for two individual categories every athlete
                    // of the pool is moved into the target; team categories skip the move.
                    RegistrationQueries.clearCategoryEntries(origcat);
                    // copy the registrations when neither category is a team category
                    boolean compatible = false;
                    if (!category.getTeam().equals("t") && !origcat.getTeam().equals("t")) {
                        compatible = true;
                        try {
                            for (int row = 0; row < table.getRowCount(); row++) {
                                org.belrerio.set.model2.Athlete ath = CompetitorFactory.resolveCompetitor(category,
                                        (String) table.getValueAt(row, NAME_COLUMN), true);
                                RegistrationQueries.moveRegistration(origcat, category, ath, true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // A full save wipes the target's results before writing; a selected-only save
                // removes each saved athlete's old result instead.
                if (!selectedonly) {
                    ResultQueries.deleteCategoryResults(origcat);
                }
                // now all old entries are deleted, we can add the new selection
                String savedresults = Translator.translate("results.saved.list") + "\n";
                // Place column: total rank by default, snatch rank when the suffix contains
                // "snatch", clean & jerk rank when it contains "clean".
                int INDEX_RESULTS = rankColumn;
                if (special.toLowerCase().indexOf("snatch") > -1) {
                    INDEX_RESULTS = RANK_COLUMN;
                }
                if (special.toLowerCase().indexOf("clean") > -1) {
                    INDEX_RESULTS = CLEAN_JERK_ORDER;
                }
                for (int row = 0; row < table.getRowCount(); row++) {
                    if (selectedonly) {
                        // A row is saved when it is among the selected rows and has a place.
                        for (int selectedIndex = 0; selectedIndex < table.getSelectedRows().length; selectedIndex++) {
                            if (table.getSelectedRows()[selectedIndex] == row) {
                                String name1 = (String) table.getValueAt(row, NAME_COLUMN);
                                if (table.getValueAt(row, INDEX_RESULTS) != null
                                        && !table.getValueAt(row, INDEX_RESULTS).toString().equals("")) {
                                    int place = (Integer) table.getValueAt(row, INDEX_RESULTS);
                                    if (!name1.equals("")) {
                                        org.belrerio.set.model2.Athlete ath = CompetitorFactory.resolveCompetitor(this.category, name1, true);
                                        if (origcat.getTeam().equals("t")) {
                                            // Team results are keyed by name, individual ones by
                                            // registration number.
                                            ResultQueries.deleteAthleteResult(origcat, ath.getName()); // remove
                                        } else {
                                            ResultQueries.deleteAthleteResult(origcat,
                                                    "" + ath.getRegistrationNumber()); // remove
                                        }
                                        saveAthletePlaceSilently(ath, origcat, place,
                                                place);
                                        savedresults += place + Translator.translate("general.place") + ": "
                                                + ath.getName() + "\n";
                                    }
                                }
                            }
                        }
                    } else {
                        String name1 = (String) table.getValueAt(row, NAME_COLUMN);
                        if (table.getValueAt(row, INDEX_RESULTS) != null
                                && !table.getValueAt(row, INDEX_RESULTS).toString().equals("")) {
                            int place = (Integer) table.getValueAt(row, INDEX_RESULTS);
                            if (!name1.equals("")) {
                                org.belrerio.set.model2.Athlete ath = CompetitorFactory.resolveCompetitor(category, name1, true);
                                saveAthletePlaceSilently(ath, origcat, place,
                                        place);
                                savedresults += place + Translator.translate("general.place") + ": "
                                        + ath.getName() + "\n";
                            }
                        }
                    }
                }
                setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                new MessageDialog(savedresults);
            }
        } catch (Exception e) {
            e.printStackTrace();
            new MessageDialog(Translator.translate("error.save.data"));
        }
    }

    /**
     * Saves places from the total rank column without asking for the category: a generated
     * category saves to its original. With a tie only places above 3 are saved and existing
     * results stay; without a tie and outside a generated category all results of the category are
     * deleted first.
     */
    public void saveResultsSkippingTop(boolean showmessage, boolean hastie) {
        try {
            CategoryInfo origcat = null;
            if (categoryId > 0) {
                @SuppressWarnings("unused")
                JComboBox<String> cbcats = new JComboBox<>();
                origcat = CategoryDao3.findByNumber(categoryIndex);
            } else {
                origcat = category;
            }
            // with a tie, the first 3 places are not saved here
            int startfrom = 0;
            if (hastie) {
                startfrom = 3;
            }
            // old results are cleared only without a tie and without a separate category
            if (!hastie && categoryId < 1) {
                ResultQueries.deleteCategoryResults(origcat);
            }
            String savedresults = Translator.translate("results.saved.list") + "\n";
            for (int row = 0; row < table.getRowCount(); row++) {
                String name1 = (String) table.getValueAt(row, NAME_COLUMN);
                if (table.getValueAt(row, rankColumn) != null
                        && !table.getValueAt(row, rankColumn).toString().equals("")) {
                    int place = (Integer) table.getValueAt(row, rankColumn);
                    if (!name1.equals("") && place > startfrom) {
                        org.belrerio.set.model2.Athlete ath = CompetitorFactory.resolveCompetitor(this.category, name1, true);
                        if (origcat.getTeam().equals("t")) {
                            ResultQueries.deleteAthleteResult(origcat, ath.getName()); // remove
                        } else {
                            ResultQueries.deleteAthleteResult(origcat, "" + ath.getRegistrationNumber()); // remove
                        }
                        saveAthletePlaceSilently(ath, origcat, place, place);
                        savedresults += place + Translator.translate("general.place") + ": "
                                + ath.getName() + "\n";
                    }
                }
            }
            if (showmessage) {
                new MessageDialog(savedresults);
            }
        } catch (Exception e) {
            e.printStackTrace();
            new MessageDialog(Translator.translate("error.save.data"));
        }
    }

    /**
     * Paints attempt cells: whole kilograms, "-" for 0 or less, red with white text for decision
     * 1, white with black text for decision 2, and yellow for the focused or last focused cell.
     * The label is reused for every cell, so colors and border are reset on each call.
     */
    public class ScoreCellRenderer extends JLabel implements TableCellRenderer {
        private static final long serialVersionUID = -1365600703901055556L;

        public ScoreCellRenderer() {
            super();
            setOpaque(true);
        }

        @Override
        public Component getTableCellRendererComponent(
                JTable table, Object value, boolean isSelected, boolean hasFocus, int rowIndex, int vColIndex) {

            boolean hasboarder = false;
            try {
                if (value != null) {
                    // %.0f rounds half up, so 102.5 shows "103".
                    setText(String.format("%.0f", value));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Border border = BorderFactory.createEmptyBorder(1, 1, 1, 1);
            if (!hasboarder) {
                setBorder(border);
            }
            setFont(table.getFont());
            setForeground(table.getForeground());
            setBackground(table.getBackground());

            if (isSelected) {
                setBackground(table.getSelectionBackground());
                setForeground(table.getSelectionForeground());
            }

            // make boarder
            try {
                if (vColIndex == totalColumn && value != null && (Float) value > 0) {
                    setBorder(new MatteBorder(2, 2, 2, 2, Color.GREEN));
                }
                // Decision colors win over selection colors because they are set after them.
                if (isJudgeColumn(vColIndex)) {
                    if (((Float) value) <= 0) {
                        setText("-");
                    }
                    if (!clubNames[rowIndex].equals("") && hasCellValue(rowIndex, vColIndex)) {
                        int val = ProtestPanel2.decideWinner(getCellData(rowIndex, vColIndex));
                        if (val == 1) {
                            setBorder(new MatteBorder(2, 2, 2, 2, Color.RED));
                            setBackground(Color.RED);
                            setForeground(Color.WHITE);
                        }
                        if (val == 2) {
                            setBorder(new MatteBorder(2, 2, 2, 2, Color.WHITE));
                            setBackground(Color.WHITE);
                            setForeground(Color.BLACK);
                        }
                    }
                }
            } catch (Exception e) {

            }
            // set the selection
            if (hasFocus || lastQuery.equals(rowIndex + "_" + vColIndex)) {
                // The focused cell, or the one remembered in lastQuery, is painted yellow and its
                // value becomes totalScore.
                setBackground(Color.YELLOW);
                setForeground(Color.BLACK);
                totalScore = (Float) value;
                lastQuery = rowIndex + "_" + vColIndex;
            }
            this.setHorizontalAlignment(SwingConstants.RIGHT);
            return this;
        }

        /**
         * Empty overrides as in DefaultTableCellRenderer: a renderer is only stamped, never laid
         * out, so these calls are skipped.
         */
        @Override
        public void validate() {
        }

        @Override
        public void revalidate() {
        }

        @Override
        protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        }

        @Override
        public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {
        }
    }
	private float parsedScore = 0.0f;
	private EntryPopupMenu judgeCollector;
	private boolean isLive = true;
	public static int CLUB_COLUMN = 3;

	/**
	 * Clears queued events, stops the timer, closes the show displays and the checker, disposes
	 * the window and refreshes the result window, minimizing it first when iconifyOnClose is set.
	 */
	public void closeWindow() {
		pendingEvents.clear();
		stopTimer();
		closeAll();
		if (scoringChecker != null) {
			scoringChecker.closeWindow();
		}
		setVisible(false);
		dispose();
		if (iconifyOnClose) {
			MainFrame.getInstance().getResultWindow().setExtendedState(JFrame.ICONIFIED);
		}
		MainFrame.getInstance().getResultWindow().refreshWindow();
	}

	private void saveSelection() {
		this.selectedRow = table.getSelectedRow();
		this.selectedColumn = table.getSelectedColumn();
	}

	/**
	 * changeSelection also scrolls to the cell; nothing is restored when no cell was selected.
	 */
	private void restoreSelection() {
		if (selectedRow > -1 && selectedColumn > -1) {
			table.changeSelection(selectedRow, selectedColumn, false, false);
		}
	}

	public synchronized void addRowData(String name, Vector<Vector<Object>> rowdata, String sother) {

	}

	/**
	 * Replaces the tagged text of every row whose name, or its part before "(", equals name after
	 * trimming; e.g. "A B" matches "A B (C)".
	 */
	public void setOtherValue(String name, String sother) {
		for (int i = 0; i < table.getRowCount(); i++) {
			String name1 = (String) table.getValueAt(i, NAME_COLUMN);
			String name2 = "" + name1;
			if (name2.indexOf("(") > -1) {
				name2 = name2.substring(0, name2.indexOf("("));
			}

			if (name.trim().equals(name1.trim()) || name2.trim().equals(name.trim())) {
				clubNames[i] = sother;
			}
		}
	}

	/**
	 * Returns "" for an index past the array or when the array is null.
	 */
	public String getOtherValue(int index) {
		if (clubNames != null && clubNames.length > index) {
			return clubNames[index];
		} else {
			return "";
		}
	}

	/**
	 * Tagged text of the first row whose name contains the given text, "" when none does.
	 */
	public String findOtherValue(String name) {
		String sothervalue = "";
		for (int i = 0; i < table.getRowCount(); i++) {
			if (table.getValueAt(i, NAME_COLUMN).toString().indexOf(name) > -1) {
				sothervalue = clubNames[i];
				break;
			}
		}
		return sothervalue;
	}

	/**
	 * HTML row of the snatch attempts above 0: failed ones struck through on the failed-lift
	 * color, counted ones on white, others plain without unit. E.g. 100 counted and 105 failed
	 * give "100.0 KG" and a struck "105.0 KG".
	 */
	private String buildSnatchRow(int row) {
		String points = "<tr>";
		int countto = 10;
		boolean showalsozero = false;
		countto = 6;
		showalsozero = false;

		for (int i = snatchBestColumn - 3; i < snatchBestColumn; i++) {
			float score = 0.0f;
			try {
				score = (Float) table.getValueAt(row, i);
				score = formatScore(score, row);
			} catch (Exception e) {
				score = 0.0f;
			}

			if (score > 0.0f || showalsozero) {
				if (!clubNames[row].equals("") && hasCellValue(row, i)) {
					int val = ProtestPanel2.decideWinner(getCellData(row, i));
					if (val == 1) {
						points = points + "<td color=#ffffffborder=\"1\" align=\"center\" bgcolor="
								+ AppConstants.failedLiftColor() + "><strike>" + score + " KG</strike></td>";
					}
					if (val == 2) {
						points = points + "<td color=#000000border=\"1\" align=\"center\" bgcolor=#ffffff>" + score + " KG</td>";
					}
				} else {
					points = points + "<td border=\"1\" align=\"center\">" + score + "</td>";
				}
			}
		}
		points = points + "</tr>";
		return points;
	}

	/**
	 * Same as buildSnatchRow for clean & jerk, with the configured good-lift color for counted
	 * attempts.
	 */
	private String buildCleanJerkRow(int row) {
		String points = "<tr>";
		int countto = 10;
		boolean showalsozero = false;
		countto = 6;
		showalsozero = false;

		for (int i = cleanJerkBestColumn - 3; i < cleanJerkBestColumn; i++) {
			float score = 0.0f;
			try {
				score = (Float) table.getValueAt(row, i);
				score = formatScore(score, row);
			} catch (Exception e) {
				score = 0.0f;
			}

			if (score > 0.0f || showalsozero) {
				if (!clubNames[row].equals("") && hasCellValue(row, i)) {
					int val = ProtestPanel2.decideWinner(getCellData(row, i));
					if (val == 1) {
						points = points + "<td border=\"1\" align=\"center\" bgcolor="
								+ AppConstants.failedLiftColor() + "><strike>" + score + " KG</strike></td>";
					}
					if (val == 2) {
						points = points + "<td border=\"1\" align=\"center\" bgcolor=" + AppConstants.goodLiftColor() + ">" + score
								+ " KG</td>";
					}
				} else {
					points = points + "<td border=\"1\" align=\"center\">" + score + "</td>";
				}
			}
		}
		points = points + "</tr>";
		return points;
	}

	/**
	 * Returns the category shown by this window.
	 */
	@Override
	public CategoryInfo getPanel() {
		return category;
	}

	public JXTable getTable() {
		return table;
	}

	/**
	 * File name prefix plus category name and "_Pool_" with the pool number.
	 */
	public String getPointsFileName() {
		return Translator.translate("file.points.beginning") + category.getCategoryName() + "_Pool_" + pool;
	}

	// SetView callbacks: this lifting table takes no entries, katas or category moves from the
	// search dialogs, so they do nothing here.
	@Override
	public void setName(String data) {
	}

	@Override
	public void showMessage(String data) {
	}

	@Override
	public void showError(String data) {
	}

	@Override
	public void showTitle(String data) {
	}

	@Override
	public void hideDialog() {
	}

	@Override
	public void createScreenshot() {
	}

	@Override
	public void setLabels(String label1, String label2) {
	}

	@Override
	public void setStatus(String data) {
	}

	/**
	* Auswahlfunktion: nur bis zu dem Rang sind Zeilen ausgewählt
	**/
	public void selectRanksUpTo(int count) {
		// Selects every row with a total rank up to count; ties at the limit are all included.
		table.clearSelection();
		for (int i = 0; i < table.getRowCount(); i++) {
			if (table.getValueAt(i, rankColumn) != null
				&& !table.getValueAt(i, rankColumn).toString().equals("")) {
				int place = (int) table.getValueAt(i, rankColumn);
				if (place <= count) {
					table.addRowSelectionInterval(i, i);
				}
			}
		}
	}

	/**
	* Auswahlfunktion: nur ab dem Rang sind Zeilen ausgewählt
	**/
	public void selectRanksFrom(int fromrank) {
		// Selects every row with a total rank from fromrank on; Save all selected results uses
		// this.
		table.clearSelection();
		for (int i = 0; i < table.getRowCount(); i++) {
			if (table.getValueAt(i, rankColumn) != null
				&& !table.getValueAt(i, rankColumn).toString().equals("")) {
				int place = (int) table.getValueAt(i, rankColumn);
				if (place >= fromrank) {
					table.addRowSelectionInterval(i, i);
				}
			}
		}
	}

	/**
	* list of possible places
	**/
	public Vector<Integer> getPlaces() {
		// Sorted total ranks of ranked rows with duplicates kept, e.g. 1, 2, 2, 4 for a tie at
		// second.
		Vector<Integer> places = new Vector<Integer>();
		for (int i = 0; i < table.getRowCount(); i++) {
			if (table.getValueAt(i, rankColumn) != null
				&& !table.getValueAt(i, rankColumn).toString().equals("")) {
				int place = (int) table.getValueAt(i, rankColumn);
				places.add(place);
			}
		}
		Collections.sort(places);
		return places;
	}

	public int getCategoryId() {
		return categoryId;
	}

	/**
	 * Same resolution as the constructor: a positive id retitles the window and points
	 * categoryIndex to the original category, falling back to the id itself.
	 */
	public void setCategoryId(int catidold) {
		this.categoryId = catidold;
		if (catidold > 0) {
			setTitle(
					Translator.translate("file.points.beginning")
					+ " "
					+ category.getCategoryName()
					+ " "
					+ loadTatamiNumber());
			int catid = PointListDb.resolveGeneratedCatId(catidold, category.getTeam());
			this.categoryIndex = catid;
			if (categoryIndex == 0) {
				categoryIndex = catidold;
			}
		} else {
			this.categoryIndex = category.getCategoryNumber();
		}
	}

	/**
	* Zeigt einen Athleten an
	* @param athlete der Athlet
	* @param categoryInfo Wettkampfklasse
	*
	**/
	public void showAthlete(org.belrerio.set.model2.Athlete athlete, CategoryInfo categoryInfo) {
		// Fills the aka fields of the main frame's match view for one athlete and empties the ao
		// fields.
		MainFrame.getInstance().getKatappMatch().clear();
		MainFrame.getInstance().getKatappMatch()
				.setCategoryName(categoryInfo.getCategoryName());
		// For individuals with numbers shown, a registered athlete's number comes from the
		// competition number cache; otherwise, and for teams, the registration number is used.
		if (!categoryInfo.getTeam().equals("t")
				&& AppSettings.getShowCompNumbers().equals("true")) {
			if (athlete.getRegistrationNumber() > 0) {
				MainFrame.getInstance()
						.getKatappMatch()
						.setAkaNumber(Integer.parseInt(CompetitorNumberCache
								.lookupNumber(athlete.getName())));
			} else {
				MainFrame.getInstance().getKatappMatch()
						.setAkaNumber(athlete.getRegistrationNumber());
			}
			MainFrame.getInstance().getKatappMatch().setAoNumber(0);
		} else {
			MainFrame.getInstance().getKatappMatch().setAkaNumber(athlete.getRegistrationNumber());
			MainFrame.getInstance().getKatappMatch().setAoNumber(0);
		}
		MainFrame.getInstance().getKatappMatch().setAkaName(athlete.getName());
		MainFrame.getInstance().getKatappMatch().setAoName("");
		Club club = new Club();
		Country country = new Country();
		// Club and nation are only looked up for registered athletes; others keep empty Club and
		// Country objects.
		if (athlete.getRegistrationNumber() > 0) {
			club = ClubQueries.findClubByNumber(athlete.getClubNumber());
			country = NationDao.findNationById(club.getNationId());
		}
		MainFrame.getInstance().getKatappMatch().setAkaClub(club.getName());
		MainFrame.getInstance().getKatappMatch().setAkaNation(country.getShortName());
		MainFrame.getInstance().getKatappMatch().setAoClub("");
		MainFrame.getInstance().getKatappMatch().setAoNation("");
		MainFrame.getInstance().getKatappMatch().setAkaInfo("-");
		MainFrame.getInstance().getKatappMatch().setAoInfo("-");
		MainFrame.getInstance().getKatappMatch()
				.setCategoryName(categoryInfo.getCategoryName());
	}

	/**
	* Selektiert die Zeile, die den Namen enthält
	**/
	public boolean selectByName(String name) {
		// Selects and scrolls to the first row whose name contains the text; returns whether one
		// was found.
		boolean found = false;
		table.clearSelection();
		for (int i = 0; i < table.getRowCount(); i++) {
			if (table.getValueAt(i, NAME_COLUMN).toString().indexOf(name) > -1) {
				table.addRowSelectionInterval(i, i);
				table.scrollRowToVisible(i);
				found = true;
				break;
			}
		}
		return found;
	}

	/**
	* Sucht die Zeilennummer, die den Namen enthält
	**/
	public int findRowByName(String name) {
		// First row whose name contains the text, -1 when none; as a substring test, a short text
		// can match a longer name.
		int index = -1;
		for (int i = 0; i < table.getRowCount(); i++) {
			if (table.getValueAt(i, NAME_COLUMN).toString().indexOf(name) > -1) {
				index = i;
				break;
			}
		}
		return index;
	}

	public float getTotalByName(String name) {
		// Total of the first matching row, 0 when none matches.
		float athsum = 0.0f;
		for (int i = 0; i < table.getRowCount(); i++) {
			if (table.getValueAt(i, NAME_COLUMN).toString().indexOf(name) > -1) {
				athsum = (float) table.getValueAt(i, totalColumn);
				break;
			}
		}
		return athsum;
	}

	public int getRankByName(String name) {
		// Rank of the first matching row; 0 when none matches or its rank cell is empty, the
		// failed cast being caught.
		int rank = 0;
		try {
			for (int i = 0; i < table.getRowCount(); i++) {
				if (table.getValueAt(i, NAME_COLUMN).toString().indexOf(name) > -1) {
					rank = (int) table.getValueAt(i, rankColumn);
					break;
				}
			}
		} catch (Exception e) {
		}
		return rank;
	}

	/**
	 * Reads a Float cell of the given column in the first matching row, 0 when none matches.
	 */
	public float getValueByName(String name, int index) {
		float value = 0.0f;
		for (int i = 0; i < table.getRowCount(); i++) {
			if (table.getValueAt(i, NAME_COLUMN).toString().indexOf(name) > -1) {
				value = (float) table.getValueAt(i, index);
				break;
			}
		}
		return value;
	}

	/**
	* Gibt den Namen aus , der in der angegebenen Zeile steht
	**/
	public String getNameAt(int index) {
		// Name text of a row, "" when the index is invalid.
		String name = "";
		try {
			name = table.getValueAt(index, NAME_COLUMN).toString();
		} catch (Exception e) {
		}
		return name;
	}

	/**
	* Selektiert die Athletenzeile und lässt die Begegnungsanzeigedialog erscheinen
	* @param selrow Zeile des Athleten
	*/
	public void selectAndShowPair(final int selrow) {
		// selrow is one-based. Runs later on the event thread, selects the row and fires the show
		// pair command; an invalid row is ignored.
		SwingUtilities.invokeLater(
				new Runnable() {
					@Override
					public void run() {
						try {
							table.setRowSelectionInterval(selrow - 1, selrow - 1);
							actionPerformed(new ActionEvent(new Object(), 1, Translator.translate("draw.showpair")));
						} catch (Exception e) {
						}
					}
				});
	}

	/**
	* Selektiert die Athletenzeile
	* @param selrow Zeile des Athleten
	*/
	public void selectRowLater(final int selrow) {
		// One-based row selection on the event thread; an invalid row is ignored.
		SwingUtilities.invokeLater(
				new Runnable() {
					@Override
					public void run() {
						try {
							table.setRowSelectionInterval(selrow - 1, selrow - 1);
						} catch (Exception e) {
						}
					}
				});
	}

	/**
	* Methodenrumpf eingeführt für Listener Interface
	*
	*/

	@Override
	public void setWinner(int xpress, int ypress, int xrel, int yrel) {
	}

	@Override
	public void setPoints(int akax, int akay, int aox, int aoy, int akapoints, int aopoints) {
	}

	/**
	 * Closes only when the window was opened to be iconified on close.
	 */
	@Override
	public void checkCloseOnWinner() {
		try {
			if (iconifyOnClose) {
				closeWindow();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Handles events only while visible and registered under key 44. Events 44 and 45 queue the
	 * main frame's current lift or decision, 46 starts a countdown from milliseconds in message
	 * and 47 stops the timer; then the queue is drained in order. E.g. "60000" starts a 60-second
	 * countdown.
	 */
	@Override
	public synchronized void addEntry(int event, String message) {
		if (this.isVisible()
				&& MainFrame.getInstance().getListeners().containsKey(44)
				&& MainFrame.getInstance().getListeners().get(44) == this) {
			if (event == 44) {
				pendingEvents.add(MainFrame.getInstance().getCurrentLift());
			}
			if (event == 45) {
				pendingEvents.add(MainFrame.getInstance().getCurrentDecision());
			}
			if (event == 46) {
				try {
					long millis = Long.parseLong(message);
					startCountdown((int) millis / 1000);
				} catch (Exception e) {
				}
			}
			if (event == 47) {
				stopTimer();
			}
			while (!pendingEvents.isEmpty()) {
				handleResult(pendingEvents.poll());
			}
		}
	}

	/**
	* Verarbeitet eine Versuchsmeldung oder eine Kampfrichterentscheidung
	* @param object
	*/
	public synchronized void handleResult(Object object) {
		// A Lift carries the full lifting order: every lifter's six attempt weights and totals and
		// ranks are written to the table, then the pool is saved, all rows recomputed and match
		// data sent for the current lifter.
		if (object instanceof Lift) {
			// Listeners are off while cells are written, so each write does not save and
			// broadcast.
			if (tableListener != null) {
				removeTableListener();
			}
			if (activeTask != null) {
				removeSelectionListeners();
			}
			// Update all the attempts in the table
			Lift lift = (Lift) object;
			setAttemptWeight(lift);
			// Row of the current lifter found by lot number; -1 when the lot is not in this pool.
			int row = findRowByLot(lift.getLotNumber());
			Vector<LifterResult> order = lift.getAttempts();
			for (int i = 0; i < order.size(); i++) {
				Lift snatch1 = new Lift();
				snatch1.setType(LiftType.SNATCH);
				snatch1.setAttempt(1);
				snatch1.setWeight("" + order.get(i).getSnatch1());
				snatch1.setLotNumber("" + order.get(i).getLotNumber());
				setAttemptWeight(snatch1);
				Lift snatch2 = new Lift();
				snatch2.setType(LiftType.SNATCH);
				snatch2.setAttempt(2);
				snatch2.setWeight("" + order.get(i).getSnatch2());
				snatch2.setLotNumber("" + order.get(i).getLotNumber());
				setAttemptWeight(snatch2);
				Lift snatch3 = new Lift();
				snatch3.setType(LiftType.SNATCH);
				snatch3.setAttempt(3);
				snatch3.setWeight("" + order.get(i).getSnatch3());
				snatch3.setLotNumber("" + order.get(i).getLotNumber());
				setAttemptWeight(snatch3);
				Lift cleanjerk1 = new Lift();
				cleanjerk1.setType(LiftType.CLEAN_AND_JERK);
				cleanjerk1.setAttempt(1);
				cleanjerk1.setWeight("" + order.get(i).getCleanJerk1());
				cleanjerk1.setLotNumber("" + order.get(i).getLotNumber());
				setAttemptWeight(cleanjerk1);
				Lift cleanjerk2 = new Lift();
				cleanjerk2.setType(LiftType.CLEAN_AND_JERK);
				cleanjerk2.setAttempt(2);
				cleanjerk2.setWeight("" + order.get(i).getCleanJerk2());
				cleanjerk2.setLotNumber("" + order.get(i).getLotNumber());
				setAttemptWeight(cleanjerk2);
				Lift cleanjerk3 = new Lift();
				cleanjerk3.setType(LiftType.CLEAN_AND_JERK);
				cleanjerk3.setAttempt(3);
				cleanjerk3.setWeight("" + order.get(i).getCleanJerk3());
				cleanjerk3.setLotNumber("" + order.get(i).getLotNumber());
				setAttemptWeight(cleanjerk3);
				// Platzierung setzen
				String totalrank = "";
				int actrow = findRowByLot("" + order.get(i).getLotNumber());
				if (actrow > -1) {
					// Received totals and ranks become a stored override in segment order, e.g.
					// "100,120,220,2,1,1".
					totalrank = order.get(i).getSnatchTotal() + "," + order.get(i).getCleanJerkTotal() + "," + order.get(i).getTotal() + "," + order.get(i).getSnatchRank() + "," + order.get(i).getCleanJerkRank() + "," + order.get(i).getTotalRank();
					setTotalRank(actrow, totalrank);
				}
			}
			if (tableListener != null) {
				addTableListener();
			}
			if (activeTask != null) {
				addSelectionListeners();
			}
			// Saved before the recomputation.
			print(false);
			refreshAllRows();
			if (row > -1) {
				sendMatchResult(new org.belrerio.set.model2.Athlete(), new org.belrerio.set.model2.Athlete(), row, ScoreEventNames.POINTS_RESULT, "");
			}
		}
		// Eine Entscheidung der Kampfrichter eintragen
		if (object instanceof Attempt) {
			// An Attempt is the judges' decision for the lifter of the main frame's current lift.
			Attempt attempt = (Attempt) object;
			if (MainFrame.getInstance().getCurrentLift() != null) {
				Lift lift = MainFrame.getInstance().getCurrentLift();
				int row = findRowByLot(lift.getLotNumber());
				if (row > -1) {
					writeJudgeDecision(attempt, row);
					sendMatchResult(new org.belrerio.set.model2.Athlete(), new org.belrerio.set.model2.Athlete(), row, ScoreEventNames.POINTS_RESULT, "WLF_DECISION");
				}
			}
		}
	}

	/**
	 * Writes a lift's weight to the attempt cell of its lot's row: column
	 * snatchBestColumn-4+attempt for snatch, so attempt 1 gives 7 and 3 gives 9, and
	 * cleanJerkBestColumn-4+attempt for clean & jerk, so 2 gives 13. Empty weights and attempts
	 * outside 1 to 3 are ignored.
	 */
	public void setAttemptWeight(Lift lift) {
		try {
			int row = findRowByLot(lift.getLotNumber());
			if (row > -1) {
				String weight = lift.getWeight();
				int attemtp = lift.getAttempt();
				if (weight != null && !weight.equals("") && attemtp > 0 && attemtp < 4) {
					float weight_float = Float.parseFloat(weight);
					if (lift.getType() == LiftType.SNATCH) {
						tableModel.setValueAt(weight_float,
							table.convertRowIndexToModel(row),
							snatchBestColumn - 4 + attemtp);
					}
					if (lift.getType() == LiftType.CLEAN_AND_JERK) {
						tableModel.setValueAt(weight_float,
							table.convertRowIndexToModel(row),
							cleanJerkBestColumn - 4 + attemtp);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the decision text for one attempt: per judge 2 when the judge flag is true and 1 when
	 * false, then a yyyyMMddHHmmss timestamp, so true, false, true give "2,1,2,<time>". It is
	 * stored as the cell's tagged segment, the ranking is sent highlighting row 0 and the pool is
	 * saved.
	 */
	public void writeJudgeDecision(Attempt attempt, int row) {
		try {
			int attemtp = attempt.getAttempt();
			if (attemtp > 0 && attemtp < 4) {
				String html = "";
				if (!attempt.isJudge1()) {
					html = html + "1";
				}
				if (attempt.isJudge1()) {
					html = html + "2";
				}
				html = html + ",";
				if (!attempt.isJudge2()) {
					html = html + "1";
				}
				if (attempt.isJudge2()) {
					html = html + "2";
				}
				html = html + ",";
				if (!attempt.isJudge3()) {
					html = html + "1";
				}
				if (attempt.isJudge3()) {
					html = html + "2";
				}
				html = html + ",";
				html = html
					+ LocalDateTime.now().format(
						DateTimeFormatter.ofPattern("yyyyMMddHHmmss"));
				if (attempt.getType() == LiftType.SNATCH) {
					setCellData(row, snatchBestColumn - 4 + attemtp, html);
				}
				if (attempt.getType() == LiftType.CLEAN_AND_JERK) {
					setCellData(row, cleanJerkBestColumn - 4 + attemtp, html);
				}
				showRankingHtml(0);
				print(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replaces any running clock with a new TimerClock centered on the external screen, starting
	 * at 0 seconds and controlled by its own frame; the clock runs in a thread named TimerClock.
	 */
	public synchronized void startStopwatch() {
		stopTimer();
		this.timerClock = new TimerClock(true, true, "", null);
		Rectangle bounds = ScreenUtils.getExternalScreenBounds();
		this.timerClock
				.setLocation(
						bounds.getLocation().x
						+ ((int) bounds.getWidth() / 2 - this.timerClock.getWidth() / 2),
						bounds.getLocation().y
						+ ((int) bounds.getHeight() / 2 - this.timerClock.getHeight() / 2));
		this.timerClock.setSeconds(0L);
		this.timerClock.setOffset(0);
		this.timerClock.reset();
		this.clockController = new TimerControlFrame(timerClock, null);
		Thread counterThread = new Thread(this.timerClock, "TimerClock");
		counterThread.start();
	}

	/**
	 * Like startStopwatch with a different first constructor flag and the given start seconds.
	 */
	public synchronized void startCountdown(int seconds) {
		stopTimer();
		System.out.println("Start Timer ...");
		timerClock = new TimerClock(false, true, "", null);
		Rectangle bounds = ScreenUtils.getExternalScreenBounds();
		timerClock
				.setLocation(
						bounds.getLocation().x
						+ ((int) bounds.getWidth() / 2 - timerClock.getWidth() / 2),
						bounds.getLocation().y
						+ ((int) bounds.getHeight() / 2 - timerClock.getHeight() / 2));
		timerClock.setSeconds((long) seconds);
		timerClock.setOffset(0);
		timerClock.reset();
		clockController = new TimerControlFrame(timerClock, null);
		Thread counterThread = new Thread(timerClock, "TimerClock");
		counterThread.start();
	}

	/**
	 * Stops through the control frame; without a started clock it does nothing.
	 */
	public void stopTimer() {
		if (clockController != null) {
			clockController.stopClock();
		}
	}

	/**
	 * Registers this panel in the main frame's listener map under key 44, which addEntry checks; a
	 * later panel registering under that key replaces it.
	 */
	@Override
	public void clearEntries() {
		MainFrame.getInstance().getListeners().put(44, this);
	}

	public org.belrerio.set.server.scorechecker.ScoreChecker getServerClient() {
		return scoringChecker;
	}

	/**
	 * Highest number of digits after the separator in the text of the row's cells 7 to 15; 102.5
	 * prints "102.5" and 100 prints "100.0", both counting 1. Each cell is cast to float, so a
	 * cell that is not a Float throws and the caller falls back.
	 */
	public int countDecimalDigits(int row) {
		int digits = 0;
		for (int i = snatchBestColumn - 3; i < cleanJerkBestColumn + 1; i++) {
			parsedScore = (float) table.getValueAt(row, i);
			String scorestring = "" + parsedScore;
			String decimalsign = ".";
			if (scorestring.indexOf(".") > -1) {
				decimalsign = ".";
			}
			if (scorestring.indexOf(",") > -1) {
				decimalsign = ",";
			}
			int digitsscore = scorestring.substring(scorestring.indexOf(decimalsign) + 1, scorestring.length()).length();
			if (digitsscore > digits) {
				digits = digitsscore;
			}
		}
		return digits;
	}
	private String filterText = "";
	public static int infoColumn = 4;

	/**
	 * Rounds the score to the number of digits configured for the row.
	 */
	private Float formatScore(float score, int row) {
		int intdigits = 1;

		try {
			intdigits = countDecimalDigits(row);
		} catch (Exception e1) {
		}

		if (intdigits > 1)
			score = NumberUtils.roundToDigits(score, intdigits);
		else
			score = NumberUtils.roundToTenthAlt(score);
		return score;
	}

	/**
	 * Rebuilds the window through the actualize command.
	 */
	public void refresh() {
		// triggers the actualize action
		actionPerformed(new ActionEvent(new Object(), 1,
				Translator.translate("system." + "actualize")));
	}

	/**
	 * Selects every row with exactly this total rank and returns how many, e.g. 2 for a tie.
	 */
	public int selectRank(int rank) {
		int rankcounter = 0;

		table.clearSelection();
		for (int i = 0; i < table.getRowCount(); i++) {
			if (table.getValueAt(i, rankColumn) != null && !table.getValueAt(i, rankColumn).toString().equals("")) {
				int place = ((Integer) (table.getValueAt(i, rankColumn))).intValue();
				if (place == rank) {
					table.addRowSelectionInterval(i, i);
					rankcounter++;
				}
			}
		}
		return rankcounter;
	}

	/**
	 * First row with this total rank; returns 0 both when none has it and when row 0 does, and
	 * clears the selection.
	 */
	public int findRowByRank(int rank) {
		int rankcounter = 0;

		table.clearSelection();
		for (int i = 0; i < table.getRowCount(); i++) {
			if (table.getValueAt(i, rankColumn) != null && !table.getValueAt(i, rankColumn).toString().equals("")) {
				int place = ((Integer) (table.getValueAt(i, rankColumn))).intValue();
				if (place == rank) {
					return i;
				}
			}
		}
		return rankcounter;
	}

	/*
	 * Builds and sends the match data for the given row
	 */
	public void sendMatchResult(org.belrerio.set.model2.Athlete ath1, org.belrerio.set.model2.Athlete ath2, int index,
			int mode, String type) {
		// create a formatter to set the correct number format
		NumberFormat formatter = new DecimalFormat("0.00");

		// Starts a fresh match record with a start entry when a new athlete is shown (kindOne with
		// more than two rows) or for row 0; otherwise entries accumulate.
		if ((mode == ScoreEventNames.kindOne && table.getRowCount() > 2) || index == 0) {
			displayCategory.getHistory().clear();
			displayCategory = new MatchData();
			MatchHistoryBean mhb = new MatchHistoryBean();
			mhb.setTime(DateUtils.formatCurrentDate("HH:mm:ss.SSS"));
			mhb.setClock("");
			mhb.setPlayer("");
			mhb.setAction(ScoreEventNames.startEvent);
			mhb.setActionDetail("");
			displayCategory.getHistory().add(0, mhb);
		}

		// A missing or unregistered athlete is resolved from the row's name.
		if (ath1 == null || ath1.getRegistrationNumber() == 0) {
			String name1 = (String) table.getValueAt(index, NAME_COLUMN);
			ath1 = CompetitorFactory.resolveCompetitor(category, name1, false);
		}

		// Match id from category, pool and one-based row through MatchIdCodec with the fixed 7 and
		// 5; temporary matches use their own identifier.
		String matchid = MatchIdCodec.encodeMatchIdDoubled(category.getCategoryNumber(),
				pool, 7, index + 1, 5);

		// ensure that we use the correct match identifier for temporary and
		// official matches
		if (this.getTemporary()) {
			matchid = this.getMatchIdentifier();
		}

		String result = "", resulttext = "", winner = "", kata1 = "";

		kata1 = "";
		String kata2 = "";
		String comment = kata1 + "," + kata2;
		String ranka = "";

		// An empty total rank leaves ranka empty through the caught exception.
		try {
			ranka = table.getValueAt(index, rankColumn).toString();
		} catch (Exception e1) {
		}
		if (ranka == null)
			ranka = "";
		String rankb = "";

		ManualResultBuilder.setResultFields(displayCategory, matchid, result, resulttext, winner,
				comment, kata1, kata2);

		String periodwinner = "", periodround = "1";

		float totalscore = 0;
		float j1score = 0;
		float j2score = 0;
		float j3score = 0;
		float j4score = 0;
		float j5score = 0;
		float j6score = 0;
		float j7score = 0;

		try {
			// Total score is read from the row at totalColumn; rows and the table share one layout.
			totalscore = (Float) rows.get(index).get(totalColumn);

			// All reads share one try, so the first cell that is not a Float leaves the remaining
			// judge values at 0.
			j1score = (Float) rows.get(index).get(3);
			j2score = (Float) rows.get(index).get(4);
			j3score = (Float) rows.get(index).get(5);

			j4score = (Float) rows.get(index).get(6);
			j5score = (Float) rows.get(index).get(7);
			j6score = (Float) rows.get(index).get(8);
			j7score = (Float) rows.get(index).get(9);

		} catch (Exception e1) {
		}
		float j8score = 0;
		float j9score = 0;
		float j10score = 0;
		float j11score = 0;
		float j12score = 0;
		float j13score = 0;
		float j14score = 0;

		String sother1 = "";
		if (clubNames[index] != null)
			sother1 = clubNames[index];
		String sother2 = "";

		ArrayList<JudgeScoresdetailsBean> JudgeScoresdetail = new ArrayList<JudgeScoresdetailsBean>();

		if (displayCategory.getPeriods().size() > 0)
			displayCategory.getPeriods().clear();

		// add the attempt rounds to the match profile
		for (int i1 = 0; i1 < 6; i1++) {
			// Six rounds: i1 0 to 2 map to snatch columns 7 to 9, 3 to 5 to clean & jerk 12 to 14,
			// e.g. i1 4 gives 13. A round whose cell is null is skipped.
			int colnum = 0;
			if (i1 < 3) {
				colnum = i1 + 7;
			} else {
				colnum = i1 + 6 + 3;
			}
			int weight = 0;
			try {
				weight = (int) ((Float) rows.get(index).get(colnum)).floatValue();

				JudgeScoresdetailsBean judges = new JudgeScoresdetailsBean();
				judges.setRound(i1 + 1);
				judges.setTotalAAll("" + weight);
				judges.setTotalA("0");
				// Decision 0, 1 or 2 becomes totalA; without stored text it stays "0".
				if (!clubNames[index].equals("") && hasCellValue(index, colnum)) {
					int val = ProtestPanel2.decideWinner(getCellData(index, colnum));
					if (val == 0)
						judges.setTotalA("0");
					if (val == 1)
						judges.setTotalA("1");
					if (val == 2)
						judges.setTotalA("2");
				}

				// Judge fields take 1 or 2 from the first three comma fields; other or missing
				// text keeps "0".
				String settingsText = getCellData(index, colnum);
				String[] split = settingsText.split(",", -1);

				judges.setJudge1("0");
				try {
					judges.setJudge1("0");
					if (split[0].equals("1"))
						judges.setJudge1("1");
					if (split[0].equals("2"))
						judges.setJudge1("2");

				} catch (Exception e1) {
				}

				judges.setJudge2("0");
				try {
					if (split[1].equals("1"))
						judges.setJudge2("1");
					if (split[1].equals("2"))
						judges.setJudge2("2");
				} catch (Exception e1) {
				}

				judges.setJudge3("0");
				try {
					if (split[2].equals("1"))
						judges.setJudge3("1");
					if (split[2].equals("2"))
						judges.setJudge3("2");
				} catch (Exception e1) {
				}

				JudgeScoresdetail.add(judges);

				displayCategory.setComment(weight + ":" + 0);
				ManualResultBuilder.addPeriodWithComment(displayCategory, periodwinner, (i1 + 1) + "", ath1,
						ath2, Float.parseFloat(judges.getTotalA()),
						Float.parseFloat(judges.getJudge1()), Float.parseFloat(judges.getJudge2()),
						Float.parseFloat(judges.getJudge3()), 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
						sother1, "", weight + "");

				System.out.println("add match round..." + (i1 + 1));
			} catch (Exception e1) {

			}
		}

		// kindTwo appends a score entry with the total as "0.00" text, 220 becoming "220.00" even
		// in a comma locale, and saves the match XML in the background.
		if (mode == ScoreEventNames.kindTwo) {
			MatchHistoryBean mhb = new MatchHistoryBean();
			mhb.setTime(DateUtils.formatCurrentDate("HH:mm:ss.SSS"));
			mhb.setClock("");
			mhb.setPlayer(ScoreEventNames.sideA);
			mhb.setAction(ScoreEventNames.scoreEvent);
			mhb.setActionDetail(formatter.format(totalscore).replace(",", "."));
			displayCategory.getHistory().add(0, mhb);
			MatchXmlStore.saveInBackground(displayCategory, false);
		}

		// Club and nation of the first athlete; the opponent side is sent as null.
		Club club1 = ClubQueries.findClubByNumber(ath1.getClubNumber());
		Club club2 = null;
		Country nat1 = NationDao.findNationById(club1.getNationId());
		Country nat2 = null;
		String poolorder = "";
		try {
			poolorder = (index + 1) + "";
		} catch (Exception e1) {
		}
		String judgevotes = "";
		ArrayList<StandingBean> Standing = new ArrayList<StandingBean>();
		// Standings list every ranked row with its start order and rank.
		fillStandings(Standing);
		// Judge scores are sent joined by ";" in "0.00" form with points as separators.
		SetBroadcaster.sendMatch(
				matchid,
				ath1,
				ath2,
				club1,
				club2,
				nat1,
				nat2,
				category, 0, 0, "", 1, 1,
				formatter.format(j1score).replace(",", ".") + ";"
						+ formatter.format(j2score).replace(",", ".") + ";"
						+ formatter.format(j3score).replace(",", ".") + ";"
						+ formatter.format(j4score).replace(",", ".") + ";"
						+ formatter.format(j5score).replace(",", ".") + ";"
						+ formatter.format(j6score).replace(",", ".") + ";"
						+ formatter.format(j7score).replace(",", "."), "", "", 0, 0, "", "",
				formatter.format(totalscore).replace(",", "."), "",
				kata1, "", (ArrayList<MatchHistoryBean>) (displayCategory.getHistory().clone()),
				JudgeScoresdetail,
				ranka, rankb, pool + "", poolorder, judgevotes,Standing,
				type, "RUNNING", "");
		ManualResultBuilder.sendResult(displayCategory, matchid);
	}

	/**
	 * Overwrites each given entry with "<tr>cells</tr>[]{rank;}()" from print rows: cells from
	 * print columns 3 to 10 and the value at totalColumn-6, the snatch rank. Entries beyond the
	 * rows stay unchanged.
	 */
	public void fillScoreStrings(String[] sothers) {
		Vector<Vector<Object>> ptdata = buildReportRows(false);

		for (int i = 0; i < sothers.length; i++) {
			if (ptdata.size() > i) {
				String akascores = "";
				String scoresties = "";
				String scoresall = ptdata.get(i).get(totalColumn - 6) + ";";
				String crossindex = "";
				for (int j = 3; j < ptdata.get(i).size() && j <= 10; j++) {
					akascores += "<td border=\"1\" align=\"center\">"
							+ ptdata.get(i).get(j) + "</td>";
				}
				sothers[i] = "<tr>" + akascores + "</tr>" + "[" + scoresties + "]" + "{"
						+ scoresall + "}" + "(" + crossindex + ")";
			}
		}
		ptdata.clear();
	}

	/**
	 * Any cell as a whole number through its float text, "3" or "3.0" giving 3; empty, null or
	 * non-numeric gives 0.
	 */
	public int getRankAt(int row, int column) {
		int rank = 0;
		try {
			if (table.getValueAt(row, column) != null
					&& !table.getValueAt(row, column).toString().equals("")) {
				rank = (int) Float.parseFloat(table.getValueAt(row, column).toString());
			} else
				rank = 0;
		} catch (Exception e1) {

		}
		return rank;
	}

	/**
	 * Total rank of a row, 0 when empty; clears the table selection first.
	 */
	public int getIntRank(int index) {
		int rank = 0;

		try {
			table.clearSelection();
			if (table.getValueAt(index, rankColumn) != null
					&& !table.getValueAt(index, rankColumn).toString().equals("")) {
				rank = ((Integer) (table.getValueAt(index, rankColumn)));
			} else
				rank = 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rank;
	}

	/**
	 * Returns the total of a row as float, 0 when empty; also clears the selection.
	 */
	public float getFloatRank(int index) {
		float rank = 0;

		try {
			table.clearSelection();
			if (table.getValueAt(index, totalColumn) != null
					&& !table.getValueAt(index, totalColumn).toString().equals("")) {
				rank = ((float) (Float) (table.getValueAt(index, totalColumn)));
			} else
				rank = 0;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return rank;
	}

	/**
	 * Adds one StandingBean per ranked row with its one-based start order and rank.
	 */
	public void fillStandings(ArrayList<StandingBean> Standing) {
		for (int i = 0; i < table.getRowCount(); i++) {
			if (table.getValueAt(i, rankColumn) != null
					&& !table.getValueAt(i, rankColumn).toString().equals("")) {
				int place = (int) (Integer) (table.getValueAt(i, rankColumn));
				StandingBean sb = new StandingBean();
				sb.setStartListOrder("" + (i + 1));
				sb.setRank("" + place);
				Standing.add(sb);
			}
		}
	}

	/**
	 * Attempt columns 7 to 9 and 12 to 14.
	 */
	public boolean isJudgeColumn(int colnum) {
		if (colnum == (snatchBestColumn - 3) || colnum == (snatchBestColumn - 2)
				|| colnum == (snatchBestColumn - 1)
				|| colnum == (cleanJerkBestColumn - 3)
				|| colnum == (cleanJerkBestColumn - 2)
				|| colnum == (cleanJerkBestColumn - 1))
			return true;
		return false;
	}

	public boolean isFirstGroupColumn(int colnum) {
		if (colnum == (snatchBestColumn - 3) || colnum == (snatchBestColumn - 2)
				|| colnum == (snatchBestColumn - 1))
			return true;
		return false;
	}

	public boolean isSecondGroupColumn(int colnum) {
		if (colnum == (cleanJerkBestColumn - 3) || colnum == (cleanJerkBestColumn - 2)
				|| colnum == (cleanJerkBestColumn - 1))
			return true;
		return false;
	}

	/**
	 * Athlete number of the row's registered entry, 0 when unknown.
	 */
	public int getNationalNumber(int row) {
		int nnr = 0;

		try {
			String name = table.getValueAt(row, NAME_COLUMN).toString();
			name = DisplayNameUtil.abbreviatedName(category, name, true).trim();
			if (entriesByName.containsKey(name))
				nnr = entriesByName.get(name).getAthleteNumber();
		} catch (Exception e1) {
		}
		return nnr;
	}

	/**
	 * External id of the row's registered entry, "" when unknown.
	 */
	public String getExternalId(int row) {
		String extid = "";
		try {
			String name = table.getValueAt(row, NAME_COLUMN).toString();
			name = DisplayNameUtil.abbreviatedName(category, name, true).trim();
			if (entriesByName.containsKey(name))
				extid = entriesByName.get(name).getExtId();
		} catch (Exception e1) {
		}
		return extid;
	}

	/**
	 * Retrieves the bib number for the given row index.
	 *
	 * @param row The row index for which the bib number is to be retrieved.
	 * @return The bib number. If the row index is invalid or the bib number
	 *         cannot be found, an empty string is returned.
	 */
	public String getBib(int row) {
		String bib = "";
		try {
			String name = table.getValueAt(row, NAME_COLUMN).toString();
			// Remove leading and trailing spaces from the name
			name = DisplayNameUtil.abbreviatedName(category, name, true).trim();
			// An empty map or unknown name leaves "".
			if (bibNumbers.size() > 0) {
				if (bibNumbers.containsKey(name))
					bib = "" + String.valueOf(bibNumbers.get(name));
			}
		} catch (Exception e1) {
		}
		return bib;
	}

	/**
	 * Individual lot without leading zeros, "007" becoming "7"; teams get "".
	 */
	public String getLot(int row) {
		String lot = "";

		try {
			if (!category.getTeam().equals("t")) {
				String name = table.getValueAt(row, NAME_COLUMN).toString();
				// resolve startlist order number
				lot = "" + CompetitorNumberCache.lookupNumber(DisplayNameUtil.abbreviatedName(category,
						name, true));
				if (!lot.equals("")) {
					lot = "" + (Integer.parseInt(lot));
				}
			}
		} catch (NumberFormatException e1) {
		}
		return lot;
	}

	/**
	 * Body weight with two decimals in English format, "72.5" becoming "72.50"; "" when unknown or
	 * unparsable.
	 */
	public String getBodyWeight(int row) {
		String bw = "";
		float bwvalue = 0;

		try {
			String name = (String) rows.get(row).get(NAME_COLUMN);
			name = DisplayNameUtil.abbreviatedName(category, name, true).trim();
			if (bodyWeights.containsKey(name)) {
				bw = bodyWeights.get(name);
				bwvalue = Float.parseFloat(bw);
				bw = String.format(Locale.ENGLISH, "%.2f", bwvalue);
			}
		} catch (NumberFormatException e1) {
		}
		return bw;
	}

	/**
	 * Returns the text of the note column.
	 *
	 * @param row The row of the entry.
	 * @return The note text for the given row.
	 */
	public String getNoteText(int row) {
		// Reads index 5, NOC_COLUMN, which reloadRows fills with the entry total text.
		String et = "";

		try {
			if (rows.get(row).get(NOC_COLUMN) != null) {
				et = rows.get(row).get(NOC_COLUMN).toString();
			}
		} catch (Exception e1) {
		}
		;
		return et;
	}

	/**
	 * Returns the text of the note column if the first judge column is set.
	 *
	 * @param row The row of the entry.
	 * @return The note text for the given row.
	 */
	public String getNoteTextAlt(int row) {
		// Same text as getNoteText, but only when the first snatch attempt cell is not null.
		String et = "";

		try {
			if (rows.get(row).get(snatchBestColumn - 3) != null) {
				et = rows.get(row).get(NOC_COLUMN).toString();
			}
		} catch (Exception e1) {

		}
		return et;
	}

	/**
	 * Determines if a given entry is marked as A.
	 *
	 * @param row The row of the entry.
	 * @return True if the entry is marked as A, false otherwise.
	 */
	public boolean isMarkedA(int row) {
		// True when the athlete's registration comment holds the DSQ tag; rows are matched to
		// comments by abbreviated name.
		String name = (String) rows.get(row).get(NAME_COLUMN);
		name = DisplayNameUtil.abbreviatedName(category, name, true).trim();
		if (commentCache.containsKey(name)) {
			if (commentCache.get(name) != null) {
				if (commentCache.get(name).indexOf(CommentTags.dsqTag) > -1)
					return true;
			}
		}
		return false;
	}

	/**
	 * Determines if a given entry is marked as B.
	 *
	 * @param row The row of the entry.
	 * @return True if the entry is marked as B, false otherwise.
	 */
	public boolean isMarkedB(int row) {
		// True when the athlete's registration comment holds the DNF tag.
		String name = (String) rows.get(row).get(NAME_COLUMN);
		name = DisplayNameUtil.abbreviatedName(category, name, true).trim();
		if (commentCache.containsKey(name)) {
			if (commentCache.get(name) != null) {
				if (commentCache.get(name).indexOf(CommentTags.dnfTag) > -1)
					return true;
			}
		}
		return false;
	}

	/**
	 * First row whose seed text equals bib exactly, -1 when none.
	 */
	public int findRowByBib(String bib) {
		int rowIndex = -1;
		try {
			String name = "", bibvalue = "";
			;
			for (int i = 0; i < table.getRowCount(); i++) {
				name = table.getValueAt(i, NAME_COLUMN).toString();
				// Remove leading and trailing spaces from the name
				name = DisplayNameUtil.abbreviatedName(category, name, true).trim();
				if (bibNumbers.size() > 0) {
					if (bibNumbers.containsKey(name)) {
						bibvalue = "" + String.valueOf(bibNumbers.get(name));
						if (bibvalue.equals(bib)) {
							rowIndex = i;
							return rowIndex;
						}
					}
				}
			}
		} catch (Exception e1) {
		}
		return rowIndex;
	}

	/**
	 * Compares lots as normalized integers, so "7" matches a cached "007" but "07" matches
	 * nothing; a cached number that does not parse ends the search with -1.
	 */
	public int findRowByLot(String lot) {
		int rowIndex = -1;
		String lotvalue;
		try {
			String name = "";
			for (int i = 0; i < table.getRowCount(); i++) {
				name = table.getValueAt(i, NAME_COLUMN).toString();
				// resolve startlist order number
				lotvalue = "" + CompetitorNumberCache.lookupNumber(DisplayNameUtil.abbreviatedName(category,
						name, true));
				if (lotvalue != null) {
					lotvalue = "" + (Integer.parseInt(lotvalue));
					if (lot.equals(lotvalue)) {
						rowIndex = i;
						return rowIndex;
					}
				}
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return rowIndex;
	}

	/**
	 * Report rows include only the name, total and rank columns as text,
	 * followed by the row index.
	 */
	public Vector<Vector<Object>> buildRankReportRows() {
		Vector<Vector<Object>> rowdatareport = new Vector<Vector<Object>>();
		for (int j = 0; j < rows.size(); j++) {
			Vector<Object> subvector = new Vector<Object>();
			for (int i = 0; i < rows.get(j).size(); i++) {
				try {
					// only bring name, total score and athlete rank in report
					// rows
					if (i == NAME_COLUMN || i == totalColumn
							|| i == rankColumn) {
						if (rows.get(j).get(i) != null) {
							String valstr = (rows.get(j).get(i)).toString();
							subvector.add(valstr);
						} else {
							subvector.add("");
						}
					}
				} catch (Exception e1) {
				}
			}
			// The row index is kept as Integer, after name, total and rank.
			subvector.add(j);// row index
			rowdatareport.add(subvector);
		}

		return rowdatareport;
	}

	/*
	 * Returns all rows with every column as text, followed by the row index.
	 */
	public Vector<Vector<Object>> buildAllReportRows() {
		Vector<Vector<Object>> rowdatareport = new Vector<Vector<Object>>();
		for (int j = 0; j < rows.size(); j++) {
			Vector<Object> subvector = new Vector<Object>();
			for (int i = 0; i < rows.get(j).size(); i++) {
				try {
					// Floats become text such as "105.0", null becomes "".
					if (rows.get(j).get(i) != null) {
						String valstr = (rows.get(j).get(i)).toString();
						subvector.add(valstr);
					} else {
						subvector.add("");
					}
				} catch (Exception e1) {
				}
			}
			subvector.add(j);// row index
			rowdatareport.add(subvector);
		}
		return rowdatareport;
	}

	/**
	 * Returns the loaded settings, null when loading failed.
	 */
	public CompetitionSettings getRanking() {

		return settings;
	}

	/**
	 * E.g. "12" gives true, "-1" false, "1.5" and "" false.
	 */
	private boolean isNonNegativeInt(String val) {
		try {
			int flo = Integer.parseInt(val);
			if (flo < 0)
				throw new Exception();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

    /**
     * Paints the three rank columns centered: bold with a green border for places 1 to 3, DSQ in
     * all rank columns and DNF in the total rank column whatever the cell holds.
     */
    public class StatusCellRenderer extends JLabel implements TableCellRenderer
    {

        private static final long serialVersionUID = -1365600703901055556L;

        public StatusCellRenderer()
        {
            setOpaque(true);
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                int rowIndex, int vColIndex)
        {
            try {
                if (value != null) {
                    setText((value).toString());
                } else {
                    setText("");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            javax.swing.border.Border b = javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1);
            setBorder(b);
            setFont(table.getFont());
            setForeground(table.getForeground());
            setBackground(table.getBackground());
            if (isSelected) {
                setBackground(table.getSelectionBackground());
                setForeground(table.getSelectionForeground());
            }

            try {
                // Bold applies to any non-null rank, the green border only to 1 to 3.
                if ((vColIndex == PointsDrawPanel3.rankColumn || vColIndex == PointsDrawPanel3.RANK_COLUMN || vColIndex == PointsDrawPanel3.CLEAN_JERK_ORDER)  && value != null) {
                    if ((Integer) value > 0 && (Integer) value < 4) {
                        setBorder(new javax.swing.border.MatteBorder(2, 2, 2, 2, java.awt.Color.GREEN));
                    }
                    setFont(getFont().deriveFont(java.awt.Font.BOLD));
                }
            } catch (Exception e1) {
                // pass
            }
            setHorizontalAlignment(JLabel.CENTER);

            // DSQ is checked before DNF, so a row with both shows DNF in the total rank column.
            if (vColIndex == PointsDrawPanel3.rankColumn || vColIndex == PointsDrawPanel3.RANK_COLUMN || vColIndex == PointsDrawPanel3.CLEAN_JERK_ORDER ) {
                if (isMarkedA(rowIndex)) {
                    setText("DSQ");
                    setFont(getFont().deriveFont(java.awt.Font.BOLD));
                }
                if (vColIndex == PointsDrawPanel3.rankColumn && isMarkedB(rowIndex)) {
                    setText("DNF");
                    setFont(getFont().deriveFont(java.awt.Font.BOLD));
                }
            }

            return this;
        }

        public void validate()
        {
        }

        public void revalidate()
        {
        }

        protected void firePropertyChange(String propertyName, Object oldValue, Object newValue)
        {
        }

        public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue)
        {
        }
    }

    /**
     * Shows "LASTNAME Firstname" for registered entries and paints the row of the currently drawn
     * lot yellow.
     */
    public class NameCellRenderer extends JLabel implements TableCellRenderer
    {

        private static final long serialVersionUID = -1365600703901055556L;

        public NameCellRenderer()
        {
            setOpaque(true);
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                int rowIndex, int vColIndex)
        {

            try {
                if (value != null) {
                    setText((value).toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            javax.swing.border.Border b = javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1);
            setBorder(b);
            setFont(table.getFont());
            setForeground(table.getForeground());
            setBackground(table.getBackground());
            if (isSelected) {
                setBackground(table.getSelectionBackground());
                setForeground(table.getSelectionForeground());
            }
            try {
                String namevalue = getText();
                
                if (namevalue != null) {
                    // Looks the entry up by the abbreviated form of the cell text; unregistered
                    // names show that abbreviated form.
                    namevalue = DisplayNameUtil.abbreviatedName(category, (value).toString(), true);
                    if (entriesByName.containsKey(namevalue) == true) {
                		namevalue = NameCleaner.cleanSpacedName((entriesByName.get(namevalue).getLastName())).toUpperCase() + " " + org.belrerio.set.model2.Athlete.formatFirstName(entriesByName.get(namevalue).getFirstName());
                	}
                   
                }
                setText(namevalue);
            } catch (Exception e1) {
                // pass
            }

            try {
                // findRowByLot runs for every painted name cell, one cache scan over the rows each
                // time.
                if (MainFrame.getInstance().getLotDraw() != null) {
                    int lotrow = findRowByLot(MainFrame.getInstance().getLotDraw().getLotNumber());
                    if (lotrow == rowIndex) {
                        setBackground(java.awt.Color.YELLOW);
                        setForeground(java.awt.Color.BLACK);
                    }
                }
            } catch (Exception e1) {
                // pass
            }
            return this;
        }

        public void validate()
        {
        }

        public void revalidate()
        {
        }

        protected void firePropertyChange(String propertyName, Object oldValue, Object newValue)
        {
        }

        public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue)
        {
        }
    }

    /**
     * Column 0: shows the seed for the row's name, empty when none, instead of the stored start
     * position.
     */
    public class SeedCellRenderer extends JLabel implements TableCellRenderer
    {

        private static final long serialVersionUID = -1365600703901055556L;

        public SeedCellRenderer()
        {
            setOpaque(true);
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                int rowIndex, int vColIndex)
        {

            javax.swing.border.Border b = javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1);
            setBorder(b);
            setFont(table.getFont());
            setForeground(table.getForeground());
            setBackground(table.getBackground());
            if (isSelected) {
                setBackground(table.getSelectionBackground());
                setForeground(table.getSelectionForeground());
            }
            try {
                // Reads the name from the outer table, since the renderer's own table argument is
                // not used here.
                String namevalue = (String) PointsDrawPanel3.this.table.getValueAt(rowIndex, PointsDrawPanel3.NAME_COLUMN);
                String seedvalue = "";
                if (namevalue != null) {
                    namevalue = DisplayNameUtil.abbreviatedName(category, namevalue, true);
                    if (bibNumbers.size() > 0 && bibNumbers.containsKey(namevalue)) {
                        seedvalue = "" + String.valueOf(bibNumbers.get(namevalue));
                    }
                }
                setText(seedvalue);
                setHorizontalAlignment(JLabel.CENTER);
            } catch (Exception e1) {
                // pass
            }
            return this;
        }

        public void validate()
        {
        }

        public void revalidate()
        {
        }

        protected void firePropertyChange(String propertyName, Object oldValue, Object newValue)
        {
        }

        public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue)
        {
        }
    }

    /**
     * Plain centered text for lot, entry total and body weight cells.
     */
    public class CenteredCellRenderer extends JLabel implements TableCellRenderer
    {

        private static final long serialVersionUID = -1365600703901055556L;

        public CenteredCellRenderer()
        {
            setOpaque(true);
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                int rowIndex, int vColIndex)
        {
            try {
                if (value != null) {
                    setText((value).toString());
                }
            } catch (Exception e1) {
                // pass
            }
            javax.swing.border.Border b = javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1);
            setBorder(b);
            setFont(table.getFont());
            setForeground(table.getForeground());
            setBackground(table.getBackground());
            if (isSelected) {
                setBackground(table.getSelectionBackground());
                setForeground(table.getSelectionForeground());
            }

            try {
            	setHorizontalAlignment(JLabel.CENTER);
            } catch (Exception e1) {
                // pass
            }
            return this;
        }

        public void validate()
        {
        }

        public void revalidate()
        {
        }

        protected void firePropertyChange(String propertyName, Object oldValue, Object newValue)
        {
        }

        public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue)
        {
        }
    }

    /**
     * Club short name from the row name, or the entry's nation code when registered.
     */
    public class ClubCellRenderer extends JLabel implements TableCellRenderer
    {

        private static final long serialVersionUID = -1365600703901055556L;

        public ClubCellRenderer()
        {
            setOpaque(true);
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                int rowIndex, int vColIndex)
        {
            javax.swing.border.Border b1 = javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1);
            setBorder(b1);
            setFont(table.getFont());
            setForeground(table.getForeground());
            setBackground(table.getBackground());
            if (isSelected) {
                setBackground(table.getSelectionBackground());
                setForeground(table.getSelectionForeground());
            }
            try {
                String namevalue = (String) PointsDrawPanel3.this.table.getValueAt(rowIndex, PointsDrawPanel3.NAME_COLUMN);
                if (namevalue != null) {
                    namevalue = org.belrerio.set.model2.Club.extractClubShortName(namevalue);
                }
                
                String namevaluewithoutclub = (String) PointsDrawPanel3.this.table.getValueAt(rowIndex, PointsDrawPanel3.NAME_COLUMN);
                if (namevaluewithoutclub != null) {
                    namevaluewithoutclub = DisplayNameUtil.abbreviatedName(category, namevaluewithoutclub, true);
                    if (entriesByName.containsKey(namevaluewithoutclub) == true) {
                		namevalue = NameCleaner.cleanSpacedName((entriesByName.get(namevaluewithoutclub).getNationCode()));
                	}                    
                }
                
                setText(namevalue);
            } catch (Exception e1) {
                // pass
            }
            return this;
        }

        public void validate()
        {
        }

        public void revalidate()
        {
        }

        protected void firePropertyChange(String propertyName, Object oldValue, Object newValue)
        {
        }

        public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue)
        {
        }
    }

    /**
     * Bold right-aligned whole numbers for best lifts and total; 223.0 shows "223".
     */
    public class IntegerCellRenderer extends JLabel implements TableCellRenderer
    {

        private static final long serialVersionUID = -1365600703901055556L;

        public IntegerCellRenderer()
        {
            setOpaque(true);
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                int rowIndex, int vColIndex)
        {
            try {
                if (value != null) {
                    setText(String.format("%.0f", value));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            javax.swing.border.Border b = javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1);
            setBorder(b);
            setFont(table.getFont());
            setForeground(table.getForeground());
            setBackground(table.getBackground());
            if (isSelected) {
                setBackground(table.getSelectionBackground());
                setForeground(table.getSelectionForeground());
            }
            setFont(getFont().deriveFont(java.awt.Font.BOLD));
            setHorizontalAlignment(JLabel.RIGHT);
            return this;
        }

        public void validate()
        {
        }

        public void revalidate()
        {
        }

        protected void firePropertyChange(String propertyName, Object oldValue, Object newValue)
        {
        }

        public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue)
        {
        }
    }

    /**
     * Birth date taken from the entry of the row's name, right-aligned.
     */
    public class DateCellRenderer extends JLabel implements TableCellRenderer
    {

        private static final long serialVersionUID = -1365600703901055556L;

        public DateCellRenderer()
        {
            setOpaque(true);
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                int rowIndex, int vColIndex)
        {
            javax.swing.border.Border b = javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1);
            setBorder(b);
            setFont(table.getFont());
            setForeground(table.getForeground());
            setBackground(table.getBackground());
            if (isSelected) {
                setBackground(table.getSelectionBackground());
                setForeground(table.getSelectionForeground());
            }
            // Text is reset first so a row without an entry shows nothing instead of the previous
            // row's date.
            setText("");
            try {
                String namevalue = (String) PointsDrawPanel3.this.table.getValueAt(rowIndex, PointsDrawPanel3.NAME_COLUMN);
                if (namevalue != null) {
                    namevalue = DisplayNameUtil.abbreviatedName(category, namevalue, true);
                    // The birth date is stored as yyyy-MM-dd and shown as day, short month name
                    // and year. Without a matching entry the cell is left empty.
                    if (entriesByName.containsKey(namevalue) == true) {
                		namevalue = NameCleaner.cleanSpacedName((entriesByName.get(namevalue).getBirthDate()));
                		namevalue = DateUtils.reformatDate("yyyy-MM-dd", "d MMM yyyy", namevalue);
                		setText(namevalue);
                	}
                   
                }
            } catch (Exception e1) {
                // pass
            }
            setHorizontalAlignment(JLabel.RIGHT);
            return this;
        }

        public void validate()
        {
        }

        public void revalidate()
        {
        }

        protected void firePropertyChange(String propertyName, Object oldValue, Object newValue)
        {
        }

        public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue)
        {
        }
    }
}
