/*
 * Reads the WKF panel's per-round technique counts back from CoreMatchround by key. The keys must
 * match the ones Anzeige.getRoundExtras stores when a round is closed, so renaming a key on either
 * side breaks the lookup.
 */
package org.belrerio.setpp.anzeige.components;

import java.util.ArrayList;

import org.belrerio.setpp.anzeige.core.CoreMatchround;

/**
 * The rounds of a WKF match.
 */
public class MatchroundComponent extends CoreMatchround {

	private static final long serialVersionUID = 1L;

	public MatchroundComponent(int mode) {
		super(mode);
	}

	public ArrayList<Integer> getAkapoints_yuko() {
		// The values come from closeRound, which dispatch runs on NEW_ROUND before the parts
		// react, so the running round appears only after it is closed.
		return getRoundValues("akapoints_yuko");
	}

	public ArrayList<Integer> getAkapoints_wazaari() {
		return getRoundValues("akapoints_wazaari");
	}

	public ArrayList<Integer> getAkapoints_ippon() {
		return getRoundValues("akapoints_ippon");
	}

	public ArrayList<Integer> getAopoints_yuko() {
		return getRoundValues("aopoints_yuko");
	}

	public ArrayList<Integer> getAopoints_wazaari() {
		return getRoundValues("aopoints_wazaari");
	}

	public ArrayList<Integer> getAopoints_ippon() {
		return getRoundValues("aopoints_ippon");
	}
}
