/*
 * Runs a pattern (forms) match between a red and a blue competitor across two windows. The first
 * constructor builds a large display view that holds only an HTML label. The second builds an
 * operator view with a scoring panel, control buttons, a serial-interface panel and a record
 * panel, and its parentFrame points at the display view. Operator actions such as the points
 * boxes, updateScores, footer, side change, reset and the winner buttons write redScore,
 * blueScore, rowData, footerText and the win flags into both frames, then call refreshTitleFont
 * and buildScoreHtml on each to re-render mainLabel. The operator's rebuildMainPanel hands its
 * PatternMatchPanel2 to the display frame, and a ticked showScoresBox passes it the same rowData
 * Vector, so both views read one set of drawn rows and judge scores. Score changes, match starts
 * and winners go through saveMatchResult, which adds MatchHistoryBean entries to matchHistory,
 * saves and broadcasts the match and updates the ring panel's MatchAction.
 */
package org.belrerio.set.patternmatch2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Random;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import org.belrerio.set.match.MatchData;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.match.MatchXmlStore;
import org.belrerio.set.match.finder.TatamiHtmlRenderer;
import org.belrerio.set.matchresult.IndividualMatchResults;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.Country;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.StyleEntry;
import org.belrerio.set.model2.TeamNameParser;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.config.ScoreEventNames;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.R.PhotoPaths;
import org.belrerio.set.scoring.ScoreListener;
import org.belrerio.set.referee.RefereeAssignmentFrame2;
import org.belrerio.set.timer.TeamTimerFrame;
import org.belrerio.set.timer.TimerClock;
import org.belrerio.set.tatami.TatamiParser;
import org.belrerio.set.dtm.messaging.ActionMessages;
import org.belrerio.set.extension.serialinterface.protocol.SerialInterfaceHandler;
import org.belrerio.set.extension.serialinterface.protocol.SerialInterfacePanel;
import org.belrerio.set.extension.serialinterface.protocol.SerialProtocolConstants;
import org.belrerio.set.server.auth.AssignmentPanel;
import org.belrerio.set.server.servlet.wt.MatchesServlet;
import org.belrerio.set.server.servlet.wt.beans.MatchAction;
import org.belrerio.set.server.set.beans.JudgeScoresdetailsBean;
import org.belrerio.set.server.set.beans.MatchHistoryBean;
import org.belrerio.set.server.set.sender.SetBroadcaster;
import org.belrerio.set.utils.ColorUtils;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.utils.image.ImageUtils3;

/**
 * One class serves both windows, told apart by mainView. The frame is its own ActionListener for
 * buttons and menu items, its own ItemListener for the font-size radio items and its own
 * MouseListener for clicks on mainPanel, so each handler first checks the event source or command
 * text to decide what to do.
 */
public class PatternMatchFrame extends JFrame implements ActionListener, ItemListener, MouseListener {
    
    private static final long serialVersionUID = -5923587692864677546L;
    /**
     * Defaults used for the display view's centred bounds. The operator constructor overwrites
     * both with its own fixed size before computing bounds.
     */
    private int frameWidth = 1020;
    private int frameHeight = 700;
    private JPanel mainPanel;
    private JLabel mainLabel;
    private Athlete athleteRed;
    private Club clubRed;
    private Country nationRed;
    private Athlete athleteBlue;
    private Club clubBlue;
    private Country nationBlue;
    private Font labelFont;
    private int fontSize;
    /**
     * True for the large display view and false for the operator view. It decides which layout is
     * built, whether a menu bar exists, where the font size comes from and whether the HTML tables
     * get a width of 700 or a width derived from the frame.
     */
    private boolean mainView = true;
    /**
     * Set only by the operator-view constructor, to the display frame that mirrors every change;
     * the display-view constructor leaves it null.
     */
    private PatternMatchFrame parentFrame;
    /**
     * The operator view always renders at defaultFontSize. The display view reads its size from
     * the settings and falls back to fallbackFontSize when that setting is not an integer.
     */
    private int defaultFontSize = 14;
    private int fallbackFontSize = 50;
    
    private Color backgroundColor = AppConstants.BACKGROUND_COLOR;
    private CategoryInfo category;
    private ScoreListener recorder;
    private JButton winnerRedButton;
    private JButton winnerBlueButton;
    /**
     * Grid positions handed to the ScoreListener in recorder for points and winner. All six must
     * be non-zero and recorder non-null before points are forwarded and the winner buttons are
     * enabled; one zero disables both buttons.
     */
    private int redX = 0;
    private int redY = 0;
    private int blueX = 0;
    private int blueY = 0;
    private int relX = 0;
    private int relY = 0;
    private JPanel controlPanel = new JPanel();
    private JPanel extraPanel = new JPanel();
    /**
     * Totals shown in the score cells as plain text. An empty string leaves the cell blank,
     * resetScores sets "0", and saveScores and saveMatchResult parse them with Integer.parseInt,
     * so a decimal value makes those parses fail.
     */
    private String redScore = "";
    private String blueScore = "";
    private JButton startButton;
    private JTextField timerField = new JTextField(3);
    private JButton timerButton;
    /**
     * One-shot flags: buildScoreHtml draws the winner banner from them and clears both at its end,
     * so the banner shows only in the render that directly follows setting them.
     */
    private boolean redWon = false;
    private boolean blueWon = false;
    private JButton autoAdjustButton = new JButton();
    private String matchId = "";
    private JButton changeSideButton;
    private boolean enabledFlag = true;
    private JPanel controlRow;
    private String comment1 = "";
    private String comment2 = "";
    private TitledBorder titleBorder;
    private String footerText = "";
    private PatternMatchPanel2 patternPanel;
    private PatternMatchPanel itfPanel;
    private JFrame secondFrame;
    /**
     * Judge score rows, one inner Vector per row, read column by column through judgeOrder.
     * updateScores hands the same instance to parentFrame, so clear() on it empties the display
     * view's table as well.
     */
    private Vector<Vector<Object>> rowData;
    private JCheckBox showScoresBox;
    private JCheckBox liveUpdateBox;
    private boolean liveUpdate;
    private JButton resetButton;
    private JButton deletePointsButton;
    private JSplitPane outerSplit;
    private JSplitPane innerSplit;
    /**
     * Exists only in the operator view; saveMatchResult reads the names of its first two drawn
     * entries for the match record.
     */
    private PatternPanel recordPanel;
    /**
     * Only changes rendering in the display view; buildScoreHtml combines it with mainView, so the
     * operator view always draws red on the left.
     */
    private boolean redOnRightMain = true;
    private JCheckBox dontIncludeDrawnBox;
    /**
     * Filled by initControls with a blank entry followed by "0" to "30", so index k above zero
     * means k - 1 points and index 0 means no choice.
     */
    private JComboBox redPointsBox = new JComboBox();
    private JComboBox bluePointsBox = new JComboBox();
    private boolean redZeroPoints = false;
    private boolean blueZeroPoints = false;
    /**
     * Prefilled into timerField; the timer button needs that field to be non-empty.
     */
    private static final int defaultTimerSeconds = 75;
    /**
     * Permutation of the judge-score columns 0 to 9, filled by buildJudgeOrder and used only when
     * the display view renders the judge table.
     */
    private ArrayList<Integer> judgeOrder = new ArrayList<>();
    private JButton pattern1Button = new JButton("Pattern 1");
    private JButton pattern2Button = new JButton("Pattern 2");
    /**
     * History of the current match with the newest entry at index 0; saveMatchResult replaces it
     * on each start event.
     */
    private MatchData matchHistory = new MatchData();
    /**
     * Formats with one decimal place in the default locale, which can produce a comma, so every
     * formatted value is passed through replace(",", ".") before it is stored or sent.
     */
    private NumberFormat scoreFormat = new DecimalFormat("0.0");
    /**
     * Tracks the two patterns of the match; resetScores replaces it with a fresh instance instead
     * of clearing it.
     */
    private RoundManager roundManager = new RoundManager(2);

    /**
     * Builds the display view: the layout, judge order and first render are all prepared before
     * setVisible, and the match history is started afterwards with a kindOne event.
     */
    public PatternMatchFrame(Athlete athaka, Club veraka, Country nataka, Athlete athao, Club verao, Country natao, CategoryInfo cat, String matchid) {

        setTitle("Pattern / Forms Match - Main");
        // waitForAll blocks until the icon image is loaded so setIconImage receives a complete
        // image; an interruption is ignored and the icon is set anyway.
        Image img = this.getToolkit().getImage(Translator.translate("window.logo.small"));
        MediaTracker mt = new MediaTracker(this);
        mt.addImage(img, 0);
        
        try {
            mt.waitForAll();
        }
        catch (InterruptedException e1) {
            // do nothing
        }
        
        setIconImage(img);
        
        final Dimension screenSize = ScreenUtils.getScreenSize2();
        
        // A location saved in MainFrame wins; otherwise the frame is centred and then moved to the
        // external screen.
        if (MainFrame.getInstance().getShowFightLocation() != null) {
            this.setBounds(MainFrame.getInstance().getShowFightLocation());
        }
        else {
            // Centres the frame, e.g. a 1920 x 1080 screen with the 1020 x 700 default gives x =
            // (1920 - 1020) / 2 = 450 and y = (1080 - 700) / 2 = 190.
            this.setBounds((screenSize.width - this.frameWidth) / 2, (screenSize.height - this.frameHeight) / 2, this.frameWidth, this.frameHeight);
            ScreenUtils.moveToExternalScreen(this);
        }
        // Maximising is deferred to windowOpened so it is applied once the window really exists on
        // screen.
        if (MainFrame.getInstance().getShowFightState() == Frame.MAXIMIZED_BOTH) {
            addWindowListener(new WindowAdapter() {
                public void windowOpened(WindowEvent e) {
                    setExtendedState(Frame.MAXIMIZED_BOTH);
                }
            });
        }
        // Must happen before setVisible, because Swing refuses setUndecorated on a frame that is
        // already displayable.
        if (MainFrame.getInstance().isShowFightUndecorated()) {
            this.setUndecorated(true);
        }
        this.getContentPane().setBackground(this.backgroundColor);
        
        this.athleteRed = athaka;
        this.clubRed = veraka;
        this.nationRed = nataka;
        this.athleteBlue = athao;
        this.clubBlue = verao;
        this.nationBlue = natao;
        this.category = cat;
        this.matchId = matchid;
        
        // mainView is still true here, so buildMenu adds no menu bar to the display view.
        buildMenu(this, this);
        
        initLargeLayout();
        
        this.refreshTitleFont();
        // Only this constructor fills judgeOrder, with one of five shuffled orders; the judge
        // table is drawn only in the display view anyway.
        this.buildJudgeOrder();
        // Rendered after setBounds, so getWidth already returns the chosen width that the HTML
        // table widths are derived from.
        this.buildScoreHtml();
        
        this.add(this.mainPanel);
        
        this.addWindowListener(new WindowAdapter() {
            
            public void windowClosing(WindowEvent event) {
                closeWindow();
            }
        });
        
        // Lets a click on the display content restore the window border when the frame is
        // undecorated; see mouseClicked.
        this.mainPanel.addMouseListener(this);
        
        this.setVisible(true);
        
        // kindOne clears any earlier history and records a start event before the first broadcast.
        saveMatchResult(athaka, athao, 0, ScoreEventNames.kindOne, null, null, 0);
    }
    
    /**
     * Builds the operator view. flag becomes mainView and sf becomes parentFrame; the seven values
     * after mitschrift become recorder and its six coordinates, which decide whether the winner
     * buttons start enabled.
     */
    public PatternMatchFrame(Athlete athaka, Club veraka, Country nataka, Athlete athao, Club verao, Country natao, int breite, int hoehe, boolean flag, PatternMatchFrame sf, CategoryInfo cat,
            ScoreListener mitschrift, int akax, int akay, int aox, int aoy, int xrel, int yrel, String matchid) {
        
        // Whatever size the caller passes, the frame uses 1000 x 750.
        hoehe = 750;
        breite = 1000;
        
        setTitle("Pattern / Forms Match");
        
        Image img = this.getToolkit().getImage(Translator.translate("window.logo.small"));
        MediaTracker mt = new MediaTracker(this);
        mt.addImage(img, 0);
        
        try {
            mt.waitForAll();
        }
        catch (InterruptedException e1) {
            // do nothing
        }
        
        setIconImage(img);
        
        this.frameWidth = breite;
        this.frameHeight = hoehe;
        // These fields must be set before buildMenu and initSmallLayout, which read mainView, and
        // before rebuildMainPanel, which hands the new scoring panel to parentFrame.
        this.mainView = flag;
        this.parentFrame = sf;
        this.recorder = mitschrift;
        this.redX = akax;
        this.redY = akay;
        this.blueX = aox;
        this.blueY = aoy;
        this.relX = xrel;
        this.relY = yrel;
        
        final Dimension screenSize = ScreenUtils.getScreenSize2();
        
        this.setBounds((screenSize.width - this.frameWidth) / 2, (screenSize.height - this.frameHeight) / 2, this.frameWidth, this.frameHeight);
        
        this.getContentPane().setBackground(this.backgroundColor);
        
        this.athleteRed = athaka;
        this.clubRed = veraka;
        this.nationRed = nataka;
        this.athleteBlue = athao;
        this.clubBlue = verao;
        this.nationBlue = natao;
        this.category = cat;
        this.matchId = matchid;
        
        buildMenu(this, this);
        
        initSmallLayout();
        
        this.refreshTitleFont();
        this.buildScoreHtml();
        
        // Layout: the horizontal split has the vertical split on its left and recordPanel on its
        // right; the vertical split has mainPanel on top and, below, controlPanel above the
        // serial-interface panel and itfPanel.
        this.outerSplit = new JSplitPane();
        this.outerSplit.setOneTouchExpandable(true);
        this.outerSplit.setDividerLocation(700);
        this.innerSplit = new JSplitPane();
        this.innerSplit.setOneTouchExpandable(true);
        this.innerSplit.setOrientation(JSplitPane.VERTICAL_SPLIT);
        this.innerSplit.setDividerLocation(380);
        setLayout(new GridLayout(1, 1));
        add(outerSplit);
        
        JPanel pmain2 = new JPanel();
        pmain2.setLayout(new BorderLayout());
        pmain2.add(mainPanel, BorderLayout.CENTER);

        JPanel pmain3 = new JPanel();
        pmain3.setLayout(new BorderLayout());
        // Created after initControls has attached its listeners; those listeners reach it through
        // getItfPanel only when clicked, so the order is harmless.
        itfPanel = new PatternMatchPanel();
        JPanel pitf = new JPanel();
        pitf.setLayout(new BorderLayout());
        pitf.add(new SerialInterfacePanel(), BorderLayout.NORTH);
        pitf.add(itfPanel, BorderLayout.CENTER);
        pmain3.add(controlPanel, BorderLayout.NORTH);
        pmain3.add(pitf, BorderLayout.CENTER);
        
        innerSplit.setLeftComponent(pmain2);
        innerSplit.setRightComponent(pmain3);
        outerSplit.setLeftComponent(innerSplit);
        
        this.recordPanel = new PatternPanel(this);
        outerSplit.setRightComponent(recordPanel);
        
        // Closing the operator view also closes the display view, then lets the recorder check for
        // a decided winner before disposing.
        this.addWindowListener(new WindowAdapter() {
            
            public void windowClosing(WindowEvent event) {
                if (parentFrame != null) {
                    parentFrame.closeWindow();
                }
                closeWithResult();
            }
        });
        
        this.setVisible(true);
        
        // Announces the two competitors of this match once the operator window is visible.
        this.sendMatchState();
    }
    
