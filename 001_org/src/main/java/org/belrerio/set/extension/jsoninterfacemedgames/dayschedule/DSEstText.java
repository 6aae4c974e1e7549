/*
 * Holds four text values that Gson maps from the JSON keys 1L, 1S, 2L and 2S through
 * @SerializedName. DSUnit carries one of these as its EstText.
 */
package org.belrerio.set.extension.jsoninterfacemedgames.dayschedule;

import com.google.gson.annotations.SerializedName;

public class DSEstText {
    
    /**
     * Each field starts as an empty string, so a key missing from the JSON leaves "" rather than
     * null when Gson builds the object through the implicit no-argument constructor.
     */
    @SerializedName("1L")
    private String _1L = "";
    
    @SerializedName("1S")
    private String _1S = "";
    
    @SerializedName("2L")
    private String _2L = "";
    
    @SerializedName("2S")
    private String _2S = "";
  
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

    
    public String get_2L() {
        return _2L;
    }

    
    public void set_2L(String _2l) {
        _2L = _2l;
    }

    
    public String get_2S() {
        return _2S;
    }

    
    public void set_2S(String _2s) {
        _2S = _2s;
    }

}
