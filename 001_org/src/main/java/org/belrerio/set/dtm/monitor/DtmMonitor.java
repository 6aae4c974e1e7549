/*
 * A Swing window that shows one HTML status tile per entry in the tatamis list, laid out in a
 * two-column grid. createLayout builds one JLabel per name. refreshMessages then polls new client
 * monitor messages and matches each message to a label key by name. For a match with a timetable
 * it stores the category and timetable beans and has buildStatusHtml render DTMMain's dynamic
 * schedule into the label. run() repeats this poll until stopMonitor clears the running flag, and
 * closeMonitor stops, clears, saves the window settings and disposes. The bean maps, currentTime
 * and lastReadTime are shared state between the polls and the rendering.
 */
package org.belrerio.set.dtm.monitor;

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
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import org.jdesktop.swingx.JXImagePanel;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.config.LabSyncConfig;
import org.belrerio.set.db.category.ClientMonitorDao;
import org.belrerio.set.db.category.MatchCallingDb;
import org.belrerio.set.dtm.messaging.DtmCategoryBeans;
import org.belrerio.set.extension.dtm.beans.DynamicCategoryBean;
import org.belrerio.set.extension.dtm.beans.TimetableBean;
import org.belrerio.set.extension.dtm.internal.DTMMain;
import org.belrerio.set.extension.dtm.internal.live.DTMLiveUtils;
import org.belrerio.set.extension.dtm.internal.mapper.openmatchesdelaycalc.DTMCatOpenMatchesDelayCalculator;
import org.belrerio.set.extension.dtm.internal.utils.Utils;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.mappings.NameMappingPanel;
import org.belrerio.set.match.finder.TatamiHtmlRenderer;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.monitor.clientinfo.ClientInfo;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.date.DateUtils;

/**
 * The constructor builds and shows the window but does not start polling. run() is the polling
 * loop and the mouse listener reacts to clicks on the image panel.
 */
public class DtmMonitor extends JFrame implements MouseListener, Runnable {

	private static final long serialVersionUID = -4720340389316978276L;

	/** Image panel */
	private JXImagePanel imagePanel = new JXImagePanel();

	/**
	 * Keyed by the tatami name. Every placeholder box uses the empty-string key, so the map holds
	 * only the last placeholder label, and refreshMessages skips that key.
	 */
	private HashMap<String, JLabel> categoryLabels = new HashMap<String, JLabel>();
	private boolean running = true;
	/**
	 * The creation value of the last message from the previous poll, passed to loadMonitors. It is
	 * empty before the first poll.
	 */
	private String lastReadTime = "";

	private ArrayList<String> tatamis;

	/**
	 * In non-terminal mode applyWindowSettings overwrites the constructor value with the main
	 * frame's DTM font size, so the argument only matters in terminal mode.
	 */
	private int fontSize;

	private ArrayList<ClientInfo> messages = new ArrayList<ClientInfo>();

	private boolean switchMode = false;
	private boolean terminalMode = false;

	/**
	 * A null value means the key has not been refreshed yet. A bean is kept across polls that
	 * bring no new message for its key.
	 */
	private HashMap<String, DynamicCategoryBean> categoryBeans = new HashMap<String, DynamicCategoryBean>();
	/**
	 * A null entry goes with an empty category bean, which has no timetable.
	 */
	private HashMap<String, TimetableBean> timetableBeans = new HashMap<String, TimetableBean>();

	/**
	 * Set at the start of each refreshMessages call and read by buildStatusHtml in the same call.
	 */
	Timestamp currentTime;

