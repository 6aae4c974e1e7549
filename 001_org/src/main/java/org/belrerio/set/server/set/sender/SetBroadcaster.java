/*
 * Builds JSON messages about clocks, schedules, court requests and live match state and hands them
 * to MainFrame for broadcast or TCP sending, plus one XML clock message. Each sendMatch or
 * sendMatchDecision overload that takes plain values creates a fresh SETTCPUDPRSSBean, copies its
 * extras into it and calls the synchronized sendMatch that takes a bean. That method fills match
 * number, phase, category, names, teams, nations, scores and penalties, post-processes the history
 * and calls publishMatch. publishMatch hashes and stamps the bean and skips the broadcast when the
 * hash equals the last one held by MainFrame. The countActions helpers tally add events minus
 * remove events per player up to a round.
 */
package org.belrerio.set.server.set.sender;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.belrerio.set.config.AppConstants;
import org.belrerio.set.config.ScoreEventNames;
import org.belrerio.set.db.category.WinTypeDao;
import org.belrerio.set.license.LicenseUtils;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.TeamNameParser;
import org.belrerio.set.model2.Country;
import org.belrerio.set.model2.TeamNameParser;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.scoring.points.ClassificationPoints;
import org.belrerio.set.server.servlet.pss.PssCollector;
import org.belrerio.set.server.set.beans.JudgeScoresdetailsBean;
import org.belrerio.set.server.set.beans.MatchHistoryBean;
import org.belrerio.set.server.set.beans.SETTCPUDPRSSBean;
import org.belrerio.set.server.set.beans.SETTCPUDPRSSClockBean;
import org.belrerio.set.server.set.beans.SETTCPUDPRSSRequestBean;
import org.belrerio.set.server.set.beans.SETTCPUDPRSSScheduleBean;
import org.belrerio.set.server.set.beans.StandingBean;
import org.belrerio.set.tatami.TatamiParser;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.md5.Md5Util;

/**
 * Has only static methods; the state it reads and writes, such as the last sent hashes, the last
 * live message and the per-area messages, lives on the MainFrame singleton.
 */
public class SetBroadcaster {

	/**
	 * Starts from an empty clock bean; the bean-taking overload fills match id, match number, area
	 * and clock and tags the message CLOCK.
	 */
	public static void sendClock(String matchid, String time) {

		SETTCPUDPRSSClockBean settcpbean = new SETTCPUDPRSSClockBean();
		sendClock(matchid, time, settcpbean);
	}

	/**
	 * Same path as sendClock, but the delegate also stores the player and tags the message
	 * CLOCK_2, so receivers can tell the two clock kinds apart.
	 */
	public static void sendPlayerClock(String matchid, String time, String player) {

		SETTCPUDPRSSClockBean settcpbean = new SETTCPUDPRSSClockBean();
		sendPlayerClock(matchid, time, settcpbean, player);
	}

	/**
	 * The second clock is set before delegating; the delegate writes only the first clock, so
	 * time2 stays in the bean and goes out in the same CLOCK message.
	 */
	public static void sendDualClock(String matchid, String time, String time2) {

		SETTCPUDPRSSClockBean settcpbean = new SETTCPUDPRSSClockBean();
		settcpbean.setClock2(time2);
		sendClock(matchid, time, settcpbean);
	}

	/**
	 * Fresh schedule bean per call; the delegate sets number, status, court and type SCHEDULE,
	 * then publishSchedule wraps it in an envelope.
	 */
	public static void sendSchedule(String matchnumber, String Status , int CourtNumber) {
		SETTCPUDPRSSScheduleBean settcpbean = new SETTCPUDPRSSScheduleBean();
		sendSchedule(matchnumber, Status , CourtNumber, settcpbean);
	}

	/**
	 * Fresh request bean per call; the delegate tags it REQUEST and publishRequest sends it to the
	 * given court through MainFrame.sendSetTcpMessage.
	 */
	public static void sendRequest(String SportCode , int CourtNumber) {
		SETTCPUDPRSSRequestBean settcpbean = new SETTCPUDPRSSRequestBean();
		sendRequest(SportCode, CourtNumber ,settcpbean);
	}

	/**
	 * Differs from sendRequest only in the final send, which goes through
	 * MainFrame.sendSetTcpMessageTimed.
	 */
	public static void sendRequestTimed(String SportCode , int CourtNumber) {
		SETTCPUDPRSSRequestBean settcpbean = new SETTCPUDPRSSRequestBean();
		sendRequestTimed(SportCode,  CourtNumber ,settcpbean);
	}

