/*
 * Copies one set of match settings onto many individual and team categories at once. The
 * constructor loads category rows through CategoryDao2, fills the list models and builds a form.
 * The form's fields, a checklist of settings and two category lists are what saveSettings reads.
 * On save, a SwingWorker checks the form, asks which of the 21 settings to overwrite, and writes
 * them. Individual categories get one bulk update; team categories are written one by one, with
 * progress reported through setStatus and setProgress. The shared cancelled flag, set by the
 * cancel button or by closing the window, stops the loop between categories, and done clears it
 * again.
 */
package org.belrerio.set.categorysettings;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Vector;
import java.util.function.Predicate;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.filechooser.FileFilter;

import org.belrerio.set.config.AppConstants;
import org.belrerio.set.config.SportTypes;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.CategoryMatchDao;
import org.belrerio.set.db.category.EventRepository;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.mode.punkte.auslosung.helper.IWUFHelper;
import org.belrerio.set.mode.punkte.auslosung.helper.ScoringRules;
import org.belrerio.set.model2.CategoryInfo2;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.swing.extensions.renderers.CategoryCellRenderer;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.os.MacOsUtils;
import org.belrerio.set.validation.InputValidator;

/**
 * Shows itself at the end of its constructor, so creating an instance is all a caller needs to do
 * to open the window.
 */
public class CategorySettingsFrame extends JFrame {
    private static final long serialVersionUID = -3423029481182010686L;

    // components
    private JList<String> categoryList;
    private JList<String> teamCategoryList;
    /**
     * Rows from CategoryDao2. Column 0 is the name matched by the category filter and shown in
     * status text, column 1 is the category number parsed for updates, and column 2 is the text
     * shown in the list. Row i is list entry i, because refreshLists copies the rows in order, so
     * selected list indices index straight into this vector.
     */
    private Vector<Vector<String>> individualCategories;
    /**
     * Same row layout as individualCategories, backing teamCategoryList; it is replaced by a fresh
     * read after each save that touched team categories.
     */
    private Vector<Vector<String>> teamCategories;
    private JTextField bodyLevelField;
    private JTextField headLevelField;
    private JTextField roundsField;
    private JTextField roundTimeField;
    private JTextField kyeshiTimeField;
    private JTextField restTimeField;
    private JTextField goldenpointTimeField;
    private JTextField westSizeField;
    private JCheckBox goldenpointCheckBox;
    private JButton saveButton;
    private DefaultListModel<String> individualListModel;
    private DefaultListModel<String> teamListModel;
    /**
     * Entries of the overwrite checklist, filled once by fillSettingsModel; the position of each
     * entry is the matching setting index constant below.
     */
    private DefaultListModel<String> settingsListModel;
    /**
     * Holds "10" down to "1" and is rebuilt by refreshLists together with the dan model.
     */
    private DefaultListModel<String> kyuFilterListModel;
    private DefaultListModel<String> danFilterListModel;
    private JLabel statusLabel;
    private JProgressBar progressBar;
    /**
     * Set on the event thread by the cancel button or by closing the window, and read by the save
     * worker before each category; done sets it back to false so the next save runs in full.
     */
    private boolean cancelled = false;
    private JButton cancelButton;
    private JList<String> settingsList;
    private JTextField shortNameField;
    private JTextField weightMinField;
    private JTextField weightMaxField;
    private JComboBox<String> pointPanelCombo;

    /**
     * Positions in the settings checklist. saveSettings turns the selected checklist indices into
     * a list and tests each constant against it, so each value must equal the position of the
     * matching entry added by fillSettingsModel; for example, the eighth entry, "Goldenpoint
     * Time", is index 7. A new setting needs both an entry there and a constant here, in the same
     * order.
     */
    public static int settingBodyLevel = 0;
    public static int settingHeadLevel = 1;
    public static int settingRounds = 2;
    public static int settingRoundTime = 3;
    public static int settingKyeshiTime = 4;
    public static int settingRestTime = 5;
    public static int settingGoldenpointEnable = 6;
    public static int settingGoldenpointTime = 7;
    public static int settingWestSize = 8;
    public static int settingShortName = 9;
    public static int settingWeightMin = 10;
    public static int settingWeightMax = 11;
    /**
     * Matches the "Point Panel" entry; the value stored for it is the code chosen from
     * pointPanelCombo, not the label shown.
     */
    public static int settingMatchType = 12;
    public static int settingKyuFilter = 13;
    public static int settingDanFilter = 14;
    public static int settingMatchForm = 15;
    public static int settingIwufDifficulty = 16;
    public static int settingIwufCompMovement = 17;
    public static int settingIwufAdedtf = 18;
    public static int settingIwufStyle = 19;
    /**
     * Matches the "Point Gap (WT)" entry. The value goes to the datafield1 column for individual
     * categories and to setPointGap for team categories.
     */
    public static int settingDataField1 = 20;

    private JList<String> kyuFilterList;
    private JList<String> danFilterList;
    private JLabel matchFormLabel;
    private JButton matchFormButton;
    private JComboBox<String> scoreTypeCombo;
    private JCheckBox sideBySideCheckBox;
    private JTextField punchLevelField;
    private JComboBox<String> noPointGapCombo;
    private JSplitPane mainSplit;
    private JSplitPane categorySplit;
    /**
     * Created with the field so that buildLayout can attach its document listener; every edit here
     * reselects categories through filterByText.
     */
    private JTextField filterField = new JTextField(30);
    private JTextField pointGapField;

    public CategorySettingsFrame() {
        super();

        MacOsUtils.bindCloseWindowShortcut(this);

        final Dimension screenSize = ScreenUtils.getScreenSize2();
        // Centres a 1000 by 700 window on the screen: on a 1920 by 1080 screen the origin works
        // out to (460, 190).
        this.setBounds((screenSize.width - 1000) / 2, (screenSize.height - 700) / 2, 1000, 700);
        this.setTitle(Translator.translate("categories.other.settings"));
        // The translation of this key is used as the file name of the small window icon.
        Image img = this.getToolkit().getImage(Translator.translate("window.logo.small"));
        // Toolkit images load lazily, so the tracker blocks until the icon has loaded before it is
        // set as the window icon; an interrupt just ends the wait early.
        MediaTracker mt = new MediaTracker(this);
        mt.addImage(img, 0);
        try {
            mt.waitForAll();
        } catch (InterruptedException e) {
        }
        this.setIconImage(img);
        this.addWindowListener(new WindowAdapter() {
            // Closing also raises cancelled, so a save that is still running stops before its next
            // category instead of continuing after the window is gone.
            public void windowClosing(WindowEvent event) {
                cancelled = true;
                setVisible(false);
                dispose();
            }
        });

        // The lists must exist before buildLayout runs, because it adds categoryList,
        // teamCategoryList and the kyu and dan lists directly to panels.
        initLists();
        buildLayout();

        this.setVisible(true);

    }

