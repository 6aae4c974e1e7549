/*
 * Builds the registration-mode main frame around a docking frontend: a split station in the centre
 * and a screen station for floating windows hold twenty dockables, each made by a factory method
 * that wraps one panel, registered under a fixed name and mirrored by a check-box item in the
 * Panels menu. The constructor's order matters: menus and docking exist before the panels are
 * added, the panels are registered before the saved layout is read from
 * props/layout_wkf_main_regmode.xml, and the menu bar receives the Panels menu. Registered under
 * key 29 in MainFrame's listeners, the window reacts to messages with status text, a rebuild or
 * closing. undo() rebuilds the whole window and redo() refreshes the title.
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
import bibliothek.gui.dock.action.DockAction;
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
import java.util.Iterator;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.JXStatusBar;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.category.EventDataFrame;
import org.belrerio.set.dtm.ui.AccessAreasPanel;
import org.belrerio.set.dtm.ui.BackupPanel;
import org.belrerio.set.dtm.ui.LogPanel;
import org.belrerio.set.dtm.ui.NotesPanel;
import org.belrerio.set.dtm.ui.ReportsPanel;
import org.belrerio.set.dtm.ui.UserInfoPanel;
import org.belrerio.set.dtm.ui.WebServicesPanel;
import org.belrerio.set.I.b.f.currency.CurrencyPanel;
import org.belrerio.set.ui.tournament.TournamentPanel;
import org.belrerio.set.dtm.ui.AccreditationPanel;
import org.belrerio.set.dtm.ui.EntryFeePanel;
import org.belrerio.set.dtm.ui.ImportPanel;
import org.belrerio.set.dtm.ui.NavigationTreePanel;
import org.belrerio.set.accreditation3.OnlinePanel;
import org.belrerio.set.accreditation3.ReportPanel;
import org.belrerio.set.accreditation3.ToolsPanel;
import org.belrerio.set.menu2.MainMenuBar3;
import org.belrerio.set.coach.category.OfficialCategoryPanel;
import org.belrerio.set.menu3.OfficialCategoryMenu;
import org.belrerio.set.menu3.OfficialNominationMenu;
import org.belrerio.set.event.select.EventSelectFrame;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.infopane.InfoPaneFactory;
import org.belrerio.set.io.FileUtils2;
import org.belrerio.set.license.LicenseDialogs;
import org.belrerio.set.license.LicenseUtils;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.N.menu.OfficialRegistrationPanel;
import org.belrerio.set.scoring.EntryList;
import org.belrerio.set.scoring.Undoable;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.tools.monitor.ui.MemoryMonitorPanel;
import org.belrerio.set.update.AboutDialog;
import org.belrerio.set.update.UsageReportTask;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.dialog.ExitDialog;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.editor.LogViewer;

/**
 * Full main window (frame) of the registration mode, with the registration menu bar
 * ({@link MainMenuBar3}) and the navigation tree; branded and judge users get the compact
 * {@link MainFrame2}. The main components are constructed and added to the content pane.
 */
