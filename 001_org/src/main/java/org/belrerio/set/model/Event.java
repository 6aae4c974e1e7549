package org.belrerio.set.model;

import org.belrerio.set.model2.EventData;

/**
 * The open event under the name some callers use; see EventData.
 */
public class Event {

	public static EventData getCurrent() {
		return EventData.getCurrent();
	}
}
