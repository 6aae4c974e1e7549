/*
 * Drives a separate award-ceremony display window from a small control frame. The operator picks a
 * category, and its first place, second place and up to two third places (the last slot can hold
 * fourth place instead) are loaded from the result tables into per-slot athlete, club and nation
 * fields. showResults turns those fields into a text list, done checkboxes and flag, photo or
 * medal images on the display. Each medal toggle fades its slot in or out, loads that nation's
 * anthem into the embedded MP3 player and marks the medal as handed out in the database. Display
 * options, font size and a custom anthem file are stored through AppSettings and saved at once,
 * and the slot fields are shared state that clearResults must empty before showCategory fills
 * them.
 */
package org.belrerio.set.awardceremony;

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
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.sql.ResultSet;

import javax.imageio.ImageIO;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileFilter;

import org.jdesktop.swingx.autocomplete.AutoCompleteDecorator;
import org.jfree.util.Log;
import org.belrerio.set.audio.player.Mp3Player;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.db.category.ResultQueries;
import org.belrerio.set.display.DisplayController;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.io.FileUtils2;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.Country;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.EventResults;
import org.belrerio.set.model2.ResultEntry;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.R.PhotoPaths;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.os.MacOsUtils;

/**
 * Acts as its own ActionListener for the medal toggles, done checkboxes, refresh button and menu
 * items, and as its own ItemListener for the category combo and the font-size radio items. Both
 * handlers dispatch on the event source or on translated command text.
 */
