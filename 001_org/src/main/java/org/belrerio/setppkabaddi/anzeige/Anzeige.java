/*
 * Builds one Kabaddi display and wires it to the controller's event numbers. The constructor
 * creates a score, a warning-and-foul and a sanction component for each side and binds every add
 * and remove event to a key on them. It sets up a separate 30-second raid clock driven by its own
 * listener part. Only then does it register the display with the controller for its mode. After
 * that, every controller event goes through update to the inherited dispatch, and the point
 * getters read the two score components.
 */
package org.belrerio.setppkabaddi.anzeige;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.belrerio.setpp.anzeige.core.CoreAnzeige;
import org.belrerio.setpp.anzeige.core.CoreEvents;
import org.belrerio.setppkabaddi.anzeige.beans.AnzeigeMaster;
import org.belrerio.setppkabaddi.anzeige.components.*;
import org.belrerio.setppkabaddi.anzeige.interfaces.IAnzeigeEventListener;

/**
 * A display of the Kabaddi point panel (the big window or the copy in the control panel).
 * Raid, tackle, bonus, all out (2) and technical points; the raid clock runs separately (30 s). On equal points the match is tied (golden raid on the panel).
 */
public class Anzeige extends CoreAnzeige implements IAnzeigeEventListener {

	private static final long serialVersionUID = 1L;

	/**
	 * Score components for each side; the Kabaddi AKAComponent and AOComponent weigh the allout
	 * key as 2 when asked for the points of one scoring type.
	 */
	private final AKAComponent akacomp;
	private final AOComponent aocomp;
	/**
	 * Hold cards, time-outs, substitutions, warnings and fouls; all of their bindings carry 0 as
	 * the last argument, unlike the score bindings.
	 */
	private final AKAWarningFoulComponent akawarningfoulcomp;
	private final AOWarningFoulComponent aowarningfoulcomp;
	/**
	 * Count the players put out on each side; SanctionComponent turns the "out" count into players
	 * on field, 7 minus outs, never below 0.
	 */
	private final SanctionComponent sakacomp;
	private final SanctionComponent saocomp;
	/**
	 * Runs apart from the match clock passed to super and is not added to either side.
	 */
	private final ClockComponent raidclock;

