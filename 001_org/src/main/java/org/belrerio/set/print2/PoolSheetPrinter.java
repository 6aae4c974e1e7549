/*
 * Prints a pool sheet, one landscape page for each line of a text file, drawing the header logo,
 * pool layout, optional final label, competitor names, watermark and results in that order. The
 * constructor loads the category, its settings, the delete lists, seeds, schedule text and flag
 * images. It also loads points, kata, win-type and match data when the matching settings are on.
 * Callers run setupPage or setPageFormat, may show the dialog, then call print4, after which the
 * job calls print for each page index, possibly more than once.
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
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.db.category.SeedingQueries;
import org.belrerio.set.extension.dtm.internal.DTMMain;
import org.belrerio.set.io.PageOffsetIndex;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.Match;
import org.belrerio.set.mode.elimination.auslosung.helper.DeleteListLoader;
import org.belrerio.set.mode.elimination.auslosung.ranking.StandingsCalculator;
import org.belrerio.set.print.BracketNamePainter;
import org.belrerio.set.print.FinalLabelPainter;
import org.belrerio.set.print.LicenseWatermark;
import org.belrerio.set.print.ResultPrinter;
import org.belrerio.set.print.RightLogoPainter;
import org.belrerio.set.W.settings.AppSettings;

/**
 * The sheet body comes from a class of the same simple name in the print package, which is why
 * print names it in full.
 */
public class PoolSheetPrinter implements Printable {
	
	private PrinterJob	printerJob;
	  private PageFormat	pageFormat;
	  private PageOffsetIndex	lineIndex;
	  private String			fileName;
	  private RandomAccessFile  reader;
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
	   * Both stay null if the category lookup throws, because the constructor swallows that
	   * failure; the later lookups then receive a null category.
	   */
	  private CategoryInfo tournament;
	  private CompetitionSettings tournamentMode;
	  private int poolCount; 
	  private HashMap<String, Integer> rankMap;
	  private HashMap<String, String> textMap;
	  private String tatamiInfo = "";	  
	  /**
	   * Match list used for match numbers; stays null unless that setting is "true".
	   */
	  private Vector<Match> winnersList;
	  /**
	   * Filled from the win-type query when that setting is on, and passed where the elimination
	   * sheet passes its win-type map.
	   */
	  private HashMap<String, String> placeNames;
	  /**
	   * Seeds keyed by name, taken from the seeding query.
	   */
	  private HashMap<String, Integer> ranks;
	  
	  /**
	   * The name and position arrays are stored as the caller passed them.
	   */
	  public PoolSheetPrinter(String fname, int anzahl, String[] Vorname,String[] Nachname,String category, String Titel, String Pool, int[] xposx, int[] yposy, int countPool) 
	  {	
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
		  
		  try{
		  tournament= CategoryDao3.findByName(category);
		  tournamentMode = CategoryDao2.loadCategory(tournament.getCategoryNumber());
		  } catch(Exception e) {};
		  leftNames = new ArrayList<String>();
		  rightNames = new ArrayList<String>();		  
		  DeleteListLoader.loadDeleteLists(tournament, leftNames, rightNames);
		  		  		  
		  if(AppSettings.getShowPointsOnDraws().equals("true"))
		  { rankMap = ResultQueries2.getPointsByPosition(tournament,EventData.getInstance().getNumber(),this.pool);}
		  if(AppSettings.getShowKataOnDraws().equals("true"))
		  { textMap = ResultQueries2.getKataNamesByPosition(tournament,EventData.getInstance().getNumber(),this.pool);	}
		  if(AppSettings.getSetShowWinTypeOnDraws().equals("true"))
		  { placeNames = ResultQueries2.getWintypeShortsByPosition(tournament,EventData.getInstance().getNumber(),this.pool); }
		  // A pool that is not numeric, or a failed lookup, leaves tatamiInfo empty.
		  try
		  {this.tatamiInfo = DTMMain.getTatamiNumberAndTimeFromSchedule(tournament.getCategoryNumber(),1, Integer.parseInt(this.pool)); }
		  		   catch(Exception e) {}  
		  ranks = SeedingQueries.getSeedsByName(tournament);
		  if(AppSettings.getDrawShowFlags().equals("true"))
		  {FlagImageLoader.loadFlagImages(firstNames, lastNames, tournament, null);}
		  if(AppSettings.getDrawsShowMatchNumbers().equals("true"))
		  {winnersList = MatchCallingDb.getMatchesByCategory(tournament);}
	  }
	  
