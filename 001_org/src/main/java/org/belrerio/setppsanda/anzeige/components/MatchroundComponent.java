/*
 * Gives each side's per-round counts of a Sanda match as lists, with one getter per kind of count.
 * Every getter hands one fixed string key to the inherited getRoundValues and returns its list.
 * Keys starting with aka belong to the red side and keys starting with ao to the blue side, and
 * both sides use the same eight kinds.
 */
package org.belrerio.setppsanda.anzeige.components;

import java.util.ArrayList;

import org.belrerio.setpp.anzeige.core.CoreMatchround;

/**
 * The rounds of a Sanda match.
 */
public class MatchroundComponent extends CoreMatchround {

	private static final long serialVersionUID = 1L;

	public MatchroundComponent(int mode) {
		super(mode);
	}

	/**
	 * The key is a bare string literal with no compile-time check, so changing it here changes
	 * which entry getRoundValues is asked for; the ao getter of the same kind has to keep the
	 * matching key.
	 */
	public ArrayList<Integer> getAkawarningcount() {
		return getRoundValues("akawarning");
	}

	public ArrayList<Integer> getAkafoulcount() {
		return getRoundValues("akafoul");
	}

	public ArrayList<Integer> getAkakdcount() {
		return getRoundValues("akakd");
	}

	public ArrayList<Integer> getAkakkcount() {
		return getRoundValues("akakk");
	}

	public ArrayList<Integer> getAkafalldowncount() {
		return getRoundValues("akafalldown");
	}

	public ArrayList<Integer> getAkafalldown1count() {
		return getRoundValues("akafalldown1");
	}

	public ArrayList<Integer> getAkaficesecondspassivitycount() {
		return getRoundValues("akaficesecondspassivity");
	}

	public ArrayList<Integer> getAkathresecondsviolationcount() {
		return getRoundValues("akathresecondsviolation");
	}

	public ArrayList<Integer> getAowarningcount() {
		return getRoundValues("aowarning");
	}

	public ArrayList<Integer> getAofoulcount() {
		return getRoundValues("aofoul");
	}

	public ArrayList<Integer> getAokdcount() {
		return getRoundValues("aokd");
	}

	public ArrayList<Integer> getAokkcount() {
		return getRoundValues("aokk");
	}

	public ArrayList<Integer> getAofalldowncount() {
		return getRoundValues("aofalldown");
	}

	public ArrayList<Integer> getAofalldown1count() {
		return getRoundValues("aofalldown1");
	}

	public ArrayList<Integer> getAoficesecondspassivitycount() {
		return getRoundValues("aoficesecondspassivity");
	}

	public ArrayList<Integer> getAothresecondsviolationcount() {
		return getRoundValues("aothresecondsviolation");
	}
}
