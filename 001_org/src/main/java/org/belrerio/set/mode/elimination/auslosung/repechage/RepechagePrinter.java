/*
 * Prints or exports the repechage draws stored for the current event. printAll selects
 * trostrunde_pool rows by mode, merges consecutive rows with the same id into one draw with its
 * pool list, loads both lists through RepechageLoader and sends each draw to one shared PDF, to a
 * separate RepechagePdf, or to printSheet. Static fields carry state between these calls:
 * printedCount tells printSheet whether this is the first sheet, printerJob and pageFormat keep
 * what the first dialogs chose for later sheets, and aborted ends printAll's loop once those
 * dialogs are cancelled. openPrintDialog opens a DrawOptionsDialog for the given categories in PDF
 * or print mode.
 */
package org.belrerio.set.mode.elimination.auslosung.repechage;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfWriter;

import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;

import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.validation.InputValidator;
import org.belrerio.set.io.PrintTableFlag;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.mode.elimination.auslosung.drawoptions.DrawOptionsDialog;
import org.belrerio.set.pdf2.PoolPdfPrinter;
import org.belrerio.set.pdf2.RepechagePdf;
import org.belrerio.set.print2.BracketSheetPrinter;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.dialog2.ProgressBarDialog;

/**
 * Prints the repechage draws
 */
public class RepechagePrinter {

    /**
     * Values of printAll's mode, which tests them by number: 0 selects every draw of the event, 1
     * draws with rows in trostrundeeinzel, 2 draws with rows in trostrundeteam, 3 draws whose id
     * is among cats.
     */
    public static final int MODE_ALL = 0;
    public static final int MODE_SINGLE = 1;
    public static final int MODE_TEAM = 2;
    public static final int MODE_SELECTED = 3;

    /**
     * Set from the first sheet's dialogs in printSheet and reused for every later sheet of the
     * same run.
     */
    static PrinterJob printerJob = null;
    static PageFormat pageFormat = null;
    /**
     * Number of draws handed on in the current run; 0 makes printSheet show its dialogs.
     */
    static int printedCount = 0;
    static int startIndex = 0;
    static int pageCounter = 0;
    /**
     * Set by printSheet when a dialog is cancelled; printAll's loop stops on it and printSheet
     * prints nothing further.
     */
    public static boolean aborted = false;

    static ProgressBarDialog progress = null;

    /**
     * When true together with pdf, every draw is written into pdfDocument through pdfWriter as one
     * file instead of one RepechagePdf per draw.
     */
    private static boolean printOneFile = false;
    private static PdfWriter pdfWriter;
    private static Document pdfDocument;

    public static void setPageFormat(PageFormat pageFormat2) {
        pageFormat = pageFormat2;
    }

    public static void setPrinterJob(PrinterJob job) {
        printerJob = job;
    }

