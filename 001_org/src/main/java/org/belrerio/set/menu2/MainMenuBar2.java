/*
 * Builds the main window's menu bar. Its top-level entries are File, Edit, Settings, Tools, a QR
 * code menu, View, the panels menu supplied by the caller, Help, and a lock button, placed left to
 * right in the order initMenus adds them. Every entry either opens a new frame or dialog, or
 * changes a value in AppSettings and persists it with saveSettings. The look-and-feel and language
 * handlers share one sequence: store the setting, save it, apply the look and feel (in the
 * look-and-feel handlers only), call mainWindow.saveLayout, then call mainWindow.undo. Changing
 * the event and logging out are refused while draws are open or the result window state is above
 * zero.
 */
package org.belrerio.set.menu2;

import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;
import javax.swing.UIManager;

import org.belrerio.set.barcode.BarcodeScanFrame;
import org.belrerio.set.webcam.QrCodeReaderFrame;
import org.belrerio.set.clubreport.ReportLauncher;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.pdf.PdfViewerWindow;
import org.belrerio.set.pdf.ShrinkPDF;
import org.belrerio.set.settings.SettingsFrame;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.swing.extensions.MenuDecorator;
import org.belrerio.set.dock.RefereeExamFrame;
import org.belrerio.set.event.select.EventSelectFrame;
import org.belrerio.set.login.LoginFrame;
import org.belrerio.set.ui.logon.LogonFrame;
import org.belrerio.set.update.AboutDialog;
import org.belrerio.set.update.ChangelogFrame;
import org.belrerio.set.utils.LookAndFeelManager;
import org.belrerio.set.utils.calculator.CalculatorFrame;
import org.belrerio.set.utils.dialog.ExitDialog;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.dialog2.HyperlinkLabel;
import org.belrerio.set.utils.zip.UnzipAction;
import org.belrerio.set.utils.zip.ZipArchiver;

/**
 * Menu bar bound to one RefereeExamFrame, which its listeners read from the mainWindow field each
 * time an item is clicked.
 */
public class MainMenuBar2 extends JMenuBar {
	
	private static final long serialVersionUID = 1823620399654057452L;

	/**
	 * File menu; initMenus fills it with the change-event, logout and close items, in that order.
	 */
	private JMenu fileMenu;
	private JMenu  spareMenuOne;
	private JMenuItem spareItemOne;
	private JMenuItem spareItemTwo;
	private JSeparator fileSeparator;
	private JMenuItem logoutItem;
	private JMenuItem closeItem;
	
	private JMenu editMenu;
	private JMenuItem spareItemThree;
	private JSeparator editSeparator;
	private JMenuItem spareItemFour;
	private JMenuItem spareItemFive;
	private JMenuItem spareItemSix;
	private JMenuItem spareItemSeven;
	private JMenuItem spareItemEight;
	private JSeparator spareSeparatorOne;
	private JMenuItem spareItemNine;
	private JMenuItem spareItemTen;
	private JMenuItem spareItemEleven;
	
	private JSeparator spareSeparatorTwo;
	private JMenu spareMenuTwo;
	private JMenuItem spareItemTwelve;
	
	private JMenu settingsMenu;
	private JMenuItem settingsItem;
	private JMenuItem changelogItem;
	
	private JMenu spareMenuThree;
	private JMenuItem spareItemThirteen;
	private JMenuItem spareItemFourteen;
	private JMenuItem spareItemFifteen;
	private JMenuItem spareItemSixteen;
	
	private JSeparator spareSeparatorThree;
	private JMenuItem spareItemSeventeen;
	private JMenuItem spareItemEighteen;
	private JMenuItem spareItemNineteen;
	private JMenuItem spareItemTwenty;
	private JMenuItem spareItemTwentyOne;
	private JMenuItem spareItemTwentyTwo;
	
	private JMenu toolsMenu;
	private JMenuItem calculatorItem;
	
	private JMenuItem aboutItem;

	private JMenu viewMenu;