	public DtmMonitor(ArrayList<String> tatamis, int fontsize, boolean switchmode, boolean terminalmode) {
		this.tatamis = tatamis;
		this.switchMode = switchmode;
		this.fontSize = fontsize;
		this.terminalMode = terminalmode;
		setTitle("SET - DTM Monitor");

		Dimension screenSize = ScreenUtils.getScreenSize();

		// Centres a 1000x740 window; on a 1920x1080 screen the origin is (460, 170).
		setBounds((screenSize.width - 1000) / 2, (screenSize.height - 740) / 2, 1000, 740);

		// Load default icon
		Image img = getToolkit().getImage(Translator.translate("window.logo.small"));
		// Waits for the icon to finish loading before it is set. An interrupt is ignored and the
		// icon is set anyway.
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		try {
			mt.waitForAll();
		} catch (InterruptedException e) {
		}
		setIconImage(img);

		// clear dtm live hashmap
		DTMLiveUtils.clearDTMLiveHashMap();		
		
		// setUndecorated is only allowed while the frame is not displayable, so both branches must
		// run before setVisible(true) below.
		if (!terminalmode) {
			applyWindowSettings();
		} else {
			setFullScreen(true);
			setUndecorated(true);
		}

		// Must precede refreshMessages, which iterates over the label keys that createLayout
		// creates.
		createLayout();
		refreshMessages();
		resetTitle();

		// In normal mode the close button does nothing and the window is closed through
		// closeMonitor. A terminal-mode window is disposed directly.
		if (!terminalmode) {
			setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		} else {
			setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		}

		setVisible(true);

		MainFrame.getInstance().getLogger().info("Start DTM Monitor");
	}

	public void applyWindowSettings() {
		// Maximising is deferred to windowOpened, so it is applied once the window is actually
		// shown.
		if (MainFrame.getInstance().getAmState() == Frame.MAXIMIZED_BOTH) {
			addWindowListener(new WindowAdapter() {
				@Override
				public void windowOpened(WindowEvent arg0) {
					setFullScreen(true);
				}
			});
		}

		if (MainFrame.getInstance().isAmUndecorated()) {
			setUndecorated(true);
		}

		// Saved bounds replace the centred bounds set in the constructor, and checkWindowSize then
		// adjusts them.
		if (MainFrame.getInstance().getAmLocation() != null) {
			setBounds(MainFrame.getInstance().getAmLocation());
		}
		// size check
		ScreenUtils.checkWindowSize(this);
		
		this.fontSize = MainFrame.getInstance().getDtmFontSize();
	}

	/**
	 * Stores what applyWindowSettings reads back the next time a monitor opens.
	 */
	public void saveWindowSettings() {
		MainFrame.getInstance().setAmLocation(getBounds());
		MainFrame.getInstance().setAmState(getExtendedState());
	}

