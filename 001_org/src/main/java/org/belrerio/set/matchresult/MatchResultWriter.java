/*
 * Builds, stores and broadcasts match results, and counts how many referee votes one competitor
 * won. The fill and add-period methods write into a MatchData; submitResult then saves it to file
 * and, if a network sender is running, broadcasts it as JSON. countVotes collects the match ids of
 * a competitor from three database tables. It then loads each match's stored XML and compares the
 * two competitors' per-referee scores in the last period.
 */
package org.belrerio.set.matchresult;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import org.jdom.Document;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.match.CompetitorMatchInfo;
import org.belrerio.set.match.MatchData;
import org.belrerio.set.match.PeriodInfo;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.tatami.TatamiParser;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.utils.NumberFormatter2;
import org.belrerio.set.server.set.beans.SETTCPUDPRSSMatchResultBean;

public class MatchResultWriter {

    public static void submitResult(MatchData mrb, String matchid) {

        // dokument schreiben
        Document document = mrb.toDocument(false);
        // The file is saved unconditionally, before the check for running senders.
        mrb.saveToFile(document, matchid);

        // The result is skipped only when the TCP server and the UDP sender are both stopped.
        if (MainFrame.getInstance().isSetTcpServerStopped() && MainFrame.getInstance().isSetUdpSenderStopped()) {

        } else {
            document = mrb.toDocument(false);

            String xmlcompact = mrb.toCompactString(document);

            SETTCPUDPRSSMatchResultBean settcpbean = new SETTCPUDPRSSMatchResultBean();

            settcpbean.setMatchid(matchid);
            // The compact XML is carried in the bean's category field, and the type string labels
            // the payload as a match result.
            settcpbean.setType("MATCHRESULTBEAN");
            settcpbean.setCategory(xmlcompact);

            Gson gson = new GsonBuilder().create();

            String jsonstring = gson.toJson(settcpbean);

            // The broadcast goes to the tatami number parsed from the monitor name in the
            // settings.
            MainFrame.getInstance().broadcastMessage(jsonstring, TatamiParser.parseTatamiNumber(AppSettings.getMonitorName()));

        }
    }

    public static void fillResult(MatchData mrb, String matchid, String result, String resulttext, String winner, String comment, String kata1, String kata2) {
        mrb.setMatchId(matchid);
        mrb.setResult(result);
        mrb.setResultText(resulttext);
        mrb.setWinner(winner);
        mrb.setComment(comment);
        // The total match warning is fixed at "1" regardless of the inputs.
        mrb.setTotalMatchWarning("1");
        mrb.setPerformance1(kata1);
        mrb.setPerformance2(kata2);
    }

    public static void addScorePeriod(MatchData mrb, String winner, String round, Athlete ath1, Athlete ath2, float totalscore, float j1score, float j2score, float j3score, float j4score, float j5score, float j6score, float j7score,
            float totalscoreao, float j1scoreao, float j2scoreao, float j3scoreao, float j4scoreao, float j5scoreao, float j6scoreao, float j7scoreao, String sother1, String sother2) {
        PeriodInfo period = new PeriodInfo();

        // Clearing first leaves exactly one period after the call, so a later call replaces the
        // earlier score period instead of adding to it.
        if (mrb.getPeriods().size() > 0) {
            mrb.getPeriods().clear();
        }

        period.setPeriodWinner(winner);
        period.setNumber(round);

        CompetitorMatchInfo mciaka = new CompetitorMatchInfo();
        mciaka.setLabel(ath1.getName());
        mciaka.setCompetitorId(ath1.getRegistrationNumber());
        mciaka.setInfo(sother1);
        // Slot numbers 1 and 2 equal the map keys used below; countVotes relies on these keys to
        // find each competitor.
        mciaka.setNumber(1);
        mciaka.setTotalScore(totalscore);
        mciaka.setTotalScoreReferee1(j1score);
        mciaka.setTotalScoreReferee2(j2score);
        mciaka.setTotalScoreReferee3(j3score);
        mciaka.setTotalScoreReferee4(j4score);
        mciaka.setTotalScoreReferee5(j5score);
        mciaka.setTotalScoreReferee6(j6score);
        mciaka.setTotalScoreReferee7(j7score);

        CompetitorMatchInfo mciao = new CompetitorMatchInfo();
        mciao.setLabel(ath2.getName());
        mciao.setCompetitorId(ath2.getRegistrationNumber());
        mciao.setInfo(sother2);
        mciao.setNumber(2);
        mciao.setTotalScore(totalscoreao);
        mciao.setTotalScoreReferee1(j1scoreao);
        mciao.setTotalScoreReferee2(j2scoreao);
        mciao.setTotalScoreReferee3(j3scoreao);
        mciao.setTotalScoreReferee4(j4scoreao);
        mciao.setTotalScoreReferee5(j5scoreao);
        mciao.setTotalScoreReferee6(j6scoreao);
        mciao.setTotalScoreReferee7(j7scoreao);

        period.getCompetitors().put(1, mciaka);
        period.getCompetitors().put(2, mciao);

        mrb.getPeriods().add(period);
    }

