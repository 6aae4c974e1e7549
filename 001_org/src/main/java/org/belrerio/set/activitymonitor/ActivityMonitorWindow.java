/*
 * Shows live match information for a set of tatamis as one HTML JLabel per tatami, laid out in a
 * grid over an image panel. The constructor builds the labels with buildLayout. refreshLabels then
 * loads monitor entries created after lastReadTime and either adjusts the HTML an entry carries or
 * builds HTML from its semicolon-separated message with buildMatchHtml or buildCompactMatchHtml.
 * run calls refresh on a fixed interval until stopRunning clears the flag. Separately, updateClock
 * and updateScore patch tagged spans inside label text from live beans and keep those beans in
 * clockBeans and scoreBeans. The builders prefer a kept bean over the message when its match id
 * equals the entry's.
 */
package org.belrerio.set.activitymonitor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import org.jdesktop.swingx.JXImagePanel;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.db.category.EntryQueries2;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.ClientMonitorDao;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.mappings.NameMappingPanel;
import org.belrerio.set.match.finder.TatamiHtmlRenderer;
import org.belrerio.set.monitor.clientinfo.ClientInfo;
import org.belrerio.set.model.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Country;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.ranking.compute.RankingSeeder;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.config.LabSyncConfig;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.server.set.beans.SETTCPUDPRSSBean;
import org.belrerio.set.utils.frames.FrameFactory;
import org.belrerio.set.utils.ColorUtils;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.StringUtils;

/**
 * Implements Runnable so a caller can run the polling loop on a thread of its own, and
 * MouseListener so clicks on the image panel can bring back the frame border or, in terminal mode,
 * close the monitor.
 */
