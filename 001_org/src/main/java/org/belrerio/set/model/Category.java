package org.belrerio.set.model;

/**
 * The category header as some callers see it; implemented by model2.CategoryInfo.
 */
public interface Category {

	String getCategoryName();

	String getName();

	int getCategoryNumber();

	int getId();

	String getType();

	String getTeam();

	String getTeamFlag();

	String getExternalId();
}
