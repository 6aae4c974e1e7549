/*
 * Builds a scrollable panel whose first task pane lists hyperlinks to standalone tools: a
 * calculator, a PDF viewer, PDF compression, a text editor, and zip and unzip actions. Each link
 * constructs or calls the matching class on click. Three-space labels split these links into four
 * visual groups. Below that pane, three more task panes are added, each constructed with the unzip
 * hyperlink.
 */
package org.belrerio.set.accreditation3;

import java.awt.GridLayout;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.jdesktop.swingx.JXHyperlink;
import org.jdesktop.swingx.JXTaskPane;
import org.jdesktop.swingx.JXTaskPaneContainer;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.pdf.PdfViewerWindow;
import org.belrerio.set.pdf.ShrinkPDF;
import org.belrerio.set.taskpanes.TipOfTheDayTaskPane;
import org.belrerio.set.taskpanes.ViewerTaskPane;
import org.belrerio.set.taskpanes.WebcamPane;
import org.belrerio.set.utils.calculator.CalculatorFrame;
import org.belrerio.set.utils.editor.LogViewer;
import org.belrerio.set.utils.zip.UnzipAction;
import org.belrerio.set.utils.zip.ZipArchiver;

public class ToolsPanel extends JPanel {
    private static final long serialVersionUID = 1804169668100428836L;
    private JXTaskPaneContainer taskPaneContainer;

    /**
     * buildUi must run before the container is wrapped, since it creates taskPaneContainer;
     * GridLayout(1, 1) lets the scroll pane fill the panel.
     */
    public ToolsPanel() {
        buildUi();
        setLayout(new GridLayout(1, 1));
        add(new JScrollPane(taskPaneContainer));
    }

