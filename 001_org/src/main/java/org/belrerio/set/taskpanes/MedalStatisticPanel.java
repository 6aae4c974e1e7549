/*
 * Lets the user set the per-place multipliers used by the club medal statistics, plus a flag for
 * showing the total score there, inside an expanded task pane. The constructor lays out a grid
 * with one checkbox row, nineteen label/field rows (places one to eighteen plus all other places)
 * and a row holding the Save and Delete buttons. Fields are filled only from ClubScores weights,
 * while writes go to AppSettings factors followed by saveSettings. After storing, save() and
 * clearSettings() reload the fields from ClubScores, so the panel shows the weights ClubScores
 * reports after the change. The checkbox saves on each click, whereas multipliers are stored only
 * through the buttons.
 */
package org.belrerio.set.taskpanes;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.jdesktop.swingx.JXTaskPane;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.ranking2.ClubScores;
import org.belrerio.set.validation.InputValidator;

public class MedalStatisticPanel extends JXTaskPane {

	/**
	 * Text fields for the place multipliers. Each is paired with one ClubScores weight getter for
	 * display and one AppSettings factor setter for storage, and the constructor, save() and
	 * clearSettings() must keep that pairing in the same order.
	 */
	private JTextField firstMultiplierField;
	private JTextField secondMultiplierField;
	private JTextField thirdMultiplierField;
	private JTextField fourthMultiplierField;
	private JTextField fifthMultiplierField;
	private JTextField sixthMultiplierField;
	private JTextField seventhMultiplierField;
	private JTextField eighthMultiplierField;
	private JTextField ninthMultiplierField;
	private JTextField tenthMultiplierField;
	private JTextField eleventhMultiplierField;
	private JTextField twelfthMultiplierField;
	private JTextField thirteenthMultiplierField;
	private JTextField fourteenthMultiplierField;
	private JTextField fifteenthMultiplierField;
	private JTextField sixteenthMultiplierField;
	private JTextField seventeenthMultiplierField;
	private JTextField eighteenthMultiplierField;
	/**
	 * Multiplier for every place after the eighteenth. It is read from getWeight19 and stored
	 * through setMedalStatisticFactorOthers rather than a numbered factor setter.
	 */
	private JTextField otherMultiplierField;
	private JButton saveButton;
	private JButton deleteButton;
	/**
	 * Mirrors the stored total-score flag; toggling it writes and saves the setting immediately,
	 * independent of the Save button.
	 */
	private JCheckBox showTotalScoreCheckBox;
	
	private static final long serialVersionUID = 7943843465802305323L;

	public MedalStatisticPanel() {
		buildPanel();
	}
	
