/*
 * Shows a window that lists upcoming matches as one HTML table inside a JLabel and refreshes it
 * from the database. The constructor sizes the window, then calls buildLayout, which creates the
 * label, and then loadData, which queries matches, category names, ring and start-time data, vest
 * sizes and referee groups into the fields and renders them through buildHtml. Running the
 * instance as a thread repeats loadData every ten seconds until stop or shutdown clears the
 * running flag. buildLayout must run before loadData, because loadData writes into the label that
 * buildLayout stores.
 */
package org.belrerio.set.matchcaller;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import org.jdesktop.swingx.JXImagePanel;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.competitor.name.FlagImageLoader;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.MatchCallingDb;
import org.belrerio.set.db.category.RefereeDao;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.i18n.LabelTranslator;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.matchdata.MatchReferees;
import org.belrerio.set.matchdata.RefereeMatch;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.Match;
import org.belrerio.set.model2.TeamNameParser;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.StringUtils;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.W.settings.AppSettings;

/**
 * A Swing frame that also serves as its own refresh loop (run) and as the click handler for the
 * background panel.
 */
public class MatchCallerMonitor extends JFrame implements MouseListener, Runnable {

	private static final long serialVersionUID = -4720340389316978276L;

	/**
	 * The frame's only content; it holds the label and receives the mouse clicks that mouseClicked
	 * handles.
	 */
	private JXImagePanel imagePanel = new JXImagePanel();

	/**
	 * Loop condition for run; stop sets it to false, and the loop ends once its current sleep
	 * finishes.
	 */
	private boolean running = true;

	/**
	 * Set from the constructor argument, then replaced by the main window's font size in
	 * applyWindowSettings, and replaced again in loadData when the monitor font-size setting
	 * parses as an integer.
	 */
	private int fontSize;
	/**
	 * Chooses between the windowed and full-screen branches in the constructor and in
	 * mouseClicked; nothing in this class assigns it after initialisation.
	 */
	private boolean fullScreen = false;

	private JLabel label;

	/**
	 * Rows to display, in database order, or re-sorted when the start-time ordering setting is
	 * "true".
	 */
	private Vector<Match> matches = new Vector<Match>();
	/**
	 * Parallel to catIds: the name at index n belongs to the id at index n, and buildHtml relies
	 * on that alignment.
	 */
	private Vector<String> catNames = new Vector<String>();
	private Vector<String> catIds = new Vector<String>();
	/**
	 * Keyed by the match number as a string; element 0 is the ring shown in the tatami column, and
	 * element 1 is the start time copied into the match.
	 */
	private HashMap<String, Vector<String>> ringsByMatch = new HashMap<String, Vector<String>>();
	
	/**
	 * Looked up by category id in buildHtml and passed to MatchIdCodec.getPhaseCode to produce the
	 * INFO column.
	 */
	private HashMap<Integer, Integer> categoryIdByMatch = new HashMap<Integer, Integer>();
	
	/**
	 * Keyed by category id; filled only when the selected sport is WT taekwondo, otherwise it
	 * keeps its previous content.
	 */
	private HashMap<Integer, String> vestSizes = new HashMap<Integer, String>();
	
	/**
	 * Keyed by the id that MatchIdCodec.buildMatchIdFromCategoryId produces, so buildHtml must
	 * build the key the same way to find a match's referees.
	 */
	private HashMap<String, MatchReferees> refereeGroups = new HashMap<String, MatchReferees>();
	
	/**
	 * Upper bound on listed matches and on matches whose referees are loaded; it falls back to 10
	 * when the setting is not an integer.
	 */
	int maxRows = 10;
	
	/**
	 * Builds and shows the window; the data is loaded once here, and later refreshes come only
	 * from run.
	 */
	public MatchCallerMonitor(int fontsize) {
		
		this.fontSize = fontsize;

		setTitle("SET - Match Caller Monitor");

		Dimension screenSize = ScreenUtils.getScreenSize2();
		// Centres a 1000x740 window; on a 1920x1080 screen that gives x = (1920-1000)/2 = 460 and
		// y = (1080-740)/2 = 170.
		setBounds((screenSize.width - 1000) / 2, (screenSize.height - 740) / 2, 1000, 740);
		Image img = getToolkit().getImage(Translator.translate("window.logo.small"));
		MediaTracker mt = new MediaTracker(this);

		mt.addImage(img, 0);

		try {
			// Blocks until the icon image is loaded, so setIconImage receives a complete image; an
			// interruption just proceeds with whatever is loaded.
			mt.waitForAll();

		} catch (InterruptedException e) {
		}
		setIconImage(img);
		if (!fullScreen) {
			// May replace the centred bounds with the main window's saved location and move the
			// frame to an external screen.
			applyWindowSettings();
		} else {
			setFullScreen(true);
			setUndecorated(true);
		}

		// Set up the layout manager and the layout
		buildLayout();

		// Must follow buildLayout: loadData ends with label.setText, and label is null until
		// buildLayout assigns it.
		loadData();

		// Replaces the title set at the start of the constructor, so the window shows this one.
		updateTitle();

		if (!fullScreen) {
			// Catch the 'x' clicks
			setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

		} else {
			setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		}

		setVisible(true);

		MainFrame.getInstance().getLogger().info("Start Match Caller Monitor");

	}

