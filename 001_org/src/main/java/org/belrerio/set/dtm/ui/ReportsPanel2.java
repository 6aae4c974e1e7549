/*
 * Builds a scrollable side panel of clickable report links, grouped into four collapsible task
 * panes: data lists, nomination reports, tournament reports and nomination charts. All of the
 * building happens once, in the constructor. createTaskPanes creates and fills the shared
 * taskPaneContainer field, then the constructor wraps that container in a scroll pane. Each link
 * carries an anonymous listener that, only when clicked, reads the current event from the
 * EventData singleton and hands off to a ReportLauncher, a report or frame constructor, or a
 * static export or chart call. When MainFrame reports limited mode at build time, several links in
 * the first two panes are never added.
 */
package org.belrerio.set.dtm.ui;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.jdesktop.swingx.JXHyperlink;
import org.jdesktop.swingx.JXTaskPane;
import org.jdesktop.swingx.JXTaskPaneContainer;
import org.jdom.Document;
import org.belrerio.set.ac.report.participation.CategoryEntryListReport;
import org.belrerio.set.ac.report.participation.ParticipationByCategory;
import org.belrerio.set.ac.report.participation.ParticipationEntriesReport;
import org.belrerio.set.ac.report.participation.TeamListFormReport;
import org.belrerio.set.chart.nomination.NominationReports;
import org.belrerio.set.clubreport.CategoryReportFrame;
import org.belrerio.set.clubreport.ClubCategoryFrame;
import org.belrerio.set.clubreport.ClubCategoryReportFrame;
import org.belrerio.set.clubreport.ReportLauncher;
import org.belrerio.set.export3.DelegationReport;
import org.belrerio.set.i18n.LabelTranslator;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.participation.BirthQuery;
import org.belrerio.set.participation.CategoryQuery;
import org.belrerio.set.participation.CategoryStatisticsReport;
import org.belrerio.set.participation.ClubEntriesReport;
import org.belrerio.set.participation.ClubQuery;
import org.belrerio.set.participation.ClubOfficialsReport;
import org.belrerio.set.participation.CountryEntriesReport;
import org.belrerio.set.participation.EntriesClubReport;
import org.belrerio.set.participation.OfficialsCategoryReport;
import org.belrerio.set.participation.OfficialsClubReport;
import org.belrerio.set.participation.OfficialsCountryReport;
import org.belrerio.set.participation.OfficialsOtherRoleReport;
import org.belrerio.set.participation.OfficialsParticipationReport;
import org.belrerio.set.participation.ParticipationCountClubReport;
import org.belrerio.set.participation.ParticipationReport;
import org.belrerio.set.participation.ParticipationReport2;
import org.belrerio.set.participation.ParticipationTotalClubReport;
import org.belrerio.set.participation.ParticipationTotalReport;
import org.belrerio.set.resultbook.ResultBookBuilder;

/**
 * The panel's only child is the scroll pane around taskPaneContainer. Construction calls
 * MainFrame.getInstance().isLimitedMode(), so the main frame instance must already be obtainable
 * before this panel is created. EventData.getInstance() is reached only from click handlers, so no
 * event has to be loaded when the panel is built. Nothing here rebuilds the panes later: a link
 * list changes only when a new instance of this panel is constructed.
 */
public class ReportsPanel2 extends JPanel{

	/**
	 * JPanel is Serializable, so a fixed id keeps serialized forms compatible while the class
	 * shape stays the same.
	 */
	private static final long serialVersionUID = 1409043165782161126L;

	/**
	 * The one piece of state that createTaskPanes and the constructor share. It stays null until
	 * createTaskPanes assigns it; after that it holds the four task panes in display order.
	 */
	private JXTaskPaneContainer taskPaneContainer;
	
	/**
	 * the constructor; create the gui
	 */
	public ReportsPanel2() {
		
		// This call has to come before the scroll pane is built. Otherwise taskPaneContainer is
		// still null when it is handed to JScrollPane, and the panel would show an empty viewport
		// with no links.
		createTaskPanes();
		// A one-by-one grid stretches the single scroll pane over the whole panel. When the
		// expanded task panes are taller than the panel, they then scroll instead of being
		// clipped.
		setLayout(new GridLayout(1, 1));
		add(new JScrollPane(taskPaneContainer));
	}