	/**
	 * Extras set here are history, clock status and round duration; team scores go to the core as
	 * 0 and both advantages as empty strings.
	 */
	public static void sendMatch(String matchid, Athlete ath1 , Athlete ath2, Club club1, Club club2, Country nat1, Country nat2, CategoryInfo cat, int score1, int score2, String time, int totalrounds, int actround, String judgescores, ArrayList<MatchHistoryBean> History,
			String penaltya, String penaltyb, String clockstatus, String roundduration) {
		// History is attached only when non-null; otherwise the new bean keeps whatever list it
		// starts with, and the core method reads that list's size.
		SETTCPUDPRSSBean settcpbean = new SETTCPUDPRSSBean();
		if (History != null) settcpbean.setHistory(History);
		settcpbean.setClockStatus(clockstatus);
		settcpbean.setRoundDuration(roundduration);
		sendMatch(matchid, ath1 , ath2, club1, club2, nat1, nat2, cat, score1, score2, time, totalrounds, actround, judgescores, penaltya, penaltyb, 0, 0, "", "" , settcpbean   );
	}
	/**
	 * Adds video quotas, duration and judge score details to the bean, and passes advantages
	 * through; team scores still reach the core as 0.
	 */
	public static void sendMatch(String matchid, Athlete ath1 , Athlete ath2, Club club1, Club club2, Country nat1, Country nat2, CategoryInfo cat, int score1, int score2, String time, int totalrounds, int actround, String judgescores, ArrayList<MatchHistoryBean> History,
			String penaltya, String penaltyb, int videoquotaa, int videoquotab, String duration, ArrayList<JudgeScoresdetailsBean> JudgeScoresdetail, String clockstatus, String roundduration ,
			String advantagea, String advantageb
			) {
		SETTCPUDPRSSBean settcpbean = new SETTCPUDPRSSBean();
		if (History != null) settcpbean.setHistory(History);
		settcpbean.setVRQuotaA(videoquotaa);
		settcpbean.setVRQuotaB(videoquotab);
		settcpbean.setDuration(duration);
		if (JudgeScoresdetail != null) settcpbean.setJudgeScoresDetail(JudgeScoresdetail);
		settcpbean.setClockStatus(clockstatus);
		settcpbean.setRoundDuration(roundduration);
		sendMatch(matchid, ath1 , ath2, club1, club2, nat1, nat2, cat, score1, score2, time, totalrounds, actround, judgescores, penaltya, penaltyb, 0, 0, advantagea, advantageb, settcpbean   );
	}
	/**
	 * Adds golden score and the full score strings for both sides; penalties and history are
	 * forwarded, team scores reach the core as 0.
	 */
	public static void sendMatch(String matchid, Athlete ath1 , Athlete ath2, Club club1, Club club2, Country nat1, Country nat2, CategoryInfo cat, int score1, int score2, String time, int totalrounds, int actround, String judgescores,  int goldenscore , 
			String penaltya, String penaltyb, ArrayList<MatchHistoryBean> History, String clockstatus, String roundduration , String scoreafull, String scorebfull, int teamscorea, int teamscoreb, int teamactualround, int teamrounds) {
		SETTCPUDPRSSBean settcpbean = new SETTCPUDPRSSBean();
		if (History != null) settcpbean.setHistory(History);
		settcpbean.setGoldenScore(goldenscore);
		settcpbean.setClockStatus(clockstatus);
		settcpbean.setRoundDuration(roundduration);
		settcpbean.setScoreAFull(scoreafull);
		settcpbean.setScoreBFull(scorebfull);
		sendMatch(matchid, ath1 , ath2, club1, club2, nat1, nat2, cat, score1, score2, time, totalrounds, actround, judgescores, penaltya, penaltyb, 0, 0, "", "" , settcpbean   );
	}
	/**
	 * Adds golden score and performance scores for both sides; the rest of the match fields come
	 * from the core method.
	 */
	public static void sendMatch(String matchid, Athlete ath1 , Athlete ath2, Club club1, Club club2, Country nat1, Country nat2, CategoryInfo cat, int score1, int score2, String time, int totalrounds, int actround, String judgescores,  int goldenscore, String penaltya, String penaltyb, 
			ArrayList<MatchHistoryBean> History, String performancescorea, String performancescoreb, String clockstatus, String roundduration) {
		SETTCPUDPRSSBean settcpbean = new SETTCPUDPRSSBean();
		if (History != null) settcpbean.setHistory(History);
		settcpbean.setGoldenScore(goldenscore);
		settcpbean.setPerformanceScoreA(performancescorea);
		settcpbean.setPerformanceScoreB(performancescoreb);
		settcpbean.setClockStatus(clockstatus);
		settcpbean.setRoundDuration(roundduration);
		sendMatch(matchid, ath1 , ath2, club1, club2, nat1, nat2, cat, score1, score2, time, totalrounds, actround, judgescores, penaltya, penaltyb, 0, 0, "", "" , settcpbean   );
	}
	/**
	 * Penalties reach the core as empty strings here, while team scores are forwarded, so the
	 * Cloit swap in the core runs on empty text.
	 */
	public static void sendMatch(String matchid, Athlete ath1 , Athlete ath2, Club club1, Club club2, Country nat1, Country nat2, CategoryInfo cat, int score1, int score2, String time, int totalrounds, int actround, String judgescores, ArrayList<MatchHistoryBean> History, ArrayList<JudgeScoresdetailsBean> JudgeScoresdetail , int teamscorea, int teamscoreb, String clockstatus, String roundduration) {
		SETTCPUDPRSSBean settcpbean = new SETTCPUDPRSSBean();
		if (History != null) settcpbean.setHistory(History);
		if (JudgeScoresdetail != null) settcpbean.setJudgeScoresDetail(JudgeScoresdetail);
		settcpbean.setClockStatus(clockstatus);
		settcpbean.setRoundDuration(roundduration);
		sendMatch(matchid, ath1 , ath2, club1, club2, nat1, nat2, cat, score1, score2, time, totalrounds, actround, judgescores, "", "", teamscorea, teamscoreb,  "", "" , settcpbean   );
	}
	/**
	 * Penalty and advantage counts arrive as ints and are turned into strings by concatenation, so
	 * a penalty count of 2 is sent as "2" and 0 as "0", never as an empty string.
	 */
	public static void sendMatch(String matchid, Athlete ath1 , Athlete ath2, Club club1, Club club2, Country nat1, Country nat2, CategoryInfo cat, int score1, int score2, String time, int totalrounds, int actround, String judgescores, ArrayList<MatchHistoryBean> History, String duration, int goldenscore,int advantagea, int advantageb, int penaltya, int penaltyb, int videoquotaa, int videoquotab, String clockstatus, String roundduration) {
		SETTCPUDPRSSBean settcpbean = new SETTCPUDPRSSBean();
		if (History != null) settcpbean.setHistory(History);
		settcpbean.setDuration(duration);
		settcpbean.setGoldenScore(goldenscore);
		settcpbean.setVRQuotaA(videoquotaa);
		settcpbean.setVRQuotaB(videoquotab);
		settcpbean.setClockStatus(clockstatus);
		settcpbean.setRoundDuration(roundduration); 
		sendMatch(matchid, ath1 , ath2, club1, club2, nat1, nat2, cat, score1, score2, time, totalrounds, actround, judgescores, ""+penaltya, ""+penaltyb, 0, 0, ""+advantagea, ""+advantageb, settcpbean   );
	}
	/**
	 * Only duration and golden score are added; penalties and advantages reach the core as empty
	 * strings, team scores as 0.
	 */
	public static void sendMatch(String matchid, Athlete ath1 , Athlete ath2, Club club1, Club club2, Country nat1, Country nat2, CategoryInfo cat, int score1, int score2, String time, int totalrounds, int actround, String judgescores, ArrayList<MatchHistoryBean> History, String duration, int goldenscore, String clockstatus, String roundduration) {
		SETTCPUDPRSSBean settcpbean = new SETTCPUDPRSSBean();
		if (History != null) settcpbean.setHistory(History);
		settcpbean.setDuration(duration);
		settcpbean.setGoldenScore(goldenscore);
		settcpbean.setClockStatus(clockstatus);
		settcpbean.setRoundDuration(roundduration);
		sendMatch(matchid, ath1 , ath2, club1, club2, nat1, nat2, cat, score1, score2, time, totalrounds, actround, judgescores, "", "", 0, 0,  "", "" , settcpbean   );
	}
	/**
	 * Adds performance scores and judge score details; penalties are forwarded, advantages are
	 * empty and team scores are 0.
	 */
	public static void sendMatch(String matchid, Athlete ath1 , Athlete ath2, Club club1, Club club2, Country nat1, Country nat2, CategoryInfo cat, int score1, int score2, String time, int totalrounds, int actround, String judgescores, ArrayList<MatchHistoryBean> History, String duration, String performancescorea, String performancescoreb, String penaltya, String penaltyb, String clockstatus, String roundduration , ArrayList<JudgeScoresdetailsBean> JudgeScoresdetail) {
		SETTCPUDPRSSBean settcpbean = new SETTCPUDPRSSBean();
		if (History != null) settcpbean.setHistory(History);
		settcpbean.setDuration(duration); 
		settcpbean.setPerformanceScoreA(performancescorea);
		settcpbean.setPerformanceScoreB(performancescoreb);
		settcpbean.setClockStatus(clockstatus);
		settcpbean.setRoundDuration(roundduration); 
		if (JudgeScoresdetail != null) settcpbean.setJudgeScoresDetail(JudgeScoresdetail);
		sendMatch(matchid, ath1 , ath2, club1, club2, nat1, nat2, cat, score1, score2, time, totalrounds, actround, judgescores, penaltya, penaltyb, 0, 0,  "", "" , settcpbean   );
	}
	/**
	 * Minimal variant with history and duration; every penalty, team score and advantage field
	 * reaches the core empty or 0.
	 */
	public static void sendMatch(String matchid, Athlete ath1 , Athlete ath2, Club club1, Club club2, Country nat1, Country nat2, CategoryInfo cat, int score1, int score2, String time, int totalrounds, int actround, String judgescores, ArrayList<MatchHistoryBean> History, String duration, String clockstatus, String roundduration) {
		SETTCPUDPRSSBean settcpbean = new SETTCPUDPRSSBean();
		if (History != null) settcpbean.setHistory(History);
		settcpbean.setDuration(duration); 
		settcpbean.setClockStatus(clockstatus);
		settcpbean.setRoundDuration(roundduration); 
		sendMatch(matchid, ath1 , ath2, club1, club2, nat1, nat2, cat, score1, score2, time, totalrounds, actround, judgescores,  "", "", 0, 0,  "", "" , settcpbean   );
	}
	/**
	 * Adds penalties, duration and golden score to the common fields.
	 */
	public static void sendMatch(String matchid, Athlete ath1 , Athlete ath2, Club club1, Club club2, Country nat1, Country nat2, CategoryInfo cat, int score1, int score2, String time, int totalrounds, int actround, String judgescores, ArrayList<MatchHistoryBean> History, String penaltya, String penaltyb, String duration, int goldenscore, String clockstatus, String roundduration) {
		SETTCPUDPRSSBean settcpbean = new SETTCPUDPRSSBean();
		if (History != null) settcpbean.setHistory(History);
		settcpbean.setDuration(duration);
		settcpbean.setGoldenScore(goldenscore);
		settcpbean.setClockStatus(clockstatus);
		settcpbean.setRoundDuration(roundduration);
		sendMatch(matchid, ath1 , ath2, club1, club2, nat1, nat2, cat, score1, score2, time, totalrounds, actround, judgescores, penaltya, penaltyb, 0, 0, "", "" , settcpbean   );
	}
	/**
	 * Adds penalties and duration; no golden score is set, so the bean keeps its default.
	 */
	public static void sendMatch(String matchid, Athlete ath1 , Athlete ath2, Club club1, Club club2, Country nat1, Country nat2, CategoryInfo cat, int score1, int score2, String time, int totalrounds, int actround, String judgescores, ArrayList<MatchHistoryBean> History, String penaltya, String penaltyb, String duration, String clockstatus, String roundduration) {
		SETTCPUDPRSSBean settcpbean = new SETTCPUDPRSSBean();
		if (History != null) settcpbean.setHistory(History);
		settcpbean.setDuration(duration); 
		settcpbean.setClockStatus(clockstatus);
		settcpbean.setRoundDuration(roundduration);
		sendMatch(matchid, ath1 , ath2, club1, club2, nat1, nat2, cat, score1, score2, time, totalrounds, actround, judgescores, penaltya, penaltyb, 0, 0,  "", "" , settcpbean   );
	}

	/**
	 * Carries per-side counters for players on court, timeouts, substitutions and red, yellow and
	 * green cards, set directly on the bean before the core call.
	 */
	public static void sendMatch(String matchid, Athlete ath1 , Athlete ath2, Club club1, Club club2, Country nat1, Country nat2, CategoryInfo cat, int score1, int score2, String time, int totalrounds, int actround , String judgescores, ArrayList<MatchHistoryBean> History, String penaltya, String penaltyb, String duration, int goldenscore, int oncourtcounta,int oncourtcountb,int timeoutcounta, int timeoutcountb,int substitutioncounta,int substitutioncountb, String clockstatus, String roundduration,int RedCardCountA, int RedCardCountB, int YellowCardCountA,int YellowCardCountB, int GreenCardCountA,int GreenCardCountB) {
		SETTCPUDPRSSBean settcpbean = new SETTCPUDPRSSBean();
		if (History != null) settcpbean.setHistory(History);
		settcpbean.setDuration(duration);
		settcpbean.setGoldenScore(goldenscore);
		settcpbean.setOnCourtCountA(oncourtcounta);
		settcpbean.setOnCourtCountB(oncourtcountb);
		settcpbean.setTimeOutCountA(timeoutcounta);
		settcpbean.setTimeOutCountB(timeoutcountb);
		settcpbean.setSubstitutionCountA(substitutioncounta);
		settcpbean.setSubstitutionCountB(substitutioncountb);
		settcpbean.setClockStatus(clockstatus);
		settcpbean.setRoundDuration(roundduration);
		settcpbean.setRoundDuration(roundduration);
		settcpbean.setRedCardCountA(RedCardCountA);
		settcpbean.setRedCardCountB(RedCardCountB);
		settcpbean.setYellowCardCountA(YellowCardCountA);
		settcpbean.setYellowCardCountB(YellowCardCountB);
		settcpbean.setGreenCardCountA(GreenCardCountA);
		settcpbean.setGreenCardCountB(GreenCardCountB);
		sendMatch(matchid, ath1 , ath2, club1, club2, nat1, nat2, cat, score1, score2, time, totalrounds, actround, judgescores, penaltya, penaltyb, 0, 0, "", "" , settcpbean   );
	}