	/**
	 * Applies the monitor state stored in MainFrame: maximised, undecorated and bounds. The font
	 * size is taken from the main window as well.
	 */
	public void applyWindowSettings() {
		if (MainFrame.getInstance().getAmState() == JFrame.MAXIMIZED_BOTH) {
			// Maximising is deferred to windowOpened, so the stored maximised state is applied
			// once the frame is actually shown instead of before setVisible.
			addWindowListener(new WindowAdapter() {
				@Override
				public void windowOpened(WindowEvent event) {
					setFullScreen(true);
				}
			});
		}
		if (MainFrame.getInstance().isAmUndecorated()) {
			setUndecorated(true);
		}

		if (MainFrame.getInstance().getAmLocation() != null) {
			setBounds(MainFrame.getInstance().getAmLocation());
		}
		// Runs after any saved bounds are applied, so the final position comes from ScreenUtils.
		ScreenUtils.moveToExternalScreen(this);

		fontSize = MainFrame.getInstance().getFontSize();
	}

	/**
	 * Stores the bounds and extended state in MainFrame, which is where applyWindowSettings reads
	 * them the next time a monitor is opened.
	 */
	public void saveWindowState() {
		MainFrame.getInstance().setAmLocation(getBounds());
		MainFrame.getInstance().setAmState(getExtendedState());
	}

	/**
	 * Reloads all data sources into the fields, applies the ordering, row-count and font-size
	 * settings, loads referees for the rows that will be shown, and finally replaces the label
	 * text with freshly built HTML.
	 */
	public void loadData() {

		matches = MatchCallingDb.getVisibleMatches();

		ringsByMatch = MatchCallingDb.getMatchTimetable();
		RegistrationQueries.loadCategories(catNames, catIds);
		categoryIdByMatch = ResultQueries2.maxPoolPerCategory(EventData.getInstance().getNumber());
		
		if(MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_TAEKWONDO_WT) {
			vestSizes = CategoryDao2.getWestSizeByKnr();
			
		}
		
		// Copies each match's timetable start time (element 1) into the match before sorting; a
		// missing second element throws, is caught, and leaves that match's own start time
		// unchanged.
		if (AppSettings.getSetMatchCallerMonitorUseDtmOrder().equals("true")) {
			for (int i = 0; i < matches.size(); i++) {
				if (ringsByMatch.containsKey("" + matches.get(i).getMatchNumber())) {
					try {
						String starttime = ringsByMatch.get("" + matches.get(i).getMatchNumber()).get(1);
						matches.get(i).setStartTime(starttime);
					} catch (Exception ex) {

					}
				}
			}
		}

		if (AppSettings.getSetMatchCallerMonitorUseDtmOrder().equals("true")) {
			// Uses Match's natural ordering, which at this point sees the start times copied in
			// above.
			Collections.sort(matches);
		}

		try {
			maxRows = Integer.parseInt(AppSettings.getSetMatchCallerShowMatches());
		} catch (NumberFormatException ex) {
			maxRows = 10;
		}

		try {
			// On a parse failure fontSize keeps its earlier value. The label font and border set
			// in buildLayout keep the size from construction; only the HTML span sizes follow this
			// value.
			fontSize = Integer.parseInt(AppSettings.getMonitorFontSizeMatchCaller());
		} catch (NumberFormatException ex) {

		}

		// Referee ids are built only for the first maxRows matches, the same rows buildHtml
		// prints. When referees are disabled or there are no matches, the old groups are cleared
		// so that no stale referees are shown.
		if (AppSettings.getSetMatchCallerShowReferees().equals("true") && matches.size() > 0) {

			ArrayList<String> matchids = new ArrayList<String>();

			for (int i = 0; i < matches.size() && i < maxRows; i++) {

				String matchid = MatchIdCodec
						.buildMatchIdFromCategoryId(matches.get(i).getTableType(), matches.get(i).getCatId(), matches.get(i));

				matchids.add(matchid);
			}

			refereeGroups = RefereeDao.loadDrawsForMatches(matchids);
		} else {
			refereeGroups.clear();
		}

		label.setText(buildHtml());
	}

