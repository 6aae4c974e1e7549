/*
 * Builds a PayPal _xclick payment URL without opening it. The URL holds the given account,
 * currency and amount, and an item name made of the current event number, a user part of 0 and the
 * club id.
 */
package org.belrerio.set.paypal;

import org.belrerio.set.model2.EventData;

/**
 * build only a paypal url, not open any browser for that!
 */
public class PayPalUrlBuilder {

	public static String buildPaymentUrl(String account, String amount, String currency, String clubid) {
		String pplinktext = "https://www.paypal.com/cgi-bin/webscr?cmd=_xclick";
		pplinktext += "&business=" + account;
		pplinktext += "&item_name=SDEVENT_" + EventData.getInstance().getNumber() + "_USER_" + 0 + "_CLUBID_" + clubid;
		pplinktext += "&currency_code=" + currency;
		pplinktext += "&no_shipping=1&amount=" + amount;
		return pplinktext;
	}
	
}
