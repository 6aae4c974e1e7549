/*
 * Builds one Kurash display from the core display with a clock and a round counter, plus a score
 * and a penalty component per side. Each component is bound to its add and remove events. Once
 * registered with the controller for its mode, the display hands every event it receives to
 * dispatch. KurashRuleEngine works out both sides' points from their own techniques and the
 * opponent's penalties.
 */
package org.belrerio.setppkurash.anzeigeIS;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.belrerio.setpp.anzeige.core.CoreAnzeige;
import org.belrerio.setpp.anzeige.core.CoreEvents;
import org.belrerio.setppkurash.anzeigeIS.beans.AnzeigeMaster;
import org.belrerio.setppkurash.anzeigeIS.components.*;
import org.belrerio.setppkurash.anzeigeIS.interfaces.IAnzeigeEventListener;

/**
 * A display of the Kurash point panel (the big window or the copy in the control panel).
 * Halol wins; else more yonbosh, then more chala lead. Penalties score for the opponent: the first (tanbeh) a chala, the second (dakki) a yonbosh, the third (g\u2019irrom) a halol.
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
		addToSide(1, akacomp);
		addToSide(2, aocomp);
		sakacomp = new SanctionComponent(1, mode);
		saocomp = new SanctionComponent(2, mode);
		addToSide(1, sakacomp);
		addToSide(2, saocomp);
		// Each add event counts its field up by one and each remove event counts it down by one.
		// The last argument is 0 throughout; getAkaPoints and getAoPoints take the score from
		// KurashRuleEngine instead.
		akacomp.bind(AnzeigeControllerIS.AKA_IPPON, "ippon", 1, 0);
		akacomp.bind(AnzeigeControllerIS.AKA_IPPON_REMOVE, "ippon", -1, 0);
		aocomp.bind(AnzeigeControllerIS.AO_IPPON, "ippon", 1, 0);
		aocomp.bind(AnzeigeControllerIS.AO_IPPON_REMOVE, "ippon", -1, 0);
		akacomp.bind(AnzeigeControllerIS.AKA_WAZARI, "wazari", 1, 0);
		akacomp.bind(AnzeigeControllerIS.AKA_WAZARI_REMOVE, "wazari", -1, 0);
		aocomp.bind(AnzeigeControllerIS.AO_WAZARI, "wazari", 1, 0);
		aocomp.bind(AnzeigeControllerIS.AO_WAZARI_REMOVE, "wazari", -1, 0);
		akacomp.bind(AnzeigeControllerIS.AKA_YUKO, "yuko", 1, 0);
		akacomp.bind(AnzeigeControllerIS.AKA_YUKO_REMOVE, "yuko", -1, 0);
		aocomp.bind(AnzeigeControllerIS.AO_YUKO, "yuko", 1, 0);
		aocomp.bind(AnzeigeControllerIS.AO_YUKO_REMOVE, "yuko", -1, 0);
		sakacomp.bind(AnzeigeControllerIS.AKA_SHIDO, "shido", 1, 0);
		sakacomp.bind(AnzeigeControllerIS.AKA_SHIDO_REMOVE, "shido", -1, 0);
		saocomp.bind(AnzeigeControllerIS.AO_SHIDO, "shido", 1, 0);
		saocomp.bind(AnzeigeControllerIS.AO_SHIDO_REMOVE, "shido", -1, 0);
		// Registration comes last, after every component is bound.
		registerPanel();
	}

	@Override
	public void registerPanel() {
		// Adds this display only to the listener list for its own mode.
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
		// Builds both scores and takes index 0. Example: red has one yonbosh (10) and blue one
		// shido, which gives red a chala, so red scores 1*10 + (0+1) = 11; with three blue shido
		// red gets 100.
		return org.belrerio.setppkurash.anzeigeIS.rules.KurashRuleEngine.getFinalScores(this).get(0);
	}

	@Override
	public int getAoPoints() {
		// Index 1 is blue's techniques plus what red's penalties give.
		return org.belrerio.setppkurash.anzeigeIS.rules.KurashRuleEngine.getFinalScores(this).get(1);
	}
}
