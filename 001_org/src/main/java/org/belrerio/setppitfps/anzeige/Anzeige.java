/*
 * Builds one ITF Point Sparring display in which each side's score is the sum of its component's
 * points. The constructor creates the clock, the round counter and one score component per side.
 * It binds the 1, 2 and 3 point events and the minus events with their point values, then
 * registers for its mode. update hands events to the inherited dispatch.
 */
package org.belrerio.setppitfps.anzeige;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.belrerio.setpp.anzeige.core.CoreAnzeige;
import org.belrerio.setpp.anzeige.core.CoreEvents;
import org.belrerio.setppitfps.anzeige.beans.AnzeigeMaster;
import org.belrerio.setppitfps.anzeige.components.*;
import org.belrerio.setppitfps.anzeige.interfaces.IAnzeigeEventListener;

/**
 * A display of the ITF Point Sparring point panel (the big window or the copy in the control panel).
 * Points of 1, 2 and 3; a minus point takes one off.
 */
public class Anzeige extends CoreAnzeige implements IAnzeigeEventListener {

	private static final long serialVersionUID = 1L;

	private final AKAComponent akacomp;
	private final AOComponent aocomp;

	public Anzeige(AnzeigeController acontrol, AnzeigeMaster master, int mode) {
		super(acontrol, master, mode, new ClockComponent(acontrol, mode), new MatchroundComponent(mode));
		akacomp = new AKAComponent(mode);
		aocomp = new AOComponent(mode);
		addToSide(1, akacomp);
		addToSide(2, aocomp);
		// Point events use no key, so they change only the points; the last argument is the
		// points, positive to add and negative to remove.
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
		// Minus is counted under its own key and takes one point off; its remove event gives the
		// point back. Example: a 3, a 2 and then a minus give AKA 3 + 2 - 1 = 4.
		akacomp.bind(AnzeigeController.AKA_MINUS, "minus", 1, -1);
		akacomp.bind(AnzeigeController.AKA_MINUS_REMOVE, "minus", -1, 1);
		aocomp.bind(AnzeigeController.AO_MINUS, "minus", 1, -1);
		aocomp.bind(AnzeigeController.AO_MINUS_REMOVE, "minus", -1, 1);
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

	@Override
	public int getAkaPoints() {
		// The minus is already inside the points, so no extra term is needed here.
		return akacomp.getPoints();
	}

	@Override
	public int getAoPoints() {
		return aocomp.getPoints();
	}
}
