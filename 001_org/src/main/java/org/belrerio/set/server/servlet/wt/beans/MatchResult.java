package org.belrerio.set.server.servlet.wt.beans;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.belrerio.set.main.MainFrame;
import org.belrerio.set.match.MatchData;
import org.belrerio.set.match.MatchXmlStore;
import org.belrerio.set.matchresult.MatchReportWriter;

/**
 * A match result posted by a WT scoring system to /ovr/matches/{id}/results: status
 * (INTERMEDIATE after a round, then UNCONFIRMED, UNOFFICIAL, OFFICIAL), score, penalties and the
 * decision.
 */
public class MatchResult {

	private String id;
	private String type = "matchResults";
	private MatchActionAttributes attributes = new MatchActionAttributes();

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public MatchActionAttributes getAttributes() {
		return attributes;
	}
	public void setAttributes(MatchActionAttributes attributes) {
		this.attributes = attributes;
	}

	/** Reads a posted result: the resource under "data" (or the object itself), id from the path. */
	public static MatchResult mappMatchAction(String id, JsonObject json) {
		// Same unwrapping as for an action: the "data" object or the bare resource.
		JsonObject data = json.has("data") && json.get("data").isJsonObject() ? json.getAsJsonObject("data") : json;
		MatchResult mr = new Gson().fromJson(data, MatchResult.class);
		// An explicit null in the body overrides the defaults, so attributes and status are
		// replaced and later readers never meet null.
		if (mr.getAttributes() == null) {
			mr.setAttributes(new MatchActionAttributes());
		}
		if (mr.getAttributes().getStatus() == null) {
			mr.getAttributes().setStatus("");
		}
		if (mr.getType() == null) {
			mr.setType("matchResults");
		}
		// The path id wins over any id in the body.
		mr.setId(id);
		return mr;
	}

	/** Writes the final result into the match report, adds the status to its history and saves it. */
	public static void saveActionToMessage(MatchResult mr) {
		// A result for an unknown match creates an empty report under that id before anything is
		// written into it.
		MatchData mrb = MainFrame.getInstance().getMatchResultBeans().get(mr.getId());
		if (mrb == null) {
			mrb = new MatchData();
			MainFrame.getInstance().getMatchResultBeans().put(mr.getId(), mrb);
		}
		// The status goes into the history before fillResult runs, so fillResult works on a report
		// that already holds it.
		MatchReportWriter.addStatusHistory(mrb, mr);
		MatchReportWriter.fillResult(mrb, mr, mr.getId());
		MatchAction.refreshRingPanels();
	}

	/** Adds a forwarded result's status to the running match's history and refreshes the ring panels. */
	public static void saveActionToMessageInfoOnly(MatchResult mr) {
		MatchData mrb = MainFrame.getInstance().getMatchResultBeans().get(mr.getId());
		// A forwarded result for a match without a report here is not stored; only the panels are
		// refreshed.
		if (mrb != null) {
			MatchReportWriter.addStatusHistory(mrb, mr);
			MatchXmlStore.saveInBackground(mrb, false);
		}
		MatchAction.refreshRingPanels();
	}
}
