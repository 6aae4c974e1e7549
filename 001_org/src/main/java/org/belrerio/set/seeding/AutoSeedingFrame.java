/*
 * Opens a 1000 by 700 window that seeds the current event's categories from an online ranking and
 * sorts each outcome into a seeding, tie or error tab. Building the UI clicks the start button, so
 * the category picker dialog opens and a SwingWorker starts runSeeding before the frame is shown.
 * runSeeding builds one ranking URL template from AppSettings, then walks the categories from
 * RegistrationQueries, skipping unselected, team and under-two-entry ones, and passes each to
 * RankingSeeder.seedFromRanking. The cancelled and running flags are shared between the buttons,
 * the worker and its done callback, and cancelling takes effect only between categories.
 */
package org.belrerio.set.seeding;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingWorker;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.imports.gui.log.messages.ImportMessages;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.CategoryMatchDao;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.gui.tabs.TabUtils;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CategoryInfo2;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.ranking.compute.RankingSeeder;
import org.belrerio.set.swing.extensions.renderers.CategoryCellRenderer;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.dialog.MessageDialog;

public class AutoSeedingFrame extends JFrame {

	private static final long serialVersionUID = 4188015908583164422L;
	
	/**
	 * Values for the mode passed to RankingSeeder.seedFromRanking; runSeeding falls back to
	 * MODE_ZERO when the mode setting is missing or not an integer.
	 */
	private final static int MODE_ZERO = 0;
	private final static int MODE_ONE = 1;
	/**
	 * Contains no regex metacharacters, so the replaceAll call in runSeeding matches it literally.
	 */
	private final static String CATEGORY_ID_PLACEHOLDER = "REPLACEMENTCATEGORYID";

	/**
	 * Category name mapped to its entry count as text, in the order RegistrationQueries returns;
	 * refilled at the start of each run.
	 */
	private LinkedHashMap<String, String> categoryEntries;
	private JButton startButton, cancelButton;
	private JLabel statusLabel;
	/**
	 * cancelled is set by the cancel button and read by the worker before each category and by
	 * done(); running is true from the start click until done(), and while it holds, the cancel
	 * button only sets the flag instead of closing the window.
	 */
	private boolean cancelled = false, running = false;
	private JLabel infoLabel;
	private JTabbedPane logTabs;
	private JTextPane errorLogPane, tieLogPane, seedingLogPane;
	/**
	 * Passed unchanged to every seedFromRanking call; empty unless the two-string constructor was
	 * used.
	 */
	private String customStart = "";
	private String customEnd = "";

	/**
	 * Names picked in the selection dialog; while the list is empty every category is seeded.
	 */
	private ArrayList<String> selectedCategories = new ArrayList<String>();

	// 1 when the ranking url points to a league ranking (season based instead of cut-off date)
	private int leagueRanking = 0;

	/**
	 * Seeds with onlyComments false and empty custom bounds.
	 */
	public AutoSeedingFrame(){
		this(false);
	}

	/**
	 * Custom start and end are set before the chained constructor starts the first run.
	 */
	public AutoSeedingFrame(String customStart, String customEnd){
		this(true, customStart, customEnd);
	}

	public AutoSeedingFrame(boolean onlyComments){
		this(onlyComments, "", "");
	}

	/**
	 * The category dialog and the start of the background run both happen inside this constructor,
	 * because buildUi ends by clicking the start button; the frame only becomes visible
	 * afterwards.
	 */
	public AutoSeedingFrame(boolean onlyComments, String customStart, String customEnd){
		this.customStart = customStart;
		this.customEnd = customEnd;

		// position
		Dimension screenSize = ScreenUtils.getScreenSize2();
		int w = 1000;
		int h = 700; 
		// Centres the window; on a screen narrower than 1000 pixels the x offset comes out
		// negative.
		setBounds( (screenSize.width - w) / 2, (screenSize.height - h) / 2, w, h);

		// set icon
		Image img = this.getToolkit().getImage(Translator.translate("window.logo.small"));
		// Blocks until the icon image is loaded so setIconImage gets a complete image; an
		// interruption is ignored and the icon is set anyway.
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		try { mt.waitForAll(); } catch (InterruptedException e1) { }		
		this.setIconImage(img);

		setTitle("Automatic seeding");

		buildUi(onlyComments);

		setVisible(true);

	}

