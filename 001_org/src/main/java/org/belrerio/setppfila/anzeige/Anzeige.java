/*
 * Keeps the wrestling score for one display and decides the leader from it. The constructor builds
 * the clock, the rounds and four score components, binds each point and caution event to them and
 * then registers the display with the controller for its mode. update passes events to the core
 * dispatch, and onEvent tracks the last scorer. A side's points include the opponent's cautions,
 * three cautions decide first, and tieBreak compares hold counts, then cautions, then the last
 * scorer.
 */
package org.belrerio.setppfila.anzeige;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.belrerio.setpp.anzeige.core.CoreAnzeige;
import org.belrerio.setpp.anzeige.core.CoreEvents;
import org.belrerio.setppfila.anzeige.beans.AnzeigeMaster;
import org.belrerio.setppfila.anzeige.components.*;
import org.belrerio.setppfila.anzeige.interfaces.IAnzeigeEventListener;

/**
 * A display of the UWW Wrestling point panel (the big window or the copy in the control panel).
 * Holds of 1, 2, 4 and 5 points; a caution gives the opponent one point, the third caution loses the bout. On equal points the criteria decide: more 5-point, then 4-point, then 2-point holds, fewer cautions, then the last point scored.
 */
public class Anzeige extends CoreAnzeige implements IAnzeigeEventListener {

	private static final long serialVersionUID = 1L;

	private final AKAComponent akacomp;
	private final AOComponent aocomp;
	private final AKAWarningFoulComponent akawarningfoulcomp;
	private final AOWarningFoulComponent aowarningfoulcomp;
	/**
	 * Side that scored last: 1 for AKA, 2 for AO, and 0 after NEW_MATCH or before any score.
	 */
	private int lastScorer;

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
		// Each hold is bound under its own key (p1, p2, p4, p5) with a step of one and its value,
		// and the remove event with both negated, so adding and then removing a hold leaves
		// everything as it was; tieBreak reads these keys back.
		akacomp.bind(AnzeigeController.AKA_POINT_1, "p1", 1, 1);
		akacomp.bind(AnzeigeController.AKA_POINT_1_REMOVE, "p1", -1, -1);
		aocomp.bind(AnzeigeController.AO_POINT_1, "p1", 1, 1);
		aocomp.bind(AnzeigeController.AO_POINT_1_REMOVE, "p1", -1, -1);
		akacomp.bind(AnzeigeController.AKA_POINT_2, "p2", 1, 2);
		akacomp.bind(AnzeigeController.AKA_POINT_2_REMOVE, "p2", -1, -2);
		aocomp.bind(AnzeigeController.AO_POINT_2, "p2", 1, 2);
		aocomp.bind(AnzeigeController.AO_POINT_2_REMOVE, "p2", -1, -2);
		akacomp.bind(AnzeigeController.AKA_POINT_4, "p4", 1, 4);
		akacomp.bind(AnzeigeController.AKA_POINT_4_REMOVE, "p4", -1, -4);
		aocomp.bind(AnzeigeController.AO_POINT_4, "p4", 1, 4);
		aocomp.bind(AnzeigeController.AO_POINT_4_REMOVE, "p4", -1, -4);
		akacomp.bind(AnzeigeController.AKA_POINT_5, "p5", 1, 5);
		akacomp.bind(AnzeigeController.AKA_POINT_5_REMOVE, "p5", -1, -5);
		aocomp.bind(AnzeigeController.AO_POINT_5, "p5", 1, 5);
		aocomp.bind(AnzeigeController.AO_POINT_5_REMOVE, "p5", -1, -5);
		// Cautions carry zero points here; the point they give the opponent is added in
		// getAkaPoints and getAoPoints.
		akawarningfoulcomp.bind(AnzeigeController.AKA_CAUTION, "warning", 1, 0);
		akawarningfoulcomp.bind(AnzeigeController.AKA_CAUTION_REMOVE, "warning", -1, 0);
		aowarningfoulcomp.bind(AnzeigeController.AO_CAUTION, "warning", 1, 0);
		aowarningfoulcomp.bind(AnzeigeController.AO_CAUTION_REMOVE, "warning", -1, 0);
		// Registering comes last, so the display joins the listener list for its mode only after
		// every binding exists.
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

	@Override
	public int getAkaPoints() {
		// Example: AKA holds a 2 and a 4 (6 points) and AO has two cautions, so this returns 8.
		return akacomp.getPoints() + aowarningfoulcomp.getWarningcount();
	}

	@Override
	public int getAoPoints() {
		return aocomp.getPoints() + akawarningfoulcomp.getWarningcount();
	}

	/** Remembers the side that scored last (a criterion on equal points). */
	@Override
	protected void onEvent(int event, String message) {
		if (event == CoreEvents.NEW_MATCH) {
			lastScorer = 0;
		}
		for (int v : new int[] { 1, 2, 4, 5 }) {
			// A caution on AO counts as a score for AKA, and the reverse. Remove events leave
			// lastScorer unchanged.
			if (event == eventFor(1, v) || event == AnzeigeController.AO_CAUTION) {
				lastScorer = 1;
			}
			if (event == eventFor(2, v) || event == AnzeigeController.AKA_CAUTION) {
				lastScorer = 2;
			}
		}
	}

	/**
	 * Any value other than 1, 2 or 4 falls to the 5-point event; onEvent passes only 1, 2, 4 and
	 * 5.
	 */
	private static int eventFor(int side, int value) {
		switch (value) {
		case 1:
			return side == 1 ? AnzeigeController.AKA_POINT_1 : AnzeigeController.AO_POINT_1;
		case 2:
			return side == 1 ? AnzeigeController.AKA_POINT_2 : AnzeigeController.AO_POINT_2;
		case 4:
			return side == 1 ? AnzeigeController.AKA_POINT_4 : AnzeigeController.AO_POINT_4;
		default:
			return side == 1 ? AnzeigeController.AKA_POINT_5 : AnzeigeController.AO_POINT_5;
		}
	}

	@Override
	public int getLeader() {
		// Three cautions decide before points do. Because AKA is checked first, 2 is returned when
		// both sides have three.
		if (akawarningfoulcomp.getWarningcount() >= 3) {
			return 2;
		}
		if (aowarningfoulcomp.getWarningcount() >= 3) {
			return 1;
		}
		return super.getLeader();
	}

	@Override
	protected int tieBreak() {
		// Example: at 8 to 8, AKA has a 5, a 2 and a 1 and AO has two 4s; d is 1 at p5, so AKA
		// wins.
		for (String c : new String[] { "p5", "p4", "p2" }) {
			int d = akacomp.getCount(c) - aocomp.getCount(c);
			if (d != 0) {
				return d > 0 ? 1 : 2;
			}
		}
		// Fewer cautions win, so a negative difference means AKA. On a full tie lastScorer
		// decides, and it may be 0.
		int w = akawarningfoulcomp.getWarningcount() - aowarningfoulcomp.getWarningcount();
		if (w != 0) {
			return w < 0 ? 1 : 2;
		}
		return lastScorer;
	}
}
