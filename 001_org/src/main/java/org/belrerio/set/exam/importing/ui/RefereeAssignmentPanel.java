/*
 * Swing panel for linking the referees entered for the current event to exams and for marking some
 * of them as examiners, with every change stored through the DAO classes. The left table lists
 * every referee of the event. The right table lists those linked to the exam chosen in the combo
 * box, and the arrow buttons or a double click move selected rows between the two. Both tables are
 * rebuilt from SQL result sets, and reloadAssignedReferees also fills assignedIds and listedIds,
 * which the left table's renderer reads to colour referees linked to the selected exam or to any
 * exam. The nation map must be loaded before either table is filled, and the examiner listener is
 * detached while the right table is rebuilt, so refilling it writes nothing back. Further buttons
 * open exam, referee, licence and registration windows, or export either table to a
 * semicolon-separated CSV file.
 */
package org.belrerio.set.exam.importing.ui;

import com.csvreader.CsvWriter;
import com.github.lgooddatepicker.zinternaltools.WrapLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileWriter;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingWorker;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.autocomplete.AutoCompleteDecorator;
import org.jdesktop.swingx.decorator.ColorHighlighter;
import org.jdesktop.swingx.decorator.HighlightPredicate;
import org.belrerio.set.ui3.UiHelper;
import org.belrerio.set.cache.ResourceManager2;
import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.db.category.ExamDao;
import org.belrerio.set.db.category.RefereeDao2;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.licence.editor.LicenseEditor;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.Country;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.MemberRecord;
import org.belrerio.set.model2.Scoring;
import org.belrerio.set.category.RefereeWindow;
import org.belrerio.set.registration.RegistrationFrame;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.dialog.MessageDialog;

/**
 * Panel to assign the referees of the event to exams.
 */
