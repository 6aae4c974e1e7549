/*
 * Builds the tournament panel's popup from a change-event item and a reports submenu, and routes
 * every item's clicks to the one ActionListener given to the constructor. The items carry no logic
 * of their own: the listener has to tell them apart by action command. Each command equals the
 * item's translated label, sometimes joined from several translation keys. The submenu's content
 * is chosen once, at construction, by asking the MainFrame singleton about branding and user role.
 * So MainFrame must already exist, and the menu does not change if those settings change later.
 */
package org.belrerio.set.ui.menu.tournament;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;

public class TournamentPopupMenu extends JPopupMenu {

	private static final long serialVersionUID = 8682877706784131645L;
	
	/**
	 * The caller's listener is shared by all items, so it must recognise each command string built
	 * below, including joined ones such as a report label plus a space plus the translated by-club
	 * text.
	 */
	public TournamentPopupMenu(ActionListener actionlistener) { 

    	// change event menu entry
    	JMenuItem miChangeEvent = new JMenuItem(Translator.translate("main.menu.event.change"));
    	miChangeEvent.setIcon(new ImageIcon("images/Cardfile.gif"));
    	miChangeEvent.setActionCommand(Translator.translate("main.menu.event.change"));
    	// Clicking this entry only fires the shared listener; the event change itself happens
    	// there.
    	miChangeEvent.addActionListener(actionlistener);
    	add(miChangeEvent);
       	// Separates the event entry from the reports submenu, which is added at the very end.
       	addSeparator();        	
                   
        // report submenu
    	JMenu miReportsParent = new JMenu(Translator.translate("wkf.tournamentpanel.popupmenu.reports"));
    	// The submenu is filled completely and only added to the popup in the last statement,
    	// after the role and branding checks have chosen its items.
    	miReportsParent.setIcon(new ImageIcon("images/report.png"));
    	
    	// Thirteen items are created here and then get their commands, listeners and icons in
    	// three separate passes below, so an item added to this block needs a line in each pass.
    	JMenuItem miReport_CountryEntries = new JMenuItem(Translator.translate("wkf.tournamentpanel.popupmenu.reports.countryentries"));
    	JMenuItem miReport_ParticipationAll = new JMenuItem(Translator.translate("wkf.tournamentpanel.popupmenu.reports.participationall"));
    	JMenuItem miReport_ParticipationEntries = new JMenuItem(Translator.translate("wkf.tournamentpanel.popupmenu.reports.participationentries"));
    	JMenuItem miReport_ParticipationEntriesBB = new JMenuItem(Translator.translate("wkf.tournamentpanel.popupmenu.reports.participationentriesbybirth"));
    	JMenuItem miReport_ParticipationCount = new JMenuItem(Translator.translate("wkf.tournamentpanel.popupmenu.reports.participationcount"));
    	JMenuItem miReport_Stats = new JMenuItem(Translator.translate("wkf.tournamentpanel.popupmenu.reports.statistics"));
    	JMenuItem miReport_MedalTable = new JMenuItem(Translator.translate("wkf.tournamentpanel.popupmenu.reports.medaltable"));
    	JMenuItem miReport_Classific8 = new JMenuItem(Translator.translate("wkf.tournamentpanel.popupmenu.reports.classification8"));
    	JMenuItem miReport_Classific3 = new JMenuItem(Translator.translate("wkf.tournamentpanel.popupmenu.reports.classification3"));
    	JMenuItem miReport_OfficialsCat = new JMenuItem(Translator.translate("wkf.tournamentpanel.popupmenu.reports.officialscat"));
    	JMenuItem miReport_OfficialsCountry = new JMenuItem(Translator.translate("wkf.tournamentpanel.popupmenu.reports.officialscountry"));
    	JMenuItem miReport_CountryEntriesCategory = new JMenuItem(Translator.
    			translate("report.entiries.in.categories"));
    	// report for weigh-in
    	JMenuItem miReport_CountryEntriesCategoryWeight = new JMenuItem(Translator.
    			translate("report.entiries.in.categories")+" - "+Translator.translate("general.weigh.in"));
    	// Each command is set to exactly the label text, so the listener compares against the
    	// label in the current language; the weigh-in variant joins two translations with " - ",
    	// e.g. "<entries in categories> - <weigh-in>".
    	miReport_CountryEntries.setActionCommand(Translator.translate("wkf.tournamentpanel.popupmenu.reports.countryentries"));
    	miReport_ParticipationAll.setActionCommand(Translator.translate("wkf.tournamentpanel.popupmenu.reports.participationall"));
    	miReport_ParticipationEntries.setActionCommand(Translator.translate("wkf.tournamentpanel.popupmenu.reports.participationentries"));
    	miReport_ParticipationEntriesBB.setActionCommand(Translator.translate("wkf.tournamentpanel.popupmenu.reports.participationentriesbybirth"));
    	miReport_ParticipationCount.setActionCommand(Translator.translate("wkf.tournamentpanel.popupmenu.reports.participationcount"));
    	miReport_Stats.setActionCommand(Translator.translate("wkf.tournamentpanel.popupmenu.reports.statistics"));
    	miReport_MedalTable.setActionCommand(Translator.translate("wkf.tournamentpanel.popupmenu.reports.medaltable"));
    	miReport_Classific8.setActionCommand(Translator.translate("wkf.tournamentpanel.popupmenu.reports.classification8"));
    	miReport_Classific3.setActionCommand(Translator.translate("wkf.tournamentpanel.popupmenu.reports.classification3"));
    	miReport_OfficialsCat.setActionCommand(Translator.translate("wkf.tournamentpanel.popupmenu.reports.officialscat"));
    	miReport_OfficialsCountry.setActionCommand(Translator.translate("wkf.tournamentpanel.popupmenu.reports.officialscountry"));
    	miReport_CountryEntriesCategory.setActionCommand(Translator.
    			translate("report.entiries.in.categories"));
    	// report for weigh-in
    	miReport_CountryEntriesCategoryWeight.setActionCommand(Translator.
    			translate("report.entiries.in.categories")+" - "+Translator.translate("general.weigh.in"));
    	// Every report item fires the same listener as the change-event entry; none has a handler
    	// of its own.
    	miReport_CountryEntries.addActionListener(actionlistener);
    	miReport_ParticipationAll.addActionListener(actionlistener);
    	miReport_ParticipationEntries.addActionListener(actionlistener);
    	miReport_ParticipationEntriesBB.addActionListener(actionlistener);
    	miReport_ParticipationCount.addActionListener(actionlistener);
    	miReport_Stats.addActionListener(actionlistener);
    	miReport_MedalTable.addActionListener(actionlistener);
    	miReport_Classific8.addActionListener(actionlistener);
    	miReport_Classific3.addActionListener(actionlistener);
    	miReport_OfficialsCat.addActionListener(actionlistener);
    	miReport_OfficialsCountry.addActionListener(actionlistener);
    	miReport_CountryEntriesCategory.addActionListener(actionlistener);
    	// report for weigh-in
    	miReport_CountryEntriesCategoryWeight.addActionListener(actionlistener);
    	// All report items show the same icon file, each through its own ImageIcon instance.
    	miReport_CountryEntries.setIcon(new ImageIcon("images/report.png"));
    	miReport_ParticipationAll.setIcon(new ImageIcon("images/report.png"));
    	miReport_ParticipationEntries.setIcon(new ImageIcon("images/report.png"));
    	miReport_ParticipationEntriesBB.setIcon(new ImageIcon("images/report.png"));
    	miReport_ParticipationCount.setIcon(new ImageIcon("images/report.png"));
    	miReport_Stats.setIcon(new ImageIcon("images/report.png"));
    	miReport_MedalTable.setIcon(new ImageIcon("images/report.png"));
    	miReport_Classific8.setIcon(new ImageIcon("images/report.png"));
    	miReport_Classific3.setIcon(new ImageIcon("images/report.png"));
    	miReport_OfficialsCat.setIcon(new ImageIcon("images/report.png"));
    	miReport_OfficialsCountry.setIcon(new ImageIcon("images/report.png"));
    	miReport_CountryEntriesCategory.setIcon(new ImageIcon("images/report.png"));
    	// report for weigh-in
    	miReport_CountryEntriesCategoryWeight.setIcon(new ImageIcon("images/report.png"));
    	// reports by club
    	JMenuItem miReport_ParticipationEntriesClub = new JMenuItem(Translator.
    			translate("wkf.tournamentpanel.popupmenu.reports.participationentries")+
    							" "+Translator.translate("general.by.club"));
    	// Club variants reuse a base report key and append a space and the by-club translation, in
    	// both label and command; e.g. a base text "Participation entries" with suffix "by club"
    	// yields "Participation entries by club", differing from the base item's command only by
    	// that suffix.
    	miReport_ParticipationEntriesClub.setActionCommand(
    			Translator.translate("wkf.tournamentpanel.popupmenu.reports.participationentries")+
    			" "+Translator.translate("general.by.club"));
    	miReport_ParticipationEntriesClub.addActionListener(actionlistener);
    	miReport_ParticipationEntriesClub.setIcon(new ImageIcon("images/report.png"));

    	// Built the same way from the participation-all key, so its command is the
    	// participation-all text plus " " plus the by-club text.
    	JMenuItem miReport_ParticipationAllClub = new JMenuItem(Translator.
    			translate("wkf.tournamentpanel.popupmenu.reports.participationall")+
    							" "+Translator.translate("general.by.club"));
    	miReport_ParticipationAllClub.setActionCommand(
    			Translator.translate("wkf.tournamentpanel.popupmenu.reports.participationall")+
    			" "+Translator.translate("general.by.club"));
    	miReport_ParticipationAllClub.addActionListener(actionlistener);
    	miReport_ParticipationAllClub.setIcon(new ImageIcon("images/report.png"));

    	// Same suffix pattern applied to the entries-by-birth key.
    	JMenuItem miReport_ParticipationEntriesBBClub = new JMenuItem(Translator.
    			translate("wkf.tournamentpanel.popupmenu.reports.participationentriesbybirth")+
    							" "+Translator.translate("general.by.club"));
    	miReport_ParticipationEntriesBBClub.setActionCommand(
    			Translator.translate("wkf.tournamentpanel.popupmenu.reports.participationentriesbybirth")+
    							" "+Translator.translate("general.by.club"));
    	miReport_ParticipationEntriesBBClub.addActionListener(actionlistener);
    	miReport_ParticipationEntriesBBClub.setIcon(new ImageIcon("images/report.png"));

    	// Same suffix pattern applied to the participation-count key; a separate officials variant
    	// of this key is built further down with " - " instead.
    	JMenuItem miReport_ParticipationCountClub = new JMenuItem(Translator.
    			translate("wkf.tournamentpanel.popupmenu.reports.participationcount")+
    							" "+Translator.translate("general.by.club"));
    	miReport_ParticipationCountClub.setActionCommand(
    			Translator.translate("wkf.tournamentpanel.popupmenu.reports.participationcount")+
    			" "+Translator.translate("general.by.club"));
    	miReport_ParticipationCountClub.addActionListener(actionlistener);
    	miReport_ParticipationCountClub.setIcon(new ImageIcon("images/report.png"));
    	
    	// club report for entries
    	JMenuItem miReport_ClubEntries = new JMenuItem(Translator.
    			translate("wkf.tournamentpanel.popupmenu.reports.clubentries"));
    	// Single-key item: label and command both come from one translation, with no suffix.
    	miReport_ClubEntries.setActionCommand(
    			Translator.translate("wkf.tournamentpanel.popupmenu.reports.clubentries"));
    	miReport_ClubEntries.addActionListener(actionlistener);
    	miReport_ClubEntries.setIcon(new ImageIcon("images/report.png"));
    	// report officials per club
    	JMenuItem miReport_OfficialsClub = new JMenuItem(Translator.
    			translate("wkf.tournamentpanel.popupmenu.reports.officialsclub"));
    	// Officials per club, also from a single key; it lands in the officials group, which is
    	// shown in every case.
    	miReport_OfficialsClub.setActionCommand(
    			Translator.translate("wkf.tournamentpanel.popupmenu.reports.officialsclub"));
    	miReport_OfficialsClub.addActionListener(actionlistener);
    	miReport_OfficialsClub.setIcon(new ImageIcon("images/report.png"));
    	// report officials per club per category
    	JMenuItem miReport_OfficialsCatClub = new JMenuItem(Translator.
    			translate("wkf.tournamentpanel.popupmenu.reports.officialscat")+
    			" "+Translator.translate("general.by.club"));
    	// Officials-by-category with the by-club suffix; unlike the club participation items, it
    	// is added whatever the role or branding.
    	miReport_OfficialsCatClub.setActionCommand(
    			Translator.translate("wkf.tournamentpanel.popupmenu.reports.officialscat")+
    			" "+Translator.translate("general.by.club"));
    	miReport_OfficialsCatClub.addActionListener(actionlistener);
    	miReport_OfficialsCatClub.setIcon(new ImageIcon("images/report.png"));    	
    	// report categories with one participant
    	JMenuItem miReport_CountryEntriesCategory_oneentry = new JMenuItem();
    	// Created without text and then labelled afterwards; the label joins the category-entries
    	// text, " 1 " and the competitor title, e.g. "<entries in categories> 1 <competitor>", and
    	// the command repeats that string exactly.
    	miReport_CountryEntriesCategory_oneentry.setIcon(new ImageIcon("images/report.png"));
    	miReport_CountryEntriesCategory_oneentry.setText(Translator.
    			translate("report.entiries.in.categories")+" 1 "+
    			Translator.translate("accreditation.competitor.title"));
    	miReport_CountryEntriesCategory_oneentry.setActionCommand(Translator.
    			translate("report.entiries.in.categories")+" 1 "+
    			Translator.translate("accreditation.competitor.title"));
    	// Joins the same shared listener as all other report items.
    	miReport_CountryEntriesCategory_oneentry.addActionListener(actionlistener);        	
    	// participation count with officials
    	JMenuItem miReport_ParticipationCountOfficials = new JMenuItem(Translator.
    			translate("wkf.tournamentpanel.popupmenu.reports.participationcount")+
    							" - "+Translator.translate("accreditation.official.title"));
    	// The command joins the participation-count and official-title translations with " - ",
    	// matching the label, so it cannot be confused with the by-club count item.
    	miReport_ParticipationCountOfficials.setActionCommand(
    			Translator.translate("wkf.tournamentpanel.popupmenu.reports.participationcount")+
    			" - "+Translator.translate("accreditation.official.title"));
    	miReport_ParticipationCountOfficials.addActionListener(actionlistener);
    	miReport_ParticipationCountOfficials.setIcon(new ImageIcon("images/report.png"));
    	
    	// hide some reports depending on branding and user role
		if (!MainFrame.getInstance().isBrandedNone() 
				&& !MainFrame.getInstance().isLeagueLogo()
				&& !MainFrame.getInstance().isJudgeRole()) {
    		// These items are added only when MainFrame reports none of the three states (no
    		// branding, league logo, judge role). They cover country and club entries, the
    		// participation reports with their club variants, the counts and statistics, and the
    		// medal and classification tables, grouped by separators. In any other case they are
    		// left out entirely.
    		miReportsParent.add(miReport_CountryEntries);
    		miReportsParent.add(miReport_ClubEntries);
    		miReportsParent.addSeparator();
    		miReportsParent.add(miReport_ParticipationAll);
    		miReportsParent.add(miReport_ParticipationAllClub);	    	
    		miReportsParent.add(miReport_ParticipationEntries);
    		miReportsParent.add(miReport_ParticipationEntriesClub);	    	
    		miReportsParent.add(miReport_ParticipationEntriesBB);
    		miReportsParent.add(miReport_ParticipationEntriesBBClub);
    		miReportsParent.addSeparator();
    		miReportsParent.add(miReport_ParticipationCount);
    		miReportsParent.add(miReport_ParticipationCountClub);
    		miReportsParent.add(miReport_Stats);
    		miReportsParent.addSeparator();
    		miReportsParent.add(miReport_MedalTable);
    		miReportsParent.add(miReport_Classific8);
    		miReportsParent.add(miReport_Classific3);
    		// This trailing separator divides the groups above from the officials items that
    		// follow.
    		miReportsParent.addSeparator();
		}
    	// The five officials reports are added in every case; when the test above fails they are
    	// the first items and the submenu starts without a separator.
    	miReportsParent.add(miReport_ParticipationCountOfficials);
    	miReportsParent.add(miReport_OfficialsCat);
    	miReportsParent.add(miReport_OfficialsCatClub);
    	miReportsParent.add(miReport_OfficialsCountry);
    	miReportsParent.add(miReport_OfficialsClub);
		// Repeats the same three-part test, reading MainFrame again rather than reusing the first
		// result, to place the category-entries reports after the officials group.
		if (!MainFrame.getInstance().isBrandedNone() 
				&& !MainFrame.getInstance().isLeagueLogo()
				&& !MainFrame.getInstance().isJudgeRole()) {
	    	// The separator is added only together with these reports, so the officials group ends
	    	// the submenu cleanly when they are hidden.
	    	miReportsParent.addSeparator();
	    	miReportsParent.add(miReport_CountryEntriesCategory);
	    	miReportsParent.add(miReport_CountryEntriesCategory_oneentry);
	    	miReportsParent.add(miReport_CountryEntriesCategoryWeight);
    	}
    	// Adding the submenu last places all reports below the change-event entry and its
    	// separator.
    	add(miReportsParent);
	}

}
