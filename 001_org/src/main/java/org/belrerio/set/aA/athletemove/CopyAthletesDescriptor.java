/*
 * Final wizard step, which moves the athletes. onEnter resets the progress panel and disables the
 * wizard buttons. onExit reads the athlete ids from the first step's panel and the club id from
 * the second step's panel, then sets each athlete's club on a new thread while reporting progress.
 * Back and Finish come back on when that thread ends or is interrupted, or at once if there is no
 * club or no athlete.
 */
package org.belrerio.set.aA.athletemove;

import java.util.Vector;

import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.wizard.WizardStep;

public class CopyAthletesDescriptor extends WizardStep {

	public static final String copyPanelName = "ATHLETES_TO_TEAM_COPY_ATHLETES_SELECT_PANEL";
	
	ProgressPanel progressPanel;

	private Vector<String> copiedPersonIds;
	
	public CopyAthletesDescriptor() {
		copiedPersonIds = new Vector<String>();
		
		progressPanel = new ProgressPanel();
		
		setId(copyPanelName);
		setPanel(progressPanel);
	}

	@Override
	public Object getData() {
		return actions;
	}

	@Override
	public Object getFallback() {
		return ClubSelectDescriptor.clubPanelName;
	}

	@Override
	public void onEnter() {
		// All three navigation buttons stay off here, and only the code in onExit turns them back
		// on.
		progressPanel.setProgress(0);
		progressPanel.setStatus("Copying data...");
		getArea().setNextEnabled(false);
		getArea().setBackEnabled(false);
		getArea().setFinishEnabled(false);
	}

	@Override
	public void onExit() {
		// Steps are found by the ids they were registered under in the launcher; the casts expect
		// these steps to hold the athlete and club panels.
		WizardStep wpd = getAreaInfo().getSteps().get(AthletesSelectDescriptor.athletesPanelName);
		final Vector<String> personids = ((AthletesSelectPanel)wpd.getPanel2()).getPersonIds();
		WizardStep wpd2 = getAreaInfo().getSteps().get(ClubSelectDescriptor.clubPanelName);
		final int clubid = ((ClubSelectPanel)wpd2.getPanel2()).getClubId();
		
		// Nothing is copied without a club and at least one athlete; the else branch reports a
		// cancel and restores Back and Finish.
		if (clubid>0 && personids.size()>0) {
			Thread t = new Thread() {
				
				@Override
				public void run() {
					try {
				    	int denom = personids.size();
						for (int i=0; i < personids.size(); i++) {
							Athlete ath = AthleteDao.findByNnr(Integer.parseInt(personids.get(i)));
							// An id that does not resolve to an athlete with a registration number
							// above zero is skipped, but it still counts toward the progress.
							if (ath.getRegistrationNumber()>0) {
								ath.setClubNumber(clubid);
								AthleteDao.updateAthlete(ath);
								System.out.println("update club " + clubid + " -> " + ath.getName() + " "+ ath.getRegistrationNumber());
							}
							// Progress is taken before the i-th athlete is counted: with 4
							// athletes the bar shows 0, 25, 50 and 75, and reaches 100 only after
							// the loop, while the status shows 1/4 up to 4/4.
							progressPanel.setProgress((int)(100*((double)i/denom)));
							progressPanel.setStatus(Translator.translate("general.running.process") + (i+1) + "/" + personids.size());
							// The 100 ms pause per athlete paces the progress display, and it is
							// where an interrupt arrives as InterruptedException.
							Thread.sleep(100);
						}
						progressPanel.setProgress(100);
						progressPanel.setStatus(Translator.translate("general.process.finished"));
						getArea().setNextEnabled(true);
						getArea().setBackEnabled(true);
						getArea().setFinishEnabled(true);
					} catch (InterruptedException ex) {
						// After an interrupt, athletes already updated keep their new club, and
						// Next stays disabled.
						progressPanel.setProgress(0);
						progressPanel.setStatus(Translator.translate("general.process.canceled") + "..." + Translator.translate("error.save.data"));
						getArea().setBackEnabled(true);
						getArea().setFinishEnabled(true);
					}
				}
				
			};			
			t.start();
		}
		else {
			progressPanel.setProgress(0);
			progressPanel.setStatus(Translator.translate("general.process.canceled") + "..." + Translator.translate("error.get.cats"));
			getArea().setBackEnabled(true);
			getArea().setFinishEnabled(true);
		}
	}
	
	@Override
	public void onFinish() {}
	
	public Vector<String> getCopiedPersonIds() {
		return copiedPersonIds;
	}
}
