/*
 * Builds the menu bar and toolbar buttons of a pool's point list window. Most items forward to the
 * listener passed in, which receives each item's action command: its translated label or a fixed
 * English string. The device assignment, audio, referee and timer controls act on their own by
 * opening frames or writing app settings. For a temporary category only the print and close items,
 * the device menu, the disabled score checkbox and a winner button appear. The other controls are
 * still created, so the setters at the end can enable or hide them in either case.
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
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.referee.RefereeAssignmentFrame2;
import org.belrerio.set.server.scoring.DeviceAssignPanel2;
import org.belrerio.set.server.scoring.RefereeAssignPanel2;
import org.belrerio.set.timer.TimerClock;
import org.belrerio.set.timer.TimerControlFrame;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.dialog2.HyperlinkLabel;
import org.belrerio.set.W.settings.AppSettings;

@SuppressWarnings("serial")
public class PoolMenuBar extends JMenuBar {

    private static final long serialVersionUID = 2458534365721797665L;

    /**
     * Created on the first device assignment click and reused on every later one.
     */
    private JFrame deviceFrame;

    /**
     * Kept as fields so the owning window can toggle these controls through the setters after
     * construction.
     */
    private JButton nextRoundButton;
    private JButton tieMatchButton;

    /**
     * Every item here is always assigned except newCategoryItem, which stays null for the sport
     * excluded below.
     */
    private JMenuItem manualAddItem;
    private JMenuItem randomDrawItem;
    private JMenuItem newCategoryItem;
    private JMenuItem tieMatchItem;

    private JCheckBoxMenuItem audio5Item;
    private JCheckBoxMenuItem audio3Item;

    /**
     * Vorname is only read for its length: a save item needs at least one entry, and the next
     * round button needs more than 8.
     */
    public PoolMenuBar(ActionListener listener, String Vorname[], CategoryInfo cat, int pool,
                           CompetitionSettings catevent) {
        // File
        JMenu m = new JMenu(Translator.translate("main.menu.file"));
        m.setIcon(new ImageIcon("images/art4n.gif"));
        if (Vorname.length > 0) {
            JMenuItem mi = new JMenuItem(Translator.translate("general.save"));
            mi.setIcon(new ImageIcon("images/save.gif"));
            mi.addActionListener(listener);
            // getMenuShortcutKeyMaskEx gives the platform's shortcut modifier, Ctrl on most
            // systems and Command on macOS.
            mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S,
                    Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
            if (!cat.isTempCategory()) m.add(mi);
        }

        m.addSeparator();
        JMenuItem mi = new JMenuItem(Translator.translate("save.as.print.as"));
        mi.addActionListener(listener);
        mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P,
                Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
        m.add(mi);

        m.addSeparator();
        // A JMenuItem's default action command is its text, so the appended suffix keeps this item
        // apart from the plain print item.
        mi = new JMenuItem(Translator.translate("save.as.print.as") + " - Order by Rank");
        mi.addActionListener(listener);
        m.add(mi);

        m.addSeparator();
        mi = new JMenuItem(Translator.translate("system.close2"));
        mi.addActionListener(listener);
        mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_W,
                Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
        m.add(mi);
        this.add(m);

        // Edit
        m = new JMenu(Translator.translate("main.menu.edit"));
        m.setIcon(new ImageIcon("images/Write1b.gif"));
        // The chained assignment stores the item in its field as well as in the local variable.
        mi = manualAddItem = new JMenuItem(Translator.translate("manualdrawadd.title"));
        mi.setIcon(new ImageIcon("images/PlainPeople.gif"));
        mi.addActionListener(listener);
        if (!cat.isTempCategory()) m.add(mi);

        m.addSeparator();
        mi = randomDrawItem = new JMenuItem(Translator.translate("sort.random"));
        mi.setActionCommand(Translator.translate("sort.random"));
        mi.addActionListener(listener);
        if (!cat.isTempCategory()) m.add(mi);

        // Unterkategorie erzeugen
        m.addSeparator();
        // Only for sports other than this one is the sub-category entry created; otherwise
        // newCategoryItem remains null.
        if (MainFrame.getInstance().getSelectedSportdart() != AppConstants.SPORT_ID_CSENCINOFILIA) {
            mi = newCategoryItem = new JMenuItem(Translator.translate("point.list.create.new.category"));
            mi.setActionCommand(Translator.translate("point.list.create.new.category"));
            mi.addActionListener(listener);
            if (!cat.isTempCategory()) m.add(mi);
        }

        m.addSeparator();
        mi = tieMatchItem = new JMenuItem("Select Tie Match Manually");
        mi.setActionCommand("Select Tie Match Manually");
        mi.addActionListener(listener);
        if (!cat.isTempCategory()) m.add(mi);

        // For a temporary category the whole edit menu is left off the bar, but its items exist,
        // so the setters never meet a null item.
        if (!cat.isTempCategory()) this.add(m);

        // Added for every category, temporary or not.
        m = new JMenu("APP Device");
        m.setIcon(new ImageIcon("images/phone.png"));

        mi = new JMenuItem("APP Device Assignment");
        mi.setActionCommand("APP Device Assignment");
        mi.setIcon(new ImageIcon("images/phone.png"));
        mi.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The default close operation of a JFrame hides it, so showing the stored frame
                // again keeps its panel and its state.
                if (deviceFrame != null) {
                    deviceFrame.setVisible(true);
                } else {
                    final String filename = "images/phone.png";
                    deviceFrame = new JFrame();
                    Dimension screenSize = ScreenUtils.getScreenSize2();
                    deviceFrame.setBounds((screenSize.width - 900) / 2, (screenSize.height - 350) / 2, 900, 350);
                    Image img = PoolMenuBar.this.getToolkit().getImage(filename);
                    // The MediaTracker blocks until the icon image is loaded, so setIconImage gets
                    // a finished image; an interruption just continues.
                    MediaTracker mt = new MediaTracker(deviceFrame);
                    mt.addImage(img, 0);
                    try {
                        mt.waitForAll();
                    } catch (InterruptedException ie) {
                    }
                    deviceFrame.setTitle("APP Device Assignment");
                    deviceFrame.setIconImage(img);
                    deviceFrame.setLayout(new GridLayout(1, 1));
                    // Draw modes 27 and 46 get the recognized device panel, all others the
                    // freestyle panel, and the title set above is replaced. The mode is read only
                    // when the frame is first built.
                    if (catevent.getDrawMode() == 27
                            || catevent.getDrawMode() == 46) {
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
        m.add(mi);

        audio5Item = new JCheckBoxMenuItem("Audio Signal on 5 Referee Scores");
        audio5Item.setActionCommand("Audio Signal on 5 Referee Scores");
        // Each toggle writes the setting as the string "true" or "false" and saves the settings at
        // once.
        audio5Item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent arg0) {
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
        // Only the exact string "true" checks the box. setSelected fires no action event, so this
        // initial state is not written back.
        if (AppSettings.getSetWkfKataAppPeepOn5Referees().equals("true")) {
            audio5Item.setSelected(true);
        } else {
            audio5Item.setSelected(false);
        }
        m.add(audio5Item);

        audio3Item = new JCheckBoxMenuItem("Audio Signal on 3 Referee Scores");
        audio3Item.setActionCommand("Audio Signal on 3 Referee Scores");
        audio3Item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent arg0) {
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
        if (AppSettings.getSetWkfKataAppPeepOn3Referees().equals("true")) {
            audio3Item.setSelected(true);
        } else {
            audio3Item.setSelected(false);
        }
        m.add(audio3Item);

        m.addSeparator();
        HyperlinkLabel jlscorings
                = new HyperlinkLabel("Scoring Web Apps Overview", MainFrame.getInstance().getScoringUrl());
        m.add(jlscorings);

        this.add(m);

        // Refresh Button
        JButton brefresh = new JButton();
        // Icon-only button whose action command matches the text of the Refresh action, so the
        // listener can recognize it.
        brefresh.setActionCommand(Translator.translate("system.actualize"));
        brefresh.setIcon(new ImageIcon("images/Re1.gif"));
        brefresh.addActionListener(listener);
        if (!cat.isTempCategory()) this.add(brefresh);

        // Save Button
        JButton bsave = new JButton();
        // Sends the same action command as the File menu's save item, so both reach the same
        // branch of the listener.
        bsave.setActionCommand(Translator.translate("general.save"));
        bsave.setIcon(new ImageIcon("images/save.gif"));
        bsave.addActionListener(listener);
        if (!cat.isTempCategory()) this.add(bsave);

        // Show Podest (created but not added to the bar)
        JButton branking = new JButton("Show Ranking");
        branking.setActionCommand("Show Ranking");
        branking.setIcon(new ImageIcon("images/podest.png"));
        branking.addActionListener(listener);

        // Tie Match
        tieMatchButton = new JButton("Tie Match");
        tieMatchButton.setActionCommand("Tie Match");
        tieMatchButton.setIcon(new ImageIcon("images/fighttime.gif"));
        tieMatchButton.addActionListener(listener);
        if (!cat.isTempCategory()) this.add(tieMatchButton);

        // Next Round
        nextRoundButton = new JButton("Next Round");
        nextRoundButton.setActionCommand("Next Round");
        nextRoundButton.setIcon(new ImageIcon("images/ihakup2.gif"));
        nextRoundButton.addActionListener(listener);
        // More than 8 entries are needed before a next round button is offered.
        if (Vorname.length > 8 && !cat.isTempCategory()) this.add(nextRoundButton);

        // Fixed checked and disabled with no listener; it shows a state and cannot be changed.
        final JCheckBox cbshowallscores = new JCheckBox("Show all scores");
        cbshowallscores.setSelected(true);
        cbshowallscores.setEnabled(false);
        this.add(cbshowallscores);

        // Referee Assignment
        JButton breferee = new JButton("Referees");
        breferee.setActionCommand("Referees");
        breferee.setIcon(new ImageIcon("images/referee.gif"));
        breferee.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // A new referee assignment frame opens on each click, for this category number and
                // pool.
                new RefereeAssignmentFrame2(cat.getCategoryNumber(), pool, "");
            }
        });
        if (!cat.isTempCategory()) this.add(breferee);

        // Timer (created but not added to the bar)
        JButton btimer = new JButton("Timer");
        btimer.setIcon(new ImageIcon("images/clock.png"));
        btimer.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                TimerClock tensecclock = new TimerClock(false, true, "", null);
                Rectangle bounds = ScreenUtils.getExternalScreenBounds();
                // Centers the clock on the external screen. With bounds at x 1920, width 1920 and
                // a clock 400 wide, x = 1920 + 960 - 200 = 2680.
                tensecclock.setLocation(
                        bounds.getLocation().x + ((int) bounds.getWidth() / 2 - tensecclock.getWidth() / 2),
                        bounds.getLocation().y + ((int) bounds.getHeight() / 2 - tensecclock.getHeight() / 2));
                // 180 seconds for all draw modes except 27 and 46, which get 120.
                if (catevent.getDrawMode() != 27
                        && catevent.getDrawMode() != 46) {
                    tensecclock.setSeconds(180L);
                } else {
                    tensecclock.setSeconds(120L);
                }
                tensecclock.setOffset(0);
                // Reset after setting the seconds and offset, so the clock starts from the new
                // time.
                tensecclock.reset();
                new TimerControlFrame(tensecclock, null);
                // The clock is a Runnable, so it counts on its own thread, apart from the Swing
                // event thread.
                Thread counterThread = new Thread(tensecclock, "TimerClock");
                counterThread.start();
            }
        });

        // Winner Button
        if (cat.isTempCategory()) {
            // Only temporary categories get this button; its action command is its translated
            // label.
            JButton bwinner = new JButton(Translator.translate("winner_text"));
            bwinner.addActionListener(listener);
            bwinner.setIcon(new ImageIcon("images/draw_record.png"));
            this.add(bwinner);
        }
    }

    public void setTieMatchEnabled(boolean enabled) {
        tieMatchButton.setEnabled(enabled);
    }

    public void setNextRoundEnabled(boolean enabled) {
        nextRoundButton.setEnabled(enabled);
    }

    /** Redraw (random order) on or off. */
    public void setDrawEnabled(boolean enabled) {
        randomDrawItem.setEnabled(enabled);
    }

    /** Moving entries in or out (manual add) on or off. */
    public void setSwapEnabled(boolean enabled) {
        manualAddItem.setEnabled(enabled);
    }

    /** Tie match and next round controls shown or hidden. */
    public void setFightOptionsVisible(boolean visible) {
        // Hides the tie match button, its edit-menu item and the next round button together.
        tieMatchButton.setVisible(visible);
        tieMatchItem.setVisible(visible);
        nextRoundButton.setVisible(visible);
    }

    /** The entry that makes a new (medal) category from this list shown or hidden. */
    public void setMedalOptionsVisible(boolean visible) {
        // The null check covers the sport for which this item is never created.
        if (newCategoryItem != null) newCategoryItem.setVisible(visible);
    }

}
