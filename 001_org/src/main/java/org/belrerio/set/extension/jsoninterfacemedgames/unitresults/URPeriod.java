/*
 * Holds one period of a unit's score: a key, an order, a description, a duration, and home and
 * away values both for the period (ResHome, ResAway) and as totals (TotHome, TotAway). All scores
 * are kept as text, and nothing here adds period results into the totals, so callers set each one.
 */
package org.belrerio.set.extension.jsoninterfacemedgames.unitresults;

public class URPeriod {

	private String Key;
	private int Order;
	private URPeriodDesc PeriodDesc;
	private String Duration;
	private String ResHome;
	private String ResAway;
	private String TotHome;
	private String TotAway;
	
	public URPeriod() {
		super();
		this.Key = "";
		// Order starts at 1 rather than 0, so an unset period counts as the first; PeriodDesc
		// stays null until set.
		this.Order = 1;
		this.Duration = "";
		this.ResHome = "";
		this.ResAway = "";
		this.TotHome = "";
		this.TotAway = "";	
	}
	public String getKey() {
		return Key;
	}
	public void setKey(String key) {
		Key = key;
	}
	public int getOrder() {
		return Order;
	}
	public void setOrder(int order) {
		Order = order;
	}
	public URPeriodDesc getPeriodDesc() {
		return PeriodDesc;
	}
	public void setPeriodDesc(URPeriodDesc periodDesc) {
		PeriodDesc = periodDesc;
	}
	public String getDuration() {
		return Duration;
	}
	public void setDuration(String duration) {
		Duration = duration;
	}
	public String getResHome() {
		return ResHome;
	}
	public void setResHome(String resHome) {
		ResHome = resHome;
	}
	public String getResAway() {
		return ResAway;
	}
	public void setResAway(String resAway) {
		ResAway = resAway;
	}
	public String getTotHome() {
		return TotHome;
	}
	public void setTotHome(String totHome) {
		TotHome = totHome;
	}
	public String getTotAway() {
		return TotAway;
	}
	public void setTotAway(String totAway) {
		TotAway = totAway;
	}
	
	
	
}