    public static void addPointsPeriod(MatchData mrb, String winner, int round, Athlete ath1, Athlete ath2, int scoreaka, int scoreao) {
        PeriodInfo period = new PeriodInfo();
        period.setPeriodWinner(winner);
        period.setNumber(round + "");
        // When round is 0, the number is derived from the current period count; for example, with
        // one stored period it becomes "2". Periods are appended, never cleared, here.
        if (round == 0) {
            period.setNumber((mrb.getPeriods().size() + 1) + "");
        }

        CompetitorMatchInfo mciaka = new CompetitorMatchInfo();
        mciaka.setLabel(ath1.getName());
        mciaka.setCompetitorId(ath1.getRegistrationNumber());
        mciaka.setNumber(1);
        mciaka.setTotalScore(scoreaka);

        CompetitorMatchInfo mciao = new CompetitorMatchInfo();
        mciao.setLabel(ath2.getName());
        mciao.setCompetitorId(ath2.getRegistrationNumber());
        mciao.setNumber(2);
        mciao.setTotalScore(scoreao);

        period.getCompetitors().put(1, mciaka);
        period.getCompetitors().put(2, mciao);

        mrb.getPeriods().add(period);
    }

    /**
     * Returns how many referee scores competitor nnr won, counting a win only when nnr's score was
     * strictly higher than the opponent's in the last period of each found match. For example, if
     * referees 1 to 7 gave nnr 8.0, 7.5, 7.0, 7.0, 6.5, 8.0, 7.0 and the opponent 7.5 each, only
     * referees 1 and 6 count, giving 2. Ties count for neither competitor.
     */
    public static int countVotes(int nnr, int catid) {
        int votes = 0;

        // Ids from all three tables are gathered here. An id that appears more than once still
        // matches its matchinfo row only once, because the list is used in an IN clause.
        ArrayList<String> matchids = new ArrayList<String>();

        PreparedStatement stmt = null;
        try {
            // The event number, category and competitor number are all bound as strings.
            String selstr = "SELECT matchid FROM mitschrifteinzel WHERE vernr = ? AND knr = ? AND nnr = ? ";

            stmt = DatabaseManager.getConnection().prepareStatement(selstr, java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
            stmt.setString(1, "" + EventData.getInstance().getNumber());
            stmt.setString(2, "" + catid);
            stmt.setString(3, "" + nnr);

            ResultSet rs = stmt.executeQuery();

            // This places the cursor before the first row, which the scroll-insensitive type
            // requested in prepareStatement permits.
            rs.beforeFirst();

            while (rs.next()) {

                matchids.add(rs.getString(1));

            }

            rs.close();
            stmt.close();

        } catch (SQLException e) {
            e.printStackTrace();
        }

        // Poule

        stmt = null;
        try {
            // This is the same lookup on the pool table, and its ids are appended to the same
            // list.
            String selstr = "SELECT matchid FROM poolsiegereinzel WHERE vernr = ? AND knr = ? AND nnr = ? ";

            stmt = DatabaseManager.getConnection().prepareStatement(selstr, java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
            stmt.setString(1, "" + EventData.getInstance().getNumber());
            stmt.setString(2, "" + catid);
            stmt.setString(3, "" + nnr);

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

        // Trostrunde

        stmt = null;
        try {
            // This table is filtered by a match id prefix rather than by event and category
            // columns. The prefix is the event number passed through NumberFormatter2 with 10,
            // followed by the SQL wildcard. catid plays no part here, so any match of the event
            // with that prefix and competitor qualifies.
            String selstr = "SELECT matchid FROM trostrundeeinzel WHERE matchid like ? "
                    + "AND nnr = ? ";

            stmt = DatabaseManager.getConnection().prepareStatement(selstr, java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
            stmt.setString(1, NumberFormatter2.formatNumber(EventData.getInstance().getNumber(), 10) + "%");
            stmt.setString(2, "" + nnr);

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

        // one placeholder per collected match id
        String allmatchids = "";

        // This builds a comma-separated placeholder list; for example, three ids give "?,?,?", and
        // the loop below binds them in list order starting at index 1.
        for (int z = 0; z < matchids.size(); z++) {
            if (z == 0) {
                allmatchids = allmatchids + "?";
            } else {
                allmatchids = allmatchids + ",?";
            }
        }

        stmt = null;
        try {
            // Only placeholders enter the SQL text, and the id values are bound separately below.
            String selstr = "SELECT matchinfo FROM matchinfo WHERE matchid in (" + allmatchids + ") ";

            stmt = DatabaseManager.getConnection().prepareStatement(selstr, java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
            for (int z = 0; z < matchids.size(); z++) {
                stmt.setString(z + 1, matchids.get(z));
            }

            ResultSet rs = stmt.executeQuery();

            rs.beforeFirst();

            while (rs.next()) {

                MatchData mrb = new MatchData();
                // Each matchinfo value is match XML, parsed here into a fresh MatchData.
                mrb.loadXml(rs.getString("matchinfo"));

                // Only the last period is compared, so earlier periods add no votes, and a match
                // with no periods is skipped.
                if (mrb.getPeriods().size() > 0) {
                    PeriodInfo mp = mrb.getPeriods().get(mrb.getPeriods().size() - 1);

                    // Whichever slot holds nnr is compared with the other slot, referee by
                    // referee, from referee 1 to referee 7.
                    if (mp.getCompetitors().containsKey(1) && mp.getCompetitors().get(1).getCompetitorId() == nnr) {
                        if (mp.getCompetitors().get(1).getTotalScoreReferee1() > mp.getCompetitors().get(2).getTotalScoreReferee1()) {
                            votes = votes + 1;
                        }
                        if (mp.getCompetitors().get(1).getTotalScoreReferee2() > mp.getCompetitors().get(2).getTotalScoreReferee2()) {
                            votes = votes + 1;
                        }
                        if (mp.getCompetitors().get(1).getTotalScoreReferee3() > mp.getCompetitors().get(2).getTotalScoreReferee3()) {
                            votes = votes + 1;
                        }
                        if (mp.getCompetitors().get(1).getTotalScoreReferee4() > mp.getCompetitors().get(2).getTotalScoreReferee4()) {
                            votes = votes + 1;
                        }
                        if (mp.getCompetitors().get(1).getTotalScoreReferee5() > mp.getCompetitors().get(2).getTotalScoreReferee5()) {
                            votes = votes + 1;
                        }
                        if (mp.getCompetitors().get(1).getTotalScoreReferee6() > mp.getCompetitors().get(2).getTotalScoreReferee6()) {
                            votes = votes + 1;
                        }
                        if (mp.getCompetitors().get(1).getTotalScoreReferee7() > mp.getCompetitors().get(2).getTotalScoreReferee7()) {
                            votes = votes + 1;
                        }
                    }
                    // This mirrors the slot 1 block for the case where nnr is competitor 2. When
                    // the two slots hold different ids, at most one of the two blocks adds votes
                    // for a match.
                    if (mp.getCompetitors().containsKey(2) && mp.getCompetitors().get(2).getCompetitorId() == nnr) {
                        if (mp.getCompetitors().get(2).getTotalScoreReferee1() > mp.getCompetitors().get(1).getTotalScoreReferee1()) {
                            votes = votes + 1;
                        }
                        if (mp.getCompetitors().get(2).getTotalScoreReferee2() > mp.getCompetitors().get(1).getTotalScoreReferee2()) {
                            votes = votes + 1;
                        }
                        if (mp.getCompetitors().get(2).getTotalScoreReferee3() > mp.getCompetitors().get(1).getTotalScoreReferee3()) {
                            votes = votes + 1;
                        }
                        if (mp.getCompetitors().get(2).getTotalScoreReferee4() > mp.getCompetitors().get(1).getTotalScoreReferee4()) {
                            votes = votes + 1;
                        }
                        if (mp.getCompetitors().get(2).getTotalScoreReferee5() > mp.getCompetitors().get(1).getTotalScoreReferee5()) {
                            votes = votes + 1;
                        }
                        if (mp.getCompetitors().get(2).getTotalScoreReferee6() > mp.getCompetitors().get(1).getTotalScoreReferee6()) {
                            votes = votes + 1;
                        }
                        if (mp.getCompetitors().get(2).getTotalScoreReferee7() > mp.getCompetitors().get(1).getTotalScoreReferee7()) {
                            votes = votes + 1;
                        }
                    }
                }

            }

            rs.close();
            stmt.close();

        } catch (SQLException e) {
        }

        matchids.clear();

        return votes;
    }

}
