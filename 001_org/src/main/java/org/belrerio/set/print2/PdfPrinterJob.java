/*
 * Renders print jobs into a PDF file with iText instead of sending them to a printer. Each page's
 * Printable draws onto a Graphics2D taken from the PDF's direct content, and the page takes its
 * size from that page's PageFormat. The pages come from one Printable, asked for page 0, 1, 2 and
 * so on until it answers NO_SUCH_PAGE, or from a Pageable that gives a Printable and a format for
 * each page. setPrintable and setPageable each clear the other's field, so the one set last
 * decides. print() writes the file under temp/, then logs its path and shows it in a message.
 */
package org.belrerio.set.print2;

import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.FileOutputStream;

import javax.print.PrintServiceLookup;

import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.utils.dialog.MessageDialog;

import com.itextpdf.text.Document;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfWriter;

/**
 * The print job of the sheet printers. Where no printer exists, the pages go to a PDF file in
 * temp/ instead (the print dialog is skipped, there is nothing to choose); the file's path is
 * shown when it is written.
 */
public class PdfPrinterJob extends PrinterJob {

	/**
	 * Holds either this or pageable, never both; the setters null the other one.
	 */
	private Printable printable;
	/**
	 * Starts as a default PageFormat; setPrintable(Printable) reuses whatever format is current
	 * here.
	 */
	private PageFormat format = new PageFormat();
	private Pageable pageable;
	private String jobName = "print";
	/**
	 * Only stored and returned; print() writes each page once, whatever this holds.
	 */
	private int copies = 1;
	/**
	 * Checked before each page in print(), so cancel() stops the job between pages.
	 */
	private boolean cancelled;

	/** The system's print job, or a PDF print job when there is no printer. */
	public static PrinterJob getPrinterJob() {
		// A PDF job is used only when there is neither a default print service nor any service at
		// all.
		if (PrintServiceLookup.lookupDefaultPrintService() == null && PrintServiceLookup.lookupPrintServices(null, null).length == 0) {
			return new PdfPrinterJob();
		}
		return PrinterJob.getPrinterJob();
	}

	@Override
	public void setPrintable(Printable painter) {
		setPrintable(painter, format);
	}

	@Override
	public void setPrintable(Printable painter, PageFormat format) {
		this.printable = painter;
		this.format = format;
		this.pageable = null;
	}

	@Override
	public void setPageable(Pageable document) {
		this.pageable = document;
		this.printable = null;
	}

	@Override
	public boolean printDialog() {
		// Always true, so callers go on to print() without any dialog being shown.
		return true;
	}

	/** Confirmed as shown: a new format, as from a confirmed page dialog. */
	@Override
	public PageFormat pageDialog(PageFormat page) {
		// Returns a copy, so the caller gets a new object, as from a confirmed page dialog.
		return (PageFormat) page.clone();
	}

	@Override
	public PageFormat defaultPage(PageFormat page) {
		return (PageFormat) page.clone();
	}

	@Override
	public PageFormat validatePage(PageFormat page) {
		return page;
	}

	@Override
	public void print() throws PrinterException {
		File dir = new File("temp");
		dir.mkdirs();
		// Every character other than letters, digits, '_', '.' and '-' becomes '_'; for example,
		// job "Pool A/1" gives "Pool_A_1_<millis>.pdf".
		File file = new File(dir, jobName.replaceAll("[^A-Za-z0-9_.-]", "_") + "_" + System.currentTimeMillis() + ".pdf");
		Document document = new Document();
		try {
			PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(file));
			int pages = 0;
			// The 10000 cap ends the loop if a Printable never answers NO_SUCH_PAGE.
			for (int i = 0; !cancelled && i < 10000; i++) {
				Printable p = printable;
				PageFormat pf = format;
				if (pageable != null) {
					// With a known page count the loop stops at that count; with
					// UNKNOWN_NUMBER_OF_PAGES it ends only on a null Printable or NO_SUCH_PAGE.
					if (pageable.getNumberOfPages() != Pageable.UNKNOWN_NUMBER_OF_PAGES && i >= pageable.getNumberOfPages()) {
						break;
					}
					p = pageable.getPrintable(i);
					pf = pageable.getPageFormat(i);
				}
				if (p == null) {
					break;
				}
				float w = (float) pf.getWidth();
				float h = (float) pf.getHeight();
				// The size is set before open() or newPage(), because iText gives it to the page
				// started next.
				document.setPageSize(new Rectangle(w, h));
				// The document is opened at the first page so that this page already has its own
				// size.
				if (pages == 0) {
					document.open();
				} else {
					document.newPage();
				}
				PdfContentByte cb = writer.getDirectContent();
				// PageFormat and PDF both measure in 1/72 inch, so the page is drawn at 1:1.
				Graphics2D g = cb.createGraphics(w, h);
				int ret;
				try {
					ret = p.print(g, pf, i);
				} finally {
					g.dispose();
				}
				// The page on which NO_SUCH_PAGE comes back is not counted, and the job ends
				// there.
				if (ret == Printable.NO_SUCH_PAGE) {
					break;
				}
				pages++;
			}
			// If no page was printed, one blank page marked non-empty is added so that the closed
			// file still holds a page.
			if (pages == 0) {
				document.open();
				document.newPage();
				writer.setPageEmpty(false);
			}
			document.close();
		} catch (PrinterException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new PrinterException(ex.toString());
		}
		// Reached only after the document has closed without an exception.
		MainFrame.getInstance().getLogger().info("No printer: printed to " + file.getAbsolutePath());
		new MessageDialog(Translator.translate("xml.save.to") + " \"" + file.getAbsolutePath() + "\" " + Translator.translate("xml.save.to2"));
	}

	@Override
	public void setCopies(int copies) {
		this.copies = copies;
	}

	@Override
	public int getCopies() {
		return copies;
	}

	@Override
	public String getUserName() {
		return System.getProperty("user.name");
	}

	@Override
	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	@Override
	public String getJobName() {
		return jobName;
	}

	@Override
	public void cancel() {
		// Takes effect before the next page starts; the page being drawn is finished.
		cancelled = true;
	}

	@Override
	public boolean isCancelled() {
		return cancelled;
	}
}
