/*
 * Provides a Swing window for registering one competitor at a time into categories of the current
 * event, either as real entries or on a waitlist. The constructor builds a form with a club combo,
 * a competitor combo and a multi-select category list, fills them from the database, and then
 * either shows itself or hands over to TeamNominationFrame when MainFrame reports alternative
 * registration. Choosing a club reloads that club's competitors. Choosing a competitor narrows the
 * category list to categories that fit the competitor's gender and birth date. actionPerformed
 * dispatches every button and text command; saving checks each selected category and inserts
 * registration or waitlist rows. The SetView callbacks let helper frames push a club, a name or a
 * refresh back into the form.
 */
package org.belrerio.set.registration;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;

import org.jdesktop.swingx.autocomplete.AutoCompleteDecorator;
import org.belrerio.set.access.AreaAccessDialog;
import org.belrerio.set.cache.ResourceManager2;
import org.belrerio.set.category.ClubDataFrame;
import org.belrerio.set.category.CompetitorFrame;
import org.belrerio.set.clubreport.CategoryReportFrame;
import org.belrerio.set.clubreport.ReportLauncher;
import org.belrerio.set.draw.select.CategorySelectFrame;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.db.category.AccessAreaDb;
import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.db.category.DrawQueries;
import org.belrerio.set.db.category.PointListDb;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.db.category.WaitlistQueries;
import org.belrerio.set.i18n.LabelTranslator;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.scoring.SetView;
import org.belrerio.set.swing.extensions.ClubComboModel;
import org.belrerio.set.swing.extensions.HighlightListRenderer;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.dialog.QuestionDialog;
import org.belrerio.set.utils.os.MacOsUtils;
import org.belrerio.set.validation.GradeValidator;
import org.belrerio.set.validation.InputValidator;
import org.belrerio.set.av.dates.BirthDateValidator;

/**
 * Frame fuer die Einzel Anmeldungen
 */
public class IndividualNominationFrame extends JFrame implements ActionListener, ItemListener, SetView {
    private static final long serialVersionUID = -7097452072725085117L;
    JLabel clubLabel = new JLabel(Translator.translate("registration.regind.club") + "*");
    JLabel registrationsLabel = new JLabel(Translator.translate("registration.regind.registrations"));
    JLabel titleLabel = new JLabel(Translator.translate("registration.regind.title"));
    JButton saveButton = new JButton(Translator.translate("registration.regind.aknow"));
    JButton closeButton = new JButton(Translator.translate("system.close2"));
    JButton deleteButton = new JButton(Translator.translate("registration.regind.delete"));
    JButton zoomClubButton = new JButton();
    JButton zoomNameButton = new JButton();
    JButton addClubButton = new JButton();
    JButton addCompetitorButton = new JButton();
    JButton editCompetitorButton = new JButton();
    JButton editClubButton = new JButton();
    /**
     * When ticked at save time, every selected category that passes the checks is written to the
     * waitlist instead of the registrations; the checks themselves are the same in both cases.
     */
    JCheckBox waitlistCheckBox = new JCheckBox(Translator.translate("waitlist.entry.save.text"));
    JLabel namesLabel = new JLabel(Translator.translate("main.menu.names") + "*");
    JPanel headerPanel = new JPanel();
    JPanel formPanel = new JPanel();
    JPanel buttonPanel = new JPanel();
    JPanel northPanel = new JPanel();
    JPanel eastPanel = new JPanel();
    JPanel westPanel = new JPanel();
    JPanel southPanel = new JPanel();
    JPanel spacerPanel = new JPanel();
    JLabel blankLabelA = new JLabel(" ");
    JLabel blankLabelB = new JLabel(" ");
    JLabel blankLabelC = new JLabel(" ");
    JLabel categoriesLabel = new JLabel(Translator.translate("main.menu.cats") + "*");
    /**
     * Index 0 is always the empty entry that loadClubs and reloadClubs add first, so an index
     * greater than 0 means a real club is chosen; showMessage may append further names at the end.
     */
    JComboBox clubCombo = new JComboBox(new ClubComboModel());
    /**
     * Read once in the constructor from EventData and passed to every ReportLauncher and
     * CategoryReportFrame opened from this window.
     */
    String eventUuid;
    ResultSet resultSet;
    boolean dataLoaded;
    GridBagLayout formLayout;
    GridBagConstraints formConstraints;
    /**
     * competitorNames, competitorIds and competitorBirths are parallel: entry i of each belongs to
     * item i of competitorCombo, which addNamesToCombo fills in the same order. Every lookup of an
     * id or birth date therefore uses the combo's selected index.
     */
    private Vector<String> competitorNames;
    private Vector<String> competitorIds;
    private Vector<String> competitorBirths;
    /**
     * categoryNames and categoryIds are parallel to the rows of categoryList; the save loop turns
     * selected list indices into category numbers through categoryIds.
     */
    private Vector<String> categoryNames;
    private Vector<String> categoryIds;
    private JComboBox competitorCombo = new JComboBox();
    private JList categoryList = new JList();
    /**
     * Created only when the system mode is "0"; it collects categories whose saved draw or point
     * list entries already existed when a new registration was inserted. The model stays null in
     * other modes, and the save path repeats the same mode check before adding to it.
     */
    private JList<CategoryInfo> affectedDrawList;
    private DefaultListModel<CategoryInfo> affectedDrawModel;
    /**
     * Added to the form only when the event has access areas; after a save with no abort it opens
     * the area selection for the chosen competitor.
     */
    JCheckBox selectManuallyCheckBox = new JCheckBox(Translator.translate("accessareas.selectmanually"));
    /**
     * A category number; when greater than 0, both category queries are restricted to that single
     * category through k.knr, and 0 leaves them unrestricted.
     */
    int presetCategory = 0;