	/**
	 * No history is set here, so whether the history block in the core runs depends on the new
	 * bean's default list.
	 */
	public static void sendMatch(String matchid, Athlete ath1 , Athlete ath2, Club club1, Club club2, Country nat1, Country nat2, CategoryInfo cat, int score1, int score2, String time, int totalrounds, int actround, String judgescores, String penaltya, String penaltyb, int teamscorea, int teamscoreb, String clockstatus, String roundduration) {
		SETTCPUDPRSSBean settcpbean = new SETTCPUDPRSSBean();
		settcpbean.setClockStatus(clockstatus);
		settcpbean.setRoundDuration(roundduration);
		sendMatch(matchid, ath1 , ath2, club1, club2, nat1, nat2, cat, score1, score2, time, totalrounds, actround, judgescores, penaltya, penaltyb, teamscorea, teamscoreb, "", "" , settcpbean   );
	}
	/**
	 * Forwards team scores and advantages to the core and attaches history when present.
	 */
	public static void sendMatch(String matchid, Athlete ath1 , Athlete ath2, Club club1, Club club2, Country nat1, Country nat2, CategoryInfo cat, int score1, int score2, String time, int totalrounds, int actround , String judgescores, String penaltya, String penaltyb, int teamscorea, int teamscoreb, String advantagea, String advantageb,  ArrayList<MatchHistoryBean> History, String clockstatus, String roundduration) {
		SETTCPUDPRSSBean settcpbean = new SETTCPUDPRSSBean();
		if (History != null) settcpbean.setHistory(History);
		settcpbean.setClockStatus(clockstatus);
		settcpbean.setRoundDuration(roundduration);
		sendMatch(matchid, ath1 , ath2, club1, club2, nat1, nat2, cat, score1, score2, time, totalrounds, actround, judgescores, penaltya, penaltyb, teamscorea, teamscoreb, advantagea, advantageb, settcpbean   );
	}
	/**
	 * Adds video quotas, duration and judge score details on top of the team score and advantage
	 * fields.
	 */
	public static void sendMatch(String matchid, Athlete ath1 , Athlete ath2, Club club1, Club club2, Country nat1, Country nat2, CategoryInfo cat, int score1, int score2, String time, int totalrounds, int actround , String judgescores, String penaltya, String penaltyb,int teamscorea, int teamscoreb, String advantagea, String advantageb, ArrayList<MatchHistoryBean> History, int videoquotaa, int videoquotab, String duration, ArrayList<JudgeScoresdetailsBean> JudgeScoresdetail, String clockstatus, String roundduration) {
		SETTCPUDPRSSBean settcpbean = new SETTCPUDPRSSBean();
		if (History != null) settcpbean.setHistory(History);
		settcpbean.setVRQuotaA(videoquotaa);
		settcpbean.setVRQuotaB(videoquotab);
		settcpbean.setDuration(duration);
		if (JudgeScoresdetail != null) settcpbean.setJudgeScoresDetail(JudgeScoresdetail);
		settcpbean.setClockStatus(clockstatus);
		settcpbean.setRoundDuration(roundduration);
		sendMatch(matchid, ath1 , ath2, club1, club2, nat1, nat2, cat, score1, score2, time, totalrounds, actround, judgescores, penaltya, penaltyb, teamscorea, teamscoreb, advantagea, advantageb, settcpbean   );
	}
	/**
	 * Carries performance, rank, pool, pool order and judge votes; pool order matters later, since
	 * for table subtype 7 the core parses it as an integer.
	 */
	public static void sendMatch(String matchid, Athlete ath1 , Athlete ath2, Club club1, Club club2, Country nat1, Country nat2, CategoryInfo cat, int score1, int score2, String time, int totalrounds, int actround , String judgescores, String penaltya, String penaltyb,int teamscorea, int teamscoreb, String advantagea, String advantageb, String performancescorea, String performancescoreb, String performancea,String performanceb, ArrayList<MatchHistoryBean> History, ArrayList<JudgeScoresdetailsBean> JudgeScoresdetail, String ranka, String rankb , String pool , String poolorder , String judgevotes, String clockstatus, String roundduration) {
		SETTCPUDPRSSBean settcpbean = new SETTCPUDPRSSBean();
		if (History != null) settcpbean.setHistory(History);;
		if (JudgeScoresdetail != null) settcpbean.setJudgeScoresDetail(JudgeScoresdetail);;
		settcpbean.setPerformanceA(performancea);
		settcpbean.setPerformanceB(performanceb);
		settcpbean.setPerformanceScoreA(performancescorea);
		settcpbean.setPerformanceScoreB(performancescoreb);
		settcpbean.setRankA(ranka);
		settcpbean.setRankB(rankb);
		// A non-empty non-numeric pool order makes Integer.parseInt in the core throw
		// NumberFormatException, which the core catches, so no message is published.
		settcpbean.setPool(pool);
		settcpbean.setPoolOrder(poolorder);
		settcpbean.setJudgeVotes(judgevotes);
		settcpbean.setClockStatus(clockstatus);
		settcpbean.setRoundDuration(roundduration);
		sendMatch(matchid, ath1 , ath2, club1, club2, nat1, nat2, cat, score1, score2, time, totalrounds, actround, judgescores, penaltya, penaltyb, teamscorea, teamscoreb, advantagea, advantageb, settcpbean   );
	}
	/**
	 * Same as the previous variant plus standings, which are attached only when non-null.
	 */
	public static void sendMatch(String matchid, Athlete ath1 , Athlete ath2, Club club1, Club club2, Country nat1, Country nat2, CategoryInfo cat, int score1, int score2, String time, int totalrounds, int actround , String judgescores, String penaltya, String penaltyb,int teamscorea, int teamscoreb, String advantagea, String advantageb, String performancescorea, String performancescoreb, String performancea,String performanceb, ArrayList<MatchHistoryBean> History, ArrayList<JudgeScoresdetailsBean> JudgeScoresdetail, String ranka, String rankb , String pool , String poolorder , String judgevotes, ArrayList<StandingBean> Standing, String clockstatus, String roundduration) {
		SETTCPUDPRSSBean settcpbean = new SETTCPUDPRSSBean();
		if (History != null) settcpbean.setHistory(History);;
		if (JudgeScoresdetail != null) settcpbean.setJudgeScoresDetail(JudgeScoresdetail);;
		settcpbean.setPerformanceA(performancea);
		settcpbean.setPerformanceB(performanceb);
		settcpbean.setPerformanceScoreA(performancescorea);
		settcpbean.setPerformanceScoreB(performancescoreb);
		settcpbean.setRankA(ranka);
		settcpbean.setRankB(rankb);
		settcpbean.setPool(pool);
		settcpbean.setPoolOrder(poolorder);
		settcpbean.setJudgeVotes(judgevotes);
		if (Standing != null) settcpbean.setStanding(Standing);
		settcpbean.setClockStatus(clockstatus);
		settcpbean.setRoundDuration(roundduration);
		sendMatch(matchid, ath1 , ath2, club1, club2, nat1, nat2, cat, score1, score2, time, totalrounds, actround, judgescores, penaltya, penaltyb, teamscorea, teamscoreb, advantagea, advantageb, settcpbean   );
	}
	/**
	 * Adds a message type to the standings variant; type must not be null because it is trimmed.
	 */
	public static void sendMatch(String matchid, Athlete ath1 , Athlete ath2, Club club1, Club club2, Country nat1, Country nat2, CategoryInfo cat, int score1, int score2, String time, int totalrounds, int actround , String judgescores, String penaltya, String penaltyb,int teamscorea, int teamscoreb, String advantagea, String advantageb, String performancescorea, String performancescoreb, String performancea,String performanceb, ArrayList<MatchHistoryBean> History, ArrayList<JudgeScoresdetailsBean> JudgeScoresdetail, String ranka, String rankb , String pool , String poolorder , String judgevotes, ArrayList<StandingBean> Standing, String type, String clockstatus, String roundduration) {
		SETTCPUDPRSSBean settcpbean = new SETTCPUDPRSSBean();
		if (History != null) settcpbean.setHistory(History);;
		if (JudgeScoresdetail != null) settcpbean.setJudgeScoresDetail(JudgeScoresdetail);;
		settcpbean.setPerformanceA(performancea);
		settcpbean.setPerformanceB(performanceb);
		settcpbean.setPerformanceScoreA(performancescorea);
		settcpbean.setPerformanceScoreB(performancescoreb);
		settcpbean.setRankA(ranka);
		settcpbean.setRankB(rankb);
		settcpbean.setPool(pool);
		settcpbean.setPoolOrder(poolorder);
		settcpbean.setJudgeVotes(judgevotes);
		if (Standing != null) settcpbean.setStanding(Standing);
		// Any non-blank type value marks the bean WLF_DECISION; the core keeps that type and does
		// not overwrite it with MATCH.
		if (!type.trim().equals(""))settcpbean.setType("WLF_DECISION");
		settcpbean.setClockStatus(clockstatus);
		settcpbean.setRoundDuration(roundduration);
		sendMatch(matchid, ath1 , ath2, club1, club2, nat1, nat2, cat, score1, score2, time, totalrounds, actround, judgescores, penaltya, penaltyb, teamscorea, teamscoreb, advantagea, advantageb, settcpbean   );
	}
	/**
	 * Sends a decision without history; penalties and advantages reach the core empty and team
	 * scores as 0.
	 */
	public static void sendMatchDecision(String matchid, Athlete ath1, Athlete ath2, Club club1, Club club2, Country nat1, Country nat2, CategoryInfo cat, int score1, int score2, String time, int totalrounds, int actround,
			String judgescores, ArrayList<JudgeScoresdetailsBean> JudgeScoresdetail, String decision, String clockstatus, String roundduration) {
		SETTCPUDPRSSBean settcpbean = new SETTCPUDPRSSBean();
		if (JudgeScoresdetail != null) settcpbean.setJudgeScoresDetail(JudgeScoresdetail);
		settcpbean.setDecision(decision);
		settcpbean.setClockStatus(clockstatus);
		settcpbean.setRoundDuration(roundduration);
		sendMatch(matchid, ath1, ath2, club1, club2, nat1, nat2, cat, score1, score2, time, totalrounds, actround, judgescores, "", "", 0, 0, "", "", settcpbean);
	}
	/**
	 * Carries decision, history, penalties, duration and judge votes; duration may be replaced
	 * later by the value computed from the history.
	 */
	public static void sendMatch(String matchid, Athlete ath1, Athlete ath2, Club club1, Club club2, Country nat1, Country nat2, CategoryInfo cat, int score1, int score2, String time, int totalrounds, int actround,
			String judgescores, ArrayList<JudgeScoresdetailsBean> JudgeScoresdetail, String decision, ArrayList<MatchHistoryBean> History, String penaltya,
			String penaltyb, String duration, String judgevotes, String clockstatus, String roundduration) {
		SETTCPUDPRSSBean settcpbean = new SETTCPUDPRSSBean();
		if (History != null)
			settcpbean.setHistory(History);
		if (JudgeScoresdetail != null)
			settcpbean.setJudgeScoresDetail(JudgeScoresdetail);
		settcpbean.setDecision(decision);
		settcpbean.setDuration(duration);
		settcpbean.setJudgeVotes(judgevotes);
		settcpbean.setClockStatus(clockstatus);
		settcpbean.setRoundDuration(roundduration);
		sendMatch(matchid, ath1, ath2, club1, club2, nat1, nat2, cat, score1, score2, time, totalrounds, actround, judgescores, penaltya, penaltyb, 0, 0, "", "", settcpbean);
	}
	/**
	 * Like the first sendMatchDecision, but penalties are forwarded to the core.
	 */
	public static void sendMatchDecision(String matchid, Athlete ath1, Athlete ath2, Club club1, Club club2, Country nat1, Country nat2, CategoryInfo cat, int score1, int score2, String time, int totalrounds, int actround,
			String judgescores, ArrayList<JudgeScoresdetailsBean> JudgeScoresdetail, String decision, String penaltya, String penaltyb, String clockstatus, String roundduration) {
		SETTCPUDPRSSBean settcpbean = new SETTCPUDPRSSBean();
		if (JudgeScoresdetail != null)
			settcpbean.setJudgeScoresDetail(JudgeScoresdetail);

		settcpbean.setDecision(decision);
		settcpbean.setClockStatus(clockstatus);
		settcpbean.setRoundDuration(roundduration);

		sendMatch(matchid, ath1, ath2, club1, club2, nat1, nat2, cat, score1, score2, time, totalrounds, actround, judgescores, penaltya, penaltyb, 0, 0, "", "", settcpbean);

	}
	/**
	 * winner must not be null; only a value equal to sideA or sideB sets the winner, and then the
	 * win type also replaces the decision passed in.
	 */
	public static void sendMatch(String matchid, Athlete ath1, Athlete ath2, Club club1, Club club2, Country nat1, Country nat2, CategoryInfo cat, int score1, int score2, String time, int totalrounds, int actround, String judgescores,
			ArrayList<JudgeScoresdetailsBean> JudgeScoresdetail, String decision, String penaltya,
			String penaltyb,
			String winner, String wintype, String clockstatus, String roundduration) {
		SETTCPUDPRSSBean settcpbean = new SETTCPUDPRSSBean();
		if (JudgeScoresdetail != null) settcpbean.setJudgeScoresDetail(JudgeScoresdetail);
		settcpbean.setDecision(decision);
		// Example: winner equal to sideA with wintype W sets winner sideA, wintypeA W and decision
		// W; any other winner value leaves the decision argument as the decision.
		if (winner.equals(ScoreEventNames.sideA)) {
			settcpbean.setWinner(ScoreEventNames.sideA);
			settcpbean.setWintypeA(wintype);
			settcpbean.setDecision(wintype);
		}
		if (winner.equals(ScoreEventNames.sideB)) {
			settcpbean.setWinner(ScoreEventNames.sideB);
			settcpbean.setWintypeB(wintype);
			settcpbean.setDecision(wintype);
		}
		settcpbean.setClockStatus(clockstatus);
		settcpbean.setRoundDuration(roundduration);
		sendMatch(matchid, ath1, ath2, club1, club2, nat1, nat2, cat, score1, score2, time, totalrounds, actround, judgescores, penaltya, penaltyb, 0, 0, "", "", settcpbean);

	}
	/**
	 * Same winner handling as the previous overload, plus a duration, which the core replaces when
	 * history entries are present.
	 */
	public static void sendMatch(String matchid, Athlete ath1, Athlete ath2, Club club1, Club club2, Country nat1, Country nat2, CategoryInfo cat, int score1, int score2, String time, int totalrounds, int actround, String judgescores,
			ArrayList<JudgeScoresdetailsBean> JudgeScoresdetail, String decision, String penaltya, String penaltyb, String winner, String wintype, String duration, String clockstatus, String roundduration) {
		SETTCPUDPRSSBean settcpbean = new SETTCPUDPRSSBean();
		if (JudgeScoresdetail != null)
			settcpbean.setJudgeScoresDetail(JudgeScoresdetail);
		settcpbean.setDecision(decision);
		if (winner.equals(ScoreEventNames.sideA)) {
			settcpbean.setWinner(ScoreEventNames.sideA);
			settcpbean.setWintypeA(wintype);
			settcpbean.setDecision(wintype);
		}
		if (winner.equals(ScoreEventNames.sideB)) {
			settcpbean.setWinner(ScoreEventNames.sideB);
			settcpbean.setWintypeB(wintype);
			settcpbean.setDecision(wintype);
		}
		settcpbean.setDuration(duration);
		settcpbean.setClockStatus(clockstatus);
		settcpbean.setRoundDuration(roundduration);
		sendMatch(matchid, ath1, ath2, club1, club2, nat1, nat2, cat, score1, score2, time, totalrounds, actround, judgescores, penaltya, penaltyb, 0, 0, "", "", settcpbean);
	}

