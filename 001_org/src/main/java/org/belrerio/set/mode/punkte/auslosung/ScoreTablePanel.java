/*
 * Displays one pool of a points-scored category as an editable table. It turns each row's judge,
 * attempt or time values into a total and a place, and pushes every change to storage, show-fight
 * windows, broadcasts and printed reports. The constructor loads the category settings, builds the
 * 13 headers, the model and its listeners, then fills rows from the parallel name, point and
 * extra-text arrays it is given. An edit in columns 3 to 10 reaches tableChanged, which runs
 * recalculateRow; that writes the total to column 11, and updatePlaces then writes the place to
 * column 12. Nearly every rule branches on competition.getDrawMode(), and the finder methods share
 * the scratch fields highScore, baseScore, highCol and counter with the recalculation.
 */
package org.belrerio.set.mode.punkte.auslosung;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;
import java.util.regex.Pattern;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.table.TableColumn;

import org.jdesktop.swingx.JXTable;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.scoring.EntryList;
import org.belrerio.set.scoring.ScoreListener;
import org.belrerio.set.scoring.SetView;
import org.belrerio.set.match.MatchData;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.MatchCallingDb;
import org.belrerio.set.db.category.PointListDb;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.db.category.SeedingQueries;
import org.belrerio.set.extension.dtm.internal.DTMMain;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.StyleEntry;
import org.belrerio.set.model2.Match;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.mode.punkte.auslosung.menu.DrawMenuBar;
import org.belrerio.set.mode.punkte.auslosung.menu.FullDrawPopupMenu;
import org.belrerio.set.mode.punkte.auslosung.protest.ProtestPanel;
import org.belrerio.set.server.scorechecker.ScoringChecker;
import org.belrerio.set.i18n.LabelTranslator;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.Format;
import java.text.ParseException;
import java.text.ParsePosition;
import javax.swing.AbstractAction;
import javax.swing.DefaultCellEditor;
import javax.swing.JFormattedTextField;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.text.NumberFormatter;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.config.ScoreEventNames;
import org.belrerio.set.dtm.messaging.ActionMessages;
import org.belrerio.set.extension.serialinterface.protocol.SerialInterfaceHandler;
import org.belrerio.set.mode.punkte.auslosung.helper.PointsUtils;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.utils.NumberUtils;
import org.belrerio.set.clubreport.ReportLauncher;
import org.belrerio.set.competitornumber.CompetitorNumberCache;
import org.belrerio.set.gui.ScoreTable;
import org.belrerio.set.competitor.name.CompetitorFactory;
import org.belrerio.set.mode.elimination.auslosung.helper.DisplayNameUtil;
import org.belrerio.set.mode.punkte.auslosung.helper.HeatLaneSeeder;
import org.belrerio.set.mode.punkte.auslosung.helper.ScoringRules;
import org.belrerio.set.mode.punkte.auslosung.helper.StreetliftingHelper;
import org.belrerio.set.mode.punkte.auslosung.helper.ThrowScoring;
import org.belrerio.set.mode.elimination.auslosung.helper.TeamNameParts;
import org.belrerio.set.matchcaller.MatchLookup;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.utils.format.ResultFormatter;
import org.belrerio.set.utils.format.ResultFormat;
import java.util.TreeMap;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import org.belrerio.set.db.category.CategoryDb2;
import org.belrerio.set.db.category.CategoryDb3;
import org.belrerio.set.db.category.RegistrationDb;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.mode.punkte.auslosung.export.DrawFactory;
import org.belrerio.set.mode.punkte.auslosung.export.ManualDrawAdd;
import org.belrerio.set.showfight.ShowFightWindow;
import org.belrerio.set.utils.dialog.DeleteDataDialog;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.text.StringManip;
import org.belrerio.set.utils.frames.FrameFactory;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import javax.swing.JTextField;
import org.jdom.Document;
import org.belrerio.set.db.category.CategoryDao;
import org.belrerio.set.db.category.EntryQueries;
import org.belrerio.set.db.category.EntryQueries2;
import org.belrerio.set.csv2.CsvExporter;
import org.belrerio.set.category.copy.CategoryCopier;
import org.belrerio.set.output.FormatOptionDialog;
import org.belrerio.set.export2.SimpleDataReport;
import org.belrerio.set.config.ReportConstants;
import org.belrerio.set.utils.ScoreFormat;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.validation.InputValidator;
import org.belrerio.set.model2.MemberRecord;
import javax.swing.table.TableCellRenderer;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.RefereeDao;
import org.belrerio.set.db.category.ResultQueries;
import org.belrerio.set.model2.CategoryNames;
import org.belrerio.set.utils.dialog.ConfirmDialog;
import org.belrerio.set.mode.elimination.auslosung.drawpersist.ParticipantLoader;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawUtils;
import java.awt.Frame;
import javax.swing.BorderFactory;
import javax.swing.border.Border;
import javax.swing.border.MatteBorder;
import org.belrerio.set.utils.arrays.ArrayUtils;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.Country;
import org.belrerio.set.model2.PoolEntry;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import org.belrerio.set.match.MatchXmlStore;
import org.belrerio.set.matchresult.ManualResultBuilder;
import org.belrerio.set.server.set.beans.JudgeScoresdetailsBean;
import org.belrerio.set.server.set.beans.MatchHistoryBean;
import org.belrerio.set.server.set.beans.StandingBean;
import org.belrerio.set.server.set.sender.SetBroadcaster;

/**
 * Besides being the pool window, the class takes menu and button commands as an ActionListener,
 * dialog and result callbacks as a SetView, timing values as a ScoreListener and device input
 * codes as an EntryList. All of these paths work on the same rows vector and the same parallel
 * arrays, so a change made through one of them is seen by the others at once.
 */
@SuppressWarnings("deprecation")
public class ScoreTablePanel extends AbstractPoolResultPanel implements ActionListener, SetView, ScoreListener,EntryList  {

	private static final long serialVersionUID = 4200765424933382127L;
	/**
	 * Both a click on this button and the translated close command reach exitWindow through
	 * actionPerformed, so the two ways of closing do the same clean-up.
	 */
	JButton closeButton = new JButton(Translator.translate("system.close2"));

	JPanel contentPanel = new JPanel();
	JPanel southPanel = new JPanel();
	JPanel buttonPanel = new JPanel();

	private JXTable table;
	/**
	 * Header text for the 13 model columns. initColumnHeaders must add exactly one name per entry
	 * of the model's columnClasses array, because getColumnClass indexes that array by column
	 * number and the header tooltip reads this list by model index.
	 */
	public Vector<String> columnNames;

	/**
	 * One Vector per competitor with 13 elements: 0 start position, 1 name, 2 number, kata or
	 * mode-specific text, 3 to 10 scores, 11 total, 12 place. rebuildTable hands each row Vector
	 * to tableModel.addRow, and DefaultTableModel stores that same object, so writing into
	 * rows.get(r) also changes the model's cell.
	 */
	private Vector<Vector<Object>> rows;

	/**
	 * The listener is detached around every programmatic write in rebuildTable and recalculateRow,
	 * so that only user edits and external setValueAt calls start a recalculation.
	 */
	private javax.swing.table.DefaultTableModel tableModel;
	private javax.swing.event.TableModelListener tableListener;

	/**
	 * Number of competitors shown in the south label; rebuildTable sets it from firstNames.length
	 * before each fill.
	 */
	private int entryCount = 0;

	private CategoryInfo category;
	private int poolNumber;
	/**
	 * firstNames, lastNames, otherNames and points are parallel arrays indexed by row. syncPoints,
	 * swapRows, sortRows and setName keep them in step with the table, and rebuildTable
	 * regenerates every row from them, so scores typed into the table must be copied back first.
	 */
	private String[] firstNames;
	private String[] lastNames;
	/**
	 * Per-row free text that also acts as a tag store: '[#col|…]' entries written by setScoreTag,
	 * a '[T#|place]' entry, '[#FK|…]' detail scores, a comma list written by mergeCombinata, and
	 * plain markers such as 'Ritiro', 'Assente', 'FTM1' or 'NQ1' that the renderer and the report
	 * find with indexOf.
	 */
	private String[] otherNames;

	/**
	 * points[row][k] holds the value of table column 3 + k for k from 0 to 7, so index 7 is the
	 * extra column 10. The array is only current after syncPoints has copied the table back into
	 * it.
	 */
	private Float[][] points;

	/**
	 * Scratch values shared between methods: computeRowScore resets totalScore and currentScore,
	 * findMinScoreColumn overwrites highScore and highCol, and the max finders overwrite baseScore
	 * and counter. recalculateRow and buildRowHtml read these right after the finder calls, so
	 * another finder call in between changes their result.
	 */
	private float totalScore = 0f;
	private float highScore = 0f;
	private float baseScore = 0f;
    private float currentScore =0f;
    private int highCol=0;
	private int counter=0;
	private ArrayList<Float> floatValues = new ArrayList<Float>();

	/**
	 * rankByRow maps a row to the column of its dropped lowest score, and indexMap maps a row to
	 * the column of its dropped highest score. The renderer fills those cells red and
	 * getReportRows wraps them in parentheses; recalculateRow clears both entries before it
	 * recomputes the row.
	 */
	private HashMap<Integer, Integer> rankByRow = new HashMap<>();
	private HashMap<Integer, Integer> indexMap= new HashMap<>();
	/**
	 * Tatami text read from the schedule. When it is empty, getTatamiTitle returns an empty
	 * string, so titles and report headers get no tatami part.
	 */
	private String filterText="";

	/**
	 * Manual re-ordering: the 'manualdraw.change' command sets dragMode and remembers the source
	 * row in manualDrawRow. The next mouse release on column 1 of a different row stores that row
	 * in pendingRow and swaps the two rows.
	 */
	private boolean dragMode=false;
	private int manualDrawRow = -1;	
	private int pendingRow = -1;
	private int poolCount;

	/**
	 * Last cell seen by SelectionHandler or openKataChooser. addEntry writes device scores to this
	 * cell, and setLabels applies a chosen kata to it.
	 */
	private int editRow,editColumn;


	/**
	 * Kata or style chosen per competitor, keyed by the name form that
	 * DisplayNameUtil.abbreviatedName produces. loadScores fills it, rebuildTable shows its names
	 * in column 2, and savePoolPoints receives it with every save.
	 */
	HashMap<String, StyleEntry> athletesByName;

	/**
	 * changeCategory fills this field and the next four with the target category's participant
	 * count, first names, last names, clubs and per-row labels, then passes them to the new pool
	 * window it opens.
	 */
	int counter2;
	private String[] reportTitles;
	private String[] roundSuffixes;
	private String[] reportNames;
	private String[] reportLabels;

	/**
	 * Context menu shown on a popup trigger over the table. For mode 17 the constructor adds a CSV
	 * export item to it.
	 */
	private FullDrawPopupMenu drawPopupMenu;
	
		/**
		 * Copy of the constructor's showtable flag.
		 */
		private boolean saveEnabled = true;

		/**
		 * Selection saved by saveSelection and put back by restoreSelection, so the user's cell
		 * stays selected after recalculateRow rewrites the model.
		 */
		private int savedRow = -1;
		private int savedColumn = -1;

	/**
	 * Scoring checker window for the current competitor. Opening a new one closes the old one
	 * first, and exitWindow and the ranking command close it too.
	 */
	private ScoringChecker eventInfo;

	/**
	 * Settings loaded in the constructor. Their draw mode selects headers, editable columns,
	 * scoring, ranking, rendering and report layout throughout the class.
	 */
	private CompetitionSettings competition;

	/**
	 * Value of the cell last painted with focus. The editor's add-up input mode adds a new entry
	 * to ten times this value.
	 */
	private float focusedValue=0;

	/**
	 * Greater than zero when PointListDb reports this category as generated from another one. A
	 * positive value changes titles, lets the user save results into the original category, and
	 * hides seed marks.
	 */
	private int categoryId=0;

	/**
	 * Protest panel, only created for draw modes 15, 16 and 33. It stays null in every other mode,
	 * so each use checks for null first.
	 */
	private ProtestPanel controls;

	/**
	 * Category number that results can be saved to: the resolved original of a generated category,
	 * or this category's own number.
	 */
	private int categoryIndexOld=0;

	/**
	 * Seed numbers keyed by abbreviated name. They appear as '(*n)' after a name on screen and in
	 * reports when the seed-mark setting is on.
	 */
	private HashMap<String, Integer> markCounts;
	/**
	 * When true, exitWindow iconifies the result window and checkCloseOnWinner closes this panel.
	 */
	public boolean active=false;

	/**
	 * Matches of the category, loaded only when match numbers are shown. They are used to print
	 * '#n' beside the start position in column 0 and in reports.
	 */
	private Vector<Match> extraEntries;

	
	/**
	 * Per-competitor measurement text loaded for draw modes 33 and 36. In mode 33 recalculateRow
	 * parses it as body weight, and column 2 displays it.
	 */
	private HashMap<String, String> aliases;

	/**
	 * Created once by initSelectionListener. It is attached only for draw modes 15, 16 and 33, and
	 * is detached and reattached around every rebuild and recalculation.
	 */
	private SelectionHandler selectionListener;

	/**
	 * Match state sent by submitMatchResult. Its history is restarted whenever a new competitor's
	 * result begins.
	 */
	private MatchData drawState = new MatchData();

	
	
	/**
	 * Vorname, NachName, points and sothers are kept as the panel's parallel per-row arrays, not
	 * copied. A null points array makes every score start at zero. The set-up order matters:
	 * headers come before createTable because the model is built from columnNames, and createTable
	 * comes before rebuildTable because rebuildTable fills tableModel.
	 */
	public ScoreTablePanel(CategoryInfo cat, int pool, String[] Vorname,
			String[] NachName, Float[][] points, int countPool,boolean showtable,String[] sothers) {
		category = cat;
		poolNumber = pool;
		firstNames = Vorname;
		lastNames = NachName;
		this.points = points;
		poolCount=countPool;
		saveEnabled=showtable;
		otherNames=sothers;
		// Must run before the title is set, because getTatamiTitle reads the filterText this call
		// loads.
		loadTatamiNumber();

		this.setTitle(Translator.translate("file.points.beginning")+" " + cat.getCategoryName() + " " + Translator.translate("general.pool") + " " + pool + "/"+countPool+" "+getTatamiTitle());

		Dimension screenSize = org.belrerio.set.utils.ScreenUtils.getScreenSize2();
		// Centres a 1000 by 650 frame on the screen size that ScreenUtils reports.
		this.setBounds((screenSize.width - 1000) / 2,
				(screenSize.height - 650) / 2, 1000, 650);
		// Blocks until the small logo image has loaded. An interruption is ignored and the frame
		// icon is still set from the same file.
		Image img = this.getToolkit().getImage(
				Translator.translate("window.logo.small"));
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		try {
			mt.waitForAll();
		} catch (InterruptedException e1) {
		}
		this.setFrameIcon(new ImageIcon(Translator.translate("window.logo.small")));
		

		try{
			competition = CategoryDao2.loadCategory(cat.getCategoryNumber());
		}catch(Exception e){
			
		}
		// The menu bar receives this panel, so its items reach actionPerformed with the command
		// strings tested there.
		JMenuBar menubar = new DrawMenuBar(this, Vorname, cat,competition,pool);

		this.setJMenuBar(menubar);
		
		try{
			// getGeneratedCatId yields a positive id for a category generated from another one.
			// Any failure leaves categoryId at 0, and the category is then treated as an original.
			categoryId =PointListDb.getGeneratedCatId(cat);
		} catch (Exception e1) {
		}
			
		// a generated category falls back to its own id when no original category is found
		if(categoryId>0){
			// A generated category's title leaves out the pool and pool count.
			this.setTitle(Translator.translate("file.points.beginning")+" " + cat.getCategoryName() + " "+getTatamiTitle());
		
			categoryIndexOld=PointListDb.resolveGeneratedCatId(categoryId,cat.getTeam());
		if(categoryIndexOld==0){this.categoryIndexOld=categoryId;}
		}else{
			this.categoryIndexOld=cat.getCategoryNumber();
		}
		
			try {
				// Match numbers are only fetched when the draws setting asks for them. Otherwise
				// extraEntries stays null and setRenderers does not install the match-number
				// renderer.
				if(AppSettings.getDrawsShowMatchNumbers().equals("true")){
			extraEntries =  MatchCallingDb.getMatchesByCategory(cat);
			}
			} catch (Exception e1) {
		}
		
		// Seed numbers are loaded every time; setRenderers decides whether to show them.
		markCounts=SeedingQueries.getSeedsByName(cat);
		
		// Only modes 33 and 36 load the measurement map that the alias renderer and the mode 33
		// scoring use.
		if(competition.getDrawMode()==33||competition.getDrawMode()==36){
			aliases= RegistrationQueries.loadMeasurementsByCategory(cat.getCategoryNumber());
		}
		
		
		// The protest panel exists only in modes 15, 16 and 33; the same three modes attach the
		// selection listener.
		if(competition.getDrawMode()==15||competition.getDrawMode()==16||competition.getDrawMode()==33){
			controls = new ProtestPanel();
			controls.setPreferredSize(new Dimension(300, 500));
		}

		closeButton.addActionListener(this);

		 // clearEntries registers this panel under listener key 39, the key that addEntry checks
		 // and exitWindow removes.
		 this.clearEntries();
		this.loadScores();
		
		// Order: headers, then model, then rows. Because tableListener and selectionListener are
		// still null during the first rebuildTable, the initial fill triggers no recalculation.
		// createListeners attaches the table listener after that, and the selection listener is
		// attached only by the next rebuildTable or recalculateRow.
		this.initColumnHeaders();
		
		this.createTable();
		this.rebuildTable();
		this.createListeners();
		this.initSelectionListener();
		this.setRenderers();
		this.onReady();

		// With stored points, every row is recalculated once, so totals, dropped-score markers and
		// places are visible as soon as the window opens.
		if(points!=null){
			updateAllRows();
		}
		
		
		this.add(new JScrollPane(table), BorderLayout.CENTER);

		buttonPanel.add(closeButton);

		southPanel.setLayout(new GridLayout(2,1));
		// The entry count label says 'Binomi' for the CSENCINOFILIA sport and uses the translated
		// names label for every other sport.
		if(MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_CSENCINOFILIA){
			
			southPanel.add(new JLabel(entryCount+" Binomi"));	
		}else{
		southPanel.add(new JLabel(entryCount+" "+Translator.translate("main.menu.names")));
		}
		southPanel.add(buttonPanel);
		this.add(southPanel, BorderLayout.SOUTH);
		
		// The protest panel sits on the east side only in the modes that created it.
		if(competition.getDrawMode()==15||competition.getDrawMode()==16||competition.getDrawMode()==33){
		this.add(controls,BorderLayout.EAST);
		}

		drawPopupMenu = new FullDrawPopupMenu(this);

		// Mode 17 adds a menu item whose command string is handled by actionPerformed and ends in
		// exportScores.
		if(competition.getDrawMode()==17){
			drawPopupMenu.addSeparator();

			JMenuItem mi = new JMenuItem("Save all Scores and details to CSV");
			mi.setActionCommand("Save all Scores and details to CSV");
			mi.setIcon(new ImageIcon("images/save.gif"));
			mi.addActionListener(this);
			drawPopupMenu.add(mi);
	
		}
		// Closing the frame through its own window controls runs the same exitWindow clean-up as
		// the close button.
		this.addInternalFrameListener(new InternalFrameAdapter() {
			@Override
			public void internalFrameClosing(InternalFrameEvent event) {
				exitWindow();
			}
		});
		// Only a visible panel registers itself as a listener of the result window; a hidden one
		// is built without appearing.
		if(showtable==true){
			this.setVisible(true);
			this.registerListener();
			}else{
				this.setVisible(false);
			}
	}
	

	
	

	/**
	 * Adds this panel to the result window's listeners; called by the constructor for visible
	 * panels.
	 */
	public void registerListener()
	{
		
		MainFrame.getInstance().getResultWindow().addListener(this);
	}
	
	
	
	/**
	 * Returns the translated tatami label plus filterText, or an empty string, so the result can
	 * be appended to titles and report headers without a check.
	 */
	public String getTatamiTitle(){
			if(!this.filterText.equals("")){
				return LabelTranslator.translate("general.tatami")+" "+this.filterText;
			}else{return "";
			}
	}

	/**
	 * An exception leaves filterText unchanged, which is empty unless an earlier call set it.
	 */
	public void loadTatamiNumber(){
		
			try {
				filterText = DTMMain
						.getTatamiNumberAndTimeFromSchedule(category
								.getCategoryNumber(), 6, poolNumber);
			} catch (Exception e1) {
			}
		
	}
	
	
	/**
	 * Loads the chosen kata entries for this pool and event. rebuildTable reads them when the kata
	 * setting is on, and removeKata and setKata change them.
	 */
	public void loadScores(){
		
		athletesByName = PointListDb.getKatasForPool(category,
				EventData.getInstance().getNumber(), "" + poolNumber);

	}

	/**
	 * Sets preferred widths for the current draw mode; a width of 1 keeps a column very narrow
	 * under the all-columns resize mode. The indices address the column model, which matches the
	 * model order because reordering is disabled. recalculateRow and rebuildTable call it every
	 * time.
	 */
	public void setColumnWidths(){
		TableColumn column = null;
		column = table.getColumnModel().getColumn(1);
		column.setPreferredWidth(300);
		if(competition.getDrawMode()==17){
			
			column = table.getColumnModel().getColumn(2);
			column.setPreferredWidth(600);
		}else{
		column = table.getColumnModel().getColumn(2);
		column.setPreferredWidth(150);
		}	
			
			if(competition.getDrawMode()==35){
				column = table.getColumnModel().getColumn(3);
				column.setPreferredWidth(300);
			}
			if(competition.getDrawMode()==42){
				column = table.getColumnModel().getColumn(2);
				column.setPreferredWidth(300);
			}
			if(competition.getDrawMode()==37||competition.getDrawMode()==38||competition.getDrawMode()==39){
				column = table.getColumnModel().getColumn(2);
				column.setPreferredWidth(300);
				column = table.getColumnModel().getColumn(3);
				column.setPreferredWidth(300);
			}
			
			// Modes 24, 25, 26, 30, 31, 32, 40 and 45 share a layout where column 8 holds the
			// qualification text and columns 7, 9 and 10 are squeezed.
			if (competition.getDrawMode() == 24 || competition.getDrawMode() == 25 || competition.getDrawMode() == 26
					|| competition.getDrawMode() == 30 || competition.getDrawMode() == 31 || competition.getDrawMode() == 32
					|| competition.getDrawMode() == 40 || competition.getDrawMode() == 45) {
				 column = table.getColumnModel().getColumn(8);
				column.setPreferredWidth(200);
				column = table.getColumnModel().getColumn(7);
				column.setPreferredWidth(1);
				column = table.getColumnModel().getColumn(9);
				column.setPreferredWidth(1);
				column = table.getColumnModel().getColumn(10);
				column.setPreferredWidth(1);

		// Mode 32 also squeezes column 4; splashdog categories widen columns 3, 5 and 6 instead.
		if(competition.getDrawMode()==32){
				column = table.getColumnModel().getColumn(4);
				column.setPreferredWidth(1);
				if(org.belrerio.set.mode.punkte.auslosung.helper.ScoringRules.isSplashdog(category.getCategoryName())){
					column = table.getColumnModel().getColumn(3);
					column.setPreferredWidth(100);
					column = table.getColumnModel().getColumn(4);
					column.setPreferredWidth(1);
					column = table.getColumnModel().getColumn(5);
					column.setPreferredWidth(100);
					column = table.getColumnModel().getColumn(6);
					column.setPreferredWidth(100);
				}
				
				}
		
		// Modes 31, 40 and 45 use wide columns 3 to 7 for their paired score texts and a narrow
		// column 9.
		if(competition.getDrawMode()==31||competition.getDrawMode()==40||competition.getDrawMode()==45){
				column = table.getColumnModel().getColumn(3);
				column.setPreferredWidth(200);
				column = table.getColumnModel().getColumn(4);
				column.setPreferredWidth(200);
				column = table.getColumnModel().getColumn(5);
				column.setPreferredWidth(200);
				column = table.getColumnModel().getColumn(6);
				column.setPreferredWidth(200);
				column = table.getColumnModel().getColumn(7);
				column.setPreferredWidth(200);
				column = table.getColumnModel().getColumn(8);
				column.setPreferredWidth(100);
				column = table.getColumnModel().getColumn(9);
				column.setPreferredWidth(30);
				column = table.getColumnModel().getColumn(10);
				column.setPreferredWidth(1);
				}
			}
		// Mode 47 squeezes column 2.
		if(competition.getDrawMode()==47){
			column = table.getColumnModel().getColumn(2);
			column.setPreferredWidth(1);
			}
	}
	
	
	
	/**
	 * Builds the header list in four parts: the position and name headers for columns 0 and 1,
	 * eight mode-specific headers for columns 2 to 9, the extra header for column 10, then the sum
	 * and rank headers for columns 11 and 12. Any new mode must keep the total at 13.
	 */
	private void initColumnHeaders(){
		columnNames = new Vector<String>();
		if (competition.getDrawMode() == 24 || competition.getDrawMode() == 25 || competition.getDrawMode() == 26
				|| competition.getDrawMode() == 30 || competition.getDrawMode() == 31 || competition.getDrawMode() == 32
				|| competition.getDrawMode() == 40 || competition.getDrawMode() == 45) {
			columnNames.add("#");
			columnNames.add(Translator.translate("Binomio"));
		}else{
			if(competition.getDrawMode()==42){
				columnNames.add("");
			columnNames.add(Translator.translate("Pilot"));
			}
			else{
				columnNames.add("");
		columnNames.add(Translator.translate("main.menu.names"));
		}
		
		
		}
		// Mode 15 headers come from the comma-separated setting, and a non-empty category value
		// split on '|' replaces them; with neither, fixed technique names are used. When fewer
		// than five names are given, the missing ones become the digits '1' to '5'; for example
		// the setting 'A,B' yields A, B, 3, 4, 5.
		if(competition.getDrawMode()==15){
			String[] headers=new String[0];
			try{
				if(!AppSettings.getSetItfHeaderNamesBreak().equals("")){
					headers=AppSettings.getSetItfHeaderNamesBreak().split(",");
				}
			   } catch (Exception e1) {}	
			try{
					if(!competition.getWestSize().trim().equals("")){
						headers=competition.getWestSize().trim().split(Pattern.quote("|"));
					}
				   } catch (Exception e1) {};
			if(headers!=null&&headers.length>0){
				columnNames.add("");
				if (headers != null && headers.length > 0) {
					columnNames.add(headers[0]);
				} else {
					columnNames.add("1");
				}
				if (headers != null && headers.length > 1) {
					columnNames.add(headers[1]);
				} else {
					columnNames.add("2");
				}
				if (headers != null && headers.length > 2) {
					columnNames.add(headers[2]);
				} else {
					columnNames.add("3");
				}
				if (headers != null && headers.length > 3) {
					columnNames.add(headers[3]);
				} else {
					columnNames.add("4");
				}
				if (headers != null && headers.length > 4) {
					columnNames.add(headers[4]);
				} else {
					columnNames.add("5");
				}
				columnNames.add("");
				columnNames.add("");
			}else{
			columnNames.add("");
			columnNames.add("Ap Joomuk Jirugi");
			columnNames.add("Sonkal Taerigi");
			columnNames.add("Yop Cha Jirugi");
			columnNames.add("Dollyo Chagi");
			columnNames.add("Bandae Dollyo Chagi");
			columnNames.add("");
			columnNames.add("");
			}
		}else if(competition.getDrawMode()==33||competition.getDrawMode()==35||competition.getDrawMode()==36||competition.getDrawMode()==37||competition.getDrawMode()==38||competition.getDrawMode()==39||competition.getDrawMode()==42){
			if(competition.getDrawMode()==33){
			columnNames.add("Bodyweight in KG");
			columnNames.add("Attempt 1");
			columnNames.add("Attempt 2");
			columnNames.add("Attempt 3");
			columnNames.add("");
			columnNames.add("");
			columnNames.add("");
			columnNames.add("");
			}
			if(competition.getDrawMode()==35){
				columnNames.add("");
				columnNames.add("Time[S]");
				columnNames.add("");
				columnNames.add("");
				columnNames.add("");
				columnNames.add("");
				columnNames.add("");
				columnNames.add("");
				}
			if(competition.getDrawMode()==42){
				columnNames.add("");
			columnNames.add("1 Rnd");
			columnNames.add("2 Rnd");
			columnNames.add("3 Rnd");
			columnNames.add("4 Rnd");
			columnNames.add("5 Rnd");
			columnNames.add("6 Rnd");
			columnNames.add("7 Rnd");
			}
			
			if(competition.getDrawMode()==37||competition.getDrawMode()==38||competition.getDrawMode()==39){
				// In modes 37 to 39 column 2 shows the five fields that
				// HeatLaneSeeder.formatFiveFields produces from the row's extra text.
				columnNames.add("HEAT | LANE | REG.TIME | OOR | SEEDING");
				columnNames.add("Time[S]");
				columnNames.add("");
				columnNames.add("");
				columnNames.add("");
				columnNames.add("");
				columnNames.add("");
				columnNames.add("");
				}
			if(competition.getDrawMode()==36){
				columnNames.add("Bodyweight in KG");
				columnNames.add("REPS");
				columnNames.add("");
				columnNames.add("");
				columnNames.add("");
				columnNames.add("");
				columnNames.add("");
				columnNames.add("");
				}
		}else if(competition.getDrawMode()==16){
			String[] headers=new String[0];
			try{
				if(!AppSettings.getSetItfHeaderNamesSpecial().equals("")){
					headers=AppSettings.getSetItfHeaderNamesSpecial().split(",");
				}
			   } catch (Exception e1) {}	
			try{
					if(!competition.getWestSize().trim().equals("")){
						headers=competition.getWestSize().trim().split(Pattern.quote("|"));
					}
				   } catch (Exception e1) {}
			if(headers!=null&&headers.length>0){
				columnNames.add("");
				if (headers != null && headers.length > 0) {
					columnNames.add(headers[0]);
				} else {
					columnNames.add("1");
				}
				if (headers != null && headers.length > 1) {
					columnNames.add(headers[1]);
				} else {
					columnNames.add("2");
				}
				if (headers != null && headers.length > 2) {
					columnNames.add(headers[2]);
				} else {
					columnNames.add("3");
				}
				if (headers != null && headers.length > 3) {
					columnNames.add(headers[3]);
				} else {
					columnNames.add("4");
				}
				if (headers != null && headers.length > 4) {
					columnNames.add(headers[4]);
				} else {
					columnNames.add("5");
				}
				columnNames.add("");
				columnNames.add("");
			}else{
			columnNames.add("");
			columnNames.add("Nopi Ap Cha Busigi");
			columnNames.add("Twimyo Dollyo Chagi");
			columnNames.add("Bandae Dollyo Chagi");
			columnNames.add("Dolmyo Yop Cha Jirugi");
			columnNames.add("Twimyo Nomo Yop Cha Jirugi");
			columnNames.add("");
			columnNames.add("");
			}
		}
		else if(competition.getDrawMode()==17){
			columnNames.add("Score Table");
			columnNames.add("Total Score");
			columnNames.add("");
			columnNames.add("");
			columnNames.add("");
			columnNames.add("");
			columnNames.add("");
			columnNames.add("");
		}else if(competition.getDrawMode()==24||competition.getDrawMode()==25||competition.getDrawMode()==26||competition.getDrawMode()==30||competition.getDrawMode()==32){
			String tempo = "Tempo[S]";
			String rifiutistr = "Rifiuti";
			String erroristr = "Errori";
			String qualifica = "Qualifica";
			String velocity = "Velocita Media[M/S]";
			if(competition.getDrawMode()==25||competition.getDrawMode()==30){
				rifiutistr = "Extra";
				erroristr = "Penalita";
				velocity = "";
			}
			if(competition.getDrawMode()==26){
				rifiutistr = "Chiusura";
				erroristr = "Apertura";
				qualifica = "";
			}
			if(competition.getDrawMode()==32){
				velocity = "";
				erroristr = "Penalita";
				rifiutistr = "Riporto";
				if(org.belrerio.set.mode.punkte.auslosung.helper.ScoringRules.isFreestyle(category.getCategoryName())){
					rifiutistr = "";
				}
				if(org.belrerio.set.mode.punkte.auslosung.helper.ScoringRules.isSplashdog(category.getCategoryName())){
					tempo = "1\u00b0 Tuffo";
					erroristr = "2\u00b0 Tuffo";
					rifiutistr = "Tuffo di Spareggio";
					qualifica = "";
				}
			}
			if(competition.getDrawMode()==24&&org.belrerio.set.mode.punkte.auslosung.helper.ScoringRules.hidesSpeedColumns(category.getCategoryName())){
				velocity = "";
				qualifica = "";
			}
			columnNames.add("Pettorale");
			columnNames.add(tempo);
			columnNames.add(velocity);
			columnNames.add(erroristr);
			columnNames.add(rifiutistr);
			columnNames.add("");
			columnNames.add(qualifica);
			columnNames.add("");
		}else if(competition.getDrawMode()==31||competition.getDrawMode()==40||competition.getDrawMode()==45){
			columnNames.add("Pettorale");
			if(competition.getDrawMode()==31){
				org.belrerio.set.mode.punkte.auslosung.helper.ScoringRules.fillColumnHeads(category.getCategoryName(), columnNames);
			}
			if(competition.getDrawMode()==40){
				org.belrerio.set.mode.punkte.auslosung.helper.ScoringRules.fillOlfactoryColumnHeads(category.getCategoryName(), columnNames);
			}
			if(competition.getDrawMode()==45){
				org.belrerio.set.mode.punkte.auslosung.helper.ScoringRules.fillTotalColumnHeads(category.getCategoryName(), columnNames);
			}
		}else{

		 if(competition.getDrawMode()==47){
			columnNames.add("");
			columnNames.add("1");
			columnNames.add("2");
			columnNames.add("3");
			columnNames.add("4");
			columnNames.add("5");
			columnNames.add("6");
			columnNames.add("7");
		}else if(competition.getDrawMode()==44){
			columnNames.add("");
			columnNames.add(Translator.translate("60 M(s)"));
			columnNames.add(Translator.translate("Punkte"));
			if(org.belrerio.set.mode.punkte.auslosung.helper.ThrowScoring.getEventType(category).equals("Schlagball")){
			columnNames.add(Translator.translate("Schlagbal(m)"));	
			}else{
			columnNames.add(Translator.translate("Kugel(m)"));
			}
			columnNames.add(Translator.translate("Punkte"));
			columnNames.add(Translator.translate("Weitsprung(m)"));
			columnNames.add(Translator.translate("Punkte"));
			columnNames.add("");
			
		}else{

			// Column 2 is unnamed when competitor numbers are shown, because rebuildTable then
			// puts the number there; otherwise it carries the kata label.
			if(AppSettings.getShowCompNumbers().equals("true")){
				columnNames.add("");
				}else{
					columnNames.add(LabelTranslator.translate("general.kata"));
				}
		columnNames.add("1");
		columnNames.add("2");
		columnNames.add("3");
		columnNames.add("4");
		columnNames.add("5");
		columnNames.add("6");
		columnNames.add("7");
		}}
		
		// Column 10 is unnamed in the timed group except mode 30, which keeps the translated
		// extra-points label.
		if (competition.getDrawMode() == 24 || competition.getDrawMode() == 25 || competition.getDrawMode() == 26
				|| competition.getDrawMode() == 31 || competition.getDrawMode() == 32
				|| competition.getDrawMode() == 40 || competition.getDrawMode() == 45) {
			columnNames.add("");
		}else{
		columnNames.add(Translator.translate("point.extra"));
	}
		// Column 11 is called penalty in mode 24 and score in the other timed modes, except
		// splashdog categories of mode 32, which use the translated sum.
		if (competition.getDrawMode() == 24 || competition.getDrawMode() == 25 || competition.getDrawMode() == 26
				|| competition.getDrawMode() == 30 || competition.getDrawMode() == 31 || competition.getDrawMode() == 32
				|| competition.getDrawMode() == 40 || competition.getDrawMode() == 45) {
			String penalitystr="Penalita";
			if (competition.getDrawMode() == 25 || competition.getDrawMode() == 26 ||
					competition.getDrawMode() == 30 || competition.getDrawMode() == 31
					|| competition.getDrawMode() == 40 || competition.getDrawMode() == 45) {
				penalitystr="Punteggio";
			}
			if(competition.getDrawMode()==32&&org.belrerio.set.mode.punkte.auslosung.helper.ScoringRules.isSplashdog(category.getCategoryName())){		
			penalitystr=Translator.translate("general.sum");	
			}
			
		columnNames.add(penalitystr);
		}
	else{
		columnNames.add(Translator.translate("general.sum"));
	}
		// Column 12 holds the place that updatePlaces writes.
		if (competition.getDrawMode() == 24 || competition.getDrawMode() == 25 || competition.getDrawMode() == 26
				|| competition.getDrawMode() == 30 || competition.getDrawMode() == 31 || competition.getDrawMode() == 32
				|| competition.getDrawMode() == 40 || competition.getDrawMode() == 45) {
			columnNames.add("Posizione");
		}
		else{
		columnNames.add(Translator.translate("general.rank"));
		}

	}

    /**
     * Attached to both the row and the column selection models, so moving between cells of the
     * same row also fires it. It reacts only to the final event of a change, and only when the
     * cell differs from the last one seen, which is kept in editRow and editColumn.
     */
    private class SelectionHandler implements ListSelectionListener {

        @Override
        public void valueChanged(final ListSelectionEvent event) {
            if (event.getValueIsAdjusting()) {
                return;
            }

            final int selrow = table.getSelectedRow();
            final int selcol = table.getSelectedColumn();

            // Columns 3 to 7 are the scoring cells this handler serves.
            if (selcol > 2 && selcol < 8 && selrow > -1
                    && (editRow != selrow || editColumn != selcol)) {

                // The preview note shows the column header; in mode 33 it also shows the cell
                // value followed by KG.
                if (MainFrame.getInstance().getShowFightSmall() != null) {
                    if (competition.getDrawMode() == 33) {

                        MainFrame.getInstance().getShowFight().updateAkaNote(columnNames.get(selcol) + ": " + table.getValueAt(selrow, selcol) + "KG");
                        MainFrame.getInstance().getShowFightSmall().updateAkaNote(columnNames.get(selcol) + ": " + table.getValueAt(selrow, selcol) + "KG");

                    } else {

                        MainFrame.getInstance().getShowFight().updateAkaNote(columnNames.get(selcol));
                        MainFrame.getInstance().getShowFightSmall().updateAkaNote(columnNames.get(selcol));
                    }
                }

                // The protest panel loads the decisions stored in this cell's score tag, or resets
                // when the row has no tag for the cell. Exceptions from a missing extra text are
                // ignored.
                if (controls != null) {

                    try {
                        if (!otherNames[selrow].equals("") && hasScoreTag(selrow, selcol)) {

                            controls.applySettings(getScoreTag(selrow, selcol));

                        } else {

                            controls.reset();
                        }
                    } catch (Exception e) {

                    }

                    controls.setCompetitorInfo(table.getValueAt(selrow, 1).toString(), table.getColumnName(selcol));

                    // When the breaking serial port is open, the serial handler is scheduled for
                    // breaking mode after each cell change.
                    if (MainFrame.getInstance().isItfBreakingSerialPortOpen()) {
                        SerialInterfaceHandler.scheduleBreakingMode(true);
                    }
                }

                // Mode 33 recomputes the row on selection. recalculateRow detaches this handler
                // while it restores the selection, so the call does not re-enter valueChanged.
                if (competition.getDrawMode() == 33 && selrow > -1) {

                    recalculateRow(selrow, selcol);

                    // The display text is the total from column 11, followed by the place from
                    // column 12 in parentheses on a new HTML line unless the Eska setting is on;
                    // for example 187.5 at place 2 gives '187.5<br>(2)'.
                    String totalscore = "";
                    try {
                        totalscore = table.getValueAt(selrow, 11).toString();

                        if (table.getValueAt(selrow, 12) != null
                                && !table.getValueAt(selrow, 12).toString().equals("")
                                && !AppSettings.getEskaMode().equals("true")) {

                            totalscore += "<br>(" + table.getValueAt(selrow, 12).toString() + ")";
                        }

                    } catch (Exception e) {
                    }

                    updateTotalScore(totalscore, buildRowHtml(selrow));

                    if (MainFrame.getInstance().getShowFightSmall() != null) {
                        ActionMessages.sendNoticeAction(category, MainFrame.getInstance().getShowFightSmall().getTextLabel().getText());
                    }

                    showRankingTable(selrow);
                }
            }

            // Moving to a column outside 3 to 7 clears the protest panel.
            if ((selcol > 7 || (selcol < 3 && selrow > -1)) && controls != null) {

                controls.reset();
            }

            // Recorded for every event, including ones that did not pass the checks above, so
            // addEntry and setLabels always target the last selected cell.
            editRow = selrow;
            editColumn = selcol;
        }
    }

    /**
     * Creates the JXTable, its model, header tooltips, mouse handling and the Float editor. The
     * model is built from rows, which are still null on the first call, so DefaultTableModel
     * starts empty and rebuildTable supplies the rows afterwards.
     */
    public void createTable() {

        table = new JXTable();

        tableModel = new DefaultTableModel(rows, columnNames) {

            private static final long serialVersionUID = 8061270862010685646L;
            // Column classes choose the renderer and editor: Float columns 3 to 11 get
            // BlankCellRenderer and the formatted editor, and the Integer column 12 gets
            // BorderedCellRenderer.
            @SuppressWarnings("rawtypes")
            Class[] columnClasses = new Class[]{
                String.class, String.class, String.class, Float.class, Float.class,
                Float.class, Float.class, Float.class, Float.class, Float.class, Float.class, Float.class, Integer.class
            };

            @Override
            public Class<?> getColumnClass(int columnIndex) {

                return columnClasses[columnIndex];
            }

            // Base rule: only score columns 3 to 10 can be edited; the total and place columns are
            // computed.
            boolean[] editableColumns = new boolean[]{false, false, false,
                true, true, true, true, true, true, true, true,
                false, false
            };

            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {

                // some draw modes lock further score columns
                if (competition.getDrawMode() == 24
                        || competition.getDrawMode() == 25
                        || competition.getDrawMode() == 26
                        || competition.getDrawMode() == 30
                        || competition.getDrawMode() == 31
                        || competition.getDrawMode() == 32
                        || competition.getDrawMode() == 40
                        || competition.getDrawMode() == 45) {

                    // Modes 40 and 45 leave only columns 3 and 4 editable. Mode 31 locks all score
                    // columns, so its values come from the row's extra text through
                    // ScoringRules.sumScores. The other modes of the group lock 4, 7, 8, 9 and 10,
                    // leaving 3, 5 and 6 open.
                    if (competition.getDrawMode() == 40
                            || competition.getDrawMode() == 45) {

                        if (columnIndex == 5
                                || columnIndex == 6
                                || columnIndex == 7
                                || columnIndex == 8
                                || columnIndex == 9
                                || columnIndex == 10) {

                            return false;
                        }

                        return editableColumns[columnIndex];

                    } else if (competition.getDrawMode() == 31) {

                        if (columnIndex == 3
                                || columnIndex == 4
                                || columnIndex == 5
                                || columnIndex == 6
                                || columnIndex == 7
                                || columnIndex == 8
                                || columnIndex == 9
                                || columnIndex == 10) {

                            return false;
                        }

                        return editableColumns[columnIndex];

                    } else {

                        if (columnIndex == 4
                                || columnIndex == 7
                                || columnIndex == 8
                                || columnIndex == 9
                                || columnIndex == 10) {

                            return false;
                        }

                        return editableColumns[columnIndex];
                    }
                }

                return editableColumns[columnIndex];
            }
        };

        table.setModel(tableModel);

        // Tooltips show the full header text, useful when columns are narrow. The view column
        // under the mouse is first mapped to its model index, because columnNames is ordered by
        // model column.
        table.setTableHeader(new JTableHeader(table.getColumnModel()) {

            public String getToolTipText(MouseEvent e) {

                java.awt.Point p = e.getPoint();

                int index = columnModel.getColumnIndexAtX(p.x);

                int realIndex = columnModel.getColumn(index).getModelIndex();

                return columnNames.get(realIndex);
            }
        });

        // Sorting and column reordering stay off, because every method addresses cells by fixed
        // model row and column indices and by the row order of the parallel arrays.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        table.getTableHeader().setReorderingAllowed(false);
        table.setSortable(false);

        // The popup is checked on both press and release, since platforms differ on which of the
        // two events is the popup trigger.
        table.addMouseListener(new MouseAdapter() {

            public void mousePressed(MouseEvent evt) {

                if (evt.isPopupTrigger()) {

                    Point p = evt.getPoint();
                    table.rowAtPoint(p);

                    drawPopupMenu.show(evt.getComponent(), evt.getX(), evt.getY());
                }

            }

            public void mouseReleased(MouseEvent evt) {

                if (evt.isPopupTrigger()) {

                    Point p = evt.getPoint();
                    int rowNumber = table.rowAtPoint(p);

                    // On release the row under the pointer is selected before the popup opens, so
                    // the menu's commands act on that row.
                    ListSelectionModel model = table.getSelectionModel();
                    model.setSelectionInterval(rowNumber, rowNumber);

                    drawPopupMenu.show(evt.getComponent(), evt.getX(), evt.getY());

                } else if (dragMode) {

                    // In drag mode the crosshair cursor set by the 'manualdraw.change' command is
                    // reset on any release.
                    setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

                    if (evt.getID() == MouseEvent.MOUSE_RELEASED) {

                        // Only a release on the name column of a different row completes the swap;
                        // any release ends drag mode.
                        if (table.getSelectedColumn() == 1) {

                            pendingRow = table.getSelectedRow();

                            if (manualDrawRow > -1
                                    && pendingRow > -1
                                    && manualDrawRow != pendingRow) {

                                swapRows(manualDrawRow, pendingRow);
                            }
                        }
                    }

                    dragMode = false;
                }

            }

            public void mouseClicked(MouseEvent evt) {
                if (evt.getClickCount() == 2) {
                    // A double click on the position or name column shows score details for the
                    // CSENCINOFILIA sport and the current pair for every other sport, then always
                    // opens the scoring checker for the selected row.
                    if (table.getSelectedRowCount() == 1 && table.columnAtPoint(evt.getPoint()) < 2) {
                        if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_CSENCINOFILIA) {
                            showScoreDetails(table.getSelectedRow());
                        } else {
                            actionPerformed(new ActionEvent(new Object(), 1, Translator.translate("draw.showpair")));
                        }
                        
                        actionPerformed(new ActionEvent(new Object(), 1, "SET Scoring Points App Checker"));
                    }

                    // A double click on column 2 opens the mode-specific dialog: the test type for
                    // mode 17, the pair plus detail dialog for modes 35, 37, 38, 39 and 44, and
                    // the kata chooser for the karate sports.
                    if (table.getSelectedRowCount() == 1 && table.columnAtPoint(evt.getPoint()) == 2) {
                        if (competition.getDrawMode() == 17) {

                            chooseTestType();

                        } else if (competition.getDrawMode() == 35
                                || competition.getDrawMode() == 37
                                || competition.getDrawMode() == 38
                                || competition.getDrawMode() == 39
                                || competition.getDrawMode() == 44) {

                            actionPerformed(new ActionEvent(new Object(), 1, Translator.translate("draw.showpair")));
                            showStreetliftingDetails(table.getSelectedRow());
                            
                        } else if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_ITKF
                                || MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_FIJLKAM_KARATE
                                || MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_KARATE
                                || MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_WKF) {
                            actionPerformed(new ActionEvent(new Object(), 1, Translator.translate("kata.choose")));
                        }
                    }
                }
            }
        });

        // Shared Float editor using the application's two-decimal number format.
        JFormattedTextField ftf = new JFormattedTextField(new NumberFormatter(AppConstants.FORMAT_TWO_DECIMALS) {

            @Override
            public void install(JFormattedTextField ftf) {

                // Clamps the caret into the current text before the formatter installs itself, so
                // setCaretPosition never receives a position past the end of a shorter text.
                int pos = ftf.getCaretPosition();
                ftf.setCaretPosition(Math.max(0, Math.min(ftf.getText().length(), pos)));

                super.install(ftf);
            }
        });

        // Registered for the Float class, so every Float column uses this editor.
        table.setDefaultEditor(Float.class, new DefaultCellEditor(ftf) {
            {
                JFormattedTextField ftf = (JFormattedTextField) getComponent();

                ftf.setHorizontalAlignment(SwingConstants.TRAILING);
                // Enter reaches the delegate only through the field's 'notify-field-accept'
                // action, instead of through the action listener DefaultCellEditor adds by
                // default.
                ftf.removeActionListener(delegate);
                ftf.getActionMap().put("notify-field-accept", new AbstractAction() {

                    public void actionPerformed(ActionEvent e) {

                        delegate.actionPerformed(e);
                    }
                });
            }

            // Draws a black frame while editing; stopCellEditing changes it to red when the input
            // is rejected.
            @Override
            public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {

                editorComponent.setBorder(new LineBorder(Color.BLACK));
                super.getTableCellEditorComponent(table, value, isSelected, row, column);

                if (value instanceof Number) {
                    final float floatvalue = ((Number) value).floatValue();

                    final JFormattedTextField ftf = (JFormattedTextField) editorComponent;

                    // In separate-input mode, for draw modes outside the list, a whole non-zero
                    // value is shown as an integer (8.0 becomes '8') so the user can extend it.
                    // Any other value, and every value in the listed modes, starts the editor
                    // empty.
                    if (AppSettings.getSetPointListSeperateInputMode().equals("true")
                            && competition.getDrawMode() != 24
                            && competition.getDrawMode() != 25
                            && competition.getDrawMode() != 26
                            && competition.getDrawMode() != 30
                            && competition.getDrawMode() != 31
                            && competition.getDrawMode() != 32
                            && competition.getDrawMode() != 33
                            && competition.getDrawMode() != 15
                            && competition.getDrawMode() != 16
                            && competition.getDrawMode() != 36
                            && competition.getDrawMode() != 33
                            && competition.getDrawMode() != 35
                            && competition.getDrawMode() != 37
                            && competition.getDrawMode() != 38
                            && competition.getDrawMode() != 39
                            && competition.getDrawMode() != 40
                            && competition.getDrawMode() != 45
                            && competition.getDrawMode() != 42
                            && competition.getDrawMode() != 44) {

                        if (floatvalue % 1.0f == 0.0f && floatvalue != 0.0f) {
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

            // Converts the committed number to a Float. stopCellEditing has already rejected text
            // that does not parse completely, so the committed value is a Number here.
            @SuppressWarnings("deprecation")
            @Override
            public Object getCellEditorValue() {

                Object value = ((JFormattedTextField) editorComponent).getValue();

                Float floatvalue = new Float(((Number) value).floatValue());

                // With the divide-by-ten setting, for modes outside the list, an entry above 10 is
                // divided by 10, so 85 becomes 8.5. Mode 18 divides once more when the result is
                // still above 10, rounded to two places: 855 becomes 85.5 and then 8.55.
                if (AppSettings.getSetPointSystemDivideByTen().equals("true")
                        && competition.getDrawMode() != 24
                        && competition.getDrawMode() != 25
                        && competition.getDrawMode() != 26
                        && competition.getDrawMode() != 30
                        && competition.getDrawMode() != 31
                        && competition.getDrawMode() != 32
                        && competition.getDrawMode() != 33
                        && competition.getDrawMode() != 15
                        && competition.getDrawMode() != 16
                        && competition.getDrawMode() != 36
                        && competition.getDrawMode() != 33
                        && competition.getDrawMode() != 35
                        && competition.getDrawMode() != 37
                        && competition.getDrawMode() != 38
                        && competition.getDrawMode() != 39
                        && competition.getDrawMode() != 40
                        && competition.getDrawMode() != 45
                        && competition.getDrawMode() != 42
                        && competition.getDrawMode() != 44
                        && competition.getDrawMode() != 47) {

                    if (floatvalue > 10) {
                        floatvalue = floatvalue / 10;
                    }

                    if (competition.getDrawMode() == 18) {
                        if (floatvalue > 10) {
                            floatvalue = NumberUtils.roundToTwoPlaces(floatvalue / 10);
                        }
                    }
                }

                return floatvalue;
            }

            // Accepts the edit only when the whole text is a number in the editor's format.
            // Otherwise the frame turns red, false is returned and the editor stays open.
            @Override
            public boolean stopCellEditing() {

                JFormattedTextField ftf = (JFormattedTextField) editorComponent;

                boolean formatCorrect = true;

                // A comma is accepted as decimal separator by turning it into a dot before
                // parsing.
                if (ftf.getText().indexOf(',') > -1) {
                    ftf.setText(ftf.getText().replace(',', '.'));
                }

                try {

                    // in add-up mode the entered value is added to the last score
                    if (AppSettings.getSetPointSystemAddScores().equals("true")
                            && competition.getDrawMode() != 24
                            && competition.getDrawMode() != 25
                            && competition.getDrawMode() != 26
                            && competition.getDrawMode() != 30
                            && competition.getDrawMode() != 31
                            && competition.getDrawMode() != 32
                            && competition.getDrawMode() != 33
                            && competition.getDrawMode() != 15
                            && competition.getDrawMode() != 16
                            && competition.getDrawMode() != 36
                            && competition.getDrawMode() != 33
                            && competition.getDrawMode() != 35
                            && competition.getDrawMode() != 37
                            && competition.getDrawMode() != 38
                            && competition.getDrawMode() != 39
                            && competition.getDrawMode() != 40
                            && competition.getDrawMode() != 42
                            && competition.getDrawMode() != 44
                            && competition.getDrawMode() != 47) {

                        System.out.println("last score: " + focusedValue);
                        try {
                            // Values from 0.1 up to 10 are multiplied by 10 and added to ten times
                            // the focused cell's value; larger values are added to ten times that
                            // value unchanged. With a focused 8.5, typing 3 gives 30 + 85 = 115
                            // and typing 25 gives 110. Zero or negative input is kept as typed.
                            Float floatvalue = Float.parseFloat(ftf.getText());
                            System.out.println("new score: " + floatvalue);

                            if (floatvalue > 0) {

                                if (floatvalue >= 0.1 && floatvalue < 10) {
                                    floatvalue = (floatvalue * 10) + (focusedValue * 10);
                                } else {
                                    floatvalue = floatvalue + (focusedValue * 10);
                                }

                                System.out.println("new score: " + floatvalue);

                                ftf.setText(floatvalue.toString());
                            } else {
                                ftf.setText(floatvalue.toString());
                            }
                        } catch (Exception e) {

                        }

                    }

                    ftf.commitEdit();
                } catch (ParseException ex) {
                    formatCorrect = false;
                }

                if (formatCorrect) {
                    // commitEdit alone accepts text with trailing characters, because the format
                    // parses a prefix. Re-parsing from position 0 and requiring the parse to end
                    // at the text length rejects input such as '8.5x'.
                    ParsePosition pos = new ParsePosition(0);
                    JFormattedTextField.AbstractFormatter formatter =
                            ftf.getFormatter();
                    Format fmt = ((NumberFormatter) formatter).getFormat();
                    fmt.parseObject(ftf.getText(), pos);
                    formatCorrect = (pos.getIndex() == ftf.getText().length());
                }

                if (!formatCorrect) {
                    editorComponent.setBorder(new LineBorder(Color.RED));
                    return false;
                } else {

                    return super.stopCellEditing();
                }
            }
        });

    }

    /**
     * The listener reads the selected cell rather than the event's row and column, so it assumes
     * the changed cell is the selected one. Commands that write cells in code, such as the
     * advantage command, select the column first for that reason.
     */
    public void createListeners() {

        tableListener = new TableModelListener() {

            public void tableChanged(TableModelEvent me) {

                final int colnum = table.getSelectedColumn();
                final int rownum = table.getSelectedRow();

                // In the timed group every change in columns 3 to 10 recalculates the row, saves
                // the pool, refreshes the ranking display, announces the row as finished and sends
                // its result.
                if (competition.getDrawMode() == 24
                        || competition.getDrawMode() == 25
                        || competition.getDrawMode() == 26
                        || competition.getDrawMode() == 30
                        || competition.getDrawMode() == 31
                        || competition.getDrawMode() == 32
                        || competition.getDrawMode() == 40
                        || competition.getDrawMode() == 45) {

                    if (colnum > 2 && colnum < 11) {

                        recalculateRow(rownum, colnum);
                        printReport(false);

                        showRankingTable(rownum);

                        String name1 = (String) table.getValueAt(rownum, 1);
                        // The arguments after the name are the one-based row, the pool size and
                        // the number of competitors still to come: row index 2 in a pool of 10
                        // reports 3 and 7.
                        ActionMessages.sendWinnerAction(category, "" + poolNumber, name1, "", rownum + 1, firstNames.length, 1, "Point_List_Action_Match_Finish", firstNames.length - (rownum + 1), poolCount, "Final;" + PointsUtils.checkFinalPool(rownum + 1, firstNames.length, poolNumber, poolCount));

                        submitMatchResult(new Athlete(), new Athlete(), rownum, ScoreEventNames.kindTwo);
                    }

                } else if (colnum > 2 && colnum < 11) {
                    if (competition.getDrawMode() == 15
                            || competition.getDrawMode() == 16
                            || competition.getDrawMode() == 33) {

                        // In the protest modes the panel's current decisions are stored in the
                        // cell's score tag and then read back into the panel, so tag and panel
                        // agree.
                        if (controls != null) {
                            try {
                                setScoreTag(rownum, colnum, controls.toSettings());

                                controls.applySettings(getScoreTag(rownum, colnum));
                            } catch (Exception e) {

                            }
                        }
                    }

                    // The total is recomputed before any display reads column 11.
                    recalculateRow(rownum, colnum);

                    if (competition.getDrawMode() == 15
                            || competition.getDrawMode() == 16
                            || competition.getDrawMode() == 33
                            || competition.getDrawMode() == 35
                            || competition.getDrawMode() == 36
                            || competition.getDrawMode() == 37
                            || competition.getDrawMode() == 38
                            || competition.getDrawMode() == 39
                            || competition.getDrawMode() == 42
                            || competition.getDrawMode() == 44) {

                        // The show-fight total is built only for a real selected row.
                        if (rownum > -1) {
                            String totalscore = "";
                            try {
                                totalscore = table.getValueAt(rownum, 11).toString();

                                // Mode 42 shows the total without decimals.
                                if (competition.getDrawMode() == 42) {
                                    try {
                                        totalscore = String.format("%.0f", Float.parseFloat(totalscore));
                                    } catch (Exception e) {

                                    }
                                }

                                if (table.getValueAt(rownum, 12) != null
                                        && !table.getValueAt(rownum, 12).toString().equals("")
                                        && !AppSettings.getEskaMode().equals("true")) {

                                    totalscore += "<br>(" + table.getValueAt(rownum, 12).toString() + ")";
                                }

                            } catch (Exception e) {
                            }

                            if (competition.getDrawMode() == 33) {

                                if (MainFrame.getInstance().getShowFightSmall() != null) {

                                    MainFrame.getInstance().getShowFight().updateAkaNote(columnNames.get(colnum) + ": " + table.getValueAt(rownum, colnum) + "KG");
                                    MainFrame.getInstance().getShowFightSmall().updateAkaNote(columnNames.get(colnum) + ": " + table.getValueAt(rownum, colnum) + "KG");
                                }

                            }

                            updateTotalScore(totalscore, buildRowHtml(rownum));
                            
                            if (competition.getDrawMode() == 35
                                    || competition.getDrawMode() == 36
                                    || competition.getDrawMode() == 37
                                    || competition.getDrawMode() == 38
                                    || competition.getDrawMode() == 39
                                    || (competition.getDrawMode() == 42 | competition.getDrawMode() != 44)) {

                                showRankingTable(rownum);
                            }

                            if (competition.getDrawMode() == 33) {

                                if (MainFrame.getInstance().getShowFightSmall() != null) {
                                    ActionMessages.sendNoticeAction(category, MainFrame.getInstance().getShowFightSmall().getTextLabel().getText());
                                }

                                showRankingTable(rownum);
                            }
                        }
                    }

                    // Every edit saves the pool, announces the row as finished and sends its
                    // result, as in the timed group.
                    printReport(false);

                    String name1 = (String) table.getValueAt(rownum, 1);
                    ActionMessages.sendWinnerAction(category, "" + poolNumber, name1, "", rownum + 1, firstNames.length, 1, "Point_List_Action_Match_Finish", firstNames.length - (rownum + 1), poolCount, "Final;" + PointsUtils.checkFinalPool(rownum + 1, firstNames.length, poolNumber, poolCount));

                    submitMatchResult(new Athlete(), new Athlete(), rownum, ScoreEventNames.kindTwo);
                }
            }
        };

        // Attached here, after the first fill, so the rows created by the constructor did not
        // trigger recalculation.
        attachTableListener();

    }
	
	
	
	
	// stores the values of a column as a "[#col|values]" tag inside the row's extra text
	private void setScoreTag(int row, int col, String values)
	{
		try
		{
			// The '|' after the column number keeps '[#1|' from matching '[#10|'. An existing tag
			// is replaced up to its first ']', so values must not contain ']'. Setting column 4 to
			// 'b' turns 'x[#4|a]y' into 'x[#4|b]y', and appends to 'x' to give 'x[#4|b]'.
			// Exceptions are only printed.
			if (otherNames[row].indexOf("[#"+col+"|")>-1)
			{
				otherNames[row] = otherNames[row].substring(0, otherNames[row].indexOf("[#"+col+"|")) + "[#" + col + "|" + values + "]" + otherNames[row].substring(otherNames[row].indexOf("]",otherNames[row].indexOf("[#"+col+"|"))+1, otherNames[row].length());
			}
			else
			{
				otherNames[row]+="[#" + col + "|" + values + "]";
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
		
		
	/**
	 * Returns the text between '[#col|' and the next ']', or an empty string when the tag is
	 * missing or the extra text is null.
	 */
	private String getScoreTag(int row, int col)
	{			try {
							if (otherNames[row].indexOf("[#" + col + "|")>-1)
							{
								return otherNames[row].substring(otherNames[row].indexOf("[#" + col+ "|")+("[#" + col+ "|").length(),otherNames[row].indexOf("]", otherNames[row].indexOf("[#" + col+ "|")));
							}
							else
							{
								return "";
							}
			} catch (Exception e1) {
							return "";
			}
	}
	
	/**
	 * Reads the '[T#|…]' tag that changeCategory writes with a competitor's previous place;
	 * '[T#|3]' yields '3', and a missing tag yields an empty string.
	 */
	private String extractTechTag(String sothertext)
	{
		try 
		{
			if (sothertext.indexOf("[T#|")>-1)
			{
				return sothertext.substring(sothertext.indexOf("[T#|")+("[T#|").length(),sothertext.indexOf("]", sothertext.indexOf("[T#|")));
			}
			else
			{
				return "";
			}
			
			} 
		catch (Exception e1) 
			{
				return "";
			}
				
	}
	
	/**
	 * Callers first check that the row's extra text is not empty, because a null entry would fail
	 * here.
	 */
	private boolean hasScoreTag(int row, int col)
	{			
		if (otherNames[row].indexOf("[#" + col+"|")>-1)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	


	/**
	 * Every attach is preceded by a detach in rebuildTable and recalculateRow, so the listener is
	 * registered once and tableChanged runs once per edit.
	 */
	public void attachTableListener()
	{
								table.getModel().addTableModelListener(tableListener);
		
	}
	public void detachTableListener()
	{
		
								 table.getModel().removeTableModelListener(tableListener);
		
	}
	
	public void initSelectionListener()
	{
		selectionListener = new SelectionHandler();
	}
	
	/**
	 * Both selection models get the handler, so row and column changes each fire it; other modes
	 * never attach it.
	 */
	public void attachSelectionListeners()
	{
								if (competition.getDrawMode() == 15 || competition.getDrawMode() == 16 || competition.getDrawMode() == 33)
								{
									table.getSelectionModel().addListSelectionListener(selectionListener);
									table.getColumnModel().getSelectionModel().addListSelectionListener(selectionListener);
								}
		
	}
	
	public void detachSelectionListeners()
	{
								if (competition.getDrawMode() == 15 || competition.getDrawMode() == 16 || competition.getDrawMode() == 33 )
								{
									table.getSelectionModel().removeListSelectionListener(selectionListener);
									table.getColumnModel().getSelectionModel().removeListSelectionListener(selectionListener);
								}
		
	}
	

	
	/**
	 * Remembers the cell, then opens the kata list dialog; setLabels later applies a chosen kata
	 * to that remembered cell.
	 */
	public void openKataChooser(int row, int column)
	{
		
		editRow=row;
		editColumn=column;
		
		new ReportLauncher(EventData.getInstance().getDesignationAndStartDate(),Translator.translate("kata.choose"),this,null,0);
        
		
		
	}
	
	/**
	 * Removes the kata entry of the competitor in that row, then syncs the points, rebuilds,
	 * recomputes and saves. Rows with an empty name are left alone.
	 */
	public void removeKata(int row, int column)
	{
		
				String name1 = (String) table.getValueAt(row, 1);
				if (!name1.equals(""))
				{
					Athlete ath1 = CompetitorFactory.resolveCompetitor(category, name1, true);

					
					athletesByName.remove(ath1.getName());
					syncPoints();
		    		rebuildTable();
		    		updateAllRows();
					printReport(false);
				}		
	}
	
	/**
	 * Stores the chosen kata under the competitor's name and shows it on the show-fight screen
	 * when that competitor is the one on display there. syncPoints must run before rebuildTable,
	 * since rebuilding reads scores from the points array, not from the table.
	 */
	public void setKata(int row, int col, String id, String kata)
	{
		
			String name1 = (String) table.getValueAt(row, 1);
			if (!name1.equals(""))
			{
				Athlete ath1 = CompetitorFactory.resolveCompetitor(category, name1, true);

				
				athletesByName.put(ath1.getName(), new StyleEntry(id,kata));
				
				// The kata note on the show-fight windows is updated only for the competitor whose
				// registration number matches the one displayed, and only for a non-empty kata
				// name.
				if (MainFrame.getInstance().getShowFightSmall()!=null && ath1.getRegistrationNumber() == MainFrame.getInstance().getShowFight().getAkaFighter().getRegistrationNumber())
				{
					if (kata!=null && !kata.equals(""))
					{
						MainFrame.getInstance().getShowFight().updateAkaNote(kata);
						MainFrame.getInstance().getShowFightSmall().updateAkaNote(kata);
					}

				}
				
				syncPoints();
	    		rebuildTable();
	    		updateAllRows();
				printReport(false);
			}			
	}
	
	



	/**
	 * Installs class-wide renderers for Float and Integer columns, then per-column renderers for
	 * columns 0 to 2 by sport, team flag, draw mode and settings. mergeCombinata and
	 * mergePentathlon call it again after setDataVector, because that makes the table recreate its
	 * columns and drop the per-column renderers.
	 */
	public void setRenderers() {

		table.setDefaultRenderer(Integer.class, new BorderedCellRenderer());
		table.setDefaultRenderer(Float.class, new BlankCellRenderer());

		// Team entries of the CSENCINOFILIA sport show the competitor number in column 2 and the
		// team name without its parenthesis in column 1.
		if (MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_CSENCINOFILIA && category.getTeam().equals("t"))
		{
			table.getColumnModel().getColumn(2).setCellRenderer(new NameCellRenderer());	
		}
		else
		{
			if (competition.getDrawMode()==15 || competition.getDrawMode()==16)
			{
				table.getColumnModel().getColumn(2).setCellRenderer(new LastRankCellRenderer());
		
			}
			else if (competition.getDrawMode()==33 || competition.getDrawMode()==36)
			{
				table.getColumnModel().getColumn(2).setCellRenderer(new AliasCellRenderer());
		
			}
			
		}
		
		if (MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_CSENCINOFILIA && category.getTeam().equals("t"))
		{
			table.getColumnModel().getColumn(1).setCellRenderer(new TranslatedCellRenderer());		
			
		}
		else
		{
			// Seed marks are shown only when the setting is on and at least one competitor has a
			// seed.
			if (AppSettings.getDrawMarkSeeded().equals("true") && markCounts.size() >0)
			{
				table.getColumnModel().getColumn(1).setCellRenderer(new MarkCountCellRenderer());
			}
			
		}
		
		
		// Match numbers are shown only when the setting is on and matches were loaded.
		if (AppSettings.getDrawsShowMatchNumbers().equals("true") && extraEntries!=null && extraEntries.size() >0)
		{
			table.getColumnModel().getColumn(0).setCellRenderer(new MatchNumberCellRenderer());
		}
		
			
	}




	public void onReady() {
		
	}
	/**
	 * Regenerates rows and the model from the parallel arrays. Listeners are detached during the
	 * fill, so addRow does not trigger recalculation. Totals start at 0 and places at null, so
	 * callers run updateAllRows afterwards to compute them.
	 */
	public void rebuildTable()
	{
		
		if (tableListener != null) {
			detachTableListener();
		}
		
		if (selectionListener != null) {
			detachSelectionListeners();
		}
		
		// rows is cleared rather than replaced, so code holding the same vector, such as the model
		// after setDataVector, sees the new content.
		if (this.rows != null) {
			this.rows.clear();
		} else {
			this.rows = new Vector<Vector<Object>>();
		}
		
		entryCount=firstNames.length;

		// Empties the model's own data vector. On the first call it is separate from rows; after
		// mergeCombinata's setDataVector it is the same vector.
		tableModel.getDataVector().removeAllElements();
		for (int j = 0; j < firstNames.length; ++j) {
			Vector<Object> subvector = new Vector<Object>();
			subvector.add("" + (j + 1));
			subvector.add(firstNames[j] + " " + lastNames[j]);


			
			// Column 2 text: the competitor number for individuals when numbers are shown,
			// followed by the kata name when kata display is on.
			String numberandkatas = "";
			if (AppSettings.getShowCompNumbers().equals("true") && !category.getTeam().equals("t"))
			{
				numberandkatas += CompetitorNumberCache.lookupNumber(DisplayNameUtil.abbreviatedName(category, firstNames[j] + " " + lastNames[j],true))+ " ";
			}
			if (AppSettings.getShowKataOnDraws().equals("true"))
			{
				if (this.athletesByName !=null)
				{
					if (this.athletesByName.containsKey(DisplayNameUtil.abbreviatedName(category, firstNames[j] + " " + lastNames[j],true)))
					{
						numberandkatas += athletesByName.get(DisplayNameUtil.abbreviatedName(category, firstNames[j] + " " + lastNames[j],true)).getName();
					}
				}
			}
			
			// Modes 37 to 39 replace that text with the formatted heat and lane fields; a failure
			// keeps the text built above.
			if ( competition.getDrawMode() == 37 || competition.getDrawMode() == 38 || competition.getDrawMode() == 39)
			{
				try 
				{
					numberandkatas = HeatLaneSeeder.formatFiveFields(this.otherNames[j]);
				}
				catch (Exception e1)
				{
				}	
				
			}
			
			if (competition.getDrawMode() == 17)
			{
				subvector.add(ScoreTable.formatScoreHtml(otherNames[j]));
				
			}
			else
			{
				subvector.add( numberandkatas);				
			}

			
			// Stored points fill columns 3 to 10 and column 11 starts at 0; without points,
			// columns 3 to 11 are all 0. In both cases column 12, the place, starts as null.
			if (points != null) {
				for (int i = 0; i < 8; ++i) {
					try {
					subvector.add(points[j][i]);
					}
					catch (Exception e1)
					{
						e1.printStackTrace();
					}
					
				}

				subvector.add(new Float(0));

			} else {
				for (int i = 0; i < 9; ++i) {
					subvector.add(new Float(0));
				}
			}
			subvector.add(null);
			this.rows.add(subvector);
			
			tableModel.addRow(subvector);
			

		}
		
		
		// The selection is cleared because old row indices may point at different competitors
		// after the rebuild.
		table.clearSelection();
		table.repaint();		
		if (tableListener != null) {
			attachTableListener();
		}
		
		if (selectionListener != null) {
			attachSelectionListeners();
		}
		

		// Widths are set again after every fill.
		setColumnWidths();
		
		
	}
		
	
	/**
	 * Returns true when the highest and lowest scores stay in the total and false when
	 * recalculateRow drops them. The first list of modes always keeps them. Otherwise the setting
	 * decides, and for a saved category mode 5 keeps them while modes 6 and 47 drop them. Mode 18
	 * returns false, and the timed group always returns true.
	 */
	private boolean shouldCountExtremes()
	{
		boolean counthighestandlowestscores = false;
		if (competition.getDrawMode() == 15 || competition.getDrawMode() == 16  || competition.getDrawMode() == 17 || competition.getDrawMode() == 33 || competition.getDrawMode() == 35 || competition.getDrawMode() == 36|| competition.getDrawMode() == 37|| competition.getDrawMode() == 38|| competition.getDrawMode() == 39 || competition.getDrawMode() == 42 || competition.getDrawMode() == 44)
		{
			counthighestandlowestscores = true;
			
		}
		else
		{
			//lade die settings
			if (AppSettings.getPointListCountHighAndLowValues().equals("true"))
			{
				counthighestandlowestscores = true;
				
			}
			

			if (competition!=null)
			{
				if (competition.getCategoryNo()>0)
				{
					if (competition.getDrawMode() == 5)
					{
						counthighestandlowestscores = true;
					}
					if (competition.getDrawMode() == 6)
					{
						counthighestandlowestscores = false;
					}
					if (competition.getDrawMode() == 47)
					{
						counthighestandlowestscores = false;
					}
					
				}	
			}						
	
		}
		
		if (competition.getDrawMode() == 18)
		{
			counthighestandlowestscores = false;
		}
		
		
		if (competition.getDrawMode() == 24 || competition.getDrawMode() == 25 || competition.getDrawMode() == 26  || competition.getDrawMode() == 30
				|| competition.getDrawMode() == 31 || competition.getDrawMode() == 32  || competition.getDrawMode() == 40 || competition.getDrawMode() == 45)
		{
			counthighestandlowestscores = true;
		}
		
		return counthighestandlowestscores;
	}
	
	/**
	 * Recomputes one row's total into column 11 and then every place through updatePlaces.
	 * Listeners are detached first, because the writes below go through tableModel.setValueAt,
	 * which would otherwise call tableChanged and recurse into this method.
	 */
	public void recalculateRow(int row, int column) {

		if (tableListener != null) {
		detachTableListener();
		}
		

		if (selectionListener != null) {
		    detachSelectionListeners();
		}
		
		
		// Holds the time penalty that the timed modes write into column 4 below.
		float lunghezza;
		
		//recalc score
		if (rankByRow.containsKey(row))
	    {
	    	//remove from list
	    	rankByRow.remove(row);
	    	
	    }
	    // The dropped-score markers are re-added further down only when the new total is positive.
	    if (indexMap.containsKey(row))
	    {
	    	//remove from list
	    	indexMap.remove(row);
	    	
	    }
	    
	    // Mode 18 averages two groups: columns 3 to 5, and columns 6 to 9 without their lowest and
	    // highest positive score. Each sum is divided only by its count of positive scores.
	    // Example: 8, 9, 7 give 24 / 3 = 8; 6, 7, 8, 9 drop 6 and 9 and give 15 / 2 = 7.5; the
	    // total is 15.5.
	    if (competition.getDrawMode() == 18)
		{
	    	
	    	String name = (String) table.getValueAt(row, 1);
	    	
	    	String scoresstr = "";
	    	
	    	float tech = 0f;
	    	float perf = 0f;
	    	
			int techrefcount = 0;
			int perfrefcount = 0;
	    	
	    	// The extremes are searched from column 6 only, so the first group never loses a
	    	// score.
	    	highCol = findMinScoreColumnFrom(row, 6);
	    	counter = findMaxScoreColumnFrom(row, 6);
	    	
			try
			{
				highScore = (Float) table.getValueAt(row, highCol);
				baseScore = (Float) table.getValueAt(row, counter);
				highScore = roundScore(highScore, row);
				baseScore = roundScore(baseScore, row);

			}
			catch (Exception e1)
			{
				highScore = 0f;
				baseScore = 0f;
			}
			
			
	    	
	    	for (int i = 3; i < 10; ++i) {

				try {
					currentScore = (Float) table.getValueAt(row, i);
					currentScore = roundScore(currentScore, row);
					if (i<6)
					{
						tech+=currentScore;
		    	    	scoresstr+=currentScore+ " | ";
		    	    	if (currentScore>0f)
						{
		    	    		techrefcount++;
						}
						
					}
					else
					{
						if (highCol == i || counter ==i)
						{
							//extremwert
							scoresstr+="("+currentScore+ ") | ";
						}
						else
						{
							  
							perf+=currentScore;
			    	    	scoresstr+=currentScore+ " | ";
			    	    	if (currentScore>0f)
							{
								perfrefcount++;
							}
						}
						
						
						
					}
					
				} catch (Exception e1) {
					currentScore = 0f;
				}

			}
	    	
			tech=NumberUtils.roundToFourPlaces(tech/techrefcount);
			perf=NumberUtils.roundToFourPlaces(perf/perfrefcount);
			totalScore = tech + perf;
					
			
			MainFrame.getInstance().getLogger().info(name+" scores: "+ scoresstr + " [TECH "+tech+"] [PERF"+perf+"]");
		}
		else
		{

			// Other modes sum the row through computeRowScore, then subtract the lowest and
			// highest positive score unless shouldCountExtremes keeps them. Example: 8, 7, 9, 6,
			// 8, 0, 0 sum to 38, and dropping 6 and 9 leaves 23.
			totalScore = computeRowScore(row, true);
			
			
			if (shouldCountExtremes())
			{
		    	highScore = 0f;
				baseScore = 0f;
			}
			else
			{
				// findMinScoreColumn keeps the first of equal minimums and findMaxScoreColumnAll
				// the last of equal maximums, so a row of 8, 8 drops two different columns.
				highCol = findMinScoreColumn(row);
		    	counter = findMaxScoreColumnAll(row);
		    	
				try
				{
					highScore = (Float) table.getValueAt(row, highCol);
					baseScore = (Float) table.getValueAt(row, counter);
					highScore = roundScore(highScore, row);
					baseScore = roundScore(baseScore, row);

				}
				catch (Exception e1)
				{
					highScore = 0f;
					baseScore = 0f;
				}

			}
	    	
			totalScore = totalScore - highScore - baseScore;
			
			
			// Mode 33 replaces the sum by the highest score among columns whose tag has majority
			// value 2 (drawn with a blue frame); with none, the total is 0. When a body weight is
			// known for the competitor, score and weight go through
			// StreetliftingHelper.calculateScore, with a comma in the weight read as a decimal
			// point.
			if ( competition.getDrawMode() == 33)
			{
				//only takes the highscore
				
				try 
				{
					counter = findMaxScoreColumn(row);
					
					if (counter>0)
					{
						baseScore = (Float) table.getValueAt(row, counter);
						baseScore = roundScore(baseScore, row);
						totalScore = baseScore;
						
						String bodyweight="";
						
						
							String name = table.getValueAt(row, 1).toString();
							
							name = DisplayNameUtil.abbreviatedName(category, name,true);
							name = name.trim();
							if (aliases.containsKey(name))
							{
								bodyweight=aliases.get(name);
								
							}
							
						if (bodyweight!=null && !bodyweight.equals(""))
						{
							
							double ifsscore = StreetliftingHelper.calculateScore(totalScore,Float.parseFloat(bodyweight.replace(",", ".")), competition);
									
							totalScore = (float) ( ifsscore);
								
						}
				
					}
					else
					{
						totalScore = 0f;
					}
					
				}
				catch (Exception e1)
				{
					totalScore = 0f;
				}
			
			}
			
		}
		//aggiungi extra score
		float extra = getExtraScore(row);
		// The timed group never adds extra points, since in combined categories column 10 holds
		// the merged part total instead.
		if ( competition.getDrawMode() == 24 || competition.getDrawMode() == 25 || competition.getDrawMode() == 26  || competition.getDrawMode() == 30
				|| competition.getDrawMode() == 31|| competition.getDrawMode()== 32|| competition.getDrawMode()== 40|| competition.getDrawMode()== 45)
		{
			//nessun extra per le modalità combinato
			extra = 0f ;
		}
		
		// A positive total gets the extra points added and is then rounded per mode. Otherwise
		// column 11 receives the extra value alone, so a row with only extra points still gets a
		// total and a place.
		if (totalScore > 0)
		{
			if (totalScore > 0f)
            {
                totalScore += extra;
            }
            else
            {
                totalScore = extra;
            }
          // The dropped columns are recorded for the renderer and for getReportRows.
          if (highCol > 0)
	    		rankByRow.put(row, highCol);
	    	
	    	if (counter > 0)
	    		indexMap.put(row, counter);
	    	
	    	if (( competition.getDrawMode() == 24 || competition.getDrawMode() == 25 || competition.getDrawMode() == 26  || competition.getDrawMode() == 30
	    			|| competition.getDrawMode() == 31|| competition.getDrawMode()== 32|| competition.getDrawMode()== 40|| competition.getDrawMode()== 45))
	    	{
	    		//round to two decimals
	    		totalScore = NumberUtils.roundToDigits(totalScore, 2);
		    		
	    	}
	    	else
	    	{
	    		if ( competition.getDrawMode() == 18 )
	      		{
	      			//round to four decimals
	      			totalScore = NumberUtils.roundToFourPlaces(totalScore);
	      		}
	    		else
	    		{
		    		if ( competition.getDrawMode() == 33  || competition.getDrawMode() == 35|| competition.getDrawMode() == 36|| competition.getDrawMode() == 37|| competition.getDrawMode() == 38|| competition.getDrawMode() == 39  || competition.getDrawMode() == 42  || competition.getDrawMode() == 44)
		      		{
		    			//no rounding, we just add the number
		      		}
		    		else
		    		{
		    			// Mode 47 needs at least five positive scores; the remaining total is
		    			// divided by 10 and by 3. With 80 to 86 and both extremes dropped, 415 /
		    			// 10 / 3 rounds to 13.83. With only four positive scores the total is 0.
		    			if (competition.getDrawMode() == 47 )
			      		{
			    			int scorecounter = countPositiveScores(row);
			    			int divider1 = 10;
			    			int divider2 = 3;
			    			
			    			if (scorecounter>=5)
							{
			    				totalScore = totalScore / divider1 / divider2;
				    			totalScore = NumberUtils.roundToTwoPlaces(totalScore);
							}
			    			else
			    			{
			    				totalScore = 0f;
			    			}
			    			
			    			
			    			
			      		}
			    		else
			    		{
			    			// All remaining modes round to the row's own precision through
			    			// roundScore.
			    			totalScore = roundScore(totalScore, row);
							
			    		}
		    			
		    		}
	    			
	    		}
	    		
	    	}
	    	
	    	// Replaces element 11 in place: the insert shifts the old total to 12 and remove(12)
	    	// discards it, which leaves the place at 12. The model's setValueAt then fires the
	    	// cell update.
	    	rows.get(row).insertElementAt(totalScore, 11);
			rows.get(row).remove(12);
			tableModel.setValueAt(totalScore, row, 11);
	    	
		}
		else
		{

	    	// Without a positive total, column 11 gets the extra value, which may be 0.
	    	rows.get(row).insertElementAt(extra, 11);
			rows.get(row).remove(12);
			tableModel.setValueAt(extra, row, 11);
	    	
		}
		
		
		

		
		
		// For non-combined, non-pentathlon categories of modes 24, 25, 26, 30 and 31, column 4 is
		// overwritten with the time penalty that ScoringRules.computeTimePenalty derives from
		// column 3. A penalty left in column 4 without a time is reset to 0.
		if (( competition.getDrawMode() == 24 || competition.getDrawMode() == 25 || competition.getDrawMode() == 26 || competition.getDrawMode() == 30 || competition.getDrawMode() == 31) && !ScoringRules.isCombinedCategory(category.getCategoryName()) && !ScoringRules.isPentathlon(category.getCategoryName()))
		{
			//time penalty from the time column
						
			if (((Float)rows.get(row).get(3))>0f)
			{
				try {
				

				lunghezza = ScoringRules.computeTimePenalty((Float) rows.get(row).get(3), competition);
					
		    	rows.get(row).insertElementAt((Float) lunghezza, 4);
				rows.get(row).remove(5);
				tableModel.setValueAt(lunghezza , row, 4);
				
				
				} catch (Exception e1) {
			
					}
			}
							if (((Float)rows.get(row).get(4))>0f && (((Float)rows.get(row).get(3))==0f))
							{
							
								//solo se tempo = 0 non ha senso scrivere una penalità
								rows.get(row).insertElementAt(Float.valueOf("0.0"), 4);
								rows.get(row).remove(5);
								tableModel.setValueAt(Float.valueOf("0.0"), row, 4);								
							}
			
			
		}
		
		// The selection is saved before updatePlaces and restored after it, so the user keeps the
		// same cell while places change.
		saveSelection();
		
		table.repaint();
		setColumnWidths();
		updatePlaces();
		
		restoreSelection();
		
		
		if (tableListener != null) {
			attachTableListener();
			}
		
		if (selectionListener != null) {
			attachSelectionListeners();
		}
		
		
	}
	
	/**
	 * Returns a row's raw score for the current mode, without dropping extremes and without the
	 * extra column. It also sets totalScore and currentScore. With log true the parts are written
	 * to the application log. recalculateRow, the rank methods, tieBreakPlace and buildRanking2
	 * call it.
	 */
	public float computeRowScore(int row, boolean log)
	{
		
		currentScore = 0f;
		totalScore = 0f;
    	
		// Timed modes read the time from column 3 and the counts from columns 5 and 6, cut to
		// whole numbers. Combined categories take the total merged into column 10. Pentathlon adds
		// time, column 5 and refusals. Mode 31 sums the scores in the extra text, 40 adds columns
		// 3 and 4, and 45 takes column 3. Splashdog categories of mode 32 and every other case use
		// ScoringRules.
		if ( competition.getDrawMode() == 24 || competition.getDrawMode() == 25 || competition.getDrawMode() == 26  || competition.getDrawMode() == 30 
				|| competition.getDrawMode() == 31|| competition.getDrawMode()== 32|| competition.getDrawMode()== 40|| competition.getDrawMode()== 45)
		{
			
			try
			{
				String name = (String) table.getValueAt(row, 1);
				int errori = ((Float)table.getValueAt(row, 5)).intValue();
				int rifiuti = ((Float)table.getValueAt(row, 6)).intValue();
				float time = (Float) table.getValueAt(row, 3);
				if (ScoringRules.isCombinedCategory(category.getCategoryName()))
				{
					totalScore = (Float) table.getValueAt(row, 10);
				}
				else if (ScoringRules.isPentathlon(category.getCategoryName()))
				{
					totalScore = time + (Float) table.getValueAt(row, 5) + rifiuti;
				}
				else if (competition.getDrawMode() == 31 || competition.getDrawMode() == 40 || competition.getDrawMode() == 45)
				{
					if (competition.getDrawMode() == 31)
					{
						totalScore = ScoringRules.sumScores(otherNames[row]);
				
					}
					
					if (competition.getDrawMode() == 40)
					{
						totalScore = (Float) table.getValueAt(row, 3) + (Float) table.getValueAt(row, 4);
				
					}
					
					if (competition.getDrawMode() == 45)
					{
						totalScore = (Float) table.getValueAt(row, 3);
				
					}
					
				}
				else if (competition.getDrawMode() == 32 && ScoringRules.isSplashdog(category.getCategoryName()))
		    	{
		    
					totalScore = ScoringRules.computeSplashdogScore(
							((Float)table.getValueAt(row, 5)).floatValue(), 
							((Float)table.getValueAt(row, 6)).floatValue(), 
							time, competition, category);
	    
				} 
				else
				{
					totalScore = ScoringRules.computePenalty(errori, rifiuti, time, competition, category);		
				}
			
				
				
		    	if (log)
            {
                    MainFrame.getInstance().getLogger().info(
                            name + " errori/penalia: " + errori + " rifiuti/extra: " + rifiuti + " time: " + time
                                    + " penalty/punteggia: " + totalScore);
            }
				
			}
			catch (Exception e1)
			{
				e1.printStackTrace();
			}
	    	
	    	
		}
		else if (competition.getDrawMode() == 44)
		{
    	
			// Mode 44 adds seven values. Each result column 3, 5 and 7 contributes points from
			// ThrowScoring only while its manual points cell (4, 6 or 8) is zero, and a non-zero
			// manual cell is added on its own turn of the loop, so one event never counts twice.
			// Column 9 is added as it is.
			String name = (String) table.getValueAt(row, 1);
	    	
	    	String scoresstr = "";
	    	
	    	
	    	for (int i = 3; i < 10; ++i) {

	    				currentScore=0f;
	    				
	    				// The shot or ball column uses getScore2 for the Schlagball event type and
	    				// getScore3 otherwise; each computed value is rounded with roundScore.
	    				if (i==3)
	    				{
	    					
	    					float score_manual =  (Float) table.getValueAt(row, 4);
	    					if (score_manual==0f)
	    					{
		    					currentScore = (Float) table.getValueAt(row, i);
		    			    	
		    					currentScore  = ThrowScoring.getScore1( currentScore);
		        				
		    			    	//round result
		    					currentScore = roundScore(currentScore, row);
	    					}
	    					
	    				}
	    				
	    				if (i==5)
	    				{
	    					
	    					float score_manual =  (Float) table.getValueAt(row, 6);
	    					if (score_manual==0f)
	    					{
		    					currentScore = (Float) table.getValueAt(row, i);
		    			    	
		    					if (ThrowScoring.getEventType(category).equals("Schlagball"))
		    					{
		    						currentScore  = ThrowScoring.getScore2( currentScore);
		    					}
		    					else
		    					{
		    						currentScore  = ThrowScoring.getScore3( currentScore);
		    					}
		        				
		    						
		        				
		    			    	//round result
		    					currentScore = roundScore(currentScore, row);
	    					}
	    					
	    				}
		
	    				
	    				if (i==7)
	    				{
	    					
	    					float score_manual =  (Float) table.getValueAt(row, 8);
	    					if (score_manual==0f)
	    					{
		    					currentScore = (Float) table.getValueAt(row, i);
		    			    	
		    					currentScore  = ThrowScoring.getScore4( currentScore);
		        				
		    			    	//round result
		    					currentScore = roundScore(currentScore, row);
	    					}
	    					
	    				}
	    				
	    				if (i==4 || i==6 || i==8  || i==9)
	    				{
	    					
	    					currentScore = (Float) table.getValueAt(row, i);
	        				
	    			    	//round result
	    					currentScore = roundScore(currentScore, row);
	    					
	    				}
						
	    				scoresstr+=currentScore+ " | ";
			        	totalScore += currentScore;
			        	
	    	}
	    	
	    	if (log)
           {
           MainFrame.getInstance().getLogger().info(name+" scores: "+ scoresstr );
           }
			
		}
    	else
    	{
    	
    	
	    	String name = (String) table.getValueAt(row, 1);
	    	
	    	String scoresstr = "";
	    	
	    	
	    	// The default sums columns 3 to 9, each rounded with roundScore; column 10 is left to
	    	// getExtraScore.
	    	for (int i = 3; i < 10; ++i) {

	    				currentScore = (Float) table.getValueAt(row, i);
		    	
		    			//round result
		    	currentScore = roundScore(currentScore, row);
		    	
				scoresstr+=currentScore+ " | ";
	        	totalScore += currentScore;
	        	
	    	}
			
			if (log)
            {	
            MainFrame.getInstance().getLogger().info(name+" scores: "+ scoresstr );
            }
    	}
		
		return totalScore;
		
		
	}
	
	/**
	 * Plain sum of columns 3 to 9 after rounding; submitMatchResult sends it as mode 47's
	 * all-scores total.
	 */
	public float sumAllScores(int row)
	{
		
		float totalsumall = 0f;
		
		for (int i = 3; i < 10; ++i) {
			
    			float score = (Float) table.getValueAt(row, i);
    			
    	    	//round result
    			score = roundScore(score, row);
    			
    			totalsumall+= score;
			}
		return totalsumall;
		
	}
	
	/**
	 * Same sum without the lowest and highest positive score columns; scores 5, 6 and 7 give 6.
	 * The finders it calls change the shared scratch fields.
	 */
	public float sumWithoutExtremes(int row)
	{
		
		float totalsumall = 0f;
		
		int minindex = findMinScoreColumn(row);
		int maxindex = findMaxScoreColumnAll(row);
		
		for (int i = 3; i < 10; ++i) {
		if (!(minindex == i || maxindex == i))
		{
	    			float score = (Float) table.getValueAt(row, i);
	    	    	//round result
	    			score = roundScore(score, row);
	    			totalsumall+= score;
		
    	}
    }
		return totalsumall;
		
	}

	/**
	 * Counts the scores in columns 3 to 9 that are above zero; mode 47 requires at least five.
	 */
	public int countPositiveScores(int row) {
		int counter = 0;
		
		for (int i = 3; i < 10; ++i) {
			
			float score = (Float) table.getValueAt(row, i);
			if (score>0f)
			{
				counter++;				
			}

    	}
		
		return counter;
	}
	
	
	/**
	 * Column 10 rounded with roundScore, or 0 when the cell cannot be read as a Float.
	 */
	public float getExtraScore(int row){
		float extrascore = 0.0f;
		try {
			extrascore = (Float) table.getValueAt(row, 10);
			extrascore = roundScore(extrascore, row);

		} catch (Exception e){
			extrascore = 0.0f;
		}
		return extrascore;
	} 
	
	/**
	 * Column 10 exactly as stored, used for place and tie decisions where rounding must not merge
	 * values.
	 */
	public float getRawExtraScore(int row){ // get extrascore without reevaluating it
		float extrascore = 0.0f;
		try {
			extrascore = (Float) table.getValueAt(row, 10);

		} catch (Exception e){
			extrascore = 0.0f;
		}
		return extrascore;
	}
	
	/**
	 * Returns the column, 3 to 9, of the smallest positive score, keeping the first one on ties,
	 * or 0 when no score is positive. Zeros are skipped as missing scores. Sets highScore and
	 * highCol as a side effect.
	 */
	public int findMinScoreColumn(int row){
		currentScore = 0.0f;
		highCol = 0;
		highScore = 0.0f;
		for (int i = 3; i < 10; i++){
			try {
				currentScore = (Float) table.getValueAt(row, i);
				currentScore = roundScore(currentScore, row);
			} catch (Exception e){
				currentScore = 0.0f;
			}
			if (currentScore > 0.0f){
				if (highScore == 0.0f){
					highScore = currentScore;
					highCol = i;
				}
				if (currentScore < highScore){
					highScore = currentScore;
					highCol = i;
				}
			}
		}
		return highCol;
	}
	
	/**
	 * Like findMaxScoreColumnAll, but only columns whose score tag has majority value 2 are
	 * considered, so a row without tags returns 0. Mode 33 uses it to take the highest such score.
	 */
	public int findMaxScoreColumn(int row){
		currentScore = 0.0f;
		counter = 0;
		baseScore = 0.0f;
		for (int i = 3; i < 10; i++){
			if (!otherNames[row].equals("") && hasScoreTag(row, i)){
				int val = ProtestPanel.majorityWinner(getScoreTag(row, i));
				if (val == 2){
					try {
						currentScore = (Float) table.getValueAt(row, i);
						currentScore = roundScore(currentScore, row);
					} catch (Exception e){
						currentScore = 0.0f;
					}
					if (currentScore > 0.0f){
						if (baseScore == 0.0f){
							baseScore = currentScore;
							counter = i;
						}
						if (currentScore >= baseScore){
							baseScore = currentScore;
							counter = i;
						}
					}
				}
			}
		}
		
		return counter;
	}
	
	/**
	 * Returns the column of the largest positive score, keeping the last one on ties because of
	 * '>=', or 0 when none is positive. Sets baseScore and counter.
	 */
	public int findMaxScoreColumnAll(int row){ // returns also cancelled scores
		currentScore = 0.0f;
		counter = 0;
		baseScore = 0.0f;
		for (int i = 3; i < 10; i++){
			try {
				currentScore = (Float) table.getValueAt(row, i);
				currentScore = roundScore(currentScore, row);
			} catch (Exception e){
				currentScore = 0.0f;
			}
			if (currentScore > 0.0f){
				if (baseScore == 0.0f){
					baseScore = currentScore;
					counter = i;
				}
				if (currentScore >= baseScore){
					baseScore = currentScore;
					counter = i;
				}
			}
		}
		return counter;
	}
	
	/**
	 * Same search as findMinScoreColumn, limited to columns from startfrom to 9; mode 18 passes 6.
	 */
	public int findMinScoreColumnFrom(int row, int startfrom){
		currentScore = 0.0f;
		highCol = 0;
		highScore = 0.0f;
		for (int i = startfrom; i < 10; i++){
			try {
				currentScore = (Float) table.getValueAt(row, i);
				currentScore = roundScore(currentScore, row);
			} catch (Exception e){
				currentScore = 0.0f;
			}
			if (currentScore > 0.0f){
				if (highScore == 0.0f){
					highScore = currentScore;
					highCol = i;
				}
				if (currentScore < highScore){
					highScore = currentScore;
					highCol = i;
				}
			}
		}
		return highCol;
	}
	
	/**
	 * Same search as findMaxScoreColumnAll, limited to columns from startfrom to 9.
	 */
	public int findMaxScoreColumnFrom(int row, int startfrom){
		currentScore = 0.0f;
		counter = 0;
		baseScore = 0.0f;
		for (int i = startfrom; i < 10; i++){
			try {
				currentScore = (Float) table.getValueAt(row, i);
				currentScore = roundScore(currentScore, row);
			} catch (Exception e){
				currentScore = 0.0f;
			}
			if (currentScore > 0.0f){
				if (baseScore == 0.0f){
					baseScore = currentScore;
					counter = i;
				}
				if (currentScore >= baseScore){
					baseScore = currentScore;
					counter = i;
				}
			}
		}
		return counter;
	}
	
	/**
	 * Recalculates every row in order. Each call also re-ranks all rows, so a full pass computes
	 * the places once per row.
	 */
	public void updateAllRows(){
		for (int i = 0; i < rows.size(); i++){
			recalculateRow(i, 3);
		}
	}
	
	/**
	 * Writes each row's place into element 12 of its row vector, which is also the model's cell,
	 * or null when the row has no valid result. Outside the timed group a row is ranked when its
	 * total or raw extra is positive: higher totals first, except with the reverse-ranking setting
	 * or in modes 35, 37, 38, 39 and 42, where lower totals come first.
	 */
	public void updatePlaces(){
		float totalscore = 0.0f;
		for (int i = 0; i < rows.size(); i++){
			
			
			
			   try {
				    totalscore = (Float) table.getValueAt(i, 11);
				} catch (Exception e){
					e.printStackTrace();
					totalscore = 0.0f;
				}
				
				int place = 0;

				if (competition.getDrawMode() != 24 && 
					 competition.getDrawMode() != 25 &&
					 competition.getDrawMode() != 26 &&
					 competition.getDrawMode() != 30 &&
					 competition.getDrawMode() != 31 &&
					 competition.getDrawMode() != 32 &&
					 competition.getDrawMode() != 40 &&
					 competition.getDrawMode() != 45					) {
					if (totalscore > 0.0f || getRawExtraScore(i) > 0.0f ){
						if (AppSettings.getPointListReverseRanking().equals("true") || competition.getDrawMode() == 35 || competition.getDrawMode() == 37 ||  competition.getDrawMode() == 38 || competition.getDrawMode() == 39 || competition.getDrawMode() == 42){  
							place = rankByScoreOrder(totalscore, i);
						}
						else {
			        		place = rankBySum(totalscore, i);
						}
						
						try {
							rows.get(i).insertElementAt(place, 12);            
							try {	
								rows.get(i).remove(13);
							} catch (Exception e){}
	
						} catch (Exception e){
							e.printStackTrace();
						}
					} else {
						rows.get(i).insertElementAt(null, 12);            
						try {	
							rows.get(i).remove(13);
						} catch (Exception e){}
					}
				} else  {
					
					// Mode 24 ranks non-pentathlon rows with a total below 26 that have a total or
					// a time, lower total first. Pentathlon rows need a positive total.
					if (competition.getDrawMode() == 24){       			
	        			
	        			if (!ScoringRules.isPentathlon(category.getCategoryName()) && totalscore < 26.0f 
	        			&& (totalscore > 0.0f || (((Float) table.getValueAt(i, 3)) > 0.0f))){ // se totalscore == 0 e non ha tempo, vuol dire che non ha partecipato
	        				place = rankByTime(totalscore, i);
		        			try {	
		        				rows.get(i).insertElementAt(place, 12);            
		        				try {	
		        					rows.get(i).remove(13);
		        				} catch (Exception e){}
		        				
		        			} catch (Exception e){
		        				e.printStackTrace();
		        			}
	        			} else if (ScoringRules.isPentathlon(category.getCategoryName()) && totalscore > 0.0f){
	        				place = rankByTime(totalscore, i);
		        			try {	
		        				rows.get(i).insertElementAt(place, 12);            
		        				try {	
		        					rows.get(i).remove(13);
		        				} catch (Exception e){}
		        				
		        			} catch (Exception e){
		        				e.printStackTrace();
		        			}
	        			} else {
		        			rows.get(i).insertElementAt(null, 12);            
		        			try {	
		        				rows.get(i).remove(13);
		        			} catch (Exception e){}
	        			}		
	        		}

	        		// Mode 25 ranks totals of at least 170, higher first.
	        		if (competition.getDrawMode() == 25){
	        			// Check: se totalscore >= 170 e se tempo > 0
	        			if (totalscore >= 170.0f && (totalscore > 0.0f || (((Float) table.getValueAt(i, 3)) > 0.0f))){
	        				place = rankByTimeOrExtra(totalscore, i); 
		        			try {	
		        				rows.get(i).insertElementAt(place, 12);            
		        				try {	
		        					rows.get(i).remove(13);
		        				} catch (Exception e){}

		        			} catch (Exception e){
		        				e.printStackTrace();
		        			}
		        			
	        			} else {
	        				rows.get(i).insertElementAt(null, 12);            
		        			try {	
		        				rows.get(i).remove(13);
		        			} catch (Exception e){}
	        			}        			
	        		}
					
					// Mode 26 ranks every row that has a total or a time.
					if (competition.getDrawMode() == 26){
					
						if (!(totalscore > 0.0f) && !(((Float) table.getValueAt(i, 3)) > 0.0f)) {

		        			rows.get(i).insertElementAt(null, 12);            
		        			try {	
		        				rows.get(i).remove(13);
		        			} catch (Exception e){}
		        			
						} else {	
		        				place = rankByTimeTie(totalscore, i);
		        			try {	
		        				rows.get(i).insertElementAt(place, 12);            
		        				try {	
		        					rows.get(i).remove(13);
		        				} catch (Exception e){}
		        				
		        			} catch (Exception e){
		        				e.printStackTrace();
		        			}
						}
	        				
	        		}
					
					// Mode 30 ranks only combined categories, and only totals of at least 320.
					if (competition.getDrawMode() == 30 ){
						if (ScoringRules.isCombinedCategory(category.getCategoryName())){
							if (totalscore >= 320.0f && (totalscore > 0.0f || (((Float) table.getValueAt(i, 3)) > 0.0f))){
								place = rankByAttemptTie(totalscore, i);
		        			try {	
		        				rows.get(i).insertElementAt(place, 12);            
		        				try {	
		        					rows.get(i).remove(13);
		        				} catch (Exception e){}
		        			
		        			} catch (Exception e){
		        				e.printStackTrace();
		        			}
	        			} else {
	        				rows.get(i).insertElementAt(null, 12);            
		        			try {	
		        				rows.get(i).remove(13);
		        			} catch (Exception e){}
	        			}
	        			} else {
		        			rows.get(i).insertElementAt(null, 12);            
		        			try {	
		        				rows.get(i).remove(13);
		        			} catch (Exception e){}
	        			}
	        		}
						
					
					// Mode 31 ranks totals that reach ScoringRules.maxPointsForCategory for the
					// category name.
					if (competition.getDrawMode() == 31){
	        			if (totalscore >= ScoringRules.maxPointsForCategory(category.getCategoryName())){ 
	        				place = rankByCategoryTie(totalscore, i, category.getCategoryName());
		        			try {	
		        				rows.get(i).insertElementAt(place, 12);            
		        				try {	
		        					rows.get(i).remove(13);
		        				} catch (Exception e){}
		        			
		        			} catch (Exception e){
		        				e.printStackTrace();
		        			}
	        			} else {
	        				rows.get(i).insertElementAt(null, 12);            
		        			try {	
		        				rows.get(i).remove(13);
		        			} catch (Exception e){}
	        			}
	        		}
					
					
					// Mode 40 ranks totals that reach ScoringRules.defaultWeight for the category
					// name.
					if (competition.getDrawMode() == 40){
	        			if (totalscore >= ScoringRules.defaultWeight(category.getCategoryName()) ){ 
	        				place = rankByCategoryMin(totalscore, i, category.getCategoryName());
		        			try {	
		        				rows.get(i).insertElementAt(place, 12);            
		        				try {	
		        					rows.get(i).remove(13);
		        				} catch (Exception e){}
		        			
		        			} catch (Exception e){
		        				e.printStackTrace();
		        			}
	        			} else {
	        				rows.get(i).insertElementAt(null, 12);            
		        			try {	
		        				rows.get(i).remove(13);
		        			} catch (Exception e){}
	        			}
	        		}
					
					
					// Mode 45 ranks totals that reach ScoringRules.defaultMultiplier for the
					// category name.
					if (competition.getDrawMode() == 45){
	        			if (totalscore >= ScoringRules.defaultMultiplier(category.getCategoryName())){ 
	        				place = rankByCategoryMax(totalscore, i, category.getCategoryName());
		        			try {	
		        				rows.get(i).insertElementAt(place, 12);            
		        				try {	
		        					rows.get(i).remove(13);
		        				} catch (Exception e){}
		        			
		        			} catch (Exception e){
		        				e.printStackTrace();
		        			}
	        			} else {
	        				rows.get(i).insertElementAt(null, 12);            
		        			try {	
		        				rows.get(i).remove(13);
		        			} catch (Exception e){}
	        			}
	        		}
					
					
					// Splashdog categories of mode 32 rank every row with a time. Other categories
					// need a time, a total below 4, and an elimination label that is not
					// 'ELIMINATO'.
					if (competition.getDrawMode() == 32){
						if (ScoringRules.isSplashdog(category.getCategoryName())){       			
							if ((Float) table.getValueAt(i, 3) > 0.0f){
				        				place = rankByThirdAttempt(totalscore, i);
					        			try {	
					        				rows.get(i).insertElementAt(place, 12);            
					        				try {	
					        					rows.get(i).remove(13);
					        				} catch (Exception e){}
					        				
					        			} catch (Exception e){
					        				e.printStackTrace();
					        			}
								} else {
				        			rows.get(i).insertElementAt(null, 12);            
				        			try {	
				        				rows.get(i).remove(13);
				        			} catch (Exception e){}
								}
						
	        			} else {

		        			if (totalscore < 4.0f && (Float) table.getValueAt(i, 3) > 0.0f && !ScoringRules.eliminationLabel(totalscore, ((Float) table.getValueAt(i, 3)).floatValue(), competition, category).equals("ELIMINATO")){
		        				place = rankByRiporto(totalscore, i);
			        			try {	
			        				rows.get(i).insertElementAt(place, 12);            
			        				try {	
			        					rows.get(i).remove(13);
			        				} catch (Exception e){}
			        				
			        			} catch (Exception e){
			        				e.printStackTrace();
			        			}
		        			} else {
			        			rows.get(i).insertElementAt(null, 12);            
			        			try {	
			        				rows.get(i).remove(13);
			        			} catch (Exception e){}
		        			}
	        			}        		
					}
					
					
				}
		}
	}
	
	
	/**
	 * The place is 1 plus the number of other rows with a higher total in column 11, and equal
	 * totals go to tieBreakPlace. Totals 25, 23, 23 and 20 give both 23 rows place 2, unless the
	 * tie rule moves one of them down.
	 */
	public int rankBySum(float totalscore, int row){
		int place = 1;
		float totalscore_sum = computeRowScore(row, false);
		float totalscoreother = 0.0f;
		
		for (int i = 0; i < rows.size(); i++){
			if (i != row){
				try {
				totalscoreother = (Float) table.getValueAt(i, 11);
				} catch (Exception e){
					totalscore = 0.0f;
				}
				if (totalscoreother > 0.0f || getRawExtraScore(row) > 0.0f){
					
					if (totalscoreother > totalscore){
						place++;
					}
					if (totalscoreother == totalscore){
						place = tieBreakPlace(place, totalscore, i, totalscore_sum, row);
				    }
				}
			}		
		}
		return place;
	}
	
	
	/**
	 * Lower totals rank first: the place is 1 plus the number of other positive totals below this
	 * one. On equal totals, the row with the smaller computed sum ranks ahead. Totals 12.1, 12.4
	 * and 13.0 get places 1, 2 and 3.
	 */
	public int rankByScoreOrder(float totalscore, int row){
		int place = 1;
		float totalscore_sum = computeRowScore(row, false);
		float totalscoreother = 0.0f;
		
		for (int i = 0; i < rows.size(); i++){
			if (i != row){
				try {
				totalscoreother = (Float) table.getValueAt(i, 11);
				} catch (Exception e){
					totalscore = 0.0f;
				}
				if (totalscoreother > 0.0f){
					if (totalscoreother < totalscore){
						place++;
					}
					if (totalscoreother == totalscore){
						float totalscoreother_sum = computeRowScore(i, false);
						if (totalscoreother_sum < totalscore_sum){
							place++;
						}
				    }
				}
			}		
		}
		return place;
	}
	
	
	/**
	 * Lower totals rank first, compared only with rows that have a positive time in column 3;
	 * equal totals are split by the smaller time.
	 */
	public int rankByTime(float totalscore, int row){
		int place = 1;
		float totalscoreother = 0.0f;
		
		for (int i = 0; i < rows.size(); i++){
			if (i != row){
				try {
					totalscoreother = (Float) table.getValueAt(i, 11);
				} catch (Exception e){
					totalscore = 0.0f;
				}
				if ( (Float) table.getValueAt(i, 3) > 0.0f){
					if (totalscoreother < totalscore){
						place++;
					}
					if (totalscoreother == totalscore){
						float time = (Float) table.getValueAt(row, 3);
						float timeother = (Float) table.getValueAt(i, 3);
						if (timeother < time){
							place++;
				        }
					}
				}
			}		
		}
		return place;
	}	
	
	/**
	 * Higher totals rank first among rows with a total or a time; equal totals are split by the
	 * smaller time.
	 */
	public int rankByTimeOrExtra(float totalscore, int row){
		int place = 1;
		float totalscoreother = 0.0f;
		
		for (int i = 0; i < rows.size(); i++){
			if (i != row){
				try {
					totalscoreother = (Float) table.getValueAt(i, 11);
				} catch (Exception e){
					totalscore = 0.0f;
				}
				if ( (totalscoreother > 0.0f || (Float) table.getValueAt(i, 3) > 0.0f)){ // se tempo 0 e totalscore 0, vuol dire che non ha partecipato
					if (totalscoreother > totalscore){
						place++;
					}
					if (totalscoreother == totalscore){
						float time = (Float) table.getValueAt(row, 3);
						float timeother = (Float) table.getValueAt(i, 3);
						if (timeother < time){ 
							place++;
				        }
					}
				}
			}		
		}
		return place;
	}	
	/**
	 * Mode 26 uses the same comparison: higher total first, then the smaller time.
	 */
	public int rankByTimeTie(float totalscore, int row){
		int place = 1;
		float totalscoreother = 0.0f;
		
		for (int i = 0; i < rows.size(); i++){
			if (i != row){
				try {
					totalscoreother = (Float) table.getValueAt(i, 11);
				} catch (Exception e){
					totalscore = 0.0f;
				}
				if ( (totalscoreother > 0.0f || (Float) table.getValueAt(i, 3) > 0.0f)){ // se tempo 0 e totalscore 0, vuol dire che non ha partecipato
					if (totalscoreother > totalscore){
						place++;
					}
					if (totalscoreother == totalscore){
						float time = (Float) table.getValueAt(row, 3);
						float timeother = (Float) table.getValueAt(i, 3);
						if (timeother < time){
							place++;
				        }
				    }
				}
			}		
		}
		return place;
	}	
	
	
	
	/**
	 * Higher totals rank first. On a tie, the better of fields 2 and 3 of each row's
	 * comma-separated extra text decides, higher first, and equal values fall back to the smaller
	 * time. mergeCombinata writes those fields as the two part totals, so 'a,b,12.5,20' counts as
	 * 20.
	 */
	public int rankByAttemptTie(float totalscore, int row){
		int place = 1;
		float totalscoreother = 0.0f;
		
		for (int i = 0; i < rows.size(); i++){
			if (i != row){
				try {
					totalscoreother = (Float) table.getValueAt(i, 11);
				} catch (Exception e){
					totalscore = 0.0f;
				}
				if ( (totalscoreother > 0.0f || (Float) table.getValueAt(i, 3) > 0.0f)){ 
					if (totalscoreother > totalscore){
						place++;
					}
					if (totalscoreother == totalscore){
						
						float total1_1 = 0.0f; 
						float total1_2 = 0.0f; 
						float total2_1 = 0.0f; 
						float total2_2 = 0.0f; 

						// Missing or non-numeric fields count as 0.
						try {
							total1_1 = Float.parseFloat(otherNames[row].split(",")[2]);
						} catch (Exception e){}
						try {
							total1_2 = Float.parseFloat(otherNames[row].split(",")[3]);
						} catch (Exception e){}

						if (total1_2 > total1_1){
							total1_1 = total1_2;
						}

						try {
							total2_1 = Float.parseFloat(otherNames[i].split(",")[2]);
						} catch (Exception e){}
						try {
							total2_2 = Float.parseFloat(otherNames[i].split(",")[3]);
						} catch (Exception e){}

						if (total2_2 > total2_1){
							total2_1 = total2_2;
						}
						

						if (total2_1 > total1_1){
							place++;
						}
						if (total2_1 == total1_1){
							float time = (Float) table.getValueAt(row, 3);
							float timeother = (Float) table.getValueAt(i, 3);
							if (timeother < time){ 
								place++;
							}
						}
					
				    }
				}
			}		
		}
		return place;
	}	

	
	/**
	 * Only rows that reach the category's maximum points are compared; ties go to the higher
	 * ScoringRules.computeTieBreakScore of the extra text.
	 */
	public int rankByCategoryTie(float totalscore, int row, String catname){
		int place = 1;
		float totalscoreother = 0.0f;
		
		for (int i = 0; i < rows.size(); i++){
			if (i != row){
				try {
					totalscoreother = (Float) table.getValueAt(i, 11);
				} catch (Exception e){
					totalscore = 0.0f;
				}
				if ( (totalscoreother >= ScoringRules.maxPointsForCategory(catname) )){ 
					if (totalscoreother > totalscore){
						place++;
					}
					if (totalscoreother == totalscore){
						
						float tiescore1 = 0.0f;
						float tiescore2 = 0.0f;
						try {
							tiescore1 = ScoringRules.computeTieBreakScore(catname, otherNames[row]);
						} catch (Exception e){}
						try {
							tiescore2 = ScoringRules.computeTieBreakScore(catname, otherNames[i]);
						} catch (Exception e){}

						if (tiescore2 > tiescore1){
							place++;
						}
						
				    }
				}
			}		
		}
		return place;
	}
	
	/**
	 * Counts only higher totals among rows at or above the category's default weight, so equal
	 * totals share a place.
	 */
	public int rankByCategoryMin(float totalscore, int row, String catname){
		int place = 1;
		float totalscoreother = 0.0f;
		
		for (int i = 0; i < rows.size(); i++){
			if (i != row){
				try {
					totalscoreother = (Float) table.getValueAt(i, 11);
				} catch (Exception e){
					totalscore = 0.0f;
				}
				if ( (totalscoreother >= ScoringRules.defaultWeight(catname) )){ 
					if (totalscoreother > totalscore){
						place++;
					}
				}
			}		
		}
		return place;
	}
	
	/**
	 * Counts only higher totals among rows at or above the category's default multiplier, so equal
	 * totals share a place.
	 */
	public int rankByCategoryMax(float totalscore, int row, String catname){
		int place = 1;
		float totalscoreother = 0.0f;
		
		for (int i = 0; i < rows.size(); i++){
			if (i != row){
				try {
					totalscoreother = (Float) table.getValueAt(i, 11);
				} catch (Exception e){
					totalscore = 0.0f;
				}
				if ( (totalscoreother >= ScoringRules.defaultMultiplier(catname) )){ 
					if (totalscoreother > totalscore){
						place++;
					}
				}
			}		
		}
		return place;
	}
	
	
	/**
	 * Lower totals rank first among rows with a time. On a tie the higher column 6 value ranks
	 * ahead, a check that freestyle categories skip, and then the smaller time.
	 */
	public int rankByRiporto(float totalscore, int row){
		int place = 1;
		float totalscoreother = 0.0f;
		
		for (int i = 0; i < rows.size(); i++){
			if (i != row){
				try {
					totalscoreother = (Float) table.getValueAt(i, 11);
				} catch (Exception e){
					totalscore = 0.0f;
				}
				if ( (Float) table.getValueAt(i, 3) > 0.0f){
					if (totalscoreother < totalscore){
						place++;
					}
					if (totalscoreother == totalscore){
						float riporto = (Float) table.getValueAt(row, 6);
						float riportoother = (Float) table.getValueAt(i, 6);
						
						if (ScoringRules.isFreestyle(category.getCategoryName())){
							riporto = 0.0f;
							riportoother = 0.0f;
						}
						
						if (riportoother > riporto){
							place++;
						}
						if (riportoother == riporto){
							float time = (Float) table.getValueAt(row, 3);
							float timeother = (Float) table.getValueAt(i, 3);
							if (timeother < time){ 
								place++;
					        }
						}				
					}
				}
			}		
		}
		return place;
	}	
	
	/**
	 * Higher totals rank first among positive totals; on a tie the higher column 6 value ranks
	 * ahead.
	 */
	public int rankByThirdAttempt(float totalscore, int row){
		int place = 1;
		float totalscoreother = 0.0f;
		
		for (int i = 0; i < rows.size(); i++){
			if (i != row){
				try {
					totalscoreother = (Float) table.getValueAt(i, 11);
				} catch (Exception e){
					totalscore = 0.0f;
				}
				if (totalscoreother > 0.0f){
					if (totalscoreother > totalscore){
						place++;
					}
					if (totalscoreother == totalscore){
						float thirdattempt = (Float) table.getValueAt(row, 6);
						float thirdattemptother = (Float) table.getValueAt(i, 6);
						if (thirdattemptother > thirdattempt){
							place++;
				        }
					}
				}
			}		
		}
		return place;
	}

    /**
     * Builds a string copy of every row for reports, one value per row element, with the display
     * rules applied: match and seed marks, replaced column 2 text, qualification labels in column
     * 8, bracketed dropped or rejected scores, blanks for zero scores, and mode-specific
     * formatting. Each value first passes through NameCleaner.cleanSpacedNameUpper, and null cells
     * become empty strings.
     */
    public Vector<Vector<Object>> getReportRows() {
        Vector<Vector<Object>> rowdatareport = new Vector<Vector<Object>>();
        for (int j = 0; j < rows.size(); j++) {
            Vector<Object> subvector = new Vector();
            for (int i = 0; i < rows.get(j).size(); i++) {
                try {
                    if (rows.get(j).get(i) != null) {
                        String valstr = NameCleaner.cleanSpacedNameUpper(rows.get(j).get(i).toString());
                        try {
                            // The start position gets ' #n' when a match number exists for this
                            // pool and the one-based row.
                            if (i == 0 && extraEntries != null && extraEntries.size() > 0) {
                                int matchnumber = MatchLookup.findNumberByFieldPos(extraEntries, poolNumber, 7, j + 1);
                                if (matchnumber > 0) {
                                    valstr += " #" + matchnumber;
                                }
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        try {
                            if (i == 1) {
                                // The seed mark is added only for non-generated categories outside
                                // the CSENCINOFILIA sport, when the setting is on and seeds exist.
                                if (AppSettings.getDrawMarkSeeded().equals("true") && markCounts.size() > 0
                                        && MainFrame.getInstance().getSelectedSportdart() != AppConstants.SPORT_ID_CSENCINOFILIA && categoryId == 0) {
                                    if (markCounts.containsKey(DisplayNameUtil.abbreviatedName(category,
                                            rows.get(j).get(i).toString(), true))) {
                                        valstr += " (*" + markCounts.get(
                                                DisplayNameUtil.abbreviatedName(category, rows.get(j).get(i).toString(), true))
                                                + ")";
                                    }
                                }
                                // Team names of the CSENCINOFILIA sport are printed without their
                                // parenthesis.
                                if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_CSENCINOFILIA && category.getTeam().equals("t")) {
                                    valstr = NameCleaner.cleanSpacedNameUpper(
                                            TeamNameParts.withoutParenthesis(rows.get(j).get(i).toString()));

                                }
                            }

                            // Column 2 is replaced by the last rank in modes 15 and 16, by the
                            // competitor number for CSENCINOFILIA teams, and by the measurement
                            // text in modes 33 and 36.
                            if (i == 2) {
                                if (competition.getDrawMode() == 15 || competition.getDrawMode() == 16) {
                                    String tierank = extractTechTag(otherNames[j]);
                                    if (!tierank.equals("")) {
                                        valstr = "Last Rank: " + tierank;
                                    }
                                }
                                if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_CSENCINOFILIA && category.getTeam().equals("t")) {
                                    String name = DisplayNameUtil.abbreviatedName(category, rows.get(j).get(1).toString(), true).trim();

                                    valstr = CompetitorNumberCache.lookupNumber(name);
                                }

                                if (competition.getDrawMode() == 33 || competition.getDrawMode() == 36) {
                                    String name = (String) rows.get(j).get(1);
                                    name = DisplayNameUtil.abbreviatedName(category, name, true).trim();
                                    if (aliases.containsKey(name)) {
                                        valstr = aliases.get(name);
                                    }
                                }
                            }

                            // Pentathlon categories of mode 24 print columns 4 and 8 empty.
                            if (competition.getDrawMode() == 24 && ScoringRules.isPentathlon(category.getCategoryName())
                                    && (i == 8 || i == 4)) {
                                valstr = "";
                            }

                            // Show these columns as whole numbers
                            if (competition.getDrawMode() == 42 && i > 2 && i < 12) {
                                try {
                                    valstr = String.format("%.0f", Float.parseFloat(valstr));
                                } catch (Exception ignored) {
                                }
                            }

                            // For the CSENCINOFILIA sport column 8 gets the qualification label
                            // computed from the total rounded to two places when the row has a
                            // time. Without a time, markers in the extra text pick the label, and
                            // a later match overrides an earlier one, so 'Assente' wins over
                            // 'Ritiro'.
                            if (i == 8 && MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_CSENCINOFILIA) {
                                if (competition.getDrawMode() == 24 && !ScoringRules.isPentathlon(category.getCategoryName())) {
                                    if ((Float) rows.get(j).get(3) > 0) {
                                        float penalty = (Float) rows.get(j).get(11);
                                        // Round to 2 decimal places to avoid floating-point precision
                                        // artifacts in the report.
                                        penalty = NumberUtils.roundToDigits(penalty, 2);
                                        valstr = ScoringRules.qualificationLabel(penalty);
                                    } else if (!otherNames[j].equals("")) {
                                        if (otherNames[j].indexOf("Ritiro") > -1)
                                            valstr = "RITIRO";
                                        if (otherNames[j].indexOf("Squalifica") > -1
                                                || otherNames[j].indexOf("Eliminato") > -1)
                                            valstr = "ELIMINATO";
                                        if (otherNames[j].indexOf("Assente") > -1)
                                            valstr = "ASSENTE";
                                    }
                                }
                                if (competition.getDrawMode() == 24 && ScoringRules.isPentathlon(category.getCategoryName())) {
                                    if (!otherNames[j].equals("") && otherNames[j].indexOf("Assente") > -1)
                                        valstr = "ABS";
                                }
                                if (competition.getDrawMode() == 25) {
                                    if ((Float) rows.get(j).get(3) > 0) {
                                        float penalty = (Float) rows.get(j).get(11);
                                        penalty = NumberUtils.roundToDigits(penalty, 2);
                                        valstr = ScoringRules.qualificationLabelByBase(
                                                penalty, competition);
                                    } else if (!otherNames[j].equals("")) {
                                        if (otherNames[j].indexOf("Ritiro") > -1)
                                            valstr = "RITIRO";
                                        if (otherNames[j].indexOf("Squalifica") > -1
                                                || otherNames[j].indexOf("Eliminato") > -1)
                                            valstr = "ELIMINATO";
                                        if (otherNames[j].indexOf("Assente") > -1)
                                            valstr = "ASSENTE";
                                    }
                                }
                                if (competition.getDrawMode() == 26) {
                                    if ((Float) rows.get(j).get(3) > 0) {
                                        float penalty = (Float) rows.get(j).get(11);
                                        penalty = NumberUtils.roundToDigits(penalty, 2);
                                        valstr = ScoringRules.qualificationPlaceholder(penalty);
                                    } else if (!otherNames[j].equals("")) {
                                        if (otherNames[j].indexOf("Ritiro") > -1)
                                            valstr = "RITIRO";
                                        if (otherNames[j].indexOf("Squalifica") > -1
                                                || otherNames[j].indexOf("Eliminato") > -1)
                                            valstr = "ELIMINATO";
                                        if (otherNames[j].indexOf("Assente") > -1)
                                            valstr = "ASSENTE";
                                    }
                                }
                                if (competition.getDrawMode() == 30) {
                                    if ((Float) rows.get(j).get(3) > 0
                                            && ScoringRules.isCombinedCategory(category.getCategoryName())) {
                                        float penalty = (Float) rows.get(j).get(11);
                                        penalty = NumberUtils.roundToDigits(penalty, 2);
                                        valstr = ScoringRules.qualificationLabelPoints(penalty);
                                    } else {
                                        valstr = "";
                                        if (!otherNames[j].equals("")) {
                                            if (otherNames[j].indexOf("Ritiro") > -1)
                                                valstr = "RITIRO";
                                            if (otherNames[j].indexOf("Squalifica") > -1
                                                    || otherNames[j].indexOf("Eliminato") > -1)
                                                valstr = "ELIMINATO";
                                            if (otherNames[j].indexOf("Assente") > -1)
                                                valstr = "ASSENTE";
                                        }
                                    }
                                }
                                if (competition.getDrawMode() == 31) {
                                    if ((Float) rows.get(j).get(11) > 0) {
                                        float penalty = (Float) rows.get(j).get(11);
                                        penalty = NumberUtils.roundToDigits(penalty, 2);
                                        valstr = ScoringRules.qualificationLabelByCategory(
                                                penalty, category.getCategoryName());
                                    } else {
                                        valstr = "";
                                        if (!otherNames[j].equals("")) {
                                            if (otherNames[j].indexOf("Ritiro") > -1)
                                                valstr = "RITIRO";
                                            if (otherNames[j].indexOf("Squalifica") > -1
                                                    || otherNames[j].indexOf("Eliminato") > -1)
                                                valstr = "SQUALIFICA";
                                            if (otherNames[j].indexOf("Assente") > -1)
                                                valstr = "ASSENTE";
                                        }
                                    }
                                }
                                if (competition.getDrawMode() == 40) {
                                    if ((Float) rows.get(j).get(11) > 0) {
                                        float penalty = (Float) rows.get(j).get(11);
                                        penalty = NumberUtils.roundToDigits(penalty, 2);
                                        valstr = ScoringRules.qualificationLabelWithScore(
                                                penalty, category.getCategoryName(), (Float) rows.get(j).get(3));
                                    } else {
                                        valstr = "";
                                        if (!otherNames[j].equals("")) {
                                            if (otherNames[j].indexOf("Non Qualificato") > -1)
                                                valstr = "NON QUALIFICATO";
                                            if (otherNames[j].indexOf("Assente") > -1)
                                                valstr = "ASSENTE";
                                        }
                                    }
                                }
                                if (competition.getDrawMode() == 45) {
                                    if ((Float) rows.get(j).get(11) > 0) {
                                        float penalty = (Float) rows.get(j).get(11);
                                        penalty = NumberUtils.roundToDigits(penalty, 2);
                                        valstr = ScoringRules.qualificationLabelGiochi(
                                                penalty, category.getCategoryName(), (Float) rows.get(j).get(3));
                                    } else {
                                        valstr = "";
                                        if (!otherNames[j].equals("")) {
                                            if (otherNames[j].indexOf("Non Qualificato") > -1)
                                                valstr = "NON QUALIFICATO";
                                            if (otherNames[j].indexOf("Assente") > -1)
                                                valstr = "ASSENTE";
                                        }
                                    }
                                }
                                if (competition.getDrawMode() == 32) {
                                    if ((Float) rows.get(j).get(3) > 0) {
                                        float penalty = (Float) rows.get(j).get(11);
                                        penalty = NumberUtils.roundToDigits(penalty, 2);
                                        float time = (Float) rows.get(j).get(3);
                                        valstr = ScoringRules.eliminationLabel(
                                                penalty, time, competition, category);
                                    } else if (!otherNames[j].equals("")) {
                                        if (otherNames[j].indexOf("Squalifica") > -1
                                                || otherNames[j].indexOf("Eliminato") > -1)
                                            valstr = "ELIMINATO";
                                        if (otherNames[j].indexOf("Assente") > -1)
                                            valstr = "ASSENTE";
                                    }
                                }
                            }

                            // Bracket the value when its score tag marks it
                            if (competition.getDrawMode() == 33) {
                                if (i > 2 && i < 8 && !otherNames[j].equals("")) {
                                    // Majority value 1 puts the attempt in parentheses, matching
                                    // the red frame the renderer draws.
                                    if (hasScoreTag(j, i)) {
                                        String t = getScoreTag(j, i);
                                        int val = ProtestPanel.majorityWinner(t);
                                        if (val == 1) {
                                            valstr = "(" + valstr + ")";
                                        }
                                    }
                                }

                            } else if (i > 2) {
                                // In the other modes, values from column 3 on that read '0' or
                                // '0.0' print empty, and the dropped lowest and highest scores
                                // recorded for the row are wrapped in parentheses.
                                if (!valstr.equals("0") && !valstr.equals("0.0")) {

                                    if (rankByRow.containsKey(j)) {
                                        int r = rankByRow.get(j);
                                        if (r == i) {
                                            valstr = "(" + valstr + ")";
                                        }
                                    }

                                    if (indexMap.containsKey(j)) {
                                        int r = indexMap.get(j);
                                        if (r == i) {
                                            valstr = "(" + valstr + ")";
                                        }
                                    }
                                } else {
                                    valstr = "";
                                }

                            }

                            // Show "0" instead of blank in columns 5, 6 and 11
                            if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_CSENCINOFILIA) {
                                // The CSENCINOFILIA sport prints '0' rather than a blank in
                                // columns 5, 6 and 11.
                                if (i == 5 || i == 6 || i == 11) {
                                    if (valstr.equals(""))
                                        valstr = "0";
                                }
                            }

                            // Mode 31 replaces columns 3 to 7 by pairs of stored scores, indices 0
                            // and 1 through 8 and 9, and column 9 by score 10, as the renderer
                            // shows them.
                            if (competition.getDrawMode() == 31) {
                                if (i == 3) {
                                    valstr = ScoringRules.scoreAt(otherNames[j], 0) + " | "
                                            + ScoringRules.scoreAt(otherNames[j], 1);
                                }
                                if (i == 4) {
                                    valstr = ScoringRules.scoreAt(otherNames[j], 2) + " | "
                                            + ScoringRules.scoreAt(otherNames[j], 3);
                                }
                                if (i == 5) {
                                    valstr = ScoringRules.scoreAt(otherNames[j], 4) + " | "
                                            + ScoringRules.scoreAt(otherNames[j], 5);
                                }
                                if (i == 6) {
                                    valstr = ScoringRules.scoreAt(otherNames[j], 6) + " | "
                                            + ScoringRules.scoreAt(otherNames[j], 7);
                                }
                                if (i == 7) {
                                    valstr = ScoringRules.scoreAt(otherNames[j], 8) + " | "
                                            + ScoringRules.scoreAt(otherNames[j], 9);
                                }
                                if (i == 9) {
                                    valstr = "" + ScoringRules.scoreAt(otherNames[j], 10);
                                }
                            }

                            // Modes 40 and 45 blank the unused columns and print FTM or NON
                            // QUALIFICATO when the extra text carries the matching marker for that
                            // column.
                            if (competition.getDrawMode() == 40) {
                                if (i > 4 && i < 8)
                                    valstr = "";
                                if (i > 8 && i < 11)
                                    valstr = "";

                                if (i == 3 && !otherNames[j].equals("")) {
                                    if (otherNames[j].indexOf("FTM1") > -1)
                                        valstr = "FTM";
                                    if (otherNames[j].indexOf("NQ1") > -1)
                                        valstr = "NON QUALIFICATO";
                                }
                                if (i == 4 && !otherNames[j].equals("")) {
                                    if (otherNames[j].indexOf("FTM2") > -1)
                                        valstr = "FTM";
                                    if (otherNames[j].indexOf("NQ2") > -1)
                                        valstr = "NON QUALIFICATO";
                                }
                            }

                            if (competition.getDrawMode() == 45) {
                                if (i > 3 && i < 8)
                                    valstr = "";
                                if (i > 8 && i < 11)
                                    valstr = "";

                                if (i == 3 && !otherNames[j].equals("")) {
                                    if (otherNames[j].indexOf("FTM1") > -1)
                                        valstr = "FTM";
                                    if (otherNames[j].indexOf("NQ1") > -1)
                                        valstr = "NON QUALIFICATO";
                                }
                            }

                            // Column 3 in modes 35, 37, 38, 39 and 44 and column 11 in the first
                            // four are printed through ResultFormatter when positive.
                            if ((competition.getDrawMode() == 35 || competition.getDrawMode() == 37
                                    || competition.getDrawMode() == 38 || competition.getDrawMode() == 39
                                    || competition.getDrawMode() == 44) && i == 3) {
                                if (!rows.get(j).get(i).toString().trim().equals("") && (Float) rows.get(j).get(i) > 0) {
                                    valstr = ResultFormatter.formatResult((Float) rows.get(j).get(i));
                                }
                            }

                            if ((competition.getDrawMode() == 35 || competition.getDrawMode() == 37
                                    || competition.getDrawMode() == 38 || competition.getDrawMode() == 39) && i == 11) {
                                if (!rows.get(j).get(i).toString().trim().equals("") && (Float) rows.get(j).get(i) > 0) {
                                    valstr = ResultFormatter.formatResult((Float) rows.get(j).get(i));
                                }
                            }

                            // Mode 44 prints computed points in an empty points column whose
                            // result column has a value, using the same ThrowScoring functions as
                            // computeRowScore.
                            if (competition.getDrawMode() == 44) {
                                if (i == 4 && (Float) rows.get(j).get(i) == 0 && (Float) rows.get(j).get(3) > 0) {
                                    valstr = "" + ThrowScoring.getScore1((Float) rows.get(j).get(3));
                                }

                                if (i == 6 && (Float) rows.get(j).get(i) == 0 && (Float) rows.get(j).get(5) > 0) {
                                    if (ThrowScoring.getEventType(category).equals("Schlagball")) {
                                        valstr = "" + ThrowScoring.getScore2((Float) rows.get(j).get(5));
                                    } else {
                                        valstr = "" + ThrowScoring.getScore3((Float) rows.get(j).get(5));
                                    }
                                }

                                if (i == 8 && (Float) rows.get(j).get(i) == 0 && (Float) rows.get(j).get(7) > 0) {
                                    valstr = "" + ThrowScoring.getScore4((Float) rows.get(j).get(7));
                                }
                            }

                            subvector.add(valstr);
                        } catch (Exception e1) {
                            e1.printStackTrace();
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
     * Saves the pool through savePoolPoints with a wait cursor, passing showquestion on; edits
     * call it with false.
     */
    public void printReport(boolean showquestion) {
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        savePoolPoints(category, poolNumber, rows, athletesByName, showquestion, categoryId, poolCount, otherNames, competition);
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
    
    /**
     * Dispatches on the action command text, compared with translated strings, so menu items must
     * use the same translation keys. The checks are independent ifs, not a chain.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        final Object source = e.getSource();

        final String cmd = e.getActionCommand();

        // For the CSENCINOFILIA sport, combined and pentathlon categories first merge their part
        // categories; then the window closes and DrawFactory builds this pool again.
        if (cmd.equals(Translator.translate("system.actualize"))) {
            if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_CSENCINOFILIA) {
                if (ScoringRules.isCombinedCategory(category.getCategoryName())) {
                    mergeCombinata();
                }
                if (ScoringRules.isPentathlon(category.getCategoryName())) {
                    mergePentathlon();
                }
            }
            exitWindow();
            DrawFactory.buildPoolDraw(category, "" + poolNumber, DrawOptionFormatter.currentDrawOption(), poolCount);
        }

        // Both the close button and the translated close command end here.
        if (source.equals(closeButton) || cmd.equals(Translator.translate("system.close2")))
            exitWindow();

        if (cmd.equals(Translator.translate("save.as.print.as")))
            exportPoints();

        if (cmd.equals(Translator.translate("save.as.print.as") + " - Order by Rank"))
            exportPointsByScore();

        // SAVE ACTION
        if (cmd.equals(Translator.translate("general.save"))) {
            setCursor(new Cursor(Cursor.WAIT_CURSOR));

            // The explicit save passes true where edits pass false, so savePoolPoints may ask the
            // user.
            savePoolPoints(category, poolNumber, rows, athletesByName, true, categoryId, poolCount, otherNames, competition);

            setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }

        // SORT ACTION
        if (cmd.equals(Translator.translate("sort.random"))) {
            // Random re-ordering leaves totals and places stale, so every row is recalculated
            // afterwards.
            sortRows();
            updateAllRows();
        }

        // NEW CATEGORY FINAL ACTION
        if (cmd.equals(Translator.translate("point.list.create.new.category"))) {
            // Creating the final category needs at least one selected row; promptNewCategory moves
            // the selected rows.
            if (table.getSelectedRow() > -1)
                promptNewCategory("Final", "");
            else
                new MessageDialog(Translator.translate("error.no.data.select"));
        }

        // SHOW CURRENT PAIR ACTION
        if (cmd.equals(Translator.translate("draw.showpair"))) {
            // Opens the selected competitor on the show-fight display, fills the scoring app's
            // match data, announces the row and starts a new match record.
            if (table.getSelectedRow() > -1) {

                if (controls != null)
                    controls.reset();

                String name1 = (String) table.getValueAt(table.getSelectedRow(), 1);

                if (!name1.equals("")) {

                    // The second athlete is empty because a point list shows one competitor at a
                    // time.
                    Athlete ath1 = CompetitorFactory.resolveCompetitor(category, name1, false);
                    Athlete ath2 = new Athlete();

                    openShowFight(ath1, ath2, category, this, 0, 0, 0, 0, 0, 0, null);

                    // Modes outside the list show the kata name from column 2 on both show-fight
                    // windows.
                    if (competition.getDrawMode() != 15 && competition.getDrawMode() != 16 && competition.getDrawMode() != 33 &&
                        competition.getDrawMode() != 35 && competition.getDrawMode() != 36 && competition.getDrawMode() != 37 && competition.getDrawMode() != 38 && competition.getDrawMode() != 39 &&
                        competition.getDrawMode() != 42 && competition.getDrawMode() != 44) {

                        // ShowFight Preview small window
                        if (MainFrame.getInstance().getShowFightSmall() != null) {
                            String kataname = (String) table.getValueAt(table.getSelectedRow(), 2);
                            if (kataname != null && !kataname.equals("")) {
                                MainFrame.getInstance().getShowFight().updateAkaNote(kataname);
                                MainFrame.getInstance().getShowFightSmall().updateAkaNote(kataname);
                            }
                        }

                    } else {

                        // The listed modes set a timer. Modes 15 and 16 read the round time as
                        // 'm:s' from the complete category settings, so '2:30' gives 150 seconds.
                        // Without it, and in the other listed modes, 300 seconds are used.
                        int secondsset = -1;

                        if (competition.getDrawMode() == 15 || competition.getDrawMode() == 16) {

                            CompetitionSettings catevcomplete = CategoryDb2.getComplete(competition.getCatenum(), EventData.getInstance().getNumber());
                            try {
                                if (catevcomplete.getRoundTime() != null && !catevcomplete.getRoundTime().trim().equals("")) {
                                    int min = Integer.parseInt(catevcomplete.getRoundTime().split(":")[0]);
                                    int s = Integer.parseInt(catevcomplete.getRoundTime().split(":")[1]);
                                    int seconds = min * 60 + s;
                                    secondsset = seconds;
                                    MainFrame.getInstance().getShowFightSmall().setTimerText(seconds);
                                }

                            } catch (Exception exe) {
                                exe.printStackTrace();
                            }
                        }

                        if (secondsset < 0) {
                            MainFrame.getInstance().getShowFightSmall().setTimerText(300);
                        }

                        if (competition.getDrawMode() == 33 || competition.getDrawMode() == 35 || competition.getDrawMode() == 36 ||
                            competition.getDrawMode() == 37 || competition.getDrawMode() == 38 || competition.getDrawMode() == 39 ||
                            competition.getDrawMode() == 42 || competition.getDrawMode() == 44) {

                            MainFrame.getInstance().getShowFight().setOtherAkaColor("#333333");
                            MainFrame.getInstance().getShowFightSmall().setOtherAkaColor("#333333");
                            MainFrame.getInstance().getShowFight().buildHtmlPreview();
                            MainFrame.getInstance().getShowFightSmall().buildHtmlPreview();
                        }
                    }

                    // setAthleteInfo runs after the show-fight display opens, so the scoring app
                    // sees the same competitor.
                    setAthleteInfo(ath1, category);

                    ActionMessages.sendWinnerAction(category, "" + poolNumber, name1, "", table.getSelectedRow() + 1, firstNames.length, 1, "Point_List_Action", (firstNames.length - (table.getSelectedRow() + 1)), poolCount,
                        "Final;" + PointsUtils.checkFinalPool(table.getSelectedRow() + 1, firstNames.length, poolNumber, poolCount));


                    submitMatchResult(ath1, ath2, table.getSelectedRow(), ScoreEventNames.kindOne);

                    // Mode 33 also sends the next-up list starting at the selected row.
                    if (competition.getDrawMode() == 33) {

                        ActionMessages.sendAlertAction(category, buildNextUpHtml(table.getSelectedRow()));
                    }
                }

            } else {
                new MessageDialog(Translator.translate("error.no.data.select"));
            }
        }

        // KATA CHOOSE ACTION
        if (cmd.equals(Translator.translate("kata.choose"))) {
            // The kata chooser opens only for a selected row with a name.
            if (table.getSelectedRow() > -1) {
                if (table.getValueAt(table.getSelectedRow(), 1) != null && !table.getValueAt(table.getSelectedRow(), 1).equals("")) {

                    int colnum = table.getSelectedColumn();
                    int rownum = table.getSelectedRow();

                    openKataChooser(rownum, colnum);
                }
            } else {
                new MessageDialog(Translator.translate("error.no.data.select"));
            }
        }

        // KATA REMOVE ACTION
        if (cmd.equals(Translator.translate("kata.remove"))) {
            if (table.getSelectedRow() > -1) {
                if (table.getValueAt(table.getSelectedRow(), 1) != null && !table.getValueAt(table.getSelectedRow(), 1).equals("")) {

                    int colnum = table.getSelectedColumn();
                    int rownum = table.getSelectedRow();

                    removeKata(rownum, colnum);
                }
            } else {
                new MessageDialog(Translator.translate("error.no.data.select"));
            }
        }

        // MANUAL DRAW REPLACE LOCATIONS ACTION
        if (cmd.equals(Translator.translate("manualdraw.change"))) {
            if (table.getSelectedRow() > -1) {

                // Drag mode starts from the selected row; the next release in the name column
                // completes the swap.
                dragMode = true;
                setCursor(new Cursor(Cursor.CROSSHAIR_CURSOR));
                manualDrawRow = table.getSelectedRow();

            } else {
                new MessageDialog(Translator.translate("error.no.data.select"));
            }
        }

        // SAVE SELECTED RESULT
        if (cmd.equals(Translator.translate("result.save.simple"))) {
            if (table.getSelectedRow() > -1) {
                saveSelectedPlace();
            } else {
                new MessageDialog(Translator.translate("error.no.data.select"));
            }
        }

        // SAVE ALL RESULTS
        if (cmd.equals(Translator.translate("result.save.simple.all"))) {
            // Modes 15 and 16 save through saveResults with a message; the other modes ask for
            // confirmation in saveAllResults.
            if (competition.getDrawMode() != 15 && competition.getDrawMode() != 16) {
                saveAllResults(false);
            } else {
                saveResults(true, false);
            }
        }

        // SAVE ALL SELECTED RESULTS
        if (cmd.equals("Save all selected results")) {
            if (competition.getDrawMode() != 15 && competition.getDrawMode() != 16) {

                // The choice lists every assigned place, duplicates included. The results of all
                // rows at that place or ranked below it are saved without deleting the category's
                // other results.
                JLabel lselresults = new JLabel("Save results from this rank:");
                JComboBox<Integer> cbcats = new JComboBox<Integer>(collectSortedPlaces());

                JPanel pselres = new JPanel();
                pselres.setLayout(new GridLayout(2,1));
                pselres.add(lselresults);
                pselres.add(cbcats);

                Object[] options1 = {"Ok", "Cancel"};

                if (cbcats.getItemCount() > 0) {

                    int response = JOptionPane.showOptionDialog(null, pselres, category.getCategoryName() + " " + title, JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null, options1, options1[0]);
                    if (response == 0) {

                        selectFromRank((int)cbcats.getSelectedItem());
                        saveAllResults(true);
                    }

                } else {
                    new MessageDialog("No results available");
                }
            }
        }

        // SHOW WINNER ON DRAW PAIR
        if (cmd.equals(Translator.translate("option.showpointsondraw"))) {
            // Shows the selected row's total and place on the show-fight display, with the same
            // formatting rules as tableChanged.
            if (table.getSelectedRow() > -1) {

                if (table.getValueAt(table.getSelectedRow(), 11) != null) {

                    String totalscore = table.getValueAt(table.getSelectedRow(), 11).toString();

                    if (table.getValueAt(table.getSelectedRow(), 12) != null &&
                        !table.getValueAt(table.getSelectedRow(), 12).toString().equals("") && !AppSettings.getEskaMode().equals("true")) {

                        // Modes 35, 37, 38 and 39 format the total through
                        // StringManip.formatScore, and mode 42 drops its decimals.
                        if (competition.getDrawMode() == 35 || competition.getDrawMode() == 37 ||
                            competition.getDrawMode() == 38 || competition.getDrawMode() == 39) {

                            try {
                                totalscore = StringManip.formatScore(Float.parseFloat(totalscore));

                            } catch (Exception nuf) {}
                        }


                        if (competition.getDrawMode() == 42) {

                            try {
                                totalscore = String.format("%.0f", Float.parseFloat(totalscore));

                            } catch (Exception nuf) {}
                        }


                        totalscore += "<br>(" + table.getValueAt(table.getSelectedRow(), 12).toString() + ")";
                    }

                    updateTotalScore(totalscore, buildRowHtml(table.getSelectedRow()));

                    if ((competition.getDrawMode() == 33 || competition.getDrawMode() == 36) && MainFrame.getInstance().getShowFightSmall() != null) {

                        ActionMessages.sendNoticeAction(category, MainFrame.getInstance().getShowFightSmall().getTextLabel().getText());
                    }

                    // Passing an empty string clears the protest panel's decisions.
                    if (controls != null)
                        controls.applySettings("");
                }
            } else {
                new MessageDialog(Translator.translate("error.no.data.select"));
            }
        }

        // OPEN SCORE APP CHECKER
        if (cmd.equals("SET Scoring Points App Checker")) {
            if (table.getSelectedRow() > -1) {

                String name1 = (String) table.getValueAt(table.getSelectedRow(), 1);
                if (!name1.equals("")) {

                    // The checker opens only when referee apps are connected or the clicker port
                    // is open; a new one replaces the previous window.
                    if (MainFrame.getInstance().getRefereesApp().size() > 0 || MainFrame.getInstance().isClickerSerialPortOpen()) {

                        if (eventInfo != null) {
                            eventInfo.closeWindow();
                        }

                        eventInfo = new ScoringChecker(this);
                        eventInfo.resetScores();
                        eventInfo.startPolling();
                        eventInfo.setName(name1);

                        Athlete ath1 = CompetitorFactory.resolveCompetitor(category, name1, false);

                        setAthleteInfo(ath1, category);
                    }
                }
            }
        }

        // TOP
        if (cmd.equals("TOP 16")) {
            // Selects rows placed up to 16, 8 or 4 and offers a new category only when exactly
            // that many rows are selected, so a tie across the cut prevents the prompt.
            selectUpToRank(16);
            if (table.getSelectedRowCount() == 16)
                promptNewCategory("TOP 16", "");
        }
        if (cmd.equals("TOP 8")) {
            selectUpToRank(8);
            if (table.getSelectedRowCount() == 8)
                promptNewCategory("TOP 8", "");
        }
        if (cmd.equals("TOP 4")) {
            selectUpToRank(4);
            if (table.getSelectedRowCount() == 4)
                promptNewCategory("TOP 4", "");
        }

        // manualdraw add athletes
        if (cmd.equals(Translator.translate("manualdrawadd.title"))) {
            // The pool is saved before the dialog for adding competitors opens.
            setCursor(new Cursor(Cursor.WAIT_CURSOR));
            savePoolPoints(category, poolNumber, rows, athletesByName, false, categoryId, poolCount, otherNames, competition);

            setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

            // Add Athletes to pool
            new ManualDrawAdd(category, this);
        }

        // manualdraw delete athlete
        if (cmd.equals(Translator.translate("load.nom.delete"))) {
            setCursor(new Cursor(Cursor.WAIT_CURSOR));
            savePoolPoints(category, poolNumber, rows, athletesByName, false, categoryId, poolCount, otherNames, competition);

            setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

            if (table.getSelectedRow() > -1) {

                String name1 = (String) table.getValueAt(table.getSelectedRow(), 1);

                if (!name1.equals("")) {

                    // After confirmation, the first row with this name is removed together with
                    // its kata entry and its extra text. The pool is saved, the registration is
                    // deleted for the CSENCINOFILIA sport, and the window is rebuilt from storage.
                    if (DeleteDataDialog.confirm(Translator.translate("question.put.cat.together.indiv.delete") + " - " + name1, Translator.translate("general.attention"), ScoreTablePanel.this) == 0) {

                        for (int j = 0; j < rows.size(); j++) {

                            if (rows.get(j).get(0) != null && rows.get(j).get(1).equals(name1)) {

                                rows.remove(j);

                                if (athletesByName.containsKey(name1))
                                    athletesByName.remove(name1);

                                // Shifts the extra texts after the removed row one place left, so
                                // they stay aligned with rows.
                                System.arraycopy(otherNames, j + 1, otherNames, j, otherNames.length - 1 - j);

                                setCursor(new Cursor(Cursor.WAIT_CURSOR));
                                savePoolPoints(category, poolNumber, rows, athletesByName, false, categoryId, poolCount, otherNames, competition);

                                setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                                tableModel.fireTableDataChanged();

                                if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_CSENCINOFILIA) {
                                    Athlete ath1 = CompetitorFactory.resolveCompetitor(category, name1, true);

                                    RegistrationDb.deleteRegistration(category, ath1);
                                }

                                break;
                            }
                        }

                        exitWindow();
                        DrawFactory.buildPoolDraw(category, "" + poolNumber, DrawOptionFormatter.currentDrawOption(), poolCount);
                    }
                }
            }
        }

        // SELECT TIE MATCH CATEGORY
        if (cmd.equals("Tie Match")) {
            // Selects the first group of rows sharing a place, or places 1 to 3 in modes 15 and
            // 16, and creates a tie-match category from them. A category whose name already
            // contains 'Tie Match' gets '+' appended instead.
            if (competition.getDrawMode() != 15 && competition.getDrawMode() != 16) {
                selectTiedPlaces();
            } else {
                selectMedalists();
            }

            if (table.getSelectedRowCount() > 1) {

                if (category.getCategoryName().indexOf("Tie Match") == -1) {
                    promptNewCategory("Tie Match", "");

                } else {
                    promptNewCategory("+", "");
                }

                if (competition.getDrawMode() == 15 || competition.getDrawMode() == 16) {
                    saveResults(false, true);
                }
            }
        }

        // SHOW RANKING
        if (cmd.equals("Show Ranking")) {

            // The show-fight frame uses the show-fight font size and the broadcast uses the
            // monitor font size; each falls back to ShowFightWindow.fallbackFontSize when its
            // setting is not a number.
            closeAll();

            if (eventInfo != null) {
                eventInfo.closeWindow();
            }

            int foundresults = 0;
            int fontsizeSM = ShowFightWindow.fallbackFontSize;
            int fontsizeAM = ShowFightWindow.fallbackFontSize;

            try {
                fontsizeSM = Integer.parseInt(AppSettings.getShowFightFontSize());

            } catch (NumberFormatException nue) {
            }

            try {
                fontsizeAM = Integer.parseInt(AppSettings.getMonitorFontSize());

            } catch (NumberFormatException nue) {
            }

            // foundresults is 0 at this point, so the frame's flag depends only on whether the
            // table has more than four rows.
            if (foundresults == 0 && table.getRowCount() > 4)
                FrameFactory.showRankingFrame(category, buildRankingHtml(foundresults, -1, fontsizeSM), true);
            else
                FrameFactory.showRankingFrame(category, buildRankingHtml(foundresults, -1, fontsizeSM), false);

            ActionMessages.sendWarningAction(category, buildRankingHtml(foundresults, -1, fontsizeAM));
        }

        if (cmd.equals("Advantage")) {
            if (table.getSelectedRow() > -1) {

                // The advantage is written only into an empty extra column, so existing extra
                // points are never overwritten.
                float extravalue = getExtraScore(table.getSelectedRow());

                if (extravalue > 0) {

                    new MessageDialog("Extra Score field is not emtpy! Please manually enter the extra score.");

                } else {

                    // Column 10 is selected first because tableChanged takes its column from the
                    // selection, and only columns 3 to 10 trigger recalculation.
                    table.setColumnSelectionInterval(10, 10);
                    table.setValueAt(Float.valueOf("0.01"), table.getSelectedRow(), 10);
                }
            } else {
                new MessageDialog(Translator.translate("error.no.data.select"));
            }
        }

        // EXPORT ALL TO CSV
        if (cmd.equals("Save all Scores and details to CSV")) {
            exportScores();
        }

        if (cmd.equals("Next Round")) {

            // Round 1 is an original category, round 2 a generated one, and round 3 a generated
            // one whose name contains 'FINAL'; round 3 adds nothing.
            int round = 1;

            if (categoryId > 0) {
                round = 2;

                if (category.getCategoryName().toUpperCase().indexOf("FINAL") > -1)
                    round = 3;
            }

            if (round == 1 && firstNames.length > 5) {

                if (firstNames.length > 5 && firstNames.length < 13) {

                    selectUpToRank(5);
                    if (table.getSelectedRowCount() == 5)
                        promptNewCategory("FINAL", "");
                }

                if (firstNames.length > 12 && firstNames.length < 17) {

                    selectUpToRank(8);
                    if (table.getSelectedRowCount() == 8)
                        promptNewCategory("ROUND 2", "");
                }

                // Round 1 with 6 to 12 competitors sends the top 5 to 'FINAL', 13 to 16 send the
                // top 8 to 'ROUND 2', and more than 16 send the top half rounded up, so 21 gives
                // 11.
                if (firstNames.length > 16) {
                    selectUpToRank((int)Math.ceil(firstNames.length / 2.0));

                    if (table.getSelectedRowCount() == (int)Math.ceil(firstNames.length / 2.0))
                        promptNewCategory("ROUND 2", "");
                }
            }

            // Round 2 with 6 to 8 competitors sends the top 6 to 'FINAL', with more than 8 the top
            // 8, and 'ROUND 2' is removed from the suggested name.
            if (round == 2 && firstNames.length > 5) {

                if (firstNames.length > 8) {

                    selectUpToRank(8);
                    if (table.getSelectedRowCount() == 8)
                        promptNewCategory("FINAL", "ROUND 2");
                }

                if (firstNames.length < 9) {
                    selectUpToRank(6);
                    if (table.getSelectedRowCount() == 6)
                        promptNewCategory("FINAL", "ROUND 2");
                }

            }
        }

        // Works only for the selected competitor of a category that is the source of generated
        // point lists.
        if (cmd.equals("Copy all total scores from generated lists")) {
            if (table.getSelectedRow() > -1) {

                setCursor(new Cursor(Cursor.WAIT_CURSOR));

                int selrow = table.getSelectedRow();

                String name1 = (String) table.getValueAt(selrow, 1);

                if (!name1.equals("")) {

                    // get point lists connected to category
                    TreeMap<Integer, Integer> pointlists = PointListDb.getGeneratedPointListKeys();

                    // Each linked category's pool is built hidden, the competitor's total is read
                    // by name and the window closed. The sum is shown and, when positive, written
                    // into column 3 of the selected row.
                    if (!PointsUtils.containsCategory(pointlists, category.getCategoryNumber())) {
                        if (PointsUtils.hasCategoryValue(pointlists, category.getCategoryNumber())) {

                            ArrayList<Integer> todo = new ArrayList<Integer>();
                            PointsUtils.collectLinkedKeys(category.getCategoryNumber(), category, pointlists, todo);

                            if (todo.size() > 0) {

                                float totalsum = 0;
                                String totalinfo = "";

                                for (int i = 0; i < todo.size(); i++) {

                                    // Each generated category is opened as pool 1 of 1 with the
                                    // current draw option.
                                    CategoryInfo gencat = CategoryDb3.findByNumber(todo.get(i).intValue());

                                    ScoreTablePanel pkt = DrawFactory.buildGroupPool(gencat, "1", DrawOptionFormatter.currentDrawOption(), 1);
                                    pkt.setVisible(false);
                                    float totalsumind = pkt.getTotalByName(name1);

                                    totalinfo += gencat.getCategoryName() + ": " + totalsumind + "\n";
                                    totalsum += totalsumind;

                                    pkt.closeWindow();
                                }

                                totalinfo += "Total: " + roundScore(totalsum, selrow) + "\n";
                                new MessageDialog(totalinfo);

                                if (totalsum > 0) {

                                    // setValueAt on the table goes through the model, so the
                                    // attached table listener sees this change.
                                    table.setValueAt(totalsum, selrow, 3);
                                }
                            }
                        } else {
                            new MessageDialog("Category has no generated point lists!");
                        }
                    }
                }

                setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            }
        }

        if (cmd.equals("Ordine di Partenza")) {
            printStartOrder();
        }

        if (cmd.equals("Foglio Aiuto Giudice")) {
            printJudgeSheet();
        }

        if (cmd.equals("Classifica")) {
            printRanking();
        }

        if (cmd.equals("Sort by: Attempt 1")) {
            // Refused while the category has match numbers. Scores are synced into the points
            // array first, then the parallel arrays are sorted together by points index 0, 1 or 2
            // (table columns 3 to 5), rebuilt, recalculated and saved.
            if (!MatchCallingDb.hasMatchesInCategory(category.getCategoryNumber())) {
                setCursor(new Cursor(Cursor.WAIT_CURSOR));

                syncPoints();
                PointsUtils.sortByColumn(0, true, firstNames, lastNames, points, otherNames);
                rebuildTable();
                updateAllRows();
                printReport(false);

                setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            }
            else {
                new MessageDialog(Translator.translate("Error: Category has Matchnumbers! This function is not allowed if there are Matchnumbers for this Category!"));
            }
        }
        if (cmd.equals("Sort by: Attempt 2")) {
            if (!MatchCallingDb.hasMatchesInCategory(category.getCategoryNumber())) {
                setCursor(new Cursor(Cursor.WAIT_CURSOR));

                syncPoints();
                PointsUtils.sortByColumn(1, true, firstNames, lastNames, points, otherNames);
                rebuildTable();
                updateAllRows();
                printReport(false);

                setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            }
            else {
                new MessageDialog(Translator.translate("Error: Category has Matchnumbers! This function is not allowed if there are Matchnumbers for this Category!"));
            }
        }
        if (cmd.equals("Sort by: Attempt 3")) {
            if (!MatchCallingDb.hasMatchesInCategory(category.getCategoryNumber())) {
                setCursor(new Cursor(Cursor.WAIT_CURSOR));

                syncPoints();
                PointsUtils.sortByColumn(2, true, firstNames, lastNames, points, otherNames);
                rebuildTable();
                updateAllRows();
                printReport(false);

                setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            }
            else {
                new MessageDialog(Translator.translate("Error: Category has Matchnumbers! This function is not allowed if there are Matchnumbers for this Category!"));
            }
        }
    }

	/**
	 * Builds the HTML ranking for the displays: placed rows sorted by place, at most ten, each
	 * with flag, place, formatted name and score. rowNum marks one table row in yellow, and that
	 * row is still shown when it ranks below tenth. foundResults counts placed rows starting from
	 * the passed value.
	 */
	public String buildRankingHtml(int foundResults, int rowNum, int fontSize) {
		int maxResults = 10;

		StringBuffer html = new StringBuffer();
		html.append("<html><table border=\"0\" cellpadding=2 cellspacing=4>");
		html.append("<tr>");
		html.append("<td colspan=\"4\" align=\"left\" bgcolor=#707070><b>");
		html.append(category.getCategoryName().toUpperCase());
		html.append("</b></td>");
		html.append("</tr>");

		// Get the competitor list

		Vector<Vector<Object>> data = getSelectedReportRows();

		// Sort the table first
		Collections.sort(data, new Comparator() {

			// Orders by place; a blank or non-numeric place counts as 1,000,000 and sorts last.
			public int compareVectors(Vector<Object> v1, Vector<Object> v2) {
				Float val1 = Float.valueOf("0.0");
				Float val2 = Float.valueOf("0.0");
				try {
					val1 = Float.valueOf(v1.get(2).toString());
				} catch (NumberFormatException e) {
					val1 = Float.valueOf("1000000.0");
				}
				try {
					val2 = Float.valueOf(v2.get(2).toString());
				} catch (NumberFormatException e) {
					val2 = Float.valueOf("1000000.0");
				}

				return val1.compareTo(val2);
			}

			@Override
			public int compare(Object o1, Object o2) {
				return compareVectors((Vector<Object>) o1, (Vector<Object>) o2);
			}

		});

		boolean rowNumFound = false;
		int rowIndex = -1;

		for (int i = 0; i < data.size(); i++) {

			Vector<Object> vec = data.get(i);

			// Each entry from getSelectedReportRows holds name, total, place and row index, in
			// that order.
			String name = vec.get(0).toString();

			// The table row is found by the first name that contains this name, which is then
			// compared with rowNum.
			int index = indexOfName(name);

			String place = vec.get(2).toString();
			if (!place.equals("")) {
				foundResults++;
			}

			if (foundResults > 0 && place.equals("")) {
				break; // Don't show empty spots if we have actual winners
			}

			if (!place.equals("")) {
				place = place + ".";
			}

			String markRow = "";

			if (rowNum > -1 && index == rowNum) {
				markRow = "  style=\"color:#fff000;\" ";
				rowNumFound = true;
				rowIndex = i;
			}

			// Past ten rows the loop skips entries until the marked row appears, shows that one
			// and stops at the next. A marked row at sorted position 14 shows positions 1 to 10
			// and 14.
			if (i >= maxResults) {

				boolean dontStop = false;

				if (rowNum > -1 && !rowNumFound) {
					continue;// Still looking for the row, don't stop yet
				} else if (rowNum > -1 && rowNumFound && rowIndex == i) {
					dontStop = true;
				}
				if (!dontStop) {

					break;
				}
			}
			html.append("<tr>");

			html.append("<td align=\"center\">");
			html.append(PointsUtils.getFlagHtml(category, name, true, fontSize));
			html.append("</td>");

			html.append("<td align=\"right\"  " + markRow + ">");
			html.append(place);
			html.append("</td>");
			html.append("<td align=\"left\" " + markRow + ">");
			// The individual name formats split the name at its first '(' and require one to be
			// present; the part from '(' on is kept after the formatted name.
			if (category.getTeam().equals("t")) {
				// team
				html.append(NameCleaner.cleanSpacedNameUpper(TeamNameParts.withoutParenthesis(name)));
			} else if (AppSettings.getSetPpFirstNameLastName().equals("true")) {
				if (AppSettings.getSetViewShowShortFirstName().equals("true")) {
					html.append(NameCleaner.cleanSpacedName(Athlete.formatInitialSurname(name.substring(0, name.indexOf("(")))
					+ " " + name.substring(name.indexOf("("), name.length())).toUpperCase().trim());
				} else {
					html.append(NameCleaner.cleanSpacedName(Athlete.formatFirstNameSurname(name.substring(0, name.indexOf("(")))
					+ " " + name.substring(name.indexOf("("), name.length())).toUpperCase().trim());
				}
			} else {
				if (AppSettings.getSetViewShowShortFirstName().equals("true")) {

					html.append(NameCleaner.cleanSpacedName(Athlete.formatSurnameInitial(name.substring(0, name.indexOf("(")))
					+ " " + name.substring(name.indexOf("("), name.length())).toUpperCase().trim());
				} else {
					html.append(NameCleaner.cleanSpacedNameUpper(name));
				}
			}
			html.append("</td>");
			html.append("<td align=\"right\"  " + markRow + ">");
			String score = vec.get(1).toString();
			// Modes 35, 37, 38 and 39 format the score with ScoreFormat.Decimal, and mode 42 drops
			// its decimals.
			if (competition.getDrawMode() == 35 || competition.getDrawMode() == 37 || competition.getDrawMode() == 38 
					|| competition.getDrawMode() == 39) {
				try {
					score = ScoreFormat.Decimal.format(Float.parseFloat(score));
				} catch (NumberFormatException ex) {
				}
			}
			
			if (competition.getDrawMode() == 42) {
				try {
					score = String.format("%.0f", Float.parseFloat(score));// No decimals
				} catch (Exception ex) {
				}
			}
			html.append(score);
			html.append("</td>");
			html.append("</tr>");
		}
		html.append("</table></html>");

		return html.toString();
	}

	/*
	 * Builds the ranking table as HTML and hands it on for display.
	 */
	public void showRankingTable(int rowNum) {

		int foundResults = 0;
		int fontSize = ShowFightWindow.fallbackFontSize;
		try {
			fontSize = Integer.parseInt(AppSettings.getMonitorFontSize());
		} catch (NumberFormatException ex) {
		}
		ActionMessages.sendWarningAction(category, buildRankingHtml(foundResults, rowNum, fontSize));
	}

	/**
	 * Lists the current row and up to nine following rows in start order under CURRENT and NEXT
	 * headings, with the start position 'i + 1.' rather than the place. In mode 33 the score cell
	 * shows the last attempt before the first empty or zero one among columns 3 to 5: '100.0',
	 * '110.0', '0.0' give 'Attempt 2: 110.0 KG'.
	 */
	public String buildNextUpHtml(int rowNum) {

		int fontSize = ShowFightWindow.fallbackFontSize;
		try {
			fontSize = Integer.parseInt(AppSettings.getMonitorFontSize());
		} catch (NumberFormatException ex) {
		}

		int maxResults = 10;

		StringBuffer html = new StringBuffer();
		html.append("<html><table border=\"0\" cellpadding=2 cellspacing=4>");
		html.append("<tr>");
		html.append("<td colspan=\"4\" align=\"left\" bgcolor=#707070><b>");
		html.append(category.getCategoryName().toUpperCase());
		html.append("</b></td>");
		html.append("</tr>");

		// Get the competitor list

		Vector<Vector<Object>> data = getReportRows2();

		boolean hasNextHeader = false;

		// Counts the rows written from rowNum on; an eleventh row stops the list.
		int rowCounter = 0;
		for (int i = 0; i < data.size(); i++) {

			if (i < rowNum) {
				continue;
			}
			rowCounter++;

			Vector<Object> vec = data.get(i);

			String name = vec.get(1).toString();

			String place = i + 1 + ". ";

			String markRow = "";

			// The selected row gets the CURRENT heading and yellow text; the NEXT heading is
			// written once, before the first following row.
			if (i == rowNum) {
				markRow = "  style=\"color:#fff000;\" ";
				html.append("<tr>");
				html.append("<td colspan=\"4\" align=\"left\" bgcolor=#707070><b>");
				html.append("CURRENT");
				html.append("</b></td>");
				html.append("</tr>");
			} else if (!hasNextHeader) {
				html.append("<tr>");
				html.append("<td colspan=\"4\" align=\"left\" bgcolor=#707070><b>");
				html.append("NEXT");
				html.append("</b></td>");
				html.append("</tr>");
				hasNextHeader = true;
			}

			if (rowCounter > maxResults) {
				break;// Don't show more than maxResults rows
			}
			html.append("<tr>");

			html.append("<td align=\"center\">");
			html.append(PointsUtils.getFlagHtml(category, name, true, fontSize));
			html.append("</td>");

			html.append("<td align=\"right\"  " + markRow + ">");
			html.append(place);
			html.append("</td>");
			html.append("<td align=\"left\" " + markRow + ">");
			if (category.getTeam().equals("t")) {
				// team
				html.append(NameCleaner.cleanSpacedNameUpper(TeamNameParts.withoutParenthesis(name)));
			} else if (AppSettings.getSetPpFirstNameLastName().equals("true")) {
				if (AppSettings.getSetViewShowShortFirstName().equals("true")) {
					html.append(NameCleaner.cleanSpacedName(Athlete.formatInitialSurname(name.substring(0, name.indexOf("(")))
					+ " " + name.substring(name.indexOf("("), name.length())).toUpperCase().trim());
				} else {
					html.append(NameCleaner.cleanSpacedName(Athlete.formatFirstNameSurname(name.substring(0, name.indexOf("(")))
					+ " " + name.substring(name.indexOf("("), name.length())).toUpperCase().trim());
				}
			} else if (AppSettings.getSetViewShowShortFirstName().equals("true")) {

				html.append(NameCleaner.cleanSpacedName(Athlete.formatSurnameInitial(name.substring(0, name.indexOf("(")))
				+ " " + name.substring(name.indexOf("("), name.length())).toUpperCase().trim());
			} else {
				html.append(NameCleaner.cleanSpacedNameUpper(name));
			}
			html.append("</td>");
			html.append("<td align=\"right\" " + markRow + ">");
			String lastValue = "";
			// Values come from getReportRows2, which keeps the Float text, so a zero attempt reads
			// '0.0'.
			if (competition.getDrawMode() == 33) {
				for (int col = 3; col < vec.size(); col++) {
					if (col > 5
							|| vec.get(col).toString().equals("") || vec.get(col).toString().equals("0") || vec.get(col).toString().equals("0.0")) {
						break;
					}

					lastValue = "Attempt " + (col - 2) + ": " + vec.get(col).toString() + " KG";

				}

			}
			html.append(lastValue);
			html.append("</td>");
			html.append("</tr>");
		}
		html.append("</table></html>");

		return html.toString();
	}

	/**
	 * Writes every row with birthday, grade and its detail scores from the extra text to a CSV
	 * file in a chosen directory.
	 */
	public void exportScores() {

		// File selection mode 1 is directories only and dialog type 1 is a save dialog; a result
		// of 0 means the user approved.
		MainFrame.getInstance().getFileChooser().setFileSelectionMode(1);
		MainFrame.getInstance().getFileChooser().setDialogTitle(Translator.translate("filechooser_save_to_directory"));
		MainFrame.getInstance().getFileChooser().setDialogType(1);
		if (MainFrame.getInstance().getFileChooser().showDialog(this, null) == 0) {

			HashMap<Integer, org.belrerio.set.model.Athlete> eventComp = EntryQueries2.loadRankingsWithFilter(EventData.getInstance().getNumber(),
					" AND e.knr IN (" + category.getCategoryNumber()
					+ ") ");

			// Header: position, name, birthday and kyu, then 37 detail columns (4 × 3 T scores, 2
			// × 10 P scores, SEC and 4 T totals) and the final total. The detail part must match
			// the number of ';' parts in the '[#FK|…]' tag.
			Vector<String> header = new Vector<String>();
			// Create the Header
			header.add("Pos");
			header.add("Name");
			header.add("Birthday");
			header.add("Kyu");
			for (int l = 1; l <= 4; l++) {
				for (int i = 1; i <= 3; i++) {
					header.add("T" + l + " " + i);
				}
			}
			for (int l = 1; l <= 2; l++) {
				for (int i = 1; i <= 10; i++) {
					header.add("P" + l + " " + i);
				}
			}
			header.add("SEC");
			for (int l = 1; l <= 4; l++) {
				header.add("T" + l + " Total");
			}
			header.add("Total");

			Vector<Vector<Object>> rowData = new Vector<Vector<Object>>();

			for (int row = 0; row < table.getRowCount(); row++) {
				Vector<Object> subVector = new Vector<Object>();
				String name = (String) table.getValueAt(row, 1);
				subVector.add("" + (row + 1));
				subVector.add(name);
				// The first competitor whose name is contained in the row's name supplies birthday
				// and kyu; without one, both stay empty.
				Iterator<Integer> keyIterator = eventComp.keySet().iterator();
				boolean found = false;
				while (keyIterator.hasNext()) {
					int key = keyIterator.next();
					if (name.indexOf(eventComp.get(key).getName()) > -1) {
						// Found the athlete
						found = true;
						subVector.add(eventComp.get(key).getBirthDate());
						subVector.add("" + eventComp.get(key).getKyu());
						break;
					}
				}
				if (!found) {
					subVector.add("");
					subVector.add("");
				}
				// Add detail scores if they exist

				if (!otherNames[row].equals("") && otherNames[row].indexOf("[#FK|") > -1) {
					String scores = otherNames[row].substring(otherNames[row].indexOf("[#FK|") + "[#FK|".length(),
							otherNames[row].indexOf("]", otherNames[row].indexOf("[#FK|")));

					String[] split = scores.split(";");
					for (int part = 0; part < split.length; part++) {
						subVector.add(split[part]);
					}
				} else {
					// Add zeros for the 37 detail score columns
					for (int x = 0; x < 37; x++) {
						subVector.add("0");
					}
				}
				// The last column is column 3, which carries the total score in mode 17.
				subVector.add(table.getValueAt(row, 3).toString());
				rowData.add(subVector);
			}

			// The file name is the category name plus '_Scores_' and a time stamp, passed through
			// InputValidator.sanitizeFileName.
			CsvExporter.writeCsv(header, rowData,
					MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/'),
					InputValidator.sanitizeFileName(category.getCategoryName() + "_Scores_" + DateUtils.currentDateTimeFileName()), true);

		}

	}

	/**
	 * Suggests '<category> <title>' with replaceText removed, so 'Kata ROUND 2' with title 'FINAL'
	 * and replaceText 'ROUND 2' suggests 'Kata  FINAL'. Ok creates or reuses the category of that
	 * name and moves the selected rows there through changeCategory; the second option opens a
	 * category list instead.
	 */
	private void promptNewCategory(String title, String replaceText) {
		JPanel pMain = new JPanel();
		pMain.setLayout(new GridLayout(2, 1));
		JLabel lName = new JLabel("Name of new round:");
		lName.setHorizontalAlignment(JLabel.LEFT);
		JTextField tfName = new JTextField();
		pMain.add(lName);
		pMain.add(tfName);

		String newCatName = category.getCategoryName() + " " + title;

		// replaceText is only removed when the current category name contains it.
		if (!replaceText.equals("") && category.getCategoryName().indexOf(replaceText) > -1) {
			newCatName = newCatName.replace(replaceText, "");
		}
		tfName.setText(newCatName);

		// Possible outcomes
		Object[] options = { "Ok", "Select from list of categories", "Cancel" };

		int response = JOptionPane.showOptionDialog(null, pMain, newCatName, JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE,
				null, // no custom icon
				options, // the titles of buttons
				options[0]); // default button

		// Create a brand new category.
		if (response == 0) {

			String catNameAdd = tfName.getText().trim();
			// Modes 15 and 16 always add ' - Tie Match' unless the name already contains it.
			if ((competition.getDrawMode() == 15 || competition.getDrawMode() == 16)
					&& catNameAdd.indexOf("Tie Match") == -1) {
				catNameAdd += " - Tie Match";
			}
			// Copy this category and call it the name
			String catNewName = catNameAdd;

			// A name rejected by InputValidator.checkQuotedTextReport with limit 250 stops here
			// with a message.
			if (InputValidator.checkQuotedTextReport(catNameAdd, false, 250)) {
				new MessageDialog(Translator.translate("valid.input.wrong"));
				return;
			} else {
				catNewName = catNameAdd;
			}

			CategoryInfo catNew = new CategoryInfo();

			// An existing category of that name is reused rather than copied again.
			if (!CategoryCopier.hasCategoryNamed(catNewName)) {

				CategoryCopier.copyCategorySaved(category, catNew, catNewName);
			}
			catNew = CategoryDao.findByName(catNewName);

			changeCategory(catNew.getCategoryNumber(), category.getCategoryNumber());

		}
		// Select a new category from a list
		if (response == 1) {
			// The list result is handled by showError, which reads its text as a category number.
			new ReportLauncher(Translator.translate("point.list.create.new.category"), Translator.translate("statistics.cats"), this, category.getCategoryName(), 0);

		}

	}

	/**
	 * Saves the report rows as a simple data document and offers the output formats. Pools of more
	 * than 25 rows use the large-file template.
	 */
	public void exportPoints() {
		try {
			String header = category.getCategoryName() + " " + Translator.translate("general.pool") + " " + poolNumber + "/"
			+ poolCount + " (" + rows.size() + ") " + this.getTatamiTitle();
			Document document = SimpleDataReport.buildFromVector(getReportRows(), columnNames.toArray(), header, "");
			SimpleDataReport.saveSimpleDataDocument(document);
			// The template choice depends only on the row count.
			if (rows.size() > 25) {
				new FormatOptionDialog("simpledata.xml", ReportConstants.pointDrawLsLargeFile, 2,
						Translator.translate("file.points.beginning") + category.getCategoryName() + "_Pool_" + poolNumber,
						null);
			} else {
				new FormatOptionDialog("simpledata.xml", ReportConstants.pointDrawLsDefaultFile, 2,
						Translator.translate("file.points.beginning") + category.getCategoryName() + "_Pool_" + poolNumber,
						null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void exportPointsByScore() {
		try {
			String header = category.getCategoryName() + " " + Translator.translate("general.pool") + " " + poolNumber + "/"
			+ poolCount + " (" + rows.size() + ") " + this.getTatamiTitle();
			// Same report as exportPoints, sorted by place with unplaced rows last.
			Vector<Vector<Object>> formatData = getReportRows();
			// Sort the table first
			Collections.sort(formatData, new Comparator() {

				@SuppressWarnings("unchecked")
				public int compareVectors(Vector<Object> v1, Vector<Object> v2) {
					Float val1 = Float.valueOf("0.0");
					Float val2 = Float.valueOf("0.0");
					try {
						val1 = Float.valueOf(v1.get(12).toString());
					} catch (NumberFormatException e) {
						val1 = Float.valueOf("1000000.0");
					}
					try {
						val2 = Float.valueOf(v2.get(12).toString());
					} catch (NumberFormatException e) {
						val2 = Float.valueOf("1000000.0");
					}

					return val1.compareTo(val2);
				}

				@Override
				@SuppressWarnings("unchecked")
				public int compare(Object o1, Object o2) {
					return compareVectors((Vector<Object>) o1, (Vector<Object>) o2);
				}

			});
			Document document = SimpleDataReport.buildFromVector(formatData, columnNames.toArray(), header, "");
			SimpleDataReport.saveSimpleDataDocument(document);
			if (rows.size() > 25) {
				new FormatOptionDialog("simpledata.xml", ReportConstants.pointDrawLsLargeFile, 2,
						Translator.translate("file.points.beginning") + category.getCategoryName() + "_Pool_" + poolNumber,
						null);
			} else {
				new FormatOptionDialog("simpledata.xml", ReportConstants.pointDrawLsDefaultFile, 2,
						Translator.translate("file.points.beginning") + category.getCategoryName() + "_Pool_" + poolNumber,
						null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

/**
 * Builds the start-order report: a header with course data and the assigned judge, and per row the
 * position, pair name, handler first and last name, dog, club and the column 2 value. Rows are
 * matched to pairs by the id Participant3.parseBinomioId extracts from the name; an unmatched row
 * keeps its name and empty fields.
 */
public Document buildStartOrder(){
	
	String header = "Ordine di Partenza "+category.getName();

	// Combined and pentathlon categories get a header without course data or judge.
	if(org.belrerio.set.mode.punkte.auslosung.helper.ScoringRules.isCombinedCategory(category.getName())) {
		
		
	} else if(org.belrerio.set.mode.punkte.auslosung.helper.ScoringRules.isPentathlon(category.getName())) {
	
		
		
	} else {
	String ostacolistr=" N° Ostacoli "+competition.getObstacleCount();
	String sct=" con SCT: "+competition.getStandardCourseTime()+" [s], ";
	String velocita=" Velocità: "+competition.getSpeed()+" [m/s], ";
	String lunghezza=" Lunghezza: "+competition.getCourseLength()+" [m], ";
	// The competition type, not the draw mode, decides which course values appear: types 25 and 30
	// show 'Punteggio Base' instead, and the other listed types show none.
	if((competition.getCompetitionType()==25)||(competition.getCompetitionType()==30)){
		ostacolistr="Punteggio Base";
		sct="";
		velocita="";
		lunghezza="";
	}if(competition.getCompetitionType()==26) {
		ostacolistr="";
		sct="";
		velocita="";
		lunghezza="";
	}if((competition.getCompetitionType()==31)||(competition.getCompetitionType()==40)||(competition.getCompetitionType()==45)) {
		ostacolistr="";
		sct="";
		velocita="";
		lunghezza="";
	}if(competition.getCompetitionType()==32) {
		ostacolistr="";
		sct="";
		velocita="";
		lunghezza="";
		
	}
	header = header+sct+velocita+lunghezza+ostacolistr;
	
	// Referee
	String matchid=org.belrerio.set.match.MatchIdCodec.encodeMatchIdPlain(category.getId(), poolNumber, 7, 1, 5);
	java.util.ArrayList<org.belrerio.set.matchdata.RefereeMatch> list = org.belrerio.set.db.category.RefereeDao.loadMatchesForMatch(matchid);
	// Only the first judge assigned to this pool's match id is named in the header.
	if(list.size()>0){
		MemberRecord referee = org.belrerio.set.db.category.RefereeDao2.loadReferee(list.get(0).getRefereeId());
		header = header+", GIUDICE: "+org.belrerio.set.utils.NameCleaner.cleanSpacedNameUpper(referee.getFirstName())+" "+org.belrerio.set.utils.NameCleaner.cleanSpacedNameUpper(referee.getLastName());
	}
	}
	
	// report headers
	Vector<String> newheaders = new Vector<String>();
	newheaders.add("#");
	newheaders.add("Binomio");
	newheaders.add("Nome");
	newheaders.add("Cognome");
	newheaders.add("Cane");
	newheaders.add("Associazone");
	newheaders.add("N° Pettorale");
	Vector<Vector<Object>> formatdata = getReportRows();
	Vector<Vector<Object>> formatdatanew = new Vector<Vector<Object>>();
	// Pairs are loaded once for the category and searched for every row.
	java.util.ArrayList<org.belrerio.set.model2.Participant3> binomio =org.belrerio.set.db.category.BinomioQueries.loadBinomiosByCategory(category.getId());
	for(int i=0; i<formatdata.size(); i++){
		Vector<Object> subvec = new Vector<Object>();
		Vector<Object> sv=formatdata.get(i);
		// The pair id is taken from the report's name column, which getReportRows has already
		// cleaned.
		String binomiostr = org.belrerio.set.model2.Participant3.parseBinomioId(sv.get(1).toString());
		boolean binomiofound=false;
		subvec.add(sv.get(0));
		for(int j=0; j< binomio.size(); j++){
			if(binomio.get(j).getId().toString().equals(binomiostr)){
				binomiofound=true;
				subvec.add(binomio.get(j).getBinomioName());
				subvec.add(org.belrerio.set.utils.NameCleaner.cleanSpacedNameUpper(org.belrerio.set.model2.Athlete.extractFirstName(binomio.get(j).getHandlerName())));
				subvec.add(org.belrerio.set.utils.NameCleaner.cleanSpacedNameUpper(org.belrerio.set.model2.Athlete.extractLastName(binomio.get(j).getHandlerName())));
				subvec.add(org.belrerio.set.utils.NameCleaner.cleanSpacedNameUpper(binomio.get(j).getDogName()));
				subvec.add(binomio.get(j).getClubName());
			}
		}
		if(!binomiofound){
			subvec.add(sv.get(1));
			subvec.add("");
			subvec.add("");
			subvec.add("");
			subvec.add("");
		}
		subvec.add(sv.get(2));
		formatdatanew.add(subvec);
	}
	Document document = org.belrerio.set.export2.SimpleDataReport.buildFromVector(formatdatanew, newheaders.toArray(), header,
			"");

	return document;
}

/**
 * A template named by ScoringRules.reportTemplateName takes precedence over the size-based
 * templates.
 */
public void printStartOrder(){
	try {
		Document document = buildStartOrder();

		org.belrerio.set.export2.SimpleDataReport.saveSimpleDataDocument(document);
		
		
		String specialreport = org.belrerio.set.mode.punkte.auslosung.helper.ScoringRules.reportTemplateName("Ordine di Partenza",competition);
		
		
		if(!specialreport.equals("")) {
			new org.belrerio.set.output.FormatOptionDialog("simpledata.xml", specialreport,
					2,
					Translator.translate("file.points.beginning") + ""+category.getName()+"_Pool_"+poolNumber, null);
		} else {
		// larger pools use a different report template
		if (rows.size()>25) {
			new org.belrerio.set.output.FormatOptionDialog("simpledata.xml", ReportConstants.LARGE_POOL_REPORT,
					2,
					Translator.translate("file.points.beginning") + ""+category.getName()+"_Pool_"+poolNumber, null);
		} else {
			new org.belrerio.set.output.FormatOptionDialog("simpledata.xml", ReportConstants.SMALL_POOL_REPORT,
					2,
					Translator.translate("file.points.beginning") + ""+category.getName()+"_Pool_"+poolNumber, null);
		}}
		
	} catch (Exception e1) {
		e1.printStackTrace();
	}
}

/**
 * Judge help sheet: position, column 2 value, handler, club and dog, then five empty columns under
 * the error, refusal, time, eliminated and absent headers.
 */
public Document buildJudgeSheet(){
	
	String header = "Foglio Aiuto Giudice "+category.getName();

	if(org.belrerio.set.mode.punkte.auslosung.helper.ScoringRules.isCombinedCategory(category.getName())) {
		
		
	} else if(org.belrerio.set.mode.punkte.auslosung.helper.ScoringRules.isPentathlon(category.getName())) {
	
		
		
	} else {
	String ostacolistr=" N° Ostacoli "+competition.getObstacleCount();
	String sct=" con SCT: "+competition.getStandardCourseTime()+" [s], ";
	String velocita=" Velocità: "+competition.getSpeed()+" [m/s], ";
	String lunghezza=" Lunghezza: "+competition.getCourseLength()+" [m], ";
	if((competition.getCompetitionType()==25)||(competition.getCompetitionType()==30)){
		ostacolistr="Punteggio Base";
		sct="";
		velocita="";
		lunghezza="";
	}if(competition.getCompetitionType()==26) {
		ostacolistr="";
		sct="";
		velocita="";
		lunghezza="";
	}if((competition.getCompetitionType()==31)||(competition.getCompetitionType()==40)||(competition.getCompetitionType()==45)) {
		ostacolistr="";
		sct="";
		velocita="";
		lunghezza="";
	}if(competition.getCompetitionType()==32) {
		ostacolistr="";
		sct="";
		velocita="";
		lunghezza="";
		
	}
	header = header+sct+velocita+lunghezza+ostacolistr;
	
	
	
	// Referee
	String matchid=org.belrerio.set.match.MatchIdCodec.encodeMatchIdPlain(category.getId(), poolNumber, 7, 1, 5);
	java.util.ArrayList<org.belrerio.set.matchdata.RefereeMatch> list = org.belrerio.set.db.category.RefereeDao.loadMatchesForMatch(matchid);
	if(list.size()>0){
		MemberRecord referee = org.belrerio.set.db.category.RefereeDao2.loadReferee(list.get(0).getRefereeId());
		header = header+", GIUDICE: "+org.belrerio.set.utils.NameCleaner.cleanSpacedNameUpper(referee.getFirstName())+" "+org.belrerio.set.utils.NameCleaner.cleanSpacedNameUpper(referee.getLastName());
	}
	}
	
	
	// The error, refusal and time headers take the wording of the competition type; types 31, 40
	// and 45 leave them empty.
	String rifiutistr="Rifiuti";
	String erroristr="Errori";
	String tempo="Tempo";
	if((competition.getCompetitionType()==25)||(competition.getCompetitionType()==30)) {
		rifiutistr="Extra";
		erroristr="Penalia";
		
	}if(competition.getCompetitionType()==26) {
		 rifiutistr="Chiusura";
		 erroristr="Apertura";
		
	}if(((competition.getCompetitionType()==31)||(competition.getCompetitionType()==40)||(competition.getCompetitionType()==45))) {
		rifiutistr="";
		erroristr="";
		tempo="";
	}
	
	
	
	// report headers
	Vector<String> newheaders = new Vector<String>();
	// The header count, ten, matches the ten values added per row below.
	newheaders.add("#");
	newheaders.add("N° Pettorale");
	newheaders.add("Conduttore");
	newheaders.add("Associazone");
	newheaders.add("Cane");
	newheaders.add(erroristr);
	newheaders.add(rifiutistr);
	newheaders.add(tempo);
	newheaders.add("Eliminato");
	newheaders.add("Assente");
	Vector<Vector<Object>> formatdata = getReportRows();
	Vector<Vector<Object>> formatdatanew = new Vector<Vector<Object>>();
	java.util.ArrayList<org.belrerio.set.model2.Participant3> binomio = org.belrerio.set.db.category.BinomioQueries.loadBinomiosByCategory(category.getId());
	for(int i=0; i<formatdata.size(); i++){
		Vector<Object> subvec = new Vector<Object>();
		Vector<Object> sv=formatdata.get(i);
		String binomiostr = org.belrerio.set.model2.Participant3.parseBinomioId(sv.get(1).toString());
		boolean binomiofound=false;
		subvec.add(sv.get(0));
		subvec.add(sv.get(2));
		for(int j=0; j< binomio.size(); j++){
			if(binomio.get(j).getId().toString().equals(binomiostr)){
				binomiofound=true;
				subvec.add(org.belrerio.set.utils.NameCleaner.cleanSpacedNameUpper(binomio.get(j).getHandlerName()));
				subvec.add(binomio.get(j).getClubName());
				subvec.add(org.belrerio.set.utils.NameCleaner.cleanSpacedNameUpper(binomio.get(j).getDogName()));
			}
		}
		if(!binomiofound){
			subvec.add("");
			subvec.add("");
			subvec.add("");
		}
		// The five trailing columns are always empty.
		subvec.add("");
		subvec.add("");
		subvec.add("");
		subvec.add("");
		subvec.add("");
		formatdatanew.add(subvec);
	}
	Document document = org.belrerio.set.export2.SimpleDataReport.buildFromVector(formatdatanew, newheaders.toArray(), header,
			"");

	return document;
}

public void printJudgeSheet(){
	try {
		Document document = buildJudgeSheet();

		org.belrerio.set.export2.SimpleDataReport.saveSimpleDataDocument(document);
		
		
		String specialreport = org.belrerio.set.mode.punkte.auslosung.helper.ScoringRules.reportTemplateName("Foglio Aiuto Giudice",competition);
		
		
		if(!specialreport.equals("")) {
			new org.belrerio.set.output.FormatOptionDialog("simpledata.xml", specialreport,
					2,
					Translator.translate("file.points.beginning") + ""+category.getName()+"_Pool_"+poolNumber, null);
		} else {
		if (rows.size()>25) {
			new org.belrerio.set.output.FormatOptionDialog("simpledata.xml", ReportConstants.LARGE_POOL_REPORT,
					2,
					Translator.translate("file.points.beginning") + ""+category.getName()+"_Pool_"+poolNumber, null);
		} else {
			new org.belrerio.set.output.FormatOptionDialog("simpledata.xml", ReportConstants.SMALL_POOL_REPORT,
					2,
					Translator.translate("file.points.beginning") + ""+category.getName()+"_Pool_"+poolNumber, null);
		}}
	} catch (Exception e1) {
		e1.printStackTrace();
	}
}

/**
 * Ranking report sorted by place. Each row gets place, handler, dog and club, then the score
 * columns of its type. Types 31, 40 and 45 take their middle headers from the ScoringRules fill
 * methods and remove the last two or three of them before adding the closing headers.
 */
public Document buildRanking(){
	
	String header = "Classifica "+category.getName();

	if(org.belrerio.set.mode.punkte.auslosung.helper.ScoringRules.isCombinedCategory(category.getName())) {
		
		
	} else if(org.belrerio.set.mode.punkte.auslosung.helper.ScoringRules.isPentathlon(category.getName())) {
	
		
		
	} else {
	String ostacolistr=" N° Ostacoli "+competition.getObstacleCount();
	String sct=" con SCT: "+competition.getStandardCourseTime()+" [s], ";
	String velocita=" Velocità: "+competition.getSpeed()+" [m/s], ";
	String lunghezza=" Lunghezza: "+competition.getCourseLength()+" [m], ";
	if((competition.getCompetitionType()==25)||(competition.getCompetitionType()==30)){
		ostacolistr="Punteggio Base";
		sct="";
		velocita="";
		lunghezza="";
	}if(competition.getCompetitionType()==26) {
		ostacolistr="";
		sct="";
		velocita="";
		lunghezza="";
	}if((competition.getCompetitionType()==31)||(competition.getCompetitionType()==40)||(competition.getCompetitionType()==45)) {
		ostacolistr="";
		sct="";
		velocita="";
		lunghezza="";
	}if(competition.getCompetitionType()==32) {
		ostacolistr="";
		sct="";
		velocita="";
		lunghezza="";
		
	}
	header = header+sct+velocita+lunghezza+ostacolistr;
	
	
	
	// Referee
	String matchid=org.belrerio.set.match.MatchIdCodec.encodeMatchIdPlain(category.getId(), poolNumber, 7, 1, 5);
	java.util.ArrayList<org.belrerio.set.matchdata.RefereeMatch> list = org.belrerio.set.db.category.RefereeDao.loadMatchesForMatch(matchid);
	if(list.size()>0){
		MemberRecord referee = org.belrerio.set.db.category.RefereeDao2.loadReferee(list.get(0).getRefereeId());
		header = header+", GIUDICE: "+org.belrerio.set.utils.NameCleaner.cleanSpacedNameUpper(referee.getFirstName())+" "+org.belrerio.set.utils.NameCleaner.cleanSpacedNameUpper(referee.getLastName());
	}
	}
	
	
	// Type-specific wording for the count and penalty headers.
	String rifiutistr="Rifiuti";
	String erroristr="Errori";
	String penalità="Penalità";
	if((competition.getCompetitionType()==25)||(competition.getCompetitionType()==30)) {
		 rifiutistr="Extra";
		 erroristr="Penalita";
		 penalità="Punteggio";
		
	}if(competition.getCompetitionType()==26) {
		rifiutistr="Chiusura";
		 erroristr="Apertura";
		 penalità="Punteggio";
		
	}if(((competition.getCompetitionType()==31)||(competition.getCompetitionType()==40)||(competition.getCompetitionType()==45))) {
		 rifiutistr="";
		 erroristr="";
		 penalità="Punteggio";
	}
	
	
	
	// report headers
	Vector<String> newheaders = new Vector<String>();
	
	// All types except 31, 40 and 45 share the fixed eleven-column layout.
	if((competition.getCompetitionType()!=31)&&(competition.getCompetitionType()!=40)&&(competition.getCompetitionType()!=45)) {
	newheaders.add("Posizione");
	newheaders.add("Conduttore");
	newheaders.add("Cane");
	newheaders.add("Associazione");
	newheaders.add("Tempo [S]");
	newheaders.add("Velocità Media [M/S]");
	newheaders.add(erroristr);
	newheaders.add(rifiutistr);
	newheaders.add(penalità);
	newheaders.add("Qualifica");
	newheaders.add("Pettorale");
	} else {
		if(competition.getCompetitionType()==31) {
			newheaders.add("Posizione");
			newheaders.add("Conduttore");
			newheaders.add("Cane");
			newheaders.add("Associazione");
			org.belrerio.set.mode.punkte.auslosung.helper.ScoringRules.fillColumnHeads(category.getName(), newheaders);
			newheaders.remove(newheaders.size()-1);
			newheaders.remove(newheaders.size()-1);
			
			newheaders.add("");
			newheaders.add("Punteggio");
			newheaders.add("Qualifica");
			newheaders.add("Pettorale");
		}
		if(competition.getCompetitionType()==40) {
			newheaders.add("Posizione");
			newheaders.add("Conduttore");
			newheaders.add("Cane");
			newheaders.add("Associazione");
			org.belrerio.set.mode.punkte.auslosung.helper.ScoringRules.fillOlfactoryColumnHeads(category.getName(), newheaders);
			newheaders.remove(newheaders.size()-1);
			newheaders.remove(newheaders.size()-1);
			newheaders.remove(newheaders.size()-1);
			
			newheaders.add("Punteggio");
			newheaders.add("Qualifica");
			newheaders.add("Pettorale");
		}
		if(competition.getCompetitionType()==45) {
			newheaders.add("Posizione");
			newheaders.add("Conduttore");
			newheaders.add("Cane");
			newheaders.add("Associazione");
			org.belrerio.set.mode.punkte.auslosung.helper.ScoringRules.fillTotalColumnHeads(category.getName(), newheaders);
			newheaders.remove(newheaders.size()-1);
			newheaders.remove(newheaders.size()-1);
			newheaders.remove(newheaders.size()-1);
			
			newheaders.add("Punteggio");
			newheaders.add("Qualifica");
			newheaders.add("Pettorale");
		}
	}
	Vector<Vector<Object>> formatdata = getReportRows();
	Vector<Vector<Object>> formatdatanew = new Vector<Vector<Object>>();
	// sort by rank column; rows without a numeric rank go last
	java.util.Collections.sort(formatdata, new java.util.Comparator() { 
		public int compareRowsByRank(java.util.Vector<java.lang.Object> v1, java.util.Vector<java.lang.Object> v2) {
			java.lang.Float val1=java.lang.Float.valueOf("0.0");
			java.lang.Float val2=java.lang.Float.valueOf("0.0");
			try {
				val1=java.lang.Float.valueOf(v1.get(12).toString());
			} catch(java.lang.NumberFormatException e) {
				val1=java.lang.Float.valueOf("1000000.0");
			}try {
				val2=java.lang.Float.valueOf(v2.get(12).toString());
			} catch(java.lang.NumberFormatException e) {
				val2=java.lang.Float.valueOf("1000000.0");
			}
			return val1.compareTo(val2);
		} 
		@Override
		public int compare(Object o1, Object o2) {
			return compareRowsByRank((java.util.Vector<java.lang.Object>)o1, (java.util.Vector<java.lang.Object>)o2);
		}
	});
	java.util.ArrayList<org.belrerio.set.model2.Participant3> binomio =org.belrerio.set.db.category.BinomioQueries.loadBinomiosByCategory(category.getId());
	for(int i=0; i<formatdata.size(); i++){
		Vector<Object> subvec = new Vector<Object>();
		Vector<Object> sv=formatdata.get(i);
		String binomiostr = org.belrerio.set.model2.Participant3.parseBinomioId(sv.get(1).toString());
		boolean binomiofound=false;
		// The first value is the place from column 12, matching the sort order.
		subvec.add(sv.get(12));
		for(int j=0; j< binomio.size(); j++){
			if(binomio.get(j).getId().toString().equals(binomiostr)){
				binomiofound=true;
				subvec.add(org.belrerio.set.utils.NameCleaner.cleanSpacedNameUpper(binomio.get(j).getHandlerName()));
				subvec.add(org.belrerio.set.utils.NameCleaner.cleanSpacedNameUpper(binomio.get(j).getDogName()));
				subvec.add(binomio.get(j).getClubName());
			}
		}
		if(!binomiofound){
			subvec.add("");
			subvec.add("");
			subvec.add("");
		}
		
		// Type 31 copies its five paired score texts, column 9, the total, the qualification and
		// the bib.
		if(competition.getCompetitionType()==31) {
			
			subvec.add(sv.get(3));
			subvec.add(sv.get(4));
			subvec.add(sv.get(5));
			subvec.add(sv.get(6));
			subvec.add(sv.get(7));
			subvec.add(sv.get(9));
			subvec.add(sv.get(11));
			subvec.add(sv.get(8));
			subvec.add(sv.get(2));
		} else {
		// Other types copy time and velocity, errors and refusals as whole numbers when they
		// parse, then the total, the qualification and the bib.
		subvec.add(sv.get(3));
		subvec.add(sv.get(4));
		try {
			subvec.add(""+(int)Double.parseDouble(""+sv.get(5)));
			subvec.add(""+(int)Double.parseDouble(""+sv.get(6)));
		} catch(Exception e1) {
			subvec.add(sv.get(5));
			subvec.add(sv.get(6));
		}
		subvec.add(sv.get(11));
		subvec.add(sv.get(8));
		subvec.add(sv.get(2));
		}
		formatdatanew.add(subvec);
	}
	Document document = org.belrerio.set.export2.SimpleDataReport.buildFromVector(formatdatanew, newheaders.toArray(), header,
			"");

	return document;
}

public void printRanking(){
	
	try {
		Document document = buildRanking();

		org.belrerio.set.export2.SimpleDataReport.saveSimpleDataDocument(document);
		
		
		String specialreport = org.belrerio.set.mode.punkte.auslosung.helper.ScoringRules.reportTemplateName("Classifica",competition);
		
		
		if(!specialreport.equals("")) {
			new org.belrerio.set.output.FormatOptionDialog("simpledata.xml", specialreport,
					2,
					Translator.translate("file.points.beginning") + ""+category.getName()+"_Pool_"+poolNumber, null);
		} else {
		if (rows.size()>25) {
			new org.belrerio.set.output.FormatOptionDialog("simpledata.xml", ReportConstants.LARGE_POOL_REPORT,
					2,
					Translator.translate("file.points.beginning") + ""+category.getName()+"_Pool_"+poolNumber, null);
		} else {
			new org.belrerio.set.output.FormatOptionDialog("simpledata.xml", ReportConstants.SMALL_POOL_REPORT,
					2,
					Translator.translate("file.points.beginning") + ""+category.getName()+"_Pool_"+poolNumber, null);
		}}
	} catch (Exception e1) {
		e1.printStackTrace();
	}
}

	/**
	 * Chooses a special report by the main frame's selected report name, otherwise the generic
	 * table report sorted by place when asked, and saves it.
	 */
	public void exportResults(boolean sortbyrank) {
		try {
				String header = category.getName()+" "+org.belrerio.set.i18n2.Translator.translate("general.pool")+" "+poolNumber+"/"+poolCount+" ("+rows.size()+") "+getTatamiTitle();
				
				Document document=null;
				// Only the three named reports replace the generic one; any other name keeps
				// document null.
				if(org.belrerio.set.main.MainFrame.getInstance().getSelectedReport().equals("Ordine di Partenza")){
					document = buildStartOrder();
				}
				if(org.belrerio.set.main.MainFrame.getInstance().getSelectedReport().equals("Foglio Aiuto Giudice")){
					document = buildJudgeSheet();
				}
				if(org.belrerio.set.main.MainFrame.getInstance().getSelectedReport().equals("Classifica")){
					document = buildRanking();
				}
				if(document==null) {
				Vector<String> newheaders = columnNames;
				Vector<Vector<Object>> formatdata = getReportRows();
				if(sortbyrank){
				java.util.Collections.sort(formatdata, new java.util.Comparator() { 
					public int compareRowsByRank(java.util.Vector<java.lang.Object> v1, java.util.Vector<java.lang.Object> v2) {
						java.lang.Float val1=java.lang.Float.valueOf("0.0");
						java.lang.Float val2=java.lang.Float.valueOf("0.0");
						try {
							val1=java.lang.Float.valueOf(v1.get(12).toString());
						} catch(java.lang.NumberFormatException e) {
							val1=java.lang.Float.valueOf("1000000.0");
						}try {
							val2=java.lang.Float.valueOf(v2.get(12).toString());
						} catch(java.lang.NumberFormatException e) {
							val2=java.lang.Float.valueOf("1000000.0");
						}
						return val1.compareTo(val2);
					} 
					@Override
					public int compare(Object o1, Object o2) {
						return compareRowsByRank((java.util.Vector<java.lang.Object>)o1, (java.util.Vector<java.lang.Object>)o2);
					}
				});
				}
				document = org.belrerio.set.export2.SimpleDataReport.buildFromVector(formatdata, newheaders.toArray(), header,
						"");
				}

				if (document!=null)
				org.belrerio.set.export2.SimpleDataReport.saveSimpleDataDocument(document);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Emplena el document JDOM amb l'estat actual de la piscina.
	 */
	public Document toDocument(boolean sortbyrank) {
		// The report is chosen by the main frame's report type; the generic report uses the
		// on-screen headers and the optional place sort.
		try {
			String header = category.getCategoryName() + " " + Translator.translate("general.pool") + " "
					+ poolNumber + "/" + poolCount + " (" + rows.size() + ") " + getTatamiTitle();
			Document document = null;
			if (MainFrame.getInstance().getReportType().equals("Ordine di Partenza")) {
				document = buildStartOrder();
			}
			if (MainFrame.getInstance().getReportType().equals("Foglio Aiuto Giudice")) {
				document = buildJudgeSheet();
			}
			if (MainFrame.getInstance().getReportType().equals("Classifica")) {
				document = buildRanking();
			}
			if (document == null) {
				@SuppressWarnings({ "unchecked", "rawtypes" })
				Vector<Vector<Object>> formatdata = getReportRows();
				if (sortbyrank) {
					Collections.sort(formatdata, new Comparator() {
						public int compareByRank(Vector<Object> row1, Vector<Object> row2) {
							// Posició:
							Float rank1 = Float.valueOf(("0"));
							Float rank2 = Float.valueOf(("0"));
							try {
								rank1 = Float.valueOf(((Vector) row1).get(12).toString());
							} catch (NumberFormatException e) {
								rank1 = Float.valueOf("1000000"); // Sense posició, va al final
							}
							try {
								rank2 = Float.valueOf(((Vector) row2).get(12).toString());
							} catch (NumberFormatException e) {
								rank2 = Float.valueOf("1000000"); // Sense posició, va al final
							}
							// Comparació
							return rank1.compareTo(rank2);
						}

						@Override
						public int compare(Object o1, Object o2) {
							return compareByRank((Vector<Object>) o1, (Vector<Object>) o2);
						}

					});
				}
				document = SimpleDataReport.buildFromVector(formatdata, columnNames.toArray(), header, "");
			}
			return document;
		} catch (Exception e) {
			// Any failure prints the stack trace and returns null.
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Comprova si la taula de sorteig ja s'ha desat; si no, n'avisa.
	 * 
	 * @return true si la taula de sorteig està desada.
	 */
	public boolean saveDrawTable() {
		boolean saved = false;
		// Team categories are checked for a team entry and others for an individual entry of this
		// pool.
		if (category.getTeam().equals("t")) {
			saved = PointListDb.hasTeamEntry(category.getCategoryNumber(), poolNumber);
		} else {
			saved = PointListDb.hasIndividualEntry(category.getCategoryNumber(), poolNumber);
		}
		if (!saved)
			new MessageDialog(Translator.translate("draw.table.save.first"));
		return saved;
	}

	/**
	 * Copia els punts de les files de la taula a l'array de punts.
	 */
	public void syncPoints() {
		// Allocates the array on first use. It must run before any method that reorders the
		// parallel arrays or rebuilds rows from them, or typed scores are lost.
		if (points == null)
			points = new Float[firstNames.length][8];
		for (int i = 0; i < rows.size(); i++) {
			// Table columns 3 to 10 map to points indices 0 to 7.
			for (int j = 3, k = 0; j < 11; j++, k++) {
				points[i][k] = (Float) rows.get(i).get(j);
			}
		}
	}

	/**
	 * Retorna si el sorteig està en mode arrossegament.
	 */
	public boolean isDragMode() {
		return dragMode;
	}

	/**
	 * Estableix si el sorteig està en mode arrossegament.
	 */
	public void setDragMode(boolean dragmode) {
		dragMode = dragmode;
	}

	/**
	 * Reordena els participants i torna a construir la taula.
	 */
	public void sortRows() {
		// Keeps the four parallel arrays aligned by handing them to DrawUtils.shuffleColumns
		// together, then rebuilds and saves; actionPerformed recalculates afterwards.
		syncPoints();
		ArrayList<Object[]> items = new ArrayList<Object[]>();
		items.add(firstNames);
		items.add(lastNames);
		items.add(points);
		items.add(otherNames);
		DrawUtils.shuffleColumns(items);
		rebuildTable();
		items.clear();
		reload();
	}

	/**
	 * Reordena la taula intercanviant dues files.
	 * 
	 * @param index1 Fila origen.
	 * @param index2 Fila destí.
	 */
	public void swapRows(int index1, int index2) {
		// Swapping rows 0 and 2 moves the third competitor's names, scores and extra text to the
		// top, and the first competitor's to third. The points are synced first so typed scores
		// move with their competitor.
		syncPoints();
		String vorhelper = firstNames[index1];
		String nachhelper = lastNames[index1];
		Float[] pointhelper = new Float[8];
		String sothershelper = otherNames[index1];
		for (int i = 0; i < 8; i++)
			pointhelper[i] = points[index1][i];
		firstNames[index1] = firstNames[index2];
		lastNames[index1] = lastNames[index2];
		otherNames[index1] = otherNames[index2];
		for (int i = 0; i < 8; i++)
			points[index1][i] = points[index2][i];
		firstNames[index2] = vorhelper;
		lastNames[index2] = nachhelper;
		otherNames[index2] = sothershelper;
		for (int i = 0; i < 8; i++)
			points[index2][i] = pointhelper[i];
		rebuildTable();
		updateAllRows();
		reload();
	}

	/**
	 * Desa la piscina.
	 */
	public void reload() {
		// Saves through savePoolPointsWithQuestion with a wait cursor; sortRows and swapRows call
		// it after rebuilding.
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		savePoolPointsWithQuestion(category, poolNumber, rows, athletesByName, true, categoryId, poolCount, otherNames,
				competition);
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * Guarda la posició de la fila seleccionada.
	 */
	public void saveSelectedPlace() {
		try {
			// For a generated category the user picks the original category (first entry) or this
			// one. The place comes from column 12 and must already be set.
			CategoryInfo origcat = null;
			if (categoryId > 0) { // Existeix una categoria passada
				JComboBox<String> cbcats = new JComboBox<>();
				origcat = CategoryDao3.findByNumber(categoryIndexOld);
				cbcats.addItem(origcat.getCategoryName());
				cbcats.addItem(category.getCategoryName());
				JOptionPane.showMessageDialog(null, cbcats,
						Translator.translate("medal.statistic.category.selection"), JOptionPane.PLAIN_MESSAGE);
				if (cbcats.getSelectedIndex() > 0) {
					origcat = category;
				}
			} else {
				origcat = category;
			}
			// Ha de guardar la fila seleccionada
			String name1 = (String) table.getValueAt(table.getSelectedRow(), 1);
			// Without a place there is nothing to save, which the message reports.
			if (table.getValueAt(table.getSelectedRow(), 12) != null
					&& !table.getValueAt(table.getSelectedRow(), 12).toString().equals("")) {
				int place = (Integer) table.getValueAt(table.getSelectedRow(), 12);
				if (!name1.equals("")) {
					Athlete ath = CompetitorFactory.resolveCompetitor(category, name1, true);
					saveAthletePlace(ath, origcat, place, place);
					String savedresults = Translator.translate("results.saved.list") + "\n";
					savedresults = savedresults + place + Translator.translate("general.place") + ": " + ath.getName()
							+ "\n";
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
	 * Guarda tots els resultats de la piscina.
	 * 
	 * @param selectedonly Si només cal guardar les files seleccionades.
	 */
	public void saveAllResults(boolean selectedonly) {
		// Asks for confirmation, then saves the place of every row, or only of the selected rows,
		// into the chosen category and lists what was saved.
		try {
			if (DeleteDataDialog.confirm(Translator.translate("result.auto.question.save"),
					Translator.translate("general.attention"), this) == 0) {
				setCursor(new Cursor(Cursor.WAIT_CURSOR));
				// For a generated category outside the CSENCINOFILIA sport, the user picks the
				// original category or this one.
				CategoryInfo origcat = null;
				// Existeix una categoria passada
				if (categoryId > 0 && MainFrame.getInstance().getSelectedSportdart() != AppConstants.SPORT_ID_CSENCINOFILIA) {
					JComboBox<String> cbcats = new JComboBox<>();
					origcat = CategoryDao3.findByNumber(categoryIndexOld);
					cbcats.addItem(origcat.getCategoryName());
					cbcats.addItem(category.getCategoryName());
					JOptionPane.showMessageDialog(null, cbcats,
							Translator.translate("medal.statistic.category.selection"), JOptionPane.PLAIN_MESSAGE);
					if (cbcats.getSelectedIndex() > 0) {
						origcat = category;
					}
				} else {
					origcat = category;
				}
				// A full save deletes every stored result of the target category first; a
				// selected-rows save replaces only each competitor's own result.
				if (!selectedonly) {
					ResultQueries.deleteCategoryResults(origcat);
				}
				String savedresults = Translator.translate("results.saved.list") + "\n";
				for (int i1 = 0; i1 < table.getRowCount(); i1++) {
					// Each selected row is found by comparing the table rows with the selected
					// indices.
					if (selectedonly) {
						for (int j = 0; j < table.getSelectedRows().length; j++) {
							if (table.getSelectedRows()[j] == i1) {
								String name1 = (String) table.getValueAt(i1, 1);
								if (table.getValueAt(i1, 12) != null && !table.getValueAt(i1, 12).toString().equals("")) {
									int place = (Integer) table.getValueAt(i1, 12);
									if (!name1.equals("")) {
										Athlete ath = CompetitorFactory.resolveCompetitor(category, name1, true);
										if (origcat.getTeam().equals("t")) {
											ResultQueries.deleteAthleteResult(origcat, ath.getName());
										} else {
											ResultQueries.deleteAthleteResult(origcat,
													"" + ath.getRegistrationNumber());
										}
										saveAthletePlaceSilently(ath, origcat, place, place);
										savedresults = savedresults + place + Translator.translate("general.place")
												+ ": " + ath.getName() + "\n";
									}
								}
							}
						}
					} else {
						String name1 = (String) table.getValueAt(i1, 1);
						if (table.getValueAt(i1, 12) != null && !table.getValueAt(i1, 12).toString().equals("")) {
							int place = (Integer) table.getValueAt(i1, 12);
							if (!name1.equals("")) {
								Athlete ath = CompetitorFactory.resolveCompetitor(category, name1, true);
								saveAthletePlaceSilently(ath, origcat, place, place);
								savedresults = savedresults + place + Translator.translate("general.place") + ": "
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
	 * Guarda els resultats de la piscina, opcionalment mostrant un missatge.
	 * 
	 * @param showmessage Si cal mostrar la llista de resultats desats.
	 * @param hastie      Si la piscina té eliminatòria.
	 */
	public void saveResults(boolean showmessage, boolean hastie) {
		// Saves every placed row into the original category of a generated category, or into this
		// one, optionally listing what was saved.
		try {
			CategoryInfo origcat = null;
			if (categoryId > 0) { // Existeix una categoria passada
				@SuppressWarnings("unused")
				JComboBox<String> cbcats = new JComboBox<>();
				origcat = CategoryDao3.findByNumber(categoryIndexOld);
			} else {
				origcat = category;
			}
			// With hastie, places 1 to 3 are skipped (a place must exceed 3) and nothing is
			// deleted first; the category's results are deleted only for a full save of a
			// non-generated category.
			int i1 = 0;
			int startfrom = 0;
			if (hastie)
				startfrom = 3;
			if (!hastie && categoryId < 1) {
				ResultQueries.deleteCategoryResults(origcat);
			}
			String savedresults = Translator.translate("results.saved.list") + "\n";
			while (i1 < table.getRowCount()) {
				String name1 = (String) table.getValueAt(i1, 1);
				if (table.getValueAt(i1, 12) != null && !table.getValueAt(i1, 12).toString().equals(""))
				// Només és possible si hi ha classificació
				{
					// Each competitor's old result is deleted before the place is stored, by name
					// for teams and by registration number otherwise.
					int place = (Integer) table.getValueAt(i1, 12);
					if (!name1.equals("") && place > startfrom) // Evita els 3 primers llocs de l'elim. si n'hi ha
					{
						Athlete ath = CompetitorFactory.resolveCompetitor(category, name1, true);
						if (origcat.getTeam().equals("t")) {
							ResultQueries.deleteAthleteResult(origcat, ath.getName());
						} else {
							ResultQueries.deleteAthleteResult(origcat, "" + ath.getRegistrationNumber());
						}
						saveAthletePlaceSilently(ath, origcat, place, place);
						savedresults = savedresults + place + Translator.translate("general.place") + ": "
								+ ath.getName() + "\n";
					}
				}
				i1++;
			}
			if (showmessage)
				new MessageDialog(savedresults);
		} catch (Exception e) {
			e.printStackTrace();
			new MessageDialog(Translator.translate("error.save.data"));
		}
	}

	/**
	 * Passa les files seleccionades a una altra categoria i n'obre la piscina.
	 * 
	 * @param catid    Nou identificador de categoria.
	 * @param catidold Identificador original.
	 */
	private void changeCategory(int catid, int catidold) {
		// Moves the selected competitors into another category of the same type and name base,
		// seeds them by their place, and opens that category's pool, optionally carrying totals
		// over. Nothing happens when the target is this category itself.
		MainFrame.getInstance().getLogger().info("Selected category: " + catid);
		CategoryInfo newcat = CategoryDao3.findByNumber(catid);
		// The target must pass CategoryCopier's type and name checks, otherwise an error message
		// is shown.
		if (CategoryCopier.sameCategoryType(category, newcat) && CategoryCopier.sameCategoryName(category, newcat)) {
			if (newcat.getCategoryNumber() != category.getCategoryNumber()) {
				// Si la categoria de destinació ja existeix en aquesta versió, tindrem a
				// catev la versió que s'ha de copiar
				boolean catusedforevent = CategoryCopier.hasCategoryInVersion(newcat);

				// Les categories es copien amb drawmode 5:
				if (competition.getDrawMode() != 15 && competition.getDrawMode() != 16) {
					if (!catusedforevent) {
						CategoryCopier.copyEvaluationWithDrawMode(category, newcat, 5);
					} else {
						// A target already used in the event gets round robin 5 and this panel's
						// draw mode saved directly; otherwise the evaluation is copied.
						CompetitionSettings catev = CategoryDao2.loadCategoryForEvent(newcat.getCategoryNumber(),
								EventData.getInstance().getNumber());
						catev.setRoundRobin(5);
						catev.setDrawMode(competition.getDrawMode());
						CategoryDao2.saveCategory(catev);
						CategoryDao2.refreshCategory(catev);
					}
				} else {
					if (!catusedforevent) {
						CategoryCopier.copyEvaluationWithDrawSubmode(category, newcat, 5, competition.getDrawMode());
					} else {
						CompetitionSettings catev = CategoryDao2.loadCategoryForEvent(newcat.getCategoryNumber(),
								EventData.getInstance().getNumber());
						catev.setRoundRobin(5);
						catev.setDrawMode(competition.getDrawMode());
						CategoryDao2.saveCategory(catev);
						CategoryDao2.refreshCategory(catev);
					}
				}
				// Only selected rows with a place are moved.
				int[] selrows = table.getSelectedRows();
				ArrayList<Integer> seeding = new ArrayList<Integer>();
				// Rows are handled from the last selected to the first. A place already taken is
				// bumped upward while it is below the number of selected rows, so places 1, 1 and
				// 3 in row order become seeds 2, 1 and 3.
				for (int i1 = selrows.length - 1; i1 > -1; i1--) {
					String name1 = (String) table.getValueAt(selrows[i1], 1);
					int place = 0;
					if (table.getValueAt(selrows[i1], 12) != null
							&& !table.getValueAt(selrows[i1], 12).toString().equals("")) {
						place = (Integer) table.getValueAt(selrows[i1], 12);
						if (!name1.equals("")) {
							Athlete ath = CompetitorFactory.resolveCompetitor(category, name1, true);
							RegistrationQueries.moveRegistration(newcat, category, ath, true);
							if (place > 0) {
								int newplace = place + 0;
								if (!seeding.contains(newplace))
									seeding.add(newplace);
								else {
									while (seeding.contains(newplace) && newplace < selrows.length)
										newplace++;
									seeding.add(newplace);
								}
								// Individuals are seeded by registration number and teams by name.
								if (!newcat.getTeam().equals("t"))
									SeedingQueries.setSeed(EventData.getInstance().getNumber(),
											newcat.getCategoryNumber(), ath.getRegistrationNumber(), newplace);
								else
									SeedingQueries.setTeamSeed(EventData.getInstance().getNumber(),
											newcat.getCategoryNumber(), ath.getName(), newplace);
							}
						}
					}
				}
				try {
					// Loads the target category's participants in descending order and appends the
					// club suffix that the draw option asks for to each last name.
					String format = DrawOptionFormatter.currentDrawOption();
					String preorder = "";
					CategoryNames nomcat = ParticipantLoader.loadParticipants(newcat, format, false, false, "DESC",
							preorder);
					counter2 = nomcat.getFirstNames().length;
					reportTitles = nomcat.getFirstNames();
					roundSuffixes = nomcat.getLastNames();
					reportNames = nomcat.getClubs();
					reportLabels = new String[reportNames.length];
					try {
						for (int i1 = 0; i1 < roundSuffixes.length; i1++)
							roundSuffixes[i1] = roundSuffixes[i1]
									+ DrawOptionFormatter.clubOptionSuffix(format, reportNames[i1]);
					} catch (Exception e) {
					}
					for (int i1 = 0; i1 < reportLabels.length; i1++)
						reportLabels[i1] = "";
					// In modes 15 and 16 each moved competitor carries its old place as a
					// '[T#|place]' tag, which the new window shows as 'Last Rank'.
					if (competition.getDrawMode() == 15 || competition.getDrawMode() == 16) {
						try {
							for (int i1 = 0; i1 < reportTitles.length; i1++) {
								for (int j = 0; j < table.getRowCount(); j++) {
									String name1 = (String) table.getValueAt(j, 1);
									if (name1.equals(reportTitles[i1] + " " + roundSuffixes[i1])) {
										// Fila trobada, agafem resultats
										int place = 0;
										if (table.getValueAt(j, 12) != null
												&& !table.getValueAt(j, 12).toString().equals("")) {
											place = (Integer) table.getValueAt(j, 12);
											reportLabels[i1] = "[T#|" + place + "]";
											break;
										}
									}
								}
							}
						} catch (Exception e) {
						}
					}
					// With the copy setting confirmed, each competitor's total goes into points
					// index 7, which is column 10, the extra column of the new pool.
					if (AppSettings.getSetPointsCopyToNextRound().equals("true") && DeleteDataDialog.confirm(
							Translator.translate("point.extra.copy"), Translator.translate("general.attention"),
							this) == 0) {
						// Punts a la següent ronda
						Float[][] pointsfl = new Float[reportTitles.length][8];
						// Every other score of the new pool starts at zero.
						for (int i1 = 0; i1 < pointsfl.length; i1++) {
							for (int j = 0; j < 8; j++)
								pointsfl[i1][j] = new Float(0);
						}
						try {
							for (int i1 = 0; i1 < reportTitles.length; i1++) {
								for (int j = 0; j < table.getRowCount(); j++) {
									String name1 = (String) table.getValueAt(j, 1);
									if (name1.equals(reportTitles[i1] + " " + roundSuffixes[i1])) {
										// Fila trobada, agafem resultats
										pointsfl[i1][7] = (Float) table.getValueAt(j, 11); // Punts totals
										break;
									}
								}
							}
						} catch (Exception e) {
						}
						// The new pool opens as pool 1 of 1, visible, with the tag labels as its
						// extra texts.
						ScoreTablePanel pt = new ScoreTablePanel(newcat, 1, reportTitles, roundSuffixes, pointsfl, 1,
								true, reportLabels);
						// catidold makes the new pool a generated category that points back to
						// this one.
						if (catidold > 0)
							pt.setCategoryId(catidold);
						pt.printReport(true);
						// In an e-tournament the user may copy the judges of this pool's match to
						// the new category's match.
						if (EventData.getInstance().isEtournament() && ConfirmDialog.confirm(
								"Do you want to copy the referee draw to the new category?",
								Translator.translate("general.attention"), this) == 0) {
							String matchidold = MatchIdCodec.encodeMatchIdPlain(catidold, poolNumber, 7, 1, 5);
							String matchidnew = MatchIdCodec.encodeMatchIdPlain(newcat.getCategoryNumber(), 1, 7, 1,
									5);
							RefereeDao.transferMatches(matchidold, matchidnew, newcat.getCategoryNumber(), 1, 5);
						}
						return;
					}
					// The other modes open the new pool without points.
					if (competition.getDrawMode() != 15 && competition.getDrawMode() != 16) {
						ScoreTablePanel pt = new ScoreTablePanel(newcat, 1, reportTitles, roundSuffixes, null, 1, true,
								reportLabels);
						if (catidold > 0)
							pt.setCategoryId(catidold);
						pt.printReport(true);
						if (EventData.getInstance().isEtournament() && ConfirmDialog.confirm(
								"Do you want to copy the referee draw to the new category?",
								Translator.translate("general.attention"), this) == 0) {
							String matchidold = MatchIdCodec.encodeMatchIdPlain(catidold, poolNumber, 7, 1, 5);
							String matchidnew = MatchIdCodec.encodeMatchIdPlain(newcat.getCategoryNumber(), 1, 7, 1,
									5);
							RefereeDao.transferMatches(matchidold, matchidnew, newcat.getCategoryNumber(), 1, 5);
						}
						return;
					}
					// Obrim la piscina de la categoria seleccionada
					Float[][] pointsfl = new Float[reportTitles.length][8];
					// Modes 15 and 16 put 1000, 200 or 3 into the extra column for places 1, 2 and
					// 3, and 0 for every other place.
					for (int i1 = 0; i1 < pointsfl.length; i1++) {
						for (int j = 0; j < 8; j++)
							pointsfl[i1][j] = new Float(0);
					}
					try {
						for (int i1 = 0; i1 < reportTitles.length; i1++) {
							for (int j = 0; j < table.getRowCount(); j++) {
								String name1 = (String) table.getValueAt(j, 1);
								if (name1.equals(reportTitles[i1] + " " + roundSuffixes[i1])) {
									// Fila trobada, agafem resultats
									int place = 0;
									if (table.getValueAt(j, 12) != null
											&& !table.getValueAt(j, 12).toString().equals("")) {
										// The first matching row ends the search for that
										// competitor.
										place = (Integer) table.getValueAt(j, 12); // Copiem posició
										if (place == 1)
											pointsfl[i1][7] = new Float(1000);
										if (place == 2)
											pointsfl[i1][7] = new Float(200);
										if (place == 3)
											pointsfl[i1][7] = new Float(3);
									}
									break;
								}
							}
						}
					} catch (Exception e) {
					}
					ScoreTablePanel pt = new ScoreTablePanel(newcat, 1, reportTitles, roundSuffixes, pointsfl, 1, true,
							reportLabels);
					if (catidold > 0)
						pt.setCategoryId(catidold);
					pt.printReport(true);
					if (EventData.getInstance().isEtournament() && ConfirmDialog.confirm(
							"Do you want to copy the referee draw to the new category?",
							Translator.translate("general.attention"), this) == 0) {
						String matchidold = MatchIdCodec.encodeMatchIdPlain(catidold, poolNumber, 7, 1, 5);
						String matchidnew = MatchIdCodec.encodeMatchIdPlain(newcat.getCategoryNumber(), 1, 7, 1, 5);
						RefereeDao.transferMatches(matchidold, matchidnew, newcat.getCategoryNumber(), 1, 5);
					}
					return;
				} catch (Exception e) {
				}
			} else {
				new MessageDialog(Translator.translate("category.part.action.error.cat.samename"));
			}
		} else {
			new MessageDialog(
					newcat.getCategoryName() + ": " + Translator.translate("cat.merge.split.error.notsametype"));
		}
	}

	/**
	 * Renderitzador de cel·les de la taula.
	 */
	public class BlankCellRenderer extends JLabel implements TableCellRenderer {
		/**
		 * Renders every Float cell. The same label is reused for each cell, so text, border and
		 * colours are set again on every call.
		 */
		private static final long serialVersionUID = -1365600703901055556L;

		public BlankCellRenderer() {
			// Cal establir aquesta propietat a true perquè el color de fons
			// es pinti
			setOpaque(true);
		}

		/**
		 * Sets the text from the value, applies the mode rules for formatting, hidden columns,
		 * qualification labels and markers from the extra text, then sets colours and borders. The
		 * border is reset to empty unless a rule set one.
		 */
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
		        boolean hasFocus, int rowIndex, int vColIndex) {
			boolean hasboarder = false;
			try {
				if (value != null) {
					setText(value.toString());
					// Mode 42 shows the score columns and the total without decimals.
					if (competition.getDrawMode()==42 && vColIndex > 2 && vColIndex < 12) {
						try {
							setText(String.format("%.0f",Float.parseFloat(getText())));
						}catch(Exception ex1) {
							
						}
					}
					// Non-pentathlon rows of modes 24, 25 and 30 show errors and refusals as whole
					// numbers.
					if(!ScoringRules.isPentathlon(category.getCategoryName()) && (competition.getDrawMode() == 24 ||competition.getDrawMode() == 25 || competition.getDrawMode() == 30)) {
						if(vColIndex == 5 || vColIndex == 6) {
							setText("" + (int)Double.parseDouble(""+value));
						}
					}

					// These modes hide columns 7, 9 and 10 by blanking their text.
					if(competition.getDrawMode() == 24 ||competition.getDrawMode() == 25 || competition.getDrawMode() == 26 || competition.getDrawMode() == 30 || competition.getDrawMode() == 32) {
						if(vColIndex == 7 || vColIndex == 9 || vColIndex == 10) {
							setText("");
						}
					}
					// Modes 25, 30 and 32 also hide column 4.
					if(competition.getDrawMode() == 25 || competition.getDrawMode() == 30 || competition.getDrawMode() == 32) {
						if(vColIndex == 4) {
							setText("");
						}
					}
					// Freestyle categories of mode 32 hide column 6.
					if(competition.getDrawMode() == 32 && vColIndex == 6)
						if(ScoringRules.isFreestyle(category.getCategoryName()))
							setText("");

					// mode 31 shows paired scores taken from the row's extra data
					if(competition.getDrawMode() == 31) {
						if(vColIndex == 3) {
							setText(""+ ScoringRules.scoreAt(otherNames[rowIndex], 0) +" | " + ScoringRules.scoreAt(otherNames[rowIndex], 1));
							setHorizontalAlignment(JLabel.CENTER);
						}
						if(vColIndex == 4) {
							setText("" + ScoringRules.scoreAt(otherNames[rowIndex], 2) +" | " + ScoringRules.scoreAt(otherNames[rowIndex], 3));
							setHorizontalAlignment(JLabel.CENTER);
						}
						if(vColIndex == 5) {
							setText("" + ScoringRules.scoreAt(otherNames[rowIndex], 4) +" | " + ScoringRules.scoreAt(otherNames[rowIndex], 5));
							setHorizontalAlignment(JLabel.CENTER);
						}
						if(vColIndex == 6) {
							setText(""+ ScoringRules.scoreAt(otherNames[rowIndex], 6) +" | " + ScoringRules.scoreAt(otherNames[rowIndex], 7));
							setHorizontalAlignment(JLabel.CENTER);
						}
						if(vColIndex == 7) {
							setText(""+ ScoringRules.scoreAt(otherNames[rowIndex], 8) +" | " + ScoringRules.scoreAt(otherNames[rowIndex], 9));
							setHorizontalAlignment(JLabel.CENTER);
						}
						if(vColIndex == 9) {
							setText("" + ScoringRules.scoreAt(otherNames[rowIndex], 10));
							setHorizontalAlignment(JLabel.CENTER);
						}
						if(vColIndex == 10) {
							setText("");
						}
					}
					// Mode 24 column 8 shows the qualification label for rows with a time,
					// computed from the total rounded to two places.
					if(competition.getDrawMode() == 24 && vColIndex == 8) {
						if((float)table.getValueAt(rowIndex, 3) > 0) {
							float p = (float)table.getValueAt(rowIndex, 11);
							p = NumberUtils.roundToDigits(p, 2);
							setText(ScoringRules.qualificationLabel(p));
						}else {
							setText("");
							if(!otherNames[rowIndex].equals("")) {
								if(otherNames[rowIndex].indexOf("Ritiro") > -1) {
									setText("RITIRO");
									setBorder(new MatteBorder(2,2,2,2,Color.RED));
									hasboarder = true;
								}
								// Markers in the extra text are checked in order and each match
								// overwrites the last, so 'Assente' with its orange frame wins
								// over 'Ritiro'.
								if(otherNames[rowIndex].indexOf("Squalifica") > -1 || otherNames[rowIndex].indexOf("Eliminato") > -1) {
									setText("ELIMINATO");
									setBorder(new MatteBorder(2,2,2,2,Color.RED));
									hasboarder = true;
								}
								if(otherNames[rowIndex].indexOf("Assente") > -1) {
									setText("ASSENTE");
									setBorder(new MatteBorder(2,2,2,2,Color.ORANGE));
									hasboarder = true;
								}
							}
						}
					}
					// Pentathlon categories of mode 24 blank columns 4 and 8; only an absent row
					// shows 'ABS'.
					if(competition.getDrawMode() == 24 &&  ScoringRules.isPentathlon(category.getCategoryName()) && (vColIndex == 8 || vColIndex == 4)) {
						setText("");
						if(vColIndex == 8) {
							if(!otherNames[rowIndex].equals("")) {
								if(otherNames[rowIndex].indexOf("Assente") > -1) {
									setText("ABS");
									setBorder(new MatteBorder(2,2,2,2,Color.ORANGE));
									hasboarder = true;
								}
							}
						}
					}
					// Mode 25 uses the label that depends on the competition settings.
					if(competition.getDrawMode() == 25 && vColIndex == 8) {
						if((float)table.getValueAt(rowIndex, 3) > 0) {
							float p = (float)table.getValueAt(rowIndex, 11);
							p = NumberUtils.roundToDigits(p, 2);
							setText(ScoringRules.qualificationLabelByBase(p, competition));
						}else {
							setText("");
							if(!otherNames[rowIndex].equals("")) {
								if(otherNames[rowIndex].indexOf("Ritiro") > -1) {
									setText("RITIRO");
									setBorder(new MatteBorder(2,2,2,2,Color.RED));
									hasboarder = true;
								}
								if(otherNames[rowIndex].indexOf("Squalifica") > -1 || otherNames[rowIndex].indexOf("Eliminato") > -1) {
									setText("ELIMINATO");
									setBorder(new MatteBorder(2,2,2,2,Color.RED));
									hasboarder = true;
								}
								if(otherNames[rowIndex].indexOf("Assente") > -1) {
									setText("ASSENTE");
									setBorder(new MatteBorder(2,2,2,2,Color.ORANGE));
									hasboarder = true;
								}
							}
						}
					}
					// Mode 26 writes the placeholder qualification for non-pentathlon rows with a
					// time.
					if(competition.getDrawMode() == 26 && !ScoringRules.isPentathlon(category.getCategoryName()) && vColIndex == 8) {
						if((float)table.getValueAt(rowIndex, 3) > 0) {
							float p = (float)table.getValueAt(rowIndex, 11);
							p = NumberUtils.roundToDigits(p, 2);
							setText(ScoringRules.qualificationPlaceholder(p));
						}else {
							setText("");
							if(!otherNames[rowIndex].equals("")) {
								if(otherNames[rowIndex].indexOf("Ritiro") > -1) {
									setText("RITIRO");
									setBorder(new MatteBorder(2,2,2,2,Color.RED));
									hasboarder = true;
								}
								if(otherNames[rowIndex].indexOf("Squalifica") > -1 || otherNames[rowIndex].indexOf("Eliminato") > -1) {
									setText("ELIMINATO");
									setBorder(new MatteBorder(2,2,2,2,Color.RED));
									hasboarder = true;
								}
								if(otherNames[rowIndex].indexOf("Assente") > -1) {
									setText("ASSENTE");
									setBorder(new MatteBorder(2,2,2,2,Color.ORANGE));
									hasboarder = true;
								}
							}
						}
					}
					// Mode 30 shows a points label only for combined categories with a time.
					if(competition.getDrawMode() == 30 && vColIndex == 8) {
						if((float)table.getValueAt(rowIndex, 3) > 0 && ScoringRules.isCombinedCategory(category.getCategoryName())) {
							float p = (float)table.getValueAt(rowIndex, 11);
							p = NumberUtils.roundToDigits(p, 2);
							setText(ScoringRules.qualificationLabelPoints(p));
						}else {
							setText("");
							if(!otherNames[rowIndex].equals("")) {
								if(otherNames[rowIndex].indexOf("Ritiro") > -1) {
									setText("RITIRO");
									setBorder(new MatteBorder(2,2,2,2,Color.RED));
									hasboarder = true;
								}
								if(otherNames[rowIndex].indexOf("Squalifica") > -1 || otherNames[rowIndex].indexOf("Eliminato") > -1) {
									setText("ELIMINATO");
									setBorder(new MatteBorder(2,2,2,2,Color.RED));
									hasboarder = true;
								}
								if(otherNames[rowIndex].indexOf("Assente") > -1) {
									setText("ASSENTE");
									setBorder(new MatteBorder(2,2,2,2,Color.ORANGE));
									hasboarder = true;
								}
							}
						}
					}
					// Mode 31 labels rows with a positive total by category and prints
					// 'SQUALIFICA' for eliminated rows.
					if(competition.getDrawMode() == 31 && vColIndex == 8) {
						if((float)table.getValueAt(rowIndex, 11) > 0) {
							float p = (float)table.getValueAt(rowIndex, 11);
							p = NumberUtils.roundToDigits(p, 2);
							setText(ScoringRules.qualificationLabelByCategory(p, category.getCategoryName()));
						}else {
							setText("");
							if(!otherNames[rowIndex].equals("")) {
								if(otherNames[rowIndex].indexOf("Ritiro") > -1) {
									setText("RITIRO");
									setBorder(new MatteBorder(2,2,2,2,Color.RED));
									hasboarder = true;
								}
								if(otherNames[rowIndex].indexOf("Squalifica") > -1 || otherNames[rowIndex].indexOf("Eliminato") > -1) {
									setText("SQUALIFICA");
									setBorder(new MatteBorder(2,2,2,2,Color.RED));
									hasboarder = true;
								}
								if(otherNames[rowIndex].indexOf("Assente") > -1) {
									setText("ASSENTE");
									setBorder(new MatteBorder(2,2,2,2,Color.ORANGE));
									hasboarder = true;
								}
							}
						}
					}

					// Mode 40 passes column 3 from rows to the label as well as the total.
					if(competition.getDrawMode() == 40 && vColIndex == 8) {
						if((float)table.getValueAt(rowIndex, 11) > 0) {
							float p = (float)table.getValueAt(rowIndex, 11);
							p = NumberUtils.roundToDigits(p, 2);
							setText(ScoringRules.qualificationLabelWithScore(p, category.getCategoryName(), (float)rows.get(rowIndex).get(3)));
						}else {
							setText("");
							if(!otherNames[rowIndex].equals("")) {
								if(otherNames[rowIndex].indexOf("Non Qualificato") > -1) {
									setText("NON QUALIFICATO");
									setBorder(new MatteBorder(2,2,2,2,Color.RED));
									hasboarder = true;
								}
								if(otherNames[rowIndex].indexOf("Assente") > -1) {
									setText("ASSENTE");
									setBorder(new MatteBorder(2,2,2,2,Color.ORANGE));
									hasboarder = true;
								}
							}
						}
					}

					// Mode 45 uses the games label with column 3 from rows.
					if(competition.getDrawMode() == 45 && vColIndex == 8) {
						if((float)table.getValueAt(rowIndex, 11) > 0) {
							float p = (float)table.getValueAt(rowIndex, 11);
							p = NumberUtils.roundToDigits(p, 2);
							setText(ScoringRules.qualificationLabelGiochi(p, category.getCategoryName(), (float)rows.get(rowIndex).get(3)));
						}else {
							setText("");
							if(!otherNames[rowIndex].equals("")) {
								if(otherNames[rowIndex].indexOf("Non Qualificato") > -1) {
									setText("NON QUALIFICATO");
									setBorder(new MatteBorder(2,2,2,2,Color.RED));
									hasboarder = true;
								}
								if(otherNames[rowIndex].indexOf("Assente") > -1) {
									setText("ASSENTE");
									setBorder(new MatteBorder(2,2,2,2,Color.ORANGE));
									hasboarder = true;
								}
							}
						}
					}

					// Modes 40 and 45 blank their unused columns and mark columns 3 and 4 with FTM
					// or NON QUALIFICATO when the matching marker is in the extra text.
					if(competition.getDrawMode() == 40 ) {
						if(vColIndex > 4 && vColIndex < 8) {
							setText("");
						}
						if(vColIndex > 8 && vColIndex < 11) {
							setText("");
						}
						if(vColIndex == 3 ) {
							if(!otherNames[rowIndex].equals("")) {
								if(otherNames[rowIndex].indexOf("FTM1") > -1) {
									setText("FTM");
								}
								if(otherNames[rowIndex].indexOf("NQ1") > -1) {
									setText("NON QUALIFICATO");
								}
							}
						}
						if(vColIndex == 4) {
							if(!otherNames[rowIndex].equals("")) {
								if(otherNames[rowIndex].indexOf("FTM2") > -1) {
									setText("FTM");
								}
								if(otherNames[rowIndex].indexOf("NQ2") > -1) {
									setText("NON QUALIFICATO");
								}
							}
						}
					}
					if(competition.getDrawMode() == 45 ) {
						if(vColIndex > 3 && vColIndex < 8) {
							setText("");
						}
						if(vColIndex > 8 && vColIndex < 11) {
							setText("");
						}
						if(vColIndex == 3 ) {
							if(!otherNames[rowIndex].equals("")) {
								if(otherNames[rowIndex].indexOf("FTM1") > -1) {
									setText("FTM");
								}
								if(otherNames[rowIndex].indexOf("NQ1") > -1) {
									setText("NON QUALIFICATO");
								}
							}
						}
					}

					// Mode 32 labels rows with a time through ScoringRules.eliminationLabel.
					if(competition.getDrawMode() == 32 && vColIndex == 8) {
						if((float)table.getValueAt(rowIndex, 3) > 0) {
							float p = (float)table.getValueAt(rowIndex, 11);
							p = NumberUtils.roundToDigits(p, 2);
							float time = (float) table.getValueAt(rowIndex, 3);
							setText(ScoringRules.eliminationLabel(p, time, competition, category));
							if(!ScoringRules.isSplashdog(category.getCategoryName())) {
								// Outside splashdog categories, a total above 3 or an 'ELIMINATO'
								// label gets a red frame.
								if(p>3 || getText().toUpperCase().indexOf("ELIMINATO") > -1 ) {
									setBorder(new MatteBorder(2,2,2,2,Color.RED));
									hasboarder = true;
								}
							}
						}else {
							setText("");
							if(!otherNames[rowIndex].equals("")) {
								if(otherNames[rowIndex].indexOf("Squalifica") > -1 || otherNames[rowIndex].indexOf("Eliminato") > -1) {
									setText("ELIMINATO");
									setBorder(new MatteBorder(2,2,2,2,Color.RED));
									hasboarder = true;
								}
								if(otherNames[rowIndex].indexOf("Assente") > -1) {
									setText("ASSENTE");
									setBorder(new MatteBorder(2,2,2,2,Color.ORANGE));
									hasboarder = true;
								}
							}
						}
					}
					// Result columns are shown through ResultFormat when they hold a value.
					if((competition.getDrawMode() == 35 ||competition.getDrawMode() == 37 || competition.getDrawMode() == 38 || competition.getDrawMode() == 39 || competition.getDrawMode() == 44) && vColIndex == 3 ) {
						if(value != null&& !(value.toString().trim()).equals("")) {
							setText(ResultFormat.format((float) value));
						}
					}
					if((competition.getDrawMode() == 35 || competition.getDrawMode() == 37 || competition.getDrawMode() == 38 || competition.getDrawMode() == 39) && vColIndex == 11 && value!= null&& !value.toString().trim().equals("")) {
						setText(ResultFormat.format((float) value));
					}

					// mode 44: a zero score is replaced by the value computed from the preceding result column
					if(competition.getDrawMode() == 44 ) {
						// Mode 44 shows computed points in an empty points column whose result
						// column has a value, as computeRowScore counts them.
						if(vColIndex == 4 && (float)value == 0f  && (float)table.getValueAt(rowIndex, 3) > 0)
							setText("" + ThrowScoring.getScore1((float)table.getValueAt(rowIndex, 3)));
						if(vColIndex == 6 && (float)value == 0f && (float)table.getValueAt(rowIndex, 5) > 0) {
							if(ThrowScoring.getEventType(category).equals("Schlagball"))
								setText("" + ThrowScoring.getScore2((float)table.getValueAt(rowIndex, 5)));
							else
								setText("" + ThrowScoring.getScore3((float)table.getValueAt(rowIndex, 5)));
						}
						if(vColIndex == 8 && (float)value == 0f && (float)table.getValueAt(rowIndex, 7) > 0)
							setText("" + ThrowScoring.getScore4((float)table.getValueAt(rowIndex, 7)));
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			// An empty one-pixel border replaces any frame left from the previous cell unless a
			// rule above set one.
			Border b = BorderFactory.createEmptyBorder(1, 1, 1, 1);
			if (!hasboarder) setBorder(b);
			setFont(table.getFont());
			setForeground(table.getForeground());
			setBackground(table.getBackground());
			if (isSelected) {
				setBackground(table.getSelectionBackground());
				setForeground(table.getSelectionForeground());
			}

			try {
				// The dropped lowest and highest scores are filled red, except in modes 33 and 42.
				if(competition.getDrawMode() != 33 && competition.getDrawMode() != 42) {
					if(rankByRow.containsKey(rowIndex) && (rankByRow.get(rowIndex)==vColIndex)) {
						setBackground(Color.red);
						setForeground(Color.white);
					}

					if(indexMap.containsKey(rowIndex) && (indexMap.get(rowIndex)==vColIndex)) {
						setBackground(Color.red);
						setForeground(Color.white);
					}
				}

				// A positive total gets a green frame.
				if(vColIndex == 11 && value != null&&(float)value > 0) {
					setBorder(new MatteBorder(2,2,2,2,Color.GREEN));
				}

				// Protest tags frame scoring cells: majority value 1 in red and 2 in blue.
				if((competition.getDrawMode() == 15 || competition.getDrawMode() == 16 || competition.getDrawMode() == 33)
						&& vColIndex > 2 && vColIndex < 8 && !otherNames[rowIndex].equals("") && hasScoreTag(rowIndex, vColIndex)) {
					int val = ProtestPanel.majorityWinner(getScoreTag(rowIndex, vColIndex));
					if(val == 1) setBorder(new MatteBorder(2,2,2,2,Color.RED));
					if(val == 2) setBorder(new MatteBorder(2,2,2,2,Color.BLUE));
				}

				// Mode 44 frames positive results green; the total is framed yellow when positive
				// and green once all three results are in.
				if(competition.getDrawMode() == 44) {
					if((vColIndex == 3 || vColIndex == 5 || vColIndex == 7 ) && (float)value > 0)
						setBorder(new MatteBorder(2,2,2,2,Color.GREEN));
					if(vColIndex == 11 && value != null) {
						if((float)value > 0) setBorder(new MatteBorder(2,2,2,2,Color.YELLOW));
						if((float)table.getValueAt(rowIndex, 3) > 0 && (float)table.getValueAt(rowIndex, 5) > 0 && (float)table.getValueAt(rowIndex, 7) > 0)
							setBorder(new MatteBorder(2,2,2,2,Color.GREEN));
					}
				}
			} catch (Exception ex1) {
			}
			// The focused cell turns yellow and stores its value in focusedValue for the add-up
			// editor mode.
			if(hasFocus) {
				setBackground(Color.yellow);
				setForeground(Color.black);
				focusedValue = (float)value;
			}

			return this;
		}

        /**
         * Empty overrides, as in DefaultTableCellRenderer: the label is only painted as a cell
         * stamp, so layout and property-change work is skipped.
         */
        public void validate() {
        }

        public void revalidate() {
        }

        protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        }

        public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {
        }
	}
	HashMap<String, StyleEntry> styleEntries;


    public class BorderedCellRenderer extends JLabel implements TableCellRenderer {
        private static final long serialVersionUID = -1365600703901055556L;

        public BorderedCellRenderer() {
            setOpaque(true);
        }

        /**
         * Renders the Integer place column; a null value shows as empty, so a reused label keeps
         * no old place.
         */
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                                                       int rowIndex, int vColIndex) {

            try {
                if (value != null) {
                    setText(value.toString());
                }
                else {
                    setText("");
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            Border border = BorderFactory.createEmptyBorder(1, 1, 1, 1);
            setBorder(border);
            setFont(table.getFont());
            setForeground(table.getForeground());
            setBackground(table.getBackground());
            if (isSelected) {
                setBackground(table.getSelectionBackground());
                setForeground(table.getSelectionForeground());
            }
            try {
                // ranks 1 to 3 in the rank column get a blue frame
                if (vColIndex == 12) {
                    if (value != null && (Integer) value > 0 && (Integer) value < 4) {
                        setBorder(new MatteBorder(2, 2, 2, 2, Color.BLUE));
                    }
                }
            }
            catch (Exception e1) {
            }
            return this;
        }


        public void validate() {
        }

        public void revalidate() {
        }


        protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        }

        public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {
        }
    }

    public class LastRankCellRenderer extends JLabel implements TableCellRenderer {

        private static final long serialVersionUID = -6811862914448447991L;

        public LastRankCellRenderer() {
            setOpaque(true);
        }

        /**
         * Column 2 renderer installed for modes 15 and 16, showing the previous place instead of
         * the cell value.
         */
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                                                       int rowIndex, int vColIndex) {

            Border border = BorderFactory.createEmptyBorder(1, 1, 1, 1);
            setBorder(border);
            setFont(table.getFont());
            setForeground(table.getForeground());
            setBackground(table.getBackground());
            if (isSelected) {
                setBackground(table.getSelectionBackground());
                setForeground(table.getSelectionForeground());
            }
            try {
                // In draw modes 15 and 16, the cell shows the tag extracted from this row's
                // other-name value instead of the cell value. When the tag is empty, the cell is
                // cleared, because this label instance is reused.
                if (competition.getDrawMode() == 15 || competition.getDrawMode() == 16) {
                    String tierank = extractTechTag(otherNames[rowIndex]);
                    if (!tierank.equals("")) {
                        setText("Last Rank: " + tierank);
                        setToolTipText("Last Rank: " + tierank);

                    }
                    else {
                        setText("");
                        setToolTipText(null);
                    }
                }
                else {
                    try {
                        if (value != null) {
                            setText(value.toString());
                        }
                        else {
                            setText("");
                        }
                    }
                    catch (Exception e) {
                    }
                }
            }
            catch (Exception e) {
            }
            return this;
        }


        public void validate() {
        }

        public void revalidate() {
        }

        protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        }

        public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {
        }
    }

    public class AliasCellRenderer extends JLabel implements TableCellRenderer {

        private static final long serialVersionUID = -935162005666710510L;

        public AliasCellRenderer() {
            setOpaque(true);
        }

        /**
         * Column 2 renderer for modes 33 and 36: shows the competitor's entry from aliases, found
         * by abbreviated name, in place of the cell text when one exists.
         */
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                                                       int rowIndex, int vColIndex) {
            Border border = BorderFactory.createEmptyBorder(1, 1, 1, 1);
            setBorder(border);
            setFont(table.getFont());
            setForeground(table.getForeground());
            setBackground(table.getBackground());
            if (isSelected) {
                setBackground(table.getSelectionBackground());
                setForeground(table.getSelectionForeground());
            }
            try {
                if (value != null) {
                    setText(value.toString());
                }
            }
            catch (Exception e1) {
            }
            try {
                if (competition.getDrawMode() == 33 || competition.getDrawMode() == 36) {
                    String name = (String) rows.get(rowIndex).get(1);
                    name = DisplayNameUtil.abbreviatedName(category, name, true).trim();
                    if (aliases.containsKey(name)) {
                        setText(aliases.get(name));
                    }
                }
            }
            catch (Exception e1) {
            }
            return this;
        }


        public void validate() {
        }

        public void revalidate() {
        }


        protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        }

        public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {
        }
    }

    public class MarkCountCellRenderer extends JLabel implements TableCellRenderer {
        private static final long serialVersionUID = -1365600703901055556L;

        public MarkCountCellRenderer() {
            setOpaque(true);
        }

        /**
         * Name column renderer: appends ' (*n)' with the seed number for non-generated categories,
         * so NAME seeded 2 shows 'NAME (*2)'.
         */
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                                                       int rowIndex, int vColIndex) {
            try {
                if (value != null) {
                    setText(value.toString());
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            Border border = BorderFactory.createEmptyBorder(1, 1, 1, 1);
            setBorder(border);
            setFont(table.getFont());
            setForeground(table.getForeground());
            setBackground(table.getBackground());
            if (isSelected) {
                setBackground(table.getSelectionBackground());
                setForeground(table.getSelectionForeground());
            }
            try {
                if (categoryId == 0 && markCounts.containsKey(DisplayNameUtil.abbreviatedName(category, value.toString(),
                        true))) {
                    setText(value.toString() + " (*"
                            + markCounts.get(DisplayNameUtil.abbreviatedName(category, value.toString(), true)) + ")");
                }

                // CSENCINOFILIA team names are shown without their parenthesis.
                if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_CSENCINOFILIA) {
                    if (category.getTeam().equals("t")) {
                        setText(TeamNameParts.withoutParenthesis(getText()));
                    }
                }
            }
            catch (Exception e1) {
            }
            return this;
        }


        public void validate() {
        }

        public void revalidate() {
        }


        protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        }

        public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {
        }
    }

    public class MatchNumberCellRenderer extends JLabel implements TableCellRenderer {
        private static final long serialVersionUID = -1365600703901055556L;

        public MatchNumberCellRenderer() {
            setOpaque(true);
        }

        /**
         * Start position renderer: appends ' #n' when MatchLookup finds a match number for this
         * pool and the one-based row.
         */
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                                                       int rowIndex, int vColIndex) {
            try {
                if (value != null) {
                    setText(value.toString());
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            Border border = BorderFactory.createEmptyBorder(1, 1, 1, 1);
            setBorder(border);
            setFont(table.getFont());
            setForeground(table.getForeground());
            setBackground(table.getBackground());
            if (isSelected) {
                setBackground(table.getSelectionBackground());
                setForeground(table.getSelectionForeground());
            }
            try {
                if (extraEntries != null) {
                    int matchnumber = MatchLookup.findNumberByFieldPos(extraEntries, poolNumber, 7, rowIndex + 1);
                    if (matchnumber > 0) {
                        setText(value.toString() + " #" + matchnumber);
                    }
                }
            }
            catch (Exception e1) {
            }
            return this;
        }


        public void validate() {
        }

        public void revalidate() {
        }


        protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        }

        public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {
        }
    }

    public class TranslatedCellRenderer extends JLabel implements TableCellRenderer {
        private static final long serialVersionUID = -1365600703901055556L;

        public TranslatedCellRenderer() {
            setOpaque(true);
        }

        /**
         * Name column renderer for CSENCINOFILIA teams: shows the name without its parenthesis.
         */
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                                                       int rowIndex, int vColIndex) {

            try {
                if (value != null) {
                    setText(value.toString());
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            Border border = BorderFactory.createEmptyBorder(1, 1, 1, 1);
            setBorder(border);
            setFont(table.getFont());
            setForeground(table.getForeground());
            setBackground(table.getBackground());
            if (isSelected) {
                setBackground(table.getSelectionBackground());
                setForeground(table.getSelectionForeground());
            }
            try {
                if (category.getTeam().equals("t")) {
                    setText(TeamNameParts.withoutParenthesis(value.toString()));
                }
            }
            catch (Exception e1) {
            }
            return this;
        }


        public void validate() {
        }

        public void revalidate() {
        }

        protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        }

        public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {
        }
    }

    public class NameCellRenderer extends JLabel implements TableCellRenderer {
        private static final long serialVersionUID = -6811862914448447991L;

        public NameCellRenderer() {
            setOpaque(true);
        }

        /**
         * Column 2 renderer for CSENCINOFILIA teams: shows the competitor number looked up by the
         * abbreviated name in column 1.
         */
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                                                       int rowIndex, int vColIndex) {

            try {
                if (value != null) {
                    setText(value.toString());
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            Border border = BorderFactory.createEmptyBorder(1, 1, 1, 1);
            setBorder(border);
            setFont(table.getFont());
            setForeground(table.getForeground());
            setBackground(table.getBackground());
            if (isSelected) {
                setBackground(table.getSelectionBackground());
                setForeground(table.getSelectionForeground());
            }
            try {
                String name = (String) rows.get(rowIndex).get(1);
                name = DisplayNameUtil.abbreviatedName(category, name, true).trim();
                setText(CompetitorNumberCache.lookupNumber(name));
            }
            catch (Exception e1) {
            }
            return this;
        }


        public void validate() {
        }

        public void revalidate() {
        }


        protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        }

        public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {
        }
    }


    @Override
    public void hideDialog() {
    }

    @Override
    public void createScreenshot() {
    }

    /**
     * Acts as a callback carrying a category number: a numeric argument moves the selected rows to
     * that category through changeCategory, and other text only prints a stack trace.
     */
    @Override
    public void showError(String data) {
        try {
            int catid = Integer.parseInt(data);
            changeCategory(catid, category.getCategoryNumber());
        }
        catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies a chosen kata, given as id and name, to the cell remembered in editRow and
     * editColumn.
     */
    @Override
    public void setLabels(String id, String name) {
        setKata(editRow, editColumn, id, name);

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

    /**
     * Appends a competitor given as 'first___last' with zero scores, grows the parallel arrays,
     * rebuilds points from the table so existing scores survive, then rebuilds, recalculates and
     * saves.
     */
    @Override
    public void setName(String data) {
        if (data != null) {
            if (!data.trim().equals("")) {
                try {
                    // data holds first and last name separated by "___"
                    Vector<Object> subvector = new Vector<Object>();
                    // The new row follows the 13-element layout: position, name, empty column 2,
                    // nine zeros for columns 3 to 11, and a null place.
                    subvector.add("" + (tableModel.getRowCount() + 1));
                    subvector.add(data.replace("___", " "));

                    subvector.add("");

                    for (int i = 0; i < 9; i++) {
                        subvector.add(new Float(0));
                    }
                    subvector.add(null);
                    rows.addElement(subvector);
                    // The parallel arrays each grow by one, in step with rows.
                    firstNames = ArrayUtils.append(firstNames, data.split("___")[0]);
                    lastNames = ArrayUtils.append(lastNames, data.split("___")[1]);
                    otherNames = ArrayUtils.append(otherNames, "");
                    // points is reallocated at the new length and refilled from the table rows,
                    // the same copy syncPoints makes.
                    points = new Float[firstNames.length][8];
                    for (int i = 0; i < rows.size(); i++) {
                        for (int col = 3, pointIndex = 0; col < 11; col++, pointIndex++) {
                            points[i][pointIndex] = (Float) rows.get(i).get(col);
                        }
                    }
                    rebuildTable();
                    this.updateAllRows();
                    this.savePoolPoints(category, poolNumber, rows, athletesByName, false, categoryId, poolCount,
                                        otherNames, competition);

                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    public JXTable getTable() {
        return table;
    }


    public void setTable(JXTable table) {
        this.table = table;
    }


    /**
     * Hides and disposes without the listener and checker clean-up that exitWindow does, then
     * refreshes the result window; hidden helper pools are closed this way.
     */
    public void closeWindow() {
        setVisible(false);
        dispose();
        MainFrame.getInstance().getResultWindow().refresh();
    }


    public Vector<Vector<Object>> getRowData() {
        return rows;
    }


    public void setRowData(Vector<Vector<Object>> rows) {
        this.rows = rows;
    }


    public String getPointsFileName() {
        return Translator.translate("file.points.beginning") + category.getCategoryName() + "_Pool_" + poolNumber;
    }

    /**
     * Full close: closes open displays and the scoring checker, disposes the frame, iconifies the
     * result window when active, refreshes it and drops this panel's device-input registration.
     */
    public void exitWindow() {
        closeAll();
        if (eventInfo != null) {
            eventInfo.closeWindow();
        }
        setVisible(false);
        dispose();
        if (active) {
            MainFrame.getInstance().getResultWindow().setExtendedState(Frame.ICONIFIED);
        }
        MainFrame.getInstance().getResultWindow().refresh();
        // Removes the key-39 registration that clearEntries made.
        MainFrame.getInstance().getListeners().remove(Integer.valueOf(39));
    }


    /**
     * Records the selected cell so restoreSelection can put it back after the model changes.
     */
    private void saveSelection() {
        savedRow = table.getSelectedRow();
        savedColumn = table.getSelectedColumn();
    }

    /**
     * Nothing is restored when no cell was selected.
     */
    private void restoreSelection() {
        if (savedRow > -1 && savedColumn > -1) {
            table.changeSelection(savedRow, savedColumn, false, false);
        }
    }


    /**
     * Takes scores for the competitor whose name matches, with or without its '(…)' suffix. It
     * stores the extra text, writes each submitted [referee, score] pair into column 3 + referee −
     * 1 and recalculates, then updates displays, announces and sends the result. Referee 2 with
     * 8.5 fills column 4.
     */
    public synchronized void applyResult(String name, Vector<Vector<Object>> submittedRows, String sother) {
        // Mode 17 reloads all results from storage into the arrays and rebuilds before the update,
        // and does so again at the end.
        if (competition.getDrawMode() == 17) {
            PointListDb.loadResults(category, firstNames.length, firstNames, lastNames, new String[firstNames.length],
                                    points, DrawOptionFormatter.currentDrawOption(), "" + poolNumber, otherNames);
            syncPoints();
            rebuildTable();
            updateAllRows();
        }
        // Column 3 is the first judge column.
        int startindex = 3;
        for (int index = 0; index < table.getRowCount(); index++) {
            String name1 = (String) table.getValueAt(index, 1);
            String name2 = "" + name1;
            // Comparing also the part before '(' lets a name without its club suffix match.
            if (name2.indexOf("(") > -1) {
                name2 = name2.substring(0, name2.indexOf("("));
            }
            if (name.trim().equals(name1.trim()) || name2.trim().equals(name.trim())) {
                otherNames[index] = sother;
                // each submitted row holds the referee number and that referee's score
                for (int j = 0; j < submittedRows.size(); j++) {
                    Vector<Object> row = submittedRows.get(j);
                    float score = 0;
                    int referee = -1;
                    try {
                        score = (Float) row.get(1);
                        referee = Integer.parseInt(row.get(0).toString());
                        // The submitted referee number, not the loop index, picks the column.
                        table.setValueAt(score, index, startindex + (referee - 1));
                        recalculateRow(index, startindex + j);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                try {
                    // The row is selected so that the show-points command at the end acts on it.
                    table.setRowSelectionInterval(index, index);
                }
                catch (Exception e) {
                }
                if (competition.getDrawMode() == 31) {
                    recalculateRow(index, startindex);
                }
                // Every mode in these checks refreshes the ranking display for the updated row.
                if (competition.getDrawMode() == 24 || competition.getDrawMode() == 25
                        || competition.getDrawMode() == 26 || competition.getDrawMode() == 30
                        || competition.getDrawMode() == 31 || competition.getDrawMode() == 32
                        || competition.getDrawMode() == 40 || competition.getDrawMode() == 45) {
                    showRankingTable(index);
                }
                if (competition.getDrawMode() == 35) {
                    showRankingTable(index);
                }
                if (competition.getDrawMode() == 37 || competition.getDrawMode() == 38
                        || competition.getDrawMode() == 39) {
                    showRankingTable(index);
                }
                if (competition.getDrawMode() == 33) {
                    showRankingTable(index);
                }
                if (competition.getDrawMode() == 36) {
                    showRankingTable(index);
                }
                if (competition.getDrawMode() == 42) {
                    showRankingTable(index);
                }
                if (competition.getDrawMode() == 44) {
                    showRankingTable(index);
                }
                // Announces the row both as the current action and as a finished match, then sends
                // its result.
                ActionMessages.sendWinnerAction(category, "" + poolNumber, name1, "", index + 1, firstNames.length, 1,
                                                "Point_List_Action", firstNames.length - (index + 1), poolCount, "Final;"
                                                + PointsUtils.checkFinalPool(index + 1, firstNames.length, poolNumber,
                                                                             poolCount));
                ActionMessages.sendWinnerAction(category, "" + poolNumber, name1, "", index + 1, firstNames.length, 1,
                                                "Point_List_Action_Match_Finish",
                                                firstNames.length - (index + 1), poolCount, "Final;"
                                                + PointsUtils.checkFinalPool(index + 1, firstNames.length, poolNumber,
                                                                             poolCount));
                submitMatchResult(new Athlete(), new Athlete(), index, ScoreEventNames.kindTwo);
                break;
            }
        }
        printReport(false);
        if (competition.getDrawMode() == 17) {
            syncPoints();
            rebuildTable();
            updateAllRows();
        }
        else {
            // Outside mode 17 the method ends with the show-points command, which reads the row
            // selected above.
            actionPerformed(new ActionEvent(new Object(), 1, Translator.translate("option.showpointsondraw")));
        }

    }


    /**
     * Updates every row whose name matches with or without its '(…)' suffix, not only the first
     * one.
     */
    public void setOtherForName(String name, String sother) {
        for (int i = 0; i < table.getRowCount(); i++) {
            String name1 = (String) table.getValueAt(i, 1);
            String name2 = "" + name1;
            if (name2.indexOf("(") > -1) {
                name2 = name2.substring(0, name2.indexOf("("));
            }
            if (name.trim().equals(name1.trim()) || name2.trim().equals(name.trim())) {
                otherNames[i] = sother;
            }
        }
    }

    /**
     * Returns an empty string for an index past the end of the array.
     */
    public String getOtherAt(int index) {
        if (otherNames != null && otherNames.length > index) {
            return otherNames[index];
        }
        else {
            return "";
        }
    }

    /**
     * Uses the first row whose name contains the given text, and returns an empty string when none
     * does.
     */
    public String getOtherByName(String name) {
        String sothervalue = "";
        for (int i = 0; i < table.getRowCount(); i++) {
            if (table.getValueAt(i, 1).toString().indexOf(name) > -1) {
                sothervalue = otherNames[i];
                break;
            }
        }
        return sothervalue;
    }
	HashMap<String, PoolEntry> entryMap;
	int entryIndex;
	private HashMap<String, String> valueMap;
	

	/**
	 * Render one score row as HTML table cells, striking out the dropped scores.
	 *
	 * @param row the row
	 * @return the HTML of the row
	 */
	private String buildRowHtml(int row) {
		// The default shows columns 3 to 9. Modes 15 and 16 show 3 to 7 including zeros, mode 33
		// shows 3 to 5, and zero scores are otherwise skipped.
		String points = "<tr>";
		int countto=10;
		boolean showalsozero=false;
		if (competition.getDrawMode()==15||competition.getDrawMode()==16) {
			countto=8;
			showalsozero=true;
		}
		if (competition.getDrawMode()==33) {
			countto=6;
			showalsozero=false;
		}
		// Mode 18 writes all seven scores, strikes the dropped lowest and highest from columns 6
		// to 9, and adds a second row with the TECH and PERF averages computed as in
		// recalculateRow.
		if (competition.getDrawMode()==18) {
			String name = (String) table.getValueAt(row, 1);
			String scoresstr="";
			float tech=0;
			float perf=0;
			int techrefcount=0;
			int perfrefcount=0;
		    // The extremes are searched from column 6 on, as in recalculateRow.
		    highCol=findMinScoreColumnFrom(row,6);
		    counter=findMaxScoreColumnFrom(row,6);

			try{
				highScore=(Float) table.getValueAt(row,highCol);
				baseScore=(Float) table.getValueAt(row,counter);
				highScore=roundScore(highScore,row);
				baseScore=roundScore(baseScore,row);
			}catch (Exception ee){
				highScore=0.0f;
				baseScore=0.0f;
			}
			for (int i = 3; i < 10; i++) {
				try{
					currentScore=(Float) table.getValueAt(row,i);
					currentScore=NumberUtils.roundToTwoPlaces(currentScore);
					if(i<6){
						tech+=currentScore;
						points+="<td border=\"1\" align=\"center\">"+currentScore+"</td>";
						if (currentScore>0){
							techrefcount++;
						}
					}else{
						if (highCol==i||counter==i){
							points+="<td border=\"1\" align=\"center\"><strike style=\"color: red;\">"+currentScore+"</strike></td>";
						}else{
							perf+=currentScore;
							points+="<td border=\"1\" align=\"center\">"+currentScore+"</td>";
							if (currentScore>0){
								perfrefcount++;
							}
						}
					}
				}catch (Exception ee){
					currentScore=0.0f;
				}
			}

			float extra=0.0f;
			try{
				extra=(Float) table.getValueAt(row,10);
				extra=NumberUtils.roundToTwoPlaces(extra);
			}catch (Exception ee){
				currentScore=0.0f;
			}
			points+="<td border=\"1\" align=\"center\">"+extra+"</td>";
			tech=NumberUtils.roundToFourPlaces(tech/techrefcount);
			perf=NumberUtils.roundToFourPlaces(perf/perfrefcount);
			totalScore=tech+perf;
			points+="</tr><tr>";
			points+="<td border=\"1\" align=\"center\" colspan=\"3\">TECH: " + tech + "</td>";
			points+="<td border=\"1\" align=\"center\" colspan=\"4\">PERF: " + perf + "</td>";
			points+="</tr>";

			return points;
		}
		// Each score is rounded with roundScore before it is shown.
		for (int i = 3; i < countto; i++) {
			float score=0.0f;
			try{
				score=(Float) table.getValueAt(row,i);
				score=roundScore(score,row);
			}catch (Exception ee){
				score=0.0f;
			}
			// When extremes are kept, only mode 33 marks cells, by protest majority: 1 struck on
			// the strike colour and 2 on the winner colour. When extremes are dropped, the lowest
			// and highest cells are struck in red.
			if(score>0||showalsozero){
			if (shouldCountExtremes()){
				if (competition.getDrawMode()==33){
					if(!otherNames[row].equals("")&&hasScoreTag(row, i)){
						int val=ProtestPanel.majorityWinner(getScoreTag(row, i));			
						if(val==1)points+="<td border=\"1\" align=\"center\" bgcolor="+AppConstants.getStrikeColor()+"><strike>"+score+" KG</strike></td>";
			            if(val==2)points+="<td border=\"1\" align=\"center\" bgcolor="+AppConstants.getWinnerColor()+">"+score+" KG</td>";
					}else{
						points+="<td border=\"1\" align=\"center\">"+score+"</td>";
					}
				}else{
					points+="<td border=\"1\" align=\"center\">"+score+"</td>";
				}
			}else{
				if (findMinScoreColumn(row)==i||findMaxScoreColumnAll(row)==i){
					points+="<td border=\"1\" align=\"center\"><strike style=\"color: red;\">"+score+"</strike></td>";
				}else{
					points+="<td border=\"1\" align=\"center\">"+score+"</td>";
				}
			}
			}
		}
		
		float extra=0.0f;
		try{
			extra=(Float) table.getValueAt(row,10);
			extra=roundScore(extra,row);
		}catch (Exception ee){
			currentScore=0.0f;
		}		
		// A positive extra value is added as a final '+x' cell.
		if (extra>0)points+="<td border=\"1\" align=\"center\">+"+extra+"</td>";
		// Mode 42 shows whole numbers by removing '.0' from the text.
		if (competition.getDrawMode()==42){
			try{
			points=points.replace(".0","");
			}catch (Exception ee1){}
		}
		points += "</tr>";
		return points;
	}
	
	@Override
	public CategoryInfo getPanel(){
		return category;
	}
	
	/**
	 * Apply the configured tiebreak rules to refine a tied ranking position.
	 *
	 * @param place the current place
	 * @param totalscore the total score
	 * @param i the row compared against
	 * @param totalscore_sum the computed score of the row
	 * @param row the row
	 * @return the place
	 */
	private int tieBreakPlace(int place,float totalscore,int i, float totalscore_sum,int row){
		// The draw modes in the first list keep the place unchanged.
		try{
		// these draw modes have no tie break
		if(competition.getDrawMode()==15||competition.getDrawMode()==16||competition.getDrawMode()==33||competition.getDrawMode()==35||competition.getDrawMode()==36||competition.getDrawMode()==37||competition.getDrawMode()==38||competition.getDrawMode()==39||competition.getDrawMode()==42||competition.getDrawMode()==44){

		}else{
		// Tie mode setting: 0 no tie break; 1 higher computed sum, then higher raw extra; 2 higher
		// lowest score, then higher highest score; 3 the reverse order of 2; 4 more columns won
		// head to head. Each rule moves this row down at most one place per compared row.
		String tiemode = AppSettings.getSetPointDrawTieMode();
		if(tiemode.equals("0")){

		}else if(tiemode.equals("1")){
			// compare the computed score, then the raw extra points
			float totalscoreother_sum = computeRowScore(i,false);
			if(totalscoreother_sum>totalscore_sum){
				place++;
			}else if (totalscoreother_sum==totalscore_sum){
				float extaa = getRawExtraScore(i); // Zusatzpunkte raw
				float extab = getRawExtraScore(row); 
				System.out.println("Tie found extraa "+extaa+" extrab "+extab);
				if (extaa>extab){
					place++;
				}
			}
		}else if(tiemode.equals("2")){
			// The lowest and highest scores are read through the column finders, so they change
			// the shared scratch fields.
			float min= (Float) table.getValueAt(row,findMinScoreColumn(row));
			float minother= (Float) table.getValueAt(i,findMinScoreColumn(i));
			if(minother>min){
				place++;
			}else if (minother==min){
				float max= (Float) table.getValueAt(row,findMaxScoreColumnAll(row));
				float maxother= (Float) table.getValueAt(i,findMaxScoreColumnAll(i));
				if(maxother>max){
					place++;
				}
			}
		}else if(tiemode.equals("3")){
			float max= (Float) table.getValueAt(row,findMaxScoreColumnAll(row));
			float maxother= (Float) table.getValueAt(i,findMaxScoreColumnAll(i));
			if(maxother>max){
				place++;
			}else if (maxother==max){
				float min= (Float) table.getValueAt(row,findMinScoreColumn(row));
				float minother= (Float) table.getValueAt(i,findMinScoreColumn(i));
				if(minother>min){
					place++;
				}
			}
		}else if(tiemode.equals("4")){
			// This row with 8, 7, 7 against 9, 8, 7 wins no column and loses two, so it moves down
			// one place.
			int count=0;
			int count2=0;
			for (int a = 3; a < 10; a++) {
				float score=(Float) table.getValueAt(row,a);
				float score2=(Float) table.getValueAt(i,a);
				if (score>score2){
					count++;
				}
				if (score<score2){
					count2++;
				}	
			}
			if (count2>count){
				place++;
			}
			return place;
		}
		}
		}catch (Exception ee){}
		return place;
	}
	/**
	 * Selects every row placed at or above the given place.
	 */
	public void selectUpToRank(int rank){
		table.clearSelection();
			for (int i = 0; i < table.getRowCount(); i++) {
				if (table.getValueAt(i,12)!=null&&!table.getValueAt(i,12).toString().equals("")){
					int place = (Integer) table.getValueAt(i,12);
					if (place<=rank){
						table.addRowSelectionInterval(i,i);
					}
				}
			}
	}
	/**
	 * Selects every row placed at or below the given place.
	 */
	public void selectFromRank(int rank){
		table.clearSelection();
			for (int i = 0; i < table.getRowCount(); i++) {
				if (table.getValueAt(i,12)!=null&&!table.getValueAt(i,12).toString().equals("")){
					int place = (Integer) table.getValueAt(i,12);
					if (place>=rank){
						table.addRowSelectionInterval(i,i);
					}
				}
			}
	}
	/**
	 * Returns all assigned places in ascending order, duplicates included.
	 */
	public Vector<Integer> collectSortedPlaces(){
		Vector<Integer> places = new Vector<Integer>();
			for (int i = 0; i < table.getRowCount(); i++) {
				if (table.getValueAt(i,12)!=null&&!table.getValueAt(i,12).toString().equals("")){
					int place = (Integer) table.getValueAt(i,12);
					places.add(place);
				}
			}
			Collections.sort(places);
			return places;
	}
	/**
	 * Finds the first row in table order whose place is shared, selects every row with that place
	 * and stops. Places 1, 2, 2, 4, 4 select the two rows at place 2.
	 */
	public void selectTiedPlaces(){
		table.clearSelection();
			for (int i = 0; i < table.getRowCount(); i++) {
				if (table.getValueAt(i,12)!=null&&!table.getValueAt(i,12).toString().equals("")){
					int place = (Integer) table.getValueAt(i,12);
					int countplace=1;
					for (int j = 0; j < table.getRowCount(); j++) {
					  if(j!=i&&table.getValueAt(j,12)!=null&&!table.getValueAt(j,12).toString().equals("")){
						int placenew = (Integer) table.getValueAt(j,12);
						if (placenew==place){
							countplace++;
							break;
						}
					  }  
					}
					if (countplace>1){
						for (int j = 0; j < table.getRowCount(); j++) {
							if (table.getValueAt(j,12)!=null&&!table.getValueAt(j,12).toString().equals("")){		
								int placenew = (Integer) table.getValueAt(j,12);
							if (placenew==place){
								table.addRowSelectionInterval(j, j);
							}
							}
						}
					return;	
					}
				}
			}
	}
	/**
	 * Selects the rows placed 1 to 3.
	 */
	public void selectMedalists(){
		table.clearSelection();
			for (int i = 0; i < table.getRowCount(); i++) {
				if (table.getValueAt(i,12)!=null&&!table.getValueAt(i,12).toString().equals("")){
					int place = (Integer) table.getValueAt(i,12);
					if (place<4){
						table.addRowSelectionInterval(i,i);
					}
				}
			}
	}
	/**
	 * Gets the category id.
	 *
	 * @return the category id
	 */
	public int getCategoryId(){
		return categoryId;
	}
	
	/**
	 * Sets the category id.
	 *
	 * @param catidold the previous category id
	 */
	public void setCategoryId(int catidold){
		// Mirrors the constructor: the title drops the pool count, and categoryIndexOld resolves
		// to the original category or, for 0 and below, to this category's number.
		this.categoryId=catidold;
		if(catidold>0){
			setTitle(Translator.translate("file.points.beginning")+" "+category.getCategoryName()+" "+getTatamiTitle());
			categoryIndexOld=PointListDb.resolveGeneratedCatId(catidold,category.getTeam());
			if(categoryIndexOld==0){
				categoryIndexOld=catidold;
			}
		}else{
		categoryIndexOld=category.getCategoryNumber();
		}
	}
	
	/**
	 * Refills the scoring app's match data for the given competitor.
	 */
	public void setAthleteInfo(Athlete ath1, CategoryInfo cat){
		MainFrame.getInstance().getKatappMatch().clear();
		MainFrame.getInstance().getKatappMatch().setCategory(cat.getCategoryName());
    	// For individuals with numbers shown, a registered competitor's id is its number from
    	// CompetitorNumberCache parsed as an integer; others use the registration number.
    	if(!cat.getTeam().equals("t")&&AppSettings.getShowCompNumbers().equals("true")){
			if(ath1.getRegistrationNumber()>0){
    			MainFrame.getInstance().getKatappMatch().setAthleteId(Integer.parseInt(CompetitorNumberCache.lookupNumber(ath1.getName())));
			}else{
				MainFrame.getInstance().getKatappMatch().setAthleteId(ath1.getRegistrationNumber());
			}
    		MainFrame.getInstance().getKatappMatch().setPosition(0);
    	}else{
			MainFrame.getInstance().getKatappMatch().setAthleteId(ath1.getRegistrationNumber());
    		MainFrame.getInstance().getKatappMatch().setPosition(0);
    	}
    	MainFrame.getInstance().getKatappMatch().setAthleteName(ath1.getName());
    	MainFrame.getInstance().getKatappMatch().setSubtitle("");
    	Club veraka=new Club();
		Country nataka=new Country();
		// Club and nation are looked up only for registered competitors; otherwise empty objects
		// supply blank values.
		if(ath1.getRegistrationNumber()>0){
			veraka=ClubQueries.findClubByNumber(ath1.getClubNumber());
			nataka=NationDao.findNationById(veraka.getNationId());
		
		}
		MainFrame.getInstance().getKatappMatch().setClubName(veraka.getName());
		MainFrame.getInstance().getKatappMatch().setNation(nataka.getShortName());
		MainFrame.getInstance().getKatappMatch().setInfo1("");
		MainFrame.getInstance().getKatappMatch().setInfo2("");
		MainFrame.getInstance().getKatappMatch().setInfo3("-");
		MainFrame.getInstance().getKatappMatch().setInfo4("-");
		MainFrame.getInstance().getKatappMatch().setCategory(cat.getCategoryName());
	}
	
	/**
	 * Finds the other text.
	 *
	 * @param form the form
	 * @param mode the mode
	 * @param name the name
	 * @return the other text of the matching row, or an empty string
	 */
	public String findOtherText(ScoreTable form,int mode,String name){
		// Reloads results from storage and recalculates before searching, so the text returned is
		// the stored one.
		PointListDb.loadResults(category, firstNames.length, firstNames, lastNames, new String[firstNames.length],points,DrawOptionFormatter.currentDrawOption(),""+poolNumber,otherNames);
		rebuildTable();
		updateAllRows();
		for (int i = 0; i < table.getRowCount(); i++) {
			String name1 = (String) table.getValueAt(i,1);
			String name2 = ""+name1;
			if ((name2).indexOf("(")>-1)name2 = name2.substring(0, (name2).indexOf("("));
			if (name.trim().equals((name1.trim()))||name2.trim().equals(name.trim())) {
				return otherNames[i];
			}
		}
		return "";
	}
	
	/**
	 * Choose test type.
	 */
	private void chooseTestType(){
		// Mode 17: reloads results, asks which of five test types was performed and opens a
		// ScoreTable for the selected competitor; the empty first choice opens nothing.
		if(table.getSelectedRowCount()>0){
			int selrow = table.getSelectedRow();
			PointListDb.loadResults(category, firstNames.length, firstNames, lastNames, new String[firstNames.length],points,DrawOptionFormatter.currentDrawOption(),""+poolNumber,otherNames);
			rebuildTable();
			updateAllRows();
			String name1 = (String) table.getValueAt(selrow,1);	
			if(!name1.equals("")){
				Athlete ath = CompetitorFactory.resolveCompetitor(category, name1, false);
				Club club = ClubQueries.findClubByNumber(ath.getClubNumber());
				JComboBox<String> cbtest= new JComboBox<String>();
				cbtest.addItem("");
				cbtest.addItem("Gioco Tecnico Palloncino");
				cbtest.addItem("Prova LIbera e Kata");
				cbtest.addItem("Combattimento Dimostrativo");
				cbtest.addItem("Sound Karate");
				cbtest.addItem("Percorso (tempo in sec.)");
				JOptionPane.showMessageDialog(null, cbtest, "TIPO DI PROVA ESEGUITA", JOptionPane.PLAIN_MESSAGE);
				// The selected index, 1 to 5, is passed on as the test type.
				if(cbtest.getSelectedIndex()>0){
				new ScoreTable(this, ath, otherNames[selrow], club,category,cbtest.getSelectedIndex());
				}	
			}
		}
	}
	
	/**
	 * Show score details.
	 *
	 * @param selrow the selected row
	 */
	private void showScoreDetails(int selrow){
		// Announces the competitor as the next entry, starts the match record and opens the
		// ScoringRules result dialog with three column values: 3, 4 and 5 for modes 40 and 45,
		// otherwise 3, 5 and 6.
		if(table.getSelectedRowCount()>0){
			String name1 = (String) table.getValueAt(selrow,1);	
			if(!name1.equals("")){
				String nameclear = DisplayNameUtil.abbreviatedName(category, name1,true).trim();
				String valstr = CompetitorNumberCache.lookupNumber(nameclear);
				Athlete ath1 = CompetitorFactory.resolveCompetitor(category, name1, false);
				Athlete ath2 = new Athlete();
				ActionMessages.sendNextFightAction(category, ath1, ath2, MatchIdCodec.encodeMatchIdPlain(category.getCategoryNumber(), poolNumber, 7, 1, 5));
				submitMatchResult(ath1, ath2, table.getSelectedRow(), ScoreEventNames.kindOne);
				
				if(competition.getDrawMode()==40||(competition.getDrawMode()==45)){
					ScoringRules.showResultDialog(this, name1,otherNames[selrow], category, ((Float)table.getValueAt(selrow,3)).floatValue(),((Float)table.getValueAt(selrow,4)).floatValue(),((Float)table.getValueAt(selrow,5)).floatValue(), valstr,selrow,competition);	
				}else{
					ScoringRules.showResultDialog(this, name1,otherNames[selrow], category, ((Float)table.getValueAt(selrow,3)).floatValue(),((Float)table.getValueAt(selrow,5)).floatValue(),((Float)table.getValueAt(selrow,6)).floatValue(), valstr,selrow,competition);	
				}
			}
		}
	}
	
	/**
	 * Show streetlifting details.
	 *
	 * @param selrow the selected row
	 */
	private void showStreetliftingDetails(int selrow){
		// Announces the competitor, starts the match record and opens the StreetliftingHelper
		// dialog with the column 3 value.
		if(table.getSelectedRowCount()>0){
			String name1 = (String) table.getValueAt(selrow,1);	
			if(!name1.equals("")){
				Athlete ath1 = CompetitorFactory.resolveCompetitor(category, name1, false);
				Athlete ath2 = new Athlete();
				ActionMessages.sendNextFightAction(category, ath1, ath2, MatchIdCodec.encodeMatchIdPlain(category.getCategoryNumber(), poolNumber, 7, 1, 5));
				submitMatchResult(ath1, ath2, table.getSelectedRow(), ScoreEventNames.kindOne);
				StreetliftingHelper.showResultDialog(this, name1,otherNames[selrow], category, ((Float)table.getValueAt(selrow,3)).floatValue(),selrow,competition);	
			}
		}
	}
	
	
	
	
	/**
	 * Select row by name.
	 *
	 * @param name the name
	 * @return true, if successful
	 */
	public boolean selectRowByName(String name){
		// Selects and scrolls to the first row whose name contains the given text; returns whether
		// one was found.
		boolean found = false;
		table.clearSelection();
		for (int i = 0; i < table.getRowCount(); i++) {
			if((table.getValueAt(i, 1).toString()).indexOf(name)>-1){
				table.addRowSelectionInterval(i, i);
				table.scrollRowToVisible(i);
				found = true;
				break;
			}
		}
		return found;
	}
	
	/**
	 * Index of name.
	 *
	 * @param name the name
	 * @return the row index, or -1
	 */
	public int indexOfName(String name){
		// Returns the first row whose name contains the given text, or -1.
		int index = -1;
		for (int i = 0; i < table.getRowCount(); i++) {
			if((table.getValueAt(i, 1).toString()).indexOf(name)>-1){
				return i;
			}
		}
		return index;
	}
	
	/**
	 * Gets the total by name.
	 *
	 * @param name the name
	 * @return the total by name
	 */
	public float getTotalByName(String name){
		// Returns the column 11 total of the first row whose name contains the text, or 0 when
		// none does.
		float athsum = 0.0F;
		for (int i = 0; i < table.getRowCount(); i++) {
			if((table.getValueAt(i, 1).toString()).indexOf(name)>-1){
				athsum=(Float) table.getValueAt(i,11);
				break;
			}
		}
		return athsum;
	}
	
	/**
	 * Gets the rank by name.
	 *
	 * @param name the name
	 * @return the rank by name
	 */
	public int getRankByName(String name){
		// Returns the place of the first matching row, or 0 when none matches or its place is
		// empty.
		int rank = 0;
		try{
			for (int i = 0; i < table.getRowCount(); i++) {
				if((table.getValueAt(i, 1).toString()).indexOf(name)>-1){
					rank=(Integer) table.getValueAt(i,12);
					break;
				}
			}
		}catch (Exception ee){
			return rank;
		}
		return rank;
	}
	
	/**
	 * Gets the value by name.
	 *
	 * @param name the name
	 * @param index the column index
	 * @return the value by name
	 */
	public float getValueByName(String name,int index){
		// Returns any column of the first matching row; mergeCombinata and mergePentathlon read
		// their part categories through it.
		float value = 0.0F;
		for (int i = 0; i < table.getRowCount(); i++) {
			if((table.getValueAt(i, 1).toString()).indexOf(name)>-1){
				value=(Float) table.getValueAt(i,index);
				break;
			}
		}
		return value;
	}
	
	/**
	 * Gets the name at.
	 *
	 * @param index the index
	 * @return the name at
	 */
	public String getNameAt(int index){
		// Returns the name in column 1, or an empty string for an invalid row.
		String name = "";
		try{
			name=table.getValueAt(index,1).toString();
		}catch (Exception ee){
			
		}
		return name;
	}
	
	/**
	 * Show pair later.
	 *
	 * @param selrow the one-based row
	 */
	public void showPairLater(final int selrow) {
		// The row is one-based. invokeLater runs selection and display after the current event;
		// failures such as a row out of range are ignored.
		javax.swing.SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				try{
					table.setRowSelectionInterval(selrow-1, selrow-1);
					actionPerformed(new ActionEvent(new Object(), 1,Translator.translate("draw.showpair")));
				}catch (Exception ee1){}

			}
		});
	}
	
	/**
	 * Select row later.
	 *
	 * @param selrow the one-based row
	 */
	public void selectRowLater(final int selrow) {
		// Selects a one-based row after the current event; failures are ignored.
		javax.swing.SwingUtilities.invokeLater(new Runnable() {
	      @Override
		public void run() {
	    	 try{ 
	    		table.setRowSelectionInterval(selrow-1, selrow-1);
	    	 }catch (Exception ee1){}
	        
	      }
	    });
	}
	
	@Override
	public void setWinner(int xpress, int ypress, int xrel, int yrel) {
		
	}
	
	@Override
	public void setPoints(int akax, int akay, int aox, int aoy, int akapoints, int aopoints) {
		// akapoints is taken as milliseconds: 35478 becomes 35.5 seconds in column 3 of the
		// selected row, which is then saved and recalculated.
		if(akapoints>0&&table.getRowCount()>0&&table.getSelectedRow()>-1){
			float time=(float)akapoints/1000.0f;
			time=NumberUtils.roundToDigits(time,1);
			System.out.println("save time "+time);
			table.setValueAt(time, table.getSelectedRow(), 3);
			printReport(false);
			updateAllRows();
		}
		
	}
	
	@Override
	public void checkCloseOnWinner(){
		// An active panel closes when the winner check fires.
		try{
			if(active){
				closeWindow();
			}
			
		}catch (Exception ee1){
			
		}
	}
	
	private float firstScore = 0.0F;
	private float secondScore = 0.0F;
	private float thirdScore = 0.0F;
	
	private HashMap<Integer, Integer> rowMapping = new HashMap<Integer, Integer>();
	
	
	// Codes 18-23 press the judges' buttons, 25-27 send the queued scores, 24 carries a score value
	@Override
	public void addEntry(int source, String text){
	    // Only a visible panel that is currently registered under key 39 reacts, so with several
	    // pool windows open only the last one registered takes device input.
	    if (this.isVisible()){
	        
			if (MainFrame.getInstance().getListeners().containsKey(39)){
				if (MainFrame.getInstance().getListeners().get(39) == this){
			        // Each button code clicks one protest button without updating the show-fight
			        // screen, and sends '<+>' over the serial link once the panel is ready to
			        // send.
			        if (source == 21 && controls != null){
			            controls.setShowFightUpdate(false);
			            controls.getFirstRedButton().doClick();
			            if (controls.isReadyToSend())
			            	SerialInterfaceHandler.sendBreakingData("<+>");
			        }
			        if (source == 18 && controls != null){
			            controls.setShowFightUpdate(false);
			            controls.getFirstBlueButton().doClick();
			            if (controls.isReadyToSend())
			            	SerialInterfaceHandler.sendBreakingData("<+>");
			        }
			        if (source == 22 && controls != null){
			            controls.setShowFightUpdate(false);
			            controls.getSecondRedButton().doClick();
			            if (controls.isReadyToSend())
			            	SerialInterfaceHandler.sendBreakingData("<+>");
			        }
			        if (source == 19 && controls != null){
			            controls.setShowFightUpdate(false);
			            controls.getSecondBlueButton().doClick();
			            if (controls.isReadyToSend())
			            	SerialInterfaceHandler.sendBreakingData("<+>");
			        }
			        if (source == 23 && controls != null){
			            controls.setShowFightUpdate(false);
			            controls.getThirdRedButton().doClick();
			            if (controls.isReadyToSend())
			            	SerialInterfaceHandler.sendBreakingData("<+>");
			        }
			        if (source == 20 && controls != null){
			            controls.setShowFightUpdate(false);
			            controls.getThirdBlueButton().doClick();
			            if (controls.isReadyToSend())
			            	SerialInterfaceHandler.sendBreakingData("<+>");
			        }
			        // The send codes mark one of three sends; when the panel is ready, its
			        // decisions are cleared and '<+>' is sent.
			        if (source == 25 && controls != null){
			            controls.setQsend1(true);
			            if (controls.isReadyToSend()){
			            	controls.applySettings("");
			                SerialInterfaceHandler.sendBreakingData("<+>");
			            }
			        }
			        if (source == 26 && controls != null){
			            controls.setQsend2(true);
			            if (controls.isReadyToSend()){
			            	controls.applySettings("");
			                SerialInterfaceHandler.sendBreakingData("<+>");
			            }
			        }
			        if (source == 27 && controls != null){
			            controls.setQsend3(true);
			            if (controls.isReadyToSend()){
			            	controls.applySettings("");
			                SerialInterfaceHandler.sendBreakingData("<+>");
			            }
			        }
			        // A score value is written to the last selected scoring cell (columns 3 to 7)
			        // only when the panel is ready and has a blue majority; otherwise that cell
			        // gets 0.0.
			        if (source == 24){
		                float score = Float.parseFloat(text);
			            if (editColumn > 2 && editColumn < 8 && editRow > -1){
			                if (controls != null && controls.isReadyToSend() && controls.isBlueMajority())
			                    table.setValueAt(score, editRow, editColumn);
			                else
			                    table.setValueAt(Float.valueOf("0.0"), editRow, editColumn);
			            }
			                
			        }
				}
			}
	    }
	}
	
	
	// Registers this panel as the active listener under key 39
	@Override
	public void clearEntries()
	{
		MainFrame.getInstance().getListeners().put(39, this);
	}

	public org.belrerio.set.server.scorechecker.ScoringChecker getServer()
	{
		return eventInfo;
	}
	
	public Vector<Vector<String>> buildRanking2()
	{
		// Collects the rows placed 1 to 4 in that order, all rows sharing a place included, then
		// pads with other rows until four entries exist.
		Vector<Vector<String>> rankingdata = new Vector<Vector<String>>();
		ArrayList<Integer> foundindices = new ArrayList<Integer>();
		
		int foundresults = 0;
		
			int serachfor = 1;
			for (int i = 0; i < table.getRowCount(); i++){	
						
				if (table.getValueAt(i, 12) != null && !table.getValueAt(i, 12).toString().equals("")){
					int place = (Integer)table.getValueAt(i, 12);
					if (place==serachfor)
					{
						Vector<String> vec = new Vector<String>();
						vec.add(table.getValueAt(i, 1).toString());
						vec.add(""+place);
						if (computeRowScore(i, false)==0)
							vec.add("0");
						else
							vec.add(table.getValueAt(i, 11).toString());
						// Each entry holds name, place, the total or '0' when the computed sum is
						// 0, the extra column times 10000 rounded, and column 2.
						vec.add(""+roundScore(((Float)table.getValueAt(i, 10))*10000,i));
						vec.add(table.getValueAt(i, 2).toString());
						rankingdata.add(vec);
						foundresults++;
						foundindices.add(i+0);
					}
				}
			}
			
			serachfor = 2;
			for (int i = 0; i < table.getRowCount(); i++){				
				if (table.getValueAt(i, 12) != null && !table.getValueAt(i, 12).toString().equals("")){
					int place = (Integer)table.getValueAt(i, 12);
					if (place==serachfor)
					{
						Vector<String> vec = new Vector<String>();
						vec.add(table.getValueAt(i, 1).toString());
						vec.add(""+place);
						if (computeRowScore(i, false)==0)
							vec.add("0");
						else
							vec.add(table.getValueAt(i, 11).toString());
						vec.add(""+roundScore(((Float)table.getValueAt(i, 10))*10000,i));
						vec.add(table.getValueAt(i, 2).toString());
						rankingdata.add(vec);
						foundresults++;
						foundindices.add(i+0);
					}
				}
			}

			serachfor = 3;
			for (int i = 0; i < table.getRowCount(); i++){				
				if (table.getValueAt(i, 12) != null && !table.getValueAt(i, 12).toString().equals("")){
					int place = (Integer)table.getValueAt(i, 12);
					if (place==serachfor)
					{
						Vector<String> vec = new Vector<String>();
						vec.add(table.getValueAt(i, 1).toString());
						vec.add(""+place);
						if (computeRowScore(i, false)==0)
							vec.add("0");
						else
							vec.add(table.getValueAt(i, 11).toString());
						vec.add(""+roundScore(((Float)table.getValueAt(i, 10))*10000,i));
						vec.add(table.getValueAt(i, 2).toString());
						rankingdata.add(vec);
						foundresults++;
						foundindices.add(i+0);
					}
				}
			}

			serachfor = 4;
			for (int i = 0; i < table.getRowCount(); i++){				
				if (table.getValueAt(i, 12) != null && !table.getValueAt(i, 12).toString().equals("")){
					int place = (Integer)table.getValueAt(i, 12);
					if (place==serachfor)
					{
						Vector<String> vec = new Vector<String>();
						vec.add(table.getValueAt(i, 1).toString());
						vec.add(""+place);
						if (computeRowScore(i, false)==0)
							vec.add("0");
						else
							vec.add(table.getValueAt(i, 11).toString());
						vec.add(""+roundScore(((Float)table.getValueAt(i, 10))*10000,i));
						vec.add(table.getValueAt(i, 2).toString());
						rankingdata.add(vec);
						foundresults++;
						foundindices.add(i+0);
					}
				}
			}
			
			// Fill up with the remaining rows until four results are found
			if (foundresults < 4)
			{
				for (int i = 0; i < table.getRowCount(); i++)
				{
					if (!(foundindices.contains(i)))
					{
						int place = 0;
						try{place = (Integer)table.getValueAt(i, 12);}catch(Exception e){}
						Vector<String> vec = new Vector<String>();
						vec.add(table.getValueAt(i, 1).toString());
						vec.add(""+place);
						if (computeRowScore(i, false)==0)
							vec.add("0");
						else
							vec.add(table.getValueAt(i, 11).toString());
						vec.add(""+roundScore(((Float)table.getValueAt(i, 10))*10000,i));
						vec.add(table.getValueAt(i, 2).toString());
						rankingdata.add(vec);
						foundresults++;
						foundindices.add(i+0);
					}
					// Padding stops as soon as four entries exist.
					if (foundresults == 4){
						return rankingdata;
					}
				}
				return rankingdata;
			}
		
		
		return rankingdata;
	}
	
	public int countDecimals(int row)
	{
		// Largest number of digits after the decimal point among columns 3 to 10, read from the
		// Float text: 8.0 counts 1 and 8.25 counts 2.
		int digits = 0;
		for (int i = 3; i < 11; i++)
		{
			currentScore = (Float)table.getValueAt(row, i);
			String scorestring = ""+currentScore;
			
			String decimalsign = ".";
			if (scorestring.indexOf(".")>-1)
			{
				decimalsign = ".";
			}
			if (scorestring.indexOf(",")>-1)
			{
				decimalsign = ",";
			}
			
			int digitsscore = scorestring.substring(scorestring.indexOf(decimalsign)+1, scorestring.length()).length();
			if (digitsscore > digits)
				digits = digitsscore;
		}
		return digits;
	}
	
	private Float roundScore(float score, int row)
	{
		// Rounds to the row's precision: when any score has more than one decimal, the value is
		// rounded to that many digits; otherwise NumberUtils.roundToTenthAlt is used. A failure to
		// count keeps 1.
		int intdigits = 1;
		try{
			intdigits = countDecimals(row);
		}catch(Exception e){}
		if (intdigits > 1)
			score = org.belrerio.set.utils.NumberUtils.roundToDigits(score, intdigits);
		else
			score = org.belrerio.set.utils.NumberUtils.roundToTenthAlt(score);
		
		return score;
	}
	
	public void mergeCombinata()
	{
		// Builds this combined row set from two part categories, found by replacing the combined
		// word in the name: 'X COMBINATA' reads 'X AGILITY' and 'X JUMPING', mode 26 uses GAMBLERS
		// and SNOOKERS, and mode 30 turns 'FINALE' into '1° PROVA' and '2° PROVA'.
		String replacename1 = "AGILITY";
		String replacename2 = "JUMPING";
		if (competition.getDrawMode() == 26){
			replacename1 = "GAMBLERS";
			replacename2 = "SNOOKERS";
		}
		if (competition.getDrawMode() == 30){
			replacename1 = "1° PROVA";
			replacename2 = "2° PROVA";
		}
		String combinataname = "COMBINATA";
		if (competition.getDrawMode() == 30)
			combinataname = "FINALE";
		String cat1str = category.getCategoryName().replace(combinataname, replacename1);
		String cat2str = category.getCategoryName().replace(combinataname, replacename2);
		
		org.belrerio.set.model2.CategoryInfo cat1 = org.belrerio.set.db.category.CategoryDao3.findByName(cat1str);
		org.belrerio.set.model2.CategoryInfo cat2 = org.belrerio.set.db.category.CategoryDao3.findByName(cat2str);		
		
		// Both part categories must exist; their pools are built hidden and closed after reading.
		try{
		if (cat1.getCategoryNumber()>0 && cat2.getCategoryNumber()>0)
		{
		ScoreTablePanel pkt1 = org.belrerio.set.mode.punkte.auslosung.export.DrawFactory.buildGroupPool(cat1, "1", org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter.currentDrawOption(),1);
		pkt1.setVisible(false);
		ScoreTablePanel pkt2 = org.belrerio.set.mode.punkte.auslosung.export.DrawFactory.buildGroupPool(cat2, "1", org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter.currentDrawOption(),1);
		pkt2.setVisible(false);
		
		boolean iscomplete1 = true;
		boolean iscomplete2 = true;
		
		String name = "";
		float tempo = 0.0f;
		float velocity = 0.0f;
		float errori = 0.0f;
		float rifiuti = 0.0f;
		float total = 0.0f;
		
		
			for (int i1 = 0; i1 < table.getRowCount(); i1++)
			{
				name = table.getValueAt(i1, 1).toString();
				tempo = 0.0f;
				// Times and totals are summed only when both parts have a time, or either one in
				// mode 30, so 35.2 and 40.1 give 75.3. Velocity is the mean of two positive
				// values, and errors and refusals are always summed.
				float tempo1 = pkt1.getValueByName(name, 3);
				float tempo2 = pkt2.getValueByName(name, 3);
				if (tempo1 > 0.0f && tempo2 > 0.0f)	
					tempo = tempo1+tempo2;
				if (competition.getDrawMode() == 30)
				{
					if (tempo1 > 0.0f || tempo2 > 0.0f)
						tempo = tempo1+tempo2;
				}
				rows.get(i1).insertElementAt(tempo, 3);
				rows.get(i1).remove(4);
				
				velocity = 0.0f;
				float velocity1 = pkt1.getValueByName(name, 4);
				float velocity2 = pkt2.getValueByName(name, 4);
				if (velocity1 > 0.0f && velocity2 > 0.0f)	
					velocity = (velocity1+velocity2)/2;
				rows.get(i1).insertElementAt(org.belrerio.set.utils.NumberUtils.roundToDigits(velocity,2), 4);
				rows.get(i1).remove(5);
				
				errori = 0.0f;
				float errori1 = pkt1.getValueByName(name, 5);
				float errori2 = pkt2.getValueByName(name, 5);
				errori = errori1+errori2;
				rows.get(i1).insertElementAt(errori, 5);
				rows.get(i1).remove(6);
				
				rifiuti = 0.0f;
				float rifiuti1 = pkt1.getValueByName(name, 6);
				float rifiuti2 = pkt2.getValueByName(name, 6);
				rifiuti = rifiuti1+rifiuti2;
				rows.get(i1).insertElementAt(rifiuti, 6);
				rows.get(i1).remove(7);
				
				total = 0.0f;
				float total1 = pkt1.getValueByName(name, 11);
				float total2 = pkt2.getValueByName(name, 11);
				if (tempo1 > 0.0f && tempo2 > 0.0f)	
					total = total1+total2;	
				if (competition.getDrawMode() == 30)
				{
					if (tempo1 > 0.0f || tempo2 > 0.0f)
						total = total1+total2;
				}
				// The combined total goes into column 10, where computeRowScore reads it for
				// combined categories.
				rows.get(i1).insertElementAt(total, 10);
				rows.get(i1).remove(11);
				
				// The extra text becomes 'other1,other2,total1,total2'; rankByAttemptTie reads
				// fields 2 and 3 from it.
				try{otherNames[i1] = pkt1.getOtherByName(name)+","+pkt2.getOtherByName(name)+","+total1+","+total2;}catch(Exception e){}
				
				// A part counts as incomplete when a competitor has neither extra text nor a time
				// in it; a message lists the incomplete parts.
				if (iscomplete1 && (pkt1.getOtherByName(name)==null || pkt1.getOtherByName(name).trim().equals("")) && tempo1 == 0)
					iscomplete1 = false;
				if (iscomplete2 && (pkt2.getOtherByName(name)==null || pkt2.getOtherByName(name).trim().equals("")) && tempo2 == 0)
					iscomplete2 = false;
				
			}
			

			// setDataVector makes rows the model's data vector; setRenderers runs again because
			// the table recreates its columns.
			tableModel.setDataVector(rows, columnNames);
			table.repaint();
			setRenderers();
			
			printReport(false);
			
			pkt1.closeWindow();
			pkt2.closeWindow();
			
			String messagenotcomplete = "";
			if (!iscomplete1)
				messagenotcomplete += cat1.getCategoryName()+" non completo!";
			if (!iscomplete2)
				messagenotcomplete += "\n"+cat2.getCategoryName()+" non completo!";
			if (!messagenotcomplete.equals(""))
				new org.belrerio.set.utils.dialog.MessageDialog(messagenotcomplete);
		}
		}catch(Exception e){}
	}
	
	
	public void mergePentathlon()
	{
		// Builds the pentathlon rows from five part categories found by replacing 'PENTATHLON' in
		// the name.
		String replacename1 = "AGILITY 1";
		String replacename2 = "JUMPING 1";
		String replacename3 = "AGILITY 2";
		String replacename4 = "JUMPING 2";
		String replacename5 = "SPEEDSTAKES";
		String combinataname = "PENTATHLON";
		
		String cat1str = category.getCategoryName().replace(combinataname, replacename1);
		String cat2str = category.getCategoryName().replace(combinataname, replacename2);
		String cat3str = category.getCategoryName().replace(combinataname, replacename3);
		String cat4str = category.getCategoryName().replace(combinataname, replacename4);
		String cat5str = category.getCategoryName().replace(combinataname, replacename5);
		
		org.belrerio.set.model2.CategoryInfo cat1 = org.belrerio.set.db.category.CategoryDao3.findByName(cat1str);
		org.belrerio.set.model2.CategoryInfo cat2 = org.belrerio.set.db.category.CategoryDao3.findByName(cat2str);		
		org.belrerio.set.model2.CategoryInfo cat3 = org.belrerio.set.db.category.CategoryDao3.findByName(cat3str);		
		org.belrerio.set.model2.CategoryInfo cat4 = org.belrerio.set.db.category.CategoryDao3.findByName(cat4str);		
		org.belrerio.set.model2.CategoryInfo cat5 = org.belrerio.set.db.category.CategoryDao3.findByName(cat5str);		

		
		try{
		if (cat1.getCategoryNumber()>0 && cat2.getCategoryNumber()>0 && cat3.getCategoryNumber()>0 && cat4.getCategoryNumber()>0 && cat5.getCategoryNumber()>0)
		{
			ScoreTablePanel pkt1 = org.belrerio.set.mode.punkte.auslosung.export.DrawFactory.buildGroupPool(cat1, "1", org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter.currentDrawOption(),1);
			pkt1.setVisible(false);
			ScoreTablePanel pkt2 = org.belrerio.set.mode.punkte.auslosung.export.DrawFactory.buildGroupPool(cat2, "1", org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter.currentDrawOption(),1);
			pkt2.setVisible(false);
			ScoreTablePanel pkt3 = org.belrerio.set.mode.punkte.auslosung.export.DrawFactory.buildGroupPool(cat3, "1", org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter.currentDrawOption(),1);
			pkt3.setVisible(false);
			ScoreTablePanel pkt4 = org.belrerio.set.mode.punkte.auslosung.export.DrawFactory.buildGroupPool(cat4, "1", org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter.currentDrawOption(),1);
			pkt4.setVisible(false);
			ScoreTablePanel pkt5 = org.belrerio.set.mode.punkte.auslosung.export.DrawFactory.buildGroupPool(cat5, "1", org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter.currentDrawOption(),1);
			pkt5.setVisible(false);
			
			String name = "";
			float tempo = 0.0f;
			float velocity = 0.0f;
			float errori = 0.0f;
			float rifiuti = 0.0f;
			float total = 0.0f;
			
			
				for (int i1 = 0; i1 < table.getRowCount(); i1++)
				{
					name = table.getValueAt(i1, 1).toString();
					tempo = 0.0f;
					float tempo1 = pkt1.getValueByName(name, 3);
					float tempo2 = pkt2.getValueByName(name, 3);
					float tempo3 = pkt3.getValueByName(name, 3);
					float tempo4 = pkt4.getValueByName(name, 3);
					float tempo5 = pkt5.getValueByName(name, 3);
					
					errori = 0.0f;
					float errori1 = pkt1.getValueByName(name, 5);
					float errori2 = pkt2.getValueByName(name, 5);
					float errori3 = pkt3.getValueByName(name, 5);
					float errori4 = pkt4.getValueByName(name, 5);
					float errori5 = pkt5.getValueByName(name, 5);
					
					rifiuti = 0.0f;
					float rifiuti1 = pkt1.getValueByName(name, 6);
					float rifiuti2 = pkt2.getValueByName(name, 6);
					float rifiuti3 = pkt3.getValueByName(name, 6);
					float rifiuti4 = pkt4.getValueByName(name, 6);
					float rifiuti5 = pkt5.getValueByName(name, 6);
					
					// Eliminated runs count as 50 time and 50 faults, otherwise faults and refusals weigh 5 each
					float timepenalty = 0;
					if (pkt1.getOtherByName(name).indexOf("Eliminato") > -1)
					{
						tempo1 = 50f; errori1 = 50f;
					}
					else if (tempo1 > 0)
					{
						errori1 = errori1*5;
						rifiuti1 = rifiuti1*5;
						// Each part's time penalty is computed with that part's own settings, read
						// through getScoringRules.
						timepenalty += org.belrerio.set.mode.punkte.auslosung.helper.ScoringRules.computeTimePenalty(tempo1, pkt1.getScoringRules());
					}
					if (pkt2.getOtherByName(name).indexOf("Eliminato") > -1)
					{
						tempo2 = 50f; errori2 = 50f;
					}
					else if (tempo2 > 0)
					{
						errori2 = errori2*5;
						rifiuti2 = rifiuti2*5;
						timepenalty += org.belrerio.set.mode.punkte.auslosung.helper.ScoringRules.computeTimePenalty(tempo2, pkt2.getScoringRules());
					}
					if (pkt3.getOtherByName(name).indexOf("Eliminato") > -1)
					{
						tempo3 = 50f; errori3 = 50f;
					}
					else if (tempo3 > 0)
					{
						errori3 = errori3*5;
						rifiuti3 = rifiuti3*5;
						timepenalty += org.belrerio.set.mode.punkte.auslosung.helper.ScoringRules.computeTimePenalty(tempo3, pkt3.getScoringRules());
					}
					if (pkt4.getOtherByName(name).indexOf("Eliminato") > -1)
					{
						tempo4 = 50f; errori4 = 50f;
					}
					else if (tempo4 > 0)
					{
						errori4 = errori4*5;
						rifiuti4 = rifiuti4*5;
						timepenalty += org.belrerio.set.mode.punkte.auslosung.helper.ScoringRules.computeTimePenalty(tempo4, pkt4.getScoringRules());
					}
					if (pkt5.getOtherByName(name).indexOf("Eliminato") > -1)
					{
						tempo5 = 50f; errori5 = 50f;
					}
					else if (tempo5 > 0)
					{
						errori5 = errori5*5;
						rifiuti5 = rifiuti5*5;
						timepenalty += org.belrerio.set.mode.punkte.auslosung.helper.ScoringRules.computeTimePenalty(tempo5, pkt5.getScoringRules());
					}
					
					// Absence in any part zeroes time, errors, refusals and total, and adds ',
					// Assente' to the extra text.
					boolean isassente = false;
					if (pkt1.getOtherByName(name).indexOf("Assente") > -1 || pkt2.getOtherByName(name).indexOf("Assente") > -1 || pkt3.getOtherByName(name).indexOf("Assente") > -1 || pkt4.getOtherByName(name).indexOf("Assente") > -1 || pkt5.getOtherByName(name).indexOf("Assente") > -1)
						isassente = true;
					
					// Time is the sum of the five part times, with 50 for each eliminated part.
					tempo = tempo1+tempo2+tempo3+tempo4+tempo5;
					
					if (isassente)
						tempo = 0;
					
					rows.get(i1).insertElementAt(org.belrerio.set.utils.NumberUtils.roundToDigits(tempo,2), 3);
					rows.get(i1).remove(4);
					
					velocity = 0.0f;
					rows.get(i1).insertElementAt(org.belrerio.set.utils.NumberUtils.roundToDigits(velocity,2), 4);
					rows.get(i1).remove(5);
					
					errori = errori1+errori2+errori3+errori4+errori5+timepenalty;
					
					if (isassente)
						errori = 0;
					
					rows.get(i1).insertElementAt(errori, 5);
					rows.get(i1).remove(6);
					
					rifiuti = rifiuti1+rifiuti2+rifiuti3+rifiuti4+rifiuti5;
					
					if (isassente)
						rifiuti = 0;
	
					rows.get(i1).insertElementAt(rifiuti, 6);
					rows.get(i1).remove(7);
					
					total = 0.0f;
					// The total is time plus weighted errors and time penalties plus weighted
					// refusals, stored in column 10. Part times 40, 42, 38, 41 and 20 with one
					// fault (5) and no penalties give 181 + 5 = 186.
					total = tempo+errori+rifiuti;
					
					if (isassente)
						total = 0;
	
					rows.get(i1).insertElementAt(total, 10);
					rows.get(i1).remove(11);
					
					try{
						// The extra text holds the total, which the report reads back.
						otherNames[i1] = ""+total;
						if (isassente)
							otherNames[i1] = total+", Assente";
					}catch(Exception e){}
					
				}
				
	
				tableModel.setDataVector(rows, columnNames);
				table.repaint();
				setRenderers();
				
				printReport(false);
				
				pkt1.closeWindow();
				pkt2.closeWindow();
			}
		}catch(Exception e){}
	}

	public void selectRow(int selrow)
	{
		// Selects the row and opens its score details; a row past the end is ignored.
		try{
			if (table.getRowCount() > selrow)
			{
				try{table.setRowSelectionInterval(selrow, selrow);}catch(Exception e){}
				showScoreDetails(selrow);
			}
		}catch(Exception e){}
	}

	private float currentTotal = 0.0F;
	private int firstIndex = 0;
	private int secondIndex = 0;
	private ArrayList<Float> scoreValues = new ArrayList<Float>();
	private HashMap<Integer, Integer> rowIndexMap = new HashMap<Integer, Integer>();

	public boolean changed = false;

	public void actualize() {
		// Runs the refresh command, which merges parts when needed and rebuilds the window.
		actionPerformed(new ActionEvent(new Object(), 1, Translator.translate("system.actualize")));
	}

	public Vector<Vector<Object>> getSelectedReportRows() {
		// Per row: name, total and place as strings (null as empty) plus the row index as an
		// Integer; buildRankingHtml relies on this order.
		Vector<Vector<Object>> rowdatareport = new Vector<Vector<Object>>();
		for (int j = 0; j < rows.size(); j++) {
			Vector<Object> subvector = new Vector<Object>();
			for (int i = 0; i < rows.get(j).size(); i++) {
				try {
					if (i == 1 || i == 11 || i == 12) {

						if (rows.get(j).get(i) != null) {
							String valstr = rows.get(j).get(i).toString();

							subvector.add(valstr);
						} else
							subvector.add("");
					}
				} catch (Exception e1) {
				}
			}
			subvector.add(j);
			rowdatareport.add(subvector);
		}
		return rowdatareport;
	}

	public Vector<Vector<Object>> getReportRows2() {
		// Every row element as a string (null as empty), plus the row index at the end;
		// buildNextUpHtml reads the name at index 1.
		Vector<Vector<Object>> rowdatareport = new Vector<Vector<Object>>();
		for (int j = 0; j < rows.size(); j++) {
			Vector<Object> subvector = new Vector<Object>();
			for (int i = 0; i < rows.get(j).size(); i++) {
				try {

					if (rows.get(j).get(i) != null) {
						String valstr = rows.get(j).get(i).toString();

						subvector.add(valstr);
					} else
						subvector.add("");

				} catch (Exception e1) {
				}
			}
			subvector.add(j);
			rowdatareport.add(subvector);
		}
		return rowdatareport;
	}

	public CompetitionSettings getScoringRules() {
		// Gives other panels this pool's settings; mergePentathlon reads each part's settings
		// through it.
		return competition;
	}

	public int selectRowsByRank(int rank) {
		// Selects all rows at the given place and returns how many there are.
		int rankcounter = 0;
		table.clearSelection();

		for (int i = 0; i < table.getRowCount(); i++) {
			if (table.getValueAt(i, 12) != null && !table.getValueAt(i, 12).toString().equals("")) {
				int place = (Integer) table.getValueAt(i, 12);
				if (place == rank) {
					table.addRowSelectionInterval(i, i);
					rankcounter++;
				}
			}
		}
		return rankcounter;
	}

	public int findRowByRank(int rank) {
		// Returns the first row at the given place, or 0 when none has it; the selection is
		// cleared as well.
		int rankcounter = 0;
		table.clearSelection();

		for (int i = 0; i < table.getRowCount(); i++) {
			if (table.getValueAt(i, 12) != null && !table.getValueAt(i, 12).toString().equals("")) {
				int place = (Integer) table.getValueAt(i, 12);
				if (place == rank) {
					return i;
				}
			}
		}
		return rankcounter;
	}

	// One ';'-separated flag per judge column: 1 for a counted score, 0 for a zero or the dropped min/max score
	public String getRemovedScoresMask(int row) {
		// For 8, 7, 9, 0, 8, 0, 0 the lowest 7 and highest 9 are dropped, giving '1;0;0;0;1;0;0'.
		String removedscores = "";
		int minindex = findMinScoreColumn(row);
		int maxindex = findMaxScoreColumnAll(row);
		for (int i = 3; i < 10; i++) {

			if (i > 3)
				removedscores += ";";
			float score = (Float) table.getValueAt(row, i);
			if (score != 0 && minindex != i && maxindex != i)

				removedscores += "1";
			else
				removedscores += "0";

		}

		return removedscores;
	}

	/**
	 * Builds and sends one competitor's result: the match record, one period with the seven judge
	 * columns and the total, judge details, the removed-scores mask and the current standings. A
	 * kindTwo call also logs the total as a score event and saves the match in the background.
	 */
	public void submitMatchResult(Athlete ath1, Athlete ath2, int index, int mode) {

		NumberFormat formatter = new DecimalFormat("0.00");
		// The history restarts for a kindOne call on a pool with more than two rows, and always
		// for the first row.
		if ((mode == ScoreEventNames.kindOne && table.getRowCount() > 2) || index == 0) {
			drawState.getHistory().clear();
			drawState = new MatchData();
			MatchHistoryBean mhb = new MatchHistoryBean();
			mhb.setTime(DateUtils.formatCurrentDate("HH:mm:ss.SSS"));
			mhb.setClock("");
			mhb.setPlayer("");
			mhb.setAction(ScoreEventNames.startEvent);
			mhb.setActionDetail("");
			drawState.getHistory().add(0, mhb);

			// Write empty History Event at the beginning
		}

		// A missing or unregistered competitor is resolved from the name in the row.
		if (ath1 == null || ath1.getRegistrationNumber() == 0) {
			String name1 = (String) table.getValueAt(index, 1);
			ath1 = CompetitorFactory.resolveCompetitor(category, name1, false);
		}

		// The match id encodes category, pool and one-based row; a temporary match uses its own
		// identifier instead.
		String matchid = MatchIdCodec.encodeMatchIdDoubled(category.getCategoryNumber(), poolNumber, 7, index + 1, 5);
		if (getTemporary()) {
			matchid = getMatchIdentifier();
		}

		String result = "";
		String resulttext = "";

		String winner = "";

		String kata1 = (String) table.getValueAt(index, 2);

		if (kata1 == null)
			kata1 = "";

		String kata2 = "";
		String comment = kata1 + "," + kata2;

		String ranka = "";
		try {
			ranka = table.getValueAt(index, 12).toString();
		} catch (Exception e1) {

		}

		if (ranka == null)
			ranka = "";
		String rankb = "";

		ManualResultBuilder.setResultFields(drawState, matchid, result, resulttext, winner, comment, kata1, kata2);

		String periodwinner = "";
		String periodround = "1";
		float totalscore = 0;
		float j1score = 0;
		float j2score = 0;
		float j3score = 0;
		float j4score = 0;
		float j5score = 0;
		float j6score = 0;
		float j7score = 0;
		// Columns 11 and 3 to 9 supply total and judge scores; unreadable values stay 0.
		try {

			totalscore = (Float) rows.get(index).get(11);
			j1score = (Float) rows.get(index).get(3);
			j2score = (Float) rows.get(index).get(4);
			j3score = (Float) rows.get(index).get(5);
			j4score = (Float) rows.get(index).get(6);
			j5score = (Float) rows.get(index).get(7);
			j6score = (Float) rows.get(index).get(8);
			j7score = (Float) rows.get(index).get(9);

		} catch (Exception e1) {
		}

		float totalscoreao = 0;
		float j1scoreao = 0;
		float j2scoreao = 0;
		float j3scoreao = 0;
		float j4scoreao = 0;
		float j5scoreao = 0;
		float j6scoreao = 0;
		float j7scoreao = 0;

		String sother1 = "";

		if (otherNames[index] != null)
			sother1 = otherNames[index];
		String sother2 = "";

		ManualResultBuilder.addPeriod(drawState, periodwinner, periodround, ath1, ath2, totalscore, j1score, j2score, j3score, j4score, j5score, j6score, j7score, totalscoreao, j1scoreao, j2scoreao, j3scoreao, j4scoreao,
				j5scoreao, j6scoreao, j7scoreao, sother1, sother2);

		if (mode == ScoreEventNames.kindTwo) {

			MatchHistoryBean mhb = new MatchHistoryBean();
			mhb.setTime(DateUtils.formatCurrentDate("HH:mm:ss.SSS"));
			mhb.setClock("");
			mhb.setPlayer(ScoreEventNames.sideA);
			mhb.setAction(ScoreEventNames.scoreEvent);
			// Scores are formatted with two decimals and a dot whatever the locale, so receivers
			// see one format.
			mhb.setActionDetail(formatter.format(totalscore).replace(",", "."));
			drawState.getHistory().add(0, mhb);

			MatchXmlStore.saveInBackground(drawState, false);
		}

		Club club1 = ClubQueries.findClubByNumber(ath1.getClubNumber());
		Country nat1 = NationDao.findNationById(club1.getNationId());
		ArrayList<JudgeScoresdetailsBean> JudgeScoresdetail = new ArrayList<JudgeScoresdetailsBean>();
		JudgeScoresdetailsBean jsdb = new JudgeScoresdetailsBean();
		jsdb.setRound(1);
		jsdb.setJudge1(formatter.format(j1score).replace(",", "."));
		jsdb.setJudge2(formatter.format(j2score).replace(",", "."));
		jsdb.setJudge3(formatter.format(j3score).replace(",", "."));
		jsdb.setJudge4(formatter.format(j4score).replace(",", "."));
		jsdb.setJudge5(formatter.format(j5score).replace(",", "."));
		jsdb.setJudge6(formatter.format(j6score).replace(",", "."));
		jsdb.setJudge7(formatter.format(j7score).replace(",", "."));
		jsdb.setTotalA(formatter.format(totalscore).replace(",", "."));

		// Mode 47 sends the total without extremes and the total of all scores.
		if (competition.getDrawMode() == 47) {

			jsdb.setTotalA(formatter.format(sumWithoutExtremes(index)).replace(",", "."));
			jsdb.setTotalAAll(formatter.format(sumAllScores(index)).replace(",", "."));
		}
		JudgeScoresdetail.add(jsdb);

		String poolorder = "";
		try {
			poolorder = "" + (index + 1);

		} catch (Exception e1) {

		}

		// The mask marks which judge scores counted, from the dropped extremes of the row.
		String judgevotes = getRemovedScoresMask(index);

		ArrayList<StandingBean> Standing = new ArrayList<StandingBean>();
		// Standings list every placed row at the time of sending.
		fillStandings(Standing);

		// The judge scores are also sent as one ';'-separated string in column order.
		SetBroadcaster.sendMatch(matchid, ath1, ath2, club1, null, nat1, null, category, 0, 0, "", 1,
				1, formatter.format(j1score).replace(",", ".") + ";" + formatter.format(j2score).replace(",", ".") + ";" + formatter.format(j3score).replace(",", ".") + ";" + formatter.format(j4score).replace(",", ".")
						+ ";" + formatter.format(j5score).replace(",", ".") + ";" + formatter.format(j6score).replace(",", ".") + ";" + formatter.format(j7score).replace(",", "."),

				"",

				"", 0, // middle scores
				0, // final scores
				"", "",
				formatter.format(totalscore).replace(",", "."),
				"", kata1,
				"",
				(ArrayList<MatchHistoryBean>) drawState.getHistory().clone(), JudgeScoresdetail, ranka, rankb, "" + poolNumber, poolorder, judgevotes, Standing,
				"RUNNING", "");

		// The stored result is sent after the broadcast.
		ManualResultBuilder.sendResult(drawState, matchid);

	}

	// Fills each entry with an HTML row of the judge scores plus the tie, total and cross-index sections
	public void buildHtmlRows(String[] sothers) {

		// Rows come from getReportRows, so blanks and parentheses appear in the HTML as in
		// reports.
		Vector<Vector<Object>> ptdata = getReportRows();

		for (int i = 0; i < sothers.length; i++) {
			if (ptdata.size() > i) {
				String akascores = "";
				String scoresties = "";
				String scoresall = ptdata.get(i).get(11) + ";";
				String crossindex = "";
				for (int j = 3; j < ptdata.get(i).size(); j++) {
					if (j <= 10)
						akascores += "<td border=\"1\" align=\"center\">" + ptdata.get(i).get(j) + "</td>";

				}

				// Format: '<tr>' with the cells of columns 3 to 10, '</tr>', then '[]', '{total;}'
				// and '()'; the tie and cross-index parts stay empty.
				sothers[i] = "<tr>" + akascores + "</tr>" + "[" + scoresties + "]" + "{" + scoresall + "}" + "(" + crossindex + ")";
			}
		}
		ptdata.clear();
	}

	public int getRank(int index) {
		int rank = 0;
		// Clears the table selection as a side effect; returns 0 for an empty or unreadable place.
		try {

			table.clearSelection();

			if (table.getValueAt(index, 12) != null && !table.getValueAt(index, 12).toString().equals("")) {

				rank = (Integer) table.getValueAt(index, 12);
			} else
				rank = 0;

		} catch (Exception e) {

			e.printStackTrace();
		}

		return rank;

	}

	public float getTotalScore(int index) {
		// Clears the table selection as a side effect; returns 0 for an empty or unreadable total.
		float rank = 0;
		try {

			table.clearSelection();

			if (table.getValueAt(index, 11) != null && !table.getValueAt(index, 11).toString().equals("")) {

				rank = (Float) table.getValueAt(index, 11);

			} else
				rank = 0;

		} catch (Exception e) {

			e.printStackTrace();
		}

		return rank;

	}

	public void fillStandings(ArrayList<StandingBean> Standing) {
		// Adds one standing per placed row, with the start order (row + 1) and the place.
		for (int i = 0; i < table.getRowCount(); i++) {

			if (table.getValueAt(i, 12) != null && !table.getValueAt(i, 12).toString().equals("")) {
				int place = (Integer) table.getValueAt(i, 12);
				StandingBean sb = new StandingBean();
				sb.setStartListOrder("" + (i + 1));
				sb.setRank("" + place);
				Standing.add(sb);
			}
		}
	}


	
	
}
