/*
 * Shows five round-robin ranking values in editable fields and lets the user save them or clear
 * them. The fields are filled from ScoreCalculator getters. save checks each text with
 * InputValidator.checkInteger and writes the trimmed texts to AppSettings only if all five pass.
 * Both save and resetToDefaults refill the fields from ScoreCalculator after saving, so the fields
 * show what the calculator reports rather than the typed text.
 */
package org.belrerio.set.taskpanes;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.jdesktop.swingx.JXTaskPane;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.validation.InputValidator;

public class RankingValuesPanel extends JXTaskPane  {
	
	/**
	 * These are fields so save and resetToDefaults can read and refill them. The getters used to
	 * fill them are: won from getWinPoints, tie from getTiePoints, score from getDefeatPoints,
	 * opponent score from getWonAgainstPoints, and difference from getPointsDiffWeight.
	 */
	private JTextField wonPointsField, tiePointsField, scorePriorityField, opponentScorePriorityField, scoreDifferencePriorityField;
	private JButton saveButton,deleteButton;	
	private static final long serialVersionUID = 7943843465802305323L;
	
    public RankingValuesPanel() {
		buildLayout();
	}
    
    private void buildLayout() {
		
		this.setTitle(Translator.translate("general.roundrobin")+" Ranking Values"); 
		this.setSpecial(false);
		this.setCollapsed(false);	

		JPanel jpsettings = new JPanel();
		// Six rows of two cells: five label and field pairs, then an empty label with the button
		// panel beside it.
		jpsettings.setLayout(new GridLayout(6, 2));
		
		// save only checks that each text passes InputValidator.checkInteger; the ranges given in
		// these labels are for the user and are not enforced in this class.
		jpsettings.add(new JLabel("Points for WON match (valid values: between 1 to 100; 0 = not counting)"));
		wonPointsField=new JTextField();
		wonPointsField.setText(""+org.belrerio.set.mode.elimination.auslosung.ranking.ScoreCalculator.getWinPoints());
		jpsettings.add(wonPointsField);
		
		jpsettings.add(new JLabel("Points for TIE match (valid values: between 1 to 100; 0 = not counting)"));
		tiePointsField=new JTextField();
		tiePointsField.setText(""+org.belrerio.set.mode.elimination.auslosung.ranking.ScoreCalculator.getTiePoints());
		jpsettings.add(tiePointsField);
		
		jpsettings.add(new JLabel("Priority of Score made (valid values: between 1 to 10; 0 = not counting)"));
		scorePriorityField=new JTextField();
		scorePriorityField.setText(""+org.belrerio.set.mode.elimination.auslosung.ranking.ScoreCalculator.getDefeatPoints());
		jpsettings.add(scorePriorityField);
		
		jpsettings.add(new JLabel("Priority of Score made by opponent (valid values: between -1 to -10; 0 = not counting)"));
		opponentScorePriorityField=new JTextField();
		opponentScorePriorityField.setText(""+org.belrerio.set.mode.elimination.auslosung.ranking.ScoreCalculator.getWonAgainstPoints());
		jpsettings.add(opponentScorePriorityField);
		
		jpsettings.add(new JLabel("Priority of Score difference (valid values: between 1 to 10; 0 = not counting)"));
		scoreDifferencePriorityField=new JTextField();
		scoreDifferencePriorityField.setText(""+org.belrerio.set.mode.elimination.auslosung.ranking.ScoreCalculator.getPointsDiffWeight());
		jpsettings.add(scoreDifferencePriorityField);
		
		// This empty cell puts the button panel into the second column of the last row.
		jpsettings.add(new JLabel(""));
		
		JPanel jpbuttons=new JPanel();
		saveButton=new JButton();
		saveButton.setText(Translator.translate("general.save"));	
		saveButton.setIcon(new ImageIcon("images/save.gif"));
		saveButton.setToolTipText(Translator.translate("general.save"));		
		saveButton.addActionListener(new ActionListener() {				
			public void actionPerformed(final ActionEvent evt) {
				save();			
			}
		});
		
		jpbuttons.add(saveButton);
		
		deleteButton=new JButton();
		deleteButton.setText(Translator.translate("registration.regind.delete"));	
		deleteButton.setIcon(new ImageIcon("images/delete.png"));
		deleteButton.setToolTipText(Translator.translate("registration.regind.delete"));		
		deleteButton.addActionListener(new ActionListener() {				
			public void actionPerformed(final ActionEvent evt) {
				resetToDefaults();					
			}
		});
		
		jpbuttons.add(deleteButton);
		
		jpsettings.add(jpbuttons);
		
		this.add(jpsettings);
		
	}
    
