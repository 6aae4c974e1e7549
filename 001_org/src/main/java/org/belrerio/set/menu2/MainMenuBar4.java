/*
 * Builds the main menu bar for the docked main window, with file and draw actions, settings and
 * language, tools, QR code readers, look-and-feel and docking themes, a panels menu supplied by
 * the caller, help, and a lock button. The constructor calls initComponents once, and that method
 * creates and wires every entry in a single pass, adding menus to the bar in the order they are
 * built. Each entry's anonymous listener either opens another frame or writes AppSettings, and
 * they all share the mainWindow reference. Language and look-and-feel changes follow the same
 * order: store and save the setting, apply it where needed, save the window layout, then call undo
 * on the main window. Changing the event or logging out is refused with a message while draws are
 * open or the result window state is above zero.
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
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import net.sf.sockettest.SocketTest;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.draw.select.CategorySelectFrame;
import org.belrerio.set.forms.DrawSetupFrame;
import org.belrerio.set.dock.MainFrame3;
import org.belrerio.set.event.select.EventSelectFrame;
import org.belrerio.set.ui.logon.LogonFrame;
import org.belrerio.set.login.LoginFrame;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.update.AboutDialog;
import org.belrerio.set.update.ChangelogFrame;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.pdf.PdfViewerWindow;
import org.belrerio.set.pdf.ShrinkPDF;
import org.belrerio.set.barcode.BarcodeScanFrame;
import org.belrerio.set.webcam.QrCodeReaderFrame;
import org.belrerio.set.registration.FightSelectWindow;
import org.belrerio.set.settings.SettingsFrame;
import org.belrerio.set.swing.extensions.MenuDecorator;
import org.belrerio.set.utils.LookAndFeelManager;
import org.belrerio.set.utils.calculator.CalculatorFrame;
import org.belrerio.set.utils.dialog.ExitDialog;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.dialog2.HyperlinkLabel;
import org.belrerio.set.utils.zip.UnzipAction;
import org.belrerio.set.utils.zip.ZipArchiver;

/**
 * Menu bar whose entries reach back into the docked main window through the mainWindow field, so
 * it must be built after that window exists.
 */
public class MainMenuBar4 extends JMenuBar {

	private static final long serialVersionUID = 1823620399654057452L;

	private JMenu fileMenu;
	private JMenu loadMenu;
	private JMenuItem formsItem;
	private JSeparator fileSeparator;
	private JMenuItem logoutItem;
	private JMenuItem closeItem;
	private JMenu editMenu;
	private JMenuItem editItem;
	private JMenu settingsMenu;
	private JMenuItem settingsItem;
	private JMenuItem changelogItem;
	private JMenu toolsMenu;
	private JMenuItem calculatorItem;
	private JMenuItem aboutItem;
	private JMenu viewMenu;
	/**
	 * Window that the listeners save the layout of, dispose, pass to dialogs and call undo on; it
	 * is set once in the constructor before any entry is created.
	 */
	private MainFrame3 mainWindow;
	/**
	 * Menu built outside this class and only placed here, between the view menu and the help menu.
	 */
	private JMenu panelsMenu;
	/**
	 * Entry that forces Nimbus together with the dark flag; its selected state only mirrors the
	 * stored setting when the bar is built.
	 */
	private JMenuItem nimbusDarkItem;
	/**
	 * Reassigned on every pass of the language loop, so after construction it holds only the last
	 * language entry; the listeners never read it.
	 */
	private JMenuItem languageItem;

	/**
	 * Both arguments are stored before initComponents runs, because the listeners and the final
	 * add of panelsMenu read the fields.
	 */
	public MainMenuBar4(final MainFrame3 mainWindow, final JMenu panelsMenu) {
		this.mainWindow = mainWindow;
		this.panelsMenu = panelsMenu;
		initComponents();
		// Created only after initComponents has already put panelsMenu into the bar.
		new MenuDecorator(panelsMenu);
	}

