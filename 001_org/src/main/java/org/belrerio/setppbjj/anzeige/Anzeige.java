package org.belrerio.setppbjj.anzeige;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.belrerio.setpp.anzeige.core.CoreAnzeige;
import org.belrerio.setpp.anzeige.core.CoreEvents;
import org.belrerio.setppbjj.anzeige.beans.AnzeigeMaster;
import org.belrerio.setppbjj.anzeige.components.*;
import org.belrerio.setppbjj.anzeige.interfaces.IAnzeigeEventListener;

/**
 * A display of the BJJ point panel (the big window or the copy in the control panel).
 * Points (2 takedown/sweep/knee on belly, 3 guard pass, 4 mount/back), advantages and penalties are counted by the AKA/AO components; on equal points more advantages win, then fewer penalties; the fourth penalty disqualifies.
 */
public class Anzeige extends CoreAnzeige implements IAnzeigeEventListener {

	private static final long serialVersionUID = 1L;

	private final AKAComponent akacomp;
	private final AOComponent aocomp;
	private final AdvantageCompSimple akaadvantage;
	private final AdvantageCompSimple aoadvantage;
	private final AKAWarningFoulComponent akawarningfoulcomp;
	private final AOWarningFoulComponent aowarningfoulcomp;

	public Anzeige(AnzeigeController acontrol, AnzeigeMaster master, int mode) {
		// Each display gets its own clock and round component, built for its mode.
		super(acontrol, master, mode, new ClockComponent(acontrol, mode), new MatchroundComponent(mode));
		java.awt.Color back = java.awt.Color.BLACK;
		// Only the logging display passes true to the side components.
		boolean logging = mode == CoreEvents.MODE_LOG;
		// The BJJ components register themselves with the controller; they are only placed here.
		akacomp = new AKAComponent(back, mode, acontrol, logging);
		aocomp = new AOComponent(back, mode, acontrol, logging);
		akaadvantage = new AdvantageCompSimple(back, org.belrerio.setppbjj.anzeige.constants.MainConstants.AKA_COLOR, mode, "ADV");
		aoadvantage = new AdvantageCompSimple(back, org.belrerio.setppbjj.anzeige.constants.MainConstants.AO_COLOR, mode, "ADV");
		// Each warning-foul component is handed the advantage component of its own side.
		akawarningfoulcomp = new AKAWarningFoulComponent(back, mode, acontrol, logging, akaadvantage);
		aowarningfoulcomp = new AOWarningFoulComponent(back, mode, acontrol, logging, aoadvantage);
		akaSide.add(akacomp);
		akaSide.add(akaadvantage);
		akaSide.add(akawarningfoulcomp);
		aoSide.add(aocomp);
		aoSide.add(aoadvantage);
		aoSide.add(aowarningfoulcomp);
		// Registered last, so the controller never reaches this display before all its components
		// exist.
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
		return akacomp.getPoints();
	}

	@Override
	public int getAoPoints() {
		return aocomp.getPoints();
	}

	/** The fourth penalty disqualifies. */
	@Override
	public int getLeader() {
		// AKA's fourth foul gives the bout to AO (2). This check runs before AO's, so if both
		// reach four, 2 is returned.
		if (akawarningfoulcomp.getFoulcount() >= 4) {
			return 2;
		}
		if (aowarningfoulcomp.getFoulcount() >= 4) {
			return 1;
		}
		return super.getLeader();
	}

	/** Equal points: more advantages, then fewer penalties. */
	@Override
	protected int tieBreak() {
		// Warning counts decide first and the higher count wins, e.g. AKA 3, AO 1 gives 1.
		int a = akawarningfoulcomp.getWarningcount() - aowarningfoulcomp.getWarningcount();
		if (a != 0) {
			return a > 0 ? 1 : 2;
		}
		// Then foul counts decide and the lower count wins, e.g. AKA 1, AO 2 gives 1. When both
		// counts match, 0 is returned.
		int p = akawarningfoulcomp.getFoulcount() - aowarningfoulcomp.getFoulcount();
		if (p != 0) {
			return p < 0 ? 1 : 2;
		}
		return 0;
	}
}