	/**
	 * Creates the panel and label once; the theme setting "black" picks a dark or light scheme,
	 * and the custom image and colour settings are applied over it.
	 */
	public void buildLayout() {

		imagePanel.setLayout(new GridLayout(1, 1));
		imagePanel.addMouseListener(this);
		imagePanel.setOpaque(true);
		if (AppSettings.getNfAndAmBackground().equals("black")) {
			imagePanel.setBackground(Color.BLACK);
		} else {
			imagePanel.setBackground(AppConstants.BACKGROUND_COLOR);
		}

		// Set the Background image
		if (!AppSettings.getSetMonitorBgImage().equals("")) {
			// Waits for the background image to load before handing it to the panel; any failure
			// leaves the panel without an image.
			try {
				Image img = getToolkit().getImage(AppSettings.getSetMonitorBgImage());
				MediaTracker mt = new MediaTracker(this);
				mt.addImage(img, 0);
				try {
					mt.waitForAll();

				} catch (InterruptedException e) {
				}
				imagePanel.setImage(img);
			} catch (Exception ex) {
				// ignore

			}
		}

		// Set the Background color
		if (!AppSettings.getSetMonitorBgColor().equals("")) {
			// The setting is a decimal RGB integer, and it overrides the theme colour; for example
			// "16711680" (0xFF0000) gives red. A value that does not parse leaves the theme
			// colour.
			try {
				imagePanel.setBackground(new Color(Integer.parseInt(AppSettings.getSetMonitorBgColor())));
			} catch (NumberFormatException ex) {
				// ignore
			}
		}

		// A local variable shadows the field while it is configured, and it is published to the
		// field only at the end.
		JLabel label = new JLabel();

		if (AppSettings.getNfAndAmBackground().equals("black")) {
			label.setBackground(Color.BLACK);
		} else {
			label.setBackground(AppConstants.BACKGROUND_COLOR);
		}

		if (AppSettings.getNfAndAmBackground().equals("black")) {
			label.setForeground(AppConstants.BACKGROUND_COLOR);
		} else {
			label.setForeground(Color.BLACK);
		}

		if (!AppSettings.getSetMonitorHideBorder().equals("true")) {
			// Border thickness scales with the font; for example, fontSize 40 gives a 5-pixel
			// line.
			Border lineBorder = new LineBorder(Color.LIGHT_GRAY, fontSize / 8);
			TitledBorder tb = new TitledBorder(lineBorder, "Match Caller", 0, 0, new Font("Dialog", Font.BOLD, fontSize));
			if (AppSettings.getNfAndAmBackground().equals("black")) {
				tb.setTitleColor(Color.WHITE);
			} else {
				tb.setTitleColor(Color.BLACK);
			}
			label.setBorder(tb);
		}

		label.setFont(new Font("Dialog", Font.BOLD, fontSize));
		this.label = label;

		imagePanel.add(label);

		add(imagePanel);

	}

	public void updateTitle() {
		setTitle("SET - Match Caller");
	}

	/**
	 * Renders the header row, a clock row, and for each of the first maxRows matches a data row
	 * plus an optional referee sub-row. Column presence depends on the countdown, start-time and
	 * WT sport settings, and the settings are re-read on every call.
	 */
	public String buildHtml() {

		StringBuffer result = new StringBuffer();

		File clockrunning = new File("images/clock_running.gif");

		// check for hideCountdown
		int colspan = 8;
		// Six base columns plus the two countdown columns; hiding the countdowns drops them, and
		// the start-time column adds one. colspan is used by the clock row and the referee
		// sub-row.
		if (AppSettings.getSetMatchCallerMonitorHideCountdown().equals("true")) {
			colspan = 6;
		}
		
		if (AppSettings.getSetMatchCallerMonitorUseDtmOrder().equals("true")
				&& AppSettings.getSetMatchCallerMonitorShowStartTime().equals("true")) {
			colspan++;
		}

		// The width follows the current frame width; a 1000-pixel frame gives 1000/1.05 ≈ 952.38.
		result.append("<html><table border=\"0\" cellpadding=2 cellspacing=2 width=\"" + (this.getWidth() / 1.05) + "\">");

		// Header
		String bgcolor = "#333333";
		// Both the row and header colours stay dark for the black theme; the light theme uses two
		// different greys for rows and header.
		if (AppSettings.getNfAndAmBackground().equals("black")) {
			bgcolor = "#333333";
		} else {
			bgcolor = "#e3e3e3";
		}
		String bgcolorheader = "#333333";
		if (AppSettings.getNfAndAmBackground().equals("black")) {
			bgcolorheader = "#333333";
		} else {
			bgcolorheader = "#c6c6c6";
		}

		File blinkimgred = new File("images/alarm-red.gif");
		File blinkimggreen = new File("images/alarm-green.gif");
		File blinkimgyellow = new File("images/alarm-yellow.gif");

		result.append("<tr>");
		

		
		// The time column appears only when start-time ordering and the show-start-time setting
		// are both "true", and the same condition guards the matching cell in each row.
		if (AppSettings.getSetMatchCallerMonitorUseDtmOrder().equals("true")
				&& AppSettings.getSetMatchCallerMonitorShowStartTime().equals("true")) {
			result.append("<td  align=\"center\" nowrap bgcolor=" + bgcolorheader + "><b>");
			result.append("<span style=\"font-size:" + fontSize * 0.6 + "px;\">");
			result.append(Translator.translate("general.time").toUpperCase());
			result.append("</span>");
			result.append("</b></td>");
		}
		
		result.append("<td  align=\"center\" nowrap bgcolor=" + bgcolorheader + "><b>");
		result.append("<span style=\"font-size:" + fontSize * 0.6 + "px;\">");
		result.append("#");
		result.append("</span>");
		result.append("</b></td>");
		result.append("<td  align=\"center\" nowrap bgcolor=" + bgcolorheader + "><b>");
		result.append("<span style=\"font-size:" + fontSize * 0.6 + "px;\">");
		result.append(Translator.translate("main.menu.cat").toUpperCase());
		result.append("</span>");
		result.append("</b></td>");
		result.append("<td  align=\"center\" nowrap bgcolor=" + bgcolorheader + "><b>");
		result.append("<span style=\"font-size:" + fontSize * 0.6 + "px;\">");
		result.append("INFO");
		
		result.append("</span>");
		result.append("</b></td>");
		result.append("<td align=\"center\" nowrap bgcolor=" + bgcolorheader + "><b>");
		result.append("<span style=\"font-size:" + fontSize * 0.6 + "px;\">");
		result.append("" + AppConstants.getFirstCornerLabel());
		result.append("</span>");
		result.append("</b></td>");

		if (!AppSettings.getSetMatchCallerMonitorHideCountdown().equals("true")) {
			result.append("<td align=\"center\" nowrap bgcolor=" + bgcolorheader + ">");
			result.append("<span style=\"font-size:" + fontSize * 0.6 + "px;\">");
			result.append("COUNTDOWN " + AppConstants.getFirstCornerLabel());
			result.append("</span>");
			result.append("</td>");
		}

		result.append("<td align=\"center\" nowrap bgcolor=" + bgcolorheader + "><b>");
		result.append("<span style=\"font-size:" + fontSize * 0.6 + "px;\">");
		result.append("" + AppConstants.getSecondCornerLabel());
		result.append("</span>");
		result.append("</b></td>");

		if (!AppSettings.getSetMatchCallerMonitorHideCountdown().equals("true")) {
			result.append("<td align=\"center\" nowrap bgcolor=" + bgcolorheader + ">");
			result.append("<span style=\"font-size:" + fontSize * 0.6 + "px;\">");
			result.append("COUNTDOWN " + AppConstants.getSecondCornerLabel());
			result.append("</span>");
			result.append("</td>");
		}

		result.append("<td align=\"center\" nowrap bgcolor=" + bgcolorheader + ">");
		result.append("<span style=\"font-size:" + fontSize * 0.6 + "px;\">");
		result.append(LabelTranslator.translate("general.tatami").toUpperCase());
		result.append("</span>");
		result.append("</td>");
		
		if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_TAEKWONDO_WT) {
			result.append("<td align=\"center\" nowrap bgcolor=" + bgcolorheader + ">");
			result.append("<span style=\"font-size:" + fontSize * 0.6 + "px;\">");
			result.append("VEST SIZE");
			result.append("</span>");
			result.append("</td>");
		}

