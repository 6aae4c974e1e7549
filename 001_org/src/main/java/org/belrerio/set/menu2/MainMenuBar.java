/*
 * Builds the application's main Swing menu bar in one long pass: buildMenus creates every menu and
 * item, labels most of them through Translator, attaches an anonymous listener to each, and adds
 * the menus to the bar left to right in the order they are finished. Almost every listener just
 * constructs another window, such as a report launcher, a category picker, or a registration, fee
 * or tool frame, passing data read from the EventData and MainFrame singletons at click time. The
 * dock window passed to the constructor is shared state: the event-change, logout, close, language
 * and look-and-feel actions save its layout and then dispose it or call undo on it. Restricted
 * mode, the user name and the database mode are read once while building, so they decide which
 * items exist for the bar's whole lifetime. The panels menu must be supplied before building,
 * because buildMenus inserts it into the bar.
 */
package org.belrerio.set.menu2;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import net.sf.sockettest.SocketTest;

import org.belrerio.set.awardceremony.AwardCeremonyManager;
import org.belrerio.set.category.CategoryMergeFrame;
import org.belrerio.set.category.CategorySplitFrame;
import org.belrerio.set.category.CompInCategoryFrame;
import org.belrerio.set.category.EventDataFrame;
import org.belrerio.set.category.RegistrationMoveFrame;
import org.belrerio.set.category.SeedingFrame;
import org.belrerio.set.certificate.CertificateInstallFrame;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.db.category.ResultQueries;
import org.belrerio.set.db.console.DatabaseConsole;
import org.belrerio.set.entryfee.ClubEntryFeeFrame;
import org.belrerio.set.entryfee.ui.EntryFeeModelFrame;
import org.belrerio.set.extension.dtm.internal.DTMMain;
import org.belrerio.set.forms.DrawSetupFrame;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.mail.send.AccreditationMailSender;
import org.belrerio.set.mail.send.SmtpConfig;
import org.belrerio.set.mail.send.SmtpSettingsDialog;
import org.belrerio.set.mode.elimination.auslosung.drawpersist.DrawWriter;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.output.MedalTables;
import org.belrerio.set.output.ResultOptionFrame;
import org.belrerio.set.output.ResultsFrame;
import org.belrerio.set.pdf.PdfViewerWindow;
import org.belrerio.set.pdf.ShrinkPDF;
import org.belrerio.set.barcode.BarcodeScanFrame;
import org.belrerio.set.webcam.QrCodeReaderFrame;
import org.belrerio.set.registration.CoachRegistrationFrame;
import org.belrerio.set.registration.FightSelectWindow;
import org.belrerio.set.registration.IndividualNominationFrame;
import org.belrerio.set.registration.NominationWindow;
import org.belrerio.set.registration.OfficialRegistrationFrame;
import org.belrerio.set.registration.RegistrationFrame;
import org.belrerio.set.registration.TeamNominationFrame;
import org.belrerio.set.clubreport.CategoryReportFrame;
import org.belrerio.set.clubreport.ClubCategoryFrame;
import org.belrerio.set.clubreport.ClubCategoryReportFrame;
import org.belrerio.set.clubreport.ReportLauncher;
import org.belrerio.set.categorysettings.CategorySettingsFrame;
import org.belrerio.set.eventcategory.CategoryDrawModeFrame;
import org.belrerio.set.draw.select.CategorySelectFrame;
import org.belrerio.set.selection.SelectionFrame;
import org.belrerio.set.seeding.AutoSeedingFrame;
import org.belrerio.set.settings.SettingsFrame;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.swing.extensions.MenuDecorator;
import org.belrerio.set.event.select.EventSelectFrame;
import org.belrerio.set.ui.logon.LogonFrame;
import org.belrerio.set.login.LoginFrame;
import org.belrerio.set.update.AboutDialog;
import org.belrerio.set.update.ChangelogFrame;
import org.belrerio.set.utils.LookAndFeelManager;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.calculator.CalculatorFrame;
import org.belrerio.set.utils.dialog.DeleteDataDialog;
import org.belrerio.set.utils.dialog.ExitDialog;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.dialog.QuestionDialog;
import org.belrerio.set.utils.table.HttpRequestFrame;
import org.belrerio.set.utils.dialog2.HyperlinkLabel;
import org.belrerio.set.utils.zip.UnzipAction;
import org.belrerio.set.utils.zip.ZipArchiver;

public class MainMenuBar extends JMenuBar {

	private static final long  serialVersionUID = 1823620399654057452L;

	//--------------------//
	// menu : FILE        //
	//--------------------//
	
	private JMenu      fileMenu;
	/**
	 * Fields hold the menus and items that buildMenus configures. Many other items are plain
	 * locals inside buildMenus. Whether an item is a field or a local changes nothing at run time,
	 * because only the constructor and buildMenus touch these fields.
	 */
	private JMenu      loadMenu;
	private JMenuItem  loadDrawItem;
	private JMenuItem  drawingItem;
	private JMenuItem  formsItem;
	private JMenu      resultsMenu;
	private JMenu      resultsShowMenu;
	private JMenuItem  buildResultsItem;
	private JMenu      nominationsMenu;
	private JMenuItem  individualNominationsItem;
	private JMenuItem  teamNominationsItem;
	private JMenuItem  pointsDrawingItem;
	private JSeparator fileSeparator;
	private JMenuItem  logoutItem;
	private JMenuItem  closeItem;
	
	//--------------------//
	// menu : EDIT        //
	//--------------------//
	
	private JMenu      editMenu;
	private JMenuItem  spareEditItem;
	private JSeparator editSeparator1;
	private JMenuItem  namesEditItem;
	private JMenuItem  clubEditItem;
	private JMenuItem  catEditItem;
	private JMenuItem  nominationsEditItem;
	private JMenuItem  eventEditItem;
	private JSeparator editSeparator2;
	private JMenuItem  togetherCatsItem;
	private JMenuItem  catMergeIndItem;
	private JMenuItem  searchNominationsItem;
	private JSeparator editSeparator3;
	private JMenu      spareDeleteMenu;
	private JMenu      deleteMenu;
	private JMenuItem  deleteDrawItem;
	private JMenuItem  deleteTextFileItem;
	private JMenuItem  deleteResultsDbItem;
	private JMenuItem  deleteNominationsItem;
	
	//--------------------//
	// menu : SETTINGS    //
	//--------------------//
	
	private JMenu      settingsMenu;
	private JMenuItem  settingsItem;
	private JMenuItem  changelogItem;
	
	//--------------------//
	// menu : REPORTS     //
	//--------------------//
	
	private JMenu      reportsMenu;
	private JMenuItem  dbReportItem;
	private JMenuItem  catsReportItem;
	private JMenuItem  clubsReportItem;
	private JMenuItem  namesReportItem;
	private JSeparator reportsSeparator;
	private JMenuItem  nominationsCountItem;
	private JMenuItem  nominationsCatsItem;
	private JMenuItem  nominationsClubsItem;
	private JMenuItem  clubCatNameItem;
	private JMenuItem  clubNameCatItem;
	private JMenuItem  medalsStatItem;
	private JMenuItem  placeNominationsItem;
	private JMenuItem  autoSeedingItem;
	
	//--------------------//
	// menu : TOOLS       //
	//--------------------//
	
	private JMenu      toolsMenu;
	private JMenuItem  calculatorItem;
	private JMenuItem  aboutItem;
	
	//--------------------//
	// menu : VIEW        //
	//--------------------//
	
	private JMenu      viewMenu;
	
	/**
	 * Dock window that hosts this bar. It is a different class from the MainFrame singleton that
	 * is queried for user, mode, language and database settings. The listeners call saveLayout,
	 * undo, setVisible and dispose on it.
	 */
	private org.belrerio.set.admin.dock.MainFrame mainWindow;
	
	/**
	 * Menu built by the caller and only inserted into the bar here, between View and Help.
	 * MenuDecorator is also applied to it.
	 */
	private JMenu      panelsMenu;
	private JMenu      layoutMenu;
	
	/**
	 * Kept as a field so its selected state can be preset from the saved dark-mode setting while
	 * the View menu is being built.
	 */
	private JMenuItem nimbusDarkItem;

	//------------//
	// CONSTRUCTOR
	//------------//
	
	public MainMenuBar(org.belrerio.set.admin.dock.MainFrame mainWindow, JMenu panelsMenu, JMenu layoutMenu) {

		// All three references are assigned before buildMenus runs. The listeners reach mainWindow
		// through this instance, and buildMenus adds panelsMenu to the bar near its end;
		// Container.add throws NullPointerException for a null component, so panelsMenu must not
		// be null.
		this.mainWindow = mainWindow;	
		this.panelsMenu = panelsMenu;
		this.layoutMenu = layoutMenu;
		
		// The whole bar is built here and there is no later refresh. Translated texts,
		// restricted-mode visibility and the administrator check are therefore fixed as of this
		// call.
		buildMenus();
		// The decorator is constructed only for its effect on panelsMenu; no reference to it is
		// kept. It runs after buildMenus, so by then panelsMenu has already been added to the bar.
		new MenuDecorator(panelsMenu);
	}
	
	//------------------------------------------------------------------
	// BUILD MENUS
	//------------------------------------------------------------------

