/*
 * Builds the main window's menu bar and wires each entry to the screen, report or setting change
 * it triggers. One private build method fills the bar, left to right: File, Edit, Settings,
 * Reports, entry fees, Tools, QR code, View, the caller's panels menu, Help and a lock button.
 * Most handlers open a new frame keyed to the current event's designation and start date, read
 * from the EventData singleton. Handlers that leave or restyle the main window share a pattern.
 * They save its layout, then dispose it, or save settings and call its undo method. The main
 * window and the panels menu are passed to the constructor and kept as fields, because the
 * listeners created during the build keep using them after the constructor returns.
 */
package org.belrerio.set.menu2;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;
import javax.swing.UIManager;

import org.belrerio.set.clubreport.CategoryReportFrame;
import org.belrerio.set.clubreport.ClubCategoryFrame;
import org.belrerio.set.clubreport.ClubCategoryReportFrame;
import org.belrerio.set.clubreport.ReportLauncher;
import org.belrerio.set.categorysettings.CategorySettingsFrame;
import org.belrerio.set.eventcategory.CategoryDrawModeFrame;
import org.belrerio.set.draw.select.CategorySelectFrame;
import org.belrerio.set.selection.SelectionFrame;
import org.belrerio.set.dock.MainWindow2;
import org.belrerio.set.event.select.EventSelectFrame;
import org.belrerio.set.login.LoginFrame;
import org.belrerio.set.ui.logon.LogonFrame;
import org.belrerio.set.registration.CoachRegistrationFrame;
import org.belrerio.set.registration.IndividualNominationFrame;
import org.belrerio.set.registration.NominationWindow;
import org.belrerio.set.registration.OfficialRegistrationFrame;
import org.belrerio.set.registration.RegistrationFrame;
import org.belrerio.set.registration.TeamNominationFrame;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.update.AboutDialog;
import org.belrerio.set.update.ChangelogFrame;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.category.CompInCategoryFrame;
import org.belrerio.set.category.EventDataFrame;
import org.belrerio.set.category.RegistrationMoveFrame;
import org.belrerio.set.category.SeedingFrame;
import org.belrerio.set.category.CategoryMergeFrame;
import org.belrerio.set.category.CategorySplitFrame;
import org.belrerio.set.pdf.PdfViewerWindow;
import org.belrerio.set.pdf.ShrinkPDF;
import org.belrerio.set.swing.extensions.MenuDecorator;
import org.belrerio.set.utils.dialog.ExitDialog;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.LookAndFeelManager;
import org.belrerio.set.settings.SettingsFrame;
import org.belrerio.set.mail.send.AccreditationMailSender;
import org.belrerio.set.mail.send.SmtpConfig;
import org.belrerio.set.mail.send.SmtpSettingsDialog;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.barcode.BarcodeScanFrame;
import org.belrerio.set.webcam.QrCodeReaderFrame;
import org.belrerio.set.entryfee.ClubEntryFeeFrame;
import org.belrerio.set.entryfee.ui.EntryFeeModelFrame;
import org.belrerio.set.utils.calculator.CalculatorFrame;
import org.belrerio.set.utils.dialog2.HyperlinkLabel;
import org.belrerio.set.utils.zip.UnzipAction;
import org.belrerio.set.utils.zip.ZipArchiver;

/**
 * A JMenuBar subclass that builds its whole content once, in the constructor. After that it holds
 * only the component references its listeners need. No method changes the menus after
 * construction.
 */
public class MainMenuBar3 extends JMenuBar {

	private static final long serialVersionUID = 1823620399654057452L;

	/**
	 * Menus, items and separators that are fields are all created in one block at the top of
	 * buildMenus and configured later in that method. Items that nothing else refers to are
	 * declared as locals where they are configured.
	 */
	private JMenu fileMenu;

	private JMenu nominationsMenu;

	private JMenuItem nominationsIndItem;

	private JMenuItem nominationsTeamItem;

	private JSeparator fileSeparator;

	private JMenuItem logoutItem;

	private JMenuItem closeItem;

	private JMenu editMenu;

	private JMenuItem hiddenItem;

	private JSeparator editSeparator1;

	private JMenuItem namesEditItem;

	private JMenuItem clubEditItem;

	private JMenuItem catEditItem;

	private JMenuItem nominationsEditItem;

	private JMenuItem eventEditItem;

	private JSeparator editSeparator2;

	private JMenuItem catPutTogetherItem;

	private JMenuItem catMergeIndItem;

	private JMenuItem nominationsSearchItem;

	private JSeparator editSeparator3;

	private JMenu deleteMenu;

	private JMenuItem deleteNominationsItem;

	private JMenu settingsMenu;

	private JMenuItem settingsItem;

	private JMenuItem changelogItem;

	private JMenu reportsMenu;

	private JMenuItem dbItem;

	private JMenuItem catsReportItem;

	private JMenuItem clubsReportItem;

	private JMenuItem namesReportItem;

	private JSeparator reportsSeparator;

	private JMenuItem nominationsCountItem;

	private JMenuItem nominationsCatsItem;

	private JMenuItem nominationsClubsItem;

	private JMenuItem clubCatNameItem;

	private JMenuItem clubNameCatItem;

	private JMenuItem nominationsPlaceItem;

	private JMenu toolsMenu;

	private JMenuItem calculatorItem;

	private JMenuItem aboutItem;

	private JMenu viewMenu;

	/**
	 * The window these menus act on. Handlers save its layout, hide and dispose it, re-theme it
	 * through LookAndFeelManager, call undo on it, or pass it as the owner of settings and logon
	 * frames.
	 */
	private MainWindow2 mainWindow;


	/**
	 * A menu supplied by the caller. It is not built here, only decorated by MenuDecorator and
	 * placed on the bar between View and Help.
	 */
	private JMenu menuPanels;
	/**
	 * The View entry that switches to Nimbus with the dark flag set. It is kept as a field, unlike
	 * the other look-and-feel entries.
	 */
	private JMenuItem nimbusDarkItem;

