/*
 * Holds one club's medal, win and weigh-in counts and orders clubs by a weighted total.
 * computeScore derives the total from the counts on each call, and compareTo sorts clubs so the
 * highest total comes first, breaking ties by gold, silver, bronze, wins, then weigh-ins. Several
 * getters and setters are aliases that read or write the same fields.
 */
package org.belrerio.set.extension.standings;

public class ClubScore implements Comparable {
	
	private String clubName = "";
	private int clubId = 0;
	private int weighinPassed = 0;
	private int wins = 0;
	private int gold = 0;
	private int silver = 0;
	private int bronze = 0;
	/**
	 * Also read and written through getRegionId and setRegionId.
	 */
	private int lvnr = 0;
	/**
	 * Only stored here; the comparison never reads or sets it.
	 */
	private int rank = 0;
	
	public ClubScore() {
		
	}
	
	public String getClubName() {
		return this.clubName;
	}
	
	public void setClubName(String clubname) {
		this.clubName = clubname;
	}
	
	public int getClubId() {
		return this.clubId;
	}
	
	public void setClubId(int clubid) {
		this.clubId = clubid;
	}
	
	public int getWeighinPassed() {
		return this.weighinPassed;
	}
	
	public void setWeighinPassed(int weighinpassed) {
		this.weighinPassed = weighinpassed;
	}	

	public int getWins() {
		return this.wins;
	}
	
	public void setWins(int winsValue) {
		this.wins =  winsValue;
	}
	
	public int getGold() {
		return this.gold;
	}
	
	public void setGold(int goldValue) {
		this.gold = goldValue;
	}

	public int getSilver() {
		return this.silver;
	}
	
	public void setSilver(int silverValue) {
		this.silver = silverValue;
	}
	
	public int getBronze() {
		return this.bronze;
	}
	
	public void setBronze(int bronzeValue) {
		this.bronze =  bronzeValue;
	}

	public int getLvnr() {
		return this.lvnr;
	}
	
	public void setLvnr(int lvnrValue) {
		this.lvnr =  lvnrValue;
	}

	public int getRank() {
		return this.rank;
	}
	
	public void setRank(int rankValue) {
		this.rank =  rankValue;
	}
	
	public String getName() {
		return getClubName();
	}

	public void setName(String name) {
		setClubName(name);
	}

	public int getRegionId() {
		return getLvnr();
	}

	public void setRegionId(int regionId) {
		setLvnr(regionId);
	}

	public int getWeighInPassed() {
		return getWeighinPassed();
	}

	public void setWeighInPassed(int weighinpassed) {
		setWeighinPassed(weighinpassed);
	}

	public int getTotal() {
		return computeScore();
	}

	public int computeScore() {
		
		int totalscore = 0;
		
		// Example: 1 gold, 2 silver, 0 bronze, 3 wins and 4 weigh-ins give 120 + 100 + 0 + 3 + 4 =
		// 227.
		totalscore = gold * 120 + silver * 50 + bronze * 20 + wins + weighinPassed;
		return totalscore;
	}
	
	public int compareRanking(ClubScore o) {						
		
		// Subtracting this from o gives descending order: a club with a higher total returns a
		// negative value and sorts earlier. The result is zero only when all six compared values
		// match.
		if(o.computeScore() == this.computeScore()) {
			if(o.getGold() == this.getGold()) {
				if(o.getSilver() == this.getSilver()) {
					if(o.getBronze() == this.getBronze()) {
						if(o.getWins() == this.getWins()) {
							return (o.getWeighinPassed() - this.getWeighinPassed());							
						} else
							return (o.getWins() - this.getWins());
					} else
						return (o.getBronze() - this.getBronze());
				} else
					return (o.getSilver() - this.getSilver());
			} else 
				return (o.getGold() - this.getGold());
		} else
			return (o.computeScore() - this.computeScore());					                      	    
	}

	@Override
	public int compareTo(Object o) {
		// An argument that is not a ClubScore throws ClassCastException.
		return this.compareRanking((ClubScore) o);
	}
}