	private void buildPanel() {
		// The pane starts expanded, with its title taken from the translation lookup.
		setTitle(Translator.translate("main.menu.medals.statistic"));
		setSpecial(false);
		setCollapsed(false);
		
		
       // settings panel with the medal multiplicators
       JPanel jpsettings = new JPanel();    
       // 21 rows by 2 columns: 1 checkbox row + 19 multiplier rows + 1 button row = 21. Every row
       // adds exactly two components, so adding or removing a row also means changing this row
       // count.
       jpsettings.setLayout(new GridLayout(21,2));
       
       // show total score in custom medal statistics
		showTotalScoreCheckBox = new JCheckBox();
		showTotalScoreCheckBox.setText("Show total score in custom medal statistics");
       // The flag is stored as a string, and only the exact value "true" selects the box; any
       // other text, such as "TRUE", leaves it unselected.
       if (AppSettings.getSetMedalStatisticShowTotalScore().equals("true")) showTotalScoreCheckBox.setSelected(true);
       else showTotalScoreCheckBox.setSelected(false);
       showTotalScoreCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Writes "true" or "false" back, matching the exact string the constructor
				// compares against, then saves the settings at once.
				if (showTotalScoreCheckBox.isSelected()) AppSettings.setSetMedalStatisticShowTotalScore("true");
				else AppSettings.setSetMedalStatisticShowTotalScore("false");
				AppSettings.saveSettings();
			}
       });
       jpsettings.add(showTotalScoreCheckBox);
       // The empty label fills the second column, so the checkbox takes a full grid row and the
       // multiplier rows start in column one.
       jpsettings.add(new JLabel(""));

       // multiplicator for first place
       jpsettings.add(new JLabel(Translator.translate("general.bilanz.multiplicator")+" 1"+Translator.translate("general.place")));
       firstMultiplierField = new JTextField();
       // Shows the current weight as ClubScores reports it rather than the raw stored factor;
       // concatenating with an empty string converts it to text.
       firstMultiplierField.setText(""+ClubScores.getWeight1());
       jpsettings.add(firstMultiplierField);    
       // multiplicator for second place
       jpsettings.add(new JLabel(Translator.translate("general.bilanz.multiplicator")+" 2"+Translator.translate("general.place")));
       secondMultiplierField = new JTextField();
       secondMultiplierField.setText(""+ClubScores.getWeight2());
       jpsettings.add(secondMultiplierField);    
       // multiplicator for third place
       jpsettings.add(new JLabel(Translator.translate("general.bilanz.multiplicator")+" 3"+Translator.translate("general.place")));
       thirdMultiplierField = new JTextField();
       thirdMultiplierField.setText(""+ClubScores.getWeight3());
       jpsettings.add(thirdMultiplierField);    
       // multiplicator for fourth place
       jpsettings.add(new JLabel(Translator.translate("general.bilanz.multiplicator")+" 4"+Translator.translate("general.place")));
       fourthMultiplierField = new JTextField();
       fourthMultiplierField.setText(""+ClubScores.getWeight4());
       jpsettings.add(fourthMultiplierField);    
       // multiplicator for fifth place
       jpsettings.add(new JLabel(Translator.translate("general.bilanz.multiplicator")+" 5"+Translator.translate("general.place")));
       fifthMultiplierField = new JTextField();
       fifthMultiplierField.setText(""+ClubScores.getWeight5());
       jpsettings.add(fifthMultiplierField);    
       // multiplicator for sixth place
       jpsettings.add(new JLabel(Translator.translate("general.bilanz.multiplicator")+" 6"+Translator.translate("general.place")));
       sixthMultiplierField = new JTextField();
       sixthMultiplierField.setText(""+ClubScores.getWeight6());
       jpsettings.add(sixthMultiplierField);    
       // multiplicator for seventh place
       jpsettings.add(new JLabel(Translator.translate("general.bilanz.multiplicator")+" 7"+Translator.translate("general.place")));
       seventhMultiplierField = new JTextField();
       seventhMultiplierField.setText(""+ClubScores.getWeight7());
       jpsettings.add(seventhMultiplierField);    
       // multiplicator for eighth place
       jpsettings.add(new JLabel(Translator.translate("general.bilanz.multiplicator")+" 8"+Translator.translate("general.place")));
       eighthMultiplierField = new JTextField();
       eighthMultiplierField.setText(""+ClubScores.getWeight8());
       jpsettings.add(eighthMultiplierField);    
       // multiplicator for ninth place
       jpsettings.add(new JLabel(Translator.translate("general.bilanz.multiplicator")+" 9"+Translator.translate("general.place")));
       ninthMultiplierField = new JTextField();
       ninthMultiplierField.setText(""+ClubScores.getWeight9());
       jpsettings.add(ninthMultiplierField);    
       // multiplicator for tenth place
       jpsettings.add(new JLabel(Translator.translate("general.bilanz.multiplicator")+" 10"+Translator.translate("general.place")));
       tenthMultiplierField = new JTextField();
       tenthMultiplierField.setText(""+ClubScores.getWeight10());
       jpsettings.add(tenthMultiplierField);    
       // multiplicator for eleventh place
       jpsettings.add(new JLabel(Translator.translate("general.bilanz.multiplicator")+" 11"+Translator.translate("general.place")));
       eleventhMultiplierField = new JTextField();
       eleventhMultiplierField.setText(""+ClubScores.getWeight11());
       jpsettings.add(eleventhMultiplierField);    
       // multiplicator for twelfth place
       jpsettings.add(new JLabel(Translator.translate("general.bilanz.multiplicator")+" 12"+Translator.translate("general.place")));
       twelfthMultiplierField = new JTextField();
       twelfthMultiplierField.setText(""+ClubScores.getWeight12());
       jpsettings.add(twelfthMultiplierField);    
       // multiplicator for thirteenth place
       jpsettings.add(new JLabel(Translator.translate("general.bilanz.multiplicator")+" 13"+Translator.translate("general.place")));
       thirteenthMultiplierField = new JTextField();
       thirteenthMultiplierField.setText(""+ClubScores.getWeight13());
       jpsettings.add(thirteenthMultiplierField);    
       // multiplicator for fourteenth place
       jpsettings.add(new JLabel(Translator.translate("general.bilanz.multiplicator")+" 14"+Translator.translate("general.place")));
       fourteenthMultiplierField = new JTextField();
       fourteenthMultiplierField.setText(""+ClubScores.getWeight14());
       jpsettings.add(fourteenthMultiplierField);    
       // multiplicator for fifteenth place
       jpsettings.add(new JLabel(Translator.translate("general.bilanz.multiplicator")+" 15"+Translator.translate("general.place")));
       fifteenthMultiplierField = new JTextField();
       fifteenthMultiplierField.setText(""+ClubScores.getWeight15());
       jpsettings.add(fifteenthMultiplierField);    
       // multiplicator for sixteenth place
       jpsettings.add(new JLabel(Translator.translate("general.bilanz.multiplicator")+" 16"+Translator.translate("general.place")));
       sixteenthMultiplierField = new JTextField();
       sixteenthMultiplierField.setText(""+ClubScores.getWeight16());
       jpsettings.add(sixteenthMultiplierField);    
       // multiplicator for seventeenth place
       jpsettings.add(new JLabel(Translator.translate("general.bilanz.multiplicator")+" 17"+Translator.translate("general.place")));
       seventeenthMultiplierField = new JTextField();
       seventeenthMultiplierField.setText(""+ClubScores.getWeight17());
       jpsettings.add(seventeenthMultiplierField);    
       // multiplicator for eighteenth place
       jpsettings.add(new JLabel(Translator.translate("general.bilanz.multiplicator")+" 18"+Translator.translate("general.place")));
       eighteenthMultiplierField = new JTextField();
       eighteenthMultiplierField.setText(""+ClubScores.getWeight18());
       jpsettings.add(eighteenthMultiplierField);    
       // multiplicator for other places
       jpsettings.add(new JLabel(Translator.translate("general.bilanz.multiplicator")+" "+Translator.translate("official_type_e_others")));
       otherMultiplierField = new JTextField();
       otherMultiplierField.setText(""+ClubScores.getWeight19());
       jpsettings.add(otherMultiplierField);    
       
       // button panel
       jpsettings.add(new JLabel(""));
       JPanel jpbuttons = new JPanel();
       saveButton = new JButton();
       saveButton.setText(Translator.translate("general.save"));
       saveButton.setIcon(new ImageIcon("images/save.gif"));
       saveButton.setToolTipText(Translator.translate("general.save"));
       // Save validates and stores all multipliers; it does not touch the total-score checkbox,
       // which is saved separately.
       saveButton.addActionListener(new ActionListener() {
       	public void actionPerformed(java.awt.event.ActionEvent evt) {
       		save();
       	}
       });
       jpbuttons.add(saveButton);
       deleteButton = new JButton();
       deleteButton.setText(Translator.translate("registration.regind.delete"));
       deleteButton.setIcon(new ImageIcon("images/delete.png"));
       deleteButton.setToolTipText(Translator.translate("registration.regind.delete"));
       // Delete empties every stored multiplier and reloads the fields; it leaves the total-score
       // flag as it is.
       deleteButton.addActionListener(new ActionListener() {
       	public void actionPerformed(java.awt.event.ActionEvent evt) {
       		clearSettings();
       	}
       });
       jpbuttons.add(deleteButton);
       jpsettings.add(jpbuttons);
       // The grid, including the button row, is the only component added to the pane.
       add(jpsettings);
	}

    /**
     * All or nothing: the || chain stops at the first field that fails InputValidator.checkInteger
     * and returns without storing anything or telling the user, leaving the typed text in the
     * fields. Fields are written only when all nineteen pass. For example, with 3, x and 1 in the
     * first three fields, checking stops at the second field and no factor changes.
     */
    public void save() {
    	if (!InputValidator.checkInteger(firstMultiplierField.getText()) || !InputValidator.checkInteger(secondMultiplierField.getText()) || 
    		!InputValidator.checkInteger(thirdMultiplierField.getText()) || !InputValidator.checkInteger(fourthMultiplierField.getText()) ||
    		!InputValidator.checkInteger(fifthMultiplierField.getText()) || !InputValidator.checkInteger(sixthMultiplierField.getText()) || 
    		!InputValidator.checkInteger(seventhMultiplierField.getText()) || !InputValidator.checkInteger(eighthMultiplierField.getText()) ||
    		!InputValidator.checkInteger(ninthMultiplierField.getText()) || !InputValidator.checkInteger(tenthMultiplierField.getText()) || 
    		!InputValidator.checkInteger(eleventhMultiplierField.getText()) || !InputValidator.checkInteger(twelfthMultiplierField.getText()) ||
    		!InputValidator.checkInteger(thirteenthMultiplierField.getText()) || !InputValidator.checkInteger(fourteenthMultiplierField.getText()) || 
    		!InputValidator.checkInteger(fifteenthMultiplierField.getText()) || !InputValidator.checkInteger(sixteenthMultiplierField.getText()) ||
    		!InputValidator.checkInteger(seventeenthMultiplierField.getText()) || !InputValidator.checkInteger(eighteenthMultiplierField.getText()) ||
    		!InputValidator.checkInteger(otherMultiplierField.getText()) ) return;

       	// The raw field text is stored as typed, not as a parsed number, one factor per field in
       	// place order. The others field goes to the separate others factor.
       	AppSettings.setMedalStatisticFactor1(firstMultiplierField.getText());
       	AppSettings.setMedalStatisticFactor2(secondMultiplierField.getText());
       	AppSettings.setMedalStatisticFactor3(thirdMultiplierField.getText());
       	AppSettings.setMedalStatisticFactor4(fourthMultiplierField.getText());
       	AppSettings.setMedalStatisticFactor5(fifthMultiplierField.getText());
       	AppSettings.setMedalStatisticFactor6(sixthMultiplierField.getText());
       	AppSettings.setMedalStatisticFactor7(seventhMultiplierField.getText());
       	AppSettings.setMedalStatisticFactor8(eighthMultiplierField.getText());
       	AppSettings.setMedalStatisticFactor9(ninthMultiplierField.getText());
       	AppSettings.setMedalStatisticFactor10(tenthMultiplierField.getText());
       	AppSettings.setMedalStatisticFactor11(eleventhMultiplierField.getText());
       	AppSettings.setMedalStatisticFactor12(twelfthMultiplierField.getText());
       	AppSettings.setMedalStatisticFactor13(thirteenthMultiplierField.getText());
       	AppSettings.setMedalStatisticFactor14(fourteenthMultiplierField.getText());
       	AppSettings.setMedalStatisticFactor15(fifteenthMultiplierField.getText());
       	AppSettings.setMedalStatisticFactor16(sixteenthMultiplierField.getText());
       	AppSettings.setMedalStatisticFactor17(seventeenthMultiplierField.getText());
       	AppSettings.setMedalStatisticFactor18(eighteenthMultiplierField.getText());
       	AppSettings.setMedalStatisticFactorOthers(otherMultiplierField.getText());
       	// Persists all nineteen factors in one call. The refresh that follows then reloads every
       	// field from ClubScores, so the fields show the weights ClubScores reports after the store
       	// rather than the text the user typed.
       	AppSettings.saveSettings();
       	
        // refresh fields
        firstMultiplierField.setText(""+ClubScores.getWeight1());
        secondMultiplierField.setText(""+ClubScores.getWeight2());
        thirdMultiplierField.setText(""+ClubScores.getWeight3());
        fourthMultiplierField.setText(""+ClubScores.getWeight4());
        fifthMultiplierField.setText(""+ClubScores.getWeight5());
        sixthMultiplierField.setText(""+ClubScores.getWeight6());
        seventhMultiplierField.setText(""+ClubScores.getWeight7());
        eighthMultiplierField.setText(""+ClubScores.getWeight8());
        ninthMultiplierField.setText(""+ClubScores.getWeight9());
        tenthMultiplierField.setText(""+ClubScores.getWeight10());
        eleventhMultiplierField.setText(""+ClubScores.getWeight11());
        twelfthMultiplierField.setText(""+ClubScores.getWeight12());
        thirteenthMultiplierField.setText(""+ClubScores.getWeight13());
        fourteenthMultiplierField.setText(""+ClubScores.getWeight14());
        fifteenthMultiplierField.setText(""+ClubScores.getWeight15());
        sixteenthMultiplierField.setText(""+ClubScores.getWeight16());
        seventeenthMultiplierField.setText(""+ClubScores.getWeight17());
        eighteenthMultiplierField.setText(""+ClubScores.getWeight18());
        // As at construction, the others field reads weight 19, matching the others factor written
        // above.
        otherMultiplierField.setText(""+ClubScores.getWeight19());
    }
    	
    /**
     * Stores an empty string for every multiplier factor, saves, and reloads the fields, so each
     * field then shows whatever ClubScores reports once its factor is empty. No confirmation is
     * asked and no validation runs. If any setter or the save throws, the stack trace is printed,
     * the remaining steps are skipped and the fields keep their earlier text.
     */
    public void clearSettings() {
    	
    	try {		
    		AppSettings.setMedalStatisticFactor1("");
    		AppSettings.setMedalStatisticFactor2("");
    		AppSettings.setMedalStatisticFactor3("");
    		AppSettings.setMedalStatisticFactor4("");
    		AppSettings.setMedalStatisticFactor5("");
    		AppSettings.setMedalStatisticFactor6("");
    		AppSettings.setMedalStatisticFactor7("");
    		AppSettings.setMedalStatisticFactor8("");
    		AppSettings.setMedalStatisticFactor9("");
    		AppSettings.setMedalStatisticFactor10("");
    		AppSettings.setMedalStatisticFactor11("");
    		AppSettings.setMedalStatisticFactor12("");
    		AppSettings.setMedalStatisticFactor13("");
    		AppSettings.setMedalStatisticFactor14("");
    		AppSettings.setMedalStatisticFactor15("");
    		AppSettings.setMedalStatisticFactor16("");
    		AppSettings.setMedalStatisticFactor17("");
    		AppSettings.setMedalStatisticFactor18("");
    		AppSettings.setMedalStatisticFactorOthers("");
    		// Saved once, after all nineteen factors are emptied and before the fields are
    		// reloaded.
    		AppSettings.saveSettings();
    				
    		// refresh fields
	        firstMultiplierField.setText(""+ClubScores.getWeight1());
	        secondMultiplierField.setText(""+ClubScores.getWeight2());
	        thirdMultiplierField.setText(""+ClubScores.getWeight3());
	        fourthMultiplierField.setText(""+ClubScores.getWeight4());
	        fifthMultiplierField.setText(""+ClubScores.getWeight5());
	        sixthMultiplierField.setText(""+ClubScores.getWeight6());
	        seventhMultiplierField.setText(""+ClubScores.getWeight7());
	        eighthMultiplierField.setText(""+ClubScores.getWeight8());
	        ninthMultiplierField.setText(""+ClubScores.getWeight9());
	        tenthMultiplierField.setText(""+ClubScores.getWeight10());
	        eleventhMultiplierField.setText(""+ClubScores.getWeight11());
	        twelfthMultiplierField.setText(""+ClubScores.getWeight12());
	        thirteenthMultiplierField.setText(""+ClubScores.getWeight13());
	        fourteenthMultiplierField.setText(""+ClubScores.getWeight14());
	        fifteenthMultiplierField.setText(""+ClubScores.getWeight15());
	        sixteenthMultiplierField.setText(""+ClubScores.getWeight16());
	        seventeenthMultiplierField.setText(""+ClubScores.getWeight17());
	        eighteenthMultiplierField.setText(""+ClubScores.getWeight18());
	        // Weight 19 again feeds the others field, keeping the same pairing as the constructor
	        // and save().
	        otherMultiplierField.setText(""+ClubScores.getWeight19());
    	
    	} catch (Exception e) {e.printStackTrace();}
    }
}
