/*
 * Writes one landscape PDF page for the pool draw of a category. The constructor stores the names,
 * turns an empty pool into "1", and loads the category, its settings, two strike-out lists, tatami
 * info, seeds and the seed mode. It loads flags and match numbers only when their settings are
 * "true". It then calls openFile, printPdf and closeDocument in that order. printPdf draws into
 * one page-sized template through drawContent. drawContent layers the logo, pool sheet, optional
 * final label, club highlights, names, strike-outs, watermark, seeded names and mark.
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

import org.belrerio.set.print.OriginalMarkPainter;
import org.belrerio.set.print.FinalLabelPainter;
import org.belrerio.set.print.SeededNamesPainter;
import org.belrerio.set.print.PoolSheetPrinter;
import org.belrerio.set.print.PoolStandingPrinter;
import org.belrerio.set.print.RightLogoPainter;
import org.belrerio.set.print.MediumFieldHighlighter;
import org.belrerio.set.print.BracketNameDrawer;
import org.belrerio.set.print.LicenseWatermark;
import org.belrerio.set.db.category.MatchCallingDb;
import org.belrerio.set.db.category.SeedingQueries;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.DrawQueries;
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

public class PoolDrawPdf
{
	
	private File outputFile;
	private FileOutputStream outputStream;
	private String outputPath;
	private String firstNames[];
	private String lastNames[];
	private String pool;
	private int playerCount;
	private String categoryName;
	private String titleText;
	private CategoryInfo schedule;
	private CompetitionSettings drawSettings;
	private ArrayList<String> firstList;
	private ArrayList<String> secondList;
	private int poolCount;
	private PdfWriter pdfWriter;
	private Document document;
	private String tatamiInfo = "";
	/**
	 * Seeds keyed by name from SeedingQueries, passed to BracketNameDrawer.
	 */
	private HashMap<String, Integer> slotMap;
	private Vector<Match> matches;
	/**
	 * Stays -1 only until the constructor replaces it with the seed mode; the highlight, name,
	 * strike-out and seeded-name painters all receive it.
	 */
	private int maxRounds = -1;
	
	
	/**
	 * Creates the PDF of the pool draw and writes it into the output directory.
	 */
	public PoolDrawPdf(String outputPath, int playerCount, String[] Vorname, String[] Nachname,
	                   String categoryName, String Pool, String Titel, int countPool)
	{
		this.outputPath = outputPath;
		this.firstNames = new String[playerCount];
		this.lastNames = new String[playerCount];
		this.firstNames = Vorname;
		this.lastNames = Nachname;
		this.pool = Pool;
		this.playerCount = playerCount;
		this.categoryName = categoryName;
		this.titleText = Titel;
		this.poolCount = countPool;
		// An empty pool becomes "1", so the file gets the suffix "_001" and the parseInt calls in
		// drawContent get a number.
		if (this.pool.equals(""))
		{
			this.pool = "1";
		}
		// If either lookup throws, the field stays null and construction continues.
		try
		{
			schedule = CategoryDao3.findByName(categoryName);
			this.drawSettings = CategoryDao2.loadCategory(schedule.getCategoryNumber());
		} catch (Exception e)
		{
			// ignored
		}
		firstList = new ArrayList<String>();
		secondList = new ArrayList<String>();
		// The loader fills both lists, and drawContent passes them to the strike-out printer.
		DeleteListLoader.loadDeleteLists(schedule, firstList, secondList);
		
		try
		{
			// This parses the defaulted pool field, so an empty Pool argument is read as pool 1.
			tatamiInfo = DTMMain.getTatamiNumberAndTimeFromSchedule(schedule.getCategoryNumber(), 1,
			                                                        Integer.parseInt(this.pool));
		} catch (Exception e)
		{
			// ignored
		}
		
		slotMap = SeedingQueries.getSeedsByName(schedule);
		
		maxRounds = DrawQueries.getSeedMode(schedule);
		
		// Each load runs only when its setting equals the string "true"; otherwise matches stays
		// null and that null goes to the pool sheet.
		if (AppSettings.getDrawShowFlags().equals("true"))
		{
			FlagImageLoader.loadFlagImages(this.firstNames, this.lastNames, schedule, null);
		}
		if (AppSettings.getDrawsShowMatchNumbers().equals("true"))
		{
			matches = MatchCallingDb.getMatchesByCategory(schedule);
		}
		// printPdf needs the stream from openFile, and closeDocument needs the document that
		// printPdf creates, so this order must hold.
		openFile();
		printPdf();
		closeDocument();
	}
	
	
	/**
	 * this method opens the file with FileOutputStream
	 */
	public void openFile()
	{
		
		// The pool is padded to three characters, so "7" gives "_007.pdf" and "12" gives
		// "_012.pdf", while three or more characters are appended as they are.
		String filestring = InputValidator.sanitizeFileName(this.categoryName);
		if (pool.length() == 1)
		{
			filestring = filestring + "_00" + pool;
		} else if (pool.length() == 2)
		{
			filestring = filestring + "_0" + pool;
		} else
		{
			filestring = filestring + "_" + pool;
		}
		filestring = filestring + ".pdf";
		this.outputFile = null;
		this.outputStream = null;
		try
		{
			this.outputFile = new File(outputPath, filestring);
			this.outputStream = new FileOutputStream(this.outputFile);
		} catch (Exception iox)
		{
			// On failure, a dialog names the path and outputStream stays null; nothing is
			// rethrown.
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
		MainFrame.getInstance().getLogger().info("Printing PDF ..." + this.categoryName + ".pdf");
		OutputStream os = new BufferedOutputStream(this.outputStream);
		// create the document
		Rectangle pageSize = new Rectangle(1010.0F, 710.0F);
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
			PdfTemplate temp = contentByte.createTemplate(1010.0F,
			                                              710.0F);
			Graphics2D g2d = temp.createGraphics(1010.0F,
			                                     710.0F,
			                                     PdfFontMapping.getMapper());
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
		RightLogoPainter.drawHeaderLogo(g, null, 30);
		PoolSheetPrinter.drawPoolSheet(g, "1", pool, titleText, categoryName, "Dialog", "", poolCount,
		                                schedule, tatamiInfo, matches, 1);
		// The final label appears only for a single pool, and not for round-robin mode 4 combined
		// with draw mode 0.
		if ((poolCount == 1) && !((drawSettings.getRoundRobin() == 4) && (drawSettings.getDrawMode() == 0)))
		{
			FinalLabelPainter.drawFinalLabel(g, "Dialog", 1);
		}
		// Highlights are drawn when print-all-clubs is any non-empty string, and they come before
		// the names so the names are painted over them.
		if (!EventData.getInstance().getPrintAllClubs().equals(""))
		{
			MediumFieldHighlighter.drawHighlights(g, this.firstNames, this.lastNames, this.playerCount,
			                                           "Dialog", Integer.parseInt(pool), schedule, maxRounds);
		}
		BracketNameDrawer.drawFormattedNames(g, firstNames, this.lastNames,
		                                            this.playerCount, "Dialog", schedule, slotMap, Integer
				                                                                                           .parseInt(pool), maxRounds);
		// Strike-outs come after the names, so their lines lie on top; they use both lists loaded
		// in the constructor.
		PoolStandingPrinter.strikeOutCompetitors(g, firstNames, this.lastNames, this.playerCount, firstList,
		                                               schedule, Integer.parseInt(pool), secondList, maxRounds);
		// The watermark gets the count of distinct names rather than playerCount.
		LicenseWatermark
				.drawWatermark(g, "Dialog", StandingsCalculator
						.countDistinctNames(this.firstNames, this.lastNames));
		// Seeded names are skipped for team categories, whose getTeam value is "t"; for other
		// categories they need the show-comp-numbers setting to be "true".
		if (!schedule.getTeam().equals("t"))
		{
			if (AppSettings.getShowCompNumbers().equals("true"))
			{
				SeededNamesPainter.drawSeededNames(g, this.firstNames, this.lastNames, this.playerCount, schedule,
				                                    Integer.parseInt(pool), maxRounds);
			}
		}
		if (AppSettings.getMarkDraws().equals("true"))
		{
			OriginalMarkPainter.drawOriginalMark(g, "Dialog");
		}
	}
}
