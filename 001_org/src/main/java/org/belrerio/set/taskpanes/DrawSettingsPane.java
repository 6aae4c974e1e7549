/*
 * Builds a collapsible task pane of draw display and behaviour options, with each option kept as a
 * string value in AppSettings. The constructor calls buildLayout once. For each control,
 * buildLayout reads the current value to set the initial state, then attaches a listener that
 * writes the new value back and calls AppSettings.saveSettings. A change is therefore persisted on
 * the click itself, with no separate apply step. Flags travel as the strings "true" and "false",
 * and the two numeric options travel as decimal strings. All controls share a single grid panel,
 * so the order in which they are added decides where each one appears.
 */
package org.belrerio.set.taskpanes;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jdesktop.swingx.JXTaskPane;
import org.belrerio.set.i18n.LabelTranslator;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.W.settings.AppSettings;

public class DrawSettingsPane extends JXTaskPane {
        
    private static final long serialVersionUID = 7943843465802305323L;
    /**
     * Each control is kept in a field because its listener reads the control's current state from
     * this field when the event arrives, not from the event object.
     */
    private JCheckBox markDrawsCheckBox;
    private JCheckBox allDraw16CheckBox;
    private JCheckBox showOnTablesCheckBox;
    private JCheckBox showPointsCheckBox;
    private JCheckBox showBracketsCheckBox;
    private JCheckBox hideTeamMembersCheckBox;
    private JComboBox nameLengthComboBox;
    private JCheckBox resultInBoxCheckBox;
    private JComboBox fontSizeComboBox;
    private JCheckBox showFlagsCheckBox;
    private JCheckBox paintGradientCheckBox;
    private JCheckBox showSeededInfoCheckBox;
    private JCheckBox allowWithOneCheckBox;
    private JCheckBox headerEventFirstCheckBox;
    private JCheckBox showWinTypeCheckBox;
    private JCheckBox repeatWarnCheckBox;
    private JCheckBox allowModifyCheckBox;
    private JCheckBox hideRefereeBoxCheckBox;
    private JCheckBox mirrorPoolsCheckBox;
    private JCheckBox showDrawnCountCheckBox;
    private JCheckBox showTatamiCheckBox;
    private JCheckBox hideMenuItemsCheckBox;
    
    
    /**
     * Control states are read from AppSettings only here, through buildLayout; no method in this
     * class reads them again, so a value changed elsewhere after construction is not reflected in
     * this pane.
     */
    public DrawSettingsPane() {
        super();
        
        buildLayout();        
    }
    
