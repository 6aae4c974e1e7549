/*
 * Swing window that shows, for each tatami, an HTML table of the next matches to be called, with
 * start times, categories, phases, athletes, flags, call countdowns and, optionally, assigned
 * referees. The constructor builds one JLabel per tatami on an image panel and then calls
 * refreshMatches, which reloads matches, timetable, category and pool data from the database. It
 * groups today's matches by tatami number, can merge break rows, and writes each label's text
 * through buildMatchHtml. The fields tatamiCalls, refereeGroups, categoryIdMap, maxMatches and
 * fontSize are filled by refreshMatches and read by buildMatchHtml, so buildLayout must run before
 * refreshMatches, and refreshMatches before buildMatchHtml. When run on a thread, it refreshes
 * every ten seconds until stopRunning clears the flag. closeMonitor stops that loop, empties the
 * panel, stores the window bounds and disposes the frame.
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
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import org.jdesktop.swingx.JXImagePanel;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.db.category.MatchCallingDb;
import org.belrerio.set.db.category.RefereeDao;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.i18n.LabelTranslator;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.mappings.NameMappingPanel;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.Match;
import org.belrerio.set.model2.TeamNameParser;
import org.belrerio.set.competitor.name.FlagImageLoader;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.matchdata.MatchReferees;
import org.belrerio.set.matchdata.RefereeMatch;
import org.belrerio.set.tatami.TatamiParser;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.StringUtils;
import org.belrerio.set.W.settings.AppSettings;

/**
 * Match Caller Area Monitor
 */
public class MatchCallerMonitor2 extends JFrame implements MouseListener, Runnable{
	
	private static final long serialVersionUID = -4720340389316978276L;
	
	/**
	 * Holds the optional background image and colour; buildLayout adds every tatami label to it in
	 * a grid, and it is the component whose clicks reach mouseClicked.
	 */
	private JXImagePanel imagePanel  = new JXImagePanel();

	/**
	 * Loop condition for run; after stopRunning sets it false, the loop exits once its current ten
	 * second sleep ends.
	 */
	private boolean running          = true;
	/**
	 * Base size in pixels, taken from the constructor argument, then replaced by the stored
	 * monitor size in applyWindowSettings and by the match caller setting in refreshMatches when
	 * that parses; table text uses 0.6 of it, break rows 0.8 and referee country codes 1.2.
	 */
	private int fontSize;
	/**
	 * Only assigned at its declaration; while false, the constructor applies stored window
	 * settings and a click restores window decorations instead of closing the monitor.
	 */
	private boolean fullScreen       = false;

	/**
	 * Visible matches from the last refresh; the whole vector is replaced on each refresh.
	 */
	private Vector<Match> matchCalls    	   = new Vector<Match>();
	/**
	 * Filled together with categoryIds by loadCategories, index by index; buildMatchHtml finds an
	 * id's position in categoryIds and reads the name at the same position here.
	 */
	private Vector<String> categories          = new Vector<String>();
	private Vector<String> categoryIds         = new Vector<String>();
	/**
	 * Keyed by the tatami string exactly as given in tatamis; refreshMatches parses the tatami
	 * number from that key.
	 */
	private HashMap<String, JLabel> tatamiLabels  = new HashMap<String, JLabel>();
	private ArrayList<String> tatamis;

	/**
	 * Affects only the text built in updateTitle.
	 */
	private boolean switchMode = false;
	/**
	 * Tatami number to today's matches on it, plus break rows marked by match number 0; cleared
	 * and rebuilt on every refresh.
	 */
	private HashMap<Integer, Vector<Match>> tatamiCalls  = new HashMap<Integer, Vector<Match>>();
	/**
	 * Match number as a string to timetable fields: index 0 holds the tatami number and index 1
	 * the start timestamp text.
	 */
	private HashMap<String, Vector<String>> matchInfo    = new HashMap<String, Vector<String>>();
	/**
	 * Break entries keyed by an id: index 0 is the tatami number, index 1 the start time and index
	 * 2 the text shown across the row.
	 */
	private HashMap<String, Vector<String>> switchInfo    = new HashMap<String, Vector<String>>();
	/**
	 * Category id to the value from maxPoolPerCategory, passed with each match to getPhaseCode.
	 */
	private HashMap<Integer, Integer> categoryIdMap = new HashMap<Integer, Integer>();
	
	/**
	 * Match id to its referee assignment; reloaded for one tatami right before that tatami's HTML
	 * is built, so it never spans several tatamis at once.
	 */
	private HashMap<String, MatchReferees> refereeGroups = new HashMap<String, MatchReferees>();
	
	/**
	 * Upper limit on rows per tatami and on referee lookups; 10 is both the default and the
	 * fallback for a non-numeric setting.
	 */
	int maxMatches	=	10;
	
