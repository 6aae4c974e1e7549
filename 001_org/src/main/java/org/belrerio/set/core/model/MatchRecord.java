/*
 * MatchRecord holds the data of one match between a red and a blue competitor: names, numbers,
 * clubs, countries, katas, category, type and round, plus score sheets and judge flags. All state
 * lives in plain mutable fields with defaults, so a new record needs no setup before use. Many
 * one-line alias setters and getters forward to the same base accessors, so several call names
 * share one field and the last write wins. toJson builds a JSON text from only the competitor,
 * type, criteria, round and category fields. reset returns most fields to their defaults but
 * leaves type, round, scoringMode and the two sts ids untouched.
 */
package org.belrerio.set.core.model;

public class MatchRecord {

	/**
	 * setType stores any string without checking it against these two constants; only the type
	 * field's initializer uses TYPE_INDV.
	 */
	public static final String TYPE_INDV = "INDV";
	public static final String TYPE_TEAM = "TEAM";

	/**
	 * round is free text with the default "1", so it can hold a round number as text or a label
	 * such as the "BRONZE" in sampleJson.
	 */
	public static final String ROUND_FINALS = "FINALS";
	public static final String ROUND_BRONZE = "BRONZE";
	
	/**
	 * Every String field starts as "" rather than null, so toJson on a fresh record writes empty
	 * quotes instead of the word null; only a setter given null brings null back.
	 */
	private String redCountry = "";
	private int    redNumber = 0;
	private String redName = "";
	private String redClub = "";
	private String redKata = "";
	private String category = "";
	private String blueCountry = "";
	private int    blueNumber = 0;
	private String blueName = "";
	private String blueClub = "";
	private String blueKata = "";
	/**
	 * reset does not touch type, so a record set to TEAM stays TEAM after clear, clearAll,
	 * clearMatch, clearFields or resetMatch.
	 */
	private String type = TYPE_INDV; // INDV, TEAM
	/**
	 * Like type, round survives reset; setRound(String) and its aliases write it, while
	 * setRound(int) writes actRound instead.
	 */
	private String round = "1";
	private String criteria = "";
	private String difficulty = "";
	private String routine = "";
	/**
	 * Written three ways: setHtmlContent and appendRow replace it, while appendHtml adds to its
	 * end.
	 */
	private String htmlContent = "";
	private String htmlContent2 = "";
	private String scoreInformation = "";
	private String scoreInformation2 = "";
	private String style = "";
	private boolean hasDifficulty = false;
	private boolean hasRoutine = false;
	private boolean hasGroupA = false;
	private String time = "";
	/**
	 * Also written by setMaxTimeDifference and read by getTimeOffset; reset sets it back to 0.
	 */
	private long judgeAtf = 0;
	/**
	 * Written by setActRound, setRound(int), setPoomsaeType and setPoomsaeNumber, and read back by
	 * getPoomsaeNumber, so these calls all share one value.
	 */
	private int actRound = 0;
	/**
	 * Public, so code can assign it directly without the setter; reset still clears it to "".
	 */
	public String lastScoreInformation = "";
	/**
	 * Starts at -1 rather than 0, and reset restores -1; setPartType writes drawMode and setMode
	 * writes drawSubMode.
	 */
	public int drawMode = -1;
	public int drawSubMode = -1;
	/**
	 * Not cleared by reset, so a side-by-side setting carries over into the next match unless it
	 * is set again.
	 */
	private String scoringMode = ""; // "sidetoside" or ""
	private int stsEventId = 0;
	private int stsMatchId = 0;
	
	/*
	{
	  "RED": {
	    "name": "name1",
	    "country": "CAN",
	    "number": "12345",
	    "club_team": "Club1",
	    "kata": "Unsu"
	  },
	  "BLUE": {
	    "name": "name2",
	    "country": "AUT",
	    "number": "67890",
	    "club_team": "Club1",
	    "kata": "Empi"
	  },
	  "type": "INDV",
	  "criteria": "test",
	  "round": "BRONZE",
	  "category": "Category"
	}
	 */
	