	public Anzeige(AnzeigeController acontrol, AnzeigeMaster master, int mode) {
		// The match clock and the round counter go to the super constructor; getClock and
		// getMatchroundcomp cast them back, so both must stay Kabaddi components.
		super(acontrol, master, mode, new ClockComponent(acontrol, mode), new MatchroundComponent(mode));
		akacomp = new AKAComponent(mode);
		aocomp = new AOComponent(mode);
		addToSide(1, akacomp);
		addToSide(2, aocomp);
		akawarningfoulcomp = new AKAWarningFoulComponent(mode);
		aowarningfoulcomp = new AOWarningFoulComponent(mode);
		addToSide(1, akawarningfoulcomp);
		addToSide(2, aowarningfoulcomp);
		sakacomp = new SanctionComponent(1, mode);
		saocomp = new SanctionComponent(2, mode);
		addToSide(1, sakacomp);
		addToSide(2, saocomp);
		// Each add event is bound with positive numbers and its remove event with the negated
		// ones, so the two buttons of one kind act on the same key in opposite directions.
		akacomp.bind(AnzeigeController.AKA_RAID, "raid", 1, 1);
		akacomp.bind(AnzeigeController.AKA_RAID_REMOVE, "raid", -1, -1);
		aocomp.bind(AnzeigeController.AO_RAID, "raid", 1, 1);
		aocomp.bind(AnzeigeController.AO_RAID_REMOVE, "raid", -1, -1);
		akacomp.bind(AnzeigeController.AKA_TACKLE, "tackle", 1, 1);
		akacomp.bind(AnzeigeController.AKA_TACKLE_REMOVE, "tackle", -1, -1);
		aocomp.bind(AnzeigeController.AO_TACKLE, "tackle", 1, 1);
		aocomp.bind(AnzeigeController.AO_TACKLE_REMOVE, "tackle", -1, -1);
		akacomp.bind(AnzeigeController.AKA_BONUS, "bonus", 1, 1);
		akacomp.bind(AnzeigeController.AKA_BONUS_REMOVE, "bonus", -1, -1);
		aocomp.bind(AnzeigeController.AO_BONUS, "bonus", 1, 1);
		aocomp.bind(AnzeigeController.AO_BONUS_REMOVE, "bonus", -1, -1);
		// All out is the only kind bound with 2 as its last argument (and -2 to remove), matching
		// the weight 2 that getScoresType gives the allout key.
		akacomp.bind(AnzeigeController.AKA_ALLOUT, "allout", 1, 2);
		akacomp.bind(AnzeigeController.AKA_ALLOUT_REMOVE, "allout", -1, -2);
		aocomp.bind(AnzeigeController.AO_ALLOUT, "allout", 1, 2);
		aocomp.bind(AnzeigeController.AO_ALLOUT_REMOVE, "allout", -1, -2);
		akacomp.bind(AnzeigeController.AKA_TECHNICAL, "technical", 1, 1);
		akacomp.bind(AnzeigeController.AKA_TECHNICAL_REMOVE, "technical", -1, -1);
		aocomp.bind(AnzeigeController.AO_TECHNICAL, "technical", 1, 1);
		aocomp.bind(AnzeigeController.AO_TECHNICAL_REMOVE, "technical", -1, -1);
		// The keys bound here (gc, yc, rc, to, sub, warning, foul) must match the keys the
		// warning-and-foul getters read, or those getters see a different counter.
		akawarningfoulcomp.bind(AnzeigeController.AKA_GC, "gc", 1, 0);
		akawarningfoulcomp.bind(AnzeigeController.AKA_GC_REMOVE, "gc", -1, 0);
		aowarningfoulcomp.bind(AnzeigeController.AO_GC, "gc", 1, 0);
		aowarningfoulcomp.bind(AnzeigeController.AO_GC_REMOVE, "gc", -1, 0);
		akawarningfoulcomp.bind(AnzeigeController.AKA_YC, "yc", 1, 0);
		akawarningfoulcomp.bind(AnzeigeController.AKA_YC_REMOVE, "yc", -1, 0);
		aowarningfoulcomp.bind(AnzeigeController.AO_YC, "yc", 1, 0);
		aowarningfoulcomp.bind(AnzeigeController.AO_YC_REMOVE, "yc", -1, 0);
		akawarningfoulcomp.bind(AnzeigeController.AKA_RC, "rc", 1, 0);
		akawarningfoulcomp.bind(AnzeigeController.AKA_RC_REMOVE, "rc", -1, 0);
		aowarningfoulcomp.bind(AnzeigeController.AO_RC, "rc", 1, 0);
		aowarningfoulcomp.bind(AnzeigeController.AO_RC_REMOVE, "rc", -1, 0);
		akawarningfoulcomp.bind(AnzeigeController.AKA_TO, "to", 1, 0);
		akawarningfoulcomp.bind(AnzeigeController.AKA_TO_REMOVE, "to", -1, 0);
		aowarningfoulcomp.bind(AnzeigeController.AO_TO, "to", 1, 0);
		aowarningfoulcomp.bind(AnzeigeController.AO_TO_REMOVE, "to", -1, 0);
		akawarningfoulcomp.bind(AnzeigeController.AKA_SUB, "sub", 1, 0);
		akawarningfoulcomp.bind(AnzeigeController.AKA_SUB_REMOVE, "sub", -1, 0);
		aowarningfoulcomp.bind(AnzeigeController.AO_SUB, "sub", 1, 0);
		aowarningfoulcomp.bind(AnzeigeController.AO_SUB_REMOVE, "sub", -1, 0);
		akawarningfoulcomp.bind(AnzeigeController.AKA_WARNING, "warning", 1, 0);
		akawarningfoulcomp.bind(AnzeigeController.AKA_WARNING_REMOVE, "warning", -1, 0);
		aowarningfoulcomp.bind(AnzeigeController.AO_WARNING, "warning", 1, 0);
		aowarningfoulcomp.bind(AnzeigeController.AO_WARNING_REMOVE, "warning", -1, 0);
		akawarningfoulcomp.bind(AnzeigeController.AKA_FOUL, "foul", 1, 0);
		akawarningfoulcomp.bind(AnzeigeController.AKA_FOUL_REMOVE, "foul", -1, 0);
		aowarningfoulcomp.bind(AnzeigeController.AO_FOUL, "foul", 1, 0);
		aowarningfoulcomp.bind(AnzeigeController.AO_FOUL_REMOVE, "foul", -1, 0);
		// OUT + lowers SanctionComponent.getPlayersOnField by one and OUT - raises it: with 3 outs
		// it gives 4, and an eighth out still gives 0.
		sakacomp.bind(AnzeigeController.AKA_OUT, "out", 1, 0);
		sakacomp.bind(AnzeigeController.AKA_OUT_REMOVE, "out", -1, 0);
		saocomp.bind(AnzeigeController.AO_OUT, "out", 1, 0);
		saocomp.bind(AnzeigeController.AO_OUT_REMOVE, "out", -1, 0);
		// The raid clock is built in MODE_LOG rather than this display's mode, and its start value
		// is set to 30 seconds before any raid begins.
		raidclock = new ClockComponent(acontrol, CoreEvents.MODE_LOG);
		raidclock.setSecoundsstart(30);
		// An anonymous listener part drives the raid clock from the same events the display
		// receives, so no other code needs to start or stop it.
		addPart(new org.belrerio.setpp.anzeige.core.ScoreEventListener() {
			@Override
			public void update(int event, String message) {
				if (event == AnzeigeController.RAID_START) {
					// The start value is set again on every RAID_START, so each raid starts from
					// 30 seconds, whatever value a stopped raid left behind.
					raidclock.setSecoundsstart(30);
					raidclock.start();
				}
				// A new match also stops a running raid clock; it is not reset here because the
				// next RAID_START sets 30 again.
				if (event == AnzeigeController.RAID_STOP || event == CoreEvents.NEW_MATCH) {
					raidclock.stop();
				}
			}
		});
		// Registers last, after every component, binding and the raid part exist, so the
		// controller only ever holds a fully built display.
		registerPanel();
	}

	@Override
	public void registerPanel() {
		// Adds this display to the controller's list for its own mode; the main and the small
		// display each add themselves under their own mode.
		getAcontrol().getListeners(mode).add(this);
	}

	@Override
	public void update(int event, String message) {
		// Every event, bound or not, is handed unchanged to the inherited dispatch.
		dispatch(event, message);
	}

	public AnzeigeController getAcontrol() {
		return (AnzeigeController) acontrol;
	}

	public ClockComponent getClock() {
		// The cast holds because the constructor passes a ClockComponent to super.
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

	public SanctionComponent getSakacomp() {
		return sakacomp;
	}

	public SanctionComponent getSaocomp() {
		return saocomp;
	}

	@Override
	public int getAkaPoints() {
		// Reads the inherited getPoints of the AKA score component alone; the warning, foul and
		// sanction components are not added in.
		return akacomp.getPoints();
	}

	@Override
	public int getAoPoints() {
		return aocomp.getPoints();
	}

	/** The 30-second raid clock. */
	public ClockComponent getRaidclock() {
		return raidclock;
	}
}
