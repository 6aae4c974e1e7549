package org.belrerio.set.server.matchrequest;

/**
 * One bout of a team match in a {@link MatchRequest}: its number, category, the two athletes'
 * external ids and the winner.
 */
public class SubMatchRequest {
	/**
	 * Sort key of prepareSubMatches. A missing number reads as 0 and sorts first.
	 */
	private int Number;
	private String CategoryName;
	private String ExtIdA;
	private String ExtIdB;
	private String Winner;

	public int getNumber() {
		return Number;
	}

	public String getCategoryName() {
		return CategoryName;
	}

	public String getExtIdA() {
		return ExtIdA;
	}

	public String getExtIdB() {
		return ExtIdB;
	}

	public String getWinner() {
		return Winner;
	}
}
