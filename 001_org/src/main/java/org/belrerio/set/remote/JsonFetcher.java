/*
 * Fetches a match request as JSON with an HTTP GET and hands it to MatchRequestImporter on a
 * SwingWorker background thread. fetch can append the court number and an Authorization header. It
 * parses only bodies of a 200 response that contain both quoted tokens "Type" and "INFO". Every
 * exception, including the one raised for a non-200 status, is caught and printed, so fetch
 * returns normally to its caller.
 */
package org.belrerio.set.remote;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;

import javax.swing.SwingWorker;

import org.belrerio.set.server.matchrequest.MatchRequest;
import org.belrerio.set.server.matchrequest.MatchRequestImporter;
import org.belrerio.set.utils.dialog.MessageDialog;

public class JsonFetcher {

	public static void fetch(String url, int court, String authorization) throws IOException, InterruptedException {
		try {

			// The court is appended only when the URL ends with an empty CourtNumber= parameter:
			// ...?CourtNumber= with court 3 becomes ...?CourtNumber=3, and any other URL is used
			// unchanged.
			if (url.endsWith("CourtNumber=")) {
				url = url + URLEncoder.encode(String.valueOf(court), StandardCharsets.UTF_8);
			}

			HttpClient client = HttpClient.newHttpClient();

			HttpRequest.Builder requestBuilder = HttpRequest.newBuilder().uri(URI.create(url)).header("Content-Type",
					"application/json");

			// A null or blank authorization string sends the request without an Authorization
			// header.
			if (authorization != null && !authorization.trim().isEmpty()) {
				requestBuilder.header("Authorization", authorization);
			}

			HttpRequest request = requestBuilder.GET().build();

			HttpResponse<String> response = client.send(request, HttpResponse.BodyHandlers.ofString());

			if (response.statusCode() == 200) {

				String json = response.body();

				// The check only looks for both quoted tokens anywhere in the body, not whether
				// they form a key/value pair.
				if (json.indexOf("\"Type\"") > -1 && json.indexOf("\"INFO\"") > -1) {

					SwingWorker<String, Void> worker = new SwingWorker() {
						protected String parseAndSave() {

							// Cuts the body to the span from the first '{' to the last '}'
							// inclusive, dropping any text around the object; a body without
							// braces throws here, inside the worker.
							String jsonstring = json.substring(json.indexOf("{"), json.lastIndexOf("}") + 1);

							// Every straight apostrophe is replaced by an acute accent before the
							// text is parsed and saved.
							jsonstring = jsonstring.replaceAll("'", "´");

							Gson gson = new GsonBuilder().setPrettyPrinting().create();
							MatchRequest mr = gson.fromJson(jsonstring, MatchRequest.class);
							// The importer gets both the parsed object and its pretty-printed
							// re-serialization.
							MatchRequestImporter.requestMatch(mr, gson.toJson(mr));

							return "";
						}

						@Override
						protected void done() {
						}

						@Override
						protected Object doInBackground() throws Exception {
							return parseAndSave();
						}
					};
					worker.execute();
				}
			} else {
				new MessageDialog("Request failed. HTTP Status: " + response.statusCode() + " -> " + url);
				// The catch below catches this exception, so after the dialog the caller only gets
				// a printed stack trace.
				throw new RuntimeException("Request failed. HTTP Status: " + response.statusCode() + " -> " + url);
			}
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

}
