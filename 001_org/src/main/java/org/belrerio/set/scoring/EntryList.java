/*
 * Declares a contract for adding entries, each an integer id with a name, and for clearing the
 * entries.
 */
package org.belrerio.set.scoring;

public interface EntryList {
	void addEntry(int entryId, String name);

	void clearEntries();
}
