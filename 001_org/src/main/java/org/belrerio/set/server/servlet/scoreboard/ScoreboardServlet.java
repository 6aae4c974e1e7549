/*
 * Stores scoreboard state as pretty-printed JSON files, one per sanitized id, under
 * temp/scoreboard_data. init creates that directory before any request. doGet returns the stored
 * bytes unchanged, or a freshly built default, and doPut parses the body into an ordered map,
 * stamps updatedAt and overwrites the file. Every reply carries wildcard CORS headers, and service
 * sends OPTIONS to doOptions before the normal HttpServlet dispatch.
 */
package org.belrerio.set.server.servlet.scoreboard;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Backend service for the scoreboard app.
 *
 * Stores each scoreboard as a JSON file in the temp/scoreboard_data directory, keyed by match id.
 *
 * GET ?id=MATCH_ID (if file does not exist, returns a default scoreboard with HTTP 200)
 * PUT ?id=MATCH_ID (persists request body JSON)
 */
public class ScoreboardServlet extends HttpServlet {

    private static final long serialVersionUID = -7362127196323565340L;
    public static final String BACKEND_NAME = "scoreboard_backend";

	/**
	 * Shared by every request; Jackson's ObjectMapper may be used from many threads once it is
	 * configured.
	 */
	private static final ObjectMapper MAPPER = new ObjectMapper();
	/**
	 * A relative path, so the directory is resolved against the process working directory.
	 */
	private static final Path DATA_DIR = Paths.get("temp", "scoreboard_data");

	@Override
	public void init() throws ServletException {
		super.init();
		try {
			// Does nothing if the directory already exists; if it fails, init throws and the
			// servlet is not put into service.
			Files.createDirectories(DATA_DIR);
		} catch (IOException e) {
			throw new ServletException("Failed to create scoreboard_data directory", e);
		}
	}

	@Override
	protected void doOptions(HttpServletRequest req, HttpServletResponse resp) throws IOException {
		addCorsHeaders(resp);
		// Preflight answer: the CORS headers with status 204 and no body.
		resp.setStatus(HttpServletResponse.SC_NO_CONTENT);
	}

	@Override
	protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
		addCorsHeaders(resp);
		setJsonHeaders(resp);

		// After sanitizing, the name holds only letters, digits, "_" and "-", so the resolved path
		// is always a file directly inside DATA_DIR.
		String id = sanitizeId(req.getParameter("id"));
		Path file = DATA_DIR.resolve(id + ".json");
		// An unknown id returns the default board with 200 rather than 404. The default is not
		// written to disk, so the id stays unstored until a PUT.
		if (!Files.exists(file)) {
            writeJson(resp, HttpServletResponse.SC_OK, defaultScoreboard());
			return;
		}

