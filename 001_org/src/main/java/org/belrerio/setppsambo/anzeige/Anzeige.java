/*
 * Builds a Sambo display on the shared core display, with a score component and a warning
 * component for each side. It binds every add and remove event to a counter on one of these
 * components, then joins the controller's listener list for its mode. The totals add the penalty
 * points won from the opponent's warnings. Three warnings hand the lead to the opponent before the
 * core's rule is asked, and equal totals go to tieBreak.
 */
package org.belrerio.setppsambo.anzeige;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.belrerio.setpp.anzeige.core.CoreAnzeige;
import org.belrerio.setpp.anzeige.core.CoreEvents;
import org.belrerio.setppsambo.anzeige.beans.AnzeigeMaster;
import org.belrerio.setppsambo.anzeige.components.*;
import org.belrerio.setppsambo.anzeige.interfaces.IAnzeigeEventListener;

/**
 * A display of the Sambo point panel (the big window or the copy in the control panel).
 * Actions of 1, 2 and 4 points; the first warning gives the opponent 1 point, the second 2 more, the third disqualifies; 8 points ahead is a total victory. On equal points more 4-, then 2-, then 1-point actions, then fewer warnings win.
 */
public class Anzeige extends CoreAnzeige implements IAnzeigeEventListener {

	private static final long serialVersionUID = 1L;

	private final AKAComponent akacomp;
	private final AOComponent aocomp;
	private final AKAWarningFoulComponent akawarningfoulcomp;
	private final AOWarningFoulComponent aowarningfoulcomp;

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
		// Each adding event is bound with +1 as its third argument and its _REMOVE twin with -1;
		// the last argument is the action's value with the same sign, so p2 adds 2 and its removal
		// takes 2 back.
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
		// Hold-downs and warnings are bound with 0 as the last argument, unlike the point actions;
		// warnings reach the totals only through penaltyPoints in getAkaPoints and getAoPoints.
		akacomp.bind(AnzeigeController.AKA_HOLDDOWN, "holddown", 1, 0);
		akacomp.bind(AnzeigeController.AKA_HOLDDOWN_REMOVE, "holddown", -1, 0);
		aocomp.bind(AnzeigeController.AO_HOLDDOWN, "holddown", 1, 0);
		aocomp.bind(AnzeigeController.AO_HOLDDOWN_REMOVE, "holddown", -1, 0);
		akawarningfoulcomp.bind(AnzeigeController.AKA_WARNING, "warning", 1, 0);
		akawarningfoulcomp.bind(AnzeigeController.AKA_WARNING_REMOVE, "warning", -1, 0);
		aowarningfoulcomp.bind(AnzeigeController.AO_WARNING, "warning", 1, 0);
		aowarningfoulcomp.bind(AnzeigeController.AO_WARNING_REMOVE, "warning", -1, 0);
		// Registration comes last, so every component and binding exists before this display is on
		// the controller's list.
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
		// AKA's own points plus what AO's warnings give: for example, 4 scored while AO has 2
		// warnings gives 4 + 3 = 7.
		return akacomp.getPoints() + penaltyPoints(aowarningfoulcomp.getWarningcount());
	}

	@Override
	public int getAoPoints() {
		return aocomp.getPoints() + penaltyPoints(akawarningfoulcomp.getWarningcount());
	}

	/** Points the opponent gets from n warnings: 1 for the first, 2 more for the second. */
	static int penaltyPoints(int n) {
		// Any count from 2 up gives 3, so a third warning adds nothing here because getLeader
		// handles it; 0 or a negative count gives 0.
		return n >= 2 ? 3 : n == 1 ? 1 : 0;
	}

	@Override
	public int getLeader() {
		// Three warnings decide before any points are compared; AKA is checked first, so if both
		// sides have three, AO (2) is returned.
		if (akawarningfoulcomp.getWarningcount() >= 3) {
			return 2;
		}
		if (aowarningfoulcomp.getWarningcount() >= 3) {
			return 1;
		}
		return super.getLeader();
	}

	/** A lead of 8 points ends the bout. */
	public boolean isTotalVictory() {
		// Uses the totals with penalty points, so 9 against 1 is a difference of 8 and counts
		// while 8 against 1 does not; Math.abs makes the check work for either side.
		return Math.abs(getAkaPoints() - getAoPoints()) >= 8;
	}

	@Override
	protected int tieBreak() {
		// The first category whose counts differ decides, highest value first: AKA with one
		// 4-point action against AO with two 2-point actions is 4 to 4 in points, but the p4
		// difference of 1 gives AKA (1). Hold-down counts are not compared.
		for (String c : new String[] { "p4", "p2", "p1" }) {
			int d = akacomp.getCount(c) - aocomp.getCount(c);
			if (d != 0) {
				return d > 0 ? 1 : 2;
			}
		}
		// Fewer warnings win, so a negative w means AKA; when everything is equal the result is 0.
		int w = akawarningfoulcomp.getWarningcount() - aowarningfoulcomp.getWarningcount();
		return w < 0 ? 1 : w > 0 ? 2 : 0;
	}
}
