/*
 * Prints a score sheet carrying a title, subtitle and category, one page for each line of the file
 * named at construction, with no database lookups. setupPage registers a landscape format with
 * this object, after which startPrint opens the file and runs the job, which calls print for each
 * page.
 */
package org.belrerio.set.print2;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.IOException;
import java.io.RandomAccessFile;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.io.PageOffsetIndex;
import org.belrerio.set.print.LicenseWatermark;
import org.belrerio.set.print.OriginalMarkBottomPainter;
import org.belrerio.set.print.ScoreSheet;

public class SimpleSheetPrinter implements Printable {
	private PrinterJob printerJob;
	private PageFormat pageFormat;
	private PageOffsetIndex pageIndex;
	private String fileName;
	private RandomAccessFile reader;
	private String subtitle;
	private String category;
	private String title;

	
	/**
	 * The strings are only stored here and read again on every page in print.
	 */
	public SimpleSheetPrinter(String fileName, String title, String subtitle, String category) {
		this.printerJob = PdfPrinterJob.getPrinterJob();
		this.fileName = fileName;
		this.subtitle = subtitle;
		this.title = title;
		this.category = category;
	}
	
	public boolean setupPage() {
		PageFormat defaultPF = printerJob.defaultPage();
		defaultPF.setOrientation(PageFormat.LANDSCAPE);
		Paper paper = defaultPF.getPaper();
		double margin = 0;
		paper.setImageableArea(margin, margin, paper.getWidth() - 2 * margin, paper.getHeight());
		defaultPF.setPaper(paper);
		pageFormat = defaultPF;
		printerJob.setPrintable(this, pageFormat);
		return true;
	}
	
	public boolean showPrintDialog() {
		return printerJob.printDialog();
	}
	
	public PrinterJob getPrinterJob() {
		return printerJob;
	}

	public void setPrinterJob(PrinterJob job) {
		printerJob = job;
	}

	/**
	 * The reader and index must exist before the job starts calling print, and a new index per run
	 * discards offsets from any earlier run.
	 */
	public void startPrint() throws PrinterException, IOException {
		pageIndex = new PageOffsetIndex();
		reader = new RandomAccessFile(fileName, "r");
		printerJob.print();
		reader.close();
	}

	@Override
	public int print(Graphics graphics, PageFormat format, int pageNumber) throws PrinterException {
		int ret = PAGE_EXISTS;
		String line = null;
		try {
			// A page requested again seeks back to its recorded offset; a new page reads onward
			// from the current position, and end of file returns NO_SUCH_PAGE.
			if (pageIndex.hasPage(pageNumber)) {
				reader.seek(pageIndex.getOffset(pageNumber));
				line = reader.readLine();
			} else {
				long offset = reader.getFilePointer();
				line = reader.readLine();
				if (line == null) ret = NO_SUCH_PAGE;
				else {
					pageIndex.ensurePage(pageNumber);
					pageIndex.setOffset(pageNumber, offset);
				}
			}
			if (ret == PAGE_EXISTS) {
				Graphics2D g2 = (Graphics2D) graphics;
				int ypos = (int) format.getImageableY() + 10;
				int xpos = (int) format.getImageableX() + 10;
				// With an imageable X of 0, xpos is 10 and the factor is 1.25 + 0.05 = 1.30; the
				// translate multiplies by that factor so the net shift is 20 page units.
				g2.scale(1 / (1.25 + 0.01 * (xpos / 2)) , 1 / (1.25 + 0.01 * (ypos / 2)));
				g2.translate((xpos + 10) * (1.25 + 0.01 * (xpos / 2)) , (ypos + 10) * (1.25 + 0.01 * (ypos / 2)));

				ScoreSheet.drawScores(graphics, subtitle, title, category, "Dialog");
				LicenseWatermark.drawWatermark(graphics, "Dialog", 0);
				// The bottom mark is drawn after the watermark, and only when the setting is
				// exactly "true".
				if(AppSettings.getMarkDraws().equals("true"))
				OriginalMarkBottomPainter.drawOriginalMarkBottom(graphics, "Dialog");
			}
		} catch (IOException ex) { throw new PrinterException(ex.toString()); }
		return ret;
	}
}
