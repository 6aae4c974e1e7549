/*
 * Links a start order and a sort order, both public strings that can also be assigned directly, to
 * a competitor that the constructor creates empty. The setter replaces the competitor reference
 * without copying it.
 */
package org.belrerio.set.extension.event;

public class Start {
	public String startOrder;
	
	public String sortOrder;

	private Competitor competitor;

	public Start() {
		this.startOrder = "";
		this.sortOrder = "";
		this.competitor = new Competitor();
	}
	
	public String getStartOrder() {
		return startOrder;
	}
	public void setStartOrder(String startOrder) {
		this.startOrder = startOrder;
	}
	public String getSortOrder() {
		return sortOrder;
	}
	public void setSortOrder(String sortOrder) {
		this.sortOrder = sortOrder;
	}
	
	public Competitor getCompetitor() {
		return this.competitor;
	}
	public void setCompetitor(Competitor competitor) {
		this.competitor = competitor;
	}

}