	/**
	 * Each label key is compared with the newly loaded messages. A message with a matching
	 * timetable replaces that key's beans. A key without one keeps, empties or archives its bean,
	 * as set out below. Every label is re-rendered, so the clock column advances even without new
	 * data.
	 */
	public void refreshMessages() {
		try {
			MainFrame.getInstance().getLogger().info("lastreadtime: " + lastReadTime);

			currentTime = Utils.getCurrentTime();

			// Only messages newer than lastReadTime are returned, using the fixed filter array
			// shown.
			messages = ClientMonitorDao.loadMonitors(lastReadTime, new int[] { 1 }, false, false);

			ClientInfo cm = null;

			boolean hasdtmmatches = MatchCallingDb.hasMatches();

			Iterator<String> it = categoryLabels.keySet().iterator();

			while (it.hasNext()) {
				String key = it.next();

				// The empty key belongs to placeholder boxes, which never show data.
				if (!key.equals("")) {
					boolean clienthasmessage = false;

					for (int i = 0; i < messages.size(); i++) {
						cm = messages.get(i);

						String identifier = cm.getName();

						// Trimmed, case-insensitive comparison, so a message named " TATAMI 1"
						// matches the key "tatami 1".
						if (identifier.equals(key)
								|| identifier.toLowerCase().trim().equals(key.toLowerCase().trim())) {
							DynamicCategoryBean dcb = DtmCategoryBeans.createCategoryBean(cm, key);
							// find matching timetable
							TimetableBean ttb = DtmCategoryBeans.findMatchingTimetable(dcb, currentTime);

							// if timetable for current category is found continue processing
							if (ttb != null) {
								clienthasmessage = true;

								categoryBeans.put(key, dcb);
								timetableBeans.put(key, ttb);

								// calculate open match delay
								DTMCatOpenMatchesDelayCalculator.getOpenMatchesDelayForMode(categoryBeans.get(key), timetableBeans.get(key), currentTime);

								categoryLabels.get(key).setText(buildStatusHtml(key, hasdtmmatches));

								MainFrame.getInstance().getLogger().info("DTM Monitor " + key + ": New messages found...");
							}
						}

					}

					// check if dynamic category bean exists - create empty bean if not exists
					if (!clienthasmessage) {
						MainFrame.getInstance().getLogger().info("DTM Monitor " + key + ": No new messages...");

						// if dtmbean for category is null create empty catbean
						if (categoryBeans.get(key) == null) {
							categoryBeans.put(key, DtmCategoryBeans.createEmptyBean(key));
							timetableBeans.put(key, null);
							
							MainFrame.getInstance().getLogger().info("DTM Monitor " + key + " : create empty bean...");
						} else if (categoryBeans.get(key).getMatchesLeft() > 0) { // matches left > 0 => do nothing -> use old bean
							MainFrame.getInstance().getLogger().info("DTM Monitor " + key + ": do nothing, use old bean ...");
						} else {
							// if dtmbean is not empty and (matches left = 0 OR type 8) => create empty catbean
							if (!categoryBeans.get(key).isEmptyBean() && (categoryBeans.get(key).getMatchesLeft() == 0 || categoryBeans.get(key).getType() == 8)) {
								DynamicCategoryBean dcb = DtmCategoryBeans.createEmptyBean(key);
								dcb.setLastFinishedCategory(categoryBeans.get(key));
								categoryBeans.put(key, dcb);
								timetableBeans.put(key, null);
								
								MainFrame.getInstance().getLogger().info("DTM Monitor " + key + ": matches left == 0 -> create empty bean ...");
							}
						}

						// Re-rendered even without news, so the current time shown keeps updating.
						categoryLabels.get(key).setText(buildStatusHtml(key, hasdtmmatches));
					}
				}
			}

			// Takes the creation value of the last message in the list. With no messages,
			// lastReadTime keeps its old value.
			for (int i = 0; i < messages.size(); i++) {
				cm = messages.get(i);
				lastReadTime = cm.getCreation();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void createLayout() {
		imagePanel.setOpaque(true);

		// background color
		if (AppSettings.getNfAndAmBackground().equals("black")) {
			imagePanel.setBackground(Color.BLACK);
		} else {
			imagePanel.setBackground(AppConstants.BACKGROUND_COLOR);
		}

		// set background image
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
				// silent exception
			}
		}

		// set background color
		if (!AppSettings.getSetMonitorBgColor().equals("")) {
			try {
				// The setting is parsed as a decimal RGB integer, e.g. "16777215" gives white. It
				// overrides the colour chosen above, and an unparsable value keeps that colour.
				imagePanel.setBackground(new Color(Integer.parseInt(AppSettings.getSetMonitorBgColor())));
			} catch (NumberFormatException e) {
				// silent ignore
			}
		}

		// add empty plates
		if (AppSettings.getSetAmEmptyBox().equals("true")) {
			// Placeholder names are inserted at the front of the list passed to the constructor,
			// so the caller's list grows too.
			int emptyboxes = Integer.parseInt(AppSettings.getSetAmEmptyBoxNumber());
			for (int i = 0; i < emptyboxes; i++) {
				tatamis.add(0, "");
			}
		}

		// calculate the number of rows
		int rows = 2;

		// Rounds up to hold two tiles per row: 4 names give 2 rows and 5 give 3. The starting
		// value 2 is always overwritten.
		if (tatamis.size() % 2 == 0) {
			rows = tatamis.size() / 2;
		} else {
			rows = (tatamis.size() + 1) / 2;
		}

		// setup layout
		imagePanel.setLayout(new GridLayout(rows, 2));
		imagePanel.addMouseListener(this);

		// add JLabels for the categories
		for (int i = 0; i < tatamis.size(); i++) {

			JLabel ta = new JLabel();

			// background color
			if (AppSettings.getNfAndAmBackground().equals("black")) {
				ta.setBackground(Color.BLACK);
			} else {
				ta.setBackground(AppConstants.BACKGROUND_COLOR);
			}

			// foreground color
			if (AppSettings.getNfAndAmBackground().equals("black")) {
				ta.setForeground(AppConstants.BACKGROUND_COLOR);
			} else {
				ta.setForeground(Color.BLACK);
			}

			// Placeholder labels get no border, title or font.
			if (!tatamis.get(i).equals("")) {
				String tataminame = tatamis.get(i);

				// A non-empty replacement from the name mapping setting becomes the displayed
				// title, but the original name stays the map key.
				String tataminamereplace = NameMappingPanel.lookup(AppSettings.getSetMonitorNameReplace(), tataminame);

				if (!tataminamereplace.equals("")) {
					tataminame = tataminamereplace;
				}

				Border lineborder = null;

				// check if hide border flag is set
				if (!AppSettings.getSetMonitorHideBorder().equals("true")) {
					// border width follows the font size
					lineborder = BorderFactory.createLineBorder(Color.LIGHT_GRAY, fontSize / 8);

					TitledBorder tb = new TitledBorder(lineborder, tataminame.toUpperCase(), TitledBorder.DEFAULT_JUSTIFICATION,
							TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, fontSize));

					if (AppSettings.getNfAndAmBackground().equals("black")) {
						tb.setTitleColor(Color.WHITE);
					} else {
						tb.setTitleColor(Color.BLACK);
					}
					ta.setBorder(tb);
				}

				ta.setFont(new Font("Dialog", Font.BOLD, fontSize));
			}

			// If a name appears twice, the map keeps only the second label and the first tile is
			// never updated.
			categoryLabels.put(tatamis.get(i), ta);

			categoryBeans.put(tatamis.get(i), null);

			imagePanel.add(ta);
		}

		add(imagePanel);
	}

