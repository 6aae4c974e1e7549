package org.belrerio.setppis.anzeigeIS.components;

import org.belrerio.setpp.anzeige.core.CoreScoreComponent;

/**
 * The score of the AKA (red) side on a Ippon Shobu display.
 */
public class AKAComponent extends CoreScoreComponent {

	private static final long serialVersionUID = 1L;

	public AKAComponent(int mode) {
		super(1, mode);
	}

	/** How many ippon of a target ("MEN", "KOTE", "DO", "TSUKI") this side scored. */
	public int getKendoScoreType(String type) {
		// Null gives 0. Otherwise the text is trimmed and lowercased, so " Men " becomes "men",
		// the key the events are bound with.
		return type == null ? 0 : getCount(type.trim().toLowerCase());
	}
}
