/*
 * Builds the popup for an event node: edit and change items, a cascading reports submenu, and
 * expand all / collapse all. Report items are created in one pass, then given commands, listeners
 * and icons in separate passes, and finally added to the submenu. The add calls, not the creation
 * order, fix the display: 24 leaf items in seven groups separated by six separators. Every leaf
 * item reports to the caller's single ActionListener. Each item's command string is built from the
 * same expression as its label, so the listener tells items apart only by that string.
 */
package org.belrerio.set.popup;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.belrerio.set.i18n2.Translator;

public class EventPopupMenu extends JPopupMenu {

	private static final long serialVersionUID = 8682877706784131645L;

	/**
	 * All labels and commands are read from Translator once, here. A language switch after the
	 * menu is built neither relabels it nor changes the commands it sends.
	 */
	public EventPopupMenu(ActionListener listener) {
		
		// The command is set equal to the label. The listener therefore compares against the
		// translated text, so editing a translation changes what the listener receives.
		JMenuItem mi = new JMenuItem(Translator.translate("main.menu.event.edit"));
		mi.setActionCommand(Translator.translate("main.menu.event.edit"));
		mi.setIcon(new ImageIcon("images/Chart19.gif"));
		mi.addActionListener(listener);
		add(mi);
		
		addSeparator();
		mi = new JMenuItem(Translator.translate("main.menu.event.change"));
		mi.setActionCommand(Translator.translate("main.menu.event.change"));
		mi.setIcon(new ImageIcon("images/Cardfile.gif"));
		mi.addActionListener(listener);
		add(mi);

		addSeparator();
		//  Report dropdown
		JMenu miReportsParent = new JMenu(Translator.translate("wkf.tournamentpanel.popupmenu.reports"));
		miReportsParent.setIcon(new ImageIcon("images/report.png"));
		
		// Each item created here also needs an entry in the command, listener and icon passes
		// below. Without setActionCommand a JMenuItem reports its label text as its command.
		// Without a listener it does nothing when clicked.
		JMenuItem miReport_CountryEntries = new JMenuItem(Translator.translate("wkf.tournamentpanel.popupmenu.reports.countryentries"));
		JMenuItem miReport_ParticipationAll = new JMenuItem(Translator.translate("wkf.tournamentpanel.popupmenu.reports.participationall"));
		JMenuItem miReport_ParticipationEntries = new JMenuItem(Translator.translate("wkf.tournamentpanel.popupmenu.reports.participationentries"));
		// The label mixes a translation with the fixed English suffix " - Weight". The command set
		// later must be built the same way for the listener's match to hold.
		JMenuItem miReport_ParticipationEntriesWeight = new JMenuItem(Translator.translate("report.entiries.in.categories") + " - Weight");
		// The label is not translated, so the command "Team list forms" is the same literal in
		// every language.
		JMenuItem miReport_TeamListForms = new JMenuItem("Team list forms") ;
		JMenuItem miReport_ParticipationEntriesBB = new JMenuItem(Translator.translate("wkf.tournamentpanel.popupmenu.reports.participationentriesbybirth"));
		JMenuItem miReport_ParticipationCount= new JMenuItem(Translator.translate("wkf.tournamentpanel.popupmenu.reports.participationcount"));
		JMenuItem miReport_Stats= new JMenuItem(Translator.translate("wkf.tournamentpanel.popupmenu.reports.statistics"));
		JMenuItem miReport_MedalTable= new JMenuItem(Translator.translate("wkf.tournamentpanel.popupmenu.reports.medaltable"));
		JMenuItem miReport_Classific8= new JMenuItem(Translator.translate("wkf.tournamentpanel.popupmenu.reports.classification8"));
		JMenuItem miReport_Classific3= new JMenuItem(Translator.translate("wkf.tournamentpanel.popupmenu.reports.classification3"));
		JMenuItem miReport_OfficialsCat= new JMenuItem(Translator.translate("wkf.tournamentpanel.popupmenu.reports.officialscat"));
		JMenuItem miReport_OfficialsCountry= new JMenuItem(Translator.translate("wkf.tournamentpanel.popupmenu.reports.officialscountry"));
		JMenuItem miReport_CountryEntriesCategory = new JMenuItem(Translator.translate("report.entiries.in.categories"));
		// If the two keys translated to "Entries" and "Weigh-in", the label and command would be
		// "Entries - Weigh-in". This differs from the item above only while general.weigh.in does
		// not translate to "Weight". If both strings came out equal, the listener could not tell
		// the two items apart.
		JMenuItem miReport_CountryEntriesCategoryWeight = new JMenuItem(Translator.translate("report.entiries.in.categories") + " - " 
																				+ Translator.translate("general.weigh.in"));
		
		// These commands repeat the label expressions word for word. A change to one side must be
		// mirrored on the other, or the listener's comparison against the label text stops
		// matching.
		miReport_CountryEntries.setActionCommand(Translator.translate("wkf.tournamentpanel.popupmenu.reports.countryentries"));
		miReport_ParticipationAll.setActionCommand(Translator.translate("wkf.tournamentpanel.popupmenu.reports.participationall"));
		miReport_ParticipationEntries.setActionCommand(Translator.translate("wkf.tournamentpanel.popupmenu.reports.participationentries"));
		miReport_ParticipationEntriesWeight.setActionCommand(Translator.translate("report.entiries.in.categories") + " - Weight");
		miReport_TeamListForms.setActionCommand("Team list forms");
		miReport_ParticipationEntriesBB.setActionCommand(Translator.translate("wkf.tournamentpanel.popupmenu.reports.participationentriesbybirth"));
		miReport_ParticipationCount.setActionCommand(Translator.translate("wkf.tournamentpanel.popupmenu.reports.participationcount"));
		miReport_Stats.setActionCommand(Translator.translate("wkf.tournamentpanel.popupmenu.reports.statistics"));
		miReport_MedalTable.setActionCommand(Translator.translate("wkf.tournamentpanel.popupmenu.reports.medaltable"));
		miReport_Classific8.setActionCommand(Translator.translate("wkf.tournamentpanel.popupmenu.reports.classification8"));
		miReport_Classific3.setActionCommand(Translator.translate("wkf.tournamentpanel.popupmenu.reports.classification3"));
		miReport_OfficialsCat.setActionCommand(Translator.translate("wkf.tournamentpanel.popupmenu.reports.officialscat"));
		miReport_OfficialsCountry.setActionCommand(Translator.translate("wkf.tournamentpanel.popupmenu.reports.officialscountry"));
		miReport_CountryEntriesCategory.setActionCommand(Translator.translate("report.entiries.in.categories"));
		miReport_CountryEntriesCategoryWeight.setActionCommand(Translator.translate("report.entiries.in.categories") + " - " 
																				+ Translator.translate("general.weigh.in"));
		
		// One shared listener serves every report item, so it must dispatch on getActionCommand
		// and not on the event source.
		miReport_CountryEntries.addActionListener(listener);
		miReport_ParticipationAll.addActionListener(listener);
		miReport_ParticipationEntries.addActionListener(listener);
		miReport_ParticipationEntriesWeight.addActionListener(listener);
		miReport_TeamListForms.addActionListener(listener);
		miReport_ParticipationEntriesBB.addActionListener(listener);
		miReport_ParticipationCount.addActionListener(listener);
		miReport_Stats.addActionListener(listener);
		miReport_MedalTable.addActionListener(listener);
		miReport_Classific8.addActionListener(listener);
		miReport_Classific3.addActionListener(listener);
		miReport_OfficialsCat.addActionListener(listener);
		miReport_OfficialsCountry.addActionListener(listener);
		miReport_CountryEntriesCategory.addActionListener(listener);
		miReport_CountryEntriesCategoryWeight.addActionListener(listener);

		// Each item gets its own ImageIcon loaded from the same relative file path.
		miReport_CountryEntries.setIcon(new ImageIcon("images/report.png"));
		miReport_ParticipationAll.setIcon(new ImageIcon("images/report.png"));
		miReport_ParticipationEntries.setIcon(new ImageIcon("images/report.png"));
		miReport_ParticipationEntriesWeight.setIcon(new ImageIcon("images/report.png"));
		miReport_TeamListForms.setIcon(new ImageIcon("images/report.png"));
		miReport_ParticipationEntriesBB.setIcon(new ImageIcon("images/report.png"));
		miReport_ParticipationCount.setIcon(new ImageIcon("images/report.png"));
		miReport_Stats.setIcon(new ImageIcon("images/report.png"));
		miReport_MedalTable.setIcon(new ImageIcon("images/report.png"));
		miReport_Classific8.setIcon(new ImageIcon("images/report.png"));
		miReport_Classific3.setIcon(new ImageIcon("images/report.png"));
		miReport_OfficialsCat.setIcon(new ImageIcon("images/report.png"));
		miReport_OfficialsCountry.setIcon(new ImageIcon("images/report.png"));
		miReport_CountryEntriesCategory.setIcon(new ImageIcon("images/report.png"));
		miReport_CountryEntriesCategoryWeight.setIcon(new ImageIcon("images/report.png"));

		
		//  Report clubs
		JMenuItem miReport_ParticipationEntriesClub = new JMenuItem(Translator.translate("wkf.tournamentpanel.popupmenu.reports.participationentries") + " " + Translator.translate("general.by.club"));
		// A club variant is its base label plus a space plus the translation of general.by.club.
		// With "Entries" and "by club", the command becomes "Entries by club", distinct from the
		// plain "Entries" item.
		miReport_ParticipationEntriesClub.setActionCommand(Translator.translate("wkf.tournamentpanel.popupmenu.reports.participationentries") + " " + Translator.translate("general.by.club"));
		miReport_ParticipationEntriesClub.addActionListener(listener);
		miReport_ParticipationEntriesClub.setIcon(new ImageIcon("images/report.png"));

		JMenuItem miReport_ParticipationAllClub = new JMenuItem(Translator.translate("wkf.tournamentpanel.popupmenu.reports.participationall") + " " + Translator.translate("general.by.club"));
		miReport_ParticipationAllClub.setActionCommand(Translator.translate("wkf.tournamentpanel.popupmenu.reports.participationall") + " " + Translator.translate("general.by.club"));
		miReport_ParticipationAllClub.addActionListener(listener);
		miReport_ParticipationAllClub.setIcon(new ImageIcon("images/report.png"));

		JMenuItem miReport_ParticipationEntriesBBClub = new JMenuItem(Translator.translate("wkf.tournamentpanel.popupmenu.reports.participationentriesbybirth") + " " + Translator.translate("general.by.club"));
		miReport_ParticipationEntriesBBClub.setActionCommand(Translator.translate("wkf.tournamentpanel.popupmenu.reports.participationentriesbybirth") + " " + Translator.translate("general.by.club"));
		miReport_ParticipationEntriesBBClub.addActionListener(listener);
		miReport_ParticipationEntriesBBClub.setIcon(new ImageIcon("images/report.png"));

		JMenuItem miReport_ParticipationCountClub= new JMenuItem(Translator.translate("wkf.tournamentpanel.popupmenu.reports.participationcount") + " " + Translator.translate("general.by.club"));
		miReport_ParticipationCountClub.setActionCommand(Translator.translate("wkf.tournamentpanel.popupmenu.reports.participationcount") + " " + Translator.translate("general.by.club"));
		miReport_ParticipationCountClub.addActionListener(listener);
		miReport_ParticipationCountClub.setIcon(new ImageIcon("images/report.png"));

		// Club entries uses its own key rather than the by-club suffix.
		JMenuItem miReport_ClubEntries = new JMenuItem(Translator.translate("wkf.tournamentpanel.popupmenu.reports.clubentries"));
		miReport_ClubEntries.setActionCommand(Translator.translate("wkf.tournamentpanel.popupmenu.reports.clubentries"));
		miReport_ClubEntries.addActionListener(listener);
		miReport_ClubEntries.setIcon(new ImageIcon("images/report.png"));

		JMenuItem miReport_OfficialsClub = new JMenuItem(Translator.translate("wkf.tournamentpanel.popupmenu.reports.officialsclub"));
		miReport_OfficialsClub.setActionCommand(Translator.translate("wkf.tournamentpanel.popupmenu.reports.officialsclub"));
		miReport_OfficialsClub.addActionListener(listener);
		miReport_OfficialsClub.setIcon(new ImageIcon("images/report.png"));

		JMenuItem miReport_OfficialsCatClub = new JMenuItem(Translator.translate("wkf.tournamentpanel.popupmenu.reports.officialscat") + " " + Translator.translate("general.by.club"));
		miReport_OfficialsCatClub.setActionCommand(Translator.translate("wkf.tournamentpanel.popupmenu.reports.officialscat") + " " + Translator.translate("general.by.club"));
		miReport_OfficialsCatClub.addActionListener(listener);
		miReport_OfficialsCatClub.setIcon(new ImageIcon("images/report.png"));
		
		// This item joins its parts with " - " rather than the single space used by the club
		// variants. The listener must match this exact spacing.
		JMenuItem miReport_ParticipationCountOfficials= new JMenuItem(Translator.translate("wkf.tournamentpanel.popupmenu.reports.participationcount") + " - " + Translator.translate("accreditation.official.title"));
		miReport_ParticipationCountOfficials.setActionCommand(Translator.translate("wkf.tournamentpanel.popupmenu.reports.participationcount") + " - " + Translator.translate("accreditation.official.title"));
		miReport_ParticipationCountOfficials.addActionListener(listener);
		miReport_ParticipationCountOfficials.setIcon(new ImageIcon("images/report.png"));
		
		// The three result book labels are fixed English. Their commands match the same literals
		// whatever the language.
		JMenuItem miReport_resultbook = new JMenuItem("Result Book - Countries");
		miReport_resultbook.setActionCommand("Result Book - Countries");
		miReport_resultbook.addActionListener(listener);
		miReport_resultbook.setIcon(new ImageIcon("images/report.png"));
		
		JMenuItem miReport_resultbook2 = new JMenuItem("Result Book - Countries and Clubs");
		miReport_resultbook2.setActionCommand("Result Book - Countries and Clubs");
		miReport_resultbook2.addActionListener(listener);
		miReport_resultbook2.setIcon(new ImageIcon("images/report.png"));
		
		JMenuItem miReport_resultbook3 = new JMenuItem("Result Book - Clubs");
		miReport_resultbook3.setActionCommand("Result Book - Clubs");
		miReport_resultbook3.addActionListener(listener);
		miReport_resultbook3.setIcon(new ImageIcon("images/report.png"));

		
		// The result books head the submenu, followed by entry, participation, count, officials,
		// category and team list groups.
		miReportsParent.add(miReport_resultbook);
		miReportsParent.add(miReport_resultbook2);
		miReportsParent.add(miReport_resultbook3);
		
		// These separators go inside the submenu, not the popup, so they divide report groups
		// only.
		miReportsParent.addSeparator();
		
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
		
		miReportsParent.add(miReport_ParticipationCountOfficials);
		miReportsParent.add(miReport_OfficialsCat);
		miReportsParent.add(miReport_OfficialsCatClub);
		miReportsParent.add(miReport_OfficialsCountry);
		miReportsParent.add(miReport_OfficialsClub);
		
		miReportsParent.addSeparator();
		
		miReportsParent.add(miReport_CountryEntriesCategory);
		miReportsParent.add(miReport_ParticipationEntriesWeight);

		// This item is built with the no-argument constructor, and its text is set afterwards.
		// Both label and command put a literal " 1 " between two translations. With "Entries" and
		// "Competitor" that gives "Entries 1 Competitor".
		JMenuItem miReport_CountryEntriesCategory_oneentry = new JMenuItem(); 
		
		miReport_CountryEntriesCategory_oneentry.setIcon(new ImageIcon("images/report.png"));
		miReport_CountryEntriesCategory_oneentry.setText(Translator.translate("report.entiries.in.categories") + " 1 " + Translator.translate("accreditation.competitor.title"));
		miReport_CountryEntriesCategory_oneentry.setActionCommand(Translator.translate("report.entiries.in.categories") + " 1 " + Translator.translate("accreditation.competitor.title"));
		miReport_CountryEntriesCategory_oneentry.addActionListener(listener);

		// Added here, this item sits between the weight item and the weigh-in item, regardless of
		// where it was created.
		miReportsParent.add(miReport_CountryEntriesCategory_oneentry);

		miReportsParent.add(miReport_CountryEntriesCategoryWeight);
		
		miReportsParent.addSeparator();
		
		miReportsParent.add(miReport_TeamListForms);
		
		// Only the finished submenu goes onto the popup. Its children still reach the listener
		// directly, because each one holds the listener itself.
		add(miReportsParent);
		
		// The expand and collapse items use the same keys as the other popup menus here, so a
		// listener shared among them sees identical commands.
		addSeparator();
		mi = new JMenuItem(Translator.translate("general.expandall"));
		mi.setActionCommand(Translator.translate("general.expandall"));
		mi.setIcon(new ImageIcon("images/expandall.png"));
		mi.addActionListener(listener);
		add(mi);

		// No separator is placed between expand and collapse, so the two stay one group.
		mi = new JMenuItem(Translator.translate("general.collapseall"));
		mi.setActionCommand(Translator.translate("general.collapseall"));
		mi.setIcon(new ImageIcon("images/collapseall.png"));
		mi.addActionListener(listener);
		add(mi);
	}

}
