/*
 * Holds four text values that Gson maps from the JSON keys 1L, 1S, 1AL and 1AS. DSUnit keeps one
 * of these as its UnitDesc.
 */
package org.belrerio.set.extension.jsoninterfacemedgames.dayschedule;

import com.google.gson.annotations.SerializedName;

public class DSUnitDesc {
    
    @SerializedName("1L")
    private String _1L = "";
    
    @SerializedName("1S")
    private String _1S = "";
    
    /**
     * The 1AL and 1AS pair takes the place of the 2L and 2S keys that DSEstText uses; all four
     * fields default to an empty string.
     */
    @SerializedName("1AL")
    private String _1AL = "";
    
    @SerializedName("1AS")
    private String _1AS = "";

    
    public String get_1L() {
        return _1L;
    }

    
    public void set_1L(String _1l) {
        _1L = _1l;
    }

    
    public String get_1S() {
        return _1S;
    }

    
    public void set_1S(String _1s) {
        _1S = _1s;
    }

    
    public String get_1AL() {
        return _1AL;
    }

    
    public void set_1AL(String _1al) {
        _1AL = _1al;
    }

    
    public String get_1AS() {
        return _1AS;
    }

    
    public void set_1AS(String _1as) {
        _1AS = _1as;
    }
}
