/*
 * Builds match result records from the live scoreboard and reads stored results back as
 * per-competitor and per-team summaries. On the write side, publishTriggerEvent filters trigger
 * codes, then calls fillMatchHeader, which fills the header and calls fillRound once per period;
 * fillRound uses addSanctions or clearSanctions for the warnings. The result is saved as XML and,
 * when a network sender is running, broadcast as JSON. On the read side, each query method gathers
 * match ids from three result tables, loads the matching XML match info rows, and either sums
 * scores into a four-slot list or builds one row of strings per match. All methods are static and
 * keep no state of their own: they read the event number from the EventData singleton and the
 * connection from DatabaseManager.
 */
package org.belrerio.set.matchresult;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import org.jdom.Document;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.EntryQueries2;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.db.category.TeamQueries;
import org.belrerio.set.match.CompetitorMatchInfo;
import org.belrerio.set.match.MatchData;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.match.MatchXmlStore;
import org.belrerio.set.match.PenaltyEntry;
import org.belrerio.set.match.PeriodInfo;
import org.belrerio.set.model.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.server.set.beans.SETTCPUDPRSSMatchResultBean;
import org.belrerio.set.server.set.sender.SetBroadcaster;
import org.belrerio.set.tatami.TatamiParser;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.utils.NumberFormatter2;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.setpp.anzeige.Anzeige;

/**
 * Holder of static helpers only; every method works through its arguments and the shared
 * singletons it calls (EventData, MainFrame, DatabaseManager), so callers never create an
 * instance.
 */
public class MatchResultExporter {


    /**
     * Exports only when triggerEvent is 0, 1, 44, 99 to 110, 128, 130, 135, 136, 138, 140, 148,
     * 149, 154 or 165 to 184. Any other code returns without touching mrb, the file or the
     * network.
     */
    public static void publishTriggerEvent(MatchData mrb, Anzeige anzeige, String winner, int triggerEvent, String matchid){
        boolean hastriggerevent = false;
        if (triggerEvent==44||triggerEvent==99||triggerEvent==100||triggerEvent==101||triggerEvent==102||triggerEvent==103||triggerEvent==104){
            hastriggerevent = true;
        }
        if (triggerEvent==105) {
            hastriggerevent = true;
        }
        if (triggerEvent==106) {
            hastriggerevent = true;
        }
        if (triggerEvent==107) {
            hastriggerevent = true;
        }
        if (triggerEvent==108) {
            hastriggerevent = true;
        }
        if (triggerEvent==109) {
            hastriggerevent = true;
        }
        if (triggerEvent==110) {
            hastriggerevent = true;
        }
        if (triggerEvent==148) {
            hastriggerevent = true;
        }
        if (triggerEvent==149) {
            hastriggerevent = true;
        }
        if (triggerEvent==165) {
            hastriggerevent = true;
        }
        if (triggerEvent==166) {
            hastriggerevent = true;
        }
        if (triggerEvent==167) {
            hastriggerevent = true;
        }
        if (triggerEvent==168) {
            hastriggerevent = true;
        }
        if (triggerEvent==169) {
            hastriggerevent = true;
        }
        if (triggerEvent==170) {
            hastriggerevent = true;
        }
        if (triggerEvent==171) {
            hastriggerevent = true;
        }
        if (triggerEvent==172) {
            hastriggerevent = true;
        }
        if (triggerEvent==173) {
            hastriggerevent = true;
        }
        if (triggerEvent==174) {
            hastriggerevent = true;
        }
        if (triggerEvent==175) {
            hastriggerevent = true;
        }
        if (triggerEvent==176) {
            hastriggerevent = true;
        }
        if (triggerEvent==177) {
            hastriggerevent = true;
        }
        if (triggerEvent==178) {
            hastriggerevent = true;
        }
        if (triggerEvent==179) {
            hastriggerevent = true;
        }
        if (triggerEvent==180) {
            hastriggerevent = true;
        }
        if (triggerEvent==181) {
            hastriggerevent = true;
        }
        if (triggerEvent==182) {
            hastriggerevent = true;
        }
        if (triggerEvent==183) {
            hastriggerevent = true;
        }
        if (triggerEvent==184) {
            hastriggerevent = true;
        }
        if (triggerEvent==135||triggerEvent==136||triggerEvent==154){
            hastriggerevent = true;
        }
        if (triggerEvent==138||triggerEvent==140){
            hastriggerevent = true;
        }
        if (triggerEvent==0||triggerEvent==1){
            hastriggerevent = true;
        }
        if (triggerEvent==128){
            hastriggerevent = true;
        }
        if (triggerEvent==130){
            hastriggerevent = true;
        }
        if (hastriggerevent) {
            fillMatchHeader(mrb, anzeige, winner);
            Document document = mrb.toDocument(true);
            mrb.saveToFile(document, matchid);
            // Broadcasts if at least one of the TCP server or UDP sender is running. The compact
            // document (argument false) is turned into a string, carried in the bean's category
            // field, and the bean's Gson JSON goes to the tatami number parsed from the monitor
            // name.
            if (!MainFrame.getInstance().isSetTcpServerStopped() || !MainFrame.getInstance().isSetUdpSenderStopped()){
                Document document2 = mrb.toDocument(false);
                String xmlcompact = mrb.toCompactString(document2);

                SETTCPUDPRSSMatchResultBean settcpmrb = new SETTCPUDPRSSMatchResultBean();
                settcpmrb.setMatchid(matchid);
                settcpmrb.setType("MATCHRESULTBEAN");
                settcpmrb.setCategory(xmlcompact);
                Gson gson = new GsonBuilder().create();
                String jsonstring = gson.toJson(settcpmrb);
                MainFrame.getInstance().broadcastMessage(jsonstring, TatamiParser.parseTatamiNumber(AppSettings.getMonitorName()));
            }
        }
    }

