/*
 * Static entry points that connect the main application to the DTM timetable extension. They open
 * the Swing-hosted JavaFX editor and the end-of-day calculator windows, build timetable XML
 * documents and write them to xml/dtm.xml for the report dialog, and forward schedule queries to
 * DTMUtil and DynamicView. Most public entry points first call checkDTMMaster, which creates the
 * shared DTMMaster singleton on first use and refreshes its language, license and event before any
 * work is done. DTMMaster's running flags are the shared state that blocks a second editor or
 * calculator window. Database work uses DatabaseManager.getConnection and the current event number
 * from EventData.
 */
package org.belrerio.set.extension.dtm.internal;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Vector;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;
import javafx.scene.Scene;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.TatamiSlot;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.db.category.DrawQueries;
import org.belrerio.set.db.category.EventRepository;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.db.category.RegistrationQueries2;
import org.belrerio.set.extension.dtm.beans.CategoryTreeBean;
import org.belrerio.set.extension.dtm.beans.DynamicCategoryBean;
import org.belrerio.set.extension.dtm.beans.Event;
import org.belrerio.set.extension.dtm.beans.TimetableBean;
import org.belrerio.set.extension.dtm.internal.beans.DTMMaster;
import org.belrerio.set.extension.dtm.internal.properties.helper.DTMPropertiesHelper;
import org.belrerio.set.extension.dtm.internal.ressource.DTMResource;
import org.belrerio.set.extension.dtm.internal.utils.License;
import org.belrerio.set.extension.dtm.internal.version.Version;
import org.belrerio.set.extension.dtm.util.DTMUtil;
import org.belrerio.set.extension.dtm.view.DTMView;
import org.belrerio.set.extension.dtm.view.DynamicView;
import org.belrerio.set.extension.dtm.view.EndOfDayCalculator;
import org.belrerio.set.extension.dtm.xml.DTMXMLFileSerializer;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.output.FormatOptionDialog;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.javaversion.JavaVersionCheck;
import org.belrerio.set.utils.os.MacOsUtils;

/**
 * Holds no state of its own: every method is static, and methods share state only through the
 * DTMMaster singleton and the application settings.
 */
public class DTMMain {

 
    
    /**
     * The DTMMaster constructor is expected to register itself as the singleton, since getInstance
     * is read right after it and the new object is not stored. Language, temporary license and
     * event are reset on every call, so each entry point works on current settings even when the
     * master already existed. Passing true also runs the license check; the report and XML paths
     * pass true, while the editor, calculator and query paths pass false.
     */
    public static void checkDTMMaster(boolean checklicense) {
        if (DTMMaster.getInstance()==null) {
            new DTMMaster(MainFrame.getInstance().getProperties(), MainFrame.getInstance().getLicenseContent());
        }
        DTMMaster.getInstance().setLangueage(DTMPropertiesHelper.getLanguage());
        DTMMaster.getInstance().setTempLicense(MainFrame.getInstance().getLicenseContent());
        DTMMaster.getInstance().initEvent();
        
        if (checklicense) {
            DTMMaster.getInstance().checkLicense();
        }
    }
    