	  /**
	   * Builds a zero-margin landscape format from the job default, stores and registers it, and
	   * always returns true.
	   */
	  public boolean setupPage()
	  {
	    PageFormat defaultPF = printerJob.defaultPage();
	    defaultPF.setOrientation(PageFormat.LANDSCAPE);
	    Paper paper = defaultPF.getPaper();
	    double margin = 0.0;
	    paper.setImageableArea(margin, margin, paper
	      .getWidth() - margin * 2, paper.getHeight());
	    defaultPF.setPaper(paper);
	    this.pageFormat = defaultPF;
	    this.printerJob.setPrintable(this, this.pageFormat);
	    return true;
	  }
	  
	  public void setPageFormat(PageFormat pf)
	  {
	    this.pageFormat = pf;
	    this.printerJob.setPrintable(this, this.pageFormat);
	  }
	  
	  public PageFormat getPageFormat()
	  {
	    return pageFormat;
	  }
	  
	  public boolean showPrintDialog()
	  {
	    return printerJob.printDialog();
	  }
	  
	  
	  public PrinterJob getPrinterJob()
	  {
	    return printerJob;
	  }
	  
	  public void setPrinterJob(PrinterJob pjob)
	  {
	    printerJob = pjob;
	  }

	
	  /**
	   * Entry point for printing: it creates the offset index and reader that print depends on,
	   * and closes the reader once the job returns.
	   */
	  public void print4()
			    throws PrinterException, IOException
			  {
			    lineIndex = new PageOffsetIndex();
			    reader = new RandomAccessFile(fileName, "r");
			    printerJob.print();
			    reader.close();
			  }

	  @Override
	  public int print(Graphics graphics, PageFormat format, int pageIndex)
	    throws PrinterException
	  {
	    String line = null;
	    int ret = Printable.PAGE_EXISTS;
	    try
	    {
	      // A page requested again seeks back to its recorded line; a new page reads from the
	      // current pointer and records that offset.
	      if (lineIndex.hasPage(pageIndex))
	      {
	        reader.seek(lineIndex.getOffset(pageIndex));
	        line = reader.readLine();
	      }
	      else
	      {
	        long offset = reader.getFilePointer();
	        line = reader.readLine();
	        // No line left, so the job ends at this index.
	        if (line == null)
	        {
	          ret = Printable.NO_SUCH_PAGE;
	        }
	        else
	        {
	          lineIndex.ensurePage(pageIndex);
	          lineIndex.setOffset(pageIndex, offset);
	        }
	      }
	      if (ret != Printable.NO_SUCH_PAGE)
	      {
	        Graphics2D graphics2D = (Graphics2D) graphics;
	        int ypos = (int)format.getImageableY();
	        int xpos = (int)format.getImageableX();
	        // Same transform as the other sheets: at imageable offset 0 the scale is 0.8, and the
	        // origin shifts 10 device units right and down.
	        graphics2D.scale(1/(1.25+0.01*(xpos/2)),1/(1.25+0.01*(ypos/2)));
	        graphics2D.translate((xpos+10)*(1.25+0.01*(xpos/2)),(ypos+10)*(1.25+0.01*(ypos/2)));	        	  
	        // The logo call passes 30 here, while the elimination and pool-winner sheets pass 0.
	        RightLogoPainter.drawHeaderLogo(graphics, null, 30);
	        org.belrerio.set.print.PoolSheetPrinter.drawPoolSheet(graphics, "1", pool, title, category, "Dialog", "", this.poolCount,tournament, tatamiInfo, winnersList, 1);
	        // Unlike the elimination sheet, a null mode still gets the label on a single-pool
	        // sheet, since the null check only guards the exclusion.
	        if( poolCount==1 && !(tournamentMode != null && tournamentMode.getRoundRobin() == 4 && tournamentMode.getDrawMode()==0))
		     { FinalLabelPainter.drawFinalLabel(graphics, "Dialog",1);}
	        // Names are drawn after the body so they sit on top of it.
	        BracketNamePainter.formatAndDrawNames(graphics, firstNames, lastNames,
		  		      xPositions, yPositions, "Dialog", leftNames, tournament, rankMap, textMap,placeNames, ranks, rightNames, tournamentMode);        
		 	    // The watermark receives the count of distinct names across the two arrays.
		 	    LicenseWatermark.drawWatermark(graphics, "Dialog", StandingsCalculator.countDistinctNames(firstNames, lastNames));
		 	    	 ResultPrinter.printResults(graphics, "Dialog", tournament, EventData.getInstance().getNumber());
	       
	      }	        
	    }
	    catch (IOException exception)
	    {
	      throw new PrinterException(exception.toString());
	    }
	    return ret;


	  }

}