    private void buildUi() {
        // Used only as a source of the default label foreground, so each hyperlink keeps the same
        // colour before and after a click.
        JLabel reflabel=new JLabel();
        taskPaneContainer = new JXTaskPaneContainer();
        taskPaneContainer.setOpaque(true);
        
        
        JXTaskPane tptools=new JXTaskPane();
        tptools.setTitle(Translator.translate("main.menu.tools"));
        tptools.setSpecial(false);
        tptools.setCollapsed(false);

        JXHyperlink jbTaschenr= new JXHyperlink();
        jbTaschenr.setOverrulesActionOnClick(true);
        jbTaschenr.setUnclickedColor(reflabel.getForeground());
        jbTaschenr.setClickedColor(reflabel.getForeground());
        jbTaschenr.setIcon(new ImageIcon("images/Calc.gif"));  //$NON-NLS-1$
        jbTaschenr.setText(Translator.translate("main.menu.tools.calculator"));
        jbTaschenr.setToolTipText(Translator.translate("main.menu.tools.calculator"));
        jbTaschenr.addActionListener(new java.awt.event.ActionListener() { 
           public void actionPerformed(java.awt.event.ActionEvent evt) { 
        	   // A new calculator is constructed on every click; nothing here tracks or reuses an
        	   // open one.
        	   new CalculatorFrame();
               }
        	});

        JXHyperlink jbPDF= new JXHyperlink();
        jbPDF.setOverrulesActionOnClick(true);
        jbPDF.setUnclickedColor(reflabel.getForeground());
        jbPDF.setClickedColor(reflabel.getForeground());
        jbPDF.setIcon(new ImageIcon("images/pdf.gif"));  //$NON-NLS-1$
        jbPDF.setText(Translator.translate("main.menu.tools.pdfreader"));
        jbPDF.setToolTipText(Translator.translate("main.menu.tools.pdfreader"));
        jbPDF.addActionListener(new java.awt.event.ActionListener() { 
           public void actionPerformed(java.awt.event.ActionEvent evt) {
         	   // The single argument is null; what the viewer does without it is defined by
         	   // PdfViewerWindow.
         	   new PdfViewerWindow(null);
            }
        	});

        JXHyperlink jbPDFCompress= new JXHyperlink();
        jbPDFCompress.setOverrulesActionOnClick(true);
        jbPDFCompress.setUnclickedColor(reflabel.getForeground());
        jbPDFCompress.setClickedColor(reflabel.getForeground());
        jbPDFCompress.setIcon(new ImageIcon("images/pdf.gif"));  //$NON-NLS-1$
        jbPDFCompress.setText(Translator.translate("Compress PDF"));
        jbPDFCompress.setToolTipText(Translator.translate("Compress PDF"));
        jbPDFCompress.addActionListener(new java.awt.event.ActionListener() { 
           public void actionPerformed(java.awt.event.ActionEvent evt) {
         		// A fresh ShrinkPDF is created per click and shrink() is called at once, so
         		// nothing carries over between clicks.
         		ShrinkPDF shrinker=new ShrinkPDF();
         		shrinker.shrink();
         	   }
        	});

        JXHyperlink jbtexteditor=new JXHyperlink();
        jbtexteditor.setOverrulesActionOnClick(true);
        jbtexteditor.setUnclickedColor(reflabel.getForeground());
        jbtexteditor.setClickedColor(reflabel.getForeground());
        jbtexteditor.setIcon(new ImageIcon("images/page_edit.png"));  //$NON-NLS-1$
        jbtexteditor.setText(Translator.translate("texteditor.title"));
        jbtexteditor.setToolTipText(Translator.translate("texteditor.title"));
        jbtexteditor.addActionListener(new java.awt.event.ActionListener() { 
           public void actionPerformed(java.awt.event.ActionEvent evt) {
        	   // Opens an empty editor. The meaning of each flag is defined by LogViewer.
        	   new LogViewer("", true, "", false, "", "", false, "", "");
        	   }
        	});
        
        
        JXHyperlink jbZip= new JXHyperlink();
        jbZip.setOverrulesActionOnClick(true);
        jbZip.setUnclickedColor(reflabel.getForeground());
        jbZip.setClickedColor(reflabel.getForeground());
        jbZip.setIcon(new ImageIcon("images/compress.png"));  //$NON-NLS-1$
        jbZip.setText(Translator.translate("zip.zip.title"));
        jbZip.setToolTipText(Translator.translate("zip.zip.title"));
        jbZip.addActionListener(new java.awt.event.ActionListener() { 
           public void actionPerformed(java.awt.event.ActionEvent evt) {
         	  // Static call with no arguments, so everything this action needs is gathered inside
         	  // ZipArchiver.
         	  ZipArchiver.zipChosenFile();
         	   }
        	});
        JXHyperlink jbUnzip= new JXHyperlink();
        jbUnzip.setOverrulesActionOnClick(true);
        jbUnzip.setUnclickedColor(reflabel.getForeground());
        jbUnzip.setClickedColor(reflabel.getForeground());
        jbUnzip.setIcon(new ImageIcon("images/decompress.png"));  //$NON-NLS-1$
        jbUnzip.setText(Translator.translate("zip.unzip.title"));
        jbUnzip.setToolTipText(Translator.translate("zip.unzip.title"));
        jbUnzip.addActionListener(new java.awt.event.ActionListener() { 
           public void actionPerformed(java.awt.event.ActionEvent evt) { 
         	  // Constructing UnzipAction is the whole action; the instance is not kept.
         	  new UnzipAction();
         	   }
        	});

        
        // The add order fixes the layout: calculator, gap, the two PDF links, gap, editor, gap,
        // then zip and unzip.
        tptools.add(jbTaschenr);
        tptools.add(new JLabel("   "));  //$NON-NLS-1$
        tptools.add(jbPDF);
        tptools.add(jbPDFCompress);
        tptools.add(new JLabel("   "));  //$NON-NLS-1$
        tptools.add(jbtexteditor);
        tptools.add(new JLabel("   "));  //$NON-NLS-1$
        tptools.add(jbZip);
        tptools.add(jbUnzip);
        taskPaneContainer.add(tptools);


        // Each of the three panes below gets jbUnzip in its constructor, and how it is used is
        // defined by those classes. Their add order sets their vertical order under the tools
        // pane.
        TipOfTheDayTaskPane tipOfTheDayTaskPane = new TipOfTheDayTaskPane(jbUnzip);
        taskPaneContainer.add(tipOfTheDayTaskPane);

        WebcamPane webcamPane = new WebcamPane(jbUnzip);
        taskPaneContainer.add(webcamPane);

        ViewerTaskPane viewerTaskPane = new ViewerTaskPane(jbUnzip);
        taskPaneContainer.add(viewerTaskPane);

  
        
    }

}
