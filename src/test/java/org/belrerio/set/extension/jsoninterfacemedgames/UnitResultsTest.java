/*
 * Stores one scheduled match for a category, points the data service settings at a temporary
 * properties file and the post URL at a local HTTP server, and runs UnitResults.generate. The JSON
 * body the server receives is parsed, and its Key and Session are checked against the phase and
 * the session that the properties assign to the actual day.
 */
package org.belrerio.set.extension.jsoninterfacemedgames;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.category.EventFixture;
import org.belrerio.set.db.category.MatchCallingDb;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.Match;
import org.belrerio.set.wizard.SwingDriver;
import org.belrerio.set.worker.DatabaseManager;
import org.junit.jupiter.api.Test;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

/**
 * The unit results of a scheduled match, posted as games JSON, name the session configured for
 * the actual day.
 */
class UnitResultsTest {

	@Test
	void unitCarriesTheSessionOfTheActualDay() throws Exception {
		List<String> messages = SwingDriver.answerDialogs();
		AppSettings.applyDefaults();
		EventFixture.openEvent("unitresults");
		CategoryInfo cat = EventFixture.category("Kumite -60kg", 18, 35, "m", "");
		int event = EventData.getInstance().getNumber();
		// Entry row for the category and pool the match refers to.
		DatabaseManager.executeUpdatePrepared(false, "INSERT INTO mitschrifteinzel (vernr, knr, nnr, pool) VALUES (?,?,?,?)",
				event, cat.getCategoryNumber(), 1, 1);
		Match m = new Match();
		m.setMatchNumber(1);
		m.setCatId(cat.getCategoryNumber());
		m.setPool(1);
		m.setFieldPos(33);
		m.setFieldPosOld(1);
		m.setTableType(0);
		MatchCallingDb.insertMatch(m);
		// Timetable row for match 1 on the same date as DAY1 in the properties file.
		DatabaseManager.executeUpdatePrepared(false,
				"INSERT INTO timetable (vernr, type, matchnumber, tatami, date, starttime, endtime, catname, knr) VALUES (?,?,?,?,?,?,?,?,?)",
				event, 8, 1, 1, "2030-05-01", "2030-05-01 10:00:00", "2030-05-01 10:05:00", cat.getCategoryName(),
				cat.getCategoryNumber());

		List<String> received = new CopyOnWriteArrayList<>();
		// Port 0 lets the system choose a free port; the URL below reads the chosen one back.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			received.add(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			// The content length of 2 matches the two bytes of "ok" written next.
			ex.sendResponseHeaders(200, 2);
			ex.getResponseBody().write("ok".getBytes());
			ex.close();
		});
		server.start();
		File props = Files.createTempFile("dataservice", ".properties").toFile();
		try {
			// actual.day=1 selects DAY1, dated 2030-05-01, and session KTE01 is assigned to DAY1;
			// the event line ties the category number to KTEMKUMITE60.
			Files.writeString(props.toPath(), "actual.day=1\ndays=DAY1;2030-05-01\n"
					+ "events=" + cat.getCategoryNumber() + ";KTEMKUMITE60;x;IND;20300501\n"
					+ "events.desc=KTEMKUMITE60;Men -60kg;M -60;Kumite\n"
					+ "phases=P1;KTEMKUMITE60.R32-;x;DAY1\nphases.desc=P1;KTEMKUMITE60.R32-;Round of 32;R32;R32\n"
					+ "sessions=KTE01;MORNING;2030-05-01T09:00;DAY1\n"
					+ "venues=VEN;DAY1\nlocations=VEN;MAT0|VEN;MAT1\nconnection.apikey=k123\n");
			AppSettings.setSetDataServiceJsonPropertiesFile(props.getAbsolutePath());
			AppSettings.setSetJsonInterfacePostUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/json");

			new UnitResults().generate(1, "x", new ArrayList<Athlete>(), "1", "0", true);

			// The post may arrive on another thread, so the test waits until exactly one body has
			// been received.
			SwingDriver.waitFor(() -> received.size() == 1);
			JsonObject json = JsonParser.parseString(received.get(0)).getAsJsonObject();
			// The key starts with the phase code from the properties, followed by the unit part of
			// the key.
			assertEquals("KTEMKUMITE60.R32-.00010000", json.get("Key").getAsString(), messages.toString());
			assertEquals("KTE01", json.get("Session").getAsString());
		} finally {
			// Stopping the server and deleting the file run even when an assertion fails.
			server.stop(0);
			props.delete();
		}
	}
}
