/*
 * Prints the pool-winner tables of the given categories, either to a printer or as PDF, where all
 * pools go into one document or each pool into its own file. printPools resets the shared static
 * state and opens the single PDF document when asked. For each category it decides single or team
 * from the category record, finds the number of pools, loads each non-empty pool into parallel
 * arrays and hands them to the PDF classes or to printTable and printAltTable according to the
 * pool's table type. The static fields link these calls. On a printer, tablesPrinted being zero
 * makes printTable or printAltTable open the page setup and print dialogs, and the chosen job and
 * format are stored and reused for every later table. Cancelling either dialog sets stopped, which
 * ends the category loop. All runs share one set of static fields.
 */
package org.belrerio.set.mode.elimination.auslosung.poolwinner2;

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
import java.sql.ResultSet;
import java.sql.Statement;

import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.io.PrintTableFlag;
import org.belrerio.set.cache.ResourceManager2;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.print2.PoolSheetPrinter;
import org.belrerio.set.print2.PoolSheetPrinter2;
import org.belrerio.set.pdf2.PoolPdfPrinter;
import org.belrerio.set.pdf2.PoolWinnerPdfWriter;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.dialog2.ProgressBarDialog;
import org.belrerio.set.validation.InputValidator;
import org.belrerio.set.worker.DatabaseManager;

public class PoolWinnerPrinter {
    static PrinterJob printerJob;
    static PageFormat pageFormat;
    /**
     * tablesPrinted counts the tables written in the current run, PDF or printer, and
     * categoryIndex counts the categories started.
     */
    static int tablesPrinted, categoryIndex, spareCount;
    /**
     * Checked before each category. It is set when the user cancels a print dialog.
     */
    public static boolean stopped;
    static ProgressBarDialog reporter;
    static String[] categories;
    String label;
    private static boolean pdfMode;
    private static boolean singleFile;

    /**
     * Used only when all pools go into one PDF. printPools creates them and closes them at its
     * end.
     */
    private static PdfWriter pdfWriter;
    private static Document document;

    public static void setPageFormat(PageFormat pageformat) {
        pageFormat = pageformat;
    }

    public static void setPrinterJob(PrinterJob printerjob) {
        printerJob = printerjob;
    }

