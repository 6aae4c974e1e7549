/*
 * Writes one landscape PDF page of a double elimination draw for one pool, with names placed at
 * coordinates the caller supplies. The constructor loads the category and its settings, fills two
 * strike-out lists and opens the output file. It then loads per-position points, kata names and
 * win-type names, each only when its setting is "true", plus tatami info, match numbers and flags.
 * Last it calls printPdf and closeDocument. drawContent paints the draw frame, then the names, the
 * watermark and the results, in that order.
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

import org.belrerio.set.print.ResultPrinter;
import org.belrerio.set.print.DrawPainter;
import org.belrerio.set.print.ResultNameRenderer;
import org.belrerio.set.print.LicenseWatermark;
import org.belrerio.set.db.category.MatchCallingDb;
import org.belrerio.set.db.category.DoubleEliminationDao;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.validation.InputValidator;
import org.belrerio.set.extension.dtm.internal.DTMMain;
import org.belrerio.set.model2.Match;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.competitor.name.FlagImageLoader;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.mode.elimination.auslosung.helper.DeleteListLoader;
import org.belrerio.set.mode.elimination.auslosung.ranking.StandingsCalculator;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.pdffonts.PdfFontMapping;

public class PdfTableExporter extends JFrame
{
	
	private static final long serialVersionUID = 208993043143952261L;
	private File outputFile;
	private FileOutputStream outputStream;
	private String outputPath;
	private String firstNames[];
	private String lastNames[];
	private String pool;
	private String title;
	/**
	 * Taken from the caller unchanged and passed straight to the name renderer to place each name.
	 */
	private int xCoords[], yCoords[];
	private int drawMode;
	private ArrayList<String> firstList, secondList;
	private CategoryInfo schedule;
	private CompetitionSettings drawSettings;
	private int poolCount;
	private PdfWriter pdfWriter;
	private Document document;
	/**
	 * slotMap, nameMap and clubMap stay null unless their setting is "true", and in that case the
	 * renderer receives null.
	 */
	private HashMap<String, Integer> slotMap;
	private HashMap<String, String> nameMap;
	private Vector<Match> matches;
	private String tatamiInfo = "";
	private HashMap<String, String> clubMap;
	
	
	/**
	 * Creates the PDF of the double elimination draw and writes it into the output directory.
	 */
	public PdfTableExporter(String outputPath, int playerCount, String[] Vorname, String[] Nachname,
	                        String title, String Pool, int xCoords[], int yCoords[], int drawMode, int countPool)
	{
		
		this.outputPath = outputPath;
		this.firstNames = new String[playerCount];
		this.lastNames = new String[playerCount];
		this.firstNames = Vorname;
		this.lastNames = Nachname;
		// An empty Pool is kept as it is here. openFile then produces "_DE_.pdf" with no number,
		// and the tatami lookup's parseInt throws inside its try and is swallowed.
		this.pool = Pool;
		this.title = title;
		this.xCoords = xCoords;
		this.yCoords = yCoords;
		this.drawMode = drawMode;
		this.poolCount = countPool;
		
		// If either lookup throws, schedule or drawSettings stays null and construction goes on.
		try
		{
			schedule = CategoryDao3.findByName(title);
			this.drawSettings = CategoryDao2.loadCategory(schedule.getCategoryNumber());
		} catch (Exception sqle)
		{
			// ignored
		}
		firstList = new ArrayList<String>();
		secondList = new ArrayList<String>();
		DeleteListLoader.loadDeleteLists(schedule, firstList, secondList);
		
		// The file is opened before the position maps and match data are loaded; printPdf only
		// needs outputStream to be set by the time it runs.
		openFile();
		if (AppSettings.getPpType().equals("true"))
		{
			slotMap = DoubleEliminationDao.loadPointsByPosition(schedule, EventData.getInstance().getNumber(), Pool);
		}
		if (AppSettings.getShowKataOnDraws().equals("true"))
		{
			nameMap = DoubleEliminationDao.loadKataNamesByPosition(schedule, EventData.getInstance().getNumber(),
			                                                       Pool);
		}
		if (AppSettings.getSetShowWinTypeOnDraws().equals("true"))
		{
			clubMap = DoubleEliminationDao.loadWintypeNamesByPosition(schedule,
			                                                          EventData.getInstance().getNumber(),
			                                                          Pool);
			
		}
		
		try
		{
			// A non-numeric Pool is caught here as well, which leaves tatamiInfo as "".
			tatamiInfo = DTMMain.getTatamiNumberAndTimeFromSchedule(schedule.getCategoryNumber(), 7,
			                                                        Integer.parseInt(Pool));
		} catch (Exception sqle)
		{
			// ignored
		}
		
		if (AppSettings.getDrawsShowMatchNumbers().equals("true"))
		{
			matches = MatchCallingDb.getMatchesByCategory(schedule);
		}
		if (AppSettings.getDrawShowFlags().equals("true"))
		{
			FlagImageLoader.loadFlagImages(Vorname, Nachname, schedule, null);
		}
		
		printPdf();
		closeDocument();
	}
	
	
	/**
	 * this method opens the file with FileOutputStream
	 */
	public void openFile()
	{
		
		// The name is the sanitized title plus "_DE_" plus the pool padded to three characters
		// plus ".pdf". Two translated mode words and "-" are then put in front, so pool "3" gives
		// "<words>-<title>_DE_003.pdf".
		String filestring = InputValidator.sanitizeFileName(this.title);
		if (pool.length() == 1)
		{
			filestring = filestring + "_DE_00" + pool;
		} else if (pool.length() == 2)
		{
			filestring = filestring + "_DE_0" + pool;
		} else
		{
			filestring = filestring + "_DE_" + pool;
		}
		
		filestring = filestring + ".pdf";
		filestring = Translator.translate("draw.mode.elemination.doulbe") + Translator
				.translate("draw.mode.elemination") + "-" + filestring;
		this.outputFile = null;
		this.outputStream = null;
		try
		{
			this.outputFile = new File(outputPath, filestring);
			this.outputStream = new FileOutputStream(this.outputFile);
		} catch (Exception iox)
		{
			// On failure, a dialog names the path, outputStream stays null and the exception is
			// not rethrown.
			new MessageDialog(Translator.translate("error.wrong.path") + " " + outputPath + Translator
					.translate("error.wrong.path.2"));
		}
	}
	
	
	/**
	 * this method closes the pdf document
	 */
	private void closeDocument()
	{
		try
		{
			// Any exception while closing, including one from a null document, is swallowed.
			this.document.close();
		} catch (Exception e)
		{
			// ignored
		}
	}
	
	
	/**
	 * this method contains the itext commands to create the pdf file
	 */
	private void printPdf()
	{
		// The log line shows the title plus ".pdf", not the prefixed file name that is actually
		// written.
		MainFrame.getInstance().getLogger().info("Printing PDF ..." + this.title + ".pdf");
		OutputStream os = new BufferedOutputStream(this.outputStream);
		// create the document
		Rectangle pageSize = new Rectangle(1010.0F, 710.0F);
		// The page is 1010 by 710 points, with margins of 25 left and right and 50 top and bottom,
		// and everything is drawn into one template of that size.
		this.document = new Document(pageSize,
		                             25.0F,
		                             25.0F, 50.0F,
		                             50.0F);
		try
		{
			this.pdfWriter = PdfWriter.getInstance(document, os);
		} catch (DocumentException e)
		{
			e.printStackTrace();
		}
		// Without a writer nothing is drawn, and only a translated message goes to standard error.
		if (pdfWriter != null)
		{
			document.open();
			PdfContentByte contentByte = pdfWriter.getDirectContent();
			PdfTemplate temp = contentByte.createTemplate(1010.0F, 710.0F);
			Graphics2D g2d = temp.createGraphics(1010.0F, 710.0F, PdfFontMapping.getMapper());
			drawContent(g2d);
			// Disposing the graphics first finishes the drawing into the template before it is
			// placed at the page origin.
			g2d.dispose();
			contentByte.addTemplate(temp, 0, 0);
		} else
		{
			System.err.println(Translator.translate("error.print.pdf.null"));
		}
	}
	
	
	
	/**
	 * this method paints the draw onto the {@link Graphics} object
	 *
	 * @param g The {@link Graphics} object on which to paint this draw
	 */
	private void drawContent(Graphics g)
	{
		// The event designation and start date are joined with ";" into one header string for the
		// draw frame.
		DrawPainter.paintDraw(g, "1", pool,
		                                                     EventData.getInstance().getDesignation() + ";" + EventData.getInstance()
		                                                                                                               .getStartDate(),
		                                                     this.title, "Dialog", "", poolCount, schedule, tatamiInfo,
		                                                     drawSettings, matches);
		// Names, points, kata and win-type texts are drawn at the caller's coordinates after the
		// frame, so they sit on top of it; both strike-out lists go with them.
		ResultNameRenderer.drawFormattedNames(g, firstNames, this.lastNames, xCoords, yCoords,
		                                               "Dialog", firstList, schedule, slotMap, nameMap, clubMap, secondList);
		
		LicenseWatermark
				.drawWatermark(g, "Dialog", StandingsCalculator
						.countDistinctNames(this.firstNames, this.lastNames));
		// Results for the current event number are painted last, using the category settings
		// loaded in the constructor.
		ResultPrinter
				.printResultsByEvent(g, "Dialog", schedule,
				                                               EventData.getInstance().getNumber(), drawSettings);
	}
}
