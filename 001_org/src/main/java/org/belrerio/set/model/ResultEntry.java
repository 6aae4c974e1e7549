package org.belrerio.set.model;

/**
 * One placing of a result list as some callers see it; implemented by model2.ResultEntry.
 */
public interface ResultEntry {

	String getCategory();

	String getName();

	String getClub();

	String getPlace();

	String getPlaceOriginal();

	String getNation();

	String getNationShort();

	int getPlayerId();
}
