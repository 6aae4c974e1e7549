/*
 * Builds and runs the main window for referee exam mode, in which each working panel is a dockable
 * that the user can move, float, hide and show again. The constructor wires everything in a fixed
 * order: docking setup, registration of every dockable under a stable name, then restoring the
 * saved arrangement from an XML file under props, which only works once those names exist. A
 * check-box item per dockable in the panels menu stays in step with the docking frontend in both
 * directions. The frame also listens for numbered events from the shared MainFrame through
 * addEntry, and rebuilds itself (undo) or closes when asked. The layout is written back to the
 * same file on close, on event change and from the layout menu.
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
import java.awt.Frame;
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
import javax.swing.WindowConstants;

import org.jdesktop.swingx.JXStatusBar;
import org.belrerio.set.license.LicenseDialogs;
import org.belrerio.set.license.LicenseUtils;
import org.belrerio.set.menu2.MainMenuBar2;
import org.belrerio.set.menu3.RefereeCategoryMenu;
import org.belrerio.set.dtm.ui.BackupPanel;
import org.belrerio.set.dtm.ui.LogPanel;
import org.belrerio.set.dtm.ui.NotesPanel;
import org.belrerio.set.dtm.ui.UserInfoPanel;
import org.belrerio.set.coach.category.RefereeCategoryPanel;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.utils.dialog.ExitDialog;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.scoring.EntryList;
import org.belrerio.set.scoring.Undoable;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.event.select.EventSelectFrame;
import org.belrerio.set.I.b.f.currency.CurrencyPanel;
import org.belrerio.set.ui.tournament.TournamentPanel;
import org.belrerio.set.exam.importing.ui.RefereeAssignmentPanel;
import org.belrerio.set.exam.importing.ui.RefereeExamPanel;
import org.belrerio.set.exam.importing.ui.ReportPanel;
import org.belrerio.set.tools.monitor.ui.MemoryMonitorPanel;
import org.belrerio.set.N.menu.RefereeRegistrationPanel;
import org.belrerio.set.infopane.InfoPaneFactory;
import org.belrerio.set.update.AboutDialog;
import org.belrerio.set.update.UsageReportTask;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.editor.LogViewer;
import org.belrerio.set.io.FileUtils2;

/**
 * Main window of the referee exam mode with dockable panels.
 */
public class RefereeExamFrame extends JFrame implements Undoable, EntryList {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Main docking area in the content pane's centre; a dockable that has no stored location is
	 * dropped here when its menu item is ticked.
	 */
	private SplitDockStation dockStation;
	private JXStatusBar statusBar;
	private JLabel statusLabel;
	/**
	 * Owns the names of all dockables and roots and is the single object whose state is saved to
	 * and read from the layout file.
	 */
	private DockFrontend dockFrontend;
	private JMenu panelsMenu, layoutMenu;
	/**
	 * Created on the first click of the referee category button and then reused for every later
	 * click.
	 */
	private RefereeCategoryMenu categoryPopup;

