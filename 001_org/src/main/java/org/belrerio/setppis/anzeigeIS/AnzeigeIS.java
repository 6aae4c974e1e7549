/*
 * Builds one Ippon Shobu display. The constructor hands a clock and a round counter to
 * CoreAnzeige, puts a score and a sanction component on each side, binds each target and hansoku
 * event to one of them, and then registers with the controller for its mode. Events arrive through
 * update, which passes them to the inherited dispatch and so to the bound components. Point totals
 * are read back from those components, and every two hansoku of one side count as an ippon for the
 * other.
 */
package org.belrerio.setppis.anzeigeIS;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.belrerio.setpp.anzeige.core.CoreAnzeige;
import org.belrerio.setpp.anzeige.core.CoreEvents;
import org.belrerio.setppis.anzeigeIS.beans.AnzeigeMaster;
import org.belrerio.setppis.anzeigeIS.components.*;
import org.belrerio.setppis.anzeigeIS.interfaces.IAnzeigeEventListener;

/**
 * A display of the Ippon Shobu point panel (the big window or the copy in the control panel).
 * Every valid technique is an ippon; two hansoku give the opponent an ippon; two ippon win the bout. The scoring targets are men, kote, do and tsuki.
 */
public class AnzeigeIS extends CoreAnzeige implements IAnzeigeEventListener {

	private static final long serialVersionUID = 1L;

	private final AKAComponent akacomp;
	private final AOComponent aocomp;
	private final SanctionComponent sakacomp;
	private final SanctionComponent saocomp;

	public AnzeigeIS(AnzeigeControllerIS acontrol, AnzeigeMaster master, int mode) {
		super(acontrol, master, mode, new ClockComponent(acontrol, mode), new MatchroundComponent(mode));
		akacomp = new AKAComponent(mode);
		aocomp = new AOComponent(mode);
		// Side 1 is AKA and side 2 is AO, matching the side number each component is created with.
		addToSide(1, akacomp);
		addToSide(2, aocomp);
		sakacomp = new SanctionComponent(1, mode);
		saocomp = new SanctionComponent(2, mode);
		addToSide(1, sakacomp);
		addToSide(2, saocomp);
		akacomp.bind(AnzeigeControllerIS.AKA_MEN, "men", 1, 1);
		akacomp.bind(AnzeigeControllerIS.AKA_MEN_REMOVE, "men", -1, -1);
		aocomp.bind(AnzeigeControllerIS.AO_MEN, "men", 1, 1);
		aocomp.bind(AnzeigeControllerIS.AO_MEN_REMOVE, "men", -1, -1);
		akacomp.bind(AnzeigeControllerIS.AKA_KOTE, "kote", 1, 1);
		akacomp.bind(AnzeigeControllerIS.AKA_KOTE_REMOVE, "kote", -1, -1);
		aocomp.bind(AnzeigeControllerIS.AO_KOTE, "kote", 1, 1);
		aocomp.bind(AnzeigeControllerIS.AO_KOTE_REMOVE, "kote", -1, -1);
		akacomp.bind(AnzeigeControllerIS.AKA_DO, "do", 1, 1);
		akacomp.bind(AnzeigeControllerIS.AKA_DO_REMOVE, "do", -1, -1);
		aocomp.bind(AnzeigeControllerIS.AO_DO, "do", 1, 1);
		aocomp.bind(AnzeigeControllerIS.AO_DO_REMOVE, "do", -1, -1);
		akacomp.bind(AnzeigeControllerIS.AKA_TSUKI, "tsuki", 1, 1);
		akacomp.bind(AnzeigeControllerIS.AKA_TSUKI_REMOVE, "tsuki", -1, -1);
		aocomp.bind(AnzeigeControllerIS.AO_TSUKI, "tsuki", 1, 1);
		aocomp.bind(AnzeigeControllerIS.AO_TSUKI_REMOVE, "tsuki", -1, -1);
		// Hansoku is bound with 0 in the last argument, where the targets use 1 and -1. It is
		// counted under its own key and becomes points only in getAkaPoints and getAoPoints.
		sakacomp.bind(AnzeigeControllerIS.AKA_HANSOKU, "hansoku", 1, 0);
		sakacomp.bind(AnzeigeControllerIS.AKA_HANSOKU_REMOVE, "hansoku", -1, 0);
		saocomp.bind(AnzeigeControllerIS.AO_HANSOKU, "hansoku", 1, 0);
		saocomp.bind(AnzeigeControllerIS.AO_HANSOKU_REMOVE, "hansoku", -1, 0);
		// Called last, after all bindings, so the display joins its mode's listener list fully set
		// up.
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

	public AnzeigeControllerIS getAcontrol() {
		return (AnzeigeControllerIS) acontrol;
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

	public SanctionComponent getSakacomp() {
		return sakacomp;
	}

	public SanctionComponent getSaocomp() {
		return saocomp;
	}

	@Override
	public int getAkaPoints() {
		// Integer division: 3 hansoku of AO give AKA 3 / 2 = 1 ippon, so 1 technique point plus
		// that makes 2.
		return akacomp.getPoints() + saocomp.getHansoku() / 2;
	}

	@Override
	public int getAoPoints() {
		return aocomp.getPoints() + sakacomp.getHansoku() / 2;
	}

	/** Two ippon end the bout. */
	public boolean isDecided() {
		// With the example above getAkaPoints returns 2, so the bout counts as decided.
		return getAkaPoints() >= 2 || getAoPoints() >= 2;
	}
}
