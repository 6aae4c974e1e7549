package org.belrerio.set.model2;

import org.belrerio.set.scoring.Navigable;

/**
 * Category header data. The Navigable steps are empty because there is nothing to navigate.
 */
public class CategoryInfo implements Navigable
{
	private int categoryNumber = 0;
	private String categoryName = "";
	
	//-------------------
	
	private int ageFrom = 0;
	/**
	 * Nothing here checks that ageTo is at least ageFrom, so callers must keep the range valid
	 * themselves.
	 */
	private int ageTo = 0;
	private String gender = "";
	
	private String team = "";
	
	private int sportType = 0;
	
	private boolean tempCategory = false;
	
	private String externalId = "";
	
	private boolean sideBySide = false;
	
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

    /**
     * Null becomes "" so team can be compared without a null check.
     */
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
    
}
