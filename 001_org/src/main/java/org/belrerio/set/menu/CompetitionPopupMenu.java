/*
 * Builds the right-click menu for competitions and categories, with contents that depend on the
 * sport the MainFrame singleton reports. When that sport is SPORT_ID_CSENCINOFILIA, the
 * constructor leaves out edit, draw team, weight control, accreditation preview, cancel
 * competitor, cross block, team creation and medical test, and it relabels the accreditation item.
 * Merge, degree of difficulty, routine, their check items, fee and accreditation are always added.
 * The two setters run after construction and check the sport again, because the items they change
 * exist only for other sports.
 */
package org.belrerio.set.menu;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.belrerio.set.config.AppConstants;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;

public class CompetitionPopupMenu extends JPopupMenu {
	private static final long serialVersionUID = 8682877706784131645L;
	private JMenuItem editItem;
	private JMenuItem drawTeamItem;
	private JMenuItem mergeIndividualItem;
	private JMenuItem feeItem;
	private JMenuItem weightControlItem;
	private JMenuItem accreditationItem;
	private JMenuItem accreditationPreviewItem;
	private JMenuItem cancelCompetitorItem;
	private JMenuItem crossBlockItem;
	private JMenuItem createMaleTeamItem;
	private JMenuItem createFemaleTeamItem;
	private JMenuItem createMixedTeamItem;
	private JMenuItem medicalTestItem;
	private JMenuItem degreeDifficultyItem;
	private JMenuItem routineItem;
	private JMenuItem checkItem;

	public CompetitionPopupMenu(final ActionListener listener) {
		// For SPORT_ID_CSENCINOFILIA, editItem and drawTeamItem stay null, and setDrawTeamEnabled
		// relies on that.
		if (MainFrame.getInstance().getSelectedSportdart() != AppConstants.SPORT_ID_CSENCINOFILIA) {
			editItem = new JMenuItem(Translator.translate("main.menu.edit"));
			editItem.setActionCommand(Translator.translate("main.menu.edit"));
			editItem.setIcon(new ImageIcon("images/People_007.gif"));
			editItem.addActionListener(listener);
			add(editItem);
			
			addSeparator();
			
			// The label is the translated edit word plus the draw-team text, with the same string
			// used as the action command.
			drawTeamItem = new JMenuItem(Translator.translate("main.menu.edit")
			+ " " + Translator.translate("main.menu.draw.team"));
			drawTeamItem.setActionCommand(Translator.translate("main.menu.edit")
			+ " " + Translator.translate("main.menu.draw.team"));
			drawTeamItem.setIcon(new ImageIcon("images/People_007.gif"));
			drawTeamItem.addActionListener(listener);
			add(drawTeamItem);
			addSeparator();
		}
		
		// Always present, whatever the sport, like the difficulty and routine items below.
		mergeIndividualItem = new JMenuItem(
				Translator.translate("main.menu.cat.merge.ind"));
		mergeIndividualItem.setActionCommand(Translator
				.translate("main.menu.cat.merge.ind"));
		mergeIndividualItem.setIcon(new ImageIcon("images/ihakup2.gif"));
		mergeIndividualItem.addActionListener(listener);
		add(mergeIndividualItem);	
		addSeparator();
		
		degreeDifficultyItem = new JMenuItem(
				"Define Degree of Difficulty");

		degreeDifficultyItem.setActionCommand("Define Degree of Difficulty");
		degreeDifficultyItem.setIcon(new ImageIcon("images/compnum.png"));
		degreeDifficultyItem.addActionListener(listener);
		add(degreeDifficultyItem);
		
		// check
		checkItem = new JMenuItem(
				"Check Degree of Difficulty Codes");

		checkItem.setActionCommand("Check Degree of Difficulty Codes");
		checkItem.setIcon(new ImageIcon("images/check.gif"));
		checkItem.addActionListener(listener);
		add(checkItem);
		
		
		addSeparator();
		
		
		routineItem = new JMenuItem(
		"Define Routine");

		routineItem.setActionCommand("Define Routine");
		routineItem.setIcon(new ImageIcon("images/compnum.png"));
		routineItem.addActionListener(listener);
		add(routineItem);

		//check
		checkItem = new JMenuItem(
		"Check Routines");

		checkItem.setActionCommand("Check Routines");
		checkItem.setIcon(new ImageIcon("images/check.gif"));
		checkItem.addActionListener(listener);
		add(checkItem);
		
		addSeparator();
		
		// weightcontrol not shown for sport 36
		if (MainFrame.getInstance().getSelectedSportdart() != AppConstants.SPORT_ID_CSENCINOFILIA) {
			// Separator and item are added together, so that sport shows no empty gap.
			weightControlItem = new JMenuItem(
					Translator.translate("weight.control.title"));
			weightControlItem.setActionCommand(Translator
					.translate("weight.control.title"));
			weightControlItem.setIcon(new ImageIcon("images/check.gif"));
			weightControlItem.addActionListener(listener);
			add(weightControlItem);
			addSeparator();
		}
		feeItem = new JMenuItem(Translator.translate("main.fee"));
		feeItem.setActionCommand(Translator.translate("main.fee"));
		feeItem.setIcon(new ImageIcon("images/nenngeld.gif"));
		feeItem.addActionListener(listener);
		add(feeItem);
		addSeparator();

		accreditationItem = new JMenuItem(
				Translator.translate("accreditation"));
		accreditationItem.setActionCommand(Translator
				.translate("accreditation"));
		accreditationItem.setIcon(new ImageIcon("images/sd.png"));
		accreditationItem.addActionListener(listener);
		add(accreditationItem);
		// Only the visible text changes. The action command is still the translated
		// "accreditation" string set above, so the listener handles this item exactly as it does
		// for other sports.
		if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_CSENCINOFILIA) {
			accreditationItem.setText("Stampa Pettorale");
		}
		
