package org.belrerio.set.extension.jsoninterfacemedgames.helper;

import java.net.URL;

import org.belrerio.set.net.HttpConnection;
import org.belrerio.set.utils.dialog.MessageDialog;

/**
 * Posts a JSON message to the games interface (or a forwarding server). The api key, when given,
 * goes in the "apikey" request header. With showResponse the server's answer is shown in a dialog;
 * failures are printed (and shown with showResponse).
 */
public class PostHelper {

	public static String post(String url, String message, String apikey, boolean showResponse) {
		String response = "";
		try {
			HttpConnection con = new HttpConnection(new URL(url));
			// A null, empty or all-space key sends no header; otherwise the trimmed key is sent.
			if (apikey != null && !apikey.trim().equals("")) {
				con.setRequestProperty("apikey", apikey.trim());
			}
			con.post(message, "application/json");
			// The result is the status code, a space, then the body, e.g. "200 " followed by the
			// answer text.
			response = con.getResponseCode() + " " + con.readResponse();
		} catch (Exception e) {
			e.printStackTrace();
			// On any failure the exception text is returned instead, so the caller always gets a
			// string.
			response = e.toString();
		}
		if (showResponse) {
			new MessageDialog(response);
		}
		return response;
	}
}
