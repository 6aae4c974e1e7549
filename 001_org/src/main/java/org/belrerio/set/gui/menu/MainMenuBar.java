/*
 * Builds the main menu bar for a docked main window and wires every item to its action. The
 * constructor stores the window and a panels menu built by the caller, then buildMenu creates the
 * menus and adds them to the bar in a fixed order: file, settings, reports, fee, tools, QR code,
 * view, the passed panels menu, help. Most listeners open a new frame or dialog, or write a
 * preference to AppSettings and save it. Language and look-and-feel items also save the window
 * layout and then call undo on the window. The change-event and logout items first check the
 * EventData and MainFrame singletons, then save the layout, open the next frame and hide and
 * dispose the main window.
 */
package org.belrerio.set.gui.menu;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;
import javax.swing.UIManager;

import org.belrerio.set.clubreport.ReportLauncher;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.dock.MainFrame2;
import org.belrerio.set.entryfee.ui.EntryFeeModelFrame;
import org.belrerio.set.event.select.EventSelectFrame;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.login.LoginFrame;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.mail.send.AccreditationMailSender;
import org.belrerio.set.mail.send.SmtpConfig;
import org.belrerio.set.mail.send.SmtpSettingsDialog;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.pdf.PdfViewerWindow;
import org.belrerio.set.pdf.ShrinkPDF;
import org.belrerio.set.selection.SelectionFrame;
import org.belrerio.set.settings.SettingsFrame;
import org.belrerio.set.entryfee.ClubEntryFeeFrame;
import org.belrerio.set.update.AboutDialog;
import org.belrerio.set.update.ChangelogFrame;
import org.belrerio.set.utils.LookAndFeelManager;
import org.belrerio.set.utils.calculator.CalculatorFrame;
import org.belrerio.set.utils.dialog.ExitDialog;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.dialog2.HyperlinkLabel;
import org.belrerio.set.utils.zip.UnzipAction;
import org.belrerio.set.utils.zip.ZipArchiver;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.barcode.BarcodeScanFrame;
import org.belrerio.set.webcam.QrCodeReaderFrame;

/**
 * Menu bar whose only outside state is the two constructor arguments. All labels are translated
 * once, while the menus are built, so text already set on these items does not change by itself
 * when the language changes later.
 */
public class MainMenuBar extends JMenuBar {

	private static final long serialVersionUID = 1823620399654057452L;

	// Main Menu
	private JMenu fileMenu;
	private JMenu spareMenuB;
	private JMenuItem spareItemC;
	private JMenuItem spareItemD;
	private JSeparator spareSeparatorE;
	private JMenuItem logoutItem;
	private JMenuItem closeItem;

	private JMenu spareMenuH;
	private JMenuItem spareItemI;
	private JSeparator spareSeparatorJ;
	private JMenuItem spareItemK;
	private JMenuItem spareItemL;
	private JMenuItem spareItemM;
	private JMenuItem spareItemN;
	private JMenuItem spareItemO;
	private JSeparator spareSeparatorP;
	private JMenuItem spareItemQ;
	private JMenuItem spareItemR;
	private JMenuItem spareItemS;
	private JSeparator spareSeparatorT;
	private JMenu spareMenuU;
	private JMenuItem spareItemV;
	private JMenu settingsMenu;
	private JMenuItem settingsItem;

	private JMenuItem changelogItem;
	// Funktionen Menu
	private JMenu reportsMenu;
	private JMenuItem spareItemA;
	private JMenuItem spareItemB;
	private JMenuItem spareItemC2;
	private JMenuItem spareItemD2;
	private JSeparator spareSeparatorE2;
	private JMenuItem spareItemF;
	private JMenuItem spareItemG;
	private JMenuItem spareItemH;
	private JMenuItem spareItemI2;
	private JMenuItem spareItemJ;
	private JMenuItem spareItemK2;

	private JMenu toolsMenu;
	private JMenuItem calculatorItem;
	private JMenuItem aboutItem;

	private JMenu viewMenu;