    /**
     * Konstruktor
     */
    public IndividualNominationFrame(int presetCategory) {
        MacOsUtils.bindCloseWindowShortcut(this);
        this.presetCategory = presetCategory;
        Container cp = this.getContentPane();

        Dimension screenSize = ScreenUtils.getScreenSize2();
        // Centres a fixed 1024 by 730 window, for example on a 1920 by 1080 screen at x = (1920 -
        // 1024) / 2 = 448 and y = (1080 - 730) / 2 = 175.
        this.setBounds((screenSize.width - 1024) / 2, (screenSize.height - 730) / 2, 1024, 730);
        BorderLayout bord = new BorderLayout();
        cp.setLayout(bord);
        this.setTitle(Translator.translate("main.nominations.ind"));
        this.setJMenuBar(new ReportMenuBar(this));
        // Event UUID ermitteln //
        this.eventUuid = EventData.getInstance().getUuid();

        // Set Icon Image //
        Image img = this.getToolkit().getImage(Translator.translate("window.logo.small"));
        // Blocks until the icon image is loaded so setIconImage gets a complete image; an
        // interruption is ignored and the possibly incomplete image is set anyway.
        MediaTracker mt = new MediaTracker(this);
        mt.addImage(img, 0);
        try {
            mt.waitForAll();
        } catch (InterruptedException e1) {
            // nothing
        }
        this.setIconImage(img);

        // HeaderPanel //
        Font font = new Font("Dialog", 1, 20);
        this.titleLabel.setFont(font);
        this.headerPanel.add(this.titleLabel);

        // formPanel //
        this.formLayout = new GridBagLayout();
        this.formConstraints = new GridBagConstraints();
        this.formPanel.setLayout(this.formLayout);
        this.zoomClubButton.addActionListener(this);
        this.zoomClubButton.setIcon(new ImageIcon("images/zoom.gif"));
        this.zoomNameButton.addActionListener(this);
        this.zoomNameButton.setIcon(new ImageIcon("images/zoom.gif"));
        // The loaders that follow run in a fixed order: loadClubs attaches a listener that calls
        // loadCompetitors, which needs the competitor vectors. initLists creates those vectors,
        // and layoutForm places the already filled components.
        AutoCompleteDecorator.decorate(clubCombo);
        AutoCompleteDecorator.decorate(competitorCombo);

        // Clubliste erstellen //
        this.loadClubs();

        // Category Liste erstellen //
        this.loadCategories();

        // Lists initialization //
        this.initLists();

        // form layout //
        this.layoutForm();

        JPanel pancenter = new JPanel();
        pancenter.setLayout(new GridLayout(1, 1));
        pancenter.setBorder(new TitledBorder(null, Translator.translate("registration.regind.title"), 0, 0, new Font("Dialog", 1, 10)));
        pancenter.add(new JScrollPane(this.formPanel));

        cp.add(pancenter, BorderLayout.CENTER);

        this.saveButton.addActionListener(this);
        this.saveButton.setIcon(new ImageIcon("images/save.gif"));
        this.closeButton.addActionListener(this);
        this.closeButton.setIcon(new ImageIcon("images/delete.png"));
        this.deleteButton.addActionListener(this);
        this.deleteButton.setIcon(new ImageIcon("images/Re1.gif"));
        this.addClubButton.addActionListener(this);
        this.addClubButton.setIcon(new ImageIcon("images/add.png"));
        this.addCompetitorButton.addActionListener(this);
        this.addCompetitorButton.setIcon(new ImageIcon("images/add.png"));
        this.editClubButton.addActionListener(this);
        this.editClubButton.setIcon(new ImageIcon("images/Write1b.gif"));
        this.editCompetitorButton.addActionListener(this);
        this.editCompetitorButton.setIcon(new ImageIcon("images/Write1b.gif"));

        this.editCompetitorButton.setToolTipText(Translator.translate("main.menu.edit"));
        this.editClubButton.setToolTipText(Translator.translate("main.menu.edit"));
        this.addClubButton.setToolTipText(Translator.translate("registration.add.new.club"));
        this.addCompetitorButton.setToolTipText(Translator.translate("registration.add.new.competitor"));

        this.buttonPanel.add(this.saveButton);
        this.buttonPanel.add(this.closeButton);
        this.buttonPanel.add(this.deleteButton);

        cp.add(this.buttonPanel, BorderLayout.SOUTH);

        // The affected-draws panel exists only in system mode "0", which is also the only mode in
        // which the save path touches affectedDrawModel.
        if ("0".equals(AppSettings.getSystemMode())) {
            this.affectedDrawModel = new DefaultListModel<CategoryInfo>();
            this.affectedDrawList = new JList<CategoryInfo>(affectedDrawModel);
            this.affectedDrawList.setCellRenderer(new HighlightListRenderer());
            this.affectedDrawList.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
            // On a double click, the chosen category is reopened through a CategorySelectFrame
            // that is driven in code: select by name, confirm, then close. Categories whose round
            // robin value is 5 use constructor argument 31 and all others use 0, mirroring the
            // draw or point list check that put them into this list. Exceptions are only printed.
            this.affectedDrawList.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent evt) {
                    try {
                        // The selected-index guard ignores double clicks when no row is selected.
                        if (evt.getClickCount() == 2 && affectedDrawList.getSelectedIndex() > -1) {
                            CategoryInfo selcat = affectedDrawList.getSelectedValue();
                            CompetitionSettings catevent = CategoryDao2.loadCategory(selcat.getCategoryNumber());
                            if (catevent.getRoundRobin() != 5) {
                                CategorySelectFrame katsel = new CategorySelectFrame(0);
                                katsel.selectCategory(selcat.getCategoryName());
                                katsel.clickOk();
                                katsel.closeWindow();
                            } else {
                                CategorySelectFrame katsel = new CategorySelectFrame(31);
                                katsel.selectCategory(selcat.getCategoryName());
                                katsel.clickOk();
                                katsel.closeWindow();
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            JPanel pdrawcategory = new JPanel();
            pdrawcategory.setLayout(new GridLayout(1, 1));
            pdrawcategory.setBorder(BorderFactory.createTitledBorder("Affected Draws"));
            pdrawcategory.add(new JScrollPane(this.affectedDrawList));
            cp.add(pdrawcategory, BorderLayout.EAST);
        }

        ResourceManager2.getInstance().closeAll();

        // Closing through the window frame only hides and disposes this window; nothing is saved.
        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent event) {
                IndividualNominationFrame.this.setVisible(false);
                IndividualNominationFrame.this.dispose();
            }
        });

        // The whole form, including its database queries, is built before this check. With
        // alternative registration on, a TeamNominationFrame with the same preset category is
        // opened instead and this frame is disposed without ever being shown.
        if (MainFrame.getInstance().isAlternativeRegistration()) {
            new TeamNominationFrame(presetCategory);
            this.setVisible(false);
            this.dispose();
        } else {
            this.setVisible(true);
        }
    }

