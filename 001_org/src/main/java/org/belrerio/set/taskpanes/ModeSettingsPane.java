/*
 * Builds a task pane with two checkboxes, a mode switch named like the pane's title and an
 * elimination placing option. Each box is loaded from AppSettings when the pane is built and saved
 * on every click. Only the exact string "true" loads a box as checked. The mode box writes two
 * settings together, keeping the mode flag and the PpType value in step.
 */
package org.belrerio.set.taskpanes;

import javax.swing.JCheckBox;

import org.jdesktop.swingx.JXTaskPane;
import org.belrerio.set.config.SportTypes;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.W.settings.AppSettings;

public class ModeSettingsPane extends JXTaskPane {
        
    private static final long serialVersionUID = 7943843465802305323L;
    private JCheckBox modeCheckBox;
    private JCheckBox eliminationCheckBox;
    
    
    public ModeSettingsPane() {
        super();
        
        buildLayout();        
    }
    
    private void buildLayout() {
        
        setTitle(Translator.translate("eska.mode") + " / SKDUN");
        setSpecial(false);
        setCollapsed(false);
        
        modeCheckBox = new JCheckBox();
        if (AppSettings.getEskaMode().equals("true"))
            modeCheckBox.setSelected(true);
        else
            modeCheckBox.setSelected(false);
        modeCheckBox.setText(Translator.translate("eska.mode") + " / SKDUN");
        modeCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Checking stores "true" and sportPanelCodes[2]; unchecking stores "false" and
                // sportPanelCodes[1], whatever PpType was in use before. Both setters run before
                // the single saveSettings call, so the pair is saved together.
                if(modeCheckBox.isSelected()) {
                    AppSettings.setEskaMode("true");
                    AppSettings.setPpType(SportTypes.sportPanelCodes[2]);
                } else {
                    AppSettings.setEskaMode("false");
                    AppSettings.setPpType(SportTypes.sportPanelCodes[1]);                    
                }
                AppSettings.saveSettings();      
            }
        });        
        add(modeCheckBox);
        
        eliminationCheckBox = new JCheckBox();
        if (AppSettings.getSetSkdUnresultEliminationNoRepchage5And6().equals("true"))
            eliminationCheckBox.setSelected(true);
        else
            eliminationCheckBox.setSelected(false);
        // The caption is a fixed English sentence, not a translation lookup.
        eliminationCheckBox.setText("Elimination without Repechage: 5th place = loser of first, 6th place loser of second");
        eliminationCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Only this one flag changes here; unlike the mode box, PpType is left untouched.
                if(eliminationCheckBox.isSelected()) {
                    AppSettings.setSetSkdUnresultEliminationNoRepchage5And6("true");                  
                }
                else {
                    AppSettings.setSetSkdUnresultEliminationNoRepchage5And6("false");                    
                }
                AppSettings.saveSettings();      
            }
        });        
        add(eliminationCheckBox);         
    }
    
} // end of class
