/*
 * Fetches match results for one category from an online e-tournament service and copies them into
 * the locally called matches and their draw windows. checkOnlineMatches posts event and category
 * identifiers as a form body, parses the JSON reply and passes it to processMatches.
 * processMatches pairs each online entry with a locally callable match by its match caller id. For
 * each paired match it sets the winner, then, depending on the match's table type and the online
 * score mode, either fills a points table with per-set or per-referee scores or marks points and
 * the winner in a repechage, pool-winner, playoff or double-elimination frame. A progress dialog
 * made in the constructor collects the log of each run, and the static containsMatch repeats the
 * same request only to test whether one match id is listed online.
 */
package org.belrerio.set.etournament;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import org.belrerio.set.net.HttpConnection;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.ConsolationPoolDao;
import org.belrerio.set.db.category.DoubleEliminationDao;
import org.belrerio.set.db.category.MatchCallingDb;
import org.belrerio.set.db.category.PointListDb;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.gui.info.ProgressDialog;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.md5.Md5Util;
import org.belrerio.set.mode.bracket.DoubleEliminationWindow;
import org.belrerio.set.mode.doubleelimination.BracketBuilder;
import org.belrerio.set.mode.elimination.auslosung.draw3.DrawFrame;
import org.belrerio.set.mode.elimination.auslosung.draw3.DrawWriteFrame;
import org.belrerio.set.mode.elimination.auslosung.pooltable.DrawTableLoader;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.mode.elimination.auslosung.placement.RepechageFrame;
import org.belrerio.set.mode.elimination.auslosung.repechage.RepechageLoader;
import org.belrerio.set.mode.elimination.auslosung.poolwinner.PoolWinnerFrame;
import org.belrerio.set.mode.elimination.auslosung.poolwinner.PoolWinnerWindow2;
import org.belrerio.set.mode.elimination.auslosung.poolwinner2.PoolSheetLoader;
import org.belrerio.set.mode.punkte.auslosung.PointsDrawPanel;
import org.belrerio.set.mode.punkte.auslosung.PointsDrawPanel2;
import org.belrerio.set.mode.punkte.auslosung.ScoreTablePanel;
import org.belrerio.set.mode.punkte.auslosung.export.DrawFactory;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.Match;
import org.belrerio.set.swing.extensions.scrolldesktoppane.ScrollDesktopFrame;
import org.belrerio.set.utils.dialog.MessageDialog;

/**
 * Implementing Runnable lets an instance be handed to a Thread or executor; run adds nothing
 * beyond calling checkOnlineMatches, so calling either method directly has the same effect.
 */
public class ETournamentResultChecker implements Runnable {


    /**
     * Log window that processMatches appends to for found, skipped and processed matches; each
     * checker builds its own dialog in the constructor, so every run writes into a fresh log.
     */
    private ProgressDialog logFrame ;

    /**
     * Only decides whether an exception during connect, read or parse opens a MessageDialog; an
     * error reported by the server in the JSON "error" field always opens one, whatever this flag
     * says.
     */
    private boolean showError;
    /**
     * Category whose matches checkOnlineMatches requests and then passes on; processMatches works
     * on its parameter rather than on this field, so it can also be driven with another category.
     */
    private CategoryInfo category;

    /**
     * The progress dialog is created and initialised before any network call, so the log already
     * exists when processMatches starts appending; init is called before setTitle on the new
     * dialog.
     */
    public ETournamentResultChecker(boolean showerror, CategoryInfo cat) {
        showError = showerror;
        category = cat;
        logFrame = new ProgressDialog();
        logFrame.init();
        logFrame.setTitle("E-Tournament Match Result Checker\n\n");
    }

    /**
     * Runs the whole check on whatever thread executes this instance, including all window
     * building in processMatches.
     */
    @Override
    public void run() {
        checkOnlineMatches();
    }

    /**
     * Builds a form-encoded request body, posts it to the e-tournament matches URL and either
     * reports a server error or hands the parsed object to processMatches. Any exception from
     * encoding, the URL, the connection, reading or JSON parsing lands in the single catch block,
     * and exceptions thrown inside processMatches land there too.
     */
    public void checkOnlineMatches() {

        HttpConnection con;
        // Stays empty if the connection or read fails, since the catch block never reads it.
        String response = "";

        try {

            // Every pair is written with a leading "&", so the body starts with an ampersand, for
            // example "&verid=42&control=...&verdate=...&catid=3&system=..."; keys and values are
            // both URL-encoded as UTF-8.
            String data = "";
            data += "&" + URLEncoder.encode("verid", "UTF-8") + "=" + URLEncoder.encode("" + EventData.getInstance().getNumber(), "UTF-8");
            // The control value is the Md5Util hash of the user id and the event number joined by
            // an underscore; for user id 7 and event 42 the hashed input is "7_42". containsMatch
            // builds the same value, so both requests carry identical credentials.
            data += "&" + URLEncoder.encode("control", "UTF-8") + "=" + URLEncoder.encode(Md5Util.hash(EventData.getInstance().getUserId() + "_" + EventData.getInstance().getNumber()), "UTF-8");
            // The start date is turned into text by string concatenation, so the form value is
            // whatever its string form is.
            data += "&" + URLEncoder.encode("verdate", "UTF-8") + "=" + URLEncoder.encode("" + EventData.getInstance().getStartDate(), "UTF-8");
            // The category number of the field is sent, so the reply only lists matches for that
            // category.
            data += "&" + URLEncoder.encode("catid", "UTF-8") + "=" + URLEncoder.encode("" + category.getCategoryNumber(), "UTF-8");
            // The sport code is looked up in AppConstants.SPORT_CODES by the index of the sport
            // selected in the main frame; an index outside that array throws and ends in the catch
            // block below.
            data += "&" + URLEncoder.encode("system", "UTF-8") + "=" + URLEncoder.encode("" + AppConstants.SPORT_CODES[MainFrame.getInstance().getSelectedSportdart()], "UTF-8");

            // Same endpoint as containsMatch; post sends the body built above before readResponse
            // is called.
            con = new HttpConnection(new URL(AppConstants.getETournamentMatchesUrl()));
            con.post(data);

            // Surrounding whitespace is trimmed before parsing, so a reply padded with blank lines
            // still parses as one JSON object.
            response = con.readResponse().trim();
            con = null;

            new GsonBuilder().setPrettyPrinting().serializeNulls().create();
            JsonParser jsonParser = new JsonParser();
            // getAsJsonObject throws when the reply is valid JSON but not an object, for example a
            // bare array, and that also lands in the catch block.
            JsonObject json = jsonParser.parse(response).getAsJsonObject();

            // An "error" key holding only blanks counts as no error, so processing goes on; any
            // other text is shown to the user, and in that case processMatches is not called at
            // all.
            if (json.has("error") && !(json.get("error").getAsString() == null || json.get("error").getAsString().trim().equals(""))) {
                new MessageDialog("Error getting data from online event: " + json.get("error").getAsString());
            } else {
                // Passes the field category, which matches the catid sent in the request.
                processMatches(json,category);
            }

        } catch (Exception e) {
            // The translated connection-error text is logged on every failure, whether or not a
            // dialog follows.
            MainFrame.getInstance().getLogger().info(Translator.translate("general.error.online.connect"));
            if(showError)
                new MessageDialog("Error getting data from online event: "+e.getMessage());
            con = null;
        }

    }

