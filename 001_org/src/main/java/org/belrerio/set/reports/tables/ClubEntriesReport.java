/*
 * Builds the table model for a per-club entries report and hands it to the BaseReport machinery.
 * The constructor triggers loadData, which sets the report template and then either writes a PDF
 * or shows the report in the background. While the data is built, documentToTableModel asks the
 * user to pick clubs in a modal list dialog and turns the picks into an IN filter on the SQL
 * query. Each result row is then enriched with the host nation, a flag image path and the match
 * numbers found for that entrant in their category.
 */
package org.belrerio.set.reports.tables;

import java.awt.BorderLayout;
import java.io.File;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import org.jdom.Document;
import org.belrerio.set.ac.report.BaseReport;
import org.belrerio.set.db.category.MatchCallingDb;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.ranking2.FlagImages;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.Match;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.mode.elimination.auslosung.helper.EliminationMatchFinder;

public class ClubEntriesReport extends BaseReport {

    /**
     * Chooses in loadData between writing a PDF to filePath and viewing in the background; field
     * initializers run before the constructor body, so it is still false when the constructor
     * calls loadData.
     */
    boolean loadFromFile = false;
    String filePath = "";

    /**
     * Loading starts inside construction, so creating an instance is enough to produce the report.
     */
    public ClubEntriesReport(Document doc) {
        super(doc, 3);
        loadData();

    }

    @Override
    protected void loadData() {
        // The template is set before either output branch runs, so both branches see the same
        // report file.
        setReportFileName("reports/wkf_participation_entries_club_matchnumber.prpt");
        if (loadFromFile)
            generatePdfQuietly(new File(filePath));
        else
            viewInBackground();
    }


    @Override
    public void prepareData() {

        fixAllStringValues();
        lowercaseColumnNames();
    }

