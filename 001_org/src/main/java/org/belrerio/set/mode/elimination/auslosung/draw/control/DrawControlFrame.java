/*
 * Builds a 500 by 500 Swing window that runs a pool draw for one category. It creates a draw model
 * from the category and mode, passes that model to a draw controller, and turns each button click
 * into a controller call: start, manual place, remove, random place, next group, all groups, stop,
 * save and close. The dialogs read seed and pool choices from the model, and the speed combo value
 * is the first argument of every placement and group call. Which buttons are enabled depends on
 * the controller's draw position. Every time the speed changes, it is saved to the application
 * settings.
 */
package org.belrerio.set.mode.elimination.auslosung.draw.control;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Random;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.mode.elimination.auslosung.h.AuslosungBase;
import org.belrerio.set.mode.elimination.auslosung.h.Group;
import org.belrerio.set.mode.elimination.auslosung.draw4.DrawController;
import org.belrerio.set.model.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.utils.image.ImageUtils3;
import org.belrerio.set.validation.InputValidator;

/**
 * Control window for one category's draw. The constructor builds the whole UI, so all button and
 * label fields are set before any listener can fire.
 */
public class DrawControlFrame extends JFrame {
    private static final long serialVersionUID = -7489427870800764973L;
    private JPanel mainPanel;

    /**
     * Source of the title text and the file name used when saving, and the input for the draw
     * model.
     */
    private CategoryInfo category;

    /**
     * Created once per frame from the category and mode. The dialogs query it directly for
     * available seeds, available groups, seeded ids and competitors.
     */
    private AuslosungBase drawModel;
    /**
     * Built from the same model instance, so placements made through it show up in later model
     * queries.
     */
    private DrawController drawController;

    private JButton startButton;
    private JButton nextManualButton;
    private JButton nextGroupButton;
    private JButton allGroupsButton;
    private JButton stopButton;
    private JButton saveButton;
    private JButton closeButton;

    /**
     * Holds the integers 1 to 10, the play speed in seconds. Each listener unboxes its selected
     * item and passes it to the controller.
     */
    private JComboBox<Integer> speedCombo;
    private JLabel titleLabel;
    private JLabel statusLabel;
    /**
     * The constructor always overwrites this initial 8 with the mode argument before the model and
     * controller read it.
     */
    private int mode = 8;

    /**
     * Create the frame.
     */

    public DrawControlFrame(CategoryInfo cat, int mode) {
        // Category and mode must be stored first, because initTitle, initDrawModel and
        // initController all read them.
        this.category = cat;
        this.mode = mode;

        // Components are created before anything else, since the title, button-state and status
        // calls below dereference these fields and would throw NullPointerException otherwise.
        initComponents();

        initTitle();
        // The model must exist before the controller, which receives it in its constructor. Both
        // must exist before updateButtonStates, which asks the controller for its draw position.
        initDrawModel();
        initController();

        // An invalid model leaves every draw action disabled. Stop and Close stay enabled, so the
        // window can still be closed.
        if (!drawModel.isValid()) {
            disableAllButtons();
        } else {
            updateButtonStates();
        }

        updateStatus();

        setVisible(true);
        toFront();
    }

    /**
     * Puts the category name in upper case into the bold 18 point label, replacing the placeholder
     * text set in initComponents.
     */
    private void initTitle() {
        Font font = new Font("Dialog", Font.BOLD, 18);
        titleLabel.setFont(font);
        titleLabel.setText(category.getName().toUpperCase());
    }

    private void initDrawModel() {
        drawModel = new AuslosungBase(category, mode);
    }

    private void initController() {
        drawController = new DrawController(drawModel, mode);
    }

    /**
     * Shows the model's final status text in the titled status row at the bottom of the button
     * grid.
     */
    private void updateStatus() {
        statusLabel.setText(drawModel.getFinalStatus());
    }

    /**
     * Stop and Close are not touched here, so they stay usable when everything else is switched
     * off.
     */
    public void disableAllButtons() {
        startButton.setEnabled(false);
        nextManualButton.setEnabled(false);
        removeManualButton.setEnabled(false);
        nextRandomButton.setEnabled(false);
        nextGroupButton.setEnabled(false);
        allGroupsButton.setEnabled(false);
        saveButton.setEnabled(false);
    }

