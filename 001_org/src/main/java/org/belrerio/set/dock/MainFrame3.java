/*
 * Builds the main application window as a docking workspace: a root split station and a
 * floating-window station are registered with one docking frontend, and then about a dozen feature
 * panels are wrapped as dockables. Each panel gets a check-box item in a Panels menu that stays in
 * sync with the frontend's show and hide events. The arrangement is written to and read from a
 * single XML file, so a saved layout replaces the default one built in code. The frame also takes
 * numbered entries from the main frame: code 1 updates the status text, code 2 restarts the
 * window, and code 4 closes it.
 */
package org.belrerio.set.dock;

import bibliothek.extension.gui.dock.theme.BubbleTheme;
import bibliothek.extension.gui.dock.theme.EclipseTheme;
import bibliothek.extension.gui.dock.theme.FlatTheme;
import bibliothek.extension.gui.dock.theme.SmoothTheme;
import bibliothek.gui.DockController;
import bibliothek.gui.DockFrontend;
import bibliothek.gui.Dockable;
import bibliothek.gui.dock.DefaultDockable;
import bibliothek.gui.dock.ScreenDockStation;
import bibliothek.gui.dock.SplitDockStation;
import bibliothek.gui.dock.action.DefaultDockActionSource;
import bibliothek.gui.dock.action.LocationHint;
import bibliothek.gui.dock.action.actions.SimpleButtonAction;
import bibliothek.gui.dock.event.DockFrontendAdapter;
import bibliothek.gui.dock.station.split.SplitDockProperty;
import bibliothek.gui.dock.themes.BasicTheme;
import bibliothek.util.xml.XElement;
import bibliothek.util.xml.XIO;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileOutputStream;
import java.io.FileReader;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.JXStatusBar;
import org.jdesktop.swingx.JXTaskPane;
import org.jdesktop.swingx.JXTaskPaneContainer;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.menu2.MainMenuBar4;
import org.belrerio.set.dtm.ui.ChatPanel;
import org.belrerio.set.dtm.ui.LogPanel;
import org.belrerio.set.dtm.ui.MainTreePanel2;
import org.belrerio.set.dtm.ui.MonitorSettingsPanel;
import org.belrerio.set.dtm.ui.NotesPanel;
import org.belrerio.set.dtm.ui.ReportTasksPanel;
import org.belrerio.set.dtm.ui.ReportsPanel;
import org.belrerio.set.dtm.ui.ToolsPanel;
import org.belrerio.set.dtm.ui.UserInfoPanel;
import org.belrerio.set.dtm.ui.VideoReviewPanel;
import org.belrerio.set.dtm.ui.WebServicesPanel;
import org.belrerio.set.I.b.f.categorymatch.CategoryMatchPanel;
import org.belrerio.set.category.search.CategorySearchPanel;
import org.belrerio.set.patternmatch.PatternMatchPanel;
import org.belrerio.set.taskpanes.AgeGroupFormatter;
import org.belrerio.set.taskpanes.DisplayControlPane;
import org.belrerio.set.taskpanes.OvrInterfaceTaskPane;
import org.belrerio.set.taskpanes.PrintableOutputsPane;
import org.belrerio.set.taskpanes.TkStrikeTaskPane;
import org.belrerio.set.taskpanes.WtImportTaskPane;
import org.belrerio.set.infopane.InfoPaneFactory;
import org.belrerio.set.i18n.LabelTranslator;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.io.FileUtils2;
import org.belrerio.set.license.LicenseDialogs;
import org.belrerio.set.license.LicenseUtils;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.scoring.EntryList;
import org.belrerio.set.scoring.Undoable;
import org.belrerio.set.tools.monitor.ui.MemoryMonitorPanel;
import org.belrerio.set.update.AboutDialog;
import org.belrerio.set.update.UsageReportTask;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.dialog.ExitDialog;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.editor.LogViewer;

/**
 * Stage mode main frame built from dockable panels.
 */

public class MainFrame3 extends JFrame implements Undoable, EntryList {

	private static final long serialVersionUID = 1L;

	/**
	 * Root split station that holds the docked panels; registered with the frontend as root "main"
	 * and placed in the content pane centre.
	 */
	private SplitDockStation dockStation;

	private JXStatusBar statusBar;

	private JLabel statusLabel;

	/**
	 * Frontend that owns every named dockable, its visibility and the layout XML; it must exist
	 * before addPanels, the menu items and load/save run.
	 */
	private DockFrontend dockFrontend;
	
	/**
	 * Panels menu that the menu bar receives; addPanels fills it with one check-box item per
	 * dockable.
	 */
	private JMenu panelsMenu;
	
	private JMenu layoutMenu;
	
	/**
	 * Set by createConsoleDockable and read by the console's clear and lock buttons when they are
	 * clicked.
	 */
	private LogPanel consolePanel;