	///////// setting up settcpbean:::::::::::::::::::::::;;
	public static synchronized void sendClock(String matchid, String time, SETTCPUDPRSSClockBean settcpbean) {
		// Every bean-taking send method is static synchronized, so they share the class lock and
		// calls from different threads run one at a time.
		settcpbean.setMatchid(matchid);
		// A null or empty match id leaves the match number untouched; otherwise a positive number
		// is stored as text and zero or below as an empty string.
		if (matchid != null && !matchid.equals("")) {
			int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
			if (matchnumber > 0) {
				settcpbean.setMatchNumber("" + matchnumber);
			} else {
				settcpbean.setMatchNumber("");
			}
		}
		// A match area of 0 counts as unset and falls back to the number TatamiParser reads from
		// the configured monitor name.
		if (settcpbean.getMatchArea() == 0) {
			settcpbean.setMatchArea(TatamiParser.parseTatamiNumber(AppSettings.getMonitorName()));
		}

		settcpbean.setClock(time);
		// The type is set last, so it is always CLOCK regardless of what the caller put into the
		// bean.
		settcpbean.setType("CLOCK");
		publishClock(settcpbean);
	}

	public static synchronized void sendPlayerClock(String matchid, String time, SETTCPUDPRSSClockBean settcpbean , String player) {
		// Fills the same fields as the CLOCK path, then adds the player before tagging the bean
		// CLOCK_2.
		settcpbean.setMatchid(matchid);
		if (matchid != null && !matchid.equals("")) {
			int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
			if (matchnumber > 0) {
				settcpbean.setMatchNumber("" + matchnumber);
			} else {
				settcpbean.setMatchNumber("");
			}
		}
		if (settcpbean.getMatchArea() == 0) {
			settcpbean.setMatchArea(TatamiParser.parseTatamiNumber(AppSettings.getMonitorName()));
		}

		settcpbean.setClock(time);
		settcpbean.setPlayer(player);
		settcpbean.setType("CLOCK_2");
		publishClock(settcpbean);
	}

	public static synchronized void sendSchedule(String MatchNumber, String Status , int courtNumber, SETTCPUDPRSSScheduleBean settcpbean) {
		// No lookup is done here; the match number and court are taken exactly as the caller
		// passes them.
		settcpbean.setMatchNumber(MatchNumber);
		settcpbean.setStatus(Status);
		settcpbean.setCourtNumber(courtNumber);
		settcpbean.setType("SCHEDULE");
		publishSchedule(settcpbean);
	}

	public static synchronized void sendRequest(String SportCode, int CourtNumber, SETTCPUDPRSSRequestBean settcpbean) {
		// The court number is stored in the bean and also passed separately, because
		// publishRequest sends to the separate argument.
		settcpbean.setSportCode(SportCode); 
		settcpbean.setCourtNumber(CourtNumber);
		settcpbean.setType("REQUEST");
		publishRequest(settcpbean, CourtNumber);
	}
	public static synchronized void sendRequestTimed(String SportCode, int CourtNumber, SETTCPUDPRSSRequestBean settcpbean) {
		// Same bean setup as sendRequest; only the publishing call differs.
		settcpbean.setSportCode(SportCode); 
		settcpbean.setCourtNumber(CourtNumber);
		settcpbean.setType("REQUEST");
		publishRequestTimed(settcpbean, CourtNumber);
	}