		result.append("</tr>");

		// A full-width row with a clock icon, the current time as HH:mm, and either the logo image
		// or a rule when the logo file is missing.
		result.append("<tr><td align=\"center\" colspan=\"" + colspan + "\" nowrap >");
		result.append("<img src=\"file:" + clockrunning.getPath() + "\" border=\"0\" width=30 height=30>&nbsp;");
		result.append("&nbsp;<span style=\"font-size: 30px;\">");
		result.append(DateUtils.formatCurrentDate("HH:mm"));
		result.append("</span>&nbsp;");

		// The light theme uses the black logo variant, so the logo contrasts with the background.
		File sdlogo = new File("images/sd_contour_transp_320_33.png");
		if(!AppSettings.getNfAndAmBackground().equals("black")) {
			sdlogo = new File("images/sd_contour_transp_320_33_black.png");
		}
		
		
		if (sdlogo.exists()) {
			result.append("<span>");
			// The logo is drawn at fontSize high, with the width scaled by 9.72 and truncated;
			// fontSize 40 gives 388 pixels.
			result.append("<img src=\"file:" + sdlogo.getPath() + "\" border=\"0\" height=" + fontSize + " width=" + (int)(fontSize*9.72) +">");
			result.append("</span>");
		} else {
			result.append("<hr>");
		}
		result.append("</td></tr>");

