package org.belrerio.set.al.sync;

import org.belrerio.set.sportsid.remote.server.protocol.ImportMessages;
import org.belrerio.set.W.settings.AppSettings;

/**
 * Builds server URLs from the local URL and port settings. Every method returns an empty string
 * when the URL setting is blank.
 */
public class ServerUrls {

	/**
	 * Returns the base url of the server that is used to communicate with the
	 * server
	 * 
	 * @return complete url
	 */
	public static String getBaseUrl() {
		String urlstring = "";
		if (!AppSettings.getSetSportSidUrlLocal().trim().equals("")) {
			if (!AppSettings.getSetSportSidUrlLocal().trim().startsWith("http")) {
				urlstring += "http://";
			}
			urlstring += AppSettings.getSetSportSidUrlLocal().trim();
			if (!AppSettings.getSetSportSidPortLocal().trim().equals("")) {
				urlstring += ":" + AppSettings.getSetSportSidPortLocal().trim();
			}
		}
		return urlstring;
	}

	/**
	 * Returns the athlete URL for the given id
	 * 
	 * @param id
	 *            id of the athlete
	 * @return complete url
	 */
	public static String getAthleteUrl(String id) {
		String urlstring = "";
		if (!AppSettings.getSetSportSidUrlLocal().trim().equals("")) {
			if (!AppSettings.getSetSportSidUrlLocal().trim().startsWith("http")) {
				urlstring += "http://";
			}
			urlstring += AppSettings.getSetSportSidUrlLocal().trim();
			if (!AppSettings.getSetSportSidPortLocal().trim().equals("")) {
				urlstring += ":" + AppSettings.getSetSportSidPortLocal().trim();
			}
			// The id is appended without encoding, so it should contain only characters that are
			// valid in a query.
			urlstring += "/?" + ImportMessages.ATHLETE_ID_PARAM + "=" + id;
		}
		return urlstring;
	}

	/**
	 * Returns the sync URL of the server
	 * 
	 * @param id
	 *            id of the athlete (not used in the url)
	 * @return complete url
	 */
	public static String getSyncUrl(String id) {
		String urlstring = "";
		if (!AppSettings.getSetSportSidUrlLocal().trim().equals("")) {
			if (!AppSettings.getSetSportSidUrlLocal().trim().startsWith("http")) {
				urlstring += "http://";
			}
			urlstring += AppSettings.getSetSportSidUrlLocal().trim();
			if (!AppSettings.getSetSportSidPortLocal().trim().equals("")) {
				urlstring += ":" + AppSettings.getSetSportSidPortLocal().trim();
			}
			urlstring += "/?" + ImportMessages.SYNC_PARAM + "=true";
		}
		return urlstring;
	}

	/**
	 * Returns the API url of the server
	 * 
	 * @return complete url
	 */
	public static String getApiUrl() {
		String urlstring = "";
		if (!AppSettings.getSetSportSidUrlLocal().trim().equals("")) {
			if (!AppSettings.getSetSportSidUrlLocal().trim().startsWith("http")) {
				urlstring += "http://";
			}
			urlstring += AppSettings.getSetSportSidUrlLocal().trim();
			if (!AppSettings.getSetSportSidPortLocal().trim().equals("")) {
				urlstring += ":" + AppSettings.getSetSportSidPortLocal().trim();
			}
			urlstring += "/" + ImportMessages.API_PATH;
		}
		return urlstring;
	}

}
