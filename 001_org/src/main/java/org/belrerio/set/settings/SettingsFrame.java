/*
 * Builds the tabbed settings window, deciding which tabs it shows from the system mode string in
 * AppSettings and from the role and branding flags on the MainFrame singleton. The constructor
 * sizes and centres the frame, loads its icon, and then calls buildTabs exactly once. buildTabs
 * creates a JXTaskPaneContainer of settings panes for each tab, wraps it in a scroll pane and
 * panel, and registers it through TabUtils. Tabs are added in code order, so a tab's index depends
 * on which conditions passed. selectTab picks a tab by that index, and selectTabByTitle finds a
 * tab by the text of its label component.
 */
package org.belrerio.set.settings;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.JXTaskPaneContainer;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.gui.tabs.TabUtils;
import org.belrerio.set.i18n.LabelTranslator;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.scoring.Undoable;
import org.belrerio.set.mappings.NameMappingPanel;
import org.belrerio.set.taskpanes.AnimatedDrawPanel;
import org.belrerio.set.taskpanes.AutoSeedPanel;
import org.belrerio.set.taskpanes.AwardCeremonySettingsPane;
import org.belrerio.set.taskpanes.BillingLogoPanel;
import org.belrerio.set.taskpanes.CompetitorNumbersPane;
import org.belrerio.set.taskpanes.DrawLogoPane;
import org.belrerio.set.taskpanes.DrawOptionsPane;
import org.belrerio.set.taskpanes.DrawSettingsPane;
import org.belrerio.set.taskpanes.EventLogoPanel;
import org.belrerio.set.taskpanes.FederationLogoPanel;
import org.belrerio.set.taskpanes.FijlkamJudoPane;
import org.belrerio.set.taskpanes.FijlkamModePane;
import org.belrerio.set.taskpanes.GammaTaskPane;
import org.belrerio.set.taskpanes.ITFSettingsPane;
import org.belrerio.set.taskpanes.ITFTechniqueNamesPane;
import org.belrerio.set.taskpanes.ItfItalyPane;
import org.belrerio.set.taskpanes.ItfLinksPane;
import org.belrerio.set.taskpanes.IwufSettingsPane;
import org.belrerio.set.taskpanes.JjifPane;
import org.belrerio.set.taskpanes.KaratePane;
import org.belrerio.set.taskpanes.LicenseKeyPane;
import org.belrerio.set.taskpanes.LicensePane;
import org.belrerio.set.taskpanes.LicenseTaskPane;
import org.belrerio.set.taskpanes.LimitSettingsPane;
import org.belrerio.set.taskpanes.MacOsPane;
import org.belrerio.set.taskpanes.MainViewPane;
import org.belrerio.set.taskpanes.ManageSeedPanel;
import org.belrerio.set.taskpanes.MatchListPane;
import org.belrerio.set.taskpanes.MedalStatisticPanel;
import org.belrerio.set.taskpanes.ModeSettingsPane;
import org.belrerio.set.taskpanes.NextMatchPane;
import org.belrerio.set.taskpanes.OthersPane;
import org.belrerio.set.taskpanes.PassportPane;
import org.belrerio.set.taskpanes.PointDrawSettingsPane;
import org.belrerio.set.taskpanes.PointPanelSettingsPane;
import org.belrerio.set.taskpanes.RankingExportPanel;
import org.belrerio.set.taskpanes.RankingValuesPanel;
import org.belrerio.set.taskpanes.ResultListSettingsPane;
import org.belrerio.set.taskpanes.RussianModePane;
import org.belrerio.set.taskpanes.SeedModePanel;
import org.belrerio.set.taskpanes.SponsorLogoTaskPane;
import org.belrerio.set.taskpanes.TatamiNamesPane;
import org.belrerio.set.taskpanes.UserTaskPane;
import org.belrerio.set.taskpanes.WkfIdTaskPane;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.os.MacOsUtils;
import org.belrerio.set.utils.os.OsDetector;

/**
 * Each instance builds all of its tabs and panes in the constructor, so a new SettingsFrame
 * reflects the mode and flags at the time it is created, not later changes.
 */
public class SettingsFrame extends JFrame {

private static final long serialVersionUID = -7644759196058116875L;
    
