package org.belrerio.set.model2;

/**
 * Registration row with club, nation and regional-association data kept as both names and ids.
 */
public class RegistrationEntry {
	private String name="";
	private int number=0;
	private int pool=0;
	//Liste/Pools	
	private int position=-1;
	private String clubName="";
	private int clubId=0;
	private String natName="";
	private String natNameShort="";
	/**
	 * Name, short name and id come from separate setters and are not checked against each other.
	 */
	private int natId=0;
	private String lvName="";
	private String lvNameShort="";
	private int lvId=0;
	private String others="";
	private int catId=0;
	/**
	 * The match id is a string, unlike the int ids, and defaults to empty.
	 */
	private String matchId="";
  
	/**
	 * @return Returns the name.
	 */
	public String getName() {
		return name;
	}
	/**
	 * @param name The name to set.
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * @return Returns the nnr.
	 */
	public int getNumber() {
		return number;
	}
	/**
	 * @param nnr The nnr to set.
	 */
	public void setNumber(int nnr) {
		this.number = nnr;
	}
	/**
	 * @return Returns the pool.
	 */
	public int getPool() {
		return pool;
	}
	/**
	 * @param pool The pool to set.
	 */
	public void setPool(int pool) {
		this.pool = pool;
	}
	/**
	 * @return Returns the position.
	 */
	public int getPosition() {
		return position;
	}
	/**
	 * @param position The position to set.
	 */
	public void setPosition(int position) {
		this.position = position;
	}
	/**
	 * @return Returns the clubName.
	 */
	public String getClubName() {
		return clubName;
	}
	/**
	 * @param clubname The clubName to set.
	 */
	public void setClubName(String clubname) {
		this.clubName = clubname;
	}
	/**
	 * @return Returns the clubId.
	 */
	public int getClubId() {
		return clubId;
	}
	/**
	 * @param clubid The clubId to set.
	 */
	public void setClubId(int clubid) {
		this.clubId = clubid;
	}
	/**
	 * @return the natName
	 */
	public String getNatName() {
		return natName;
	}
	/**
	 * @param natname the natName to set
	 */
	public void setNatName(String natname) {
		this.natName = natname;
	}
	/**
	 * @return the natNameShort
	 */
	public String getNatNameShort() {
		return natNameShort;
	}
	/**
	 * @param natnamekurz the natNameShort to set
	 */
	public void setNatNameShort(String natnamekurz) {
		this.natNameShort = natnamekurz;
	}
	/**
	 * @return Returns the natId.
	 */
	public int getNatId() {
		return natId;
	}
	/**
	 * @param natid The natId to set.
	 */
	public void setNatId(int natid) {
		this.natId = natid;
	}
	/**
	 * @return the lvName
	 */
	public String getLvName() {
		return lvName;
	}
	/**
	 * @param lvname the lvName to set
	 */
	public void setLvName(String lvname) {
		this.lvName = lvname;
	}
	/**
	 * @return the lvNameShort
	 */
	public String getLvNameShort() {
		return lvNameShort;
	}
	/**
	 * @param lvnamekurz the lvNameShort to set
	 */
	public void setLvNameShort(String lvnamekurz) {
		this.lvNameShort = lvnamekurz;
	}
	/**
	 * @return Returns the lvId.
	 */
	public int getLvId() {
		return lvId;
	}
	/**
	 * @param lvid The lvId to set.
	 */
	public void setLvId(int lvid) {
		this.lvId = lvid;
	}
	/**
	 * @return the others
	 */
	public String getOthers() {
		return others;
	}
	/**
	 * @param sothers the others to set
	 */
	public void setOthers(String sothers) {
		this.others = sothers;
	}
	/**
	 * @return Returns the catId.
	 */
	public int getCatId() {
		return catId;
	}
	/**
	 * @param catid The catId to set.
	 */
	public void setCatId(int catid) {
		this.catId = catid;
	}
	/**
	 * @return Returns the matchId.
	 */
	public String getMatchId() {
		return matchId;
	}
	/**
	 * @param matchid The matchId to set.
	 */
	public void setMatchId(String matchid) {
		this.matchId = matchid;
	}
}
