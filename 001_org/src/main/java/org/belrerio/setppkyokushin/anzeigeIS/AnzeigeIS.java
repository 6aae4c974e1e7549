/*
 * Builds one Kyokushin display from the core display with a clock and a round counter, plus a
 * score and a chui component per side. Each component is bound to its add and remove events. The
 * display registers with the controller for its mode and passes events to dispatch. Points come
 * from the score components; an ippon or two waza-ari decide the leader first, and equal scores
 * fall to genten.
 */
package org.belrerio.setppkyokushin.anzeigeIS;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.belrerio.setpp.anzeige.core.CoreAnzeige;
import org.belrerio.setpp.anzeige.core.CoreEvents;
import org.belrerio.setppkyokushin.anzeigeIS.beans.AnzeigeMaster;
import org.belrerio.setppkyokushin.anzeigeIS.components.*;
import org.belrerio.setppkyokushin.anzeigeIS.interfaces.IAnzeigeEventListener;

/**
 * A display of the Kyokushin point panel (the big window or the copy in the control panel).
 * Two waza-ari make an ippon, an ippon wins; on equal scores fewer genten (two chui each) lead, else the judges decide.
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
		// Waza-ari binds with 1 and ippon with 2 as the last argument, chui with 0. Each remove
		// binding negates both numbers of its add binding, so a press and its undo cancel out.
		akacomp.bind(AnzeigeControllerIS.AKA_WAZAARI, "wazaari", 1, 1);
		akacomp.bind(AnzeigeControllerIS.AKA_WAZAARI_REMOVE, "wazaari", -1, -1);
		aocomp.bind(AnzeigeControllerIS.AO_WAZAARI, "wazaari", 1, 1);
		aocomp.bind(AnzeigeControllerIS.AO_WAZAARI_REMOVE, "wazaari", -1, -1);
		akacomp.bind(AnzeigeControllerIS.AKA_IPPON, "ippon", 1, 2);
		akacomp.bind(AnzeigeControllerIS.AKA_IPPON_REMOVE, "ippon", -1, -2);
		aocomp.bind(AnzeigeControllerIS.AO_IPPON, "ippon", 1, 2);
		aocomp.bind(AnzeigeControllerIS.AO_IPPON_REMOVE, "ippon", -1, -2);
		sakacomp.bind(AnzeigeControllerIS.AKA_CHUI, "chui", 1, 0);
		sakacomp.bind(AnzeigeControllerIS.AKA_CHUI_REMOVE, "chui", -1, 0);
		saocomp.bind(AnzeigeControllerIS.AO_CHUI, "chui", 1, 0);
		saocomp.bind(AnzeigeControllerIS.AO_CHUI_REMOVE, "chui", -1, 0);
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
		// Unlike the Kurash display, the points come straight from the score component's own
		// getPoints.
		return akacomp.getPoints();
	}

	@Override
	public int getAoPoints() {
		return aocomp.getPoints();
	}

	@Override
	public int getLeader() {
		// Red is checked first, so if both sides hold an ippon or two waza-ari, red leads.
		// Example: red with two waza-ari and no ippon returns 1.
		if (akacomp.getCount("ippon") > 0 || akacomp.getCount("wazaari") >= 2) {
			return 1;
		}
		if (aocomp.getCount("ippon") > 0 || aocomp.getCount("wazaari") >= 2) {
			return 2;
		}
		// Without an ippon or two waza-ari on either side, the core rule decides.
		return super.getLeader();
	}

	@Override
	protected int tieBreak() {
		// Example: red has 3 chui (1 genten) and blue 1 chui (0 genten), so g = 1 and blue (2)
		// leads; equal genten give 0.
		int g = sakacomp.getGenten() - saocomp.getGenten();
		return g < 0 ? 1 : g > 0 ? 2 : 0;
	}
}
