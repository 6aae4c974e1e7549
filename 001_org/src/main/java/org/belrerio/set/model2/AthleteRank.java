/*
 * Holds an athlete's rank within a category as a category id, an athlete id and a rank, with
 * optional category and athlete names for display. Both names stay null unless the five-argument
 * constructor sets them. The athlete name has no setter, so that constructor is the only way to
 * fill it.
 */
package org.belrerio.set.model2;

public class AthleteRank {
	
private int catId=0, athId=0;
private String categoryName, athName;
private int rank=0;

public AthleteRank() {
	
}

public AthleteRank(int catid, int athid, int rank) {
	this.catId=catid;
	this.athId=athid;
	this.rank=rank;
}

public AthleteRank(int catid, int athid, int rank, String katbez, String athName) {
	this.categoryName=katbez;
	this.catId=catid;
	this.athId=athid;
	this.rank=rank;
	this.athName=athName;
}
public int getCatId() {
	return catId;
}
public void setCatId(int catid) {
	this.catId = catid;
}
public int getAthId() {
	return athId;
}
public void setAthId(int athid) {
	this.athId = athid;
}
public int getRank() {
	return rank;
}
public void setRank(int rank) {
	this.rank = rank;
}

public String getCategoryName() {
	return categoryName;
}
public void setCategoryName(String katbez) {
	this.categoryName = katbez;
}
public String getAthName() {
	return athName;
}

}
