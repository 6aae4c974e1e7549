/*
 * Shows a window for picking one participant of a category and handing that choice to a SetView.
 * The constructor builds the layout and then runs loadPools, collectLoadedEntries and, if no pool
 * id was missing, populateComboBoxes. That order matters because the combo filter reads the static
 * loadedEntries map, which is filled from the pools. The three combo boxes are filled in step, so
 * one selected index addresses the shown label, the first name, and the last name with its club
 * suffix. The change button sends the joined name and closes the window; the actualize button
 * replaces this window with a freshly loaded one.
 */
package org.belrerio.set.mode.elimination.auslosung.manual;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashMap;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.mode.elimination.auslosung.drawpersist.ParticipantLoader;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.mode.elimination.auslosung.pooltable.DrawTableLoader;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CategoryNames;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.MatchPool;
import org.belrerio.set.model2.MatchPoolMap;
import org.belrerio.set.registration.IndividualNominationFrame;
import org.belrerio.set.registration.TeamNominationFrame;
import org.belrerio.set.scoring.SetView;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.os.MacOsUtils;

public class ManualDrawAddFrame extends JFrame implements ActionListener {
    private static final long serialVersionUID = -8666748518674243345L;
    private JLabel titleLabel = new JLabel(Translator.translate("manualdrawadd.title"));
    private JButton changeButton = new JButton(Translator.translate("manualdrawadd.change"));
    private JButton actualizeButton = new JButton(Translator.translate("system.actualize"));
    /**
     * Only nameCombo is placed in the window; leftCombo and rightCombo get the same number of
     * items in the same order, so they are read back by nameCombo's selected index.
     */
    private JComboBox nameCombo = new JComboBox();
    private JComboBox leftCombo = new JComboBox();
    private JComboBox rightCombo = new JComboBox();
    private JButton registrationButton = new JButton();
    private JLabel nameLabel = new JLabel(Translator.translate("manualdrawadd.label.name"));
    private JLabel secondNameLabel = new JLabel(Translator.translate("manualdrawadd.label.name2"));
    private MatchPoolMap pools;
    /**
     * Each pool overwrites this array, so after collectLoadedEntries it holds the numbered rows of
     * the last pool visited.
     */
    private String[] entries;
    /**
     * Set when a pool id is missing; it skips filling the combos and makes the constructor dispose
     * the window right after showing it.
     */
    private boolean loadFailed = false;
    /**
     * Static, so every instance shares one map, and it is cleared at the start of each
     * collectLoadedEntries. Key and value are both the "first last" string of a participant
     * already placed in a pool.
     */
    private static HashMap<String, String> loadedEntries = new HashMap<String, String>();
    private CategoryNames drawData;
    private CategoryInfo category;
    private SetView frame;
    /**
     * True lists every participant; false lists only those whose label is not a key in
     * loadedEntries.
     */
    private boolean loadAllEntries;