    private void buildLayout() {
        
        // The title joins two translated menu captions with " / ", and the same two captions
        // reappear in the font size label further down.
        setTitle(Translator.translate("main.menu.draw") + " / " + Translator.translate("main.menu.writedraw")); 
        setSpecial(false);
        setCollapsed(false);
        
        JPanel settingsPanel = new JPanel();
        // With a nonzero row count, GridLayout derives the columns as (components + 11) / 12; the
        // 24 components added below give exactly 2 columns, filled row by row. The two label and
        // combo box pairs land at positions 8–9 and 10–11, so each label shares a row with its
        // box. Inserting or removing one control before them would split those pairs across rows,
        // and a 25th component would make (25 + 11) / 12 = 3 columns and reshuffle the whole grid.
        settingsPanel.setLayout(new java.awt.GridLayout(12,2));
        
        
        // Mark draws
        markDrawsCheckBox = new JCheckBox();
        // Only the exact, case-sensitive string "true" checks the box; "TRUE", "false" or any
        // other value leaves it unchecked. Every checkbox below is loaded with this same test.
        if (AppSettings.getMarkDraws().equals("true"))
            markDrawsCheckBox.setSelected(true);
        else
            markDrawsCheckBox.setSelected(false);
        markDrawsCheckBox.setText(Translator.translate("setting.markdraws"));
        // setSelected above fires no ActionEvent, so this listener runs only on user clicks, never
        // during loading. This box and the next delegate to named methods, while the later boxes
        // handle the click inline.
        markDrawsCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                markDrawsToggled(evt);
            }
        });
        settingsPanel.add(markDrawsCheckBox);
        
        // Draw size 16 option
        allDraw16CheckBox = new JCheckBox();
        if (AppSettings.getAllDraw16().equals("true"))
            allDraw16CheckBox.setSelected(true);
        else
            allDraw16CheckBox.setSelected(false);
        allDraw16CheckBox.setText(Translator.translate("setting.alldraw16"));
        allDraw16CheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                allDraw16Toggled(evt);
            }
        });        
        settingsPanel.add(allDraw16CheckBox);
        
        // Kata on draws
        this.showOnTablesCheckBox = new JCheckBox();
        if (AppSettings.getShowKataOnDraws().equals("true")) {
            this.showOnTablesCheckBox.setSelected(true);
        }
        else {
            this.showOnTablesCheckBox.setSelected(false);
        }
        this.showOnTablesCheckBox.setText(Translator.translate("settings.kata.showontables"));
        this.showOnTablesCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // isSelected already reports the state after the click, so a box that was just
                // checked stores "true".
                if (showOnTablesCheckBox.isSelected()) {
                    AppSettings.setShowKataOnDraws("true");
                }
                else {
                    AppSettings.setShowKataOnDraws("false");
                }
                // The setter is followed by saveSettings on both branches, so a toggle is written
                // out at once. The same setter-then-save pair closes every listener in this pane.
                AppSettings.saveSettings();
            }
        });        
        settingsPanel.add(this.showOnTablesCheckBox);
        
        // set option to display points on the draws
        this.showPointsCheckBox = new JCheckBox();
        if (AppSettings.getShowPointsOnDraws().equals("true"))
            this.showPointsCheckBox.setSelected(true);
        else
            this.showPointsCheckBox.setSelected(false);
        this.showPointsCheckBox.setText(Translator.translate("option.showpointsondraw"));
        this.showPointsCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                if (showPointsCheckBox.isSelected())
                    AppSettings.setShowPointsOnDraws("true");
                else
                    AppSettings.setShowPointsOnDraws("false");
                AppSettings.saveSettings();
            }
        });
        settingsPanel.add(this.showPointsCheckBox);
        
        // set repeat warning
        this.repeatWarnCheckBox = new JCheckBox();
        // The stored value comes from getSetWarnOnKataRepeat and is written back through the
        // matching setter, with the same "true"/"false" strings as the other boxes.
        if (AppSettings.getSetWarnOnKataRepeat().equals("true"))
            this.repeatWarnCheckBox.setSelected(true);
        else
            this.repeatWarnCheckBox.setSelected(false);
        this.repeatWarnCheckBox.setText(Translator.translate("kata.repeat.warn"));
        this.repeatWarnCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                if (repeatWarnCheckBox.isSelected()) {
                    AppSettings.setSetWarnOnKataRepeat("true");
                }
                else {
                    AppSettings.setSetWarnOnKataRepeat("false");
                }
                AppSettings.saveSettings();
            }
        });
        settingsPanel.add(this.repeatWarnCheckBox);
        
        // Show win type option
        this.showWinTypeCheckBox = new JCheckBox();
        if (AppSettings.getSetShowWinTypeOnDraws().equals("true"))
            this.showWinTypeCheckBox.setSelected(true);
        else
            this.showWinTypeCheckBox.setSelected(false);
        this.showWinTypeCheckBox.setText(Translator.translate("settings.draw.showwintype"));
        this.showWinTypeCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                if (showWinTypeCheckBox.isSelected())
                    AppSettings.setSetShowWinTypeOnDraws("true");
                else 
                    AppSettings.setSetShowWinTypeOnDraws("false");
                AppSettings.saveSettings();
            }
        });
        settingsPanel.add(this.showWinTypeCheckBox);
        
        // Hide brackets on the draws
        this.showBracketsCheckBox = new JCheckBox();
        // The box mirrors the DrawsHideBrackets setting directly: checked stores "true" there, so
        // a checked box means brackets are hidden on the draws.
        if (AppSettings.getDrawsHideBrackets().equals("true"))
            this.showBracketsCheckBox.setSelected(true);
        else
            this.showBracketsCheckBox.setSelected(false);
        this.showBracketsCheckBox.setText(Translator.translate("option.drawshidebrackets"));
        this.showBracketsCheckBox.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    if (showBracketsCheckBox.isSelected())
                        AppSettings.setDrawsHideBrackets("true");
                    else
                        AppSettings.setDrawsHideBrackets("false");
                    AppSettings.saveSettings();
                }
        });
        settingsPanel.add(this.showBracketsCheckBox);
        
        // show result in the draw box
        resultInBoxCheckBox = new JCheckBox();
        if (AppSettings.getResultOnDrawRecord().equals("true")) {
            resultInBoxCheckBox.setSelected(true);
        }
        else {
            resultInBoxCheckBox.setSelected(false);
        }
        resultInBoxCheckBox.setText(Translator.translate("draw.result.in.box"));
        resultInBoxCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                if (resultInBoxCheckBox.isSelected()) {
                    AppSettings.setResultOnDrawRecord("true");
                }
                else {
                    AppSettings.setResultOnDrawRecord("false");
                }
                AppSettings.saveSettings();
            }
        });        
        settingsPanel.add(resultInBoxCheckBox);
        
        // Name length on the draws
        JLabel nameLengthLabel = new JLabel(Translator.translate("option.drawsnamelength"));
        nameLengthComboBox = new JComboBox();
        // The items are Integer objects 0 through 49 (the loop stops before 50), and the first one
        // added, 0, is the default selection.
        for (int i=0; i < 50; i++) {
            nameLengthComboBox.addItem(i);
        }
        try {
            // Example: a stored "12" parses to 12 and selects that item. A stored "60" matches no
            // item, and a non-editable JComboBox ignores a selection it does not contain, so 0
            // stays shown while the stored value is left unchanged. A non-numeric value throws
            // NumberFormatException, which is swallowed with the same result.
            nameLengthComboBox.setSelectedItem(Integer.parseInt(AppSettings.getDrawsNameLength()));
        } 
        catch (NumberFormatException nfe) {}
        // The listener has to be attached after the initial setSelectedItem, because
        // setSelectedItem fires ActionEvents; attached earlier, it would write the loaded value
        // back and save on every construction.
        nameLengthComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Concatenating with "" turns the Integer item into its decimal string, so
                // choosing 12 stores "12".
                AppSettings.setDrawsNameLength(""+nameLengthComboBox.getSelectedItem());
                AppSettings.saveSettings();
            }
        });
        settingsPanel.add(nameLengthLabel);
        settingsPanel.add(nameLengthComboBox);
            
        // Font size
        JLabel fontSizeLabel = new JLabel(Translator.translate("draw.fontsize") + " (" + 
                                          Translator.translate("main.menu.draw") + ", " + 
                                          Translator.translate("main.menu.writedraw") + ",...):");
            
        fontSizeComboBox = new JComboBox();           
        // Sizes 8 through 15 are offered (the loop stops before 16). A stored "16" or "7" matches
        // no item and leaves 8 shown without changing the setting, as for the name length.
        for (int i=8; i < 16; i++) {
                fontSizeComboBox.addItem(i);
        }
        try {
            fontSizeComboBox.setSelectedItem(Integer.parseInt(AppSettings.getDrawTableFontSize()));
        } 
        catch (NumberFormatException nfe) {}            
        fontSizeComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // As above, the Integer item is stored as its decimal string, and this listener is
                // attached only after the loaded selection, so loading does not trigger a save.
                AppSettings.setDrawTableFontSize(""+fontSizeComboBox.getSelectedItem());
                AppSettings.saveSettings();
            }
        });
            
        settingsPanel.add(fontSizeLabel);
        settingsPanel.add(fontSizeComboBox);
        
        // Flags on the draws
        showFlagsCheckBox = new JCheckBox();
        if (AppSettings.getDrawShowFlags().equals("true"))
            showFlagsCheckBox.setSelected(true);
        else
            showFlagsCheckBox.setSelected(false);
        // The caption uses the same flag translation key as the tatami activity monitor, so both
        // places show the same text.
        showFlagsCheckBox.setText(Translator.translate("acitivity_monitor_tatami_showflags"));
        showFlagsCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                if (showFlagsCheckBox.isSelected())
                    AppSettings.setDrawShowFlags("true");
                else
                    AppSettings.setDrawShowFlags("false");
                AppSettings.saveSettings();
            }
        });
            
        settingsPanel.add(showFlagsCheckBox);
        
        // paint gradient
        this.paintGradientCheckBox = new JCheckBox();
        if (AppSettings.getPrintDrawGradient().equals("true")) {
            this.paintGradientCheckBox.setSelected(true);
        }
        else {
            this.paintGradientCheckBox.setSelected(false);
        }
        this.paintGradientCheckBox.setText(Translator.translate("draw.paint.gradient"));
        this.paintGradientCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                if (paintGradientCheckBox.isSelected()) {
                    AppSettings.setPrintDrawGradient("true");
                }
                else {
                    AppSettings.setPrintDrawGradient("false");
                }
                AppSettings.saveSettings();
            }
        });        
        settingsPanel.add(this.paintGradientCheckBox);
        
        // show information for seeded fighters
        this.showSeededInfoCheckBox = new JCheckBox();
        if (AppSettings.getDrawMarkSeeded().equals("true")) {
            this.showSeededInfoCheckBox.setSelected(true);
        }
        else {
            this.showSeededInfoCheckBox.setSelected(false);
        }
        this.showSeededInfoCheckBox.setText(Translator.translate("draw.setting.show.seeded.information"));
        this.showSeededInfoCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                if (showSeededInfoCheckBox.isSelected()) {
                    AppSettings.setDrawMarkSeeded("true");
                }
                else {
                    AppSettings.setDrawMarkSeeded("false");
                }
                AppSettings.saveSettings();
            }
        });        
        settingsPanel.add(this.showSeededInfoCheckBox);                
        
        // hide team members
        this.hideTeamMembersCheckBox = new JCheckBox();
        // Checked stores "true" through setTeamHideNames, so a checked box hides the team member
        // names.
        if (AppSettings.getTeamHideNames().equals("true")) {
            this.hideTeamMembersCheckBox.setSelected(true);
        }
        else {
            this.hideTeamMembersCheckBox.setSelected(false);
        }
        this.hideTeamMembersCheckBox.setText(Translator.translate("settings.hideteammembers"));
        this.hideTeamMembersCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                if (hideTeamMembersCheckBox.isSelected()) {
                    AppSettings.setTeamHideNames("true");
                }
                else {
                    AppSettings.setTeamHideNames("false");
                }
                AppSettings.saveSettings();
            }
        });        
        settingsPanel.add(this.hideTeamMembersCheckBox);                
        
        // allow one competitor
        this.allowWithOneCheckBox = new JCheckBox();
        if (AppSettings.getSetAllowDrawsWithOneCompetitor().equals("true")) {
            this.allowWithOneCheckBox.setSelected(true);
        }
        else {
            this.allowWithOneCheckBox.setSelected(false);
        }
        this.allowWithOneCheckBox.setText(Translator.translate("draw.allow.with.one"));
        this.allowWithOneCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                if (allowWithOneCheckBox.isSelected()) {
                    AppSettings.setSetAllowDrawsWithOneCompetitor("true");
                }
                else {
                    AppSettings.setSetAllowDrawsWithOneCompetitor("false");
                }
                AppSettings.saveSettings();
            }
        });        
        settingsPanel.add(this.allowWithOneCheckBox);        
        
        // show the event first in the draw header
        this.headerEventFirstCheckBox = new JCheckBox();
        if (AppSettings.getSetDrawHeaderEventFirst().equals("true")) {
            this.headerEventFirstCheckBox.setSelected(true);
        }
        else {
            this.headerEventFirstCheckBox.setSelected(false);
        }
        this.headerEventFirstCheckBox.setText(Translator.translate("draw.header.event.first"));
        this.headerEventFirstCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                if (headerEventFirstCheckBox.isSelected()) {
                    AppSettings.setSetDrawHeaderEventFirst("true");
                }
                else {
                    AppSettings.setSetDrawHeaderEventFirst("false");
                }
                AppSettings.saveSettings();
            }
        });        
        settingsPanel.add(this.headerEventFirstCheckBox);            
        
        // allow to modify the draw record and add competitors
        this.allowModifyCheckBox = new JCheckBox();
        if (AppSettings.getDrawWriteMoveAllow().equals("true")) {
            this.allowModifyCheckBox.setSelected(true);
        }
        else {
            this.allowModifyCheckBox.setSelected(false);
        }
        // This caption and the next three are fixed English strings rather than translation
        // lookups, so they read the same in every language.
        this.allowModifyCheckBox.setText("Allow to modify draw record / add competitors");
        this.allowModifyCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                if (allowModifyCheckBox.isSelected()) {
                    AppSettings.setDrawWriteMoveAllow("true");
                }
                else {
                    AppSettings.setDrawWriteMoveAllow("false");
                }
                AppSettings.saveSettings();
            }
        });        
        settingsPanel.add(this.allowModifyCheckBox);            
        
        // hide the referee box
        this.hideRefereeBoxCheckBox = new JCheckBox();
        if (AppSettings.getSetDrawHideReferee().equals("true")) {
            this.hideRefereeBoxCheckBox.setSelected(true);
        }
        else {
            this.hideRefereeBoxCheckBox.setSelected(false);
        }
        this.hideRefereeBoxCheckBox.setText("Hide Referee Box");
        this.hideRefereeBoxCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                if (hideRefereeBoxCheckBox.isSelected()) {
                    AppSettings.setSetDrawHideReferee("true");
                }
                else {
                    AppSettings.setSetDrawHideReferee("false");
                }
                AppSettings.saveSettings();
            }
        });        
        settingsPanel.add(this.hideRefereeBoxCheckBox);     
                        
        /**
         * Mirror pools
         */
        this.mirrorPoolsCheckBox = new JCheckBox();
        if (AppSettings.getSetMirrorDraws().equals("true")) {
            this.mirrorPoolsCheckBox.setSelected(true);
        }
        else {
            this.mirrorPoolsCheckBox.setSelected(false);
        }
        this.mirrorPoolsCheckBox.setText("Mirror order of entries in pools");
        this.mirrorPoolsCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                if (mirrorPoolsCheckBox.isSelected()) {
                    AppSettings.setSetMirrorDraws("true");
                    // The notice appears only when the option is switched on; switching it off
                    // saves with no dialog. The value is set before the dialog is created and
                    // saved after it.
                    new MessageDialog("Attention: this option has no effect, if System Type WRESTLING or Seeding Mode 3 is selected!");
                }
                else {
                    AppSettings.setSetMirrorDraws("false");
                }
                AppSettings.saveSettings();
            }
        });        
        settingsPanel.add(this.mirrorPoolsCheckBox);        
        
        /**
         * Display number of drawn competitors
         */ 
        this.showDrawnCountCheckBox = new JCheckBox();
        if (AppSettings.getSetDrawRecordShowNumberOfDrawCompetitors().equals("true")) {
            this.showDrawnCountCheckBox.setSelected(true);
        }
        else {
            this.showDrawnCountCheckBox.setSelected(false);
        }
        this.showDrawnCountCheckBox.setText("Show number of drawn competitors");
        this.showDrawnCountCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                if (showDrawnCountCheckBox.isSelected()) {
                    AppSettings.setSetDrawRecordShowNumberOfDrawCompetitors("true");
                }
                else {
                    AppSettings.setSetDrawRecordShowNumberOfDrawCompetitors("false");
                }
                AppSettings.saveSettings();
            }
        });        
        settingsPanel.add(this.showDrawnCountCheckBox);        
        
        /**
         * display for each match the competition area and
         * the scheduled time
         */
        this.showTatamiCheckBox = new JCheckBox();
        if (AppSettings.getShowAreaMatchesDraw().equals("true")) {
            this.showTatamiCheckBox.setSelected(true);
        }
        else {
            this.showTatamiCheckBox.setSelected(false);
        }
        // The caption mixes fixed English text with the competition area term from
        // LabelTranslator, not from Translator like most other captions.
        this.showTatamiCheckBox.setText("Show " + LabelTranslator.translate("general.tatami") + " and scheduled time on matches");
        this.showTatamiCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                if (showTatamiCheckBox.isSelected()) {
                    AppSettings.setShowAreaMatchesDraw("true");
                }
                else {
                    AppSettings.setShowAreaMatchesDraw("false");
                }
                AppSettings.saveSettings();
            }
        });        
        settingsPanel.add(this.showTatamiCheckBox);         
        
        
        /**
         * Hide menu items to generate repechage, double elimination, and pool
         * winner
         */
        this.hideMenuItemsCheckBox = new JCheckBox();
        if (AppSettings.getSetHideMenuGenerateRepechageDepw().equals("true")) {
            this.hideMenuItemsCheckBox.setSelected(true);
        }
        else {
            this.hideMenuItemsCheckBox.setSelected(false);
        }
        // The whole English sentence is used as the lookup key passed to Translator.translate.
        this.hideMenuItemsCheckBox.setText(Translator.translate("Hide menu items to generate Repechage, Double Elimination, and Poolwinner"));
        this.hideMenuItemsCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                if (hideMenuItemsCheckBox.isSelected()) {
                    AppSettings.setSetHideMenuGenerateRepechageDepw("true");
                }
                else {
                    AppSettings.setSetHideMenuGenerateRepechageDepw("false");
                }
                AppSettings.saveSettings();
            }
        });        
        settingsPanel.add(this.hideMenuItemsCheckBox);               
        
        
        // The grid panel is the only component added to the task pane, so it is the content that
        // collapsing and expanding shows and hides.
        add(settingsPanel);
    }
    
    /**
     * Called only from the mark-draws checkbox listener; the event argument is not used, and the
     * new value comes from the box's own selected state.
     */
    private void markDrawsToggled(java.awt.event.ActionEvent evt) {
        if (markDrawsCheckBox.isSelected()) {
            AppSettings.setMarkDraws("true");
        }
        else {
            AppSettings.setMarkDraws("false");
        }
        AppSettings.saveSettings();
    }
    
    /**
     * Works like markDrawsToggled for the draw size 16 option: the box's state becomes "true" or
     * "false" in AppSettings, which is then saved.
     */
    private void allDraw16Toggled(java.awt.event.ActionEvent evt) {
        if (allDraw16CheckBox.isSelected()) {
            AppSettings.setAllDraw16("true");
        }
        else {
            AppSettings.setAllDraw16("false");
        }
        AppSettings.saveSettings();
    }
    
} // end of class
