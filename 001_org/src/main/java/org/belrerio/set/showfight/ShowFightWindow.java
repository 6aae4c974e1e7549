/*
 * Shows one match between two corners as an HTML-rendered Swing label and lets an operator run it.
 * The same class serves as a display window (first constructor, mainScreen true) and as a control
 * window (second constructor), which keeps a reference to a display window in mainWindow. Operator
 * actions in the control window update its own fields, copy them into the display window through
 * its setters, and rebuild both previews: set the fields, then refreshPreview for font, border and
 * colors, then buildHtmlPreview to regenerate the label text. The control window also passes
 * scores and winners on to a ScoreListener, the serial port, broadcast messages and the stored
 * match result (resultSheet through recordMatchEvent). For team categories a PointPanel and a row
 * of team buttons are added, and setWinner and initCompetitorState keep the per-bout periods and
 * the MainFrame per-match maps in step.
 */
package org.belrerio.set.showfight;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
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
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import org.jdesktop.swingx.JXImagePanel;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.config.ScoreEventNames;
import org.belrerio.set.db.category.MatchInfoDao;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.extension.serialinterface.port.SerialCommands;
import org.belrerio.set.match.MatchData;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.match.MatchInfoSaver;
import org.belrerio.set.match.MatchXmlStore;
import org.belrerio.set.match.PeriodInfo;
import org.belrerio.set.match.finder.TatamiHtmlRenderer;
import org.belrerio.set.matchresult.MatchResultWriter;
import org.belrerio.set.teammatch.ui.MatchCallingFrame;
import org.belrerio.set.teammatch.ui.TeamMatchStore;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.Country;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.R.PhotoPaths;
import org.belrerio.set.barcode.MatchLabels;
import org.belrerio.set.referee.RefereeAssignmentFrame2;
import org.belrerio.set.scoring.ScoreListener;
import org.belrerio.set.server.display.scoreboard.ScoreboardData;
import org.belrerio.set.server.display.scoreboard.message.KeyValueResponse;
import org.belrerio.set.server.matchrequest.MatchRequestImporter;
import org.belrerio.set.server.set.beans.JudgeScoresdetailsBean;
import org.belrerio.set.server.set.beans.MatchHistoryBean;
import org.belrerio.set.server.set.sender.SetBroadcaster;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.W.settings.OdfProperties;
import org.belrerio.set.showfight.team.TeamPresentation;
import org.belrerio.set.showfight.team.TeamResult;
import org.belrerio.set.swing.extensions.WrapFlowLayout;
import org.belrerio.set.tatami.TatamiParser;
import org.belrerio.set.dtm.messaging.ActionMessages;
import org.belrerio.set.timer.TimerClock;
import org.belrerio.set.timer.TimerControlFrame;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.image.ImageUtils3;
import org.belrerio.set.utils.spinner.RandomSpinnerScreen;
import org.belrerio.setpp.anzeige.interfaces.IDrawRecord;

