package org.belrerio.set.print2;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.IOException;
import java.io.RandomAccessFile;

import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.io.PageOffsetIndex;
import org.belrerio.set.update.AboutDialog;

public class TextFilePrinter implements Printable {
  /** printJob */
  private PrinterJob printJob = PdfPrinterJob.getPrinterJob();

  /** pageFormat */
  private PageFormat pageFormat;

  /** lineIndex */
  private PageOffsetIndex lineIndex;  

  /** filename */
  private String fileName;

  /** file */
  private RandomAccessFile file;
  
  /**
   * Drawing happens at 1/4 scale, so coordinates and font sizes are in quarter points: fonts 36
   * and 40 print at 9 and 10 points, and the 48-unit line step is 12 points.
   */
  private static final int SCALE_FACTOR = 4;
  
  /**
   * Constructor
   */
  public TextFilePrinter(String fname)
  {
    this.fileName = fname; 
  }
  
  /**
   * pageDialog returns the format passed in when the user cancels, so the identity check reports
   * whether a new format was chosen.
   */
  public boolean showPageDialog()
  {
    PageFormat defaultPF = printJob.defaultPage();
    this.pageFormat = printJob.pageDialog(defaultPF);
    printJob.setPrintable(this, pageFormat);
    if (pageFormat != defaultPF) {
    	return true;
    }
    return false;
  }
  
  public boolean setDefaultPage() {
     PageFormat defaultPF = printJob.defaultPage();
     defaultPF.setOrientation(PageFormat.LANDSCAPE);
     Paper paper = defaultPF.getPaper();
     double margin = 0;
     paper.setImageableArea(
       margin,
       margin,
       paper.getWidth() - margin * 2,
       paper.getHeight()
     );
     defaultPF.setPaper(paper);
     pageFormat = defaultPF;
     printJob.setPrintable(this, pageFormat);
     return true;
  }
  
  public void setPageFormat(PageFormat pf)
  {
    this.pageFormat = pf;
    printJob.setPrintable(this, pageFormat);
  }

  /** getPageFormat 
   */
  public PageFormat getPageFormat()
  {
    return pageFormat;
  }

  /** getPrinterJob 
   */
  public PrinterJob getPrinterJob()
  {
    return printJob;
  }

  public void setPrinterJob(PrinterJob pjob)
  {
   this.printJob = pjob;
  }
  
  public boolean showPrintDialog()
  {
    return printJob.printDialog();
  }  

  public void printFile()
    throws PrinterException, IOException
  {
    this.lineIndex = new PageOffsetIndex();
    this.file = new RandomAccessFile(fileName, "r");
    printJob.print();
    file.close();
  }
  
  /** print
   */
  @Override
  public int print(Graphics graphics, PageFormat pf,int page)
    throws PrinterException
  {
    int ret = Printable.PAGE_EXISTS;
    String line = null;
    long offset;
    // Byte positions around each readLine, used to re-read that line's raw bytes.
    long fpbefore = 0;
    long fpafter = 0;

    try {
      if (lineIndex.hasPage(page)) {
        file.seek(lineIndex.getOffset(page));
        fpbefore = file.getFilePointer();
        line = file.readLine();
        fpafter = file.getFilePointer();
      } else {
        offset = file.getFilePointer();
        fpbefore = file.getFilePointer();
        line = file.readLine(); 
        fpafter = file.getFilePointer();
        if (line == null) {
          ret = Printable.NO_SUCH_PAGE;
        } else {
          lineIndex.ensurePage(page);
          lineIndex.setOffset(page, offset);
        }
      }
      if (ret == Printable.PAGE_EXISTS) {
        Graphics2D graphics2D = (Graphics2D) graphics;
        graphics2D.scale(1.0 / SCALE_FACTOR, 1.0 / SCALE_FACTOR);
        
        // imageableY is cast before multiplying, and text starts 2 points in from the left edge.
        int ypos = (int)pf.getImageableY()*SCALE_FACTOR;
        int xpos = ((int)pf.getImageableX() + 2)*SCALE_FACTOR;
        int yd = 48;
        // ymax leaves one line step free at the bottom. For example, an imageable height of 540
        // gives 2160 scaled units, so printing stops once ypos reaches top + 2112.
        int ymax = ypos + ((int)pf.getImageableHeight()*SCALE_FACTOR) - yd;   
        ypos += yd;
        graphics.setColor(Color.black);
        Font ft = new Font("Monospaced", Font.BOLD, 36);
        graphics2D.setFont(ft);
        graphics.drawString(AboutDialog.copyrightText()
        		+ " " + Translator.translate("general.page") + " " + (page+1), xpos, ypos);
        // The header rule sits 6 points below the header baseline, and the body starts two line
        // steps lower.
        graphics.drawLine(xpos, ypos + 24, xpos + (int)pf.getImageableWidth()*SCALE_FACTOR, ypos + 24);
        ypos += 2*yd;
        graphics.setColor(new Color(0,0,127));
        Font ft2 = new Font("Monospaced", Font.PLAIN, 40);
        graphics2D.setFont(ft2);
        int zeile = 0;
        while (line != null) {
          try {
            // readLine turns each byte into one char, so the line's bytes are read again and
            // decoded as UTF-8. If that fails, the readLine text is drawn as is.
            byte[] defaultBytes = new byte[(int)(fpafter -fpbefore)];
            file.seek(fpbefore);
            file.read(defaultBytes);
            // Restoring fpafter keeps the pointer at the start of the next line.
            file.seek(fpafter);
            String utf8string = new String(defaultBytes, "UTF8");
            graphics.drawString(utf8string, xpos, ypos);
          } catch (Exception e) {
            e.printStackTrace();
            graphics.drawString(line, xpos, ypos);
          }
          ypos +=  yd;
          // Stopping here leaves the file pointer just after the last drawn line, and the next new
          // page records that position as its offset.
          if (ypos >= ymax) {
              return ret;
          }
          zeile++;
          fpbefore = file.getFilePointer();
          line = file.readLine();
          fpafter = file.getFilePointer();
        }
      }
    } catch (IOException e) {
      throw new PrinterException(e.toString());
    }
    return ret;
  }

}
