/*
 * Holds one competitor's entry in a unit's results as a plain data holder: identity and
 * organisation fields, start and ranking values, result text, qualification and medal data, plus
 * three nested lists of members, team officials and splits. The constructor fills every String
 * with "" and every int with 0 except DrawPos, which starts at 1, while the four nested
 * description objects stay null. Callers fill it through setters and read it back through getters.
 * No method computes or checks a value, so keeping related fields such as Rk and RkPo consistent
 * is up to whoever sets them.
 */
package org.belrerio.set.extension.jsoninterfacemedgames.unitresults;

import java.util.ArrayList;
import java.util.Collection;

import org.belrerio.set.extension.jsoninterfacemedgames.general.GeneralDescOrg;
import org.belrerio.set.extension.jsoninterfacemedgames.medallistsbyevent.MBEMedalDesc;
import org.belrerio.set.extension.jsoninterfacemedgames.registers.RegistersPrintName;
import org.belrerio.set.extension.jsoninterfacemedgames.registers.RegistersTVName;

public class URCompetitor {

	private String Reg;
	private String Org;
	/**
	 * OrgDesc, PrintName, TVName and MedalDesc are never set by the constructor, so they read as
	 * null until a setter runs; callers must check them before dereferencing.
	 */
	private GeneralDescOrg OrgDesc;
	private String Bib;
	private RegistersPrintName PrintName;
	private RegistersTVName TVName;
	/**
	 * StartOrder is text and StartSortOrder is a separate int; nothing here derives one from the
	 * other, so updating one leaves the other as it was.
	 */
	private String StartOrder;
	private int StartSortOrder;
	/**
	 * Rk is text, RkPo an int and RkEq a flag; the three are set separately and never checked
	 * against each other.
	 */
	private String Rk;
	private boolean RkEq;
	private int RkPo;
	private String WLT;
	private String Result;
	private String ResDetail;
	private String IRM;
	private String Qualified;
	private String QualDesc;
	private String RecordInd;
	private int Pos;
	private int Seed;
	private String PrevGamesScores;
	private String PrevMatchScore;
	private int DrawPos;
	private String TypeRes;
	private String Date;
	private String Medal;
	private MBEMedalDesc MedalDesc;
	private int Order;
	private String Unit;
	
	/**
	 * The three lists have no access modifier, so classes in this package can read or replace them
	 * directly without going through the setters.
	 */
	Collection<URMember> Members;
	Collection<URTeamOfficial> TeamOfficials;
	Collection<URSplit> Splits;


	public URCompetitor() {
		super();
		this.Reg = "";
		this.Org = "";
		this.Bib = "";
		this.StartOrder = "";
		this.StartSortOrder = 0;
		this.Rk = "";
		this.RkEq = false;
		this.RkPo = 0;
		this.WLT = "";
		this.Result = "";
		this.ResDetail = "";
		this.IRM = "";
		this.Qualified = "";
		this.QualDesc = "";
		this.RecordInd = "";
		this.Pos = 0;
		this.Seed = 0;
		this.PrevGamesScores = "";
		this.PrevMatchScore = "";
		// DrawPos is the one int that starts at 1 instead of 0, so a competitor whose draw
		// position is never set reports 1, not 0.
		this.DrawPos = 1;
		this.TypeRes = "";
		this.Date = "";
		this.Medal = "";
		this.Order = 0;
		this.Unit = "";
		// Each list starts as an empty ArrayList, so a new competitor can be iterated or appended
		// to without a null check.
		this.Members = new ArrayList<URMember>();
		this.TeamOfficials = new ArrayList<URTeamOfficial>();
		this.Splits = new ArrayList<URSplit>();
	}


	public String getReg() {
		return Reg;
	}


	public void setReg(String reg) {
		Reg = reg;
	}


	public String getOrg() {
		return Org;
	}


	public void setOrg(String org) {
		Org = org;
	}


	public GeneralDescOrg getOrgDesc() {
		return OrgDesc;
	}


	public void setOrgDesc(GeneralDescOrg orgDesc) {
		OrgDesc = orgDesc;
	}


	public String getBib() {
		return Bib;
	}


	public void setBib(String bib) {
		Bib = bib;
	}