    @Override
    public TableModel documentToTableModel(Document document) {

        DefaultTableModel tmdarray = null;
        Vector<String> colNames = new Vector<String>();
        colNames.add("federationlogo");
        colNames.add("eventlogo");
        colNames.add("sponsorlogo");
        colNames.add("eventname");
        colNames.add("verdatum");
        colNames.add("bisdatum");
        colNames.add("adresse");
        colNames.add("host_nation");
        colNames.add("nation");
        colNames.add("club");
        colNames.add("wkfid");
        colNames.add("name");
        colNames.add("katbez");
        colNames.add("flagurl");
        colNames.add("matches");
        Vector<Vector<String>> values1 = new Vector<Vector<String>>();


        // If the lookup throws for any reason, the host_nation column is filled with an empty
        // string for every row.
        String host_nation = "";
        try {
            host_nation = org.belrerio.set.db.category.NationDao.findNationById(EventData.getInstance().getCountry()).getName();
        } catch (Exception e) {

        }


        String queryadd = "";
        // ids is filled in the same order as the list model, so list index i maps to ids.get(i);
        // the selected indices depend on that.
        ArrayList<Club> list = RegistrationQueries.loadClubs(EventData.getInstance().getNumber());

        ArrayList<Integer> ids = new ArrayList<Integer>();


        JPanel plist = new JPanel();
        plist.setLayout(new BorderLayout());

        DefaultListModel<String> demoList = new DefaultListModel<String>();
        for (Club club : list) {
            demoList.addElement(club.getName());
            ids.add(club.getClubId());

        }
        JList<String> jlist = new JList<String>(demoList);

        plist.add(new JScrollPane(jlist), BorderLayout.CENTER);
        // The dialog is modal, so the selection is only read after the user closes it; if nothing
        // is selected, no query runs and an empty table with just the column names is returned.
        JOptionPane.showMessageDialog(null,
                plist,
                Translator.translate("error.select.club"),
                JOptionPane.PLAIN_MESSAGE);

        if (jlist.getSelectedValuesList().size() > 0) {
            // restrict the query to the selected clubs
            queryadd += " AND ver.vereinnr IN (";
            // Example: with ids [5, 8, 11] and selected indices [0, 2], the loop yields " AND
            // ver.vereinnr IN (5,11) ".
            for (int idx = 0; idx < jlist.getSelectedIndices().length; idx++) {

                if (idx == 0)
                    queryadd += String.valueOf(ids.get(jlist.getSelectedIndices()[idx]));
                else
                    queryadd += "," + String.valueOf(ids.get(jlist.getSelectedIndices()[idx]));

            }
            queryadd += ") ";


            // The logo settings are injected as constant columns so each row carries them; rows
            // come back sorted by nation, club, then name.
            String query = "SELECT  n.name,  n.nnr,  na.bezeichnung as nation, k.katbez, k.knr, v.bezeichnung as eventname, v.verdatum, v.bisdatum, v.adresse, n.wkfid , n.`geschlecht`, n.`geburt`,  na.kurz,  ver.bezeichnung as club," +
                    "  '" + AppSettings.getFederationLogo() + "' as federationlogo, '" + AppSettings.getEventLogo() + "' as eventlogo, '" + AppSettings.getSponsorLogo() + "' as sponsorlogo " +
                    " FROM names n, nennungeneinzel ne, veranstaltung v, nation na, kategorie k, verein ver " +
                    " WHERE ne.vernr = " + EventData.getInstance().getNumber() + " AND v.vernr = " + EventData.getInstance().getNumber() +
                    " AND n.nnr = ne.nnr AND n.vereinnr = ver.vereinnr " + queryadd + " AND k.knr = ne.katnr AND ver.nation = na.id order by nation, club, name asc";


            try {
                // A scrollable result set is requested because beforeFirst below is not allowed on
                // a forward-only one.
                Statement stmt = DatabaseManager.getConnection().createStatement(
                        ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);

                stmt.executeQuery(query);
                //gets the data as a java ResultSet
                ResultSet rs = stmt.getResultSet();

                //move the cursor to the beginning
                rs.beforeFirst();
                while (rs.next()) {
                    // Values are appended in exactly the order of colNames; adding or moving a
                    // column means changing both lists together.
                    Vector<String> row = new Vector<String>();

                    row.add(rs.getString("federationlogo"));
                    row.add(rs.getString("eventlogo"));
                    row.add(rs.getString("sponsorlogo"));

                    row.add(rs.getString("eventname"));
                    row.add(rs.getString("verdatum"));
                    row.add(rs.getString("bisdatum"));
                    row.add(rs.getString("adresse"));
                    row.add(host_nation);
                    row.add(rs.getString("nation"));

                    row.add(rs.getString("club"));

                    row.add(rs.getString("wkfid"));
                    row.add(rs.getString("name"));
                    row.add(rs.getString("katbez"));
                    // Every backslash in the flag path is doubled, e.g. a path containing one
                    // backslash ends up with two at that spot, and the result is prefixed with the
                    // working directory.
                    row.add(System.getProperty("user.dir") + "/" + FlagImages.getFlagPath(rs.getString("kurz")).replace("\\", "\\\\"));


                    Vector<Match> matchList = MatchCallingDb.getMatchesByCategory(org.belrerio.set.db.category.CategoryDao3.findByNumber(rs.getInt("knr")));

                    // The match numbers are looked up from the category's matches using the
                    // entrant's number; an empty result gives an empty matches cell instead of a
                    // joined string.
                    ArrayList<Integer> matches = EliminationMatchFinder.findMatchNumbers(rs.getInt("knr"), rs.getInt("nnr"), matchList);


                    if (matches.size() > 0) {
                        row.add(EliminationMatchFinder.joinNumbers(matches));
                    } else
                        row.add("");

                    matchList.clear();
                    matches.clear();

                    values1.add(row);

                }
                rs.close();
                stmt.close();
            } catch (Exception e) {
                e.printStackTrace();
                JOptionPane.showMessageDialog(null, e.toString(), "Error", JOptionPane.ERROR_MESSAGE);
            }
        }
        // values1 may be empty here, either because no club was selected or because the query
        // returned nothing or failed early.
        tmdarray = new DefaultTableModel(values1, colNames);


        return tmdarray;
    }


}
