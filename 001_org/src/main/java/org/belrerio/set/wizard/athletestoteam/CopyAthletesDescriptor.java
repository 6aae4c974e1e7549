/*
 * Final step that performs the copy. onEnter resets the progress display and disables navigation.
 * onExit reads the athlete ids and the club id from the panels of the other two steps. When both
 * are present, it starts a background thread that copies each athlete into the club and updates
 * the progress. At the end it opens a TeamNominationFrame for the club with the copied names
 * selected. copiedNames lives on the descriptor, so names gathered in earlier runs stay in it.
 */
package org.belrerio.set.wizard.athletestoteam;

import java.util.Vector;

import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.db.category.NameDao;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.registration.TeamNominationFrame;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.validation.NameValidator;
import org.belrerio.set.wizard.WizardStep;

public class CopyAthletesDescriptor extends WizardStep {

	public static final String copyPanelId = "ATHLETES_TO_TEAM_COPY_ATHLETES_SELECT_PANEL";
	CopyProgressPanel progressPanel;
	/**
	 * Kept across runs; each add is guarded by contains, so no name appears twice.
	 */
	private Vector<String> copiedNames = new Vector<String>();

	public CopyAthletesDescriptor() {
		super();
		progressPanel = new CopyProgressPanel();
		setId(copyPanelId);
		setPanel(progressPanel);
	}

	public Object getData() {
		return actions;
	}

	public Object getFallback() {
		return ClubSelectDescriptor.clubPanelId;
	}

	public void onEnter() {
		progressPanel.setProgress(0);
		progressPanel.setStatus("Copying data...");
		// Make sure the navigation buttons are disabled while the copy is in
		// progress
		getArea().setNextEnabled(false);
		getArea().setBackEnabled(false);
		getArea().setFinishEnabled(false);
	}

	public void onExit() {
		WizardStep wpd = getAreaInfo().getSteps().get(
				AthletesSelectDescriptor.athletesPanelId);
		// The casts rely on the launcher having registered these exact panel types; any other
		// panel would throw ClassCastException.
		final Vector<String>personids=((AthletesSelectPanel)wpd.getPanel2()).getPersonIds();
		WizardStep wpd2 = getAreaInfo().getSteps().get(
				ClubSelectDescriptor.clubPanelId);
		final int clubid=((ClubSelectPanel)wpd2.getPanel2()).getClubId();
		// With no club (id 0) or no athletes, nothing is copied; a canceled message is shown, and
		// Next stays disabled.
		if (clubid > 0 && personids.size() > 0) {
			Thread t = new Thread() {
				public void run() {
					try {

						// The size is read once for the percentage, while the loop bound reads it
						// fresh on each pass.
						int denom = personids.size();
						for (int i=0; i < personids.size();i++) {
							// Ids are decimal strings built by AthletesSelectPanel.setName, so
							// parseInt accepts them.
							Athlete ath = AthleteDao.findByNnr(Integer.parseInt(personids.get(i)));
							// The registration number is cleared and the club is set to the target
							// before the duplicate check, so the object now describes a copy in
							// the new club.
							ath.setRegistrationNumber(0);
							ath.setClubNumber(clubid);
							ath.setName(NameCleaner.cleanUpperCase(ath.getName()));
							Athlete ath2=AthleteDao.findByNameInClub(ath.getName(),clubid);
							// A same-named athlete already in the club is not inserted again; only
							// its name is recorded.
							if (ath2.getRegistrationNumber() > 0) {
								if (! copiedNames.contains(ath2.getName())) {
								copiedNames.add(ath2.getName());
								}
							} else {
								int namcount=NameValidator.countName(ath.getName());
								String fullname = ath.getName();
								// When countName reports a positive count, a bracketed suffix from
								// findUnusedName is appended before insert.
								if (namcount > 0) {
									fullname = ath.getName()+"["+NameDao.findUnusedName(ath.getName())+"]";
								}
								ath.setName(fullname);

								AthleteDao.insertAthlete(ath);
								if (! copiedNames.contains(ath.getName())) {
								copiedNames.add(ath.getName());
								}
							}
							progressPanel
									.setProgress((int) (100.0 * ((double) i / (double) denom)));
							progressPanel
									.setStatus(Translator
											.translate("general.running.process")
											+ (i+1)
											+ "/"
											+ personids.size());
							// Pauses 100 ms per athlete; an interrupt at this point ends the copy
							// through the catch below.
							sleep(100L);
						}
						progressPanel.setProgress(100);
						progressPanel.setStatus(Translator
								.translate("general.process.finished"));
						getArea().setNextEnabled(true);
						getArea().setBackEnabled(true);
						getArea().setFinishEnabled(true);
						// Opens the nomination frame for the target club by name, then selects
						// each copied or matched athlete in it.
						TeamNominationFrame nt = new TeamNominationFrame(0);
						nt.showMessage(((ClubSelectPanel)wpd2.getPanel2()).getClubName());
						for (int i=0; i < copiedNames.size();i++) {
							nt.selectFirstAthleteContaining(copiedNames.get(i));
						}
					} catch (InterruptedException e) {
						// On interruption, progress returns to 0, a canceled message is shown, and
						// only Back and Finish are re-enabled.
						progressPanel.setProgress(0);
						progressPanel.setStatus(Translator
								.translate("general.process.canceled")
								+ "..."
								+ Translator.translate("error.save.data"));

						getArea().setBackEnabled(true);
						getArea().setFinishEnabled(true);
					}
				}
			};
			t.start();
			
		} else {
			progressPanel.setProgress(0);
			progressPanel.setStatus(Translator
					.translate("general.process.canceled")
					+ "..."
					+ Translator.translate("error.get.cats"));

			getArea().setBackEnabled(true);
			getArea().setFinishEnabled(true);
		}
	}


	public void onFinish() {
	}
	
	/**
	 * Returns the live vector, not a copy.
	 */
	public Vector<String> getCopiedNames() {
		return copiedNames;
	}

}
