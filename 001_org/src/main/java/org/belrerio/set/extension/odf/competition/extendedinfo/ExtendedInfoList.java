/*
 * Wraps one mutable list of ExtendedInfo entries. The getter returns the live list, so callers add
 * entries through it, and the setter replaces the whole list.
 */
package org.belrerio.set.extension.odf.competition.extendedinfo;

import java.util.ArrayList;

public class ExtendedInfoList {

    /**
     * The extended informations list
     */
    private ArrayList<ExtendedInfo> extendedInfos = new ArrayList<ExtendedInfo>();

    /**
     * Default constructor
     */
    public ExtendedInfoList() {

    }

    /**
     * Getter
     *
     * @return ArrayList<ExtendedInfo>
     */
    public ArrayList<ExtendedInfo> getExtendedInfos() {
        return extendedInfos;
    }

    /**
     * Setter
     *
     * @param extendedInfos
     */
    public void setExtendedInfos(ArrayList<ExtendedInfo> extendedInfos) {
        this.extendedInfos = extendedInfos;
    }
}