public class RefereeAssignmentPanel extends javax.swing.JPanel implements
        ActionListener, ItemListener {

    private static final long serialVersionUID = -723305744763378541L;

    int pageIndex = 0;

    /**
     * Combo box with the exams.
     */
    JComboBox<String> matchAreaCombo = new JComboBox<String>();

    /**
     * Holds the id numbers of the referees assigned to the selected exam.
     */
    ArrayList<Integer> assignedIds = new ArrayList<Integer>();

    /**
     * Holds the id numbers of all referees.
     */
    ArrayList<Integer> refereeIds = new ArrayList<Integer>();

    /**
     * Holds the id numbers of all referees assigned to any exam.
     */
    ArrayList<Integer> listedIds = new ArrayList<Integer>();

    /**
     * Label above the all referees table.
     */
    JLabel areaLabel = new JLabel();

    /**
     * Label with the assign to area text.
     */
    JLabel assignLabel = new JLabel(
            Translator
                    .translate("extension.refereedraw.assignment.assigntoarea"));

    /**
     * Shows total number of items in the all referees table.
     */
    JLabel totalLabel = new JLabel();

    /**
     * Shows the number of referees and examiners of the selected exam.
     */
    JLabel summaryLabel = new JLabel();

    JPanel topPanel = new JPanel();

    /**
     * Contains main layout panels.
     */
    JPanel mainPanel = new JPanel();

    JPanel leftPanel = new JPanel();

    /**
     * Middle panel of the main panel, for the transfer buttons.
     */
    JPanel buttonPanel = new JPanel();

    /**
     * Bottom panel.
     */
    JPanel southPanel = new JPanel();

    /**
     * BorderLayout of this panel.
     */
    BorderLayout borderLayout = new BorderLayout();

    /**
     * Button transfer items to right.
     */
    JButton addButton = new JButton();

    /**
     * Button transfer items to left.
     */
    JButton removeButton = new JButton();

    /**
     * Button to refresh the data.
     */
    JButton refreshButton = new JButton();

    private String searchText;

    private String searchArea;

    private int searchCount;

    private ResultSet examResultSet;

    /**
     * ResultSet for joined queries of referee exams.
     */
    private ResultSet assignedResultSet;

    /**
     * ResultSet for joined query of all referees.
     */
    private ResultSet allResultSet;

    /**
     * Main table on the left side.
     */
    private JXTable allRefereeTable;

    /**
     * Table on the right side.
     */
    private JXTable assignedRefereeTable;

    /**
     * Datamodel for left table.
     */
    private DefaultTableModel allRefereeModel;

    /**
     * Datamodel for right table.
     */
    private DefaultTableModel assignedRefereeModel;

    /**
     * Vector for table data.
     */
    private Vector<Vector<Object>> allRefereeData;

    /**
     * Vector for table data.
     */
    private Vector<Vector<Object>> assignedRefereeData;

    /**
     * Column headers for the table model.
     */
    private Vector<Object> allRefereeColumns;

    /**
     * Column headers for the table model.
     */
    private Vector<Object> assignedRefereeColumns;

    /**
     * Holds the id of the exam, the referee examiner status is changed for.
     */
    private String currentArea;

    /**
     * Holds id and nation of every referee of event.
     */
    private HashMap<Integer, Country> refereeMap;

    /**
     * Dialog to edit the licences.
     */
    private LicenseEditor licenceDialog;

    /**
     * Listener for editing table.
     */
    private TableModelListener tableListener;

    /**
     * Default constructor.
     */
    public RefereeAssignmentPanel() {
        // Each column vector must exist before its table model is built from it, and both tables
        // must exist before initComponents wraps them in scroll panes, so these calls cannot be
        // reordered freely.
        initAssignedColumns();
        initAssignedTable();
        // The combo is filled here, before initComponents registers this panel as its item
        // listener, so this first fill triggers no reload of the right table.
        loadMatchAreas();
        initAllColumns();
        initAllTable();
        initComponents();
        // reloadData loads the nation map that both table loaders read, then refills the exam
        // combo and both tables; at this point the combo listener is attached, so refilling may
        // already rebuild the right table.
        reloadData(true, true);
        // The examiner listener is attached only after the first load; until then addTableListener
        // finds no listener and does nothing, so filling the right table writes nothing to the
        // database.
        initTableListener();
        // Called once the initial queries are done, as every loader in this panel does after its
        // database work.
        ResourceManager2.getInstance().closeAll();
    }

    /**
     * Initialize GUI Components.
     */
    public void initComponents() {

        setLayout(borderLayout);
        final Dimension screenSize = ScreenUtils.getScreenSize2();

        // Centres a 1000 by 700 area on the screen, e.g. a 1920 by 1080 screen gives x = 460 and y
        // = 190.
        setBounds((screenSize.width - 1000) / 2,
                (screenSize.height - 700) / 2, 1000, 700);
        setBackground(Color.lightGray);
        // Every change of the selected exam goes through itemStateChanged and rebuilds the right
        // table, including changes fired while loadMatchAreas rebuilds the combo.
        matchAreaCombo.addItemListener(this);

        // The two arrow buttons and the refresh button share this panel's actionPerformed, which
        // tells them apart by event source.
        addButton.addActionListener(this);
        addButton.setIcon(new ImageIcon("images/arrow_right.png"));
        removeButton.addActionListener(this);
        removeButton.setIcon(new ImageIcon("images/arrow_left.png"));
        refreshButton.addActionListener(this);
        refreshButton.setIcon(new ImageIcon("images/refresh-icon.png"));

        final JScrollPane sp = new JScrollPane(allRefereeTable);
        sp.setBorder(BorderFactory.createTitledBorder(Translator
                .translate("report.nom.all.referees")));
        final JScrollPane sp2 = new JScrollPane(assignedRefereeTable);
        sp2.setBorder(BorderFactory.createTitledBorder(Translator
                .translate("Assigned Referees")));

        // Ten equal rows, with four empty labels above and four below the two arrow buttons, keep
        // the arrows near the vertical middle of the centre strip.
        buttonPanel.setLayout(new GridLayout(10, 1));
        buttonPanel.add(new JLabel(""));
        buttonPanel.add(new JLabel(""));
        buttonPanel.add(new JLabel(""));
        buttonPanel.add(new JLabel(""));
        buttonPanel.add(addButton);
        buttonPanel.add(removeButton);
        buttonPanel.add(new JLabel(""));
        buttonPanel.add(new JLabel(""));
        buttonPanel.add(new JLabel(""));
        buttonPanel.add(new JLabel(""));

        mainPanel.setLayout(new GridBagLayout());
        final GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.BOTH;

        // The three grid columns are weighted 0.475, 0.05 and 0.475, giving the two tables equal
        // width around a narrow middle strip; rows are weighted 0.05, 0.90 and 0.05, so nearly all
        // height goes to the tables.
        gbc.weightx = 0.475;
        gbc.weighty = 0.05;
        gbc.gridx = 0;
        gbc.gridy = 0;
        mainPanel.add(areaLabel, gbc);

        gbc.weightx = 0.05;
        gbc.weighty = 0.05;
        gbc.gridx = 1;
        gbc.gridy = 0;

        // Empty label that keeps the middle column occupied in the header row.
        mainPanel.add(new JLabel(), gbc);

        final JPanel panelmareas = new JPanel();
        panelmareas.setLayout(new BorderLayout());
        panelmareas.add(matchAreaCombo, BorderLayout.CENTER);
        final JPanel panelmareas2 = new JPanel();
        panelmareas2.setLayout(new GridLayout(1, 2));
        final JButton bexamadd = new JButton();
        bexamadd.setIcon(new ImageIcon("images/add.png"));

        // Opens an exam settings window without loading any exam into it.
        bexamadd.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(final ActionEvent event) {

                new ExamSettingsFrame();

            }

        });

        panelmareas2.add(bexamadd);

        final JButton bexamedit = new JButton();
        bexamedit.setIcon(new ImageIcon("images/Write1b.gif"));

        bexamedit.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(final ActionEvent event) {

                // Loads the exam whose id prefixes the selected combo entry and hands it to a new
                // settings window for editing.
                final ExamSettingsFrame ec = new ExamSettingsFrame();
                final Scoring exam = ExamDao
                        .getExam(getSelectedArea());
                ec.loadExam(exam);
            }

        });

        panelmareas2.add(bexamedit);
        panelmareas.add(panelmareas2, BorderLayout.EAST);

        gbc.weightx = 0.475;
        gbc.weighty = 0.05;
        gbc.gridx = 2;
        gbc.gridy = 0;
        mainPanel.add(panelmareas, gbc);

        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 0.475;
        gbc.weighty = 0.90;
        gbc.gridx = 0;
        gbc.gridy = 1;
        mainPanel.add(sp, gbc);

        gbc.weightx = 0.05;
        gbc.weighty = 0.90;
        gbc.gridx = 1;
        gbc.gridy = 1;
        mainPanel.add(buttonPanel, gbc);

        gbc.weightx = 0.475;
        gbc.weighty = 0.90;
        gbc.gridx = 2;
        gbc.gridy = 1;
        mainPanel.add(sp2, gbc);

        final JPanel pRefMa = new JPanel();
        pRefMa.setLayout(new WrapLayout());

        final JButton bedit = new JButton(
                Translator.translate("main.menu.edit"));
        bedit.setIcon(new ImageIcon("images/page_edit.png"));

        bedit.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(final ActionEvent evt) {
                try {
                    // Only the first selected row is opened, and its view index is converted to a
                    // model index so the right referee is found when the table is sorted or
                    // filtered.
                    if (allRefereeTable.getSelectedRowCount() > 0) {

                        final String compnum = allRefereeModel
                                .getValueAt(
                                        allRefereeTable
                                                .convertRowIndexToModel(allRefereeTable
                                                        .getSelectedRow()), 0)
                                .toString();
                        // RefereeWindow receives the id as text, taken from the hidden model
                        // column 0.
                        new RefereeWindow(compnum);
                    }
                } catch (final Exception e) {
                    // Any failure while opening the window is printed and otherwise ignored.
                    e.printStackTrace();
                }

            }

        });

        final JButton beditlicenses = new JButton(
                Translator.translate("main.menu.edit")
                        + " "
                        + Translator.translate("system.licence"));
        beditlicenses.setIcon(new ImageIcon("images/page_edit.png"));

        beditlicenses.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(final ActionEvent evt) {

                // The licence editor is created on the first click and kept in licenceDialog;
                // later clicks show the same instance again, reload its licences and bring it to
                // the front rather than building a new one.
                if (licenceDialog != null) {
                    licenceDialog.setVisible(true);
                    licenceDialog.loadLicenses();
                    licenceDialog.toFront();
                } else {
                    licenceDialog = new LicenseEditor(null);
                }

            }

        });

        final JButton beditlicensesassign = new JButton("Assign "
                + Translator
                        .translate("system.licence"));
        beditlicensesassign.setIcon(new ImageIcon("images/page_edit.png"));

        beditlicensesassign.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(final ActionEvent evt) {

                // Nothing happens while no referee is selected in the left table.
                if (allRefereeTable.getSelectedRowCount() > 0) {

                    // The list offers every licence known to the licence editor and allows several
                    // entries to be picked at once.
                    final Vector<String> liclist = LicenseEditor.readLicenseVector();
                    final JList<String> jlist = new JList<String>(liclist);
                    jlist.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

                    // All four values come from the model row of the first selected view row:
                    // column 0 holds the id as an Integer, and columns 1 to 3 hold first name,
                    // last name and nation text.
                    final int compnum = (int) allRefereeModel
                            .getValueAt(
                                    allRefereeTable
                                            .convertRowIndexToModel(allRefereeTable
                                                    .getSelectedRow()), 0);

                    final String vorname = (String) allRefereeModel
                            .getValueAt(
                                    allRefereeTable
                                            .convertRowIndexToModel(allRefereeTable
                                                    .getSelectedRow()), 1);
                    final String nachname = (String) allRefereeModel
                            .getValueAt(
                                    allRefereeTable
                                            .convertRowIndexToModel(allRefereeTable
                                                    .getSelectedRow()), 2);
                    final String nation = (String) allRefereeModel
                            .getValueAt(
                                    allRefereeTable
                                            .convertRowIndexToModel(allRefereeTable
                                                    .getSelectedRow()), 3);
                    // The first selected referee is loaded fresh from the database so that its
                    // stored international licences can preselect list entries.
                    MemberRecord referee = RefereeDao2
                            .loadReferee(compnum);

                    // preselect the licences the referee already has
                    if(!referee.getLicenseInt().trim().equals("")) {
                        final Vector<String> liclistref = LicenseEditor
                                .splitLicenses(referee.getLicenseInt().trim());
                        // Licences the referee already holds that also appear in the full list
                        // become preselected indices; a null result leaves nothing preselected.
                        final int[] intsel = LicenseEditor.findMatchingIndices(liclist, liclistref);
                        if (intsel != null) {
                            jlist.setSelectedIndices(intsel);
                        }
                    }

                    // The message dialog is modal, so the code waits here until it is closed; the
                    // list selection at that moment is the result, and the dialog title shows the
                    // referee's name and nation.
                    JOptionPane
                            .showMessageDialog(
                                    null,
                                    new JScrollPane(
                                            jlist),
                                    vorname
                                            + " "
                                            + nachname
                                            + " ("
                                            + nation + ")",
                                    JOptionPane.PLAIN_MESSAGE);

                    // An empty selection leaves the stored licences unchanged; otherwise the
                    // chosen entries are joined into one string and saved on this referee.
                    if (jlist.getSelectedValuesList().size() > 0) {
                        referee.setLicenseInt(LicenseEditor.joinLicenses(jlist.getSelectedValuesList()));
                        RefereeDao2
                                .updateReferee(referee);
                    }

                    // apply the same licences to the other selected referees
                    if (allRefereeTable.getSelectedRowCount() > 1) {

                         // Index 0 of getSelectedRows is the same row as getSelectedRow, which is
                         // already handled above, so the loop starts at 1; with rows 2, 5 and 9
                         // selected it updates the referees of rows 5 and 9.
                         for (int i = 1; i < allRefereeTable
                         .getSelectedRowCount(); i++) {

                            final int compnum2 = (int) allRefereeModel
                                    .getValueAt(
                                            allRefereeTable
                                                    .convertRowIndexToModel(allRefereeTable
                                                            .getSelectedRows()[i]),
                                            0);

                             // Each further referee is loaded from the database and given the same
                             // joined licence string as the first one.
                             referee = RefereeDao2.loadReferee(compnum2);
                             if (jlist.getSelectedValuesList().size() > 0) {
                                referee.setLicenseInt(LicenseEditor.joinLicenses(jlist.getSelectedValuesList()));
                                RefereeDao2.updateReferee(referee);
                             }

                         }

                    }
                }
            }
        });

        final JButton breg = new JButton(
                Translator.translate("registration.regreferee.head"));
        breg.setIcon(new ImageIcon("images/referee_add.gif"));

        breg.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(final ActionEvent evt) {

                try {
                    // Opens the registration window; any exception while building it is printed
                    // and ignored.
                    new RegistrationFrame();
                } catch (final Exception e) {
                    e.printStackTrace();
                }

            }

        });
        final JButton bsave = new JButton();
        bsave.setIcon(new ImageIcon("images/save.gif"));
        bsave.setText("Export all data as CSV file");

        bsave.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(final ActionEvent evt) {

                // The file name is the event number followed by a fixed suffix, e.g. event 123
                // gives 123_all_referee_entry_data.csv.
                final String filename = EventData.getInstance().getNumber() 
                        + "_all_referee_entry_data.csv";
                // The chooser is shared with the main frame, so its mode, title and type are set
                // again on every click; only a directory is picked here, and the file name is
                // appended afterwards.
                MainFrame.getInstance().getFileChooser().setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                MainFrame.getInstance().getFileChooser().setDialogTitle(
                        Translator.translate("filechooser_save_to_directory"));
                MainFrame.getInstance().getFileChooser().setDialogType(
                        JFileChooser.SAVE_DIALOG);

                if (MainFrame.getInstance().getFileChooser().showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {

                    // Backslashes become forward slashes before the name is appended, so a chosen
                    // C:\exports gives C:/exports/123_all_referee_entry_data.csv.
                    exportAllReferees(MainFrame.getInstance().getFileChooser().getSelectedFile().toString()
                            .replace('\\', '/') + "/" + filename);
                }

            }

        });

        // Bottom-left strip with the total count and the referee maintenance buttons, laid out
        // with WrapLayout so they flow onto further lines when the strip is narrow.
        pRefMa.add(totalLabel);
        pRefMa.add(beditlicenses);
        pRefMa.add(beditlicensesassign);
        pRefMa.add(bedit);
        pRefMa.add(breg);
        pRefMa.add(bsave);

        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 0.475;
        gbc.weighty = 0.05;
        gbc.gridx = 0;
        gbc.gridy = 2;
        mainPanel.add(pRefMa, gbc);

        gbc.weightx = 0.05;
        gbc.weighty = 0.05;
        gbc.gridx = 1;
        gbc.gridy = 2;
        mainPanel.add(new JLabel(), gbc);

        final JPanel pwraplayout2 = new JPanel();
        pwraplayout2.setLayout(new WrapLayout());

        final JButton bsave2 = new JButton();
        bsave2.setIcon(new ImageIcon("images/save.gif"));
        bsave2.setText("Export all data as CSV file");

        bsave2.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(final ActionEvent evt) {
                // The name includes the selected exam id, e.g. event 123 and exam 7 give
                // 123_7_referee_entry_data.csv; with no exam selected the middle part is empty.
                final String filename = EventData.getInstance().getNumber() + "_" + getSelectedArea() + 
                            "_referee_entry_data.csv";
                MainFrame.getInstance().getFileChooser().setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                MainFrame.getInstance().getFileChooser().setDialogTitle(
                        Translator.translate("filechooser_save_to_directory"));
                MainFrame.getInstance().getFileChooser().setDialogType(
                        JFileChooser.SAVE_DIALOG);

                if (MainFrame.getInstance().getFileChooser().showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {

                    exportAssignedReferees(MainFrame.getInstance().getFileChooser().getSelectedFile().toString()
                            .replace('\\', '/') + "/" + filename);
                }

            }

        });

        // Bottom-right strip with the examiner summary and the export of the selected exam's
        // referees.
        pwraplayout2.add(summaryLabel);
        pwraplayout2.add(bsave2);

        gbc.weightx = 0.475;
        gbc.weighty = 0.05;
        gbc.gridx = 2;
        gbc.gridy = 2;
        mainPanel.add(pwraplayout2, gbc);

        southPanel.setAlignmentX(0.5f);
        southPanel.add(refreshButton);
        add(mainPanel, BorderLayout.CENTER);
        add(southPanel, BorderLayout.SOUTH);

        // Lets the user type into the exam combo and have matching entries completed.
        AutoCompleteDecorator.decorate(matchAreaCombo);
    }

    /**
     * Loads all exams from the database into the exam combo box and keeps
     * the previous selection.
     */
    public void loadMatchAreas() {
        // Every exam is loaded and listed in the order the DAO returns them.
        final Vector<Scoring> exams = ExamDao.getAllExams();

        int oldindex = 0;

        // Only a non-zero index is remembered; index 0 or no selection needs no restore, because
        // adding the first item to the emptied combo selects it.
        if (matchAreaCombo.getSelectedIndex() > 0) {
            try {
                oldindex = matchAreaCombo.getSelectedIndex();
            } catch (final Exception e) {
            }
        }

        // Emptying and refilling the combo changes its selection, which fires itemStateChanged
        // once the listener is attached, so the right table may be rebuilt before this method
        // returns.
        matchAreaCombo.removeAllItems();

        for (int i = 0; i < exams.size(); i++) {
            // Each entry is the exam id, a space, then the title, e.g. 7 Kata Level 2;
            // getSelectedArea relies on the id ending at the first space.
            matchAreaCombo.addItem(exams.get(i).getScoringId() + " "
                    + exams.get(i).getTitle());
        }

        if (oldindex > 0) {
            try {
                // The old position is restored by index, so it points to the same exam only if the
                // exam list kept its order; an index beyond the new list throws, and the exception
                // is ignored.
                matchAreaCombo.setSelectedIndex(oldindex);
            } catch (final Exception e) {
            }
        }

    }

    /**
     * Method to set up the columns for the all referees table.
     */
    public void initAllColumns() {

        // Eleven headers; column 0 holds the referee id that every lookup in this panel reads by
        // position, so it has to stay first.
        allRefereeColumns = new Vector<Object>();
        allRefereeColumns.add("id");
        allRefereeColumns.add(Translator.translate("registration.regind.firstname"));
        allRefereeColumns.add(Translator.translate("registration.regind.lastname"));
        allRefereeColumns.add(Translator.translate("general.nation"));
        allRefereeColumns.add(Translator.translate("registration.regind.club"));
        allRefereeColumns.add(Translator.translate("maindata.name.birthday.simple"));
        allRefereeColumns.add(Translator.translate("registration.reging.sex"));
        allRefereeColumns.add(Translator.translate("referee.lizenznr"));
        allRefereeColumns.add(Translator.translate("referee.lizenz_int"));
        allRefereeColumns.add(Translator.translate("referee.lizenz_nat"));
        allRefereeColumns.add(Translator.translate("wkf.id"));

        // The data vector starts empty and is handed to the model, which fills it through addRow.
        allRefereeData = new Vector<Vector<Object>>();
    }

    /**
     * Method to set up the columns for the assigned referees table.
     */
    public void initAssignedColumns() {

        // Eleven headers, like the left table but without the birthday, plus the examiner flag at
        // index 10 that the table listener, countExaminers and the CSV export read by position.
        assignedRefereeColumns = new Vector<Object>();
        assignedRefereeColumns.add("id");
        assignedRefereeColumns.add(Translator.translate("registration.regind.firstname"));
        assignedRefereeColumns.add(Translator.translate("registration.regind.lastname"));
        assignedRefereeColumns.add(Translator.translate("general.nation"));
        assignedRefereeColumns.add(Translator.translate("registration.regind.club"));
        assignedRefereeColumns.add(Translator.translate("registration.reging.sex"));
        assignedRefereeColumns.add(Translator.translate("referee.lizenznr"));
        assignedRefereeColumns.add(Translator.translate("referee.lizenz_int"));
        assignedRefereeColumns.add(Translator.translate("referee.lizenz_nat"));
        assignedRefereeColumns.add(Translator.translate("wkf.id"));
        assignedRefereeColumns.add("Examiner");

        // Starts empty; reloadAssignedReferees fills it through the model.
        assignedRefereeData = new Vector<Vector<Object>>();
    }

    /**
     * Method to initialize the 'all referees' table.
     */
    public void initAllTable() {

        // The anonymous model fixes a class per column and makes every cell read-only; both arrays
        // are indexed by model column, so their length must match the eleven headers.
        allRefereeModel = new DefaultTableModel(allRefereeData,
                allRefereeColumns) {

            // Integer for the id column lets the sorter order it numerically and lets
            // prepareRenderer and the button handlers cast it to int.
            Class[] columnClasses = new Class[] { Integer.class, String.class,
                    String.class, String.class, String.class, String.class,
                    String.class, String.class, String.class, String.class,
                    String.class };

            boolean[] editableColumns = new boolean[] { false, false, false,
                    false, false, false,
                    false, false, false, false, false };

            @Override
            public Class getColumnClass(final int columnIndex) {
                return columnClasses[columnIndex];
            }

            @Override
            public boolean isCellEditable(final int rowIndex,
                    final int columnIndex) {
                return editableColumns[columnIndex];
            }

        };

        // prepareRenderer receives view rows, and each one is converted to its model row before
        // the referee id is read.
        allRefereeTable = new JXTable(allRefereeModel) {

            // Colour referees assigned to the selected exam or to any exam.
            @Override
            public Component prepareRenderer(final TableCellRenderer renderer,
                    final int row, final int column) {
                final Component c = super.prepareRenderer(renderer, row, column);

                // A view row with no model row is rendered without any colouring.
                if (allRefereeTable.convertRowIndexToModel(row) == -1) {
                    return c;
                } else {

                    final int dtmRow = allRefereeTable
                            .convertRowIndexToModel(row);
                    final int refId = (int) allRefereeModel.getValueAt(dtmRow,
                            0);

                    // Green is checked first because a referee linked to the selected exam is also
                    // in listedIds; grey marks referees linked only to other exams, and rows in
                    // neither list keep the renderer's normal colours.
                    if (assignedIds.contains(refId)) {
                        c.setBackground(new Color(0x85FB82));
                        c.setForeground(Color.BLACK);
                    } else if (listedIds.contains(refId)) {
                        c.setBackground(Color.LIGHT_GRAY);
                        c.setForeground(Color.BLACK);
                    }
                    return c;
                }
            }

            // Implement table cell tool tips.
            @Override
            public String getToolTipText(final MouseEvent e) {
                // Tooltips show the full cell text, so values cut off by narrow columns can still
                // be read; outside any cell no tooltip is shown.
                final int row = rowAtPoint(e.getPoint());
                final int column = columnAtPoint(e.getPoint());
                if (row > -1 && column > -1) {
                    final Object value = getValueAt(row, column);
                    return (value == null) ? null : value.toString();
                } else {
                    return null;
                }
            }
        }; // --- JXTable ---

        allRefereeTable.addMouseListener(new MouseAdapter() {

            @Override
            public void mousePressed(final MouseEvent evt) {
            }

            @Override
            public void mouseReleased(final MouseEvent evt) {
                // Where the popup trigger arrives with the mouse release, the row under the
                // pointer becomes the only selected row.
                if (evt.isPopupTrigger()) {
                    try {
                        final Point p = evt.getPoint();
                        final int rowNumber = allRefereeTable.rowAtPoint(p);
                        final ListSelectionModel model = allRefereeTable
                                .getSelectionModel();
                        model.setSelectionInterval(rowNumber, rowNumber);
                    } catch (final NumberFormatException e) {
                    }
                }
            }

            @Override
            public void mouseClicked(final MouseEvent evt) {

                if (evt.isPopupTrigger()) {
                    System.out.println("trigger");
                }

                else if (evt.getClickCount() == 2) {
                    getSelectedArea();
                    assignFromRow(evt);
                }

            }
        });

        // The column control lets the user show again the columns hidden at the end of this
        // method.
        allRefereeTable.setColumnControlVisible(true);
        UiHelper.wrapColumnControl(allRefereeTable);
        allRefereeTable.setAutoResizeMode(JXTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
        // Header dragging is disabled, so the view column order stays the model order apart from
        // hidden columns.
        allRefereeTable.getTableHeader().setReorderingAllowed(false);
        allRefereeTable
                .setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        allRefereeTable.setRolloverEnabled(true);
        // The rollover highlighter paints the row under the mouse grey with white text.
        allRefereeTable.addHighlighter(new ColorHighlighter(
                HighlightPredicate.ROLLOVER_ROW, Color.GRAY, Color.WHITE));

        // hide ids and content column
        hideAllColumns(allRefereeTable);
    }

    /**
     * Method to check, if the referee is assigned to an exam of the event in
     * the database.
     * 
     * @param refId
     * @return
     */
    protected boolean existsInQuery(final int refId) {
        // Selects every referee of the current event that has any referee_exam row for that event,
        // whatever the exam; the event number is spliced into the query text as a quoted literal.
        final String selstring = "SELECT r.id, 0 as matches, r.vorname, r.nachname, "
                + " (select ver.bezeichnung from verein ver where ver.vereinnr = r.vereinnr) as verein,"
                + " r.geschlecht, r.lizenznr, r.lizenznat, r.lizenzint, r.wkfid "
                + "FROM referee r, nennungenreferee nr, veranstaltung v, referee_exam rm "
                + "WHERE v.vernr = '"
                + EventData.getInstance().getNumber() + "' AND nr.vernr = v.vernr AND rm.vernr = v.vernr AND "
                + " r.id = nr.id AND r.id = rm.refid "
                + " order BY matches desc";

        try {
            // The result is stored in the same assignedResultSet field that reloadAssignedReferees
            // uses, so a call replaces the set that method last read.
            assignedResultSet = DatabaseManager.queryResultSet(assignedResultSet,
                    selstring);

            // Rewinds before the first row so the scan always starts at the top of the set.
            assignedResultSet.beforeFirst();

            // Linear scan that answers true on the first matching id, and false when none matches
            // or when the query or the reading fails.
            while (assignedResultSet.next()) {
                if (assignedResultSet.getInt("id") == refId) {
                    return true;
                }
            }

        } catch (final Exception e) {
            return false;
        }

        return false;

    }

    /**
     * Method to check, if the referee from a row is already in assigned table
     * model.
     * 
     * @param refId
     * @return
     */
    protected boolean isInAssignedTable(final int refId) {

        // Reads the model's own data vector, so sorting or filtering the right table does not
        // change the answer; without a model the answer is false.
        if (assignedRefereeModel != null) {
            final Vector data = assignedRefereeModel.getDataVector();
            for (final Iterator iter = data.iterator(); iter.hasNext();) {
                final Vector rowVector = (Vector) iter.next();
                // Column 0 must hold an Integer id, as reloadAssignedReferees puts there.
                if (((Integer) (rowVector.get(0))).intValue() == refId) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Method to initialize the 'assigned referees' table.
     */
    public void initAssignedTable() {

        // Only column 10 is editable, so the only user edit this model can fire is a change of the
        // examiner flag, which initTableListener stores.
        assignedRefereeModel = new DefaultTableModel(assignedRefereeData,
                assignedRefereeColumns) {

            // Declaring column 10 as Boolean makes the table show and edit it as a check box.
            Class[] columnClasses = new Class[] { Integer.class, String.class,
                    String.class, String.class, String.class, String.class,
                    String.class, String.class, String.class, String.class,
                    Boolean.class };

            // only the examiner column is editable
            boolean[] editableColumns = new boolean[] { false, false, false,
                    false, false, false,
                    false, false, false, false, true };

            @Override
            public Class getColumnClass(final int columnIndex) {
                return columnClasses[columnIndex];
            }

            @Override
            public boolean isCellEditable(final int rowIndex,
                    final int columnIndex) {
                return editableColumns[columnIndex];
            }

        };

        assignedRefereeTable = new JXTable(assignedRefereeModel) {

            // implement table cell tool tips
            @Override
            public String getToolTipText(final MouseEvent e) {
                final int row = rowAtPoint(e.getPoint());
                final int column = columnAtPoint(e.getPoint());
                if (row > -1 && column > -1) {
                    final Object value = getValueAt(row, column);
                    return (value == null) ? null : value.toString();
                } else {
                    return null;
                }
            }
        };

        // Same column control, resize, selection and rollover setup as the left table.
        assignedRefereeTable.setColumnControlVisible(true);
        UiHelper.wrapColumnControl(assignedRefereeTable);
        assignedRefereeTable.setAutoResizeMode(JXTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
        assignedRefereeTable.getTableHeader().setReorderingAllowed(false);
        assignedRefereeTable
                .setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        assignedRefereeTable.setRolloverEnabled(true);
        assignedRefereeTable.addHighlighter(new ColorHighlighter(
                HighlightPredicate.ROLLOVER_ROW, Color.GRAY, Color.WHITE));

        // hide ids and content column
        hideAssignedColumns(assignedRefereeTable);
    }

    /**
     * Method to set up listener for the data change in the table.
     */
    private void initTableListener() {

        tableListener = new TableModelListener() {

            @Override
            public void tableChanged(final TableModelEvent event) {

                // getColumn is 10 only for an edit of the examiner cell; inserts, deletes and
                // whole-table changes report all columns as -1 and are skipped.
                final int colnum = event.getColumn();
                // For a single-cell edit the first row is the edited model row, so it indexes the
                // model directly.
                final int rownum = event.getFirstRow();

                if (colnum == 10) {

                    // store the changed examiner status in the database

                    final int nnr = (int) assignedRefereeModel.getValueAt(
                            rownum, 0);
                    // The exam id goes into the shared field before the worker starts, and the
                    // worker reads that field when it runs.
                    currentArea = getSelectedArea();
                    // The cell holds a Boolean, unboxed here; true is stored as 1 and false as 0.
                    final boolean status = (boolean) assignedRefereeModel
                            .getValueAt(rownum, 10);

                    try {

                        // The database write runs on a background thread so the table stays
                        // responsive; the returned string and the completion are not used.
                        final SwingWorker worker = new SwingWorker() {

                            @Override
                            protected String doInBackground() throws Exception {

                                return updateStatus();

                            }

                            protected String updateStatus() {

                                if (status) {

                                    ExamDao.setRefereeExaminerStatus(
                                            EventData.getInstance().getNumber(),
                                            currentArea, nnr, 1);
                                } else {

                                    ExamDao.setRefereeExaminerStatus(
                                            EventData.getInstance().getNumber(),
                                            currentArea, nnr, 0);
                                }
                                return "";

                            }

                            @Override
                            protected void done() {
                            }
                        };

                        worker.execute();

                    } catch (final Exception e) {
                    }
                }

            }

        };

        // Registers the listener on the model that is in place at this moment.
        addTableListener();
    }

    public void addTableListener() {
        // Before initTableListener has run there is no listener yet, and nothing is added.
        if (tableListener != null) {
            assignedRefereeTable.getModel().addTableModelListener(tableListener);
        }
    }

    public void removeTableListener() {
        // reloadAssignedReferees detaches the listener for the whole rebuild and attaches it again
        // on both the success and the failure path.
        if (tableListener != null) {
            assignedRefereeTable.getModel()
                    .removeTableModelListener(tableListener);
        }
    }

    /**
     * Method to reload the data in assigned referees table.
     */
    public void reloadAssignedReferees() {

        // Nothing is reloaded while the combo has no selection, e.g. while loadMatchAreas has just
        // emptied it.
        if (matchAreaCombo.getSelectedIndex() >= 0) {

            removeTableListener();
            currentArea = getSelectedArea();
            // Both id lists are rebuilt from scratch on every reload, so the left table's colours
            // always follow the last loaded exam.
            assignedIds.clear();
            listedIds.clear();
            final DefaultTableModel dtm = (DefaultTableModel) assignedRefereeTable
                    .getModel();
            // Rows are cleared in place on the data vector and then announced with a single
            // data-changed event.
            dtm.getDataVector().removeAllElements();
            dtm.fireTableDataChanged();
            assignedRefereeTable.repaint();

            // The query returns every referee-exam link of the current event, with exam id and
            // examiner flag; narrowing to the selected exam happens row by row below.
            final String selstring = "SELECT r.id, r.vorname, r.nachname, "
                    + " (select ver.bezeichnung from verein ver where ver.vereinnr = r.vereinnr) "
                    + "as verein, r.geschlecht, r.lizenznr, r.lizenznat, r.lizenzint, r.wkfid, re.examid, re.isexaminer "
                    + "FROM referee r, nennungenreferee nr, veranstaltung v, referee_exam re "
                    + "WHERE v.vernr = '"
                    + EventData.getInstance().getNumber() + "' AND nr.vernr = v.vernr AND re.vernr = v.vernr AND "
                    + " r.id = nr.id AND r.id = re.refid  ";

            try {
                assignedResultSet = DatabaseManager.queryResultSet(
                        assignedResultSet, selstring);

                assignedResultSet.beforeFirst();

                while (assignedResultSet.next()) {
                    // Rows with a null first column are skipped.
                    if (assignedResultSet.getString(1) == null) {
                        continue;
                    }

                    final Vector<Object> subvec = new Vector<Object>();

                    subvec.add(assignedResultSet.getInt("id"));
                    subvec.add(assignedResultSet.getString("vorname"));
                    subvec.add(assignedResultSet.getString("nachname"));
                    // Nation text comes from refereeMap, not from the query, so the map must be
                    // loaded before this runs; reloadData loads it first.
                    subvec.add(refereeMap.get(assignedResultSet.getInt("id"))
                            .getDescription());
                    subvec.add(assignedResultSet.getString("verein"));
                    subvec.add(assignedResultSet.getString("geschlecht"));
                    subvec.add(assignedResultSet.getString("lizenznr"));
                    subvec.add(assignedResultSet.getString("lizenzint"));
                    subvec.add(assignedResultSet.getString("lizenznat"));
                    subvec.add(assignedResultSet.getString("wkfid"));

                    // The examiner flag is read as text, and only the value 1 counts as examiner.
                    if (assignedResultSet.getString("isexaminer").equals("1")) {
                        subvec.add(true);
                    } else {
                        subvec.add(false);
                    }

                    // only referees of the selected exam go into the table
                    if (assignedResultSet.getInt("examid") == Integer
                            .valueOf(currentArea)) {
                        dtm.addRow(subvec);
                        assignedIds.add(assignedResultSet.getInt("id"));
                    }

                    // Every link, for any exam including the selected one, is added to listedIds,
                    // so a referee linked to two exams appears there twice.
                    listedIds.add(assignedResultSet.getInt("id"));
                }

                assignedRefereeTable.repaint();

                // Referees are counted as rows minus examiners, e.g. 7 rows with 2 examiners show
                // 5 referees and 2 examiners.
                final int examiniers = countExaminers();
                summaryLabel.setText(Translator.translate("report.nom.all.referees") + ": "
                        + (assignedRefereeTable.getModel().getRowCount() - examiniers) + "      Examiners: "
                        + examiniers);

                // The left table is repainted so its colours pick up the new id lists.
                allRefereeTable.repaint();
                addTableListener();

            } catch (final Exception e) {
                e.printStackTrace();
                // The listener is reattached even when loading fails, so later examiner edits are
                // still stored.
                addTableListener();
            }
        }

        // Runs after the database work whether or not an exam was selected.
        ResourceManager2.getInstance().closeAll();
    }

    /**
     * Method to return the number of referees marked as examiner in the
     * assigned table.
     * @return
     */
   public int countExaminers() {

       // Walks the view rows, converts each one to its model row and counts true values in column
       // 10; an empty table gives 0, and on any exception the count reached so far is returned.
       int examinieres = 0;

       try {
           if (assignedRefereeTable.getRowCount() > 0) {

               for (int i = 0; i < assignedRefereeTable.getRowCount(); i++) {
                   final Boolean rowcat = (Boolean) assignedRefereeModel
                           .getValueAt(
                                   assignedRefereeTable
                                           .convertRowIndexToModel(i), 10);

                   if (rowcat) {

                       examinieres++;
                   }
               }

               return examinieres;
           }
       } catch (final Exception e) {
       }
       return examinieres;
  }

    /**
     * Method to hide the id and detail columns of the all referees table.
     */
    public void hideAllColumns(final JXTable ta) {

        // getColumnExt takes a view position, and hiding a column shifts every later position one
        // place left, so the order of these calls decides which model columns disappear.
        ta.getColumnExt(10).setVisible(false);
        ta.getColumnExt(7).setVisible(false);
        ta.getColumnExt(8).setVisible(false);
        ta.getColumnExt(6).setVisible(false);
        ta.getColumnExt(5).setVisible(false);
        ta.getColumnExt(4).setVisible(false);
        ta.getColumnExt(0).setVisible(false);

    }

    /**
     * Method to hide the id and detail columns of the assigned referees table.
     */
    public void hideAssignedColumns(final JXTable ta) {

        // Hidden from the highest position down, so each index still matches its model column when
        // it is hidden; first name, last name, nation, international licence and examiner stay
        // visible.
        ta.getColumnExt(9).setVisible(false);
        ta.getColumnExt(8).setVisible(false);
        ta.getColumnExt(6).setVisible(false);
        ta.getColumnExt(5).setVisible(false);
        ta.getColumnExt(4).setVisible(false);
        ta.getColumnExt(0).setVisible(false);
    }

    /**
     * Method to reload the data in all referees table.
     */
    public void reloadAllReferees() {

        // refereeIds is refilled below with every referee id, in query order.
        refereeIds.clear();
        final DefaultTableModel dtm = (DefaultTableModel) allRefereeTable
                .getModel();
        dtm.getDataVector().removeAllElements();
        // Rows are cleared in place on the data vector before the new query results are added.
        dtm.fireTableDataChanged();// i.e. of course, tell everyone who's
                                   // interested that data changed
        allRefereeTable.repaint();

        // Selects all referees entered for the current event, ordered by last name; the matches
        // column is a constant 0.
        final String query = "SELECT r.id, 0 as matches, r.vorname, r.nachname, "
                + " (select ver.bezeichnung from verein ver where ver.vereinnr = r.vereinnr) as verein,"
                + " r.geburt, r.geschlecht, r.lizenznr, r.lizenznat, r.lizenzint, r.wkfid "
                + "FROM referee r, nennungenreferee nr, veranstaltung v "
                + "WHERE v.vernr = '"
                + EventData.getInstance().getNumber() + "' AND nr.vernr = v.vernr AND "
                + " r.id = nr.id "
                + " order BY nachname";

        try {
            allResultSet = DatabaseManager.queryResultSet(allResultSet, query);

            // Rewinds before the first row so every row of the fresh set is read.
            allResultSet.beforeFirst();

            while (allResultSet.next()) {
                String assignedToDeployment = "";

                if (allResultSet.getString(1) == null) {
                    continue;
                }

                final Vector<Object> subvec = new Vector<Object>();

                subvec.add(allResultSet.getInt("id"));
                subvec.add(allResultSet.getString("vorname"));
                subvec.add(allResultSet.getString("nachname"));
                // Nation text again comes from refereeMap, which reloadData loads before calling
                // this.
                subvec.add(refereeMap.get(allResultSet.getInt("id"))
                        .getDescription());
                subvec.add(allResultSet.getString("verein"));
                subvec.add(allResultSet.getString("geburt"));
                subvec.add(allResultSet.getString("geschlecht"));
                subvec.add(allResultSet.getString("lizenznr"));
                subvec.add(allResultSet.getString("lizenzint"));
                subvec.add(allResultSet.getString("lizenznat"));
                subvec.add(allResultSet.getString("wkfid"));
                subvec.add(assignedToDeployment);

                // Rows are added in query order, and the table's sorter may show them in a
                // different order.
                dtm.addRow(subvec);
                refereeIds.add(allResultSet.getInt("id"));

            }

            allRefereeTable.repaint();
            // The total counts model rows, e.g. 42 referees entered for the event show 42 even
            // while a filter hides some rows.
            totalLabel.setText(Translator.translate("general.sum") + ": "
                    + allRefereeTable.getModel().getRowCount());
            assignedRefereeTable.repaint();

        } catch (final Exception e) {
            e.printStackTrace();
        }

        ResourceManager2.getInstance().closeAll();
    }

    /**
     * Returns the id of the exam selected in the exam combo box.
     * 
     * @return The id as a string, empty if nothing is selected.
     */
    public String getSelectedArea() {
        final String strMatchAreaAll = (String) matchAreaCombo
                .getSelectedItem();

        String strMatchArea = "";

        // The id is the text before the first space of the entry, so 7 Kata Level 2 gives 7; a
        // null or empty selection gives an empty string, which assignReferees and unassignReferees
        // treat as no exam.
        if (strMatchAreaAll != null && !strMatchAreaAll.equals("")) {
            strMatchArea = strMatchAreaAll.substring(0,
                    strMatchAreaAll.indexOf(" ")).trim();
        }

        return strMatchArea;

    }

    /**
     * Reloads the assigned referees when another exam is selected.
     */
    @Override
    public void itemStateChanged(final ItemEvent event) {
        // The combo can report one change as a deselect followed by a select, and both reach this
        // handler, so the right table may be rebuilt twice for one change.
        if (event.getSource().equals(matchAreaCombo)) {
            reloadAssignedReferees();
        }
    }

    /**
     * Reloads the nations, the exams and the requested tables.
     */
    public void reloadData(final boolean refs, final boolean mAreaRefs) {

        // The nation map is loaded first because refilling the combo can already trigger
        // reloadAssignedReferees, and both table loaders read the map.
        refereeMap = RefereeDao2.mapRefereeNations(EventData.getInstance().getNumber());
        this.loadMatchAreas();
        // mAreaRefs rebuilds the right table and the colour lists, and refs rebuilds the left
        // table; assign and unassign pass false and true because the set of entered referees does
        // not change.
        if (mAreaRefs) {
            this.reloadAssignedReferees();
        }
        if (refs) {
            this.reloadAllReferees();
        }

    }

    /**
     * Method called for action.
     * 
     * @param event
     *            The ActionEvent
     */
    @Override
    public void actionPerformed(final ActionEvent event) {

        getSelectedArea();

        final Object source = event.getSource();
        event.getActionCommand();

        // For Add, selected view rows are converted to model rows before assignReferees reads ids
        // from model column 0, e.g. with the table sorted by name, view rows 0 and 2 might be
        // model rows 5 and 1.
        if (source.equals(addButton)) {

            final ArrayList<Integer> ids = new ArrayList<Integer>();

            if (allRefereeTable.getSelectedRowCount() > 0) {

                // The array is sized by the selection count and filled from the selected view rows
                // in ascending order.
                final int[] indizes = new int[allRefereeTable
                        .getSelectedRowCount()];

                for (final Integer row : allRefereeTable.getSelectedRows()) {
                    ids.add(row);
                }

                for (int i = 0; i < indizes.length; i++) {

                    indizes[i] = allRefereeTable.convertRowIndexToModel(ids
                            .get(i));
                }

                assignReferees(indizes, getSelectedArea(), EventData.getInstance().getNumber());
            }

        } else if (source.equals(removeButton)) {

            // Remove works the same way on the right table, and unassignReferees then drops the
            // links.
            if (assignedRefereeTable.getSelectedRowCount() > 0) {

                final ArrayList<Integer> ids = new ArrayList<Integer>();

                final int[] indizes = new int[assignedRefereeTable
                        .getSelectedRowCount()];

                for (final Integer row : assignedRefereeTable.getSelectedRows()) {
                    ids.add(row);
                }

                for (int i = 0; i < indizes.length; i++) {

                    indizes[i] = assignedRefereeTable
                            .convertRowIndexToModel(ids.get(i));
                }

                unassignReferees(indizes, getSelectedArea(), EventData.getInstance().getNumber());
            }

        } else if (source.equals(refreshButton)) {
            // Refresh reloads nations, exams and both tables.
            reloadData(true, true);
        }

        // Runs after every button action, including clicks that changed nothing.
        ResourceManager2.getInstance().closeAll();
    }

    /**
     * Move single referees from list to assigned referees.
     */
    public void assignReferees(final int[] refs, final String matchArea,
            final int vernr) {
        // An empty exam id or an empty row array shows the no-selection message and changes
        // nothing.
        if (!matchArea.equals("") && refs.length >= 1) {

            try {

                // Each entry is a model row of the left table, and its column 0 gives the referee
                // id.
                for (final Integer row : refs) {
                    final int refid = (int) allRefereeTable.getModel()
                            .getValueAt(row, 0);

                    // only add referees not yet assigned to the exam

                    if (!ExamDao
                            .isRefereeAssignedToExam(
                                    vernr, refid, matchArea)) {

                        // The exam id text is parsed to an int for the insert, e.g. 7; a referee
                        // already linked gets its own message and is skipped, while the others are
                        // still added.
                        ExamDao.addRefereeToExam(
                                vernr, refid, Integer.parseInt(matchArea));

                    } else {
                        new MessageDialog(
                                "Referee already assigned to exam!");
                    }
                }
            } catch (final Exception e) {
                // An exception stops the loop; links written before it stay, and the reload below
                // still runs.
                e.printStackTrace();
            }

            // Only the exam list and the right table are reloaded; the left table keeps its rows,
            // and its colours update through the repaint in reloadAssignedReferees.
            reloadData(false, true);

        } else {
            new MessageDialog(
                    Translator.translate("general.error.noselection"));
        }

    }

    /**
     * Move single referees from assigned to not assigned.
     */
    public void unassignReferees(final int[] refs, final String matchArea,
            final int vernr) {
        if (!matchArea.equals("") && refs.length >= 1) {

            try {

                // Each entry is a model row of the right table, and its column 0 gives the referee
                // id.
                for (final Integer row : refs) {
                    final int refid = (int) assignedRefereeTable.getModel()
                            .getValueAt(row, 0);

                    // only remove referees assigned to the exam

                    if (ExamDao.isRefereeAssignedToExam(vernr, refid,
                            matchArea)) {

                        // Removes the link for this event, referee and exam; a row whose link is
                        // already gone shows a message and is skipped instead.
                        ExamDao.removeRefereeFromExam(
                                vernr, refid, Integer.parseInt(matchArea));

                    } else {
                        new MessageDialog("Referee not assigned to exam!");
                    }
                }
            } catch (final Exception e) {
                e.printStackTrace();
            }

            // Reloads the right table so the removed referees disappear from it and lose their
            // colour on the left.
            reloadData(false, true);

        } else {
            new MessageDialog(
                    Translator.translate("general.error.noselection"));
        }

    }

    public void selectMatchArea(final String catname) {
        try {
            // Selects an entry by its full text, such as 7 Kata Level 2, which in turn rebuilds
            // the right table through itemStateChanged; any exception is ignored.
            matchAreaCombo.setSelectedItem(catname);
        } catch (final Exception e) {
        }

    }

    public void selectRefereeByName(final String name) {
        try {
            // Scans the view rows for the first one whose view column 0 equals the name, selects
            // only that row and scrolls it into view; with the id column hidden, view column 0 is
            // the first name. No match changes nothing, and exceptions are ignored.
            if (allRefereeTable.getRowCount() > 0) {
                for (int i = 0; i < allRefereeTable.getRowCount(); i++) {
                    final String rowcat = (String) allRefereeTable
                            .getValueAt(i, 0);
                    if (rowcat.equals(name)) {
                        final ListSelectionModel model = allRefereeTable
                                .getSelectionModel();
                        model.setSelectionInterval(i, i);
                        final Rectangle r = allRefereeTable.getCellRect(i, 0,
                                true);
                        allRefereeTable.scrollRectToVisible(r);
                        return;
                    }
                }
            }
        } catch (final Exception e) {
        }

    }

    /**
     * Assigns the selected referee of the all referees table to the selected
     * exam.
     */
    private void assignFromRow(final MouseEvent evt) {
        // Uses the first selected row, which the double click has just selected, converted to its
        // model row; the wait cursor stays until assignReferees and its reload finish.
        if (allRefereeTable.getSelectedRow() > -1) {

            setCursor(new Cursor(Cursor.WAIT_CURSOR));

            try {

                final int[] values = new int[1];
                values[0] = allRefereeTable.convertRowIndexToModel(allRefereeTable
                        .getSelectedRow());

                assignReferees(values, getSelectedArea(), EventData.getInstance().getNumber());

            }
            catch (final Exception e) {
            }
        }

        // The default cursor is restored whether or not anything was assigned and whether or not
        // an exception was ignored.
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Export the complete referee table content into csv file for further
     * processing.
     * 
     * @param outputFile
     */
    public void exportAllReferees(final String outputFile) {

        // An existing file is not overwritten; the export is refused with an error message
        // instead.
        final boolean alreadyExists = new File(outputFile).exists();

        try {
            if (!alreadyExists) {
                // Semicolon is the field delimiter; the file is created fresh because existing
                // files were refused above.
                final CsvWriter csvOutput = new CsvWriter(new FileWriter(
                        outputFile, false), ';');

                int counter = 1;

                // The header has six fields: a running-number column, then five column titles.
                csvOutput.write("#");
                csvOutput.write("id".toUpperCase());
                csvOutput.write("firstname".toUpperCase());
                csvOutput.write("lastname".toUpperCase());
                csvOutput.write("country".toUpperCase());
                csvOutput.write("license".toUpperCase());
                csvOutput.endRecord();

                // Rows are written in view order, so the file follows the table's current sort and
                // filter; each value is read from the matching model row.
                for (int row = 0; row < allRefereeTable.getRowCount(); row++) {
                    csvOutput.write("" + counter);
                    for (int col = 0; col < allRefereeModel.getColumnCount(); col++) {
                        // Model columns 0 to 3 and 8 give id, first name, last name, nation and
                        // international licence, in the order of the header after the number
                        // column.
                        if (col < 4 || col == 8) {
                            csvOutput.write(allRefereeModel.getValueAt(allRefereeTable
                                    .convertRowIndexToModel(row), col).toString());
                        }
                    }
                    // Each record ends with one extra empty field, so a data line has seven fields
                    // against six in the header.
                    csvOutput.write("");
                    csvOutput.endRecord();
                    counter++;
                }
                csvOutput.close();
            } else {
                new MessageDialog(Translator.translate("error.xml.create.file"));
            }

        } catch (final Exception e) {
            e.printStackTrace();
            // Any write failure is printed and reported with the same message as the existing-file
            // case.
            new MessageDialog(Translator.translate("error.xml.create.file"));
        }

    }

    /**
     * Export the assigned referees table content into csv file for further
     * processing.
     * 
     * @param outputFile
     */
    public void exportAssignedReferees(final String outputFile) {

        // Follows the same rules as exportAllReferees: existing files are refused, and rows go out
        // in view order.
        final boolean alreadyExists = new File(outputFile).exists();

        try {
            if (!alreadyExists) {
                final CsvWriter csvOutput = new CsvWriter(new FileWriter(
                        outputFile, false), ';');

                int counter = 1;
                csvOutput.write("#");
                csvOutput.write("id".toUpperCase());
                csvOutput.write("firstname".toUpperCase());
                csvOutput.write("lastname".toUpperCase());
                csvOutput.write("country".toUpperCase());
                csvOutput.write("license".toUpperCase());
                csvOutput.write("isexaminer".toUpperCase());
                csvOutput.endRecord();

                for (int row = 0; row < assignedRefereeTable.getRowCount(); row++) {
                    csvOutput.write("" + counter);
                    for (int col = 0; col < assignedRefereeModel.getColumnCount(); col++) {
                        // Model columns 0 to 3, 7 and 10 give id, first name, last name, nation,
                        // international licence and the examiner flag, the flag written as true or
                        // false.
                        if (col < 4 || col == 7 || col == 10) {
                            csvOutput.write(assignedRefereeModel.getValueAt(assignedRefereeTable
                                    .convertRowIndexToModel(row), col).toString());
                        }
                    }
                    // Each record ends with one extra empty field, so a data line has eight fields
                    // against seven in the header.
                    csvOutput.write("");
                    csvOutput.endRecord();
                    counter++;
                }

                csvOutput.close();
            } else {
                new MessageDialog(Translator.translate("error.xml.create.file"));
            }

        } catch (final Exception e) {
            e.printStackTrace();
            new MessageDialog(Translator.translate("error.xml.create.file"));
        }

    }

}
