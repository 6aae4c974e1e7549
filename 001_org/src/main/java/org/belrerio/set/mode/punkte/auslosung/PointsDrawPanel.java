/*
 * Shows one pool of a kata points category as an editable table and keeps ranks, storage and
 * outside displays in step with it. Each row holds a start number, a name, kata text, fourteen
 * judge columns, two subtotals, extra points, a sum and a rank. The name arrays, points and
 * otherNames score strings run parallel to the rows. The constructor builds headers, model and
 * rows, then recalcRowTotal fills sums and updatePlaces fills ranks. Scores arrive through
 * applyScoresByName and commands through actionPerformed. Bulk updates detach the model listener
 * so that a recalculation cannot trigger itself.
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
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.text.Format;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.text.NumberFormatter;

import org.jdesktop.swingx.JXTable;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.MatchCallingDb;
import org.belrerio.set.db.category.PointListDb;
import org.belrerio.set.db.category.SeedingQueries;
import org.belrerio.set.extension.dtm.internal.DTMMain;
import org.belrerio.set.i18n.LabelTranslator;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.match.MatchData;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.Match;
import org.belrerio.set.model2.StyleEntry;
import org.belrerio.set.model2.Standing;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.mode.punkte.auslosung.helper.BracketHelper2;
import org.belrerio.set.mode.punkte.auslosung.menu.RoundState;
import org.belrerio.set.mode.punkte.auslosung.menu.TieDrawPopupMenu;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.scoring.ScoreListener;
import org.belrerio.set.scoring.SetView;
import org.belrerio.set.server.scoring.ScoreTablePanel3;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.clubreport.ReportLauncher;
import org.belrerio.set.competitornumber.CompetitorNumberCache;
import org.belrerio.set.matchcaller.MatchLookup;
import org.belrerio.set.mode.elimination.auslosung.helper.DisplayNameUtil;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.competitor.name.CompetitorFactory;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.utils.NumberUtils;
import java.io.File;
import java.util.Collections;
import java.util.Random;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingWorker;
import org.belrerio.set.config.ScoreEventNames;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.dtm.messaging.ActionMessages;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.Country;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.mode.elimination.auslosung.helper.TeamNameParts;
import org.belrerio.set.mode.punkte.auslosung.export.DrawFactory;
import org.belrerio.set.mode.punkte.auslosung.export.ManualDrawAdd;
import org.belrerio.set.mode.punkte.auslosung.helper.PointsUtils;
import org.belrerio.set.server.display.scoreboard.message.KeyValueResponse;
import org.belrerio.set.server.message.screen.KataStartMessage;
import org.belrerio.set.server.message.screen.PresentationMessage;
import org.belrerio.set.showfight.ShowFightWindow;
import org.belrerio.set.tatami.TatamiParser;
import org.belrerio.set.utils.ColorUtils;
import org.belrerio.set.utils.dialog.DeleteDataDialog;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.frames.FrameFactory;
import java.util.Comparator;
import org.jdom.Document;
import org.belrerio.set.config.ReportConstants;
import org.belrerio.set.db.category.ResultQueries;
import org.belrerio.set.category.copy.CategoryCopier;
import org.belrerio.set.export2.SimpleDataReport;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawUtils;
import org.belrerio.set.output.FormatOptionDialog;
import org.belrerio.set.validation.InputValidator;
import javax.swing.BorderFactory;
import javax.swing.border.Border;
import javax.swing.border.MatteBorder;
import javax.swing.table.TableCellRenderer;
import org.belrerio.set.db.category.RefereeDao;
import org.belrerio.set.model2.CategoryNames;
import org.belrerio.set.mode.elimination.auslosung.drawpersist.ParticipantLoader;
import org.belrerio.set.ranking.compute.RankingSeeder;
import org.belrerio.set.utils.arrays.ArrayUtils;
import org.belrerio.set.utils.dialog.ConfirmDialog;
import java.awt.Frame;
import java.math.BigDecimal;
import javax.swing.SwingUtilities;
import org.belrerio.set.db.category.RefereeDao2;
import org.belrerio.set.extension.serialinterface.port.SerialCommands;
import org.belrerio.set.model2.MemberRecord;
import org.belrerio.set.matchdata.RefereeMatch;
import org.belrerio.set.server.net.message.ScoreMessage;
import org.belrerio.set.tatami.monitor.MonitorLogger;
import org.belrerio.set.server.set.beans.JudgeScoresdetailsBean;
import org.belrerio.set.server.set.beans.MatchHistoryBean;
import org.belrerio.set.utils.date.DateUtils;

/**
 * The ActionListener part handles the close button and every menu and double-click command. The
 * SetView callbacks setLabels, showError and setName receive a chosen kata, a category number as
 * text and a new entrant name. The ScoreListener part supplies checkCloseOnWinner and the empty
 * winner and points hooks.
 */
public class PointsDrawPanel extends AbstractPoolResultPanel implements ActionListener, SetView, ScoreListener {

    private static final long serialVersionUID = 4200765424933382127L;

    JButton closeButton = new JButton(Translator.translate("system.close2"));
    JPanel mainPanel = new JPanel();
    JPanel bottomPanel = new JPanel();
    JPanel buttonPanel = new JPanel();
    /**
     * Sorting is switched off in buildTable, so a view row index always equals the model row
     * index. The code mixes table.getValueAt and rows.get on the same index throughout, and it
     * depends on that match.
     */
    private JXTable table;

    /**
     * Holds the 22 header texts built by buildTableHeaders. They are passed to setDataVector on
     * every reset, shown as header tooltips and used as the column titles of exported reports.
     */
    private Vector<String> columnNames;
    /**
     * Data vector of the model, with one inner vector of 22 cells per entrant. The cells are 0
     * start number, 1 name, 2 kata text, 3 to 16 judge scores, 17 and 18 subtotals, 19 extra
     * points, 20 sum and 21 rank (Integer or null). recalcRowTotal, updatePlaces and
     * applyScoresByName write into it directly.
     */
    private Vector<Vector<Object>> rows;
    private DefaultTableModel tableModel;
    private TableModelListener tableListener;
    /**
     * Entrant count shown in the bottom label. rebuildTable resets it to the length of firstNames,
     * and saveResults raises it once for each place it stores.
     */
    private int playerCount = 0;

    private CategoryInfo category;

    private int pool;

    /**
     * firstNames, lastNames and otherNames are indexed like the table rows, and rebuildTable joins
     * first and last name with a space for column 1. otherNames holds each entrant's score string,
     * which ScoreTablePanel3 parses into totals, single scores and struck-score lists. swapRows,
     * saveDraw, setName and the delete command keep the three arrays aligned.
     */
    private String[] firstNames;
    private String[] lastNames;
    private String[] otherNames;

    /**
     * Per-row array of eight values. Index 7 is read as the extra points for column 19, and
     * fillPointsColumn copies column 19 back into it before each rebuild so that typed extra
     * points survive.
     */
    private Float[][] points;

    /**
     * Scratch value shared by computeTeamScore and recalcRowTotal. Each call of either method
     * overwrites it, so it holds a meaningful value only right after the call that set it.
     */
    private float extraScore = 0;
    private float pendingScore = 0;
    private float tiedScore = 0;
    private float adjustedScore = 0;
    private int lastRow = 0;
    private int cellCount = 0;

    /**
     * Holds keys of the form row_column for struck technical scores in the odd judge columns. The
     * next list holds the same keys for struck athletic scores in the even columns. rebuildTable
     * and applyScoresByName fill both lists and removeRowTies clears them per row. buildReportRows
     * puts the listed cells in parentheses.
     */
    private ArrayList<String> firstNameList = new ArrayList<String>();
    private ArrayList<String> names = new ArrayList<String>();

    /**
     * Tatami and time text read from the schedule. When it is empty, getTatamiLabel returns an
     * empty string, so titles and report headers carry no tatami part.
     */
    private String pendingText = "";
 
    /**
     * Drag mode flag, set by the manualdraw.change command. A plain mouse release reads it to swap
     * rows and then clears it, and closeWindow2 stores the pool when it is still set.
     */
    private boolean changed = false;

    /**
     * dragFromRow is taken from the selected row when drag mode starts. dragToRow is the selected
     * row at release time. Both start at -1, and the mouse handler swaps only two different
     * non-negative rows.
     */
    private int dragFromRow = -1;
    private int dragToRow = -1;
    private int categoryNo;

    /**
     * Cell remembered by openKataChooser. The chooser answers later through setLabels, which
     * passes this row and column on to assignKata.
     */
    private int clickRow;
    private int clickColumn;
    /**
     * Kata per entrant, keyed by the entrant name as resolved by CompetitorFactory or
     * DisplayNameUtil. rebuildTable shows the kata name in column 2, and the save calls pass the
     * map on for storage.
     */
    HashMap<String, StyleEntry> assignments;
    int entryCount;
    
    /**
     * These arrays are filled by moveToCategory from the participants of the target category and
     * handed to the panel that is opened for it.
     */
    private String[] ids;
    private String[] clubs;
    private String[] sothersList;
    private String[] labels;

    private TieDrawPopupMenu pointsHelper;

    private boolean showTable = true;

    /**
     * saveSelection sets these fields before a data reset and restoreSelection uses them
     * afterwards. The second field holds the selected column, not a row.
     */
    private int selectedRow = -1;
    private int lastSelectedRow = -1;

    /**
     * Settings of the category, loaded in the constructor. Draw mode 34 switches headers, column
     * widths and rendering to one visible score per judge. Draw mode 20 changes how rounds are
     * copied, how results are stored and how places are taken in moveToCategory.
     */
    private CompetitionSettings drawSettings;

    private float averageScore = 0f;
    /**
     * Non-zero when PointListDb reports a generated round category for this pool. Titles and
     * report headers then drop the R1 G part, seed marks are hidden, and the original category is
     * looked up through maxRound.
     */
    private int catId = 0;
    /**
     * Number of the category used by round copying, result storage and computeRanking to count
     * entries and read round-one results. For generated rounds it is the resolved original
     * category number; otherwise it is this category's own number.
     */
    private int maxRound = 0;

    /**
     * Score panel shown on the east side. It receives the judge scores of the entrant in play, and
     * the close methods shut it down.
     */
    private ScoreTablePanel3 owner;
    /**
     * Menu bar of the frame. Its getSelectedSide value of 1 or 2 forces red or blue in the colour
     * choices of the show-pair and message code.
     */
    private RoundState colorSelector;

    private int mainCount = 0;

    /**
     * Type codes compared in sendWbpResults. actionStart is used for the first row and
     * actionStartB for the second. actionWinnerA, declared further down, and actionWinnerB select
     * the winner messages.
     */
    private int actionStart = 0;
    private int actionStartB = 1;
    private int roundCount = 2;
    private int actionWinnerB = 3;
    /**
     * Seed number per abbreviated entrant name. It is shown as (*n) after the name when seed
     * marking is on and catId is 0.
     */
    private HashMap<String, Integer> asteriskCounts;
   
    /**
     * When true, closeWindow2 iconifies the result window and checkCloseOnWinner closes this
     * frame.
     */
    public boolean modified = false;
    
    /**
     * Standings computed by computeRanking. The Copy to Next Round command and saveResults fill
     * it, and moveToCategory reads places from it in round 2 of draw mode 20.
     */
    private Vector<Standing> entries = new Vector<Standing>();
    private Vector<Match> matchList;

    /**
     * Match record built up across saveMatch calls. A start event replaces it with a new record,
     * and score and winner events are inserted at the front of its history.
     */
    private MatchData dataHolder = new MatchData();

	/**
	 * Vote scoring mode. With two rows, the sum column counts the judges each side won instead of
	 * points, the extra points cell is locked, and a first judge score alone is enough for a row
	 * to be ranked.
	 */
	private boolean intScores = false;


	/**
	 * Formats single judge scores with one decimal. Callers replace a comma with a dot because the
	 * default locale may use a comma as decimal separator.
	 */
	private NumberFormat decimalFormat = new DecimalFormat("0.0");
	private Formatter formatter = new Formatter();
	 
     /**
      * Opens the panel in plain points mode, with vote scoring off.
      */
     public PointsDrawPanel(CategoryInfo cat, int pool, String[] Vorname, String[] NachName,
			Float[][] arrayPunkte, int intKategorie, boolean showtable, String[] sothers) {
		 this(cat, pool, Vorname, NachName,
					arrayPunkte, intKategorie, showtable, sothers,false);
	}
     /**
      * Builds the whole frame: title, position, settings, menus, table and score panel, then shows
      * it when showtable is set. The arrays are stored by reference, so swapRows changes the
      * caller's arrays as well.
      */
     public PointsDrawPanel(CategoryInfo cat, int pool, String[] Vorname, String[] NachName,
			Float[][] arrayPunkte, int intKategorie, boolean showtable, String[] sothers, boolean isvotescoring) {

        super();

        category = cat;
        this.pool = pool;
        firstNames = Vorname;
        lastNames = NachName;
        points = arrayPunkte;
        categoryNo = intKategorie;
        showTable = showtable;
        otherNames = sothers;
        intScores = isvotescoring;
        // Must run before setTitle, because the title ends with the tatami label built from the
        // loaded schedule text.
        loadTatamiNumber();
        setTitle(Translator.translate("file.points.beginning") + " " + cat.getCategoryName() + " R1 G"
                + pool + "/" + intKategorie + " " + getTatamiLabel());

        final Dimension screenSize = ScreenUtils.getScreenSize2();

        // Centres a 1000 by 700 frame on the screen. On a 1920 by 1080 screen this gives x 460 and
        // y 190.
        this.setBounds((screenSize.width - 1000) / 2, (screenSize.height - 700) / 2, 1000, 700);

        // The small logo is loaded through the toolkit, and the media tracker below waits for it
        // before the same file becomes the frame icon.
        Image img = getToolkit().getImage(Translator.translate("window.logo.small"));
        // Blocks until the logo image is loaded. An interrupt only ends the wait.
        final MediaTracker mt = new MediaTracker(this);
        mt.addImage(img, 0);
        
        try {
            mt.waitForAll();
        } catch (InterruptedException ex) {
            //nothing
        }
        
        this.setFrameIcon(new ImageIcon(Translator.translate("window.logo.small")));
        
        try {
 
            // Any exception from this load is swallowed, and the lines below read drawSettings
            // directly.
            drawSettings = CategoryDao2.loadCategory(cat.getCategoryNumber());
            
        } catch (Exception ex) {
        }
        
        // A temporary category without stored settings, where both the settings number and the
        // category number are 0, is given draw mode 34.
        if (drawSettings.getCategoryNo() == 0 && cat.isTempCategory() && cat.getCategoryNumber()==0){
        	drawSettings.setDrawMode(34);
        }
    
        try {
        	// Match numbers are loaded only when their setting is on. applyRenderers and
        	// buildReportRows test matchList for null or empty before using it.
        	if (AppSettings.getDrawsShowMatchNumbers().equals("true")){
        		matchList = MatchCallingDb.getMatchesByCategory(cat);
        	}
		} catch (Exception ex) {
		}
        
        // The menu bar is built before the table because it needs the round number and the draw
        // settings. applyCategoryRules later disables some of its entries.
        colorSelector = new RoundState(this, Vorname, cat, drawSettings,BracketHelper2.getRoundNumberOfCategory(cat), pool, isvotescoring);
        
        // The menu bar is installed before the first data reset, so its entries exist when the
        // context menu and the category rules refer to them.
        setJMenuBar(colorSelector);
        try {
			// A non-zero id marks a generated round category. A failed lookup leaves catId at 0,
			// and the pool is then treated as an ordinary one.
			catId = PointListDb.getGeneratedCatId(cat);
		} catch (Exception e1) {
		}
		
		// Generated categories drop the R1 G part from the title. maxRound takes the resolved
		// original category number and falls back to catId when resolving gives 0.
		if (catId > 0){	
			setTitle(Translator.translate("file.points.beginning") + " " + cat.getCategoryName()  + " " + getTatamiLabel());
			
			// The team flag of the category is passed along, because the resolver is told whether
			// the pool holds teams or individuals.
			maxRound = PointListDb.resolveGeneratedCatId(catId,cat.getTeam());
			if (maxRound==0){
				maxRound = catId;
			}
		} else {
			maxRound = cat.getCategoryNumber();
		}
		
		// Seeds are looked up once. NameCellRenderer and buildReportRows read them for every name
		// cell.
		asteriskCounts = SeedingQueries.getSeedsByName(cat);
		
		closeButton.addActionListener(this);
		// Kata assignments must be loaded before rebuildTable reads them. Headers must exist
		// before buildTable creates the model, and rows must exist before recalcAllRows. The
		// listener is attached only afterwards, so the first recalculation does not trigger it.
		loadResultMap();
        buildTableHeaders();
        buildTable();
        rebuildTable();
        recalcAllRows();
        createTableListener();
        // Renderers are set after the recalculation. rebuildTable and recalcRowTotal re-apply the
        // column renderers themselves after each data reset.
        setupRenderers();
        // The table sits in the centre of the frame's border layout, the score panel on the east
        // and the label with the close button on the south.
        add(new JScrollPane(table), BorderLayout.CENTER);
        buttonPanel.add(closeButton);
        bottomPanel.setLayout(new GridLayout(2, 1));
        // The count is written into the label once here, so later additions or deletions do not
        // change the text.
        bottomPanel.add(new JLabel(playerCount + " " + Translator.translate("main.menu.names")));
        bottomPanel.add(buttonPanel);
        add(bottomPanel, BorderLayout.SOUTH);
   
        // Context menu that the mouse listener in buildTable shows over the table.
        pointsHelper = new TieDrawPopupMenu(this, cat);
        
        // The score panel is created with this frame as its callback. It starts polling right away
        // and is reset before it is shown.
        owner = new ScoreTablePanel3("", cat,this,drawSettings);
        owner.startPolling();
        
        owner.setPreferredSize(new Dimension(300, 500));
        // The score panel is wrapped in a scroll pane with a preferred size of 300 by 500, so it
        // keeps a fixed width beside the table.
        add(new JScrollPane(owner), BorderLayout.EAST);
        owner.reset();

        applyCategoryRules();

        // Closing the frame by its window control goes through closeWindow2, so a pending drag
        // swap is stored and the score panel is shut down.
        addInternalFrameListener(new InternalFrameAdapter() {
            @Override
            public void internalFrameClosing(InternalFrameEvent event) {
            	closeWindow2();
            }
        });

		// With showtable false, the frame is built but stays hidden and is not added to the result
		// window.
		if (showTable){
			setVisible(true);
			registerFrameListener();
		} else {
			setVisible(false);
		}
    }
     
     /**
      * Disables menu entries by category name. A Tie Match category can neither start another tie
      * match nor be copied onward, and a Medal category cannot be copied onward.
      */
     private void applyCategoryRules() {
        if (category.getCategoryName().indexOf("Tie Match") > -1) {
            colorSelector.setTieMatchEnabled(false);
            colorSelector.setCopyRoundEnabled(false);
        }
        if (category.getCategoryName().indexOf("Medal") > -1) {
            colorSelector.setCopyRoundEnabled(false);
        }
     }

	public void registerFrameListener() {
		MainFrame.getInstance().getResultWindow().addFrame(this);
	}

	/**
	 * Returns the translated tatami word followed by the schedule text, or an empty string when no
	 * schedule text was found.
	 */
	public String getTatamiLabel() {
		if (!pendingText.equals("")) {
			return LabelTranslator.translate("general.tatami") + " " + pendingText;
		} else {
			return "";
		}
	}
	
	 /**
	  * Reads the tatami and time of this pool from the schedule. Any failure keeps the previous
	  * text.
	  */
	 public void loadTatamiNumber(){
	    	try {
				pendingText = DTMMain.getTatamiNumberAndTimeFromSchedule(category.getCategoryNumber(),6,pool);

			} catch (Exception ex) {
				//nothing
			}
		}	
	
	 /**
	  * Loads the kata chosen per entrant for this pool in the current event.
	  */
	 public void loadResultMap(){
	    	assignments = PointListDb.getKatasForPool(category,EventData.getInstance().getNumber(),""+pool);
	 }
	
    /**
     * Sets preferred widths after each data reset, because setDataVector rebuilds the table
     * columns and earlier widths are lost. In draw mode 34, every second judge column and column
     * 18 get width 5, so only one score per judge stays readable.
     */
    public void setColumnWidths() {
        TableColumn column = null;

        column = table.getColumnModel().getColumn(1);
        column.setPreferredWidth(300);

        column = table.getColumnModel().getColumn(2);
        column.setPreferredWidth(150);

       	if (drawSettings.getDrawMode() == 34) {
            column = table.getColumnModel().getColumn(3);
            column.setPreferredWidth(100);

            column = table.getColumnModel().getColumn(4);
            column.setPreferredWidth(5);

            column = table.getColumnModel().getColumn(5);
            column.setPreferredWidth(100);

            column = table.getColumnModel().getColumn(6);
            column.setPreferredWidth(5);

            column = table.getColumnModel().getColumn(7);
            column.setPreferredWidth(100);

            column = table.getColumnModel().getColumn(8);
            column.setPreferredWidth(5);

            column = table.getColumnModel().getColumn(9);
            column.setPreferredWidth(100);

            column = table.getColumnModel().getColumn(10);
            column.setPreferredWidth(5);

            column = table.getColumnModel().getColumn(11);
            column.setPreferredWidth(100);

            column = table.getColumnModel().getColumn(12);
            column.setPreferredWidth(5);

            column = table.getColumnModel().getColumn(13);
            column.setPreferredWidth(100);

            column = table.getColumnModel().getColumn(14);
            column.setPreferredWidth(5);

            column = table.getColumnModel().getColumn(15);
            column.setPreferredWidth(100);

            column = table.getColumnModel().getColumn(16);
            column.setPreferredWidth(5);

            column = table.getColumnModel().getColumn(17);
            column.setPreferredWidth(100);

            column = table.getColumnModel().getColumn(18);
            column.setPreferredWidth(5);
        }
    }

    /**
     * Builds the 22 headers. Column 2 is titled kata, or left blank when competitor numbers are
     * shown there. Draw mode 34 labels the judges 1 to 7 with blank partner columns and titles
     * column 17 TOTAL. Other modes give each judge a T and an A column and title columns 17 and 18
     * TEC and ATH.
     */
    private void buildTableHeaders() {
		columnNames = new Vector<String>();
		columnNames.add("");
		columnNames.add(Translator.translate("main.menu.names").toUpperCase());
		if (AppSettings.getShowCompNumbers().equals("true")){
			columnNames.add("");
		} else {
		columnNames.add(LabelTranslator.translate("general.kata").toUpperCase());
		}

		if (drawSettings.getDrawMode() == 34) {
			columnNames.add("1");
			columnNames.add("");
			columnNames.add("2");
			columnNames.add("");
			columnNames.add("3");
			columnNames.add("");
			columnNames.add("4");
			columnNames.add("");
			columnNames.add("5");
			columnNames.add("");
			columnNames.add("6");
			columnNames.add("");
			columnNames.add("7");
			columnNames.add("");

			columnNames.add("TOTAL");
			columnNames.add("");
		} else {
			columnNames.add("1 T");
			columnNames.add("1 A");
			columnNames.add("2 T");
			columnNames.add("2 A");
			columnNames.add("3 T");
			columnNames.add("3 A");
			columnNames.add("4 T");
			columnNames.add("4 A");
			columnNames.add("5 T");
			columnNames.add("5 A");
			columnNames.add("6 T");
			columnNames.add("6 A");
			columnNames.add("7 T");
			columnNames.add("7 A");
			
			columnNames.add("TEC");
			columnNames.add("ATH");
		}

		columnNames.add(Translator.translate("point.extra").toUpperCase());
		if (intScores==true){
			columnNames.add(Translator.translate("VOTES"));
		} else {
			columnNames.add(Translator.translate("general.sum").toUpperCase());
		}
		columnNames.add(Translator.translate("general.rank").toUpperCase());
	}
    
    /**
     * Creates the model on the current rows and headers, then the table with its header, its mouse
     * handling and a number editor for Float cells.
     */
    public void buildTable() {
        tableModel = new DefaultTableModel(rows, columnNames) {

			// Column types select the renderers and the editor: 0 to 2 are text, 3 to 20 are Float
			// and 21 is the Integer rank. setupRenderers registers its renderers by these types.
			Class[] columnClasses = new Class[]{String.class,String.class,String.class,Float.class,Float.class,Float.class,
        			Float.class,Float.class,Float.class,Float.class,Float.class,Float.class,Float.class,
        			Float.class,Float.class,Float.class,Float.class,Float.class,Float.class,Float.class,Float.class,
        			Integer.class};
			
             // only the seven judge score columns and the extra points column can be edited
             boolean[] editable = new boolean[]{false, false, false, true, false, true, false, true, false, true, false, true, false, true, false, true, false, false, false, true, false, false};

            @Override
            public Class getColumnClass(int columnIndex) {
                return columnClasses[columnIndex];
            }

            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
            	// In vote scoring the extra points column 19 is locked, because the sum next to it
            	// counts judge wins.
            	if (intScores == true && columnIndex ==19){
            		return false;
            	}
                return editable[columnIndex];
            }
        };

        table = new JXTable(tableModel);
        
        // The header tooltip shows the full header text of the column under the mouse, found
        // through the model index of that column.
        table.setTableHeader(new JTableHeader(table.getColumnModel()) {

			@Override
            public String getToolTipText(MouseEvent e) {
                java.awt.Point p = e.getPoint();
                int index = columnModel.getColumnIndexAtX(p.x);
                int realIndex = columnModel.getColumn(index).getModelIndex();
                return columnNames.get(realIndex);
            }
        });

        table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        table.getTableHeader().setReorderingAllowed(false);
        // Sorting stays off because rows, the parallel arrays and the view rows share their
        // indexes.
        table.setSortable(false);

