/*
 * Presents a window of draw output options and, on OK, runs the draw, print, PDF or image-export
 * routine that matches the integer mode passed to the constructor. The options cover the club,
 * nation or region display format, random-only drawing, same-half separation, an entry-status
 * filter, animation, and the PDF and image format choices. The constructor loads persisted
 * settings into the controls and wires listeners that write each change straight back to
 * AppSettings or MainFrame. It builds only the panels the mode needs and, for some modes, presses
 * OK by itself once the window is visible. actionPerformed copies the chosen display format into
 * EventData, runs the if-block for the current mode and, in most cases, disposes the window.
 */
package org.belrerio.set.mode.elimination.auslosung.drawoptions;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeSet;

import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.print2.TextFilePrinter;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.db.category.ClubCategoryDao;
import org.belrerio.set.db.category.ClubCategoryQueries;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.DrawQueries;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.validation.InputValidator;
import org.belrerio.set.model2.Country;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CategoryPool;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.mode.elimination.auslosung.drawpersist.DrawPrinter;
import org.belrerio.set.mode.elimination.auslosung.drawpersist.DrawSheetExporter;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawPoolsFrame;
import org.belrerio.set.mode.elimination.auslosung.helper.PoolDraw;
import org.belrerio.set.mode.elimination.auslosung.repechage.PlacementDraw;
import org.belrerio.set.mode.elimination.auslosung.pooltable.CategoryImageGenerator;
import org.belrerio.set.mode.elimination.auslosung.pooltable.DrawTableLoader;
import org.belrerio.set.mode.elimination.auslosung.pooltable.output.PoolTablePrinter;
import org.belrerio.set.mode.elimination.auslosung.poolwinner2.PoolSheetLoader;
import org.belrerio.set.mode.elimination.auslosung.poolwinner2.PoolWinnerDraw;
import org.belrerio.set.mode.elimination.auslosung.poolwinner2.PoolWinnerImages;
import org.belrerio.set.mode.elimination.auslosung.poolwinner2.PoolWinnerPrinter;
import org.belrerio.set.mode.elimination.auslosung.repechage.RepechageExporter;
import org.belrerio.set.mode.elimination.auslosung.repechage.RepechageLoader;
import org.belrerio.set.mode.elimination.auslosung.repechage.RepechagePrinter;
import org.belrerio.set.mode.doubleelimination.BracketBuilder;
import org.belrerio.set.mode.doubleelimination.auslosung.output.DoubleEliminationDraw;
import org.belrerio.set.mode.doubleelimination.DoubleEliminationDrawExporter;
import org.belrerio.set.mode.doubleelimination.DoubleEliminationPrinter;
import org.belrerio.set.mode.punkte.auslosung.export.DrawFactory;
import org.belrerio.set.mode.punkte.auslosung.export.TableExporter;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.cache.ResourceManager2;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.dialog2.ProcessProgressDialog;
import org.belrerio.set.utils.os.MacOsUtils;
import org.belrerio.set.utils.zip.ZipArchiver;
import org.belrerio.set.io.FolderUtils;
import org.belrerio.set.io.PrintTableFlag;
import org.belrerio.set.io.TempFiles;

public class DrawOptionsDialog extends JFrame implements ActionListener {

    private static final long serialVersionUID = 6584452424029684268L;
    JLabel headLabel = new JLabel(Translator.translate("draw.option.head"));
    JPanel headPanel = new JPanel();
    JPanel centerPanel = new JPanel();
    JPanel optionsPanel = new JPanel();
    JPanel checkPanel = new JPanel();
    JPanel filterPanel = new JPanel();
    JPanel animationPanel = new JPanel();
    JPanel buttonPanel = new JPanel();
    JPanel statusPanel = new JPanel();

    /**
     * Large centred text that setStatusText fills when a run starts; it sits in the last row of
     * the options panel in every mode.
     */
    JLabel statusLabel = new JLabel("");

    /**
     * Holds all club, nation and region display radios. rbverk is created selected, so
     * getSelection() returns a model from the start and actionPerformed can read its action
     * command without a null check. Each action command is the button's translated label, so the
     * format stored in EventData and passed to every printer and exporter is language-dependent
     * text, and mode 7 compares it against translated keys.
     */
    private ButtonGroup clubGroup = new ButtonGroup();
    /**
     * Filled only in the image export modes 27, 28, 29, 39, 40 and 45. The action commands are the
     * bare extensions gif, png, bmp and jpg, png starts selected, and the chosen extension is
     * handed to the exporter as the file format.
     */
    private ButtonGroup imageFormatGroup = new ButtonGroup();
    /**
     * Pressed either by the user or, for the modes listed in needsAutoRun, programmatically
     * through runAutomatically; both paths end in actionPerformed.
     */
    JButton okButton = new JButton(Translator.translate("event.button.ok"));
    JButton cancelButton = new JButton(Translator.translate("event.button.cancel"));
    /**
     * In the general layouts this requests that every generated draw be saved, and its listener
     * enables doNotOpenCheck and writes the autosave flag to MainFrame. In modes 8 and 47 the same
     * box is relabelled and instead decides whether the output folder is zipped and then deleted.
     */
    private JCheckBox saveAllCheck = new JCheckBox(Translator.translate(
            "draw.all.save"), false);
    /**
     * Only meaningful while saveAllCheck is ticked: it starts disabled and the saveAllCheck
     * listener enables it, or clears and disables it again, so after the user unticks saveAllCheck
     * the stored do-not-open value in MainFrame is reset to 0 as well.
     */
    private JCheckBox doNotOpenCheck = new JCheckBox(Translator.translate(
            "draw.generate.do.not.open"), false);

    /**
     * Passed as the last argument to the PDF writers and to several printers. In modes 8 and 47 it
     * also decides between one renamed PDF per club and one subfolder per club. It is only added
     * to the layout in modes 3, 6, 8, 14, 15, 16, 20, 23, 44, 46, 47, 49 and 51; elsewhere it
     * keeps its initial false.
     */
    private JCheckBox pdfOneFileCheck = new JCheckBox(Translator.translate(
            "draw.pdf.create.onefile"), false);
    /**
     * Mirrors the drawOnlyRandom setting, stored as the strings true or false; its listener saves
     * the settings file on every toggle.
     */
    private JCheckBox onlyRandomCheck = new JCheckBox(Translator.translate(
            "draw.generate.onyl.random"), false);

    /**
     * The text given here is a placeholder: updateFilterLabel rewrites it during construction to
     * list the chosen entry-status names, or the all text when no list is stored.
     */
    private JCheckBox filterStatusCheck = new JCheckBox(Translator.translate(
            "draw.filter.status")
            + ": " + Translator.translate("result.option.type.all"), false);
    /**
     * Opens the entry-status chooser. It is enabled only while filterStatusCheck is ticked, both
     * when the dialog opens and on each toggle.
     */
    private JButton filterStatusButton = new JButton(Translator
            .translate("draw.filter.status.change"));

    /**
     * Persisted as setDrawTwoInSameHalf. Its stored value is loaded for every mode, but the box is
     * only placed in the general and mode 52 layouts.
     */
    private JCheckBox sameRegionHalfCheck = new JCheckBox(
            "Two of same club/region/country in same half", false);
    /**
     * The animation box and the two speed radios share one row of the general options panel, and
     * each writes straight to AppSettings and saves immediately.
     */
    private JCheckBox animateCheck = new JCheckBox("Animate Draw", false);
    private ButtonGroup speedGroup = new ButtonGroup();
    private JRadioButton normalSpeedRadio = new JRadioButton("normal", true);
    private JRadioButton fastSpeedRadio = new JRadioButton("fast", false);
    private JCheckBox showCountryCheck = new JCheckBox(
            "Athlete list: show only country", false);

    Image logoImage;

    private String heading;
    private String labelText;
    private int runtime;
    private String[] infoItems;
    private String[] todoItems;
    private String title;

    /**
     * Decides which option panels are built, whether OK is pressed automatically, and which
     * if-block of actionPerformed runs.
     */
    private int mode;

    /**
     * Mode codes; only the value matters, since every test compares mode with ==. 0 starts the
     * general multi-category draw, and each numbered code is matched on its own in the layout
     * tests, needsAutoRun and actionPerformed. No constant exists for 25 or 30 to 38, and a mode
     * without an if-block in actionPerformed only stores the club format on OK and leaves the
     * window open.
     */
    public static int MODE_DRAW_GENERAL = 0;
    public static int MODE_CODE_1 = 1;
    public static int MODE_CODE_2 = 2;
    public static int MODE_CODE_3 = 3;
    public static int MODE_CODE_4 = 4;
    public static int MODE_CODE_5 = 5;
    public static int MODE_CODE_6 = 6;
    public static int MODE_CODE_7 = 7;
    public static int MODE_CODE_8 = 8;
    public static int MODE_CODE_9 = 9;
    public static int MODE_CODE_10 = 10;
    public static int MODE_CODE_11 = 11;
    public static int MODE_CODE_12 = 12;
    public static int MODE_CODE_13 = 13;
    public static int MODE_CODE_14 = 14;
    public static int MODE_CODE_15 = 15;
    public static int MODE_CODE_16 = 16;
    public static int MODE_CODE_17 = 17;
    public static int MODE_CODE_18 = 18;
    public static int MODE_CODE_19 = 19;
    public static int MODE_CODE_20 = 20;
    public static int MODE_CODE_21 = 21;
    public static int MODE_CODE_22 = 22;
    public static int MODE_CODE_23 = 23;
    public static int MODE_CODE_24 = 24;

    public static int MODE_CODE_26 = 26;
    public static int MODE_CODE_27 = 27;
    public static int MODE_CODE_28 = 28;
    public static int MODE_CODE_29 = 29;

    public static int MODE_CODE_39 = 39;
    public static int MODE_CODE_40 = 40;
    public static int MODE_CODE_41 = 41;
    public static int MODE_CODE_42 = 42;
    public static int MODE_CODE_43 = 43;
    public static int MODE_CODE_44 = 44;
    public static int MODE_CODE_45 = 45;
    public static int MODE_CODE_46 = 46;
    public static int MODE_CODE_47 = 47;
    public static int MODE_CODE_48 = 48;
    public static int MODE_CODE_49 = 49;
    public static int MODE_CODE_50 = 50;
    public static int MODE_CODE_51 = 51;
    public static int MODE_CODE_52 = 52;