	/**
	 * Window whose layout each handler saves before it disposes, rebuilds or reconfigures that
	 * window; set by the constructor and never reassigned.
	 */
	private RefereeExamFrame mainWindow;

	/**
	 * Menu supplied by the caller; it is inserted between View and Help and handed to
	 * MenuDecorator after the bar is built.
	 */
	private JMenu panelsMenu;

	/**
	 * Dark-mode entry of the View menu; it is built from the current AppSettings value when the
	 * bar is constructed.
	 */
	private JMenuItem  nimbusDarkItem;
	    	
    /**
     * Both fields must be assigned before initMenus runs, because initMenus adds panelsMenu to the
     * bar, and JMenuBar.add passes it on to Container.add, which rejects null.
     */
    public MainMenuBar2(RefereeExamFrame mainwindow, JMenu menupanels) {
    	super();
    	this.mainWindow = mainwindow;
    	this.panelsMenu = menupanels;
		initMenus(); 
		// Runs after initMenus, so the decorator receives a panels menu that is already placed in
		// the bar.
		new MenuDecorator(this.panelsMenu);
    }

    /**
     * Creates the component fields, then builds each menu and adds it to the bar; the order of the
     * this.add calls sets the left-to-right order of the bar.
     */
    private void initMenus() {
    	fileMenu = new JMenu();
    	spareMenuOne = new JMenu();
    	spareItemOne = new JMenuItem();
    	spareItemTwo = new JMenuItem();
    	this.fileSeparator = new JSeparator();
    	logoutItem = new JMenuItem();
    	closeItem = new JMenuItem();
    	
		editMenu = new JMenu();
		spareItemThree = new JMenuItem();
		
		editSeparator = new JSeparator();
		spareItemFour = new JMenuItem();
		spareItemFive = new JMenuItem();
		spareItemSix = new JMenuItem();
		spareItemSeven = new JMenuItem();
		spareItemEight = new JMenuItem();
		spareSeparatorOne = new JSeparator();
		spareItemNine = new JMenuItem();
		spareItemTen = new JMenuItem();
		spareItemEleven = new JMenuItem();
		spareSeparatorTwo = new JSeparator();
		spareMenuTwo = new JMenu();
		
		changelogItem = new JMenuItem();
		spareItemTwelve = new JMenuItem();
		
		settingsMenu = new JMenu();
		settingsItem = new JMenuItem();
		spareMenuThree = new JMenu();
		spareItemThirteen = new JMenuItem();
		spareItemFourteen = new JMenuItem();
		spareItemFifteen = new JMenuItem();
		spareItemSixteen = new JMenuItem();
		spareSeparatorThree = new JSeparator();
		spareItemSeventeen = new JMenuItem();
		spareItemEighteen = new JMenuItem();
		spareItemNineteen = new JMenuItem();
		spareItemTwenty = new JMenuItem();
		spareItemTwentyOne = new JMenuItem();
		spareItemTwentyTwo = new JMenuItem();
		
		toolsMenu = new JMenu();
		calculatorItem = new JMenuItem();
		aboutItem = new JMenuItem();
		viewMenu = new JMenu();
		// The visible text and the tooltip come from the same translation key.
		fileMenu.setText(Translator.translate("main.menu.file")); //$NON-NLS-1$
		fileMenu.setToolTipText(Translator.translate("main.menu.file")); //$NON-NLS-1$
		fileMenu.setIcon(new ImageIcon("images/art4n.gif")); //$NON-NLS-1$
      	fileMenu.setMnemonic('D');

	    // Reassigned on each pass of the language loop; the listeners never read this variable and
	    // take the language from the event's action command instead.
	    JMenuItem miLang = null;
    	
        JMenuItem changeEventItem = new JMenuItem();
        // getMenuShortcutKeyMaskEx gives the platform's menu modifier, so the shortcut is Ctrl+W
        // on most systems and Command+W on macOS; the other accelerators here follow the same
        // pattern.
        changeEventItem.setAccelerator(KeyStroke.getKeyStroke(
    			KeyEvent.VK_W, java.awt.Toolkit.getDefaultToolkit().
    			getMenuShortcutKeyMaskEx()));
        changeEventItem.setText(Translator.translate("main.menu.event.change")); //$NON-NLS-1$
        changeEventItem.setIcon(new ImageIcon("images/Cardfile.gif")); //$NON-NLS-1$
        changeEventItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
           		// Both conditions must hold: hasOpenDraws is false and the result window state is
           		// 0 or below. A state of 1, for example, shows the open-draws message instead and
           		// leaves the main window untouched.
           		if(!EventData.getInstance().hasOpenDraws() && 
           				MainFrame.getInstance().getResultWindowState() <= 0) {
           			// The layout is saved before the window is disposed, and the event selection
           			// frame is created before the old window is hidden.
           			mainWindow.saveLayout();
		    		// The selection frame receives the current user's name and id from the
		    		// MainFrame singleton, so the user stays logged in while switching events.
		    		new EventSelectFrame(
		    				MainFrame.getInstance().getUsername(),
		    				MainFrame.getInstance().getUserId());
	           		mainWindow.setVisible(false);
	           		mainWindow.dispose();
           		}
           		else
           			new MessageDialog(Translator.translate("error.open.draws")); //$NON-NLS-1$
            }
        });
        fileMenu.add(changeEventItem);

        logoutItem.setAccelerator(KeyStroke.getKeyStroke(
    			KeyEvent.VK_Y, java.awt.Toolkit.getDefaultToolkit().
    			getMenuShortcutKeyMaskEx()));
        logoutItem.setText(Translator.translate("system.logout")); //$NON-NLS-1$
        logoutItem.setIcon(new ImageIcon("images/Handle1shake.gif")); //$NON-NLS-1$
        logoutItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
           		// Uses the same guard and the same teardown order as the change-event item, but
           		// opens a LoginFrame instead of the event selection.
           		if(!EventData.getInstance().hasOpenDraws() && 
           				MainFrame.getInstance().getResultWindowState() <= 0) {
           			mainWindow.saveLayout();
		    		new LoginFrame(2);
	           		mainWindow.setVisible(false);
	           		mainWindow.dispose();
           		}
           		else
           			new MessageDialog(Translator.translate("error.open.draws")); //$NON-NLS-1$
            }
        });
        fileMenu.add(logoutItem);

        closeItem.setAccelerator(KeyStroke.getKeyStroke(
    			KeyEvent.VK_X, java.awt.Toolkit.getDefaultToolkit().
    			getMenuShortcutKeyMaskEx()));
        closeItem.setText(Translator.translate("system.close")); //$NON-NLS-1$
        closeItem.setIcon(new ImageIcon("images/Door2.gif")); //$NON-NLS-1$
        closeItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
            	// The layout is saved before the exit confirmation, so it is stored even if the
            	// user cancels the exit.
            	mainWindow.saveLayout();
            	ExitDialog.confirmExit(mainWindow);
            }
        });
        fileMenu.add(closeItem);
        
        this.add(fileMenu);
        editMenu.setText(Translator.translate("main.menu.edit")); //$NON-NLS-1$
        editMenu.setMnemonic('B');
        editMenu.setIcon(new ImageIcon("images/Write1b.gif")); //$NON-NLS-1$
           
        // The Edit menu holds only this item; it launches the referee report for the event whose
        // UUID EventData currently holds.
        JMenuItem mireferee = new JMenuItem();
        mireferee.setText(Translator.translate("main.menu.referees.edit")); //$NON-NLS-1$
        mireferee.setIcon(new ImageIcon("images/referee.gif")); //$NON-NLS-1$
        mireferee.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
            	new ReportLauncher(EventData.getInstance().getUuid(), 
        				Translator.translate("statitistic.referees")); //$NON-NLS-1$
            }
        });
	    editMenu.add(mireferee);
	    
	    this.add(editMenu);
