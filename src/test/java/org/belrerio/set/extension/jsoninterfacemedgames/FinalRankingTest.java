/*
 * Registers two athletes in places 1 and 2 and starts a local HTTP server on a free port. The
 * settings are pointed at a temporary data service properties file and at that server. The test
 * then generates the final ranking, presses Post in the log viewer it opens, and checks the single
 * request received. The handler stores the apikey header and the body as one string joined by a
 * space, which the assertions split at fixed offsets. The finally block stops the server and
 * deletes the properties file.
 */
package org.belrerio.set.extension.jsoninterfacemedgames;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Window;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.category.EventFixture;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.db.category.ResultQueries;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.utils.editor.LogViewer;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

/**
 * The final ranking of a category as games JSON (event from the data service properties,
 * one competitor a place with rank and medal), posted to the interface URL of the settings with
 * the api key.
 */
class FinalRankingTest {

	@Test
	void finalRankingIsPostedToTheInterfaceUrl() throws Exception {
		List<String> messages = SwingDriver.answerDialogs();
		AppSettings.applyDefaults();
		EventFixture.openEvent("finalranking");
		CategoryInfo cat = EventFixture.category("Kumite -60kg", 18, 35, "m", "");
		Club club = EventFixture.club("Dojo Nord", "DN");
		String[] men = { "Adam Anton", "Bauer Bert" };
		for (int i = 0; i < men.length; i++) {
			Athlete ath = EventFixture.athlete(men[i], "1999-06-01", "m", club);
			RegistrationQueries.insertIndividualEntry(cat, ath);
			// Athlete i gets place i + 1, so Adam is first and Bauer second.
			ResultQueries.insertResult(cat, ath, i + 1, i + 1);
		}
		List<String> received = new CopyOnWriteArrayList<>();
		// Port 0 lets the system pick a free port, read back later through getAddress().getPort().
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// The handler runs on the server's thread while the test polls, which is why received is a
		// CopyOnWriteArrayList.
		server.createContext("/", ex -> {
			received.add(ex.getRequestHeaders().getFirst("apikey") + " "
					+ new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			// The content length of 2 matches the two bytes of "ok".
			ex.sendResponseHeaders(200, 2);
			ex.getResponseBody().write("ok".getBytes());
			ex.close();
		});
		server.start();
		File props = Files.createTempFile("dataservice", ".properties").toFile();
		try {
			// The events line begins with the category number, linking the category to the event
			// code KTEMKUMITE60 and the date 20300501. events.desc gives that code its
			// descriptions, and connection.apikey supplies the header value checked below.
			Files.writeString(props.toPath(), "events=" + cat.getCategoryNumber() + ";KTEMKUMITE60;x;IND;20300501\n"
					+ "events.desc=KTEMKUMITE60;Men -60kg;M -60;Kumite\nconnection.apikey=k123\n"
					+ "general.discipline=KTE\ngeneral.championship=OC2030\n");
			AppSettings.setSetDataServiceJsonPropertiesFile(props.getAbsolutePath());
			AppSettings.setSetJsonInterfacePostUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/json");
			// all places, as after a result list
			MainFrame.getInstance().setResultType(1000000000);

			// generate runs on the Swing thread and opens a LogViewer. The next invokeAndWait runs
			// after it and presses that viewer's Post button.
			SwingUtilities.invokeAndWait(() -> new FinalRanking().generate(cat.getCategoryNumber()));
			SwingUtilities.invokeAndWait(() -> {
				for (Window w : Window.getWindows()) {
					if (w instanceof LogViewer && w.isShowing()) {
						SwingDriver.button((JFrame) w, "Post").doClick();
						w.dispose();
					}
				}
			});
			// The post is not awaited by the button press, so the test polls until exactly one
			// request has arrived.
			SwingDriver.waitFor(() -> received.size() == 1);
			// The key "k123" takes four characters and a space follows, so the JSON body starts at
			// index 5. The dialog messages become the failure text.
			assertEquals("k123", received.get(0).substring(0, 4), messages.toString());
			JsonObject json = JsonParser.parseString(received.get(0).substring(5)).getAsJsonObject();
			assertEquals("FinalRanking", json.get("Name").getAsString());
			assertEquals("KTEMKUMITE60", json.get("Parameter").getAsString());
			assertEquals("Men -60kg", json.getAsJsonObject("EvDesc").get("1L").getAsString());
			JsonArray competitors = json.getAsJsonArray("Competitors");
			assertEquals(2, competitors.size());
			JsonObject first = competitors.get(0).getAsJsonObject();
			assertEquals("1", first.get("Rk").getAsString());
			assertEquals("ME_GOLD", first.get("Medal").getAsString());
			assertEquals("GER", first.get("Org").getAsString());
			// The family name is upper-cased in the print name ("Adam Anton" becomes "ADAM
			// Anton"), and the date 20300501 from the events line is written as midnight UTC.
			assertEquals("ADAM Anton", first.getAsJsonObject("PrintName").get("1L").getAsString());
			assertEquals("2030-05-01T00:00:00+0000", first.get("Date").getAsString());
			assertEquals("ME_SILVER", competitors.get(1).getAsJsonObject().get("Medal").getAsString());
		} finally {
			server.stop(0);
			props.delete();
		}
	}
}