	// Constructor
	public MainFrame3() {

		// Main box size
		Dimension screendim = ScreenUtils.getScreenSize2();
		// Centres a 1000x740 box on the screen, e.g. a 1920x1080 screen gives x = (1920-1000)/2 =
		// 460 and y = (1080-740)/2 = 170. The frame is maximised later, so these bounds become its
		// restored size.
		this.setBounds((screendim.width - 1000) / 2, (screendim.height - 740) / 2, 1000, 740);
		
	    // redo() only sets the title here, so the frame is titled before anything else is built.
	    redo();  // i18n
	    
	    // Image
	    Image img = this.getToolkit().getImage(Translator.translate("window.logo.small"));
	    // Toolkit.getImage loads asynchronously; the tracker blocks until the logo is loaded so
	    // that setIconImage gets a complete image. If the wait is interrupted, the icon is set
	    // anyway.
	    MediaTracker mt = new MediaTracker(this);
	    mt.addImage(img, 0);
	    try {
	        mt.waitForAll();
	    } catch (InterruptedException e2) {
	    	// ignore
	    }
	    this.setIconImage(img);
		
		// The menus come before docking, because addPanels adds items to panelsMenu and would fail
		// on a null menu.
		createPanelsMenu();
		
		createLayoutMenu();

		// initDocking creates dockFrontend and dockStation, which addPanels, loadLayout and the
		// menu items all need.
		initDocking();

		// Registers every dockable under its name and builds the default arrangement; this must
		// come before loadLayout, because a stored layout can only be applied to dockables that
		// are already registered.
		addPanels();

		// Creates statusLabel before clearEntries registers this frame, so any later addEntry(1,
		// ...) finds the label in place.
		createStatusBar();

		this.clearEntries();

		// The menu bar is given panelsMenu, which is already filled at this point.
		this.setJMenuBar(new MainMenuBar4(this, panelsMenu));
		
		// Apply layout if found
		loadLayout();

		// The status bar goes at the bottom of the content pane, while the dock station sits in
		// the centre.
		this.getContentPane().add(statusBar, BorderLayout.SOUTH);

		// Reapplies the current look and feel to the whole tree built above, including the
		// dockables.
		SwingUtilities.updateComponentTreeUI(this);

		// Closing does nothing by default; the listener below saves the layout and then leaves the
		// exit decision to the exit dialog.
		this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		
		// When the window's close button is used, the layout is saved before the exit dialog
		// appears, so the arrangement is kept whether or not the user confirms.
		this.addWindowListener(new WindowAdapter() {
			
			@Override
			public void windowClosing(WindowEvent event) {
				
				// Save settings
				saveLayout();
				
				// then, exit program
				ExitDialog.confirmExit(null);
			}
			
		});

		// Starts maximised; the bounds set at the top apply only when the user restores the
		// window.
		this.setExtendedState(JFrame.MAXIMIZED_BOTH);

		// Show
		setVisible(true);

	}

	/**
	 * Sets up docking with this frame as root window: a frontend over one controller, a split
	 * station as the main root, and a screen station for panels dragged out into their own
	 * windows. The chosen theme comes from the application settings.
	 */
	private void initDocking() {
		// init docking
		// DockController.disableCoreWarning(): docking-frames-core 1.1.1 shows no core warning

		// start docking controller
		DockController controller = new DockController();
		// Making this frame the root window ties the controller's windows, such as those of the
		// screen station below, to it.
		controller.setRootWindow(this);

		dockFrontend = new DockFrontend(controller);

		// SplitDockStation will be the root
		dockStation = new SplitDockStation();
		controller.add(dockStation);

		// activated selected theme
		
		switch (AppSettings.getSetDockingTheme()) {
		
		// The theme name comes from settings: "flat", "eclipse", "bubble", "smooth" and "basic"
		// select their themes, and an empty or unknown name falls back to the Eclipse theme.
		case "flat": dockFrontend.getController().setTheme(new FlatTheme()); break;
		
		case "eclipse": dockFrontend.getController().setTheme(new EclipseTheme()); break;
		
		case "bubble": dockFrontend.getController().setTheme(new BubbleTheme()); break;

		case "smooth": dockFrontend.getController().setTheme(new SmoothTheme()); break;
		
		case "basic": dockFrontend.getController().setTheme(new BasicTheme()); break;
		
		case "": dockFrontend.getController().setTheme(new EclipseTheme()); break;
		
		// default theme
		default: dockFrontend.getController().setTheme(new EclipseTheme()); 
		}
		

		// close / show / maximize
		dockFrontend.setShowHideAction(true);

		// add root station so it can be stored in the layout
		dockFrontend.addRoot("main", dockStation);
		// The root station is the centre component of the frame.
		getContentPane().add(dockStation, BorderLayout.CENTER);

		// also add a ScreenDockStation so we can create windows
		ScreenDockStation screenStation = new ScreenDockStation(controller.getRootWindowProvider());
		// The screen station uses the controller's root window provider, so floating panels belong
		// to this frame. It is registered as root "screen" so that floating positions are saved in
		// the layout too.
		controller.add(screenStation);
		dockFrontend.addRoot("screen", screenStation);
		// Makes the screen station's floating windows visible.
		screenStation.setShowing(true);
	}