    /**
     * Copies scoreboard state into mrb's header and rebuilds its period list. The winner string is
     * split with MatchXmlStore: its first part becomes the winner field and the period-winner
     * fallback passed to fillRound, and its third part becomes the result text.
     */
    public static void fillMatchHeader(MatchData mrb, Anzeige anzeige, String winner){
        mrb.setMatchId(anzeige.getMatchid().trim());
        // Result is AKA points followed by AO points, e.g. 4 and 2 give "4:2".
        mrb.setResult(anzeige.getAkaPoints()+":"+anzeige.getAoPoints());
        mrb.setResultText(MatchXmlStore.parseThirdPart(winner));
        // Result type is the third part of winner up to its first space, e.g. "ABC DEF" gives
        // "ABC". With no space, indexOf is -1, substring throws, and the type falls back to an
        // empty string.
        try {
            mrb.setResultType(MatchXmlStore.parseThirdPart(winner).substring(0, MatchXmlStore.parseThirdPart(winner).indexOf(" ")));
        } catch (Exception e) {
            mrb.setResultType("");
        }
        mrb.setWinner(MatchXmlStore.parseFirstPart(winner));
        mrb.setTotalMatchWarning("1");
        // Clock is the scoreboard's seconds value formatted by DateUtils.formatMinutesSeconds.
        // Time is the clock's short date string and datetime the current time in milliseconds.
        mrb.setClock(DateUtils.formatMinutesSeconds(anzeige.getClock().getSecoundsactNormal()));
        mrb.setDatetime(DateUtils.currentDateTimeMillis());
        // Advantage stays empty unless a side holds senshu: "1" for AKA, "2" for AO. The AO check
        // runs last, so if both flags were set the value would be "2".
        mrb.setAdvantage("");
        if (anzeige.getAkacomp().isSenshu()){
            mrb.setAdvantage("1");
        }
        if (anzeige.getAocomp().isSenshu()){
            mrb.setAdvantage("2");
        }
        mrb.setRound(""+anzeige.getMatchroundcomp().getActualRound());
        mrb.setTime(anzeige.getClock().getFormatedDateStringShort());
        // Total match time is derived from mrb's own history, not from the scoreboard, so it
        // reflects whatever history mrb already holds.
        mrb.setTotalMatchTime(SetBroadcaster.computeDuration(mrb.getHistory()));
        if (anzeige.getAkacomp().hasIcon()){
            mrb.setVr1("1");
        }else{
            mrb.setVr1("");
        }
        if (anzeige.getAocomp().hasIcon()){
            mrb.setVr2("1");
        }else{
            mrb.setVr2("");
        }
        // Team scores are the rounds won per side once any round winner is recorded; before that
        // both are "0".
        if (anzeige.getMatchroundcomp().getRoundwinner().size()>0){
            mrb.setTeamScore1(""+anzeige.getMatchroundcomp().getRoundsWonAka());
            mrb.setTeamScore2(""+anzeige.getMatchroundcomp().getRoundsWonAo());
        }else {
            mrb.setTeamScore1("0");
            mrb.setTeamScore2("0");
        }
        // Periods are cleared first because fillRound only appends; without this, each export
        // would add the same periods again.
        mrb.getPeriods().clear();
        int rounds = anzeige.getMatchroundcomp().getActualRound();
        // One period per started round, capped by the configured round count. For example, actual
        // round 3 with 2 rounds configured yields periods 1 and 2, and actual round 0 yields none.
        for (int i=0;i<rounds&&i<anzeige.getMatchroundcomp().getNumberOfRounds();i++){
            fillRound(mrb, anzeige, i, MatchXmlStore.parseFirstPart(winner));
        }
    }

