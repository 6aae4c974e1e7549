/*
 * Holds one match's state for two sides, A and B, as plain strings and integers. It covers
 * identities, names, nations, category and pool, score, rounds, clock, judge scores and votes,
 * penalties, cards, team totals and the outcome. Scalar fields start as an empty string or zero
 * and the three lists start empty, so nothing is null unless a setter passes null. The constructor
 * copies the key from AppSettings.getSetPssKey() into APIKey. The one static helper,
 * getSingleJudgeScore, picks a single entry out of a packed JudgeScores string.
 */
package org.belrerio.set.server.set.beans;

import java.util.ArrayList;

import org.belrerio.set.W.settings.AppSettings;

/**
 * Fields are paired by an A or B in their names, one for each side. No code here ties the two
 * halves together or checks them against each other, so a caller updating one side must update the
 * matching field of the other itself.
 */
public class SETTCPUDPRSSBean {
	/**
	 * Type and TypeInfo are free text; nothing in this class limits their values.
	 */
	private String Type = "";
	private String TypeInfo = "";
	/**
	 * Neither hash is computed from the other fields here. A caller that changes match data must
	 * set ControlHash or ControlHashHistory itself, or the stored hash keeps its old value.
	 */
	private String ControlHash = ""; // KontrollHash
	private String ControlHashHistory = ""; // KontrollHash
	private String Matchid = ""; // Match-ID
	private String MatchNumber = ""; // Match-Nummer
	/**
	 * The court is an int defaulting to 0, so an unset court and a court set to 0 look the same to
	 * a reader.
	 */
	private int MatchArea = 0; // Court-Nummer
	private String Phase = "";
	private String EventUnit = "";
	private String IdA = "";
	private String IdB = "";
	private String IFIdA = ""; // IFID
	private String IFIdB = ""; // IFID
	private String NameA = ""; // Kompletter Name Player1
	private String NameB = ""; // Kompletter Name Player2
	private String NameATV = ""; // Name Player1 für die TV-Anzeige
	private String NameBTV = ""; // Name Player2 für die TV-Anzeige
	private String FirstnameA = ""; // Vorname Player1
	private String LastnameA = ""; //  Nachname Player1
	private String FirstnameB = ""; //  Vorname Player2
	private String LastnameB = ""; //  Nachname Player2
	private String TeamA = ""; // Team Player1
	private String TeamB = ""; // Team Player2
	private String NatA = ""; // Nation Player1
	private String NatB = ""; // Nation Player2
	private String NatAFull = ""; // Nation Player1
	private String NatBFull = ""; // Nation Player2
	private String Clock = "";
	private String ClockStatus = "";
	
	private String CategoryID = ""; //Kategorie-ID
	private String Category = ""; //Kategorie
	private String CategoryShort = ""; //Kategorie (Kürzel)
	private String CategoryType = ""; //Kategorie-Typ
	private String CategoryDiscipline = ""; //Kategorie Disziplin
	private String Pool = ""; //Bewerb
	private String PoolOrder = ""; //Bewerb-Reihenfolge
	
	/**
	 * Counters and scores are plain ints with no range checks; setters store negative or very
	 * large values unchanged.
	 */
	private int ScoreA = 0; // Score Player1
	private int ScoreB = 0; // Score Player2
	private int TimeOutCountA = 0; // Timeout Count Player1 
	private int TimeOutCountB = 0; // Timeout Count Player2
	private int SubstitutionCountA = 0; // Substitution Count Player1
	private int SubstitutionCountB = 0; // Substitution Count Player2
	
	private int OnCourtCountA = 0; // Anzahl der Athleten auf der Seite Player1 
	private int OnCourtCountB = 0; // Anzahl der Athleten auf der Seite Player2 
	private int ClassificationPointsA = 0; //Qualipoints
	private int ClassificationPointsB = 0; //Qualipoints
	/**
	 * Performance, rank, penalty and advantage values are kept as text and are never parsed or
	 * validated in this class.
	 */
	private String PerformanceScoreA = "";
	private String PerformanceScoreB = "";
	private String PerformanceA = "";
	private String PerformanceB = "";
	private String RankA = ""; //Platzierung
	private String RankB = ""; //Platzierung
	
	/**
	 * TotalRounds and ActualRound are independent; nothing stops ActualRound from being larger
	 * than TotalRounds.
	 */
	private int TotalRounds = 0; // Gesamtanzahl Runden
	private int ActualRound = 0; // Akt. Runde
	private String RoundDuration = ""; // Rundendauer
	private int GoldenScore = 0; //Verlängerung
	/**
	 * Stays 0 until setTimestamp is called; this class fixes no unit for the value.
	 */
	private long Timestamp = 0;
	