	/**
	 * Docked window that every listener below targets for layout saves, undo, look-and-feel
	 * refresh and dispose. SettingsFrame also receives it as its parent.
	 */
	private MainFrame2 mainWindow;
	/**
	 * Supplied by the caller and added to the bar unchanged, between the view menu and the help
	 * menu.
	 */
	private JMenu menuPanels;

	/**
	 * Kept as a field because its selected state is set from the stored dark-mode flag when the
	 * bar is built.
	 */
	private JMenuItem nimbusDarkItem;

	/**
	 * Both fields are assigned before buildMenu runs, because buildMenu adds menuPanels to the bar
	 * and registers listeners that read mainWindow later, when an item is clicked.
	 */
	public MainMenuBar(MainFrame2 mainWindow, JMenu menuPanels) {
		super();
		this.mainWindow = mainWindow;
		this.menuPanels = menuPanels;

		buildMenu();
	}

	/**
	 * Creates the field components first, then configures and adds each menu in bar order.
	 * JMenuBar.add appends, so calling this a second time would put a second full set of menus on
	 * the bar; the constructor calls it exactly once.
	 */
	private void buildMenu() {
		fileMenu = new JMenu();
		spareMenuB = new JMenu();
		spareItemC = new JMenuItem();
		spareItemD = new JMenuItem();
		spareSeparatorE = new JSeparator();
		logoutItem = new JMenuItem();
		closeItem = new JMenuItem();
		spareMenuH = new JMenu();
		spareItemI = new JMenuItem();
		spareSeparatorJ = new JSeparator();
		spareItemK = new JMenuItem();
		spareItemL = new JMenuItem();
		spareItemM = new JMenuItem();
		spareItemN = new JMenuItem();
		spareItemO = new JMenuItem();
		spareSeparatorP = new JSeparator();
		spareItemQ = new JMenuItem();
		spareItemR = new JMenuItem();
		spareItemS = new JMenuItem();
		spareSeparatorT = new JSeparator();
		spareMenuU = new JMenu();

		changelogItem = new JMenuItem();

		spareItemV = new JMenuItem();
		settingsMenu = new JMenu();
		settingsItem = new JMenuItem();

		reportsMenu = new JMenu();
		spareItemA = new JMenuItem();
		spareItemB = new JMenuItem();
		spareItemC2 = new JMenuItem();
		spareItemD2 = new JMenuItem();
		spareSeparatorE2 = new JSeparator();
		spareItemF = new JMenuItem();
		spareItemG = new JMenuItem();
		spareItemH = new JMenuItem();
		spareItemI2 = new JMenuItem();
		spareItemJ = new JMenuItem();
		spareItemK2 = new JMenuItem();

		toolsMenu = new JMenu();
		calculatorItem = new JMenuItem();
		aboutItem = new JMenuItem();

		viewMenu = new javax.swing.JMenu();

		// Main Menu erstellen
		// Datei
		fileMenu.setText(Translator.translate("main.menu.file"));
		fileMenu.setToolTipText(Translator.translate("main.menu.file"));
		fileMenu.setIcon(new ImageIcon("images/art4n.gif"));
		fileMenu.setMnemonic('D');

		// Holder reused by the language loop. Each pass assigns a fresh item, and the language
		// listener reads the event's action command instead of this variable, so reusing it does
		// not mix up the items.
		JMenuItem mi = null;

		final JMenuItem changeEventItem = new JMenuItem();
		// getMenuShortcutKeyMaskEx returns the platform's menu shortcut modifier, Ctrl on Windows
		// and Linux and Command on macOS. Every accelerator in this bar uses it.
		changeEventItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_W, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
		changeEventItem.setText(Translator.translate("main.menu.event.change"));
		changeEventItem.setIcon(new ImageIcon("images/Cardfile.gif"));
		changeEventItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent evt) {
				// Leaving the event is allowed only when EventData reports no open draws and the
				// result window state is zero or less. A state of 1 blocks it, while 0 or -1
				// passes. When blocked, nothing is saved or closed and only the error dialog
				// appears.
				if (!EventData.getInstance().hasOpenDraws() && MainFrame.getInstance().getResultWindowState() <= 0) {
					// The layout is saved while the window still exists. The event selection frame
					// then opens with the current user's name and id, and only after that is this
					// window hidden and disposed.
					MainMenuBar.this.mainWindow.saveLayout();
					new EventSelectFrame(MainFrame.getInstance().getUsername(), MainFrame.getInstance().getUserId());
					MainMenuBar.this.mainWindow.setVisible(false);
					MainMenuBar.this.mainWindow.dispose();

				} else {
					new MessageDialog(Translator.translate("error.open.draws"));

				}
			}
		});
		fileMenu.add(changeEventItem);

		logoutItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Y, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
		logoutItem.setText(Translator.translate("system.logout"));
		logoutItem.setIcon(new ImageIcon("images/Handle1shake.gif"));
		logoutItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent evt) {
				// Same guard and the same save, open, hide and dispose order as changing the
				// event, except that the login frame is opened instead.
				if (!EventData.getInstance().hasOpenDraws() && MainFrame.getInstance().getResultWindowState() <= 0) {
					MainMenuBar.this.mainWindow.saveLayout();
					new LoginFrame(2);
					MainMenuBar.this.mainWindow.setVisible(false);
					MainMenuBar.this.mainWindow.dispose();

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
			public void actionPerformed(final ActionEvent evt) {
				// The layout is saved before the confirmation dialog, so it is written even if the
				// user cancels the exit. Unlike logout, closing does not check for open draws.
				MainMenuBar.this.mainWindow.saveLayout();
				ExitDialog.confirmExit(MainMenuBar.this.mainWindow);
			}
		});
		fileMenu.add(closeItem);

		add(fileMenu);

		// Settings
		settingsMenu.setText(Translator.translate("system.settings"));
		settingsMenu.setMnemonic('E');
		settingsMenu.setIcon(new ImageIcon("images/gifcon.gif"));

		settingsItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
		settingsItem.setText(Translator.translate("system.settings"));
		settingsItem.setIcon(new ImageIcon("images/gifcon.gif"));
		settingsItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent evt) {
				new SettingsFrame(MainMenuBar.this.mainWindow).setVisible(true);

			}
		});

		settingsMenu.add(settingsItem);
		settingsMenu.addSeparator();

		JMenuItem emailsettings = new JMenuItem("Email Smtp");
		emailsettings.setIcon(new ImageIcon("images/email_go.png"));
		emailsettings.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent evt) {
				// Each click builds a fresh SmtpConfig and a new dialog with no parent window.
				SmtpSettingsDialog dialog = new SmtpSettingsDialog(null, new SmtpConfig());
				dialog.setVisible(true);
			}
		});
		settingsMenu.add(emailsettings);

		final JMenu mlang = new JMenu(Translator.translate("db.connection.language"));
		// LANGUAGE_NAMES and LANGUAGE_FLAG_PATHS are indexed in parallel. The flag array must be
		// at least as long as the names array, or this loop throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < AppConstants.LANGUAGE_NAMES.length; i++) {
			mi = new JMenuItem(AppConstants.LANGUAGE_NAMES[i]);
			mi.setIcon(new ImageIcon(AppConstants.LANGUAGE_FLAG_PATHS[i]));

			mi.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent evt) {
					// No action command is set on these items, so Swing reports the item text,
					// which is the language name. Trimming keeps surrounding spaces in that name
					// out of MainFrame and the saved settings.
					final String strlang = evt.getActionCommand().trim();
					// The in-memory language on MainFrame is set first, then the stored setting is
					// updated and written. After that the layout is saved and undo is called on
					// the window, the same closing pair that the look-and-feel items use.
					MainFrame.getInstance().setLanguage(strlang);
					AppSettings.setLanguage(strlang);
					AppSettings.saveSettings();
					MainMenuBar.this.mainWindow.saveLayout();

					MainMenuBar.this.mainWindow.undo();
				}
			});
			mlang.add(mi);
		}
		// This separator puts the language submenu after the SMTP item, below the general settings
		// entry.
		settingsMenu.addSeparator();
		settingsMenu.add(mlang);
		add(settingsMenu);

		// Reports

		reportsMenu.setText(Translator.translate("main.menu.reports"));
		reportsMenu.setMnemonic('Ü');
		reportsMenu.setIcon(new ImageIcon("images/Chart12.gif"));

		final JMenuItem jmiallnennofficials = new JMenuItem();
		jmiallnennofficials.setText(Translator.translate("report.nom.all.officials"));
		jmiallnennofficials.setIcon(new ImageIcon("images/Clipboard.gif"));
		jmiallnennofficials.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent evt) {
				// The report launcher receives the current event's designation and start date,
				// plus the translated title, which is the same text as the item label.
				new ReportLauncher(EventData.getInstance().getDesignationAndStartDate(), Translator.translate("report.nom.all.officials"));
			}
		});
		reportsMenu.add(jmiallnennofficials);

		add(reportsMenu);
		// Nenngeld
		final JMenu jMenuNenngeld = new JMenu();
		jMenuNenngeld.setText(Translator.translate("main.fee"));
		jMenuNenngeld.setIcon(new ImageIcon("images/nenngeld.gif"));

		final JMenuItem miNennKat = new JMenuItem();
		miNennKat.setText(Translator.translate("entryfeemodel.head"));
		miNennKat.setIcon(new ImageIcon("images/calculator_edit.png"));
		miNennKat.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent evt) {
				final EntryFeeModelFrame efmc = new EntryFeeModelFrame();
				efmc.setVisible(true);
			}
		});
		jMenuNenngeld.add(miNennKat);

		final JMenuItem miNennVer = new JMenuItem();
		miNennVer.setText(Translator.translate("main.fee.club"));
		miNennVer.setIcon(new ImageIcon("images/fin2.gif"));
		miNennVer.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent evt) {
				// The club fee frame gets the event's designation and start date, the translated
				// title and null for its third argument.
				final ClubEntryFeeFrame nenntab = new ClubEntryFeeFrame(EventData.getInstance().getDesignationAndStartDate(), Translator.translate("main.fee.club"), null);
				nenntab.setVisible(true);
			}
		});
		jMenuNenngeld.add(miNennVer);

		final JMenuItem mientryfeeclubreports = new JMenuItem();
		mientryfeeclubreports.setIcon(new ImageIcon("images/Outhouse.gif"));
		mientryfeeclubreports.setText(Translator.translate("entry.fee.club.reports"));

		mientryfeeclubreports.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent evt) {
				new SelectionFrame(35);
			}
		});
		jMenuNenngeld.add(mientryfeeclubreports);

		add(jMenuNenngeld);
		// Tools
		toolsMenu.setText(Translator.translate("main.menu.tools"));
		toolsMenu.setMnemonic('X');
		toolsMenu.setIcon(new ImageIcon("images/Sknife.gif"));

		calculatorItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_T, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
		calculatorItem.setText(Translator.translate("main.menu.tools.calculator"));
		calculatorItem.setIcon(new ImageIcon("images/Calc.gif"));
		calculatorItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent evt) {
				new CalculatorFrame();
			}
		});
		toolsMenu.add(calculatorItem);

		// The tools items from here on are only created and configured. They are added to the menu
		// in the block further down, so the order in the menu follows those add calls and not the
		// order of creation.
		final JMenuItem miPDF = new JMenuItem();
		miPDF.setText(Translator.translate("main.menu.tools.pdfreader"));
		miPDF.setIcon(new ImageIcon("images/pdf.gif"));
		miPDF.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent evt) {
				// A viewer window is opened with no argument for its content, so each click opens
				// a separate window.
				new PdfViewerWindow(null);
			}
		});

		final JMenuItem miPDFCompress = new JMenuItem();
		miPDFCompress.setText(Translator.translate("Compress PDF"));
		miPDFCompress.setIcon(new ImageIcon("images/pdf.gif"));
		miPDFCompress.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent evt) {
				// A fresh ShrinkPDF is built on each click and shrink runs directly in the
				// listener, on the event dispatch thread.
				final ShrinkPDF shrinker = new ShrinkPDF();
				shrinker.shrink();
			}
		});

		JMenuItem miZip = new JMenuItem();
		miZip.setIcon(new ImageIcon("images/compress.png"));
		miZip.setText(Translator.translate("zip.zip.title"));
		miZip.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent evt) {
				// Zipping goes through a static helper. Unzipping, by contrast, runs by
				// constructing a new UnzipAction.
				ZipArchiver.zipChosenFile();
			}
		});

		JMenuItem miUnzip = new JMenuItem();
		miUnzip.setIcon(new ImageIcon("images/decompress.png"));
		miUnzip.setText(Translator.translate("zip.unzip.title"));
		miUnzip.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent evt) {
				new UnzipAction();
			}
		});

		// Resulting tools order: calculator, separator, PDF viewer and compress, separator, zip
		// and unzip, separator, then the send-email item added below.
		toolsMenu.addSeparator();
		toolsMenu.add(miPDF);
		toolsMenu.add(miPDFCompress);
		toolsMenu.addSeparator();
		toolsMenu.add(miZip);
		toolsMenu.add(miUnzip);
		toolsMenu.addSeparator();

		JMenuItem emailsend = new JMenuItem("Send Email");
		emailsend.setIcon(new ImageIcon("images/email_go.png"));
		emailsend.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent evt) {
				new AccreditationMailSender(null, "");
			}
		});
		toolsMenu.add(emailsend);
		add(toolsMenu);

		JMenu menuQrcode = new JMenu();
		menuQrcode.setText("QRCode Reader");
		menuQrcode.setToolTipText("QRCode Reader");
		menuQrcode.setIcon(new ImageIcon("images/qrcode.jpg"));

		// Menueintrag QRcode Barcodescanner Reader
		JMenuItem menuqrreader1 = new JMenuItem();
		menuqrreader1.setText("QRCode Reader from Barcode Scanner");
		menuqrreader1.setIcon(new ImageIcon("images/qrcode.jpg"));
		menuqrreader1.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent evt) {
				// The barcode-scanner frame is constructed directly on the event dispatch thread,
				// unlike the webcam reader below.
				new BarcodeScanFrame();
			}
		});

		menuQrcode.add(menuqrreader1);

		JMenuItem menuqrreader = new JMenuItem();
		menuqrreader.setText("QRCode Reader from Webcam");
		menuqrreader.setIcon(new ImageIcon("images/qrcode.jpg"));
		menuqrreader.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent evt) {
				// QrCodeReaderFrame is run as a Runnable on a new thread with this name. Its run
				// method executes off the event dispatch thread, and every click starts another
				// thread with another reader instance.
				final Thread threadqr = new Thread(new QrCodeReaderFrame(), "QRCode Reader");
				threadqr.start();
			}
		});
		menuQrcode.add(menuqrreader);

		add(menuQrcode);

		// view
		viewMenu.setText(Translator.translate("main.menu.view"));
		viewMenu.setMnemonic('A');
		viewMenu.setIcon(new ImageIcon("images/Prgmgr.gif"));

		try {
			// One item is added per look and feel installed in UIManager. Text and action command
			// are both set to its name, so the listener gets back exactly the name that UIManager
			// reported.
			final UIManager.LookAndFeelInfo look_feel[] = UIManager.getInstalledLookAndFeels();
			for (UIManager.LookAndFeelInfo info : look_feel) {
				final JMenuItem mLAF = new JMenuItem();
				mLAF.setText(info.getName());
				mLAF.setActionCommand(info.getName());
				mLAF.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(final ActionEvent evt) {
						// The chosen name is stored, and picking "Nimbus" from this list also
						// clears the dark flag to "false". That keeps plain Nimbus separate from
						// the dark-mode item below, which sets the flag to "true". Settings are
						// saved before LookAndFeelManager applies them to the window, followed by
						// a layout save and undo.
						AppSettings.setLookAndFeel(evt.getActionCommand());
						if (evt.getActionCommand().equals("Nimbus")) {
							AppSettings.setSetNimbusDark("false");
						}
						AppSettings.saveSettings();
						LookAndFeelManager.applyConfiguredLookAndFeel(MainMenuBar.this.mainWindow);

						MainMenuBar.this.mainWindow.saveLayout();
						MainMenuBar.this.mainWindow.undo();
					}
				});
				viewMenu.add(mLAF);
			}
		} catch (Exception ex) {
		}
		// Created after the installed list, so it appears below those entries. It starts selected
		// only when the stored flag equals the string "true".
		nimbusDarkItem = new JMenuItem();
		nimbusDarkItem.setText("Nimbus Dark Mode");

		if (AppSettings.getSetNimbusDark().equals("true")) {
			nimbusDarkItem.setSelected(true);
		}
		nimbusDarkItem.setActionCommand("Nimbus Dark Mode");
		nimbusDarkItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// Sets the dark flag and forces the look and feel to Nimbus together, so this item
				// always yields dark Nimbus whatever look and feel was stored before.
				AppSettings.setSetNimbusDark("true");
				AppSettings.setLookAndFeel("Nimbus");
				AppSettings.saveSettings();
				LookAndFeelManager.applyConfiguredLookAndFeel(MainMenuBar.this.mainWindow);

				MainMenuBar.this.mainWindow.saveLayout();
				MainMenuBar.this.mainWindow.undo();
			}
		});

		viewMenu.add(nimbusDarkItem);
		viewMenu.addSeparator();

		// The Flat items store a fixed name instead of a name from UIManager's installed list, so
		// turning the stored string into a look and feel is left to LookAndFeelManager. Each one
		// saves the settings, applies them, saves the layout and calls undo, in that order.
		final JMenuItem mFlatLightLaf = new JMenuItem();
		mFlatLightLaf.setText("FlatLightLaf");
		mFlatLightLaf.setActionCommand("FlatLightLaf");
		mFlatLightLaf.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				AppSettings.setLookAndFeel("FlatLightLaf");
				AppSettings.saveSettings();
				LookAndFeelManager.applyConfiguredLookAndFeel(MainMenuBar.this.mainWindow);

				MainMenuBar.this.mainWindow.saveLayout();

				MainMenuBar.this.mainWindow.undo();
			}
		});
		viewMenu.add(mFlatLightLaf);

		final JMenuItem mFlatDarkLaf = new JMenuItem();
		mFlatDarkLaf.setText("FlatDarkLaf");
		mFlatDarkLaf.setActionCommand("FlatDarkLaf");
		mFlatDarkLaf.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				AppSettings.setLookAndFeel("FlatDarkLaf");
				AppSettings.saveSettings();
				LookAndFeelManager.applyConfiguredLookAndFeel(MainMenuBar.this.mainWindow);

				MainMenuBar.this.mainWindow.saveLayout();

				MainMenuBar.this.mainWindow.undo();
			}
		});
		viewMenu.add(mFlatDarkLaf);

		final JMenuItem mFlatIntelliJLaf = new JMenuItem();
		mFlatIntelliJLaf.setText("FlatIntelliJLaf");
		mFlatIntelliJLaf.setActionCommand("FlatIntelliJLaf");
		mFlatIntelliJLaf.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				AppSettings.setLookAndFeel("FlatIntelliJLaf");
				AppSettings.saveSettings();
				LookAndFeelManager.applyConfiguredLookAndFeel(MainMenuBar.this.mainWindow);

				MainMenuBar.this.mainWindow.saveLayout();

				MainMenuBar.this.mainWindow.undo();
			}
		});
		viewMenu.add(mFlatIntelliJLaf);

		final JMenuItem mFlatDarculaLaf = new JMenuItem();
		mFlatDarculaLaf.setText("FlatDarculaLaf");
		mFlatDarculaLaf.setActionCommand("FlatDarculaLaf");
		mFlatDarculaLaf.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				AppSettings.setLookAndFeel("FlatDarculaLaf");
				AppSettings.saveSettings();
				LookAndFeelManager.applyConfiguredLookAndFeel(MainMenuBar.this.mainWindow);

				MainMenuBar.this.mainWindow.saveLayout();

				MainMenuBar.this.mainWindow.undo();
			}
		});
		viewMenu.add(mFlatDarculaLaf);

		final JMenuItem mFlatCarbonIntelliJLaf = new JMenuItem();
		mFlatCarbonIntelliJLaf.setText("FlatCarbonIntelliJLaf");
		mFlatCarbonIntelliJLaf.setActionCommand("FlatCarbonIntelliJLaf");
		mFlatCarbonIntelliJLaf.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// The stored name here matches the item text and the action command, both of
				// which are "FlatCarbonIntelliJLaf".
				AppSettings.setLookAndFeel("FlatCarbonIntelliJLaf");
				AppSettings.saveSettings();
				LookAndFeelManager.applyConfiguredLookAndFeel(MainMenuBar.this.mainWindow);

				MainMenuBar.this.mainWindow.saveLayout();

				MainMenuBar.this.mainWindow.undo();
			}
		});
		viewMenu.add(mFlatCarbonIntelliJLaf);

		final JMenuItem mFlatCobalt2Laf = new JMenuItem();
		mFlatCobalt2Laf.setText("FlatCobalt2Laf");
		mFlatCobalt2Laf.setActionCommand("FlatCobalt2Laf");
		mFlatCobalt2Laf.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				AppSettings.setLookAndFeel("FlatCobalt2Laf");
				AppSettings.saveSettings();
				LookAndFeelManager.applyConfiguredLookAndFeel(MainMenuBar.this.mainWindow);

				MainMenuBar.this.mainWindow.saveLayout();

				MainMenuBar.this.mainWindow.undo();
			}
		});
		viewMenu.add(mFlatCobalt2Laf);

		viewMenu.addSeparator();

		// The docking theme items only store and save the theme name. Nothing is applied to the
		// open window, and the translated restart message is shown instead.
		final JMenuItem dock1 = new JMenuItem();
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

		final JMenuItem dock2 = new JMenuItem();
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

		final JMenuItem dock3 = new JMenuItem();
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

		final JMenuItem dock4 = new JMenuItem();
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

		final JMenuItem dock5 = new JMenuItem();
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

		// The caller's menu goes here, so it appears between the view menu and the help menu.
		add(menuPanels);

		JMenu menuDoku = new JMenu();
		menuDoku.setText(Translator.translate("main.menu.help"));
		menuDoku.setToolTipText(Translator.translate("main.menu.view"));
		menuDoku.setIcon(new ImageIcon("images/doku.gif"));
		menuDoku.setMnemonic('H');

		// A label component rather than a menu item is added to the help menu, so it has no action
		// listener here.
		HyperlinkLabel docs = new HyperlinkLabel("Documentation", "http://documentation.example");
		docs.setIcon(new ImageIcon("images/doku2.gif"));
		menuDoku.add(docs);
		menuDoku.addSeparator();
		aboutItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_I, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
		// The label is built from MainFrame's short application name at build time.
		// MainFrame.getInstance() therefore has to return an instance before this menu bar is
		// constructed.
		aboutItem.setText("About " + MainFrame.getInstance().getAppShortName());

		aboutItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent evt) {
				new AboutDialog();
			}
		});

		changelogItem.setText(Translator.translate("main.menu.help.changelog"));
		changelogItem.setIcon(new ImageIcon("images/changelog.gif"));
		changelogItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent evt) {
				new ChangelogFrame();
			}
		});

		// The changelog is added before About, so it appears first in the menu even though About
		// was configured earlier.
		menuDoku.add(changelogItem);
		menuDoku.add(aboutItem);
		add(menuDoku);

	}

}
