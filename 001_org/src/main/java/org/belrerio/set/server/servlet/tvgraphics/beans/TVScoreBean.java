/*
 * Holds the score display for one round as plain strings, each starting as the empty string so an
 * unset value reads as "" rather than null. Nothing here computes or checks anything. Totals,
 * sub-totals, penalties, the fourteen per-judge marks and the fourteen per-judge totals are stored
 * exactly as a caller sets them, so keeping them consistent is the caller's job. Each field is
 * reached only through its own getter and setter pair, and those calls can come in any order.
 */
package org.belrerio.set.server.servlet.tvgraphics.beans;

public class TVScoreBean {
	
	/**
	 * Fields are capitalized while setter parameters are lower-case, which is why assignments such
	 * as Round = round need no this prefix; giving a parameter the field's exact name would turn
	 * the assignment into a self-assignment that leaves the field unchanged.
	 */
	private String Round="";
	private String RoundWinner="";
	private String Decision= "";
	/**
	 * Total sits beside TotalA and TotalB but is not derived from them; setting either side leaves
	 * Total as it was.
	 */
	private String Total="";
	private String TotalA="";
	private String TotalB="";
	/**
	 * The two Sub fields per side are independent of TotalA and TotalB; for example, setting
	 * TotalASub1 to "5" and TotalASub2 to "3" does not make TotalA "8".
	 */
	private String TotalASub1="";
	private String TotalASub2="";
	private String TotalBSub1="";
	private String TotalBSub2="";
	/**
	 * Judge1 to Judge14 are fourteen fixed slots; a panel with fewer judges leaves the unused
	 * slots at the empty string, and a fifteenth would need a new field and accessor pair.
	 */
	private String Judge1="";
	private String Judge2="";
	private String Judge3="";
	private String Judge4="";
	private String Judge5="";
	private String Judge6="";
	private String Judge7="";
	private String Judge8="";
	private String Judge9="";
	private String Judge10="";
	private String Judge11="";
	private String Judge12="";
	private String Judge13="";
	private String Judge14="";
	
	/**
	 * Each JudgeNTotal is kept apart from the matching JudgeN mark and is never summed here.
	 */
	private String Judge1Total="";
	private String Judge2Total="";
	private String Judge3Total="";
	private String Judge4Total="";
	private String Judge5Total="";
	private String Judge6Total="";
	private String Judge7Total="";
	private String Judge8Total="";
	private String Judge9Total="";
	private String Judge10Total="";
	private String Judge11Total="";
	private String Judge12Total="";
	private String Judge13Total="";
	private String Judge14Total="";
	/**
	 * Penalties are stored alongside the totals and are not subtracted from them by this class.
	 */
	private String PenaltiesA="";
	private String PenaltiesB="";
	/**
	 * TotalAAll and TotalBAll are separate values from TotalA and TotalB, with no shared
	 * computation.
	 */
	private String TotalAAll="";
	private String TotalBAll="";

	
	public String getRound() {
		return Round;
	}
	/**
	 * Setters accept null as given, after which the getter returns null instead of the empty
	 * default.
	 */
	public void setRound(String round) {
		Round = round;
	}
	/**
	 * Getters return the field exactly as last stored, with no trimming or formatting.
	 */
	public String getTotal() {
		return Total;
	}
	public void setTotal(String total) {
		Total = total;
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
	
	public String getJudge1Total() {
		return Judge1Total;
	}
	public void setJudge1Total(String judge1Total) {
		Judge1Total = judge1Total;
	}

	public String getJudge2Total() {
		return Judge2Total;
	}
	public void setJudge2Total(String judge2Total) {
		Judge2Total = judge2Total;
	}
	
	public String getJudge3Total() {
		return Judge3Total;
	}
	public void setJudge3Total(String judge3Total) {
		Judge3Total = judge3Total;
	}
	
	public String getJudge4Total() {
		return Judge4Total;
	}
	public void setJudge4Total(String judge4Total) {
		Judge4Total = judge4Total;
	}
	
	public String getJudge5Total() {
		return Judge5Total;
	}
	public void setJudge5Total(String judge5Total) {
		Judge5Total = judge5Total;
	}
	
	public String getJudge6Total() {
		return Judge6Total;
	}
	public void setJudge6Total(String judge6Total) {
		Judge6Total = judge6Total;
	}
	
	public String getJudge7Total() {
		return Judge7Total;
	}
	public void setJudge7Total(String judge7Total) {
		Judge7Total = judge7Total;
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
	
	public String getPenaltiesA() {
		return PenaltiesA;
	}
	public void setPenaltiesA(String penaltiesA) {
		PenaltiesA = penaltiesA;
	}

	public String getPenaltiesB() {
		return PenaltiesB;
	}
	public void setPenaltiesB(String penaltiesB) {
		PenaltiesB = penaltiesB;
	}

	public String getTotalASub1() {
		return TotalASub1;
	}
	public void setTotalASub1(String totalASub1) {
		TotalASub1 = totalASub1;
	}
	
	public String getTotalASub2() {
		return TotalASub2;
	}
	public void setTotalASub2(String totalASub2) {
		TotalASub2 = totalASub2;
	}
	
	public String getTotalBSub1() {
		return TotalBSub1;
	}
	public void setTotalBSub1(String totalBSub1) {
		TotalBSub1 = totalBSub1;
	}
	
	public String getTotalBSub2() {
		return TotalBSub2;
	}
	public void setTotalBSub2(String totalBSub2) {
		TotalBSub2 = totalBSub2;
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
	
	public String getJudge8Total() {
		return Judge8Total;
	}
	public void setJudge8Total(String judge8Total) {
		Judge8Total = judge8Total;
	}
	public String getJudge9Total() {
		return Judge9Total;
	}
	public void setJudge9Total(String judge9Total) {
		Judge9Total = judge9Total;
	}
	public String getJudge10Total() {
		return Judge10Total;
	}
	public void setJudge10Total(String judge10Total) {
		Judge10Total = judge10Total;
	}
	public String getJudge11Total() {
		return Judge11Total;
	}
	public void setJudge11Total(String judge11Total) {
		Judge11Total = judge11Total;
	}
	public String getJudge12Total() {
		return Judge12Total;
	}
	public void setJudge12Total(String judge12Total) {
		Judge12Total = judge12Total;
	}
	public String getJudge13Total() {
		return Judge13Total;
	}
	public void setJudge13Total(String judge13Total) {
		Judge13Total = judge13Total;
	}
	public String getJudge14Total() {
		return Judge14Total;
	}
	public void setJudge14Total(String judge14Total) {
		Judge14Total = judge14Total;
	}
	public String getRoundWinner() {
		return RoundWinner;
	}
	/**
	 * RoundWinner is free text; no value is checked against the totals or against Decision.
	 */
	public void setRoundWinner(String roundWinner) {
		RoundWinner = roundWinner;
	}
	public String getDecision() {
		return Decision;
	}
	public void setDecision(String decision) {
		Decision = decision;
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
