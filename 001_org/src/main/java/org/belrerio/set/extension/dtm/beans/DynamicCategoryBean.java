/*
 * Holds one category's scheduling state as plain fields: identifiers such as vernr and knr, the
 * tatami, the katbez label, pool data, match counts, start times and delay as preformatted text,
 * and flags. lastFinishedCategory lets one bean point at another, so beans can form a chain. The
 * class itself holds no logic beyond getters and setters, and no field is checked or derived here.
 */
package org.belrerio.set.extension.dtm.beans;

public class DynamicCategoryBean {

    /**
     * Numbers default to 0 and strings to "", so a bean built with the no-arg constructor has no
     * null fields until a setter or the full constructor supplies one.
     */
    private int vernr = 0;
    private int knr = 0;
    private int tatami = 0;
    private String katbez = "";
    private int pool = 0;
    private int poolVon = 0;
    private int repechageOnOneList = 0;
    private int type = 0;
    private int matchesLeft = 0;
    private int totalMatches = 0;
    /**
     * Only reference field besides the strings; it is null unless set, so readers must check
     * before following it.
     */
    private DynamicCategoryBean lastFinishedCategory = null;
    private String scheduledStarttime = "";
    private String estimatedStarttime = "";
    private String delay = "";
    private boolean emptyBean = false;
    private String matchid = "";
    private String clientmessage = "";
    private boolean ismatchcallermatch = false;
    private int matchcallermatchid = 0;

    public DynamicCategoryBean() {
        super();
    }

    /**
     * Sets every field except ismatchcallermatch and matchcallermatchid, which keep their defaults
     * of false and 0 until their setters are called.
     */
    public DynamicCategoryBean(int vernr, int knr, int tatami, String katbez, int pool, int poolVon,
                               int repechageOnOneList, int type, int matchesLeft, int totalMatches,
                               DynamicCategoryBean lastFinishedCategory, String scheduledStarttime, String estimatedStarttime,
                               String delay, boolean emptyBean, String matchid, String clientmessage) {
        super();
        this.vernr = vernr;
        this.knr = knr;
        this.tatami = tatami;
        this.katbez = katbez;
        this.pool = pool;
        this.poolVon = poolVon;
        this.repechageOnOneList = repechageOnOneList;
        this.type = type;
        this.matchesLeft = matchesLeft;
        this.totalMatches = totalMatches;
        this.lastFinishedCategory = lastFinishedCategory;
        this.scheduledStarttime = scheduledStarttime;
        this.estimatedStarttime = estimatedStarttime;
        this.delay = delay;
        this.emptyBean = emptyBean;
        this.matchid = matchid;
        this.clientmessage = clientmessage;
    }

    /**
     * Returns katbez so lists and combo boxes show the label; a null katbez passed in makes this
     * return null.
     */
    public String toString() {
        return this.katbez;
    }

    public String getKatbez() {
        return katbez;
    }

    public void setKatbez(String katbez) {
        this.katbez = katbez;
    }

    public int getPool() {
        return pool;
    }

    public void setPool(int pool) {
        this.pool = pool;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getMatchesLeft() {
        return matchesLeft;
    }

    public void setMatchesLeft(int matchesLeft) {
        this.matchesLeft = matchesLeft;
    }

    public int getKnr() {
        return knr;
    }

    public void setKnr(int knr) {
        this.knr = knr;
    }

    public String getScheduledStarttime() {
        return scheduledStarttime;
    }

    public void setScheduledStarttime(String starttime) {
        this.scheduledStarttime = starttime;
    }

    public String getEstimatedStarttime() {
        return estimatedStarttime;
    }

    public void setEstimatedStarttime(String estimatedStarttime) {
        this.estimatedStarttime = estimatedStarttime;
    }

    public String getDelay() {
        return delay;
    }

    public void setDelay(String delay) {
        this.delay = delay;
    }

    public int getVernr() {
        return vernr;
    }

    public void setVernr(int vernr) {
        this.vernr = vernr;
    }

    public int getTatami() {
        return tatami;
    }

    public void setTatami(int tatami) {
        this.tatami = tatami;
    }

    public boolean isEmptyBean() {
        return emptyBean;
    }

    /**
     * Unboxes and calls the primitive overload; a null argument throws NullPointerException.
     */
    public void setEmptyBean(Boolean emtpyBean) {
        this.setEmptyBean(emtpyBean.booleanValue());
    }

    public int getPoolVon() {
        return poolVon;
    }

    public void setPoolVon(int poolVon) {
        this.poolVon = poolVon;
    }

    public int getRepechageOnOneList() {
        return repechageOnOneList;
    }

    public void setRepechageOnOneList(int repechageOnOneList) {
        this.repechageOnOneList = repechageOnOneList;
    }

    public DynamicCategoryBean getLastFinishedCategory() {
        return lastFinishedCategory;
    }

    public void setLastFinishedCategory(DynamicCategoryBean lastFinishedCategory) {
        this.lastFinishedCategory = lastFinishedCategory;
    }

    public void setEmptyBean(boolean emptyBean) {
        this.emptyBean = emptyBean;
    }

    public int getTotalMatches() {
        return totalMatches;
    }

    public void setTotalMatches(int totalMatches) {
        this.totalMatches = totalMatches;
    }

    public String getMatchid() {
        return matchid;
    }

    public void setMatchid(String matchid) {
        this.matchid = matchid;
    }

    public String getClientmessage() {
        return clientmessage;
    }

    public void setClientmessage(String clientmessage) {
        this.clientmessage = clientmessage;
    }

    /**
     * Getter name repeats the field name's own "is" prefix after the usual "is".
     */
    public boolean isIsmatchcallermatch() {
        return this.ismatchcallermatch;
    }

    public void setIsmatchcallermatch(boolean ismatchcallermatch) {
        this.ismatchcallermatch = ismatchcallermatch;
    }

    public int getMatchcallermatchid() {
        return matchcallermatchid;
    }

    public void setMatchcallermatchid(int matchcallermatchid) {
        this.matchcallermatchid = matchcallermatchid;
    }

}