    public ManualDrawAddFrame(CategoryInfo category, SetView frame, boolean loadAllEntries) {
        MacOsUtils.bindCloseWindowShortcut(this);
        Dimension screenSize = ScreenUtils.getScreenSize2();
        // Centres a 900 by 400 window; on a 1920 by 1080 screen it starts at x 510, y 340.
        setBounds((screenSize.width - 900) / 2, (screenSize.height - 400) / 2, 900, 400);
        String title = Translator.translate("manualdrawadd.title");
        this.setTitle(title + " - " + category.getCategoryName());
        this.category = category;
        this.frame = frame;
        this.loadAllEntries = loadAllEntries;
        Image logo = this.getToolkit().getImage(Translator.translate("window.logo.small"));
        // Blocks until the logo has loaded so that the icon is complete; an interrupt is swallowed
        // and the icon is set anyway.
        MediaTracker mt = new MediaTracker(this);
        mt.addImage(logo, 0);
        try {
            mt.waitForAll();
        } catch (InterruptedException e) {
        }
        this.setIconImage(logo);
        Panel centerPanel = new Panel();
        centerPanel.setLayout(new GridLayout(2, 1));
        JPanel southPanel = new JPanel();
        JPanel northPanel1 = new JPanel();
        JPanel northPanel2 = new JPanel();
        Font font = new Font("Dialog", 1, 14);
        titleLabel.setFont(font);
        titleLabel.setText(titleLabel.getText() + " - " + category.getCategoryName());
        northPanel1.add(titleLabel);
        actualizeButton.setIcon(new ImageIcon("images/Re1.gif"));
        actualizeButton.addActionListener(this);
        changeButton.setIcon(new ImageIcon("images/gap.png"));
        changeButton.addActionListener(this);
        // The team flag "t" opens team nomination; any other value opens individual nomination.
        if (category.getTeam().equals("t")) {
            registrationButton.setText(Translator.translate("registration.regteams.head"));
            registrationButton.setIcon(new ImageIcon("images/MorePeople.gif"));
            // The listener captures the constructor's category parameter and opens a new
            // nomination window for that category number on each click.
            registrationButton.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    new TeamNominationFrame(category.getCategoryNumber());
                }

            });
        } else {
            registrationButton.setText(Translator.translate("registration.regind.title"));
            registrationButton.setIcon(new ImageIcon("images/PlainPeople.gif"));
            registrationButton.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    new IndividualNominationFrame(category.getCategoryNumber());
                }

            });
        }
        loadPools();
        collectLoadedEntries();
        if (!loadFailed) {
            populateComboBoxes();
        }
        northPanel2.add(nameLabel);
        northPanel2.add(nameCombo);
        northPanel2.add(secondNameLabel);
        northPanel2.add(registrationButton);
        centerPanel.add(northPanel1);
        centerPanel.add(northPanel2);
        southPanel.add(actualizeButton);
        southPanel.add(changeButton);
        this.add(centerPanel, BorderLayout.CENTER);
        this.add(southPanel, BorderLayout.SOUTH);
        addWindowListener(new WindowAdapter() {

            public void windowClosing(WindowEvent e) {
                setVisible(false);
                dispose();
            }
        });
        this.setVisible(true);
        // The error dialog was already shown by collectLoadedEntries, so a failed load only
        // flashes the window before disposing it.
        if (loadFailed) {
            this.setVisible(false);
            this.dispose();
        }
    }

    /**
     * Replaces pools on each call, loading the pool tables for this category under the current
     * draw option.
     */
    public void loadPools() {
        pools = DrawTableLoader.loadPoolTables(category, DrawOptionFormatter.currentDrawOption(), null);
    }

    /**
     * Expects pool ids 1 to n, where n is the map size. With ids {1, 2, 4}, the size is 3, and at
     * superI 2 the lookup for id 3 fails, so a dialog appears, loadFailed is set, and the loop
     * stops. The map then holds only the entries from pools 1 and 2.
     */
    public void collectLoadedEntries() {
        int groups = pools.getPoolsById().size();
        loadedEntries.clear();
        for (int superI = 0; superI < groups; superI++) {
            if (!pools.getPoolsById().containsKey(superI + 1)) {
                new MessageDialog(Translator.translate("error.manual.find.pools"));
                loadFailed = true;
                break;
            }
            // Sized by the last names; the first-name array is indexed with the same positions.
            entries = new String[pools.getPoolsById().get(superI + 1).getLastNames().length];
            for (int innerI = 0; innerI < entries.length; innerI++) {
                // A row reads like "1 Anna Berg", numbered from 1 within its pool.
                entries[innerI] = (innerI + 1) + " " + pools.getPoolsById().get(superI + 1).getFirstNames()[innerI] + " " + pools.getPoolsById().get(superI + 1).getLastNames()[innerI];
                // Key and value are the same unnumbered "first last" string, so identical names
                // from different pools collapse into one entry.
                loadedEntries.put(pools.getPoolsById().get(superI + 1).getFirstNames()[innerI] + " " + pools.getPoolsById().get(superI + 1).getLastNames()[innerI], pools.getPoolsById().get(superI + 1).getFirstNames()[innerI] + " " + pools.getPoolsById().get(superI + 1).getLastNames()[innerI]);
            }
        }
    }

    public void populateComboBoxes() {
        // Loads the category's participants using the event's club format and the "ASC" argument;
        // the three name arrays are read by the same index i.
        drawData = ParticipantLoader.loadParticipants(category, EventData.getInstance().getClubFormat(),
                true, false, "ASC", "");
        for (int i = 0; i < drawData.getFirstNames().length; i++) {
            // The tested key is first name, space, last name and the club suffix. It matches only
            // when that whole string equals a pool's "first last" entry.
            if (loadAllEntries || !loadedEntries.containsKey(drawData.getFirstNames()[i] + " " + drawData.getLastNames()[i] + DrawOptionFormatter
                    .clubOptionSuffix(EventData.getInstance().getClubFormat(),
                            drawData.getClubs()[i]))) {
                nameCombo.addItem(drawData.getFirstNames()[i] + " " + drawData.getLastNames()[i] + DrawOptionFormatter
                        .clubOptionSuffix(EventData.getInstance().getClubFormat(),
                                drawData.getClubs()[i]));
                leftCombo.addItem(drawData.getFirstNames()[i]);
                rightCombo.addItem(drawData.getLastNames()[i] + DrawOptionFormatter
                        .clubOptionSuffix(EventData.getInstance().getClubFormat(),
                                drawData.getClubs()[i]));
            }
        }
    }

    public void actionPerformed(ActionEvent ae) {
        Object source = ae.getSource();
        if (source.equals(changeButton)) {
            // An index of -1 means nothing is selected, which includes an empty combo.
            if (nameCombo.getSelectedIndex() == -1) {
                new MessageDialog(Translator.translate("draw.write.error.nocomp"));
            } else {
                int indexcnames = nameCombo.getSelectedIndex();
                // Joins the parallel items with ";;;"; "Anna" and "Berg" plus a suffix become
                // "Anna;;;Berg" plus that suffix.
                String name = (String) leftCombo.getItemAt(indexcnames) + ";;;" + (String) rightCombo.getItemAt(indexcnames);
                frame.setName(name);
                setVisible(false);
                dispose();
            }
        }
        if (source.equals(actualizeButton)) {
            // Re-running the constructor reloads pools and participants with the same category,
            // target frame and flag, so changed registrations show up.
            new ManualDrawAddFrame(category, frame, this.loadAllEntries);
            setVisible(false);
            dispose();
        }
    }
}
