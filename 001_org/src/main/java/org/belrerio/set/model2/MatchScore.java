/*
 * Holds one match score, keyed either by two numbers or by a category name and a team. The
 * constructor used decides the form. The number form leaves type at 1 and the names null, while
 * the name form sets type to 2 and leaves both numbers at 0. Besides result, each score carries a
 * separate realResult, a draw mode and a draw sub-mode that may be null.
 */
package org.belrerio.set.model2;

public class MatchScore  {
	private int number, opponentNumber, result, realResult, drawMode;
	/**
	 * A value of 1 marks the number-keyed form and 2 the name-keyed form, as the constructors set
	 * it. setType changes this value without touching any other field.
	 */
	private int type=1;
	private String team, categoryName;
	/**
	 * This field is boxed, so it may be null. getDrawSubMode then returns null, and unboxing that
	 * into an int would throw NullPointerException.
	 */
	private Integer drawSubMode;
	
	public MatchScore() {
		
	}
	
	public MatchScore(int knr, int nnr, int erg, int ergreal, int drawmode, Integer drawsubmode) {
		this.number=knr;
		this.opponentNumber=nnr;
		this.result=erg;
		this.realResult=ergreal;
		this.drawMode=drawmode;
		this.drawSubMode=drawsubmode;
	}
	
	public MatchScore(String katbez, String mannschaft, int erg, int ergreal, int drawmode, Integer drawsubmode) {
		this.categoryName=katbez;
		this.team=mannschaft;
		this.result=erg;
		this.realResult=ergreal;
		this.drawMode=drawmode;
		this.drawSubMode=drawsubmode;
		this.type=2;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int knr) {
		this.number = knr;
	}

	public int getOpponentNumber() {
		return opponentNumber;
	}

	public void setOpponentNumber(int nnr) {
		this.opponentNumber = nnr;
	}

	public int getResult() {
		return result;
	}

	public void setResult(int erg) {
		this.result = erg;
	}

	public int getRealResult() {
		return realResult;
	}

	public void setRealResult(int ergreal) {
		this.realResult = ergreal;
	}

	public int getDrawMode() {
		return drawMode;
	}

	public void setDrawMode(int drawmode) {
		this.drawMode = drawmode;
	}

	public Integer getDrawSubMode() {
		return drawSubMode;
	}

	public void setDrawSubMode(Integer drawsubmode) {
		this.drawSubMode = drawsubmode;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getTeam() {
		return team;
	}

	public void setTeam(String mannschaft) {
		this.team = mannschaft;
	}

	
	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String katbez) {
		this.categoryName = katbez;
	}
}
