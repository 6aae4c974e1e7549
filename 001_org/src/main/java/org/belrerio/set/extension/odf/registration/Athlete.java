/*
 * Holds a registration athlete's code and order as strings, both empty until set. AthleteList
 * keeps its entries as instances of this class.
 */
package org.belrerio.set.extension.odf.registration;

public class Athlete {
    private String code = "";
    private String order = "";

    public Athlete() {

    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }
}
