/*
 * Static entry points that keep one audience window (AwardCeremonyFrame) and one operator window
 * (AwardCeremonyFrame2) registered on MainFrame. showCeremony creates them or shows them again,
 * closeCeremony saves the audience window's bounds, state and decoration and disposes both
 * windows, and recreateCeremony closes and then builds a fresh pair with no category.
 */
package org.belrerio.set.awardceremony;

import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.main.MainFrame;

public class AwardCeremonyManager {

	/**
	 * Shows the ceremony without a category.
	 */
	public static void showCeremony() {
		showCeremony(null);
	}

	/**
	 * The audience window must exist first, because the operator window is built around it; an
	 * existing operator window instead receives the new category and, if hidden, is shown through
	 * refreshVisibility(true).
	 */
	public static void showCeremony(CategoryInfo cat) {

		// Create normal Awarding Ceremony
		if (MainFrame.getInstance().getAwardCeremony() == null) {
			AwardCeremonyFrame awardCeremony = new AwardCeremonyFrame(cat);
			MainFrame.getInstance().setAwardCeremony(awardCeremony);
		} else {
			if (!MainFrame.getInstance().getAwardCeremony().isVisible()) {
				MainFrame.getInstance().getAwardCeremony().setVisible(true);
			}
		}
		// Create OperatorControl
		if (MainFrame.getInstance().getAwardCeremonySmall() == null) {
			AwardCeremonyFrame2 awardCeremonySmall = new AwardCeremonyFrame2(MainFrame.getInstance().getAwardCeremony(), cat);
			MainFrame.getInstance().setAwardCeremonySmall(awardCeremonySmall);
		} else {
			MainFrame.getInstance().getAwardCeremonySmall().setCategory(cat);
			if (!MainFrame.getInstance().getAwardCeremonySmall().isVisible()) {
				MainFrame.getInstance().getAwardCeremonySmall().refreshVisibility(true);
			}
		}
	}

	// Close ceremony Controls
	public static void closeCeremony() {
		// The saved bounds, extended state and undecorated flag are read back by the next
		// AwardCeremonyFrame constructor; any exception is swallowed, so callers get no signal
		// when closing fails.
		try {
			if (MainFrame.getInstance().getAwardCeremony() != null) {
				// Save location
				MainFrame.getInstance().setAwardCeremonyLocation(MainFrame.getInstance().getAwardCeremony().getBounds());
				// Save state
				MainFrame.getInstance().setAwardCeremonyState(MainFrame.getInstance().getAwardCeremony().getExtendedState());
				// Save undecorated
				MainFrame.getInstance().setAwardCeremonyUndecorated(MainFrame.getInstance().getAwardCeremony().isUndecorated());

				MainFrame.getInstance().getAwardCeremony().setVisible(false);
				MainFrame.getInstance().getAwardCeremony().dispose();

				MainFrame.getInstance().getAwardCeremonySmall().setVisible(false);
				MainFrame.getInstance().getAwardCeremonySmall().dispose();
			}
		} catch (Exception ex) {
		}
	}

	// Close and recreate ceremony controls
	public static void recreateCeremony() {
		// The new audience window reuses the geometry closeCeremony has just saved; both windows
		// are built with a null category.
		try {
			closeCeremony();
			// Create normal Awarding Ceremony
			AwardCeremonyFrame awardCeremony = new AwardCeremonyFrame(null);
			MainFrame.getInstance().setAwardCeremony(awardCeremony);

			// Create OperatorControl
			AwardCeremonyFrame2 awardCeremonySmall = new AwardCeremonyFrame2(MainFrame.getInstance().getAwardCeremony(), null);
			MainFrame.getInstance().setAwardCeremonySmall(awardCeremonySmall);
			System.out.println("Awarding Cermony: create new instance");
		} catch (Exception ex) {
		}
	}
}
