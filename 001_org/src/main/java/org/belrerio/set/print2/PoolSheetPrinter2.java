/*
 * Prints the sheet for one pool of a category through a PrinterJob, one page for each line of the
 * file named at construction. The constructor resolves the category from the pool key, fills the
 * two delete lists and loads the seeds. As application settings direct, it also loads points,
 * kata, win types, flags and match numbers for the named pool. Once setupPage or setPageFormat has
 * registered this object, startPrint opens the file and runs the job. Each call to print then
 * draws the grid, the names at their given coordinates, the watermark, an optional final-label
 * copy and the results.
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
import org.belrerio.set.db.category.MatchCallingDb;
import org.belrerio.set.db.category.PoolResultQueries;
import org.belrerio.set.db.category.SeedingQueries;
import org.belrerio.set.extension.dtm.internal.DTMMain;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.io.PageOffsetIndex;
import org.belrerio.set.mode.elimination.auslosung.helper.DeleteListLoader;
import org.belrerio.set.mode.elimination.auslosung.ranking.StandingsCalculator;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.Match;
import org.belrerio.set.competitor.name.FlagImageLoader;
import org.belrerio.set.print.BracketNamePainter;
import org.belrerio.set.print.ResultPrinter;
import org.belrerio.set.print.FinalLabelCopyPainter;
import org.belrerio.set.print.LicenseWatermark;
import org.belrerio.set.print.PoolSheetPrinter;
import org.belrerio.set.print.RightLogoPainter;

public class PoolSheetPrinter2 implements Printable {
	private PrinterJob printerJob;
	private PageFormat pageFormat;
	private PageOffsetIndex pageIndex;
	private String fileName;
	private RandomAccessFile reader;
	private String[] firstNames;
	private String[] lastNames;
	private String poolKey;
	private String title;
	private String poolName;
	private int[] xPositions;
	private int[] yPositions;
	private ArrayList<String> firstRound;
	private ArrayList<String> secondRound;
	private CategoryInfo tournament;
	private CompetitionSettings standings;
	private int poolCount;
	private HashMap<String, Integer> placeMap;
	private HashMap<String, String> nameMap;
	private String tatamiInfo = "";
	private Vector<Match> matches;
	private HashMap<String, String> extraMap;
	private HashMap<String, Integer> countMap;
	
	public PoolSheetPrinter2(String fileName, int size, String[] firstNames, String[] lastNames, String poolKey, String title, String poolName, int[] xPositions, int[] yPositions, int poolCount) {
		this.printerJob = PdfPrinterJob.getPrinterJob();
		this.fileName = fileName;
		this.firstNames = new String[size];
		this.lastNames = new String[size];
		this.firstNames = firstNames;
		this.lastNames = lastNames;
		this.poolKey = poolKey;
		this.title = title;
		this.poolName = poolName;
		this.xPositions = xPositions;
		this.yPositions = yPositions;
		this.poolCount = poolCount;
		
		// Fetch category info
		try {
			// A failed lookup ends construction with an unchecked exception.
			tournament = CategoryDao3.findByName(poolKey);
			standings = CategoryDao2.loadCategory(tournament.getCategoryNumber());
		} catch (Exception e) { throw new IllegalStateException("Category lookup failed for " + poolKey, e); }
		firstRound = new ArrayList<>();
		secondRound = new ArrayList<>();
		DeleteListLoader.loadDeleteLists(tournament, firstRound, secondRound);
		
		// These pool-result lookups are not wrapped in a try, so an exception from any of them
		// escapes the constructor, while a setting other than "true" leaves its map null.
		if(AppSettings.getShowPointsOnDraws().equals("true"))
		placeMap = PoolResultQueries.loadPointsByPosition(tournament, EventData.getInstance().getNumber(), poolName);
		
		if(AppSettings.getShowKataOnDraws().equals("true"))
		nameMap = PoolResultQueries.loadKataByPosition(tournament, EventData.getInstance().getNumber(), poolName);
		
		if(AppSettings.getSetShowWinTypeOnDraws().equals("true"))
		extraMap = PoolResultQueries.loadWintypeByPosition(tournament, EventData.getInstance().getNumber(), poolName);
		
		// The pool name must parse as an integer: "3" asks the schedule for pool 3, while a
		// non-numeric name throws inside the try and leaves tatamiInfo empty.
		try { tatamiInfo = DTMMain.getTatamiNumberAndTimeFromSchedule(tournament.getCategoryNumber(),2,Integer.parseInt(poolName)); } catch (Exception ex) { } 
		
		// Seeds load regardless of settings and are handed to the name painter on every page.
		countMap =  SeedingQueries.getSeedsByName(tournament);
		
		if(AppSettings.getDrawShowFlags().equals("true"))
		FlagImageLoader.loadFlagImages(firstNames, lastNames, tournament, null);
		
		if(AppSettings.getDrawsShowMatchNumbers().equals("true"))
		matches = MatchCallingDb.getMatchesByCategory(tournament);
	}
	
	/**
	 * With a zero margin the imageable area is the whole landscape paper; the setPrintable call is
	 * what ties print to the job, so it must happen before startPrint.
	 */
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
	
	public void setPageFormat(PageFormat format) {
		pageFormat = format;
		printerJob.setPrintable(this, pageFormat);
	}
	
	public PageFormat getPageFormat() {
		return pageFormat;
	}

	public boolean showPrintDialog() {
		return printerJob.printDialog();
	}
	
	public PrinterJob getPrinterJob() {
		return printerJob;
	}

	/**
	 * Replacing the job does not carry over the Printable registration; call setupPage or
	 * setPageFormat afterwards.
	 */
	public void setPrinterJob(PrinterJob job) {
		printerJob = job;
	}

	/**
	 * The reader and index must exist before the job starts calling print; a new index per run
	 * discards offsets recorded by any earlier run.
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
			// Repeated requests for a page seek back to its recorded offset, while a new page
			// reads onward from the current position and records its start, and end of file
			// returns NO_SUCH_PAGE.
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
				// No 10-unit inset is added here: with an imageable X of 0, xpos / 2 is 0, the
				// factor is exactly 1.25 and the scale 0.8.
				int ypos = (int) format.getImageableY();
				int xpos = (int) format.getImageableX();
				g2.scale(1 / (1.25 + 0.01 * (xpos / 2)) , 1 / (1.25 + 0.01 * (ypos / 2)));
				// Applied after the scale, the shift is (0 + 10) * 1.25 = 12.5 scaled units, which
				// is 10 units on the page.
				g2.translate((xpos + 10) * (1.25 + 0.01 * (xpos / 2)) , (ypos + 10) * (1.25 + 0.01 * (ypos / 2)));

				RightLogoPainter.drawHeaderLogo(graphics, null, 30);
				// The translated pool-winner heading gets a trailing hyphen before it goes to the
				// grid painter.
				PoolSheetPrinter.drawPoolSheet(graphics, "1", poolName, title, poolKey, "Dialog", Translator.translate("poolwinner.head") + "-", poolCount, tournament, tatamiInfo, matches, 4);
				BracketNamePainter.formatAndDrawNames(graphics, firstNames, lastNames, xPositions, yPositions, "Dialog",  firstRound, tournament, placeMap, nameMap, extraMap, countMap, secondRound, standings); 
				// The watermark receives the number of distinct entrant names rather than a fixed
				// 0.
				LicenseWatermark.drawWatermark(graphics, "Dialog", StandingsCalculator.countDistinctNames(firstNames, lastNames));
				// The copy is skipped only for exactly 4 rounds with a zero entry maximum: 4
				// rounds with a maximum of 8, or 3 rounds with a maximum of 0, both draw it.
				if(standings.getRounds() != 4 || standings.getMaxEntriesTotal() != 0)
				FinalLabelCopyPainter.drawFinalLabelCopy(graphics, "Dialog", 1);
				// Results are painted last, after the grid, names and watermark.
				ResultPrinter.printResults(graphics, "Dialog", tournament, EventData.getInstance().getNumber());
			}
		} catch (IOException ex) { throw new PrinterException(ex.toString()); }
		return ret;
	}
}