    /**
     * Created in buildTabs, which the constructor calls, so it is non-null once construction
     * returns; selectTab and selectTabByTitle both depend on that.
     */
    private JTabbedPane tabbedPane;
    
    
    /**
     * Kept only so it can be handed to the LicensePane on the first tab.
     */
    private Undoable mainWindow;
    
    /**
     * The close shortcut is bound before any other setup, and the window listener is attached
     * last, after every tab has been built.
     */
    public SettingsFrame(Undoable mainwindow) {
    	MacOsUtils.bindCloseWindowShortcut(this);
        mainWindow=mainwindow;
    	
        // Screen size comes from ScreenUtils, not the AWT toolkit, and feeds only the centring
        // arithmetic below.
        Dimension	screenSize = ScreenUtils.getScreenSize2();
				
		// Centres a fixed 1000 by 700 frame; on a 1920 by 1080 screen the origin is
		// ((1920-1000)/2, (1080-700)/2) = (460, 190), while a screen narrower than 1000, say 800,
		// gives x = -100 and the frame starts off the left edge.
		setBounds ((screenSize.width - 1000) / 2,
				   (screenSize.height - 700) / 2,
				   1000,
				   700);
        
		// The icon path itself comes from the translation table under the key "window.logo.small",
		// so each language bundle can point at a different file.
		Image img = getToolkit().getImage(Translator.translate("window.logo.small")); 
		// The MediaTracker blocks until the toolkit finishes loading the image, because getImage
		// returns immediately and may still be loading in the background.
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img,0);
		try {
			// An interrupt is swallowed and construction carries on, so the icon may be set while
			// it is only partly loaded.
			mt.waitForAll();
			} catch (InterruptedException e1) {}		
		setIconImage(img);

		setTitle(Translator.translate("system.settings"));
		
		// Tabs must exist before updateComponentTreeUI runs, so that every pane created here picks
		// up the current look and feel.
		buildTabs();