    /**
     * Applies the online results in json to the callable matches of cat. It needs a positive
     * "rows" count and an "etournament_matches" array; it stops early with a dialog when either
     * the local or the online list is empty. Online entries whose match caller id has no local
     * counterpart are ignored, and matches with no winner are skipped unless they are points-table
     * matches with all scores in. Exceptions from the window and database calls are not caught
     * here.
     */
    public void processMatches(JsonObject json, CategoryInfo cat){
        // "rows" only gates the work; the loop below runs over the real array length, so a rows
        // value that differs from the array size does not change how many entries are read.
        if(json.has("rows") && json.get("rows").getAsInt() > 0){

            // Gson returns null for an absent key, so a reply with positive rows but no
            // "etournament_matches" array throws here; when called from checkOnlineMatches that
            // exception is handled by its catch block.
            JsonArray jsonematches = json.getAsJsonArray("etournament_matches").getAsJsonArray();

            // Local matches keyed by match caller id, the same id the online entries carry in
            // "matchcallerid"; the category number is passed as a string.
            HashMap<Integer, Match> mcbv = MatchCallingDb.getCallableMatchesByCategory("" + cat.getCategoryNumber());

            // Settings are loaded once and changed in place by every draw-mode update below. Each
            // update only fires while the draw mode is zero or negative, so the first processed
            // match in a run fixes it: a scoremode 6 match sets 5, and a later scoremode 16 match
            // sees 5 and leaves it instead of setting 14.
            CompetitionSettings catev = CategoryDao2.getCompetitionSettings(cat.getCategoryNumber());

            // Both counts are logged before the empty check, so the log shows the numbers even
            // when the run stops here.
            logFrame.appendText("E-Tournament Matches found for category " + cat.getCategoryName()+": " + jsonematches.size()+"\n\n");
            logFrame.appendText("Matches CALLED and UNHIDDEN for category " + cat.getCategoryName()+": " + mcbv.size()+"\n\n");

            // Returning here skips the "Process finished" line at the end, so the log then ends
            // with the two counts.
            if(mcbv.size() <= 0 || jsonematches.size() <= 0){
                new MessageDialog("-> No CALLED matches found for " + cat.getCategoryName() + "!\n\n");
                return;
            }

            // Entries are handled in array order; each one builds and closes its own windows, so
            // two entries for the same pool rebuild that pool's table twice.
            for (int i = 0; i < jsonematches.size(); i++) {

                // Each value falls back to 0 or false when its key is missing or cannot be
                // converted. A missing match caller id therefore becomes 0, and that entry is only
                // used if the local map has a match under key 0.
                int matchcallerid = 0;
                int winner = 0;
                boolean hasallscores = false;
                float total_1 = 0;
                float total_2 = 0;
                int scoremode = 0;
                try{
                    // get returns null for an absent key, so the call on null throws; the empty
                    // catch keeps the default and moves on to the next field.
                    matchcallerid = jsonematches.get(i).getAsJsonObject().get("matchcallerid").getAsInt();
                }catch (Exception e){

                }
                try{
                    winner = jsonematches.get(i).getAsJsonObject().get("winner").getAsInt();
                }catch (Exception e){

                }
                try{
                    // A missing or non-boolean flag leaves false, so a points-table match without
                    // a winner is then skipped.
                    hasallscores = jsonematches.get(i).getAsJsonObject().get("hasallscores").getAsBoolean();
                }catch (Exception e){

                }
                try{
                    // Totals are kept as floats for the points tables and cast to int later for
                    // bracket results, which truncates: 2.9 becomes 2.
                    total_1 = jsonematches.get(i).getAsJsonObject().get("total_1").getAsFloat();
                }catch (Exception e){

                }
                try{
                    total_2 = jsonematches.get(i).getAsJsonObject().get("total_2").getAsFloat();
                }catch (Exception e){

                }
                try{
                    // The score mode chooses which points-table branch runs for table type 7 and
                    // whether bracket frames get a "total-total" result.
                    scoremode = jsonematches.get(i).getAsJsonObject().get("scoremode").getAsInt();
                }catch (Exception e){

                }

                if(mcbv.containsKey(matchcallerid)) { // locally called match id = online match id
                    logFrame.appendText("Found matching Match #"+matchcallerid+"\n");
                    // setWinner changes only this Match object from the map; the getWinner checks
                    // that follow read back the online winner, and the method has no call that
                    // writes the Match back to the database.
                    Match mcb = mcbv.get(matchcallerid);
                    mcb.setWinner(winner);
                    // Table type and pool are read once and drive all branches below; the table
                    // types tested below are all different, so a match runs at most one of them.
                    int tabletype = mcb.getTableType();
                    int pool = mcb.getPool();

                    // points tables (type 7) may also be processed without a winner once all scores are in
                    if (mcb.getWinner() <= 0 && (tabletype != 7 || !hasallscores)){
                        // Example: winner 0, table type 7 and hasallscores true passes on to
                        // processing; winner 0 with table type 5 is skipped whatever hasallscores
                        // says.
                        logFrame.appendText("-> Match has NO Winner or NOT All Scores Available -> skipping Match #"+matchcallerid+"\n");
                    } else {
                        // A positive winner is enough for any table type; for a type 7 match
                        // without a winner, all scores must be reported.
                        logFrame.appendText("Match has Winner or All Scores Available -> processing Match #"+matchcallerid+"\n");

                        // scoremodefound records whether one of the specific score-mode branches
                        // below ran; if none did, the fallback at the end of this block writes
                        // total_1 as a single row.
                        if(tabletype == 7){
                            boolean scoremodefound = false;

                            // Before writing, the category draw mode is set from the score mode
                            // when it is still zero or negative: mode 0 sets 6, mode 2 sets 5,
                            // mode 4 sets 6.
                            if(scoremode == 0 || scoremode == 2 || scoremode == 4){ // set scores
                                scoremodefound = true;
                                if(scoremode == 0 && (catev.getDrawMode() < 0 || catev.getDrawMode() == 0)){
                                    catev.setDrawMode(6);
                                    CategoryDao2.updateCompetitionSettings(catev);
                                }
                                if((scoremode == 2 || scoremode == 23 || scoremode == 24) && (catev.getDrawMode() < 0 || catev.getDrawMode() == 0)){
                                    catev.setDrawMode(5);
                                    CategoryDao2.updateCompetitionSettings(catev);
                                }
                                if(scoremode == 4 && (catev.getDrawMode() < 0 || catev.getDrawMode() == 0)){
                                    catev.setDrawMode(6);
                                    CategoryDao2.updateCompetitionSettings(catev);
                                }

                                // Seven set scores of the first competitor; any set the server
                                // does not send stays 0.
                                float score1_1 = 0;
                                float score1_2 = 0;
                                float score1_3 = 0;
                                float score1_4 = 0;
                                float score1_5 = 0;
                                float score1_6 = 0;
                                float score1_7 = 0;

                                // get set score points
                                try{
                                    // Each key is read in its own try block, so one missing or
                                    // non-numeric score leaves only that score at 0 and the others
                                    // are still read.
                                    score1_1 = jsonematches.get(i).getAsJsonObject().get("score1_1").getAsFloat();
                                }catch (Exception e){

                                }
                                try{
                                    score1_2 = jsonematches.get(i).getAsJsonObject().get("score1_2").getAsFloat();
                                }catch (Exception e){

                                }
                                try{
                                    score1_3 = jsonematches.get(i).getAsJsonObject().get("score1_3").getAsFloat();
                                }catch (Exception e){

                                }
                                try{
                                    score1_4 = jsonematches.get(i).getAsJsonObject().get("score1_4").getAsFloat();
                                }catch (Exception e){

                                }
                                try{
                                    score1_5 = jsonematches.get(i).getAsJsonObject().get("score1_5").getAsFloat();
                                }catch (Exception e){

                                }
                                try{
                                    score1_6 = jsonematches.get(i).getAsJsonObject().get("score1_6").getAsFloat();
                                }catch (Exception e){

                                }
                                try{
                                    score1_7 = jsonematches.get(i).getAsJsonObject().get("score1_7").getAsFloat();
                                }catch (Exception e){

                                }

                                // A group points panel is built for the match's pool, using the
                                // current draw option and the event's point list, and made visible
                                // before names are read from it.
                                ScoreTablePanel pointtable = DrawFactory.buildGroupPool(cat, ""+pool, DrawOptionFormatter.currentDrawOption(), PointListDb.getPointList(cat, EventData.getInstance().getNumber()));
                                pointtable.setVisible(true);
                                // The match's old field position is used as a one-based row:
                                // position 3 reads the name at index 2.
                                String name = pointtable.getNameAt(mcb.getFieldPosOld() - 1);

                                // Each row holds a set label as a string and that set's score; all
                                // seven rows are written, including sets left at 0, unlike the
                                // referee-style branches below, which drop slots 4 to 7 when their
                                // first score is not positive.
                                Vector<Vector<Object>> rowdata = new Vector<Vector<Object>>();
                                Vector<Object> vscore1 = new Vector<Object>();
                                vscore1.add("1");
                                vscore1.add(score1_1);
                                rowdata.add(vscore1);
                                Vector<Object> vscore2 = new Vector<Object>();
                                vscore2.add("2");
                                vscore2.add(score1_2);
                                rowdata.add(vscore2);
                                Vector<Object> vscore3 = new Vector<Object>();
                                vscore3.add("3");
                                vscore3.add(score1_3);
                                rowdata.add(vscore3);
                                Vector<Object> vscore4 = new Vector<Object>();
                                vscore4.add("4");
                                vscore4.add(score1_4);
                                rowdata.add(vscore4);
                                Vector<Object> vscore5 = new Vector<Object>();
                                vscore5.add("5");
                                vscore5.add(score1_5);
                                rowdata.add(vscore5);
                                Vector<Object> vscore6 = new Vector<Object>();
                                vscore6.add("6");
                                vscore6.add(score1_6);
                                rowdata.add(vscore6);
                                Vector<Object> vscore7 = new Vector<Object>();
                                vscore7.add("7");
                                vscore7.add(score1_7);
                                rowdata.add(vscore7);

                                pointtable.applyResult(name, rowdata, ""); // write points table

                                // The panel is closed right after writing, so every match builds
                                // and closes its own group panel.
                                pointtable.exitWindow();
                            }
                            // Only total_1 is written, as a single row labelled "1"; total_2 is
                            // not used by this branch, and the draw mode is set to 5 if it is
                            // still unset.
                            if(scoremode == 6){ // points table only
                                scoremodefound = true;

                                if(catev.getDrawMode() < 0 || catev.getDrawMode() == 0){
                                    catev.setDrawMode(5);
                                    CategoryDao2.updateCompetitionSettings(catev);
                                }

                                ScoreTablePanel pointtable = DrawFactory.buildGroupPool(cat, ""+pool, DrawOptionFormatter.currentDrawOption(), PointListDb.getPointList(cat, EventData.getInstance().getNumber()));
                                pointtable.setVisible(true);
                                String name = pointtable.getNameAt(mcb.getFieldPosOld() - 1);
                                Vector<Vector<Object>> rowdata = new Vector<Vector<Object>>();
                                Vector<Object> vscore1 = new Vector<Object>();
                                vscore1.add("1");
                                vscore1.add(total_1);
                                rowdata.add(vscore1);
                                pointtable.applyResult(name, rowdata, ""); // write points table
                                pointtable.exitWindow();

                            }
                            // Does the same as the mode 6 branch: draw mode 5 if unset and one row
                            // with total_1.
                            if(scoremode == 8){ // points table only
                                scoremodefound = true;

                                if(catev.getDrawMode() < 0 || catev.getDrawMode() == 0){
                                    catev.setDrawMode(5);
                                    CategoryDao2.updateCompetitionSettings(catev);
                                }

                                ScoreTablePanel pointtable = DrawFactory.buildGroupPool(cat, ""+pool, DrawOptionFormatter.currentDrawOption(), PointListDb.getPointList(cat, EventData.getInstance().getNumber()));
                                pointtable.setVisible(true);
                                String name = pointtable.getNameAt(mcb.getFieldPosOld() - 1);
                                Vector<Vector<Object>> rowdata = new Vector<Vector<Object>>();
                                Vector<Object> vscore1 = new Vector<Object>();
                                vscore1.add("1");
                                vscore1.add(total_1);
                                rowdata.add(vscore1);
                                pointtable.applyResult(name, rowdata, ""); // write points table
                                pointtable.exitWindow();

                            }
                            // A knockout points panel is filled here, and a still-unset draw mode
                            // becomes 14 for both modes 16 and 17.
                            if(scoremode == 16 || scoremode == 17){ // points table
                                scoremodefound = true;

                                if(catev.getDrawMode() < 0 || catev.getDrawMode() == 0) {
                                    catev.setDrawMode(14);
                                    CategoryDao2.updateCompetitionSettings(catev);
                                }

                                // Two groups of seven values: score1_1 to score1_7 and score1_11
                                // to score1_17, paired per slot as score1_n with score1_(10+n).
                                float score1_1 = 0;
                                float score1_2 = 0;
                                float score1_3 = 0;
                                float score1_4 = 0;
                                float score1_5 = 0;
                                float score1_6 = 0;
                                float score1_7 = 0;
                                float score1_11 = 0;
                                float score1_12 = 0;
                                float score1_13 = 0;
                                float score1_14 = 0;
                                float score1_15 = 0;
                                float score1_16 = 0;
                                float score1_17 = 0;

                                // get set score points
                                try{
                                    // Same per-key pattern as above: a missing score stays 0
                                    // without stopping the others.
                                    score1_1 = jsonematches.get(i).getAsJsonObject().get("score1_1").getAsFloat();
                                }catch (Exception e){

                                }
                                try{
                                    score1_2 = jsonematches.get(i).getAsJsonObject().get("score1_2").getAsFloat();
                                }catch (Exception e){

                                }
                                try{
                                    score1_3 = jsonematches.get(i).getAsJsonObject().get("score1_3").getAsFloat();
                                }catch (Exception e){

                                }
                                try{
                                    score1_4 = jsonematches.get(i).getAsJsonObject().get("score1_4").getAsFloat();
                                }catch (Exception e){

                                }
                                try{
                                    score1_5 = jsonematches.get(i).getAsJsonObject().get("score1_5").getAsFloat();
                                }catch (Exception e){

                                }
                                try{
                                    score1_6 = jsonematches.get(i).getAsJsonObject().get("score1_6").getAsFloat();
                                }catch (Exception e){

                                }
                                try{
                                    score1_7 = jsonematches.get(i).getAsJsonObject().get("score1_7").getAsFloat();
                                }catch (Exception e){

                                }
                                try{
                                    score1_11 = jsonematches.get(i).getAsJsonObject().get("score1_11").getAsFloat();
                                }catch (Exception e){

                                }
                                try{
                                    score1_12 = jsonematches.get(i).getAsJsonObject().get("score1_12").getAsFloat();
                                }catch (Exception e){

                                }
                                try{
                                    score1_13 = jsonematches.get(i).getAsJsonObject().get("score1_13").getAsFloat();
                                }catch (Exception e){

                                }
                                try{
                                    score1_14 = jsonematches.get(i).getAsJsonObject().get("score1_14").getAsFloat();
                                }catch (Exception e){

                                }
                                try{
                                    score1_15 = jsonematches.get(i).getAsJsonObject().get("score1_15").getAsFloat();
                                }catch (Exception e){

                                }
                                try{
                                    score1_16 = jsonematches.get(i).getAsJsonObject().get("score1_16").getAsFloat();
                                }catch (Exception e){

                                }
                                try{
                                    score1_17 = jsonematches.get(i).getAsJsonObject().get("score1_17").getAsFloat();
                                }catch (Exception e){

                                }

                                // Unlike the group panel above, this knockout panel writes through
                                // its result list rather than through applyResult.
                                PointsDrawPanel pointtable = DrawFactory.buildKnockoutPool(cat, ""+pool, DrawOptionFormatter.currentDrawOption(), PointListDb.getPointList(cat, EventData.getInstance().getNumber()));
                                pointtable.setVisible(true);
                                // Same one-based field position rule: the name at position minus
                                // one.
                                String name = pointtable.getNameAt(mcb.getFieldPosOld() - 1);

                                // The result list gets the competitor's name before reset, and
                                // reset runs before any scores are recorded, so this match's
                                // scores are the only ones added in this pass.
                                pointtable.getResultList().setName(name);
                                pointtable.getResultList().reset();

                                pointtable.getResultList().recordScores(1,score1_1,score1_11); // write individual match results into list (position inside pool)
                                pointtable.getResultList().recordScores(2,score1_2,score1_12);
                                pointtable.getResultList().recordScores(3,score1_3,score1_13);
                                // Slots 1 to 3 are always recorded, even as zeros; slots 4 to 7
                                // only when the first score of that slot is positive, so score1_4
                                // = 0 with score1_14 = 8.5 records nothing for slot 4.
                                if(score1_4 > 0){
                                    pointtable.getResultList().recordScores(4,score1_4,score1_14);
                                }
                                if(score1_5 > 0){
                                    pointtable.getResultList().recordScores(5,score1_5,score1_15);
                                }
                                if(score1_6 > 0){
                                    pointtable.getResultList().recordScores(6,score1_6,score1_16);
                                }
                                if(score1_7 > 0){
                                    pointtable.getResultList().recordScores(7,score1_7,score1_17);
                                }

                                // The table is refreshed, then the result submitted, and only then
                                // is the panel closed with closeWindow2.
                                pointtable.getResultList().refreshTable();
                                pointtable.getResultList().submitResult();

                                pointtable.closeWindow2();
                            }

                            // Modes 10 to 12 set a still-unset draw mode to 27 and modes 13 to 15
                            // set it to 28; both choices sit under a single check, so the settings
                            // are written once.
                            if(scoremode == 10 || scoremode == 11 || scoremode == 12 || scoremode == 13 || scoremode == 14 || scoremode == 15){ // points table
                                scoremodefound = true;

                                if(catev.getDrawMode() < 0 || catev.getDrawMode() == 0) {
                                    if(scoremode == 10 || scoremode == 11 || scoremode == 12){
                                        catev.setDrawMode(27);
                                    }
                                    if(scoremode == 13 || scoremode == 14 || scoremode == 15){
                                        catev.setDrawMode(28);
                                    }
                                    CategoryDao2.updateCompetitionSettings(catev);
                                }

                                // Four groups of seven values; slot n takes score1_n,
                                // score1_(10+n), score1_(20+n) and score1_(30+n), so slot 2 uses
                                // score1_2, score1_12, score1_22 and score1_32.
                                float score1_1 = 0;
                                float score1_2 = 0;
                                float score1_3 = 0;
                                float score1_4 = 0;
                                float score1_5 = 0;
                                float score1_6 = 0;
                                float score1_7 = 0;
                                float score1_11 = 0;
                                float score1_12 = 0;
                                float score1_13 = 0;
                                float score1_14 = 0;
                                float score1_15 = 0;
                                float score1_16 = 0;
                                float score1_17 = 0;

                                // get set score points
                                try{
                                    // Every score key is read on its own; a missing one stays 0.
                                    score1_1 = jsonematches.get(i).getAsJsonObject().get("score1_1").getAsFloat();
                                }catch (Exception e){

                                }
                                try{
                                    score1_2 = jsonematches.get(i).getAsJsonObject().get("score1_2").getAsFloat();
                                }catch (Exception e){

                                }
                                try{
                                    score1_3 = jsonematches.get(i).getAsJsonObject().get("score1_3").getAsFloat();
                                }catch (Exception e){

                                }
                                try{
                                    score1_4 = jsonematches.get(i).getAsJsonObject().get("score1_4").getAsFloat();
                                }catch (Exception e){

                                }
                                try{
                                    score1_5 = jsonematches.get(i).getAsJsonObject().get("score1_5").getAsFloat();
                                }catch (Exception e){

                                }
                                try{
                                    score1_6 = jsonematches.get(i).getAsJsonObject().get("score1_6").getAsFloat();
                                }catch (Exception e){

                                }
                                try{
                                    score1_7 = jsonematches.get(i).getAsJsonObject().get("score1_7").getAsFloat();
                                }catch (Exception e){

                                }

                                try{
                                    score1_11 = jsonematches.get(i).getAsJsonObject().get("score1_11").getAsFloat();
                                }catch (Exception e){

                                }
                                try{
                                    score1_12 = jsonematches.get(i).getAsJsonObject().get("score1_12").getAsFloat();
                                }catch (Exception e){

                                }
                                try{
                                    score1_13 = jsonematches.get(i).getAsJsonObject().get("score1_13").getAsFloat();
                                }catch (Exception e){

                                }
                                try{
                                    score1_14 = jsonematches.get(i).getAsJsonObject().get("score1_14").getAsFloat();
                                }catch (Exception e){

                                }
                                try{
                                    score1_15 = jsonematches.get(i).getAsJsonObject().get("score1_15").getAsFloat();
                                }catch (Exception e){

                                }
                                try{
                                    score1_16 = jsonematches.get(i).getAsJsonObject().get("score1_16").getAsFloat();
                                }catch (Exception e){

                                }
                                try{
                                    score1_17 = jsonematches.get(i).getAsJsonObject().get("score1_17").getAsFloat();
                                }catch (Exception e){

                                }

                                // Third and fourth value groups, the 20s and the 30s, read the
                                // same way as the first two.
                                float score1_21 = 0;
                                float score1_22 = 0;
                                float score1_23 = 0;
                                float score1_24 = 0;
                                float score1_25 = 0;
                                float score1_26 = 0;
                                float score1_27 = 0;
                                float score1_31 = 0;
                                float score1_32 = 0;
                                float score1_33 = 0;
                                float score1_34 = 0;
                                float score1_35 = 0;
                                float score1_36 = 0;
                                float score1_37 = 0;

                                try{
                                    score1_21 = jsonematches.get(i).getAsJsonObject().get("score1_21").getAsFloat();
                                }catch (Exception e){

                                }
                                try{
                                    score1_22 = jsonematches.get(i).getAsJsonObject().get("score1_22").getAsFloat();
                                }catch (Exception e){

                                }
                                try{
                                    score1_23 = jsonematches.get(i).getAsJsonObject().get("score1_23").getAsFloat();
                                }catch (Exception e){

                                }
                                try{
                                    score1_24 = jsonematches.get(i).getAsJsonObject().get("score1_24").getAsFloat();
                                }catch (Exception e){

                                }
                                try{
                                    score1_25 = jsonematches.get(i).getAsJsonObject().get("score1_25").getAsFloat();
                                }catch (Exception e){

                                }
                                try{
                                    score1_26 = jsonematches.get(i).getAsJsonObject().get("score1_26").getAsFloat();
                                }catch (Exception e){

                                }
                                try{
                                    score1_27 = jsonematches.get(i).getAsJsonObject().get("score1_27").getAsFloat();
                                }catch (Exception e){

                                }
                                try{
                                    score1_31 = jsonematches.get(i).getAsJsonObject().get("score1_31").getAsFloat();
                                }catch (Exception e){

                                }
                                try{
                                    score1_32 = jsonematches.get(i).getAsJsonObject().get("score1_32").getAsFloat();
                                }catch (Exception e){

                                }
                                try{
                                    score1_33 = jsonematches.get(i).getAsJsonObject().get("score1_33").getAsFloat();
                                }catch (Exception e){

                                }
                                try{
                                    score1_34 = jsonematches.get(i).getAsJsonObject().get("score1_34").getAsFloat();
                                }catch (Exception e){

                                }
                                try{
                                    score1_35 = jsonematches.get(i).getAsJsonObject().get("score1_35").getAsFloat();
                                }catch (Exception e){

                                }
                                try{
                                    score1_36 = jsonematches.get(i).getAsJsonObject().get("score1_36").getAsFloat();
                                }catch (Exception e){

                                }
                                try{
                                    score1_37 = jsonematches.get(i).getAsJsonObject().get("score1_37").getAsFloat();
                                }catch (Exception e){

                                }

                                // A ladder points panel is built for the pool and filled through
                                // its result list, one addReferee call per slot.
                                PointsDrawPanel2 pointtable = DrawFactory.buildLadderPool(cat, ""+pool, DrawOptionFormatter.currentDrawOption(), PointListDb.getPointList(cat, EventData.getInstance().getNumber()));
                                pointtable.setVisible(true);
                                // One-based field position again: position 5 reads the name at
                                // index 4.
                                String name = pointtable.getNameAt(mcb.getFieldPosOld() - 1);

                                pointtable.getResultList().setName(name);
                                // The name is set first, then the scores are cleared before the
                                // referee rows are added.
                                pointtable.getResultList().resetScores();

                                // Slots 1 to 3 are always added, so a match with only three
                                // reported slots still gives three rows, possibly of zeros.
                                pointtable.getResultList().addReferee(1,score1_1,score1_11,score1_21,score1_31); // write individual match results into list (position inside pool)
                                pointtable.getResultList().addReferee(2,score1_2,score1_12,score1_22,score1_32);
                                pointtable.getResultList().addReferee(3,score1_3,score1_13,score1_23,score1_33);
                                // Slot 4 is added only when score1_4 is positive; its other three
                                // values are ignored if that first one is 0, and slots 5 to 7
                                // follow the same rule.
                                if(score1_4 > 0){
                                    pointtable.getResultList().addReferee(4,score1_4,score1_14,score1_24,score1_34);
                                }
                                if(score1_5 > 0){
                                    pointtable.getResultList().addReferee(5,score1_5,score1_15,score1_25,score1_35);
                                }
                                if(score1_6 > 0){
                                    pointtable.getResultList().addReferee(6,score1_6,score1_16,score1_26,score1_36);
                                }
                                if(score1_7 > 0){
                                    pointtable.getResultList().addReferee(7,score1_7,score1_17,score1_27,score1_37);
                                }

                                // Refresh, then publish, then close; this panel uses closeWindow,
                                // while the knockout panel above uses closeWindow2.
                                pointtable.getResultList().refreshTable();
                                pointtable.getResultList().publishScores();

                                pointtable.closeWindow();
                            }

                            // Fallback for modes 22 to 27 and for any mode no branch above
                            // claimed. For example scoremode 5 leaves scoremodefound false and
                            // lands here, and so does an unknown mode such as 30; a still-unset
                            // draw mode becomes 5.
                            if(scoremode == 22 || scoremode == 23 || scoremode == 24 || scoremode == 25 || scoremode == 26 || scoremode == 27 || scoremodefound == false){
                                if(catev.getDrawMode() < 0 || catev.getDrawMode() == 0){
                                    catev.setDrawMode(5);
                                    CategoryDao2.updateCompetitionSettings(catev);
                                }
                                // Same single-row write as modes 6 and 8: one row labelled "1"
                                // with total_1, then the panel is closed.
                                ScoreTablePanel pointtable = DrawFactory.buildGroupPool(cat, ""+pool, DrawOptionFormatter.currentDrawOption(), PointListDb.getPointList(cat, EventData.getInstance().getNumber()));
                                pointtable.setVisible(true);
                                String name = pointtable.getNameAt(mcb.getFieldPosOld() - 1);
                                Vector<Vector<Object>> rowdata = new Vector<Vector<Object>>();
                                Vector<Object> vscore1 = new Vector<Object>();
                                vscore1.add("1");
                                vscore1.add(total_1);
                                rowdata.add(vscore1);
                                pointtable.applyResult(name, rowdata, ""); // write points table
                                pointtable.exitWindow();
                            }

                        }

                        // Only set-based score modes (1, 3, 5, 7, 9) show a result on the brackets.

                        if(tabletype == 6){ // repechage
                            // Consolation pool ids for the category in this event. The first id is
                            // used unless there are at least two ids and the match pool is above
                            // 1: pool 2 with ids [A, B] loads B, pool 1 loads A. get(0) throws
                            // IndexOutOfBoundsException on an empty list, and that exception
                            // leaves processMatches.
                            ArrayList<Long> trostids = ConsolationPoolDao.getConsolationPoolIds(cat, EventData.getInstance().getNumber());
                            Long id = trostids.get(0);
                            if(trostids.size() > 1 && pool > 1){
                                id = trostids.get(1);
                            }
                            // The loaded frame is only written to when its title matches this
                            // category's repechage title, so a frame for another category or draw
                            // is left untouched.
                            ScrollDesktopFrame frame = RepechageLoader.loadFrame(""+id, DrawOptionFormatter.currentDrawOption(), false);
                            if(frame.getTitle().equals(Translator.translate("draw.repecharge") + " - " + cat.getCategoryName())) {
                                if (frame instanceof RepechageFrame) {
                                    // Two coordinates per match: the first from field position
                                    // minus one, the second from the field position itself, both
                                    // in the match's pool.
                                    int[] akacoordinates = ((RepechageFrame) frame).getDrawPanel().getPartnerCoords(mcb.getFieldPosOld() - 1, mcb.getPool());
                                    int[] aocoordinates = ((RepechageFrame) frame).getDrawPanel().getPartnerCoords(mcb.getFieldPosOld(), mcb.getPool());
                                    // A field position of 0 instead takes both entries from
                                    // position 0, the first from pool 2 and the second from pool
                                    // 1.
                                    if (mcb.getFieldPosOld() == 0) {
                                        akacoordinates = ((RepechageFrame) frame).getDrawPanel().getPartnerCoords(mcb.getFieldPosOld(), 2);
                                        aocoordinates = ((RepechageFrame) frame).getDrawPanel().getPartnerCoords(mcb.getFieldPosOld(), 1);
                                    }

                                    // Result text is "total_1-total_2" with each total truncated
                                    // to int, so 3.0 and 1.0 give "3-1"; every other mode clears
                                    // the result, so no points are drawn but the winner is still
                                    // marked below.
                                    if (scoremode == 1 || scoremode == 3 || scoremode == 5 || scoremode == 7 || scoremode == 9) {
                                        mcb.setResult((int)total_1 + "-" + (int)total_2);
                                    } else {
                                        mcb.setResult("");
                                    }

                                    // The dash must come after the first character, so a negative
                                    // first total such as "-1-2" (dash at index 0) draws no
                                    // points.
                                    if (mcb.getResult() != null && !mcb.getResult().equals("") && mcb.getResult().indexOf("-") > 0) {
                                        int akapoints = 0;
                                        int aopoints = 0;
                                        try {
                                            // "3-1" splits into 3 and 1; if either part does not
                                            // parse, the catch keeps the 0 defaults and the points
                                            // are still drawn.
                                            akapoints = Integer.parseInt(mcb.getResult().split("-")[0]);
                                            aopoints = Integer.parseInt(mcb.getResult().split("-")[1]);
                                        } catch (NumberFormatException nfe) {}

                                        ((RepechageFrame) frame).getDrawPanel().setPoints(akacoordinates[0], akacoordinates[1], aocoordinates[0], aocoordinates[1], akapoints, aopoints);
                                    }

                                    // Winner 1 marks the first coordinate, winner 2 the second;
                                    // any other value marks neither.
                                    if (mcb.getWinner() == 1) {
                                        ((RepechageFrame) frame).getDrawPanel().setWinner(akacoordinates[0], akacoordinates[1], 0, 0);
                                    }
                                    if (mcb.getWinner() == 2) {
                                        ((RepechageFrame) frame).getDrawPanel().setWinner(aocoordinates[0], aocoordinates[1], 0, 0);
                                    }

                                    ((RepechageFrame) frame).repaint();
                                }
                            }
                        }

                        // Only the first pool sheet is loaded, and its title must end in " 1/1"
                        // for this category, so frames for other sheets are never updated by this
                        // branch.
                        if(tabletype == 3 || tabletype == 4){ // poolwinner
                            ScrollDesktopFrame frame = PoolSheetLoader.loadFirstPoolSheet(cat.getCategoryName(), DrawOptionFormatter.currentDrawOption(), false);
                            if(frame.getTitle().equals(Translator.translate("poolwinner.head") + " - " + cat.getCategoryName() + " 1/1")) {
                                if (frame instanceof PoolWinnerWindow2) {
                                    // This window type offsets positions by 32: field position 40
                                    // uses 40 + 1 - 32 = 9 for the first coordinate and 40 - 32 =
                                    // 8 for the second.
                                    int[] akacoordinates = ((PoolWinnerWindow2) frame).getPanel().getPartnerCoords(mcb.getFieldPosOld() + 1 - 32);
                                    int[] aocoordinates = ((PoolWinnerWindow2) frame).getPanel().getPartnerCoords(mcb.getFieldPosOld() - 32);

                                    // Same result rule as the repechage branch: only modes 1, 3,
                                    // 5, 7 and 9 put "total_1-total_2" on the match.
                                    if (scoremode == 1 || scoremode == 3 || scoremode == 5 || scoremode == 7 || scoremode == 9) {
                                        mcb.setResult((int)total_1 + "-" + (int)total_2);
                                    } else {
                                        mcb.setResult("");
                                    }

                                    // Points are drawn only for a result with a dash after its
                                    // first character; on a parse failure both points stay 0.
                                    if (mcb.getResult() != null && !mcb.getResult().equals("") && mcb.getResult().indexOf("-") > 0) {
                                        int akapoints = 0;
                                        int aopoints = 0;
                                        try {
                                            akapoints = Integer.parseInt(mcb.getResult().split("-")[0]);
                                            aopoints = Integer.parseInt(mcb.getResult().split("-")[1]);
                                        } catch (NumberFormatException nfe) {}

                                        ((PoolWinnerWindow2) frame).getPanel().setPoints(akacoordinates[0], akacoordinates[1], aocoordinates[0], aocoordinates[1], akapoints, aopoints);
                                    }
                                    // Winner 1 or 2 picks which coordinate is marked; other values
                                    // leave the sheet without a winner mark.
                                    if (mcb.getWinner() == 1) {
                                        ((PoolWinnerWindow2) frame).getPanel().setWinner(akacoordinates[0], akacoordinates[1], 0, 0);
                                    }
                                    if (mcb.getWinner() == 2) {
                                        ((PoolWinnerWindow2) frame).getPanel().setWinner(aocoordinates[0], aocoordinates[1], 0, 0);
                                    }
                                    ((PoolWinnerWindow2) frame).repaint();
                                }
                                // Checked on its own after the check above; this frame type uses
                                // the field position without the 32 offset, so position 8 uses 9
                                // for the first coordinate and 8 for the second.
                                if (frame instanceof PoolWinnerFrame) {
                                    int[] akacoordinates = ((PoolWinnerFrame) frame).getDrawPanel().getPartnerCoords(mcb.getFieldPosOld() + 1);
                                    int[] aocoordinates = ((PoolWinnerFrame) frame).getDrawPanel().getPartnerCoords(mcb.getFieldPosOld());

                                    // The same five score modes set the result here, so both
                                    // window types show the same text for the same match.
                                    if (scoremode == 1 || scoremode == 3 || scoremode == 5 || scoremode == 7 || scoremode == 9) {
                                        mcb.setResult((int)total_1 + "-" + (int)total_2);
                                    } else {
                                        mcb.setResult("");
                                    }

                                    // Same parse rule as above: "4-2" draws 4 and 2, and an
                                    // unparsable part leaves 0.
                                    if (mcb.getResult() != null && !mcb.getResult().equals("") && mcb.getResult().indexOf("-") > 0) {
                                        int akapoints = 0;
                                        int aopoints = 0;
                                        try {
                                            akapoints = Integer.parseInt(mcb.getResult().split("-")[0]);
                                            aopoints = Integer.parseInt(mcb.getResult().split("-")[1]);
                                        } catch (NumberFormatException nfe) {}

                                        ((PoolWinnerFrame) frame).getDrawPanel().setPoints(akacoordinates[0], akacoordinates[1], aocoordinates[0], aocoordinates[1], akapoints, aopoints);
                                    }
                                    // Marks the first coordinate for winner 1 and the second for
                                    // winner 2.
                                    if (mcb.getWinner() == 1) {
                                        ((PoolWinnerFrame) frame).getDrawPanel().setWinner(akacoordinates[0], akacoordinates[1], 0, 0);
                                    }
                                    if (mcb.getWinner() == 2) {
                                        ((PoolWinnerFrame) frame).getDrawPanel().setWinner(aocoordinates[0], aocoordinates[1], 0, 0);
                                    }
                                    ((PoolWinnerFrame) frame).repaint();
                                }
                            }
                        }

                        // The pool count is queried so the table opened is the one for this
                        // match's pool out of all pools of the category.
                        if(tabletype == 0 || tabletype == 1){ // drawing playoffs
                            int countPool = ResultQueries2.countPools(cat, EventData.getInstance().getNumber());
                            ScrollDesktopFrame frame = DrawTableLoader.createPoolTable(cat.getCategoryName(), DrawOptionFormatter.currentDrawOption(), false, ""+pool, countPool);
                            // The frame is only used when its title ends in "pool/count" for this
                            // category; with pool 2 of 3 pools it must end in " 2/3".
                            if(frame.getTitle().equals(Translator.translate("draw.write") + " - " + cat.getCategoryName() + " " + pool + "/" + countPool)) {
                                if (frame instanceof DrawFrame) {
                                    // Like the pool-winner window, this frame type subtracts 32:
                                    // field position 33 gives 2 for the first coordinate and 1 for
                                    // the second.
                                    int[] akacoordinates = ((DrawFrame) frame).getDrawPanel().getPartnerCoords(mcb.getFieldPosOld() + 1 - 32);
                                    int[] aocoordinates = ((DrawFrame) frame).getDrawPanel().getPartnerCoords(mcb.getFieldPosOld() - 32);

                                    // Modes 1, 3, 5, 7 and 9 give a truncated "total_1-total_2";
                                    // 2.5 and 0.0 become "2-0".
                                    if (scoremode == 1 || scoremode == 3 || scoremode == 5 || scoremode == 7 || scoremode == 9) {
                                        mcb.setResult((int)total_1 + "-" + (int)total_2);
                                    } else {
                                        mcb.setResult("");
                                    }

                                    // Needs a dash after the first character before anything is
                                    // drawn; a parse failure keeps both points at 0.
                                    if (mcb.getResult() != null && !mcb.getResult().equals("") && mcb.getResult().indexOf("-") > 0) {
                                        int akapoints = 0;
                                        int aopoints = 0;
                                        try {
                                            akapoints = Integer.parseInt(mcb.getResult().split("-")[0]);
                                            aopoints = Integer.parseInt(mcb.getResult().split("-")[1]);
                                        } catch (NumberFormatException nfe) {}

                                        ((DrawFrame) frame).getDrawPanel().setPoints(akacoordinates[0], akacoordinates[1], aocoordinates[0], aocoordinates[1], akapoints, aopoints);
                                    }

                                    // the winner is set even when no score is shown
                                    if (mcb.getWinner() == 1) {
                                        ((DrawFrame) frame).getDrawPanel().setWinner(akacoordinates[0], akacoordinates[1], 0, 0);
                                    }
                                    // Winner 2 marks the second coordinate; winner 1 was handled
                                    // just above.
                                    if (mcb.getWinner() == 2) {
                                        ((DrawFrame) frame).getDrawPanel().setWinner(aocoordinates[0], aocoordinates[1], 0, 0);
                                    }

                                    ((DrawFrame) frame).repaint();
                                }
                                // Tested separately from the frame type above; this one uses the
                                // field position as is, so position 4 gives 5 for the first
                                // coordinate and 4 for the second.
                                if (frame instanceof DrawWriteFrame) {
                                    int[] akacoordinates = ((DrawWriteFrame) frame).getDrawPanel().getPartnerCoords(mcb.getFieldPosOld() + 1);
                                    int[] aocoordinates = ((DrawWriteFrame) frame).getDrawPanel().getPartnerCoords(mcb.getFieldPosOld());

                                    // Same result text rule as the other frames, so the Match
                                    // result does not depend on which frame type was loaded.
                                    if (scoremode == 1 || scoremode == 3 || scoremode == 5 || scoremode == 7 || scoremode == 9) {
                                        mcb.setResult((int)total_1 + "-" + (int)total_2);
                                    } else {
                                        mcb.setResult("");
                                    }

                                    // Points are drawn only for a result of the form "n-m" with n
                                    // written first; a parse failure keeps both at 0.
                                    if (mcb.getResult() != null && !mcb.getResult().equals("") && mcb.getResult().indexOf("-") > 0) {
                                        int akapoints = 0;
                                        int aopoints = 0;
                                        try {
                                            akapoints = Integer.parseInt(mcb.getResult().split("-")[0]);
                                            aopoints = Integer.parseInt(mcb.getResult().split("-")[1]);
                                        } catch (NumberFormatException nfe) {}

                                        ((DrawWriteFrame) frame).getDrawPanel().setPoints(akacoordinates[0], akacoordinates[1], aocoordinates[0], aocoordinates[1], akapoints, aopoints);
                                    }

                                    // the winner is set even when no score is shown
                                    if (mcb.getWinner() == 1) {
                                        ((DrawWriteFrame) frame).getDrawPanel().setWinner(akacoordinates[0], akacoordinates[1], 0, 0);
                                    }
                                    // Winner 2 marks the second coordinate; winner 1 was handled
                                    // just above.
                                    if (mcb.getWinner() == 2) {
                                        ((DrawWriteFrame) frame).getDrawPanel().setWinner(aocoordinates[0], aocoordinates[1], 0, 0);
                                    }

                                    ((DrawWriteFrame) frame).repaint();
                                }
                            }
                        }

                        // The pool count is the size of the category's double-elimination pool
                        // list for this event.
                        if(tabletype == 5){ // drawing brackets
                            int countPool = DoubleEliminationDao.getPools(cat, EventData.getInstance().getNumber()).size();
                            // Unlike the other frame branches there is no title check here; any
                            // returned frame of the double-elimination window type is written to.
                            ScrollDesktopFrame frame = BracketBuilder.showBracket(cat.getCategoryName(), DrawOptionFormatter.currentDrawOption(), false, ""+pool, countPool);
                            if (frame instanceof DoubleEliminationWindow) {
                                // Uses the field position without an offset: position 6 gives 7
                                // for the first coordinate and 6 for the second.
                                int[] akacoordinates = ((DoubleEliminationWindow) frame).getDrawPanel().getPartnerCoordinates(mcb.getFieldPosOld() + 1);
                                int[] aocoordinates = ((DoubleEliminationWindow) frame).getDrawPanel().getPartnerCoordinates(mcb.getFieldPosOld());

                                // Modes 1, 3, 5, 7 and 9 store "total_1-total_2" with truncated
                                // totals; all other modes clear the result text.
                                if (scoremode == 1 || scoremode == 3 || scoremode == 5 || scoremode == 7 || scoremode == 9) {
                                    mcb.setResult((int)total_1 + "-" + (int)total_2);
                                } else {
                                    mcb.setResult("");
                                }

                                // Points are drawn only when a dash follows at least one
                                // character; an unparsable part leaves 0.
                                if (mcb.getResult() != null && !mcb.getResult().equals("") && mcb.getResult().indexOf("-") > 0) {
                                    int akapoints = 0;
                                    int aopoints = 0;
                                    try {
                                        akapoints = Integer.parseInt(mcb.getResult().split("-")[0]);
                                        aopoints = Integer.parseInt(mcb.getResult().split("-")[1]);
                                    } catch (NumberFormatException nfe) {}

                                    ((DoubleEliminationWindow) frame).getDrawPanel().setPoints(akacoordinates[0], akacoordinates[1], aocoordinates[0], aocoordinates[1], akapoints, aopoints);
                                }
                                // Winner 1 or 2 marks the matching coordinate, and the window is
                                // then refreshed rather than repainted.
                                if (mcb.getWinner() == 1) {
                                    ((DoubleEliminationWindow) frame).getDrawPanel().setWinner(akacoordinates[0], akacoordinates[1], 0, 0);
                                }
                                // Winner 2 marks the second coordinate; winner 1 was handled just
                                // above.
                                if (mcb.getWinner() == 2) {
                                    ((DoubleEliminationWindow) frame).getDrawPanel().setWinner(aocoordinates[0], aocoordinates[1], 0, 0);
                                }
                                ((DoubleEliminationWindow) frame).refresh();
                            }
                        }

                    }

                } // End_of_containsKey

            }
            // Written once after the loop, also when no online entry matched a local match.
            logFrame.appendText("-> Process finsihed, no more Matches for this category available.\n");
        }else{
            // Reached when "rows" is missing, zero or negative; no dialog is shown for this case.
            logFrame.appendText("-> No E-Tournament Matches found for this category!\n\n");
        }
    }

