/*
 * Converts strings between Latin-1 and UTF-8 byte views, builds a numeric ticket code from the
 * event number and person fields, and returns a person's stored barcode or creates, stores and
 * returns a new one.
 */
package org.belrerio.set.export.cards;

import java.io.UnsupportedEncodingException;
import java.util.Random;

import org.belrerio.set.db.category.BarcodeQueries;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.utils.NumberFormatter2;

public class TicketCodes {

	public static String latin1ToUtf8(String str) {
		String newstr = null;
		try {
			// Reinterprets the Latin-1 bytes as UTF-8, e.g. the two chars Ã¤ (bytes C3 A4) become
			// ä; both charsets are always supported, so the null result is not reached in
			// practice.
			newstr = new String(str.getBytes("ISO-8859-1"), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// unsupported charset: result stays null
		}
		return newstr;
	}

	public static String utf8ToLatin1(String str) {
		String newstr = null;
		try {
			newstr = new String(str.getBytes("UTF-8"), "ISO-8859-1");
		} catch (UnsupportedEncodingException e) {
			// unsupported charset: result stays null
		}
		return newstr;
	}

	public static String buildTicketCode(int personid, int persontype, int systemtype) {
		String verstr = NumberFormatter2.formatNumber(EventData.getInstance().getNumber(), 7);
		String personidstr = NumberFormatter2.formatNumber(personid, 9);
		String persontypestr = NumberFormatter2.formatNumber(persontype, 2);
		String systemtypestr = NumberFormatter2.formatNumber(systemtype, 3);

		return verstr + personidstr + persontypestr + systemtypestr;
	}

	public static String getOrCreateBarcode(int personid, int persontype) {
		
		// The key joins type and id, e.g. type 3 and id 42 give "3_42".
		if (EventData.getInstance().getClubs().containsKey(persontype + "_" + personid)) {
			return EventData.getInstance().getClubs().get(persontype + "_" + personid);
		} else {
			int lastcode = BarcodeQueries.maxBarcodeId(EventData.getInstance().getNumber());
			// The new code is the event's highest stored barcode id plus one, e.g. 41 becomes 42,
			// followed by one random digit from 0 to 9.
			int newcode = lastcode + 1;
			String barcodestr = NumberFormatter2.formatNumber(newcode, 9);
	
			Random rand = new Random();
			String randomstr = String.format("%01d", rand.nextInt(10));
	
			BarcodeQueries.insertBarcode(EventData.getInstance().getNumber(), newcode, barcodestr + randomstr, persontype,
					personid);
			return barcodestr + randomstr;
		}
	}
}