    /**
     * Builds one period for the zero-based round and appends it to mrb. A round counts as finished
     * when its index is below the size of the round-winner list. Finished rounds take the stored
     * winner and per-round scores; the running round takes cwinner and the live points.
     */
    public static void fillRound(MatchData mrb, Anzeige anzeige, int round, String cwinner){
        PeriodInfo periodinfo = new PeriodInfo();
        if (anzeige.getMatchroundcomp().getRoundwinner().size()>round){
            periodinfo.setPeriodWinner(""+anzeige.getMatchroundcomp().getRoundwinner().get(round));
        }else {
            periodinfo.setPeriodWinner(cwinner);
        }
        // Period numbers are one-based: round 0 is stored as "1".
        periodinfo.setNumber(""+(round+1));
        // AKA is always competitor number 1 and AO number 2. The summing and listing methods below
        // look competitors up by these same keys.
        CompetitorMatchInfo mciaka = new CompetitorMatchInfo();
        mciaka.setLabel("AKA");
        mciaka.setCompetitorId(anzeige.getAkanr());
        mciaka.setInfo("");
        mciaka.setNumber(1);
        // finished rounds take the stored round points, the running round the live scoreboard
        if (anzeige.getMatchroundcomp().getRoundwinner().size()>round) {
            mciaka.setTotalScore((float) anzeige.getMatchroundcomp().getAkapoints().get(round));
            // If a per-round referee list is too short, the exception is swallowed. The field that
            // failed and those after it keep the defaults of a new CompetitorMatchInfo, while the
            // total score is already set.
            try {
                mciaka.setTotalScoreReferee1(anzeige.getMatchroundcomp().getAkapoints_yuko().get(round));
                mciaka.setTotalScoreReferee2(anzeige.getMatchroundcomp().getAkapoints_wazaari().get(round));
                mciaka.setTotalScoreReferee3(anzeige.getMatchroundcomp().getAkapoints_ippon().get(round));
            } catch (Exception e) {
            }
            // Finished rounds get C1 and C2 entries with empty levels, so every period carries the
            // same two warning slots.
            clearSanctions(mciaka,true, anzeige);
        }else {
            mciaka.setTotalScore(anzeige.getAkaPoints());
            mciaka.setTotalScoreReferee1(anzeige.getAkacomp().getYpoints());
            mciaka.setTotalScoreReferee2(anzeige.getAkacomp().getWpoints());
            mciaka.setTotalScoreReferee3(anzeige.getAkacomp().getIpoints());
            // The running round records the sanction texts currently shown on the scoreboard for
            // AKA.
            addSanctions(mciaka,true, anzeige);
        }

        CompetitorMatchInfo mciao = new CompetitorMatchInfo();
        mciao.setLabel("AO");
        mciao.setCompetitorId(anzeige.getAonr());
        mciao.setInfo("");
        mciao.setNumber(2);
        // Same finished-or-running split as for AKA, using the AO per-round lists and the AO live
        // components.
        if (anzeige.getMatchroundcomp().getRoundwinner().size()>round) {
            mciao.setTotalScore((float) anzeige.getMatchroundcomp().getAopoints().get(round));
            try {
                mciao.setTotalScoreReferee1(anzeige.getMatchroundcomp().getAopoints_yuko().get(round));
                mciao.setTotalScoreReferee2(anzeige.getMatchroundcomp().getAopoints_wazaari().get(round));
                mciao.setTotalScoreReferee3(anzeige.getMatchroundcomp().getAopoints_ippon().get(round));
            } catch (Exception e) {
            }
            clearSanctions(mciao,false, anzeige);
        }else{
            mciao.setTotalScore(anzeige.getAoPoints());
            mciao.setTotalScoreReferee1(anzeige.getAocomp().getYpoints());
            mciao.setTotalScoreReferee2(anzeige.getAocomp().getWpoints());
            mciao.setTotalScoreReferee3(anzeige.getAocomp().getIpoints());
            addSanctions(mciao,false, anzeige);
        }

        // Map keys 1 and 2 match the competitor numbers set on mciaka and mciao.
        periodinfo.getCompetitors().put(1, mciaka);
        periodinfo.getCompetitors().put(2, mciao);
        mrb.getPeriods().add(periodinfo);
    }
    /**
     * Appends a C1 and a C2 warning entry, both with penalty 0, whose levels are the current
     * sanction texts of the chosen side. C1 is read from getSakacompnew or getSaocompnew, and C2
     * from getSakacomp or getSaocomp. The list is appended to, not replaced, so the fresh
     * CompetitorMatchInfo made in fillRound ends with exactly two entries.
     */
    public static void addSanctions(CompetitorMatchInfo mci, boolean aka, Anzeige anzeige){
        if (aka) {
            PenaltyEntry penaltyentry = new PenaltyEntry();
            penaltyentry.setPenalty(0);
            penaltyentry.setLevel(anzeige.getSakacompnew().getSanction1Text());
            penaltyentry.setType("C1");
            mci.getWarnings().add(penaltyentry);
            PenaltyEntry penaltyentry2 = new PenaltyEntry();
            penaltyentry2.setPenalty(0);
            penaltyentry2.setLevel(anzeige.getSakacomp().getSanction2Text());
            penaltyentry2.setType("C2");
            mci.getWarnings().add(penaltyentry2);
        }else {
            PenaltyEntry penaltyentry = new PenaltyEntry();
            penaltyentry.setPenalty(0);
            penaltyentry.setLevel(anzeige.getSaocompnew().getSanction1Text());
            penaltyentry.setType("C1");
            mci.getWarnings().add(penaltyentry);
            PenaltyEntry penaltyentry2 = new PenaltyEntry();
            penaltyentry2.setPenalty(0);
            penaltyentry2.setLevel(anzeige.getSaocomp().getSanction2Text());
            penaltyentry2.setType("C2");
            mci.getWarnings().add(penaltyentry2);
        }
    }

    /**
     * Appends the same C1 and C2 pair as addSanctions but with empty levels. Both branches produce
     * identical entries, keeping the warning layout of finished rounds the same as that of the
     * running round.
     */
    public static void clearSanctions(CompetitorMatchInfo mci, boolean aka, Anzeige anzeige){
        if (aka) {
            PenaltyEntry penaltyentry = new PenaltyEntry();
            penaltyentry.setPenalty(0);
            penaltyentry.setLevel("");
            penaltyentry.setType("C1");
            mci.getWarnings().add(penaltyentry);
            PenaltyEntry penaltyentry2 = new PenaltyEntry();
            penaltyentry2.setPenalty(0);
            penaltyentry2.setLevel("");
            penaltyentry2.setType("C2");
            mci.getWarnings().add(penaltyentry2);
        }else {
            PenaltyEntry penaltyentry = new PenaltyEntry();
            penaltyentry.setPenalty(0);
            penaltyentry.setLevel("");
            penaltyentry.setType("C1");
            mci.getWarnings().add(penaltyentry);
            PenaltyEntry penaltyentry2 = new PenaltyEntry();
            penaltyentry2.setPenalty(0);
            penaltyentry2.setLevel("");
            penaltyentry2.setType("C2");
            mci.getWarnings().add(penaltyentry2);
        }
    }

