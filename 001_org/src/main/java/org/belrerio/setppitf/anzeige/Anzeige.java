/*
 * Builds one ITF Sparring display whose result comes from judges' votes rather than from its own
 * counters. The constructor places score, warning/foul and judge-points components, binds warning
 * and foul events to the warning/foul components, and registers with the controller for its mode.
 * update passes each event to the inherited dispatch. Match totals come from getMatchVotes over
 * the per-judge scores kept by the round component. The round hooks read the judge-points
 * component and clear it when a new round starts.
 */
package org.belrerio.setppitf.anzeige;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.belrerio.setpp.anzeige.core.CoreAnzeige;
import org.belrerio.setpp.anzeige.core.CoreEvents;
import org.belrerio.setppitf.anzeige.beans.AnzeigeMaster;
import org.belrerio.setppitf.anzeige.components.*;
import org.belrerio.setppitf.anzeige.interfaces.IAnzeigeEventListener;

/**
 * A display of the ITF Sparring point panel (the big window or the copy in the control panel).
 * The judges count points with their devices; a minus point is taken off every judge’s score; each judge votes for the higher total and the majority wins.
 */
public class Anzeige extends CoreAnzeige implements IAnzeigeEventListener {

	private static final long serialVersionUID = 1L;

	private final AKAComponent akacomp;
	private final AOComponent aocomp;
	private final AKAWarningFoulComponent akawarningfoulcomp;
	private final AOWarningFoulComponent aowarningfoulcomp;
	private final JudgePointsComponent judgePointsComponent;

	public Anzeige(AnzeigeController acontrol, AnzeigeMaster master, int mode) {
		super(acontrol, master, mode, new ClockComponent(acontrol, mode), new MatchroundComponent(mode));
		akacomp = new AKAComponent(mode);
		aocomp = new AOComponent(mode);
		addToSide(1, akacomp);
		addToSide(2, aocomp);
		akawarningfoulcomp = new AKAWarningFoulComponent(mode);
		aowarningfoulcomp = new AOWarningFoulComponent(mode);
		addToSide(1, akawarningfoulcomp);
		addToSide(2, aowarningfoulcomp);
		// Only one judge-points component exists, and it sits on side 1. It serves both sides,
		// since its getters take the side number.
		judgePointsComponent = new JudgePointsComponent(mode);
		addToSide(1, judgePointsComponent);
		// Warnings and fouls are bound with 0 in the last argument, so they are only counted here.
		// The foul numbers are also handed to JudgePointsComponent, which takes points off the
		// judges' scores.
		akawarningfoulcomp.bind(AnzeigeController.AKA_WARNING, "warning", 1, 0);
		akawarningfoulcomp.bind(AnzeigeController.AKA_WARNING_REMOVE, "warning", -1, 0);
		aowarningfoulcomp.bind(AnzeigeController.AO_WARNING, "warning", 1, 0);
		aowarningfoulcomp.bind(AnzeigeController.AO_WARNING_REMOVE, "warning", -1, 0);
		akawarningfoulcomp.bind(AnzeigeController.AKA_FOUL, "foul", 1, 0);
		akawarningfoulcomp.bind(AnzeigeController.AKA_FOUL_REMOVE, "foul", -1, 0);
		aowarningfoulcomp.bind(AnzeigeController.AO_FOUL, "foul", 1, 0);
		aowarningfoulcomp.bind(AnzeigeController.AO_FOUL_REMOVE, "foul", -1, 0);
		registerPanel();
	}

	@Override
	public void registerPanel() {
		getAcontrol().getListeners(mode).add(this);
	}

	@Override
	public void update(int event, String message) {
		dispatch(event, message);
	}

	public AnzeigeController getAcontrol() {
		return (AnzeigeController) acontrol;
	}

	public ClockComponent getClock() {
		return (ClockComponent) clock;
	}

	public MatchroundComponent getMatchroundcomp() {
		return (MatchroundComponent) matchroundcomp;
	}

	public AKAComponent getAkacomp() {
		return akacomp;
	}

	public AOComponent getAocomp() {
		return aocomp;
	}

	public AKAWarningFoulComponent getAkawarningfoulcomp() {
		return akawarningfoulcomp;
	}

	public AOWarningFoulComponent getAowarningfoulcomp() {
		return aowarningfoulcomp;
	}

	public JudgePointsComponent getJudgePointsComponent() {
		return judgePointsComponent;
	}

	@Override
	public int getAkaPoints() {
		// Index 0 of the votes array is AKA's and index 1 is AO's, as getAoPoints shows.
		return getJudgePointsComponent().getMatchVotes(matchroundcomp.getJudges_akapoints(), matchroundcomp.getJudges_aopoints())[0];
	}

	@Override
	public int getAoPoints() {
		return getJudgePointsComponent().getMatchVotes(matchroundcomp.getJudges_akapoints(), matchroundcomp.getJudges_aopoints())[1];
	}

	/** The judges' votes of the running round. */
	@Override
	protected int getRoundAkaPoints() {
		return getJudgePointsComponent().getVotes(1);
	}

	@Override
	protected int getRoundAoPoints() {
		return getJudgePointsComponent().getVotes(2);
	}

	@Override
	protected int getRoundLeader() {
		// Example: votes of 2 to 1 give d = 1 and leader 1 (AKA); 1 to 1 gives 0, a tie.
		int d = getJudgePointsComponent().getVotes(1) - getJudgePointsComponent().getVotes(2);
		return d > 0 ? 1 : d < 0 ? 2 : 0;
	}

	@Override
	protected ArrayList<Integer> getJudgesRoundAka() {
		return getJudgePointsComponent().getRoundScores(1);
	}

	@Override
	protected ArrayList<Integer> getJudgesRoundAo() {
		return getJudgePointsComponent().getRoundScores(2);
	}

	@Override
	protected void resetForNewRound() {
		// Only the running round's judge scores are cleared; match totals are read from the round
		// component.
		getJudgePointsComponent().clearRound();
	}
}
