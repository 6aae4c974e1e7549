/*
 * Keeps the Generic score for one display. The constructor builds the clock, the rounds and four
 * score components, binds the point, warning and foul events, and then registers with the
 * controller for its mode. update hands each event to the core dispatch. Each side's points are
 * only its own bound points, and tieBreak orders equal scores by fouls, then warnings.
 */
package org.belrerio.setppgeneric.anzeige;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.belrerio.setpp.anzeige.core.CoreAnzeige;
import org.belrerio.setpp.anzeige.core.CoreEvents;
import org.belrerio.setppgeneric.anzeige.beans.AnzeigeMaster;
import org.belrerio.setppgeneric.anzeige.components.*;
import org.belrerio.setppgeneric.anzeige.interfaces.IAnzeigeEventListener;

/**
 * A display of the Generic point panel (the big window or the copy in the control panel).
 * Points of 1, 2 and 3; on equal points fewer fouls, then fewer warnings win.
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
		// Points are bound with a null key, so no per-value count is read back; only the warning
		// and foul keys are read, by getWarningcount and getFoulcount. Remove events negate both
		// steps.
		akacomp.bind(AnzeigeController.AKA_POINT_1, null, 1, 1);
		akacomp.bind(AnzeigeController.AKA_POINT_1_REMOVE, null, -1, -1);
		aocomp.bind(AnzeigeController.AO_POINT_1, null, 1, 1);
		aocomp.bind(AnzeigeController.AO_POINT_1_REMOVE, null, -1, -1);
		akacomp.bind(AnzeigeController.AKA_POINT_2, null, 1, 2);
		akacomp.bind(AnzeigeController.AKA_POINT_2_REMOVE, null, -1, -2);
		aocomp.bind(AnzeigeController.AO_POINT_2, null, 1, 2);
		aocomp.bind(AnzeigeController.AO_POINT_2_REMOVE, null, -1, -2);
		akacomp.bind(AnzeigeController.AKA_POINT_3, null, 1, 3);
		akacomp.bind(AnzeigeController.AKA_POINT_3_REMOVE, null, -1, -3);
		aocomp.bind(AnzeigeController.AO_POINT_3, null, 1, 3);
		aocomp.bind(AnzeigeController.AO_POINT_3_REMOVE, null, -1, -3);
		akawarningfoulcomp.bind(AnzeigeController.AKA_WARNING, "warning", 1, 0);
		akawarningfoulcomp.bind(AnzeigeController.AKA_WARNING_REMOVE, "warning", -1, 0);
		aowarningfoulcomp.bind(AnzeigeController.AO_WARNING, "warning", 1, 0);
		aowarningfoulcomp.bind(AnzeigeController.AO_WARNING_REMOVE, "warning", -1, 0);
		// Warnings and fouls carry zero points and change no score; they act only in tieBreak.
		akawarningfoulcomp.bind(AnzeigeController.AKA_FOUL, "foul", 1, 0);
		akawarningfoulcomp.bind(AnzeigeController.AKA_FOUL_REMOVE, "foul", -1, 0);
		aowarningfoulcomp.bind(AnzeigeController.AO_FOUL, "foul", 1, 0);
		aowarningfoulcomp.bind(AnzeigeController.AO_FOUL_REMOVE, "foul", -1, 0);
		// Registering comes last, so events reach the display only after all bindings exist.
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
		// Penalties add nothing here; the score is the bound point values alone.
		return akacomp.getPoints();
	}

	@Override
	public int getAoPoints() {
		return aocomp.getPoints();
	}

	@Override
	protected int tieBreak() {
		// Fewer fouls win, then fewer warnings, and a negative difference means AKA. Example:
		// fouls 1 to 1 and warnings 0 to 2 give f = 0 and w = -2, so 1. Full equality returns 0.
		int f = akawarningfoulcomp.getFoulcount() - aowarningfoulcomp.getFoulcount();
		if (f != 0) {
			return f < 0 ? 1 : 2;
		}
		int w = akawarningfoulcomp.getWarningcount() - aowarningfoulcomp.getWarningcount();
		if (w != 0) {
			return w < 0 ? 1 : 2;
		}
		return 0;
	}
}
