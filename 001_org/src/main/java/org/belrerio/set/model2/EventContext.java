package org.belrerio.set.model2;

/**
 * The open event as the category queries see it; implemented by EventData.
 */
public interface EventContext {

	static EventContext getInstance() {
		return EventData.getInstance();
	}

	int getEventId();

	/** Type code of the event, stored with new categories. */
	int getCategoryType();
}