    /**
     * Sets up mainLabel and its titled border for the display view, with colours chosen by the
     * black/non-black background setting and a one-cell grid so the label fills the frame.
     */
    private void initLargeLayout() {
        
        // A non-numeric or missing setting makes parseInt throw and the fallback of 50 is used
        // instead.
        try {
            this.fontSize = Integer.parseInt(AppSettings.getShowFightFontSize());
        }
        catch (Exception e) {
            this.fontSize = this.fallbackFontSize;
        }
        this.labelFont = new Font("Dialog", Font.BOLD, this.fontSize);
        
        this.mainPanel = new JPanel();
        this.mainPanel.setLayout(new GridLayout(1, 1));
        this.mainPanel.setOpaque(true);
        
        if (AppSettings.getNfAndAmBackground().equals("black")) {
            this.mainPanel.setBackground(Color.BLACK);
        }
        else {
            this.mainPanel.setBackground(AppConstants.BACKGROUND_COLOR);
        }
        this.mainLabel = new JLabel();
        
        if (AppSettings.getNfAndAmBackground().equals("black")) {
            this.mainLabel.setForeground(Color.WHITE);
        }
        else {
            this.mainLabel.setForeground(Color.BLACK);
        }
        
        if (AppSettings.getNfAndAmBackground().equals("black")) {
            this.mainLabel.setBackground(Color.BLACK);
        }
        else {
            this.mainLabel.setBackground(AppConstants.BACKGROUND_COLOR);
        }
        
        // Border thickness scales with the font, e.g. 50 / 8 = 6 pixels; the integer division
        // gives 0 below size 8.
        final Border lineBorder = new LineBorder(Color.LIGHT_GRAY, this.fontSize / 8);
        
        this.titleBorder = new TitledBorder(lineBorder, AppSettings.getMonitorNameReplaced().toUpperCase(), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD,
                this.fontSize));
        
        if (AppSettings.getNfAndAmBackground().equals("black")) {
            this.titleBorder.setTitleColor(Color.WHITE);
        }
        else {
            this.titleBorder.setTitleColor(Color.BLACK);
        }
        this.mainLabel.setBorder(this.titleBorder);
        
