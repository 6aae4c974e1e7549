/*
 * Builds a pool standings report for one category and pool. The report is either written straight
 * to a PDF file or viewed in the background. Its table comes from buildTable, not from the
 * supplied document. buildTable loads the pool's matches, lets ResultsBuilder rank the
 * competitors, and turns up to eight rankings into rows of event header data, standing figures,
 * karate score splits and a cross table of results against the other competitors. prepareData then
 * runs the base class's value and column-name passes, and showReport adds any pending report
 * parameters from the main frame as constant columns on "Query 1".
 */
package org.belrerio.set.ac.a.odf;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import org.jdom.Document;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.W.settings.OdfProperties;
import org.belrerio.set.ac.report.BaseReport;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.MatchCallingDb;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.db.category.TeamQueries;
import org.belrerio.set.extension.feed.standings.ResultsBuilder;
import org.belrerio.set.extension.feed.standings.table.ResultRecord;
import org.belrerio.set.extension.feed.standings.table.Extension;
import org.belrerio.set.extension.feed.standings.table.Opponent;
import org.belrerio.set.extension.feed.standings.table.Ranking;
import org.belrerio.set.model2.Match;
import org.belrerio.set.model2.CategoryEntry;
import org.belrerio.set.model2.TeamNameParser;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.core.CategoryEvent;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVMatchBean;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVMatchesBean;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVMedalsBean;
import org.belrerio.set.utils.NameCleaner;

public class OdfReport extends BaseReport {

    /**
     * Only the second constructor sets directPdf and outFile; the first leaves directPdf false, so
     * its report is always viewed rather than written to a file.
     */
    boolean directPdf = false;
    String outFile = "";
    /**
     * Category number and pool number handed to buildTable; only pools 1 to 4 get a pool name in
     * the rows.
     */
    int catId = 0;
    int pool = 0;

    /**
     * Viewing constructor: stores the report file name, category and pool, then starts loading
     * straight away.
     */
    public OdfReport(Document doc, String reportFileName, int catid, int pool) {
        super(doc);
        this.reportFileName = reportFileName;
        this.catId = catid;
        this.pool = pool;
        // loadData is the last step, so every field it or the table building reads already holds
        // the constructor's values.
        loadData();
    }

    /**
     * Same as the first constructor, but when directpdf is true the report is written as a PDF to
     * outfile instead of being viewed.
     */
    public OdfReport(Document doc, String reportFileName, boolean directpdf, String outfile, int catid, int pool) {
        super(doc);
        this.reportFileName = reportFileName;
        this.directPdf = directpdf;
        this.outFile = outfile;
        this.catId = catid;
        this.pool = pool;
        loadData();
    }

    @Override
    protected void loadData() {
        // directPdf picks between writing the PDF to outFile and viewing the report.
        if (directPdf) {
            generatePdfQuietly(new File(outFile));
        } else {
            viewInBackground();
        }
    }

    @Override
    public void prepareData() {
        // showReport runs after the two base-class passes, so the parameter columns it adds are
        // not touched by them.
        fixAllStringValues();
        lowercaseColumnNames();
        showReport();
    }

    @Override
    public TableModel documentToTableModel(Document document) {
        // The document argument is ignored; the table always comes from the database through
        // buildTable using the stored catId and pool.
        return buildTable(catId, pool);
    }