// settings	    
	    settingsMenu.setText(Translator.translate("system.settings"));
	    settingsMenu.setMnemonic('E');
	    settingsMenu.setIcon(new ImageIcon("images/gifcon.gif"));
	    
	    settingsItem.setAccelerator(KeyStroke.getKeyStroke( // öffnen mit ctrl p
    			KeyEvent.VK_P, java.awt.Toolkit.getDefaultToolkit().
    			getMenuShortcutKeyMaskEx()));
        settingsItem.setText(Translator.translate("system.settings"));
        settingsItem.setIcon(new ImageIcon("images/gifcon.gif"));
        settingsItem.addActionListener(new java.awt.event.ActionListener() {
            	public void actionPerformed(java.awt.event.ActionEvent evt) {       			
       				// A new SettingsFrame is built on each click and made visible explicitly; most
       				// other frames in this class are only constructed.
       				new SettingsFrame(mainWindow).setVisible(true);      				
            	}
        });
        settingsMenu.add(settingsItem);

  //sprache settings     	
    	JMenu mlang = new JMenu(Translator.translate("db.connection.language"));
        // Adds one item per entry in LANGUAGE_NAMES, and the icon comes from LANGUAGE_FLAG_PATHS
        // at the same index. For example, i = 1 pairs LANGUAGE_NAMES[1] with
        // LANGUAGE_FLAG_PATHS[1], so the flag array needs at least as many entries as the name
        // array.
        for (int i = 0; i < AppConstants.LANGUAGE_NAMES.length; i++) {
        	miLang = new JMenuItem(AppConstants.LANGUAGE_NAMES[i]);
        	miLang.setIcon(new ImageIcon(AppConstants.LANGUAGE_FLAG_PATHS[i]));
        	miLang.addActionListener(new java.awt.event.ActionListener() {
        		public void actionPerformed(java.awt.event.ActionEvent evt) {
        			// JMenuItem(String) sets only the text, and Swing falls back to that text for
        			// the action command, so this is the language name with surrounding blanks
        			// trimmed.
        			String strlang = evt.getActionCommand().trim();
        			// The running MainFrame is updated first; AppSettings then stores the same
        			// value and saveSettings persists it before the layout is saved and undo is
        			// called.
        			MainFrame.getInstance().setLanguage(strlang);
        			AppSettings.setLanguage(strlang);
        			AppSettings.saveSettings();
    				mainWindow.saveLayout();
    				mainWindow.undo();
        		}
        	});
        	mlang.add(miLang);
        }
        
        // The separator keeps the settings item apart from the language submenu.
        settingsMenu.addSeparator();
      	settingsMenu.add(mlang);
        
        this.add(settingsMenu);
     
