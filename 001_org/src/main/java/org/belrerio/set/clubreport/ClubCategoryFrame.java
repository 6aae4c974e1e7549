/*
 * Window that lists, for a club chosen in a combo, every individual competitor and team that the
 * club entered in the current event, each with its category. The combo is filled at construction
 * with the clubs that have entries; choosing a club runs a query and replaces the table rows. The
 * menu bar and the buttons are routed through actionPerformed for close, refresh (by reopening the
 * window), search and print. Among the SetView methods only showMessage acts: it selects a club by
 * name, which reloads the table through itemStateChanged.
 */
package org.belrerio.set.clubreport;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.autocomplete.AutoCompleteDecorator;
import org.jdesktop.swingx.decorator.ColorHighlighter;
import org.jdesktop.swingx.decorator.HighlightPredicate;
import org.jdom.Document;
import org.belrerio.set.cache.ResourceManager2;
import org.belrerio.set.clubreport.table.TableDataExtractor;
import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.export2.SimpleDataReport;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.output.FormatOptionDialog;
import org.belrerio.set.scoring.SetView;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.os.MacOsUtils;

public class ClubCategoryFrame extends JFrame implements ActionListener,
        ItemListener, SetView {

    private static final long serialVersionUID = -4628350164347262968L;

    /**
     * Number of rows loaded for the current club; it is reset on every combo change and shown both
     * in the count label and in the printed subtitle.
     */
    int foundCount = 0;

    private JButton closeButton = new JButton(Translator
            .translate("system.close2"));
    private JComboBox clubCombo = new JComboBox();
    private JButton searchButton = new JButton(Translator
            .translate("maindata.name.club.search.table"));

    private JLabel clubLabel = new JLabel(Translator
            .translate("registration.regind.club"));

    private JLabel countLabel = new JLabel();

    private JPanel southPanel = new JPanel();
    private JPanel centerPanel = new JPanel();
    private JPanel northPanel = new JPanel();

    private JXTable resultTable;
    private DefaultTableModel tableModel;

    private String title;

    /**
     * Result sets are handed back into DatabaseManager.queryResultSet on each query and closed
     * through ResourceManager2.closeAll.
     */
    ResultSet clubResultSet;
    ResultSet competitorResultSet;

    private Vector<Vector<String>> rows;
    private Vector<String> columnNames;
    private Club selectedClub;

    /**
     * The title parameter is kept for ReportLauncher and for the refreshed window; the window's
     * own title comes from a translation.
     */
    public ClubCategoryFrame(String Titel) {

        MacOsUtils.bindCloseWindowShortcut(this);

        BorderLayout bord = new BorderLayout();
        setLayout(bord);

        Dimension screenSize = ScreenUtils.getScreenSize2();
        // Centres an 850x700 window on the screen.
        setBounds((screenSize.width - 850) / 2, (screenSize.height - 700) / 2,
                850, 700);

        setTitle(Translator.translate("main.menu.nominations.report.club.name.cat"));
        setBackground(Color.lightGray);
        setJMenuBar(new ReportMenuBarV2(this));
        title = Titel;

        Image img = getToolkit().getImage(
                Translator.translate("window.logo.small"));
        final MediaTracker mt = new MediaTracker(this);
        mt.addImage(img, 0);
        try {
            mt.waitForAll();
        } catch (InterruptedException e) {

        }
        setIconImage(img);

        closeButton.addActionListener(this);
        // The item listener is attached before loadClubs runs; adding the first item to the empty
        // combo selects it and fires an item event, but that item is the placeholder at index 0,
        // so no query runs.
        clubCombo.addItemListener(this);
        searchButton.addActionListener(this);

        // initColumnNames must run before createTable, because the table model is built from the
        // rows and columnNames fields it creates.
        loadClubs();
        initColumnNames();
        createTable();

        southPanel.add(closeButton);
        add(southPanel, BorderLayout.SOUTH);

        northPanel.add(clubLabel);
        northPanel.add(clubCombo);
        northPanel.add(searchButton);
        northPanel.add(countLabel);
        add(northPanel, BorderLayout.NORTH);

        final JScrollPane sp = new JScrollPane(resultTable);

        centerPanel.setLayout(new GridLayout(1, 1));
        centerPanel.add(sp);
        add(centerPanel, BorderLayout.CENTER);

        // Lets typing in the combo complete to one of the club names.
        AutoCompleteDecorator.decorate(clubCombo);

        // Closes the database resources opened while loading the clubs.
        ResourceManager2.getInstance().closeAll();

        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(final WindowEvent event) {
                ClubCategoryFrame.this.setVisible(false);
                ClubCategoryFrame.this.dispose();

            }
        });

        this.setVisible(true);
    }

    @SuppressWarnings({ "rawtypes", "serial" })
    public void createTable() {
        // A two-column model with both columns of type String and neither column editable.
        tableModel = new DefaultTableModel(rows, columnNames) {
            Class[] columnClasses = { String.class, String.class };
            boolean[] editable = new boolean[] { false, false };

            @Override
            public Class getColumnClass(int columnIndex) {
                return this.columnClasses[columnIndex];
            }

            @Override
            public boolean isCellEditable(final int rowIndex,
                    final int columnIndex) {
                return this.editable[columnIndex];
            }
        };
        resultTable = new JXTable(tableModel);
        // Single-row selection; the row under the mouse is highlighted with a gray background and
        // white text.
        resultTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        resultTable.getTableHeader().setReorderingAllowed(false);
        resultTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        resultTable.setRolloverEnabled(true);
        resultTable
                .addHighlighter(new ColorHighlighter(HighlightPredicate.ROLLOVER_ROW,
                        Color.GRAY, Color.WHITE));
    }

    public void loadClubs() {
        // A blank entry at index 0 means that no club is selected; itemStateChanged and
        // printReport both treat index 0 that way.
        clubCombo.addItem("");
        try {
            // Collects the names of clubs with individual entries (through the competitor names)
            // and of clubs with team entries for the event. UNION merges the two parts without
            // duplicates, so a club with both kinds of entry appears once, sorted by name.
            clubResultSet = DatabaseManager.queryResultSet(clubResultSet,
                    "select v.bezeichnung from verein v, nennungeneinzel n, names a  "
                            + "where n.vernr="
                            + EventData.getInstance().getNumber()
                            + " "
                            + "and n.nnr=a.nnr "
                            + "and a.vereinnr=v.vereinnr  "
                            + " UNION select v.bezeichnung from verein v, nennungenteam n "
                            + " where n.vernr="
                            + EventData.getInstance().getNumber()
                            + " "
                            + " and n.vereinnr=v.vereinnr "
                            + "  group by bezeichnung order by bezeichnung ");

            // Rewinds the cursor before reading, which requires a scrollable result set.
            clubResultSet.beforeFirst();
            while (clubResultSet.next()) {

                clubCombo.addItem(clubResultSet.getString(1));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initColumnNames() {
        columnNames = new Vector<String>();
        columnNames.add(Translator.translate("maindata.name.name.simple"));
        columnNames.add(Translator.translate("main.menu.cat"));

        // The table starts with no rows until a club is chosen.
        rows = new Vector<Vector<String>>();

    }

    @Override
    public void actionPerformed(final ActionEvent ae) {
        // Menu items are told apart by their translated action command and buttons by their
        // source. The checks are separate ifs, so each one is tested for every event.
        final Object source = ae.getSource();
        // Abfrage ueber source
        final String cmd = ae.getActionCommand();
        if (cmd.equals(Translator.translate("system.close"))) {
            // Fentster weg
            this.setVisible(false);
            dispose();
        }

        if (cmd.equals(Translator.translate("system.actualize"))) {
            // Fentster weg
            new ClubCategoryFrame(title);
            this.setVisible(false);
            dispose();

        }
        if (source.equals(searchButton)) {
            // Opens the search with this frame as its view, so the launcher can select a club here
            // through showMessage.
            new ReportLauncher(title,
                    Translator.translate("maindata.name.club.search.table"),
                    this, null, Integer.valueOf(1));
        }

        if (source.equals(closeButton)) {
            // Fentster weg
            this.setVisible(false);
            dispose();
        }

        if (cmd.equals(Translator.translate("save.as.print.as"))) {
            printReport();
        }

    }

    @Override
    public void itemStateChanged(final ItemEvent event) {

        // The count is reset before the index check, so it is also zero when the placeholder is
        // chosen.
        foundCount = 0;

        if (clubCombo.getSelectedIndex() > 0) {

            // The club is looked up by its displayed name, and its id is then used in the query.
            selectedClub = ClubQueries.findClubByName(clubCombo
                    .getSelectedItem().toString());

            rows = new Vector<Vector<String>>();
            try {

                // Unites individual competitors (found through their club id) with team entries of
                // the same club for the event. Each row holds a name and a category label, and the
                // rows are ordered by name.
                competitorResultSet = DatabaseManager
                        .queryResultSet(
                                competitorResultSet,
                                "SELECT r.name as nam,t.katbez as kat "
                                        + "FROM names r, kategorie t, nennungeneinzel q "
                                        + "WHERE q.vernr ='" + EventData.getInstance().getNumber() + "' "
                                        + "AND r.vereinnr = '"
                                        + selectedClub.getClubId() + "' "
                                        + "AND q.katnr = t.knr "
                                        + "AND q.nnr = r.nnr "
                                        + " UNION "
                                        + " SELECT q.mannschaft as nam, t.katbez as kat "
                                        + "FROM kategorie t, nennungenteam q "
                                        + "WHERE q.vernr ='" + EventData.getInstance().getNumber() + "' "
                                        + "AND q.vereinnr = '"
                                        + selectedClub.getClubId() + "' "
                                        + "AND q.knr = t.knr "
                                        + " order by nam ");

                competitorResultSet.beforeFirst();
                while (competitorResultSet.next()) {
                    // Rows with a null name are skipped and are not counted.
                    if (competitorResultSet.getString(1) != null) {
                        final Vector<String> subvec = new Vector<String>();
                        subvec.add(competitorResultSet.getString(1));
                        subvec.add(competitorResultSet.getString(2));
                        rows.add(subvec);
                        foundCount++;
                    }
                }
                // Replaces all rows, passing the column names again so the headers stay the same.
                tableModel.setDataVector(rows, columnNames);
                resultTable.repaint();
                countLabel.setText(foundCount
                        + " "
                        + Translator.translate("query.found.data.more"));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Runs whether or not a club is selected and whether or not the query failed.
        ResourceManager2.getInstance().closeAll();
    }

    /**
     * Builds a report from the rows currently shown in the table. Its subtitle is the club name
     * plus the row count, such as "Club A (12)", or only the count when no club is selected. The
     * report is saved, and a format dialog is then opened for it with the club competitor XSL.
     */
    public void printReport() {
        try {

            String text2 = "";
            if (this.clubCombo.getSelectedIndex() > 0) {
                text2 = this.clubCombo.getSelectedItem().toString();
            }

            Document document = SimpleDataReport.buildFromVector(
                    TableDataExtractor.extractTable(resultTable), columnNames.toArray(),
                    Translator.translate("main.menu.nominations.report.club.name.cat"),
                    text2 +" ("+foundCount+")");

            SimpleDataReport.saveSimpleDataDocument(document);

            new FormatOptionDialog("simpledata.xml",
                    "club_competitor_category_list.xsl", 2,
                    Translator.translate("report.cat.comp.single"), null);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showError(String data) {
    }

    @Override
    public void showTitle(String data) {
    }

    /**
     * Selecting the club by name fires itemStateChanged, which reloads the table for that club.
     */
    @Override
    public void showMessage(String data) {
        clubCombo.setSelectedItem(data);        
    }

    @Override
    public void createScreenshot() {
    }

    @Override
    public void hideDialog() {
    }

    @Override
    public void setLabels(String id, String name) {
    }

    @Override
    public void setStatus(String data) {
    }

    /**
     * No category panel belongs to this window.
     */
    @Override
    public CategoryInfo getPanel() {
        return null;
    }

}
