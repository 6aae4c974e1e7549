/*
 * Holds one round's score sheet as plain data: the round number, one text score for each of up to
 * fourteen judges, and four text totals. Values are only stored and returned through getters and
 * setters, with no calculation or checking, so whoever fills the bean decides the format and how
 * the totals relate to the judge scores.
 */
package org.belrerio.set.server.set.beans;

public class JudgeScoresdetailsBean {

	/**
	 * Defaults to 0 until setRound is called; nothing here checks that it is positive.
	 */
	private int Round;

	/**
	 * Every text field starts as an empty string, so an unset judge slot reads as an empty string
	 * rather than null; a caller can still store null through the setter.
	 */
	private String Judge1 = "";

	private String Judge2 = "";

	private String Judge3 = "";

	private String Judge4 = "";

	private String Judge5 = "";

	private String Judge6 = "";

	private String Judge7 = "";

	private String Judge8 = "";

	private String Judge9 = "";

	private String Judge10 = "";

	private String Judge11 = "";

	private String Judge12 = "";

	private String Judge13 = "";

	private String Judge14 = "";

	/**
	 * TotalA and TotalB sit beside TotalAAll and TotalBAll; this class never computes any of them
	 * from the judge fields, so they only agree with those scores if the caller keeps them in
	 * step.
	 */
	private String TotalA = "";

	private String TotalB = "";

	private String TotalAAll = "";

	private String TotalBAll = "";

	public int getRound() {
		return Round;
	}

	public void setRound(int round) {
		Round = round;
	}

	public String getJudge1() {
		return Judge1;
	}

	public void setJudge1(String judge1) {
		Judge1 = judge1;
	}

	public String getJudge2() {
		return Judge2;
	}

	public void setJudge2(String judge2) {
		Judge2 = judge2;
	}

	public String getJudge3() {
		return Judge3;
	}

	public void setJudge3(String judge3) {
		Judge3 = judge3;
	}

	public String getJudge4() {
		return Judge4;
	}

	public void setJudge4(String judge4) {
		Judge4 = judge4;
	}

	public String getJudge5() {
		return Judge5;
	}

	public void setJudge5(String judge5) {
		Judge5 = judge5;
	}

	public String getJudge6() {
		return Judge6;
	}

	public void setJudge6(String judge6) {
		Judge6 = judge6;
	}

	public String getJudge7() {
		return Judge7;
	}

	public void setJudge7(String judge7) {
		Judge7 = judge7;
	}

	public String getJudge8() {
		return Judge8;
	}

	public void setJudge8(String judge8) {
		Judge8 = judge8;
	}

	public String getJudge9() {
		return Judge9;
	}

	public void setJudge9(String judge9) {
		Judge9 = judge9;
	}

	public String getJudge10() {
		return Judge10;
	}

	public void setJudge10(String judge10) {
		Judge10 = judge10;
	}

	public String getJudge11() {
		return Judge11;
	}

	public void setJudge11(String judge11) {
		Judge11 = judge11;
	}

	public String getJudge12() {
		return Judge12;
	}

	public void setJudge12(String judge12) {
		Judge12 = judge12;
	}

	public String getJudge13() {
		return Judge13;
	}

	public void setJudge13(String judge13) {
		Judge13 = judge13;
	}

	public String getJudge14() {
		return Judge14;
	}

	public void setJudge14(String judge14) {
		Judge14 = judge14;
	}

	public String getTotalA() {
		return TotalA;
	}

	public void setTotalA(String totalA) {
		TotalA = totalA;
	}

	public String getTotalB() {
		return TotalB;
	}

	public void setTotalB(String totalB) {
		TotalB = totalB;
	}

	public String getTotalAAll() {
		return TotalAAll;
	}

	public void setTotalAAll(String totalAAll) {
		TotalAAll = totalAAll;
	}

	public String getTotalBAll() {
		return TotalBAll;
	}

	public void setTotalBAll(String totalBAll) {
		TotalBAll = totalBAll;
	}

}