	private void buildMenus() {

		// Every field-backed menu and item is created up front, so later sections can configure
		// them and add them to other menus in any order. Items that only one section needs are
		// created as locals at the place where they are used.
		fileMenu                    = new JMenu();      //..... file menu and its items
		loadMenu                    = new JMenu();
		loadDrawItem                = new JMenuItem();
		drawingItem                 = new JMenuItem();
		formsItem                   = new JMenuItem();
		resultsMenu                 = new JMenu();
		resultsShowMenu             = new JMenu();
		buildResultsItem            = new JMenuItem();
		nominationsMenu             = new JMenu();
			individualNominationsItem
								        = new JMenuItem();
			teamNominationsItem				
								        = new JMenuItem();
		pointsDrawingItem			    = new JMenuItem();
		fileSeparator               = new JSeparator();
		logoutItem                  = new JMenuItem();
		closeItem                   = new JMenuItem();

		editMenu                    = new JMenu();       // edit menu and its items
		spareEditItem               = new JMenuItem();
		editSeparator1              = new JSeparator();
		namesEditItem               = new JMenuItem();
		clubEditItem                = new JMenuItem();
		catEditItem                 = new JMenuItem();
		nominationsEditItem         = new JMenuItem();
		eventEditItem               = new JMenuItem();
		editSeparator2              = new JSeparator();
		togetherCatsItem            = new JMenuItem();
		catMergeIndItem             = new JMenuItem();
		searchNominationsItem       = new JMenuItem();
		editSeparator3              = new JSeparator();
		spareDeleteMenu             = new JMenu();
		deleteMenu                  = new JMenu();
		deleteDrawItem              = new JMenuItem();
		deleteTextFileItem          = new JMenuItem();
    	deleteResultsDbItem         = new JMenuItem();
    	deleteNominationsItem       = new JMenuItem();
    	 
		settingsMenu                = new JMenu();      // settings menu and its items
		settingsItem                = new JMenuItem();
		changelogItem               = new JMenuItem();

		reportsMenu                 = new JMenu();      // reports menu and its items
    	dbReportItem                = new JMenuItem();
		catsReportItem              = new JMenuItem();
		clubsReportItem             = new JMenuItem();
		namesReportItem             = new JMenuItem();
		reportsSeparator            = new JSeparator();
    	nominationsCountItem        = new JMenuItem();
		nominationsCatsItem         = new JMenuItem();
		nominationsClubsItem        = new JMenuItem();
		clubCatNameItem             = new JMenuItem();
		clubNameCatItem             = new JMenuItem();
		medalsStatItem              = new JMenuItem();
		placeNominationsItem        = new JMenuItem();
		autoSeedingItem             = new JMenuItem();

		toolsMenu                   = new JMenu();       // tools menu and its items
		calculatorItem              = new JMenuItem();
		aboutItem                   = new JMenuItem();
		
		viewMenu                    = new JMenu();       //.... view menu and its items
		

		///////////////////////////////////////////////////////////////////////////
		///////////////////////////////////////////////////////////////////////////
		////////////  F I L E   M E N U   U N D E R  T H E  H O O D  //////////////
		///////////////////////////////////////////////////////////////////////////
		///////////////////////////////////////////////////////////////////////////

		fileMenu.setText(Translator.translate("main.menu.file"));
		fileMenu.setToolTipText(Translator.translate("main.menu.file"));
		fileMenu.setIcon(new ImageIcon("images/art4n.gif"));
		// Each top-level menu gets a fixed mnemonic character that does not come from the
		// translated label. In a language whose label lacks that letter, no letter is underlined,
		// although the key still works.
		fileMenu.setMnemonic('D');
		
		// One variable, mi, is reused for several items built in sequence. Because it is
		// reassigned, it is not effectively final, so no listener can refer to it. The language
		// listener therefore reads the clicked item's text from the ActionEvent.
		JMenuItem mi =  null;
		
		
		/////////////////////////////////////////////////////////
		//////////////   Competition categories    //////////////
		/////////////////////////////////////////////////////////

		mi = new JMenuItem(Translator.translate("main.cat.event"));
	    // The action command is set to the same translated string as the label. A JMenuItem would
	    // report its text as the command anyway when no command is set.
	    mi.setActionCommand(Translator.translate("main.cat.event"));
	    mi.setIcon(new ImageIcon("images/People_007.gif"));
	    mi.addActionListener(new ActionListener() {
	      public void actionPerformed(ActionEvent evt) {
	        // ReportLauncher takes the event designation plus a translated report name. The same
	        // call shape recurs throughout the File, Edit and Reports menus. The designation is
	        // read from the EventData singleton when the item is clicked, not while the menu is
	        // built, so it follows the current event.
	        new ReportLauncher(
	          EventData.getInstance().getDesignationAndStartDate(),
	          Translator.translate("report.cat.of.event"));
	      }
	    });
	    // Items guarded this way are built in every mode but are attached only when the MainFrame
	    // singleton is not in restricted mode. The check runs once here, so a later change of mode
	    // does not add or remove them.
	    if (!MainFrame.getInstance().isRestrictedMode()) fileMenu.add(mi);
		
	    
	    /////////////////////////////////////////////////////////
	    //////////////   EventcATS - displayMode   //////////////
		/////////////////////////////////////////////////////////
	    
	    	mi = new JMenuItem(Translator.translate("main.cat.event") + " - " + Translator.translate("draw.mode"));
		    mi.setActionCommand(Translator.translate("main.cat.event") + " - " + Translator.translate("draw.mode"));
		    mi.setIcon(new ImageIcon("images/chart18.gif"));
		    mi.addActionListener(new ActionListener() {
		      public void actionPerformed(ActionEvent evt) {
		        
		    	// The frame receives the designation and true. Unlike most frames opened from this
		    	// bar, it is made visible explicitly by the listener.
		    	CategoryDrawModeFrame katdraw = new CategoryDrawModeFrame(
		          EventData.getInstance().getDesignationAndStartDate(), true);
		        katdraw.setVisible(true);
		        
		      }
		    });
		    if (!MainFrame.getInstance().isRestrictedMode()) fileMenu.add(mi);

		    
		    
		    mi =  new JMenuItem();
			mi.setIcon(new ImageIcon("images/gifcon.gif"));
			mi.setText(Translator.translate("categories.other.settings"));
			mi.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					// The new CategorySettingsFrame is neither stored nor called after
					// construction.
					new CategorySettingsFrame();
				}
			});
			if (!MainFrame.getInstance().isRestrictedMode()) fileMenu.add(mi);
		    
		
		/////////////////////////////////////////////////////////
		//////////////             Nominations     //////////////
		/////////////////////////////////////////////////////////

		nominationsMenu.setText(Translator.translate("main.menu.nominations"));
		nominationsMenu.setIcon(new ImageIcon("images/PlainPeople.gif"));

		 individualNominationsItem.setText(Translator.translate(
		   "main.menu.nominations.ind"));
		 individualNominationsItem.setIcon(
						new ImageIcon("images/PlainPeople.gif"));
		 individualNominationsItem.addActionListener(
						     new ActionListener()
			 {
			  public void actionPerformed(ActionEvent evt)
			  {
			   // The individual and team nomination frames both receive 0 as their only argument.
			   // The individual entry is hidden in restricted mode, but the team entry below is
			   // added in every mode.
			   new IndividualNominationFrame(0);
			  }
			 });
		 if (!MainFrame.getInstance().isRestrictedMode()) nominationsMenu.add(individualNominationsItem);
			 
		 teamNominationsItem.setText(Translator.translate(
		   "main.menu.nominations.team"));
		 teamNominationsItem.setIcon(
						new ImageIcon("images/MorePeople.gif"));
		 teamNominationsItem.addActionListener(
						         new ActionListener()
			 {
			  public void actionPerformed(ActionEvent evt)
			  {
			   new TeamNominationFrame(0);
			  }
			 });
		 // In restricted mode the team item keeps its listener, but its translated label is
		 // replaced by the fixed text Binomio. Because all the sibling entries are guarded, the
		 // nominations submenu then contains only this item.
		 if (MainFrame.getInstance().isRestrictedMode())
		     teamNominationsItem.setText("Binomio");
		 nominationsMenu.add(teamNominationsItem);
		 
		
		 /////////////////////////////////////////////////////////
		 //////////////         Reg Coaches         //////////////
		 /////////////////////////////////////////////////////////
		 	 mi = new JMenuItem(Translator.translate("statitistic.coaches"));
			 // The coach, referee and official registration entries each open a frame with no
			 // arguments. All three are left out in restricted mode.
			 mi.setIcon(new ImageIcon("images/coach_add.gif"));
			 mi.addActionListener(new ActionListener(){
				  public void actionPerformed(ActionEvent evt)
				  {
				   new CoachRegistrationFrame();
				  }
				 });
			 if (!MainFrame.getInstance().isRestrictedMode()) nominationsMenu.add(mi);
			
		/////////////////////////////////////////////////////////
		//////////////       Reg Referees        //////////////
		/////////////////////////////////////////////////////////
			 
			 mi = new JMenuItem(Translator.translate("statitistic.referees"));
			 mi.setIcon(new ImageIcon("images/referee_add.gif"));
			 mi.addActionListener(new ActionListener()
				 {
				  public void actionPerformed(ActionEvent evt)
				  {
				   // The referee entry opens RegistrationFrame, while coaches and officials each
				   // have a frame class named after them.
				   new RegistrationFrame();
				  }
				 });
			 if (!MainFrame.getInstance().isRestrictedMode()) nominationsMenu.add(mi);
			 
		 /////////////////////////////////////////////////////////
		/////////////         Reg officials        //////////////
		/////////////////////////////////////////////////////////
			
			mi = new JMenuItem(Translator.translate("statitistic.officials"));
			 mi.setIcon(new ImageIcon("images/official_add.gif"));
			 mi.addActionListener(new ActionListener()
				 {
				  public void actionPerformed(ActionEvent evt)
				  {
				   new OfficialRegistrationFrame();
				  }
				 });
			 if (!MainFrame.getInstance().isRestrictedMode()) nominationsMenu.add(mi);	

		
		 
		/////////////////////////////////////////////////////////
		//////////////      Nominations End-SUB      //////////////
		/////////////////////////////////////////////////////////
		fileMenu.add(nominationsMenu);

		 ///////////////////////////////////////////////////////////
		////////////////        Main Drawing       ////////////////
		///////////////////////////////////////////////////////////
		
		drawingItem.setAccelerator(KeyStroke.getKeyStroke(
		  KeyEvent.VK_A, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
		// The accelerator set just above uses getMenuShortcutKeyMaskEx, which is Ctrl on Windows
		// and Linux and Command on macOS. That key plus A opens this picker even when the File
		// menu is closed.
		drawingItem.setText(Translator.translate("main.menu.drawing"));
		drawingItem.setIcon(new ImageIcon("images/chart18.gif"));
		drawingItem.addActionListener(new ActionListener()
			{
		  	public void actionPerformed(ActionEvent evt)
		  	{
		   	// Main drawing and drawing for points both open CategorySelectFrame. They differ only
		   	// in the integer passed, 51 here and 2 below, so that integer is the only thing that
		   	// sets these entries apart inside the picker.
		   	new CategorySelectFrame(51);
		  	}
			});
		if (!MainFrame.getInstance().isRestrictedMode()) fileMenu.add(drawingItem);
		

		///////////////////////////////////////////////////////////
		////////////      Drawing for points        ///////////////
		///////////////////////////////////////////////////////////
		
		pointsDrawingItem.setText(Translator.translate("main.menu.drawing")
		  + " " + Translator.translate("main.menu.points"));
		// The label joins two separate translations with a space instead of using a single key.
		pointsDrawingItem.setIcon(new ImageIcon("images/chart18.gif"));
		pointsDrawingItem.addActionListener(new ActionListener()
			{
		  	public void actionPerformed(ActionEvent evt)
		  	{
		   	new CategorySelectFrame(2);
		  	}
			});
		if (!MainFrame.getInstance().isRestrictedMode()) fileMenu.add(pointsDrawingItem);
		
		
		////////////////////////////////////////////////////////////////////
		////////////       mirror ALL draws to Writetable       ////////////
		////////////////////////////////////////////////////////////////////
		JMenuItem jmenuDrawToWrite = new JMenuItem();
		
		jmenuDrawToWrite.setIcon(new ImageIcon("images/draw_record.png"));
		jmenuDrawToWrite.setText(Translator.translate("draw.save.all.to.write"));
		jmenuDrawToWrite.setToolTipText(Translator.translate("draw.save.all.to.write"));
		jmenuDrawToWrite.addActionListener(new ActionListener()
		{
		  public void actionPerformed(ActionEvent evt) 
		  {
			  // A static call with no event or category argument, unlike the picker-based entries
			  // around it where categories are chosen first.
			  DrawWriter.startWriteAllProgress();
		  }
		});
		if (!MainFrame.getInstance().isRestrictedMode()) fileMenu.add(jmenuDrawToWrite);
		
		//////////////////////////////////////////////////////////
		////////////             Load draw           ////////////
		//////////////////////////////////////////////////////////
		
		loadMenu.setText(Translator.translate("main.menu.load"));
		loadMenu.setIcon(new ImageIcon("images/open.gif"));

		loadDrawItem.setText(Translator.translate("main.menu.draw"));
		loadDrawItem.setIcon(new ImageIcon("images/open.gif"));
		loadDrawItem.addActionListener(new ActionListener()
		{
		 	 public void actionPerformed(ActionEvent evt)
		  	{
		   		// Each of the six load entries opens CategorySelectFrame with a different integer.
		   		// In menu order these are 0, 1, 16, 13, 31 and 45. Their positions in the submenu
		   		// come from the add calls further down, not from the order in which they are
		   		// created.
		   		new CategorySelectFrame(0);
		  	}
		});
		
		JMenuItem miMitschrift = new JMenuItem();
		miMitschrift.setText(Translator.translate("main.menu.writedraw"));
		miMitschrift.setIcon(new ImageIcon("images/open.gif"));
		miMitschrift.addActionListener(new ActionListener()
		{
		 	 public void actionPerformed(ActionEvent evt)
		  	{
		   		new CategorySelectFrame(1);
		  	}
		});
		
		JMenuItem miTrostrunde = new JMenuItem();
		miTrostrunde.setText(Translator.translate("draw.repecharge"));
		miTrostrunde.setIcon(new ImageIcon("images/open.gif"));
		miTrostrunde.addActionListener(new ActionListener()
		{
		 	 public void actionPerformed(ActionEvent evt)
		  	{
		   		new CategorySelectFrame(13);
		  	}
		});
		
		JMenuItem miPoolsieger = new JMenuItem();
		miPoolsieger.setText(Translator.translate("poolwinner.head"));
		miPoolsieger.setIcon(new ImageIcon("images/open.gif"));
		miPoolsieger.addActionListener(new ActionListener()
		{
		 	 public void actionPerformed(ActionEvent evt)
		  	{
		   		new CategorySelectFrame(16);
		  	}
		});
		
		JMenuItem miPunkte = new JMenuItem();
		miPunkte.setText(Translator.translate("draw.pointtalbe"));
		miPunkte.setIcon(new ImageIcon("images/open.gif"));
		miPunkte.addActionListener(new ActionListener()
		{
		 	 public void actionPerformed(ActionEvent evt)
		  	{
		   		new CategorySelectFrame(31);
		  	}
		});
		
		JMenuItem miDoubleElimiantion = new JMenuItem();
		// The label concatenates two translations with no separator between them, so any spacing
		// has to come from the translated texts.
		miDoubleElimiantion.setText(Translator.translate("draw.mode.elemination.doulbe") + Translator.translate("general.draw.mode.elimination"));
		miDoubleElimiantion.setIcon(new ImageIcon("images/open.gif"));
		miDoubleElimiantion.addActionListener(new ActionListener()
		{
		 	 public void actionPerformed(ActionEvent evt)
		  	{
		   		new CategorySelectFrame(45);
		  	}
		});
		

		// This add order, with a separator between every pair, defines the submenu layout. The
		// pool-winner entry is listed before repechage even though it was created after it.
		loadMenu.add(loadDrawItem);
		loadMenu.addSeparator();
		loadMenu.add(miMitschrift);
		loadMenu.addSeparator();
		loadMenu.add(miPoolsieger);
		loadMenu.addSeparator();
		loadMenu.add(miTrostrunde);
		loadMenu.addSeparator();
		loadMenu.add(miPunkte);
		loadMenu.addSeparator();
		loadMenu.add(miDoubleElimiantion);
		
		// The whole Load submenu is left out in restricted mode, although all six items are built
		// regardless.
		if (!MainFrame.getInstance().isRestrictedMode()) fileMenu.add(loadMenu);

		/////////////////////////////////////////////////////////////
		////////////          Print Drawing Forms        ////////////
		/////////////////////////////////////////////////////////////
		
		formsItem.setAccelerator(KeyStroke.getKeyStroke(
		  KeyEvent.VK_F, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
		formsItem.setText(Translator.translate("main.menu.forms"));
		formsItem.setIcon(new ImageIcon("images/formulare.gif"));
		formsItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
			 // The draw-setup frame gets the designation of whichever event is current at the
			 // moment of the click.
			 new DrawSetupFrame(EventData.getInstance().getDesignationAndStartDate());
			}
		});
		if (!MainFrame.getInstance().isRestrictedMode()) fileMenu.add(formsItem);

		////////////////////////////////////////////////////////////////
	    //////////////   Result                            /////////////
	    ////////////////////////////////////////////////////////////////
	    
	    	resultsMenu.setText(Translator.translate("main.menu.results"));
	    	resultsMenu.setIcon(new ImageIcon("images/table.gif"));
		 	
		 	resultsShowMenu.setText(Translator.translate("main.menu.results.show"));
		 	
    			JMenuItem jmErgliste = new JMenuItem();
    			jmErgliste.setText(Translator.translate("main.menu.results.list"));
    			jmErgliste.setIcon(new ImageIcon("images/table.gif"));
    			jmErgliste.addActionListener(new ActionListener()
				{
    					public void actionPerformed(ActionEvent evt) 
    					{
    						// The two entries of the show-results submenu use different classes:
    						// the result list opens ResultOptionFrame with 2, and the per-club
    						// list opens SelectionFrame with 18.
    						new ResultOptionFrame(2);
    					}
				});	
    			resultsShowMenu.add(jmErgliste);
		 	
    			JMenuItem jmErglisteClub = new JMenuItem();
    			jmErglisteClub.setText(Translator.translate("result.list.list.club"));
    			jmErglisteClub.setIcon(new ImageIcon("images/table.gif"));
    			jmErglisteClub.addActionListener(new ActionListener()
				{
    					public void actionPerformed(ActionEvent evt) 
    					{
    						new SelectionFrame(18);
    					}
				});	
    			
    			resultsShowMenu.add(jmErglisteClub);
    			
    		resultsMenu.add(resultsShowMenu);
		 	
		/////////////////////////////////////////////////////////////
		////////////           Build Results             ////////////
		/////////////////////////////////////////////////////////////
	    	buildResultsItem.setText(Translator.translate("main.menu.results.build"));
			buildResultsItem.setIcon(new ImageIcon("images/Write2a.gif"));
			buildResultsItem.addActionListener(new ActionListener()
			{
			 public void actionPerformed(ActionEvent evt)
			 {
			  	// ResultsFrame takes no arguments, so it does not receive the designation the way
			  	// the report frames do.
			  	new ResultsFrame();
			 }
			});
			
			resultsMenu.add(buildResultsItem);
		 	
		// The Results submenu is hidden as a whole in restricted mode. It still contains both of
		// its entries, which are built and added unconditionally.
		if (!MainFrame.getInstance().isRestrictedMode()) fileMenu.add(resultsMenu);
		
		// This separator divides the event work above from the session entries below: event
		// change, logout and close. Those three are shown in every mode.
		fileMenu.add(fileSeparator);

		/////////////////////////////////////////////////////////////
		////////////           Choose New Event          ////////////
		/////////////////////////////////////////////////////////////
		
			JMenuItem eventChangeItem = new JMenuItem();  // event change
			eventChangeItem.setAccelerator(KeyStroke.getKeyStroke(
					KeyEvent.VK_W, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
			eventChangeItem.setText(Translator.translate("main.menu.event.change"));
			eventChangeItem.setIcon(new ImageIcon("images/Cardfile.gif"));
			eventChangeItem.addActionListener(new ActionListener()
				{
				public void actionPerformed(ActionEvent evt)
				{
				
				//disable changing the event if there is an open draw or result window:
				if (EventData.getInstance().hasOpenDraws() ||
					MainFrame.getInstance().getResultWindowState() > 0)
				{
					// The event switch is refused while any draw is open or the result-window
					// state is above zero, because the dock window is about to be disposed. In
					// that case the user sees only the translated error dialog, and nothing else
					// changes.
					new MessageDialog(Translator.translate("error.open.draws"));
				}
				else
				{
					// The layout is saved before disposal so that the dock arrangement is kept.
					// The event selector receives the current user name and id from the MainFrame
					// singleton and is constructed before the dock window is hidden.
					mainWindow.saveLayout();
					new EventSelectFrame(
							 MainFrame.getInstance().getUsername(),
							 MainFrame.getInstance().getUserId());
	
					// Hiding and then disposing the dock window ends the current session window
					// and releases its native resources.
					mainWindow.setVisible(false);
					mainWindow.dispose();
				}
				}
				});
			fileMenu.add(eventChangeItem);

		/////////////////////////////////////////////////////////////
		////////////                  Logout             ////////////
		/////////////////////////////////////////////////////////////
			
			logoutItem.setAccelerator(KeyStroke.getKeyStroke(
					KeyEvent.VK_Y, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
			logoutItem.setText(Translator.translate("system.logout"));
			logoutItem.setIcon(new ImageIcon("images/Handle1shake.gif"));
			logoutItem.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent evt)
					{
						//disable logging out if draw or result windows are open
						if (EventData.getInstance().hasOpenDraws() ||
							MainFrame.getInstance().getResultWindowState() > 0)
						{
							new MessageDialog(Translator.translate("error.open.draws"));
						}
						else
						{
							// Logout follows the same order as the event change: save the layout,
							// construct LoginFrame with 2, then hide and dispose the dock window.
							// The same open-draw guard runs before this.
							mainWindow.saveLayout();
							new LoginFrame(2);
	
							mainWindow.setVisible(false);
							mainWindow.dispose();
						}
					}
				});
			
			fileMenu.add(logoutItem);

		/////////////////////////////////////////////////////////////
		////////////             Close Application       ////////////
		/////////////////////////////////////////////////////////////
			
			closeItem.setAccelerator(KeyStroke.getKeyStroke(
					KeyEvent.VK_X, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
			closeItem.setText(Translator.translate("system.close"));
			closeItem.setIcon(new ImageIcon("images/Door2.gif"));
			closeItem.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent evt)
					{
						// The layout is saved before the exit prompt, so it is written even when
						// the user cancels the exit. ExitDialog receives the dock window.
						mainWindow.saveLayout();
						ExitDialog.confirmExit(mainWindow);
					}
				});
			fileMenu.add(closeItem);

		// Top-level menus appear in the bar in the order add is called: File, Edit, Settings,
		// Reports, the entry-fee menu, Tools, QR code, View, the supplied panels menu and Help,
		// followed by the lock button.
		add(fileMenu);

		
		
		
		
		
		////////////////////////////////////////////////////////////////////
		////////////////////////////////////////////////////////////////////
		///////////  E D I T   M E N U   U N D E R  T H E   H O O D  //////
		////////////////////////////////////////////////////////////////////
		////////////////////////////////////////////////////////////////////

		editMenu.setText(Translator.translate("main.menu.edit"));
		editMenu.setMnemonic('B');
		editMenu.setIcon(new ImageIcon("images/Write1b.gif"));

		// editSeparator1 is the first child of the Edit menu, so the open menu starts with a
		// separator above its first item.
		editMenu.add(editSeparator1);    /////////////////////////////////////////////////////////////
		                                // SUB EDIT  - load information
		                               /////////////////////////////////////////////////////////////
			
			////////////////////////////////////////////////////////////////
		    //////////////   Event edit Personal              //////////////
		    ////////////////////////////////////////////////////////////////
		    
			namesEditItem.setAccelerator(KeyStroke.getKeyStroke(
						KeyEvent.VK_N, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
				// The people and club edit entries below (names, coaches, referees, officials,
				// clubs, categories, nations) all call ReportLauncher with a translated report
				// name. Several of them reuse the keys of matching Reports entries, so both menus
				// open the same report.
				namesEditItem.setText(Translator.translate("main.menu.names.edit"));
				namesEditItem.setIcon(new ImageIcon("images/Animp.gif"));
				namesEditItem.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent evt)
					{
						new ReportLauncher(
							        EventData.getInstance().getDesignationAndStartDate(),
							        Translator.translate("statitistic.names"));
					}
				});

			if (!MainFrame.getInstance().isRestrictedMode()) editMenu.add(namesEditItem);
			
			////////////////////////////////////////////////////////////////
		    //////////////   Event edit Coaches              //////////////
		    ////////////////////////////////////////////////////////////////
			
				JMenuItem micoach = new JMenuItem();
				micoach.setText(Translator.translate("main.menu.coaches.edit"));
				micoach.setIcon(new ImageIcon("images/coach.gif"));
				micoach.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent evt)
					{
						new ReportLauncher(
							        EventData.getInstance().getDesignationAndStartDate(),
							        Translator.translate("statitistic.coaches"));
					}
				});

			if (!MainFrame.getInstance().isRestrictedMode()) editMenu.add(micoach);
			
			////////////////////////////////////////////////////////////////
		    //////////////   Event edit Referees              //////////////
		    ////////////////////////////////////////////////////////////////
			
				JMenuItem mireferee = new JMenuItem();
				mireferee.setText(Translator.translate("main.menu.referees.edit"));
				mireferee.setIcon(new ImageIcon("images/referee.gif"));
				mireferee.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent evt)
					{
						new ReportLauncher(
							        EventData.getInstance().getDesignationAndStartDate(),
							        Translator.translate("statitistic.referees"));
					}
				});

			if (!MainFrame.getInstance().isRestrictedMode()) editMenu.add(mireferee);
			
			////////////////////////////////////////////////////////////////
		    //////////////   Event edit Officials             //////////////
		    ////////////////////////////////////////////////////////////////
		
				JMenuItem miofficial = new JMenuItem();
				miofficial.setText(Translator.translate("main.menu.officials.edit"));
				miofficial.setIcon(new ImageIcon("images/official.gif"));
				miofficial.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent evt)
					{
						new ReportLauncher(
							        EventData.getInstance().getDesignationAndStartDate(),
							        Translator.translate("statitistic.officials"));
					}
				});

			if (!MainFrame.getInstance().isRestrictedMode()) editMenu.add(miofficial);
			
		            ////////////////////////////////////////////////////////////////
		            //////////////   Club editing			            //////////////
		            ////////////////////////////////////////////////////////////////
             
		     clubEditItem.setAccelerator(KeyStroke.getKeyStroke(
		   					  KeyEvent.VK_V, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
		     clubEditItem.setText(Translator.translate("main.menu.club.edit"));
		     clubEditItem.setIcon(new ImageIcon("images/Outhouse.gif"));
		     clubEditItem.addActionListener(new ActionListener()
			   {
			    public void actionPerformed(ActionEvent evt)
			    {
			      new ReportLauncher(
			        EventData.getInstance().getDesignationAndStartDate(),
			        Translator.translate("statitistic.clubs"));
			    }
			   });
			if (!MainFrame.getInstance().isRestrictedMode()) editMenu.add(clubEditItem);

			////////////////////////////////////////////////////////////////
            //////////////   Categories and Age Class         //////////////
		            ////////////////////////////////////////////////////////////////
			
			catEditItem.setAccelerator(KeyStroke.getKeyStroke(
				      KeyEvent.VK_K, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
				catEditItem.setText(Translator.translate("main.menu.cat.edit"));
				catEditItem.setIcon(new ImageIcon("images/Sign0a.gif"));
				catEditItem.addActionListener(new ActionListener()
				{
				public void actionPerformed(ActionEvent evt)
				{
				new ReportLauncher(
				       EventData.getInstance().getDesignationAndStartDate(),
				       Translator.translate("statistics.cats"));
				}
				});
			if (!MainFrame.getInstance().isRestrictedMode()) editMenu.add(catEditItem);
			
			

			////////////////////////////////////////////////////////////////
            //////////////   Nations edit Nation              //////////////
		            ////////////////////////////////////////////////////////////////
			
				JMenuItem jmnatbear = new JMenuItem();
				jmnatbear.setText(Translator.translate("main.menu.nat.edit"));
				jmnatbear.setIcon(new ImageIcon("images/world3.gif"));
				jmnatbear.addActionListener(new ActionListener()
				{
				public void actionPerformed(ActionEvent evt)
				{	new ReportLauncher(
				        EventData.getInstance().getDesignationAndStartDate(),
				        Translator.translate("main.menu.nat.report"));
				}
				});
			if (!MainFrame.getInstance().isRestrictedMode()) editMenu.add(jmnatbear);
			
			/////////////////////////////////////////////////////////////
		            ////////////           Edit Nominations          ////////////
		            /////////////////////////////////////////////////////////////
			
			nominationsEditItem.setAccelerator(KeyStroke.getKeyStroke(
			  KeyEvent.VK_N, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
			// NominationWindow receives the designation of the event that is current at the time
			// of the click.
			nominationsEditItem.setText(Translator.translate(
			  "main.menu.nominations.edit"));
			nominationsEditItem.setIcon(new ImageIcon("images/yes0a.gif"));
			nominationsEditItem.addActionListener(new ActionListener()
			{
			 	 public void actionPerformed(ActionEvent evt)
			 	 {
			  		new NominationWindow(
			    		EventData.getInstance().getDesignationAndStartDate());
			  	}
			});
		if (!MainFrame.getInstance().isRestrictedMode()) editMenu.add(nominationsEditItem);

			////////////////////////////////////////////////////////////////
            //////////////   Event edit Event                 //////////////
		            ////////////////////////////////////////////////////////////////
			
			eventEditItem.setAccelerator(KeyStroke.getKeyStroke(
					KeyEvent.VK_E, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
				eventEditItem.setText(Translator.translate("main.menu.event.edit"));
				eventEditItem.setIcon(new ImageIcon("images/Chart19.gif"));
				eventEditItem.addActionListener(new ActionListener()
				{
				public void actionPerformed(ActionEvent evt)
				{	new EventDataFrame(
							MainFrame.getInstance().getUsername(),
							MainFrame.getInstance().getUserId(),
						 	EventData.getInstance().getDesignationAndStartDate(),
						 	EventData.getInstance().getStartDate(),
						 	2);
					// Here the event editor is constructed before saveLayout. In the event-change
					// path the order is the reverse. The dock window is then hidden and disposed,
					// and the editor receives the constant 2 as its last argument.
					mainWindow.saveLayout();
					mainWindow.setVisible(false);
					mainWindow.dispose();
				}
				});
				// This item is built here but added further down, right after editSeparator2. It
				// is the only item in that group added without the restricted-mode check, so it
				// appears in every mode.
				JMenuItem jmiEventCat = new JMenuItem();
				jmiEventCat.setIcon(new ImageIcon("images/People_008.gif"));
				jmiEventCat.setText(Translator.translate("main.cat.event"));
				jmiEventCat.addActionListener(new ActionListener()
				{
				public void actionPerformed(ActionEvent evt)
				{
				new ReportLauncher(
				        EventData.getInstance().getDesignationAndStartDate(),
				        Translator.translate("report.cat.of.event"));
				}
				});
			if (!MainFrame.getInstance().isRestrictedMode()) editMenu.add(eventEditItem);

		editMenu.add(editSeparator2);  /////////////////////////////////////////////////////////////
		                              // SUB EDIT - class editing
		                             /////////////////////////////////////////////////////////////

			//////////////////////////////////////////////////////////////////
	        ///////////////    Put categories together            ///////////
	        //////////////////////////////////////////////////////////////////

			togetherCatsItem.setAccelerator(KeyStroke.getKeyStroke(
					KeyEvent.VK_Z, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
			togetherCatsItem.setText(Translator.translate("registration.put.together.cats"));
			togetherCatsItem.setIcon(new ImageIcon("images/Kartei.gif"));
			togetherCatsItem.addActionListener(new ActionListener()
			{
			 	 public void actionPerformed(ActionEvent evt)
			 	 {
			  		// RegistrationMoveFrame backs two entries: 0 here for putting categories
			  		// together, and 1 further down for moving individual registrations. Both pass
			  		// the current designation.
			  		new RegistrationMoveFrame(
			    		EventData.getInstance().getDesignationAndStartDate(),
			    		0);
			  	}
			});

			//////////////////////////////////////////////////////////////////
	        ///////////////    MERGE Competition categories       ///////////
	        //////////////////////////////////////////////////////////////////
			
				JMenuItem jmcatmerge = new JMenuItem(Translator.translate("main.menu.cat.merge"));
				jmcatmerge.setIcon(new ImageIcon("images/People_000.gif"));
				jmcatmerge.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent evt)
					{
						new CategoryMergeFrame();
					}
				});
				// Placement follows add order, not creation order. The event-categories item,
				// togetherCats and then the merge entry follow one another under editSeparator2.
				editMenu.add(jmiEventCat);
			if (!MainFrame.getInstance().isRestrictedMode()) editMenu.add(togetherCatsItem);
			if (!MainFrame.getInstance().isRestrictedMode()) editMenu.add(jmcatmerge);
			
			//////////////////////////////////////////////////////////////////
            ///////////////    Move individual registrations      ///////////
            //////////////////////////////////////////////////////////////////
	
			catMergeIndItem.setAccelerator(KeyStroke.getKeyStroke(
					KeyEvent.VK_U, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
			catMergeIndItem.setText(Translator.translate("main.menu.cat.merge.ind"));
			catMergeIndItem.setIcon(new ImageIcon("images/ihakup2.gif"));
			catMergeIndItem.addActionListener(new ActionListener()
			{
			 	 public void actionPerformed(ActionEvent evt)
			 	 {
			  		new RegistrationMoveFrame(
			    		EventData.getInstance().getDesignationAndStartDate(),
			    		1);
			  	}
			});
			if (!MainFrame.getInstance().isRestrictedMode()) editMenu.add(catMergeIndItem);
			
			//////////////////////////////////////////////////////////////////
            ///////////////    Seeding place			         ///////////
            //////////////////////////////////////////////////////////////////
			
			placeNominationsItem.setText(Translator.translate("main.menu.nominations.place"));
			placeNominationsItem.setIcon(new ImageIcon("images/art7.gif"));
			placeNominationsItem.addActionListener(new ActionListener()
			{
			 public void actionPerformed(ActionEvent evt)
			 {
			  new SeedingFrame(
			    EventData.getInstance().getDesignationAndStartDate());
			 }
			});
			
			//////////////////////////////////////////////////////////////////
            /////////////////    AUTOMATIC Seeding	            /////////////
            //////////////////////////////////////////////////////////////////
			
			autoSeedingItem.setText("Automatic seeding");
			autoSeedingItem.setIcon(new ImageIcon("images/art7.gif"));
			// The confirmation passes an English sentence through Translator and null as its
			// second argument. Only a return value of 0 opens AutoSeedingFrame; any other answer,
			// including a dismissal that returns something else, does nothing. The item label
			// itself is a fixed English string.
			autoSeedingItem.addActionListener(new ActionListener()
			{
			 public void actionPerformed(ActionEvent evt)
			 {	if (QuestionDialog.confirm(Translator.translate("This will delete all current seedings! Are you sure?"), null)
						== 0)
				{new AutoSeedingFrame();
				}
			 }
			});
			// Both seeding entries are added under one restricted-mode check, directly after the
			// move-individual entry.
			if (!MainFrame.getInstance().isRestrictedMode()) {
				editMenu.add(placeNominationsItem);
			 editMenu.add(autoSeedingItem);}

			//////////////////////////////////////////////////////////////////
            ///////////////    Search Nominations                 ///////////
            //////////////////////////////////////////////////////////////////

			searchNominationsItem.setAccelerator(KeyStroke.getKeyStroke(
					KeyEvent.VK_S, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
				searchNominationsItem.setText(Translator.translate("main.menu.nominations.search"));
				searchNominationsItem.setIcon(new ImageIcon("images/Search.gif"));
				searchNominationsItem.addActionListener(new ActionListener()
				{
				public void actionPerformed(ActionEvent evt)
				{
				new CompInCategoryFrame(
				        EventData.getInstance().getDesignationAndStartDate());
				}
				});
			JMenuItem jmKatTeilen = new JMenuItem();
				jmKatTeilen.setIcon(new ImageIcon("images/split.gif"));
				jmKatTeilen.setText(Translator.translate("category.part.title"));
				jmKatTeilen.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent evt)
					{
						new CategorySplitFrame();
					}
				});
			// Search is added in every mode, while the category split entry is hidden in
			// restricted mode.
			editMenu.add(searchNominationsItem);
			if (!MainFrame.getInstance().isRestrictedMode()) editMenu.add(jmKatTeilen);
			
			
		// editSeparator3 opens the last group of the Edit menu, which holds only the delete
		// submenu.
		editMenu.add(editSeparator3);     /////////////////////////////////////////////////////////////
		                                 // SUB EDIT  - result editing
		                                /////////////////////////////////////////////////////////////

			////////////////////////////////////////////////////////////////
		    //////////////   Result edit                      //////////////
		            ////////////////////////////////////////////////////////////////
			
		            deleteMenu.setText(Translator.translate("system.delete"));
		    		// In the delete submenu, every entry except the results-database one opens
		    		// CategorySelectFrame with its own code. In menu order these are 4, 5, 17, 14,
		    		// 8 and 7. The results-database entry instead asks for confirmation and
		    		// deletes directly.
		    		deleteMenu.setIcon(new ImageIcon("images/mop0b.gif"));
		
			    	deleteDrawItem.setText(Translator.translate("main.menu.draw"));
			    	deleteDrawItem.setIcon(new ImageIcon("images/mop0b.gif"));
			    	deleteDrawItem.addActionListener(new ActionListener()
			    	{
			    	public void actionPerformed(ActionEvent evt)
			    	{
			    		new CategorySelectFrame(4);
			    	}
			    	});
			    	deleteMenu.add(deleteDrawItem);
			    	deleteMenu.addSeparator();
			    	
			    	//////////////////////////////////////////////////////////////
					////////////  Delete Mitschrift  DB                ///////////
					////////////////////////////////////////////////////////////
					
					JMenuItem jdelwrite = new JMenuItem();
					jdelwrite.setText(Translator.translate("main.menu.writedraw"));
					jdelwrite.setIcon(new ImageIcon("images/mop0b.gif"));
					jdelwrite.addActionListener(new ActionListener()
					{
						public void actionPerformed(ActionEvent evt)
						{
							new CategorySelectFrame(5);
						}
					});
					deleteMenu.add(jdelwrite);
					
			    	deleteTextFileItem.setText(Translator.translate(
			    	  "main.menu.draw.textfile"));
			    	deleteTextFileItem.setIcon(new ImageIcon("images/mop0b.gif"));
			    	deleteTextFileItem.addActionListener(new ActionListener()
			    	{
			    	public void actionPerformed(ActionEvent evt)
			    	{
			    	 new CategorySelectFrame(6);
			    	}
			    	});
			    	
			    	JMenuItem jdelpoolsieger = new JMenuItem();
			    	jdelpoolsieger.setIcon(new ImageIcon("images/mop0b.gif"));
			    	jdelpoolsieger.setText(Translator.translate("poolwinner.head"));
			    	jdelpoolsieger.addActionListener(new ActionListener()
			    	{
			    	public void actionPerformed(ActionEvent evt)
			    	{
			    	 new CategorySelectFrame(17);
			    	}
			    	});
			    	
			    	JMenuItem jdeltrost = new JMenuItem();
			    	jdeltrost.setIcon(new ImageIcon("images/mop0b.gif"));
			    	jdeltrost.setText(Translator.translate("draw.repecharge"));
			    	jdeltrost.addActionListener(new ActionListener()
			    	{
			    	public void actionPerformed(ActionEvent evt)
			    	{
			    	 new CategorySelectFrame(14);
			    	}
			    	});
			    	// The separators are added between the entries one by one, so each entry sits
			    	// in its own group.
			    	deleteMenu.addSeparator();
			    	deleteMenu.add(jdelpoolsieger);
			    	
			    	deleteMenu.addSeparator();
			    	deleteMenu.add(jdeltrost);
			    	
			    	deleteMenu.addSeparator();
			    	
			    	JMenuItem jmErgKat = new JMenuItem();
			    	jmErgKat.setText(Translator.translate("main.menu.results.db.cats"));
			    	jmErgKat.setIcon(new ImageIcon("images/mop0b.gif"));
			    	jmErgKat.addActionListener(new ActionListener()
			    	{
			    		public void actionPerformed(ActionEvent evt)
			    		{
			    			new CategorySelectFrame(8);
			    		}
			    	});
			    	deleteMenu.add(jmErgKat);
			    	
			    	
			    	deleteResultsDbItem.setText(Translator.translate(
			    			  "main.menu.results.db"));
			    	deleteResultsDbItem.setIcon(new ImageIcon("images/mop0b.gif"));
			    	deleteResultsDbItem.addActionListener(new ActionListener()
			    	{
			    		public void actionPerformed(ActionEvent evt) 
			    	 	{ 		
			    	 		int erg;
			    	 		try
			    	 		{
		    				// The prompt is built from two translated keys joined by a space, and
		    				// the dock window is passed to it. Only a return value of 0 leads to
		    				// deleteAllResults; any other value leaves the results untouched.
		    				erg = DeleteDataDialog.confirm(Translator.translate("question.delete.delete.result") + " " + Translator.translate("question.delete.delete.file2"), Translator.translate("general.attention"), mainWindow);    	 			
		    		 		if (erg == 0) 
		    		 		{
		    		 			ResultQueries.deleteAllResults();
		    		 		}
			    	 		}
			    	 		catch (Exception e)
			    	 		{
			    	 			// Any exception from the dialog or from the deletion is printed to
			    	 			// standard error and otherwise ignored. The user gets no message
			    	 			// when the deletion fails.
			    	 			e.printStackTrace();
			    	 		}
			    			}
			    	});
			    	deleteMenu.add(deleteResultsDbItem);
			    	deleteMenu.addSeparator();
			    	
			    	deleteNominationsItem.setText(Translator.translate(
			    	  "main.menu.nominations"));
			    	deleteNominationsItem.setIcon(new ImageIcon("images/mop0b.gif"));
			    	deleteNominationsItem.addActionListener(new ActionListener()
			    	{
			    		public void actionPerformed(ActionEvent evt)
			    		{
			    			new CategorySelectFrame(7);
			    		}
			    	});
			    	deleteMenu.add(deleteNominationsItem);
			    	
			    	// The whole delete submenu, and with it every deletion entry, is hidden in
			    	// restricted mode.
			    	if (!MainFrame.getInstance().isRestrictedMode()) editMenu.add(deleteMenu);
			    	
		
		add(editMenu);

		
		
		
		
		/////////////////////////////////////////////////////////////////////
		/////////////////////////////////////////////////////////////////////
		///////////////  S E T T I N G S   U N D E R  T H E  H O O D  ///////
		/////////////////////////////////////////////////////////////////////
		/////////////////////////////////////////////////////////////////////

		

		settingsMenu.setText(Translator.translate("system.settings"));
		settingsMenu.setMnemonic('E');
		settingsMenu.setIcon(new ImageIcon("images/gifcon.gif"));

		settingsItem.setAccelerator(KeyStroke.getKeyStroke(
		  KeyEvent.VK_P, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
		settingsItem.setText(Translator.translate("system.settings"));
		settingsItem.setIcon(new ImageIcon("images/gifcon.gif"));
		settingsItem.addActionListener(new ActionListener()
		{
		 public void actionPerformed(ActionEvent evt)
		 {
			  // SettingsFrame receives the dock window and is made visible here.
			  new SettingsFrame(mainWindow).setVisible(true);
		 }
		});
		settingsMenu.add(settingsItem);
		
		settingsMenu.addSeparator();

		/////////////////////////////////////////////////////////////////
		//////////////////////  Email Settings   ////////////////////////
		/////////////////////////////////////////////////////////////////

		final JMenuItem emailsettings = new JMenuItem("Email Smtp");
		emailsettings.setIcon(new ImageIcon("images/email_go.png"));
		emailsettings.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				
				// A fresh SmtpConfig is created on every click and passed to the dialog together
				// with null as the first argument. The dialog is then shown.
				SmtpSettingsDialog dialog = new SmtpSettingsDialog(null, new SmtpConfig());
				   dialog.setVisible(true);
				
			}
		});
		
		settingsMenu.add(emailsettings);
		

		
		/////////////////////////////////////////////////////////////////
		//////////////////////  Language Settings   ////////////////////////
		/////////////////////////////////////////////////////////////////

		final JMenu mlang = new JMenu(Translator.translate("db.connection.language"));
				// The loop builds one item per entry of LANGUAGE_NAMES, with the flag icon taken
				// from the same index of LANGUAGE_FLAG_PATHS. The flag array must be at least as
				// long as the name array, or building the menu fails with
				// ArrayIndexOutOfBoundsException.
				for (int i=0; i<AppConstants.LANGUAGE_NAMES.length; i++) {
						mi = new JMenuItem(AppConstants.LANGUAGE_NAMES[i]);
						mi.setIcon(new ImageIcon(AppConstants.LANGUAGE_FLAG_PATHS[i]));
						mi.addActionListener(new ActionListener(){
							public void actionPerformed(ActionEvent evt){
								
								// No action command is set, so the JMenuItem reports its label,
								// the language name, as the command, and trim strips surrounding
								// spaces. For example, a label with a trailing space is stored
								// without it.
								String strlang = evt.getActionCommand().trim();
								// The choice is written to both the MainFrame singleton and
								// AppSettings, and the settings are saved to disk before the
								// layout is saved and undo is called on the dock window.
								MainFrame.getInstance().setLanguage(strlang);
								AppSettings.setLanguage(strlang);
				    		    AppSettings.saveSettings();  	    		    
				    		    mainWindow.saveLayout();
				    		    mainWindow.undo();
							}
						});
						mlang.add(mi);
				}
		       
        settingsMenu.addSeparator();
        settingsMenu.add(mlang);
		
		add(settingsMenu);

		
		
		
		
		
		/////////////////////////////////////////////////////////////////////
		/////////////////////////////////////////////////////////////////////
		/////////////   R E P O R T S   M E N U   U N D E R  T H E  H O O D  //
		/////////////////////////////////////////////////////////////////////
		/////////////////////////////////////////////////////////////////////

	
		reportsMenu.setText(Translator.translate("main.menu.reports"));
		reportsMenu.setMnemonic('Ü');
		reportsMenu.setIcon(new ImageIcon("images/Chart12.gif"));

		
		//////////////////////////////////////////////////////////////////////
		/////////////////////                     Databank DB    //////////////
		//////////////////////////////////////////////////////////////////////
		
		dbReportItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
		// The database report opens ReportLauncher with the translated db.connection.db name and
		// the current designation.
		dbReportItem.setText(Translator.translate("system.db"));
		dbReportItem.setIcon(new ImageIcon("images/Pcomm1b.gif"));
		dbReportItem.addActionListener(new ActionListener()
				{
				public void actionPerformed(ActionEvent evt)
				{
				new ReportLauncher(
				        EventData.getInstance().getDesignationAndStartDate(),
				        Translator.translate("db.connection.db"));
				}
				});
		// Only a user name equal to administrator, compared case-sensitively, keeps this item
		// enabled. getUsername must not return null here, or the bar fails to build.
		if (!MainFrame.getInstance().getUsername().equals("administrator"))
		{
			dbReportItem.setEnabled(false);
		}
		

		//////////////////////////////////////////////////////////////////////
		/////////////////////                     Categories and Age class  //
		//////////////////////////////////////////////////////////////////////	
				
		catsReportItem.setAccelerator(KeyStroke.getKeyStroke(
		  KeyEvent.VK_1, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
		// The numbered accelerators 1 to 9 and 0 in this menu use the platform menu-shortcut
		// modifier, the same as elsewhere in the bar.
		catsReportItem.setText(Translator.translate("main.menu.cats"));
		catsReportItem.setIcon(new ImageIcon("images/Sign0a.gif"));
		catsReportItem.addActionListener(new ActionListener()
		{
		 	 public void actionPerformed(ActionEvent evt)
		 	 {
		  		new ReportLauncher(
		    		EventData.getInstance().getDesignationAndStartDate(),
		    		Translator.translate("statistics.cats"));
		  	}
		});
		reportsMenu.add(catsReportItem);
		

		//////////////////////////////////////////////////////////////////////
		////////////////////                       Clubs                 /////
		//////////////////////////////////////////////////////////////////////
		
		clubsReportItem.setAccelerator(KeyStroke.getKeyStroke(
			  KeyEvent.VK_2, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
			clubsReportItem.setText(Translator.translate("main.menu.clubs"));
			clubsReportItem.setIcon(new ImageIcon("images/Outhouse.gif"));
			clubsReportItem.addActionListener(new ActionListener()
			{
			 public void actionPerformed(ActionEvent evt)
			 {
			  new ReportLauncher(
			    EventData.getInstance().getDesignationAndStartDate(),
			    Translator.translate("statitistic.clubs"));
			 }
			});
		reportsMenu.add(clubsReportItem);

		//////////////////////////////////////////////////////////////////////
		////////////////////                    Names                    //////
		//////////////////////////////////////////////////////////////////////		
		
		namesReportItem.setAccelerator(KeyStroke.getKeyStroke(
			  KeyEvent.VK_3, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
			// The names item is built here but added after the nations overview, so nations
			// appears above names whenever it is shown.
			namesReportItem.setText(Translator.translate("main.menu.names"));
			namesReportItem.setIcon(new ImageIcon("images/Animp.gif"));
			namesReportItem.addActionListener(new ActionListener()
			{
			 public void actionPerformed(ActionEvent evt)
			 {
			  new ReportLauncher(
			    EventData.getInstance().getDesignationAndStartDate(),
			    Translator.translate("statitistic.names"));
			 }
			});
			
		
		//////////////////////////////////////////////////////////////////////
		////////////////////                Uebersicht Nation            //////
		//////////////////////////////////////////////////////////////////////		
		
		JMenuItem uebNation = new JMenuItem();
		uebNation.setText(Translator.translate("main.menu.nats"));
		uebNation.setIcon(new ImageIcon("images/world3.gif"));
		uebNation.addActionListener(new ActionListener()
		{
		 public void actionPerformed(ActionEvent evt)
		 {
		  new ReportLauncher(
		    EventData.getInstance().getDesignationAndStartDate(),
		    Translator.translate("main.menu.nat.report"));
		 }
		});
		// The nations overview is hidden in restricted mode, but the names report that follows is
		// always present.
		if (!MainFrame.getInstance().isRestrictedMode()) reportsMenu.add(uebNation);
		reportsMenu.add(namesReportItem);
		

		// This separator starts the nominations report group, which runs down to the medal
		// entries.
		reportsMenu.add(reportsSeparator);    ///////////////////////////////////////////////////////////////////////
		                                     // SUB REPORT - New Nomination Report 
		
		                                    ///////////////////////////////////////////////////////////////////////

			//////////////////////////////////////////////////////////////////////
			////////////////////  Report Nominations ALL categories    //////
		    //////////////////////////////////////////////////////////////////////
			JMenuItem jmiallnenn = new JMenuItem();
			jmiallnenn.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_9,Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
		      	jmiallnenn.setText(Translator.translate("main.menu.nominations.report"));
		      	jmiallnenn.setIcon(new ImageIcon("images/Clipboard.gif"));
		      	jmiallnenn.addActionListener(new ActionListener()
		      	{
		      	public void actionPerformed(ActionEvent evt)
		      	{
		      	new ReportLauncher(
		      	    EventData.getInstance().getDesignationAndStartDate(),
		      	    Translator.translate("report.nom.all"));
		      	}
		      	});
		    reportsMenu.add(jmiallnenn);
		    
		    //////////////////////////////////////////////////////////////////////
			  ////////////////////  Registration Coaches, Referees, Officials  ////
		    //////////////////////////////////////////////////////////////////////
			  JMenuItem jmiallnenncoachesrefofficial = new JMenuItem();
				// The label is built from three translated keys joined by a comma and a space.
				jmiallnenncoachesrefofficial.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_0,Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
					jmiallnenncoachesrefofficial.setText(Translator.translate("report.nom.all.coaches") + ", " + Translator.translate("report.nom.all.referees") +
																								", " + Translator.translate("report.nom.all.officials"));
			      	jmiallnenncoachesrefofficial.setIcon(new ImageIcon("images/Clipboard.gif"));
			      	jmiallnenncoachesrefofficial.addActionListener(new ActionListener()
			      	{
			      	public void actionPerformed(ActionEvent evt)
			      	{
			      	  // The report name passed to ReportLauncher is assembled exactly like the
			      	  // label, so the label and the report name always match in the current
			      	  // language.
			      	  new ReportLauncher(
			      	      EventData.getInstance().getDesignationAndStartDate(),
			      	      Translator.translate("report.nom.all.coaches") + ", " + Translator.translate("report.nom.all.referees") +
			      	      ", " + Translator.translate("report.nom.all.officials"));
			      	}
			      	});
			    if (!MainFrame.getInstance().isRestrictedMode()) reportsMenu.add(jmiallnenncoachesrefofficial);
			    
			    
			    //////////////////////////////////////////////////////////////////////
				  ////////////////////       Registration Coaches    ////////////
			    //////////////////////////////////////////////////////////////////////
			    
			    JMenuItem jmiallnenncoaches = new JMenuItem();
			    jmiallnenncoaches.setText(Translator.translate("report.nom.all.coaches"));
			    jmiallnenncoaches.setIcon(new ImageIcon("images/Clipboard.gif"));
			    jmiallnenncoaches.addActionListener(new ActionListener()
			      	{
			      	public void actionPerformed(ActionEvent evt)
			      	{
			      	  new ReportLauncher(
			      	      EventData.getInstance().getDesignationAndStartDate(),
			      	      Translator.translate("report.nom.all.coaches"));
			      	}
			      	});
			    if (!MainFrame.getInstance().isRestrictedMode()) reportsMenu.add(jmiallnenncoaches);
			    
			    //////////////////////////////////////////////////////////////////////
				  ////////////////////       Registration Referees    ////////////
			    //////////////////////////////////////////////////////////////////////
			    
			    JMenuItem jmiallnennreferees = new JMenuItem();
			    jmiallnennreferees.setText(Translator.translate("report.nom.all.referees"));
			    jmiallnennreferees.setIcon(new ImageIcon("images/Clipboard.gif"));
			    jmiallnennreferees.addActionListener(new ActionListener()
		      	{
		      	public void actionPerformed(ActionEvent evt)
		      	{
		      	  new ReportLauncher(
		      	      EventData.getInstance().getDesignationAndStartDate(),
		      	      Translator.translate("report.nom.all.referees"));
		      	}
		      	});
			    if (!MainFrame.getInstance().isRestrictedMode()) reportsMenu.add(jmiallnennreferees);
			    
			    //////////////////////////////////////////////////////////////////////
				  ////////////////////       Registration Officials    ////////////
			    //////////////////////////////////////////////////////////////////////
			    
			    JMenuItem jmiallnennofficials = new JMenuItem();
			    jmiallnennofficials.setText(Translator.translate("report.nom.all.officials"));
			    jmiallnennofficials.setIcon(new ImageIcon("images/Clipboard.gif"));
			    jmiallnennofficials.addActionListener(new ActionListener()
		      	{
		      	public void actionPerformed(ActionEvent evt)
		      	{
		      	  new ReportLauncher(
		      	      EventData.getInstance().getDesignationAndStartDate(),
		      	      Translator.translate("report.nom.all.officials"));
		      	}
		      	});
			    if (!MainFrame.getInstance().isRestrictedMode()) reportsMenu.add(jmiallnennofficials);
			    
			    //////////////////////////////////////////////////////////////////////
				  ////////////////////       All registered press    ////////////
			    //////////////////////////////////////////////////////////////////////
			    
				JMenuItem jmpressreg = new JMenuItem();
				jmpressreg.setText(Translator.translate("press.registered"));
				jmpressreg.setIcon(new ImageIcon("images/Clipboard.gif"));
				jmpressreg.addActionListener(new ActionListener()
		      	{
		      	public void actionPerformed(ActionEvent evt)
		      	{
		      	  // Unlike its neighbours, this entry calls a static ReportLauncher method with
		      	  // literal arguments and does not pass the event designation.
		      	  ReportLauncher.showBasicList("",10, 4);
		      	}
		      	});
				if (!MainFrame.getInstance().isRestrictedMode()) reportsMenu.add(jmpressreg);
				
			
			nominationsCountItem.setAccelerator(KeyStroke.getKeyStroke(
			  KeyEvent.VK_4, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
		  nominationsCountItem.setText(Translator.translate(
		    "main.menu.nominations.report.count"));
		  nominationsCountItem.setIcon(new ImageIcon("images/report.png"));
		  nominationsCountItem.addActionListener(new ActionListener()
		  {
		   public void actionPerformed(ActionEvent evt)
		   {
		    
			   // showReport is static and receives only the translated title, again without the
			   // designation.
			   ReportLauncher.showReport(Translator.translate(
			      "main.menu.nominations.report.count"));
		   }
		  });
		 reportsMenu.add(nominationsCountItem);
		  
		  //////////////////////////////////////////////////////////////////////
  		////////////////////       Nominations by category      ////////////////
  		//////////////////////////////////////////////////////////////////////
			nominationsCatsItem.setAccelerator(KeyStroke.getKeyStroke(
			  KeyEvent.VK_5, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
		  nominationsCatsItem.setText(Translator.translate(
		    "main.menu.nominations.report.cats"));
		  nominationsCatsItem.setIcon(new ImageIcon("images/report.png"));
		  nominationsCatsItem.addActionListener(new ActionListener()
		  {
		   public void actionPerformed(ActionEvent evt)
		   {
		    new CategoryReportFrame(EventData.getInstance().getDesignationAndStartDate());
		   }
		  });
		reportsMenu.add(nominationsCatsItem);

		//////////////////////////////////////////////////////////////////////
		////////////////////       Nominations by club      ////////////////
		//////////////////////////////////////////////////////////////////////
		
		 nominationsClubsItem.setAccelerator(KeyStroke.getKeyStroke(
		    KeyEvent.VK_6, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
		  nominationsClubsItem.setText(Translator.translate(
		    "main.menu.nominations.report.clubs"));
		  nominationsClubsItem.setIcon(new ImageIcon("images/report.png"));
		  nominationsClubsItem.addActionListener(new ActionListener()
		  {
		   public void actionPerformed(ActionEvent evt)
		   {
		    new ReportLauncher(
		      EventData.getInstance().getDesignationAndStartDate(),
		      Translator.translate("report.club.registrations"));
		   }
		  });
		reportsMenu.add(nominationsClubsItem);
		
		//////////////////////////////////////////////////////////////////////
		////////////////////       Club categories      ////////////////
		//////////////////////////////////////////////////////////////////////
		
		 clubCatNameItem.setAccelerator(KeyStroke.getKeyStroke(
			  KeyEvent.VK_7, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
			clubCatNameItem.setText(Translator.translate(
			  "main.menu.nominations.report.club.cat.name"));
			clubCatNameItem.setIcon(new ImageIcon("images/report.png"));
			clubCatNameItem.addActionListener(new ActionListener()
			{
			 public void actionPerformed(ActionEvent evt)
			 {
			  // The club-category-name item opens ClubCategoryReportFrame, while the
			  // club-name-category item below opens ClubCategoryFrame. Each receives the current
			  // designation.
			  new ClubCategoryReportFrame(EventData.getInstance().getDesignationAndStartDate());
			 }
			});
		reportsMenu.add(clubCatNameItem);	
		
		//////////////////////////////////////////////////////////////////////
		////////////////////       Club nominations      ////////////////
		//////////////////////////////////////////////////////////////////////
		clubNameCatItem.setAccelerator(KeyStroke.getKeyStroke(
			  KeyEvent.VK_8, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
			clubNameCatItem.setText(Translator.translate(
			  "main.menu.nominations.report.club.name.cat"));
			clubNameCatItem.setIcon(new ImageIcon("images/report.png"));
			clubNameCatItem.addActionListener(new ActionListener()
			{
			 public void actionPerformed(ActionEvent evt)
			 {
			  new ClubCategoryFrame(EventData.getInstance().getDesignationAndStartDate());
			 }
			});
		
		///////////////////// Übersicht nach Nation
		
		JMenuItem jmNatNenn = new JMenuItem();
			jmNatNenn.setText(Translator.translate("main.menu.nominations.report.nations"));
			jmNatNenn.setIcon(new ImageIcon("images/report.png"));
			jmNatNenn.addActionListener(new ActionListener()
			{
			 public void actionPerformed(ActionEvent evt)
			 {
			  new ReportLauncher(
					    EventData.getInstance().getDesignationAndStartDate(),
					    Translator.translate("main.menu.nominations.report.nations"));
			 }
			});
			
			///////////////////// Clubs Entries status
			
			JMenuItem jmStatusClub = new JMenuItem();
			// Both the label and the report name are fixed English strings. ReportLauncher
			// therefore receives the same title whatever the interface language.
			jmStatusClub.setText("Club entries status");
			jmStatusClub.setIcon(new ImageIcon("images/check.gif"));
			jmStatusClub.addActionListener(new ActionListener()
			{
			 public void actionPerformed(ActionEvent evt)
			 {
			  new ReportLauncher(
					    EventData.getInstance().getDesignationAndStartDate(),
					    "Clubs Entries status");
			 }
			});

		// These three items are added together only after all of them are built, so they follow
		// the club-category entry in this order.
		reportsMenu.add(clubNameCatItem);
		reportsMenu.add(jmNatNenn);
		reportsMenu.add(jmStatusClub);
	   
	    
	    //////////////////////////////////////////////////////////////////////
  		////////////////////       Med Stats        ////////////////
  		//////////////////////////////////////////////////////////////////////
			medalsStatItem.setAccelerator(KeyStroke.getKeyStroke(
			  KeyEvent.VK_M, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
		  medalsStatItem.setText(Translator.translate("main.menu.medals.statistic"));
		  medalsStatItem.setIcon(new ImageIcon("images/Chart2.gif"));
		  medalsStatItem.addActionListener(new ActionListener()
		  {
			public void actionPerformed(ActionEvent evt)
		   	{
				// The two medal tables differ only in the first argument, 0 here and 2 for the
				// nation table. The event number is read from EventData when the item is clicked.
				MedalTables.showMedalsByResult(0, 3, EventData.getInstance().getNumber());
		   	}
		  });
		  
		  JMenuItem jmenuNatMedals = new JMenuItem();
			
		  jmenuNatMedals.setText(Translator.translate("main.menu.medals.statistic.nation"));
		  jmenuNatMedals.setIcon(new ImageIcon("images/Chart2.gif"));
		  jmenuNatMedals.addActionListener(new ActionListener()
		  {
			public void actionPerformed(ActionEvent evt)
		   	{
				MedalTables.showMedalsByResult(2, 3, EventData.getInstance().getNumber());
		   	}
		  });
		reportsMenu.addSeparator();
		reportsMenu.add(medalsStatItem);
	    // The per-nation medal table is hidden in restricted mode, while the general one is always
	    // added.
	    if (!MainFrame.getInstance().isRestrictedMode()) reportsMenu.add(jmenuNatMedals);

		add(reportsMenu);

		
		/////////////////////////////////////////////////////////////////////
		/////////////////////////////////////////////////////////////////////
		///// Nenngeld menü
		/////////////////////////////////////////////////////////////////////
		/////////////////////////////////////////////////////////////////////
		
		JMenu jMenuNenngeld = new JMenu();
		
		jMenuNenngeld.setText(Translator.translate("main.fee"));
		jMenuNenngeld.setIcon(new ImageIcon("images/nenngeld.gif"));
		
			JMenuItem miNennKat = new JMenuItem();
			
			miNennKat.setText(Translator.translate("entryfeemodel.head"));
			miNennKat.setIcon(new ImageIcon("images/calculator_edit.png"));
			miNennKat.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent evt)
				{
					// EntryFeeModelFrame is made visible by the listener rather than by its
					// constructor call alone.
					EntryFeeModelFrame efmc = new EntryFeeModelFrame();
					efmc.setVisible(true);
				}
			});
			if (!MainFrame.getInstance().isRestrictedMode()) jMenuNenngeld.add(miNennKat);
			
			JMenuItem miNennVer = new JMenuItem();
			miNennVer.setText(Translator.translate("main.fee.club"));
			miNennVer.setIcon(new ImageIcon("images/fin2.gif"));
			miNennVer.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent evt)
				{
					ClubEntryFeeFrame nenntab;
					// The club fee frame receives the designation, its translated title and null
					// as the third argument, and is then made visible. This entry is added in
					// every mode.
					nenntab = new ClubEntryFeeFrame(
						EventData.getInstance().getDesignationAndStartDate(),
						Translator.translate("main.fee.club"),
						null);
					nenntab.setVisible(true);	
				}
			});
		jMenuNenngeld.add(miNennVer);
		    
		/////////////////////////////////////////////////////////////////
		//////////////////////   Nenngeld Clubs Reports  ////////////////////////
		/////////////////////////////////////////////////////////////////
		JMenuItem mientryfeeclubreports = new JMenuItem();
			mientryfeeclubreports.setIcon(new ImageIcon("images/Outhouse.gif"));
			mientryfeeclubreports.setText(Translator.translate("entry.fee.club.reports"));
			mientryfeeclubreports.addActionListener(new ActionListener()
	    	{
	    		public void actionPerformed(ActionEvent evt)
	    		{
	    			// SelectionFrame also backs the per-club result list, there with 18. Here it
	    			// is opened with 35.
	    			new SelectionFrame(35);
	    		}
	    	});
			
			jMenuNenngeld.add(mientryfeeclubreports);
		
		add(jMenuNenngeld);
		
		/////////////////////////////////////////////////////////////////////
		/////////////////////////////////////////////////////////////////////
		////// TOOLS   T H E  H O O D  //////////////////////////////////////
		/////////////////////////////////////////////////////////////////////
		/////////////////////////////////////////////////////////////////////


		toolsMenu.setText(Translator.translate("main.menu.tools"));
		toolsMenu.setMnemonic('X');
		toolsMenu.setIcon(new ImageIcon("images/Sknife.gif"));

		calculatorItem.setAccelerator(KeyStroke.getKeyStroke(
		  KeyEvent.VK_T, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
		calculatorItem.setText(Translator.translate("main.menu.tools.calculator"));
		calculatorItem.setIcon(new ImageIcon("images/Calc.gif"));
		calculatorItem.addActionListener(new ActionListener()
		{
		 public void actionPerformed(ActionEvent evt)
		 {
		  new CalculatorFrame();
		 }
		});
		toolsMenu.add(calculatorItem);
		
		JMenuItem miPDF = new JMenuItem();

		miPDF.setText(Translator.translate("main.menu.tools.pdfreader"));
		miPDF.setIcon(new ImageIcon("images/pdf.gif"));
		miPDF.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				// PdfViewerWindow is opened with null, so no document is passed in from here.
				new PdfViewerWindow(null);
			}
		});
		JMenuItem miPDFCompress = new JMenuItem();
		// An English phrase is passed through Translator in place of a key.
		miPDFCompress.setText(Translator.translate("Compress PDF"));
		miPDFCompress.setIcon(new ImageIcon("images/pdf.gif"));
		miPDFCompress.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				// A new ShrinkPDF is created on every click, and shrink is called on it.
				ShrinkPDF shrinker = new ShrinkPDF();
				shrinker.shrink();
			}
		});
		
		JMenuItem miZip = new JMenuItem();
		miZip.setIcon(new ImageIcon("images/compress.png"));
		miZip.setText(Translator.translate("zip.zip.title"));
		miZip.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				// Zipping uses a static call, while unzipping constructs an UnzipAction. Both are
				// placed in their own separator group after the PDF pair.
				ZipArchiver.zipChosenFile();
			}
		});
		JMenuItem miUnzip = new JMenuItem();
		miUnzip.setIcon(new ImageIcon("images/decompress.png"));
		miUnzip.setText(Translator.translate("zip.unzip.title"));
		miUnzip.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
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
		
		JMenuItem miNumbMed = new JMenuItem();
		miNumbMed.setText(Translator.translate("main.menu.tools.medails"));
		miNumbMed.setIcon(new ImageIcon("images/Chart2.gif"));
		miNumbMed.addActionListener(new ActionListener()
		{
		 public void actionPerformed(ActionEvent evt)
		 {
		  // The medal-count tool opens the same category picker used by the File and Edit menus,
		  // with code 91.
		  new CategorySelectFrame(91);
		 }
		});
		toolsMenu.add(miNumbMed);

		
		///////////////// Next fight panels and point panels
		
		toolsMenu.addSeparator();

		final JMenuItem minextf = new JMenuItem();
		 
		 minextf.setText(Translator.translate("select.window.title.menu.nextfight"));
		 minextf.setIcon(new ImageIcon("images/nextfight.gif"));
		 minextf.addActionListener(new ActionListener()
		 {
		  public void actionPerformed(ActionEvent evt)
		  {
		   // FightSelectWindow backs three entries, with 1 for next fight, 4 for the pattern
		   // variant and 2 for the point panel.
		   new FightSelectWindow(1);
		  }
		 });
		 
		 final JMenuItem minextfpattern = new JMenuItem();
		 
		 minextfpattern.setText(Translator.translate("select.window.title.menu.nextfight") + " - Pattern");
		 minextfpattern.setIcon(new ImageIcon("images/nextfight.gif"));
		 minextfpattern.addActionListener(new ActionListener()
		 {
		  public void actionPerformed(ActionEvent evt)
		  {
		   new FightSelectWindow(4);
		  }
		 });
		 if (!MainFrame.getInstance().isRestrictedMode()) toolsMenu.add(minextf);
		 if (!MainFrame.getInstance().isRestrictedMode()) toolsMenu.add(minextfpattern);

		 // The separators around the fight and point-panel entries are themselves conditional. In
		 // restricted mode the award-ceremony entry therefore follows the single unconditional
		 // separator directly.
		 if (!MainFrame.getInstance().isRestrictedMode()) toolsMenu.addSeparator();
		 final JMenuItem miPPs = new JMenuItem();
		 
		 miPPs.setText(Translator.translate("select.window.title.menu.pointpanel"));
		 miPPs.setIcon(new ImageIcon("images/clock.png"));
		 miPPs.addActionListener(new ActionListener()
		 {
		  public void actionPerformed(ActionEvent evt)
		  {
		   new FightSelectWindow(2);
		  }
		 });
		 if (!MainFrame.getInstance().isRestrictedMode()) toolsMenu.add(miPPs);
		 
		 if (!MainFrame.getInstance().isRestrictedMode()) toolsMenu.addSeparator();
		 final JMenuItem miawardc = new JMenuItem();
		 
		 miawardc.setText(Translator.translate("select.window.title.menu.awardceremony"));
		 miawardc.setIcon(new ImageIcon("images/podest.png"));
		 miawardc.addActionListener(new ActionListener()
		 {
		  public void actionPerformed(ActionEvent evt)
		  {
		   // Award ceremonies use a static call and are available in every mode.
		   AwardCeremonyManager.showCeremony();
		  }
		 });
		 toolsMenu.add(miawardc);


		//////////////////////////////////////////////////////////////////////
		//////////////////////////////////////////////////////////////////////
		//////////////DTM end of day CALCULATOR///////////////////////////////
		//////////////////////////////////////////////////////////////////////
		//////////////////////////////////////////////////////////////////////
		toolsMenu.addSeparator();
		
		JMenuItem dtmEndOfDayCalculator = new JMenuItem();
		dtmEndOfDayCalculator.setText(Translator.translate("dtm.calculator.title.windowname"));
		dtmEndOfDayCalculator.setIcon(new ImageIcon("images/calculator_16.png"));
		dtmEndOfDayCalculator.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				// The end-of-day calculator is started through a static call, with nothing passed
				// from this bar.
				DTMMain.startEndOfDayCalculatorStandalone();
			}
		});
		toolsMenu.add(dtmEndOfDayCalculator);
		

		// E-Mail sender

		toolsMenu.addSeparator();
		final JMenuItem emailsend = new JMenuItem("Send Email");
		emailsend.setIcon(new ImageIcon("images/email_go.png"));
		emailsend.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				
				// The sender is built with null and a literal second argument, and no method is
				// called on the instance afterwards.
				AccreditationMailSender dialog = new AccreditationMailSender(
						null,
						""
					);
				
			}
		});
		
		toolsMenu.add(emailsend);

		
		// Tools Billing System 
		
			toolsMenu.addSeparator();
						
						final JMenuItem billing = new JMenuItem("Billing System");
						billing.setIcon(new ImageIcon("images/invoice2.png"));
						billing.addActionListener(new ActionListener() {
							public void actionPerformed(ActionEvent evt) {

								try {
								    // The billing window is built in a later event-dispatch task
								    // instead of directly in the listener. The surrounding try
								    // covers only the scheduling call, so exceptions thrown inside
								    // run are not caught by it.
								    SwingUtilities.invokeLater( new Runnable() {
								    	  public void run() {

								    	      // Constructing a JFXPanel starts the JavaFX runtime
								    	      // if it is not already running. That has to happen
								    	      // before Platform.runLater further down can accept
								    	      // work.
								    	      final JFXPanel jfxpanel = new JFXPanel();
										    	  final JFrame masterstage = new JFrame("Billing System");

										            Dimension screenSize = ScreenUtils
										                .getScreenSize2();
										        
										            // The frame takes 75% of each screen dimension and
										            // is centred. The cast truncates the leftover before
										            // the integer division by 2. For a 1920 by 1080
										            // screen, x = 480 / 2 = 240 and y = 270 / 2 = 135,
										            // with a size of 1440 by 810. For a width of 1366,
										            // 1366 - 1024.5 = 341.5 truncates to 341, so x = 170
										            // and the width is 1024.
										            masterstage.setBounds(
										                (int) (screenSize.width - (screenSize.width * 0.75)) / 2,
										                (int) (screenSize.height - (screenSize.height * 0.75)) / 2,
										                (int) (screenSize.width * 0.75), (int) (screenSize.height * 0.75));
										            
										            // The icon file name is itself a translated value,
										            // so the path can differ per language.
										            // Toolkit.getImage loads lazily, and the
										            // MediaTracker then waits until the image is loaded.
										            Image img = Toolkit.getDefaultToolkit().getImage(Translator.translate("window.logo.small"));
										            
										            MediaTracker mt = new MediaTracker(masterstage);
										            mt.addImage(img, 0);
										            
										            try {
										                // waitForAll blocks the event-dispatch thread until
										                // the icon has loaded. If the wait is interrupted,
										                // the trace is printed and the frame continues with
										                // the image as it is.
										                mt.waitForAll();
										            } catch (InterruptedException e) {
										                e.printStackTrace();
										            }
										            masterstage.setIconImage(img);
										            
										            // JFrame's default close operation only hides the
										            // window. This listener also disposes it, so the
										            // native window is released each time it is closed.
										            masterstage.addWindowListener(new WindowAdapter() {
										                public void windowClosing(WindowEvent event) {
										                    try {
										                    	masterstage.setVisible(false);
										                    	masterstage.dispose();
										                    } catch (Exception e) {
										                        e.printStackTrace();
										                    }
										                }
										            });
	
										    	  masterstage.add(jfxpanel);
	
									    	      // The frame is shown with an empty JFXPanel first.
									    	      // The scene is attached later on the JavaFX thread,
									    	      // so the content appears once the FXML has loaded.
									    	      masterstage.setVisible(true);
									    	 	  Platform.runLater( new Runnable() {
											    	          public void run()
											    	          {
									    	             try {
														    	  // The FXML loading and the creation of the Scene run
														    	  // on the JavaFX application thread, as JavaFX
														    	  // requires. Both resources are looked up from the
														    	  // classpath root. If loading throws IOException, the
														    	  // trace is printed and the panel stays empty.
														    	  Parent root = FXMLLoader.load(getClass().getResource("/org/belrerio/set/billing/application/Application.fxml"));
														    	  Scene scene = new Scene(root);
														    	  scene.getStylesheets().add(getClass().getResource("/org/belrerio/set/billing/application/application.css").toExternalForm());
													    	      jfxpanel.setScene(scene);
									    	             } catch (IOException e1) {
														e1.printStackTrace();
									    	    	   }
									    	          }
									    	       });
									    	  }
									    	});
							     } catch (Exception e2) {
							     	e2.printStackTrace();
							     }

							}

						});
			
			
			toolsMenu.add(billing);
			
		
			// Certificate installation
			
			
			 toolsMenu.addSeparator();
							
					JMenuItem installcert = new JMenuItem("Install Certificate");
					installcert.setIcon(new ImageIcon("images/email_go.png"));
							installcert.addActionListener(new ActionListener()
							{
							public void actionPerformed(ActionEvent evt)
							{
							 CertificateInstallFrame certinst = new CertificateInstallFrame();
							 certinst.setVisible(true);
							}
							});
					
					toolsMenu.add(installcert);
					
					
				//TCP/UPD Test tool
											
					 toolsMenu.addSeparator(); 
					 
					final JMenuItem tcpupdtest = new JMenuItem("TCP / UPD Test Tool");
					tcpupdtest.setIcon(new ImageIcon("images/stock_right-with-subpoints-16.png"));
					tcpupdtest.addActionListener(new ActionListener()
							{
							public void actionPerformed(ActionEvent evt)
							{
							 // SocketTest comes from the imported net.sf.sockettest library and is
							 // made visible directly.
							 SocketTest sockettest = new SocketTest();									 
							 sockettest.setVisible(true);
							}
							});
					toolsMenu.add(tcpupdtest);
					
					 toolsMenu.addSeparator(); 
					final JMenuItem httpui = new JMenuItem("HTTP Request client");
					httpui.setIcon(new ImageIcon("images/code.png"));
					httpui.addActionListener(new ActionListener()
							{
							public void actionPerformed(ActionEvent evt)
							{
							  new HttpRequestFrame();
							}
							});
					toolsMenu.add(httpui);
					
					// The database console entry exists only when the MainFrame singleton reports
					// the database mode integrated or local. equals is called on getDbMode's
					// result, so that result must not be null. Any exception while starting the
					// console is printed.
					if ( MainFrame.getInstance().getDbMode().equals("integrated") || MainFrame.getInstance().getDbMode().equals("local") )
					{
						 toolsMenu.addSeparator(); 
						 final JMenuItem h2console = new JMenuItem("Database Console (H2, Mysql, ...)");
						 h2console.setIcon(new ImageIcon("images/database_import.gif"));
						 h2console.addActionListener(new ActionListener()
								{
								public void actionPerformed(ActionEvent evt)
								{ try{
									DatabaseConsole h2console = new DatabaseConsole();
									h2console.start();
									}catch(Exception e){e.printStackTrace();}
								}
								});
						 toolsMenu.add(h2console);
					
					}
					
					toolsMenu.addSeparator();

					final JMenuItem fsvideo = new JMenuItem("Play Fullscreen Video");
					fsvideo.addActionListener(new ActionListener()
							{
							public void actionPerformed(ActionEvent evt)
							{
								// Listeners already run on the event-dispatch thread, but the call
								// is still posted with invokeLater, so it runs after the current
								// menu event has finished. The hide entry below works the same
								// way.
								SwingUtilities.invokeLater(new java.lang.Runnable() { public void run() {	
								
								MainFrame.getInstance().playFullscreenVideo();
								
								}}); 
							}
							});
					toolsMenu.add(fsvideo);
					
					final JMenuItem fsvideohide = new JMenuItem("Hide Fullscreen Video");
					fsvideohide.addActionListener(new ActionListener()
							{
							public void actionPerformed(ActionEvent evt)
							{
								SwingUtilities.invokeLater(new java.lang.Runnable() { public void run() {	
									
									MainFrame.getInstance().hideFullscreenVideo();
									
									}}); 
							}
							});
					toolsMenu.add(fsvideohide);
					
		add(toolsMenu);
		
		/////////////////////////////////////////////////////////////////////
		/////////////////////////////////////////////////////////////////////
		//////////   QR CODE READER - START  ///////////// 
		/////////////////////////////////////////////////////////////////////
		/////////////////////////////////////////////////////////////////////
		
			final JMenu menuQrcode = new JMenu();
		    // The scanner and webcam readers sit in their own top-level menu, added right after
		    // Tools, in every mode.
		    menuQrcode.setText("QRCode Reader");
		    menuQrcode.setToolTipText("QRCode Reader");
		    menuQrcode.setIcon(new ImageIcon("images/qrcode.jpg"));
		    
		    	final JMenuItem menuqrreader1 = new JMenuItem();
		    	menuqrreader1.setText("QRCode Reader from Barcode Scanner");
		    	menuqrreader1.setIcon(new ImageIcon("images/qrcode.jpg"));
		    	menuqrreader1.addActionListener(new ActionListener(){
		           public void actionPerformed (ActionEvent evt) {
		               new BarcodeScanFrame();
		           }});
		    	menuQrcode.add(menuqrreader1);
		    	
		        final JMenuItem menuqrreader = new JMenuItem();
		        menuqrreader.setText("QRCode Reader from Webcam");
		        menuqrreader.setIcon(new ImageIcon("images/qrcode.jpg"));
		        menuqrreader.addActionListener(new ActionListener(){
		           public void actionPerformed (ActionEvent evt) {
		        	   QrCodeReaderFrame qrcodeview = new QrCodeReaderFrame();
		        	   // QrCodeReaderFrame is used as a Runnable and started on a new thread named
		        	   // QRCode Reader, not on the event thread that delivered the click.
		        	   Thread threadqr = new Thread(qrcodeview,"QRCode Reader");
		               threadqr.start();
		            }
		           });
		        menuQrcode.add(menuqrreader);
		        
		        add(menuQrcode);

		/////////////////////////////////////////////////////////////////////
		/////////////////////////////////////////////////////////////////////
		//////////   QR CODE END  ///////////// 
		/////////////////////////////////////////////////////////////////////
		/////////////////////////////////////////////////////////////////////

		/////////////////////////////////////////////////////////////////////
		/////////////////////////////////////////////////////////////////////
		//////////  V I E W    M E N U //////////////////////////
		/////////////////////////////////////////////////////////////////////
		/////////////////////////////////////////////////////////////////////
		viewMenu.setText(Translator.translate("main.menu.view"));
		viewMenu.setMnemonic('A');
		viewMenu.setIcon(new ImageIcon("images/Prgmgr.gif"));
		// Any exception thrown while listing the installed look-and-feels or building their items
		// is caught and ignored. The View menu then keeps whatever entries were made before the
		// failure.
		try
		{
		    // One item is built per installed look-and-feel, labelled with its display name and
		    // using that name as the command. The listener reads the name back from the event.
		    for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels())
		    {
		        JMenuItem mLAF = new JMenuItem();
		        mLAF.setText(info.getName());
		        mLAF.setActionCommand(info.getName());
		        mLAF.addActionListener(new ActionListener()
		        {
		            public void actionPerformed(ActionEvent evt)
		            {
		            	AppSettings.setLookAndFeel(evt.getActionCommand());
		            	// Choosing plain Nimbus resets the dark flag to the string false. The
		            	// Nimbus entry and Nimbus Dark Mode therefore share one look-and-feel and
		            	// differ only in this flag.
		            	if (evt.getActionCommand().equals("Nimbus"))
		    		    	{
		    		    		AppSettings.setSetNimbusDark("false");
		    		    	}
		            	// The settings are saved before the look-and-feel is applied to the dock
		            	// window, and then the layout is saved and undo is called. Every
		            	// look-and-feel entry in this menu ends with these same steps.
		            	AppSettings.saveSettings();	    		    

		            	LookAndFeelManager.applyConfiguredLookAndFeel(mainWindow);
		    		    mainWindow.saveLayout();
		    		    mainWindow.undo();
		            }
		        });
		        viewMenu.add(mLAF);
		    }
		}
		catch (Exception e)
		{
			
		}
		
		nimbusDarkItem = new JMenuItem();
		nimbusDarkItem.setText("Nimbus Dark Mode");
		// The dark flag is stored as a string. Only the exact value true preselects the item, and
		// a null setting would throw here while the bar is being built.
		if (AppSettings.getSetNimbusDark().equals("true"))
		{
			nimbusDarkItem.setSelected(true);
		}
		nimbusDarkItem.setActionCommand("Nimbus Dark Mode");
		nimbusDarkItem.addActionListener(new ActionListener()
	    {
	        public void actionPerformed(ActionEvent evt)
	        {
	        	// The handler sets both the dark flag and Nimbus, so it works whatever
	        	// look-and-feel was active before.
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

		// The five entries below are written out by hand with fixed names rather than taken from
		// the installed list above. Each one stores its name, saves the settings, applies the
		// look-and-feel, saves the layout and calls undo.
		JMenuItem mFlatLightLaf = new JMenuItem();
		mFlatLightLaf.setText("FlatLightLaf");
		mFlatLightLaf.setActionCommand("FlatLightLaf");
		mFlatLightLaf.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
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
		mFlatDarkLaf.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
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
		mFlatIntelliJLaf.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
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
		mFlatDarculaLaf.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				AppSettings.setLookAndFeel("FlatDarculaLaf");
				AppSettings.saveSettings();
				LookAndFeelManager.applyConfiguredLookAndFeel(mainWindow);
				mainWindow.saveLayout();
				mainWindow.undo();
			}
		});
		viewMenu.add(mFlatDarculaLaf);

		JMenuItem mFlatCarbonIntelliJLaf = new JMenuItem();
		mFlatCarbonIntelliJLaf.setText("FlatCarbonIntelliJLaf");
		mFlatCarbonIntelliJLaf.setActionCommand("FlatCarbonIntelliJLaf");
		mFlatCarbonIntelliJLaf.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				AppSettings.setLookAndFeel("FlatCarbonIntelliJLaf");
				AppSettings.saveSettings();
				LookAndFeelManager.applyConfiguredLookAndFeel(mainWindow);
				mainWindow.saveLayout();
				mainWindow.undo();
			}
		});
		viewMenu.add(mFlatCarbonIntelliJLaf);

		JMenuItem mFlatCobalt2Laf = new JMenuItem();
		mFlatCobalt2Laf.setText("FlatCobalt2Laf");
		mFlatCobalt2Laf.setActionCommand("FlatCobalt2Laf");
		mFlatCobalt2Laf.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				AppSettings.setLookAndFeel("FlatCobalt2Laf");
				AppSettings.saveSettings();
				LookAndFeelManager.applyConfiguredLookAndFeel(mainWindow);
				mainWindow.saveLayout();
				mainWindow.undo();
			}
		});
		viewMenu.add(mFlatCobalt2Laf);

		viewMenu.addSeparator();

		JMenuItem dock1 = new JMenuItem();
		dock1.setText("Docking Theme - Eclipse");
		dock1.addActionListener(new ActionListener()
			{
			 public void actionPerformed(ActionEvent evt)
			 {
				 // Each docking-theme entry only stores and saves the theme and shows the
				 // translated restart message. No handler here applies the theme to the open
				 // window.
				 AppSettings.setSetDockingTheme("eclipse"); AppSettings.saveSettings();
				 new MessageDialog(Translator.translate("setting.ppwhitebg.messae.restart"));
			 }
			});
		viewMenu.add(dock1);
		
		JMenuItem dock2 = new JMenuItem();
		dock2.setText("Docking Theme - Basic");
		dock2.addActionListener(new ActionListener()
			{
			 public void actionPerformed(ActionEvent evt)
			 {
				 AppSettings.setSetDockingTheme("basic"); AppSettings.saveSettings();
				 new MessageDialog(Translator.translate("setting.ppwhitebg.messae.restart"));
			 }
			});
		viewMenu.add(dock2);
		
		JMenuItem dock3 = new JMenuItem();
		dock3.setText("Docking Theme - Smooth");
		dock3.addActionListener(new ActionListener()
			{
			 public void actionPerformed(ActionEvent evt)
			 {
				 AppSettings.setSetDockingTheme("smooth"); AppSettings.saveSettings();
				 new MessageDialog(Translator.translate("setting.ppwhitebg.messae.restart"));
			 }
			});
		viewMenu.add(dock3);
	
		JMenuItem dock4 = new JMenuItem();
		dock4.setText("Docking Theme - Flat");
		dock4.addActionListener(new ActionListener()
			{
			 public void actionPerformed(ActionEvent evt)
			 {
				 AppSettings.setSetDockingTheme("flat"); AppSettings.saveSettings();
				 new MessageDialog(Translator.translate("setting.ppwhitebg.messae.restart"));
			 }
			});
		viewMenu.add(dock4);
		
		JMenuItem dock5 = new JMenuItem();
		dock5.setText("Docking Theme - Bubble");
		dock5.addActionListener(new ActionListener()
			{
			 public void actionPerformed(ActionEvent evt)
			 {
				 AppSettings.setSetDockingTheme("bubble"); AppSettings.saveSettings();
				 new MessageDialog(Translator.translate("setting.ppwhitebg.messae.restart"));
			 }
			});
		viewMenu.add(dock5);
		
		add(viewMenu);

		// The caller's panels menu is inserted between View and Help. MenuDecorator is applied to
		// it after this method returns.
		add(panelsMenu);

		
		/////////////////////////////////////////////////////////////////////
		/////////////////////////////////////////////////////////////////////
		//////////  H E L P  /////////////
		/////////////////////////////////////////////////////////////////////
		/////////////////////////////////////////////////////////////////////

		final JMenu menuDoku = new JMenu();
		
	        menuDoku.setText(Translator.translate("main.menu.help"));
	        menuDoku.setToolTipText(Translator.translate("main.menu.view"));
	        menuDoku.setIcon(new ImageIcon("images/doku.gif"));
	        menuDoku.setMnemonic('H');
	        
	        // A HyperlinkLabel component, not a JMenuItem, is placed in the Help menu, so its
	        // click handling comes from that class.
	        HyperlinkLabel docs = new HyperlinkLabel("Documentation", "http://documentation.example");
	        docs.setIcon(new ImageIcon("images/doku2.gif"));
	        menuDoku.add(docs);
		
	        
	        menuDoku.addSeparator();
	        
	        
	        aboutItem.setAccelerator(KeyStroke.getKeyStroke(
					KeyEvent.VK_I, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
				// The About label is a fixed English prefix followed by the application's short
				// name from the MainFrame singleton.
				aboutItem.setText("About " + MainFrame.getInstance().getAppShortName());
				aboutItem.addActionListener(new ActionListener()
				{
				 public void actionPerformed(ActionEvent evt)
				 {
				  new AboutDialog();
				 }
				});             
		      
				changelogItem.setText(Translator.translate("main.menu.help.changelog"));
				changelogItem.setIcon(new ImageIcon("images/changelog.gif"));
				changelogItem.addActionListener(new ActionListener()
				{
				 	 public void actionPerformed(ActionEvent evt)
				 	 {
				  		new ChangelogFrame();
				 	 }
				});
				// The changelog entry comes before About because of this add order.
				menuDoku.add(changelogItem);
				
				menuDoku.add(aboutItem);
				add(menuDoku);
				
		////////////////////////////////////////////////////////////////////////////////
		//////////////////////////////////// - About - End //////////////////////////
		////////////////////////////////////////////////////////////////////////////////	        
		
				JButton block = new JButton("Lock Application");
				block.setIcon(new ImageIcon("images/lock.png"));
				// A plain JButton added after the Help menu sits to its right in the bar. Clicking
				// it constructs a LogonFrame for the dock window.
				block.addActionListener(new ActionListener()
				{
				 public void actionPerformed(ActionEvent evt)
				 { 
					 new LogonFrame(mainWindow);
				 }
				});
				add(block);
				
	}
	
}
