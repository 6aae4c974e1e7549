package org.belrerio.set.extension.board.session;

import java.util.HashMap;
import java.util.Map;

import org.belrerio.set.match.MatchData;
import org.belrerio.set.match.MatchXmlStore;
import org.belrerio.set.server.set.beans.MatchHistoryBean;

/**
 * The live state of one scoreboard (kept in MainFrame.getBoardSessions() under its board type,
 * e.g. "judo"): the running match and the comments the match-comment page has set on its history
 * entries (history id to comment, "" removes the comment).
 */
public class BoardSession {

	/**
	 * Starts with an empty match, so getState() returns non-null until setState(null) is called.
	 */
	private MatchData state = new MatchData();
	private final Map<String, String> params = new HashMap<String, String>();

	public BoardSession() {
	}

	public BoardSession(MatchData state) {
		this.state = state;
	}

	public MatchData getState() {
		return state;
	}

	public void setState(MatchData state) {
		this.state = state;
	}

	/** Comments to set on history entries, by history id. */
	public Map<String, String> getParams() {
		// Returns the live map, not a copy; callers write the pending comments straight into it.
		return params;
	}

	/**
	 * Writes the pending comments into the match's history; when one changed an entry, the match
	 * is saved. The applied comments are removed from the params.
	 */
	public synchronized void refreshIfChanged() {
		boolean changed = false;
		for (MatchHistoryBean item : state.getHistory()) {
			// Entries without an id are skipped.
			if (item.getId() != null && params.containsKey(item.getId())) {
				String comment = params.get(item.getId());
				// A comment equal to the current one does not count as a change; "" replaces the
				// comment with empty text.
				if (!comment.equals(item.getComment())) {
					item.setComment(comment);
					changed = true;
				}
			}
		}
		// Also drops pending ids that match no history entry; they are not kept for a later call.
		params.clear();
		if (changed) {
			// One save per call, however many entries changed.
			MatchXmlStore.saveInBackground(state, false);
		}
	}
}
