package org.belrerio.set.model2;

import org.belrerio.set.scoring.Navigable;

/**
 * Holds one category's settings: number, name, age bounds, gender, team text, sport type and
 * external id. It also keeps temporary and side-by-side flags, plus status and enabled values. It
 * implements Navigable and two Category interfaces, and the forwarding methods at the end expose
 * the same fields under other names. Several names reach one field, so a change made through one
 * name is seen through all of them. Gender and team never hold null, because their setters, and
 * the aliases that forward to them, store the empty string instead.
 */
public class CategoryInfo implements Navigable, org.belrerio.set.model.Category, org.belrerio.set.core.Category
{
	private int categoryNumber = 0;
	private String categoryName = "";
	
	//-------------------
	
	private int ageFrom = 0;
	/**
	 * No check keeps ageFrom at or below ageTo; each bound is set on its own and both default to
	 * 0.
	 */
	private int ageTo = 0;
	private String gender = "";
	
	private String team = "";
	
	private int sportType = 0;
	
	private boolean tempCategory = false;
	
	/**
	 * Unlike gender and team, this field is stored as given by setExternalId, null included.
	 */
	private String externalId = "";
	
	private boolean sideBySide = false;

	private int status = 0;

	private boolean enabled = true;
	
	public CategoryInfo()
	{
	}
	
	public int getAgeFrom() {
        return this.ageFrom;
    }
    
    public void setAgeFrom(int alterVon) {
        this.ageFrom = alterVon;
    }
    
    public String getGender() {
        return gender;
    }
    
    public void setGender(String geschlecht) {
    	
    	// prevent null values
    	
    	if (geschlecht != null)
    	               this.gender = geschlecht;
    	         else  this.gender = "";
    }
	
    public String getCategoryName() {
        return categoryName;
    }
    
    public void setCategoryName(String katbez) {
        this.categoryName = katbez;
    }
    
    public int getCategoryNumber() {
        return categoryNumber;
    }
    
    public void setCategoryNumber(int knr) {
        this.categoryNumber = knr;
    }
    
    /**
     * Empty body, like stepForward and jumpToEnd, so navigating through Navigable leaves this
     * object unchanged.
     */
    @Override
    public void stepBack()
    {
    }
    
    @Override
    public void stepForward()
    {
    }
    
    @Override
    public void jumpToEnd()
    {
    }
    
    public int getAgeTo()
    {
    	return this.ageTo;
    }
    
    public void setAgeTo(int alternichtmehr)
    {
    	this.ageTo = alternichtmehr;
    }

    /**
     * Written by setSportType and by its alias setSport.
     */
    public int getSportType()
    {
    	return this.sportType;
    }
    
    public void setSportType(int sportart)
    {
    	this.sportType = sportart;
    }

    public String getTeam()
    {
    	return this.team;
    }

    public void setTeam(String team) {
    	
    	// prevent null values
    	
    	if (team != null)
    	{
    		   this.team = team;
    	}
    	else
    	{
    		this.team = "";
    	}
    }
    
    public boolean isTempCategory()
    {
    	return this.tempCategory;
    }
    
    public void setTempCategory(boolean istempcat)
    {
    	this.tempCategory = istempcat;
    }

	public String getExternalId()
	{
		return externalId;
	}
	
	public void setExternalId(String extid)
	{
		externalId = extid;
	}
	
	public boolean isSideBySide()
	{
		return sideBySide;
	}
	
	public void setSideBySide(boolean issidebyside)
	{
		sideBySide = issidebyside;
	}
    

	// ---- call forms used by the callers for the members above
	public String getName() { return getCategoryName(); }
	public void setName(String name) { setCategoryName(name); }
	public String getDescription() { return getCategoryName(); }
	/**
	 * getName, getDescription and setName share categoryName, while getId, getNumber,
	 * getCategoryId, getSettingsId and getDrawMode all return categoryNumber.
	 */
	public int getId() { return getCategoryNumber(); }
	public int getNumber() { return getCategoryNumber(); }
	public int getCategoryId() { return getCategoryNumber(); }
	public void setCategoryId(int knr) { setCategoryNumber(knr); }
	public void setKnr(int knr) { setCategoryNumber(knr); }
	/**
	 * getType, getTeamFlag, getCategoryType, getMode and getResultType all read the same team
	 * text.
	 */
	public String getType() { return getTeam(); }
	public void setType(String team) { setTeam(team); }
	public String getTeamFlag() { return getTeam(); }
	public String getCategoryType() { return getTeam(); }
	public String getSex() { return getGender(); }
	public void setSex(String sex) { setGender(sex); }
	public int getMinAge() { return getAgeFrom(); }
	public void setMinAge(int age) { setAgeFrom(age); }
	public int getMaxAge() { return getAgeTo(); }
	public void setMaxAge(int age) { setAgeTo(age); }
	public void setSport(int sport) { setSportType(sport); }
	public void setExtId(String extid) { setExternalId(extid); }
	public int getSettingsId() { return getCategoryNumber(); }
	/** The age range and gender under the names the match-request import uses for a new category. */
	public int getMaxAthletes() { return getAgeTo(); }
	public void setMaxAthletes(int alternichtmehr) { setAgeTo(alternichtmehr); }
	public int getSortMode() { return getAgeFrom(); }
	public void setSortMode(int altervon) { setAgeFrom(altervon); }
	public void setComment(String geschlecht) { setGender(geschlecht); }
	/** The team flag ("t" for team categories). */
	public String getMode() { return getTeam(); }
	public String getResultType() { return getTeam(); }
	/** The category number (knr). */
	public int getDrawMode() { return getCategoryNumber(); }
	public void setStatus(int status) { this.status = status; }
	public void setEnabled(boolean enabled) { this.enabled = enabled; }
}