	private void buildUi(final boolean onlyComments){
		statusLabel = new JLabel("");
		infoLabel = new JLabel("");

		logTabs = new JTabbedPane();
		JScrollPane scrollPane_1 = new JScrollPane();
		JScrollPane scrollPane_2 = new JScrollPane();
		JScrollPane scrollPane_3 = new JScrollPane();

		seedingLogPane = new JTextPane();
		seedingLogPane.setEditable(false);
		seedingLogPane.setFont(new Font("Dialog", Font.PLAIN, 10));
		scrollPane_1.setViewportView(seedingLogPane);

		tieLogPane = new JTextPane();
		tieLogPane.setEditable(false);
		tieLogPane.setFont(new Font("Dialog", Font.PLAIN, 10));
		scrollPane_2.setViewportView(tieLogPane);

		errorLogPane = new JTextPane();
		errorLogPane.setEditable(false);
		errorLogPane.setFont(new Font("Dialog", Font.PLAIN, 10));
		scrollPane_3.setViewportView(errorLogPane);

		startButton = new JButton("Start automatic seeding");
		startButton.setIcon(new ImageIcon("images/art7.gif"));
		// The order matters: the modal selection dialog must close before running is set and the
		// worker starts, so the run sees the final selectedCategories.
		startButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent evt) {
				selectCategories();
				running = true;
				startSeeding(onlyComments);
			}
		});

		cancelButton = new JButton(Translator.translate("logon.button.cancel"));
		cancelButton.setIcon(new ImageIcon("images/cancel.png"));
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Before a run starts or after it ends the window closes; during a run the flag
				// only makes runSeeding stop before its next category.
				if(!running){
					dispose();
				}
				cancelled = true;
			}
		});

		JPanel psouth = new JPanel();
		psouth.add(statusLabel);
		psouth.add(startButton);
		psouth.add(cancelButton);
		psouth.add(infoLabel);

		setLayout(new BorderLayout());

		TabUtils.addTab(logTabs, "Seeding Log", new ImageIcon("images/changelog.gif"), scrollPane_1); 
		TabUtils.addTab(logTabs, "Tie Log", new ImageIcon("images/art7.gif"), scrollPane_2); 
		TabUtils.addTab(logTabs, "Error Log", new ImageIcon("images/cancel.png"), scrollPane_3); 
		add(logTabs, BorderLayout.CENTER);
		add(psouth, BorderLayout.SOUTH);

		// auto-start
		startButton.doClick();
	}

	/**
	 * Clears the seeding log, shows the wait cursor and disables the start button, then runs
	 * runSeeding on a SwingWorker thread; nothing in this class re-enables the button, so each
	 * frame seeds once.
	 */
	public void startSeeding(final boolean onlyComments){
		seedingLogPane.setText("");
		this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		startButton.setEnabled(false);
		(new SwingWorker() {
			protected String runSeedingTask() {
				runSeeding(onlyComments);
				return "";
			}
			// Runs on the event dispatch thread after runSeeding returns, whether it finished or
			// stopped early; the message is chosen from the cancelled flag alone.
			@Override
			protected void done() {
				running = false;
				AutoSeedingFrame.this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				if(cancelled){
					new MessageDialog("Process cancelled!");
				} else {
					new MessageDialog("Process finished!");
				}
			}
			@Override
			protected Object doInBackground() throws Exception {
				return runSeedingTask();
			}
		}).execute();
	}

	/**
	 * Appends text at the end of the error tab with a fresh style of font size 11, then moves the
	 * caret to the end so the view follows the newest line.
	 */
	public void appendErrorLog(String str, Color c) {
		StyledDocument doc = (StyledDocument) errorLogPane.getDocument();
		Style style = doc.addStyle("SportsIDServerLog", null);
		StyleConstants.setFontSize(style, 11);
		// Identity check: black text keeps the pane's default foreground, while a Color equal to
		// black but created separately still gets an explicit foreground.
		if (!(c == Color.BLACK || c == Color.black)) {
			StyleConstants.setForeground(style, c);
		}
		try {
			doc.insertString(doc.getLength(), str, style);
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
		errorLogPane.setCaretPosition(errorLogPane.getDocument().getLength());
	}

	/**
	 * Inserts one space carrying a JLabel component attribute, so the icon is drawn inline at that
	 * spot, before the text appended next.
	 */
	public void appendErrorIcon(Icon icon) {
		StyledDocument doc = (StyledDocument) errorLogPane.getDocument();
		Style style = doc.addStyle("ErrorIcon", null);
		JLabel label = new JLabel(icon);
		StyleConstants.setComponent(style, label);
		try {
			doc.insertString(doc.getLength(), " ", style);
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
		errorLogPane.setCaretPosition(errorLogPane.getDocument().getLength());
	}

	/**
	 * Same styling and scrolling as appendErrorLog, but into the tie tab.
	 */
	public void appendTieLog(String str, Color c) {
		StyledDocument doc = (StyledDocument) tieLogPane.getDocument();
		Style style = doc.addStyle("SportsIDServerLog", null);
		StyleConstants.setFontSize(style, 11);
		if (!(c == Color.BLACK || c == Color.black)) {
			StyleConstants.setForeground(style, c);
		}
		try {
			doc.insertString(doc.getLength(), str, style);
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
		tieLogPane.setCaretPosition(tieLogPane.getDocument().getLength());
	}

	/**
	 * Inline icon for the tie tab, built the same way as appendErrorIcon.
	 */
	public void appendTieIcon(Icon icon) {
		StyledDocument doc = (StyledDocument) tieLogPane.getDocument();
		Style style = doc.addStyle("ErrorIcon", null);
		JLabel label = new JLabel(icon);
		StyleConstants.setComponent(style, label);
		try {
			doc.insertString(doc.getLength(), " ", style);
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
		tieLogPane.setCaretPosition(tieLogPane.getDocument().getLength());
	}

	public void appendSeedingLog(String str, Color c) {
		StyledDocument doc = (StyledDocument) seedingLogPane.getDocument();
		Style style = doc.addStyle("SportsIDServerLog", null);
		StyleConstants.setFontSize(style, 11);
		if (!(c == Color.BLACK || c == Color.black)) {
			StyleConstants.setForeground(style, c);
		}
		try {
			doc.insertString(doc.getLength(), str, style);
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
		seedingLogPane.setCaretPosition(seedingLogPane.getDocument().getLength());

		// Lines containing ERROR with a space on both sides are also copied, after an error icon,
		// to the error tab; for example "x ERROR y" is copied but "ERROR: y" is not.
		if (str.indexOf(" ERROR ") > -1) {
			appendErrorIcon(ImportMessages.errorIcon);
			appendErrorLog(str, c);
		}
	}

	/**
	 * Inline icon for the seeding tab, used before each success line.
	 */
	public void appendSeedingIcon(Icon icon) {
		StyledDocument doc = (StyledDocument) seedingLogPane.getDocument();
		Style style = doc.addStyle("ErrorIcon", null);
		JLabel label = new JLabel(icon);
		StyleConstants.setComponent(style, label);
		try {
			doc.insertString(doc.getLength(), " ", style);
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
		seedingLogPane.setCaretPosition(seedingLogPane.getDocument().getLength());
	}

	/**
	 * Runs on the worker thread: reads the seeding settings, logs them, then seeds each selected
	 * category in the order of categoryEntries, routing each outcome to the seeding, tie or error
	 * tab.
	 */
	@SuppressWarnings("deprecation")
	public void runSeeding(boolean onlyComments){

		setCursor(new Cursor(Cursor.WAIT_CURSOR));

		boolean checkNameDOB = false, useCutOffDate = false;
		// Only the exact string "true" turns either option on; null or any other text leaves it
		// off.
		if("true".equals(AppSettings.getAutoSeedCheckNameDob())){
			checkNameDOB = true;
		}
		if("true".equals(AppSettings.getAutoSeedUseCutoffDate())){
			useCutOffDate = true;
		}

		String cutOffDate = AppSettings.getAutoSeedDate(); 

		int mode = MODE_ZERO;
		try{
			mode = Integer.parseInt(AppSettings.getAutoSeedMode());
		}catch(Exception e){
		}

		int places = 0;
		try{
			// A missing or non-numeric places setting leaves 0, which is then logged and passed on
			// as is.
			places = Integer.parseInt(AppSettings.getAutoSeedPlaces());
		}catch(Exception e){
		}

		String cutOffDateLabel = "No Cut-Off date";

		// the placeholder is replaced by each category's number below
		String rankingUrl = AppSettings.getAutoSeedSetRankingUrl() + 
		"?hidemenu=true&hidedob=true&numberofranked=1000&ranking_category_id=0&ranking_category_extid=" + CATEGORY_ID_PLACEHOLDER;

		// The URL is upper-cased before the test, so "league" in any case anywhere in the
		// configured base switches to season mode; the appended query text never contains that
		// word.
		if(rankingUrl.toUpperCase().contains("LEAGUE")){
			leagueRanking = 1;
		}

		// In league mode the cut-off date is never appended, even when the setting enables it.
		if(useCutOffDate && leagueRanking == 0){
			rankingUrl += "&enddate="+cutOffDate;
			cutOffDateLabel = "Cut-off date: "+cutOffDate;
		}

		if(leagueRanking == 1){
			// The season is the text before the first hyphen of the date setting, and it is added
			// for every league URL whether or not useCutOffDate is on.
			String year = cutOffDate.split("-")[0];
			rankingUrl += "&ranking_season="+year;
			cutOffDateLabel = "Season: "+year;
		}

		appendSeedingLog("PROCESSING AUTOMATIC SEEDING WITH SETTINGS:",Color.BLACK);
		appendSeedingLog("\n"+cutOffDateLabel,Color.BLACK);
		appendSeedingLog("\nPlaces:"+places,Color.BLACK);
		appendSeedingLog("\nRanking url: "+AppSettings.getAutoSeedSetRankingUrl(),Color.BLACK);
		appendSeedingLog("\nCheck name toghether with Int. id: "+checkNameDOB,Color.BLACK);
		appendSeedingLog("\n",Color.BLACK);

		try {
			categoryEntries = RegistrationQueries.countEntriesPerCategoryOrdered();

			// The cancel flag is checked once per category, so a category whose seeding is under
			// way when cancel is pressed still completes.
			for (Map.Entry<String, String> entry : categoryEntries.entrySet()) {
				if(cancelled){
					return;
				}
				String katbez = entry.getKey();
				//filter selected categories
				if(selectedCategories.size()>0 && !selectedCategories.contains(katbez)){
					continue;
				}

				// A failure in one category, such as an unknown category or a bad ranking URL,
				// goes to the error log and the next category is seeded.
				try {
				CategoryInfo category = CategoryDao3.findByName(katbez);
				int entries = Integer.parseInt(entry.getValue());

				// A count below 2 and a team value of exactly "t" both lead to the skip branch.
				if(entries >= 2 && !category.getTeam().equals("t")){

					URL req = new URL(rankingUrl.replaceAll(CATEGORY_ID_PLACEHOLDER, "" + category.getCategoryNumber()));
					String responseSeed = RankingSeeder.seedFromRanking(category,req,places,mode,checkNameDOB, onlyComments,
							customStart, customEnd);

					// Only these two exact response texts count as success or tie; any other text
					// is written to the error tab as the error message, followed by the category
					// name.
					if (responseSeed.equals("Seeding success")) {
						appendSeedingIcon(ImportMessages.okIcon);
						appendSeedingLog("Seeded category " + category.getCategoryName() + "\n",
								Color.BLACK);
					} else if (responseSeed.equals("Found tie in category ranking")) {
						appendTieIcon(ImportMessages.errorIcon);
						appendTieLog("Tie in category " + category.getCategoryName() + "\n",
								Color.RED);
					} else {
						appendErrorIcon(ImportMessages.errorIcon);
						appendErrorLog("Error in category: " + responseSeed + " ",
								Color.RED);
						appendErrorLog(category.getCategoryName() + "\n", Color.BLACK);
					}

				} else {
					// A team category with a single entry is reported as "Less than 2 people",
					// because the entry check overwrites the team message.
					String error = "Team category ---> Skip seeding: ";
					if (entries < 2) {
						error = "Less than 2 people --> Skip seeding: ";
					}
					appendErrorIcon(ImportMessages.errorIcon);
					appendErrorLog(error, Color.RED);
					appendErrorLog(category.getCategoryName() + "\n", Color.BLACK);
				}
				} catch (Exception e) {
					e.printStackTrace();
					appendErrorIcon(ImportMessages.errorIcon);
					appendErrorLog("Error in category: " + e + " ", Color.RED);
					appendErrorLog(katbez + "\n", Color.BLACK);
				}

			}

		} catch (Exception ioe) {
			// Reached when loading the category counts fails; the run ends with only a stack
			// trace, and done() still reports it as finished unless cancel was pressed.
			ioe.printStackTrace();
		}
	}

	/**
	 * Shows a modal dialog listing the current event's categories, with a text filter and a
	 * category-match combo that both set the list's selection; after it closes, a non-empty
	 * selection replaces selectedCategories and an empty one keeps the previous list.
	 */
	private void selectCategories(){

		Vector<String> catnames = new Vector<String>();
		Vector<String> catids = new Vector<String>();
		RegistrationQueries.loadCategoriesForEvent(catnames, catids, EventData.getInstance().getNumber());

		final JList<String> jlist = new JList<String>(catnames);
		JPanel plist = new JPanel();
		plist.setLayout(new BorderLayout());
		plist.add(new JScrollPane(jlist),BorderLayout.CENTER);

		final JTextField tffilter = new JTextField(30);
		// Every edit reselects all names containing the typed text, ignoring case, so an empty
		// field selects every name; the view then scrolls to the first selected one.
		tffilter.getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) { 
				jlist.clearSelection();
				for(int i=0;i<jlist.getModel().getSize();i++){
					if(jlist.getModel().getElementAt(i).toLowerCase().contains(tffilter.getText().toLowerCase())){
						jlist.addSelectionInterval(i, i);
					}
				}
				jlist.ensureIndexIsVisible(jlist.getSelectedIndex());
			}
			public void removeUpdate(DocumentEvent e) {
				jlist.clearSelection();
				for(int i=0;i<jlist.getModel().getSize();i++){
					if(jlist.getModel().getElementAt(i).toLowerCase().contains(tffilter.getText().toLowerCase())){
						jlist.addSelectionInterval(i, i);
					}
				}
				jlist.ensureIndexIsVisible(jlist.getSelectedIndex());
			}
			public void changedUpdate(DocumentEvent arg0) {
				jlist.clearSelection();
				for(int i=0;i<jlist.getModel().getSize();i++){
					if(jlist.getModel().getElementAt(i).toLowerCase().contains(tffilter.getText().toLowerCase())){
						jlist.addSelectionInterval(i, i);
					}
				}
				jlist.ensureIndexIsVisible(jlist.getSelectedIndex());

			}
		});

		// combo category filter
		final JComboBox<CategoryInfo2> cbcatfilter = new JComboBox<CategoryInfo2>();
		cbcatfilter.setRenderer(new CategoryCellRenderer());

		// load category matches
		CategoryInfo2 pmdef = new CategoryInfo2();
		// Blank first item, so the combo starts on no match; choosing it leaves the list selection
		// untouched.
		pmdef.setTitle(" ");
		cbcatfilter.addItem(pmdef);

		Vector<CategoryInfo2> pm = CategoryMatchDao.listMatches();
		for(int i=0;i<pm.size();i++){
			cbcatfilter.addItem(pm.get(i));
		}
		cbcatfilter.addActionListener(new ActionListener(){ 
			public void actionPerformed(ActionEvent evt) { 

				if(cbcatfilter.getSelectedIndex() <= 0){
					return;
				}

				CategoryInfo2 cmb = (CategoryInfo2)cbcatfilter.getSelectedItem();
				// Selects exactly the list names that appear among those returned for the chosen
				// match, replacing any selection made through the filter field.
				ArrayList<String> catnames = CategoryMatchDao.listCategoryNamesByKnr(cmb);

				jlist.clearSelection();
				for(int i=0;i<jlist.getModel().getSize();i++){
					if(catnames.contains(jlist.getModel().getElementAt(i))){
						jlist.addSelectionInterval(i, i);
					}
				}
				jlist.ensureIndexIsVisible(jlist.getSelectedIndex());

				catnames.clear();
			}
		});

		JPanel pnorth = new JPanel(new GridLayout(2, 1));
		pnorth.add(tffilter);
		pnorth.add(cbcatfilter);
		plist.add(pnorth,BorderLayout.NORTH);

		// Blocks until closed; how the dialog is closed does not matter, only the list selection
		// at that moment.
		JOptionPane.showMessageDialog(null, new JScrollPane(plist),
				"Select categories",JOptionPane.QUESTION_MESSAGE);

		if(jlist.getSelectedIndices().length > 0){
			selectedCategories = (ArrayList<String>)jlist.getSelectedValuesList();
		}
	}


}
