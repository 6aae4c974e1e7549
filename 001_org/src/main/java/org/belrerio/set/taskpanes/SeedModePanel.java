/*
 * Lets the user pick one of seven seeding modes with radio buttons, plus an extra option that only
 * applies to mode 2. Each radio writes its stored code to AppSettings and saves at once, so there
 * is no separate save step. The labels do not match the codes: Mode 1 stores "3", Mode 2 "0", Mode
 * 3 "1", Mode 4 "2", Mode 5 "4", Mode 6 "5" and Mode 7 "6". After every change, updateChangeCheck
 * keeps the mode 2 checkbox in step with the selected radio.
 */
package org.belrerio.set.taskpanes;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import org.jdesktop.swingx.JXTaskPane;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.W.settings.AppSettings;

public class SeedModePanel extends JXTaskPane {

    private static final long serialVersionUID = 7943843465802305323L;
    /**
     * The group makes the radios mutually exclusive, so at most one mode is selected at a time.
     */
    private ButtonGroup modeGroup = new ButtonGroup();
    private JRadioButton mode2Radio;
    private JRadioButton mode3Radio;
    private JRadioButton mode4Radio;
    private JRadioButton mode1Radio;
    private JRadioButton mode5Radio;
    private JRadioButton mode6Radio;
    private JRadioButton mode7Radio;
    private JCheckBox mode2ChangeCheck;

    public SeedModePanel() {
        buildLayout();
    }

