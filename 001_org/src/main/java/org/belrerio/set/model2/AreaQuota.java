/*
 * Holds the accreditation limits of one area account. It keeps how many athletes, coaches,
 * referees, officials and press the area may accredit, plus separate counts of categories or press
 * types for four of those roles. It also keeps per-role HashMap<Integer, String> tables and a
 * NamedItem list for press types. Each field is read and written directly through its accessor
 * with no range or consistency check, so the counts and the sizes of the tables are not kept in
 * step. Counts start at 0, while the three maps and the list stay null until a setter supplies
 * them, so readers must allow for null. The forwarding methods at the end let callers use other
 * names.
 */
package org.belrerio.set.model2;

import java.util.ArrayList;
import java.util.HashMap;

public class AreaQuota {
	
	private int versionNumber;
	
	/**
	 * Null after the no-argument constructor; getArea, getAccount, setArea and setAccount all
	 * reach this one field.
	 */
	private Account area = null;
	
	private int number = 0;
	
	private int athletesAllowed = 0; // number of athletes the area can accredit
	
	private int coachesAllowed = 0; // number of coaches the area can accredit
	/**
	 * Counted apart from coachesAllowed. Nothing in this class ties it to coachesAllowed or to the
	 * size of coachCatAreas, and no setter rejects negative values.
	 */
	private int coachCatsAllowed = 0;
	
	private int refereesAllowed = 0; // number of referees the area can accredit
	private int refereeCatsAllowed = 0;
	
	private int officialsAllowed = 0; // number of officials the area can accredit
	private int officialCatsAllowed = 0;
	
	private int pressAllowed = 0; // number of press the area can accredit
	private int pressTypesAllowed = 0;
    
    /**
     * Stays null until setOfficialCatAreas runs. The setter keeps the caller's map reference
     * rather than a copy, so later edits to that map show up here.
     */
    private HashMap<Integer, String> officialCatAreas = null;
    
    private HashMap<Integer, String> coachCatAreas = null;
    
    private HashMap<Integer, String> refereeCatAreas = null;
    
    /**
     * Null until setPressTypeAreas stores the caller's list reference. The getter hands back that
     * same list, so edits made through it change this object.
     */
    private ArrayList<NamedItem> pressTypeAreas = null;
    
    public AreaQuota()
    {
    }
    
    /**
     * Only area is set here: every count stays 0, every map and the list stay null, and a null
     * account is stored as given.
     */
    public AreaQuota(Account acc)
    {
        this.area = acc;
    }
    
    public int getNumber() {
        return number;
    }
    
    public void setNumber(int nr) {
        this.number = nr;
    }
    
    public Account getArea() {
        return area;
    }
    
    public void setArea(Account area) {
        this.area = area;
    }
    
    public int getVersionNumber() {
        return versionNumber;
    }

    public void setVersionNumber(int vernr) {
        this.versionNumber = vernr;
    }

    public int getAthletesAllowed() {
        return athletesAllowed;
    }

    public void setAthletesAllowed(int athletesallowed) {
        this.athletesAllowed = athletesallowed;
    }

    public int getCoachesAllowed() {
        return coachesAllowed;
    }

    public void setCoachesAllowed(int coahesallowed) {
        this.coachesAllowed = coahesallowed;
    }

    public int getRefereesAllowed() {
        return refereesAllowed;
    }

    public void setRefereesAllowed(int refereesallowed) {
        this.refereesAllowed = refereesallowed;
    }

    public int getOfficialsAllowed() {
        return officialsAllowed;
    }

    public void setOfficialsAllowed(int officialsallowed) {
        this.officialsAllowed = officialsallowed;
    }

    public int getOfficialCatsAllowed() {
        return officialCatsAllowed;
    }

    public void setOfficialCatsAllowed(int offcatsallowed) {
        this.officialCatsAllowed = offcatsallowed;
    }
    
    public HashMap<Integer, String> getOfficialCatAreas() {
        return officialCatAreas;
    }
    
    public void setOfficialCatAreas(HashMap<Integer, String> officialCatAreas) {
        this.officialCatAreas = officialCatAreas;
    }

    public int getPressAllowed() {
        return pressAllowed;
    }

    public void setPressAllowed(int pressallowed) {
        this.pressAllowed = pressallowed;
    }
    
    public HashMap<Integer, String> getCoachCatAreas() {
        return coachCatAreas;
    }
    
    public void setCoachCatAreas(HashMap<Integer, String> coachCatAreas) {
        this.coachCatAreas = coachCatAreas;
    }
    
    public HashMap<Integer, String> getRefereeCatAreas() {
        return refereeCatAreas;
    }
    
    public void setRefereeCatAreas(HashMap<Integer, String> refereeCatAreas) {
        this.refereeCatAreas = refereeCatAreas;
    }

    public int getPressTypesAllowed() {
        return pressTypesAllowed;
    }

    public void setPressTypesAllowed(int presstypesallowed) {
        this.pressTypesAllowed = presstypesallowed;
    }
    
    public int getCoachCatsAllowed() {
        return coachCatsAllowed;
    }

    public void setCoachCatsAllowed(int coachcatsallowed) {
        this.coachCatsAllowed = coachcatsallowed;
    }
    
    public int getRefereeCatsAllowed() {
        return refereeCatsAllowed;
    }

    public void setRefereeCatsAllowed(int refereecatsallowed) {
        this.refereeCatsAllowed = refereecatsallowed;
    }
    
    public ArrayList<NamedItem> getPressTypeAreas() {
        return pressTypeAreas;
    }
    
    public void setPressTypeAreas(ArrayList<NamedItem> pressTypeAreas) {
        this.pressTypeAreas = pressTypeAreas;
    }

    // ---- call forms of the callers
    public void setClubNumber(int vernr) { setVersionNumber(vernr); }
    /**
     * getAccount and setAccount forward to getArea and setArea, so both pairs of names share the
     * area field.
     */
    public Account getAccount() { return getArea(); }
    public void setAccount(Account area) { setArea(area); }
}
