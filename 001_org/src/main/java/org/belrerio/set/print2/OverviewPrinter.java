/*
 * Renders a results overview page for each line in a text file. Each page shows the draw layout,
 * competitor names at caller-given x and y positions, a watermark and the results for the current
 * event. The constructor loads the category plus optional per-position points, kata names and win
 * types, each only when its setting is "true". setDefaultPage or setPageFormat registers the page,
 * and startPrinting opens the file and index that print depends on.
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
import org.belrerio.set.db.category.DoubleEliminationDao;
import org.belrerio.set.db.category.MatchCallingDb;
import org.belrerio.set.extension.dtm.internal.DTMMain;
import org.belrerio.set.io.PageOffsetIndex;
import org.belrerio.set.mode.elimination.auslosung.helper.DeleteListLoader;
import org.belrerio.set.mode.elimination.auslosung.ranking.StandingsCalculator;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.Match;
import org.belrerio.set.competitor.name.FlagImageLoader;
import org.belrerio.set.print.DrawPainter;
import org.belrerio.set.print.LicenseWatermark;
import org.belrerio.set.print.ResultNameRenderer;
import org.belrerio.set.print.ResultPrinter;

public class OverviewPrinter implements Printable {

	private PrinterJob printJob;
	private PageFormat pageFormat;

	private PageOffsetIndex lineIndex;
	private String fileName;

	private RandomAccessFile file;

	private String[] firstNames;
	private String[] lastNames;
	private String category, title, pool;
	/**
	 * Parallel coordinate arrays, handed unchanged to ResultNameRenderer together with the name
	 * arrays.
	 */
	private int xPositions[], yPositions[];

	private ArrayList<String> leftNames;
	private ArrayList<String> rightNames;

	private CategoryInfo tournament;
	private CompetitionSettings tournamentMode;
	
	private int poolCount;

	/**
	 * Holds points by position here, not seeds; null unless showing points is enabled.
	 */
	private HashMap<String, Integer> rankMap;

	/**
	 * Kata names by position; null unless the kata setting is on.
	 */
	private HashMap<String, String> textMap;

	private String tatamiInfo = "";

	private Vector<Match> entries;

	/**
	 * Win-type names by position; null unless the win-type setting is on.
	 */
	private HashMap<String, String> extraMap;

	public OverviewPrinter(String fname, int anzahl, String[] Vorname, String[] Nachname, String categoryName, String Titel,
			String Pool, int xposx[], int yposy[], int countPool) {
		printJob = PdfPrinterJob.getPrinterJob();
		this.fileName = fname;
		this.firstNames = new String[anzahl];
		this.lastNames = new String[anzahl];
		this.firstNames = Vorname;
		this.lastNames = Nachname;
		this.category = categoryName;
		this.title = Titel;
		// Pool is not defaulted here, so an empty pool makes the schedule lookup fail and leaves
		// tatamiInfo as "".
		this.pool = Pool;
		this.xPositions = xposx;
		this.yPositions = yposy;
		this.poolCount = countPool;

		// A failed lookup is swallowed, leaving tournament and tournamentMode null for every later
		// call that receives them.
		try {
			tournament = CategoryDao3.findByName(categoryName);
			tournamentMode = CategoryDao2.loadCategory(tournament.getCategoryNumber());
		} catch (Exception e) {
		}

		leftNames = new ArrayList<>();
		rightNames = new ArrayList<>();

		DeleteListLoader.loadDeleteLists(tournament, leftNames, rightNames);

		// These lookups use the event number from EventData and the raw Pool string.
		if (AppSettings.getShowPointsOnDraws().equals("true")) {
			rankMap = DoubleEliminationDao.loadPointsByPosition(tournament,
					EventData.getInstance().getNumber(), Pool);
		}
		if (AppSettings.getShowKataOnDraws().equals("true")) {
			textMap = DoubleEliminationDao.loadKataNamesByPosition(tournament,
					EventData.getInstance().getNumber(), Pool);
		}
		if (AppSettings.getSetShowWinTypeOnDraws().equals("true")) {
			extraMap = DoubleEliminationDao.loadWintypeNamesByPosition(tournament,
					EventData.getInstance().getNumber(), Pool);
		}

		try {
			// The schedule is queried with 7 here, where the draw and list printers pass 1.
			tatamiInfo = DTMMain.getTatamiNumberAndTimeFromSchedule(tournament.getCategoryNumber(), 7,
					Integer.parseInt(Pool));
		} catch (Exception e) {
		}

		if (AppSettings.getDrawsShowMatchNumbers().equals("true")) {
			entries = MatchCallingDb.getMatchesByCategory(tournament);
		}

		if (AppSettings.getDrawShowFlags().equals("true")) {
			FlagImageLoader.loadFlagImages(firstNames, lastNames, tournament, null);
		}
	}

	/**
	 * setDefaultPage
	 */
	public boolean setDefaultPage() {
		PageFormat defaultPF = printJob.defaultPage();
		defaultPF.setOrientation(PageFormat.LANDSCAPE);
		Paper paper = defaultPF.getPaper();
		double margin = 0;
		paper.setImageableArea(margin, margin, paper.getWidth() - margin * 2, paper.getHeight());
		defaultPF.setPaper(paper);
		this.pageFormat = defaultPF;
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

	public boolean showPrintDialog() {
		return printJob.printDialog();
	}

	public PrinterJob getPrinterJob() {
		return printJob;
	}

	/**
	 * A job set here has no Printable from this class until a page format is set.
	 */
	public void setPrinterJob(PrinterJob pjob) {
		this.printJob = pjob;
	}

	/**
	 * startPrinting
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
			// Re-requested pages seek back to their recorded line. New pages record their start
			// offset, and end of file signals NO_SUCH_PAGE.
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
				// Same scaling as the draw printer: the origin ends up xpos + 10 points in, and
				// with xpos 0 the scale is 1/1.25.
				graphics2D.scale(1.0 / (1.25 + 0.01 * (xpos / 2)), 1.0 / (1.25 + 0.01 * (ypos / 2)));

				graphics2D.translate((xpos + 10) * (1.25 + 0.01 * (xpos / 2)),
						(ypos + 10) * (1.25 + 0.01 * (ypos / 2)));

				DrawPainter.paintDraw(graphics, "1", pool, title, category, "Dialog", "", poolCount, tournament,
						tatamiInfo, tournamentMode, entries);

				// Name
				ResultNameRenderer.drawFormattedNames(graphics, firstNames, lastNames, xPositions, yPositions, "Dialog",
						leftNames, tournament, rankMap, textMap, extraMap, rightNames);

				// Wasserzeichen

				LicenseWatermark.drawWatermark(graphics, "Dialog",
						StandingsCalculator.countDistinctNames(firstNames, lastNames));

				// Results are drawn after the names and watermark, so they paint on top wherever
				// they overlap.
				ResultPrinter.printResultsByEvent(graphics, "Dialog", tournament,
						EventData.getInstance().getNumber(), tournamentMode);
			}
		} catch (IOException e) {
			// I/O errors are rethrown as a PrinterException with the exception's text.
			throw new PrinterException(e.toString());
		}
		return ret;
	}

}
