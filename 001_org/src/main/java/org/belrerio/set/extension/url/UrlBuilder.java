/*
 * Builds the endpoint URLs for the JSON uploader from settings. Each URL is a base URL, chosen by
 * uploader mode, followed by a path read from that endpoint's own property key. For every endpoint
 * except the sports list, the sport event placeholder in the result is replaced with the given id.
 */
package org.belrerio.set.extension.url;

import org.belrerio.set.W.settings.OdfProperties;

public class UrlBuilder {

	/**
	 * Used as a regular expression by replaceAll. It contains no regex metacharacters, so it
	 * matches literally, but the replacement id is scanned for $ group references and backslash
	 * escapes.
	 */
	public static final String sportEventIdPlaceholder = "<<sporteventid>>";
	
	public static String getBaseUrl(OdfProperties prop) {
		
		String url = "";
		try {
			// baseurl je nach uploader-modus wählen, Standard ist prod
			String feedflag = "prod";
			if (prop.getProperty("json.uploader.mode") != null)	{
				feedflag = prop.getProperty("json.uploader.mode");
			}
			url = prop.getProperty("json.url.base."+feedflag);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return url;
	}
	
	public static String getSportsUrl(OdfProperties prop) {
		// No placeholder substitution happens here, so this path takes no sport event id.
		return getBaseUrl(prop)+prop.getProperty("json.url.getsports");
	}
	
	public static String getEntriesUrl(OdfProperties prop, String sportEventId) {
		return (getBaseUrl(prop)+prop.getProperty("json.url.getentries")).replaceAll(sportEventIdPlaceholder, sportEventId);
	}
	
	public static String getBracketDrawUrl(OdfProperties prop, String sportEventId) {
		return (getBaseUrl(prop)+prop.getProperty("json.url.postbracketdraw")).replaceAll(sportEventIdPlaceholder, sportEventId);
	}
	
	public static String getMatchResultUrl(OdfProperties prop, String sportEventId) {
		return (getBaseUrl(prop)+prop.getProperty("json.url.postmatchresult")).replaceAll(sportEventIdPlaceholder, sportEventId);
	}

	public static String getMedalsUrl(OdfProperties prop, String sportEventId) {
		return (getBaseUrl(prop)+prop.getProperty("json.url.postmedals")).replaceAll(sportEventIdPlaceholder, sportEventId);
	}

	public static String getReportUrl(OdfProperties prop, String sportEventId) {
		String key = "json.url.postreportgeneric";
		// An empty id selects the generic report path. Any other id selects the event path, and
		// the placeholder is replaced with that id.
		if (!sportEventId.equals(""))
			key = "json.url.postreportevent";
		return (getBaseUrl(prop)+prop.getProperty(key)).replaceAll(sportEventIdPlaceholder, sportEventId);
	}

	/**
	 * Performs the same substitution as the builders above, on any string and without prepending
	 * the base URL.
	 */
	public static String fillSportEventId(String prop, String sportEventId) {
		return prop.replaceAll(sportEventIdPlaceholder, sportEventId);
	}
}
