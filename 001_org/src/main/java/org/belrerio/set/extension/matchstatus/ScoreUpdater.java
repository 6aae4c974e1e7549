package org.belrerio.set.extension.matchstatus;

import java.util.HashMap;
import java.util.UUID;

import org.belrerio.set.config.ScoreEventNames;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.match.MatchData;
import org.belrerio.set.server.set.beans.MatchHistoryBean;
import org.belrerio.set.server.set.sender.SetBroadcaster;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.setpp.anzeige.core.CoreAnzeige;
import org.belrerio.setpp.anzeige.core.CoreEvents;
import org.belrerio.setpp.anzeige.core.CoreScoreComponent;

/**
 * Keeps the match history of the scoreboard of one sport type up to date. After every event the
 * points and counts of both sides on the control panel's display are compared with the values seen
 * before (kept in params); each change becomes one history entry (newest first) with the action
 * name the result builders count (ScoreEventNames), the side ("A" red, "B" blue), the round and
 * the clock. Clock start/stop, round and new-match events are recorded as well.
 */
public class ScoreUpdater {

	/** Count names that are not points, with their add and remove action names. */
	private static final HashMap<String, String[]> ACTIONS = new HashMap<String, String[]>();

	static {
		// A count name missing from this table is taken as points (scoreEvent), so a new
		// penalty-like count needs an entry here.
		put(new String[] { "warning" }, ScoreEventNames.warningEvent, ScoreEventNames.warningRemoveEvent);
		put(new String[] { "minus" }, ScoreEventNames.minusPointEvent, ScoreEventNames.minusPointRemoveEvent);
		put(new String[] { "kd" }, ScoreEventNames.knockDownEvent, ScoreEventNames.knockDownRemoveEvent);
		// Several display names can share one pair of add and remove actions.
		put(new String[] { "out", "allout" }, ScoreEventNames.exitEvent, ScoreEventNames.exitRemoveEvent);
		put(new String[] { "shido" }, ScoreEventNames.shidoEvent, ScoreEventNames.shidoRemoveEvent);
		put(new String[] { "chui" }, ScoreEventNames.chuiEvent, ScoreEventNames.chuiRemoveEvent);
		put(new String[] { "hansoku", "hansokumake" }, ScoreEventNames.hansokumakeEvent, ScoreEventNames.hansokumakeRemoveEvent);
		put(new String[] { "foul" }, ScoreEventNames.foulEvent, ScoreEventNames.foulRemoveEvent);
		put(new String[] { "caution" }, ScoreEventNames.cautionEvent, ScoreEventNames.cautionRemoveEvent);
		put(new String[] { "advantage" }, ScoreEventNames.advantageEvent, ScoreEventNames.advantageRemoveEvent);
		put(new String[] { "to" }, ScoreEventNames.timeoutEvent, ScoreEventNames.timeoutRemoveEvent);
		put(new String[] { "sub" }, ScoreEventNames.substitutionEvent, ScoreEventNames.substitutionRemoveEvent);
		put(new String[] { "kk" }, ScoreEventNames.kickCountEvent, ScoreEventNames.kickCountRemoveEvent);
		put(new String[] { "yc", "rc", "gc" }, ScoreEventNames.penaltyEvent, ScoreEventNames.penaltyRemoveEvent);
	}

	/**
	 * Sport types in which a foul is recorded as a minus point instead of a foul.
	 */
	private static final java.util.List<String> MINUS_FOULS = java.util.Arrays.asList("wako", "wakolc", "itf", "itfps");

	/**
	 * Each name maps to {add, remove}; a later call with the same name replaces the earlier pair.
	 */
	private static void put(String[] names, String add, String remove) {
		for (String n : names) {
			ACTIONS.put(n, new String[] { add, remove });
		}
	}

	/**
	 * Records what the event changed on the scoreboard of pptype into the history of matchData.
	 * params keeps the values seen so far ("A.points", "A.<count>", ...); a new match (44) starts
	 * the history and the values again. An unknown pptype or a missing panel records nothing.
	 */
	public static synchronized void updateScores(int event, String message, MatchData matchData, String pptype,
			HashMap<String, String> params) {
		// Both public methods are synchronized on the class, so events from different threads
		// update params and the history one at a time.
		CoreAnzeige anzeige = getDisplay(pptype);
		// With no display or no inputs, nothing is recorded and params stay as they were.
		if (anzeige == null || matchData == null || params == null) {
			return;
		}
		if (event == CoreEvents.NEW_MATCH) {
			matchData.getHistory().clear();
			// Dropping the stored A. and B. values makes the first reading of the new match a
			// baseline (delta 0) rather than a change against the old match. Other keys, such as
			// refresh.state, are kept.
			params.keySet().removeIf(k -> k.startsWith("A.") || k.startsWith("B."));
			add(matchData, anzeige, ScoreEventNames.startEvent, "", "");
		} else if (event == CoreEvents.CLOCK_START) {
			add(matchData, anzeige, ScoreEventNames.activeTimeStartEvent, "", "");
		} else if (event == CoreEvents.CLOCK_STOP) {
			add(matchData, anzeige, ScoreEventNames.activeTimeEndEvent, "", "");
		} else if (event == CoreEvents.TIME_OVER) {
			add(matchData, anzeige, ScoreEventNames.roundEndEvent, "", "");
		} else if (event == CoreEvents.NEW_ROUND) {
			add(matchData, anzeige, ScoreEventNames.roundStartEvent, "", "");
		}
		for (int side = 1; side <= 2; side++) {
			String player = side == 1 ? ScoreEventNames.sideA : ScoreEventNames.sideB;
			boolean countedPoints = false;
			for (CoreScoreComponent comp : anzeige.getScoreComponents(side)) {
				for (String name : comp.getCountNames()) {
					// The delta is the change since the last event: a stored 2 and a current 4
					// give 2.
					int delta = remember(params, player + "." + name, comp.getCount(name));
					String[] action = ACTIONS.get(name);
					// In kickboxing and taekwondo-ITF a foul is a minus point.
					if (name.equals("foul") && MINUS_FOULS.contains(pptype)) {
						action = new String[] { ScoreEventNames.minusPointEvent, ScoreEventNames.minusPointRemoveEvent };
					}
					if (action == null) {
						action = new String[] { ScoreEventNames.scoreEvent, ScoreEventNames.scoreRemoveEvent };
						// Only counts taken as points set countedPoints, so the total-points check
						// below does not record the same change twice.
						countedPoints |= delta != 0;
					}
					// One entry for each unit of change: a count going from 3 to 1 gives two
					// remove entries.
					for (int i = 0; i < Math.abs(delta); i++) {
						add(matchData, anzeige, delta > 0 ? action[0] : action[1], player, name);
					}
				}
			}
			int points = side == 1 ? anzeige.getAkaPoints() : anzeige.getAoPoints();
			// The points are stored on every event, including a new match, so the next event has a
			// baseline.
			int delta = remember(params, player + ".points", points);
			// Points given without a named technique are recorded with their value.
			if (delta != 0 && !countedPoints && event != CoreEvents.NEW_MATCH) {
				add(matchData, anzeige, delta > 0 ? ScoreEventNames.scoreEvent : ScoreEventNames.scoreRemoveEvent,
						player, "" + Math.abs(delta));
			}
		}
	}