	public String toJson() {
		// The JSON is built by string concatenation, with numbers written inside quotes: redNumber
		// 12345 comes out as "number":"12345". Difficulty, routine, HTML, score, time and draw
		// fields are left out, and the output has the same key layout as sampleJson.
		return 
			"{\"RED\":{\"name\":\"" + this.redName + "\",\"country\":\"" + this.redCountry + "\",\"number\":\"" + this.redNumber +
			"\",\"club_team\":\"" + this.redClub + "\",\"kata\":\"" + this.redKata + "\" },\"BLUE\":{\"name\":\"" + this.blueName +
			"\",\"country\":\"" + this.blueCountry + "\",\"number\":\"" + this.blueNumber +
			"\",\"club_team\":\"" + this.blueClub + "\",\"kata\":\"" + this.blueKata +
			"\" },\"type\":\"" + this.type +
			"\",\"criteria\":\"" + this.criteria +
			"\",\"round\":\"" + this.round +
			"\",\"category\":\"" + this.category + "\" }";
	}
	
	public static String sampleJson() {
		// Returns a fixed literal that does not depend on any instance field, and it has the same
		// key layout as toJson output.
		return "{\"RED\":{\"name\":\"name1\",\"country\":\"CAN\",\"number\":\"12345\",\"club_team\":\"Club1\",\"kata\":\"Unsu\" },\"BLUE\":{\"name\":\"name2\",\"country\":\"AUT\",\"number\":\"67890\",\"club_team\":\"Club1\",\"kata\":\"Empi\" },\"type\":\"INDV\",\"criteria\":\"test\",\"round\":\"BRONZE\",\"category\":\"Category\" }";
	}
	
	public String getRedCountry() {
		return redCountry;
	}

	public void setRedCountry(String country_red) {
		this.redCountry = country_red;
	}

	public int getRedNumber() {
		return redNumber;
	}

	public void setRedNumber(int number_red) {
		this.redNumber = number_red;
	}

	public String getRedName() {
		return redName;
	}

	public void setRedName(String name_red) {
		this.redName = name_red;
	}

	public String getRedClub() {
		return redClub;
	}

	public void setRedClub(String club_team_red) {
		this.redClub = club_team_red;
	}

	public String getRedKata() {
		return redKata;
	}