public class AwardCeremonyFrame2
extends JFrame
implements ActionListener, ItemListener
{

	private static final long serialVersionUID = 6167393974060331448L;
	private JPanel contentPanel;
	/**
	 * The display frame this control frame feeds; it supplies the four place panels, labels and
	 * title border, and most methods dereference it without a check, so it must be set before they
	 * run.
	 */
	private AwardCeremonyFrame window;
	
	/**
	 * Size of this control frame; the constructor centres it on the screen with these values.
	 */
	private int frameWidth=700, frameHeight=500;
	private Font labelFont;
	private int fontSize;
	
	/**
	 * Four podium slots: first, second and two thirds, where the third2 slot also holds fourth
	 * place when the fourth-place option is on. A null athlete means the slot is empty, and
	 * showResults and updateButtonStates skip or disable it.
	 */
	private Athlete firstAthlete=null, secondAthlete=null, third1Athlete=null, third2Athlete=null;
	private Club firstClub=null, secondClub=null, third1Club=null, third2Club=null;
	/**
	 * A slot is only shown when its nation is also found, so a result with an empty nation string
	 * leaves the slot hidden even when it has an athlete.
	 */
	private Country firstNation=null, secondNation=null, third1Nation=null, third2Nation=null;
	
	/**
	 * Medal-awarded checkboxes, one per slot; their placeholder texts are replaced by the result
	 * line in showResults, and they stay hidden until that slot is shown.
	 */
	private JCheckBox firstCheck=new JCheckBox("jcbfirst"), secondCheck=new JCheckBox("jcbsecond"), third1Check=new JCheckBox("jcbthird1"), third2Check=new JCheckBox("jcbthird2");
	
	/**
	 * Mirror the database done status of each slot (status 1), read in showCategory and written
	 * back when a checkbox is clicked.
	 */
	private boolean firstDone, secondDone, third1Done, third2Done;
	
	/**
	 * Team name of each slot in team categories and an empty string otherwise; it is passed with
	 * the registration number as part of the done-status key.
	 */
	private String firstTeam, secondTeam, third1Team, third2Team;
	
	/**
	 * Place number printed before each line; third2Place is 3 or 4 depending on whether that slot
	 * holds a second third place or a fourth place.
	 */
	private int firstPlace=0, secondPlace=0, third1Place=0, third2Place=0;
	
	/**
	 * Font size used when the frame is built and by applyFont.
	 */
	private int defaultFontSize=14;
	/**
	 * Font size assumed when the saved ceremony font size cannot be parsed, so the 50 entry is
	 * then preselected in the font menu.
	 */
	private int fallbackFontSize=50;
	
	/**
	 * Medal toggles; each is enabled only while its slot has an athlete, and showAllButton clicks
	 * the enabled ones.
	 */
	private JToggleButton firstButton, secondButton, third1Button, third2Button, showAllButton;
	/**
	 * Plain result list used when done tracking is off; it is still filled when tracking is on,
	 * but is then not added to the layout.
	 */
	private JTextArea infoArea;
	
	/**
	 * The category currently shown; showResults reads its team flag.
	 */
	private CategoryInfo category;
	private JPanel controlsPanel=new JPanel();
	private JPanel buttonsPanel;
	/**
	 * Category names for the current event; index 0 is the blank entry added by reloadCategories,
	 * which stands for no category.
	 */
	private JComboBox<String> categoryCombo=new JComboBox<String>();
	/**
	 * Colours finished and in-progress categories; it is installed only when done tracking is
	 * enabled.
	 */
	private CategoryStatusRenderer categoryRenderer=new CategoryStatusRenderer();
	/**
	 * Reused by each category query; DatabaseManager receives the previous set along with the SQL.
	 */
	private ResultSet resultSet;
	private String selectedCategoryName;
	
	private JButton refreshButton=new JButton();
	/**
	 * Plays the loaded anthem; it is stopped when this frame closes.
	 */
	private Mp3Player mp3Player=new Mp3Player();
	/**
	 * Both this flag and resultsFound must be true for the medal buttons to be enabled and for
	 * showResults to render any slot.
	 */
	private boolean categoryLoaded=false;
	private boolean resultsFound=false;
	/**
	 * Accumulates results appended by showCategory; clearResults replaces it so each category
	 * starts from an empty list.
	 */
	private EventResults resultList=new EventResults();
	
	/**
	 * Shows the loaded anthem file name or an error text; updateWarningIcon looks for the word
	 * Error in it.
	 */
	private JLabel customFileLabel=new JLabel("");
	private JButton loadSoundButton=new JButton();
	private JButton cancelSoundButton=new JButton();
	private JLabel timeLabel=new JLabel("");
	/**
	 * Display options; each is stored as true or false in AppSettings and read when the display is
	 * next updated.
	 */
	private JCheckBox showNamesCheck=new JCheckBox(Translator.translate("awardceremony.show.names"));
	private JCheckBox showClubsCheck=new JCheckBox(Translator.translate("awardceremony.show.clubs"));
	private JCheckBox showCountriesCheck=new JCheckBox(Translator.translate("awardceremony.show.countries"));
	private JCheckBox showForthCheck=new JCheckBox(Translator.translate("awardceremony.show.forth"));
	private JCheckBox showFlagsCheck=new JCheckBox(Translator.translate("acitivity_monitor_tatami_showflags"));
	private JCheckBox showPhotoCheck=new JCheckBox(Translator.translate("awardceremony.showphoto"));
	
	/**
	 * Builds the control frame for the given display frame and optional initial category. Passing
	 * a category only sets categoryLoaded; no results are fetched here, so showResults renders
	 * nothing until a category is chosen. buildLayout must run before showResults because it
	 * creates infoArea, which showResults writes to.
	 */
	public AwardCeremonyFrame2(AwardCeremonyFrame frame, CategoryInfo cat){
		super();
		setTitle("Award Ceremony Control");
		MacOsUtils.bindCloseWindowShortcut(this);
		
		// Blocks until the small logo is fully loaded so the icon is set from a complete image; an
		// interrupt just ends the wait early.
		Image image = getToolkit().getImage(Translator.translate("window.logo.small"));
		MediaTracker tracker = new MediaTracker(this);
		tracker.addImage(image, 0);
		try {
			tracker.waitForAll();
		} catch (InterruptedException e1) {
		}
		setIconImage(image);
		
		
		window=frame;
		Dimension screenSize=ScreenUtils.getScreenSize2();		
		// Centres the 700 by 500 frame: on a 1920 by 1080 screen the origin is (610, 290).
		setBounds((screenSize.width-frameWidth)/2, (screenSize.height-frameHeight)/2, frameWidth, frameHeight);
		getContentPane().setBackground(AppConstants.BACKGROUND_COLOR);
		
		category=cat;
		if(category!=null){
			categoryLoaded=true;
		}
		
		buildMenuBar(this, this);
		buildLayout();		
		hideCheckBoxes();
		showResults();
		applyFont();
		// The status-colouring renderer is used only when done tracking is enabled, matching the
		// checkbox panel shown in that mode.
		if(AppSettings.getEnableAwardCeremonyTrackDone().equals("true")){
			
			categoryCombo.setRenderer(categoryRenderer);
		}
		
		
		add(contentPanel);		
		// Closing this frame also closes the display frame when one is attached.
		addWindowListener(new WindowAdapter(){
			@Override
			public void windowClosing(WindowEvent e){
				if(window!=null){
					window.closeFrame();
				}
				close();
			}
		});
		setVisible(true);
		
	}
	
	/**
	 * Selecting index 0, the blank entry, fires the combo's item events, which clear the displayed
	 * results before the player is stopped and the frame disposed.
	 */
	public void close(){
		categoryCombo.setSelectedIndex(0);
		if(mp3Player.isPlaying()){
			mp3Player.stop();
		}
		setVisible(false);
		dispose();
	}
	
	/**
	 * Builds the four-row controls panel: the category combo, then either the done checkboxes or
	 * the text list, then the toggle and option rows, then the MP3 player row.
	 */
	private void buildLayout(){
		fontSize=defaultFontSize;
		labelFont=new Font("Dialog", Font.BOLD, fontSize);
		contentPanel=new JPanel();
		contentPanel.setOpaque(true);
		// Only the exact value black selects a black background; any other value uses the
		// application colour.
		if(AppSettings.getNfAndAmBackground().equals("black")){
			contentPanel.setBackground(Color.BLACK);
		}else{
			contentPanel.setBackground(AppConstants.BACKGROUND_COLOR);			
		}
		// controlsPanel is created at declaration, so it can be placed into the content panel here
		// before it is filled.
		refreshLayout();
		createButtons();
		
		buttonsPanel=new JPanel();
		JPanel pbuttons3_1=new JPanel();
		JPanel pbuttons3_2=new JPanel();
		JPanel pbuttons3_3=new JPanel();
		
		// Three rows: the toggles with the refresh button, the name, club, country and
		// fourth-place options, then the flag and photo options.
		buttonsPanel.setLayout(new GridLayout(3,1));
		controlsPanel.setLayout(new GridLayout(4,1));
		controlsPanel.setAlignmentY(JComponent.CENTER_ALIGNMENT);
		controlsPanel.setAlignmentX(JComponent.LEFT_ALIGNMENT);
		controlsPanel.add(categoryCombo);
		
		infoArea=new JTextArea();
		infoArea.setEditable(false);
		
		
		// One done checkbox per slot; all stay hidden until showResults fills their slot.
		JPanel jpnames=new JPanel(new GridLayout(4,1));
		jpnames.setBorder(new TitledBorder(null, "Medals awarded", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 10)));
		jpnames.add(firstCheck);
		jpnames.add(secondCheck);
		jpnames.add(third1Check);
		jpnames.add(third2Check);
		firstCheck.setVisible(false);
		secondCheck.setVisible(false);
		third1Check.setVisible(false);
		third2Check.setVisible(false);
		firstCheck.addActionListener(this);
		secondCheck.addActionListener(this);
		third1Check.addActionListener(this);
		third2Check.addActionListener(this);
		
		// With done tracking on, the checkbox panel takes the second row; otherwise the text list
		// does.
		if(AppSettings.getEnableAwardCeremonyTrackDone().equals("true")){			
			controlsPanel.add(jpnames);
		}else{
			controlsPanel.add(new JScrollPane(infoArea));
		}
		showAllButton=new JToggleButton("Show all");
		// Clicks the enabled medal toggles from third2 up to first. Each click runs the medal
		// handler, which replaces the loaded anthem, so with no custom anthem the player ends up
		// holding the first-place nation's anthem.
		showAllButton.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent evt) {
				if(third2Button.isEnabled()){
					third2Button.doClick();
				}
				if(third1Button.isEnabled()){
					third1Button.doClick();
				}
				if(secondButton.isEnabled()){
					secondButton.doClick();
				}
				if(firstButton.isEnabled()){
					firstButton.doClick();
				}
				
			}
		});
		pbuttons3_1.add(showAllButton);
		pbuttons3_1.add(firstButton);
		pbuttons3_1.add(secondButton);
		pbuttons3_1.add(third1Button);
		pbuttons3_1.add(third2Button);
		pbuttons3_1.add(third2Button);
		JPanel pAdj=new JPanel();
		pAdj.add(refreshButton);
		pbuttons3_1.add(pAdj);
		
		
		// Each option checkbox starts checked only when its stored value is exactly true; any
		// other value leaves it unchecked.
		if(AppSettings.getSetAcShowNames().equals("true")){
			showNamesCheck.setSelected(true);
		}else{
			showNamesCheck.setSelected(false);
		}
		if(AppSettings.getSetAcShowClubs().equals("true")){
			showClubsCheck.setSelected(true);
		}else{
			showClubsCheck.setSelected(false);
		}
		if(AppSettings.getSetAcShowCountries().equals("true")){
			showCountriesCheck.setSelected(true);
		}else{
			showCountriesCheck.setSelected(false);
		}
		if(AppSettings.getSetAcShow4thPlace().equals("true")){
			showForthCheck.setSelected(true);
		}else{
			showForthCheck.setSelected(false);
		}
		if(AppSettings.getSetAwardCeremonyShowFlags().equals("true")){
			showFlagsCheck.setSelected(true);
		}else{
			showFlagsCheck.setSelected(false);
		}
		if(AppSettings.getSetAwardCeremonyShowPhotoInsteadOfFlags().equals("true")){
			showPhotoCheck.setSelected(true);
		}else{
			showPhotoCheck.setSelected(false);
		}
		// Each option listener writes true or false and saves the settings at once; the display
		// reads these settings when a medal toggle is next clicked or the results are redrawn.
		showNamesCheck.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent evt) {
				if(showNamesCheck.isSelected()){
					AppSettings.setSetAcShowNames("true");
				}else{
					AppSettings.setSetAcShowNames("false");
				}
				AppSettings.saveSettings();
				
			}
			
		});
		
		showClubsCheck.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent evt) {
				if(showClubsCheck.isSelected()){
					AppSettings.setSetAcShowClubs("true");
				}else{
					AppSettings.setSetAcShowClubs("false");
				}
				AppSettings.saveSettings();
				
			}
			
		});
		
		showCountriesCheck.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent evt) {
				if(showCountriesCheck.isSelected()){
					AppSettings.setSetAcShowCountries("true");
				}else{
					AppSettings.setSetAcShowCountries("false");
				}
				AppSettings.saveSettings();
				
			}
			
		});
		
		showForthCheck.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent evt) {
				if(showForthCheck.isSelected()){
					AppSettings.setSetAcShow4thPlace("true");
				}else{
					AppSettings.setSetAcShow4thPlace("false");
				}
				AppSettings.saveSettings();
				
			}
			
		});
		
		showFlagsCheck.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent evt) {
				if(showFlagsCheck.isSelected()){
					AppSettings.setSetAwardCeremonyShowFlags("true");
				}else{
					AppSettings.setSetAwardCeremonyShowFlags("false");
				}
				AppSettings.saveSettings();
				
			}
			
		});
		showPhotoCheck.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent evt) {
				if(showPhotoCheck.isSelected()){
					AppSettings.setSetAwardCeremonyShowPhotoInsteadOfFlags("true");
				}else{
					AppSettings.setSetAwardCeremonyShowPhotoInsteadOfFlags("false");
				}
				AppSettings.saveSettings();
				
			}
			
		});
		pbuttons3_2.add(showNamesCheck);
		pbuttons3_2.add(showClubsCheck);
		pbuttons3_2.add(showCountriesCheck);
		pbuttons3_2.add(showForthCheck);
		pbuttons3_3.add(showFlagsCheck);
		pbuttons3_3.add(showPhotoCheck);
		buttonsPanel.add(pbuttons3_1);
		buttonsPanel.add(pbuttons3_2);
		buttonsPanel.add(pbuttons3_3);
		controlsPanel.add(buttonsPanel);
		
		JPanel pplayer=new JPanel();
		pplayer.setLayout(new GridLayout(1,2));
		
		
		pplayer.add(mp3Player);
		// The player writes its running time into timeLabel.
		mp3Player.setTimeLabel(timeLabel);
		customFileLabel.setBorder(new TitledBorder(null, Translator.translate("main.menu.file"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 10)));
		timeLabel.setBorder(new TitledBorder(null, "Time", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 10)));
		loadSoundButton.setIcon(new ImageIcon("images/art4n.gif"));
		// Configures the file chooser shared through MainFrame for a single MP3 file, opening in
		// sounds/anthems, and loads the chosen file as the custom anthem.
		loadSoundButton.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent evt) {
				
				MainFrame.getInstance().getFileChooser().setFileSelectionMode(JFileChooser.FILES_ONLY);
				MainFrame.getInstance().getFileChooser().setDialogTitle(Translator.translate("main.menu.load"));
				MainFrame.getInstance().getFileChooser().setDialogType(JFileChooser.OPEN_DIALOG);
				MainFrame.getInstance().getFileChooser().setMultiSelectionEnabled(false);
				MainFrame.getInstance().getFileChooser().setAcceptAllFileFilterUsed(false);
				MainFrame.getInstance().getFileChooser().setCurrentDirectory(new File("sounds/anthems"));
				MainFrame.getInstance().getFileChooser().ensureFileIsVisible(MainFrame.getInstance().getFileChooser().getCurrentDirectory());
				MainFrame.getInstance().getFileChooser().setFileFilter(new FileFilter(){

					@Override
					public boolean accept(File f) {
						if(!f.getName().toLowerCase().endsWith(".mp3") && !f.isDirectory()){
							
							return false;
						}else{
							return true;
						}
					}

					@Override
					public String getDescription() {
						return("MP3 Files");
					}
					
				});
				// On approval the path is stored with forward slashes, e.g. C:\music\a.mp3 becomes
				// C:/music/a.mp3, then loaded into the player and saved as the custom anthem,
				// which from then on stops setNationSound from replacing it.
				if(MainFrame.getInstance().getFileChooser().showOpenDialog(new JFrame())==JFileChooser.APPROVE_OPTION){
					try{
						
						String filename=MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/');
						setCustomSound(mp3Player, filename);
						AppSettings.setSetCustomAnthem(filename);
						AppSettings.saveSettings();
						updateWarningIcon();
					}catch(Exception e){
						e.printStackTrace();
					}
				}
				
			}
			
		});
		
		cancelSoundButton.setIcon(new ImageIcon("images/cancel.png"));
		// Clearing the stored custom anthem lets the medal toggles load nation anthems again; the
		// player stays empty until the next toggle.
		cancelSoundButton.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent evt) {
				AppSettings.setSetCustomAnthem("");
				customFileLabel.setText("");
				customFileLabel.setBorder(new TitledBorder(null, Translator.translate("main.menu.file"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 10)));
				AppSettings.saveSettings();
				updateWarningIcon();
				try{
					mp3Player.unload();
				}catch(Exception e){
					e.printStackTrace();
				}
				
			}
			
		});
		
		JPanel plabels=new JPanel();
		plabels.setLayout(new GridLayout(2,1));
		JPanel pcustfile=new JPanel();
		pcustfile.setLayout(new GridLayout(1,2));
		pcustfile.add(customFileLabel);
		
		JPanel pcustfile2=new JPanel();
		pcustfile2.add(loadSoundButton);
		pcustfile2.add(cancelSoundButton);
		pcustfile.add(pcustfile2);
		plabels.add(pcustfile);
		plabels.add(timeLabel);
		pplayer.add(plabels);
		
		controlsPanel.add(pplayer);
		// A stored custom anthem is loaded at start-up; an empty setting means nation anthems are
		// used.
		if(!AppSettings.getSetCustomAnthem().equals("")){
			customFileLabel.setText(AppSettings.getSetCustomAnthem());
			customFileLabel.setToolTipText(AppSettings.getSetCustomAnthem());
			setCustomSound(mp3Player, AppSettings.getSetCustomAnthem());
		}
		// Sets the warning state for the label's initial contents.
		updateWarningIcon();
		
	}
	
	/**
	 * The combo is filled before its item listener is attached, so the initial fill does not
	 * trigger category loading.
	 */
	private void createButtons(){
		firstButton=new JToggleButton(Translator.translate("awardceremony.label.first"));
		secondButton=new JToggleButton(Translator.translate("awardceremony.label.second"));
		third1Button=new JToggleButton(Translator.translate("awardceremony.label.third1"));
		third2Button=new JToggleButton(Translator.translate("awardceremony.label.third2"));
		firstButton.addActionListener(this);
		secondButton.addActionListener(this);
		third1Button.addActionListener(this);
		third2Button.addActionListener(this);
		
		refreshButton.setIcon(new ImageIcon("images/Re1.gif"));
		refreshButton.addActionListener(this);
		refreshButton.setToolTipText(Translator.translate("system.actualize"));		
		// Lets the operator type a category name and have the combo complete it from its items.
		AutoCompleteDecorator.decorate(categoryCombo);		
		reloadCategories();
		categoryCombo.addItemListener(this);
		updateButtonStates();
	}
	
	/**
	 * Deselects all five toggles; setSelected on a toggle fires no action event, so no medal
	 * handler runs.
	 */
	private void resetToggles(){
		showAllButton.setSelected(false);
		firstButton.setSelected(false);
		secondButton.setSelected(false);
		third1Button.setSelected(false);
		third2Button.setSelected(false);
	}
	
	/**
	 * Rebuilds the category list for the current event: names of categories that have an
	 * individual or team result with a place below 5, merged by UNION and sorted by name. A query
	 * failure is printed and leaves only the items added so far, at least the blank entry.
	 */
	private void reloadCategories(){
		updateButtonStates();
		if(infoArea!=null){
			infoArea.setText("");
		}
		categoryCombo.removeAllItems();
		try{
			categoryCombo.addItem("");
			resultSet=DatabaseManager.queryResultSet(resultSet, "SELECT k.katbez as katbez FROM kategorie k, ergebniseinzel n where n.vernr='"+EventData.getInstance().getNumber()+"' and n.knr=k.knr and n.erg < 5  UNION SELECT k.katbez as katbez FROM kategorie k, ergebnisteam n where n.vernr='"+EventData.getInstance().getNumber()+"' and n.knr=k.knr and n.erg < 5  GROUP BY katbez ORDER BY katbez ");
			// Starts reading from the first row whatever cursor position the returned set has.
			resultSet.beforeFirst();
			while(resultSet.next()){
				categoryCombo.addItem(resultSet.getString(1));
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}
		refreshRenderer();
		
		
	}
	/**
	 * Queries finished and completed categories again on each call; actionPerformed calls this
	 * after every action, so each click costs these two queries.
	 */
	private void refreshRenderer(){
		categoryRenderer.setFinishedItems(ResultQueries.loadFinishedCategoriesWithDone());
		categoryRenderer.setProgressItems(ResultQueries.loadCompletedCategories());
		categoryCombo.repaint();
	}
	
	/**
	 * Resets the frame's label font to the bold Dialog default size; the ceremony font size chosen
	 * in the menu is handled separately in itemStateChanged.
	 */
	public void applyFont(){
		fontSize=defaultFontSize;
		labelFont=new Font("Dialog", Font.BOLD, fontSize);
	}
	/**
	 * Enables each medal toggle only when a category with results is loaded and its slot holds an
	 * athlete, and tells the display whether the fourth slot is shown. It then deselects every
	 * toggle, so callers get an unpressed set after each category change.
	 */
	private void updateButtonStates(){
		if(categoryLoaded && resultsFound){
			if(firstAthlete!=null){
				firstButton.setEnabled(true);
			}else{
				firstButton.setEnabled(false);
			}
			if(secondAthlete!=null){
				secondButton.setEnabled(true);
			}else{
				secondButton.setEnabled(false);
			}
			if(third1Athlete!=null){
				third1Button.setEnabled(true);
			}else{
				third1Button.setEnabled(false);
			}
			if(third2Athlete!=null){				
				third2Button.setEnabled(true);
				// The display shows its fourth panel only while the third2 slot is filled, whether
				// by a third or a fourth place.
				window.setShowThirdPlace(true);
			}else{
				third2Button.setEnabled(false);
				window.setShowThirdPlace(false);
			}
		}else{
			
			firstButton.setEnabled(false);
			secondButton.setEnabled(false);
			third1Button.setEnabled(false);
			third2Button.setEnabled(false);
		}
		
		// the toggle buttons may not exist yet while the layout is being built
		try{
			if(firstButton.isSelected()){
				firstButton.setSelected(false);
			}
		}catch(Exception e){			
		}
		try{
			if(secondButton.isSelected()){
				secondButton.setSelected(false);
			}
		}catch(Exception e){			
		}
		try{
			if(third1Button.isSelected()){
				third1Button.setSelected(false);
			}
		}catch(Exception e){			
		}
		try{
			if(third2Button.isSelected()){
				third2Button.setSelected(false);
			}
		}catch(Exception e){			
		}
		try{
			if(showAllButton.isSelected()){
				showAllButton.setSelected(false);
			}
		}catch(Exception e){			
		}
	}
	/**
	 * Loads the results of cat into the slot fields and redraws. It assigns only the slots it
	 * finds, so clearResults must run first to avoid leftovers from the previous category, as
	 * setCategory and the combo's deselection do. Button states are updated before the results
	 * load, so callers refresh them afterwards; a null cat marks nothing as loaded.
	 */
	public void showCategory(CategoryInfo cat){		
		updateButtonStates();
		
		refreshRenderer();
		
		if(cat!=null){			
			window.getTitledBorder().setTitle(cat.getName());
			// An empty list forces resultsFound false; otherwise it becomes true only when an
			// entry of this category is met, and keeps its previous value if none is.
			ResultQueries.appendCategoryResultsPlain(resultList, EventData.getInstance().getNumber(), cat.getId());
			if(resultList.getResults().isEmpty()){
				resultsFound=false;
			}
			// These two flags route the first and the second third place into separate slots.
			boolean third1found=false;
			boolean third2found=false;
			for(ResultEntry res: resultList.getResults()){				
					if(res.getCatId()==cat.getId()){
						resultsFound=true;
						
						// The place text must be a whole number; places other than 1 to 4 fall to
						// the default branch and are ignored.
						int result=Integer.parseInt(res.getPlace());
						String mannschaft="";
						// In team categories (flag t) the entry name is the team name and becomes
						// part of the done-status key.
						if(cat.getTeamFlag().equals("t")){
							mannschaft=res.getName(); //teamname
						}
						switch(result){
							case 1:
								firstTeam=mannschaft; 
								firstPlace=1;
								// An individual category (empty flag) with a name looks the
								// athlete up by name; otherwise a placeholder athlete is named
								// with the text before the first '(', e.g. North Team (GER) gives
								// "North Team ".
								if(!res.getName().equals("") && cat.getTeamFlag().equals("")){
									firstAthlete=AthleteDao.findByName(res.getName());
									Log.debug("first: "+res.getName());
								}else{
									firstAthlete=new Athlete();
									firstAthlete.setName(res.getName().substring(0,res.getName().indexOf("(")));									
								}
								if(!res.getClub().equals("")){
									firstClub=ClubQueries.findClubByName(res.getClub());									
								}								
								if(!res.getNation().equals("")){
									firstNation=NationDao.findNationByName(res.getNation());									
								}
								// Done status is keyed by category, registration number as text
								// and team name; only status 1 counts as done.
								int statusfirst=ResultQueries.getDoneStatus(res.getCatId(), ""+firstAthlete.getRegistrationNumber(), firstTeam);
								
								firstDone=statusfirst==1;
								
								break;
							// Same steps as place 1, for the second slot.
							case 2:
								secondTeam=mannschaft;
								secondPlace=2;
								if(!res.getName().equals("") && cat.getTeamFlag().equals("")){
									secondAthlete=AthleteDao.findByName(res.getName());
									Log.debug("second: "+res.getName());
								}else{
									secondAthlete=new Athlete();
									secondAthlete.setName(res.getName().substring(0,res.getName().indexOf("(")));									
								}
								if(!res.getClub().equals("")){
									secondClub=ClubQueries.findClubByName(res.getClub());									
								}								
								if(!res.getNation().equals("")){
									secondNation=NationDao.findNationByName(res.getNation());									
								}
								int statussecond=ResultQueries.getDoneStatus(res.getCatId(), ""+secondAthlete.getRegistrationNumber(), secondTeam);
								
								secondDone=statussecond==1;
								
								break;
							// The first third place fills third1; any later one fills third2 and
							// switches the fourth display panel to the third-place label and
							// image.
							case 3:
								if(!third1found){									
									third1Team=mannschaft;
									third1Place=3;
									if(!res.getName().equals("") && cat.getTeamFlag().equals("")){
										third1Athlete=AthleteDao.findByName(res.getName());
										Log.debug("aththird1: "+res.getName());
									}else{
										third1Athlete=new Athlete();
										third1Athlete.setName(res.getName().substring(0,res.getName().indexOf("(")));
										
									}
									if(!res.getClub().equals("")){
										third1Club=ClubQueries.findClubByName(res.getClub());
										
									}									
									if(!res.getNation().equals("")){
										third1Nation=NationDao.findNationByName(res.getNation());										
									}
									third1found=true;
									int statusthird1=ResultQueries.getDoneStatus(res.getCatId(), ""+third1Athlete.getRegistrationNumber(), third1Team);
									
									third1Done=statusthird1==1;
									
								}else{
									third2Team=mannschaft;									
									third2Place=3;
									if(!res.getName().equals("") && cat.getTeamFlag().equals("")){
										third2Athlete=AthleteDao.findByName(res.getName());
										Log.debug("aththird2: "+res.getName());
									}else{
										third2Athlete=new Athlete();
										third2Athlete.setName(res.getName().substring(0,res.getName().indexOf("(")));
										
									}
									if(!res.getClub().equals("")){
										third2Club=ClubQueries.findClubByName(res.getClub());
										
									}									
									if(!res.getNation().equals("")){
										third2Nation=NationDao.findNationByName(res.getNation());										
									}
									try{
										third2Button.setText(Translator.translate("awardceremony.label.third2"));
										// Boxing selects its own third-place image, but any
										// background other than black overrides that with the
										// white variant; e.g. boxing on a white background gets
										// ceremony_third_small_white.png.
										String imgpath="images/ceremony_third_small.png";
										if(MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_BOXING){
											imgpath="images/ceremony_third_small-3.png";
										}
										if(!AppSettings.getNfAndAmBackground().equals("black")){
											imgpath="images/ceremony_third_small_white.png";
										}
										window.getThirdPlaceImage2().setImage(ImageIO.read(new File(imgpath)));
									}catch(IOException e){
										 
									}
									int statusthird2=ResultQueries.getDoneStatus(res.getCatId(), ""+third2Athlete.getRegistrationNumber(), third2Team);
									third2Done=statusthird2==1;
									third2found=true;
									
								}
								
								
								break;
							// With the fourth-place option on, a fourth place fills third2 as
							// place 4 while the two third slots are not both found. Rows are
							// handled in list order, so a third place listed after it can
							// overwrite the slot again.
							case 4:
								
								if(AppSettings.getSetAcShow4thPlace().equals("true")){
									if(!third1found || !third2found){
										third2Place=4;
										third2Team=mannschaft;										
										if(!res.getName().equals("") && cat.getTeamFlag().equals("")){
											third2Athlete=AthleteDao.findByName(res.getName());
											Log.debug("aththird2: "+res.getName());
										}else{
											third2Athlete=new Athlete();
											third2Athlete.setName(res.getName().substring(0,res.getName().indexOf("(")));
											
										}
										if(!res.getClub().equals("")){
											third2Club=ClubQueries.findClubByName(res.getClub());
											
										}									
										if(!res.getNation().equals("")){
											third2Nation=NationDao.findNationByName(res.getNation());										
										}
										try{
											third2Button.setText(Translator.translate("awardceremony.label.fourth"));
											int statusthird2=ResultQueries.getDoneStatus(res.getCatId(), ""+third2Athlete.getRegistrationNumber(), third2Team);
											third2Done=statusthird2==1;
											third2found=true;
											
											// Same image rule as for the second third place, using
											// fourth-place images; boxing on a black background
											// still gets the boxing third-place image.
											String imgpath="images/ceremony_fourth_small.png";
											if(MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_BOXING){
												imgpath="images/ceremony_third_small-3.png";
											}
											if(!AppSettings.getNfAndAmBackground().equals("black")){
												imgpath="images/ceremony_fourth_small_white.png";
											}
											window.getThirdPlaceImage2().setImage(ImageIO.read(new File(imgpath)));
										}catch(IOException e){
											 
										}
									}
								}else{
									// With the option off, a fourth place empties the third2 slot
									// unless a second third place already filled it, so the next
									// updateButtonStates hides the fourth display panel.
									if(!third2found){
										third2Place=0;
										third2Athlete=null;
										third2Club=null;
										third2Nation=null;
										third2Check.setVisible(false);
										third2Done=false;
									}
									
								}
								break;
							default: break;
						}
					}		
			}
			hideCheckBoxes();
			showResults();			
		}else{
			categoryLoaded=false;		
			resultsFound=false;
		}
		
	}
	
	/**
	 * Loads a user-chosen MP3 into the player. A missing file leaves the player unloaded and puts
	 * an error text in the label, which updateWarningIcon then marks red; an
	 * IllegalArgumentException from this block is printed.
	 */
	private void setCustomSound(Mp3Player mp3player, String customfile){
		mp3player.unload();
		customFileLabel.setBorder(new TitledBorder(null, Translator.translate("sound.file.custom"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 10)));
		try{
			File newfile=new File(customfile);
			if(newfile.exists()){
				mp3player.load(newfile);
				customFileLabel.setText(customfile);
				customFileLabel.setToolTipText(customfile);
			}else{
				customFileLabel.setText("Error: file not available -> "+customfile);
				customFileLabel.setToolTipText("Error: file not available -> "+customfile);
			}
			// Stops the frame's player if it is still running and resets the time shown to 0 sec.
			if(mp3Player.isRunning()){
				mp3Player.stop();
			}
			timeLabel.setText("0 sec");
		}catch(IllegalArgumentException e){
			e.printStackTrace();
		}
	}
	/**
	 * Loads sounds/anthems/<short name>.mp3, e.g. short name GER gives sounds/anthems/GER.mp3, but
	 * only when no custom anthem is stored, so a custom anthem stays loaded for every medal. The
	 * warning state is refreshed in both cases.
	 */
	public void setNationSound(Mp3Player mp3player, String nationkurz){
		if(AppSettings.getSetCustomAnthem().equals("")){
			mp3player.unload();
			try{
				File newfile=new File("sounds/anthems/"+nationkurz+".mp3");
				if(newfile.exists()){
					mp3player.load(newfile);
					customFileLabel.setText(nationkurz+".mp3");
					customFileLabel.setToolTipText(nationkurz+".mp3");
				}else{
					customFileLabel.setText("Error: file not available -> "+nationkurz+".mp3");
					customFileLabel.setToolTipText("Error: file not available -> "+nationkurz+".mp3");
				}
				if(mp3Player.isRunning()){
					mp3Player.stop();
				}
				timeLabel.setText("0 sec");
			}catch(IllegalArgumentException e){
				e.printStackTrace();
			}
		}
		updateWarningIcon();
	}
	
	/**
	 * Switches category: clears all slots, loads cat, enables buttons for the filled slots,
	 * rebuilds the content panel and redraws. A null cat leaves everything cleared.
	 */
	public void setCategory(CategoryInfo cat){
		category=cat;
		categoryLoaded=cat!=null;
		clearResults();
		showCategory(cat);
		updateButtonStates();
		refreshLayout();
		showResults();
	}
	/**
	 * Redraws the text list and checkboxes, and pushes the flag, photo or medal images to the
	 * display. A slot is rendered only when both its athlete and its nation are present. A
	 * missing club is shown as an empty name.
	 */
	private void showResults(){
		
		// Cleared first so every call rebuilds the list from the slot fields.
		infoArea.setText("");
		if(categoryLoaded && resultsFound){
			if(firstAthlete!=null && firstNation!=null){
				// Image mode 0 shows the nation flag and 2 the medal when flags are off; mode 1,
				// the athlete photo, wins over both when photos are enabled, the category is not a
				// team one and <photo path>/<registration number>.jpg exists.
				int showimagemode=0;
				if(AppSettings.getSetAwardCeremonyShowFlags().equals("false")){
					showimagemode=2;
				}
				if(AppSettings.getSetAwardCeremonyShowPhotoInsteadOfFlags().equals("true") && !category.getTeamFlag().equals("t") && FileUtils2.fileExists(PhotoPaths.athletesPhotoPath()+"/"+firstAthlete.getRegistrationNumber()+".jpg")){
					showimagemode=1;
				}
				switch(showimagemode){
					case 0:
						window.getFirstPlacePanel().setImageBorder(true);
						// Flag files are looked up by nation short name, e.g. GER reads
						// images/flags/GER.gif; when the read throws, the error is printed and
						// setImage is skipped.
						File flagimg=new File("images/flags/"+firstNation.getShortName()+".gif");
						try{
							BufferedImage image=ImageIO.read(flagimg);
							window.getFirstPlacePanel().setImage(image);	
						}catch(IOException e){
							e.printStackTrace();
						}
						break;
					case 1:
						window.getFirstPlacePanel().setImageBorder(true);
						File flagimg2=new File(PhotoPaths.athletesPhotoPath()+"/"+firstAthlete.getRegistrationNumber()+".jpg");
						try{
							BufferedImage image=ImageIO.read(flagimg2);
							window.getFirstPlacePanel().setImage(image);
							
						}catch(IOException e){
							e.printStackTrace();
						}
						break;
						
					case 2:
						window.getFirstPlacePanel().setImageBorder(false);
						File flagimg3=new File("images/goldmedalbig.png");
						try{
							BufferedImage image=ImageIO.read(flagimg3);
							window.getFirstPlacePanel().setImage(image);
							
						}catch(IOException e){
							e.printStackTrace();
						}
						break;
					default: break;
				}
				
				// The text list and the checkbox carry the same line, e.g. "1. NAME, CLUB, GER"; a
				// missing club leaves an empty field between the commas.
				infoArea.append(firstPlace+". "+firstAthlete.getName()+", "+clubName(firstClub)+", "+firstNation.getShortName()+"\n");
				firstCheck.setText(firstPlace+". "+firstAthlete.getName()+", "+clubName(firstClub)+", "+firstNation.getShortName()+"\n");
				// The checkbox is set from the stored done flag; setSelected fires no action
				// event, so no status is written here.
				firstCheck.setSelected(firstDone);
				firstCheck.setVisible(true);
				firstCheck.repaint();
			}
			// Same rendering as the first slot, for the second slot with the silver medal image.
			if(secondAthlete!=null && secondNation!=null){
				int showimagemode=0;
				if(AppSettings.getSetAwardCeremonyShowFlags().equals("false")){
					showimagemode=2;
				}
				if(AppSettings.getSetAwardCeremonyShowPhotoInsteadOfFlags().equals("true") && !category.getTeamFlag().equals("t") && FileUtils2.fileExists(PhotoPaths.athletesPhotoPath()+"/"+secondAthlete.getRegistrationNumber()+".jpg")){
					showimagemode=1;
				}
				switch(showimagemode){
					case 0:
						window.getSecondPlacePanel().setImageBorder(true);
						File flagimg=new File("images/flags/"+secondNation.getShortName()+".gif");
						try{
							BufferedImage image=ImageIO.read(flagimg);
							window.getSecondPlacePanel().setImage(image);
						}catch(IOException e){
							e.printStackTrace();
						}
						break;
					case 1:
						window.getSecondPlacePanel().setImageBorder(true);
						File flagimg2=new File(PhotoPaths.athletesPhotoPath()+"/"+secondAthlete.getRegistrationNumber()+".jpg");
						try{
							BufferedImage image=ImageIO.read(flagimg2);
							window.getSecondPlacePanel().setImage(image);
							
						}catch(IOException e){
							e.printStackTrace();
						}
						break;
					case 2:
						window.getSecondPlacePanel().setImageBorder(false);
						File flagimg3=new File("images/silvermedalbig.png");
						try{
							BufferedImage image=ImageIO.read(flagimg3);
							window.getSecondPlacePanel().setImage(image);
							
						}catch(IOException e){
							e.printStackTrace();
						}
						break;
					default: break;
				}
				
				infoArea.append(secondPlace+". "+secondAthlete.getName()+", "+clubName(secondClub)+", "+secondNation.getShortName()+"\n");
				secondCheck.setText(secondPlace+". "+secondAthlete.getName()+", "+clubName(secondClub)+", "+secondNation.getShortName()+"\n");
				secondCheck.setSelected(secondDone);
				secondCheck.setVisible(true);
			}
			// Same rendering for the first third place, with the bronze medal image.
			if(third1Athlete!=null && third1Nation!=null){
				int showimagemode=0;
				if(AppSettings.getSetAwardCeremonyShowFlags().equals("false")){
					showimagemode=2;
				}
				if(AppSettings.getSetAwardCeremonyShowPhotoInsteadOfFlags().equals("true") && !category.getTeamFlag().equals("t") && FileUtils2.fileExists(PhotoPaths.athletesPhotoPath()+"/"+third1Athlete.getRegistrationNumber()+".jpg")){
					showimagemode=1;
				}
				switch(showimagemode){
					case 0:
						window.getThirdPlacePanel().setImageBorder(true);
						File flagimg=new File("images/flags/"+third1Nation.getShortName()+".gif");
						try{
							BufferedImage image=ImageIO.read(flagimg);
							window.getThirdPlacePanel().setImage(image);
						}catch(IOException e){
							e.printStackTrace();
						}
						break;
					case 1:
						window.getThirdPlacePanel().setImageBorder(true);
						File flagimg2=new File(PhotoPaths.athletesPhotoPath()+"/"+third1Athlete.getRegistrationNumber()+".jpg");
						try{
							BufferedImage image=ImageIO.read(flagimg2);
							window.getThirdPlacePanel().setImage(image);
							
						}catch(IOException e){
							e.printStackTrace();
						}
						break;
					case 2:
						window.getThirdPlacePanel().setImageBorder(false);
						File flagimg3=new File("images/bronzemedalbig.png");
						try{
							BufferedImage image=ImageIO.read(flagimg3);
							window.getThirdPlacePanel().setImage(image);
							
						}catch(IOException e){
							e.printStackTrace();
						}
						break;
					default: break;
				}
				
				infoArea.append(third1Place+". "+third1Athlete.getName()+", "+clubName(third1Club)+", "+third1Nation.getShortName()+"\n");
				third1Check.setText(third1Place+". "+third1Athlete.getName()+", "+clubName(third1Club)+", "+third1Nation.getShortName()+"\n");
				third1Check.setSelected(third1Done);
				third1Check.setVisible(true);
			}
			// Fourth display panel; its line starts with 3 or 4 depending on what showCategory
			// placed there.
			if(third2Athlete!=null && third2Nation!=null){
				int showimagemode=0;
				if(AppSettings.getSetAwardCeremonyShowFlags().equals("false")){
					showimagemode=2;
				}
				if(AppSettings.getSetAwardCeremonyShowPhotoInsteadOfFlags().equals("true") && !category.getTeamFlag().equals("t") && FileUtils2.fileExists(PhotoPaths.athletesPhotoPath()+"/"+third2Athlete.getRegistrationNumber()+".jpg")){
					showimagemode=1;
				}
				switch(showimagemode){
					case 0:
						window.getThirdPlacePanel2().setImageBorder(true);
						File flagimg=new File("images/flags/"+third2Nation.getShortName()+".gif");
						try{
							BufferedImage image=ImageIO.read(flagimg);
							window.getThirdPlacePanel2().setImage(image);
						}catch(IOException e){
							e.printStackTrace();
						}
						break;
					case 1:
						window.getThirdPlacePanel2().setImageBorder(true);
						File flagimg2=new File(PhotoPaths.athletesPhotoPath()+"/"+third2Athlete.getRegistrationNumber()+".jpg");
						try{
							BufferedImage image=ImageIO.read(flagimg2);
							window.getThirdPlacePanel2().setImage(image);
							
						}catch(IOException e){
							e.printStackTrace();
						}
						break;
					case 2:
						window.getThirdPlacePanel2().setImageBorder(false);
						File flagimg3=new File("images/bronzemedalbig.png");
						try{
							BufferedImage image=ImageIO.read(flagimg3);
							window.getThirdPlacePanel2().setImage(image);
							
						}catch(IOException e){
							e.printStackTrace();
						}
						break;
					default: break;
				}
				
				infoArea.append(third2Place+". "+third2Athlete.getName()+", "+clubName(third2Club)+", "+third2Nation.getShortName()+"\n");
				third2Check.setText(third2Place+". "+third2Athlete.getName()+", "+clubName(third2Club)+", "+third2Nation.getShortName()+"\n");
				third2Check.setSelected(third2Done);
				third2Check.setVisible(true);
			}
		}
		// The display re-lays out and repaints even when nothing was rendered, so a cleared state
		// also reaches the screen.
		window.updateLayout();
		window.repaint();
		
	}
	/**
	 * An absent club gives an empty string, so callers can concatenate without a null check.
	 */
	private static String clubName(Club club){
		return club!=null ? club.getName() : "";
	}
	private void hideCheckBoxes(){
		firstCheck.setVisible(false);
		secondCheck.setVisible(false);
		third1Check.setVisible(false);
		third2Check.setVisible(false);
	}
	/**
	 * Empties every slot and blanks all images, panels and labels on the display. Place numbers,
	 * team names and done flags are left as they are; showCategory overwrites them for each slot
	 * it fills.
	 */
	private void clearResults(){
		hideCheckBoxes();
		resultList=new EventResults();
		firstAthlete=null;
		firstClub=null;
		firstNation=null;
		secondAthlete=null;
		secondClub=null;
		secondNation=null;
		third1Athlete=null;
		third1Club=null;
		third1Nation=null;
		third2Athlete=null;
		third2Club=null;
		third2Nation=null;
		// Called after nulling the slots so every medal toggle becomes disabled.
		updateButtonStates();
		window.getFirstPlacePanel().setImage(null);
		window.getSecondPlacePanel().setImage(null);
		window.getThirdPlacePanel().setImage(null);
		window.getThirdPlacePanel2().setImage(null);
		window.getFirstPlacePanel().reset();
		window.getSecondPlacePanel().reset();
		window.getThirdPlacePanel().reset();
		window.getThirdPlacePanel2().reset();
		window.getFirstLabel().setText("");
		window.getSecondLabel().setText("");
		window.getThird1Label().setText("");
		window.getThird2Label().setText("");
		window.getFirstCategoryLabel().setText("");
		window.getSecondCategoryLabel().setText("");
		window.getThird1CategoryLabel().setText("");
		window.getThird2CategoryLabel().setText("");
		window.getFirstCompetitorLabel().setText("");
		window.getSecondCompetitorLabel().setText("");
		window.getThird1CompetitorLabel().setText("");
		window.getThird2CompetitorLabel().setText("");		
		window.updateFonts();
	}

	/**
	 * One handler for menu items, matched by their translated text, and for toggles, checkboxes
	 * and the refresh button, matched by source. Every event ends with a renderer refresh.
	 */
	@Override
	public void actionPerformed(ActionEvent ae) {
		String cmd = ae.getActionCommand();
		Object source=ae.getSource();
		
		if (cmd.equals(Translator.translate("awardceremony.fullscreen.menu"))) {
			window.setExtendedState(MAXIMIZED_BOTH);
		}
		// A frame's decoration can only change while it is not displayable, so it is disposed
		// first and shown again afterwards.
		if (cmd.equals(Translator.translate("awardceremony.menu.showframeborder"))) {
			window.setVisible(false);
			window.dispose();
			window.setUndecorated(false);
			window.setVisible(true);
		}
		// Same dispose-and-show sequence as above, removing the decoration.
		if (cmd.equals(Translator.translate("awardceremony.menu.hideframeborder"))) {
			window.setVisible(false);
			window.dispose();
			window.setUndecorated(true);
			window.setVisible(true);
		}
		
		// A medal toggle first marks the medal done by clicking its checkbox, which re-enters this
		// handler and writes status 1; an already-done medal is left as it is. It then loads the
		// nation anthem, redraws and starts the panel fade.
		if(source.equals(firstButton)){
			if(!firstDone){
			firstCheck.doClick();
			}
			if(firstNation!=null){
				setNationSound(mp3Player, firstNation.getShortName());
			}
			showResults();
			window.getFirstPlacePanel().startFade();
			// After startFade, state 0 fills the name, club and nation labels from the current
			// options and state 2 clears them; other states leave the labels untouched.
			if(window.getFirstPlacePanel().getFadeState()==0){
				if(AppSettings.getSetAcShowNames().equals("true")){
					// With the short-name option the name goes through
					// Athlete.formatSurnameInitial before cleaning; the result is upper-cased
					// either way.
					if(AppSettings.getSetViewShowShortFirstName().equals("true")){
						window.getFirstLabel().setText(NameCleaner.cleanSpacedName(Athlete.formatSurnameInitial(firstAthlete.getName())).toUpperCase());
					}else{
						window.getFirstLabel().setText(NameCleaner.cleanSpacedName(firstAthlete.getName()).toUpperCase());						
					}
				}else{
					window.getFirstLabel().setText("");
				}
				if(AppSettings.getSetAcShowClubs().equals("true")){
					window.getFirstCategoryLabel().setText(NameCleaner.cleanSpacedName(Club.extractClubName(clubName(firstClub))).toUpperCase());
				}else{
					window.getFirstCategoryLabel().setText("");
				}
				if(AppSettings.getSetAcShowCountries().equals("true")){
					window.getFirstCompetitorLabel().setText(firstNation!=null ? firstNation.getDescription().toUpperCase() : "");
				}else{
					window.getFirstCompetitorLabel().setText("");
				}
			}else if(window.getFirstPlacePanel().getFadeState()==2){
				window.getFirstLabel().setText("");
				window.getFirstCategoryLabel().setText("");
				window.getFirstCompetitorLabel().setText("");
			}
		}
		// Same sequence as for first place, for the second slot.
		if(source.equals(secondButton)){
			if(!secondDone){
			secondCheck.doClick();
			}
			if(secondNation!=null){
				setNationSound(mp3Player, secondNation.getShortName());
			}
			showResults();
			window.getSecondPlacePanel().startFade();			
			if(window.getSecondPlacePanel().getFadeState()==0){
				if(AppSettings.getSetAcShowNames().equals("true")){				
					if(AppSettings.getSetViewShowShortFirstName().equals("true")){
						window.getSecondLabel().setText(NameCleaner.cleanSpacedName(Athlete.formatSurnameInitial(secondAthlete.getName())).toUpperCase());
					}else{
						window.getSecondLabel().setText(NameCleaner.cleanSpacedName(secondAthlete.getName()).toUpperCase());
					}
				}else{
					window.getSecondLabel().setText("");
				}
				if(AppSettings.getSetAcShowClubs().equals("true")){
					window.getSecondCategoryLabel().setText(NameCleaner.cleanSpacedName(Club.extractClubName(clubName(secondClub))).toUpperCase());
				}else{
					window.getSecondCategoryLabel().setText("");
				}
				if(AppSettings.getSetAcShowCountries().equals("true")){
					window.getSecondCompetitorLabel().setText(secondNation!=null ? secondNation.getDescription().toUpperCase() : "");
				}else{
					window.getSecondCompetitorLabel().setText("");
				}
			}else if(window.getSecondPlacePanel().getFadeState()==2){
				window.getSecondLabel().setText("");
				window.getSecondCategoryLabel().setText("");
				window.getSecondCompetitorLabel().setText("");
			}
		}
		// Same sequence, for the first third place.
		if(source.equals(third1Button)){
			if(!third1Done){
			third1Check.doClick();
			}
			if(third1Nation!=null){
				setNationSound(mp3Player, third1Nation.getShortName());
			}
			
			showResults();
			window.getThirdPlacePanel().startFade();
			if(window.getThirdPlacePanel().getFadeState()==0){
				
				if(AppSettings.getSetAcShowNames().equals("true")){
					if(AppSettings.getSetViewShowShortFirstName().equals("true")){
						window.getThird1Label().setText(NameCleaner.cleanSpacedName(Athlete.formatSurnameInitial(third1Athlete.getName())).toUpperCase());
					}else{
						window.getThird1Label().setText(NameCleaner.cleanSpacedName(third1Athlete.getName()).toUpperCase());
					}
				}else{
					window.getThird1Label().setText("");
				}
				if(AppSettings.getSetAcShowClubs().equals("true")){
					window.getThird1CategoryLabel().setText(NameCleaner.cleanSpacedName(Club.extractClubName(clubName(third1Club))).toUpperCase());
				}else{
					window.getThird1CategoryLabel().setText("");
				}
				if(AppSettings.getSetAcShowCountries().equals("true")){
					window.getThird1CompetitorLabel().setText(third1Nation!=null ? third1Nation.getDescription().toUpperCase() : "");
				}else{
					window.getThird1CompetitorLabel().setText("");
				}
			}else if(window.getThirdPlacePanel().getFadeState()==2){
				window.getThird1Label().setText("");
				window.getThird1CategoryLabel().setText("");
				window.getThird1CompetitorLabel().setText("");
			}
		}
		// Same sequence, for the third2 slot, which may hold fourth place.
		if(source.equals(third2Button)){
			if(!third2Done){
			third2Check.doClick();
			}
			if(third2Nation!=null){
				setNationSound(mp3Player, third2Nation.getShortName());
			}
			showResults();
			window.getThirdPlacePanel2().startFade();
			if(window.getThirdPlacePanel2().getFadeState()==0){
				if(AppSettings.getSetAcShowNames().equals("true")){
					if(AppSettings.getSetViewShowShortFirstName().equals("true")){
						window.getThird2Label().setText(NameCleaner.cleanSpacedName(Athlete.formatSurnameInitial(third2Athlete.getName())).toUpperCase());						
					}else{
						window.getThird2Label().setText(NameCleaner.cleanSpacedName(third2Athlete.getName()).toUpperCase());
					}
				}else{
					window.getThird2Label().setText("");
				}
				if(AppSettings.getSetAcShowClubs().equals("true")){
					window.getThird2CategoryLabel().setText(NameCleaner.cleanSpacedName(Club.extractClubName(clubName(third2Club))).toUpperCase());
				}else{
					window.getThird2CategoryLabel().setText("");
				}
				if(AppSettings.getSetAcShowCountries().equals("true")){
					window.getThird2CompetitorLabel().setText(third2Nation!=null ? third2Nation.getDescription().toUpperCase() : "");
				}else{
					window.getThird2CompetitorLabel().setText("");
				}
			}else if(window.getThirdPlacePanel2().getFadeState()==2){
				window.getThird2Label().setText("");
				window.getThird2CategoryLabel().setText("");
				window.getThird2CompetitorLabel().setText("");
			}
		}
		// Done checkbox: writes status 1 when checked and 0 when unchecked, keyed by category id,
		// the slot's registration number as text and its team name, and keeps the done flag in
		// step.
		if(source.equals(firstCheck)){
			int status=0;
			firstDone=false;
			if(firstCheck.isSelected()){
				status=1;
				firstDone=true;
			}
			ResultQueries.setDoneStatus(status, category.getId(), ""+firstAthlete.getRegistrationNumber(), firstTeam);
		}
		if(source.equals(secondCheck)){
			int status=0;
			secondDone=false;
			if(secondCheck.isSelected()){
				status=1;
				secondDone=true;
			}
			ResultQueries.setDoneStatus(status, category.getId(), ""+secondAthlete.getRegistrationNumber(), secondTeam);
		}
		if(source.equals(third1Check)){
			int status=0;
			third1Done=false;
			if(third1Check.isSelected()){
				status=1;
				third1Done=true;
			}
			ResultQueries.setDoneStatus(status, category.getId(), ""+third1Athlete.getRegistrationNumber(), third1Team);
		}
		if(source.equals(third2Check)){
			int status=0;
			third2Done=false;
			if(third2Check.isSelected()){
				status=1;
				third2Done=true;
			}
			ResultQueries.setDoneStatus(status, category.getId(), ""+third2Athlete.getRegistrationNumber(), third2Team);
		}
		// Moves the display frame to an external screen.
		if(cmd.equals(Translator.translate("general.autoadjust"))){
			ScreenUtils.moveToExternalScreen(window);
		}
		// Refresh rebuilds the category list from the database.
		if(source.equals(refreshButton) || cmd.equals(Translator.translate("system.actualize"))){
			reloadCategories();
			
		}
		
		
		if (cmd.equals(Translator.translate("general.download.manager.flags"))) {
			new AnthemDownloadFrame();			
		}
		
		// Runs after every action so the combo colours follow done-status changes.
		refreshRenderer();
		
	}

	
	
	/**
	 * Builds the view, font-size and download menus; plain items report to alistener by their
	 * translated text, and font sizes report to listener as item events.
	 */
	private void buildMenuBar(ItemListener listener, ActionListener alistener){
		JMenuBar menuBar=new JMenuBar();
		
		
		JMenu m = new JMenu(Translator.translate("awardceremony.menu.view.main"));
		m.setIcon(new ImageIcon("images/application.png"));
		JMenuItem mi= new JMenuItem(Translator.translate("general.autoadjust"));
		mi.setIcon(new ImageIcon("images/arrow_inout.png"));
		mi.addActionListener(alistener);
		m.add(mi);
		m.addSeparator();

		mi = new JMenuItem(Translator.translate("awardceremony.fullscreen.menu"));
		mi.setIcon(new ImageIcon("images/arrow_out.png"));
		mi.addActionListener(alistener);
		m.add(mi);
		mi = new JMenuItem(Translator.translate("awardceremony.menu.hideframeborder"));
		mi.setIcon(new ImageIcon("images/application_form_delete.png"));
		mi.addActionListener(alistener);
		m.add(mi);
		mi = new JMenuItem(Translator.translate("awardceremony.menu.showframeborder"));
		mi.setIcon(new ImageIcon("images/application_form_add.png"));
		mi.addActionListener(alistener);
		m.add(mi);
		m.addSeparator();
		// The reset item rebuilds the ceremony through AwardCeremonyManager instead of this
		// frame's action handler.
		mi = new JMenuItem("Reset/Restart Award Ceremony");
		mi.setIcon(new ImageIcon("images/application_form_add.png"));
		mi.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e1) {
				AwardCeremonyManager.recreateCeremony();
				
			}
		});
		m.add(mi);
		
		menuBar.add(m);
		
		
		m = new JMenu(Translator.translate("draw.fontsize.mainwindow"));
		m.setIcon(new ImageIcon("images/text_smallcaps.png"));
		ButtonGroup buttonGroup = new ButtonGroup();
		// Thirty radio items from 5 to 150 in steps of 5; the one equal to the saved size is
		// preselected, and an unparsable saved size falls back to 50. A saved size that is not a
		// multiple of 5, such as 42, preselects none.
		for (int i = 5; i < 151; i += 5) {
			boolean issetfontsize = false;

			int savedfontsize = fallbackFontSize;
			try {
				savedfontsize = Integer.parseInt(AppSettings.getAwardCeremonyFontSize());
			} catch (NumberFormatException e1) {
			}
			if (savedfontsize == i) {
				issetfontsize = true;
			}

			// Items are created already selected before the listener is attached, so building the
			// menu fires no font change; the action command carries the size.
			mi = new JRadioButtonMenuItem("" + i, issetfontsize);
			mi.setActionCommand("" + i);
			mi.addItemListener(listener);
			m.add(mi);
			buttonGroup.add(mi);
		}
		menuBar.add(m);
		
		m = new JMenu(Translator.translate("general.download.manager.flags"));
		m.setIcon(new ImageIcon("images/data_export.png"));
		

		mi = new JMenuItem(Translator.translate("general.download.manager.flags"));
		mi.setIcon(new ImageIcon("images/data_export.png"));
		mi.addActionListener(alistener);
		m.add(mi);
		menuBar.add(m);
		setJMenuBar(menuBar);
		
	}
	
	/**
	 * Handles font-size radio items and the category combo, and the display reloads its settings
	 * on every event. For radio items only SELECTED acts, so the DESELECTED event the button group
	 * sends for the previous size is ignored.
	 */
	@Override
	public void itemStateChanged(ItemEvent e) {
		window.refreshSettings();
		if (e.getSource() instanceof JRadioButtonMenuItem) {
			if (e.getStateChange() == ItemEvent.SELECTED) {
				JRadioButtonMenuItem cb = (JRadioButtonMenuItem) e.getSource();
				try {
					// The size is stored as the item's command text, e.g. 45; a save failure is
					// ignored and the display still updates its fonts.
					AppSettings.setAwardCeremonyFontSize(cb.getActionCommand());
					AppSettings.saveSettings();
				} catch (Exception e1) {
				}
				window.updateFonts();
				if (category != null) {
					window.getTitledBorder().setTitle(category.getName());
				}
				window.repaint();
			}
		}else if (e.getSource() instanceof JComboBox && e.getStateChange() == ItemEvent.DESELECTED){
			clearResults();
			categoryLoaded=false;
		}else if (e.getSource() instanceof JComboBox && e.getStateChange() == ItemEvent.SELECTED) {			
			selectedCategoryName = (String) categoryCombo.getSelectedItem();
			// The blank entry at index 0 means no category, so the results are cleared rather than
			// looked up.
			if(selectedCategoryName.trim().equals("")){				
				categoryLoaded=false;
				clearResults();
			}else{
				category=CategoryDao3.findByName(selectedCategoryName);
				categoryLoaded=true;
				showCategory(category);
				updateButtonStates();
				
			}
			// Tells the shared display controller to refresh after each selection, blank or not.
			DisplayController.getInstance().refresh();			
		}
	}
	
	/**
	 * Replaces the content panel's children with the controls panel in a single cell; it removes
	 * everything first, so repeated calls leave one child.
	 */
	public void refreshLayout(){
		contentPanel.removeAll();
		contentPanel.setLayout(new GridLayout(1,1));
		contentPanel.add(controlsPanel);
		
	}
	
	public Athlete getFirstAthlete() {
		return firstAthlete;
	}

	/**
	 * The slot setters only replace the field; the display changes only when showResults next
	 * runs, e.g. through a medal toggle or setCategory.
	 */
	public void setFirstAthlete(Athlete athfirst) {
		this.firstAthlete = athfirst;
	}

	public Athlete getSecondAthlete() {
		return secondAthlete;
	}

	public void setSecondAthlete(Athlete athsecond) {
		this.secondAthlete = athsecond;
	}

	public Athlete getThird1Athlete() {
		return third1Athlete;
	}

	public void setThird1Athlete(Athlete aththird1) {
		this.third1Athlete = aththird1;
	}

	public Athlete getThird2Athlete() {
		return third2Athlete;
	}

	public void setThird2Athlete(Athlete aththird2) {
		this.third2Athlete = aththird2;
	}

	public Club getFirstClub() {
		return firstClub;
	}

	public void setFirstClub(Club verfirst) {
		this.firstClub = verfirst;
	}

	public Country getFirstNation() {
		return firstNation;
	}

	public void setFirstNation(Country natfirst) {
		this.firstNation = natfirst;
	}

	public Club getSecondClub() {
		return secondClub;
	}

	public void setSecondClub(Club versecond) {
		this.secondClub = versecond;
	}

	public Country getSecondNation() {
		return secondNation;
	}

	public void setSecondNation(Country natsecond) {
		this.secondNation = natsecond;
	}

	public Club getThird1Club() {
		return third1Club;
	}

	public void setThird1Club(Club verthird1) {
		this.third1Club = verthird1;
	}

	public Country getThird1Nation() {
		return third1Nation;
	}

	public void setThird1Nation(Country natthird1) {
		this.third1Nation = natthird1;
	}

	public Club getThird2Club() {
		return third2Club;
	}

	public void setThird2Club(Club verthird2) {
		this.third2Club = verthird2;
	}

	public Country getThird2Nation() {
		return third2Nation;
	}

	public void setThird2Nation(Country natthird2) {
		this.third2Nation = natthird2;
	}

	/**
	 * Reloads the category list, then shows the frame.
	 */
	public void refreshVisibility(boolean visible) {		
		reloadCategories();
		setVisible(true);
	}
	/**
	 * The label turns red with a warning icon when a custom anthem is set or its text reports an
	 * error; e.g. a missing nation file writes "Error: file not available -> ...", which triggers
	 * it. Otherwise it takes timeLabel's text colour.
	 */
	private void updateWarningIcon(){
		if(AppSettings.getSetCustomAnthem().equals("") && customFileLabel.getText().indexOf("Error")<=-1){
			customFileLabel.setIcon(null);
			customFileLabel.setForeground(timeLabel.getForeground());
		}else{
			customFileLabel.setIcon(new ImageIcon("images/warning.png"));
			customFileLabel.setForeground(Color.RED);
		}
	}
	
}
