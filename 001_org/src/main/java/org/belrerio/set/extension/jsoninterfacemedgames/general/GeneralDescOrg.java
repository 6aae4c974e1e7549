/*
 * Holds the same four JSON keys as GeneralDescChamp. General.loadData fills it from the
 * general.competiton.descorg.* properties, and CompetitorHelper uses it for a competitor's nation.
 */
package org.belrerio.set.extension.jsoninterfacemedgames.general;

import com.google.gson.annotations.SerializedName;

public class GeneralDescOrg {

    @SerializedName("1L")
    private String _1L = "";

    @SerializedName("1S")
    private String _1S = "";

    @SerializedName("2L")
    private String _2L = "";

    @SerializedName("2S")
    private String _2S = "";

    /**
     * When CompetitorHelper builds one, it sets only 1L and 1S, so 2L and 2S stay empty strings.
     */
    public String get_1L() { return this._1L; }

    public void set_1L(String _1L) { this._1L = _1L; }

    public String get_1S() { return this._1S; }

    public void set_1S(String _1S) { this._1S = _1S; }

    public String get_2L() { return this._2L; }

    public void set_2L(String _2L) { this._2L = _2L; }

    public String get_2S() { return this._2S; }

    public void set_2S(String _2S) { this._2S = _2S; }

}
