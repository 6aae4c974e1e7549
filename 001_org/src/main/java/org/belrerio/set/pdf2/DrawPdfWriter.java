/*
 * Renders one pool's draw sheet for a category into a landscape PDF file in the given output
 * folder, and does all of this from the constructor. The constructor looks up the category and its
 * competition settings by event name. It then gathers the optional overlays (points, kata names,
 * win types, seeds, match numbers, flags) as the application settings allow, opens the output
 * file, draws the page and closes the document. printDocument paints one page through a Java2D
 * Graphics onto a PDF template, either as a simplified pool sheet or in a standard layout that is
 * a bracket or a round robin table. The constructor writes the fields and the drawing methods only
 * read them.
 */
package org.belrerio.set.pdf2;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JFrame;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.MatchCallingDb;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.db.category.SeedingQueries;
import org.belrerio.set.extension.dtm.internal.DTMMain;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.mode.elimination.auslosung.helper.DeleteListLoader;
import org.belrerio.set.mode.elimination.auslosung.ranking.RoundRobinPairing;
import org.belrerio.set.mode.elimination.auslosung.ranking.StandingsCalculator;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.Match;
import org.belrerio.set.competitor.name.FlagImageLoader;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.pdffonts.PdfFontMapping;
import org.belrerio.set.print.BracketNamePainter;
import org.belrerio.set.print.BracketPrinter;
import org.belrerio.set.print.FinalLabelPainter;
import org.belrerio.set.print.LicenseWatermark;
import org.belrerio.set.print.PoolSheetPrinter;
import org.belrerio.set.print.ResultPrinter;
import org.belrerio.set.print.RightLogoPainter;
import org.belrerio.set.print.RoundRobinTable;
import org.belrerio.set.print.RoundRobinTablePainter;
import org.belrerio.set.standings.cache.StandingsStore;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.validation.InputValidator;

/**
 * Constructing an instance produces the PDF; the object holds state only for that one pass.
 */
public class DrawPdfWriter extends JFrame {

	private static final long serialVersionUID = 208993043143952261L;

	/*
	 * Globals
	 */
	private File outputFile;
	/**
	 * Opened by createOutputFile and wrapped in a buffer by printDocument; stays null when the
	 * file cannot be created.
	 */
	private FileOutputStream outputStream;
	private String outputPath;
	/**
	 * Parallel name arrays, passed with xPositions and yPositions to the name painter and used to
	 * count distinct and duplicate names.
	 */
	private String[] firstNames;
	private String[] lastNames;
	/**
	 * Kept as text: padded for the file name, parsed as an int for the tatami lookup, and passed
	 * to the result and standings queries.
	 */
	private String poolNumber;
	private String eventName;

	private int[] xPositions;
	private int[] yPositions;
	/**
	 * A value of 1 selects drawSimplified; every other value selects drawStandard.
	 */
	private int mode;
	/**
	 * Filled by DeleteListLoader in the constructor and passed, with seedListAlt, to the name
	 * painter.
	 */
	private ArrayList<String> seedList;
	private ArrayList<String> seedListAlt;
	private CategoryInfo eventData;
	private CompetitionSettings poolInfo;

	private int poolCount;

	private PdfWriter pdfWriter;
	private Document document;

	/**
	 * rankMap, nameMap and stringMap are loaded only when their draw setting is the string "true";
	 * otherwise they stay null when handed to the name painter.
	 */
	private HashMap<String, Integer> rankMap;
	private HashMap<String, String> nameMap;
	private int participantCount;
	/**
	 * Starts empty and keeps that value when the schedule lookup throws.
	 */
	private String tatamiInfo = "";

	/**
	 * Null unless match numbers are enabled for draws.
	 */
	private Vector<Match> scheduleEntries;
	private HashMap<String, String> stringMap;

	private HashMap<String, Integer> countMap;