	/**
	 * Builds every menu in bar order: file, edit, settings, tools, QR code, view, panels, help,
	 * and then the lock button. The texts come from Translator at build time, so a language change
	 * shows only after the bar is rebuilt.
	 */
	private void initComponents() {

		// Only the components kept in fields are created up front; the other items are created as
		// locals next to where they are added.
		fileMenu = new JMenu();
		loadMenu = new JMenu();
		formsItem = new JMenuItem();
		fileSeparator = new JSeparator();
		logoutItem = new JMenuItem();
		closeItem = new JMenuItem();
		editMenu = new JMenu();
		editItem = new JMenuItem();
		changelogItem = new JMenuItem();
		settingsMenu = new JMenu();
		settingsItem = new JMenuItem();
		toolsMenu = new JMenu();
		calculatorItem = new JMenuItem();
		aboutItem = new JMenuItem();
		viewMenu = new JMenu();

		fileMenu.setText(Translator.translate("main.menu.file"));
		fileMenu.setToolTipText(Translator.translate("main.menu.file"));
		fileMenu.setIcon(new ImageIcon("images/art4n.gif"));
		// Mnemonic letters are fixed characters and do not follow the translated menu text.
		fileMenu.setMnemonic('D');

		// Submenu of five entries, each opening CategorySelectFrame with its own fixed integer
		// argument, passed unchanged.
		loadMenu.setText(Translator.translate("main.menu.load"));
		loadMenu.setIcon(new ImageIcon("images/open.gif"));

		JMenuItem miMitschrift = new JMenuItem();
		miMitschrift.setText(Translator.translate("main.menu.writedraw"));
		miMitschrift.setIcon(new ImageIcon("images/open.gif"));
		miMitschrift.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent evt) {

				new CategorySelectFrame(1);
			}
		});

		JMenuItem miTrostrunde = new JMenuItem();
		miTrostrunde.setText(Translator.translate("draw.repecharge"));
		miTrostrunde.setIcon(new ImageIcon("images/open.gif"));
		miTrostrunde.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent evt) {

				new CategorySelectFrame(13);
			}
		});

		JMenuItem miPoolsieger = new JMenuItem();
		miPoolsieger.setText(Translator.translate("poolwinner.head"));
		miPoolsieger.setIcon(new ImageIcon("images/open.gif"));
		miPoolsieger.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent evt) {

				new CategorySelectFrame(16);
			}
		});

		JMenuItem miPunkte = new JMenuItem();
		miPunkte.setText(Translator.translate("draw.pointtalbe"));
		miPunkte.setIcon(new ImageIcon("images/open.gif"));
		miPunkte.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent evt) {

				new CategorySelectFrame(31);
			}
		});

		JMenuItem miDoubleElimiantion = new JMenuItem();
		miDoubleElimiantion.setText(Translator.translate("draw.mode.elemination.doulbe") + Translator.translate("general.draw.mode.elimination"));
		miDoubleElimiantion.setIcon(new ImageIcon("images/open.gif"));
		miDoubleElimiantion.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent evt) {

				new CategorySelectFrame(45);
			}
		});

		// Separators sit between every pair of entries, so the submenu shows five entries and four
		// separators, and its order differs from the order the items were built in.
		loadMenu.add(miMitschrift);
		loadMenu.addSeparator();
		loadMenu.add(miPoolsieger);
		loadMenu.addSeparator();
		loadMenu.add(miTrostrunde);
		loadMenu.addSeparator();
		loadMenu.add(miPunkte);
		loadMenu.addSeparator();
		loadMenu.add(miDoubleElimiantion);

		fileMenu.add(loadMenu);

		// getMenuShortcutKeyMaskEx gives the platform's usual shortcut modifier, so this becomes
		// Ctrl+F on most systems and Command+F on macOS; the other accelerators below use the same
		// mask.
		formsItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F,
				Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
		
		formsItem.setText(Translator.translate("main.menu.forms"));
		formsItem.setIcon(new ImageIcon("images/formulare.gif"));
		formsItem.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent evt) {

				// The setup frame is given the current event's designation and start date, read
				// from the EventData singleton at click time and not at build time.
				new DrawSetupFrame(EventData.getInstance().getDesignationAndStartDate());
			}
		});
		fileMenu.add(formsItem);

		fileMenu.add(fileSeparator);

		// This item is a local and not a field because only its listener needs it after
		// construction.
		JMenuItem eventChangeItem = new JMenuItem();
		eventChangeItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_W,
				Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
		eventChangeItem.setText(Translator.translate("main.menu.event.change"));
		eventChangeItem.setIcon(new ImageIcon("images/Cardfile.gif"));
		eventChangeItem.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent evt) {

				// Switching is allowed only when no draws are open and the result window state is
				// zero or less; either condition alone blocks it.
				if (!EventData.getInstance().hasOpenDraws() && MainFrame.getInstance().getResultWindowState() <= 0) {

					// The layout is saved first, while the window is still showing, and the window
					// is disposed only after the replacement frame has been created.
					mainWindow.saveLayout();
					// The new selection frame gets the logged-in user's name and id from the
					// MainFrame singleton, so the session carries over to the next event.
					new EventSelectFrame(MainFrame.getInstance().getUsername(), MainFrame.getInstance().getUserId());
					mainWindow.setVisible(false);
					mainWindow.dispose();
				} else {

					// The blocked cases for event change and logout show the same message key.
					new MessageDialog(Translator.translate("error.open.draws"));
				}
			}
		});
		fileMenu.add(eventChangeItem);

		// Logout uses the same guard and the same save, open, hide, dispose sequence as event
		// change, but opens LoginFrame with the fixed argument 2.
		logoutItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Y,
				Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
		logoutItem.setText(Translator.translate("system.logout"));
		logoutItem.setIcon(new ImageIcon("images/Handle1shake.gif"));
		logoutItem.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent evt) {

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

		// The close shortcut is the platform modifier with X.
		closeItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X,
				Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
		closeItem.setText(Translator.translate("system.close"));
		closeItem.setIcon(new ImageIcon("images/Door2.gif"));
		closeItem.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent evt) {

				// The layout is saved before the exit confirmation is shown, so it is written
				// whether or not the exit then goes ahead.
				mainWindow.saveLayout();
				ExitDialog.confirmExit(mainWindow);
			}
		});
		fileMenu.add(closeItem);

		add(fileMenu);

		// This menu is added to the bar with no items attached.
		editMenu.setText(Translator.translate("main.menu.edit"));
		editMenu.setMnemonic('B');
		editMenu.setIcon(new ImageIcon("images/Write1b.gif"));
		add(editMenu);

		// The settings menu holds the settings dialog item, a separator and the language submenu,
		// built in that order.
		settingsMenu.setText(Translator.translate("system.settings"));
		settingsMenu.setMnemonic('E');
		settingsMenu.setIcon(new ImageIcon("images/gifcon.gif"));
		settingsItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P,
				Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
		settingsItem.setText(Translator.translate("system.settings"));
		settingsItem.setIcon(new ImageIcon("images/gifcon.gif"));
		settingsItem.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent evt) {

				// Each click builds a new SettingsFrame owned by the main window and shows it.
				new SettingsFrame(mainWindow).setVisible(true);
			}
		});
		settingsMenu.add(settingsItem);

		// one entry per available language; the item text is the language stored on selection
		final JMenu mlang = new JMenu(Translator.translate("db.connection.language"));
		// AppConstants.LANGUAGE_NAMES and AppConstants.LANGUAGE_FLAG_PATHS are read with the same index, so both arrays must
		// have the same length and order. The loop ends at the length of NAMES.
		for (int i = 0; i < AppConstants.LANGUAGE_NAMES.length; i++) {

			// The item is created with the name as its text and no action command is set, so Swing
			// reports the text as the action command.
			languageItem = new JMenuItem(AppConstants.LANGUAGE_NAMES[i]);
			languageItem.setIcon(new ImageIcon(AppConstants.LANGUAGE_FLAG_PATHS[i]));
			languageItem.addActionListener(new ActionListener() {
				public void actionPerformed(final ActionEvent evt) {

					// Swing falls back to the button text when no command is set, and trim removes
					// surrounding spaces; for example, a name of " English " is stored as
					// "English".
					final String strlang = evt.getActionCommand().trim();
					// The language is set on the running MainFrame first and only then written to
					// AppSettings and saved.
					MainFrame.getInstance().setLanguage(strlang);

					AppSettings.setLanguage(strlang);
					AppSettings.save();
					mainWindow.saveLayout();
					// undo is the last step, after the saved settings and layout are both in
					// place.
					mainWindow.undo();
				}
			});
			mlang.add(languageItem);
		}
		settingsMenu.addSeparator();
		settingsMenu.add(mlang);

		add(settingsMenu);

		// The tools menu groups its entries with separators: calculator, PDF tools, zip tools,
		// next fight, point panel, socket test, then the two video items.
		toolsMenu.setText(Translator.translate("main.menu.tools"));
		toolsMenu.setMnemonic('X');
		toolsMenu.setIcon(new ImageIcon("images/Sknife.gif"));

		calculatorItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_T,
				Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
		calculatorItem.setText(Translator.translate("main.menu.tools.calculator"));
		calculatorItem.setIcon(new ImageIcon("images/Calc.gif"));
		calculatorItem.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent evt) {

				new CalculatorFrame();
			}
		});
		toolsMenu.add(calculatorItem);

		// PdfViewerWindow is given null, so the viewer opens with nothing passed in.
		final JMenuItem miPDF = new JMenuItem();
		miPDF.setText(Translator.translate("main.menu.tools.pdfreader"));
		miPDF.setIcon(new ImageIcon("images/pdf.gif"));
		miPDF.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent evt) {

				new PdfViewerWindow(null);
			}
		});

		final JMenuItem miPDFCompress = new JMenuItem();
		miPDFCompress.setText(Translator.translate("Compress PDF"));
		miPDFCompress.setIcon(new ImageIcon("images/pdf.gif"));
		miPDFCompress.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent evt) {

				// A new ShrinkPDF is built for each click and compress is called on it directly on
				// the event thread.
				ShrinkPDF shrinker = new ShrinkPDF();
				shrinker.compress();

			}
		});

		// Zipping goes through a static call, while unzipping builds a new UnzipAction object for
		// each click.
		JMenuItem miZip = new JMenuItem();
		miZip.setIcon(new ImageIcon("images/compress.png"));
		miZip.setText(Translator.translate("zip.zip.title"));
		miZip.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent evt) {

				ZipArchiver.zipChosenFile();
			}
		});

		JMenuItem miUnzip = new JMenuItem();
		miUnzip.setIcon(new ImageIcon("images/decompress.png"));
		miUnzip.setText(Translator.translate("zip.unzip.title"));
		miUnzip.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent evt) {

				new UnzipAction();
			}
		});

		toolsMenu.addSeparator();
		toolsMenu.add(miPDF);
		toolsMenu.add(miPDFCompress);
		toolsMenu.addSeparator();
		toolsMenu.add(miZip);
		toolsMenu.add(miUnzip);

		toolsMenu.addSeparator();

		// The next-fight and point-panel items open the same FightSelectWindow class, told apart
		// only by the arguments 1 and 2.
		JMenuItem minextf = new JMenuItem();
		minextf.setText(Translator.translate("select.window.title.menu.nextfight"));
		minextf.setIcon(new ImageIcon("images/nextfight.gif"));
		minextf.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent evt) {

				new FightSelectWindow(1);
			}
		});
		toolsMenu.add(minextf);

		toolsMenu.addSeparator();

		JMenuItem miPPs = new JMenuItem();
		miPPs.setText(Translator.translate("select.window.title.menu.pointpanel"));
		miPPs.setIcon(new ImageIcon("images/clock.png"));
		miPPs.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent evt) {

				new FightSelectWindow(2);
			}
		});
		toolsMenu.add(miPPs);

		toolsMenu.addSeparator();

		// Label and icon are fixed and not translated; each click opens a separate SocketTest
		// window.
		final JMenuItem tcpupdtest = new JMenuItem("TCP / UPD Test Tool");
		tcpupdtest.setIcon(new ImageIcon("images/stock_right-with-subpoints-16.png"));
		tcpupdtest.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent evt) {

				SocketTest sockettest = new SocketTest();
				sockettest.setVisible(true);
			}
		});
		toolsMenu.add(tcpupdtest);
		
		toolsMenu.addSeparator();

		final JMenuItem fsvideo = new JMenuItem("Play Fullscreen Video");
		fsvideo.addActionListener( new ActionListener() {
            @Override
            public void actionPerformed( ActionEvent evt ) {
                // Listeners already run on the event thread; invokeLater queues the call so it
                // runs after the current menu event has finished.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {

                    	MainFrame.getInstance().playFullscreenVideo();

                    }
                });
            }
        });
		toolsMenu.add(fsvideo);

		final JMenuItem fsvideohide = new JMenuItem("Hide Fullscreen Video");
		fsvideohide.addActionListener( new ActionListener() {
            @Override
            public void actionPerformed( ActionEvent evt ) {
                // Hiding is queued the same way as playing, so both calls reach MainFrame in the
                // order they are clicked.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {

                    	MainFrame.getInstance().hideFullscreenVideo();

                    }
                });
            }
        });
		toolsMenu.add(fsvideohide);

		add(toolsMenu);

		// The QR code menu has fixed English texts and offers two readers: the scanner frame opens
		// on the event thread, the webcam reader on its own thread.
		final JMenu menuQrcode = new JMenu();
		menuQrcode.setText("QRCode Reader");
		menuQrcode.setToolTipText("QRCode Reader");
		menuQrcode.setIcon(new ImageIcon("images/qrcode.jpg"));

		JMenuItem menuqrreader1 = new JMenuItem();
		menuqrreader1.setText("QRCode Reader from Barcode Scanner");
		menuqrreader1.setIcon(new ImageIcon("images/qrcode.jpg"));
		menuqrreader1.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent evt) {

				new BarcodeScanFrame();

			}
		});
		menuQrcode.add(menuqrreader1);

		JMenuItem menuqrreader = new JMenuItem();
		menuqrreader.setText("QRCode Reader from Webcam");
		menuqrreader.setIcon(new ImageIcon("images/qrcode.jpg"));
		menuqrreader.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent evt) {
				// QrCodeReaderFrame is used as a Runnable, so its run method executes on a new
				// thread named "QRCode Reader" and not on the event thread.
				final Thread threadqr = new Thread(new QrCodeReaderFrame(), "QRCode Reader");
				threadqr.start();

			}
		});
		menuQrcode.add(menuqrreader);
		add(menuQrcode);

		// The view menu lists installed look-and-feels first, then the Nimbus dark entry, then
		// fixed Flat themes, then five docking themes, with separators between the groups.
		viewMenu.setText(Translator.translate("main.menu.view"));
		viewMenu.setMnemonic('A');
		viewMenu.setIcon(new ImageIcon("images/Prgmgr.gif"));
		// If listing or adding the installed look-and-feels throws, the rest of the list is
		// skipped and construction goes on with the Nimbus dark entry.
		try {
			for (final UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
				final JMenuItem mLAF = new JMenuItem();
				mLAF.setText(info.getName());
				// The action command is set to the display name so that the listener can read back
				// which look-and-feel was chosen.
				mLAF.setActionCommand(info.getName());
				mLAF.addActionListener(new ActionListener() {
					public void actionPerformed(final ActionEvent evt) {

						// The stored value is the display name reported by UIManager, for example
						// "Nimbus" or "Metal", and not a class name.
						AppSettings.setLookAndFeel(evt.getActionCommand());
						// choosing plain Nimbus switches its dark variant off
						if (evt.getActionCommand().equals("Nimbus")) {

							AppSettings.setNimbusDark("false");
						}
						// Settings are saved before applyConfiguredLookAndFeel runs, so it applies
						// the value just stored.
						AppSettings.save();
						// After the look-and-feel is applied, the layout is saved and undo is
						// called, the same order the language entries use.
						LookAndFeelManager.applyConfiguredLookAndFeel(mainWindow);
						mainWindow.saveLayout();
						mainWindow.undo();
					}
				});
				viewMenu.add(mLAF);
			}
		} catch (final Exception e) {
		}

		// A plain JMenuItem and not a check box item, so setSelected only sets its model state.
		nimbusDarkItem = new JMenuItem();
		nimbusDarkItem.setText("Nimbus Dark Mode");

		// The comparison is against the exact string "true"; any other stored value leaves the
		// entry unselected.
		if (AppSettings.getNimbusDark().equals("true")) {

			nimbusDarkItem.setSelected(true);
		}
		nimbusDarkItem.setActionCommand("Nimbus Dark Mode");
		nimbusDarkItem.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent evt) {

				// Both the dark flag and the Nimbus look-and-feel are stored, so this entry
				// switches to Nimbus even when another theme was active.
				AppSettings.setNimbusDark("true");
				AppSettings.setLookAndFeel("Nimbus");
				AppSettings.save();
				LookAndFeelManager.applyConfiguredLookAndFeel(mainWindow);
				mainWindow.saveLayout();
				mainWindow.undo();
			}
		});
		viewMenu.add(nimbusDarkItem);

		viewMenu.addSeparator();

		// Each Flat entry stores a fixed literal and not its action command, so renaming the
		// command or the text does not change what is saved.
		final JMenuItem mFlatLightLaf = new JMenuItem();
		mFlatLightLaf.setText("FlatLightLaf");
		mFlatLightLaf.setActionCommand("FlatLightLaf");
		mFlatLightLaf.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent evt) {

				AppSettings.setLookAndFeel("FlatLightLaf");
				AppSettings.save();
				LookAndFeelManager.applyConfiguredLookAndFeel(mainWindow);
				mainWindow.saveLayout();
				mainWindow.undo();
			}
		});
		viewMenu.add(mFlatLightLaf);

		final JMenuItem mFlatDarkLaf = new JMenuItem();
		mFlatDarkLaf.setText("FlatDarkLaf");
		mFlatDarkLaf.setActionCommand("FlatDarkLaf");
		mFlatDarkLaf.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent evt) {

				AppSettings.setLookAndFeel("FlatDarkLaf");
				AppSettings.save();
				LookAndFeelManager.applyConfiguredLookAndFeel(mainWindow);
				mainWindow.saveLayout();
				mainWindow.undo();
			}
		});
		viewMenu.add(mFlatDarkLaf);

		final JMenuItem mFlatIntelliJLaf = new JMenuItem();
		mFlatIntelliJLaf.setText("FlatIntelliJLaf");
		mFlatIntelliJLaf.setActionCommand("FlatIntelliJLaf");
		mFlatIntelliJLaf.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent evt) {

				AppSettings.setLookAndFeel("FlatIntelliJLaf");
				AppSettings.save();
				LookAndFeelManager.applyConfiguredLookAndFeel(mainWindow);
				mainWindow.saveLayout();
				mainWindow.undo();
			}
		});
		viewMenu.add(mFlatIntelliJLaf);

		final JMenuItem mFlatDarculaLaf = new JMenuItem();
		mFlatDarculaLaf.setText("FlatDarculaLaf");
		mFlatDarculaLaf.setActionCommand("FlatDarculaLaf");
		mFlatDarculaLaf.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent evt) {

				AppSettings.setLookAndFeel("FlatDarculaLaf");
				AppSettings.save();
				LookAndFeelManager.applyConfiguredLookAndFeel(mainWindow);
				mainWindow.saveLayout();
				mainWindow.undo();
			}
		});
		viewMenu.add(mFlatDarculaLaf);

		final JMenuItem mFlatCarbonIntelliJLaf = new JMenuItem();
		mFlatCarbonIntelliJLaf.setText("FlatCarbonIntelliJLaf");
		mFlatCarbonIntelliJLaf.setActionCommand("FlatCarbonIntelliJLaf");
		mFlatCarbonIntelliJLaf.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent evt) {

				// The value stored here is "FlatCarbonIntelliJLaf", which matches the
				// item's action command "FlatCarbonIntelliJLaf".
				AppSettings.setLookAndFeel("FlatCarbonIntelliJLaf");
				AppSettings.save();
				LookAndFeelManager.applyConfiguredLookAndFeel(mainWindow);
				mainWindow.saveLayout();
				mainWindow.undo();
			}
		});
		viewMenu.add(mFlatCarbonIntelliJLaf);

		final JMenuItem mFlatCobalt2Laf = new JMenuItem();
		mFlatCobalt2Laf.setText("FlatCobalt2Laf");
		mFlatCobalt2Laf.setActionCommand("FlatCobalt2Laf");
		mFlatCobalt2Laf.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent evt) {

				AppSettings.setLookAndFeel("FlatCobalt2Laf");
				AppSettings.save();
				LookAndFeelManager.applyConfiguredLookAndFeel(mainWindow);
				mainWindow.saveLayout();
				mainWindow.undo();
			}
		});
		viewMenu.add(mFlatCobalt2Laf);

		viewMenu.addSeparator();

		// The five docking-theme entries only store a lowercase theme key and save it; unlike the
		// look-and-feel entries they apply nothing and do not call saveLayout or undo.
		final JMenuItem dock1 = new JMenuItem();
		dock1.setText("Docking Theme - Eclipse");
		dock1.addActionListener(new ActionListener() {

			public void actionPerformed(final ActionEvent evt) {

				AppSettings.setDockingTheme("eclipse");
				AppSettings.save();

				// The same message key is shown after each of the five docking-theme choices.
				new MessageDialog(Translator.translate("setting.ppwhitebg.messae.restart"));
			}
		});
		viewMenu.add(dock1);

		final JMenuItem dock2 = new JMenuItem();
		dock2.setText("Docking Theme - Basic");
		dock2.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent evt) {

				AppSettings.setDockingTheme("basic");
				AppSettings.save();
				new MessageDialog(Translator.translate("setting.ppwhitebg.messae.restart"));
			}
		});
		viewMenu.add(dock2);

		final JMenuItem dock3 = new JMenuItem();
		dock3.setText("Docking Theme - Smooth");
		dock3.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent evt) {

				AppSettings.setDockingTheme("smooth");
				AppSettings.save();
				new MessageDialog(Translator.translate("setting.ppwhitebg.messae.restart"));
			}
		});
		viewMenu.add(dock3);

		final JMenuItem dock4 = new JMenuItem();
		dock4.setText("Docking Theme - Flat");
		dock4.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent evt) {

				AppSettings.setDockingTheme("flat");
				AppSettings.save();
				new MessageDialog(Translator.translate("setting.ppwhitebg.messae.restart"));
			}
		});
		viewMenu.add(dock4);

		final JMenuItem dock5 = new JMenuItem();
		dock5.setText("Docking Theme - Bubble");
		dock5.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent evt) {

				AppSettings.setDockingTheme("bubble");
				AppSettings.save();
				new MessageDialog(Translator.translate("setting.ppwhitebg.messae.restart"));
			}
		});
		viewMenu.add(dock5);

		add(viewMenu);

		// The panels menu goes in after the view menu, so it sits between view and help.
		add(panelsMenu);

		// The help menu holds the documentation link, a separator, the changelog and the about
		// entry, in that order.
		JMenu menuDoku = new JMenu();
		menuDoku.setText(Translator.translate("main.menu.help"));
		menuDoku.setToolTipText(Translator.translate("main.menu.view"));
		menuDoku.setIcon(new ImageIcon("images/doku.gif"));
		menuDoku.setMnemonic('H');

		HyperlinkLabel docs = new HyperlinkLabel("Documentation", "http://help.example");
		docs.setIcon(new ImageIcon("images/doku2.gif"));

		menuDoku.add(docs);

		menuDoku.addSeparator();

		// About uses the platform modifier with I.
		aboutItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_I,
				Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
		// The app's short name is read from the MainFrame singleton once, when the bar is built.
		aboutItem.setText("About " + MainFrame.getInstance().getAppShortName());
		aboutItem.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent evt) {

				new AboutDialog();
			}
		});

		// The changelog item is added before the about item even though it is set up after it.
		changelogItem.setText(Translator.translate("main.menu.help.changelog"));
		changelogItem.setIcon(new ImageIcon("images/changelog.gif"));
		changelogItem.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent evt) {

				new ChangelogFrame();
			}
		});
		menuDoku.add(changelogItem);

		// About is the last entry in the help menu.
		menuDoku.add(aboutItem);

		add(menuDoku);

		// A button placed directly in the menu bar after all menus, so it shows at the far end of
		// the bar.
		JButton block = new JButton("Lock Application");
		block.setIcon(new ImageIcon("images/lock.png"));

		block.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {

				// A LogonFrame is opened with the main window as its argument; the main window is
				// not hidden or disposed here.
				new LogonFrame(mainWindow);
				
			}
		});

		add(block);

	}
}
