/*
 * Builds a Swing menu bar for a scoring screen: File and Edit menus, a device-assignment menu, a
 * red/blue side selector, and a row of buttons and check boxes on the bar itself. Most controls
 * pass their events to the given ActionListener, which tells them apart by action command or
 * label. The other controls handle their own events: they open the device frame or a referee
 * frame, or write a flag to AppSettings and save it at once. Which controls appear depends on the
 * temp-category flag, the number of entries in Vorname, the voting flag, the category name, the
 * draw mode together with the round number, and the system mode. After construction the caller
 * toggles the tie-match and copy buttons and reads the chosen side through getSelectedSide.
 */
package org.belrerio.set.mode.punkte.auslosung.menu;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.KeyStroke;

import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.referee.RefereeAssignmentFrame2;
import org.belrerio.set.server.scoring.RefereeAuthAllPanel;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.dialog2.HyperlinkLabel;

public class RoundState extends JMenuBar {

    private static final long serialVersionUID = 2458534365721797665L;
    /**
     * Created on the first click of the device-assignment item and only shown again on later
     * clicks.
     */
    private JFrame deviceFrame;
    /**
     * Created in every case so setCopyRoundEnabled can reach it, even when the system mode or a
     * temp category keeps it off the bar.
     */
    private JButton copyRoundButton;
    private JButton tieMatchButton;
    /**
     * The three radio items share one ButtonGroup, so at most one is selected at a time, and
     * Default starts selected.
     */
    private JRadioButtonMenuItem defaultButton;
    private JRadioButtonMenuItem redButton;
    private JRadioButtonMenuItem blueButton;
    private JCheckBoxMenuItem audio5Item;

