/*
 * Builds the Swing window that runs the draw for one category. The constructor creates the
 * components first, then an AuslosungBase model and a DrawController around it. It then sets the
 * buttons from the model's validity and the controller's draw position. Modes 1, 3, 4, 6, 7 and 9
 * draw automatically through Next, Next Group and All Groups. All other modes get dialogs to
 * place, remove and randomly place competitors by hand. The selected speed is passed to each
 * controller call and stored in the app settings. Save writes a JPEG of the controller's draw
 * panel and, unless the category is a team one, saves the draw in the model.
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

import org.belrerio.set.model.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.mode.elimination.auslosung.h.Group;
import org.belrerio.set.mode.elimination.auslosung.h.AuslosungBase;
import org.belrerio.set.mode.elimination.auslosung.draw4.DrawController;
import org.belrerio.set.validation.InputValidator;

public class DrawFrame extends JFrame {

    private static final long serialVersionUID = -7489427870800764973L;

    private JPanel contentPanel;
    /**
     * Supplies the title text, the team flag checked on save and the name used in screenshot
     * files; it is also handed to the model.
     */
    private CategoryInfo category;

    /**
     * Created in initModel; the controller, the dialogs and the status label all read this one
     * model instance.
     */
    private AuslosungBase drawModel;
    private DrawController drawController;

    private JButton startButton;
    private JButton nextButton;
    private JButton nextGroupButton;
    private JButton allGroupsButton;
    private JButton stopButton;
    private JButton saveButton;
    private JButton closeButton;

    private JComboBox<Integer> speedCombo;
    private JLabel titleLabel;
    private JLabel statusLabel;

    /**
     * In this class the modes are only split two ways: 1, 3, 4, 6, 7 and 9 are automatic, and
     * every other value is manual; the value itself is passed on to the model and controller.
     */
    public static final int MODE_1 = 1;
    public static final int MODE_2 = 2;
    public static final int MODE_3 = 3;
    public static final int MODE_4 = 4;
    public static final int MODE_5 = 5;
    public static final int MODE_6 = 6;
    public static final int MODE_7 = 7;
    public static final int MODE_8 = 8;
    public static final int MODE_9 = 9;

    /**
     * Overwritten by the constructor before any component is built, so the mode checks in
     * initComponents see the caller's value.
     */
    private int mode = 1;

    private JButton removeButton;

    private JButton nextRandomButton;

    /**
     * The order matters: initComponents creates titleLabel and the buttons that initTitle,
     * refreshButtons and disableControls touch, and initModel must run before initController
     * because the controller is built from the model.
     */
    public DrawFrame(CategoryInfo cat, int mode) {
        super();
        category = cat;

        this.mode = mode;

        initComponents();
        initTitle();

        initModel();

        initController();

        // For an invalid model, refreshButtons is never called, so the disabled buttons stay off;
        // only Stop, Close and the speed combo remain usable.
        if (!drawModel.isValid()) {

            disableControls();

        } else {

            refreshButtons();
        }

        // Shows the model's final status text once at construction; nothing in this class updates
        // it afterwards.
        updateStatus();

        setVisible(true);
        toFront();
    }

    /**
     * Replaces the "lCategory" placeholder set in initComponents with the upper-cased category
     * name in 18pt bold.
     */
    private void initTitle() {
        Font font = new Font("Dialog", Font.BOLD, 18);
        titleLabel.setFont(font);

        titleLabel.setText(category.getCategoryName().toUpperCase());
    }

    private void initModel() {

        drawModel = new AuslosungBase(category, mode);

    }

    private void initController() {

        drawController = new DrawController(drawModel, mode);
    }

    private void updateStatus() {
        statusLabel.setText(drawModel.getFinalStatus());
    }

    /**
     * Leaves stopButton and closeButton enabled, so the window can still be closed through
     * closeWindow.
     */
    public void disableControls() {
        startButton.setEnabled(false);
        nextButton.setEnabled(false);
        removeButton.setEnabled(false);
        nextRandomButton.setEnabled(false);
        nextGroupButton.setEnabled(false);
        allGroupsButton.setEnabled(false);
        saveButton.setEnabled(false);
        
    }

    /**
     * A draw position above -1 means start has run. Before that, only Start is enabled. In manual
     * modes the group buttons are never enabled here, so they keep the disabled state from the
     * first pre-start call.
     */
    public void refreshButtons() {

        if (drawController.getDrawPosition() > -1) {

            // start was already executed

            // no second start
            startButton.setEnabled(false);

            nextButton.setEnabled(true);
            removeButton.setEnabled(true);
            nextRandomButton.setEnabled(true);

            if (mode == MODE_1 || mode == MODE_3 || mode == MODE_4
                    || mode == MODE_6 || mode == MODE_7 || mode == MODE_9) {

                nextGroupButton.setEnabled(true);
                allGroupsButton.setEnabled(true);
            }
        } else {

            startButton.setEnabled(true);
            nextButton.setEnabled(false);
            removeButton.setEnabled(false);
            nextRandomButton.setEnabled(false);
            nextGroupButton.setEnabled(false);
            allGroupsButton.setEnabled(false);
        }
    }

    /**
     * The controller is closed before the frame is hidden and disposed. The title-bar close is set
     * to DO_NOTHING_ON_CLOSE, so the Close button is the route shown here that reaches this
     * method.
     */
    public void closeWindow() {

        drawController.close();

        setVisible(false);
        dispose();
    }

    private void initComponents() {

        Dimension screenSize = org.belrerio.set.utils.ScreenUtils.getScreenSize();
        // Centers a 500x500 window; on a 1920x1080 screen this gives x = 710, y = 290.
        setBounds((screenSize.width-500)/2, (screenSize.height-500)/2, 500, 500);

        Image img = getToolkit().getImage("images/setlogo.png");
        // Blocks until the logo image has loaded, so the frame icon is complete; an interruption
        // is ignored and the icon is set anyway.
        MediaTracker mt = new MediaTracker(this);
        mt.addImage(img, 0);
        try {
            mt.waitForAll();
        } catch (InterruptedException e2) {
        }

        setIconImage(img);

        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

        contentPanel = new JPanel();

        contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        contentPanel.setLayout(new BorderLayout(0, 0));
        setContentPane(contentPanel);

        titleLabel = new JLabel("lCategory");
        titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        contentPanel.add(titleLabel, BorderLayout.NORTH);

        JPanel panel = new JPanel();
        contentPanel.add(panel, BorderLayout.CENTER);
        // Eight rows hold Start, the Next row, Next Group, All Groups, Stop, Save, Close and the
        // status label.
        panel.setLayout(new GridLayout(8, 0, 0, 0));

        startButton = new JButton("Start/Show Athletes/Teams");
        startButton.setIcon(new ImageIcon("images/compnum.png"));

        startButton.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent e) {

                // After start, refreshButtons disables Start and enables the follow-up buttons;
                // without that call the button states would not change.
                drawController.start();

                refreshButtons();

            }
        });
        panel.add(startButton);

        nextButton = new JButton("Next");

        // Automatic modes keep the label "Next"; all other modes get "Next Manual", because the
        // same button opens the placement dialog instead.
        if (mode == MODE_1 || mode == MODE_3 || mode == MODE_4 || mode == MODE_6
                || mode == MODE_7 || mode == MODE_9) {
            nextButton.setText("Next");
        } else {
            nextButton.setText("Next Manual");
        }

        nextButton.setIcon(new ImageIcon("images/stock_right-16.png"));

        nextButton.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent e) {

                if (mode == MODE_1 || mode == MODE_3 || mode == MODE_4 || mode == MODE_6
                        || mode == MODE_7 || mode == MODE_9) {

                    // The selected speed is unboxed from the combo; the combo only holds 1 to 10.
                    drawController.next(((Integer) speedCombo.getSelectedItem())
                            .intValue());

                } else {

                    // The manual path builds a dialog showing the controller's competitors text
                    // above a competitor combo and a pool combo.
                    JPanel pdrop = new JPanel();
                    pdrop.setLayout(new BorderLayout());
                    pdrop.add(
                            new JLabel("Please select competitor and pool"),
                            BorderLayout.NORTH);

                    JLabel lcompetitors = new JLabel();
                    lcompetitors.setText(drawController.getCompetitorsText());
                    lcompetitors.setOpaque(true);
                    lcompetitors.setBackground(Color.WHITE);

                    pdrop.add(lcompetitors, BorderLayout.CENTER);

                    JPanel pbottom = new JPanel();
                    pbottom.setLayout(new GridLayout(2, 2));

                    pbottom.add(new JLabel("Competitor"));
                    // athletes

                    JComboBox<Integer> cbavath = new JComboBox<Integer>(
                            drawModel.getAvailableSeeds());

                    pbottom.add(cbavath);

                    pbottom.add(new JLabel("Pool"));
                    // groups

                    JComboBox<Integer> cbavgr = new JComboBox<Integer>(
                            drawModel.getAvailableGroups());

                    pbottom.add(cbavgr);

                    pdrop.add(pbottom, BorderLayout.SOUTH);

                    int response = JOptionPane.showConfirmDialog(null, pdrop,
                            "Manual DRAW", JOptionPane.OK_CANCEL_OPTION);

                    // Placement needs OK plus a selection in both combos; an empty seed or pool
                    // list leaves index -1, so nothing is placed.
                    if (response == JOptionPane.OK_OPTION
                            && cbavath.getSelectedIndex() > -1
                            && cbavgr.getSelectedIndex() > -1) {

                        // Arguments are speed, chosen seed and chosen pool number, in that order.
                        drawController.placeCompetitor(
                                ((Integer) speedCombo.getSelectedItem()).intValue(),
                                ((Integer) cbavath.getSelectedItem()).intValue(),
                                ((Integer) cbavgr.getSelectedItem()).intValue());

                    }
                }
            }
        });

        removeButton = new JButton("Remove Manually");
        removeButton.setIcon(new ImageIcon("images/mop0b.gif"));

        removeButton.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent e) {
                JPanel pdrop = new JPanel();
                pdrop.setLayout(new BorderLayout());
                pdrop.add(new JLabel("Remove Competitor from Pool"),
                        BorderLayout.NORTH);

                // Lists every seed already drawn, so only placed competitors can be removed.
                JComboBox<Integer> cbavath = new JComboBox<Integer>(
                        drawModel.getAllSeededIds());

                pdrop.add(cbavath, BorderLayout.CENTER);

                int response = JOptionPane.showConfirmDialog(null, pdrop,
                        "Manual DRAW", JOptionPane.OK_CANCEL_OPTION);

                // Cancel, or an empty list with no selection, leaves the draw unchanged.
                if (response == JOptionPane.OK_OPTION
                        && cbavath.getSelectedIndex() > -1) {

                    drawController.removeCompetitor(((Integer) cbavath.getSelectedItem())
                            .intValue());
                }
            }
        });

        nextRandomButton = new JButton("Next Random");
        nextRandomButton.setIcon(new ImageIcon("images/stock_right-16.png"));

        nextRandomButton.addActionListener(new ActionListener() {

            @Override
			public void actionPerformed(ActionEvent e1) {
                // With no seeds left, the button does nothing and no dialog is shown.
                if (drawModel.getAvailableSeeds().size() > 0) {
                    JPanel pdrop = new JPanel();
                    pdrop.setLayout(new BorderLayout());
                    pdrop.add(
                            new JLabel("Please select competitor and pool"),
                            BorderLayout.NORTH);

                    JLabel lcompetitors = new JLabel();
                    lcompetitors.setText(drawController.getCompetitorsText());
                    lcompetitors.setOpaque(true);
                    lcompetitors.setBackground(Color.WHITE);

                    pdrop.add(lcompetitors, BorderLayout.CENTER);

                    JPanel pbottom = new JPanel();
                    pbottom.setLayout(new GridLayout(1, 2));

                    pbottom.add(new JLabel("Pool"));

                    // groups
                    JComboBox<Integer> cbavgr = new JComboBox<Integer>(drawModel.getAvailableGroups());

                    pbottom.add(cbavgr);

                    pdrop.add(pbottom, BorderLayout.SOUTH);

                    int response = JOptionPane.showConfirmDialog(null, pdrop, "Manual DRAW", JOptionPane.OK_CANCEL_OPTION);

                    // The competitor is not asked for; it is picked at random after the pool is
                    // chosen.
                    if (response == JOptionPane.OK_OPTION
                            && cbavgr.getSelectedIndex() > -1) {

                        // first build the list of available athletes with
                        // other country

                        Vector<Integer> athavailothercountry = new Vector<Integer>();
                        // The pool combo is filled from getAvailableGroups(), which counts only
                        // the groups that have a size; the chosen pool is looked up the same way,
                        // so the nation check uses the pool the competitor is placed into.
                        Group selgroup = null;
                        for (Group group : drawModel.getGroups()) {
                            if (group.getSize() > 0 && drawModel.realGroupIndex(group.getNumber())
                                    == ((Integer) cbavgr.getSelectedItem()).intValue()) {
                                selgroup = group;
                                break;
                            }
                        }

                        // Each available seed is mapped through getSeededOriginal to an index into
                        // getCompetitors, and its nation code is tested against the chosen pool.
                        for (int i = 0; i < drawModel.getAvailableSeeds().size(); i++) {
                            int athletecheck = drawModel.getAvailableSeeds().get(i);
                            Athlete competitor = drawModel.getCompetitors()
                                    .get(drawModel.getSeededOriginal().get(athletecheck));

                            if (!selgroup.containsNation(competitor.getNationCode())) {

                                athavailothercountry.add(athletecheck);

                                System.out.println(" Group 1: "
                                        + competitor.getNationCode()
                                        + " -> NOT in group -> add");

                            } else {
                                System.out.println(" Group 1: "
                                        + competitor.getNationCode()
                                        + " -> IN in group -> skip");
                            }
                        }

                        // Prefers a competitor whose nation is not yet in the pool. For example,
                        // with seeds 3, 5 and 8 and seed 5's nation already in the pool, the pick
                        // is 3 or 8; if all three nations are present, the pick is from all three.
                        Random random = new Random();

                        if (athavailothercountry.size() > 0) {

                            System.out.println(" Group 1: use other countries list");

                            int randomIndex = random.nextInt(
                                    athavailothercountry.size());
                            int randomAthlete = athavailothercountry.get(randomIndex);

                            drawController.placeCompetitor(((Integer) speedCombo
                                    .getSelectedItem()).intValue(),
                                    randomAthlete, ((Integer) cbavgr
                                            .getSelectedItem()).intValue());

                        } else {

                            System.out.println(" Group 1: use other all list");

                            // Fallback when every remaining seed's nation is already in the pool:
                            // any available seed may be drawn.
                            int randomIndex = random.nextInt(
                                    drawModel.getAvailableSeeds().size());
                            int randomAthlete = drawModel.getAvailableSeeds().get(
                                    randomIndex);

                            drawController.placeCompetitor(((Integer) speedCombo
                                    .getSelectedItem()).intValue(),
                                    randomAthlete, ((Integer) cbavgr
                                            .getSelectedItem()).intValue());

                        }
                    }
                }
            }
        });

        // Drop/Remove Panel

        if (mode == MODE_1 || mode == MODE_3 || mode == MODE_4 || mode == MODE_6
                || mode == MODE_7 || mode == MODE_9) {
            panel.add(nextButton);
        } else {
            JPanel jremove = new JPanel();
            jremove.setLayout(new GridLayout(1, 3));
            jremove.add(nextButton);
            jremove.add(removeButton);
            jremove.add(nextRandomButton);

            panel.add(jremove);
        }

        nextGroupButton = new JButton("Next Group");

        nextGroupButton.setIcon(new ImageIcon(
                "images/stock_right-with-subpoints-16.png"));

        nextGroupButton.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent e) {
                // Passes the current speed so the controller can pace the group draw.
                drawController.nextGroup(((Integer) speedCombo.getSelectedItem())
                        .intValue());
            }
        });
        panel.add(nextGroupButton);

        allGroupsButton = new JButton("All Groups");

        allGroupsButton.setIcon(new ImageIcon("images/table.gif"));

        allGroupsButton.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent e) {
                drawController.drawAllGroups(((Integer) speedCombo.getSelectedItem())
                        .intValue());
            }
        });
        panel.add(allGroupsButton);

        stopButton = new JButton("Stop");
        stopButton.setIcon(new ImageIcon("images/delete.png"));

        stopButton.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent e) {
                // Only raises the controller's stop flag; no buttons change here.
                drawController.setStopped(true);
            }
        });
        panel.add(stopButton);

        saveButton = new JButton("Save Draw");
        saveButton.setIcon(new ImageIcon("images/save.gif"));

        saveButton.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent e) {
            	
                // A failure while writing the screenshot is printed and caught, so the model save
                // below still runs.
                try {
                    // screenshot directory
                    File file = new File("log/wkfrrdraw_screenshots");

                    // Creates the screenshot directory and any missing parents on first use.
                    if (!file.exists()) {
                        // make new dir if not existing yet
                        file.mkdirs();
                    }
                    
                    // The file name is the current date-time name, an underscore, the sanitized
                    // category name and ".jpg".
                    org.belrerio.set.utils.image.ImageUtils3.saveComponentAsJpg(drawController.getDrawPanel(), "log/wkfrrdraw_screenshots", org.belrerio.set.utils.date.DateUtils.currentDateTimeFileName()+ "_" + InputValidator.sanitizeFileName(category.getCategoryName())+".jpg");
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                
                // Categories whose team flag is "t" only get the screenshot; the model save is
                // skipped.
                if (!category.getTeam().equals("t")) {

                    drawModel.saveDraw();
                }
            }
        });
        panel.add(saveButton);

        closeButton = new JButton("Close");
        closeButton.setIcon(new ImageIcon("images/cancel.png"));

        closeButton.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent e) {
                closeWindow();
            }
        });
        panel.add(closeButton);

        statusLabel = new JLabel("");
        statusLabel.setHorizontalAlignment(SwingConstants.CENTER);
        // The status label takes the last of the eight grid rows, with a bold titled border.
        statusLabel.setBorder(new TitledBorder(null, "Status",
                TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
                new Font("Dialog", Font.BOLD, 12)));
        panel.add(statusLabel);

        JPanel panel_1 = new JPanel();
        contentPanel.add(panel_1, BorderLayout.SOUTH);

        JLabel lblPlaySpeedFor = new JLabel(
                "Play Speed for Group Draw (seconds)");
        panel_1.add(lblPlaySpeedFor);

        // Speeds 1 to 10 seconds; the first item added (1) is selected until a stored value
        // changes it.
        speedCombo = new JComboBox<Integer>();
        speedCombo.addItem(Integer.valueOf(1));
        speedCombo.addItem(Integer.valueOf(2));
        speedCombo.addItem(Integer.valueOf(3));
        speedCombo.addItem(Integer.valueOf(4));
        speedCombo.addItem(Integer.valueOf(5));
        speedCombo.addItem(Integer.valueOf(6));
        speedCombo.addItem(Integer.valueOf(7));
        speedCombo.addItem(Integer.valueOf(8));
        speedCombo.addItem(Integer.valueOf(9));
        speedCombo.addItem(Integer.valueOf(10));

        try {

            // An empty stored value selects 2, and a non-numeric one throws NumberFormatException
            // and also selects 2. A number outside 1 to 10, for example 15, is not in this
            // non-editable combo, so the selection stays at 1.
            if(!org.belrerio.set.W.settings.AppSettings.getSetWkfDrawRrPlayTime().equals(""))
            {
                speedCombo.setSelectedItem(Integer
                        .parseInt(org.belrerio.set.W.settings.AppSettings.getSetWkfDrawRrPlayTime()));
            }else
            {
                speedCombo.setSelectedItem(2);
            }
        } catch (NumberFormatException e) {
            speedCombo.setSelectedItem(2);
        }

        try {
            // The listener is added only after the initial selection, so loading the stored speed
            // does not write it back; every later change stores the new value and saves the
            // settings.
            speedCombo.addActionListener(new ActionListener() {
                @Override
				public void actionPerformed(ActionEvent e) {

                    org.belrerio.set.W.settings.AppSettings.setSetWkfDrawRrPlayTime(speedCombo.getSelectedItem().toString());

                    org.belrerio.set.W.settings.AppSettings.saveSettings();
                }
            });

        } catch (Exception e2) {
        }

        panel_1.add(speedCombo);

    }

    public JButton getStartButton() {
        return startButton;
    }

    public JButton getNextButton() {
        return nextButton;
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
     * Returns the combo as a raw type; callers must cast items to Integer as the listeners here
     * do.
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

}