    // Sums referee 1-3 scores and the total score of the competitor over its matches
    public static ArrayList<Integer> sumMatchScores(int nnr, int knr){
        // The result always has four slots: indexes 0 to 2 hold referee scores 1 to 3 and index 3
        // the total. All start at 0 and stay 0 when nothing matches.
        ArrayList<Integer> sums = new ArrayList<>();
        sums.add(0, 0);
        sums.add(1, 0);
        sums.add(2, 0);
        sums.add(3, 0);
        // Ids come from three tables in turn. Each query has its own try, so a failing query
        // prints its trace and the remaining queries still run with the ids gathered so far.
        ArrayList<String> matchids = new ArrayList<>();
        try {
            Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
            String selstr = "SELECT matchid FROM mitschrifteinzel WHERE vernr = '"+ EventData.getInstance().getNumber() +"' AND knr='"+knr+"' AND nnr = '"+nnr+"' ";
            stmt.executeQuery(selstr);
            ResultSet rs = stmt.getResultSet();
            rs.beforeFirst();
            while (rs.next()){
                matchids.add(rs.getString(1));
            }
            rs.close();
            stmt.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
            String selstr = "SELECT matchid FROM poolsiegereinzel WHERE vernr = '"+ EventData.getInstance().getNumber() +"' AND knr='"+knr+"' AND nnr = '"+nnr+"' ";
            stmt.executeQuery(selstr);
            ResultSet rs = stmt.getResultSet();
            rs.beforeFirst();
            while (rs.next()){
                matchids.add(rs.getString(1));
            }
            rs.close();
            stmt.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // This table is filtered only by a match-id prefix, built from the event number via
        // NumberFormatter2.formatNumber with 10, and by nnr; there is no category condition here.
        try {
            Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
            String selstr = "SELECT matchid FROM trostrundeeinzel WHERE matchid like '"+ NumberFormatter2.formatNumber(EventData.getInstance().getNumber(), 10) +"%' AND nnr = '"+nnr+"' ";
            stmt.executeQuery(selstr);
            ResultSet rs = stmt.getResultSet();
            rs.beforeFirst();
            while (rs.next()){
                matchids.add(rs.getString(1));
            }
            rs.close();
            stmt.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Joins the ids into a quoted, comma-separated list, e.g. ids A and B give 'A','B'. An id
        // returned by two tables appears twice in the list, but IN still matches each matchinfo
        // row once, so no match is counted twice.
        String allmatchids = "";
        for (int i=0;i<matchids.size();i++){
            if (i==0){
                allmatchids += "'"+matchids.get(i)+"'";
            }else {
                allmatchids += ",'"+matchids.get(i)+"'";
            }
        }
        // An SQLException here, including one raised by an empty IN list when no ids were found,
        // is swallowed, and the sums gathered so far are returned.
        try {
            Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
            String selstr = "SELECT matchinfo FROM matchinfo WHERE matchid in ("+allmatchids+") ";
            stmt.executeQuery(selstr);
            ResultSet rs = stmt.getResultSet();
            rs.beforeFirst();
            while (rs.next()){
                MatchData mrb = new MatchData();
                mrb.loadXml(rs.getString("matchinfo"));
                // Only the last period of each match is read. A competitor slot counts when its id
                // equals nnr and its referee-4 score is 0. Float scores are cast to int, so 2.9
                // adds 2.
                if ( mrb.getPeriods().size() > 0 ) {
                    PeriodInfo mp = mrb.getPeriods().get(mrb.getPeriods().size()-1);
                    if ( mp.getCompetitors().containsKey(1) && mp.getCompetitors().get(1).getCompetitorId() == nnr && mp.getCompetitors().get(1).getTotalScoreReferee4() == 0){
                        sums.set(0, sums.get(0)+(int)mp.getCompetitors().get(1).getTotalScoreReferee1());
                        sums.set(1, sums.get(1)+(int)mp.getCompetitors().get(1).getTotalScoreReferee2());
                        sums.set(2, sums.get(2)+(int)mp.getCompetitors().get(1).getTotalScoreReferee3());
                        sums.set(3, sums.get(3)+(int)mp.getCompetitors().get(1).getTotalScore());
                    }
                    if ( mp.getCompetitors().containsKey(2) && mp.getCompetitors().get(2).getCompetitorId() == nnr  && mp.getCompetitors().get(2).getTotalScoreReferee4() == 0){
                        sums.set(0, sums.get(0)+(int)mp.getCompetitors().get(2).getTotalScoreReferee1());
                        sums.set(1, sums.get(1)+(int)mp.getCompetitors().get(2).getTotalScoreReferee2());
                        sums.set(2, sums.get(2)+(int)mp.getCompetitors().get(2).getTotalScoreReferee3());
                        sums.set(3, sums.get(3)+(int)mp.getCompetitors().get(2).getTotalScore());
                    }
                }
            }
            rs.close();
            stmt.close();
        } catch (SQLException e) {
        }
        matchids.clear();
        return sums;
    }


    /**
     * Team version of sumMatchScores, with the same four-slot result. The team name is first
     * resolved to an id; if that id is not positive, no query runs and all four sums stay 0. In
     * the id queries the name is bound as a statement parameter.
     */
    public static ArrayList<Integer> sumTeamScores(int nnr, int knr, String team){
        ArrayList<Integer> sums = new ArrayList<>();
        sums.add(0, 0);
        sums.add(1, 0);
        sums.add(2, 0);
        sums.add(3, 0);
        ArrayList<String> matchids = new ArrayList<>();
        // The id lookup is scoped to the current event and category knr. The id it returns is what
        // slots in the stored periods are compared against.
        int teamid = TeamQueries.findTeamIdByName(team, EventData.getInstance().getNumber(), knr);
        if (teamid>0) {
            try {
                String selstr = "SELECT matchid FROM mitschriftteam WHERE vernr = '" + EventData.getInstance().getNumber() + "' AND knr='" + knr + "' AND mannschaft = ? order by matchid ";
                PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
                stmt.setString(1, team);
                ResultSet rs = stmt.executeQuery();
                rs.beforeFirst();
                while (rs.next()) {
                    matchids.add(rs.getString(1));
                }
                rs.close();
                stmt.close();
            } catch (SQLException e) {
                e.printStackTrace();
            }
            try {
                String selstr = "SELECT matchid FROM poolsiegerteam WHERE vernr = '" + EventData.getInstance().getNumber() + "' AND knr='" + knr + "' AND mannschaft = ? order by matchid  ";
                PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
                stmt.setString(1, team);
                ResultSet rs = stmt.executeQuery();
                rs.beforeFirst();
                while (rs.next()) {
                    matchids.add(rs.getString(1));
                }
                rs.close();
                stmt.close();
            } catch (SQLException e) {
                e.printStackTrace();
            }
            try {
                String selstr = "SELECT matchid FROM trostrundeteam WHERE matchid like '" + NumberFormatter2.formatNumber(EventData.getInstance().getNumber(), 10) + "%' AND mannschaft = ? order by matchid desc  ";
                PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
                stmt.setString(1, team);
                ResultSet rs = stmt.executeQuery();
                rs.beforeFirst();
                while (rs.next()) {
                    matchids.add(rs.getString(1));
                }
                rs.close();
                stmt.close();
            } catch (SQLException e) {
                e.printStackTrace();
            }
            String allmatchids = "";
            for (int i = 0; i < matchids.size(); i++) {
                if (i == 0) {
                    allmatchids += "'" + matchids.get(i) + "'";
                } else {
                    allmatchids += ",'" + matchids.get(i) + "'";
                }
            }
            try {
                Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
                String selstr = "SELECT matchinfo FROM matchinfo WHERE matchid in (" + allmatchids + ") ";
                stmt.executeQuery(selstr);
                ResultSet rs = stmt.getResultSet();
                rs.beforeFirst();
                while (rs.next()) {
                    MatchData mrb = new MatchData();
                    mrb.loadXml(rs.getString("matchinfo"));
                    if (mrb.getPeriods().size() > 0) {
                        // Unlike sumMatchScores, every period of each match is summed, not only
                        // the last one. A team that appears in three periods adds its scores three
                        // times.
                        for (int i = 0; i < mrb.getPeriods().size(); i++) {
                            PeriodInfo mp = mrb.getPeriods().get(i);
                            if (mp.getCompetitors().containsKey(1) && mp.getCompetitors().get(1).getCompetitorId() == teamid && mp.getCompetitors().get(1).getTotalScoreReferee4() == 0) {
                                sums.set(0, sums.get(0) + (int) mp.getCompetitors().get(1).getTotalScoreReferee1());
                                sums.set(1, sums.get(1) + (int) mp.getCompetitors().get(1).getTotalScoreReferee2());
                                sums.set(2, sums.get(2) + (int) mp.getCompetitors().get(1).getTotalScoreReferee3());
                                sums.set(3, sums.get(3) + (int) mp.getCompetitors().get(1).getTotalScore());
                            }
                            if (mp.getCompetitors().containsKey(2) && mp.getCompetitors().get(2).getCompetitorId() == teamid && mp.getCompetitors().get(2).getTotalScoreReferee4() == 0) {
                                sums.set(0, sums.get(0) + (int) mp.getCompetitors().get(2).getTotalScoreReferee1());
                                sums.set(1, sums.get(1) + (int) mp.getCompetitors().get(2).getTotalScoreReferee2());
                                sums.set(2, sums.get(2) + (int) mp.getCompetitors().get(2).getTotalScoreReferee3());
                                sums.set(3, sums.get(3) + (int) mp.getCompetitors().get(2).getTotalScore());
                            }
                        }
                    }
                }
                rs.close();
                stmt.close();
            } catch (SQLException e) {
            }
        }
        matchids.clear();
        return sums;
    }


    // Each row: name, nation, nation code, club, sub club, result, phase, won flag, result text, matchid, opponent id
    public static ArrayList<ArrayList<String>> listMatches(int nnr, int knr){
        // Registrations of the event, keyed by competitor id, supply the opponent's name, nation
        // and club fields.
        HashMap<Integer, Athlete> eventcomp = EntryQueries2.loadRegistrations(EventData.getInstance().getNumber());
        ArrayList<ArrayList<String>> matches = new ArrayList<>();
        ArrayList<String> matchids = new ArrayList<>();
        // matchids keeps the collection order used by the final sort. matchids_r starts as a copy
        // and loses each id that has a matchinfo row, leaving only the ids with no stored match
        // info.
        ArrayList<String> matchids_r = new ArrayList<>();
        // ki supplies the category passed to countPools and the category name that MatchIdCodec
        // uses to build phase text.
        CategoryInfo ki = CategoryDao3.findByNumber(knr);
        try {
            Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
            String selstr = "SELECT matchid FROM mitschrifteinzel WHERE vernr = '"+ EventData.getInstance().getNumber() +"' AND knr='"+knr+"' AND nnr = '"+nnr+"' order by matchid ";
            stmt.executeQuery(selstr);
            ResultSet rs = stmt.getResultSet();
            rs.beforeFirst();
            while (rs.next()){
                matchids.add(rs.getString(1));
            }
            rs.close();
            stmt.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
            String selstr = "SELECT matchid FROM poolsiegereinzel WHERE vernr = '"+ EventData.getInstance().getNumber() +"' AND knr='"+knr+"' AND nnr = '"+nnr+"' order by matchid  ";
            stmt.executeQuery(selstr);
            ResultSet rs = stmt.getResultSet();
            rs.beforeFirst();
            while (rs.next()){
                matchids.add(rs.getString(1));
            }
            rs.close();
            stmt.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // The consolation table is joined with trostrunde_pool so only rows whose pool belongs to
        // category knr are kept.
        try {
            Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
            String selstr = "SELECT t.matchid FROM trostrundeeinzel t, trostrunde_pool tp WHERE t.matchid like '"+ NumberFormatter2.formatNumber(EventData.getInstance().getNumber(), 10) +"%' AND t.nnr = '"+nnr+"' AND t.id=tp.id AND tp.knr='"+knr+"'order by t.matchid  ";
            stmt.executeQuery(selstr);
            ResultSet rs = stmt.getResultSet();
            rs.beforeFirst();
            while (rs.next()){
                matchids.add(rs.getString(1));
            }
            rs.close();
            stmt.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        String allmatchids = "";
        for (int i=0;i<matchids.size();i++){
            if (i==0){
                allmatchids += "'"+matchids.get(i)+"'";
            }else {
                allmatchids += ",'"+matchids.get(i)+"'";
            }
            matchids_r.add(matchids.get(i));
        }
        try {
            // countpools is fetched lazily at the first match with periods; 0 means not yet
            // fetched. A category for which countPools returns 0 is therefore queried again on
            // later rows.
            int countpools = 0;
            Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
            String selstr = "SELECT matchinfo, matchid FROM matchinfo WHERE matchid in ("+allmatchids+") order by matchid DESC ";
            stmt.executeQuery(selstr);
            ResultSet rs = stmt.getResultSet();
            rs.beforeFirst();
            while (rs.next()){
                MatchData mrb = new MatchData();
                mrb.loadXml(rs.getString("matchinfo"));
                // The id is removed before the period check, so an id with a stored row but no
                // periods leaves matchids_r and gets no row at all.
                matchids_r.remove(rs.getString("matchid"));
                if ( mrb.getPeriods().size() > 0 ) {
                    if (countpools==0){
                        countpools = ResultQueries2.countPools(ki, EventData.getInstance().getNumber());
                    }
                    ArrayList<String> match = new ArrayList<>();

                    // Finds the opponent in the last period. If slot 1 exists and is not nnr, slot
                    // 1 is the opponent and nnr sits in slot 2 (nnrid 2); otherwise slot 2 is the
                    // opponent and nnr is taken to be slot 1.
                    int vsid = 0;
                    int nnrid=1;
                    PeriodInfo mp = mrb.getPeriods().get(mrb.getPeriods().size()-1);
                    if (mp.getCompetitors().containsKey(1) && mp.getCompetitors().get(1).getCompetitorId() != nnr){
                        vsid = (int)mp.getCompetitors().get(1).getCompetitorId();
                        nnrid=2;
                    }else{
                        vsid = (int)mp.getCompetitors().get(2).getCompetitorId();
                        nnrid=1;
                    }
                    // Opponent text fields are filled only for a positive id found in the
                    // registrations; otherwise five empty strings keep the eleven-field layout.
                    if (vsid>0&&eventcomp.containsKey(vsid)){
                        match.add(eventcomp.get(vsid).getName());
                        match.add(eventcomp.get(vsid).getNation().toUpperCase());
                        match.add(eventcomp.get(vsid).getNationCode().toUpperCase());
                        // Club is the text before "(" and sub club the text between "(" and ")",
                        // both cleaned and uppercased, e.g. "Alpha (Beta)" gives ALPHA and BETA.
                        // Without parentheses the whole club text is used, and the sub-club
                        // substring throws, giving an empty string.
                        match.add(NameCleaner.cleanSpacedName(eventcomp.get(vsid).getClub().substring(0, eventcomp.get(vsid).getClub().indexOf("(") > -1 ? eventcomp.get(vsid).getClub().indexOf("(") : eventcomp.get(vsid).getClub().length()).trim()).toUpperCase());
                        try {
                            match.add(NameCleaner.cleanSpacedName(NameCleaner.cleanSpacedName(eventcomp.get(vsid).getClub().substring(eventcomp.get(vsid).getClub().indexOf("(") + 1, eventcomp.get(vsid).getClub().indexOf(")")).trim()).toUpperCase()));
                        }catch (Exception ex){
                            match.add("");
                        }
                    }else {
                        match.add("");
                        match.add("");
                        match.add("");
                        match.add("");
                        match.add("");
                    }
                    // The score is turned to nnr's view: a stored "3:5" with nnr in slot 2 becomes
                    // "5:3". A result without a colon is copied unchanged.
                    try {
                        if (mrb.getResult().indexOf(":")>-1) {
                            if (nnrid == 1) {
                                match.add(mrb.getResult().split(":")[0] + ":" + mrb.getResult().split(":")[1]);
                            } else {
                                match.add(mrb.getResult().split(":")[1] + ":" + mrb.getResult().split(":")[0]);
                            }
                        }else{
                            match.add(mrb.getResult());
                        }
                    }catch (Exception e){
                        match.add(mrb.getResult());
                    }
                    match.add(MatchIdCodec.getMatchInfoWithNumber(mrb.getMatchId(), countpools, false, ki.getCategoryName()));
                    // The won flag is "1" only when the stored winner equals nnr's slot number as
                    // text, e.g. winner "2" with nnrid 2. An empty winner always gives "0".
                    String winnerstr="0";
                    if (!mrb.getWinner().equals("")&&(""+nnrid).equals(mrb.getWinner())){
                        winnerstr="1";
                    }
                    match.add(winnerstr);
                    match.add(mrb.getResultText());
                    match.add(mrb.getMatchId());
                    match.add(""+vsid);
                    matches.add(match);
                }
            }
            rs.close();
            stmt.close();

            // Runs only when some ids were found and at least one row was built. Any exception in
            // this block is swallowed, which also skips the sort.
            try {
                if (matchids.size() > 0 && matches.size() > 0) {
                    // matches without stored match info still get a row with their phase
                    if (matchids_r.size() > 0) {
                        for (int ii = 0; ii < matchids_r.size(); ii++) {
                            String phasestr = MatchIdCodec.getMatchInfoWithNumber(matchids_r.get(ii), countpools, false, ki.getCategoryName());
                            // Ids whose phase text is empty, SEMI-FINAL, FINAL or REPSF1 get no
                            // placeholder. Neither do ids for which MainFrame reports match number
                            // 0.
                            if (!phasestr.equals("") && !phasestr.equals("SEMI-FINAL") && !phasestr.equals("FINAL") && !phasestr.equals("REPSF1")) {
                                int fm = MainFrame.getInstance().getMatchNumber(matchids_r.get(ii));
                                if (fm != 0) {
                                    if (countpools == 0) {
                                        countpools = ResultQueries2.countPools(ki, EventData.getInstance().getNumber());
                                    }
                                    // Placeholder rows have all eleven fields, with only the phase
                                    // at index 6 set.
                                    ArrayList<String> match = new ArrayList<>();

                                    match.add("");
                                    match.add("");
                                    match.add("");
                                    match.add("");
                                    match.add("");
                                    match.add("");
                                    match.add(phasestr);
                                    match.add("");
                                    match.add("");
                                    match.add("");
                                    match.add("");
                                    matches.add(match);
                                }
                            }

                        }
                    }
                    // Rows are ordered by the position of their match id (index 9) in matchids,
                    // which means table order and then matchid order within each table.
                    // Placeholders have an empty id, whose indexOf is -1, so they sort first; the
                    // sort is stable, so they keep their relative order.
                    Collections.sort(matches, Comparator.comparing(li -> matchids.indexOf(li.get(9))));
                }
            } catch (Exception e) {
            }

        } catch (SQLException e) {
        }
        matchids.clear();
        return matches;
    }


    /**
     * Team counterpart of listMatches, returning rows in the same eleven-field layout. The caller
     * supplies eventcompteam, keyed by team id, for the opponent fields. The team is found by
     * teamid in the stored periods and by teamname, bound as a statement parameter, in the id
     * tables.
     */
    public static ArrayList<ArrayList<String>> listTeamMatches(int teamid, String teamname, int knr, HashMap<Integer, Athlete> eventcompteam){
        ArrayList<ArrayList<String>> matches = new ArrayList<>();
        ArrayList<String> matchids = new ArrayList<>();
        ArrayList<String> matchids_r = new ArrayList<>();
        CategoryInfo ki = CategoryDao3.findByNumber(knr);
        try {
            String selstr = "SELECT matchid FROM mitschriftteam WHERE vernr = '"+ EventData.getInstance().getNumber() +"' AND knr='"+knr+"' AND mannschaft = ? order by matchid ";
            PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
            stmt.setString(1, teamname);
            ResultSet rs = stmt.executeQuery();
            rs.beforeFirst();
            while (rs.next()){
                matchids.add(rs.getString(1));
            }
            rs.close();
            stmt.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            String selstr = "SELECT matchid FROM poolsiegerteam WHERE vernr = '"+ EventData.getInstance().getNumber() +"' AND knr='"+knr+"' AND mannschaft = ? order by matchid  ";
            PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
            stmt.setString(1, teamname);
            ResultSet rs = stmt.executeQuery();
            rs.beforeFirst();
            while (rs.next()){
                matchids.add(rs.getString(1));
            }
            rs.close();
            stmt.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            // Consolation ids are limited to category knr through trostrunde_pool and come in
            // descending matchid order, which carries into the final sort.
            String selstr = "SELECT t.matchid FROM trostrundeteam t, trostrunde_pool tp WHERE t.matchid like '"+ NumberFormatter2.formatNumber(EventData.getInstance().getNumber(), 10) +"%' AND t.mannschaft = ? AND t.id=tp.id AND tp.knr='"+knr+"'order by t.matchid desc  ";
            PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
            stmt.setString(1, teamname);
            ResultSet rs = stmt.executeQuery();
            rs.beforeFirst();
            while (rs.next()){
                matchids.add(rs.getString(1));
            }
            rs.close();
            stmt.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        String allmatchids = "";
        for (int i=0;i<matchids.size();i++){
            if (i==0){
                allmatchids += "'"+matchids.get(i)+"'";
            }else {
                allmatchids += ",'"+matchids.get(i)+"'";
            }
            matchids_r.add(matchids.get(i));
        }
        try {
            int countpools = 0;
            Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
            // Rows arrive in descending matchid order, but the final sort by collection order
            // replaces that order whenever it runs.
            String selstr = "SELECT matchinfo, matchid FROM matchinfo WHERE matchid in ("+allmatchids+") order by matchid DESC ";
            stmt.executeQuery(selstr);
            ResultSet rs = stmt.getResultSet();
            rs.beforeFirst();
            while (rs.next()){
                MatchData mrb = new MatchData();
                mrb.loadXml(rs.getString("matchinfo"));
                matchids_r.remove(rs.getString("matchid"));
                if ( mrb.getPeriods().size() > 0 ) {
                    if (countpools==0){
                        countpools = ResultQueries2.countPools(ki, EventData.getInstance().getNumber());
                    }
                    ArrayList<String> match = new ArrayList<>();

                    int vsid = 0;
                    int nnrid=1;
                    // Opponent and own slot are chosen as in listMatches, comparing slot ids
                    // against teamid.
                    PeriodInfo mp = mrb.getPeriods().get(mrb.getPeriods().size()-1);
                    if (mp.getCompetitors().containsKey(1) && mp.getCompetitors().get(1).getCompetitorId() != teamid){
                        vsid = (int)mp.getCompetitors().get(1).getCompetitorId();
                        nnrid=2;
                    }else{
                        vsid = (int)mp.getCompetitors().get(2).getCompetitorId();
                        nnrid=1;
                    }
                    if (vsid>0&&eventcompteam.containsKey(vsid)){
                        match.add(eventcompteam.get(vsid).getName());
                        match.add(eventcompteam.get(vsid).getNation().toUpperCase());
                        match.add(eventcompteam.get(vsid).getNationCode().toUpperCase());
                        match.add(NameCleaner.cleanSpacedName(eventcompteam.get(vsid).getClub().substring(0, eventcompteam.get(vsid).getClub().indexOf("(") > -1 ? eventcompteam.get(vsid).getClub().indexOf("(") : eventcompteam.get(vsid).getClub().length()).trim()).toUpperCase());
                        try {
                            match.add(NameCleaner.cleanSpacedName(NameCleaner.cleanSpacedName(eventcompteam.get(vsid).getClub().substring(eventcompteam.get(vsid).getClub().indexOf("(") + 1, eventcompteam.get(vsid).getClub().indexOf(")")).trim()).toUpperCase()));
                        }catch (Exception ex){
                            match.add("");
                        }
                    }else {
                        match.add("");
                        match.add("");
                        match.add("");
                        match.add("");
                        match.add("");
                    }
                    // The score is the team-score pair turned to the team's view: team scores 3
                    // and 1 with the team in slot 2 give "1:3".
                    try {
                        if (nnrid == 1) {
                            match.add(mrb.getTeamScore1() + ":" + mrb.getTeamScore2());
                        } else {
                            match.add(mrb.getTeamScore2() + ":" + mrb.getTeamScore1());
                        }
                    }catch (Exception e){
                        match.add("");
                    }
                    match.add(MatchIdCodec.getMatchInfoWithNumber(mrb.getMatchId(), countpools, false, ki.getCategoryName()));
                    String winnerstr="0";
                    if (!mrb.getWinner().equals("")&&(""+nnrid).equals(mrb.getWinner())){
                        winnerstr="1";
                    }
                    match.add(winnerstr);
                    match.add(mrb.getResultText());
                    match.add(mrb.getMatchId());
                    match.add(""+vsid);
                    matches.add(match);
                }
            }
            rs.close();
            stmt.close();
            // Placeholder rows, their skip rules and the sort by position in matchids follow the
            // same rules as in listMatches.
            try {
                if (matchids.size() > 0 && matches.size() > 0) {
                    if (matchids_r.size() > 0) {
                        for (int ii = 0; ii < matchids_r.size(); ii++) {
                            String phasestr = MatchIdCodec.getMatchInfoWithNumber(matchids_r.get(ii), countpools, false, ki.getCategoryName());
                            if (!phasestr.equals("") && !phasestr.equals("SEMI-FINAL") && !phasestr.equals("FINAL") && !phasestr.equals("REPSF1")) {
                                int fm = MainFrame.getInstance().getMatchNumber(matchids_r.get(ii));
                                if (fm != 0) {
                                    if (countpools == 0) {
                                        countpools = ResultQueries2.countPools(ki, EventData.getInstance().getNumber());
                                    }
                                    ArrayList<String> match = new ArrayList<>();

                                    match.add("");
                                    match.add("");
                                    match.add("");
                                    match.add("");
                                    match.add("");
                                    match.add("");
                                    match.add(phasestr);
                                    match.add("");
                                    match.add("");
                                    match.add("");
                                    match.add("");
                                    matches.add(match);
                                }
                            }

                        }
                    }
                    Collections.sort(matches, Comparator.comparing(li -> matchids.indexOf(li.get(9))));
                }
            } catch (Exception e) {
            }
        } catch (SQLException e) {
        }
        matchids.clear();
        return matches;
    }
}