        this.rebuildMainPanel();
    }
    
    /**
     * Sets up the operator view: the same label styling at the fixed default font size, the
     * scoring panel via rebuildMainPanel, and the control panel with its buttons, points boxes and
     * check boxes.
     */
    private void initSmallLayout() {
        
        this.fontSize = this.defaultFontSize;
        this.labelFont = new Font("Dialog", Font.BOLD, this.fontSize);
        
        // No layout is set here; rebuildMainPanel switches mainPanel to a two-row grid because
        // mainView is false.
        this.mainPanel = new JPanel();
        this.mainPanel.setOpaque(true);
        
        if (AppSettings.getNfAndAmBackground().equals("black")) {
            this.mainPanel.setBackground(Color.BLACK);
        }
        else {
            this.mainPanel.setBackground(AppConstants.BACKGROUND_COLOR);
        }
        this.mainLabel = new JLabel();
        
        if (AppSettings.getNfAndAmBackground().equals("black")) {
            this.mainLabel.setForeground(Color.WHITE);
        }
        else {
            this.mainLabel.setForeground(Color.BLACK);
        }
        
        if (AppSettings.getNfAndAmBackground().equals("black")) {
            this.mainLabel.setBackground(Color.BLACK);
        }
        else {
            this.mainLabel.setBackground(AppConstants.BACKGROUND_COLOR);
        }
        
        final Border lineBorder = new LineBorder(Color.LIGHT_GRAY, this.fontSize / 8);
        
        this.titleBorder = new TitledBorder(lineBorder, AppSettings.getMonitorNameReplaced().toUpperCase(), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD,
                this.fontSize));
        
        if (AppSettings.getNfAndAmBackground().equals("black")) {
            this.titleBorder.setTitleColor(Color.WHITE);
        }
        else {
            this.titleBorder.setTitleColor(Color.BLACK);
        }
        this.mainLabel.setBorder(this.titleBorder);
        
        this.rebuildMainPanel();
        
        // Must run before the rows below are filled, since it creates the buttons they add.
        initControls();
        controlRow = new JPanel();
        
        
        // Four rows: pattern selection, winner/points/reset controls, side/adjust/timer buttons,
        // then the three check boxes.
        controlPanel.setLayout(new GridLayout(4, 1));
        JPanel ppattern = new JPanel();
        ppattern.add(pattern1Button);
        ppattern.add(pattern2Button);
        controlPanel.add(ppattern);

        controlRow.add(winnerRedButton);
        controlRow.add(winnerBlueButton);
        controlRow.add(redPointsBox);
        controlRow.add(bluePointsBox);
        controlRow.add(deletePointsButton);
        controlRow.add(resetButton);
        controlPanel.add(controlRow);
        JPanel ptimer = new JPanel();
        ptimer.add(changeSideButton);
        ptimer.add(autoAdjustButton);
        ptimer.add(timerButton);
        controlPanel.add(ptimer);

        JPanel pcheckboxes = new JPanel();
        this.showScoresBox = new JCheckBox();
        this.showScoresBox.setSelected(false);
        this.showScoresBox.setText("Show scores on main view");
        
        // Re-applies the current scores with mode 1 so ticking or unticking takes effect on the
        // display view at once; updateScores then passes or clears parentFrame's rowData.
        this.showScoresBox.addActionListener(new ActionListener() {
            
            public void actionPerformed(ActionEvent evt) {
                updateScores(redScore, blueScore, rowData, 1);
            }
        });
        pcheckboxes.add(showScoresBox);

        this.liveUpdateBox = new JCheckBox();
        this.liveUpdateBox.setSelected(false);
        this.liveUpdateBox.setText("Live score update on main view");
        // Only records the choice in liveUpdate, which other classes read through isLiveUpdate.
        this.liveUpdateBox.addActionListener(new ActionListener() {
            
            public void actionPerformed(ActionEvent evt) {
                if (liveUpdateBox.isSelected()) {
                    liveUpdate = true;
                }
                else {
                    liveUpdate = false;
                }
            }
        });
        pcheckboxes.add(liveUpdateBox);

        this.dontIncludeDrawnBox = new JCheckBox();

        // Starts from the persisted setting and writes every change back to the settings file
        // immediately.
        if (AppSettings.getSetPatternDontIncludeDrawnPattern().equals("true")) {
            this.dontIncludeDrawnBox.setSelected(true);
        }
        
        this.dontIncludeDrawnBox.setText("Dont include already drawn patterns");
        this.dontIncludeDrawnBox.addActionListener(new ActionListener() {
            
            public void actionPerformed(ActionEvent evt) {
                if (dontIncludeDrawnBox.isSelected()) {
                    AppSettings.setSetPatternDontIncludeDrawnPattern("true");
                }
                else {
                    AppSettings.setSetPatternDontIncludeDrawnPattern("false");
                }
                AppSettings.saveSettings();

            }
        });
        pcheckboxes.add(dontIncludeDrawnBox);
        controlPanel.add(pcheckboxes);
    }
    
    /**
     * Creates the buttons and points boxes of the operator view and wires them; the winner buttons
     * start enabled only under the same recorder rule as setRecorderPositions.
     */
    private void initControls() {
        this.winnerRedButton = new JButton(Translator.translate("winner_text") + " " + AppConstants.getRedLabel());
        
        // In eska mode the blue winner button uses the fixed label SHIRO instead of the configured
        // blue label.
        if (AppSettings.getEskaMode().equals("true")) {
            this.winnerBlueButton = new JButton(Translator.translate("winner_text") + " SHIRO");
        }
        else {
            this.winnerBlueButton = new JButton(Translator.translate("winner_text") + " " + AppConstants.getBlueLabel());
        }
        this.winnerRedButton.addActionListener(this);
        this.winnerBlueButton.addActionListener(this);

        this.pattern1Button.addActionListener(this);
        this.pattern2Button.addActionListener(this);
        
        this.winnerRedButton.setForeground(AppConstants.getRedTextColor());
        this.winnerBlueButton.setForeground(new Color(0, 179, 255));
        
        this.changeSideButton = new JButton();
        this.changeSideButton.setText("Change side in main view");
        this.changeSideButton.setIcon(new ImageIcon("images/changeside.png"));
        
        // Flips which side red is drawn on in the display view. The operator's own render ignores
        // redOnRightMain, so only the parent's layout changes visibly; the value is pushed before
        // the parent rebuilds.
        this.changeSideButton.addActionListener(new ActionListener() {
            
            public void actionPerformed(ActionEvent evt) {
                if (redOnRightMain) {
                    redOnRightMain = false;
                }
                else {
                    redOnRightMain = true;
                }
                refreshTitleFont();
                buildScoreHtml();
                parentFrame.setRedOnRightMain(redOnRightMain);
                parentFrame.refreshTitleFont();
                parentFrame.buildScoreHtml();
            }
        });

        this.startButton = new JButton(Translator.translate("general.start"));
        this.startButton.addActionListener(this);
        this.timerButton = new JButton(Translator.translate("general.timer"));
        this.timerButton.addActionListener(this);
        this.autoAdjustButton.setIcon(new ImageIcon("images/arrow_inout.png"));
        this.autoAdjustButton.addActionListener(this);
        this.autoAdjustButton.setToolTipText(Translator.translate("general.autoadjust"));
        this.timerField.setText("" + this.defaultTimerSeconds);
        
        // Example: a non-null recorder with redX = 0 leaves both winner buttons disabled.
        if (this.recorder != null && this.redX != 0 && this.redY != 0 && this.blueX != 0 && this.blueY != 0 && this.relX != 0 && this.relY != 0) {
            this.winnerRedButton.setEnabled(true);
            this.winnerBlueButton.setEnabled(true);
        }
        else {
            this.winnerRedButton.setEnabled(false);
            this.winnerBlueButton.setEnabled(false);
        }
        
        this.resetButton = new JButton(Translator.translate("general.reset2"));
        this.resetButton.setIcon(new ImageIcon("images/Re1.gif"));
        // After confirmation, clears the scoring panel, points, footer, detail table, global
        // scores, drawn rows and judge rows, also empties recordPanel's drawn list, re-renders
        // both views and, when a serial port or a referee app is in use, schedules pattern mode
        // again.
        this.resetButton.addActionListener(new ActionListener() {
            
            public void actionPerformed(ActionEvent arg0) {
                
                int response = JOptionPane.showConfirmDialog(resetButton, Translator.translate("matchcalling.reset.match") + "?", Translator.translate("matchcalling.reset.match"),
                        JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
                
                if (response == JOptionPane.YES_OPTION) {
                    patternPanel.reset();
                    recordPanel.clearDrawnKatas();
                    if (!mainView) {
                        resetScores();
                    }
                    patternPanel.updateRoundPoints(0);
                    // setFooter("") also clears the parent's footer and sends nothing to the
                    // serial interface, because the empty check skips the send.
                    setFooter("");
                    getItfPanel().resetTable();
                    MainFrame.getInstance().clearAllScores();
                    patternPanel.getDrawRows().clear();
                    // rowData is cleared in place, so a Vector shared with parentFrame is emptied
                    // there too before both views re-render.
                    if (rowData != null) {
                        rowData.clear();
                    }
                    buildScoreHtml();
                    parentFrame.buildScoreHtml();
                    if (MainFrame.getInstance().isItfSerialPortOpen() || (MainFrame.getInstance().getRefereesApp().size() > 0)) {
                        SerialInterfaceHandler.schedulePatternMode();
                    }
                }
            }
        });
        this.deletePointsButton = new JButton(Translator.translate("showpoints.delete.points"));
        this.deletePointsButton.setIcon(new ImageIcon("images/compnumdel.png"));
        // Same steps as reset, except that recordPanel's drawn list is kept and pattern mode is
        // not scheduled again on the serial interface.
        this.deletePointsButton.addActionListener(new ActionListener() {
            
            public void actionPerformed(ActionEvent arg0) {
                
                int response = JOptionPane.showConfirmDialog(deletePointsButton, Translator.translate("showpoints.delete.points") + "?", Translator.translate("showpoints.delete.points"),
                        JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
                
                if (response == JOptionPane.YES_OPTION) {
                    patternPanel.reset();
                    if (!mainView) {
                        resetScores();
                    }
                    patternPanel.updateRoundPoints(0);
                    setFooter("");
                    getItfPanel().resetTable();
                    MainFrame.getInstance().clearAllScores();
                    patternPanel.getDrawRows().clear();
                    if (rowData != null) {
                        rowData.clear();
                    }
                    buildScoreHtml();
                    parentFrame.buildScoreHtml();
                }
            }
        });
        
        this.redPointsBox.setForeground(AppConstants.getRedTextColor());
        this.bluePointsBox.setForeground(ColorUtils.getBlueTextColor());
        // Index 0 holds the blank entry, then the loop adds "0" to "30", giving 32 items per box.
        this.redPointsBox.addItem("");
        this.bluePointsBox.addItem("");
        for (int i = 0; i < 31; i++) {
            this.redPointsBox.addItem("" + i);
            this.bluePointsBox.addItem("" + i);
        }
        // The index check ignores the event fired when resetScores selects the blank entry, so
        // resetting does not apply points again.
        this.redPointsBox.addActionListener(new ActionListener() {
            
            public void actionPerformed(ActionEvent evt) {
                if (redPointsBox.getSelectedIndex() > 0) {
                    applySelectedPoints();
                }
            }
        });
        this.bluePointsBox.addActionListener(new ActionListener() {
            
            public void actionPerformed(ActionEvent evt) {
                if (bluePointsBox.getSelectedIndex() > 0) {
                    applySelectedPoints();
                }
            }
        });
    }
    
    /**
     * Clears mainPanel and re-adds the label, plus a new PatternMatchPanel2 in the operator view.
     * Each call replaces the operator's scoring panel with an empty one and passes it to
     * parentFrame, which is how the display view reads drawn rows and highlighted cells from the
     * same panel.
     */
    public void rebuildMainPanel() {
        this.mainPanel.removeAll();
        
        if (this.mainView) {
            this.mainPanel.add(mainLabel);
        }
        else {
            this.mainPanel.setLayout(new GridLayout(2, 1));
            this.mainPanel.add(mainLabel);
            this.patternPanel = new PatternMatchPanel2(this);
            this.mainPanel.add(patternPanel);
            if (this.parentFrame != null) {
                this.parentFrame.setPattern(patternPanel);
            }
        }
    }
    
    /**
     * Switches to a new pair of competitors. The operator view also resets the points and
     * announces the pairing, and the kindOne save starts a fresh history for the new pair.
     */
    public void updateAthletes(Athlete athaka, Club veraka, Country nataka, Athlete athao, Club verao, Country natao, CategoryInfo cat) {
        
        this.athleteRed = athaka;
        this.clubRed = veraka;
        this.nationRed = nataka;
        this.athleteBlue = athao;
        this.clubBlue = verao;
        this.nationBlue = natao;
        this.category = cat;
        
        this.buildScoreHtml();
        if (!this.mainView) {
            resetScores();
        }
        if (!this.mainView) {
            this.sendMatchState();
        }
        // Sets the title without upper-casing; the next refreshTitleFont replaces the whole border
        // with an upper-case title.
        this.titleBorder.setTitle(AppSettings.getMonitorNameReplaced());
        saveMatchResult(athaka, athao, 0, ScoreEventNames.kindOne, null, null, 0);
    }
    
    /**
     * Rebuilds labelFont and a fresh titled border from the current settings; the display view
     * re-reads its font size on every call, so a changed setting takes effect here.
     */
    public void refreshTitleFont() {
        
        if (this.mainView) {
            
            try {
                this.fontSize = Integer.parseInt(AppSettings.getShowFightFontSize());
            }
            catch (Exception e) {
                this.fontSize = this.fallbackFontSize;
            }
            this.labelFont = new Font("Dialog", Font.BOLD, this.fontSize);
            // removeAll only drops child components of the label; the HTML text stays until
            // buildScoreHtml sets new text.
            this.mainLabel.removeAll();
            this.mainLabel.setFont(this.labelFont);
            
            final Border lineBorder = new LineBorder(Color.LIGHT_GRAY, this.fontSize / 8);
            
            this.titleBorder = new TitledBorder(lineBorder, AppSettings.getMonitorNameReplaced().toUpperCase(), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog",
                    Font.BOLD, this.fontSize));
            
            if (AppSettings.getNfAndAmBackground().equals("black")) {
                this.titleBorder.setTitleColor(Color.WHITE);
            }
            else {
                this.titleBorder.setTitleColor(Color.BLACK);
            }
            this.mainLabel.setBorder(this.titleBorder);
            
        }
        else {
            this.fontSize = this.defaultFontSize;
            this.labelFont = new Font("Dialog", Font.BOLD, this.fontSize);
            this.mainLabel.removeAll();
            this.mainLabel.setFont(this.labelFont);
            
            final Border lineBorder = new LineBorder(Color.LIGHT_GRAY, this.fontSize / 8);
            
            this.titleBorder = new TitledBorder(lineBorder, AppSettings.getMonitorNameReplaced().toUpperCase(), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog",
                    Font.BOLD, this.fontSize));
            
            if (AppSettings.getNfAndAmBackground().equals("black")) {
                this.titleBorder.setTitleColor(Color.WHITE);
            }
            else {
                this.titleBorder.setTitleColor(Color.BLACK);
            }
            this.mainLabel.setBorder(this.titleBorder);
            
        }
    }
    
    /**
     * Replaces the recorder and its coordinates after construction and applies the same
     * all-non-zero rule to enable or disable the winner buttons.
     */
    public void setRecorderPositions(ScoreListener mitschrift, int akax, int akay, int aox, int aoy, int xrel, int yrel) {
        this.recorder = mitschrift;
        this.redX = akax;
        this.redY = akay;
        this.blueX = aox;
        this.blueY = aoy;
        this.relX = xrel;
        this.relY = yrel;
        
        if (this.recorder != null && this.redX != 0 && this.redY != 0 && this.blueX != 0 && this.blueY != 0 && this.relX != 0 && this.relY != 0) {
            this.winnerRedButton.setEnabled(true);
            this.winnerBlueButton.setEnabled(true);
        }
        else {
            this.winnerRedButton.setEnabled(false);
            this.winnerBlueButton.setEnabled(false);
        }
    }
    
    /**
     * Renders the whole view as one HTML string into mainLabel: a category header, winner banners,
     * the competitor row, an optional footer, the optional judge table, optional next matches and,
     * in the display view, a logo. It reads athleteRed, athleteBlue, the clubs, nations and
     * category, so all must be set first. It also clears redWon and blueWon at the end.
     */
    public void buildScoreHtml() {
        
        final StringBuffer result = new StringBuffer();
        
        if (this.mainView) {
            // The display table is sized from the frame, e.g. 1020 / 1.05 ≈ 971.43, and the double
            // goes into the width attribute as it is.
            result.append("<html><table border=\"0\" cellpadding=6 cellspacing=2 width=\"" + this.getWidth() / 1.05 + "\">");
        }
        else {
            result.append("<html><table border=\"0\" cellpadding=6 cellspacing=2 width=\"700\">");
        }
        
        // calculate category string
        String catstring = this.category.getCategoryName();
        
        // The round text is added only when a match id exists; it is computed from the pool count
        // of this category in the current event.
        if (getMatchId() != null && !getMatchId().trim().equals("")) {
            int poolscount = ResultQueries2.countPools(this.category, EventData.getInstance().getNumber());
            final String matchroundinfo = MatchIdCodec.getMatchInfo(this.matchId, poolscount, this.category.getCategoryName());
            if (!matchroundinfo.equals("")) {
                // For a repechage round whose secondary pool value is below 3, the word REPECHAGE
                // is shown as BRONZE MEDAL; other values keep the text unchanged.
                if (matchroundinfo.indexOf("REPECHAGE") > -1) {
                    
                    int fieldpos = MatchIdCodec.parseSecondaryPool(this.matchId);
                    
                    if (fieldpos < 3) {
                        catstring = catstring + " | " + matchroundinfo.replace("REPECHAGE", "BRONZE MEDAL");
                    }
                    else {
                        catstring = catstring + " | " + matchroundinfo;
                    }
                }
                else {
                    catstring = catstring + " | " + matchroundinfo;
                }
                
            }
        }
        
        result.append("<tr>");
        
        // The header cell spans all five columns of the competitor row, with a darker grey on a
        // black background.
        if (AppSettings.getNfAndAmBackground().equals("black")) {
            result.append("<td colspan=\"5\" align=\"center\" nowrap bgcolor=#707070><b>");
        }
        else {
            result.append("<td colspan=\"5\" align=\"center\" nowrap bgcolor=#e3e3e3><b>");
        }
        
        result.append(catstring);
        result.append("</b></td>");
        result.append("</tr>");
        
        // Sieger
        if (this.mainView && this.redOnRightMain) {
            // With red on the right, blue's banner is left-aligned and red's right-aligned, so
            // each banner sits above its own competitor; the else branch mirrors this for red on
            // the left.
            if (this.blueWon) {
                result.append("<tr>");
                
                if (AppSettings.getNfAndAmBackground().equals("black")) {
                    result.append("<td colspan=\"5\" align=\"left\" style=\"color:#c1c8d0;\">");
                }
                else {
                    result.append("<td colspan=\"5\" align=\"left\" style=\"color:#53667c;\">");
                }
                result.append("+++ " + Translator.translate("winner_text") + " +++");
                result.append("</td>");
                result.append("</tr>");
            }
            if (this.redWon) {
                result.append("<tr>");
                
                if (AppSettings.getNfAndAmBackground().equals("black")) {
                    result.append("<td colspan=\"5\" align=\"right\" style=\"color:#c1c8d0;\">");
                }
                else {
                    result.append("<td colspan=\"5\" align=\"right\" style=\"color:#53667c;\">");
                }
                result.append("+++ " + Translator.translate("winner_text") + " +++");
                result.append("</td>");
                result.append("</tr>");
            }
        }
        else {
            if (this.redWon) {
                result.append("<tr>");
                
                if (AppSettings.getNfAndAmBackground().equals("black")) {
                    result.append("<td colspan=\"5\" align=\"left\" style=\"color:#c1c8d0;\">");
                }
                else {
                    result.append("<td colspan=\"5\" align=\"left\" style=\"color:#53667c;\">");
                }
                result.append("+++ " + Translator.translate("winner_text") + " +++");
                result.append("</td>");
                result.append("</tr>");
            }
            if (this.blueWon) {
                result.append("<tr>");
                
                if (AppSettings.getNfAndAmBackground().equals("black")) {
                    result.append("<td colspan=\"5\" align=\"right\" style=\"color:#c1c8d0;\">");
                }
                else {
                    result.append("<td colspan=\"5\" align=\"right\" style=\"color:#53667c;\">");
                }
                result.append("+++ " + Translator.translate("winner_text") + " +++");
                result.append("</td>");
                result.append("</tr>");
            }
        }
        
        result.append("<tr>");


        if (this.mainView && this.redOnRightMain) {
            // A competitor with a registration number of 0 or below gets neither a name cell nor a
            // score cell, so that row can have fewer than five cells.
            if (this.athleteBlue.getRegistrationNumber() > 0) {
                
                String aotext = "";
                if (!this.athleteBlue.getEventNumber().equals("")) {
                    aotext = aotext + this.athleteBlue.getEventNumber() + "&nbsp;";
                }
                // Individual categories pick one of the name formats by the first-name-first and
                // short-first-name settings; team categories (team value "t") always show the
                // cleaned name as stored.
                if (!this.category.getTeam().equals("t")) {
                    if (AppSettings.getSetPpFirstNameLastName().equals("true")) {
                        if (AppSettings.getSetViewShowShortFirstName().equals("true")) {
                            aotext = aotext + NameCleaner.cleanSpacedName(Athlete.formatInitialSurname(this.athleteBlue.getName())).toUpperCase() + "&nbsp;<br>";
                        }
                        else {
                            aotext = aotext + NameCleaner.cleanSpacedName(Athlete.formatFirstNameSurname(this.athleteBlue.getName())).toUpperCase() + "&nbsp;<br>";
                        }
                    }
                    else if (AppSettings.getSetViewShowShortFirstName().equals("true")) {
                        aotext = aotext + NameCleaner.cleanSpacedName(Athlete.formatSurnameInitial(this.athleteBlue.getName())).toUpperCase() + "&nbsp;<br>";
                    }
                    else {
                        aotext = aotext + NameCleaner.cleanSpacedName(this.athleteBlue.getName()).toUpperCase() + "&nbsp;<br>";
                    }
                }
                else {
                    aotext = aotext + NameCleaner.cleanSpacedName(this.athleteBlue.getName()).toUpperCase() + "&nbsp;<br>";
                }
                if (AppSettings.getHideClubOnViews().equals("false")) {
                    // The club is shown only up to its first '(', or in full when it has none.
                    aotext = aotext + NameCleaner.cleanUpperCase(TeamNameParser.stripBracketSuffix(this.clubBlue.getName()));
                    // The club logo is loaded from the clubs photo folder by club id and scaled to
                    // the font height, so its width and height attributes keep its aspect ratio,
                    // e.g. height 50 at font size 50.
                    if (AppSettings.getSetShowClubLogo().equals("true") && (this.clubBlue.getClubId() > 0)) {
                        File flagimg = new File(PhotoPaths.clubsPhotoPath() + "/" + this.clubBlue.getClubId() + ".jpg");
                        if (flagimg.exists()) {
                            BufferedImage img = ImageUtils3.loadImage(flagimg.getPath());
                            img = ImageUtils3.scaleToHeight(img, this.fontSize);
                            aotext = aotext + "&nbsp;<img src=\"file:" + flagimg.getPath() + "\" border=\"0\" width=" + img.getWidth() + " height=" + img.getHeight() + ">&nbsp;";
                            img = null;
                        }
                    }
                    aotext = aotext + "<br>";
                }
                // On the left side the flag follows the country name, so the image sits next to
                // the centre columns; the flag is 2 × fontSize wide and fontSize high.
                if (!AppSettings.getSetHideCountryOnViews().equals("true")) {
                    aotext = aotext + this.nationBlue.getDescription();
                    if (this.nationBlue.getId() > 0) {
                        aotext = "" + aotext;
                        final File flagimg = new File("images/flags/" + this.nationBlue.getShortName() + ".gif");
                        if (flagimg.exists()) {
                            aotext = aotext + "&nbsp;<img src=\"file:" + flagimg.getPath() + "\" border=\"1\" width=" + this.fontSize * 2 + " height=" + this.fontSize + ">&nbsp;";
                        }
                    }
                }

                result.append("<td align=\"right\">");
                result.append(aotext);
                result.append("</td>");

                // Score cell width uses integer division: font size 50 gives 50 / 4 × 3 = 36
                // pixels and font size 14 gives 3 × 3 = 9.
                result.append("<td width=" + this.fontSize / 4 * 3 + "px bgcolor=" + ColorUtils.getBlueCellColor() + " align=\"center\">");

                // Scores are drawn at 1.5 × the font size, e.g. 75.0 px at size 50; an empty score
                // leaves a blank cell.
                if (!this.blueScore.equals("")) {

                    result.append("<span style=\"color:#ffffff;font-size:" + this.fontSize * 1.5 + "px;\" nowrap>");
                    result.append("&nbsp;");
                    result.append(this.blueScore);
                    result.append("&nbsp;");
                    result.append("</span>");

                }
                else {
                    result.append("&nbsp;");
                }
                result.append("&nbsp;");
                result.append("</td>");

            }

            // Drawn katas
            result.append("<td width=" + this.fontSize / 4 * 3 + "px  align=\"center\">");
            // Shows "DRAW" over the number of drawn rows in the shared scoring panel, and leaves
            // the cell empty when there are none or no panel is set.
            if (this.patternPanel != null && this.patternPanel.getDrawRows() != null && this.patternPanel.getDrawRows().size() > 0) {
                result.append("<span style=\"font-size:" + this.fontSize * 0.5 + "px;\" nowrap>");
                result.append("DRAW");
                result.append("</span><br>");
                result.append("<span style=\"font-size:" + this.fontSize * 1.5 + "px;\" nowrap>");
                result.append("" + this.patternPanel.getDrawRows().size());
                result.append("</span>");
            }
            else {
                result.append("");
            }
            result.append("</td>");

            // Right-hand side: the text starts with a space and the flag comes before the country
            // name, mirroring the left so images again face the centre.
            if (this.athleteRed.getRegistrationNumber() > 0) {

                String akatext = "&nbsp;";
                if (!this.athleteRed.getEventNumber().equals("")) {
                    akatext = akatext + this.athleteRed.getEventNumber() + "&nbsp;";
                }
                if (!this.category.getTeam().equals("t")) {
                    if (AppSettings.getSetPpFirstNameLastName().equals("true")) {
                        if (AppSettings.getSetViewShowShortFirstName().equals("true")) {
                            akatext = akatext + NameCleaner.cleanSpacedName(Athlete.formatInitialSurname(this.athleteRed.getName())).toUpperCase() + "<br>";
                        }
                        else {
                            akatext = akatext + NameCleaner.cleanSpacedName(Athlete.formatFirstNameSurname(this.athleteRed.getName())).toUpperCase() + "<br>";
                        }
                    }
                    else if (AppSettings.getSetViewShowShortFirstName().equals("true")) {
                        akatext = akatext + NameCleaner.cleanSpacedName(Athlete.formatSurnameInitial(this.athleteRed.getName())).toUpperCase() + "<br>";
                    }
                    else {
                        akatext = akatext + NameCleaner.cleanSpacedName(this.athleteRed.getName()).toUpperCase() + "<br>";
                    }
                }
                else {
                    akatext = akatext + NameCleaner.cleanSpacedName(this.athleteRed.getName()).toUpperCase() + "<br>";
                }
                if (AppSettings.getHideClubOnViews().equals("false")) {
                    if (AppSettings.getSetShowClubLogo().equals("true") && (this.clubRed.getClubId() > 0)) {
                        File flagimg = new File(PhotoPaths.clubsPhotoPath() + "/" + this.clubRed.getClubId() + ".jpg");
                        if (flagimg.exists()) {
                            BufferedImage img = ImageUtils3.loadImage(flagimg.getPath());
                            img = ImageUtils3.scaleToHeight(img, this.fontSize);
                            akatext = akatext + "&nbsp;<img src=\"file:" + flagimg.getPath() + "\" border=\"0\" width=" + img.getWidth() + " height=" + img.getHeight() + ">&nbsp;";
                            img = null;
                        }
                    }
                    akatext = akatext + "&nbsp;" + NameCleaner.cleanUpperCase(TeamNameParser.stripBracketSuffix(this.clubRed.getName()));
                    akatext = akatext + "<br>";
                }

                if (!AppSettings.getSetHideCountryOnViews().equals("true")) {

                    if (this.nationRed.getId() > 0) {
                        final File flagimg = new File("images/flags/" + this.nationRed.getShortName() + ".gif");
                        if (flagimg.exists()) {
                            akatext = akatext + "&nbsp;<img src=\"file:" + flagimg.getPath() + "\" border=\"1\" width=" + this.fontSize * 2 + " height=" + this.fontSize + ">&nbsp;";
                        }
                    }
                    else {
                        akatext = akatext + "&nbsp;";
                    }
                    akatext = akatext + this.nationRed.getDescription();
                }

                result.append("<td width=" + this.fontSize / 4 * 3 + "px bgcolor=" + AppConstants.getRedCellColor() + " align=\"center\">");

                if (!this.redScore.equals("")) {

                    // Only the right-hand score cell switches to black text in eska mode on a
                    // black background; the left-hand cell above keeps white text.
                    if (AppSettings.getEskaMode().equals("true") && AppSettings.getNfAndAmBackground().equals("black")) {
                        result.append("<span style=\"color:#000000;font-size:" + this.fontSize * 1.5 + "px;\" nowrap>");
                    }
                    else {
                        result.append("<span style=\"color:#ffffff;font-size:" + this.fontSize * 1.5 + "px;\" nowrap>");
                    }
                    result.append("&nbsp;");
                    result.append(this.redScore);
                    result.append("&nbsp;");
                    result.append("</span>");

                }
                else {
                    result.append("&nbsp;");
                }
                result.append("</td>");

                result.append("<td align=\"left\">");
                result.append(akatext);
                result.append("</td>");

            }
        }
        else {

            // Layout used by the operator view always, and by the display view when red is on the
            // left: red's text and score come first, the draw count in the middle, blue on the
            // right.
            if (this.athleteRed.getRegistrationNumber() > 0) {

                String akatext = "";
                if (!this.athleteRed.getEventNumber().equals("")) {
                    akatext = akatext + this.athleteRed.getEventNumber() + "&nbsp;";
                }
                if (!this.category.getTeam().equals("t")) {
                    if (AppSettings.getSetPpFirstNameLastName().equals("true")) {
                        if (AppSettings.getSetViewShowShortFirstName().equals("true")) {
                            akatext = akatext + NameCleaner.cleanSpacedName(Athlete.formatInitialSurname(this.athleteRed.getName())).toUpperCase() + "&nbsp;<br>";
                        }
                        else {
                            akatext = akatext + NameCleaner.cleanSpacedName(Athlete.formatFirstNameSurname(this.athleteRed.getName())).toUpperCase() + "&nbsp;<br>";
                        }
                    }
                    else if (AppSettings.getSetViewShowShortFirstName().equals("true")) {
                        akatext = akatext + NameCleaner.cleanSpacedName(Athlete.formatSurnameInitial(this.athleteRed.getName())).toUpperCase() + "&nbsp;<br>";
                    }
                    else {
                        akatext = akatext + NameCleaner.cleanSpacedName(this.athleteRed.getName()).toUpperCase() + "&nbsp;<br>";
                    }
                }
                else {
                    akatext = akatext + NameCleaner.cleanSpacedName(this.athleteRed.getName()).toUpperCase() + "&nbsp;<br>";
                }
                if (AppSettings.getHideClubOnViews().equals("false")) {
                    akatext = akatext + NameCleaner.cleanUpperCase(TeamNameParser.stripBracketSuffix(this.clubRed.getName()));
                    if (AppSettings.getSetShowClubLogo().equals("true") && (this.clubRed.getClubId() > 0)) {
                        File flagimg = new File(PhotoPaths.clubsPhotoPath() + "/" + this.clubRed.getClubId() + ".jpg");
                        if (flagimg.exists()) {
                            BufferedImage img = ImageUtils3.loadImage(flagimg.getPath());
                            img = ImageUtils3.scaleToHeight(img, this.fontSize);
                            akatext = akatext + "&nbsp;<img src=\"file:" + flagimg.getPath() + "\" border=\"0\" width=" + img.getWidth() + " height=" + img.getHeight() + ">&nbsp;";
                            img = null;
                        }
                    }
                    akatext = akatext + "<br>";
                }
                // As on the other layout's left side, the country name comes before the flag.
                if (!AppSettings.getSetHideCountryOnViews().equals("true")) {
                    akatext = akatext + this.nationRed.getDescription();
                    if (this.nationRed.getId() > 0) {
                        akatext = "" + akatext;
                        final File flagimg = new File("images/flags/" + this.nationRed.getShortName() + ".gif");
                        if (flagimg.exists()) {
                            akatext = akatext + "&nbsp;<img src=\"file:" + flagimg.getPath() + "\" border=\"1\" width=" + this.fontSize * 2 + " height=" + this.fontSize + ">&nbsp;";
                        }
                    }
                }

                result.append("<td align=\"right\">");

                result.append(akatext);
                result.append("</td>");

                result.append("<td width=" + this.fontSize / 4 * 3 + "px bgcolor=" + AppConstants.getRedCellColor() + " align=\"center\">");

                if (!this.redScore.equals("")) {
                    result.append("<span style=\"color:#ffffff;font-size:" + this.fontSize * 1.5 + "px;\" nowrap>");
                    result.append("&nbsp;");
                    result.append(this.redScore);
                    result.append("&nbsp;");
                    result.append("</span>");
                }
                else {
                    result.append("&nbsp;");
                }
                result.append("&nbsp;");
                result.append("</td>");

            }

            // Drawn katas
            result.append("<td width=" + this.fontSize / 4 * 3 + "px  align=\"center\">");
            if (this.patternPanel != null && this.patternPanel.getDrawRows() != null && this.patternPanel.getDrawRows().size() > 0) {
                result.append("<span style=\"font-size:" + this.fontSize * 0.5 + "px;\" nowrap>");
                result.append("DRAW");
                result.append("</span><br>");
                result.append("<span style=\"font-size:" + this.fontSize * 1.5 + "px;\" nowrap>");
                result.append("" + this.patternPanel.getDrawRows().size());
                result.append("</span>");
            }
            else {
                result.append("");
            }
            result.append("</td>");

            // Blue is on the right here, so the flag precedes the country name and the eska colour
            // rule applies to blue's score cell.
            if (this.athleteBlue.getRegistrationNumber() > 0) {

                String aotext = "&nbsp;";
                if (!this.athleteBlue.getEventNumber().equals("")) {
                    aotext = aotext + this.athleteBlue.getEventNumber() + "&nbsp;";
                }
                if (!this.category.getTeam().equals("t")) {
                    if (AppSettings.getSetPpFirstNameLastName().equals("true")) {
                        if (AppSettings.getSetViewShowShortFirstName().equals("true")) {
                            aotext = aotext + NameCleaner.cleanSpacedName(Athlete.formatInitialSurname(this.athleteBlue.getName())).toUpperCase() + "<br>";
                        }
                        else {
                            aotext = aotext + NameCleaner.cleanSpacedName(Athlete.formatFirstNameSurname(this.athleteBlue.getName())).toUpperCase() + "<br>";
                        }
                    }
                    else if (AppSettings.getSetViewShowShortFirstName().equals("true")) {
                        aotext = aotext + NameCleaner.cleanSpacedName(Athlete.formatSurnameInitial(this.athleteBlue.getName())).toUpperCase() + "<br>";
                    }
                    else {
                        aotext = aotext + NameCleaner.cleanSpacedName(this.athleteBlue.getName()).toUpperCase() + "<br>";
                    }
                }
                else {
                    aotext = aotext + NameCleaner.cleanSpacedName(this.athleteBlue.getName()).toUpperCase() + "<br>";
                }
                if (AppSettings.getHideClubOnViews().equals("false")) {
                    if (AppSettings.getSetShowClubLogo().equals("true") && (this.clubBlue.getClubId() > 0)) {
                        File flagimg = new File(PhotoPaths.clubsPhotoPath() + "/" + this.clubBlue.getClubId() + ".jpg");
                        if (flagimg.exists()) {
                            BufferedImage img = ImageUtils3.loadImage(flagimg.getPath());
                            img = ImageUtils3.scaleToHeight(img, this.fontSize);
                            aotext = aotext + "&nbsp;<img src=\"file:" + flagimg.getPath() + "\" border=\"0\" width=" + img.getWidth() + " height=" + img.getHeight() + ">&nbsp;";
                            img = null;
                        }
                    }
                    aotext = aotext + "&nbsp;" + NameCleaner.cleanUpperCase(TeamNameParser.stripBracketSuffix(this.clubBlue.getName()));
                    aotext = aotext + "<br>";
                }
                if (!AppSettings.getSetHideCountryOnViews().equals("true")) {
                    if (this.nationBlue.getId() > 0) {
                        final File flagimg = new File("images/flags/" + this.nationBlue.getShortName() + ".gif");
                        if (flagimg.exists()) {
                            aotext = aotext + "&nbsp;<img src=\"file:" + flagimg.getPath() + "\" border=\"1\" width=" + this.fontSize * 2 + " height=" + this.fontSize + ">&nbsp;";
                        }
                    }
                    else {
                        aotext = aotext + "&nbsp;";
                    }
                    aotext = aotext + this.nationBlue.getDescription();
                }

                result.append("<td width=" + this.fontSize / 4 * 3 + "px bgcolor=" + ColorUtils.getBlueCellColor() + " align=\"center\">");

                if (!this.blueScore.equals("")) {

                    if (AppSettings.getEskaMode().equals("true") && AppSettings.getNfAndAmBackground().equals("black")) {
                        result.append("<span style=\"color:#000000;font-size:" + this.fontSize * 1.5 + "px;\" nowrap>");
                    }
                    else {
                        result.append("<span style=\"color:#ffffff;font-size:" + this.fontSize * 1.5 + "px;\" nowrap>");
                    }
                    result.append("&nbsp;");
                    result.append(this.blueScore);
                    result.append("&nbsp;");
                    result.append("</span>");
                }
                else {
                    result.append("&nbsp;");
                }
                result.append("</td>");

                result.append("<td align=\"left\">");
                result.append(aotext);
                result.append("</td>");

            }
        }
        
        result.append("</tr>");
        
        // A non-empty footer adds a rule and a centred line at 1.5 × the font size; setFooter
        // fills it.
        if (!this.footerText.equals("")) {
            result.append("<tr>");
            result.append("<td colspan=5>");
            result.append("<hr>");
            result.append("</td>");
            result.append("</tr>");
            result.append("<tr>");
            result.append("<td colspan=5 align=\"center\">");
            result.append("<span style=\"font-size:" + this.fontSize * 1.5 + "px;\" nowrap>");
            result.append(this.footerText);
            result.append("</span>");
            result.append("</td>");
            result.append("</tr>");
        }
        
        // A closing rule is always drawn under the competitor block.
        result.append("<tr>");
        result.append("<td colspan=5>");
        result.append("<hr>");
        result.append("</td>");
        result.append("</tr>");

        result.append("</table>");

        // The judge table appears only in the display view, and only when it has rows and a
        // scoring panel handed over by the operator view.
        if (this.rowData != null && this.rowData.size() > 0 && this.mainView && this.patternPanel != null) {
            if (this.mainView) {
                result.append("<table border=\"1\" cellpadding=6 cellspacing=2 width=\"" + getWidth() / 1.05 + "\">");
            }
            else {
                result.append("<table border=\"1\" cellpadding=6 cellspacing=2 width=\"700\">");
            }

            // With red on the right, each judge pair is drawn blue first and then red. j walks the
            // odd positions of judgeOrder, with j - 1 as the red partner, so the permuted pair at
            // positions 0 and 1 comes first.
            if (this.mainView && this.redOnRightMain) {
                for (int i = 0; i < this.rowData.size(); i++) {
                    if (i == 0) {
                        result.append("<tr height=5px>");
                        for (int j = 1; j < this.rowData.get(i).size(); j += 2) {
                            result.append("<td height=5px bgcolor=" + ColorUtils.getBlueCellColor() + " align=\"center\">");
                            if (AppSettings.getEskaMode().equals("true") && AppSettings.getNfAndAmBackground().equals("black")) {
                                result.append("<span style=\"color:#000000;\" nowrap>");
                            }
                            else {
                                result.append("<span style=\"color:#ffffff;\" nowrap>");
                            }
                            // Headings are positions, not source columns: j = 1 gives J1 and j = 3
                            // gives J2. With shuffle case 0, J1 shows columns 2 and 3 of the data.
                            result.append("J" + ((j - 1) / 2 + 1));
                            result.append("</span>");
                            result.append("</td>");
                            result.append("<td height=5px bgcolor=" + AppConstants.getRedCellColor() + " align=\"center\">");
                            if (AppSettings.getEskaMode().equals("true") && AppSettings.getNfAndAmBackground().equals("black")) {
                                result.append("<span style=\"color:#000000;\" nowrap>");
                            }
                            else {
                                result.append("<span style=\"color:#ffffff;\" nowrap>");
                            }
                            result.append("J" + ((j - 1) / 2 + 1));
                            result.append("</span>");
                            result.append("</td>");
                        }
                        result.append("</tr>");
                    }
                    // The last row is set apart by a rule spanning as many columns as that row
                    // has, then drawn larger below.
                    if (i == this.rowData.size() - 1) {
                        result.append("<tr>");
                        result.append("<td colspan=" + this.rowData.get(i).size() + ">");
                        result.append("<hr>");
                        result.append("</td>");
                        result.append("</tr>");
                    }
                    result.append("<tr>");
                    for (int j = 1; j < this.rowData.get(i).size(); j += 2) {
                        if (i == this.rowData.size() - 1) {
                            // getBlueRows and getRedRows are checked for the data column index, so
                            // only the columns the scoring panel marks get the coloured cell with
                            // white (or eska black) text.
                            if (this.patternPanel.getBlueRows() != null && this.patternPanel.getBlueRows().contains(judgeOrder.get(j))) {
                                result.append("<td bgcolor=" + ColorUtils.getBlueCellColor() + " align=\"center\">");
                                if (AppSettings.getEskaMode().equals("true") && AppSettings.getNfAndAmBackground().equals("black")) {
                                    result.append("<span style=\"color:#000000;font-size:" + this.fontSize * 1.5 + "px;\" nowrap>");
                                }
                                else {
                                    result.append("<span style=\"color:#ffffff;font-size:" + this.fontSize * 1.5 + "px;\" nowrap>");
                                }
                                result.append(this.rowData.get(i).get(judgeOrder.get(j)));
                                result.append("</span>");
                                result.append("</td>");
                            }
                            else {
                                result.append("<td align=\"center\">");
                                result.append("<span style=\"font-size:" + this.fontSize * 1.5 + "px;\" nowrap>");
                                result.append(this.rowData.get(i).get(judgeOrder.get(j)));
                                result.append("</span>");
                                result.append("</td>");
                            }

                            if (this.patternPanel.getRedRows() != null && this.patternPanel.getRedRows().contains(judgeOrder.get(j - 1))) {
                                result.append("<td bgcolor=" + AppConstants.getRedCellColor() + " align=\"center\">");
                                if (AppSettings.getEskaMode().equals("true") && AppSettings.getNfAndAmBackground().equals("black")) {
                                    result.append("<span style=\"color:#000000;font-size:" + this.fontSize * 1.5 + "px;\" nowrap>");
                                }
                                else {
                                    result.append("<span style=\"color:#ffffff;font-size:" + this.fontSize * 1.5 + "px;\" nowrap>");
                                }
                                result.append(this.rowData.get(i).get(judgeOrder.get(j - 1)));
                                result.append("</span>");
                                result.append("</td>");
                            }
                            else {
                                result.append("<td align=\"center\">");
                                result.append("<span style=\"font-size:" + this.fontSize * 1.5 + "px;\" nowrap>");
                                result.append(this.rowData.get(i).get(judgeOrder.get(j - 1)));
                                result.append("</span>");
                                result.append("</td>");
                            }
                        }
                        else {
                            // Rows other than the last are drawn plainly in the default font
                            // without colour.
                            result.append("<td align=\"center\">");
                            result.append("<span nowrap>");
                            result.append(this.rowData.get(i).get(judgeOrder.get(j)));
                            result.append("</span>");
                            result.append("</td>");
                            result.append("<td align=\"center\">");
                            result.append("<span nowrap>");
                            result.append(this.rowData.get(i).get(judgeOrder.get(j - 1)));
                            result.append("</span>");
                            result.append("</td>");
                        }
                    }
                    result.append("</tr>");
                }
            }
            else {
                // Red-left layout: columns are drawn in judgeOrder sequence, even positions as red
                // and odd positions as blue.
                for (int i = 0; i < this.rowData.size(); i++) {
                    if (i == 0) {
                        result.append("<tr height=5px>");
                        for (int j = 0; j < this.rowData.get(i).size(); j++) {
                            if (j % 2 == 0) {
                                result.append("<td height=5px bgcolor=" + AppConstants.getRedCellColor() + " align=\"center\">");
                                if (AppSettings.getEskaMode().equals("true") && AppSettings.getNfAndAmBackground().equals("black")) {
                                    result.append("<span style=\"color:#000000;\" nowrap>");
                                }
                                else {
                                    result.append("<span style=\"color:#ffffff;\" nowrap>");
                                }
                                // Even j gives J(j / 2 + 1) and odd j gives J((j - 1) / 2 + 1), so
                                // positions 0 and 1 are both labelled J1.
                                result.append("J" + (j / 2 + 1));
                                result.append("</span>");
                                result.append("</td>");
                            }
                            else {
                                result.append("<td height=5px bgcolor=" + ColorUtils.getBlueCellColor() + " align=\"center\">");
                                if (AppSettings.getEskaMode().equals("true") && AppSettings.getNfAndAmBackground().equals("black")) {
                                    result.append("<span style=\"color:#000000;\" nowrap>");
                                }
                                else {
                                    result.append("<span style=\"color:#ffffff;\" nowrap>");
                                }
                                result.append("J" + ((j - 1) / 2 + 1));
                                result.append("</span>");
                                result.append("</td>");
                            }
                        }
                        result.append("</tr>");
                    }
                    if (i == this.rowData.size() - 1) {
                        result.append("<tr>");
                        result.append("<td colspan=" + this.rowData.get(i).size() + ">");
                        result.append("<hr>");
                        result.append("</td>");
                        result.append("</tr>");
                    }
                    result.append("<tr>");
                    // Only the last row gets the larger font and the red/blue highlight taken from
                    // the scoring panel's marked columns.
                    for (int j = 0; j < this.rowData.get(i).size(); j++) {
                        if (i == this.rowData.size() - 1) {
                            if (j % 2 == 0) {
                                if (this.patternPanel.getRedRows() != null && this.patternPanel.getRedRows().contains(judgeOrder.get(j))) {
                                    result.append("<td bgcolor=" + AppConstants.getRedCellColor() + " align=\"center\">");
                                    if (AppSettings.getEskaMode().equals("true") && AppSettings.getNfAndAmBackground().equals("black")) {
                                        result.append("<span style=\"color:#000000;font-size:" + this.fontSize * 1.5 + "px;\" nowrap>");
                                    }
                                    else {
                                        result.append("<span style=\"color:#ffffff;font-size:" + this.fontSize * 1.5 + "px;\" nowrap>");
                                    }
                                }
                                else {
                                    result.append("<td align=\"center\">");
                                    result.append("<span style=\"font-size:" + this.fontSize * 1.5 + "px;\" nowrap>");
                                }
                            }
                            else {
                                if (this.patternPanel.getBlueRows() != null && this.patternPanel.getBlueRows().contains(judgeOrder.get(j))) {
                                    result.append("<td bgcolor=" + ColorUtils.getBlueCellColor() + " align=\"center\">");
                                    if (AppSettings.getEskaMode().equals("true") && AppSettings.getNfAndAmBackground().equals("black")) {
                                        result.append("<span style=\"color:#000000;font-size:" + this.fontSize * 1.5 + "px;\" nowrap>");
                                    }
                                    else {
                                        result.append("<span style=\"color:#ffffff;font-size:" + this.fontSize * 1.5 + "px;\" nowrap>");
                                    }
                                }
                                else {
                                    result.append("<td align=\"center\">");
                                    result.append("<span style=\"font-size:" + this.fontSize * 1.5 + "px;\" nowrap>");
                                }
                            }
                        }
                        else {
                            result.append("<td align=\"center\">");
                            result.append("<span nowrap>");
                        }
                        // The value comes from the permuted column, so the heading and colour
                        // belong to the position while the score comes from judgeOrder.get(j).
                        result.append(this.rowData.get(i).get(judgeOrder.get(j)));
                        result.append("</span>");
                        result.append("</td>");
                    }
                    result.append("</tr>");
                }
            }
            result.append("</table>");
        }
        
        // Adds an upcoming-matches table when the setting is on and the renderer returns anything
        // for this monitor and category.
        if (AppSettings.getSetShowNextFightsShowFight().equals("true")) {
            int numberofmatches = 2;
            try {
                // One is added to the configured count, with a minimum of 2; e.g. "3" gives 4 and
                // "0" gives 1, which is raised to 2. A non-number keeps the default of 2.
                numberofmatches = Integer.parseInt(AppSettings.getSetShowNextFightsShowFightNumberMatches());
                numberofmatches++;
                if (numberofmatches < 2) {
                    numberofmatches = 2;
                }
            }
            catch (NumberFormatException e1) {
            }
            final String nextmatch = TatamiHtmlRenderer.buildStyledMatchTable(2, numberofmatches, AppSettings.getMonitorName(),
                    this.category.getCategoryName() + "_" + EventData.getInstance().getNumber(), this.fontSize, "colspan=5");
            if (!nextmatch.trim().equals("")) {
                if (this.mainView) {
                    result.append("<table border=\"0\" cellpadding=6 cellspacing=2 width=\"" + getWidth() / 1.05 + "\">");
                }
                else {
                    result.append("<table border=\"0\" cellpadding=6 cellspacing=2 width=\"700\">");
                }
                
                result.append("<tr>");
                
                if (AppSettings.getNfAndAmBackground().equals("black")) {
                    result.append("<td colspan=\"5\" align=\"left\" nowrap bgcolor=#707070><b>");
                }
                else {
                    result.append("<td colspan=\"5\" align=\"left\" nowrap bgcolor=#e3e3e3><b>");
                }
                
                result.append("NEXT");
                result.append("</b></td>");
                result.append("</tr>");
                
                result.append(nextmatch);
                
                result.append("</table>");
            }
        }
        
        // The display view ends with a logo picked by background colour, shown only if its image
        // file exists.
        if (this.mainView) {
            result.append("<table border=\"0\" cellpadding=6 cellspacing=2 width=\"" + getWidth() / 1.05 + "\">");
            result.append("<tr>");
            result.append("<td align=\"center\">");
            File sdlogo = new File("images/sd_contour_transp_320_33.png");
            
            if (!AppSettings.getNfAndAmBackground().equals("black")) {
                sdlogo = new File("images/sd_contour_transp_320_33_black.png");
            }
            
            if (sdlogo.exists()) {
                result.append("<span>");
                // The logo width follows the font height, e.g. size 50 gives (int) (50 × 9.72) =
                // 486 pixels.
                result.append("<img src=\"file:" + sdlogo.getPath() + "\" border=\"0\" height=" + this.fontSize + " width=" + (int) (this.fontSize * 9.72) + ">");
                result.append("</span>");
            }
            result.append("</td>");
            result.append("</tr>");
            result.append("</table>");
        }
        result.append("<html>");
        
        // Swing renders the string as HTML because it starts with <html>; the label is repainted
        // so the new text appears at once.
        this.mainLabel.setText(result.toString());
        this.mainLabel.repaint();
        // The winner flags are consumed here, so only the render that directly follows a winner
        // click shows the banner.
        this.redWon = false;
        this.blueWon = false;
    }
    
    /**
     * Sends the category, both competitors and the match id as the next-fight action.
     */
    private void sendMatchState() {
        ActionMessages.sendNextFightAction(this.category, this.athleteRed, this.athleteBlue, this.matchId);
    }
    
    /**
     * Sends both point strings as they are, together with the category and match id, as the
     * point-panel text action.
     */
    private void sendScores(Athlete athaka, Athlete athao, String akapoints, String aopoints) {
        ActionMessages.sendPointPanelTextAction(this.category, athaka, athao, akapoints, aopoints, this.matchId);
    }
    
    /**
     * Builds the menu bar for the operator view only; the display view gets none. Its view items
     * act on parentFrame, the display window.
     */
    private void buildMenu(ItemListener listener, ActionListener alistener) {

        if (!this.mainView) {
            
            final JMenuBar menuBar = new JMenuBar();
            
            JMenu m = new JMenu(Translator.translate("nextfight.menu.view.main"));
            m.setIcon(new ImageIcon("images/application.png"));
            
            // No action command is set, so Swing uses the translated label as the command, which
            // actionPerformed compares against the same translated text.
            JMenuItem mi = new JMenuItem(Translator.translate("general.autoadjust"));
            mi.setIcon(new ImageIcon("images/arrow_inout.png"));
            mi.addActionListener(alistener);
            m.add(mi);
            m.addSeparator();

            mi = new JMenuItem(Translator.translate("nextfight.fullscreen.menu"));
            mi.setIcon(new ImageIcon("images/arrow_out.png"));
            mi.addActionListener(alistener);
            m.add(mi);
            
            mi = new JMenuItem(Translator.translate("nextfight.menu.hideframeborder"));
            mi.setIcon(new ImageIcon("images/application_form_delete.png"));
            mi.addActionListener(alistener);
            m.add(mi);
            
            mi = new JMenuItem(Translator.translate("nextfight.menu.showframeborder"));
            mi.setIcon(new ImageIcon("images/application_form_add.png"));
            mi.addActionListener(alistener);
            m.add(mi);
            
            menuBar.add(m);
            
            m = new JMenu(Translator.translate("draw.fontsize.mainwindow"));
            m.setIcon(new ImageIcon("images/text_smallcaps.png"));
            final ButtonGroup bg = new ButtonGroup();
            
            // Radio items for sizes 5 to 150 in steps of 5, grouped so only one is selected. Their
            // action command carries the size that itemStateChanged stores.
            for (int i = 5; i < 151; i = i + 5) {
                boolean issetfontsize = false;
                int savedfontsize = this.fallbackFontSize;
                try {
                    savedfontsize = Integer.parseInt(AppSettings.getShowFightFontSize());
                }
                catch (NumberFormatException e1) {
                }
                
                // The saved size, or 50 if it cannot be parsed, is preselected; a saved size that
                // is not a multiple of 5 leaves no item selected.
                if (savedfontsize == i) {
                    issetfontsize = true;
                }
                
                mi = new JRadioButtonMenuItem("" + i, issetfontsize);
                mi.setActionCommand("" + i);
                mi.addItemListener(listener);
                m.add(mi);
                bg.add(mi);
            }
            menuBar.add(m);
            
            m = new JMenu("SETScoring Point APP Device Assignment");
            m.setIcon(new ImageIcon("images/phone.png"));
            mi = new JMenuItem("SETScoring Point APP Device Assignment");
            mi.setActionCommand("SETScoring Point APP Device Assignment");
            mi.setIcon(new ImageIcon("images/phone.png"));
            // The assignment window is created once on first use and only shown again on later
            // clicks.
            mi.addActionListener(new ActionListener() {
                
                public void actionPerformed(final ActionEvent e) {
                    if (secondFrame != null) {
                        secondFrame.setVisible(true);
                    }
                    else {
                        secondFrame = new JFrame();
                        final Dimension screenSize = ScreenUtils.getScreenSize2();
                        secondFrame.setBounds((screenSize.width - 500) / 2, (screenSize.height - 350) / 2, 500, 350);
                        Image img = getToolkit().getImage("images/phone.png");
                        MediaTracker mt = new MediaTracker(secondFrame);
                        mt.addImage(img, 0);
                        try {
                            mt.waitForAll();
                        }
                        catch (InterruptedException e1) {
                        }
                        secondFrame.setTitle("SETScoring Point APP Device Assignment");
                        secondFrame.setIconImage(img);
                        secondFrame.setLayout(new GridLayout(1, 1));
                        AssignmentPanel ap = new AssignmentPanel();
                        secondFrame.add(ap);
                        secondFrame.setVisible(true);
                    }
                }
            });
            m.add(mi);
            menuBar.add(m);
            
            final JButton breferee2 = new JButton("Referees");
            breferee2.setActionCommand("Referees");
            breferee2.setIcon(new ImageIcon("images/referee.gif"));
            breferee2.addActionListener(new ActionListener() {
                
                // Opens the referee assignment for the match id current at click time, not at menu
                // creation.
                public void actionPerformed(final ActionEvent e) {
                    RefereeAssignmentFrame2.openForMatch(matchId);
                }
            });
            menuBar.add(breferee2);
            
            
            this.setJMenuBar(menuBar);
            
            
            return;
        }
    }
    
    public Athlete getRedAthlete() {
        return this.athleteRed;
    }
    
    public void setRedAthlete(Athlete athaka) {
        this.athleteRed = athaka;
    }
    
    public Club getRedClub() {
        return this.clubRed;
    }
    
    public void setRedClub(Club veraka) {
        this.clubRed = veraka;
    }
    
    public Country getRedNation() {
        return this.nationRed;
    }
    
    public void setRedNation(Country nataka) {
        this.nationRed = nataka;
    }
    
    public Athlete getBlueAthlete() {
        return this.athleteBlue;
    }
    
    public void setBlueAthlete(Athlete athao) {
        this.athleteBlue = athao;
    }
    
    public Club getBlueClub() {
        return this.clubBlue;
    }
    
    public void setBlueClub(Club verao) {
        this.clubBlue = verao;
    }
    
    public Country getBlueNation() {
        return this.nationBlue;
    }
    
    public void setBlueNation(Country natao) {
        this.nationBlue = natao;
    }
    
    /**
     * Only stores the font for later use; the superclass method is not called, so the frame's own
     * font stays unchanged, and refreshTitleFont overwrites labelFont again.
     */
    @Override
    public void setFont(Font font) {
        this.labelFont = font;
    }
    
    public void setFontSize(int fontsize) {
        this.fontSize = fontsize;
    }
    
    public int getFontSize() {
        return this.fontSize;
    }
    
    public String getRedPoints() {
        return this.redScore;
    }
    
    public void setRedPoints(String akapoint) {
        this.redScore = akapoint;
    }
    
    public String getBluePoints() {
        return this.blueScore;
    }
    
    public void setBluePoints(String aopoint) {
        this.blueScore = aopoint;
    }
    
    /**
     * Dispatches by command text for the menu items and by event source for the buttons; several
     * checks are independent ifs, so one event can match more than one branch when a button's text
     * equals a menu label.
     */
    public void actionPerformed(ActionEvent ae) {
        
        final String cmd = ae.getActionCommand();
        
        if (cmd.equals(Translator.translate("nextfight.fullscreen.menu"))) {
            this.parentFrame.setExtendedState(Frame.MAXIMIZED_BOTH);
        }
        // Swing allows setUndecorated only on a frame that is not displayable, so the display
        // frame is disposed first and then shown again.
        if (cmd.equals(Translator.translate("nextfight.menu.showframeborder"))) {
            this.parentFrame.setVisible(false);
            this.parentFrame.dispose();
            this.parentFrame.setUndecorated(false);
            this.parentFrame.setVisible(true);
        }
        if (cmd.equals(Translator.translate("nextfight.menu.hideframeborder"))) {
            this.parentFrame.setVisible(false);
            this.parentFrame.dispose();
            this.parentFrame.setUndecorated(true);
            this.parentFrame.setVisible(true);
        }

        // Selects the first or second pattern row in the scoring panel.
        if (ae.getSource().equals(this.pattern1Button)) {
            this.patternPanel.selectRow(0);
        }
        if (ae.getSource().equals(this.pattern2Button)) {
            this.patternPanel.selectRow(1);
        }

        // Nothing happens while recorder is null, even if the button could be clicked.
        if (ae.getSource().equals(this.winnerRedButton) && this.recorder != null) {
            
            // saveScores runs first so the final points reach the recorder, the messages and the
            // history before the winner is recorded.
            saveScores();
            
            this.recorder.setWinner(this.redX, this.redY, this.relX, this.relY);
            this.redWon = true;
            this.blueWon = false;
            // The flags are set on both frames and each then re-renders, which shows and consumes
            // its winner banner.
            this.parentFrame.setRedWon(true);
            this.parentFrame.setBlueWon(false);

            buildScoreHtml();
            this.parentFrame.buildScoreHtml();
            
            //Save match
            if (this.matchId != null && !this.matchId.equals("")) {
                this.patternPanel.saveImage(this.matchId + ".jpg");
                getItfPanel().exportImage(this.matchId + "_itf_detail.jpg");
            }
            // kindThree with winner 1 adds a red winner event; the blue branch passes 2.
            saveMatchResult(this.athleteRed, this.athleteBlue, 0, ScoreEventNames.kindThree, null, null, 1);
        }
        
        if (ae.getSource().equals(this.winnerBlueButton) && this.recorder != null) {

            saveScores();

            this.recorder.setWinner(this.blueX, this.blueY, this.relX, this.relY);
            this.redWon = false;
            this.blueWon = true;
            this.parentFrame.setRedWon(false);
            this.parentFrame.setBlueWon(true);

            buildScoreHtml();
            this.parentFrame.buildScoreHtml();
            
            //Save match
            if (this.matchId != null && !this.matchId.equals("")) {
                this.patternPanel.saveImage(this.matchId + ".jpg");
                getItfPanel().exportImage(this.matchId + "_itf_detail.jpg");
            }
            saveMatchResult(this.athleteRed, this.athleteBlue, 0, ScoreEventNames.kindThree, null, null, 2);
        }
        
        if ((ae.getSource()).equals(this.startButton) && !this.timerField.getText().trim().equals("")) {
            try {
                
                final TimerClock tensecclock = new TimerClock(false, false, "", null);
                tensecclock.setLocation(this.parentFrame.getLocation().x + (this.parentFrame.getWidth() / 2 - tensecclock.getWidth() / 2),
                        this.parentFrame.getLocation().y + (this.parentFrame.getHeight() / 2 - tensecclock.getHeight() / 2));
                tensecclock.setSeconds((long) Integer.parseInt(this.timerField.getText()));
                tensecclock.setOffset(0);
                tensecclock.reset();
                new TeamTimerFrame(tensecclock, 0, this);
                final Thread counterThread = new Thread(tensecclock, "TimerClock");
                counterThread.start();
            }
            catch (final Exception e1) {
                e1.printStackTrace();
            }
        }
        
        // Opens a timer counting from 0 whose colour follows the side active in MainFrame: 1 gives
        // red, 2 gives blue and any other value gives yellow.
        if (ae.getSource().equals(this.timerButton) && !this.timerField.getText().trim().equals("")) {
            try {
                
                final int redblue = MainFrame.getInstance().getActiveRedBlue();
                Color color = Color.YELLOW;

                if (redblue == 1) {
                    color = AppConstants.getRedTextColor();
                }
                if (redblue == 2) {
                    color = AppConstants.getBlueTextColor();
                }
                final TimerClock tensecclock = new TimerClock(true, false, "", color);
                // Centres the clock over the display frame, e.g. parent x 100 and width 1000 with
                // a 200-wide clock gives 100 + (500 - 100) = 500.
                tensecclock.setLocation(this.parentFrame.getLocation().x + (this.parentFrame.getWidth() / 2 - tensecclock.getWidth() / 2),
                        this.parentFrame.getLocation().y + (this.parentFrame.getHeight() / 2 - tensecclock.getHeight() / 2));
                tensecclock.setSeconds(0L);
                tensecclock.setOffset(0);
                tensecclock.reset();
                new TeamTimerFrame(tensecclock, redblue, this);
                // The clock is Runnable and counts on its own thread named TimerClock; a failure
                // during setup is printed and the timer does not start.
                final Thread counterThread = new Thread(tensecclock, "TimerClock");
                counterThread.start();
            }
            catch (final Exception e1) {
                e1.printStackTrace();
            }
        }
        
        // The button and the menu item both move the display frame back to the external screen.
        if (ae.getSource().equals(this.autoAdjustButton) || cmd.equals(Translator.translate("general.autoadjust"))) {
            ScreenUtils.moveToExternalScreen(this.parentFrame);
        }
    }
    
    /**
     * Pushes the current point strings to the recorder, the messaging and the match history.
     */
    public void saveScores() {

        int akapointrec = 0;
        int aopointrec = 0;

        // If either string is not an integer, e.g. the initial "", parsing throws and the whole
        // block is skipped, so nothing is forwarded or saved.
        try {
            akapointrec = Integer.parseInt(this.redScore);
            aopointrec = Integer.parseInt(this.blueScore);
        
            if (this.recorder != null && this.redX != 0 && this.redY != 0 && this.blueX != 0 && this.blueY != 0 && this.relX != 0 && this.relY != 0) {
                this.recorder.setPoints(this.redX, this.redY, this.blueX, this.blueY, akapointrec, aopointrec);
            }
            sendScores(this.athleteRed, this.athleteBlue, this.redScore, this.blueScore);
            saveMatchResult(this.athleteRed, this.athleteBlue, 0, ScoreEventNames.kindTwo, null, null, 0);
        
        }
        catch (Exception e1) {
            // do nothing
        }
    }

    /**
     * Applies the chosen combo box points to both views. A box left on its blank entry contributes
     * an empty score string and 0 points, e.g. red at index 4 and blue blank give redScore "3",
     * blueScore "" and points 3 and 0.
     */
    public void applySelectedPoints() {
        
        if (this.redPointsBox.getSelectedIndex() > 0 || this.bluePointsBox.getSelectedIndex() > 0) {

            this.redScore = (String) this.redPointsBox.getSelectedItem();
            this.blueScore = (String) this.bluePointsBox.getSelectedItem();

            // Picking points by hand clears the scoring panel's drawn rows, so the draw count
            // disappears from both views.
            this.getPattern().getDrawRows().clear();

            refreshTitleFont();

            buildScoreHtml();

            this.parentFrame.setRedPoints(this.redScore);
            this.parentFrame.setBluePoints(this.blueScore);

            this.parentFrame.refreshTitleFont();
            this.parentFrame.buildScoreHtml();
        
            int akapointrec = 0;
            int aopointrec = 0;

            if (this.redPointsBox.getSelectedIndex() > 0) {
                akapointrec = Integer.parseInt((String) this.redPointsBox.getSelectedItem());
            }
            if (this.bluePointsBox.getSelectedIndex() > 0) {
                aopointrec = Integer.parseInt((String) this.bluePointsBox.getSelectedItem());
            }
        
            if (this.recorder != null && this.redX != 0 && this.redY != 0 && this.blueX != 0 && this.blueY != 0 && this.relX != 0 && this.relY != 0) {
                this.recorder.setPoints(this.redX, this.redY, this.blueX, this.blueY, akapointrec, aopointrec);
            }
            sendScores(this.athleteRed, this.athleteBlue, this.redScore, this.blueScore);
            // Colours the winner buttons from the chosen points; see highlightWinner for the
            // threshold.
            highlightWinner(akapointrec, aopointrec);
            saveMatchResult(this.athleteRed, this.athleteBlue, 0, ScoreEventNames.kindTwo, null, null, 0);
        }
    }

    /**
     * Takes new totals and judge rows from the scoring panel and renders them. Mode 1 also pushes
     * the points and, when showScoresBox is ticked, the rows to the display view and re-renders
     * it. It needs showScoresBox, patternPanel and parentFrame, which only the operator view sets.
     */
    public void updateScores(String akapoints, String aopoints, Vector<Vector<Object>> rowdata, int mode) {

        this.redScore = akapoints;
        this.blueScore = aopoints;
        this.rowData = rowdata;
        
        refreshTitleFont();
        buildScoreHtml();

        if (mode == 1) {
            this.parentFrame.setRedPoints(this.redScore);
        }
        if (mode == 1) {
            this.parentFrame.setBluePoints(this.blueScore);
        }
        // An unticked box clears the display view's rows for any mode, hiding the judge table
        // there.
        if (this.showScoresBox.isSelected()) {  
            if (mode == 1) {
                this.parentFrame.setRowData(rowdata);
            }
        }
        else {
            this.parentFrame.setRowData((Vector<Vector<Object>>) null);
        }
        
        if (mode == 1) {
            this.parentFrame.refreshTitleFont();
        }
        if (mode == 1) {
            this.parentFrame.buildScoreHtml();
        }
        logState();
        // The winner buttons are coloured from the scoring panel's red and blue counts, and a
        // kindTwo event then records the scores.
        highlightWinner(this.patternPanel.getRedCount(), this.patternPanel.getBlueCount());
        saveMatchResult(this.athleteRed, this.athleteBlue, 0, ScoreEventNames.kindTwo, null, null, 0);
    }
    
    /**
     * Logs both names and every judge value of rowData through MainFrame's logger.
     */
    public void logState() {
        MainFrame.getInstance().getLogger().info(buildLogText());
    }
    
    /**
     * Handles the font-size radio items: the chosen size is saved to the settings and the display
     * view is re-rendered, either this frame or parentFrame.
     */
    public void itemStateChanged(final ItemEvent e) {
        
        // A button group also fires DESELECTED for the previous item; only the SELECTED event is
        // handled, so each change is saved once.
        if ((e.getSource() instanceof JRadioButtonMenuItem) && (e.getStateChange() == ItemEvent.SELECTED)) {
            final JRadioButtonMenuItem cb = (JRadioButtonMenuItem) e.getSource();
            
            try {
                AppSettings.setShowFightFontSize(cb.getActionCommand());
                AppSettings.saveSettings();
            }
            catch (Exception e1) {
            }
            // The operator view always uses the fixed default size, so only the display view needs
            // rebuilding.
            if (this.mainView) {
                refreshTitleFont();
                buildScoreHtml();
            }
            else {
                this.parentFrame.refreshTitleFont();
                this.parentFrame.buildScoreHtml();
            }
        }
    }
    
    /**
     * Clicking an undecorated frame gives it its border back; it is disposed first because the
     * decoration cannot change while displayable.
     */
    public void mouseClicked(MouseEvent arg0) {
        if (isUndecorated()) {
            setVisible(false);
            this.dispose();
            this.setUndecorated(false);
            setVisible(true);
        }
    }
    
    public void mouseEntered(MouseEvent arg0) {
        // tu nichts
    }
    
    public void mouseExited(MouseEvent arg0) {
        // tu nichts
    }
    
    public void mousePressed(MouseEvent arg0) {
        // tu nichts
    }
    
    public void mouseReleased(MouseEvent arg0) {
        // tu nichts
    }

    public boolean isRedWon() {
        return this.redWon;
    }

    public void setRedWon(boolean akawinner) {
        this.redWon = akawinner;
    }

    public boolean isBlueWon() {
        return this.blueWon;
    }

    public void setBlueWon(boolean aowinner) {
        this.blueWon = aowinner;
    }

    public String getMatchId() {
        return this.matchId;
    }
    
    public void setMatchId(String matchid) {
        this.matchId = matchid;
    }

    /**
     * Hides and disposes without notifying the recorder; the operator's close handler uses it for
     * the display view.
     */
    public void closeWindow() {
        setVisible(false);
        this.dispose();
    }

    /**
     * Lets the recorder check whether the match can close on a decided winner before this frame is
     * disposed.
     */
    public void closeWithResult() {
        if (this.recorder != null) {
            this.recorder.checkCloseOnWinner();
        }
        setVisible(false);
        this.dispose();
    }

    public String getComment1() {
        return this.comment1;
    }

    public void setComment1(String akacomment) {
        this.comment1 = akacomment;
    }

    public String getComment2() {
        return this.comment2;
    }

    public void setComment2(String aocomment) {
        this.comment2 = aocomment;
    }

    public String getFooter() {
        return this.footerText;
    }

    /**
     * Stores the footer text and re-renders; the operator view also mirrors it to the display
     * view. A non-empty text whose protocol tag is non-empty is sent over the serial interface.
     */
    public void setFooter(String kata) {
        this.footerText = kata;
        refreshTitleFont();
        buildScoreHtml();
        if (!this.mainView) {
            this.parentFrame.setFooter(kata);
            this.parentFrame.refreshTitleFont();
            this.parentFrame.buildScoreHtml();
        }

        if (!kata.equals("")) {
            String katacommand = SerialProtocolConstants.toTag(kata);
            if (!katacommand.equals("")) {
                SerialInterfaceHandler.sendData(katacommand);
            }
        }
    }

    public Vector<Vector<Object>> getRowData() {
        return this.rowData;
    }

    public void setRowData(Vector<Vector<Object>> rowdata) {
        this.rowData = rowdata;
    }

    public PatternMatchPanel2 getPanel() {
        return this.patternPanel;
    }

    /**
     * Returns the same panel as getPanel.
     */
    public PatternMatchPanel2 getPattern() {
        return this.patternPanel;
    }

    /**
     * Called by the operator view's rebuildMainPanel so the display view reads drawn rows and
     * highlights from the operator's panel.
     */
    public void setPattern(PatternMatchPanel2 pattern) {
        this.patternPanel = pattern;
    }

    public boolean isRedOnRightMain() {
        return this.redOnRightMain;
    }

    public void setRedOnRightMain(boolean redonrightsidemain) {
        this.redOnRightMain = redonrightsidemain;
    }

    /**
     * Builds "RED:name | BLUE:name" and then one line per row in raw column order, not in
     * judgeOrder. A missing athlete leaves "RED: | " or "BLUE" without a name.
     */
    private String buildLogText() {
        StringBuffer result = new StringBuffer();

        if (this.athleteRed != null) {
            result.append("RED:" + this.athleteRed.getName() + " | ");
        }
        else {
            result.append("RED: | ");
        }
        if (this.athleteBlue != null) {
            result.append("BLUE:" + this.athleteBlue.getName());
        }
        else {
            result.append("BLUE");
        }
        if (this.rowData != null) {
            for (int i = 0; i < this.rowData.size(); i++) {
                result.append("\n");
                for (int j = 0; j < this.rowData.get(i).size(); j++) {
                    // Even columns are red and odd columns blue of the same judge: j = 0 and 1
                    // give J1, j = 2 and 3 give J2.
                    if (j % 2 == 0) {
                        result.append("J" + (j / 2 + 1) + " RED:");
                    }
                    else {
                        result.append("J" + (j / 2 + 1) + " BLUE:");
                    }

                    result.append(this.rowData.get(i).get(j));
                    result.append(" | ");
                }
            }
        }
        return result.toString();
    }

    public CategoryInfo getCategory() {
        return this.category;
    }

    public void setCategory(CategoryInfo cat) {
        this.category = cat;
    }

    public PatternPanel getRecordPanel() {
        return this.recordPanel;
    }

    /**
     * Returns the operator view to a no-points state. The boxes go back to blank, which the box
     * listeners ignore, and both frames show "0", which saveScores can parse. The zero-point flags
     * are cleared and a fresh RoundManager for two patterns is started.
     */
    public void resetScores() {
        // Disabled boxes keep their selection.
        if (this.redPointsBox.isEnabled()) {
            this.redPointsBox.setSelectedIndex(0);
        }
        if (this.bluePointsBox.isEnabled()) {
            this.bluePointsBox.setSelectedIndex(0);
        }
        this.setRedPoints("0");
        this.setBluePoints("0");
        this.parentFrame.setRedPoints("0");
        this.parentFrame.setBluePoints("0");
        this.redZeroPoints = false;
        this.blueZeroPoints = false;
        this.roundManager = new RoundManager(2);
    }

    public RoundManager getRoundManager() {
        return this.roundManager;
    }

    /** Both patterns have their judges' scores set. */
    public boolean isMatchComplete() {
        return this.roundManager.isComplete();
    }

    /**
     * Decides the match once all patterns are scored: the side more judges gave the better total
     * wins (the winner button is pressed); with as many judges for each side nothing is decided.
     */
    public void finishMatch() {
        // doClick runs the winner button's normal action path, so saving, banners and history
        // follow; it has no effect while recorder is null.
        if (this.patternPanel.getRedCount() > this.patternPanel.getBlueCount()) {
            this.winnerRedButton.doClick();
        } else if (this.patternPanel.getBlueCount() > this.patternPanel.getRedCount()) {
            this.winnerBlueButton.doClick();
        }
    }

    public PatternMatchPanel getItfPanel() {
        return this.itfPanel;
    }

    /**
     * A side is highlighted only with at least 2 and strictly more than the other. For example 2
     * to 1 greys the blue button; 1 to 0 or 2 to 2 restores both normal colours.
     */
    public void highlightWinner(int redscore, int bluescore) {
        boolean havepossiblewinner = false;
        if ((redscore >= 2) && (redscore > bluescore)) {
            havepossiblewinner = true;
            this.winnerRedButton.setForeground(AppConstants.getRedTextColor());
            this.winnerBlueButton.setForeground(Color.GRAY);
        }
        if ((bluescore >= 2) && (bluescore > redscore)) {
            havepossiblewinner = true;
            this.winnerRedButton.setForeground(Color.GRAY);
            this.winnerBlueButton.setForeground(new Color(0, 179, 255));
        }
        if (!havepossiblewinner) {
            this.winnerRedButton.setForeground(AppConstants.getRedTextColor());
            this.winnerBlueButton.setForeground(new Color(0, 179, 255));
        }
    }

    public boolean isLiveUpdate() {
        return this.liveUpdate;
    }

    /**
     * Re-runs updateScores with the current values in mode 1, pushing them to the display view
     * again.
     */
    public void refreshScores() {
        updateScores(this.redScore, this.blueScore, this.rowData, 1);

    }

    public boolean isRedZeroPoints() {
        return this.redZeroPoints;
    }

    /**
     * Setting the flag makes the scoring panel recalculate its totals, so getPattern must already
     * return a panel.
     */
    public void setRedZeroPoints(boolean setredzeropoints) {
        this.redZeroPoints = setredzeropoints;
        getPattern().recalculateTotals(0);
    }

    public boolean isBlueZeroPoints() {
        return this.blueZeroPoints;
    }

    public void setBlueZeroPoints(boolean setbluezeropoints) {
        this.blueZeroPoints = setbluezeropoints;
        getPattern().recalculateTotals(0);
    }

    /**
     * Fills judgeOrder with ten column indices. The operator view uses the identity order; the
     * display view picks one of five fixed orders at random. Each order keeps the pairs (0,1),
     * (2,3) … (8,9) together with the even index first, so red and blue columns of one judge stay
     * side by side.
     */
    public void buildJudgeOrder() {
        this.judgeOrder.clear();
        if (!mainView) {
            this.judgeOrder.add(0);
            this.judgeOrder.add(1);
            this.judgeOrder.add(2);
            this.judgeOrder.add(3);
            this.judgeOrder.add(4);
            this.judgeOrder.add(5);
            this.judgeOrder.add(6);
            this.judgeOrder.add(7);
            this.judgeOrder.add(8);
            this.judgeOrder.add(9);
        }
        else {
            // nextInt(5) yields 0 to 4, one value per case below, so every draw fills the list.
            Random rand = new Random();
            int num = rand.nextInt(5);
            System.out.println(num);
            this.judgeOrder.clear();
            switch (num) {
                case 0:
                    this.judgeOrder.add(2);
                    this.judgeOrder.add(3);
                    this.judgeOrder.add(4);
                    this.judgeOrder.add(5);
                    this.judgeOrder.add(0);
                    this.judgeOrder.add(1);
                    this.judgeOrder.add(8);
                    this.judgeOrder.add(9);
                    this.judgeOrder.add(6);
                    this.judgeOrder.add(7);
                    break;
                case 1:
                    this.judgeOrder.add(0);
                    this.judgeOrder.add(1);
                    this.judgeOrder.add(2);
                    this.judgeOrder.add(3);
                    this.judgeOrder.add(4);
                    this.judgeOrder.add(5);
                    this.judgeOrder.add(8);
                    this.judgeOrder.add(9);
                    this.judgeOrder.add(6);
                    this.judgeOrder.add(7);
                    break;
                case 2:
                    this.judgeOrder.add(4);
                    this.judgeOrder.add(5);
                    this.judgeOrder.add(0);
                    this.judgeOrder.add(1);
                    this.judgeOrder.add(2);
                    this.judgeOrder.add(3);
                    this.judgeOrder.add(6);
                    this.judgeOrder.add(7);
                    this.judgeOrder.add(8);
                    this.judgeOrder.add(9);
                    break;
                case 3:
                    this.judgeOrder.add(8);
                    this.judgeOrder.add(9);
                    this.judgeOrder.add(0);
                    this.judgeOrder.add(1);
                    this.judgeOrder.add(2);
                    this.judgeOrder.add(3);
                    this.judgeOrder.add(4);
                    this.judgeOrder.add(5);
                    this.judgeOrder.add(6);
                    this.judgeOrder.add(7);
                    break;
                case 4:
                    this.judgeOrder.add(6);
                    this.judgeOrder.add(7);
                    this.judgeOrder.add(4);
                    this.judgeOrder.add(5);
                    this.judgeOrder.add(2);
                    this.judgeOrder.add(3);
                    this.judgeOrder.add(8);
                    this.judgeOrder.add(9);
                    this.judgeOrder.add(0);
                    this.judgeOrder.add(1);
                    break;
            }
        }
    }

    /**
     * Records the match state and publishes it. mode picks the event type: kindOne starts a new
     * history, kindTwo logs scores and kindThree logs the winner given by winnerakaao (1 red, 2
     * blue). Every mode then broadcasts the match, updates the ring panel's action and forwards
     * it. index is shifted by one into the pool order.
     */
    public void saveMatchResult(Athlete ath1, Athlete ath2, int index, int mode, ArrayList<Float> scores1, ArrayList<Float> scores2, int winnerakaao) {

        // The old history is cleared and replaced, then a start event is added so each match
        // record begins with it.
        if (mode == ScoreEventNames.kindOne) {
            this.matchHistory.getHistory().clear();
            this.matchHistory = new MatchData();
            MatchHistoryBean mhb = new MatchHistoryBean();
            mhb.setTime(DateUtils.formatCurrentDate("HH:mm:ss.SSS"));
            mhb.setClock("");
            mhb.setPlayer("");
            mhb.setAction(ScoreEventNames.startEvent);
            mhb.setActionDetail("");
            this.matchHistory.getHistory().add(0, mhb);
        }
        
        String matchid = getMatchId();
        String kata1 = "";
        // The first two drawn entries of recordPanel give the pattern names; in the display view
        // recordPanel is null, the exception is caught and both names stay empty.
        try {
            if (this.recordPanel.getDrawnModel().getSize() > 0) {
                kata1 = this.recordPanel.getDrawnModel().get(0).getName();
            }
        } catch(Exception e) {
            // do nothing
        }
        String kata2 = "";
        try {
            if (this.recordPanel.getDrawnModel().getSize() > 1) {
                kata2 = this.recordPanel.getDrawnModel().get(1).getName();
            }
        } catch(Exception e) {
            // do nothing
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
        // Totals come from the integer score strings. If redScore does not parse, the exception
        // jumps past the judge reads too, so all red judge scores stay 0; the blue block behaves
        // the same. Judges 6 and 7 are never read and stay 0.
        try {
            totalscore = Integer.parseInt(this.redScore);
            j1score = this.patternPanel.getScore(1, 1);
            j2score = this.patternPanel.getScore(2, 1);
            j3score = this.patternPanel.getScore(3, 1);
            j4score = this.patternPanel.getScore(4, 1);
            j5score = this.patternPanel.getScore(5, 1);
        } catch(Exception e) {
            // do nothing
        }
        float totalscoreao = 0;
        float j1scoreao = 0;
        float j2scoreao = 0;
        float j3scoreao = 0;
        float j4scoreao = 0;
        float j5scoreao = 0;
        float j6scoreao = 0;
        float j7scoreao = 0;
        try {
            totalscoreao = Integer.parseInt(this.blueScore);
            j1scoreao = this.patternPanel.getScore(1, 2);
            j2scoreao = this.patternPanel.getScore(2, 2);
            j3scoreao = this.patternPanel.getScore(3, 2);
            j4scoreao = this.patternPanel.getScore(4, 2);
            j5scoreao = this.patternPanel.getScore(5, 2);
        } catch(Exception e) {
            // do nothing
        }
        // Builds "red:blue" for judges 1 to 7 separated by semicolons, e.g. judge 1 at 7.5 and 7.2
        // starts the string with "7.5:7.2;".
        String judgescores = this.scoreFormat.format(j1score).replace(",", ".") + ":" + this.scoreFormat.format(j1scoreao).replace(",", ".") + ";" + this.scoreFormat.format(j2score).replace(",", ".") + ":" + this.scoreFormat.format(j2scoreao).replace(",", ".") + ";" + this.scoreFormat.format(j3score).replace(",", ".") + ":" + this.scoreFormat.format(j3scoreao).replace(",", ".") + ";" + this.scoreFormat.format(j4score).replace(",", ".") + ":" + this.scoreFormat.format(j4scoreao).replace(",", ".") + ";" + this.scoreFormat.format(j5score).replace(",", ".") + ":" + this.scoreFormat.format(j5scoreao).replace(",", ".") + ";" + this.scoreFormat.format(j6score).replace(",", ".") + ":" + this.scoreFormat.format(j6scoreao).replace(",", ".") + ";" + this.scoreFormat.format(j7score).replace(",", ".") + ":" + this.scoreFormat.format(j7scoreao).replace(",", ".");
        String result = "";
        String resulttext = "";
        String winner = "";
        if (winnerakaao == 1) {
            winner = "1";
        }
        if (winnerakaao == 2) {
            winner = "2";
        }
        final String periodwinner = "";
        final String periodround = "1";

        // A result such as "14.0:13.0" is written only when both totals are above zero, and
        // "POINTS" is used as result text only for a winner event.
        if ((totalscore > 0) && (totalscoreao > 0)) {
            String scorered = "0";
            String scoreblue = "0";
            try {
                scorered = this.scoreFormat.format(totalscore).replace(",", ".");
                scoreblue = this.scoreFormat.format(totalscoreao).replace(",", ".");
            }
            catch (Exception e1) {
            }
            result = scorered + ":" + scoreblue;
            if (mode == ScoreEventNames.kindThree) {
                resulttext = "POINTS";
            }
        }
        String sother1 = "";
        String sother2 = "";
        String ranka = "";
        String rankb = "";
        // All calls shown here pass null for both score lists, so the result and the detailed
        // period are always filled into the history.
        if (scores1 == null && scores2 == null) {
            IndividualMatchResults.fillResult(this.matchHistory, matchid, result, resulttext, winner, comment, kata1, kata2);
            IndividualMatchResults.addDetailedScorePeriod(this.matchHistory, periodwinner, periodround, ath1, ath2, totalscore, j1score, j2score, j3score, j4score, j5score, j6score, j7score, totalscoreao, j1scoreao, j2scoreao, j3scoreao, j4scoreao, j5scoreao, j6scoreao, j7scoreao, sother1, sother2);
        }
        // New entries go to index 0, keeping the history newest first; it is then saved in the
        // background.
        if (mode == ScoreEventNames.kindTwo) {
            MatchHistoryBean mhb = new MatchHistoryBean();
            mhb.setTime(DateUtils.formatCurrentDate("HH:mm:ss.SSS"));
            mhb.setClock("");
            mhb.setPlayer("");
            mhb.setAction(ScoreEventNames.scoreEvent);
            mhb.setActionDetail(judgescores);
            this.matchHistory.getHistory().add(0, mhb);
            MatchXmlStore.saveInBackground(this.matchHistory, false);
        }
        // The winner event names side A for 1 and side B for 2. A winner value of 0 adds no event,
        // but the history is still saved.
        if (mode == ScoreEventNames.kindThree) {
            if (winner.equals("1")) {
                MatchHistoryBean mhb = new MatchHistoryBean();
                mhb.setTime(DateUtils.formatCurrentDate("HH:mm:ss.SSS"));
                mhb.setClock("");
                mhb.setPlayer(ScoreEventNames.sideA);
                mhb.setAction(ScoreEventNames.winnerEvent);
                mhb.setActionDetail("POINTS");
                this.matchHistory.getHistory().add(0, mhb);
            }
            if (winner.equals("2")) {
                MatchHistoryBean mhb = new MatchHistoryBean();
                mhb.setTime(DateUtils.formatCurrentDate("HH:mm:ss.SSS"));
                mhb.setClock("");
                mhb.setPlayer(ScoreEventNames.sideB);
                mhb.setAction(ScoreEventNames.winnerEvent);
                mhb.setActionDetail("POINTS");
                this.matchHistory.getHistory().add(0, mhb);
            }
            MatchXmlStore.saveInBackground(this.matchHistory, false);
        }
        
        // Clubs and nations are looked up again from the athletes' club numbers rather than taken
        // from the frame fields.
        Club club1 = ClubQueries.findClubByNumber(ath1.getClubNumber()); 
        Country nat1 = NationDao.findNationById(club1.getNationId());
        Club club2 = ClubQueries.findClubByNumber(ath2.getClubNumber());
        Country nat2 = NationDao.findNationById(club2.getNationId());

        // Holds one bean for round 1 with the same per-judge "red:blue" strings as judgescores.
        ArrayList<JudgeScoresdetailsBean> JudgeScoresdetail = new ArrayList<JudgeScoresdetailsBean>();
        JudgeScoresdetailsBean jsdb = new JudgeScoresdetailsBean();
        jsdb.setRound(1);
        jsdb.setJudge1(this.scoreFormat.format(j1score).replace(",", ".") + ":" + this.scoreFormat.format(j1scoreao).replace(",", "."));
        jsdb.setJudge2(this.scoreFormat.format(j2score).replace(",", ".") + ":" + this.scoreFormat.format(j2scoreao).replace(",", "."));
        jsdb.setJudge3(this.scoreFormat.format(j3score).replace(",", ".") + ":" + this.scoreFormat.format(j3scoreao).replace(",", "."));
        jsdb.setJudge4(this.scoreFormat.format(j4score).replace(",", ".") + ":" + this.scoreFormat.format(j4scoreao).replace(",", "."));
        jsdb.setJudge5(this.scoreFormat.format(j5score).replace(",", ".") + ":" + this.scoreFormat.format(j5scoreao).replace(",", "."));
        jsdb.setJudge6(this.scoreFormat.format(j6score).replace(",", ".") + ":" + this.scoreFormat.format(j6scoreao).replace(",", "."));
        jsdb.setJudge7(this.scoreFormat.format(j7score).replace(",", ".") + ":" + this.scoreFormat.format(j7scoreao).replace(",", "."));
        JudgeScoresdetail.add(jsdb);

        // All calls shown here pass index 0, so the pool order sent is "1".
        String poolorder = "";
        try {
            poolorder = "" + (index + 1);
        } catch(Exception e) {
            // do nothing
        }
        CategoryInfo categorypss = this.category;
        // Sends the full match state as RUNNING, with the totals in the same one-decimal dot
        // format and a clone of the history list.
        SetBroadcaster.sendMatch(matchid, ath1, ath2,
                club1, club2, nat1, nat2, categorypss,
                0, 0, "", 1, 1, judgescores, "", "", 0, 0, "", "", this.scoreFormat.format(totalscore).replace(",", "."), this.scoreFormat.format(totalscoreao).replace(",", "."), kata1, kata2,
                (ArrayList) this.matchHistory.getHistory().clone(), JudgeScoresdetail, ranka, rankb, MatchIdCodec.parsePoolId(matchid) + "", poolorder, "", "RUNNING", "");

        if (scores1 == null && scores2 == null) {
            IndividualMatchResults.publishMatchResult(this.matchHistory, matchid);
        }

        // Builds the POOMSAE action for this match number, putting the red total into the action
        // field and the blue total into the description, each only when above zero.
        MatchAction ma = new MatchAction();
        ma.getAttributes().initDefaultValues();
        ma.setId(MatchIdCodec.getMatchNumber(matchid) + "");
        ma.setType("POOMSAE");

        if (totalscore > 0) {
            ma.getAttributes().setAction(this.scoreFormat.format(totalscore).replace(",", "."));
        }
        if (totalscoreao > 0) {
            ma.getAttributes().setDescription(this.scoreFormat.format(totalscoreao).replace(",", "."));
        }
        
        // Stored under the tatami number parsed from the monitor name, replacing any earlier
        // action for that tatami, then the ring panel is refreshed and the action forwarded.
        MainFrame.getInstance().getMatchActions().put(TatamiParser.parseTatamiNumber(AppSettings.getMonitorName()), ma);
        MainFrame.getInstance().refreshRingPanelE();
        MatchesServlet.checkForwardingAction(ma);

	}
}