    /**
     * Sends the same request as checkOnlineMatches for the given category number and returns true
     * at the first online entry whose match caller id equals matchid. It returns false on a server
     * error (after a dialog), on any exception (silently) or when no rows are listed. An entry
     * without a readable id counts as id 0, so containsMatch(cat, 0) is true whenever such an
     * entry exists.
     */
    public static boolean containsMatch(int catid, int matchid){
        // Stays false unless the loop finds the id, and every exit path returns this value.
        boolean hasematch = false;
        HttpConnection con;
        String response = "";

        try {

            String data = "";
            // Built exactly as in checkOnlineMatches, except that catid comes from the parameter
            // rather than from a CategoryInfo.
            data += "&" + URLEncoder.encode("verid", "UTF-8") + "=" + URLEncoder.encode("" + EventData.getInstance().getNumber(), "UTF-8");
            data += "&" + URLEncoder.encode("control", "UTF-8") + "=" + URLEncoder.encode(Md5Util.hash(EventData.getInstance().getUserId() + "_" + EventData.getInstance().getNumber()), "UTF-8");
            data += "&" + URLEncoder.encode("verdate", "UTF-8") + "=" + URLEncoder.encode("" + EventData.getInstance().getStartDate(), "UTF-8");
            data += "&" + URLEncoder.encode("catid", "UTF-8") + "=" + URLEncoder.encode("" + catid, "UTF-8");
            data += "&" + URLEncoder.encode("system", "UTF-8") + "=" + URLEncoder.encode("" + AppConstants.SPORT_CODES[MainFrame.getInstance().getSelectedSportdart()], "UTF-8");

            // Same matches endpoint and post-then-read order as checkOnlineMatches.
            con = new HttpConnection(new URL(AppConstants.getETournamentMatchesUrl()));
            con.post(data);

            response = con.readResponse().trim();
            con = null;

            new GsonBuilder().setPrettyPrinting().serializeNulls().create();
            JsonParser jsonParser = new JsonParser();
            // A reply that is not a JSON object throws here and leads to a false result.
            JsonObject json = jsonParser.parse(response).getAsJsonObject();

            // A non-blank "error" value opens a dialog even in this static check, and the result
            // stays false.
            if (json.has("error") && !(json.get("error").getAsString() == null || json.get("error").getAsString().trim().equals(""))) {
                new MessageDialog("Error getting data from online event: " + json.get("error").getAsString());
            } else {
                // Rows zero or missing means nothing to search, so false is returned without
                // touching the array.
                if (json.has("rows") && json.get("rows").getAsInt() > 0) {
                    JsonArray jsonematches = json.getAsJsonArray("etournament_matches").getAsJsonArray();
                    // The loop stops at the first hit, so duplicate ids later in the array are not
                    // read.
                    for (int i = 0; i < jsonematches.size(); i++){
                        int matchcallerid = 0;
                        try {
                            matchcallerid = jsonematches.get(i).getAsJsonObject().get("matchcallerid").getAsInt();
                        } catch (Exception e) {

                        }
                        if(matchcallerid == matchid){
                            hasematch = true;
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Every exception, including a missing "etournament_matches" array, ends here
            // silently, and false is returned.
            con = null;
        }
        // Returns true only when the loop found the id.
        return hasematch;
    }

}