	public RefereeExamFrame() {
		// Example: on a 1920x1080 screen the window starts at x = (1920 - 1000) / 2 = 460, y =
		// (1080 - 740) / 2 = 170; this is the restored size, since the frame is maximized before
		// being shown.
		final Dimension screenSize = ScreenUtils.getScreenSize2();
		this.setBounds((screenSize.width - 1000) / 2,
				(screenSize.height - 740) / 2, 1000, 740);
		redo();

		final Image img = this.getToolkit().getImage(
				Translator.translate("window.logo.small"));
		// Waits until the icon image has loaded before it is set on the frame; if the wait is
		// interrupted the icon is set with whatever has loaded.
		final MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		try {
			mt.waitForAll();
		} catch (final InterruptedException e2) {

		}

		this.setIconImage(img);

		// The panels menu must exist before addPanelMenuItems fills it, and initDocking must run
		// first because the menu items use dockFrontend and dockStation.
		createPanelsMenu();
		createLayoutMenu();
		initDocking();
		addPanelMenuItems();
		createStatusBar();
		// Registration happens after the status bar exists, since addEntry with code 1 writes
		// straight to statusLabel.
		clearEntries();

		setJMenuBar(new MainMenuBar2(this, panelsMenu));

		// Runs after all dockables are registered by name, so the saved XML can be matched to
		// them; if no file exists, the default placement from addPanelMenuItems stays.
		loadLayout();

		this.getContentPane().add(statusBar, "South");

		SwingUtilities.updateComponentTreeUI(this);
		// Closing does not end the program directly: the listener below saves the layout first and
		// then passes the decision to the exit dialog.
		this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(final WindowEvent event) {
				saveLayout();
				ExitDialog.confirmExit(null);
			}
		});
		this.setExtendedState(Frame.MAXIMIZED_BOTH);
		this.setVisible(true);
	}

	private void initDocking() {
		// Theme selection falls back to the Eclipse theme for any unknown setting value.
		// DockController.disableCoreWarning(): docking-frames-core 1.1.1 shows no core warning
		final DockController controller = new DockController();
		controller.setRootWindow(this);

		// The controller has this frame as its root window, so floating dockables belong to it.
		dockFrontend = new DockFrontend(controller);

		dockStation = new SplitDockStation();
		controller.add(dockStation);

		switch (AppSettings.getSetDockingTheme()) {
		case "flat":
			dockFrontend.getController().setTheme(new FlatTheme());
			break;
		case "basic":
			dockFrontend.getController().setTheme(new BasicTheme());
			break;
		case "bubble":
			dockFrontend.getController().setTheme(new BubbleTheme());
			break;
		case "smooth":
			dockFrontend.getController().setTheme(new SmoothTheme());
			break;
		case "eclipse":
			dockFrontend.getController().setTheme(new EclipseTheme());
			break;
		default:
			dockFrontend.getController().setTheme(new EclipseTheme());
			break;
		}
		
		dockFrontend.setShowHideAction(true);
		// The root names "main" and "screen" are the keys under which each station's content is
		// stored in the layout XML, so renaming them stops an older saved file from matching.
		dockFrontend.addRoot("main", dockStation);
		getContentPane().add(dockStation, BorderLayout.CENTER);

		// A second root that holds dockables the user drags out as separate windows;
		// setShowing(true) makes those windows visible.
		final ScreenDockStation screenDockStation = new ScreenDockStation(controller.getRootWindowProvider());
		controller.add(screenDockStation);
		dockFrontend.addRoot("screen", screenDockStation);
		screenDockStation.setShowing(true);
	}

	@Override
	public void undo() {
		saveLayout();
		new RefereeExamFrame();
		setVisible(false);
		dispose();
	}

	/**
	 * Creates a menu which will be filled with the various
	 * {@link DefaultDockable Dockables}.
	 */
	private void createPanelsMenu() {
		panelsMenu = new JMenu("Panels");
		panelsMenu.setIcon(new ImageIcon("images/Sign0a2.gif"));
	}

	/**
	 * Creates the status bar.
	 */
	private void createStatusBar() {
		statusBar = new JXStatusBar();
		statusLabel = new JLabel();
		// Style 1 is bold, size 10 points.
		statusLabel.setFont(new java.awt.Font("Dialog", 1, 10));
		statusBar.add(statusLabel);
		// Starts with the most recent message from the main frame's status bar log handler, so the
		// label is not empty before the first code-1 event arrives.
		statusLabel
				.setText(MainFrame.getInstance().getStatusBarLogHandler().getLastMessage());
		statusLabel.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(final MouseEvent e) {
				// Only a double click opens the log viewer on the log file; single clicks are
				// ignored.
				if (e.getClickCount() == 2) {
					new LogViewer("log/set.log.0", false,
							"log/set.log.0", true, "log", "text/plain", false,
							"", "");
				}
			}
		});
	}

	@Override
	public void addEntry(final int event, final String message) {
		if (event == 1)
			statusLabel.setText(message);
		if (event == 2) {
			if (MainFrame.getInstance().getEventLicense() == null) {
				LicenseDialogs.showInstallDialog(0, null);
				MainFrame.getInstance().verifyLicense();
			}
			undo();
			final Thread versioncheckthread = new Thread(new UsageReportTask());
			versioncheckthread.start();
		}
		if (event == 4) {
			saveLayout();
			setVisible(false);
			dispose();
		}
	}

	@Override
	public void clearEntries() {
		// registers this frame as listener under id 29
		MainFrame.getInstance().getListeners().put(
				29, this);
	}

	/**
	 * Creates a menu item which shows or hides a panel.
	 *
	 * @param observed
	 *            the panel whose visibility is controlled by this item
	 * @return the item
	 */
	private JMenuItem createPanelMenuItem(final Dockable observed, final Icon icon) {

		// change check box if dockable is visible or not

		final JCheckBoxMenuItem item = new JCheckBoxMenuItem(
				observed.getTitleText());

		if (icon != null) {
			item.setIcon(icon);
		}

		// Keeps the check box in step when the dockable is shown or hidden by other means, such as
		// its own close button or a restored layout; every item adds its own listener and reacts
		// only to its own dockable, compared by identity.
		dockFrontend.addFrontendListener(new DockFrontendAdapter() {
			@Override
			public void shown(final DockFrontend frontend,
					final Dockable dockable) {
				if (dockable == observed)
					item.setSelected(true);
			}

			@Override
			public void hidden(final DockFrontend fronend,
					final Dockable dockable) {
				if (dockable == observed)
					item.setSelected(false);
			}
		});

		// menu is a check menu and user wants to see a dockable

		item.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				if (item.isSelected()) {
					// A dockable that the frontend has placed before returns to its stored spot;
					// otherwise it is dropped into the main split station, on the west side for
					// the name "treemenu_panel" and on the east side for every other name.
					if (dockFrontend.hasLocation(observed))
						dockFrontend.show(observed);
					else {
						if (dockFrontend.getNameOf(observed).equals("treemenu_panel")) {
				    		dockStation.drop(observed,
							    	SplitDockProperty.WEST);
						} else {
							dockStation.drop(observed,
									SplitDockProperty.EAST);
						}
					}
					// Refreshes the look and feel of the panel's components once the panel is
					// placed.
					SwingUtilities.updateComponentTreeUI(observed
							.getComponent());
				} else
					dockFrontend.hide(observed);
			}
		});

		// The initial tick reflects whether the dockable is visible at the moment the item is
		// built.
		item.setSelected(dockFrontend.isShown(observed));
		return item;
	}

	/**
	 * Adds {@link JCheckBoxMenuItem}s to {@link #panelsMenu} which control the
	 * visibility of each panel.
	 */
	private void addPanelMenuItems() {
		// Each dockable is registered under a unique name that identifies it in the saved layout,
		// so these strings must stay stable between versions of the layout file.
		DefaultDockable dockevent = createEventDockable();
        dockFrontend.addDockable("event_panel", dockevent);
        dockFrontend.setHideable( dockevent, true );
        panelsMenu.add(createPanelMenuItem(dockevent, dockevent.getTitleIcon()));
        // Adds the change-event button to this panel's own title actions.
        dockevent.setActionOffers(createEventActions());

        DefaultDockable dockeventcategoriesofficial = createRefereeDockable();
        dockFrontend.addDockable("eventcategoriesofficial_panel", dockeventcategoriesofficial);
        dockFrontend.setHideable( dockeventcategoriesofficial, true );
        panelsMenu.add(createPanelMenuItem(dockeventcategoriesofficial, dockeventcategoriesofficial.getTitleIcon()));
        dockeventcategoriesofficial.setActionOffers(createRefereeActions());
        
        DefaultDockable dockrefereetoexam = createExamAssignmentDockable();
        dockFrontend.addDockable("refereetoexam_panel", dockrefereetoexam);
        // setHideable(false) also applies to the results panel and the console below, so the
        // frontend offers them no hide action, though their menu items still exist.
        dockFrontend.setHideable( dockrefereetoexam, false ); // fixed not hideable
        panelsMenu.add(createPanelMenuItem(dockrefereetoexam, dockrefereetoexam.getTitleIcon()));
        
        DefaultDockable dockrefereetoexamresult = createExamResultsDockable();
        dockFrontend.addDockable("refereetoexamresult_panel", dockrefereetoexamresult);
        dockFrontend.setHideable( dockrefereetoexamresult, false ); // fixed not hideable
        panelsMenu.add(createPanelMenuItem(dockrefereetoexamresult, dockrefereetoexamresult.getTitleIcon()));
        
        DefaultDockable dockcurrencies = createCurrencyDockable();
        dockFrontend.addDockable("currencies_panel", dockcurrencies);
        dockFrontend.setHideable( dockcurrencies, true );
        panelsMenu.add(createPanelMenuItem(dockcurrencies, dockcurrencies.getTitleIcon()));

        // The separators split the menu into exam panels, general tools and registration.
        panelsMenu.addSeparator();
        Dockable dockwelcome = createWelcomeDockable();
        dockFrontend.addDockable("welcome_panel", dockwelcome);
        dockFrontend.setHideable( dockwelcome, true );
        panelsMenu.add(createPanelMenuItem(dockwelcome, dockwelcome.getTitleIcon()));

        // single reports
        Dockable dockmaindata = createReportsDockable();
        dockFrontend.addDockable("report_panel", dockmaindata);
        dockFrontend.setHideable( dockmaindata, true );
        panelsMenu.add(createPanelMenuItem(dockmaindata, dockmaindata.getTitleIcon()));

        // JVM Memory Monitor
        Dockable dockmemorymonitor = createMemoryMonitorDockable();
        dockFrontend.addDockable("memorymonitor_panel", dockmemorymonitor);
        dockFrontend.setHideable( dockmemorymonitor, true );
        panelsMenu.add(createPanelMenuItem(dockmemorymonitor, dockmemorymonitor.getTitleIcon()));

        // notes
        Dockable docknotes = createNotesDockable();
        dockFrontend.addDockable("notes_panel", docknotes);
        dockFrontend.setHideable( docknotes, true );
        panelsMenu.add(createPanelMenuItem(docknotes, docknotes.getTitleIcon()));
        
        // user info
        Dockable dockuserinfo = createUserInfoDockable();
        dockFrontend.addDockable("userinfo_panel", dockuserinfo);
        dockFrontend.setHideable( dockuserinfo, true );
        panelsMenu.add(createPanelMenuItem(dockuserinfo, dockuserinfo.getTitleIcon()));
        
        // backup
        Dockable dockdbbackup = createBackupDockable();
        dockFrontend.addDockable("db_backup", dockdbbackup);
        dockFrontend.setHideable( dockdbbackup, true );
        panelsMenu.add(createPanelMenuItem(dockdbbackup, dockdbbackup.getTitleIcon()));
               
        // logger
        Dockable dochconsole = createConsoleDockable();
        dockFrontend.addDockable("console_panel", dochconsole);
        dockFrontend.setHideable( dochconsole, false );
        panelsMenu.add(createPanelMenuItem(dochconsole, dochconsole.getTitleIcon()));
        
        panelsMenu.addSeparator();
        
        Dockable dockregreferee = createRegistrationDockable();
        dockFrontend.addDockable("registration_referee", dockregreferee);
        dockFrontend.setHideable( dockregreferee, true );
        panelsMenu.add(createPanelMenuItem(dockregreferee, dockregreferee.getTitleIcon()));

        // Default arrangement when no saved layout exists: event panel on top, then two south
        // drops, so the exam results panel ends up below the exam assignment panel.
        dockStation.drop(dockevent, SplitDockProperty.NORTH);
        dockStation.drop(dockrefereetoexam, SplitDockProperty.SOUTH);
        dockStation.drop(dockrefereetoexamresult, SplitDockProperty.SOUTH);

        // The welcome panel has no stored location yet, so the frontend chooses where to show it.
        dockFrontend.show(dockwelcome);
	}

	private void createLayoutMenu() {
		layoutMenu = new JMenu("Layout");
		layoutMenu.setIcon(new ImageIcon("images/layout.png"));

		JMenuItem mitemsave = new JMenuItem(Translator.translate("general.save"));
		mitemsave.setIcon(new ImageIcon("images/save.gif"));
		// Saves the current arrangement on demand, to the same file that is written on close.
		mitemsave.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				saveLayout();
			}
		});
		layoutMenu.add(mitemsave);

		layoutMenu.addSeparator();
		JMenuItem mitemdelete = new JMenuItem(Translator.translate("system.delete"));
		mitemdelete.setIcon(new ImageIcon("images/mop0b.gif"));
		mitemdelete.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				deleteLayout();
			}
		});
		layoutMenu.add(mitemdelete);
	}

	public void saveLayout() {
		// The whole frontend state, including both roots and the visibility of every named
		// dockable, goes into one XML element; any exception while building or writing it is
		// caught and ignored, leaving the previous file in place.
		try {
			final XElement xlayout = new XElement("layout_main_refereeexam");
			dockFrontend.writeXML(xlayout);

			final FileOutputStream out = new FileOutputStream(
					"props/layout_wkf_main_refereeexammode.xml");
			XIO.writeUTF(xlayout, out);
			out.close();
		} catch (final Exception e1) {
		}
	}

	/**
	 * Returns true exactly when the layout file exists.
	 */
	private boolean hasSavedLayout() {
		if (FileUtils2.fileExists("props/layout_wkf_main_refereeexammode.xml"))
			return true;
		else
			return false;
	}

	private void loadLayout() {
		// Reads the file only if it exists; an unreadable or mismatching file raises an exception
		// that is caught, so the default arrangement stays.
		try {
			if (FileUtils2.fileExists("props/layout_wkf_main_refereeexammode.xml")) {
				final XElement xlayout = XIO.read(new FileReader("props/layout_wkf_main_refereeexammode.xml"));
				dockFrontend.readXML(xlayout);
			}
		} catch (final Exception e1) {
		}
	}

	private void deleteLayout() {
		// Removes the file and all settings the frontend has stored; the panels on screen are not
		// rearranged by this call.
		try {
			FileUtils2.deleteFile("props/layout_wkf_main_refereeexammode.xml");
			dockFrontend.deleteAll();
		} catch (final Exception e1) {
		}

	}

	private Dockable createWelcomeDockable() {
		final DefaultDockable dockable = new DefaultDockable();
		dockable.setTitleText("Welcome");

		// The icon path is picked by the selected sport, so getSelectedSportdart() must return a
		// valid index into SPORT_IMAGE_PATHS, or this throws and the frame is not built.
		dockable.setTitleIcon(new ImageIcon(AppConstants.SPORT_IMAGE_PATHS[MainFrame.getInstance().getSelectedSportdart()]));

		final JPanel panel = new JPanel();
		// A 1x1 grid makes the single child fill the whole dockable; every factory method below
		// wraps its panel the same way.
		panel.setLayout(new GridLayout(1, 1));
		panel.add(new JScrollPane(InfoPaneFactory.createMainPane()));
		dockable.add(panel);
		return dockable;
	}

	private Dockable createNotesDockable() {
		final DefaultDockable dockable = new DefaultDockable();
		dockable.setTitleText(Translator.translate("main.notes"));
		dockable.setTitleIcon(new ImageIcon("images/page_edit.png"));

		final JPanel panel = new JPanel();
		panel.setLayout(new GridLayout(1, 1));
		panel.add(new NotesPanel());
		dockable.add(panel);
		return dockable;
	}

	private Dockable createConsoleDockable() {
		final DefaultDockable dockable = new DefaultDockable();
		dockable.setTitleText("Message Console");
		dockable.setTitleIcon(new ImageIcon("images/bg_black.png"));

		final JPanel panel = new JPanel();
		panel.setLayout(new GridLayout(1, 1));
		panel.add(new LogPanel());
		dockable.add(panel);
		return dockable;
	}

	private DefaultDockable createCurrencyDockable() {
		final DefaultDockable dockable = new DefaultDockable();
		dockable.setTitleText(Translator.translate("wkf.currencypanel.currency"));
		dockable.setTitleIcon(new ImageIcon("images/fin1.gif"));

		final JPanel panel = new JPanel();
		panel.setLayout(new GridLayout(1, 1));
		panel.add(new CurrencyPanel(true));
		dockable.add(panel);
		return dockable;
	}
	
	private DefaultDockable createEventDockable() {
		final DefaultDockable dockable = new DefaultDockable();
		dockable.setTitleText(Translator.translate("event.select.event"));
		dockable.setTitleIcon(new ImageIcon("images/application_home.png"));

		final JPanel panel = new JPanel();
		panel.setLayout(new GridLayout(1, 1));
		panel.add(new TournamentPanel());
		dockable.add(panel);
		return dockable;
	}

	private DefaultDockable createRefereeDockable() {
		final DefaultDockable dockable = new DefaultDockable();
		dockable.setTitleText(Translator.translate("accreditation.referee.title"));
		dockable.setTitleIcon(new ImageIcon("images/People_001-official.gif"));

		final JPanel panel = new JPanel();
		panel.setLayout(new GridLayout(1, 1));
		panel.add(new RefereeCategoryPanel(true));
		dockable.add(panel);
		return dockable;
	}

	private DefaultDockable createExamAssignmentDockable() {
		final DefaultDockable dockable = new DefaultDockable();
		// Shares title text and icon with the referee dockable, with a suffix to tell them apart.
		dockable.setTitleText(Translator.translate("accreditation.referee.title") + " Exam Assignment");
		dockable.setTitleIcon(new ImageIcon("images/People_001-official.gif"));

		final JPanel panel = new JPanel();
		panel.setLayout(new GridLayout(1, 1));
		panel.add(new RefereeAssignmentPanel());
		dockable.add(panel);
		return dockable;
	}
	
	private DefaultDockable createExamResultsDockable() {
		final DefaultDockable dockable = new DefaultDockable();
		dockable.setTitleText(Translator.translate("accreditation.referee.title") + " Exam Results");
		dockable.setTitleIcon(new ImageIcon("images/People_001-official.gif"));

		final JPanel panel = new JPanel();
		panel.setLayout(new GridLayout(1, 1));
		panel.add(new RefereeExamPanel());
		dockable.add(panel);
		return dockable;
	}

	private DefaultDockable createUserInfoDockable() {
		final DefaultDockable dockable = new DefaultDockable();
		dockable.setTitleText("User Info");
		dockable.setTitleIcon(new ImageIcon("images/info.png"));

		final JPanel panel = new JPanel();
		panel.setLayout(new GridLayout(1, 1));
		panel.add(new UserInfoPanel());
		dockable.add(panel);
		return dockable;
	}
	
	private DefaultDockable createBackupDockable() {
		final DefaultDockable dockable = new DefaultDockable();
		dockable.setTitleText("Backup Database");
		dockable.setTitleIcon(new ImageIcon("images/upload.gif"));

		final JPanel panel = new JPanel();
		panel.setLayout(new GridLayout(1, 1));
		panel.add(new BackupPanel());
		dockable.add(panel);
		return dockable;
	}
	
	private DefaultDockable createRegistrationDockable() {
		final DefaultDockable dockable = new DefaultDockable();
		dockable.setTitleText(Translator.translate("registration.regreferee.head"));
		dockable.setTitleIcon(new ImageIcon("images/referee_add.gif"));

		final JPanel panel = new JPanel();
		panel.setLayout(new GridLayout(1, 1));
		panel.add(new RefereeRegistrationPanel());
		dockable.add(panel);
		return dockable;
	}
	
	private Dockable createReportsDockable() {
		final DefaultDockable dockable = new DefaultDockable();
		dockable.setTitleText(Translator.translate("wkf.tournamentpanel.popupmenu.reports"));
		dockable.setTitleIcon(new ImageIcon("images/report.png"));

		final JPanel panel = new JPanel();
		panel.setLayout(new GridLayout(1, 1));
		panel.add(new ReportPanel());
		dockable.add(panel);
		return dockable;
	}
	
	private Dockable createMemoryMonitorDockable() {
		final DefaultDockable dockable = new DefaultDockable();
		dockable.setTitleText("Memory Monitor");
		dockable.setTitleIcon(new ImageIcon("images/memory.png"));

		final JPanel panel = new JPanel();
		panel.setLayout(new GridLayout(1, 1));
		panel.add(new MemoryMonitorPanel());
		dockable.add(panel);
		return dockable;
	}

	@Override
	public void redo() {
		setTitle("Referee Exam Mode "
				+ AboutDialog.copyrightText() + " "
				+ Translator.translate("system.licence") + ": "
				+ LicenseUtils.getLicenseHolder());
	}
	
	private DefaultDockActionSource createRefereeActions() {

		// The hint asks that the action be shown among the dockable's own actions on the left
		// side.
		final DefaultDockActionSource actionseventcategories = new DefaultDockActionSource(new LocationHint(LocationHint.DOCKABLE, LocationHint.LEFT), new DockAction[0]);

		final SimpleButtonAction buttoncatreferee = new SimpleButtonAction();
		buttoncatreferee.setText(Translator.translate("statitistic.referees") + " "
					+ Translator.translate("main.menu.cats"));
		buttoncatreferee.setIcon(new ImageIcon(
					"images/People_001-referee.gif"));
		buttoncatreferee.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				try {
					// The action knows the dockables it is bound to; the popup opens on the first
					// one, and if none is bound the click does nothing.
					final Iterator<Dockable> it = buttoncatreferee
							.getBoundDockables().iterator();
					if (it.hasNext()) {
						final Dockable da = it.next();
						if (categoryPopup == null) {
							categoryPopup = new RefereeCategoryMenu();
						}
						// The popup's right edge lines up with the component's right edge: with x
						// 10, width 400 and a popup 150 wide it opens at x 10 + 400 - 150 = 260,
						// at the component's y.
						categoryPopup.show(
								da.getComponent(),
								da.getComponent().getLocation().x
										+ da.getComponent().getSize().width
										- categoryPopup.getPreferredSize().width,
								da.getComponent().getLocation().y);
					}
				} catch (final Exception e1) {
					e1.printStackTrace();
				}
			}
		});

		actionseventcategories.add(new DockAction[] { buttoncatreferee });

		return actionseventcategories;
	}

	private DefaultDockActionSource createEventActions() {

		final DefaultDockActionSource actionseventcategories = new DefaultDockActionSource(new LocationHint(LocationHint.DOCKABLE, LocationHint.LEFT), new DockAction[0]);

		final SimpleButtonAction buttoneventchange = new SimpleButtonAction();
		buttoneventchange.setText(Translator.translate("main.menu.event.change"));
		buttoneventchange.setIcon(new ImageIcon("images/Cardfile.gif"));
		buttoneventchange.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				// The event may be changed only when no draws are open and the result window state
				// is zero or lower; then the selection window opens, the layout is saved and this
				// frame closes, while in any other case only an error message appears.
				if (!EventData.getInstance().hasOpenDraws() && MainFrame.getInstance().getResultWindowState() <= 0) {
					new EventSelectFrame(MainFrame.getInstance()
							.getUsername(), MainFrame.getInstance()
							.getUserId());
					saveLayout();
					setVisible(false);
					dispose();
				} else
					new MessageDialog(Translator.translate("error.open.draws"));
			}
		});

		actionseventcategories.add(new DockAction[] { buttoneventchange });

		return actionseventcategories;
	}

}