	/**
	 * Creates every task pane and link in one pass, then adds the panes to taskPaneContainer in
	 * order: data, nominations, tournament reports, charts. That order is the top-to-bottom
	 * display order. The method assigns the field and returns nothing, so calling it again would
	 * replace the container without removing the old one from the panel. The constructor calls it
	 * exactly once, before the container is wrapped.
	 */
	private void createTaskPanes() {
		JLabel reflabel;

		JXTaskPane tpview;
		JPanel jPanel13;
		JPanel jPanel25;
		JXHyperlink jbNamBear2;
		JXHyperlink jbCoachBear2;
		JXHyperlink jbRefereeBear2;
		JXHyperlink jbOfficialBear2; 
		JXHyperlink jbVereinBear2; 
		JXHyperlink jbKatBear2; 
		JXHyperlink jbnatbear2;
		JXHyperlink jblvbear2;
		JXHyperlink jbkata;
		JXHyperlink jbwintype;
		
		// reflabel is never added to the panel. It is created only so that its foreground, the
		// look-and-feel default colour for labels, can be copied onto every hyperlink below. The
		// links then read like ordinary label text.
		reflabel=new JLabel();		
		taskPaneContainer = new JXTaskPaneContainer();
		// An opaque container paints its own background inside the scroll viewport, so the areas
		// between and below the task panes are filled rather than left unpainted.
		taskPaneContainer.setOpaque(true);
		
		// toggle data panel ==================================================================================
    	JXTaskPane tpreport  = new JXTaskPane();
    	// Pane titles and most link texts are looked up through Translator at construction time. A
    	// change of language after the panel is built is not reflected until a new panel is made.
    	tpreport.setTitle(Translator.translate("main.border.data"));
    	// Non-special styling gives this pane the same plain look as the other three panes, which
    	// are set up the same way.
    	tpreport.setSpecial(false);
    	// Every pane in this method starts expanded, so all of its links are visible as soon as
    	// the panel is shown.
    	tpreport.setCollapsed(false);

		jPanel13 = new javax.swing.JPanel();
		jPanel13.setLayout(new java.awt.GridLayout(1, 0));

		jPanel25 = new javax.swing.JPanel();
		jPanel25.setLayout(new java.awt.GridLayout(3, 1));

    	// Each hyperlink in this method follows the same recipe. It gets the same clicked and
    	// unclicked colour, so it never changes colour after use. It gets an icon from a relative
    	// file path, text and tooltip from a translation key, and an anonymous ActionListener that
    	// does the real work on click. A new link can copy this block, changing only the icon, the
    	// key and the listener body.
    	jbNamBear2=new JXHyperlink();
    	jbNamBear2.setOverrulesActionOnClick(true);
    	// Clicked and unclicked colours are both the label foreground, so the link looks the same
    	// before and after a click.
    	jbNamBear2.setUnclickedColor(reflabel.getForeground());
    	jbNamBear2.setClickedColor(reflabel.getForeground());
		// ImageIcon resolves "images/..." against the process working directory, not the
		// classpath. If the file is missing, the link shows no picture; no exception is thrown.
		jbNamBear2.setIcon(new ImageIcon("images/Animp.gif"));
		// Text and tooltip use the same key, so the tooltip just repeats the visible label. The
		// links further down that differ from this say so.
		jbNamBear2.setText(Translator.translate("main.menu.names"));
		jbNamBear2.setToolTipText(Translator.translate("main.menu.names"));
        jbNamBear2.addActionListener(new ActionListener() {
            // The event is fetched when the link is clicked, not when the panel is built, so the
            // report always uses the event that is current at that moment. The new ReportLauncher
            // is not kept anywhere: constructing it is the whole action.
            public void actionPerformed(ActionEvent evt) {
            	// Every ReportLauncher link in this pane passes the same first argument, the event
            	// designation and start date. Only the translated title in the second argument
            	// differs between them.
            	new ReportLauncher(EventData.getInstance().getDesignationAndStartDate(), Translator.translate("statitistic.names"));
            }
        });

    	jbCoachBear2=new JXHyperlink();
    	jbCoachBear2.setOverrulesActionOnClick(true);
    	jbCoachBear2.setUnclickedColor(reflabel.getForeground());
    	jbCoachBear2.setClickedColor(reflabel.getForeground());
		jbCoachBear2.setIcon(new ImageIcon("images/coach.gif"));
		jbCoachBear2.setText(Translator.translate("statitistic.coaches"));
		jbCoachBear2.setToolTipText(Translator.translate("statitistic.coaches"));
        jbCoachBear2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
            	// Here the visible text and the launch title come from the same key, so renaming
            	// the key changes both together.
            	new ReportLauncher(EventData.getInstance().getDesignationAndStartDate(), Translator.translate("statitistic.coaches"));
            }
        });

    	jbRefereeBear2=new JXHyperlink();
    	jbRefereeBear2.setOverrulesActionOnClick(true);
    	jbRefereeBear2.setUnclickedColor(reflabel.getForeground());
    	jbRefereeBear2.setClickedColor(reflabel.getForeground());
		jbRefereeBear2.setIcon(new ImageIcon("images/referee.gif"));
		jbRefereeBear2.setText(Translator.translate("statitistic.referees"));
		jbRefereeBear2.setToolTipText(Translator.translate("statitistic.referees"));
        jbRefereeBear2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
            	// Same pattern as the coaches link, with the referees key for text, tooltip and
            	// launch title.
            	new ReportLauncher(EventData.getInstance().getDesignationAndStartDate(), Translator.translate("statitistic.referees"));
            }
        });
        
    	jbOfficialBear2=new JXHyperlink();
    	jbOfficialBear2.setOverrulesActionOnClick(true);
    	jbOfficialBear2.setUnclickedColor(reflabel.getForeground());
    	jbOfficialBear2.setClickedColor(reflabel.getForeground());
		jbOfficialBear2.setIcon(new ImageIcon("images/official.gif"));
		jbOfficialBear2.setText(Translator.translate("statitistic.officials"));
		jbOfficialBear2.setToolTipText(Translator.translate("statitistic.officials"));
        jbOfficialBear2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
            	// Same pattern again, with the officials key in all three places.
            	new ReportLauncher(EventData.getInstance().getDesignationAndStartDate(), Translator.translate("statitistic.officials"));
            }
        });
        
        
    	jbVereinBear2=new JXHyperlink();
    	jbVereinBear2.setOverrulesActionOnClick(true);
    	jbVereinBear2.setUnclickedColor(reflabel.getForeground());
    	jbVereinBear2.setClickedColor(reflabel.getForeground());
		jbVereinBear2.setIcon(new ImageIcon("images/Outhouse.gif"));
		// The visible text comes from "main.menu.clubs", but the title passed on click comes from
		// "statitistic.clubs". Both keys must resolve for the link to read and launch as expected.
		jbVereinBear2.setText(Translator.translate("main.menu.clubs"));
		jbVereinBear2.setToolTipText(Translator.translate("main.menu.clubs"));
        jbVereinBear2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
            	new ReportLauncher(EventData.getInstance().getDesignationAndStartDate(), Translator.translate("statitistic.clubs"));
            }
        });
               
    	jbKatBear2=new JXHyperlink();
    	jbKatBear2.setOverrulesActionOnClick(true);
    	jbKatBear2.setUnclickedColor(reflabel.getForeground());
    	jbKatBear2.setClickedColor(reflabel.getForeground());
		jbKatBear2.setIcon(new ImageIcon("images/Sign0a.gif"));
		// The text key "main.menu.cats" and the launch key "statistics.cats" below are separate
		// entries. Changing one does not change the other.
		jbKatBear2.setText(Translator.translate("main.menu.cats"));
		jbKatBear2.setToolTipText(Translator.translate("main.menu.cats"));
        jbKatBear2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
            	// The launch title for the categories link is the translation of
            	// "statistics.cats", not the text shown on the link.
            	new ReportLauncher(EventData.getInstance().getDesignationAndStartDate(), Translator.translate("statistics.cats"));
            }
       });
        
    	jbnatbear2=new JXHyperlink();
    	jbnatbear2.setOverrulesActionOnClick(true);
    	jbnatbear2.setUnclickedColor(reflabel.getForeground());
    	jbnatbear2.setClickedColor(reflabel.getForeground());
		jbnatbear2.setIcon(new ImageIcon("images/world3.gif"));
		// The link shows "main.menu.nats" but launches with the translation of
		// "main.menu.nat.report". The two keys are independent.
		jbnatbear2.setText(Translator.translate("main.menu.nats"));
		jbnatbear2.setToolTipText(Translator.translate("main.menu.nats"));
        jbnatbear2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
            	new ReportLauncher(EventData.getInstance().getDesignationAndStartDate(),  Translator.translate("main.menu.nat.report"));
            }
       });
        
    	jblvbear2=new JXHyperlink();
    	jblvbear2.setOverrulesActionOnClick(true);
    	jblvbear2.setUnclickedColor(reflabel.getForeground());
    	jblvbear2.setClickedColor(reflabel.getForeground());
		jblvbear2.setIcon(new ImageIcon("images/world_go.png"));
		// Unlike the nations link, this one uses a single key for text, tooltip and launch title.
		jblvbear2.setText(Translator.translate("main.menu.lv.report"));
		jblvbear2.setToolTipText(Translator.translate("main.menu.lv.report"));
        jblvbear2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
            	new ReportLauncher(EventData.getInstance().getDesignationAndStartDate(),  Translator.translate("main.menu.lv.report"));
            }
       });
        
   
		jbkata=new JXHyperlink();
		jbkata.setOverrulesActionOnClick(true);
		jbkata.setUnclickedColor(reflabel.getForeground());
		jbkata.setClickedColor(reflabel.getForeground());
		jbkata.setIcon(new ImageIcon("images/People_012.gif"));
		// This link alone in the pane translates through LabelTranslator instead of Translator.
		// The same key feeds the text, the tooltip and the showReport argument.
		jbkata.setText(LabelTranslator.translate("general.kata"));
		jbkata.setToolTipText(LabelTranslator.translate("general.kata"));
		jbkata.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// This uses the static ReportLauncher.showReport with only a title, so, unlike the
				// constructor-based links above, no event designation is passed and EventData is
				// not read.
				ReportLauncher.showReport(LabelTranslator.translate("general.kata"));
			}
		});
        
 		jbwintype=new JXHyperlink();
		jbwintype.setOverrulesActionOnClick(true);
		jbwintype.setUnclickedColor(reflabel.getForeground());
		jbwintype.setClickedColor(reflabel.getForeground());
		jbwintype.setIcon(new ImageIcon("images/medal_gold.png"));
		// The key here is the literal "Wintype". Its text, tooltip and the showReport argument all
		// use that same key, so they stay identical.
		jbwintype.setText(Translator.translate("Wintype"));
		jbwintype.setToolTipText(Translator.translate("Wintype"));
        jbwintype.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
          	// Like the kata link, this goes through static showReport with only the translated
          	// title.
          	ReportLauncher.showReport(Translator.translate("Wintype"));
            }
       });
        
        // Limited mode is queried once per guarded link while the panel is being built. In limited
        // mode this pane omits names, coaches, referees, officials and nations and shows only the
        // other five links. The hidden links are still created and given listeners; they are just
        // never added.
        if(!MainFrame.getInstance().isLimitedMode()) {
        	tpreport.add(jbNamBear2);
        }
        if(!MainFrame.getInstance().isLimitedMode()) {
        		tpreport.add(jbCoachBear2);
        }
        if(!MainFrame.getInstance().isLimitedMode()) {
    		tpreport.add(jbRefereeBear2);
        }
        if(!MainFrame.getInstance().isLimitedMode()) {
        	tpreport.add(jbOfficialBear2);
        }
        // Clubs and categories are added whatever the mode, so they appear in both full and
        // limited mode.
        tpreport.add(jbVereinBear2);
        tpreport.add(jbKatBear2);
        // Nations sits between categories and the regional-association link, but only outside
        // limited mode.
        if(!MainFrame.getInstance().isLimitedMode()) {
        	tpreport.add(jbnatbear2);
        }
        // The last three links are unconditional. They close the pane in both modes.
        tpreport.add(jblvbear2);
        tpreport.add(jbkata);
        tpreport.add(jbwintype);

    	// The data pane is added to the container first, so it is the topmost pane.
    	taskPaneContainer.add(tpreport);
        
    	// view nominations =====================================================================================
    	tpview  = new JXTaskPane();
    	// The title joins two translations with a hyphen. The chart pane below reuses the first of
    	// these keys, so the two titles share a prefix.
    	tpview.setTitle(Translator.translate("main.border.nominations.reports")+" - "+Translator.translate("main.menu.reports"));
    	tpview.setSpecial(false);
    	tpview.setCollapsed(false);
    	
    	// The nomination links below are created in one order and added in another, further down.
    	// Their position on screen follows the add calls, not this creation order.
    	JXHyperlink jbAlleNenn2 = new JXHyperlink();
    	jbAlleNenn2.setOverrulesActionOnClick(true);
        jbAlleNenn2.setUnclickedColor(reflabel.getForeground());
        jbAlleNenn2.setClickedColor(reflabel.getForeground());
		jbAlleNenn2.setIcon(new ImageIcon("images/Clipboard.gif"));
		jbAlleNenn2.setText(Translator.translate("main.menu.nominations.report"));
		jbAlleNenn2.setToolTipText(Translator.translate("main.menu.nominations.report"));
		jbAlleNenn2.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent evt) {
        	   // The link text uses "main.menu.nominations.report", but the title passed on click
        	   // is the translation of "report.nom.all".
        	   new ReportLauncher(EventData.getInstance().getDesignationAndStartDate(), Translator.translate("report.nom.all"));
           }
       });
    	
       JXHyperlink jbAlleNennWaitinglist = new JXHyperlink();
       jbAlleNennWaitinglist.setOverrulesActionOnClick(true);
       jbAlleNennWaitinglist.setUnclickedColor(reflabel.getForeground());
       jbAlleNennWaitinglist.setClickedColor(reflabel.getForeground());
       // The waiting-list link has its own icon. The other all-nominations links reuse
       // Clipboard.gif.
       jbAlleNennWaitinglist.setIcon(new ImageIcon("images/waitlist.png"));
       jbAlleNennWaitinglist.setText(Translator.translate("report.nom.all.waitinglist"));
       jbAlleNennWaitinglist.setToolTipText(Translator.translate("report.nom.all.waitinglist"));
       jbAlleNennWaitinglist.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent evt) {
        	   // A single key serves as text, tooltip and launch title for the waiting-list
        	   // report.
        	   new ReportLauncher(EventData.getInstance().getDesignationAndStartDate(), Translator.translate("report.nom.all.waitinglist"));
           }
       });
   	
    	JXHyperlink jbAlleNennCoach2 = new JXHyperlink();
    	jbAlleNennCoach2.setOverrulesActionOnClick(true);
    	jbAlleNennCoach2.setUnclickedColor(reflabel.getForeground());
    	jbAlleNennCoach2.setClickedColor(reflabel.getForeground());
		jbAlleNennCoach2.setIcon(new ImageIcon("images/Clipboard.gif"));
		jbAlleNennCoach2.setText(Translator.translate("report.nom.all.coaches"));
		jbAlleNennCoach2.setToolTipText(Translator.translate("report.nom.all.coaches"));
    	jbAlleNennCoach2.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent evt) {
        	   // Coaches, referees and officials nominations each pass their own report.nom.all.*
        	   // key as both label and launch title.
        	   new ReportLauncher(EventData.getInstance().getDesignationAndStartDate(), Translator.translate("report.nom.all.coaches"));
           }
       });
    	
    	JXHyperlink jbAlleNennReferee2 = new JXHyperlink();
    	jbAlleNennReferee2.setOverrulesActionOnClick(true);
    	jbAlleNennReferee2.setUnclickedColor(reflabel.getForeground());
    	jbAlleNennReferee2.setClickedColor(reflabel.getForeground());
		jbAlleNennReferee2.setIcon(new ImageIcon("images/Clipboard.gif"));
		jbAlleNennReferee2.setText(Translator.translate("report.nom.all.referees"));
		jbAlleNennReferee2.setToolTipText(Translator.translate("report.nom.all.referees"));
    	jbAlleNennReferee2.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent evt) {
        	   new ReportLauncher(EventData.getInstance().getDesignationAndStartDate(), Translator.translate("report.nom.all.referees"));
           }
       });
    	
    	JXHyperlink jbAlleNennOfficial2 = new JXHyperlink();
       	jbAlleNennOfficial2.setOverrulesActionOnClick(true);
       	jbAlleNennOfficial2.setUnclickedColor(reflabel.getForeground());
       	jbAlleNennOfficial2.setClickedColor(reflabel.getForeground());
    	jbAlleNennOfficial2.setIcon(new ImageIcon("images/Clipboard.gif"));
    	jbAlleNennOfficial2.setText(Translator.translate("report.nom.all.officials"));
    	jbAlleNennOfficial2.setToolTipText(Translator.translate("report.nom.all.officials"));
    	jbAlleNennOfficial2.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent evt) {
        	   new ReportLauncher(EventData.getInstance().getDesignationAndStartDate(), Translator.translate("report.nom.all.officials"));
           }
       });
    	
    	JXHyperlink jbHod = new JXHyperlink();
       	jbHod.setOverrulesActionOnClick(true);
       	jbHod.setUnclickedColor(reflabel.getForeground());
       	jbHod.setClickedColor(reflabel.getForeground());
       	jbHod.setIcon(new ImageIcon("images/Clipboard.gif"));
       	// The head-of-delegation link takes its text and tooltip from the "head.of.deledation"
       	// key, spelled exactly as it stands.
       	jbHod.setText(Translator.translate("head.of.deledation"));
       	jbHod.setToolTipText(Translator.translate("head.of.deledation"));
       	jbHod.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent evt) {
          	 // The click calls the static DelegationReport.export directly. No EventData value is
          	 // read or passed here, unlike the launcher links around it.
          	 DelegationReport.export();
           }
       });
    	
    	JXHyperlink jbAnzSta = new JXHyperlink();
    	jbAnzSta.setOverrulesActionOnClick(true);
    	jbAnzSta.setUnclickedColor(reflabel.getForeground());
    	jbAnzSta.setClickedColor(reflabel.getForeground());
		jbAnzSta.setIcon(new ImageIcon("images/report.png"));
		jbAnzSta.setText(Translator.translate("main.menu.nominations.report.count"));
		jbAnzSta.setToolTipText(Translator.translate("main.menu.nominations.report.count"));
    	jbAnzSta.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent evt) {
        	   // The count report goes through static showReport with only a title. No event
        	   // designation is passed.
        	   ReportLauncher.showReport(Translator.translate("main.menu.nominations.report.count"));
           }
       });
    	
    	JXHyperlink jbVerNenn = new JXHyperlink();
    	jbVerNenn.setOverrulesActionOnClick(true);
    	jbVerNenn.setUnclickedColor(reflabel.getForeground());
    	jbVerNenn.setClickedColor(reflabel.getForeground());
		jbVerNenn.setIcon(new ImageIcon("images/report.png"));
		jbVerNenn.setText(Translator.translate("main.menu.nominations.report.clubs"));
		jbVerNenn.setToolTipText(Translator.translate("main.menu.nominations.report.clubs"));
    	jbVerNenn.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent evt) {
        	   // The visible text is "main.menu.nominations.report.clubs", while the launch title
        	   // comes from "report.club.registrations".
        	   new ReportLauncher(EventData.getInstance().getDesignationAndStartDate(), Translator.translate("report.club.registrations"));
           }
       });
    	
    	JXHyperlink jbLvbNenn = new JXHyperlink();
    	jbLvbNenn.setOverrulesActionOnClick(true);
    	jbLvbNenn.setUnclickedColor(reflabel.getForeground());
    	jbLvbNenn.setClickedColor(reflabel.getForeground());
		jbLvbNenn.setIcon(new ImageIcon("images/report.png"));
		jbLvbNenn.setText(Translator.translate("main.menu.nominations.report.federal.ass"));
		jbLvbNenn.setToolTipText(Translator.translate("main.menu.nominations.report.federal.ass"));
    	jbLvbNenn.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent evt) {
        	   // One key gives both the label and the launch title for the federal association
        	   // report.
        	   new ReportLauncher(EventData.getInstance().getDesignationAndStartDate(), Translator.translate("main.menu.nominations.report.federal.ass"));
           }
       });
    	
    	JXHyperlink jbVerManKat = new JXHyperlink();
    	jbVerManKat.setOverrulesActionOnClick(true);
    	jbVerManKat.setUnclickedColor(reflabel.getForeground());
    	jbVerManKat.setClickedColor(reflabel.getForeground());
		jbVerManKat.setIcon(new ImageIcon("images/report.png"));
		jbVerManKat.setText(Translator.translate("main.menu.nominations.report.club.name.cat"));
		jbVerManKat.setToolTipText(Translator.translate("main.menu.nominations.report.club.name.cat"));
    	jbVerManKat.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent evt) {
        	   // This link opens ClubCategoryFrame with the event designation instead of going
        	   // through ReportLauncher. The frame object is not kept after the constructor
        	   // returns.
        	   new ClubCategoryFrame(EventData.getInstance().getDesignationAndStartDate());	   
           }
       });
    	
    	JXHyperlink jbNatNenn = new JXHyperlink();
    	jbNatNenn.setOverrulesActionOnClick(true);
    	jbNatNenn.setUnclickedColor(reflabel.getForeground());
    	jbNatNenn.setClickedColor(reflabel.getForeground());
		jbNatNenn.setIcon(new ImageIcon("images/report.png"));
		jbNatNenn.setText(Translator.translate("main.menu.nominations.report.nations"));
		jbNatNenn.setToolTipText(Translator.translate("main.menu.nominations.report.nations"));
    	jbNatNenn.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent evt) {
        	   // The nations nominations link uses one key for label and launch title. It is
        	   // hidden in limited mode, below.
        	   new ReportLauncher(EventData.getInstance().getDesignationAndStartDate(), Translator.translate("main.menu.nominations.report.nations"));
           }
       });

    	JXHyperlink jbVerKatNenn = new JXHyperlink();
    	jbVerKatNenn.setOverrulesActionOnClick(true);
    	jbVerKatNenn.setUnclickedColor(reflabel.getForeground());
    	jbVerKatNenn.setClickedColor(reflabel.getForeground());
		jbVerKatNenn.setIcon(new ImageIcon("images/report.png"));
		jbVerKatNenn.setText(Translator.translate("main.menu.nominations.report.club.cat.name"));
		jbVerKatNenn.setToolTipText(Translator.translate("main.menu.nominations.report.club.cat.name"));
    	jbVerKatNenn.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent evt) {
        	// Like the club-by-category link, this constructs a frame directly from the
        	// designation and start date, here ClubCategoryReportFrame.
        	new ClubCategoryReportFrame(EventData.getInstance().getDesignationAndStartDate());
           }
       });
    	
    	JXHyperlink jbStInKa = new JXHyperlink();
    	jbStInKa.setOverrulesActionOnClick(true);
    	jbStInKa.setUnclickedColor(reflabel.getForeground());
    	jbStInKa.setClickedColor(reflabel.getForeground());
		jbStInKa.setIcon(new ImageIcon("images/report.png"));
		jbStInKa.setText(Translator.translate("main.menu.nominations.report.cats"));
		jbStInKa.setToolTipText(Translator.translate("main.menu.nominations.report.cats"));
    	jbStInKa.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent evt) {
        	   // CategoryReportFrame receives the same designation string. The translated label is
        	   // not passed to it.
        	   new CategoryReportFrame(EventData.getInstance().getDesignationAndStartDate());
           }
       });
    
    	// The display order is all, waiting list, then (unless limited) coaches, referees,
    	// officials and head of delegation. Clubs and federal association follow, then nations
    	// (unless limited), count, categories and the two club/category frames.
    	tpview.add(jbAlleNenn2);
    	tpview.add(jbAlleNennWaitinglist);
        // Five of the twelve nomination links are guarded. In limited mode the pane shows only
        // all, waiting list, clubs, federal association, count, categories and the two
        // club/category frames.
        if(!MainFrame.getInstance().isLimitedMode()) { 
        	tpview.add(jbAlleNennCoach2);
        }
        if(!MainFrame.getInstance().isLimitedMode()) {               
        	tpview.add(jbAlleNennReferee2);
        }
        if(!MainFrame.getInstance().isLimitedMode()) {               
        	tpview.add(jbAlleNennOfficial2);
        }
        if(!MainFrame.getInstance().isLimitedMode()) {               
        	tpview.add(jbHod);
        }
        tpview.add(jbVerNenn);
        tpview.add(jbLvbNenn);
        if(!MainFrame.getInstance().isLimitedMode()) {               
       		tpview.add(jbNatNenn);
        }
        // Count was created before clubs but is added after nations. Reordering these add calls,
        // not the creation blocks, is what moves links on screen.
        tpview.add(jbAnzSta);
        tpview.add(jbStInKa);
        tpview.add(jbVerManKat);
        tpview.add(jbVerKatNenn);
               
        // The nominations pane is second from the top, directly under the data pane.
        taskPaneContainer.add(tpview);               
      
     	// view tournament  =====================================================================================
    	JXTaskPane tpreports;
    	// The tournament-pane links are declared up front and assigned below. None of them is
    	// guarded by limited mode, so the whole pane shows in both modes.
    	JXHyperlink miReport_CountryEntries;
    	JXHyperlink miReport_ClubEntries;
    	JXHyperlink miReport_ParticipationAll;
    	JXHyperlink miReport_ParticipationAllClub;
    	JXHyperlink miReport_ParticipationEntries;
    	JXHyperlink miReport_ParticipationEntriesClub;
    	JXHyperlink miReport_ParticipationEntriesBB;
    	JXHyperlink miReport_ParticipationEntriesBBClub;
    	JXHyperlink miReport_ParticipationCount;
    	JXHyperlink miReport_ParticipationCountCountryContinent;
    	JXHyperlink miReport_ParticipationCountClub;
    	JXHyperlink miReport_entriesteam;
    	JXHyperlink miReport_Stats;
    	JXHyperlink miReport_OfficialsCat;
    	JXHyperlink miReport_OfficialsCatClub;
    	JXHyperlink miReport_OfficialsCountry;
    	JXHyperlink miReport_OfficialsClub;
    	JXHyperlink miReport_OfficialsCatOtherrole;
    	JXHyperlink miReport_CountryEntriesCategory;
    	JXHyperlink miReport_CountryEntriesCategoryWeight;
    	JXHyperlink miReport_CountryEntriesCategoryWeightDob;
    	JXHyperlink miReport_CountryEntriesCategoryNF;
    	JXHyperlink miReport_CountryEntriesCategory_oneentry;
    	JXHyperlink miReport_ParticipationCount_Officials;
    	JXHyperlink miReport_resultbook;
    	JXHyperlink miReport_resultbook2;
    	JXHyperlink miReport_resultbook3;
    	JXHyperlink miReport_CountryEntries_or;
    	JXHyperlink miReport_Stats_or;
    	JXHyperlink miReport_ParticipationEntries_or;
    	JXHyperlink miReport_CountryEntriesCategory2;
   		tpreports=new JXTaskPane();
		tpreports.setTitle(Translator.translate("wkf.tournamentpanel.popupmenu.reports"));
		tpreports.setSpecial(false);
		// Expanded at start, like the two panes above.
		tpreports.setCollapsed(false);
		
	      miReport_CountryEntries=new JXHyperlink();
	      miReport_CountryEntries.setOverrulesActionOnClick(true);
	      miReport_CountryEntries.setUnclickedColor(reflabel.getForeground());
	      miReport_CountryEntries.setClickedColor(reflabel.getForeground());
	      miReport_CountryEntries.setIcon(new ImageIcon("images/report.png"));
	      miReport_CountryEntries.setText(Translator.translate("wkf.tournamentpanel.popupmenu.reports.countryentries"));
	      miReport_CountryEntries.setToolTipText(Translator.translate("wkf.tournamentpanel.popupmenu.reports.countryentries"));
	      miReport_CountryEntries.addActionListener(new ActionListener() {
	          public void actionPerformed(ActionEvent evt) {
	          	// The tournament reports take the numeric event id from EventData.getNumber(), not
	          	// the designation string that the launcher links use. The two extra string
	          	// arguments are empty here. The "_or" links further down reuse some of these
	          	// classes with a report file name in the second slot.
	          	new CountryEntriesReport(EventData.getInstance().getNumber(), "", "");
	          }
	        });
	      
	      miReport_ClubEntries=new JXHyperlink();
	      miReport_ClubEntries.setOverrulesActionOnClick(true);
	      miReport_ClubEntries.setUnclickedColor(reflabel.getForeground());
	      miReport_ClubEntries.setClickedColor(reflabel.getForeground());
	      miReport_ClubEntries.setIcon(new ImageIcon("images/report.png"));
	      miReport_ClubEntries.setText(Translator.translate("wkf.tournamentpanel.popupmenu.reports.clubentries"));
	      miReport_ClubEntries.setToolTipText(Translator.translate("wkf.tournamentpanel.popupmenu.reports.clubentries"));
	      miReport_ClubEntries.addActionListener(new ActionListener() {
	          public void actionPerformed(ActionEvent evt) {
	          	// Same shape as the country entries link: the event number plus two empty strings,
	          	// handed to ClubEntriesReport.
	          	new ClubEntriesReport(EventData.getInstance().getNumber(), "", "");
	          }
	        });
	      
	      miReport_ParticipationAll=new JXHyperlink();
	      miReport_ParticipationAll.setOverrulesActionOnClick(true);
	      miReport_ParticipationAll.setUnclickedColor(reflabel.getForeground());
	      miReport_ParticipationAll.setClickedColor(reflabel.getForeground());
	      miReport_ParticipationAll.setIcon(new ImageIcon("images/report.png"));
	      miReport_ParticipationAll.setText(Translator.translate("wkf.tournamentpanel.popupmenu.reports.participationall"));
	      miReport_ParticipationAll.setToolTipText(Translator.translate("wkf.tournamentpanel.popupmenu.reports.participationall"));
	      miReport_ParticipationAll.addActionListener(new ActionListener() {
	          public void actionPerformed(ActionEvent evt) {
	          	new ParticipationTotalReport(EventData.getInstance().getNumber(), "", "");
	          }
	        });
	      
	      miReport_ParticipationAllClub=new JXHyperlink();
	      miReport_ParticipationAllClub.setOverrulesActionOnClick(true);
	      miReport_ParticipationAllClub.setUnclickedColor(reflabel.getForeground());
	      miReport_ParticipationAllClub.setClickedColor(reflabel.getForeground());
	      miReport_ParticipationAllClub.setIcon(new ImageIcon("images/report.png"));
	      // The text is built from two translations joined by a single space. The other "by club"
	      // links use the same pattern.
	      miReport_ParticipationAllClub.setText(Translator.translate("wkf.tournamentpanel.popupmenu.reports.participationentriesbybirth")+" "+Translator.translate("general.by.club"));
	      miReport_ParticipationAllClub.setToolTipText(Translator.translate("wkf.tournamentpanel.popupmenu.reports.participationentriesbybirth")+" "+ Translator.translate("general.by.club"));
	      miReport_ParticipationAllClub.addActionListener(new ActionListener() {
	          public void actionPerformed(ActionEvent evt) {
	          	new ParticipationTotalClubReport(EventData.getInstance().getNumber(), "", "");
	          }
	        });    
	           
	      miReport_ParticipationEntries=new JXHyperlink();
	      miReport_ParticipationEntries.setOverrulesActionOnClick(true);
	      miReport_ParticipationEntries.setUnclickedColor(reflabel.getForeground());
	      miReport_ParticipationEntries.setClickedColor(reflabel.getForeground());
	      miReport_ParticipationEntries.setIcon(new ImageIcon("images/report.png"));
	      miReport_ParticipationEntries.setText(Translator.translate("wkf.tournamentpanel.popupmenu.reports.participationentries"));
	      miReport_ParticipationEntries.setToolTipText(Translator.translate("wkf.tournamentpanel.popupmenu.reports.participationentries"));
	      miReport_ParticipationEntries.addActionListener(new ActionListener() {
	          public void actionPerformed(ActionEvent evt) {
	          	// CategoryQuery is constructed here with empty strings. The "Entry list by NOC"
	          	// link below constructs it again with a named report file in the second argument.
	          	new CategoryQuery(EventData.getInstance().getNumber(), "", "");
	          }
	        });
		  
	      miReport_ParticipationEntriesClub=new JXHyperlink();
	      miReport_ParticipationEntriesClub.setOverrulesActionOnClick(true);
	      miReport_ParticipationEntriesClub.setUnclickedColor(reflabel.getForeground());
	      miReport_ParticipationEntriesClub.setClickedColor(reflabel.getForeground());
	      miReport_ParticipationEntriesClub.setIcon(new ImageIcon("images/report.png"));
	      miReport_ParticipationEntriesClub.setText(Translator.translate("wkf.tournamentpanel.popupmenu.reports.participationentries")+" "+Translator.translate("general.by.club"));
	      miReport_ParticipationEntriesClub.setToolTipText(Translator.translate("wkf.tournamentpanel.popupmenu.reports.participationentries")+" "+Translator.translate("general.by.club"));
	      miReport_ParticipationEntriesClub.addActionListener(new ActionListener() {
	          public void actionPerformed(ActionEvent evt) {
	          	// The club variant of participation entries uses EntriesClubReport. It shares the
	          	// base label of the previous link plus the by-club suffix.
	          	new EntriesClubReport(EventData.getInstance().getNumber(), "", "");
	          }
	        });
		  
	      miReport_ParticipationEntriesBB=new JXHyperlink();
	      miReport_ParticipationEntriesBB.setOverrulesActionOnClick(true);
	      miReport_ParticipationEntriesBB.setUnclickedColor(reflabel.getForeground());
	      miReport_ParticipationEntriesBB.setClickedColor(reflabel.getForeground());
		  miReport_ParticipationEntriesBB.setIcon(new ImageIcon("images/report.png"));
	      miReport_ParticipationEntriesBB.setText(Translator.translate("wkf.tournamentpanel.popupmenu.reports.participationentriesbybirth"));
	      miReport_ParticipationEntriesBB.setToolTipText(Translator.translate("wkf.tournamentpanel.popupmenu.reports.participationentriesbybirth"));
	      miReport_ParticipationEntriesBB.addActionListener(new ActionListener() {
	          public void actionPerformed(ActionEvent evt) {
	          	// BirthQuery takes the same three-argument shape as the other participation
	          	// classes.
	          	new BirthQuery(EventData.getInstance().getNumber(), "", "");
	          }
	        });	
		  
	      miReport_ParticipationEntriesBBClub=new JXHyperlink();
	      miReport_ParticipationEntriesBBClub.setOverrulesActionOnClick(true);
	      miReport_ParticipationEntriesBBClub.setUnclickedColor(reflabel.getForeground());
	      miReport_ParticipationEntriesBBClub.setClickedColor(reflabel.getForeground());
	      miReport_ParticipationEntriesBBClub.setIcon(new ImageIcon("images/report.png"));
		  miReport_ParticipationEntriesBBClub.setText(Translator.translate("wkf.tournamentpanel.popupmenu.reports.participationentriesbybirth")+" "+Translator.translate("general.by.club"));
		  miReport_ParticipationEntriesBBClub.setToolTipText(Translator.translate("wkf.tournamentpanel.popupmenu.reports.participationentriesbybirth")+" "+Translator.translate("general.by.club"));
		  miReport_ParticipationEntriesBBClub.addActionListener(new ActionListener() {
	          public void actionPerformed(ActionEvent evt) {
	          	// The by-club birth report is ClubQuery, again with the event number and two empty
	          	// strings.
	          	new ClubQuery(EventData.getInstance().getNumber(), "", "");
	          }
	      });
		  
	      miReport_ParticipationCount=new JXHyperlink();
	      miReport_ParticipationCount.setOverrulesActionOnClick(true);
	      miReport_ParticipationCount.setUnclickedColor(reflabel.getForeground());
	      miReport_ParticipationCount.setClickedColor(reflabel.getForeground());
	      miReport_ParticipationCount.setIcon(new ImageIcon("images/report.png"));
		  miReport_ParticipationCount.setText(Translator.translate("wkf.tournamentpanel.popupmenu.reports.participationcount"));
		  miReport_ParticipationCount.setToolTipText(Translator.translate("wkf.tournamentpanel.popupmenu.reports.participationcount"));
		  miReport_ParticipationCount.addActionListener(new ActionListener() {
	          public void actionPerformed(ActionEvent evt) {
	          	// ParticipationReport is the plain participation count. Its two variants follow:
	          	// by continent, and by club.
	          	new ParticipationReport(EventData.getInstance().getNumber(), "", "");
	          }
	      });
		  
	      miReport_ParticipationCountCountryContinent=new JXHyperlink();
	      miReport_ParticipationCountCountryContinent.setOverrulesActionOnClick(true);
	      miReport_ParticipationCountCountryContinent.setUnclickedColor(reflabel.getForeground());
	      miReport_ParticipationCountCountryContinent.setClickedColor(reflabel.getForeground());
	      miReport_ParticipationCountCountryContinent.setIcon(new ImageIcon("images/report.png"));
	      // " by Continent" is appended as a literal, so this part of the label stays English
	      // whatever language Translator is using.
	      miReport_ParticipationCountCountryContinent.setText(Translator.translate("wkf.tournamentpanel.popupmenu.reports.participationcount")+" by Continent");
		  miReport_ParticipationCountCountryContinent.setToolTipText(Translator.translate("wkf.tournamentpanel.popupmenu.reports.participationcount")+" by Continent");
		  miReport_ParticipationCountCountryContinent.addActionListener(new ActionListener() {
	          public void actionPerformed(ActionEvent evt) {
	          	// ParticipationReport2 is also used by the "Number of entries by NOC" link, which
	          	// passes a named report file instead of an empty string.
	          	new ParticipationReport2(EventData.getInstance().getNumber(), "", "");
	          }
	      });
		  
	      miReport_ParticipationCountClub=new JXHyperlink();
	      miReport_ParticipationCountClub.setOverrulesActionOnClick(true);
	      miReport_ParticipationCountClub.setUnclickedColor(reflabel.getForeground());
	      miReport_ParticipationCountClub.setClickedColor(reflabel.getForeground());
	      miReport_ParticipationCountClub.setIcon(new ImageIcon("images/report.png"));
		  miReport_ParticipationCountClub.setText(Translator.translate("wkf.tournamentpanel.popupmenu.reports.participationcount")+" "+Translator.translate("general.by.club"));
		  miReport_ParticipationCountClub.setToolTipText(Translator.translate("wkf.tournamentpanel.popupmenu.reports.participationcount")+" "+Translator.translate("general.by.club"));
		  miReport_ParticipationCountClub.addActionListener(new ActionListener() {
	          public void actionPerformed(ActionEvent evt) {
	          	// The by-club count goes through ParticipationCountClubReport, with the same
	          	// arguments as its neighbours.
	          	new ParticipationCountClubReport(EventData.getInstance().getNumber(), "", "");
	          }
	      });
	      
	      miReport_entriesteam=new JXHyperlink();
	      miReport_entriesteam.setOverrulesActionOnClick(true);
	      miReport_entriesteam.setUnclickedColor(reflabel.getForeground());
	      miReport_entriesteam.setClickedColor(reflabel.getForeground());
	      miReport_entriesteam.setIcon(new ImageIcon("images/report.png"));
	      // The text goes through Translator with an English phrase as the key, but the tooltip
	      // below is a fixed English string. The two can therefore differ when a translation
	      // exists.
	      miReport_entriesteam.setText(Translator.translate("Team List Forms"));
	      miReport_entriesteam.setToolTipText("Team list forms");
	      miReport_entriesteam.addActionListener(new ActionListener() {
	          public void actionPerformed(ActionEvent evt) {
	          	// Unlike every other tournament link, this one reads nothing from EventData. It
	          	// builds TeamListFormReport from a new, empty JDOM Document and the literal 31.
	          	new TeamListFormReport(new Document(), 31);
	          }
	      });
		  
		  
		  miReport_Stats=new JXHyperlink();
		  miReport_Stats.setOverrulesActionOnClick(true);
		  miReport_Stats.setUnclickedColor(reflabel.getForeground());
		  miReport_Stats.setClickedColor(reflabel.getForeground());
	      miReport_Stats.setIcon(new ImageIcon("images/report.png"));
		  miReport_Stats.setText(Translator.translate("wkf.tournamentpanel.popupmenu.reports.statistics"));
		  miReport_Stats.setToolTipText(Translator.translate("wkf.tournamentpanel.popupmenu.reports.statistics"));
		  miReport_Stats.addActionListener(new ActionListener() {
	          public void actionPerformed(ActionEvent evt) {
	          	// CategoryStatisticsReport is reused by "Number of entries by Event" below, with a
	          	// named report file.
	          	new CategoryStatisticsReport(EventData.getInstance().getNumber(), "", "");
	          }
	      });
		  
	      miReport_OfficialsCat=new JXHyperlink();
	      miReport_OfficialsCat.setOverrulesActionOnClick(true);
	      miReport_OfficialsCat.setUnclickedColor(reflabel.getForeground());
	      miReport_OfficialsCat.setClickedColor(reflabel.getForeground());
	      miReport_OfficialsCat.setIcon(new ImageIcon("images/report.png"));
		  miReport_OfficialsCat.setText(Translator.translate("wkf.tournamentpanel.popupmenu.reports.officialscat"));
		  miReport_OfficialsCat.setToolTipText(Translator.translate("wkf.tournamentpanel.popupmenu.reports.officialscat"));
		  miReport_OfficialsCat.addActionListener(new ActionListener() {
	          public void actionPerformed(ActionEvent evt) {
	          	// Officials by category, then by club, by country and by club again follow as
	          	// separate report classes, all taking the event number and two empty strings.
	          	new OfficialsCategoryReport(EventData.getInstance().getNumber(), "", "");
	          }
	      });
		  
	      miReport_OfficialsCatClub=new JXHyperlink();
	      miReport_OfficialsCatClub.setOverrulesActionOnClick(true);
	      miReport_OfficialsCatClub.setUnclickedColor(reflabel.getForeground());
	      miReport_OfficialsCatClub.setClickedColor(reflabel.getForeground());
	      miReport_OfficialsCatClub.setIcon(new ImageIcon("images/report.png"));
		  miReport_OfficialsCatClub.setText(Translator.translate("wkf.tournamentpanel.popupmenu.reports.officialscat")+" "+Translator.translate("general.by.club"));
		  miReport_OfficialsCatClub.setToolTipText(Translator.translate("wkf.tournamentpanel.popupmenu.reports.officialscat")+" "+Translator.translate("general.by.club"));
		  miReport_OfficialsCatClub.addActionListener(new ActionListener() {
	          public void actionPerformed(ActionEvent evt) {
	          	new OfficialsClubReport(EventData.getInstance().getNumber(), "", "");
	          }
	      });
		  
	      miReport_OfficialsCountry=new JXHyperlink();
	      miReport_OfficialsCountry.setOverrulesActionOnClick(true);
	      miReport_OfficialsCountry.setUnclickedColor(reflabel.getForeground());
	      miReport_OfficialsCountry.setClickedColor(reflabel.getForeground());
	      miReport_OfficialsCountry.setIcon(new ImageIcon("images/report.png"));
		  miReport_OfficialsCountry.setText(Translator.translate("wkf.tournamentpanel.popupmenu.reports.officialscountry"));
		  miReport_OfficialsCountry.setToolTipText(Translator.translate("wkf.tournamentpanel.popupmenu.reports.officialscountry"));
		  miReport_OfficialsCountry.addActionListener(new ActionListener() {
	          public void actionPerformed(ActionEvent evt) {
	          	// OfficialsCountryReport follows the same call shape as the category and club
	          	// officials reports.
	          	new OfficialsCountryReport(EventData.getInstance().getNumber(), "", "");
	          }
	      });
		  
	      miReport_OfficialsClub=new JXHyperlink();
	      miReport_OfficialsClub.setOverrulesActionOnClick(true);
	      miReport_OfficialsClub.setUnclickedColor(reflabel.getForeground());
	      miReport_OfficialsClub.setClickedColor(reflabel.getForeground());
	      miReport_OfficialsClub.setIcon(new ImageIcon("images/report.png"));
		  miReport_OfficialsClub.setText(Translator.translate("wkf.tournamentpanel.popupmenu.reports.officialsclub"));
		  miReport_OfficialsClub.setToolTipText(Translator.translate("wkf.tournamentpanel.popupmenu.reports.officialsclub"));
		  miReport_OfficialsClub.addActionListener(new ActionListener() {
	          public void actionPerformed(ActionEvent evt) {
	          	// Note the class order: this link uses ClubOfficialsReport, while the "by club"
	          	// link above uses OfficialsClubReport.
	          	new ClubOfficialsReport(EventData.getInstance().getNumber(), "", "");
	          }
	      });
		  
	      miReport_OfficialsCatOtherrole =new JXHyperlink();
	      miReport_OfficialsCatOtherrole .setOverrulesActionOnClick(true);
	      miReport_OfficialsCatOtherrole .setUnclickedColor(reflabel.getForeground());
	      miReport_OfficialsCatOtherrole .setClickedColor(reflabel.getForeground());
	      miReport_OfficialsCatOtherrole .setIcon(new ImageIcon("images/report.png"));
		  // Text and tooltip are fixed English strings, not translated.
		  miReport_OfficialsCatOtherrole .setText("Officials by Other Role");
		  miReport_OfficialsCatOtherrole .setToolTipText("Officials by Other Role");
		  miReport_OfficialsCatOtherrole .addActionListener(new ActionListener() {
	          public void actionPerformed(ActionEvent evt) {
	          	new OfficialsOtherRoleReport(EventData.getInstance().getNumber(), "", "");
	          }
	      });
		  
	      
	      miReport_CountryEntriesCategory =new JXHyperlink();
	      miReport_CountryEntriesCategory .setOverrulesActionOnClick(true);
	      miReport_CountryEntriesCategory .setUnclickedColor(reflabel.getForeground());
	      miReport_CountryEntriesCategory .setClickedColor(reflabel.getForeground());
	      miReport_CountryEntriesCategory .setIcon(new ImageIcon("images/report.png"));
	      miReport_CountryEntriesCategory .setText(Translator.translate("report.entiries.in.categories"));
	      miReport_CountryEntriesCategory .setToolTipText(Translator.translate("report.entiries.in.categories"));
	      miReport_CountryEntriesCategory .addActionListener(new ActionListener() {
	          public void actionPerformed(ActionEvent evt) {
	          	// The final boolean is false here. The one-competitor link below passes true with
	          	// otherwise identical arguments, so that flag is the only thing telling the two
	          	// reports apart.
	          	new CategoryEntryListReport(EventData.getInstance().getNumber(), "", "", false);
	          }
	      });
		  
	      miReport_CountryEntriesCategoryWeightDob =new JXHyperlink();
	      miReport_CountryEntriesCategoryWeightDob .setOverrulesActionOnClick(true);
	      miReport_CountryEntriesCategoryWeightDob .setUnclickedColor(reflabel.getForeground());
	      miReport_CountryEntriesCategoryWeightDob .setClickedColor(reflabel.getForeground());
	      miReport_CountryEntriesCategoryWeightDob .setIcon(new ImageIcon("images/report.png"));
	      // The label gets a literal " - Weight" suffix, but the tooltip on the next line keeps
	      // only the base translation.
	      miReport_CountryEntriesCategoryWeightDob .setText(Translator.translate("report.entiries.in.categories")+" - Weight");
	      miReport_CountryEntriesCategoryWeightDob .setToolTipText(Translator.translate("report.entiries.in.categories"));
	      miReport_CountryEntriesCategoryWeightDob .addActionListener(new ActionListener() {
	          public void actionPerformed(ActionEvent evt) {
	          	// This is the same class as the plain category entry list. The only change is the
	          	// named report file in the second argument.
	          	new CategoryEntryListReport(EventData.getInstance().getNumber(), "participation_entries_by_category_weight_dob.prpt", "", false);
	          }
	      });
	      
	      miReport_CountryEntriesCategoryNF =new JXHyperlink();	
	      miReport_CountryEntriesCategoryNF .setOverrulesActionOnClick(true);
	      miReport_CountryEntriesCategoryNF .setUnclickedColor(reflabel.getForeground());
	      miReport_CountryEntriesCategoryNF .setClickedColor(reflabel.getForeground());
	      miReport_CountryEntriesCategoryNF .setIcon(new ImageIcon("images/report.png"));
	      miReport_CountryEntriesCategoryNF .setText(Translator.translate("report.entiries.in.categories")+" - "+Translator.translate("general.nation"));
	      miReport_CountryEntriesCategoryNF .setToolTipText(Translator.translate("report.entiries.in.categories")+" - "+Translator.translate("general.nation"));
	      miReport_CountryEntriesCategoryNF .addActionListener(new ActionListener() {
	          public void actionPerformed(ActionEvent evt) {
	          	// The nation variant uses ParticipationByCategory, which also takes a trailing
	          	// boolean, passed as false here.
	          	new ParticipationByCategory(EventData.getInstance().getNumber(), "", "", false);
	          }
	      });

		  
	      miReport_CountryEntriesCategory_oneentry =new JXHyperlink();
	      miReport_CountryEntriesCategory_oneentry .setOverrulesActionOnClick(true);
	      miReport_CountryEntriesCategory_oneentry .setUnclickedColor(reflabel.getForeground());
	      miReport_CountryEntriesCategory_oneentry .setClickedColor(reflabel.getForeground());
	      miReport_CountryEntriesCategory_oneentry .setIcon(new ImageIcon("images/report.png"));
	      // The label is the base translation, then a literal " 1 ", then the competitor title
	      // translation, for example "<entries in categories> 1 <competitor>".
	      miReport_CountryEntriesCategory_oneentry .setText(Translator.translate("report.entiries.in.categories")+" 1 "+Translator.translate("accreditation.competitor.title"));
	      miReport_CountryEntriesCategory_oneentry .setToolTipText(Translator.translate("report.entiries.in.categories")+" 1 "+Translator.translate("accreditation.competitor.title"));
	      miReport_CountryEntriesCategory_oneentry .addActionListener(new ActionListener() {
	          public void actionPerformed(ActionEvent evt) {
	          	// true is the only difference from the plain category entry list link above.
	          	new CategoryEntryListReport(EventData.getInstance().getNumber(), "", "", true);
	          }
	      });
		  
	      miReport_CountryEntriesCategoryWeight =new JXHyperlink();
	      miReport_CountryEntriesCategoryWeight .setOverrulesActionOnClick(true);
	      miReport_CountryEntriesCategoryWeight .setUnclickedColor(reflabel.getForeground());
	      miReport_CountryEntriesCategoryWeight .setClickedColor(reflabel.getForeground());
	      miReport_CountryEntriesCategoryWeight .setIcon(new ImageIcon("images/report.png"));
	      // Despite the "weigh in" suffix, this link uses ParticipationEntriesReport with the
	      // three-argument shape, not CategoryEntryListReport.
	      miReport_CountryEntriesCategoryWeight .setText(Translator.translate("report.entiries.in.categories")+" - "+Translator.translate("general.weigh.in"));
	      miReport_CountryEntriesCategoryWeight .setToolTipText(Translator.translate("report.entiries.in.categories")+" - "+Translator.translate("general.weigh.in"));
	      miReport_CountryEntriesCategoryWeight .addActionListener(new ActionListener() {
	          public void actionPerformed(ActionEvent evt) {
	        	new ParticipationEntriesReport(EventData.getInstance().getNumber(), "", "");
	          }
	      });

		  
		  
	      miReport_ParticipationCount_Officials=new JXHyperlink();
	      miReport_ParticipationCount_Officials.setOverrulesActionOnClick(true);
	      miReport_ParticipationCount_Officials.setUnclickedColor(reflabel.getForeground());
	      miReport_ParticipationCount_Officials.setClickedColor(reflabel.getForeground());
	      miReport_ParticipationCount_Officials.setIcon(new ImageIcon("images/report.png"));
		  miReport_ParticipationCount_Officials.setText(Translator.translate("wkf.tournamentpanel.popupmenu.reports.participationcount")+" - "+Translator.translate("accreditation.official.title"));
		  miReport_ParticipationCount_Officials.setToolTipText(Translator.translate("wkf.tournamentpanel.popupmenu.reports.participationcount")+" - "+Translator.translate("accreditation.official.title"));
		  miReport_ParticipationCount_Officials.addActionListener(new ActionListener() {
	          public void actionPerformed(ActionEvent evt) {
	          	// The officials count is a separate class from the competitor participation count,
	          	// although both labels start with the same translation.
	          	new OfficialsParticipationReport(EventData.getInstance().getNumber(), "", "");
	          }
	      });
		  		  
          // The three result-book links have fixed English text and no tooltip. Apart from that
          // text, they differ only in the integer passed to ResultBookBuilder.createResultBook.
          miReport_resultbook=new JXHyperlink();
          miReport_resultbook.setText("Result Book - Countries");
          miReport_resultbook.setOverrulesActionOnClick(true);
          miReport_resultbook.setUnclickedColor(reflabel.getForeground());
          miReport_resultbook.setClickedColor(reflabel.getForeground());
          miReport_resultbook.setIcon(new ImageIcon("images/report.png"));
          miReport_resultbook.addActionListener(new ActionListener() {
              public void actionPerformed(ActionEvent evt) {
            	  // "Countries" passes 1.
            	  ResultBookBuilder.createResultBook(1);
              }
            });
          
          miReport_resultbook2=new JXHyperlink();
          miReport_resultbook2.setText("Result Book - Countries and Clubs");
          miReport_resultbook2.setOverrulesActionOnClick(true);
          miReport_resultbook2.setUnclickedColor(reflabel.getForeground());
          miReport_resultbook2.setClickedColor(reflabel.getForeground());
          miReport_resultbook2.setIcon(new ImageIcon("images/report.png"));
          miReport_resultbook2.addActionListener(new ActionListener() {
              public void actionPerformed(ActionEvent evt) {
            	  // "Countries and Clubs" passes 3, so the integers do not follow the
            	  // top-to-bottom order of the labels. Keep each label paired with its own value
            	  // when editing.
            	  ResultBookBuilder.createResultBook(3);
              }
            });
         
          miReport_resultbook3=new JXHyperlink();
          miReport_resultbook3.setText("Result Book - Clubs");
          miReport_resultbook3.setOverrulesActionOnClick(true);
          miReport_resultbook3.setUnclickedColor(reflabel.getForeground());
          miReport_resultbook3.setClickedColor(reflabel.getForeground());
          miReport_resultbook3.setIcon(new ImageIcon("images/report.png"));
          miReport_resultbook3.addActionListener(new ActionListener() {
              public void actionPerformed(ActionEvent evt) {
            	  // "Clubs" passes 2.
            	  ResultBookBuilder.createResultBook(2);
              }
            });
   		   
		
     	  // The result books are added before all other tournament links, even though they were
     	  // created last.
     	  tpreports.add(miReport_resultbook);
     	  tpreports.add(miReport_resultbook2);
     	  tpreports.add(miReport_resultbook3);
     	  // A label of spaces serves as a blank row that separates the result books from the
     	  // participation lists.
     	  tpreports.add(new JLabel("   "));
     	  tpreports.add(miReport_CountryEntries);
	      tpreports.add(miReport_ClubEntries);
	      tpreports.add(miReport_ParticipationAll);
	      tpreports.add(miReport_ParticipationAllClub);
	      tpreports.add(miReport_ParticipationEntries);
	      tpreports.add(miReport_ParticipationEntriesClub);
	      tpreports.add(miReport_ParticipationEntriesBB);
	      tpreports.add(miReport_ParticipationEntriesBBClub);
	      tpreports.add(miReport_ParticipationCount);
	      tpreports.add(miReport_ParticipationCountCountryContinent);
		  tpreports.add(miReport_ParticipationCountClub);
		  tpreports.add(miReport_Stats);
		  tpreports.add(miReport_ParticipationCount_Officials);
		  tpreports.add(miReport_OfficialsCat);
		  tpreports.add(miReport_OfficialsCatClub);
		  tpreports.add(miReport_OfficialsCountry);
		  tpreports.add(miReport_OfficialsClub);
		  tpreports.add(miReport_OfficialsCatOtherrole);
	      // The nation variant is placed ahead of the plain category entry list, unlike their
	      // creation order.
	      tpreports.add(miReport_CountryEntriesCategoryNF);
	      tpreports.add(miReport_CountryEntriesCategory);
	      tpreports.add(miReport_CountryEntriesCategoryWeightDob);
	      tpreports.add(miReport_CountryEntriesCategory_oneentry);
	      tpreports.add(miReport_CountryEntriesCategoryWeight);
	      
	      // The team list forms link closes the main block, after all the category entry variants.
	      tpreports.add(miReport_entriesteam);
	      
		  // A second blank row separates the main block from the four "_or" links that follow.
		  tpreports.add(new JLabel("   "));
		  	      
		  
		  // The four "_or" links are added right after each is built, rather than collected at the
		  // end. Each reuses a report class from the main block with a named .prpt file in the
		  // second argument. Their text is fixed English, and most tooltips reuse the translated
		  // key of the matching general link.
		  miReport_CountryEntries_or =new JXHyperlink();
		  miReport_CountryEntries_or .setOverrulesActionOnClick(true);
		  miReport_CountryEntries_or .setUnclickedColor(reflabel.getForeground());
		  miReport_CountryEntries_or .setClickedColor(reflabel.getForeground());
		  miReport_CountryEntries_or .setIcon(new ImageIcon("images/report.png"));
		  miReport_CountryEntries_or .setText("Number of entries by NOC");
		  // The tooltip is the translated country-entries key, not the English text shown on the
		  // link.
		  miReport_CountryEntries_or .setToolTipText(Translator.translate("wkf.tournamentpanel.popupmenu.reports.countryentries"));
		  miReport_CountryEntries_or .addActionListener(new ActionListener() {
		          public void actionPerformed(ActionEvent evt) {
		          	// This uses ParticipationReport2, like the continent count link, but with a
		          	// named report file in place of the empty string.
		          	new ParticipationReport2(EventData.getInstance().getNumber(), "or_participation_count_country_continent.prpt", "");
		           }
		   });
		   tpreports.add(miReport_CountryEntries_or);
		      
		   miReport_Stats_or=new JXHyperlink();
		   miReport_Stats_or.setOverrulesActionOnClick(true);
		   miReport_Stats_or.setUnclickedColor(reflabel.getForeground());
		   miReport_Stats_or.setClickedColor(reflabel.getForeground());
		   miReport_Stats_or.setIcon(new ImageIcon("images/report.png"));
		   // Text and tooltip both go through Translator with the English phrase itself as the
		   // key.
		   miReport_Stats_or.setText(Translator.translate("Number of entries by Event"));
		   miReport_Stats_or.setToolTipText(Translator.translate("Number of entries by Event"));
		   miReport_Stats_or.addActionListener(new ActionListener() {
		          public void actionPerformed(ActionEvent evt) {
		        	  // This link's only difference from the statistics link in the main block is
		        	  // the named report file.
		        	  new CategoryStatisticsReport(EventData.getInstance().getNumber(), "or_statistics_NOC.prpt", "");
		          }
		   });
		   tpreports.add(miReport_Stats_or);
		   
		   miReport_ParticipationEntries_or=new JXHyperlink();
		   miReport_ParticipationEntries_or.setOverrulesActionOnClick(true);
		   miReport_ParticipationEntries_or.setUnclickedColor(reflabel.getForeground());
		   miReport_ParticipationEntries_or.setClickedColor(reflabel.getForeground());
		   miReport_ParticipationEntries_or.setIcon(new ImageIcon("images/report.png"));
		   miReport_ParticipationEntries_or.setText("Entry list by NOC");
		   miReport_ParticipationEntries_or.setToolTipText(Translator.translate("wkf.tournamentpanel.popupmenu.reports.participationentries"));
		   miReport_ParticipationEntries_or.addActionListener(new ActionListener() {
		          public void actionPerformed(ActionEvent evt) {
		          	// The same CategoryQuery as the participation entries link, with a named
		          	// report file.
		          	new CategoryQuery(EventData.getInstance().getNumber(), "or_participation_entries_GENERIC.prpt", "");
		          }
		    });
		   tpreports.add(miReport_ParticipationEntries_or);
	      
		   
		   miReport_CountryEntriesCategory2 =new JXHyperlink();
		   miReport_CountryEntriesCategory2 .setOverrulesActionOnClick(true);
		   miReport_CountryEntriesCategory2 .setUnclickedColor(reflabel.getForeground());
		   miReport_CountryEntriesCategory2 .setClickedColor(reflabel.getForeground());
		   miReport_CountryEntriesCategory2 .setIcon(new ImageIcon("images/report.png"));
		   miReport_CountryEntriesCategory2 .setText("Entry list by Event");
		   miReport_CountryEntriesCategory2 .setToolTipText(Translator.translate("report.entiries.in.categories"));
		   miReport_CountryEntriesCategory2 .addActionListener(new ActionListener() {
		       public void actionPerformed(ActionEvent evt) {
		          	// The same class and trailing false as the plain category entry list, with a
		          	// named report file in the second argument.
		          	new CategoryEntryListReport(EventData.getInstance().getNumber(), "or_participation_entries_by_categoryWT.prpt", "", false);
		        }
		   });
		   tpreports.add(miReport_CountryEntriesCategory2);
		  
		
	      // The tournament reports pane is third, above the chart pane.
	      taskPaneContainer.add(tpreports);

	      
      	// view chart =====================================================================================
    	JXTaskPane tpviewchart  = new JXTaskPane();
    	// The title reuses the nominations prefix joined to the chart translation, so it reads
    	// like the nominations pane title with a different suffix.
    	tpviewchart.setTitle(Translator.translate("main.border.nominations.reports")+" - "+Translator.translate("general.chart"));
    	tpviewchart.setSpecial(false);
    	tpviewchart.setCollapsed(false);

    	// The chart links come in four pairs that share text and tooltip. Each pair is told apart
    	// on screen only by its bar or pie icon. In every pair the bar-icon link passes 0 and the
    	// pie-icon link passes 1 to the same static NominationReports method.
    	JXHyperlink jbchartClubEntriesBar = new JXHyperlink();
    	jbchartClubEntriesBar.setOverrulesActionOnClick(true);
    	jbchartClubEntriesBar.setUnclickedColor(reflabel.getForeground());
    	jbchartClubEntriesBar.setClickedColor(reflabel.getForeground());
		jbchartClubEntriesBar.setIcon(new ImageIcon("images/chart_bar.png"));
		jbchartClubEntriesBar.setText(Translator.translate("main.menu.nominations.report.clubs"));
		jbchartClubEntriesBar.setToolTipText(Translator.translate("main.menu.nominations.report.clubs"));
		jbchartClubEntriesBar.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent evt) {
        	   // No EventData value is passed. The chart call receives only the integer.
        	   NominationReports.clubRegistrationsReport(0);
           }
       });
    	
    	JXHyperlink jbchartClubEntriesPie = new JXHyperlink();
    	jbchartClubEntriesPie.setOverrulesActionOnClick(true);
    	jbchartClubEntriesPie.setUnclickedColor(reflabel.getForeground());
    	jbchartClubEntriesPie.setClickedColor(reflabel.getForeground());
		jbchartClubEntriesPie.setIcon(new ImageIcon("images/chart_pie.png"));
		jbchartClubEntriesPie.setText(Translator.translate("main.menu.nominations.report.clubs"));
		jbchartClubEntriesPie.setToolTipText(Translator.translate("main.menu.nominations.report.clubs"));
		jbchartClubEntriesPie.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent evt) {
        	   // The pie-icon partner of the link above, passing 1 to the same method.
        	   NominationReports.clubRegistrationsReport(1);
           }
       });
		
       JXHyperlink jbLvbNennChartBar = new JXHyperlink();
       jbLvbNennChartBar.setOverrulesActionOnClick(true);
       jbLvbNennChartBar.setUnclickedColor(reflabel.getForeground());
       jbLvbNennChartBar.setClickedColor(reflabel.getForeground());
	   jbLvbNennChartBar.setIcon(new ImageIcon("images/chart_bar.png"));
	   jbLvbNennChartBar.setText(Translator.translate("main.menu.nominations.report.federal.ass"));
	   jbLvbNennChartBar.setToolTipText(Translator.translate("main.menu.nominations.report.federal.ass"));
       jbLvbNennChartBar.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent evt) {
        	   // The federal association charts follow the same pattern as the club ones: bar icon
        	   // with 0, pie icon with 1.
        	   NominationReports.federalAssociationReport(0);
           }
       });
		
       JXHyperlink jbLvbNennChartPie = new JXHyperlink();
       jbLvbNennChartPie.setOverrulesActionOnClick(true);
       jbLvbNennChartPie.setUnclickedColor(reflabel.getForeground());
       jbLvbNennChartPie.setClickedColor(reflabel.getForeground());
       jbLvbNennChartPie.setIcon(new ImageIcon("images/chart_pie.png"));
       jbLvbNennChartPie.setText(Translator.translate("main.menu.nominations.report.federal.ass"));
       jbLvbNennChartPie.setToolTipText(Translator.translate("main.menu.nominations.report.federal.ass"));
       jbLvbNennChartPie.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent evt) {
        	   // The pie-icon partner of the federal association bar link.
        	   NominationReports.federalAssociationReport(1);
           }
       });
       
       JXHyperlink jbNatNennChartBar = new JXHyperlink();
       jbNatNennChartBar.setOverrulesActionOnClick(true);
       jbNatNennChartBar.setUnclickedColor(reflabel.getForeground());
       jbNatNennChartBar.setClickedColor(reflabel.getForeground());
       jbNatNennChartBar.setIcon(new ImageIcon("images/chart_bar.png"));
       jbNatNennChartBar.setText(Translator.translate("main.menu.nominations.report.nations"));
       jbNatNennChartBar.setToolTipText(Translator.translate("main.menu.nominations.report.nations"));
       jbNatNennChartBar.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent evt) {
        	   // The nations charts use nationNominationsReport, again with 0 under the bar icon.
        	   NominationReports.nationNominationsReport(0);
           }
       });

       JXHyperlink jbNatNennChartPie = new JXHyperlink();
       jbNatNennChartPie.setOverrulesActionOnClick(true);
       jbNatNennChartPie.setUnclickedColor(reflabel.getForeground());
       jbNatNennChartPie.setClickedColor(reflabel.getForeground());
       jbNatNennChartPie.setIcon(new ImageIcon("images/chart_pie.png"));
       jbNatNennChartPie.setText(Translator.translate("main.menu.nominations.report.nations"));
       jbNatNennChartPie.setToolTipText(Translator.translate("main.menu.nominations.report.nations"));
       jbNatNennChartPie.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent evt) {
        	   // The pie-icon partner of the nations bar link.
        	   NominationReports.nationNominationsReport(1);
           }
       });
   	
       JXHyperlink jbAnzStaChartBar = new JXHyperlink();
       jbAnzStaChartBar.setOverrulesActionOnClick(true);
       jbAnzStaChartBar.setUnclickedColor(reflabel.getForeground());
       jbAnzStaChartBar.setClickedColor(reflabel.getForeground());
       jbAnzStaChartBar.setIcon(new ImageIcon("images/chart_bar.png"));
       jbAnzStaChartBar.setText(Translator.translate("main.menu.nominations.report.count"));
       jbAnzStaChartBar.setToolTipText(Translator.translate("main.menu.nominations.report.count"));
       jbAnzStaChartBar.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent evt) {
        	   // The count charts use countReport. This is a separate path from the count link in
        	   // the nominations pane, which goes through ReportLauncher.showReport.
        	   NominationReports.countReport(0);
           }
       });
       
       JXHyperlink jbAnzStaChartPie = new JXHyperlink();
       jbAnzStaChartPie.setOverrulesActionOnClick(true);
       jbAnzStaChartPie.setUnclickedColor(reflabel.getForeground());
       jbAnzStaChartPie.setClickedColor(reflabel.getForeground());
       jbAnzStaChartPie.setIcon(new ImageIcon("images/chart_pie.png"));
       jbAnzStaChartPie.setText(Translator.translate("main.menu.nominations.report.count"));
       jbAnzStaChartPie.setToolTipText(Translator.translate("main.menu.nominations.report.count"));
       jbAnzStaChartPie.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent evt) {
        	   // The pie-icon partner of the count bar link.
        	   NominationReports.countReport(1);
           }
       });
   
       // Pairs are added side by side, bar before pie, so each pie link sits directly under its
       // bar partner with the same text.
       tpviewchart.add(jbchartClubEntriesBar);
       tpviewchart.add(jbchartClubEntriesPie);
     
       tpviewchart.add(jbLvbNennChartBar);
       tpviewchart.add(jbLvbNennChartPie);
       
       tpviewchart.add(jbNatNennChartBar);
       tpviewchart.add(jbNatNennChartPie);
       
       tpviewchart.add(jbAnzStaChartBar);
       tpviewchart.add(jbAnzStaChartPie);
    
    
       // The chart pane is added last and sits at the bottom of the scrollable container. None of
       // its links is guarded by limited mode.
       taskPaneContainer.add(tpviewchart);
    
 		 
	}
	

}
