/*
 * Holds one ranked result: rank, an equal-rank flag, an iRM string, a sort order and its
 * Competitor. All of these are initialised, so none starts null.
 */
package org.belrerio.set.extension.result.competition.element;

public class Result2
{
	   
	private     String rank = "";
	/**
	 * addResults sets this to "Y" for adjacent tied ranks; when it is left empty, writeResults
	 * omits the RankEqual attribute.
	 */
	private     String rankEqual = "";
	private     String iRM = "";
	private     String sortOrder = "";
	private		Competitor competitor = new Competitor();
	
	public String getRank() 
	{
		return rank;
	}
	public void setRank(String rank) 
	{
		this.rank = rank;
	}
	public String getRankEqual() 
	{
		return rankEqual;
	}
	public void setRankEqual(String rankEqual) 
	{
		this.rankEqual = rankEqual;
	}
	public String getIRM() 
	{
		return iRM;
	}
	public void setIRM(String iRM) 
	{
		this.iRM = iRM;
	}
	public String getSortOrder()
	{
		return sortOrder;
	}
	public void setSortOrder( String sortOrder )
	{
		this.sortOrder = sortOrder;
	}
	public Competitor getCompetitor() 
	{
		return competitor;
	}
	public void setCompetitor(Competitor competitor) 
	{
		this.competitor = competitor;
	}


}
