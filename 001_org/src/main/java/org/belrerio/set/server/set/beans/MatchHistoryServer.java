/*
 * Serves an in-memory web page of match records, each with tagged comments, from an embedded Jetty
 * server. main seeds three matches into the shared MATCHES list and maps two servlets. The root
 * servlet shows every match sorted by its time, each with its comment list and a post form. The
 * comment servlet handles form posts that add, update or delete entries, then redirects back to
 * the root. Both servlets share the static MATCHES list and COMMENTS map, which last only as long
 * as the process, and entries are found again across requests by a random UUID placed in links and
 * hidden fields.
 */
package org.belrerio.set.server.set.beans;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

public class MatchHistoryServer {

	/**
	 * Holds the matches shown on the page. Loops over it must run inside synchronized (MATCHES),
	 * as matchExists and doGet do, because the synchronized wrapper only guards single calls.
	 */
	private static final List<MatchHistoryBean> MATCHES = Collections.synchronizedList(new ArrayList<>());
	/**
	 * Maps a match id to its comment entries, and an absent key means no comments yet. Each list
	 * is created by computeIfAbsent as a synchronized list, and readers lock that list while
	 * looping over it.
	 */
	private static final Map<String, List<CommentEntry>> COMMENTS = new ConcurrentHashMap<>();

	/**
	 * Each option is a code and a label joined by a comma. The whole string is both the option
	 * value and the shown text, so a saved selectedValue and the tag shown on a comment are that
	 * whole string.
	 */
	private static final String[] SELECT_OPTIONS = { "DAH,De-ashi-harai", "ISN,Ippon-seoi-nage",
			"JGT,Ude-hishigi-juji-gatame", "KEG,Kesa-gatame", "KKE,Kuzure-kesa-gatame", "KGU,Kata-guruma",
			"KUG,Ko-uchi-gari", "OSO,O-soto-otoshi", "OUG,O-uchi-gari", "P99,Undetermined", "PS1,Negative judo",
			"PS11,Defensive kumikata", "PS13,Insert finger into judogi", "PS2,False attack", "PS20,Leg grabbing",
			"PS4,Non combativity", "PS7,Grip avoidance", "PS9,Duck under arm", "SON,Seoi-nage", "SUK,Sukui-nage",
			"TNG,Tomoe-nage", "TOS,Tai-otoshi", "UOT,Uki-otoshi", "YSG,Yoko-shiho-gatame" };

	/**
	 * Seeds sample matches before the server starts, so the first request already sees them. join
	 * blocks the main thread until the server stops.
	 */
	public static void main(String[] args) throws Exception {

		MATCHES.add(new MatchHistoryBean("1", "1:23", "Shido"));
		MATCHES.add(new MatchHistoryBean("2", "1:15", "Waza-ari"));
		MATCHES.add(new MatchHistoryBean("3", "0:45", "Shido"));

		Server server = new Server(8080);

		ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
		context.setContextPath("/");

		// Mapping "/" makes the list servlet the default for any path not matched by the more
		// specific "/comment" mapping.
		context.addServlet(new ServletHolder(new MatchListServlet()), "/");
		context.addServlet(new ServletHolder(new CommentServlet()), "/comment");

		server.setHandler(context);
		server.start();

		System.out.println("Server started on http://localhost:8080");

		server.join();
	}

	/**
	 * Looks up one entry by its UUID within a match and returns null if the match has no list or
	 * no entry has that id, so callers treat null as not found. The list lock is held during the
	 * loop so a concurrent add or removeIf cannot change the list mid-iteration.
	 */
	private static CommentEntry findEntry(String matchId, String entryId) {

		List<CommentEntry> entries = COMMENTS.get(matchId);
		if (entries == null) {
			return null;
		}

		synchronized (entries) {
			for (CommentEntry entry : entries) {
				if (entry.getEntryId().equals(entryId)) {
					return entry;
				}
			}
		}

		return null;
	}

	/**
	 * Scans the matches by id. It is used to reject posts for unknown match ids before a comment
	 * list is created for them.
	 */
	private static boolean matchExists(String matchId) {

		synchronized (MATCHES) {
			for (MatchHistoryBean match : MATCHES) {
				if (match.getId().equals(matchId)) {
					return true;
				}
			}
		}

		return false;
	}

	private static String trim(String s) {
		return s == null ? null : s.trim();
	}

	/**
	 * Percent-encodes a value for a query string: a UUID passes through unchanged, while a space
	 * becomes '+'. Null becomes empty so links never contain the text null.
	 */
	private static String url(String s) {
		if (s == null) {
			return "";
		}
		return URLEncoder.encode(s, StandardCharsets.UTF_8);
	}

