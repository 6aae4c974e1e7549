package org.belrerio.set.sportsid.remote.server.protocol;

/**
 * Names in the URLs of the athlete lookup server: the API path and the query parameters for an
 * athlete id and for a sync request.
 */
public class ImportMessages {

	/**
	 * A single path segment without slashes.
	 */
	public static final String API_PATH = "api";

	public static final String ATHLETE_ID_PARAM = "athleteid";

	public static final String SYNC_PARAM = "sync";
}
