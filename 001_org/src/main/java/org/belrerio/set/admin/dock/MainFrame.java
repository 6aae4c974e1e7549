/*
 * Builds the administration window as a docking workspace. The constructor sizes the frame and
 * sets its title and icon, then creates the Panels and Layout menus and a docking frontend with
 * two roots: a split station that fills the frame and a screen station for floating windows. Every
 * panel is registered under a fixed name with a check-box item in the Panels menu, and the saved
 * arrangement is then restored from props/layout_wkf_main.xml. The layout is written back on
 * close, on quit, from the Layout menu and before this window is replaced or dismissed. Numbered
 * entries passed to addEntry update the status text, rebuild the window or close it. Toolbar
 * buttons on three panels open popup menus that are created on first use and kept in fields.
 */
package org.belrerio.set.admin.dock;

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
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.desktop.AboutEvent;
import java.awt.desktop.AboutHandler;
import java.awt.desktop.PreferencesEvent;
import java.awt.desktop.PreferencesHandler;
import java.awt.desktop.QuitEvent;
import java.awt.desktop.QuitHandler;
import java.awt.desktop.QuitResponse;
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
import javax.swing.WindowConstants;

import org.jdesktop.swingx.JXStatusBar;
import org.jdesktop.swingx.JXTaskPaneContainer;
import org.belrerio.set.update.AboutDialog;
import org.belrerio.set.update.UsageReportTask;
import org.belrerio.set.event.select.EventSelectFrame;
import org.belrerio.set.menu2.MainMenuBar;
import org.belrerio.set.admin.dock.menu.popup.category.CompetitorMenu;
import org.belrerio.set.category.menu.DoubleEliminationPopupMenu;
import org.belrerio.set.category.menu.DrawPopupMenu;
import org.belrerio.set.category.menu.NominationPopupMenu;
import org.belrerio.set.admin.dock.menu.popup.category.PointTableMenu;
import org.belrerio.set.admin.dock.menu.popup.category.PoolWinnerMenu;
import org.belrerio.set.category.menu.RepechageMenu;
import org.belrerio.set.category.menu.ResultsMenu;
import org.belrerio.set.category.menu.WriteDrawPopupMenu;
import org.belrerio.set.menu3.CoachCategoryMenu;
import org.belrerio.set.menu3.CoachNominationMenu;
import org.belrerio.set.menu3.HeadOfDelegationMenu;
import org.belrerio.set.menu3.OfficialCategoryMenu;
import org.belrerio.set.menu3.OfficialNominationMenu;
import org.belrerio.set.menu3.PressMenu;
import org.belrerio.set.menu3.RefereeCategoryMenu;
import org.belrerio.set.menu3.RefereeNominationMenu;
import org.belrerio.set.ui.menu.tournament.TimetablePopupMenu;
import org.belrerio.set.dtm.ui.AccessAreasPanel;
import org.belrerio.set.dtm.ui.AccreditationPanel;
import org.belrerio.set.coach.category.OfficialCategoryPanel;
import org.belrerio.set.dtm.ui.BackNumberPanel;
import org.belrerio.set.dtm.ui.BackupPanel;
import org.belrerio.set.dtm.ui.CertificatePanel;
import org.belrerio.set.dtm.ui.ChatPanel;
import org.belrerio.set.dtm.ui.DtmSettingsPanel;
import org.belrerio.set.dtm.ui.EntryFeePanel;
import org.belrerio.set.dtm.ui.ImportPanel;
import org.belrerio.set.dtm.ui.LogPanel;
import org.belrerio.set.dtm.ui.MainTreePanel;
import org.belrerio.set.dtm.ui.MiscPanel;
import org.belrerio.set.dtm.ui.MonitorSettingsPanel;
import org.belrerio.set.dtm.ui.NotesPanel;
import org.belrerio.set.dtm.ui.OnlinePanel;
import org.belrerio.set.dtm.ui.ReportTasksPanel;
import org.belrerio.set.dtm.ui.ReportsPanel;
import org.belrerio.set.dtm.ui.ReportsPanel2;
import org.belrerio.set.dtm.ui.ResultsMenuPanel;
import org.belrerio.set.dtm.ui.SetupTasksPanel;
import org.belrerio.set.dtm.ui.SportsIdPanel;
import org.belrerio.set.dtm.ui.SyncPanel;
import org.belrerio.set.dtm.ui.ToolsPanel;
import org.belrerio.set.dtm.ui.UserInfoPanel;
import org.belrerio.set.dtm.ui.VideoReviewPanel;
import org.belrerio.set.dtm.ui.WebServicesPanel;
import org.belrerio.set.I.b.f.categorymatch.CategoryMatchPanel;
import org.belrerio.set.I.b.f.currency.CurrencyPanel;
import org.belrerio.set.patternmatch.PatternMatchPanel;
import org.belrerio.set.taskpanes.AgeGroupFormatter;
import org.belrerio.set.taskpanes.DisplayControlPane;
import org.belrerio.set.taskpanes.OvrInterfaceTaskPane;
import org.belrerio.set.taskpanes.PrintableOutputsPane;
import org.belrerio.set.taskpanes.RankingExportPanel;
import org.belrerio.set.taskpanes.TkStrikeTaskPane;
import org.belrerio.set.taskpanes.WtImportTaskPane;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.category.EventDataFrame;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.infopane.InfoPaneFactory;
import org.belrerio.set.io.FileUtils2;
import org.belrerio.set.license.LicenseDialogs;
import org.belrerio.set.license.LicenseUtils;
import org.belrerio.set.press.PressRegistrationPanel;
import org.belrerio.set.N.menu.CoachRegistrationPanel;
import org.belrerio.set.N.menu.IndividualRegistrationPanel;
import org.belrerio.set.N.menu.OfficialRegistrationPanel;
import org.belrerio.set.N.menu.RefereeRegistrationPanel;
import org.belrerio.set.N.menu.TeamRegistrationPanel;
import org.belrerio.set.scoring.EntryList;
import org.belrerio.set.scoring.Undoable;
import org.belrerio.set.settings.SettingsFrame;
import org.belrerio.set.tools.monitor.ui.MemoryMonitorPanel;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.dialog.ExitDialog;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.os.OsDetector;

/**
 * Main administration window with dockable panels.
 */
public class MainFrame extends JFrame implements Undoable, EntryList {

	private static final long serialVersionUID = 1L;

	/**
	 * Root station registered as "main" and placed in the frame's centre. A panel with no
	 * remembered location is dropped onto it, either at start-up or when its menu item is checked.
	 */
	private SplitDockStation splitStation;
	/**
	 * Bottom bar holding a single label. That label shows the latest status message and opens the
	 * log viewer on double-click.
	 */
	private JXStatusBar statusBar;
	private JLabel statusLabel;
	/**
	 * Registry of every panel, keyed by the names given in addPanelMenuItems. The saved XML refers
	 * to panels by those names, so renaming a key discards that panel's stored position in
	 * existing layout files.
	 */
	private DockFrontend dockFrontend;
	/**
	 * Both menus are built before the menu bar, because MainMenuBar receives them in the
	 * constructor and addPanelMenuItems fills panelsMenu afterwards.
	 */
	private JMenu panelsMenu;
	private JMenu layoutMenu;

    /**
     * Popup menus for the toolbar buttons. Each stays null until its button is first pressed, and
     * the same instance is reused on later presses.
     */
    private CompetitorMenu competitorMenu;
    private DrawPopupMenu drawMenu;
    private PointTableMenu pointTableMenu;
    private WriteDrawPopupMenu drawRecordMenu;
    private PoolWinnerMenu poolWinnerMenu;
    private RepechageMenu repechageMenu;
    private DoubleEliminationPopupMenu doubleEliminationMenu;
    private NominationPopupMenu entriesMenu;
    private TimetablePopupMenu timetableMenu;
    private ResultsMenu resultsMenu;
    private OfficialCategoryMenu officialsMenu;
    private OfficialNominationMenu officialEntriesMenu;
    private CoachNominationMenu coachEntriesMenu;
    private RefereeNominationMenu refereeEntriesMenu;
    private HeadOfDelegationMenu headOfDelegationMenu;
    private CoachCategoryMenu coachesMenu;
    private RefereeCategoryMenu refereesMenu;
    private PressMenu pressMenu;

	/**
	 * Assigned only by createConsolePanel. The console toolbar actions dereference it, and they
	 * can only fire after that panel exists.
	 */
	private LogPanel messageConsole;

