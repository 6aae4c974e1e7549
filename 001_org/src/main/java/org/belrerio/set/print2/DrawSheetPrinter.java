/*
 * Renders the same draw sheet once for each line of a text file. It picks between a large
 * round-robin pool table, a small round-robin table and an elimination bracket, based on the
 * category's round-robin mode and player count. The constructor loads everything the pages need
 * from the category: delete lists, schedule text, seeds, seed mode, match entries and flags.
 * Callers register the page with setDefaultPage or setPageFormat, then call startPrinting.
 * startPrinting opens the file and builds the page index that print relies on, so print must not
 * run before it.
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
import org.belrerio.set.mode.elimination.auslosung.ranking.RoundRobinPairing;
import org.belrerio.set.mode.elimination.auslosung.ranking.StandingsCalculator;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.Match;
import org.belrerio.set.competitor.name.FlagImageLoader;
import org.belrerio.set.print.BracketPrinter;
import org.belrerio.set.print.FinalLabelPainter;
import org.belrerio.set.print.GroupNamesPainter;
import org.belrerio.set.print.LargeFieldHighlighter;
import org.belrerio.set.print.LicenseWatermark;
import org.belrerio.set.print.NameDrawer;
import org.belrerio.set.print.OriginalMarkPainter;
import org.belrerio.set.print.PairingTable;
import org.belrerio.set.print.PoolNamePainter;
import org.belrerio.set.print.RightLogoPainter;
import org.belrerio.set.print.RoundRobinNamesPainter;
import org.belrerio.set.print.RoundRobinTable;
import org.belrerio.set.print.RoundRobinTablePainter;
import org.belrerio.set.print.SmallFieldHighlighter;
import org.belrerio.set.print.StrikeThroughPainter;

public class DrawSheetPrinter implements Printable {

	private PrinterJob printJob;
	private PageFormat pageFormat;

	/**
	 * Maps each page number already rendered to the file offset of its line, so a page the print
	 * system asks for again re-reads that same line instead of the next one.
	 */
	private PageOffsetIndex lineIndex;
	private String fileName;

	/**
	 * Open only while startPrinting runs; print reads from it and startPrinting closes it once the
	 * job returns.
	 */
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

	/**
	 * Stays null unless match numbers are enabled in the settings; the table and bracket painters
	 * receive it either way.
	 */
	private Vector<Match> entries;
	/**
	 * Holds the value of DrawQueries.getSeedMode and is passed to the highlight, name and
	 * strike-out painters; it is -1 only until the constructor sets it.
	 */
	private int matchCount = -1;

	public DrawSheetPrinter(String fname, int anzahl, String[] Vorname, String[] Nachname, String categoryName, String Titel,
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

		// An empty pool becomes "1", so the Integer.parseInt(pool) calls in print see a number in
		// that case.
		if (this.pool.equals("")) {
			this.pool = "1";
		}

		// If the lookup throws or finds no category, construction fails with an unchecked
		// exception.
		try {
			tournament = CategoryDao3.findByName(categoryName);
			tournamentMode = CategoryDao2.loadCategory(tournament.getCategoryNumber());
		} catch (Exception e) {
			throw new IllegalArgumentException("Category could not be loaded: " + categoryName, e);
		}

		// Filled by DeleteListLoader and passed to the strike-out painters in print.
		leftNames = new ArrayList<>();
		rightNames = new ArrayList<>();

		DeleteListLoader.loadDeleteLists(tournament, leftNames, rightNames);

		try {
			// This parses the defaulted field, so an empty pool is read as pool 1. A non-numeric
			// pool lands in the catch block and tatamiInfo stays "".
			tatamiInfo = DTMMain.getTatamiNumberAndTimeFromSchedule(tournament.getCategoryNumber(), 1,
					Integer.parseInt(this.pool));
		} catch (Exception e) {
		}

		// Settings are strings, and only the exact text "true" turns an option on.
		if (AppSettings.getDrawsShowMatchNumbers().equals("true")) {
			entries = MatchCallingDb.getMatchesByCategory(tournament);
		}

		rankMap = SeedingQueries.getSeedsByName(tournament);

		matchCount = DrawQueries.getSeedMode(tournament);

		if (AppSettings.getDrawShowFlags().equals("true")) {
			FlagImageLoader.loadFlagImages(firstNames, lastNames, tournament, null);
		}

	}

	/**
	 * Turns the default page to landscape and sets the imageable area to start at the paper's
	 * corner and cover its full width and height, then registers this object with the job; it
	 * always returns true.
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

	/**
	 * This method or setDefaultPage must run before startPrinting, because the job prints whatever
	 * Printable was last registered on it.
	 */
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

	public boolean showPrintDialog() {
		return printJob.printDialog();
	}

	public PrinterJob getPrinterJob() {
		return printJob;
	}

	/**
	 * Replaces the job without registering this object on it, so call setPageFormat or
	 * setDefaultPage afterwards to give the new job a Printable.
	 */
	public void setPrinterJob(PrinterJob pjob) {
		this.printJob = pjob;
	}

	/**
	 * startPrinting
	 * 
	 * @throws IOException
	 * @throws PrinterException
	 */
	public void startPrinting() throws PrinterException, IOException {
		// A fresh index per run means pages are counted from the start of the file each time.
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
			// A page seen before seeks to its stored offset, so repeated calls for one page stay
			// in step. A new page records where its line starts before reading it, and reaching
			// end of file ends the job with NO_SUCH_PAGE.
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
				int ypos = (int) pf.getImageableY();
				int xpos = (int) pf.getImageableX();
				// Scales by 1/k with k = 1.25 + 0.01 * (xpos / 2), using integer halving. With the
				// zero margins of setDefaultPage, xpos is 0, so k = 1.25 and the drawing shrinks
				// to 0.8. With xpos = 72, k = 1.61.
				graphics2D.scale(1.0 / (1.25 + 0.01 * (xpos / 2)), 1.0 / (1.25 + 0.01 * (ypos / 2)));

				// Multiplying the translation by the same k cancels the scale, so the origin lands
				// xpos + 10 points into the page; for example, 10 * 1.25 = 12.5 scaled units is 10
				// points.
				graphics2D.translate((xpos + 10) * (1.25 + 0.01 * (xpos / 2)),
						(ypos + 10) * (1.25 + 0.01 * (ypos / 2)));

				boolean wildard;

				// Round-robin modes 1 and 2 with more than four players get the large pool table;
				// every other case takes the else branch.
				if (((tournamentMode.getRoundRobin() == 1) || (tournamentMode.getRoundRobin() == 2))
						&& (playerCount > 4)) {

					// Pairings are sized from the distinct-name count, not playerCount. An odd
					// count is raised by one and flagged, so 5 names become 6 with wildard true.
					int anzahlrr = StandingsCalculator.countDistinctNames(firstNames, lastNames);
					wildard = false;
					if ((anzahlrr % 2) == 1) {
						anzahlrr++;
						wildard = true;
					}

					// anzahlrr is reused to hold the length of the array buildPairs returns, and
					// that length is what the table receives.
					anzahlrr = RoundRobinPairing.buildPairs(anzahlrr, wildard,
							AppSettings.getSetItalienMode().equals("true")).length;

					RoundRobinTable.drawPoolTable(graphics, "1", pool, title, category, "Dialog", "", poolCount,
							tournament, tatamiInfo, entries, 0, playerCount, anzahlrr, null);

					// Highlight
					if (!EventData.getInstance().getPrintAllClubs().equals("")) {
						// Highlighting runs only when print-all-clubs is non-empty.
						// Integer.parseInt(pool) here and below needs a numeric pool, since only
						// the empty case was defaulted in the constructor.
						LargeFieldHighlighter.drawHighlights(graphics, firstNames, lastNames, playerCount, "Dialog",
								tournament, Integer.parseInt(pool), matchCount);
					}
					// Name
					PoolNamePainter.formatAndDrawPool(graphics, firstNames, lastNames, playerCount, "Dialog", tournament,
							rankMap, Integer.parseInt(pool));

					StrikeThroughPainter.strikeOutCompetitors(graphics, firstNames, lastNames, playerCount, leftNames,
							tournament, rightNames);

					// The watermark also receives the distinct-name count rather than playerCount.
					LicenseWatermark.drawWatermark(graphics, "Dialog",
							StandingsCalculator.countDistinctNames(firstNames, lastNames));

					// original names
					if (tournament.getTeam().equals("t")) { // team championship
					} else {
						// Team categories ("t") never draw competitor numbers; other categories
						// draw them only when the setting is "true".
						if (AppSettings.getShowCompNumbers().equals("true")) {
							RoundRobinNamesPainter.drawRoundRobinNames(graphics, firstNames, lastNames, playerCount,
									tournament);
						}
					}

				} else {
					// The logo is drawn on both the small round-robin table and the bracket page.
					RightLogoPainter.drawHeaderLogo(graphics, null, 0);

					// Small round robin means mode 1 with two to four players, or mode 2 with
					// three or four. Mode 1 with one player, or mode 2 with two, falls through to
					// the bracket.
					if (((tournamentMode.getRoundRobin() == 1) && (playerCount > 1) && (playerCount < 5))
							|| ((tournamentMode.getRoundRobin() == 2) && (playerCount > 2) && (playerCount < 5))) {

						// Here the raw playerCount is used and padded to even; for example, 3
						// becomes 4 with wildard true.
						int anzahlrr = playerCount + 0;
						wildard = false;

						if ((anzahlrr % 2) == 1) {
							anzahlrr = anzahlrr + 1;
							wildard = true;
						}

						anzahlrr = RoundRobinPairing.buildPairs(anzahlrr, wildard,
								AppSettings.getSetItalienMode().equals("true")).length;

						// Two players are laid out as if there were four with the flag set,
						// overriding the value just computed.
						if (playerCount == 2) {
							anzahlrr = RoundRobinPairing.buildPairs(4, true,
									AppSettings.getSetItalienMode().equals("true")).length;
						}

						RoundRobinTablePainter.drawRoundRobinTable(graphics, "1", pool, title, category, "Dialog", "",
								poolCount, tournament, tatamiInfo, entries, 0, anzahlrr, null);
					} else {
						BracketPrinter.printBracket(graphics, "1", pool, title, category, "Dialog", "", poolCount,
								tournament, tatamiInfo, entries, 0);

						// The final label is drawn only for a single pool, and is skipped when
						// round-robin mode is 4 together with draw mode 0.
						if ((poolCount == 1)
								&& ((tournamentMode.getRoundRobin() != 4) || (tournamentMode.getDrawMode() != 0))) {

							FinalLabelPainter.drawFinalLabel(graphics, "Dialog", 0);
						}
					}

					// Highlight

					if (!EventData.getInstance().getPrintAllClubs().equals("")) {
						SmallFieldHighlighter.drawHighlights(graphics, firstNames, lastNames, playerCount, "Dialog",
								tournament, Integer.parseInt(pool), matchCount);
					}
					// Name
					NameDrawer.drawNames(graphics, firstNames, lastNames, playerCount, "Dialog", tournament, rankMap,
							Integer.parseInt(pool), matchCount);

					PairingTable.strikeOutCompetitors(graphics, firstNames, lastNames, playerCount, leftNames,
							tournament, Integer.parseInt(pool), rightNames, matchCount);

					LicenseWatermark.drawWatermark(graphics, "Dialog",
							StandingsCalculator.countDistinctNames(firstNames, lastNames));

					// original names
					if (tournament.getTeam().equals("t")) { // team championship
					} else {
						if (AppSettings.getShowCompNumbers().equals("true")) {
							GroupNamesPainter.drawGroupNames(graphics, firstNames, lastNames, playerCount, tournament,
									Integer.parseInt(pool), matchCount);
						}
					}

					// The original mark is only drawn on bracket and small-table pages, never on
					// the large pool table.
					if (AppSettings.getMarkDraws().equals("true")) {
						OriginalMarkPainter.drawOriginalMark(graphics, "Dialog");
					}
				}
			}
		} catch (IOException e) {
			// Read errors surface as a PrinterException carrying only the exception's text.
			throw new PrinterException(e.toString());
		}
		return ret;
	}

}
