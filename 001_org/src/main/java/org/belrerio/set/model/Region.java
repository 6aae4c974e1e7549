package org.belrerio.set.model;

/**
 * A region (state association) as the draw code sees it. A plain Region is the empty placeholder
 * used when a club has no region; a loaded model2.NationInfo overrides these getters.
 */
public class Region {

	public String getName() {
		return "";
	}

	public String getCode() {
		return "";
	}
}