public class ShowFightWindow extends JFrame implements ActionListener,
		ItemListener, MouseListener, ScoreListener, IDrawRecord,
		org.belrerio.setppbjj.anzeige.interfaces.IDrawRecord,
		org.belrerio.setppboxing.anzeige.interfaces.IDrawRecord,
		org.belrerio.setppcontactjj.anzeige.interfaces.IDrawRecord,
		org.belrerio.setppfila.anzeige.interfaces.IDrawRecord,
		org.belrerio.setppgeneric.anzeige.interfaces.IDrawRecord,
		org.belrerio.setppis.anzeigeIS.interfaces.IDrawRecord,
		org.belrerio.setppitf.anzeige.interfaces.IDrawRecord,
		org.belrerio.setppitfps.anzeige.interfaces.IDrawRecord,
		org.belrerio.setppjjfs.anzeigeIS.interfaces.IDrawRecord,
		org.belrerio.setppjudo.anzeigeIS.interfaces.IDrawRecord,
		org.belrerio.setppkabaddi.anzeige.interfaces.IDrawRecord,
		org.belrerio.setppksisas.anzeigeIS.interfaces.IDrawRecord,
		org.belrerio.setppkurash.anzeigeIS.interfaces.IDrawRecord,
		org.belrerio.setppkyokushin.anzeigeIS.interfaces.IDrawRecord,
		org.belrerio.setppsambo.anzeige.interfaces.IDrawRecord,
		org.belrerio.setppsanda.anzeige.interfaces.IDrawRecord,
		org.belrerio.setppwako.anzeige.interfaces.IDrawRecord,
		org.belrerio.setppwakolc.anzeige.interfaces.IDrawRecord
{
	private static final long serialVersionUID = -5923587692864677546L;

	/**
	 * default window size
	 */
	private int windowWidth = 1020;
	/**
	 * Default height of the display window; the control-window constructor overwrites width and
	 * height with 550 each before computing its bounds.
	 */
	private int windowHeight = 700;

	/**
	 * Root component of either window: it holds textLabel directly in the display window or the
	 * split pane in the control window (see refreshPreviewPanel), and it can paint a background
	 * image behind them.
	 */
	private JXImagePanel imagePanel;
	/**
	 * Carries the whole preview as one HTML string set by buildHtmlPreview or
	 * buildHtmlPreviewSide; refreshPreview only restyles it.
	 */
	private JLabel textLabel;

	private Athlete akaFighter;
	private Club akaClub;
	private Country akaFlag;
	private Athlete aoFighter;
	private Club aoClub;
	private Country aoFlag;
	private Font font;
	private int fontSize;
	/**
	 * True for the display window, because the first constructor keeps this default; the control
	 * constructor takes it from its flag argument. It decides the menu bar, where the font size
	 * comes from, whether QR codes and the logo are drawn, and whether changes are forwarded to
	 * mainWindow.
	 */
	private boolean mainScreen = true;
	/**
	 * Display window driven by this control window; it stays null inside the display window
	 * itself, and buildHtmlPreview uses that null to decide whether the extra comment blocks
	 * (akaCommentAdd/aoCommentAdd) are drawn.
	 */
	private ShowFightWindow mainWindow;
	private int defaultFontSize = 14;
	/**
	 * Used when the font-size setting does not parse as an integer, and as the assumed saved size
	 * when the font-size menu picks its selected entry.
	 */
	public static int fallbackFontSize = 50;

	private Color backgroundColor = AppConstants.BACKGROUND_COLOR;
	/**
	 * Category of the current match; its team flag "t" switches on the team panel and team buttons
	 * and changes how names are formatted.
	 */
	private CategoryInfo matchInfo;
	/**
	 * Receives setWinner and setPoints calls carrying the click coordinates below; winner buttons
	 * and point forwarding work only when it is set.
	 */
	private ScoreListener matchListener;

	// buttons
	private JButton winnerAkaButton;
	private JButton winnerAoButton;
	private int akaX = 0; // coordinates for scoring listener
	private int akaY = 0;
	private int aoX = 0;
	private int aoY = 0;
	/**
	 * Passed along with the corner coordinates to the listener. The winner panel is enabled only
	 * when the listener and all six values are non-zero (see initButtons and setClickArea).
	 */
	private int xRel = 0;
	private int yRel = 0;
	private JPanel mainPanel = new JPanel();
	private JPanel scorePanel = new JPanel();

	// Combo boxes for setting scores
	private JComboBox akaScoreBox = new JComboBox();
	private JComboBox aoScoreBox = new JComboBox();
	/**
	 * Score text shown in the corner cell of the preview; an empty string leaves the cell without
	 * a score span. The apply methods store it with "<br>" replaced by "&nbsp;".
	 */
	private String akaPoints = "";
	private String aoPoints = "";

	// Timer
	private JButton countdownButton;
	private JTextField timerField = new JTextField(3);
	private JButton timerIncButton;
	/**
	 * Set from outside through setElapsedMillis, which also updates timerLabel; the save-time
	 * button forwards it as points only while it is above zero.
	 */
	private long elapsedMillis;
	private JLabel timerLabel;
	private JButton saveTimeButton;
	// Winner ... shows winner on preview
	private boolean akaWinner = false;
	/**
	 * Winner flags are one-shot: both build methods reset them to false right after rendering, so
	 * a winner banner appears only in the render that directly follows setting them.
	 */
	private boolean aoWinner = false;
	private JButton autoAdjustButton = new JButton();
	private String matchId = "";
	private JButton swapSidesButton;
	/**
	 * True while the score and winner panels show the first corner on the left; swapSides flips it
	 * each time it rebuilds the panels.
	 */
	private boolean sideSwapped = true;
	private JPanel winnerPanel = new JPanel();

	/**
	 * HTML rows inserted into a nested table below each corner; the placeholders "autowidth" and,
	 * in the side-by-side layout, "doublefontsize" are replaced with numbers at render time.
	 */
	private String akaComment = "";
	private String aoComment = "";
	/**
	 * Extra HTML rows set through setProtestHtml; the stacked layout draws them only when
	 * mainWindow is null.
	 */
	private String akaCommentAdd = "";
	private String aoCommentAdd = "";

	private TitledBorder titledBorder;
	/**
	 * Short per-corner note shown uppercased in its own row; recordMatchEvent also stores the
	 * uppercased notes as kata1 and kata2 in the result.
	 */
	private String akaNote = "";
	private String aoNote = "";
	/**
	 * Event codes passed to sendScoreEvent, which compares them with == only, so the four values
	 * must stay distinct.
	 */
	private int akaPointsEvent = 0;
	private int aoPointsEvent = 1;
	private int akaWinEvent = 2;
	private int aoWinEvent = 3;
	/**
	 * Judge rows for the preview table; each inner vector is read at indices 0 to 4 (judge number,
	 * the two corner scores, then two texts shown as "J<0> <4>: <3>"), so every row needs at least
	 * five entries.
	 */
	private Vector<Vector<String>> judgeResults; // Kata scores
	/**
	 * Cell color that replaces the first-corner color, used only while it is non-empty and the
	 * second competitor's registration number is 0.
	 */
	private String otherAkaColor = "";
	/**
	 * Created only in the control window and only for team categories; many team buttons and
	 * setWinner dereference it.
	 */
	private PointPanel teamPanel;
	/**
	 * Match result built up by recordMatchEvent and setWinner; it exists only in the control
	 * window, so the display window skips every result step guarded by a null check.
	 */
	private MatchData resultSheet;
	private JButton teamMatchesButton;
	private JButton refereesButton;
	// team match result
	private int akaPointsRec = 0;
	private int aoPointsRec = 0;
	private JSplitPane splitPane;
	private JButton presentTeam1Button;
	private JButton presentTeam2Button;
	private JButton teamResultButton;
	private JButton gsDecButton;
	private JButton drawStartOrderButton;
	private JButton sportCodeButton;

	/**
	 * Creates the display window of a match.
	 */
	public ShowFightWindow(Athlete athaka, Club veraka, Country nataka,
			Athlete athao, Club verao, Country natao,
			CategoryInfo cat, String matchid) {
		// Window title distinguishes the display window ("Main") from the control window.
		setTitle("Show Fight - Main");

		// Sets the logo image
		Image img = getToolkit().getImage(
				Translator.translate("window.logo.small"));
		// MediaTracker blocks until the icon image has loaded so setIconImage gets a complete
		// image; an interruption just skips the wait.
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		try {
			mt.waitForAll();
		} catch (InterruptedException e1) {
		}
		setIconImage(img);

		Dimension screenSize = ScreenUtils.getScreenSize2();
		// A location saved in MainFrame restores the exact bounds; otherwise the default 1020x700
		// is centered, for example on a 1920x1080 screen at x=(1920-1020)/2=450,
		// y=(1080-700)/2=190, and then moved to the external screen.
		if (MainFrame.getInstance().getShowFightLocation() != null) {
			setBounds(MainFrame.getInstance().getShowFightLocation());
		} else {
			// Set the new frame to the size defined above and center it on the
			// screen
			setBounds((screenSize.width - windowWidth) / 2,
					(screenSize.height - windowHeight) / 2, windowWidth,
					windowHeight);
			ScreenUtils.moveToExternalScreen(this);
		}
		// State 6 is the value of JFrame.MAXIMIZED_BOTH; the maximize is applied in windowOpened
		// so it happens once the frame is actually shown.
		if (MainFrame.getInstance().getShowFightState() == 6) {
			addWindowListener(new java.awt.event.WindowAdapter() {
				@Override
				public void windowOpened(
						java.awt.event.WindowEvent windowEvent) {
					setExtendedState(JFrame.MAXIMIZED_BOTH);
				}
			});
		}
		// Decoration can only be changed while the frame is not displayable, so this runs before
		// setVisible at the end of the constructor.
		if (MainFrame.getInstance().isShowFightUndecorated()) {
			setUndecorated(true);
		}

		getContentPane().setBackground(backgroundColor);

		// Competitor and category fields must be set before buildHtmlPreview below, which reads
		// all of them.
		akaFighter = athaka;
		akaClub = veraka;
		akaFlag = nataka;
		aoFighter = athao;
		aoClub = verao;
		aoFlag = natao;
		matchInfo = cat;
		matchId = matchid;

		// Adds nothing here, since mainScreen is still true in the display window.
		buildMenuBar(this, this);
		// Components first, then refreshPreview applies the font and colors, then buildHtmlPreview
		// fills the label text.
		initPreviewComponents();
		refreshPreview();
		buildHtmlPreview();

		add(imagePanel);
		// The close button does nothing on the display window; it is closed from the control
		// window through closeWindow.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		// A click on the display window re-decorates it when it is undecorated (see mouseClicked).
		imagePanel.addMouseListener(this);

		setVisible(true);
	}

	/**
	 * Creates the control window of a match, which also updates the given
	 * display window.
	 */
	public ShowFightWindow(Athlete athaka, Club veraka, Country nataka,
			Athlete athao, Club verao, Country natao, int breite,
			int hoehe, boolean flag, ShowFightWindow sf, CategoryInfo cat,
			ScoreListener mitschrift, int akax, int akay, int aox, int aoy,
			int xrel, int yrel, String matchid) {
		// The width and height arguments are replaced, so the control window is 550x550 whatever
		// the caller passes.
		hoehe = 550;
		breite = 550;
		setTitle("Show Fight");

		// Sets the logo image
		Image img = getToolkit().getImage(
				Translator.translate("window.logo.small"));
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		try {
			mt.waitForAll();
		} catch (InterruptedException e1) {
		}
		setIconImage(img);

		this.windowWidth = breite;
		this.windowHeight = hoehe;
		// A false flag makes this a control window; sf becomes the display window that every
		// score, winner and note change is copied into.
		this.mainScreen = flag;
		this.mainWindow = sf;
		this.matchListener = mitschrift;
		this.akaX = akax;
		this.akaY = akay;
		this.aoX = aox;
		this.aoY = aoy;
		this.xRel = xrel;
		this.yRel = yrel;

		// Placed at the bottom right with a 30-pixel margin, for example x=1920-550-30=1340,
		// y=1080-550-30=500 on a 1920x1080 screen.
		Dimension screenSize = ScreenUtils.getScreenSize2();
		// Set the new frame to the size defined above and bottom right
		// positioned on the screen
		setBounds(screenSize.width - windowWidth - 30, screenSize.height
				- windowHeight - 30, windowWidth, windowHeight);

		getContentPane().setBackground(backgroundColor);

		akaFighter = athaka;
		akaClub = veraka;
		akaFlag = nataka;
		aoFighter = athao;
		aoClub = verao;
		aoFlag = natao;
		matchInfo = cat;
		matchId = matchid;

		// With mainScreen set from the flag just above, the view and font-size menus and the
		// referee button are built here.
		buildMenuBar(this, this);
		// Reads matchInfo.getTeam(), so matchInfo must already be assigned.
		initMainComponents();
		refreshPreview();
		buildHtmlPreview();

		add(imagePanel);
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

		// Closing goes through confirmAndClose, which also closes the display window and clears
		// this match from the MainFrame maps.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent event) {
				confirmAndClose();
			}
		});

		setVisible(true);
		// Announces the match once the window is shown; updateCompetitors does the same when the
		// control window switches to a new match.
		sendMatchStart();
	}

	/**
	 * initialises the GUI components of the display window
	 */
	private void initPreviewComponents() {
		// determine font size from settings
		try {
			// A missing or non-numeric setting falls back to 50.
			fontSize = Integer.parseInt(AppSettings.getShowFightFontSize());
		} catch (Exception e) {
			fontSize = fallbackFontSize;
		}
		font = new Font(Font.DIALOG, Font.BOLD, fontSize);

		imagePanel = new JXImagePanel();
		imagePanel.setLayout(new GridLayout(1, 1));
		imagePanel.setOpaque(true);
		// A background setting of exactly "black" gives the dark theme; any other value uses the
		// application background color.
		if (AppSettings.getNfAndAmBackground().equals("black")) {
			imagePanel.setBackground(Color.BLACK);
		} else {
			imagePanel.setBackground(AppConstants.BACKGROUND_COLOR);
		}
		// The background picture is loaded synchronously; any failure leaves the panel without an
		// image.
		if (!AppSettings.getSetMonitorBgImage().equals("")) {
			try {
				// sets the background picture
				Image img = getToolkit().getImage(
						AppSettings.getSetMonitorBgImage());
				MediaTracker mt = new MediaTracker(this);
				mt.addImage(img, 0);
				try {
					mt.waitForAll();
				} catch (InterruptedException e1) {
				}
				imagePanel.setImage(img);
			} catch (Exception e) {
			}
		}

		textLabel = new JLabel();
		if (AppSettings.getNfAndAmBackground().equals("black")) {
			textLabel.setForeground(Color.WHITE);
		} else {
			textLabel.setForeground(Color.BLACK);
		}
		if (AppSettings.getNfAndAmBackground().equals("black")) {
			textLabel.setBackground(Color.BLACK);
		} else {
			textLabel.setBackground(AppConstants.BACKGROUND_COLOR);
		}
		// The color setting is parsed as a decimal RGB integer for new Color(int), for example
		// "16711680" (0xFF0000) gives pure red; a non-number is ignored and the theme colors set
		// above stay.
		if (!AppSettings.getSetMonitorBgColor().equals("")) {
			try {
				// set the background color
				textLabel.setBackground(new Color(Integer.parseInt(AppSettings
						.getSetMonitorBgColor())));
				// set the panel background color
				imagePanel.setBackground(new Color(Integer
						.parseInt(AppSettings.getSetMonitorBgColor())));
			} catch (NumberFormatException ignored) {
			}
		}
		// Border width is fontSize/8 in integer division, for example 6 pixels for size 50; the
		// title is the monitor name in capitals, in a font the same size as the preview text.
		Border lineBorder = null;
		// If there is no border, null is used
		if (!AppSettings.getSetMonitorHideBorder().equals("true")) {
			lineBorder = new LineBorder(Color.LIGHT_GRAY, fontSize / 8);
			titledBorder = new TitledBorder(lineBorder, AppSettings
					.getMonitorNameReplaced().toUpperCase(),
					TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.DEFAULT_JUSTIFICATION, new Font(Font.DIALOG,
							Font.BOLD, fontSize));
			if (AppSettings.getNfAndAmBackground().equals("black")) {
				titledBorder.setTitleColor(Color.WHITE);
			} else {
				titledBorder.setTitleColor(Color.BLACK);
			}
			textLabel.setBorder(titledBorder);
		}

		// Puts textLabel into imagePanel, because mainScreen is true here.
		refreshPreviewPanel();
	}

	/**
	 * initialises the GUI components of the control window
	 */
	private void initMainComponents() {
		// Only the control window gets a result sheet; recordMatchEvent and setWinner write into
		// it.
		resultSheet = new MatchData();

		// The control window uses the fixed size 14 and ignores the font-size setting, which only
		// affects the display window.
		fontSize = defaultFontSize;
		font = new Font(Font.DIALOG, Font.BOLD, fontSize);

		imagePanel = new JXImagePanel();
		imagePanel.setOpaque(true);
		if (AppSettings.getNfAndAmBackground().equals("black")) {
			imagePanel.setBackground(Color.BLACK);
		} else {
			imagePanel.setBackground(AppConstants.BACKGROUND_COLOR);
		}
		imagePanel.setLayout(new GridLayout(1, 1));

		textLabel = new JLabel();
		textLabel.setOpaque(true);
		if (AppSettings.getNfAndAmBackground().equals("black")) {
			textLabel.setForeground(Color.WHITE);
		} else {
			textLabel.setForeground(Color.BLACK);
		}
		if (AppSettings.getNfAndAmBackground().equals("black")) {
			textLabel.setBackground(Color.BLACK);
		} else {
			textLabel.setBackground(AppConstants.BACKGROUND_COLOR);
		}

		// If there is no border, null is used
		Border lineBorder = null;
		if (!AppSettings.getSetMonitorHideBorder().equals("true")) {
			lineBorder = new LineBorder(Color.LIGHT_GRAY, fontSize / 8);
			titledBorder = new TitledBorder(lineBorder, AppSettings
					.getMonitorNameReplaced().toUpperCase(),
					TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.DEFAULT_JUSTIFICATION, new Font(Font.DIALOG,
							Font.BOLD, fontSize));
			if (AppSettings.getNfAndAmBackground().equals("black")) {
				titledBorder.setTitleColor(Color.WHITE);
			} else {
				titledBorder.setTitleColor(Color.BLACK);
			}
			textLabel.setBorder(titledBorder);
		}
		if (!AppSettings.getSetMonitorBgColor().equals("")) {
			try {
				textLabel.setBackground(new Color(Integer.parseInt(AppSettings
						.getSetMonitorBgColor())));
				// set the panel background color
				imagePanel.setBackground(new Color(Integer
						.parseInt(AppSettings.getSetMonitorBgColor())));
			} catch (NumberFormatException ignored) {
			}
		}

		// Preview on top and controls below, with 70 percent of the extra height going to the
		// preview.
		JScrollPane sp1 = new JScrollPane(textLabel);
		JScrollPane sp2 = new JScrollPane(mainPanel);
		splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, sp1, sp2);
		splitPane.setResizeWeight(0.7);
		splitPane.setDividerLocation(0.7);

		if (AppSettings.getNfAndAmBackground().equals("black")) {
			splitPane.setBackground(Color.BLACK);
		} else {
			splitPane.setBackground(AppConstants.BACKGROUND_COLOR);
		}

		// The split pane must exist before this call, because a control window places the split
		// pane into imagePanel.
		refreshPreviewPanel();

		// Buttons and combo boxes must be created before the panels below add them.
		initButtons();

		mainPanel.setLayout(new BorderLayout());
		JPanel pbuttons_main = new JPanel();
		// Three rows for score, winner and timer; team categories get a fourth row for the team
		// buttons.
		pbuttons_main.setLayout(new GridLayout(3, 1));
		if (matchInfo.getTeam().equals("t")) {
			pbuttons_main.setLayout(new GridLayout(4, 1));
		}
		scorePanel.setBorder(new TitledBorder(null, "Score",
				TitledBorder.DEFAULT_JUSTIFICATION,
				TitledBorder.DEFAULT_JUSTIFICATION,
				new Font(Font.DIALOG, Font.BOLD, 10)));
		scorePanel.add(akaScoreBox);
		scorePanel.add(aoScoreBox);
		scorePanel.add(autoAdjustButton);
		winnerPanel
				.setBorder(new TitledBorder(null, "Winner",
						TitledBorder.DEFAULT_JUSTIFICATION,
						TitledBorder.DEFAULT_JUSTIFICATION, new Font(
								Font.DIALOG, Font.BOLD, 10)));
		winnerPanel.add(winnerAkaButton);
		winnerPanel.add(winnerAoButton);
		winnerPanel.add(swapSidesButton);

		pbuttons_main.add(scorePanel);
		pbuttons_main.add(winnerPanel);
		JPanel ptimer = new JPanel();
		ptimer.setBorder(new TitledBorder(null, "Timer",
				TitledBorder.DEFAULT_JUSTIFICATION,
				TitledBorder.DEFAULT_JUSTIFICATION, new Font(Font.DIALOG,
						Font.BOLD, 10)));
		ptimer.setLayout(new WrapFlowLayout());
		ptimer.add(timerField);
		ptimer.add(countdownButton);
		ptimer.add(timerIncButton);
		timerLabel = new JLabel();
		ptimer.add(timerLabel);
		ptimer.add(saveTimeButton);

		pbuttons_main.add(ptimer);
		if (matchInfo.getTeam().equals("t")) {
			JPanel pteam = new JPanel();
			pteam.setBorder(new TitledBorder(null, "Team Match",
					TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.DEFAULT_JUSTIFICATION, new Font(Font.DIALOG,
							Font.BOLD, 10)));

			// Only placed on the panel for team categories, like all buttons in this block.
			sportCodeButton = new JButton("");
			sportCodeButton.setIcon(new ImageIcon("images/Re1.gif"));
			sportCodeButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					try {
						// In the mode set by getSetCloitMode the sport code is found in this
						// order: "odf.discipline" from the properties file when a path is
						// configured and the file exists, else the sport code setting, else a
						// prompt prefilled with the code last stored in MainFrame.
						if (AppSettings.getSetCloitMode().equals("true")) {
							String SportCode = "";
							if (!AppSettings.getSetOdfPropertiesFile()
									.equals("")) {
								File propfile = new File(
										AppSettings.getSetOdfPropertiesFile());
								if (propfile.exists()) {
									OdfProperties prop = new OdfProperties();
									InputStream input = null;
									input = new FileInputStream(
											AppSettings
													.getSetOdfPropertiesFile());
									// load a properties file in UTF-8
									// encoding
									prop.load(new InputStreamReader(input,
											"UTF-8"));
									SportCode = prop
											.getProperty("odf.discipline");
								}
							} else if (!AppSettings.getSetCloitSportCode()
									.equals("")) {
								SportCode = AppSettings.getSetCloitSportCode();
							}
							// Cancelling the prompt gives null, which leads to the "No valid Sport
							// Code!" dialog below.
							if (SportCode == null || SportCode.equals("")) {
								String saveddiscipline = "";
								saveddiscipline = MainFrame.getInstance()
										.getSportCode();

								SportCode = (String) JOptionPane
										.showInputDialog(
												null,
												"Enter the Sport Code (e.g. MMA, JJI, KUR, KTE, ...)\n\n(to avoid this popup, you can also provide a ODF file with the Sport Code in \"odf.discipline\"\n"
														+ "or set the Sport Code in the Cloit Settings at Data Service)",
												"Sport Code:",
												JOptionPane.PLAIN_MESSAGE,
												null, null, saveddiscipline);
							}

							if (SportCode != null && !SportCode.equals("")) {
								// Uppercased and stored in MainFrame so the next prompt starts
								// with it.
								SportCode = SportCode.toUpperCase();
								MainFrame.getInstance().setSportCode(SportCode);

								// The tatami number is parsed from the monitor name; a request is
								// sent only for a number above zero.
								int tatami = TatamiParser
										.parseTatamiNumber(AppSettings
												.getMonitorName());
								if (tatami > 0) {
									int value = tatami;
									System.out.println("Selected: " + value);
									try {
										SetBroadcaster.sendRequest(
												SportCode, value);
									} catch (Exception ignored) {
									}
								}
							} else {
								new MessageDialog("No valid Sport Code!");
							}
						}

						// Reloading the team matches runs on a SwingWorker thread; in that mode it
						// first waits 2 seconds after the request sent above.
						SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
							@Override
							protected Void doInBackground() throws Exception {
								return runWork();
							}

							protected Void runWork() {
								try {
									if (AppSettings.getSetCloitMode().equals(
											"true")) {
										// wait 2 seconds
										Thread.sleep(2000);
									}
								} catch (InterruptedException e) {
								}
								teamPanel.loadMatches();
								String teamscorea = "";
								String teamscoreb = "";
								return null;
							}

							protected void done() {

							}
						};
						worker.execute();
					} catch (Exception ignored) {
					}
				}
			});
			pteam.add(sportCodeButton);
			// Sub-match categories are joined one per line, each followed by "\n", for example
			// ["-60","-70"] gives "-60\n-70\n"; the spinner frames are then built on the event
			// thread.
			drawStartOrderButton = new JButton("Draw Start Order");
			drawStartOrderButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					try {
						ArrayList<String> submatchcats = teamPanel
								.getSubMatchCategories();
						// one sub match category per line
						String catsstring = "";

						for (int i = 0; i < submatchcats.size(); i++) {
							catsstring = catsstring + submatchcats.get(i)
									+ "\n";
						}
						final String catsstringfinal = catsstring;
						SwingUtilities.invokeLater(() -> {
							RandomSpinnerScreen.PresentationFrame presentationFrame = new RandomSpinnerScreen.PresentationFrame();
							RandomSpinnerScreen.ControlFrame controlFrame = new RandomSpinnerScreen.ControlFrame(
									presentationFrame, catsstringfinal);
							controlFrame
									.setHeadline("Draw Start Order");
							controlFrame.setVisible(true);
						});
					} catch (Exception ignored) {
					}
				}
			});
			pteam.add(drawStartOrderButton);
			// Reloads the team lists first, then pairs category name i with team-A entry i, so the
			// category list must be at least as long as the team-A list.
			presentTeam1Button = new JButton("Pres. Team 1");
			presentTeam1Button.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					try {
						teamPanel.loadMatches();
						List<TeamPresentation.Fighter> fighters = new ArrayList<>();

						for (int i = 0; i < teamPanel.getTeamAFull().size(); i++) {
							fighters.add(new TeamPresentation.Fighter(
									teamPanel.getCategoryNames().get(i),
									teamPanel.getTeamAFull().get(i)));
						}
						// The flag image path is set only for a country id above zero; otherwise
						// an empty path is passed.
						String flagpath = "";
						if (akaFlag.getId() > 0) {
							flagpath = "images/flags/"
									+ akaFlag.getShortName() + ".gif";
						}
						TeamPresentation
								.show(flagpath,
										NameCleaner.cleanSpacedName(
												akaFighter.getName())
												.toUpperCase(),
										fighters,
										AppConstants.SPORT_NAMES[MainFrame
												.getInstance()
												.getSelectedSportdart()]
												.toUpperCase(),
										buildCategoryTitle());
					} catch (Exception ignored) {
					}
				}
			});
			pteam.add(presentTeam1Button);
			// Same as the first-team presentation, using the team-B list and the second-corner
			// athlete and flag.
			presentTeam2Button = new JButton("Pres. Team 2");
			presentTeam2Button.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					try {
						teamPanel.loadMatches();
						List<TeamPresentation.Fighter> fighters = new ArrayList<>();

						for (int i = 0; i < teamPanel.getTeamBFull().size(); i++) {
							fighters.add(new TeamPresentation.Fighter(
									teamPanel.getCategoryNames().get(i),
									teamPanel.getTeamBFull().get(i)));
						}
						String flagpath = "";
						if (aoFlag.getId() > 0) {
							flagpath = "images/flags/" + aoFlag.getShortName()
									+ ".gif";
						}
						TeamPresentation
								.show(flagpath,
										NameCleaner.cleanSpacedName(
												aoFighter.getName())
												.toUpperCase(),
										fighters,
										AppConstants.SPORT_NAMES[MainFrame
												.getInstance()
												.getSelectedSportdart()]
												.toUpperCase(),
										buildCategoryTitle());
					} catch (Exception ignored) {
					}
				}
			});
			pteam.add(presentTeam2Button);

			// Works only when a record stored under "TEAM_" plus the match id comes back with a
			// non-empty match id; otherwise the click does nothing.
			teamResultButton = new JButton("Team Result");
			teamResultButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					MatchData mrb = MatchInfoDao.loadMatchInfo("TEAM_"
							+ matchId);
					if (!mrb.getMatchId().equals("")) {
						try {
							teamPanel.loadMatches();
							// Each team gets its flag short name, the uppercased country
							// description, the flag image path and the currently selected score
							// item, which is "" when the box is at index 0.
							TeamResult.Team team1 = TeamResult.Team
									.of(akaFlag.getShortName(),
											akaFlag.getDescription()
													.toUpperCase(),
											"images/flags/"
													+ akaFlag.getShortName()
													+ ".gif",
											(String) akaScoreBox
													.getSelectedItem());
							TeamResult.Team team2 = TeamResult.Team
									.of(aoFlag.getShortName(),
											aoFlag.getDescription()
													.toUpperCase(),
											"images/flags/"
													+ aoFlag.getShortName()
													+ ".gif",
											(String) aoScoreBox
													.getSelectedItem());
							// DETERMINE WINNERS FOR ALL MATCHES
							String winners = "";
							ArrayList<String> winnerslist = new ArrayList<String>();
							// The stored winners are split on ";" with limit -1 so empty entries
							// are kept, for example "A;B;;A" gives [A, B, "", A]; even an empty
							// string yields one element, so in this mode the period lookup below
							// is skipped.
							if (AppSettings.getSetCloitMode().equals("true")) {
								winners = TeamMatchStore.loadWinner(matchId);
								winnerslist = new ArrayList<String>(
										Arrays.asList(winners.split(";", -1)));
							}
							List<TeamResult.FightResult> results = new ArrayList<>();
							for (int i = 0; i < teamPanel.getTeamAFull()
									.size(); i++) {
								TeamResult.Winner fightWinner = TeamResult.Winner.NONE;
								// Without a winners list, the period whose number equals i+1
								// decides bout i: "1" gives LEFT, "2" gives RIGHT, and the search
								// stops at the first matching period.
								if (winnerslist.size() <= 0) {
									for (int j = 0; j < mrb.getPeriods()
											.size(); j++) {
										if (mrb.getPeriods().get(j).getNumber()
												.equals("" + (i + 1))) {
											if (mrb.getPeriods().get(j)
													.getPeriodWinner()
													.equals("1")) {
												fightWinner = TeamResult.Winner.LEFT;
											}
											if (mrb.getPeriods().get(j)
													.getPeriodWinner()
													.equals("2")) {
												fightWinner = TeamResult.Winner.RIGHT;
											}
											break;
										}
									}
								} else {
									// over cloit
									if (winnerslist.size() > i
											&& winnerslist.get(i) != null
											&& winnerslist.get(i).equals("A")) {
										fightWinner = TeamResult.Winner.LEFT;
									}
									if (winnerslist.size() > i
											&& winnerslist.get(i) != null
											&& winnerslist.get(i).equals("B")) {
										fightWinner = TeamResult.Winner.RIGHT;
									}
								}
								// Each row reads index i from three team-panel lists, which must
								// all be at least as long as the team-A list.
								results.add(new TeamResult.FightResult(teamPanel
										.getCategoryNames().get(i), teamPanel
										.getTeamANatFull().get(i), teamPanel
										.getTeamBShortFirst().get(i),
										fightWinner));
							}
							// The result window is built and shown on the event thread.
							SwingUtilities
									.invokeLater(() -> {
										TeamResult application = new TeamResult(
												AppSettings
														.getMonitorNameReplaced(),
												buildCategoryTitle(), team1,
												team2, results,
												AppConstants.SPORT_NAMES[MainFrame
														.getInstance()
														.getSelectedSportdart()]
														.toUpperCase());
										application.build();
										application.display();
									});
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			});
			pteam.add(teamResultButton);
			// Opens the same spinner as the draw button, only without the "Draw Start Order"
			// headline.
			gsDecButton = new JButton("GS Dec. Cont.");
			gsDecButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					try {
						ArrayList<String> submatchcats = teamPanel
								.getSubMatchCategories();
						// one sub match category per line
						String catsstring = "";

						for (int i = 0; i < submatchcats.size(); i++) {
							catsstring = catsstring + submatchcats.get(i)
									+ "\n";
						}
						final String catsstringfinal = catsstring;
						SwingUtilities.invokeLater(() -> {
							RandomSpinnerScreen.PresentationFrame presentationFrame = new RandomSpinnerScreen.PresentationFrame();
							RandomSpinnerScreen.ControlFrame controlFrame = new RandomSpinnerScreen.ControlFrame(
									presentationFrame, catsstringfinal);
							controlFrame.setVisible(true);
						});
					} catch (Exception ignored) {
					}
				}
			});

			pteam.add(gsDecButton);
			teamMatchesButton = new JButton("Team Matches");
			// Team Matches and Referees are handled in actionPerformed through their source, not
			// through an inner listener.
			teamMatchesButton.addActionListener(this);
			pteam.add(teamMatchesButton);
			refereesButton = new JButton("Referees");
			refereesButton.addActionListener(this);
			pteam.add(refereesButton);
			JScrollPane spteam = new JScrollPane(pteam);
			spteam.setPreferredSize(new Dimension(windowWidth, 0));
			pbuttons_main.add(spteam);
		}
		mainPanel.add(pbuttons_main, BorderLayout.CENTER);

		// add the team panel if
		// fighters have team competition
		if (matchInfo.getTeam().equals("t")) {
			teamPanel = new PointPanel(akaFighter, akaClub, akaFlag,
					aoFighter, aoClub, aoFlag, matchInfo,
					this, akaX, akaY, aoX, aoY, xRel, yRel, matchId);
		}
		if (teamPanel != null) {
			mainPanel.add(teamPanel, BorderLayout.SOUTH);
		}
		// Inside the constructor the panel exists only for team categories, so the else branch
		// matters only when updateCompetitors runs this check with another category.
		if (teamPanel != null) {
			if (matchInfo.getTeam().equals("t")) {
				teamPanel.setVisible(true);
				refereesButton.setVisible(true);
				teamMatchesButton.setVisible(true);
			} else {
				teamPanel.setVisible(false);
				refereesButton.setVisible(false);
				teamMatchesButton.setVisible(false);
			}
		}
	}

	private void initButtons() {
		// Button labels combine the translated winner text with the corner names; in Eska mode the
		// second button is labelled " SHIRO" instead.
		winnerAkaButton = new JButton(
				Translator.translate("winner_text") + " "
						+ AppConstants.getFirstCorner());

		if (AppSettings.getEskaMode().equals("true")) {
			winnerAoButton = new JButton(
					Translator.translate("winner_text") + " SHIRO");
		} else {
			winnerAoButton = new JButton(
					Translator.translate("winner_text") + " "
							+ AppConstants.getSecondCorner());
		}
		winnerAkaButton.addActionListener(this);
		winnerAoButton.addActionListener(this);

		// With the swap-on-draw setting the first-corner controls get the second corner's border
		// color and the other way round.
		if (AppSettings.getSetChangeAkaAoOnDraw().equals("true")) {
			winnerAkaButton.setBorder(BorderFactory.createLineBorder(
					AppConstants.getSecondCornerColor(), 2));
			winnerAoButton.setBorder(BorderFactory.createLineBorder(
					AppConstants.getFirstCornerColor(), 2));
		} else {
			winnerAoButton.setBorder(BorderFactory.createLineBorder(
					AppConstants.getSecondCornerColor(), 2));
			winnerAkaButton.setBorder(BorderFactory.createLineBorder(
					AppConstants.getFirstCornerColor(), 2));
		}

		swapSidesButton = new JButton();
		swapSidesButton.setIcon(new ImageIcon("images/changeside.png"));
		swapSidesButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				swapSides();
			}
		});
		countdownButton = new JButton(Translator.translate("Countdown"));
		countdownButton.addActionListener(this);

		timerIncButton = new JButton(
				Translator.translate("timer.simple.increasing"));
		timerIncButton.addActionListener(this);

		saveTimeButton = new JButton("Save time as score");
		saveTimeButton.addActionListener(this);

		autoAdjustButton.setIcon(new ImageIcon("images/arrow_inout.png"));
		autoAdjustButton.addActionListener(this);
		autoAdjustButton.setToolTipText(Translator
				.translate("general.autoadjust"));
		// Default value for the countdown, parsed by actionPerformed and passed to setSeconds.
		timerField.setText("300");
		if (AppSettings.getSetChangeAkaAoOnDraw().equals("true")) {
			akaScoreBox.setBorder(BorderFactory.createLineBorder(
					AppConstants.getSecondCornerColor(), 2));
			aoScoreBox.setBorder(BorderFactory.createLineBorder(
					AppConstants.getFirstCornerColor(), 2));
		} else {
			aoScoreBox.setBorder(BorderFactory.createLineBorder(
					AppConstants.getSecondCornerColor(), 2));
			akaScoreBox.setBorder(BorderFactory.createLineBorder(
					AppConstants.getFirstCornerColor(), 2));
		}
		// Fill score combo boxes
		akaScoreBox.addItem("");
		// Index 0 is an empty entry and indices 1 to 1001 hold "0" to "1000", so any index above 0
		// is a parseable number: index 8 holds "7".
		aoScoreBox.addItem("");
		for (int i = 0; i < 1001; i++) {
			akaScoreBox.addItem("" + i);
			aoScoreBox.addItem("" + i);
		}
		// Selecting index 0, as resetScoreBoxes does, still fires this listener, but the guard
		// keeps it from sending anything.
		akaScoreBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (akaScoreBox.getSelectedIndex() > 0) {
					applyScoreSelection();
					sendScoreEvent(akaPointsEvent);
				}

			}
		});
		aoScoreBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (aoScoreBox.getSelectedIndex() > 0) {
					applyScoreSelection();
					sendScoreEvent(aoPointsEvent);
				}
			}
		});
		// The winner panel is shown only when a listener is set and every coordinate is non-zero;
		// setClickArea applies the same rule later.
		if (matchListener != null && akaX != 0 && akaY != 0 && aoX != 0
				&& aoY != 0 && xRel != 0 && yRel != 0) {
			winnerAkaButton.setEnabled(true);
			winnerAoButton.setEnabled(true);
			winnerPanel.setVisible(true);
		} else {
			winnerAkaButton.setEnabled(false);
			winnerAoButton.setEnabled(false);
			winnerPanel.setVisible(false);
		}
	}

	public void refreshPreviewPanel() {
		// Children are removed first so repeated calls don't stack components inside the one-cell
		// grid.
		this.imagePanel.removeAll();
		if (this.mainScreen == true) {
			imagePanel.add(textLabel);
		} else {
			imagePanel.add(splitPane);
		}
	}

	public void updateCompetitors(Athlete athaka, Club veraka,
			Country nataka, Athlete athao, Club verao, Country natao,
			CategoryInfo cat) {
		// Switches the window to a new pairing without rebuilding components; the match id is not
		// changed here.
		this.akaFighter = athaka;
		this.akaClub = veraka;
		this.akaFlag = nataka;
		this.aoFighter = athao;
		this.aoClub = verao;
		this.aoFlag = natao;
		this.matchInfo = cat;
		// Clears the judge vector in place, so the same Vector object passed to setJudgeResults is
		// emptied as well.
		if (judgeResults != null) {
			judgeResults.removeAllElements();
		}
		akaPoints = "";
		aoPoints = "";
		akaComment = "";
		aoComment = "";
		akaCommentAdd = "";
		aoCommentAdd = "";
		akaNote = "";
		aoNote = "";
		// Only the control window has score boxes in use; resetting to index 0 fires no score
		// event because of the listener guards.
		if (!this.mainScreen) {
			resetScoreBoxes();
		}
		// Rebuilding also clears any pending winner flags.
		buildHtmlPreview();
		if (!this.mainScreen) {
			sendMatchStart();
		}
		if (titledBorder != null) {
			titledBorder.setTitle(AppSettings.getMonitorNameReplaced()
					.toUpperCase());
		}
		// The team panel gets the current matchId field as it stands.
		if (teamPanel != null) {
			teamPanel.update(athaka, veraka, nataka, athao, verao, natao, cat,
					matchId);
		}
		if (teamPanel != null) {
			if (cat.getTeam().equals("t")) {
				teamPanel.setVisible(true);
				refereesButton.setVisible(true);
				teamMatchesButton.setVisible(true);
			} else {
				teamPanel.setVisible(false);
				refereesButton.setVisible(false);
				teamMatchesButton.setVisible(false);
			}
		}
	}

	public void refreshPreview() {
		// The display window takes its size from the setting again on every call, so a font-size
		// change in the menu is applied here.
		if (mainScreen) {
			try {
				fontSize = Integer.parseInt(AppSettings.getShowFightFontSize());
			} catch (Exception e) {
				fontSize = fallbackFontSize;
			}
			font = new Font(Font.DIALOG, Font.BOLD, fontSize);
			textLabel.removeAll();
			textLabel.setFont(font);
			textLabel.setOpaque(true);

			// If there is no border, null is used
			Border lineBorder = null;
			// A new titled border is built on each call so the title picks up a changed monitor
			// name and size; a hide setting of "true" removes the border.
			if (!AppSettings.getSetMonitorHideBorder().equals("true")) {
				lineBorder = new LineBorder(Color.LIGHT_GRAY, fontSize / 8);
				titledBorder = new TitledBorder(lineBorder, AppSettings
						.getMonitorNameReplaced().toUpperCase(),
						TitledBorder.DEFAULT_JUSTIFICATION,
						TitledBorder.DEFAULT_JUSTIFICATION, new Font(
								Font.DIALOG, Font.BOLD, fontSize));
				if (AppSettings.getNfAndAmBackground().equals("black")) {
					titledBorder.setTitleColor(Color.WHITE);
				} else {
					titledBorder.setTitleColor(Color.BLACK);
				}
				textLabel.setBorder(titledBorder);
			} else {
				textLabel.setBorder(null);
			}
			// An empty image setting clears any previously set background picture.
			if (!AppSettings.getSetMonitorBgImage().equals("")) {
				try {
					// sets the background picture
					Image img = getToolkit().getImage(
							AppSettings.getSetMonitorBgImage());
					MediaTracker mt = new MediaTracker(this);
					mt.addImage(img, 0);
					try {
						mt.waitForAll();
					} catch (InterruptedException e1) {
					}
					imagePanel.setImage(img);
				} catch (Exception e) {
				}
			} else {
				imagePanel.setImage(null);
			}
			// A configured RGB color overrides the theme background; the theme foreground and
			// backgrounds are set only when no color is configured.
			if (!AppSettings.getSetMonitorBgColor().equals("")) {
				try {
					// set the background color
					textLabel.setBackground(new Color(Integer
							.parseInt(AppSettings.getSetMonitorBgColor())));
					// set the panel background color
					imagePanel.setBackground(new Color(Integer
							.parseInt(AppSettings.getSetMonitorBgColor())));
				} catch (NumberFormatException ignored) {
				}
			} else {
				if (AppSettings.getNfAndAmBackground().equals("black")) {
					textLabel.setForeground(Color.WHITE);
				} else {
					textLabel.setForeground(Color.BLACK);
				}
				if (AppSettings.getNfAndAmBackground().equals("black")) {
					textLabel.setBackground(Color.BLACK);
				} else {
					textLabel.setBackground(AppConstants.BACKGROUND_COLOR);
				}
				if (AppSettings.getNfAndAmBackground().equals("black")) {
					imagePanel.setBackground(Color.BLACK);
				} else {
					imagePanel.setBackground(AppConstants.BACKGROUND_COLOR);
				}
			}
		} else {
			// The control window keeps the fixed size 14 and has no background-image or color
			// handling here.
			fontSize = defaultFontSize;
			font = new Font(Font.DIALOG, Font.BOLD, fontSize);
			textLabel.removeAll();
			textLabel.setFont(font);
			if (AppSettings.getNfAndAmBackground().equals("black")) {
				textLabel.setForeground(Color.WHITE);
			} else {
				textLabel.setForeground(Color.BLACK);
			}
			if (AppSettings.getNfAndAmBackground().equals("black")) {
				textLabel.setBackground(Color.BLACK);
			} else {
				textLabel.setBackground(AppConstants.BACKGROUND_COLOR);
			}
			// If there is no border, null is used
			Border lineBorder = null;
			if (!AppSettings.getSetMonitorHideBorder().equals("true")) {
				lineBorder = new LineBorder(Color.LIGHT_GRAY, fontSize / 8);
				titledBorder = new TitledBorder(lineBorder, AppSettings
						.getMonitorNameReplaced().toUpperCase(),
						TitledBorder.DEFAULT_JUSTIFICATION,
						TitledBorder.DEFAULT_JUSTIFICATION, new Font(
								Font.DIALOG, Font.BOLD, fontSize));
				if (AppSettings.getNfAndAmBackground().equals("black")) {
					titledBorder.setTitleColor(Color.WHITE);
				} else {
					titledBorder.setTitleColor(Color.BLACK);
				}
				textLabel.setBorder(titledBorder);
			} else {
				textLabel.setBorder(null);
			}
		}
	}

	public void setClickArea(ScoreListener mitschrift, int akax, int akay,
			int aox, int aoy, int xrel, int yrel) {
		this.matchListener = mitschrift;
		this.akaX = akax;
		this.akaY = akay;
		this.aoX = aox;
		this.aoY = aoy;
		this.xRel = xrel;
		this.yRel = yrel;
		// The winner panel rule is the same as in initButtons: a listener plus six non-zero
		// values.
		if (mitschrift != null && akax != 0 && akay != 0 && aox != 0
				&& aoy != 0 && xrel != 0 && yrel != 0) {
			winnerAkaButton.setEnabled(true);
			winnerAoButton.setEnabled(true);
			winnerPanel.setVisible(true);
		} else {
			winnerAkaButton.setEnabled(false);
			winnerAoButton.setEnabled(false);
			winnerPanel.setVisible(false);
		}
		// Passes the new coordinates to the team panel together with this window.
		if (teamPanel != null) {
			teamPanel.setContext(this, akax, akay, aox, aoy, xrel, yrel);
		}
	}

	public void resetScoreBoxes() {
		// A disabled box keeps its selection.
		if (this.akaScoreBox.isEnabled()) {
			this.akaScoreBox.setSelectedIndex(0);
		}
		if (this.aoScoreBox.isEnabled()) {
			this.aoScoreBox.setSelectedIndex(0);
		}
	}

	/**
	 * Builds the preview from set values.
	 */
	public void buildHtmlPreview() {
		// The side-by-side layout is a separate builder; everything below is the stacked layout
		// with the first corner above the second.
		if (matchInfo.isSideBySide()) {
			buildHtmlPreviewSide(true);
		} else {
			StringBuffer result = new StringBuffer();
			// The table width is the window width divided by 1.05 and printed as a double, for
			// example 1020 gives "971.4285714285714".
			result.append("<html><table border=\"0\" cellpadding=2 cellspacing=2 width=\""
					+ (getWidth() / 1.05) + "\">");
			String colspan = " colspan=\"2\" ";

			// A third column for QR codes is added only when the setting is "true", a match id is
			// set and this is the display window.
			if (AppSettings.getSetShowQrCodeMatchInfo().equals("true")
					&& matchId != null && mainScreen == true) {
				colspan = " colspan=\"3\" ";
			}
			String catstring = buildCategoryTitle();
			result.append("<tr>");
			if (AppSettings.getNfAndAmBackground().equals("black")) {
				result.append("<td "
						+ colspan
						+ " align=\"left\" bgcolor=#333333><b>");
			} else {
				result.append("<td " + colspan
						+ " align=\"left\" bgcolor=#e3e3e3><b>");
			}
			result.append(catstring.toUpperCase());
			result.append("</b></td>");
			result.append("</tr>");
			// The first-corner block is hidden while the second corner is flagged as winner, and
			// vice versa below, so a winner render shows only the winning side.
			if (akaFighter.getRegistrationNumber() > 0 && aoWinner == false) {
				String akatext = "&nbsp;";
				// The event number, when present, is put in front of the name.
				if (!akaFighter.getEventNumber().equals("")) {
					akatext += akaFighter.getEventNumber() + "&nbsp;";
				}
				// Team categories show the full cleaned name; otherwise the two settings pick one
				// of four formats, such as initial plus surname when both are "true".
				if (!matchInfo.getTeam().equals("t")) {
					if (AppSettings.getSetPpFirstNameLastName().equals("true")) {
						if (AppSettings.getSetViewShowShortFirstName().equals(
								"true")) {
							akatext += NameCleaner
									.cleanSpacedName(
											Athlete.formatInitialSurname(akaFighter
													.getName())).toUpperCase()
									+ "<br>";
						} else {
							akatext += NameCleaner
									.cleanSpacedName(
											Athlete.formatFirstNameSurname(akaFighter
													.getName())).toUpperCase()
									+ "<br>";
						}
					} else {
						if (AppSettings.getSetViewShowShortFirstName().equals(
								"true")) {
							akatext += NameCleaner
									.cleanSpacedName(
											Athlete.formatSurnameInitial(akaFighter
													.getName())).toUpperCase()
									+ "<br>";
						} else {
							akatext += NameCleaner.cleanSpacedName(
									akaFighter.getName()).toUpperCase()
									+ "<br>";
						}
					}
				} else {
					akatext += NameCleaner
							.cleanSpacedName(akaFighter.getName()).toUpperCase()
							+ "<br>";
				}
				// The club is shown only when the hide setting is exactly "false".
				if (AppSettings.getHideClubOnViews().equals("false")) {
					// The club logo is "<clubs photo path>/<club id>.jpg", scaled to the font
					// height, and is used only for a club id above zero when the file exists.
					if (AppSettings.getSetShowClubLogo().equals("true")
							&& akaClub.getClubId() > 0) {
						File flagimg = new File(
								PhotoPaths.clubsPhotoPath()
										+ "/"
										+ akaClub.getClubId()
										+ ".jpg");
						if (flagimg.exists()) {
							BufferedImage img = ImageUtils3
									.loadImage(flagimg.getPath());
							img = ImageUtils3
									.scaleToHeight(img, fontSize);
							akatext += "&nbsp;<img src=\"file:"
									+ flagimg.getPath() + "\" border=\"0\" width="
									+ img.getWidth() + " height="
									+ img.getHeight() + ">";
							img = null;
						}
					}
					// Only the part of the club name before its first "(" is cleaned and shown,
					// for example "Club X (ABC)" passes "Club X " to the cleaner.
					akatext += "&nbsp;"
							+ NameCleaner.cleanUpperCase(akaClub.getName()
									.substring(0, akaClub.getName().indexOf("(")))
							+ "<br>";
				}
				String akaflagtext = "";
				if (!AppSettings.getSetHideCountryOnViews().equals("true")) {
					// The flag image is "images/flags/<short name>.gif", drawn twice as wide as
					// the font size, for example 100x50 at size 50.
					if (akaFlag.getId() > 0) {
						File flagimg = new File("images/flags/"
								+ akaFlag.getShortName() + ".gif");
						if (flagimg.exists()) {
							akaflagtext += "&nbsp;<img src=\"file:"
									+ flagimg.getPath() + "\" border=\"1\" width="
									+ (fontSize * 2) + " height=" + fontSize
									+ ">&nbsp;";
						}
					} else {
						akaflagtext += "&nbsp;";
					}
					// When the athlete's name equals the country description, ignoring case, the
					// short name is shown so the same text is not repeated.
					if (!akaFighter.getName().toUpperCase()
							.equals(akaFlag.getDescription().toUpperCase())) {
						akaflagtext += akaFlag.getDescription();
					} else {
						akaflagtext += akaFlag.getShortName();
					}
				}
				akatext += akaflagtext;
				// The winner banner uses 1.5 times the font size, for example 75px at size 50.
				if (akaWinner == true) {
					result.append("<tr>");
					if (AppSettings.getNfAndAmBackground().equals("black")) {
						result.append("<td " + colspan
								+ " align=\"center\" style=\"color:#c1c8d0;\">");
					} else {
						result.append("<td "
								+ colspan
								+ " align=\"center\" style=\"color:#53667c;\">");
					}
					result.append("<span style=\"font-size:" + (fontSize * 1.5)
							+ "px;\" nowrap>");
					result.append(Translator.translate("winner_text")
							.toUpperCase());
					result.append("</span>");
					result.append("</td>");
					result.append("</tr>");
				}
				result.append("<tr>");
				result.append("<td align=\"left\">");
				result.append(akatext);
				result.append("</td>");
				if (AppSettings.getSetShowQrCodeMatchInfo().equals("true")
						&& matchId != null && mainScreen == true) {
					result.append("</td>");
					result.append("<td align=\"right\">");
					// The QR image is written to the temp folder as "<matchId>_1.png" and embedded
					// only if the file exists afterwards.
					String matchinfo = MatchLabels.buildMatchInfoForName(
							akaFighter, akaFlag, akaNote, matchInfo, false);
					MatchLabels.saveTempQr(matchId + "_1.png", matchinfo);
					File flagqrcode = new File("temp/" + matchId
							+ "_1.png");
					if (flagqrcode.exists()) {
						result.append("<img src=\"file:" + flagqrcode.getPath()
								+ "\" border=\"1\" width=" + (fontSize * 2)
								+ " height=" + (fontSize * 2) + ">");
					}
					result.append("</td>");
				}
				// The replacement color applies only while the second competitor has registration
				// number 0.
				if (!otherAkaColor.equals("") && aoFighter.getRegistrationNumber() == 0) {
					result.append("<td bgcolor=" + otherAkaColor
							+ " style=\"width: 20%; padding-right: 10px;\" align=\"right\">");
				} else {
					result.append("<td bgcolor="
							+ AppConstants.getFirstCornerHexColor()
							+ " style=\"width: 20%;padding-right: 10px;\" align=\"right\">");
				}
				// Score size: wushu uses 2x; other sports use 1.5x for text under 15 characters
				// and 0.8x for longer text, for example 75px or 40px at size 50.
				if (!akaPoints.equals("")) {
					if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_WUSHU) {
						result.append("<span  style=\"color:#ffffff;font-size:"
								+ (fontSize * 2) + "px;\" nowrap>");
					} else {
						if (akaPoints.length() < 15) {
							result.append("<span style=\"color:#ffffff;font-size:"
									+ (fontSize * 1.5) + "px;\" nowrap>");
						} else {
							result.append("<span style=\"color:#ffffff;font-size:"
									+ (fontSize * 0.8) + "px;\" nowrap>");
						}
					}
					// sport 18: round to 3 decimal places
					if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_WUSHU) {
						try {
							String newscore = String.format(
									"%.3f",
									Double.parseDouble(akaPoints.replace(",",
											"."))).replace(",", ".");
							result.append(newscore);
						} catch (Exception e) {
							result.append(akaPoints);
						}
					} else {
						result.append(akaPoints);
					}

					result.append("</span>");
				}
				result.append("</td>");
				result.append("</tr>");
				// The comment is wrapped in its own full-width table, with "autowidth" inside it
				// replaced by the same width value.
				if (!akaComment.trim().equals("")) {
					result.append("<tr>");
					if (AppSettings.getNfAndAmBackground().equals("black")) {
						result.append("<td " + colspan
								+ " align=\"left\" style=\"color:#c1c8d0;\">");
					} else {
						result.append("<td "
								+ colspan
								+ " align=\"left\" style=\"color:#53667c;font-size:"
								+ (fontSize * 0.5) + "px;\">");
					}
					result.append("<table border=\"0\" cellpadding=2 cellspacing=2 width=\""
							+ (getWidth() / 1.05) + "\">");
					result.append(akaComment.replace("autowidth",
							"" + (getWidth() / 1.05)));
					result.append("</table>");
					result.append("</td>");
					result.append("</tr>");
				}
				// The extra comment rows appear only when no mainWindow is linked, which is the
				// case in the display window.
				if (mainWindow == null && !akaCommentAdd.trim().equals("")) {
					result.append("<tr>");
					if (AppSettings.getNfAndAmBackground().equals("black")) {
						result.append("<td " + colspan
								+ " align=\"left\" style=\"color:#c1c8d0;\">");
					} else {
						result.append("<td "
								+ colspan
								+ " align=\"left\" style=\"color:#53667c;font-size:"
								+ (fontSize * 0.5) + "px;\">");
					}
					result.append("<table border=\"0\" cellpadding=2 cellspacing=2 width=\""
							+ (getWidth() / 1.05) + "\">");
					result.append(akaCommentAdd);
					result.append("</table>");
					result.append("</td>");
					result.append("</tr>");
				}
				// Taekwondo WT gets a rule line and a centered note; other sports show the note
				// right-aligned.
				if (!akaNote.trim().equals("")) {
					result.append("<tr>");
					if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_TAEKWONDO_WT) {
						result.append("<td " + colspan + ">");
						result.append("<hr>");
						result.append("</td>");
						result.append("</tr>");
						result.append("<tr>");
						if (AppSettings.getNfAndAmBackground().equals("black")) {
							result.append("<td "
									+ colspan
									+ " align=\"center\" style=\"color:#c1c8d0;font-size:"
									+ (fontSize * 1.1) + "px;\">");
						} else {
							result.append("<td " + colspan
									+ " align=\"center\" style=\"color:#53667c;\">");
						}
					} else {
						if (AppSettings.getNfAndAmBackground().equals("black")) {
							result.append("<td " + colspan
									+ " align=\"right\" style=\"color:#c1c8d0;\">");
						} else {
							result.append("<td " + colspan
									+ " align=\"right\" style=\"color:#53667c;\">");
						}
					}
					result.append(akaNote.toUpperCase());
					result.append("</td>");
					result.append("</tr>");
				}
			}
			// Mirror of the first-corner block for the second corner, separated from it by a
			// horizontal rule.
			if (aoFighter.getRegistrationNumber() > 0 && akaWinner == false) {
				String aotext = "&nbsp;";
				if (!aoFighter.getEventNumber().equals("")) {
					aotext += aoFighter.getEventNumber() + "&nbsp;";
				}
				if (!matchInfo.getTeam().equals("t")) {
					if (AppSettings.getSetPpFirstNameLastName().equals("true")) {
						if (AppSettings.getSetViewShowShortFirstName().equals(
								"true")) {
							aotext += NameCleaner.cleanSpacedName(
									Athlete.formatInitialSurname(aoFighter
											.getName())).toUpperCase()
									+ "<br>";
						} else {
							aotext += NameCleaner.cleanSpacedName(
									Athlete.formatFirstNameSurname(aoFighter
											.getName())).toUpperCase()
									+ "<br>";
						}
					} else {
						if (AppSettings.getSetViewShowShortFirstName().equals(
								"true")) {
							aotext += NameCleaner.cleanSpacedName(
									Athlete.formatSurnameInitial(aoFighter
											.getName())).toUpperCase()
									+ "<br>";
						} else {
							aotext += NameCleaner.cleanSpacedName(
									aoFighter.getName()).toUpperCase()
									+ "<br>";
						}
					}
				} else {
					aotext += NameCleaner
							.cleanSpacedName(aoFighter.getName()).toUpperCase()
							+ "<br>";
				}
				if (AppSettings.getHideClubOnViews().equals("false")) {
					if (AppSettings.getSetShowClubLogo().equals("true")
							&& aoClub.getClubId() > 0) {
						File flagimg = new File(
								PhotoPaths.clubsPhotoPath()
										+ "/"
										+ aoClub.getClubId()
										+ ".jpg");
						if (flagimg.exists()) {
							BufferedImage img2 = ImageUtils3
									.loadImage(flagimg.getPath());
							img2 = ImageUtils3.scaleToHeight(
									img2, fontSize);
							aotext += "&nbsp;<img src=\"file:"
									+ flagimg.getPath() + "\" border=\"0\" width="
									+ img2.getWidth() + " height="
									+ img2.getHeight() + ">";
							img2 = null;
						}
					}
					aotext += "&nbsp;"
							+ NameCleaner.cleanUpperCase(aoClub.getName()
									.substring(0, aoClub.getName().indexOf("(")))
							+ "<br>";
				}
				String aoflagtext = "";
				if (!AppSettings.getSetHideCountryOnViews().equals("true")) {
					if (aoFlag.getId() > 0) {
						File flagimg = new File("images/flags/"
								+ aoFlag.getShortName() + ".gif");
						if (flagimg.exists()) {
							aotext += "&nbsp;<img src=\"file:"
									+ flagimg.getPath() + "\" border=\"1\" width="
									+ (fontSize * 2) + " height=" + fontSize
									+ ">&nbsp;";
						}
					} else {
						aoflagtext += "&nbsp;";
					}
					if (!aoFighter.getName().toUpperCase()
							.equals(aoFlag.getDescription().toUpperCase())) {
						aoflagtext += aoFlag.getDescription();
					} else {
						aoflagtext += aoFlag.getShortName();
					}
				}
				aotext += aoflagtext;
				result.append("<tr>");
				result.append("<td " + colspan + ">");
				result.append("<hr>");
				result.append("</td>");
				result.append("</tr>");
				if (aoWinner == true) {
					result.append("<tr>");
					if (AppSettings.getNfAndAmBackground().equals("black")) {
						result.append("<td " + colspan
								+ " align=\"center\" style=\"color:#c1c8d0;\">");
					} else {
						result.append("<td "
								+ colspan
								+ " align=\"center\" style=\"color:#53667c;\">");
					}
					result.append("<span style=\"font-size:" + (fontSize * 1.5)
							+ "px;\" nowrap>");
					result.append(Translator.translate("winner_text")
							.toUpperCase());
					result.append("</span>");
					result.append("</td>");
					result.append("</tr>");
				}
				result.append("<tr>");
				result.append("<td align=\"left\">");
				result.append(aotext);
				result.append("</td>");
				if (AppSettings.getSetShowQrCodeMatchInfo().equals("true")
						&& matchId != null && mainScreen == true) {
					result.append("</td>");
					result.append("<td align=\"right\">");
					String matchinfo = MatchLabels.buildMatchInfoForName(
							aoFighter, aoFlag, aoNote, matchInfo, false);
					MatchLabels.saveTempQr(matchId + "_2.png", matchinfo);
					File flagqrcode = new File("temp/" + matchId
							+ "_2.png");
					if (flagqrcode.exists()) {
						result.append("<img src=\"file:" + flagqrcode.getPath()
								+ "\" border=\"1\" width=" + (fontSize * 2)
								+ " height=" + (fontSize * 2) + ">");
					}
					result.append("</td>");
				}
				result.append("<td style=\"width: 20%;padding-right: 10px;\" bgcolor="
						+ AppConstants.getSecondCornerHexColor()
						+ " align=\"right\">");
				if (!aoPoints.equals("")) {
					// With Eska mode and the black theme the second-corner score is drawn in black
					// instead of white.
					if (AppSettings.getEskaMode().equals("true")
							&& AppSettings.getNfAndAmBackground().equals(
									"black")) {
						if (aoPoints.length() < 15) {
							result.append("<span style=\"color:#000000;font-size:"
									+ (fontSize * 1.5) + "px;\" nowrap>");
						} else {
							result.append("<span  style=\"color:#000000;font-size:"
									+ (fontSize * 0.8) + "px;\" nowrap>");
						}
					} else {
						if (aoPoints.length() < 15) {
							result.append("<span style=\"color:#ffffff;font-size:"
									+ (fontSize * 1.5) + "px;\" nowrap>");
						} else {
							result.append("<span style=\"color:#ffffff;font-size:"
									+ (fontSize * 0.8) + "px;\" nowrap>");
						}
					}
					result.append(aoPoints);
					result.append("</span>");
				}
				result.append("</td>");
				result.append("</tr>");
				if (!aoComment.trim().equals("")) {
					result.append("<tr>");
					if (AppSettings.getNfAndAmBackground().equals("black")) {
						result.append("<td " + colspan
								+ " align=\"left\" style=\"color:#c1c8d0;\">");
					} else {
						result.append("<td "
								+ colspan
								+ " align=\"left\" style=\"color:#53667c;font-size:"
								+ (fontSize * 0.5) + "px;\">");
					}
					result.append("<table border=\"0\" cellpadding=2 cellspacing=2 width=\""
							+ (getWidth() / 1.05) + "\">");
					result.append(aoComment.replace("autowidth",
							"" + (getWidth() / 1.05)));
					result.append("</table>");
					result.append("</td>");
					result.append("</tr>");
				}
				if (mainWindow == null && !aoCommentAdd.trim().equals("")) {
					result.append("<tr>");
					if (AppSettings.getNfAndAmBackground().equals("black")) {
						result.append("<td " + colspan
								+ " align=\"left\" style=\"color:#c1c8d0;\">");
					} else {
						result.append("<td "
								+ colspan
								+ " align=\"left\" style=\"color:#53667c;font-size:"
								+ (fontSize * 0.5) + "px;\">");
					}
					result.append("<table border=\"0\" cellpadding=2 cellspacing=2 width=\""
							+ (getWidth() / 1.05) + "\">");
					result.append(aoCommentAdd);
					result.append("</table>");
					result.append("</td>");
					result.append("</tr>");
				}
				if (!aoNote.trim().equals("")) {
					result.append("<tr>");
					if (AppSettings.getNfAndAmBackground().equals("black")) {
						result.append("<td " + colspan
								+ " align=\"right\" style=\"color:#c1c8d0;\">");
					} else {
						result.append("<td " + colspan
								+ " align=\"right\" style=\"color:#53667c;\">");
					}
					result.append(aoNote.toUpperCase());
					result.append("</td>");
					result.append("</tr>");
				}
			}
			result.append("</table>");
			// The configured number of next matches is incremented and kept at 2 or more, for
			// example "3" gives 4 and "0" gives 2; an unparseable value keeps 2.
			if (AppSettings.getSetShowNextFightsShowFight().equals("true")) {
				int numberofmatches = 2;
				try {
					numberofmatches = Integer.parseInt(AppSettings
							.getSetShowNextFightsShowFightNumberMatches());
					numberofmatches++;
					if (numberofmatches < 2) {
						numberofmatches = 2;
					}
				} catch (NumberFormatException ignored) {
				}
				String nextmatch = TatamiHtmlRenderer.buildStyledMatchTable(
						2,
						numberofmatches,
						AppSettings.getMonitorName(),
						matchInfo.getCategoryName() + "_"
								+ EventData.getInstance().getNumber(),
						fontSize, colspan);
				if (!nextmatch.trim().equals("")) {
					result.append("<table border=\"0\" cellpadding=2 cellspacing=2 width=\""
							+ (getWidth() / 1.05) + "\">");
					result.append("<tr>");
					if (AppSettings.getNfAndAmBackground().equals("black")) {
						result.append("<td " + colspan
								+ " align=\"left\" nowrap bgcolor=#333333><b>");
					} else {
						result.append("<td " + colspan
								+ " align=\"left\" nowrap bgcolor=#e3e3e3><b>");
					}
					result.append("NEXT");
					result.append("</b></td>");
					result.append("</tr>");
					result.append(nextmatch);
				}
			}
			// One row per judge with both corner scores in colored cells and the judge label at
			// half the font size.
			if (judgeResults != null && judgeResults.size() > 0) {
				result.append("<table border=\"0\" cellpadding=2 cellspacing=2 width=\""
						+ (getWidth() / 1.05) + "\">");
				result.append("<tr>");
				result.append("<td colspan=\"3\">");
				result.append("<hr>");
				result.append("</td>");
				result.append("</tr>");
				// Kata points
				for (int i = 0; i < judgeResults.size(); i++) {
					result.append("<tr>");
					// Cell width is (fontSize/8)*3 in integer division, for example 18 at size 50.
					result.append("<td width="
							+ (((fontSize / 8) * 3))
							+ "px bgcolor="
							+ AppConstants.getFirstCornerHexColor()
							+ " align=\"center\">");
					result.append("<span style=\"color:#ffffff;font-size:"
							+ (fontSize * 0.5) + "px;\" nowrap>");
					result.append("&nbsp;");
					result.append(judgeResults.get(i).get(1));
					result.append("&nbsp;");
					result.append("</span>");
					result.append("</td>");
					result.append("<td width="
							+ (((fontSize / 8) * 3))
							+ "px bgcolor="
							+ AppConstants.getSecondCornerHexColor()
							+ " align=\"center\">");
					if (AppSettings.getEskaMode().equals("true")
							&& AppSettings.getNfAndAmBackground().equals(
									"black")) {
						result.append("<span style=\"color:#000000;font-size:"
								+ (fontSize * 0.5) + "px;\" nowrap>");
					} else {
						result.append("<span style=\"color:#ffffff;font-size:"
								+ (fontSize * 0.5) + "px;\" nowrap>");
					}
					result.append("&nbsp;");
					result.append(judgeResults.get(i).get(2));
					result.append("&nbsp;");
					result.append("</span>");
					result.append("</td>");
					result.append("<td align=\"left\">");
					result.append("<span style=\"font-size:"
							+ (fontSize * 0.5) + "px;\">");
					result.append("J"
							+ judgeResults.get(i).get(0)
							+ " "
							+ judgeResults.get(i).get(4)
									.toUpperCase());
					result.append(": "
							+ judgeResults.get(i).get(3)
									.toUpperCase());
					result.append("</span>");
					result.append("</td>");
					result.append("</tr>");
				}
				result.append("</table>");
			}
			// Only the display window shows the logo; the dark theme uses the plain file and other
			// themes the "_black" variant, sized fontSize by fontSize*9.72, for example 50 by 486.
			if (mainScreen == true) {
				result.append("<table border=\"0\" cellpadding=2 cellspacing=2 width=\""
						+ (getWidth() / 1.05) + "\">");
				result.append("<tr>");
				result.append("<td align=\"center\">");
				File sdlogo = new File(
						"images/sd_contour_transp_320_33.png");
				if (!AppSettings.getNfAndAmBackground().equals("black")) {
					sdlogo = new File(
							"images/sd_contour_transp_320_33_black.png");
				}
				if (sdlogo.exists()) {
					result.append("<span>");
					result.append("<img src=\"file:" + sdlogo.getPath()
							+ "\" border=\"0\" height=" + fontSize
							+ " width=" + ((int) (fontSize * 9.72)) + ">");
					result.append("</span>");
				}
				result.append("</td>");
				result.append("</tr>");
				result.append("</table>");
			}
			result.append("</html>");
			textLabel.setText(result.toString());
			textLabel.repaint();
			// Reset after rendering so a winner banner is not shown again on the next rebuild.
			akaWinner = false;
			aoWinner = false;
		}
	}

	/**
	 * Side-by-side layout with one 50%-wide cell per corner; it is called with true from
	 * buildHtmlPreview.
	 */
	public void buildHtmlPreviewSide(boolean redonrightsidemain) {
		StringBuffer result = new StringBuffer();
		result.append("<html><table border=\"0\" cellpadding=2 cellspacing=2 width=\""
				+ (getWidth() / 1.05) + "\">");
		String catstring = buildCategoryTitle();
		result.append("<tr>");
		if (AppSettings.getNfAndAmBackground().equals("black")) {
			result.append("<td colspan=\"2\" align=\"center\" nowrap bgcolor=#707070><b>");
		} else {
			result.append("<td colspan=\"2\" align=\"center\" nowrap bgcolor=#e3e3e3><b>");
		}
		result.append(catstring.toUpperCase());
		result.append("</b></td>");
		result.append("</tr>");
		result.append("<tr>");
		// On the display window with the flag set, the second corner is drawn in the left cell and
		// the first corner in the right; otherwise the first corner is on the left.
		if (mainScreen == true && redonrightsidemain == true) {
			if (aoFighter.getRegistrationNumber() > 0) {
				String aotext = "";
				if (!aoFighter.getEventNumber().equals("")) {
					aotext += aoFighter.getEventNumber() + "&nbsp;";
				}
				if (!matchInfo.getTeam().equals("t")) {
					if (AppSettings.getSetPpFirstNameLastName().equals("true")) {
						if (AppSettings.getSetViewShowShortFirstName().equals(
								"true")) {
							aotext += NameCleaner.cleanSpacedName(
									Athlete.formatInitialSurname(aoFighter
											.getName())).toUpperCase()
									+ "&nbsp;<br>";
						} else {
							aotext += NameCleaner.cleanSpacedName(
									Athlete.formatFirstNameSurname(aoFighter
											.getName())).toUpperCase()
									+ "&nbsp;<br>";
						}
					} else {
						if (AppSettings.getSetViewShowShortFirstName().equals(
								"true")) {
							aotext += NameCleaner.cleanSpacedName(
									Athlete.formatSurnameInitial(aoFighter
											.getName())).toUpperCase()
									+ "&nbsp;<br>";
						} else {
							aotext += NameCleaner.cleanSpacedName(
									aoFighter.getName()).toUpperCase()
									+ "&nbsp;<br>";
						}
					}
				} else {
					aotext += NameCleaner
							.cleanSpacedName(aoFighter.getName()).toUpperCase()
							+ "&nbsp;<br>";
				}
				// In this layout the club name comes before its logo, and the country text comes
				// before its flag image.
				if (AppSettings.getHideClubOnViews().equals("false")) {
					aotext += NameCleaner.cleanUpperCase(aoClub.getName()
							.substring(0, aoClub.getName().indexOf("(")));
					if (AppSettings.getSetShowClubLogo().equals("true")
							&& aoClub.getClubId() > 0) {
						File flagimg = new File(
								PhotoPaths.clubsPhotoPath()
										+ "/"
										+ aoClub.getClubId()
										+ ".jpg");
						if (flagimg.exists()) {
							BufferedImage img = ImageUtils3
									.loadImage(flagimg.getPath());
							img = ImageUtils3
									.scaleToHeight(img, fontSize);
							aotext += "&nbsp;<img src=\"file:"
									+ flagimg.getPath() + "\" border=\"0\" width="
									+ img.getWidth() + " height="
									+ img.getHeight() + ">&nbsp;";
							img = null;
						}
					}
					aotext += "<br>";
				}
				if (!AppSettings.getSetHideCountryOnViews().equals("true")) {
					if (!aoFighter.getName().toUpperCase()
							.equals(aoFlag.getDescription().toUpperCase())) {
						aotext += aoFlag.getDescription();
					} else {
						aotext += aoFlag.getShortName();
					}
					if (aoFlag.getId() > 0) {
						aotext = "" + aotext;
						File flagimg = new File("images/flags/"
								+ aoFlag.getShortName() + ".gif");
						if (flagimg.exists()) {
							aotext += "&nbsp;<img src=\"file:"
									+ flagimg.getPath() + "\" border=\"1\" width="
									+ (fontSize * 2) + " height=" + fontSize
									+ ">&nbsp;";
						}
					}
				}
				result.append("<td width=\"50%\" bgcolor="
						+ AppConstants.getSecondCornerHexColor()
						+ " align=\"center\">");
				result.append(aotext);
				result.append("</td>");

			}

			if (akaFighter.getRegistrationNumber() > 0) {
				String akatext = "&nbsp;";
				if (!akaFighter.getEventNumber().equals("")) {
					akatext += akaFighter.getEventNumber() + "&nbsp;";
				}
				if (!matchInfo.getTeam().equals("t")) {
					if (AppSettings.getSetPpFirstNameLastName().equals("true")) {
						if (AppSettings.getSetViewShowShortFirstName().equals(
								"true")) {
							akatext += NameCleaner
									.cleanSpacedName(
											Athlete.formatInitialSurname(akaFighter
													.getName())).toUpperCase()
									+ "<br>";
						} else {
							akatext += NameCleaner
									.cleanSpacedName(
											Athlete.formatFirstNameSurname(akaFighter
													.getName())).toUpperCase()
									+ "<br>";
						}
					} else {
						if (AppSettings.getSetViewShowShortFirstName().equals(
								"true")) {
							akatext += NameCleaner
									.cleanSpacedName(
											Athlete.formatSurnameInitial(akaFighter
													.getName())).toUpperCase()
									+ "<br>";
						} else {
							akatext += NameCleaner.cleanSpacedName(
									akaFighter.getName()).toUpperCase()
									+ "<br>";
						}
					}
				} else {
					akatext += NameCleaner
							.cleanSpacedName(akaFighter.getName()).toUpperCase()
							+ "<br>";
				}
				if (AppSettings.getHideClubOnViews().equals("false")) {
					if (AppSettings.getSetShowClubLogo().equals("true")
							&& akaClub.getClubId() > 0) {
						File flagimg = new File(
								PhotoPaths.clubsPhotoPath()
										+ "/"
										+ akaClub.getClubId()
										+ ".jpg");
						if (flagimg.exists()) {
							BufferedImage img = ImageUtils3
									.loadImage(flagimg.getPath());
							img = ImageUtils3
									.scaleToHeight(img, fontSize);
							akatext += "&nbsp;<img src=\"file:"
									+ flagimg.getPath() + "\" border=\"0\" width="
									+ img.getWidth() + " height="
									+ img.getHeight() + ">&nbsp;";
							img = null;
						}
					}
					akatext += "&nbsp;"
							+ NameCleaner.cleanUpperCase(akaClub.getName()
									.substring(0, akaClub.getName().indexOf("(")));
					akatext += "<br>";
				}
				if (!AppSettings.getSetHideCountryOnViews().equals("true")) {
					if (akaFlag.getId() > 0) {
						File flagimg = new File("images/flags/"
								+ akaFlag.getShortName() + ".gif");
						if (flagimg.exists()) {
							akatext += "&nbsp;<img src=\"file:"
									+ flagimg.getPath() + "\" border=\"1\" width="
									+ (fontSize * 2) + " height=" + fontSize
									+ ">&nbsp;";
						}
					} else {
						akatext += "&nbsp;";
					}
					if (!akaFighter.getName().toUpperCase()
							.equals(akaFlag.getDescription().toUpperCase())) {
						akatext += akaFlag.getDescription();
					} else {
						akatext += akaFlag.getShortName();
					}
				}
				result.append("<td width=\"50%\" bgcolor="
						+ AppConstants.getFirstCornerHexColor()
						+ " align=\"center\">");
				result.append(akatext);
				result.append("</td>");
			}

		} else {
			if (akaFighter.getRegistrationNumber() > 0) {
				String akatext = "";
				if (!akaFighter.getEventNumber().equals("")) {
					akatext += akaFighter.getEventNumber() + "&nbsp;";
				}
				if (!matchInfo.getTeam().equals("t")) {
					if (AppSettings.getSetPpFirstNameLastName().equals("true")) {
						if (AppSettings.getSetViewShowShortFirstName().equals(
								"true")) {
							akatext += NameCleaner
									.cleanSpacedName(
											Athlete.formatInitialSurname(akaFighter
													.getName())).toUpperCase()
									+ "&nbsp;<br>";
						} else {
							akatext += NameCleaner
									.cleanSpacedName(
											Athlete.formatFirstNameSurname(akaFighter
													.getName())).toUpperCase()
									+ "&nbsp;<br>";
						}
					} else {
						if (AppSettings.getSetViewShowShortFirstName().equals(
								"true")) {
							akatext += NameCleaner
									.cleanSpacedName(
											Athlete.formatSurnameInitial(akaFighter
													.getName())).toUpperCase()
									+ "&nbsp;<br>";
						} else {
							akatext += NameCleaner.cleanSpacedName(
									akaFighter.getName()).toUpperCase()
									+ "&nbsp;<br>";
						}
					}
				} else {
					akatext += NameCleaner
							.cleanSpacedName(akaFighter.getName()).toUpperCase()
							+ "&nbsp;<br>";
				}
				if (AppSettings.getHideClubOnViews().equals("false")) {
					akatext += NameCleaner.cleanUpperCase(akaClub.getName()
							.substring(0, akaClub.getName().indexOf("(")));
					if (AppSettings.getSetShowClubLogo().equals("true")
							&& akaClub.getClubId() > 0) {
						File flagimg = new File(
								PhotoPaths.clubsPhotoPath()
										+ "/"
										+ akaClub.getClubId()
										+ ".jpg");
						if (flagimg.exists()) {
							BufferedImage img = ImageUtils3
									.loadImage(flagimg.getPath());
							img = ImageUtils3
									.scaleToHeight(img, fontSize);
							akatext += "&nbsp;<img src=\"file:"
									+ flagimg.getPath() + "\" border=\"0\" width="
									+ img.getWidth() + " height="
									+ img.getHeight() + ">&nbsp;";
							img = null;
						}
					}
					akatext += "<br>";
				}
				if (!AppSettings.getSetHideCountryOnViews().equals("true")) {
					if (!akaFighter.getName().toUpperCase()
							.equals(akaFlag.getDescription().toUpperCase())) {
						akatext += akaFlag.getDescription();
					} else {
						akatext += akaFlag.getShortName();
					}
					if (akaFlag.getId() > 0) {
						akatext = "" + akatext;
						File flagimg = new File("images/flags/"
								+ akaFlag.getShortName() + ".gif");
						if (flagimg.exists()) {
							akatext += "&nbsp;<img src=\"file:"
									+ flagimg.getPath() + "\" border=\"1\" width="
									+ (fontSize * 2) + " height=" + fontSize
									+ ">&nbsp;";
						}
					}
				}
				result.append("<td width=\"50%\" bgcolor="
						+ AppConstants.getFirstCornerHexColor()
						+ " align=\"center\">");
				result.append(akatext);
				result.append("</td>");
			}
			if (aoFighter.getRegistrationNumber() > 0) {
				String aotext = "&nbsp;";
				if (!aoFighter.getEventNumber().equals("")) {
					aotext += aoFighter.getEventNumber() + "&nbsp;";
				}
				if (!matchInfo.getTeam().equals("t")) {
					if (AppSettings.getSetPpFirstNameLastName().equals("true")) {
						if (AppSettings.getSetViewShowShortFirstName().equals(
								"true")) {
							aotext += NameCleaner.cleanSpacedName(
									Athlete.formatInitialSurname(aoFighter
											.getName())).toUpperCase()
									+ "<br>";
						} else {
							aotext += NameCleaner.cleanSpacedName(
									Athlete.formatFirstNameSurname(aoFighter
											.getName())).toUpperCase()
									+ "<br>";
						}
					} else {
						if (AppSettings.getSetViewShowShortFirstName().equals(
								"true")) {
							aotext += NameCleaner.cleanSpacedName(
									Athlete.formatSurnameInitial(aoFighter
											.getName())).toUpperCase()
									+ "<br>";
						} else {
							aotext += NameCleaner.cleanSpacedName(
									aoFighter.getName()).toUpperCase()
									+ "<br>";
						}
					}
				} else {
					aotext += NameCleaner
							.cleanSpacedName(aoFighter.getName()).toUpperCase()
							+ "<br>";
				}
				if (AppSettings.getHideClubOnViews().equals("false")) {
					if (AppSettings.getSetShowClubLogo().equals("true")
							&& aoClub.getClubId() > 0) {
						File flagimg = new File(
								PhotoPaths.clubsPhotoPath()
										+ "/"
										+ aoClub.getClubId()
										+ ".jpg");
						if (flagimg.exists()) {
							BufferedImage img = ImageUtils3
									.loadImage(flagimg.getPath());
							img = ImageUtils3
									.scaleToHeight(img, fontSize);
							aotext += "&nbsp;<img src=\"file:"
									+ flagimg.getPath() + "\" border=\"0\" width="
									+ img.getWidth() + " height="
									+ img.getHeight() + ">&nbsp;";
							img = null;
						}
					}
					aotext += "&nbsp;"
							+ NameCleaner.cleanUpperCase(aoClub.getName()
									.substring(0, aoClub.getName().indexOf("(")));
					aotext += "<br>";
				}

				if (!AppSettings.getSetHideCountryOnViews().equals("true")) {
					if (aoFlag.getId() > 0) {
						File flagimg = new File("images/flags/"
								+ aoFlag.getShortName() + ".gif");
						if (flagimg.exists()) {
							aotext += "&nbsp;<img src=\"file:"
									+ flagimg.getPath() + "\" border=\"1\" width="
									+ (fontSize * 2) + " height=" + fontSize
									+ ">&nbsp;";
						}
					} else {
						aotext += "&nbsp;";
					}
					if (!aoFighter.getName().toUpperCase()
							.equals(aoFlag.getDescription().toUpperCase())) {
						aotext += aoFlag.getDescription();
					} else {
						aotext += aoFlag.getShortName();
					}
				}

				result.append("<td width=\"50%\" bgcolor="
						+ AppConstants.getSecondCornerHexColor()
						+ " align=\"center\">");
				result.append(aotext);
				result.append("</td>");
			}
		}
		result.append("</tr>");
		// Only the first-corner note is shown here, and only while no winner is flagged.
		if (!akaNote.equals("") && aoWinner == false && akaWinner == false) {
			result.append("<tr>");
			result.append("<td colspan=2 align=\"center\">");
			result.append("<span style=\"font-size:" + (fontSize * 1.0)
					+ "px;\" nowrap>");
			result.append(akaNote);
			result.append("</span>");
			result.append("</td>");
			result.append("</tr>");
		}
		// Comment cells follow the same column order as the corner cells above; "doublefontsize"
		// becomes fontSize*1.5 (75.0 at size 50) and each cell table is the width divided by 2.1
		// (485.7142857142857 for 1020).
		if (mainScreen == true && redonrightsidemain == true) {
			if (!(aoComment.trim().equals("") && akaComment.trim().equals(""))) {
				result.append("<tr>");
				if (!aoComment.trim().equals("")) {
					if (AppSettings.getNfAndAmBackground().equals("black")) {
						result.append("<td align=\"center\" style=\"color:#c1c8d0;\">");
					} else {
						result.append("<td align=\"center\" style=\"color:#53667c;font-size:"
								+ (fontSize * 0.5) + "px;\">");
					}
					result.append("<table border=\"0\" cellpadding=2 cellspacing=2 width=\""
							+ (getWidth() / 2.1) + "\">");
					result.append(aoComment.replace("autowidth",
							"" + (getWidth() / 2.1)).replace("doublefontsize",
							"" + (fontSize * 1.5)));
					result.append("</table>");
					result.append("</td>");
				}
				if (!akaComment.trim().equals("")) {
					if (AppSettings.getNfAndAmBackground().equals("black")) {
						result.append("<td align=\"center\" style=\"color:#c1c8d0;\">");
					} else {
						result.append("<td align=\"center\" style=\"color:#53667c;font-size:"
								+ (fontSize * 0.5) + "px;\">");
					}
					result.append("<table border=\"0\" cellpadding=2 cellspacing=2 width=\""
							+ (getWidth() / 2.1) + "\">");
					result.append(akaComment.replace("autowidth",
							"" + (getWidth() / 2.1)).replace("doublefontsize",
							"" + (fontSize * 1.5)));
					result.append("</table>");
					result.append("</td>");
				}
				result.append("</tr>");
			}
			if (!(aoCommentAdd.trim().equals("") && akaCommentAdd.trim()
					.equals(""))) {
				result.append("<tr>");
				if (!aoCommentAdd.trim().equals("")) {
					if (AppSettings.getNfAndAmBackground().equals("black")) {
						result.append("<td align=\"center\" style=\"color:#c1c8d0;\">");
					} else {
						result.append("<td align=\"center\" style=\"color:#53667c;font-size:"
								+ (fontSize * 0.5) + "px;\">");
					}
					result.append("<table border=\"0\" cellpadding=2 cellspacing=2 width=\""
							+ (getWidth() / 2.1) + "\">");
					result.append(aoCommentAdd);
					result.append("</table>");
					result.append("</td>");
				}
				if (!akaCommentAdd.trim().equals("")) {
					if (AppSettings.getNfAndAmBackground().equals("black")) {
						result.append("<td align=\"center\" style=\"color:#c1c8d0;\">");
					} else {
						result.append("<td align=\"center\" style=\"color:#53667c;font-size:"
								+ (fontSize * 0.5) + "px;\">");
					}
					result.append("<table border=\"0\" cellpadding=2 cellspacing=2 width=\""
							+ (getWidth() / 2.1) + "\">");
					result.append(akaCommentAdd);
					result.append("</table>");
					result.append("</td>");
				}
				result.append("</tr>");
			}
		} else {
			// Normal column order: first-corner comments on the left, second-corner comments on
			// the right.
			if (!(aoComment.trim().equals("") && akaComment.trim().equals(""))) {
				result.append("<tr>");
				if (!akaComment.trim().equals("")) {
					if (AppSettings.getNfAndAmBackground().equals("black")) {
						result.append("<td align=\"center\" style=\"color:#c1c8d0;\">");
					} else {
						result.append("<td align=\"center\" style=\"color:#53667c;font-size:"
								+ (fontSize * 0.5) + "px;\">");
					}
					result.append("<table border=\"0\" cellpadding=2 cellspacing=2 width=\""
							+ (getWidth() / 2.1) + "\">");
					result.append(akaComment.replace("autowidth",
							"" + (getWidth() / 2.1)).replace("doublefontsize",
							"" + (fontSize * 1.5)));
					result.append("</table>");
					result.append("</td>");
				}
				if (!aoComment.trim().equals("")) {
					if (AppSettings.getNfAndAmBackground().equals("black")) {
						result.append("<td align=\"center\" style=\"color:#c1c8d0;\">");
					} else {
						result.append("<td align=\"center\" style=\"color:#53667c;font-size:"
								+ (fontSize * 0.5) + "px;\">");
					}
					result.append("<table border=\"0\" cellpadding=2 cellspacing=2 width=\""
							+ (getWidth() / 2.1) + "\">");
					result.append(aoComment.replace("autowidth",
							"" + (getWidth() / 2.1)).replace("doublefontsize",
							"" + (fontSize * 1.5)));
					result.append("</table>");
					result.append("</td>");
				}
				result.append("</tr>");
			}
			if (!(aoCommentAdd.trim().equals("") && akaCommentAdd.trim()
					.equals(""))) {
				result.append("<tr>");
				if (!akaCommentAdd.trim().equals("")) {
					if (AppSettings.getNfAndAmBackground().equals("black")) {
						result.append("<td align=\"center\" style=\"color:#c1c8d0;\">");
					} else {
						result.append("<td align=\"center\" style=\"color:#53667c;font-size:"
								+ (fontSize * 0.5) + "px;\">");
					}
					result.append("<table border=\"0\" cellpadding=2 cellspacing=2 width=\""
							+ (getWidth() / 2.1) + "\">");
					result.append(akaCommentAdd.replace("autowidth",
							"" + (getWidth() / 2.1)));
					result.append("</table>");
					result.append("</td>");
				}
				if (!aoCommentAdd.trim().equals("")) {
					if (AppSettings.getNfAndAmBackground().equals("black")) {
						result.append("<td align=\"center\" style=\"color:#c1c8d0;\">");
					} else {
						result.append("<td align=\"center\" style=\"color:#53667c;font-size:"
								+ (fontSize * 0.5) + "px;\">");
					}
					result.append("<table border=\"0\" cellpadding=2 cellspacing=2 width=\""
							+ (getWidth() / 2.1) + "\">");
					result.append(aoCommentAdd);
					result.append("</table>");
				}
				result.append("</tr>");
			}
		}
		// The winner row text depends on the sport: for ITF taekwondo the first corner is labelled
		// " RED", otherwise " BLUE", and the second-corner row does the opposite.
		if (akaWinner == true) {
			result.append("<tr>");
			result.append("<td colspan=\"2\" align=\"center\" "
					+ "style=\"color:#ffffff;font-size:" + (fontSize * 1.5)
					+ "px;\" bgcolor=" + AppConstants.getFirstCornerHexColor()
					+ ">");
			if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_TAEKWONDO_ITF) {
				result.append(Translator.translate("winner_text").toUpperCase()
						+ " RED");
			} else {
				result.append(Translator.translate("winner_text").toUpperCase()
						+ " BLUE");
			}
			result.append("</td>");
			result.append("</tr>");
		}
		if (aoWinner == true) {
			result.append("<tr>");
			result.append("<td colspan=\"2\" align=\"center\" "
					+ "style=\"color:#ffffff;font-size:" + (fontSize * 1.5)
					+ "px;\" bgcolor="
					+ AppConstants.getSecondCornerHexColor() + ">");
			if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_TAEKWONDO_ITF) {
				result.append(Translator.translate("winner_text").toUpperCase()
						+ " BLUE");
			} else {
				result.append(Translator.translate("winner_text").toUpperCase()
						+ " RED");
			}
			result.append("</td>");
			result.append("</tr>");
		}
		result.append("</table>");
		// Next matches use the same count rule as the stacked layout; the control window uses a
		// fixed table width of 700.
		if (AppSettings.getSetShowNextFightsShowFight().equals("true")) {
			int numberofmatches = 2;
			try {
				numberofmatches = Integer.parseInt(AppSettings
						.getSetShowNextFightsShowFightNumberMatches());
				numberofmatches++;
				if (numberofmatches < 2) {
					numberofmatches = 2;
				}
			} catch (NumberFormatException ignored) {
			}
			String nextmatch = TatamiHtmlRenderer.buildStyledMatchTable(2,
					numberofmatches, AppSettings.getMonitorName(),
					matchInfo.getCategoryName() + "_"
							+ EventData.getInstance().getNumber(), fontSize,
					"colspan=5");
			if (!nextmatch.trim().equals("")) {
				if (mainScreen == true) {
					result.append("<table border=\"0\" cellpadding=2 cellspacing=2 width=\""
							+ (getWidth() / 1.05) + "\">");
				} else {
					result.append("<table border=\"0\" cellpadding=2 cellspacing=2 width=\""
							+ 700 + "\">");
				}
				result.append("<tr>");
				if (AppSettings.getNfAndAmBackground().equals("black")) {
					result.append("<td colspan=\"2\" align=\"left\" nowrap bgcolor=#707070><b>");
				} else {
					result.append("<td colspan=\"2\" align=\"left\" nowrap bgcolor=#e3e3e3><b>");
				}
				result.append("NEXT");
				result.append("</b></td>");
				result.append("</tr>");
				result.append(nextmatch);
				result.append("</table>");
			}
		}
		if (mainScreen == true) {
			result.append("<table border=\"0\" cellpadding=2 cellspacing=2 width=\""
					+ (getWidth() / 1.05) + "\">");
			result.append("<tr>");
			result.append("<td align=\"center\">");
			File sdlogo = new File(
					"images/sd_contour_transp_320_33.png");
			if (!AppSettings.getNfAndAmBackground().equals("black")) {
				sdlogo = new File(
						"images/sd_contour_transp_320_33_black.png");
			}

			if (sdlogo.exists()) {
				result.append("<span>");
				result.append("<img src=\"file:" + sdlogo.getPath()
						+ "\" border=\"0\" height=" + (fontSize) + " width="
						+ ((int) (fontSize * 9.72)) + ">");
				result.append("</span>");
			}
			result.append("</td>");
			result.append("</tr>");
			result.append("</table>");
		}
		result.append("<html>");
		textLabel.setText(result.toString());
		textLabel.repaint();
		// Reset after rendering, as in buildHtmlPreview.
		akaWinner = false;
		aoWinner = false;
	}

	private void sendMatchStart() {
		// Sends the start message with the current category, both athletes and the match id.
		ActionMessages.sendNextFightAction(matchInfo, akaFighter, aoFighter,
				matchId);
	}

	private void sendMatchScores(Athlete athaka, Athlete athao, String akapoints, String aopoints) {
		// Sends the score text message; applyScoreSelection uses it with the already cleaned
		// points.
		ActionMessages.sendPointPanelTextAction(matchInfo, athaka, athao, akapoints, aopoints, matchId);
	}

	/**
	 * fills the menu bar with entries
	 */
	private void buildMenuBar(ItemListener listener, ActionListener alistener) {
		// The display window gets no menu bar; everything below belongs to the control window.
		if (mainScreen) {
			// no menu for main frame
		} else {
			// build menubar
			JMenuBar menuBar = new JMenuBar();
			// view menu
			JMenu m = new JMenu(
					Translator.translate("nextfight.menu.view.main"));
			m.setIcon(new ImageIcon("images/application.png"));
			// Menu items keep their translated text as action command, and actionPerformed
			// compares against the same translations, so both must use the same keys.
			JMenuItem mi = new JMenuItem(
					Translator.translate("general.autoadjust"));
			mi.setIcon(new ImageIcon("images/arrow_inout.png"));
			mi.addActionListener(alistener);
			m.add(mi);
			m.addSeparator();
			mi = new JMenuItem(Translator.translate("nextfight.fullscreen.menu"));
			mi.setIcon(new ImageIcon("images/arrow_out.png"));
			mi.addActionListener(alistener);
			m.add(mi);
			mi = new JMenuItem(
					Translator.translate("nextfight.menu.hideframeborder"));
			mi.setIcon(new ImageIcon("images/application_form_delete.png"));
			mi.addActionListener(alistener);
			m.add(mi);
			mi = new JMenuItem(
					Translator.translate("nextfight.menu.showframeborder"));
			mi.setIcon(new ImageIcon("images/application_form_add.png"));
			mi.addActionListener(alistener);
			m.add(mi);
			menuBar.add(m);
			// font size menu
			m = new JMenu(Translator.translate("draw.fontsize.mainwindow"));
			m.setIcon(new ImageIcon("images/text_smallcaps.png"));
			ButtonGroup bg = new ButtonGroup();
			// Thirty radio items from 5 to 150 in steps of 5; the one equal to the saved size is
			// preselected, so a saved size that is not a multiple of 5 selects none.
			for (int i = 5; i < 151; i += 5) {
				boolean issetfontsize = false;
				int savedfontsize = fallbackFontSize;
				try {
					savedfontsize = Integer.parseInt(AppSettings
							.getShowFightFontSize());
				} catch (NumberFormatException ignored) {
				}
				if (savedfontsize == i) {
					issetfontsize = true;
				}
				mi = new JRadioButtonMenuItem("" + i, issetfontsize);
				// The action command carries the size that itemStateChanged saves as the setting.
				mi.setActionCommand("" + i);
				mi.addItemListener(listener);
				m.add(mi);
				bg.add(mi);
			}
			menuBar.add(m);
			JButton breferee2 = new JButton("Referees");
			breferee2.setActionCommand("Referees");
			breferee2.setIcon(new ImageIcon("images/referee.gif"));
			breferee2.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Uses the matchId field as it is at click time.
					RefereeAssignmentFrame2.openForMatch(matchId);
				}
			});
			menuBar.add(breferee2);
			setJMenuBar(menuBar);
		}
	}

	public Athlete getAkaFighter() {
		return akaFighter;
	}

	public void setAkaFighter(Athlete athaka) {
		this.akaFighter = athaka;
	}

	public Club getAkaClub() {
		return akaClub;
	}

	public void setAkaClub(Club veraka) {
		this.akaClub = veraka;
	}

	public Country getAkaFlag() {
		return akaFlag;
	}

	public void setAkaFlag(Country nataka) {
		this.akaFlag = nataka;
	}

	public Athlete getAoFighter() {
		return aoFighter;
	}

	public void setAoFighter(Athlete athao) {
		this.aoFighter = athao;
	}

	public Club getAoClub() {
		return aoClub;
	}

	public void setAoClub(Club verao) {
		this.aoClub = verao;
	}

	public Country getAoFlag() {
		return aoFlag;
	}

	public void setAoFlag(Country natao) {
		this.aoFlag = natao;
	}

	public void setFont(Font font) {
		// Only stores the preview font field; refreshPreview replaces it on its next run.
		this.font = font;
	}

	public void setFontSize(int fontsize) {
		// refreshPreview overwrites this value from the setting or the fixed size on its next run.
		this.fontSize = fontsize;
	}

	public int getFontSize() {
		return fontSize;
	}

	public String getAkaPoints() {
		return akaPoints;
	}

	public void setAkaPoints(String akapoint) {
		// Takes effect at the next buildHtmlPreview; unlike the apply methods no "<br>"
		// replacement happens here.
		this.akaPoints = akapoint;
	}

	public String getAoPoints() {
		return aoPoints;
	}

	public void setAoPoints(String aopoint) {
		this.aoPoints = aopoint;
	}

	public JLabel getTextLabel() {
		return textLabel;
	}

	/**
	 * Fills the timer input with a number of seconds; the field is created with the window, so the
	 * null check only guards early calls.
	 */
	public void setTimerText(int value) {
		try {
			if (timerField != null) {
				timerField.setText("" + value);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void actionPerformed(ActionEvent ae) {
		// Menu items report their translated text; buttons are identified through the event source
		// further down.
		String cmd = ae.getActionCommand();

		// full screen menu
		if (cmd
				.equals(Translator.translate("nextfight.fullscreen.menu"))) {
			// Maximizes the display window, not this control window.
			mainWindow.setExtendedState(JFrame.MAXIMIZED_BOTH);
		}
		// show frame
		if (cmd
				.equals(Translator.translate("nextfight.menu.showframeborder"))) {
			// Decoration can only be changed on a non-displayable frame, so the display window is
			// hidden and disposed, changed, then shown again.
			mainWindow.setVisible(false);
			mainWindow.dispose();
			mainWindow.setUndecorated(false);
			mainWindow.setVisible(true);
		}
		// hide frame
		if (cmd
				.equals(Translator.translate("nextfight.menu.hideframeborder"))) {
			mainWindow.setVisible(false);
			mainWindow.dispose();
			mainWindow.setUndecorated(true);
			mainWindow.setVisible(true);
		}
		// Marks red competitor as winner on preview
		if (ae.getSource().equals(winnerAkaButton) && matchListener != null) {
			// The listener gets the first-corner coordinates; both windows get the flags and are
			// rebuilt, which shows the banner once and then clears it.
			matchListener.setWinner(akaX, akaY, xRel, yRel);
			akaWinner = true;
			aoWinner = false;
			mainWindow.setAkaWinner(true);
			mainWindow.setAoWinner(false);
			buildHtmlPreview();
			mainWindow.buildHtmlPreview();
			sendScoreEvent(akaWinEvent);
			// For team categories without the TCP server running, a team score message is
			// broadcast with the box values (index 0 counts as 0) and the first side flagged as
			// winner.
			if (matchInfo.getTeam().equals("t")
					&& !MainFrame.getInstance().isTcpServerRunning()) {
				int akapointrec = 0;
				int aopointrec = 0;
				if (akaScoreBox.getSelectedIndex() > 0) {
					akapointrec = Integer.parseInt((String) akaScoreBox
							.getSelectedItem());
				}
				if (aoScoreBox.getSelectedIndex() > 0) {
					aopointrec = Integer.parseInt((String) aoScoreBox
							.getSelectedItem());
				}
				KeyValueResponse res = new KeyValueResponse();
				ScoreboardData.fillTeamScore(res, "True", "" + akapointrec, ""
						+ aopointrec, "True", "False");
				MainFrame.getInstance().broadcastMessage(res.buildResponse());
			}
		}
		// Marks blue competitor as winner on preview
		if (ae.getSource().equals(winnerAoButton) && matchListener != null) {
			// Mirror of the first-corner winner path, with the second corner flagged in the
			// broadcast.
			matchListener.setWinner(aoX, aoY, xRel, yRel);
			akaWinner = false;
			aoWinner = true;
			mainWindow.setAkaWinner(false);
			mainWindow.setAoWinner(true);
			buildHtmlPreview();
			mainWindow.buildHtmlPreview();
			sendScoreEvent(aoWinEvent);
			if (matchInfo.getTeam().equals("t")
					&& !MainFrame.getInstance().isTcpServerRunning()) {
				int akapointrec = 0;
				int aopointrec = 0;
				if (akaScoreBox.getSelectedIndex() > 0) {
					akapointrec = Integer.parseInt((String) akaScoreBox
							.getSelectedItem());
				}
				if (aoScoreBox.getSelectedIndex() > 0) {
					aopointrec = Integer.parseInt((String) aoScoreBox
							.getSelectedItem());
				}
				KeyValueResponse res = new KeyValueResponse();
				ScoreboardData.fillTeamScore(res, "True", "" + akapointrec, ""
						+ aopointrec, "False", "True");
				MainFrame.getInstance().broadcastMessage(res.buildResponse());
			}
		}

		// start a countdown
		if ((ae.getSource().equals(countdownButton))
				&& !timerField.getText().trim().equals("")) {
			// The countdown length comes from the timer field; a non-numeric value ends in the
			// catch and only prints the stack trace.
			try {
				// For ITF taekwondo the clock sits at the top right of the display window (x = its
				// x + width - clock width); otherwise it is centered, for example a 300x200 clock
				// over a 1020x700 window at (0,0) lands at (360,250).
				if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_TAEKWONDO_ITF) {
					TimerClock tensecclock = new TimerClock(false, true,
							matchId, null);
					tensecclock.setLocation(mainWindow.getLocation().x
							+ (mainWindow.getWidth() - tensecclock.getWidth()),
							mainWindow.getLocation().y);
					tensecclock
							.setSeconds((long) Integer.parseInt(timerField.getText()));
					tensecclock.setOffset(0);
					tensecclock.reset();
					new TimerControlFrame(tensecclock, this);
					// The clock runs on its own thread named "TimerClock", while the
					// TimerControlFrame created just before receives this window.
					Thread counterThread = new Thread(
							tensecclock, "TimerClock");
					counterThread.start();
				} else {
					TimerClock tensecclock = new TimerClock(false, true,
							matchId, null);
					tensecclock.setLocation(mainWindow.getLocation().x
							+ mainWindow.getWidth() / 2
							- tensecclock.getWidth() / 2, mainWindow
							.getLocation().y
							+ mainWindow.getHeight()
							/ 2
							- tensecclock.getHeight() / 2);
					tensecclock
							.setSeconds((long) Integer.parseInt(timerField.getText()));
					tensecclock.setOffset(0);
					tensecclock.reset();
					new TimerControlFrame(tensecclock, this);
					Thread counterThread = new Thread(
							tensecclock, "TimerClock");
					counterThread.start();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// start a count up
		if ((ae.getSource().equals(timerIncButton))
				&& !timerField.getText().trim().equals("")) {
			try {
				if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_TAEKWONDO_ITF) {
					TimerClock tensecclock = new TimerClock(true, true,
							matchId, null);
					tensecclock.setLocation(mainWindow.getLocation().x
							+ (mainWindow.getWidth() - tensecclock.getWidth()),
							mainWindow.getLocation().y);
					// Counting up starts from zero, so the field value is only checked to be
					// non-empty and is not parsed.
					tensecclock.setSeconds(0L);
					tensecclock.setOffset(0);
					tensecclock.reset();
					new TimerControlFrame(tensecclock, this);
					Thread counterThread = new Thread(
							tensecclock, "TimerClock");
					counterThread.start();
				} else if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_WUSHU) {
					TimerClock tensecclock = new TimerClock(true, true,
							matchId, null);
					tensecclock.setLocation(mainWindow.getLocation().x
							+ mainWindow.getWidth() / 2
							- tensecclock.getWidth() / 2, mainWindow
							.getLocation().y
							+ mainWindow.getHeight()
							/ 2
							- tensecclock.getHeight() / 2);
					tensecclock.setSeconds(0L);
					tensecclock.setOffset(0);
					tensecclock.reset();
					new TimerControlFrame(tensecclock, this);
					// In wushu the counting clock runs hidden, with only its control frame
					// visible.
					tensecclock.setVisible(false);
					Thread counterThread = new Thread(
							tensecclock, "TimerClock");
					counterThread.start();
				} else {
					TimerClock tensecclock = new TimerClock(true, true,
							matchId, null);
					tensecclock.setLocation(mainWindow.getLocation().x
							+ mainWindow.getWidth() / 2
							- tensecclock.getWidth() / 2, mainWindow
							.getLocation().y
							+ mainWindow.getHeight()
							/ 2
							- tensecclock.getHeight() / 2);
					tensecclock.setSeconds(0L);
					tensecclock.setOffset(0);
					tensecclock.reset();
					new TimerControlFrame(tensecclock, this);
					Thread counterThread = new Thread(
							tensecclock, "TimerClock");
					counterThread.start();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if ((ae.getSource().equals(autoAdjustButton))
				|| cmd.equals(Translator.translate("general.autoadjust"))) {
			// Restyles both windows and moves the display window to the external screen.
			refreshPreview();
			mainWindow.refreshPreview();
			ScreenUtils.moveToExternalScreen(mainWindow);
		}
		// save elapsed time as points
		if ((ae.getSource().equals(saveTimeButton)) && matchListener != null
				&& elapsedMillis > 0) {
			// The elapsed milliseconds are sent as first-corner points with 0 for the second
			// corner, for example 83400 for 1:23.4.
			matchListener.setPoints(akaX, akaY, aoX, aoY, (int) elapsedMillis,
					0);
		}
		if (ae.getSource().equals(teamMatchesButton)) {
			// Needs a team category and a non-empty match id; otherwise a message dialog is shown.
			if (matchInfo.getTeam().equals("t") && matchId != null
					&& !matchId.equals("")) {
				new MatchCallingFrame(matchId, "" + akaFighter.getRegistrationNumber(), "" + aoFighter.getRegistrationNumber(), akaFighter.getName(), aoFighter.getName(), teamPanel);
			} else {
				new MessageDialog("This function is only availablel for team categories!");
			}
		}
		if (ae.getSource().equals(refereesButton)) {
			if (matchInfo.getTeam().equals("t") && matchId != null
					&& !matchId.equals("")) {
				// Opens only when a bout above index 0 is selected and a record stored under
				// "TEAMMATCH_" plus the match id exists.
				if (teamPanel != null && teamPanel.getSelectedMatchIndex() > 0) {
					MatchData mrbteammatch = MatchInfoDao.loadMatchInfo("TEAMMATCH_" + matchId);
					if (!mrbteammatch.getMatchId().equals("")) {
						new org.belrerio.set.referee.RefereeAssignmentFrame(mrbteammatch, teamPanel.getSelectedMatchIndex());
					}
				}
			} else {
				new MessageDialog("This function is only availablel for team categories!");
			}
		}
	}

	public void applyScoreSelection() {
		// Runs in the control window and needs mainWindow; if only one box is set the other
		// contributes "", since index 0 holds an empty item.
		if (akaScoreBox.getSelectedIndex() > 0
				|| aoScoreBox.getSelectedIndex() > 0) {
			akaPoints = (String) akaScoreBox.getSelectedItem();
			aoPoints = (String) aoScoreBox.getSelectedItem();
			akaPoints = akaPoints.replace("<br>", "&nbsp;");
			aoPoints = aoPoints.replace("<br>", "&nbsp;");
			// Both windows are restyled and rebuilt with the new points.
			refreshPreview();
			buildHtmlPreview();
			mainWindow.setAkaPoints(akaPoints);
			mainWindow.setAoPoints(aoPoints);
			mainWindow.refreshPreview();
			mainWindow.buildHtmlPreview();
			int akapointrec = 0;
			int aopointrec = 0;
			if (akaScoreBox.getSelectedIndex() > 0) {
				akapointrec = Integer.parseInt((String) akaScoreBox
						.getSelectedItem());
			}
			if (aoScoreBox.getSelectedIndex() > 0) {
				aopointrec = Integer.parseInt((String) aoScoreBox
						.getSelectedItem());
			}
			// Points go to the listener only under the same coordinate rule as the winner buttons.
			if (matchListener != null && akaX != 0 && akaY != 0 && aoX != 0
					&& aoY != 0 && xRel != 0 && yRel != 0) {
				matchListener.setPoints(akaX, akaY, aoX, aoY, akapointrec,
						aopointrec);
			}
			sendMatchScores(akaFighter, aoFighter, akaPoints, aoPoints);
			// Team categories without the TCP server broadcast the score with neither side flagged
			// as winner.
			if (matchInfo.getTeam().equals("t")
					&& !MainFrame.getInstance().isTcpServerRunning()) {
				KeyValueResponse res = new KeyValueResponse();
				ScoreboardData.fillTeamScore(res, "True", "" + akapointrec, ""
						+ aopointrec, "False", "False");
				MainFrame.getInstance().broadcastMessage(res.buildResponse());
			}
		}
	}

	public void applyScores(String akapoints, String aopoints,
			String akacomment, String aocomment) {
		// Points from outside have "<br>" turned into "&nbsp;" for the preview; the message at the
		// end gets the strings as they were passed.
		akaPoints = akapoints.replace("<br>", "&nbsp;");
		aoPoints = aopoints.replace("<br>", "&nbsp;");
		akaComment = akacomment;
		aoComment = aocomment;
		refreshPreview();
		buildHtmlPreview();
		mainWindow.setAkaPoints(akaPoints);
		mainWindow.setAoPoints(aoPoints);
		mainWindow.setAkaComment(akacomment);
		mainWindow.setAoComment(aocomment);
		mainWindow.refreshPreview();
		mainWindow.buildHtmlPreview();
		ActionMessages.sendPointPanelTextAction(matchInfo, akaFighter,
				aoFighter, akapoints, aopoints, matchId);
	}

	public void applyScoresWithComments(String akapoints, String aopoints,
			String akacomment, String aocomment, String akacommentbig,
			String aocommentbig) {
		akaPoints = akapoints.replace("<br>", "&nbsp;");
		aoPoints = aopoints.replace("<br>", "&nbsp;");
		akaComment = akacomment;
		aoComment = aocomment;
		refreshPreview();
		buildHtmlPreview();
		mainWindow.setAkaPoints(akaPoints);
		mainWindow.setAoPoints(aoPoints);
		// This window shows the short comments and the display window gets the big ones.
		mainWindow.setAkaComment(akacommentbig);
		mainWindow.setAoComment(aocommentbig);
		mainWindow.refreshPreview();
		mainWindow.buildHtmlPreview();
		ActionMessages.sendPointPanelTextAction(matchInfo, akaFighter,
				aoFighter, akapoints, aopoints, matchId);
	}

	public void setProtestHtml(String commentaddaka, String commentaddao) {
		// Sets the extra comment HTML in both windows; in the stacked layout only the display
		// window draws it.
		akaCommentAdd = commentaddaka;
		aoCommentAdd = commentaddao;
		refreshPreview();
		buildHtmlPreview();
		mainWindow.setAkaCommentAdd(akaCommentAdd);
		mainWindow.setAoCommentAdd(aoCommentAdd);
		mainWindow.refreshPreview();
		mainWindow.buildHtmlPreview();
	}

	public void itemStateChanged(ItemEvent e) {
		if (e.getSource() instanceof JRadioButtonMenuItem) {
			// State 1 is ItemEvent.SELECTED, so deselecting the previous radio item is ignored.
			if (e.getStateChange() == 1) {
				// change font size
				JRadioButtonMenuItem cb = (JRadioButtonMenuItem) e.getSource();
				try {
					AppSettings.setShowFightFontSize(cb.getActionCommand());
					AppSettings.saveSettings();
				} catch (Exception ignored) {
				}
				// From the control window the display window is refreshed, since it is the one
				// that reads the font-size setting.
				if (mainScreen) {
					refreshPreview();
					buildHtmlPreview();
				} else {
					mainWindow.refreshPreview();
					mainWindow.buildHtmlPreview();
				}
			}
		}
	}

	public void mouseClicked(MouseEvent arg0) {
		// Clicking an undecorated window re-decorates it, using the same hide, dispose and show
		// sequence as the menu.
		if (this.isUndecorated()) {
			this.setVisible(false);
			this.dispose();
			this.setUndecorated(false);
			this.setVisible(true);
		}
	}

	public void mouseEntered(MouseEvent arg0) {
	}

	public void mouseExited(MouseEvent arg0) {
	}

	public void mousePressed(MouseEvent arg0) {
	}

	public void mouseReleased(MouseEvent arg0) {
	}

	public boolean isAkaWinner() {
		return akaWinner;
	}

	public void setAkaWinner(boolean akawinner) {
		this.akaWinner = akawinner;
	}

	public boolean isAoWinner() {
		return aoWinner;
	}

	public void setAoWinner(boolean aowinner) {
		this.aoWinner = aowinner;
	}

	public String getMatchId() {
		return matchId;
	}

	public void setMatchId(String matchid) {
		this.matchId = matchid;
		// Keeps the team panel on the same match id.
		if (teamPanel != null) {
			teamPanel.setMatchId(matchid);
		}
	}

	public void closeWindow() {
		this.setVisible(false);
		this.dispose();
	}

	public void confirmAndClose() {
		try {
			// The per-match MainFrame entries are removed before any confirmation; errors while
			// removing are ignored.
			MainFrame.getInstance().getRoundMap().remove(matchId);
			MainFrame.getInstance().getMatchResultMap().remove(matchId);
			MainFrame.getInstance().getRedScoreMap().remove(matchId);
			MainFrame.getInstance().getBlueScoreMap().remove(matchId);
			MainFrame.getInstance().getRoundCountMap().remove(matchId);
		} catch (Exception ignored) {
		}
		// Confirmation is asked only while the team panel reports itself opened.
		if (teamPanel != null && teamPanel.isOpened()) {
			int response = JOptionPane.showConfirmDialog(this,
					"Do you really want to close this match?",
					Translator.translate("general.attention"),
					JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
			if (response == JOptionPane.YES_OPTION) {
				if (this.mainWindow != null) {
					// The display window is closed first, then the listener is told, then this
					// window is disposed.
					this.mainWindow.closeWindow();
				}
				if (matchListener != null) {
					matchListener.checkCloseOnWinner();
				}
				this.setVisible(false);
				this.dispose();
			}

		} else {
			if (this.mainWindow != null) {
				this.mainWindow.closeWindow();
			}
			if (matchListener != null) {
				matchListener.checkCloseOnWinner();
			}
			this.setVisible(false);
			this.dispose();
		}
	}

	private void swapSides() {
		// Both panels are emptied and refilled in the new order so the corners appear swapped in
		// the controls.
		winnerPanel.removeAll();
		scorePanel.removeAll();
		if (sideSwapped == true) {
			scorePanel.add(aoScoreBox);
			scorePanel.add(akaScoreBox);
			scorePanel.add(autoAdjustButton);
			winnerPanel.add(winnerAoButton);
			winnerPanel.add(winnerAkaButton);
			winnerPanel.add(swapSidesButton);

			sideSwapped = false;
		} else {
			scorePanel.add(akaScoreBox);
			scorePanel.add(aoScoreBox);
			scorePanel.add(autoAdjustButton);
			winnerPanel.add(winnerAkaButton);
			winnerPanel.add(winnerAoButton);
			winnerPanel.add(swapSidesButton);
			sideSwapped = true;
		}
		winnerPanel.revalidate();
		winnerPanel.repaint();
	}

	public String getAkaComment() {
		return akaComment;
	}

	public void setAkaComment(String akacomment) {
		this.akaComment = akacomment;
	}

	public String getAoComment() {
		return aoComment;
	}

	public void setAoComment(String aocomment) {
		this.aoComment = aocomment;
	}

	public String getAkaNote() {
		return akaNote;
	}

	public void updateAkaNote(String kata_red) {
		updateAkaNote(kata_red, true);
	}

	public void updateAkaNote(String kata_red, boolean sendpssmatch) {
		// In the display window only the preview is rebuilt; in the control window with the flag
		// set, the display window is updated (where the flag has no further effect) and an event
		// with mode 0 and index -1 is recorded.
		akaNote = kata_red;
		refreshPreview();
		buildHtmlPreview();
		if (mainScreen == false && sendpssmatch) {
			mainWindow.updateAkaNote(kata_red, sendpssmatch);
			mainWindow.refreshPreview();
			mainWindow.buildHtmlPreview();
			recordMatchEvent(0, -1);
		}
	}

	public String getAoNote() {
		return aoNote;
	}

	public void updateAoNote(String kata_blue) {
		updateAoNote(kata_blue, true);
	}

	public void updateAoNote(String kata_blue, boolean sendpssmatch) {
		// Mirror of updateAkaNote for the second corner.
		aoNote = kata_blue;
		refreshPreview();
		buildHtmlPreview();
		if (mainScreen == false && sendpssmatch) {
			mainWindow.updateAoNote(kata_blue, sendpssmatch);
			mainWindow.refreshPreview();
			mainWindow.buildHtmlPreview();
			recordMatchEvent(0, -1);
		}
	}

	public void sendScoreEvent(int type) {
		// Event codes map to result records: winner events use kindThree and score events use
		// kindTwo, with index 0 for the first corner and 1 for the second; the display window has
		// no result sheet and skips this.
		if (resultSheet != null) {
			if (type == akaWinEvent) {
				recordMatchEvent(ScoreEventNames.kindThree, 0);
			}
			if (type == aoWinEvent) {
				recordMatchEvent(ScoreEventNames.kindThree, 1);
			}
			if (type == akaPointsEvent) {
				recordMatchEvent(ScoreEventNames.kindTwo, 0);
			}
			if (type == aoPointsEvent) {
				recordMatchEvent(ScoreEventNames.kindTwo, 1);
			}
		}
		// With the main serial port open, a winner sends category, name, country description,
		// short name and "WBP"; team categories send the cleaned full name, others first plus last
		// name with "_" turned into spaces.
		if (MainFrame.getInstance().isMainSerialPortOpen()) {
			if (type == akaWinEvent) {
				if (matchInfo.getTeam().equals("t")) {
					SerialCommands.sendWinner(matchInfo.getCategoryName()
							.toUpperCase(), NameCleaner.cleanUpperCase(
							akaFighter.getName()).toUpperCase(), akaFlag
							.getDescription().toUpperCase(), akaFlag
							.getShortName(), "WBP");
				} else {
					SerialCommands.sendWinner(matchInfo.getCategoryName()
							.toUpperCase(), NameCleaner
							.cleanUpperCase(
									Athlete.extractFirstName(akaFighter
											.getName())
											+ " "
											+ Athlete.extractLastName(akaFighter
													.getName()))
							.replaceAll("_", " ").toUpperCase(), akaFlag
							.getDescription().toUpperCase(), akaFlag
							.getShortName(), "WBP");
				}

			}
			if (type == aoWinEvent) {
				if (matchInfo.getTeam().equals("t")) {
					SerialCommands.sendWinner(matchInfo.getCategoryName()
							.toUpperCase(), NameCleaner.cleanUpperCase(
							aoFighter.getName()).toUpperCase(), aoFlag
							.getDescription().toUpperCase(), aoFlag
							.getShortName(), "WBP");
				} else {
					SerialCommands.sendWinner(matchInfo.getCategoryName()
							.toUpperCase(), NameCleaner
							.cleanUpperCase(
									Athlete.extractFirstName(aoFighter
											.getName())
											+ " "
											+ Athlete.extractLastName(aoFighter
													.getName()))
							.replaceAll("_", " ").toUpperCase(), aoFlag
							.getDescription().toUpperCase(), aoFlag
							.getShortName(), "WBP");
				}
			}
			// A score sends the technical score for that side, then the match score twice, with
			// 100 ms pauses on the calling thread in between.
			if (type == akaPointsEvent && matchId != null
					&& !matchId.equals("")) {
				SerialCommands
						.sendTechnicalScore(matchId, "1", akaPoints, "0", "0", "X");
				try {
					Thread.sleep(100);
				} catch (InterruptedException ignored) {
				}
				SerialCommands.sendMatchScore(matchId, "00:00", "" + akaPoints, "" + aoPoints,
						"0", "0", "0", "0", "0");
				try {
					Thread.sleep(100);
				} catch (InterruptedException ignored) {
				}
				SerialCommands.sendMatchScore(matchId, "00:00", "" + akaPoints, "" + aoPoints,
						"0", "0", "0", "0", "0");
			}
			if (type == aoPointsEvent && matchId != null
					&& !matchId.equals("")) {
				SerialCommands
						.sendTechnicalScore(matchId, "2", aoPoints, "0", "0", "X");
				try {
					Thread.sleep(100);
				} catch (InterruptedException ignored) {
				}
				SerialCommands.sendMatchScore(matchId, "00:00", "" + akaPoints, "" + aoPoints,
						"0", "0", "0", "0", "0");
				try {
					Thread.sleep(100);
				} catch (InterruptedException ignored) {
				}
				SerialCommands.sendMatchScore(matchId, "00:00", "" + akaPoints, "" + aoPoints,
						"0", "0", "0", "0", "0");
			}
		}
	}

	public int getAkaX() {
		return akaX;
	}

	public void setAkaX(int akax) {
		this.akaX = akax;
	}

	public int getAkaY() {
		return akaY;
	}

	public void setAkaY(int akay) {
		this.akaY = akay;
	}

	public int getAoX() {
		return aoX;
	}

	public void setAoX(int aox) {
		this.aoX = aox;
	}

	public int getAoY() {
		return aoY;
	}

	public void setAoY(int aoy) {
		this.aoY = aoy;
	}

	public Vector<Vector<String>> getJudgeResults() {
		return judgeResults;
	}

	public void setJudgeResults(Vector<Vector<String>> kataappresults) {
		this.judgeResults = kataappresults;
	}

	public String getOtherAkaColor() {
		return otherAkaColor;
	}

	public void setOtherAkaColor(String oTHER_AKA_COLOR) {
		otherAkaColor = oTHER_AKA_COLOR;
	}

	public String getAkaCommentAdd() {
		return akaCommentAdd;
	}

	public void setAkaCommentAdd(String akacomment2) {
		this.akaCommentAdd = akacomment2;
	}

	public String getAoCommentAdd() {
		return aoCommentAdd;
	}

	public void setAoCommentAdd(String aocomment2) {
		this.aoCommentAdd = aocomment2;
	}

	/**
	 * For team match. Marks the winner of the current fight and saves the
	 * team result.
	 */
	public void setWinner(int xpress, int ypress, int xrel, int yrel) {
		// The winner is 1 when the press matches the first-corner point, 2 for the second, 0 for
		// neither.
		int winner = 0;
		if (xpress == akaX && ypress == akaY) {
			winner = 1;
		}
		if (xpress == aoX && ypress == aoY) {
			winner = 2;
		}
		// determine if match record is double
		if (teamPanel != null
				&& teamPanel.getSelectedMatchIndex() == resultSheet.getPeriods().size()
				&& resultSheet.getPeriods().size() > 0) {
			resultSheet.getPeriods()
					.remove(resultSheet.getPeriods().size() - 1);
		}
		MatchResultWriter.addPointsPeriod(resultSheet, "" + winner,
				teamPanel.getSelectedMatchIndex(), akaFighter, aoFighter, akaPointsRec,
				aoPointsRec);
		// The recorded bout points are consumed here and start again from 0 for the next bout.
		akaPointsRec = 0;
		aoPointsRec = 0;
		int resultaka = 0;
		int resultao = 0;
		// Tallies period winners into the team result, for example winners "1","2","1" give "2:1".
		for (int i = 0; i < resultSheet.getPeriods().size(); i++) {
			if (resultSheet.getPeriods().get(i).getPeriodWinner().equals("1"))
				resultaka++;
			if (resultSheet.getPeriods().get(i).getPeriodWinner().equals("2"))
				resultao++;
		}
		resultSheet.setResult(resultaka + ":" + resultao);
		// The id is switched to "TEAM_" plus the match id for saving and then restored, because
		// the same object is also stored in the MainFrame map under the plain id.
		resultSheet.setMatchIdValue("TEAM_" + matchId);
		MatchInfoSaver.saveMatch(resultSheet);
		MainFrame.getInstance().getMatchResultMap().put(matchId, resultSheet);
		MainFrame.getInstance().getRedScoreMap().put(matchId, resultaka);
		MainFrame.getInstance().getBlueScoreMap().put(matchId, resultao);
		resultSheet.setMatchIdValue(matchId);
	}

	/**
	 * For team match. Records points of a fight. Used for creating match result.
	 */
	public void setPoints(int akax, int akay, int aox, int aoy, int akapoints,
			int aopoints) {
		// Only the points are kept; the coordinates are ignored and setWinner uses the points when
		// the bout is decided.
		akaPointsRec = akapoints;
		aoPointsRec = aopoints;
	}

	/**
	 * No effect in this class.
	 */
	public void checkCloseOnWinner() {

	}

	/**
	 * No effect in this class.
	 */
	public void setWintype(int arg0, int arg1, int arg2, int arg3, int arg4,
			int arg5) {

	}

	public long getElapsedMillis() {
		return elapsedMillis;
	}

	public void setElapsedMillis(long secondsact) {
		this.elapsedMillis = secondsact;
		// timerLabel is created only in initMainComponents, so this is meant for the control
		// window.
		timerLabel.setText(formatElapsedTime());
	}

	public String formatElapsedTime() {
		// Minutes are taken modulo 60 and a single digit is used below 10, for example 83400 ms
		// gives "1:23.4" and 725300 ms gives "12:05.3".
		long min = TimeUnit.MILLISECONDS.toMinutes(getElapsedMillis()) % 60;
		long sec = TimeUnit.MILLISECONDS.toSeconds(getElapsedMillis()) % 60;
		int secondcount = (int) (elapsedMillis / 1000L);
		// Tenths come from the leftover milliseconds after whole seconds, for example
		// 83400-83000=400 gives 4.
		int sek3val = (int) ((elapsedMillis - (secondcount * 1000)) / 100);
		String toRet = String
				.format("%02d:%02d.%01d", min, sec, sek3val);
		if (min < 10) {
			toRet = String.format("%01d:%02d.%01d", min, sec, sek3val);
		}
		return toRet;
	}

	/**
	 * Creates a record with a match event.
	 */
	public void recordMatchEvent(int mode, int index) {
		// The display window has no result sheet, so nothing is recorded there.
		if (resultSheet != null) {
			// DecimalFormat follows the default locale, so the comma replacements below force a
			// dot decimal separator.
			NumberFormat formatter = new DecimalFormat("0.00");
			NumberFormat formatter2 = new DecimalFormat("0");
			// first history deleted, if new fight between same competitors
			if (mode == ScoreEventNames.kindOne) {
				resultSheet.getHistory().clear();
				resultSheet = new MatchData();
				MatchHistoryBean mhb = new MatchHistoryBean();
				mhb.setTime(org.belrerio.set.utils.date.DateUtils.formatCurrentDate("HH:mm:ss.SSS"));
				mhb.setClock("");
				mhb.setPlayer("");
				mhb.setAction(ScoreEventNames.startEvent);
				mhb.setActionDetail("");
				resultSheet.getHistory().add(0, mhb);
			}
			// Both competitors registered gives a two-sided record; otherwise the else branch
			// records a single side.
			if (akaFighter.getRegistrationNumber() > 0
					&& aoFighter.getRegistrationNumber() > 0) {
				String kata1 = akaNote.toUpperCase();
				if (kata1 == null) {
					kata1 = "";
				}
				String kata2 = aoNote.toUpperCase();
				if (kata2 == null) {
					kata2 = "";
				}
				// The two uppercased notes are combined as "first,second" for the comment.
				String comment = kata1 + "," + kata2;
				int akapointrec = 0;
				int aopointrec = 0;
				// Totals come from the score boxes, with index 0 counting as 0; all judge scores
				// stay 0 in this class.
				if (akaScoreBox.getSelectedIndex() > 0) {
					akapointrec = Integer.parseInt((String) akaScoreBox
							.getSelectedItem());
				}
				if (aoScoreBox.getSelectedIndex() > 0) {
					aopointrec = Integer.parseInt((String) aoScoreBox
							.getSelectedItem());
				}
				float totalscore = akapointrec;
				float j1score = 0;
				float j2score = 0;
				float j3score = 0;
				float j4score = 0;
				float j5score = 0;
				float j6score = 0;
				float j7score = 0;

				float totalscoreao = aopointrec;
				float j1scoreao = 0;
				float j2scoreao = 0;
				float j3scoreao = 0;
				float j4scoreao = 0;
				float j5scoreao = 0;
				float j6scoreao = 0;
				float j7scoreao = 0;
				String result = "";
				String resulttext = "";
				String winner = "";
				String periodwinner = "";
				String periodround = "1";
				String scorered = "" + 0;
				String scoreblue = "" + 0;

				// For winner and score events the result is "red:blue", for example 7 and 5 give
				// "7:5"; other modes keep it empty.
				if (ScoreEventNames.kindThree == mode
						|| mode == ScoreEventNames.kindTwo) { // winner or points
					try {
						scorered = "" + (int) totalscore;
						scoreblue = "" + (int) totalscoreao;
					} catch (Exception ignored) {
					}
					result = scorered + ":" + scoreblue;
				}
				if (ScoreEventNames.kindThree == mode) { // winner
					resulttext = "POINTS";
					if (index == 0) { // red
						winner = "1"; // red
						resulttext = "POINTS";
					}
					if (index == 1) { // blue
						winner = "2"; // blue
						resulttext = "POINTS";
					}
				}
				String sother1 = "";
				String sother2 = "";
				String ranka = "";
				String rankb = "";
				MatchResultWriter.fillResult(resultSheet, matchId, result, resulttext,
						winner, comment, kata1, kata2);
				// A score period is added only when a team panel exists and is not opened.
				if (teamPanel != null) {
					if (!teamPanel.isOpened()) {
						MatchResultWriter.addScorePeriod(resultSheet, periodwinner,
								periodround, akaFighter, aoFighter, totalscore,
								j1score, j2score, j3score, j4score, j5score,
								j6score, j7score, totalscoreao, j1scoreao,
								j2scoreao, j3scoreao, j4scoreao, j5scoreao,
								j6scoreao, j7scoreao, sother1, sother2);
					}
				}
				// History entries are inserted at the head, so the newest event comes first; the
				// detail is the total in "0.00" format, for example "7.00".
				if (mode == ScoreEventNames.kindTwo) { // score
					if (index == 0) { // red
						MatchHistoryBean mhb = new MatchHistoryBean();
						mhb.setTime(org.belrerio.set.utils.date.DateUtils.formatCurrentDate("HH:mm:ss.SSS"));
						mhb.setClock("");
						mhb.setPlayer(ScoreEventNames.sideA);
						mhb.setAction(ScoreEventNames.scoreEvent);
						mhb.setActionDetail(formatter.format(totalscore)
								.replace(",", "."));
						resultSheet.getHistory().add(0, mhb);
					}
					if (index == 1) { // blue
						MatchHistoryBean mhb = new MatchHistoryBean();
						mhb.setTime(org.belrerio.set.utils.date.DateUtils.formatCurrentDate("HH:mm:ss.SSS"));
						mhb.setClock("");
						mhb.setPlayer(ScoreEventNames.sideB);
						mhb.setAction(ScoreEventNames.scoreEvent);
						mhb.setActionDetail(formatter.format(totalscoreao)
								.replace(",", "."));
						resultSheet.getHistory().add(0, mhb);
					}
					MatchXmlStore.saveInBackground(resultSheet, true); // saves the match
				}
				if (mode == ScoreEventNames.kindThree) { // winner
					if (index == 0) { // red
						MatchHistoryBean mhb = new MatchHistoryBean();
						mhb.setTime(org.belrerio.set.utils.date.DateUtils.formatCurrentDate("HH:mm:ss.SSS"));
						mhb.setClock("");
						mhb.setPlayer(ScoreEventNames.sideA);
						mhb.setAction(ScoreEventNames.winnerEvent);
						mhb.setActionDetail("POINTS");
						resultSheet.getHistory().add(0, mhb);
					}
					if (index == 1) { // blue
						MatchHistoryBean mhb = new MatchHistoryBean();
						mhb.setTime(org.belrerio.set.utils.date.DateUtils.formatCurrentDate("HH:mm:ss.SSS"));
						mhb.setClock("");
						mhb.setPlayer(ScoreEventNames.sideB);
						mhb.setAction(ScoreEventNames.winnerEvent);
						mhb.setActionDetail("POINTS");
						resultSheet.getHistory().add(0, mhb);
					}
					MatchXmlStore.saveInBackground(resultSheet, false); // saves the match
				}
				// One judge-detail round with seven "0.00:0.00" pairs, built from the zero judge
				// scores.
				ArrayList<JudgeScoresdetailsBean> JudgeScoresdetail = new ArrayList<JudgeScoresdetailsBean>();
				JudgeScoresdetailsBean jsdb = new JudgeScoresdetailsBean();
				jsdb.setRound(1);
				jsdb.setJudge1(formatter.format(j1score).replace(",", ".")
						+ ":"
						+ formatter.format(j1scoreao).replace(",", "."));
				jsdb.setJudge2(formatter.format(j2score).replace(",", ".")
						+ ":"
						+ formatter.format(j2scoreao).replace(",", "."));
				jsdb.setJudge3(formatter.format(j3score).replace(",", ".")
						+ ":"
						+ formatter.format(j3scoreao).replace(",", "."));
				jsdb.setJudge4(formatter.format(j4score).replace(",", ".")
						+ ":"
						+ formatter.format(j4scoreao).replace(",", "."));
				jsdb.setJudge5(formatter.format(j5score).replace(",", ".")
						+ ":"
						+ formatter.format(j5scoreao).replace(",", "."));
				jsdb.setJudge6(formatter.format(j6score).replace(",", ".")
						+ ":"
						+ formatter.format(j6scoreao).replace(",", "."));
				jsdb.setJudge7(formatter.format(j7score).replace(",", ".")
						+ ":"
						+ formatter.format(j7scoreao).replace(",", "."));
				JudgeScoresdetail.add(jsdb);
				String pool = "";
				String poolorder = "";

				// Pool id and secondary pool are derived from a non-empty match id; otherwise both
				// stay empty.
				if (getMatchId() != null && !getMatchId().trim().equals("")) {
					pool = "" + MatchIdCodec.parsePoolId(getMatchId());
					poolorder = ""
							+ MatchIdCodec.parseSecondaryPool(getMatchId());
				}
				// Round and round count come from the team panel's selected bout and match count,
				// each defaulting to 1.
				int round = 1;
				int rounds = 1;
				if (teamPanel != null) {
					if (teamPanel.getMatchCount() > 0) {
						rounds = teamPanel.getMatchCount();
					}
					if (teamPanel.getSelectedMatchIndex() > 0) {
						round = teamPanel.getSelectedMatchIndex();
					}
				}
				// TEAM RESULT
				int teamscorea = 0;
				int teamscoreb = 0;

				// Team scores are filled only for team categories and stay 0 otherwise.
				if (matchInfo.getTeam().equals("t")) {
					teamscorea = (int) totalscore;
					teamscoreb = (int) totalscoreao;
				}
				// The broadcast runs only when the mode from getSetCloitMode is off; judge scores
				// go as "j1:j1ao;...;j7:j7ao" and the history is sent as a shallow ArrayList
				// clone, so later additions don't change the sent list.
				if (!AppSettings.getSetCloitMode().equals("true")) {
					SetBroadcaster.sendMatch(matchId,
							akaFighter, aoFighter, akaClub, aoClub, akaFlag,
							aoFlag, matchInfo, (int) totalscore,
							(int) totalscoreao, "", rounds, round,
							formatter.format(j1score).replace(",", ".")
									+ ":"
									+ formatter.format(j1scoreao).replace(
											",", ".")
									+ ";"
									+ formatter.format(j2score).replace(",",
											".")
									+ ":"
									+ formatter.format(j2scoreao).replace(
											",", ".")
									+ ";"
									+ formatter.format(j3score).replace(",",
											".")
									+ ":"
									+ formatter.format(j3scoreao).replace(
											",", ".")
									+ ";"
									+ formatter.format(j4score).replace(",",
											".")
									+ ":"
									+ formatter.format(j4scoreao).replace(
											",", ".")
									+ ";"
									+ formatter.format(j5score).replace(",",
											".")
									+ ":"
									+ formatter.format(j5scoreao).replace(
											",", ".")
									+ ";"
									+ formatter.format(j6score).replace(",",
											".")
									+ ":"
									+ formatter.format(j6scoreao).replace(
											",", ".")
									+ ";"
									+ formatter.format(j7score).replace(",",
											".")
									+ ":"
									+ formatter.format(j7scoreao).replace(
											",", "."), "", "", teamscorea,
							teamscoreb, "", "", formatter2.format(totalscore)
									.replace(",", "."), formatter2.format(
									totalscoreao).replace(",", "."), kata1,
							kata2, (ArrayList) resultSheet.getHistory()
									.clone(), JudgeScoresdetail, ranka, rankb,
							pool, poolorder, "", "RUNNING", "");
				}
				// SUBMIT RESULT
				MatchResultWriter.submitResult(resultSheet, matchId);
			} else {
				// Single-sided record: empty result and winner, a score period always added, and
				// totals taken from the boxes.
				String result = "";
				String resulttext = "";
				String winner = "";
				String kata1 = akaNote.toUpperCase();
				if (kata1 == null) {
					kata1 = "";
				}
				String kata2 = aoNote.toUpperCase();
				String comment = kata1 + "," + kata2;
				String ranka = "";
				String rankb = "";
				MatchResultWriter.fillResult(resultSheet, matchId, result, resulttext,
						winner, comment, kata1, kata2);
				String periodwinner = "";
				String periodround = "1";
				int akapointrec = 0;
				int aopointrec = 0;
				if (akaScoreBox.getSelectedIndex() > 0) {
					akapointrec = Integer.parseInt((String) akaScoreBox
							.getSelectedItem());
				}
				if (aoScoreBox.getSelectedIndex() > 0) {
					aopointrec = Integer.parseInt((String) aoScoreBox
							.getSelectedItem());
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
					totalscore = akapointrec;
					j1score = 0;
					j2score = 0;
					j3score = 0;
					j4score = 0;
					j5score = 0;
					j6score = 0;
					j7score = 0;
				} catch (Exception ignored) {
				}
				float totalscoreao = aopointrec;
				float j1scoreao = 0;
				float j2scoreao = 0;
				float j3scoreao = 0;
				float j4scoreao = 0;
				float j5scoreao = 0;
				float j6scoreao = 0;
				float j7scoreao = 0;
				String sother1 = "";
				String sother2 = "";
				MatchResultWriter.addScorePeriod(resultSheet, periodwinner,
						periodround, akaFighter, aoFighter, totalscore,
						j1score, j2score, j3score, j4score, j5score, j6score,
						j7score, totalscoreao, j1scoreao, j2scoreao,
						j3scoreao, j4scoreao, j5scoreao, j6scoreao, j7scoreao,
						sother1, sother2);
				// A score event is recorded as side A regardless of the index; a winner event only
				// saves the sheet without a history entry.
				if (mode == ScoreEventNames.kindTwo) { // score
					MatchHistoryBean mhb = new MatchHistoryBean();
					mhb.setTime(org.belrerio.set.utils.date.DateUtils.formatCurrentDate("HH:mm:ss.SSS"));
					mhb.setClock("");
					mhb.setPlayer(ScoreEventNames.sideA);
					mhb.setAction(ScoreEventNames.scoreEvent);
					mhb.setActionDetail(formatter.format(totalscore).replace(
							",", "."));
					resultSheet.getHistory().add(0, mhb);
					MatchXmlStore.saveInBackground(resultSheet, true); // saves the match
				}
				if (mode == ScoreEventNames.kindThree) { // winner
					MatchXmlStore.saveInBackground(resultSheet, false); // saves the match
				}

				ArrayList<JudgeScoresdetailsBean> JudgeScoresdetail = new ArrayList<JudgeScoresdetailsBean>();
				JudgeScoresdetailsBean jsdb = new JudgeScoresdetailsBean();
				jsdb.setRound(1);
				// Single-sided judge details carry one value per judge instead of a pair.
				jsdb.setJudge1(formatter.format(j1score).replace(",", "."));
				jsdb.setJudge2(formatter.format(j2score).replace(",", "."));
				jsdb.setJudge3(formatter.format(j3score).replace(",", "."));
				jsdb.setJudge4(formatter.format(j4score).replace(",", "."));
				jsdb.setJudge5(formatter.format(j5score).replace(",", "."));
				jsdb.setJudge6(formatter.format(j6score).replace(",", "."));
				jsdb.setJudge7(formatter.format(j7score).replace(",", "."));
				JudgeScoresdetail.add(jsdb);

				String pool = "";
				String poolorder = "";

				if (getMatchId() != null && !getMatchId().trim().equals("")) {
					pool = "" + MatchIdCodec.parsePoolId(getMatchId());
					poolorder = ""
							+ MatchIdCodec.parseSecondaryPool(getMatchId());
				}
				int round = 1;
				int rounds = 1;
				if (teamPanel != null) {
					if (teamPanel.getMatchCount() > 0) {
						rounds = teamPanel.getMatchCount();
					}
					if (teamPanel.getSelectedMatchIndex() > 0) {
						round = teamPanel.getSelectedMatchIndex();
					}
				}
				// TEAM RESULT
				int teamscorea = 0;
				int teamscoreb = 0;

				if (matchInfo.getTeam().equals("t")) {
					teamscorea = (int) totalscore;
					teamscoreb = (int) totalscoreao;
				}

				// The broadcast passes null for the second corner's club and flag, 0 for both
				// numeric scores, and seven judge values joined with ";".
				if (!AppSettings.getSetCloitMode().equals("true")) {
					SetBroadcaster.sendMatch(matchId,
							akaFighter, aoFighter, akaClub, null, akaFlag,
							null, matchInfo, 0, 0, "", rounds, round, formatter
									.format(j1score).replace(",", ".")
									+ ";"
									+ formatter.format(j2score).replace(",", ".")
									+ ";"
									+ formatter.format(j3score).replace(",", ".")
									+ ";"
									+ formatter.format(j4score).replace(",", ".")
									+ ";"
									+ formatter.format(j5score).replace(",", ".")
									+ ";"
									+ formatter.format(j6score).replace(",", ".")
									+ ";"
									+ formatter.format(j7score).replace(",", "."),
							"", "", teamscorea, teamscoreb, "", "", formatter
									.format(totalscore).replace(",", "."), "",
							kata1, "", (ArrayList) resultSheet.getHistory()
									.clone(), JudgeScoresdetail, ranka, rankb,
							pool, poolorder, "", "RUNNING", "");
				}
				// SUBMIT RESULT
				MatchResultWriter.submitResult(resultSheet, matchId);
			}
		}
	}

	/**
	 * Add the current state to maps.
	 */
	public void initCompetitorState() {
		// Same duplicate-period rule as setWinner: the last period is dropped when its number
		// equals the selected bout; needs the control window's result sheet.
		if (teamPanel != null
				&& teamPanel.getSelectedMatchIndex() == resultSheet.getPeriods().size()
				&& resultSheet.getPeriods().size() > 0) {
			resultSheet.getPeriods()
					.remove(resultSheet.getPeriods().size() - 1);
		}
		MainFrame.getInstance().getMatchResultMap().put(matchId, resultSheet);
		// Round and round count are stored only when a team panel exists.
		if (teamPanel != null) {
			MainFrame.getInstance().getRoundMap()
					.put(matchId, teamPanel.getSelectedMatchIndex());
			MainFrame.getInstance().getRoundCountMap()
					.put(matchId, teamPanel.getMatchCount());
		}
		try {
			// Index 1 holds "0", so only indices above 1 are parsed, for example index 8 stores 7;
			// otherwise 0 is stored.
			if (akaScoreBox.getSelectedIndex() > 1) {
				MainFrame.getInstance().getRedScoreMap()
						.put(matchId, Integer.parseInt("" + akaScoreBox.getSelectedItem()));
			} else {
				MainFrame.getInstance().getRedScoreMap().put(matchId, 0);
			}
			if (aoScoreBox.getSelectedIndex() > 1) {
				MainFrame.getInstance().getBlueScoreMap()
						.put(matchId, Integer.parseInt("" + aoScoreBox.getSelectedItem()));
			} else {
				MainFrame.getInstance().getBlueScoreMap().put(matchId, 0);
			}
		} catch (NumberFormatException ignored) {
		}
		// When the selected bout is past the recorded periods, an empty placeholder period with
		// 0:0 is added and saved under the "TEAM_" id, and the plain id is restored afterwards.
		if (teamPanel != null
				&& teamPanel.getSelectedMatchIndex() > resultSheet.getPeriods().size()) {
			MatchResultWriter.addPointsPeriod(resultSheet, "",
					teamPanel.getSelectedMatchIndex(), akaFighter, aoFighter, 0, 0);
			resultSheet.setMatchIdValue("TEAM_" + matchId);
			MatchInfoSaver.saveMatch(resultSheet);
			MainFrame.getInstance().getMatchResultMap()
					.put(matchId, resultSheet);
			resultSheet.setMatchIdValue(matchId);
		}
	}

	/**
	 * Builds the category info string for preview.
	 */
	public String buildCategoryTitle() {
		// Starts from the category name and appends " | " plus the round info derived from the
		// match id and the pool count.
		String catstring = matchInfo.getCategoryName();
		if (getMatchId() != null && !getMatchId().trim().equals("")) {
			int poolscount = ResultQueries2.countPools(matchInfo,
					EventData.getInstance().getNumber());
			String matchroundinfo = MatchIdCodec.getMatchInfo(matchId,
					poolscount, matchInfo.getCategoryName());
			if (!matchroundinfo.equals("")) {
				// Repechage and semifinal labels become "BRONZE MEDAL" when the secondary pool
				// parsed from the match id is below 3; either way the round info is appended.
				if ((matchroundinfo.indexOf("REPECHAGE") > -1)
						|| (matchroundinfo.indexOf("REPSF1") > -1)
						|| (matchroundinfo.indexOf("REPSF2") > -1)) {
					int fieldpos = MatchIdCodec.parseSecondaryPool(matchId);
					if (fieldpos < 3) { // BRONZE?
						matchroundinfo = matchroundinfo.replace("REPECHAGE",
								"BRONZE MEDAL");
						matchroundinfo = matchroundinfo.replace("REPSF1",
								"BRONZE MEDAL");
						matchroundinfo = matchroundinfo.replace("REPSF2",
								"BRONZE MEDAL");
						catstring = catstring + " | " + matchroundinfo;
					} else {
						catstring = catstring + " | " + matchroundinfo;
					}
				} else {
					catstring = catstring + " | " + matchroundinfo;
				}
			}
		}
		// Categories that come from a match request are titled "part5 | part2 part1" from the
		// category name, replacing everything built above.
		if (MatchRequestImporter.isFromMatchRequest(matchInfo
				.getCategoryName())) {
			catstring = MatchRequestImporter.getFifthPart(matchInfo
					.getCategoryName())
					+ " | "
					+ MatchRequestImporter.getSecondPart(matchInfo
							.getCategoryName())
					+ " "
					+ MatchRequestImporter.getFirstPart(matchInfo
							.getCategoryName());
		}
		return catstring;
	}
}
