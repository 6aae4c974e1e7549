/*
 * Builds a landscape repechage PDF for one category: the constructor loads the category records,
 * opens the output file, gathers optional overlays (points, kata names, win types, match numbers,
 * flags) according to string settings, then draws and closes the document. Order matters:
 * openOutputFile must set outputStream before printPdf wraps it, printPdf creates the document
 * that closeDocument later closes, and drawPages reads every field the constructor filled.
 * Optional data that is switched off or fails to load stays null and is handed to the painters as
 * null.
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

import org.belrerio.set.print.BracketPainter;
import org.belrerio.set.print.LicenseWatermark;
import org.belrerio.set.print.ResultPainter;
import org.belrerio.set.print.RightLogoPainter;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.MatchCallingDb;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.db.category.ConsolationPoolDao;
import org.belrerio.set.validation.InputValidator;
import org.belrerio.set.extension.dtm.internal.DTMMain;
import org.belrerio.set.pdffonts.PdfFontMapping;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.Match;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.competitor.name.FlagImageLoader;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.mode.elimination.auslosung.helper.DeleteListLoader;
import org.belrerio.set.mode.elimination.auslosung.draw.pool.PoolDrawUtils;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.utils.dialog.MessageDialog;

/**
 * Print a copy of the created draw.
 */
public class RepechagePdf {
	
	/**
	 * Set by openOutputFile; both stay null if the file cannot be created.
	 */
	private File outputFile = null;
	private FileOutputStream outputStream = null;
	private String outputPath = null;
	private String prefix = null;
	private String title = null;

	/**
	 * Name maps from the caller, shared with FlagImageLoader, PoolDrawUtils and ResultPainter.
	 */
	private HashMap<Integer,String> firstNames = null;
	private HashMap<Integer,String> secondNames = null;
	/**
	 * Created empty in the constructor and handed to DeleteListLoader before being passed on to
	 * ResultPainter.
	 */
	private ArrayList<String> entriesA = null;
	private ArrayList<String> entriesB = null;
	
	private CategoryInfo category = null;
	private CompetitionSettings categoryInfo = null;
	
	/**
	 * Only the first element is used as a database key, converted with "" + pools[0].
	 */
	private Object[] pools = null;
	
	/**
	 * Both stay null unless their setting is "true" and the lookup succeeds.
	 */
	private HashMap<String,Integer> scoreMap = null;
	private HashMap<String,String> stringMap = null;
	
	private PdfWriter pdfWriter = null;
	private Document document = null;
	
	/**
	 * Keeps "" if the schedule lookup throws; tatamiNumber's default of 1 is always replaced by
	 * classifyPoolOne.
	 */
	private String tatamiInfo = "";
	private int tatamiNumber = 1;
	
	/**
	 * Null unless match numbers are enabled; BracketPainter receives it either way.
	 */
	private Vector<Match> matchList;
	private HashMap<String, String> extraMap = null;

