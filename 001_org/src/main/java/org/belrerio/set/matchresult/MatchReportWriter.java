/*
 * Keeps a per-match record and a newest-first event history up to date from incoming match actions
 * and results. It also broadcasts selected scoring and video-review events as JSON animation
 * messages to a match area. Every method is static and changes a MatchData owned by the caller.
 * For each round, addRound appends a period with two competitor entries holding one penalty entry
 * each, updateRound rewrites that last period in place, and finishRound settles its winner, so the
 * latter two need addRound to have run first. These three and fillResult end by rebuilding the
 * record as a JDOM document and writing it through saveDocument.
 */
package org.belrerio.set.matchresult;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.jdom.Document;
import org.belrerio.set.match.CompetitorMatchInfo;
import org.belrerio.set.match.MatchData;
import org.belrerio.set.match.PenaltyEntry;
import org.belrerio.set.match.PeriodInfo;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.competitor.name.FlagImageLoader;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.config.ScoreEventNames;
import org.belrerio.set.server.servlet.wt.beans.MatchAction;
import org.belrerio.set.server.servlet.wt.beans.MatchResult;
import org.belrerio.set.server.set.beans.MatchHistoryBean;
import org.belrerio.set.server.set.beans.SETTCPUDPRSSBean;
import org.belrerio.set.utils.NameCleaner;

/**
 * Holds no fields of its own. All state lives in the MatchData passed to each method and, for
 * broadcasts, in the object returned by MainFrame.getInstance().
 */
public class MatchReportWriter {
    
    
    /**
     * Builds a document from the record as it stands at call time and hands it back to the same
     * object's saveToFile under the given id. Every method here that changes periods or results
     * calls this as its last statement, after all of its setters, so the written file includes the
     * whole update.
     */
    public static void saveDocument(MatchData mrb, String matchid) {
        // The document is created before saving, so any setter called after this method returns is
        // not in the file until the next save.
        Document document = mrb.toDocument(true);
        mrb.saveToFile(document, matchid);
    }
       
    /**
     * Copies the outcome of a match result into the record and saves it. Result and penalty are
     * stored as "home:away" strings, and result text and result type both receive the same
     * decision value. The winner comes from the home and away result types, and the match warning
     * total is reset. addRound, updateRound and finishRound later overwrite the result with
     * rounds-won counts, so whichever of these runs last decides what the stored result says.
     */
    public static void fillResult(MatchData mrb, MatchResult mr, String matchid) {
        // This uses setMatchId, which is a different setter from the setMatchIdValue used by
        // addRound and updateRound. finishRound later saves under whatever getMatchId returns.
        mrb.setMatchId(matchid);
        // The two score values are joined by plain string concatenation around a colon. If they
        // are the integers 12 and 8, this gives "12:8"; any other value type is printed the way
        // Java renders it.
        mrb.setResult(mr.getAttributes().getScore().getHome()+":"+mr.getAttributes().getScore().getAway());
        // A failure in this read is swallowed and leaves the result text unset, and the penalty
        // line below still runs. The result type two lines down has the same guard.
        try { mrb.setResultText(mr.getAttributes().getResult().getDecision()); } catch(Exception e) {}
        // This uses the same "home:away" form as the score, but with penalty counts. It has no
        // guard, so a missing penalties object stops the method here without a save.
        mrb.setResultPenalty(mr.getAttributes().getPenalties().getHome()+":"+mr.getAttributes().getPenalties().getAway());
        try { mrb.setResultType(mr.getAttributes().getResult().getDecision()); } catch(Exception e) {}
        
        
        // Unlike the two guarded decision reads above, these type reads have no guard. If the
        // result or a type is null, the exception leaves the method before the winner, the warning
        // total or the save are applied, even though the earlier setters have already changed the
        // record.
        if(mr.getAttributes().getResult().getHomeType().equals("WIN"))
            mrb.setWinner("1");
        
        // This check runs after the home check and has no else. If both types were "WIN", the
        // winner ends as "2". If neither is, the winner keeps whatever value the record already
        // had.
        if(mr.getAttributes().getResult().getAwayType().equals("WIN"))
            mrb.setWinner("2");
        // The match-wide warning total is stored as the fixed string "0", whatever the penalty
        // counts above are.
        mrb.setTotalMatchWarning("0");
        
        
        
        // The record is saved under the id passed in, which setMatchId has just stored as well.
        saveDocument(mrb,matchid);
    }
    /**
     * Starts a new period for the round named in the action. It records round number, time and
     * clock on the record and builds a PeriodInfo with two CompetitorMatchInfo entries: key 1 for
     * ath1 with home values, key 2 for ath2 with away values. It then appends the period and
     * recomputes the result as rounds won. Each call appends, so two calls for the same round
     * leave two periods with the same number, and getRoundScore then reads only the first of them.
     * Nothing here is guarded, so a null team flag or name throws to the caller before the save.
     */
    public static void addRound(MatchData mrb, MatchAction ma, Athlete ath1, Athlete ath2, String matchid, CategoryInfo cat) {
        
        // The id passed to saveDocument at the end is the matchid argument itself, not a value
        // read back from the record.
        mrb.setMatchIdValue(matchid);
        mrb.setRound(""+ma.getAttributes().getRound());
        
        // Time and clock both receive the same round time, turned into a string by concatenation
        // with "". A null round time therefore becomes the text "null" instead of throwing.
        mrb.setTime(""+ma.getAttributes().getRoundTime());
        mrb.setClock(""+ma.getAttributes().getRoundTime());
        
        // This is a fresh period object. Its winner stays unset unless one of the strict
        // comparisons below fires.
        PeriodInfo period = new PeriodInfo();
        
        
        // Only strict comparisons are used. Scores of 6 and 5 set "1", 5 and 6 set "2", and a tie
        // such as 5 and 5 sets nothing, so the round counters do not see this period as a win for
        // either side.
        if(ma.getAttributes().getScore().getHome()>ma.getAttributes().getScore().getAway())
            period.setPeriodWinner("1");
        if(ma.getAttributes().getScore().getHome()<ma.getAttributes().getScore().getAway())
            period.setPeriodWinner("2");
        
        // The period number is the round as a string. getRoundScore finds periods by comparing
        // exactly this text with ""+round.
        period.setNumber(""+ma.getAttributes().getRound());
        
        // This is the entry for the first competitor, filled from ath1 and the home side of the
        // action's score and penalties.
        CompetitorMatchInfo mciaka = new CompetitorMatchInfo();
            // A category team flag of exactly "t" selects the team country lookup, which also
            // receives the category. Any other value uses the per-athlete lookup. The label is the
            // cleaned name followed by the looked-up country in parentheses: a cleaned name N and
            // a country C give "N (C)".
            if(cat.getTeam().equals("t"))
            mciaka.setLabel(NameCleaner.cleanSpacedName(ath1.getName())+" ("+FlagImageLoader.fetchTeamCountry(ath1.getName(),cat)+")");
            else
            mciaka.setLabel(NameCleaner.cleanSpacedName(ath1.getName())+" ("+FlagImageLoader.fetchAthleteCountry(ath1.getName())+")");
            // The registration number becomes the competitor id. It is reassigned on every
            // updateRound call, together with the label.
            mciaka.setCompetitorId(ath1.getRegistrationNumber());
            
            // A failure reading the athlete's getWkfId value or storing it is ignored. Info is
            // left unset, and the rest of the entry is still built.
            try { mciaka.setInfo(ath1.getWkfId()); } catch(Exception e )  {}
           
            mciaka.setNumber(1);
            // The total score is the home score this action carries when the period is created.
            // updateRound overwrites it as the round goes on, and getRoundScore reads it back.
            mciaka.setTotalScore(ma.getAttributes().getScore().getHome());
            // Passing true selects the home penalty count. This appends the single PenaltyEntry
            // that updatePenalty later rewrites at index 0, so addPenalty must run for a period
            // before any updatePenalty on it.
            addPenalty(mciaka,true, ma);
            
            // The second competitor mirrors the first, using ath2, the away score and false for
            // the penalty side.
            CompetitorMatchInfo mciao = new CompetitorMatchInfo();
            if(cat.getTeam().equals("t"))
            mciao.setLabel(NameCleaner.cleanSpacedName(ath2.getName())+" ("+FlagImageLoader.fetchTeamCountry(ath2.getName(),cat)+")");
            else
            mciao.setLabel(NameCleaner.cleanSpacedName(ath2.getName())+" ("+FlagImageLoader.fetchAthleteCountry(ath2.getName())+")");
            mciao.setCompetitorId(ath2.getRegistrationNumber());
            
            
            try { mciao.setInfo(ath2.getWkfId()); } catch(Exception e )  {}
           
            mciao.setNumber(2);
            mciao.setTotalScore(ma.getAttributes().getScore().getAway());
            addPenalty(mciao,false, ma);
            
            // Competitors are keyed by the numbers 1 and 2, the same strings setPeriodWinner
            // receives. updateRound, getRoundScore and the comp argument all rely on these keys.
            period.getCompetitors().put(1, mciaka);
            period.getCompetitors().put(2, mciao);
        // Appending makes this period the last element, which is the one updateRound and
        // finishRound reach through size()-1.
        mrb.getPeriods().add(period);
        int scorered=0;int scoreblue=0;
        // The result is rebuilt from all periods, not from points. Periods won by "1" count for
        // home and periods won by "2" count for away; for example, winners "1", "2", "1" give 2
        // and 1. Both counters catch their own exceptions and return the count reached so far.
        try { scoreblue=countHomeWins(mrb); scorered=countAwayWins(mrb);  } catch(Exception e) {}
        // The result is stored as home wins, a colon, then away wins, for example "2:1" after the
        // three periods above. This replaces any point score that fillResult wrote earlier.
        mrb.setResult(scoreblue+":"+scorered);
        saveDocument(mrb,matchid);
    }
    /**
     * Creates one new warning entry for the competitor. With red true it takes the home penalty
     * count, otherwise the away count. Each call appends, so calling it twice for the same entry
     * leaves two warnings, while updatePenalty only ever touches the first.
     */
    public static void addPenalty(CompetitorMatchInfo mci, boolean red, MatchAction ma) {
        if(red) {
            PenaltyEntry penalty = new PenaltyEntry();
            penalty.setPenalty(ma.getAttributes().getPenalties().getHome());
            mci.getWarnings().add(penalty);
        }
        else {
            PenaltyEntry penalty = new PenaltyEntry();
            penalty.setPenalty(ma.getAttributes().getPenalties().getAway());
            mci.getWarnings().add(penalty);
        }
    }
    
