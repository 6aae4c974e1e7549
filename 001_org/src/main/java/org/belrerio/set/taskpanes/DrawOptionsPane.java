/*
 * Builds a task pane of twelve radio buttons that set the club/nation display option, a single
 * string code in AppSettings. All buttons share one ButtonGroup, so choosing one clears the
 * others. Each listener writes its own code, "1" to "12", and saves settings at once. During the
 * build, the button whose code equals the stored value is selected; if the value matches no
 * button, none starts selected. The buttons sit in a grid whose first column holds a row label or
 * an empty filler.
 */
package org.belrerio.set.taskpanes;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import org.jdesktop.swingx.JXTaskPane;

/**
 * Draw options task pane: how club, nation and state association are displayed
 */
public class DrawOptionsPane extends JXTaskPane {
	private static final long serialVersionUID = 7943843465802305323L;  
    
	/**
	 * One group for all twelve buttons, so at most one can be selected at a time.
	 */
	private ButtonGroup optionGroup = new ButtonGroup();
	/**
	 * Labels are translated when these fields are initialised, which happens before the
	 * constructor body calls buildUi.
	 */
	private JRadioButton clubShortButton = new JRadioButton(org.belrerio.set.i18n2.Translator.translate("draw.option.club.short"));
	private JRadioButton clubLongButton = new JRadioButton(org.belrerio.set.i18n2.Translator.translate("draw.option.club.long"));
	private JRadioButton clubNationLongButton = new JRadioButton(org.belrerio.set.i18n2.Translator.translate("draw.option.club.nation.long"));
	private JRadioButton clubNationLongShortButton = new JRadioButton(org.belrerio.set.i18n2.Translator.translate("draw.option.club.nation.long.short"));
	private JRadioButton clubNationShortShortButton = new JRadioButton(org.belrerio.set.i18n2.Translator.translate("draw.option.club.nation.short.short"));
	private JRadioButton clubNationNoneButton = new JRadioButton(org.belrerio.set.i18n2.Translator.translate("draw.option.club.nation.none"));
	private JRadioButton nationShortButton = new JRadioButton(org.belrerio.set.i18n2.Translator.translate("draw.option.nation.short"));
	private JRadioButton nationLongButton = new JRadioButton(org.belrerio.set.i18n2.Translator.translate("draw.option.nation.long"));
	private JRadioButton clubLandesverbandLongShortButton = new JRadioButton(org.belrerio.set.i18n2.Translator.translate("draw.option.club.landesverband.long.short"));
	private JRadioButton clubLandesverbandShortShortButton = new JRadioButton(org.belrerio.set.i18n2.Translator.translate("draw.option.club.landesverband.short.short"));	
	private JRadioButton landesverbandShortButton = new JRadioButton(org.belrerio.set.i18n2.Translator.translate("draw.option.landesverband.short"));
	private JRadioButton landesverbandLongButton = new JRadioButton(org.belrerio.set.i18n2.Translator.translate("draw.option.landesverband.long"));
	
    public DrawOptionsPane() {
        buildUi();
    }

