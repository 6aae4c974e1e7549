/*
 * Prints an elimination draw sheet through the Java printing API, one landscape page for each line
 * of a text file. The constructor gathers the data to draw: the category and its settings, the
 * delete lists, and the seeds, schedule text and flag images. It also loads points, kata, win-type
 * and match data when the matching settings are on. A caller sets the page with setupPage or
 * setPageFormat, may show the dialog, then calls print3, which opens the file and runs the job.
 * The job calls print once or more for each page index, and print chooses a pool table, a
 * round-robin table or a plain bracket, then draws names, watermark and results over it.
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
import org.belrerio.set.mode.elimination.auslosung.ranking.RoundRobinPairing;
import org.belrerio.set.mode.elimination.auslosung.ranking.StandingsCalculator;
import org.belrerio.set.print.BracketNamePainter;
import org.belrerio.set.print.BracketPrinter;
import org.belrerio.set.print.FinalLabelPainter;
import org.belrerio.set.print.LicenseWatermark;
import org.belrerio.set.print.ResultPrinter;
import org.belrerio.set.print.RightLogoPainter;
import org.belrerio.set.print.RoundRobinTable;
import org.belrerio.set.print.RoundRobinTablePainter;
import org.belrerio.set.standings.cache.StandingsStore;
import org.belrerio.set.W.settings.AppSettings;

/**
 * Keeps every constructor lookup in fields, so repeated print calls for the same page draw from
 * the same data.
 */
public class EliminationSheetPrinter implements Printable {
	
	private PrinterJob	printerJob;
	  private PageFormat	pageFormat;
	  /**
	   * Maps each page index to the file offset where that page's line starts; print3 creates a
	   * fresh one for each job.
	   */
	  private PageOffsetIndex	lineIndex;
	  private String			fileName;
	  /**
	   * Open only while print3 runs; print reads one line per page from it.
	   */
	  private RandomAccessFile  reader;
	  private String[] firstNames;
	  private String[] lastNames;
	  private String category;
	  private String title;
	  private String pool;
	  /**
	   * Positions handed, together with the name arrays, to the name painter and the standings
	   * checks.
	   */
	  private int[] xPositions;
	  private int[] yPositions;
	  private ArrayList<String> leftNames;
	  private ArrayList<String> rightNames;
	  private CategoryInfo tournament;
	  private CompetitionSettings tournamentMode;
	  private int poolCount; 
	  /**
	   * This map, textMap and winTypeMap stay null when their setting is off and reach the name
	   * painter as null.
	   */
	  private HashMap<String, Integer> rankMap;
	  private HashMap<String, String> textMap;
	  /**
	   * Stays empty when the schedule lookup fails, so the sheet headers get an empty string
	   * rather than null.
	   */
	  private String tatamiInfo = "";
	  private int playerCount;
	  private Vector<Match> entries;
	  private HashMap<String, String> winTypeMap;
	  private HashMap<String, Integer> seedMap; 
	  
	  /**
	   * The name and position arrays are kept as the caller passed them, so changes the caller
	   * makes before printing show up on the sheet.
	   */
	  public EliminationSheetPrinter(String fname, int anzahl, String[] Vorname,String[] Nachname,String category, String Titel, String Pool, int[] xposx, int[] yposy, int countPool) 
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
		  this.playerCount = anzahl;
		  
		  // If the category lookup fails, the constructor throws, so the later calls never
		  // receive null.
		  try{
		  tournament= CategoryDao3.findByName(category);
		  tournamentMode = CategoryDao2.loadCategory(tournament.getCategoryNumber());
		  } catch(Exception e) { throw new IllegalStateException("Category could not be loaded: " + category, e); };
		  leftNames = new ArrayList<String>();
		  rightNames = new ArrayList<String>();		  
		  // Fills the two lists in place, so they must exist before this call.
		  DeleteListLoader.loadDeleteLists(tournament, leftNames, rightNames);
		  		  		  
