/*
 * Prints a category's bracket sheet through a PrinterJob, one page for each line of the file named
 * at construction. The constructor resolves the category and its competition settings and fills
 * the two delete lists. Where application settings ask for them, it also loads points, kata names,
 * win types, match numbers and flag images. Once setupPage or setPageFormat has registered this
 * object with the job, startPrint opens the file and runs the job, which calls print for each
 * page, possibly more than once. print depends on the reader and page index that startPrint
 * creates.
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
import org.belrerio.set.db.category.ConsolationPoolDao;
import org.belrerio.set.db.category.MatchCallingDb;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.extension.dtm.internal.DTMMain;
import org.belrerio.set.io.PageOffsetIndex;
import org.belrerio.set.mode.elimination.auslosung.draw.pool.PoolDrawUtils;
import org.belrerio.set.mode.elimination.auslosung.helper.DeleteListLoader;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.Match;
import org.belrerio.set.competitor.name.FlagImageLoader;
import org.belrerio.set.print.BracketPainter;
import org.belrerio.set.print.LicenseWatermark;
import org.belrerio.set.print.ResultPainter;
import org.belrerio.set.print.RightLogoPainter;

public class BracketSheetPrinter implements Printable {
	private PrinterJob printerJob;
	private PageFormat pageFormat;
	private PageOffsetIndex pageIndex;
	private String fileName;
	private RandomAccessFile reader;
	private String title;
	private String category;
	private HashMap<Integer, String> firstLabels;
	private HashMap<Integer, String> secondLabels;
	private ArrayList<String> firstList;
	private ArrayList<String> secondList;
	private CategoryInfo bracket;
	private CompetitionSettings ranking;
	/**
	 * Pool keys as passed in; the first one, as a string, selects the pool for the points, kata
	 * and win-type lookups, and an empty array makes those lookups fail silently, leaving their
	 * maps null.
	 */
	private Object[] pools;
	private HashMap<String , Integer> placeMap;
	private HashMap<String , String> nameMap;
	private String tatamiInfo = "";
	private int poolNumber = 1;
	private Vector<Match> matches;
	private HashMap<String, String> extraMap;
	
	
	public BracketSheetPrinter(String fileName, String title, String category, HashMap<Integer, String> firstLabels, HashMap<Integer, String> secondLabels, 
			String categoryName, Object[] pools)  {
		this.printerJob = PdfPrinterJob.getPrinterJob();
		this.fileName = fileName;
		this.title = title;
		this.category = category;
		this.firstLabels = firstLabels;
		this.secondLabels = secondLabels;
		this.pools = pools;

		// Fetch category info
		try {
			// A failed lookup is reported as an error instead of leaving bracket or ranking
			// null.
			bracket = CategoryDao3.findByName(categoryName);
			ranking = CategoryDao2.loadCategory(bracket.getCategoryNumber());
		} catch (Exception e) {
			throw new IllegalStateException("Category lookup failed: " + categoryName, e);
		}
		firstList = new ArrayList<>();
		secondList = new ArrayList<>();
		// Both lists start empty and are filled in place; print hands them to ResultPainter on
		// every page.
		DeleteListLoader.loadDeleteLists(bracket, firstList, secondList);

		// Only the exact string "true" enables each optional lookup, and any exception is
		// swallowed, so placeMap, nameMap and extraMap may stay null when they reach the painter.
		if(AppSettings.getShowPointsOnDraws().equals("true")) {
			try {
			placeMap = ConsolationPoolDao.getPointsByPosition(bracket, EventData.getInstance().getNumber(), "" + pools[0]);
			} catch (Exception ex) { }
		}
				
		if(AppSettings.getShowKataOnDraws().equals("true")) {
			try {
			nameMap = ConsolationPoolDao.getKataNames(bracket, EventData.getInstance().getNumber(), "" + pools[0]);
			} catch (Exception ex) { }
		}
			
		// Computed before the schedule lookup below, which takes this pool number.
		poolNumber = PoolDrawUtils.classifyPoolOne(pools);
			
		if(AppSettings.getSetShowWinTypeOnDraws().equals("true")) {
			try {
			extraMap = ConsolationPoolDao.getWintypeShorts(bracket, EventData.getInstance().getNumber(), "" + pools[0]);
			} catch (Exception ex) { }
		}

		try {
			tatamiInfo = DTMMain.getTatamiNumberAndTimeFromSchedule(bracket.getCategoryNumber(), 3, poolNumber);
		} catch (Exception ex) { }
		
		if(AppSettings.getDrawsShowMatchNumbers().equals("true"))
		matches = MatchCallingDb.getMatchesByCategory(bracket);
		
		if(AppSettings.getDrawShowFlags().equals("true"))
		FlagImageLoader.loadFlagImagesFor(firstLabels, secondLabels, bracket, null);
	}
	
	/**
	 * Zero margin makes the imageable area the whole landscape paper; the setPrintable call is
	 * what makes the job call print on this object.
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
	 * Only swaps the job; the new job has no Printable until setupPage or setPageFormat runs
	 * again.
	 */
	public void setPrinterJob(PrinterJob job) {
		printerJob = job;
	}

	/**
	 * A fresh index per run keeps offsets from an earlier run out of this one; the file stays open
	 * while the job calls print and is closed after it returns normally.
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
			// The job may render one page several times, so a page seen before is re-read from its
			// recorded start offset; a new page reads the next line from the current position and
			// records where it began, and end of file returns NO_SUCH_PAGE.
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
				// The factor is 1.25 plus 0.01 for every two whole units of offset, using integer
				// division: with an imageable X of 0, xpos is 10, giving 1.30 and a scale of about
				// 0.77.
				g2.scale(1 / (1.25 + 0.01 * (xpos / 2)) , 1 / (1.25 + 0.01 * (ypos / 2)));
				// Because it comes after the scale, the shift is multiplied by the same factor:
				// (10 + 10) * 1.30 = 26 scaled units, which is 20 units on the page.
				g2.translate((xpos + 10) * (1.25 + 0.01 * (xpos / 2)) , (ypos + 10) * (1.25 + 0.01 * (ypos / 2)));

				RightLogoPainter.drawHeaderLogo(graphics, null, 30);
				// Pool keys are queried again on every page call and compared with the
				// constructor's pools; the result goes to the bracket painter.
				Object[] pools2 = ResultQueries2.listPools(bracket, EventData.getInstance().getNumber()).toArray();
				BracketPainter.drawBracketSheet(graphics, title, bracket.getCategoryName(), pools, "Dialog", tatamiInfo, matches, PoolDrawUtils.compareTrostOrLength(firstLabels, secondLabels, pools, pools2), ranking);
				ResultPainter.paintResults(graphics, firstLabels, secondLabels, "Dialog", firstList, bracket, placeMap, nameMap, extraMap, ranking, secondList);
				LicenseWatermark.drawWatermark(graphics, "Dialog", 0);
			}
		} catch (IOException ex) { throw new PrinterException(ex.toString()); }
		return ret;
	}
}