	/*
	 * Constructor
	 */
	public DrawPdfWriter(String outputPath, int participantCount, String[] firstNames, String[] lastNames,
	        String eventName, String poolNumber, int[] xPositions, int[] yPositions, int mode, int poolCount) {
		this.outputPath = outputPath;
		this.firstNames = new String[participantCount];
		this.lastNames = new String[participantCount];
		this.firstNames = firstNames;
		this.lastNames = lastNames;
		this.poolNumber = poolNumber;
		this.eventName = eventName;
		this.xPositions = xPositions;
		this.yPositions = yPositions;
		this.mode = mode;
		this.poolCount = poolCount;
		this.participantCount = participantCount;

		// Category lookup by event name, then its competition settings by category number; an
		// exception here is ignored, leaving eventData and poolInfo null for the steps below.
		try {
			this.eventData = CategoryDao3.findByName(eventName);
			this.poolInfo = CategoryDao2.loadCategory(this.eventData.getCategoryNumber());
		} catch (Exception e) {
			/* intended blank */ }

		this.seedList = new ArrayList<String>();
		this.seedListAlt = new ArrayList<String>();

		// Runs after both lists are created, because the loader fills the two lists passed in.
		DeleteListLoader.loadDeleteLists(this.eventData, this.seedList, this.seedListAlt);

		// The file is opened before any overlay data is loaded; printDocument later wraps the
		// stream left in outputStream.
		createOutputFile();

		// Each setting is compared with the exact string "true", so any other value, "TRUE"
		// included, leaves the map unloaded.
		if (AppSettings.getShowPointsOnDraws().equals("true")) {
			rankMap = ResultQueries2.getPointsByPosition(eventData, EventData.getInstance().getNumber(), poolNumber);
		}
		if (AppSettings.getShowKataOnDraws().equals("true")) {
			nameMap = ResultQueries2.getKataNamesByPosition(eventData, EventData.getInstance().getNumber(), poolNumber);
		}

		if (AppSettings.getSetShowWinTypeOnDraws().equals("true")) {
			stringMap = ResultQueries2.getWintypeShortsByPosition(eventData, EventData.getInstance().getNumber(),
			        poolNumber);
		}

		// Integer.parseInt throws for a pool number such as "A1"; the exception is ignored and
		// tatamiInfo stays empty.
		try {
			tatamiInfo = DTMMain.getTatamiNumberAndTimeFromSchedule(eventData.getCategoryNumber(), 1,
			        Integer.parseInt(poolNumber));
		} catch (Exception e) {
			/* intended blank */ }

		countMap = SeedingQueries.getSeedsByName(eventData);

		if (AppSettings.getDrawsShowMatchNumbers().equals("true")) {
			scheduleEntries = MatchCallingDb.getMatchesByCategory(eventData);
		}

		if (AppSettings.getDrawShowFlags().equals("true")) {
			FlagImageLoader.loadFlagImages(firstNames, this.lastNames, eventData, null);
		}

		// Drawing must come before closing: closeDocument calls Document.close, which finishes the
		// PDF.
		printDocument();
		closeDocument();
	}

	/*
	 * name file
	 */
	public void createOutputFile() {
		String filestring = InputValidator.sanitizeFileName(eventName);
		// Pads the pool number by its length to three digits: "7" gives "_007", "12" gives "_012",
		// and "123" or anything longer is appended as is.
		if (poolNumber.length() == 1) {
			filestring += "_00" + poolNumber;
		} else if (poolNumber.length() == 2) {
			filestring += "_0" + poolNumber;
		} else {
			filestring += "_" + poolNumber;
		}
		filestring += ".pdf";
		// The translated draw label goes in front, so pool "7" of an event whose sanitized name is
		// "Kata" becomes label-Kata_007.pdf.
		filestring = Translator.translate("main.menu.writedraw") + "-" + filestring;
		outputFile = null;
		outputStream = null;
		try {
			// Creating the FileOutputStream creates or truncates the file; on failure a message
			// dialog names the output path.
			outputFile = new File(outputPath, filestring);
			outputStream = new FileOutputStream(outputFile);
		} catch (Exception E) {
			new MessageDialog(Translator.translate("error.wrong.path") + " " + outputPath
			        + Translator.translate("error.wrong.path.2"));
		}
	}

	private void closeDocument() {
		try {
			// Closing the document finishes the PDF written through pdfWriter; exceptions, for
			// instance when the document was never opened, are ignored.
			document.close();
		} catch (Exception e) {
			/* intended blank */ }
	}