    // names the callers use for the numbered modes
    public static int MODE_LOAD_DRAW = MODE_CODE_1;
    public static int MODE_POOL_DRAW = MODE_CODE_1;
    public static int MODE_SAVED_DRAW = MODE_CODE_1;
    public static int MODE_SELECTED = MODE_CODE_2;
    public static int MODE_SELECTED_PDF = MODE_CODE_3;
    public static int MODE_DRAW_RECORD = MODE_CODE_5;
    public static int MODE_CLUB = MODE_CODE_7;
    public static int MODE_CLUB_PDF = MODE_CODE_8;
    /**
     * Several aliases share one code: MODE_REPECHAGE and the four names after it are all 9 and
     * interchangeable, while REPECHAGE_MODE is 10 and selects a different branch.
     */
    public static int MODE_REPECHAGE = MODE_CODE_9;
    public static int MODE_REPECHARGE = MODE_CODE_9;
    public static int MODE_CODE_REPECHAGE = MODE_CODE_9;
    public static int MODE_CODE_REPECHARGE = MODE_CODE_9;
    public static int REPECHARGE_MODE_CODE = MODE_CODE_9;
    public static int REPECHAGE_MODE = MODE_CODE_10;
    public static int MODE_REP_ALL = MODE_CODE_11;
    public static int MODE_REP_IND = MODE_CODE_12;
    public static int MODE_REP_TEAM = MODE_CODE_13;
    public static int MODE_REP_ALL_PDF = MODE_CODE_14;
    public static int MODE_REP_IND_PDF = MODE_CODE_15;
    public static int MODE_REP_TEAM_PDF = MODE_CODE_16;
    public static int MODE_POOL_WINNER = MODE_CODE_17;
    public static int MODE_WRITE = MODE_CODE_19;
    public static int MODE_PDF = MODE_CODE_20;
    public static int MODE_PRINT_ALL = MODE_CODE_22;
    public static int MODE_PDF_ALL = MODE_CODE_23;
    public static int MODE_LOAD_WRITE_DRAW = MODE_CODE_26;
    public static int MODE_WRITTEN_DRAW = MODE_CODE_26;
    public static int MODE_RESULT_POOLS = MODE_CODE_26;
    public static int MODE_DRAW = MODE_CODE_26;
    public static int MODE_POOL = MODE_CODE_26;
    public static int MODE_DOUBLE_ELIMINATION = MODE_CODE_41;
    public static int MODE_CODE_DOUBLE_ELIMINATION = MODE_CODE_41;
    public static int DOUBLE_ELIMINATION_MODE_CODE = MODE_CODE_41;
    public static int MODE_SAVE_IMAGE = MODE_CODE_45;

    /**
     * The category whose name equals the label string given to the constructor; read by modes 1,
     * 52, 4, 26, 17, 41, 18 and 42. If the lookup throws, the field stays null.
     */
    CategoryInfo clubSource;

    /**
     * Working state for the club loops of modes 7, 8 and 47, refilled for each club: nameSet comes
     * back as a TreeSet, so names are iterated in sorted order, and nameArray is sized to the set
     * so every slot is filled.
     */
    Iterator<String> nameIterator;

    TreeSet<String> nameSet;

    String[] nameArray;

    /**
     * Reset to null at the start of each mode 7 run, so the printer prompt appears again for every
     * new run even though the values outlive the window.
     */
    private static PageFormat pageFormat;
    private static PrinterJob printerJob;

