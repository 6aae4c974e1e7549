package org.belrerio.set.model2;

/**
 * A win type as the draw panels see it: the win types are Discipline records.
 */
public interface WinType {

	int getId();

	String getTitle();
}