		// List the matches on the list
		for (int i = 0; i < matches.size() && i < maxRows; i++) {

			// The cells of each row follow the header's column order and its conditions, so that
			// the columns line up.
			result.append("<tr>");
			
			if (AppSettings.getSetMatchCallerMonitorUseDtmOrder().equals("true")
					&& AppSettings.getSetMatchCallerMonitorShowStartTime().equals("true")) {
				result.append("<td  align=\"center\" nowrap bgcolor=" + bgcolor + "><b>");
				result.append("<span style=\"font-size:" + fontSize * 0.6 + "px;\" nowrap>");
				// Timetable times in the form yyyy-MM-dd HH:mm:ss are reduced to HH:mm; for
				// example, 09:30:00 is shown as 09:30.
				if (matches.get(i).getStartTime() != null && !matches.get(i).getStartTime().equals("")) {
					result.append(DateUtils.reformatDate("yyyy-MM-dd HH:mm:ss", "HH:mm", "" + matches.get(i).getStartTime()));
				}
				result.append("</span>");
				result.append("</b></td>");
			}

			
			result.append("<td  align=\"center\" nowrap bgcolor=" + bgcolor + "><b>");
			result.append("<span style=\"font-size:" + fontSize * 0.6 + "px;\" nowrap>");
			result.append("" + matches.get(i).getMatchNumberShow());
			result.append("</span>");
			result.append("</b></td>");

			result.append("<td  align=\"left\" nowrap bgcolor=" + bgcolor + "><b>");
			result.append("<span style=\"font-size:" + fontSize * 0.6 + "px;\" nowrap>");

			String catstring = "";
			// The category name comes from the parallel vectors, and a non-empty short name from
			// MainFrame replaces it. A category id that is not in catIds leaves the cell empty.
			if (catIds.contains("" + matches.get(i).getCatId())) {
				int index = catIds.indexOf("" + matches.get(i).getCatId());
				catstring = catNames.get(index);

				String catshort = MainFrame.getInstance().getCategoryShortName(matches.get(i).getCatId());
				if (!catshort.equals("")) {
					catstring = catshort.toUpperCase();
				}

			}
			result.append(catstring.toUpperCase());
			result.append("</span>");
			result.append("</b></td>");
			
			result.append("<td  align=\"center\" nowrap bgcolor=" + bgcolor + "><b>");
			result.append("<span style=\"font-size:" + fontSize * 0.6 + "px;\" nowrap>");
			try
			{
			// Any failure, such as a category without an entry in categoryIdByMatch, is swallowed
			// and leaves the INFO cell empty.
			result.append(MatchIdCodec.getPhaseCode(matches.get(i), categoryIdByMatch.get(matches.get(i).getCatId())));
			}catch(Exception ex) {
				
			}
			result.append("</span>");
			result.append("</b></td>");

			// First Corner
			if (matches.get(i).getTableType() == 7) {
				// Table type 7 draws the corner cell in the plain row colour instead of the corner
				// colour; the second corner follows the same rule.
				result.append("<td  align=\"left\" nowrap bgcolor=" + bgcolor + "><b>");
			} else {
				result.append(
						"<td  align=\"left\" nowrap bgcolor=" + AppConstants.getCornerColor1()
								+ " style=\"border: 5px solid " + AppConstants.getCornerColor1() + "\"><b>");
			}
			result.append("<span style=\"font-size:" + fontSize * 0.6 + "px;color:#ffffff;\" nowrap>");
			String club1 = "";
			String name1 = "";
			// Everything from the first "(" to the end is treated as the club part; for example,
			// "DOE John (ABC)" gives club1 "(ABC)", and the remainder "DOE John " is formatted by
			// formatSurnameInitial. Two or more "(" mark the entry as a team.
			int countbrackes1 = StringUtils.countOccurrences(matches.get(i).getName1(), '(');
			if (matches.get(i).getName1().indexOf("(") > -1) {
				club1 = matches.get(i).getName1().substring(matches.get(i).getName1().indexOf("("),
						matches.get(i).getName1().length());
				name1 = matches.get(i).getName1().replace(club1, "");
				name1 = NameCleaner.cleanSpacedName(Athlete.formatSurnameInitial(name1)).toUpperCase();
			} else {
				name1 = NameCleaner
						.cleanSpacedName(Athlete.formatSurnameInitial(matches.get(i).getName1())).toUpperCase();
			}

			// Single entries look up a country from the name without its club part, and teams look
			// it up from the joined bracket group. A flag is drawn only when
			// images/flags/<code>.gif exists.
			if(!AppSettings.getSetHideCountryOnViews().equals("true")) {
				// FlagImage1
				if (countbrackes1 < 2 && (matches.get(i).getName1() != null && !matches.get(i).getName1().trim().equals(""))) {
					String cc = FlagImageLoader.fetchAthleteCountry(matches.get(i).getName1().replace(club1, "").trim());
					if (cc != null && !cc.equals("")) {
	
						File flagimg = new File("images/flags/" + cc + ".gif");
						if (flagimg.exists()) {
							result.append(
									"&nbsp;<img src=\"file:" + flagimg.getPath() + "\" border=\"1\" width="
											+ fontSize * 2 + " height=" + fontSize + ">&nbsp;");
						}
	
					}
				}
	
				// FlagImage1 for teams
				if (countbrackes1 > 1 && (matches.get(i).getName1() != null && !matches.get(i).getName1().trim().equals(""))) {
					CategoryInfo catteam = new CategoryInfo();
					catteam.setCategoryNumber(matches.get(i).getCatId());
					String teamname = TeamNameParser.joinBracketGroup(matches.get(i).getName1());
					String cc = FlagImageLoader.fetchTeamCountry(teamname, catteam);
					if (cc != null && !cc.equals("")) {
						File flagimg = new File("images/flags/" + cc + ".gif");
						if (flagimg.exists()) {
							result.append(
									"&nbsp;<img src=\"file:" + flagimg.getPath() + "\" border=\"1\" width="
											+ fontSize * 2 + " height=" + fontSize + ">&nbsp;");
						}
					}
				}
			}
			
			// In short-name mode a team shows its bracket text with the first "(" and ")" removed,
			// and an individual shows the formatted name followed by the club. Otherwise the raw
			// name is printed in upper case.
			if (AppSettings.getSetViewShowShortFirstName().equals("true")) {
				if (countbrackes1 > 1) {
					result.append(NameCleaner.cleanSpacedName(club1.replaceFirst("\\(", "").replaceFirst("\\)", "")).toUpperCase());
				} else {
					result.append(NameCleaner
							.cleanSpacedName(name1 + " " + club1)
							.toUpperCase());
				}
			} else {
				result.append(NameCleaner.cleanSpacedName(matches.get(i).getName1()).toUpperCase());
			}
			result.append("</span>");
			result.append("</b></td>");
			// First Corner Countdown
			if (!AppSettings.getSetMatchCallerMonitorHideCountdown().equals("true")) {
				result.append("<td  align=\"center\" nowrap bgcolor=" + bgcolor + "><b>");
				result.append("<span style=\"font-size:" + fontSize * 0.6 + "px;\" nowrap>");
				// The countdown is measured from the call time either to the show-up time, which
				// freezes it, or to now, which also adds the running-clock icon. Times must be in
				// Timestamp.valueOf's format; a parse failure is caught and leaves the cell blank.
				String countdown = "";
				if (!matches.get(i).getCallTime().equals("")) {
					try {
						boolean isshowup = false;
						Timestamp tsactual = DateUtils.currentTimestamp(); // get
																			// current
																			// time

						if (!matches.get(i).getShowUpTime().equals("")) {
							tsactual = java.sql.Timestamp.valueOf(matches.get(i).getShowUpTime());
							isshowup = true;
						}

						int diff = (int) DateUtils.minutesBetween(
								java.sql.Timestamp.valueOf(matches.get(i).getCallTime()), tsactual);
						// Subtracting the negated difference adds diff to the timer value; a timer
						// value of 5 with diff -3 gives 2, which is shown as "+2" with the yellow
						// icon.
						int countdownint = TimerConfig.getTimerSeconds() - -diff;

						if (countdownint > 0) {
							countdown = "+" + countdownint;
						} else {
							countdown = "" + countdownint;
						}
						if (!isshowup) {
							result.append("<img src=\"file:" + clockrunning.getPath()
									+ "\" border=\"0\" width=30 height=30>&nbsp;");
						}
						// The three ranges do not overlap: 5 or more is green, 0 to 4 is yellow,
						// and below 0 is red. Zero is printed without a sign.
						if (countdownint >= 5) {
							result.append("<img src=\"file:" + blinkimggreen.getPath()
									+ "\" border=\"0\" width=28 height=28>&nbsp;");
						}
						if (countdownint >= 0 && countdownint < 5) {
							result.append("<img src=\"file:" + blinkimgyellow.getPath()
									+ "\" border=\"0\" width=28 height=28>&nbsp;");
						}
						if (countdownint < 0) {
							result.append("<img src=\"file:" + blinkimgred.getPath()
									+ "\" border=\"0\" width=28 height=28>&nbsp;");
						}

					} catch (Exception ex) {

					}
				}

				result.append(countdown);

				result.append("</span>");
				result.append("</b></td>");
			}

			// Second Corner
			if (matches.get(i).getTableType() == 7) {
				result.append("<td  align=\"left\" nowrap bgcolor=" + bgcolor + "><b>");
			} else {
				// When Eska mode is "true", the second corner is drawn in the plain row colour
				// instead of corner colour 2.
				if (AppSettings.getEskaMode().equals("true")) {
					result.append(
							"<td  align=\"left\" nowrap bgcolor=" + bgcolor + " style=\"border: 5px solid " + bgcolor
									+ "\"><b>");
				} else {
					result.append("<td  align=\"left\" nowrap bgcolor=" + AppConstants.getCornerColor2()
							+ " style=\"border: 5px solid " + AppConstants.getCornerColor2() + "\"><b>");
				}

			}
			result.append("<span style=\"font-size:" + fontSize * 0.6 + "px;color:#ffffff;\" nowrap>");

			// Parsed and displayed exactly like the first corner, using the name2, callTime2 and
			// showUpTime2 fields.
			String club2 = "";
			String name2 = "";
			int countbrackes2 = StringUtils.countOccurrences(matches.get(i).getName2(), '(');
			if (matches.get(i).getName2().indexOf("(") > -1) {
				club2 = matches.get(i).getName2().substring(matches.get(i).getName2().indexOf("("),
						matches.get(i).getName2().length());
				name2 = matches.get(i).getName2().replace(club2, "");
				name2 = NameCleaner.cleanSpacedName(Athlete.formatSurnameInitial(name2)).toUpperCase();
			} else {
				name2 = NameCleaner
						.cleanSpacedName(Athlete.formatSurnameInitial(matches.get(i).getName2())).toUpperCase();
			}
			
			if(!AppSettings.getSetHideCountryOnViews().equals("true")) {
				// FlagImage2
				if (countbrackes2 < 2 && (matches.get(i).getName2() != null
						&& !matches.get(i).getName2().trim().equals(""))) {
					String cc = FlagImageLoader.fetchAthleteCountry(matches.get(i).getName2().replace(club2, "").trim());
					if (cc != null && !cc.equals("")) {
						File flagimg = new File("images/flags/" + cc + ".gif");
						if (flagimg.exists()) {
							result.append(
									"&nbsp;<img src=\"file:" + flagimg.getPath() + "\" border=\"1\" width="
											+ fontSize * 2 + " height=" + fontSize + ">&nbsp;");
						}

					}
				}
	
				if (countbrackes2 > 1 && (matches.get(i).getName2() != null
						&& !matches.get(i).getName2().trim().equals(""))) {
					CategoryInfo catteam = new CategoryInfo();
					catteam.setCategoryNumber(matches.get(i).getCatId());
					String teamname = TeamNameParser.joinBracketGroup(matches.get(i).getName2());
					String cc = FlagImageLoader.fetchTeamCountry(teamname, catteam);
					if (cc != null && !cc.equals("")) {
						File flagimg = new File("images/flags/" + cc + ".gif");
						if (flagimg.exists()) {
							result.append(
									"&nbsp;<img src=\"file:" + flagimg.getPath() + "\" border=\"1\" width="
											+ fontSize * 2 + " height=" + fontSize + ">&nbsp;");
						}
	
					}
				}
			}
			if (AppSettings.getSetViewShowShortFirstName().equals("true")) {
				if (countbrackes2 > 1) {
					result.append(NameCleaner.cleanSpacedName(club2.replaceFirst("\\(", "").replaceFirst("\\)", "")).toUpperCase());
				} else {
					result.append(NameCleaner
							.cleanSpacedName(name2 + " " + club2)
							.toUpperCase());
				}
			} else {
				result.append(NameCleaner.cleanSpacedName(matches.get(i).getName2()).toUpperCase());
			}
			result.append("</span>");
			result.append("</b></td>");

			// Second Corner Countdown
			if (!AppSettings.getSetMatchCallerMonitorHideCountdown().equals("true")) {
				result.append("<td  align=\"center\" nowrap bgcolor=" + bgcolor + "><b>");
				result.append("<span style=\"font-size:" + fontSize * 0.6 + "px;\" nowrap>");
				// Uses the same countdown calculation and icon thresholds as the first corner,
				// with the second corner's call and show-up times.
				String countdown2 = "";
				if (!matches.get(i).getCallTime2().equals("")) {
					try {
						boolean isshowup = false;
						Timestamp tsactual2 = DateUtils.currentTimestamp(); // get
																			// current
																			// time
						if (!matches.get(i).getShowUpTime2().equals("")) {
							tsactual2 = java.sql.Timestamp.valueOf(matches.get(i).getShowUpTime2());
							isshowup = true;
						}

						int diff = (int) DateUtils.minutesBetween(
								java.sql.Timestamp.valueOf(matches.get(i).getCallTime2()), tsactual2);
						int countdownint = TimerConfig.getTimerSeconds() - -diff;

						if (countdownint > 0) {
							countdown2 = "+" + countdownint;
						} else {
							countdown2 = "" + countdownint;
						}

						if (!isshowup) {
							result.append("<img src=\"file:" + clockrunning.getPath()
									+ "\" border=\"0\" width=30 height=30>&nbsp;");
						}
						if (countdownint >= 5) {
							result.append("<img src=\"file:" + blinkimggreen.getPath()
									+ "\" border=\"0\" width=28 height=28>&nbsp;");
						}
						if (countdownint >= 0 && countdownint < 5) {
							result.append("<img src=\"file:" + blinkimgyellow.getPath()
									+ "\" border=\"0\" width=28 height=28>&nbsp;");
						}
						if (countdownint < 0) {
							result.append("<img src=\"file:" + blinkimgred.getPath()
									+ "\" border=\"0\" width=28 height=28>&nbsp;");
						}
					} catch (Exception ex) {

					}
				}

				result.append(countdown2);
				result.append("</span>");
				result.append("</b></td>");
			}

			result.append("<td  align=\"center\" nowrap bgcolor=" + bgcolor + "><b>");
			result.append("<span style=\"font-size:" + fontSize * 0.6 + "px;\" nowrap>");

			// Element 0 of the timetable entry for this match number; the cell stays empty when
			// the match has no timetable entry.
			String ringstr = "";
			
			if(ringsByMatch.containsKey("" + matches.get(i).getMatchNumber())) {
				ringstr = ringsByMatch.get("" + matches.get(i).getMatchNumber()).get(0);
			}
			
			result.append(ringstr);
			
			
			result.append("</span>");
			result.append("</b></td>");
			
			String vestSize = "";
			if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_TAEKWONDO_WT) {
				result.append("<td  align=\"center\" nowrap bgcolor=" + bgcolor + "><b>");
				result.append("<span style=\"font-size:" + fontSize * 0.6 + "px;\" nowrap>");
				
				
				// Blank when the match's category has no vest size.
				if(vestSizes.containsKey(matches.get(i).getCatId())) {
					vestSize = vestSizes.get(matches.get(i).getCatId());
				}
				result.append(vestSize);
				
			
			
			result.append("</span>");
			result.append("</b></td>");
			}