	/**
	 * True when the history or the result of state changed since the last call that returned true
	 * (or since the start), so a refresh is only sent when there is something new.
	 */
	public static synchronized boolean hasChanges(HashMap<String, String> params, MatchData state) {
		// The state is the history size, the result and the winner joined with "|"; the same text
		// means nothing new.
		String now = state.getHistory().size() + "|" + state.getResult() + "|" + state.getWinner();
		if (now.equals(params.get("refresh.state"))) {
			return false;
		}
		// Stored only when it differs, so a second call with the same state returns false.
		params.put("refresh.state", now);
		return true;
	}

	/** Stores value under key and returns how much it grew since the stored one (0 the first time). */
	private static int remember(HashMap<String, String> params, String key, int value) {
		// put returns the previous text, so the new value is stored and the old one read in one
		// step.
		String old = params.put(key, "" + value);
		if (old == null) {
			// A first reading is a baseline, not a change.
			return 0;
		}
		try {
			return value - Integer.parseInt(old);
		} catch (NumberFormatException e) {
			// An unparsable old value also counts as no change; the new value is already stored.
			return 0;
		}
	}

	private static void add(MatchData matchData, CoreAnzeige anzeige, String action, String player, String detail) {
		MatchHistoryBean mhb = new MatchHistoryBean();
		// Each entry gets its own random id.
		mhb.setId(UUID.randomUUID().toString());
		mhb.setTime(DateUtils.formatCurrentDate("HH:mm:ss.SSS"));
		mhb.setClock(anzeige.getTime());
		mhb.setPlayer(player);
		mhb.setAction(action);
		mhb.setActionDetail(detail);
		mhb.setRound("" + anzeige.getMatchroundcomp().getActualRound());
		mhb.setScoreA("" + anzeige.getAkaPoints());
		mhb.setScoreB("" + anzeige.getAoPoints());
		// Inserting at index 0 keeps the newest entry first.
		matchData.getHistory().add(0, mhb);
		SetBroadcaster.linkReferenceId(mhb, matchData.getHistory());
	}

	/** The small display (the one inside the control panel) of the sport's panel, or null. */
	private static CoreAnzeige getDisplay(String pptype) {
		MainFrame mf = MainFrame.getInstance();
		try {
			// A null pptype makes the switch throw a NullPointerException, as does a panel that is
			// not there yet. Both are caught below and give null, the same as an unknown type.
			switch (pptype) {
			case "wkf": return mf.getAnzControlPanel().getAnzeigeSmall();
			case "is": return mf.getAnzControlPanelIs().getAnzeigeSmall();
			case "generic": return mf.getControlPanelGeneric().getAnzeigeSmall();
			case "itf": return mf.getControlPanelItf().getAnzeigeSmall();
			case "itfps": return mf.getControlPanelItfps().getAnzeigeSmall();
			case "uww": return mf.getControlPanelFila().getAnzeigeSmall();
			case "wako": return mf.getControlPanelWako().getAnzeigeSmall();
			case "ksisas": return mf.getControlPanelKsisas().getAnzeigeSmall();
			case "kyokushin": return mf.getControlPanelKyokushin().getAnzeigeSmall();
			case "wakolc": return mf.getControlPanelWakolc().getAnzeigeSmall();
			case "bjj": return mf.getControlPanelBjj().getAnzeigeSmall();
			case "judo": return mf.getControlPanelJudo().getAnzeigeSmall();
			case "jjfs": return mf.getControlPanelJjfs().getAnzeigeSmall();
			case "sanda": return mf.getControlPanelSanda().getAnzeigeSmall();
			case "contactjj": return mf.getControlPanelContactjj().getAnzeigeSmall();
			case "boxing": return mf.getControlPanelBoxing().getAnzeigeSmall();
			case "sambo": return mf.getControlPanelSambo().getAnzeigeSmall();
			case "kabaddi": return mf.getControlPanelKabaddi().getAnzeigeSmall();
			case "kurash": return mf.getControlPanelKurash().getAnzeigeSmall();
			default: return null;
			}
		} catch (NullPointerException e) {
			return null;
		}
	}
}
