package org.belrerio.set.database.dao;

import java.util.Vector;

import org.belrerio.set.db.category.BarcodeQueries;

/**
 * Access-control codes (barcodes) of an event; the queries are those of BarcodeQueries.
 */
public class AccessCodeDao {

	/** The owner of a code: person type code at index 0, person id at index 1; empty if unknown. */
	public static Vector<Object> findPerson(int eventid, String code) {
		// Delegates unchanged, so the layout of the vector is the one that BarcodeQueries returns.
		return BarcodeQueries.findBarcodeOwner(eventid, code);
	}
}
