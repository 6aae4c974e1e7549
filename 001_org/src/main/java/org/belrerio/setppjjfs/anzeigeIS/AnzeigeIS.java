/*
 * Shows one Ju-Jitsu Fighting display and decides its score. The constructor places score and
 * sanction components on each side and binds each controller event to a count in one of them. It
 * then registers the display, so update hands every event on to dispatch. A side's points are its
 * own scores plus the penalty points of the opponent's sanctions. getLeader settles hansokumake
 * and a full ippon before the shared rule applies.
 */
package org.belrerio.setppjjfs.anzeigeIS;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.belrerio.setpp.anzeige.core.CoreAnzeige;
import org.belrerio.setpp.anzeige.core.CoreEvents;
import org.belrerio.setppjjfs.anzeigeIS.beans.AnzeigeMaster;
import org.belrerio.setppjjfs.anzeigeIS.components.*;
import org.belrerio.setppjjfs.anzeigeIS.interfaces.IAnzeigeEventListener;

/**
 * A display of the Ju-Jitsu Fighting point panel (the big window or the copy in the control panel).
 * Ippon in part I scores 2, in parts II and III 3, a waza-ari 1; penalties score for the opponent (shido 1, chui 2), hansokumake loses; a full ippon in all three parts wins at once.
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
		akacomp.bind(AnzeigeControllerIS.AKA_IPPONPOINTS, "ipponpoints", 1, 2);
		akacomp.bind(AnzeigeControllerIS.AKA_IPPONPOINTS_REMOVE, "ipponpoints", -1, -2);
		aocomp.bind(AnzeigeControllerIS.AO_IPPONPOINTS, "ipponpoints", 1, 2);
		aocomp.bind(AnzeigeControllerIS.AO_IPPONPOINTS_REMOVE, "ipponpoints", -1, -2);
		akacomp.bind(AnzeigeControllerIS.AKA_IPPONPOINTS_2, "ipponpoints_2", 1, 3);
		akacomp.bind(AnzeigeControllerIS.AKA_IPPONPOINTS_2_REMOVE, "ipponpoints_2", -1, -3);
		aocomp.bind(AnzeigeControllerIS.AO_IPPONPOINTS_2, "ipponpoints_2", 1, 3);
		aocomp.bind(AnzeigeControllerIS.AO_IPPONPOINTS_2_REMOVE, "ipponpoints_2", -1, -3);
		akacomp.bind(AnzeigeControllerIS.AKA_IPPONPOINTS_3, "ipponpoints_3", 1, 3);
		akacomp.bind(AnzeigeControllerIS.AKA_IPPONPOINTS_3_REMOVE, "ipponpoints_3", -1, -3);
		aocomp.bind(AnzeigeControllerIS.AO_IPPONPOINTS_3, "ipponpoints_3", 1, 3);
		aocomp.bind(AnzeigeControllerIS.AO_IPPONPOINTS_3_REMOVE, "ipponpoints_3", -1, -3);
		akacomp.bind(AnzeigeControllerIS.AKA_YUKOPOINTS, "yukopoints", 1, 1);
		akacomp.bind(AnzeigeControllerIS.AKA_YUKOPOINTS_REMOVE, "yukopoints", -1, -1);
		aocomp.bind(AnzeigeControllerIS.AO_YUKOPOINTS, "yukopoints", 1, 1);
		aocomp.bind(AnzeigeControllerIS.AO_YUKOPOINTS_REMOVE, "yukopoints", -1, -1);
		// Sanction bindings pass 0 as the last value; their effect on the score reaches the
		// opponent through getPenalties in getAkaPoints and getAoPoints.
		sakacomp.bind(AnzeigeControllerIS.AKA_SHIDO, "shido", 1, 0);
		sakacomp.bind(AnzeigeControllerIS.AKA_SHIDO_REMOVE, "shido", -1, 0);
		saocomp.bind(AnzeigeControllerIS.AO_SHIDO, "shido", 1, 0);
		saocomp.bind(AnzeigeControllerIS.AO_SHIDO_REMOVE, "shido", -1, 0);
		sakacomp.bind(AnzeigeControllerIS.AKA_CHUI, "chui", 1, 0);
		sakacomp.bind(AnzeigeControllerIS.AKA_CHUI_REMOVE, "chui", -1, 0);
		saocomp.bind(AnzeigeControllerIS.AO_CHUI, "chui", 1, 0);
		saocomp.bind(AnzeigeControllerIS.AO_CHUI_REMOVE, "chui", -1, 0);
		sakacomp.bind(AnzeigeControllerIS.AKA_HANSOKUMAKE, "hansokumake", 1, 0);
		sakacomp.bind(AnzeigeControllerIS.AKA_HANSOKUMAKE_REMOVE, "hansokumake", -1, 0);
		saocomp.bind(AnzeigeControllerIS.AO_HANSOKUMAKE, "hansokumake", 1, 0);
		saocomp.bind(AnzeigeControllerIS.AO_HANSOKUMAKE_REMOVE, "hansokumake", -1, 0);
		// The osaekomi part is added before registerPanel, which comes last so the display joins
		// the listener list only once it is fully built.
		addPart(getMatchroundcomp().getOsaekomiComponent());
		registerPanel();
	}

	@Override
	public void registerPanel() {
		// Each display joins the list of its own mode, so the main and the small display are both
		// notified.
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
		// Red's total counts blue's penalties: e.g. ippon I (2) and one waza-ari (1) for red plus
		// one chui (2) for blue gives 2 + 1 + 2 = 5.
		return akacomp.getPoints() + saocomp.getPenalties();
	}

	@Override
	public int getAoPoints() {
		return aocomp.getPoints() + sakacomp.getPenalties();
	}

	/**
	 * A full ippon means at least one ippon in each of parts I, II and III; there are two
	 * overloads because AKAComponent and AOComponent are separate types.
	 */
	private static boolean fullIppon(AKAComponent c) {
		return c.getIpponpointscount() > 0 && c.getIpponpoints_2count() > 0 && c.getIpponpoints_3count() > 0;
	}

	private static boolean fullIppon(AOComponent c) {
		return c.getIpponpointscount() > 0 && c.getIpponpoints_2count() > 0 && c.getIpponpoints_3count() > 0;
	}

	@Override
	public int getLeader() {
		// Hansokumake is checked before a full ippon, so disqualification outranks it; if both
		// sides have one, red's check comes first and blue (2) leads.
		if (sakacomp.getHansokumake() > 0) {
			return 2;
		}
		if (saocomp.getHansokumake() > 0) {
			return 1;
		}
		// If both sides have a full ippon, red is found first and leads.
		if (fullIppon(akacomp)) {
			return 1;
		}
		if (fullIppon(aocomp)) {
			return 2;
		}
		// With no decision above, the shared rule of CoreAnzeige decides.
		return super.getLeader();
	}

	/** The points the display shows, penalty points included. */
	public int getAkaPointsShow() {
		// Same value as getAkaPoints; nothing extra is added for display.
		return getAkaPoints();
	}

	public int getAoPointsShow() {
		return getAoPoints();
	}
}
