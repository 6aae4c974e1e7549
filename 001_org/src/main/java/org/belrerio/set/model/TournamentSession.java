package org.belrerio.set.model;

import org.belrerio.set.model2.EventData;

/**
 * The open event under the name some callers use; see EventData.
 */
public class TournamentSession {

	public static EventData getInstance() {
		return EventData.getInstance();
	}
}