	/**
	 * getSingleJudgeScore treats ':' and ';' alike, so all scores in this string form one flat,
	 * zero-based sequence with A's scores first.
	 */
	private String JudgeScores = ""; // Scores (formatiert: A1:A2:A3:A4:A5;B1:B2:B3:B4:B5)
	private String JudgeVotes = ""; // Votes
	
	private String PenaltyA = "";
	private String PenaltyB = "";

	private int TeamScoreA = 0; // TeamDelegationPoints
	private int TeamScoreB = 0; // TeamDelegationPoints
	private int TeamActualRound = 0;
	private int TeamRounds = 0;
	private String AdvantageA = ""; // Advantages-Strafen
	private String AdvantageB = ""; // Advantages-Strafen
	private int VRQuotaA = 0; 
	private int VRQuotaB = 0; 
	private String Decision = ""; // Decision
	private String DecisionLong = "";
	private String WintypeA = ""; 
	private String WintypeB = ""; 
	private String Winner = ""; 
	private String Duration = "";

	/**
	 * Starts empty, but the constructor overwrites it, so a new bean never keeps this empty value.
	 */
	private String APIKey = ""; 

	private int RedCardCountA = 0; // RedCard-Strafen
	private int RedCardCountB = 0; // RedCard-Strafen
	private int YellowCardCountA = 0; // Gelb-Strafen
	private int YellowCardCountB = 0; // Gelb-Strafen
	private int GreenCardCountA = 0; // Grün-Strafen
	private int GreenCardCountB = 0; // Grün-Strafen
	
	/**
	 * These text scores are separate from the int ScoreA and ScoreB; setting one kind does not
	 * update the other.
	 */
	private String ScoreAFull= "";
	private String ScoreBFull= "";

	/**
	 * The three lists are package-private and created eagerly, so code in this package can reach
	 * them directly and getters never return null unless a setter stored null.
	 */
	ArrayList<JudgeScoresdetailsBean> JudgeScoresDetail = new ArrayList<>(); //zusätzliche Informationen zu den einzelnen Scores
	ArrayList<MatchHistoryBean> History = new ArrayList<>();
	ArrayList<StandingBean> Standing = new ArrayList<>();
	
	/**
	 * The settings key is read once, at construction; a later change to the setting does not reach
	 * beans that already exist.
	 */
	public SETTCPUDPRSSBean() {
		super();
		APIKey = AppSettings.getSetPssKey();
	}

	public String getMatchid() {
		return Matchid;
	}
	public void setMatchid(String matchid) {
		Matchid = matchid;
	}
	public int getMatchArea() {
		return MatchArea;
	}
	public void setMatchArea(int matchArea) {
		MatchArea = matchArea;
	}
	public String getPhase() {
		return Phase;
	}
	public void setPhase(String phase) {
		Phase = phase;
	}

	
	public String getNameA() {
		return NameA;
	}
	public void setNameA(String nameA) {
		NameA = nameA;
	}
	public String getNameB() {
		return NameB;
	}
	public void setNameB(String nameB) {
		NameB = nameB;
	}
	public String getTeamA() {
		return TeamA;
	}
	public void setTeamA(String teamA) {
		TeamA = teamA;
	}
	public String getTeamB() {
		return TeamB;
	}
	public void setTeamB(String teamB) {
		TeamB = teamB;
	}
	public String getNatA() {
		return NatA;
	}
	public void setNatA(String natA) {
		NatA = natA;
	}
	public String getNatB() {
		return NatB;
	}
	public void setNatB(String natB) {
		NatB = natB;
	}

	public String getClock() {
		return Clock;
	}
	public void setClock(String clock) {
		Clock = clock;
	}
	public String getCategory() {
		return Category;
	}
	public void setCategory(String category) {
		Category = category;
	}
	/**
	 * Returns only the stored int; ScoreAFull is a separate text field.
	 */
	public int getScoreA() {
		return ScoreA;
	}
	public void setScoreA(int scoreA) {
		ScoreA = scoreA;
	}
	public int getScoreB() {
		return ScoreB;
	}
	public void setScoreB(int scoreB) {
		ScoreB = scoreB;
	}