	/**
	 * Constructor
	 */
	public MatchCallerMonitor2(ArrayList<String> tatamis, int fontsize, boolean switchmode){
		// The tatami list is kept as given; its order sets the order of labels in the grid.
		this.tatamis = tatamis;
		this.switchMode  = switchmode;
		fontSize = fontsize;
		setTitle("SET - Match Caller Monitor");

		Dimension screenSize = ScreenUtils.getScreenSize();
		// Centres a 1000 by 740 window; on a 1920 by 1080 screen it starts at x 460, y 170.
		// applyWindowSettings may then replace these bounds.
		setBounds( (screenSize.width - 1000)/2, (screenSize.height-740)/2, 1000, 740);
		
		Image img = getToolkit().getImage(Translator.translate("window.logo.small"));
	    // MediaTracker blocks until the icon has loaded, so setIconImage gets a complete image; an
	    // interrupt only ends the wait early.
	    MediaTracker mt = new MediaTracker(this);
	    mt.addImage(img,0);
	      try {
	          mt.waitForAll();
	      }
	      catch (InterruptedException e) {}
		setIconImage(img);

		// setUndecorated is only allowed while the frame is not displayable, which is why stored
		// decoration settings are applied here, before setVisible.
		if (!fullScreen){
			applyWindowSettings();
		} else {
			setMaximized(true);
			setUndecorated(true);
		}

		// Build Layout and refresh
		buildLayout();
		// buildLayout has to come first: refreshMatches only fills labels already present in
		// tatamiLabels.
		refreshMatches();
		updateTitle();
		
		if(!fullScreen){
			// With this setting the window close button leaves the frame open, so shutting it down
			// is left to closeMonitor, which also stops the loop and saves the bounds.
			setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		} else {
			setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		}
		
		setVisible(true);
		MainFrame.getInstance().getLogger().info("Start Match Caller Monitor");
	}
	
	
	/**
	 * Window Settings
	 */
	public void applyWindowSettings(){
		// A stored maximized state is reapplied in windowOpened, once the frame is first shown.
		if (MainFrame.getInstance().getMonitorExtendedState() == JFrame.MAXIMIZED_BOTH) {
			addWindowListener(new WindowAdapter() {
				@Override
				public void windowOpened(WindowEvent e) {
					setMaximized(true);
				}
			});
		}
		if (MainFrame.getInstance().isMonitorUndecorated()){
			this.setUndecorated(true);
		}
		// Stored bounds, when present, replace the centred default, and fitToScreen then adjusts
		// whichever bounds are set.
		if (MainFrame.getInstance().getMonitorBounds() != null){
			setBounds(MainFrame.getInstance().getMonitorBounds());
		}
		ScreenUtils.fitToScreen(this);
		
		// apply Stored font size 
		fontSize = MainFrame.getInstance().getMonitorFontSize();
	}

	/**
	 * Save WindowState
	 */
	public void saveWindowState(){
		// Stores bounds and extended state in MainFrame for applyWindowSettings to restore;
		// closeMonitor calls it before dispose.
		MainFrame.getInstance().setMonitorBounds(this.getBounds());
		MainFrame.getInstance().setMonitorExtendedState(this.getExtendedState());
	}


	
	/**
	 * refresh matches
	 */
	public void refreshMatches(){
		
		// Each refresh rebuilds everything from the database instead of updating earlier results.
		matchCalls = MatchCallingDb.getVisibleMatches();

		if(AppSettings.getSetMatchCallerIncludeCustomItems().equals("true")){
			matchInfo = MatchCallingDb.getMatchTimetable();
		} else {
			matchInfo = MatchCallingDb.getMatchTimetable();
		}

		// Both vectors are handed over to be filled, so the parallel index order between names and
		// ids comes from loadCategories.
		RegistrationQueries.loadCategories(categories, categoryIds);
		// Pool data is loaded for the current event number only.
		categoryIdMap = ResultQueries2.maxPoolPerCategory(EventData.getInstance().getNumber());

		// Clearing first means a match that is no longer visible, or has moved to another tatami,
		// drops off the display.
		tatamiCalls.clear();
		for (int i = 0; i < matchCalls.size(); i++) {
			// Only matches with a timetable entry are placed; keys are match numbers as text, so
			// match 12 is looked up under "12".
			if	(matchInfo.containsKey(""+matchCalls.get(i).getMatchNumber())){ 
				try {
					int tataminum = Integer.parseInt(matchInfo.get(""+matchCalls.get(i).getMatchNumber()).get(0));
					String starttime = matchInfo.get(""+matchCalls.get(i).getMatchNumber()).get(1);
					
					// A tatami number of 0 or less, or a start time on any other day than today in
					// yyyy-MM-dd form, keeps the match off the monitor.
					if (tataminum > 0 && starttime.startsWith(DateUtils.formatCurrentDate("yyyy-MM-dd"))){
						if (!tatamiCalls.containsKey(tataminum)){
							tatamiCalls.put(tataminum, new Vector<Match>());
						}
						
						// The start time is copied onto the match so buildMatchHtml can print it
						// in HH:mm form.
						matchCalls.get(i).setStartTime(starttime);
						tatamiCalls.get(tataminum).add(matchCalls.get(i));
					}
				} catch (Exception ex){
					ex.printStackTrace();
				}
			}
		} 

		// Break rows are merged only when both the DTM order and the custom items settings are
		// "true".
		if(AppSettings.getSetMatchCallerMonitorUseDtmOrder().equals("true") && AppSettings.getSetMatchCallerIncludeCustomItems().equals("true")){
			switchInfo  = MatchCallingDb.getBreakTimetable();
			if (switchInfo.size() > 0){
				Iterator<String> it = switchInfo.keySet().iterator();
				while (it.hasNext()){
					String key = it.next();
				
					// An entry whose tatami field cannot be parsed is skipped.
					int tataminum;
					try {
						tataminum      = Integer.parseInt(switchInfo.get(key).get(0));
					} catch (NumberFormatException nfe){
						continue;
					}
					String starttime = switchInfo.get(key).get(1);
					
					// A break joins a tatami only if that tatami already has at least one match
					// today; otherwise the break is dropped.
					if (tataminum > 0 && tatamiCalls.containsKey(tataminum) && starttime.startsWith(DateUtils.formatCurrentDate("yyyy-MM-dd"))){
						Match mcb = new Match();

						mcb.setStartTime(switchInfo.get(key).get(1));
						mcb.setName1(switchInfo.get(key).get(2));
						
						// Match number 0 marks a break row; buildMatchHtml prints its name1 across
						// the row instead of match cells.
						mcb.setMatchNumber(0);
						
						tatamiCalls.get(tataminum).add(mcb);
					}
				}
			}
		}	
		
		try {
			maxMatches = Integer.parseInt(AppSettings.getSetMatchCallerShowMatches());
		} catch (NumberFormatException nfe){
			maxMatches	=	10;
		}
		
		try {
			// A non-numeric setting keeps the font size already set.
			fontSize = Integer.parseInt(AppSettings.getMonitorFontSizeMatchCaller());
		} catch (NumberFormatException nfe ){}

		
		// Every label is rewritten on each pass; a tatami without calls gets a table with only the
		// clock header row.
		Iterator<String> it = tatamiLabels.keySet().iterator();
		while (it.hasNext()){
 
			String key = it.next();
			// A key that yields no positive number, or a tatami with no calls, takes the else
			// branch and shows an empty table.
			int tataminum = TatamiParser.parseTatamiNumber(key);
			
			if (tataminum > 0 && tatamiCalls.containsKey(tataminum)){

				if(AppSettings.getSetMatchCallerMonitorUseDtmOrder().equals("true")){
					// Sorts by the natural ordering that Match defines, so Match must be
					// Comparable.
					Collections.sort(tatamiCalls.get(tataminum));
					
					int i = 0;
					// Removes break rows from the front of the sorted list until the first real
					// match; remove shifts the next entry into index 0, so each pass looks at
					// index 0 again.
					try {
						while (i < tatamiCalls.get(tataminum).size() && 
								tatamiCalls.get(tataminum).get(i).getMatchNumber() == 0) {
							tatamiCalls.get(tataminum).remove(i);
							i--;
							i++;
						}
					} 
					catch (Exception ex){
						ex.printStackTrace();
					}

				}
				
				// Match ids are built only for the rows buildMatchHtml will show, the first
				// maxMatches entries, using the same codec call as the officials row so the keys
				// agree.
				if(AppSettings.getSetMatchCallerShowReferees().equals("true") && tatamiCalls.get(tataminum).size() > 0){
					
					ArrayList<String> matchids = new ArrayList<String>();
					for (int i = 0; i < tatamiCalls.get(tataminum).size() && i < maxMatches; i++){
						String matchid = MatchIdCodec.buildMatchIdFromCategoryId(
								tatamiCalls.get(tataminum).get(i).getTableType(),
								tatamiCalls.get(tataminum).get(i).getCatId(),
								tatamiCalls.get(tataminum).get(i));
						
						matchids.add(matchid);
					}
					// Replaces refereeGroups for this tatami; the buildMatchHtml call below must
					// follow before the next tatami reloads it.
					refereeGroups = RefereeDao.loadDrawsForMatches(matchids);
				} else {
					// Cleared so the previous tatami's referees are not looked up for this one.
					refereeGroups.clear();
				}
				// JLabel renders its text as HTML because buildMatchHtml starts the text with an
				// html tag.
				tatamiLabels.get(key).setText(buildMatchHtml(tatamiCalls.get(tataminum)));	 
			} else {
				refereeGroups.clear();
				tatamiLabels.get(key).setText(buildMatchHtml(new Vector<Match>()));	 
			}
		}

	}