    /**
     * The window builds and shows itself here, so a caller only needs to construct it. The steps
     * run in a fixed order: icon and saved flags first, then each option's listener before any
     * programmatic doClick so the click also runs that listener, then the layout chosen by mode,
     * then the stored club format, then setVisible, and finally runAutomatically, whose queued OK
     * click reads the finished controls.
     */
    public DrawOptionsDialog(String Ueberschrift, String labelstr,
            int runtime, String[] info, String[] todo, String titel,
            int mode) {
        super();
        MacOsUtils.bindCloseWindowShortcut(this);
        Container cp = this.getContentPane();
        BorderLayout bord = new BorderLayout();
        cp.setLayout(bord);
        // Centres a fixed 750 by 680 window: on a 1920 by 1080 screen the origin is x = (1920 -
        // 750) / 2 = 585 and y = (1080 - 680) / 2 = 200; a screen smaller than the window yields
        // negative coordinates.
        Dimension screenSize = ScreenUtils.getScreenSize2();
        this.setBounds((screenSize.width - 750) / 2,
                (screenSize.height - 680) / 2, 750, 680);

        this.setTitle(Ueberschrift);
        this.setBackground(Color.lightGray);
        Toolkit tk = this.getToolkit();
        Image img = tk.getImage(Translator.translate("window.logo.small"));
        // MediaTracker blocks until the icon image has loaded, so setIconImage receives a complete
        // image; an interrupt only ends the wait early and the image is set as it stands.
        MediaTracker mt = new MediaTracker(this);
        mt.addImage(img, 0);
        try {
            mt.waitForAll();
        } catch (InterruptedException e1) {
        }
        this.setIconImage(img);
        // Every new dialog clears both batch-save flags in MainFrame; they are set again only if
        // the user confirms the general draw mode with saveAllCheck ticked.
        MainFrame.getInstance().setSaveDraws(false);
        MainFrame.getInstance().setSaveDrawsWithoutOpen(false);
        this.heading = Ueberschrift;
        this.labelText = labelstr;
        this.runtime = runtime;
        this.todoItems = todo;
        this.infoItems = info;
        this.title = titel;
        this.mode = mode;
        try {
            // Looks up the category by the label text. Any exception is swallowed and clubSource
            // remains null.
            this.clubSource = CategoryDao3.findByName(labelstr);
        } catch (Exception e1) {
        }
        // Starts disabled; the saveAllCheck listener turns it on. The stored do-not-open choice
        // from MainFrame is restored here even while the box is still disabled.
        doNotOpenCheck.setEnabled(false);
        if (MainFrame.getInstance().getDrawOptionSaveNotOpen() == 1) {
            doNotOpenCheck.setSelected(true);
        }
        // Stores the choice in MainFrame as 1 or 0, the same integer form read back just above.
        doNotOpenCheck.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(
                    final java.awt.event.ActionEvent evt) {
                if (doNotOpenCheck.isSelected()) {
                    MainFrame.getInstance().setDrawOptionSaveNotOpen(1);
                } else {
                    MainFrame.getInstance().setDrawOptionSaveNotOpen(0);
                }
            }
        });
        // Turning save-all on enables doNotOpenCheck and stores autosave 1; turning it off also
        // unticks and disables doNotOpenCheck and stores 0 for both MainFrame options, so no
        // hidden do-not-open choice remains.
        saveAllCheck
                .addActionListener(new java.awt.event.ActionListener() {
                    @Override
                    public void actionPerformed(
                            final java.awt.event.ActionEvent evt) {
                        if (saveAllCheck.isSelected()) {
                            doNotOpenCheck.setEnabled(true);
                            MainFrame.getInstance().setDrawOptionAutosave(1);
                        } else {
                            doNotOpenCheck.setSelected(false);
                            doNotOpenCheck.setEnabled(false);
                            MainFrame.getInstance().setDrawOptionAutosave(0);
                            MainFrame.getInstance()
                                    .setDrawOptionSaveNotOpen(0);
                        }
                    }
                });
        // Restores autosave through doClick rather than setSelected so that the listener above
        // also runs and enables doNotOpenCheck; that listener has to be registered before this
        // point for the click to reach it.
        if (MainFrame.getInstance().getDrawOptionAutosave() == 1) {
            saveAllCheck.doClick();
        }
        // Boolean options are stored as the strings true and false; any other stored value is
        // treated as false.
        if (AppSettings.getDrawOnlyRandom().equals("true")) {
            onlyRandomCheck.setSelected(true);
        } else {
            onlyRandomCheck.setSelected(false);
        }
        // This listener and the option listeners after it save the whole settings file at once, so
        // a change survives even if the dialog is later cancelled.
        onlyRandomCheck
                .addActionListener(new java.awt.event.ActionListener() {
                    @Override
                    public void actionPerformed(
                            final java.awt.event.ActionEvent evt) {
                        if (onlyRandomCheck.isSelected()) {
                            AppSettings.setDrawOnlyRandom("true");
                        } else {
                            AppSettings.setDrawOnlyRandom("false");
                        }
                        AppSettings.saveSettings();
                    }
                });
        // set two of same regon/club to halfs of draw
        if (AppSettings.getSetDrawTwoInSameHalf().equals("true")) {
            sameRegionHalfCheck.setSelected(true);
        } else {
            sameRegionHalfCheck.setSelected(false);
        }
        sameRegionHalfCheck
                .addActionListener(new java.awt.event.ActionListener() {
                    @Override
                    public void actionPerformed(
                            final java.awt.event.ActionEvent evt) {
                        if (sameRegionHalfCheck.isSelected()) {
                            AppSettings.setSetDrawTwoInSameHalf("true");
                        } else {
                            AppSettings.setSetDrawTwoInSameHalf("false");
                        }
                        AppSettings.saveSettings();
                    }
                });
        // option to filter athletes by entry status
        if (AppSettings.getSetDrawFilterEntryStatus().equals("true")) {
            filterStatusCheck.setSelected(true);
        } else {
            filterStatusCheck.setSelected(false);
        }
        // Ticking the filter also enables the button that edits the status list; unticking
        // disables the button but keeps the stored list, which updateFilterLabel still shows.
        filterStatusCheck
                .addActionListener(new java.awt.event.ActionListener() {
                    @Override
                    public void actionPerformed(
                            final java.awt.event.ActionEvent evt) {
                        if (filterStatusCheck.isSelected()) {
                            AppSettings.setSetDrawFilterEntryStatus("true");
                            filterStatusButton.setEnabled(true);
                        } else {
                            AppSettings.setSetDrawFilterEntryStatus("false");
                            filterStatusButton.setEnabled(false);
                        }
                        AppSettings.saveSettings();
                    }
                });
        filterStatusButton
                .addActionListener(new java.awt.event.ActionListener() {
                    @Override
                    public void actionPerformed(
                            final java.awt.event.ActionEvent evt) {
                        // Offers every draw mode name from AppConstants in a list inside a plain
                        // message box. The box has only an OK button and the code reads the
                        // selection after it returns however it was closed, so an empty selection
                        // clears the filter.
                        JList<String> list = new JList<>(
                                AppConstants.getDrawModeNames());
                        JOptionPane.showMessageDialog(null,
                                new JScrollPane(list),
                                Translator.translate("draw.filter.status"),
                                JOptionPane.PLAIN_MESSAGE);
                        int[] selitems = list.getSelectedIndices();
                        saveFilterSelection(selitems);
                        updateFilterLabel();
                    }

                });
        // Sets the initial label from the stored list before the window appears, replacing the
        // placeholder text given at field creation.
        updateFilterLabel();
        // The button state follows the restored checkbox here because setSelected above does not
        // fire the checkbox's action listener.
        if (filterStatusCheck.isSelected()) {
            filterStatusButton.setEnabled(true);
        } else {
            filterStatusButton.setEnabled(false);
        }

        // animate draw
        if (AppSettings.getSetDrawAnimation().equals("true")) {
            animateCheck.setSelected(true);
        } else {
            animateCheck.setSelected(false);
        }
        animateCheck
                .addActionListener(new java.awt.event.ActionListener() {
                    @Override
                    public void actionPerformed(
                            final java.awt.event.ActionEvent evt) {
                        if (animateCheck.isSelected()) {
                            AppSettings.setSetDrawAnimation("true");
                        } else {
                            AppSettings.setSetDrawAnimation("false");
                        }
                        AppSettings.saveSettings();
                    }
                });
        // Grouping the two radios keeps only one speed selected at a time.
        speedGroup.add(normalSpeedRadio);
        speedGroup.add(fastSpeedRadio);
        // Normalises the stored speed: only the exact string fast keeps fast, any other value
        // becomes normal, and the result is written back and saved even when nothing changed.
        if (AppSettings.getSetDrawAnimationSpeed().equals("fast")) {
            fastSpeedRadio.setSelected(true);
            AppSettings.setSetDrawAnimationSpeed("fast");
        } else {
            normalSpeedRadio.setSelected(true);
            AppSettings.setSetDrawAnimationSpeed("normal");
        }
        AppSettings.saveSettings();
        // Only the radio that is clicked fires, and it is selected after the click, so each
        // listener stores its own speed and saves.
        normalSpeedRadio
                .addActionListener(new java.awt.event.ActionListener() {
                    @Override
                    public void actionPerformed(
                            final java.awt.event.ActionEvent evt) {
                        if (normalSpeedRadio.isSelected()) {
                            AppSettings.setSetDrawAnimationSpeed("normal");
                        } else {
                            AppSettings.setSetDrawAnimationSpeed("fast");
                        }
                        AppSettings.saveSettings();
                    }
                });
        fastSpeedRadio
                .addActionListener(new java.awt.event.ActionListener() {
                    @Override
                    public void actionPerformed(
                            final java.awt.event.ActionEvent evt) {
                        if (fastSpeedRadio.isSelected()) {
                            AppSettings.setSetDrawAnimationSpeed("fast");
                        } else {
                            AppSettings.setSetDrawAnimationSpeed("normal");
                        }
                        AppSettings.saveSettings();
                    }
                });
        // Unlike the other options there is no else branch: the box starts unticked, so a stored
        // value other than true leaves it off.
        if (AppSettings.getSetDrawAnimationCountryOnly().equals("true")) {
            showCountryCheck.setSelected(true);
        }
        showCountryCheck
                .addActionListener(new java.awt.event.ActionListener() {
                    @Override
                    public void actionPerformed(
                            final java.awt.event.ActionEvent evt) {
                        if (showCountryCheck.isSelected()) {
                            AppSettings.setSetDrawAnimationCountryOnly("true");
                        } else {
                            AppSettings.setSetDrawAnimationCountryOnly("false");
                        }
                        AppSettings.saveSettings();
                    }
                });
        // pcenter keeps JPanel's default FlowLayout, so panel2_1 is shown at its preferred size in
        // the centre instead of being stretched to the window.
        JPanel pcenter = new JPanel();
        // options
        JPanel panel2_1 = new JPanel();
        // panel2_1 stacks the display options, an optional mode-specific panel and the status row;
        // the row count is raised to 3 below for modes that may add a middle panel.
        panel2_1.setLayout(new GridLayout(2, 1));
        if (mode == MODE_DRAW_GENERAL) {
            panel2_1.setBorder(new TitledBorder(null, Translator.translate(
                    "general.seperation.draw")
                    + " " + Translator.translate("system.option"),
                    TitledBorder.DEFAULT_JUSTIFICATION,
                    TitledBorder.DEFAULT_JUSTIFICATION, new Font("Dialog",
                    Font.BOLD, 10)));
        } else {
            panel2_1.setBorder(new TitledBorder(null,
                    Translator.translate("system.option"),
                    TitledBorder.DEFAULT_JUSTIFICATION,
                    TitledBorder.DEFAULT_JUSTIFICATION, new Font("Dialog",
                    Font.BOLD, 10)));
        }
        JPanel poptions = new JPanel();
        // Six rows of three cells filled row by row: each row starts with a group label or an
        // empty label followed by two radios, which uses exactly the 18 cells.
        poptions.setLayout(new GridLayout(6, 3));
        poptions.add(new JLabel(Translator.translate("main.menu.clubs")));

        JRadioButton rbverk = new JRadioButton(Translator
                .translate("draw.option.club.short"),
                true);
        // Every display radio uses its translated label as action command, so the club format that
        // reaches EventData and the printers depends on the active language.
        rbverk.setActionCommand(rbverk.getText());
        poptions.add(rbverk);
        clubGroup.add(rbverk);

        JRadioButton rbver = new JRadioButton(Translator.translate("draw.option.club.long"),
                false);
        rbver.setActionCommand(rbver.getText());
        poptions.add(rbver);
        clubGroup.add(rbver);

        // empty
        poptions.add(new JLabel(""));

        JRadioButton rbvernat = new JRadioButton(Translator
                .translate("draw.option.club.nation.long"), false);
        rbvernat.setActionCommand(rbvernat.getText());
        poptions.add(rbvernat);
        clubGroup.add(rbvernat);

        JRadioButton rbvernatk = new JRadioButton(Translator
                .translate("draw.option.club.nation.long.short"), false);
        rbvernatk.setActionCommand(rbvernatk.getText());
        poptions.add(rbvernatk);
        clubGroup.add(rbvernatk);

        // empty
        poptions.add(new JLabel(""));

        JRadioButton rbverknatk = new JRadioButton(Translator
                .translate("draw.option.club.nation.short.short"), false);
        rbverknatk.setActionCommand(rbverknatk.getText());
        poptions.add(rbverknatk);
        clubGroup.add(rbverknatk);

        JRadioButton none = new JRadioButton(Translator
                .translate("draw.option.club.nation.none"), false);
        none.setActionCommand(none.getText());
        poptions.add(none);
        clubGroup.add(none);

        // empty
        poptions.add(new JLabel(""));

        // option to show region (Landesverband)
        JRadioButton rbverlvk = new JRadioButton(Translator
                .translate("draw.option.club.landesverband.long.short"), false);
        rbverlvk.setActionCommand(rbverlvk.getText());
        poptions.add(rbverlvk);
        clubGroup.add(rbverlvk);

        JRadioButton rbverklvk = new JRadioButton(Translator
                .translate("draw.option.club.landesverband.short.short"), false);
        rbverklvk.setActionCommand(rbverklvk.getText());
        poptions.add(rbverklvk);
        clubGroup.add(rbverklvk);

        poptions.add(new JLabel(Translator.translate("main.menu.lv.report")));

        JRadioButton rblvk = new JRadioButton(Translator
                .translate("draw.option.landesverband.short"),
                false);
        rblvk.setActionCommand(rblvk.getText());
        poptions.add(rblvk);
        clubGroup.add(rblvk);

        JRadioButton rblv = new JRadioButton(Translator.translate("draw.option.landesverband.long"),
                false);
        rblv.setActionCommand(rblv.getText());
        poptions.add(rblv);
        clubGroup.add(rblv);

        poptions.add(new JLabel(Translator.translate("main.menu.nats")));

        JRadioButton rbnatk = new JRadioButton(Translator.translate("draw.option.nation.short"),
                false);
        rbnatk.setActionCommand(rbnatk.getText());
        poptions.add(rbnatk);
        clubGroup.add(rbnatk);

        JRadioButton rbnat = new JRadioButton(Translator.translate("draw.option.nation.long"),
                false);
        rbnat.setActionCommand(rbnat.getText());
        poptions.add(rbnat);
        clubGroup.add(rbnat);

        // With the row count fixed, GridLayout would place a third component in a second column of
        // a 2-row grid; these modes get three rows so poptions, the extra panel and the status row
        // stack vertically. Modes 48 and 50 are in the list but add no extra panel, so one row
        // stays empty for them.
        if (mode == MODE_DRAW_GENERAL || mode == MODE_CODE_52 || mode == MODE_CODE_3 || mode == MODE_CODE_6
                            || mode == MODE_CODE_20
                            || mode == MODE_CODE_8
                            || mode == MODE_CODE_14
                            || mode == MODE_CODE_15
                            || mode == MODE_CODE_16
                            || mode == MODE_CODE_23
                            || mode == MODE_CODE_39
                            || mode == MODE_CODE_27
                            || mode == MODE_CODE_28
                            || mode == MODE_CODE_29
                            || mode == MODE_CODE_40
                            || mode == MODE_CODE_44
                            || mode == MODE_CODE_45
                            || mode == MODE_CODE_21
                            || mode == MODE_CODE_46
                            || mode == MODE_CODE_47
                            || mode == MODE_CODE_48
                            || mode == MODE_CODE_49
                            || mode == MODE_CODE_50
                            || mode == MODE_CODE_51) {
            panel2_1.setLayout(new GridLayout(3, 1));
        }
        panel2_1.add(poptions);
        // For this sport the display choices are hidden, but the group keeps its selection and
        // that value is still passed on as the club format.
        if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_CSENCINOFILIA) {
            poptions.setVisible(false);
        }

        // options
        if (mode == MODE_DRAW_GENERAL || mode == MODE_CODE_52) {
            // General options in a 5 by 2 grid. The blank labels leave onlyRandomCheck and
            // sameRegionHalfCheck alone on their rows, and the entry-status button sits in its own
            // FlowLayout panel so it keeps its preferred size instead of filling a grid cell.
            JPanel pch = new JPanel();
            pch.setLayout(new GridLayout(5, 2));
            pch.add(onlyRandomCheck);
            pch.add(new JLabel(""));
            pch.add(sameRegionHalfCheck);
            pch.add(new JLabel(""));
            pch.add(saveAllCheck);
            pch.add(doNotOpenCheck);
            pch.add(filterStatusCheck);
            JPanel pentrystatus = new JPanel();
            pentrystatus.add(filterStatusButton);
            pch.add(pentrystatus);
            JPanel panimation = new JPanel();
            panimation.setLayout(new GridLayout(1, 3));
            panimation.add(animateCheck);
            panimation.add(normalSpeedRadio);
            panimation.add(fastSpeedRadio);
            pch.add(panimation);
            pch.add(showCountryCheck);
            panel2_1.add(pch);
        }
        // Mode 21 shows only the entry-status filter and the save boxes; its branch in
        // actionPerformed does not read the boxes, so their choices act only through what their
        // listeners write to MainFrame and AppSettings.
        if (mode == MODE_CODE_21) {
            JPanel pch = new JPanel();
            pch.setLayout(new GridLayout(2, 2));
            pch.add(filterStatusCheck);
            JPanel pentrystatus = new JPanel();
            pentrystatus.add(filterStatusButton);
            pch.add(pentrystatus);
            pch.add(saveAllCheck);
            pch.add(doNotOpenCheck);
            panel2_1.add(pch);
        }
        // For mode 8 the save-all box is relabelled as the zip option; actionPerformed then zips
        // and deletes the club output folder when it is ticked.
        if (mode == MODE_CODE_8) {
            saveAllCheck.setText(Translator.translate("print.draw.as.zip"));
            JPanel pch = new JPanel();
            pch.setLayout(new GridLayout(1, 2));
            pch.add(pdfOneFileCheck);
            pch.add(saveAllCheck);
            panel2_1.add(pch);
        }
        // Mode 47 uses the same two-box layout for the club draw records.
        if (mode == MODE_CODE_47) {
            saveAllCheck.setText(Translator.translate("print.draw.as.zip"));
            JPanel pch = new JPanel();
            pch.setLayout(new GridLayout(1, 2));
            pch.add(pdfOneFileCheck);
            pch.add(saveAllCheck);
            panel2_1.add(pch);
        }
        // These modes write PDFs to a folder chosen in actionPerformed and pass pdfOneFileCheck to
        // their writer.
        if (mode == MODE_CODE_3
                || mode == MODE_CODE_6 || mode == MODE_CODE_20
                || mode == MODE_CODE_14
                || mode == MODE_CODE_15 || mode == MODE_CODE_16
                || mode == MODE_CODE_23 || mode == MODE_CODE_44
                || mode == MODE_CODE_46 || mode == MODE_CODE_49
                || mode == MODE_CODE_51) {
            // all draws as one pdf
            JPanel pch = new JPanel();
            pch.setLayout(new GridLayout(1, 1));
            pch.add(pdfOneFileCheck);
            panel2_1.add(pch);
        }
        // Image export modes: each reads imageFormatGroup.getSelection() after the folder is
        // chosen, and png starts selected so a format exists even if the user touches nothing.
        if (mode == MODE_CODE_39 || mode == MODE_CODE_27 || mode == MODE_CODE_28
                || mode == MODE_CODE_29
                || mode == MODE_CODE_40
                || mode == MODE_CODE_45) {
            // image format
            JPanel pch = new JPanel();
            pch.setLayout(new GridLayout(2, 3));
            JRadioButton rbimggif = new JRadioButton(Translator
                    .translate("draw.save.as.gif"),
                    false);
            rbimggif.setActionCommand("gif");
            pch.add(rbimggif);
            imageFormatGroup.add(rbimggif);
            JRadioButton rbimgpng = new JRadioButton(Translator
                    .translate("draw.save.as.png"),
                    true);
            rbimgpng.setActionCommand("png");
            pch.add(rbimgpng);
            imageFormatGroup.add(rbimgpng);
            JRadioButton rbimgbmp = new JRadioButton(Translator
                    .translate("draw.save.as.bmp"),
                    false);
            rbimgbmp.setActionCommand("bmp");
            pch.add(rbimgbmp);
            imageFormatGroup.add(rbimgbmp);
            JRadioButton rbimgjpg = new JRadioButton(Translator
                    .translate("draw.save.as.jpg"),
                    false);
            rbimgjpg.setActionCommand("jpg");
            pch.add(rbimgjpg);
            imageFormatGroup.add(rbimgjpg);
            panel2_1.add(pch);
        }
        // status
        statusLabel.setFont(new Font("Dialog", Font.BOLD, 20));
        statusLabel.setHorizontalAlignment(SwingConstants.CENTER);
        statusPanel.add(statusLabel);
        // The status row is added last in every mode, so it is always the bottom cell of panel2_1.
        panel2_1.add(statusPanel);

        pcenter.add(panel2_1);

        cp.add(pcenter, BorderLayout.CENTER);

        okButton.addActionListener(this);
        cancelButton.addActionListener(this);

        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);
        cp.add(buttonPanel, BorderLayout.SOUTH);

        Font font = new Font("Dialog", Font.BOLD, 16);
        headLabel.setFont(font);
        headPanel.add(headLabel);
        cp.add(headPanel, BorderLayout.NORTH);

        // Clears the print-all-clubs value in EventData, which modes 7, 8 and 47 set per club
        // while printing, so this run starts without one.
        EventData.getInstance().setPrintAllClubs("");
        // Restores the stored display option: 1 rbverk, 2 rbver, 3 rbvernat, 4 rbvernatk, 5
        // rbverknatk, 6 none, 7 rbnatk, 8 rbnat, 9 rbverlvk, 10 rbverklvk, 11 rblvk, 12 rblv. The
        // numbers do not follow the grid order, any other value keeps rbverk, which was created
        // selected, and this class only reads the option.
        if (AppSettings.getClubNationDisplayOption().equals("1")) {
            rbverk.setSelected(true);
        }
        if (AppSettings.getClubNationDisplayOption().equals("2")) {
            rbver.setSelected(true);
        }
        if (AppSettings.getClubNationDisplayOption().equals("3")) {
            rbvernat.setSelected(true);
        }
        if (AppSettings.getClubNationDisplayOption().equals("4")) {
            rbvernatk.setSelected(true);
        }
        if (AppSettings.getClubNationDisplayOption().equals("5")) {
            rbverknatk.setSelected(true);
        }
        if (AppSettings.getClubNationDisplayOption().equals("6")) {
            none.setSelected(true);
        }
        if (AppSettings.getClubNationDisplayOption().equals("7")) {
            rbnatk.setSelected(true);
        }
        if (AppSettings.getClubNationDisplayOption().equals("8")) {
            rbnat.setSelected(true);
        }
        // lv
        if (AppSettings.getClubNationDisplayOption().equals("9")) {
            rbverlvk.setSelected(true);
        }
        if (AppSettings.getClubNationDisplayOption().equals("10")) {
            rbverklvk.setSelected(true);
        }
        if (AppSettings.getClubNationDisplayOption().equals("11")) {
            rblvk.setSelected(true);
        }
        if (AppSettings.getClubNationDisplayOption().equals("12")) {
            rblv.setSelected(true);
        }

        // For this sport saving is forced on. Order matters: doClick on a disabled Swing button
        // does nothing, so saveAllCheck is clicked first and its listener enables doNotOpenCheck
        // before that box is clicked. Both listeners also write their flags to MainFrame, and the
        // isSelected tests stop a second click from unticking a box already on.
        if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_CSENCINOFILIA) {
            if (!saveAllCheck.isSelected()) {
                saveAllCheck.doClick();
            }
            if (!doNotOpenCheck.isSelected()) {
                doNotOpenCheck.doClick();
            }
        }

        // Closing the window only hides and disposes it; no action runs and the display choice is
        // not copied to EventData, which happens only in actionPerformed.
        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(final WindowEvent event) {
                DrawOptionsDialog.this.setVisible(false);
                DrawOptionsDialog.this.dispose();
            }
        });
        this.setVisible(true);

        // Called after setVisible so that, for modes that need no user choice, the window appears
        // before OK fires.
        runAutomatically();
    }

    /**
     * Modes whose inputs come entirely from the caller apart from the stored display option, so
     * the dialog presses OK itself: 1, 4, 9, 10, 17, 18, 24, 26, 41 and 42. Mode 52 is not in this
     * list even though its branch mirrors mode 1.
     */
    private boolean needsAutoRun() {
        if (mode == MODE_CODE_1 || mode == MODE_CODE_4 || mode == MODE_CODE_9
                            || mode == MODE_CODE_10 || mode == MODE_CODE_17
                            || mode == MODE_CODE_18
                            || mode == MODE_CODE_24 || mode == MODE_CODE_26
                            || mode == MODE_CODE_41
                            || mode == MODE_CODE_42) {
            return true;
        }
        return false;
    }

    public void onFinished() {
    }

    /**
     * invokeLater queues the click behind the events already waiting, so the constructor returns
     * and the window can paint before actionPerformed runs on the event thread. doClick goes
     * through the OK button's listener, so the normal path through actionPerformed is used.
     */
    private void runAutomatically() {
        if (needsAutoRun()) {
            setStatusText(Translator.translate("format.process.run"));
            try {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    okButton.doClick();
                }
            });
            } catch (Exception ex) {
            }
        }
    }

    /**
     * repaint only queues a paint request; while a long action runs on the event thread the new
     * text is painted once that thread is free again.
     */
    private void setStatusText(String setString) {
        statusLabel.setText(setString);
        statusLabel.repaint();
    }

    /**
     * Handles both buttons. Before looking at the source it copies the selected display format
     * into EventData, so even Cancel updates that value. For OK it sets a wait cursor, prepares
     * the pool selection and then runs the block whose code equals mode; the blocks are
     * independent ifs with distinct codes, so one at most runs. ResourceManager2 is closed after
     * every click.
     */
    @Override
    public void actionPerformed(final ActionEvent evt) {
        Object source = evt.getSource();
        ButtonModel selected = clubGroup.getSelection();
        EventData.getInstance().setClubFormat(
                selected.getActionCommand());
        if (source.equals(this.okButton)) {
            this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
            if (mode == MODE_CODE_48 || mode == MODE_CODE_49 || mode == MODE_CODE_50
                    || mode == MODE_CODE_51) {
                // pool selections
                ArrayList<CategoryPool> cats = new ArrayList<CategoryPool>();
                for (int i = 0; i < todoItems.length; i++) {
                    cats.add(new CategoryPool(todoItems[i]));
                }
                EventData.getInstance().setCategoryPools(cats);
            } else {
                // all pools
                EventData.getInstance().setCategoryPools(new ArrayList<CategoryPool>());
            }
            if (mode == MODE_DRAW_GENERAL) {
                // The general draw is refused while any draw is still open; the message appears
                // and this window stays open for another try.
                if (EventData.getInstance().hasOpenDraws()) {
                    new MessageDialog(Translator.translate("error.open.draws"));
                } else {
                    // The batch choices are handed over only as these two MainFrame flags;
                    // ProcessProgressDialog itself receives the constructor texts, the arrays and
                    // the display format.
                    if (this.saveAllCheck.isSelected()) {
                        MainFrame.getInstance().setSaveDraws(true);
                        // option to batch process without showing txt files
                        if (this.doNotOpenCheck.isSelected()) {
                            MainFrame.getInstance().setSaveDrawsWithoutOpen(true);
                        } else {
                            MainFrame.getInstance().setSaveDrawsWithoutOpen(false);
                        }
                    } else {
                        MainFrame.getInstance().setSaveDraws(false);
                        MainFrame.getInstance().setSaveDrawsWithoutOpen(false);
                    }
                    ProcessProgressDialog prog = new ProcessProgressDialog(
                            heading, labelText, runtime, infoItems,
                            todoItems,
                            title, selected.getActionCommand());
                    // The progress dialog is a Runnable started on its own thread named Generate
                    // Draws, so the event thread is free while it works and this window is
                    // disposed at once instead of waiting for it.
                    Thread progressThread = new Thread(prog, "Generate Draws");
                    progressThread.start();
                    setVisible(false);
                    dispose();
                }
            }

            if (mode == MODE_CODE_1) {
                try {
                    if (todoItems.length == 0) {
                        if (!EventData.getInstance().hasOpenDrawNamed(
                                this.clubSource.getCategoryName())) {
                            java.util.ArrayList<String> pools = DrawQueries
                                    .listPools(this.clubSource,
                                    EventData.getInstance().getNumber());
                            // Pools with no entries are skipped but still count in pools.size(),
                            // which is passed as the total. Example: pools 1, 2 and 3 with 4, 0
                            // and 5 entries produce two rounds, pool 1 with z = 4 and pool 3 with
                            // z = 5, both told there are 3 pools.
                            for (int j = 0; j < pools.size(); j++) {
                                int z = DrawQueries.countPoolEntries(this.clubSource,
                                        Integer.parseInt(pools.get(j)));
                                if (z > 0) {
                                    // vor and nach are sized to the entry count and filled by
                                    // loadPoolParticipantNames in the chosen display format before
                                    // the round is created from them.
                                    String[] vor = new String[z];
                                    String[] nach = new String[z];
                                    DrawQueries.loadPoolParticipantNames(this.clubSource,
                                            vor, nach, selected
                                            .getActionCommand(), Integer
                                            .parseInt(pools.get(j)));
                                    org.belrerio.set.mode.elimination.auslosung.helper.PoolDraw.createPoolRound(
                                            this.title, this.labelText,
                                            Integer.parseInt(pools.get(j)),
                                            z, vor, nach, pools.size(),
                                            false);
                                }
                            }
                        } else {
                            new MessageDialog(Translator.translate("error.open.draws.cat"));
                        }
                    } else {
                        // The open-draw check here covers only this pool, keyed by the category
                        // name and the pool text exactly as given.
                        if (EventData.getInstance().hasOpenDraw(
                                this.clubSource.getCategoryName(),
                                todoItems[0])) {
                            new MessageDialog(Translator.translate("error.open.draws.cat"));
                        } else {
                            int poolanzahl = DrawQueries.countPools(this.clubSource,
                                    EventData.getInstance().getNumber());
                            int j = Integer.parseInt(todoItems[0]);
                            int z = DrawQueries.countPoolEntries(this.clubSource,
                                    j);
                            if (z > 0) {
                                String[] vor = new String[z];
                                String[] nach = new String[z];

                                DrawQueries.loadPoolParticipantNames(this.clubSource, vor,
                                        nach, selected.getActionCommand(), j);
                                org.belrerio.set.mode.elimination.auslosung.helper.PoolDraw.createPoolRound(this.title,
                                        this.labelText, j, z, vor, nach,
                                        poolanzahl, false);
                            }
                        }
                    }

                } catch (Exception e1) {
                    // Only the stack trace is printed; no message reaches the user when loading
                    // fails.
                    e1.printStackTrace();
                }
                setVisible(false);
                dispose();
            }
            // Same steps as mode 1; the only difference is true as the last argument to
            // createPoolRound.
            if (mode == MODE_CODE_52) {
                try {
                    if (todoItems.length == 0) {
                        if (!EventData.getInstance().hasOpenDrawNamed(
                                this.clubSource.getCategoryName())) {
                            java.util.ArrayList<String> pools = DrawQueries
                                    .listPools(this.clubSource,
                                    EventData.getInstance().getNumber());
                            for (int j = 0; j < pools.size(); j++) {
                                int z = DrawQueries.countPoolEntries(this.clubSource,
                                        Integer.parseInt(pools.get(j)));
                                if (z > 0) {
                                    String[] vor = new String[z];
                                    String[] nach = new String[z];
                                    DrawQueries.loadPoolParticipantNames(this.clubSource,
                                            vor, nach, selected
                                            .getActionCommand(), Integer
                                            .parseInt(pools.get(j)));
                                    org.belrerio.set.mode.elimination.auslosung.helper.PoolDraw
                                            .createPoolRound(this.title, this.labelText,
                                            Integer.parseInt(
                                            pools.get(j)),
                                            z, vor, nach,
                                            pools.size(), true);
                                }
                            }
                        } else {
                            new MessageDialog(Translator.translate("error.open.draws.cat"));
                        }
                    } else {
                        if (EventData.getInstance().hasOpenDraw(
                                this.clubSource.getCategoryName(),
                                todoItems[0])) {
                            new MessageDialog(Translator.translate("error.open.draws.cat"));
                        } else {
                            int poolanzahl = DrawQueries.countPools(this.clubSource,
                                    EventData.getInstance().getNumber());
                            int j = Integer.parseInt(todoItems[0]);
                            int z = DrawQueries.countPoolEntries(this.clubSource,
                                    j);
                            if (z > 0) {
                                String[] vor = new String[z];
                                String[] nach = new String[z];

                                DrawQueries.loadPoolParticipantNames(this.clubSource, vor,
                                        nach, selected.getActionCommand(), j);
                                PoolDraw
                                        .createPoolRound(this.title,
                                        this.labelText, j, z, vor, nach,
                                        poolanzahl, true);
                            }
                        }
                    }

                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                setVisible(false);
                dispose();
            }
            // Prints draws directly: false and an empty path mean no PDF file, and the one-file
            // flag is passed as false.
            if (mode == DrawOptionsDialog.MODE_CODE_2) {
                this.setStatusText(Translator.translate("general.process.running.wait"));
                DrawPrinter.printDraws(this.title, this.runtime,
                        this.todoItems,
                        selected.getActionCommand(), false, "", false);
                setVisible(false);
                dispose();
            }

            // The PDF variant: the shared MainFrame file chooser is set to directories only (1)
            // and save type (1) before being shown. Backslashes in the chosen path become forward
            // slashes, e.g. C:\out\draws becomes C:/out/draws. Cancelling the chooser writes
            // nothing but still closes this window.
            if (mode == DrawOptionsDialog.MODE_CODE_3) {
                this.setStatusText(Translator.translate("general.process.running.wait"));
                MainFrame.getInstance().getFileChooser().setFileSelectionMode(1);
                MainFrame.getInstance().getFileChooser().setDialogTitle(
                        Translator.translate("filechooser_save_to_directory"));
                MainFrame.getInstance().getFileChooser().setDialogType(
                        1);
                if (MainFrame.getInstance().getFileChooser().showDialog(this, null) == JFileChooser.APPROVE_OPTION) {
                    DrawPrinter.printDraws(this.title, this.runtime,
                                    this.todoItems,
                            selected.getActionCommand(), true, MainFrame
                            .getInstance().getFileChooser()
                            .getSelectedFile().toString()
                            .replace('\\', '/'), pdfOneFileCheck.isSelected());
                }
                setVisible(false);
                dispose();
            }

            // Modes 4 and 26 pass the category name rather than the CategoryInfo, together with
            // the display format and false.
            if (mode == DrawOptionsDialog.MODE_CODE_4) {
                DrawTableLoader.createPoolTables(this.clubSource.getCategoryName(),
                        selected.getActionCommand(), false);
                setVisible(false);
                dispose();
            }

            if (mode == DrawOptionsDialog.MODE_CODE_26) {
                DrawTableLoader.createPoolTable(this.clubSource.getCategoryName(),
                        selected.getActionCommand(), false, todoItems[0],
                        Integer.parseInt(infoItems[0]));
                setVisible(false);
                dispose();
            }

            if (mode == MODE_CODE_9) {
                new PlacementDraw(selected.getActionCommand(), todoItems);
                setVisible(false);
                dispose();
            }

            if (mode == MODE_CODE_10) {
                RepechageLoader.loadFrame(labelText, selected.getActionCommand(), false);
                setVisible(false);
                dispose();
            }

            if (mode == MODE_CODE_17) {
                PoolWinnerDraw.runPoolWinnerDraw(clubSource, selected.getActionCommand());
                setVisible(false);
                dispose();
            }
            if (mode == MODE_CODE_41) {
                DoubleEliminationDraw.runDoubleElimination(clubSource, selected.getActionCommand());
                setVisible(false);
                dispose();
            }
            if (mode == MODE_CODE_18) {
                PoolSheetLoader.loadFirstPoolSheet(clubSource.getCategoryName(),
                        selected.getActionCommand(), false);
                setVisible(false);
                dispose();
            }
            if (mode == MODE_CODE_42) {
                BracketBuilder.showBracket(clubSource.getCategoryName(),
                        selected.getActionCommand(), false);
                setVisible(false);
                dispose();
            }
            // Mode 5 prints pool tables without a file path and passes pdfOneFileCheck, which is
            // not in this mode's layout and so passes false.
            if (mode == MODE_CODE_5) {
                this.setStatusText(Translator.translate("general.process.running.wait"));
                PoolTablePrinter.printTables(this.title,
                        selected.getActionCommand(), todoItems, false, "",
                        pdfOneFileCheck.isSelected());
                setVisible(false);
                dispose();
            }
            // Same chooser pattern as mode 3, writing pool table PDFs to the chosen folder.
            if (mode == DrawOptionsDialog.MODE_CODE_6) {
                this.setStatusText(Translator.translate("general.process.running.wait"));
                MainFrame.getInstance().getFileChooser().setFileSelectionMode(1);
                MainFrame.getInstance().getFileChooser().setDialogTitle(
                        Translator.translate("filechooser_save_to_directory"));
                MainFrame.getInstance().getFileChooser().setDialogType(
                        1);
                if (MainFrame.getInstance().getFileChooser().showDialog(this, null) == JFileChooser.APPROVE_OPTION) {
                    PoolTablePrinter.printTables(this.title,
                                    selected.getActionCommand(),
                                    todoItems,
                                    true,
                                    MainFrame
                                    .getInstance().getFileChooser()
                                    .getSelectedFile().toString()
                                    .replace('\\', '/'), pdfOneFileCheck.isSelected());
                }
                setVisible(false);
                dispose();
            }

            // Modes 19 and 20 do the same for pool-winner sheets: 19 prints, 20 writes PDFs to a
            // chosen folder.
            if (mode == DrawOptionsDialog.MODE_CODE_19) {
                this.setStatusText(Translator.translate("general.process.running.wait"));
                PoolWinnerPrinter.printPools(this.title,
                        selected.getActionCommand(), this.todoItems, false, "", false);
                setVisible(false);
                dispose();
            }

            if (mode == DrawOptionsDialog.MODE_CODE_20) {
                this.setStatusText(Translator.translate("general.process.running.wait"));
                MainFrame.getInstance().getFileChooser().setFileSelectionMode(1);
                MainFrame.getInstance().getFileChooser().setDialogTitle(
                        Translator.translate("filechooser_save_to_directory"));
                MainFrame.getInstance().getFileChooser().setDialogType(
                        1);
                if (MainFrame.getInstance().getFileChooser().showDialog(this, null) == JFileChooser.APPROVE_OPTION) {
                    PoolWinnerPrinter.printPools(this.title,
                            selected.getActionCommand(),
                            this.todoItems,
                            true, MainFrame.getInstance()
                            .getFileChooser().getSelectedFile()
                            .toString().replace('\\', '/'), pdfOneFileCheck.isSelected());
                }
                setVisible(false);
                dispose();
            }

            // Modes 43 and 44 print or write double-elimination records; 46 writes
            // double-elimination draw trees to a folder and has no printing mode in this class.
            if (mode == DrawOptionsDialog.MODE_CODE_43) {
                this.setStatusText(Translator.translate("general.process.running.wait"));
                DoubleEliminationPrinter.printRecords(this.title,
                                selected.getActionCommand(),
                                todoItems,
                                false,
                        "", false);
                setVisible(false);
                dispose();
            }
            
            if (mode == DrawOptionsDialog.MODE_CODE_44) {
                this.setStatusText(Translator.translate("general.process.running.wait"));
                MainFrame.getInstance().getFileChooser().setFileSelectionMode(1);
                MainFrame.getInstance().getFileChooser().setDialogTitle(
                        Translator.translate("filechooser_save_to_directory"));
                MainFrame.getInstance().getFileChooser().setDialogType(1);
                if (MainFrame.getInstance().getFileChooser().showDialog(this, null) == JFileChooser.APPROVE_OPTION) {
                    DoubleEliminationPrinter.printRecords(this.title,
                                    selected.getActionCommand(),
                                    todoItems,
                                    true,
                            MainFrame.getInstance().getFileChooser()
                        .getSelectedFile().toString()
                        .replace('\\', '/'), pdfOneFileCheck.isSelected());
                }
                setVisible(false);
                dispose();
            }
            if (mode == DrawOptionsDialog.MODE_CODE_46) {
                this.setStatusText(Translator.translate("general.process.running.wait"));
                MainFrame.getInstance().getFileChooser().setFileSelectionMode(1);
                MainFrame.getInstance().getFileChooser().setDialogTitle(
                        Translator.translate("filechooser_save_to_directory"));
                MainFrame.getInstance().getFileChooser().setDialogType(1);
                if (MainFrame.getInstance().getFileChooser().showDialog(this, null) == JFileChooser.APPROVE_OPTION) {
                    DoubleEliminationPrinter.printDrawTrees(this.title,
                                    selected.getActionCommand(),
                                    todoItems,
                            MainFrame.getInstance().getFileChooser()
                        .getSelectedFile().toString()
                        .replace('\\', '/'), pdfOneFileCheck.isSelected());
                }
                setVisible(false);
                dispose();
            }

            // REPECHAGE
            if (mode == MODE_CODE_11) {
                this.setStatusText(Translator.translate("general.process.running.wait"));
                RepechagePrinter.printAll(
                        selected.getActionCommand(), 0, false, "", false, new String[0]);
                setVisible(false);
                dispose();
            }
            if (mode == MODE_CODE_12) {
                this.setStatusText(Translator.translate("general.process.running.wait"));
                RepechagePrinter.printAll(selected.getActionCommand(), 1,
                        false, "", false, new String[0]);
                setVisible(false);
                dispose();
            }
            if (mode == MODE_CODE_13) {
                this.setStatusText(Translator.translate("general.process.running.wait"));
                RepechagePrinter.printAll(selected.getActionCommand(), 2,
                        false, "", false, new String[0]);
                setVisible(false);
                dispose();
            }
            if (mode == MODE_CODE_14) {
                this.setStatusText(Translator.translate("general.process.running.wait"));
                MainFrame.getInstance().getFileChooser().setFileSelectionMode(1);
                MainFrame.getInstance().getFileChooser().setDialogTitle(
                        Translator.translate("filechooser_save_to_directory"));
                MainFrame.getInstance().getFileChooser().setDialogType(1);
                if (MainFrame.getInstance().getFileChooser().showDialog(this, null) == JFileChooser.APPROVE_OPTION) {
                    RepechagePrinter.printAll(selected.getActionCommand(), 0,
                            true, MainFrame.getInstance().getFileChooser()
                            .getSelectedFile().toString().replace('\\', '/'),
                            pdfOneFileCheck.isSelected(), new String[0]);
                }
                setVisible(false);
                dispose();
            }
            if (mode == MODE_CODE_15) {
                this.setStatusText(Translator.translate("general.process.running.wait"));
                MainFrame.getInstance().getFileChooser().setFileSelectionMode(1);
                MainFrame.getInstance().getFileChooser().setDialogTitle(
                        Translator.translate("filechooser_save_to_directory"));
                MainFrame.getInstance().getFileChooser().setDialogType(1);
                if (MainFrame.getInstance().getFileChooser().showDialog(this, null) == JFileChooser.APPROVE_OPTION) {
                    RepechagePrinter.printAll(selected.getActionCommand(), 1,
                            true, MainFrame.getInstance().getFileChooser()
                            .getSelectedFile().toString().replace('\\', '/'),
                            pdfOneFileCheck.isSelected(), new String[0]);
                }
                setVisible(false);
                dispose();
            }
            if (mode == MODE_CODE_16) {
                this.setStatusText(Translator.translate("general.process.running.wait"));
                MainFrame.getInstance().getFileChooser().setFileSelectionMode(1);
                MainFrame.getInstance().getFileChooser().setDialogTitle(
                        Translator.translate("filechooser_save_to_directory"));
                MainFrame.getInstance().getFileChooser().setDialogType(1);
                if (MainFrame.getInstance().getFileChooser().showDialog(this, null) == JFileChooser.APPROVE_OPTION) {
                    RepechagePrinter.printAll(selected.getActionCommand(), 2,
                            true, MainFrame.getInstance().getFileChooser()
                            .getSelectedFile().toString().replace('\\', '/'),
                            pdfOneFileCheck.isSelected(), new String[0]);
                }
                setVisible(false);
                dispose();
            }
            if (mode == MODE_CODE_22) {
                this.setStatusText(Translator.translate("general.process.running.wait"));
                RepechagePrinter.printAll(selected.getActionCommand(), 3,
                        false, "", false, todoItems);
                setVisible(false);
                dispose();
            }
            if (mode == MODE_CODE_23) {
                this.setStatusText(Translator.translate("general.process.running.wait"));
                MainFrame.getInstance().getFileChooser().setFileSelectionMode(1);
                MainFrame.getInstance().getFileChooser().setDialogTitle(
                        Translator.translate("filechooser_save_to_directory"));
                MainFrame.getInstance().getFileChooser().setDialogType(1);
                if (MainFrame.getInstance().getFileChooser().showDialog(this, null) == JFileChooser.APPROVE_OPTION) {
                    RepechagePrinter.printAll(selected.getActionCommand(), 3,
                            true, MainFrame.getInstance().getFileChooser()
                            .getSelectedFile().toString().replace('\\', '/'),
                            pdfOneFileCheck.isSelected(), todoItems);
                }
                setVisible(false);
                dispose();
            }

            // club draws printed one club after another
            if (mode == MODE_CODE_7) {
                this.setStatusText(Translator.translate("general.process.running.wait"));
                // Compared against translated labels because the group's action commands are those
                // labels; these formats do not show the club, and the notice only informs, it does
                // not stop the run.
                if (selected.getActionCommand().equals(Translator.translate("draw.option.nation.long"))
                        || selected.getActionCommand().equals(Translator.translate("draw.option.nation.short"))
                        || selected.getActionCommand().equals(Translator.translate("draw.option.club.nation.none"))
                        || selected.getActionCommand()
                        .equals(Translator.translate("draw.option.landesverband.long"))
                        || selected.getActionCommand()
                        .equals(Translator.translate("draw.option.landesverband.short"))) {
                    new MessageDialog(Translator.translate("print.allclubs.mark.competitor.noclub"));
                }
                try {
                    // Forces the print and page dialogs for the first club of this run, even if an
                    // earlier run left a printer behind.
                    printerJob = null;
                    pageFormat = null;
                    for (int i = 0; i < todoItems.length; i++) {
                        // Cleared before each club, so a club with no names does not carry the
                        // previous club's value.
                        EventData.getInstance().setPrintAllClubs("");
                        // Names for this club come from ClubCategoryQueries; the same key fetches
                        // the club record, its nation and the formatted club text.
                        nameSet = ClubCategoryQueries.loadCategoryNames(todoItems[i]);
                        nameIterator = nameSet.iterator();
                        nameArray = new String[nameSet.size()];
                        Club club = ClubQueries.findClub(todoItems[i]);
                        Country nat = NationDao.findByCode(club.getNationCode());
                        // The sheet is plain text: two blank lines, nation name and code with the
                        // club name, then one plus line per athlete and a count. For athletes A
                        // and B it reads Nation (XX) / Club, + A, + B, then the count 2.
                        String text = "\n\n   " + nat.getName() + " (" + nat.getCode() + ") / "
                                + club.getName() + "\n\n";
                        // Clubs without names print nothing and do not trigger the printer prompt.
                        if (nameSet.size() > 0) {
                            EventData.getInstance().setPrintAllClubs(
                                    ClubQueries.formatClub(todoItems[i], selected.getActionCommand()));
                            int k = 0;
                            while (nameIterator.hasNext()) {
                                nameArray[k] = nameIterator.next();
                                // Each name goes both into nameArray for DrawPrinter and onto the
                                // text sheet, so the array keeps the set's sorted order.
                                text = text + "   + " + nameArray[k] + "\n";
                                k++;
                            }
                            // The count uses nameArray.length, which equals the set size because
                            // the loop filled every slot.
                            text = text + "\n   " + Translator.translate("general.count") + ": "
                                    + nameArray.length + "\n\n";
                            // The sheet is written to clubdraws.txt through TempFiles, read back
                            // via the path temp/clubdraws.txt and deleted again after each club.
                            TempFiles.write("clubdraws.txt", text);
                            TextFilePrinter sfp = new TextFilePrinter("temp/clubdraws.txt");
                            // The printer and page format are asked for only on the first club
                            // with names in this run. They are kept in static fields and reused for
                            // the following clubs, so they are shared by every instance of this
                            // dialog. Cancelling the print or page dialog ends the run.
                            if (printerJob == null) {
                                // ask for printer and page format once, then reuse them
                                if (sfp.showPrintDialog() && sfp.showPageDialog()) {
                                    try {
                                        pageFormat = sfp.getPageFormat();
                                        printerJob = sfp.getPrinterJob();
                                        sfp.printFile();
                                    } catch (Exception e1) {
                                        System.err.println(e1.toString());
                                    }
                                } else {
                                    // Cancelling either dialog deletes the temp file and breaks
                                    // out of the club loop, so no further sheets or draws are
                                    // printed.
                                    TempFiles.delete("clubdraws.txt");
                                    break;
                                }
                            } else {
                                try {
                                    sfp.setPrinterJob(printerJob);
                                    sfp.setPageFormat(pageFormat);
                                    sfp.printFile();
                                } catch (Exception e1) {
                                    // A failed later print is reported on the console and
                                    // PrintTableFlag is reset; the loop still goes on to this
                                    // club's draws.
                                    e1.printStackTrace();
                                    PrintTableFlag.reset();
                                }
                            }
                            TempFiles.delete("clubdraws.txt");
                            // The same job and format are handed to DrawPrinter with a page count
                            // of 1 before this club's draws are printed from the name list, so the
                            // draws go to the printer chosen for the athlete sheet.
                            DrawPrinter.setPrinterJob(printerJob);
                            DrawPrinter.setPageFormat(pageFormat);
                            DrawPrinter.setPageCount(1);
                            DrawPrinter.printDrawsFromList(EventData.getInstance().getEventTitle(),
                                    nameSet.size(), nameArray, selected.getActionCommand(), false, "", false);
                        }
                    }
                } catch (Exception e1) {
                }
                // Cleared again after the loop, also after a break or a swallowed exception.
                EventData.getInstance().setPrintAllClubs("");
                setVisible(false);
                dispose();
            }

            // club draws saved to a folder per club or one pdf per club
            if (mode == MODE_CODE_8) {
                // Writes each club's draws under a folder named after the event plus _Club_Draws
                // inside the chosen directory. With the one-file box each club becomes one renamed
                // PDF in that folder, otherwise its own subfolder. Exceptions end the run without
                // a message.
                this.setStatusText(Translator.translate("general.process.running.wait"));
                if (selected.getActionCommand().equals(Translator.translate("draw.option.nation.long"))
                        || selected.getActionCommand().equals(Translator.translate("draw.option.nation.short"))
                        || selected.getActionCommand().equals(Translator.translate("draw.option.club.nation.none"))
                        || selected.getActionCommand()
                        .equals(Translator.translate("draw.option.landesverband.long"))
                        || selected.getActionCommand()
                        .equals(Translator.translate("draw.option.landesverband.short"))) {
                    new MessageDialog(Translator.translate("print.allclubs.mark.competitor.noclub"));
                }
                MainFrame.getInstance().getFileChooser().setFileSelectionMode(1);
                MainFrame.getInstance().getFileChooser().setDialogTitle(
                        Translator.translate("filechooser_save_to_directory"));
                MainFrame.getInstance().getFileChooser().setDialogType(1);
                if (MainFrame.getInstance().getFileChooser().showDialog(this, null) == JFileChooser.APPROVE_OPTION) {
                    try {
                        String path = MainFrame.getInstance().getFileChooser()
                                .getSelectedFile().toString().replace('\\', '/');
                        // For a chosen directory D:/out and an event name sanitised to Cup, the
                        // base folder is D:/out/Cup_Club_Draws.
                        path = path + "/" + InputValidator.sanitizeFileName(EventData.getInstance().getEventName())
                                + "_Club_Draws";
                        // If the base folder cannot be created, nothing is written and no message
                        // is shown.
                        boolean createpath = FolderUtils.createFolder(path);
                        if (createpath) {
                            for (int i = 0; i < todoItems.length; i++) {
                                EventData.getInstance().setPrintAllClubs("");
                                Club club = ClubQueries.findClub(todoItems[i]);
                                Country nat = NationDao.findByCode(club.getNationCode());
                                nameSet = ClubCategoryQueries.loadCategoryNames(todoItems[i]);
                                nameIterator = nameSet.iterator();
                                nameArray = new String[nameSet.size()];
                                int k = 0;
                                if (nameSet.size() > 0) {
                                    EventData.getInstance().setPrintAllClubs(
                                            ClubQueries.formatClub(todoItems[i], selected.getActionCommand()));
                                    while (nameIterator.hasNext()) {
                                        nameArray[k] = nameIterator.next();
                                        k++;
                                    }
                                    if (pdfOneFileCheck.isSelected()) {
                                        DrawPrinter.printDraws(EventData.getInstance().getEventTitle(),
                                                nameSet.size(), nameArray, selected.getActionCommand(), true, path,
                                                pdfOneFileCheck.isSelected());
                                        // DrawPrinter names its one-file output after the event,
                                        // so the file is renamed at once to the sanitised nation
                                        // code and club name; otherwise the next club would write
                                        // under the same name. Example: for nation code XX and
                                        // club Lions, Cup_draws.pdf is renamed to the sanitised
                                        // form of XX Lions followed by _draws.pdf.
                                        File pdfold = new File(path, InputValidator.sanitizeFileName(
                                                EventData.getInstance().getEventName()) + "_draws.pdf");
                                        File pdfnew = new File(path, InputValidator.sanitizeFileName(
                                                nat.getCode() + " " + club.getName()) + "_draws.pdf");
                                        pdfold.renameTo(pdfnew);
                                    } else {
                                        // Without the one-file box each club gets a subfolder
                                        // named from the nation code and club name; continue skips
                                        // the error message after a successful write.
                                        String pathclub = path + "/"
                                                + InputValidator.sanitizeFileName(nat.getCode() + " " + club.getName());
                                        boolean createpathclub = FolderUtils.createFolder(pathclub);
                                        if (createpathclub) {
                                            DrawPrinter.printDraws(EventData.getInstance().getEventTitle(),
                                                    nameSet.size(), nameArray, selected.getActionCommand(), true,
                                                    pathclub, pdfOneFileCheck.isSelected());
                                            continue;
                                        }
                                        new MessageDialog(Translator.translate("error.create.folder")
                                                + " " + path);
                                    }
                                } else {
                                    new MessageDialog(Translator.translate("error.create.folder")
                                            + " " + path);
                                }
                            }
                            // When the relabelled zip box is ticked the whole base folder is
                            // passed to ZipArchiver and, if it still exists afterwards, deleted
                            // with a log entry.
                            if (saveAllCheck.isSelected()) {
                                ZipArchiver.zipFile(new File(path));
                                File todofolder = new File(path);
                                if (todofolder.exists()) {
                                    MainFrame.getInstance().getLogger().info("delete " + path);
                                    FolderUtils.deleteFolder(todofolder);
                                }
                            }
                        }
                    } catch (Exception e1) {
                    }
                    // Reset only inside the approved branch; when the chooser is cancelled nothing
                    // was set for a club.
                    EventData.getInstance().setPrintAllClubs("");
                }
                setVisible(false);
                dispose();
            }

            // club draw records saved to a folder per club or one pdf per club
            if (mode == MODE_CODE_47) {
                // Mode 47 repeats mode 8 for draw records: names come from loadDrawRecordNames,
                // the base folder ends in _Club_Draw_Records, and PoolTablePrinter writes the
                // files, with the one-file output renamed from the event-named _draw_records.pdf.
                this.setStatusText(Translator.translate("general.process.running.wait"));
                if (selected.getActionCommand().equals(Translator.translate("draw.option.nation.long"))
                        || selected.getActionCommand().equals(Translator.translate("draw.option.nation.short"))
                        || selected.getActionCommand().equals(Translator.translate("draw.option.club.nation.none"))
                        || selected.getActionCommand()
                        .equals(Translator.translate("draw.option.landesverband.long"))
                        || selected.getActionCommand()
                        .equals(Translator.translate("draw.option.landesverband.short"))) {
                    new MessageDialog(Translator.translate("print.allclubs.mark.competitor.noclub"));
                }
                MainFrame.getInstance().getFileChooser().setFileSelectionMode(1);
                MainFrame.getInstance().getFileChooser().setDialogTitle(
                        Translator.translate("filechooser_save_to_directory"));
                MainFrame.getInstance().getFileChooser().setDialogType(1);
                if (MainFrame.getInstance().getFileChooser().showDialog(this, null) == JFileChooser.APPROVE_OPTION) {
                    try {
                        String path = MainFrame.getInstance().getFileChooser()
                                .getSelectedFile().toString().replace('\\', '/');
                        path = path + "/" + InputValidator.sanitizeFileName(EventData.getInstance().getEventName())
                                + "_Club_Draw_Records";
                        boolean createpath = FolderUtils.createFolder(path);
                        if (createpath) {
                            for (int i = 0; i < todoItems.length; i++) {
                                EventData.getInstance().setPrintAllClubs("");
                                Club club = ClubQueries.findClub(todoItems[i]);
                                Country nat = NationDao.findByCode(club.getNationCode());
                                nameSet = ClubCategoryDao.loadDrawRecordNames(todoItems[i]);
                                nameIterator = nameSet.iterator();
                                nameArray = new String[nameSet.size()];
                                int k = 0;
                                if (nameSet.size() > 0) {
                                    EventData.getInstance().setPrintAllClubs(
                                            ClubQueries.formatClub(todoItems[i], selected.getActionCommand()));
                                    while (nameIterator.hasNext()) {
                                        nameArray[k] = nameIterator.next();
                                        k++;
                                    }
                                    if (pdfOneFileCheck.isSelected()) {
                                        // The entry count is set before each printTables call, so
                                        // it matches the nameArray passed for the current club.
                                        PoolTablePrinter.setEntryCount(nameSet.size());
                                        PoolTablePrinter.printTables(EventData.getInstance().getEventTitle(),
                                                selected.getActionCommand(), nameArray, true, path,
                                                pdfOneFileCheck.isSelected());
                                        File pdfold = new File(path, InputValidator.sanitizeFileName(
                                                EventData.getInstance().getEventName()) + "_draw_records.pdf");
                                        File pdfnew = new File(path, InputValidator.sanitizeFileName(
                                                nat.getCode() + " " + club.getName()) + "_draw_records.pdf");
                                        pdfold.renameTo(pdfnew);
                                    } else {
                                        String pathclub = path + "/"
                                                + InputValidator.sanitizeFileName(nat.getCode() + " " + club.getName());
                                        boolean createpathclub = FolderUtils.createFolder(pathclub);
                                        if (createpathclub) {
                                            PoolTablePrinter.setEntryCount(nameSet.size());
                                            PoolTablePrinter.printTables(EventData.getInstance().getEventTitle(),
                                                    selected.getActionCommand(), nameArray, true, pathclub,
                                                    pdfOneFileCheck.isSelected());
                                            continue;
                                        }
                                        new MessageDialog(Translator.translate("error.create.folder")
                                                + " " + path);
                                    }
                                } else {
                                    new MessageDialog(Translator.translate("error.create.folder")
                                            + " " + path);
                                }
                            }
                            if (saveAllCheck.isSelected()) {
                                ZipArchiver.zipFile(new File(path));
                                File todofolder = new File(path);
                                if (todofolder.exists()) {
                                    MainFrame.getInstance().getLogger().info("delete " + path);
                                    FolderUtils.deleteFolder(todofolder);
                                }
                            }
                        }
                    } catch (Exception e1) {
                    }
                    EventData.getInstance().setPrintAllClubs("");
                }
                setVisible(false);
                dispose();
            }

            if (mode == MODE_CODE_21) {
                for (int i = 0; i < todoItems.length; i++) {
                    CategoryInfo todocat = CategoryDao3.findByName(todoItems[i]);
                    new DrawPoolsFrame(todocat, selected.getActionCommand(), 1);
                }
                // For this sport only, a completion message is shown once all frames have been
                // created.
                if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_CSENCINOFILIA) {
                    new MessageDialog(Translator.translate("general.process.finished"));
                }
                setVisible(false);
                dispose();
            }

            if (mode == MODE_CODE_24) {
                for (int i = 0; i < todoItems.length; i++) {
                    CategoryInfo todocat = CategoryDao3.findByName(todoItems[i]);
                    DrawFactory.runDraw(todocat, selected.getActionCommand());
                }
                setVisible(false);
                dispose();
            }

            // images
            if (mode == MODE_CODE_39) {
                // Image export modes 39, 27, 29, 28, 40 and 45 share one shape: choose a folder,
                // read the format from imageFormatGroup, export with a null last argument, report
                // the folder, then close. Unlike the other modes, cancelling the chooser leaves
                // this window open so the user can try again.
                this.setStatusText(Translator.translate("general.process.running.wait"));
                MainFrame.getInstance().getFileChooser().setFileSelectionMode(1);
                MainFrame.getInstance().getFileChooser().setDialogTitle(
                        Translator.translate("filechooser_save_to_directory"));
                MainFrame.getInstance().getFileChooser().setDialogType(1);
                if (MainFrame.getInstance().getFileChooser().showDialog(this, null) == JFileChooser.APPROVE_OPTION) {
                    ButtonModel selectedImg = imageFormatGroup.getSelection();
                    DrawSheetExporter.exportDrawSheets(this.title, this.runtime, this.todoItems,
                            selected.getActionCommand(), selectedImg.getActionCommand(),
                            MainFrame.getInstance().getFileChooser().getSelectedFile().toString()
                            .replace('\\', '/'), null);
                    // The confirmation names the chosen folder, in forward-slash form, between two
                    // translated texts.
                    new MessageDialog(Translator.translate("xml.save.to") + " \""
                            + MainFrame.getInstance().getFileChooser().getSelectedFile().toString()
                            .replace('\\', '/') + "\" "
                            + Translator.translate("xml.save.to2"));
                    setVisible(false);
                    dispose();
                }
            }
            if (mode == MODE_CODE_27) {
                this.setStatusText(Translator.translate("general.process.running.wait"));
                MainFrame.getInstance().getFileChooser().setFileSelectionMode(1);
                MainFrame.getInstance().getFileChooser().setDialogTitle(
                        Translator.translate("filechooser_save_to_directory"));
                MainFrame.getInstance().getFileChooser().setDialogType(1);
                if (MainFrame.getInstance().getFileChooser().showDialog(this, null) == JFileChooser.APPROVE_OPTION) {
                    ButtonModel selectedImg = imageFormatGroup.getSelection();
                    CategoryImageGenerator.exportImages(this.title, this.runtime, this.todoItems,
                            selected.getActionCommand(), selectedImg.getActionCommand(),
                            MainFrame.getInstance().getFileChooser().getSelectedFile().toString()
                            .replace('\\', '/'), null);
                    new MessageDialog(Translator.translate("xml.save.to") + " \""
                            + MainFrame.getInstance().getFileChooser().getSelectedFile().toString()
                            .replace('\\', '/') + "\" "
                            + Translator.translate("xml.save.to2"));
                    setVisible(false);
                    dispose();
                }
            }
            if (mode == MODE_CODE_29) {
                this.setStatusText(Translator.translate("general.process.running.wait"));
                MainFrame.getInstance().getFileChooser().setFileSelectionMode(1);
                MainFrame.getInstance().getFileChooser().setDialogTitle(
                        Translator.translate("filechooser_save_to_directory"));
                MainFrame.getInstance().getFileChooser().setDialogType(1);
                if (MainFrame.getInstance().getFileChooser().showDialog(this, null) == JFileChooser.APPROVE_OPTION) {
                    ButtonModel selectedImg = imageFormatGroup.getSelection();
                    PoolWinnerImages.generatePoolWinners(this.title, this.runtime, this.todoItems,
                            selected.getActionCommand(), selectedImg.getActionCommand(),
                            MainFrame.getInstance().getFileChooser().getSelectedFile().toString()
                            .replace('\\', '/'), null);
                    new MessageDialog(Translator.translate("xml.save.to") + " \""
                            + MainFrame.getInstance().getFileChooser().getSelectedFile().toString()
                            .replace('\\', '/') + "\" "
                            + Translator.translate("xml.save.to2"));
                    setVisible(false);
                    dispose();
                }
            }
            if (mode == MODE_CODE_28) {
                this.setStatusText(Translator.translate("general.process.running.wait"));
                MainFrame.getInstance().getFileChooser().setFileSelectionMode(1);
                MainFrame.getInstance().getFileChooser().setDialogTitle(
                        Translator.translate("filechooser_save_to_directory"));
                MainFrame.getInstance().getFileChooser().setDialogType(1);
                if (MainFrame.getInstance().getFileChooser().showDialog(this, null) == JFileChooser.APPROVE_OPTION) {
                    ButtonModel selectedImg = imageFormatGroup.getSelection();
                    RepechageExporter.exportAllDraws(this.todoItems, selected.getActionCommand(),
                            selectedImg.getActionCommand(),
                            MainFrame.getInstance().getFileChooser().getSelectedFile().toString()
                            .replace('\\', '/'), null);
                    new MessageDialog(Translator.translate("xml.save.to") + " \""
                            + MainFrame.getInstance().getFileChooser().getSelectedFile().toString()
                            .replace('\\', '/') + "\" "
                            + Translator.translate("xml.save.to2"));
                    setVisible(false);
                    dispose();
                }
            }
            if (mode == MODE_CODE_40) {
                this.setStatusText(Translator.translate("general.process.running.wait"));
                MainFrame.getInstance().getFileChooser().setFileSelectionMode(1);
                MainFrame.getInstance().getFileChooser().setDialogTitle(
                        Translator.translate("filechooser_save_to_directory"));
                MainFrame.getInstance().getFileChooser().setDialogType(1);
                if (MainFrame.getInstance().getFileChooser().showDialog(this, null) == JFileChooser.APPROVE_OPTION) {
                    ButtonModel selectedImg = imageFormatGroup.getSelection();
                    // Mode 40 calls the table exporter once per category with the event title and
                    // 0 instead of this dialog's title and runtime.
                    for (int i = 0; i < todoItems.length; i++) {
                        TableExporter.exportCategory(EventData.getInstance().getEventTitle(), 0, todoItems[i],
                                selected.getActionCommand(), selectedImg.getActionCommand(),
                                MainFrame.getInstance().getFileChooser().getSelectedFile().toString()
                                .replace('\\', '/'), null);
                    }
                    new MessageDialog(Translator.translate("xml.save.to") + " \""
                            + MainFrame.getInstance().getFileChooser().getSelectedFile().toString()
                            .replace('\\', '/') + "\" "
                            + Translator.translate("xml.save.to2"));
                    setVisible(false);
                    dispose();
                }
            }
            if (mode == MODE_CODE_45) {
                this.setStatusText(Translator.translate("general.process.running.wait"));
                MainFrame.getInstance().getFileChooser().setFileSelectionMode(1);
                MainFrame.getInstance().getFileChooser().setDialogTitle(
                        Translator.translate("filechooser_save_to_directory"));
                MainFrame.getInstance().getFileChooser().setDialogType(1);
                if (MainFrame.getInstance().getFileChooser().showDialog(this, null) == JFileChooser.APPROVE_OPTION) {
                    ButtonModel selectedImg = imageFormatGroup.getSelection();
                    DoubleEliminationDrawExporter.exportDoubleElimination(this.title, this.runtime, this.todoItems,
                            selected.getActionCommand(), selectedImg.getActionCommand(),
                            MainFrame.getInstance().getFileChooser().getSelectedFile().toString()
                            .replace('\\', '/'), null);
                    new MessageDialog(Translator.translate("xml.save.to") + " \""
                            + MainFrame.getInstance().getFileChooser().getSelectedFile().toString()
                            .replace('\\', '/') + "\" "
                            + Translator.translate("xml.save.to2"));
                    setVisible(false);
                    dispose();
                }
            }

            // selected pools
            if (mode == MODE_CODE_48) {
                // Modes 48 to 51 act on the CategoryPool list set at the top of this handler and
                // pass an empty item array; afterwards the list is emptied again so later output
                // covers all pools. For 49 and 51 that reset also runs when the chooser is
                // cancelled.
                this.setStatusText(Translator.translate("general.process.running.wait"));
                DrawPrinter.printDraws(this.title, this.runtime, new String[0],
                        selected.getActionCommand(), false, "", true);
                EventData.getInstance().setCategoryPools(new ArrayList<CategoryPool>());
                setVisible(false);
                dispose();
            }
            if (mode == MODE_CODE_49) {
                this.setStatusText(Translator.translate("general.process.running.wait"));
                MainFrame.getInstance().getFileChooser().setFileSelectionMode(1);
                MainFrame.getInstance().getFileChooser().setDialogTitle(
                        Translator.translate("filechooser_save_to_directory"));
                MainFrame.getInstance().getFileChooser().setDialogType(1);
                if (MainFrame.getInstance().getFileChooser().showDialog(this, null) == JFileChooser.APPROVE_OPTION) {
                    DrawPrinter.printDraws(this.title, this.runtime, new String[0],
                            selected.getActionCommand(), true,
                            MainFrame.getInstance().getFileChooser().getSelectedFile().toString()
                            .replace('\\', '/'), pdfOneFileCheck.isSelected());
                }
                EventData.getInstance().setCategoryPools(new ArrayList<CategoryPool>());
                setVisible(false);
                dispose();
            }
            if (mode == MODE_CODE_50) {
                this.setStatusText(Translator.translate("general.process.running.wait"));
                PoolTablePrinter.printTables(this.title, selected.getActionCommand(), new String[0],
                        false, "", pdfOneFileCheck.isSelected());
                EventData.getInstance().setCategoryPools(new ArrayList<CategoryPool>());
                setVisible(false);
                dispose();
            }
            if (mode == MODE_CODE_51) {
                this.setStatusText(Translator.translate("general.process.running.wait"));
                MainFrame.getInstance().getFileChooser().setFileSelectionMode(1);
                MainFrame.getInstance().getFileChooser().setDialogTitle(
                        Translator.translate("filechooser_save_to_directory"));
                MainFrame.getInstance().getFileChooser().setDialogType(1);
                if (MainFrame.getInstance().getFileChooser().showDialog(this, null) == JFileChooser.APPROVE_OPTION) {
                    PoolTablePrinter.printTables(this.title, selected.getActionCommand(), new String[0],
                            true, MainFrame.getInstance().getFileChooser().getSelectedFile().toString()
                            .replace('\\', '/'), pdfOneFileCheck.isSelected());
                }
                EventData.getInstance().setCategoryPools(new ArrayList<CategoryPool>());
                setVisible(false);
                dispose();
            }
            // Restores the normal cursor; for most modes the window has already been disposed by
            // this point.
            this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }

        // Cancel runs nothing, but the display format was already copied to EventData at the top
        // of the handler.
        if (source.equals(this.cancelButton)) {
            setVisible(false);
            dispose();
        }
        // Runs after every click on either button, including a refused general draw that leaves
        // the window open.
        ResourceManager2.getInstance().closeAll();
    }

    /**
     * Show selected status
     */
    public void updateFilterLabel() {
        // Builds the label from the comma-separated index list in AppSettings; an empty stored
        // string shows the all text. Example: stored 0,2 with mode names N0, N1 and N2 gives the
        // filter text followed by N0, N2.
        if (!AppSettings.getSetDrawEntryStatusSelect().equals("")) {
            String[] drawmodes = AppConstants.getDrawModeNames();
            String[] selmod = AppSettings.getSetDrawEntryStatusSelect().split(",");
            int[] modes = new int[selmod.length];
            String add = "";
            for (int i = 0; i < selmod.length; i++) {
                try {
                    modes[i] = Integer.parseInt(selmod[i]);
                    if (i > 0) {
                        add += ", ";
                    }
                    // Each parsed number indexes the current mode name list, and a separator is
                    // added before every entry after the first.
                    add += drawmodes[modes[i]];
                } catch (NumberFormatException e) {
                    // An entry that is not a number is marked -1 and its name is left out of the
                    // label.
                    modes[i] = -1;
                }
            }
            filterStatusCheck.setText(Translator.translate("draw.filter.status")
                        + ": "
                        + add);
        } else {
            filterStatusCheck.setText(Translator.translate("draw.filter.status")
                        + ": "
                        + Translator.translate("result.option.type.all"));
        }
    }

    /**
     * Stores the chosen list indices as a comma-separated string, e.g. indices 1 and 3 become 1,3,
     * and saves the settings file. Selecting nothing, or every name, stores an empty string, which
     * updateFilterLabel shows as all; with five mode names, selecting all five stores the empty
     * string.
     */
    public void saveFilterSelection(int[] selindices) {
        String selstr = "";
        if (selindices.length > 0 && selindices.length != AppConstants.getDrawModeNames().length) {
            for (int i = 0; i < selindices.length; i++) {
                if (i > 0) {
                    selstr += ",";
                }
                selstr += selindices[i];
            }
        }
        AppSettings.setSetDrawEntryStatusSelect(selstr);
        AppSettings.saveSettings();
    }

}
