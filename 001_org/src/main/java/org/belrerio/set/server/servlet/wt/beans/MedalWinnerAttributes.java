/*
 * Holds a medal winner's place and medal type text; MedalWinners.load fills both.
 */
package org.belrerio.set.server.servlet.wt.beans;

public class MedalWinnerAttributes {

	/**
	 * Boxed and null until set, and getPostion unboxes it, so setPostion must come first.
	 */
	private Integer postion;
	private String medalType="";
	public int getPostion() {
		return postion;
	}
	public void setPostion(int postion) {
		this.postion = postion;
	}
	public String getMedalType() {
		return medalType;
	}
	public void setMedalType(String medalType) {
		this.medalType = medalType;
	}
	
	
}
