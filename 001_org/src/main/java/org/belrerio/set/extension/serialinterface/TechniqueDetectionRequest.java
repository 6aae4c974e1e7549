package org.belrerio.set.extension.serialinterface;

import java.util.ArrayList;

/**
 * The techniques of a scoring action sent to the TV-graphics link (see TechMessage).
 */
public class TechniqueDetectionRequest extends TechMessage {

	public TechniqueDetectionRequest(Runnable done, String matchNumber, String who, String score, String competitor1,
			String competitor2, ArrayList<String> techIds, boolean showImages) {
		// This only forwards to TechMessage, so constructing it starts the sending thread at once.
		super(done, matchNumber, who, score, competitor1, competitor2, techIds, showImages);
	}
}