    /**
     * Builds the whole window: a scrolling settings grid on top, the category filter and the two
     * category lists below it in split panes, and the progress bar, status label and buttons at
     * the bottom.
     */
    private void buildLayout() {
        JPanel pmain = new JPanel();
        pmain.setLayout(new BorderLayout());

        JPanel panel = new JPanel();
        // Twelve rows of four cells hold two label and field pairs per row. The 46 cells added
        // below fill the grid in order, so inserting one pair shifts every later field by one
        // slot.
        panel.setLayout(new GridLayout(12, 4));
        panel.setBorder(
                new TitledBorder(null, Translator.translate("system.settings"), TitledBorder.DEFAULT_JUSTIFICATION,
                        TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", 1, 10)));
        panel.setPreferredSize(new Dimension(800, 350));
        bodyLevelField = new JTextField(5);
        headLevelField = new JTextField(5);
        panel.add(new JLabel("Body Level", SwingConstants.RIGHT));
        panel.add(bodyLevelField);
        panel.add(new JLabel("Head Level", SwingConstants.RIGHT));
        panel.add(headLevelField);
        // Label texts depend on the selected sport, because the same fields store different values
        // per sport. The sport checks run one after another, and a later matching check replaces
        // the default set before it.
        String strroundtime = "Round Time";
        if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_TAEKWONDO_ITF) {
            strroundtime = "Round Time / Breaking Timer";

        }
        String strkyeshitime = "Osaekomi Time (JJIF)";
        if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_TAEKWONDO_ITF) {
            strkyeshitime = "Kyeshi (WT)";
        }
        String strresttime = "Rest Time";
        String strvestsize = "Vest Size (WT)";
        if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_CALISTHENICS) {
            strvestsize = "ISF Coefficent -> Format: A|B|C|POWERLIMIT|ADD.COEFF.";
        }
        if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_TAEKWONDO_ITF) {
            strvestsize = "ITF Technique Names -> Format: Tec1|Tec1|...";
        }
        if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_CSENCINOFILIA) {
            strroundtime = "Tempo Massimo (SCT)";
        }
        if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_CSENCINOFILIA) {
            strkyeshitime = "Velocità";
        }
        if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_CSENCINOFILIA) {
            strresttime = "Lunghezza";
        }
        if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_CSENCINOFILIA) {
            strvestsize = "N° Ostacoli / Punteggio Base";
        }

        roundsField = new JTextField(5);
        roundTimeField = new JTextField(10);
        panel.add(new JLabel("Rounds", SwingConstants.RIGHT));
        panel.add(roundsField);
        panel.add(new JLabel(strroundtime, SwingConstants.RIGHT));
        panel.add(roundTimeField);
        kyeshiTimeField = new JTextField(5);
        restTimeField = new JTextField(10);
        panel.add(new JLabel(strkyeshitime, SwingConstants.RIGHT));
        panel.add(kyeshiTimeField);
        panel.add(new JLabel(strresttime, SwingConstants.RIGHT));
        panel.add(restTimeField);
        goldenpointCheckBox = new JCheckBox();
        goldenpointTimeField = new JTextField(10);

        panel.add(new JLabel("Enable Goldenpoint(WT)", SwingConstants.RIGHT));
        panel.add(goldenpointCheckBox);
        panel.add(new JLabel("Goldenpoint Time", SwingConstants.RIGHT));
        panel.add(goldenpointTimeField);
        westSizeField = new JTextField(10);
        panel.add(new JLabel(strvestsize, SwingConstants.RIGHT));
        panel.add(westSizeField);

        shortNameField = new JTextField(10);
        panel.add(new JLabel(Translator.translate("maindata.nation.short.simple"), SwingConstants.RIGHT));
        panel.add(shortNameField);

        weightMinField = new JTextField(10);
        panel.add(new JLabel("Min. Weight (KG)", SwingConstants.RIGHT));
        panel.add(weightMinField);

        weightMaxField = new JTextField(10);
        panel.add(new JLabel("Max. Weight (KG)", SwingConstants.RIGHT));
        panel.add(weightMaxField);

        // Item positions matter. saveSettings maps indices 1 to 5 to fixed codes and index 6
        // onwards to SportTypes.sportPanelCodes, so sportPanelNames and sportPanelCodes must stay
        // in the same order and the five fixed items must stay first.
        pointPanelCombo = new JComboBox<>();
        pointPanelCombo.addItem("");
        pointPanelCombo.addItem(Translator.translate("draw.showpair"));
        pointPanelCombo.addItem(Translator.translate("draw.showpair") + " - Pattern");
        pointPanelCombo.addItem(Translator.translate("WKF Kata Scoring"));
        pointPanelCombo.addItem(Translator.translate("WT Poomsae Scoring"));
        pointPanelCombo.addItem(Translator.translate("Pattern Dualpoint scoring"));
        for (int i = 0; i < SportTypes.sportPanelNames.length; i++) {
            pointPanelCombo.addItem(SportTypes.sportPanelNames[i]);
        }
        panel.add(new JLabel("Point Panel", SwingConstants.RIGHT));
        panel.add(pointPanelCombo);

        // Two empty cells keep Point Panel alone on its row, so the kyu and dan lists share the
        // next row.
        panel.add(new JLabel(""));
        panel.add(new JLabel(""));

        panel.add(new JLabel("Kyu/Kup Filter", SwingConstants.RIGHT));
        // Several grades can be selected here; on save they become a comma-separated kyu filter.
        panel.add(kyuFilterList);

        panel.add(new JLabel("Dan Filter", SwingConstants.RIGHT));
        panel.add(danFilterList);

        panel.add(new JLabel("Match Form", SwingConstants.RIGHT));
        matchFormLabel = new JLabel();
        matchFormButton = new JButton();
        matchFormButton.setIcon(new ImageIcon("images/Cardfile.gif"));
        // Picks a report template with the main window's shared file chooser and shows its path in
        // matchFormLabel, which saveSettings reads as the match form.
        matchFormButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // 0 is JFileChooser.FILES_ONLY here, and 0 is also the open-dialog type set two
                // lines below.
                MainFrame.getInstance().getFileChooser().setFileSelectionMode(0);
                MainFrame.getInstance().getFileChooser().setDialogTitle(Translator.translate("main.menu.load"));
                MainFrame.getInstance().getFileChooser().setDialogType(0);
                MainFrame.getInstance().getFileChooser().setMultiSelectionEnabled(false);
                MainFrame.getInstance().getFileChooser().setAcceptAllFileFilterUsed(false);
                MainFrame.getInstance().getFileChooser().setCurrentDirectory(new File("reports/matchlist"));
                MainFrame.getInstance().getFileChooser()
                        .setSelectedFile(MainFrame.getInstance().getFileChooser().getCurrentDirectory());
                // Directories are accepted too, so the user can move into folders while only .prpt
                // files are offered as choices.
                MainFrame.getInstance().getFileChooser().addChoosableFileFilter(new FileFilter() {
                    @Override
                    public boolean accept(File f) {
                        if (f.getName().toLowerCase().endsWith(".prpt") || f.isDirectory()) {
                            return true;
                        }
                        return false;
                    }

                    @Override
                    public String getDescription() {
                        return "PRPT Template Files";
                    }
                });

                // 0 is APPROVE_OPTION. Any other result, such as cancel, empties the label and so
                // clears the stored match form the next time that setting is saved.
                if (MainFrame.getInstance().getFileChooser().showOpenDialog(new JFrame()) == 0) {
                    try {
                        // Backslashes become forward slashes, so a path such as C:\reports\a.prpt
                        // is shown and stored as C:/reports/a.prpt.
                        matchFormLabel.setText(MainFrame.getInstance().getFileChooser().getSelectedFile().toString()
                                .replace('\\', '/'));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    matchFormLabel.setText("");
                }
            }
        });
        JPanel pmatchform = new JPanel();
        pmatchform.add(matchFormLabel);
        pmatchform.add(matchFormButton);
        panel.add(pmatchform);
        panel.add(new JLabel(""));
        panel.add(new JLabel(""));

        scoreTypeCombo = new JComboBox<>();
        panel.add(new JLabel("Score Type (Taolu)", SwingConstants.RIGHT));
        // The selected index, from 0 for "-" to 3, is what gets stored as iwuf_difficulty, so the
        // order of these items is part of the stored data.
        scoreTypeCombo.addItem("-");
        scoreTypeCombo.addItem(IWUFHelper.LEVEL_ABC_LABEL);
        scoreTypeCombo.addItem(IWUFHelper.LEVEL_AB_LABEL);
        scoreTypeCombo.addItem(IWUFHelper.LEVEL_B_LABEL);
        panel.add(scoreTypeCombo);

        sideBySideCheckBox = new JCheckBox();
        panel.add(new JLabel("Side by Side (WT)/Comp.Mvt (Taolu)/No Kata Votes", SwingConstants.RIGHT));
        panel.add(sideBySideCheckBox);

        punchLevelField = new JTextField(5);
        panel.add(new JLabel("Punch Level (WT)/JA Ded. TF(Taolu)/Event Code (KPNP Poomsae)", SwingConstants.RIGHT));
        panel.add(punchLevelField);

        // The selected item's text is stored as the style; the empty first item stores an empty
        // string.
        noPointGapCombo = new JComboBox<String>();
        noPointGapCombo.addItem("");
        // Wushu gets the style names from IWUFHelper, and every other sport gets a single
        // no-point-gap option.
        if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_WUSHU) {
            for (int i = 0; i < IWUFHelper.getAllStyles().size(); i++) {
                noPointGapCombo.addItem(IWUFHelper.getAllStyles().get(i));
            }
        } else {
            noPointGapCombo.addItem("No Point Gap in SF/F");
        }
        panel.add(new JLabel("No Point Gap (WT) / Style (Taolu)", SwingConstants.RIGHT));
        panel.add(noPointGapCombo);

        panel.add(new JLabel("Point Gap (WT)", SwingConstants.RIGHT));
        pointGapField = new JTextField(5);
        panel.add(pointGapField);

        JScrollPane scrollPane = new JScrollPane(panel);
        pmain.add(scrollPane, BorderLayout.NORTH);

        final JPanel pfilter = new JPanel();
        pfilter.setLayout(new GridLayout(2, 1));
        pfilter.add(filterField);
        // Each insert, removal or change reselects categories. Clearing the field selects every
        // category, because every name contains the empty string.
        filterField.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                filterByText(filterField.getText(), false);
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                filterByText(filterField.getText(), false);
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                filterByText(filterField.getText(), false);
            }
        });

        // The first item is a blank placeholder, and choosing it leaves the selection alone; only
        // choosing a later match selects categories.
        final JComboBox<CategoryInfo2> cbcatfilter = new JComboBox<>();
        cbcatfilter.setRenderer(new CategoryCellRenderer());
        CategoryInfo2 pmdef = new CategoryInfo2();
        pmdef.setTitle(" ");
        cbcatfilter.addItem(pmdef);
        // The matches are loaded once, when the window is built, and are not reloaded after a
        // save.
        Vector<CategoryInfo2> matches = CategoryMatchDao.listMatches();
        for (int i = 0; i < matches.size(); i++) {
            cbcatfilter.addItem(matches.get(i));
        }
        cbcatfilter.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                if (cbcatfilter.getSelectedIndex() > 0) {
                    CategoryInfo2 cmb = (CategoryInfo2) cbcatfilter.getSelectedItem();
                    // The names returned here are compared with column 0 of the category rows in
                    // selectCategories, not with the displayed text.
                    ArrayList<String> catnames = CategoryMatchDao.listCategoryNamesByKnr(cmb);
                    selectCategories(catnames, false);
                    catnames.clear();
                }
            }
        });

        pfilter.setBorder(
                new TitledBorder(null, Translator.translate("Category Filter"), TitledBorder.DEFAULT_JUSTIFICATION,
                        TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", 1, 10)));
        pfilter.add(cbcatfilter);

        JPanel categoryPanel = new JPanel();
        categoryPanel.setLayout(new BorderLayout());
        categoryPanel.add(pfilter, BorderLayout.NORTH);

        JPanel individualPanel = new JPanel();
        individualPanel.setBorder(new TitledBorder(null, Translator.translate("main.menu.draw.ind"),
                TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
                new java.awt.Font("Dialog", 1, 10)));
        individualPanel.setLayout(new GridLayout(1, 1));
        individualPanel.add(new JScrollPane(categoryList));

        JPanel teamPanel = new JPanel();
        teamPanel.setBorder(new TitledBorder(null, Translator.translate("main.menu.draw.team"),
                TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
                new java.awt.Font("Dialog", 1, 10)));
        teamPanel.setLayout(new GridLayout(1, 1));
        teamPanel.add(new JScrollPane(teamCategoryList));

        // Individual list above, team list below; a resize weight of 0.5 shares extra height
        // evenly between them.
        categorySplit = new JSplitPane(JSplitPane.VERTICAL_SPLIT, individualPanel, teamPanel);
        categorySplit.setResizeWeight(0.5);
        categorySplit.setDividerLocation(0.5);

        categoryPanel.add(categorySplit, BorderLayout.CENTER);
        mainSplit = new JSplitPane(JSplitPane.VERTICAL_SPLIT, scrollPane, categoryPanel);
        mainSplit.setResizeWeight(0.5);
        mainSplit.setDividerLocation(0.5);

        pmain.add(mainSplit, BorderLayout.CENTER);

        saveButton = new JButton(Translator.translate("general.save"));
        saveButton.setIcon(new ImageIcon("images/save.gif"));
        saveButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {

                saveSettings();
            }

        });
        cancelButton = new JButton(Translator.translate("event.button.cancel"));
        cancelButton.setIcon(new ImageIcon("images/cancel.png"));
        // This only raises the flag. The worker checks it before each category, so the category
        // being processed still finishes, and the button stays enabled until done.
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelled = true;
                System.out.println("Stop process...");

            }
        });
        // Enabled only while a save runs; saveSettings turns it on and done turns it off.
        cancelButton.setEnabled(false);

        JPanel pbutton = new JPanel();
        pbutton.add(saveButton);
        pbutton.add(cancelButton);

        JPanel pprogress = new JPanel();
        progressBar = new JProgressBar();
        statusLabel = new JLabel();
        pprogress.setLayout(new BorderLayout());
        progressBar.setStringPainted(true);
        pprogress.add(progressBar, BorderLayout.CENTER);
        statusLabel.setText("");
        pprogress.add(statusLabel, BorderLayout.SOUTH);

        JPanel psouth = new JPanel();
        psouth.setLayout(new BorderLayout());
        psouth.add(pprogress, BorderLayout.CENTER);
        psouth.add(pbutton, BorderLayout.SOUTH);
        pmain.add(psouth, BorderLayout.SOUTH);

        this.add(pmain);

    }

    /**
     * Creates the models and lists and loads the category rows. It is called once from the
     * constructor, before buildLayout.
     */
    private void initLists() {
        individualListModel = new DefaultListModel<String>();
        teamListModel = new DefaultListModel<String>();
        settingsListModel = new DefaultListModel<String>();
        kyuFilterListModel = new DefaultListModel<String>();
        danFilterListModel = new DefaultListModel<String>();

        // These vectors are replaced after each save, so the lists show the names as stored.
        individualCategories = CategoryDao2.getCategoryDetailRows();
        teamCategories = CategoryDao2.getTeamCategoryDetailRows();
        refreshLists();
        categoryList = new JList<String>(individualListModel);
        categoryList.setVisibleRowCount(10);
        teamCategoryList = new JList<String>(teamListModel);
        teamCategoryList.setVisibleRowCount(10);
        // The checklist is filled only here, so its entries follow the sport selected when the
        // window opened.
        fillSettingsModel(settingsListModel);
        settingsList = new JList<String>(settingsListModel);
        settingsList.setVisibleRowCount(10);
        kyuFilterList = new JList<String>(kyuFilterListModel);
        // One visible row with horizontal wrap lays the ten grades out side by side inside a
        // single grid cell.
        kyuFilterList.setVisibleRowCount(1);
        kyuFilterList.setLayoutOrientation(JList.HORIZONTAL_WRAP);
        danFilterList = new JList<String>(danFilterListModel);
        danFilterList.setVisibleRowCount(1);
        danFilterList.setLayoutOrientation(JList.HORIZONTAL_WRAP);

    }

    /**
     * Rebuilds the list models from the current row vectors; done calls it after the save has
     * reloaded the rows. Clearing first keeps entries from being added twice.
     */
    private void refreshLists() {
        this.individualListModel.removeAllElements();
        this.teamListModel.removeAllElements();
        this.kyuFilterListModel.removeAllElements();
        this.danFilterListModel.removeAllElements();

        for (int i = 0; i < individualCategories.size(); i++) {
            individualListModel.addElement(individualCategories.get(i).get(2));
        }

        for (int i = 0; i < teamCategories.size(); i++) {
            teamListModel.addElement(teamCategories.get(i).get(2));
        }

        // Counts down, so index 0 is "10" and index 9 is "1" in both the kyu and the dan list.
        for (int i = 10; i > 0; i--) {
            kyuFilterListModel.addElement("" + i);
            danFilterListModel.addElement("" + i);
        }
    }

    /**
     * Locks the save button, enables cancel and runs checking and the database writes on a
     * SwingWorker. done restores the cursor and buttons whether or not anything was written.
     */
    private void saveSettings() {
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        saveButton.setEnabled(false);
        cancelButton.setEnabled(true);
        cancelButton.requestFocus();

        SwingWorker<String, Object> w = new SwingWorker<String, Object>() {
            // Runs on the SwingWorker background thread. It reads Swing components from there; its
            // dialogs, progress and status are shown on the event thread.
            protected String runSave() throws Exception {
                try {
                    // ok starts true, and each check below runs only while it is still true. The
                    // first field that fails shows its message and stops the save with nothing
                    // written.
                    boolean ok = true;

                    // All field values are read once up front. The loops below reuse these copies
                    // for every category, so editing the form during a run does not change what is
                    // written.
                    String bodylevel = bodyLevelField.getText().trim();
                    String headlevel = headLevelField.getText().trim();
                    String rounds = roundsField.getText().trim();
                    String roundtime = roundTimeField.getText().trim();
                    String resttime = restTimeField.getText().trim();
                    String kyeshitime = kyeshiTimeField.getText().trim();
                    boolean goldenpointenable = goldenpointCheckBox.isSelected();
                    String goldenpointtime = goldenpointTimeField.getText().trim();
                    String westsize = westSizeField.getText().trim();
                    String shortname = shortNameField.getText().trim();
                    String weightmin = weightMinField.getText().trim();
                    String weightmax = weightMaxField.getText().trim();
                    String pointpanel = "";
                    String kyufilter = "";
                    String danfilter = "";
                    String matchform = "";
                    int iwuf_difficulty_value = scoreTypeCombo.getSelectedIndex();
                    boolean iwuf_compmovement_value = sideBySideCheckBox.isSelected();
                    String iwuf_adedtf_value = punchLevelField.getText().trim();
                    // The combo's current item as text, which is an empty string when the first
                    // item is chosen.
                    String iwuf_style_value = noPointGapCombo.getSelectedItem().toString();
                    // Index 0 leaves pointpanel empty. Indices 1 to 5 give the fixed codes; for
                    // example, index 7 gives SportTypes.sportPanelCodes[1].
                    if (pointPanelCombo.getSelectedIndex() == 1) {
                        pointpanel = "sm";
                    }
                    if (pointPanelCombo.getSelectedIndex() == 2) {
                        pointpanel = "smpa";
                    }
                    if (pointPanelCombo.getSelectedIndex() == 3) {
                        pointpanel = "smwkfkata";
                    }
                    if (pointPanelCombo.getSelectedIndex() == 4) {
                        pointpanel = "smwtpoomsae";
                    }
                    if (pointPanelCombo.getSelectedIndex() == 5) {
                        pointpanel = "smitfpatterndual";
                    }
                    if (pointPanelCombo.getSelectedIndex() > 5) {
                        pointpanel = SportTypes.sportPanelCodes[pointPanelCombo.getSelectedIndex() - 6];
                    }
                    String pointgap = pointGapField.getText().trim();

                    // A blank numeric field becomes "0", so later parseInt calls succeed. A filled
                    // one must pass the integer check before anything is saved.
                    if (!bodylevel.equals("")) {
                        ok = checkOnEdt(bodylevel, s -> InputValidator.checkIntegerReport(s, true));
                    } else {
                        bodylevel = "0";
                    }
                    if (ok) {
                        if (!headlevel.equals("")) {
                            ok = checkOnEdt(headlevel, s -> InputValidator.checkIntegerReport(s, true));
                        } else {
                            headlevel = "0";
                        }
                    }
                    if (ok) {
                        if (!rounds.equals("")) {
                            ok = checkOnEdt(rounds, s -> InputValidator.checkIntegerReport(s, true));
                        } else {
                            rounds = "0";
                        }
                    }
                    // Time fields are not defaulted, so an empty value passes and is stored as an
                    // empty string. For the Csencinofilia sport these three fields hold other
                    // values, so the MM:SS check is skipped for them.
                    if (ok) {
                        if (!roundtime.equals("")
                                && MainFrame.getInstance().getSelectedSportdart() != AppConstants.SPORT_ID_CSENCINOFILIA) {
                            ok = InputValidator.checkTimeFormat(roundtime);
                        }
                        if (!ok) {
                            // ok is false here only when the check above ran and failed, so the
                            // dialog names the rejected value.
                            SwingUtilities.invokeAndWait(() -> new MessageDialog("Wrong time format (MM:SS) " + roundtime + "!"));
                        }
                    }
                    if (ok) {
                        if (!kyeshitime.equals("")
                                && MainFrame.getInstance().getSelectedSportdart() != AppConstants.SPORT_ID_CSENCINOFILIA) {
                            ok = InputValidator.checkTimeFormat(kyeshitime);
                        }
                        if (!ok) {
                            SwingUtilities.invokeAndWait(() -> new MessageDialog("Wrong time format (MM:SS) " + kyeshitime + "!"));
                        }
                    }
                    if (ok) {
                        if (!resttime.equals("")
                                && MainFrame.getInstance().getSelectedSportdart() != AppConstants.SPORT_ID_CSENCINOFILIA) {
                            ok = InputValidator.checkTimeFormat(resttime);
                        }
                        if (!ok) {
                            SwingUtilities.invokeAndWait(() -> new MessageDialog("Wrong time format (MM:SS) " + resttime + "!"));
                        }
                    }
                    // The goldenpoint time is checked for every sport, including Csencinofilia.
                    if (ok) {
                        if (!goldenpointtime.equals("")) {
                            ok = InputValidator.checkTimeFormat(goldenpointtime);
                        }
                        if (!ok) {
                            SwingUtilities.invokeAndWait(() -> new MessageDialog("Wrong time format (MM:SS) " + goldenpointtime + "!"));
                        }
                    }
                    // Weights use a float check, so a value such as 62.5 is accepted, and a blank
                    // weight is saved as 0.
                    if (ok) {
                        if (!weightmin.equals("")) {
                            ok = checkOnEdt(weightmin, s -> InputValidator.checkFloatReport(s, true));
                        } else {
                            weightmin = "0";
                        }
                    }
                    if (ok) {
                        if (!weightmax.equals("")) {
                            ok = checkOnEdt(weightmax, s -> InputValidator.checkFloatReport(s, true));
                        } else {
                            weightmax = "0";
                        }
                    }
                    // At least one individual or team category must be selected; otherwise the
                    // save stops after the other checks have passed.
                    if (ok && categoryList.getSelectedIndices().length == 0
                            && teamCategoryList.getSelectedIndices().length == 0) {
                        ok = false;
                        SwingUtilities.invokeAndWait(() -> new MessageDialog(Translator.translate("error.cat.noset")));
                    }
                    // The punch-level field feeds iwuf_adedtf and must be an integer; when blank
                    // it is saved as 0.
                    if (ok) {
                        if (!iwuf_adedtf_value.equals("")) {
                            ok = checkOnEdt(iwuf_adedtf_value, s -> InputValidator.checkIntegerReport(s, true));
                        } else {
                            iwuf_adedtf_value = "0";
                        }
                    }
                    if (ok) {
                        if (!pointgap.equals("")) {
                            ok = checkOnEdt(pointgap, s -> InputValidator.checkIntegerReport(s, true));
                        } else {
                            pointgap = "0";
                        }
                    }
                    if (ok) {

                        // An empty label leaves matchform empty, which is stored as an empty match
                        // form if that setting is selected.
                        if (!matchFormLabel.getText().equals("")) {
                            matchform = matchFormLabel.getText();
                        }

                        // A one-element array lets the lambda hand back the dialog result.
                        // invokeAndWait blocks this worker until the user answers.
                        int[] result = new int[1];
                        // The settings checklist itself is shown in the dialog, so its selection
                        // carries over from one save to the next.
                        SwingUtilities.invokeAndWait(() -> result[0] = JOptionPane.showConfirmDialog(null, new JScrollPane(settingsList),
                                "Pleases select the fields to overwrite", JOptionPane.OK_CANCEL_OPTION));
                        if (result[0] == JOptionPane.OK_OPTION) {
                            // Choosing OK with no setting selected writes nothing and goes
                            // straight to done.
                            if (settingsList.getSelectedValuesList().size() > 0) {
                                ArrayList<Integer> alcatsettings = new ArrayList<Integer>();
                                // Each selected checklist index is one of the setting index
                                // constants, and the contains() tests below check for them.
                                for (int i = 0; i < settingsList.getSelectedIndices().length; i++) {
                                    alcatsettings.add(settingsList.getSelectedIndices()[i]);
                                }
                                // Selected indices come in ascending order, so choosing "3" and
                                // "1" gives "3,1", with the larger grade first.
                                if (kyuFilterList.getSelectedIndices().length > 0) {
                                    for (int j = 0; j < kyuFilterList.getSelectedIndices().length; j++) {
                                        if (j == 0) {
                                            kyufilter = kyufilter + kyuFilterList.getModel()
                                                    .getElementAt(kyuFilterList.getSelectedIndices()[j]);
                                        } else {
                                            kyufilter = kyufilter + "," + kyuFilterList.getModel()
                                                    .getElementAt(kyuFilterList.getSelectedIndices()[j]);
                                        }
                                    }
                                }
                                // Built the same way as the kyu filter, from the dan list's
                                // selection.
                                if (danFilterList.getSelectedIndices().length > 0) {
                                    for (int j = 0; j < danFilterList.getSelectedIndices().length; j++) {
                                        if (j == 0) {
                                            danfilter = danfilter + danFilterList.getModel()
                                                    .getElementAt(danFilterList.getSelectedIndices()[j]);
                                        } else {
                                            danfilter = danfilter + "," + danFilterList.getModel()
                                                    .getElementAt(danFilterList.getSelectedIndices()[j]);
                                        }
                                    }
                                }

                                // The total used for the progress ratio. With two individual and
                                // two team selections, the progress shown while the second
                                // category runs is 100 * 1 / 4 = 25.
                                int todolength = categoryList.getSelectedIndices().length
                                        + teamCategoryList.getSelectedIndices().length;
                                int count = 0;
                                // Individual categories: the loop builds one list of column
                                // assignments and collects the category numbers. A single bulk
                                // update then writes the list to all of them.
                                if (categoryList.getSelectedIndices().length > 0) {

                                    ArrayList<Integer> ids = new ArrayList<Integer>();
                                    CompetitionSettings setting = new CompetitionSettings();
                                    ArrayList<String> updateStmt = new ArrayList<String>();
                                    for (int i = 0; i < categoryList.getSelectedIndices().length; i++) {
                                        // Cleared on each pass. The values are the same for every
                                        // category, so the list left after the last pass is the
                                        // one written.
                                        updateStmt.clear();
                                        // A cancel stops the loop before this category, and the
                                        // ids collected so far are still updated.
                                        if (cancelled) {
                                            break;
                                        }
                                        CategorySettingsFrame.this.setProgress((int) (100 * (count / (double) todolength)));
                                        CategorySettingsFrame.this.setStatus(Translator.translate("general.running.process") + (count + 1) + "/" + todolength + " " + individualCategories.get(categoryList.getSelectedIndices()[i]).get(0));
                                        CompetitionSettings cat = new CompetitionSettings();
                                        // Column 1 of the row is the category number, which is
                                        // used as the key of the update.
                                        cat.setCategoryNo(Integer
                                                .parseInt(individualCategories.get(categoryList.getSelectedIndices()[i]).get(1)));
                                        if (alcatsettings.contains(settingBodyLevel)) {

                                            // Numeric values are parsed again, so only the parsed
                                            // number reaches the SQL text. Text values go through
                                            // escapeSql.
                                            updateStmt.add(" body_level='" + Integer.parseInt(bodylevel) + "' ");
                                        }
                                        if (alcatsettings.contains(settingHeadLevel)) {
                                            updateStmt.add(" head_level='" + Integer.parseInt(headlevel) + "' ");
                                        }
                                        if (alcatsettings.contains(settingRounds)) {
                                            updateStmt.add(" rounds='" + Integer.parseInt(rounds) + "' ");
                                        }
                                        if (alcatsettings.contains(settingRoundTime)) {
                                            String roundTimeUpdate = " round_time='" + escapeSql(roundtime) + "' ";
                                            // For Csencinofilia, when both speed and length are
                                            // being overwritten, round time is computed from them
                                            // by ScoringRules.computeMaxTime instead of being
                                            // taken from the field.
                                            if (MainFrame.getInstance()
                                                    .getSelectedSportdart() == AppConstants.SPORT_ID_CSENCINOFILIA && alcatsettings
                                                    .contains(settingKyeshiTime) && alcatsettings.contains(settingRestTime)) {
                                                roundTimeUpdate = " round_time='" + ScoringRules
                                                        .computeMaxTime(resttime, kyeshitime) + "' ";
                                            }
                                            updateStmt.add(roundTimeUpdate);
                                        }
                                        if (alcatsettings.contains(settingRestTime)) {
                                            updateStmt.add(" rest_time='" + escapeSql(resttime) + "' ");
                                        }
                                        if (alcatsettings.contains(settingKyeshiTime)) {
                                            updateStmt.add(" kyeshi_time='" + escapeSql(kyeshitime) + "' ");
                                        }
                                        if (alcatsettings.contains(settingGoldenpointEnable)) {
                                            if (goldenpointenable) {
                                                updateStmt.add(" goldenpoint_enable='1' ");
                                            } else {
                                                cat.setGoldenPointEnable(0);
                                                updateStmt.add(" goldenpoint_enable='0' ");
                                            }
                                        }
                                        if (alcatsettings.contains(settingGoldenpointTime)) {
                                            updateStmt.add(" goldenpoint_time='" + escapeSql(goldenpointtime) + "' ");
                                        }
                                        if (alcatsettings.contains(settingWestSize)) {
                                            updateStmt.add(" west_size='" + escapeSql(westsize) + "' ");
                                        }
                                        if (alcatsettings.contains(settingShortName)) {
                                            updateStmt.add(" shortname='" + escapeSql(shortname) + "' ");
                                        }
                                        if (alcatsettings.contains(settingWeightMin)) {
                                            updateStmt.add(" weightmin='" + Float.parseFloat(weightmin) + "' ");
                                        }
                                        if (alcatsettings.contains(settingWeightMax)) {
                                            updateStmt.add(" weightmax='" + Float.parseFloat(weightmax) + "' ");
                                        }
                                        if (alcatsettings.contains(settingMatchType)) {
                                            updateStmt.add(" matchtype='" + pointpanel + "' ");
                                        }
                                        if (alcatsettings.contains(settingKyuFilter)) {
                                            updateStmt.add(" kyufilter='" + kyufilter + "' ");
                                        }
                                        if (alcatsettings.contains(settingDanFilter)) {
                                            updateStmt.add(" danfilter='" + danfilter + "' ");
                                        }
                                        if (alcatsettings.contains(settingMatchForm)) {
                                            updateStmt.add(" matchform='" + escapeSql(matchform) + "' ");
                                        }
                                        if (alcatsettings.contains(settingIwufDifficulty)) {
                                            updateStmt.add(" iwuf_difficulty='" + iwuf_difficulty_value + "' ");
                                        }
                                        if (alcatsettings.contains(settingIwufCompMovement)) {
                                            if (iwuf_compmovement_value) {
                                                updateStmt.add(" iwuf_compmovement='1' ");
                                            } else {
                                                updateStmt.add(" iwuf_compmovement='0' ");
                                            }
                                        }
                                        if (alcatsettings.contains(settingIwufAdedtf)) {
                                            updateStmt.add(" iwuf_adedtf='" + Integer.parseInt(iwuf_adedtf_value) + "' ");
                                        }
                                        if (alcatsettings.contains(settingIwufStyle)) {
                                            updateStmt.add(" iwuf_style='" + escapeSql(iwuf_style_value) + "' ");
                                        }

                                        if (alcatsettings.contains(settingDataField1)) {

                                            updateStmt.add(" datafield1='" + Integer.parseInt(pointgap) + "' ");
                                        }
                                        // The category number is collected even when no setting
                                        // produced an assignment for it.
                                        ids.add(cat.getCategoryNo());
                                        setting = cat;
                                        count++;
                                    }
                                    // Skipped when a cancel came before the first category.
                                    if (ids.size() > 0) {
                                        CategoryDao2.updateCategoriesByIds(updateStmt, ids);
                                    }

                                    // Reloads the rows so that refreshLists in done shows the
                                    // stored values.
                                    individualCategories = CategoryDao2.getCategoryDetailRows();
                                }
                                // Team categories: each one is loaded for the current event,
                                // changed in memory and written back on its own, so a cancel
                                // leaves the earlier ones saved.
                                if (teamCategoryList.getSelectedIndices().length > 0) {
                                    for (int i = 0; i < teamCategoryList.getSelectedIndices().length && !cancelled; i++) {
                                        CategorySettingsFrame.this
                                                .setProgress((int) (100 * (count / (double) todolength)));
                                        CategorySettingsFrame.this.setStatus(
                                                Translator.translate("general.running.process") + (count + 1) + "/"
                                                        + todolength + " " + teamCategories
                                                        .get(teamCategoryList.getSelectedIndices()[i]).get(0));
                                        // Starts from the stored settings of this category for the
                                        // current event. Only the selected setters below change it
                                        // before updateCategoryDetails writes it.
                                        CompetitionSettings cat = CategoryDao2
                                                .loadCategoryForEvent(Integer.parseInt(teamCategories
                                                                .get(teamCategoryList.getSelectedIndices()[i]).get(1)),
                                                        EventData.getInstance().getNumber());

                                        if (alcatsettings.contains(settingBodyLevel)) {
                                            cat.setBodyLevel(Integer.parseInt(bodylevel));
                                        }
                                        if (alcatsettings.contains(settingHeadLevel)) {
                                            cat.setHeadLevel(Integer.parseInt(headlevel));
                                        }
                                        if (alcatsettings.contains(settingRounds)) {
                                            cat.setRounds(Integer.parseInt(rounds));
                                        }
                                        if (alcatsettings.contains(settingRoundTime)) {
                                            cat.setRoundTime(roundtime);
                                        }
                                        if (alcatsettings.contains(settingRestTime)) {
                                            cat.setRestTime(resttime);
                                        }
                                        if (alcatsettings.contains(settingKyeshiTime)) {
                                            cat.setKyeshiTime(kyeshitime);
                                        }
                                        if (alcatsettings.contains(settingGoldenpointEnable)) {
                                            if (goldenpointenable) {
                                                cat.setGoldenPointEnable(1);
                                            } else {
                                                cat.setGoldenPointEnable(0);
                                            }
                                        }
                                        if (alcatsettings.contains(settingGoldenpointTime)) {
                                            cat.setGoldenPointTime(goldenpointtime);
                                        }
                                        if (alcatsettings.contains(settingWestSize)) {
                                            cat.setWestSize(westsize);
                                        }
                                        if (alcatsettings.contains(settingShortName)) {
                                            cat.setShortName(shortname);
                                        }
                                        if (alcatsettings.contains(settingWeightMin)) {
                                            cat.setWeightMin(Float.parseFloat(weightmin));
                                        }
                                        if (alcatsettings.contains(settingWeightMax)) {
                                            cat.setWeightMax(Float.parseFloat(weightmax));
                                        }
                                        if (alcatsettings.contains(settingMatchType)) {
                                            cat.setMatchType(pointpanel);
                                        }
                                        if (alcatsettings.contains(settingKyuFilter)) {
                                            cat.setKyuFilter(kyufilter);
                                        }
                                        if (alcatsettings.contains(settingDanFilter)) {
                                            cat.setDanFilter(danfilter);
                                        }
                                        if (alcatsettings.contains(settingMatchForm)) {
                                            cat.setMatchForm(matchform);
                                        }
                                        if (alcatsettings.contains(settingIwufDifficulty)) {
                                            cat.setIwufDifficulty(iwuf_difficulty_value);
                                        }
                                        if (alcatsettings.contains(settingIwufCompMovement)) {
                                            if (iwuf_compmovement_value) {
                                                cat.setIwufCompMovement(1);
                                            } else {
                                                cat.setIwufCompMovement(0);
                                            }

                                        }

                                        if (alcatsettings.contains(settingIwufAdedtf)) {
                                            cat.setIwufAdedtf(Integer.parseInt(iwuf_adedtf_value));
                                        }
                                        if (alcatsettings.contains(settingIwufStyle)) {
                                            cat.setIwufStyle(iwuf_style_value);
                                        }
                                        // Same Csencinofilia rule as for individual categories. It
                                        // runs after the round-time setter, so the computed value
                                        // wins.
                                        if (MainFrame.getInstance()
                                                .getSelectedSportdart() == AppConstants.SPORT_ID_CSENCINOFILIA && alcatsettings
                                                .contains(settingKyeshiTime) && alcatsettings.contains(settingRestTime)) {
                                            cat.setRoundTime("" + ScoringRules.computeMaxTime(resttime, kyeshitime));
                                        }
                                        // pointgap was already checked or set to "0". A parse
                                        // failure here is ignored and leaves the stored point gap
                                        // unchanged.
                                        if (alcatsettings.contains(settingDataField1)) {
                                            try {
                                                cat.setPointGap(Integer.parseInt(pointgap));
                                            } catch (Exception e) {
                                            }
                                        }
                                        CategoryDao2.updateCategoryDetails(cat);
                                        count++;
                                    }
                                    // Reloaded so the team list reflects the written records.
                                    teamCategories = CategoryDao2.getTeamCategoryDetailRows();
                                }

                                // Full progress is shown only when the run was not cancelled. A
                                // cancelled run leaves the bar at its last value.
                                if (!cancelled) {
                                    CategorySettingsFrame.this.setProgress(100);
                                }
                                // Refreshes the event repository after the writes, whichever
                                // branches ran.
                                EventRepository.refresh();
                                alcatsettings.clear();
                            }

                        }
                    }
                } catch (NumberFormatException e) {
                    // A number that got past the checks ends the save here. done still runs and
                    // resets the window.
                    e.printStackTrace();
                }
                // The worker's result is never read; progress and status are the only output.
                return "";

            }

            @Override
            protected void done() {
                try {

                    CategorySettingsFrame.this.setStatus(Translator.translate("general.process.finished"));
                    CategorySettingsFrame.this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    CategorySettingsFrame.this.saveButton.setEnabled(true);
                    refreshLists();
                    MainFrame.getInstance().notifyListeners(6, "");
                    // Reset so that a cancel from this run does not stop the next save.
                    cancelled = false;
                    cancelButton.setEnabled(false);

                } catch (Exception e) {
                    // If a step above throws, the save button and the flag are still reset, so the
                    // window stays usable.
                    CategorySettingsFrame.this.saveButton.setEnabled(true);
                    cancelled = false;
                    cancelButton.setEnabled(false);
                }

            }

            @Override
            protected String doInBackground() throws Exception {
                // Runs the save on the worker thread; done follows on the event thread.
                return runSave();
            }

        };
        w.execute();

    }

    // The save worker calls this and setProgress from its thread, so both change their component
    // on the event thread.
    public void setStatus(String s) {
        SwingUtilities.invokeLater(() -> this.statusLabel.setText(s));
    }

    /**
     * Takes a percentage from 0 to 100, as computed by the save loops.
     */
    public void setProgress(int i) {
        SwingUtilities.invokeLater(() -> this.progressBar.setValue(i));
    }

    /**
     * Selects every entry whose displayed text contains the trimmed filter field text, ignoring
     * case; for example, "jun" matches "Juniors -55". The selection in both lists is replaced, and
     * each list scrolls to its first selected entry.
     */
    private void filterByText(String text, boolean caseSensitive) {
        categoryList.clearSelection();
        teamCategoryList.clearSelection();
        for (int i = 0; i < categoryList.getModel().getSize(); i++) {
            if (categoryList.getModel().getElementAt(i).toLowerCase()
                    .contains(filterField.getText().trim().toLowerCase())) {
                categoryList.addSelectionInterval(i, i);
            }
        }
        for (int i = 0; i < teamCategoryList.getModel().getSize(); i++) {
            if (teamCategoryList.getModel().getElementAt(i).toLowerCase()
                    .contains(filterField.getText().trim().toLowerCase())) {
                teamCategoryList.addSelectionInterval(i, i);
            }
        }
        // getSelectedIndex gives the first selected index, or -1 when nothing matched.
        categoryList.ensureIndexIsVisible(categoryList.getSelectedIndex());
        teamCategoryList.ensureIndexIsVisible(teamCategoryList.getSelectedIndex());

    }

    /**
     * Replaces the selection in both lists with the categories whose name in column 0 of the row
     * is in the given list. Row i is list entry i, so the row index is used as the list index
     * directly.
     */
    private void selectCategories(ArrayList<String> text, boolean caseSensitive) {
        categoryList.clearSelection();
        teamCategoryList.clearSelection();
        for (int i = 0; i < individualCategories.size(); i++) {
            if (text.contains(individualCategories.get(i).get(0))) {
                categoryList.addSelectionInterval(i, i);
            }
        }
        for (int i = 0; i < teamCategories.size(); i++) {
            if (text.contains(teamCategories.get(i).get(0))) {
                teamCategoryList.addSelectionInterval(i, i);
            }
        }
        categoryList.ensureIndexIsVisible(categoryList.getSelectedIndex());
        teamCategoryList.ensureIndexIsVisible(teamCategoryList.getSelectedIndex());

    }

    /**
     * Adds 21 checklist entries in the order of the setting index constants. Labels vary by sport,
     * but each slot adds exactly one entry, so the count and order stay the same.
     */
    public static void fillSettingsModel(DefaultListModel<String> model3) {

        model3.addElement("Body Level");
        model3.addElement("Head Level");
        model3.addElement("Rounds");
        // Each sport check below adds exactly one entry for its slot, whichever branch is taken.
        if (MainFrame.getInstance().getSelectedSportdart() != AppConstants.SPORT_ID_CSENCINOFILIA) {
            model3.addElement("Round Time");
        } else {
            model3.addElement("Temp Massimo (SCT)");
        }
        if (MainFrame.getInstance().getSelectedSportdart() != AppConstants.SPORT_ID_CSENCINOFILIA) {
            if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_TAEKWONDO_WT || MainFrame
                    .getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_PORTKD) {
                model3.addElement("Kyeshi (WT)");
            } else {
                model3.addElement("Osaekomi Time (JJIF)");
            }
        } else {
            model3.addElement("Velocità");
        }
        if (MainFrame.getInstance().getSelectedSportdart() != AppConstants.SPORT_ID_CSENCINOFILIA) {
            model3.addElement("Rest Time");
        } else {
            model3.addElement("Lunghezza");
        }
        model3.addElement("Enable Goldenpoint");
        model3.addElement("Goldenpoint Time");

        if (MainFrame.getInstance().getSelectedSportdart() != AppConstants.SPORT_ID_CSENCINOFILIA) {
            if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_CALISTHENICS) {
                model3.addElement("ISF Coefficent -> Format: A|B|C|POWERLIMIT|ADD.COEFF.");
            } else if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_CALISTHENICS) {
                model3.addElement("ITF Technique Names -> Format: Tec1|Tec1|...");
            } else {
                model3.addElement("Vest Size (WT)");
            }
        } else {
            model3.addElement("N° Ostacoli / Punteggio Base");
        }
        // Slot 9, the short name, matching settingShortName.
        model3.addElement(Translator.translate("maindata.nation.short.simple"));
        model3.addElement("Min. Weight (KG)");
        model3.addElement("Max. Weight (KG)");
        model3.addElement("Point Panel");
        model3.addElement("Kyu/Kup Filter");
        model3.addElement("Dan Filter");
        model3.addElement("Match Form");
        model3.addElement("Score Type (Taolu)");
        model3.addElement("Side by Side (WT)/Comp.Mvt (Taolu)/No Kata Votes (WKF)");
        model3.addElement("Punch Level (WT)/JA Ded. TF(Taolu)/Event Code (KPNP Poomsae)");
        model3.addElement("No Point Gap (WT) / Style (Taolu)");
        model3.addElement("Point Gap (WT)");
    }

    // Runs a check of the save worker on the event thread, where a failed check shows its message
    // dialog, and returns its result.
    private static boolean checkOnEdt(String input, Predicate<String> check) throws Exception {
        // A one-element array carries the result out of the lambda. invokeAndWait returns only
        // after the check has run, so ok[0] is set by the time it is read.
        boolean[] ok = new boolean[1];
        SwingUtilities.invokeAndWait(() -> ok[0] = check.test(input));
        return ok[0];
    }

    // Doubles single quotes so the value can be placed inside a quoted SQL literal.
    private static String escapeSql(String value) {
        // For example, it's becomes it''s, which the database reads back as it's.
        return value.replace("'", "''");
    }
}