    /**
     * A draw position of -1 means no draw has been started yet.
     */

    public void updateButtonStates() {
        // Position -1 means no draw has started, so only Start is offered. Any higher position
        // swaps Start for the three place and remove actions. Neither branch enables Next Group or
        // All Groups, and Save and Stop are left as they were.
        if (drawController.getDrawPosition() > -1) {
            // draw in progress
            startButton.setEnabled(false);

            nextManualButton.setEnabled(true);
            removeManualButton.setEnabled(true);
            nextRandomButton.setEnabled(true);

            nextGroupButton.setEnabled(false);
            allGroupsButton.setEnabled(false);
        } else {
            // default situation
            startButton.setEnabled(true);

            nextManualButton.setEnabled(false);
            removeManualButton.setEnabled(false);
            nextRandomButton.setEnabled(false);

            nextGroupButton.setEnabled(false);
            allGroupsButton.setEnabled(false);
        }
    }

    /**
     * This is the only path that closes the window, because the window's own close button does
     * nothing. The controller is closed first, then the frame is hidden and disposed.
     */
    public void stopAndClose() {
        drawController.close();
        this.setVisible(false);
        this.dispose();
    }

    /*
     * ================================================================
     * Initialize Components
     * ================================================================
     */
    private void initComponents() {

        final Dimension screenSize = ScreenUtils.getScreenSize();
        // Centres the fixed 500 by 500 frame. For example, on a 1920 by 1080 screen it is placed
        // at x = 710, y = 290.
        this.setBounds((screenSize.width - 500) / 2, (screenSize.height - 500) / 2, 500, 500);

        Image img = getToolkit().getImage("images/setlogo.png");
        // Blocks until the icon image has loaded so the frame icon is complete. If the wait is
        // interrupted, that is ignored and the icon is set anyway.
        MediaTracker mt = new MediaTracker(this);
        mt.addImage(img, 0);
        try {
            mt.waitForAll();
        } catch (InterruptedException e2) {
        }
        this.setIconImage(img);

        // The window's close button is ignored, and no window listener is added here, so the user
        // must press Close, which runs stopAndClose.
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        mainPanel = new JPanel();
        mainPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        mainPanel.setLayout(new BorderLayout(0, 0));
        setContentPane(mainPanel);

        titleLabel = new JLabel("lCategory");
        titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        mainPanel.add(titleLabel, BorderLayout.NORTH);

        JPanel panel = new JPanel();
        mainPanel.add(panel, BorderLayout.CENTER);
        // Eight rows with the column count worked out from the component count. The rows hold
        // start, the place/remove row, next group, all groups, stop, save, close and status:
        // exactly eight components, one per row.
        panel.setLayout(new GridLayout(8, 0, 0, 0));

        startButton = new JButton("Start / Show Teams");
        startButton.setIcon(new ImageIcon("images/compnum.png"));

        startButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                drawController.start();
                // Refreshing the buttons right after start lets them follow the controller's new
                // draw position.
                updateButtonStates();
            }
        });
        panel.add(startButton);

        nextManualButton = new JButton("Next");
        nextManualButton.setText("Next Manual");
        nextManualButton.setIcon(new ImageIcon("images/stock_right-16.png"));
        // Asks for one available seed and one available pool, then places that seed in that pool
        // at the current speed. Button states are not refreshed afterwards.
        nextManualButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                JPanel pdrop = new JPanel();
                pdrop.setLayout(new BorderLayout());
                pdrop.add(new JLabel("Please select Team and Pool"), BorderLayout.NORTH);
                JLabel lcompetitors = new JLabel();
                lcompetitors.setText(drawController.getCompetitorsText());
                lcompetitors.setOpaque(true);
                lcompetitors.setBackground(Color.WHITE);
                pdrop.add(lcompetitors, BorderLayout.CENTER);

                JPanel pbottom = new JPanel();
                pbottom.setLayout(new GridLayout(2, 2));
                pbottom.add(new JLabel("Team"));
                JComboBox<Integer> cbavath = new JComboBox<>(drawModel.getAvailableSeeds());
                pbottom.add(cbavath);
                pbottom.add(new JLabel("Pool"));
                JComboBox<Integer> cbavgr = new JComboBox<>(drawModel.getAvailableGroups());
                pbottom.add(cbavgr);
                pdrop.add(pbottom, BorderLayout.SOUTH);
                int response = JOptionPane.showConfirmDialog(null, pdrop, "Manual DRAW", JOptionPane.OK_CANCEL_OPTION);
                // response is 0 - ok, 2 - canceled
                if (response == JOptionPane.OK_OPTION && cbavath.getSelectedIndex() > -1
                        && cbavgr.getSelectedIndex() > -1) {
                    drawController.placeCompetitor(((Integer) speedCombo.getSelectedItem()).intValue(),
                            ((Integer) cbavath.getSelectedItem()).intValue(),
                            ((Integer) cbavgr.getSelectedItem()).intValue());
                }
            }
        });

        removeManualButton = new JButton("Remove Manually");
        removeManualButton.setIcon(new ImageIcon("images/mop0b.gif"));
        removeManualButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {

                JPanel pdrop = new JPanel();
                pdrop.setLayout(new BorderLayout());
                pdrop.add(new JLabel("Remove Team from Pool"), BorderLayout.NORTH);

                // Offers every seeded id, not only the available ones, so any team already placed
                // can be taken out of its pool.
                JComboBox<Integer> cbavath = new JComboBox<>(drawModel.getAllSeededIds());
                pdrop.add(cbavath, BorderLayout.CENTER);

                int response = JOptionPane.showConfirmDialog(null, pdrop, "Manual DRAW", JOptionPane.OK_CANCEL_OPTION);
                // response is 0 - ok, 2 - canceled
                if (response == JOptionPane.OK_OPTION && cbavath.getSelectedIndex() > -1) {
                    drawController.removeCompetitor(((Integer) cbavath.getSelectedItem()).intValue());
                }

            }

        });

        nextRandomButton = new JButton("Next Random");
        nextRandomButton.setIcon(new ImageIcon("images/stock_right-16.png"));
        nextRandomButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // team and pool may be chosen by the user; 0 means random

                if (drawModel.getAvailableSeeds().size() > 0) {

                    JPanel pdrop = new JPanel();
                    pdrop.setLayout(new BorderLayout());
                    pdrop.add(new JLabel("Please select competitor and pool"), BorderLayout.NORTH);
                    JLabel lcompetitors = new JLabel();
                    lcompetitors.setText(drawController.getCompetitorsText());
                    lcompetitors.setOpaque(true);
                    lcompetitors.setBackground(Color.WHITE);
                    pdrop.add(lcompetitors, BorderLayout.CENTER);
                    JPanel pbottom = new JPanel();
                    pbottom.setLayout(new GridLayout(2, 2));
                    pbottom.add(new JLabel("Team (0=Random)"));
                    JComboBox<Integer> cbavath = new JComboBox<>(drawModel.getAvailableSeeds());
                    pbottom.add(cbavath);
                    pbottom.add(new JLabel("Pool (0=Random)"));
                    JComboBox<Integer> cbavgr = new JComboBox<>(drawModel.getAvailableGroups());
                    pbottom.add(cbavgr);
                    pdrop.add(pbottom, BorderLayout.SOUTH);
                    // A leading 0 in both combos means "random" and is preselected. This shifts
                    // every real entry up by one index, so selected index 3 refers to the entry at
                    // position 2.
                    cbavgr.insertItemAt(0, 0); // 0 = random
                    cbavgr.setSelectedIndex(0);
                    cbavath.insertItemAt(0, 0); // 0 = random
                    cbavath.setSelectedIndex(0);
                    int response = JOptionPane.showConfirmDialog(null, pdrop, "Manual DRAW",
                            JOptionPane.OK_CANCEL_OPTION);
                    if (response == JOptionPane.OK_OPTION) {
                        Random random = new Random(); // Create a Random object
                        Group selgroup = null;
                        int selath = 0;
                        if (cbavgr.getSelectedIndex() > 0) {
                            // A non-zero pool index is reduced by one to undo the inserted random
                            // entry before reading the model's group list. Choosing random lets
                            // the model pick the next group instead.
                            selgroup = drawModel.getGroups()
                                    .get(cbavgr.getSelectedIndex() - 1);
                        } else {
                            selgroup = drawModel.getNextGroup();
                        }
                        if (cbavath.getSelectedIndex() > 0) {
                            selath = ((Integer) cbavath.getSelectedItem()).intValue();
                        }
                        if (selgroup != null) {
                            // A random team is drawn in two stages. Every available seed is first
                            // checked for whether its country is already in the chosen pool. On
                            // the final index, a seed is picked at random from the other-country
                            // seeds if any exist, and otherwise from all available seeds. For
                            // example, if seeds 3, 5 and 9 are available and only 5's country is
                            // in the pool, the pick is from 3 and 9.
                            if (selath == 0) {
                                // prefer teams whose country is not yet in the selected pool
                                Vector<Integer> athavailothercountry = new Vector<>();
                                for (int i = 0; i < drawModel.getAvailableSeeds().size(); i++) {
                                    int athletecheck = drawModel
                                            .getAvailableSeeds().get(i);
                                    // An available seed is turned into a competitor through the
                                    // seeded-original mapping. The result is used as an index into
                                    // the competitor list.
                                    Athlete competitor = drawModel
                                            .getCompetitors().get(
                                                    drawModel.getSeededOriginal().get(athletecheck));
                                    if (!selgroup.containsNation(competitor.getCountry())) {
                                        athavailothercountry.add(athletecheck);
                                        System.out.println(
                                                " Group 1: " + competitor.getCountry() + " -> NOT in group -> add");
                                    } else {
                                        System.out.println(" Group 1: " + competitor.getCountry() + " -> IN in group -> skip");
                                    }
                                    // now last one
                                    if (i == (drawModel.getAvailableSeeds().size() - 1)) {
                                        if (athavailothercountry.size() > 0) {
                                            System.out.println(" Group 1: use other countries list");
                                            int randomIndex = random.nextInt(athavailothercountry.size());
                                            int randomAthlete = (int) athavailothercountry.get(randomIndex);
                                            drawController.placeCompetitor(
                                                    ((Integer) speedCombo.getSelectedItem()).intValue(),
                                                    randomAthlete, selgroup.getNumber());
                                            // Leaves the loop right after placing, so exactly one
                                            // team is placed per confirm.
                                            break;
                                        } else {
                                            System.out.println(" Group 1: use other all list");
                                            int randomIndex = random.nextInt(drawModel.getAvailableSeeds().size());
                                            int randomAthlete = (int) drawModel
                                                    .getAvailableSeeds().get(randomIndex);
                                            drawController.placeCompetitor(
                                                    ((Integer) speedCombo.getSelectedItem()).intValue(),
                                                    randomAthlete, selgroup.getNumber());
                                            break;
                                        }
                                    }
                                }
                            } else {
                                // An explicitly chosen team skips the country check and is placed
                                // directly in the chosen or next group.
                                drawController.placeCompetitor(
                                        ((Integer) speedCombo.getSelectedItem()).intValue(), selath,
                                        selgroup.getNumber());
                            }
                        }
                    }
                }

            }

        });

        // One grid row holds the three place and remove actions side by side, so the main panel
        // still has only eight rows.
        JPanel jremove = new JPanel();
        jremove.setLayout(new GridLayout(1, 3));
        jremove.add(nextManualButton);
        jremove.add(removeManualButton);
        jremove.add(nextRandomButton);

        panel.add(jremove);

        nextGroupButton = new JButton("Next Group");
        nextGroupButton.setIcon(new ImageIcon("images/stock_right-with-subpoints-16.png"));
        nextGroupButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Passes the current speed in seconds to the controller's group step.
                drawController.nextGroup(((Integer) speedCombo.getSelectedItem()).intValue());
            }
        });
        panel.add(nextGroupButton);

        allGroupsButton = new JButton("All Groups");
        allGroupsButton.setIcon(new ImageIcon("images/table.gif"));

        allGroupsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                drawController.drawAllGroups(((Integer) speedCombo.getSelectedItem()).intValue());
            }
        });
        panel.add(allGroupsButton);

        stopButton = new JButton("Stop");
        stopButton.setIcon(new ImageIcon("images/delete.png"));
        stopButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Only sets the controller's stopped flag. Any draw that is running reacts to it
                // inside the controller, not here.
                drawController.setStopped(true);
            }
        });
        panel.add(stopButton);

        saveButton = new JButton("Save Draw");
        saveButton.setIcon(new ImageIcon("images/save.gif"));

        saveButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    // prepare directory
                    File file = new File("log/wkfrrdraw_screenshots");
                    // mkdirs also creates any missing parent folders, so the first save works on a
                    // fresh install.
                    if (!file.exists()) {
                        file.mkdirs();
                    }

                    // Writes a JPEG of the controller's draw panel. The name is a date-time stamp,
                    // an underscore, the sanitized category name and .jpg. Any failure is only
                    // printed to the console, and the user gets no message.
                    ImageUtils3.saveComponentAsJpg(drawController.getDrawPanel(), "log/wkfrrdraw_screenshots",
                            DateUtils.currentDateTimeFileName() + "_" + InputValidator.sanitizeFileName(category.getName())
                                    + ".jpg");
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        });
        panel.add(saveButton);

        closeButton = new JButton("Close");
        closeButton.setIcon(new ImageIcon("images/cancel.png"));

        closeButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                stopAndClose();
            }
        });
        panel.add(closeButton);

        statusLabel = new JLabel("");
        statusLabel.setHorizontalAlignment(SwingConstants.CENTER);
        statusLabel.setBorder(
                new TitledBorder(null, "Status", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
                        new Font("Dialog", Font.BOLD, 12)));
        panel.add(statusLabel);

        JPanel panel_1 = new JPanel();
        mainPanel.add(panel_1, BorderLayout.SOUTH);

        JLabel lblPlaySpeedFor = new JLabel("Play Speed for Group Draw (seconds)");
        panel_1.add(lblPlaySpeedFor);

        speedCombo = new JComboBox<>();
        speedCombo.addItem(1);
        speedCombo.addItem(2);
        speedCombo.addItem(3);
        speedCombo.addItem(4);
        speedCombo.addItem(5);
        speedCombo.addItem(6);
        speedCombo.addItem(7);
        speedCombo.addItem(8);
        speedCombo.addItem(9);
        speedCombo.addItem(10);

        try {
            // Restores the saved speed. An empty setting or one that is not a number falls back to
            // 2 seconds. A number outside 1 to 10 is ignored by the non-editable combo, which then
            // keeps its first item, 1.
            if (!AppSettings.getSetWkfDrawRrPlayTime().equals("")) {
                speedCombo.setSelectedItem(
                        Integer.parseInt(AppSettings.getSetWkfDrawRrPlayTime()));
            } else {
                speedCombo.setSelectedItem(2);
            }
        } catch (NumberFormatException nfe) {
            speedCombo.setSelectedItem(2);
        }
        try {
            // The listener is registered only after the initial selection. This way, loading the
            // saved value does not write it straight back to the settings file.
            speedCombo.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Every change stores the new speed and saves all settings immediately, so the
                    // choice survives a restart.
                    AppSettings.setSetWkfDrawRrPlayTime(speedCombo.getSelectedItem().toString());
                    AppSettings.saveSettings();
                }
            });
        } catch (Exception e2) {

        }

        panel_1.add(speedCombo);
    }

    /**
     * These accessors return the live components, so callers can change their state or add
     * listeners.
     */
    public JButton getStartButton() {
        return startButton;
    }

    public JButton getNextManualButton() {
        return nextManualButton;
    }

    public JButton getNextGroupButton() {
        return nextGroupButton;
    }

    public JButton getSaveButton() {
        return saveButton;
    }

    public JButton getCloseButton() {
        return closeButton;
    }

    /**
     * Returned as a raw JComboBox. Callers must cast its items, which are Integer.
     */
    public JComboBox getSpeedCombo() {
        return speedCombo;
    }

    public JLabel getTitleLabel() {
        return titleLabel;
    }

    public JButton getAllGroupsButton() {
        return allGroupsButton;
    }

    /**
     * These two fields are assigned in initComponents and used in the button-state methods like
     * the other buttons. They have no accessors.
     */
    private JButton removeManualButton;
    private JButton nextRandomButton;

}
