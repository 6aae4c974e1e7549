/*
 * Holds one competitor's line in a standings table: two partial scores, a total, names, a club, a
 * place, a rank used to break ties and a row index in a table. Standings compare by total score
 * first and then by rank, so Collections.sort on a list of them puts the lowest total first. The
 * rank starts at 1000 and tableIndex at -1 until they are set.
 */
package org.belrerio.set.model2;

public class Standing implements Comparable {
	private float scorer1=0, scorer2=0,totalScore=0;
	private String other1="",other2="",firstName="",lastName="",club="";
	private int place=0,rank=1000,tableIndex=-1;
	
	public float getScorer1() {
		return scorer1;
	}
	public void setScorer1(float scorer1) {
		this.scorer1 = scorer1;
	}
	public float getScorer2() {
		return scorer2;
	}
	public void setScorer2(float scorer2) {
		this.scorer2 = scorer2;
	}
	public float getTotalScore() {
		return totalScore;
	}
	public void setTotalScore(float totalscore) {
		this.totalScore = totalscore;
	}
	public String getOther1() {
		return other1;
	}
	public void setOther1(String sother1) {
		this.other1 = sother1;
	}
	public String getOther2() {
		return other2;
	}
	public void setOther2(String sother2) {
		this.other2 = sother2;
	}
	public String getFirstName() {
		return firstName;
	}
	public void setFirstName(String vorname) {
		this.firstName = vorname;
	}
	public String getLastName() {
		return lastName;
	}
	public void setLastName(String nachname) {
		this.lastName = nachname;
	}
	public String getClub() {
		return club;
	}
	public void setClub(String verein) {
		this.club = verein;
	}
	
	public int getPlace() {
		return place;
	}
	public void setPlace(int place) {
		this.place = place;
	}
	public int getRank() {
		return rank;
	}
	public void setRank(int rank) {
		this.rank = rank;
	}
	
	public int getTableIndex() {
		return tableIndex;
	}
	public void setTableIndex(int tableindex) {
		this.tableIndex = tableindex;
	}
	/**
	 * Sorts in ascending order by total. On equal totals the arguments are swapped, so a smaller
	 * rank compares as greater. For example, equal totals of 10 with ranks 1 and 3 give
	 * Float.compare(3, 1) = 1, which places the rank-1 standing after the rank-3 one in an
	 * ascending sort.
	 */
	public int compareStandings(Standing o) {
		if ((this.getTotalScore()==o.getTotalScore())&&(this.getRank()==o.getRank())) return 0;
		int comp = Float.compare(this.getTotalScore(),o.getTotalScore());
		if (comp==0) comp = Float.compare(o.getRank(),this.getRank());
		return comp;
	}
	public void printStanding() {
		System.out.println(firstName+" "+lastName+": "+this.getScorer1()+ " | "+this.getScorer2()+ " | "+this.getTotalScore()+ " | "+this.getRank());
	}
	/**
	 * Casts o to Standing, so comparing with any other type throws ClassCastException.
	 */
	public int compareTo(Object o) {
        return compareStandings((Standing)o);
    }
	

	// ---- call forms of the callers
	public float getScore() { return getTotalScore(); }
	/**
	 * The tie score is the rank field, and getRow returns tableIndex.
	 */
	public int getTieScore() { return getRank(); }
	public int getRow() { return getTableIndex(); }
	public void printInfo() { printStanding(); }
}