    /**
     * All five checks run before anything is written, so one rejected value leaves every setting
     * unchanged and the method returns without saving.
     */
    public void save(){
    	// validating setting inputs
    	
    	if(!InputValidator.checkInteger(wonPointsField.getText())){
    		return;
    	}
    	
    	if(!InputValidator.checkInteger(tiePointsField.getText())){
    		return;
    	}
    	
    	if(!InputValidator.checkInteger(scorePriorityField.getText())){
    		return;
    	}
    	
    	if(!InputValidator.checkInteger(opponentScorePriorityField.getText())){
    		return;
    	}
    	
    	if(!InputValidator.checkInteger(scoreDifferencePriorityField.getText())){
    		return;
    	}
    	
    	// Everything ok so far. Save values
    	AppSettings.setSetRoundRobinPointsWon(wonPointsField.getText().trim());
    	AppSettings.setSetRoundRobinPointsTie(tiePointsField.getText().trim());
    	AppSettings.setSetRoundRobinPointsScore(scorePriorityField.getText().trim());
    	AppSettings.setSetRoundRobinPointsScoreOther(opponentScorePriorityField.getText().trim());
    	AppSettings.setSetRoundRobinPointsScoreDiff(scoreDifferencePriorityField.getText().trim());
    	
    	AppSettings.saveSettings();
    	
    	// The fields are refilled from ScoreCalculator, not from the typed text, so they show the
    	// values the calculator reports after the save.
    	wonPointsField.setText(""+org.belrerio.set.mode.elimination.auslosung.ranking.ScoreCalculator.getWinPoints());
		tiePointsField.setText(""+org.belrerio.set.mode.elimination.auslosung.ranking.ScoreCalculator.getTiePoints());
		scorePriorityField.setText(""+org.belrerio.set.mode.elimination.auslosung.ranking.ScoreCalculator.getDefeatPoints());
		opponentScorePriorityField.setText(""+org.belrerio.set.mode.elimination.auslosung.ranking.ScoreCalculator.getWonAgainstPoints());
		scoreDifferencePriorityField.setText(""+org.belrerio.set.mode.elimination.auslosung.ranking.ScoreCalculator.getPointsDiffWeight());
    	
    }
    
    /**
     * Writes empty strings to all five settings, saves, and then refills the fields from
     * ScoreCalculator, so they show whatever the calculator returns once the settings are blank.
     * Any exception is printed, and the steps after it are skipped.
     */
    public void resetToDefaults(){
    	
    	try{
    		AppSettings.setSetRoundRobinPointsWon("");
        	AppSettings.setSetRoundRobinPointsTie("");
        	AppSettings.setSetRoundRobinPointsScore("");
        	AppSettings.setSetRoundRobinPointsScoreOther("");
        	AppSettings.setSetRoundRobinPointsScoreDiff("");
        	
        	AppSettings.saveSettings();
        	
        	wonPointsField.setText(""+org.belrerio.set.mode.elimination.auslosung.ranking.ScoreCalculator.getWinPoints());
    		tiePointsField.setText(""+org.belrerio.set.mode.elimination.auslosung.ranking.ScoreCalculator.getTiePoints());
    		scorePriorityField.setText(""+org.belrerio.set.mode.elimination.auslosung.ranking.ScoreCalculator.getDefeatPoints());
    		opponentScorePriorityField.setText(""+org.belrerio.set.mode.elimination.auslosung.ranking.ScoreCalculator.getWonAgainstPoints());
    		scoreDifferencePriorityField.setText(""+org.belrerio.set.mode.elimination.auslosung.ranking.ScoreCalculator.getPointsDiffWeight());
    		
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    	
   }
}