	/**
	 * Build Panel
	 */
	public void buildLayout() {

		// Opaque so the chosen background colour is painted behind the labels.
		imagePanel.setOpaque(true);
		// The "black" theme gives black, any other value the application colour; a numeric colour
		// setting further down overrides both.
		if (AppSettings.getNfAndAmBackground().equals("black")){
			imagePanel.setBackground(Color.BLACK);
		} else {
			imagePanel.setBackground(AppConstants.BACKGROUND_COLOR);
		}

		// The background image is loaded synchronously through MediaTracker; any failure leaves
		// the panel without an image.
		if (!AppSettings.getSetMonitorBgImage().equals("")){
			try {
				// Loading Image
				Image img = getToolkit().getImage(AppSettings.getSetMonitorBgImage());
			    MediaTracker mt = new MediaTracker(this);
			    mt.addImage(img,0);
			      try {
			          mt.waitForAll();
			      }
			      catch (InterruptedException e) {}

			    imagePanel.setImage(img);
	    
			}  catch (Exception e){}
		}
		if (!AppSettings.getSetMonitorBgColor().equals("")){
			try {
				// Color(int) reads the parsed number as 0xRRGGBB, so "16711680" gives red 255,
				// green 0, blue 0; a hex text such as "#FF0000" fails to parse and keeps the
				// earlier colour.
				imagePanel.setBackground(new Color(Integer.parseInt(AppSettings.getSetMonitorBgColor())));
			} catch (NumberFormatException be){
				// do nothing
			}
		}

		// Row count for the two column layout is n/2 rounded up: 4 tatamis give 2 rows, 5 give 3.
		int rows = 2;
		if(tatamis.size()%2 == 0){
			rows = tatamis.size()/2;
		} else {
			rows = (tatamis.size()+1)/2;
		}
		
		// Unless horizontal is "true", tatamis are stacked in one column, one row each.
		if (!AppSettings.getSetMatchCallerMonitorUseHorizontal().equals("true")){
			imagePanel.setLayout(new GridLayout(tatamis.size(), 1));
		} else {
			imagePanel.setLayout(new GridLayout(rows, 2));
		}
		
		// Clicks on the panel reach mouseClicked in this class.
		imagePanel.addMouseListener(this);
		
		for (int i = 0; i < tatamis.size(); i++) {
			JLabel ta = new JLabel();
			if (AppSettings.getNfAndAmBackground().equals("black")){
				ta.setBackground(Color.BLACK);
			} else {
				ta.setBackground(AppConstants.BACKGROUND_COLOR);
			}

			if (AppSettings.getNfAndAmBackground().equals("black")){
				ta.setForeground(AppConstants.BACKGROUND_COLOR);
			} else {
				ta.setForeground(Color.BLACK);
			}
			String tatamiheader	=	tatamis.get(i);
			// Only the literal upper case word "TATAMI" in the header is replaced by its
			// translation.
			tatamiheader = tatamiheader.replace("TATAMI", LabelTranslator.translate("general.tatami"));
			
			
			// replace name
			String tataminame = tatamis.get(i);
			// A non-empty mapped name wins; otherwise the translated header becomes the border
			// title.
			String tataminamereplace = NameMappingPanel.lookup(AppSettings.getSetMonitorNameReplace(), tataminame);
			if (!tataminamereplace.equals("")){
				tataminame	=	tataminamereplace;
			} else {
				tataminame	=	tatamiheader;
			} 
			
			if (!AppSettings.getSetMonitorHideBorder().equals("true")){
				// Border line width is fontSize/8 in integer division, so size 40 gives 5 pixels
				// and sizes below 8 give 0.
				Border lineBorder = new LineBorder(Color.LIGHT_GRAY, fontSize/8);
	            TitledBorder tb = new TitledBorder(lineBorder, tataminame.toUpperCase(), 
	                    0, 0, new Font("Dialog", Font.BOLD, fontSize)); 
	            if (AppSettings.getNfAndAmBackground().equals("black")){
	                tb.setTitleColor(Color.WHITE);
	            } else {
	                tb.setTitleColor(Color.BLACK);
	            }
	            ta.setBorder(tb);
			}
			
			ta.setFont(new Font("Dialog", Font.BOLD, fontSize));
			// Keyed by the original tatami text, not the displayed title, so the number parsed in
			// refreshMatches comes from the original.
			tatamiLabels.put(tatamis.get(i), ta);

			imagePanel.add(ta);
		}
		
		add(imagePanel);
	}