    public static void startDTMEdit(){

        // When the version check rejects the installed Java, it has already shown a message and
        // nothing is opened.
        boolean hasrightjava = checkJavaVersion();
        
        if (hasrightjava) {
            checkDTMMaster(false);
            
            // The running flag keeps a second editor window from opening. It is set just before
            // the frame becomes visible, and it is cleared on window close, when loading the view
            // throws IOException, or when queuing fails.
            if (!DTMMaster.getInstance().isDtmRunning()) {
                try {
                    // The whole window setup is queued on the Swing event thread, so this
                    // try/catch only sees failures raised while queuing, not those inside run.
                    SwingUtilities.invokeLater(new Runnable() {  
                        
                      
                        
                        @Override
                        public void run() {
                            
                            // Constructing a JFXPanel starts the JavaFX runtime, which the later
                            // Platform.runLater call relies on.
                            final JFXPanel jfxpanel = new JFXPanel();
                            
                            // Three cleanup passes run on the current event's timetable data. They
                            // run before the view is built, so the editor reads data only after
                            // all three have finished.
                            DTMUtil.deleteCorruptEntries(EventData.getInstance().getNumber(), DatabaseManager.getConnection());
                            DTMUtil.deleteCorruptEntries2(EventData.getInstance().getNumber(), DatabaseManager.getConnection());
                            DTMUtil.deleteCorruptEntries3(EventData.getInstance().getNumber(), DatabaseManager.getConnection());
                            
                            final JFrame masterstage = new JFrame("SET DTM "+Version.VERSION);
                            
                            
                            // Worked example for a 1920x1080 screen: width (int)1440, height
                            // (int)810, x = (int)(1920-1440)/2 = 240, y = (int)(1080-810)/2 = 135.
                            // The cast applies before the integer division.
                            Dimension screenSize = ScreenUtils.getScreenSize2();  
                            // center the window at 75% of the screen size
                            masterstage.setBounds((int) (screenSize.width - screenSize.width * 0.75) / 2,  
                                    (int) (screenSize.height - screenSize.height * 0.75) / 2,  
                                    (int) (screenSize.width * 0.75), (int) (screenSize.height * 0.75));  
                            
                            MacOsUtils.bindCloseWindowShortcut(masterstage);
                            
                            // wait until the icon image is fully loaded
                            Image img = Toolkit.getDefaultToolkit().getImage(Translator.translate("window.logo.small"));
                            // The wait happens on the event thread and blocks it until the icon
                            // has loaded. An interrupt is swallowed and the icon is set anyway.
                            MediaTracker mt = new MediaTracker(masterstage);
                            mt.addImage(img, 0);
                            try { mt.waitForAll(); } 
                            catch (InterruptedException e) {}
                            masterstage.setIconImage(img);

                            // The empty JFXPanel is added before the frame is shown; it is later
                            // handed to DTMView.executeMaster on the JavaFX thread.
                            masterstage.add(jfxpanel);

                            DTMMaster.getInstance().setDtmRunning(true);
                            masterstage.setVisible(true);
                            
                            
                            // DTMView is built on the JavaFX application thread. This Swing run
                            // method does not wait for it and goes straight on to the maximize
                            // step below.
                            Platform.runLater(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        DTMView dtmview = new DTMView();
                                        // Loads the category tree and events according to the DTM
                                        // mode before executeMaster is called.
                                        refreshDTMView(dtmview, DTMMaster.getInstance().getEvent());
                                       
                                        
                                        
                                        // The close listener is registered only after the view
                                        // exists, because it captures dtmview to shut down its
                                        // scheduler.
                                        masterstage.addWindowListener(new WindowAdapter() {
                                            @Override
                                            public void windowClosing(WindowEvent event) {
                                                // The flag is cleared first, so a new editor can be
                                                // started even if the shutdown or dispose below
                                                // fails.
                                                DTMMaster.getInstance().setDtmRunning(false);
                                                try {
                                                    
                                                    
                                                    try {
                                                        // windowClosing runs on the Swing thread. The
                                                        // shutdown is queued through Swing and then JavaFX,
                                                        // so it runs after this handler has already hidden
                                                        // and disposed the frame.
                                                        SwingUtilities.invokeLater(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                Platform.runLater(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        try {
                                                                            dtmview.getScheduler().shutdown();
                                                                        }catch (Exception e) {
                                                                            e.printStackTrace();
                                                                        }
                                                                    } 
                                                                });
                                                            }  
                                                        });
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                    
                                                    
                                                    masterstage.setVisible(false);
                                                    masterstage.dispose();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });                                        
                                        // If executeMaster throws IOException, the catch clears
                                        // the running flag so another start is allowed.
                                        dtmview.executeMaster(jfxpanel);
                                    } catch (IOException e) {
                                        DTMMaster.getInstance().setDtmRunning(false);
                                        e.printStackTrace();
                                    }
                                }  
                            });

                            // Runs right after the JavaFX work is queued and does not wait for it.
                            masterstage.setExtendedState(JFrame.MAXIMIZED_BOTH);
                            
                        }  
                    });
                } catch (Exception e) {
                    DTMMaster.getInstance().setDtmRunning(false);
                    e.printStackTrace();
                }
            } else {
                // A second start while the editor is open only shows a translated message.
                new MessageDialog(Translator.translate("dtm.already.open"));
            }
        }
        
    }
    
    /**
     * Returns true by default. An empty DTM version setting, a value that fails to parse (the
     * exception is swallowed), or any Java other than 10 lets DTM start. It shows an HTML dialog
     * and returns false only when Java 10 is detected and the configured number is below 2000001.
     * Example: the setting " 1999999 " on Java 10 trims, parses to 1999999 and returns false.
     */
    private static boolean checkJavaVersion(){
        boolean hasrightjava = true;
        try {
            if (!AppSettings.getSetDtmVersion().trim().equals("")) {
                int dtmversion = Integer.parseInt(AppSettings.getSetDtmVersion().trim());
                System.out.println("DTM-Version: "+dtmversion);
                System.out.println("Java installed: "+JavaVersionCheck.getJavaVersion());
                if (JavaVersionCheck.isJava10()) {
                    if (dtmversion<2000001) {
                        hasrightjava = false;
                        new MessageDialog("<html><body>Java <b>10.0</b> is required to run SET DTM.<br><br>Installed Java version: <b>"+JavaVersionCheck.getJavaVersion()+"</b><br>"
                                + "Please visit <b>http://www.java.com</b> to download and install the free Java Runtime!</body></html>");
                    }
                }
            }
        }catch (Exception e) {}
        return hasrightjava;
    }
    
    
    /**
     * Builds a timetable XML for the given category ids, writes it to xml/dtm.xml and opens the
     * report dialog on it. With directlyshow, the dialog's OK action is triggered at once. The
     * license check runs here, unlike on the editor path.
     */
    public static void startDTMShowPrint(final ArrayList<Integer> catids, boolean directlyshow, ArrayList<TatamiSlot> daytatamis) {
        
        checkDTMMaster(true);
        
        DTMUtil.deleteCorruptEntries(EventData.getInstance().getNumber(), DatabaseManager.getConnection());
        DTMUtil.deleteCorruptEntries2(EventData.getInstance().getNumber(), DatabaseManager.getConnection());
        DTMUtil.deleteCorruptEntries3(EventData.getInstance().getNumber(), DatabaseManager.getConnection());
        
        // With tatami slots, the first slot's document is the base and each later slot contributes
        // only its day element. With null, a single document is built with no slot.
        Document dtmdoc = new Document();
        if (daytatamis!=null) {
            dtmdoc = DTMXMLFileSerializer.createTimetableDocument(DTMMaster.getInstance().getEvent(),catids, DatabaseManager.getConnection(), License.getLicense(),
                    daytatamis.get(0));
            
            if (daytatamis.size()>1) {
                for (int i = 1; i<daytatamis.size(); i++) {
                    Document dtmdocother = DTMXMLFileSerializer.createTimetableDocument(DTMMaster.getInstance().getEvent(),catids, DatabaseManager.getConnection(), License.getLicense(),
                            daytatamis.get(i));
                    // Only the first day child of each extra document is moved. It is detached
                    // first because a JDOM element can have only one parent, and addContent
                    // rejects an attached element. Example: three slots give one root holding the
                    // base day plus two moved days.
                    Element dayelement = dtmdocother.getRootElement().getChild("day");
                    if (dayelement!=null) {
                        System.out.println(dayelement.toString());
                        dtmdocother.getRootElement().getChild("day").detach();
                        dtmdoc.getRootElement().addContent(dayelement);
                    }
                }
            }
        }else {
            dtmdoc = DTMXMLFileSerializer.createTimetableDocument(DTMMaster.getInstance().getEvent(),catids, DatabaseManager.getConnection(), License.getLicense(),
                    null);
        }
        
        try {
            // Written relative to the process working directory as xml/dtm.xml. The folder is
            // created on first use, and an existing file is overwritten by the FileOutputStream.
            File baseDir = new File(".");
            File xmlDir = new File(baseDir, "xml");
            File xmlfile = new File(xmlDir,"dtm.xml");
            if (!xmlDir.exists()) {
                xmlDir.mkdirs();
            }

            FileOutputStream fileOutputStream = new FileOutputStream(xmlfile);
            // UTF-8 is named explicitly, so the file does not depend on the platform default
            // charset. A write failure is only printed, and the dialog below is still created.
            OutputStreamWriter writer = new OutputStreamWriter(fileOutputStream, "UTF-8");
            XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());
            outputter.output(dtmdoc, writer);
            writer.close();
        }catch (Exception e) {
            e.printStackTrace();
        }

        FormatOptionDialog formatop = null;
        // The orientation setting picks the stylesheet: empty or portrait gives dtm.xsl, landscape
        // gives dtm_qf.xsl, and list gives dtm_list.xsl. Report type 6 is used in every branch.
        if (AppSettings.getDtmReportOrientation().trim().equals("")) {
            formatop = new FormatOptionDialog("dtm.xml", "dtm.xsl", 6,"DTM_event_schedule_"+EventData.getInstance().getNumber(), null);          
        }else {
            if (AppSettings.getDtmReportOrientation().equals("landscape")) {
                formatop = new FormatOptionDialog("dtm.xml", "dtm_qf.xsl", 6,"DTM_event_schedule_"+EventData.getInstance().getNumber(), null);      
            }
            if (AppSettings.getDtmReportOrientation().equals("portrait")) {
                formatop = new FormatOptionDialog("dtm.xml", "dtm.xsl", 6,"DTM_event_schedule_"+EventData.getInstance().getNumber(), null);      
            }
            if (AppSettings.getDtmReportOrientation().equals("list")) {
                formatop = new FormatOptionDialog("dtm.xml", "dtm_list.xsl", 6,"DTM_event_schedule_"+EventData.getInstance().getNumber(), null);      
            }
        }
        
        // A usable license is required for RTF output. A null license, the NO_LICENSE marker or an
        // empty string disables that option, and the same three-way test recurs in the other
        // report methods and the XML generators.
        if (License.getLicense()==null || License.getLicense().equals(License.NO_LICENSE) || License.getLicense().equals("")) {
            formatop.disableRtf();
        }
        
        if (directlyshow) {
            formatop.triggerOk();
        }
    }
    
    /**
     * Follows the same flow as startDTMShowPrint, but for match lists: there is no category filter
     * and no corrupt-entry cleanup, the stylesheet is always dtm_matchlist.xsl, and the dialog is
     * never triggered directly. daytatamis must hold at least one slot, since its first entry is
     * read unconditionally.
     */
    public static void startDTMShowPrintMatchLists(ArrayList<TatamiSlot> daytatamis) {
        
        checkDTMMaster(true);
        
        
        
        
        
        // The first slot's document becomes the base; each later slot adds its day element,
        // detached from its own document as in startDTMShowPrint.
        Document dtmdoc = DTMXMLFileSerializer.createTimetableDocumentMatchLists(DTMMaster.getInstance().getEvent(), DatabaseManager.getConnection(), License.getLicense(),
                daytatamis.get(0));
        
        if (daytatamis.size()>1) {
            for (int i = 1; i<daytatamis.size(); i++) {
                Document dtmdocother = DTMXMLFileSerializer.createTimetableDocumentMatchLists(DTMMaster.getInstance().getEvent(), DatabaseManager.getConnection(), License.getLicense(),
                        daytatamis.get(i));
                Element dayelement = dtmdocother.getRootElement().getChild("day");
                if (dayelement!=null) {
                    System.out.println(dayelement.toString());
                    dtmdocother.getRootElement().getChild("day").detach();
                    dtmdoc.getRootElement().addContent(dayelement);
                }
            }
        }
       
        
        
        
        
        try {
            File baseDir = new File(".");
            File xmlDir = new File(baseDir, "xml");
            File xmlfile = new File(xmlDir,"dtm.xml");
            if (!xmlDir.exists()) {
                xmlDir.mkdirs();
            }

            FileOutputStream fileOutputStream = new FileOutputStream(xmlfile);
            OutputStreamWriter writer = new OutputStreamWriter(fileOutputStream, "UTF-8");
            XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());
            outputter.output(dtmdoc, writer);
            writer.close();
        }catch (Exception e) {
            e.printStackTrace();
        }

        FormatOptionDialog formatop = null;
        formatop = new FormatOptionDialog("dtm.xml", "dtm_matchlist.xsl", 6,"DTM_event_schedule_"+EventData.getInstance().getNumber(), null);      
       
        
        if (License.getLicense()==null || License.getLicense().equals(License.NO_LICENSE) || License.getLicense().equals("")) {
            formatop.disableRtf();
        }
        
    }
    
    /**
     * This does not regenerate dtm.xml; it reuses the file left by an earlier export. Report type
     * 7 passes the club names to the dialog. An empty orientation falls back to the portrait
     * stylesheet; an unknown one leaves formatop null.
     */
    public static void startDTMShowPrintClubs(String[] clubs) {
        
        checkDTMMaster(true);
        
        // The orientation checks are independent ifs rather than else-if; at most one can match
        // because the compared values differ.
        FormatOptionDialog formatop = null;
        
        if (AppSettings.getDtmReportOrientation().equals("landscape")) {
            formatop = new FormatOptionDialog("dtm.xml", "dtm_qf.xsl", 7,"DTM_event_schedule_"+EventData.getInstance().getNumber(), clubs);      
        }
        if (AppSettings.getDtmReportOrientation().trim().equals("") || AppSettings.getDtmReportOrientation().equals("portrait")) {
            formatop = new FormatOptionDialog("dtm.xml", "dtm.xsl", 7,"DTM_event_schedule_"+EventData.getInstance().getNumber(), clubs);      
        }
        if (AppSettings.getDtmReportOrientation().equals("list")) {
            formatop = new FormatOptionDialog("dtm.xml", "dtm_list.xsl", 7,"DTM_event_schedule_"+EventData.getInstance().getNumber(), clubs);      
        }
        
        if (License.getLicense()==null || License.getLicense().equals(License.NO_LICENSE) || License.getLicense().equals("")) {
            formatop.disableRtf();
        }
    }
    
    /**
     * Builds a timetable limited to the categories in which the club has registrations and writes
     * it to xml/dtm.xml without opening a dialog, leaving the file for startDTMShowPrintClubs. It
     * reads DTMMaster's event without calling checkDTMMaster, so the master must already exist.
     */
    public static void startDTMShowPrintClub(Club club) {

        ArrayList<Integer> cats = RegistrationQueries2.categoryIdsByClub(club.getClubId());
        
       
        Document dtmdoc = DTMXMLFileSerializer.createTimetableDocument(DTMMaster.getInstance().getEvent(), cats, DatabaseManager.getConnection(), License.getLicense(), null); 
     
        Element root = dtmdoc.getRootElement();
        // The root element's event attribute gets the club name as a prefix, after
        // NameCleaner.cleanUpperCase. A cleaned name X and event title Y give "X / Y".
        Attribute attr = root.getAttribute("event");
        attr.setValue(NameCleaner.cleanUpperCase(club.getName())+" / "+attr.getValue());
        
        try {
            File baseDir = new File(".");
            File xmlDir = new File(baseDir, "xml");
            File xmlfile = new File(xmlDir,"dtm.xml");
            if (!xmlDir.exists()) {
                xmlDir.mkdirs();
            }

            FileOutputStream fileOutputStream = new FileOutputStream(xmlfile);
            OutputStreamWriter writer = new OutputStreamWriter(fileOutputStream, "UTF-8");
            XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());
            outputter.output(dtmdoc, writer);
            writer.close();
        }catch (Exception e) {
            e.printStackTrace();
        }
        
    }

    /**
     * Opens the end-of-day calculator in its own window. It refuses while the DTM editor is open
     * and while a calculator is already open, with a separate message for each case. The
     * calculator flag is set after the frame is shown and cleared when the frame closes.
     */
    public static void startEndOfDayCalculatorStandalone() {
        
        boolean hasrightjava = checkJavaVersion();
        
        if (hasrightjava) {
          
            checkDTMMaster(false);
            
            
            if (DTMMaster.getInstance().isDtmRunning()) {
                new MessageDialog(Translator.translate("dtm.already.open"));
            }else {
                if (!DTMMaster.getInstance().isCalculatorRunning()) {
                    try {
                        SwingUtilities.invokeLater(new Runnable() {  
                            @Override
                            public void run() {
                                
                                final JFXPanel jfxpanel = new JFXPanel();
                               
                                // The DTM mode setting chooses the category source: "entries"
                                // reads from registrations, and any other value reads from draws,
                                // the same rule refreshDTMView uses.
                                ArrayList<CategoryTreeBean> categories = null;
                                if (AppSettings.getDtmMode().equals("entries")) {
                                   categories = RegistrationQueries.loadCategoryTree();
                                } else{
                                    categories = DrawQueries.getCategoryTree();
                                }
                                
                                // A final copy is made so the JavaFX runnable below can capture
                                // the chosen list.
                                final ArrayList<CategoryTreeBean> categoriesfinal = categories;
                                final JFrame masterstage = new JFrame(DTMResource.getResourceString("calculator.title.windowname"));
                                
                                
                                // Worked example for a 1920x1080 screen: width (int)633.6 = 633, x
                                // = (int)1286.4/2 = 643, height 810, y = 135.
                                Dimension screenSize = ScreenUtils.getScreenSize2();  
                                // center the window at 33% width and 75% height of the screen
                                masterstage.setBounds((int) (screenSize.width - screenSize.width * 0.33) / 2,  
                                        (int) (screenSize.height - screenSize.height * 0.75) / 2,  
                                        (int) (screenSize.width * 0.33), (int) (screenSize.height * 0.75));  
                                // wait until the icon image is fully loaded
                                Image img = Toolkit.getDefaultToolkit().getImage(Translator.translate("window.logo.small"));
                                MediaTracker mt = new MediaTracker(masterstage);
                                mt.addImage(img, 0);
                                try { mt.waitForAll(); } 
                                catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                masterstage.setIconImage(img);

                                
                                // Closing hides and disposes the frame, then clears the calculator
                                // flag so the calculator can be opened again.
                                masterstage.addWindowListener(new WindowAdapter() {
                                    @Override
                                    public void windowClosing(WindowEvent event) {
                                        try {
                                            masterstage.setVisible(false);
                                            masterstage.dispose();
                                            DTMMaster.getInstance().setCalculatorRunning(false);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                                masterstage.add(jfxpanel);
                                masterstage.setVisible(true);
                                DTMMaster.getInstance().setCalculatorRunning(true);
                                
                                // The calculator scene is built on the JavaFX thread. Categories
                                // and match-time defaults are loaded into its controller before
                                // the scene is attached to the panel, so the window first shows a
                                // filled list.
                                Platform.runLater(new Runnable() {
                                    @Override
                                    public void run() {
                                        EndOfDayCalculator endOfDayCalculator = new EndOfDayCalculator();
                                        Scene scene = endOfDayCalculator.getScene();
                                        // Brauche den controller, um alle categorien zu laden.
                                        endOfDayCalculator.controller.setupCategoryList(categoriesfinal);
                                        endOfDayCalculator.controller.loadMatchtimeDefaults();
                                        jfxpanel.setScene(scene);
                                    } 
                                });
                            }  
                        });
                    } catch (Exception e) {
                        // Only failures raised while queuing the Swing work reach this catch.
                        DTMMaster.getInstance().setCalculatorRunning(false);
                        e.printStackTrace();
                    }
                }else {
                    // Shown when the calculator flag is still set from an open calculator window.
                    new MessageDialog(Translator.translate("dtm.calculator.already.open"));
                }
            }
        }
        
    }

  
 
    /**
     * The query helpers from here on share one pattern. Each makes sure DTMMaster exists without a
     * license check, delegates to DTMUtil or DynamicView with the shared connection, and turns an
     * exception into a fallback value instead of propagating it. This one returns null on failure.
     */
    public static ArrayList<DynamicCategoryBean> getDynamicSchedule(DynamicCategoryBean dcatbean, TimetableBean matchingTimetableBean, Timestamp currentTime) {
        checkDTMMaster(false);
        try {
            return DynamicView.getScheduleStatus(dcatbean, matchingTimetableBean, DatabaseManager.getConnection(), currentTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
        
    }

    /**
     * Looks up the tatami for a category, type and pool in the current event. Returns 0 both when
     * DTMUtil yields 0 and when the lookup throws.
     */
    public static int getTatamiNumberFromSchedule(int knr, int type, int pool) {
        checkDTMMaster(false);
        try {
            return DTMUtil.getTatamiNumber(DatabaseManager.getConnection(), EventData.getInstance().getNumber(), knr, type, pool);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
    
    /**
     * Returns an empty string when the lookup throws.
     */
    public static String getTatamiNumberAndTimeFromSchedule(int knr, int type, int pool) {
        checkDTMMaster(false);
        try {
            return DTMUtil.getTatamiNumberAndTime(DatabaseManager.getConnection(), EventData.getInstance().getNumber(), knr, type, pool);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    
    /**
     * The event number comes from the vernr parameter rather than EventData, so the caller chooses
     * which event's date moves from oldDate to newDate. Errors are only printed.
     */
    public static void updateEventDateForDTM(int vernr, String oldDate, String newDate) {
        checkDTMMaster(false);
        try {
            DTMUtil.updateDate(vernr, oldDate, newDate, DatabaseManager.getConnection());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false both when the current event has no timetable and when the query throws.
     */
    public static boolean checkEventHasDTM() {
        checkDTMMaster(false);
        try {
            return DTMUtil.isTimetableAvailable(EventData.getInstance().getNumber(), DatabaseManager.getConnection());
        } catch (Exception e) {
            e.printStackTrace();
        } 
        return false;
    }
    
    /**
     * The day string is passed to DTMUtil unchanged, and the removal applies to the current event
     * only.
     */
    public static void deleteEventDTMScheduledDay(String day) {
        checkDTMMaster(false);
        try {
            DTMUtil.deleteDayFromTimetable(EventData.getInstance().getNumber(), day, DatabaseManager.getConnection());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Without a usable license, nothing is written and false is returned. With one, the timetable
     * document for an empty category id list, no slot and the given days is written to
     * xml/dtm.xml, and a write failure also returns false. The no-argument overload passes null
     * for days.
     */
    public static boolean generateDTMXML(Vector<String> days) {
        boolean isok = true;
        checkDTMMaster(true);
        if (License.getLicense()==null || License.getLicense().equals(License.NO_LICENSE) || License.getLicense().equals("")) {
            isok = false;
        }else {
            Document dtmdoc = DTMXMLFileSerializer.createTimetableDocument(DTMMaster.getInstance().getEvent(),  new ArrayList<Integer>(), DatabaseManager.getConnection(), License.getLicense(), null, days);
            try {
                File baseDir = new File(".");
                File xmlDir = new File(baseDir, "xml");
                File xmlfile = new File(xmlDir,"dtm.xml");
                if (!xmlDir.exists()) {
                    xmlDir.mkdirs();
                }

                FileOutputStream fileOutputStream = new FileOutputStream(xmlfile);
                OutputStreamWriter writer = new OutputStreamWriter(fileOutputStream, "UTF-8");
                XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());
                outputter.output(dtmdoc, writer);
                writer.close();
            }catch (Exception e) {
                e.printStackTrace();
                isok = false;
            }
        }
        return isok;
    }
    
    public static boolean generateDTMXML() {
      return generateDTMXML(null);
        
    }
    
    /**
     * Builds the timetable document for an empty category id list and no slot, and returns it in
     * memory without writing a file. Without a usable license, it returns null.
     */
    public static Document generateDTMXMLDoc() {
        boolean isok = true;
        
        Document dtmdoc = null;
        checkDTMMaster(true);
        if (License.getLicense()==null || License.getLicense().equals(License.NO_LICENSE) || License.getLicense().equals("")) {
            isok = false;
        }else {
             dtmdoc = DTMXMLFileSerializer.createTimetableDocument(DTMMaster.getInstance().getEvent(),  new ArrayList<Integer>(), DatabaseManager.getConnection(), License.getLicense(), null);
            
        }
        return dtmdoc;
    }

  
    /**
     * Returns null when the lookup throws.
     */
    public static TimetableBean getMatchingTimetableBean(DynamicCategoryBean dynBean, Timestamp currentTime) {
        checkDTMMaster(false);
        try {
            return DynamicView.getMatchingTimetableBean(dynBean, currentTime, DatabaseManager.getConnection());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

   
    /**
     * Unlike the helpers above, a failure returns 0 without printing the exception.
     */
    public static int getNumberOfTatamis(String date) {
        checkDTMMaster(false);
        try {
            return DTMUtil.getNumberOfTatamis(DatabaseManager.getConnection(), EventData.getInstance().getNumber(), date);
        } catch (Exception e) {
            return 0;
        }
    }
    
    /**
     * Loads the category tree from registrations in "entries" mode or from draws otherwise, plus
     * all events. These go to the view together with the connection, the given event and the
     * license. startDTMEdit calls this on the JavaFX thread before executeMaster.
     */
    public static void refreshDTMView(DTMView dtmview, Event event) {
        if (AppSettings.getDtmMode().equals("entries")) {
            System.out.println("loading entries dtm mode");
            dtmview.addData(RegistrationQueries.loadCategoryTree(), EventRepository.loadEvents(), DatabaseManager.getConnection(), event, License.getLicense()); 
        } else{
            System.out.println("loading draw dtm mode");
            dtmview.addData(DrawQueries.getCategoryTree(), EventRepository.loadEvents(), DatabaseManager.getConnection(), event, License.getLicense());
        }
        
    }

	/**
	 * A failure returns an empty set without printing, so callers can iterate over the result
	 * without a null check.
	 */
	public static HashSet<Integer> getNumberOfTatamisWithMatchcalling(String date) {
		checkDTMMaster(false);
        try {
            return DTMUtil.getNumberOfTatamisWithMatchcalling(DatabaseManager.getConnection(), EventData.getInstance().getNumber(), date);
        } catch (Exception e) {
            return new HashSet<Integer>();
        }
	}
   
    

}
