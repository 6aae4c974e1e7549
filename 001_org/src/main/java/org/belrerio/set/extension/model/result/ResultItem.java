/*
 * Holds one result value with its type, IRM, sort order and rank, all as strings that start empty.
 * The last three fields are declared below their accessors; field initialisers still run at
 * construction whatever their position.
 */
package org.belrerio.set.extension.model.result;

public class ResultItem {
	
	private String resultType = "";
	private String result = "";
	
	public String getResultType() {
		return resultType;
	}
	public void setResultType(String resultType) {
		this.resultType = resultType;
	}
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public String getIRM() {
		return iRM;
	}
	public void setIRM(String iRM) {
		this.iRM = iRM;
	}
	public String getSortOrder() {
		return sortOrder;
	}
	public void setSortOrder(String sortOrder) {
		this.sortOrder = sortOrder;
	}
	public String getRank() {
		return rank;
	}
	public void setRank(String rank) {
		this.rank = rank;
	}
	/**
	 * These empty-string defaults keep the getters above from returning null on a new instance.
	 */
	private String iRM = "";
	private String sortOrder = "";
	private String rank = "";

}