    /**
     * Widens "Query 1" by one column per pending report parameter, then clears the parameters so
     * each set is used for one report only.
     */
    public void showReport() {
        try {
            // appends the report parameters as extra columns to every row of "Query 1"
            if (MainFrame.getInstance().getReportParameters().size() > 0) {
                if (getTableModel("Query 1") != null) {
                    DefaultTableModel newTable = null;
                    // For example, with 3 columns in "Query 1" and 2 parameters, the new table has
                    // 5 columns, and columns 3 and 4 hold the parameters.
                    newTable = new DefaultTableModel(getTableModel("Query 1").getRowCount(),
                            getTableModel("Query 1").getColumnCount() + MainFrame.getInstance().getReportParameters().size());
                    String[] columnNames = new String[newTable.getColumnCount()];

                    // Copies the original column names into the front of the array, leaving one
                    // free slot per parameter at the end.
                    for (int spalte = 0; spalte < newTable.getColumnCount() - MainFrame.getInstance().getReportParameters().size(); spalte++) {
                        columnNames[spalte] = getTableModel("Query 1").getColumnName(spalte);
                    }
                    int counter = 0;
                    // Parameter keys fill the free slots in the map's iteration order; the value
                    // loop below walks the same map, so each value lands under its own key as long
                    // as the map is not changed in between.
                    for (Map.Entry<String, String> entry : MainFrame.getInstance().getReportParameters().entrySet()) {
                        String key = entry.getKey();
                        columnNames[columnNames.length - MainFrame.getInstance().getReportParameters().size() + counter] = key;
                        counter++;
                    }
                    newTable.setColumnIdentifiers(columnNames);

                    // Every row gets the same parameter values, so they act as constants repeated
                    // on each line of the report.
                    for (int zeile = 0; zeile < newTable.getRowCount(); zeile++) {
                        for (int spalte = 0; spalte < newTable.getColumnCount() - MainFrame.getInstance().getReportParameters().size(); spalte++) {
                            newTable.setValueAt(getTableModel("Query 1").getValueAt(zeile, spalte), zeile, spalte);
                        }

                        counter = 0;
                        for (Map.Entry<String, String> entry : MainFrame.getInstance().getReportParameters().entrySet()) {
                            String value = entry.getValue();
                            newTable.setValueAt(value, zeile, newTable.getColumnCount() - MainFrame.getInstance().getReportParameters().size() + counter);
                            counter++;
                        }
                    }
                    // The widened table replaces "Query 1" under the same name.
                    addTableModel("Query 1", newTable);
                }

                // Clearing happens even when there is no "Query 1", so parameters never carry over
                // to a later report.
                MainFrame.getInstance().getReportParameters().clear();
            }

        } catch (Exception e) {
            // Any failure is printed and swallowed; if it happens before the clear, the parameters
            // stay pending for the next report.
            e.printStackTrace();
        }
    }