    private void buildLayout() {
        setTitle(Translator.translate("registration.set.title") + " Mode");
        setSpecial(false);
        setCollapsed(false);
        // Main panel
        JPanel pmain = new JPanel();
        // Seven rows of two cells: each mode sits in the left column, and only mode 2 has a
        // right-hand cell with content, its change checkbox. The other rows are padded with empty
        // labels.
        pmain.setLayout(new GridLayout(7, 2));
        // Radio Modes
        // Mode 1
        mode1Radio = new JRadioButton();
        mode1Radio.setText("Mode 1:[1,5,3,7:2,6,4,8]");
        mode1Radio.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // A radio fires on every click, even when it is already selected. The code is
                // written only while it is selected, but settings are saved and the checkbox
                // refreshed in either case.
                if (mode1Radio.isSelected()) {
                    AppSettings.setSetSeedingMode("3");
                }
                AppSettings.saveSettings();
                updateChangeCheck();
            }
        });
        this.modeGroup.add(this.mode1Radio);
        // The radio is preselected only when the stored code matches exactly; a code that none of
        // the seven radios uses leaves no radio selected.
        if (AppSettings.getSetSeedingMode().equals("3")) {
            this.mode1Radio.setSelected(true);
        }
        pmain.add(this.mode1Radio);
        pmain.add(new JLabel(""));
        // Mode 2
        this.mode2ChangeCheck = new JCheckBox();
        this.mode2Radio = new JRadioButton();
        this.mode2Radio.setText("Mode 2:[8,4,6,2:7,3,5,1]");
        this.mode2Radio.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                if (mode2Radio.isSelected()) {
                    AppSettings.setSetSeedingMode("0");
                }
                AppSettings.saveSettings();
                updateChangeCheck();
            }
        });
        this.modeGroup.add(this.mode2Radio);
        // Mode 2 is also the fallback: an empty stored mode selects it.
        if (AppSettings.getSetSeedingMode().equals("0") || AppSettings.getSetSeedingMode().equals("")) {
            this.mode2Radio.setSelected(true);
        }
        pmain.add(this.mode2Radio);
        if (AppSettings.getSetSeedingModeChange().equals("true")) {
            this.mode2ChangeCheck.setSelected(true);
        } else {
            this.mode2ChangeCheck.setSelected(false);
        }
        this.mode2ChangeCheck.setText("Mode 2 -> change to [6,3,7,2:5,4,8,1]");
        this.mode2ChangeCheck.setToolTipText("Mode 2 -> change to [6,3,7,2:5,4,8,1]");
        this.mode2ChangeCheck.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // The checkbox writes "true" or "false" from its own state; updateChangeCheck then
                // re-reads that stored value.
                if (mode2ChangeCheck.isSelected()) {
                    AppSettings.setSetSeedingModeChange("true");
                } else {
                    AppSettings.setSetSeedingModeChange("false");
                }
                AppSettings.saveSettings();
                updateChangeCheck();
            }
        });
        pmain.add(this.mode2ChangeCheck);
        // Mode 3
        this.mode3Radio = new JRadioButton();
        this.mode3Radio.setText("Mode 3:[1,8,5,4:3,6,7,2]");
        this.mode3Radio.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                if (mode3Radio.isSelected()) {
                    AppSettings.setSetSeedingMode("1");
                }
                AppSettings.saveSettings();
                updateChangeCheck();
            }
        });
        this.modeGroup.add(this.mode3Radio);
        if (AppSettings.getSetSeedingMode().equals("1")) {
            this.mode3Radio.setSelected(true);
        }
        pmain.add(this.mode3Radio);
        pmain.add(new JLabel(""));
        // Mode 4
        this.mode4Radio = new JRadioButton();
        this.mode4Radio.setText("Mode 4:[1,2,3,4:5,6,7,8]");
        this.mode4Radio.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                if (mode4Radio.isSelected()) {
                    AppSettings.setSetSeedingMode("2");
                }
                AppSettings.saveSettings();
                updateChangeCheck();
            }
        });
        this.modeGroup.add(this.mode4Radio);
        if (AppSettings.getSetSeedingMode().equals("2")) {
            this.mode4Radio.setSelected(true);
        }
        pmain.add(this.mode4Radio);
        pmain.add(new JLabel(""));
        // Mode 5
        this.mode5Radio = new JRadioButton();
        this.mode5Radio.setText("Mode 5:[8,7,6,5:4,3,2,1]");
        this.mode5Radio.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                if (mode5Radio.isSelected()) {
                    AppSettings.setSetSeedingMode("4");
                }
                AppSettings.saveSettings();
                updateChangeCheck();
            }
        });
        this.modeGroup.add(this.mode5Radio);
        if (AppSettings.getSetSeedingMode().equals("4")) {
            this.mode5Radio.setSelected(true);
        }
        pmain.add(this.mode5Radio);
        pmain.add(new JLabel(""));
        // Mode 6
        this.mode6Radio = new JRadioButton();
        this.mode6Radio.setText("Mode 6:[8,3,6,2:7,4,5,1]");
        this.mode6Radio.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                if (mode6Radio.isSelected()) {
                    AppSettings.setSetSeedingMode("5");
                }
                AppSettings.saveSettings();
                updateChangeCheck();
            }
        });
        this.modeGroup.add(this.mode6Radio);
        if (AppSettings.getSetSeedingMode().equals("5")) {
            this.mode6Radio.setSelected(true);
        }
        pmain.add(this.mode6Radio);
        pmain.add(new JLabel(""));
        // Mode 7
        this.mode7Radio = new JRadioButton();
        this.mode7Radio.setText("Mode 7:[1,8,4,5:2,7,3,6]");
        this.mode7Radio.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                if (mode7Radio.isSelected()) {
                    AppSettings.setSetSeedingMode("6");
                }
                AppSettings.saveSettings();
                updateChangeCheck();
            }
        });
        this.modeGroup.add(this.mode7Radio);
        if (AppSettings.getSetSeedingMode().equals("6")) {
            this.mode7Radio.setSelected(true);
        }
        pmain.add(this.mode7Radio);
        pmain.add(new JLabel(""));

        // Layout
        add(pmain);
        // Called once after all radios exist so the checkbox starts disabled unless mode 2 was
        // loaded as selected.
        updateChangeCheck();
    }

    // The mode 2 change option is only available while mode 2 is selected
    private void updateChangeCheck() {
        // Leaving mode 2 only unticks and disables the box on screen; the stored change setting is
        // left as it was. Selecting mode 2 again restores the tick from that stored value.
        if (!mode2Radio.isSelected()) {
            mode2ChangeCheck.setSelected(false);
            mode2ChangeCheck.setEnabled(false);
        } else {
            mode2ChangeCheck.setSelected(AppSettings.getSetSeedingModeChange().equals("true"));
            mode2ChangeCheck.setEnabled(true);
        }
    }

}
