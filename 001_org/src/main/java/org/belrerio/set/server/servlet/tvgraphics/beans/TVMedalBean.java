package org.belrerio.set.server.servlet.tvgraphics.beans;

/**
 * One competitor's line in a standings or medal list, with its rank, points and W/L/T counts kept
 * as strings.
 */
public class TVMedalBean  implements Comparable<TVMedalBean> {

	private String Rank = "";
	private String Points = "";
	private String WLT = "0";
	private String W = "0";
	private String L = "0";
	private String T = "0";
	private String PF = "0";
	private String PA = "0";
	private String DSQ = "0";
	private String QualificationMark = "";
	private TVCompetitorBean Competitor = new TVCompetitorBean();
	
	/**
	 * @return the rank
	 */
	public String getRank() {
		return Rank;
	}
	/**
	 * @param rank the rank to set
	 */
	public void setRank(String rank) {
		Rank = rank;
	}
	/**
	 * @return the points
	 */
	public String getPoints() {
		return Points;
	}
	/**
	 * @param points the points to set
	 */
	public void setPoints(String points) {
		Points = points;
	}
	/**
	 * @return the competitor
	 */
	public TVCompetitorBean getCompetitor() {
		return Competitor;
	}
	/**
	 * @param competitor the competitor to set
	 */
	public void setCompetitor(TVCompetitorBean competitor) {
		Competitor = competitor;
	}
	/**
	 * @return the wLT
	 */
	public String getWLT() {
		return WLT;
	}
	/**
	 * @param wLT the wLT to set
	 */
	public void setWLT(String wLT) {
		WLT = wLT;
	}
	/**
	 * @return the wins
	 */
	public String getW() {
		return W;
	}
	/**
	 * @param w the wins to set
	 */
	public void setW(String w) {
		W = w;
	}
	/**
	 * @return the losses
	 */
	public String getL() {
		return L;
	}
	/**
	 * @param l the losses to set
	 */
	public void setL(String l) {
		L = l;
	}
	/**
	 * @return the ties
	 */
	public String getT() {
		return T;
	}
	/**
	 * @param t the ties to set
	 */
	public void setT(String t) {
		T = t;
	}
	/**
	 * @return the pF
	 */
	public String getPF() {
		return PF;
	}
	/**
	 * @param pF the pF to set
	 */
	public void setPF(String pF) {
		PF = pF;
	}
	/**
	 * @return the pA
	 */
	public String getPA() {
		return PA;
	}
	/**
	 * @param pA the pA to set
	 */
	public void setPA(String pA) {
		PA = pA;
	}
	/**
	 * @return the dSQ
	 */
	public String getDSQ() {
		return DSQ;
	}
	/**
	 * @param dSQ the dSQ to set
	 */
	public void setDSQ(String dSQ) {
		DSQ = dSQ;
	}
	/**
	 * @return the qualificationMark
	 */
	public String getQualificationMark() {
		return QualificationMark;
	}
	/**
	 * @param qualificationMark the qualificationMark to set
	 */
	public void setQualificationMark(String qualificationMark) {
		QualificationMark = qualificationMark;
	}
	
	/**
	 * Orders medal entries only by DSQ, compared as strings, so "10" sorts before "9". Rank and
	 * Points play no part in the order.
	 */
	@Override
	public int compareTo(TVMedalBean o) {
		
		return this.getDSQ().compareTo(o.getDSQ());
	}
}