    /**
     * option goes to RepechageLoader.loadPlaces, outfile is the directory for PDF output and cats
     * holds the ids used by MODE_SELECTED. Any exception reaching the outer catch ends the run
     * without a message.
     */
    public static void printAll(String option, int mode, boolean pdf, String outfile,boolean printonefile, String[] cats) {
        // Clearing these makes the first draw of this run open the print dialogs again.
        pageFormat = null;
        aborted = false;
        printedCount = 0;
        startIndex = 0;
        String selstr = "";
        printOneFile=printonefile;

        File file=null;
        FileOutputStream fileOutputStream=null;
        ArrayList allpools = new ArrayList();

        try {
           if (pdf && printOneFile) {
                try {
                    // The single file is named from the event name after
                    // InputValidator.sanitizeFileName, followed by "_repechage_records.pdf".
                    file=new File(outfile, InputValidator.sanitizeFileName(EventData.getInstance().getEventName()) + "_repechage_records.pdf");
                    fileOutputStream =new FileOutputStream(file);
                }
                    catch(Exception exc) {
                    new MessageDialog(Translator.translate("error.wrong.path")+ " "+ outfile + Translator.translate("error.wrong.path.2"));
                }
                OutputStream os = new BufferedOutputStream(fileOutputStream);

                // Page of 1010 by 710 units with margins of 25 left and right and 50 top and
                // bottom.
                Rectangle pageSize = new Rectangle(1010, 710);
                pdfDocument = new Document(pageSize, 25.0f, 25.0f, 50.0f, 50.0f);

                try {
                    pdfWriter = PdfWriter.getInstance(pdfDocument, os);
                } catch (DocumentException docex) {
                    docex.printStackTrace();
                }
                if (printOneFile) {
// open the document for editing
                    pdfDocument.open();
                }
            }

            if (mode == 0) {
                selstr =
                        "SELECT t.id, k.katbez, t.pool FROM trostrunde_pool t, kategorie k "
                                + "WHERE t.vernr=? AND t.knr=k.knr ORDER by k.katbez, t.id";
            }
            // Joining the entry table yields one row per entry, so the group by keeps one row per
            // draw id and pool.
            if (mode == 1) {
                selstr =
                        "SELECT t.id, k.katbez, t.pool FROM trostrunde_pool t, kategorie k, trostrundeeinzel e "
                                + "WHERE t.vernr=? AND t.knr=k.knr AND t.id=e.id " +
                                " group by t.id, t.pool order by k.katbez, t.id";
            }
            if (mode == 2) {
                selstr =
                        "SELECT t.id, k.katbez, t.pool FROM trostrunde_pool t, kategorie k, trostrundeteam e "
                                + "WHERE t.vernr=? AND t.knr=k.knr AND t.id=e.id " +
                                " group by t.id, t.pool order by k.katbez, t.id";
            }
            // One placeholder per category, e.g. three give "IN (?,?,?) ", bound from parameter 2
            // onward after the event number.
            if (mode == MODE_SELECTED) {
                String instr = "IN (";
                for (int i = 0; i < cats.length; i++) {
                    if (i == 0) {

                        instr = instr + "?";
                    } else {
                        instr = instr + ",?";
                    }
                }
                instr = instr + ") ";
                selstr =
                        "SELECT t.id, k.katbez, t.pool FROM trostrunde_pool t, kategorie k "
                                + "WHERE t.vernr=? AND t.knr=k.knr AND t.id " + instr + " ORDER by k.katbez, t.id";
            }

            // A scrollable result set is requested because beforeFirst below is not allowed on a
            // forward-only one.
            PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr,
                    ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
            stmt.setString(1, String.valueOf(EventData.getInstance().getEventNumber()));
            if (mode == MODE_SELECTED) {
                for (int i = 0; i < cats.length; i++) {
                    stmt.setString(i + 2, cats[i]);
                }
            }

            ResultSet rs = stmt.executeQuery();

            rs.beforeFirst();

            // id 0 means no draw has been started yet; pools builds the label, e.g. "(Pool 1,2)".
            long id = 0L;
            String katbez = "";
            String pools = "(Pool ";

            // Rows are ordered by katbez and id, so the rows of one draw are adjacent. A row with
            // the current id adds its pool; a row with a new id first outputs the draw collected
            // so far, then starts a new one from itself. Rows (7,A,1), (7,A,2), (9,B,3) output
            // "A(Pool 1,2)" at the third row and leave B with "(Pool 3" open.
            while ((rs.next()) && (!aborted)) {
                HashMap<Integer, String> trost1 = new HashMap<Integer, String>();
                HashMap<Integer, String> trost2 = new HashMap<Integer, String>();
                // A first column reading "null" ends the loop; the draw still open is output after
                // it.
                if (rs.getString(1).equals("null"))
                    break;

                if (id == 0L) {
                    id = rs.getLong(1);
                    katbez = rs.getString(2);
                    pools = pools + rs.getInt(3);
                    allpools.add(Integer.valueOf(rs.getInt(3)));
                    continue;
                }
                if (id == rs.getLong(1)) {
                    pools = pools + "," + rs.getInt(3);
                    allpools.add(Integer.valueOf(rs.getInt(3)));
                    continue;
                }
                pools = pools + ")";


                // The two maps are filled for the finished draw's id only here, after all its pool
                // rows were read.
                RepechageLoader.loadPlaces("" + id, option, trost1, trost2);

                if (pdf) {
                    if (printOneFile) {
                        PoolPdfPrinter.printBracketSheet(pdfDocument, pdfWriter, outfile, EventData.getInstance().getEventName(),
                                katbez + pools, trost1, trost2, katbez, allpools.toArray());
                        // Each draw in the shared file is followed by a new page.
                        pdfDocument.newPage();
                    } else {
                        new RepechagePdf(outfile, EventData.getInstance().getEventName(), katbez + pools, trost1, trost2, katbez, allpools.toArray());
                    }
                } else
                    printSheet(pageFormat, katbez + pools, trost1, trost2, katbez, allpools.toArray());

                printedCount++;

                // The current row belongs to the next draw, so it starts the new group here
                // instead of being skipped.
                allpools.clear();
                id = rs.getLong(1);
                katbez = rs.getString(2);
                pools = "(Pool " + rs.getInt(3);
                allpools.add(Integer.valueOf(rs.getInt(3)));
            }
            // The last draw has no following row to close it, so it is output here; id 0 means no
            // draw was started.
            if (id != 0L) {
                pools = pools + ")";
                HashMap<Integer, String> trost1 = new HashMap<Integer, String>();
                HashMap<Integer, String> trost2 = new HashMap<Integer, String>();
                RepechageLoader.loadPlaces("" + id, option, trost1, trost2);
                if (pdf) {
                    if (printOneFile) {
                        PoolPdfPrinter.printBracketSheet(pdfDocument, pdfWriter, outfile, EventData.getInstance().getEventName(),
                                katbez + pools, trost1, trost2, katbez, allpools.toArray());
                        pdfDocument.newPage();
                    } else {
                        new RepechagePdf(outfile, EventData.getInstance().getEventName(), katbez + pools, trost1, trost2, katbez, allpools.toArray());
                    }
                } else
                    printSheet(pageFormat, katbez + pools, trost1, trost2, katbez, allpools.toArray());
                printedCount++;
            }
            rs.close();
            stmt.close();

            // With no draw output, only a message is printed to standard output.
            if (printedCount == 0) {
                System.out.println(Translator.translate("main.error.draws.no.rep"));
            }

            if (pdf && printOneFile) {
                try {
// close and save the pdf document
                    pdfDocument.close();
                } catch (Exception docex) {
                }

            }
            if (pdfDocument != null) {
                pdfDocument.close();
            }
            if (pdfWriter != null) {
                pdfWriter.close();
            }
        } catch (Exception exc) {
        }
    }

