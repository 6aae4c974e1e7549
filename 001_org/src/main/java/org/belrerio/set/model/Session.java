package org.belrerio.set.model;

import org.belrerio.set.model2.EventData;

/**
 * The open tournament as the draw code sees it; implemented by model2.EventData.
 */
public interface Session {

	static Session getInstance() {
		return EventData.getInstance();
	}

	/** The number (vernr) of the open tournament. */
	int getTournament();
}
