/*
 * Builds an expanded task pane for Russian mode: a master check box, three links that run an
 * export or open windows, and a check box that chooses entry comments as the information source.
 * The master box writes the result-list-complete setting and enables or disables the three links
 * together, while the comments box writes its own setting; both save the settings after every
 * click. The initial state is read from the stored settings only at the end of construction, once
 * every component exists. This ordering also means that all link fields the master box's listener
 * uses are assigned before any click can reach it.
 */
package org.belrerio.set.taskpanes;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;

import org.jdesktop.swingx.JXHyperlink;
import org.jdesktop.swingx.JXTaskPane;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.output.placement.ResultListExporter;
import org.belrerio.set.selection.SelectionFrame;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.qualification.QualificationStatistic;

public class RussianModePane extends JXTaskPane {
		
	private static final long serialVersionUID = 7943843465802305323L;
	private JCheckBox russianModeCheckBox;
	private JXHyperlink russianResultsLink;
	private JXHyperlink russianClubsLink;
	private JXHyperlink russianStatsLink;
	private JCheckBox entryCommentsCheckBox;
	
	public RussianModePane() {
    	buildComponents();		
	}
	
	private void buildComponents() {
		setTitle("Russian Mode");
		setSpecial(false);
        setCollapsed(false);
        
		russianModeCheckBox = new JCheckBox();
		russianModeCheckBox.setText("Activate Russian Mode");
		russianModeCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Only the three links follow the mode; the comments box is left as it is, so it
				// stays usable whether the mode is on or off.
				if(russianModeCheckBox.isSelected()) {
					AppSettings.setRusResultListComplete("true");
					russianResultsLink.setEnabled(true);
					russianClubsLink.setEnabled(true);
					russianStatsLink.setEnabled(true);					
				} else {
					AppSettings.setRusResultListComplete("false");
					russianResultsLink.setEnabled(false);
					russianClubsLink.setEnabled(false);	
					russianStatsLink.setEnabled(false);										
				}
				AppSettings.saveSettings();
			}
		});	
		
		add(russianModeCheckBox);
		
		russianResultsLink = new JXHyperlink();
		// The link runs its own listener on click, and both colours come from the main frame's
		// status label so visited and unvisited links look the same. The main frame instance must
		// therefore exist before this pane is built.
		russianResultsLink.setOverrulesActionOnClick(true);
		russianResultsLink.setUnclickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
		russianResultsLink.setClickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
		russianResultsLink.setText(Translator.translate("main.menu.results.list") + " " + Translator.translate("general.complete") + " (Russia)");
		russianResultsLink.setIcon(new ImageIcon("images/table.gif"));
		
		russianResultsLink.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt){
				ResultListExporter.publishRuResults();
			}
		});
		
		add(russianResultsLink);
		
		// Set up like the results link, with the same colours and icon.
		russianClubsLink = new JXHyperlink();
		russianClubsLink.setOverrulesActionOnClick(true);
		russianClubsLink.setUnclickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
		russianClubsLink.setClickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
		russianClubsLink.setText(Translator.translate("result.list.list.club") + " (Russia)");
		russianClubsLink.setIcon(new ImageIcon("images/table.gif"));
		
		russianClubsLink.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt){
				new SelectionFrame(52);
			}
		});
		
		add(russianClubsLink);
		
		// Set up like the other links but with a different icon.
		russianStatsLink = new JXHyperlink();
		russianStatsLink.setOverrulesActionOnClick(true);
		russianStatsLink.setUnclickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
		russianStatsLink.setClickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
		russianStatsLink.setText("Qualificaton Statistics (Russia)");
		russianStatsLink.setIcon(new ImageIcon("images/formulare.gif"));
		
		russianStatsLink.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt){
				QualificationStatistic.show();
			}
		});
		
		add(russianStatsLink);
		
		entryCommentsCheckBox = new JCheckBox();
		entryCommentsCheckBox.setText("Get information from entry comments (instead of other athlete information)");
		entryCommentsCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if(entryCommentsCheckBox.isSelected()) {
					AppSettings.setSetRusModeUseComments("true");
				} else {
					AppSettings.setSetRusModeUseComments("false");
				}
				AppSettings.saveSettings();
			}
		});	
		
		add(entryCommentsCheckBox);
		
		
		// Only the exact stored value "true" turns the mode on; any other string leaves it off
		// with the links disabled. Calling setSelected here fires no action event, so building the
		// pane saves nothing.
		if (AppSettings.getRusResultListComplete().equals("true")) {
			russianModeCheckBox.setSelected(true);
			russianResultsLink.setEnabled(true);
			russianClubsLink.setEnabled(true);
			russianStatsLink.setEnabled(true);	
			entryCommentsCheckBox.setEnabled(true);
		} else {
			russianModeCheckBox.setSelected(false);
			russianResultsLink.setEnabled(false);
			russianClubsLink.setEnabled(false);			
			russianStatsLink.setEnabled(false);	
			entryCommentsCheckBox.setEnabled(true);
		}
					
		// A new check box starts unselected, so this only ever selects it; any value other than
		// "true" leaves it cleared.
		if (AppSettings.getSetRusModeUseComments().equals("true"))
			entryCommentsCheckBox.setSelected(true);
	}		

}
