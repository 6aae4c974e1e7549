/*
 * Builds a Swing menu bar for a scoring screen: a File menu, an Edit menu, a device-assignment
 * menu, and a row of buttons and check boxes added directly to the bar. Most items and buttons
 * pass their events to the ActionListener given to the constructor, so the caller decides what
 * each one does, usually by its action command or its label text. A few controls handle their own
 * events: they open a frame, start a timer thread, or write a flag to AppSettings and save it at
 * once. Which controls appear depends on three inputs: the CategoryInfo temp flag, the length of
 * the Vorname array and, inside the listeners, the draw mode of the CompetitionSettings. After
 * construction the caller uses the two setters to enable or disable the tie-match and next-round
 * buttons.
 */
package org.belrerio.set.mode.punkte.auslosung.menu;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

import org.belrerio.set.config.AppConstants;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.referee.RefereeAssignmentFrame2;
import org.belrerio.set.server.scoring.DeviceAssignPanel2;
import org.belrerio.set.server.scoring.RefereeAssignPanel2;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.timer.TimerClock;
import org.belrerio.set.timer.TimerControlFrame;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.dialog2.HyperlinkLabel;

public class DeviceMenuBar extends JMenuBar {

    private static final long serialVersionUID = 2458534365721797665L;
    /**
     * Created on the first click of the device-assignment item and reused afterwards, so later
     * clicks bring back the same window instead of building a new panel each time.
     */
    private JFrame deviceFrame;
    /**
     * Kept in a field only so setCopyRoundEnabled can reach it, because it is created even when it
     * is not added to the bar.
     */
    private JButton nextRoundButton;
    /**
     * Kept in a field so setTieMatchEnabled can reach it, whether or not a temp category kept it
     * off the bar.
     */
    private JButton tieMatchButton;
    /**
     * Both audio items are fields because their anonymous listeners read their own selection state
     * when a click arrives.
     */
    private JCheckBoxMenuItem audio5Item;
    private JCheckBoxMenuItem audio3Item;

