/*
 * Collects category and pool pairs, renders each pool's draw record panel to an image, then sends
 * all images to a printer, to one PDF, or to one PDF per pool. Given category names, each is
 * looked up and its pools come from loadPoolTables in ascending order; with no names, the event's
 * own category/pool list is used. The pages and names lists are filled together, so index i of
 * names is the file name for page i. The static entryCount is set before printTables, and
 * printTables sets it back to 0 after rendering.
 */
package org.belrerio.set.mode.elimination.auslosung.pooltable.output;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.TreeMap;

import javax.swing.JComponent;

import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.mode.elimination.auslosung.pooltable.CategoryImageGenerator;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CategoryPool;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.PoolPosition;
import org.belrerio.set.print2.render.ImageRenderer;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.validation.InputValidator;

import com.itextpdf.text.Document;
import com.itextpdf.text.Image;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfWriter;

/**
 * Prints the written draws (draw records) of categories, one sheet per pool, on a printer or as
 * PDF: all into "&lt;event&gt;_draw_records.pdf" or one file per pool. Without categories the
 * category/pool selection of the event (EventData.getCategoryPools) is printed.
 */
public class PoolTablePrinter {

	/** Number of entries the next printTables call gets (set by callers with a names list). */
	private static int entryCount;

	public static void setEntryCount(int count) {
		entryCount = count;
	}

	public static int getEntryCount() {
		return entryCount;
	}

	public static void printTables(String title, String option, String[] categories, boolean pdf, String path,
			boolean oneFile) {
		ArrayList<CategoryPool> todo = new ArrayList<CategoryPool>();
		// A null or empty array means every pool of the event, not nothing.
		if (categories == null || categories.length == 0) {
			todo.addAll(EventData.getInstance().getCategoryPools());
		} else {
			for (String name : categories) {
				CategoryInfo cat = CategoryDao3.findByName(name);
				if (cat == null) {
					continue;
				}
				// Copying the loaded map into a TreeMap orders the pools by number, so their pages
				// come out 1, 2, 3 and not in the loaded map's order.
				TreeMap<Integer, PoolPosition> pools = new TreeMap<Integer, PoolPosition>(
						ResultQueries2.loadPoolTables(cat, EventData.getInstance().getNumber()));
				for (Integer pool : pools.keySet()) {
					todo.add(new CategoryPool(name, pool));
				}
			}
		}
		ArrayList<BufferedImage> pages = new ArrayList<BufferedImage>();
		ArrayList<String> names = new ArrayList<String>();
		for (CategoryPool cp : todo) {
			// Each entry carries only a category name, so the category is looked up again here; a
			// name that no longer resolves is skipped.
			CategoryInfo cat = CategoryDao3.findByName(cp.getCategoryName());
			if (cat == null) {
				continue;
			}
			int countPool = ResultQueries2.countPools(cat, EventData.getInstance().getNumber());
			JComponent panel = CategoryImageGenerator.buildRecordPanel(cat, title, "" + cp.getPool(), countPool, option);
			// A null panel adds neither a page nor a name, which keeps the two lists the same
			// length and aligned.
			if (panel != null) {
				pages.add(ImageRenderer.renderImage(panel));
				names.add(CategoryImageGenerator.buildFileName(cat, "" + cp.getPool()));
			}
		}
		// Reset before the empty check, so the count is cleared even when nothing gets printed.
		entryCount = 0;
		if (pages.isEmpty()) {
			new MessageDialog(Translator.translate("main.error.draws.no"));
			return;
		}
		try {
			if (!pdf) {
				print(pages);
			} else if (oneFile) {
				writePdf(pages, new File(path, InputValidator.sanitizeFileName(EventData.getInstance().getEventName())
						+ "_draw_records.pdf"));
			} else {
				// One file per page, named by the entry at the same index in names.
				for (int i = 0; i < pages.size(); i++) {
					ArrayList<BufferedImage> one = new ArrayList<BufferedImage>();
					one.add(pages.get(i));
					writePdf(one, new File(path, names.get(i) + ".pdf"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			new MessageDialog(Translator.translate("error.wrong.path") + " " + path
					+ Translator.translate("error.wrong.path.2"));
		}
	}

	/** The sheets as landscape pages of 1010 x 710 points, each scaled into the margins. */
	static void writePdf(ArrayList<BufferedImage> pages, File file) throws Exception {
		// Margins are 25 left and right and 50 top and bottom, so the usable box is 960 x 610
		// points.
		Document document = new Document(new Rectangle(1010f, 710f), 25, 25, 50, 50);
		BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(file));
		PdfWriter.getInstance(document, out);
		document.open();
		for (BufferedImage page : pages) {
			Image img = Image.getInstance(page, null);
			// Keeps the aspect ratio: a 1200 x 800 image takes min(960/1200, 610/800) = 0.76,
			// giving 912 x 608.
			img.scaleToFit(1010f - 50f, 710f - 100f);
			// iText ignores newPage on a page that is still empty, so the first image lands on
			// page one and each later one starts a new page.
			document.newPage();
			document.add(img);
		}
		// The document is closed before the stream so that iText can write the end of the file
		// first.
		document.close();
		out.close();
	}

	/** One landscape page per sheet; the printer is chosen once. */
	static void print(final ArrayList<BufferedImage> pages) throws Exception {
		PrinterJob job = PrinterJob.getPrinterJob();
		PageFormat pf = job.defaultPage();
		pf.setOrientation(PageFormat.LANDSCAPE);
		job.setPrintable(new Printable() {
			@Override
			public int print(Graphics g, PageFormat format, int index) {
				// The print system asks for pages by index until NO_SUCH_PAGE, so the list size
				// sets the page count.
				if (index >= pages.size()) {
					return NO_SUCH_PAGE;
				}
				BufferedImage img = pages.get(index);
				Graphics2D g2 = (Graphics2D) g;
				g2.translate(format.getImageableX(), format.getImageableY());
				// The smaller of the two ratios fits the whole image: an imageable area of 720 x
				// 540 and an image of 1200 x 800 give min(0.6, 0.675) = 0.6.
				double scale = Math.min(format.getImageableWidth() / img.getWidth(),
						format.getImageableHeight() / img.getHeight());
				g2.scale(scale, scale);
				g2.drawImage(img, 0, 0, null);
				return PAGE_EXISTS;
			}
		}, pf);
		// printDialog returns false when the user cancels, and then nothing is printed.
		if (job.printDialog()) {
			job.print();
		}
	}
}
