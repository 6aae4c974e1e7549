/*
 * Builds a scrollable panel of three open task panes of report hyperlinks for the current event.
 * Links in the first two panes construct a ReportLauncher with the event's
 * designation-and-start-date and a translated report title. Links in the third construct one of
 * four officials report classes with the event number and two empty strings. Every listener reads
 * EventData when clicked, not when the panel is built, so reports follow whichever event is
 * current at that moment.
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
import org.belrerio.set.clubreport.ReportLauncher;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.participation.ClubOfficialsReport;
import org.belrerio.set.participation.OfficialsCategoryReport;
import org.belrerio.set.participation.OfficialsClubReport;
import org.belrerio.set.participation.OfficialsCountryReport;

public class ReportPanel extends JPanel {
       
    private static final long serialVersionUID = 1409043165782161126L;
    private JXTaskPaneContainer taskPaneContainer;

    /**
     * buildUi fills taskPaneContainer before it is wrapped; the one-cell GridLayout lets the
     * scroll pane take the panel's full size.
     */
    public ReportPanel() {
        buildUi();
        setLayout(new GridLayout(1, 1));
        add(new JScrollPane(taskPaneContainer));
    }
    
    private void buildUi() {
        // only used to take the default foreground colour for the hyperlinks
        JLabel reflabel=new JLabel();
        taskPaneContainer = new JXTaskPaneContainer();
        taskPaneContainer.setOpaque(true);

        
        // First pane: officials, clubs, nations and the lv report, in the order they are added
        // below.
        JXTaskPane tpreport = new JXTaskPane();
        tpreport.setTitle(Translator.translate("main.border.data"));
        tpreport.setSpecial(false);
        tpreport.setCollapsed(false);
        JPanel jPanel13 =new JPanel();
        jPanel13.setLayout(new GridLayout(1,0));
        JPanel jPanel25 = new JPanel();
        jPanel25.setLayout(new GridLayout(3, 1));
        
        JXHyperlink jbOfficialBear2= new JXHyperlink();
        jbOfficialBear2.setOverrulesActionOnClick(true);
        jbOfficialBear2.setUnclickedColor(reflabel.getForeground());
        jbOfficialBear2.setClickedColor(reflabel.getForeground());
        jbOfficialBear2.setIcon(new ImageIcon("images/official.gif")); 	//$NON-NLS-1$
        jbOfficialBear2.setText(Translator.translate("statitistic.officials"));
        jbOfficialBear2.setToolTipText(Translator.translate("statitistic.officials"));
        jbOfficialBear2.addActionListener(new java.awt.event.ActionListener() { 
           public void actionPerformed(java.awt.event.ActionEvent evt) { 
        	   // The second argument is the translated text of a key, not the key itself; for this
        	   // link it is the same text the link shows.
        	   new ReportLauncher(EventData.getInstance().getDesignationAndStartDate(), Translator.translate("statitistic.officials"));
            }
        });
        JXHyperlink jbVereinBear2= new JXHyperlink();
        jbVereinBear2.setOverrulesActionOnClick(true);
        jbVereinBear2.setUnclickedColor(reflabel.getForeground());
        jbVereinBear2.setClickedColor(reflabel.getForeground());
        jbVereinBear2.setIcon(new ImageIcon("images/Outhouse.gif")); 	//$NON-NLS-1$
        jbVereinBear2.setText(Translator.translate("main.menu.clubs"));
        jbVereinBear2.setToolTipText(Translator.translate("main.menu.clubs"));
        jbVereinBear2.addActionListener(new java.awt.event.ActionListener() { 
           public void actionPerformed(java.awt.event.ActionEvent evt) { 
               // Launches with the text of "statitistic.clubs" while the link shows
               // "main.menu.clubs", so the shown label and the passed title come from different
               // keys.
               new ReportLauncher(EventData.getInstance().getDesignationAndStartDate(), Translator.translate("statitistic.clubs"));
            }
        });
        JXHyperlink jbnatbear2= new JXHyperlink();
        jbnatbear2.setOverrulesActionOnClick(true);
        jbnatbear2.setUnclickedColor(reflabel.getForeground());
        jbnatbear2.setClickedColor(reflabel.getForeground());
        jbnatbear2.setIcon(new ImageIcon("images/world3.gif")); 	//$NON-NLS-1$
        jbnatbear2.setText(Translator.translate("main.menu.nats"));
        jbnatbear2.setToolTipText(Translator.translate("main.menu.nats"));
        jbnatbear2.addActionListener(new java.awt.event.ActionListener() { 
           public void actionPerformed(java.awt.event.ActionEvent evt) { 
               // Likewise the title passed here comes from "main.menu.nat.report" while the link
               // shows "main.menu.nats".
               new ReportLauncher(EventData.getInstance().getDesignationAndStartDate(), Translator.translate("main.menu.nat.report"));
            }
        	});

        JXHyperlink jblvbear2 = new JXHyperlink();
        jblvbear2.setOverrulesActionOnClick(true);
        jblvbear2.setUnclickedColor(reflabel.getForeground());
        jblvbear2.setClickedColor(reflabel.getForeground());
        jblvbear2.setIcon(new ImageIcon("images/world_go.png")); 	//$NON-NLS-1$
        jblvbear2.setText(Translator.translate("main.menu.lv.report"));
        jblvbear2.setToolTipText(Translator.translate("main.menu.lv.report"));
        jblvbear2.addActionListener(new java.awt.event.ActionListener() { 
           public void actionPerformed(java.awt.event.ActionEvent evt) { 
               new ReportLauncher(EventData.getInstance().getDesignationAndStartDate(), Translator.translate("main.menu.lv.report"));
            }
        	});

        // The order of these add calls is the top-to-bottom order of the links inside the pane.
        tpreport.add(jbOfficialBear2);
        tpreport.add(jbVereinBear2);
        tpreport.add(jbnatbear2);
        tpreport.add(jblvbear2);
        taskPaneContainer.add(tpreport);
        
        JXTaskPane tpview = new JXTaskPane();
        // The title joins two translations with " - "; if they translate to A and B the pane shows
        // "A - B".
        tpview.setTitle(Translator.translate("main.border.nominations.reports")+" - "+Translator.translate("main.menu.reports"));
        tpview.setSpecial(false);
        tpview.setCollapsed(false);


        JXHyperlink jbAlleNennOfficial2 = new JXHyperlink();
        jbAlleNennOfficial2.setOverrulesActionOnClick(true);
        jbAlleNennOfficial2.setUnclickedColor(reflabel.getForeground());
        jbAlleNennOfficial2.setClickedColor(reflabel.getForeground());
        jbAlleNennOfficial2.setIcon(new ImageIcon("images/Clipboard.gif"));
        jbAlleNennOfficial2.setText(Translator.translate("report.nom.all.officials"));
        jbAlleNennOfficial2.setToolTipText(Translator.translate("report.nom.all.officials"));
        jbAlleNennOfficial2.addActionListener(new java.awt.event.ActionListener() {
           public void actionPerformed(java.awt.event.ActionEvent evt) {
               // Same pattern as the first pane: designation-and-start-date plus the translated
               // title of the all-officials nomination report.
               new ReportLauncher(EventData.getInstance().getDesignationAndStartDate(), Translator.translate("report.nom.all.officials"));
            }
        });
        tpview.add(jbAlleNennOfficial2);

        taskPaneContainer.add(tpview);

        // Third pane: reports keyed by the event number rather than designation and date, each
        // link calling a different report class with the same argument shape.
        JXTaskPane tpreports = new JXTaskPane();
        tpreports.setTitle(Translator.translate("wkf.tournamentpanel.popupmenu.reports"));
        tpreports.setSpecial(false);
        tpreports.setCollapsed(false);

        
        JXHyperlink miReport_OfficialsCat = new JXHyperlink();
        miReport_OfficialsCat.setOverrulesActionOnClick(true);
        miReport_OfficialsCat.setUnclickedColor(reflabel.getForeground());
        miReport_OfficialsCat.setClickedColor(reflabel.getForeground());
        miReport_OfficialsCat.setIcon(new ImageIcon("images/report.png"));
        miReport_OfficialsCat.setText(Translator.translate("wkf.tournamentpanel.popupmenu.reports.officialscat"));
        miReport_OfficialsCat.setToolTipText(Translator.translate("wkf.tournamentpanel.popupmenu.reports.officialscat"));
        miReport_OfficialsCat.addActionListener(new java.awt.event.ActionListener() { 
            public void actionPerformed(java.awt.event.ActionEvent evt) { 
                // The event number is read at click time; both trailing strings are passed empty,
                // and their meaning is defined by OfficialsCategoryReport.
                new OfficialsCategoryReport(EventData.getInstance().getNumber(), "", ""); 
            }
          });
        
        JXHyperlink miReport_OfficialsCatClub = new JXHyperlink();
        miReport_OfficialsCatClub.setOverrulesActionOnClick(true);
        miReport_OfficialsCatClub.setUnclickedColor(reflabel.getForeground());
        miReport_OfficialsCatClub.setClickedColor(reflabel.getForeground());
        miReport_OfficialsCatClub.setIcon(new ImageIcon("images/report.png"));
        // The label is the category report title plus the by-club suffix, joined by one space; the
        // action uses OfficialsClubReport instead of OfficialsCategoryReport.
        miReport_OfficialsCatClub.setText(Translator.translate("wkf.tournamentpanel.popupmenu.reports.officialscat")+" "+Translator.translate("general.by.club"));
        miReport_OfficialsCatClub.setToolTipText(Translator.translate("wkf.tournamentpanel.popupmenu.reports.officialscat")+" "+Translator.translate("general.by.club"));
        miReport_OfficialsCatClub.addActionListener(new java.awt.event.ActionListener() { 
            public void actionPerformed(java.awt.event.ActionEvent evt) { 
                new OfficialsClubReport(EventData.getInstance().getNumber(), "","");
            }
          });

        JXHyperlink miReport_OfficialsCountry = new JXHyperlink();
        miReport_OfficialsCountry.setOverrulesActionOnClick(true);
        miReport_OfficialsCountry.setUnclickedColor(reflabel.getForeground());
        miReport_OfficialsCountry.setClickedColor(reflabel.getForeground());
        miReport_OfficialsCountry.setIcon(new ImageIcon("images/report.png"));
        miReport_OfficialsCountry.setText(Translator.translate("wkf.tournamentpanel.popupmenu.reports.officialscountry"));
        miReport_OfficialsCountry.setToolTipText(Translator.translate("wkf.tournamentpanel.popupmenu.reports.officialscountry"));
        miReport_OfficialsCountry.addActionListener(new java.awt.event.ActionListener() { 
            public void actionPerformed(java.awt.event.ActionEvent evt) { 
                // Country-grouped variant, with the same empty trailing strings.
                new OfficialsCountryReport(EventData.getInstance().getNumber(), "","");
            }
          });
        
        JXHyperlink miReport_OfficialsClub = new JXHyperlink();
        miReport_OfficialsClub.setOverrulesActionOnClick(true);
        miReport_OfficialsClub.setUnclickedColor(reflabel.getForeground());
        miReport_OfficialsClub.setClickedColor(reflabel.getForeground());
        miReport_OfficialsClub.setIcon(new ImageIcon("images/report.png"));
        miReport_OfficialsClub.setText(Translator.translate("wkf.tournamentpanel.popupmenu.reports.officialsclub"));
        miReport_OfficialsClub.setToolTipText(Translator.translate("wkf.tournamentpanel.popupmenu.reports.officialsclub"));
        miReport_OfficialsClub.addActionListener(new java.awt.event.ActionListener() { 
            public void actionPerformed(java.awt.event.ActionEvent evt) { 
                // Uses ClubOfficialsReport, a different class from the OfficialsClubReport behind
                // the by-club category link above.
                new ClubOfficialsReport(EventData.getInstance().getNumber(), "","");
            }
          });
        
        // Added in this order, so the two category reports appear first, followed by the country
        // and club reports.
        tpreports.add(miReport_OfficialsCat);
        tpreports.add(miReport_OfficialsCatClub);
        tpreports.add(miReport_OfficialsCountry);
        tpreports.add(miReport_OfficialsClub);

        taskPaneContainer.add(tpreports);

    }

}