//extras        
        toolsMenu.setText(Translator.translate("main.menu.tools")); //$NON-NLS-1$
        toolsMenu.setMnemonic('X');
        toolsMenu.setIcon(new ImageIcon("images/Sknife.gif")); //$NON-NLS-1$
        // Shortcut T plus the menu modifier; each click constructs a new CalculatorFrame.
        calculatorItem.setAccelerator(KeyStroke.getKeyStroke(
    			KeyEvent.VK_T, java.awt.Toolkit.getDefaultToolkit().
    			getMenuShortcutKeyMaskEx()));
        calculatorItem.setText(Translator.translate("main.menu.tools.calculator")); //$NON-NLS-1$
        calculatorItem.setIcon(new ImageIcon("images/Calc.gif")); //$NON-NLS-1$
        calculatorItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
            	new CalculatorFrame();
            }
        });
        toolsMenu.add(calculatorItem);
        
        JMenuItem miPDF = new JMenuItem();
        miPDF.setText(Translator.translate("main.menu.tools.pdfreader")); //$NON-NLS-1$
        miPDF.setIcon(new ImageIcon("images/pdf.gif")); //$NON-NLS-1$
        miPDF.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
            	new PdfViewerWindow(null);
            }
        });
        
        JMenuItem miPDFCompress = new JMenuItem();
        miPDFCompress.setText(Translator.translate("Compress PDF")); //$NON-NLS-1$
        miPDFCompress.setIcon(new ImageIcon("images/pdf.gif")); //$NON-NLS-1$
        miPDFCompress.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
            	// A new ShrinkPDF is created for each click, and shrink is called on it at once.
            	ShrinkPDF shrinker = new ShrinkPDF();
            	shrinker.shrink(); 
            }
        });
        
        JMenuItem miZip = new JMenuItem();
        miZip.setIcon(new ImageIcon("images/compress.png"));
        miZip.setText(Translator.translate("zip.zip.title")); //$NON-NLS-1$
        miZip.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
            	// Zipping goes through a static call, while unzipping constructs an UnzipAction
            	// object.
            	ZipArchiver.zipChosenFile();
            }
        });
     
        JMenuItem miUnzip = new JMenuItem();
        miUnzip.setIcon(new ImageIcon("images/decompress.png"));
        miUnzip.setText(Translator.translate("zip.unzip.title")); //$NON-NLS-1$
        miUnzip.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
            	new UnzipAction();
            }
        });
        
        // Tools order: calculator, separator, PDF reader, PDF compression, separator, zip, unzip.
        toolsMenu.addSeparator();
        toolsMenu.add(miPDF);
        toolsMenu.add(miPDFCompress);
        toolsMenu.addSeparator();
        toolsMenu.add(miZip);
        toolsMenu.add(miUnzip);
        
        this.add(toolsMenu);
        
        // qr               
        JMenu menuQrcode = new JMenu();
        // The QR code menu and its two items use literal English text rather than Translator keys.
        menuQrcode.setText("QRCode Reader");
        menuQrcode.setToolTipText("QRCode Reader");
        menuQrcode.setIcon(new ImageIcon("images/qrcode.jpg"));
        
        JMenuItem menuqrreader1 = new JMenuItem();
        menuqrreader1.setText("QRCode Reader from Barcode Scanner");
        menuqrreader1.setIcon(new ImageIcon("images/qrcode.jpg"));
        menuqrreader1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
            	// Each click opens a new BarcodeScanFrame.
            	new BarcodeScanFrame();
            }
        });
        menuQrcode.add(menuqrreader1);   
        
        JMenuItem menuqrreader = new JMenuItem();
        menuqrreader.setText("QRCode Reader from Webcam");
        menuqrreader.setIcon(new ImageIcon("images/qrcode.jpg"));
        
		 menuqrreader.addActionListener(new java.awt.event.ActionListener() {
			 public void actionPerformed(java.awt.event.ActionEvent evt) {
				 // The QrCodeReaderFrame constructor runs on the thread that delivered the click;
				 // its run method then executes on a new thread named "QRCode Reader". Each click
				 // creates both a new frame and a new thread.
				 Thread threadqr = new Thread(new QrCodeReaderFrame(), "QRCode Reader");   //threadfähig
	      		 threadqr.start();	
			 }
		 });
	     menuQrcode.add(menuqrreader);    
	   
	     this.add(menuQrcode);
        
        