    /**
     * Vorname is only checked for its length. Zero entries drop the Save item, and exactly two
     * entries turn on either the votes screen or the score screen. round matters only together
     * with draw mode 20. pool is captured by the Referees listener. cat is dereferenced while
     * building, so it must not be null.
     */
    public RoundState(ActionListener listener, String[] Vorname, CategoryInfo cat, CompetitionSettings catevent, int round, int pool, boolean isvoting) {

        // ***********************************************************************************************************************************//
        //                                                        File                                                                          //
        // ***********************************************************************************************************************************//

        JMenu menu = new JMenu(Translator.translate("main.menu.file"));
        menu.setIcon(new ImageIcon("images/art4n.gif"));
        // The save item is built only when there is at least one entry, and then attached only for
        // a non-temp category.
        if (Vorname.length > 0) {
            JMenuItem item = new JMenuItem(Translator.translate("general.save"));
            item.setIcon(new ImageIcon("images/save.gif"));
            item.addActionListener(listener);
            item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
            if (!cat.isTempCategory())
                menu.add(item);
        }
        menu.addSeparator();
        JMenuItem item = new JMenuItem(Translator.translate("save.as.print.as"));
        item.addActionListener(listener);
        item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
        menu.add(item);
        // Save as / Print as Ranking
        menu.addSeparator();
        // Differs from the item above only by the suffix, which the listener sees through the
        // default action command.
        item = new JMenuItem(Translator.translate("save.as.print.as") + " - Order by Rank");
        item.addActionListener(listener);
        menu.add(item);
        menu.addSeparator();
        item = new JMenuItem(Translator.translate("system.close2"));
        item.addActionListener(listener);
        item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_W, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
        menu.add(item);
        add(menu);

        // ***********************************************************************************************************************************//
        //                                                        Edit                                                                          //
        // ***********************************************************************************************************************************//

        menu = new JMenu(Translator.translate("main.menu.edit"));
        menu.setIcon(new ImageIcon("images/Write1b.gif"));
        // Add Entry
        item = new JMenuItem(Translator.translate("manualdrawadd.title"));
        item.setIcon(new ImageIcon("images/PlainPeople.gif"));
        item.addActionListener(listener);
        if (!cat.isTempCategory())
            menu.add(item);
        menu.addSeparator();
        // Randomize
        item = new JMenuItem(Translator.translate("sort.random"));
        item.setActionCommand(Translator.translate("sort.random"));
        item.addActionListener(listener);
        if (!cat.isTempCategory())
            menu.add(item);
        menu.addSeparator();
        // Unlike the other Edit items, this one is added without a temp check. The Edit menu
        // itself is attached only for a non-temp category, though, so the item is never reachable
        // in that case.
        item = new JMenuItem("Copy selected Entries manually to next round");
        item.setActionCommand("Copy selected Entries manually to next round");
        item.setIcon(new ImageIcon("images/ihakup2.gif"));
        item.addActionListener(listener);
        menu.add(item);
        menu.addSeparator();
        item = new JMenuItem("Select Tie Match Manually");
        item.setActionCommand("Select Tie Match Manually");
        item.addActionListener(listener);
        if (!cat.isTempCategory())
            menu.add(item);
        if (!cat.isTempCategory())
            add(menu);

        // ***********************************************************************************************************************************//
        //                                                      Scoring Config                                                                  //
        // ***********************************************************************************************************************************//

        menu = new JMenu("WKF KATA APP");
        menu.setIcon(new ImageIcon("images/phone.png"));
        item = new JMenuItem("WKF KATA APP Device Assignment");
        item.setActionCommand("WKF KATA APP Device Assignment");
        item.setIcon(new ImageIcon("images/phone.png"));
        item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {

                // A later click shows the existing frame again instead of building a new one.
                if (deviceFrame != null) {
                    deviceFrame.setVisible(true);
                } else {
                    deviceFrame = new JFrame();
                    Dimension screenSize = ScreenUtils.getScreenSize2();
                    // Centres a 1000 by 350 window. On a 1920 by 1080 screen the origin is
                    // ((1920-1000)/2, (1080-350)/2) = (460, 365).
                    deviceFrame.setBounds((screenSize.width - 1000) / 2, (screenSize.height - 350) / 2, 1000, 350);
                    Image image = getToolkit().getImage("images/phone.png");
                    // Waits for the icon image to finish loading before it is set on the frame. An
                    // interrupt ends the wait early.
                    MediaTracker t = new MediaTracker(deviceFrame);
                    t.addImage(image, 0);
                    try {
                        t.waitForAll();
                    } catch (InterruptedException e1) {
                    }
                    deviceFrame.setTitle("WKF KATA APP Device Assignment");
                    deviceFrame.setIconImage(image);
                    deviceFrame.setLayout(new GridLayout(1, 1));
                    // A RefereeAuthAllPanel is used whatever the draw mode, unlike the draw-mode
                    // choice in the other device menu.
                    deviceFrame.add(new RefereeAuthAllPanel());

                    deviceFrame.setVisible(true);
                }

            }
        });
        menu.add(item);
        menu.addSeparator();
        // WKF KATA APP Sound
        audio5Item = new JCheckBoxMenuItem("Audio Signal on 5 Referee Scores");
        audio5Item.setActionCommand("Audio Signal on 5 Referee Scores");
        audio5Item.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(final ActionEvent arg0) {
                // Stores "true" or "false" and saves at once. Any exception is caught and does not
                // leave the listener.
                try {
                    if (audio5Item.isSelected()) {
                        AppSettings.setSetWkfKataAppPeepOn5Referees("true");
                    } else {
                        AppSettings.setSetWkfKataAppPeepOn5Referees("false");
                    }
                    AppSettings.saveSettings();
                } catch (Exception ex) {
                }
            }
        });
        // Anything other than the exact string "true" leaves the item unchecked.
        if (AppSettings.getSetWkfKataAppPeepOn5Referees().equals("true")) {
            audio5Item.setSelected(true);
        } else {
            audio5Item.setSelected(false);
        }
        menu.add(audio5Item);
        menu.addSeparator();
        // Show WebApps Overview
        HyperlinkLabel jlscorings = new HyperlinkLabel("Scoring Web Apps Overview", MainFrame.getInstance().getScoringUrl());
        menu.add(jlscorings);
        add(menu);
        // ***********************************************************************************************************************************//
        //                                               Start Icon Components                                                                //
        // ***********************************************************************************************************************************//
        // Refresh
        JButton brefresh = new JButton();
        // Refresh and Save have only an icon and no text, so the listener recognises them only by
        // these translated action commands.
        brefresh.setActionCommand(Translator.translate("system.actualize"));
        brefresh.setIcon(new ImageIcon("images/Re1.gif"));
        brefresh.addActionListener(listener);
        if (!cat.isTempCategory())
            add(brefresh);
        //  Save
        JButton bsave = new JButton();
        bsave.setActionCommand(Translator.translate("general.save"));
        bsave.setIcon(new ImageIcon("images/save.gif"));
        bsave.addActionListener(listener);
        if (!cat.isTempCategory())
            add(bsave);
        // Show Ranking
        JButton branking = new JButton("Show Ranking");
        branking.setActionCommand("Show Ranking");
        branking.setIcon(new ImageIcon("images/podest.png"));
        branking.addActionListener(listener);
        add(branking);

        // Voting with exactly two entries gets the votes-screen button. Otherwise, a category name
        // containing "Medal" or exactly two entries without voting gets the score-screen button.
        // For example, voting with three entries in a "Medal" category shows the score screen, and
        // voting with two entries never shows it.
        if (isvoting && (Vorname.length == 2)) {
            // Show Votes Screen
            JButton brankingexcitingvotes = new JButton("Show Votes Screen");
            brankingexcitingvotes.setActionCommand("Show Votes Screen");
            brankingexcitingvotes.setIcon(new ImageIcon("images/podest.png"));
            brankingexcitingvotes.addActionListener(listener);
            add(brankingexcitingvotes);

        } else if ((cat.getCategoryName().indexOf("Medal") > -1) || (Vorname.length == 2)) {
            // Show Score Screen
            JButton brankingexciting = new JButton("Show Score Screen");
            brankingexciting.setActionCommand("Show Score Screen");
            brankingexciting.setIcon(new ImageIcon("images/podest.png"));
            brankingexciting.addActionListener(listener);
            add(brankingexciting);

        }

        // Added only when the draw mode is 20 and round equals 2. Any other round or mode leaves
        // the button out.
        if (catevent.getDrawMode() == 20 && round == 2) {
            // Show Final Ranking for 3rd Round
            JButton brankingolympic = new JButton("Show Final Ranking for 3rd Round");
            brankingolympic.setActionCommand("Show Final Ranking for 3rd Round");
            brankingolympic.setIcon(new ImageIcon("images/podest.png"));
            brankingolympic.addActionListener(listener);
            add(brankingolympic);
        }

        // Tie Match
        tieMatchButton = new JButton("Tie Match");
        tieMatchButton.setActionCommand("Tie Match");
        tieMatchButton.setIcon(new ImageIcon("images/fighttime.gif"));
        tieMatchButton.addActionListener(listener);
        if (!cat.isTempCategory())
            add(tieMatchButton);
        copyRoundButton = new JButton("Copy to Next Round");
        copyRoundButton.setActionCommand("Copy to Next Round");
        copyRoundButton.setIcon(new ImageIcon("images/ihakup2.gif"));
        // The copy button gets the listener and a place on the bar only when the system mode
        // string is exactly "0" and the category is not temp. Otherwise it stays detached and
        // inert.
        if (AppSettings.getSystemMode().equals("0")) {
            copyRoundButton.addActionListener(listener);
            if (!cat.isTempCategory())
                add(copyRoundButton);
        }
        // Show All Scores
        JCheckBox cbshowallscores = new JCheckBox("Show all scores");
        // Starts unchecked unless the stored value is "true". Each toggle writes and saves the
        // setting, and exceptions from saveSettings are not caught in this listener.
        if (AppSettings.getSetWkfKataPointsShowAll().equals("true")) {
            cbshowallscores.setSelected(true);
        }
        cbshowallscores.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (cbshowallscores.isSelected()) {
                    AppSettings.setSetWkfKataPointsShowAll("true");
                } else {
                    AppSettings.setSetWkfKataPointsShowAll("false");
                }
                AppSettings.saveSettings();
            }
        });
        add(cbshowallscores);
        // When voting with two entries, the option is switched off, greyed out, and written back
        // as "false" during construction. setSelected does not fire action events, so the listener
        // above stays silent and the setting has to be written here directly.
        if (isvoting && (Vorname.length == 2)) {
            // Disable and switch off "Show all scores" when voting
            cbshowallscores.setSelected(false);
            cbshowallscores.setEnabled(false);
            AppSettings.setSetWkfKataPointsShowAll("false");
            AppSettings.saveSettings();
        }

        // This menu has no listeners of its own. The caller reads the choice on demand through
        // getSelectedSide.
        menu = new JMenu("Red/Blue");
        menu.setIcon(new ImageIcon("images/protest16.png"));
        ButtonGroup buttonGroup = new javax.swing.ButtonGroup();
        defaultButton = new JRadioButtonMenuItem("Default", true);
        menu.add(defaultButton);
        buttonGroup.add(defaultButton);
        redButton = new JRadioButtonMenuItem("Red");
        redButton.setForeground(Color.RED);
        menu.add(redButton);
        buttonGroup.add(redButton);
        blueButton = new JRadioButtonMenuItem("Blue");
        blueButton.setForeground(Color.BLUE);
        menu.add(blueButton);
        buttonGroup.add(blueButton);
        add(menu);

        // Show Referees
        JButton breferee = new JButton("Referees");
        breferee.setActionCommand("Referees");
        breferee.setIcon(new ImageIcon("images/referee.gif"));
        breferee.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Each click constructs a new RefereeAssignmentFrame2 for this category number and
                // the pool captured from the constructor.
                new RefereeAssignmentFrame2(cat.getCategoryNumber(), pool, "");

            }
        });
        if (!cat.isTempCategory())
            add(breferee);
        // Auto Reset
        JCheckBox cbautoreset = new JCheckBox("Auto Reset Judges");
        // Works the same way as the show-all box, using the auto-reset setting, and is shown for
        // temp categories too.
        if (AppSettings.getSetWsAutoReset().equals("true")) {
            cbautoreset.setSelected(true);
        }
        cbautoreset.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (cbautoreset.isSelected()) {
                    AppSettings.setSetWsAutoReset("true");
                } else {
                    AppSettings.setSetWsAutoReset("false");
                }
                AppSettings.saveSettings();
            }
        });
        add(cbautoreset);

        // Only a temp category gets the winner button, in place of the controls hidden above for
        // it.
        if (cat.isTempCategory()) {
            JButton bwinner = new JButton(Translator.translate("winner_text"));
            bwinner.addActionListener(listener);
            bwinner.setIcon(new ImageIcon("images/draw_record.png"));
            add(bwinner);

        }

    }

    public void setTieMatchEnabled(boolean enabled) {
        // The button exists on every construction path, so this works even when a temp category
        // kept it off the bar.
        tieMatchButton.setEnabled(enabled);
    }

    public void setCopyRoundEnabled(boolean enabled) {
        // The copy button exists even when the system mode or a temp category kept it detached, so
        // this call is always valid.
        copyRoundButton.setEnabled(enabled);

    }

    // 0 = default, 1 = red, 2 = blue
    public int getSelectedSide() {
        // Red is checked before blue. The Default item's own state is never read: any state with
        // neither red nor blue selected yields 0, including a cleared group.
        if (redButton.isSelected()) {
            return 1;
        }
        if (blueButton.isSelected()) {
            return 2;
        }
        return 0;
    }

}
