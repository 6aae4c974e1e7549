/*
 * Builds the tournament popup: a change-event item, a reports submenu, and the expand/collapse
 * pair. Every leaf item is wired to the same listener and given its translated label as action
 * command. The report items are all created up front; which of them are attached depends on flags
 * read from the MainFrame singleton during construction. When isBrandedNone, isJudgeRole and
 * isBundesligaLogo all return false, the submenu holds entry, participation, statistics, officials
 * and category groups; otherwise it holds only the five officials reports. MainFrame.getInstance()
 * must already be usable when this constructor runs.
 */
package org.belrerio.set.popup;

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
	 * The menu contents are fixed here; later changes to the MainFrame flags are not reflected
	 * until a new instance is built.
	 */
	public TournamentPopupMenu(ActionListener listener) {
		JMenuItem mi = new JMenuItem(Translator.translate("main.menu.event.change"));
		mi.setActionCommand(Translator.translate("main.menu.event.change"));
		mi.setIcon(new ImageIcon("images/Cardfile.gif"));
		mi.addActionListener(listener);
		this.add(mi);

		this.addSeparator();
		
		// The submenu itself gets no action command or listener; only its leaf items fire events,
		// and it shows in the popup as a cascading entry.
		JMenu miReportsParent = new JMenu(Translator.translate("wkf.tournamentpanel.popupmenu.reports"));
		miReportsParent.setIcon(new ImageIcon("images/report.png"));
		
		// Items are created in one pass and configured in the parallel blocks below (command,
		// listener, icon). A new report needs a line in each block, or it will not reach the
		// listener or will have no icon.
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
		JMenuItem miReport_CountryEntriesCategory = new JMenuItem(Translator.translate("report.entiries.in.categories"));
		// Label and command join two translations with " - ". For example, translations A and B
		// give "A - B", which keeps it apart from the plain category-entries command A.
		JMenuItem miReport_CountryEntriesCategoryWeight = new JMenuItem(Translator.translate("report.entiries.in.categories") + " - " + Translator.translate("general.weigh.in"));

		// Each command repeats its label's translation exactly, so command strings vary with
		// language and must be built the same way wherever they are matched.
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
		miReport_CountryEntriesCategory.setActionCommand(Translator.translate("report.entiries.in.categories"));
		miReport_CountryEntriesCategoryWeight.setActionCommand(Translator.translate("report.entiries.in.categories") + " - " + Translator.translate("general.weigh.in"));

		miReport_CountryEntries.addActionListener(listener);
		miReport_ParticipationAll.addActionListener(listener);
		miReport_ParticipationEntries.addActionListener(listener);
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

		// Every report item uses the same icon file, loaded by a path relative to the process
		// working directory.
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
		miReport_CountryEntriesCategoryWeight.setIcon(new ImageIcon("images/report.png"));

		// Additional items
		JMenuItem miReport_ParticipationEntriesClub = new JMenuItem(Translator.translate("wkf.tournamentpanel.popupmenu.reports.participationentries") + " " + Translator.translate("general.by.club"));
		// The by-club variants append a space and the by-club translation to a base report's label
		// and command, so base P and suffix C give "P C". Each of these is configured fully where
		// it is created rather than in the blocks above.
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

		JMenuItem miReport_ParticipationCountClub = new JMenuItem(Translator.translate("wkf.tournamentpanel.popupmenu.reports.participationcount") + " " + Translator.translate("general.by.club"));
		miReport_ParticipationCountClub.setActionCommand(Translator.translate("wkf.tournamentpanel.popupmenu.reports.participationcount") + " " + Translator.translate("general.by.club"));
		miReport_ParticipationCountClub.addActionListener(listener);
		miReport_ParticipationCountClub.setIcon(new ImageIcon("images/report.png"));

		// Club entries and officials-by-club use their own keys instead of the by-club suffix.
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
		// This item is created empty and given its text afterwards. Its label and command insert "
		// 1 " between the category-entries and competitor translations, giving "A 1 B" for
		// translations A and B.
		JMenuItem miReport_CountryEntriesCategory_oneentry = new JMenuItem();
		miReport_CountryEntriesCategory_oneentry.setIcon(new ImageIcon("images/report.png"));
		miReport_CountryEntriesCategory_oneentry.setText(Translator.translate("report.entiries.in.categories") + " 1 " + Translator.translate("accreditation.competitor.title"));
		miReport_CountryEntriesCategory_oneentry.setActionCommand(Translator.translate("report.entiries.in.categories") + " 1 " + Translator.translate("accreditation.competitor.title"));
		miReport_CountryEntriesCategory_oneentry.addActionListener(listener);
		
		// Joins the participation-count and official-title translations with " - ", keeping this
		// command distinct from the plain and by-club count commands.
		JMenuItem miReport_ParticipationCountOfficials = new JMenuItem(Translator.translate("wkf.tournamentpanel.popupmenu.reports.participationcount") + " - " + Translator.translate("accreditation.official.title"));
		miReport_ParticipationCountOfficials.setActionCommand(Translator.translate("wkf.tournamentpanel.popupmenu.reports.participationcount") + " - " + Translator.translate("accreditation.official.title"));
		miReport_ParticipationCountOfficials.addActionListener(listener);
		miReport_ParticipationCountOfficials.setIcon(new ImageIcon("images/report.png"));
		
		// The three flags are read through getInstance on each call, and the same test is repeated
		// below. Both optional groups therefore appear or vanish together as long as the flags do
		// not change while the constructor runs. Within each group, a base report is followed by
		// its by-club variant.
		if (!MainFrame.getInstance().isBrandedNone() && !MainFrame.getInstance().isJudgeRole() && !MainFrame.getInstance().isBundesligaLogo()) {
			miReportsParent.add(miReport_CountryEntries);
			miReportsParent.add(miReport_ClubEntries);
			// Separators are added only inside the guarded block, so when it is skipped the
			// submenu starts directly with the officials reports and has no leading divider.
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
		}

	    // The officials reports are added unconditionally, so the submenu is never empty: with
	    // both guarded groups excluded it still holds these five items.
	    miReportsParent.add(miReport_ParticipationCountOfficials);
		miReportsParent.add(miReport_OfficialsCat);
		miReportsParent.add(miReport_OfficialsCatClub);
		miReportsParent.add(miReport_OfficialsCountry);
		miReportsParent.add(miReport_OfficialsClub);

		if (!MainFrame.getInstance().isBrandedNone() && !MainFrame.getInstance().isJudgeRole() && !MainFrame.getInstance().isBundesligaLogo()) {
			// This separator sits inside the guarded block, so no divider trails the officials
			// group when the category reports are hidden.
			miReportsParent.addSeparator();
			
			miReportsParent.add(miReport_CountryEntriesCategory);
			miReportsParent.add(miReport_CountryEntriesCategory_oneentry);
			miReportsParent.add(miReport_CountryEntriesCategoryWeight);
		}

		// The submenu is placed after the change-event item and its separator, and before the
		// expand/collapse pair.
		this.add(miReportsParent);

		this.addSeparator();		
		
		// mi is reused for the last two items, which repeat the expand/collapse pair and commands
		// used by the other popup menus in this package.
		mi = new JMenuItem(Translator.translate("general.expandall"));
		mi.setActionCommand(Translator.translate("general.expandall"));
		mi.setIcon(new ImageIcon("images/expandall.png"));
		mi.addActionListener(listener);
		this.add(mi);

		mi = new JMenuItem(Translator.translate("general.collapseall"));
		mi.setActionCommand(Translator.translate("general.collapseall"));
		mi.setIcon(new ImageIcon("images/collapseall.png"));
		mi.addActionListener(listener);
		this.add(mi);
	}
}