	public String getNameATV() {
		return NameATV;
	}
	public void setNameATV(String nameATV) {
		NameATV = nameATV;
	}
	public String getNameBTV() {
		return NameBTV;
	}
	public void setNameBTV(String nameBTV) {
		NameBTV = nameBTV;
	}
	public String getNatAFull() {
		return NatAFull;
	}
	public void setNatAFull(String natAFull) {
		NatAFull = natAFull;
	}
	public String getNatBFull() {
		return NatBFull;
	}
	public void setNatBFull(String natBFull) {
		NatBFull = natBFull;
	}
	public String getFirstnameA() {
		return FirstnameA;
	}
	public void setFirstnameA(String firstnameA) {
		FirstnameA = firstnameA;
	}
	public String getLastnameA() {
		return LastnameA;
	}
	public void setLastnameA(String lastnameA) {
		LastnameA = lastnameA;
	}
	public String getFirstnameB() {
		return FirstnameB;
	}
	public void setFirstnameB(String firstnameB) {
		FirstnameB = firstnameB;
	}
	public String getLastnameB() {
		return LastnameB;
	}
	public void setLastnameB(String lastnameB) {
		LastnameB = lastnameB;
	}

	public int getTotalRounds() {
		return TotalRounds;
	}
	public void setTotalRounds(int totalRounds) {
		TotalRounds = totalRounds;
	}
	public int getActualRound() {
		return ActualRound;
	}
	public void setActualRound(int actualRound) {
		ActualRound = actualRound;
	}
	public long getTimestamp() {
		return Timestamp;
	}
	public void setTimestamp(long timestamp) {
		Timestamp = timestamp;
	}
	/**
	 * Returns the packed string as stored; use getSingleJudgeScore to pick out one entry.
	 */
	public String getJudgeScores() {
		return JudgeScores;
	}
	public void setJudgeScores(String judgeScores) {
		JudgeScores = judgeScores;
	}
	public String getType() {
		return Type;
	}
	public void setType(String type) {
		Type = type;
	}
	public String getPenaltyA() {
		return PenaltyA;
	}
	public void setPenaltyA(String penaltyA) {
		PenaltyA = penaltyA;
	}
	public String getPenaltyB() {
		return PenaltyB;
	}
	public void setPenaltyB(String penaltyB) {
		PenaltyB = penaltyB;
	}
	public int getTeamScoreA() {
		return TeamScoreA;
	}
	public void setTeamScoreA(int teamScoreA) {
		TeamScoreA = teamScoreA;
	}
	public int getTeamScoreB() {
		return TeamScoreB;
	}
	public void setTeamScoreB(int teamScoreB) {
		TeamScoreB = teamScoreB;
	}

	/**
	 * Returns the bean's own list, not a copy, so adding or removing entries through it changes
	 * this bean.
	 */
	public ArrayList<JudgeScoresdetailsBean> getJudgeScoresDetail() {
		return JudgeScoresDetail;
	}
	/**
	 * Stores the given reference, so later changes to the caller's list show up here, and a null
	 * argument is kept as null.
	 */
	public void setJudgeScoresDetail(ArrayList<JudgeScoresdetailsBean> judgeScoresDetail) {
		JudgeScoresDetail = judgeScoresDetail;
	}

	public String getMatchNumber() {
		return MatchNumber;
	}
	public void setMatchNumber(String matchNumber) {
		MatchNumber = matchNumber;
	}
	public String getDecision() {
		return Decision;
	}

	public void setDecision(String decision) {
		Decision = decision;
	}
	public String getCategoryShort() {
		return CategoryShort;
	}

	public void setCategoryShort(String categoryShort) {
		CategoryShort = categoryShort;
	}

	public String getDecisionLong() {
		return DecisionLong;
	}

	public void setDecisionLong(String decisionLong) {
		DecisionLong = decisionLong;
	}
	/**
	 * Returns one judge score by zero-based index, or an empty string when it cannot find one. For
	 * "1:2:3:4:5;6:7:8:9:10", index 0 gives "1" and index 5 gives "6", the first B score. It is
	 * static and does not read this bean's JudgeScores field, so callers must pass the string in.
	 */
	public static String getSingleJudgeScore(String judgescores, int scoreindex) {
		String judgescore1red = "";
		try { 
			// An empty input returns "" at once. A null input throws here and is turned into "" by
			// the catch below.
			if (judgescores.equals("")) return judgescore1red;
			// Unifying the separators lets a single split handle both the score separator and the
			// side separator.
			judgescores = judgescores.replace(":",";");
			// String.split drops trailing empty strings, so "1;2;" yields two entries, not three.
			String[] scores = judgescores.split(";");
			// This only rejects indexes greater than the entry count. An index equal to the count,
			// or a negative one, throws on the array access and ends in the catch, which also
			// returns "".
			if (scores.length < scoreindex) return judgescore1red;
			return scores[scoreindex];
		} catch (Exception ignored) { }
		return judgescore1red;
	}