			result.append("</tr>");

			try {
				// Rebuilds the key exactly as loadData did, so the lookup finds the group loaded
				// for this row. Any failure drops only the referee sub-row and keeps the match
				// row.
				if (AppSettings.getSetMatchCallerShowReferees().equals("true") && refereeGroups.size() > 0) {

					String matchid = MatchIdCodec.buildMatchIdFromCategoryId(matches.get(i).getTableType(),
							matches.get(i).getCatId(), matches.get(i));

					if (refereeGroups.containsKey(matchid) && refereeGroups.get(matchid).getReferees().size() > 0) {

						result.append("<tr>");
						result.append("<td align=\"center\" nowrap bgcolor=" + bgcolor + "></td>");
						// The first column is left as an empty cell, and the nested referee table
						// spans the remaining colspan-1 columns.
						result.append("<td align=\"center\" colspan=\"" + (colspan - 1) + "\" nowrap >");
						result.append("<table border=\"0\" cellpadding=2 cellspacing=2 width=\""
								+ (this.getWidth() / 1.15) + "\">");
						result.append("<tr>");

						MatchReferees rd = refereeGroups.get(matchid);

						// Copies the map values into a list so that they can be ordered by referee
						// position instead of by map key.
						ArrayList<RefereeMatch> sortedRefs = new ArrayList<RefereeMatch>(rd.getReferees().size());

						for (int j : rd.getReferees().keySet()) {
							RefereeMatch match = rd.getReferees().get(j);
							sortedRefs.add(match);
						}

						// sort the referees by their position
						Collections.sort(sortedRefs, new Comparator() {
							public int compareByRank(RefereeMatch o1, RefereeMatch o2) {

								// Ascending by position; for example, positions 3 and 1 give a
								// positive result, which puts 1 first.
								return o1.getRefPosition() - o2.getRefPosition();
							}

							@Override
							public int compare(Object o, Object o1) {
								return compareByRank((RefereeMatch) o, (RefereeMatch) o1);
							}
						});

						for (int j = 0; j < sortedRefs.size(); j++) {
							RefereeMatch rm = sortedRefs.get(j);

							result.append("<td  align=\"center\" nowrap bgcolor=" + bgcolor + "><b>");
							result.append("<span style=\"font-size:" + fontSize * 1.2
									+ "px;color:#ffffff;\" nowrap>");

							if(!AppSettings.getSetHideCountryOnViews().equals("true")) {
								// The flag file name and the printed code both use the upper-case
								// country code.
								File flagimg = new File("images/flags/" + rm.getCountryCode().toUpperCase() + ".gif");
								if (flagimg.exists()) {
									result.append(
											"&nbsp;<img src=\"file:" + flagimg.getPath() + "\" border=\"1\" width="
													+ fontSize * 2 + " height=" + fontSize + ">&nbsp;");
								}
								result.append("" + rm.getCountryCode().toUpperCase());
							}
							result.append("</span>");
							
							result.append("<br>");
							result.append("<span style=\"font-size:" + fontSize * 0.6
									+ "px;color:#ffffff;\" nowrap>");
							// Spaces inside each name part become underscores, so the only space
							// left separates the last name from the first name before the
							// formatting step.
							String refname = rm.getLastName().replace(" ", "_") + " "
									+ rm.getFirstName().replace(" ", "_");
							if (AppSettings.getSetViewShowShortFirstName().equals("true")) {
								result.append(
										NameCleaner.cleanSpacedName(Athlete.formatSurnameInitialCopy(refname).trim()));
							} else {
								result.append(NameCleaner.cleanSpacedName(refname).trim().toUpperCase());
							}
							result.append("</span>");
							result.append("</b></td>");

						}

						result.append("</tr>");
						result.append("</table>");
						result.append("</td></tr>");

					}
				}
			} catch (Exception ex) {

			}

		}

		result.append("</table><html>");
		return result.toString();

	}

	/**
	 * Empties the panel; shutdown calls it before disposing the frame.
	 */
	public void clearPanel() {
		imagePanel.removeAll();
	}

	/**
	 * The Thread to make the monitor live
	 */
	@Override
	public void run() {
		// Refreshes every ten seconds by calling loadData on this thread until stop is called; an
		// interrupted sleep simply starts the next refresh early.
		running = true;

		MainFrame.getInstance().getLogger().info("Start Activity Monitor Thread");

		while (running) {
			loadData();
			updateTitle();
			// Sleep for ten seconds
			try {
				Thread.sleep(10000);
			} catch (InterruptedException e) {
				// Nothing to do here
			}
		}

		MainFrame.getInstance().getLogger().info("Stop Match Caller Monitor");
	}

	/**
	 * Stops the Monitor
	 */
	public void stop() {
		// Only clears the flag; the loop in run notices it after its current refresh and sleep.
		running = false;
	}

	/**
	 * Maximizes/Restores the window
	 */
	public void setFullScreen(boolean show) {
		// Switches between maximised and normal extended state without changing the decoration.
		if (show) {
			setExtendedState(MAXIMIZED_BOTH);
		} else {
			setExtendedState(NORMAL);
		}
	}

	public void setFrameBorderHidden(boolean show) {
		// setUndecorated is allowed only when the frame is not displayable, so the frame is
		// disposed first and then shown again. Nothing happens while the window is hidden.
		if (isVisible()) {
			if (show) {
				setVisible(false);
				dispose();
				setUndecorated(true);
				setVisible(true);
			} else {
				setVisible(false);
				dispose();
				setUndecorated(false);
				setVisible(true);
			}
		}
	}

	/**
	 * The order matters: it stops the refresh loop, empties the panel, saves bounds and state to
	 * MainFrame, and then hides and disposes the frame.
	 */
	public void shutdown() {
		stop(); // stop thread
		clearPanel();
		saveWindowState();
		setVisible(false);
		dispose();
	}

	/**
	 * Restores the window decoration when windowed, closes the monitor in full screen mode
	 */
	@Override
	public void mouseClicked(MouseEvent event) {
		// In windowed mode a click on an undecorated frame brings the title bar back, using the
		// same dispose-and-show sequence as setFrameBorderHidden; in full-screen mode a click
		// closes the monitor.
		if (!fullScreen) {
			if (this.isUndecorated()) {
				setVisible(false);
				dispose();
				setUndecorated(false);
				setVisible(true);
			}
		} else {
			shutdown();
		}
	}

	@Override
	public void mouseEntered(MouseEvent event) {
	}

	@Override
	public void mouseExited(MouseEvent event) {
	}

	@Override
	public void mousePressed(MouseEvent event) {
	}

	@Override
	public void mouseReleased(MouseEvent event) {
	}

	/**
	 * Exposes the label that buildLayout created; it is null before buildLayout runs.
	 */
	public JLabel getLabel() {
		return label;
	}

}