    public static void printPools(String Titel, String option, String[] allKat, boolean pdf, String outfile, boolean printonefile) {
        // A new run starts with no page format and a zero table count, so its first printed table
        // opens the dialogs again.
        pageFormat = null;
        stopped = false;
        categories = allKat;
        tablesPrinted = 0;
        categoryIndex = 0;
        ResultSet sonstige3 = null;
        ResultSet rs = null;
        int poolanzahl, k, j, w, tabletype, anzahl = 0;
        String hilf = "";
        pdfMode = pdf;
        singleFile = printonefile;
        File file = null;
        FileOutputStream fileOutputStream = null;

        try {
            if (pdfMode && singleFile) {
                try {
                    // The single file lies in outfile and is named from the sanitized event
                    // designation plus a fixed suffix. A failure to create it shows a path error
                    // message.
                    file = new File(outfile, InputValidator.sanitizeFileName(EventData.getInstance().getDesignation()) +
                            "_poolwinner_records.pdf");
                    fileOutputStream = new FileOutputStream(file);
                } catch (Exception fnfe) {
                    new MessageDialog(Translator.translate("error.wrong.path") + " " + outfile + Translator.translate("error.wrong.path.2"));
                }
                OutputStream os = new BufferedOutputStream(fileOutputStream);
                // The page is 1010 by 710 points, with 25-point left and right margins and
                // 50-point top and bottom margins.
                Rectangle pageSize = new Rectangle(1010, 710);
                document = new Document(pageSize, 25, 25, 50, 50);
                try {
                    pdfWriter = PdfWriter.getInstance(document, os);
                } catch (DocumentException e) {
                    e.printStackTrace();
                }
                if (singleFile) {
                    document.open();
                }
            }
            // One scrollable statement serves every pool query, so each executeQuery replaces the
            // earlier result. rs.last() needs the scrolling.
            Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
                    ResultSet.CONCUR_READ_ONLY);
            for (w = 0; (w < categories.length) && !stopped; w++) {
                categoryIndex++;
                // "break objects" leaves this block, which drops the remaining pools of this
                // category and its team branch, and goes on to the next category.
                objects:
                {
                    hilf = categories[w];
                    CategoryInfo cat = CategoryDao3.findByName(hilf);


                    String selstr = "";

                    // A category is single unless its team flag equals "t". The flag must not be
                    // null, since equals is called on it.
                    if (!(cat.getTeam().equals("t"))) {
                        selstr = "SELECT a.pool FROM poolsiegereinzel a WHERE a.vernr = '" + EventData.getInstance().getNumber() + "' AND a.knr = '" + cat.getCategoryNumber() + "' GROUP BY pool order by pool";
                        stmt.executeQuery(selstr);
                        rs = stmt.getResultSet();
                        // The pools are grouped and ordered ascending, so the last row holds the
                        // highest pool number. That number is used as the pool count. An empty
                        // result gives a pool count of 0.
                        poolanzahl = rs.last() ? rs.getInt(1) : 0;
                        rs.close();
                        for (j = 1; j <= poolanzahl; j++) {
                            // A pool number with no row that joins to a name, club and nation is
                            // skipped. It is neither printed nor counted in tablesPrinted.
                            if (DatabaseManager.countRows("SELECT r.name FROM names r, verein s, poolsiegereinzel a, nation n WHERE a.vernr = '" + EventData.getInstance().getNumber() + "' AND a.knr = '" + cat.getCategoryNumber() + "' AND a.nnr = r.nnr AND r.vereinnr = s.vereinnr AND s.nation=n.id AND a.pool = " + j + " LIMIT 1 ") > 0) {
                                // The left outer join keeps clubs that have no regional
                                // association. For those, columns 9 and 10 are null.
                                selstr = "SELECT r.name, s.bezeichnung,n.bezeichnung,n.kurz,a.xpos,a.ypos,a.fieldpos,a.tabletype,lv.bezeichnung,lv.kurz FROM names r, verein s LEFT OUTER JOIN landesverband lv ON s.lvnr=lv.id, poolsiegereinzel a, nation n WHERE a.vernr = '" + EventData.getInstance().getNumber() + "' AND a.knr = '" + cat.getCategoryNumber() + "' AND a.nnr = r.nnr AND r.vereinnr = s.vereinnr AND s.nation=n.id AND a.pool = " + j;

                                stmt.executeQuery(selstr);

                                sonstige3 = stmt.getResultSet();
                                sonstige3.first();
                                // A null name in the first row ends the whole category, not only
                                // this pool.
                                if (sonstige3.getString("name") == null) break objects;
                                // The table type of the first row sets the array size and the
                                // layout for the whole pool.
                                tabletype = (sonstige3.getInt("tabletype"));
                                String[] vor;
                                String[] nach;
                                int[] fieldpos;
                                int[] xpos;
                                int[] ypos;
                                // Table type 0 uses 31 slots and any other type 63. A pool with
                                // more rows than slots overflows the index.
                                if (tabletype == 0) {
                                    vor = new String[31];
                                    nach = new String[31];
                                    fieldpos = new int[31];
                                    xpos = new int[31];
                                    ypos = new int[31];
                                } else {
                                    vor = new String[63];
                                    nach = new String[63];
                                    fieldpos = new int[63];
                                    xpos = new int[63];
                                    ypos = new int[63];
                                }
                                // The cursor is moved back before the first row, so that the
                                // next() loop also reads the row already looked at.
                                sonstige3.beforeFirst();
                                // Unused slots hold empty strings and print as blanks. xpos and
                                // ypos keep their default of zero.
                                for (int i = 0; i < vor.length; i++) {
                                    vor[i] = "";
                                    nach[i] = "";
                                    fieldpos[i] = 0;
                                }
                                k = 0;
                                anzahl = 0;
                                while (sonstige3.next()) {
                                    // The name is split at the first space into the part before
                                    // and the part after it. For example, "Anna Maria Berg"
                                    // becomes "Anna" and "Maria Berg". A name with no space goes
                                    // whole into the second part, and the first part stays empty.
                                    vor[k] = sonstige3.getString("name").substring(0, Math.max(0, sonstige3.getString("name").indexOf((int) ' ')));
                                    nach[k] = sonstige3.getString("name").substring(sonstige3.getString("name").indexOf((int) ' ') + 1, sonstige3.getString("name").length());
                                    fieldpos[k] = sonstige3.getInt("fieldpos");
                                    xpos[k] = sonstige3.getInt("xpos");
                                    ypos[k] = sonstige3.getInt("ypos");
                                    // The draw option text is added to the second part. It is
                                    // built from the club name (column 2), the nation name and
                                    // short form (3 and 4) and the association name and short form
                                    // (9 and 10).
                                    nach[k] = DrawOptionFormatter.appendDrawOption(nach[k], option, sonstige3.getString(2), sonstige3.getString(3), sonstige3.getString(4), sonstige3.getString(9), sonstige3.getString(10));
                                    k++;
                                    anzahl++;
                                }
                                sonstige3.close();

                                if (pdfMode) {
                                    // In single-file mode each pool is drawn into the shared
                                    // document, followed by a new page, so every pool gets its own
                                    // page. Otherwise PoolWinnerPdfWriter writes a separate file
                                    // for each pool into outfile. The 0 or 1 argument passes the
                                    // table type on, with every nonzero type given as 1.
                                    if (singleFile) {
                                        if (tabletype == 0)
                                            PoolPdfPrinter.printPoolWinner(document, pdfWriter, anzahl, vor, nach, cat.getCategoryName(), "" + j, xpos, ypos, 0, poolanzahl);
                                        else
                                            PoolPdfPrinter.printPoolWinner(document, pdfWriter, anzahl, vor, nach, cat.getCategoryName(), "" + j, xpos, ypos, 1, poolanzahl);
                                        document.newPage();
                                    } else {
                                        if (tabletype == 0)
                                            new PoolWinnerPdfWriter(outfile, anzahl, vor, nach, cat.getCategoryName(), "" + j, xpos, ypos, 0, poolanzahl);
                                        else
                                            new PoolWinnerPdfWriter(outfile, anzahl, vor, nach, cat.getCategoryName(), "" + j, xpos, ypos, 1, poolanzahl);
                                    }
                                } else {
                                    if (tabletype == 0)
                                        printTable(pageFormat, anzahl, vor, nach, cat.getCategoryName(), Titel, "" + j, xpos, ypos, poolanzahl);
                                    else
                                        printAltTable(pageFormat, anzahl, vor, nach, cat.getCategoryName(), Titel, "" + j, xpos, ypos, poolanzahl);

                                }
                                // PDF outputs are counted too, but only printer mode reads the
                                // count, through its zero check.
                                tablesPrinted++;
                            }
                        }
                    }

                    if (cat.getTeam().equals("t")) {
                        // Team pools come from the team table, whose club link is a.vereinnr with
                        // no join to names. The pool count uses the same last-row rule as for
                        // singles.
                        selstr = "SELECT a.pool FROM poolsiegerteam a WHERE a.vernr = '" + EventData.getInstance().getNumber() + "' AND a.knr = '" + cat.getCategoryNumber() + "' GROUP BY pool order by pool";
                        stmt.executeQuery(selstr);
                        rs = stmt.getResultSet();
                        poolanzahl = rs.last() ? rs.getInt(1) : 0;
                        rs.close();
                        for (j = 1; j <= poolanzahl; j++) {
                            if (DatabaseManager.countRows("SELECT a.mannschaft FROM verein s, poolsiegerteam a, nation n WHERE a.vernr = '" + EventData.getInstance().getNumber() + "' AND a.knr = '" + cat.getCategoryNumber() + "' AND a.vereinnr = s.vereinnr AND s.nation=n.id AND a.pool = " + j + " LIMIT 1 ") > 0) {
                                selstr = "SELECT a.mannschaft, s.bezeichnung,n.bezeichnung,n.kurz,a.xpos,a.ypos,a.fieldpos,a.tabletype,lv.bezeichnung,lv.kurz FROM verein s LEFT OUTER JOIN landesverband lv ON s.lvnr=lv.id, poolsiegerteam a, nation n WHERE a.vernr = '" + EventData.getInstance().getNumber() + "' AND a.knr = '" + cat.getCategoryNumber() + "' AND a.vereinnr = s.vereinnr AND s.nation=n.id AND a.pool = " + j;
                                stmt.executeQuery(selstr);
                                sonstige3 = stmt.getResultSet();
                                sonstige3.first();
                                if (sonstige3.getString("mannschaft") == null) break objects;
                                tabletype = (sonstige3.getInt("tabletype"));
                                String[] vor;
                                String[] nach;
                                int[] fieldpos;
                                int[] xpos;
                                int[] ypos;
                                if (tabletype == 0) {
                                    vor = new String[31];
                                    nach = new String[31];
                                    fieldpos = new int[31];
                                    xpos = new int[31];
                                    ypos = new int[31];
                                } else {
                                    vor = new String[63];
                                    nach = new String[63];
                                    fieldpos = new int[63];
                                    xpos = new int[63];
                                    ypos = new int[63];
                                }
                                sonstige3.beforeFirst();
                                for (int i = 0; i < vor.length; i++) {
                                    vor[i] = "";
                                    nach[i] = "";
                                    fieldpos[i] = 0;
                                }
                                k = 0;
                                anzahl = 0;
                                while (sonstige3.next()) {
                                    // The team name is split at its first "(". The "(" and all
                                    // after it go into the second part, so "Lions (2)" becomes
                                    // "Lions " and "(2)". A name without "(" gives an index of -1,
                                    // substring throws, and the outer catch ends the whole run.
                                    vor[k] = sonstige3.getString("mannschaft").substring(0, sonstige3.getString("mannschaft").indexOf((int) '('));
                                    nach[k] = sonstige3.getString("mannschaft").substring(sonstige3.getString("mannschaft").indexOf((int) '('), sonstige3.getString("mannschaft").length());
                                    fieldpos[k] = sonstige3.getInt("fieldpos");
                                    xpos[k] = sonstige3.getInt("xpos");
                                    ypos[k] = sonstige3.getInt("ypos");
                                    nach[k] = DrawOptionFormatter.appendDrawOption(nach[k], option, sonstige3.getString(2), sonstige3.getString(3), sonstige3.getString(4), sonstige3.getString(9), sonstige3.getString(10));
                                    k++;
                                    anzahl++;
                                }
                                sonstige3.close();
                                if (pdfMode) {
                                    if (singleFile) {
                                        if (tabletype == 0)
                                            PoolPdfPrinter.printPoolWinner(document, pdfWriter, anzahl, vor, nach, cat.getCategoryName(), "" + j, xpos, ypos, 0, poolanzahl);
                                        else
                                            PoolPdfPrinter.printPoolWinner(document, pdfWriter, anzahl, vor, nach, cat.getCategoryName(), "" + j, xpos, ypos, 1, poolanzahl);
                                        document.newPage();
                                    } else {
                                        if (tabletype == 0)
                                            new PoolWinnerPdfWriter(outfile, anzahl, vor, nach, cat.getCategoryName(), "" + j, xpos, ypos, 0, poolanzahl);
                                        else
                                            new PoolWinnerPdfWriter(outfile, anzahl, vor, nach, cat.getCategoryName(), "" + j, xpos, ypos, 1, poolanzahl);
                                    }
                                } else {
                                    if (tabletype == 0)
                                        printTable(pageFormat, anzahl, vor, nach, cat.getCategoryName(), Titel, "" + j, xpos, ypos, poolanzahl);
                                    else
                                        printAltTable(pageFormat, anzahl, vor, nach, cat.getCategoryName(), Titel, "" + j, xpos, ypos, poolanzahl);
                                }
                                tablesPrinted++;

                            }
                        }
                    }

                }

            }
            stmt.close();
            // In single-file mode the document is closed here before the null-checked closes that
            // follow.
            if (pdfMode && singleFile) {
                try {
                    document.close();
                } catch (Exception dex) {

                }
            }
            if (document != null)
                document.close();
            if (pdfWriter != null)
                pdfWriter.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // closeAll runs on every path, also after a caught exception.
        ResourceManager2.getInstance().closeAll();
    }

