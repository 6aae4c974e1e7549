package org.belrerio.setppkabaddi.anzeige.components;

import org.belrerio.setpp.anzeige.core.CoreScoreComponent;

/**
 * The score of the AKA (red) side on a Kabaddi display.
 */
public class AKAComponent extends CoreScoreComponent {

	private static final long serialVersionUID = 1L;

	public AKAComponent(int mode) {
		super(1, mode);
	}

	/** The points of one scoring type (see MainConstants.getScoreOptions). */
	public int getScoresType(String option) {
		// Null becomes empty, and case and spaces are dropped, so "All Out" and "ALLOUT" both read
		// the count "allout". Each all out scores two points; every other type scores one.
		String o = option == null ? "" : option.trim().toLowerCase().replace(" ", "");
		int value = o.equals("allout") ? 2 : 1;
		return getCount(o) * value;
	}
}