	public void resetTitle() {
		setTitle("SET - DTM Monitor");
	}

	/**
	 * Builds the tile's HTML from DTMMain's schedule for this key. The first list entry is treated
	 * as the running category when its scheduled start time is empty. Otherwise every entry is a
	 * future category in the timetable part.
	 */
	public String buildStatusHtml(String key, boolean hasdtmmatches) {
		StringBuffer result = new StringBuffer();

		ArrayList<DynamicCategoryBean> retlist = new ArrayList<DynamicCategoryBean>();

		// Call dtm day calculation
		try {
			// On an exception retlist stays the empty list, and a null result is also handled
			// below, so the tile falls back to the clock-only layout.
			retlist = DTMMain.getDynamicSchedule(categoryBeans.get(key), timetableBeans.get(key), currentTime);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		// Match-caller entries get the match number from today's slot list on the first entry's
		// tatami. The number is the 1-based position of the match id, so an id at index 2 becomes
		// number 3.
		if (hasdtmmatches && retlist != null && retlist.size() > 0 && AppSettings.getSetDtmOverrideMatchNumbers().equals("true")) {
			
			ArrayList<String> mcb_day_tatami = MatchCallingDb.getMatchNumbersForSlot(DateUtils.todayDate(), "" + retlist.get(0).getTatami());

			for (int i = 0; i < retlist.size(); i++) {
				if (retlist.get(i).isIsmatchcallermatch()) {
					if (mcb_day_tatami.contains("" + retlist.get(i).getMatchcallermatchid())) {
						String catname = retlist.get(i).getKatbez();

						catname = MatchCallingDb.replaceMatchNumberInName(catname, (mcb_day_tatami.indexOf("" + retlist.get(i).getMatchcallermatchid()) + 1));

						retlist.get(i).setKatbez(catname);
					}
				}
			}
			
			mcb_day_tatami.clear();
		}

		try {
			// Publishes this key's schedule to DTMLiveUtils on every render, even when the list is
			// empty.
			DTMLiveUtils.addDTMLiveInformation(key, retlist);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		if (tatamis.size() > 1) {
			// The width follows the frame: a 1000-pixel frame gives 476.19... for two columns, or
			// 952.38... with a single tatami, appended as a double.
			result.append("<html><table border=\"0\" cellpadding=2 cellspacing=2 width=\"" + (getWidth() / 2.1) + "\">");
		} else {
			result.append("<html><table border=\"0\" cellpadding=2 cellspacing=2 width=\"" + (getWidth() / 1.05) + "\">");
		}

		String bgcolor = "#333333";

		// background color
		if (AppSettings.getNfAndAmBackground().equals("black")) {
			bgcolor = "#333333";
		} else {
			bgcolor = "#e3e3e3";
		}

		String bgcolorheader = "#333333";

		// background color
		if (AppSettings.getNfAndAmBackground().equals("black")) {
			bgcolorheader = "#333333";
		} else {
			bgcolorheader = "#c6c6c6";
		}

		// header
		result.append("<tr>");

		result.append("<td width=15% align=\"center\" nowrap bgcolor=" + bgcolorheader + "><b>");
		// Header text is 60 percent of the font size, e.g. 24.0px for size 40.
		result.append("<span style=\"font-size:" + (fontSize * 0.6) + "px;\">");
		result.append(Translator.translate("dtm.header.actual.time"));
		result.append("</span>");
		result.append("</b></td>");

		result.append("<td width=15% align=\"center\" nowrap bgcolor=" + bgcolorheader + "><b>");
		result.append("<span style=\"font-size:" + (fontSize * 0.6) + "px;\">");
		result.append(Translator.translate("dtm.header.status"));
		result.append("</span>");
		result.append("</b></td>");

		result.append("</b></td>");
		result.append("<td align=\"center\" nowrap bgcolor=" + bgcolorheader + "><b>");

		result.append("<span style=\"font-size:" + (fontSize * 0.6) + "px;\">");
		result.append(Translator.translate("dtm.header.actual.running.category"));
		result.append("</span>");
		result.append("</b></td>");

		result.append("<td align=\"center\" nowrap bgcolor=" + bgcolorheader + ">");
		result.append("<span style=\"font-size:" + (fontSize * 0.6) + "px;\">");
		result.append(Translator.translate("dtm.header.matches.left"));
		result.append("</span>");
		result.append("</td>");

		result.append("</tr>");

		// With a schedule the tile shows the running category row, optional NOW/NEXT rows, a logo
		// row and up to numcatshow upcoming categories.
		if (retlist != null && retlist.size() > 0) {
			// current time and matches left
			result.append("<tr>");

			result.append("<td width=15% align=\"center\" nowrap bgcolor=" + bgcolor + "><b>");

			File clockrunning = new File("images/clock_running.gif");

			result.append("<span style=\"font-size:" + (fontSize * 1.0) + "px;\" nowrap>");
			result.append("<img src=\"file:" + clockrunning.getPath() + "\" border=\"0\" width=30 height=30>&nbsp;");
			result.append("<br>");
			result.append(DateUtils.formatCurrentDate("HH:mm"));
			result.append("</span>");
			result.append("</b></td>");

			result.append("<td width=15% align=\"center\" nowrap bgcolor=" + bgcolor + "><b>");

			// status icon for the running category: red when delayed, green otherwise
			if (retlist.get(0).getScheduledStarttime().equals("")) {
				if (DtmCategoryBeans.getDelay(retlist, 0) > 0) {
					File blinkimg = new File("images/alarm-red.gif");
					result.append("<img src=\"file:" + blinkimg.getPath() + "\" border=\"0\" width=28 height=28>&nbsp;");
				} else {
					File blinkimg = new File("images/alarm-green.gif");
					result.append("<img src=\"file:" + blinkimg.getPath() + "\" border=\"0\" width=28 height=28>&nbsp;");
				}
			}

			result.append("</b></td>");

			result.append("<td align=\"left\" nowrap bgcolor=" + bgcolor + "><b>");
			result.append("<span style=\"font-size:" + (fontSize * 1.0) + "px;\" nowrap>");
			if (retlist.get(0).getScheduledStarttime().equals("")) {
				result.append(retlist.get(0).getKatbez());
			}
			result.append("</span>");
			result.append("</b></td>");

			result.append("<td align=\"right\" nowrap bgcolor=" + bgcolor + ">");
			result.append("<span style=\"font-size:" + (fontSize * 1.0) + "px;\" nowrap>");
			// The tilde marks the remaining match count as an estimate.
			result.append("~" + retlist.get(0).getMatchesLeft());
			result.append("</span>");
			result.append("</td>");

			result.append("</tr>");

			if (retlist.get(0).getScheduledStarttime().equals("")) {
				if (AppSettings.getSetShowNextFightsDtmMonitor().equals("true")) {
					// add number of matches
					int numberofmatches = 3;

					try {
						// The setting plus one, at least 2: "3" gives 4 and "0" gives 2. If
						// parsing fails the increment is skipped and the value stays 3.
						numberofmatches = Integer.parseInt(AppSettings.getSetShowNextFightsDtmMonitorNumberMatches());
						numberofmatches++;

						if (numberofmatches < 2) {
							numberofmatches = 2;
						}
					} catch (NumberFormatException nfe) {
					}

					// Both lists are looked up by this key and the running category's name joined
					// to the event number with "_".
					String actualmatch = TatamiHtmlRenderer.buildPlainMatchList(1, 1, key, retlist.get(0).getKatbez() + "_" + EventData.getInstance().getNumber());
					String nextmatch = TatamiHtmlRenderer.buildPlainMatchList(2, numberofmatches, key, retlist.get(0).getKatbez() + "_" + EventData.getInstance().getNumber());

					if (!actualmatch.trim().equals("")) {
						result.append("<tr>");
						result.append("<td align=\"center\" nowrap bgcolor=" + bgcolor + ">");
						result.append("<span style=\"font-size:" + (fontSize * 0.6) + "px;\">");
						result.append("NOW");
						result.append("</span>");
						result.append("</td>");
						result.append("<td colspan=\"3\" align=\"left\" nowrap bgcolor=" + bgcolor + ">");
						result.append("<span style=\"font-size:" + (fontSize * 0.7) + "px;\">");
						result.append(actualmatch);
						result.append("</span>");
						result.append("</td></tr>");
					}
					if (!nextmatch.trim().equals("")) {
						result.append("<tr>");
						result.append("<td align=\"center\" nowrap bgcolor=" + bgcolor + ">");
						result.append("<span style=\"font-size:" + (fontSize * 0.6) + "px;\">");
						result.append("NEXT");
						result.append("</span>");
						result.append("</td>");
						result.append("<td colspan=\"3\" align=\"left\" nowrap bgcolor=" + bgcolor + ">");
						result.append("<span style=\"font-size:" + (fontSize * 0.7) + "px;\">");
						result.append(nextmatch);
						result.append("</span>");
						result.append("</td></tr>");
					}
				}
			}

			result.append("<tr><td align=\"center\" colspan=\"4\" nowrap >");
			// The file without a suffix is used on a black background and the _black variant
			// otherwise. It is scaled to fontSize high and fontSize*9.72 wide (40 gives 388), with
			// a horizontal rule if the file is missing.
			File sdlogo = new File("images/sd_contour_transp_320_33.png");
			if (!AppSettings.getNfAndAmBackground().equals("black")) {
				sdlogo = new File("images/sd_contour_transp_320_33_black.png");
			}

			if (sdlogo.exists()) {
				result.append("<span>");
				result.append("<img src=\"file:" + sdlogo.getPath() + "\" border=\"0\" height=" + (fontSize) + " width=" + (int)(fontSize * 9.72)
						+ ">");
				result.append("</span>");
			} else {	
				result.append("<hr>");
			}
			result.append("</td></tr>");

			// timetable
			int startpos = 0;

			// Skips the running category, which is already shown in the upper rows.
			if (retlist.get(0).getScheduledStarttime().equals("")) {
				startpos = 1;
			}

			int numcatshow = 5;

			try {
				// Default is 5 when the setting is not a number.
				numcatshow = Integer.parseInt(AppSettings.getDtmShowCatNextTatami());
			} catch (NumberFormatException nfe) {
				numcatshow = 5;
			}

			// header
			result.append("<tr>");

			result.append("<td width=15% align=\"center\" nowrap bgcolor=" + bgcolorheader + "><b>");
			result.append("<span style=\"font-size:" + (fontSize * 0.6) + "px;\" nowrap>");
			result.append(Translator.translate("dtm.header.scheduled.time"));
			result.append("</span>");
			result.append("</b></td>");

			result.append("<td width=15% align=\"center\" nowrap bgcolor=" + bgcolorheader + "><b>");
			result.append("<span style=\"font-size:" + (fontSize * 0.6) + "px;\">");
			result.append(Translator.translate("dtm.header.estimated.time"));
			result.append("</span>");
			result.append("</b></td>");

			result.append("</b></td>");
			result.append("<td align=\"center\" nowrap bgcolor=" + bgcolorheader + "><b>");

			result.append("<span style=\"font-size:" + (fontSize * 0.6) + "px;\">");
			result.append(Translator.translate("dtm.header.next.categories"));
			result.append("</span>");
			result.append("</b></td>");

			result.append("<td align=\"center\" nowrap bgcolor=" + bgcolorheader + ">");
			result.append("<span style=\"font-size:" + (fontSize * 0.6) + "px;\">");
			result.append(Translator.translate("dtm.header.delay"));
			result.append("</span>");
			result.append("</td>");

			result.append("</tr>");

			int count = 1;

			for (int i = startpos; i < retlist.size(); i++) {
				// count limits the output to numcatshow rows, while the loop still runs through
				// the rest of the list without writing anything.
				if (count <= numcatshow) {
					result.append("<tr>");

					result.append("<td width=15% align=\"center\" nowrap bgcolor=" + bgcolor + "><b>");

					result.append("<span style=\"font-size:" + (fontSize * 1.0) + "px;\" nowrap>");
					result.append(DateUtils.convertTimestampFormat(retlist.get(i).getScheduledStarttime(), "HH:mm"));
					result.append("</span>");
					result.append("</b></td>");

					result.append("<td width=15% align=\"center\" nowrap bgcolor=" + bgcolor + "><b>");

					// The estimated time is shown only for a non-zero delay: red when positive,
					// green when negative, an empty cell otherwise.
					if ((DtmCategoryBeans.getDelay(retlist, i) > 0)) {
						result.append("<span style=\"color:#ff0000;font-size:" + (fontSize * 1.0) + "px;\" nowrap>");
						result.append(DateUtils.convertTimestampFormat(retlist.get(i).getEstimatedStarttime(), "HH:mm"));
						result.append("</span>");
					}

					if ((DtmCategoryBeans.getDelay(retlist, i) < 0)) {
						result.append("<span style=\"color:#30ff00;font-size:" + (fontSize * 1.0) + "px;\" nowrap>");
						result.append(DateUtils.convertTimestampFormat(retlist.get(i).getEstimatedStarttime(), "HH:mm"));
						result.append("</span>");
					}

					result.append("</b></td>");

					result.append("<td align=\"left\" nowrap bgcolor=" + bgcolor + "><b>");
					result.append("<span style=\"font-size:" + (fontSize * 1.0) + "px;\" nowrap>");
					result.append(retlist.get(i).getKatbez());
					result.append("</span>");
					result.append("</b></td>");

					result.append("<td align=\"right\" nowrap bgcolor=" + bgcolor + "><b>");

					// The bean's delay text: blank or "0" shows nothing, "5" becomes a red "+5",
					// and "-3" stays "-3" in green.
					String delay = retlist.get(i).getDelay();

					if (delay.trim().equals("") || delay.trim().equals("0")) {
						delay = "";
					}

					if (!delay.equals("")) {
						if (!(delay.indexOf("-") > -1)) {
							delay = "+" + delay;
						}
					}

					if (delay.equals("")) {
						result.append("<span>");
					}

					if (delay.indexOf("+") > -1) {
						result.append("<span style=\"color:#ff0000;font-size:" + (fontSize * 1.0) + "px;\" nowrap>");
					}

					if (delay.indexOf("-") > -1) {
						result.append("<span style=\"color:#30ff00;font-size:" + (fontSize * 1.0) + "px;\" nowrap>");
					}

					result.append(delay);
					result.append("</span>");
					result.append("</b></td>");

					result.append("</tr>");

					count++;
				}
			}
		} else {
			// current time and matches left
			result.append("<tr>");

			result.append("<td width=15% align=\"center\" nowrap bgcolor=" + bgcolor + "><b>");

			File clockrunning = new File("images/clock_running.gif");

			result.append("<span style=\"font-size:" + (fontSize * 1.0) + "px;\" nowrap>");
			result.append("<img src=\"file:" + clockrunning.getPath() + "\" border=\"0\" width=30 height=30>&nbsp;");
			result.append("<br>");
			result.append(DateUtils.formatCurrentDate("HH:mm"));
			result.append("</span>");
			result.append("</b></td>");

			result.append("<td width=15% align=\"center\" nowrap bgcolor=" + bgcolor + "><b>");

			result.append("</b></td>");

			result.append("<td align=\"left\" nowrap bgcolor=" + bgcolor + "><b>");
			result.append("</b></td>");

			result.append("<td align=\"right\" nowrap bgcolor=" + bgcolor + "></td>");

			result.append("</tr>");

			// row to display logo image
			result.append("<tr><td align=\"center\" colspan=\"4\" nowrap >");
			File sdlogo = new File("images/sd_contour_transp_320_33.png");
			if (!AppSettings.getNfAndAmBackground().equals("black")) {
				sdlogo = new File("images/sd_contour_transp_320_33_black.png");
			}

			if (sdlogo.exists()) {
				result.append("<span>");
				result.append("<img src=\"file:" + sdlogo.getPath() + "\" border=\"0\" height=" + (fontSize) + " width=" + (int)(fontSize * 9.72)
						+ ">");
				result.append("</span>");
			} else {
				result.append("<hr>");
			}
			result.append("</td></tr>");

			result.append("</tr>");
		}

		result.append("</table><html>");

		return result.toString();
	}

	public void clearAll() {
		// Afterwards refreshMessages finds no keys, so polling no longer updates any label.
		imagePanel.removeAll();

		categoryLabels.clear();
		categoryBeans.clear();
		messages.clear();
	}

	@Override
	public void run() {
		// The flag is set here, so stopMonitor takes effect only once this loop has started.
		running = true;
		MainFrame.getInstance().getLogger().info("Start DTM Monitor Thread");

		while (running) {
			refreshMessages();
			resetTitle();

			try {
				// Interrupts are ignored, so only the running flag ends the loop, after the
				// current poll and sleep.
				Thread.sleep(LabSyncConfig.pollIntervalMillis);
			} catch (InterruptedException ie) {
				// Do nothing
			}
		}

		MainFrame.getInstance().getLogger().info("Stop DTM Monitor");
	}

	public void stopMonitor() {
		running = false;
	}

	public void setFullScreen(boolean show) {
		if (show) {
			setExtendedState(MAXIMIZED_BOTH);
		} else {
			setExtendedState(NORMAL);
		}
	}

	/**
	 * Visibility is toggled around dispose because decorations can only change while the frame is
	 * not displayable. A hidden frame is left unchanged.
	 */
	public void setFrameBorderHidden(boolean show) {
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

	public void closeMonitor() {
		// The flag is cleared first so the polling loop ends. The settings are saved before
		// dispose so the final bounds and state are recorded.
		stopMonitor();
		clearAll();
		saveWindowSettings();
		setVisible(false);
		dispose();
	}

	@Override
	public void mouseClicked(MouseEvent arg0) {
		// In normal mode a click restores the frame border if it is hidden. In terminal mode any
		// click closes the monitor.
		if (!terminalMode) {
			if (isUndecorated()) {
				setVisible(false);
				dispose();
				setUndecorated(false);
				setVisible(true);
			}
		} else {
			closeMonitor();
		}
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
	 * Returns the live map, not a copy.
	 */
	public HashMap<String, JLabel> getCategoryLabels() {
		return categoryLabels;
	}

	public ArrayList<String> getTatamis() {
		return tatamis;
	}

}