    /**
     * Methode zum Erstellen des Eingabeformulars //
     */
    private void layoutForm() {
        // Grid rows: 0 is the club, 1 the competitor, 2 to 6 the category list, 7 the waitlist box
        // and 9 the optional area box. Columns: 0 holds labels, 1 to 3 the combos, 4 the zoom
        // buttons, 5 edit and 6 add. formConstraints is one shared object changed before each
        // setConstraints call, which stores a copy, so any field set for one component stays in
        // force for the next until it is set again.
        this.formConstraints.anchor = GridBagConstraints.WEST;
        this.formConstraints.fill = GridBagConstraints.NONE;
        this.formConstraints.gridheight = 1;

        // Club Label //
        this.formConstraints.gridx = 0;
        this.formConstraints.gridy = 0;
        this.formConstraints.gridwidth = 1;
        this.formConstraints.insets = new Insets(1, 1, 1, 1);
        this.formLayout.setConstraints(this.clubLabel, this.formConstraints);
        this.formPanel.add(this.clubLabel);

        // club combo field //
        this.formConstraints.gridx = 1;
        this.formConstraints.gridy = 0;
        this.formConstraints.gridwidth = 3;
        this.formConstraints.insets = new Insets(1, 1, 1, 1);
        this.formLayout.setConstraints(this.clubCombo, this.formConstraints);
        this.formPanel.add(this.clubCombo);

        // zoom button for clubCombo //
        this.formConstraints.gridx = 4;
        this.formConstraints.gridy = 0;
        this.formConstraints.gridwidth = 1;
        this.formConstraints.insets = new Insets(1, 1, 1, 1);
        this.formLayout.setConstraints(this.zoomClubButton, this.formConstraints);
        this.formPanel.add(this.zoomClubButton);

        this.formConstraints.gridx = 5;
        this.formConstraints.gridy = 0;
        this.formConstraints.gridwidth = 1;
        this.formConstraints.insets = new Insets(1, 1, 1, 1);
        this.formLayout.setConstraints(this.editClubButton, this.formConstraints);
        this.formPanel.add(this.editClubButton);

        this.formConstraints.gridx = 6;
        this.formConstraints.gridy = 0;
        this.formConstraints.gridwidth = 1;
        this.formConstraints.insets = new Insets(1, 1, 1, 1);
        this.formLayout.setConstraints(this.addClubButton, this.formConstraints);
        this.formPanel.add(this.addClubButton);

        // Name Label //
        this.formConstraints.gridx = 0;
        this.formConstraints.gridy = 1;
        this.formConstraints.gridwidth = 1;
        this.formConstraints.insets = new Insets(1, 1, 1, 1);
        this.formLayout.setConstraints(this.namesLabel, this.formConstraints);
        this.formPanel.add(this.namesLabel);

        // competitor combo field //
        this.formConstraints.gridx = 1;
        this.formConstraints.gridy = 1;
        this.formConstraints.gridwidth = 3;
        this.formConstraints.gridheight = 1;
        this.formConstraints.insets = new Insets(1, 1, 1, 1);
        this.formLayout.setConstraints(this.competitorCombo, this.formConstraints);
        this.formPanel.add(this.competitorCombo);

        // zoom button for competitor //
        this.formConstraints.gridx = 4;
        this.formConstraints.gridy = 1;
        this.formConstraints.gridwidth = 1;
        this.formConstraints.insets = new Insets(1, 1, 1, 1);
        this.formLayout.setConstraints(this.zoomNameButton, this.formConstraints);
        this.formPanel.add(this.zoomNameButton);

        this.formConstraints.gridx = 5;
        this.formConstraints.gridy = 1;
        this.formConstraints.gridwidth = 1;
        this.formConstraints.gridheight = 1;
        this.formConstraints.insets = new Insets(1, 1, 1, 1);
        this.formLayout.setConstraints(this.editCompetitorButton, this.formConstraints);
        this.formPanel.add(this.editCompetitorButton);

        this.formConstraints.gridx = 6;
        this.formConstraints.gridy = 1;
        this.formConstraints.gridwidth = 1;
        this.formConstraints.gridheight = 1;
        this.formConstraints.insets = new Insets(1, 1, 1, 1);
        this.formLayout.setConstraints(this.addCompetitorButton, this.formConstraints);
        this.formPanel.add(this.addCompetitorButton);

        // Categories Label //
        this.formConstraints.gridx = 0;
        this.formConstraints.gridy = 2;
        this.formConstraints.gridwidth = 1;
        this.formConstraints.gridheight = 1;
        this.formConstraints.insets = new Insets(1, 1, 1, 1);
        this.formLayout.setConstraints(this.categoriesLabel, this.formConstraints);
        this.formPanel.add(this.categoriesLabel);

        // categories list //
        JScrollPane spcat = new JScrollPane(this.categoryList);
        this.formConstraints.gridx = 1;
        this.formConstraints.gridy = 2;
        // The list spans four columns and five rows, so it also lies under the zoom buttons. The
        // waitlist box below must set gridheight back to 1, or it would inherit the height of 5.
        this.formConstraints.gridwidth = 4;
        this.formConstraints.gridheight = 5;
        this.formConstraints.insets = new Insets(1, 1, 1, 1);
        this.formLayout.setConstraints(spcat, this.formConstraints);
        this.formPanel.add(spcat);

        // waitlist checkbox
        this.formConstraints.gridx = 1;
        this.formConstraints.gridy = 7;
        this.formConstraints.gridwidth = 1;
        this.formConstraints.gridheight = 1;
        this.formConstraints.insets = new Insets(1, 1, 1, 1);
        this.formLayout.setConstraints(this.waitlistCheckBox, this.formConstraints);
        this.formPanel.add(this.waitlistCheckBox);

        // select area manually //
        if (AccessAreaDb.hasEventAreas()) {
            this.formConstraints.gridx = 1;
            this.formConstraints.gridy = 9;
            this.formConstraints.gridwidth = 1;
            this.formConstraints.gridheight = 1;
            this.formConstraints.insets = new Insets(1, 1, 1, 1);
            this.formLayout.setConstraints(this.selectManuallyCheckBox, this.formConstraints);
            this.formPanel.add(this.selectManuallyCheckBox);
        }

    }

