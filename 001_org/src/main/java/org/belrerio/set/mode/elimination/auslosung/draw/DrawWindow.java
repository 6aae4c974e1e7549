/*
 * Shows a draw sheet in its own frame and carries out the export, print and PDF commands from its
 * menu. The frame builds a DrawPanel with the title and subtitle, wraps it in a scroll pane and
 * registers itself as the menu's only listener. actionPerformed therefore tells commands apart by
 * comparing the event text with the same translated keys the menu used. Image export goes to the
 * panel, printing goes through a text printer fed from a fixed temp file, and PDF output goes to a
 * directory picked in the main frame's shared file chooser.
 */
package org.belrerio.set.mode.elimination.auslosung.draw;

import java.awt.Color;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.io.PrintTableFlag;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.pdf2.FinalPdfWriter;
import org.belrerio.set.print2.FileTextPrinter;
import org.belrerio.set.utils.os.MacOsUtils;


public class DrawWindow extends JFrame implements ActionListener {

  private static final long serialVersionUID = -6527705446849743474L;
final int width = 1020;
  final int height = 720;
  private String title;
private String subtitle;
  int count;
  DrawPanel drawPanel;





public DrawWindow(String title,String subtitle)
  {

        MacOsUtils.bindCloseWindowShortcut(this); 

        drawPanel = new DrawPanel( width,height,title,subtitle );
        setJMenuBar( new DrawMenuBar(this)) ;
        setTitle(title);
        JScrollPane sc = new JScrollPane(drawPanel);
            sc.getViewport().setScrollMode(javax.swing.JViewport.SIMPLE_SCROLL_MODE);
            sc.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			sc.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
            sc.setSize(width,height + 10);
            sc.setBackground(Color.WHITE);
            add(sc);
        add(sc );
        // The path of the small window icon comes from the translation table. The media tracker
        // blocks until the icon is loaded; an interrupt is ignored, so the icon may then be
        // incomplete.
        Image img = getToolkit().getImage(Translator.translate("window.logo.small"));
        MediaTracker mt = new MediaTracker(this);
        mt.addImage(img, 0);
        try { mt.waitForAll(); } catch (InterruptedException e1) { }
        setIconImage(img);


        this.subtitle = subtitle;
        this.title = title;

          addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent event)
            {
                    setVisible(false);
                    dispose();
            }
         });

        // pack sizes the frame from the scroll pane's preferred size, which roughly follows the
        // panel's 1020x720 preferred size.
        pack();
        setVisible(true);

  }







  @Override
  public void actionPerformed(ActionEvent event) {
    String cmd = event.getActionCommand();

     // The checks are separate ifs, not else-if, so every branch whose translated text equals the
     // command runs.
     if (cmd.equals(Translator.translate("system.close"))) {
      setVisible(false);
      dispose();

     }

     if (cmd.equals(Translator.translate("print.print"))) {

      // The flag is created before printing and deleted afterwards on every path through this
      // block, because failures inside print2 are caught and only written to stderr.
      PrintTableFlag.createPrintTableFlag();

      FileTextPrinter printer = new FileTextPrinter("temp/printTable.txt",subtitle,title);

      // Printing stops without a message if either page setup or the print dialog returns false.
      if (printer.setupPage()) {

        if (printer.showPrintDialog()) {
          try { printer.print2(); } catch(Exception e) { System.err.println(e.toString()); }
        }
      }

      PrintTableFlag.deletePrintTableFlag();

    }

    if (cmd.equals(Translator.translate("draw.save.as.gif"))) {
          drawPanel.saveAsImage("gif",title);
    }

    if (cmd.equals(Translator.translate("draw.save.as.bmp"))) {
          drawPanel.saveAsImage("bmp",title);
    }
	if (cmd.equals(Translator.translate("draw.save.as.png"))) {
          drawPanel.saveAsImage("png",title);
    }
	if (cmd.equals(Translator.translate("draw.save.as.jpg"))) {
          drawPanel.saveAsImage("jpg",title);
    }
          		if (cmd.equals(Translator.translate("print.as.pdf")) ) {

                     // These settings change the main frame's shared chooser and stay as set after
                     // the dialog closes.
                     MainFrame.getInstance().getFileChooser().setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                     MainFrame.getInstance().getFileChooser().setDialogTitle(Translator.translate("filechooser_save_to_directory"));
                     MainFrame.getInstance().getFileChooser().setDialogType(JFileChooser.SAVE_DIALOG);


                    // The PDF is written only when the user approves; backslashes in the chosen
                    // path become forward slashes before it is passed on.
                    if (MainFrame.getInstance().getFileChooser().showSaveDialog(this) == JFileChooser.APPROVE_OPTION)
        			{
        				// the writer creates the PDF in the chosen directory
        				new FinalPdfWriter( MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/'),subtitle,title );
        			}


               	}

}
}
