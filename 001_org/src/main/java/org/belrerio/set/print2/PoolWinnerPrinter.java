/*
 * Prints a pool-winner bracket, one landscape page for each line of a text file, reusing the
 * bracket printer with a translated pool-winner prefix. Unlike the pool sheet, it reads points,
 * kata and win types through the pool result queries and passes 2 instead of 1 to the schedule
 * lookup. The constructor gathers all the data; setupPage or setPageFormat, an optional dialog,
 * then print5 run the job. For each page index, print draws the logo, bracket, names, watermark,
 * final label copy and results.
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

import org.belrerio.set.competitor.name.FlagImageLoader;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.MatchCallingDb;
import org.belrerio.set.db.category.PoolResultQueries;
import org.belrerio.set.db.category.SeedingQueries;
import org.belrerio.set.extension.dtm.internal.DTMMain;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.io.PageOffsetIndex;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.Match;
import org.belrerio.set.mode.elimination.auslosung.helper.DeleteListLoader;
import org.belrerio.set.mode.elimination.auslosung.ranking.StandingsCalculator;
import org.belrerio.set.print.BracketNamePainter;
import org.belrerio.set.print.BracketPrinter;
import org.belrerio.set.print.FinalLabelCopyPainter;
import org.belrerio.set.print.LicenseWatermark;
import org.belrerio.set.print.ResultPrinter;
import org.belrerio.set.print.RightLogoPainter;
import org.belrerio.set.W.settings.AppSettings;

public class PoolWinnerPrinter implements Printable {

	private PrinterJob printerJob;
	private PageFormat pageFormat;
	private PageOffsetIndex lineIndex;
	private String fileName;
	private RandomAccessFile reader;
	private String[] firstNames;

	private String[] lastNames;
	private String category;
	private String title;
	private String pool;
	private int[] xPositions;
	private int[] yPositions;
	private ArrayList<String> leftNames;
	private ArrayList<String> rightNames;
	/**
	 * Left null if the category lookup throws, because the constructor ignores that failure and
	 * carries on with later lookups.
	 */
	private CategoryInfo tournament;
	private CompetitionSettings tournamentMode;
	private int poolCount;
	private HashMap<String, Integer> rankMap;
	private HashMap<String, String> textMap;
	private String tatamiInfo = "";
	/**
	 * Null unless match numbers are switched on.
	 */
	private Vector<Match> winnersList;

	private HashMap<String, String> placeNames;
	private HashMap<String, Integer> ranks;

	/**
	 * The arrays are kept as the caller passed them, so anzahl does not limit their length.
	 */
	public PoolWinnerPrinter(String fname, int anzahl, String[] Vorname, String[] Nachname, String category,
			String Titel, String Pool, int[] xposx, int[] yposy, int countPool) {
		printerJob = PdfPrinterJob.getPrinterJob();
		fileName = fname;
		firstNames = new String[anzahl];
		lastNames = new String[anzahl];
		firstNames = Vorname;
		lastNames = Nachname;
		this.category = category;

		this.title = Titel;
		this.pool = Pool;
		this.xPositions = xposx;
		this.yPositions = yposy;
		this.poolCount = countPool;
		try {
			tournament = CategoryDao3.findByName(category);
			tournamentMode = CategoryDao2.loadCategory(tournament.getCategoryNumber());
		} catch (Exception e) {
		}
		leftNames = new ArrayList<String>();
		rightNames = new ArrayList<String>();
		DeleteListLoader.loadDeleteLists(tournament, leftNames, rightNames);

		// Settings are strings compared with "true"; otherwise the three result maps stay null and
		// reach the name painter as null.
		if (AppSettings.getShowPointsOnDraws().equals("true")) {
			rankMap = PoolResultQueries.loadPointsByPosition(tournament, EventData.getInstance().getNumber(), this.pool);
		}
		if (AppSettings.getShowKataOnDraws().equals("true")) {
			textMap = PoolResultQueries.loadKataByPosition(tournament, EventData.getInstance().getNumber(), this.pool);
		}
		if (AppSettings.getSetShowWinTypeOnDraws().equals("true")) {
			placeNames = PoolResultQueries.loadWintypeByPosition(tournament, EventData.getInstance().getNumber(),
					this.pool);
		}
		// A pool that is not numeric, or a failed lookup, keeps tatamiInfo empty.
		try {
			this.tatamiInfo = DTMMain.getTatamiNumberAndTimeFromSchedule(tournament.getCategoryNumber(), 2,
					Integer.parseInt(this.pool));
		} catch (Exception e) {
		}
		ranks = SeedingQueries.getSeedsByName(tournament);
		if (AppSettings.getDrawsShowMatchNumbers().equals("true")) {
			winnersList = MatchCallingDb.getMatchesByCategory(tournament);
		}
		if (AppSettings.getDrawShowFlags().equals("true")) {
			FlagImageLoader.loadFlagImages(firstNames, lastNames, tournament, null);
		}
	}

	/**
	 * Zero-margin landscape format from the job default, stored and registered with the job;
	 * always returns true.
	 */
	public boolean setupPage() {
		PageFormat defaultPF = printerJob.defaultPage();
		defaultPF.setOrientation(PageFormat.LANDSCAPE);
		Paper paper = defaultPF.getPaper();
		double margin = 0.0;
		paper.setImageableArea(margin, margin, paper.getWidth() - margin * 2, paper.getHeight());
		defaultPF.setPaper(paper);
		this.pageFormat = defaultPF;
		this.printerJob.setPrintable(this, this.pageFormat);
		return true;
	}

	public void setPageFormat(PageFormat pf) {
		this.pageFormat = pf;
		this.printerJob.setPrintable(this, this.pageFormat);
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

	public void setPrinterJob(PrinterJob pjob) {
		printerJob = pjob;
	}

	/**
	 * Entry point: print needs the index and reader made here, and the reader closes when the job
	 * returns.
	 */
	public void print5() throws PrinterException, IOException {
		lineIndex = new PageOffsetIndex();
		reader = new RandomAccessFile(fileName, "r");
		printerJob.print();
		reader.close();
	}

	@Override
	public int print(Graphics graphics, PageFormat format, int pageIndex) throws PrinterException {
		String line = null;
		int ret = Printable.PAGE_EXISTS;
		try {
			// A revisited page seeks to its recorded offset; a new page reads from the current
			// pointer and records it, and end of file returns NO_SUCH_PAGE.
			if (lineIndex.hasPage(pageIndex)) {
				reader.seek(lineIndex.getOffset(pageIndex));
				line = reader.readLine();
			} else {
				long offset = reader.getFilePointer();
				line = reader.readLine();
				if (line == null) {
					ret = Printable.NO_SUCH_PAGE;
				} else {
					lineIndex.ensurePage(pageIndex);
					lineIndex.setOffset(pageIndex, offset);
				}
			}
			if (ret != Printable.NO_SUCH_PAGE) {
				Graphics2D graphics2D = (Graphics2D) graphics;
				int ypos = (int) format.getImageableY();
				int xpos = (int) format.getImageableX();
				// The scale is 1/(1.25 + 0.01 × (offset / 2)) with integer halving, and the
				// translate factor cancels it, so the origin moves 10 device units past the
				// imageable corner.
				graphics2D.scale(1 / (1.25 + 0.01 * (xpos / 2)), 1 / (1.25 + 0.01 * (ypos / 2)));
				graphics2D.translate((xpos + 10) * (1.25 + 0.01 * (xpos / 2)),
						(ypos + 10) * (1.25 + 0.01 * (ypos / 2)));
				RightLogoPainter.drawHeaderLogo(graphics, null, 0);
				// The extra header text is the translated pool-winner string followed by a hyphen.
				BracketPrinter.printBracket(graphics, "1", pool, title, category, "Dialog",
						Translator.translate("poolwinner.head") + "-", this.poolCount, tournament, tatamiInfo,
						winnersList, 3);
				BracketNamePainter.formatAndDrawNames(graphics, firstNames, lastNames, xPositions, yPositions, "Dialog",
						leftNames, tournament, rankMap, textMap, placeNames, ranks, rightNames, tournamentMode);
				LicenseWatermark.drawWatermark(graphics, "Dialog",
						StandingsCalculator.countDistinctNames(firstNames, lastNames));
				// The final label copy is drawn when no mode was loaded, or when the mode is not
				// round-robin 4 with draw mode 0; the pool count plays no part here.
				if (tournamentMode == null
						|| !(tournamentMode.getRoundRobin() == 4 && tournamentMode.getDrawMode() == 0)) {
					FinalLabelCopyPainter.drawFinalLabelCopy(graphics, "Dialog", 0);
				}
				// Results are drawn last, after the label copy and the names.
				ResultPrinter.printResults(graphics, "Dialog", tournament, EventData.getInstance().getNumber());

			}
		} catch (IOException exception) {
			throw new PrinterException(exception.toString());
		}
		return ret;

	}
}