    private void buildUi() {
    	setTitle(org.belrerio.set.i18n2.Translator.translate("draw.option.head"));
        setSpecial(false); // if this were 'true' it would use a special (background) color or effect
        setCollapsed(false); // we default to 'not collapsed'

    	JPanel poptions = new JPanel();
    	// The 6 x 3 grid has 18 cells, filled left to right: a label or empty label, then two
    	// buttons, six times. GridLayout derives the column count from the component count when
    	// rows are fixed, so adding components would widen the grid rather than lengthen it.
    	poptions.setLayout(new GridLayout(6,3));
        poptions.add(new JLabel(org.belrerio.set.i18n2.Translator.translate("main.menu.clubs")));
        // The action command is the button's translated label; the stored code comes from the
        // listener, not from this text.
        clubShortButton.setActionCommand(clubShortButton.getText());
        poptions.add(clubShortButton);
        optionGroup.add(clubShortButton);
        clubShortButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
            	// Acts only when the button ends up selected. Clicking an already selected button
            	// keeps it selected and writes "1" again.
            	if(clubShortButton.isSelected())	{
            		org.belrerio.set.W.settings.AppSettings.setClubNationDisplayOption("1");
                	org.belrerio.set.W.settings.AppSettings.saveSettings();
            	}
            }
        });
        // setSelected restores the stored choice without firing an ActionEvent, so building the
        // pane does not trigger a save.
        if(org.belrerio.set.W.settings.AppSettings.getClubNationDisplayOption().equals("1")) clubShortButton.setSelected(true);
        clubLongButton.setActionCommand(clubLongButton.getText());
        poptions.add(clubLongButton);
        optionGroup.add(clubLongButton);
        clubLongButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
            	if(clubLongButton.isSelected())	{
            		// Code "2" completes the first row; the group deselects whichever button held
            		// the previous code.
            		org.belrerio.set.W.settings.AppSettings.setClubNationDisplayOption("2");
                	org.belrerio.set.W.settings.AppSettings.saveSettings();
            	}
            }
        });
        if(org.belrerio.set.W.settings.AppSettings.getClubNationDisplayOption().equals("2")) clubLongButton.setSelected(true);
        
        // Empty labels fill the first column of rows two to four, keeping those buttons in columns
        // two and three.
        poptions.add(new JLabel(""));
        clubNationLongButton.setActionCommand(clubNationLongButton.getText());
        poptions.add(clubNationLongButton);
        optionGroup.add(clubNationLongButton);
        clubNationLongButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
            	if(clubNationLongButton.isSelected())	{
            		// Code "3" opens the second row.
            		org.belrerio.set.W.settings.AppSettings.setClubNationDisplayOption("3");
                	org.belrerio.set.W.settings.AppSettings.saveSettings();
            	}
            }
        });
        if(org.belrerio.set.W.settings.AppSettings.getClubNationDisplayOption().equals("3")) clubNationLongButton.setSelected(true);
        
        clubNationLongShortButton.setActionCommand(clubNationLongShortButton.getText());
        poptions.add(clubNationLongShortButton);
        optionGroup.add(clubNationLongShortButton);
        clubNationLongShortButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
            	if(clubNationLongShortButton.isSelected())	{
            		// Code "4" closes the second row.
            		org.belrerio.set.W.settings.AppSettings.setClubNationDisplayOption("4");
                	org.belrerio.set.W.settings.AppSettings.saveSettings();
            	}
            }
        });
        if(org.belrerio.set.W.settings.AppSettings.getClubNationDisplayOption().equals("4")) clubNationLongShortButton.setSelected(true);
        
        poptions.add(new JLabel(""));
        clubNationShortShortButton.setActionCommand(clubNationShortShortButton.getText());
        poptions.add(clubNationShortShortButton);
        optionGroup.add(clubNationShortShortButton);
        clubNationShortShortButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
            	if(clubNationShortShortButton.isSelected())	{
            		// Code "5" opens the third row.
            		org.belrerio.set.W.settings.AppSettings.setClubNationDisplayOption("5");
                	org.belrerio.set.W.settings.AppSettings.saveSettings();
            	}
            }
        });
        if(org.belrerio.set.W.settings.AppSettings.getClubNationDisplayOption().equals("5")) clubNationShortShortButton.setSelected(true);
        
        clubNationNoneButton.setActionCommand(clubNationNoneButton.getText());
        poptions.add(clubNationNoneButton);
        optionGroup.add(clubNationNoneButton);
        clubNationNoneButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
            	if(clubNationNoneButton.isSelected())	{
            		// Code "6" closes the third row.
            		org.belrerio.set.W.settings.AppSettings.setClubNationDisplayOption("6");
                	org.belrerio.set.W.settings.AppSettings.saveSettings();
            	}
            }
        });
        if(org.belrerio.set.W.settings.AppSettings.getClubNationDisplayOption().equals("6")) clubNationNoneButton.setSelected(true);
        
        // This filler starts row four.
        poptions.add(new JLabel(""));
        
        clubLandesverbandLongShortButton.setActionCommand(clubLandesverbandLongShortButton.getText());
        poptions.add(clubLandesverbandLongShortButton);
        optionGroup.add(clubLandesverbandLongShortButton);
        clubLandesverbandLongShortButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
            	if(clubLandesverbandLongShortButton.isSelected())	{
            		// Codes jump to "9" here because "7" and "8" belong to the nation buttons in
            		// the last row, so code order does not follow grid order.
            		org.belrerio.set.W.settings.AppSettings.setClubNationDisplayOption("9");
                	org.belrerio.set.W.settings.AppSettings.saveSettings();
            	}
            }
        });
        if(org.belrerio.set.W.settings.AppSettings.getClubNationDisplayOption().equals("9")) clubLandesverbandLongShortButton.setSelected(true);
        
        clubLandesverbandShortShortButton.setActionCommand(clubLandesverbandShortShortButton.getText());
        poptions.add(clubLandesverbandShortShortButton);
        optionGroup.add(clubLandesverbandShortShortButton);
        clubLandesverbandShortShortButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
            	if(clubLandesverbandShortShortButton.isSelected())	{
            		// Code "10" closes row four.
            		org.belrerio.set.W.settings.AppSettings.setClubNationDisplayOption("10");
                	org.belrerio.set.W.settings.AppSettings.saveSettings();
            	}
            }
        });
        if(org.belrerio.set.W.settings.AppSettings.getClubNationDisplayOption().equals("10")) clubLandesverbandShortShortButton.setSelected(true);

        // Row five's label; its two buttons store "11" and "12".
        poptions.add(new JLabel(org.belrerio.set.i18n2.Translator.translate("main.menu.lv.report")));
        landesverbandShortButton.setActionCommand(landesverbandShortButton.getText());
        poptions.add(landesverbandShortButton);
        optionGroup.add(landesverbandShortButton);
        landesverbandShortButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
            	if(landesverbandShortButton.isSelected())	{
            		// Code "11" for the first button of row five.
            		org.belrerio.set.W.settings.AppSettings.setClubNationDisplayOption("11");
                	org.belrerio.set.W.settings.AppSettings.saveSettings();
            	}
            }
        });
        if(org.belrerio.set.W.settings.AppSettings.getClubNationDisplayOption().equals("11")) landesverbandShortButton.setSelected(true);
        
        landesverbandLongButton.setActionCommand(landesverbandLongButton.getText());
        poptions.add(landesverbandLongButton);
        optionGroup.add(landesverbandLongButton);
        landesverbandLongButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
            	if(landesverbandLongButton.isSelected())	{
            		// Code "12", the highest code used in the pane.
            		org.belrerio.set.W.settings.AppSettings.setClubNationDisplayOption("12");
                	org.belrerio.set.W.settings.AppSettings.saveSettings();
            	}
            }
        });
        if(org.belrerio.set.W.settings.AppSettings.getClubNationDisplayOption().equals("12")) landesverbandLongButton.setSelected(true);
        
        // The last row's label; its buttons use codes "7" and "8".
        poptions.add(new JLabel(org.belrerio.set.i18n2.Translator.translate("main.menu.nats")));
        nationShortButton.setActionCommand(nationShortButton.getText());
        poptions.add(nationShortButton);
        optionGroup.add(nationShortButton);
        nationShortButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
            	if(nationShortButton.isSelected())	{
            		// Code "7" for the first button of the last row.
            		org.belrerio.set.W.settings.AppSettings.setClubNationDisplayOption("7");
                	org.belrerio.set.W.settings.AppSettings.saveSettings();
            	}
            }
        });
        if(org.belrerio.set.W.settings.AppSettings.getClubNationDisplayOption().equals("7")) nationShortButton.setSelected(true);
        nationLongButton.setActionCommand(nationLongButton.getText());
        poptions.add(nationLongButton);
        optionGroup.add(nationLongButton);
        nationLongButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
            	if(nationLongButton.isSelected())	{
            		// Code "8" for the last button added.
            		org.belrerio.set.W.settings.AppSettings.setClubNationDisplayOption("8");
                	org.belrerio.set.W.settings.AppSettings.saveSettings();
            	}
            }
        });
        // Each check compares the stored string exactly, so a value such as "07" selects no
        // button.
        if(org.belrerio.set.W.settings.AppSettings.getClubNationDisplayOption().equals("8")) nationLongButton.setSelected(true);

        // The grid panel is the only component added to the pane.
        add(poptions);
    }
}