    /**
     * Prints one pool of table type 0 with PoolSheetPrinter, writing through the temporary file
     * path it is given. A flag is created for the time of the print and deleted on every path,
     * also early inside the catch blocks.
     */
    public static void printTable(PageFormat pf, int anzahl, String[] Vorname, String[] NachName, String categoryName, String Titel, String Pool, int[] xPositions, int[] yPositions, int poolCount) {
        PrintTableFlag.createPrintTableFlag();
        PoolSheetPrinter sfp = new PoolSheetPrinter("temp/printTable.txt", anzahl, Vorname, NachName, categoryName, Titel, Pool, xPositions, yPositions, poolCount);
        // The first table opens the print dialogs; later tables reuse the chosen job and format
        if (tablesPrinted == 0) {
            // When setupPage returns false, stopped is set and the count stays zero, so printPools
            // moves to no further category.
            if (sfp.setupPage()) {

                if (sfp.showPrintDialog()) {
                    try {
                        PoolWinnerPrinter.setPrinterJob(sfp.getPrinterJob());
                        PoolWinnerPrinter.setPageFormat(sfp.getPageFormat());
                        sfp.print4();
                    } catch (Exception e) {
                        e.printStackTrace();
                        PrintTableFlag.deletePrintTableFlag();
                    }
                } else {
                    // A refused print dialog stops the run in the same way.
                    stopped = true;
                    tablesPrinted = 0;
                }
            } else {
                stopped = true;
                tablesPrinted = 0;
            }
        } else {
            // Once stopped, later tables are built but not printed.
            if (!stopped) {
                try {
                    // The stored job and the format passed in, which is the static one, replace
                    // the dialogs.
                    sfp.setPrinterJob(PoolWinnerPrinter.printerJob);
                    sfp.setPageFormat(pf);
                    sfp.print4();
                } catch (Exception e) {
                    System.err.println(e.toString());
                    e.printStackTrace();
                    PrintTableFlag.deletePrintTableFlag();
                }
            }
        }
        PrintTableFlag.deletePrintTableFlag();
    }