	/**
	 * Restarts the window: the layout is saved first and a new frame is built before this one is
	 * disposed. The new constructor loads the file just written, so the arrangement carries over,
	 * and its clearEntries call registers the new frame in place of this one.
	 */
	@Override
	public void undo() {
		
		// save settings
		saveLayout();
		
		// then close & restart main frame
		new MainFrame3();				
		
		this.setVisible(false);
		this.dispose();
	}

	/**
	 * Creates the empty Panels menu; addPanels fills it later.
	 */
	private void createPanelsMenu() {

		// Panels menu

		panelsMenu = new JMenu("Panels");
		panelsMenu.setIcon(new ImageIcon("images/Sign0a2.gif"));
	}

	/**
	 * Builds the status bar with one bold 10-point label, showing first the last message kept by
	 * the main frame's status-bar log handler.
	 */
	private void createStatusBar() {
		statusBar = new JXStatusBar();
		statusLabel = new JLabel();
		statusLabel.setFont(new Font("Dialog", Font.BOLD, 10));
		statusBar.add(statusLabel);
		statusLabel.setText(MainFrame.getInstance().getStatusBarLogHandler().getLastMessage());
		statusLabel.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {
				// Only a click count of exactly 2 opens the log viewer, so a triple click (count
				// 3) does nothing.
				if (e.getClickCount() == 2) {
					new LogViewer("log/set.log.0", false, "log/set.log.0", true, "log", "text/plain", false, "", "");
				}
			}
		});
	}

	/**
	 * Handles numbered entries from the main frame. Code 1 shows the entry as status text, code 2
	 * refreshes by restarting the frame, code 4 saves the layout and closes without a replacement,
	 * and any other code is ignored.
	 */
	@Override
	public void addEntry(int entrycode, String entry) {
		
		// status message
		if (entrycode == 1) {
			statusLabel.setText(entry);
		}
		
		
		// refresh frame
		if (entrycode == 2) {
			
			// check license
			if (MainFrame.getInstance().getEventLicense() == null) {
				// If no license is loaded, the install dialog is shown and the license is checked
				// again before the refresh goes on.
				LicenseDialogs.showInstallDialog(0, null);
				MainFrame.getInstance().verifyLicense();
			}

			// undo() builds a new frame and disposes this one; the usage-report thread below is
			// still started from this old instance.
			this.undo();
			
			// check for updates			
			Thread versioncheckthread = new Thread(new UsageReportTask());
			// The usage report runs on its own thread so the restart does not wait for it.
			versioncheckthread.start();
		}
		
		// close 
		if (entrycode == 4) {
			this.saveLayout();
			this.setVisible(false);
			this.dispose();
		}

	}

	/**
	 * Registers this frame under key 29 in the main frame's listener table. Despite the method's
	 * name, it clears nothing, and each new frame that calls it replaces the previous one under
	 * the same key.
	 */
	@Override
	public void clearEntries() {
		MainFrame.getInstance().getListeners().put(29, this);
	}
	
	/**
	 * Builds a check-box menu item for one dockable. A frontend listener ticks or unticks the item
	 * whenever that dockable is shown or hidden by any means, and the item's action shows or hides
	 * the dockable.
	 */
	private JMenuItem createPanelMenuItem(final Dockable observed, Icon icon) {
		
		final JCheckBoxMenuItem item = new JCheckBoxMenuItem( observed.getTitleText() );
		if( icon != null )
			item.setIcon( icon );
		
		// The listener compares by identity, so each item reacts only to its own dockable even
		// though every item adds a listener to the same frontend.
		dockFrontend.addFrontendListener( new DockFrontendAdapter(){
			public void shown( DockFrontend frontend, Dockable dockable ) {
				if( dockable == observed )
					item.setSelected( true );
			}
			
			public void hidden( DockFrontend fronend, Dockable dockable) {
				if( dockable == observed )
					item.setSelected( false );
			}
		});		
		
		item.addActionListener( new ActionListener(){
			public void actionPerformed( ActionEvent e ) {
				if( item.isSelected() ){
					// A dockable that has been shown before goes back to its stored place.
					// Otherwise the tree menu is dropped on the west side and every other panel on
					// the east side.
					if( dockFrontend.hasLocation( observed )){
						dockFrontend.show( observed );
					}
					else{
						// Where to drop
						if (dockFrontend.getNameOf(observed).equals("treemenu_panel")) {
							dockStation.drop( observed, SplitDockProperty.WEST);
						}
						else {
							dockStation.drop( observed, SplitDockProperty.EAST);
						}
					}
					// Refreshes the look and feel of the newly shown panel so that it matches the
					// rest of the frame.
					SwingUtilities.updateComponentTreeUI(observed.getComponent());
				}
				else
					dockFrontend.hide( observed );
			}
		});
		
		// The initial tick mirrors the frontend's current state; later changes come from the
		// listener above.
		item.setSelected( dockFrontend.isShown(observed ) );
		return item;
	}
	
	/**
	 * Registers each panel under a fixed name, marks it as hideable or not, and adds its menu
	 * item. The names are the keys the frontend writes to the layout XML, so renaming one means a
	 * saved layout no longer finds that panel.
	 */
	private void addPanels() {
		Dockable dockwelcome = createWelcomePanel();
		
		dockFrontend.addDockable("welcome_panel", dockwelcome);
		// The welcome, tree menu and console panels are not hideable, so the frontend offers no
		// close action for them; the others can be closed.
		dockFrontend.setHideable(dockwelcome, false);
		panelsMenu.add(createPanelMenuItem(dockwelcome, dockwelcome.getTitleIcon()));
		
		DefaultDockable dockeventcategories = createCategoriesDockable();
		dockFrontend.addDockable("eventcategories_panel_tatamimode", dockeventcategories );
		dockFrontend.setHideable(dockeventcategories, true);
		panelsMenu.add( createPanelMenuItem(dockeventcategories, dockeventcategories.getTitleIcon()));
				
		Dockable docktree = createTreeMenuDockable();
		dockFrontend.addDockable("treemenu_panel", docktree);
		dockFrontend.setHideable(docktree, false);
		panelsMenu.add(createPanelMenuItem(docktree, docktree.getTitleIcon()));

		Dockable dockmemorymonitor = createMemoryMonitorDockable();
		dockFrontend.addDockable("memorymonitor_panel", dockmemorymonitor);
		dockFrontend.setHideable(dockmemorymonitor, true);
		panelsMenu.add(createPanelMenuItem(dockmemorymonitor, dockmemorymonitor.getTitleIcon()));

		Dockable docktools = createToolsDockable();
		dockFrontend.addDockable("tools_panel", docktools);
		dockFrontend.setHideable(docktools, true);
		panelsMenu.add(createPanelMenuItem(docktools, docktools.getTitleIcon()));

		Dockable docknotes = createNotesDockable();
		dockFrontend.addDockable("notes_panel", docknotes);
		dockFrontend.setHideable(docknotes, true);
		panelsMenu.add(createPanelMenuItem(docknotes, docknotes.getTitleIcon()));

		Dockable dockmonitor = createMonitorDockable();
		dockFrontend.addDockable("monitor_panel", dockmonitor);
		dockFrontend.setHideable(dockmonitor, true);
		panelsMenu.add(createPanelMenuItem(dockmonitor, dockmonitor.getTitleIcon()));

		Dockable dockSETChat = createChatDockable();
		dockFrontend.addDockable("setchat_panel", dockSETChat);
		dockFrontend.setHideable(dockSETChat, true);
		panelsMenu.add(createPanelMenuItem(dockSETChat, dockSETChat.getTitleIcon()));

		Dockable dockuserinfo = createUserInfoDockable();
		dockFrontend.addDockable("userinfo_panel", dockuserinfo);
		dockFrontend.setHideable(dockuserinfo, true);
		panelsMenu.add(createPanelMenuItem(dockuserinfo, dockuserinfo.getTitleIcon()));
		
		Dockable dockwebservice = createWebServiceDockable();
		dockFrontend.addDockable("webservice", dockwebservice);
		dockFrontend.setHideable(dockwebservice, true);
		panelsMenu.add(createPanelMenuItem(dockwebservice, dockwebservice.getTitleIcon()));
		
		Dockable dockpatternmatch = createPatternMatchDockable();
		dockFrontend.addDockable("patternmatch", dockpatternmatch);
		dockFrontend.setHideable(dockpatternmatch, true);
		panelsMenu.add(createPanelMenuItem(dockpatternmatch, dockpatternmatch.getTitleIcon()));
		
		Dockable dockcategorynmatch = createCategoryMatchDockable();
		dockFrontend.addDockable("categorymatch", dockcategorynmatch);
		dockFrontend.setHideable(dockcategorynmatch, true);
		panelsMenu.add(createPanelMenuItem(dockcategorynmatch, dockcategorynmatch.getTitleIcon()));

		Dockable dockmatchcaller = createMatchCallerDockable();
		dockFrontend.addDockable("matchcaller_panel", dockmatchcaller);
		dockFrontend.setHideable(dockmatchcaller, true);
		panelsMenu.add(createPanelMenuItem(dockmatchcaller, dockmatchcaller.getTitleIcon()));
		
		Dockable docksetvr = createVideoReviewDockable();
		dockFrontend.addDockable("setvideoreview", docksetvr);
		dockFrontend.setHideable(docksetvr, true);
		panelsMenu.add(createPanelMenuItem(docksetvr, docksetvr.getTitleIcon()));
		
		DefaultDockable dochconsole = createConsoleDockable();
		dockFrontend.addDockable("console_panel", dochconsole);
		dockFrontend.setHideable(dochconsole, false);
		panelsMenu.add(createPanelMenuItem(dochconsole, dochconsole.getTitleIcon()));
		// The console's extra actions are attached after createConsoleDockable has set
		// consolePanel, which the actions use when they are clicked.
		dochconsole.setActionOffers(createConsoleActions());
		
		Dockable dockwtovr = createWtOvrDockable();
		dockFrontend.addDockable("wtovr_panel", dockwtovr);
		dockFrontend.setHideable(dockwtovr, true);
		panelsMenu.add(createPanelMenuItem(dockwtovr, dockwtovr.getTitleIcon()));

		Dockable dockcinofilia = createCinofiliaDockable();
		dockFrontend.addDockable("cinofilia_panel", dockcinofilia);
		dockFrontend.setHideable(dockcinofilia, true);
		panelsMenu.add(createPanelMenuItem(dockcinofilia, dockcinofilia.getTitleIcon()));


		// set default layout (if not loaded)
		dockStation.drop(dockwelcome, SplitDockProperty.SOUTH);
		
		// Default arrangement, used when no saved layout is loaded: welcome and categories are
		// dropped south and the tree menu west. Every other panel is only registered until it is
		// chosen in the menu.
		dockStation.drop(dockeventcategories, SplitDockProperty.SOUTH);
		dockStation.drop( docktree, SplitDockProperty.WEST);

		// Makes the welcome panel visible through the frontend, so its menu item and the frontend
		// agree on its state.
		dockFrontend.show(dockwelcome);

	}

	/**
	 * Builds the Layout menu with two items, save and delete, which call saveLayout and
	 * deleteLayout.
	 */
	private void createLayoutMenu() {

		// Layout menu

		layoutMenu = new JMenu("Layout");
		layoutMenu.setIcon(new ImageIcon("images/layout.png"));

		// save layout
		JMenuItem mitemsave = new JMenuItem(Translator.translate("general.save"));
		mitemsave.setIcon(new ImageIcon("images/save.gif"));     
		mitemsave.addActionListener(new ActionListener() { 
			@Override
			public void actionPerformed(final ActionEvent actionevent) { 
				saveLayout();
			}
		});     
		layoutMenu.add(mitemsave);

		layoutMenu.addSeparator();
		
		// delete layout
		JMenuItem mitemdelete = new JMenuItem(Translator.translate("system.delete"));
		mitemdelete.setIcon(new ImageIcon("images/mop0b.gif"));     
		mitemdelete.addActionListener(new ActionListener() { 
			@Override
			public void actionPerformed(final ActionEvent actionevent) { 
				deleteLayout();
			}
		});     
		layoutMenu.add(mitemdelete);

	}

	/**
	 * Writes the frontend's full state, with every registered dockable and both roots, under the
	 * element "layout_main" to the stage-mode layout file as UTF-8. Any exception is ignored, so a
	 * failed save leaves no trace.
	 */
	public void saveLayout() {
		try {	
			XElement xlayout = new XElement("layout_main");			
			dockFrontend.writeXML(xlayout);
			FileOutputStream out = new FileOutputStream("props/layout_wkf_main_stagemode.xml");  
			XIO.writeUTF(xlayout, out);
			out.close();
		} catch (Exception e) {
			// ignore
		}		    
	}

	private boolean hasLayoutFile() {

		if (FileUtils2.fileExists("props/layout_wkf_main_stagemode.xml")) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * Applies the saved layout if the file exists, replacing the default arrangement built in
	 * addPanels. A read or parse error is ignored, and the default arrangement stays.
	 */
	private void loadLayout() {
		try {
			if (FileUtils2.fileExists("props/layout_wkf_main_stagemode.xml")) {
				XElement xlayout = XIO.read(new FileReader("props/layout_wkf_main_stagemode.xml"));
				dockFrontend.readXML(xlayout);
			}
		} catch (Exception e) {
			// ignore
		}  
	}

	/**
	 * Removes the saved layout file and has the frontend delete its stored settings, so the next
	 * start uses the default arrangement from addPanels.
	 */
	private void deleteLayout() {
		try {
			FileUtils2.deleteFile("props/layout_wkf_main_stagemode.xml");
			dockFrontend.deleteAll();
		} catch (Exception e) {
			// ignore
		}  
	}
	
	
	/**
	 * Builds the welcome dockable: the info pane in a scroll area, plus a task pane at the bottom
	 * where the monitor name is chosen from a fixed list and saved to the settings.
	 */
	private Dockable createWelcomePanel() {

		DefaultDockable dockable = new DefaultDockable();
		dockable.setTitleText("Welcome");

		// The title icon is picked by indexing the sport image paths with the main frame's
		// selected sport.
		dockable.setTitleIcon(new ImageIcon( AppConstants.SPORT_IMAGE_PATHS[MainFrame.getInstance().getSelectedSportdart()]));

		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.add(new JScrollPane(InfoPaneFactory.createMainPane()), BorderLayout.CENTER);    

		JXTaskPaneContainer taskPCEdit_2 = new JXTaskPaneContainer();    
		taskPCEdit_2.setOpaque(true);

		JXTaskPane tpcname = new JXTaskPane();
		tpcname.setTitle("Client Name");
		tpcname.setSpecial(false);
		tpcname.setCollapsed(false);

		final JComboBox cbtataminame = new JComboBox();
		// Fills the combo with 49 entries, numbered 1 to 49, each being the translated label plus
		// its number.
		for (int i = 1; i < 50; i++) {
			cbtataminame.addItem(LabelTranslator.translate("general.tatami") + " " + i);
		}
		// A blank stored name, even one of only spaces, is replaced by the first entry, saved, and
		// followed by a message asking the user to pick a name.
		if (AppSettings.getMonitorName().trim().equals("")) {        						
			AppSettings.setMonitorName(cbtataminame.getItemAt(0).toString());
			AppSettings.saveSettings();
			cbtataminame.setSelectedIndex(0);
			new MessageDialog(Translator.translate("message.enter.tataminame"));		    	
		}
		else {
			try {
				// If selecting the stored name throws, the same reset to the first entry as above
				// is applied.
				cbtataminame.setSelectedItem(AppSettings.getMonitorName());
			}
			catch (Exception e) {
				AppSettings.setMonitorName(cbtataminame.getItemAt(0).toString());
				AppSettings.saveSettings();
				cbtataminame.setSelectedIndex(0);
				new MessageDialog(Translator.translate("message.enter.tataminame"));		    	
			}
		}
		// The listener is added after the initial selection, so setting up the combo does not
		// itself trigger a save; each later choice is saved at once.
		cbtataminame.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				AppSettings.setMonitorName(cbtataminame.getSelectedItem().toString());
				AppSettings.saveSettings();
			}
		});

		JButton bmonname = new JButton(Translator.translate("general.save"));
		bmonname.setIcon(new ImageIcon("images/save.gif"));
		// The save button stores the same value as the combo's listener does.
		bmonname.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				AppSettings.setMonitorName(cbtataminame.getSelectedItem().toString());
				AppSettings.saveSettings();
			}
		});            

		JPanel pmon = new JPanel();
		pmon.add(new JLabel(LabelTranslator.translate("general.tatami")));
		pmon.add(cbtataminame);
		pmon.add(bmonname);

		tpcname.add(pmon);

		// Add taskpane
		taskPCEdit_2.add(tpcname);

		panel.add(taskPCEdit_2, BorderLayout.SOUTH);

		dockable.add(panel);

		return dockable;
	}
	
	private Dockable createTreeMenuDockable() {

		DefaultDockable dockable = new DefaultDockable();

		// Title
		dockable.setTitleText("Main Tree Menu");

		// Icon
		dockable.setTitleIcon(new ImageIcon("images/treemenu.png"));

		// Add content
		JPanel panel = new JPanel();
		// A 1x1 grid makes the single child fill the whole dockable; every content dockable below
		// uses the same wrapper.
		panel.setLayout(new GridLayout(1, 1));
		panel.add(new MainTreePanel2(this));

		dockable.add(panel);

		return dockable;
	}
	
	private Dockable createMemoryMonitorDockable() {

		DefaultDockable dockable = new DefaultDockable();

		// Title
		dockable.setTitleText("Memory Monitor");

		// Icon
		dockable.setTitleIcon(new ImageIcon("images/memory.png"));

		// Add content
		JPanel panel = new JPanel();
		panel.setLayout(new GridLayout(1, 1));
		panel.add(new MemoryMonitorPanel());

		dockable.add(panel);

		return dockable;
	}
	
	private Dockable createToolsDockable() {

		DefaultDockable dockable = new DefaultDockable();

		// Title
		dockable.setTitleText(Translator.translate("main.menu.tools"));

		// Icon
		dockable.setTitleIcon(new ImageIcon("images/Sknife.gif"));

		// Add content
		JPanel panel = new JPanel();
		panel.setLayout(new GridLayout(1, 1));
		panel.add(new ToolsPanel());

		dockable.add(panel);

		return dockable;
	}
	
	private Dockable createNotesDockable() {

		DefaultDockable dockable = new DefaultDockable();

		// Title
		dockable.setTitleText(Translator.translate("main.notes"));

		// Icon
		dockable.setTitleIcon(new ImageIcon("images/page_edit.png"));

		// Add content
		JPanel panel = new JPanel();
		panel.setLayout(new GridLayout(1, 1));
		panel.add(new NotesPanel());

		dockable.add(panel);

		return dockable;
	}
	
	private DefaultDockable createConsoleDockable() {

		DefaultDockable dockable = new DefaultDockable();

		// Title
		dockable.setTitleText("Message Console");

		// Icon
		dockable.setTitleIcon(new ImageIcon("images/bg_black.png"));

		// Add content
		JPanel panel = new JPanel();
		panel.setLayout(new GridLayout(1, 1));
		
		// Keeps a reference to the log panel so that the console's clear and lock actions can
		// reach it.
		consolePanel = new LogPanel();
		panel.add(consolePanel);

		dockable.add(panel);

		return dockable;
	}
	
	private Dockable createChatDockable() {

		DefaultDockable dockable = new DefaultDockable();

		// Title
		dockable.setTitleText("SET Chat");

		// Icon
		dockable.setTitleIcon(new ImageIcon("images/user_comment.png"));

		// Add content
		JPanel panel = new JPanel();
		panel.setLayout(new GridLayout(1, 1));
		panel.add(new ChatPanel());

		dockable.add(panel);

		return dockable;
		
	}
	
	private DefaultDockable createUserInfoDockable() {

		DefaultDockable dockable = new DefaultDockable();

		// Title
		dockable.setTitleText("User Info");

		// Icon
		dockable.setTitleIcon(new ImageIcon("images/info.png"));

		// Add content
		JPanel panel = new JPanel();
		panel.setLayout(new GridLayout(1, 1));
		panel.add(new UserInfoPanel());

		dockable.add(panel);

		return dockable;
		
	}
	
	private DefaultDockable createPatternMatchDockable() {

		DefaultDockable dockable = new DefaultDockable();

		// Title
		dockable.setTitleText(LabelTranslator.translate("general.kata") + " " + Translator.translate("main.menu.cat") + " Matcher");

		// Icon
		dockable.setTitleIcon(new ImageIcon("images/pattern_match.png"));

		// Add content
		JPanel panel = new JPanel();
		panel.setLayout(new GridLayout(1, 1));
		panel.add(new PatternMatchPanel(true));

		dockable.add(panel);

		return dockable;
		
	}
	
	private DefaultDockable createCategoryMatchDockable() {

		DefaultDockable dockable = new DefaultDockable();

		// Title
		dockable.setTitleText(Translator.translate("main.menu.cat") + " Matcher");

		// Icon
		dockable.setTitleIcon(new ImageIcon("images/pattern_match.png"));

		// Add content
		JPanel panel = new JPanel();
		panel.setLayout(new GridLayout(1, 1));
		panel.add(new CategoryMatchPanel(true));

		dockable.add(panel);

		return dockable;
		
	}
	
	private Dockable createWebServiceDockable() {

		DefaultDockable dockable = new DefaultDockable();

		// Title
		dockable.setTitleText("Data services");

		// Icon
		dockable.setTitleIcon(new ImageIcon("images/webservice16.png"));

		// Add content
		JPanel panel = new JPanel();
		panel.setLayout(new GridLayout(1, 1));
		panel.add(new WebServicesPanel());

		dockable.add(panel);

		return dockable;
		
	}
	
	private Dockable createMatchCallerDockable() {
		
		DefaultDockable dockable = new DefaultDockable();

		// Title
		dockable.setTitleText("Match Order / Lists / Caller");

		// Icon
		dockable.setTitleIcon(new ImageIcon("images/matchcaller.png"));
		
		// Add content
		JPanel panel = new JPanel();
		panel.setLayout(new GridLayout(1, 1));
		panel.add(new ReportTasksPanel());

		dockable.add(panel);

		return dockable;
		
	}
	
	private DefaultDockable createVideoReviewDockable() {
		
		DefaultDockable dockable = new DefaultDockable();

		// Title
		dockable.setTitleText("SET Video Review");

		// Icon
		dockable.setTitleIcon(new ImageIcon("images/vr_logo_16.png"));
		
		// Add content
		JPanel panel = new JPanel();
		panel.setLayout(new GridLayout(1, 1));
		panel.add(new VideoReviewPanel());

		dockable.add(panel);

		return dockable;
	}
	
	private Dockable createMonitorDockable() {
		
		DefaultDockable dockable = new DefaultDockable();

		// Title
		dockable.setTitleText("SET Monitor");
		
		// Icon
		dockable.setTitleIcon(new ImageIcon("images/clients.png"));

		// Add content
		JPanel panel = new JPanel();
		panel.setLayout(new GridLayout(1, 1));
		panel.add(new MonitorSettingsPanel());

		dockable.add(panel);

		return dockable;
		
	}
		
	private Dockable createCinofiliaDockable() {
		
		DefaultDockable dockable = new DefaultDockable();

		// Title
		dockable.setTitleText("CSEN Cinofilia");
		
		// Icon
		dockable.setTitleIcon(new ImageIcon("images/paw.png"));

		// Add content
		JPanel panel = new JPanel();
		panel.setLayout(new GridLayout(1, 1));
		panel.add(new ReportsPanel());

		dockable.add(panel);

		return dockable;
		
	}
	
	/**
	 * Builds a dockable with six task panes stacked in one container, placed in a scroll pane so
	 * all of them stay reachable when the panel is short.
	 */
	private DefaultDockable createWtOvrDockable() {
		
		DefaultDockable dockable = new DefaultDockable();
		
		dockable.setTitleText("WT OVR");
		
		dockable.setTitleIcon(new ImageIcon("images/ma-img/TaekwondoWT.png"));
		
		JPanel ptruescore = new JPanel();

		JXTaskPaneContainer tpcptruescore = new JXTaskPaneContainer();
		tpcptruescore.setOpaque(true);
		
		tpcptruescore.add(new WtImportTaskPane());
		
		tpcptruescore.add(new OvrInterfaceTaskPane());
		
		tpcptruescore.add(new PrintableOutputsPane());
		
		tpcptruescore.add(new DisplayControlPane());
		
		tpcptruescore.add(new AgeGroupFormatter());

		tpcptruescore.add(new TkStrikeTaskPane());
		
		ptruescore.setLayout(new GridLayout(1, 1));
		ptruescore.add(new JScrollPane(tpcptruescore));

		dockable.add(ptruescore);
		
		return dockable;	
	}

	private DefaultDockable createCategoriesDockable() {

		DefaultDockable dockable = new DefaultDockable();

		// Title
		dockable.setTitleText(Translator.translate("main.menu.cats"));

		// Icon
		dockable.setTitleIcon(new ImageIcon("images/People_001.gif"));

		// Add content
		JPanel panel = new JPanel();
		panel.setLayout(new GridLayout(1, 1));    		
		panel.add(new CategorySearchPanel(true));
		dockable.add(panel);

		return dockable;
	}
	
	

	@Override
	public void redo() {		
		this.setTitle( Translator.translate("stagemode") + " " + AboutDialog.copyrightText() + " " + Translator.translate("system.licence") + ": " + LicenseUtils.getLicenseHolder());		  
	}
	
	// console dock actions
	private DefaultDockActionSource createConsoleActions(){

		// The hint places these actions at the left within the dockable's own action area.
		DefaultDockActionSource actions_mc = new DefaultDockActionSource(new LocationHint(LocationHint.DOCKABLE, LocationHint.LEFT));

		final SimpleButtonAction button_clear = new SimpleButtonAction();      
		button_clear.setText( Translator.translate("general.clear") );
		button_clear.setIcon( new ImageIcon("images/mop0b.gif"));		
		button_clear.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {    								
				try {        	       
					// Exceptions from the clear call are printed and do not reach the docking
					// framework.
					consolePanel.clear();
				} catch (Exception e1){
					e1.printStackTrace();
				}
			}
		});

		final SimpleButtonAction button_lock = new SimpleButtonAction();        
		button_lock.setText("Lock");
		button_lock.setIcon( new ImageIcon("images/lock.png"));		
		button_lock.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {    								
				try {        	   
					
					// Passes the negation of the current isLogEnabled value to setLocked, then
					// picks the icon from the value read after that call: a red lock if it is
					// true, the plain lock otherwise.
					consolePanel.setLocked(!consolePanel.isLogEnabled());	
					if (consolePanel.isLogEnabled()) {
						button_lock.setIcon( new ImageIcon("images/lock_red.png"));
					}
					else {
						button_lock.setIcon( new ImageIcon("images/lock.png"));
					}
					
					// Repaints the frame so that the changed icon shows at once.
					repaint();
					
				} catch (Exception e1){
					e1.printStackTrace();
				}
			}
		});


		// The lock action is added before the clear action, so it is first in the source's order.
		actions_mc.add(button_lock);
		actions_mc.add(button_clear);

		return actions_mc;
	}

	

}
