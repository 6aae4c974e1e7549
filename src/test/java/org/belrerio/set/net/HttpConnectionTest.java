/*
 * Runs a local HttpServer that records the Content-Type header and body of each request and
 * answers with a fixed text. The tests then point an HttpConnection at it and check both what the
 * server received and what the client read back.
 */
package org.belrerio.set.net;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

/**
 * The online uploads: form data is posted and the server's answer read back; a file transfer
 * sends the form fields and the file in one multipart request.
 */
class HttpConnectionTest {

	private HttpServer server;
	/**
	 * Content-Type and body of the last request, separated by a newline. The handler sets it, and
	 * the tests read it after the client call has returned.
	 */
	private String received;

	@BeforeEach
	void startServer() throws Exception {
		// Port 0 lets the system pick a free port, so parallel runs do not collide; url() reads
		// the port actually bound.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/ws", exchange -> {
			received = exchange.getRequestHeaders().getFirst("Content-Type") + "\n"
					+ new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			byte[] answer = "OK saved".getBytes(StandardCharsets.UTF_8);
			// The response length is declared in advance, so the answer is sent with a fixed
			// Content-Length.
			exchange.sendResponseHeaders(200, answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		server.start();
	}

	@AfterEach
	void stopServer() {
		// A delay of zero stops the server at once after each test.
		server.stop(0);
	}

	private URL url() throws Exception {
		return new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/ws");
	}

	@Test
	void formDataIsPostedAndTheAnswerRead() throws Exception {
		HttpConnection con = new HttpConnection(url());
		// The form string is passed with its leading ampersand, and the received body must end
		// with it unchanged.
		con.sendPostData("&verid=7&control=abc");
		assertEquals("OK saved", con.readResponse().trim());
		assertTrue(received.startsWith("application/x-www-form-urlencoded"));
		assertTrue(received.endsWith("&verid=7&control=abc"));
	}

	@Test
	void aFileTransferCarriesTheFieldsAndTheFile() throws Exception {
		File dump = File.createTempFile("backup", ".sql");
		dump.deleteOnExit();
		Files.write(dump.toPath(), "INSERT INTO t VALUES (1);".getBytes(StandardCharsets.UTF_8));
		HttpConnection con = new HttpConnection(url());
		con.setRequestData("&verid=7&verdate=2026-05-01");
		assertTrue(con.transferFile(dump.getPath()));
		assertTrue(received.startsWith("multipart/form-data; boundary="));
		// Each form field must arrive as its own part, with its name, a blank line, the value and
		// CRLF.
		assertTrue(received.contains("name=\"verid\"\r\n\r\n7\r\n"));
		assertTrue(received.contains("name=\"verdate\"\r\n\r\n2026-05-01\r\n"));
		assertTrue(received.contains("INSERT INTO t VALUES (1);"));
	}
}
