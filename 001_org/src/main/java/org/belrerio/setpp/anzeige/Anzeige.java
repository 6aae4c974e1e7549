/*
 * Builds one WKF display on the shared CoreAnzeige frame. Each side gets a score component and two
 * sanction components, and each component is bound to controller event numbers. The constructor
 * registers the display in its mode's listener list, so each controller event reaches update and
 * then dispatch, which hands it to the clock and the registered parts. Totals come from the score
 * components. The leader is decided first by hansoku, then by points, then by senshu. Closing a
 * round stores each side's yuko, waza-ari and ippon counts.
 */
package org.belrerio.setpp.anzeige;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.belrerio.setpp.anzeige.core.CoreAnzeige;
import org.belrerio.setpp.anzeige.core.CoreEvents;
import org.belrerio.setpp.anzeige.beans.AnzeigeMaster;
import org.belrerio.setpp.anzeige.components.*;
import org.belrerio.setpp.anzeige.interfaces.IAnzeigeEventListener;

/**
 * A display of the WKF point panel (the big window or the copy in the control panel).
 * Yuko, waza-ari and ippon give 1, 2 and 3 points; C1 and C2 sanctions run from C to H (hansoku), and hansoku loses the bout. On equal points senshu (the first unopposed score) decides.
 */
public class Anzeige extends CoreAnzeige implements IAnzeigeEventListener {

	private static final long serialVersionUID = 1L;

	private final AKAComponent akacomp;
	private final AOComponent aocomp;
	private final SanctionComponent sakacomp;
	private final SanctionComponent saocomp;
	private final SanctionComponent sakacompnew;
	private final SanctionComponent saocompnew;

	public Anzeige(AnzeigeController acontrol, AnzeigeMaster master, int mode) {
		super(acontrol, master, mode, new ClockComponent(acontrol, mode), new MatchroundComponent(mode));
		akacomp = new AKAComponent(mode);
		aocomp = new AOComponent(mode);
		// addToSide puts the component in that side's column: 1 is AKA, 2 is AO.
		addToSide(1, akacomp);
		addToSide(2, aocomp);
		sakacomp = new SanctionComponent(1, mode);
		saocomp = new SanctionComponent(2, mode);
		addToSide(1, sakacomp);
		addToSide(2, saocomp);
		// The side columns stack vertically in the order components are added. So the C2
		// components (sakacomp, saocomp) sit above these C1 components, despite the "new" names.
		sakacompnew = new SanctionComponent(1, mode);
		saocompnew = new SanctionComponent(2, mode);
		addToSide(1, sakacompnew);
		addToSide(2, saocompnew);
		// Each binding ties an event to a named count, read back later through getCount, and to
		// two steps; the last step follows the points per technique (yuko 1, waza-ari 2, ippon 3).
		// Each remove event undoes its add event with both steps negated.
		akacomp.bind(AnzeigeController.AKA_YUKO, "yuko", 1, 1);
		akacomp.bind(AnzeigeController.AKA_YUKO_REMOVE, "yuko", -1, -1);
		aocomp.bind(AnzeigeController.AO_YUKO, "yuko", 1, 1);
		aocomp.bind(AnzeigeController.AO_YUKO_REMOVE, "yuko", -1, -1);
		akacomp.bind(AnzeigeController.AKA_WAZAARI, "wazaari", 1, 2);
		akacomp.bind(AnzeigeController.AKA_WAZAARI_REMOVE, "wazaari", -1, -2);
		aocomp.bind(AnzeigeController.AO_WAZAARI, "wazaari", 1, 2);
		aocomp.bind(AnzeigeController.AO_WAZAARI_REMOVE, "wazaari", -1, -2);
		akacomp.bind(AnzeigeController.AKA_IPPON, "ippon", 1, 3);
		akacomp.bind(AnzeigeController.AKA_IPPON_REMOVE, "ippon", -1, -3);
		aocomp.bind(AnzeigeController.AO_IPPON, "ippon", 1, 3);
		aocomp.bind(AnzeigeController.AO_IPPON_REMOVE, "ippon", -1, -3);
		// Sanctions bind with a point step of 0, so they never move the score. Only their
		// "c1"/"c2" counts matter, as read by getSanction1 and getSanction2.
		sakacompnew.bind(AnzeigeController.AKA_C1, "c1", 1, 0);
		sakacompnew.bind(AnzeigeController.AKA_C1_REMOVE, "c1", -1, 0);
		saocompnew.bind(AnzeigeController.AO_C1, "c1", 1, 0);
		saocompnew.bind(AnzeigeController.AO_C1_REMOVE, "c1", -1, 0);
		sakacomp.bind(AnzeigeController.AKA_C2, "c2", 1, 0);
		sakacomp.bind(AnzeigeController.AKA_C2_REMOVE, "c2", -1, 0);
		saocomp.bind(AnzeigeController.AO_C2, "c2", 1, 0);
		saocomp.bind(AnzeigeController.AO_C2_REMOVE, "c2", -1, 0);
		// Registration comes last, so dispatch only reaches this display once its components and
		// bindings exist.
		registerPanel();
	}

	@Override
	public void registerPanel() {
		// Listeners are kept per mode, so the main and small displays each sit in their own list
		// of the same controller.
		getAcontrol().getListeners(mode).add(this);
	}

	@Override
	public void update(int event, String message) {
		dispatch(event, message);
	}

	public AnzeigeController getAcontrol() {
		// The constructor only accepts an AnzeigeController, so this cast of the generic field
		// always holds.
		return (AnzeigeController) acontrol;
	}

	public ClockComponent getClock() {
		// The constructor always passes a ClockComponent (and a MatchroundComponent below) to
		// super, so these casts hold.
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

	public SanctionComponent getSakacompnew() {
		return sakacompnew;
	}

	public SanctionComponent getSaocompnew() {
		return saocompnew;
	}

	@Override
	public int getAkaPoints() {
		return akacomp.getPoints();
	}

	@Override
	public int getAoPoints() {
		return aocomp.getPoints();
	}

	@Override
	public int getLeader() {
		// Hansoku overrides points: with AKA at 5 and AO at 0, an AKA C1 level of 4 still returns
		// 2. If both sides have hansoku, AKA is checked first and AO is returned.
		if (sakacomp.isHansoku() || sakacompnew.isHansoku()) {
			return 2;
		}
		if (saocomp.isHansoku() || saocompnew.isHansoku()) {
			return 1;
		}
		return super.getLeader();
	}

	@Override
	protected int tieBreak() {
		// This is only reached on equal points. If both components reported senshu, AKA would win,
		// because it is checked first.
		if (akacomp.isSenshu()) {
			return 1;
		}
		if (aocomp.isSenshu()) {
			return 2;
		}
		return 0;
	}

	@Override
	protected LinkedHashMap<String, Integer> getRoundExtras() {
		// The LinkedHashMap keeps the AKA keys before the AO keys. These key strings must match
		// the ones MatchroundComponent reads back.
		LinkedHashMap<String, Integer> m = new LinkedHashMap<String, Integer>();
		m.put("akapoints_yuko", akacomp.getYpoints());
		m.put("akapoints_wazaari", akacomp.getWpoints());
		m.put("akapoints_ippon", akacomp.getIpoints());
		m.put("aopoints_yuko", aocomp.getYpoints());
		m.put("aopoints_wazaari", aocomp.getWpoints());
		m.put("aopoints_ippon", aocomp.getIpoints());
		return m;
	}
}