        // Re-applies the installed look and feel to the whole tree just built, covering panes
        // whose UI delegates were created before a look-and-feel change.
        SwingUtilities.updateComponentTreeUI(this);
        // Hiding alone would keep every pane's native resources alive; disposing releases them
        // each time the user closes the window.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent event) {        	
                SettingsFrame.this.setVisible(false);
                SettingsFrame.this.dispose();
            }
        });
        
		
    }    
    /**
     * Tabs appear in the order these blocks run, and the license tab is always index 0, which is
     * the only index that selectTab can rely on regardless of mode and flags. Each optional block
     * tests AppSettings.getSystemMode() against string literals and MainFrame flags afresh. For
     * example, in mode "2" the limit tab at most stays among the mode-filtered ones, so later
     * indices shift.
     */
    private void buildTabs() {

        tabbedPane = new JTabbedPane();
        // Setting the layout on a JFrame applies it to the content pane, and a 1 by 1 grid makes
        // the single tabbed pane fill the whole window.
        setLayout(new GridLayout(1, 1));
        add(tabbedPane);

        
        // Every tab uses this wrapping: an opaque JXTaskPaneContainer holding the panes, inside a
        // JScrollPane so long stacks scroll, inside a 1 by 1 grid panel so the scroll pane fills
        // the tab.
        JPanel plicense = new JPanel();
        JXTaskPaneContainer tpclicense=new JXTaskPaneContainer();
        tpclicense.setOpaque(true);
        // LicensePane is the only pane that receives the frame's Undoable.
        tpclicense.add(new LicensePane(mainWindow));
        // The key pane is added only when none of the league-logo, judge-role or branded-none
        // flags is set, and the further license pane also needs the club-logo flag to be off.
        if (!MainFrame.getInstance().isLeagueLogo() && !MainFrame.getInstance().isJudgeRole() && !MainFrame.getInstance().isBrandedNone()){        	
        	tpclicense.add(new LicenseKeyPane());
        	if (!MainFrame.getInstance().isClubLogo())
        		tpclicense.add(new LicenseTaskPane());
        }
        plicense.setLayout(new GridLayout(1, 1));
        plicense.add(new JScrollPane(tpclicense));
        // TabUtils.addTab adds the tab with its icon. selectTabByTitle later reads back the tab
        // component as a JLabel, so TabUtils must keep installing one for title lookup to work.
        TabUtils.addTab(tabbedPane, Translator.translate("license.manager.title"), new ImageIcon("images/license_key.png"), plicense);        
        
        
        // The user tab exists only in system mode "0", which is also the only mode for the award
        // ceremony, name-mapping and ranking export tabs.
        if (AppSettings.getSystemMode().equals("0")){
	        JPanel puser = new JPanel();
	        JXTaskPaneContainer tpcuser=new JXTaskPaneContainer();
	        tpcuser.setOpaque(true);
	        tpcuser.add(new UserTaskPane());
	        puser.setLayout(new GridLayout(1, 1));
	        puser.add(new JScrollPane(tpcuser));
	        TabUtils.addTab(tabbedPane, "User", new ImageIcon("images/Keys.gif"), puser);       
        }
        
        // Uses the same three-flag test as the license key pane, without the club-logo check.
        if (!MainFrame.getInstance().isLeagueLogo() && !MainFrame.getInstance().isJudgeRole() && !MainFrame.getInstance().isBrandedNone()){        
	        JPanel pcompnum = new JPanel();
	        JXTaskPaneContainer tpccompnum=new JXTaskPaneContainer();
	        tpccompnum.setOpaque(true);
	        tpccompnum.add(new CompetitorNumbersPane());
	        pcompnum.setLayout(new GridLayout(1, 1));
	        pcompnum.add(new JScrollPane(tpccompnum));
	        TabUtils.addTab(tabbedPane, Translator.translate("competitor.numbers.title"), new ImageIcon("images/point.png"), pcompnum);
        }
        
        // Only mode "1" hides the limit tab.
        if (!AppSettings.getSystemMode().equals("1")){
        
	        JPanel pentrylimit = new JPanel();
	        JXTaskPaneContainer tpcentrylimit=new JXTaskPaneContainer();
	        tpcentrylimit.setOpaque(true);
	        tpcentrylimit.add(new LimitSettingsPane());
	        pentrylimit.setLayout(new GridLayout(1, 1));
	        pentrylimit.add(new JScrollPane(tpcentrylimit));
	        TabUtils.addTab(tabbedPane, Translator.translate("general.limit"), new ImageIcon("images/table_delete.png"), pentrylimit);
        
        }
        
        // The match list and draw tabs share the same condition, so both are skipped whenever the
        // mode is "2" or the club-logo flag is set.
        if (!AppSettings.getSystemMode().equals("2") && !MainFrame.getInstance().isClubLogo()){        
	        JPanel pmatchlist = new JPanel();
	        JXTaskPaneContainer tpcmatchlist=new JXTaskPaneContainer();
	        tpcmatchlist.setOpaque(true);
	        tpcmatchlist.add(new MatchListPane());
	        pmatchlist.setLayout(new GridLayout(1, 1));
	        pmatchlist.add(new JScrollPane(tpcmatchlist));
	        TabUtils.addTab(tabbedPane, Translator.translate("matchlist.text"), new ImageIcon("images/orientation_portrait.png"), pmatchlist);        
	        }
	   
        if (!AppSettings.getSystemMode().equals("2") && !MainFrame.getInstance().isClubLogo()){        
	        JPanel pdraw = new JPanel();
	        JXTaskPaneContainer tpcdraw=new JXTaskPaneContainer();
	        tpcdraw.setOpaque(true);
	        	// All three draw panes share one container, so they stack in this order within a
	        	// single tab.
	        	tpcdraw.add(new DrawOptionsPane());
	        	tpcdraw.add(new DrawSettingsPane());
	        tpcdraw.add(new DrawLogoPane());
	        pdraw.setLayout(new GridLayout(1, 1));
	        pdraw.add(new JScrollPane(tpcdraw));
	        TabUtils.addTab(tabbedPane, Translator.translate("main.menu.draw") + " / " + Translator.translate("main.menu.writedraw"), new ImageIcon("images/draw.png"), pdraw);        
        }
        
        if (!AppSettings.getSystemMode().equals("2")){
	        JPanel pdrawpoint = new JPanel();
	        JXTaskPaneContainer tpcdrawpoint=new JXTaskPaneContainer();
	        tpcdrawpoint.setOpaque(true);
	        tpcdrawpoint.add(new PointDrawSettingsPane());
	        pdrawpoint.setLayout(new GridLayout(1, 1));
	        pdrawpoint.add(new JScrollPane(tpcdrawpoint));
	        // The title is two translated strings joined with nothing between them, so any spacing
	        // has to come from the translation of "file.points.beginning".
	        TabUtils.addTab(tabbedPane, Translator.translate("file.points.beginning") + Translator.translate("main.menu.draw"), new ImageIcon("images/compnum.png"), pdrawpoint);
        }
        
        
        // Seeding needs the mode to be neither "2" nor "1" and the club-logo flag to be off; its
        // three panes stack in the order added.
        if (!AppSettings.getSystemMode().equals("2") && !AppSettings.getSystemMode().equals("1") && !MainFrame.getInstance().isClubLogo()){
	        JPanel pseed = new JPanel();
	        JXTaskPaneContainer tpcseed=new JXTaskPaneContainer();
	        tpcseed.setOpaque(true);
	        tpcseed.add(new SeedModePanel());
	        tpcseed.add(new AutoSeedPanel());
	        tpcseed.add(new ManageSeedPanel());        
	        pseed.setLayout(new GridLayout(1, 1));
	        pseed.add(new JScrollPane(tpcseed));
	        TabUtils.addTab(tabbedPane, "Seeding", new ImageIcon("images/art7.gif"), pseed);
        }


        // The logo tab is added in every mode and for every flag combination, so it is always
        // present.
        JPanel pdrawlogo = new JPanel();
        JXTaskPaneContainer tpcdrawlogo=new JXTaskPaneContainer();
        tpcdrawlogo.setOpaque(true);
        tpcdrawlogo.add(new EventLogoPanel());
        tpcdrawlogo.add(new SponsorLogoTaskPane());
        tpcdrawlogo.add(new FederationLogoPanel());
        tpcdrawlogo.add(new BillingLogoPanel());
        
        pdrawlogo.setLayout(new GridLayout(1, 1));
        pdrawlogo.add(new JScrollPane(tpcdrawlogo));
        TabUtils.addTab(tabbedPane, 	Translator.translate("accreditation.eventlogo")+
				                        " / "+
				                        Translator.translate("accreditation.sponsorlogo"),
                                     	new ImageIcon("images/image.gif"), 
                                     	pdrawlogo);        


        if (!AppSettings.getSystemMode().equals("2") && !MainFrame.getInstance().isClubLogo()){
	        JPanel ppp = new JPanel();
	        JXTaskPaneContainer tpcpp=new JXTaskPaneContainer();
	        tpcpp.setOpaque(true);
	        tpcpp.add(new PointPanelSettingsPane());
	        ppp.setLayout(new GridLayout(1, 1));
	        ppp.add(new JScrollPane(tpcpp));
	        TabUtils.addTab(tabbedPane, "Point Panel", new ImageIcon("images/clock.png"), ppp);
        } 
        
        if (!AppSettings.getSystemMode().equals("2") && !MainFrame.getInstance().isClubLogo()){        
	        JPanel peska = new JPanel();
	        JXTaskPaneContainer tpceska=new JXTaskPaneContainer();
	        tpceska.setOpaque(true);
	        tpceska.add(new ModeSettingsPane());
	        peska.setLayout(new GridLayout(1, 1));
	        peska.add(new JScrollPane(tpceska));
	        // Passing null as the icon gives a text-only tab; the second half of the title is a
	        // fixed literal appended to the translated one.
	        TabUtils.addTab(tabbedPane, Translator.translate("eska.mode")+ " / SKDUN", null, peska);
	        }
        
        if (!AppSettings.getSystemMode().equals("2")){
	        JPanel pmainview = new JPanel();
	        JXTaskPaneContainer tpcmainview=new JXTaskPaneContainer();
	        tpcmainview.setOpaque(true);
	        tpcmainview.add(new MainViewPane());
	        pmainview.setLayout(new GridLayout(1, 1));
	        pmainview.add(new JScrollPane(tpcmainview));
	        TabUtils.addTab(tabbedPane, Translator.translate("nextfight.menu.view.main"), new ImageIcon("images/amonitor.png"), pmainview);
        }

        if (!AppSettings.getSystemMode().equals("2") && !AppSettings.getSystemMode().equals("1")){
	        JPanel presult = new JPanel();
	        JXTaskPaneContainer tpcresult=new JXTaskPaneContainer();
	        tpcresult.setOpaque(true);
	        tpcresult.add(new ResultListSettingsPane());
	        presult.setLayout(new GridLayout(1, 1));
	        presult.add(new JScrollPane(tpcresult));
	        TabUtils.addTab(tabbedPane, Translator.translate("result.list.list"), new ImageIcon("images/table.gif"), presult);
        }

        if (!AppSettings.getSystemMode().equals("2") && !AppSettings.getSystemMode().equals("1")){
	        JPanel pmedals = new JPanel();
	        JXTaskPaneContainer tpcmedals=new JXTaskPaneContainer();
	        tpcmedals.setOpaque(true);
	        tpcmedals.add(new MedalStatisticPanel());
	        pmedals.setLayout(new GridLayout(1, 1));
	        pmedals.add(new JScrollPane(tpcmedals));
	        TabUtils.addTab(tabbedPane, Translator.translate("main.menu.medals.statistic"), new ImageIcon("images/medal_gold.png"), pmedals);        
	        }
	   
        // This tab's title goes through LabelTranslator rather than Translator, unlike the tabs
        // around it.
        if (!MainFrame.getInstance().isLeagueLogo() && !MainFrame.getInstance().isJudgeRole() && !MainFrame.getInstance().isBrandedNone() && !MainFrame.getInstance().isClubLogo()){        
	        
        	//WKF ID
	        JPanel pwkfid = new JPanel();
	        JXTaskPaneContainer tpcwkfid=new JXTaskPaneContainer();
	        tpcwkfid.setOpaque(true);
	        tpcwkfid.add(new WkfIdTaskPane());
	        pwkfid.setLayout(new GridLayout(1, 1));
	        pwkfid.add(new JScrollPane(tpcwkfid));
	        TabUtils.addTab(tabbedPane, LabelTranslator.translate("wkf.id"), new ImageIcon("images/wkfid.png"), pwkfid);
        
        }

        // Besides the four MainFrame flags tested for the previous tab, the passport tab also
        // requires the mode not to be "1".
        if (!AppSettings.getSystemMode().equals("1") && !MainFrame.getInstance().isLeagueLogo() && !MainFrame.getInstance().isJudgeRole() && !MainFrame.getInstance().isBrandedNone() && !MainFrame.getInstance().isClubLogo()){        
	        
        	//Passport ID
	        JPanel ppassport = new JPanel();
	        JXTaskPaneContainer tpcpassport=new JXTaskPaneContainer();
	        tpcpassport.setOpaque(true);
	    	tpcpassport.add(new PassportPane());	    	
	        ppassport.setLayout(new GridLayout(1, 1));
	        ppassport.add(new JScrollPane(tpcpassport));
	        TabUtils.addTab(tabbedPane, Translator.translate("passportid"), new ImageIcon("images/passport.png"), ppassport);
        
        }
        
        if (!MainFrame.getInstance().isLeagueLogo() && !MainFrame.getInstance().isJudgeRole() && !MainFrame.getInstance().isBrandedNone() && !MainFrame.getInstance().isClubLogo()){        
	        
        	//JJIF
	        JPanel ppassport = new JPanel();
	        JXTaskPaneContainer tpcpassport=new JXTaskPaneContainer();
	        tpcpassport.setOpaque(true);
	        tpcpassport.add(new JjifPane());
	        ppassport.setLayout(new GridLayout(1, 1));
	        ppassport.add(new JScrollPane(tpcpassport));
	        TabUtils.addTab(tabbedPane, "JJIF", null, ppassport);
        
        }


			if (!AppSettings.getSystemMode().equals("2") && !MainFrame.getInstance().isClubLogo()){
			JPanel pitalien = new JPanel();
			JXTaskPaneContainer tpcitalien=new JXTaskPaneContainer();
			tpcitalien.setOpaque(true);
			// The karate and judo panes are created first because FijlkamModePane takes references
			// to them; the same instances are then added below it, so the mode pane can act on
			// panes that share its tab.
			KaratePane tpkarate=new KaratePane();
			FijlkamJudoPane tpjudo=new FijlkamJudoPane();
			tpcitalien.add(new FijlkamModePane(tpkarate,tpjudo));
			tpcitalien.add(tpkarate);
			tpcitalien.add(tpjudo);
			pitalien.setLayout(new GridLayout(1, 1));
			pitalien.add(new JScrollPane(tpcitalien));
			TabUtils.addTab(tabbedPane, "Fijlkam", new ImageIcon("images/flags_small/ita.png"), pitalien);
			}
			
			if (!AppSettings.getSystemMode().equals("2") && !MainFrame.getInstance().isClubLogo()){
			JPanel prussia = new JPanel();
			JXTaskPaneContainer tpcrussia=new JXTaskPaneContainer();
			tpcrussia.setOpaque(true);
			tpcrussia.add(new RussianModePane());
			prussia.setLayout(new GridLayout(1, 1));
			prussia.add(new JScrollPane(tpcrussia));
			TabUtils.addTab(tabbedPane, "Russian Mode", new ImageIcon("images/flags_small/rus.png"), prussia);
			}
			
			if (!AppSettings.getSystemMode().equals("2") && !MainFrame.getInstance().isClubLogo()){
			JPanel pwmmaa = new JPanel();
			JXTaskPaneContainer tpwmmaa=new JXTaskPaneContainer();
			tpwmmaa.setOpaque(true);
			tpwmmaa.add(new GammaTaskPane());
			pwmmaa.setLayout(new GridLayout(1, 1));
			pwmmaa.add(new JScrollPane(tpwmmaa));
			TabUtils.addTab(tabbedPane, "GAMMA Mode", new ImageIcon("images/wmmaa.png"), pwmmaa);
			}
			
			
			
			// Next match is hidden in mode "2" and in mode "4", the only place mode "4" is tested
			// in this method.
			if (!AppSettings.getSystemMode().equals("2") && !AppSettings.getSystemMode().equals("4") && !MainFrame.getInstance().isClubLogo()){
		        //Next Match
		        JPanel pnextmatch = new JPanel();
		        JXTaskPaneContainer tpnextmatch=new JXTaskPaneContainer();
		        tpnextmatch.setOpaque(true);
		        tpnextmatch.add(new NextMatchPane());
		        pnextmatch.setLayout(new GridLayout(1, 1));
		        pnextmatch.add(new JScrollPane(tpnextmatch));
		        TabUtils.addTab(tabbedPane, Translator.translate("nextmatch.title"), new ImageIcon("images/arrow_right.png"), pnextmatch);
			}
	        
			// Award ceremony settings appear only in mode "0", next to the other mode-"0"-only
			// tabs.
			if (AppSettings.getSystemMode().equals("0")){
		        //Award Ceremony
		        JPanel pawardceremony = new JPanel();
		        JXTaskPaneContainer tpawardceremony=new JXTaskPaneContainer();
		        tpawardceremony.setOpaque(true);
		        tpawardceremony.add(new AwardCeremonySettingsPane());
		        pawardceremony.setLayout(new GridLayout(1, 1));
		        pawardceremony.add(new JScrollPane(tpawardceremony));
		        TabUtils.addTab(tabbedPane, Translator.translate("award.ceremony.title"), new ImageIcon("images/podest.png"), pawardceremony);
				}
	        
        // The others tab is unconditional. On macOS a second pane is stacked under OthersPane, so
        // that tab's contents vary by platform while its position does not.
        JPanel pothers = new JPanel();
        JXTaskPaneContainer tppothers=new JXTaskPaneContainer();
        tppothers.setOpaque(true);        
        tppothers.add(new OthersPane());
        if (OsDetector.isMacOs()){
        	tppothers.add(new MacOsPane());
        }
        pothers.setLayout(new GridLayout(1, 1));
        pothers.add(new JScrollPane(tppothers));
        TabUtils.addTab(tabbedPane, Translator.translate("main.others"), null, pothers);
        
        if (AppSettings.getSystemMode().equals("0")){
	        // NameMappingPanel is added directly, without a task pane container or scroll pane, so
	        // it must handle its own layout and scrolling.
	        TabUtils.addTab(tabbedPane, "Monitor / DTM Area Name Replace", new ImageIcon("images/clients.png"), new NameMappingPanel());
        }
        
        
        // Five panes share one tab in this order; the block is skipped when the mode is "2" or the
        // club-logo flag is set.
        if (!AppSettings.getSystemMode().equals("2") && !MainFrame.getInstance().isClubLogo()){        
	        JPanel pitf = new JPanel();
	        JXTaskPaneContainer tcpitf=new JXTaskPaneContainer();
	        tcpitf.setOpaque(true);
	        tcpitf.add(new ITFSettingsPane());
	        tcpitf.add(new ItfLinksPane());
	        tcpitf.add(new ItfItalyPane());
	        tcpitf.add(new ITFTechniqueNamesPane());
	        tcpitf.add(new TatamiNamesPane());
	        
	        pitf.setLayout(new GridLayout(1, 1));
	        pitf.add(new JScrollPane(tcpitf));
	        TabUtils.addTab(tabbedPane, "ITF Mode", new ImageIcon("images/itf.png"), pitf);
        }
        
        if (AppSettings.getSystemMode().equals("0")){        
	        
	        JPanel pranking = new JPanel();
	        JXTaskPaneContainer tpcranking=new JXTaskPaneContainer();
	        tpcranking.setOpaque(true);
	        tpcranking.add(new RankingExportPanel());
	        pranking.setLayout(new GridLayout(1, 1));
	        pranking.add(new JScrollPane(tpcranking));        
	        TabUtils.addTab(tabbedPane, "Ranking", new ImageIcon("images/ranking.gif"), pranking);
        
        }
        
        // Only the club-logo flag gates this tab; the mode is not checked, so it appears in every
        // mode.
        if (!MainFrame.getInstance().isClubLogo()){
		    //Round Robin
		    JPanel prr = new JPanel();
		    JXTaskPaneContainer tprr=new JXTaskPaneContainer();
		    tprr.setOpaque(true);
		    tprr.add(new RankingValuesPanel());
		    tprr.add(new AnimatedDrawPanel());        
		    prr.setLayout(new GridLayout(1, 1));
		    prr.add(new JScrollPane(tprr));
		    TabUtils.addTab(tabbedPane, Translator.translate("general.roundrobin"), new ImageIcon("images/fighttime.gif"), prr);
        }

        // The last tab is unconditional, so in any mode it is the final index.
        JPanel piwuf = new JPanel();
        JXTaskPaneContainer tpciwuf=new JXTaskPaneContainer();
        tpciwuf.setOpaque(true);
        tpciwuf.add(new IwufSettingsPane());        
        piwuf.setLayout(new GridLayout(1, 1));
        piwuf.add(new JScrollPane(tpciwuf));
        // Even this fixed-looking title is passed through Translator as a key, so a translation
        // entry can rename it.
        TabUtils.addTab(tabbedPane, Translator.translate("IWUF"), null, piwuf);

    }
    
    
    
    /**
     * The index is positional and shifts with the tabs built for the current mode and flags; an
     * index outside 0 to tab count minus one makes JTabbedPane throw.
     */
    public void selectTab(int index) {
    	tabbedPane.setSelectedIndex(index);
    }
    
    /**
     * Safe to call from any thread, since the lookup is deferred to the event dispatch thread and
     * runs after events already queued, such as the frame becoming visible.
     */
    public void selectTabByTitle(final String title){
    	SwingUtilities.invokeLater(new Runnable() {
			
			@Override
			public void run() {
				JLabel lbl;
				String tabTitle;
				// The count is read when the Runnable runs, not when selectTabByTitle was called.
				int tabCount = tabbedPane.getTabCount();
				System.out.println("Tab count "+tabCount);
				for ( int i = 0 ; i < tabCount; i++ ){
					try{
						// The title is taken from the tab's custom component rather than from
						// getTitleAt, so it matches whatever text that label shows; a tab whose
						// component is not a JLabel, or is null, throws here.
						lbl = (JLabel)tabbedPane.getTabComponentAt(i);					
						tabTitle = lbl.getText();
						// Matching is exact and case sensitive; the first matching tab is selected
						// and the break stops the search, so later tabs with the same title are
						// never chosen.
						if (tabTitle.equals(title)){
							selectTab(i);
							break;
						}
					}catch(Exception e){
						e.printStackTrace();
					}
				}			
			}		
		});
    }
    
  
    
    
}
