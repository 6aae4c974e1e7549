package org.belrerio.set.barcode.decode;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.model2.Registration;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.EventData;

/**
 * Reads a scanned athlete code (one that holds the custom match text of the QR code settings):
 * the athlete is the one whose external id is the value of the external id parameter of the code.
 * The result names the athlete ("pid") of the current event; its person id stays 0 if no athlete
 * has that id.
 */
public class AthleteCodeDecoder {

	/**
	 * The person type, event and a person id of 0 are set before parsing, so every early return
	 * still leaves a result for the current event that names no athlete.
	 */
	public static void decode(Registration result) {
		String code = result.getBarcode() == null ? "" : result.getBarcode();
		result.setPersonType("pid");
		result.setEventId(EventData.getInstance().getNumber());
		result.setPersonId(0);

		// Without a "?" indexOf gives -1, so the whole code is read as the query.
		String query = code.substring(code.indexOf("?") + 1);
		Map<String, String> map = new HashMap<String, String>();
		for (String param : query.split("&")) {
			int eq = param.indexOf("=");
			// Parameters with no "=" or an empty name are skipped, as is any that fails to decode.
			if (eq > 0) {
				try {
					map.put(URLDecoder.decode(param.substring(0, eq), "UTF-8").trim(),
							URLDecoder.decode(param.substring(eq + 1), "UTF-8").trim());
				} catch (Exception e) {
				}
			}
		}
		String extid = map.get(AppSettings.getSetQrCodeCustomMatchExtId().trim());
		if (extid == null || extid.equals("")) {
			return;
		}
		Athlete ath = AthleteDao.findByExtId(extid);
		// A registration number of 0 or less leaves the person id at 0.
		if (ath != null && ath.getRegistrationNumber() > 0) {
			result.setPersonId(ath.getRegistrationNumber());
		}
	}
}