	private void printDocument() {
		MainFrame.getInstance().getLogger().info("Printing PDF ..." + eventName + ".pdf");

		// Buffered so that the writer's many small writes reach the file in larger blocks.
		OutputStream os = new BufferedOutputStream(outputStream);

		/* Pagesize and margin */
		Rectangle pageSize = new Rectangle(1010.0F, 710.0F);
		// Landscape page of 1010 by 710 points, with left and right margins of 25 and top and
		// bottom margins of 50; the drawing goes to direct content, which these margins do not
		// bound.
		document = new Document(pageSize, 25.0F, 25.0F, 50.0F, 50.0F);
		try {
			// Binds the writer to the document; this must happen before document.open().
			pdfWriter = PdfWriter.getInstance(document, os);
		} catch (DocumentException e) {
			e.printStackTrace();
		}
		/* Draw graphics in case of successful openend document */
		if (pdfWriter != null) {
			document.open();

			// Java2D drawing goes into a template the size of the page, which is then placed at
			// the origin so that its coordinates match the page.
			PdfContentByte contentByte = pdfWriter.getDirectContent();
			PdfTemplate temp = contentByte.createTemplate(1010.0F, 710.0F);
			Graphics2D g2d = temp.createGraphics(1010.0F, 710.0F, PdfFontMapping.getMapper());

			if (this.mode == 1) {
				drawSimplified(g2d);
			} else {
				drawStandard(g2d);
			}

			// Disposing finishes the Graphics2D output into the template before the template is
			// placed on the page.
			g2d.dispose();

			contentByte.addTemplate(temp, 0, 0);
		} else {
			System.err.println(Translator.translate("error.print.pdf.null"));
		}
	}

