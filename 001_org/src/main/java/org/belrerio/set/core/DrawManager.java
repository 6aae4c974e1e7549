package org.belrerio.set.core;

import org.belrerio.set.model2.EventData;

/**
 * The draws of the open event (kept in EventData) under the name some callers use.
 */
public class DrawManager {

	public static EventData getInstance() {
		return EventData.getInstance();
	}
}
