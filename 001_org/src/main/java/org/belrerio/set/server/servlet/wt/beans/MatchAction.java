package org.belrerio.set.server.servlet.wt.beans;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.belrerio.set.main.MainFrame;
import org.belrerio.set.match.MatchData;
import org.belrerio.set.match.MatchXmlStore;
import org.belrerio.set.matchresult.MatchReportWriter;

/**
 * A match action posted by a WT scoring system to /ovr/matches/{id}/actions (or forwarded to
 * /ovr/matches_remote_action/{id}/actions), also built by the point lists for poomsae scores. The
 * newest action of a tatami is kept in MainFrame.getMatchActions() for the ring panels.
 */
public class MatchAction {

	private String id;
	private String type = "matchActions";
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

	/**
	 * Reads a posted action: the resource under "data" (or the object itself), with id as the
	 * match number from the path.
	 */
	public static MatchAction mappMatchAction(String id, JsonObject json) {
		// A body wrapped in "data" is unwrapped and a bare resource is read as it is, so both
		// forms are accepted.
		JsonObject data = json.has("data") && json.get("data").isJsonObject() ? json.getAsJsonObject("data") : json;
		MatchAction ma = new Gson().fromJson(data, MatchAction.class);
		// An explicit "attributes": null in the body overrides the field default, so it is
		// replaced and later calls never meet null.
		if (ma.getAttributes() == null) {
			ma.setAttributes(new MatchActionAttributes());
		}
		// An explicit null action becomes "", so comparisons on the action never throw.
		if (ma.getAttributes().getAction() == null) {
			ma.getAttributes().setAction("");
		}
		if (ma.getType() == null) {
			ma.setType("matchActions");
		}
		// The id always comes from the path; any id inside the body is overwritten.
		ma.setId(id);
		return ma;
	}

	/**
	 * Keeps the action as the current one of its tatami, adds it to the match report's history,
	 * saves the report and refreshes the ring panels.
	 */
	public static void saveActionToMessage(MatchAction ma) {
		keepForTatami(ma);
		// An action for a match with no report yet creates one under the match id, so the action
		// still reaches a history.
		MatchData mrb = MainFrame.getInstance().getMatchResultBeans().get(ma.getId());
		if (mrb == null) {
			mrb = new MatchData();
			mrb.setMatchId(ma.getId());
			MainFrame.getInstance().getMatchResultBeans().put(ma.getId(), mrb);
		}
		MatchReportWriter.addHistory(mrb, ma);
		MatchXmlStore.saveInBackground(mrb, false);
		refreshRingPanels();
	}

	/** Keeps a forwarded action as the current one of its tatami and refreshes the ring panels. */
	public static void saveActionToMessageInfoOnly(MatchAction ma) {
		keepForTatami(ma);
		refreshRingPanels();
	}

	private static void keepForTatami(MatchAction ma) {
		// An action for a match not mapped to a tatami is not kept for display, though
		// saveActionToMessage still records it in the report.
		Integer tatami = MainFrame.getInstance().getMatchTatamis().get(ma.getId());
		if (tatami != null) {
			MainFrame.getInstance().getMatchActions().put(tatami, ma);
		}
	}

	/**
	 * Package-private so MatchResult can refresh the same panels.
	 */
	static void refreshRingPanels() {
		MainFrame.getInstance().refreshRingPanelA();
		MainFrame.getInstance().refreshRingPanelB();
		MainFrame.getInstance().refreshRingPanelC();
		MainFrame.getInstance().refreshRingPanelD();
		MainFrame.getInstance().refreshRingPanelE();
		MainFrame.getInstance().refreshRingPanelG();
	}
}