	private void drawStandard(Graphics g) {
		// The bracket-style branch runs unless the pool uses round robin mode 1 or 2 and the
		// calculator reports a duplicate together with a full team; in that case the else branch
		// draws a pool table sized by the number of distinct names.
		if (!(poolInfo.getRoundRobin() == 1 || poolInfo.getRoundRobin() == 2) || !StandingsCalculator
		        .hasDuplicateAndFullTeam(xPositions, firstNames, lastNames)) {
			RightLogoPainter.drawHeaderLogo(g, null, 0);

			// Within this branch a plain bracket is drawn, unless round robin mode 1 or 2 has
			// played duplicates; then a round robin table sized by that duplicate count is painted
			// instead.
			if (!(poolInfo.getRoundRobin() == 1 || poolInfo.getRoundRobin() == 2)
			        || !(StandingsCalculator.countPlayedDuplicates(xPositions, firstNames, lastNames) > 0)) {

				BracketPrinter.printBracket(g, "1", poolNumber, //$NON-NLS-1$
				        EventData.getInstance().getDesignation() + ";"
				                + EventData.getInstance().getStartDate(),
				        this.eventName, "Dialog", "", //$NON-NLS-1$
				        poolCount, eventData, tatamiInfo, scheduleEntries, 0);
				// The final label appears only on a single-pool draw, and not when round robin is
				// 4 with draw mode 0.
				if (poolCount == 1) {
					if (!(poolInfo.getRoundRobin() == 4 && poolInfo.getDrawMode() == 0)) {
						FinalLabelPainter.drawFinalLabel(g, "Dialog", 0);
					}
				}
			} else {
				// An odd count is made even by adding a wildcard slot and is then replaced by the
				// length of the pairing array: 5 becomes 6 with wildcard true, and anzahlrr
				// becomes the length of buildPairs(6, true, mode).
				int anzahlrr = StandingsCalculator.countPlayedDuplicates(xPositions, firstNames, lastNames);
				boolean wildard;
				if (anzahlrr % 2 == 1) {
					anzahlrr++;
					wildard = true;
				} else {
					wildard = false;
				}
				anzahlrr = RoundRobinPairing.buildPairs(anzahlrr, wildard,
				        AppSettings.getSetItalienMode().equals("true")).length;

				// Stored standings keys for this category and pool, handed to the table painter.
				Object[] standing = StandingsStore.loadKeys(eventData, poolNumber);

				RoundRobinTablePainter.drawRoundRobinTable(g, "1", poolNumber, //$NON-NLS-1$
				        EventData.getInstance().getDesignation() + ";"
				                + EventData.getInstance().getStartDate(),
				        this.eventName, "Dialog", "", //$NON-NLS-1$
				        poolCount, eventData, tatamiInfo, scheduleEntries, 0, anzahlrr,
				        standing);

			}
			// Names are painted after the bracket or table, so they are drawn on top of it at the
			// given x and y positions.
			BracketNamePainter.formatAndDrawNames(g, firstNames, lastNames, xPositions, yPositions, "Dialog",
			        seedList, eventData, rankMap, nameMap, stringMap, countMap, seedListAlt, poolInfo);
			// The watermark receives the number of distinct names.
			LicenseWatermark.drawWatermark(g, "Dialog", //$NON-NLS-1$
			        StandingsCalculator.countDistinctNames(firstNames, lastNames));
			ResultPrinter.printResults(g, "Dialog", eventData, EventData.getInstance().getNumber()); //$NON-NLS-1$

		} else {
			/* Draw roundrobin table points+games with no spaces for duplicates */
			int anzahlrr = (StandingsCalculator.countDistinctNames(firstNames, lastNames));
			boolean wildard;
			if (anzahlrr % 2 == 1) {
				anzahlrr++;
				wildard = true;
			} else {
				wildard = false;
			}
			// Same even-count and pairing-length step as above, but counted over distinct names
			// rather than played duplicates.
			anzahlrr = RoundRobinPairing.buildPairs(anzahlrr, wildard,
			        AppSettings.getSetItalienMode().equals("true")).length;

			Object[] standing = StandingsStore.loadKeys(eventData, poolNumber);
			RoundRobinTable.drawPoolTable(g, "1", poolNumber, //$NON-NLS-1$
			        EventData.getInstance().getDesignation() + ";"
			                + EventData.getInstance().getStartDate(),
			        this.eventName, "Dialog", "", //$NON-NLS-1$
			        poolCount, eventData, tatamiInfo, scheduleEntries, 0, participantCount,
			        anzahlrr, standing);
			BracketNamePainter.formatAndDrawNames(g, firstNames, lastNames, xPositions, yPositions, "Dialog",
			        seedList, eventData, rankMap, nameMap, stringMap, countMap, seedListAlt, poolInfo);
			LicenseWatermark.drawWatermark(g, "Dialog", //$NON-NLS-1$
			        StandingsCalculator.countDistinctNames(firstNames, lastNames));
			// Results are printed only while the pairing length is at most 32.
			if (anzahlrr <= 32) {
				ResultPrinter.printResults(g, "Dialog", eventData, EventData.getInstance().getNumber()); //$NON-NLS-1$
			}
		}
	}

	private void drawSimplified(Graphics g) {
		// Simplified layout: the logo is offset by 30 and a pool sheet replaces the bracket or
		// table; 1 is passed where the standard layout passes 0.
		RightLogoPainter.drawHeaderLogo(g, null, 30);

		PoolSheetPrinter.drawPoolSheet(g, "1", poolNumber, //$NON-NLS-1$
		        EventData.getInstance().getDesignation() + ";"
		                + EventData.getInstance().getStartDate(),
		        this.eventName, "Dialog", "", //$NON-NLS-1$
		        poolCount, eventData, tatamiInfo, scheduleEntries, 1);
		if (poolCount == 1) {
			if (!(poolInfo.getRoundRobin() == 4 && poolInfo.getDrawMode() == 0)) {
				FinalLabelPainter.drawFinalLabel(g, "Dialog", 1);
			}
		}
		BracketNamePainter.formatAndDrawNames(g, firstNames, lastNames, xPositions, yPositions, "Dialog", seedList,
		        eventData, rankMap, nameMap, stringMap, countMap, seedListAlt, poolInfo);
		LicenseWatermark.drawWatermark(g, "Dialog", //$NON-NLS-1$
		        StandingsCalculator.countDistinctNames(firstNames, lastNames));
		ResultPrinter.printResults(g, "Dialog", eventData, EventData.getInstance().getNumber());
	}
}