	public void setRedKata(String kata_red) {
		this.redKata = kata_red;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getBlueCountry() {
		return blueCountry;
	}

	public void setBlueCountry(String country_blue) {
		this.blueCountry = country_blue;
	}

	public int getBlueNumber() {
		return blueNumber;
	}

	public void setBlueNumber(int number_blue) {
		this.blueNumber = number_blue;
	}

	public String getBlueName() {
		return blueName;
	}

	public void setBlueName(String name_blue) {
		this.blueName = name_blue;
	}

	public String getBlueClub() {
		return blueClub;
	}

	public void setBlueClub(String club_team_blue) {
		this.blueClub = club_team_blue;
	}

	public String getBlueKata() {
		return blueKata;
	}

	public void setBlueKata(String kata_blue) {
		this.blueKata = kata_blue;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getRound() {
		return round;
	}

	public void setRound(String round) {
		this.round = round;
	}

	public String getCriteria() {
		return criteria;
	}

	public void setCriteria(String criteria) {
		this.criteria = criteria;
	}

	public String getDifficulty() {
		return difficulty;
	}

	public void setDifficulty(String iwufdifficulty) {
		this.difficulty = iwufdifficulty;
	}
	
	public String getRoutine() {
		return routine;
	}

	public void setRoutine(String iwufroutine) {
		this.routine = iwufroutine;
	}
	
	public String getHtmlContent() {
		return htmlContent;
	}
	
	
	public String getHtmlContent2() {
		return htmlContent2;
	}

	public void setHtmlContent2(String htmlcontent2) {
		this.htmlContent2 = htmlcontent2;
	}

	/**
	 * Replaces the whole sheet; use appendHtml to add to what is already there.
	 */
	public void setHtmlContent(String htmlcontent) {
		this.htmlContent = htmlcontent;
	}

	public String getScoreInformation() {
		return scoreInformation;
	}

	public void setScoreInformation(String scoreinformation) {
		this.scoreInformation = scoreinformation;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	/**
	 * isJudgeCEnabled and isShowJudgeC return this same flag, and setDifficultyEnabled writes it.
	 */
	public boolean hasDifficulty() {
		return hasDifficulty;
	}

	public void setHasDifficulty(boolean hasdifficulty) {
		this.hasDifficulty = hasdifficulty;
	}
	
	/**
	 * isAssistantHeadJudgeEnabled and isShowHeadJudge return this flag, and setRoutineEnabled
	 * writes it.
	 */
	public boolean hasRoutine() {
		return hasRoutine;
	}

	public void setHasRoutine(boolean hasroutine) {
		this.hasRoutine = hasroutine;
	}
	
	/**
	 * getCategoryPools, isJudgeAEnabled and isShowJudgeA all return this flag, and
	 * setExtendedScoring writes it.
	 */
	public boolean hasGroupA() {
		return hasGroupA;
	}
	
	public void setHasGroupA(boolean hasgroupa) {
		this.hasGroupA = hasgroupa;
	}
	
	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public long getJudgeAtf() {
		return judgeAtf;
	}

	public void setJudgeAtf(long judgeatf) {
		this.judgeAtf = judgeatf;
	}

	public String getScoreInformation2() {
		return scoreInformation2;
	}

	public void setScoreInformation2(String scoreinformation2) {
		this.scoreInformation2 = scoreinformation2;
	}

	public int getActRound() {
		return actRound;
	}

	public void setActRound(int actround) {
		this.actRound = actround;
	}

	/**
	 * getMatchId and getSectionKey return this same string.
	 */
	public String getLastScoreInformation() {
		return this.lastScoreInformation;
	}

	public void setLastScoreInformation(String last_scoreinformation) {
		this.lastScoreInformation = last_scoreinformation;
	}
	
	public int getDrawMode() {
		return this.drawMode;
	}

	public void setDrawMode(int drawmode) {
		this.drawMode = drawmode;
	}
	
	public int getDrawSubMode() {
		return this.drawSubMode;
	}

	public void setDrawSubMode(int drawsubmode) {
		this.drawSubMode = drawsubmode;
	}
	
	/**
	 * Clears the competitor, score, HTML, flag, time and draw fields, but leaves type, round,
	 * scoringMode, stsEventId and stsMatchId as they are; every clear and reset alias below runs
	 * only this method.
	 */
	public void reset() {
		this.redCountry = "";
    	this.redNumber = 0;
    	this.redName = "";
    	this.redClub = "";
    	this.redKata = "";
    	this.category = "";
    	this.blueCountry = "";
    	this.blueNumber = 0;
    	this.blueName = "";
    	this.blueClub = "";
    	this.blueKata = "";
    	this.criteria = "";
    	this.routine = "";
    	this.difficulty = "";
    	this.htmlContent = "";
    	this.htmlContent2 = "";
    	this.scoreInformation = "";
    	this.scoreInformation2 = "";
    	this.hasDifficulty = false;
    	this.hasRoutine = false;
    	this.style = "";
    	this.hasGroupA = false;
    	this.time = "";
    	this.judgeAtf = 0;
    	this.actRound = 0;
    	this.lastScoreInformation = "";
    	// Draw modes go back to -1 to match their initializers, not to 0 like the other ints.
    	this.drawMode = -1;
    	this.drawSubMode = -1;
	}

	// ---- call forms used by the draw and point-list panels for the members above
	public void setCompetitionType(String value) { setType(value); }
	/**
	 * Each alias only forwards to a base setter, so a change to a base setter changes every alias
	 * that calls it.
	 */
	public void setFighterType(String value) { setType(value); }
	public void setMatchType(String value) { setType(value); }
	public void setEntryType(String value) { setType(value); }
	public void setSportType(String value) { setType(value); }
	public void setCategoryType(String value) { setType(value); }
	public void setCategoryName(String value) { setCategory(value); }
	public void setKataRed(String value) { setRedKata(value); }
	public void setKata1(String value) { setRedKata(value); }
	public void setKataA(String value) { setRedKata(value); }
	public void setKataBlue(String value) { setBlueKata(value); }
	public void setKata2(String value) { setBlueKata(value); }
	public void setKataB(String value) { setBlueKata(value); }
	/**
	 * Number1, AkaNumber, FirstCompetitorNumber, Competitor1Number and NumberA all write
	 * redNumber.
	 */
	public void setNumber1(int value) { setRedNumber(value); }
	public void setAkaNumber(int value) { setRedNumber(value); }
	public void setFirstCompetitorNumber(int value) { setRedNumber(value); }
	public void setCompetitor1Number(int value) { setRedNumber(value); }
	public void setNumberA(int value) { setRedNumber(value); }
	/**
	 * Number2, AoNumber, SecondCompetitorNumber, Competitor2Number and NumberB all write
	 * blueNumber.
	 */
	public void setNumber2(int value) { setBlueNumber(value); }
	public void setAoNumber(int value) { setBlueNumber(value); }
	public void setSecondCompetitorNumber(int value) { setBlueNumber(value); }
	public void setCompetitor2Number(int value) { setBlueNumber(value); }
	public void setNumberB(int value) { setBlueNumber(value); }
	public void setAkaName(String value) { setRedName(value); }
	public void setName1(String value) { setRedName(value); }
	public void setNameA(String value) { setRedName(value); }
	public void setFirstCompetitorName(String value) { setRedName(value); }
	public void setCompetitor1Name(String value) { setRedName(value); }
	public void setAthlete1Name(String value) { setRedName(value); }
	public void setAoName(String value) { setBlueName(value); }
	public void setName2(String value) { setBlueName(value); }
	public void setNameB(String value) { setBlueName(value); }
	public void setSecondCompetitorName(String value) { setBlueName(value); }
	public void setCompetitor2Name(String value) { setBlueName(value); }
	public void setAthlete2Name(String value) { setBlueName(value); }
	public void setAkaClub(String value) { setRedClub(value); }
	public void setClub1(String value) { setRedClub(value); }
	public void setClubA(String value) { setRedClub(value); }
	public void setFirstCompetitorClub(String value) { setRedClub(value); }
	public void setCompetitor1Club(String value) { setRedClub(value); }
	public void setClub1Name(String value) { setRedClub(value); }
	public void setAoClub(String value) { setBlueClub(value); }
	public void setClub2(String value) { setBlueClub(value); }
	public void setClubB(String value) { setBlueClub(value); }
	public void setSecondCompetitorClub(String value) { setBlueClub(value); }
	public void setCompetitor2Club(String value) { setBlueClub(value); }
	public void setClub2Name(String value) { setBlueClub(value); }
	public void setAkaNation(String value) { setRedCountry(value); }
	public void setNation1(String value) { setRedCountry(value); }
	public void setCountryA(String value) { setRedCountry(value); }
	public void setFirstCompetitorNation(String value) { setRedCountry(value); }
	public void setCompetitor1Nation(String value) { setRedCountry(value); }
	public void setNation1Name(String value) { setRedCountry(value); }
	public void setAoNation(String value) { setBlueCountry(value); }
	public void setNation2(String value) { setBlueCountry(value); }
	public void setCountryB(String value) { setBlueCountry(value); }
	public void setSecondCompetitorNation(String value) { setBlueCountry(value); }
	public void setCompetitor2Nation(String value) { setBlueCountry(value); }
	public void setNation2Name(String value) { setBlueCountry(value); }
	public void setDifficultyEnabled(boolean value) { setHasDifficulty(value); }
	public void setRoutineEnabled(boolean value) { setHasRoutine(value); }
	public void setLastScores(String value) { setLastScoreInformation(value); }
	/**
	 * All clear variants call reset, so they keep the same fields that reset leaves unchanged.
	 */
	public void clear() { reset(); }
	public void clearAll() { reset(); }
	public void clearMatch() { reset(); }
	public void clearFields() { reset(); }
	public void resetMatch() { reset(); }
	/**
	 * Adds to the end of the current content: appendHtml("<tr>") then appendHtml("</tr>") on an
	 * empty record leaves "<tr></tr>".
	 */
	public void appendHtml(String html) { setHtmlContent(getHtmlContent() + html); }

	/** "sidetoside" when both competitors perform side by side, else "". */
	public String getScoringMode() { return scoringMode; }
	public void setScoringMode(String value) { this.scoringMode = value; }
	public int getStsEventId() { return stsEventId; }
	public int getStsMatchId() { return stsMatchId; }
	/**
	 * These four write redNumber; setPosition and setSecondStartNumber below write blueNumber.
	 */
	public void setAthlete1Id(int value) { setRedNumber(value); }
	public void setAthleteId(int value) { setRedNumber(value); }
	public void setStartNumber(int value) { setRedNumber(value); }
	public void setAthlete1Number(int value) { setRedNumber(value); }
	public void setAthlete2Id(int value) { setBlueNumber(value); }
	public void setPosition(int value) { setBlueNumber(value); }
	public void setSecondStartNumber(int value) { setBlueNumber(value); }
	public void setAthlete2Number(int value) { setBlueNumber(value); }
	/**
	 * setAthleteName writes redName, while setSecondAthleteName and setSubtitle both write
	 * blueName.
	 */
	public void setAthleteName(String value) { setRedName(value); }
	public void setSecondAthleteName(String value) { setBlueName(value); }
	public void setSubtitle(String value) { setBlueName(value); }
	public void setClubName(String value) { setRedClub(value); }
	public void setAthlete1Club(String value) { setRedClub(value); }
	/**
	 * setFirstComment writes blueClub, and setSecondComment further down writes blueCountry, so
	 * neither keeps a separate comment.
	 */
	public void setFirstComment(String value) { setBlueClub(value); }
	public void setAthlete2Club(String value) { setBlueClub(value); }
	public void setNation(String value) { setRedCountry(value); }
	public void setNationCode(String value) { setRedCountry(value); }
	public void setAthlete1Nation(String value) { setRedCountry(value); }
	public void setSecondComment(String value) { setBlueCountry(value); }
	public void setAthlete2Nation(String value) { setBlueCountry(value); }
	/**
	 * Every setter from here to setPoomsaeName writes the one redKata field, so setKata("Unsu")
	 * followed by setInfo1("A") leaves redKata as "A".
	 */
	public void setKata(String value) { setRedKata(value); }
	public void setKataId(String value) { setRedKata(value); }
	public void setKataName(String value) { setRedKata(value); }
	public void setInfo1(String value) { setRedKata(value); }
	public void setInfo3(String value) { setRedKata(value); }
	public void setAgeClass(String value) { setRedKata(value); }
	public void setDetail1(String value) { setRedKata(value); }
	public void setAkaInfo(String value) { setRedKata(value); }
	public void setAkaScore(String value) { setRedKata(value); }
	public void setFirstCompetitorScore(String value) { setRedKata(value); }
	public void setPoomsaeName(String value) { setRedKata(value); }
	/**
	 * Every setter from here to setKataName2, setWeightClass included, writes the one blueKata
	 * field, so the last of them called wins.
	 */
	public void setInfo2(String value) { setBlueKata(value); }
	public void setInfo4(String value) { setBlueKata(value); }
	public void setWeightClass(String value) { setBlueKata(value); }
	public void setDetail2(String value) { setBlueKata(value); }
	public void setAoInfo(String value) { setBlueKata(value); }
	public void setAoScore(String value) { setBlueKata(value); }
	public void setSecondCompetitorScore(String value) { setBlueKata(value); }
	public void setSecondKataName(String value) { setBlueKata(value); }
	public void setKataName2(String value) { setBlueKata(value); }
	/**
	 * These String setters, setMedal included, write round, the same field that toJson emits.
	 */
	public void setRoundLabel(String value) { setRound(value); }
	public void setRoundName(String value) { setRound(value); }
	public void setStage(String value) { setRound(value); }
	public void setMedal(String value) { setRound(value); }
	/**
	 * Both write actRound; getPoomsaeNumber reads it back.
	 */
	public void setPoomsaeType(int value) { setActRound(value); }
	public void setPoomsaeNumber(int value) { setActRound(value); }
	/**
	 * All four write scoringMode, the value that getScoringMode returns.
	 */
	public void setSideMode(String value) { setScoringMode(value); }
	public void setSideToSide(String value) { setScoringMode(value); }
	public void setMovement(String value) { setScoringMode(value); }
	public void setLayout(String value) { setScoringMode(value); }
	public void setExtendedScoring(boolean value) { setHasGroupA(value); }
	public void setMaxTimeDifference(long value) { setJudgeAtf(value); }
	public void setJudgingSystem(String value) { setStyle(value); }
	public void setOpponentScores(String value) { setScoreInformation2(value); }
	/**
	 * These getters only read through to the base fields, so the judge flags and time offset
	 * reflect whatever the setters above last stored.
	 */
	public int getPoomsaeNumber() { return getActRound(); }
	public boolean getCategoryPools() { return hasGroupA(); }
	public boolean isJudgeAEnabled() { return hasGroupA(); }
	public boolean isShowJudgeA() { return hasGroupA(); }
	public boolean isJudgeCEnabled() { return hasDifficulty(); }
	public boolean isShowJudgeC() { return hasDifficulty(); }
	public boolean isAssistantHeadJudgeEnabled() { return hasRoutine(); }
	public boolean isShowHeadJudge() { return hasRoutine(); }
	public long getTimeOffset() { return getJudgeAtf(); }
	public String getScoreData() { return getScoreInformation(); }
	/**
	 * Both keys come from lastScoreInformation, so setLastScores or setLastScoreInformation change
	 * what they return.
	 */
	public String getMatchId() { return getLastScoreInformation(); }
	public String getSectionKey() { return getLastScoreInformation(); }
	public String getDiffString() { return getDifficulty(); }
	public String getRoutineString() { return getRoutine(); }
	// ---- the same match as MainFrame.getMatchInfo() (pool point tables)
	public void setCompetitorName(String value) { setRedName(value); }
	public void setOpponentName(String value) { setBlueName(value); }
	public void setNationName(String value) { setRedCountry(value); }
	public void setOpponentNationName(String value) { setBlueCountry(value); }
	public void setOpponentClubName(String value) { setBlueClub(value); }
	public void setOpponentKata(String value) { setBlueKata(value); }
	/**
	 * The score details go into scoreInformation and the opponent score details go into
	 * scoreInformation2.
	 */
	public void setScoreDetails(String value) { setScoreInformation(value); }
	public void setOpponentScoreDetails(String value) { setScoreInformation2(value); }
	public void setNumber(int value) { setRedNumber(value); }
	public void setOpponentNumber(int value) { setBlueNumber(value); }
	/**
	 * An int argument picks this overload, which writes actRound: setRound(2) sets actRound to 2
	 * and leaves round at "1", while setRound("2") sets round.
	 */
	public void setRound(int value) { setActRound(value); }
	/**
	 * setPartType writes drawMode and setMode writes drawSubMode, and reset restores both to -1.
	 */
	public void setPartType(int value) { setDrawMode(value); }
	public void setMode(int value) { setDrawSubMode(value); }
	/** The score sheet (html rows) of the first and of the second competitor. */
	public void appendRow(String html) { setHtmlContent(html); }
	/**
	 * appendRowBottom replaces htmlContent2, just as appendRow replaces htmlContent, and neither
	 * adds to the existing text.
	 */
	public void appendRowBottom(String html) { setHtmlContent2(html); }
}
