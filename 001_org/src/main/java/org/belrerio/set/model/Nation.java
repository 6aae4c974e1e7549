package org.belrerio.set.model;

/**
 * A nation as the display and report code sees it. A plain Nation is the empty placeholder used
 * before (or instead of) a loaded model2.Country, which overrides these getters.
 */
public class Nation {

	public String getName() {
		return "";
	}

	public String getCode() {
		return "";
	}

	public String getShortName() {
		return "";
	}
}
