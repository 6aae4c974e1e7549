/*
 * Serves an HTML page that lists the scored events of one match and lets a user attach or clear a
 * technique comment on each event. doGet first writes the page head, styles and two floating
 * buttons. It then resolves the match from the matchnumber, matchid and pptype query parameters,
 * falling back to the board session registered under pptype. The event history comes from that
 * live session when it holds the same match, otherwise from MatchInfoDao, and edits go to the
 * session's params or are saved through MatchXmlStore. Every form submits back to this page by
 * GET, and loadSelectOptions with OptionsCsvReader supplies the per-pptype choices.
 */
package org.belrerio.set.server.servlet.comment;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.belrerio.set.config.ScoreEventNames;
import org.belrerio.set.db.category.MatchInfoDao;
import org.belrerio.set.extension.board.session.BoardSession;
import org.belrerio.set.match.MatchData;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.match.MatchXmlStore;
import org.belrerio.set.model2.Match;
import org.belrerio.set.model2.TeamNameParser;
import org.belrerio.set.server.set.beans.MatchHistoryBean;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.utils.StringUtils;

/**
 * Every change arrives as a GET query (editid with selectedValue, or deleteid), so reloading a
 * result URL applies the same change again; setting the same comment twice or clearing it twice
 * leaves the same state.
 */
@SuppressWarnings("serial")
public class MatchCommentServlet extends HttpServlet {

	private static final long serialVersionUID = 6753048555820967856L;
	/**
	 * Equals the last path segment of the /set/matchcomment action that the generated forms submit
	 * to.
	 */
	public static final String COMMENT_PATH = "matchcomment";

