/*
 * Holds an event's vernr, its bezeichnung label and two dates kept as plain text, with toString
 * showing the label.
 */
package org.belrerio.set.extension.dtm.beans;

public class Event {

    /**
     * Starts at 101 rather than 0 when no setter is called.
     */
    private int vernr = 101;
    private String bezeichnung = "";
    private String verdatum = "";
    private String bisdatum = "";

    /**
     * Returns bezeichnung, so lists show the label; it is "" until set.
     */
    public String toString() {
        return this.getBezeichnung();
    }

    public int getVernr() {
        return this.vernr;
    }

    public void setVernr(int vernr) {
        this.vernr = vernr;
    }

    public String getBezeichnung() {
        return this.bezeichnung;
    }

    public void setBezeichnung(String bezeichnung) {
        this.bezeichnung = bezeichnung;
    }

    public String getVerdatum() {
        return this.verdatum;
    }

    public void setVerdatum(String verdatum) {
        this.verdatum = verdatum;
    }

    public String getBisdatum() {
        return this.bisdatum;
    }

    public void setBisdatum(String bisdatum) {
        this.bisdatum = bisdatum;
    }

}
