package org.belrerio.set.server.servlet.scoring;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

import org.belrerio.set.main.MainFrame;

/**
 * Reads what the judges' scoring web apps need from a request: the device id (cookie
 * SCORING_UUID, set by the pairing pages), the referee number the device is paired with (from the
 * kata app or point app assignments) and the WT_BLUEONRIGHT display cookie. Every value is "" when
 * it is not known.
 */
public class RequestHelper {

	public static final String UUID_COOKIE = "SCORING_UUID";
	public static final String BLUE_ON_RIGHT_COOKIE = "WT_BLUEONRIGHT";

	/** The device id of the scoring client: the value of its SCORING_UUID cookie. */
	public static String getImei(HttpServletRequest request) {
		// Returns "" when the request has no SCORING_UUID cookie.
		return getCookie(request, UUID_COOKIE);
	}

	/** The referee number ("1", "2", …) the requesting device is paired with. */
	public static String getReferee(HttpServletRequest request) {
		String imei = getImei(request);
		// Without a device id there is no assignment to look up.
		if (imei.equals("")) {
			return "";
		}
		// The kata app assignments are checked first, so a device in both maps gets its kata app
		// number.
		if (MainFrame.getInstance().getRefereesKataApp().containsKey(imei)) {
			String refnr = MainFrame.getInstance().getRefereesKataApp().get(imei).getRefnr();
			// A null number becomes "", so callers only ever compare with "".
			return refnr == null ? "" : refnr;
		}
		if (MainFrame.getInstance().getRefereesApp().containsKey(imei)) {
			String refnr = MainFrame.getInstance().getRefereesApp().get(imei).getRefereeNr();
			return refnr == null ? "" : refnr;
		}
		return "";
	}

	/** The referee of the requesting device as shown on the pages, e.g. "REFEREE: 4". */
	public static String getRefereeLabel(HttpServletRequest request) {
		String referee = getReferee(request);
		// An unpaired device gets no label at all, rather than "REFEREE: ".
		if (referee.equals("")) {
			return "";
		}
		return "REFEREE: " + referee;
	}

	/** "true" when the judge chose to see blue on the right side (cookie WT_BLUEONRIGHT). */
	public static String getBlueOnRight(HttpServletRequest request) {
		return getCookie(request, BLUE_ON_RIGHT_COOKIE);
	}

	private static String getCookie(HttpServletRequest request, String name) {
		// The servlet API returns null, not an empty array, when the request carries no cookies.
		Cookie[] cookies = request.getCookies();
		if (cookies != null) {
			for (Cookie cookie : cookies) {
				// When several cookies share the name, the first one with a value wins.
				if (cookie.getName().equals(name) && cookie.getValue() != null) {
					return cookie.getValue();
				}
			}
		}
		return "";
	}
}