	/**
	 * Keeps both arguments before building, because listeners created in buildMenus read
	 * mainWindow when they fire. The panels menu must also be set before buildMenus adds it to the
	 * bar.
	 */
	public MainMenuBar3(MainWindow2 mainwindow, JMenu menupanels) {
		super();
		this.mainWindow = mainwindow;
		this.menuPanels = menupanels;
		buildMenus();
		// Runs after buildMenus, so the panels menu is decorated once it is already attached to
		// this bar. The decorator object itself is not kept.
		new MenuDecorator(menupanels);
	}

	/**
	 * Creates, labels and wires every menu in one pass. The order of the add calls, not the order
	 * items are created, fixes their position in each menu. Labels come from Translator at build
	 * time, so a language change only shows after the bar is built again.
	 */
	private void buildMenus() {

		// All field-backed components are instantiated up front. Later code can then configure and
		// add them in any order without null checks.
		fileMenu = new JMenu();
		nominationsMenu = new JMenu();
		nominationsIndItem = new JMenuItem();
		nominationsTeamItem = new JMenuItem();
		fileSeparator = new JSeparator();
		logoutItem = new JMenuItem();
		closeItem = new JMenuItem();

		editMenu = new JMenu();
		hiddenItem = new JMenuItem();

		editSeparator1 = new JSeparator();
		namesEditItem = new JMenuItem();
		clubEditItem = new JMenuItem();
		catEditItem = new JMenuItem();
		nominationsEditItem = new JMenuItem();
		eventEditItem = new JMenuItem();

		editSeparator2 = new JSeparator();
		catPutTogetherItem = new JMenuItem();
		catMergeIndItem = new JMenuItem();
		nominationsSearchItem = new JMenuItem();

		editSeparator3 = new JSeparator();
		deleteMenu = new JMenu();
		deleteNominationsItem = new JMenuItem();

		settingsMenu = new JMenu();
		settingsItem = new JMenuItem();
		changelogItem = new JMenuItem();

		reportsMenu = new JMenu();
		dbItem = new JMenuItem();
		catsReportItem = new JMenuItem();
		clubsReportItem = new JMenuItem();
		namesReportItem = new JMenuItem();

		reportsSeparator = new JSeparator();

		nominationsCountItem = new JMenuItem();
		nominationsCatsItem = new JMenuItem();
		nominationsClubsItem = new JMenuItem();
		clubCatNameItem = new JMenuItem();
		clubNameCatItem = new JMenuItem();
		nominationsPlaceItem = new JMenuItem();
		
		toolsMenu = new JMenu();
		calculatorItem = new JMenuItem();
		aboutItem = new JMenuItem();
		
		viewMenu = new JMenu();

		// File
		fileMenu.setText(Translator.translate("main.menu.file"));
		fileMenu.setToolTipText(Translator.translate("main.menu.file"));
		// ImageIcon with a plain string loads a file path relative to the working directory. The
		// "images" folder must sit beside the process's start directory, or menus show without
		// icons.
		fileMenu.setIcon(new ImageIcon("images/art4n.gif"));
		// Mnemonics are set on top-level menus only. They are passed as chars, and Swing
		// upper-cases only a to z before using them as key codes.
		fileMenu.setMnemonic('D');
		
		// One local variable is reused for several throwaway items. Listeners never refer to it,
		// so reassigning it does not affect earlier handlers.
		JMenuItem menuItem=null; 

		// Katerorien
		menuItem = new JMenuItem(Translator.translate("main.cat.event"));
		// The action command is set to the same translated text as the label, so both change
		// together with the language.
		menuItem.setActionCommand(Translator.translate("main.cat.event"));
		menuItem.setIcon(new ImageIcon("images/People_007.gif"));
		menuItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// Each ReportLauncher is built for its side effect and then dropped. It receives
				// the event's designation-and-start-date value plus the translated report title.
				new ReportLauncher(EventData.getInstance().getDesignationAndStartDate(),
						Translator.translate("report.cat.of.event"));
			}
		});
		fileMenu.add(menuItem);

		// Katerorien
		menuItem = new JMenuItem(Translator.translate("main.cat.event") + " - " + Translator.translate("draw.mode"));
		menuItem.setActionCommand(Translator.translate("main.cat.event") + " - " + Translator.translate("draw.mode"));
		menuItem.setIcon(new ImageIcon("images/chart18.gif"));
		menuItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// The boolean is passed through unchanged. This frame is shown explicitly after
				// construction, whereas most other handlers here only call a constructor.
				CategoryDrawModeFrame katdraw = new CategoryDrawModeFrame(
						EventData.getInstance().getDesignationAndStartDate(), true);
				katdraw.setVisible(true);
			}
		});
		fileMenu.add(menuItem);

		menuItem = new JMenuItem();
		menuItem.setIcon(new ImageIcon("images/gifcon.gif"));
		menuItem.setText(Translator.translate("categories.other.settings"));
		menuItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				new CategorySettingsFrame();
			}
		});
		fileMenu.add(menuItem);

		// The nominations submenu is filled with individual, team, coach, referee and official
		// registration entries before it is attached to the File menu.
		nominationsMenu.setText(Translator.translate("main.menu.nominations"));
		nominationsMenu.setIcon(new ImageIcon("images/PlainPeople.gif"));

		nominationsIndItem.setText(Translator.translate("main.menu.nominations.ind"));
		nominationsIndItem.setIcon(new ImageIcon("images/PlainPeople.gif"));
		nominationsIndItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				new IndividualNominationFrame(0);
			}
		});
		nominationsMenu.add(nominationsIndItem);

		nominationsTeamItem.setText(Translator.translate("main.menu.nominations.team"));
		nominationsTeamItem.setIcon(new ImageIcon("images/MorePeople.gif"));
		nominationsTeamItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				new TeamNominationFrame(0);
			}
		});
		nominationsMenu.add(nominationsTeamItem);
		
		
		// Translation keys are used exactly as spelled here. Each must exist under that spelling
		// in the translation source for the label to resolve.
		menuItem = new JMenuItem(Translator.translate("statitistic.coaches"));
		menuItem.setIcon(new ImageIcon("images/coach_add.gif"));
		menuItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				new CoachRegistrationFrame();
			}
		});
		nominationsMenu.add(menuItem);
		
		menuItem = new JMenuItem(Translator.translate("statitistic.referees"));
		menuItem.setIcon(new ImageIcon("images/referee_add.gif"));
		menuItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				new RegistrationFrame();
			}
		});
		nominationsMenu.add(menuItem);
		
		menuItem = new JMenuItem(Translator.translate("statitistic.officials"));
		menuItem.setIcon(new ImageIcon("images/official_add.gif"));
		menuItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				new OfficialRegistrationFrame();
			}
		});
		nominationsMenu.add(menuItem);

		// The submenu is added to File only after all five of its items, then followed by the
		// separator that divides data entries from session entries.
		fileMenu.add(nominationsMenu); 
		fileMenu.add(fileSeparator);

		JMenuItem changeEventItem = new JMenuItem();
		changeEventItem
				.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_W, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
		changeEventItem.setText(Translator.translate("main.menu.event.change"));
		changeEventItem.setIcon(new ImageIcon("images/Cardfile.gif"));
		changeEventItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// Leaving the event is allowed only when no draws are open and the result window
				// state is zero or below. Otherwise an error dialog is shown and the main window
				// stays as it is.
				if (!EventData.getInstance().hasOpenDraws() && MainFrame.getInstance().getResultWindowState() <= 0) {
					// The layout is saved while the window still exists. The selection frame is
					// then opened before the main window is hidden and disposed, so one top-level
					// window is always present.
					mainWindow.saveLayout();
					new EventSelectFrame(MainFrame.getInstance().getUsername(), MainFrame.getInstance().getUserId());
					mainWindow.setVisible(false);
					mainWindow.dispose();
				} else {
					new MessageDialog(Translator.translate("error.open.draws"));
				}
			}
		});
		fileMenu.add(changeEventItem);

		logoutItem
				.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Y, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
		logoutItem.setText(Translator.translate("system.logout"));
		logoutItem.setIcon(new ImageIcon("images/Handle1shake.gif"));
		logoutItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// Logout applies the same open-draws and result-window guard as changing the
				// event, then replaces the main window with a login frame in the same order.
				if (!EventData.getInstance().hasOpenDraws() && MainFrame.getInstance().getResultWindowState() <= 0) {
					mainWindow.saveLayout();
					new LoginFrame(2);
					mainWindow.setVisible(false);
					mainWindow.dispose();
				} else {
					new MessageDialog(Translator.translate("error.open.draws"));
				}
			}
		});
		fileMenu.add(logoutItem);

		closeItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
		closeItem.setText(Translator.translate("system.close"));
		closeItem.setIcon(new ImageIcon("images/Door2.gif"));
		closeItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// The layout is saved before the exit confirmation, so it is written even if the
				// user cancels the exit.
				mainWindow.saveLayout();
				ExitDialog.confirmExit(mainWindow);
			}
		});
		fileMenu.add(closeItem); 
		add(fileMenu);

		// Edit
		editMenu.setText(Translator.translate("main.menu.edit"));
		editMenu.setMnemonic('B');
		editMenu.setIcon(new ImageIcon("images/Write1b.gif"));


		// The Edit menu starts with a separator. Its edit entries mostly open the same
		// ReportLauncher views as the Reports menu, keyed by the same translated titles.
		editMenu.add(editSeparator1);

		namesEditItem
				.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
		namesEditItem.setText(Translator.translate("main.menu.names.edit"));
		namesEditItem.setIcon(new ImageIcon("images/Animp.gif"));
		namesEditItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				new ReportLauncher(EventData.getInstance().getDesignationAndStartDate(),
						Translator.translate("statitistic.names"));
			}
		});
		editMenu.add(namesEditItem);

		// The coach, referee and official entries differ only in label, icon and the translated
		// title passed to ReportLauncher.
		JMenuItem micoach = new JMenuItem();
		micoach.setText(Translator.translate("main.menu.coaches.edit"));
		micoach.setIcon(new ImageIcon("images/coach.gif"));
		micoach.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				new ReportLauncher(EventData.getInstance().getDesignationAndStartDate(),	Translator.translate("statitistic.coaches"));
			}
		});
		editMenu.add(micoach);

		JMenuItem mireferee = new JMenuItem();
		mireferee.setText(Translator.translate("main.menu.referees.edit"));
		mireferee.setIcon(new ImageIcon("images/referee.gif"));
		mireferee.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				new ReportLauncher(EventData.getInstance().getDesignationAndStartDate(),	Translator.translate("statitistic.referees"));
			}
		});
		editMenu.add(mireferee);

		JMenuItem miofficial = new JMenuItem();
		miofficial.setText(Translator.translate("main.menu.officials.edit"));
		miofficial.setIcon(new ImageIcon("images/official.gif"));
		miofficial.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				new ReportLauncher(EventData.getInstance().getDesignationAndStartDate(),	Translator.translate("statitistic.officials"));
			}
		});
		editMenu.add(miofficial);

		clubEditItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
		clubEditItem.setText(Translator.translate("main.menu.club.edit"));
		clubEditItem.setIcon(new ImageIcon("images/Outhouse.gif"));
		clubEditItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				new ReportLauncher(EventData.getInstance().getDesignationAndStartDate(),
						Translator.translate("statitistic.clubs"));
			}
		});
		editMenu.add(clubEditItem);

		catEditItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_K, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
		catEditItem.setText(Translator.translate("main.menu.cat.edit"));
		catEditItem.setIcon(new ImageIcon("images/Sign0a.gif"));
		catEditItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				new ReportLauncher(EventData.getInstance().getDesignationAndStartDate(),
						Translator.translate("statistics.cats"));
			}
		});
		editMenu.add(catEditItem);

		JMenuItem jmnatbear = new JMenuItem();
		jmnatbear.setText(Translator.translate("main.menu.nat.edit"));
		jmnatbear.setIcon(new ImageIcon("images/world3.gif"));
		jmnatbear.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				new ReportLauncher(EventData.getInstance().getDesignationAndStartDate(),
						Translator.translate("main.menu.nat.report"));
			}
		});
		editMenu.add(jmnatbear);  
		
		nominationsEditItem
				.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
		nominationsEditItem.setText(Translator.translate("main.menu.nominations.edit"));
		nominationsEditItem.setIcon(new ImageIcon("images/yes0a.gif"));
		nominationsEditItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// Nominations are edited in a NominationWindow for the current event, not through
				// ReportLauncher.
				new NominationWindow(EventData.getInstance().getDesignationAndStartDate());
			}
		});
		editMenu.add(nominationsEditItem); 

		eventEditItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
		eventEditItem.setText(Translator.translate("main.menu.event.edit"));
		eventEditItem.setIcon(new ImageIcon("images/Chart19.gif"));
		eventEditItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// The event data frame is built first from the logged-in user, the event key and
				// its start date. The main window's layout is then saved and the window disposed,
				// so editing the event replaces the main window.
				new EventDataFrame(MainFrame.getInstance().getUsername(), MainFrame.getInstance().getUserId(),
						EventData.getInstance().getDesignationAndStartDate(), EventData.getInstance().getStartDate(),
						2);
				mainWindow.saveLayout();
				mainWindow.setVisible(false);
				mainWindow.dispose();
			}
		});

		// This item is created here but added to the menu further down, after the second
		// separator. It opens the same category-of-event report as the first File entry.
		JMenuItem jmiEventCat = new JMenuItem();
		jmiEventCat.setIcon(new ImageIcon("images/People_008.gif"));
		jmiEventCat.setText(Translator.translate("main.cat.event"));
		jmiEventCat.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				new ReportLauncher(EventData.getInstance().getDesignationAndStartDate(),
						Translator.translate("report.cat.of.event"));
			}
		});
		// Event editing closes the first block of Edit. Creation order elsewhere in this method
		// does not affect where an item appears.
		editMenu.add(eventEditItem);

		editMenu.add(editSeparator2);

		// This entry and the individual merge entry below open the same RegistrationMoveFrame.
		// They differ only in the second argument, 0 here and 1 there.
		catPutTogetherItem
				.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Z, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
		catPutTogetherItem.setText(Translator.translate("registration.put.together.cats"));
		catPutTogetherItem.setIcon(new ImageIcon("images/Kartei.gif"));
		catPutTogetherItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				new RegistrationMoveFrame(EventData.getInstance().getDesignationAndStartDate(), 0);
			}
		});

		// Category merging opens its own frame with no arguments. It is independent of the current
		// event key passed to neighbouring entries.
		JMenuItem jmcatmerge = new JMenuItem(Translator.translate("main.menu.cat.merge"));
		jmcatmerge.setIcon(new ImageIcon("images/People_000.gif"));
		jmcatmerge.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				new CategoryMergeFrame();
			}
		});

		// Items in this group are added in this order: event categories, put together, merge, then
		// individual merge. That is the order they appear in the menu.
		editMenu.add(jmiEventCat);

		editMenu.add(catPutTogetherItem);
		editMenu.add(jmcatmerge);
		catMergeIndItem
				.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_U, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
		catMergeIndItem.setText(Translator.translate("main.menu.cat.merge.ind"));
		catMergeIndItem.setIcon(new ImageIcon("images/ihakup2.gif"));
		catMergeIndItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				new RegistrationMoveFrame(EventData.getInstance().getDesignationAndStartDate(), 1);
			}
		});
		editMenu.add(catMergeIndItem);

		nominationsPlaceItem.setText(Translator.translate("main.menu.nominations.place"));
		nominationsPlaceItem.setIcon(new ImageIcon("images/art7.gif"));
		nominationsPlaceItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// Seeding is opened for the current event key. It sits between the merge entries
				// and the search entry.
				new SeedingFrame(EventData.getInstance().getDesignationAndStartDate());
			}
		});

		editMenu.add(nominationsPlaceItem); 

		nominationsSearchItem
				.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
		nominationsSearchItem.setText(Translator.translate("main.menu.nominations.search"));
		nominationsSearchItem.setIcon(new ImageIcon("images/Search.gif"));
		nominationsSearchItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// The search entry opens a competitor-in-category frame. It is created before the
				// split entry but added just ahead of it.
				new CompInCategoryFrame(EventData.getInstance().getDesignationAndStartDate());
			}
		});
		
		JMenuItem jmKatTeilen = new JMenuItem();
		jmKatTeilen.setIcon(new ImageIcon("images/split.gif"));
		jmKatTeilen.setText(Translator.translate("category.part.title"));
		jmKatTeilen.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				new CategorySplitFrame();
			}
		});

		editMenu.add(nominationsSearchItem);
		editMenu.add(jmKatTeilen);
		editMenu.add(editSeparator3);

		// Delete
		deleteMenu.setText(Translator.translate("system.delete"));
		deleteMenu.setIcon(new ImageIcon("images/mop0b.gif"));

		deleteNominationsItem.setText(Translator.translate("main.menu.nominations"));
		deleteNominationsItem.setIcon(new ImageIcon("images/mop0b.gif"));
		deleteNominationsItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// CategorySelectFrame is also opened from Tools with a different constant. The
				// integer is the only thing that differs between the two uses.
				new CategorySelectFrame(7);
			}
		});

		deleteMenu.add(deleteNominationsItem);

		// Delete is a submenu inside Edit, not a top-level menu. Its single entry is reached
		// through Edit, then Delete.
		editMenu.add(deleteMenu);

		add(editMenu);

		// Settings
		settingsMenu.setText(Translator.translate("system.settings"));
		settingsMenu.setMnemonic('E');
		settingsMenu.setIcon(new ImageIcon("images/gifcon.gif"));

		settingsItem
				.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
		settingsItem.setText(Translator.translate("system.settings"));
		settingsItem.setIcon(new ImageIcon("images/gifcon.gif"));
		settingsItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// The settings frame gets the main window as its argument and is shown explicitly
				// after construction.
				new SettingsFrame(mainWindow).setVisible(true);
			}
		});

		settingsMenu.add(settingsItem);
		settingsMenu.addSeparator();
		
		
		// This label is a literal, not a translation key, so it stays the same in every language.
		JMenuItem emailsettings = new JMenuItem("Email Smtp");
		emailsettings.setIcon(new ImageIcon("images/email_go.png"));
		emailsettings.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// Each opening creates a fresh SmtpConfig and passes no parent window. Any loading
				// of stored values happens inside those classes.
				SmtpSettingsDialog dialog = new SmtpSettingsDialog(null, new SmtpConfig());
				dialog.setVisible(true);
			}
		});

		settingsMenu.add(emailsettings);
		
		JMenu mlang= new JMenu(Translator.translate("db.connection.language"));
		// LANGUAGE_NAMES and LANGUAGE_FLAG_PATHS are read at the same index. The flag array must
		// be at least as long as the names array, or building the menu throws an index exception.
		for(int i=0; i< AppConstants.LANGUAGE_NAMES.length; i++) {
			menuItem = new JMenuItem(AppConstants.LANGUAGE_NAMES[i]);
			menuItem.setIcon(new ImageIcon(AppConstants.LANGUAGE_FLAG_PATHS[i]));
			menuItem.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent evt) {
					// No action command is set, so Swing reports the item's text, which is the
					// language name. The listener reads it from the event because one anonymous
					// class cannot refer to the reused local.
					String strlang=evt.getActionCommand().trim();
					// The language is applied in this order: it is set on MainFrame, stored in
					// AppSettings and persisted. Only then are the layout saved and undo called on
					// the main window.
					MainFrame.getInstance().setLanguage(strlang);
					AppSettings.setLanguage(strlang);
					AppSettings.saveSettings();
					mainWindow.saveLayout();
					mainWindow.undo();
				}
			});
			mlang.add(menuItem);
		}
		
		// A separator divides the mail settings from the language submenu, which is the last entry
		// in Settings.
		settingsMenu.addSeparator();
		settingsMenu.add(mlang);

		add(settingsMenu); 

		// Reports
		reportsMenu.setText(Translator.translate("main.menu.reports"));
		reportsMenu.setMnemonic('Ü');
		reportsMenu.setIcon(new ImageIcon("images/Chart12.gif"));

		dbItem
				.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
		dbItem.setText(Translator.translate("system.db"));
		dbItem.setIcon(new ImageIcon("images/Pcomm1b.gif"));
		dbItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				new ReportLauncher(EventData.getInstance().getDesignationAndStartDate(),
						Translator.translate("db.connection.db"));
			}
		});
		// The database entry is enabled only when the logged-in username equals "administrator"
		// exactly, with matching case. getUsername must not return null here, or building the bar
		// throws.
		if (!MainFrame.getInstance().getUsername().equals("administrator")) {
			dbItem.setEnabled(false);
		}

		catsReportItem
				.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_1, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
		catsReportItem.setText(Translator.translate("main.menu.cats"));
		catsReportItem.setIcon(new ImageIcon("images/Sign0a.gif"));
		catsReportItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				new ReportLauncher(EventData.getInstance().getDesignationAndStartDate(),
						Translator.translate("statistics.cats"));
			}
		});
		reportsMenu.add(catsReportItem);

		clubsReportItem
				.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_2, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
		clubsReportItem.setText(Translator.translate("main.menu.clubs"));
		clubsReportItem.setIcon(new ImageIcon("images/Outhouse.gif"));
		clubsReportItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				new ReportLauncher(EventData.getInstance().getDesignationAndStartDate(),
						Translator.translate("statitistic.clubs"));
			}
		});
		reportsMenu.add(clubsReportItem);

		namesReportItem
				.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_3, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
		namesReportItem.setText(Translator.translate("main.menu.names"));
		namesReportItem.setIcon(new ImageIcon("images/Animp.gif"));
		namesReportItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				new ReportLauncher(EventData.getInstance().getDesignationAndStartDate(),
						Translator.translate("statitistic.names"));
			}
		});

		// The nations report is added before the names report, although it is created after it.
		JMenuItem uebNation = new JMenuItem();
		uebNation.setText(Translator.translate("main.menu.nats"));
		uebNation.setIcon(new ImageIcon("images/world3.gif"));
		uebNation.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				new ReportLauncher(EventData.getInstance().getDesignationAndStartDate(),
						Translator.translate("main.menu.nat.report"));
			}
		});
		reportsMenu.add(uebNation); 
		reportsMenu.add(namesReportItem); 
		
		reportsMenu.add(reportsSeparator); 
		
		JMenuItem jmiallnenn = new JMenuItem();
		jmiallnenn.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_9, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
		jmiallnenn.setText(Translator.translate("main.menu.nominations.report"));
		jmiallnenn.setIcon(new ImageIcon("images/Clipboard.gif"));
		jmiallnenn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				new ReportLauncher(EventData.getInstance().getDesignationAndStartDate(),
						Translator.translate("report.nom.all"));
			}
		});
		reportsMenu.add(jmiallnenn); 
		
		JMenuItem jmiallnenncoachesrefofficial = new JMenuItem();
		jmiallnenncoachesrefofficial.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_0, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
		// The label joins three translated titles with ", ". The handler builds the identical
		// string for ReportLauncher, so label and launcher argument stay in step.
		jmiallnenncoachesrefofficial.setText(Translator.translate("report.nom.all.coaches")+", "+Translator.translate("report.nom.all.referees")+", "+Translator.translate("report.nom.all.officials"));
		jmiallnenncoachesrefofficial.setIcon(new ImageIcon("images/Clipboard.gif"));
		jmiallnenncoachesrefofficial.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				new ReportLauncher(EventData.getInstance().getDesignationAndStartDate(),
						Translator.translate("report.nom.all.coaches")+", "+Translator.translate("report.nom.all.referees")+", "+Translator.translate("report.nom.all.officials"));
			}
		});
		reportsMenu.add(jmiallnenncoachesrefofficial); 

		JMenuItem jmiallnenncoaches = new JMenuItem();
		jmiallnenncoaches.setText(Translator.translate("report.nom.all.coaches"));
		jmiallnenncoaches.setIcon(new ImageIcon("images/Clipboard.gif"));
		jmiallnenncoaches.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				new ReportLauncher(EventData.getInstance().getDesignationAndStartDate(),
						Translator.translate("report.nom.all.coaches"));
			}
		});
		reportsMenu.add(jmiallnenncoaches); 
		
		JMenuItem jmiallnennreferees = new JMenuItem();
		jmiallnennreferees.setText(Translator.translate("report.nom.all.referees"));
		jmiallnennreferees.setIcon(new ImageIcon("images/Clipboard.gif"));
		jmiallnennreferees.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				new ReportLauncher(EventData.getInstance().getDesignationAndStartDate(),
						Translator.translate("report.nom.all.referees"));
			}
		});
		reportsMenu.add(jmiallnennreferees); 
		
		JMenuItem jmiallnennofficials = new JMenuItem();
		jmiallnennofficials.setText(Translator.translate("report.nom.all.officials"));
		jmiallnennofficials.setIcon(new ImageIcon("images/Clipboard.gif"));
		jmiallnennofficials.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				new ReportLauncher(EventData.getInstance().getDesignationAndStartDate(),
						Translator.translate("report.nom.all.officials"));
			}
		});
		reportsMenu.add(jmiallnennofficials);
		////PRESS
		JMenuItem jmpressreg = new JMenuItem();
		jmpressreg.setText(Translator.translate("press.registered"));
		jmpressreg.setIcon(new ImageIcon("images/Clipboard.gif"));
		jmpressreg.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// The press list goes through a static ReportLauncher method with fixed arguments,
				// not a launcher instance for the current event.
				ReportLauncher.showBasicList("", 10, 4);
			}
		});
		reportsMenu.add(jmpressreg);

		nominationsCountItem
				.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_4, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
		nominationsCountItem.setText(Translator.translate("main.menu.nominations.report.count"));
		nominationsCountItem.setIcon(new ImageIcon("images/report.png"));
		nominationsCountItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// The count report is started by its translated title alone. No event key is
				// passed to it.
				ReportLauncher.showReport(Translator.translate("main.menu.nominations.report.count"));
			}
		});
		reportsMenu.add(nominationsCountItem);

		nominationsCatsItem
				.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_5, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
		nominationsCatsItem.setText(Translator.translate("main.menu.nominations.report.cats"));
		nominationsCatsItem.setIcon(new ImageIcon("images/report.png"));
		nominationsCatsItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// The category and club-category reports open their own frames for the current
				// event instead of going through ReportLauncher.
				new CategoryReportFrame(EventData.getInstance().getDesignationAndStartDate());		
			}
		});
		reportsMenu.add(nominationsCatsItem);

		nominationsClubsItem
				.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_6, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
		nominationsClubsItem.setText(Translator.translate("main.menu.nominations.report.clubs"));
		nominationsClubsItem.setIcon(new ImageIcon("images/report.png"));
		nominationsClubsItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				new ReportLauncher(EventData.getInstance().getDesignationAndStartDate(),
						Translator.translate("report.club.registrations"));
			}
		});
		reportsMenu.add(nominationsClubsItem);

		clubCatNameItem
				.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_7, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
		clubCatNameItem.setText(Translator.translate("main.menu.nominations.report.club.cat.name"));
		clubCatNameItem.setIcon(new ImageIcon("images/report.png"));
		clubCatNameItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				new ClubCategoryReportFrame(EventData.getInstance().getDesignationAndStartDate());
			}
		});
		reportsMenu.add(clubCatNameItem);

		clubNameCatItem
				.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_8, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
		clubNameCatItem.setText(Translator.translate("main.menu.nominations.report.club.name.cat"));
		clubNameCatItem.setIcon(new ImageIcon("images/report.png"));
		clubNameCatItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				new ClubCategoryFrame(EventData.getInstance().getDesignationAndStartDate());
			}
		});

		JMenuItem jmNatNenn = new JMenuItem();
		jmNatNenn.setText(Translator.translate("main.menu.nominations.report.nations")); 
		jmNatNenn.setIcon(new ImageIcon("images/report.png")); 
		jmNatNenn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				new ReportLauncher(EventData.getInstance().getDesignationAndStartDate(),
						Translator.translate("main.menu.nominations.report.nations"));
			}
		});
		// The club-name-category entry is added here, just before the nominations-by-nation entry
		// created above it.
		reportsMenu.add(clubNameCatItem);
		reportsMenu.add(jmNatNenn);

		add(reportsMenu);

		// Startgeld
		JMenu jMenuNenngeld = new JMenu();
		// The entry-fee menu is a local that is added to the bar directly after Reports.
		jMenuNenngeld.setText(Translator.translate("main.fee"));
		jMenuNenngeld.setIcon(new ImageIcon("images/nenngeld.gif"));
		
		JMenuItem miNennKat = new JMenuItem();
		miNennKat.setText(Translator.translate("entryfeemodel.head"));
		miNennKat.setIcon(new ImageIcon("images/calculator_edit.png"));
		miNennKat.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// The fee model frame is constructed without arguments and shown explicitly.
				EntryFeeModelFrame efmc = new EntryFeeModelFrame();
				efmc.setVisible(true);
			}
		});
		jMenuNenngeld.add(miNennKat);

		JMenuItem miNennVer = new JMenuItem();
		miNennVer.setText(Translator.translate("main.fee.club"));
		miNennVer.setIcon(new ImageIcon("images/fin2.gif"));
		miNennVer.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// The club fee frame gets the event key and its own translated title. The third
				// argument is null.
				ClubEntryFeeFrame nenntab = new ClubEntryFeeFrame(EventData.getInstance().getDesignationAndStartDate(),
						Translator.translate("main.fee.club"),null);
				nenntab.setVisible(true);
			}
		});
		jMenuNenngeld.add(miNennVer);

		JMenuItem mientryfeeclubreports = new JMenuItem();
		mientryfeeclubreports.setIcon(new ImageIcon("images/Outhouse.gif"));
		mientryfeeclubreports.setText(Translator.translate("entry.fee.club.reports"));
		mientryfeeclubreports.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) { 
				// The integer argument is passed to SelectionFrame unchanged.
				new SelectionFrame(35);
			}
		});
		jMenuNenngeld.add(mientryfeeclubreports);
		
		add(jMenuNenngeld);

		// Tools
		toolsMenu.setText(Translator.translate("main.menu.tools"));
		toolsMenu.setMnemonic('X');
		toolsMenu.setIcon(new ImageIcon("images/Sknife.gif"));

		calculatorItem
				.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_T, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
		calculatorItem.setText(Translator.translate("main.menu.tools.calculator"));
		calculatorItem.setIcon(new ImageIcon("images/Calc.gif"));
		calculatorItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// The calculator is the first Tools entry and is added before the separator that
				// opens the file-utility group.
				new CalculatorFrame();
			}
		});
		toolsMenu.add(calculatorItem);

		JMenuItem miPDF = new JMenuItem();
		miPDF.setText(Translator.translate("main.menu.tools.pdfreader"));
		miPDF.setIcon(new ImageIcon("images/pdf.gif"));
		miPDF.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				new PdfViewerWindow(null);
			}
		});
		
		JMenuItem miPDFCompress = new JMenuItem();
		// A literal phrase is passed as the translation key. The label depends on that exact
		// phrase being present in the translations.
		miPDFCompress.setText(Translator.translate("Compress PDF"));
		miPDFCompress.setIcon(new ImageIcon("images/pdf.gif"));		
		miPDFCompress.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// A new ShrinkPDF is created on each click, and shrink is run on the event
				// dispatch thread.
				ShrinkPDF shrinker= new ShrinkPDF();
				shrinker.shrink();
			}
		});
		
		JMenuItem miZip = new JMenuItem();
		miZip.setIcon(new ImageIcon("images/compress.png"));
		miZip.setText(Translator.translate("zip.zip.title"));
		miZip.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// Zipping goes through a static method on ZipArchiver. Unzipping is started by
				// constructing an UnzipAction.
				ZipArchiver.zipChosenFile();
			}
		});
		
		JMenuItem miUnzip = new JMenuItem();
		miUnzip.setIcon(new ImageIcon("images/decompress.png"));
		miUnzip.setText(Translator.translate("zip.unzip.title"));
		miUnzip.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				new UnzipAction();
			}
		});
		
		toolsMenu.addSeparator();

		
		// The PDF and zip entries are added in pairs between separators, after the calculator.
		// Their creation order above does not decide their position.
		toolsMenu.add(miPDF);
		toolsMenu.add(miPDFCompress);
		toolsMenu.addSeparator();
		toolsMenu.add(miZip);
		toolsMenu.add(miUnzip);
		toolsMenu.addSeparator(); 
		
		JMenuItem miNumbMed = new JMenuItem();
		miNumbMed.setText(Translator.translate("main.menu.tools.medails"));
		miNumbMed.setIcon(new ImageIcon("images/Chart2.gif"));
		miNumbMed.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// Same frame class as the delete-nominations entry, opened with a different
				// constant.
				new CategorySelectFrame(91); 
			}
		});
		toolsMenu.add(miNumbMed);
		
		toolsMenu.addSeparator();
		JMenuItem emailsend = new JMenuItem("Send Email");
		emailsend.setIcon(new ImageIcon("images/email_go.png"));
		emailsend.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// The mail sender is opened with no parent and an empty string as the second
				// argument.
				new AccreditationMailSender(null, "");
			}
		});

		toolsMenu.add(emailsend);
		
		add(toolsMenu);
	
		// The QR code menu and its entries use literal labels, not translation keys.
		JMenu menuQrcode= new JMenu();
		menuQrcode.setText("QRCode Reader");
		menuQrcode.setToolTipText("QRCode Reader");
		menuQrcode.setIcon(new ImageIcon("images/qrcode.jpg"));
		
		JMenuItem menuqrreader1= new JMenuItem();
		menuqrreader1.setText("QRCode Reader from Barcode Scanner");
		menuqrreader1.setIcon(new ImageIcon("images/qrcode.jpg"));
		menuqrreader1.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				new BarcodeScanFrame();
			}
		});
		menuQrcode.add(menuqrreader1);
		
		JMenuItem menuqrreader= new JMenuItem();
		menuqrreader.setText("QRCode Reader from Webcam");
		menuqrreader.setIcon(new ImageIcon("images/qrcode.jpg"));
		menuqrreader.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// QrCodeReaderFrame is constructed on the event dispatch thread and handed to a
				// new named thread as its Runnable. Its run method therefore executes off the
				// event dispatch thread and does not block the menus.
				Thread threadqr = new Thread(new QrCodeReaderFrame(), "QRCode Reader");
				threadqr.start();
			}
		});
		menuQrcode.add(menuqrreader);
		
		add(menuQrcode);
		// View
		viewMenu.setText(Translator.translate("main.menu.view"));
		viewMenu.setMnemonic('A');
		viewMenu.setIcon(new ImageIcon("images/Prgmgr.gif"));

		// add all installed look and feels as own menu-item
		try {
			// One entry is made for each installed look and feel. If the loop throws, the entries
			// added so far stay and the rest of the View menu is still built.
			for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
				JMenuItem mLAF = new JMenuItem();
				mLAF.setText(info.getName());
				// The look-and-feel name is stored as the action command, so one listener body
				// serves every entry by reading the name back from the event.
				mLAF.setActionCommand(info.getName());
				mLAF.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent evt) {
						AppSettings.setLookAndFeel(evt.getActionCommand());
						// Choosing plain Nimbus clears the stored dark flag. The dark variant is
						// reached only through the separate Nimbus Dark entry.
						if(evt.getActionCommand().equals("Nimbus")) {
							AppSettings.setSetNimbusDark("false");
						}
						// Settings are saved before the look and feel is applied, then the layout
						// is saved and undo is called. The four fixed Flat entries below use the
						// same sequence.
						AppSettings.saveSettings();
						LookAndFeelManager.applyConfiguredLookAndFeel(mainWindow);
						mainWindow.saveLayout();
						mainWindow.undo();
					}
				});
				viewMenu.add(mLAF);
			}

		} catch (Exception e) {
		}
		
		
		nimbusDarkItem=new JMenuItem();
		nimbusDarkItem.setText("Nimbus Dark Mode");
		// The stored flag is compared as the string "true". getSetNimbusDark must return a
		// non-null value, or building the bar throws.
		if(AppSettings.getSetNimbusDark().equals("true")) {
			nimbusDarkItem.setSelected(true);
		}
		nimbusDarkItem.setActionCommand("Nimbus Dark Mode");
		nimbusDarkItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// This entry sets the dark flag and the Nimbus name together, so one click both
				// selects Nimbus and turns dark mode on.
				AppSettings.setSetNimbusDark("true");
				AppSettings.setLookAndFeel("Nimbus");
				AppSettings.saveSettings();
				LookAndFeelManager.applyConfiguredLookAndFeel(mainWindow);
				mainWindow.saveLayout();
				mainWindow.undo();
			}
		});
		viewMenu.add(nimbusDarkItem);
		
		viewMenu.addSeparator();
		
		// The Flat entries store a fixed name rather than reading it from the event, because each
		// has its own listener.
		JMenuItem mFlatLightLaf = new JMenuItem();
		mFlatLightLaf.setText("FlatLightLaf");
		mFlatLightLaf.setActionCommand("FlatLightLaf");
		mFlatLightLaf.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				AppSettings.setLookAndFeel("FlatLightLaf");
				AppSettings.saveSettings();
				LookAndFeelManager.applyConfiguredLookAndFeel(mainWindow);
				mainWindow.saveLayout();
				mainWindow.undo();
			}
		});
		viewMenu.add(mFlatLightLaf);
		
		JMenuItem mFlatDarkLaf = new JMenuItem();
		mFlatDarkLaf.setText("FlatDarkLaf");
		mFlatDarkLaf.setActionCommand("FlatDarkLaf");
		mFlatDarkLaf.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				AppSettings.setLookAndFeel("FlatDarkLaf"); 
				AppSettings.saveSettings();
				LookAndFeelManager.applyConfiguredLookAndFeel(mainWindow);
				mainWindow.saveLayout();
				mainWindow.undo();
			}
		});
		viewMenu.add(mFlatDarkLaf);
		
		JMenuItem mFlatIntelliJLaf = new JMenuItem();
		mFlatIntelliJLaf.setText("FlatIntelliJLaf");
		mFlatIntelliJLaf.setActionCommand("FlatIntelliJLaf");
		mFlatIntelliJLaf.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				AppSettings.setLookAndFeel("FlatIntelliJLaf");
				AppSettings.saveSettings();
				LookAndFeelManager.applyConfiguredLookAndFeel(mainWindow);
				mainWindow.saveLayout();
				mainWindow.undo();
			}
		});
		viewMenu.add(mFlatIntelliJLaf);
		
		JMenuItem mFlatDarculaLaf = new JMenuItem();
		mFlatDarculaLaf.setText("FlatDarculaLaf");
		mFlatDarculaLaf.setActionCommand("FlatDarculaLaf");
		mFlatDarculaLaf.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				AppSettings.setLookAndFeel("FlatDarculaLaf");
				AppSettings.saveSettings();
				LookAndFeelManager.applyConfiguredLookAndFeel(mainWindow);
				mainWindow.saveLayout();
				mainWindow.undo();
			}
		});
		viewMenu.add(mFlatDarculaLaf);
		
		
		// Docking themes are only stored and saved. Unlike the look-and-feel entries, they are not
		// applied to the open window, and a dialog tells the user to restart.
		viewMenu.addSeparator();
		JMenuItem dock1 = new JMenuItem();
		dock1.setText("Docking Theme - Eclipse");
		dock1.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				AppSettings.setSetDockingTheme("eclipse");
				AppSettings.saveSettings();
				new MessageDialog(Translator.translate("setting.ppwhitebg.messae.restart"));

			}
		});
		viewMenu.add(dock1);
		JMenuItem dock2 = new JMenuItem();
		dock2.setText("Docking Theme - Basic");
		dock2.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				AppSettings.setSetDockingTheme("basic");
				AppSettings.saveSettings();
				new MessageDialog(Translator.translate("setting.ppwhitebg.messae.restart")); 
			}
		});
		viewMenu.add(dock2);
		
		JMenuItem dock3 = new JMenuItem();
		dock3.setText("Docking Theme - Smooth");
		dock3.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				AppSettings.setSetDockingTheme("smooth");
				AppSettings.saveSettings();
				new MessageDialog(Translator.translate("setting.ppwhitebg.messae.restart")); 
			}
		});
		viewMenu.add(dock3);

		JMenuItem dock4 = new JMenuItem();
		dock4.setText("Docking Theme - Flat");
		dock4.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				AppSettings.setSetDockingTheme("flat");
				AppSettings.saveSettings();
				new MessageDialog(Translator.translate("setting.ppwhitebg.messae.restart")); 
			}
		});
		viewMenu.add(dock4);
		
		JMenuItem dock5 = new JMenuItem();
		dock5.setText("Docking Theme - Bubble");
		dock5.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				AppSettings.setSetDockingTheme("bubble");
				AppSettings.saveSettings();
				new MessageDialog(Translator.translate("setting.ppwhitebg.messae.restart")); 
			}
		});
		viewMenu.add(dock5);
		
		add(viewMenu);
		
		// The caller's panels menu is added after View and before Help, at the same point on every
		// build.
		add(menuPanels);
		
		JMenu menuDoku = new JMenu();
		menuDoku.setText(Translator.translate("main.menu.help"));
		menuDoku.setToolTipText(Translator.translate("main.menu.view"));
		menuDoku.setIcon(new ImageIcon("images/doku.gif"));
		menuDoku.setMnemonic('H');

		// A HyperlinkLabel component is added straight into the Help menu, as JMenu accepts any
		// Component.
		HyperlinkLabel docs = new HyperlinkLabel("Documentation","http://docs.example");
		docs.setIcon(new ImageIcon("images/doku2.gif"));
		menuDoku.add(docs);
		
		menuDoku.addSeparator();

		// About
		aboutItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_I, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
		// The About label joins a literal "About " with the short application name from MainFrame.
		// It is not translated.
		aboutItem.setText("About "+MainFrame.getInstance().getAppShortName());
		aboutItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				new AboutDialog();
			}
		});
		
		
        changelogItem.setText(Translator.translate("main.menu.help.changelog"));
        changelogItem.setIcon(new ImageIcon("images/changelog.gif"));
        changelogItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                new ChangelogFrame();
            }
        });

        // The changelog entry is placed before About, after the separator under the documentation
        // link.
        menuDoku.add(changelogItem);
		menuDoku.add(aboutItem);
		add(menuDoku);
		
		// A plain JButton placed directly on the bar, after all menus, so it appears as the
		// rightmost entry. It is labelled with a literal string.
		JButton block = new JButton("Lock Application");
		block.setIcon(new ImageIcon("images/lock.png"));
        block.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Opens a logon frame that is given the main window. The main window is neither
                // hidden nor disposed here, unlike logout.
                new LogonFrame(mainWindow);
            }
        });
		add(block);

	}

}