	public String getCategoryID() {
		return CategoryID;
	}

	public void setCategoryID(String categoryID) {
		CategoryID = categoryID;
	}
	public String getAdvantageA() {
		return AdvantageA;
	}

	public void setAdvantageA(String advantageA) {
		AdvantageA = advantageA;
	}
	public String getAdvantageB() {
		return AdvantageB;
	}

	public void setAdvantageB(String advantageB) {
		AdvantageB = advantageB;
	}
	/**
	 * Returns the bean's own history list; changes made through it affect this bean.
	 */
	public ArrayList<MatchHistoryBean> getHistory() {
		return History;
	}
	/**
	 * Replaces the list with the given reference, which may be null.
	 */
	public void setHistory(ArrayList<MatchHistoryBean> history) {
		History = history;
	}
	public String getControlHash() {
		return ControlHash;
	}
	public void setControlHash(String controlHash) {
		ControlHash = controlHash;
	}

	public String getWintypeA() {
		return WintypeA;
	}
	public void setWintypeA(String wintypeA) {
		WintypeA = wintypeA;
	}
	public String getWintypeB() {
		return WintypeB;
	}
	public void setWintypeB(String wintypeB) {
		WintypeB = wintypeB;
	}

	public String getWinner() {
		return Winner;
	}
	public void setWinner(String winner) {
		Winner = winner;
	}
	public String getPerformanceScoreA() {
		return PerformanceScoreA;
	}
	public void setPerformanceScoreA(String performanceScoreA) {
		PerformanceScoreA = performanceScoreA;
	}

	public String getPerformanceScoreB() {
		return PerformanceScoreB;
	}

	public void setPerformanceScoreB(String performanceScoreB) {
		PerformanceScoreB = performanceScoreB;
	}
	public String getPerformanceA() {
		return PerformanceA;
	}
	public void setPerformanceA(String performanceA) {
		PerformanceA = performanceA;
	}
	public String getPerformanceB() {
		return PerformanceB;
	}
	public void setPerformanceB(String performanceB) {
		PerformanceB = performanceB;
	}
	public int getVRQuotaA() {
		return VRQuotaA;
	}

	public void setVRQuotaA(int vRQuotaA) {
		VRQuotaA = vRQuotaA;
	}
	public int getVRQuotaB() {
		return VRQuotaB;
	}
	public void setVRQuotaB(int vRQuotaB) {
		VRQuotaB = vRQuotaB;
	}
	public String getControlHashHistory() {
		return ControlHashHistory;
	}
	public void setControlHashHistory(String controlHashHistory) {
		ControlHashHistory = controlHashHistory;
	}
	public String getDuration() {
		return Duration;
	}
	public void setDuration(String duration) {
		Duration = duration;
	}
	public String getCategoryType() {
		return CategoryType;
	}
	public void setCategoryType(String categoryType) {
		CategoryType = categoryType;
	}
	public String getCategoryDiscipline() {
		return CategoryDiscipline;
	}
	public void setCategoryDiscipline(String categoryDiscipline) {
		CategoryDiscipline = categoryDiscipline;
	}
	public String getRankA() {
		return RankA;
	}
	public void setRankA(String rankA) {
		RankA = rankA;
	}
	public String getRankB() {
		return RankB;
	}
	public void setRankB(String rankB) {
		RankB = rankB;
	}
	public String getPool() {
		return Pool;
	}
	public void setPool(String pool) {
		Pool = pool;
	}
	public String getPoolOrder() {
		return PoolOrder;
	}
	public void setPoolOrder(String poolOrder) {
		PoolOrder = poolOrder;
	}
	public String getTypeInfo() {
		return TypeInfo;
	}
	public void setTypeInfo(String typeInfo) {
		TypeInfo = typeInfo;
	}
	public String getIdA() {
		return IdA;
	}
	public void setIdA(String idA) {
		IdA = idA;
	}
	public String getIdB() {
		return IdB;
	}
	public void setIdB(String idB) {
		IdB = idB;
	}

	public String getIFIdA() {
		return IFIdA;
	}
	public void setIFIdA(String iFIdA) {
		IFIdA = iFIdA;
	}
	public String getIFIdB() {
		return IFIdB;
	}
	public void setIFIdB(String iFIdB) {
		IFIdB = iFIdB;
	}

	public int getGoldenScore() {
		return GoldenScore;
	}

	public void setGoldenScore(int goldenScore) {
		GoldenScore = goldenScore;
	}
	public String getEventUnit() {
		return EventUnit;
	}
	public void setEventUnit(String eventUnit) {
		EventUnit = eventUnit;
	}

