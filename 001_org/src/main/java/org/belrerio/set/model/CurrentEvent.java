package org.belrerio.set.model;

import org.belrerio.set.model2.EventData;

/**
 * The open event as some callers see it; implemented by model2.EventData.
 */
public interface CurrentEvent {

	static CurrentEvent getInstance() {
		return EventData.getInstance();
	}

	int getEventId();

	int getNumber();

	int getCountry();

	String getName();

	String getDesignation();

	String getStartDate();

	String getEndDate();

	String getAddress();

	int getBestAgeDay();
}
