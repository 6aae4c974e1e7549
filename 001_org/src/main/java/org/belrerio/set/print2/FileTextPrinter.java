/*
 * Prints a title block and watermark on one landscape page for each line of a text file, using the
 * same page-offset scheme as the sheet printers. The caller runs setupPage, may show the dialog,
 * then calls print2, which opens the file, runs the job and closes the file.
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

import org.belrerio.set.io.PageOffsetIndex;
import org.belrerio.set.print.LicenseWatermark;
import org.belrerio.set.print.TitleBlockPainter;

public class FileTextPrinter implements Printable {
	
	/**
	 * Created with the object, so setupPage can run straight after the constructor.
	 */
	private PrinterJob	printerJob = PdfPrinterJob.getPrinterJob();
	  private PageFormat	pageFormat;
	  private PageOffsetIndex	lineIndex;
	  private String			fileName;
	  private RandomAccessFile  reader;
	  private String title;
	  private String subtitle;
	  
	  
	  public FileTextPrinter(String fname,String Titel, String subtitle) 
	  {					  
		  fileName = fname;		  		  
		  this.title = Titel;
		  this.subtitle = subtitle;		  	  	  	  
	  }
	  
	  /**
	   * Registers a zero-margin landscape format, built from the job default, with the job; the
	   * result compares it with the pageFormat field.
	   */
	  public boolean setupPage()
	  {
	    PageFormat defaultPF = printerJob.defaultPage();
	    defaultPF.setOrientation(PageFormat.LANDSCAPE);		    
	    Paper paper = defaultPF.getPaper();
	    double margin = 0.0;
	    paper.setImageableArea(margin, margin, paper.getWidth() - margin * 2,
	      paper.getHeight());
	    defaultPF.setPaper(paper);		    
	    printerJob.setPrintable(this, defaultPF);
	    if (pageFormat != defaultPF)
	    {
	      return true;
	    }
	    return false;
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
	   * print depends on the index and reader created here, and each line of the file yields one
	   * page; the reader is closed once the job returns.
	   */
	  public void print2()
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
	      // A repeated request for a page seeks back to its stored offset; a new page reads on
	      // from the current pointer and records where its line began.
	      if (lineIndex.hasPage(pageIndex))
	      {
	        reader.seek(lineIndex.getOffset(pageIndex));
	        line = reader.readLine();
	      }
	      else
	      {
	        long offset = reader.getFilePointer();
	        line = reader.readLine();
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
	        // Adds 10 before scaling, unlike the sheet printers. At imageable offset 0, xpos is 10
	        // and 10/2 = 5, so the factor is 1.30 and the scale about 0.77; the translate of 20 ×
	        // 1.30 = 26 user units comes to 20 device units.
	        int ypos = (int)format.getImageableY()+10;
	        int xpos = (int)format.getImageableX()+10;
	        graphics2D.scale(1/(1.25+0.01*(xpos/2)),1/(1.25+0.01*(ypos/2)));
	        graphics2D.translate((xpos+10)*(1.25+0.01*(xpos/2)),(ypos+10)*(1.25+0.01*(ypos/2)));	        	  	        
	        TitleBlockPainter.drawTitleBlock(graphics, title, subtitle,"Dialog");
	        // Passes 0 where the sheet printers pass the count of distinct names.
	        LicenseWatermark.drawWatermark(graphics, "Dialog", 0);	        
	      }	        
	    }
	    catch (IOException exception)
	    {
	      throw new PrinterException(exception.toString());
	    }
	    return ret;
	  }

}
