/*
 * Builds a match result in a MatchData and publishes it. fillResult sets the match-level fields,
 * and addScorePeriod or addPointsPeriod adds a period with two competitor entries keyed 1 and 2.
 * submitResult then saves the XML document under the match id and, if the TCP server or the UDP
 * sender is running, broadcasts a compact copy wrapped in JSON. It only serializes what the
 * MatchData already holds, so the fill and add calls must come before it.
 */
package org.belrerio.set.matchresult;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.jdom.Document;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.match.CompetitorMatchInfo;
import org.belrerio.set.match.MatchData;
import org.belrerio.set.match.PeriodInfo;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.tatami.TatamiParser;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.server.set.beans.SETTCPUDPRSSMatchResultBean;

public class MatchResultSubmitter {

    public static void submitResult(MatchData mrb, String matchid) {

        // dokument schreiben
        Document document = mrb.toDocument(false);
        // The file is written before the network check, so a local copy exists even when both
        // senders are stopped.
        mrb.saveToFile(document, matchid);

        // The empty branch means nothing is sent only when both the TCP server and the UDP sender
        // are stopped; if either one runs, the result is broadcast.
        if (MainFrame.getInstance().isSetTcpServerStopped() && MainFrame.getInstance().isSetUdpSenderStopped()) {

        } else {
            document = mrb.toDocument(false);

            String xmlcompact = mrb.toCompactString(document);

            SETTCPUDPRSSMatchResultBean settcpbean = new SETTCPUDPRSSMatchResultBean();

            settcpbean.setMatchid(matchid);
            // The type string marks the JSON as a match result bean, and the compact XML travels
            // in the category field.
            settcpbean.setType("MATCHRESULTBEAN");
            settcpbean.setCategory(xmlcompact);

            Gson gson = new GsonBuilder().create();

            String jsonstring = gson.toJson(settcpbean);

            // The message is addressed to the tatami number parsed from the configured monitor
            // name.
            MainFrame.getInstance().broadcastMessage(jsonstring, TatamiParser.parseTatamiNumber(AppSettings.getMonitorName()));

        }
    }

    public static void fillResult(MatchData mrb, String matchid, String result, String resulttext, String winner, String comment, String kata1, String kata2) {
        mrb.setMatchId(matchid);
        mrb.setResult(result);
        mrb.setResultText(resulttext);
        mrb.setWinner(winner);
        mrb.setComment(comment);
        // The total match warning is always set to "1", whatever the other arguments are.
        mrb.setTotalMatchWarning("1");
        mrb.setPerformance1(kata1);
        mrb.setPerformance2(kata2);
    }

    public static void addScorePeriod(MatchData mrb, String winner, String round, Athlete ath1, Athlete ath2, float totalscore, float j1score, float j2score, float j3score, float j4score, float j5score, float j6score, float j7score,
            float totalscoreao, float j1scoreao, float j2scoreao, float j3scoreao, float j4scoreao, float j5scoreao, float j6scoreao, float j7scoreao, String sother1, String sother2) {
        PeriodInfo period = new PeriodInfo();

        // Existing periods are removed first, so after this call the match holds exactly one
        // period and a new score result replaces the previous one.
        if (mrb.getPeriods().size() > 0) {
            mrb.getPeriods().clear();
        }

        period.setPeriodWinner(winner);
        period.setNumber(round);

        CompetitorMatchInfo mciaka = new CompetitorMatchInfo();
        mciaka.setLabel(ath1.getName());
        mciaka.setCompetitorId(ath1.getRegistrationNumber());
        mciaka.setInfo(sother1);
        // Number 1 matches map key 1 below, so slot 1 is always ath1 and slot 2 is always ath2.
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
        // A round of 0 means the next period number, which is the stored period count plus one;
        // for example, with two periods stored it becomes "3". Unlike addScorePeriod, existing
        // periods are kept and this one is appended.
        period.setNumber(round + "");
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

}