    /**
     * Returns one row per ranked competitor, at most eight, with 22 fixed columns plus resultK and
     * countryK columns for each of those competitors. When the category is not round robin, has no
     * matches, or yields no rankings, the table has only the 22 fixed column names and no rows.
     */
    public static TableModel buildTable(int catid, int pool) {
        DefaultTableModel tmdarray = null;
        new HashMap<>();

        String host_nation = "";
        try {
            // A missing nation or any lookup error leaves host_nation as the empty string rather
            // than stopping the report.
            host_nation = NationDao.findNationById(EventData.getInstance().getCountry()).getName();
        } catch (Exception e) {
        }

        Vector<Vector<String>> values1 = new Vector<Vector<String>>();
        TVMatchesBean matches = new TVMatchesBean();
        TVMatchesBean matchesloader = new TVMatchesBean();

        CategoryInfo category = CategoryDao3.findByNumber(catid);
        // catev supplies the round-robin mode and the team flag; category is the object passed to
        // the match query and the results builder.
        CategoryEvent catev = CategoryDao2.loadCategoryWithDetails(catid, EventData.getInstance().getNumber());

OdfProperties prop = new OdfProperties();

try {
 InputStream input = null;
 // Properties are read from a path relative to the working directory as UTF-8; if the file cannot
 // be read, prop keeps whatever it held, and the overrides below still apply.
 input = new FileInputStream("props/odf.properties");
 // read as UTF-8
 prop.load(new InputStreamReader(input, "UTF-8"));
} catch (Exception e) {
}

// karate sport types
if (MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_WKF || MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_KARATE)
{
    // Both karate sport ids give the same discipline name, replacing any value from the file.
    prop.setProperty("odf.discipline.name", "KARATE");
}

if (MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_JU_JITSU) 
    prop.setProperty("odf.discipline.name", "JU-JITSU");

// The qualification mark is always "Q", whatever the file says.
prop.setProperty("odf.qualificationmark", "Q");

        // Describes the selected pool and category to ResultsBuilder.
        CategoryEntry selpool = null;
        selpool = new CategoryEntry();
        selpool.setPool(pool);
        selpool.setCategoryId(catid);
        selpool.setCategory(category);

        TVMedalsBean medals = new TVMedalsBean();
        medals.setCommand("poolstanding");

        Vector<String> colNames = new Vector<String>();

        // These 22 names must stay in the same order as the values added to each row below, or
        // values land under the wrong column.
        colNames.add("federationLogo");
        colNames.add("eventLogo");
        colNames.add("sponsorLogo");
        colNames.add("bezeichnung");
        colNames.add("verdatum");
        colNames.add("bisdatum");
        colNames.add("adresse");
        colNames.add("host_nation");

        colNames.add("poolname");
        colNames.add("rank");
        colNames.add("countrycode");
        colNames.add("name");
        colNames.add("bouts");
        colNames.add("win");
        colNames.add("draw");
        colNames.add("loss");
        colNames.add("points");
        colNames.add("total");
        colNames.add("yuko");
        colNames.add("waza-ari");
        colNames.add("ippon");
        
        colNames.add("qualificationmark");

        try {
            // Only round-robin modes 1 and 2 produce rows; any other mode leaves values1 empty.
            if (catev.getRoundRobin() == 1 || catev.getRoundRobin() == 2) {
                int[] poolTables = {0, 1};
                // Fetches the matches of this category on pool tables 0 and 1 for the given pool,
                // with the pool number passed as a string.
                Vector<Match> mcbv = MatchCallingDb.getMatchesByCategoryPoolTables(category, poolTables, "" + pool);

                if (mcbv.size() > 0) {

                    for (int matchIndex = 0; matchIndex < mcbv.size(); matchIndex++) {
                        // Each match is loaded again by its number into a TV bean; only the first
                        // loaded entry is kept.
                        matchesloader.load("" + mcbv.get(matchIndex).getMatchNumber(), null, true);
                        if (matchesloader.getMatches().size() > 0) {
                            matches.getMatches().add(matchesloader.getMatches().get(0));
                            // The loader list is cleared after each copy, so nothing loaded here
                            // is carried into the next iteration.
                            matchesloader.getMatches().clear();
                        }
                    }

                }

                if (matches.getMatches().size() > 0) {

                    ResultsBuilder Competition = new ResultsBuilder();
                    // Builds the rankings from the collected matches, the properties (discipline
                    // name, qualification mark) and the selected pool.
                    Competition.setupExtendedInfo(prop, matches, selpool, category);

                    if (Competition.getResults().size() > 0) {

                        // countries holds the competitor codes of the first eight rankings in rank
                        // order; it is both the header of the cross table and its lookup key.
                        ArrayList<String> countries = new ArrayList<String>();

                        // at most eight competitors get a result column
                        for (int resultIndex = 0; resultIndex < Competition.getResults().size() && resultIndex != 8; resultIndex++) {
                            Ranking result = Competition.getResults().get(resultIndex);
                            countries.add(result.getCompetitor().getCode());
                            colNames.add("result" + (resultIndex + 1));
                        }

                        // countries never holds more than eight codes, so there are exactly as
                        // many countryK columns as resultK columns.
                        for (int countryIdx = 0; countryIdx < countries.size() && countryIdx != 8; countryIdx++) {
                            colNames.add("country" + (countryIdx + 1));
                        }

                        // Each row adds 22 fixed values, then one cross-table cell per code in
                        // countries, then the codes themselves, which matches the 22 + 2N column
                        // names.
                        for (int resultIndex = 0; resultIndex < Competition.getResults().size() && resultIndex != 8; resultIndex++) {
                            Ranking result = Competition.getResults().get(resultIndex);
                            Vector<String> row = new Vector<String>();

                            // Event header data is repeated on every row, so a report layout can
                            // read it from any line.
                            row.add(AppSettings.getFederationLogo());
                            row.add(AppSettings.getEventLogo());
                            row.add(AppSettings.getSponsorLogo());

                            row.add(EventData.getInstance().getDesignation());
                            row.add(EventData.getInstance().getStartDate());
                            row.add(EventData.getInstance().getEndDate());
                            row.add(EventData.getInstance().getAddress());
                            row.add(host_nation);

                            // Only pools 1 to 4 get a name. Any other pool gets an empty cell, so
                            // every later value stays in its own column.
                            if (pool == 1) {
                                // Exactly one value is added for the pool name whatever the pool
                                // number, keeping the later values aligned with their columns.
                                row.add("Elimination Round - Pool A");
                            }
                            if (pool == 2) {
                                row.add("Elimination Round - Pool B");
                            }
                            if (pool == 3) {
                                row.add("Elimination Round - Pool C");
                            }
                            if (pool == 4) {
                                row.add("Elimination Round - Pool D");
                            }
                            if (pool < 1 || pool > 4) {
                                row.add("");
                            }

                          row.add(result.getRank());

                           row.add(result.getCompetitor().getCode());

                            Athlete ath1 = new Athlete();
                            // For teams the competitor code is a team id and the name comes from
                            // the team query; the birth date is a fixed value on the placeholder
                            // athlete.
                            if (catev.getTeam().equals("t")) {
                                // A non-numeric code throws here; the outer catch then ends the
                                // loop, and only the rows added so far end up in the table.
                                int teamid = Integer.parseInt(result.getCompetitor().getCode());
                                ath1.setName(TeamQueries.getTeamName(teamid, EventData.getInstance().getNumber(), category.getCategoryNumber()));
                                ath1.setBirthDate("1990-01-01");

                            } else {
                                // For individuals the competitor code is the athlete number used
                                // for the lookup.
                                ath1 = AthleteDao.findByNnr((Integer.parseInt(result.getCompetitor().getCode())));
                            }

                            if (catev.getTeam().equals("t")) {
                                // Team names keep only the part before a bracket, then go through
                                // NameCleaner.
                                row.add(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(ath1.getName())));
                            } else {
                                // Individual names are formatted from the athlete's name and
                                // competitor code, then trimmed.
                                row.add(Athlete.formatDisplayName(ath1.getName(), Competition.getResults().get(resultIndex).getCompetitor().getCode()).trim());
                            }

                         row.add(result.getPlayed());

                            row.add(result.getWon());

                            row.add(result.getTied());

                            row.add(result.getLost());

                            row.add(result.getResult());

                            // The "total" column is points for and against joined by a colon, for
                            // example 12:7.
                            row.add(result.getGoalsFor() + ":" + result.getGoalsAgainst());
                            // Yuko, waza-ari and ippon stay "0:0" for other sports or when no
                            // extended score is found.
                            String yuk_f="0", yuk_a="0", waz_f="0", waz_a="0", ipp_f="0", ipp_a="0";
                                                           
                    // Score splits are read only for the two karate sport ids.
                    if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_WKF || MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_KARATE) {
                            // Extended records are scanned only when there are at least two of
                            // them.
                            if (result.getExtendedResults().getRecords().size() > 1) {
                                for (int matchIndex = 0; matchIndex < result.getExtendedResults().getRecords().size(); matchIndex++) {                                        
                                    //Extended score
                                    if (result.getExtendedResults().getRecords().get(matchIndex).getCode().equals("SCORE")) {                                            
                                        // Extensions of a SCORE record give the points scored;
                                        // when a code appears more than once, the last value wins.
                                        for (int extIndex = 0; extIndex < result.getExtendedResults().getRecords().get(matchIndex).getExtensions().size(); extIndex++) {                                           
                                            Extension extension = result.getExtendedResults().getRecords().get(matchIndex).getExtensions().get(extIndex);
//Yuko                                                
                                            if ((extension.getCode()).equals("YUK")) {
                                                yuk_f=extension.getValue();                                                    
                                            }
//Waza                                                
                                            if ((extension.getCode()).equals("WAZ")) {
                                                waz_f=extension.getValue();                                                    
                                            }
//Ippon                                                
                                            if ((extension.getCode()).equals("IPP")) {
                                                ipp_f=extension.getValue();                                                    
                                            }
                                        }                                            
                                    }
                                    //Extended score against
                                    if (result.getExtendedResults().getRecords().get(matchIndex).getCode().equals("SCORE_AGAINST")) {                                            
                                        // SCORE_AGAINST extensions give the points conceded in the
                                        // same way.
                                        for (int extIndex = 0; extIndex < result.getExtendedResults().getRecords().get(matchIndex).getExtensions().size(); extIndex++) {                                           
                                            Extension extension = result.getExtendedResults().getRecords().get(matchIndex).getExtensions().get(extIndex);
//Yuko
                                            if ((extension.getCode()).equals("YUK")) {
                                                yuk_a=extension.getValue();                                                    
                                            }
//Waza                                                
                                            if ((extension.getCode()).equals("WAZ")) {
                                                waz_a=extension.getValue();                                                    
                                            }
//Ippon                                                
                                            if ((extension.getCode()).equals("IPP")) {
                                                ipp_a=extension.getValue();                                                    
                                            }                                                
                                        }                                            
                                    }

                                }
                            }
                        }
                            // For example, SCORE with YUK=3 and WAZ=1 and SCORE_AGAINST with YUK=2
                            // give yuko "3:2", waza-ari "1:0" and ippon "0:0".
                            row.add(yuk_f+":"+yuk_a);
                            row.add(waz_f+":"+waz_a);
                            row.add(ipp_f+":"+ipp_a);
                            
                            row.add(result.getQualificationMark());

                            // result against each other competitor of the pool, "-" against itself
                            ArrayList<String> countries2 = (ArrayList<String>) countries.clone();
                            // Every cross-table cell starts empty; the competitor's own column, at
                            // the same index as its rank row, gets "-".
                            for (int countryIndex = 0; countryIndex < countries.size(); countryIndex++) {
                                countries2.set(countryIndex, "");
                                if (countries.get(countryIndex).equals(result.getCompetitor().getCode())) {
                                    if (resultIndex == countryIndex) {
                                        countries2.set(countryIndex, "-");
                                    }
                                }
                            }

                            // Each other column gets the result of the first opponent whose
                            // organisation equals that column's code; a competitor never met keeps
                            // an empty cell.
                            for (int countryIndex = 0; countryIndex < countries.size(); countryIndex++) {
                                if (!(resultIndex == countryIndex)) {
                                    for (int opponentIndex = 0; opponentIndex < result.getCompetitor().getOpponents().size(); opponentIndex++) {
                                        if (result.getCompetitor().getOpponents().get(opponentIndex).getOrganisation().equals(countries.get(countryIndex))) {
                                            countries2.set(countryIndex, result.getCompetitor().getOpponents().get(opponentIndex).getResult());
                                            break;
                                        }
                                    }
                                }
                            }

                            // The cross-table cells go into result1 to resultN in the same order
                            // as the codes in countries.
                            for (int countryIndex = 0; countryIndex < countries2.size(); countryIndex++) {
                                row.add(countries2.get(countryIndex));
                            }

                            // The same list of codes is repeated on every row under country1 to
                            // countryN.
                            for (int countryIndex = 0; countryIndex < countries.size(); countryIndex++) {
                                row.add(countries.get(countryIndex));
                            }

                            values1.add(row);
                        }
                    }
                }
            }

        } catch (Exception e) {
            // Any failure while building rows is printed, and the table is still built from the
            // rows collected so far.
            e.printStackTrace();
        }

        try {
            // If building the table model throws, the method returns null instead of a table.
            tmdarray = new DefaultTableModel(values1, colNames);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tmdarray;
    }
}