	/**
	 * Load the category data and write the repechage PDF.
	 */
	public RepechagePdf(String dir, String title, String prefix, HashMap<Integer,String> firstNames, HashMap<Integer,String> secondNames, String categoryName, Object[] pools) {
		this.outputPath = dir;
		this.prefix = prefix;
		this.title = title;
		this.firstNames = firstNames;
		this.secondNames = secondNames;
		this.pools = pools;
		
		// A failure here leaves category and categoryInfo null.
		try {
			this.category = CategoryDao3.findByName(categoryName);
			this.categoryInfo = CategoryDao2.loadCategory(this.category.getCategoryNumber());
		} catch (Exception e) {}
				
		this.entriesA = new ArrayList<String>();
		this.entriesB = new ArrayList<String>();
		
		DeleteListLoader.loadDeleteLists(this.category, this.entriesA, this.entriesB);
		
		// Must run before printPdf, which wraps outputStream in a buffer.
		this.openOutputFile();
								
		//load points
		if (AppSettings.getShowPointsOnDraws().equals("true")) {
			try {
				// The pool key is the string form of the first pool, e.g. an Integer 2 becomes
				// "2".
				this.scoreMap = ConsolationPoolDao.getPointsByPosition(category, EventData.getInstance().getNumber(), "" + pools[0]);
			} catch (Exception e) {}
		}
		
		//Load Kata Names
		if (AppSettings.getShowKataOnDraws().equals("true")) {
			try {
				this.stringMap = ConsolationPoolDao.getKataNames(category, EventData.getInstance().getNumber(), "" + pools[0]);
			} catch (Exception e) {}

		}
		
		this.tatamiNumber = PoolDrawUtils.classifyPoolOne(pools);

		//Load win types
		if (AppSettings.getSetShowWinTypeOnDraws().equals("true")) {
			try {
				this.extraMap = ConsolationPoolDao.getWintypeShorts(this.category, EventData.getInstance().getNumber(), "" + pools[0]);
			} catch (Exception e) {}
		}
		
		//set tatami info
		try {
			tatamiInfo = DTMMain.getTatamiNumberAndTimeFromSchedule(category.getCategoryNumber(), 3, tatamiNumber);
		} catch (Exception e) {}
		
		if (AppSettings.getDrawsShowMatchNumbers().equals("true")) {
			this.matchList = MatchCallingDb.getMatchesByCategory(category);
		}
		
		if (AppSettings.getDrawShowFlags().equals("true")) {
			FlagImageLoader.loadFlagImagesFor(this.firstNames, this.secondNames, this.category, null);
		}
		
				
		// The PDF is finished only when closeDocument closes the document after drawing.
		this.printPdf();
		
		this.closeDocument();
		
	}
	
	
	/**
	 * Open the selected output file.
	 */
	public void openOutputFile() {
		
		// An empty prefix gives "repechage.pdf"; prefix "U18" gives the sanitized
		// "U18-repechage.pdf" in outputPath.
		String filestring = "repechage.pdf";
		
		if (!prefix.equals("")) {
			filestring = InputValidator.sanitizeFileName(prefix) + "-repechage.pdf";
		}
		
		this.outputFile = null;
		this.outputStream = null;
		
		try {
			this.outputFile = new File(outputPath, filestring);		
			this.outputStream = new FileOutputStream(this.outputFile);
		} catch (Exception e) {
			// On failure only a dialog is shown; outputStream stays null.
			new MessageDialog(Translator.translate("error.wrong.path")+" "+outputPath+Translator.translate("error.wrong.path.2"));
		}

	}
	
	/**
	 * Any exception from closing is discarded.
	 */
	private void closeDocument() {
		try {
			document.close();
		} catch (Exception e) {
			
		}
		
	}
	
	
	/**
	 * Print the document to pdf.
	 */
	private void printPdf() {

		MainFrame.getInstance().getLogger().info("Printing PDF ...");	
		OutputStream os = new BufferedOutputStream(this.outputStream);
		
		// Page of 1010 by 710 points with margins left 25, right 25, top 50, bottom 50.
		Rectangle pageSize = new Rectangle(1010,710);
		document = new Document(pageSize,25,25,50,50);
		
	    try {
			pdfWriter = PdfWriter.getInstance(document, os);
		} catch (DocumentException e) {
			e.printStackTrace();
		}
		
		// pdfWriter stays null when getInstance threw, so nothing is drawn.
		if (pdfWriter != null) {	
			document.open();
	        PdfContentByte contentByte = pdfWriter.getDirectContent();
	        // The template matches the page size and is placed at 0,0, so everything drawn through
	        // g2d fills exactly one page.
	        PdfTemplate temp = contentByte.createTemplate(1010,710);
	        
			Graphics2D g2d = temp.createGraphics(1010, 710,PdfFontMapping.getMapper());

			drawPages(g2d);
	
			// Disposing the graphics before addTemplate completes the template content.
			g2d.dispose();
			contentByte.addTemplate(temp,0,0);
			
		} else {
			System.err.println(Translator.translate("error.print.pdf.null"));
		}
				
	}

	
	/**
	 * Draw the brackets to the document.
	 * @param g
	 */
	private void drawPages(Graphics g) {
		
		RightLogoPainter.drawHeaderLogo(g, null, 30);
		
		
		// Pools read from the database for the current event are compared with the caller's pools
		// to pick the bracket variant passed to BracketPainter.
		Object[] pools2 = ResultQueries2.listPools(this.category, EventData.getInstance().getNumber()).toArray();		
		BracketPainter.drawBracketSheet(g, this.title, this.category.getCategoryName(), this.pools, "Dialog", tatamiInfo, matchList, PoolDrawUtils.compareTrostOrLength(firstNames,secondNames,pools,pools2), this.categoryInfo);	

		//Paint Results
		ResultPainter.paintResults(g, this.firstNames, this.secondNames, 
				"Dialog", this.entriesA, this.category, this.scoreMap, this.stringMap, this.extraMap,
				this.categoryInfo,this.entriesB);
		
		
		
		// Drawn last, so it lies over the bracket and results.
		LicenseWatermark.drawWatermark(g, "Dialog", 0);
		
	}

}
