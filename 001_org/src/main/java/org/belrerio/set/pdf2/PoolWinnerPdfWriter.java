/*
 * Renders the pool winner sheet for one pool of a category into a landscape PDF, and does all of
 * this from the constructor. It follows the draw writer's sequence. It looks up the category and
 * competition settings by event name, loads the optional points, kata, win type, seed, match and
 * flag data as the settings allow, opens a file whose name carries a _PW_ pool tag, draws one
 * template-backed page and closes it. Unlike the draw writer, it reads results through the pool
 * result queries, asks the schedule with 2 instead of 1, never draws a round robin table, and
 * draws a copy of the final label without checking the pool count.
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
import org.belrerio.set.db.category.PoolResultQueries;
import org.belrerio.set.db.category.SeedingQueries;
import org.belrerio.set.extension.dtm.internal.DTMMain;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.mode.elimination.auslosung.helper.DeleteListLoader;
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
import org.belrerio.set.print.FinalLabelCopyPainter;
import org.belrerio.set.print.LicenseWatermark;
import org.belrerio.set.print.PoolSheetPrinter;
import org.belrerio.set.print.ResultPrinter;
import org.belrerio.set.print.RightLogoPainter;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.validation.InputValidator;

public class PoolWinnerPdfWriter extends JFrame {

	private static final long serialVersionUID = 208993043143952261L;

	/*
	 * Globals
	 */
	private File outputFile;
	private FileOutputStream outputStream;
	private String outputPath;
	private String[] firstNames;
	private String[] lastNames;
	private String poolNumber;
	private String eventName;

	private int[] xPositions;
	private int[] yPositions;
	/**
	 * 1 selects drawSimplified; any other value selects drawStandard.
	 */
	private int mode;
	private ArrayList<String> seedList;
	private ArrayList<String> seedListAlt;
	private CategoryInfo eventData;
	/**
	 * Loaded in the constructor; its round robin and draw mode values decide whether the final
	 * label copy is drawn.
	 */
	private CompetitionSettings poolInfo;

	private int poolCount;

	private PdfWriter pdfWriter;
	private Document document;

	/**
	 * The three result maps stay null unless their draw setting is "true".
	 */
	private HashMap<String, Integer> rankMap;
	private HashMap<String, String> nameMap;
	private String tatamiInfo = "";
	/**
	 * Null unless match numbers are enabled for draws.
	 */
	private Vector<Match> matches;
	private HashMap<String, String> stringMap;
	private HashMap<String, Integer> countMap;

	/*
	 * Constructor
	 */
	public PoolWinnerPdfWriter(String outputPath, int participantCount, String[] firstNames, String[] lastNames,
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

		try {
			// An exception in either lookup is ignored, leaving eventData and poolInfo null for
			// the steps below.
			this.eventData = CategoryDao3.findByName(eventName);
			this.poolInfo = CategoryDao2.loadCategory(this.eventData.getCategoryNumber());
		} catch (Exception e) {
			/* intended blank */ }

		this.seedList = new ArrayList<String>();
		this.seedListAlt = new ArrayList<String>();

		// Runs after both lists are created, because the loader fills the lists passed in.
		DeleteListLoader.loadDeleteLists(this.eventData, this.seedList, this.seedListAlt);

		createOutputFile();

		if (AppSettings.getShowPointsOnDraws().equals("true")) {
			rankMap = PoolResultQueries.loadPointsByPosition(eventData, EventData.getInstance().getNumber(),
			        poolNumber);
		}

		if (AppSettings.getShowKataOnDraws().equals("true")) {
			nameMap = PoolResultQueries.loadKataByPosition(eventData, EventData.getInstance().getNumber(), poolNumber);
		}

		if (AppSettings.getSetShowWinTypeOnDraws().equals("true")) {
			stringMap = PoolResultQueries.loadWintypeByPosition(eventData, EventData.getInstance().getNumber(),
			        poolNumber);
		}

		try {
			// The schedule is asked with 2 here; a pool number that is not an integer throws, the
			// exception is ignored and tatamiInfo stays empty.
			tatamiInfo = DTMMain.getTatamiNumberAndTimeFromSchedule(eventData.getCategoryNumber(), 2,
			        Integer.parseInt(poolNumber));
		} catch (Exception e) {
			/* intended blank */ }

		countMap = SeedingQueries.getSeedsByName(eventData);

		if (AppSettings.getDrawsShowMatchNumbers().equals("true")) {
			matches = MatchCallingDb.getMatchesByCategory(eventData);
		}

		if (AppSettings.getDrawShowFlags().equals("true")) {
			FlagImageLoader.loadFlagImages(firstNames, this.lastNames, eventData, null);
		}

		printDocument();
		closeDocument();
	}

	/*
	 * name file
	 */
	public void createOutputFile() {
		String filestring = InputValidator.sanitizeFileName(eventName);
		// Pads to three digits after a _PW_ tag: "4" gives "_PW_004", "15" gives "_PW_015", and
		// "150" gives "_PW_150".
		if (poolNumber.length() == 1) {
			filestring += "_PW_00" + poolNumber;
		} else if (poolNumber.length() == 2) {
			filestring += "_PW_0" + poolNumber;
		} else {
			filestring += "_PW_" + poolNumber;
		}
		filestring += ".pdf";
		// The translated pool winner header goes in front; drawStandard and drawSimplified also
		// use it, followed by "-", as their caption prefix.
		filestring = Translator.translate("poolwinner.head") + "-" + filestring;
		outputFile = null;
		outputStream = null;
		try {
			outputFile = new File(outputPath, filestring);
			// Creates or truncates the file; on failure a dialog names the output path and
			// outputStream stays null.
			outputStream = new FileOutputStream(outputFile);
		} catch (Exception E) {
			new MessageDialog(Translator.translate("error.wrong.path") + " " + outputPath
			        + Translator.translate("error.wrong.path.2"));
		}
	}

	private void closeDocument() {
		try {
			// Closing finishes the PDF; exceptions, for instance when the document was never
			// opened, are ignored.
			document.close();
		} catch (Exception e) {
			/* intended blank */ }
	}

	private void printDocument() {
		MainFrame.getInstance().getLogger().info("Printing PDF ..." + eventName + ".pdf");

		OutputStream os = new BufferedOutputStream(outputStream);

		/* Pagesize and margin */
		Rectangle pageSize = new Rectangle(1010.0F, 710.0F);
		// Same 1010 by 710 point landscape page and margins as the draw writer.
		document = new Document(pageSize, 25.0F, 25.0F, 50.0F, 50.0F);
		try {
			pdfWriter = PdfWriter.getInstance(document, os);
		} catch (DocumentException e) {
			e.printStackTrace();
		}
		/* Draw graphics in case of successful openend document */
		if (pdfWriter != null) {
			document.open();

			PdfContentByte contentByte = pdfWriter.getDirectContent();
			PdfTemplate temp = contentByte.createTemplate(1010.0F, 710.0F);
			// The template is the size of the page and is placed at the origin, so drawing
			// coordinates match page coordinates.
			Graphics2D g2d = temp.createGraphics(1010.0F, 710.0F, PdfFontMapping.getMapper());

			// Same mode switch as the draw writer: only 1 gives the simplified sheet.
			if (this.mode == 1) {
				drawSimplified(g2d);
			} else {
				drawStandard(g2d);
			}

			g2d.dispose();

			contentByte.addTemplate(temp, 0, 0);
		} else {
			System.err.println(Translator.translate("error.print.pdf.null"));
		}
	}

	private void drawStandard(Graphics g) {
		RightLogoPainter.drawHeaderLogo(g, null, 0);

		// Always a bracket, with the translated header plus "-" as prefix and 3 as the last
		// argument; unlike the draw writer, no round robin choice is made.
		BracketPrinter.printBracket(g, "1", poolNumber, //$NON-NLS-1$
		        EventData.getInstance().getDesignation() + ";"
		                + EventData.getInstance().getStartDate(),
		        this.eventName, "Dialog", Translator.translate("poolwinner.head") + "-", poolCount, eventData,
		        tatamiInfo, matches, 3);

		// Names are painted after the bracket so they appear on top of it.
		BracketNamePainter.formatAndDrawNames(g, firstNames, lastNames, xPositions, yPositions, "Dialog", seedList,
		        eventData, rankMap, nameMap, stringMap, countMap, seedListAlt, poolInfo);
		LicenseWatermark.drawWatermark(g, "Dialog", //$NON-NLS-1$
		        StandingsCalculator.countDistinctNames(firstNames, lastNames));

		// Unlike the draw writer, the copy label does not depend on poolCount; only round robin 4
		// with draw mode 0 suppresses it.
		if (!(poolInfo.getRoundRobin() == 4 && poolInfo.getDrawMode() == 0)) {
			FinalLabelCopyPainter.drawFinalLabelCopy(g, "Dialog", 0);
		}

		// Results are drawn last, over everything painted before.
		ResultPrinter.printResults(g, "Dialog", eventData, EventData.getInstance().getNumber()); //$NON-NLS-1$

	}

	private void drawSimplified(Graphics g) {
		RightLogoPainter.drawHeaderLogo(g, null, 30);

		// Pool sheet with 4 as the last argument and the same header prefix; the logo is offset by
		// 30, as in the draw writer's simplified layout.
		PoolSheetPrinter.drawPoolSheet(g, "1", poolNumber, //$NON-NLS-1$
		        EventData.getInstance().getDesignation() + ";"
		                + EventData.getInstance().getStartDate(),
		        this.eventName, "Dialog", //$NON-NLS-1$
		        Translator.translate("poolwinner.head") + "-", poolCount, eventData, tatamiInfo, matches, //$NON-NLS-1$
		        4);
		BracketNamePainter.formatAndDrawNames(g, firstNames, lastNames, xPositions, yPositions, "Dialog", seedList,
		        eventData, rankMap, nameMap, stringMap, countMap, seedListAlt, poolInfo);
		LicenseWatermark.drawWatermark(g, "Dialog", //$NON-NLS-1$
		        StandingsCalculator.countDistinctNames(firstNames, lastNames));

		if (!(poolInfo.getRoundRobin() == 4 && poolInfo.getDrawMode() == 0)) {
			// Passes 1 here where drawStandard passes 0.
			FinalLabelCopyPainter.drawFinalLabelCopy(g, "Dialog", 1);
		}

		ResultPrinter.printResults(g, "Dialog", eventData, EventData.getInstance().getNumber());
	}
}
