/*
 * Renders one pool-sheet page for each line in a text file. Each page draws the logo, pool sheet,
 * names, strike-outs and watermark, plus optional highlights, competitor numbers and original
 * mark. The constructor loads all category data the page needs, so print only draws. Callers
 * register the page with setDefaultPage or setPageFormat, then call startPrinting, which opens the
 * file and the page index that print reads. The file's text only decides how many pages exist.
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.DrawQueries;
import org.belrerio.set.db.category.MatchCallingDb;
import org.belrerio.set.db.category.SeedingQueries;
import org.belrerio.set.extension.dtm.internal.DTMMain;
import org.belrerio.set.io.PageOffsetIndex;
import org.belrerio.set.mode.elimination.auslosung.helper.DeleteListLoader;
import org.belrerio.set.mode.elimination.auslosung.ranking.StandingsCalculator;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.Match;
import org.belrerio.set.competitor.name.FlagImageLoader;
import org.belrerio.set.print.BracketNameDrawer;
import org.belrerio.set.print.FinalLabelPainter;
import org.belrerio.set.print.LicenseWatermark;
import org.belrerio.set.print.MediumFieldHighlighter;
import org.belrerio.set.print.OriginalMarkPainter;
import org.belrerio.set.print.PoolSheetPrinter;
import org.belrerio.set.print.PoolStandingPrinter;
import org.belrerio.set.print.RightLogoPainter;
import org.belrerio.set.print.SeededNamesPainter;

public class ListPrinter implements Printable {

	private PrinterJob printJob;
	private PageFormat pageFormat;

	/**
	 * Keeps the file offset of each page's line so a page requested again reads that same line.
	 */
	private PageOffsetIndex lineIndex;
	private String fileName;

	private RandomAccessFile file;

	private int playerCount;
	private String[] firstNames;
	private String[] lastNames;
	private String category, title, pool;
	private CategoryInfo tournament;
	private CompetitionSettings tournamentMode;

	private ArrayList<String> leftNames;
	private ArrayList<String> rightNames;

	private int poolCount;
	private String tatamiInfo = "";

	private HashMap<String, Integer> rankMap;

	private Vector<Match> entries;
	/**
	 * Set from DrawQueries.getSeedMode and handed to the highlight, name and strike-out painters.
	 */
	private int matchCount = -1;

	public ListPrinter(String fname, int anzahl, String[] Vorname, String[] Nachname, String categoryName, String  Titel,
			String Pool, int countPool) {
		this.printJob = PdfPrinterJob.getPrinterJob();
		this.fileName = fname;
		this.playerCount = anzahl;
		this.firstNames = new String[anzahl];
		this.lastNames = new String[anzahl];
		this.firstNames = Vorname;
		this.lastNames = Nachname;
		this.category = categoryName;
		this.title = Titel;
		this.pool = Pool;
		this.poolCount = countPool;
		
		// Defaulting an empty pool to "1" keeps the parseInt calls in the constructor and in print
		// from failing in that case.
		if (this.pool.equals("")) {
			this.pool = "1";
		}

		try {
			tournament = CategoryDao3.findByName(categoryName);
			tournamentMode = CategoryDao2.loadCategory(tournament.getCategoryNumber());
		} catch (Exception e) {
			// A missing schedule entry only leaves tatamiInfo empty, but a category that cannot be
			// loaded stops construction with an unchecked exception.
			throw new IllegalStateException("Category could not be loaded: " + categoryName, e);
		}

		leftNames = new ArrayList<String>();
		rightNames = new ArrayList<String>();

		DeleteListLoader.loadDeleteLists(tournament, leftNames, rightNames);

		try {
			// Parses the defaulted pool field. A failure leaves tatamiInfo as "".
			tatamiInfo = DTMMain.getTatamiNumberAndTimeFromSchedule(tournament.getCategoryNumber(), 1,
					Integer.parseInt(this.pool));
		} catch (Exception e) {
		}

		rankMap = SeedingQueries.getSeedsByName(tournament);

		matchCount = DrawQueries.getSeedMode(tournament);

		if (AppSettings.getDrawShowFlags().equals("true")) {
			// Vorname is the same array already stored in firstNames.
			FlagImageLoader.loadFlagImages(Vorname, lastNames, tournament, null);
		}
		// entries stays null when match numbers are off; the pool sheet still receives it.
		if (AppSettings.getDrawsShowMatchNumbers().equals("true")) {
			entries = MatchCallingDb.getMatchesByCategory(tournament);
		}
	}

	/**
	 * Sets a landscape page whose imageable area starts at the paper corner and covers its full
	 * width and height, registers this object with the job, and always returns true.
	 */
	public boolean setDefaultPage() {
		PageFormat defaultPF = printJob.defaultPage();
		defaultPF.setOrientation(PageFormat.LANDSCAPE);
		Paper paper = defaultPF.getPaper();
		double margin = 0;
		paper.setImageableArea(margin, margin, paper.getWidth() - margin * 2, paper.getHeight());
		defaultPF.setPaper(paper);
		pageFormat = defaultPF;
		printJob.setPrintable(this, pageFormat);
		return true;
	}

	public void setPageFormat(PageFormat pf) {
		this.pageFormat = pf;
		printJob.setPrintable(this, pageFormat);
	}

	/**
	 * getPageFormat
	 */

	public PageFormat getPageFormat() {
		return pageFormat;
	}

	/**
	 * getPrinterJob
	 */
	public PrinterJob getPrinterJob() {
		return printJob;
	}

	/**
	 * The new job has no Printable from this class until setDefaultPage or setPageFormat is
	 * called.
	 */
	public void setPrinterJob(PrinterJob pjob) {
		this.printJob = pjob;
	}

	public boolean showPrintDialog() {
		return printJob.printDialog();
	}

	/**
	 * Pages must be printed through this method: it creates the index and opens the file that
	 * print uses, and closes the file after the job returns.
	 */
	public void startPrinting() throws PrinterException, IOException {
		this.lineIndex = new PageOffsetIndex();
		this.file = new RandomAccessFile(fileName, "r");
		printJob.print();
		file.close();
	}

	@Override
	public int print(Graphics graphics, PageFormat pf, int page) throws PrinterException {

		int ret = Printable.PAGE_EXISTS;
		String line = null;
		long offset;

		try {
			// A page seen before seeks back to its recorded line. A new page records the current
			// offset first, and end of file returns NO_SUCH_PAGE.
			if (lineIndex.hasPage(page)) {
				file.seek(lineIndex.getOffset(page));
				line = file.readLine();
			} else {
				offset = file.getFilePointer();
				line = file.readLine();
				if (line == null) {
					ret = Printable.NO_SUCH_PAGE;
				} else {
					lineIndex.ensurePage(page);
					lineIndex.setOffset(page, offset);
				}
			}
			if (ret == Printable.PAGE_EXISTS) {
				Graphics2D graphics2D = (Graphics2D) graphics;
				// The margin of 10 is added before scaling here, so the origin ends up at the
				// imageable position plus 20 points. With imageableX 0, xpos is 10, k = 1.25 +
				// 0.05 = 1.30, and the translation 20 * 1.30 = 26 scaled units is 20 points.
				int ypos = (int) pf.getImageableY() + 10;
				int xpos = (int) pf.getImageableX() + 10;
				graphics2D.scale(1.0 / (1.25 + 0.01 * (xpos / 2)), 1.0 / (1.25 + 0.01 * (ypos / 2)));

				graphics2D.translate((xpos + 10) * (1.25 + 0.01 * (xpos / 2)),
						(ypos + 10) * (1.25 + 0.01 * (ypos / 2)));

				// The logo offset of 30 and the trailing 1 passed to the pool sheet and final
				// label differ from the 0 used on DrawSheetPrinter's bracket page.
				RightLogoPainter.drawHeaderLogo(graphics, null, 30);

				// Print the PoolSheet

				PoolSheetPrinter.drawPoolSheet(graphics, "1", pool, title, category, "Dialog", "", poolCount,
						tournament, tatamiInfo, entries, 1);

				// The final label appears only with a single pool, unless round-robin mode is 4
				// and draw mode is 0.
				if ((poolCount == 1)
						&& ((tournamentMode.getRoundRobin() != 4) || (tournamentMode.getDrawMode() != 0))) {

					FinalLabelPainter.drawFinalLabel(graphics, "Dialog", 1);
				}

				// Highlight

				if (!EventData.getInstance().getPrintAllClubs().equals("")) {
					// parseInt(pool) needs a numeric pool, since only an empty one was defaulted.
					MediumFieldHighlighter.drawHighlights(graphics, firstNames, lastNames, playerCount, "Dialog",
							Integer.parseInt(pool), tournament, matchCount);
				}

				// Name
				BracketNameDrawer.drawFormattedNames(graphics, firstNames, lastNames, playerCount, "Dialog",
						tournament, rankMap, Integer.parseInt(pool), matchCount);

				PoolStandingPrinter.strikeOutCompetitors(graphics, firstNames, lastNames, playerCount, leftNames,
						tournament, Integer.parseInt(pool), rightNames, matchCount);

				// Wasserzeichen
				LicenseWatermark.drawWatermark(graphics, "Dialog",
						StandingsCalculator.countDistinctNames(firstNames, lastNames));

				// ursprungsname
				if (tournament.getTeam().equals("t")) { // team championship
				} else {
					// Team categories skip competitor numbers; other categories draw them only
					// when the setting is "true".
					if (AppSettings.getShowCompNumbers().equals("true")) {
						SeededNamesPainter.drawSeededNames(graphics, firstNames, lastNames, playerCount, tournament,
								Integer.parseInt(pool), matchCount);
					}
				}

				if (AppSettings.getMarkDraws().equals("true")) {
					OriginalMarkPainter.drawOriginalMark(graphics, "Dialog");
				}

			}
		} catch (IOException e) {
			// I/O errors are rethrown as a PrinterException with the exception's text.
			throw new PrinterException(e.toString());
		}
		return ret;
	}

}
