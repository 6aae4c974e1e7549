/*
 * Builds a scrollable side panel of task panes whose links open the same tools as the Tools menu.
 * The first pane groups the calculator, PDF viewer, PDF compression, zip and unzip links, with
 * blank labels between the groups. The second pane, added only when MainFrame is not in restricted
 * mode, opens match windows through FightSelectWindow. Prebuilt panes for award ceremonies, tips
 * and the webcam follow. Every link handler constructs its tool only when clicked, so building the
 * panel opens nothing, but MainFrame.getInstance() must already exist because buildUi asks it for
 * the mode.
 */
package org.belrerio.set.dtm.ui;

import java.awt.GridLayout;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.jdesktop.swingx.JXHyperlink;
import org.jdesktop.swingx.JXTaskPane;
import org.jdesktop.swingx.JXTaskPaneContainer;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.registration.FightSelectWindow;
import org.belrerio.set.taskpanes.AwardCeremonyLinkPane;
import org.belrerio.set.pdf.PdfViewerWindow;
import org.belrerio.set.pdf.ShrinkPDF;
import org.belrerio.set.taskpanes.TipOfTheDayTaskPane;
import org.belrerio.set.taskpanes.WebcamPane;
import org.belrerio.set.utils.calculator.CalculatorFrame;
import org.belrerio.set.utils.zip.UnzipAction;
import org.belrerio.set.utils.zip.ZipArchiver;

/**
 * Side panel with the items of the Tools menu: calculator, PDF, zip, the next-fight and point-panel
 * windows, followed by award ceremony, tip and webcam task panes.
 */
public class ToolsPanel extends JPanel {
    private static final long serialVersionUID = 1L;
    private JXTaskPaneContainer taskPaneContainer;

    public ToolsPanel() {
        // buildUi creates taskPaneContainer, so it has to run before the scroll pane wraps it.
        buildUi();
        setLayout(new GridLayout(1, 1));
        add(new JScrollPane(taskPaneContainer));
    }

    private void buildUi() {
        // This label supplies only its default foreground colour, which every link below uses for
        // both its clicked and unclicked colour so the links read like plain labels.
        JLabel reflabel=new JLabel();
        taskPaneContainer = new JXTaskPaneContainer();
        taskPaneContainer.setOpaque(true);
        
        
        // The links are created first and added together further down; the add order, not the
        // creation order, decides their order in the pane.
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
        // Each click constructs a new CalculatorFrame; this handler keeps no reference to it and
        // does not check for one already open.
        jbTaschenr.addActionListener(new java.awt.event.ActionListener() { 
           public void actionPerformed(java.awt.event.ActionEvent evt) { 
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
         		// shrink() is called directly inside the handler, so the call runs on the event
         		// dispatch thread, and the handler returns only when shrink() does.
         		ShrinkPDF shrinker=new ShrinkPDF();
         		shrinker.shrink();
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
         	  new UnzipAction();
         	   }
        	});

        
        tptools.add(jbTaschenr);
        // Labels of three spaces act as spacers between the calculator, PDF and zip groups.
        tptools.add(new JLabel("   "));  //$NON-NLS-1$
        tptools.add(jbPDF);
        tptools.add(jbPDFCompress);
        tptools.add(new JLabel("   "));  //$NON-NLS-1$
        tptools.add(jbZip);
        tptools.add(jbUnzip);
        // The tools pane is added first, so it always sits at the top of the container.
        taskPaneContainer.add(tptools);

        // The match windows are hidden in restricted mode, as in the Tools menu.
        if (!MainFrame.getInstance().isRestrictedMode()) {
            // The whole pane is skipped, not just its links, so a restricted user sees no empty
            // match section.
            JXTaskPane tpfights = new JXTaskPane();
            tpfights.setTitle(Translator.translate("select.window.title.menu.nextfight"));
            tpfights.setSpecial(false);
            tpfights.setCollapsed(false);

            JXHyperlink jbNextFight = new JXHyperlink();
            jbNextFight.setOverrulesActionOnClick(true);
            jbNextFight.setUnclickedColor(reflabel.getForeground());
            jbNextFight.setClickedColor(reflabel.getForeground());
            jbNextFight.setIcon(new ImageIcon("images/nextfight.gif"));  //$NON-NLS-1$
            jbNextFight.setText(Translator.translate("select.window.title.menu.nextfight"));
            jbNextFight.addActionListener(new java.awt.event.ActionListener() {
               public void actionPerformed(java.awt.event.ActionEvent evt) {
                   // The int argument is the only difference between the three match links: 1
                   // here, 4 for the pattern variant and 2 for the point panel.
                   new FightSelectWindow(1);
               }
            });

            JXHyperlink jbNextFightPattern = new JXHyperlink();
            jbNextFightPattern.setOverrulesActionOnClick(true);
            jbNextFightPattern.setUnclickedColor(reflabel.getForeground());
            jbNextFightPattern.setClickedColor(reflabel.getForeground());
            jbNextFightPattern.setIcon(new ImageIcon("images/nextfight.gif"));  //$NON-NLS-1$
            // The pattern link reuses the translated next-fight title and adds a fixed English
            // suffix.
            jbNextFightPattern.setText(Translator.translate("select.window.title.menu.nextfight") + " - Pattern");
            jbNextFightPattern.addActionListener(new java.awt.event.ActionListener() {
               public void actionPerformed(java.awt.event.ActionEvent evt) {
                   new FightSelectWindow(4);
               }
            });

            JXHyperlink jbPointPanel = new JXHyperlink();
            jbPointPanel.setOverrulesActionOnClick(true);
            jbPointPanel.setUnclickedColor(reflabel.getForeground());
            jbPointPanel.setClickedColor(reflabel.getForeground());
            jbPointPanel.setIcon(new ImageIcon("images/clock.png"));  //$NON-NLS-1$
            jbPointPanel.setText(Translator.translate("select.window.title.menu.pointpanel"));
            jbPointPanel.addActionListener(new java.awt.event.ActionListener() {
               public void actionPerformed(java.awt.event.ActionEvent evt) {
                   new FightSelectWindow(2);
               }
            });

            tpfights.add(jbNextFight);
            tpfights.add(jbNextFightPattern);
            // This spacer separates the two next-fight links from the point panel link.
            tpfights.add(new JLabel("   "));  //$NON-NLS-1$
            tpfights.add(jbPointPanel);
            taskPaneContainer.add(tpfights);
        }

        // Each of the three remaining panes gets jbUnzip as its constructor argument. They are
        // added after the optional match pane, so they follow that pane when it is present and
        // follow the tools pane otherwise.
        AwardCeremonyLinkPane awardCeremonyLinkPane = new AwardCeremonyLinkPane(jbUnzip);
        taskPaneContainer.add(awardCeremonyLinkPane);


        TipOfTheDayTaskPane tipOfTheDayTaskPane = new TipOfTheDayTaskPane(jbUnzip);
        taskPaneContainer.add(tipOfTheDayTaskPane);

        // The webcam pane is added last, so it is the bottom pane of the container.
        WebcamPane webcamPane = new WebcamPane(jbUnzip);
        taskPaneContainer.add(webcamPane);

        
    }

}
