package org.belrerio.set.extension.odf.competition;

import org.jdom.Element;
import org.belrerio.set.extension.odf.competition.extendedinfo.ExtendedInfoList;

/**
 * Competition info with extended type/code/value entries, turned into a JDOM Competition element
 * by buildElement.
 */
public class CompetitionInfo {
    /**
     * The schema generation
     */
    private String generation = "";

    /**
     * The competition sport info
     */
    private String sport = "";

    /**
     * The codes
     */
    private String codes = "";

    /**
     * The extended informations list
     */
    private ExtendedInfoList extendedInfos = new ExtendedInfoList();

    /**
     * Default constructor
     */
    public CompetitionInfo() {

    }

    /**
     * Getter
     *
     * @return String
     */
    public String getGeneration() {
        return generation;
    }

    /**
     * Setter
     *
     * @param gen
     */
    public void setGeneration(String gen) {
        this.generation = gen;
    }

    /**
     * Getter
     *
     * @return String
     */
    public String getSport() {
        return sport;
    }

    /**
     * Setter
     *
     * @param sport
     */
    public void setSport(String sport) {
        this.sport = sport;
    }

    /**
     * Getter
     *
     * @return String
     */
    public String getCodes() {
        return codes;
    }

    /**
     * Setter
     *
     * @param codes
     */
    public void setCodes(String codes) {
        this.codes = codes;
    }

    /**
     * Getter
     *
     * @return ExtendedInfoList
     */
    public ExtendedInfoList getExtendedInfos() {
        return extendedInfos;
    }

    /**
     * Setter
     *
     * @param extendedInfos
     */
    public void setExtendedInfos(ExtendedInfoList extendedInfos) {
        this.extendedInfos = extendedInfos;
    }

    /**
     * Build the element
     *
     * @return Element
     */
    public Element buildElement() {
        // Root
        Element Competition = new Element("Competition");

        // My extended informations
        Element ExtendedInfos = new Element("ExtendedInfos");
        Competition.addContent(ExtendedInfos);

        // An empty ExtendedInfos element is attached even when there are no entries, so the output
        // always has it.
        if (getExtendedInfos().getExtendedInfos().size() > 0) {
            // Now for every extended information
            for (int i = 0; i < getExtendedInfos().getExtendedInfos().size(); i++) {
                Element ExtendedInfo = new Element("ExtendedInfo");
                // JDOM rejects null attribute values, so entries need non-null type, code and
                // value; the "" defaults satisfy this.
                ExtendedInfo.setAttribute("Type", getExtendedInfos().getExtendedInfos().get(i).getType());
                ExtendedInfo.setAttribute("Code", getExtendedInfos().getExtendedInfos().get(i).getCode());
                ExtendedInfo.setAttribute("Value", getExtendedInfos().getExtendedInfos().get(i).getValue());

                ExtendedInfos.addContent(ExtendedInfo);
            }
        } else {
            return Competition;
        }
        return Competition;
    }
}