public class MainWindow2
    extends JFrame
    implements Undoable, EntryList {

  /**
   * Only the frame itself is serialisable by type; the docking and menu fields are rebuilt by the
   * constructor.
   */
  private static final long serialVersionUID = 1L;

  /**
   * The centre station; panels dropped here without a saved location end up west, east, north or
   * south of one another.
   */
  private SplitDockStation dockStation;

  private JXStatusBar statusBar;
  private JLabel statusLabel;

  /**
   * Tracks the registered names, visibility and layout of all dockables; saveLayout and loadLayout
   * read and write through it.
   */
  private DockFrontend dockFrontend;

  private JMenu panelsMenu, layoutMenu;

  /**
   * Both popups are created on the first click of their title button and reused after that.
   */
  private OfficialCategoryMenu categoriesPopup;
  private OfficialNominationMenu entriesPopup;

   /**
    * Set by createConsoleDockable and read by the console's clear button, so the dockable has to
    * be created before its actions.
    */
   private LogPanel messageConsole;

  /**
   * Creates an instance.
   */
  public MainWindow2() {
    
    // Centres a 1000 by 740 window on the screen; these bounds matter only until the frame is
    // maximised at the end. Example: on a 1920 by 1080 screen, x = (1920 - 1000) / 2 = 460 and y =
    // (1080 - 740) / 2 = 170.
    Dimension screenSize = ScreenUtils.getScreenSize2();
    setBounds((screenSize.width - 1000) / 2,
              (screenSize.height - 740) / 2,
              1000, 740);
    
    redo();
    
    Image img = getToolkit ().getImage (Translator.translate ("window.logo.small"));
    // The MediaTracker blocks until the logo image is loaded before it is set as the frame icon;
    // an interrupt is ignored and the icon is then set as it stands.
    MediaTracker mt = new MediaTracker (this);
    mt.addImage (img, 0);
    try { mt.waitForAll (); } catch ( InterruptedException e2 ) {}
    setIconImage(img);

    // The Panels menu must exist before addPanels adds its items and before MainMenuBar3 receives
    // it.
    createPanelsMenu();
    createLayoutMenu();
    
    // Docking must be set up before addPanels, which registers every dockable with dockFrontend
    // and drops some on dockStation.
    setupDocking();
    
    addPanels();

    // The status bar is built after the docking content but added to the south edge only further
    // down, next to the menu bar setup.
    createStatusBar();

    // clearEntries does not clear anything: it puts this window into MainFrame's listeners under
    // key 29, so messages for that key reach addEntry.
    clearEntries();  // adds this as a listener
    
    setJMenuBar(new MainMenuBar3(this, panelsMenu));
    
    // The layout is read only after all dockables are registered, so the names in the saved XML
    // can be matched to them; it replaces the arrangement made in addPanels.
    loadLayout();
    
    getContentPane().add(statusBar, BorderLayout.SOUTH);

    // Applies the current look and feel to every component created above, including the dockables.
    SwingUtilities.updateComponentTreeUI(this);
  
    // The window does not close by itself; the listener saves the layout first and then leaves the
    // decision to ExitDialog.
    setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
    addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent event) {
        saveLayout();    
        ExitDialog.confirmExit(null);
      }
    });
    
    // Maximised before it is shown, so the centred bounds are seen only when the window is
    // restored.
    setExtendedState(JFrame.MAXIMIZED_BOTH);

    setVisible(true);
  }

  /**
   * Initializes the {@link DockController} and {@link DockFrontend} objects.
   * A {@link SplitDockStation} and a {@link ScreenDockStation} is used for the
   * window's content. The {@link SplitDockStation} is added to the center of 
   * the main window.
   */
  private void setupDocking() {    
    // Switches off the docking library's core warning before the controller is created.
    // DockController.disableCoreWarning(): docking-frames-core 1.1.1 shows no core warning
    
    DockController controller = new DockController();
    // The controller uses this frame as its root window, which the screen station below also reads
    // through the root window provider.
    controller.setRootWindow(this);

    // The frontend wraps the controller and adds names, hide actions and layout storage on top of
    // it.
    dockFrontend = new DockFrontend(controller);

    dockStation = new SplitDockStation();
    controller.add(dockStation);

    // set initial docking theme
    switch (AppSettings.getSetDockingTheme()) {
    
      // The setting is compared exactly: "flat", "bubble", "smooth" and "basic" choose their
      // themes, while "eclipse", an empty value and any other text all give EclipseTheme.
      case "flat": {
        dockFrontend.getController().setTheme(new FlatTheme());
        break;
      }    
      case "bubble": {
          dockFrontend.getController().setTheme(new BubbleTheme());
          break;
      }    
      case "eclipse": {
          dockFrontend.getController().setTheme(new EclipseTheme());
          break;
      }    
      case "smooth": {
          dockFrontend.getController().setTheme(new SmoothTheme());
          break;
      }    
      case "basic": {
          dockFrontend.getController().setTheme(new BasicTheme());
          break;
      }    
      case "": {
          dockFrontend.getController().setTheme(new EclipseTheme());
          break;
      }    
      default: {
          dockFrontend.getController().setTheme(new EclipseTheme());
          break;
      }    
    }

    // Adds the frontend's show/hide action to each dockable, which is how the user closes the
    // panels marked hideable in addPanels.
    this.dockFrontend.setShowHideAction(true);
    
    // The root names "main" and "screen" are written into the saved layout, so they have to stay
    // the same for loadLayout to restore files written earlier.
    this.dockFrontend.addRoot("main", dockStation);
    getContentPane().add(dockStation, BorderLayout.CENTER);

    
    
    // The screen station holds dockables that the user pulls out of the frame into separate
    // windows.
    ScreenDockStation screens = new ScreenDockStation(controller.getRootWindowProvider());
    controller.add(screens);
    dockFrontend.addRoot("screen", screens);
    
    // Without this the windows of floating dockables would not be visible.
    screens.setShowing(true);
  }  
  
  @Override
  public void undo() {
    // The layout is saved first so the new window's constructor loads the current arrangement; the
    // new window is built before this one is hidden and disposed, and it registers itself again as
    // listener 29.
    saveLayout();    
    new MainWindow2();
    this.setVisible(false); 
    this.dispose(); 
  }

  /**
   * Creates the menu for showing and hiding the available {@link Dockable} objects.
   */
  private void createPanelsMenu() {
    // Filled by addPanels and handed to MainMenuBar3 in the constructor.
    panelsMenu = new JMenu ("Panels");
    panelsMenu.setIcon(new ImageIcon("images/Sign0a2.gif"));
  }
  
  /**
   * The status bar is for the status label, which shows messages on the bottom of the window.
   * The status label can be used to show system information.
   */
  private void createStatusBar() {
    statusBar = new JXStatusBar();

    statusLabel = new JLabel();
    statusLabel.setFont(new Font("Dialog", Font.BOLD, 10));
    statusBar.add(statusLabel);
    // The label starts with the last message of the status bar log handler, so it is not empty
    // when the window opens after a rebuild.
    statusLabel.setText(MainFrame.getInstance().getStatusBarLogHandler().getLastMessage());
    statusLabel.addMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent e) {
        // Only a double click opens the log viewer on log/set.log.0; single clicks do nothing.
        if (e.getClickCount() == 2) {
          new LogViewer("log/set.log.0", false, "log/set.log.0", true, "log",
                         "text/plain", false, "", "");
        }
      }
    });
  }

  /**
   * Receives events sent to this window.
   */
  @Override
  public void addEntry(int who, String entry) {
    // who selects the reaction: 1 shows entry as status text, 2 checks the licence and rebuilds
    // the window, 4 closes it; entry is used only for 1, and any other code is ignored.
    if (who == 1) {
      statusLabel.setText(entry);
    }
    if (who == 2) {
      
      // Without an event licence the install dialog is shown and the licence verified again before
      // the rebuild, so the new title can show the licence holder.
      if (MainFrame.getInstance().getEventLicense() == null) {
        LicenseDialogs.showInstallDialog(0, null);
        MainFrame.getInstance().verifyLicense();

      } 
      
      // The rebuild replaces this window; the code after it still runs in this disposed instance
      // and only starts a background task.
      undo();

      // UsageReportTask runs on its own thread so the event thread is not held up by it.
      Thread versioncheckthread = new Thread(new UsageReportTask());
      versioncheckthread.start(); 
      
    }
    if (who == 4) {
       // Unlike the close button, this path skips ExitDialog: the layout is saved and the window
       // disposed without leaving the program.
       saveLayout();
      this.setVisible(false);
      this.dispose();
    }
  }
  
  @Override
  public void clearEntries() {
    // Called once from the constructor; a newer window registering later under the same key takes
    // the messages from then on.
    MainFrame.getInstance().getListeners().put(29, this);
  }
  
  /**
   * Creates a menu item for a given {@link Dockable}. 
   * The menu items used to show or hide the Dockable object.
   * @param observed the visible item to be shown and hidden.
   * @param icon the icon for the menu item.
   * @return JMenuItem object containing the text and icon of the Dockable.
   */
  private JMenuItem createMenuItem(final Dockable observed, Icon icon) {
    // The item is labelled with the dockable's title text at creation; later title changes do not
    // reach it.
    final JCheckBoxMenuItem item = new JCheckBoxMenuItem(observed
        .getTitleText());

    if (icon != null)
      item.setIcon(icon);

    // Keeps the check mark in step with the dockable when it is shown or hidden by other means,
    // such as its close button or a loaded layout.
    dockFrontend.addFrontendListener(new DockFrontendAdapter() {
      public void shown(DockFrontend frontend, Dockable dockable) {
        if (dockable == observed)
          item.setSelected(true);
      }

      public void hidden(DockFrontend fronend, Dockable dockable) {
        if (dockable == observed)
          item.setSelected(false);
      }
    });

    item.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        // A selected item shows the dockable again where the frontend last saw it; a dockable that
        // never had a place is dropped instead, the tree to the west and all others to the east.
        if (item.isSelected()) {
          if (dockFrontend.hasLocation(observed))
            dockFrontend.show(observed);
          else {
            // getNameOf relies on the registration done just before in addPanels, so
            // createMenuItem must be called after addDockable for the same dockable.
            if (dockFrontend.getNameOf(observed).equals("treemenu_panel"))
               dockStation.drop(observed, SplitDockProperty.WEST);
            else
               dockStation.drop(observed, SplitDockProperty.EAST);
          }
          // Re-applies the look and feel to the dockable's component, which may have been outside
          // the component tree when the theme or look changed.
          SwingUtilities.updateComponentTreeUI(observed.getComponent());
        } else {
          dockFrontend.hide(observed);
        }
      }
    });

    // The initial check mark shows whether the dockable is visible at the moment the item is
    // built.
    item.setSelected(dockFrontend.isShown(observed));
    return item;
  }
  
  /**
   * Adds some Dockable objects to the main dock station. 
   * Each time a Dockable is added to the main dock station, 
   * a menu item is created for the action of showing and hiding the Dockable.
   * Each Dockable is added to the panels menu and the dock frontend.
   */
  private void addPanels() { 
  
    // Each block below follows the same order: create the dockable, register it under the name the
    // layout file uses, mark it hideable and add its menu item; renaming a registered name breaks
    // restoring older layout files.
    DefaultDockable dockevent = createEventDockable();
    dockFrontend.addDockable("event_panel", dockevent);
    dockFrontend.setHideable(dockevent, true);
    panelsMenu.add(createMenuItem(dockevent, dockevent.getTitleIcon()));
    // The action offers become buttons in the dockable's title, positioned by the LocationHint of
    // the source.
    dockevent.setActionOffers(createEventActions()); 
    
    DefaultDockable dockeventcategoriesofficial = createOfficialCategoriesDockable();
    dockFrontend.addDockable("eventcategoriesofficial_panel", dockeventcategoriesofficial);
    dockFrontend.setHideable(dockeventcategoriesofficial, true);
    panelsMenu.add(createMenuItem(dockeventcategoriesofficial, dockeventcategoriesofficial.getTitleIcon()));
    dockeventcategoriesofficial.setActionOffers(createOfficialCategoriesActions());
    
    DefaultDockable dockcurrencies = createCurrencyDockable();
    dockFrontend.addDockable("currencies_panel", dockcurrencies);
    dockFrontend.setHideable(dockcurrencies, true);
    panelsMenu.add(createMenuItem(dockcurrencies, dockcurrencies.getTitleIcon()));
    
    // Separators only group the menu items; they have no effect on docking.
    panelsMenu.addSeparator();

    Dockable dockwelcome = createWelcomeDockable();
    dockFrontend.addDockable("welcome_panel", dockwelcome);
    dockFrontend.setHideable(dockwelcome, true);
    panelsMenu.add(createMenuItem(dockwelcome, dockwelcome.getTitleIcon()));
    
    Dockable docktree = createTreeMenuDockable();
    dockFrontend.addDockable("treemenu_panel", docktree);
    dockFrontend.setHideable(docktree, true);
    panelsMenu.add(createMenuItem(docktree, docktree.getTitleIcon()));
    
    Dockable dockmemorymonitor = createMemoryMonitorDockable();
    dockFrontend.addDockable("memorymonitor_panel", dockmemorymonitor);
    dockFrontend.setHideable(dockmemorymonitor, true);
    panelsMenu.add(createMenuItem(dockmemorymonitor, dockmemorymonitor.getTitleIcon()));
    
    Dockable dockmaindata = createDataDockable();
    dockFrontend.addDockable("maindata_panel", dockmaindata);
    dockFrontend.setHideable(dockmaindata, true);
    panelsMenu.add(createMenuItem(dockmaindata, dockmaindata.getTitleIcon()));

    Dockable docktools = createToolsDockable();
    dockFrontend.addDockable("tools_panel", docktools);
    dockFrontend.setHideable(docktools, true);
    panelsMenu.add(createMenuItem(docktools, docktools.getTitleIcon()));
    
    Dockable dockentryfee = createEntryFeeDockable();
    dockFrontend.addDockable("entryfee_panel", dockentryfee);
    dockFrontend.setHideable(dockentryfee, true);
    panelsMenu.add(createMenuItem(dockentryfee, dockentryfee.getTitleIcon()));
    
    Dockable docknotes = createNotesDockable();
    dockFrontend.addDockable("notes_panel", docknotes);
    dockFrontend.setHideable(docknotes, true);
    panelsMenu.add(createMenuItem(docknotes, docknotes.getTitleIcon()));
    
    Dockable dockaccreditation = createAccreditationDockable();
    dockFrontend.addDockable("accreditation_panel", dockaccreditation);
    dockFrontend.setHideable(dockaccreditation, true);
    panelsMenu.add(createMenuItem(dockaccreditation, dockaccreditation.getTitleIcon()));
    
    Dockable dockaccess = createAccessAreasDockable();
    dockFrontend.addDockable("access_area_panel", dockaccess);
    dockFrontend.setHideable(dockaccess, true);
    panelsMenu.add(createMenuItem(dockaccess, dockaccess.getTitleIcon()));
     
    Dockable docksetonline = createSetOnlineDockable();
    dockFrontend.addDockable("setonline_panel", docksetonline);
    dockFrontend.setHideable(docksetonline, true);
    panelsMenu.add(createMenuItem(docksetonline, docksetonline.getTitleIcon()));
    
    Dockable dockuserinfo = createUserInfoDockable();
    dockFrontend.addDockable("userinfo_panel", dockuserinfo);
    dockFrontend.setHideable(dockuserinfo, true);
    panelsMenu.add(createMenuItem(dockuserinfo, dockuserinfo.getTitleIcon()));
 
    Dockable dockdbbackup = createBackupDockable();
    dockFrontend.addDockable("db_backup", dockdbbackup);
    dockFrontend.setHideable(dockdbbackup, true);
    panelsMenu.add(createMenuItem(dockdbbackup, dockdbbackup.getTitleIcon()));
 
    Dockable dockimport = createImportDockable();
    dockFrontend.addDockable("import", dockimport);
    dockFrontend.setHideable(dockimport, true);
    panelsMenu.add(createMenuItem(dockimport, dockimport.getTitleIcon()));
    
    Dockable dockwebservice = createWebServiceDockable();
    dockFrontend.addDockable("webservice", dockwebservice);
    dockFrontend.setHideable(dockwebservice, true);
    panelsMenu.add(createMenuItem(dockwebservice, dockwebservice.getTitleIcon()));
    
    DefaultDockable dochconsole = createConsoleDockable();
    dockFrontend.addDockable("console_panel", dochconsole);
    // The console is the only dockable registered as not hideable, though it still gets a menu
    // item.
    dockFrontend.setHideable(dochconsole, false);
    panelsMenu.add(createMenuItem(dochconsole, dochconsole.getTitleIcon()));
    // createConsoleDockable ran first, so messageConsole is already set when its clear button is
    // used.
    dochconsole.setActionOffers(createConsoleActions());
    
    Dockable dockcinofilia = createCinofiliaDockable();
    dockFrontend.addDockable("cinofilia_panel", dockcinofilia);
    dockFrontend.setHideable(dockcinofilia, true);
    panelsMenu.add(createMenuItem(dockcinofilia, dockcinofilia.getTitleIcon()));
    
    panelsMenu.addSeparator();
    
    Dockable dockregofficial = createOfficialRegistrationDockable();
    dockFrontend.addDockable("registration_official", dockregofficial);
    dockFrontend.setHideable(dockregofficial, true);
    panelsMenu.add(createMenuItem(dockregofficial, dockregofficial.getTitleIcon()));
    
    // add to dock station
    dockStation.drop(dockevent, SplitDockProperty.NORTH);
    // Only the event, official categories, currencies, welcome and tree dockables get a place
    // here; the others have no location until selected in the menu, and a saved layout loaded
    // later may replace this arrangement.
    dockStation.drop(dockeventcategoriesofficial, SplitDockProperty.SOUTH);
    dockStation.drop(dockcurrencies, SplitDockProperty.SOUTH);
    dockStation.drop(dockwelcome, SplitDockProperty.SOUTH);
    dockStation.drop(docktree, SplitDockProperty.WEST);
    // The welcome panel is shown explicitly after the drops so it is visible when no saved layout
    // changes it.
    dockFrontend.show(dockwelcome);

  }

  /**
   * Creates a menu for saving and deleting layouts. 
   * User actions can modify the layout of a window. 
   * User actions are changing the position and size of borders 
   * and also the position, the size and the visibility of docked items (Dockables).
   * 
   */
  private void createLayoutMenu() {
    // The Layout menu offers saving and deleting the layout file; the constructor does not put it
    // on the menu bar.
    layoutMenu = new JMenu("Layout");
    layoutMenu.setIcon(new ImageIcon("images/layout.png"));
    
    JMenuItem mitemsave = new JMenuItem(Translator.translate("general.save"));
    mitemsave.setIcon(new ImageIcon("images/save.gif"));
    mitemsave.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        saveLayout();
      }
    });
    layoutMenu.add(mitemsave);

    layoutMenu.addSeparator();
    
    JMenuItem mitemdelete = new JMenuItem(Translator.translate("system.delete"));
    mitemdelete.setIcon(new ImageIcon("images/mop0b.gif"));
    mitemdelete.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        deleteLayout();
      }
    });
    layoutMenu.add(mitemdelete);
  }
 
  /**
   * Saves the position of the main dock station,
   * which includes all dockable items with their relative position to each other.
   * The saved layout will override any previous saved layout.
   */
  public void saveLayout() {
    // Writes the frontend's current state to the layout file, replacing any earlier one; errors
    // are ignored without any message.
    try {
      XElement xlayout = new XElement("layout_main_regmode");
      dockFrontend.writeXML(xlayout);
      FileOutputStream out = new FileOutputStream("props/layout_wkf_main_regmode.xml");
      XIO.writeUTF(xlayout,  out);
      out.close();	
    }
    catch (Exception e1) {}  
  }

  /**
   * Checks if the file for loading a saved layout exists.
   * @return true if file "props/layout_wkf_main_regmode.xml" exists, else returns false.
   */
  private boolean hasSavedLayout() {
    if (FileUtils2.fileExists("props/layout_wkf_main_regmode.xml")) return true;
    return false;
  }
  
  /**
   * Loads a previously saved layout from the file "props/layout_wkf_main_regmode.xml".
   * The saved layout is a saved state of the main dock station, which includes 
   * all dockable items with their relative position to each other.
   */
  private void loadLayout() {
    try {
      // Reads the layout only when the file exists; any reading error is ignored and the
      // arrangement from addPanels stays.
      if (FileUtils2.fileExists("props/layout_wkf_main_regmode.xml")) {
        XElement xlayout = XIO.read(new FileReader("props/layout_wkf_main_regmode.xml"));
        dockFrontend.readXML(xlayout);	
      }
    }
    catch (Exception e1) {}
  }
    
  /**
   * Deletes the file with the saved layout of the main dock station.
   */
  private void deleteLayout() {
    try {
      // Removes the file and clears the layout settings the frontend holds, so the next start uses
      // the arrangement from addPanels again.
      FileUtils2.deleteFile("props/layout_wkf_main_regmode.xml");
      dockFrontend.deleteAll();
    }
    catch (Exception e1) {}
  }

 
  /**
   * Each factory method wraps its panel in a JPanel with a one-by-one GridLayout so the panel
   * fills the whole dockable.
   */
  private Dockable createWebServiceDockable() { 
    DefaultDockable dockable = new DefaultDockable();
    dockable.setTitleText("Data services");
    dockable.setTitleIcon(new ImageIcon("images/webservice16.png"));
    JPanel panel = new JPanel();
    panel.setLayout(new GridLayout(1,1));
    panel.add(new WebServicesPanel());
    dockable.add(panel);
    return dockable;
  }
 
  private Dockable createWelcomeDockable() {
    DefaultDockable dockable = new DefaultDockable();
    dockable.setTitleText("Welcome");
    // The icon path is indexed by the selected sport, so that index has to lie within
    // AppConstants.SPORT_IMAGE_PATHS.
    dockable.setTitleIcon(new ImageIcon(AppConstants.SPORT_IMAGE_PATHS[
        MainFrame.getInstance().getSelectedSportdart()]));
    JPanel panel = new JPanel();
    panel.setLayout(new GridLayout(1,1));
    // The info pane sits in a scroll pane so long content can be scrolled inside the dockable.
    panel.add(new JScrollPane(InfoPaneFactory.createMainPane()));
    dockable.add(panel);
    return dockable;
  }
  
  private Dockable createTreeMenuDockable() {
    DefaultDockable dockable = new DefaultDockable();
    dockable.setTitleText("Main Tree Menu");
    dockable.setTitleIcon(new ImageIcon("images/treemenu.png"));
    JPanel panel = new JPanel();
    panel.setLayout(new GridLayout(1,1));
    // The navigation tree receives this window, giving the tree access to the frame that holds it.
    panel.add(new NavigationTreePanel(this));
    dockable.add(panel);
    return dockable;
  }

  private Dockable createMemoryMonitorDockable() {
    DefaultDockable dockable = new DefaultDockable();
    dockable.setTitleText("Memory Monitor");
    dockable.setTitleIcon(new ImageIcon("images/memory.png"));
    JPanel panel = new JPanel();
    panel.setLayout(new GridLayout(1,1));
    panel.add(new MemoryMonitorPanel());
    dockable.add(panel);
    return dockable;
  }
  
  private Dockable createDataDockable() {
    DefaultDockable dockable = new DefaultDockable();
    dockable.setTitleText(Translator.translate("main.border.data") + " / "
      + Translator.translate("main.border.nominations.reports") );
    dockable.setTitleIcon(new ImageIcon("images/Chart12.gif"));
    JPanel panel = new JPanel();
    panel.setLayout(new GridLayout(1,1));
    panel.add(new ReportPanel());
    dockable.add(panel);
    return dockable;
  }

  private Dockable createToolsDockable() {
    DefaultDockable dockable = new DefaultDockable();
    dockable.setTitleText(Translator.translate("main.menu.tools"));
    dockable.setTitleIcon(new ImageIcon("images/Sknife.gif"));
    JPanel panel = new JPanel();
    panel.setLayout(new GridLayout(1,1));
    panel.add(new ToolsPanel());
    dockable.add(panel);
    return dockable;
  }
  
  private Dockable createEntryFeeDockable() {
    DefaultDockable dockable = new DefaultDockable();
    dockable.setTitleText(Translator.translate("main.fee"));
    dockable.setTitleIcon(new ImageIcon("images/fin2.gif"));
    JPanel panel = new JPanel();
    panel.setLayout(new GridLayout(1,1));
    panel.add(new EntryFeePanel());
    dockable.add(panel);
    return dockable;
  }

  private Dockable createNotesDockable() {
    DefaultDockable dockable = new DefaultDockable();
    dockable.setTitleText(Translator.translate("main.notes"));
    dockable.setTitleIcon(new ImageIcon("images/page_edit.png"));
    JPanel panel = new JPanel();
    panel.setLayout(new GridLayout(1,1));
    panel.add(new NotesPanel());
    dockable.add(panel);
    return dockable;
  }
  
  private DefaultDockable createConsoleDockable() {
    DefaultDockable dockable = new DefaultDockable();
    dockable.setTitleText("Message Console");
    dockable.setTitleIcon(new ImageIcon("images/bg_black.png"));
    JPanel panel = new JPanel();
    panel.setLayout(new GridLayout(1,1));
    // Kept in a field because the clear action created separately in createConsoleActions works on
    // this panel.
    messageConsole = new LogPanel();
    panel.add(messageConsole);
    dockable.add(panel);
    return dockable;
  }

  private Dockable createAccreditationDockable() {
    DefaultDockable dockable = new DefaultDockable();
    dockable.setTitleText(Translator.translate("accreditation"));
    dockable.setTitleIcon(new ImageIcon("images/sd.png"));
    JPanel panel = new JPanel();
    panel.setLayout(new GridLayout(1,1));
    panel.add(new AccreditationPanel());
    dockable.add(panel);
    return dockable;
  }

  private Dockable createAccessAreasDockable() {
    DefaultDockable dockable = new DefaultDockable();
    dockable.setTitleText(Translator.translate("accreditation.accessareas"));
    dockable.setTitleIcon(new ImageIcon("images/access.png"));
    JPanel panel = new JPanel();
    panel.setLayout(new GridLayout(1,1));
    panel.add(new AccessAreasPanel());
    dockable.add(panel);
    return dockable;
  }

  private Dockable createSetOnlineDockable() {
    DefaultDockable dockable = new DefaultDockable();
    // The title is indexed by the selected sport, the same index used for the welcome icon, into
    // AppConstants.SPORT_NAMES.
    dockable.setTitleText(AppConstants.SPORT_NAMES[
        MainFrame.getInstance().getSelectedSportdart()] + " Online");
    dockable.setTitleIcon(new ImageIcon("images/setlogo.png"));
    JPanel panel = new JPanel();
    panel.setLayout(new GridLayout(1,1));
    panel.add(new OnlinePanel());
    dockable.add(panel);
    return dockable;
  }
  
  private DefaultDockable createCurrencyDockable() {
    DefaultDockable dockable = new DefaultDockable();
    dockable.setTitleText(Translator.translate("wkf.currencypanel.currency"));
    dockable.setTitleIcon(new ImageIcon("images/fin1.gif"));
    JPanel panel = new JPanel();
    panel.setLayout(new GridLayout(1,1));
    panel.add(new CurrencyPanel(true));
    dockable.add(panel);
    return dockable;
  }
  
  private DefaultDockable createEventDockable() {
    DefaultDockable dockable = new DefaultDockable();
    dockable.setTitleText(Translator.translate("event.select.event"));
    dockable.setTitleIcon(new ImageIcon("images/application_home.png"));
    JPanel panel = new JPanel();
    panel.setLayout(new GridLayout(1,1));
    panel.add(new TournamentPanel());
    dockable.add(panel);
    return dockable;
  }

  private DefaultDockable createOfficialCategoriesDockable() {
    DefaultDockable dockable = new DefaultDockable();
    dockable.setTitleText(Translator.translate("accreditation.official.title") + " " + Translator.translate("main.menu.cats")); 
    dockable.setTitleIcon(new ImageIcon("images/People_001-official.gif"));
    JPanel panel = new JPanel();
    panel.setLayout(new GridLayout(1,1));
    panel.add(new OfficialCategoryPanel(true));
    dockable.add(panel);
    return dockable;
  }
  
  private DefaultDockable createUserInfoDockable() {
    DefaultDockable dockable = new DefaultDockable();
    dockable.setTitleText("User Info");
    dockable.setTitleIcon(new ImageIcon("images/info.png"));
    JPanel panel = new JPanel();
    panel.setLayout(new GridLayout(1,1));
    panel.add(new UserInfoPanel());
    dockable.add(panel);
    return dockable;
  }

  private DefaultDockable createBackupDockable() {
    DefaultDockable dockable = new DefaultDockable();
    dockable.setTitleText("Backup Database");
    dockable.setTitleIcon(new ImageIcon("images/upload.gif"));
    JPanel panel = new JPanel();
    panel.setLayout(new GridLayout(1,1));
    panel.add(new BackupPanel());
    dockable.add(panel);
    return dockable;
  }

  private DefaultDockable createImportDockable() {
    DefaultDockable dockable = new DefaultDockable();
    dockable.setTitleText("Import");
    dockable.setTitleIcon(new ImageIcon("images/database_import.gif"));
    JPanel panel = new JPanel();
    panel.setLayout(new GridLayout(1,1));
    panel.add(new ImportPanel());
    dockable.add(panel);
    return dockable;
  }
  
  private Dockable createCinofiliaDockable() {
    DefaultDockable dockable = new DefaultDockable();
    dockable.setTitleText("CSEN Cinofilia");
    dockable.setTitleIcon(new ImageIcon("images/paw.png"));
    JPanel panel = new JPanel();
    panel.setLayout(new GridLayout(1,1));
    panel.add(new ReportsPanel());
    dockable.add(panel);
    return dockable;
  }

  private DefaultDockable createOfficialRegistrationDockable() {
    DefaultDockable dockable = new DefaultDockable();
    dockable.setTitleText(Translator.translate("registration.regofficial.head"));
    dockable.setTitleIcon(new ImageIcon("images/official_add.gif"));
    JPanel panel = new JPanel();
    panel.setLayout(new GridLayout(1,1));
    panel.add(new OfficialRegistrationPanel());
    dockable.add(panel);
    return dockable;
  }

  @Override
  public void redo() {
    // Rebuilt from translations and the current licence holder each time it is called, so a
    // changed licence shows after a call.
    setTitle ( Translator.translate ("registratonmode") +
      " " + AboutDialog.copyrightText() + " " + Translator.translate ("system.licence")
          + ": " + LicenseUtils.getLicenseHolder() );
  }
  
  /**
   * The buttons created here appear on the left inside the title of the dockable that offers them.
   */
  private DefaultDockActionSource createOfficialCategoriesActions() {
    DefaultDockActionSource actionseventcategories = 
        new DefaultDockActionSource(new LocationHint(LocationHint.DOCKABLE, LocationHint.LEFT), new DockAction[0]);
    
    final SimpleButtonAction buttoncat = new SimpleButtonAction();
    buttoncat.setText(Translator.translate("statitistic.officials") + " " + Translator.translate("main.menu.cats"));
    buttoncat.setIcon(new ImageIcon("images/People_001-official.gif"));
    buttoncat.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        try {
          // The first dockable showing the button is used as the popup's anchor; without one the
          // click does nothing.
          Iterator<Dockable> it = buttoncat.getBoundDockables().iterator();
          if (it.hasNext()) {
            Dockable da = it.next(); 
      
            if (categoriesPopup == null)
              categoriesPopup = new OfficialCategoryMenu(); 
            // The x value puts the popup's right edge on the dockable's right edge. Example:
            // location x 200, width 600 and a preferred popup width of 250 give x = 200 + 600 -
            // 250 = 550.
            categoriesPopup.show(da.getComponent(), 
                da.getComponent().getLocation().x + da.getComponent().getSize().width -
                  categoriesPopup.getPreferredSize().width,
                  da.getComponent().getLocation().y);  
          }               
        }
        catch (Exception e1) {
          e1.printStackTrace();
        }
      }
    });
   actionseventcategories.add(buttoncat);
   
    final SimpleButtonAction buttonentries = new SimpleButtonAction();
    buttonentries.setText(Translator.translate("report.nom.all.officials"));
    buttonentries.setIcon(new ImageIcon("images/Clipboard-official.gif"));
    buttonentries.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        try {
          Iterator<Dockable> it = buttonentries.getBoundDockables().iterator();
          if (it.hasNext()) {
            Dockable da = it.next(); 
      
            if (entriesPopup == null) 
              entriesPopup = new OfficialNominationMenu(); 
            // Placed the same way as the categories popup, right-aligned to the dockable at its
            // top edge.
            entriesPopup.show(da.getComponent(), 
                da.getComponent().getLocation().x + da.getComponent().getSize().width -
                  entriesPopup.getPreferredSize().width,
                  da.getComponent().getLocation().y);  
          }               
        }
        catch (Exception e1) {
          e1.printStackTrace();
        }
      }
    });
   actionseventcategories.add(buttonentries);
   
   return actionseventcategories;
  }

  private DefaultDockActionSource createEventActions() {
    DefaultDockActionSource actionseventcategories = 
        new DefaultDockActionSource(new LocationHint(LocationHint.DOCKABLE, LocationHint.LEFT), new DockAction[0]);
    
    final SimpleButtonAction buttoneventedit = new SimpleButtonAction();
    buttoneventedit.setText(Translator.translate("main.menu.event.edit"));
    buttoneventedit.setIcon(new ImageIcon("images/Chart19.gif"));
    buttoneventedit.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        try {
          // Opens the event data frame for the current event and then saves the layout and
          // disposes this window, so the new frame takes over.
          new EventDataFrame(MainFrame.getInstance().getUsername(),
                             MainFrame.getInstance().getUserId(),
                             EventData.getInstance().getDesignationAndStartDate(), 
                             EventData.getInstance().getStartDate(), 2); 
          saveLayout();
          setVisible(false);
          dispose();
        }
        catch (Exception e1) {
          e1.printStackTrace();
        }
      }
    });
    actionseventcategories.add(buttoneventedit);
    actionseventcategories.addSeparator();
    
    final SimpleButtonAction buttoneventchange = new SimpleButtonAction();
    buttoneventchange.setText(Translator.translate("main.menu.event.change"));
    buttoneventchange.setIcon(new ImageIcon("images/Cardfile.gif"));
    buttoneventchange.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        // Changing the event is refused while draws are open or a result window state above 0 is
        // reported, with a message instead.
        if (EventData.getInstance().hasOpenDraws() || 
            MainFrame.getInstance().getResultWindowState() > 0) 
          new MessageDialog(Translator.translate ("error.open.draws"));
        else {
          // Otherwise the event selection opens for the logged-in user and this window is closed
          // after saving its layout.
          new EventSelectFrame(MainFrame.getInstance().getUsername(), MainFrame.getInstance().getUserId()); 
          saveLayout();
          setVisible(false);
          dispose();
        }
      }
    });
    actionseventcategories.add(buttoneventchange);
  
    return actionseventcategories;
  }
  
  private DefaultDockActionSource createConsoleActions() {
    DefaultDockActionSource actions_mc = 
        new DefaultDockActionSource(new LocationHint(LocationHint.DOCKABLE, LocationHint.LEFT), new DockAction[0]);

    SimpleButtonAction button_clear = new SimpleButtonAction();
    button_clear.setText(Translator.translate("general.clear"));
    button_clear.setIcon(new ImageIcon("images/mop0b.gif"));
    button_clear.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        try {
          // Empties the message console panel; any error is printed and the button stays usable.
          messageConsole.clear();
        }
        catch (Exception e1) {
          e1.printStackTrace();
        }
      }
    });
    actions_mc.add(button_clear);


    return actions_mc;
  }
  

}
