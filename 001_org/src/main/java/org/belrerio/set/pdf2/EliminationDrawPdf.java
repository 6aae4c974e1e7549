/*
 * Builds one landscape PDF page that shows an elimination bracket or a small round-robin table for
 * one pool of a category. The constructor does all the work. It stores the names, loads the
 * category and its settings, and fills two lists that go to the strike-out painters. It also loads
 * tatami info, seeds and the seed mode, plus match numbers and flags when their settings are on.
 * It then calls openFile, printPdf and closeDocument in that order. drawContent picks the layout
 * from the round-robin setting and the player count, and hands the shared fields to static
 * painters.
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
import org.belrerio.set.print.GroupNamesPainter;
import org.belrerio.set.print.RoundRobinNamesPainter;
import org.belrerio.set.print.BracketPrinter;
import org.belrerio.set.print.RoundRobinTablePainter;
import org.belrerio.set.print.RoundRobinTable;
import org.belrerio.set.print.LargeFieldHighlighter;
import org.belrerio.set.print.PoolNamePainter;
import org.belrerio.set.print.PairingTable;
import org.belrerio.set.print.StrikeThroughPainter;
import org.belrerio.set.print.RightLogoPainter;
import org.belrerio.set.print.SmallFieldHighlighter;
import org.belrerio.set.print.NameDrawer;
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
import org.belrerio.set.mode.elimination.auslosung.ranking.RoundRobinPairing;
import org.belrerio.set.mode.elimination.auslosung.ranking.StandingsCalculator;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.pdffonts.PdfFontMapping;

public class EliminationDrawPdf
{
	
	private File outputFile;
	private FileOutputStream outputStream;
	private String outputPath;
	private String firstNames[];
	private String lastNames[];
	private String pool;
	private int playerCount;
	private String categoryName, titleText;
	private CategoryInfo schedule;
	private CompetitionSettings drawSettings;
	private ArrayList<String> firstList, secondList;
	private int poolCount;
	private PdfWriter pdfWriter;
	private Document document;
	private String tatamiInfo = "";
	/**
	 * Seeds keyed by name, taken from SeedingQueries; they are passed to NameDrawer and
	 * PoolNamePainter.
	 */
	private HashMap<String, Integer> slotMap;
	private Vector<Match> matches;
	/**
	 * Stays -1 only until the constructor replaces it with the seed mode; every name and
	 * strike-out painter gets it as its last argument.
	 */
	private int maxRounds = -1;
	
	
	/**
	 * Creates the PDF of the draw and writes it into the output directory.
	 */
	public EliminationDrawPdf(String outputPath, int playerCount, String[] Vorname, String[] Nachname,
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
		// An empty pool becomes "1", so openFile writes the suffix "_001" and the
		// Integer.parseInt(pool) calls in drawContent get a number.
		if (this.pool.equals(""))
		{
			this.pool = "1";
		}
		// If either lookup throws, the exception is dropped and the field keeps its null default
		// while construction continues.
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
		// The loader fills the two empty lists, and drawContent later hands them to the strike-out
		// painters.
		DeleteListLoader.loadDeleteLists(schedule, firstList, secondList);
		
		try
		{
			// This passes the defaulted pool field, so an empty Pool argument is read as pool 1.
			tatamiInfo = DTMMain.getTatamiNumberAndTimeFromSchedule(schedule.getCategoryNumber(), 1,
			                                                        Integer.parseInt(this.pool));
		} catch (Exception e)
		{
			// ignored
		}
		
		slotMap = SeedingQueries.getSeedsByName(schedule);
		
		maxRounds = DrawQueries.getSeedMode(schedule);
		
		// Settings are compared with the string "true"; when match numbers are off, matches stays
		// null and that null goes to the table and bracket painters.
		if (AppSettings.getDrawsShowMatchNumbers().equals("true"))
		{
			matches = MatchCallingDb.getMatchesByCategory(schedule);
		}
		if (AppSettings.getDrawShowFlags().equals("true"))
		{
			FlagImageLoader.loadFlagImages(this.firstNames, this.lastNames, schedule, null);
		}
		// The order matters: printPdf wraps the stream that openFile opened and creates the
		// document that closeDocument closes.
		openFile();
		printPdf();
		closeDocument();
	}
	
	
	/**
	 * this method opens the file with FileOutputStream
	 */
	public void openFile()
	{
		
		// The name is the sanitized category name plus the pool padded to three characters. For
		// example, pool "7" gives "_007.pdf" and "12" gives "_012.pdf", while "123" or longer is
		// appended unchanged, as in "_123.pdf".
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
		// If the file cannot be created, a message dialog names the path and outputStream stays
		// null; nothing is rethrown.
		try
		{
			this.outputFile = new File(outputPath, filestring);
			this.outputStream = new FileOutputStream(this.outputFile);
		} catch (Exception iox)
		{
			new MessageDialog(Translator.translate("error.wrong.path") + " " + outputPath + Translator
					.translate("error.wrong.path.2"));
		}
	}
	
	
	/**
	 * this method closes the pdf document
	 */
	private void closeDocument()
	{
		// Closing the document completes the PDF; any exception here, including one from a null
		// document, is swallowed.
		try
		{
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
		// If the writer could not be created, nothing is drawn and only a translated error line
		// goes to standard error.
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
			// The graphics are disposed before the template is added, so the drawing done by
			// drawContent is finished in the template when it is placed at the page origin.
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
		// The first branch takes every category whose round-robin value is not 1 or 2, and also
		// modes 1 and 2 with four or fewer players; the else branch takes modes 1 and 2 with five
		// or more.
		if (((drawSettings.getRoundRobin() != 1) && (drawSettings.getRoundRobin() != 2)) || (playerCount <= 4))
		{
			RightLogoPainter.drawHeaderLogo(g, null, 0);
			// A round-robin table is drawn for mode 1 with 2 to 4 players or mode 2 with 3 to 4
			// players; every other case, such as mode 2 with 2 players, gets the bracket.
			if ((drawSettings.getRoundRobin() == 1) && (playerCount > 1) && (playerCount < 5) || (drawSettings
			                                                                                             .getRoundRobin() == 2) && (playerCount > 2) && (playerCount < 5))
			{
				int anzahlrr = playerCount + 0;
				boolean wildard = false;
				// An odd count is raised to the next even number and marked as a wildcard before
				// pairing, so 3 players become 4 with wildard true; the table then gets the length
				// of the array that buildPairs returns.
				if (anzahlrr % 2 == 1)
				{
					anzahlrr++;
					wildard = true;
				}
				anzahlrr = RoundRobinPairing.buildPairs(anzahlrr, wildard, AppSettings.getSetItalienMode().equals("true"))
				                            .length;
				// Two players are paired as if there were four with a wildcard, which replaces the
				// value just computed from 2.
				if (playerCount == 2)
				{
					anzahlrr = RoundRobinPairing.buildPairs(4, true, AppSettings.getSetItalienMode().equals("true")).length;
				}
				
				RoundRobinTablePainter.drawRoundRobinTable(g, "1", pool, titleText, categoryName, "Dialog", "", poolCount,
				                                           schedule, tatamiInfo, matches, 0, anzahlrr, null);
				
			} else
			{
				BracketPrinter.printBracket(g, "1", pool, titleText, categoryName, "Dialog", "", poolCount,
				                            schedule, tatamiInfo, matches, 0);
				// The final label is drawn only when there is a single pool, and never for
				// round-robin mode 4 combined with draw mode 0.
				if ((poolCount == 1) && !((drawSettings.getRoundRobin() == 4) && (drawSettings.getDrawMode() == 0)))
				{
					FinalLabelPainter.drawFinalLabel(g, "Dialog", 0);
				}
			}
			// Club highlights are drawn when the event's print-all-clubs value is any non-empty
			// string, and they come before the names so the names are painted on top.
			if (!EventData.getInstance().getPrintAllClubs().equals(""))
			{
				SmallFieldHighlighter.drawHighlights(g, this.firstNames, this.lastNames, this.playerCount, "Dialog",
				                                     schedule, Integer.parseInt(pool), maxRounds);
			}
			NameDrawer.drawNames(g, firstNames,
			                     this.lastNames, this.playerCount, "Dialog", schedule,
			                     slotMap, Integer.parseInt(pool), maxRounds);
			
			// Strike-outs are painted after the names, so their lines lie over them; they use both
			// lists filled in the constructor.
			PairingTable.strikeOutCompetitors(g, firstNames,
			                          this.lastNames, this.playerCount, firstList, schedule, Integer.parseInt(pool), secondList, maxRounds);
			// The watermark gets the number of distinct names, not playerCount.
			LicenseWatermark
					.drawWatermark(g, "Dialog", StandingsCalculator
							.countDistinctNames(this.firstNames, this.lastNames));
			// Group names are skipped for team categories, whose getTeam value is "t"; for other
			// categories they are drawn only when the show-comp-numbers setting is "true".
			if (!(schedule.getTeam().equals("t")))
			{
				if (AppSettings.getShowCompNumbers().equals("true"))
				{
					GroupNamesPainter.drawGroupNames(g, this.firstNames, this.lastNames, this.playerCount, schedule,
					                                 Integer.parseInt(pool), maxRounds);
				}
			}
			if (AppSettings.getMarkDraws().equals("true"))
			{
				OriginalMarkPainter.drawOriginalMark(g, "Dialog");
			}
		} else
		{
			// round robin with more than four competitors
			int anzahlrr = StandingsCalculator.countDistinctNames(this.firstNames, this.lastNames);
			// For larger round robins the pairing count starts from the number of distinct names
			// rather than playerCount, with the same odd-to-even wildcard step; playerCount is
			// still passed to the table on its own.
			boolean wildard = false;
			if (anzahlrr % 2 == 1)
			{
				anzahlrr++;
				wildard = true;
			}
			anzahlrr = RoundRobinPairing.buildPairs(anzahlrr, wildard, AppSettings.getSetItalienMode().equals("true"))
			                            .length;
			RoundRobinTable.drawPoolTable(g, "1", pool, titleText, categoryName, "Dialog", "", poolCount,
			                          schedule, tatamiInfo, matches, 0, playerCount, anzahlrr, null);
			if (!EventData.getInstance().getPrintAllClubs().equals(""))
			{
				LargeFieldHighlighter.drawHighlights(g, this.firstNames, this.lastNames, this.playerCount, "Dialog",
				                                     schedule, Integer.parseInt(pool), maxRounds);
			}
			PoolNamePainter.formatAndDrawPool(g, firstNames, this.lastNames, this.playerCount, "Dialog", schedule,
			                          slotMap, Integer.parseInt(pool));
			StrikeThroughPainter.strikeOutCompetitors(g, firstNames, this.lastNames, this.playerCount, firstList,
			                                       schedule, secondList);
			LicenseWatermark
					.drawWatermark(g, "Dialog", StandingsCalculator
							.countDistinctNames(this.firstNames, this.lastNames));
			if (!(schedule.getTeam().equals("t")))
			{
				if (AppSettings.getShowCompNumbers().equals("true"))
				{
					RoundRobinNamesPainter.drawRoundRobinNames(g, this.firstNames, this.lastNames, this.playerCount,
					                                      schedule);
				}
			}
		}
	}
}
