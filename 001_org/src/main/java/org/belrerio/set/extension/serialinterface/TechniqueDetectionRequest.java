package org.belrerio.set.extension.serialinterface;

import java.util.ArrayList;

/**
 * The techniques of a scoring action sent to the TV-graphics link (see TechMessage).
 */
public class TechniqueDetectionRequest extends TechMessage {

	public TechniqueDetectionRequest(Runnable done, String matchNumber, String who, String score, String c1,
			String c2, ArrayList<String> techIds, boolean showImages) {
		super(done, matchNumber, who, score, c1, c2, techIds, showImages);
	}
}