// ansicht/view
        viewMenu.setText(Translator.translate("main.menu.view")); //$NON-NLS-1$
        viewMenu.setMnemonic('A');
        viewMenu.setIcon(new ImageIcon("images/Prgmgr.gif")); //$NON-NLS-1$
        
		// Adds one item per installed look and feel, with the action command set to its display
		// name. If listing or building them throws, the exception is swallowed: items added so far
		// stay in the menu, and the rest of the bar is still built.
		try {
			UIManager.LookAndFeelInfo[] installedLookAndFeels = 
				UIManager.getInstalledLookAndFeels();
				
			for (UIManager.LookAndFeelInfo info: installedLookAndFeels) {
				JMenuItem mLAF = new JMenuItem();
				mLAF.setText(info.getName());
				mLAF.setActionCommand(info.getName());
				mLAF.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						// The name selected in the menu is stored as the look and feel.
						AppSettings.setLookAndFeel(evt.getActionCommand());
						// plain Nimbus turns the dark mode off
						if(evt.getActionCommand().equals("Nimbus")){
							AppSettings.setSetNimbusDark("false");
						}
						AppSettings.saveSettings();
						// The stored setting is applied to mainWindow, then the layout is saved
						// and undo is called, matching the language handler.
						LookAndFeelManager.applyConfiguredLookAndFeel(mainWindow);
	    				mainWindow.saveLayout();
	    				mainWindow.undo();
					}
				});
				viewMenu.add(mLAF);
			}
		} catch (Exception e) {
		}
		nimbusDarkItem = new JMenuItem();
		nimbusDarkItem.setText("Nimbus Dark Mode");
		// equals is called on the returned value, so AppSettings.getSetNimbusDark must return a
		// non-null string here; only the exact text "true" marks the item as selected.
		if(AppSettings.getSetNimbusDark().equals("true")){
			nimbusDarkItem.setSelected(true);
		}
		nimbusDarkItem.setActionCommand("Nimbus Dark Mode");
		nimbusDarkItem.addActionListener(new java.awt.event.ActionListener() {	
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				// The dark flag is set before the look and feel is forced to Nimbus. As a result,
				// Nimbus with dark mode is reached only through this item, while the plain Nimbus
				// entry turns the flag off.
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
//		FlatLAF
	    JMenuItem mFlatLightLaf = new JMenuItem();
	    // The four Flat items store fixed names that do not depend on the installed list;
	    // LookAndFeelManager turns each stored name into a look and feel.
	    mFlatLightLaf.setText("FlatLightLaf");
	    mFlatLightLaf.setActionCommand("FlatLightLaf");
	    mFlatLightLaf.addActionListener(new java.awt.event.ActionListener() {
	    	public void actionPerformed(java.awt.event.ActionEvent evt) {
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
	    mFlatDarkLaf.addActionListener(new java.awt.event.ActionListener() {
	    	public void actionPerformed(java.awt.event.ActionEvent evt) {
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
	    mFlatIntelliJLaf.addActionListener(new java.awt.event.ActionListener() {
	    	public void actionPerformed(java.awt.event.ActionEvent evt) {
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
	    mFlatDarculaLaf.addActionListener(new java.awt.event.ActionListener() {
	    	public void actionPerformed(java.awt.event.ActionEvent evt) {
	    		AppSettings.setLookAndFeel("FlatDarculaLaf");
	    		AppSettings.saveSettings();
	    		LookAndFeelManager.applyConfiguredLookAndFeel(mainWindow);
	    		mainWindow.saveLayout();
	    		mainWindow.undo();
	    	}
	    });
	    viewMenu.add(mFlatDarculaLaf);
 		    
		    viewMenu.addSeparator();
		    
// docking themes, applied after a restart

	    JMenuItem dock1 = new JMenuItem();
	    // Each docking-theme item stores a lowercase id (eclipse, basic, smooth, flat or bubble)
	    // and persists it. Unlike the look-and-feel items, it does not apply anything or call
	    // saveLayout and undo; it only shows the restart message.
	    dock1.setText("Docking Theme - Eclipse");
	    dock1.addActionListener(new java.awt.event.ActionListener() {
	    	public void actionPerformed(java.awt.event.ActionEvent evt) {
	    		AppSettings.setSetDockingTheme("eclipse");
	    		AppSettings.saveSettings();
	    		new MessageDialog(Translator.translate("setting.ppwhitebg.messae.restart"));		    				
	    	}
	    });	    
	    viewMenu.add(dock1); 
	    
	    JMenuItem dock2 = new JMenuItem();
	    dock2.setText("Docking Theme - Basic");
	    dock2.addActionListener(new java.awt.event.ActionListener() {
	    	public void actionPerformed(java.awt.event.ActionEvent evt) {
	    		AppSettings.setSetDockingTheme("basic");
	    		AppSettings.saveSettings();
	    		new MessageDialog(Translator.translate("setting.ppwhitebg.messae.restart"));		    				
	    	}
	    });	    
	    viewMenu.add(dock2); 
	    
	    JMenuItem dock3 = new JMenuItem();
	    dock3.setText("Docking Theme - Smooth");
	    dock3.addActionListener(new java.awt.event.ActionListener() {
	    	public void actionPerformed(java.awt.event.ActionEvent evt) {
	    		AppSettings.setSetDockingTheme("smooth");
	    		AppSettings.saveSettings();
	    		new MessageDialog(Translator.translate("setting.ppwhitebg.messae.restart"));		    				
	    	}
	    });	    
	    viewMenu.add(dock3); 	    
	    
	    JMenuItem dock4 = new JMenuItem();
	    dock4.setText("Docking Theme - Flat");
	    dock4.addActionListener(new java.awt.event.ActionListener() {
	    	public void actionPerformed(java.awt.event.ActionEvent evt) {
	    		AppSettings.setSetDockingTheme("flat");
	    		AppSettings.saveSettings();
	    		new MessageDialog(Translator.translate("setting.ppwhitebg.messae.restart"));		    				
	    	}
	    });	    
	    viewMenu.add(dock4); 
	    
	    JMenuItem dock5 = new JMenuItem();
	    dock5.setText("Docking Theme - Bubble");
	    dock5.addActionListener(new java.awt.event.ActionListener() {
	    	public void actionPerformed(java.awt.event.ActionEvent evt) {
	    		AppSettings.setSetDockingTheme("bubble");
	    		AppSettings.saveSettings();
	    		new MessageDialog(Translator.translate("setting.ppwhitebg.messae.restart"));		    				
	    	}
	    });	    
	    viewMenu.add(dock5); 	    
	    
	    this.add(viewMenu);
	    // The caller's panels menu sits between View and Help because of where this add call falls
	    // in the sequence.
	    this.add(panelsMenu);
	    // Help menu: a documentation link, a separator, then changelog and About.
	    JMenu menuDoku = new JMenu();
	    menuDoku.setText(Translator.translate("main.menu.help")); //$NON-NLS-1$
	    menuDoku.setToolTipText(Translator.translate("main.menu.view")); //$NON-NLS-1$
	    menuDoku.setIcon(new ImageIcon("images/doku.gif")); //$NON-NLS-1$
	    menuDoku.setMnemonic('H');

		// A HyperlinkLabel is added to the menu as a component rather than as a JMenuItem.
		HyperlinkLabel docs = new HyperlinkLabel(
				"Documentation",
				"http://docs.example" );
		docs.setIcon(new ImageIcon("images/doku2.gif")); //$NON-NLS-1$
		menuDoku.add(docs);
		
		menuDoku.addSeparator();

      aboutItem.setAccelerator(KeyStroke.getKeyStroke(
			KeyEvent.VK_I, java.awt.Toolkit.getDefaultToolkit().
			getMenuShortcutKeyMaskEx()));
      aboutItem.setText("About " + MainFrame.getInstance().getAppShortName()); //$NON-NLS-1$
      aboutItem.addActionListener(new java.awt.event.ActionListener() { 
          public void actionPerformed(java.awt.event.ActionEvent evt) {
          	new AboutDialog();	            	
          }
      });

      changelogItem.setText(Translator.translate("main.menu.help.changelog"));
      changelogItem.setIcon(new ImageIcon("images/changelog.gif")); //$NON-NLS-1$
      changelogItem.addActionListener(new java.awt.event.ActionListener() {
          public void actionPerformed(java.awt.event.ActionEvent evt) {            	
    	  	new ChangelogFrame();
          }
      });      
      // changelogItem is created near the start of initMenus but added here, so it appears above
      // About.
      menuDoku.add(changelogItem);
      menuDoku.add(aboutItem);     
	    this.add(menuDoku);	 
	    
	    // A plain button added after all menus, which places it at the right end of the bar; each
	    // click opens a new LogonFrame for mainWindow.
	    JButton block = new JButton("Lock Application");
	    block.setIcon(new ImageIcon("images/lock.png")); //$NON-NLS-1$
	    block.addActionListener(new java.awt.event.ActionListener() { 
	    	public void actionPerformed(java.awt.event.ActionEvent e) {
	    		new LogonFrame(mainWindow);
	    	}
	    });
	    this.add(block);
    }
    
}
