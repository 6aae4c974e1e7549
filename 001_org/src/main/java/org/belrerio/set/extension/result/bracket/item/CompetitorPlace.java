package org.belrerio.set.extension.result.bracket.item;

/**
 * One competitor's place in a match. All result fields are strings that default to empty.
 */
public class CompetitorPlace  {
	private String position = "";
	private String code = "";
	private String winLossTie = "";
	private String result = "";
	private String iRM = "";
	private String strikeOut = "";
	/**
	 * Created eagerly so the previous-unit fields can be set without a null check.
	 */
	private PreviousUnit previousUnit = new PreviousUnit();
	/**
	 * Created eagerly. Replacing it with setCompetitor drops any composition already built on the
	 * old object.
	 */
	private CompetitorEntry competitor  = new CompetitorEntry();
	/**
	 * @return the position
	 */
	public String getPosition() {
		return position;
	}
	/**
	 * @param position the position to set
	 */
	public void setPosition(String position) {
		this.position = position;
	}
	/**
	 * @return the code
	 */
	public String getCode() {
		return code;
	}
	/**
	 * @param code the code to set
	 */
	public void setCode(String code) {
		this.code = code;
	}
	/**
	 * @return the winLossTie
	 */
	public String getWinLossTie() {
		return winLossTie;
	}
	/**
	 * @param winLossTie the winLossTie to set
	 */
	public void setWinLossTie(String winLossTie) {
		this.winLossTie = winLossTie;
	}
	/**
	 * @return the result
	 */
	public String getResult() {
		return result;
	}
	/**
	 * @param result the result to set
	 */
	public void setResult(String result) {
		this.result = result;
	}
	/**
	 * @return the iRM
	 */
	public String getIRM() {
		return iRM;
	}
	/**
	 * @param iRM the iRM to set
	 */
	public void setIRM(String iRM) {
		this.iRM = iRM;
	}
	/**
	 * @return the strikeOut
	 */
	public String getStrikeOut() {
		return strikeOut;
	}
	/**
	 * @param strikeOut the strikeOut to set
	 */
	public void setStrikeOut(String strikeOut) {
		this.strikeOut = strikeOut;
	}
	/**
	 * @return the previousUnit
	 */
	public PreviousUnit getPreviousUnit() {
		return previousUnit;
	}
	/**
	 * @param previousUnit the previousUnit to set
	 */
	public void setPreviousUnit(PreviousUnit previousUnit) {
		this.previousUnit = previousUnit;
	}
	/**
	 * @return the competitor
	 */
	public CompetitorEntry getCompetitor() {
		return competitor;
	}
	/**
	 * @param competitor the competitor to set
	 */
	public void setCompetitor(CompetitorEntry competitor) {
		this.competitor = competitor;
	}

  
  
}