	@Override
	protected void doGet(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {

		// Content type is set before getWriter so the writer encodes the page as UTF-8.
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
		// Under 760px wide the header row becomes a column and the comment form collapses to a
		// single grid column.
		out.println(
				"*{box-sizing:border-box;}"
				+ "body{margin:0;font-family:Inter,Segoe UI,Roboto,Arial,sans-serif;"
				+ "background:#f5f7fb;color:#1f2937;}"
				+ ".wrap{max-width:980px;margin:18px auto;padding:0 12px;}"
				+ ".page-title{margin:0 0 12px;font-size:22px;font-weight:700;"
				+ "letter-spacing:-0.02em;}"
				+ ".list{display:grid;gap:10px;}"
				+ ".item{background:#fff;border:1px solid #e5e7eb;border-radius:14px;"
				+ "padding:10px 12px;box-shadow:0 4px 14px rgba(15,23,42,0.05);}"
				+ ".top{display:flex;align-items:center;justify-content:space-between;"
				+ "gap:10px;margin-bottom:6px;}"
				+ ".title{margin:0;font-size:15px;font-weight:650;line-height:1.2;"
				+ "color:#111827;}"
				+ ".time{flex:0 0 auto;font-size:11px;font-weight:700;"
				+ "color:#2563eb;background:#eff6ff;border:1px solid #dbeafe;"
				+ "padding:3px 8px;border-radius:999px;white-space:nowrap;}"
				+ ".player{flex:0 0 auto;font-size:11px;font-weight:700;"
				+ "background:#eff6ff;border:1px solid #dbeafe;"
				+ "padding:3px 8px;border-radius:999px;white-space:nowrap;}"
				+ ".meta{font-size:12px;color:#6b7280;margin-bottom:8px;}"
				+ ".comments{margin:0 0 8px;padding:0;list-style:none;"
				+ "display:grid;gap:6px;}"
				+ ".comments li{background:#f9fafb;border:1px solid #eef2f7;"
				+ "border-radius:10px;padding:7px 8px;}"
				+ ".comment-row{display:flex;align-items:center;gap:8px;"
				+ "flex-wrap:wrap;}"
				+ ".comment-tag{display:inline-block;font-size:11px;"
				+ "font-weight:700;padding:2px 8px;border-radius:999px;"
				+ "background:#e0e7ff;color:#3730a3;border:1px solid #c7d2fe;"
				+ "white-space:nowrap;}"
				+ ".comment-text{flex:1;min-width:0;font-size:13px;"
				+ "color:#374151;}"
				+ ".comment-actions{display:flex;gap:6px;margin-left:auto;"
				+ "align-items:center;}"
				+ ".empty{font-size:13px;color:#9ca3af;margin:0 0 8px;}"
				+ ".comment-form{display:grid;grid-template-columns: 1fr 84px 84px 84px;"
				+ "gap:8px;align-items:center;}"
				+ ".select-input,.comment-input{width:100%;min-width:0;"
				+ "height:34px;border:1px solid #d1d5db;border-radius:10px;"
				+ "padding:0 10px;font-size:13px;background:#fff;outline:none;"
				+ "transition:border-color .15s ease,box-shadow .15s ease;}"
				+ ".select-input:focus,.comment-input:focus{border-color:#60a5fa;"
				+ "box-shadow:0 0 0 3px rgba(96,165,250,0.18);}"
				+ ".btn,.link-btn{height:34px;border:0;border-radius:10px;"
				+ "padding:0 12px;font-size:12px;font-weight:700;cursor:pointer;"
				+ "white-space:nowrap;text-decoration:none;display:inline-flex;"
				+ "align-items:center;justify-content:center;}"
				+ ".btn{color:#fff;background:linear-gradient(135deg,#2563eb,#1d4ed8);}"
				+ ".btn.alt{color:#374151;background:#eef2f7;border:1px solid #dbe3ec;}"
				+ ".link-btn{color:#1d4ed8;background:#eff6ff;border:1px solid #dbeafe;}"
				+ ".editing-banner{margin:0 0 8px;font-size:12px;color:#92400e;"
				+ "background:#fffbeb;border:1px solid #fde68a;border-radius:10px;"
				+ "padding:7px 10px;}"
				+ ".inline-form{display:inline;margin:0;}"
				+ "@media (max-width:760px){.top{flex-direction:column;align-items:flex-start;}"
				+ ".comment-form{grid-template-columns:1fr;}.comment-actions{width:100%;"
				+ "margin-left:0;}}"
			);
			// refresh button styling
			out.println(
				".refresh-btn{position:fixed;top:32px;right:32px;width:88px;height:88px;"
				+ "border:0;border-radius:28px;background:rgba(15,23,42,.75);"
				+ "backdrop-filter:blur(18px);-webkit-backdrop-filter:blur(18px);"
				+ "color:#fff;display:flex;align-items:center;justify-content:center;"
				+ "cursor:pointer;box-shadow:0 10px 40px rgba(0,0,0,.25),inset 0 1px 1px rgba(255,255,255,.15);"
				+ "transition:transform .25s ease,box-shadow .25s ease,background .25s ease;"
				+ "z-index:9999}"
			);
			// glow + highlight layer
			out.println(
				".refresh-btn::before{content:\"\";position:absolute;inset:1px;border-radius:27px;"
				+ "background:linear-gradient(145deg,rgba(255,255,255,.18),rgba(255,255,255,.03));pointer-events:none}"
			);
			// hover effect
			out.println(
				".refresh-btn:hover{transform:translateY(-4px) scale(1.04);background:rgba(30,41,59,.85);"
				+ "box-shadow:0 18px 50px rgba(0,0,0,.35),0 0 24px rgba(59,130,246,.35)}"
			);
			out.println(
				".refresh-btn:hover .refresh-icon{transform:rotate(180deg)}"
			);
			// click effect
			out.println(
				".refresh-btn:active{transform:scale(.96)}"
			);
			// icon style
			out.println(
				".refresh-icon{width:42px;height:42px;transition:transform .6s cubic-bezier(.22,1,.36,1)}"
			);
			
			// pptype button styling
			out.println(
				".pptype-btn{position:fixed;bottom:32px;right:32px;width:88px;height:88px;"
				+ "border:0;border-radius:28px;background:rgba(15,23,42,.75);"
				+ "backdrop-filter:blur(18px);-webkit-backdrop-filter:blur(18px);"
				+ "color:#fff;display:flex;align-items:center;justify-content:center;"
				+ "cursor:pointer;box-shadow:0 10px 40px rgba(0,0,0,.25),inset 0 1px 1px rgba(255,255,255,.15);"
				+ "transition:transform .25s ease,box-shadow .25s ease,background .25s ease;"
				+ "z-index:9999}"
			);
			out.println(
				".pptype-btn::before{content:\"\";position:absolute;inset:1px;border-radius:27px;"
				+ "background:linear-gradient(145deg,rgba(255,255,255,.18),rgba(255,255,255,.03));pointer-events:none}"
			);
			out.println(
				".pptype-btn:hover{transform:translateY(-4px) scale(1.04);background:rgba(30,41,59,.85);"
				+ "box-shadow:0 18px 50px rgba(0,0,0,.35),0 0 24px rgba(59,130,246,.35)}"
			);
			out.println(
				".pptype-btn:hover .pptype-icon{transform:rotate(180deg)}"
			);
			out.println(
				".pptype-btn:active{transform:scale(.96)}"
			);
			out.println(
				".pptype-icon{width:42px;height:42px;transition:transform .6s cubic-bezier(.22,1,.36,1)}"
			);
			
		out.println("</style>");
		// Space or Enter reloads the page unless focus is in an input, a textarea or an editable
		// element, so typing into a field does not trigger it.
		out.println(
				"<script>"
				+ "document.addEventListener(\"keydown\",e=>{"
				+ "const t=document.activeElement.tagName;"
				+ "if(t===\"INPUT\"||t===\"TEXTAREA\"||document.activeElement.isContentEditable)return;"
				+ "if(e.code===\"Space\"||e.code===\"Enter\"){e.preventDefault();location.reload()}"
				+ "});"
				+ "</script>"
			);

		out.println("</head>");
		out.println("<body>");
		out.println("<div class='wrap'>");
		
		// The heading holds the title and both buttons; CSS gives the buttons fixed positions in
		// the top-right and bottom-right corners, so their place in the markup does not affect
		// layout.
		out.println("<h1 class='page-title'>");
		out.println("Match History   ");
		out.println("<button class=\"refresh-btn\" aria-label=\"Refresh page\" onclick=\"location.reload()\">"
				+ "<svg viewBox=\"0 0 24 24\" class=\"refresh-icon\">"
				+ "<path d=\"M20 12a8 8 0 1 1-4-6.9\" fill=\"none\" stroke=\"currentColor\" "
				+ "stroke-width=\"2.5\" stroke-linecap=\"round\"/>"
				+ "<path d=\"M20 4v6h-6\" fill=\"none\" stroke=\"currentColor\" "
				+ "stroke-width=\"2.5\" stroke-linecap=\"round\" stroke-linejoin=\"round\"/>"
				+ "</svg>"
				+ "</button>");
		
		// Reloads with only pptype kept in the query, e.g. ?pptype=A&matchnumber=12 becomes
		// ?pptype=A, so the page falls back to the match currently on that board session; with no
		// pptype the query is cleared entirely.
		out.println("<button class=\"pptype-btn\" aria-label=\"Reload pptype\" "
				+ "onclick=\"(()=>{const p=new URLSearchParams(location.search),"
				+ "v=p.get('pptype');location.search=v?`?pptype=${encodeURIComponent(v)}`:''})()\">"
				+ "<svg viewBox=\"0 0 24 24\" class=\"pptype-icon\">"
				+ "<path d=\"M5 12h12\" fill=\"none\" stroke=\"currentColor\" stroke-width=\"2.5\" stroke-linecap=\"round\"/>"
				+ "<path d=\"M13 6l6 6-6 6\" fill=\"none\" stroke=\"currentColor\" stroke-width=\"2.5\" stroke-linecap=\"round\" stroke-linejoin=\"round\"/>"
				+ "</svg>"
				+ "</button>");
		
		out.println("</h1>");




		// Any exception below ends the list early, including a rejected pptype from
		// loadSelectOptions or a clock LocalTime cannot parse; the closing tags after the catch
		// are still written.
		try {

			String pptype = req.getParameter("pptype");
			String matchId = req.getParameter("matchid");
			String matchnumber = req.getParameter("matchnumber");
			
			Match mcb = null;
			
			// A non-numeric or unknown matchnumber is swallowed here and just leaves mcb null.
			if (matchnumber != null && !matchnumber.equals("")) {
				try {
					mcb = org.belrerio.set.db.category.MatchCallingDb.getMatch(Integer.parseInt(matchnumber));
				}catch (Exception ex) {}
			}
			
			
			// An explicit matchid wins; one is derived from the match row only when matchid is
			// absent or empty.
			if ((matchId == null || matchId.equals("")) && mcb!=null) {
				matchId = MatchIdCodec.buildMatchIdFromCategoryId(mcb.getTableType(), mcb.getCatId(), mcb);				
			}
			
			// The board-session fallback runs only when the matchid parameter is missing
			// altogether (an empty string does not qualify) and no match row was found. The
			// session's current match id is then mapped to a match number, which is used only when
			// it is positive.
			if (matchId==null && mcb==null && org.belrerio.set.main.MainFrame.getInstance().getBoardSessions().get(pptype)!=null) {
				matchId = ((BoardSession) org.belrerio.set.main.MainFrame.getInstance().getBoardSessions().get(pptype)).getState().getMatchId();
				if (matchId!=null &&!matchId.equals("")) {
					int matchnumberint = org.belrerio.set.main.MainFrame.getInstance().getMatchNumber(matchId);
					if (matchnumberint>0) mcb = org.belrerio.set.db.category.MatchCallingDb.getMatch(matchnumberint);	
				}
			}
			
			
			// Both values are required: pptype selects the session and the options file, and
			// matchId selects the history.
			if (pptype == null || pptype.equals("") || matchId == null || matchId.equals("")) {
				out.println("No data available!");
			} else {
				
				// editid together with selectedValue sets a comment, and deleteid clears one; each
				// holds the id of a history entry.
				String editid = req.getParameter("editid");
				String deleteid = req.getParameter("deleteid");
				String selectedValue = req.getParameter("selectedValue");

				
				
				// A blank match number is resolved from the match id. When none exists it becomes
				// a single space, which keeps later uses non-null and makes the heading show the
				// ID instead.
				if (matchnumber == null || matchnumber.equals("")) {
					int mnumber = org.belrerio.set.main.MainFrame.getInstance().getMatchNumber(matchId);
					if (mnumber>0) {
						matchnumber = "" + mnumber;
						mcb = org.belrerio.set.db.category.MatchCallingDb.getMatch(mnumber);
					}			
					else matchnumber = " ";	
				}

				boolean isdb = false;
				MatchData mrb = null;
				
				// Options are read from disk on every request; a missing CSV yields an empty map
				// and only the blank choice.
				Map<String, String> SELECT_OPTIONS = loadSelectOptions(pptype);
				// Collects ids of events cancelled by a remove event; it is filled while the list
				// below is rendered.
				ArrayList<String> removeids = new ArrayList<String>();
				
				ArrayList<MatchHistoryBean> History = new ArrayList<MatchHistoryBean>();
				// The live session is used only when it currently shows this exact match id. clone
				// copies the list but not its MatchHistoryBean entries, so setComment on an entry
				// also changes the session's own bean.
				if (org.belrerio.set.main.MainFrame.getInstance().getBoardSessions().get(pptype)!=null && matchId.equals(((BoardSession) org.belrerio.set.main.MainFrame.getInstance().getBoardSessions().get(pptype)).getState().getMatchId())) {
					mrb = ((BoardSession) org.belrerio.set.main.MainFrame.getInstance().getBoardSessions().get(pptype)).getState();
					History = (ArrayList<MatchHistoryBean>)((BoardSession) org.belrerio.set.main.MainFrame.getInstance().getBoardSessions().get(pptype)).getState().getHistory().clone();
				}

				// An empty history, whether from no matching session or an empty live one,
				// triggers a load from storage. The result is accepted only if it reports the
				// requested match id, and isdb then routes edits to MatchXmlStore instead of the
				// session.
				if (History.size()==0) {
					MatchData mrb1 = MatchInfoDao.loadMatchInfo(matchId);	
					if (mrb1.getMatchId().equals(matchId)) {
						History = mrb1.getHistory();
						mrb = mrb1;
						isdb = true;
					}				
				}
				
				// Only the first entry with the requested id is changed. For a stored match the
				// whole MatchData is saved in the background. For a live match the value is put
				// into the session params under the event id and refreshIfChanged is called, then
				// state and history are re-read so the page shows what the session now holds.
				if (editid != null && selectedValue!=null && History.size()>0) {
					for (MatchHistoryBean item : History) {
						if (item.getId().equals(editid)) {
							item.setComment(selectedValue);
							
							if (isdb) {
								MatchXmlStore.saveInBackground(mrb, false);
							}
							else {
								((BoardSession) org.belrerio.set.main.MainFrame.getInstance().getBoardSessions().get(pptype)).getParams().put(editid, selectedValue);
								((BoardSession) org.belrerio.set.main.MainFrame.getInstance().getBoardSessions().get(pptype)).refreshIfChanged();
								mrb = ((BoardSession) org.belrerio.set.main.MainFrame.getInstance().getBoardSessions().get(pptype)).getState();
								History = (ArrayList<MatchHistoryBean>)((BoardSession) org.belrerio.set.main.MainFrame.getInstance().getBoardSessions().get(pptype)).getState().getHistory().clone();
							}
							break;
						}
					}
				}
				
				// Delete follows the same flow with an empty comment, so the event shows the add
				// form again. It runs after the edit step, so a request carrying both ends with
				// the comment cleared.
				if (deleteid != null  && History.size()>0) {
					for (MatchHistoryBean item : History) {
						if (item.getId().equals(deleteid)) {
							item.setComment("");
							
							if (isdb) {
								MatchXmlStore.saveInBackground(mrb, false);
							}
							else {
								((BoardSession) org.belrerio.set.main.MainFrame.getInstance().getBoardSessions().get(pptype)).getParams().put(deleteid, "");
								((BoardSession) org.belrerio.set.main.MainFrame.getInstance().getBoardSessions().get(pptype)).refreshIfChanged();
								mrb = ((BoardSession) org.belrerio.set.main.MainFrame.getInstance().getBoardSessions().get(pptype)).getState();
								History = (ArrayList<MatchHistoryBean>)((BoardSession) org.belrerio.set.main.MainFrame.getInstance().getBoardSessions().get(pptype)).getState().getHistory().clone();
							}
							break;
						}
					}
				}
				
				out.println("<h1 class='page-title'>");
				// matchnumber is never null here: it came from the request or was set above,
				// possibly to the single-space placeholder.
				if (matchnumber.trim().equals("")) out.println(" ID:" + matchId);
				else out.println(" #" + matchnumber);
				
				if (mcb!=null) {
					
					String athlete1 = "";
					String athlete2 = "";
					athlete1 = mcb.getName1();
					athlete2 = mcb.getName2();
					
					// Bracket trimming is decided by the first name alone; when it holds two or
					// more '(' both names are rebuilt from TeamNameParser's before-bracket and
					// last-bracket parts, joined by a space.
					int countbrackes1 = StringUtils.countOccurrences(athlete1, '(');
					
					if (countbrackes1>1) {
						athlete1 = TeamNameParser.getBeforeBracket(athlete1) + " " + TeamNameParser.getLastBracketPart(athlete1);
						athlete2 = TeamNameParser.getBeforeBracket(athlete2) + " " + TeamNameParser.getLastBracketPart(athlete2);
					}
					
					out.println("<span class=\"comment-tag\">" +
							NameCleaner.cleanSpacedNameUpper(athlete1) + "</span>");
					out.println("<span class=\"comment-tag\"> vs </span>");
					out.println("<span class=\"comment-tag\">" +
							NameCleaner.cleanSpacedNameUpper(athlete2) + "</span>");
				}
				out.println("</h1>");
				out.println("<div class='list'>");
				for (MatchHistoryBean item : History) {
					// Only these action types are listed; any other history entry is skipped and
					// does not touch removeids.
					if (item.getAction().equals(ScoreEventNames.scoreEvent) || item.getAction().equals(ScoreEventNames.penaltyEvent) || item.getAction().equals(ScoreEventNames.advantageEvent)
							 || item.getAction().equals(ScoreEventNames.minusPointEvent)
							 || item.getAction().equals(ScoreEventNames.warningEvent)
							 || item.getAction().equals(ScoreEventNames.knockDownEvent)
							 || item.getAction().equals(ScoreEventNames.exitEvent)
							 || item.getAction().equals(ScoreEventNames.kickCountEvent)
							 || item.getAction().equals(ScoreEventNames.shidoEvent)
							 || item.getAction().equals(ScoreEventNames.chuiEvent)
							 || item.getAction().equals(ScoreEventNames.hansokumakeEvent)
							 || item.getAction().equals(ScoreEventNames.foulEvent)
							 || item.getAction().equals(ScoreEventNames.winnerEvent)
							 || item.getAction().equals(ScoreEventNames.scoreRemoveEvent)
							 || item.getAction().equals(ScoreEventNames.penaltyRemoveEvent) ) {
						
						// Remove events are never shown themselves; they only record the id they
						// cancel. Because removeids is filled during this single ordered pass, an
						// event is hidden only when its remove entry is reached before the event
						// itself.
						if (item.getAction().equals(ScoreEventNames.scoreRemoveEvent)
								|| item.getAction().equals(ScoreEventNames.penaltyRemoveEvent) ) {
							
							// An empty reference id is not recorded, so it cannot hide any event.
							if (!item.getReferenceId().equals("")) removeids.add(item.getReferenceId());
							
							continue;
						}
						
						if (removeids.contains(item.getId())) continue;
						
						// The form below is rendered only when the comment is null or empty, so
						// there this value is always empty and the blank option is the selected
						// one.
						final String formSelected =
							    item.getComment() != null ? item.getComment() : "";
						out.println("<section class='item'>");
						out.println("<div class='top'>");
						// Action and detail are joined before escaping, so a null detail prints as
						// the text null.
						out.println("<h2 class='title'>" + escapeHtml(item.getAction() + ": " +  item.getActionDetail()) + "</h2>");

						
						out.println(
							    "<div class='player'>Player " + escapeHtml(item.getPlayer()) + "</div>"
							);

						// formatClock parses an ISO local time and keeps only minutes and seconds,
						// e.g. 00:02:35 prints as 02:35 and any hour part is dropped.
						out.println("<div class='time'>" + escapeHtml(formatClock(item.getClock())) + "</div>");
						out.println("</div>");

						out.println("<div class='meta'>Id: " + escapeHtml(item.getId()) + "</div>");

						// A saved comment is shown with a Delete button and no edit form; an empty
						// one gets the add form instead, so changing a comment means deleting it
						// first.
						if (item.getComment() != null && !item.getComment().equals("")) {
							out.println("<ul class='comments'>");
							out.println("<li>");
							out.println("<div class='comment-row'>");
							out.println("<span class='comment-tag'>" + escapeHtml(item.getComment()) + "</span>");
							out.println("<span class='comment-actions'>");
							// The form repeats matchid, matchnumber and pptype so the reloaded
							// page resolves the same match; the browser confirm dialog is the only
							// step before deleting.
							out.println("<form class='inline-form' method='get' action='/set/matchcomment' onsubmit='return confirm(\"Delete this entry?\")'>");
							out.println("<input type='hidden' name='matchid' value='" + escapeHtml(matchId) + "'/>");
							out.println("<input type='hidden' name='matchnumber' value='" + escapeHtml(matchnumber) + "'/>");
							out.println("<input type='hidden' name='deleteid' value='" + escapeHtml(item.getId()) + "'/>");
							out.println("<input type='hidden' name='pptype' value='" + escapeHtml(pptype) + "'/>");
							out.println("<button class='btn alt' type='submit'>Delete</button>");
							out.println("</form>");
							out.println("</span>");
							out.println("</div>");
							out.println("</li>");
							out.println("</ul>");
						} else {
							out.println("<p class='empty'>No entry yet</p>");
						}

						if (item.getComment() == null || item.getComment().equals("")) {
							// Submits editid and the chosen selectedValue; the required attribute
							// on the select stops the blank option from being sent.
							out.println("<form class='comment-form' method='get' action='/set/matchcomment'>");

							out.println("<input type='hidden' name='matchid' value='" + escapeHtml(matchId) + "'/>");
							out.println("<input type='hidden' name='matchnumber' value='" + escapeHtml(matchnumber) + "'/>");
							out.println("<input type='hidden' name='editid' value='" + escapeHtml(item.getId()) + "'/>");
							out.println("<input type='hidden' name='pptype' value='" + escapeHtml(pptype) + "'/>");

							out.println("<select class='select-input' name='selectedValue' required>");

							// Default blank option
							out.println("<option value=''" + ("".equals(formSelected) ? " selected" : "") + ">-- Select --</option>");

							// Options loaded from the technique CSV
							for (Map.Entry<String, String> entry : SELECT_OPTIONS.entrySet()) {

							    String key = entry.getKey();
							    String value = entry.getValue();

							    // The stored comment is the whole pair, e.g. code X1 with label
							    // Label gives X1,Label, and that string comes back as
							    // selectedValue.
							    String option = key + "," + value;

							    String selected =
							            option.equals(formSelected) ? " selected" : "";

							    out.println(
							        "<option value='" + escapeHtml(option) + "'" + selected + ">" +
							        escapeHtml(option) +
							        "</option>"
							    );

							}

							out.println("</select>");

							out.println("<button class='btn' type='submit'>Save</button>");
							out.println("</form>");
						}

						out.println("</section>");
						
					}
				}
			}
		} catch (Exception e) {
			// Output already written stays in the page; the handler only changes the type and
			// status and prints the stack trace.
			resp.setContentType("text/html");
			resp.setStatus(HttpServletResponse.SC_BAD_REQUEST);
			e.printStackTrace();
		}
		// These closing tags run after the try on every path, so the no-data page and an error
		// page also end with a closed document.
		out.println("</div>");
		out.println("</div>");
		out.println("</body>");
		out.println("</html>");
	}

	private static String trimValue(String value) {
		return value == null ? null : value.trim();
	}

	private static String urlEncode(String value) {
		if (value == null)
			return "";
		return URLEncoder.encode(value, StandardCharsets.UTF_8);
	}

	/**
	 * The ampersand is replaced first so the entities added by later replacements are not escaped
	 * again, e.g. <a&'b> becomes &lt;a&amp;&#39;b&gt;. The single quote is covered because the
	 * attributes here are single-quoted. null gives an empty string.
	 */
	private static String escapeHtml(String value) {
		if (value == null)
			return "";
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&#39;");
	}

	private static int parseClockSeconds(String time) {
		String[] parts = time.split(":");
		int minutes = Integer.parseInt(parts[0]);
		int seconds = Integer.parseInt(parts[1]);
		return minutes * 60 + seconds;
	}

	private static String formatClock(String input) {

		LocalTime time = LocalTime.parse(input);

		return time.format(DateTimeFormatter.ofPattern("mm:ss"));
	}
	
	/**
	 * Builds props/techiques_<pptype>.csv relative to the working directory and rejects any pptype
	 * whose normalized path leaves the props directory. For example, /../../x resolves to x.csv
	 * beside props and throws IllegalArgumentException, which doGet's catch turns into a 400.
	 */
	public static Map<String, String> loadSelectOptions(String pptype) {
	    String file = "props/techiques_" + pptype + ".csv";
	    Path base = Paths.get("props").toAbsolutePath().normalize();
	    if (!Paths.get(file).toAbsolutePath().normalize().startsWith(base)) {
	        throw new IllegalArgumentException("Invalid pptype: " + pptype);
	    }
	    return OptionsCsvReader.readOptions(
	        file
	    );
	}

	/**
	 * Reads "code,label" lines (e.g. "SON,Seoi-nage") in file order; blank lines and lines
	 * without a comma are skipped. A missing or unreadable file gives an empty map, so the page
	 * then offers only the blank option.
	 */
	static class OptionsCsvReader {

		/**
		 * LinkedHashMap keeps first-appearance order, and a repeated code overwrites its label but
		 * keeps its original position. Only the first comma splits, so A,b,c gives code A and
		 * label b,c. A line that starts with a comma is skipped because its code would be empty.
		 */
		static Map<String, String> readOptions(String file) {
			Map<String, String> options = new java.util.LinkedHashMap<String, String>();
			try {
				for (String line : java.nio.file.Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
					int comma = line.indexOf(',');
					if (comma > 0) {
						options.put(line.substring(0, comma).trim(), line.substring(comma + 1).trim());
					}
				}
			} catch (IOException e) {
				// no technique list for this board type
			}
			return options;
		}
	}

	
}