    /**
     * Applies a later action of the current round to the last period in place instead of adding a
     * new one. Round, time and clock are refreshed, and the winner may be re-derived. Both
     * competitor entries are relabelled and receive the latest scores and penalty counts, then the
     * rounds-won result is recomputed and saved. It needs a prior addRound, because it reads the
     * last period, competitors 1 and 2, and each first warning. Any exception is printed and the
     * rest is skipped, so changes made before the failure stay in the record but are not saved.
     */
    public static void updateRound(MatchData mrb, MatchAction ma, Athlete ath1, Athlete ath2, String matchid, CategoryInfo cat) {
        try{
        mrb.setMatchIdValue(matchid);
        mrb.setRound(""+ma.getAttributes().getRound());
        
        mrb.setTime(""+ma.getAttributes().getRoundTime());
        mrb.setClock(""+ma.getAttributes().getRoundTime());
        
        // With an empty periods list the index is -1, which throws and sends control to the catch
        // at the end. By then round, time and clock have already been set on the record.
        PeriodInfo period = mrb.getPeriods().get(mrb.getPeriods().size()-1);
        // When the best-of-three setting is exactly "true", the winner is not taken from the
        // running score here and is left to finishRound's result types. Any other string applies
        // addRound's strict comparison. A tie never clears a winner set by an earlier update: 6 to
        // 5 sets "1", and a later 6 to 6 leaves "1" in place.
        if(!AppSettings.getSetWtBestOfThree().equals("true")) {
            if(ma.getAttributes().getScore().getHome()>ma.getAttributes().getScore().getAway())
                period.setPeriodWinner("1");
            if(ma.getAttributes().getScore().getHome()<ma.getAttributes().getScore().getAway())
                period.setPeriodWinner("2");
        }
        
        // The period number is rewritten from this action's round. An action carrying a different
        // round therefore renumbers the last period rather than starting a new one.
        period.setNumber(""+ma.getAttributes().getRound());
        
        // The existing entry is reused, not replaced, so fields this method does not set, and the
        // warnings list, carry over from addRound.
        CompetitorMatchInfo mciaka =period.getCompetitors().get(1);
            if(cat.getTeam().equals("t"))
            mciaka.setLabel(NameCleaner.cleanSpacedName(ath1.getName())+" ("+FlagImageLoader.fetchTeamCountry(ath1.getName(),cat)+")");
            else
            mciaka.setLabel(NameCleaner.cleanSpacedName(ath1.getName())+" ("+FlagImageLoader.fetchAthleteCountry(ath1.getName())+")");
            // The id and info are refreshed from the athlete on every update, so a change to the
            // athlete between actions shows up in the record.
            mciaka.setCompetitorId(ath1.getRegistrationNumber());
            try { mciaka.setInfo(ath1.getWkfId()); } catch(Exception e )  {}
                      
            mciaka.setNumber(1);
            mciaka.setTotalScore(ma.getAttributes().getScore().getHome());
            // This overwrites the home penalty count in the existing first warning instead of
            // appending, so repeated updates do not grow the warnings list.
            updatePenalty(mciaka,true, ma);
            
            // The second entry is fetched by key 2. If it were absent, the null entry would throw
            // at setLabel, and the update would stop with the first competitor already changed.
            CompetitorMatchInfo mciao = period.getCompetitors().get(2);
            if(cat.getTeam().equals("t"))
            mciao.setLabel(NameCleaner.cleanSpacedName(ath2.getName())+" ("+FlagImageLoader.fetchTeamCountry(ath2.getName(),cat)+")");
            else
            mciao.setLabel(NameCleaner.cleanSpacedName(ath2.getName())+" ("+FlagImageLoader.fetchAthleteCountry(ath2.getName())+")");
            mciao.setCompetitorId(ath2.getRegistrationNumber());
            try { mciao.setInfo(ath2.getWkfId()); } catch(Exception e )  {}                    
            mciao.setNumber(2);
            // The away score replaces the earlier total outright, so the entry always shows the
            // latest running score rather than a sum of updates.
            mciao.setTotalScore(ma.getAttributes().getScore().getAway());
            updatePenalty(mciao,false, ma);
            
            // These calls put back the same objects fetched above. The map already held them, so
            // its contents stay as they were.
            period.getCompetitors().put(1, mciaka);
            period.getCompetitors().put(2, mciao);
        int scorered=0;int scoreblue=0;
        // The result is recomputed after the winner may have changed, so it follows every update.
        // For example, one settled period won by "2" followed by a current period led by home
        // reads "1:1".
        try { scoreblue=countHomeWins(mrb); scorered=countAwayWins(mrb);  } catch(Exception e) {}
        mrb.setResult(scoreblue+":"+scorered);
        saveDocument(mrb,matchid);
        }catch(Exception e) {e.printStackTrace();}
    }
    
    /**
     * Settles the last period from a match result. The winner comes from the result types and the
     * win type from the decision. The rounds-won result is then recomputed and the record saved
     * under the id returned by getMatchId. Any exception, such as an empty periods list or a
     * missing result, is swallowed without trace, so the record may be left partly updated and
     * unsaved.
     */
    public static void finishRound(MatchData mrb, MatchResult ma) {
        try {   
            
            // As in fillResult, the away check comes second, so it prevails if both types are
            // "WIN". A result with neither type leaves the period's winner as addRound or
            // updateRound last set it.
            if(ma.getAttributes().getResult().getHomeType().equals("WIN"))
                mrb.getPeriods().get(mrb.getPeriods().size()-1).setPeriodWinner("1");
            if(ma.getAttributes().getResult().getAwayType().equals("WIN"))
                mrb.getPeriods().get(mrb.getPeriods().size()-1).setPeriodWinner("2");
            
            // The decision string is stored unchanged as the period's win type, so its text
            // depends entirely on what the result supplies.
            mrb.getPeriods().get(mrb.getPeriods().size()-1).setPeriodWintype(ma.getAttributes().getResult().getDecision());
            int scorered=0;int scoreblue=0;
            // The counters run after the winner above is set, so the newly settled period is
            // already included. For example, periods won by "1" and "2" plus this one settled as
            // "1" give "2:1".
            try { scoreblue=countHomeWins(mrb); scorered=countAwayWins(mrb);  } catch(Exception e) {}
            mrb.setResult(scoreblue+":"+scorered);
            // This uses the id stored on the record, not a parameter, so the record must already
            // carry an id readable through getMatchId.
            saveDocument(mrb,mrb.getMatchId());
       }  catch(Exception e) {}
    }
    
    /**
     * Rewrites the penalty of the first warning entry instead of adding one. With red true it
     * takes the home count, otherwise the away count. An empty warnings list makes get(0) throw,
     * so the entry must first have been created by addPenalty.
     */
    public static void updatePenalty(CompetitorMatchInfo mci, boolean red, MatchAction ma) {
        if(red) {
            mci.getWarnings().get(0).setPenalty(ma.getAttributes().getPenalties().getHome());
        }
        else {
            mci.getWarnings().get(0).setPenalty(ma.getAttributes().getPenalties().getAway());
        }
    }
    
    
    /**
     * Counts periods whose winner is exactly "1" by scanning the list from the start. If a
     * period's winner is null, equals throws and the catch returns the count reached so far:
     * winners "1", null, "1" give 1. An empty list gives 0.
     */
    public static int countHomeWins(MatchData mrb) {
        int roundswon = 0;
        try {   
            for(int i=0;i<mrb.getPeriods().size();i++) {
                // The comparison is case-sensitive and on text, so only the string "1" counts.
                // This is the same value addRound, updateRound and finishRound store for the home
                // side.
                if(mrb.getPeriods().get(i).getPeriodWinner().equals("1"))
                    roundswon++;
            }
            return roundswon;
       }  catch(Exception e) {}
        return roundswon;
    }
    /**
     * Does the same scan for winner "2", with the same early stop. If a period before a "2" has a
     * null winner, that later win is not counted: winners null, "2" give 0.
     */
    public static int countAwayWins(MatchData mrb) {
        int roundswon = 0;
        try {   
            for(int i=0;i<mrb.getPeriods().size();i++) {
                if(mrb.getPeriods().get(i).getPeriodWinner().equals("2"))
                    roundswon++;
            }
            return roundswon;
       }  catch(Exception e) {}
        return roundswon;
    }
    
    /**
     * Returns one competitor's total score, as an int, from the first period whose number string
     * equals the given round. comp is the competitor key, 1 or 2 as stored by addRound. The result
     * is 0 when no period matches, and also on any exception, such as a missing competitor key or
     * a score whose text does not parse as an integer, because total is only assigned on the line
     * that returns.
     */
    public static int getRoundScore(MatchData mrb,int round, int comp) {
    	int total = 0;
        try {   
            for(int i=0;i<mrb.getPeriods().size();i++) {
                // Matching is on text, so round 2 matches a period numbered "2" but not "02". For
                // the conversion below: a score of 7.0 prints as "7.0", the replace leaves "7",
                // and parseInt gives 7. A score of 7.5 stays "7.5", parseInt throws, and the
                // method returns 0.
                if(mrb.getPeriods().get(i).getNumber().equals(""+round)) {
                    // the score is a float, so its string form ends in ".0"
                    total = Integer.parseInt((""+mrb.getPeriods().get(i).getCompetitors().get(comp).getTotalScore()).replace(".0", ""));
                    return total;
                }
            }
            // Reached when the loop finds no period for the round, including when the list is
            // empty. total is still 0 at this point.
            return total;
       }  catch(Exception e) {}
        return total;
   
    }
    