		if (MainFrame.getInstance().getSelectedSportdart() != AppConstants.SPORT_ID_CSENCINOFILIA) {
			accreditationPreviewItem = new JMenuItem(
					Translator.translate("accreditation") + " "
					+ Translator.translate("format.preview"));
			accreditationPreviewItem.setActionCommand(Translator
					.translate("accreditation")
					+ " "
					+ Translator.translate("format.preview"));
			accreditationPreviewItem.setIcon(new ImageIcon("images/sd.png"));
			accreditationPreviewItem.addActionListener(listener);
			add(accreditationPreviewItem);
			
			
			// cancel competitors
			addSeparator();
			// Cancel and cross block are fully set up first and then added in a row at the end of
			// this block.
			cancelCompetitorItem = new JMenuItem(
					Translator.translate("draw.cancel.competitor"));
			cancelCompetitorItem.setActionCommand(Translator
					.translate("draw.cancel.competitor"));
			cancelCompetitorItem.setIcon(new ImageIcon("images/cross.png"));
			cancelCompetitorItem.addActionListener(listener);
			
			crossBlockItem = new JMenuItem(
					"Cross BLOCK");
	
			crossBlockItem.setActionCommand("Cross BLOCK");
			crossBlockItem.setIcon(new ImageIcon("images/cancel.png"));
			crossBlockItem.addActionListener(listener);
		
			
			add(cancelCompetitorItem);
			add(crossBlockItem);
			addSeparator();
			
			//create team entries
			
			createMaleTeamItem = new JMenuItem(
					"Create MALE Team from Club Individual Entries");
	
			createMaleTeamItem.setActionCommand("Create MALE Team from Club Individual Entries");
			createMaleTeamItem.setIcon(new ImageIcon("images/MorePeople.gif"));
			createMaleTeamItem.addActionListener(listener);
		
			add(createMaleTeamItem);
			
			createFemaleTeamItem = new JMenuItem(
			"Create FEMALE Team from Club Individual Entries");
			
			createFemaleTeamItem.setActionCommand("Create FEMALE Team from Club Individual Entries");
			createFemaleTeamItem.setIcon(new ImageIcon("images/MorePeople.gif"));
			createFemaleTeamItem.addActionListener(listener);
			
			add(createFemaleTeamItem);
			
			createMixedTeamItem = new JMenuItem(
			"Create MIXED Team from Club Individual Entries");
						
			createMixedTeamItem.setActionCommand("Create MIXED Team from Club Individual Entries");
			createMixedTeamItem.setIcon(new ImageIcon("images/MorePeople.gif"));
			createMixedTeamItem.addActionListener(listener);
						
			add(createMixedTeamItem);
			
			addSeparator();
			
			// medical Test
			
			medicalTestItem = new JMenuItem(
			"Medical Test Date and Validity Period");
						
			medicalTestItem.setActionCommand("Medical Test Date and Validity Period");
			medicalTestItem.setIcon(new ImageIcon("images/doctor_icon.png"));
			medicalTestItem.addActionListener(listener);
						
			add(medicalTestItem);
		}
	}

	/**
	 * Uses the same sport test as the constructor, so it never touches drawTeamItem when that item
	 * was not created. Any exception raised inside is caught and ignored, so the caller gets no
	 * signal.
	 */
	public void setDrawTeamEnabled(boolean isenabled) {
		try {
			if (MainFrame.getInstance().getSelectedSportdart() != AppConstants.SPORT_ID_CSENCINOFILIA) {
				drawTeamItem.setEnabled(isenabled);
			}
		} catch (Exception ex) {

		}
	}
	
	/**
	 * cancelCompetitorItem is created only for sports other than SPORT_ID_CSENCINOFILIA, so the
	 * guard matches the constructor. Exceptions are caught and ignored here too.
	 */
	public void setCancelCompetitorEnabled(boolean isenabled) {
		try {
			if (MainFrame.getInstance().getSelectedSportdart() != AppConstants.SPORT_ID_CSENCINOFILIA) {
				cancelCompetitorItem.setEnabled(isenabled);
			}
		} catch (Exception ex) {

		}
	}
}