	public static synchronized void sendMatch(String matchid, Athlete ath1, Athlete ath2, Club club1, Club club2, Country nat1, Country nat2, CategoryInfo cat, int score1, int score2, String time, int totalrounds,
			int actround, String judgescores, String penaltya, String penaltyb, int teamscorea, int teamscoreb, String advantagea, String advantageb, SETTCPUDPRSSBean settcpbean) {

		// Only NumberFormatException is caught here, for example from parsing the pool order;
		// other runtime exceptions from this method reach the caller.
		try {
			settcpbean.setMatchid(matchid);
			if (matchid != null && !matchid.equals("")) {
				int matchnumber = MainFrame.getInstance().getMatchNumber(matchid);
				if (matchnumber > 0) {
					settcpbean.setMatchNumber("" + matchnumber);
				} else {
					settcpbean.setMatchNumber("");
				}
				// The table subtype decides whether the match number is looked up again from a
				// rebuilt id below.
				int tabletype = MatchIdCodec.parseTableSubType(matchid);

				// For subtype 7 with a pool order, an id is rebuilt from category, pool, subtype,
				// the parsed pool order and 5; its match number replaces the first one only when
				// positive.
				if (tabletype == 7 && !settcpbean.getPoolOrder().equals("")) {

					String matchidsingle = MatchIdCodec.encodeMatchIdDoubled(MatchIdCodec.parseCategoryId(matchid), MatchIdCodec.parsePoolId(matchid), MatchIdCodec.parseTableSubType(matchid),
							Integer.parseInt(settcpbean.getPoolOrder()), 5);
					matchnumber = MainFrame.getInstance().getMatchNumber(matchidsingle);
					if (matchnumber > 0) {
						settcpbean.setMatchNumber("" + matchnumber);
					}
				}
				// Any failure while building the phase, including a null category, is swallowed
				// and leaves the phase as it was.
				try {

					String phase = MatchIdCodec.getMatchInfoWithNumber(matchid, MainFrame.getInstance().getCategoryDetails(MatchIdCodec.parseCategoryId(matchid)),    false, cat.getCategoryName() );
					settcpbean.setPhase(phase);
					// The phase text from getMatchInfoWithNumber is mapped once more through
					// getPhaseName before it is kept.
					settcpbean.setPhase(MatchIdCodec.getPhaseName(settcpbean.getPhase()));

				} catch (Exception e) {
				}

			}
			// Same area fallback as the clock path: 0 means unset and the monitor name supplies
			// the number.
			if (settcpbean.getMatchArea() == 0) {
				settcpbean.setMatchArea(TatamiParser.parseTatamiNumber(AppSettings.getMonitorName()));
			}
			if (cat != null) {
				settcpbean.setCategoryID("" + cat.getCategoryNumber());
				settcpbean.setCategory(cat.getCategoryName());
				settcpbean.setCategoryShort(MainFrame.getInstance().getCategoryShortName(cat.getCategoryNumber()));

				// A category number of 0 falls back to the category id parsed from the match id; a
				// parse failure keeps the "0" already set.
				if (cat.getCategoryNumber() == 0 && matchid != null && !matchid.equals("")) {
					try {
						settcpbean.setCategoryID("" + MatchIdCodec.parseCategoryId(matchid));
					} catch (Exception e) {
					}

				}
				// The literal t marks a team category; any other value is treated as individual.
				if (cat.getTeam().equals("t")) {
					settcpbean.setCategoryType("Team");
				} else {
					settcpbean.setCategoryType("Invdividual");
				}

				// The discipline is found by case-insensitive substring; a name with both words
				// ends up as Kata because that check runs last, and a name with neither leaves the
				// discipline as it was.
				if (cat.getCategoryName().toUpperCase().indexOf("KUMITE") > -1) {
					settcpbean.setCategoryDiscipline("Kumite");
				}
				if (cat.getCategoryName().toUpperCase().indexOf("KATA") > -1) {
					settcpbean.setCategoryDiscipline("Kata");
				}

			} else {
				// Without a category the category fields are blanked, but the discipline is not
				// touched.
				settcpbean.setCategoryID("");
				settcpbean.setCategory("");
				settcpbean.setCategoryShort("");
				settcpbean.setCategoryType("");
			}

			// The clock value is stored as passed, including null or empty.
			settcpbean.setClock(time);

			// Without a category no name fields are written at all, so the new bean keeps its
			// defaults for them.
			if (cat != null) {

				// The individual path runs only for a non-team category where neither present
				// athlete name contains an opening bracket; otherwise both sides use the bracket
				// path.
				if (!cat.getTeam().equals("t") && (ath1 == null || ath1.getName().indexOf("(") <= -1) && (ath2 == null || ath2.getName().indexOf("(") <= -1)) {

					if (ath1 != null) {
						// Full, first and last names each pass through NameCleaner.cleanSpacedName
						// after Athlete splits the raw name.
						settcpbean.setNameA(NameCleaner.cleanSpacedName(ath1.getName()));
						settcpbean.setFirstnameA(NameCleaner.cleanSpacedName(Athlete.extractFirstName(ath1.getName())));
						settcpbean.setLastnameA(NameCleaner.cleanSpacedName(Athlete.extractLastName(ath1.getName())));
					
						settcpbean.setIdA("" + ath1.getRegistrationNumber());
						// A null international id is sent as an empty string rather than left null
						// in the JSON.
						if(ath1.getWkfId()!=null) {settcpbean.setIFIdA(ath1.getWkfId()) ;}else{settcpbean.setIFIdA("") ;}
						
					} else {
						settcpbean.setNameA("");
						settcpbean.setFirstnameA("");
						settcpbean.setLastnameA("");
						settcpbean.setIdA("");
						settcpbean.setIFIdA("");
					}
					if (ath2 != null) {
						settcpbean.setNameB(NameCleaner.cleanSpacedName(ath2.getName()));
						settcpbean.setFirstnameB(NameCleaner.cleanSpacedName(Athlete.extractFirstName(ath2.getName())));
						settcpbean.setLastnameB(NameCleaner.cleanSpacedName(Athlete.extractLastName(ath2.getName())));
						
						settcpbean.setIdB("" + ath2.getRegistrationNumber());
						if(ath2.getWkfId()!=null) {settcpbean.setIFIdB(ath2.getWkfId()) ;}else{settcpbean.setIFIdB("") ;}
						
					} else {
						settcpbean.setNameB("");
						settcpbean.setFirstnameB("");
						settcpbean.setLastnameB("");
						settcpbean.setIdB("");
						settcpbean.setIFIdB("");
					}

					// The TV name is the upper-cased full name combined with the nation short name
					// by Athlete.formatDisplayName; a missing nation passes an empty string.
					if (ath1 != null)
					{
						String nat ="";
						if(nat1 != null) {nat=nat1.getShortName();}
						
						settcpbean.setNameATV(Athlete.formatDisplayName(ath1.getName().toUpperCase(), nat));
						
					} else {
						settcpbean.setNameATV("");
					}
					if (ath2 != null)
					{
						
						String nat ="";
						if(nat2 != null) {nat=nat2.getShortName();}
					
						settcpbean.setNameBTV(Athlete.formatDisplayName(ath2.getName().toUpperCase(), nat));
						
					} else {
						settcpbean.setNameBTV("");
					}
				} else {

					if (ath1 != null) {
						// In the bracket path full, first and last name all get the same value,
						// the cleaned text from TeamNameParser.getBeforeBracket.
						settcpbean.setNameA(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(ath1.getName())));
						settcpbean.setFirstnameA(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(ath1.getName())));
						settcpbean.setLastnameA(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(ath1.getName())));
						
						settcpbean.setIdA("" + ath1.getRegistrationNumber());
						// The international id is always blank in the bracket path, even when the
						// athlete has one.
						settcpbean.setIFIdA("");
					} else {
						settcpbean.setNameA("");
						settcpbean.setFirstnameA("");
						settcpbean.setLastnameA("");
						settcpbean.setIdA("");
						settcpbean.setIFIdA("");
					}
					if (ath2 != null) {
						settcpbean.setNameB(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(ath2.getName())));
						settcpbean.setFirstnameB(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(ath2.getName())));
						settcpbean.setLastnameB(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(ath2.getName())));
						
						settcpbean.setIdB("" + ath2.getRegistrationNumber());
						settcpbean.setIFIdB("");
					} else {
						settcpbean.setNameB("");
						settcpbean.setFirstnameB("");
						settcpbean.setLastnameB("");
						settcpbean.setIdB("");
						settcpbean.setIFIdB("");
					}

					// TV names use the same cleaned value as the names here, with no nation added.
					if (ath1 != null)
						settcpbean.setNameATV(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(ath1.getName())));
					else
						settcpbean.setNameATV("");
					if (ath2 != null)
						settcpbean.setNameBTV(NameCleaner.cleanSpacedName(TeamNameParser.getBeforeBracket(ath2.getName())));
					else
						settcpbean.setNameBTV("");
				}

			}
			// Team names go through stripBracketSuffix, trim and cleanSpacedName, then are
			// upper-cased; a missing club gives an empty string.
			if (club1 != null)
				settcpbean.setTeamA(NameCleaner.cleanSpacedName(TeamNameParser.stripBracketSuffix(club1.getName()).trim()).toUpperCase());
			else
				settcpbean.setTeamA("");
			if (club2 != null)
				settcpbean.setTeamB(NameCleaner.cleanSpacedName(TeamNameParser.stripBracketSuffix(club2.getName()).trim()).toUpperCase());
			else
				settcpbean.setTeamB("");

			// Each nation sends both its short name and its description; a missing nation blanks
			// both.
			if (nat1 != null) {
				settcpbean.setNatA(nat1.getShortName());
				settcpbean.setNatAFull(nat1.getDescription());
			} else {
				settcpbean.setNatA("");
				settcpbean.setNatAFull("");
			}
			if (nat2 != null) {
				settcpbean.setNatB(nat2.getShortName());
				settcpbean.setNatBFull(nat2.getDescription());
			} else {
				settcpbean.setNatB("");
				settcpbean.setNatBFull("");
			}

			settcpbean.setScoreA(score1);
			settcpbean.setScoreB(score2);
			// A total of 0 turns the clamp off, so for example total 3 and actual 4 sends 3, while
			// total 0 and actual 4 sends 4.
			settcpbean.setTotalRounds(totalrounds);
			settcpbean.setActualRound(actround);
			// the actual round never exceeds the total rounds
			if (totalrounds > 0 && actround > totalrounds)
				settcpbean.setActualRound(totalrounds);

			settcpbean.setJudgeScores(judgescores);

			// In Cloit mode penalty codes have the digit moved in front, for example C2 becomes
			// 2C; penaltya and penaltyb must then be non-null.
			if (AppSettings.getSetCloitMode().equals("true")) {

				penaltya = penaltya.replace("C1", "1C");
				penaltya = penaltya.replace("C2", "2C");
				penaltya = penaltya.replace("C3", "3C");
				penaltyb = penaltyb.replace("C1", "1C");
				penaltyb = penaltyb.replace("C2", "2C");
				penaltyb = penaltyb.replace("C3", "3C");

			}

			// The penalties are stored after the swap, so the total penalty built from them later
			// already uses the swapped form.
			settcpbean.setPenaltyA(penaltya);
			settcpbean.setPenaltyB(penaltyb);


          settcpbean.setTeamScoreA(teamscorea);
          settcpbean.setTeamScoreB(teamscoreb);
          
          
          settcpbean.setAdvantageA(advantagea);
          settcpbean.setAdvantageB(advantageb);


			
          // The order matters: the latest entry gets its score and penalties first, then links,
          // duration, winner, long decision, and trimming comes last so the earlier steps still
          // see the whole list.
          if(settcpbean.getHistory().size()>0)
          {
          // The entry at index 0 is treated as the latest one throughout these helpers.
          updateLastHistoryScore(settcpbean);
		  
          updateHistoryPenalties(settcpbean);
          
          linkReferenceId(settcpbean.getHistory().get(0),settcpbean.getHistory()) ;
          // Whenever history is present, this computed duration replaces any duration an overload
          // set.
          settcpbean.setDuration(computeDuration(settcpbean.getHistory()));
          
		  // applyWinner runs before updateDecisionLong so a decision taken from a winner entry
		  // also gets its long title.
		  applyWinner(settcpbean);
		  updateDecisionLong(settcpbean);
		  // Trimming happens before publishMatch, so the history hash and the sent JSON both cover
		  // the trimmed list.
		  trimHistory(settcpbean);
	   	 		  
          }
          
          
          // The WLF_DECISION type set by one overload survives; every other type becomes MATCH.
          if(!settcpbean.getType().equals("WLF_DECISION") )
        	  settcpbean.setType("MATCH");

		
			 
			 // Any exception in this block is swallowed, so values set before the failing call
			 // stay in the bean.
			 try {
				 // team match state overrides rounds and team scores
				 if(MainFrame.getInstance().getTeamMatchStates().containsKey(matchid)) {
					 settcpbean.setActualRound(MainFrame.getInstance().getTeamActualRounds().get(matchid) );
					 settcpbean.setTotalRounds(MainFrame.getInstance().getTeamTotalRounds().get(matchid) );
					 settcpbean.setTeamScoreA(MainFrame.getInstance().getTeamScoresA().get(matchid) );
					 settcpbean.setTeamScoreB(MainFrame.getInstance().getTeamScoresB().get(matchid) );
					 
				 }
			} catch (Exception e) {
			}
			 // Publishing is the last step, so every field set above is part of the hash that
			 // decides whether the message goes out.
			 publishMatch(settcpbean);
		} catch (NumberFormatException e) {
			// A NumberFormatException only prints a trace and nothing is published for this call.
			e.printStackTrace();
		}

	}

	/**
	 * Acts only when the latest history entry is the winner event; its player becomes the winner
	 * and its action detail the decision, whatever the side.
	 */
	public static void applyWinner(SETTCPUDPRSSBean settcpbean) {
		try {


		if (settcpbean.getHistory().get(0).getAction().equals(ScoreEventNames.winnerEvent)) {
			settcpbean.setWinner(settcpbean.getHistory().get(0).getPlayer());
			if (settcpbean.getHistory().get(0).getPlayer().equals(ScoreEventNames.sideA)) {
				settcpbean.setWintypeA(settcpbean.getHistory().get(0).getActionDetail());
				settcpbean.setDecision(settcpbean.getHistory().get(0).getActionDetail());
			}
			if (settcpbean.getHistory().get(0).getPlayer().equals(ScoreEventNames.sideB)) {
				settcpbean.setWintypeB(settcpbean.getHistory().get(0).getActionDetail());
				settcpbean.setDecision(settcpbean.getHistory().get(0).getActionDetail());
			}
			// The decision is set from the action detail for any player value, including one that
			// is neither side.
			settcpbean.setDecision(settcpbean.getHistory().get(0).getActionDetail());
			// An empty player on the winner entry is sent as winner "0".
			if (settcpbean.getHistory().get(0).getPlayer().equals("")) {
				settcpbean.setWinner("0");
			}
			
			// For action detail HA or SH the winning side gets at least 4 and the other side 0,
			// for example A winning at 2:5 becomes 4:0 and at 6:1 becomes 6:0; the entry's total
			// score is rewritten to match.
			if (((MatchHistoryBean) (settcpbean.getHistory().get(0))).getActionDetail().equals("HA") || ((MatchHistoryBean) (settcpbean.getHistory().get(0))).getActionDetail().equals("SH")) {
				if (((MatchHistoryBean) (settcpbean.getHistory().get(0))).getPlayer().equals(ScoreEventNames.sideA)) {
					if (settcpbean.getScoreA() < 4)
						settcpbean.setScoreA(4);
					settcpbean.setScoreB(0);
				}
				if (((MatchHistoryBean) (settcpbean.getHistory().get(0))).getPlayer().equals(ScoreEventNames.sideB)) {
					if (settcpbean.getScoreB() < 4)
						settcpbean.setScoreB(4);
					settcpbean.setScoreA(0);
				}

				((MatchHistoryBean) (settcpbean.getHistory().get(0))).setTotalScore(settcpbean.getScoreA() + ":" + settcpbean.getScoreB());
			}
			
			
			// Only for the wrestling sport and a non-empty decision, classification points are
			// computed per side: the side whose winner value equals "A" or "B" gets calculate with
			// 0, the other side with 1.
			if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_WRESTLING ) {
				if(!settcpbean.getDecision().equals("")){
					if (settcpbean.getWinner().equals("A")){
							settcpbean.setClassificationPointsA(ClassificationPoints.calculate(settcpbean.getDecision(), 0, settcpbean.getCategory()) );}
					else{
						settcpbean.setClassificationPointsA(ClassificationPoints.calculate(settcpbean.getDecision(), 1, settcpbean.getCategory()) );}
					if (settcpbean.getWinner().equals("B")){
						settcpbean.setClassificationPointsB(ClassificationPoints.calculate(settcpbean.getDecision(), 0, settcpbean.getCategory()) );}
					else{
						settcpbean.setClassificationPointsB(ClassificationPoints.calculate(settcpbean.getDecision(), 1, settcpbean.getCategory()) );}
				}
				
			}
			
		}
		} catch (Exception e) {
			// Any failure, such as an empty history list, prints a trace and leaves the bean as
			// far as it got.
			e.printStackTrace();
		}

	}

	/**
	 * Fills the latest entry's total score only when it is empty, preferring the judge score
	 * string; otherwise it writes "A:B", for example 3 and 1 give "3:1".
	 */
	public static void updateLastHistoryScore(SETTCPUDPRSSBean settcpbean) {
		try {

			MatchHistoryBean lastmhb = settcpbean.getHistory().get(0);

			if (lastmhb.getTotalScore().equals("")) {

				if (!(settcpbean.getJudgeScores().equals(""))) {
					lastmhb.setTotalScore(""+settcpbean.getJudgeScores()  );
				} else
					lastmhb.setTotalScore(settcpbean.getScoreA() + ":" + settcpbean.getScoreB());
			}
			// The per-side scores on the latest entry are always overwritten with the current bean
			// scores, even when a total score was already present.
			lastmhb.setScoreA(""+settcpbean.getScoreA() );
			lastmhb.setScoreB(""+ settcpbean.getScoreB() );

		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	/**
	 * Writes "penaltyA;penaltyB" as the latest entry's total penalty only when that is empty and
	 * at least one side has a penalty, for example C1 and empty give "C1;".
	 */
	public static void updateHistoryPenalties(SETTCPUDPRSSBean settcpbean) {
		try {

			MatchHistoryBean lastmhb = settcpbean.getHistory().get(0);
			if (lastmhb.getTotalPenalty().equals("") ) {
				if (!settcpbean.getPenaltyA().equals("") || !settcpbean.getPenaltyB().equals("")) {
					lastmhb.setTotalPenalty(settcpbean.getPenaltyA() + ";" + settcpbean.getPenaltyB());
				}
			}

			// In Cloit mode every history entry, not just the latest, has its action detail and
			// total penalty rewritten with the digit-first codes.
			if (AppSettings.getSetCloitMode().equals("true")) {

				for (int i = 0; i < settcpbean.getHistory().size(); i++) {

					settcpbean.getHistory().get(i).setActionDetail(settcpbean.getHistory().get(i).getActionDetail().replace("C1", "1C"));
					settcpbean.getHistory().get(i).setActionDetail(settcpbean.getHistory().get(i).getActionDetail().replace("C2", "2C"));
					settcpbean.getHistory().get(i).setActionDetail(settcpbean.getHistory().get(i).getActionDetail().replace("C3", "3C"));
					settcpbean.getHistory().get(i).setTotalPenalty(settcpbean.getHistory().get(i).getTotalPenalty().replace("C1", "1C"));
					settcpbean.getHistory().get(i).setTotalPenalty(settcpbean.getHistory().get(i).getTotalPenalty().replace("C2", "2C"));
					settcpbean.getHistory().get(i).setTotalPenalty(settcpbean.getHistory().get(i).getTotalPenalty().replace("C3", "3C"));

				}

			}
		} catch (Exception e) {
			e.printStackTrace();

		}
	}
	
	/**
	 * Returns the span between the entry at index 0 and the last entry, formatted as minutes and
	 * seconds; fewer than two entries or an unparsable time gives "0:00".
	 */
	public static String computeDuration( ArrayList<MatchHistoryBean> history) {
		
		if(history != null && history.size()>1 ) {
			try {
				String timelasst = history.get(0).getTime();
				String timefirst = history.get(history.size()-1).getTime();
				// Times must match HH:mm:ss.SSS; the absolute difference makes the result
				// independent of which entry is earlier.
				SimpleDateFormat simpleDateFormat =new SimpleDateFormat("HH:mm:ss.SSS");
				Date date1=simpleDateFormat.parse(timelasst); 
				Date date2=simpleDateFormat.parse(timefirst);
				long differenceInMilliSeconds = Math.abs(date2.getTime() - date1.getTime());
				// Minutes wrap at 60, so a span of 61 minutes 5 seconds is shown as "01:05"; for
				// example 10:00:05.000 to 10:02:35.500 is 150500 ms and gives "02:30".
				long differenceInMinutes = (differenceInMilliSeconds / 60000) % 60;
				long differenceInSeconds = (differenceInMilliSeconds / 1000) % 60;
				return String.format("%02d:%02d", differenceInMinutes , differenceInSeconds);
				 
			} catch (ParseException e) {
				return "0:00";
			}
			 
		}
		
		return "0:00";
		
	}
	

	// links a removal entry to the earliest matching, not yet referenced add entry
	public static synchronized void linkReferenceId(MatchHistoryBean lastmhb, ArrayList<MatchHistoryBean> history) {
		// Runs only when the latest entry has no reference yet; each block handles one remove
		// action and scans from index 0 upward, linking the first matching add entry not already
		// referenced.
		try {

			if (history.size() > 0 && lastmhb.getReferenceId().equals("")) {
				/// SCORE
				if (lastmhb.getAction().equals(ScoreEventNames.scoreRemoveEvent)) {

					// References are collected as the scan goes, so an add entry counts as taken
					// only when an entry at or before its own index references it; for example
					// with removes at 0 and 1 (1 pointing to id 2) and adds with ids 3 and 2 after
					// them, entry 0 links to id 3.
					ArrayList<String> lastrefid = new ArrayList<String>();
					for (int i1 = 0; i1 < history.size(); i1++) {

						if (!history.get(i1).getReferenceId().equals(""))
							lastrefid.add(history.get(i1).getReferenceId());

						// The entry being linked is skipped by id; a candidate must match its
						// player and action detail exactly.
						if (!history.get(i1).getId().equals(lastmhb.getId())) {
							if (history.get(i1).getAction().equals(ScoreEventNames.scoreEvent)) {
								if (history.get(i1).getPlayer().equals(lastmhb.getPlayer())) {
									if (history.get(i1).getActionDetail().equals(lastmhb.getActionDetail())) {
										if (!lastrefid.contains(history.get(i1).getId())) {
											lastmhb.setReferenceId(history.get(i1).getId());
											break;
										}
									}
								}
							}
						}

					}

					lastrefid.clear();
				}
				/// PENALTY
				if (lastmhb.getAction().equals(ScoreEventNames.penaltyRemoveEvent)) {

					// Same scan as for scores, pairing a penalty removal with a penalty entry of
					// the same player and detail.
					ArrayList<String> lastrefid = new ArrayList<String>();
					for (int i1 = 0; i1 < history.size(); i1++) {

						if (!history.get(i1).getReferenceId().equals(""))
							lastrefid.add(history.get(i1).getReferenceId());
						if (!history.get(i1).getId().equals(lastmhb.getId())) {
							if (history.get(i1).getAction().equals(ScoreEventNames.penaltyEvent)) {
								if (history.get(i1).getPlayer().equals(lastmhb.getPlayer())) {
									if (history.get(i1).getActionDetail().equals(lastmhb.getActionDetail())) {
										if (!lastrefid.contains(history.get(i1).getId())) {
											lastmhb.setReferenceId(history.get(i1).getId());
											break;
										}
									}
								}
							}
						}
					}

					lastrefid.clear();
				}
				
				/// ADVANTAGE
				if (lastmhb.getAction().equals(ScoreEventNames.advantageRemoveEvent)) {

					// Same scan, pairing an advantage removal with an unreferenced advantage
					// entry.
					ArrayList<String> lastrefid = new ArrayList<String>();
					for (int i1 = 0; i1 < history.size(); i1++) {

						if (!history.get(i1).getReferenceId().equals(""))
							lastrefid.add(history.get(i1).getReferenceId());

						if (!history.get(i1).getId().equals(lastmhb.getId())) {
							if (history.get(i1).getAction().equals(ScoreEventNames.advantageEvent)) {
								if (history.get(i1).getPlayer().equals(lastmhb.getPlayer())) {
									if (history.get(i1).getActionDetail().equals(lastmhb.getActionDetail())) {
										if (!lastrefid.contains(history.get(i1).getId())) {
											lastmhb.setReferenceId(history.get(i1).getId());
											break;
										}
									}
								}
							}
						}

					}
				

					lastrefid.clear();
				}
				/// Point Minus
				if (lastmhb.getAction().equals(ScoreEventNames.minusPointRemoveEvent)) {

					// Same scan, pairing a minus point removal with an unreferenced minus point
					// entry.
					ArrayList<String> lastrefid = new ArrayList<String>();
					for (int i1 = 0; i1 < history.size(); i1++) {

						if (!history.get(i1).getReferenceId().equals(""))
							lastrefid.add(history.get(i1).getReferenceId());

						if (!history.get(i1).getId().equals(lastmhb.getId())) {
							if (history.get(i1).getAction().equals(ScoreEventNames.minusPointEvent)) {
								if (history.get(i1).getPlayer().equals(lastmhb.getPlayer())) {
									if (history.get(i1).getActionDetail().equals(lastmhb.getActionDetail())) {
										if (!lastrefid.contains(history.get(i1).getId())) {
											lastmhb.setReferenceId(history.get(i1).getId());
											break;
										}
									}
								}

							}
						}
					}

					lastrefid.clear();
				}
				/// WARNING
				if (lastmhb.getAction().equals(ScoreEventNames.warningRemoveEvent)) {

					// Same scan, pairing a warning removal with an unreferenced warning entry.
					ArrayList<String> lastrefid = new ArrayList<String>();
					for (int i1 = 0; i1 < history.size(); i1++) {

						if (!history.get(i1).getReferenceId().equals(""))
							lastrefid.add(history.get(i1).getReferenceId());

						if (!history.get(i1).getId().equals(lastmhb.getId())) {
							if (history.get(i1).getAction().equals(ScoreEventNames.warningEvent)) {
								if (history.get(i1).getPlayer().equals(lastmhb.getPlayer())) {
									if (history.get(i1).getActionDetail().equals(lastmhb.getActionDetail())) {
										if (!lastrefid.contains(history.get(i1).getId())) {
											lastmhb.setReferenceId(history.get(i1).getId());
											break;
										}
									}
								}
							}
						}

					}

					lastrefid.clear();
				}
				// Same scan, pairing a knock down removal with an unreferenced knock down entry.
				if (lastmhb.getAction().equals(ScoreEventNames.knockDownRemoveEvent)) {

					ArrayList<String> lastrefid = new ArrayList<String>();
					for (int i1 = 0; i1 < history.size(); i1++) {

						if (!history.get(i1).getReferenceId().equals(""))
							lastrefid.add(history.get(i1).getReferenceId());

						if (!history.get(i1).getId().equals(lastmhb.getId())) {
							if (history.get(i1).getAction().equals(ScoreEventNames.knockDownEvent)) {
								if (history.get(i1).getPlayer().equals(lastmhb.getPlayer())) {
									if (history.get(i1).getActionDetail().equals(lastmhb.getActionDetail())) {
										if (!lastrefid.contains(history.get(i1).getId())) {
											lastmhb.setReferenceId(history.get(i1).getId());
											break;
										}
									}
								}

							}
						}
					}

					lastrefid.clear();
				}
				/// EXIT
				if (lastmhb.getAction().equals(ScoreEventNames.exitRemoveEvent)) {

					// Same scan, pairing an exit removal with an unreferenced exit entry.
					ArrayList<String> lastrefid = new ArrayList<String>();
					for (int i1 = 0; i1 < history.size(); i1++) {

						if (!history.get(i1).getReferenceId().equals(""))
							lastrefid.add(history.get(i1).getReferenceId());

						if (!history.get(i1).getId().equals(lastmhb.getId())) {
							if (history.get(i1).getAction().equals(ScoreEventNames.exitEvent)) {
								if (history.get(i1).getPlayer().equals(lastmhb.getPlayer())) {
									if (history.get(i1).getActionDetail().equals(lastmhb.getActionDetail())) {
										if (!lastrefid.contains(history.get(i1).getId())) {
											lastmhb.setReferenceId(history.get(i1).getId());
											break;
										}
									}
								}
							}
						}

					}

					lastrefid.clear();
				}
				/// KICK COUNT
				if (lastmhb.getAction().equals(ScoreEventNames.kickCountRemoveEvent)) {

					// Same scan, pairing a kick count removal with an unreferenced kick count
					// entry.
					ArrayList<String> lastrefid = new ArrayList<String>();
					for (int i1 = 0; i1 < history.size(); i1++) {

						if (!history.get(i1).getReferenceId().equals(""))
							lastrefid.add(history.get(i1).getReferenceId());

						if (!history.get(i1).getId().equals(lastmhb.getId())) {
							if (history.get(i1).getAction().equals(ScoreEventNames.kickCountEvent)) {
								if (history.get(i1).getPlayer().equals(lastmhb.getPlayer())) {
									if (history.get(i1).getActionDetail().equals(lastmhb.getActionDetail())) {
										if (!lastrefid.contains(history.get(i1).getId())) {
											lastmhb.setReferenceId(history.get(i1).getId());
											break;
										}
									}
								}
							}
						}

					}

					lastrefid.clear();
				}
				/// CAUTION
				if (lastmhb.getAction().equals(ScoreEventNames.cautionRemoveEvent)) {

					// Same scan, pairing a caution removal with an unreferenced caution entry.
					ArrayList<String> lastrefid = new ArrayList<String>();
					for (int i1 = 0; i1 < history.size(); i1++) {

						if (!history.get(i1).getReferenceId().equals(""))
							lastrefid.add(history.get(i1).getReferenceId());

						if (!history.get(i1).getId().equals(lastmhb.getId())) {
							if (history.get(i1).getAction().equals(ScoreEventNames.cautionEvent)) {
								if (history.get(i1).getPlayer().equals(lastmhb.getPlayer())) {
									if (history.get(i1).getActionDetail().equals(lastmhb.getActionDetail())) {
										if (!lastrefid.contains(history.get(i1).getId())) {
											lastmhb.setReferenceId(history.get(i1).getId());
											break;
										}
									}
								}
							}
						}

					}

					lastrefid.clear();
				}
				
			}

		} catch (Exception e) {
			// A null field on any entry stops the scan with a printed trace and leaves the
			// reference id as it was.
			e.printStackTrace();

		}
	}

	/**
	 * An empty decision leaves the long decision untouched; otherwise WinTypeDao supplies the
	 * title, and an empty title falls back to the short decision itself.
	 */
	public static void updateDecisionLong(SETTCPUDPRSSBean settcpbean) {
		try {

			if(!settcpbean.getDecision().equals("")) {
			String decisionlong = WinTypeDao.getWinTypeTitleByShortName(settcpbean.getDecision());
			if (decisionlong.equals("")) {
				settcpbean.setDecisionLong(settcpbean.getDecision());
			} else {
				settcpbean.setDecisionLong(decisionlong);
			}
			
			}
			
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	public static void publishClock(SETTCPUDPRSSClockBean settcpbean) {

		try {
			// Without a license the bean is replaced by an empty one whose type is the no-license
			// message, so none of the clock data is sent.
			if (!LicenseUtils.hasLicense()) {
				settcpbean = new SETTCPUDPRSSClockBean();
				settcpbean.setType(LicenseUtils.noLicenseMessage);
			}
			Gson gson = new GsonBuilder().create();
			String jsonstring = gson.toJson(settcpbean);

			// The hash is taken from the JSON produced before timestamp and hash are set; the bean
			// is then serialized again so the sent text carries both.
			String hashnew = Md5Util.hash(jsonstring);
			settcpbean.setTimestamp(System.currentTimeMillis());
			settcpbean.setControlHash(hashnew);
			jsonstring = gson.toJson(settcpbean);
			// The target area comes from the bean, so an unlicensed replacement bean uses its
			// default area.
			MainFrame.getInstance().broadcastMessage(jsonstring, settcpbean.getMatchArea());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void publishSchedule(SETTCPUDPRSSScheduleBean settcpbean) {

		try {
			// Without a license the schedule data is replaced the same way as for clocks.
			if (!LicenseUtils.hasLicense()) {
				settcpbean = new SETTCPUDPRSSScheduleBean();
				settcpbean.setType(LicenseUtils.noLicenseMessage);
			}
			Gson gson = new GsonBuilder().create();
			String jsonstring = gson.toJson(settcpbean);
			jsonstring = gson.toJson(settcpbean);
			// Schedules go out inside an envelope whose Type is SCHEDULE and whose Data is the
			// bean JSON, addressed by the bean's court number.
			jsonstring = "{\"Type\":\"SCHEDULE\",\"Data\":" + jsonstring + "}";
			MainFrame.getInstance().broadcastMessage(jsonstring, settcpbean.getCourtNumber());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void publishRequest(SETTCPUDPRSSRequestBean settcpbean , int CourtNumber) {

		// There is no try block here, so a failure while serializing or sending reaches the
		// caller.
		if (!LicenseUtils.hasLicense()) {
			settcpbean = new SETTCPUDPRSSRequestBean();
			settcpbean.setType(LicenseUtils.noLicenseMessage);
		}
			Gson gson = new GsonBuilder().create();
			String jsonstring = gson.toJson(settcpbean);
			jsonstring = gson.toJson(settcpbean);
			// Requests use the same envelope with Type REQUEST and go to the court argument, not
			// to the bean's court number, so even an unlicensed message keeps its court.
			jsonstring = "{\"Type\":\"REQUEST\",\"Data\":" + jsonstring + "}";
			MainFrame.getInstance().sendSetTcpMessage(jsonstring, CourtNumber);

		
	}

	public static void publishRequestTimed(SETTCPUDPRSSRequestBean settcpbean , int tatami) {

		// Same envelope and license handling as publishRequest; only the MainFrame send call
		// differs.
		if (!LicenseUtils.hasLicense()) {
			settcpbean = new SETTCPUDPRSSRequestBean();
			settcpbean.setType(LicenseUtils.noLicenseMessage);
		}
			Gson gson = new GsonBuilder().create();
			String jsonstring = gson.toJson(settcpbean);
			jsonstring = gson.toJson(settcpbean);
			jsonstring = "{\"Type\":\"REQUEST\",\"Data\":" + jsonstring + "}";
			MainFrame.getInstance().sendSetTcpMessageTimed(jsonstring, tatami);

		
	}

	
	public static void publishMatch(SETTCPUDPRSSBean settcpbean) {

		try {
			if (!LicenseUtils.hasLicense()) {
				settcpbean = new SETTCPUDPRSSBean();
				settcpbean.setType(LicenseUtils.noLicenseMessage);
			}
			Gson gson = new GsonBuilder().create();
			// The history hash is stored in the bean first, so it becomes part of the main JSON
			// and therefore of the main hash.
			String jsonstringhistory = gson.toJson(settcpbean.getHistory());
			String hashistory = Md5Util.hash(jsonstringhistory);
			settcpbean.setControlHashHistory(hashistory);
			
			String jsonstring = gson.toJson(settcpbean);
			String hashnew = Md5Util.hash(jsonstring);
			// The timestamp is stamped after hashing, so resending identical content yields the
			// same hash and is suppressed below.
			settcpbean.setTimestamp(System.currentTimeMillis());
			settcpbean.setControlHash(hashnew);
			jsonstring = gson.toJson(settcpbean);

			// unchanged content is not broadcast again
			if (MainFrame.getInstance().getLastPssHash() != null && MainFrame.getInstance().getLastPssHash().equals(hashnew)) {
				// Only a log line is printed for an unchanged message; nothing is broadcast.
				System.out.println("SET UDP/TCP -> do not send pss");
			} else {
				MainFrame.getInstance().broadcastMessage(jsonstring, settcpbean.getMatchArea());
			}
			
			// The last live message, hash and stored message are updated even when the broadcast
			// was skipped.
			MainFrame.getInstance().setLastLiveMessage(jsonstring);
			MainFrame.getInstance().setLastPssHash(hashnew);
			MainFrame.getInstance().storePssMessage(jsonstring);
			// Only MATCH messages are kept per area and passed to PssCollector; WLF_DECISION and
			// no-license messages are not.
			if (settcpbean.getType().equals("MATCH")) {
					MainFrame.getInstance().getPssMessagesByArea().put("" + settcpbean.getMatchArea(), jsonstring);
					PssCollector.collect(jsonstring, "" + settcpbean.getMatchArea());
						
			}
		} catch (Exception e) {
			
			e.printStackTrace();


		}
	}
	
	

	/**
	 * Counts add actions minus remove actions of one player in rounds up to roundmax, never below
	 * 0; a null history prints a trace and returns 0.
	 */
	public static int countActions( ArrayList<MatchHistoryBean> history , int roundmax ,  String typeadd, String typeremove,  String player  ) {
 
		int counter= 0;
		try {
		if(history.size()>0) {
			for (int i = 0; i < history.size(); i++) {
				// A round that is not a number counts as round 1, so such entries are included
				// whenever roundmax is at least 1.
				int round = 1;
				try { round = Integer.parseInt(history.get(i).getRound());} catch (NumberFormatException ignored) { }
				// Example: three adds and one remove in round 1 and one add in round 3 with
				// roundmax 2 give 2.
				if (round <= roundmax ) {
					if (history.get(i).getAction().equals(typeadd)  && history.get(i).getPlayer().equals(player)  ) {
						counter++;
					}
					if (history.get(i).getAction().equals(typeremove)  && history.get(i).getPlayer().equals(player)) {
						counter--;
					}
				}
				
			}
			
		}
		
		} catch (Exception e) {
			e.printStackTrace();

		}
		// The clamp hides removes that outnumber adds, so one add and two removes report 0 rather
		// than -1.
		if(counter <0 ) {counter = 0;}
		return counter;
	}
	
	/**
	 * Same count as the previous overload, but an entry must also match the given judge.
	 */
	public static int countActions( ArrayList<MatchHistoryBean> history , int roundmax ,  String typeadd, String typeremove,  String player, String judge ) {
		 
		int counter= 0;
		try {
		if(history.size()>0) {
			for (int i = 0; i < history.size(); i++) {
				int round = 1;
				try { round = Integer.parseInt(history.get(i).getRound());} catch (NumberFormatException ignored) { }
				if (round <= roundmax ) { 
					if (history.get(i).getAction().equals(typeadd)  && history.get(i).getPlayer().equals(player)  && history.get(i).getJudge().equals(judge) ) {
						counter++;
					}
					if (history.get(i).getAction().equals(typeremove)  && history.get(i).getPlayer().equals(player) && history.get(i).getJudge().equals(judge)) {
						counter--;
					}
				}
				
			}
			
		}
		
		} catch (Exception e) {
			e.printStackTrace();

		}
		if(counter <0 ) {counter = 0;}
		return counter;
	}
	
	
	/**
	 * Takes lists of add and remove actions; an action found in both lists adds and removes, so it
	 * has no net effect.
	 */
	public static int countActions( ArrayList<MatchHistoryBean> history , int roundmax ,  ArrayList<String> typeadd, ArrayList<String> typeremove,  String player  ) {
		 
		int counter= 0;
		try {
		if(history.size()>0) {
			for (int i = 0; i < history.size(); i++) {
				int round = 1;
				try { round = Integer.parseInt(history.get(i).getRound());} catch (NumberFormatException ignored) { }
				if (round <= roundmax ) { 
					if (typeadd.contains(history.get(i).getAction()  )  && history.get(i).getPlayer().equals(player)    ) {
						counter++;
					}
					if (typeremove.contains ( history.get(i).getAction()  ) && history.get(i).getPlayer().equals(player)) {
						counter--;
					}
				}
				
			}
			
		}
		
		} catch (Exception e) {
			e.printStackTrace();

		}
		if(counter <0 ) {counter = 0;}
		return counter;
	}
	
	// keeps the nine latest entries plus the first one, or drops the history entirely
	public static void trimHistory( SETTCPUDPRSSBean settcpbean ) {
		try {
		// History is kept only when the include setting is exactly "true"; trimming also needs the
		// limit setting to be "true" and more than 10 entries.
		if (AppSettings.getSetPssIncludeHistory().equals("true")) {
			if(AppSettings.getSetPssLimitHistory().equals("true")) {
				if(settcpbean.getHistory().size()>10 ) {
		
					 // The last element is saved before the list is cut so it can be put back
					 // after the nine entries at indices 0 to 8; 15 entries become indices 0 to 8
					 // plus the old index 14.
					 MatchHistoryBean firstmhb = settcpbean.getHistory().get(settcpbean.getHistory().size()-1);
					 settcpbean.setHistory( new ArrayList<MatchHistoryBean>(settcpbean.getHistory().subList(0, 9)) );
					 settcpbean.getHistory().add(firstmhb);
					 
					
				}
				
			}
			
		} else {
			// When history is not included, the list is cleared in place, so the history hash and
			// JSON then describe an empty list.
			if(settcpbean.getHistory()!= null) {
				settcpbean.getHistory().clear();
			}
			
		}}catch (Exception e) {
			e.printStackTrace();

		}
	}

	
	/**
	 * Builds an XML dataset named by type with a duration field from clock1 and a raid_time field
	 * from clock2, each added only when non-blank.
	 */
	public static void sendCloitClockXml(String type, String clock1, String clock2) {
		
		try {
			// Nothing is sent unless the type is non-blank, both clocks are non-null and at least
			// one clock has text.
			if(type != null && !type.trim().equals("")  ) {
				if( clock1 != null && clock2 != null  && ( !clock1.trim().equals("") || !clock2.trim().equals("") ) ){
					// The clock texts sit inside CDATA sections, while type is placed directly in
					// the attribute value.
					String xml = "<iris><dataset DataBase=\"" + type + "\">";
					if(clock1 != null && !clock1.trim().equals("")) {
						xml += "<datafield datasource=\"duration\" type=\"TEXT\"><![CDATA[" + clock1 + "]]></datafield>";
					}
					if(clock2 != null && !clock2.trim().equals("")) {
						xml += "<datafield datasource=\"raid_time\" type=\"TEXT\"><![CDATA[" + clock2 + "]]></datafield>";
					}
					xml += "</dataset></iris>";
					String hashnew = Md5Util.hash(xml);
					// The XML is sent and forwarded only when its hash differs from the last one
					// held by MainFrame or none is held yet; the new hash is stored after sending.
					if (MainFrame.getInstance().getLastCloitXmlHash() != null) {
						if (MainFrame.getInstance().getLastCloitXmlHash().equals(hashnew)) {
							System.out.println("CLOIT XML TCP -> do not send message");
						} else {
							MainFrame.getInstance().sendXmlMessage(xml, false, true);
							MainFrame.getInstance().forwardXmlMessage(xml, false, true);
							MainFrame.getInstance().setLastCloitXmlHash(hashnew);
						}
					} else {
						MainFrame.getInstance().sendXmlMessage(xml, false, true);
						MainFrame.getInstance().forwardXmlMessage(xml, false, true);
						MainFrame.getInstance().setLastCloitXmlHash(hashnew);
					}
				}
			}
			
		} catch (Exception e) {
			// Any failure while building or sending prints a trace; the stored hash is then only
			// updated if both send calls succeeded.
			e.printStackTrace();

		}
	}

}