    /**
     * Vorname is only checked for its length: an empty array drops the Save menu item, and more
     * than eight entries are needed for the Next Round button. cat is dereferenced throughout, so
     * it must not be null. A temp category loses the Edit menu and the Refresh, Save, Tie Match,
     * Next Round and Referees controls, and gains a winner button instead. pool and catevent are
     * only captured by listeners and are read when those fire, not while the bar is built.
     */
    public DeviceMenuBar(ActionListener listener, String[] Vorname, CategoryInfo cat, int pool, CompetitionSettings catevent) {

        // ***********************************************************************************************************************************//
        //                                                       File                                                                          //
        // ***********************************************************************************************************************************//

        JMenu menu = new JMenu(Translator.translate("main.menu.file"));
        menu.setIcon(new ImageIcon("images/art4n.gif"));
        // The save item is built only when there is at least one entry, and then attached only for
        // a non-temp category. Its shortcut uses the platform's menu modifier key, so it is Ctrl+S
        // or Cmd+S depending on the system.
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
        // This item reuses the translated label of the item above and adds a suffix. The listener
        // can therefore tell the two apart by the full text, which is the default action command
        // of a menu item.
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
        //                                                       Edit                                                                          //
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
        // The command is set to the same translated text as the label, so the listener must
        // compare against the translated string in the current language, not a fixed key.
        item.setActionCommand(Translator.translate("sort.random"));
        item.addActionListener(listener);
        if (!cat.isTempCategory())
            menu.add(item);
        // Create new category
        menu.addSeparator();
        // The create-new-category item is never built when the sport selected in the MainFrame
        // singleton is AppConstants.SPORT_ID_CSENCINOFILIA. For any other sport it still needs a
        // non-temp category.
        if (MainFrame.getInstance().getSelectedSportdart() != AppConstants.SPORT_ID_CSENCINOFILIA) {
            item = new JMenuItem(Translator.translate("point.list.create.new.category"));
            item.setActionCommand(Translator.translate("point.list.create.new.category"));
            item.addActionListener(listener);
            if (!cat.isTempCategory())
                menu.add(item);
        }
        menu.addSeparator();
        item = new JMenuItem("Select Tie Match Manually");
        item.setActionCommand("Select Tie Match Manually");
        item.addActionListener(listener);
        if (!cat.isTempCategory())
            menu.add(item);
        // For a temp category the Edit menu is built but never attached to the bar, so none of its
        // items can be reached.
        if (!cat.isTempCategory())
            add(menu);

        // ***********************************************************************************************************************************//
        //                                                       Scoring Config                                                                //
        // ***********************************************************************************************************************************//

        menu = new JMenu("APP Device");
        menu.setIcon(new ImageIcon("images/phone.png"));
        item = new JMenuItem("APP Device Assignment");
        item.setActionCommand("APP Device Assignment");
        item.setIcon(new ImageIcon("images/phone.png"));
        item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {

                // A later click only shows the existing frame again. The panel chosen on the first
                // click stays in place even if the draw mode has changed since then.
                if (deviceFrame != null) {
                    deviceFrame.setVisible(true);
                } else {
                    deviceFrame = new JFrame();
                    Dimension screenSize = ScreenUtils.getScreenSize2();
                    // Centres a 900 by 350 window on the size from ScreenUtils. On a 1920 by 1080
                    // screen the origin is ((1920-900)/2, (1080-350)/2) = (510, 365).
                    deviceFrame.setBounds((screenSize.width - 900) / 2, (screenSize.height - 350) / 2, 900, 350);
                    Image image = getToolkit().getImage("images/phone.png");
                    // The MediaTracker waits until the icon image has finished loading, so
                    // setIconImage receives a complete image. An interrupt ends the wait and the
                    // frame is built anyway.
                    MediaTracker t = new MediaTracker(deviceFrame);
                    t.addImage(image, 0);
                    try {
                        t.waitForAll();
                    } catch (InterruptedException e1) {
                    }
                    deviceFrame.setTitle("APP Device Assignment");
                    deviceFrame.setIconImage(image);
                    deviceFrame.setLayout(new GridLayout(1, 1));
                    // Draw modes 27 and 46 get a DeviceAssignPanel2 and the Recognized title.
                    // Every other mode gets a RefereeAssignPanel2 and the Freestyle title. Either
                    // branch replaces the title set above.
                    if ((catevent.getDrawMode() == 27) || (catevent.getDrawMode() == 46)) {
                        deviceFrame.add(new DeviceAssignPanel2());
                        deviceFrame.setTitle("Recognized APP Device Assignment");
                    } else {
                        deviceFrame.add(new RefereeAssignPanel2());
                        deviceFrame.setTitle("Freestyle APP Device Assignment");
                    }
                    deviceFrame.setVisible(true);

                }

            }
        });
        menu.add(item);
        // APP Device Sound
        audio5Item = new JCheckBoxMenuItem("Audio Signal on 5 Referee Scores");
        audio5Item.setActionCommand("Audio Signal on 5 Referee Scores");
        audio5Item.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(final ActionEvent arg0) {
                // The flag is stored as the string "true" or "false" and the settings are saved
                // right away. Any exception from the setter or from saveSettings is caught here
                // and does not leave the listener.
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
        // The initial check state comes from the stored string. Anything other than exactly "true"
        // leaves the item unchecked.
        if (AppSettings.getSetWkfKataAppPeepOn5Referees().equals("true")) {
            audio5Item.setSelected(true);
        } else {
            audio5Item.setSelected(false);
        }
        menu.add(audio5Item);
        // APP Device Sound
        audio3Item = new JCheckBoxMenuItem("Audio Signal on 3 Referee Scores");
        audio3Item.setActionCommand("Audio Signal on 3 Referee Scores");
        audio3Item.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(final ActionEvent arg0) {
                try {
                    if (audio3Item.isSelected()) {
                        AppSettings.setSetWkfKataAppPeepOn3Referees("true");
                    } else {
                        AppSettings.setSetWkfKataAppPeepOn3Referees("false");
                    }
                    AppSettings.saveSettings();
                } catch (Exception ex) {
                }
            }
        });
        // Same pattern as the five-referee item, but it writes and reads a separate setting, so
        // the two signals can be switched independently.
        if (AppSettings.getSetWkfKataAppPeepOn3Referees().equals("true")) {
            audio3Item.setSelected(true);
        } else {
            audio3Item.setSelected(false);
        }
        menu.add(audio3Item);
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
        // Refresh and Save have only an icon and no text, so the listener can recognise them only
        // by these translated action commands.
        brefresh.setActionCommand(Translator.translate("system.actualize"));
        brefresh.setIcon(new ImageIcon("images/Re1.gif"));
        brefresh.addActionListener(listener);
        if (!cat.isTempCategory())
            add(brefresh);
        // Save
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

        // Tie Match
        tieMatchButton = new JButton("Tie Match");
        tieMatchButton.setActionCommand("Tie Match");
        tieMatchButton.setIcon(new ImageIcon("images/fighttime.gif"));
        tieMatchButton.addActionListener(listener);
        if (!cat.isTempCategory())
            add(tieMatchButton);
        // Next Round
        nextRoundButton = new JButton("Next Round");
        nextRoundButton.setActionCommand("Next Round");
        nextRoundButton.setIcon(new ImageIcon("images/ihakup2.gif"));
        nextRoundButton.addActionListener(listener);
        // Needs more than eight entries and a non-temp category: nine names show the button, eight
        // do not.
        if (Vorname.length > 8 && !cat.isTempCategory())
            add(nextRoundButton);

        // Show All Scores
        JCheckBox cbshowallscores = new JCheckBox("Show all scores");
        // Starts unchecked unless the stored value is "true". Each toggle writes the new value and
        // saves at once. Unlike the audio items, exceptions from saveSettings are not caught in
        // this listener.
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

        // Show Referees
        JButton breferee = new JButton("Referees");
        breferee.setActionCommand("Referees");
        breferee.setIcon(new ImageIcon("images/referee.gif"));
        breferee.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Each click constructs a new RefereeAssignmentFrame2 for this category number and
                // the pool captured from the constructor, and keeps no reference to it.
                new RefereeAssignmentFrame2(cat.getCategoryNumber(), pool, "");

            }
        });
        if (!cat.isTempCategory())
            add(breferee);

        // Auto Reset
        JCheckBox cbautoreset = new JCheckBox("Auto Reset Judges");
        // Works the same way as the show-all box, using the auto-reset setting.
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

        // Timer Button
        JButton btimer = new JButton("Timer");
        btimer.setIcon(new ImageIcon("images/clock.png"));
        btimer.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Each click builds a new TimerClock and starts another thread for it. This class
                // keeps no reference to either one.
                TimerClock timerClock = new TimerClock(false, true, "", null);

                Rectangle bounds = ScreenUtils.getExternalScreenBounds();
                // Centres the clock on the external screen's bounds, offset by that screen's
                // origin. For a 400-wide clock on a 1920-wide screen whose origin is at x 1920, x
                // = 1920 + 960 - 200 = 2680.
                timerClock.setLocation(bounds.getLocation().x + (((int) bounds.getWidth() / 2) - (timerClock.getWidth() / 2)),
                        bounds.getLocation().y + (((int) bounds.getHeight() / 2) - (timerClock.getHeight() / 2)));

                // Draw modes 27 and 46 count 120 seconds, and every other mode counts 180 seconds.
                if ((catevent.getDrawMode() == 27) || (catevent.getDrawMode() == 46)) {
                    timerClock.setSeconds(120L);
                } else {
                    timerClock.setSeconds(180L);
                }
                // The clock is configured and reset before its thread starts, so the run begins
                // with these values already set.
                timerClock.setOffset(0);
                timerClock.reset();
                // Frame
                new TimerControlFrame(timerClock, null);
                // Thread
                Thread counterThread = new Thread(timerClock, "TimerClock");
                counterThread.start();
            }
        });
        add(btimer);
        // Show Winner Button
        if (cat.isTempCategory()) {
            JButton bwinner = new JButton(Translator.translate("winner_text"));
            bwinner.addActionListener(listener);
            bwinner.setIcon(new ImageIcon("images/draw_record.png"));
            add(bwinner);

        }

    }

    public void setTieMatchEnabled(boolean enabled) {
        // The button is created on every construction path, so this call works even when a temp
        // category kept it off the bar.
        tieMatchButton.setEnabled(enabled);
    }

    public void setCopyRoundEnabled(boolean enabled) {
        // Toggles the Next Round button. The button exists even when eight or fewer entries or a
        // temp category kept it off the bar.
        nextRoundButton.setEnabled(enabled);

    }

}