	/*
	 * Update Title
	 */
	public void updateTitle(){
		String switchaddstr = "";
		if (switchMode){
			switchaddstr = " Switch-Mode: " + tatamis.get(0) + 
			" Switch-Interval: " + AppSettings.getAmTatamiSwitchModeInterval()
			+ " (" + AppSettings.getAmTatamiSwitchModeNumberOfTatamis() + ")";
		}
		// The title is set to a fixed text on each call, replacing the constructor's title.
		setTitle("SET - Match Caller" );
	}

	/**
	 * Build Html
	 * @return
	 */
	public String buildMatchHtml(Vector<Match> mcbvtatami){

		// Builds one table: a header row with clock and time, then up to maxMatches rows, each
		// real match optionally followed by a row of its referees.
		StringBuffer result = new StringBuffer();

		File clockrunning = new File("images/clock_running.gif");

		// get number of columns (7 without showstart)
		int colspan = 7;
		// Seven columns are match number, category, phase, athlete 1, countdown 1, athlete 2 and
		// countdown 2; hiding countdowns drops two, giving 5, and a start time column adds one,
		// giving 6 or 8.
		if	(AppSettings.getSetMatchCallerMonitorHideCountdown().equals("true")){
			colspan = 5;
		}
		if(AppSettings.getSetMatchCallerMonitorUseDtmOrder().equals("true") && AppSettings.getSetMatchCallerMonitorShowStartTime().equals("true")){
			// increment counter before header
			colspan++;
		}

		// Headers
		result.append("<html>");
		if (this.tatamis.size() > 1 && AppSettings.getSetMatchCallerMonitorUseHorizontal().equals("true")){
			// With two columns, each table takes the frame width divided by 2.1, so a 1000 pixel
			// frame gives about 476; a single column gives about 952. The result is a double, so
			// the attribute carries decimals.
			result.append("<table border=\"0\" cellpadding=2 cellspacing=2 width=\"" + getWidth()/2.1+"\">");
		} else {
			result.append("<table border=\"0\" cellpadding=2 cellspacing=2 width=\"" + getWidth()/1.05+"\">");
		}

		String bgcolor = "#333333";
		if (AppSettings.getNfAndAmBackground().equals("black")){
			bgcolor = "#333333";
		} else {
			bgcolor = "#e3e3e3";
		}

		String bgcolorheader = "#333333";
		if (AppSettings.getNfAndAmBackground().equals("black")){
			bgcolorheader = "#333333";
		} else {
			bgcolorheader = "#c6c6c6";
		}

		File blinkimgred    = new File("images/alarm-red.gif");
		File blinkimggreen  = new File("images/alarm-green.gif");
		File blinkimgyellow = new File("images/alarm-yellow.gif");

		// Tatami Time
		result.append("<tr><td align=\"center\" colspan=\""+colspan+"\" nowrap >");
		// Header row spans all columns and shows the clock icon and the current time in HH:mm.
		result.append("<img src=\"file:" + clockrunning.getPath() + "\" border=\"0\" width=30 height=30>&nbsp;");
		result.append("&nbsp;<span style=\"font-size: 30px;\">");
		result.append(DateUtils.formatCurrentDate("HH:mm"));
		result.append("</span>&nbsp;");

		// The dark variant of the logo is used on the black theme; if the chosen file is missing,
		// a rule line takes its place.
		File sdlogo = new File("images/sd_contour_transp_320_33.png");
		if (!AppSettings.getNfAndAmBackground().equals("black")){
			sdlogo = new File("images/sd_contour_transp_320_33_black.png");
		}

		if (sdlogo.exists()){
			result.append("<span>");
			// Logo width keeps the image's proportions at the font height: size 40 gives 40*9.72 =
			// 388.8, truncated to 388.
			result.append("<img src=\"file:" + sdlogo.getPath() + "\" border=\"0\" height="+fontSize+" width="+((int)(fontSize*9.72))+">");
			result.append("</span>");
		} else {
			result.append("<hr>");
		}
		result.append("</td></tr>");

		// Rows stop at maxMatches even when the tatami holds more entries.
		for (int i = 0; i < mcbvtatami.size() && i < maxMatches; i++){

			result.append("<tr>");
			// Nextstart
			if(AppSettings.getSetMatchCallerMonitorUseDtmOrder().equals("true") && AppSettings.getSetMatchCallerMonitorShowStartTime().equals("true")){
				// This start time cell is added to every row, break rows included, whenever the
				// start time column is counted in colspan.
				result.append("<td  align=\"center\" nowrap bgcolor="+bgcolor+"><b>");

				result.append("<span style=\"font-size:"+(fontSize*0.6)+"px;\" nowrap>");
				if (mcbvtatami.get(i).getStartTime() != null && !mcbvtatami.get(i).getStartTime().equals("")){
					// Converts the stored yyyy-MM-dd HH:mm:ss text to HH:mm; a missing or empty
					// start time leaves the cell empty.
					result.append(DateUtils.reformatDate("yyyy-MM-dd HH:mm:ss", "HH:mm", ""+mcbvtatami.get(i).getStartTime()));
				}
				
				result.append("</span>");
				result.append("</b></td>");
			}
			
			if (mcbvtatami.get(i).getMatchNumber() == 0){
				if(AppSettings.getSetMatchCallerMonitorUseDtmOrder().equals("true") && AppSettings.getSetMatchCallerMonitorShowStartTime().equals("true")){
					// A break row fills every remaining column with one cell, one fewer when the
					// start time cell already took the first column.
					result.append("<td align=\"center\" colspan=\""+(colspan-1)+"\"  bgcolor="+bgcolor+">");
				} else {
					result.append("<td align=\"center\" colspan=\""+colspan+"\"  bgcolor="+bgcolor+">");
				}

				result.append("<span style=\"font-size:"+(fontSize*0.8)+"px;\" nowrap>");
				result.append(""+mcbvtatami.get(i).getName1().toUpperCase());
				result.append("</span>");
				result.append("</b></td></tr>");
				result.append("</tr>");
			} else {

				// Matchnumber
				result.append("<td  align=\"center\" nowrap bgcolor="+bgcolor+"><b>");														// Matchnumber
				result.append("<span style=\"font-size:"+(fontSize*0.6)+"px;\" nowrap>");
				result.append(""+mcbvtatami.get(i).getMatchNumberShow());
				result.append("</span>");
				result.append("</b></td>");

				// category
				result.append("<td  align=\"left\" nowrap bgcolor="+bgcolor+"><b>");		
				// category
				result.append("<span style=\"font-size:"+(fontSize*0.6)+"px;\" nowrap>");

				String catstring	=	"";
				
				// An id not found in categoryIds gives an empty category cell; a non-empty short
				// name from MainFrame replaces the full name.
				if (categoryIds.contains(""+mcbvtatami.get(i).getCatId())){
					int index = categoryIds.indexOf(""+mcbvtatami.get(i).getCatId());
					catstring = categories.get(index);

					// mapping
					String catshort = MainFrame.getInstance().getCategoryShortName(mcbvtatami.get(i).getCatId());
					if (!catshort.equals("")){
						catstring = catshort.toUpperCase();
					}
				}
				
				result.append(catstring.toUpperCase());

				result.append("</span>");
				result.append("</b></td>");

				// phase
				try {	
					// Any exception while building the phase produces an empty phase cell, so the
					// row keeps its column count.
					result.append("<td  align=\"center\" nowrap bgcolor="+bgcolor+"><b>");		// phase
					result.append("<span style=\"font-size:"+(fontSize*0.6)+"px;\" nowrap>");

					result.append(MatchIdCodec.getPhaseCode(mcbvtatami.get(i), categoryIdMap.get(mcbvtatami.get(i).getCatId())));

					result.append("</span>");
					result.append("</b></td>");    
				} catch (Exception e1){
					result.append("<td  align=\"center\" nowrap bgcolor="+bgcolor+"><b>");		// phase
					result.append("</b></td>");
				}
				// Table type 7 gets the plain cell colour; every other type gets the first corner
				// colour as background and border.
				if (mcbvtatami.get(i).getTableType() == 7){
					result.append("<td  align=\"left\" nowrap bgcolor="+bgcolor+"><b>");	
				} else {
					result.append("<td  align=\"left\" nowrap bgcolor="+AppConstants.getCornerColor1()+"  style=\"border: 5px solid "+AppConstants.getCornerColor1()+"\"><b>");
				}
				result.append("<span style=\"font-size:"+(fontSize*0.6)+"px;color:#ffffff;\" nowrap>");		// athletename

				String club1 = "";
				String name1 = "";
				// Counts "(" in the name; fewer than two is treated as a single athlete, two or
				// more as a team entry.
				int countbrackes1 = StringUtils.countChar(mcbvtatami.get(i).getName1(),'(');

				// Everything from the first "(" to the end becomes club1 and the rest is formatted
				// as the name; for "A B (X)", club1 is "(X)" and name1 comes from "A B ".
				if (mcbvtatami.get(i).getName1().indexOf("(") > -1){
					club1 = mcbvtatami.get(i).getName1().substring(mcbvtatami.get(i).getName1().indexOf("("), mcbvtatami.get(i).getName1().length());
					name1 = mcbvtatami.get(i).getName1().replace(club1,"");
					name1 = NameCleaner.cleanSpacedName(Athlete.formatSurnameInitial(name1)).toUpperCase(); 
				} else {
					name1 = NameCleaner.cleanSpacedName(Athlete.formatSurnameInitial(mcbvtatami.get(i).getName1())).toUpperCase();
				}

				if	(!AppSettings.getSetHideCountryOnViews().equals("true")){
					// A single athlete's country is looked up by the name without the club text; a
					// team's bracket groups are joined and looked up with a category carrying only
					// the match's category id.
					if (countbrackes1 < 2 && mcbvtatami.get(i).getName1() != null && !mcbvtatami.get(i).getName1().trim().equals("")){
						String cc = FlagImageLoader.fetchAthleteCountry(mcbvtatami.get(i).getName1().replace(club1, "").trim());

						if (cc != null && !cc.equals("")){
							// A flag image is shown only if images/flags/<code>.gif exists, at
							// twice the font size wide and the font size high.
							File flagimg = new File("images/flags/" + cc + ".gif");
							if (flagimg.exists()) {
								result.append("&nbsp;<img src=\"file:" + flagimg.getPath() + "\" border=\"1\" width=" + (fontSize * 2) + " height=" + (fontSize) + ">&nbsp;");
							}
						}  	    		
					} else {
						CategoryInfo catteam = new CategoryInfo();
						catteam.setCategoryNumber(mcbvtatami.get(i).getCatId());
						String teamname = TeamNameParser.joinBracketGroup(mcbvtatami.get(i).getName1());
						System.out.println(teamname);
						String cc = FlagImageLoader.fetchTeamCountry(teamname, catteam);

						if (cc != null && !cc.equals("")){
							File flagimg = new File("images/flags/" + cc + ".gif");
							if (flagimg.exists()) {
								result.append("&nbsp;<img src=\"file:" + flagimg.getPath() + "\" border=\"1\" width=" + (fontSize * 2) + " height=" + (fontSize) + ">&nbsp;");
							}
						}
					}
				}

				// With short names on, a team shows its bracket text without the first "(" and
				// ")", and a single athlete shows the formatted name followed by the club;
				// otherwise the full raw name is shown cleaned and upper-cased.
				if (AppSettings.getSetViewShowShortFirstName().equals("true")){
					if (countbrackes1 > 1){
						result.append(NameCleaner.cleanSpacedName(club1.replaceFirst("\\(", "").replaceFirst("\\)", "")).toUpperCase() );
					} else {
						result.append(NameCleaner.cleanSpacedName(name1+" "+club1).toUpperCase());
					}
				}else {
					result.append(NameCleaner.cleanSpacedName(mcbvtatami.get(i).getName1()).toUpperCase());
				}

				result.append("</span>");
				result.append("</b></td>");

				// Countdown 1
				if (!AppSettings.getSetMatchCallerMonitorHideCountdown().equals("true")){
					result.append("<td  align=\"center\" nowrap bgcolor="+bgcolor+"><b>");		
					result.append("<span style=\"font-size:"+(fontSize*0.6)+"px;\" nowrap>");		

					String countdown =""; 
					// An empty call time leaves the cell empty; Timestamp.valueOf needs yyyy-mm-dd
					// hh:mm:ss text, and a parse failure is caught, also leaving the cell empty.
					if (!mcbvtatami.get(i).getCallTime().equals("")){
						try {
							boolean isshowup	=	false;
							Timestamp tsactual = DateUtils.currentTimestamp();
							if(!mcbvtatami.get(i).getShowUpTime().equals("")){
								tsactual	=	Timestamp.valueOf(mcbvtatami.get(i).getShowUpTime());
								isshowup=	true;
							}

							int diff = (int)DateUtils.minutesBetween(Timestamp.valueOf(mcbvtatami.get(i).getCallTime()), tsactual);
							// diff is the minutes from the call time to the show-up time, or to now
							// if no show-up is recorded, as a negative number, so the countdown is
							// the timer value (in minutes) less the elapsed minutes. A positive
							// value gets a leading plus sign, zero and negatives print as they
							// are. Example: a timer of 15 and a call 11 minutes ago give +4.
							int countdownint = TimerConfig.getTimerSeconds() - -diff;

							// The show-up time, when present, freezes the countdown; without it
							// the value keeps changing against the current time.
							if (countdownint > 0){
								countdown = "+"+countdownint;
							} else {
								countdown = ""+countdownint;
							}

							// The running clock icon marks an athlete called but not yet shown up.
							if (!isshowup){
								result.append("<img src=\"file:" + clockrunning.getPath() + "\" border=\"0\" width=30 height=30>&nbsp;");
							}

							// Icons split at 5 and 0: 5 or more is green, 0 to 4 yellow and below
							// 0 red, so 5 shows green "+5", 0 yellow "0" and -1 red "-1".
							if (countdownint >= 5){
								result.append("<img src=\"file:" + blinkimggreen.getPath() + "\" border=\"0\" width=28 height=28>&nbsp;");
							}

							if (countdownint >= 0 && countdownint < 5){
								result.append("<img src=\"file:" + blinkimgyellow.getPath() + "\" border=\"0\" width=28 height=28>&nbsp;");
							}


							if (countdownint < 0){ 
								result.append("<img src=\"file:" + blinkimgred.getPath() + "\" border=\"0\" width=28 height=28>&nbsp;");
							}
						} catch (Exception e1){
						}
					}
					result.append(countdown);

					result.append("</span>");
					result.append("</b></td>");
				}

				// Athlete 2
				if (mcbvtatami.get(i).getTableType() == 7){
					result.append("<td  align=\"left\" nowrap bgcolor="+bgcolor+"><b>");
				} else if (AppSettings.getEskaMode().equals("true")){
					result.append("<td  align=\"left\" nowrap bgcolor="+bgcolor+" style=\"border: 5px solid "+bgcolor+"\"><b>");
				} else {
					result.append("<td  align=\"left\" nowrap bgcolor="+AppConstants.getCornerColor2()+" style=\"border: 5px solid "+AppConstants.getCornerColor2()+"\"><b>");
				}
				result.append("<span style=\"font-size:"+(fontSize*0.6)+"px;color:#ffffff;\" nowrap>");

				String club2 = "";
				String name2 = "";
				// Same splitting, flag and naming rules as for athlete 1, applied to name2.
				int countbrackes2 = StringUtils.countChar(mcbvtatami.get(i).getName2(),'(');

				if (mcbvtatami.get(i).getName2().indexOf("(") > -1){
					club2 = mcbvtatami.get(i).getName2().substring(mcbvtatami.get(i).getName2().indexOf("("), mcbvtatami.get(i).getName2().length());
					name2 = mcbvtatami.get(i).getName2().replace(club2,"");
					name2 = NameCleaner.cleanSpacedName(Athlete.formatSurnameInitial(name2)).toUpperCase(); 
				} else {
					name2 = NameCleaner.cleanSpacedName(Athlete.formatSurnameInitial(mcbvtatami.get(i).getName2())).toUpperCase();
				}

				if	(!AppSettings.getSetHideCountryOnViews().equals("true")){
					if (countbrackes2 < 2 && mcbvtatami.get(i).getName2() != null && !mcbvtatami.get(i).getName2().trim().equals("")){
						String cc = FlagImageLoader.fetchAthleteCountry(mcbvtatami.get(i).getName2().replace(club2, "").trim());

						if (cc != null && !cc.equals("")){
							File flagimg = new File("images/flags/" + cc + ".gif");
							if (flagimg.exists()) {
								result.append("&nbsp;<img src=\"file:" + flagimg.getPath() + "\" border=\"1\" width=" + (fontSize * 2) + " height=" + (fontSize) + ">&nbsp;");
							}
						}
					} else {
						CategoryInfo catteam = new CategoryInfo();
						catteam.setCategoryNumber(mcbvtatami.get(i).getCatId());
						String teamname = TeamNameParser.joinBracketGroup(mcbvtatami.get(i).getName2());
						System.out.println(teamname);
						String cc = FlagImageLoader.fetchTeamCountry(teamname, catteam);

						if (cc != null && !cc.equals("")){
							File flagimg = new File("images/flags/" + cc + ".gif");
							if (flagimg.exists()) {
								result.append("&nbsp;<img src=\"file:" + flagimg.getPath() + "\" border=\"1\" width=" + (fontSize * 2) + " height=" + (fontSize) + ">&nbsp;");
							}
						}
					}
				}

				if (AppSettings.getSetViewShowShortFirstName().equals("true")){
					if (countbrackes2 > 1){
						result.append(NameCleaner.cleanSpacedName(club2.replaceFirst("\\(", "").replaceFirst("\\)", "")).toUpperCase() );
					} else {
						result.append(NameCleaner.cleanSpacedName(name2+" "+club2).toUpperCase());
					}
				}else {
					result.append(NameCleaner.cleanSpacedName(mcbvtatami.get(i).getName2()).toUpperCase());
				}
				result.append("</span>");
				result.append("</b></td>");	                                                   // athletename

				// Countdown 2
				if (!AppSettings.getSetMatchCallerMonitorHideCountdown().equals("true")){
					// Same countdown rules as countdown 1, using the second call and show-up
					// times.
					result.append("<td  align=\"center\" nowrap bgcolor="+bgcolor+"><b>");		

					result.append("<span style=\"font-size:"+(fontSize*0.6)+"px;\" nowrap>");		
					String countdown2 = ""; 
					if (!mcbvtatami.get(i).getCallTime2().equals("")){
						try {
							boolean isshowup	=	false;
							Timestamp tsactual = DateUtils.currentTimestamp();
							if(!mcbvtatami.get(i).getShowUpTime2().equals("")){
								tsactual	=	Timestamp.valueOf(mcbvtatami.get(i).getShowUpTime2());
								isshowup=	true;
							}

							int diff = (int)DateUtils.minutesBetween(Timestamp.valueOf(mcbvtatami.get(i).getCallTime2()), tsactual);
							int countdownint = TimerConfig.getTimerSeconds() - -diff;

							if (countdownint > 0){
								countdown2 = "+"+countdownint;
							} else {
								countdown2 = ""+countdownint;
							}

							if (!isshowup){
								result.append("<img src=\"file:" + clockrunning.getPath() + "\" border=\"0\" width=30 height=30>&nbsp;");
							}

							if (countdownint >= 5){
								result.append("<img src=\"file:" + blinkimggreen.getPath() + "\" border=\"0\" width=28 height=28>&nbsp;");
							}

							if (countdownint >= 0 && countdownint < 5){
								result.append("<img src=\"file:" + blinkimgyellow.getPath() + "\" border=\"0\" width=28 height=28>&nbsp;");
							}

							if (countdownint < 0){ 
								result.append("<img src=\"file:" + blinkimgred.getPath() + "\" border=\"0\" width=28 height=28>&nbsp;");
							}
						} catch (Exception e1){
						}
					}
					result.append(countdown2);

					result.append("</span>");
					result.append("</b></td>");
				}
				// The match row ends here; the optional referee row below is a separate table row.
				result.append("</tr>");

				// add officals
				try {
					// The id is built with the same codec call used in refreshMatches, so it
					// matches the keys loaded into refereeGroups.
					if(AppSettings.getSetMatchCallerShowReferees().equals("true") && refereeGroups.size() > 0){
						String matchid = MatchIdCodec.buildMatchIdFromCategoryId(
								mcbvtatami.get(i).getTableType(),
								mcbvtatami.get(i).getCatId(),
								mcbvtatami.get(i));

						if (refereeGroups.containsKey(matchid) && refereeGroups.get(matchid).getReferees().size() > 0){

							// An empty first cell sits under the match number, and a nested table
							// spans the remaining colspan-1 columns.
							result.append("<tr>");
							// empty col
							result.append("<td align=\"center\" nowrap bgcolor="+bgcolor+"></td>");	

							//column
							result.append("<td align=\"center\" colspan=\""+(colspan-1)+"\" nowrap >");

							// Nested tables are a bit narrower than the outer one: with a 1000
							// pixel frame about 444 for two columns and about 870 for one.
							if (this.tatamis.size() > 1 && AppSettings.getSetMatchCallerMonitorUseHorizontal().equals("true")){
								result.append("<table border=\"0\" cellpadding=2 cellspacing=2 width=\"" + getWidth()/2.25+"\">");
							} else {
								result.append("<table border=\"0\" cellpadding=2 cellspacing=2 width=\"" + getWidth()/1.15+"\">");
							}

							result.append("<tr>");

							MatchReferees rd = refereeGroups.get(matchid);

							// Referees are copied from the map's values and sorted by position in
							// ascending order, so positions 3, 1, 2 display as 1, 2, 3.
							ArrayList<RefereeMatch> sortedRefs = new ArrayList<RefereeMatch>(rd.getReferees().size());
							for (Integer integer : rd.getReferees().keySet()) {
								int j = integer;
								RefereeMatch match = rd.getReferees().get(j);
								sortedRefs.add(match);
							}	        		

							Collections.sort(sortedRefs, new Comparator(){
								public int compareRefs(RefereeMatch o1, RefereeMatch o2) { 
									return o1.getRefPosition()-o2.getRefPosition();
								}

								@Override
								public int compare(Object o, Object o1) {
									return compareRefs ((RefereeMatch)o, (RefereeMatch)o1);
								}});	        		

							// one column per referee
							for (int j = 0; j < sortedRefs.size(); j ++){
								RefereeMatch rm = sortedRefs.get(j); 

								result.append("<td  align=\"center\" nowrap bgcolor="+ bgcolor+"><b>");
								result.append("<span style=\"font-size:"+(fontSize*1.2)+"px;color:#ffffff;\" nowrap>");

								// Unless countries are hidden, each referee cell shows the flag,
								// if the file exists, and the upper-case country code above the
								// name.
								if (!AppSettings.getSetHideCountryOnViews().equals("true")){
									File flagimg = new File("images/flags/" + rm.getCountryCode().toUpperCase() + ".gif");
									if (flagimg.exists()) {
										result.append("&nbsp;<img src=\"file:" + flagimg.getPath() + "\" border=\"1\" width=" + (fontSize * 2) + " height=" + (fontSize) + ">&nbsp;");
									}
									result.append(""+rm.getCountryCode().toUpperCase());
								}

								result.append("</span>");
								result.append("<br>");

								result.append("<span style=\"font-size:"+(fontSize*0.6)+"px;color:#ffffff;\" nowrap>");

								// Spaces inside each part become underscores, so refname has
								// exactly one space, between last and first name; last "A B" and
								// first "C" give "A_B C".
								String refname	=	rm.getLastName().replace(" ", "_") +" "+rm.getFirstName().replace(" ", "_");

								if (AppSettings.getSetViewShowShortFirstName().equals("true")){
									result.append(NameCleaner.cleanSpacedName(Athlete.formatSurnameInitialCopy(refname).trim()));
								}else {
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
				} catch (Exception ex){}
			}
		}

		// Any exception in the officials block skips that referee row and continues with the next
		// match.
		result.append("</table><html>");

		return result.toString();
	}
	
	/**
	 * finish the thread
	 */
	public void stopRunning(){
		// The loop in run ends at most one sleep interval later; the frame itself stays open.
		running = false;
	}
	
	/**
	 * Maximized JFrame
	 * @param show
	 */
	public void setMaximized(boolean show){
		
		// false returns the frame to NORMAL, clearing a maximized state.
		if (show){
			setExtendedState(MAXIMIZED_BOTH);
		} else {
			setExtendedState(JFrame.NORMAL);
		}
	}
	
	/**
	 * Show Frame fullscreen
	 * @param show
	 */
	public void recreateFrame(boolean show){
		// Does nothing while the frame is hidden; dispose releases the native window so
		// setUndecorated is allowed before it is shown again.
		if (isVisible()){
			if (show){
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
	 * Close Monitor
	 */
	public void closeMonitor(){

		// The loop is stopped and the labels removed before the bounds are saved and the frame is
		// disposed.
		stopRunning();
		clearPanel();
		saveWindowState();
		setVisible(false);
		dispose();
	}

	
	/**
	 * Clear GUI
	 */
	public void clearPanel(){
		// Removes the tatami labels from the panel; tatamiLabels keeps its entries.
		imagePanel.removeAll();
	}
	
	
	@Override
	public void run() {

		// Sets the flag to true at start, so a stopRunning made before this thread begins has no
		// effect.
		running = true;
		MainFrame.getInstance().getLogger().info("Start Match Caller Area Monitor Thread");
		
		// Each pass refreshes all labels and the title, then waits ten seconds; an interrupt only
		// cuts that wait short.
		while (running){

			refreshMatches();
			updateTitle();

				try {
					Thread.sleep(10000);
				} catch (InterruptedException e) {}

		}

		MainFrame.getInstance().getLogger().info("Stop Match Caller Area Monitor");
	}


	/**
	 * MouseListener
	 */
	@Override
	public void mouseClicked(MouseEvent arg0) {
		// A click on an undecorated frame recreates it with decorations; a click on a decorated
		// frame does nothing.
		if (!fullScreen){
			if (isUndecorated()){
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
	public void mouseExited(MouseEvent arg0) {}


	@Override
	public void mousePressed(MouseEvent arg0) {
	}


	@Override
	public void mouseReleased(MouseEvent arg0) {

	}

	/**
	 * Returns the live map, so changes made by a caller affect which labels refreshMatches
	 * updates.
	 */
	public HashMap<String, JLabel> getTatamiLabels() {
		return tatamiLabels;
	}

	/**
	 * Returns the same list the frame uses for layout and for the switch mode title text.
	 */
	public ArrayList<String> getTatamis() {
		return tatamis;
	}

}
