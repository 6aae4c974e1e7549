package org.belrerio.set.model2;

/**
 * The open event under the name some callers use; see EventData.
 */
public class EventInfo {

	public static EventData getInstance() {
		return EventData.getInstance();
	}
}
