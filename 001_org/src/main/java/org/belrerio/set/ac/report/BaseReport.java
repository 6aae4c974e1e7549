/*
 * Loads a Pentaho report template (.prpt), fills it with table models built from an SQL query on
 * the application's connection or from a JDOM document, then previews, exports, writes or prints
 * it. A constructor fixes the template path; the typed one picks it from the report type,
 * AppSettings values and the selected sport. Every output path calls createReport, which loads the
 * template, builds a CompoundDataFactory through createDataFactory (calling the subclass hooks
 * documentToTableModel and prepareData) and copies the parameter map into the report. The
 * tableModels map, the parameter map and the last resultSet live on the instance and carry over
 * between calls.
 */
package org.belrerio.set.ac.report;

import java.awt.Dimension;
import java.awt.print.PrinterJob;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.printing.PDFPageable;
import org.jdom.Document;
import org.pentaho.reporting.engine.classic.core.ClassicEngineBoot;
import org.pentaho.reporting.engine.classic.core.CompoundDataFactory;
import org.pentaho.reporting.engine.classic.core.DataFactory;
import org.pentaho.reporting.engine.classic.core.GroupFooter;
import org.pentaho.reporting.engine.classic.core.MasterReport;
import org.pentaho.reporting.engine.classic.core.TableDataFactory;
import org.pentaho.reporting.engine.classic.core.modules.gui.pdf.PdfExportPlugin;
import org.pentaho.reporting.engine.classic.core.modules.gui.print.PrintUtil;
import org.pentaho.reporting.engine.classic.core.modules.misc.datafactory.sql.ResultSetTableModelFactory;
import org.pentaho.reporting.engine.classic.core.modules.output.pageable.base.PageableReportProcessor;
import org.pentaho.reporting.engine.classic.core.modules.output.pageable.pdf.PdfOutputProcessor;
import org.pentaho.reporting.engine.classic.core.style.StyleKey;
import org.pentaho.reporting.libraries.resourceloader.Resource;
import org.pentaho.reporting.libraries.resourceloader.ResourceException;
import org.pentaho.reporting.libraries.resourceloader.ResourceManager;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.io.FileUtils2;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.competitornumber.CompetitorNumberCache;
import org.belrerio.set.pdf.PdfViewerWindow;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.dialog2.WaitDialog;
import org.belrerio.set.utils.image.ImageUtils3;
import org.belrerio.set.worker.DatabaseManager;

/**
 * Class to create, show and printout an report. You have to give the filename
 * of the *.prpt file and the query to execute. You can also give an jdom
 * Document to base your report on. We create a TableModel and the final report
 * will be filled from this table model.
 *
 */
public abstract class BaseReport {

    /**
     * SQL text for the main data set. It starts as "", so createReport's null check passes unless
     * it is set to null, and createDataFactory only runs it when non-empty.
     */
    private String query = "";
    private int versionNumber;
    /**
     * Result of the last executed query. When no document is set, createDataFactory turns it into
     * "Query 1". With an empty query, a value from setResultSet or from an earlier run is used.
     */
    private ResultSet resultSet;
    /**
     * When non-null, the main data comes from documentToTableModel instead of the result set.
     * Template names are then taken as given rather than looked up under reports/.
     */
    private Document document;
    /**
     * createReport copies this into the report's parameter values. setParameters may replace it
     * with null; addParameter then creates a new map.
     */
    private HashMap<String, Object> parameters = new HashMap<>();
    private TableModel mainTableModel;
    /**
     * Named table models. Each key becomes the query name of one TableDataFactory inside the
     * report's CompoundDataFactory. Entries persist, so later additions overwrite same-named ones
     * rather than clearing the map.
     */
    private HashMap<String, TableModel> tableModels = new HashMap<>();
    /**
     * Template path. How loadMasterReport resolves it depends on whether the name contains "/" and
     * whether a document is set.
     */
    protected String reportFileName = "";

    /**
     * Preview window size in pixels, 700 high by 900 wide by default in every constructor.
     * showReport uses it to size and center the dialog.
     */
    private int reportHeight;
    private int reportWidth;
    
    /**
     * Either this flag or the print-directly setting makes showReport also send the report to the
     * printer.
     */
    private boolean printDirectly=false;

    /**
     * Base constructor
     */
    public BaseReport() {
        document = null;
        query = "";
        reportHeight = 700;
        reportWidth = 900;
    }

    /**
     * Constructor
     *
     * @param vernr The version number to print out
     * @param filename The filename of the report mask
     * @param query The SQL Query to call on the current database
     */
    public BaseReport(int vernr, String filename, String query) {
        versionNumber = vernr;
        this.reportFileName = filename;
        this.query = query;
        document = null;
        reportHeight = 700;
        reportWidth = 900;
    }

