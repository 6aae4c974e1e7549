package org.belrerio.set.upload2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.belrerio.set.category.EventFixture;
import org.belrerio.set.gui.info.ProgressDialog;
import org.belrerio.set.model2.EventData;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

/**
 * The result file goes to the online portal as a form post naming the event (here to a
 * small receiver on this machine), and the portal's answer is returned.
 */
class ResultUploaderTest {

	@TempDir
	Path dir;

	@Test
	void resultFileIsPostedWithTheEvent() throws Exception {
		EventFixture.openEvent("upload");
		Path xml = dir.resolve("results.xml");
		Files.writeString(xml, "<results><category name=\"U18 +60\"/></results>");

		final String[] body = new String[1];
		// Port 0 picks a free port; a backlog of 0 leaves it at the system default.
		HttpServer portal = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		portal.createContext("/ws/results", exchange -> {
			// The body arrives form-encoded; decoding it lets the checks compare plain text.
			body[0] = URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "UTF-8");
			byte[] answer = "stored".getBytes(StandardCharsets.UTF_8);
			// The exact content length is sent, so the uploader reads the whole answer.
			exchange.sendResponseHeaders(200, answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		portal.start();
		ProgressDialog log = new ProgressDialog();
		try {
			String answer = new ResultUploader(log, ResultUploader.MODE_ALL).uploadXml(xml.toString(),
					new URL("http://127.0.0.1:" + portal.getAddress().getPort() + "/ws/results"));
			assertEquals("stored", answer);
			// verid must be the number of the event opened above.
			assertTrue(body[0].contains("verid=" + EventData.getInstance().getNumber()), body[0]);
			// a '+' travels as the XML character reference, the form decoding would read it as a space
			assertTrue(body[0].contains("filedata=<results><category name=\"U18 &#43;60\"/></results>"), body[0]);
		} finally {
			// Stops at once, without waiting for open exchanges.
			portal.stop(0);
			log.dispose();
		}
	}
}