public class ActivityMonitorWindow extends JFrame implements MouseListener,
		Runnable {

	private static final long serialVersionUID = -4720340389316978276L;
	/**
	 * Content of the frame: it paints the background colour or image and holds every tatami label
	 * in a GridLayout, and it is the component that receives the mouse clicks.
	 */
	private JXImagePanel imagePanel = new JXImagePanel();
	/**
	 * Keyed by the exact tatami string from the tatami list, so an entry must resolve to one of
	 * these keys before its text is shown. Empty boxes all use the key "", so only the last empty
	 * label stays in the map, although every one is added to the panel.
	 */
	private HashMap<String, JLabel> labels = new HashMap<String, JLabel>();
	private boolean running = true;
	/**
	 * Creation value of the last entry that was written to a label, passed to
	 * ClientMonitorDao.loadMonitors on every refresh; it starts empty and entries for unknown
	 * tatamis do not move it forward.
	 */
	private String lastReadTime = "";
	/**
	 * The caller's list is kept as passed, so the empty boxes buildLayout inserts at its front
	 * also appear in the caller's list and in getTatamiList.
	 */
	private ArrayList<String> tatamis;
	/**
	 * Base pixel size from which every font, image, border and cell width in the generated HTML is
	 * scaled; applySettings replaces the constructor value outside terminal mode.
	 */
	private int fontSize;
	/**
	 * Cache from country name to its short name, filled by loadFlagCode only for nations found
	 * with a positive id, so a name that is not found is looked up again on each render.
	 */
	private HashMap<String, String> flagCodes = new HashMap<String, String>();
	/**
	 * The batch of monitor entries from the most recent refreshLabels call; clearAll empties it.
	 */
	private ArrayList<ClientInfo> matches = new ArrayList<ClientInfo>();
	private boolean switchMode = false;
	/**
	 * In terminal mode the frame opens maximised without a border, disposes on close, and any
	 * click on the panel closes it.
	 */
	private boolean terminalMode = false;

	/**
	 * Category number to the pool count from ResultQueries2.countPools, filled the first time
	 * getCategoryInfo meets a category and not cleared by clearAll.
	 */
	HashMap<Integer, Integer> categoryCodes = new HashMap<Integer, Integer>();


	/**
	 * Most recent score bean per label key, stored by updateScore; the builders show its values
	 * instead of the message's points only while its match id equals the entry's match id.
	 */
	HashMap<String, SETTCPUDPRSSBean> scoreBeans = new HashMap<String, SETTCPUDPRSSBean>();
	/**
	 * Most recent clock bean per label key, stored by updateClock and read by the builders under
	 * the same match-id rule as scoreBeans.
	 */
	HashMap<String, SETTCPUDPRSSBean> clockBeans = new HashMap<String, SETTCPUDPRSSBean>();	
	
	/**
	 * Registrations keyed by name id, loaded in the constructor only when ranking info is switched
	 * on; each Athlete's comment is handed to RankingSeeder.getWorldRankInfo to build the "(WR n)"
	 * suffix.
	 */
	HashMap<Integer, Athlete> worldRankings = new  HashMap<Integer, Athlete>();
	
	/**
	 * Set in the constructor from the ranking setting; the name builders add world ranks only
	 * while it is true.
	 */
	private boolean rankingEnabled = false;
	

	/**
	 * Builds and shows the window, then starts the UDP client. Steps run in this order: store
	 * arguments, centre a 1000x740 frame, load the icon, apply saved settings or the terminal
	 * full-screen mode, build the labels, load the first entries, then show the frame. The world
	 * rankings load after the first refreshLabels, so labels drawn in that first pass have no
	 * world-rank suffix until they are rebuilt.
	 */
	public ActivityMonitorWindow(ArrayList<String> tatamis, int fontsize,
			boolean switchmode, boolean terminalmode) {

		super();
		this.tatamis = tatamis;
		this.switchMode = switchmode;
		this.fontSize = fontsize;
		this.terminalMode = terminalmode;

		setTitle("SET - Activity Monitor");
		Dimension d = ScreenUtils.getScreenSize2();
		// Centres the default size on the screen; on a 1920x1080 screen the frame starts at x=460,
		// y=170.
		this.setBounds((d.width - 1000) / 2, (d.height - 740) / 2, 1000, 740);

		Image img = getToolkit().getImage(Translator.translate("window.logo.small"));
		// Waits for the icon to load fully before it is set; an interruption is ignored and the
		// image is set anyway.
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		try {
			mt.waitForAll();
		} catch (InterruptedException e) {
		}
		this.setIconImage(img);

		
		// Terminal mode ignores the saved bounds, state and font size and always fills the screen.
		if (!terminalmode)
			applySettings();
        else {			
			setFullScreen(true);
			// setUndecorated is only allowed while the frame is not displayable, so it has to come
			// before the setVisible call below.
			setUndecorated(true);
		}
			
		// buildLayout must run before refreshLabels, because refreshLabels writes only to labels
		// that already exist in the labels map.
		buildLayout();
		refreshLabels();
		setWindowTitle();
		// Outside terminal mode the window's close button does nothing here; closeMonitor is the
		// path that stops polling, saves the bounds and disposes the frame.
		if (!terminalmode)
			setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		else
			setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setVisible(true);
		
		MainFrame.getInstance().getLogger().info("Start Activity Monitor");

		// Started once per window and stopped again in closeMonitor.
		MainFrame.getInstance().startSetUdpClient();

		// The setting is compared as the literal string "true"; any other value leaves ranking
		// off.
		if (AppSettings.getSetAmShowRankingInfo().equals("true"))
			rankingEnabled = true;

		// Ranks are looked up by the name ids of the monitor entries, so only entrants registered
		// for the current event number can show a rank.
		if (rankingEnabled)
			worldRankings  = EntryQueries2.loadSingleRegistrations(EventData.getInstance().getNumber());
	}

	/**
	 * Restores the window from state kept on MainFrame. A maximised state is applied in
	 * windowOpened rather than at once, because the frame is not shown yet. The stored font size
	 * replaces the one passed to the constructor.
	 */
	public void applySettings() {
		
		if (MainFrame.getInstance().getAmState() == Frame.MAXIMIZED_BOTH)
			addWindowListener(new WindowAdapter() {
				@Override
				public void windowOpened(WindowEvent e) {
					setFullScreen(true);
				}
			});

		// Must run before the frame is first shown, for the same reason as in the terminal branch
		// of the constructor.
		if (MainFrame.getInstance().isAmUndecorated())
			setUndecorated(true);
		if (MainFrame.getInstance().getAmLocation() != null)
			this.setBounds(MainFrame.getInstance().getAmLocation());
		// Runs after the saved bounds are applied, so the move to an external screen is the last
		// change made to the position.
		ScreenUtils.moveToExternalScreen(this);
		// From here on the constructor's fontsize argument no longer has any effect in
		// non-terminal mode.
		fontSize = MainFrame.getInstance().getAmFontSize();
	}

	/**
	 * Stores the current bounds and extended state on MainFrame so that applySettings can restore
	 * them the next time a monitor opens; closeMonitor calls it before disposing.
	 */
	public void saveSettings() {
		MainFrame.getInstance().setAmLocation(getBounds());
		MainFrame.getInstance().setAmState(getExtendedState());
	}

	/**
	 * Loads the monitor entries and writes each one into the label of its tatami. Types 10, 14 and
	 * 15 carry ready HTML that is adjusted for this window; every other loaded type is rendered
	 * from its message by one of the two builders. Later entries for the same tatami overwrite
	 * earlier ones within a pass.
	 */
	public void refreshLabels() {
		
		MainFrame.getInstance().getLogger().info("lastreadtime: " + lastReadTime);
		
		// The type codes select which monitor entries are loaded; the two false flags are passed
		// through unchanged to the DAO.
		matches = ClientMonitorDao
				.loadMonitors(lastReadTime,
						new int[] { 3, 2, 4, 10, 14, 15 }, false, false);

		ClientInfo cm = null;
		Set<String> keys = labels.keySet();
		
		
		// Resolving the label key: type 14 and 15 names get the prefix "STANDING-" or
		// "STARTLIST-", and other names are matched to a key ignoring case. For example, a name
		// "tatami 1 " is trimmed and becomes the key "TATAMI 1" when that key exists.
		for (int i = 0; i < matches.size(); i++) {

			cm = matches.get(i);
			String identifier = cm.getName().trim();

			// The prefix branches break on the first key, so they add the prefix once; when the
			// map is empty, no prefix is added and no key matches.
			Iterator<String> it = keys.iterator();
			while (it.hasNext()) {
				String itnext = it.next();
				// An exact match or a case-insensitive match replaces identifier with the key's
				// own spelling, because labels.get below needs the exact key.
				if (cm.getType().equals("14")) {
					identifier = "STANDING-" + identifier;
					break;
				} else if (cm.getType().equals("15")) {
					identifier = "STARTLIST-" + identifier;
					break;
				} else if (itnext.equals(identifier)
						|| itnext.toLowerCase().equals(
								identifier.toLowerCase())) {
					identifier = itnext;
					break;
				}
			}

			// Entries whose identifier matches no label are skipped completely and do not advance
			// lastReadTime.
			if (labels.containsKey(identifier)) {

				// Remembers how far the entries have been read, so that the next loadMonitors call
				// starts from this entry.
				lastReadTime = cm.getCreation();

				// Target table width in pixels: one column uses getWidth()/1.08 and two columns
				// use getWidth()/2.08; for a 1000 px window this is 925 or 480.
				double width = (double) getWidth() / 1.08;

				if (tatamis.size() > 1 && !AppSettings.getSetAmOnePerRow().equals("true"))
					width = (double) getWidth() / 2.08;

				// These types already hold HTML, so they only get their sizes and image paths
				// rewritten for this window instead of being built from tokens.
				if (cm.getType().equals("10") || cm.getType().equals("14") || cm.getType().equals("15")) {
					
					String message = cm.getMessage();

					// Adds a spacer table after the first table, unless the HTML already contains
					// the sd_contour_ logo or has no closing html tag.
					if (message.indexOf("sd_contour_") == -1
							&& message.indexOf("</html>") > -1)
						message = StringUtils.replaceFirst(message, "</table>",
								"</table><br><table border=\"0\" cellpadding=5 cellspacing=0  width=\""
										+ (int) width
										+ "\"><tr><td align=\"center\">"
										+ FrameFactory.getSpacerHtml(fontSize)
										+ "</td></tr></table>");
					
					// REPLACE URL GIF IMAGES
					message = message.replace("file:imagesflags", "file:images/flags/");

					// When world48 images are present, every img tag in the message, not only the
					// world48 ones, gets fixed width and height equal to fontSize.
					if (message.indexOf("world48") > -1) {
						message = message.replace("file:imagesworld48",
								"file:images/world48/");
						message = message.replace("<img src=",
								"<img width=" + fontSize + " height="
										+ fontSize + " src=");
					}
					
					// The text from the first "imgfontstart" through the first "imgfontend" is
					// swapped for size attributes; with fontSize 20 this gives height=20 width=30.
					// replace() then swaps every copy of that exact text.
					if (message.indexOf("imgfontstart") > -1
							&& message.indexOf("imgfontend") > -1) {
						String fontstr = message.substring(message
								.indexOf("imgfontstart"), message
								.indexOf("imgfontend")
								+ "imgfontend".length());
						// The end index adds the marker's length so that the marker itself is
						// removed along with the text between.
						message = message.replace(fontstr, " height="
								+ fontSize + " width=" + (int)(fontSize*1.5)  + " ");
					}

					// Same marker scheme at three times the font size: for fontSize 20 the image
					// becomes 60x60.
					if (message.indexOf("imgfont3start") > -1
							&& message.indexOf("imgfont3end") > -1) {
						String fontstr = message.substring(message
								.indexOf("imgfont3start"), message
								.indexOf("imgfont3end")
								+ "imgfont3end".length());
						message = message.replace(fontstr, " height="
								+ (fontSize*3) + " width=" + (fontSize*3) + " ");
					}
					
					// Same marker scheme at seven times the font size: for fontSize 20 the image
					// becomes 140x140.
					if (message.indexOf("imgfont7start") > -1
							&& message.indexOf("imgfont7end") > -1) {
						String fontstr = message.substring(message
								.indexOf("imgfont7start"), message
								.indexOf("imgfont7end")
								+ "imgfont7end".length());
						message = message.replace(fontstr, " height="
								+ (fontSize*7) + " width=" + (fontSize*7) + " ");
					}					

					// Replaces the table-width marker with the column width computed above, so a
					// 1000 px single-column window gets width="925".
					if (message.indexOf("tablewidthstart") > -1
							&& message.indexOf("tablewidthend") > -1) {
						String fontstr = message.substring(message
								.indexOf("tablewidthstart"), message
								.indexOf("tablewidthend")
								+ "tablewidthend".length());
						message = message
								.replace(fontstr, "  width=\""
										+ (int) width + "\" ");
					}				

					// Removes a semicolon that directly follows the closing html tag.
					message = message.replace("</html>;", "</html>");
					// Renames inline font-size so Swing's HTML renderer no longer recognises it,
					// and sizes from the incoming HTML stop overriding the label's own font.
					message = message.replace("font-size:", "font-s:");
					
					labels.get(identifier).setText(message);
					
				} else {
					
					// The compact one-row layout is used only when the horizontal label setting is
					// on and simple mode is off; every other combination uses the stacked layout.
					if (AppSettings.getSetAmHorizontalLabel().equals("true") && !AppSettings.getSetAmSimpleMode().equals("true"))
						labels.get(identifier).setText(
							buildCompactMatchHtml(cm.getMessage(), cm.getName().trim(), cm));
					else
						labels.get(identifier).setText(
								buildMatchHtml(cm.getMessage(), cm.getName().trim(), cm));
					
				}

			}
		}
		
	}

	
	
	/**
	 * Sets up the background, adds any empty boxes, picks the grid shape and creates one bordered
	 * label per tatami entry. It must run once before refreshLabels, and it changes the tatami
	 * list when empty boxes are on.
	 */
	public void buildLayout() {

		imagePanel.setOpaque(true);

		// A background colour set in the settings further down overrides this choice, because it
		// is applied later.
		if (AppSettings.getNfAndAmBackground().equals("black"))
			imagePanel.setBackground(Color.BLACK);
		else
			imagePanel.setBackground(AppConstants.BACKGROUND_COLOR);

		// Load failures of the background image are swallowed, and the panel then keeps its plain
		// background colour.
		if (!AppSettings.getSetMonitorBgImage().equals("")) {

			try {
				Image img = getToolkit().getImage(AppSettings.getSetMonitorBgImage());
				MediaTracker mt = new MediaTracker(this);
				mt.addImage(img, 0);
				try {
					mt.waitForAll();
				} catch (InterruptedException e) {
				}
				imagePanel.setImage(img);
			} catch (Exception e) {

			}
		}

		// The colour is parsed as a decimal RGB integer, so "255" gives pure blue; a value that is
		// not a number leaves the earlier background as it is.
		if (!AppSettings.getSetMonitorBgColor().equals(""))
			try {
				int bgcolor = Integer.parseInt(AppSettings.getSetMonitorBgColor());
				imagePanel.setBackground(new Color(bgcolor));
			} catch (NumberFormatException e) {
			}

		
		// Empty boxes are inserted at the front of the list, so they take the first grid cells and
		// push the real tatamis right and down.
		if (AppSettings.getSetAmEmptyBox().equals("true")) {
			
			// A count that is not a number throws NumberFormatException out of buildLayout and
			// therefore out of the constructor.
			int emptyboxes = Integer.parseInt(AppSettings.getSetAmEmptyBoxNumber());
			for (int i=0; i<emptyboxes; i++) 
				tatamis.add(0, "");
		}
		
		// Two columns need half as many rows, rounded up: 4 tatamis give 2 rows and 5 give 3.
		int rows = 2;
		if (tatamis.size() % 2 == 0)
			rows = tatamis.size() / 2;
		else
			rows = (tatamis.size() + 1) / 2;

		// One-per-row mode stacks every tatami in a single column instead of the two-column grid.
		if (AppSettings.getSetAmOnePerRow().equals("true"))
			imagePanel.setLayout(new GridLayout(tatamis.size(), 1));
		else
			imagePanel.setLayout(new GridLayout(rows, 2));

		// Only the panel listens, so the clicks that restore the border or close the monitor must
		// land on it.
		imagePanel.addMouseListener(this);

		for (int i = 0; i < tatamis.size(); i++) {

			JLabel ta = new JLabel();
			ta.setHorizontalAlignment(SwingConstants.CENTER);

			if (AppSettings.getNfAndAmBackground().equals("black"))
				ta.setBackground(Color.BLACK);
			else
				ta.setBackground(AppConstants.BACKGROUND_COLOR);

			// Text colour is the opposite of the background: on black the label uses the default
			// background colour, otherwise it uses black.
			if (AppSettings.getNfAndAmBackground().equals("black"))
				ta.setForeground(AppConstants.BACKGROUND_COLOR);
			else
				ta.setForeground(Color.BLACK);

			if (!tatamis.get(i).equals("")) {
				
				String tataminame = tatamis.get(i);
				// A non-empty name mapped in the settings replaces the shown title; the label key
				// stays the original tatami name.
				String tataminamereplace = NameMappingPanel.lookup(AppSettings.getSetMonitorNameReplace(), tataminame);
				if (!tataminamereplace.equals("")) tataminame = tataminamereplace;
				
				Border lineborder = null;
				
				if (!AppSettings.getSetMonitorHideBorder().equals("true")) {
					// Border thickness is one eighth of the font size using integer division, so
					// fontSize 24 gives 3 px and anything below 8 gives 0.
					lineborder = BorderFactory.createLineBorder(Color.LIGHT_GRAY, (fontSize / 8));
					TitledBorder tb = new TitledBorder(lineborder, tataminame.toUpperCase(), 0, 0, new Font("Dialog", Font.BOLD, fontSize));
					if (AppSettings.getNfAndAmBackground().equals("black"))
						tb.setTitleColor(Color.WHITE);
					else
						tb.setTitleColor(Color.BLACK);
					ta.setBorder(tb);
				}
			}
			// The label font is the fallback size for HTML that sets no size of its own.
			ta.setFont(new Font("Dialog", Font.BOLD, fontSize));

			// Keyed by the original name, which is the key refreshLabels, updateClock and
			// updateScore look up.
			labels.put(tatamis.get(i), ta);
			imagePanel.add(ta);
		}

		add(imagePanel);
	}

	/**
	 * Resets the same fixed title that the constructor sets; refresh calls it after every load.
	 */
	public void setWindowTitle() {
		this.setTitle("SET - Activity Monitor");
	}

	/**
	 * Builds the stacked layout from a message split on ";". It produces a header row with the
	 * category, a row for each corner with score, round and names, a bottom row with the clock and
	 * a logo, and an optional table of next matches. Tags with ids such as clock, akascore and
	 * aoscore mark the spots that updateClock and updateScore later rewrite in place. MMA adds
	 * three judge columns per corner, so its header uses colspan 5 instead of 2.
	 */
	public String buildMatchHtml(String message, String tatami, ClientInfo cm) {
		
		// Live beans belong to a match id, so an entry without one reads its values from the message.
		String nexttatami = tatami;
		if (cm.getMatchId() == null) tatami = null;
		
		StringBuffer result = new StringBuffer();

		String[] mess = message.split(";");

		result.append("<html>");

		// The empty span puts the match id into the label text; updateClock and updateScore find a
		// match's label by searching for this id.
		if (cm.getMatchId() != null && !cm.getMatchId().equals("")) {
			
			result.append("<span id=\"" + cm.getMatchId() + "\"></span>");
		}

		// Time-only mode shows nothing but the clock, at three times the font size.
		if (AppSettings.getSetAmTimeOnly().equals("true")) {
			
				if (tatamis.size() > 1 && !AppSettings.getSetAmOnePerRow().equals("true"))
					result.append("<table border=\"0\" cellpadding=6 cellspacing=2 width=\""
							+ (getWidth()/2.02) + "\">");
				else
					result.append("<table border=\"0\" cellpadding=6 cellspacing=2 width=\""
							+ (getWidth()/1.01) + "\">");
				
				
				result.append("<tr>");
				
				// Widths are written as doubles, so fontSize 20 gives "50.0px".
				result.append("<td width="
						+ (fontSize * 2.5)
						+ "px align=\"center\" nowrap>");

				if (AppSettings.getEskaMode().equals("true") && AppSettings.getNfAndAmBackground().equals("black"))
					result.append("<span style=\"" + "font-size:"
							+ (fontSize * 3) + "px;\">");
				else
					result.append("<span style=\"" + "font-size:"
							+ (fontSize * 3) + "px;\">");

				
				// The content between this tag and its closing tag is what updateClock replaces;
				// it stays empty until a clock bean for this match has been kept.
				result.append("<b id=\"clock\">");
				// cm.getMatchId() is dereferenced here only when a bean is kept for this tatami,
				// which is never the case for an entry without a match id.
				if (clockBeans.containsKey(tatami) && cm.getMatchId().equals(clockBeans.get(tatami).getMatchid())) 
					result.append(clockBeans.get(tatami).getClock());
				result.append("</b>");
				
				
				result.append("</span>");
				result
						.append("</td>");
				
				result.append("</tr>");
				result.append("</table>");
		} else
			
			{
				
				// MMA uses the narrower /1.08 and /2.08 widths; other sports use /1.01 and /2.02,
				// which for a 1000 px window gives about 990 or 495.
				if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_MMA) {
					if (tatamis.size() > 1 && !AppSettings.getSetAmOnePerRow().equals("true"))
						result.append("<table border=\"0\" cellpadding=6 cellspacing=2 width=\""
								+ (getWidth()/2.08) + "\">");				
						else
							result.append("<table border=\"0\" cellpadding=6 cellspacing=2 width=\""
									+ (getWidth()/1.08) + "\">");
				} else {
					if (tatamis.size() > 1 && !AppSettings.getSetAmOnePerRow().equals("true"))
						result.append("<table border=\"0\" cellpadding=6 cellspacing=2 width=\""
								+ (getWidth()/2.02) + "\">");
					else
						result.append("<table border=\"0\" cellpadding=6 cellspacing=2 width=\""
								+ (getWidth()/1.01) + "\">");
					
				}
				// The header and winner cells span every column of the corner rows: two columns,
				// or five for MMA, where three judge columns are added.
				int colspan = 2;
				if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_MMA) colspan=5;
				
				result.append("<tr>");
				
				if (AppSettings.getNfAndAmBackground().equals("black"))
					result
							.append("<td colspan=\"" + colspan + "\" align=\"left\" bgcolor=#333333><b>");
				else
					result
							.append("<td colspan=\"" + colspan + "\" align=\"left\" bgcolor=#e3e3e3><b>");


				// formatName reads the second token of the message, and the same text is passed to
				// getCategoryInfo, where it helps build the round description.
				result.append(formatName(mess)+getCategoryInfo(cm, formatName(mess)));

				result.append("</b></td>");
				
				result.append("</tr>");
				
				// In simple mode both corners share one row of two 50% cells, so the row is opened
				// here and closed in the simple-mode bottom section.
				if (AppSettings.getSetAmSimpleMode().equals("true"))
					result.append("<tr>");
				
				// The AKA block is left out when the message contains Winner_Action_AO, so a
				// finished match shows only the winner's corner.
				String akatext = getAkaNames(message, mess, cm);
				if (!akatext.equals("") && message.indexOf("Winner_Action_AO") == -1) {
						
						String akacolor = "bgcolor=" + AppConstants.getAkaBackgroundColor(); 
						// Without an AO side the AKA cells get no corner colour, so a single
						// entrant is not painted as a corner.
						if (getAoNames(message, mess, cm).equals("")) akacolor = ""; 
					
						if (AppSettings.getSetAmSimpleMode().equals("true")) { 
							
							result.append("<td width=\"50%\" " + akacolor + " align=\"center\">");
							
							result
							.append("<span style=\"color:#ffffff;"
											+ "font-size:" + (fontSize * 3)
											+ "px;\" " + "nowrap >");
	
							// With scores hidden the large span is closed at once, and only the
							// round text, if any, is shown in the cell.
							if (AppSettings.getSetAmHideScores().equals("true")) {
								result.append("</span>");
								if (this.hasRound(message)) {
									result
									.append("<span style=\"color:#ffffff;"
											+ "font-size:" + (fontSize * 1.5)
											+ "px;\" " + "nowrap >");
									result.append("&nbsp;");
									result.append(this.getRoundPrefix() + this.getRoundText(message, mess) + this.getRwAkaText(message, mess));
									result.append("&nbsp;");
									result.append("</span>");
								}
								
								
							} else {

								// The live bean is used only while it belongs to this same match;
								// otherwise the points are taken from the AKAPOINTS tokens of the
								// message.
								result.append("<b id=\"akascore\">");
								if (scoreBeans.containsKey(tatami) && cm.getMatchId().equals(scoreBeans.get(tatami).getMatchid())) {
									result.append("&nbsp;");
									result.append(scoreBeans.get(tatami)
											.getScoreA());
									result.append("&nbsp;");
								} else {
									result.append("&nbsp;");
									result.append(this.getAkaPoints(message, mess));
									result.append("&nbsp;");
								}
								result.append("</b>");
								result.append("</span>");
								
	
								// Round text is the round label, the round number and, in WKF
								// only, the AKA "/W" value; for example round 2 with RWAKA 1
								// renders as the prefix followed by "2/W1".
								if (this.hasRound(message)) {
									 result.append("<br>");
									result
									.append("<span style=\"color:#ffffff;"
											+ "font-size:" + (fontSize * 1)
											+ "px;\" " + "nowrap >");
									result.append("&nbsp;");
									result.append(this.getRoundPrefix() + this.getRoundText(message, mess) + this.getRwAkaText(message, mess));
									result.append("&nbsp;");
									result.append("</span>");
								}
							}
							
							
							
							
							result.append("</td>");
						}
					
					else {
						
						// A winner row over the AKA row appears only when AKA won; AKA is the only
						// corner shown in that case.
						if (message.indexOf("Winner_Action_AKA") > -1) {
							result.append("<tr>");							
							
							if (AppSettings.getNfAndAmBackground().equals("black"))
								result
								.append("<td colspan=\"" + colspan + "\" align=\"center\" style=\"color:#c1c8d0;\">");
							else
								result
								.append("<td colspan=\"" + colspan + "\" align=\"center\" style=\"color:#53667c;\">");
							result.append("<span style=\""
											+ "font-size:"
											+ (fontSize * 1.5)
											+ "px;\" " + "nowrap>");

							result.append(Translator.translate("winner_text")
									.toUpperCase());
							result.append("</span>");
							result.append("</td>");
							result.append("</tr>");
							
						}
						
						result.append("<tr>");

						// Outside MMA the score cell comes before the names; for MMA it comes
						// after the judge cells.
						if (MainFrame.getInstance().getSelectedSportdart() != AppConstants.SPORT_ID_MMA) {
							result.append("<td width="
									+ (fontSize * 2.5)
									+ "px " + akacolor + " align=\"center\">");
						
							
							// Long points text is drawn smaller: with fontSize 20, text under 15
							// characters uses 30 px and longer text uses 16 px.
							if (this.getAkaPoints(message, mess).length() < 15)
							result
							.append("<span style=\"color:#ffffff;"
											+ "font-size:" + (fontSize * 1.5)
											+ "px;\" " + "nowrap>");
							else
								result
								.append("<span style=\"color:#ffffff;"
												+ "font-size:" + (fontSize * 0.8)
												+ "px;\" " + "nowrap>");
	
							if (AppSettings.getSetAmHideScores().equals("true")) {
								
								result.append("</span>");
								if (this.hasRound(message)) {
									result
									.append("<span style=\"color:#ffffff;"
											+ "font-size:" + (fontSize * 1.5)
											+ "px;\" " + "nowrap >");
									result.append("&nbsp;");
									result.append(this.getRoundPrefix() + this.getRoundText(message, mess) + this.getRwAkaText(message, mess));
									result.append("&nbsp;");
									result.append("</span>");
								}	
							} else {

								result.append("<b id=\"akascore\">");
								if (scoreBeans.containsKey(tatami) && cm.getMatchId().equals(scoreBeans.get(tatami).getMatchid())) {
									result.append("&nbsp;");
									result.append(scoreBeans.get(tatami)
											.getScoreA());
									result.append("&nbsp;");
								} else {
									result.append("&nbsp;");
									result.append(this.getAkaPoints(message, mess));
									result.append("&nbsp;");
								}
								result.append("</b>");
								result.append("</span>");
								
	
								if (this.hasRound(message)) {
									 result.append("<br>");
									result
									.append("<span style=\"color:#ffffff;"
											+ "font-size:" + (fontSize * 1)
											+ "px;\" " + "nowrap >");
									result.append("&nbsp;");
									result.append(this.getRoundPrefix() + this.getRoundText(message, mess) + this.getRwAkaText(message, mess));
									result.append("&nbsp;");
									result.append("</span>");
								}
							}
							result.append("</td>");
						}
						
						
						
					// The names cell takes the corner colour, with white text.
					result.append("<td align=\"left\" "
							+ akacolor + ">");
					result.append("<span style=\"color:#ffffff;\">");
					result.append(this.getAkaNames(message, mess, cm));
					result.append("</span>");
					result.append("</td>");

					// Judge cells for AKA read the even positions 0, 2 and 4 of the judge scores,
					// and the AO cells read 1, 3 and 5.
					if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_MMA) {
						result.append("<td width="
								+ (fontSize * 1.5)
								+ "px " + akacolor + " align=\"center\">");

						
						result
						.append("<span style=\"color:#ffffff;"
										+ "font-size:" + (fontSize * 1.5)
										+ "px;\" " + "nowrap>");

						result.append("<b id=\"akascorejudge1\">");
						if (scoreBeans.containsKey(tatami) && cm.getMatchId().equals(scoreBeans.get(tatami).getMatchid())) {
							result.append("&nbsp;");
							result.append(SETTCPUDPRSSBean.getSingleJudgeScore(scoreBeans.get(tatami)
									.getJudgeScores(), 0));
							result.append("&nbsp;");
						} else {
							result.append("&nbsp;");
							// Without a live bean, the judge scores are taken from the bracketed
							// [J1..] parts of the message.
							result.append(SETTCPUDPRSSBean.getSingleJudgeScore(this.getJudgeScores2(message, mess), 0));
							result.append("&nbsp;");
						}
						result.append("</b>");
						result.append("</span>");
						result.append("</td>");

						result.append("<td width="
								+ (fontSize * 1.5)
								+ "px " + akacolor + " align=\"center\">");

						
						result
						.append("<span style=\"color:#ffffff;"
										+ "font-size:" + (fontSize * 1.5)
										+ "px;\" " + "nowrap>");

						result.append("<b id=\"akascorejudge2\">");
						if (scoreBeans.containsKey(tatami) && cm.getMatchId().equals(scoreBeans.get(tatami).getMatchid())) {
							result.append("&nbsp;");
							result.append(SETTCPUDPRSSBean.getSingleJudgeScore(scoreBeans.get(tatami)
									.getJudgeScores(), 2));
							result.append("&nbsp;");
						} else {
							result.append("&nbsp;");
							result.append(SETTCPUDPRSSBean.getSingleJudgeScore(this.getJudgeScores2(message, mess), 2));
							result.append("&nbsp;");
						}
						result.append("</b>");
						result.append("</span>");
						result.append("</td>");
						
						result.append("<td width="
								+ (fontSize * 1.5)
								+ "px " + akacolor + " align=\"center\">");

						
						result
						.append("<span style=\"color:#ffffff;"
										+ "font-size:" + (fontSize * 1.5)
										+ "px;\" " + "nowrap>");

						result.append("<b id=\"akascorejudge3\">");
						if (scoreBeans.containsKey(tatami) && cm.getMatchId().equals(scoreBeans.get(tatami).getMatchid())) {
							result.append("&nbsp;");
							result.append(SETTCPUDPRSSBean.getSingleJudgeScore(scoreBeans.get(tatami)
									.getJudgeScores(), 4));
							result.append("&nbsp;");
						} else {
							result.append("&nbsp;");
							result.append(SETTCPUDPRSSBean.getSingleJudgeScore(this.getJudgeScores2(message, mess), 4));
							result.append("&nbsp;");
						}
						result.append("</b>");
						result.append("</span>");
						result.append("</td>");						
						
						
						result.append("<td width="
								+ (fontSize * 1.5)
								+ "px " + akacolor + " align=\"center\">");

						
						if (this.getAkaPoints(message, mess).length() < 15)
						result
						.append("<span style=\"color:#ffffff;"
										+ "font-size:" + (fontSize * 1.5)
										+ "px;\" " + "nowrap>");
						else
							result
							.append("<span style=\"color:#ffffff;"
											+ "font-size:" + (fontSize * 0.8)
											+ "px;\" " + "nowrap>");

						if (AppSettings.getSetAmHideScores().equals("true")) {
							
							result.append("</span>");
							if (this.hasRound(message)) {
								result
								.append("<span style=\"color:#ffffff;"
										+ "font-size:" + (fontSize * 1.5)
										+ "px;\" " + "nowrap >");
								result.append("&nbsp;");
								result.append(this.getRoundPrefix() + this.getRoundText(message, mess) + this.getRwAkaText(message, mess));
								result.append("&nbsp;");
								result.append("</span>");
							}	
						} else {

							result.append("<b id=\"akascore\">");
							if (scoreBeans.containsKey(tatami) && cm.getMatchId().equals(scoreBeans.get(tatami).getMatchid())) {
								result.append("&nbsp;");
								result.append(scoreBeans.get(tatami)
										.getScoreA());
								result.append("&nbsp;");
							} else {
								result.append("&nbsp;");
								result.append(this.getAkaPoints(message, mess));
								result.append("&nbsp;");
							}
							result.append("</b>");
							result.append("</span>");
							

							if (this.hasRound(message)) {
								 result.append("<br>");
								result
								.append("<span style=\"color:#ffffff;"
										+ "font-size:" + (fontSize * 1)
										+ "px;\" " + "nowrap >");
								result.append("&nbsp;");
								result.append(this.getRoundPrefix() + this.getRoundText(message, mess) + this.getRwAkaText(message, mess));
								result.append("&nbsp;");
								result.append("</span>");
							}
						}
						result.append("</td>");
					}
					

					
					result.append("</tr>");
					}
				}

				// The AO block is left out when the message contains Winner_Action_AKA, mirroring
				// the AKA check.
				String aotext = getAoNames(message, mess, cm);
				if (!aotext.equals("") && message.indexOf("Winner_Action_AKA") == -1) {
					
					if (AppSettings.getSetAmSimpleMode().equals("true")) {
						
						// AO cells use ColorUtils' background colour where AKA cells use the AKA
						// corner colour.
						result.append("<td width=\"50%\" bgcolor="
								+ ColorUtils.getBackgroundColor()
								+ " align=\"center\">");
						
						result
								.append("<span style=\"color:#ffffff;"
										+ "font-size:" + (fontSize * 3)
										+ "px;\" " + "nowrap >");
						// With scores hidden, the AO cell in simple mode shows the clock instead,
						// and the bottom row then leaves the clock out.
						if (AppSettings.getSetAmHideScores().equals("true")) {
							result.append("</span>");
							
							if (AppSettings.getEskaMode()
									.equals("true")
									&& AppSettings
											.getNfAndAmBackground()
											.equals("black"))
								result.append("<span style=\"font-size:"
												+ (fontSize * 1.5)
												+ "px;\">");
							else
								result.append("<span style=\"font-size:"
										+ (fontSize * 1.5)
										+ "px;\">");

							
							result.append("<b id=\"clock\">");
							if (clockBeans.containsKey(tatami) && cm.getMatchId().equals(clockBeans.get(tatami).getMatchid())) 
								result.append(clockBeans.get(tatami).getClock());
							result.append("</b>");
							
							
							
							result.append("</span>");
						} else {
							result.append("<b id=\"aoscore\">");
							if (scoreBeans.containsKey(tatami) && cm.getMatchId().equals(scoreBeans.get(tatami).getMatchid())) {
								result.append("&nbsp;");
								result.append(scoreBeans.get(tatami).getScoreB());
								result.append("&nbsp;");
							} else {
								result.append("&nbsp;");
								result.append(this.getAoPoints(message, mess));
								result.append("&nbsp;");
							}
							result.append("</b>");
							result.append("</span>");
							
				
							if (this.hasRound(message)) {
								 result.append("<br>");
								result
								.append("<span style=\"color:#ffffff;"
										+ "font-size:" + (fontSize * 1)
										+ "px;\" " + "nowrap >");
								result.append("&nbsp;");
								result.append(this.getRoundPrefix() + this.getRoundText(message, mess) + this.getRwAoText(message, mess));
								result.append("&nbsp;");
								result.append("</span>");
							}	
						}


						
						result.append("</td>");	
					}
					
					else {
					
						if (message.indexOf("Winner_Action_AO") > -1) {
							result.append("<tr>");

							if (AppSettings.getNfAndAmBackground().equals("black"))
								result
								.append("<td colspan=\"" + colspan + "\" align=\"center\" style=\"color:#c1c8d0;\">");
							else
								result
								.append("<td colspan=\"" + colspan + "\" align=\"center\" style=\"color:#53667c;\">");

							result.append("<span style=\""
											+ "font-size:"
											+ (fontSize * 1.5)
											+ "px;\" " + "nowrap>");

							result.append(Translator.translate("winner_text")
									.toUpperCase());
							result.append("</span>");
							result.append("</td>");
							result.append("</tr>");
							
						}
						
						result.append("<tr>");

						// Outside MMA the AO score or clock cell comes before the names, as on the
						// AKA row.
						if (MainFrame.getInstance().getSelectedSportdart() != AppConstants.SPORT_ID_MMA) {
							
							result.append("<td width="
									+ (fontSize * 2.5)
									+ "px bgcolor="
									+ ColorUtils.getBackgroundColor()
									+ 	" align=\"center\">");

						if (AppSettings.getEskaMode().equals("true") && AppSettings.getNfAndAmBackground()
								.equals("black")) {
							
							if (this.getAoPoints(message, mess).length() < 15)
								result
								.append("<span style=\"color:#000000;"+ "font-size:"
												+ (fontSize * 1.5)
												+ "px;\" nowrap>");
							else
								result
								.append("<span style=\"color:#000000;"+ "font-size:"
												+ (fontSize * 0.8)
												+ "px;\" nowrap>");
							
						} else {
							result
							.append("<span style=\"color:#ffffff;"+ "font-size:"
											+ (fontSize * 1.5)
											+ "px;\" nowrap>");
							
							if (this.getAoPoints(message, mess).length() < 15)
								result
								.append("<span style=\"color:#ffffff;"+ "font-size:"
												+ (fontSize * 1.5)
												+ "px;\" nowrap>");
							else
								result
								.append("<span style=\"color:#ffffff;"+ "font-size:"
												+ (fontSize * 0.8)
												+ "px;\" nowrap>");
							
						}

						if (AppSettings.getSetAmHideScores().equals("true")) {
							result.append("</span>");
							if (AppSettings.getEskaMode().equals("true") && AppSettings.getNfAndAmBackground()
									.equals("black"))
								result.append("<span style=\"" + "font-size:"
										+ (fontSize * 1.5)
										+ "px;\">");
							else
								result.append("<span style=\"" + "font-size:"
										+ (fontSize * 1.5)
										+ "px;\">");

							
							result.append("<b id=\"clock\">");
							if (clockBeans.containsKey(tatami) && cm.getMatchId().equals(clockBeans.get(tatami).getMatchid())) 
								result.append(clockBeans.get(tatami).getClock());
							result.append("</b>");
							
							
							result.append("</span>");
						} else {

							result.append("<b id=\"aoscore\">");
							if (scoreBeans.containsKey(tatami) && cm.getMatchId().equals(scoreBeans.get(tatami).getMatchid()))								{
									result.append("&nbsp;");
									result.append(scoreBeans.get(tatami)
											.getScoreB());
									result.append("&nbsp;");
								}
								else {
									result.append("&nbsp;");
									result.append(this.getAoPoints(message, mess));
									result.append("&nbsp;");
								}
							result.append("</b>");
							result.append("</span>");
							

							if (this.hasRound(message)) {
								 // In EskaMode on a black background the round text under the AO
								 // score is black and half size; otherwise it is white at the base
								 // size.
								 result.append("<br>");
								if (AppSettings.getEskaMode()
										.equals("true") && AppSettings.getNfAndAmBackground()
										.equals("black")) {
									result
									.append("<span style=\"color:#000000;"
											+ "font-size:" + (fontSize * 0.5)
											+ "px;\" " + "nowrap >");									
								} else 
								{										
									result
									.append("<span style=\"color:#ffffff;"
											+ "font-size:" + (fontSize * 1)
											+ "px;\" " + "nowrap >");
								}
								result.append("&nbsp;");
								result.append(this.getRoundPrefix() + this.getRoundText(message, mess) + this.getRwAoText(message, mess));
								result.append("&nbsp;");
								result.append("</span>");
							}
						}
						result.append("</td>");

					} 
					

					// The AO names cell uses the same colour as the AO score cell; its text is
					// black only in EskaMode on a black background.
					result.append("<td align=\"left\" bgcolor="
							+ ColorUtils.getBackgroundColor() + ">");

					if (AppSettings.getEskaMode().equals("true")
							&& AppSettings.getNfAndAmBackground().equals("black"))
						result.append("<span style=\"color:#000000;\">");
					else
						result.append("<span style=\"color:#ffffff;\">");
					
					result.append(aotext);
					result.append("</span>");
					result.append("</td>");

					
					// MMA judge cells for AO, followed by the AO score cell placed after the names
					// as on the AKA row.
					if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_MMA) {
						
						result.append("<td  bgcolor="
								+ ColorUtils.getBackgroundColor()+ " align=\"center\">");

	
						result.append("<span style=\"color:#ffffff;"
												+ "font-size:" + (fontSize * 1.5)
												+ "px;\" nowrap>");
	
						result.append("<b id=\"aoscorejudge1\">");
						if (scoreBeans.containsKey(tatami) && cm.getMatchId().equals(scoreBeans.get(tatami).getMatchid())) {
						result.append("&nbsp;");
						result.append(SETTCPUDPRSSBean.getSingleJudgeScore(scoreBeans.get(tatami)
								.getJudgeScores(), 1));
						result.append("&nbsp;");
						} else {
							result.append("&nbsp;");
							result.append(SETTCPUDPRSSBean.getSingleJudgeScore(this.getJudgeScores2(message, mess), 1));
							result.append("&nbsp;");							
						}
						result.append("</b>");
						result.append("</span>");
						result.append("</td>");
							
						
						result.append("<td  bgcolor="
								+ ColorUtils.getBackgroundColor() + " align=\"center\">");

						
						result
						.append("<span style=\"color:#ffffff;"
										+ "font-size:" + (fontSize * 1.5)
										+ "px;\" nowrap>");

						result.append("<b id=\"aoscorejudge2\">");

						if (scoreBeans.containsKey(tatami) && cm.getMatchId().equals(scoreBeans.get(tatami).getMatchid())) {
						result.append("&nbsp;");
						result.append(SETTCPUDPRSSBean.getSingleJudgeScore(scoreBeans.get(tatami)
								.getJudgeScores(), 3));
						result.append("&nbsp;");
						} else {
							result.append("&nbsp;");
							result.append(SETTCPUDPRSSBean.getSingleJudgeScore(this.getJudgeScores2(message, mess), 3));
							result.append("&nbsp;");							
						}
						result.append("</b>");
						result.append("</span>");
						result.append("</td>");
							
						result.append("<td  bgcolor="
								+ ColorUtils.getBackgroundColor() + " align=\"center\">");
						result
						.append("<span style=\"color:#ffffff;"
										+ "font-size:" + (fontSize * 1.5)
										+ "px;\" nowrap>");
	
						result.append("<b id=\"aoscorejudge3\">");
						if (scoreBeans.containsKey(tatami) && cm.getMatchId().equals(scoreBeans.get(tatami).getMatchid())) {

						result.append("&nbsp;");
						result.append(SETTCPUDPRSSBean.getSingleJudgeScore(scoreBeans.get(tatami)
								.getJudgeScores(), 5));
						result.append("&nbsp;");
						} else {
							result.append("&nbsp;");
							result.append(SETTCPUDPRSSBean.getSingleJudgeScore(this.getJudgeScores2(message, mess), 5));
							result.append("&nbsp;");							
						}
						result.append("</b>");
						result.append("</span>");
						result.append("</td>");						
						
						// The AO score cell for MMA shows the clock when scores are hidden, as in
						// the non-MMA branch.
						result.append("<td width="
								+ (fontSize * 2.5)
								+ "px bgcolor="
								+ ColorUtils.getBackgroundColor()
								+ " align=\"center\">");
					

						if (AppSettings.getEskaMode().equals("true") && AppSettings.getNfAndAmBackground()
								.equals("black")) {

							if (this.getAoPoints(message, mess).length() < 15)
								result
								.append("<span style=\"color:#000000;"+ "font-size:"
												+ (fontSize * 1.5)
												+ "px;\" nowrap>");
							else
								result
								.append("<span style=\"color:#000000;"+ "font-size:"
												+ (fontSize * 0.8)
												+ "px;\" nowrap>");
							
						} else
						{
							result
							.append("<span style=\"color:#ffffff;"+ "font-size:"
											+ (fontSize * 1.5)
											+ "px;\" nowrap>");	
							if (this.getAoPoints(message, mess).length() < 15)
								result
								.append("<span style=\"color:#ffffff;"+ "font-size:"
										+ (fontSize * 1.5)
										+ "px;\" nowrap>");
							else
								result
								.append("<span style=\"color:#ffffff;"+ "font-size:"
												+ (fontSize * 0.8)
												+ "px;\" nowrap>");
						}
					
						
						if (AppSettings.getSetAmHideScores().equals("true")) {
							result.append("</span>");
							if (AppSettings.getEskaMode().equals("true") && AppSettings.getNfAndAmBackground()
									.equals("black"))
								result.append("<span style=\"" + "font-size:"
										+ (fontSize * 1.5)
										+ "px;\">");
							else
								result.append("<span style=\"" + "font-size:"
										+ (fontSize * 1.5)
										+ "px;\">");

							
							result.append("<b id=\"clock\">");
							if (clockBeans.containsKey(tatami) && cm.getMatchId().equals(clockBeans.get(tatami).getMatchid())) 
								result.append(clockBeans.get(tatami).getClock());
							result.append("</b>");
							
							
							result.append("</span>");
						} else {

							result.append("<b id=\"aoscore\">");

							if (scoreBeans.containsKey(tatami) && cm.getMatchId().equals(scoreBeans.get(tatami).getMatchid()))								{
									result.append("&nbsp;");
									result.append(scoreBeans.get(tatami)
											.getScoreB());
									result.append("&nbsp;");
								}
								else {
									result.append("&nbsp;");
									result.append(this.getAoPoints(message, mess));
									result.append("&nbsp;");
								}
							result.append("</b>");
							result.append("</span>");
						

							if (this.hasRound(message)) {
								 result.append("<br>");
								if (AppSettings.getEskaMode()
										.equals("true") && AppSettings.getNfAndAmBackground()
										.equals("black")) {
									result
									.append("<span style=\"color:#000000;"
											+ "font-size:" + (fontSize * 0.5)
											+ "px;\" " + "nowrap >");									
								} else 
								{										
									result
									.append("<span style=\"color:#ffffff;"
											+ "font-size:" + (fontSize * 1)
											+ "px;\" " + "nowrap >");
								}
								
								result.append("&nbsp;");
								result.append(this.getRoundPrefix() + this.getRoundText(message, mess) + this.getRwAoText(message, mess));
								result.append("&nbsp;");
								result.append("</span>");
							}
						}
						result.append("</td>");

					} 					
					
					result.append("</tr>");
					
					}
				}
				
				// Closes the shared corner row opened before the AKA block, then adds a bottom row
				// over all four columns with the clock (only when scores are shown) and the logo.
				if (AppSettings.getSetAmSimpleMode().equals("true")) {
					result.append("</tr>");
					result.append("<tr>");

					if (AppSettings.getNfAndAmBackground().equals("black"))
						result
								.append("<td colspan=\"4\" align=\"center\" nowrap bgcolor=#333333><b>");
					else
						result
								.append("<td colspan=\"4\" align=\"center\" nowrap bgcolor=#e3e3e3>");



					if (!AppSettings.getSetAmHideScores().equals("true")) {
						if (AppSettings.getEskaMode().equals("true") && AppSettings.getNfAndAmBackground()
							.equals("black"))
							result.append("<span style=\"" + "font-size:"
								+ (fontSize * 1.5)
								+ "px;\">");
						else
							result.append("<span style=\"" + "font-size:"
								+ (fontSize * 1.5)
								+ "px;\">");
	
						result.append("<b id=\"clock\">");
						if (clockBeans.containsKey(tatami) && cm.getMatchId().equals(clockBeans.get(tatami).getMatchid())) 
							result.append(clockBeans.get(tatami).getClock());
						result.append("</b>");
	
						result.append("</span>");
					}
					
					// The logo file depends on the background, and the image is added only when
					// that file exists under the working directory; with fontSize 20 it is drawn
					// 20 x 194 px.
					File sdlogo = new File("images/sd_contour_transp_320_33.png");
					if (!AppSettings.getNfAndAmBackground().equals("black")) sdlogo = new File("images/sd_contour_transp_320_33_black.png");
					if (sdlogo.exists())
					{
							result.append("<span>");
							result.append("<img src=\"file:"
									+ sdlogo.getPath()
									+ "\" border=\"0\" height=" + fontSize + " width=" + (int)(fontSize * 9.72) + ">");
							result.append("</span>");
					}
					
					result.append("</td>");
					result.append("</tr>");
					
				}
				else {

					// Outside simple mode the bottom row lines up with the columns above: a clock
					// cell under the score column, the logo under the names and, for MMA, J1 to J3
					// labels under the judge cells with the clock last.
					result.append("<tr>");

					if (MainFrame.getInstance().getSelectedSportdart() != AppConstants.SPORT_ID_MMA) {
						if (AppSettings.getNfAndAmBackground().equals(
								"black"))
							result.append("<td width=" + (fontSize * 2.5)
									+ "px align=\"center\" nowrap bgcolor=#333333><b>");
						else
							result.append("<td width=" + (fontSize * 2.5)
									+ "px align=\"center\" nowrap bgcolor=#e3e3e3>");
						if (!AppSettings.getSetAmHideScores().equals("true")) {
							if (AppSettings.getEskaMode().equals("true") && AppSettings.getNfAndAmBackground()
								.equals("black"))
								result.append("<span style=\"" + "font-size:"
									+ (fontSize * 1.5)
									+ "px;\">");
							else
								result.append("<span style=\"" + "font-size:"
									+ (fontSize * 1.5)
									+ "px;\">");

							result.append("<b id=\"clock\">");
							if (clockBeans.containsKey(tatami) && cm.getMatchId().equals(clockBeans.get(tatami).getMatchid())) 
								result.append(clockBeans.get(tatami).getClock());
							result.append("</b>");	
							
							result.append("</span>");
						}
						result.append("</td>");
						
					}
					

					if (AppSettings.getNfAndAmBackground().equals("black"))
						result
								.append("<td align=\"left\" nowrap bgcolor=#333333><b>");
					else
						result
								.append("<td align=\"left\" nowrap bgcolor=#e3e3e3><b>");

					
					File sdlogo = new File("images/sd_contour_transp_320_33.png");
					if (!AppSettings.getNfAndAmBackground().equals("black")) sdlogo = new File("images/sd_contour_transp_320_33_black.png");
					if (sdlogo.exists())
					{
							result.append("<span>");
							result.append("<img src=\"file:"
									+ sdlogo.getPath()
									+ "\" border=\"0\" height=" + fontSize + " width=" + (int)(fontSize * 9.72) + ">");
							result.append("</span>");
					}					
					
					
					
					result.append("</td>");



					// The header labels follow the judge-cell order used above.
					if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_MMA) {
						if (AppSettings.getNfAndAmBackground().equals("black"))
							result.append("<td width="
									+ (fontSize * 1.5)
									+ "px align=\"center\" nowrap bgcolor=#333333><b>");
						else
							result.append("<td width="
									+ (fontSize * 1.5)
									+ "px align=\"center\" nowrap bgcolor=#e3e3e3>");
						result.append("<span>");
						result.append("J1");
						result.append("</span>");
						result.append("</td>");
						if (AppSettings.getNfAndAmBackground().equals("black"))
							result.append("<td width="
									+ (fontSize * 1.5)
									+ "px align=\"center\" nowrap bgcolor=#333333><b>");
						else
							result.append("<td width="
									+ (fontSize * 1.5)
									+ "px align=\"center\" nowrap bgcolor=#e3e3e3>");
						result.append("<span>");
						result.append("J2");
						result.append("</span>");
						result.append("</td>");
						if (AppSettings.getNfAndAmBackground().equals("black"))
							result.append("<td width="
									+ (fontSize * 1.5)
									+ "px align=\"center\" nowrap bgcolor=#333333><b>");
						else
							result.append("<td width="
									+ (fontSize * 1.5)
									+ "px align=\"center\" nowrap bgcolor=#e3e3e3>");
						result.append("<span>");
						result.append("J3");
						result.append("</span>");
						result.append("</td>");
						
						if (AppSettings.getNfAndAmBackground().equals("black"))
							result.append("<td width="
									+ (fontSize * 2.5)
									+ "px align=\"center\" nowrap bgcolor=#333333><b>");
						else
							result.append("<td width="
									+ (fontSize * 2.5)
									+ "px align=\"center\" nowrap bgcolor=#e3e3e3>");

						if (!AppSettings.getSetAmHideScores().equals("true")) {
							if (AppSettings.getEskaMode().equals("true") && AppSettings.getNfAndAmBackground()
								.equals("black"))
								result.append("<span style=\"" + "font-size:"
									+ (fontSize * 1.5)
									+ "px;\">");
							else
								result.append("<span style=\"" + "font-size:"
									+ (fontSize * 1.5)
									+ "px;\">");
		
							result.append("<b id=\"clock\">");
							if (clockBeans.containsKey(tatami) && cm.getMatchId().equals(clockBeans.get(tatami).getMatchid())) 
								result.append(clockBeans.get(tatami).getClock());
							result.append("</b>");	
							
							result.append("</span>");	
						}
						result.append("</td>");
						
					}
					
					result.append("</tr>");

				}
				
				result.append("</table>");
				
				// Appends a table of upcoming matches for this tatami when the setting is on.
				if (AppSettings.getSetShowNextFightsActivityMonitor().equals(
				"true")) {
				
					// One is added to the configured count and the result is at least 2: "3"
					// becomes 4, "0" becomes 2, and text that is not a number keeps 2.
					int numberofmatches = 2;
					try {
						numberofmatches = Integer.parseInt(AppSettings.getSetShowNextFightsActivityMonitorNumberMatches());
						numberofmatches++;
						if (numberofmatches < 2) numberofmatches = 2;
					} catch (NumberFormatException nfe) {	
					}
				
					// Uses nexttatami because tatami is nulled for entries without a match id; the
					// key is the category name, an underscore and the event number.
					String nextmatch = TatamiHtmlRenderer.buildStyledMatchTable(
							2,
							numberofmatches,
							nexttatami,
							formatName(mess) + "_"
									+ EventData.getInstance()
											.getNumber(), 
										fontSize,
										"colspan=" + colspan);
				
					// An empty result adds no table and no "NEXT" header.
					if (!nextmatch.trim().equals("")) {
						
						if (tatamis.size() > 1 && !AppSettings.getSetAmOnePerRow().equals("true"))
							result.append("<table border=\"0\" cellpadding=6 cellspacing=2 width=\""
									+ (getWidth()/2.02) + "\">");
						else
							result.append("<table border=\"0\" cellpadding=6 cellspacing=2 width=\""
									+ (getWidth()/1.01) + "\">");
				
						result.append("<tr>");
						if (AppSettings.getNfAndAmBackground().equals("black"))
							result.append("<td colspan=\"2\" align=\"left\" nowrap bgcolor=#333333><b>");
						else
							result.append("<td colspan=\"" + colspan + "\" align=\"left\" nowrap bgcolor=#e3e3e3><b>");
						result.append("NEXT");
						result.append("</b></td>");
						result.append("</tr>");
						result.append(nextmatch);
						result.append("</table>");		
					
					} 
				}
			}
		
		result.append("<html>");

		return result.toString();
	}
	
	/**
	 * Builds the one-row layout: AKA names at 40% (right-aligned), AKA score at 10%, AO score at
	 * 10% and AO names at 40% (left-aligned), under a centred category header and over a clock and
	 * logo row. It writes the same tag ids as buildMatchHtml, so updateClock and updateScore work
	 * on both layouts. A winner banner spanning two columns takes the place of the losing corner's
	 * cells.
	 */
	public String buildCompactMatchHtml(String message, String tatami, ClientInfo cm) {
		
		// Live beans belong to a match id, so an entry without one reads its values from the message.
		String nexttatami = tatami;
		if (cm.getMatchId() == null) tatami = null;
		
		StringBuffer result = new StringBuffer();

		String[] mess = message.split(";");

		result.append("<html>");

		if (cm.getMatchId() != null && !cm.getMatchId().equals("")) {
			result.append("<span id=\"" + cm.getMatchId() + "\"></span>");
		}

		
		// Unlike buildMatchHtml, the table is opened before the mode check and its width does not
		// depend on the sport.
		if (tatamis.size() > 1 && !AppSettings.getSetAmOnePerRow().equals("true"))
			result.append("<table border=\"0\" cellpadding=6 cellspacing=2 width=\""
					+ (getWidth()/2.02) + "\">");
		else
			result.append("<table border=\"0\" cellpadding=6 cellspacing=2 width=\""
					+ (getWidth()/1.01) + "\">");
				
				
		// Time-only mode is a single row with the clock spanning all four columns.
		if (AppSettings.getSetAmTimeOnly().equals("true")) {
			
			int colspan = 4;
			result.append("<tr>");
	
			result
					.append("<td colspan=\"" + colspan + "\" align=\"center\" nowrap>");
	
			if (AppSettings.getEskaMode().equals("true") && AppSettings.getNfAndAmBackground()
					.equals("black"))
				result.append("<span style=\"" + "font-size:"
						+ (fontSize * 3) + "px;\">");
			else
				result.append("<span style=\"" + "font-size:"
						+ (fontSize * 3) + "px;\">");
			
			result.append("<b id=\"clock\">");
			if (clockBeans.containsKey(tatami) && cm.getMatchId().equals(clockBeans.get(tatami).getMatchid())) 
				result.append(clockBeans.get(tatami).getClock());
			result.append("</b>");
			result.append("</span>");
			result.append("</td>");
					
			result.append("</tr>");
	
			result.append("</table>");
		} else

		{
			int colspan = 4;
			result.append("<tr>");

			if (AppSettings.getNfAndAmBackground().equals("black"))
				result
						.append("<td colspan=\"" + colspan + "\" align=\"center\" nowrap bgcolor=#333333><b>");
			else
				result
						.append("<td colspan=\"" + colspan + "\" align=\"center\" nowrap bgcolor=#e3e3e3><b>");
			
			result.append(formatName(mess)+getCategoryInfo(cm, formatName(mess)));

			result.append("</b></td>");
			result.append("</tr>");
			result.append("<tr>");

			// Uses getAkaLine, which puts the country before its flag, and not getAkaNames as the
			// stacked layout does.
			String akatext = getAkaLine(message, mess);
			if (!akatext.equals("") && message.indexOf("Winner_Action_AO") == -1) {
				
				String akacolor = "bgcolor=" + AppConstants.getAkaBackgroundColor(); 
				if (getAoNames(message, mess, cm).equals("")) akacolor = ""; 
				
				// Live-stream mode drops the corner colour from the names cells but keeps it on
				// the score cells.
				if (AppSettings.getSetActivityMonitorHorizontalLiveStreamMode().equals("true"))
					result.append("<td align=\"right\" width=40%>");
				else
					result.append("<td align=\"right\" " + akacolor + " width=40%>");
				result.append("<span style=\"color:#ffffff;" + "\">");
				result.append(getAkaLine(message, mess));
				result.append("</span>");
				result.append("</td>");

				 
				  
				result.append("<td width=10% " + akacolor + " align=\"center\">");
				
				result.append("<span style=\"color:#ffffff;"
						+ "font-size:" + (fontSize * 1.5)
						+ "px;\" " + "nowrap >");
				
				if (AppSettings.getSetAmHideScores().equals("true")) {
					result.append("</span>");
					if (this.hasRound(message)) {
						result
								.append("<span style=\"color:#ffffff;"
										+ "font-size:" + (fontSize * 1.5)
										+ "px;\" " + "nowrap >");
						result.append("&nbsp;");
						result.append(this.getRoundPrefix() + this.getRoundText(message, mess) + this.getRwAkaText(message, mess));
						result.append("&nbsp;");
						result.append("</span>");
					}
					
					
				} else {

					result.append("<b id=\"akascore\">");
					
					if (scoreBeans.containsKey(tatami) && cm.getMatchId().equals(scoreBeans.get(tatami).getMatchid())) {
						result.append("&nbsp;");
						result.append(scoreBeans.get(tatami).getScoreA());
						result.append("&nbsp;");
					} else {
						result.append("&nbsp;");
						result.append(this.getAkaPoints(message, mess));
						result.append("&nbsp;");
					}
					

					result.append("</b>");
					result.append("</span>");
					

					if (this.hasRound(message)) {
						 result.append("<br>");
						result
								.append("<span style=\"color:#ffffff;"
										+ "font-size:" + (fontSize * 1)
										+ "px;\" " + "nowrap >");
						result.append("&nbsp;");
						result.append(this.getRoundPrefix() + this.getRoundText(message, mess) + this.getRwAkaText(message, mess));
						result.append("&nbsp;");
						result.append("</span>");
					}
				}

				result.append("</td>");
				
				
				// When AKA won, the banner fills the two AO columns, because the AO block below is
				// skipped.
				if (message.indexOf("Winner_Action_AKA") > -1) {
						if (AppSettings.getNfAndAmBackground().equals("black"))
							result
									.append("<td colspan=\"2\" align=\"center\" style=\"color:#c1c8d0;\">");
						else
							result
									.append("<td colspan=\"2\" align=\"center\" style=\"color:#53667c;\">");
						result.append("<span style=\""
										+ "font-size:"
										+ (fontSize * 1.5)
										+ "px;\" " + "nowrap>");

						result.append(Translator.translate("winner_text")
								.toUpperCase());
						result.append("</span>");
						result.append("</td>");
					}
				
				
			}
			
			
			String aotext = getAoNames(message, mess, cm);
			if (!aotext.equals("") && message.indexOf("Winner_Action_AKA") == -1) {
				
				

				// When AO won, the banner comes first and fills the two AKA columns the skipped
				// AKA block would have used.
				if (message.indexOf("Winner_Action_AO") > -1) {
					if (AppSettings.getNfAndAmBackground().equals("black"))
						result
								.append("<td colspan=\"2\" align=\"center\" style=\"color:#c1c8d0;\">");
					else
						result
								.append("<td colspan=\"2\" align=\"center\" style=\"color:#53667c;\">");
					result.append("<span style=\""
									+ "font-size:"
									+ (fontSize * 1.5)
									+ "px;\" " + "nowrap>");

					result.append(Translator.translate("winner_text")
							.toUpperCase());
					result.append("</span>");
					result.append("</td>");
				}
				
				
				// height=100% lets the AO score cell fill the row height.
				result.append("<td width=10% bgcolor="
						+ ColorUtils.getBackgroundColor()
						+ " align=\"center\" height=100%>");
				

				if (AppSettings.getEskaMode().equals("true")
						&& AppSettings.getNfAndAmBackground().equals("black"))
					result.append("<span style=\"color:#000000;"
								+ "font-size:" + (fontSize * 1.5)
								+ "px;\" " + "nowrap>");
				else
					result.append("<span style=\"color:#ffffff;"
								+ "font-size:" + (fontSize * 1.5)
								+ "px;\" " + "nowrap>");
				
				
				// With scores hidden, the AO score cell shows the clock, and the bottom row below
				// leaves the clock out.
				if (AppSettings.getSetAmHideScores().equals("true")) {

					if (AppSettings.getEskaMode().equals("true")
							&& AppSettings.getNfAndAmBackground().equals("black"))
						result.append("<span style=\"" + "font-size:"
								+ (fontSize * 1.5)
								+ "px;\">");
					else
						result.append("<span style=\"" + "font-size:"
								+ (fontSize * 1.5)
								+ "px;\">");

					result.append("<b id=\"clock\">");
					if (clockBeans.containsKey(tatami) && cm.getMatchId().equals(clockBeans.get(tatami).getMatchid())) 
						result.append(clockBeans.get(tatami).getClock());
					result.append("</b>");

					result.append("</span>");
					
				} else {
					result.append("<b id=\"aoscore\">");
					
					if (scoreBeans.containsKey(tatami) && cm.getMatchId().equals(scoreBeans.get(tatami).getMatchid())) {
						
						result.append("&nbsp;");
						result.append(scoreBeans.get(tatami).getScoreB());
						result.append("&nbsp;");
					} 
					else {
						result.append("&nbsp;");
						result.append(this.getAoPoints(message, mess));
						result.append("&nbsp;");
					}
					
					result.append("</b>");
					result.append("</span>");
							

					if (this.hasRound(message)) {
						 result.append("<br>");
						if (AppSettings.getEskaMode()
								.equals("true") && AppSettings.getNfAndAmBackground()
								.equals("black")) {
							result
							.append("<span style=\"color:#000000;"
									+ "font-size:" + (fontSize * 0.5)
									+ "px;\" " + "nowrap >");									
						} else 
						{										
							result
							.append("<span style=\"color:#ffffff;"
									+ "font-size:" + (fontSize * 1)
									+ "px;\" " + "nowrap >");
						}
						result.append("&nbsp;");
						result.append(this.getRoundPrefix() + this.getRoundText(message, mess) + this.getRwAoText(message, mess));
						result.append("&nbsp;");
						result.append("</span>");
					}
				}
				result.append("</td>");
				
				
				// Live-stream mode leaves the AO names cell without a background colour, matching
				// the AKA side.
				if (AppSettings.getSetActivityMonitorHorizontalLiveStreamMode().equals("true"))
					result.append("<td align=\"left\" width=40%>");
				else
					result.append("<td align=\"left\" bgcolor="
							+ ColorUtils.getBackgroundColor() + " width=40%>");
				if (AppSettings.getEskaMode().equals("true")
						&& AppSettings.getNfAndAmBackground().equals("black"))
					result.append("<span style=\"color:#000000;\">");
				else
					result.append("<span style=\"color:#ffffff;\">");
				
				result.append(aotext);
				result.append("</span>");
				result.append("</td>");
			}
			
		
			

			result.append("</tr>");

			
			// The bottom row spans all four columns: the clock if scores are shown, then the logo
			// if its file exists.
			if (AppSettings.getNfAndAmBackground().equals("black"))
				result
						.append("<tr><td colspan=\"4\" align=\"center\" nowrap bgcolor=#333333><b>");
			else
				result
						.append("<tr><td colspan=\"4\" align=\"center\" nowrap bgcolor=#e3e3e3>");


			if (!AppSettings.getSetAmHideScores().equals("true")) 
			{
				
				if (AppSettings.getEskaMode().equals("true") && AppSettings.getNfAndAmBackground()
					.equals("black"))
					result.append("<span style=\"" + "font-size:"
						+ (fontSize * 1.5)
						+ "px;\">");
				else
					result.append("<span style=\"" + "font-size:"
						+ (fontSize * 1.5)
						+ "px;\">");

				result.append("<b id=\"clock\">");
				if (clockBeans.containsKey(tatami) && cm.getMatchId().equals(clockBeans.get(tatami).getMatchid())) 
					result.append(clockBeans.get(tatami).getClock());
				result.append("</b>");
	
				result.append("</span>");
			}
			
			// The logo file choice and size follow the same rules as in buildMatchHtml.
			File sdlogo = new File("images/sd_contour_transp_320_33.png");
			if (!AppSettings.getNfAndAmBackground().equals("black")) sdlogo = new File("images/sd_contour_transp_320_33_black.png");
			if (sdlogo.exists())
			{
					result.append("<span>");
					result.append("<img src=\"file:"
							+ sdlogo.getPath()
							+ "\" border=\"0\" height=" + fontSize + " width=" + (int)(fontSize * 9.72) + ">");
					result.append("</span>");
			}
			

			result.append("</td>");
			result.append("</tr>");

			result.append("</table>");

			// Same next-match rules as in buildMatchHtml, but the header always spans two columns.
			if (AppSettings.getSetShowNextFightsActivityMonitor().equals(
					"true")) {
				
				int numberofmatches = 2;
				try {
					numberofmatches = Integer.parseInt(AppSettings.getSetShowNextFightsActivityMonitorNumberMatches());
					numberofmatches++;
					if (numberofmatches < 2) numberofmatches = 2;
				} catch (NumberFormatException nfe) {
					
				}
				
				String nextmatch = TatamiHtmlRenderer.buildStyledMatchTable(
						2,
						numberofmatches,
						nexttatami,
						formatName(mess) + "_"
								+ EventData.getInstance()
										.getNumber(), fontSize, "colspan=2");
				
				if (!nextmatch.trim().equals("")) {
					
					if (tatamis.size() > 1 && !AppSettings.getSetAmOnePerRow().equals("true"))
						result.append("<table border=\"0\" cellpadding=6 cellspacing=2 width=\""
								+ (getWidth()/2.02) + "\">");
					else
						result.append("<table border=\"0\" cellpadding=6 cellspacing=2 width=\""
								+ (getWidth()/1.01) + "\">");
				
					result.append("<tr>");
					if (AppSettings.getNfAndAmBackground().equals("black"))
						result.append("<td colspan=\"2\" align=\"left\" nowrap bgcolor=#333333><b>");
					else
						result.append("<td colspan=\"2\" align=\"left\" nowrap bgcolor=#e3e3e3><b>");
					result.append("NEXT");
					result.append("</b></td>");
					result.append("</tr>");
					result.append(nextmatch);
					result.append("</table>");		
					
				} 
			}
		}
		result.append("<html>");

		return result.toString();
	}	


	/**
	 * Returns the second message token, cleaned and upper-cased, as the category name; any
	 * failure, such as a message with a single token, returns an empty string.
	 */
	private String formatName(String[] message) {
		
		try {
			return NameCleaner.cleanSpacedName(message[1]).toUpperCase();
		} catch (Exception e) {
			
		}
		return "";
	}

	
	/**
	 * Builds the " | round" suffix for the header from the match id. It caches the category's pool
	 * count, asks MatchIdCodec for the round text and relabels some rounds as BRONZE MEDAL
	 * depending on the secondary pool value. Any exception, including a category that cannot be
	 * found, gives an empty suffix.
	 */
	private String getCategoryInfo(ClientInfo cm, String catname) {
		
		try {
			
			String catinfo = "" ;
			
			if (cm.getMatchId() != null && !cm.getMatchId().equals("")) {
				
				// An entry without a match id gets no suffix.
				int catid = MatchIdCodec.parseCategoryId(cm.getMatchId());
					
				// The pool count is looked up once per category and kept in categoryCodes for
				// every later match of that category.
				if (!categoryCodes.containsKey(catid)) {
						
					CategoryInfo cat = CategoryDao3.findByNumber(catid);
					categoryCodes.put(catid, ResultQueries2.countPools(cat, EventData.getInstance().getNumber()));	
				}
					
			
				// The result is empty when MatchIdCodec returns empty round text, so the header
				// then shows only the category name.
				String matchroundinfo = MatchIdCodec.getMatchInfo(cm.getMatchId(), categoryCodes.get(catid).intValue(), catname);
				
					if (!matchroundinfo.equals(""))
						catinfo =  " | " + 	matchroundinfo ;
					
					// Repechage-style rounds whose secondary pool value is below 3 are shown as
					// BRONZE MEDAL; the suffix is rebuilt from the relabelled text.
					if (matchroundinfo.indexOf("REPECHAGE") > -1  || matchroundinfo.indexOf("REPSF1") > -1  || matchroundinfo.indexOf("REPSF2") > -1) {	
						
						int fieldpos = MatchIdCodec.parseSecondaryPool(cm.getMatchId());
						
						if (fieldpos < 3 ) {
							
							matchroundinfo = matchroundinfo.replace("REPECHAGE","BRONZE MEDAL");
							matchroundinfo = matchroundinfo.replace("REPSF1","BRONZE MEDAL");
							matchroundinfo = matchroundinfo.replace("REPSF2","BRONZE MEDAL");	
							
							catinfo =  " | " + 	matchroundinfo;
						}	
					}
					
					// A double-elimination round is shown as BRONZE MEDAL only for secondary pool
					// values 57 and 58.
					if (matchroundinfo.indexOf("DOUBLE ELIMINATION") > -1) {	
						
						int fieldpos = MatchIdCodec.parseSecondaryPool(cm.getMatchId());
						
						if (fieldpos >= 57 && fieldpos<59 ) {
							
							matchroundinfo = matchroundinfo.replace("DOUBLE ELIMINATION","BRONZE MEDAL");
							catinfo =  " | " + 	matchroundinfo;
						}	
					}
			}
				
			return catinfo;
			
		} catch (Exception e) {
			
		}
		return "";
	}
	
	

	/**
	 * Collects the AKA block, meaning the tokens after the first-corner marker up to the
	 * second-corner marker or an empty token. The first token is the name (with a world rank when
	 * one exists), middle tokens are clubs, and a last token that resolves to a flag is shown as
	 * the country. For example, NAME, CLUB, country with a flag gives
	 * "NAME<br>CLUB<br><img>&nbsp;&nbsp;COUNTRY". Only the first marker block is read; a message
	 * without the marker gives "".
	 */
	private String getAkaNames(String message, String[] mess, ClientInfo cm) {

		try {
			// A substring test that only skips the token loop; the loop itself needs a token equal
			// to the marker.
			if (message.indexOf(AppConstants.getFirstCorner()) > -1) {

				boolean nationfound = false;
				
				String akatext = "";
				String natflag = "";
				// Finds the marker token; j walks the tokens that follow it.
				for (int i = 0; i < mess.length; i++) {
					if (mess[i].equals(AppConstants.getFirstCorner())) {
						for (int j = i + 1; j < mess.length; j++) {
							if (mess[j].equals(AppConstants.getSecondCorner()) || mess[j].equals(""))
								break;
							
							// Only the block's last token is tried as a nation; a flag is found
							// only when NationDao knows the name and an image file exists for it.
							try {
								// the last entry of the corner block may be the nation
								if (j+1 >= mess.length || mess[j+1].equals(AppConstants.getSecondCorner()) || mess[j+1].equals("")) {
									natflag = this.getFlagHtml(mess[j], true);
									if (!natflag.equals("")) {
										nationfound = true;
										if (!AppSettings.getSetHideCountryOnViews().equals("true"))
											akatext = akatext + "<br>" + natflag;
									}
								}
							} catch (Exception e) {
								
							}
							// The first token of the block is the name; for a one-token block it
							// is also the token tested as a nation above.
							if (j==(i+1))
							{
								akatext = akatext
										+ NameCleaner.cleanSpacedName(mess[j]).toUpperCase();
									
								// get world ranks
								if (rankingEnabled) {
									// A rank is added only for a positive name id that has a
									// registration, and only when RankingSeeder returns non-empty
									// rank text.
									if (cm.getNameId1() >0 && worldRankings .containsKey(cm.getNameId1())) {
										String rank = RankingSeeder.getWorldRankInfo(worldRankings .get(cm.getNameId1()).getComment());
										if (!"".equals(rank)) akatext = akatext + " (WR " + rank + ")"; 
									}
								}
								
							} else
								if (nationfound) { 
									if (!AppSettings.getSetHideCountryOnViews().equals("true"))
										akatext = akatext + "&nbsp;"
										+ NameCleaner.cleanSpacedName(mess[j]).toUpperCase();
								} else if (!AppSettings.getHideClubOnViews().equals("true"))
											akatext = akatext + "<br>"
												+ NameCleaner.cleanSpacedName(mess[j]).toUpperCase();
						}
						// Stops after the first block, so any later copy of the marker is ignored.
						break;
					}
				}

				return akatext;
			}

		} catch (Exception e) {
		}
		
		return "";
	}
	
	/**
	 * Returns the first token after the first-corner marker as it stands, without cleaning or
	 * upper-casing; an empty or missing block gives "".
	 */
	private String getAkaFirstName(String message, String[] mess, ClientInfo cm) {
		try {
			if (message.indexOf(AppConstants.getFirstCorner()) > -1) {

				String akatext = "";
				for (int i = 0; i < mess.length; i++) {
					if (mess[i].equals(AppConstants.getFirstCorner())) {
						for (int j = i + 1; j < mess.length; j++) {
							if (mess[j].equals(AppConstants.getSecondCorner()) || mess[j].equals(""))
								break;
						
							if (j==(i+1))
							{
								return mess[j];
									
							}
						}
						break;
					}
				}

			}

		} catch (Exception e) {
		}
		return "";
	}	
	

	/**
	 * Same block scan as getAkaNames without world ranks, for the compact layout. Here the country
	 * is written before its flag with no spacing: NAME, CLUB, country gives
	 * "NAME<br>CLUB<br>COUNTRY&nbsp;<img>". When countries are hidden, neither the country nor the
	 * flag appears.
	 */
	private String getAkaLine(String message, String[] mess) {

		try {
			if (message.indexOf(AppConstants.getFirstCorner()) > -1) {

				boolean nationfound = false;
				
				String akatext = "";
				String natflag = "";
				for (int i = 0; i < mess.length; i++) {
					if (mess[i].equals(AppConstants.getFirstCorner())) {
						for (int j = i + 1; j < mess.length; j++) {
							if (mess[j].equals(AppConstants.getSecondCorner()) || mess[j].equals(""))
								break;
							
							try {
								// the last entry of the corner block may be the nation
								if (j+1 >= mess.length || mess[j+1].equals(AppConstants.getSecondCorner()) || mess[j+1].equals("")) {
									natflag = this.getFlagHtml(mess[j], false);
									if (!natflag.equals("")) nationfound = true;
								}
							
							} catch (Exception e) {
								
							}
							
							if (j==(i+1))
									akatext = akatext
										+ NameCleaner.cleanSpacedName(mess[j]).toUpperCase();
							else
								if (nationfound) {
									// The flag is added only together with the country text, after
									// it, so hiding countries removes both.
									if (!AppSettings.getSetHideCountryOnViews().equals("true")) {
										akatext = akatext + "<br>"
										+ NameCleaner.cleanSpacedName(mess[j]).toUpperCase();
										
										akatext = akatext + "&nbsp;" + natflag;
									}
									
								} else if (!AppSettings.getHideClubOnViews().equals("true"))
										akatext = akatext + "<br>"
												+ NameCleaner.cleanSpacedName(mess[j]).toUpperCase();
						}
						break;
					}
				}

				return akatext;
			}

		} catch (Exception e) {
		}
		return "";
	}
	

	/**
	 * AO counterpart of getAkaNames. Its block starts at the second-corner marker and ends at the
	 * AKAPOINTS token or an empty token; ranks use the second name id, and the flag gets no
	 * trailing space.
	 */
	private String getAoNames(String message, String[] mess, ClientInfo cm) {

		try {
			if (message.indexOf(AppConstants.getSecondCorner()) > -1) {

				boolean nationfound = false;
				
				String aotext = "";
				String natflag = "";
				for (int i = 0; i < mess.length; i++) {
					if (mess[i].equals(AppConstants.getSecondCorner())) {
						for (int j = i + 1; j < mess.length; j++) {
							// The AO block has no end marker of its own, so the points section
							// that follows it closes the block.
							if (mess[j].equals("AKAPOINTS") || mess[j].equals(""))
								break;
							
							try {
								// the last entry of the corner block may be the nation
								if (j+1 >= mess.length || mess[j+1].equals("AKAPOINTS") || mess[j+1].equals("")) {
									natflag = this.getFlagHtml(mess[j], false);
									if (!natflag.equals("")) {
										nationfound = true;
										if (!AppSettings.getSetHideCountryOnViews().equals("true"))
											aotext = aotext + "<br>" + natflag;
									}
								}
								
							} catch (Exception e) {
								
							}
							
							if (j==(i+1))
							{
									aotext = aotext
										+  NameCleaner.cleanSpacedName(mess[j]).toUpperCase();
								
								// get world ranks
								if (rankingEnabled) {
									// Uses the second entrant's name id, as getAkaNames uses the
									// first.
									if (cm.getNameId2() >0 && worldRankings .containsKey(cm.getNameId2())) {
										String rank = RankingSeeder.getWorldRankInfo(worldRankings .get(cm.getNameId2()).getComment());
										if (!"".equals(rank)) aotext = aotext + " (WR " + rank + ")"; 
									}
								}								
								
							} else
								if (nationfound) {
									if (!AppSettings.getSetHideCountryOnViews().equals("true"))
										aotext = aotext + "&nbsp;"
											+ NameCleaner.cleanSpacedName(mess[j]).toUpperCase();
								} else if (!AppSettings.getHideClubOnViews().equals("true"))
										aotext = aotext + "<br>"
												+ NameCleaner.cleanSpacedName(mess[j]).toUpperCase();
						}
						break;
					}
				}

				return aotext;
			}

		} catch (Exception e) {
		}
		return "";
	}

	/**
	 * Joins the tokens between AKAPOINTS and AOPOINTS (or an empty token) with <br>; for example
	 * "AKAPOINTS;3;W;AOPOINTS" gives "3<br>W". A message without AKAPOINTS gives "".
	 */
	private String getAkaPoints(String message, String[] mess) {

		try {
			if (message.indexOf("AKAPOINTS") > -1) {

				String akatext = "";
				for (int i = 0; i < mess.length; i++) {
					if (mess[i].equals("AKAPOINTS")) {
						for (int j = i + 1; j < mess.length; j++) {
							if (mess[j].equals("AOPOINTS")
									|| mess[j].equals(""))
								break;
							else {
								
								if (j==(i+1))
									akatext = akatext
										+ NameCleaner.cleanSpacedName(mess[j]).toUpperCase();
								else
									akatext = akatext + "<br>"
											+ NameCleaner.cleanSpacedName(mess[j]).toUpperCase();
								
								// Any doubled break is collapsed after each step, so the points
								// text never stacks two breaks in a row.
								if (akatext.indexOf("<br><br>")>-1)
									akatext = akatext.replace("<br><br>", "<br>");
							}
						}
						break;
					}
				}

				// The separators added here are lower-case and stay; an upper-case <BR>, which can
				// only come from the upper-cased token text, becomes a space.
				return akatext.replace("<BR>","&nbsp;");
			}

		} catch (Exception e) {
		}
		return "";
	}

	/**
	 * Same joining for the tokens between AOPOINTS and TIME (or an empty token), with the same
	 * break handling.
	 */
	private String getAoPoints(String message, String[] mess) {

		try {
			if (message.indexOf("AOPOINTS") > -1) {

				String akatext = "";
				for (int i = 0; i < mess.length; i++) {
					if (mess[i].equals("AOPOINTS")) {
						for (int j = i + 1; j < mess.length; j++) {
							if (mess[j].equals("TIME")
									|| mess[j].equals(""))
								break;
							else {
								if (j==(i+1))
									akatext = akatext
										+ NameCleaner.cleanSpacedName(mess[j]).toUpperCase();
								else
									akatext = akatext + "<br>"
											+ NameCleaner.cleanSpacedName(mess[j]).toUpperCase();
								
								if (akatext.indexOf("<br><br>")>-1)
									akatext = akatext.replace("<br><br>", "<br>");
								
							}	
						}
						break;
					}
				}

				return akatext.replace("<BR>","&nbsp;");
			}

		} catch (Exception e) {
		}
		return "";
	}

	/**
	 * Short round label from AppConstants, placed before the round number.
	 */
	private String getRoundPrefix() {
		return AppConstants.getRoundLabelShort(); 
	}
	
	/**
	 * Returns the token after the ROUND token, cleaned and upper-cased. If ROUND is the last
	 * token, the index error is caught and "" is returned; "" is also returned when "ROUND;"
	 * appears only inside a longer token.
	 */
	private String getRoundText(String message, String[] mess) {

		try {
			if (message.indexOf("ROUND;") > -1) {

				String roundtext = "";
				for (int i = 0; i < mess.length; i++) {
					if (mess[i].equals("ROUND")) {
							// Returns on the first ROUND token, so later round tokens are ignored.
							roundtext = NameCleaner.cleanSpacedName(mess[i+1]).toUpperCase();
							return roundtext;
					}
				}
				
				return roundtext;
			}
		} catch (Exception e) {
		}
		return "";
	}
	
	/**
	 * For WKF only, returns "/W" followed by the token after RWAKA, so "RWAKA;2" gives "/W2";
	 * other sports, a missing token or a missing next token give "".
	 */
	private String getRwAkaText(String message, String[] mess) {

		if (MainFrame.getInstance().getSelectedSportdart() != AppConstants.SPORT_ID_WKF)
			return "";
		
		try {
			if (message.indexOf("RWAKA") > -1) {

				String roundtext = "";
				for (int i = 0; i < mess.length; i++) {
					if (mess[i].equals("RWAKA")) {
							roundtext = "/W" + NameCleaner.cleanSpacedName(mess[i+1]).toUpperCase();
							return roundtext;
					}
				}
				
				return roundtext;
			}
		} catch (Exception e) {
		}
		return "";
	}	

	/**
	 * AO counterpart of getRwAkaText, reading the token after RWAO.
	 */
	private String getRwAoText(String message, String[] mess) {

		if (MainFrame.getInstance().getSelectedSportdart() != AppConstants.SPORT_ID_WKF)
			return "";
		
		try {
			if (message.indexOf("RWAO") > -1) {

				String roundtext = "";
				for (int i = 0; i < mess.length; i++) {
					if (mess[i].equals("RWAO")) {
							roundtext = "/W" + NameCleaner.cleanSpacedName(mess[i+1]).toUpperCase();
							return roundtext;
					}
				}
				
				return roundtext;
			}
		} catch (Exception e) {
		}
		return "";
	}	

	/**
	 * True when "ROUND;" appears anywhere in the raw message; getRoundText may still return "" for
	 * such a message.
	 */
	private boolean hasRound(String message) {
		if (message.indexOf("ROUND;") > -1) {
			return true;
		}
		return false;
	}	
	
	/**
	 * Fills flagCodes for one country name. A nation with a positive id is cached under its short
	 * name; a nation that is not found, or any exception, leaves the map unchanged.
	 */
	private void loadFlagCode(String country) {

		try {
			if (!flagCodes.containsKey(country)) {
				Country nat = NationDao.findNationByName(country);
	
				// Nations with an id of 0 or below are not cached, so a later call queries
				// NationDao again.
				if (nat.getId() > 0) {
					flagCodes.put(country, nat.getShortName());
				}
			}
		} catch (Exception e) {
		}
			
	}
	
	/**
	 * Returns an img tag for the country's GIF flag at twice the font size in width and once in
	 * height (40x20 for fontSize 20), with "&nbsp;" after it when addspace is true. An unknown
	 * country or a missing file gives "".
	 */
	private String getFlagHtml(String country, boolean addspace) {

		loadFlagCode(country);
			
		String retstr = "";
		
		if (flagCodes.containsKey(country)) {
			// The path is relative to the working directory, under images/flags, and the file is
			// named after the cached short name.
			File flagimg = new File("images/flags/" + flagCodes.get(country)
					+ ".gif");
			if (flagimg.exists()) {
				retstr = retstr + "<img src=\"file:"
								+ flagimg.getPath()
								+ "\" border=\"1\" width="
								+ (fontSize * 2) + " height="					
								+ fontSize + ">";
				if (addspace)
					retstr = retstr + "&nbsp;";
			}
		}
		return retstr;
	}
	
	
	
	/**
	 * Removes every label from the panel and clears the label map and the flag and match caches.
	 * The bean maps and categoryCodes are kept, and refreshLabels has nothing to write to until
	 * labels are built again.
	 */
	public void clearAll() {

		imagePanel.removeAll();
		labels.clear();
		flagCodes.clear();
		matches.clear();

	}

	/**
	 * Polling loop: refreshes, then sleeps for the configured interval. An interrupt only cuts one
	 * sleep short and does not end the loop; only stopRunning does, and the loop notices it after
	 * the current sleep.
	 */
	@Override
	public void run() {
		
		running = true;
		MainFrame.getInstance().getLogger().info("Start Activity Monitor Thread");
		
		while (running) {
			
			this.refresh();	
			
			// The interval comes from LabSyncConfig and is read again on each pass.
			try {
				Thread.sleep (LabSyncConfig.pollIntervalMillis);
			} catch (InterruptedException e) {
			}
		}
		MainFrame.getInstance().getLogger().info("Stop Activity Monitor");
		
	}
	
	/**
	 * Ends the loop in run after its current refresh and sleep; it does not interrupt the thread.
	 */
	public void stopRunning() {

		running = false;
		
	}

	/**
	 * true maximises the frame in both directions and false restores the normal state.
	 */
	public void setFullScreen(boolean show) {

		if (show)
			setExtendedState(Frame.MAXIMIZED_BOTH);
		else
			setExtendedState(Frame.NORMAL);
			
	}	
	
	/**
	 * Turns the frame border on or off; true removes the border. The frame is disposed before the
	 * change because decoration can only be changed while it is not displayable, then it is shown
	 * again. Nothing happens while the frame is hidden.
	 */
	public void setFrameBorderHidden(boolean show) {

		if (isVisible()) 
		{
			if (show) {
				setVisible(false);
				dispose();
				setUndecorated(true);
				setVisible(true);
			}
			else {
				setVisible(false);
				dispose();
				setUndecorated(false);
				setVisible(true);
			}	
		}
		
	}
	
    /**
     * Shuts the monitor down: stops the UDP client started in the constructor, ends polling,
     * clears the labels and caches, saves the bounds and state, then hides and disposes the frame.
     */
    public void closeMonitor() {
    	
		MainFrame.getInstance().stopSetUdpClient();
		
    	this.stopRunning();
		this.clearAll();
		// Runs while the frame still exists, so the saved bounds and extended state are those of
		// the live window.
		saveSettings();
		this.setVisible(false);
		dispose();		
    }    
	
	/**
	 * Outside terminal mode a click on a borderless frame brings the border back, using the same
	 * dispose-and-show sequence as setFrameBorderHidden; a framed window ignores clicks. In
	 * terminal mode any click closes the monitor.
	 */
	@Override
	public void mouseClicked(MouseEvent arg0) {
		
		if (!terminalMode) {
			
			if (isUndecorated()) {
				setVisible(false);
				dispose();
				setUndecorated(false);
				setVisible(true);
			}
		}
		else
			closeMonitor();
		
	}

	@Override
	public void mouseEntered(MouseEvent arg0) {
	}

	@Override
	public void mouseExited(MouseEvent arg0) {
	}

	@Override
	public void mousePressed(MouseEvent arg0) {
	}

	@Override
	public void mouseReleased(MouseEvent arg0) {
	}
	
	/**
	 * Returns the live label map, not a copy, so changes made by a caller affect what refresh and
	 * the update methods write to.
	 */
	public HashMap<String, JLabel> getLabelMap () {
		
		return this.labels;
	}
	
	/**
	 * Returns the live tatami list, including any empty boxes buildLayout inserted.
	 */
	public ArrayList<String> getTatamiList () {
		
		return this.tatamis;
	}
	
	/**
	 * Applies a clock bean in two ways. First, the first label whose text contains the bean's
	 * match id has its clock tag content replaced and the bean kept for rebuilds. Second, every
	 * label keyed "CLOCK-" plus the bean's match area, in any case, is given a new clock-only
	 * page; for example, area "2" matches the key "clock-2".
	 */
	public void updateClock (SETTCPUDPRSSBean rss) {
		
        Iterator<String> it = labels.keySet().iterator();
        while (it.hasNext()) {
        	
            String key = it.next();
            // A bean with an empty match id would match every label text, so it skips the match-id
            // pass; the CLOCK- pass below still runs.
            if (rss.getMatchid().equals("")) 
        		continue;
            // The match id is found through the empty span the builders write, so only labels
            // rendered by the builders for that match can match.
            if (labels.get(key).getText().indexOf(rss.getMatchid())>-1)
            {
            	// Splices the text: everything before the clock tag, the new tag, then everything
            	// from the first closing tag after it. For example, <b id="clock">1:30</b> becomes
            	// <b id="clock">1:29</b>. Nothing is set when the value has not changed.
            	if (labels.get(key).getText().indexOf("clock")>-1 && !labels.get(key).getText().contains("<b id=\"clock\">" + rss.getClock() + "</b>"))
            		labels.get(key).setText(labels.get(key).getText().substring(0, labels.get(key).getText().indexOf("<b id=\"clock\"")) +
    				"<b id=\"clock\">" + rss.getClock() + "</b>" +
    				labels.get(key).getText().substring(
    					labels.get(key).getText().indexOf("</b>", labels.get(key).getText().indexOf("<b id=\"clock\"")+4),	
                    					labels.get(key).getText().length()));
            	
            	// Kept even when the text was not changed, so the next rebuild of this label shows
            	// this clock.
            	clockBeans.put(key, rss);
            
            	// Only the first matching label is updated.
            	break;
            }  
        }
        
        // time only mode
        it = labels.keySet().iterator();
        while (it.hasNext()) 
        {
        	String key = it.next();
            // The startsWith check is covered by the equality check that follows it; the whole
            // label text is replaced rather than spliced.
            if (key.toUpperCase().startsWith("CLOCK-") && key.toUpperCase().equals("CLOCK-" + rss.getMatchArea())) {
            	
            	StringBuffer resulttime = new StringBuffer();
            	resulttime.append("<html>");
				
            	if (tatamis.size() > 1 && !AppSettings.getSetAmOnePerRow().equals("true"))
            		resulttime.append("<table border=\"0\" cellpadding=6 cellspacing=2 width=\""
							+ (getWidth()/2.02) + "\">");
            	else
            		resulttime.append("<table border=\"0\" cellpadding=6 cellspacing=2 width=\""
                    		+ (getWidth()/1.01) + "\">");
				
            	resulttime.append("<tr>");
            	resulttime.append("<td width="
                    		+ (fontSize * 2.5)
                    		+ "px align=\"center\" nowrap>");

                    resulttime.append("<span style=\"" + "font-size:"
                        + (fontSize * 3) + "px;\">");
                    resulttime.append("<b >");
                    resulttime.append(rss.getClock());
                    resulttime.append("</b>");
                    resulttime.append("</span>");
                    resulttime.append("</td>");
            	resulttime.append("</tr>");
			
            	resulttime.append("</table>");
            	resulttime.append("</html>");
            	
            	labels.get(key).setText(resulttime.toString());
            	
            	
            }
        }       
        
		
	}
	
	/**
	 * Applies a score bean to the first label whose text contains its match id. The AKA and AO
	 * score tags are replaced only when their values change, and for MMA the six judge tags are
	 * always rewritten using the same judge positions as the builders. The bean is kept in
	 * scoreBeans so that the next rebuild shows the same values.
	 */
	public void updateScore (SETTCPUDPRSSBean rss) {
		
        Iterator<String> it = labels.keySet().iterator();
        while (it.hasNext()) {
        	
            String key = it.next();
            if (rss.getMatchid().equals("")) 
        		continue;
            
            if (labels.get(key).getText().indexOf(rss.getMatchid())>-1)
            {
            	// Stored before any splicing, so that the next refreshLabels rebuild shows these
            	// scores even if no tag is present in the current text.
            	scoreBeans.put(key, rss);
            	
        		String scoretext = labels.get(key).getText();
        		// The contains check skips the splice when the shown value already equals the
        		// bean's, for example when the tag already reads "&nbsp;3&nbsp;" and scoreA is 3.
        		if (scoretext.indexOf("<b id=\"akascore\"")>-1 
        				&& !scoretext.contains("<b id=\"akascore\">&nbsp;" + rss.getScoreA() + "&nbsp;</b>")) {
	        			scoretext = scoretext.substring(0, scoretext.indexOf("<b id=\"akascore\"")) +
	        			"<b id=\"akascore\">&nbsp;" + rss.getScoreA() + "&nbsp;</b>" +
	        			scoretext.substring(
	        					scoretext.indexOf("</b>", scoretext.indexOf("<b id=\"akascore\"")+4),	
	        					scoretext.length());
        		}
        		
        		if (scoretext.indexOf("<b id=\"aoscore\"")>-1 
        				&& !scoretext.contains("<b id=\"aoscore\">&nbsp;" + rss.getScoreB() + "&nbsp;</b>")) {
        			scoretext = scoretext.substring(0, scoretext.indexOf("<b id=\"aoscore\"")) +
        			"<b id=\"aoscore\">&nbsp;" + rss.getScoreB() + "&nbsp;</b>" +
        			scoretext.substring(
        					scoretext.indexOf("</b>", scoretext.indexOf("<b id=\"aoscore\"")+4),	
        					scoretext.length());
        		}
        		
                // Judge tags exist only in MMA layouts; positions 0, 2, 4 are AKA and 1, 3, 5 are
                // AO, matching buildMatchHtml.
                if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_MMA) {
                	if (scoretext.indexOf("akascorejudge1")>-1) {
            			scoretext = scoretext.substring(0, scoretext.indexOf("<b id=\"akascorejudge1\"")) +
            			"<b id=\"akascorejudge1\">&nbsp;" + SETTCPUDPRSSBean.getSingleJudgeScore(rss.getJudgeScores(), 0) + "&nbsp;</b>" +
            			scoretext.substring(
            					scoretext.indexOf("</b>", scoretext.indexOf("<b id=\"akascorejudge1\"")+4),	
            					scoretext.length());
            		}
            		if (scoretext.indexOf("akascorejudge2")>-1) {
            			scoretext = scoretext.substring(0, scoretext.indexOf("<b id=\"akascorejudge2\"")) +
            			"<b id=\"akascorejudge2\">&nbsp;" + SETTCPUDPRSSBean.getSingleJudgeScore(rss.getJudgeScores(), 2) + "&nbsp;</b>" +
            			scoretext.substring(
            					scoretext.indexOf("</b>", scoretext.indexOf("<b id=\"akascorejudge2\"")+4),	
            					scoretext.length());
            		}	
            		if (scoretext.indexOf("akascorejudge3")>-1) {
            			scoretext = scoretext.substring(0, scoretext.indexOf("<b id=\"akascorejudge3\"")) +
            			"<b id=\"akascorejudge3\">&nbsp;" + SETTCPUDPRSSBean.getSingleJudgeScore(rss.getJudgeScores(), 4) + "&nbsp;</b>" +
            			scoretext.substring(
            					scoretext.indexOf("</b>", scoretext.indexOf("<b id=\"akascorejudge3\"")+4),	
            					scoretext.length());
            		}	
            		if (scoretext.indexOf("aoscorejudge1")>-1) {
            			scoretext = scoretext.substring(0, scoretext.indexOf("<b id=\"aoscorejudge1\"")) +
            			"<b id=\"aoscorejudge1\">&nbsp;" + SETTCPUDPRSSBean.getSingleJudgeScore(rss.getJudgeScores(), 1) + "&nbsp;</b>" +
            			scoretext.substring(
            					scoretext.indexOf("</b>", scoretext.indexOf("<b id=\"aoscorejudge1\"")+4),	
            					scoretext.length());
            		}
            		if (scoretext.indexOf("aoscorejudge2")>-1) {
            			scoretext = scoretext.substring(0, scoretext.indexOf("<b id=\"aoscorejudge2\"")) +
            			"<b id=\"aoscorejudge2\">&nbsp;" + SETTCPUDPRSSBean.getSingleJudgeScore(rss.getJudgeScores(), 3) + "&nbsp;</b>" +
            			scoretext.substring(
            					scoretext.indexOf("</b>", scoretext.indexOf("<b id=\"aoscorejudge2\"")+4),	
            					scoretext.length());
            		}	
            		if (scoretext.indexOf("aoscorejudge3")>-1) {
            			scoretext = scoretext.substring(0, scoretext.indexOf("<b id=\"aoscorejudge3\"")) +
            			"<b id=\"aoscorejudge3\">&nbsp;" + SETTCPUDPRSSBean.getSingleJudgeScore(rss.getJudgeScores(), 5) + "&nbsp;</b>" +
            			scoretext.substring(
            					scoretext.indexOf("</b>", scoretext.indexOf("<b id=\"aoscorejudge3\"")+4),	
            					scoretext.length());
            		}	            		
                }
       	
            	// Sets the text even when no tag changed; the loop stops at the first matching
            	// label.
            	labels.get(key).setText(scoretext);
            	break;
            }
        }
	}
	
	/**
	 * Extracts judge scores from a message holding [J1, [J2 and [J3 parts. For example, "[J1
	 * 10-9][J2 9-10][J3 10-9]" becomes "10-9;9-10;10-9". A message missing any of the three parts
	 * gives "".
	 */
	private String getJudgeScores2 (String message, String[] mess) {

		try {
			
			if (message.indexOf("[J1") > -1 && message.indexOf("[J2") > -1 && message.indexOf("[J3") > -1) {

				String judgescores = "";
				
				// The substring runs from the first opening bracket up to, but not including, the
				// last closing bracket, so the final score gets no trailing separator once the
				// remaining brackets become semicolons.
				judgescores = message.substring(message.indexOf("[") ,message.lastIndexOf("]"));
				judgescores = judgescores.replace("J1", "");
				judgescores = judgescores.replace("J2", "");
				judgescores = judgescores.replace("J3", "");
				judgescores = judgescores.replace(" ", "");
				judgescores = judgescores.replace("[", "");
				judgescores = judgescores.replace("]", ";");
				

				return judgescores;
			}

		} catch (Exception e) {
		}
		return "";
	}	
	
	
	/**
	 * Synchronized so that concurrent callers, such as the polling thread and any other caller,
	 * never run a load at the same time. Exceptions are swallowed so the polling loop keeps
	 * running, and lastReadTime keeps the progress made before the failure.
	 */
	public synchronized void refresh() {
		
		try {
			refreshLabels();
			setWindowTitle();
			
		} catch (Exception e) {
		
		}
		
	}	
}