        table.addMouseListener(new java.awt.event.MouseAdapter() {
           
			@Override
            public void mousePressed(java.awt.event.MouseEvent evt) {
                // Popup triggers are tested on press and again on release, because platforms
                // differ in which mouse event carries the trigger.
                if (evt.isPopupTrigger()) {
                    java.awt.Point p1 = evt.getPoint();
                    int rowNumber = table.rowAtPoint(p1);
                    pointsHelper.show(evt.getComponent(), evt.getX(), evt.getY());
                }
            }

			@Override
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                // On release the row under the mouse is selected first, so that menu commands act
                // on the clicked row.
                if (evt.isPopupTrigger()) {
                    java.awt.Point p1 = evt.getPoint();
                    final int rowNumber = table.rowAtPoint(p1);
                    ListSelectionModel model = table.getSelectionModel();
                    model.setSelectionInterval(rowNumber, rowNumber);
                    pointsHelper.show(evt.getComponent(), evt.getX(), evt.getY());
                } else {
                    // Any plain release ends drag mode and resets the cursor, whether or not a
                    // swap takes place.
                    if (changed) {
                        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                        // a drag on the name column moves the dragged row onto the released row
                        if (evt.getID() == MouseEvent.MOUSE_RELEASED && table.getSelectedColumn() == 1) {
                            dragToRow = table.getSelectedRow();
                            if (dragFromRow > -1 && dragToRow > -1 && dragFromRow != dragToRow) {
                                swapRows(dragFromRow, dragToRow);
                            }
                        }
                        changed = false;
                    }
                }
            }
			
			@Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
            	// A double-click on a single selected row acts by column. Columns 0 and 1 run the
            	// show-pair command, and column 2 opens the kata chooser except in temporary
            	// categories. Both commands are sent with their translated texts, so they go
            	// through actionPerformed like menu items.
            	if (evt.getClickCount() == 2) {
                    if (table.getSelectedRowCount() == 1 && table.columnAtPoint(evt.getPoint()) < 2) {
                        actionPerformed(new ActionEvent(new Object(), 1, Translator.translate("draw.showpair")));
                    }
                    if (table.getSelectedRowCount() == 1 && table.columnAtPoint(evt.getPoint()) == 2 && !category.isTempCategory()) {
                        actionPerformed(new ActionEvent(new Object(), 1, Translator.translate("kata.choose")));
                    }
                }
            }
            
            
        });

        // The formatted field uses the two-decimal format. install first moves the caret into the
        // text, because setCaretPosition throws for a position past the end of a shorter text.
        final JFormattedTextField ftf = new JFormattedTextField(new NumberFormatter(AppConstants.FORMAT_TWO_DECIMALS) {
         	
			@Override
            public void install(JFormattedTextField ftf) {
                int pos = ftf.getCaretPosition();
                ftf.setCaretPosition(Math.max(0, Math.min(ftf.getText().length(), pos)));
                // The caret is fixed before the formatter installs itself, so installing works on
                // a field whose old caret was beyond the new text.
                super.install(ftf);
            }
        });

        // The initializer removes the editor's default action listener and routes the accept
        // action to the delegate instead, so Enter commits through the editor delegate.
        table.setDefaultEditor(Float.class, new DefaultCellEditor(ftf) {
            {
                JFormattedTextField ftf = (JFormattedTextField) editorComponent;
                ftf.setHorizontalAlignment(SwingConstants.TRAILING);
                // Without this removal the action listener and the accept action would both notify
                // the delegate for one Enter key.
                ftf.removeActionListener(delegate);
                ftf.getActionMap().put("notify-field-accept", new AbstractAction() {

					@Override
                    public void actionPerformed(ActionEvent e) {
                        delegate.actionPerformed(e);
                    }
                });
            }

            @Override
            public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
                editorComponent.setBorder(new LineBorder(Color.BLACK));
                super.getTableCellEditorComponent(table, value, isSelected, row, column);
                if (value instanceof Number) {
                	float floatvalue = ((Number) value).floatValue();
                    JFormattedTextField ftf = (JFormattedTextField) editorComponent;
                    if (AppSettings.getSetPointListSeperateInputMode().equals("true")){
                    	
                    	
                    	if (floatvalue % 1 == 0 && floatvalue != 0.0f){
                    		
                    		// Math.round turns 9.0 into 9, so the field shows a whole number that
                    		// parses straight back.
                    		ftf.setText("" + Math.round(floatvalue));
                    	} else {
                            ftf.setValue(null);
                    	}
                    	
                    } else {
                        ftf.setValue(null);
                    }
                }
                return editorComponent;
            }

            @Override
            public Object getCellEditorValue() {
            	Object value =   ((JFormattedTextField) editorComponent).getValue();
            	Float floatvalue = new Float(((Number) value).floatValue());
            	
            	// values above 10 are taken as typed without the decimal point
            	if (AppSettings.getSetPointSystemDivideByTen().equals("true") && floatvalue > 10.0f){
            		floatvalue = floatvalue / 10;
            	}
                return floatvalue;
            }

            @Override
            public boolean stopCellEditing() {
                JFormattedTextField ftf = (JFormattedTextField) editorComponent;
                boolean formatCorrect = true;
                if (ftf.getText().indexOf(',')>-1){
                	ftf.setText(ftf.getText().replace(',', '.'));
                }
                try {
                    // commitEdit moves the text into the field value that getCellEditorValue later
                    // reads. A ParseException marks the input as wrong.
                    ftf.commitEdit();
                } catch (ParseException ex) {
                    formatCorrect = false;
                }
                if (formatCorrect) {
                    ParsePosition pos = new ParsePosition(0);
                    JFormattedTextField.AbstractFormatter formatter = ftf.getFormatter();
                    Format fmt = ((NumberFormatter) formatter).getFormat();
                    // The second parse is needed because a prefix of the text can commit. Only a
                    // parse that consumes every character counts as correct.
                    fmt.parseObject(ftf.getText(), pos);
                    formatCorrect = pos.getIndex() == ftf.getText().length();
                }
                if (!formatCorrect) {
                    // Returning false keeps the editor open with the red border until the user
                    // enters a valid number.
                    editorComponent.setBorder(new LineBorder(Color.RED));
                    return false;
                } else {
                    return super.stopCellEditing();
                }
            }
        });
    }

    /**
     * The listener is detached during bulk changes. rebuildTable and applyScoresByName attach it
     * again, always after removing it first, so it is not registered twice.
     */
    public void addModelListener() {
        table.getModel().addTableModelListener(tableListener);
    }

    public void removeModelListener() {
        table.getModel().removeTableModelListener(tableListener);
    }

    
    /**
     * Reacts according to the selected column, not the column named in the event. An edit in judge
     * columns 3 to 16 detaches the listener and refreshes the score panel, and the listener then
     * stays detached until rebuildTable or applyScoresByName attaches it again. An edit of the
     * extra points column 19 recomputes that row and stores the pool.
     */
    public void createTableListener() {
        tableListener = new TableModelListener() {

            @Override
			public void tableChanged(TableModelEvent me) {
                int colnum = table.getSelectedColumn();
                if (colnum > 2 && colnum < 17){
                	removeModelListener();
                	owner.refreshTable();
                	
                }
                if (colnum == 19) {
                	// The row is recomputed before storing, so the stored sum and rank already
                	// include the new extra points.
                	recalcRowTotal(table.getSelectedRow(), colnum);
                	performDraw(false);
                }
            }
        };
        addModelListener();
    }
	private int savedRow = 0;
	private int savedColumn = 0;
	private String lastSelection = "";
	private Vector<Standing> standings = new Vector<Standing>();

	/**
	 * Makes the selected row the entrant in play. It names the score panel, fills the match
	 * display and replays stored judge scores. Column pairs map to referee numbers: 3 and 4 to
	 * referee 1, up to 15 and 16 to referee 7. Pairs that are both zero are skipped, and cells
	 * that are not Float count as zero.
	 */
	public void loadSelectedAthlete() {
		String name1 = (String) table.getValueAt(table.getSelectedRow(), 1);
		Athlete ath1 = CompetitorFactory.resolveCompetitor(category, name1, false);

		owner.setName(name1);
		owner.startPolling();
		
		setAthleteEntry(ath1, category);
		if (assignments.containsKey(ath1.getName())) {
			MainFrame.getInstance().getKatappMatch().setKata(assignments.get(ath1.getName()).getName());
		}
		
		
		
		// The team flag selects TEAM or INDV as category type on the match display.
		if (category.getTeam().equals("t")) {
			MainFrame.getInstance().getKatappMatch().setCategoryType("TEAM");
		} else {
			MainFrame.getInstance().getKatappMatch().setCategoryType("INDV");
		}
		// In a two-entrant pool the second row receives the first row's score string as opponent
		// scores.
		if (table.getSelectedRow() == 1 && table.getRowCount() == 2) {
			MainFrame.getInstance().getKatappMatch().setOpponentScores(otherNames[0]);
		}
		int referee = 1;
		int row = table.getSelectedRow();
		// The loop steps by two from column 3 to 15, reading each judge's pair of columns, while
		// referee counts 1 to 7 alongside.
		for (int i = 3; i < 17; i += 2) {
			float scorered = 0;
			float scoreblue = 0;
			try {
				scorered = (Float) table.getValueAt(row, i);
				scoreblue = (Float) table.getValueAt(row, i + 1);
			} catch (Exception e) {
				scorered = 0;
				scoreblue = 0;
			}
			if (scorered != 0 || scoreblue != 0) {
				owner.recordScores(referee, scorered, scoreblue);
			}
			referee++;
		}
	}

	/**
	 * Remembers the cell and opens the kata list with this frame as callback. The choice returns
	 * through setLabels to assignKata.
	 */
	public void openKataChooser(int row, int column) {
		clickRow = row;
		clickColumn = column;

		new ReportLauncher(EventData.getInstance().getDesignationAndStartDate(), Translator.translate("kata.choose"), this, null, 0);
	}

	/**
	 * Removes the kata of the entrant in the row and clears it on the match display.
	 * fillPointsColumn runs first so that the extra points in column 19 survive the rebuild; then
	 * rows, sums and ranks are redone and the pool is stored. A blank name does nothing.
	 */
	public void clearAssignment(int row, int column) {
		String name1 = (String) table.getValueAt(row, 1);
		if (!name1.equals("")) {
			Athlete ath1 = CompetitorFactory.resolveCompetitor(category, name1, true);

			assignments.remove(ath1.getName());

			MainFrame.getInstance().getKatappMatch().setKata("-");
			MainFrame.getInstance().getKatappMatch().setKataId("-");

			fillPointsColumn();
			rebuildTable();
			recalcAllRows();
			performDraw(false);

		}
	}

	/**
	 * Stores the chosen kata for the entrant in the row and shows it where the entrant is in play.
	 * Then the same fillPointsColumn, rebuild, recalculation and store steps as in clearAssignment
	 * follow, so the kata column shows the new name.
	 */
	public void assignKata(int row, int col, String id, String kata) {
		String name1 = (String) table.getValueAt(row, 1);
		if (!name1.equals("")) {
			Athlete ath1 = CompetitorFactory.resolveCompetitor(category, name1, true);

			assignments.put(ath1.getName(), new StyleEntry(id, kata));
			
			// If the small show-fight window exists and this entrant is its aka fighter, both
			// show-fight windows get the kata as their note. An empty kata leaves the notes
			// unchanged.
			if (MainFrame.getInstance().getShowFightSmall() != null) {
				if (ath1.getRegistrationNumber() == MainFrame.getInstance().getShowFight().getAkaFighter().getRegistrationNumber()) {
					if (kata != null && !kata.equals("")) {
						MainFrame.getInstance().getShowFight().updateAkaNote(kata, true);
						MainFrame.getInstance().getShowFightSmall().updateAkaNote(kata, true);
					}
				}
			}

			// The entry was just put into the map, so this test passes and the match display shows
			// the new kata.
			if (assignments.containsKey(ath1.getName())) {
				MainFrame.getInstance().getKatappMatch().setKata(assignments.get(ath1.getName()).getName());
			}

			fillPointsColumn();
			rebuildTable();
			recalcAllRows();
			performDraw(false);
		}

	}

	/**
	 * Registers type-based renderers: ScoreCellRenderer for the Integer rank column and
	 * ColoredCellRenderer for all Float columns.
	 */
	public void setupRenderers() {
		table.setDefaultRenderer(Integer.class, new ScoreCellRenderer());
		table.setDefaultRenderer(Float.class, new ColoredCellRenderer());

		applyRenderers();
	}

	/**
	 * Sets column renderers for names and start numbers, only when seed marking has seeds or match
	 * numbers are loaded. Column renderers are lost on each data reset, so this is called again
	 * after every reset.
	 */
	public void applyRenderers() {
		if (AppSettings.getDrawMarkSeeded().equals("true") && asteriskCounts.size() > 0) {
			table.getColumnModel().getColumn(1).setCellRenderer(new NameCellRenderer());
		}
		if (AppSettings.getDrawsShowMatchNumbers().equals("true") && matchList != null && matchList.size() > 0) {
			table.getColumnModel().getColumn(0).setCellRenderer(new MatchNumberCellRenderer());
		}
	}

	/**
	 * Removes the column renderers before a data reset. applyRenderers sets them again afterwards.
	 */
	public void clearRenderers() {
		table.getColumnModel().getColumn(1).setCellRenderer(null);
		table.getColumnModel().getColumn(0).setCellRenderer(null);
	}

	/**
	 * Rebuilds all rows from the parallel arrays. It adds names and kata text, zeroes the scores,
	 * parses totals, judge scores and struck marks from each score string, and takes extra points
	 * from points. The listener is detached during the rebuild, and both struck-score lists are
	 * refilled from scratch.
	 */
	public void rebuildTable() {

		if (tableListener != null) {
			removeModelListener();
		}

		clearRenderers();

		if (rows != null) {
			rows.clear();
		}
		rows = new Vector<Vector<Object>>();

		// The entrant count follows the length of firstNames, which setName and the name arrays
		// passed in decide.
		playerCount = firstNames.length;
		firstNameList.clear();
		names.clear();
		for (int j = 0; j < firstNames.length; j++) {

			Vector<Object> subvector = new Vector<Object>();

			// The start number is the position plus one. It is not stored anywhere, so a swap or
			// shuffle renumbers the rows.
			subvector.add("" + (j + 1));
			subvector.add(firstNames[j] + " " + lastNames[j]);
			// Kata Col
			String numberandkatas = "";
			// With competitor numbers on, individuals get their number and a space before the kata
			// text. Teams get no number.
			if (AppSettings.getShowCompNumbers().equals("true")) {
				if (!category.getTeam().equals("t")) {
					numberandkatas += CompetitorNumberCache
							.lookupNumber(DisplayNameUtil.abbreviatedName(category, firstNames[j] + " " + lastNames[j], true))
							+ " ";
				}
			}
			if (AppSettings.getShowKataOnDraws().equals("true")) {
				// Kata lookup uses the abbreviated name of the entrant. An entrant without an
				// assignment shows only the number, or nothing.
				if (assignments != null && assignments.containsKey(
						DisplayNameUtil.abbreviatedName(category, firstNames[j] + " " + lastNames[j], true))) {
					numberandkatas += assignments.get(
							DisplayNameUtil.abbreviatedName(category, firstNames[j] + " " + lastNames[j], true)).getName();
				}
			}
			subvector.add(numberandkatas);

			String sothersj = "";
			// A missing score string, for example when otherNames is shorter than the name arrays,
			// leaves the entrant without parsed scores.
			try {
				sothersj = otherNames[j];
			} catch (Exception e) {

			}

			// Columns 3 to 20 start at 0.0, so every Float cell holds a number before parsing.
			for (int i = 3; i < 21; i++) {
				subvector.add(0.f);
			}

			// Null or empty score strings skip parsing, so the row keeps zero scores and only the
			// extra points below.
			if (sothersj != null && !sothersj.equals("")) {
				ArrayList<Float> scores = ScoreTablePanel3.parseTotalScores(sothersj);
				try {
					// Total Columns

					for (int i = 0; i < scores.size() && i <= 2; i++) {

						// The switch cases run on into each other, and each later pass overwrites.
						// With scores s0, s1 and s2, the row ends with s0 in column 20, s1 in 17
						// and s2 in 18. With a single score, columns 17 and 18 keep s0.
						switch (i) {
						case 0:
							subvector.set(20, scores.get(i));
							// sum
						case 1:
							subvector.set(17, scores.get(i));
							// Tec

						case 2:
							subvector.set(18, scores.get(i));

							// Ath
							break;
						}
					}

					// Judge Columns
					// Cols from 3 to 16
					for (int i = 3, startindex = 3; i < scores.size() && startindex <= 16; startindex++, i++) {

						// Parsed values from index 3 onward fill columns 3 to 16 in order. Index 3
						// lands in the first judge's T column and index 4 in its A column, and
						// values beyond column 16 are ignored.
						float score = scores.get(i);
						try {
							subvector.set(startindex, score);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					// Technical scores to mark as struck out
					ArrayList<Float> minscorestec = ScoreTablePanel3.parseRedCrossIndex(sothersj);
					// Athletic scores to mark as struck out
					ArrayList<Float> minscoresath = ScoreTablePanel3.parseBlueCrossIndex(sothersj);

					// Each struck technical value marks the first odd judge column that holds this
					// value and is not yet marked. With struck values 7.0 and 7.0, and 7.0 in
					// columns 5 and 9, the first value marks column 5 and the second marks column
					// 9.
					for (int a = 0; a < minscorestec.size(); a++) {
						for (int i = 3; i < 17; i += 2) {
							if (Float.compare((float) subvector.get(i), minscorestec.get(a)) == 0) {
								if (!firstNameList.contains(j + "_" + i)) {
									firstNameList.add(j + "_" + i);
									break;
								}
							}
						}
					}

					// Athletic struck values are matched in the same way over the even columns 4
					// to 16.
					for (int a = 0; a < minscoresath.size(); a++) {
						for (int i = 4; i < 17; i += 2) {
							if (Float.compare((float) subvector.get(i), minscoresath.get(a)) == 0) {
								if (!names.contains(j + "_" + i)) {
									names.add(j + "_" + i);
									break;
								}
							}
						}
					}

					// The parsed lists are cleared once their values have been copied into the row
					// and the mark lists.
					minscorestec.clear();
					minscoresath.clear();

				} catch (Exception e) {
				}

				scores.clear();
			}

			// Extra points come from index 7 of row j in points, so that array needs at least as
			// many rows as firstNames.
			if (points != null) {
				subvector.set(19, points[j][7]);
			}

			// The rank cell starts as null. recalcAllRows fills it later through updatePlaces.
			subvector.add(null);

			rows.add(subvector);
		}
		table.clearSelection();

		// The model takes the new rows and rebuilds its columns, so renderers and widths are
		// applied again below.
		tableModel.setDataVector(rows, columnNames);

		applyRenderers();

		table.repaint();

		if (tableListener != null) {
			addModelListener();
		}

		setColumnWidths();

	}

	/**
	 * Writes the sum of one row. computeTeamScore gives subtotal 17 plus subtotal 18, or judge
	 * wins in vote scoring, and the extra points from column 19 are added when that value is
	 * positive; otherwise the sum is just the extra points. Tec 16.8, ath 7.2 and extra 0.5 give
	 * 24.5. All ranks are then computed again.
	 */
	public void recalcRowTotal(int row, int column) {

		try {
			// Set Final Score in Col 20

			this.extraScore = computeTeamScore(row, false);
		} catch (Exception e) {
			this.extraScore = 0;
		}

		float extra = getExtraScore(row);

		// When the subtotals are 0, the sum becomes the extra points alone, so a row with only
		// extra points still gets a positive sum.
		if (this.extraScore > 0.f) {
			this.extraScore += extra;
		} else {
			this.extraScore = extra;
		}

		// The old rank is cleared because updatePlaces below writes it again from the new sums.
		rows.get(row).set(20, this.extraScore);
		rows.get(row).set(21, null);

		clearRenderers();
		// The selected cell is saved before clearSelection and restored after ranking, so a user
		// entering scores row by row keeps the current cell.
		saveSelection();

		table.clearSelection();
		tableModel.setDataVector(rows, columnNames);

		applyRenderers();

		table.repaint();

		setColumnWidths();

		updatePlaces();

		restoreSelection();

	}

	/**
	 * Returns subtotal 17 plus subtotal 18, each rounded to two places and the sum rounded again,
	 * and leaves the result in extraScore. In vote scoring with exactly two rows, it returns
	 * instead how many of the seven judges (odd columns 3 to 15) gave this row the higher score;
	 * equal scores count for neither side. Failures return the value reached so far.
	 */
	public float computeTeamScore(int row, boolean log) {
		this.extraScore = 0;
		try {
			this.extraScore = NumberUtils.roundToTwoPlaces((float) table.getValueAt(row, 17)) + NumberUtils.roundToTwoPlaces((float) table.getValueAt(row, 18));

			this.extraScore = NumberUtils.roundToTwoPlaces(this.extraScore);

			// Red 8, 7, 9, 7, 8, 7, 8 against blue 7, 7, 8, 8, 7, 7, 9 gives red 3 votes and blue
			// 2, because positions 2 and 6 are equal.
			if (this.intScores && table.getRowCount() == 2) {
				this.extraScore = 0;

				ArrayList<Float> scores1 = new ArrayList<Float>();
				scores1.add((float) table.getValueAt(0, 3));
				scores1.add((float) table.getValueAt(0, 5));
				scores1.add((float) table.getValueAt(0, 7));
				scores1.add((float) table.getValueAt(0, 9));
				scores1.add((float) table.getValueAt(0, 11));
				scores1.add((float) table.getValueAt(0, 13));
				scores1.add((float) table.getValueAt(0, 15));

				ArrayList<Float> scores2 = new ArrayList<Float>();
				scores2.add((float) table.getValueAt(1, 3));
				scores2.add((float) table.getValueAt(1, 5));
				scores2.add((float) table.getValueAt(1, 7));
				scores2.add((float) table.getValueAt(1, 9));
				scores2.add((float) table.getValueAt(1, 11));
				scores2.add((float) table.getValueAt(1, 13));
				scores2.add((float) table.getValueAt(1, 15));

				int votesred = 0;
				int votesblue = 0;

				// Both lists have seven entries read from the same judge columns, so position i
				// compares the same judge for both rows.
				for (int i = 0; i < scores1.size(); i++) {
					if (scores1.get(i) > scores2.get(i))
						votesred++;
					if (scores1.get(i) < scores2.get(i))
						votesblue++;
				}

				if (row == 0)
					this.extraScore = votesred;

				if (row == 1)
					this.extraScore = votesblue;

				scores1.clear();
				scores2.clear();

			}
		} catch (Exception e) {
		}

		return this.extraScore;
	}

	/**
	 * Returns the extra points in column 19, or 0 when the cell does not hold a Float.
	 */
	public float getExtraScore(int row) {
		float extrascore = 0;
		try {
			extrascore = (float) table.getValueAt(row, 19);
		} catch (Exception e) {
			e.printStackTrace();
			extrascore = 0;
		}
		return extrascore;
	}

	/**
	 * Recomputes every row. Each call resets the model data, so n rows cause n resets and n full
	 * rankings.
	 */
	public void recalcAllRows() {

		for (int i = 0; i < rows.size(); i++) {
			recalcRowTotal(i, 3);
		}
	}

	/**
	 * A row gets a rank when its sum is positive, or in vote scoring when its first judge column
	 * holds a score, so a zero vote count is still ranked. Other rows get a blank rank.
	 */
	public void updatePlaces() {

		float totalscore = 0;

		for (int i = 0; i < rows.size(); i++) {

			try {
				totalscore = (float) table.getValueAt(i, 20);
			} catch (Exception e) {
				totalscore = 0;
			}

			if (totalscore > 0.f || (this.intScores && hasScore(i))) {
				int place = 0;

				// computePlace compares this row's sum with every other ranked row and resolves
				// ties from the score strings.
				place = computePlace(totalscore, i);

				try {
					rows.get(i).set(21, place);
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				// Clear Place
				rows.get(i).set(21, null);
			}
		}

	}
	
	/**
	 * The place is 1 plus the number of other ranked rows with a higher sum. Rows with an equal
	 * sum go through resolveTiePlace, which may add one. For sums 24.5, 25.1, 24.5 and an unscored
	 * row, row 0 stands at place 2 before its tie with row 2 is looked at.
	 */
	public int computePlace(float totalscore, int row) {
		int place = 1;
		
		// Unentschieden vor zustellen
		float totalscore_sum = computeTeamScore(row, false);
		float totalscoreother = 0;

		for (int i = 0; i < rows.size(); i++) {
			if (i != row) {
				try {
					totalscoreother = (float) table.getValueAt(i, 20);
				} catch (Exception e) {
					totalscore = 0;
				}
				if (totalscoreother > 0.f || (this.intScores && hasScore(i))) {

					// Höhere Punktzahl hat höhere Platzierung zahl (1>2)
					if (totalscoreother > totalscore) {
						place++;
					}
					
					// Gleiche Punktzahl
					if (totalscoreother == totalscore) {
						// Each equal row is checked on its own, so three rows tied on one sum can
						// end on three different places.
						place = resolveTiePlace(place, totalscore, i, totalscore_sum, row);
					}

				}
			}
		}
		
		return place;
	}

	

	

	/**
	 * Turns the rows into display strings for reports. Every value goes through NameCleaner, zero
	 * becomes blank, column 0 gains the match number, column 1 the seed mark, and struck judge
	 * scores are put in parentheses, so 7.0 becomes (7.0).
	 */
	public Vector<Vector<Object>> buildReportRows() {

		Vector<Vector<Object>> rowdatareport = new Vector<Vector<Object>>();

		for (int j = 0; j < rows.size(); j++) {
			Vector<Object> subvector = new Vector<Object>();
			for (int i = 0; i < rows.get(j).size(); i++) {
				try {
					if (rows.get(j).get(i) != null) {

						String valstr = NameCleaner.cleanSpacedNameUpper(rows.get(j).get(i).toString());

						// Match numbers are found by pool and start position j plus one among the
						// loaded matches. A result of 0 means no match was found and nothing is
						// added.
						if (i == 0 && matchList != null && matchList.size() > 0) {
							int matchnumber = MatchLookup.findNumberByFieldPos(matchList, pool, 7, j + 1);
							if (matchnumber > 0) {
								valstr += " #" + matchnumber;
							}
						}

						try {
							//Athletename mit * versehen, wenn gesetzt war
							if (i == 1 && AppSettings.getDrawMarkSeeded().equals("true") && asteriskCounts.size() > 0&& catId == 0) {
								if (asteriskCounts.containsKey(DisplayNameUtil
										.abbreviatedName(category, rows.get(j).get(i).toString(), true))) {
									valstr += " (*" + String.valueOf(asteriskCounts
											.get(DisplayNameUtil.abbreviatedName(category, rows.get(j).get(i).toString(), true)))
											+ ")";
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						// Both 0 and 0.0 count as empty, so unscored judge columns and zero totals
						// print blank.
						if (valstr.equals("0") || valstr.equals("0.0")) {
							subvector.add("");
						} else {

							// The keys use the row index and the column index of the report cell,
							// which equal the table indexes because both come from rows.
							if (this.firstNameList.contains(j + "_" + i)) {
								valstr = "(" + valstr + ")";
							}

							if (this.names.contains(j + "_" + i)) {
								valstr = "(" + valstr + ")";
							}

							subvector.add(valstr);
						}

					} else {
						subvector.add("");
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
	 * Stores the pool with rows, kata assignments and score strings through the inherited save
	 * method, passing showquestion on.
	 */
	public void performDraw(boolean showquestion) {
		savePoolPointsWithQuestion(category, pool, rows, assignments, showquestion, catId, categoryNo, otherNames, drawSettings);
	}

	// Selected row indices joined with "-"
	private String getSelectedRowsString() {
		String selstr = "";
		if (table.getSelectedRow() > -1) {
			for (int i = 0; i < table.getSelectedRows().length; i++) {
				if (i == 0) {
					selstr = selstr + table.getSelectedRows()[i];
				} else {
					selstr = selstr + "-" + table.getSelectedRows()[i];
				}
			}
			return selstr;
		}
		return selstr;
	}
	private float totalScore = 0;

	/**
	 * Dispatches by command text. Most commands are compared with translated texts and the rest
	 * with fixed English strings. The tests are separate ifs, so a text matching two of them runs
	 * both.
	 */
	@Override
	public void actionPerformed(ActionEvent evt) {
		Object source = evt.getSource();
		String cmd = evt.getActionCommand();
		// Refresh closes this frame and opens a new draw of the same pool from storage.
		if (cmd.equals(Translator.translate("system.actualize"))) {					
			closeWindow2();
			// The draw is rebuilt with the draw option currently chosen, so a changed option takes
			// effect on refresh.
			DrawFactory.buildPoolDraw(category, "" + pool, DrawOptionFormatter.currentDrawOption(), categoryNo);
		}
		if (source.equals(closeButton) || cmd.equals(Translator.translate("system.close2"))) {
			closeWindow2();
		}
		if (cmd.equals(Translator.translate("save.as.print.as"))) {
			exportXml();
		}
		if (cmd.equals(Translator.translate("save.as.print.as") + " - Order by Rank")) {
			exportSortedXml();
		}
		if (cmd.equals(Translator.translate("general.save"))) {
			// Stores the pool with the save question allowed, keeping the table as it is.
			savePoolPoints(category, pool, rows, assignments, true, catId, categoryNo, otherNames, drawSettings);
		}
		// Random order: saveDraw shuffles the entrants and stores with a question, and then sums
		// and ranks are redone.
		if (cmd.equals(Translator.translate("sort.random"))) {
			saveDraw(true);
			recalcAllRows();
		}
		if (cmd.equals(Translator.translate("kata.choose"))) {
			// Needs a selected row with a non-blank name; otherwise a no-selection message is
			// shown.
			if (table.getSelectedRow() > -1) {
				if (table.getValueAt(table.getSelectedRow(), 1) != null
						&& !table.getValueAt(table.getSelectedRow(), 1).equals("")) {
					int colnum = table.getSelectedColumn();
					int rownum = table.getSelectedRow();
					openKataChooser(rownum, colnum);
				}
			} else {
				new MessageDialog(Translator.translate("error.no.data.select"));
			}
		}
		if (cmd.equals(Translator.translate("kata.remove"))) {
			if (table.getSelectedRow() > -1) {
				if (table.getValueAt(table.getSelectedRow(), 1) != null
						&& !table.getValueAt(table.getSelectedRow(), 1).equals("")) {
					int colnum = table.getSelectedColumn();
					int rownum = table.getSelectedRow();
					clearAssignment(rownum, colnum);
				}
			} else {
				new MessageDialog(Translator.translate("error.no.data.select"));
			}
		}
		// Starts drag mode from the selected row. The swap happens on the next mouse release in
		// the name column.
		if (cmd.equals(Translator.translate("manualdraw.change"))) {
			if (table.getSelectedRow() > -1) {
				changed = true;
				setCursor(new Cursor(Cursor.CROSSHAIR_CURSOR));
				dragFromRow = table.getSelectedRow();
			} else {
				new MessageDialog(Translator.translate("error.no.data.select"));
			}
		}
		if (cmd.equals(Translator.translate("result.save.simple.all"))) {
			saveResults(true);
		}
		// Publishes the selected row's sum, cut to five characters, so 24.566 gives 24.56. Unless
		// Eska mode is on, the rank follows in brackets on a new line. It is sent only when the
		// score string contains [, and rows without such a string or without a sum send zeros.
		if (cmd.equals(Translator.translate("option.showpointsondraw"))) {
			if (table.getSelectedRow() > -1) {
				if (table.getValueAt(table.getSelectedRow(), 20) != null) {
					// truncate keeps five characters, which is enough for sums such as 24.56 or
					// 8.5.
					String totalscore = truncate(table.getValueAt(table.getSelectedRow(), 20).toString());
					if (table.getValueAt(table.getSelectedRow(), 21) != null
							&& !table.getValueAt(table.getSelectedRow(), 21).toString().equals("")
							&& !AppSettings.getEskaMode().equals("true")) {
						totalscore = totalscore + "<br>" + "(" + table.getValueAt(table.getSelectedRow(), 21).toString()
								+ ")";
					}

					// With show-all on, the part of the score string before [ goes along.
					// Otherwise medal matches and two-entrant pools send nothing here.
					if (otherNames[table.getSelectedRow()] != null
							&& otherNames[table.getSelectedRow()].indexOf("[") > -1) {
						if (AppSettings.getSetWkfKataPointsShowAll().equals("true")) {
							ScoreTablePanel3.publishWinner(totalscore, "0",
									otherNames[table.getSelectedRow()].substring(0,
											otherNames[table.getSelectedRow()].indexOf("[")),
									"", -1);
						} else {
							if (category.getName().indexOf("Medal Match") == -1 && table.getRowCount() != 2) {
								ScoreTablePanel3.publishWinner(totalscore, "0", "", "", -1);
							}
						}
					} else {
						ScoreTablePanel3.publishWinner("0", "0", "", "", -1);
					}

				} else {
					ScoreTablePanel3.publishWinner("0", "0", "", "", -1);
				}

			} else {
				new MessageDialog(Translator.translate("error.no.data.select"));
			}
		}
		// Puts the selected row in play. The show-fight window opens at once. A background worker
		// then sets the scoreboard side colour, sends start messages, fills the match display and
		// score panel, and starts a new match record.
		if (cmd.equals(Translator.translate("draw.showpair"))) {
			if (table.getSelectedRow() > -1) {
				String name1 = (String) table.getValueAt(table.getSelectedRow(), 1);

				int round = BracketHelper2.getRoundNumberOfCategory(category);
				int actpool = BracketHelper2.getPoolIndexFromName(pool, category.getName());

				// The original category is the one found through maxRound for generated rounds. It
				// is used later to count entries for the pool colour.
				CategoryInfo origcat = null;
				if (catId > 0) {
					origcat = CategoryDao3.findByNumber(maxRound);
				} else {
					origcat = category;
				}

				// Temporary panels use the category decoded from their own match identifier, and
				// that identifier as match id.
				CategoryInfo categorypss = null;
				if (getTemporary()) {
					categorypss = CategoryDao3.findByNumber(MatchIdCodec.parseCategoryId(getMatchIdentifier()));
				} else {
					categorypss = category;
				}

				Athlete ath1 = CompetitorFactory.resolveCompetitor(category, name1, false);
				Athlete ath2 = new Athlete();

				// The match id is built from category number and pool with fixed further parts, so
				// every row of a pool shares one show-fight match id.
				String matchidsf = MatchIdCodec.encodeMatchIdPlain(categorypss.getNumber(), pool, 7, 1, 5);
				if (getTemporary()) {
					matchidsf = getMatchIdentifier();
				}
				openShowFightSendPss(ath1, ath2, categorypss, this, 0, 0, 0, 0, 0, 0, matchidsf, false);
				CategoryInfo categorypss_match = categorypss;
				CategoryInfo origcat_match = origcat;
				new SwingWorker() {

					protected String runDrawPair() {
						String color = "R";
						if (MainFrame.getInstance().getScoreBoard() != null) {
							String kataname = (String) table.getValueAt(table.getSelectedRow(), 2);
							if (kataname != null && !kataname.equals("")) {
								MainFrame.getInstance().getControlBoard().showKata(kataname, false);
								MainFrame.getInstance().getScoreBoard().showKata(kataname, false);
							}
							// In a two-entrant pool the second row plays blue and the first red.
							// Otherwise the pool colour code from the bracket helper decides,
							// unless the menu forces side 1 for red or side 2 for blue.
							if (table.getRowCount() == 2 && table.getSelectedRow() == 1) {
								MainFrame.getInstance().getControlBoard().setSideColor(AppConstants.getAoColor());
								MainFrame.getInstance().getScoreBoard().setSideColor(AppConstants.getAoColor());
								MainFrame.getInstance().getControlBoard().refresh();
								MainFrame.getInstance().getScoreBoard().refresh();
								color = "B";
							} else if (table.getRowCount() == 2 && table.getSelectedRow() == 0) {
								MainFrame.getInstance().getControlBoard().setSideColor(AppConstants.getAkaColor());
								MainFrame.getInstance().getScoreBoard().setSideColor(AppConstants.getAkaColor());
								MainFrame.getInstance().getControlBoard().refresh();
								MainFrame.getInstance().getScoreBoard().refresh();
							} else {
								int entries = RegistrationQueries.countEntriesForCategory(origcat_match);
								color = BracketHelper2.getPoolColorCode(actpool, round, entries);
								if (colorSelector.getSelectedSide() == 1) {
									color = "R";
								}
								if (colorSelector.getSelectedSide() == 2) {
									color = "B";
								}
								if (color.equals("R")) {
									MainFrame.getInstance().getControlBoard().setSideColor(AppConstants.getAkaColor());
									MainFrame.getInstance().getScoreBoard().setSideColor(AppConstants.getAkaColor());
									MainFrame.getInstance().getControlBoard().refresh();
									MainFrame.getInstance().getScoreBoard().refresh();
								} else {
									MainFrame.getInstance().getControlBoard().setSideColor(AppConstants.getAoColor());
									MainFrame.getInstance().getScoreBoard().setSideColor(AppConstants.getAoColor());
									MainFrame.getInstance().getControlBoard().refresh();
									MainFrame.getInstance().getScoreBoard().refresh();
								}
							}
						}
						// Sends the start with position row plus one out of firstNames.length and
						// the number still to come. Row index 2 of 5 gives position 3 and 2
						// remaining.
						ActionMessages.sendWinnerAction(categorypss_match, "" + pool, name1, "", table.getSelectedRow() + 1,
								firstNames.length, 1, "Point_List_Action",
								firstNames.length - (table.getSelectedRow() + 1), categoryNo,
								"Final;" + PointsUtils.checkFinalPool(table.getSelectedRow() + 1, firstNames.length,
										pool, categoryNo));
						// The match display is filled with the resolved entrant first, then the
						// kata and the TEAM or INDV type.
						setAthleteEntry(ath1, category);
						if (assignments.containsKey(ath1.getName())) {
							MainFrame.getInstance().getKatappMatch()
									.setStyle(assignments.get(ath1.getName()).getName());
						}
						if (category.getType().equals("t")) {
							MainFrame.getInstance().getKatappMatch().setEntryType("TEAM");
						} else {
							MainFrame.getInstance().getKatappMatch().setEntryType("INDV");
						}
						if (table.getSelectedRow() == 1 && table.getRowCount() == 2) {
							MainFrame.getInstance().getKatappMatch()
									.setLastScoreInformation(otherNames[0]);
						}
						// The score panel is reset before it takes the name, so scores of the
						// previous entrant do not carry over.
						owner.reset();
						owner.setName(name1);
						owner.startPolling();

						// The start message carries tatami, colour, kata, start order, nation
						// code, name and id. The colour is computed again with the round colour
						// code for the table size.
						if (!MainFrame.getInstance().isMessagingOff()) {
							String kata = (String) table.getValueAt(table.getSelectedRow(), 2);
							if (kata == null) {
								kata = "";
							}
							int startorder = table.getSelectedRow() + 1;
							String noc = "";
							String name = ath1.getName();
							String id = "" + ath1.getId();
							Club veraka = new Club();
							Country nataka = new Country();
							veraka = ClubQueries.findClubByNumber(ath1.getClubNumber());
							nataka = NationDao.findNationById(veraka.getNationId());
							noc = nataka.getCode().toUpperCase();
							color = BracketHelper2.getPoolRoundColorCode(actpool, round, table.getRowCount());
							if (colorSelector.getSelectedSide() == 1) {
								color = "R";
							}
							if (colorSelector.getSelectedSide() == 2) {
								color = "B";
							}
							KataStartMessage msg = new KataStartMessage(
									TatamiParser.formatTatamiNumber(AppSettings.getMonitorName(), 2), color, kata,
									startorder, noc, name, id);
							MainFrame.getInstance().sendTcpMessage(msg.toString());
						}

						// Reports the match state as in progress to connected clients.
						try {
							if (!MainFrame.getInstance().isRscDisabled()
									|| !MainFrame.getInstance().isRscSuspended()) {
								KeyValueResponse res = new KeyValueResponse();
								res.addEntry("RSC", MainFrame.getInstance().getRsc());
								res.addEntry("State", "InProgress");
								MainFrame.getInstance().broadcastMessage(res.buildResponse());
								System.out.println(res.buildResponse());
								res.clearEntries();
							}
						} catch (Exception e) {
						}

						// kindOne starts a fresh match record for this entrant.
						saveMatch(ath1, ath2, table.getSelectedRow(), ScoreEventNames.kindOne, null, null);

						return "";
					}

					@Override
					protected void done() {

					}

					// Code which generates the result:
					@Override
					protected Object doInBackground() throws Exception {
						return runDrawPair();
					}
				}.execute();
				// This refresh runs right after the worker starts, not after it finishes.
				MainFrame.getInstance().getResultWindow().refresh();
			} else {
				new MessageDialog(Translator.translate("error.no.data.select"));
			}
		}
		// Stores the current values first so that nothing typed is lost, then opens the add dialog
		// with this frame as callback for setName.
		if (cmd.equals(Translator.translate("manualdrawadd.title"))) {
			savePoolPoints(category, pool, rows, assignments, false, catId, categoryNo, otherNames, drawSettings);
			new ManualDrawAdd(category, this);
		}
		// Deletes the selected entrant after confirmation (answer 0). The matching row is removed,
		// its kata dropped, and the score strings after it shift up by one while the last slot
		// keeps its old value. The pool is then stored, the frame closed and the draw rebuilt from
		// storage.
		if (cmd.equals(Translator.translate("load.nom.delete"))) {

			// Stores before deleting, so the rebuild afterwards reads values that include any
			// unsaved edits.
			savePoolPoints(category, pool, rows, assignments, false, catId, categoryNo, otherNames, drawSettings);
			if (table.getSelectedRow() > -1) {
				String name1 = (String) table.getValueAt(table.getSelectedRow(), 1);

				if (!name1.equals("")) {
					if (DeleteDataDialog.confirm(
							Translator.translate("question.put.cat.together.indiv.delete") + " - " + name1,
							Translator.translate("general.attention"), this) == 0) {

						for (int j = 0; j < rows.size(); j++) {
							if (rows.get(j).get(0) != null && rows.get(j).get(1).equals(name1)) {
								rows.remove(j);

								if (assignments.containsKey(name1)) {
									assignments.remove(name1);
								}

								// shift the following entries up by one
								System.arraycopy(otherNames, j + 1, otherNames, j, otherNames.length - 1 - j);

								savePoolPoints(category, pool, rows, assignments, false, catId, categoryNo, otherNames,
										drawSettings);
								tableModel.fireTableDataChanged();
								break;
							}
						}
						// Closing and rebuilding happens after the confirmation even when no row
						// matched the name.
						closeWindow2();
						DrawFactory.buildPoolDraw(category, "" + pool, DrawOptionFormatter.currentDrawOption(), categoryNo);
					}
				}
			}
		}
		
		
		// Selects the first group of rows sharing a rank. When that group has more than one row,
		// the rows are copied to a category named after this one plus Tie Match and the row
		// indexes, for example Tie Match 1-2.
		if (cmd.equals("Tie Match")) {

			selectTiedRows();

			if (table.getSelectedRowCount() > 1) {

				// getSelectedRowsString joins the selected view rows with dashes, so the new
				// category name records which rows were tied.
				copyEntries(category.getName() + " Tie Match " + getSelectedRowsString(), 1);

			}
		}
		
		// Performs the same copy for rows that the user selected by hand.
		if (cmd.equals("Select Tie Match Manually")) {

			if (table.getSelectedRowCount() > 1) {

				copyEntries(category.getName() + " Tie Match " + getSelectedRowsString(), 1);

			}
		}

		// Copies qualified entrants into the next round category. Missing scores (no first judge
		// score) need confirmation first. Entries are counted on the original category, and their
		// number decides the number of rounds.
		if (cmd.equals("Copy to Next Round")) {

			boolean proceed = true;

			// allRowsScored checks only the first judge column of each row.
			if (!allRowsScored()) {

				if (DeleteDataDialog.confirm("Some athletes have no scores. Do you want to generate the next rounds?",
						Translator.translate("general.attention"), this) == 0) {
					proceed = true;
				} else {
					proceed = false;
				}
			}

			if (proceed) {

				int actround = BracketHelper2.getRoundNumberOfCategory(category);
				int actpool = BracketHelper2.getPoolIndexFromName(pool, category.getName());

				CategoryInfo origcat = null;
				int entries = 0;
				if (catId > 0) {
					origcat = CategoryDao3.findByNumber(maxRound);
				} else {
					origcat = category;
				}

				entries = RegistrationQueries.countEntriesForCategory(origcat);
				int rounds = BracketHelper2.getRoundCount(entries);
				// In mode 20 the round count comes from getDefaultPoolSize instead. This branch
				// reads getMode, while saveResults and moveToCategory read getDrawMode.
				if (drawSettings.getMode() == 20) {
					rounds = BracketHelper2.getDefaultPoolSize(entries);
				}

				System.out.println("Act round: " + actround + " rounds: " + rounds + " act pool: " + actpool
						+ " entries: " + entries + " cat: " + origcat.getName());

				if (drawSettings.getMode() == 20) {
					// In mode 20, round 1, every entrant goes on.
					if (actround == 1) {

						selectAllRows();

						if (table.getSelectedRowCount() > 0) {
							copyEntries(origcat.getName() + BracketHelper2.getPoolRoundSuffix(actpool, actround, entries),
									actpool);
						}

					}
					// In round 2 the best three by computeRanking go on. If third and fourth share
					// score and tie score, a message appears instead, and copying still needs
					// exactly three selected rows.
					if (actround == 2) {
						this.entries = computeRanking();

						try {

							// Standings are sorted best first, so indexes 2 and 3 are third and
							// fourth place.
							if ((this.entries.get(2).getScore() == this.entries.get(3).getScore())
									&& (this.entries.get(2).getTieScore() == this.entries.get(3).getTieScore())) {
								new MessageDialog("Draw in Top 4!");
							} else {
								table.clearSelection();

								table.addRowSelectionInterval(this.entries.get(0).getRow(), this.entries.get(0).getRow());
								table.addRowSelectionInterval(this.entries.get(1).getRow(), this.entries.get(1).getRow());
								table.addRowSelectionInterval(this.entries.get(2).getRow(), this.entries.get(2).getRow());
							}

						} catch (Exception er) {
						}

						// copyEntries moves the selected rows, so the three rows added above are
						// the ones moved.
						if (table.getSelectedRowCount() == 3) {
							copyEntries(origcat.getName() + BracketHelper2.getPoolRoundSuffix(actpool, actround, entries),
									actpool);
						}

					}

					// In round 3 the single first place goes to the gold medal match. With more
					// than four entries, second and third go to the bronze matches, numbered 1 and
					// 2 in odd pools and swapped in even pools. A shared place shows a message
					// instead.
					if (actround == 3) {
						int firstcount = 0;
						int secondcount = 0;
						int thirdcount = 0;

						firstcount = selectRank(1);
						if (firstcount == 1 && table.getSelectedRowCount() == 1) {
							copyEntries(origcat.getName() + " R" + (actround + 1) + " Gold Medal Match", actpool);
						} else {
							new MessageDialog("No 1st place or draw for 1st place!");
						}

						if (entries > 4) {
							int bmm1 = 1;
							int bmm2 = 2;
							// Pool 2 sends its second place to bronze match 2 and its third to
							// match 1, the reverse of pool 1.
							if (actpool % 2 == 0) {
								bmm1 = 2;
								bmm2 = 1;
							}

							secondcount = selectRank(2);
							if (secondcount == 1 && table.getSelectedRowCount() == 1) {
								copyEntries(
										origcat.getName() + " R" + (actround + 1) + " Bronze Medal Match " + bmm1,
										actpool);
							} else {
								new MessageDialog("No 2nd place or draw for 2nd place!");
							}

							thirdcount = selectRank(3);
							if (thirdcount == 1 && table.getSelectedRowCount() == 1) {
								copyEntries(
										origcat.getName() + " R" + (actround + 1) + " Bronze Medal Match " + bmm2,
										actpool);
							} else {
								new MessageDialog("No 3rd place or draw for 3rd place!");
							}
						}
					}
				} else {

					// In other modes, places up to 4 go on while more than one round remains, but
					// only when exactly four rows hold them. With one round left, the medal
					// matches are filled as above.
					if (rounds - actround > 1) {
						selectPlacesUpTo(4);
						if (table.getSelectedRowCount() == 4) {
							copyEntries(origcat.getName() + BracketHelper2.getPoolMatchSuffix(actpool, actround, entries),
									actpool);
						}
					}
					if (rounds - actround == 1) {
						int firstcount = 0;
						int secondcount = 0;
						int thirdcount = 0;
						firstcount = selectRank(1);
						if (firstcount == 1 && table.getSelectedRowCount() == 1) {
							copyEntries(origcat.getName() + " R" + (actround + 1) + " Gold Medal Match", actpool);
						} else {
							new MessageDialog("No 1st place or draw for 1st place!");
						}
						if (entries > 4) {
							int bmm1 = 1;
							int bmm2 = 2;
							if (actpool % 2 == 0) {
								bmm1 = 2;
								bmm2 = 1;
							}
							secondcount = selectRank(2);
							if (secondcount == 1 && table.getSelectedRowCount() == 1) {
								copyEntries(
										origcat.getName() + " R" + (actround + 1) + " Bronze Medal Match " + bmm1,
										actpool);
							} else {
								new MessageDialog("No 2nd place or draw for 2nd place!");
							}
							thirdcount = selectRank(3);
							if (thirdcount == 1 && table.getSelectedRowCount() == 1) {
								copyEntries(
										origcat.getName() + " R" + (actround + 1) + " Bronze Medal Match " + bmm2,
										actpool);
							} else {
								new MessageDialog("No 3rd place or draw for 3rd place!");
							}
						}
					}
				}
			}
		}

		// Copies the selected rows into a category named in a dialog, prefilled with the original
		// name plus the next round, for example R2 after R1. Only the first answer copies; the
		// list option and cancel do nothing here.
		if (cmd.equals("Copy selected Entries manually to next round")) {

			if (table.getSelectedRow() > -1) {

				int actround = BracketHelper2.getRoundNumberOfCategory(category);
				int actpool = BracketHelper2.getPoolIndexFromName(pool, category.getName());

				CategoryInfo origcat = null;
				if (catId > 0) {
					origcat = CategoryDao3.findByNumber(maxRound);
				} else {
					origcat = category;
				}

				JPanel pmain = new JPanel();
				pmain.setLayout(new GridLayout(2, 1));
				JLabel lname = new JLabel("Name of new round:");
				lname.setHorizontalAlignment(JLabel.LEFT);
				JTextField tfname = new JTextField();
				pmain.add(lname);
				pmain.add(tfname);

				// The prefill uses the original category name, so generated rounds do not stack
				// suffixes.
				tfname.setText(origcat.getName() + " R" + (actround + 1));

				Object[] options1 = { "Ok", "Select from list of categories", "Cancel" };
				int response = JOptionPane.showOptionDialog(null, pmain, category.getName() + " " + title,
						JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null,
						options1, options1[0]);

				// The typed name is trimmed and checked by copyEntries before any category is
				// made.
				if (response == 0) {

					String catnameadd = tfname.getText().trim();
					copyEntries(catnameadd, actpool);
				}

			} else {
				new MessageDialog(Translator.translate("error.no.data.select"));
			}
		}
		// Shows a ranking popup and sets outside displays to presentation. Places 1, 2 and 3 are
		// collected in separate passes, so the list is ordered by place and tied rows appear
		// together. Place 4 is added while more than one round remains. If no row has a rank, up
		// to the first nine rows are listed in table order without a score.
		if (cmd.equals("Show Ranking")) {

			closeAll();
			int foundresults = 0;

			int fontsizeSM = ShowFightWindow.fallbackFontSize;
			try {
				fontsizeSM = Integer.parseInt(AppSettings.getShowFightFontSize());
			} catch (NumberFormatException ex) {
			}
			// More than four rows halve the font size so that the list fits.
			if (table.getRowCount() > 4) {
				fontsizeSM = fontsizeSM / 2;
			}

			StringBuffer strbuf = new StringBuffer();
			strbuf.append("<html><table border=\"0\" cellpadding=5 cellspacing=5 >");
			strbuf.append("<tr>");
			strbuf.append("<td colspan=\"4\" align=\"left\" bgcolor=#333333><b>");
			CategoryInfo categorypss = null;
			if (getTemporary()) {
				categorypss = CategoryDao3.findByNumber(MatchIdCodec.parseCategoryId(getMatchIdentifier()));
			} else {
				categorypss = category;
			}
			strbuf.append(categorypss.getName().toUpperCase());
			strbuf.append("</b></td>");
			strbuf.append("</tr>");

			strbuf.append("<tr>");
			strbuf.append("<td colspan=\"4\" >");
			strbuf.append("<hr>");
			strbuf.append("</td>");
			strbuf.append("</tr>");
			// Each of the following passes looks for one place value, so rows are listed by place,
			// not by table order.
			int serachfor = 1;
			for (int i1 = 0; i1 < table.getRowCount(); i1++) {
				if (table.getValueAt(i1, 21) != null && !table.getValueAt(i1, 21).toString().equals("")) {
					int place = (Integer) table.getValueAt(i1, 21);
					if (place == serachfor) {
						strbuf.append("<tr>");
						
						strbuf.append("<td align=\"center\">");
						strbuf.append(PointsUtils.getFlagHtml(category, table.getValueAt(i1, 1).toString(), true, fontsizeSM));
						strbuf.append("</td>");

						// Medal categories and two-entrant pools colour the place cell: aka colour
						// for row 0 and ao colour for the other rows.
						if (category.getName().indexOf("Medal") > -1 || table.getRowCount() == 2) {
							if (i1 == 0) {
								strbuf.append("<td align=\"center\" width=\"100px\" bgcolor="
										+ AppConstants.getAkaColor() + ">");
							} else {
								strbuf.append("<td align=\"center\" width=\"100px\" bgcolor="
										+ ColorUtils.getAoColor() + ">");
							}
						} else {
							strbuf.append("<td align=\"left\" width=\"100px\">");
						}

						strbuf.append(place + ".");
						strbuf.append("</td>");

						strbuf.append("<td align=\"left\">");

						// Teams show their name without the bracket part. Individuals are
						// reformatted before the first ( and the bracket part is appended,
						// according to the name order and short first name settings.
						if (category.getType().equals("t")) {
							strbuf.append(NameCleaner
									.cleanSpacedNameUpper(TeamNameParts.withoutParenthesis(table.getValueAt(i1, 1).toString())));
						} else if (AppSettings.getSetPpFirstNameLastName().equals("true")) {
							if (AppSettings.getSetViewShowShortFirstName().equals("true")) {
								strbuf.append(NameCleaner
										.cleanSpacedName(Athlete.formatInitialSurname(table.getValueAt(i1, 1).toString()
												.substring(0, table.getValueAt(i1, 1).toString().indexOf("(")))
												+ " " + table.getValueAt(i1, 1).toString().substring(
														table.getValueAt(i1, 1).toString().indexOf("("),
														table.getValueAt(i1, 1).toString().length()))
												.toUpperCase().trim());
							} else {
								strbuf.append(NameCleaner
										.cleanSpacedName(Athlete.formatFirstNameSurname(table.getValueAt(i1, 1).toString()
												.substring(0, table.getValueAt(i1, 1).toString().indexOf("(")))
												+ " " + table.getValueAt(i1, 1).toString().substring(
														table.getValueAt(i1, 1).toString().indexOf("("),
														table.getValueAt(i1, 1).toString().length()))
												.toUpperCase().trim());
							}
						} else {
							if (AppSettings.getSetViewShowShortFirstName().equals("true")) {
								strbuf.append(NameCleaner
										.cleanSpacedName(Athlete.formatSurnameInitial(table.getValueAt(i1, 1).toString()
												.substring(0, table.getValueAt(i1, 1).toString().indexOf("(")))
												+ " " + table.getValueAt(i1, 1).toString().substring(
														table.getValueAt(i1, 1).toString().indexOf("("),
														table.getValueAt(i1, 1).toString().length()))
												.toUpperCase().trim());
							} else {
								strbuf.append(NameCleaner
										.cleanSpacedNameUpper(table.getValueAt(i1, 1).toString()));
							}
						}

						strbuf.append("</td>");

						strbuf.append("<td align=\"right\" width=\"100px\">");
						// The sum is cut to five characters, as in the published display.
						strbuf.append(truncate(table.getValueAt(i1, 20).toString()));
						strbuf.append("</td>");

						strbuf.append("</tr>");
						foundresults++;
					}
				}
			}
			// Second places get a pass of their own after all first places, so tied firsts come
			// before any second.
			serachfor = 2;
			for (int i1 = 0; i1 < table.getRowCount(); i1++) {
				if (table.getValueAt(i1, 21) != null && !table.getValueAt(i1, 21).toString().equals("")) {
					int place = (Integer) table.getValueAt(i1, 21);
					if (place == serachfor) {
						strbuf.append("<tr>");
						strbuf.append("<td align=\"center\">");
						strbuf.append(PointsUtils.getFlagHtml(category, table.getValueAt(i1, 1).toString(), true, fontsizeSM));
						strbuf.append("</td>");
						if (category.getName().indexOf("Medal") > -1  || table.getRowCount() == 2) {
							if (i1 == 0) {
								strbuf.append("<td align=\"center\" width=\"100px\" bgcolor="
										+ AppConstants.getAkaColor() + ">");
							} else {
								strbuf.append("<td align=\"center\" width=\"100px\" bgcolor="
										+ ColorUtils.getAoColor() + ">");
							}
						} else {
							strbuf.append("<td align=\"left\" width=\"100px\">");
						}
						strbuf.append(place + ".");
						strbuf.append("</td>");

						strbuf.append("<td align=\"left\">");

						if (category.getType().equals("t")) {
							strbuf.append(NameCleaner
									.cleanSpacedNameUpper(TeamNameParts.withoutParenthesis(table.getValueAt(i1, 1).toString())));
						} else if (AppSettings.getSetPpFirstNameLastName().equals("true")) {
							if (AppSettings.getSetViewShowShortFirstName().equals("true")) {
								strbuf.append(NameCleaner
										.cleanSpacedName(Athlete.formatInitialSurname(table.getValueAt(i1, 1).toString()
												.substring(0, table.getValueAt(i1, 1).toString().indexOf("(")))
												+ " " + table.getValueAt(i1, 1).toString().substring(
														table.getValueAt(i1, 1).toString().indexOf("("),
														table.getValueAt(i1, 1).toString().length()))
												.toUpperCase().trim());
							} else {
								strbuf.append(NameCleaner
										.cleanSpacedName(Athlete.formatFirstNameSurname(table.getValueAt(i1, 1).toString()
												.substring(0, table.getValueAt(i1, 1).toString().indexOf("(")))
												+ " " + table.getValueAt(i1, 1).toString().substring(
														table.getValueAt(i1, 1).toString().indexOf("("),
														table.getValueAt(i1, 1).toString().length()))
												.toUpperCase().trim());
							}
						} else {
							if (AppSettings.getSetViewShowShortFirstName().equals("true")) {
								strbuf.append(NameCleaner
										.cleanSpacedName(Athlete.formatSurnameInitial(table.getValueAt(i1, 1).toString()
												.substring(0, table.getValueAt(i1, 1).toString().indexOf("(")))
												+ " " + table.getValueAt(i1, 1).toString().substring(
														table.getValueAt(i1, 1).toString().indexOf("("),
														table.getValueAt(i1, 1).toString().length()))
												.toUpperCase().trim());
							} else {
								strbuf.append(NameCleaner
										.cleanSpacedNameUpper(table.getValueAt(i1, 1).toString()));
							}
						}

						strbuf.append("</td>");

						strbuf.append("<td align=\"right\" width=\"100px\">");
						strbuf.append(truncate(table.getValueAt(i1, 20).toString()));
						strbuf.append("</td>");

						strbuf.append("</tr>");
						foundresults++;
					}
				}
			}
			serachfor = 3;
			for (int i1 = 0; i1 < table.getRowCount(); i1++) {
				if (table.getValueAt(i1, 21) != null && !table.getValueAt(i1, 21).toString().equals("")) {
					int place = (Integer) table.getValueAt(i1, 21);
					if (place == serachfor) {
						strbuf.append("<tr>");
						strbuf.append("<td align=\"center\">");
						strbuf.append(PointsUtils.getFlagHtml(category, table.getValueAt(i1, 1).toString(), true, fontsizeSM));
						strbuf.append("</td>");
						strbuf.append("<td align=\"left\" width=\"100px\">");
						strbuf.append(place + ".");
						strbuf.append("</td>");

						strbuf.append("<td align=\"left\">");

						if (category.getType().equals("t")) {
							strbuf.append(NameCleaner
									.cleanSpacedNameUpper(TeamNameParts.withoutParenthesis(table.getValueAt(i1, 1).toString())));
						} else if (AppSettings.getSetPpFirstNameLastName().equals("true")) {
							if (AppSettings.getSetViewShowShortFirstName().equals("true")) {
								strbuf.append(NameCleaner
										.cleanSpacedName(Athlete.formatInitialSurname(table.getValueAt(i1, 1).toString()
												.substring(0, table.getValueAt(i1, 1).toString().indexOf("(")))
												+ " " + table.getValueAt(i1, 1).toString().substring(
														table.getValueAt(i1, 1).toString().indexOf("("),
														table.getValueAt(i1, 1).toString().length()))
												.toUpperCase().trim());
							} else {
								strbuf.append(NameCleaner
										.cleanSpacedName(Athlete.formatFirstNameSurname(table.getValueAt(i1, 1).toString()
												.substring(0, table.getValueAt(i1, 1).toString().indexOf("(")))
												+ " " + table.getValueAt(i1, 1).toString().substring(
														table.getValueAt(i1, 1).toString().indexOf("("),
														table.getValueAt(i1, 1).toString().length()))
												.toUpperCase().trim());
							}
						} else {
							if (AppSettings.getSetViewShowShortFirstName().equals("true")) {
								strbuf.append(NameCleaner
										.cleanSpacedName(Athlete.formatSurnameInitial(table.getValueAt(i1, 1).toString()
												.substring(0, table.getValueAt(i1, 1).toString().indexOf("(")))
												+ " " + table.getValueAt(i1, 1).toString().substring(
														table.getValueAt(i1, 1).toString().indexOf("("),
														table.getValueAt(i1, 1).toString().length()))
												.toUpperCase().trim());
							} else {
								strbuf.append(NameCleaner
										.cleanSpacedNameUpper(table.getValueAt(i1, 1).toString()));
							}
						}

						strbuf.append("</td>");

						strbuf.append("<td align=\"right\" width=\"100px\">");
						strbuf.append(truncate(table.getValueAt(i1, 20).toString()));
						strbuf.append("</td>");

						strbuf.append("</tr>");
						foundresults++;
					}
				}
			}

			int actround = BracketHelper2.getRoundNumberOfCategory(category);

			CategoryInfo origcat = null;
			int entries = 0;
			if (catId > 0) {
				origcat = CategoryDao3.findByNumber(maxRound);
			} else {
				origcat = category;
			}
			// Entries are counted on the original category because generated rounds hold only part
			// of the entrants.
			entries = RegistrationQueries.countEntriesForCategory(origcat);

			int rounds = BracketHelper2.getRoundCount(entries);

			if (rounds - actround > 1) {

				serachfor = 4;
				for (int i1 = 0; i1 < table.getRowCount(); i1++) {
					if (table.getValueAt(i1, 21) != null && !table.getValueAt(i1, 21).toString().equals("")) {
						int place = (Integer) table.getValueAt(i1, 21);
						if (place == serachfor) {
							strbuf.append("<tr>");
							strbuf.append("<td align=\"center\">");
							strbuf.append(PointsUtils.getFlagHtml(category, table.getValueAt(i1, 1).toString(), true, fontsizeSM));
							strbuf.append("</td>");
							strbuf.append("<td align=\"left\" width=\"100px\">");
							strbuf.append(place + ".");
							strbuf.append("</td>");

							strbuf.append("<td align=\"left\">");
							if (category.getType().equals("t")) {
								strbuf.append(NameCleaner
										.cleanSpacedNameUpper(TeamNameParts.withoutParenthesis(table.getValueAt(i1, 1).toString())));
							} else if (AppSettings.getSetPpFirstNameLastName().equals("true")) {
								if (AppSettings.getSetViewShowShortFirstName().equals("true")) {
									strbuf.append(
											NameCleaner.cleanSpacedName(
													Athlete.formatInitialSurname(table.getValueAt(i1, 1).toString()
															.substring(0, table.getValueAt(i1, 1).toString()
																	.indexOf("(")))
															+ " "
															+ table.getValueAt(i1, 1).toString().substring(table
																	.getValueAt(i1, 1).toString().indexOf("("),
																	table.getValueAt(i1, 1).toString().length()))
															.toUpperCase().trim());
								} else {
									strbuf.append(
											NameCleaner.cleanSpacedName(
													Athlete.formatFirstNameSurname(table.getValueAt(i1, 1).toString()
															.substring(0, table.getValueAt(i1, 1).toString()
																	.indexOf("(")))
															+ " "
															+ table.getValueAt(i1, 1).toString().substring(table
																	.getValueAt(i1, 1).toString().indexOf("("),
																	table.getValueAt(i1, 1).toString().length()))
															.toUpperCase().trim());
								}
							} else {
								if (AppSettings.getSetViewShowShortFirstName().equals("true")) {
									strbuf.append(NameCleaner.cleanSpacedName(
											Athlete.formatSurnameInitial(table.getValueAt(i1, 1).toString()
													.substring(0, table.getValueAt(i1, 1).toString().indexOf("(")))
													+ " " + table.getValueAt(i1, 1).toString().substring(
															table.getValueAt(i1, 1).toString().indexOf("("),
															table.getValueAt(i1, 1).toString().length()))
													.toUpperCase().trim());
								} else {
									strbuf.append(NameCleaner
											.cleanSpacedNameUpper(table.getValueAt(i1, 1).toString()));
								}
							}

							strbuf.append("</td>");

							strbuf.append("<td align=\"right\" width=\"100px\">");
							strbuf.append(truncate(table.getValueAt(i1, 20).toString()));
							strbuf.append("</td>");

							strbuf.append("</tr>");
						}
					}
				}
			}

			// When nothing is ranked yet, the popup serves as an entrant list showing at most nine
			// rows.
			if (foundresults == 0) {
				for (int i1 = 0; i1 < table.getRowCount() && i1 <= 8; i1++) {
					strbuf.append("<tr>");
					strbuf.append("<td align=\"center\">");
					strbuf.append(PointsUtils.getFlagHtml(category, table.getValueAt(i1, 1).toString(), true, fontsizeSM));
					strbuf.append("</td>");
					if (category.getName().indexOf("Medal") > -1 || table.getRowCount() == 2) {
						if (i1 == 0) {
							strbuf.append("<td align=\"center\" width=\"100px\" bgcolor="
									+ AppConstants.getAkaColor() + ">");
						} else {
							strbuf.append("<td align=\"center\" width=\"100px\" bgcolor="
									+ ColorUtils.getAoColor() + ">");
						}
					} else {
						strbuf.append("<td align=\"left\" width=\"100px\">");
					}
					strbuf.append((i1 + 1) + ".");
					strbuf.append("</td>");

					strbuf.append("<td align=\"left\">");

					if (category.getType().equals("t")) {
						strbuf.append(NameCleaner
								.cleanSpacedNameUpper(TeamNameParts.withoutParenthesis(table.getValueAt(i1, 1).toString())));
					} else if (AppSettings.getSetPpFirstNameLastName().equals("true")) {
						if (AppSettings.getSetViewShowShortFirstName().equals("true")) {
							strbuf.append(NameCleaner
									.cleanSpacedName(Athlete.formatInitialSurname(table.getValueAt(i1, 1).toString()
											.substring(0, table.getValueAt(i1, 1).toString().indexOf("(")))
											+ " " + table.getValueAt(i1, 1).toString().substring(
													table.getValueAt(i1, 1).toString().indexOf("("),
													table.getValueAt(i1, 1).toString().length()))
											.toUpperCase().trim());
						} else {
							strbuf.append(NameCleaner
									.cleanSpacedName(Athlete.formatFirstNameSurname(table.getValueAt(i1, 1).toString()
											.substring(0, table.getValueAt(i1, 1).toString().indexOf("(")))
											+ " " + table.getValueAt(i1, 1).toString().substring(
													table.getValueAt(i1, 1).toString().indexOf("("),
													table.getValueAt(i1, 1).toString().length()))
											.toUpperCase().trim());
						}
					} else {
						if (AppSettings.getSetViewShowShortFirstName().equals("true")) {
							strbuf.append(NameCleaner
									.cleanSpacedName(Athlete.formatSurnameInitial(table.getValueAt(i1, 1).toString()
											.substring(0, table.getValueAt(i1, 1).toString().indexOf("(")))
											+ " " + table.getValueAt(i1, 1).toString().substring(
													table.getValueAt(i1, 1).toString().indexOf("("),
													table.getValueAt(i1, 1).toString().length()))
											.toUpperCase().trim());
						} else {
							strbuf.append(NameCleaner
									.cleanSpacedNameUpper(table.getValueAt(i1, 1).toString()));
						}
					}

					strbuf.append("</td>");

					strbuf.append("<td align=\"right\" width=\"100px\">");
					strbuf.append(" ");
					strbuf.append("</td>");

					strbuf.append("</tr>");
				}
			}

			strbuf.append("</table></html>");

			try {
				// Reports the presentation state to connected clients.
				if (table.getRowCount() == 2 && foundresults == 0 && !MainFrame.getInstance().isRscDisabled()
						|| !MainFrame.getInstance().isRscSuspended()) {
					KeyValueResponse res = new KeyValueResponse();
					res.addEntry("RSC", MainFrame.getInstance().getRsc());
					res.addEntry("State", "Presentation");
					MainFrame.getInstance().broadcastMessage(res.buildResponse());
					System.out.println(res.buildResponse());
					res.clearEntries();
				}
			} catch (Exception e3) {
			}

			// Two-entrant pools send both entrants' score messages 200 ms apart.
			if (!MainFrame.getInstance().isMessagingOff() && table.getRowCount() == 2) {
				sendAthleteMessage(((String) table.getValueAt(0, 1)), 0);
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
				}
				sendAthleteMessage(((String) table.getValueAt(1, 1)), 1);
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
				}
			}

			if (!MainFrame.getInstance().isMessagingOff()) {
				PresentationMessage msg = new PresentationMessage(
						TatamiParser.formatTatamiNumber(AppSettings.getMonitorName(), 2), "", "");
				MainFrame.getInstance().sendTcpMessage(msg.toString());
			}

			// Starts a fresh match record with no entrant.
			saveMatch(new Athlete(), new Athlete(), 0, ScoreEventNames.kindOne, null, null);

			// The popup is opened with its flag set only when no rank was found and the table has
			// more than four rows.
			if (foundresults == 0) {
				if (table.getRowCount() > 4) {
					FrameFactory.showPopup(category, strbuf.toString(), true);
				} else {
					FrameFactory.showPopup(category, strbuf.toString(), false);
				}
			} else {
				FrameFactory.showPopup(category, strbuf.toString(), false);
			}
		}
		// Builds a step-by-step score reveal for two-entrant pools. It makes one page with no
		// scores, one page per judge showing the first k scores of both sides, and a total page
		// with sums and winner. Other row counts do nothing.
		if (cmd.equals("Show Score Screen")) {
			closeAll();
			// ONLY IF 2 ROWS!!
			// shows SHOWFIGHT - just for points score screen!!!
			// uses popupframe and holds all KATA SCORE INFO
			int fontsizeSM = ShowFightWindow.fallbackFontSize;
			try {
				fontsizeSM = Integer.parseInt(AppSettings.getShowFightFontSize());
			} catch (NumberFormatException ex) {
			}
			if (table.getRowCount() > 4) {
				fontsizeSM = fontsizeSM / 2;
			}

			// The pages need exactly one red row 0 and one blue row 1.
			if (table.getRowCount() == 2) {
				StringBuffer strbuf = new StringBuffer();
				StringBuffer strbuf1 = new StringBuffer();
				StringBuffer strbuf2 = new StringBuffer();
				StringBuffer strbuf3 = new StringBuffer();
				StringBuffer strbuf4 = new StringBuffer();
				StringBuffer strbuf5 = new StringBuffer();
				StringBuffer strbuf6 = new StringBuffer();
				StringBuffer strbuf7 = new StringBuffer();
				StringBuffer strbuftotal = new StringBuffer();

				ArrayList<Float> scores1 = new ArrayList<Float>();
				scores1.add((float) table.getValueAt(0, 3));
				scores1.add((float) table.getValueAt(0, 5));
				scores1.add((float) table.getValueAt(0, 7));
				scores1.add((float) table.getValueAt(0, 9));
				scores1.add((float) table.getValueAt(0, 11));
				// With the five-referee setting only judges 1 to 5 are read, so the lists have
				// five entries.
				if (!AppSettings.getSetWkfKataAppPeepOn5Referees().equals("true")) {
					scores1.add((float) table.getValueAt(0, 13));
					scores1.add((float) table.getValueAt(0, 15));
				}

				ArrayList<Float> scores2 = new ArrayList<Float>();
				scores2.add((float) table.getValueAt(1, 3));
				scores2.add((float) table.getValueAt(1, 5));
				scores2.add((float) table.getValueAt(1, 7));
				scores2.add((float) table.getValueAt(1, 9));
				scores2.add((float) table.getValueAt(1, 11));
				if (!AppSettings.getSetWkfKataAppPeepOn5Referees().equals("true")) {
					scores2.add((float) table.getValueAt(1, 13));
					scores2.add((float) table.getValueAt(1, 15));
				}

				// sort only when no score is 0
				boolean has0value = false;
				for (int i1 = 0; i1 < scores1.size(); i1++) {
					if (scores1.get(i1) == 0 || scores2.get(i1) == 0) {
						has0value = true;
						break;
					}
				}
				// Sorting each side ascending makes the reveal run from lowest to highest and puts
				// the lowest and highest at the ends. If any score is zero, the lists keep judge
				// order.
				if (!has0value) {
					Collections.sort(scores1);
					Collections.sort(scores2);
				}

				// counter is the number of judge positions before the first one where both sides
				// have 0. Scores through judge 5 with judges 6 and 7 empty give 5, and so five
				// reveal pages and the buttons SCORE 1 to SCORE 5.
				int counter = 0;
				for (int i1 = 0; i1 < scores1.size(); i1++) {
					if (scores1.get(i1) == 0 && scores2.get(i1) == 0) {
						counter = i1;
						break;
					} else {
						counter = i1 + 1;
					}
				}

				// The table width follows the frame width. The width markers stay in the text as
				// they are for the popup to use.
				strbuf.append("<html><table border=\"0\" cellpadding=5 cellspacing=5 tablewidthstart width=\""
						+ (getWidth() / 1.05) + "\" tablewidthend>");
				strbuf.append("<tr>");
				strbuf.append("<td colspan=\"" + (1 + 7) + "\" align=\"left\" bgcolor=#333333><b>");
				CategoryInfo categorypss = null;
				if (getTemporary()) {
					categorypss = CategoryDao3.findByNumber(MatchIdCodec.parseCategoryId(getMatchIdentifier()));
				} else {
					categorypss = category;
				}
				strbuf.append(categorypss.getName().toUpperCase());
				strbuf.append("</b></td>");
				strbuf.append("</tr>");
				strbuf.append("<tr>");
				// The ruler spans the judge columns that are shown plus the total column.
				strbuf.append("<td colspan=\"" + (1 + counter) + "\" >");
				strbuf.append("<hr>");
				strbuf.append("</td>");
				strbuf.append("</tr>");

				strbuf.append("<tr>");
				for (int i1 = 0; i1 < counter; i1++) {
					strbuf.append("<td border=\"1\" align=\"center\" bgcolor=#333333>");
					strbuf.append("" + (i1 + 1));
					strbuf.append("</td>");
				}
				strbuf.append("<td border=\"1\" align=\"center\" bgcolor=#333333>");
				strbuf.append("TOTAL");
				strbuf.append("</td>");
				strbuf.append("</tr>");
				// All nine pages share this header. Each page then gets the red name row, the
				// score rows and the blue name row.
				strbuf1.append(strbuf.toString());
				strbuf2.append(strbuf.toString());
				strbuf3.append(strbuf.toString());
				strbuf4.append(strbuf.toString());
				strbuf5.append(strbuf.toString());
				strbuf6.append(strbuf.toString());
				strbuf7.append(strbuf.toString());
				strbuftotal.append(strbuf.toString());

				StringBuffer strred = new StringBuffer();
				strred.append("<tr>");
				strred.append("<td align=\"center\" bgcolor=" + AppConstants.getAkaColor() + " colspan=\"2\">");
				strred.append(PointsUtils.getFlagHtml(category, table.getValueAt(0, 1).toString(), true, fontsizeSM));
				strred.append("</td>");
				strred.append("<td align=\"left\"  bgcolor=" + AppConstants.getAkaColor() + " colspan=\"6\">");
				if (category.getType().equals("t")) {
					strred.append(NameCleaner
							.cleanSpacedNameUpper(TeamNameParts.baseTeamName(table.getValueAt(0, 1).toString())));
				} else if (AppSettings.getSetPpFirstNameLastName().equals("true")) {
					if (AppSettings.getSetViewShowShortFirstName().equals("true")) {
						strred.append(NameCleaner.cleanSpacedNameUpper(
								Athlete.formatInitialSurname(table.getValueAt(0, 1).toString()
										.substring(0, table.getValueAt(0, 1).toString().indexOf("(")))
										+ " "
										+ table.getValueAt(0, 1).toString().substring(
												table.getValueAt(0, 1).toString().indexOf("("),
												table.getValueAt(0, 1).toString().length()))
										.toUpperCase().trim());
					} else {
						strred.append(NameCleaner.cleanSpacedNameUpper(
								Athlete.formatFirstNameSurname(table.getValueAt(0, 1).toString()
										.substring(0, table.getValueAt(0, 1).toString().indexOf("(")))
										+ " "
										+ table.getValueAt(0, 1).toString().substring(
												table.getValueAt(0, 1).toString().indexOf("("),
												table.getValueAt(0, 1).toString().length()))
										.toUpperCase().trim());
					}
				} else {
					if (AppSettings.getSetViewShowShortFirstName().equals("true")) {
						strred.append(NameCleaner.cleanSpacedNameUpper(
								Athlete.formatSurnameInitial(table.getValueAt(0, 1).toString()
										.substring(0, table.getValueAt(0, 1).toString().indexOf("(")))
										+ " "
										+ table.getValueAt(0, 1).toString().substring(
												table.getValueAt(0, 1).toString().indexOf("("),
												table.getValueAt(0, 1).toString().length()))
										.toUpperCase().trim());
					} else {
						strred.append(NameCleaner
								.cleanSpacedNameUpper(table.getValueAt(0, 1).toString()));
					}
				}
				strred.append("</td>");
				strred.append("</tr>");
				strbuf.append(strred.toString());
				strbuf1.append(strred.toString());
				strbuf2.append(strred.toString());
				strbuf3.append(strred.toString());
				strbuf4.append(strred.toString());
				strbuf5.append(strred.toString());
				strbuf6.append(strred.toString());
				strbuf7.append(strred.toString());
				strbuftotal.append(strred.toString());

				StringBuffer strblue = new StringBuffer();
				strblue.append("<tr>");
				strblue.append("<td align=\"center\" bgcolor=" + ColorUtils.getAoColor() + " colspan=\"2\">");
				strblue.append(PointsUtils.getFlagHtml(category, table.getValueAt(1, 1).toString(), true, fontsizeSM));
				strblue.append("</td>");
				strblue.append("<td align=\"left\" colspan=\"6\" bgcolor=" + ColorUtils.getAoColor() + ">");
				if (category.getType().equals("t")) {
					strblue.append(NameCleaner
							.cleanSpacedNameUpper(TeamNameParts.baseTeamName(table.getValueAt(1, 1).toString())));
				} else if (AppSettings.getSetPpFirstNameLastName().equals("true")) {
					if (AppSettings.getSetViewShowShortFirstName().equals("true")) {
						strblue.append(NameCleaner.cleanSpacedNameUpper(
								Athlete.formatInitialSurname(table.getValueAt(1, 1).toString()
										.substring(0, table.getValueAt(1, 1).toString().indexOf("(")))
										+ " "
										+ table.getValueAt(1, 1).toString().substring(
												table.getValueAt(1, 1).toString().indexOf("("),
												table.getValueAt(1, 1).toString().length()))
										.toUpperCase().trim());
					} else {
						strblue.append(NameCleaner.cleanSpacedNameUpper(
								Athlete.formatFirstNameSurname(table.getValueAt(1, 1).toString()
										.substring(0, table.getValueAt(1, 1).toString().indexOf("(")))
										+ " "
										+ table.getValueAt(1, 1).toString().substring(
												table.getValueAt(1, 1).toString().indexOf("("),
												table.getValueAt(1, 1).toString().length()))
										.toUpperCase().trim());
					}
				} else {
					if (AppSettings.getSetViewShowShortFirstName().equals("true")) {
						strblue.append(
								NameCleaner.cleanSpacedNameUpper(Athlete.formatSurnameInitial(table.getValueAt(1, 1).toString()
										.substring(0, table.getValueAt(1, 1).toString().indexOf("(")))
										+ " "
										+ table.getValueAt(1, 1).toString().substring(
												table.getValueAt(1, 1).toString().indexOf("("),
												table.getValueAt(1, 1).toString().length()))
										.toUpperCase().trim());
					} else {
						strblue.append(NameCleaner
								.cleanSpacedNameUpper(table.getValueAt(1, 1).toString()));
					}
				}
				strblue.append("</td>");
				strblue.append("</tr>");
				strbuf.append("<tr>");
				strbuf1.append("<tr>");
				strbuf2.append("<tr>");
				strbuf3.append("<tr>");
				strbuf4.append("<tr>");
				strbuf5.append("<tr>");
				strbuf6.append("<tr>");
				strbuf7.append("<tr>");
				strbuftotal.append("<tr>");

				for (int i1 = 0; i1 < table.getRowCount(); i1++) {

					for (int j1 = 0; j1 < counter; j1++) {
						strbuf.append("<td border=\"1\" align=\"center\">");
						strbuf.append(" ");
						strbuf.append("</td>");
					}
					strbuf.append("<td border=\"1\" align=\"center\">");
					strbuf.append(" ");
					strbuf.append("</td>");

					// Page k shows the first k scores of each side and blanks for the rest.
					for (int j1 = 0; j1 < counter; j1++) {
						strbuf1.append("<td border=\"1\" align=\"center\">");
						if (i1 == 0) {
							if (j1 < 1) {
								strbuf1.append((String.valueOf(scores1.get(j1))));
							} else {
								strbuf1.append(" ");
							}
						} else {
							if (j1 < 1) {
								strbuf1.append((String.valueOf(scores2.get(j1))));
							} else {
								strbuf1.append(" ");
							}
						}
						strbuf1.append("</td>");
					}

					strbuf1.append("<td border=\"1\" align=\"center\">");
					strbuf1.append(" ");
					strbuf1.append("</td>");

					for (int j1 = 0; j1 < counter; j1++) {
						strbuf2.append("<td border=\"1\" align=\"center\">");
						if (i1 == 0) {
							if (j1 < 2) {
								strbuf2.append((String.valueOf(scores1.get(j1))));
							} else {
								strbuf2.append(" ");
							}
						} else {
							if (j1 < 2) {
								strbuf2.append((String.valueOf(scores2.get(j1))));
							} else {
								strbuf2.append(" ");
							}
						}
						strbuf2.append("</td>");
					}

					strbuf2.append("<td border=\"1\" align=\"center\">");
					strbuf2.append(" ");
					strbuf2.append("</td>");

					for (int j1 = 0; j1 < counter; j1++) {
						strbuf3.append("<td border=\"1\" align=\"center\">");
						if (i1 == 0) {
							if (j1 < 3) {
								strbuf3.append((String.valueOf(scores1.get(j1))));
							} else {
								strbuf3.append(" ");
							}
						} else {
							if (j1 < 3) {
								strbuf3.append((String.valueOf(scores2.get(j1))));
							} else {
								strbuf3.append(" ");
							}
						}
						strbuf3.append("</td>");
					}

					strbuf3.append("<td border=\"1\" align=\"center\">");
					strbuf3.append(" ");
					strbuf3.append("</td>");

					for (int j1 = 0; j1 < counter; j1++) {
						strbuf4.append("<td border=\"1\" align=\"center\">");
						if (i1 == 0) {
							if (j1 < 4) {
								strbuf4.append((String.valueOf(scores1.get(j1))));
							} else {
								strbuf4.append(" ");
							}
						} else {
							if (j1 < 4) {
								strbuf4.append((String.valueOf(scores2.get(j1))));
							} else {
								strbuf4.append(" ");
							}
						}
						strbuf4.append("</td>");
					}

					strbuf4.append("<td border=\"1\" align=\"center\">");
					strbuf4.append(" ");
					strbuf4.append("</td>");

					for (int j1 = 0; j1 < counter; j1++) {
						strbuf5.append("<td border=\"1\" align=\"center\">");
						if (i1 == 0) {
							if (j1 < 5) {
								strbuf5.append((String.valueOf(scores1.get(j1))));
							} else {
								strbuf5.append(" ");
							}
						} else {
							if (j1 < 5) {
								strbuf5.append((String.valueOf(scores2.get(j1))));
							} else {
								strbuf5.append(" ");
							}
						}
						strbuf5.append("</td>");
					}

					strbuf5.append("<td border=\"1\" align=\"center\">");
					strbuf5.append(" ");
					strbuf5.append("</td>");

					for (int j1 = 0; j1 < counter; j1++) {
						strbuf6.append("<td border=\"1\" align=\"center\">");
						if (i1 == 0) {
							if (j1 < 6) {
								strbuf6.append((String.valueOf(scores1.get(j1))));
							} else {
								strbuf6.append(" ");
							}
						} else {
							if (j1 < 6) {
								strbuf6.append((String.valueOf(scores2.get(j1))));
							} else {
								strbuf6.append(" ");
							}
						}
						strbuf6.append("</td>");
					}

					strbuf6.append("<td border=\"1\" align=\"center\">");
					strbuf6.append(" ");
					strbuf6.append("</td>");

					for (int j1 = 0; j1 < counter; j1++) {
						strbuf7.append("<td border=\"1\" align=\"center\">");
						if (i1 == 0) {
							if (j1 < 7) {
								strbuf7.append((String.valueOf(scores1.get(j1))));
							} else {
								strbuf7.append(" ");
							}
						} else {
							if (j1 < 7) {
								strbuf7.append((String.valueOf(scores2.get(j1))));
							} else {
								strbuf7.append(" ");
							}
						}
						strbuf7.append("</td>");
					}

					strbuf7.append("<td border=\"1\" align=\"center\">");
					strbuf7.append(" ");
					strbuf7.append("</td>");

					for (int j1 = 0; j1 < counter; j1++) {
						strbuftotal.append("<td border=\"1\" align=\"center\">");
						// On the total page, the first and last shown scores are printed in red.
						// After sorting, these are the lowest and the highest.
						if (j1 == 0 || j1 == counter - 1) {
							strbuftotal.append("<p style=\"color: red;\">");
						}
						if (i1 == 0) {
							strbuftotal.append((String.valueOf(scores1.get(j1))));
						} else {
							strbuftotal.append((String.valueOf(scores2.get(j1))));
						}
						if (j1 == 0 || j1 == counter - 1) {
							strbuftotal.append("</p>");
						}
						strbuftotal.append("</td>");
					}
					strbuftotal.append("<td border=\"1\" align=\"center\">");
					strbuftotal.append(truncate(table.getValueAt(i1, 20).toString()));
					strbuftotal.append("</td>");

					strbuf.append("</tr>");
					strbuf1.append("</tr>");
					strbuf2.append("</tr>");
					strbuf3.append("</tr>");
					strbuf4.append("</tr>");
					strbuf5.append("</tr>");
					strbuf6.append("</tr>");
					strbuf7.append("</tr>");
					strbuftotal.append("</tr>");
				}

				strbuf.append(strblue.toString());
				strbuf1.append(strblue.toString());
				strbuf2.append(strblue.toString());
				strbuf3.append(strblue.toString());
				strbuf4.append(strblue.toString());
				strbuf5.append(strblue.toString());
				strbuf6.append(strblue.toString());
				strbuf7.append(strblue.toString());

				strbuftotal.append(strblue.toString());

				// A winner banner follows only when the sums differ, so equal sums show no winner.
				if ((Float) table.getValueAt(0, 20) > (Float) table.getValueAt(1, 20)) {
					strbuftotal.append("<tr>");
					strbuftotal.append("<td colspan=\"" + (1 + 7)
							+ "\" align=\"center\" style=\"color:#ffffff;font-size:" + (fontsizeSM * 1.5)
							+ "px;\" bgcolor=" + AppConstants.getAkaColor() + ">");
					strbuftotal.append(Translator.translate("winner_text").toUpperCase() + " AKA");
					strbuftotal.append("</td>");
					strbuftotal.append("</tr>");

				}
				if ((Float) table.getValueAt(0, 20) < (Float) table.getValueAt(1, 20)) {
					strbuftotal.append("<tr>");
					strbuftotal.append("<td colspan=\"" + (1 + 7)
							+ "\" align=\"center\" style=\"color:#ffffff;font-size:" + (fontsizeSM * 1.5)
							+ "px;\" bgcolor=" + ColorUtils.getAoColor() + ">");
					strbuftotal.append(Translator.translate("winner_text").toUpperCase() + " AO");
					strbuftotal.append("</td>");
					strbuftotal.append("</tr>");
				}

				strbuf.append("</table></html>");
				strbuf1.append("</table></html>");
				strbuf2.append("</table></html>");
				strbuf3.append("</table></html>");
				strbuf4.append("</table></html>");
				strbuf5.append("</table></html>");
				strbuf6.append("</table></html>");
				strbuf7.append("</table></html>");
				strbuftotal.append("</table></html>");

				// Button labels and page texts pair up: NONE with the empty page, SCORE k with
				// page k and TOTAL with the total page. Both lists have counter plus two entries.
				ArrayList<String> buttontext = new ArrayList<String>();
				buttontext.add("NONE");
				for (int i1 = 0; i1 < counter; i1++) {
					buttontext.add("SCORE " + (i1 + 1));
				}
				buttontext.add("TOTAL");

				ArrayList<String> texts = new ArrayList<String>();
				texts.add(NameCleaner.cleanSpacedNameUpper(strbuf.toString()));
				if (counter >= 1) {
					texts.add(strbuf1.toString());
				}
				if (counter >= 2) {
					texts.add(strbuf2.toString());
				}
				if (counter >= 3) {
					texts.add(strbuf3.toString());
				}
				if (counter >= 4) {
					texts.add(strbuf4.toString());
				}
				if (counter >= 5) {
					texts.add(strbuf5.toString());
				}
				if (counter >= 6) {
					texts.add(strbuf6.toString());
				}
				if (counter >= 7) {
					texts.add(strbuf7.toString());
				}
				texts.add(strbuftotal.toString());

				// Sends the match with both judge-score lists, which replace the table values in
				// the sent judge string.
				saveMatch(new Athlete(), new Athlete(), 0, 0, scores1, scores2);

				// The animation names cover seven reveal pages whatever the value of counter.
				ArrayList<String> pps_animation_type = new ArrayList<String>();
				pps_animation_type.add("");
				pps_animation_type.add("KATA_SCORE_1");
				pps_animation_type.add("KATA_SCORE_2");
				pps_animation_type.add("KATA_SCORE_3");
				pps_animation_type.add("KATA_SCORE_4");
				pps_animation_type.add("KATA_SCORE_5");
				pps_animation_type.add("KATA_SCORE_6");
				pps_animation_type.add("KATA_SCORE_7");
				pps_animation_type.add("KATA_SCORE_TOTAL");

				// The popup opens on the empty page, and the buttons switch between the prepared
				// pages.
				FrameFactory.showPopupWithButtons(category, strbuf.toString(), false, buttontext, texts, null,
						pps_animation_type);
			}
		}
		
		// Builds a vote reveal for two-entrant pools. Each judge position is a vote for the higher
		// side, drawn as a red or blue circle, and the total page names the winner with the vote
		// count. Other row counts do nothing.
		if (cmd.equals("Show Votes Screen")) {
			closeAll();
			// shows SHOWFIGHT - just for votes screen!!!
			// uses popupframe and holds all KATA VOTES INFO

			int fontsizeSM = ShowFightWindow.fallbackFontSize;
			try {
				fontsizeSM = Integer.parseInt(AppSettings.getShowFightFontSize());
			} catch (NumberFormatException ex) {
			}
			if (table.getRowCount() > 4) {
				fontsizeSM = fontsizeSM / 2;
			}

			if (table.getRowCount() == 2) {
				StringBuffer strbuf = new StringBuffer();
				StringBuffer strbuf1 = new StringBuffer();
				StringBuffer strbuf2 = new StringBuffer();
				StringBuffer strbuf3 = new StringBuffer();
				StringBuffer strbuf4 = new StringBuffer();
				StringBuffer strbuf5 = new StringBuffer();
				StringBuffer strbuf6 = new StringBuffer();
				StringBuffer strbuf7 = new StringBuffer();
				StringBuffer strbuftotal = new StringBuffer();

				ArrayList<Float> scores1 = new ArrayList<Float>();
				scores1.add((float) table.getValueAt(0, 3));
				scores1.add((float) table.getValueAt(0, 5));
				scores1.add((float) table.getValueAt(0, 7));
				scores1.add((float) table.getValueAt(0, 9));
				scores1.add((float) table.getValueAt(0, 11));
				scores1.add((float) table.getValueAt(0, 13));
				scores1.add((float) table.getValueAt(0, 15));

				ArrayList<Float> scores2 = new ArrayList<Float>();
				scores2.add((float) table.getValueAt(1, 3));
				scores2.add((float) table.getValueAt(1, 5));
				scores2.add((float) table.getValueAt(1, 7));
				scores2.add((float) table.getValueAt(1, 9));
				scores2.add((float) table.getValueAt(1, 11));
				scores2.add((float) table.getValueAt(1, 13));
				scores2.add((float) table.getValueAt(1, 15));

				int votesred = 0;
				int votesblue = 0;

				// Votes are counted only up to the first position where both sides have 0. Red 8.0
				// against blue 7.5 is a red vote, and equal scores are a vote for neither side.
				int counter = 0;
				for (int i1 = 0; i1 < scores1.size(); i1++) {
					if (scores1.get(i1) == 0 && scores2.get(i1) == 0) {
						counter = i1;
						break;
					} else {
						counter = i1 + 1;
						if (scores1.get(i1) > scores2.get(i1)) {
							votesred++;
						}
						if (scores1.get(i1) < scores2.get(i1)) {
							votesblue++;
						}
					}
				}

				strbuf.append("<html><table border=\"0\" cellpadding=5 cellspacing=0 tablewidthstart width=\""
						+ (getWidth() / 1.05) + "\" tablewidthend>");
				strbuf.append("<tr>");
				strbuf.append("<td colspan=\"" + (1 + 6) + "\" align=\"center\"><b>");
				CategoryInfo categorypss = null;
				if (getTemporary()) {
					categorypss = CategoryDao3.findByNumber(MatchIdCodec.parseCategoryId(getMatchIdentifier()));
				} else {
					categorypss = category;
				}
				strbuf.append(categorypss.getName().toUpperCase());
				strbuf.append("</b></td>");
				strbuf.append("</tr>");

				strbuf.append("<tr>");
				strbuf.append("<td colspan=\"" + (1 + 6) + "\" >");
				strbuf.append("<table border=\"0\" cellpadding=5 cellspacing=0 tablewidthstart width=\""
						+ (getWidth() / 1.05) + "\" tablewidthend>");

				StringBuffer strred = new StringBuffer();
				strred.append("<tr>");
				strred.append("<td align=\"center\" bgcolor=" + AppConstants.getAkaColor() + ">");
				strred.append(PointsUtils.getFlagHtml(category, table.getValueAt(0, 1).toString(), true, fontsizeSM));
				strred.append("</td>");
				strred.append("<td align=\"left\" bgcolor=" + AppConstants.getAkaColor() + " colspan=\"4\">");
				if (category.getType().equals("t")) {
					strred.append(NameCleaner
							.cleanSpacedNameUpper(TeamNameParts.baseTeamName(table.getValueAt(0, 1).toString())));
				} else if (AppSettings.getSetPpFirstNameLastName().equals("true")) {
					if (AppSettings.getSetViewShowShortFirstName().equals("true")) {
						strred.append(NameCleaner.cleanSpacedNameUpper(
								Athlete.formatInitialSurname(table.getValueAt(0, 1).toString()
										.substring(0, table.getValueAt(0, 1).toString().indexOf("(")))
										+ " "
										+ table.getValueAt(0, 1).toString().substring(
												table.getValueAt(0, 1).toString().indexOf("("),
												table.getValueAt(0, 1).toString().length()))
										.toUpperCase().trim());
					} else {
						strred.append(NameCleaner.cleanSpacedNameUpper(
								Athlete.formatFirstNameSurname(table.getValueAt(0, 1).toString()
										.substring(0, table.getValueAt(0, 1).toString().indexOf("(")))
										+ " "
										+ table.getValueAt(0, 1).toString().substring(
												table.getValueAt(0, 1).toString().indexOf("("),
												table.getValueAt(0, 1).toString().length()))
										.toUpperCase().trim());
					}
				} else {
					if (AppSettings.getSetViewShowShortFirstName().equals("true")) {
						strred.append(NameCleaner.cleanSpacedNameUpper(
								Athlete.formatSurnameInitial(table.getValueAt(0, 1).toString()
										.substring(0, table.getValueAt(0, 1).toString().indexOf("(")))
										+ " "
										+ table.getValueAt(0, 1).toString().substring(
												table.getValueAt(0, 1).toString().indexOf("("),
												table.getValueAt(0, 1).toString().length()))
										.toUpperCase().trim());
					} else {
						strred.append(
								NameCleaner.cleanSpacedNameUpper(table.getValueAt(0, 1).toString()));
					}
				}
				strred.append("</td>");
				strred.append("<td align=\"left\" bgcolor=" + AppConstants.getAkaColor() + "  style=\"font-size:"
						+ (fontsizeSM * 0.5) + "px;\" colspan=\"2\">");

				// The kata of each side is shown in italics at half font size next to the name.
				String kata = (String) table.getValueAt(0, 2);
				if (kata == null) {
					kata = "";
				}
				strred.append("<i>" + kata + "</i>");
				strred.append("</td>");
				strred.append("</tr>");
				strbuf.append(strred.toString());

				StringBuffer strblue = new StringBuffer();
				strblue.append("<tr>");
				strblue.append("<td align=\"center\" bgcolor=" + ColorUtils.getAoColor() + ">");
				strblue.append(PointsUtils.getFlagHtml(category, table.getValueAt(1, 1).toString(), true, fontsizeSM));
				strblue.append("</td>");
				strblue.append("<td align=\"left\" colspan=\"4\" bgcolor=" + ColorUtils.getAoColor() + ">");
				if (category.getType().equals("t")) {
					strblue.append(NameCleaner
							.cleanSpacedNameUpper(TeamNameParts.baseTeamName(table.getValueAt(1, 1).toString())));
				} else if (AppSettings.getSetPpFirstNameLastName().equals("true")) {
					if (AppSettings.getSetViewShowShortFirstName().equals("true")) {
						strblue.append(NameCleaner.cleanSpacedNameUpper(
								Athlete.formatInitialSurname(table.getValueAt(1, 1).toString()
										.substring(0, table.getValueAt(1, 1).toString().indexOf("(")))
										+ " "
										+ table.getValueAt(1, 1).toString().substring(
												table.getValueAt(1, 1).toString().indexOf("("),
												table.getValueAt(1, 1).toString().length()))
										.toUpperCase().trim());
					} else {
						strblue.append(NameCleaner.cleanSpacedNameUpper(
								Athlete.formatFirstNameSurname(table.getValueAt(1, 1).toString()
										.substring(0, table.getValueAt(1, 1).toString().indexOf("(")))
										+ " "
										+ table.getValueAt(1, 1).toString().substring(
												table.getValueAt(1, 1).toString().indexOf("("),
												table.getValueAt(1, 1).toString().length()))
										.toUpperCase().trim());
					}
				} else {
					if (AppSettings.getSetViewShowShortFirstName().equals("true")) {
						strblue.append(
								NameCleaner.cleanSpacedNameUpper(Athlete.formatSurnameInitial(table.getValueAt(1, 1).toString()
										.substring(0, table.getValueAt(1, 1).toString().indexOf("(")))
										+ " "
										+ table.getValueAt(1, 1).toString().substring(
												table.getValueAt(1, 1).toString().indexOf("("),
												table.getValueAt(1, 1).toString().length()))
										.toUpperCase().trim());
					} else {
						strblue.append(
								NameCleaner.cleanSpacedNameUpper(table.getValueAt(1, 1).toString()));
					}
				}
				strblue.append("</td>");
				strblue.append("<td align=\"left\" bgcolor=" + ColorUtils.getAoColor() + " style=\"font-size:"
						+ (fontsizeSM * 0.5) + "px;\" colspan=\"2\">");
				String kata2 = (String) table.getValueAt(1, 2);
				if (kata2 == null) {
					kata2 = "";
				}
				strblue.append("<i>" + kata2 + "</i>");
				strblue.append("</td>");
				strblue.append("</tr>");
				strbuf.append(strblue.toString());
				strbuf.append("</tr>");

				strbuf.append("<tr>");
				strbuf.append("<td colspan=\"" + (1 + 6) + "\" >");
				strbuf.append("<table border=\"0\" cellpadding=5 cellspacing=0 tablewidthstart width=\""
						+ (getWidth() / 1.05) + "\" tablewidthend>");
				strbuf1.append(strbuf.toString());
				strbuf2.append(strbuf.toString());
				strbuf3.append(strbuf.toString());
				strbuf4.append(strbuf.toString());
				strbuf5.append(strbuf.toString());
				strbuf6.append(strbuf.toString());
				strbuf7.append(strbuf.toString());
				strbuftotal.append(strbuf.toString());

				strbuf.append("<tr>");
				strbuf1.append("<tr>");
				strbuf2.append("<tr>");
				strbuf3.append("<tr>");
				strbuf4.append("<tr>");
				strbuf5.append("<tr>");
				strbuf6.append("<tr>");
				strbuf7.append("<tr>");
				strbuftotal.append("<tr>");

				// This block writes score rows for both entrants on every page before the circles
				// row.
				for (int i1 = 0; i1 < table.getRowCount(); i1++) {

					for (int j1 = 0; j1 < counter; j1++) {
						strbuf.append("<td border=\"1\" align=\"center\" >");
						strbuf.append(" ");
						strbuf.append("</td>");
					}
					for (int j1 = 0; j1 < counter; j1++) {
						strbuf1.append("<td border=\"1\" align=\"center\" ");
						if (j1 < 1) {
							int roundwinner = 0;
							if (scores1.get(j1) > scores2.get(j1)) {
								roundwinner = 1;
							}
							if (scores1.get(j1) < scores2.get(j1)) {
								roundwinner = 2;
							}
						} else {
							strbuf1.append(" ");
						}
						strbuf1.append("  >");
						if (i1 == 0) {
							if (j1 < 1) {
								strbuf1.append((String.valueOf(scores1.get(j1))));
							} else {
								strbuf1.append(" ");
							}
						} else {
							if (j1 < 1) {
								strbuf1.append((String.valueOf(scores2.get(j1))));
							} else {
								strbuf1.append(" ");
							}
						}
						strbuf1.append("</td>");
					}
					for (int j1 = 0; j1 < counter; j1++) {
						strbuf2.append("<td border=\"1\" align=\"center\" ");
						if (j1 < 2) {
							int roundwinner = 0;
							if (scores1.get(j1) > scores2.get(j1)) {
								roundwinner = 1;
							}
							if (scores1.get(j1) < scores2.get(j1)) {
								roundwinner = 2;
							}
						} else {
							strbuf2.append(" ");
						}
						strbuf2.append("  >");
						if (i1 == 0) {
							if (j1 < 2) {
								strbuf2.append((String.valueOf(scores1.get(j1))));
							} else {
								strbuf2.append(" ");
							}
						} else {
							if (j1 < 2) {
								strbuf2.append((String.valueOf(scores2.get(j1))));
							} else {
								strbuf2.append(" ");
							}
						}
						strbuf2.append("</td>");
					}
					for (int j1 = 0; j1 < counter; j1++) {
						strbuf3.append("<td border=\"1\" align=\"center\" ");
						if (j1 < 3) {
							int roundwinner = 0;
							if (scores1.get(j1) > scores2.get(j1)) {
								roundwinner = 1;
							}
							if (scores1.get(j1) < scores2.get(j1)) {
								roundwinner = 2;
							}
						} else {
							strbuf3.append(" ");
						}
						strbuf3.append("  >");
						if (i1 == 0) {
							if (j1 < 3) {
								strbuf3.append((String.valueOf(scores1.get(j1))));
							} else {
								strbuf3.append(" ");
							}
						} else {
							if (j1 < 3) {
								strbuf3.append((String.valueOf(scores2.get(j1))));
							} else {
								strbuf3.append(" ");
							}
						}
						strbuf3.append("</td>");
					}
					for (int j1 = 0; j1 < counter; j1++) {
						strbuf4.append("<td border=\"1\" align=\"center\" ");
						if (j1 < 4) {
							int roundwinner = 0;
							if (scores1.get(j1) > scores2.get(j1)) {
								roundwinner = 1;
							}
							if (scores1.get(j1) < scores2.get(j1)) {
								roundwinner = 2;
							}
						} else {
							strbuf4.append(" ");
						}
						strbuf4.append("  >");
						if (i1 == 0) {
							if (j1 < 4) {
								strbuf4.append((String.valueOf(scores1.get(j1))));
							} else {
								strbuf4.append(" ");
							}
						} else {
							if (j1 < 4) {
								strbuf4.append((String.valueOf(scores2.get(j1))));
							} else {
								strbuf4.append(" ");
							}
						}
						strbuf4.append("</td>");
					}
					for (int j1 = 0; j1 < counter; j1++) {
						strbuf5.append("<td border=\"1\" align=\"center\" ");
						if (j1 < 5) {
							int roundwinner = 0;
							if (scores1.get(j1) > scores2.get(j1)) {
								roundwinner = 1;
							}
							if (scores1.get(j1) < scores2.get(j1)) {
								roundwinner = 2;
							}
						} else {
							strbuf5.append(" ");
						}
						strbuf5.append("  >");
						if (i1 == 0) {
							if (j1 < 5) {
								strbuf5.append((String.valueOf(scores1.get(j1))));
							} else {
								strbuf5.append(" ");
							}
						} else {
							if (j1 < 5) {
								strbuf5.append((String.valueOf(scores2.get(j1))));
							} else {
								strbuf5.append(" ");
							}
						}
						strbuf5.append("</td>");
					}
					for (int j1 = 0; j1 < counter; j1++) {
						strbuf6.append("<td border=\"1\" align=\"center\" ");
						if (j1 < 6) {
							int roundwinner = 0;
							if (scores1.get(j1) > scores2.get(j1)) {
								roundwinner = 1;
							}
							if (scores1.get(j1) < scores2.get(j1)) {
								roundwinner = 2;
							}
						} else {
							strbuf6.append(" ");
						}
						strbuf6.append("  >");
						if (i1 == 0) {
							if (j1 < 6) {
								strbuf6.append((String.valueOf(scores1.get(j1))));
							} else {
								strbuf6.append(" ");
							}
						} else {
							if (j1 < 6) {
								strbuf6.append((String.valueOf(scores2.get(j1))));
							} else {
								strbuf6.append(" ");
							}
						}
						strbuf6.append("</td>");
					}

					for (int j1 = 0; j1 < counter; j1++) {
						strbuf7.append("<td border=\"1\" align=\"center\" ");
						if (j1 < 7) {
							int roundwinner = 0;
							if (scores1.get(j1) > scores2.get(j1)) {
								roundwinner = 1;
							}
							if (scores1.get(j1) < scores2.get(j1)) {
								roundwinner = 2;
							}
						} else {
							strbuf7.append(" ");
						}
						strbuf7.append("  >");
						if (i1 == 0) {
							if (j1 < 7) {
								strbuf7.append((String.valueOf(scores1.get(j1))));
							} else {
								strbuf7.append(" ");
							}
						} else {
							if (j1 < 7) {
								strbuf7.append((String.valueOf(scores2.get(j1))));
							} else {
								strbuf7.append(" ");
							}
						}
						strbuf7.append("</td>");
					}

					for (int j1 = 0; j1 < counter; j1++) {
						strbuftotal.append("<td border=\"1\" align=\"center\" ");
						int roundwinner = 0;
						if (scores1.get(j1) > scores2.get(j1)) {
							roundwinner = 1;
						}
						if (scores1.get(j1) < scores2.get(j1)) {
							roundwinner = 2;
						} else {
							strbuftotal.append(" ");
						}
						strbuftotal.append("  >");
						if (i1 == 0) {
							strbuftotal.append((String.valueOf(scores1.get(j1))));
						} else {
							strbuftotal.append((String.valueOf(scores2.get(j1))));
						}
						strbuftotal.append("</td>");
					}

					int winner = 0;
					if (votesred > votesblue) {
						winner = 1;
					}
					if (votesred < votesblue) {
						winner = 2;
					}

					strbuf.append("</tr>");
					strbuf1.append("</tr>");
					strbuf2.append("</tr>");
					strbuf3.append("</tr>");
					strbuf4.append("</tr>");
					strbuf5.append("</tr>");
					strbuf6.append("</tr>");
					strbuf7.append("</tr>");
					strbuftotal.append("</tr>");
				}

				// The circle images are referenced by relative file paths in the HTML.
				File votered = new File("images/circle-red.png");
				File voteblue = new File("images/circle-blue.png");

				strbuf.append("<tr>");
				strbuf1.append("<tr>");
				strbuf2.append("<tr>");
				strbuf3.append("<tr>");
				strbuf4.append("<tr>");
				strbuf5.append("<tr>");
				strbuf6.append("<tr>");
				strbuf7.append("<tr>");
				strbuftotal.append("<tr>");

				// The loop runs once, so the circles form a single row beneath the score rows.
				for (int i1 = 0; i1 < table.getRowCount() && i1 <= 1 - 1; i1++) {

					for (int j1 = 0; j1 < counter; j1++) {
						strbuf.append("<td border=\"1\" align=\"center\">");
						strbuf.append(" ");
						strbuf.append("</td>");
					}

					// round1
					for (int j1 = 0; j1 < counter; j1++) {
						strbuf1.append("<td border=\"1\" align=\"center\">");

						// Page k shows circles for the first k positions: red where red scored
						// higher, blue where blue did, and none for equal scores.
						if (j1 < 1) {
							int roundwinner = 0;
							if (scores1.get(j1) > scores2.get(j1)) {
								roundwinner = 1;
							}
							if (scores1.get(j1) < scores2.get(j1)) {
								roundwinner = 2;
							}
							if (roundwinner == 1) {
								strbuf1.append("<img src=\"file:" + votered.getPath() + "\" border=\"0\""
										+ "  imgfont3start " + "height=" + (fontsizeSM * 3) + " width="
										+ (fontsizeSM * 3) + "" + " imgfont3end" + ">");
							}
							if (roundwinner == 2) {
								strbuf1.append("<img src=\"file:" + voteblue.getPath() + "\" border=\"0\""
										+ " imgfont3start " + "height=" + (fontsizeSM * 3) + " width="
										+ (fontsizeSM * 3) + "" + " imgfont3end" + ">");
							}
						} else {
							strbuf1.append(" ");
						}
						strbuf1.append("</td>");
					}

					for (int j1 = 0; j1 < counter; j1++) {
						strbuf2.append("<td border=\"1\" align=\"center\">");

						if (j1 < 2) {
							int roundwinner = 0;
							if (scores1.get(j1) > scores2.get(j1)) {
								roundwinner = 1;
							}
							if (scores1.get(j1) < scores2.get(j1)) {
								roundwinner = 2;
							}
							if (roundwinner == 1) {
								strbuf2.append("<img src=\"file:" + votered.getPath() + "\" border=\"0\""
										+ " imgfont3start " + "height=" + (fontsizeSM * 3) + " width="
										+ (fontsizeSM * 3) + "" + " imgfont3end" + ">");
							}
							if (roundwinner == 2) {
								strbuf2.append("<img src=\"file:" + voteblue.getPath() + "\" border=\"0\""
										+ " imgfont3start " + "height=" + (fontsizeSM * 3) + " width="
										+ (fontsizeSM * 3) + "" + " imgfont3end" + ">");
							}
						} else {
							strbuf2.append(" ");
						}
						strbuf2.append("</td>");
					}

					for (int j1 = 0; j1 < counter; j1++) {
						strbuf3.append("<td border=\"1\" align=\"center\">");

						if (j1 < 3) {
							int roundwinner = 0;
							if (scores1.get(j1) > scores2.get(j1)) {
								roundwinner = 1;
							}
							if (scores1.get(j1) < scores2.get(j1)) {
								roundwinner = 2;
							}
							if (roundwinner == 1) {
								strbuf3.append("<img src=\"file:" + votered.getPath() + "\" border=\"0\""
										+ " imgfont3start " + "height=" + (fontsizeSM * 3) + " width="
										+ (fontsizeSM * 3) + "" + " imgfont3end" + ">");
							}
							if (roundwinner == 2) {
								strbuf3.append("<img src=\"file:" + voteblue.getPath() + "\" border=\"0\""
										+ " imgfont3start " + "height=" + (fontsizeSM * 3) + " width="
										+ (fontsizeSM * 3) + "" + " imgfont3end" + ">");
							}
						} else {
							strbuf3.append(" ");
						}
						strbuf3.append("</td>");
					}

					for (int j1 = 0; j1 < counter; j1++) {
						strbuf4.append("<td border=\"1\" align=\"center\">");

						if (j1 < 4) {
							int roundwinner = 0;
							if (scores1.get(j1) > scores2.get(j1)) {
								roundwinner = 1;
							}
							if (scores1.get(j1) < scores2.get(j1)) {
								roundwinner = 2;
							}
							if (roundwinner == 1) {
								strbuf4.append("<img src=\"file:" + votered.getPath() + "\" border=\"0\""
										+ " imgfont3start " + "height=" + (fontsizeSM * 3) + " width="
										+ (fontsizeSM * 3) + "" + " imgfont3end" + ">");
							}
							if (roundwinner == 2) {
								strbuf4.append("<img src=\"file:" + voteblue.getPath() + "\" border=\"0\""
										+ " imgfont3start " + "height=" + (fontsizeSM * 3) + " width="
										+ (fontsizeSM * 3) + "" + " imgfont3end" + ">");
							}
						} else {
							strbuf4.append(" ");
						}
						strbuf4.append("</td>");
					}

					for (int j1 = 0; j1 < counter; j1++) {
						strbuf5.append("<td border=\"1\" align=\"center\">");

						if (j1 < 5) {
							int roundwinner = 0;
							if (scores1.get(j1) > scores2.get(j1)) {
								roundwinner = 1;
							}
							if (scores1.get(j1) < scores2.get(j1)) {
								roundwinner = 2;
							}
							if (roundwinner == 1) {
								strbuf5.append("<img src=\"file:" + votered.getPath() + "\" border=\"0\""
										+ " imgfont3start " + "height=" + (fontsizeSM * 3) + " width="
										+ (fontsizeSM * 3) + "" + " imgfont3end" + ">");
							}
							if (roundwinner == 2) {
								strbuf5.append("<img src=\"file:" + voteblue.getPath() + "\" border=\"0\""
										+ " imgfont3start " + "height=" + (fontsizeSM * 3) + " width="
										+ (fontsizeSM * 3) + "" + " imgfont3end" + ">");
							}
						} else {
							strbuf5.append(" ");
						}
						strbuf5.append("</td>");
					}

					for (int j1 = 0; j1 < counter; j1++) {
						strbuf6.append("<td border=\"1\" align=\"center\">");

						if (j1 < 6) {
							int roundwinner = 0;
							if (scores1.get(j1) > scores2.get(j1)) {
								roundwinner = 1;
							}
							if (scores1.get(j1) < scores2.get(j1)) {
								roundwinner = 2;
							}
							if (roundwinner == 1) {
								strbuf6.append("<img src=\"file:" + votered.getPath() + "\" border=\"0\""
										+ " imgfont3start " + "height=" + (fontsizeSM * 3) + " width="
										+ (fontsizeSM * 3) + "" + " imgfont3end" + ">");
							}
							if (roundwinner == 2) {
								strbuf6.append("<img src=\"file:" + voteblue.getPath() + "\" border=\"0\""
										+ " imgfont3start " + "height=" + (fontsizeSM * 3) + " width="
										+ (fontsizeSM * 3) + "" + " imgfont3end" + ">");
							}
						} else {
							strbuf6.append(" ");
						}
						strbuf6.append("</td>");
					}

					for (int j1 = 0; j1 < counter; j1++) {
						strbuf7.append("<td border=\"1\" align=\"center\">");

						if (j1 < 7) {
							int roundwinner = 0;
							if (scores1.get(j1) > scores2.get(j1)) {
								roundwinner = 1;
							}
							if (scores1.get(j1) < scores2.get(j1)) {
								roundwinner = 2;
							}
							if (roundwinner == 1) {
								strbuf7.append("<img src=\"file:" + votered.getPath() + "\" border=\"0\""
										+ " imgfont3start " + "height=" + (fontsizeSM * 3) + " width="
										+ (fontsizeSM * 3) + "" + " imgfont3end" + ">");
							}
							if (roundwinner == 2) {
								strbuf7.append("<img src=\"file:" + voteblue.getPath() + "\" border=\"0\""
										+ " imgfont3start " + "height=" + (fontsizeSM * 3) + " width="
										+ (fontsizeSM * 3) + "" + " imgfont3end" + ">");
							}
						} else {
							strbuf7.append(" ");
						}
						strbuf7.append("</td>");
					}

					for (int j1 = 0; j1 < counter; j1++) {
						strbuftotal.append("<td border=\"1\" align=\"center\">");

						int roundwinner = 0;
						if (scores1.get(j1) > scores2.get(j1)) {
							roundwinner = 1;
						}
						if (scores1.get(j1) < scores2.get(j1)) {
							roundwinner = 2;
						}
						if (roundwinner == 1) {
							strbuftotal.append("<img src=\"file:" + votered.getPath() + "\" border=\"0\""
									+ " imgfont3start " + "height=" + (fontsizeSM * 3) + " width=" + (fontsizeSM * 3)
									+ "" + " imgfont3end" + ">");
						}
						if (roundwinner == 2) {
							strbuftotal.append("<img src=\"file:" + voteblue.getPath() + "\" border=\"0\""
									+ " imgfont3start " + "height=" + (fontsizeSM * 3) + " width=" + (fontsizeSM * 3)
									+ "" + " imgfont3end" + ">");
						}
						strbuftotal.append("</td>");
					}

					int winner = 0;
					if (votesred > votesblue) {
						winner = 1;
					}
					if (votesred < votesblue) {
						winner = 2;
					}

					strbuf.append("</tr>");
					strbuf1.append("</tr>");
					strbuf2.append("</tr>");
					strbuf3.append("</tr>");
					strbuf4.append("</tr>");
					strbuf5.append("</tr>");
					strbuf6.append("</tr>");
					strbuf7.append("</tr>");
					strbuftotal.append("</tr>");
				}

				strbuf.append("</table></td></tr>");
				strbuf1.append("</table></td></tr>");
				strbuf2.append("</table></td></tr>");
				strbuf3.append("</table></td></tr>");
				strbuf4.append("</table></td></tr>");
				strbuf5.append("</table></td></tr>");
				strbuf6.append("</table></td></tr>");
				strbuf7.append("</table></td></tr>");
				strbuftotal.append("</table></td></tr>");

				// The banner gives the winner's votes first, for example AKA 4 - 3.
				if (votesred > votesblue) {
					strbuftotal.append("<tr>");
					strbuftotal.append("<td colspan=\"" + (1 + 6)
							+ "\" align=\"center\" style=\"color:#ffffff;\" bgcolor=" + AppConstants.getAkaColor()
							+ ">");
					strbuftotal.append(
							Translator.translate("winner_text").toUpperCase() + ": AKA " + votesred + " - " + votesblue);
					strbuftotal.append("</td>");
					strbuftotal.append("</tr>");
				}
				if (votesred < votesblue) {
					strbuftotal.append("<tr>");
					strbuftotal.append("<td colspan=\"" + (1 + 6)
							+ "\" align=\"center\" style=\"color:#ffffff;\" bgcolor=" + ColorUtils.getAoColor()
							+ ">");
					strbuftotal.append(
							Translator.translate("winner_text").toUpperCase() + ": AO " + votesblue + " - " + votesred);
					strbuftotal.append("</td>");
					strbuftotal.append("</tr>");
				}

				strbuf.append("</table></html>");
				strbuf1.append("</table></html>");
				strbuf2.append("</table></html>");
				strbuf3.append("</table></html>");
				strbuf4.append("</table></html>");
				strbuf5.append("</table></html>");
				strbuf6.append("</table></html>");
				strbuf7.append("</table></html>");
				strbuftotal.append("</table></html>");

				ArrayList<String> buttontext = new ArrayList<String>();
				buttontext.add("NONE");
				for (int i1 = 0; i1 < counter; i1++) {
					buttontext.add("SCORE " + (i1 + 1));
				}
				buttontext.add("TOTAL");

				ArrayList<String> texts = new ArrayList<String>();
				texts.add(strbuf.toString());
				if (counter >= 1) {
					texts.add(strbuf1.toString());
				}
				if (counter >= 2) {
					texts.add(strbuf2.toString());
				}
				if (counter >= 3) {
					texts.add(strbuf3.toString());
				}
				if (counter >= 4) {
					texts.add(strbuf4.toString());
				}
				if (counter >= 5) {
					texts.add(strbuf5.toString());
				}
				if (counter >= 6) {
					texts.add(strbuf6.toString());
				}
				if (counter >= 7) {
					texts.add(strbuf7.toString());
				}
				texts.add(strbuftotal.toString());

				// Sends the match with both judge lists, as the score screen does.
				saveMatch(new Athlete(), new Athlete(), 0, 0, scores1, scores2);

				ArrayList<String> pps_animation_type = new ArrayList<String>();
				pps_animation_type.add("");
				pps_animation_type.add("KATA_SCORE_1");
				pps_animation_type.add("KATA_SCORE_2");
				pps_animation_type.add("KATA_SCORE_3");
				pps_animation_type.add("KATA_SCORE_4");
				pps_animation_type.add("KATA_SCORE_5");
				pps_animation_type.add("KATA_SCORE_6");
				pps_animation_type.add("KATA_SCORE_7");
				pps_animation_type.add("KATA_SCORE_TOTAL");

				// The popup opens on the empty page, and the buttons reveal the votes step by
				// step.
				FrameFactory.showPopupWithButtons(category, strbuf.toString(), false, buttontext, texts, null,
						pps_animation_type);

			}
		}
		
		// Shows the qualification list built by computeRanking, with place, name and the combined
		// total of rounds 1 and 2 for every entrant.
		if (cmd.equals("Show Final Ranking for 3rd Round")) {
			closeAll();
			entries = computeRanking();

			StringBuffer strbuf = new StringBuffer();
			strbuf.append("<html><table border=\"0\" cellpadding=5 cellspacing=5 >");
			strbuf.append("<tr>");
			strbuf.append("<td colspan=\"3\" align=\"left\" bgcolor=#333333><b>");
			strbuf.append("3RD ROUND QUALIFICATION - " + category.getName());
			strbuf.append("</b></td>");
			strbuf.append("</tr>");

			strbuf.append("<tr>");
			strbuf.append("<td colspan=\"3\" >");
			strbuf.append("<hr>");
			strbuf.append("</td>");
			strbuf.append("</tr>");

			// The standings are already sorted and placed, so they are listed in their order; each
			// one is also printed to the console.
			for (int i1 = 0; i1 < entries.size(); i1++) {
				entries.get(i1).printInfo();

				strbuf.append("<tr>");
				strbuf.append("<td align=\"left\" width=\"100px\">");
				strbuf.append((entries.get(i1).getPlace()) + ".");
				strbuf.append("</td>");

				strbuf.append("<td align=\"left\">");

				if (category.getType().equals("t")) {
					strbuf.append(NameCleaner.cleanSpacedNameUpper(
							TeamNameParts.baseTeamName(entries.get(i1).getFirstName() + " " + entries.get(i1).getLastName())));
				} else if (AppSettings.getSetPpFirstNameLastName().equals("true")) {
					if (AppSettings.getSetViewShowShortFirstName().equals("true")) {
						strbuf.append(NameCleaner.cleanSpacedName(
								Athlete.formatInitialSurname((entries.get(i1).getFirstName() + " " + entries.get(i1).getLastName())
										.substring(0,
												(entries.get(i1).getFirstName() + " " + entries.get(i1).getLastName()).indexOf("(")))
										+ " "
										+ (entries.get(i1).getFirstName() + " " + entries.get(i1).getLastName())
												.substring(
														(entries.get(i1).getFirstName() + " " + entries.get(i1).getLastName())
																.indexOf("("),
														(entries.get(i1).getFirstName() + " " + entries.get(i1).getLastName()).length()))
										.toUpperCase().trim());
					} else {
						strbuf.append(NameCleaner.cleanSpacedName(Athlete
								.formatFirstNameSurname((entries.get(i1).getFirstName() + " " + entries.get(i1).getLastName()).substring(0,
										(entries.get(i1).getFirstName() + " " + entries.get(i1).getLastName()).indexOf("(")))
								+ " "
								+ (entries.get(i1).getFirstName() + " " + entries.get(i1).getLastName()).substring(
										(entries.get(i1).getFirstName() + " " + entries.get(i1).getLastName()).indexOf("("),
										(entries.get(i1).getFirstName() + " " + entries.get(i1).getLastName()).length()))
								.toUpperCase().trim());
					}
				} else {
					if (AppSettings.getSetViewShowShortFirstName().equals("true")) {
						strbuf.append(NameCleaner
								.cleanSpacedName(Athlete
										.formatSurnameInitial((entries.get(i1).getFirstName() + " " + entries.get(i1).getLastName())
												.substring(0,
														(entries.get(i1).getFirstName() + " " + entries.get(i1).getLastName()).indexOf("(")))
										+ " "
										+ (entries.get(i1).getFirstName() + " " + entries.get(i1).getLastName()).substring(
												(entries.get(i1).getFirstName() + " " + entries.get(i1).getLastName()).indexOf("("),
												(entries.get(i1).getFirstName() + " " + entries.get(i1).getLastName()).length()))
										.toUpperCase().trim());
					} else {
						strbuf.append(NameCleaner
								.cleanSpacedNameUpper(entries.get(i1).getFirstName() + " " + entries.get(i1).getLastName()));
					}
				}

				strbuf.append("</td>");

				strbuf.append("<td align=\"right\" width=\"100px\">");
				// The combined total is cut to five characters, like the sums elsewhere.
				strbuf.append(truncate("" + entries.get(i1).getScore()));
				strbuf.append("</td>");

				strbuf.append("</tr>");
			}

			strbuf.append("</table></html>");

			FrameFactory.showPopup(category, strbuf.toString(), false);

		}
		// Gives the selected row an advantage of 0.001 extra points when it has none. Selecting
		// column 19 first matters, because the model listener looks at the selected column; this
		// write therefore triggers the row's recalculation and a store. Two sums of 24.5 become
		// 24.501 and 24.5.
		if (cmd.equals("Advantage")) {
			if (table.getSelectedRow() > -1) {

				float extravalue = getExtraScore(table.getSelectedRow());
				// A positive extra value is left alone, and the user is asked to enter the
				// combined value by hand.
				if (extravalue > 0.0f) {
					new MessageDialog("Extra Score field is not emtpy! Please manually enter the extra score.");
				} else {
					table.setColumnSelectionInterval(19, 19);
					table.setValueAt(Float.valueOf("0.001"), table.getSelectedRow(), 19);
				}

			} else {
				new MessageDialog(Translator.translate("error.no.data.select"));
			}
		}
		// Opens the tie information from the selected row's score string for the named entrant.
		if (cmd.equals("Show TIE resolving information")) {
			if (table.getSelectedRow() > -1) {

				ScoreTablePanel3.showTieInfo(otherNames[table.getSelectedRow()],
						(String) table.getValueAt(table.getSelectedRow(), 1), getTitle(), drawSettings);

			}

		}
		
		// Test aid that sends random scores for the selected entrant to the score panel, one pair
		// for each referee 1 to 7. Each value lies from 6.0 to just under 8.9, and the second
		// value stays 0 when the mode is 34.
		if (cmd.equals("Generate Random Scores")) {

			if (table.getSelectedRow() > -1) {

				String name1 = (String) table.getValueAt(table.getSelectedRow(), 1);
				Athlete ath1 = CompetitorFactory.resolveCompetitor(category, name1, false);

				owner.setName(name1);
				owner.startPolling();
				setAthleteEntry(ath1, category);

				if (assignments.containsKey(ath1.getName())) {
					MainFrame.getInstance().getKatappMatch().setStyle(assignments.get(ath1.getName()).getName());
				}

				if (category.getType().equals("t")) {
					MainFrame.getInstance().getKatappMatch().setEntryType("TEAM");
				} else {
					MainFrame.getInstance().getKatappMatch().setEntryType("INDV");
				}

				// As in show pair, the second of two rows gets the first row's score string as
				// opponent scores.
				if (table.getSelectedRow() == 1 && table.getRowCount() == 2) {
					MainFrame.getInstance().getKatappMatch().setLastScoreInformation(otherNames[0]);
				}

				int referee = 1;
				Random r = new Random();

				for (int i1 = 3; i1 < 17; i1 = i1 + 2) {

					float scorered = 0.0f;
					float scoreblue = 0.0f;

					try {
						scorered = 6.0f + r.nextFloat() * 2.8999996f;

						if (drawSettings.getMode() != 34) {
							scoreblue = 6.0f + r.nextFloat() * 2.8999996f;
						}

					} catch (Exception ert) {
						scorered = 0.0f;
						scoreblue = 0.0f;
					}

					if (scorered != 0.0f || scoreblue != 0.0f) {
						owner.recordScores(referee, scorered, scoreblue);
					}
					referee++;
				}
			}
		}

		// Sets the winner and the points on the draw record.
		if (cmd.equals(Translator.translate("winner_text"))) {
			updateWinnerAndScores();
		}
	}

	/**
	 * Runs only when exactly one row holds rank 1 and a draw record exists. Row 0 marks athlete
	 * 1's position as winner and row 1 athlete 2's. Both sums are then sent as whole numbers
	 * without separator, and the winner event is recorded.
	 */
	private void updateWinnerAndScores() {
		int countrank_1=selectRank(1);
		int indexrank_1=findRowByRank(1);
		// findRowByRank returns 0 also when no row has the rank, so the count from selectRank is
		// checked first.
		if (countrank_1 == 1 && getDrawRecord() != null) {
			if (indexrank_1==0) getDrawRecord().setWinner(getAthlete1X(),getAthlete1Y(),getTargetX(),getTargetY());
			if (indexrank_1==1) getDrawRecord().setWinner(getAthlete2X(),getAthlete2Y(),getTargetX(),getTargetY());
				
			String scorered = "0";
			String scoreblue = "0";
			try {
				// scores are sent without decimal separator, e.g. 8.50 becomes 850
				NumberFormat formatter = new DecimalFormat("0.00");
				// A sum of 24.50 is sent as 2450. In vote scoring the vote count is sent as it is,
				// for example 4.
				if (intScores) {
					scorered = "" + (int)computeTeamScore(0, false);
					scoreblue = "" + (int)computeTeamScore(1, false);
				}
				else {
					scorered = formatter.format(computeTeamScore(0, false)).replace(".", "").replace(",", "");
					scoreblue = formatter.format(computeTeamScore(1, false)).replace(".", "").replace(",", "");
				}

				int intredscore = Integer.parseInt(scorered);
				int intscoreblue = Integer.parseInt(scoreblue);
				getDrawRecord().setPoints(getAthlete1X(), getAthlete1Y(), getAthlete2X(), getAthlete2Y(), intredscore, intscoreblue);				
			}
			catch (Exception e1) {
			}
			saveMatch(new Athlete(), new Athlete(), 0, ScoreEventNames.kindThree, null, null);
		}			
	}	

	/**
	 * Does the same as updateWinnerAndScores without setting a winner, and the match is sent with
	 * mode 0.
	 */
	private void updateScores() {
		int countrank_1=selectRank(1);
		findRowByRank(1);
		if (countrank_1 == 1 && getDrawRecord() != null) {
			
			String scorered = "0";
			String scoreblue = "0";
			try {
				// scores are sent without decimal separator, e.g. 8.50 becomes 850
				NumberFormat formatter = new DecimalFormat("0.00");
				if (intScores) {
					scorered = "" + (int)computeTeamScore(0, false);
					scoreblue = "" + (int)computeTeamScore(1, false);
				}
				else {
					scorered = formatter.format(computeTeamScore(0, false)).replace(".", "").replace(",", "");
					scoreblue = formatter.format(computeTeamScore(1, false)).replace(".", "").replace(",", "");
				}

				int intredscore = Integer.parseInt(scorered);
				int intscoreblue = Integer.parseInt(scoreblue);
				getDrawRecord().setPoints(getAthlete1X(), getAthlete1Y(), getAthlete2X(), getAthlete2Y(), intredscore, intscoreblue);				
			}
			catch (Exception e1) {
			}
			saveMatch(new Athlete(), new Athlete(), 0, 0, null, null);
		}			
	}	

	/**
	 * Keeps the first five characters, so 24.566 becomes 24.56 and 123.45 becomes 123.4. A null
	 * value is returned unchanged.
	 */
	private String truncate(String value) {
		try  {
		    if (value.length() > 5) {
		        value = value.substring(0, 5);
		    }
		}
		catch (Exception e1) {}
		return value;
	}

	/**
	 * Copies the selected rows into the category named title, first creating a copy of this
	 * category under that name when none exists. A name that fails the quoted-text check shows an
	 * error and copies nothing.
	 */
	private void copyEntries(String title, int actpool) {
		System.out.println("Copy entries to: " +title);

		if(InputValidator.checkSqlQuotedTextReport(title, false, 250)) {
			new MessageDialog(Translator.translate("valid.input.wrong"));
			return;
		}
		String catnewname=title;

		boolean exist = false;
		
		CategoryInfo catnew=new CategoryInfo();
        
		exist=CategoryCopier.hasCategoryNamed(catnewname);

		if (!exist) {
			CategoryCopier.copyCategorySaved(category, catnew,catnewname);
		}
		catnew=CategoryDao3.findByName(catnewname);
	    // The new category is read back by name, so its number is known whether it was just
	    // created or already existed.
	    moveToCategory(catnew.getCategoryNumber(), category.getCategoryNumber(), actpool);

	}

	
	/**
	 * Exports the report rows in table order. The header names pool and entry count, or for
	 * generated rounds just category and tatami, and then the format dialog opens.
	 */
	public void exportXml() {
		try {
			String header = category.getCategoryName() + " R1 G" + pool + "/" + categoryNo + " (" + rows.size() + ") " + getTatamiLabel();
			if (catId>0) {
				header = category.getCategoryName() + " " + getTatamiLabel();
			}
			Document document = SimpleDataReport.buildFromVector(buildReportRows(), columnNames.toArray(), header, "");
			SimpleDataReport.saveSimpleDataDocument(document);
			new FormatOptionDialog("simpledata.xml", ReportConstants.pointDrawLsDefaultFile, 2, Translator.translate("file.points.beginning") + category.getCategoryName() + "_Pool_" + pool, null);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Works like exportXml with the rows sorted by rank. Blank ranks cannot be parsed and count as
	 * 1000000, so unranked rows go last: ranks 2, blank, 1 give 1, 2, blank.
	 */
	public void exportSortedXml() {
		try {
			String header = category.getCategoryName() + " R1 G" + pool + "/" + categoryNo + " (" + rows.size() + ") " + getTatamiLabel();
			if (catId>0) {
				header = category.getCategoryName() + " " + getTatamiLabel();
			}
			
			Vector<Vector<Object>> formatdata=buildReportRows();

			Collections.sort(formatdata, new Comparator() {
				public int compareRows(Vector<Object> v1, Vector<Object> v2) {
					Float val1=Float.valueOf("0.0");
					Float val2=Float.valueOf("0.0");

					try {
						val1=Float.valueOf(v1.get(21).toString());
					}
					catch (NumberFormatException e) {
						val1=Float.valueOf("1000000.0");
					}
					try {
						val2=Float.valueOf(v2.get(21).toString());
					}
					catch (NumberFormatException e) {
						val2=Float.valueOf("1000000.0");
					}

					return val1.compareTo(val2);
				}

				@Override
				public int compare(Object o1, Object o2) {
					return compareRows( (Vector<Object>) o1, (Vector<Object>) o2);
				}
			});

			Document document = SimpleDataReport.buildFromVector(formatdata, columnNames.toArray(), header, "");
			SimpleDataReport.saveSimpleDataDocument(document);
			new FormatOptionDialog("simpledata.xml", ReportConstants.pointDrawLsDefaultFile, 2, Translator.translate("file.points.beginning") + category.getCategoryName() + "_Pool_" + pool, null);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes the report document without the format dialog, sorted by rank when asked, as in
	 * exportSortedXml.
	 */
	public void exportXmlFile(boolean sortbyrank) {
		try {
			String header = category.getCategoryName() + " R1 G" + pool + "/" + categoryNo + " (" + rows.size() + ") " + getTatamiLabel();
			if (catId>0) {
				header = category.getCategoryName() + " " + getTatamiLabel();
			}
			Vector<Vector<Object>> formatdata=buildReportRows();

			if (sortbyrank) {
				Collections.sort(formatdata, new Comparator() {
					public int compareRows(Vector<Object> v1, Vector<Object> v2) {
						Float val1=Float.valueOf("0.0");
						Float val2=Float.valueOf("0.0");

						try {
							val1=Float.valueOf(v1.get(21).toString());
						}
						catch (NumberFormatException e) {
							val1=Float.valueOf("1000000.0");
						}
						try {
							val2=Float.valueOf(v2.get(21).toString());
						}
						catch (NumberFormatException e) {
							val2=Float.valueOf("1000000.0");
						}

						return val1.compareTo(val2);
					}

					@Override
					public int compare(Object o1, Object o2) {
						return compareRows( (Vector<Object>) o1, (Vector<Object>) o2);
					}
				});
			}
			Document document = SimpleDataReport.buildFromVector(formatdata, columnNames.toArray(), header, "");
			SimpleDataReport.saveSimpleDataDocument(document);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the report document instead of saving it, or null when building fails.
	 */
	public Document buildDocument(boolean sortbyrank) {
		try {
			String header = category.getCategoryName() + " R1 G" + pool + "/" + categoryNo + " (" + rows.size() + ") " + getTatamiLabel();
			if (catId>0) {
				header = category.getCategoryName() + " " + getTatamiLabel();
			}
			Vector<Vector<Object>> formatdata=buildReportRows();

			if (sortbyrank) {
				Collections.sort(formatdata, new Comparator() {
					public int compareRows(Vector<Object> v1, Vector<Object> v2) {
						Float val1=Float.valueOf("0.0");
						Float val2=Float.valueOf("0.0");

						try {
							val1=Float.valueOf(v1.get(21).toString());
						}
						catch (NumberFormatException e) {
							val1=Float.valueOf("1000000.0");
						}
						try {
							val2=Float.valueOf(v2.get(21).toString());
						}
						catch (NumberFormatException e) {
							val2=Float.valueOf("1000000.0");
						}

						return val1.compareTo(val2);
					}

					@Override
					public int compare(Object o1, Object o2) {
						return compareRows( (Vector<Object>) o1, (Vector<Object>) o2);
					}
				});
			}
			return SimpleDataReport.buildFromVector(formatdata, columnNames.toArray(), header, "");
		}
		catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Returns true when the pool has been stored for this category, in the team or the individual
	 * table. Otherwise it tells the user to save first.
	 */
	public boolean checkSaved() {
		boolean saved=false;

		if (category.getTeam().equals("t")) {
			saved=PointListDb.hasTeamEntry(category.getCategoryNumber(), pool);
		}
		else {
			saved=PointListDb.hasIndividualEntry(category.getCategoryNumber(), pool);
		}

		if (!saved) {
			new MessageDialog(Translator.translate("draw.table.save.first"));
		}

		return saved;
	}

	/**
	 * Copies the extra points from column 19 into index 7 of each points row, creating the array
	 * with one row per entrant when it is missing. It must run before rebuildTable, which reads
	 * extra points back from this array.
	 */
	public void fillPointsColumn() {
		if (points==null) points=new Float[firstNames.length][8];

		for (int i1=0; i1<rows.size(); i1++) {
			points[i1][7]=(Float)rows.get(i1).get(19);
		}
	}

	public boolean isDragMode() {
		return changed;
	}

	public void setDragMode(boolean dragmode) {
		changed=dragmode;
	}

	/**
	 * Shuffles the entrants. Names, points and score strings go to DrawUtils.shuffleColumns
	 * together, the table is rebuilt from them, and the pool is stored with the save question when
	 * asked.
	 */
	public void saveDraw(boolean checksavequestion) {

		fillPointsColumn();

		ArrayList<Object[]> items=new ArrayList<Object[]>();

		items.add(firstNames);
		items.add(lastNames);
		items.add(points);
		items.add(otherNames);

		DrawUtils.shuffleColumns(items);

		rebuildTable();

		items.clear();

		if (checksavequestion) saveTable(); else saveTableQuietly();
	}

	/**
	 * Swaps two entrants in the parallel arrays, copying all eight points values through a helper
	 * row. Judge scores move with the score strings, so a rebuild shows them in the new rows. The
	 * table, sums and ranks are then redone and the pool is stored.
	 */
	public void swapRows(int index1, int index2) {
		fillPointsColumn();

		String vorhelper =firstNames[index1];
		String nachhelper=lastNames[index1];
		Float[] pointhelper=new Float[8];
		String sothershelper=otherNames[index1];

		for (int i1=0; i1<8; i1++) {
			pointhelper[i1]=points[index1][i1];
		}

		firstNames[index1]=firstNames[index2];
		lastNames[index1]=lastNames[index2];
		otherNames[index1]=otherNames[index2];

		for (int i1=0; i1<8; i1++) {
			points[index1][i1]=points[index2][i1];
		}

		firstNames[index2]=vorhelper;
		lastNames[index2]=nachhelper;
		otherNames[index2]=sothershelper;

		for (int i1=0; i1<8; i1++) {
			points[index2][i1]=pointhelper[i1];
		}

		rebuildTable();
		recalcAllRows();
		saveTable();
	}

	/**
	 * Stores the pool and allows the save question. saveTableQuietly passes false instead.
	 */
	public void saveTable() {
		savePoolPointsWithQuestion(category, pool, rows, assignments, true, catId,categoryNo,otherNames,drawSettings);
	}

	public void saveTableQuietly() {
		savePoolPointsWithQuestion(category, pool, rows, assignments, false, catId,categoryNo,otherNames,drawSettings);
	}

	/**
	 * Stores final places in the original category. Medal match names decide the places: gold
	 * stores 1 and 2, bronze match 1 stores 3 and 5, and bronze match 2 stores 4 and 6, passing 3
	 * and 5 as the shown place. Other pools use slot codes from the bracket helper. Afterwards a
	 * result action is sent and, when asked, the list of saved places is shown.
	 */
	public void saveResults(boolean showmessage) {
		try {			
			int actround=BracketHelper2.getRoundNumberOfCategory(category);
			int actpool=BracketHelper2.getPoolIndexFromName(pool,category.getCategoryName());
			CategoryInfo origcat=null;
	 		int entries=0;
					
			if (catId>0){
				origcat=CategoryDao3.findByNumber(maxRound);
			}
			else{
				origcat=category;

			}	

			entries =  RegistrationQueries.countEntriesForCategory(origcat);					
			int rounds=BracketHelper2.getRoundCount(entries);
			if (drawSettings.getDrawMode()==20){rounds=BracketHelper2.getDefaultPoolSize(entries);}			
			// Slot codes hold start rank, first place and step. Mode 20 takes them from the
			// round-2 variant.
			ArrayList<Integer>resindex=BracketHelper2.getPoolSlotCodes(actpool, actround, entries);
			if (drawSettings.getDrawMode()==20){
				resindex=BracketHelper2.getPoolSlotCodesForRound2(actpool, actround, entries);
			}
			// Any tie or medal match name turns off the slot-code storage below.
			boolean checkresultnonfinal=true;
			String savedresults=Translator.translate("results.saved.list") + "\n";
			if (category.getCategoryName().indexOf("Tie Match")>-1) checkresultnonfinal=false;
			if (category.getCategoryName().indexOf("Gold Medal Match")>-1){
				checkresultnonfinal=false;
				// Old places are deleted first, so a repeated save replaces them instead of adding
				// to them.
				ResultQueries.deletePlaceResult(origcat,1);
				ResultQueries.deletePlaceResult(origcat,2);
				int countrank_1=selectRank(1);
				int indexrank_1=findRowByRank(1);
				if (countrank_1 == 1) {
					String name1= (String)table.getValueAt(indexrank_1,1);
	 				int place = 1;

					if (!name1.equals("")) {
						 Athlete ath=CompetitorFactory.resolveCompetitor(origcat, name1, true);

						 saveAthletePlaceSilently(ath,origcat,place,place);
                         savedresults=savedresults+place+Translator.translate("general.place")+": "+name1+"\n";
		 			}
				}
				int countrank_2=selectRank(2);
				int indexrank_2=findRowByRank(2);
				if (countrank_2 == 1) {
					String name1= (String)table.getValueAt(indexrank_2,1);
	 				int place = 2;

					if (!name1.equals("")) {
						 Athlete ath=CompetitorFactory.resolveCompetitor(origcat, name1, true);

						 saveAthletePlaceSilently(ath,origcat,place,place);
                         savedresults=savedresults+place+Translator.translate("general.place")+": "+name1+"\n";
		 			}
				}
			}
			if (category.getCategoryName().indexOf("Bronze Medal Match 1")>-1){
				checkresultnonfinal=false;
				ResultQueries.deletePlaceResult(origcat,3);
				ResultQueries.deletePlaceResult(origcat,5);
				int countrank_1=selectRank(1);
				int indexrank_1=findRowByRank(1);
				
				// With five entries and a single row in bronze match 1, that row is taken as rank
				// 1.
				if (entries==5 && table.getRowCount()==1) {
					countrank_1=1;
					indexrank_1=0;
				}
				
				if (countrank_1 == 1) {
					String name1= (String)table.getValueAt(indexrank_1,1);
	 				int place = 3;

					if (!name1.equals("")) {
						 Athlete ath=CompetitorFactory.resolveCompetitor(origcat, name1, true);

						 saveAthletePlaceSilently(ath,origcat,place,place);
                         savedresults=savedresults+place+Translator.translate("general.place")+": "+name1+"\n";
		 			}
				}
				int countrank_2=selectRank(2);
				int indexrank_2=findRowByRank(2);
				if (countrank_2 == 1) {
					String name1= (String)table.getValueAt(indexrank_2,1);
	 				int place = 5;

					if (!name1.equals("")) {
						 Athlete ath=CompetitorFactory.resolveCompetitor(origcat, name1, true);

						 saveAthletePlaceSilently(ath,origcat,place,place);
                         savedresults=savedresults+place+Translator.translate("general.place")+": "+name1+"\n";
		 			}
				}
			}			
			if (category.getCategoryName().indexOf("Bronze Medal Match 2")>-1){
				checkresultnonfinal=false;
				ResultQueries.deletePlaceResult(origcat,4);
				ResultQueries.deletePlaceResult(origcat,6);
				int countrank_1=selectRank(1);
				int indexrank_1=findRowByRank(1);
				if (countrank_1 == 1) {
					String name1= (String)table.getValueAt(indexrank_1,1);
	 				int place = 4;

					if (!name1.equals("")) {
						 Athlete ath=CompetitorFactory.resolveCompetitor(origcat, name1, true);
	 					 
						 // The place stored is 4, while 3 is passed as second value and shown in
						 // the message.
						 saveAthletePlaceSilently(ath,origcat,place,place-1);
                         savedresults=savedresults+(place-1)+Translator.translate("general.place")+": "+name1+"\n";
		 			}
				}
				int countrank_2=selectRank(2);
				int indexrank_2=findRowByRank(2);
				if (countrank_2 == 1) {
					String name1= (String)table.getValueAt(indexrank_2,1);
	 				int place = 6;

					if (!name1.equals("")) {
						 Athlete ath=CompetitorFactory.resolveCompetitor(origcat, name1, true);

						 saveAthletePlaceSilently(ath,origcat,place,place-1);
                         savedresults=savedresults+(place-1)+Translator.translate("general.place")+": "+name1+"\n";
		 			}
				}
			}					
			// Each rank held by exactly one row is stored, and the place then moves on by the
			// step. A tied rank stores nothing and keeps the same place. With step 2 the loop
			// stops once the place passes 24, with step 4 past 48 and with step 8 past 96.
			if (checkresultnonfinal) {
				if (resindex.size()==3) {					
			            			 		    
					int startrank=resindex.get(0);
					int startresult=resindex.get(1);
					int addtoresult = resindex.get(2);	
					if (drawSettings.getDrawMode()!=20) {							
					  // The loop runs at most once per row, and the start rank grows by one each
					  // time whether or not a place was stored.
					  for (int i1=0;i1<table.getRowCount() && (addtoresult != 2 || startresult <= 24)  && (addtoresult != 4 || startresult <= 48) && (addtoresult != 8 || startresult <= 96);i1++){
						int countrank_1=selectRank(startrank);
						int indexrank_1=findRowByRank(startrank);
						if (countrank_1 == 1) {
							  ResultQueries.deletePlaceResult(origcat,startresult);
							  String name1	= (String)table.getValueAt(indexrank_1,1);
			 				  int place      = startresult;
			 				  
			 				  // With codes 1, 5 and 2 in pool 2, rank 1 is stored as place 5 and
			 				  // shown as 4, and rank 2 as place 7, shown as 6.
			 				  int realplace=place+0;			 				  
			 				  
			 				  // places below the medal ranks are offset by the pool index
			 				  if (realplace>3) {
			 					 realplace=realplace-(actpool -1);
			 				  }
			
							  if (!name1.equals("")) {
								 Athlete ath=CompetitorFactory.resolveCompetitor(origcat, name1, true);

								 saveAthletePlaceSilently(ath,origcat,place,realplace);
                                 savedresults=savedresults+realplace+Translator.translate("general.place")+": "+name1+"\n";
							  }
							  // Each stored place also raises the entrant count shown in the
							  // label.
							  playerCount++;
							  							  
			 				  startresult += addtoresult;
						}
						startrank++;
					  }
					}
					else if (actround==2)
					{
						// In mode 20, round 2, entrants from fourth place on in the combined
						// ranking get places from the slot codes. Even places above 3 are lowered
						// by one, so 6 is shown as 5. A tie between third and fourth stores
						// nothing.
						this.entries= computeRanking();						
						if (this.entries.get(2).getTotalScore()!=this.entries.get(3).getTotalScore()
						 || this.entries.get(2).getRank()!=this.entries.get(3).getRank()) {									
							for (int i1 = 3; i1 < this.entries.size(); i1++) {
								ResultQueries.deletePlaceResult(origcat,startresult);
								String name1	= this.entries.get(i1).getFirstName() + " " + this.entries.get(i1).getLastName();
								int place      = startresult;
								
								int realplace=place+0;
								
								if (realplace%2==0 && realplace>3){realplace--;}

								if (!name1.equals("")) {
									Athlete ath=CompetitorFactory.resolveCompetitor(origcat, name1, true);
									
									saveAthletePlaceSilently(ath,origcat,place,realplace);
									savedresults=savedresults+(startresult-actpool+1)+Translator.translate("general.place")+": "+name1+"\n";
								 }
								 startresult += addtoresult;
								 startrank++;
							}
						}
						else {
							new MessageDialog("Draw in Top 4!");
						}
					}
					
				}
			}
			
			// The result action is sent even when nothing was stored.
			ActionMessages.sendResultAction(origcat);
			
			if (showmessage) {
				new MessageDialog(savedresults);
			}
			
		}
		catch (Exception e) {
			e.printStackTrace();
			if (showmessage) new MessageDialog(Translator.translate("error.save.data"));
		}
	}
	private int counter = 0;
	/**
	 * Cells keyed row_column in either list are drawn red on white by ColoredCellRenderer.
	 */
	private ArrayList<String> markedCells = new ArrayList<String>();
	private ArrayList<String> invalidCells = new ArrayList<String>();
	private String currentText = "";
	/**
	 * Last names and clubs of the target category's participants, filled by moveToCategory.
	 */
	private String[] newLastNames;
	private String[] newClubs;
	private TieDrawPopupMenu tieMenu;
	private boolean ready = true;
	private int precision = 2;

	/**
	 * Moves the selected entrants into category catid and opens a points panel for it. The target
	 * must pass CategoryCopier's type and name checks and must have a different number.
	 * Registrations are moved, extra points kept in the registration comment and seeds written
	 * from places. The new pool is then loaded, drawn and stored.
	 */
	private void moveToCategory(int catid, int catidold, int actpool) {

		MainFrame.getInstance().getLogger().info("Selected category: " + catid);

		// The category number is logged before the checks run.
		CategoryInfo newcat = CategoryDao3.findByNumber(catid);

		if (!(CategoryCopier.sameCategoryType(category, newcat))
				|| !(CategoryCopier.sameCategoryName(category, newcat))) {
			new MessageDialog(newcat.getCategoryName() + ": "
					+ Translator
							.translate("cat.merge.split.error.notsametype"));

			return;
		}
		// Moving into the same category is refused, because the registrations would stay where
		// they are.
		if (newcat.getCategoryNumber() == category.getCategoryNumber()) {
			new MessageDialog(Translator
					.translate("category.part.action.error.cat.samename"));
			return;
		}

		// A category not yet used for the event gets this category's evaluation copied with the
		// matching draw mode. Otherwise its event settings are loaded, given round-robin value 5
		// and saved.
		boolean catusedforevent = CategoryCopier.hasCategoryInVersion(newcat);
		if (drawSettings.getDrawMode() == 20) {

			if (!catusedforevent) {
				CategoryCopier.copyEvaluationWithDrawSubmode(category, newcat, 5,
						20);
			} else {
				CompetitionSettings catev = CategoryDao2.loadCategoryForEvent(
						newcat.getCategoryNumber(), EventData.getInstance()
								.getNumber());
				catev.setRoundRobin(5);
				drawSettings
						.setDrawMode(20);
				CategoryDao2.saveCategoryEvent(catev);
				CategoryDao2.updateCategoryEvent(catev);
			}
		} else if (drawSettings.getDrawMode() == 34) {

			if (!catusedforevent)
				CategoryCopier.copyEvaluationWithDrawSubmode(category, newcat, 5,
						34);
			else {
				CompetitionSettings catev = CategoryDao2.loadCategoryForEvent(
						newcat.getCategoryNumber(), EventData.getInstance()
								.getNumber());
				catev.setRoundRobin(5);
				drawSettings
						.setDrawMode(34);
				CategoryDao2.saveCategoryEvent(catev);
				CategoryDao2.updateCategoryEvent(catev);
			}

		} else {
			if (!catusedforevent)
				CategoryCopier.copyEvaluationWithDrawSubmode(category, newcat, 5,
						14);
			else {
				CompetitionSettings catev = CategoryDao2.loadCategoryForEvent(
						newcat.getCategoryNumber(), EventData.getInstance()
								.getNumber());
				catev.setRoundRobin(5);
				drawSettings.setDrawMode(14);
				CategoryDao2.saveCategoryEvent(catev);
				CategoryDao2.updateCategoryEvent(catev);
			}
		}

		// The rows to move are the current table selection, so callers select the rows before
		// calling.
		int[] selrows = table.getSelectedRows();

		int actround = BracketHelper2.getRoundNumberOfCategory(category);

		// In round 1 of mode 20 the selection order is reversed before the loop below walks it
		// from the end.
		if (actround == 1
				&& drawSettings.getDrawMode() == 20)
			selrows = ArrayUtils.reverse(selrows, selrows.length);

		ArrayList<Integer> seeding = new ArrayList<Integer>();

		HashMap<Integer, Float> extraPoints = new HashMap<Integer, Float>();

		// Walks the selection from its last entry back to the first. This order decides which row
		// gets a contested seed first.
		for (int i = selrows.length - 1; i > -1; i--) {

			String name = (String)table.getValueAt(selrows[i], 1);

			int place = 0;

			// Round 2 of mode 20 takes places from the combined ranking, matched by table index.
			// Other cases use the rank column. Rows without a place are skipped and not moved.
			if (actround == 2
					&& drawSettings.getDrawMode() == 20) {

				for (int j = 0; j < entries.size(); j++) {
					if (selrows[i] == entries.get(j).getTableIndex()) {
						place = entries.get(j).getPlace();
						break;
					}
				}

				if (place == 0)
					continue;

			} else {
				if (table.getValueAt(selrows[i], 21) == null
						|| table.getValueAt(selrows[i], 21).toString()
								.equals(""))
					continue;

				place = (Integer)table.getValueAt(selrows[i], 21);
			}

			if (!name.equals("")) {
				Athlete ath = CompetitorFactory.resolveCompetitor(category,
						name, true);

				// The registration moves before seeding, so the seeds below refer to the new
				// category.
				RegistrationQueries.moveRegistration(newcat, category, ath,
						true);

				// Extra points per registration number are collected and printed after the loop.
				extraPoints.put(ath.getRegistrationNumber(), (Float)table.getValueAt(selrows[i], 19));

				// keep the extra points as a tagged part of the registration comment
				String original = RegistrationQueries.loadComment(ath
						.getRegistrationNumber());
				if (original == null) {
					original = "";
				}
				// The old comment and the tag markers go to RankingSeeder.removeTagged, and the
				// new value is appended between the markers, for example
				// #EXTRAPOINT:1.0EXTRAPOINTE#.
				String newComment = RankingSeeder.removeTagged(original,
						"#EXTRAPOINT:", "EXTRAPOINTE#") + "#EXTRAPOINT:"
						+ (Float)table.getValueAt(selrows[i], 19) + "EXTRAPOINTE#";
				RegistrationQueries.saveComment(ath.getRegistrationNumber(),
						newcat.getCategoryNumber(), newComment);

				if (place > 0) {

					// The seed is the place, plus 10 in odd pools, so place 2 gives 12 in pool 1
					// and 2 in pool 2.
					int newplace = place;

					if (actpool % 2 == 1)
						newplace += 10;

					// In a medal match the seed is the sum times 100, rounded, so 24.5 gives 2450
					// and a higher sum gives a higher seed.
					if (newcat.getCategoryName().indexOf("Medal Match") > -1) {

						newplace = Math.round(((Float)table.getValueAt(
								selrows[i], 20)) * 100);

						if (!seeding.contains(newplace))
							seeding.add(newplace);

					} else {
						if (!seeding.contains(newplace))
							seeding.add(newplace);
						else {

							// A taken seed is raised while it stays below the number of selected
							// rows. Places 2, 1 and 1 of three rows in an even pool give seeds 2,
							// 1 and 3.
							while (seeding.contains(newplace)
									&& newplace < selrows.length) {
								newplace++;
							}
							seeding.add(newplace);
						}
					}

					// Seeds are written except in round 1 of mode 20, and for medal match targets
					// only in mode 20. Individuals are seeded by registration number, teams by
					// name.
					if (actround != 1
							|| drawSettings.getDrawMode() != 20) {
						if (newcat.getCategoryName().indexOf("Medal Match") > -1) {

							if (drawSettings.getDrawMode() == 20) {
								if (!newcat.getTeam().equals("t")) {
									SeedingQueries.setIndividualSeed(
											EventData.getInstance().getNumber(),
											newcat.getCategoryNumber(),
											ath.getRegistrationNumber(),
											newplace);
								} else
									SeedingQueries.setTeamSeed(
											EventData.getInstance().getNumber(),
											newcat.getCategoryNumber(),
											ath.getName(),
											newplace);
							}
						} else {
							if (!newcat.getTeam().equals("t")) {
								SeedingQueries.setIndividualSeed(
										EventData.getInstance().getNumber(),
										newcat.getCategoryNumber(),
										ath.getRegistrationNumber(),
										newplace);
							} else
								SeedingQueries.setTeamSeed(
										EventData.getInstance().getNumber(),
										newcat.getCategoryNumber(),
										ath.getName(),
										newplace);
						}
					}

				}
			}
		}

		System.out.println("Extra points " + extraPoints);

		try {

			// Loads the target's participants and appends the club suffix to the last names.
			String format = DrawOptionFormatter.currentDrawOption();

			String preorder = "";

			String sort = "DESC";

			// Medal matches load their participants in ascending order, other targets in
			// descending order.
			if (newcat.getCategoryName().indexOf("Medal Match") > -1) {
				sort = "ASC";
			}

			CategoryNames nomcat = ParticipantLoader.loadParticipants(
					newcat, format, false, false, sort, preorder);

			entryCount = nomcat.getFirstNames().length;

			ids = nomcat.getFirstNames();
			newLastNames = nomcat.getLastNames();
			newClubs = nomcat.getClubs();
			sothersList = new String[newClubs.length];

			try {
				for (int i = 0; i < newLastNames.length; i++) {
					newLastNames[i] += DrawOptionFormatter.clubOptionSuffix(format,
							newClubs[i]);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			// Each new row gets zeros and, at index 7, the extra points that PointsUtils finds for
			// the name.
			Float[][] pointsnew = new Float[ids.length][8];
			for (int i = 0; i < ids.length; i++) {

				Float extra = PointsUtils.getPointsForName(ids[i],
						newLastNames[i], newcat);

				Float[] temp = { 0f, 0f, 0f, 0f, 0f, 0f, 0f, extra };
				pointsnew[i] = temp;
			}

			// The new panel gets pool 1, empty score strings and this panel's vote scoring.
			PointsDrawPanel pt = new PointsDrawPanel(newcat, 1, ids,
					newLastNames, pointsnew, 1, true, sothersList, intScores);

			// catidold is this category's number as passed by copyEntries, so the new panel
			// records this category as its catId.
			if (catidold > 0) {
				pt.setCatId(catidold);
			}
			// The new pool is stored at once. Except for medal matches and mode 20, it is then
			// shuffled and stored again.
			pt.performDraw(true);

			if (newcat.getCategoryName().indexOf("Medal Match") == -1
					&& drawSettings.getDrawMode() != 20) {
				pt.saveDraw(true);
				pt.recalcAllRows();
			}
			
			// In e-tournaments the referee assignments of this pool's match can be moved, after
			// confirmation, to the match of the new category's pool 1.
			if (EventData.getInstance().isEtournament()){

				if (ConfirmDialog.confirm("Do you want to copy the referee draw to the new category?", Translator.translate("general.attention"),
	                    this) == JOptionPane.YES_OPTION) {
					
					String matchidold = MatchIdCodec.encodeMatchIdPlain(catidold, pool,
							7, 1,
							5);
					
					String matchidnew = MatchIdCodec.encodeMatchIdPlain(newcat.getCategoryNumber(), 1,
							7, 1,
							5);
					
					RefereeDao.transferMatches(matchidold,matchidnew,newcat.getCategoryNumber(),1, 5);
					
				}
	        }

		} catch (Exception e1) {
			e1.printStackTrace();

			return;
		}
	}

	/**
	 * Renders Float cells with one reused label for every cell. It paints cells listed in
	 * markedCells or invalidCells red, blanks every second judge column and column 18 in mode 34,
	 * puts a green border on positive subtotals and sums, and cuts the sum to five characters.
	 */
	public class ColoredCellRenderer extends JLabel implements
			TableCellRenderer {

		private static final long serialVersionUID = -1365600703901055556L;

		public ColoredCellRenderer() {
			setOpaque(true); // show Colour

		}

		@Override
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus,
				int rowIndex, int vColIndex) {

			try {
				if (value != null)
					setText(value.toString());

			} catch (Exception e) {
				e.printStackTrace();
			}

			Border b = BorderFactory.createEmptyBorder(1, 1, 1, 1);
			setBorder(b);
			setFont(table.getFont());
			setForeground(table.getForeground()); // default Colour
			setBackground(table.getBackground());

			if (isSelected) {
				setBackground(table.getSelectionBackground()); // highlight
																// Colour
				setForeground(table.getSelectionForeground());
			}

			try {

				// Keys are built from the view row and view column, which match the model indexes
				// because sorting and reordering are off.
				if (markedCells.contains(rowIndex + "_" + vColIndex)) {
					setBackground(Color.red);

					setForeground(Color.white);
				}

				if (invalidCells.contains(rowIndex + "_" + vColIndex)) {
					setBackground(Color.red);

					setForeground(Color.white);
				}

				// In draw mode 34 the even columns from 4 to 18 show no text, so each judge shows
				// a single score.
				if (drawSettings.getDrawMode() == 34
						&& (vColIndex == 4 || vColIndex == 6 || vColIndex == 8
								|| vColIndex == 10 || vColIndex == 12
								|| vColIndex == 14 || vColIndex == 16 || vColIndex == 18)) {

					setText("");
					setForeground(table.getForeground());
					setBackground(table.getBackground());
				}

				// A positive subtotal or sum gets a green border, which marks entrants that have
				// been scored.
				if ((vColIndex == 17 || vColIndex == 18 || vColIndex == 20)
						&& value != null && (Float)value > 0f)
					setBorder(new MatteBorder(2, 2, 2, 2, Color.GREEN));

				try {
					// Only the sum column is cut to five characters, so 24.566 shows as 24.56.
					if (vColIndex == 20 && getText().length() > 5) {
						setText(getText().substring(0, 5));
					}
				} catch (Exception e) {
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			// The focused cell is painted yellow, and its value is kept in averageScore when it is
			// a Float.
			if (hasFocus) {

				setBackground(Color.yellow);
				setForeground(Color.black);

				try {
					averageScore = (Float)value;
				} catch (Exception e) {
				}
			}

			return this;
		}

		/**
		 * The no-op overrides keep the reused label out of layout and change events, as
		 * DefaultTableCellRenderer does for speed.
		 */
		@Override
		public void validate() {
		}

		@Override
		public void revalidate() {
		}

		@Override
		protected void firePropertyChange(String propertyName, Object oldValue,
				Object newValue) {
		}

		@Override
		public void firePropertyChange(String propertyName, boolean oldValue,
				boolean newValue) {
		}
	}

	/**
	 * Renders the rank column. A null rank shows blank, and the leading places get a blue border.
	 */
	public class ScoreCellRenderer extends JLabel implements TableCellRenderer {

		private static final long serialVersionUID = -1365600703901055556L;

		public ScoreCellRenderer() {
			setOpaque(true); // show Colour

		}

		@Override
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus,
				int rowIndex, int vColIndex) {

			try {
				if (value != null) {
					setText(value.toString());
				} else
					setText("");

			} catch (Exception e) {
				e.printStackTrace();
			}

			Border b = BorderFactory.createEmptyBorder(1, 1, 1, 1);
			setBorder(b);
			setFont(table.getFont());
			setForeground(table.getForeground()); // default Colour
			setBackground(table.getBackground());

			if (isSelected) {
				setBackground(table.getSelectionBackground()); // highlight
																// Colour
				setForeground(table.getSelectionForeground());
			}

			try {

				if (vColIndex == 21 && value != null) {

					int maxindex = 5;

					// Pools of up to 3 entrants mark places 1 to 3, exactly 4 entrants mark places
					// 1 to 5, and 5 or more mark places 1 to 4.
					if (firstNames.length > 4) {
						maxindex = 4;
					}

					if (firstNames.length < 4) {
						maxindex = 3;
					}

					if ((Integer)value > 0 && (Integer)value <= maxindex) {
						setBorder(new MatteBorder(2, 2, 2, 2, Color.BLUE));
					}

				}

			} catch (Exception e) {
			}

			return this;
		}

		@Override
		public void validate() {
		}

		@Override
		public void revalidate() {
		}

		@Override
		protected void firePropertyChange(String propertyName, Object oldValue,
				Object newValue) {
		}

		@Override
		public void firePropertyChange(String propertyName, boolean oldValue,
				boolean newValue) {
		}
	}

	/**
	 * Renders names and adds the seed as (*n) when the pool is not a generated round.
	 */
	public class NameCellRenderer extends JLabel implements TableCellRenderer {

		private static final long serialVersionUID = -1365600703901055556L;

		public NameCellRenderer() {
			setOpaque(true); // show Colour

		}

		@Override
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus,
				int rowIndex, int vColIndex) {

			try {
				if (value != null)
					setText(value.toString());

			} catch (Exception e) {
				e.printStackTrace();
			}

			Border b = BorderFactory.createEmptyBorder(1, 1, 1, 1);
			setBorder(b);
			setFont(table.getFont());
			setForeground(table.getForeground()); // default Colour
			setBackground(table.getBackground());

			if (isSelected) {
				setBackground(table.getSelectionBackground()); // highlight
																// Colour
				setForeground(table.getSelectionForeground());
			}

			try {
				// The seed is looked up by the abbreviated name, the same key used when the seeds
				// were loaded.
				if (catId == 0 && asteriskCounts
						.containsKey(DisplayNameUtil.abbreviatedName(category,
								value.toString(), true)))
					setText(value.toString()
							+ " (*"
							+ String.valueOf(asteriskCounts
									.get(DisplayNameUtil.abbreviatedName(
											category, value.toString(), true)))
							+ ")");
			} catch (Exception e) {
				e.printStackTrace();
			}

			return this;
		}

		@Override
		public void validate() {
		}

		@Override
		public void revalidate() {
		}

		@Override
		protected void firePropertyChange(String propertyName, Object oldValue,
				Object newValue) {
		}

		@Override
		public void firePropertyChange(String propertyName, boolean oldValue,
				boolean newValue) {
		}
	}

	/**
	 * Renders start numbers and adds #n, the match number found for the pool and row plus one.
	 */
	public class MatchNumberCellRenderer extends JLabel implements
			TableCellRenderer {

		private static final long serialVersionUID = -1365600703901055556L;

		public MatchNumberCellRenderer() {
			setOpaque(true); // show Colour

		}

		@Override
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus,
				int rowIndex, int vColIndex) {

			try {
				if (value != null)
					setText(value.toString());

			} catch (Exception e) {
				e.printStackTrace();
			}

			Border b = BorderFactory.createEmptyBorder(1, 1, 1, 1);
			setBorder(b);
			setFont(table.getFont());
			setForeground(table.getForeground()); // default Colour
			setBackground(table.getBackground());

			if (isSelected) {
				setBackground(table.getSelectionBackground()); // highlight
																// Colour
				setForeground(table.getSelectionForeground());
			}

			try {
				if (matchList != null) {

					// A match number of 0 leaves the plain start number.
					int matchnumber = MatchLookup.findNumberByFieldPos(matchList,
							pool,
							7, rowIndex + 1);

					if (matchnumber > 0)
						setText(value.toString() + " #" + matchnumber);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return this;
		}

		@Override
		public void validate() {
		}

		@Override
		public void revalidate() {
		}

		@Override
		protected void firePropertyChange(String propertyName, Object oldValue,
				Object newValue) {
		}

		@Override
		public void firePropertyChange(String propertyName, boolean oldValue,
				boolean newValue) {
		}
	}

	@Override
	public void createScreenshot() {

	}

	@Override
	public void hideDialog() {

	}

	/**
	 * Receives a category number as text and moves the selected entrants into that category with
	 * pool 1. Text that is not a number is only printed.
	 */
	@Override
	public void showError(String data) {

		try {

			int catid = Integer.parseInt(data);

			moveToCategory(catid, category.getCategoryNumber(), 1);

		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setLabels(String id, String name) {
		assignKata(clickRow, clickColumn, id, name);
	}

	@Override
	public void showTitle(String data) {

	}

	@Override
	public void showMessage(String data) {

	}

	@Override
	public void setStatus(String data) {
	}

	@Override
	public void setName(String data) {

		if (data != null && !data.trim().equals(""))
			try {

				Vector<Object> subvector = new Vector<Object>();
				// The start number continues the current row count, so the first added row of a
				// four-row pool gets 5.
				subvector.add("" + (tableModel.getRowCount() + 1));
				subvector.add(data.replace("___", " "));
				subvector.add("");

				for (int i = 3; i < 21; i++)
					subvector.add(0f);

				subvector.add(null);

				rows.addElement(subvector);

				// Name parts are split on ___ for the arrays, while the table shows them joined
				// with a space.
				firstNames = ArrayUtils.append(firstNames, data.split("___")[0]);
				lastNames = ArrayUtils.append(lastNames, data.split("___")[1]);
				otherNames = ArrayUtils.append(otherNames, "");
				points = new Float[firstNames.length][8];

				for (int i = 0; i < rows.size(); i++) {
					points[i][7] = (Float)rows.get(i).get(19);
				}

				rebuildTable();

				savePoolPoints(category, pool, rows, assignments,
						false, catId, categoryNo, otherNames, drawSettings);

			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	public JXTable getTable() {
		return table;
	}

	public void setTable(JXTable ta) {
		this.table = ta;

	}

	/**
	 * Closes without the drag save and without the closeAll step that closeWindow2 runs.
	 */
	public void closeWindow() {
		
		if (owner != null)
			owner.shutdown();

		setVisible(false);
		dispose();
		
		MainFrame.getInstance().getResultWindow().refresh();
	}

	public Vector<Vector<Object>> getRows() {
		return rows;
	}

	public void setRows(Vector<Vector<Object>> rowdata) {
		rows = rowdata;
	}

	public String getFileName() {
		return Translator.translate("file.points.beginning")
				+ category.getCategoryName() + "_Pool_" + pool;
	}


    /**
     * Closes the frame. A pending drag swap is stored first, other windows are closed, the score
     * panel is shut down and the result window refreshed; when modified is set the result window
     * is also iconified.
     */
    public void closeWindow2() {
    	if(isDragMode()) {
    		saveTable();
    	}
        closeAll();

        if(owner!=null)
        	owner.shutdown();
        setVisible(false);
        dispose();
        // The result window is iconified only for panels marked modified, and it is refreshed in
        // every case.
        if ( modified )
        	MainFrame.getInstance().getResultWindow().setExtendedState(Frame.ICONIFIED);
        MainFrame.getInstance().getResultWindow().refresh();
    }

    private void saveSelection() {
        selectedRow = table.getSelectedRow();
        lastSelectedRow = table.getSelectedColumn();
    }

    private void restoreSelection() {
        if ( selectedRow > -1 && lastSelectedRow > -1 )
            table.changeSelection(selectedRow, lastSelectedRow, false, false);
    }


    /**
     * Drops the struck marks of one row from both lists. The index steps back after each removal,
     * so the element that moved into the freed place is checked too.
     */
    private void removeRowTies(int row) {
        for ( int a = 0; a < firstNameList.size(); a++ ) {
            if ( firstNameList.get(a).startsWith(row+"_") ) {
                firstNameList.remove(a);
                a--;
            }
        }
        for ( int a = 0; a < names.size(); a++ ) {
            if ( names.get(a).startsWith(row+"_") ) {
                names.remove(a);
                a--;
            }
        }
    }

   
    /**
     * Takes a finished score string for the named entrant, with the listener detached throughout.
     * Existing scores need confirmation before they are overwritten. The row then gets totals,
     * judge scores, struck marks, sum and ranks, and the results go out to displays and storage.
     * Only the first matching row is used, and when it is the last row results are stored as well.
     */
    public synchronized void applyScoresByName(final String name, String sother) {
        removeModelListener();
        int index = -1;
        try {
            // Names are compared after trimming, so extra spaces from the sender do not prevent a
            // match.
            for ( int i = 0; i < table.getRowCount(); i++ ) {
                String name1 = (String)table.getValueAt(i, 1);
                if ( name1.trim().equals(name.trim()) ) {
                    try {
                        table.setRowSelectionInterval(i, i);
                    } catch ( Exception e1 ) {
                    }
                    boolean savescores = false;
                    if ( hasScore(i) ) {
                        // A row that already has a first judge score needs a confirmation (answer
                        // 0) before its scores are overwritten.
                        if ( DeleteDataDialog.confirm("Do you want to overwrite the scores for:\n " + name1, Translator.translate("general.attention"), this)==0 ) {
                            savescores = true;
                        }
                    } else {
                        savescores = true;
                    }
                    if ( savescores ) {
                        float scoretotal = 0;
                        float scoretotaltec = 0;
                        float scoretotalath = 0;
                        
                        // index records the updated row, which decides after the loop whether
                        // results are stored.
                        index = i;
                        removeRowTies(i);
                        
                        // Old struck marks of the row were removed just before, so the new marks
                        // start clean.
                        ArrayList<Float> scores = ScoreTablePanel3.parseTotalScores(sother);                    
                        
                        // Strings that parse to three scores or fewer change nothing in the row,
                        // but still lead to the recalculation and messages below.
                        if ( scores.size() > 3 ) {
                            try {
                                try {
	                                scoretotaltec = scores.get(1).floatValue();
	                                scoretotalath = scores.get(2).floatValue();
	                                scoretotal = scores.get(0).floatValue();
	                                rows.get(i).set(17, scoretotaltec);
	                                rows.get(i).set(18, scoretotalath);
	                                rows.get(i).set(20, scoretotal);
                                } catch (Exception e1) {                                
                                    e1.printStackTrace();
                                }
                                // The score string is kept, so later rebuilds parse the same
                                // values again.
                                otherNames[i] = sother;                                

                                int j = 3;
                                float totalcountscore = 0f;
                                // single judge scores go to columns 3..16
                                for ( int startindex = 3; j < scores.size() && startindex <= 16; startindex++, j++ ) {
                                    float score = scores.get(j).floatValue();
                                    totalcountscore += score;
                                    try {
                                        rows.get(i).set(startindex, score);
                                    } catch ( Exception e1 ) {
                                        e1.printStackTrace();
                                    }
                                }

                                ArrayList<Float> minscorestec = ScoreTablePanel3.parseRedCrossIndex(sother);
                                ArrayList<Float> minscoresath = ScoreTablePanel3.parseBlueCrossIndex(sother);
                                for ( int a1 = 0; a1 < minscorestec.size(); a1++ ) {
                                    for ( int j2 = 3; j2 < 17; j2+=2 ) {
                                        // A column is marked only once, so two equal struck values
                                        // mark two different columns.
                                        if ( Float.compare(((Float)rows.get(i).get(j2)).floatValue(), minscorestec.get(a1).floatValue()) == 0 && !firstNameList.contains(i + "_" + j2) ) {
                                            firstNameList.add(i + "_" + j2);
                                            break;
                                        }
                                    }
                                }

                                for ( int a1 = 0; a1 < minscoresath.size(); a1++ ) {
                                    for ( int j2 = 4; j2 < 17; j2+=2 ) {
                                        if ( Float.compare(((Float)rows.get(i).get(j2)).floatValue(), minscoresath.get(a1).floatValue()) == 0 && !names.contains(i + "_" + j2) ) {
                                            names.add(i + "_" + j2);
                                            break;
                                        }
                                    }
                                }
                                minscorestec.clear();
                                minscoresath.clear();
                            } catch ( Exception e1 ) {
                              e1.printStackTrace();
                            }                            

                          // In vote scoring the first row's vote count depends on the second row,
                          // so scoring row 1 recomputes row 0 as well.
                          recalcRowTotal(i, 3);
                          if ( intScores && table.getRowCount()==2 && i==1 )
                              recalcRowTotal(0, 3);

                          scores.clear();
                            try {
                                table.setRowSelectionInterval(i, i);
                            } catch ( Exception e1 ) {
                            }
                            // The fresh sum is published through the show-points command on the
                            // selected row.
                            actionPerformed(new ActionEvent(new Object(), 1, Translator.translate("option.showpointsondraw")));

                            // Serial score output uses type actionStart for the first row and
                            // actionStartB for the second.
                            if ( i == 0 ) {
                                 sendWbpResults(actionStart);
                            }
                            if ( i == 1 ) {
                                sendWbpResults(actionStartB);
                            }                            
                            // For two-entrant pools both ranks and names are read, and the ranks
                            // are printed.
                            if ( table.getRowCount()==2 || (table.getRowCount()==2&&i==1&&category.getCategoryName().indexOf("Medal Match")>-1) ) {
                                int akarank    = 0;
                                int aorank     = 0;
                                if ( table.getValueAt(0, 21)!=null && !table.getValueAt(0,21).toString().equals("") )
                                    akarank = (Integer)table.getValueAt(0,21);
                                if ( table.getValueAt(1, 21)!=null && !table.getValueAt(1,21).toString().equals("") )
                                    aorank = (Integer)table.getValueAt(1,21); 

                                System.out.println("check rank: " + akarank + " " + aorank);
                                String nameaka = (String)table.getValueAt(0, 1);
                                String   valueAt = (String)table.getValueAt(1, 1);
                            }
                        }

                        // Two winner actions are sent for the row: the regular list action and the
                        // match finish action.
                        ActionMessages.sendWinnerAction(category, "" + pool, name1, "", i+1, firstNames.length, 1, "Point_List_Action",
                                firstNames.length-(i+1), categoryNo, "Final;" + PointsUtils.checkFinalPool(i+1, firstNames.length, pool, categoryNo));
                        ActionMessages.sendWinnerAction(category, "" + pool, name1, "", i+1, firstNames.length, 1, "Point_List_Action_Match_Finish",
                                firstNames.length - (i + 1 ), categoryNo,"Final;" + PointsUtils.checkFinalPool(i + 1, firstNames.length, pool, categoryNo));
                        try {
                            // The score details go out as A1 to A7 from the athletic columns and
                            // T1 to T7 from the technical columns, with state Completed.
                            if ( !MainFrame.getInstance().isTcpServerRunning() || !MainFrame.getInstance().isUdpSenderRunning() ) {
                                KeyValueResponse res = new KeyValueResponse();
                                res.addEntry("RSC", MainFrame.getInstance().getExtMatchId());
                                res.addEntry("AthleteID ", MainFrame.getInstance().getGamAthleteId());
                                res.addEntry( "A1", rows.get(i).get(4).toString());
                                res.addEntry( "A2", rows.get(i).get(6).toString());
                                res.addEntry( "A3", rows.get(i).get(8).toString());
                                res.addEntry( "A4", rows.get(i).get(10).toString());
                                res.addEntry( "A5", rows.get(i).get(12).toString());
                                res.addEntry( "A6", rows.get(i).get(14).toString());
                                res.addEntry( "A7", rows.get(i).get(16).toString());
                                res.addEntry( "T1", rows.get(i).get(3).toString());
                                res.addEntry( "T2", rows.get(i).get(5).toString());
                                res.addEntry( "T3", rows.get(i).get(7).toString());
                                res.addEntry( "T4", rows.get(i).get(9).toString());
                                res.addEntry( "T5", rows.get(i).get(11).toString());
                                res.addEntry( "T6", rows.get(i).get(13).toString());
                                res.addEntry( "T7", rows.get(i).get(15).toString());
                                res.addEntry( "State", "Completed");
                                MainFrame.getInstance().broadcastMessage(res.buildResponse());
                                System.out.println( res.buildResponse());
                                res.clearEntries();
                            }

                            // Pools with more than two rows send the entrant's score message here.
                            // Two-entrant pools send theirs from Show Ranking.
                            if ( !MainFrame.getInstance().isTcpClientStopped() && table.getRowCount()>2 ) {
                                sendAthleteMessage(name1, i);
                            }

                            // kindTwo adds a score event to the current match record and stores
                            // it.
                            saveMatch(new Athlete(), new Athlete(), i, ScoreEventNames.kindTwo, null, null);
                        } catch ( Exception e1 ) {
                        }
                        
                        try {
                            // The reference for deviations is the sum divided by three and
                            // truncated to two places, so 24.0 gives 8.00.
                            final BigDecimal referencevalue = NumberUtils.truncateToTwoPlaces(scoretotal/3f);
                            final ArrayList<Float> athvalues = new ArrayList<Float>();
                            final ArrayList<Float> tecvalues = new ArrayList<Float>();
                            athvalues.add((Float)rows.get(i).get(4));
                            athvalues.add((Float)rows.get(i).get(6));
                            athvalues.add((Float)rows.get(i).get(8));
                            athvalues.add((Float)rows.get(i).get(10));
                            athvalues.add((Float)rows.get(i).get(12));
                            athvalues.add((Float)rows.get(i).get(14));
                            athvalues.add((Float)rows.get(i).get(16));
                            tecvalues.add((Float)rows.get(i).get(3));
                            tecvalues.add((Float)rows.get(i).get(5));
                            tecvalues.add((Float)rows.get(i).get(7));
                            tecvalues.add((Float)rows.get(i).get(9));
                            tecvalues.add((Float)rows.get(i).get(11));
                            tecvalues.add((Float)rows.get(i).get(13));
                            tecvalues.add((Float)rows.get(i).get(15));
                            // The deviation check and its referee lookups run in a background
                            // worker, so the caller does not wait for them.
                            new SwingWorker() {
                                protected String runDrawPair() {
                                    PointsDrawPanel.logDeviations(referencevalue, athvalues,tecvalues,PointsDrawPanel.this.category,PointsDrawPanel.this.pool) ;
                                    return "";
                                }
        
                                @Override
                                protected void done() { }
        
                                @Override
                                protected Object doInBackground() throws Exception { return runDrawPair(); }
                            }.execute();      
                        } catch ( Exception e1 ) {
                        }
                        
                        // Stops after the first matching row.
                        break;
                    }
                }
            }
            // After the loop the model is told that all data changed, and the pool is stored.
            // Scoring the last row also stores the results, without a message.
            tableModel.fireTableDataChanged();
            performDraw(false);
            // the last row got its scores
            if ( index > -1 && index == table.getRowCount()-1 )
                saveResults(false);
        } catch ( Exception e1 ) {
            e1.printStackTrace();
        }
        addModelListener();
    }

    /**
     * Stores a tie score string for every row whose name equals the given name, either whole or up
     * to the first (.
     */
    public void setTieScoreByName(String name, String sother) {
        for ( int i = 0; i < table.getRowCount(); i++ ) {
            String name1 = (String)table.getValueAt(i, 1);
            String name2 = "" + name1;
            // Both the full cell text and the part before the bracket are compared, so a name sent
            // without its bracket part still matches.
            if ( name2.indexOf("(") > -1 )
                name2 = name2.substring(0,name2.indexOf("("));
            if ( name.trim().equals(name1.trim()) || name2.trim().equals(name.trim()) ) {
                otherNames[i] = sother;
            }
        }        
    }


    /**
     * A row counts as scored when its first judge column is positive.
     */
    public boolean hasScore(int row) {
        if ( (Float)table.getValueAt(row, 3) > 0 )
            return true;
        return false;
    }

    /**
     * Returns true when every row has a positive first judge score. An empty table also gives
     * true.
     */
    public boolean allRowsScored() {
        for ( int i = 0; i < table.getRowCount(); i++ ) {
            if ( !((Float)table.getValueAt(i, 3) > 0) )
                return false;
        }
        return true;
    }

    @Override
    public CategoryInfo getPanel() {
        return category;
    }

    /**
     * Decides whether row i, tied with row j, ranks ahead. Both score strings must contain [ and
     * must give tie-break lists of equal length. The first position that differs decides, and a
     * higher value for i adds one to the place. Lists 8.2, 7.9 for i and 8.2, 7.8 for j add one.
     */
    private int resolveTiePlace(int counter, float totalscore, int i, float scoretotalold, int j) {
        
        // Without bracket scores on both sides the place stays as counted.
        if (otherNames[i]!=null && otherNames[i].indexOf("[")>-1 && otherNames[j]!=null && otherNames[j].indexOf("[")>-1) {
            ArrayList<Float> scorestiesother          = ScoreTablePanel3.parseBracketScores(otherNames[i]);
            ArrayList<Float> scoresties               = ScoreTablePanel3.parseBracketScores(otherNames[j]);
            // Lists of different length cannot be compared position by position, so the place
            // stays as counted.
            if (scorestiesother.size()==scoresties.size()) {
                boolean tieresolved = false;
                for (int j1 = 0; j1 < scorestiesother.size(); j1++) {
                    if (scorestiesother.get(j1)>scoresties.get(j1)) {
                        counter++;
                        tieresolved = true;     
                        break;
                    } else if (scorestiesother.get(j1)<scoresties.get(j1)) {
                        tieresolved = true; 
                        break;
                    } else if (scorestiesother.get(j1)==scoresties.get(j1)) {
                    }
                }
                // still tied with two rows: count the single judge votes
                if (!tieresolved && table.getRowCount()==2) {
                    // If every tie value is equal and the pool has two rows, the parsed totals are
                    // compared position by position. Row i adds one when it wins more positions.
                    ArrayList<Float> scoresother     = ScoreTablePanel3.parseTotalScores(otherNames[i]);
                    ArrayList<Float> scores          = ScoreTablePanel3.parseTotalScores(otherNames[j]);
                    int votes = 0;
                    int votesother = 0;
                    for (int j1 = 0; j1 < scoresother.size(); j1++) {
                        if (scoresother.get(j1)>scores.get(j1)) {
                            votesother++;
                        } 
                        if (scoresother.get(j1)<scores.get(j1)) {
                            votes++;
                        }
                        if (scoresother.get(j1)==scores.get(j1)) {
                        }                            
                    }
                    if (votesother>votes)
                        counter++;
                    return counter;                   
                } else {
                    return counter;
                }
            } else {
                return counter;
            }
        } else {
            return counter;
        }                    
    }

    /**
     * Selects the rows whose rank is at most count. Ranks 1, 2, 2, 4 and 5 with count 4 select
     * four rows.
     */
    public void selectPlacesUpTo(int count) {
        table.clearSelection();
        for (int i = 0; i < table.getRowCount(); i++) {
            if(table.getValueAt(i, 21)!=null && !table.getValueAt(i,21).toString().equals("")) {
                int place = (Integer)table.getValueAt(i,21);
                if ( place<=count) {
                    table.addRowSelectionInterval(i,i);
                }
            }
        }
    }

    public void selectAllRows() {
        table.clearSelection();
        // The whole table is selected in one interval from the first to the last row.
        table.addRowSelectionInterval(0,table.getRowCount()-1);    
    }

    /**
     * Selects every row with the given rank and returns their number. Callers take a count of 1 to
     * mean the place is not shared, and copyEntries then acts on this selection.
     */
    public int selectRank(int rank) {
        int rankcounter = 0;
        table.clearSelection();
        for (int i = 0; i < table.getRowCount(); i++) {
            if(table.getValueAt(i, 21)!=null && !table.getValueAt(i,21).toString().equals("")) {
                int place = (Integer)table.getValueAt(i,21);
                if ( place == rank ) {
                    table.addRowSelectionInterval(i,i);
                    rankcounter++;
                }
            }
        }
        return rankcounter;
    }

    /**
     * Returns the first row with the given rank and clears the selection on the way. It also
     * returns 0 when no row has that rank, so callers check selectRank's count first.
     */
    public int findRowByRank(int rank) {
        int rankcounter = 0;
        table.clearSelection();
        for (int i = 0; i < table.getRowCount(); i++) {
            if(table.getValueAt(i, 21)!=null && !table.getValueAt(i,21).toString().equals("")) {
                int place = (Integer)table.getValueAt(i,21);
                if ( place == rank ) {
                    return i;
                }
            }
        }
        return rankcounter;
    }    

    /**
     * Selects the rows of the first shared rank found in row order, then stops. Ranks 1, 2, 2, 4
     * and 4 select the two rows with rank 2.
     */
    public void selectTiedRows() {
        table.clearSelection();
        for (int i = 0; i < table.getRowCount(); i++) {
            if(table.getValueAt(i, 21)!=null && !table.getValueAt(i,21).toString().equals("")) {
                int place = (Integer)table.getValueAt(i,21);
                int countplace = 1;
                for (int j = 0; j < table.getRowCount(); j++) {
                    if ( j != i ) {
                        if(table.getValueAt(j, 21)!=null && !table.getValueAt(j,21).toString().equals("")) {
                            int placenew = (Integer)table.getValueAt(j,21);
                            if ( placenew == place ) {
                                countplace++;
                                break;
                            }
                        }
                    }
                }
                if ( countplace > 1 ) {
                    for (int j = 0; j < table.getRowCount(); j++) {
                        if(table.getValueAt(j, 21)!=null && !table.getValueAt(j,21).toString().equals("")) {
                            int placenew = (Integer)table.getValueAt(j,21);
                            if ( placenew == place ) {
                                table.addRowSelectionInterval(j,j);
                            }
                        }
                    }
                    return;
                }
            }            
        }        
    }

    public int getCatId() {
        return catId;
    }

    public void setCatId(int catidold) {
    	this.catId = catidold;
    }

    
    /**
     * Fills the match display with this entrant on the aka side and an empty ao side. Competitor
     * numbers are used for individuals when they are shown and the entrant has an id.
     */
    public void setAthleteEntry(Athlete ath1, CategoryInfo cat) {
        MainFrame.getInstance().getKatappMatch().resetMatch();
        MainFrame.getInstance().getKatappMatch().setCategoryName(cat.getCategoryName());  
        // Teams and hidden numbers send the entrant id as aka number and 0 for ao.
        if (!cat.getTeamFlag().equals("t") && AppSettings.getShowCompNumbers().equals("true")) {
            if (ath1.getId() > 0)
              MainFrame.getInstance().getKatappMatch().setAkaNumber(Integer.parseInt(CompetitorNumberCache.lookupNumber(ath1.getName())));
            else
                MainFrame.getInstance().getKatappMatch().setAkaNumber(ath1.getId());
            MainFrame.getInstance().getKatappMatch().setAoNumber(0);
          } else {
            MainFrame.getInstance().getKatappMatch().setAkaNumber(ath1.getId());
            MainFrame.getInstance().getKatappMatch().setAoNumber(0);
          } 
        MainFrame.getInstance().getKatappMatch().setAkaName(ath1.getName());
        MainFrame.getInstance().getKatappMatch().setAoName("");
        Club veraka = new Club();
        Country nataka = new Country();
        // Club and nation are looked up only for a positive id. Otherwise the names come from
        // newly created empty objects.
        if (ath1.getId() > 0) {
          veraka = ClubQueries.findClubByNumber(ath1.getClubId());       
          nataka = NationDao.findNationById(veraka.getNationId());
        } 
        MainFrame.getInstance().getKatappMatch().setAkaClub(veraka.getName());
        MainFrame.getInstance().getKatappMatch().setAkaNation(nataka.getName());
        MainFrame.getInstance().getKatappMatch().setAoClub("");
        MainFrame.getInstance().getKatappMatch().setAoNation("");
        MainFrame.getInstance().getKatappMatch().setAkaScore("-");
        MainFrame.getInstance().getKatappMatch().setAoScore("-");
        MainFrame.getInstance().getKatappMatch().setCategoryName(cat.getCategoryName());         
    }
	/**
	 * Type code for the first row's winner message in sendWbpResults.
	 */
	private int actionWinnerA = 2;
	
	
	
	/**
	 * Sends the pool to the serial scoreboard when the port is open and the pool is a medal match
	 * or has two rows. The sums of rows 0 and 1 are sent as text, so 24.5 goes out as 24.5.
	 */
	public void sendWbpResults(int type){
		
		if (MainFrame.getInstance().isMainSerialPortOpen() && 
				(category.getCategoryName().indexOf("Medal Match") > -1 || table.getRowCount() == 2)) {
			String akapoint = "0";
			String aopoint = "0";
			if (table.getValueAt(0, 20) != null && !table.getValueAt(0, 20).toString().equals("")) {
				akapoint = table.getValueAt(0, 20).toString();
			}
			if (table.getValueAt(1, 20) != null && !table.getValueAt(1, 20).toString().equals("")) {
				aopoint = table.getValueAt(1, 20).toString();
			}
			String name1 = (String) table.getValueAt(0, 1);
			Athlete athaka = CompetitorFactory.resolveCompetitor(category, name1, false);
			String name2 = (String) table.getValueAt(1, 1);
			Athlete athao = CompetitorFactory.resolveCompetitor(category, name2, false);
			Club veraka = new Club();
			Country nataka = new Country();
			Club verao = new Club();
			Country natao = new Country();
			if (athaka.getRegistrationNumber() > 0) {
				veraka = ClubQueries.findClubByNumber(athaka.getClubNumber());
				nataka = NationDao.findNationById(veraka.getNationId());
			}
			if (athao.getRegistrationNumber() > 0) {
				verao = ClubQueries.findClubByNumber(athao.getClubNumber());
				natao = NationDao.findNationById(verao.getNationId());
			}
			
			String matchid = MatchIdCodec.encodeMatchIdPlain(category.getCategoryNumber(), pool, 7, 1, 5);			

			// Winner types send category, name and nation of the chosen side. Team names are sent
			// whole, individual names as first plus last name with underscores turned into spaces.
			if (type == actionWinnerA) {
				if (category.getTeam().equals("t")) {
					SerialCommands.sendWinner(category.getCategoryName().toUpperCase(),NameCleaner.cleanSpacedNameUpper(athaka.getName()).toUpperCase(),
							nataka.getDescription().toUpperCase(),nataka.getShortName(),"WBP");	
				}else{
					SerialCommands.sendWinner(category.getCategoryName().toUpperCase(),NameCleaner.cleanSpacedNameUpper(Athlete.extractFirstName(athaka.getName())+" "+Athlete.extractLastName(athaka.getName())).replaceAll("_", " ").toUpperCase(),
							nataka.getDescription().toUpperCase(),nataka.getShortName(),"WBP");	
				}
			}
			if (type == actionWinnerB) {
				if (category.getTeam().equals("t")) {
					SerialCommands.sendWinner(category.getCategoryName().toUpperCase(),NameCleaner.cleanSpacedNameUpper(athao.getName()).toUpperCase(),
							natao.getDescription().toUpperCase(),natao.getShortName(),"WBP");	
				}else{
					SerialCommands.sendWinner(category.getCategoryName().toUpperCase(),NameCleaner.cleanSpacedNameUpper(Athlete.extractFirstName(athao.getName())+" "+Athlete.extractLastName(athao.getName())).replaceAll("_", " ").toUpperCase(),
							natao.getDescription().toUpperCase(),natao.getShortName(),"WBP");	
				}
			}			
			
			
			// Start types send the technical score of side 1 or side 2, followed twice by the
			// match score with both sums, 100 ms apart.
			if (type == actionStart) {
				
				if (matchid != null && !matchid.equals("")) {
					SerialCommands.sendTechnicalScore(matchid, "1", akapoint, "0" , "0", "X");
					
					try{Thread.sleep(100);}catch(InterruptedException ie){}
					
					SerialCommands.sendMatchScore(matchid, "00:00", ""+akapoint, ""+aopoint, "0" , "0", "0", "0" ,"0");					

					try{Thread.sleep(100);}catch(InterruptedException ie){}
					SerialCommands.sendMatchScore(matchid, "00:00", ""+akapoint, ""+aopoint, "0" , "0", "0", "0" ,"0");					

				}	
				
			}
			
			if (type == actionStartB) {
				if (matchid != null && !matchid.equals("")) {
					SerialCommands.sendTechnicalScore(matchid, "2", aopoint, "0" , "0", "X");
					
					try{Thread.sleep(100);}catch(InterruptedException ie){}
					SerialCommands.sendMatchScore(matchid, "00:00", ""+akapoint, ""+aopoint, "0" , "0", "0", "0" ,"0");				

					try{Thread.sleep(100);}catch(InterruptedException ie){}
					SerialCommands.sendMatchScore(matchid, "00:00", ""+akapoint, ""+aopoint, "0" , "0", "0", "0" ,"0");

				}	
			}			
		}
	
	}	

	
	

	/**
	 * Selects the one-based row selrow and runs show pair later on the event thread. A bad row
	 * number is ignored.
	 */
	public void selectPairRow(int selrow){
		SwingUtilities.invokeLater(new Runnable() {
		    @Override
		    public void run() {
				try{
					table.setRowSelectionInterval(selrow -1, selrow -1);
		    		actionPerformed(new ActionEvent(new Object(), 1, Translator.translate("draw.showpair")));
		    	}catch(Exception e){}
		    }
		});	
	}
	
	/**
	 * Selects the one-based row and makes it the entrant on the score panel. Show pair runs as
	 * well only when an external screen exists.
	 */
	public void selectPairOnScoreboard(int selrow){
		SwingUtilities.invokeLater(new Runnable() {
		    @Override
		    public void run() {
				try{
					table.setRowSelectionInterval(selrow -1, selrow -1);
					String name1 = (String) table.getValueAt(table.getSelectedRow(), 1);
					owner.reset();
					owner.setName(name1);
					owner.startPolling();
					if (ScreenUtils.hasExternalScreen()) actionPerformed(new ActionEvent(new Object(), 1, Translator.translate("draw.showpair")));

			    	}catch(Exception e){}
		    }
		});	
	}
	
	@Override
	public void setWinner(int xpress, int ypress, int xrel, int yrel) {
	}
	@Override
	public void setPoints(int akax, int akay, int aox, int aoy, int akapoints, int aopoints) {
	}

	/**
	 * Closes the frame after a winner only when modified is set. Errors are ignored.
	 */
	@Override
	public void checkCloseOnWinner() {
		try{
			if (modified) closeWindow2();
		}catch(Exception e){};
	}
	

	/**
	 * Returns the name in a row, or an empty string for a bad index.
	 */
	public String getNameAt(int index){
		
		String name = "";
		try{
			name = table.getValueAt(index, 1).toString(); 
		}catch(Exception e){}
		return name;
		
	}
	
	
	
	/**
	 * Combines rounds 1 and 2 of mode 20. It loads the round-one results of the original category
	 * for the same pool index and pairs them row by row with this table, which must list the
	 * entrants in the same order. The total is the mean of both sums, so 24.0 and 25.1 give 24.55.
	 */
	public Vector<Standing> computeRanking(){
		
			// The list is rebuilt on each call, so earlier standings are dropped.
			entries.clear();
			entries = new Vector<Standing>();
		
			// Get ranks in round 1
			String[] r1Vorname = new String[table.getRowCount()];
			String[] r1NachName = new String[table.getRowCount()];
			String[] r1Verein = new String[table.getRowCount()];
			Float[][] r1score = new Float[table.getRowCount()][8];
			String[] r1sothers = new String[table.getRowCount()];
			
			// Round-one arrays are sized to this table's row count and filled by PointListDb with
			// names, clubs, points and score strings.
			PointListDb.loadResults(CategoryDao3.findByNumber(maxRound),table.getRowCount(),r1Vorname,r1NachName,r1Verein,r1score,
					DrawOptionFormatter.currentDrawOption(),""+BracketHelper2.getPoolIndexFromName(pool, category.getCategoryName()),r1sothers);

		try{
			
			for (int i1 = 0; i1 < table.getRowCount(); i1++) {
				
				Standing scores = new Standing();
				ArrayList<Float> scoresothers = ScoreTablePanel3.parseTotalScores(r1sothers[i1]);
				
				// On the first mismatch a message is shown and the remaining rows are left out.
				if (!table.getValueAt(i1, 1).toString().equals(r1Vorname[i1]+" "+r1NachName[i1])){
					new MessageDialog("Error: Order of athletes in round 1 and 2 are not equal!");
					break;
				}
				
				scores.setFirstName(r1Vorname[i1]);
				scores.setLastName(r1NachName[i1]);
				scores.setClub(r1Verein[i1]);
				scores.setTableIndex(i1);
				
				try{scores.setScorer1(scoresothers.get(0).floatValue());}catch(Exception e){};
				try{scores.setScorer2(((Float) table.getValueAt(i1,20)).floatValue());}catch(Exception e){};
				// The first parsed value of the round-one score string serves as round-one sum,
				// and column 20 as round-two sum.
				try{scores.setTotalScore(NumberUtils.roundToTwoPlaces((scoresothers.get(0).floatValue() + ((Float) table.getValueAt(i1,20)).floatValue())/2f));}catch(Exception e){};
				
				try{scores.setOther1(r1sothers[i1]);}catch(Exception e){};
				
				
				try{scores.setOther2(otherNames[i1]);}catch(Exception e){};
				
				try{scores.setRank(((Integer) table.getValueAt(i1,21)).intValue());}catch(Exception e){};
				
				entries.add(scores);				
				
			}
		}catch(Exception e){
			e.printStackTrace();
			new MessageDialog("Error: Order of athletes in round 1 and 2 are not equal or list in incomplete!");
		}
		
		
		// Entries are sorted by Standing's natural order and then reversed.
		Collections.sort(entries);
		Collections.reverse(entries);
		
		int startplace = 1;
		float lastscore = -1;
		int lastrank = -1;
		for (int i1 = 0; i1 < entries.size(); i1++) {
			entries.get(i1).printStanding();
			
			if (lastscore == -1){
				entries.get(i1).setPlace(startplace);
				lastscore = entries.get(i1).getTotalScore();
				lastrank = entries.get(i1).getRank();				
			}else{
				// A new place starts when the total drops, or when it is equal but the rank is
				// worse. Totals 25, 24.5, 24.5 and 23 with equal ranks give places 1, 2, 2 and 4.
				if (entries.get(i1).getTotalScore() < lastscore || (entries.get(i1).getTotalScore() == lastscore && entries.get(i1).getRank() > lastrank)){
					startplace = i1+1;
				}
				
				entries.get(i1).setPlace(startplace);
				lastscore = entries.get(i1).getTotalScore();
				lastrank = entries.get(i1).getRank();
			}
			
			
		}			
		
		return entries;
	}
	
	
	
	
	/**
	 * Sends one entrant's scores to the network display. The colour is blue for the second of two
	 * rows. In other cases it is blue in round 2 (the name contains R2) or when the menu forces
	 * side 2.
	 */
	public void sendAthleteMessage(String name1, int i){
		Athlete ath1 = CompetitorFactory.resolveCompetitor(category, name1, false);
		String kata = (String) table.getValueAt(i, 2);
		
		if (kata == null) kata = "";
		
		int startorder = i+1;
		String id = ath1.getWkfId();
		String color = "R";	
		
		
		
		
		// With two rows and the first one selected, red stays; other cases fall through to the
		// round rule.
		if (table.getRowCount() == 2 && i == 1) {
			color = "B";
		}else if (table.getRowCount() == 2 && table.getSelectedRow() == 0) {
			// first of two competitors selected: stays red
		}else{
		
			int round = 1;
			if (category.getCategoryName().indexOf(" R2") > -1) round = 2;
			if (colorSelector.getSelectedSide() == 1) round = 1;
			if (colorSelector.getSelectedSide() == 2) round = 2;
			
			if (round != 1) color = "B";			
			
		}		
		
		String scoresathlete = "";
		// The score text lists the technical columns 3 to 15, then the athletic columns 4 to 16,
		// then subtotals, extra points and sum, each value followed by |.
		scoresathlete = scoresathlete + rows.get(i).get(3).toString()+"|";
		
		scoresathlete = scoresathlete + rows.get(i).get(5).toString()+"|";
		scoresathlete = scoresathlete + rows.get(i).get(7).toString()+"|";
		scoresathlete = scoresathlete + rows.get(i).get(9).toString()+"|";
		scoresathlete = scoresathlete + rows.get(i).get(11).toString()+"|";
		scoresathlete = scoresathlete + rows.get(i).get(13).toString()+"|";
		scoresathlete = scoresathlete + rows.get(i).get(15).toString()+"|";
		scoresathlete = scoresathlete + rows.get(i).get(4).toString()+"|";
		
		scoresathlete = scoresathlete + rows.get(i).get(6).toString()+"|";
		scoresathlete = scoresathlete + rows.get(i).get(8).toString()+"|";
		scoresathlete = scoresathlete + rows.get(i).get(10).toString()+"|";
		scoresathlete = scoresathlete + rows.get(i).get(12).toString()+"|";
		scoresathlete = scoresathlete + rows.get(i).get(14).toString()+"|";
		scoresathlete = scoresathlete + rows.get(i).get(16).toString()+"|";
		scoresathlete = scoresathlete + rows.get(i).get(17).toString()+"|";
		scoresathlete = scoresathlete + rows.get(i).get(18).toString()+"|";		
		
		scoresathlete = scoresathlete + rows.get(i).get(19).toString()+"|";		
		scoresathlete = scoresathlete + rows.get(i).get(20).toString()+"|";		

		
		// The message carries the tatami name in two-digit form, the colour, the kata, the start
		// order, the competitor id and the score text.
		ScoreMessage msg = new ScoreMessage(TatamiParser.formatTatamiNumber(AppSettings.getMonitorName(), 2),color,kata,startorder, id, scoresathlete);
		MainFrame.getInstance().sendTcpMessage(msg.toString());
	}


	public ScoreTablePanel3 getScoreboard() {
		return owner;
	}	

	/** The score list of the entrant being scored (judges' scores, totals, ranking, store). */
	public ScoreTablePanel3 getResultList() {
		return owner;
	}
	

	
	/**
	 * Logs the judges whose weighted score lies 0.8 or more from the reference. The weighted score
	 * is 0.7 times technical plus 0.3 times athletic, truncated to two places. Tec 9.0 and ath 8.0
	 * weigh about 8.7, so with a reference of 7.8 the difference of about 0.9 is logged.
	 */
	public static void logDeviations(BigDecimal referencevalue, ArrayList<Float> athvalues, ArrayList<Float> tecvalues, CategoryInfo cat, int pool){
		if (athvalues.size() <= 0 || tecvalues.size() <= 0) return;

		// The referee seating is looked up by the same pool match id that show pair builds.
		String matchid = MatchIdCodec.encodeMatchIdPlain(cat.getCategoryNumber(), pool, 7, 1, 5);
		ArrayList<RefereeMatch> list = null;
		HashMap<Integer,String> reflist = new HashMap<Integer,String>();
		for (int i = 0; i < athvalues.size(); i++) {
			try{
				if (!(athvalues.get(i).floatValue() > 0.0f && tecvalues.get(i).floatValue() > 0.0f)) continue;
				BigDecimal total = NumberUtils.truncateToTwoPlaces(athvalues.get(i).floatValue()*0.3f+tecvalues.get(i).floatValue()*0.7f);
				BigDecimal diff = total.subtract(referencevalue);
				if (diff.compareTo(BigDecimal.valueOf(0.8d)) >= 0 || diff.compareTo(BigDecimal.valueOf(-0.8d)) <= 0){
					String infotext = "";
					infotext = infotext + "Deviation detected: <span style=\"color: red;\">" + diff.toString() + "</span>";
					infotext = infotext + " | " + cat.getCategoryName() + " | Pool: " + " " + pool;
					infotext = infotext + " | <span style=\"color: red;\">Referee " + (i+1) + "</span>";
					// The referee list is loaded once, at the first deviation, and the referee
					// seated at position i plus one is named in the log line.
					if (list == null) list = RefereeDao.loadMatchesForMatch(matchid);
					for (int j = 0; j < list.size(); j++) {
						if (list.get(j).getRefPosition() == i+1){
							MemberRecord referee = RefereeDao2.loadReferee(list.get(j).getRefereeId());
							infotext = infotext + " | <span style=\"color: red;\">" + referee.getLastName() + " " + referee.getFirstName() + " | " + referee.getWkfId();
							break;
						}
					}
					MonitorLogger.logMessage(infotext, 12);
				}
			}catch(Exception e2){};
			
		}
		if (list != null) list.clear();
		reflist.clear();
		
		
	}
    
    
    /**
     * Sends and stores the match record. Pools of one row or more than two rows are treated as one
     * entrant against nobody, with one match id per start position. Two-entrant pools form one
     * match of row 0 against row 1.
     */
    public void saveMatch(Athlete ath1,Athlete ath2,int index,int mode,ArrayList<Float> judgescores1,ArrayList<Float> judgescores2)
    {
        // SWITCH POINTS DRAW PANEL TO 1 vs n MATCH MODE
        if ((table.getRowCount() > 2) || (table.getRowCount() == 1))
        {
            // kindOne starts a new record with a start event.
            if (mode == ScoreEventNames.kindOne) 
            {
                dataHolder.getHistory().clear();                
                dataHolder = new MatchData();
                MatchHistoryBean mhb = new MatchHistoryBean();
                mhb.setTime(DateUtils.formatCurrentDate("HH:mm:ss.SSS"));
                mhb.setClock("");
                mhb.setPlayer("");
                mhb.setAction(ScoreEventNames.startEvent);
                mhb.setActionDetail("");
                dataHolder.getHistory().add(0, mhb);
            }
            
            // An entrant without a registration number is looked up from the name in the row.
            if (ath1 == null
                || ath1.getRegistrationNumber() == 0)
            {
                // GET ATHLETE BY TEXT FROM TABLE
                String name1 = (String) table.getValueAt(index, 1);
                ath1 = CompetitorFactory.resolveCompetitor(category, name1, false);
            }

            float totalscore = 0;
            float j1score = 0;
            float j2score = 0;
            float j3score = 0;
            float j4score = 0;
            float j5score = 0;
            float j6score = 0;
            float j7score = 0;
            
            try {
                totalscore = (Float) rows.get(index).get(20);
                
                // JUDGE SCORES
                j1score = (Float) rows.get(index).get(3);
                j2score = (Float) rows.get(index).get(5);
                j3score = (Float) rows.get(index).get(7);
                j4score = (Float) rows.get(index).get(9);
                j5score = (Float) rows.get(index).get(11);
                j6score = (Float) rows.get(index).get(13);
                j7score = (Float) rows.get(index).get(15);
            } catch (Exception err)
            {
            }

            // NO OPPONENT IN THIS MODE
            float totalscoreao = 0;
            float j1scoreao = 0;
            float j2scoreao = 0;
            float j3scoreao = 0;
            float j4scoreao = 0;
            float j5scoreao = 0;
            float j6scoreao = 0;
            float j7scoreao = 0;

            // Each start position has its own match id, built with position index plus one.
            // Temporary panels use their own identifier instead.
            String matchid = MatchIdCodec.encodeMatchIdDoubled(category.getCategoryNumber(), pool, 7, index + 1, 5);
            if (getTemporary())
            {
                matchid = getMatchIdentifier();
            }

            String result = "";
            String resulttext = "";
            String winner = "";

            // The kata of the row becomes the first part of the comment, and the second part stays
            // empty.
            String kata1 = (String) table.getValueAt(index, 2);
            if (kata1 == null)
            {
                kata1 = "";
            }
            String kata2 = "";
            String comment = kata1 + "," + kata2;
            
            String ranka = "";
            try { ranka = table.getValueAt(index, 21).toString(); } catch (Exception err) {}
            if (ranka == null) ranka = ""; 
            String rankb = "";

            // The result reads as the sum against 0, for example 24.5:0, and is written only when
            // the sum is positive.
            if (totalscore > 0)
            {
                String scorered = "0";
                String scoreblue = "0";
                try
                {
                    scorered = formatScore(totalscore);
                } catch (Exception err)
                {                
                }
 
                result = scorered + ":" + scoreblue;
                resulttext = "POINTS";
            }

            // The result fields and the score period are filled before the history events, so a
            // stored record carries both.
            org.belrerio.set.matchresult.MatchResultWriter.fillResult(dataHolder, matchid, result, resulttext, winner, comment, kata1, kata2);

            String periodwinner = "";
            String periodround = "1";

            String sother1 = "";
            if (otherNames[index] != null)
            {
                sother1 = otherNames[index];
            }

            String sother2 = "";

            org.belrerio.set.matchresult.MatchResultWriter.addScorePeriod(dataHolder, periodwinner, periodround, ath1, ath2, totalscore, j1score
                    , j2score, j3score, j4score, j5score, j6score, j7score, totalscoreao, j1scoreao, j2scoreao, j3scoreao, j4scoreao,
                    j5scoreao, j6scoreao, j7scoreao, sother1, sother2);

            // kindTwo adds the score event and saves the record to XML in the background.
            if (mode == ScoreEventNames.kindTwo)
            {
                MatchHistoryBean mhb = new MatchHistoryBean();
                mhb.setTime(DateUtils.formatCurrentDate("HH:mm:ss.SSS"));
                mhb.setClock("");
                mhb.setPlayer(ScoreEventNames.sideA);
                mhb.setAction(ScoreEventNames.scoreEvent);
                mhb.setActionDetail(formatScore(totalscore));
                dataHolder.getHistory().add(0, mhb);

                org.belrerio.set.match.MatchXmlStore.saveInBackground(dataHolder, false);
            }

            // Club and nation are looked up from the entrant's club number for the broadcast.
            Club club1 = org.belrerio.set.db.category.ClubQueries.findClubByNumber(ath1.getClubNumber());
            Country nation1 = NationDao.findNationById(club1.getNationId());
                        
            ArrayList<JudgeScoresdetailsBean> JudgeScoresdetail = new ArrayList<JudgeScoresdetailsBean>();
            
            JudgeScoresdetailsBean jsdb = new JudgeScoresdetailsBean();
            jsdb.setRound(1);
            jsdb.setJudge1(decimalFormat.format(j1score).replace(",", "."));
            jsdb.setJudge2(decimalFormat.format(j2score).replace(",", "."));
            jsdb.setJudge3(decimalFormat.format(j3score).replace(",", "."));
            jsdb.setJudge4(decimalFormat.format(j4score).replace(",", "."));
            jsdb.setJudge5(decimalFormat.format(j5score).replace(",", "."));
            jsdb.setJudge6(decimalFormat.format(j6score).replace(",", "."));
            jsdb.setJudge7(decimalFormat.format(j7score).replace(",", "."));
            JudgeScoresdetail.add(jsdb);
            
            String poolorder = "";
            try {poolorder =""+(index+1);}catch(Exception err){}

            org.belrerio.set.model2.CategoryInfo categorypss = null;
            if (getTemporary())
            {
                categorypss = org.belrerio.set.db.category.CategoryDao3.findByNumber(MatchIdCodec.parseCategoryId(matchid));
            } else
            {
                categorypss = category;
            }
                        
            // The judge string joins the seven single scores with semicolons, for example
            // 8.0;7.5;8.0;7.0;8.5;7.5;8.0.
            String judgescores =
                    
                    decimalFormat.format(j1score).replace(",", ".")
                    + ";"
                    + decimalFormat.format(j2score).replace(",", ".")
                    + ";"
                    + decimalFormat.format(j3score).replace(",", ".") 
                    + ";"
                    + decimalFormat.format(j4score).replace(",", ".") 
                    + ";"
                    + decimalFormat.format(j5score).replace(",", ".")
                    + ";"
                    + decimalFormat.format(j6score).replace(",", ".")
                    + ";"
                    + decimalFormat.format(j7score).replace(",", "."); 
            
            
                    // The history is sent as a shallow copy, so events added later do not change
                    // what was sent.
                    org.belrerio.set.server.set.sender.SetBroadcaster.sendMatch(matchid, ath1, ath2, club1, null, nation1, null, categorypss, 0, 0, "",
                    1, 1, judgescores, "", "", 0, 0, "", "",
                    formatScore(totalscore), "", kata1, "", (ArrayList) dataHolder.getHistory().clone(), JudgeScoresdetail,
                    ranka, rankb, "" + pool, poolorder, "", "RUNNING", "");

            // The record is submitted on every call in this branch.
            org.belrerio.set.matchresult.MatchResultWriter.submitResult(dataHolder, matchid);

        } else // THIS PART COVERES TWO ATHLETES
        {
            // One match id serves the whole pool, and temporary panels use their identifier
            // instead.
            String matchid = MatchIdCodec.encodeMatchIdPlain(category.getCategoryNumber(), pool, 7, 1, 5);
            
            if (getTemporary())
            {
                matchid = getMatchIdentifier();
            }

            // kindOne from the first row updates the match status and starts a new record.
            if (mode == ScoreEventNames.kindOne && index == 0)
            {
                org.belrerio.set.extension.matchstatus.MatchStatusUpdater.updateStatus(mode, matchid);
            }

            if (mode == ScoreEventNames.kindOne && index == 0)
            {
                dataHolder.getHistory().clear();
                dataHolder = new MatchData();
                MatchHistoryBean mhb = new MatchHistoryBean();
                mhb.setTime(DateUtils.formatCurrentDate("HH:mm:ss.SSS"));
                mhb.setClock("");
                mhb.setPlayer("");
                mhb.setAction(ScoreEventNames.startEvent);
                mhb.setActionDetail("");
                dataHolder.getHistory().add(0, mhb);
            }

            // GET ATHLETES BY TEXT FROM TABLE
            String name1 = (String) table.getValueAt(0, 1);
            // Both entrants are resolved from rows 0 and 1, whatever entrants the caller passed.
            ath1 = CompetitorFactory.resolveCompetitor(category, name1, false);
            String name2 = (String) table.getValueAt(1, 1);
            ath2 = CompetitorFactory.resolveCompetitor(category, name2, false);
            
            String kata1 = (String) table.getValueAt(0, 2);
            if (kata1 == null)
            {
                kata1 = "";
            }

            String kata2 = (String) table.getValueAt(1, 2);
            if (kata2 == null)
            {
                kata2 = "";
            }
            String comment = kata1 + "," + kata2;

            float totalscore = 0;
            float j1score = 0;
            float j2score = 0;
            float j3score = 0;
            float j4score = 0;
            float j5score = 0;
            float j6score = 0;
            float j7score = 0;

            try
            {
                totalscore = (Float) rows.get(0).get(20);
                j1score = (Float) rows.get(0).get(3);
                j2score = (Float) rows.get(0).get(5);
                j3score = (Float) rows.get(0).get(7);
                j4score = (Float) rows.get(0).get(9);
                j5score = (Float) rows.get(0).get(11);
                j6score = (Float) rows.get(0).get(13);
                j7score = (Float) rows.get(0).get(15);
            } catch (Exception err)
            {
            }

            // OPPONENT JUDGE SCORES
            float totalscoreao = 0;
            float j1scoreao = 0;
            float j2scoreao = 0;
            float j3scoreao = 0;
            float j4scoreao = 0;
            float j5scoreao = 0;
            float j6scoreao = 0;
            float j7scoreao = 0;
            try
            {
                totalscoreao = (Float) rows.get(1).get(20);
                j1scoreao = (Float) rows.get(1).get(3);
                j2scoreao = (Float) rows.get(1).get(5);
                j3scoreao = (Float) rows.get(1).get(7);
                j4scoreao = (Float) rows.get(1).get(9);
                j5scoreao = (Float) rows.get(1).get(11);
                j6scoreao = (Float) rows.get(1).get(13);
                j7scoreao = (Float) rows.get(1).get(15);
            } catch (Exception err)
            {
            }

            String result = "";
            String resulttext = "";
            String winner = "";
            String periodwinner = "";
            String periodround = "1";

            // POINTS
            if ((totalscore > 0 && totalscoreao > 0) || mode == ScoreEventNames.kindThree)
            {
                // A result is written when both sums are positive or when the winner is being set
                // (kindThree).
                String scorered = "0";
                String scoreblue = "0";
                try
                {
                    scorered = formatScore(totalscore);
                    scoreblue = formatScore(totalscoreao);
                } catch (Exception err)
                {
                }

                result = scorered + ":" + scoreblue;
                resulttext = "POINTS";
                  
                // The winner is 1 or 2 only when exactly one row has rank 1 and that row is 0 or
                // 1. selectRank and findRowByRank change the table selection.
                int countrank_1 = selectRank(1);
                int indexrank_1 = findRowByRank(1);
                
                if (countrank_1 == 1)
                {
                    if (indexrank_1 == 0) winner = "1";
                    if (indexrank_1 == 1) winner = "2"; 
                }

       
            }
            
            String sother1 = "";
            if (otherNames[0] != null)
            {
                sother1 = otherNames[0];
            }

            String sother2 = "";
            if (otherNames[1] != null)
            {
                sother2 = otherNames[1];
            }
            
            String ranka = "";
            try { ranka = table.getValueAt(index, 21).toString(); } catch (Exception err) {}
            if (ranka == null) ranka = ""; 
            String rankb = "";

            // fillResult and addScorePeriod run only when no judge lists are passed, and so does
            // submitResult below.
            if (judgescores1 == null && judgescores2 == null)
            {

                org.belrerio.set.matchresult.MatchResultWriter.fillResult(dataHolder, matchid, result, resulttext, winner, comment, kata1, kata2);

                org.belrerio.set.matchresult.MatchResultWriter.addScorePeriod(dataHolder, periodwinner, periodround, ath1, ath2, totalscore, j1score, j2score, j3score, j4score, j5score, j6score, j7score, totalscoreao, j1scoreao, j2scoreao, j3scoreao, j4scoreao, j5scoreao, j6scoreao, j7scoreao, sother1, sother2);
            }

            // CHANGE
            if (mode == ScoreEventNames.kindTwo)
            {
                // Score events name side A for row 0 and side B for row 1.
                if (index == 0)
                {
                    MatchHistoryBean mhb = new MatchHistoryBean();
                    mhb.setTime(DateUtils.formatCurrentDate("HH:mm:ss.SSS"));
                    mhb.setClock("");
                    mhb.setPlayer(ScoreEventNames.sideA);
                    mhb.setAction(ScoreEventNames.scoreEvent);
                    mhb.setActionDetail(formatScore(totalscore));
                    dataHolder.getHistory().add(0, mhb);

                }
                if (index == 1)
                {
                    MatchHistoryBean mhb = new MatchHistoryBean();
                    mhb.setTime(DateUtils.formatCurrentDate("HH:mm:ss.SSS"));
                    mhb.setClock("");
                    mhb.setPlayer(ScoreEventNames.sideB);
                    mhb.setAction(ScoreEventNames.scoreEvent);
                    mhb.setActionDetail(formatScore(totalscoreao));
                    dataHolder.getHistory().add(0, mhb);

                }
                org.belrerio.set.match.MatchXmlStore.saveInBackground(dataHolder, false);
            }

            // kindThree adds a winner event for the ranked winner, saves the record and then
            // updates the match status.
            if (mode == ScoreEventNames.kindThree)
            {
                if (winner.equals("1"))
                {
                    MatchHistoryBean mhb = new MatchHistoryBean();
                    mhb.setTime(DateUtils.formatCurrentDate("HH:mm:ss.SSS"));
                    mhb.setClock("");
                    mhb.setPlayer(ScoreEventNames.sideA);
                    mhb.setAction(ScoreEventNames.winnerEvent);
                    mhb.setActionDetail("POINTS");
                    dataHolder.getHistory().add(0, mhb);
                }
                if (winner.equals("2"))
                {
                    MatchHistoryBean mhb = new MatchHistoryBean();
                    mhb.setTime(DateUtils.formatCurrentDate("HH:mm:ss.SSS"));
                    mhb.setClock("");
                    mhb.setPlayer(ScoreEventNames.sideB);
                    mhb.setAction(ScoreEventNames.winnerEvent);
                    mhb.setActionDetail("POINTS");
                    dataHolder.getHistory().add(0, mhb);
                }
                org.belrerio.set.match.MatchXmlStore.saveInBackground(dataHolder, false);

            }
            
            // Clubs and nations of both sides are looked up for the broadcast.
            Club club1 = org.belrerio.set.db.category.ClubQueries.findClubByNumber(ath1.getClubNumber());
        Country nation1 = NationDao.findNationById(club1.getNationId());

            Club club2 = org.belrerio.set.db.category.ClubQueries.findClubByNumber(ath2.getClubNumber());
        Country nation2 = NationDao.findNationById(club2.getNationId());

        ArrayList<JudgeScoresdetailsBean> JudgeScoresdetail = new ArrayList<JudgeScoresdetailsBean>();

        JudgeScoresdetailsBean jsdb = new JudgeScoresdetailsBean();
        jsdb.setRound(1);
        jsdb.setJudge1(decimalFormat.format(j1score).replace(",", ".") + ":"
                + decimalFormat.format(j1scoreao).replace(",", "."));
        jsdb.setJudge2(decimalFormat.format(j2score).replace(",", ".") + ":"
                + decimalFormat.format(j2scoreao).replace(",", "."));
        jsdb.setJudge3(decimalFormat.format(j3score).replace(",", ".") + ":"
                + decimalFormat.format(j3scoreao).replace(",", "."));
        jsdb.setJudge4(decimalFormat.format(j4score).replace(",", ".") + ":"
                + decimalFormat.format(j4scoreao).replace(",", "."));
        jsdb.setJudge5(decimalFormat.format(j5score).replace(",", ".") + ":"
                + decimalFormat.format(j5scoreao).replace(",", "."));
        jsdb.setJudge6(decimalFormat.format(j6score).replace(",", ".") + ":"
                + decimalFormat.format(j6scoreao).replace(",", "."));
        jsdb.setJudge7(decimalFormat.format(j7score).replace(",", ".") + ":"
                + decimalFormat.format(j7scoreao).replace(",", "."));
        JudgeScoresdetail.add(jsdb);

        String poolorder = "";
        try
        {
            poolorder = "" + (index + 1);
        } catch (Exception err)
        {
        }
        org.belrerio.set.model2.CategoryInfo categorypss = null;
                if (getTemporary())
                {
                    categorypss = org.belrerio.set.db.category.CategoryDao3.findByNumber(MatchIdCodec.parseCategoryId(matchid));
                } else
                {
                    categorypss = this.category;
                }
        
        // The judge string pairs red and blue per judge, for example 8.0:7.5;7.5:7.5 and so on.
        String judgescores =
                
                decimalFormat.format(j1score).replace(",", ".") + ":" + decimalFormat.format(j1scoreao).replace(",", ".")
                + ";"
                + decimalFormat.format(j2score).replace(",", ".") + ":" + decimalFormat.format(j2scoreao).replace(",", ".")
                + ";"
                + decimalFormat.format(j3score).replace(",", ".") + ":" + decimalFormat.format(j3scoreao).replace(",", ".")
                + ";"
                + decimalFormat.format(j4score).replace(",", ".") + ":" + decimalFormat.format(j4scoreao).replace(",", ".")
                + ";"
                + decimalFormat.format(j5score).replace(",", ".") + ":" + decimalFormat.format(j5scoreao).replace(",", ".")
                + ";"
                + decimalFormat.format(j6score).replace(",", ".") + ":" + decimalFormat.format(j6scoreao).replace(",", ".")
                + ";"
                + decimalFormat.format(j7score).replace(",", ".") + ":" + decimalFormat.format(j7scoreao).replace(",", "."); 
        
        // Passed judge lists replace the table values in the judge string, reading positions 0 to
        // 6 from each list.
        if(judgescores1 != null && judgescores2 != null)
            judgescores =
            
            decimalFormat.format(judgescores1.get(0)).replace(",", ".") + ":" + decimalFormat.format(judgescores2.get(0)).replace(",", ".")
                + ";"
                + decimalFormat.format(judgescores1.get(1)).replace(",", ".") + ":" + decimalFormat.format(judgescores2.get(1)).replace(",", ".")
                + ";"
                + decimalFormat.format(judgescores1.get(2)).replace(",", ".") + ":" + decimalFormat.format(judgescores2.get(2)).replace(",", ".")
                + ";"
                + decimalFormat.format(judgescores1.get(3)).replace(",", ".") + ":" + decimalFormat.format(judgescores2.get(3)).replace(",", ".")
                + ";"
                + decimalFormat.format(judgescores1.get(4)).replace(",", ".") + ":" + decimalFormat.format(judgescores2.get(4)).replace(",", ".")
                + ";"
                + decimalFormat.format(judgescores1.get(5)).replace(",", ".") + ":" + decimalFormat.format(judgescores2.get(5)).replace(",", ".")
                + ";"
                + decimalFormat.format(judgescores1.get(6)).replace(",", ".") + ":" + decimalFormat.format(judgescores2.get(6)).replace(",", ".");   
        
        org.belrerio.set.server.set.sender.SetBroadcaster.sendMatch(matchid, ath1, ath2, club1, club2, nation1, nation2,
                categorypss, 0, 0, "", 1, 1,
                judgescores, "", "", 0, 0, "", "", formatScore(totalscore), formatScore(totalscoreao), kata1, kata2,
                (ArrayList) dataHolder.getHistory().clone(), JudgeScoresdetail, ranka, rankb, "" + pool,
                poolorder, "", "RUNNING", "");

            if (judgescores1 == null && judgescores2 == null)
            {
                org.belrerio.set.matchresult.MatchResultWriter.submitResult(dataHolder, matchid);
            }
            
            // kindThree updates the match status after the record has been sent.
            if (mode == ScoreEventNames.kindThree)
            {
                org.belrerio.set.extension.matchstatus.MatchStatusUpdater.updateStatus(mode, matchid);
            }

        }

    }
    
    public boolean isVotescoring()
    {
        return this.intScores;
    }
    public void setVotescoring(boolean isvotescoring)
    {
        this.intScores = isvotescoring;
    }
 
    // FORMAT HANDLING: whole numbers when the setting is "true", else one decimal with a dot
    public String formatScore(float value)
    {
        if (AppSettings.getSetCloitMode().equals("true"))
        {
            return String.format("%.0f", value);
        } else
        {
            return decimalFormat.format(value).replace(",", ".");
        }

    }

    
  
}
