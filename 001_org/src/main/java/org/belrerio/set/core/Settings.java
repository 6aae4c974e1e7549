package org.belrerio.set.core;

import org.belrerio.set.model2.EventData;

/**
 * The open event's settings (host country etc.) under the name some callers use; see EventData.
 */
public class Settings {

	public static EventData getInstance() {
		return EventData.getInstance();
	}
}
