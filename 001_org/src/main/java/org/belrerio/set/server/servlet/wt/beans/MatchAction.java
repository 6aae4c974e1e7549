package org.belrerio.set.server.servlet.wt.beans;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.ConsolationPoolDao;
import org.belrerio.set.db.category.DoubleEliminationDao;
import org.belrerio.set.db.category.MatchCallingDb;
import org.belrerio.set.db.category.PointListDb;
import org.belrerio.set.db.category.PoolResultQueries;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.match.MatchData;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.match.MatchXmlStore;
import org.belrerio.set.match.PeriodInfo;
import org.belrerio.set.matchresult.MatchReportWriter;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Match;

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
		JsonObject data = json.has("data") && json.get("data").isJsonObject() ? json.getAsJsonObject("data") : json;
		MatchAction ma = new Gson().fromJson(data, MatchAction.class);
		if (ma.getAttributes() == null) {
			ma.setAttributes(new MatchActionAttributes());
		}
		if (ma.getAttributes().getAction() == null) {
			ma.getAttributes().setAction("");
		}
		if (ma.getType() == null) {
			ma.setType("matchActions");
		}
		ma.setId(id);
		return ma;
	}

	/**
	 * Keeps the action as the current one of its tatami, adds it to the match report's history,
	 * records its round, saves the report and refreshes the ring panels.
	 */
	public static void saveActionToMessage(MatchAction ma) {
		keepForTatami(ma);
		MatchData mrb = MainFrame.getInstance().getMatchResultBeans().get(ma.getId());
		if (mrb == null) {
			mrb = new MatchData();
			mrb.setMatchId(ma.getId());
			MainFrame.getInstance().getMatchResultBeans().put(ma.getId(), mrb);
		}
		MatchReportWriter.addHistory(mrb, ma);
		recordRound(mrb, ma);
		MatchXmlStore.saveInBackground(mrb, false);
		refreshRingPanels();
	}

	/**
	 * Records the action's round in the match report: a round that the report doesn't hold yet
	 * adds its period, a later action of the round in play refreshes it. The competitors (slot 1
	 * the home side) and the category are loaded from the match id as the boards load them.
	 */
	private static void recordRound(MatchData mrb, MatchAction ma) {
		if (ma.getAttributes().getRound() <= 0) {
			return;
		}
		String round = "" + ma.getAttributes().getRound();
		try {
			Match mcb = MatchCallingDb.getMatch(Integer.parseInt(ma.getId()));
			CategoryInfo cat = CategoryDao3.findByNumber(mcb.getCatId());
			ArrayList<Athlete> athletes = loadAthletes(mcb, cat);
			Athlete home = athletes.size() > 0 ? athletes.get(0) : new Athlete();
			Athlete away = athletes.size() > 1 ? athletes.get(1) : new Athlete();
			synchronized (mrb) {
				ArrayList<PeriodInfo> periods = mrb.getPeriods();
				if (!periods.isEmpty() && round.equals(periods.get(periods.size() - 1).getNumber())) {
					MatchReportWriter.updateRound(mrb, ma, home, away, ma.getId(), cat);
				} else if (periods.stream().noneMatch(p -> round.equals(p.getNumber()))) {
					MatchReportWriter.addRound(mrb, ma, home, away, ma.getId(), cat);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** The match's competitors from the table that its number names, as ScoreboardPanel2 loads them. */
	private static ArrayList<Athlete> loadAthletes(Match mcb, CategoryInfo cat) {
		String matchnumber = MatchIdCodec.buildMatchIdFromCategory(mcb.getTableType(), cat, mcb);
		boolean team = cat.getTeam().equals("t");
		switch (MatchIdCodec.parseTableType(matchnumber)) {
		case 1:
			return team ? ResultQueries2.loadTeamsByMatch(matchnumber) : ResultQueries2.loadIndividualsByMatch(matchnumber);
		case 2:
			return team ? PoolResultQueries.loadTeamAthletes(matchnumber) : PoolResultQueries.loadIndividualAthletes(matchnumber);
		case 3:
			return team ? ConsolationPoolDao.getTeamAthletes(matchnumber) : ConsolationPoolDao.getSingleAthletes(matchnumber);
		case 4:
			return team ? DoubleEliminationDao.loadTeamParticipants(matchnumber) : DoubleEliminationDao.loadSingleParticipants(matchnumber);
		case 5:
			matchnumber = MatchIdCodec.buildSpecialMatchId(mcb.getTableType(), cat.getCategoryNumber(), mcb);
			return team ? PointListDb.getMatchTeamSingle(matchnumber) : PointListDb.getMatchAthleteSingle(matchnumber);
		default:
			return new ArrayList<Athlete>();
		}
	}

	/** Keeps a forwarded action as the current one of its tatami and refreshes the ring panels. */
	public static void saveActionToMessageInfoOnly(MatchAction ma) {
		keepForTatami(ma);
		refreshRingPanels();
	}

	private static void keepForTatami(MatchAction ma) {
		Integer tatami = MainFrame.getInstance().getMatchTatamis().get(ma.getId());
		if (tatami != null) {
			MainFrame.getInstance().getMatchActions().put(tatami, ma);
		}
	}

	static void refreshRingPanels() {
		MainFrame.getInstance().refreshRingPanelA();
		MainFrame.getInstance().refreshRingPanelB();
		MainFrame.getInstance().refreshRingPanelC();
		MainFrame.getInstance().refreshRingPanelD();
		MainFrame.getInstance().refreshRingPanelE();
		MainFrame.getInstance().refreshRingPanelG();
	}
}