		  // Each setting is a string compared with "true" by equals, so any other value, including
		  // "TRUE", leaves the matching map null.
		  if(AppSettings.getShowPointsOnDraws().equals("true"))
		  { rankMap = ResultQueries2.getPointsByPosition(tournament,EventData.getInstance().getNumber(),this.pool);}
		  if(AppSettings.getShowKataOnDraws().equals("true"))
		  { textMap = ResultQueries2.getKataNamesByPosition(tournament,EventData.getInstance().getNumber(),this.pool);	}
		  if(AppSettings.getSetShowWinTypeOnDraws().equals("true"))
		  { winTypeMap = ResultQueries2.getWintypeShortsByPosition(tournament,EventData.getInstance().getNumber(),this.pool); }
		  // The schedule lookup needs the pool as a number; a pool that is not numeric, or any
		  // failed lookup, leaves tatamiInfo empty.
		  try
		  {this.tatamiInfo = DTMMain.getTatamiNumberAndTimeFromSchedule(tournament.getCategoryNumber(),1, Integer.parseInt(this.pool)); }
		  		   catch(Exception e) {}  
		  seedMap = SeedingQueries.getSeedsByName(tournament);
		  if(AppSettings.getDrawsShowMatchNumbers().equals("true"))
		  {entries = MatchCallingDb.getMatchesByCategory(tournament);}
		  if(AppSettings.getDrawShowFlags().equals("true"))
		  {FlagImageLoader.loadFlagImages(firstNames, lastNames, tournament, null);}
	  }
	  
	  /**
	   * Builds a landscape format from the job default with zero margins, stores it and registers
	   * this object with the job; always returns true.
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
	  
	  /**
	   * Re-registers with the job so that the format passed here is the one used for printing.
	   */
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
	   * Entry point for printing: print depends on the fresh index and the open reader set up
	   * here, and the reader is closed once the job returns. A file with N lines prints N pages,
	   * and an empty file prints none.
	   */
	  public void print3()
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
	      // The print system may ask for the same page more than once; a page already seen seeks
	      // back to its stored offset, so it reads the same line again.
	      if (lineIndex.hasPage(pageIndex))
	      {
	        reader.seek(lineIndex.getOffset(pageIndex));
	        line = reader.readLine();
	      }
	      else
	      {
	        // A new page takes the line at the current pointer and records where it began; pages
	        // are requested in order, so the pointer sits just after the previous page's line.
	        long offset = reader.getFilePointer();
	        line = reader.readLine();
	        if (line == null)
	        {
	          // End of file ends the job at this index, and nothing is drawn.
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
	        // The factor is 1.25 plus a hundredth of half the imageable offset, with integer
	        // halving; at offset 0 the drawing shrinks to 0.8. Because translate runs after scale,
	        // the factor cancels: at offset 0 it moves 10 × 1.25 = 12.5 user units, which is 10
	        // device units. At any offset the content starts 10 units inside the imageable corner.
	        graphics2D.scale(1/(1.25+0.01*(xpos/2)),1/(1.25+0.01*(ypos/2)));
	        graphics2D.translate((xpos+10)*(1.25+0.01*(xpos/2)),(ypos+10)*(1.25+0.01*(ypos/2)));	        	        
	        
	        // Pool-table path: it needs round-robin setting 1 or 2 and the positions-and-names
	        // check both to hold.
	        if((tournamentMode.getRoundRobin()==1||tournamentMode.getRoundRobin()==2)&&StandingsCalculator.hasDuplicateAndFullTeam(xPositions,firstNames,lastNames))
	    	{
	    		int anzahlrr = StandingsCalculator.countDistinctNames(firstNames, lastNames);
	    		boolean wildard = false;
	    		// An odd count gets one extra slot and the wildcard flag, so 5 names become 6 with
	    		// wildcard true; the count is then replaced by the length of the pairing array.
	    		if(anzahlrr%2==1)
	        	{anzahlrr++;wildard=true;}
	        	anzahlrr = RoundRobinPairing.buildPairs(anzahlrr, wildard,AppSettings.getSetItalienMode().equals("true")).length;
	        	Object[] standing = StandingsStore.loadKeys(tournament,this.pool);
	        	RoundRobinTable.drawPoolTable(graphics, "1", pool, EventData.getInstance().getDesignation()+";"+EventData.getInstance().getStartDate(), category, "Dialog","",poolCount, tournament, tatamiInfo, entries, 0,firstNames.length, anzahlrr,standing);
	        	BracketNamePainter.formatAndDrawNames(graphics, firstNames, lastNames,
	 	  		      xPositions, yPositions, "Dialog", leftNames, tournament, rankMap, textMap, winTypeMap,seedMap, rightNames, tournamentMode); 
	    	 LicenseWatermark.drawWatermark(graphics, "Dialog", StandingsCalculator.countDistinctNames(firstNames, lastNames));
	    	 // Results are drawn only when that pairing count is 32 or less.
	    	 if(anzahlrr<=32){ResultPrinter.printResults(graphics, "Dialog", tournament, EventData.getInstance().getNumber());}
	    	 
	    	}
	        else
	    	{
	        	// The other two paths share this header logo and, after the sheet body, the names,
	        	// watermark and results.
	        	RightLogoPainter.drawHeaderLogo(graphics, null, 0);
	        	 
	        	if((tournamentMode.getRoundRobin()==1||tournamentMode.getRoundRobin()==2)&&(StandingsCalculator.countPlayedDuplicates(xPositions, firstNames, lastNames)>0))
		        { 
	        		// Uses the same even rounding as above, but starts from the count of played
	        		// duplicates, which must be above zero to reach this point.
	        		int anzahlrr = StandingsCalculator.countPlayedDuplicates(xPositions, firstNames, lastNames)+0;
	        		boolean wildard = false;
	        		if(anzahlrr%2==1)
	            	{anzahlrr++;wildard=true;}
	            	anzahlrr = RoundRobinPairing.buildPairs(anzahlrr, wildard,AppSettings.getSetItalienMode().equals("true")).length;
	            	Object[] standing = StandingsStore.loadKeys(tournament,this.pool);
	            	RoundRobinTablePainter.drawRoundRobinTable(graphics, "1", pool, title, category, "Dialog","",poolCount, tournament, tatamiInfo, entries, 0,anzahlrr,standing);
	            	
		        }
	        	else
	        	{
	
		        BracketPrinter.printBracket(graphics, "1", pool, title, category, "Dialog","",poolCount, tournament, tatamiInfo, entries, 0);
		        // The final label goes only on single-pool sheets, and not when round-robin is 4
		        // together with draw mode 0.
		        if( poolCount==1 && !(tournamentMode.getRoundRobin() == 4 && tournamentMode.getDrawMode()==0))
		        { FinalLabelPainter.drawFinalLabel(graphics, "Dialog",0);}
	        	}
	        // Drawn after the body so the names land on top of the bracket or table lines.
	        BracketNamePainter.formatAndDrawNames(graphics, firstNames, lastNames,
	  		      xPositions, yPositions, "Dialog", leftNames, tournament, rankMap, textMap,winTypeMap, seedMap, rightNames, tournamentMode);        
	 	    	 LicenseWatermark.drawWatermark(graphics, "Dialog", StandingsCalculator.countDistinctNames(firstNames, lastNames));
	 	    	 ResultPrinter.printResults(graphics, "Dialog", tournament, EventData.getInstance().getNumber());
	    	  }
	      }	        
	    }
	    catch (IOException exception)
	    {
	      throw new PrinterException(exception.toString());
	    }
	    return ret;


	  }

}
