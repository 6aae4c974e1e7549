/*
 * Wraps the result records of one standings entry. The getter hands out the stored list itself, so
 * callers fill it in place.
 */
package org.belrerio.set.extension.feed.standings.table;

import java.util.ArrayList;

/**
 * The ExtendedResults of a standings entry.
 */
public class ExtendedResults {

	private ArrayList<ResultRecord> records = new ArrayList<ResultRecord>();

	public ArrayList<ResultRecord> getRecords() {
		return records;
	}

	public void setRecords(ArrayList<ResultRecord> records) {
		this.records = records;
	}
}
