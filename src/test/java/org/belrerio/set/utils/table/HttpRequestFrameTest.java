/*
 * Sends requests from HttpRequestFrame to a local HttpServer and checks what arrived. The server
 * handler stores the body, or the override header and the body, in a field that is asserted once
 * the server has stopped. Creating, sending and disposing the frame each run on the event thread.
 */
package org.belrerio.set.utils.table;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.belrerio.set.utils.table.HttpRequestFrame.ContentType2;
import org.belrerio.set.utils.table.HttpRequestFrame.HttpMethod;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

/**
 * A multipart request sends each form value exactly as typed; the closing boundary follows the
 * value's own line break.
 */
class HttpRequestFrameTest {

	private String received;

	@Test
	void multipartValueIsSentWithoutExtraLineBreak() throws Exception {
		// Port 0 lets the system pick a free port on the loopback address.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/up", exchange -> {
			// Keeps the raw body so that the multipart layout can be checked.
			received = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			// Length -1 answers 200 with no body.
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		try {
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/up";
			// The value 7 for the key verid is given as JSON parameters.
			String body = "{\"parameters\":[{\"key\":\"verid\",\"value\":\"7\"}]}";
			HttpRequestFrame[] frame = new HttpRequestFrame[1];
			SwingDriver.onEdt(() -> frame[0] = new HttpRequestFrame(url, HttpMethod.POST, body, ContentType2.MULTIPART_FORMDATA));
			SwingDriver.onEdt(() -> frame[0].send());
			SwingDriver.onEdt(() -> frame[0].dispose());
		} finally {
			server.stop(0);
		}
		// After the part's header block comes a blank line, then 7, a single line break and the
		// next boundary's dashes, with no extra line break between the value and the boundary.
		assertTrue(received.contains("name=\"verid\"\r\n\r\n7\r\n--"), received);
	}

	@Test
	void aPatchRequestIsSentWithThePatchMethodOverride() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/item", exchange -> {
			// The method override header and the body are stored together with a space, so a
			// single assertion checks both.
			received = exchange.getRequestHeaders().getFirst("X-HTTP-Method-Override") + " "
					+ new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		try {
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/item";
			HttpRequestFrame[] frame = new HttpRequestFrame[1];
			SwingDriver.onEdt(() -> frame[0] = new HttpRequestFrame(url, HttpMethod.PATCH, "{\"name\":\"x\"}", ContentType2.JSON));
			SwingDriver.onEdt(() -> frame[0].send());
			SwingDriver.onEdt(() -> frame[0].dispose());
		} finally {
			server.stop(0);
		}
		assertEquals("PATCH {\"name\":\"x\"}", received);
	}
}
