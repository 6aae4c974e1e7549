/*
 * Holds one unit of a day schedule as a plain mutable bean: identity and timing as strings, the
 * nested DSUnitDesc and DSEstText text objects, location data and a collection of URCompetitor
 * entries. No getter or setter checks or converts its value, so every format rule for keys, times
 * and results belongs to the code that fills the object. Unlike DSEstText and DSUnitDesc, these
 * fields carry no @SerializedName, so a Gson mapping with default naming uses the field names
 * exactly as written, capital letter included.
 */
package org.belrerio.set.extension.jsoninterfacemedgames.dayschedule;

import java.util.ArrayList;
import java.util.Collection;

import org.belrerio.set.extension.jsoninterfacemedgames.competition.LocationDesc;
import org.belrerio.set.extension.jsoninterfacemedgames.unitresults.URCompetitor;

public class DSUnit {
    
    /**
     * String fields start as empty strings, so an unset value reads as "" rather than null.
     */
    private String Key = "";
    private String Status = "";
    /**
     * Start and end times stay raw strings that nothing here parses or compares; the end field is
     * spelled EndDatetime, and its getter and setter follow that spelling.
     */
    private String StartDateTime = "";
    private String EndDatetime = "";
    private String Session = "";
    /**
     * UnitDesc, EstText and LocDesc have no initializer, so their getters return null until a
     * setter or a deserializer fills them.
     */
    private DSUnitDesc UnitDesc;
    private String Medal = "";
    /**
     * Following and Estimated both default to true, so a unit counts as following and estimated
     * unless something sets them otherwise.
     */
    private boolean Following = true;   
    private boolean Estimated = true;
    private DSEstText EstText;
    private String Venue = "";
    private String Loc = "";
    private String Type = "";
    private int Order = 0;
    private String UnitNum = "";
    private String PhKey = "";
    private String BracketCode = "";
    private LocationDesc LocDesc;
    private String Result = "";
    private String ResDetail = "";
    private String GameScores = "";
    /**
     * The field is package-private, so classes in this package can reach the collection directly;
     * it starts as an empty ArrayList.
     */
    Collection <URCompetitor> Competitors = new ArrayList();

    
    public String getKey() {
        return Key;
    }

    
    public void setKey(String key) {
        Key = key;
    }

    
    public String getStatus() {
        return Status;
    }

    
    public void setStatus(String status) {
        Status = status;
    }

    
    public String getStartDateTime() {
        return StartDateTime;
    }

    
    public void setStartDateTime(String startDateTime) {
        StartDateTime = startDateTime;
    }

    
    public String getEndDatetime() {
        return EndDatetime;
    }

    
    public void setEndDatetime(String endDatetime) {
        EndDatetime = endDatetime;
    }

    
    public String getSession() {
        return Session;
    }

    
    public void setSession(String session) {
        Session = session;
    }

    
    public DSUnitDesc getUnitDesc() {
        return UnitDesc;
    }

    
    public void setUnitDesc(DSUnitDesc unitDesc) {
        UnitDesc = unitDesc;
    }

    
    public String getMedal() {
        return Medal;
    }

    
    public void setMedal(String medal) {
        Medal = medal;
    }

    
    public boolean isFollowing() {
        return Following;
    }

    
    public void setFollowing(boolean following) {
        Following = following;
    }

    
    public boolean isEstimated() {
        return Estimated;
    }

    
    public void setEstimated(boolean estimated) {
        Estimated = estimated;
    }

    
    public DSEstText getEstText() {
        return EstText;
    }

    
    public void setEstText(DSEstText estText) {
        EstText = estText;
    }

    
    public String getVenue() {
        return Venue;
    }

    
    public void setVenue(String venue) {
        Venue = venue;
    }

    
    public String getLoc() {
        return Loc;
    }

    
    public void setLoc(String loc) {
        Loc = loc;
    }

    
    public String getType() {
        return Type;
    }

    
    public void setType(String type) {
        Type = type;
    }

    
    public int getOrder() {
        return Order;
    }

    
    public void setOrder(int order) {
        Order = order;
    }

    
    public String getUnitNum() {
        return UnitNum;
    }

    
    public void setUnitNum(String unitNum) {
        UnitNum = unitNum;
    }

    
    public String getPhKey() {
        return PhKey;
    }

    
    public void setPhKey(String phKey) {
        PhKey = phKey;
    }

    
    public String getBracketCode() {
        return BracketCode;
    }

    
    public void setBracketCode(String bracketCode) {
        BracketCode = bracketCode;
    }

    
    public LocationDesc getLocDesc() {
        return LocDesc;
    }

    
    public void setLocDesc(LocationDesc locDesc) {
        LocDesc = locDesc;
    }

    
    public String getResult() {
        return Result;
    }

    
    public void setResult(String result) {
        Result = result;
    }

    
    public String getResDetail() {
        return ResDetail;
    }

    
    public void setResDetail(String resDetail) {
        ResDetail = resDetail;
    }

    
    public String getGameScores() {
        return GameScores;
    }

    
    public void setGameScores(String gameScores) {
        GameScores = gameScores;
    }

    
    /**
     * Returns the stored collection itself, so adding to the result changes this unit's
     * competitors.
     */
    public Collection<URCompetitor> getCompetitors() {
        return Competitors;
    }

    
    /**
     * Keeps the given reference without copying it; passing null makes getCompetitors return null.
     */
    public void setCompetitors(Collection<URCompetitor> competitors) {
        Competitors = competitors;
    }
    
 
}