    /**
     * Prints one draw sheet through BracketSheetPrinter. For the first sheet of a run it shows the
     * print dialog and page setup, stores the chosen job and format in the static fields and
     * prints; cancelling either sets aborted and resets printedCount. Later sheets reuse
     * printerJob and pf without dialogs, and nothing is printed once aborted is set. The
     * print-table flag exists only while the sheet is handled.
     */
    public static void printSheet(PageFormat pf, String title, HashMap<Integer, String> trost1, HashMap<Integer, String> trost2,
                                   String katbez, Object[] pools) {
        PrintTableFlag.createPrintTableFlag();
        BracketSheetPrinter sfp = new BracketSheetPrinter("temp/printTable.txt", EventData.getInstance().getEventName(), title,
                trost1, trost2, katbez,pools);
        if (printedCount == 0) {

            if (sfp.showPrintDialog())
                if (sfp.setupPage()) {
                    try {
                        setPrinterJob(sfp.getPrinterJob());
                        setPageFormat(sfp.getPageFormat());

                        sfp.startPrint();
                    } catch (Exception t) {
                        t.printStackTrace();
                        PrintTableFlag.deletePrintTableFlag();
                    }
                } else {
                    aborted = true;
                    printedCount = 0;
                }
            else {
                aborted = true;
                printedCount = 0;
            }

        } else if (!aborted) {
            try {
                sfp.setPrinterJob(printerJob);
                sfp.setPageFormat(pf);
                sfp.startPrint();
            } catch (Exception t) {
                System.err.println(t.toString());
                t.printStackTrace();
                PrintTableFlag.deletePrintTableFlag();
            }
        }
        PrintTableFlag.deletePrintTableFlag();
    }

    /**
     * Copies the categories into a String array, which throws and is caught if an element is not a
     * String, then opens a DrawOptionsDialog titled for PDF or printing with the event's draw
     * options.
     */
    public static void openPrintDialog(Object[] categories, boolean pdf, int mode) {
        try {
            String[] cats = new String[categories.length];
            System.arraycopy(categories, 0, cats, 0, categories.length);

            if (pdf) {
                new DrawOptionsDialog(Translator.translate("main.menu.print.all.rep.pdf"), "",
                        cats.length, new String[0], cats, EventData.getInstance().getDrawOptions(), DrawOptionsDialog.MODE_PDF_ALL);

            } else {
                new DrawOptionsDialog(Translator.translate("main.menu.print.all.rep"), "",
                        cats.length, new String[0], cats, EventData.getInstance().getDrawOptions(), DrawOptionsDialog.MODE_PRINT_ALL);

            }
        } catch (Exception exc) {
            exc.printStackTrace();

        }
    }
}