	public String getJudgeVotes() {
		return JudgeVotes;
	}

	public void setJudgeVotes(String judgeVotes) {
		JudgeVotes = judgeVotes;
	}
	public int getClassificationPointsA() {
		return ClassificationPointsA;
	}
	public void setClassificationPointsA(int classificationPointsA) {
		ClassificationPointsA = classificationPointsA;
	}
	public int getClassificationPointsB() {
		return ClassificationPointsB;
	}
	public void setClassificationPointsB(int classificationPointsB) {
		ClassificationPointsB = classificationPointsB;
	}

	/**
	 * Returns the bean's own standings list, not a copy.
	 */
	public ArrayList<StandingBean> getStanding() {
		return Standing;
	}
	/**
	 * Stores the given reference as is, including null.
	 */
	public void setStanding(ArrayList<StandingBean> standing) {
		Standing = standing;
	}
	/**
	 * Holds the value copied from the settings at construction unless setAPIKey has replaced it.
	 */
	public String getAPIKey() {
		return APIKey;
	}
	/**
	 * Overrides the key taken from the settings for this bean only.
	 */
	public void setAPIKey(String aPIKey) {
		APIKey = aPIKey;
	}

	public int getOnCourtCountA() {
		return OnCourtCountA;
	}

	public void setOnCourtCountA(int onCourtCountA) {
		OnCourtCountA = onCourtCountA;
	}

	public int getOnCourtCountB() {
		return OnCourtCountB;
	}

	public void setOnCourtCountB(int onCourtCountB) {
		OnCourtCountB = onCourtCountB;
	}

	public int getTimeOutCountA() {
		return TimeOutCountA;
	}

	public void setTimeOutCountA(int timeOutCountA) {
		TimeOutCountA = timeOutCountA;
	}

	public int getTimeOutCountB() {
		return TimeOutCountB;
	}

	public void setTimeOutCountB(int timeOutCountB) {
		TimeOutCountB = timeOutCountB;
	}

	public int getSubstitutionCountA() {
		return SubstitutionCountA;
	}

	public void setSubstitutionCountA(int substitutionCountA) {
		SubstitutionCountA = substitutionCountA;
	}

	public int getSubstitutionCountB() {
		return SubstitutionCountB;
	}

	public void setSubstitutionCountB(int substitutionCountB) {
		SubstitutionCountB = substitutionCountB;
	}
	public String getClockStatus() {
		return ClockStatus;
	}

	public void setClockStatus(String clockStatus) {
		ClockStatus = clockStatus;
	}
	public String getRoundDuration() {
		return RoundDuration;
	}

	public void setRoundDuration(String roundDuration) {
		RoundDuration = roundDuration;
	}
	public int getRedCardCountA() {
		return RedCardCountA;
	}

	public void setRedCardCountA(int redCardCountA) {
		RedCardCountA = redCardCountA;
	}
	public int getRedCardCountB() {
		return RedCardCountB;
	}

	public void setRedCardCountB(int redCardCountB) {
		RedCardCountB = redCardCountB;
	}

	public int getYellowCardCountA() {
		return YellowCardCountA;
	}

	public void setYellowCardCountA(int yellowCardCountA) {
		YellowCardCountA = yellowCardCountA;
	}

	public int getYellowCardCountB() {
		return YellowCardCountB;
	}

	public void setYellowCardCountB(int yellowCardCountB) {
		YellowCardCountB = yellowCardCountB;
	}

	public int getGreenCardCountA() {
		return GreenCardCountA;
	}

	public void setGreenCardCountA(int greenCardCountA) {
		GreenCardCountA = greenCardCountA;
	}

	public int getGreenCardCountB() {
		return GreenCardCountB;
	}

	public void setGreenCardCountB(int greenCardCountB) {
		GreenCardCountB = greenCardCountB;
	}

	public String getScoreAFull() {
		return ScoreAFull;
	}

	public void setScoreAFull(String scoreAFull) {
		ScoreAFull = scoreAFull;
	}

	public String getScoreBFull() {
		return ScoreBFull;
	}

	public void setScoreBFull(String scoreBFull) {
		ScoreBFull = scoreBFull;
	}
	public int getTeamActualRound() {
		return TeamActualRound;
	}

	public void setTeamActualRound(int teamActualRound) {
		TeamActualRound = teamActualRound;
	}
	public int getTeamRounds() {
		return TeamRounds;
	}

	public void setTeamRounds(int teamRounds) {
		TeamRounds = teamRounds;
	}

}