    /**
     * Methode zum init der Listen
     */
    private void initLists() {
        // These vectors must exist before the club combo's listener can call loadCompetitors.
        this.competitorNames = new Vector<>();
        this.competitorIds = new Vector<>();
        this.competitorBirths = new Vector<>();
        this.competitorCombo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // removeAllItems in loadCompetitors leaves the selection at -1 and fires this
                // listener, and the guard keeps that case from indexing into the empty vectors.
                // Filling the combo through addNamesToCombo can select the first name and so
                // narrow the categories at once.
                if (IndividualNominationFrame.this.competitorCombo.getSelectedIndex() > -1) {
                    IndividualNominationFrame.this.loadCategoriesForCompetitor();
                }
            }
        });
    }

    /**
     * Methode zum erstellen der Liste der Namen
     */
    private void addNamesToCombo() {
        // Items are added in vector order, which keeps combo indices aligned with the three
        // competitor vectors.
        for (int index = 0; index < this.competitorNames.size(); index++) {
            this.competitorCombo.addItem(this.competitorNames.get(index));
        }
    }

    /**
     * Methode zum laden der Kategorien in die Liste
     */
    private void loadCategories() {
        // Fills the list with every non-team category of the current event (team not 't' or null),
        // sorted by designation, before any competitor is chosen.
        this.categoryNames = new Vector<>();
        this.categoryIds = new Vector<>();
        String queryadd = "";
        if (presetCategory > 0) {
            // With a preset category, only that category number can match.
            queryadd = " AND k.knr='" + presetCategory + "' ";
        }
        try {
            Statement stmt = DatabaseManager.getConnection().createStatement(1004, 1008);
            String selstr = "SELECT k.katbez, v.alterVon, v.alternichtmehr, k.knr, k.geschlecht"
                    + " FROM kategorie k, veranstaltungkat v"
                    + " WHERE k.knr=v.knr and v.vernr='" + EventData.getInstance().getNumber() + "' AND (k.team != 't' OR k.team is null) " + queryadd
                    + " ORDER BY k.katbez";
            stmt.executeQuery(selstr);
            ResultSet rs = stmt.getResultSet();
            rs.beforeFirst();
            while (rs.next()) {
                this.categoryIds.add(rs.getString(4));
                // Each row is shown as designation, lower age, upper age minus one and gender; for
                // example alterVon 12, alternichtmehr 14 and gender m give "Kata (12 - 13,m)".
                // categoryIds receives knr at the same index.
                this.categoryNames.add(rs.getString(1) + " (" + rs.getString(2) + " - " + (rs.getInt(3) - 1) + "," + rs.getString(5) + ")");
            }

            rs.close();
            stmt.close();
        } catch (Exception e) {
            e.printStackTrace();
            new MessageDialog(Translator.translate("error.get.cats"));
        }
        this.categoryList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        this.categoryList.setListData(this.categoryNames);
        this.categoryList.setVisibleRowCount(20);
    }

    /**
     * Load categories based on competitor selection
     */
    private void loadCategoriesForCompetitor() {
        // Rebuilds both category vectors for the competitor now selected, so the list shows only
        // categories that the competitor passes.
        this.categoryNames.clear();
        this.categoryIds.clear();
        String birthDate = this.competitorBirths.get(this.competitorCombo.getSelectedIndex());
        // The birth date must be exactly 10 characters, the length of the yyyy-MM-dd pattern, and
        // must not be the zero date. For example "2010-5-3" (8 characters) or null skips the
        // query, and the list stays empty.
        if (birthDate == null || birthDate.equals("") || birthDate.length() != "yyyy-MM-dd".length() || birthDate.equals("0000-00-00")) {
            // cats cannot be accurately picked since competitor birth date is missing or invalid
        } else {
            String queryadd = "";
            // The athlete's gender from AthleteDao adds a filter: "m" or "f" keeps categories of
            // that gender or with no gender set; any other value adds no filter.
            String geschl = AthleteDao.findByNnr(Integer.parseInt(this.competitorIds.get(this.competitorCombo.getSelectedIndex()))).getGender();
            if (geschl.equals("m")) {
                queryadd += " AND (k.geschlecht='m' OR k.geschlecht is null OR k.geschlecht = '') ";
            }
            if (geschl.equals("f")) {
                queryadd += " AND (k.geschlecht='f' OR k.geschlecht is null OR k.geschlecht = '') ";
            }
            // A preset category replaces the gender filter built above instead of being appended
            // to it.
            if (this.presetCategory > 0) {
                queryadd = " AND k.knr='" + this.presetCategory + "' ";
            }

            // One CategoryInfo and one CompetitionSettings are reused for every row. Each row
            // overwrites the name, both ages and the cutoff date before the check, so the
            // eligibility check sees only those values per row.
            CategoryInfo cat = new CategoryInfo();
            CompetitionSettings catev = new CompetitionSettings();

            try {
                Statement stmt = DatabaseManager.getConnection().createStatement(1004, 1008);
                String selstr = " SELECT k.katbez, v.alterVon, v.alternichtmehr, k.knr, k.geschlecht, v.othercutoffday "
                        + " FROM kategorie k, veranstaltungkat v "
                        + " WHERE k.knr=v.knr and v.vernr='" + EventData.getInstance().getNumber() + "' AND (k.team != 't' OR k.team is null) " + queryadd
                        + " ORDER BY k.katbez";
                stmt.executeQuery(selstr);
                ResultSet rs = stmt.getResultSet();
                rs.beforeFirst();
                while (rs.next()) {
                    cat.setCategoryName(rs.getString(1));
                    cat.setAgeFrom(rs.getInt(2));
                    cat.setAgeTo(rs.getInt(3));
                    catev.setAgeFrom(rs.getInt(2));
                    catev.setAgeTo(rs.getInt(3));
                    catev.setCutoffDate(rs.getString(6));
                    boolean iscatok = false;
                    // First check against the row's own cutoff date (othercutoffday). Only if it
                    // fails and the event uses both cutoff dates, the cutoff is cleared and the
                    // check is repeated. A row is added once at most, since the second check runs
                    // only when the first failed.
                    if (BirthDateValidator.checkEligibility(cat, catev, "", false, this.competitorBirths.get(this.competitorCombo.getSelectedIndex()))) {
                        iscatok = true;
                        this.categoryIds.add(rs.getString(4));
                        this.categoryNames.add(rs.getString(1) + " (" + rs.getString(2) + " - " + (rs.getInt(3) - 1) + "," + rs.getString(5) + ")");
                    }
                    if (!iscatok && EventData.getInstance().getUseBothCutoffDates() > 0) {
                        catev.setCutoffDate("");
                        if (BirthDateValidator.checkEligibility(cat, catev, "", false, this.competitorBirths.get(this.competitorCombo.getSelectedIndex()))) {
                            this.categoryIds.add(rs.getString(4));
                            this.categoryNames.add(rs.getString(1) + " (" + rs.getString(2) + " - " + (rs.getInt(3) - 1) + "," + rs.getString(5) + ")");
                        }
                    }
                }

                rs.close();
                stmt.close();
            } catch (Exception e) {
                e.printStackTrace();
                new MessageDialog(Translator.translate("error.get.cats"));
            }
        }
        this.categoryList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        this.categoryList.setListData(this.categoryNames);
        this.categoryList.setVisibleRowCount(20);

    }

    /**
     * Methode zum laden der Vereinsdaten in das Formular
     */
    private void loadClubs() {
        // The empty first entry lets the combo show "no club", and the rest of the class tests for
        // index 0 to mean exactly that.
        this.clubCombo.addItem("");
        String selstr = "";
        try {
            Statement stmt = DatabaseManager.getConnection().createStatement(1004, 1008);
            selstr = ClubQueries.buildClubNamesQuery();
            stmt.executeQuery(selstr);
            ResultSet rs = stmt.getResultSet();
            rs.beforeFirst();
            while (rs.next()) {
                // Column 2 of the club names query is the name shown; club ids are not kept here
                // and are looked up again by name through ClubQueries.findClubByName.
                this.clubCombo.addItem(rs.getString(2));
            }

            rs.close();
            stmt.close();
        } catch (Exception e) {
            e.printStackTrace();
            new MessageDialog(Translator.translate("error.get.cats"));
        }
        // Attached only after the initial fill, because loadCompetitors relies on vectors that
        // initLists creates later in the constructor.
        this.clubCombo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                IndividualNominationFrame.this.loadCompetitors();
            }
        });
    }

    /**
     * Methode zum laden der Vereinsdaten in das Formular
     */
    public void reloadClubs() {
        // The current choice is remembered and restored after the refill, so a club added or
        // renamed in another window appears without losing the user's selection.
        Object selclub = this.clubCombo.getSelectedItem();
        this.clubCombo.removeAllItems();
        this.clubCombo.addItem("");
        String selstr = "";
        try {
            Statement stmt = DatabaseManager.getConnection().createStatement(1004, 1008);
            selstr = ClubQueries.buildClubNamesQuery();
            stmt.executeQuery(selstr);
            ResultSet rs = stmt.getResultSet();
            rs.beforeFirst();
            while (rs.next()) {
                this.clubCombo.addItem(rs.getString(2));
            }

            rs.close();
            stmt.close();
        } catch (Exception e) {
            e.printStackTrace();
            new MessageDialog(Translator.translate("error.get.cats"));
        }
        // Restoring the choice goes through the combo, so its action listener runs and reloads the
        // competitors of that club.
        this.clubCombo.setSelectedItem(selclub);
    }

    /**
     * Methode zum laden der Wettkaempferdaten in die Liste
     */
    private void loadCompetitors() {
        // All three vectors and the combo are cleared together before the refill so their indices
        // stay aligned; with the empty club entry selected, the competitor combo stays empty.
        this.competitorNames.clear();
        this.competitorIds.clear();
        this.competitorBirths.clear();
        this.competitorCombo.removeAllItems();
        if (this.clubCombo.getSelectedIndex() > 0) {
            try {
                Club club = ClubQueries.findClubByName(this.clubCombo.getSelectedItem().toString());
                Statement stmt = DatabaseManager.getConnection().createStatement(1004, 1008);
                // Reads every person of the selected club, sorted by name; row order becomes the
                // vector and combo order.
                String selstr = "SELECT nnr, name, geburt, geschlecht FROM names WHERE vereinnr='" + club.getClubId() + "' ORDER BY name ";
                stmt.executeQuery(selstr);
                ResultSet rs = stmt.getResultSet();
                rs.beforeFirst();
                while (rs.next()) {
                    this.competitorIds.add(rs.getString(1));
                    this.competitorNames.add(rs.getString(2));
                    this.competitorBirths.add(rs.getString(3));
                }

                rs.close();
                stmt.close();
            } catch (Exception e) {
                // A failure is only printed and shows no dialog; the vectors keep whatever rows
                // were read before it, and addNamesToCombo still shows them.
                e.printStackTrace();
            }
        }
        this.addNamesToCombo();
        this.competitorCombo.repaint();
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        boolean vorhanden = false;
        boolean control = false;
        String cmd = event.getActionCommand();
        Object source = event.getSource();

        // Delete button //
        if (source.equals(this.deleteButton)) {
            // Resets the form only: clubs are reloaded, the competitor selection cleared, the
            // empty club entry selected (which empties the competitor combo through its listener)
            // and the category selection cleared. No stored registration is removed in this
            // branch.
            this.reloadClubs();
            this.competitorCombo.setSelectedIndex(-1);
            this.clubCombo.setSelectedIndex(0);
            this.categoryList.clearSelection();
        }

        // add club button //
        if (source.equals(this.addClubButton)) {

            ClubDataFrame manageclub = new ClubDataFrame("");
            manageclub.setDataListener(this);
        }

        if (source.equals(this.addCompetitorButton)) {

            CompetitorFrame managename = new CompetitorFrame("");
            managename.setDataHelper(this);
            // When a real club is selected, its id is passed to the new CompetitorFrame through
            // showMessage; a failed lookup is ignored and the frame opens without it.
            if (this.clubCombo.getSelectedIndex() > 0) {
                try {
                    Club selclub = ClubQueries.findClubByName("" + this.clubCombo.getSelectedItem());
                    managename.showMessage("" + selclub.getClubId());
                } catch (Exception e1) {
                    // nothing
                }
            }
        }

        if (source.equals(this.editClubButton)) {
            // Index 0 is the empty entry, so anything below 1 means no club is chosen.
            if (this.clubCombo.getSelectedIndex() < 1) {
                new MessageDialog(Translator.translate("error.select.club"));
            } else {
                ClubDataFrame manageclub = new ClubDataFrame("" + ClubQueries.findClubByName(this.clubCombo.getSelectedItem().toString()).getClubId());
                manageclub.setDataListener(this);
            }
        }

        if (source.equals(this.editCompetitorButton)) {
            // An edit needs a selected competitor, whose id comes from competitorIds at the
            // combo's selected index.
            if (this.competitorCombo.getSelectedIndex() == -1) {
                new MessageDialog(Translator.translate("manualdrawadd.error.two.com"));
            } else {
                CompetitorFrame manageclub = new CompetitorFrame(this.competitorIds.get(this.competitorCombo.getSelectedIndex()));
                manageclub.setDataHelper(this);
            }
        }

        // Save button //
        if (source.equals(this.saveButton) || cmd.equals(Translator.translate("general.save"))) {
            boolean abbruch = false;

            if (this.competitorCombo.getSelectedIndex() == -1) {
                new MessageDialog(Translator.translate("error.input.incomplete"));
            } else {
                if (this.categoryList.getSelectedIndices().length == 0) {
                    new MessageDialog(Translator.translate("error.cat.noset"));
                } else if (vorhanden || abbruch) {
                } else {

                    // Kategorie ID ermitteln //
                    int[] cats = this.categoryList.getSelectedIndices();
                    // abbruch is never reset inside the loop, so the first category that fails a
                    // check or is declined stops all later ones. Categories handled before the
                    // failure stay saved.
                    for (int index = 0; index < cats.length; index++) {
                        if (!abbruch) {
                            // Anmelden //
                            boolean schonda = false;
                            boolean checkSex = false;
                            boolean checkNnr = false;
                            boolean ageok = false;
                            // The athlete is read again from the database for every category
                            // instead of using the vectors, so gender, birth date, club and grade
                            // are current for each check.
                            Athlete ath = AthleteDao.findByNnr(Integer.parseInt(this.competitorIds.get(this.competitorCombo.getSelectedIndex())));
                            CategoryInfo cat = CategoryDao3.findByNumberAndEvent(Integer.parseInt(this.categoryIds.get(cats[index])), EventData.getInstance().getNumber());
                            CompetitionSettings catev = CategoryDao2.loadCategory(Integer.parseInt(this.categoryIds.get(cats[index])));
                            // A registration number of 0 or less aborts with a general error.
                            if (ath.getRegistrationNumber() > 0) {
                                checkNnr = true;
                            } else {
                                checkNnr = false;
                                abbruch = true;
                                new MessageDialog(Translator.translate("error.registration.general.error"));
                            }
                            // An athlete with no gender fits any category; otherwise the genders
                            // must match or the category must have none. For example athlete "f"
                            // with category "m" fails, and athlete "f" with category "" passes.
                            if (ath.getGender().equals("")) {
                                checkSex = true;
                            } else if (ath.getGender().equals(cat.getGender()) || cat.getGender().equals("")) {
                                checkSex = true;
                            }
                            if (!checkSex) {
                                new MessageDialog(Translator.translate("error.registration.same.sex.cat"));
                                abbruch = true;
                            }
                            // Same two-step age check as when the list was built: the category's
                            // cutoff first, then, if the event uses both cutoff dates, a retry
                            // with the cutoff cleared.
                            ageok = BirthDateValidator.checkEligibility(cat, catev, ath.getName(), false, ath.getBirthDate());
                            if ((!ageok) && (EventData.getInstance().getUseBothCutoffDates() > 0)) {
                                catev.setCutoffDate("");
                                ageok = BirthDateValidator.checkEligibility(cat, catev, ath.getName(), false, ath.getBirthDate());
                            }
                            // On failure the save is aborted, and checkEligibility is called once
                            // more with the fourth argument true; abbruch is already set, so this
                            // category is not registered whatever that call returns.
                            if (!ageok) {
                                abbruch = true;
                                ageok = BirthDateValidator.checkEligibility(cat, catev, ath.getName(), true, ath.getBirthDate());
                            }

                            // When the setting is "true", an athlete without a WKF id is refused
                            // with a message naming the athlete.
                            if ("true".equals(AppSettings.getWkfIdForceEntry()) && !InputValidator.checkWkfidNotEmpty(ath.getWkfId())) {
                                abbruch = true;
                                new MessageDialog(ath.getName() + ": " + LabelTranslator.translate("wkf.id.entry.force.error"));
                            }

                            // A grade not allowed for the category aborts without a message from
                            // this class.
                            if (!GradeValidator.isAthleteGradeAllowed(ath, catev)) {
                                abbruch = true;
                            }

                            // Club limit: registered plus waitlisted entries of the athlete's club
                            // in this category, compared with maxEntries. For example a limit of 2
                            // with 1 registered and 1 waitlisted gives 2 >= 2, so the limit counts
                            // as reached. A limit of 0 skips the check.
                            boolean islimitok = true;
                            if (catev.getMaxEntries() > 0) {
                                if (RegistrationQueries.countClubEntriesInCategory(ath.getClubNumber(), catev.getCategoryNo()) + WaitlistQueries.countEntriesOfClubInCategory(ath.getClubNumber(), catev.getCategoryNo()) >= catev.getMaxEntries()) {
                                    islimitok = false;
                                }
                            }
                            if (islimitok) {
                                // The total limit is checked only if the club limit passed, using
                                // all individual entries and waitlist entries of the category
                                // against maxEntriesTotal, with 0 again meaning no limit.
                                if (catev.getMaxEntriesTotal() > 0) {
                                    if (RegistrationQueries.countIndividualEntriesInCategory(catev.getCategoryNo()) + WaitlistQueries.countEntriesByCategory(catev.getCategoryNo()) >= catev.getMaxEntriesTotal()) {
                                        islimitok = false;
                                    }
                                }
                            }
                            // A reached limit is not final: the user sees both limits and may
                            // continue. A result of 0 accepts and lets this category proceed, and
                            // any other result aborts it and all later ones.
                            if (!islimitok) {
                                int yesoption = QuestionDialog.confirm(ath.getName() + " -> " + Translator.translate("official.registration.category.limit.reached")
                                        + ".\n" + Translator.translate("general.limit") + " / " + Translator.translate("main.menu.draw.team") + ": " + catev.getMaxEntries()
                                        + "\n" + Translator.translate("general.limit") + " / " + Translator.translate("main.menu.cat") + ": " + catev.getMaxEntriesTotal()
                                        + "\n" + Translator.translate("dialog.question.continue"), this);

                                if (yesoption != 0) {
                                    abbruch = true;
                                } else {
                                    islimitok = true;
                                }
                            }

                            // Writing happens only if every check passed and no earlier category
                            // set abbruch.
                            if (islimitok && ageok && checkSex && checkNnr && !abbruch) {
                                if (!this.waitlistCheckBox.isSelected()) {
                                    try {
                                        // Already registered in the category counts as an abort,
                                        // so it also stops the remaining selected categories and
                                        // keeps the selection.
                                        if (RegistrationQueries.isRegistered(ath, cat)) {
                                            new MessageDialog(
                                                    Translator.translate("error.registration.already") + " " + cat.getCategoryName() + "!");
                                            schonda = true;
                                            abbruch = true;
                                        }
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }

                                    if (!schonda && !abbruch) {
                                        try {
                                            RegistrationQueries.insertIndividualEntry(cat, ath);
                                            MainFrame.getInstance().getLogger().info("New Individual Registration: " + ath.getName() + " Category:" + cat.getCategoryName()
                                                    + " Event:" + EventData.getInstance().getDesignation());
                                            // After an insert in system mode "0", the category is
                                            // listed as an affected draw if it already has a saved
                                            // draw or, for round robin value 5, saved point list
                                            // entries.
                                            if ("0".equals(AppSettings.getSystemMode())) {
                                                if (catev.getRoundRobin() != 5) {
                                                    if (DrawQueries.hasSavedDraw(cat, EventData.getInstance().getNumber())) {
                                                        this.affectedDrawModel.addElement(cat);
                                                    }
                                                } else {
                                                    if (PointListDb.hasSavedEntries(cat)) {
                                                        this.affectedDrawModel.addElement(cat);
                                                    }
                                                }
                                            }

                                        } catch (Exception e1) {
                                            e1.printStackTrace();
                                            abbruch = true;
                                            new MessageDialog(Translator.translate("error.registration.general.error"));
                                        }
                                    }
                                } else {
                                    // Waitinglist Entry //
                                    try {
                                        if (WaitlistQueries.isEntered(ath, cat)) {
                                            new MessageDialog(
                                                    Translator.translate("error.registration.already") + " " + cat.getCategoryName() + "!");
                                            schonda = true;
                                            abbruch = true;
                                        } else {
                                            if (RegistrationQueries.isRegistered(ath, cat)) {
                                                new MessageDialog(
                                                        Translator.translate("error.registration.already") + " " + cat.getCategoryName() + "!");
                                                schonda = true;
                                                abbruch = true;
                                            }
                                        }
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }
                                    if (!schonda && !abbruch) {
                                        try {
                                            WaitlistQueries.addEntry(cat, ath);
                                            MainFrame.getInstance().getLogger().info("New Individual Registration Waitinglist: " + ath.getName() + " Category:" + cat.getCategoryName() + " Event:" + EventData.getInstance().getDesignation());

                                        } catch (Exception e1) {
                                            e1.printStackTrace();
                                        }
                                    }

                                }

                            }
                        }
                    }

                    // These steps run only if no selected category aborted; after an abort the
                    // category selection is kept so the user can adjust it.
                    if (!abbruch) {
                        // wenn Attribute fuer Zugangsbereich gesetzt werden sollen //
                        if (this.selectManuallyCheckBox.isSelected()) {
                            ArrayList<String> types = new ArrayList<String>();
                            ArrayList<String> ids = new ArrayList<String>();
                            String type = Translator.translate("general.athlete");
                            types.add(type);
                            ids.add(this.competitorIds.get(this.competitorCombo.getSelectedIndex()));
                            String selareas = "";
                            // The competitor's id and the translated athlete label are passed as
                            // one-element lists, with an empty preset area string.
                            AreaAccessDialog.selectAreas(ids, types, selareas, false, "");
                        }

                        // Clearing the selection after success keeps a second click on save from
                        // registering the same categories again.
                        this.categoryList.clearSelection();
                    }

                }
                // Runs after every save attempt that had a competitor selected, whether it
                // succeeded or not.
                ResourceManager2.getInstance().closeAll();
            }

        }

        // Cancel Button //
        if (source.equals(this.closeButton)) {
            this.setVisible(false);
            this.dispose();
        }

        // Clubzoom //
        if (source.equals(this.zoomClubButton)) {
            // The zoom buttons open search reports through ReportLauncher; the club search gets no
            // club filter.
            new ReportLauncher(this.eventUuid, Translator.translate("maindata.name.club.search.table"), this, null, 1);
        }

        // Personenzoom //
        if (source.equals(this.zoomNameButton)) {
            // With a real club selected, the name search is limited to that club's trimmed name
            // and uses mode 2; otherwise it searches without a club, like the club zoom.
            if (this.clubCombo.getSelectedIndex() > 0) {
                new ReportLauncher(this.eventUuid, Translator.translate("registration.regind.searchname"), this, this.clubCombo.getSelectedItem().toString().trim(), 2);
            } else {
                new ReportLauncher(this.eventUuid, Translator.translate("registration.regind.searchname"), this, null, 1);
            }
        }

        // These commands are matched by their translated text, so the sending component must carry
        // exactly these translations as its action command.
        if (cmd.equals(Translator.translate("system.close"))) {
            this.setVisible(false);
            this.dispose();
        }

        if (cmd.equals(Translator.translate("system.actualize"))) {
            // A refresh builds a new frame with the same preset category, which queries everything
            // again, and disposes this one.
            new IndividualNominationFrame(this.presetCategory);
            this.setVisible(false);
            this.dispose();
        }

        if (cmd.equals(Translator.translate("report.count.competitors"))) {
            new ReportLauncher(this.eventUuid, Translator.translate("report.club.registrations"));
        }

        if (cmd.equals(Translator.translate("report.count.competitors.cat"))) {
            new CategoryReportFrame(this.eventUuid);
        }

    }

    /**
     * The SetView callbacks showError, showTitle, setLabels and setStatus do nothing here, and
     * getPanel returns null.
     */
    @Override
    public void showError(String data) {
    }

    /**
     * Selects the first competitor whose name starts with the given text, which also narrows the
     * category list through the combo's listener; with no match the selection is unchanged.
     */
    @Override
    public void setName(String data) {
        try {
            for (int li = 0; li < this.competitorNames.size(); li++) {
                if (this.competitorNames.get(li).startsWith(data)) {
                    this.competitorCombo.setSelectedIndex(li);
                    break;
                }
            }
        } catch (Exception e1) {
            /* nothing */ }
    }

    /**
     * Selects the given club name and appends it first if the combo lacks it. The selection goes
     * through the combo, so its listener reloads that club's competitors.
     */
    @Override
    public void showMessage(String data) {
        // wenn nicht in Combo, dann hinzufuegen //
        boolean foundclub = false;
        try {
            for (int index = 0; index < this.clubCombo.getItemCount(); index++) {
                if (this.clubCombo.getItemAt(index).equals(data)) {
                    foundclub = true;
                    break;
                }
            }
        } catch (Exception e1) {
            // nothing
        }

        if (!foundclub) {
            this.clubCombo.addItem(data);
        }
        this.clubCombo.setSelectedItem(data);

    }

    @Override
    public void showTitle(String data) {
        // nothing
    }

    /**
     * Any item change reloads the competitors of the currently selected club.
     */
    @Override
    public void itemStateChanged(ItemEvent event) {
        this.loadCompetitors();
    }

    /**
     * Used as a refresh hook: reloads the club list while keeping the current choice.
     */
    @Override
    public void createScreenshot() {
        this.reloadClubs();
    }

    /**
     * Used as a refresh hook: reloads the competitors of the selected club, for example after a
     * competitor was added or edited elsewhere.
     */
    @Override
    public void hideDialog() {
        this.loadCompetitors();
    }

    @Override
    public void setLabels(String id, String name) {
    }

    @Override
    public void setStatus(String status) {
    }

    @Override
    public CategoryInfo getPanel() {
        return null;
    }

}