    /**
     * Does the same as printTable for any table type other than 0. It uses PoolSheetPrinter2 and
     * its startPrint, and keeps the same dialog, stop and flag rules.
     */
    public static void printAltTable(PageFormat pf, int anzahl, String[] Vorname, String[] NachName, String categoryName, String Titel, String Pool, int[] xPositions, int[] yPositions, int poolCount) {
        PrintTableFlag.createPrintTableFlag();
        PoolSheetPrinter2 sfp = new PoolSheetPrinter2("temp/printTable.txt", anzahl, Vorname, NachName, categoryName, Titel, Pool, xPositions, yPositions, poolCount);
        // Only the first table of a run opens the dialogs. Its job and format are stored for the
        // later tables.
        if (tablesPrinted == 0) {
            if (sfp.setupPage()) {

                if (sfp.showPrintDialog()) {
                    try {
                        PoolWinnerPrinter.setPrinterJob(sfp.getPrinterJob());
                        PoolWinnerPrinter.setPageFormat(sfp.getPageFormat());
                        sfp.startPrint();
                    } catch (Exception e) {
                        e.printStackTrace();
                        PrintTableFlag.deletePrintTableFlag();
                    }
                } else {
                    stopped = true;
                    tablesPrinted = 0;
                }
            } else {
                stopped = true;
                tablesPrinted = 0;
            }
        } else {
            // After a cancel no further table is printed, though the flag is still created and
            // deleted.
            if (!stopped) {
                try {
                    sfp.setPrinterJob(PoolWinnerPrinter.printerJob);
                    sfp.setPageFormat(pf);
                    sfp.startPrint();
                } catch (Exception e) {
                    e.printStackTrace();
                    PrintTableFlag.deletePrintTableFlag();
                }
            }
        }
        PrintTableFlag.deletePrintTableFlag();
    }
}