	/**
	 * Ampersand is replaced first so the entities added by the later replacements are not escaped
	 * again. Quotes are escaped because values are written inside single-quoted attributes.
	 */
	private static String escapeHtml(String s) {
		if (s == null) {
			return "";
		}
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'",
				"&#39;");
	}

	/**
	 * Converts an "m:ss" time to seconds: "1:23" gives 1*60+23=83 and "0:45" gives 45. A value
	 * without a colon or with non-numeric parts throws, and because this runs inside the sort
	 * comparator the whole page request would fail.
	 */
	private static int parseToSeconds(String time) {

		String[] parts = time.split(":");

		int minutes = Integer.parseInt(parts[0]);

		int seconds = Integer.parseInt(parts[1]);

		return minutes * 60 + seconds;
	}

	public static class MatchListServlet extends HttpServlet {

		@Override
		protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {

			// Copies the list under its lock so sorting and rendering work on a snapshot without
			// holding MATCHES during output.
			List<MatchHistoryBean> sorted;
			
			synchronized (MATCHES) {
				sorted = new ArrayList<>(MATCHES);
			}

			// Sorts ascending by seconds, so the seeded matches appear as 3 (45 s), 2 (75 s), 1
			// (83 s).
			sorted.sort(Comparator.comparingInt(m -> parseToSeconds(m.getTime())));

			// Optional query parameters from an Edit link. When both name an existing entry of a
			// match, that match's form is prefilled for editing.
			String editMatchId = trim(req.getParameter("matchId"));
			String editEntryId = trim(req.getParameter("editId"));

			resp.setContentType("text/html;charset=UTF-8");
			resp.setStatus(HttpServletResponse.SC_OK);

			PrintWriter out = resp.getWriter();

			out.println("<!DOCTYPE html>");
			out.println("<html>");
			out.println("<head>");
			out.println("<meta charset='UTF-8'>");
			out.println("<meta name='viewport' content='width=device-width, initial-scale=1'>");
			out.println("<title>Match History</title>");
			out.println("<style>");
			out.println(
					"*{box-sizing:border-box;}body{margin:0;font-family:Inter,Segoe UI,Roboto,Arial,sans-serif;background:#f5f7fb;color:#1f2937;}.wrap{max-width:980px;margin:18px auto;padding:0 12px;}.page-title{margin:0 0 12px;font-size:22px;font-weight:700;letter-spacing:-0.02em;}.list{display:grid;gap:10px;}.item{background:#fff;border:1px solid #e5e7eb;border-radius:14px;padding:10px 12px;box-shadow:0 4px 14px rgba(15,23,42,0.05);}.top{display:flex;align-items:center;justify-content:space-between;gap:10px;margin-bottom:6px;}.title{margin:0;font-size:15px;font-weight:650;line-height:1.2;color:#111827;}.time{flex:0 0 auto;font-size:11px;font-weight:700;color:#2563eb;background:#eff6ff;border:1px solid #dbeafe;padding:3px 8px;border-radius:999px;white-space:nowrap;}.meta{font-size:12px;color:#6b7280;margin-bottom:8px;}.comments{margin:0 0 8px;padding:0;list-style:none;display:grid;gap:6px;}.comments li{background:#f9fafb;border:1px solid #eef2f7;border-radius:10px;padding:7px 8px;}.comment-row{display:flex;align-items:center;gap:8px;flex-wrap:wrap;}.comment-tag{display:inline-block;font-size:11px;font-weight:700;padding:2px 8px;border-radius:999px;background:#e0e7ff;color:#3730a3;border:1px solid #c7d2fe;white-space:nowrap;}.comment-text{flex:1;min-width:0;font-size:13px;color:#374151;}.comment-actions{display:flex;gap:6px;margin-left:auto;align-items:center;}.empty{font-size:13px;color:#9ca3af;margin:0 0 8px;}.comment-form{display:grid;grid-template-columns:150px 1fr 84px 84px;gap:8px;align-items:center;}.select-input,.comment-input{width:100%;min-width:0;height:34px;border:1px solid #d1d5db;border-radius:10px;padding:0 10px;font-size:13px;background:#fff;outline:none;transition:border-color .15s ease,box-shadow .15s ease;}.select-input:focus,.comment-input:focus{border-color:#60a5fa;box-shadow:0 0 0 3px rgba(96,165,250,0.18);}.btn,.link-btn{height:34px;border:0;border-radius:10px;padding:0 12px;font-size:12px;font-weight:700;cursor:pointer;white-space:nowrap;text-decoration:none;display:inline-flex;align-items:center;justify-content:center;}.btn{color:#fff;background:linear-gradient(135deg,#2563eb,#1d4ed8);}.btn.alt{color:#374151;background:#eef2f7;border:1px solid #dbe3ec;}.link-btn{color:#1d4ed8;background:#eff6ff;border:1px solid #dbeafe;}.editing-banner{margin:0 0 8px;font-size:12px;color:#92400e;background:#fffbeb;border:1px solid #fde68a;border-radius:10px;padding:7px 10px;}.inline-form{display:inline;margin:0;}@media (max-width:760px){.top{flex-direction:column;align-items:flex-start;}.comment-form{grid-template-columns:1fr;}.comment-actions{width:100%;margin-left:0;}}");

			out.println("</style>");
			out.println("</head>");
			out.println("<body>");
			out.println("<div class='wrap'>");
			out.println("<h1 class='page-title'>Match History #15 AUT vs. ESP</h1>");
			out.println("<div class='list'>");

			for (MatchHistoryBean item : sorted) {

				// A match with no entries gets an immutable empty list, which this loop only
				// reads.
				List<CommentEntry> comments = COMMENTS.getOrDefault(item.getId(), Collections.emptyList());

				CommentEntry editEntry = null;
				// Only the section whose id equals matchId looks up the entry, so every other
				// section keeps an empty new-entry form.
				if (item.getId().equals(editMatchId) && editEntryId != null) {
					editEntry = findEntry(item.getId(), editEntryId);
				}

				String formComment = editEntry != null ? editEntry.getComment() : "";
				String formSelected = editEntry != null ? editEntry.getSelectedValue() : "";
				boolean editing = editEntry != null;

				out.println("<section class='item'>");

				out.println("<div class='top'>");
				out.println("<h2 class='title'>" + escapeHtml(item.getTitle()) + "</h2>");
				out.println("<div class='time'>" + escapeHtml(item.getTime()) + "</div>");
				out.println("</div>");

				out.println("<div class='meta'>Id: " + escapeHtml(item.getId()) + "</div>");

				if (!comments.isEmpty()) {

					out.println("<ul class='comments'>");

					for (CommentEntry entry : comments) {

						out.println("<li>");
						out.println("<div class='comment-row'>");

						out.println("<span class='comment-tag'>" + escapeHtml(entry.getSelectedValue()) + "</span>");

						// Null or empty text shows a placeholder instead of blank space.
						String text = entry.getComment() != null && !entry.getComment().isEmpty()
								? escapeHtml(entry.getComment())
								: "<span style='color:#9ca3af;font-style:italic'>No text</span>";

						out.println("<span class='comment-text'>" + text + "</span>");

						out.println("<span class='comment-actions'>");

						// The edit link reloads this page with matchId and editId, which the
						// parameter handling above turns into a prefilled form.
						out.println("<a class='link-btn' href='/?matchId=" + url(item.getId()) + "&editId="
								+ url(entry.getEntryId()) + "'>Edit</a>");

						// Deletion posts id and deleteId to the comment servlet, whose delete
						// branch runs before any add or update logic.
						out.println(
								"<form class='inline-form' method='post' action='comment' onsubmit='return confirm(\"Delete this entry?\")'>");
						out.println("<input type='hidden' name='id' value='" + escapeHtml(item.getId()) + "'/>");
						out.println("<input type='hidden' name='deleteId' value='" + escapeHtml(entry.getEntryId())
								+ "'/>");
						out.println("<button class='btn alt' type='submit'>Delete</button>");
						out.println("</form>");

						out.println("</span>");
						out.println("</div>");
						out.println("</li>");
					}

					out.println("</ul>");

				} else {
					out.println("<p class='empty'>No comments yet</p>");
				}

				if (editing) {
					out.println("<div class='editing-banner'>Editing saved entry</div>");
				}

				out.println("<form class='comment-form' method='post' action='comment'>");
				out.println("<input type='hidden' name='id' value='" + escapeHtml(item.getId()) + "'/>");
				// An empty entryId makes the comment servlet add a new entry, and a filled one
				// makes it update that entry.
				out.println("<input type='hidden' name='entryId' value='"
						+ escapeHtml(editing ? editEntry.getEntryId() : "") + "'/>");

				out.println("<select class='select-input' name='selectedValue' required>");
				// The placeholder option has an empty value, so with required set the browser will
				// not submit the form until a real option is chosen.
				out.println("<option value=''" + ("".equals(formSelected) ? " selected" : "") + ">-- Select --</option>");

				for (String option : SELECT_OPTIONS) {
					// Compares the stored selectedValue with the full code-and-label string so the
					// saved choice is preselected when editing.
					String selected = option.equals(formSelected) ? " selected" : "";
					out.println("<option value='" + escapeHtml(option) + "'" + selected + ">" + escapeHtml(option)
							+ "</option>");
				}

				out.println("</select>");

				out.println("<input class='comment-input' type='text' name='comment' value='" + escapeHtml(formComment)
						+ "' placeholder='Add comment...' />");

				out.println("<button class='btn' type='submit'>" + (editing ? "Save" : "Post") + "</button>");

				// While editing, Cancel returns to the plain page and drops the edit parameters.
				// Otherwise Clear resets the form fields.
				if (editing) {
					out.println("<a class='link-btn' href='/'>Cancel</a>");
				} else {
					out.println("<button class='btn alt' type='reset'>Clear</button>");
				}

				out.println("</form>");

				out.println("</section>");
			}

			out.println("</div>");
			out.println("</div>");
			out.println("</body>");
			out.println("</html>");
		}
	}

	/**
	 * Immutable match record. Its time must be in "m:ss" form because the list sort parses it.
	 */
	public static class MatchHistoryBean {

		private final String id;
		private final String time;
		private final String title;

		public MatchHistoryBean(String id, String time, String title) {
			this.id = id;
			this.time = time;
			this.title = title;
		}

		public String getId() {
			return id;
		}

		public String getTime() {
			return time;
		}

		public String getTitle() {
			return title;
		}
	}

	public static class CommentServlet extends HttpServlet {

		@Override
		protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {

			String matchId = trim(req.getParameter("id"));
			String entryId = trim(req.getParameter("entryId"));
			String deleteId = trim(req.getParameter("deleteId"));
			String comment = trim(req.getParameter("comment"));
			String selectedValue = trim(req.getParameter("selectedValue"));

			// A non-empty deleteId takes precedence over every other field. Matching entries are
			// removed and the request ends with a redirect, so a delete post never adds an entry.
			if (matchId != null && deleteId != null && !deleteId.isEmpty()) {

				List<CommentEntry> entries = COMMENTS.get(matchId);

				if (entries != null) {

					synchronized (entries) {
						entries.removeIf(e -> e.getEntryId().equals(deleteId));
					}
				}

				resp.sendRedirect("/");

				return;
			}

			// Adds or updates only for a known match with a non-empty selected value. Otherwise
			// nothing changes and the client is just redirected.
			if (matchId != null && matchExists(matchId) && selectedValue != null && !selectedValue.isEmpty()) {

				if (comment == null) {
					comment = "";
				}

				// Creates the match's synchronized list on first use. computeIfAbsent on the
				// concurrent map makes two concurrent first posts share one list.
				List<CommentEntry> entries = COMMENTS.computeIfAbsent(matchId,
						k -> Collections.synchronizedList(new ArrayList<>()));

				if (entryId != null && !entryId.isEmpty()) {

					// An entryId that no longer exists, for example after that entry was deleted,
					// falls back to adding a new entry with a fresh UUID.
					CommentEntry existing = findEntry(matchId, entryId);

					if (existing != null) {

						existing.setComment(comment);
						existing.setSelectedValue(selectedValue);

					} else {

						entries.add(new CommentEntry(comment, selectedValue));
					}

				} else {

					entries.add(new CommentEntry(comment, selectedValue));
				}
			}

			// Redirecting after the post sends the browser back to the list with a GET, so a
			// reload does not resubmit the form.
			resp.sendRedirect("/");
		}
	}

	/**
	 * Comment entry whose id is fixed at creation from a random UUID, while edits can change its
	 * text and selected value in place.
	 */
	public static class CommentEntry {

		private final String entryId;
		private String comment;
		private String selectedValue;

		public CommentEntry(String comment, String selectedValue) {
			this.entryId = UUID.randomUUID().toString();
			this.comment = comment;
			this.selectedValue = selectedValue;
		}

		public String getEntryId() {
			return entryId;
		}

		public String getComment() {
			return comment;
		}

		public void setComment(String comment) {
			this.comment = comment;
		}

		public String getSelectedValue() {
			return selectedValue;
		}

		public void setSelectedValue(String selectedValue) {
			this.selectedValue = selectedValue;
		}
	}
}