    /**
     * Turns one match action into a history entry by testing its action string against each event
     * constant in turn. Every matching branch fills round, clock (the round time), player, action,
     * detail and both scores, then inserts the entry at index 0, so the list reads newest first.
     * The tests are separate ifs, not else-ifs, so an action that matches no constant adds
     * nothing, and an action matching several constants would add one entry for each. A null
     * action string throws at the first test.
     */
    public static void addHistory(MatchData mrb,MatchAction ma) {
        // Match start is the only event that resets state. The history is cleared before its entry
        // is added, so the list covers only the current match, and the start entry ends up as its
        // oldest element.
        if(ma.getAttributes().getAction().equals(ScoreEventNames.matchStartCode)) {
        	mrb.getHistory().clear();
        	MatchHistoryBean mhb = new MatchHistoryBean();
                // The round time is used as the clock and is copied as it is, with no formatting.
                String clock = ma.getAttributes().getRoundTime();
                mhb.setRound(""+ma.getAttributes().getRound());
                mhb.setClock(clock);
                // Start and end events name no player, because they apply to both sides. The
                // scoring branches below set sideA or sideB instead.
                mhb.setPlayer("");
                mhb.setAction(ScoreEventNames.startEvent);
                mhb.setActionDetail("");
                // Each score is read under its own guard. If reading it throws, the entry gets "0"
                // instead, so a missing score object never stops the entry from being added. Every
                // branch below uses the same pair of guards.
                try { mhb.setScoreA(""+ma.getAttributes().getScore().getHome()); } catch(Exception e) { mhb.setScoreA("0");}
                try { mhb.setScoreB(""+ma.getAttributes().getScore().getAway()); } catch(Exception e) { mhb.setScoreB("0");}
                // Index 0 puts this entry first. Later events are inserted ahead of it, so it
                // moves toward the end of the list.
                mrb.getHistory().add(0,mhb);
        }
        // A round start entry carries no player and an empty detail. Its round number comes from
        // the action itself, not from the periods of the record.
        if(ma.getAttributes().getAction().equals(ScoreEventNames.roundStartCode)) {
                MatchHistoryBean mhb = new MatchHistoryBean();
                String clock = ma.getAttributes().getRoundTime();
                mhb.setRound(""+ma.getAttributes().getRound());
                mhb.setClock(clock);
                mhb.setPlayer("");
                mhb.setAction(ScoreEventNames.roundStartEvent);
                mhb.setActionDetail("");
                 try { mhb.setScoreA(""+ma.getAttributes().getScore().getHome()); } catch(Exception e) { mhb.setScoreA("0");}
                try { mhb.setScoreB(""+ma.getAttributes().getScore().getAway()); } catch(Exception e) { mhb.setScoreB("0");}
                mrb.getHistory().add(0,mhb);
        }
     // This has the same shape as round start, labelled with the round-end event name. The scores
     // recorded are those the action carries at that moment.
     if(ma.getAttributes().getAction().equals(ScoreEventNames.roundEndCode)) {
                MatchHistoryBean mhb = new MatchHistoryBean();
                String clock = ma.getAttributes().getRoundTime();
                mhb.setRound(""+ma.getAttributes().getRound());
                mhb.setClock(clock);
                mhb.setPlayer("");
                mhb.setAction(ScoreEventNames.roundEndEvent);
                mhb.setActionDetail("");
                 try { mhb.setScoreA(""+ma.getAttributes().getScore().getHome()); } catch(Exception e) { mhb.setScoreA("0");}
                try { mhb.setScoreB(""+ma.getAttributes().getScore().getAway()); } catch(Exception e) { mhb.setScoreB("0");}
                mrb.getHistory().add(0,mhb);
        }
     
     // The start and round branches store event names, but this entry stores the match-end code
     // itself as its action. It is not broadcast.
     if(ma.getAttributes().getAction().equals(ScoreEventNames.matchEndCode)) {
                MatchHistoryBean mhb = new MatchHistoryBean();
                String clock = ma.getAttributes().getRoundTime();
                mhb.setRound(""+ma.getAttributes().getRound());
                mhb.setClock(clock);
                mhb.setPlayer("");
                mhb.setAction(ScoreEventNames.matchEndCode);
                mhb.setActionDetail("");
                 try { mhb.setScoreA(""+ma.getAttributes().getScore().getHome()); } catch(Exception e) { mhb.setScoreA("0");}
                try { mhb.setScoreB(""+ma.getAttributes().getScore().getAway()); } catch(Exception e) { mhb.setScoreB("0");}
                mrb.getHistory().add(0,mhb);
        }

        
        
        // Home scoring entry: player is sideA, with the fixed detail value for this technique. The
        // entry is stored before the broadcast block runs, so a broadcast failure never loses it.
        // Home actions send animation names beginning with TKD_WT_BLUE, and away actions send
        // names beginning with TKD_WT_RED.
        if(ma.getAttributes().getAction().equals(ScoreEventNames.scoreHomePunchCode)) {
            MatchHistoryBean mhb = new MatchHistoryBean();
                String clock = ma.getAttributes().getRoundTime();
                mhb.setRound(""+ma.getAttributes().getRound());
                mhb.setClock(clock);
                mhb.setPlayer(ScoreEventNames.sideA);
                mhb.setAction(ScoreEventNames.scoreHomePunchCode);
                mhb.setActionDetail("1");
                 try { mhb.setScoreA(""+ma.getAttributes().getScore().getHome()); } catch(Exception e) { mhb.setScoreA("0");}
                try { mhb.setScoreB(""+ma.getAttributes().getScore().getAway()); } catch(Exception e) { mhb.setScoreB("0");}
                mrb.getHistory().add(0,mhb);
            // Everything in this block sits under an empty catch. A missing tatami mapping, a
            // missing area bean or a send failure is dropped silently, and addHistory goes on to
            // the remaining checks.
            try{
                // A message is sent when at least one of the two transports reports it has not
                // stopped. Only when both the TCP server and the UDP sender are stopped is nothing
                // sent.
                if(!MainFrame.getInstance().isSetTcpServerStopped() || !MainFrame.getInstance().isSetUdpSenderStopped()) {
                    // Only a match registered to a tatami under the action's id is broadcast. Any
                    // other match still gets its history entry.
                    if(MainFrame.getInstance().getMatchTatamis().containsKey(ma.getId())) {
                        
                        SETTCPUDPRSSBean settcpbean = new SETTCPUDPRSSBean();
                        // Two lookups happen here: the action id gives a tatami key, and that key
                        // gives the bean whose match area is copied. The same area value is later
                        // passed with the message.
                        settcpbean.setMatchArea(MainFrame.getInstance().getRrsBeans().get(MainFrame.getInstance().getMatchTatamis().get(ma.getId())).getMatchArea());
                        // Every broadcast from this method uses the type "ANIMATION". Only the
                        // type info set on the next line differs between branches.
                        settcpbean.setType("ANIMATION");
                        settcpbean.setTypeInfo("TKD_WT_BLUE_PUNCH");
                        // A new Gson instance with default settings is built for each event, and
                        // it serialises the bean's fields into the JSON text that is sent.
                        Gson gson = new GsonBuilder().create();
                        String jsonstring = gson.toJson(settcpbean);
                        // The JSON text and the match area are passed together. The area is the
                        // one looked up above, so the message goes with that tatami's area.
                        MainFrame.getInstance().broadcastMessage(jsonstring,settcpbean.getMatchArea());
                    }
                }
            } catch (Exception e) {
                
            }
                
        }
        
        // Home kick follows the punch pattern: detail "2" and the blue body animation.
        if(ma.getAttributes().getAction().equals(ScoreEventNames.scoreHomeKickCode)) {
            MatchHistoryBean mhb = new MatchHistoryBean();
                String clock = ma.getAttributes().getRoundTime();
                mhb.setRound(""+ma.getAttributes().getRound());
                mhb.setClock(clock);
                mhb.setPlayer(ScoreEventNames.sideA);
                mhb.setAction(ScoreEventNames.scoreHomeKickCode);
                mhb.setActionDetail("2");
                 try { mhb.setScoreA(""+ma.getAttributes().getScore().getHome()); } catch(Exception e) { mhb.setScoreA("0");}
                try { mhb.setScoreB(""+ma.getAttributes().getScore().getAway()); } catch(Exception e) { mhb.setScoreB("0");}
                mrb.getHistory().add(0,mhb);
             try{
                if(!MainFrame.getInstance().isSetTcpServerStopped() || !MainFrame.getInstance().isSetUdpSenderStopped()) {
                    if(MainFrame.getInstance().getMatchTatamis().containsKey(ma.getId())) {
                        
                        SETTCPUDPRSSBean settcpbean = new SETTCPUDPRSSBean();
                        settcpbean.setMatchArea(MainFrame.getInstance().getRrsBeans().get(MainFrame.getInstance().getMatchTatamis().get(ma.getId())).getMatchArea());
                        settcpbean.setType("ANIMATION");
                        settcpbean.setTypeInfo("TKD_WT_BLUE_BODY");
                        Gson gson = new GsonBuilder().create();
                        String jsonstring = gson.toJson(settcpbean);
                        MainFrame.getInstance().broadcastMessage(jsonstring,settcpbean.getMatchArea());
                    }
                }
            } catch (Exception e) {
                
            }
            
        }
        
        // Home Tkick records detail "4" and reuses the blue body animation. The kick variants
        // therefore send the same animation, and only the history entry tells them apart.
        if(ma.getAttributes().getAction().equals(ScoreEventNames.scoreHomeTkickCode)) {
            MatchHistoryBean mhb = new MatchHistoryBean();
                String clock = ma.getAttributes().getRoundTime();
                mhb.setRound(""+ma.getAttributes().getRound());
                mhb.setClock(clock);
                mhb.setPlayer(ScoreEventNames.sideA);
                mhb.setAction(ScoreEventNames.scoreHomeTkickCode);
                mhb.setActionDetail("4");
                 try { mhb.setScoreA(""+ma.getAttributes().getScore().getHome()); } catch(Exception e) { mhb.setScoreA("0");}
                try { mhb.setScoreB(""+ma.getAttributes().getScore().getAway()); } catch(Exception e) { mhb.setScoreB("0");}
                mrb.getHistory().add(0,mhb);
            try{
                if(!MainFrame.getInstance().isSetTcpServerStopped() || !MainFrame.getInstance().isSetUdpSenderStopped()) {
                    if(MainFrame.getInstance().getMatchTatamis().containsKey(ma.getId())) {
                        
                        SETTCPUDPRSSBean settcpbean = new SETTCPUDPRSSBean();
                        settcpbean.setMatchArea(MainFrame.getInstance().getRrsBeans().get(MainFrame.getInstance().getMatchTatamis().get(ma.getId())).getMatchArea());
                        settcpbean.setType("ANIMATION");
                        settcpbean.setTypeInfo("TKD_WT_BLUE_BODY");
                        Gson gson = new GsonBuilder().create();
                        String jsonstring = gson.toJson(settcpbean);
                        MainFrame.getInstance().broadcastMessage(jsonstring,settcpbean.getMatchArea());
                    }
                }
            } catch (Exception e) {
                
            }
            
        }
        
        // Home Skick shares detail "4" with Tkick and also uses the blue body animation. The
        // stored action code is what separates these two entries.
        if(ma.getAttributes().getAction().equals(ScoreEventNames.scoreHomeSkickCode)) {
            MatchHistoryBean mhb = new MatchHistoryBean();
                String clock = ma.getAttributes().getRoundTime();
                mhb.setRound(""+ma.getAttributes().getRound());
                mhb.setClock(clock);
                mhb.setPlayer(ScoreEventNames.sideA);
                mhb.setAction(ScoreEventNames.scoreHomeSkickCode);
                mhb.setActionDetail("4");
                 try { mhb.setScoreA(""+ma.getAttributes().getScore().getHome()); } catch(Exception e) { mhb.setScoreA("0");}
                try { mhb.setScoreB(""+ma.getAttributes().getScore().getAway()); } catch(Exception e) { mhb.setScoreB("0");}
                mrb.getHistory().add(0,mhb);
            try{
                if(!MainFrame.getInstance().isSetTcpServerStopped() || !MainFrame.getInstance().isSetUdpSenderStopped()) {
                    if(MainFrame.getInstance().getMatchTatamis().containsKey(ma.getId())) {
                        
                        SETTCPUDPRSSBean settcpbean = new SETTCPUDPRSSBean();
                        settcpbean.setMatchArea(MainFrame.getInstance().getRrsBeans().get(MainFrame.getInstance().getMatchTatamis().get(ma.getId())).getMatchArea());
                        settcpbean.setType("ANIMATION");
                        settcpbean.setTypeInfo("TKD_WT_BLUE_BODY");
                        Gson gson = new GsonBuilder().create();
                        String jsonstring = gson.toJson(settcpbean);
                        MainFrame.getInstance().broadcastMessage(jsonstring,settcpbean.getMatchArea());
                    }
                }
            } catch (Exception e) {
                
            }
            
        }
        
        // Home head records detail "3" and sends the blue head animation.
        if(ma.getAttributes().getAction().equals(ScoreEventNames.scoreHomeHeadCode)) {
            MatchHistoryBean mhb = new MatchHistoryBean();
                String clock = ma.getAttributes().getRoundTime();
                mhb.setRound(""+ma.getAttributes().getRound());
                mhb.setClock(clock);
                mhb.setPlayer(ScoreEventNames.sideA);
                mhb.setAction(ScoreEventNames.scoreHomeHeadCode);
                mhb.setActionDetail("3");
                 try { mhb.setScoreA(""+ma.getAttributes().getScore().getHome()); } catch(Exception e) { mhb.setScoreA("0");}
                try { mhb.setScoreB(""+ma.getAttributes().getScore().getAway()); } catch(Exception e) { mhb.setScoreB("0");}
                mrb.getHistory().add(0,mhb);
            try{
                if(!MainFrame.getInstance().isSetTcpServerStopped() || !MainFrame.getInstance().isSetUdpSenderStopped()) {
                    if(MainFrame.getInstance().getMatchTatamis().containsKey(ma.getId())) {
                        
                        SETTCPUDPRSSBean settcpbean = new SETTCPUDPRSSBean();
                        settcpbean.setMatchArea(MainFrame.getInstance().getRrsBeans().get(MainFrame.getInstance().getMatchTatamis().get(ma.getId())).getMatchArea());
                        settcpbean.setType("ANIMATION");
                        settcpbean.setTypeInfo("TKD_WT_BLUE_HEAD");
                        Gson gson = new GsonBuilder().create();
                        String jsonstring = gson.toJson(settcpbean);
                        MainFrame.getInstance().broadcastMessage(jsonstring,settcpbean.getMatchArea());
                    }
                }
            } catch (Exception e) {
                
            }
            
        }
        
        // Home Thead records detail "5" and sends the same blue head animation as the plain head
        // score.
        if(ma.getAttributes().getAction().equals(ScoreEventNames.scoreHomeTheadCode)) {
            MatchHistoryBean mhb = new MatchHistoryBean();
                String clock = ma.getAttributes().getRoundTime();
                mhb.setRound(""+ma.getAttributes().getRound());
                mhb.setClock(clock);
                mhb.setPlayer(ScoreEventNames.sideA);
                mhb.setAction(ScoreEventNames.scoreHomeTheadCode);
                mhb.setActionDetail("5");
                 try { mhb.setScoreA(""+ma.getAttributes().getScore().getHome()); } catch(Exception e) { mhb.setScoreA("0");}
                try { mhb.setScoreB(""+ma.getAttributes().getScore().getAway()); } catch(Exception e) { mhb.setScoreB("0");}
                mrb.getHistory().add(0,mhb);
            try{
                if(!MainFrame.getInstance().isSetTcpServerStopped() || !MainFrame.getInstance().isSetUdpSenderStopped()) {
                    if(MainFrame.getInstance().getMatchTatamis().containsKey(ma.getId())) {
                        
                        SETTCPUDPRSSBean settcpbean = new SETTCPUDPRSSBean();
                        settcpbean.setMatchArea(MainFrame.getInstance().getRrsBeans().get(MainFrame.getInstance().getMatchTatamis().get(ma.getId())).getMatchArea());
                        settcpbean.setType("ANIMATION");
                        settcpbean.setTypeInfo("TKD_WT_BLUE_HEAD");
                        Gson gson = new GsonBuilder().create();
                        String jsonstring = gson.toJson(settcpbean);
                        MainFrame.getInstance().broadcastMessage(jsonstring,settcpbean.getMatchArea());
                    }
                }
            } catch (Exception e) {
                
            }
            
        }
        
        
        
        
        // A home penalty is recorded but never broadcast. The scores stored with it are the ones
        // the action carries.
        if(ma.getAttributes().getAction().equals(ScoreEventNames.penaltyHomeCode)) {
            MatchHistoryBean mhb = new MatchHistoryBean();
                String clock = ma.getAttributes().getRoundTime();
                mhb.setRound(""+ma.getAttributes().getRound());
                mhb.setClock(clock);
                mhb.setPlayer(ScoreEventNames.sideA);
                mhb.setAction(ScoreEventNames.penaltyHomeCode);
                mhb.setActionDetail("1");
                 try { mhb.setScoreA(""+ma.getAttributes().getScore().getHome()); } catch(Exception e) { mhb.setScoreA("0");}
                try { mhb.setScoreB(""+ma.getAttributes().getScore().getAway()); } catch(Exception e) { mhb.setScoreB("0");}
                mrb.getHistory().add(0,mhb);
            
        }
        // A double penalty keeps its own action code but the same detail "1" as a single penalty,
        // so the code, not the detail, tells them apart.
        if(ma.getAttributes().getAction().equals(ScoreEventNames.doublePenaltyHomeCode)) {
            MatchHistoryBean mhb = new MatchHistoryBean();
                String clock = ma.getAttributes().getRoundTime();
                mhb.setRound(""+ma.getAttributes().getRound());
                mhb.setClock(clock);
                mhb.setPlayer(ScoreEventNames.sideA);
                mhb.setAction(ScoreEventNames.doublePenaltyHomeCode);
                mhb.setActionDetail("1");
                 try { mhb.setScoreA(""+ma.getAttributes().getScore().getHome()); } catch(Exception e) { mhb.setScoreA("0");}
                try { mhb.setScoreB(""+ma.getAttributes().getScore().getAway()); } catch(Exception e) { mhb.setScoreB("0");}
                mrb.getHistory().add(0,mhb);  
        }
        
        
        // Away scoring mirrors the home branches, with player sideB and animations beginning with
        // TKD_WT_RED.
        if(ma.getAttributes().getAction().equals(ScoreEventNames.scoreAwayPunchCode)) {
            MatchHistoryBean mhb = new MatchHistoryBean();
                String clock = ma.getAttributes().getRoundTime();
                mhb.setRound(""+ma.getAttributes().getRound());
                mhb.setClock(clock);
                mhb.setPlayer(ScoreEventNames.sideB);
                mhb.setAction(ScoreEventNames.scoreAwayPunchCode);
                mhb.setActionDetail("1");
                 try { mhb.setScoreA(""+ma.getAttributes().getScore().getHome()); } catch(Exception e) { mhb.setScoreA("0");}
                try { mhb.setScoreB(""+ma.getAttributes().getScore().getAway()); } catch(Exception e) { mhb.setScoreB("0");}
                mrb.getHistory().add(0,mhb);
            try{
                if(!MainFrame.getInstance().isSetTcpServerStopped() || !MainFrame.getInstance().isSetUdpSenderStopped()) {
                    if(MainFrame.getInstance().getMatchTatamis().containsKey(ma.getId())) {
                        
                        SETTCPUDPRSSBean settcpbean = new SETTCPUDPRSSBean();
                        settcpbean.setMatchArea(MainFrame.getInstance().getRrsBeans().get(MainFrame.getInstance().getMatchTatamis().get(ma.getId())).getMatchArea());
                        settcpbean.setType("ANIMATION");
                        settcpbean.setTypeInfo("TKD_WT_RED_PUNCH");
                        Gson gson = new GsonBuilder().create();
                        String jsonstring = gson.toJson(settcpbean);
                        MainFrame.getInstance().broadcastMessage(jsonstring,settcpbean.getMatchArea());
                    }
                }
            } catch (Exception e) {
                
            }
        }
        
        // Away kick records detail "2" and sends the red body animation.
        if(ma.getAttributes().getAction().equals(ScoreEventNames.scoreAwayKickCode)) {
            MatchHistoryBean mhb = new MatchHistoryBean();
                String clock = ma.getAttributes().getRoundTime();
                mhb.setRound(""+ma.getAttributes().getRound());
                mhb.setClock(clock);
                mhb.setPlayer(ScoreEventNames.sideB);
                mhb.setAction(ScoreEventNames.scoreAwayKickCode);
                mhb.setActionDetail("2");
                 try { mhb.setScoreA(""+ma.getAttributes().getScore().getHome()); } catch(Exception e) { mhb.setScoreA("0");}
                try { mhb.setScoreB(""+ma.getAttributes().getScore().getAway()); } catch(Exception e) { mhb.setScoreB("0");}
                mrb.getHistory().add(0,mhb);
            try{
                if(!MainFrame.getInstance().isSetTcpServerStopped() || !MainFrame.getInstance().isSetUdpSenderStopped()) {
                    if(MainFrame.getInstance().getMatchTatamis().containsKey(ma.getId())) {
                        
                        SETTCPUDPRSSBean settcpbean = new SETTCPUDPRSSBean();
                        settcpbean.setMatchArea(MainFrame.getInstance().getRrsBeans().get(MainFrame.getInstance().getMatchTatamis().get(ma.getId())).getMatchArea());
                        settcpbean.setType("ANIMATION");
                        settcpbean.setTypeInfo("TKD_WT_RED_BODY");
                        Gson gson = new GsonBuilder().create();
                        String jsonstring = gson.toJson(settcpbean);
                        MainFrame.getInstance().broadcastMessage(jsonstring,settcpbean.getMatchArea());
                    }
                }
            } catch (Exception e) {
                
            }
            
        }
        
        // Away Tkick records detail "4" and sends the red body animation, the same one as the
        // kick.
        if(ma.getAttributes().getAction().equals(ScoreEventNames.scoreAwayTkickCode)) {
            MatchHistoryBean mhb = new MatchHistoryBean();
                String clock = ma.getAttributes().getRoundTime();
                mhb.setRound(""+ma.getAttributes().getRound());
                mhb.setClock(clock);
                mhb.setPlayer(ScoreEventNames.sideB);
                mhb.setAction(ScoreEventNames.scoreAwayTkickCode);
                mhb.setActionDetail("4");
                 try { mhb.setScoreA(""+ma.getAttributes().getScore().getHome()); } catch(Exception e) { mhb.setScoreA("0");}
                try { mhb.setScoreB(""+ma.getAttributes().getScore().getAway()); } catch(Exception e) { mhb.setScoreB("0");}
                mrb.getHistory().add(0,mhb);
            try{
                if(!MainFrame.getInstance().isSetTcpServerStopped() || !MainFrame.getInstance().isSetUdpSenderStopped()) {
                    if(MainFrame.getInstance().getMatchTatamis().containsKey(ma.getId())) {
                        
                        SETTCPUDPRSSBean settcpbean = new SETTCPUDPRSSBean();
                        settcpbean.setMatchArea(MainFrame.getInstance().getRrsBeans().get(MainFrame.getInstance().getMatchTatamis().get(ma.getId())).getMatchArea());
                        settcpbean.setType("ANIMATION");
                        settcpbean.setTypeInfo("TKD_WT_RED_BODY");
                        Gson gson = new GsonBuilder().create();
                        String jsonstring = gson.toJson(settcpbean);
                        MainFrame.getInstance().broadcastMessage(jsonstring,settcpbean.getMatchArea());
                    }
                }
            } catch (Exception e) {
                
            }
            
        }
        
        // Away Skick records detail "4" and sends the red body animation, matching the Tkick
        // branch above.
        if(ma.getAttributes().getAction().equals(ScoreEventNames.scoreAwaySkickCode)) {
            MatchHistoryBean mhb = new MatchHistoryBean();
                String clock = ma.getAttributes().getRoundTime();
                mhb.setRound(""+ma.getAttributes().getRound());
                mhb.setClock(clock);
                mhb.setPlayer(ScoreEventNames.sideB);
                mhb.setAction(ScoreEventNames.scoreAwayTkickCode);
                mhb.setActionDetail("4");
                 try { mhb.setScoreA(""+ma.getAttributes().getScore().getHome()); } catch(Exception e) { mhb.setScoreA("0");}
                try { mhb.setScoreB(""+ma.getAttributes().getScore().getAway()); } catch(Exception e) { mhb.setScoreB("0");}
                mrb.getHistory().add(0,mhb);
            try{
                if(!MainFrame.getInstance().isSetTcpServerStopped() || !MainFrame.getInstance().isSetUdpSenderStopped()) {
                    if(MainFrame.getInstance().getMatchTatamis().containsKey(ma.getId())) {
                        
                        SETTCPUDPRSSBean settcpbean = new SETTCPUDPRSSBean();
                        settcpbean.setMatchArea(MainFrame.getInstance().getRrsBeans().get(MainFrame.getInstance().getMatchTatamis().get(ma.getId())).getMatchArea());
                        settcpbean.setType("ANIMATION");
                        settcpbean.setTypeInfo("TKD_WT_RED_BODY");
                        Gson gson = new GsonBuilder().create();
                        String jsonstring = gson.toJson(settcpbean);
                        MainFrame.getInstance().broadcastMessage(jsonstring,settcpbean.getMatchArea());
                    }
                }
            } catch (Exception e) {
                
            }
            
        }
        
        // Away head records detail "3" and sends the red head animation.
        if(ma.getAttributes().getAction().equals(ScoreEventNames.scoreAwayHeadCode)) {
            MatchHistoryBean mhb = new MatchHistoryBean();
                String clock = ma.getAttributes().getRoundTime();
                mhb.setRound(""+ma.getAttributes().getRound());
                mhb.setClock(clock);
                mhb.setPlayer(ScoreEventNames.sideB);
                mhb.setAction(ScoreEventNames.scoreAwayHeadCode);
                mhb.setActionDetail("3");
                 try { mhb.setScoreA(""+ma.getAttributes().getScore().getHome()); } catch(Exception e) { mhb.setScoreA("0");}
                try { mhb.setScoreB(""+ma.getAttributes().getScore().getAway()); } catch(Exception e) { mhb.setScoreB("0");}
                mrb.getHistory().add(0,mhb);
            try{
                if(!MainFrame.getInstance().isSetTcpServerStopped() || !MainFrame.getInstance().isSetUdpSenderStopped()) {
                    if(MainFrame.getInstance().getMatchTatamis().containsKey(ma.getId())) {
                        
                        SETTCPUDPRSSBean settcpbean = new SETTCPUDPRSSBean();
                        settcpbean.setMatchArea(MainFrame.getInstance().getRrsBeans().get(MainFrame.getInstance().getMatchTatamis().get(ma.getId())).getMatchArea());
                        settcpbean.setType("ANIMATION");
                        settcpbean.setTypeInfo("TKD_WT_RED_HEAD");
                        Gson gson = new GsonBuilder().create();
                        String jsonstring = gson.toJson(settcpbean);
                        MainFrame.getInstance().broadcastMessage(jsonstring,settcpbean.getMatchArea());
                    }
                }
            } catch (Exception e) {
                
            }
            
        }
        
        // Away Thead records detail "5" and sends the same red head animation as the plain head
        // score.
        if(ma.getAttributes().getAction().equals(ScoreEventNames.scoreAwayTheadCode)) {
            MatchHistoryBean mhb = new MatchHistoryBean();
                String clock = ma.getAttributes().getRoundTime();
                mhb.setRound(""+ma.getAttributes().getRound());
                mhb.setClock(clock);
                mhb.setPlayer(ScoreEventNames.sideB);
                mhb.setAction(ScoreEventNames.scoreAwayTheadCode);
                mhb.setActionDetail("5");
                 try { mhb.setScoreA(""+ma.getAttributes().getScore().getHome()); } catch(Exception e) { mhb.setScoreA("0");}
                try { mhb.setScoreB(""+ma.getAttributes().getScore().getAway()); } catch(Exception e) { mhb.setScoreB("0");}
                mrb.getHistory().add(0,mhb);
            try{
                if(!MainFrame.getInstance().isSetTcpServerStopped() || !MainFrame.getInstance().isSetUdpSenderStopped()) {
                    if(MainFrame.getInstance().getMatchTatamis().containsKey(ma.getId())) {
                        
                        SETTCPUDPRSSBean settcpbean = new SETTCPUDPRSSBean();
                        settcpbean.setMatchArea(MainFrame.getInstance().getRrsBeans().get(MainFrame.getInstance().getMatchTatamis().get(ma.getId())).getMatchArea());
                        settcpbean.setType("ANIMATION");
                        settcpbean.setTypeInfo("TKD_WT_RED_HEAD");
                        Gson gson = new GsonBuilder().create();
                        String jsonstring = gson.toJson(settcpbean);
                        MainFrame.getInstance().broadcastMessage(jsonstring,settcpbean.getMatchArea());
                    }
                }
            } catch (Exception e) {
                
            }
            
        }
        
        // An away penalty is logged with sideB and is not broadcast.
        if(ma.getAttributes().getAction().equals(ScoreEventNames.penaltyAwayCode)) {
            MatchHistoryBean mhb = new MatchHistoryBean();
                String clock = ma.getAttributes().getRoundTime();
                mhb.setRound(""+ma.getAttributes().getRound());
                mhb.setClock(clock);
                mhb.setPlayer(ScoreEventNames.sideB);
                mhb.setAction(ScoreEventNames.penaltyAwayCode);
                mhb.setActionDetail("1");
                 try { mhb.setScoreA(""+ma.getAttributes().getScore().getHome()); } catch(Exception e) { mhb.setScoreA("0");}
                try { mhb.setScoreB(""+ma.getAttributes().getScore().getAway()); } catch(Exception e) { mhb.setScoreB("0");}
                mrb.getHistory().add(0,mhb);
            
        }
        // An away double penalty uses the same detail as a single penalty and is told apart only
        // by its action code.
        if(ma.getAttributes().getAction().equals(ScoreEventNames.doublePenaltyAwayCode)) {
            MatchHistoryBean mhb = new MatchHistoryBean();
                String clock = ma.getAttributes().getRoundTime();
                mhb.setRound(""+ma.getAttributes().getRound());
                mhb.setClock(clock);
                mhb.setPlayer(ScoreEventNames.sideB);
                mhb.setAction(ScoreEventNames.doublePenaltyAwayCode);
                mhb.setActionDetail("1");
                 try { mhb.setScoreA(""+ma.getAttributes().getScore().getHome()); } catch(Exception e) { mhb.setScoreA("0");}
                try { mhb.setScoreB(""+ma.getAttributes().getScore().getAway()); } catch(Exception e) { mhb.setScoreB("0");}
                mrb.getHistory().add(0,mhb);  
        }
        
        // Each invalidation logs the withdrawn technique with the same detail value as the
        // matching score branch: punch "1", kick "2", head "3", Thead "5". None of them
        // broadcasts, and the scores stored are those the action carries; nothing is recomputed
        // here.
        if(ma.getAttributes().getAction().equals(ScoreEventNames.invalidateScoreHomePunchCode)) {
            MatchHistoryBean mhb = new MatchHistoryBean();
                String clock = ma.getAttributes().getRoundTime();
                mhb.setRound(""+ma.getAttributes().getRound());
                mhb.setClock(clock);
                mhb.setPlayer(ScoreEventNames.sideA);
                mhb.setAction(ScoreEventNames.invalidateScoreHomePunchCode);
                mhb.setActionDetail("1");
                 try { mhb.setScoreA(""+ma.getAttributes().getScore().getHome()); } catch(Exception e) { mhb.setScoreA("0");}
                try { mhb.setScoreB(""+ma.getAttributes().getScore().getAway()); } catch(Exception e) { mhb.setScoreB("0");}
                mrb.getHistory().add(0,mhb);
        }
        
        // Home kick invalidation, logged with sideA and no broadcast.
        if(ma.getAttributes().getAction().equals(ScoreEventNames.invalidateScoreHomeKickCode)) {
            MatchHistoryBean mhb = new MatchHistoryBean();
                String clock = ma.getAttributes().getRoundTime();
                mhb.setRound(""+ma.getAttributes().getRound());
                mhb.setClock(clock);
                mhb.setPlayer(ScoreEventNames.sideA);
                mhb.setAction(ScoreEventNames.invalidateScoreHomeKickCode);
                mhb.setActionDetail("2");
                 try { mhb.setScoreA(""+ma.getAttributes().getScore().getHome()); } catch(Exception e) { mhb.setScoreA("0");}
                try { mhb.setScoreB(""+ma.getAttributes().getScore().getAway()); } catch(Exception e) { mhb.setScoreB("0");}
                mrb.getHistory().add(0,mhb);
            
        }
         // Home Tkick invalidation uses detail "4", like its score branch.
         if(ma.getAttributes().getAction().equals(ScoreEventNames.invalidateScoreHomeTkickCode)) {
            MatchHistoryBean mhb = new MatchHistoryBean();
                String clock = ma.getAttributes().getRoundTime();
                mhb.setRound(""+ma.getAttributes().getRound());
                mhb.setClock(clock);
                mhb.setPlayer(ScoreEventNames.sideA);
                mhb.setAction(ScoreEventNames.invalidateScoreHomeTkickCode);
                mhb.setActionDetail("4");
                 try { mhb.setScoreA(""+ma.getAttributes().getScore().getHome()); } catch(Exception e) { mhb.setScoreA("0");}
                try { mhb.setScoreB(""+ma.getAttributes().getScore().getAway()); } catch(Exception e) { mhb.setScoreB("0");}
                mrb.getHistory().add(0,mhb);
            
        }
          // Home Skick invalidation shares detail "4" with Tkick and is separated by its action
          // code.
          if(ma.getAttributes().getAction().equals(ScoreEventNames.invalidateScoreHomeSkickCode)) {
            MatchHistoryBean mhb = new MatchHistoryBean();
                String clock = ma.getAttributes().getRoundTime();
                mhb.setRound(""+ma.getAttributes().getRound());
                mhb.setClock(clock);
                mhb.setPlayer(ScoreEventNames.sideA);
                mhb.setAction(ScoreEventNames.invalidateScoreHomeSkickCode);
                mhb.setActionDetail("4");
                 try { mhb.setScoreA(""+ma.getAttributes().getScore().getHome()); } catch(Exception e) { mhb.setScoreA("0");}
                try { mhb.setScoreB(""+ma.getAttributes().getScore().getAway()); } catch(Exception e) { mhb.setScoreB("0");}
                mrb.getHistory().add(0,mhb);
            
        }
           // Home head invalidation uses detail "3".
           if(ma.getAttributes().getAction().equals(ScoreEventNames.invalidateScoreHomeHeadCode)) {
            MatchHistoryBean mhb = new MatchHistoryBean();
                String clock = ma.getAttributes().getRoundTime();
                mhb.setRound(""+ma.getAttributes().getRound());
                mhb.setClock(clock);
                mhb.setPlayer(ScoreEventNames.sideA);
                mhb.setAction(ScoreEventNames.invalidateScoreHomeHeadCode);
                mhb.setActionDetail("3");
                 try { mhb.setScoreA(""+ma.getAttributes().getScore().getHome()); } catch(Exception e) { mhb.setScoreA("0");}
                try { mhb.setScoreB(""+ma.getAttributes().getScore().getAway()); } catch(Exception e) { mhb.setScoreB("0");}
                mrb.getHistory().add(0,mhb);
            
        }
            // Home Thead invalidation uses detail "5".
            if(ma.getAttributes().getAction().equals(ScoreEventNames.invalidateScoreHomeTheadCode)) {
            MatchHistoryBean mhb = new MatchHistoryBean();
                String clock = ma.getAttributes().getRoundTime();
                mhb.setRound(""+ma.getAttributes().getRound());
                mhb.setClock(clock);
                mhb.setPlayer(ScoreEventNames.sideA);
                mhb.setAction(ScoreEventNames.invalidateScoreHomeTheadCode);
                mhb.setActionDetail("5");
                 try { mhb.setScoreA(""+ma.getAttributes().getScore().getHome()); } catch(Exception e) { mhb.setScoreA("0");}
                try { mhb.setScoreB(""+ma.getAttributes().getScore().getAway()); } catch(Exception e) { mhb.setScoreB("0");}
                mrb.getHistory().add(0,mhb);
            
        }
        
        // Home penalty invalidation uses detail "1". Only the action code separates it from the
        // double-penalty invalidation below.
        if(ma.getAttributes().getAction().equals(ScoreEventNames.invalidatePenaltyHomeCode)) {
            MatchHistoryBean mhb = new MatchHistoryBean();
                String clock = ma.getAttributes().getRoundTime();
                mhb.setRound(""+ma.getAttributes().getRound());
                mhb.setClock(clock);
                mhb.setPlayer(ScoreEventNames.sideA);
                mhb.setAction(ScoreEventNames.invalidatePenaltyHomeCode);
                mhb.setActionDetail("1");
                 try { mhb.setScoreA(""+ma.getAttributes().getScore().getHome()); } catch(Exception e) { mhb.setScoreA("0");}
                try { mhb.setScoreB(""+ma.getAttributes().getScore().getAway()); } catch(Exception e) { mhb.setScoreB("0");}
                mrb.getHistory().add(0,mhb);
            
        }
        
        // Home double-penalty invalidation is logged with the same detail "1" and no broadcast.
        if(ma.getAttributes().getAction().equals(ScoreEventNames.invalidateDoublePenaltyHomeCode)) {
            MatchHistoryBean mhb = new MatchHistoryBean();
                String clock = ma.getAttributes().getRoundTime();
                mhb.setRound(""+ma.getAttributes().getRound());
                mhb.setClock(clock);
                mhb.setPlayer(ScoreEventNames.sideA);
                mhb.setAction(ScoreEventNames.invalidateDoublePenaltyHomeCode);
                mhb.setActionDetail("1");
                 try { mhb.setScoreA(""+ma.getAttributes().getScore().getHome()); } catch(Exception e) { mhb.setScoreA("0");}
                try { mhb.setScoreB(""+ma.getAttributes().getScore().getAway()); } catch(Exception e) { mhb.setScoreB("0");}
                mrb.getHistory().add(0,mhb);
        }
        
         // Away invalidations mirror the home ones with player sideB. This one is the punch,
         // detail "1".
         if(ma.getAttributes().getAction().equals(ScoreEventNames.invalidateScoreAwayPunchCode)) {
            MatchHistoryBean mhb = new MatchHistoryBean();
                String clock = ma.getAttributes().getRoundTime();
                mhb.setRound(""+ma.getAttributes().getRound());
                mhb.setClock(clock);
                mhb.setPlayer(ScoreEventNames.sideB);
                mhb.setAction(ScoreEventNames.invalidateScoreAwayPunchCode);
                mhb.setActionDetail("1");
                 try { mhb.setScoreA(""+ma.getAttributes().getScore().getHome()); } catch(Exception e) { mhb.setScoreA("0");}
                try { mhb.setScoreB(""+ma.getAttributes().getScore().getAway()); } catch(Exception e) { mhb.setScoreB("0");}
                mrb.getHistory().add(0,mhb);
            
        }
        // Away kick invalidation uses detail "2".
        if(ma.getAttributes().getAction().equals(ScoreEventNames.invalidateScoreAwayKickCode)) {
            MatchHistoryBean mhb = new MatchHistoryBean();
                String clock = ma.getAttributes().getRoundTime();
                mhb.setRound(""+ma.getAttributes().getRound());
                mhb.setClock(clock);
                mhb.setPlayer(ScoreEventNames.sideB);
                mhb.setAction(ScoreEventNames.invalidateScoreAwayKickCode);
                mhb.setActionDetail("2");
                 try { mhb.setScoreA(""+ma.getAttributes().getScore().getHome()); } catch(Exception e) { mhb.setScoreA("0");}
                try { mhb.setScoreB(""+ma.getAttributes().getScore().getAway()); } catch(Exception e) { mhb.setScoreB("0");}
                mrb.getHistory().add(0,mhb);
            
        }
        
        // Away Tkick invalidation uses detail "4".
        if(ma.getAttributes().getAction().equals(ScoreEventNames.invalidateScoreAwayTkickCode)) {
            MatchHistoryBean mhb = new MatchHistoryBean();
                String clock = ma.getAttributes().getRoundTime();
                mhb.setRound(""+ma.getAttributes().getRound());
                mhb.setClock(clock);
                mhb.setPlayer(ScoreEventNames.sideB);
                mhb.setAction(ScoreEventNames.invalidateScoreAwayTkickCode);
                mhb.setActionDetail("4");
                 try { mhb.setScoreA(""+ma.getAttributes().getScore().getHome()); } catch(Exception e) { mhb.setScoreA("0");}
                try { mhb.setScoreB(""+ma.getAttributes().getScore().getAway()); } catch(Exception e) { mhb.setScoreB("0");}
                mrb.getHistory().add(0,mhb);
            
        }
        // Away Skick invalidation uses detail "4", the same value as the Tkick branch above.
        if(ma.getAttributes().getAction().equals(ScoreEventNames.invalidateScoreAwaySkickCode)) {
            MatchHistoryBean mhb = new MatchHistoryBean();
                String clock = ma.getAttributes().getRoundTime();
                mhb.setRound(""+ma.getAttributes().getRound());
                mhb.setClock(clock);
                mhb.setPlayer(ScoreEventNames.sideB);
                mhb.setAction(ScoreEventNames.invalidateScoreAwayTkickCode);
                mhb.setActionDetail("4");
                 try { mhb.setScoreA(""+ma.getAttributes().getScore().getHome()); } catch(Exception e) { mhb.setScoreA("0");}
                try { mhb.setScoreB(""+ma.getAttributes().getScore().getAway()); } catch(Exception e) { mhb.setScoreB("0");}
                mrb.getHistory().add(0,mhb);
            
        }
        // Away head invalidation uses detail "3".
        if(ma.getAttributes().getAction().equals(ScoreEventNames.invalidateScoreAwayHeadCode)) {
            MatchHistoryBean mhb = new MatchHistoryBean();
                String clock = ma.getAttributes().getRoundTime();
                mhb.setRound(""+ma.getAttributes().getRound());
                mhb.setClock(clock);
                mhb.setPlayer(ScoreEventNames.sideB);
                mhb.setAction(ScoreEventNames.invalidateScoreAwayHeadCode);
                mhb.setActionDetail("3");
                 try { mhb.setScoreA(""+ma.getAttributes().getScore().getHome()); } catch(Exception e) { mhb.setScoreA("0");}
                try { mhb.setScoreB(""+ma.getAttributes().getScore().getAway()); } catch(Exception e) { mhb.setScoreB("0");}
                mrb.getHistory().add(0,mhb);
            
        }
        // Away Thead invalidation uses detail "5".
        if(ma.getAttributes().getAction().equals(ScoreEventNames.invalidateScoreAwayTheadCode)) {
            MatchHistoryBean mhb = new MatchHistoryBean();
                String clock = ma.getAttributes().getRoundTime();
                mhb.setRound(""+ma.getAttributes().getRound());
                mhb.setClock(clock);
                mhb.setPlayer(ScoreEventNames.sideB);
                mhb.setAction(ScoreEventNames.invalidateScoreAwayTheadCode);
                mhb.setActionDetail("5");
                 try { mhb.setScoreA(""+ma.getAttributes().getScore().getHome()); } catch(Exception e) { mhb.setScoreA("0");}
                try { mhb.setScoreB(""+ma.getAttributes().getScore().getAway()); } catch(Exception e) { mhb.setScoreB("0");}
                mrb.getHistory().add(0,mhb);
            
        }
        
         // Away penalty invalidation uses detail "1" and is not broadcast.
         if(ma.getAttributes().getAction().equals(ScoreEventNames.invalidatePenaltyAwayCode)) {
            MatchHistoryBean mhb = new MatchHistoryBean();
                String clock = ma.getAttributes().getRoundTime();
                mhb.setRound(""+ma.getAttributes().getRound());
                mhb.setClock(clock);
                mhb.setPlayer(ScoreEventNames.sideB);
                mhb.setAction(ScoreEventNames.invalidatePenaltyAwayCode);
                mhb.setActionDetail("1");
                 try { mhb.setScoreA(""+ma.getAttributes().getScore().getHome()); } catch(Exception e) { mhb.setScoreA("0");}
                try { mhb.setScoreB(""+ma.getAttributes().getScore().getAway()); } catch(Exception e) { mhb.setScoreB("0");}
                mrb.getHistory().add(0,mhb);
            
        }
        
        // Away double-penalty invalidation uses detail "1" and is told apart from the single one
        // by its code.
        if(ma.getAttributes().getAction().equals(ScoreEventNames.invalidateDoublePenaltyAwayCode)) {
            MatchHistoryBean mhb = new MatchHistoryBean();
                String clock = ma.getAttributes().getRoundTime();
                mhb.setRound(""+ma.getAttributes().getRound());
                mhb.setClock(clock);
                mhb.setPlayer(ScoreEventNames.sideB);
                mhb.setAction(ScoreEventNames.invalidateDoublePenaltyAwayCode);
                mhb.setActionDetail("1");
                 try { mhb.setScoreA(""+ma.getAttributes().getScore().getHome()); } catch(Exception e) { mhb.setScoreA("0");}
                try { mhb.setScoreB(""+ma.getAttributes().getScore().getAway()); } catch(Exception e) { mhb.setScoreB("0");}
                mrb.getHistory().add(0,mhb);  
        }
        
        
        // A video-review request from home is logged with an empty detail and broadcast with type
        // info "VRREQ1", under the same transport and tatami checks as the scoring events.
        // Accepted and rejected outcomes for either side are only logged.
        if(ma.getAttributes().getAction().equals(ScoreEventNames.vrHomeRequestCode)) {
            MatchHistoryBean mhb = new MatchHistoryBean();
                String clock = ma.getAttributes().getRoundTime();
                mhb.setRound(""+ma.getAttributes().getRound());
                mhb.setClock(clock);
                mhb.setPlayer(ScoreEventNames.sideA);
                mhb.setAction(ScoreEventNames.vrHomeRequestCode);
                mhb.setActionDetail("");
                 try { mhb.setScoreA(""+ma.getAttributes().getScore().getHome()); } catch(Exception e) { mhb.setScoreA("0");}
                try { mhb.setScoreB(""+ma.getAttributes().getScore().getAway()); } catch(Exception e) { mhb.setScoreB("0");}
                mrb.getHistory().add(0,mhb);
                try{
                if(!MainFrame.getInstance().isSetTcpServerStopped() || !MainFrame.getInstance().isSetUdpSenderStopped()) {
                    if(MainFrame.getInstance().getMatchTatamis().containsKey(ma.getId())) {
                        
                        SETTCPUDPRSSBean settcpbean = new SETTCPUDPRSSBean();
                        settcpbean.setMatchArea(MainFrame.getInstance().getRrsBeans().get(MainFrame.getInstance().getMatchTatamis().get(ma.getId())).getMatchArea());
                        settcpbean.setType("ANIMATION");
                        settcpbean.setTypeInfo("VRREQ1");
                        Gson gson = new GsonBuilder().create();
                        String jsonstring = gson.toJson(settcpbean);
                        MainFrame.getInstance().broadcastMessage(jsonstring,settcpbean.getMatchArea());
                    }
                }
            } catch (Exception e) {
                
            }
        }
        
        // An accepted review for home goes to history only. No broadcast is made.
        if(ma.getAttributes().getAction().equals(ScoreEventNames.vrHomeAcceptedCode)) {
            MatchHistoryBean mhb = new MatchHistoryBean();
                String clock = ma.getAttributes().getRoundTime();
                mhb.setRound(""+ma.getAttributes().getRound());
                mhb.setClock(clock);
                mhb.setPlayer(ScoreEventNames.sideA);
                mhb.setAction(ScoreEventNames.vrHomeAcceptedCode);
                mhb.setActionDetail("");
                 try { mhb.setScoreA(""+ma.getAttributes().getScore().getHome()); } catch(Exception e) { mhb.setScoreA("0");}
                try { mhb.setScoreB(""+ma.getAttributes().getScore().getAway()); } catch(Exception e) { mhb.setScoreB("0");}
                mrb.getHistory().add(0,mhb);
            
        }
         // A rejected review for home goes to history only as well.
         if(ma.getAttributes().getAction().equals(ScoreEventNames.vrHomeRejectedCode)) {
            MatchHistoryBean mhb = new MatchHistoryBean();
                String clock = ma.getAttributes().getRoundTime();
                mhb.setRound(""+ma.getAttributes().getRound());
                mhb.setClock(clock);
                mhb.setPlayer(ScoreEventNames.sideA);
                mhb.setAction(ScoreEventNames.vrHomeRejectedCode);
                mhb.setActionDetail("");
                 try { mhb.setScoreA(""+ma.getAttributes().getScore().getHome()); } catch(Exception e) { mhb.setScoreA("0");}
                try { mhb.setScoreB(""+ma.getAttributes().getScore().getAway()); } catch(Exception e) { mhb.setScoreB("0");}
                mrb.getHistory().add(0,mhb);
            
        }
        
        // An away review request uses the same checks as the home request but sends type info
        // "VRREQ2".
        if(ma.getAttributes().getAction().equals(ScoreEventNames.vrAwayRequestCode)) {
            MatchHistoryBean mhb = new MatchHistoryBean();
                String clock = ma.getAttributes().getRoundTime();
                mhb.setRound(""+ma.getAttributes().getRound());
                mhb.setClock(clock);
                mhb.setPlayer(ScoreEventNames.sideB);
                mhb.setAction(ScoreEventNames.vrAwayRequestCode);
                mhb.setActionDetail("");
                 try { mhb.setScoreA(""+ma.getAttributes().getScore().getHome()); } catch(Exception e) { mhb.setScoreA("0");}
                try { mhb.setScoreB(""+ma.getAttributes().getScore().getAway()); } catch(Exception e) { mhb.setScoreB("0");}
                mrb.getHistory().add(0,mhb);
                try{
                    if(!MainFrame.getInstance().isSetTcpServerStopped() || !MainFrame.getInstance().isSetUdpSenderStopped()) {
                    if(MainFrame.getInstance().getMatchTatamis().containsKey(ma.getId())) {
                        
                        SETTCPUDPRSSBean settcpbean = new SETTCPUDPRSSBean();
                        settcpbean.setMatchArea(MainFrame.getInstance().getRrsBeans().get(MainFrame.getInstance().getMatchTatamis().get(ma.getId())).getMatchArea());
                        settcpbean.setType("ANIMATION");
                        settcpbean.setTypeInfo("VRREQ2");
                        Gson gson = new GsonBuilder().create();
                        String jsonstring = gson.toJson(settcpbean);
                        MainFrame.getInstance().broadcastMessage(jsonstring,settcpbean.getMatchArea());
                    }
                }
            } catch (Exception e) {
                
            }
        }
        
        // An accepted review for away is logged with sideB and no broadcast.
        if(ma.getAttributes().getAction().equals(ScoreEventNames.vrAwayAcceptedCode)) {
            MatchHistoryBean mhb = new MatchHistoryBean();
                String clock = ma.getAttributes().getRoundTime();
                mhb.setRound(""+ma.getAttributes().getRound());
                mhb.setClock(clock);
                mhb.setPlayer(ScoreEventNames.sideB);
                mhb.setAction(ScoreEventNames.vrAwayAcceptedCode);
                mhb.setActionDetail("");
                 try { mhb.setScoreA(""+ma.getAttributes().getScore().getHome()); } catch(Exception e) { mhb.setScoreA("0");}
                try { mhb.setScoreB(""+ma.getAttributes().getScore().getAway()); } catch(Exception e) { mhb.setScoreB("0");}
                mrb.getHistory().add(0,mhb);
            
        }
         // A rejected review for away is logged with sideB and no broadcast.
         if(ma.getAttributes().getAction().equals(ScoreEventNames.vrAwayRejectedCode)) {
            MatchHistoryBean mhb = new MatchHistoryBean();
                String clock = ma.getAttributes().getRoundTime();
                mhb.setRound(""+ma.getAttributes().getRound());
                mhb.setClock(clock);
                mhb.setPlayer(ScoreEventNames.sideB);
                mhb.setAction(ScoreEventNames.vrAwayRejectedCode);
                mhb.setActionDetail("");
                 try { mhb.setScoreA(""+ma.getAttributes().getScore().getHome()); } catch(Exception e) { mhb.setScoreA("0");}
                try { mhb.setScoreB(""+ma.getAttributes().getScore().getAway()); } catch(Exception e) { mhb.setScoreB("0");}
                mrb.getHistory().add(0,mhb);
            
        }
	
	// ADJUST SCORE
        if(ma.getAttributes().getAction().equals(ScoreEventNames.adjustScoreCode)) {
            // A score adjustment is not tied to a side, so the player is empty. The entry records
            // the scores the action carries.
            MatchHistoryBean mhb = new MatchHistoryBean();
                String clock = ma.getAttributes().getRoundTime();
                mhb.setRound(""+ma.getAttributes().getRound());
                mhb.setClock(clock);
                mhb.setPlayer("");
                mhb.setAction(ScoreEventNames.adjustScoreCode);
                mhb.setActionDetail("");
                 try { mhb.setScoreA(""+ma.getAttributes().getScore().getHome()); } catch(Exception e) { mhb.setScoreA("0");}
                try { mhb.setScoreB(""+ma.getAttributes().getScore().getAway()); } catch(Exception e) { mhb.setScoreB("0");}
                mrb.getHistory().add(0,mhb);
        }
	
	// ADJUST PENALTY
	if(ma.getAttributes().getAction().equals(ScoreEventNames.adjustPenaltyCode)) {
            // A penalty adjustment likewise names no player. Only the match scores are stored with
            // the entry; no penalty counts are recorded.
            MatchHistoryBean mhb = new MatchHistoryBean();
                String clock = ma.getAttributes().getRoundTime();
                mhb.setRound(""+ma.getAttributes().getRound());
                mhb.setClock(clock);
                mhb.setPlayer("");
                mhb.setAction(ScoreEventNames.adjustPenaltyCode);
                mhb.setActionDetail("");
                 try { mhb.setScoreA(""+ma.getAttributes().getScore().getHome()); } catch(Exception e) { mhb.setScoreA("0");}
                try { mhb.setScoreB(""+ma.getAttributes().getScore().getAway()); } catch(Exception e) { mhb.setScoreB("0");}
                mrb.getHistory().add(0,mhb);
        }
        
    }
        
    
        
    
    /**
     * Adds a winner entry at the top of the history when a match result has one of four statuses.
     * INTERMEDIATE gives a round-winner event, while UNCONFIRMED, UNOFFICIAL and OFFICIAL each
     * give a match-winner event. Unlike addHistory, this method sets no clock. Each status check
     * stands alone, so a result passed in several times, for instance at successive statuses, adds
     * one entry for each matching call.
     */
    public static void addStatusHistory(MatchData mrb,MatchResult ma) {
        try {   
            // This check has its own empty catch. A null status or result skips this entry, and
            // the method moves on to the next status.
            if(ma.getAttributes().getStatus().equals("INTERMEDIATE")) {
                MatchHistoryBean mhb = new MatchHistoryBean();
                
                mhb.setRound(""+ma.getAttributes().getRound());
                
                // Only a home type of exactly "WIN" credits sideA. Any other value credits sideB,
                // so the away side is named whenever home is not marked as the winner.
                if(ma.getAttributes().getResult().getHomeType().equals("WIN"))
                    mhb.setPlayer(ScoreEventNames.sideA);
                else
                    mhb.setPlayer(ScoreEventNames.sideB);
                
                mhb.setAction(ScoreEventNames.roundWinnerEvent);
                // The decision string becomes the entry's detail unchanged, just as finishRound
                // stores it as the period's win type.
                mhb.setActionDetail(ma.getAttributes().getResult().getDecision());
                 try { mhb.setScoreA(""+ma.getAttributes().getScore().getHome()); } catch(Exception e) { mhb.setScoreA("0");}
                try { mhb.setScoreB(""+ma.getAttributes().getScore().getAway()); } catch(Exception e) { mhb.setScoreB("0");}
                mrb.getHistory().add(0,mhb);
            }
       }  catch(Exception e) {}
        
       try {   
            // UNCONFIRMED and UNOFFICIAL build identical entries. The status that triggered them
            // is not stored, so the history cannot tell them apart.
            if(ma.getAttributes().getStatus().equals("UNCONFIRMED")) {
                MatchHistoryBean mhb = new MatchHistoryBean();
                
                mhb.setRound(""+ma.getAttributes().getRound());
                
                if(ma.getAttributes().getResult().getHomeType().equals("WIN"))
                    mhb.setPlayer(ScoreEventNames.sideA);
                else
                    mhb.setPlayer(ScoreEventNames.sideB);
                
                mhb.setAction(ScoreEventNames.winnerEvent);
                mhb.setActionDetail(ma.getAttributes().getResult().getDecision());
                 try { mhb.setScoreA(""+ma.getAttributes().getScore().getHome()); } catch(Exception e) { mhb.setScoreA("0");}
                try { mhb.setScoreB(""+ma.getAttributes().getScore().getAway()); } catch(Exception e) { mhb.setScoreB("0");}
                mrb.getHistory().add(0,mhb);
            }
       }  catch(Exception e) {}
    
        try {   
            // This is the same winner entry, triggered by the UNOFFICIAL status, again under its
            // own catch.
            if(ma.getAttributes().getStatus().equals("UNOFFICIAL")) {
                MatchHistoryBean mhb = new MatchHistoryBean();
                
                mhb.setRound(""+ma.getAttributes().getRound());
                
                if(ma.getAttributes().getResult().getHomeType().equals("WIN"))
                    mhb.setPlayer(ScoreEventNames.sideA);
                else
                    mhb.setPlayer(ScoreEventNames.sideB);
                
                mhb.setAction(ScoreEventNames.winnerEvent);
                mhb.setActionDetail(ma.getAttributes().getResult().getDecision());
                 try { mhb.setScoreA(""+ma.getAttributes().getScore().getHome()); } catch(Exception e) { mhb.setScoreA("0");}
                try { mhb.setScoreB(""+ma.getAttributes().getScore().getAway()); } catch(Exception e) { mhb.setScoreB("0");}
                mrb.getHistory().add(0,mhb);
            }
       }  catch(Exception e) {}
        
        // This last check has no guard. A null status, which the three guarded checks above
        // absorb, throws here and leaves the method to the caller.
        if(ma.getAttributes().getStatus().equals("OFFICIAL")) {
            MatchHistoryBean mhb = new MatchHistoryBean();
          
                mhb.setRound(""+ma.getAttributes().getRound());
                
                if(ma.getAttributes().getResult().getHomeType().equals("WIN"))
                    mhb.setPlayer(ScoreEventNames.sideA);
                else
                    mhb.setPlayer(ScoreEventNames.sideB);
                
                mhb.setAction(ScoreEventNames.winnerEvent);
                mhb.setActionDetail(ma.getAttributes().getResult().getDecision());
                 try { mhb.setScoreA(""+ma.getAttributes().getScore().getHome()); } catch(Exception e) { mhb.setScoreA("0");}
                try { mhb.setScoreB(""+ma.getAttributes().getScore().getAway()); } catch(Exception e) { mhb.setScoreB("0");}
                mrb.getHistory().add(0,mhb);
            
       }  
       
         
    }
    
      
    
}