		// The stored bytes are sent as they are, without being parsed; the JSON headers were
		// already set above.
		byte[] bytes = Files.readAllBytes(file);
		resp.setStatus(HttpServletResponse.SC_OK);
		try (OutputStream os = resp.getOutputStream()) {
			os.write(bytes);
		}
	}

	@Override
	protected void doPut(HttpServletRequest req, HttpServletResponse resp) throws IOException {
		addCorsHeaders(resp);
		setJsonHeaders(resp);

		String id = sanitizeId(req.getParameter("id"));
		Path file = DATA_DIR.resolve(id + ".json");

		String body = readBody(req.getInputStream());
		// A whitespace-only body counts as empty.
		if (body.trim().isEmpty()) {
			writeJson(resp, HttpServletResponse.SC_BAD_REQUEST, errorPayload("Empty request body."));
			return;
		}

		Map<String, Object> payload;
		try {
            // The LinkedHashMap keeps the body's key order in the file. A body that is not a JSON
            // object, such as an array, throws here and is answered with 400.
            payload = MAPPER.readValue(body, new TypeReference<LinkedHashMap<String, Object>>() { });
		} catch (Exception ex) {
			writeJson(resp, HttpServletResponse.SC_BAD_REQUEST, errorPayload("Invalid JSON body."));
			return;
		}

		// Server-side timestamp of the last update.
		payload.put("updatedAt", Instant.now().toString());

		// Files.write creates or truncates the file, so each PUT replaces the whole board,
		// including any updatedAt the client sent.
		byte[] out = MAPPER.writerWithDefaultPrettyPrinter().writeValueAsBytes(payload);
		Files.write(file, out);

		// The reply echoes the sanitized id: "match 7!" is stored and reported as "match7", with
		// file "match7.json".
		Map<String, Object> okResponse = new LinkedHashMap<>();
		okResponse.put("ok", true);
		okResponse.put("id", id);
		okResponse.put("file", file.getFileName().toString());
		okResponse.put("updatedAt", payload.get("updatedAt"));
		writeJson(resp, HttpServletResponse.SC_OK, okResponse);
	}

	@Override
	protected void service(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {

		// Every other method takes HttpServlet's standard dispatch, so methods without a handler
		// here, such as POST, get the container's default reply.
		if ("OPTIONS".equalsIgnoreCase(req.getMethod())) {
			doOptions(req, resp);
			return;
		}

		super.service(req, resp);
	}

	private static void addCorsHeaders(HttpServletResponse resp) {
		// Any origin may call; allowing the Content-Type header lets browser pages send JSON PUTs.
		resp.setHeader("Access-Control-Allow-Origin", "*");
		resp.setHeader("Access-Control-Allow-Methods", "GET, PUT, OPTIONS");
		resp.setHeader("Access-Control-Allow-Headers", "Content-Type");
	}

	private static void setJsonHeaders(HttpServletResponse resp) {
		resp.setCharacterEncoding("UTF-8");
		resp.setContentType("application/json; charset=utf-8");
	}

	/**
	 * Examples: null gives "default", "../x" gives "x", and "!!!" strips to "" and falls back to
	 * "default". Different raw ids can map to the same file, as "a.b" and "ab" both become "ab".
	 */
	private static String sanitizeId(String raw) {
		String id = (raw == null) ? "default" : raw;
		id = id.replaceAll("[^a-zA-Z0-9_-]", "");
		return id.isEmpty() ? "default" : id;
	}

	private static String readBody(InputStream is) throws IOException {
		byte[] data = readStreamBytes(is);
		return new String(data, StandardCharsets.UTF_8);
	}

	/**
	 * Reads 4096-byte chunks until read returns -1 and keeps the whole body in memory.
	 */
	private static byte[] readStreamBytes(InputStream is) throws IOException {
		byte[] buffer = new byte[4096];
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int read;
		while ((read = is.read(buffer)) != -1) {
			baos.write(buffer, 0, read);
		}
		return baos.toByteArray();
	}

	private static void writeJson(HttpServletResponse resp, int status, Object payload) throws IOException {
		// The status is set before any bytes are written; closing the stream at the end of the try
		// commits the reply.
		resp.setStatus(status);
		byte[] bytes = MAPPER.writerWithDefaultPrettyPrinter().writeValueAsBytes(payload);
		try (OutputStream os = resp.getOutputStream()) {
			os.write(bytes);
		}
	}

	private static Map<String, Object> errorPayload(String message) {
		Map<String, Object> out = new LinkedHashMap<>();
		out.put("error", message);
		return out;
	}

	/**
	 * Builds new maps on each call, so changes a caller makes never carry over to the next
	 * default.
	 */
	private static Map<String, Object> defaultScoreboard() {
		Map<String, Object> s = new LinkedHashMap<>();

		s.put("sport", "Football");
		s.put("periodLabel", "Half");
		s.put("period", 1);
		s.put("status", "Live");

		Map<String, Object> home = new LinkedHashMap<>();
		home.put("name", "Home");
		home.put("color", "#2563eb");
		home.put("score", 0);
		home.put("fouls", 0);
		home.put("timeouts", 0);
		home.put("logo", "");
		s.put("home", home);

		Map<String, Object> away = new LinkedHashMap<>();
		away.put("name", "Away");
		away.put("color", "#dc2626");
		away.put("score", 0);
		away.put("fouls", 0);
		away.put("timeouts", 0);
		away.put("logo", "");
		s.put("away", away);

		// 45 minutes in seconds, stopped by default.
		Map<String, Object> clock = new LinkedHashMap<>();
		clock.put("totalSeconds", 45 * 60);
		clock.put("initialSeconds", 45 * 60);
		clock.put("running", false);
		// Serialized as JSON null, meaning the clock has not ticked yet.
		clock.put("lastTick", null);
		s.put("clock", clock);

		Map<String, Object> sets = new LinkedHashMap<>();
		// Set scoring is off in the default; the other fields describe up to 5 sets played to 25
		// points with a two-point margin.
		sets.put("enabled", false);
		sets.put("currentSet", 1);
		sets.put("homeWon", 0);
		sets.put("awayWon", 0);
		sets.put("maxSets", 5);
		sets.put("pointsToWin", 25);
		sets.put("winByTwo", true);
		sets.put("history", new ArrayList<Map<String, Object>>());
		s.put("sets", sets);

		return s;
	}
}