	public RegistersPrintName getPrintName() {
		return PrintName;
	}


	public void setPrintName(RegistersPrintName printName) {
		PrintName = printName;
	}


	public RegistersTVName getTVName() {
		return TVName;
	}


	public void setTVName(RegistersTVName tVName) {
		TVName = tVName;
	}


	public String getStartOrder() {
		return StartOrder;
	}


	public void setStartOrder(String startOrder) {
		StartOrder = startOrder;
	}


	public int getStartSortOrder() {
		return StartSortOrder;
	}


	public void setStartSortOrder(int startSortOrder) {
		StartSortOrder = startSortOrder;
	}


	public String getRk() {
		return Rk;
	}


	public void setRk(String rk) {
		Rk = rk;
	}


	public boolean isRkEq() {
		return RkEq;
	}


	public void setRkEq(boolean rkEq) {
		RkEq = rkEq;
	}


	public int getRkPo() {
		return RkPo;
	}


	public void setRkPo(int rkPo) {
		RkPo = rkPo;
	}


	public String getWLT() {
		return WLT;
	}


	public void setWLT(String wLT) {
		WLT = wLT;
	}


	public String getResult() {
		return Result;
	}


	public void setResult(String result) {
		Result = result;
	}


	public String getResDetail() {
		return ResDetail;
	}


	public void setResDetail(String resDetail) {
		ResDetail = resDetail;
	}


	public String getIRM() {
		return IRM;
	}


	public void setIRM(String iRM) {
		IRM = iRM;
	}


	public String getQualified() {
		return Qualified;
	}


	public void setQualified(String qualified) {
		Qualified = qualified;
	}


	public String getQualDesc() {
		return QualDesc;
	}


	public void setQualDesc(String qualDesc) {
		QualDesc = qualDesc;
	}


	public String getRecordInd() {
		return RecordInd;
	}


	public void setRecordInd(String recordInd) {
		RecordInd = recordInd;
	}


	public int getPos() {
		return Pos;
	}


	public void setPos(int pos) {
		Pos = pos;
	}


	public int getSeed() {
		return Seed;
	}


	public void setSeed(int seed) {
		Seed = seed;
	}


	public String getPrevGamesScores() {
		return PrevGamesScores;
	}


	public void setPrevGamesScores(String prevGamesScores) {
		PrevGamesScores = prevGamesScores;
	}


	public String getPrevMatchScore() {
		return PrevMatchScore;
	}


	public void setPrevMatchScore(String prevMatchScore) {
		PrevMatchScore = prevMatchScore;
	}


	public int getDrawPos() {
		return DrawPos;
	}


	public void setDrawPos(int drawPos) {
		DrawPos = drawPos;
	}


	/**
	 * Returns the live list rather than a copy, so adding to or clearing the result changes this
	 * competitor.
	 */
	public Collection<URMember> getMembers() {
		return Members;
	}


	/**
	 * Stores the given reference as is; passing null makes getMembers return null, undoing the
	 * empty-list default.
	 */
	public void setMembers(Collection<URMember> members) {
		Members = members;
	}


	public Collection<URTeamOfficial> getTeamOfficials() {
		return TeamOfficials;
	}


	public void setTeamOfficials(Collection<URTeamOfficial> teamOfficials) {
		TeamOfficials = teamOfficials;
	}


	public Collection<URSplit> getSplits() {
		return Splits;
	}


	public void setSplits(Collection<URSplit> splits) {
		Splits = splits;
	}


	public String getTypeRes() {
		return TypeRes;
	}


	public void setTypeRes(String typesRes) {
		TypeRes = typesRes;
	}


	public String getDate() {
		return Date;
	}


	public void setDate(String date) {
		Date = date;
	}


	public String getMedal() {
		return Medal;
	}


	public void setMedal(String medal) {
		Medal = medal;
	}


	public MBEMedalDesc getMedalDesc() {
		return MedalDesc;
	}


	public void setMedalDesc(MBEMedalDesc medalDesc) {
		MedalDesc = medalDesc;
	}


	public int getOrder() {
		return Order;
	}


	public void setOrder(int order) {
		Order = order;
	}


	public String getUnit() {
		return Unit;
	}


	public void setUnit(String unit) {
		Unit = unit;
	}


}
