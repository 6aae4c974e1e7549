/*
 * Extends the ICEpdf Swing controller to change saving and printing. saveFile writes the open
 * document's bytes to a file picked in a save dialog. print either sends pages through a Java
 * PrinterJob that paints each ICEpdf page itself, or hands off to the inherited printing.
 */
package org.belrerio.set.pdf;

import java.awt.Component;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.FileOutputStream;

import javax.swing.JOptionPane;

import org.icepdf.ri.common.SwingController;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.utils.filechooser.FileChooserDialog;
import org.belrerio.set.utils.os.OsDetector;

public class DocumentViewController extends SwingController {

    /**
     * Save file as PDF
     */
    public void saveFile() {
        int i;
        FileChooserDialog c = new FileChooserDialog();
        c.setDialogTitle2("Save PDF");
        c.setDialogType2(0);
        // Pre-selects the document's origin path in the dialog, but only when a document with a
        // known origin is open.
        if (getDocument() != null && getDocument().getDocumentOrigin() != null) {
            c.setSelectedFile2(new File(getDocument().getDocumentOrigin()));
        }
        i = c.showSaveDialog2((Component) null);
        // The file is written only when showSaveDialog2 returns 0.
        if (i == 0) {
            File file = c.getSelectedFile2();
            // Create an fileOutputStream and get the documents bits.
            try (FileOutputStream fos =
                        new FileOutputStream(file)) {
                // save the bytes to the given file
                getDocument().writeToOutputStream(fos);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void print(boolean showPrintDialog) {

        // The PrinterJob path runs on macOS or when the custom-print setting is exactly the string
        // "true"; every other case uses ICEpdf's own print.
        if (OsDetector.isMacOs() || AppSettings.getUseCustomPrint().equals("true")) {

            PrinterJob pjob = PrinterJob.getPrinterJob();

            pjob.setPrintable((g, pf, pageIndex) -> {
                // PrinterJob calls this with rising zero-based indexes until NO_SUCH_PAGE comes
                // back, so this bound decides how many pages print.
                if (pageIndex >= getDocument().getNumberOfPages()) {
                    return Printable.NO_SUCH_PAGE;
                }
                try {
                    org.icepdf.core.pobjects.Page page = getDocument().getPageTree().getPage(pageIndex);
                    // The last two arguments are rotation 0 and zoom 1.
                    page.paint(g, 2, 2, 0f, 1f);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return Printable.PAGE_EXISTS;
            });

            // Without a dialog the job prints at once; with one, it prints only if printDialog
            // returns true, meaning the user did not cancel.
            boolean doPrint = showPrintDialog ? pjob.printDialog() : true;
            if (doPrint) {
                try {
                    pjob.print();
                } catch (PrinterException e) {
                    e.printStackTrace();
                    JOptionPane.showMessageDialog(null, "Error printing: " + e.getMessage());
                }
            }
        } else {
            super.print(showPrintDialog);
        }
    }

}