    /**
     * Base report constructor with jdom document
     *
     * @param doc
     */
    public BaseReport(Document doc) {
        // The document is assigned last. The template name stays "" until setReportFileName is
        // called, and query keeps its "" default, so createDataFactory runs no SQL and takes the
        // main table from the document.
        document = null;
        reportHeight = 700;
        reportWidth = 900;
        document = doc;
    }

    public BaseReport(Document doc, int type, String filename) {
        this.reportFileName = filename;
        document = doc;
        reportHeight = 700;
        reportWidth = 900;
    }

    /**
     * Base constructor
     *
     * @param doc JDOM Document
     * @param type What reporttype should be used
     */
    public BaseReport(Document doc, int type) {
        //set the report mask
        switch (type) {
            // A non-empty card template setting is taken as is, with no file-existence check.
            // Otherwise the A6 accreditation layout is chosen when either main-frame flag tested
            // here is true, else the modern template.
            case 1://paricipants card
                if (!AppSettings.getParticipantsCardTemplates().equals("")) {//switch template
                    reportFileName = AppSettings.getParticipantsCardTemplates();
                } else if (MainFrame.getInstance().isBundesligaLogo() || MainFrame.getInstance().isJudgeRole()) {

                    reportFileName = "reports/accreditations/accredetation_default_a6.prpt";
                } else {

                    reportFileName = "reports/accreditations/modern-template.prpt";
                }
                break;
            case 2:
                // A custom match list template is used only if the trimmed setting is non-empty
                // and names an existing file. The sport checks after it still override it: a
                // custom template with wrestling selected ends as matchlist_uww.prpt.
                if (AppSettings.getMatchListTemplates().trim().equals("") == false && FileUtils2.fileExists(AppSettings.getMatchListTemplates().trim())) {
                    reportFileName = AppSettings.getMatchListTemplates().trim();
                    MainFrame.getInstance().getLogger().info("Use other template: " + reportFileName);
                } else {
                    reportFileName = "reports/matchlist/matchlist_default.prpt";
                }
                if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_TAEKWONDO_WT) {
                    // The WT best-of-three variant needs the setting to be exactly "true". Any
                    // other value, including "True", selects the plain WT list.
                    if (AppSettings.getSetWtBestOfThree().equals("true")) {
                        reportFileName = "reports/matchlist/matchlist_tkd_wt_bo3_2cj.prpt";
                    } else {
                        reportFileName = "reports/matchlist/matchlist_tkd_wt.prpt";
                    }
                }
                if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_WRESTLING) {
                    reportFileName = "reports/matchlist/matchlist_uww.prpt";
                }
                if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_JU_JITSU) {
                    reportFileName = "reports/matchlist/matchlist_jjif_ne_waza.prpt";
                }
                if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_BOXING) {
                    reportFileName = "reports/matchlist/matchlist_iba_protocol.prpt";
                }
                if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_KICKBOXING) { //wako leadcaster
                    reportFileName = "reports/matchlist/matchlist_wakolc_protocol.prpt";
                }
                break;
            case 3:

                // With the colour-swap-on-draw setting at "true", match numbers use the blue/red
                // layout.
                if (AppSettings.getSetChangeAkaAoOnDraw().equals("true")) {
                    reportFileName = "reports/matchnumber/matchnumbers_blue_red.prpt";
                } else {
                    reportFileName = "reports/matchnumber/matchnumbers.prpt";
                }
                break;
            case 4:
                reportFileName = "reports/protest/protests.prpt";

                break;
            case 6://our referee draw reports
                // Without an existing custom template configured, this branch leaves
                // reportFileName as it was.
                if (AppSettings.getRefereeDrawTemplates().trim().equals("") == false && FileUtils2.fileExists(AppSettings.getRefereeDrawTemplates().trim())) {
                    reportFileName = AppSettings.getRefereeDrawTemplates().trim();
                    MainFrame.getInstance().getLogger().info("Use other template: " + reportFileName);
                }
                break;
            // Cases 7 to 10 follow one rule. A configured template wins only if its trimmed path
            // names an existing file; otherwise a bundled default under reports/ is used. Cases 9
            // and 10 share one custom-template setting and differ only in their default.
            case 7:
                //result label
                if (AppSettings.getSetLabelResultTemplate().trim().equals("") == false && FileUtils2.fileExists(AppSettings.getSetLabelResultTemplate().trim())) {
                    reportFileName = AppSettings.getSetLabelResultTemplate().trim();

                    MainFrame.getInstance().getLogger().info("Use other template: " + reportFileName);
                } else {
                    reportFileName = "reports/label/defaultlabel_result.prpt";
                }
                break;
            case 8:
                //participation label
                if (AppSettings.getSetLabelParticipationTemplate().trim().equals("") == false && FileUtils2.fileExists(AppSettings.getSetLabelParticipationTemplate().trim())) {
                    reportFileName = AppSettings.getSetLabelParticipationTemplate().trim();
                    MainFrame.getInstance().getLogger().info("Use other template: " + reportFileName);
                } else {
                    reportFileName = "reports/label/defaultlabel.prpt";
                }
                break;

            case 9:
                //competitor certificate
                if (AppSettings.getCertificateTemplates().trim().equals("") == false && FileUtils2.fileExists(AppSettings.getCertificateTemplates().trim())) {
                    reportFileName = AppSettings.getCertificateTemplates().trim();
                    MainFrame.getInstance().getLogger().info("Use other template: " + reportFileName);
                } else {
                    reportFileName = "reports/certificate/certificate_default_portrait.prpt";
                }

                break;
            case 10:
                //competitor certificate with result
                if (AppSettings.getCertificateTemplates().trim().equals("") == false && FileUtils2.fileExists(AppSettings.getCertificateTemplates().trim())) {
                    reportFileName = AppSettings.getCertificateTemplates().trim();
                    MainFrame.getInstance().getLogger().info("Use other template: " + reportFileName);
                } else {
                    reportFileName = "reports/certificate/certificate_default_portrait_result.prpt";
                }
                break;
            case 11: //wako leadcaster
                reportFileName = "reports/matchlist/matchlist_wakolc_protocol.prpt";
                break;
            // Session list. The colour-swap setting replaces the default with its blue/red
            // variant. Cases 13, 20, 21, 22 and 27 follow the same pattern with their own files.
            case 12://matchlist session
                reportFileName = "reports/matchlist/matchlist_session.prpt";

                if (AppSettings.getSetChangeAkaAoOnDraw().equals("true")) {
                    reportFileName = "reports/matchlist/matchlist_session_blue_red.prpt";
                }

                break;
            case 13://matchlist results session
                reportFileName = "reports/matchlist/matchlist_session_results.prpt";
                if (AppSettings.getSetChangeAkaAoOnDraw().equals("true")) {
                    reportFileName = "reports/matchlist/matchlist_session_results_blue_red.prpt";
                }
                break;
            case 14://matchlist with schedule
                reportFileName = "reports/matchlist/matchlist_session_schedule.prpt";
                break;
            // Types 14 to 19 each pick one fixed file, except 16. Types 15, 18 and 19 share the
            // weigh-in template, and 23 to 25 share its club variant.
            case 15://weigh in
                reportFileName = "reports/matchlist/matchlist_session_weigh_in.prpt";
                break;
            case 16://referee assesment

                // The WKF sport gets its own referee assignment layout; every other sport gets the
                // generic one.
                if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_WKF) {//wkf
                    reportFileName = "reports/matchlist/matchlist_session_results_referee_assignments_wkf.prpt";
                } else {
                    reportFileName = "reports/matchlist/matchlist_session_results_referee_assignments.prpt";
                }

                break;
            case 17://matchlist countries
                reportFileName = "reports/matchlist/matchlist_session_countries.prpt";
                break;
            case 18://weigh in
                reportFileName = "reports/matchlist/matchlist_session_weigh_in.prpt";
                break;
            case 19://weigh in
                reportFileName = "reports/matchlist/matchlist_session_weigh_in.prpt";
                break;
            case 20://matchlist session
                reportFileName = "reports/matchlist/matchlist_session.prpt";

                if (AppSettings.getSetChangeAkaAoOnDraw().equals("true")) {
                    reportFileName = "reports/matchlist/matchlist_session_blue_red.prpt";
                }

                break;
            case 21://matchlist session club view
                reportFileName = "reports/matchlist/matchlist_session_club.prpt";
                if (AppSettings.getSetChangeAkaAoOnDraw().equals("true")) {
                    reportFileName = "reports/matchlist/matchlist_session_blue_red_club.prpt";
                }
                break;

            case 22://matchlist session club view
                reportFileName = "reports/matchlist/matchlist_session_club.prpt";
                if (AppSettings.getSetChangeAkaAoOnDraw().equals("true")) {
                    reportFileName = "reports/matchlist/matchlist_session_blue_red_club.prpt";
                }
                break;

            case 23://club view weigh in
                reportFileName = "reports/matchlist/matchlist_session_weigh_in_club.prpt";
                break;
                
            case 24://club view weigh in
                reportFileName = "reports/matchlist/matchlist_session_weigh_in_club.prpt";
                break;
                
                case 25://club view weigh in
                reportFileName = "reports/matchlist/matchlist_session_weigh_in_club.prpt";
                break;

            case 26://referee assesment club view

                reportFileName = "reports/matchlist/matchlist_session_results_referee_assignments_club.prpt";

                break;

            case 27:
                //matchlist results session club view
                reportFileName = "reports/matchlist/matchlist_session_results_club.prpt";
                if (AppSettings.getSetChangeAkaAoOnDraw().equals("true")) {
                    reportFileName = "reports/matchlist/matchlist_session_results_blue_red_club.prpt";
                }
                break;

            case 28:
                //matchlist results session obs eval

                reportFileName = "reports/matchlist/matchlist_session_results_obs_eval.prpt";
                
                // With the colour swap on, this type ends with the general blue/red results layout
                // instead of matchlist_session_results_obs_eval.prpt.
                if (AppSettings.getSetChangeAkaAoOnDraw().equals("true")) {
                    reportFileName = "reports/matchlist/matchlist_session_results_blue_red.prpt";
                }
                break;
                
             case 29:
                //matchlist results session wt
                reportFileName = "reports/matchlist/matchlist_session_wt.prpt";
                break;

                 case 30:
                //matchlist results session wt club
                reportFileName = "reports/matchlist/matchlist_session_wt_club.prpt";
                break;
            case 31:
                //team entries form
                reportFileName = "reports/team_entries_form.prpt";
                break;

            // Type 5 and any unlisted value leave reportFileName at its initial "".
            default:
                break;
        }
        // The switch reads only settings and main-frame state. The document and preview size are
        // assigned after it.
        document = doc;
        reportHeight = 700;
        reportWidth = 900;
    }

    /**
     * Runs the concrete report, implemented by the subclasses.
     */
    protected abstract void loadData();

    /**
     * Builds the report and opens it in the main frame's preview dialog, then prints it if asked.
     * viewInBackground runs this on a worker thread. Any exception is printed, and the dialog may
     * then stay unshown.
     */
    private void showReport() {
        try {
            // The engine is booted before a template is loaded or processed; exportPdf and
            // generatePdf start the same way.
            ClassicEngineBoot.getInstance().start();
            MasterReport report = createReport();
            
            try{
            // When the avoid-page-break setting is "true", each relational group footer has its
            // pagebreak-after style set to false, so groups follow on without forced new pages.
            // Failures here are swallowed, and the report goes on with whatever breaks it has.
            if (AppSettings.getSetReportsAvoidPageBreak().equals("true")) {
                if (report.getGroupCount() > 0) {
                    for (int i = 0; i < report.getGroupCount(); i++) {
                        GroupFooter gf = report.getRelationalGroup(i).getFooter();
                        
                        StyleKey[] keys = gf.getStyle().getPropertyKeys();
                        for (int k = 0; k < keys.length; k++) {
                            if (keys[k].getName().equals("pagebreak-after")) {
                                gf.getStyle().setStyleProperty(keys[k], false);
                            }
                        }
                        
                        
                    }
                }
            }
            }catch(Exception ex){
            }

            MainFrame.getInstance().getPreviewDialog().setIconImage(ImageUtils3.loadImage(Translator.translate("window.logo.small")));

            Dimension screenSize = ScreenUtils.getScreenSize2();

            // Centers the dialog. On a 1920x1080 screen with the default 900x700 size it lands at
            // x=(1920-900)/2=510, y=(1080-700)/2=190. A screen smaller than the report gives
            // negative coordinates.
            MainFrame.getInstance().getPreviewDialog().setBounds((screenSize.width - reportWidth) / 2, (screenSize.height - reportHeight) / 2, reportWidth, reportHeight);

            MainFrame.getInstance().getPreviewDialog().setResizable(true);
            MainFrame.getInstance().getPreviewDialog().setReportJob(report);
            // Non-modal, so setVisible returns at once on this worker thread and the direct print
            // below runs right after the preview opens.
            MainFrame.getInstance().getPreviewDialog().setModal(false);

            MainFrame.getInstance().getPreviewDialog().setVisible(true);
            MainFrame.getInstance().getPreviewDialog().toFront();
            
            
            // Direct printing happens in addition to the preview, not instead of it.
            if(printDirectly || AppSettings.getSetReportPrintDirectly().equals("true")){
                PrintUtil.printDirectly(report, null); 
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds the report with the same optional footer page-break removal as showReport and passes
     * it to Pentaho's GUI PDF export plugin. exportInBackground runs this on a worker thread.
     */
    private void exportPdf() {

        ClassicEngineBoot.getInstance().start();
        MasterReport report = createReport();
        
        try{
        if (AppSettings.getSetReportsAvoidPageBreak().equals("true")) {
            if (report.getGroupCount() > 0) {
                for (int i = 0; i < report.getGroupCount(); i++) {
                    GroupFooter gf = report.getRelationalGroup(i).getFooter();
                    StyleKey[] keys = gf.getStyle().getPropertyKeys();

                    for (int k = 0; k < keys.length; k++) {
                        if (keys[k].getName().equals("pagebreak-after")) {
                            gf.getStyle().setStyleProperty(keys[k], false);
                        }
                    }

                }
            }
        }
        }catch(Exception ex){
        }

        PdfExportPlugin pdf = new PdfExportPlugin();

        pdf.performExport(report);

    }

//ob pdf in viewer anzeigen
    private void generatePdf(File outputFile, boolean openinpdfviewer) {
        // Writes the report to outputFile through a PageableReportProcessor. When openinpdfviewer
        // is true, it then prints or displays the file. generatePdfAsync passes true;
        // generatePdfQuietly passes false and only writes.
        ClassicEngineBoot.getInstance().start();
        MasterReport report = createReport();
        
        try{
        if (AppSettings.getSetReportsAvoidPageBreak().equals("true")) {
            if (report.getGroupCount() > 0) {
                for (int i = 0; i < report.getGroupCount(); i++) {
                    GroupFooter gf = report.getRelationalGroup(i).getFooter();
                    StyleKey[] keys = gf.getStyle().getPropertyKeys();

                    for (int k = 0; k < keys.length; k++) {
                        if (keys[k].getName().equals("pagebreak-after")) {
                            gf.getStyle().setStyleProperty(keys[k], false);
                        }
                    }

                }
            }
        }
        }catch(Exception ex){
        }

        OutputStream outputStream = null;

        try {
            // The stream replaces any existing file. The finally block closes it whether
            // processing succeeds or not. A processing exception returns early and skips the
            // viewer and print steps.
            outputStream = new BufferedOutputStream(new FileOutputStream(outputFile));
            PdfOutputProcessor outputProcessor = new PdfOutputProcessor(report.getConfiguration(), outputStream, report.getResourceManager());

            PageableReportProcessor reportProcessor = new PageableReportProcessor(report, outputProcessor);
            reportProcessor.processReport();
            if (reportProcessor != null) {
                reportProcessor.close();
            }

        } catch (Exception ex) {
            return;
        } finally {

            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ex) {

                }

            }

        }

        // Reached only when the export succeeded, so a file left over from an earlier run at the
        // same path is never opened or printed in place of a failed one.
        if (outputFile.exists()) {

            //open pdf viewer 
            if (openinpdfviewer) {
                try {

                    // The rotate setting writes a rotated copy into temp/, named from the output
                    // name and the current milliseconds. For example, card.pdf at 12345 ms becomes
                    // temp/card_12345.pdf, so each run normally gets a new name. replace drops
                    // every ".pdf" in the name, not just the suffix.
                    if (AppSettings.getSetReportPrintDirectlyRotate90().equals("true")) {
                        //rotate and print the rotated output
                        String newfile = "temp/" + outputFile.getName().replace(".pdf", "") + "_" + System.currentTimeMillis() + ".pdf";

                        org.belrerio.set.utils.pdf.PdfUtils.rotate(outputFile.getAbsolutePath(),newfile);
                        File fillf = new File(newfile);

                        // If the rotated copy was not produced, the unrotated file is shown in the
                        // viewer instead and direct printing is skipped.
                        if (fillf.exists()) {

                            if (AppSettings.getSetReportPrintDirectly().equals("true")) {
                                try {
                                    PDDocument document = Loader.loadPDF(fillf);
                                    // getPrinterJob followed by print() with no print dialog sends
                                    // the pages to the default printer through PDFBox's
                                    // PDFPageable. Any failure falls back to opening the viewer on
                                    // the same file.
                                    PrinterJob job = PrinterJob.getPrinterJob();
                                    job.setPageable(new PDFPageable(document));
                                    job.print();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    new PdfViewerWindow(fillf);
                                }

                            }else{
                            
                            new PdfViewerWindow(fillf);
                            
                            }
                        } else {
                            //show the normal file
                            new PdfViewerWindow(outputFile);
                        }

                    } else {

                        // The same print-or-view choice as in the rotated branch, applied to the
                        // unrotated file.
                        if (AppSettings.getSetReportPrintDirectly().equals("true")) {
                            try {
                                PDDocument document = Loader.loadPDF(outputFile);
                                PrinterJob job = PrinterJob.getPrinterJob();
                                job.setPageable(new PDFPageable(document));
                                job.print();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                new PdfViewerWindow(outputFile);
                            }

                        } else {
                            new PdfViewerWindow(outputFile);
                        }
                    }

                } catch (Exception ex) {
                    ex.printStackTrace(); //pdf viewer eception 
                }

            }

        }
    }

    /**
     * Show report in background thread
     */
    protected void viewInBackground() {
        try {//run it in background 
            // doInBackground delegates to reportTask, which runs showReport off the event thread
            // and returns an empty string that nothing reads. done is empty, so completion is not
            // signalled.
            SwingWorker mainWorker = new SwingWorker() {
                protected String reportTask() {
                    showReport();
                    return "";

                }

                @Override
                protected void done() {

                }

                public Object doInBackground() {

                    return reportTask();
                }
            };

            // execute schedules the worker and returns immediately, so the caller continues before
            // the preview appears.
            mainWorker.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs exportPdf on a SwingWorker thread, the same way viewInBackground runs showReport.
     */
    protected void exportInBackground() {
        try {//run it in background 
            SwingWorker mainWorker = new SwingWorker() {
                protected String reportTask() {
                    exportPdf();
                    return "";

                }

                @Override
                protected void done() {

                }

                public Object doInBackground() {

                    return reportTask();
                }
            };

            mainWorker.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a wait dialog titled with the "accreditation" translation, writes outputFile on a
     * worker thread, then prints or views it according to the settings. The dialog is created on
     * the caller's thread before the worker starts.
     */
    protected void generatePdfAsync(final File outputFile) {
        try {
            final WaitDialog pd = new WaitDialog(Translator.translate("accreditation"), "");

            //run it in background 
            SwingWorker mainWorker = new SwingWorker() {
                protected String reportTask() {
                    generatePdf(outputFile, true);
                    return "";

                }

                @Override
                protected void done() {
                    // done runs on the event thread after doInBackground returns, so the wait
                    // dialog closes whether the PDF was written or generatePdf returned early.
                    pd.close();
                }

                public Object doInBackground() {

                    return reportTask();
                }
            };

            mainWorker.execute();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Writes outputFile on the caller's thread with no viewer or printing, so generation has
     * finished when this returns.
     */
    protected void generatePdfQuietly(File outputFile) {
        try {
            generatePdf(outputFile, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the template, attaches a data factory and copies each parameter into the report. Every
     * call reloads the template and rebuilds the data, rerunning the query and prepareData.
     */
    public MasterReport createReport() {
        MasterReport report = loadMasterReport();

        try {
            // With the "" default, query is non-null unless set to null, so a data factory is
            // built in nearly every case. If createDataFactory returns null, the template keeps
            // its own data factory.
            if (query != null || document != null) {
                DataFactory dataFactory = createDataFactory();
                if (dataFactory != null) {
                    report.setDataFactory(dataFactory);
                }
            }

            if (getParameters() != null) {
                for (String key : getParameters().keySet()) {
                    // Entries are copied one by one, so later changes to the map do not reach an
                    // already created report.
                    report.getParameterValues().put(key, getParameters().get(key));
                }
            }
        } catch (Exception ex) {
        }

        return report;
    }

    /**
     * Loads *.prpt file.
     *
     * @return Report instance or null if resource loading failed.
     */
    private MasterReport loadMasterReport() {
        // A bare name with no document, such as "matchlist.prpt", resolves to
        // <user.dir>/reports/matchlist.prpt. A name containing "/", or any name while a document
        // is set, is resolved as given against the working directory, e.g.
        // reports/matchlist/matchlist_session.prpt.
        try {
            URL reportDefinitionURL = null;
            try {
                System.out.println("Reportname: " + reportFileName);
                File file = null;
                if (document == null && reportFileName.indexOf("/") == -1) {
                    file = new File(System.getProperty("user.dir") + "/reports/" + reportFileName);
                    reportDefinitionURL = file.toURI().toURL();
                } else {
                    file = new File(reportFileName);
                    reportDefinitionURL = new File(reportFileName).toURI().toURL();
                }
                // A missing file only raises an error dialog; loading is still attempted below. A
                // ResourceException there shows a second dialog, and the method returns null.
                if (!file.exists()) {
                    new MessageDialog(Translator.translate("general.error") + ": " + Translator.translate("general.download.file.not.found") + "!\n" + file.getAbsolutePath());
                }
            } catch (MalformedURLException e) {
                new MessageDialog(Translator.translate("general.error") + ": " + e.getMessage());
            }

            // A fresh ResourceManager with default loaders is built per call, so the template is
            // parsed anew on each createReport.
            ResourceManager resourceManager = new ResourceManager();
            resourceManager.registerDefaults();

            Resource directly = resourceManager.createDirectly(reportDefinitionURL, MasterReport.class);

            return (MasterReport) directly.getResource();
        } catch (ResourceException e) {
            new MessageDialog(Translator.translate("general.error") + ": " + e.getMessage());
        }
        return null;
    }

    /**
     * Create the report data factory.
     *
     * @return CompoundDataFactory
     */
    private DataFactory createDataFactory() {
        // Builds one TableDataFactory per entry of tableModels. The order matters: the main model
        // is registered as "Query 1" before prepareData runs, so the subclass hook can read, clean
        // or add models before they are wrapped.
        CompoundDataFactory cdf = new CompoundDataFactory();
        try {
            if (query != null && !query.equals("")) {
                // Runs on the shared connection with a scroll-insensitive, updatable result set.
                // resultSet keeps the rows reachable through getResultSet.
                Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
                resultSet = stmt.executeQuery(query);
            }

            // The document takes precedence. When both are set, the query still runs and fills
            // resultSet, but "Query 1" comes from documentToTableModel.
            if (document != null) {
                TableModel dtm = documentToTableModel(document);
                addTableModel("Query 1", dtm);
            } else {
                // Registering "Query 1" replaces any model of that name added earlier.
                addTableModel("Query 1", createTableModel(resultSet));
            }

            prepareData(); //additionals

            // The loop variable is a table model key that shadows the query field. Each key
            // becomes the query name the template uses to fetch that table.
            for (String query : tableModels.keySet()) {
                cdf.add(new TableDataFactory(query, getTableModel(query)));
            }

            return cdf;
        } catch (SQLException e) {
            // An SQLException leads to null, which createReport treats as keeping the template's
            // own factory.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Prints the header and rows to standard output, separated by tabs. A count of 0 means the
     * model's full count: (model, 0, 3) prints every row but only the first three columns.
     */
    public static void printTableToConsole(TableModel model, int actual_row_count, int actual_column_count) {
        int row_count = 0;
        int column_count = 0;
        row_count = actual_row_count;
        column_count = actual_column_count;
        if (row_count == 0) {
            row_count = model.getRowCount();
        }
        if (column_count == 0) {
            column_count = model.getColumnCount();
        }
        for (int spalte = 0; spalte < column_count; spalte++) {
            System.out.print(model.getColumnName(spalte));
            System.out.print("\t");
        }
        System.out.println();
        for (int zeile = 0; zeile < row_count; zeile++) {
            for (int spalte = 0; spalte < column_count; spalte++) {
                Object valueAtCurrentPosition = model.getValueAt(zeile, spalte);
                System.out.print(valueAtCurrentPosition);
                System.out.print("\t");
            }
            System.out.println();
        }
    }

    /**
     * Same dump as printTableToConsole, with ";" after every value including the last, so each
     * printed line ends with a semicolon.
     */
    public static void printTableSemicolon(TableModel model, int actual_row_count, int actual_column_count) {
        int row_count = 0;
        int column_count = 0;
        row_count = actual_row_count;
        column_count = actual_column_count;
        if (row_count == 0) {
            row_count = model.getRowCount();
        }
        if (column_count == 0) {
            column_count = model.getColumnCount();
        }
        for (int spalte = 0; spalte < column_count; spalte++) {
            System.out.print(model.getColumnName(spalte));
            System.out.print(";");
        }
        System.out.println();
        for (int zeile = 0; zeile < row_count; zeile++) {
            for (int spalte = 0; spalte < column_count; spalte++) {
                Object valueAtCurrentPosition = model.getValueAt(zeile, spalte);
                System.out.print(valueAtCurrentPosition);
                System.out.print(";");
            }
            System.out.println();
        }
    }

    /**
     * Builds the main table model from the query's result set via Pentaho's
     * ResultSetTableModelFactory. An SQLException propagates to createDataFactory.
     */
    public static TableModel createTableModel(ResultSet rs) throws SQLException {
        TableModel tmd = null;
        tmd = ResultSetTableModelFactory.getInstance().generateDefaultTableModel(rs, false);
        return tmd;
    }

    /**
     * Subclass hook that createDataFactory calls only when a document is set. Its return value is
     * registered as "Query 1".
     */
    public abstract TableModel documentToTableModel(Document doc);

    /**
     * Replaces each String cell in place with NameCleaner.stripBracketTags of its value and leaves
     * other cell types alone. Returns the same model, or null for null input. The change sticks
     * only if the model's setValueAt stores values.
     */
    public TableModel fixStringValues(TableModel t) {

        if (t != null) {
            //clean up all string cells
            for (int zeile = 0; zeile < t.getRowCount(); zeile++) {
                for (int spalte = 0; spalte < t.getColumnCount(); spalte++) {

                    if (t.getValueAt(zeile, spalte) instanceof String) {
                        t.setValueAt(NameCleaner.stripBracketTags((String) t.getValueAt(zeile, spalte)), zeile, spalte);
                    }
                }
            }

            return t;
        }

        return t;
    }

    /**
     * Cleans every registered model in turn. An exception in one model ends the loop, and the
     * models after it stay uncleaned.
     */
    public void fixAllStringValues() {
        try {
            for (String key : getTableModels().keySet()) {
                fixStringValues(getTableModels().get(key));
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Lowercases each model's header names, e.g. "FirstName" becomes "firstname". The new array
     * has the same length, so the column count is unchanged. A model that is not a
     * DefaultTableModel fails the cast and silently ends the loop for the rest.
     */
    public void lowercaseColumnNames() {
        try {
            for (String key : getTableModels().keySet()) {

                DefaultTableModel dtm = (DefaultTableModel) getTableModels().get(key);
                String[] columnNames = new String[dtm.getColumnCount()];

                for (int spalte = 0; spalte < dtm.getColumnCount(); spalte++) {
                    columnNames[spalte] = dtm.getColumnName(spalte).toLowerCase();

                }

                dtm.setColumnIdentifiers(columnNames);

            }
        } catch (Exception ex) {

        }
    }

    /**
     * For each row, trims the String in column 0, looks it up in CompetitorNumberCache and
     * overwrites the last column with the result; with five columns, index 4. A
     * non-DefaultTableModel or a non-String or null first cell ends processing for all remaining
     * rows and models.
     */
    public void formatNameColumn() {
        try {
            for (String key : getTableModels().keySet()) {

                DefaultTableModel dtm = (DefaultTableModel) getTableModels().get(key);
                int newcolindex = dtm.getColumnCount() - 1;

                for (int zeile = 0; zeile < dtm.getRowCount(); zeile++) {
                    String name = (String) dtm.getValueAt(zeile, 0);
                    name = name.trim();
                    dtm.setValueAt(CompetitorNumberCache.lookupNumber(name), zeile, newcolindex);
                }

            }
        } catch (Exception ex) {

        }
    }

    /**
     * Subclass hook that createDataFactory runs after "Query 1" is registered and before the
     * models are wrapped. Changes made to tableModels here reach the report.
     */
    public abstract void prepareData();

    /**
     * Returns the live map, so entries added by a caller are copied by the next createReport.
     */
    public Map<String, Object> getParameters() {
        return parameters;
    }

    /**
     * A null map is allowed. createReport then skips parameters, and addParameter creates a new
     * map.
     */
    public void setParameters(HashMap<String, Object> map) {
        parameters = map;
    }

    /**
     * Values added here are Strings; setParameters accepts maps holding any objects.
     */
    public void addParameter(String parametername, String parametervalue) {
        if (parameters == null) {
            parameters = new HashMap<String, Object>();
        }
        parameters.put(parametername, parametervalue);
    }

    /**
     * Returns the live map, which subclasses can edit directly, e.g. within prepareData.
     */
    public HashMap<String, TableModel> getTableModels() {
        return tableModels;
    }

    /**
     * Replacing the map drops every model added before it, including a registered "Query 1".
     */
    public void setTableModels(HashMap<String, TableModel> tableModels) {
        this.tableModels = tableModels;
    }

    public TableModel getTableModel(String query) {
        return tableModels.get(query);
    }

    /**
     * A repeated key replaces the earlier model, so only one table per name reaches the report.
     */
    public void addTableModel(String query, TableModel tableModel) {
        tableModels.put(query, tableModel);
    }

    /**
     * Takes effect on the next createReport. With null and no document, no data factory is built.
     * With "", no SQL runs but "Query 1" still comes from resultSet.
     */
    public void setQuery(String q) {
        query = q;
    }

    public int getVersionNumber() {
        return versionNumber;
    }

    public void setVersionNumber(int vernr) {
        versionNumber = vernr;

    }

    public ResultSet getResultSet() {
        return resultSet;
    }

    /**
     * When the query is empty and no document is set, this result set becomes "Query 1".
     */
    public void setResultSet(ResultSet rs) {
        resultSet = rs;
    }

    public String getReportFileName() {
        return reportFileName;
    }

    /**
     * Applies on the next createReport and overrides the path the typed constructor chose.
     */
    public void setReportFileName(String reportFileName) {
        this.reportFileName = reportFileName;
    }

    public String getQuery() {
        return query;
    }

    public int getReportHeight() {
        return reportHeight;
    }

    /**
     * Takes effect the next time showReport sizes the preview.
     */
    public void setReportHeight(int height) {
        this.reportHeight = height;
    }

    public int getReportWidth() {
        return reportWidth;
    }

    public void setReportWidth(int width) {
        this.reportWidth = width;
    }

    public Document getDocument() {
        return document;
    }

    /**
     * Setting a document makes the next createReport use documentToTableModel and resolve the
     * template path as given.
     */
    public void setDocument(Document doc) {
        document = doc;
    }

}