	public MainFrame() {
        Dimension screenSize = ScreenUtils.getScreenSize2();

		setBounds((screenSize.width - 1000) / 2, (screenSize.height - 740) / 2, 1000, 740);
		redo();

		// The icon path is looked up through the translator. The MediaTracker blocks until the
		// image has loaded, so the frame icon is set from a complete image. If the wait is
		// interrupted, the interruption is dropped and the icon is set from whatever has loaded.
		Image img = this.getToolkit().getImage(Translator.translate("window.logo.small"));
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		try {
			mt.waitForAll();
		} catch (InterruptedException ex) {
		}
		this.setIconImage(img);

        // The menus must exist before addPanelMenuItems adds items to panelsMenu and before
        // MainMenuBar is built with them.
        initPanelsMenu();
        initLayoutMenu();

        // Docking comes before panel registration, because addPanelMenuItems uses dockFrontend and
        // splitStation.
        initDocking();
        addPanelMenuItems();
        // The status label must exist before clearEntries registers this frame, because an entry
        // with code 1 writes straight into statusLabel.
        initStatusBar();

        clearEntries();

        setJMenuBar(new MainMenuBar(this, panelsMenu, layoutMenu));

        // Called after all panels are registered, so the names in the XML can be matched. A loaded
        // layout replaces the default placement made in addPanelMenuItems.
        loadLayout();
        setupDesktopHandlers();
        getContentPane().add(statusBar, BorderLayout.SOUTH);

		// Re-applies the current look and feel to every component built above, including the menus
		// and docked panels.
		SwingUtilities.updateComponentTreeUI(this);

		// Closing is routed through the listener instead of the default operation. The layout is
		// saved first, and then ExitDialog decides whether the application actually ends.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
                saveLayout();
                ExitDialog.confirmExit(null);
			}
		});

        setExtendedState(JFrame.MAXIMIZED_BOTH);
        // Deferred to the event queue, so the frame becomes visible only after construction has
        // finished.
        SwingUtilities.invokeLater(() -> setVisible(true));
	}

    /**
     * Installs macOS application-menu handlers and returns at once on any other system. Each
     * handler is set only if the platform reports that action as supported, and any exception
     * while setting them is ignored.
     */
    private void setupDesktopHandlers() {
        if (!OsDetector.isMacOs()) {
            return;
        }
        Desktop desktop = Desktop.getDesktop();
        try {
            if (desktop.isSupported(Desktop.Action.APP_PREFERENCES)) {
                desktop.setPreferencesHandler(new PreferencesHandler() {
                    public void handlePreferences(PreferencesEvent evt) {
                        // The Preferences menu opens a new settings window owned by this frame
                        // each time it is chosen.
                        new SettingsFrame(MainFrame.this).setVisible(true);
                    }
                });
            }
            if (desktop.isSupported(Desktop.Action.APP_ABOUT)) {
                desktop.setAboutHandler(new AboutHandler() {
                    @Override
                    public void handleAbout(AboutEvent e) {
                        new AboutDialog();
                    }
                });
            }
            if (desktop.isSupported(Desktop.Action.APP_QUIT_HANDLER)) {
                desktop.setQuitHandler(new QuitHandler() {
                    @Override
                    public void handleQuitRequestWith(QuitEvent e, QuitResponse response) {
                        // Follows the same path as closing the window: save the layout, then let
                        // ExitDialog decide. The system's own quit is then always cancelled, so
                        // only the dialog can end the application.
                        saveLayout();
                        ExitDialog.confirmExit(null);
                        response.cancelQuit();
                    }
                });
            }
        } catch (Exception ex) {
        }
    }
	
	/**
	 * Creates the controller with this frame as its root window and wraps it in the frontend that
	 * tracks named panels. The theme comes from a settings string. "basic", "bubble", "flat" and
	 * "smooth" pick their own themes, while "eclipse" and any other value, including an unknown
	 * one, give the Eclipse theme.
	 */
	private void initDocking() {
		// Suppresses the docking library's startup warning before the controller is created.
		// DockController.disableCoreWarning(): docking-frames-core 1.1.1 shows no core warning
		DockController controller = new DockController();
		controller.setRootWindow(this);
		dockFrontend = new DockFrontend(controller);
        splitStation = new SplitDockStation();
        controller.add(splitStation);

        switch (AppSettings.getSetDockingTheme()) {
            case "basic":
                dockFrontend.getController().setTheme(new BasicTheme());
                break;
            case "eclipse":
                dockFrontend.getController().setTheme(new EclipseTheme());
                break;
            case "bubble":
                dockFrontend.getController().setTheme(new BubbleTheme());
                break;
            case "flat":
                dockFrontend.getController().setTheme(new FlatTheme());
                break;
            case "smooth":
                dockFrontend.getController().setTheme(new SmoothTheme());
                break;
            default:
                dockFrontend.getController().setTheme(new EclipseTheme());
                break;
        }
        
        // Adds the frontend's show/hide action to the panels, and the listeners in
        // createPanelMenuItem mirror its hide and show events in the menu check boxes.
        dockFrontend.setShowHideAction(true);
        dockFrontend.addRoot("main", splitStation);

        getContentPane().add(splitStation, BorderLayout.CENTER);

        // A second root for panels dragged out into their own windows. It shares the controller's
        // root-window provider, and setShowing(true) makes its windows visible.
        ScreenDockStation screenDockStation = new ScreenDockStation(controller.getRootWindowProvider());

        controller.add(screenDockStation);
        dockFrontend.addRoot("screen", screenDockStation);
        screenDockStation.setShowing(true);
    }


	
	/**
	 * Replaces this window with a fresh one. The layout is saved first, so the new frame's
	 * loadLayout reads the current arrangement. The new frame also registers itself through
	 * clearEntries, and this one is then hidden and disposed.
	 */
	@Override
	public void undo() {
        saveLayout();
		new MainFrame();
		this.setVisible(false);
		this.dispose();
	}

    private void initPanelsMenu() {
        panelsMenu = new JMenu("Panels");
        // The menu is left empty here, and addPanelMenuItems fills it with one check-box item per
        // panel.
        panelsMenu.setIcon(new ImageIcon("images/Sign0a2.gif"));
    }

    private void initStatusBar() {
        statusBar = new JXStatusBar();
        statusLabel = new JLabel();
        statusLabel.setFont(new Font("Dialog", Font.BOLD, 10));
        statusBar.add(statusLabel);

        // The initial status text is the last message recorded by the main application frame's
        // status-bar log handler, so the label is not blank until the first code-1 entry.
        statusLabel.setText(org.belrerio.set.main.MainFrame.getInstance().getStatusBarLogHandler().getLastMessage());
        statusLabel.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                // Only a double-click opens the log viewer, and a single click does nothing.
                if (e.getClickCount() == 2) {
                    // show log in window
                    new org.belrerio.set.utils.editor.LogViewer("log/set.log.0", false, "log/set.log.0", true, "log",
                            "text/plain", false, "", "");
                }
            }
        });
    }

	/**
	 * Handles numbered entries. Code 1 shows the message in the status label. Code 2 first makes
	 * sure a licence is installed and verified, then rebuilds the window through undo and starts
	 * UsageReportTask on a new thread. Code 4 saves the layout and closes this window without
	 * ending the application. Any other code is ignored.
	 */
	@Override
	public void addEntry(int event, String message) {
		if (event == 1) {
			statusLabel.setText(message);
		}
		if (event == 2) {
            // A missing event licence opens the install dialog, and the licence is verified again
            // before the window is rebuilt.
            if (org.belrerio.set.main.MainFrame.getInstance().getEventLicense() == null) {
                LicenseDialogs.showInstallDialog(0, null);
                org.belrerio.set.main.MainFrame.getInstance().verifyLicense();
            }
			
			// Disposes this frame and opens a new one, whose title then reflects the licence state
			// from the steps above.
			undo();

			Thread versioncheckthread = new Thread(new UsageReportTask());
			versioncheckthread.start();
		}
		if (event == 4) {
			// Layout is saved before disposal, so a later frame restores the same arrangement.
			saveLayout();
			this.setVisible(false);
			this.dispose();
		}
	}

	/**
	 * Puts this frame under key 29 in the main application frame's listener collection. The
	 * constructor calls it, so each new window places itself under that key.
	 */
	@Override
	public void clearEntries() {
		org.belrerio.set.main.MainFrame.getInstance().getListeners().put(29, this);
	}

	/**
	 * Create a menu-item responsible for opening a panel.
	 * 
	 * @param observed
	 *            the panel
	 * @param icon
	 *            an icon for the panel
	 * @return the new item
	 */
	private JMenuItem createPanelMenuItem(final Dockable observed, Icon icon) {
		// The item's label is the panel's title at the moment the item is created.
		final JCheckBoxMenuItem item = new JCheckBoxMenuItem(observed.getTitleText());
		if (icon != null) {
			item.setIcon(icon);
		}

		// Keeps the check box in step with the frontend for this one panel. Showing or hiding it
		// by any route, including the panel's own hide button or a loaded layout, updates the
		// tick. A listener is added for each item and never removed.
		dockFrontend.addFrontendListener(new DockFrontendAdapter() {
			public void shown(DockFrontend frontend, Dockable dockable) {
				if (dockable == observed) {
					item.setSelected(true);
				}
			}

			public void hidden(DockFrontend fronend, Dockable dockable) {
				if (dockable == observed) {
					item.setSelected(false);
				}
			}
		});

		item.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The item has already toggled when this runs, so isSelected gives the state the
				// user asked for.
				if (item.isSelected()) {
					// A remembered location exists after the panel has been hidden or placed by a
					// loaded layout, and show puts it back there.
					if (dockFrontend.hasLocation(observed)) {
						dockFrontend.show(observed);
					} else {
						// With no remembered location, the tree menu goes to the west edge of the
						// split station and every other panel to the east edge.
						if (dockFrontend.getNameOf(observed).equals("treemenu_panel")) {
							splitStation.drop(observed, SplitDockProperty.WEST);
						} else {
							splitStation.drop(observed, SplitDockProperty.EAST);
						}
					}
					// The panel's component may have been outside the visible tree when the look
					// and feel was last applied, so its UI delegates are refreshed on every show.
					SwingUtilities.updateComponentTreeUI(observed.getComponent());
				} else {
					dockFrontend.hide(observed);
				}
			}
		});
		// Initial tick reflects whether the frontend already shows the panel.
		item.setSelected(dockFrontend.isShown(observed));

		return item;
	}
	
	/**
	 * Add menu-items for opening the panels.
	 */
	private void addPanelMenuItems() {
        // Registers each panel under a fixed name, marks it hideable and adds its menu item, in
        // the order the items appear in the Panels menu. In limited mode, the official-categories
        // and currency panels are still registered and placed but get no menu item. Sports ID,
        // pattern and category matchers, video review, OVR, e-tournament and every registration
        // panel except press are not created at all in that mode.
        DefaultDockable dockevent = createEventPanel();
        dockFrontend.addDockable("event_panel", dockevent);
        dockFrontend.setHideable(dockevent, true);
        panelsMenu.add(createPanelMenuItem(dockevent, dockevent.getTitleIcon()));
        // Attaches the event toolbar, with edit, change and timetable buttons, to the event
        // panel's title.
        dockevent.setActionOffers(createEventActions());

        DefaultDockable dockeventcategories = createCompetitorCatPanel();
        dockFrontend.addDockable("eventcategories_panel", dockeventcategories);
        dockFrontend.setHideable(dockeventcategories, true);
        panelsMenu.add(createPanelMenuItem(dockeventcategories, dockeventcategories.getTitleIcon()));
        // The competitor-categories toolbar adapts to limited mode inside createCompetitorActions.
        dockeventcategories.setActionOffers(createCompetitorActions());

        DefaultDockable dockeventcategoriesofficial = createOfficialCatPanel();
        dockFrontend.addDockable("eventcategoriesofficial_panel", dockeventcategoriesofficial);
        dockFrontend.setHideable(dockeventcategoriesofficial, true);
        if(! org.belrerio.set.main.MainFrame.getInstance().isLimitedMode()) {
            panelsMenu.add(createPanelMenuItem(dockeventcategoriesofficial, dockeventcategoriesofficial.getTitleIcon()));
        }
        // The officials toolbar is attached even in limited mode, where this panel has no menu
        // item.
        dockeventcategoriesofficial.setActionOffers(createOfficialActions());

        DefaultDockable dockcurrencies = createCurrencyPanel();
        dockFrontend.addDockable("currencies_panel", dockcurrencies);
        dockFrontend.setHideable(dockcurrencies, true);
        if(! org.belrerio.set.main.MainFrame.getInstance().isLimitedMode()) {
            panelsMenu.add(createPanelMenuItem(dockcurrencies, dockcurrencies.getTitleIcon()));
        }

        // The separator divides the main data panels above from the general tools below.
        panelsMenu.addSeparator();

		Dockable dockwelcome = createWelcomePanel();
		dockFrontend.addDockable("welcome_panel", dockwelcome);
		dockFrontend.setHideable(dockwelcome, true);
		panelsMenu.add(createPanelMenuItem(dockwelcome, dockwelcome.getTitleIcon()));

		Dockable docktree = createTreeMenuPanel();
		dockFrontend.addDockable("treemenu_panel", docktree);
		dockFrontend.setHideable(docktree, true);
		panelsMenu.add(createPanelMenuItem(docktree, docktree.getTitleIcon()));

		Dockable dockmemorymonitor = createMemoryMonitorPanel();
		dockFrontend.addDockable("memorymonitor_panel", dockmemorymonitor);
		dockFrontend.setHideable(dockmemorymonitor, true);
		panelsMenu.add(createPanelMenuItem(dockmemorymonitor, dockmemorymonitor.getTitleIcon()));

		Dockable dockmaindata = createMainDataPanel();
		dockFrontend.addDockable("maindata_panel", dockmaindata);
		dockFrontend.setHideable(dockmaindata, true);
		panelsMenu.add(createPanelMenuItem(dockmaindata, dockmaindata.getTitleIcon()));

		Dockable dockanalysis = createResultsPanel();
		dockFrontend.addDockable("analysis_panel", dockanalysis);
		dockFrontend.setHideable(dockanalysis, true);
		panelsMenu.add(createPanelMenuItem(dockanalysis, dockanalysis.getTitleIcon()));

		Dockable docktools = createToolsPanel();
		dockFrontend.addDockable("tools_panel", docktools);
		dockFrontend.setHideable(docktools, true);
		panelsMenu.add(createPanelMenuItem(docktools, docktools.getTitleIcon()));

		Dockable dockentryfee = createEntryFeePanel();
		dockFrontend.addDockable("entryfee_panel", dockentryfee);
		dockFrontend.setHideable(dockentryfee, true);
		panelsMenu.add(createPanelMenuItem(dockentryfee, dockentryfee.getTitleIcon()));

		Dockable docknotes = createNotesPanel();
		dockFrontend.addDockable("notes_panel", docknotes);
		dockFrontend.setHideable(docknotes, true);
		panelsMenu.add(createPanelMenuItem(docknotes, docknotes.getTitleIcon()));

		Dockable dockmonitor = createMonitorPanel();
		dockFrontend.addDockable("monitor_panel", dockmonitor);
		dockFrontend.setHideable(dockmonitor, true);
		panelsMenu.add(createPanelMenuItem(dockmonitor, dockmonitor.getTitleIcon()));

		Dockable dockaccreditation = createAccreditationPanel();
		dockFrontend.addDockable("accreditation_panel", dockaccreditation);
		dockFrontend.setHideable(dockaccreditation, true);
		panelsMenu.add(createPanelMenuItem(dockaccreditation, dockaccreditation.getTitleIcon()));

		Dockable dockaccess = createAccessAreaPanel();
		dockFrontend.addDockable("access_area_panel", dockaccess);
		dockFrontend.setHideable(dockaccess, true);
		panelsMenu.add(createPanelMenuItem(dockaccess, dockaccess.getTitleIcon()));

		Dockable dockbacknumber = createBackNumberPanel();
		dockFrontend.addDockable("backnumber_panel", dockbacknumber);
		dockFrontend.setHideable(dockbacknumber, true);
		panelsMenu.add(createPanelMenuItem(dockbacknumber, dockbacknumber.getTitleIcon()));

		Dockable dockcertificate = createCertificatePanel();
		dockFrontend.addDockable("certificate_panel", dockcertificate);
		dockFrontend.setHideable(dockcertificate, true);
		panelsMenu.add(createPanelMenuItem(dockcertificate, dockcertificate.getTitleIcon()));

		Dockable docklabel = createLabelPanel();
		dockFrontend.addDockable("label_panel", docklabel);
		dockFrontend.setHideable(docklabel, true);
		panelsMenu.add(createPanelMenuItem(docklabel, docklabel.getTitleIcon()));

		Dockable dockSETChat = createChatPanel();
		dockFrontend.addDockable("setchat_panel", dockSETChat);
		dockFrontend.setHideable(dockSETChat, true);
		panelsMenu.add(createPanelMenuItem(dockSETChat, dockSETChat.getTitleIcon()));

		Dockable dockSETDTM = createDtmPanel();
		dockFrontend.addDockable("setdtm_panel", dockSETDTM);
		dockFrontend.setHideable(dockSETDTM, true);
		panelsMenu.add(createPanelMenuItem(dockSETDTM, dockSETDTM.getTitleIcon()));

		if(! org.belrerio.set.main.MainFrame.getInstance().isLimitedMode()) {
            Dockable docksportsid = createSportsIdPanel();
            dockFrontend.addDockable("sportsid_panel", docksportsid);
            dockFrontend.setHideable(docksportsid, true);
            panelsMenu.add(createPanelMenuItem(docksportsid, docksportsid.getTitleIcon()));
        }

		Dockable dockmatchcaller = createMatchCallerPanel();
		dockFrontend.addDockable("matchcaller_panel", dockmatchcaller);
		dockFrontend.setHideable(dockmatchcaller, true);
		panelsMenu.add(createPanelMenuItem(dockmatchcaller, dockmatchcaller.getTitleIcon()));

		Dockable docksetonline = createOnlinePanel();
		dockFrontend.addDockable("setonline_panel", docksetonline);
		dockFrontend.setHideable(docksetonline, true);
		panelsMenu.add(createPanelMenuItem(docksetonline, docksetonline.getTitleIcon()));

		Dockable dockuserinfo = createUserInfoPanel();
		dockFrontend.addDockable("userinfo_panel", dockuserinfo);
		dockFrontend.setHideable(dockuserinfo, true);
		panelsMenu.add(createPanelMenuItem(dockuserinfo, dockuserinfo.getTitleIcon()));

		Dockable dockdbbackup = createBackupPanel();
		dockFrontend.addDockable("db_backup", dockdbbackup);
		dockFrontend.setHideable(dockdbbackup, true);
		panelsMenu.add(createPanelMenuItem(dockdbbackup, dockdbbackup.getTitleIcon()));

		Dockable dockimport = createImportPanel();
		dockFrontend.addDockable("import", dockimport);
		dockFrontend.setHideable(dockimport, true);
		panelsMenu.add(createPanelMenuItem(dockimport, dockimport.getTitleIcon()));

		Dockable dockwebservice = createWebServicePanel();
		dockFrontend.addDockable("webservice", dockwebservice);
		dockFrontend.setHideable(dockwebservice, true);
		panelsMenu.add(createPanelMenuItem(dockwebservice, dockwebservice.getTitleIcon()));

		Dockable dockodf = createOdfPanel();
		dockFrontend.addDockable("odf", dockodf);
		dockFrontend.setHideable(dockodf, true);
		panelsMenu.add(createPanelMenuItem(dockodf, dockodf.getTitleIcon()));

		if(! org.belrerio.set.main.MainFrame.getInstance().isLimitedMode()) {
		    Dockable dockpatternmatch = createPatternMatchPanel();
		    dockFrontend.addDockable("patternmatch", dockpatternmatch);
		    dockFrontend.setHideable(dockpatternmatch, true);
		    panelsMenu.add(createPanelMenuItem(dockpatternmatch, dockpatternmatch.getTitleIcon()));

		    Dockable dockcategorynmatch = createCategoryMatchPanel();
		    dockFrontend.addDockable("categorymatch", dockcategorynmatch);
		    dockFrontend.setHideable(dockcategorynmatch, true);
		    panelsMenu.add(createPanelMenuItem(dockcategorynmatch, dockcategorynmatch.getTitleIcon()));

			Dockable docksetvr = createVideoReviewPanel();
			dockFrontend.addDockable("setvideoreview", docksetvr);
			dockFrontend.setHideable(docksetvr, true);
			panelsMenu.add(createPanelMenuItem(docksetvr, docksetvr.getTitleIcon()));
		}

		DefaultDockable dochconsole = createConsolePanel();
        dockFrontend.addDockable("console_panel", dochconsole);
        // The console is the only panel marked not hideable, so the frontend's hide action is not
        // offered for it.
        dockFrontend.setHideable(dochconsole, false);
        panelsMenu.add(createPanelMenuItem(dochconsole, dochconsole.getTitleIcon()));
        // Clear and lock buttons operate on messageConsole, which createConsolePanel has just
        // assigned.
        dochconsole.setActionOffers(createConsoleActions());

		if(! org.belrerio.set.main.MainFrame.getInstance().isLimitedMode()) {
            Dockable dockwtovr = createWtOvrPanel();
            dockFrontend.addDockable("wtovr_panel", dockwtovr);
            dockFrontend.setHideable(dockwtovr, true);
            panelsMenu.add(createPanelMenuItem(dockwtovr, dockwtovr.getTitleIcon()));
        }

		if(! org.belrerio.set.main.MainFrame.getInstance().isLimitedMode()) {
            Dockable docketournament = createETournamentPanel();
            dockFrontend.addDockable("etournament_panel", docketournament);
            dockFrontend.setHideable(docketournament, true);
            panelsMenu.add(createPanelMenuItem(docketournament, docketournament.getTitleIcon()));
        }

		Dockable dockcinofilia = createCinofiliaPanel();
		dockFrontend.addDockable("cinofilia_panel", dockcinofilia);
		dockFrontend.setHideable(dockcinofilia, true);
		panelsMenu.add(createPanelMenuItem(dockcinofilia, dockcinofilia.getTitleIcon()));

		Dockable dockranking = createRankingPanel();
		// This key is what the layout file stores. Changing its spelling would drop the ranking
		// panel's saved position.
		dockFrontend.addDockable("rnking_panel", dockranking);
		dockFrontend.setHideable(dockranking, true);
		panelsMenu.add(createPanelMenuItem(dockranking, dockranking.getTitleIcon()));
		
		// The separator divides the tools from the registration panels below.
		panelsMenu.addSeparator();

		if(! org.belrerio.set.main.MainFrame.getInstance().isLimitedMode()) {
			Dockable dockregind = createIndRegistrationPanel();
			dockFrontend.addDockable("registration_individual", dockregind);
			dockFrontend.setHideable(dockregind, true);
			panelsMenu.add(createPanelMenuItem(dockregind, dockregind.getTitleIcon()));

			Dockable dockregteam = createTeamRegistrationPanel();
			dockFrontend.addDockable("registration_team", dockregteam);
			dockFrontend.setHideable(dockregteam, true);
			panelsMenu.add(createPanelMenuItem(dockregteam, dockregteam.getTitleIcon()));

			Dockable dockregcoach = createCoachRegistrationPanel();
			dockFrontend.addDockable("registration_coach", dockregcoach);
			dockFrontend.setHideable(dockregcoach, true);
			panelsMenu.add(createPanelMenuItem(dockregcoach, dockregcoach.getTitleIcon()));

			Dockable dockregreferee = createRefereeRegistrationPanel();
			dockFrontend.addDockable("registration_referee", dockregreferee);
			dockFrontend.setHideable(dockregreferee, true);
			panelsMenu.add(createPanelMenuItem(dockregreferee, dockregreferee.getTitleIcon()));

			Dockable dockregofficial = createOfficialRegistrationPanel();
			dockFrontend.addDockable("registration_official", dockregofficial);
			dockFrontend.setHideable(dockregofficial, true);
			panelsMenu.add(createPanelMenuItem(dockregofficial, dockregofficial.getTitleIcon()));
		}

		Dockable dockregpress = createPressRegistrationPanel();
		dockFrontend.addDockable("registration_press", dockregpress);
		dockFrontend.setHideable(dockregpress, true);
		panelsMenu.add(createPanelMenuItem(dockregpress, dockregpress.getTitleIcon()));


		// Default arrangement: the event panel goes on top and four panels are dropped below it,
		// in this order, each onto the south side. In limited mode, the official-categories and
		// currency panels are still placed here, without a menu item to reopen them. A loaded
		// layout later replaces this arrangement.
		splitStation.drop(dockevent, SplitDockProperty.NORTH);

        splitStation.drop(dockeventcategories, SplitDockProperty.SOUTH);
        splitStation.drop(dockeventcategoriesofficial, SplitDockProperty.SOUTH);
        splitStation.drop(dockcurrencies, SplitDockProperty.SOUTH);
        splitStation.drop(dockwelcome, SplitDockProperty.SOUTH);

        if (! org.belrerio.set.main.MainFrame.getInstance().isLimitedMode()) {
            // The tree menu panel is registered in every mode, but it is only placed at start-up
            // outside limited mode. In limited mode it appears only when its menu item is checked.
            splitStation.drop(docktree, SplitDockProperty.WEST);
        }

		// The welcome panel is passed through the frontend's show after the drops.
		dockFrontend.show(dockwelcome);
	}

	/**
	 * Create the layout menu.
	 */
	private void initLayoutMenu() {
		// The menu offers two actions: save the current arrangement, or delete the saved file.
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
	 * Save the current layout to file.
	 */
	public void saveLayout() {
		// Serialises the frontend's state under a root element named layout_main and writes it as
		// UTF-8 to props/layout_wkf_main.xml, replacing any earlier file. Any failure, for example
		// a missing props directory, is swallowed, and the previous file, if any, may be left
		// partly written.
		try {
			XElement xlayout = new XElement("layout_main");
			dockFrontend.writeXML(xlayout);
			FileOutputStream out = new FileOutputStream("props/layout_wkf_main.xml");
			XIO.writeUTF(xlayout, out);
			out.close();
		} catch (Exception ex) {
		}
	}

	/**
	 * Check if a layout file exists.
	 */
	private boolean hasLayoutFile() {
		// True exactly when the layout file exists, using the same path that saveLayout writes.
		if (FileUtils2.fileExists("props/layout_wkf_main.xml")) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * Load the layout from a file.
	 */
	private void loadLayout() {
		// Without a layout file, the default placement from addPanelMenuItems stays. A read or
		// parse error is ignored in the same way, so a damaged file also falls back to that
		// placement.
		try {
			// Se esiste un file di Layout lo carica
			if (FileUtils2.fileExists("props/layout_wkf_main.xml")) {
				XElement xlayout = XIO.read(new FileReader("props/layout_wkf_main.xml"));
				dockFrontend.readXML(xlayout);
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Delete the layout from a file.
	 */
	private void deleteLayout() {
		// Removes the file and then clears the frontend's stored layouts. If the deletion throws,
		// deleteAll is skipped and the error ignored. Closing the window afterwards runs
		// saveLayout again, so the file is recreated from the arrangement on screen at that
		// moment.
		try {
            FileUtils2.deleteFile("props/layout_wkf_main.xml");
			dockFrontend.deleteAll();
		} catch (Exception ex) {
		}
	}

    /*
    * create panels
    * */

	
	private Dockable createWelcomePanel() {
		// Every factory below follows the same pattern: a titled dockable holding a JPanel with a
		// 1 x 1 GridLayout, so the single child fills the whole panel area.
		DefaultDockable dockable = new DefaultDockable();
		dockable.setTitleText("Welcome");
		// The icon is chosen by indexing SPORT_IMAGE_PATHS with the selected sport index from the
		// main application frame. An index outside the array throws while the panel list is being
		// built.
		dockable.setTitleIcon(new ImageIcon(AppConstants.SPORT_IMAGE_PATHS[org.belrerio.set.main.MainFrame.getInstance().getSelectedSportdart()]));

		JPanel panel = new JPanel();
		panel.setLayout(new GridLayout(1, 1));
        // The info pane is wrapped in a scroll pane, so long content scrolls inside the panel.
        panel.add(new JScrollPane(InfoPaneFactory.createMainPane()));
        dockable.add(panel);

		return dockable;
	}

	private Dockable createTreeMenuPanel() {
		DefaultDockable dockable = new DefaultDockable();
		dockable.setTitleText("Main Tree Menu");
		dockable.setTitleIcon(new ImageIcon("images/treemenu.png"));

		JPanel panel = new JPanel();
		panel.setLayout(new GridLayout(1, 1));
		// The tree panel receives this frame as a constructor argument.
		panel.add(new MainTreePanel(this));
		dockable.add(panel);

		return dockable;
	}

	private Dockable createMemoryMonitorPanel() {
		DefaultDockable dockable = new DefaultDockable();
		dockable.setTitleText("Memory Monitor");
		dockable.setTitleIcon(new ImageIcon("images/memory.png"));

		JPanel panel = new JPanel();
		panel.setLayout(new GridLayout(1, 1));
		panel.add(new MemoryMonitorPanel());
		dockable.add(panel);

		return dockable;
	}

	private Dockable createMainDataPanel() {
		DefaultDockable dockable = new DefaultDockable();
		dockable.setTitleText(
				Translator.translate("main.border.data") + " / " + Translator.translate("main.border.nominations.reports"));
		dockable.setTitleIcon(new ImageIcon("images/Chart12.gif"));

		JPanel panel = new JPanel();
		panel.setLayout(new GridLayout(1, 1));
		panel.add(new ReportsPanel2());
		dockable.add(panel);

		return dockable;
	}

	private Dockable createResultsPanel() {
		DefaultDockable dockable = new DefaultDockable();
		dockable.setTitleText(Translator.translate("main.results.tab"));
		dockable.setTitleIcon(new ImageIcon("images/table.gif"));

		JPanel panel = new JPanel();
		panel.setLayout(new GridLayout(1, 1));
		// The results panel's content is ResultsMenuPanel, built fresh for each call.
		panel.add(new ResultsMenuPanel());
		dockable.add(panel);

		return dockable;
	}

	private Dockable createToolsPanel() {
		DefaultDockable dockable = new DefaultDockable();
		dockable.setTitleText(Translator.translate("main.menu.tools"));
		dockable.setTitleIcon(new ImageIcon("images/Sknife.gif"));

		JPanel panel = new JPanel();
		panel.setLayout(new GridLayout(1, 1));
		panel.add(new ToolsPanel());
		dockable.add(panel);

		return dockable;
	}

	private Dockable createEntryFeePanel() {
		DefaultDockable dockable = new DefaultDockable();
		dockable.setTitleText(Translator.translate("main.fee"));
		dockable.setTitleIcon(new ImageIcon("images/fin2.gif"));

		JPanel panel = new JPanel();
		panel.setLayout(new GridLayout(1, 1));
		panel.add(new EntryFeePanel());
		dockable.add(panel);

		return dockable;
	}

	private Dockable createNotesPanel() {
		DefaultDockable dockable = new DefaultDockable();
		dockable.setTitleText(Translator.translate("main.notes"));
		dockable.setTitleIcon(new ImageIcon("images/page_edit.png"));

		JPanel panel = new JPanel();
		panel.setLayout(new GridLayout(1, 1));
		panel.add(new NotesPanel());
		dockable.add(panel);

		return dockable;
	}
	
	private DefaultDockable createConsolePanel() {
        DefaultDockable dockable = new DefaultDockable();
        dockable.setTitleText("Message Console");
        dockable.setTitleIcon(new ImageIcon("images/bg_black.png"));

        JPanel panel = new JPanel();
        panel.setLayout(new GridLayout(1, 1));
        // Stores the console in a field, because the console toolbar actions reach it outside this
        // method.
        messageConsole = new LogPanel();
		panel.add(messageConsole);
		dockable.add(panel);

		return dockable;
	}
		
	private Dockable createMonitorPanel() {
		DefaultDockable dockable = new DefaultDockable();
		dockable.setTitleText("SET Monitor");
		dockable.setTitleIcon(new ImageIcon("images/clients.png"));

		JPanel panel = new JPanel();
		panel.setLayout(new GridLayout(1, 1));
		panel.add(new MonitorSettingsPanel());
		dockable.add(panel);

		return dockable;
	}

	private Dockable createAccreditationPanel() {
		DefaultDockable dockable = new DefaultDockable();
		dockable.setTitleText(Translator.translate("accreditation"));
		dockable.setTitleIcon(new ImageIcon("images/sd.png"));

		JPanel panel = new JPanel();
		panel.setLayout(new GridLayout(1, 1));
		panel.add(new AccreditationPanel());
		dockable.add(panel);

		return dockable;
	}

	private Dockable createAccessAreaPanel() {
		DefaultDockable dockable = new DefaultDockable();
		dockable.setTitleText(Translator.translate("accreditation.accessareas"));
		dockable.setTitleIcon(new ImageIcon("images/access.png"));

		JPanel panel = new JPanel();
		panel.setLayout(new GridLayout(1, 1));
		panel.add(new AccessAreasPanel());
		dockable.add(panel);

		return dockable;
	}

	private Dockable createBackNumberPanel() {
		DefaultDockable dockable = new DefaultDockable();
		dockable.setTitleText(Translator.translate("accreditation.backnumbercard"));
		dockable.setTitleIcon(new ImageIcon("images/backnumber.png"));

		JPanel panel = new JPanel();
		panel.setLayout(new GridLayout(1, 1));
		panel.add(new BackNumberPanel());
		dockable.add(panel);

		return dockable;
	}

	private Dockable createCertificatePanel() {
		DefaultDockable dockable = new DefaultDockable();
		dockable.setTitleText(Translator.translate("certificate"));
		dockable.setTitleIcon(new ImageIcon("images/page_white_medal.png"));

		JPanel panel = new JPanel();
		panel.setLayout(new GridLayout(1, 1));
		panel.add(new CertificatePanel());
		dockable.add(panel);

		return dockable;
	}

	private Dockable createLabelPanel() {
		DefaultDockable dockable = new DefaultDockable();
		dockable.setTitleText(Translator.translate("label"));
		dockable.setTitleIcon(new ImageIcon("images/orientation_landscape.png"));

		JPanel panel = new JPanel();
		panel.setLayout(new GridLayout(1, 1));
		// The panel titled with the "label" key hosts SetupTasksPanel.
		panel.add(new SetupTasksPanel());
		dockable.add(panel);

		return dockable;
	}

	private Dockable createChatPanel() {
		DefaultDockable dockable = new DefaultDockable();
		dockable.setTitleText("SET Chat");
		dockable.setTitleIcon(new ImageIcon("images/user_comment.png"));

		JPanel panel = new JPanel();
		panel.setLayout(new GridLayout(1, 1));
		panel.add(new ChatPanel());
		dockable.add(panel);

		return dockable;
	}

	private Dockable createDtmPanel() {
		DefaultDockable dockable = new DefaultDockable();
		dockable.setTitleText("SET DTM");
		dockable.setTitleIcon(new ImageIcon("images/time.png"));

		JPanel panel = new JPanel();
		panel.setLayout(new GridLayout(1, 1));
		panel.add(new DtmSettingsPanel());
		dockable.add(panel);

		return dockable;
	}

	private Dockable createSportsIdPanel() {
		DefaultDockable dockable = new DefaultDockable();
		dockable.setTitleText("Sports ID");
		dockable.setTitleIcon(new ImageIcon("images/queue-card-active-small.png"));

		JPanel panel = new JPanel();
		panel.setLayout(new GridLayout(1, 1));
		panel.add(new SportsIdPanel());
		dockable.add(panel);

		return dockable;
	}

	private Dockable createMatchCallerPanel() {
		DefaultDockable dockable = new DefaultDockable();
		dockable.setTitleText("Match Order / Lists / Caller");
		dockable.setTitleIcon(new ImageIcon("images/matchcaller.png"));

		JPanel panel = new JPanel();
		panel.setLayout(new GridLayout(1, 1));
		// The panel titled for match order and caller hosts ReportTasksPanel.
		panel.add(new ReportTasksPanel());
		dockable.add(panel);

		return dockable;
	}

	private Dockable createOnlinePanel() {
		DefaultDockable dockable = new DefaultDockable();
		// The sport name is looked up twice with the same index. For a sport named X, the title
		// reads "SET Online X / X Events APP".
		dockable.setTitleText("SET Online " + AppConstants.SPORT_NAMES[org.belrerio.set.main.MainFrame.getInstance().getSelectedSportdart()] + " / "
				+ AppConstants.SPORT_NAMES[org.belrerio.set.main.MainFrame.getInstance().getSelectedSportdart()] + " Events APP");
		dockable.setTitleIcon(new ImageIcon("images/setlogo.png"));

		JPanel panel = new JPanel();
		panel.setLayout(new GridLayout(1, 1));
        panel.add(new SyncPanel());
		dockable.add(panel);

		return dockable;
	}
	
	private DefaultDockable createCompetitorCatPanel() {
		DefaultDockable dockable = new DefaultDockable();
		dockable.setTitleText(Translator.translate("general.competitor") + " " + Translator.translate("main.menu.cats"));
		dockable.setTitleIcon(new ImageIcon("images/People_001.gif"));

		JPanel panel = new JPanel();
		panel.setLayout(new GridLayout(1, 1));
		// The argument true is passed to CategoryPanel; its meaning is defined in that class.
		panel.add(new org.belrerio.set.category.search.CategoryPanel(true));
		dockable.add(panel);

		return dockable;
	}

    private DefaultDockable createCurrencyPanel() {
        DefaultDockable dockable = new DefaultDockable();
        dockable.setTitleText(Translator.translate("wkf.currencypanel.currency"));
        dockable.setTitleIcon(new ImageIcon("images/fin1.gif"));

        JPanel panel = new JPanel();
        panel.setLayout(new GridLayout(1, 1));
        panel.add(new CurrencyPanel(true));
        dockable.add(panel);

        return dockable;
    }

    private DefaultDockable createEventPanel() {
        DefaultDockable dockable = new DefaultDockable();
        dockable.setTitleText(Translator.translate("event.select.event"));
        dockable.setTitleIcon(new ImageIcon("images/application_home.png"));

        JPanel panel = new JPanel();
        panel.setLayout(new GridLayout(1, 1));
        panel.add(new org.belrerio.set.ui.tournament.TournamentPanel());
        dockable.add(panel);

        return dockable;
    }

	private DefaultDockable createOfficialCatPanel() {
		DefaultDockable dockable = new DefaultDockable();
		// Title joins four translated captions with ", ", because one panel covers officials,
		// coaches, referees and press.
		dockable.setTitleText(Translator.translate("accreditation.official.title") + " " + Translator.translate("main.menu.cats") + ", " +
				Translator.translate("accreditation.coach.title") + ", " +
				Translator.translate("accreditation.referee.title") + ", " +
				Translator.translate("press.title"));
		dockable.setTitleIcon(new ImageIcon("images/People_001-official.gif"));

		JPanel panel = new JPanel();
		panel.setLayout(new GridLayout(1, 1));
		panel.add(new OfficialCategoryPanel(true));
		dockable.add(panel);

		return dockable;
	}

	private DefaultDockable createUserInfoPanel() {
		DefaultDockable dockable = new DefaultDockable();
		dockable.setTitleText("User Info");
		dockable.setTitleIcon(new ImageIcon("images/info.png"));

		JPanel panel = new JPanel();
		panel.setLayout(new GridLayout(1, 1));
		panel.add(new UserInfoPanel());
		dockable.add(panel);

		return dockable;
	}

    private DefaultDockable createBackupPanel() {
        DefaultDockable dockable = new DefaultDockable();
        dockable.setTitleText("Backup Database");
        dockable.setTitleIcon(new ImageIcon("images/upload.gif"));

        JPanel panel = new JPanel();
        panel.setLayout(new GridLayout(1, 1));
        panel.add(new BackupPanel());
        dockable.add(panel);

        return dockable;
    }

    private DefaultDockable createImportPanel() {
        DefaultDockable dockable = new DefaultDockable();
        dockable.setTitleText("Import");
        dockable.setTitleIcon(new ImageIcon("images/database_import.gif"));

        JPanel panel = new JPanel();
        panel.setLayout(new GridLayout(1, 1));
        panel.add(new ImportPanel());
        dockable.add(panel);

        return dockable;
    }

	private Dockable createWebServicePanel() {
		DefaultDockable dockable = new DefaultDockable();
		dockable.setTitleText("Data services");
		dockable.setTitleIcon(new ImageIcon("images/webservice16.png"));

		JPanel panel = new JPanel();
		panel.setLayout(new GridLayout(1, 1));
		panel.add(new WebServicesPanel());
		dockable.add(panel);

		return dockable;
	}
	
	private Dockable createOdfPanel() {
		DefaultDockable dockable = new DefaultDockable();
		dockable.setTitleText("ODF");
		dockable.setTitleIcon(new ImageIcon("images/code.png"));

		JPanel panel = new JPanel();
		panel.setLayout(new GridLayout(1, 1));
		// The panel titled "ODF" hosts MiscPanel.
		panel.add(new MiscPanel());
		dockable.add(panel);

		return dockable;
	}

    private DefaultDockable createPatternMatchPanel() {
        DefaultDockable dockable = new DefaultDockable();
        // The pattern matcher and the category matcher share an icon and are told apart only by
        // their titles.
        dockable.setTitleText(Translator.translate("general.kata") + " " + Translator.translate("main.menu.cat") + " Matcher");
        dockable.setTitleIcon(new ImageIcon("images/pattern_match.png"));

        JPanel panel = new JPanel();
        panel.setLayout(new GridLayout(1, 1));
        panel.add(new PatternMatchPanel(true));
        dockable.add(panel);

        return dockable;
    }

    private DefaultDockable createCategoryMatchPanel() {
        DefaultDockable dockable = new DefaultDockable();
        dockable.setTitleText(Translator.translate("main.menu.cat") + " Matcher");
        dockable.setTitleIcon(new ImageIcon("images/pattern_match.png"));

        JPanel panel = new JPanel();
        panel.setLayout(new GridLayout(1, 1));
        panel.add(new CategoryMatchPanel(true));
        dockable.add(panel);

        return dockable;
    }
	
	private DefaultDockable createVideoReviewPanel() {
		DefaultDockable dockable = new DefaultDockable();
		dockable.setTitleText("SET Video Review");
		dockable.setTitleIcon(new ImageIcon("images/vr_logo_16.png"));

		JPanel panel = new JPanel();
		panel.setLayout(new GridLayout(1, 1));
		panel.add(new VideoReviewPanel());
		dockable.add(panel);

		return dockable;
	}
	
 	private DefaultDockable createWtOvrPanel() {
		DefaultDockable dockable = new DefaultDockable();
		dockable.setTitleText("WT OVR");
		dockable.setTitleIcon(new ImageIcon("images/ma-img/TaekwondoWT.png"));

		JPanel ptruescore = new JPanel();
		// Six task panes are stacked in one opaque container, in the order added. The container
		// sits inside a scroll pane, so expanded panes beyond the panel height can be scrolled to.
		JXTaskPaneContainer tpcptruescore = new JXTaskPaneContainer();
		tpcptruescore.setOpaque(true);
		tpcptruescore.add(new WtImportTaskPane());
		tpcptruescore.add(new PrintableOutputsPane());
		tpcptruescore.add(new OvrInterfaceTaskPane());
		tpcptruescore.add(new DisplayControlPane());
		tpcptruescore.add(new AgeGroupFormatter());
		tpcptruescore.add(new TkStrikeTaskPane());
		ptruescore.setLayout(new GridLayout(1, 1));
		ptruescore.add(new JScrollPane(tpcptruescore));
		dockable.add(ptruescore);

		return dockable;
	}
	
	private Dockable createETournamentPanel() {
		DefaultDockable dockable = new DefaultDockable();
		// The title ends with the selected sport's name from SPORT_NAMES, indexed in the same way
		// as the welcome icon.
		dockable.setTitleText("E-Tournament - SET Online " + AppConstants.SPORT_NAMES[org.belrerio.set.main.MainFrame.getInstance().getSelectedSportdart()]);
		dockable.setTitleIcon(new ImageIcon("images/etournament-logo.png"));

		JPanel panel = new JPanel();
		panel.setLayout(new GridLayout(1, 1));
		panel.add(new OnlinePanel());
		dockable.add(panel);

		return dockable;
	}
	
	private Dockable createCinofiliaPanel() {
		DefaultDockable dockable = new DefaultDockable();
		dockable.setTitleText("CSEN Cinofilia");
		dockable.setTitleIcon(new ImageIcon("images/paw.png"));

		JPanel panel = new JPanel();
		panel.setLayout(new GridLayout(1, 1));
		// This panel hosts ReportsPanel, while the data panel above uses ReportsPanel2.
		panel.add(new ReportsPanel());
		dockable.add(panel);

		return dockable;
	}
	
	private DefaultDockable createIndRegistrationPanel() {
		DefaultDockable dockable = new DefaultDockable();
		dockable.setTitleText(Translator.translate("main.nominations.ind"));
		dockable.setTitleIcon(new ImageIcon("images/PlainPeople.gif"));

		JPanel panel = new JPanel();
		panel.setLayout(new GridLayout(1, 1));
		panel.add(new IndividualRegistrationPanel());
		dockable.add(panel);

		return dockable;
	}
	
	private DefaultDockable createTeamRegistrationPanel() {
		DefaultDockable dockable = new DefaultDockable();
		dockable.setTitleText(Translator.translate("main.nominations.team"));
		dockable.setTitleIcon(new ImageIcon("images/MorePeople.gif"));

		JPanel panel = new JPanel();
		panel.setLayout(new GridLayout(1, 1));
		panel.add(new TeamRegistrationPanel());
		dockable.add(panel);

		return dockable;
	}
	
	private DefaultDockable createCoachRegistrationPanel() {
		DefaultDockable dockable = new DefaultDockable();
		dockable.setTitleText(Translator.translate("registration.regcoach.head"));
		dockable.setTitleIcon(new ImageIcon("images/coach_add.gif"));

		JPanel panel = new JPanel();
		panel.setLayout(new GridLayout(1, 1));
		panel.add(new CoachRegistrationPanel());
		dockable.add(panel);

		return dockable;
	}

	private DefaultDockable createRefereeRegistrationPanel() {
		DefaultDockable dockable = new DefaultDockable();
		dockable.setTitleText(Translator.translate("registration.regreferee.head"));
		dockable.setTitleIcon(new ImageIcon("images/referee_add.gif"));

		JPanel panel = new JPanel();
		panel.setLayout(new GridLayout(1, 1));
		panel.add(new RefereeRegistrationPanel());
		dockable.add(panel);

		return dockable;
	}

	private DefaultDockable createOfficialRegistrationPanel() {
		DefaultDockable dockable = new DefaultDockable();
		dockable.setTitleText(Translator.translate("registration.regofficial.head"));
		dockable.setTitleIcon(new ImageIcon("images/official_add.gif"));

		JPanel panel = new JPanel();
		panel.setLayout(new GridLayout(1, 1));
		panel.add(new OfficialRegistrationPanel());
		dockable.add(panel);

		return dockable;
	}
	
	private DefaultDockable createPressRegistrationPanel() {
		DefaultDockable dockable = new DefaultDockable();
		dockable.setTitleText(Translator.translate("general.register") + " " + Translator.translate("press.title"));
		dockable.setTitleIcon(new ImageIcon("images/press16.png"));

		JPanel panel = new JPanel();
		panel.setLayout(new GridLayout(1, 1));
		panel.add(new PressRegistrationPanel());
		dockable.add(panel);

		return dockable;
	}

   private DefaultDockable createRankingPanel() {
        DefaultDockable dockable = new DefaultDockable();
        // The literal "Ranking" is used as the translation key.
        dockable.setTitleText(Translator.translate("Ranking"));
        dockable.setTitleIcon(new ImageIcon("images/ranking.gif"));

        JPanel pranking = new JPanel();
		// A single export pane is placed in a task-pane container and scroll pane, in the same way
		// as the OVR panel.
		JXTaskPaneContainer tpcranking = new JXTaskPaneContainer();
		tpcranking.setOpaque(true);
		tpcranking.add(new RankingExportPanel());
		pranking.setLayout(new GridLayout(1, 1));
		pranking.add(new JScrollPane(tpcranking));
		dockable.add(pranking);

        return dockable;
    }

	@Override
	public void redo() {
		setTitle(Translator.translate("administrationmode") + " "
            + AboutDialog.copyrightText() + " "
            + Translator.translate("system.licence") + ": " + LicenseUtils.getLicenseHolder());
	}

    /**
     * Create the popup actions for the toolbar.
     * This menu will be bound to, and opened from
     * the menu-button in in toolbar-panel
     *
     * @return a new list
     */
    private DefaultDockActionSource createCompetitorActions() {
        // Every button's listener follows the same steps. It takes the first dockable the action
        // is bound to, creates its popup on first use and shows it at x = location.x + width -
        // preferred menu width, y = location.y. For a panel at x = 0, 600 pixels wide, and a
        // 220-pixel menu, x = 380. If nothing is bound, the press does nothing, and exceptions are
        // printed without stopping the UI.
        DefaultDockActionSource actionseventcategories = new DefaultDockActionSource(new LocationHint(
                LocationHint.DOCKABLE, LocationHint.LEFT));

        final SimpleButtonAction buttoncat = new SimpleButtonAction();
        buttoncat.setText(Translator.translate("general.competitor") + " " + Translator.translate("main.menu.cats"));
        buttoncat.setIcon(new ImageIcon("images/People_001.gif"));
        buttoncat.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    Iterator<Dockable> it = buttoncat.getBoundDockables().iterator();
                    if (it.hasNext()) {
                        Dockable da = it.next();
                        // Created lazily, so the popup is built only once the button is used, and
                        // reused on later presses.
                        if (competitorMenu == null) {
                            competitorMenu = new CompetitorMenu();
                        }
                        competitorMenu.show(da.getComponent(), (da.getComponent().getLocation().x + da.getComponent().getSize().width - competitorMenu
                                .getPreferredSize().width), da.getComponent().getLocation().y);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        // HIDDEN BUTTONS
        if (! org.belrerio.set.main.MainFrame.getInstance().isLimitedMode()) {
            actionseventcategories.add(buttoncat);
            actionseventcategories.addSeparator();
        }

        final SimpleButtonAction buttonentries = new SimpleButtonAction();
        buttonentries.setText(Translator.translate("main.menu.draw.ind") + " / "
                            + Translator.translate("main.menu.draw.team") + " "
                            + Translator.translate("main.menu.nominations"));
        buttonentries.setIcon(new ImageIcon("images/Clipboard.gif"));
        buttonentries.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    Iterator<Dockable> it = buttonentries.getBoundDockables().iterator();
                    if (it.hasNext()) {
                        Dockable da = it.next();
                        if (entriesMenu == null) {
                            entriesMenu = new NominationPopupMenu();
                        }
                        entriesMenu.show(da.getComponent(), (da.getComponent().getLocation().x + da.getComponent().getSize().width - entriesMenu
                                .getPreferredSize().width), da.getComponent().getLocation().y);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        // HIDDEN BUTTONS
        if (! org.belrerio.set.main.MainFrame.getInstance().isLimitedMode()) {
            actionseventcategories.add(buttonentries);
            actionseventcategories.addSeparator();
        }

        final SimpleButtonAction buttondraw = new SimpleButtonAction();
        buttondraw.setText(Translator.translate("main.menu.draw"));
        buttondraw.setIcon(new ImageIcon("images/draw.png"));
        buttondraw.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    Iterator<Dockable> it = buttondraw.getBoundDockables().iterator();
                    if (it.hasNext()) {
                        Dockable da = it.next();
                        if (drawMenu == null) {
                            drawMenu = new DrawPopupMenu();
                        }
                        drawMenu.show(da.getComponent(), (da.getComponent().getLocation().x + da.getComponent().getSize().width - drawMenu
                                .getPreferredSize().width), da.getComponent().getLocation().y);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        // HIDDEN BUTTONS
        if (! org.belrerio.set.main.MainFrame.getInstance().isLimitedMode()) {
            // Draw has no separator after it, so the point-table button follows directly in full
            // mode.
            actionseventcategories.add(buttondraw);
        }

		final SimpleButtonAction buttonpoint = new SimpleButtonAction();
		buttonpoint.setText(Translator.translate("draw.pointtalbe"));
		buttonpoint.setIcon(new ImageIcon("images/compnum.png"));
		buttonpoint.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					Iterator<Dockable> it = buttonpoint.getBoundDockables().iterator();
					if (it.hasNext()) {
						Dockable da = it.next();
						if (pointTableMenu == null) {
                            pointTableMenu = new PointTableMenu();
						}
						pointTableMenu.show(da.getComponent(), (da.getComponent().getLocation().x + da.getComponent().getSize().width - pointTableMenu
								.getPreferredSize().width), da.getComponent().getLocation().y);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		// The point-table button is added in every mode.
		actionseventcategories.add(buttonpoint);
		actionseventcategories.addSeparator();

        final SimpleButtonAction buttondrawrecord = new SimpleButtonAction();
        buttondrawrecord.setText(Translator.translate("main.menu.writedraw"));
        buttondrawrecord.setIcon(new ImageIcon("images/draw_record.png"));
        buttondrawrecord.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    Iterator<Dockable> it = buttondrawrecord.getBoundDockables().iterator();
                    if (it.hasNext()) {
                        Dockable da = it.next();
                        if (drawRecordMenu == null) {
                            drawRecordMenu = new WriteDrawPopupMenu();
                        }
                        drawRecordMenu.show(da.getComponent(), (da.getComponent().getLocation().x + da.getComponent().getSize().width - drawRecordMenu
                                .getPreferredSize().width), da.getComponent().getLocation().y);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        // HIDDEN BUTTONS
        if (! org.belrerio.set.main.MainFrame.getInstance().isLimitedMode()) {
            actionseventcategories.add(buttondrawrecord);
        }

        final SimpleButtonAction buttonpoolwinner = new SimpleButtonAction();
        buttonpoolwinner.setText(Translator.translate("poolwinner.head"));
        buttonpoolwinner.setIcon(new ImageIcon("images/poolwinner.png"));
        buttonpoolwinner.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    Iterator<Dockable> it = buttonpoolwinner.getBoundDockables().iterator();
                    if (it.hasNext()) {
                        Dockable da = it.next();
                        if (poolWinnerMenu == null) {
                            poolWinnerMenu = new PoolWinnerMenu();
                        }
                        poolWinnerMenu.show(da.getComponent(), (da.getComponent().getLocation().x + da.getComponent().getSize().width - poolWinnerMenu
                                .getPreferredSize().width), da.getComponent().getLocation().y);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        // HIDDEN BUTTONS
        if (! org.belrerio.set.main.MainFrame.getInstance().isLimitedMode()) {
            actionseventcategories.add(buttonpoolwinner);
        }

		final SimpleButtonAction buttonrepechage = new SimpleButtonAction();
		buttonrepechage.setText(Translator.translate("draw.repecharge"));
		buttonrepechage.setIcon(new ImageIcon("images/repechage.png"));
		buttonrepechage.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					Iterator<Dockable> it = buttonrepechage.getBoundDockables().iterator();
					if (it.hasNext()) {
						Dockable da = it.next();
						if (repechageMenu == null) {
							repechageMenu = new RepechageMenu();
						}
						repechageMenu.show(da.getComponent(), (da.getComponent().getLocation().x + da.getComponent().getSize().width - repechageMenu
								.getPreferredSize().width), da.getComponent().getLocation().y);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		// HIDDEN BUTTONS
        if (! org.belrerio.set.main.MainFrame.getInstance().isLimitedMode()) {
            actionseventcategories.add(buttonrepechage);
        }

		final SimpleButtonAction buttondoubleelimination = new SimpleButtonAction();
		buttondoubleelimination
				.setText(Translator.translate("draw.mode.elemination.doulbe") + Translator.translate("general.draw.mode.elimination"));
		buttondoubleelimination.setIcon(new ImageIcon("images/double_elimination.png"));
		buttondoubleelimination.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					Iterator<Dockable> it = buttondoubleelimination.getBoundDockables().iterator();
					if (it.hasNext()) {
						Dockable da = it.next();
						if (doubleEliminationMenu == null) {
                            doubleEliminationMenu = new DoubleEliminationPopupMenu();
						}
						doubleEliminationMenu.show(da.getComponent(), (da.getComponent().getLocation().x + da.getComponent().getSize().width - doubleEliminationMenu
								.getPreferredSize().width), da.getComponent().getLocation().y);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		// HIDDEN BUTTONS
        if (! org.belrerio.set.main.MainFrame.getInstance().isLimitedMode()) {
            actionseventcategories.add(buttondoubleelimination);
        }
		// This separator is added in both modes and closes the draw-related group before results.
		actionseventcategories.addSeparator();

		final SimpleButtonAction buttonresults = new SimpleButtonAction();
		buttonresults.setText(Translator.translate("result"));
		buttonresults.setIcon(new ImageIcon("images/table.gif"));
		buttonresults.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					Iterator<Dockable> it = buttonresults.getBoundDockables().iterator();
					if (it.hasNext()) {
						Dockable da = it.next();
						if (resultsMenu == null) {
							resultsMenu = new ResultsMenu();
						}
						resultsMenu.show(da.getComponent(), (da.getComponent().getLocation().x + da.getComponent().getSize().width - resultsMenu
								.getPreferredSize().width), da.getComponent().getLocation().y);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
        // The results button is also added in every mode, followed by a trailing separator.
        actionseventcategories.add(buttonresults);
        actionseventcategories.addSeparator();

        return actionseventcategories;
    }

    /**
     * Create the toolbar actions for the officials panel.
     *
     * @return a new list
     */
    private DefaultDockActionSource createOfficialActions() {
        // Every button is added in every mode. The popups follow the same lazy, right-aligned
        // pattern as in createCompetitorActions: category, then entries, for officials, coaches
        // and referees, then head of delegation and press, each group closed by a separator.
        DefaultDockActionSource actionseventcategories = new DefaultDockActionSource(new LocationHint(
                LocationHint.DOCKABLE, LocationHint.LEFT));

        final SimpleButtonAction buttoncat = new SimpleButtonAction();
        buttoncat.setText(Translator.translate("statitistic.officials") + " " + Translator.translate("main.menu.cats"));
        buttoncat.setIcon(new ImageIcon("images/People_001-official.gif"));
        buttoncat.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    Iterator<Dockable> it = buttoncat.getBoundDockables().iterator();
                    if (it.hasNext()) {
                        Dockable da = it.next();
                        if (officialsMenu == null) {
                            officialsMenu = new OfficialCategoryMenu();
                        }
                        officialsMenu.show(da.getComponent(), (da.getComponent().getLocation().x + da.getComponent().getSize().width - officialsMenu.getPreferredSize().width), da.getComponent().getLocation().y);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        actionseventcategories.add(buttoncat);

        final SimpleButtonAction buttonentries = new SimpleButtonAction();
        buttonentries.setText(Translator.translate("report.nom.all.officials"));
        buttonentries.setIcon(new ImageIcon("images/Clipboard-official.gif"));
        buttonentries.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    Iterator<Dockable> it = buttonentries.getBoundDockables().iterator();
                    if (it.hasNext()) {
                        Dockable da = it.next();
                        if (officialEntriesMenu == null) {
                            officialEntriesMenu = new OfficialNominationMenu();
                        }
                        officialEntriesMenu.show(da.getComponent(), (da.getComponent().getLocation().x + da.getComponent().getSize().width - officialEntriesMenu.getPreferredSize().width), da.getComponent().getLocation().y);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        actionseventcategories.add(buttonentries);
        actionseventcategories.addSeparator();

        final SimpleButtonAction buttoncatcoach = new SimpleButtonAction();
        buttoncatcoach.setText(Translator.translate("statitistic.coaches") + " " + Translator.translate("main.menu.cats"));
        buttoncatcoach.setIcon(new ImageIcon("images/People_001-coach.gif"));
        buttoncatcoach.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    Iterator<Dockable> it = buttoncatcoach.getBoundDockables().iterator();
                    if (it.hasNext()) {
                        Dockable da = it.next();
                        if (coachesMenu == null) {
                            coachesMenu = new CoachCategoryMenu();
                        }
                        coachesMenu.show(da.getComponent(), (da.getComponent().getLocation().x + da.getComponent().getSize().width - coachesMenu.getPreferredSize().width), da.getComponent().getLocation().y);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        actionseventcategories.add(buttoncatcoach);

        final SimpleButtonAction buttonentriescoach = new SimpleButtonAction();
        buttonentriescoach.setText(Translator.translate("report.nom.all.coaches"));
        buttonentriescoach.setIcon(new ImageIcon("images/Clipboard-coach.gif"));
        buttonentriescoach.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    // The anchor is looked up from buttonentries' bound dockables, the officials
                    // entries button in this same action source, rather than from this button.
                    Iterator<Dockable> it = buttonentries.getBoundDockables().iterator();
                    if (it.hasNext()) {
                        Dockable da = it.next();
                        if (coachEntriesMenu == null) {
                            coachEntriesMenu = new CoachNominationMenu();
                        }
                        coachEntriesMenu.show(da.getComponent(), (da.getComponent().getLocation().x + da.getComponent().getSize().width - coachEntriesMenu.getPreferredSize().width), da.getComponent().getLocation().y);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        actionseventcategories.add(buttonentriescoach);
        actionseventcategories.addSeparator();

        final SimpleButtonAction buttoncatreferee = new SimpleButtonAction();
        buttoncatreferee.setText(Translator.translate("statitistic.referees") + " " + Translator.translate("main.menu.cats"));
        buttoncatreferee.setIcon(new ImageIcon("images/People_001-referee.gif"));
        buttoncatreferee.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    Iterator<Dockable> it = buttoncatreferee.getBoundDockables().iterator();
                    if (it.hasNext()) {
                        Dockable da = it.next();
                        if (refereesMenu == null) {
                            refereesMenu = new RefereeCategoryMenu();
                        }
                        refereesMenu.show(da.getComponent(), (da.getComponent().getLocation().x + da.getComponent().getSize().width - refereesMenu.getPreferredSize().width), da.getComponent().getLocation().y);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        actionseventcategories.add(buttoncatreferee);

        final SimpleButtonAction buttonentriesreferee = new SimpleButtonAction();
        buttonentriesreferee.setText(Translator.translate("report.nom.all.referees"));
        buttonentriesreferee.setIcon(new ImageIcon("images/Clipboard-referee.gif"));
        buttonentriesreferee.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    // As with the coach entries button, the anchor comes from buttonentries' bound
                    // dockables.
                    Iterator<Dockable> it = buttonentries.getBoundDockables().iterator();
                    if (it.hasNext()) {
                        Dockable da = it.next();
                        if (refereeEntriesMenu == null) {
                            refereeEntriesMenu = new RefereeNominationMenu();
                        }
                        refereeEntriesMenu.show(da.getComponent(), (da.getComponent().getLocation().x + da.getComponent().getSize().width - refereeEntriesMenu.getPreferredSize().width), da.getComponent().getLocation().y);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        actionseventcategories.add(buttonentriesreferee);
        actionseventcategories.addSeparator();


        final SimpleButtonAction buttonhod = new SimpleButtonAction();
        buttonhod.setText(Translator.translate("head.of.deledation"));
        buttonhod.setIcon(new ImageIcon("images/hod16.png"));
        buttonhod.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    // The head-of-delegation popup is also anchored through buttonentries' bound
                    // dockables.
                    Iterator<Dockable> it = buttonentries.getBoundDockables().iterator();
                    if (it.hasNext()) {
                        Dockable da = it.next();
                        if (headOfDelegationMenu == null) {
                            headOfDelegationMenu = new HeadOfDelegationMenu();
                        }
                        headOfDelegationMenu.show(da.getComponent(), (da.getComponent().getLocation().x + da.getComponent().getSize().width - headOfDelegationMenu.getPreferredSize().width), da.getComponent().getLocation().y);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        actionseventcategories.add(buttonhod);
        actionseventcategories.addSeparator();

        final SimpleButtonAction buttonpress = new SimpleButtonAction();
        buttonpress.setText(Translator.translate("press.title"));
        buttonpress.setIcon(new ImageIcon("images/press16.png"));
        buttonpress.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    // The press popup takes its anchor from buttonentries' bound dockables as
                    // well.
                    Iterator<Dockable> it = buttonentries.getBoundDockables().iterator();
                    if (it.hasNext()) {
                        Dockable da = it.next();
                        if (pressMenu == null) {
                            pressMenu = new PressMenu();
                        }
                        pressMenu.show(da.getComponent(), (da.getComponent().getLocation().x + da.getComponent().getSize().width - pressMenu.getPreferredSize().width), da.getComponent().getLocation().y);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        actionseventcategories.add(buttonpress);
        actionseventcategories.addSeparator();

        return actionseventcategories;
    }

    /**
     * Toolbar for the event panel. The first two buttons leave this window for another frame, and
     * the third shows the timetable popup anchored like the category popups.
     */
    private DefaultDockActionSource createEventActions() {
        DefaultDockActionSource actionseventcategories = new DefaultDockActionSource(new LocationHint(
                LocationHint.DOCKABLE, LocationHint.LEFT));

        final SimpleButtonAction buttoneventedit = new SimpleButtonAction();
        buttoneventedit.setText(Translator.translate("main.menu.event.edit"));
        buttoneventedit.setIcon(new ImageIcon("images/Chart19.gif"));
        buttoneventedit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    // Opens the event editor with the current user, the event's designation, start
                    // date and mode value 2. Then the layout is saved and this window disposed. An
                    // exception from the editor's constructor is printed, and this window stays
                    // open.
                    new EventDataFrame(
                            org.belrerio.set.main.MainFrame.getInstance().getUsername(),
                            org.belrerio.set.main.MainFrame.getInstance().getUserId(),
                            EventData.getInstance().getDesignationAndStartDate(),
                            EventData.getInstance().getStartDate(), 2);

                    saveLayout();
                    setVisible(false);
                    dispose();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        actionseventcategories.add(buttoneventedit);
        actionseventcategories.addSeparator();

        final SimpleButtonAction buttoneventchange = new SimpleButtonAction();
        buttoneventchange.setText(Translator.translate("main.menu.event.change"));
        buttoneventchange.setIcon(new ImageIcon("images/Cardfile.gif"));
        buttoneventchange.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Changing event is refused while draws are open or while getResultWindowState
                // returns a value above zero, and a translated message explains why. Only when
                // both checks pass is the event selector opened and this window saved and
                // disposed.
                if (EventData.getInstance().hasOpenDraws() || org.belrerio.set.main.MainFrame.getInstance().getResultWindowState() > 0) {
                    new MessageDialog(Translator.translate("error.open.draws"));
                } else {
                    new EventSelectFrame(
                            org.belrerio.set.main.MainFrame.getInstance().getUsername(),
                            org.belrerio.set.main.MainFrame.getInstance().getUserId());

                    saveLayout();
                    setVisible(false);
                    dispose();
                }
            }
        });
        actionseventcategories.add(buttoneventchange);
        actionseventcategories.addSeparator();

        final SimpleButtonAction buttonschedule = new SimpleButtonAction();
		buttonschedule.setText(Translator.translate("dtm.title.1"));
		buttonschedule.setIcon(new ImageIcon("images/time.png"));
		buttonschedule.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					// Shows the timetable popup against the first bound dockable, right-aligned
					// like the other toolbar popups.
					Iterator<Dockable> it = buttonschedule.getBoundDockables().iterator();
					if (it.hasNext()) {
						Dockable da = it.next();
						if (timetableMenu == null) {
							timetableMenu = new TimetablePopupMenu();
						}
						timetableMenu.show(da.getComponent(), (da.getComponent().getLocation().x + da.getComponent().getSize().width - timetableMenu
								.getPreferredSize().width), da.getComponent().getLocation().y);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
        actionseventcategories.add(buttonschedule);
        actionseventcategories.addSeparator();

        return actionseventcategories;
    }
    
    /**
     * Create the toolbar actions for the message console.
     *
     * @return a new list
     */
    private DefaultDockActionSource createConsoleActions() {
    	// Lock is added before clear, so it appears first in the console's title bar.
    	DefaultDockActionSource actions_mc = new DefaultDockActionSource(new LocationHint(
                LocationHint.DOCKABLE, LocationHint.LEFT));

        final SimpleButtonAction button_clear = new SimpleButtonAction();
        button_clear.setText(Translator.translate("general.clear"));
        button_clear.setIcon(new ImageIcon("images/mop0b.gif"));
        button_clear.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                	// Empties the console's content; an exception is printed, and the button stays
                	// usable.
                	messageConsole.clear();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        final SimpleButtonAction button_lock = new SimpleButtonAction();
        button_lock.setText("Lock");
        button_lock.setIcon(new ImageIcon("images/lock.png"));
        button_lock.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                	// Passes the negation of the current isLogEnabled value to setLocked. The icon
                	// is then chosen from isLogEnabled read after that call: lock_red when it is
                	// true, lock otherwise. The frame repaint updates the title bar with the new
                	// icon.
                	messageConsole.setLocked(!messageConsole.isLogEnabled());
                	if (messageConsole.isLogEnabled()) {
                		button_lock.setIcon(new ImageIcon("images/lock_red.png"));
					}
                	else {
                		button_lock.setIcon(new ImageIcon("images/lock.png"));
					}
					repaint();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        actions_mc.add(button_lock);
        actions_mc.add(button_clear);
        
        return actions_mc;
    }
}
