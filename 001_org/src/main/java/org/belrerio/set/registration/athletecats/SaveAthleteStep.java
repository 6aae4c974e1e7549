/*
 * Runs the second step of the athlete wizard. On entering, it fetches the find step and decides
 * from its athlete's registration number whether to insert or update; on leaving, it writes in a
 * background thread. Each written record (nation, club, athlete) is stored back into the find
 * step, so later readers of that step see the saved data. After a successful write, the card photo
 * is stored under the athlete's registration number and Next is enabled. On failure Next stays
 * off, and Back leads to the find step.
 */
package org.belrerio.set.registration.athletecats;

import java.awt.Color;
import java.awt.Cursor;

import org.belrerio.set.R.PhotoPaths;
import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.imports.gui.log.messages.ImportMessages;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.queue.AppController;
import org.belrerio.set.queue.Participant2;
import org.belrerio.set.registration.CardRegistration;
import org.belrerio.set.registration.referee.RefereeProgressPanel;
import org.belrerio.set.sportsid.common.save.ClubSaver;
import org.belrerio.set.utils.image.ImageUtils3;
import org.belrerio.set.wizard.WizardStep;

/**
 * Second step of the athlete registration wizard: saves a new athlete (nation, then club, then
 * athlete) or updates the one found, then writes the photo.
 */
public class SaveAthleteStep extends WizardStep {

	/**
	 * FindAthleteStep.getData returns this key, and getFallback here returns the find step's key.
	 */
	public static final String SAVE_ATHLETE_KEY = "SPORTSID_REGISTRATION_SAVE_ATHLETE";

	private final Participant2 card;
	private final RefereeProgressPanel savePanel;
	/**
	 * Fetched again on every onEnter; save reads and replaces the athlete, club and nation held
	 * there.
	 */
	private FindAthleteStep findPage;
	/**
	 * Fixed in onEnter, before save replaces the athlete, so the messages after saving still say
	 * saved or updated as decided at entry.
	 */
	private boolean isNewAthlete;

	public SaveAthleteStep(Participant2 card) {
		this.card = card;
		savePanel = new RefereeProgressPanel();
		setId(SAVE_ATHLETE_KEY);
		setPanel(savePanel);
	}

	@Override
	public Object getData() {
		return RegistrationCategoriesPage.CATEGORIES_ATHLETE_KEY;
	}

	@Override
	public Object getFallback() {
		return FindAthleteStep.FIND_ATHLETE_KEY;
	}

	@Override
	public void onEnter() {
		findPage = (FindAthleteStep) getAreaInfo().getSteps().get(FindAthleteStep.FIND_ATHLETE_KEY);
		// A registration number of 0 or below means no stored athlete was chosen. For example, a
		// found athlete numbered 57 takes the update path, and a number of 0 takes the insert
		// path.
		isNewAthlete = findPage.getAthlete().getRegistrationNumber() <= 0;
		savePanel.setHeaderText("<html><b>" + (isNewAthlete ? "Save athlete data" : "Update athlete data") + "</b><br></html>");
		savePanel.getCandidatePanel().showCompetitor(card, "", "ID card");
		savePanel.getSecondPhotoPanel().setImage(card.getPhotoImage());
		savePanel.getRegisteredPanel().clear();
		savePanel.getRegisteredPanel().setBorderTitle("Athlete");
		getArea().setNextEnabled(false);
		getArea().setBackEnabled(true);
	}

	@Override
	public void onExit() {
		Thread t = new Thread() {
			@Override
			public void run() {
				getArea().getFrame().setCursor(new Cursor(Cursor.WAIT_CURSOR));
				boolean isok = save();
				if (isok) {
					try {
						// Scaled to width 400 and named by registration number, e.g. 57.jpg; for a
						// new athlete this is the number reloaded in save. A photo failure is only
						// printed and does not stop the step.
						ImageUtils3.saveImage(ImageUtils3.scaleToWidth(card.getPhotoImage(), 400), "jpg", PhotoPaths.athletesPhotoPath(),
								findPage.getAthlete().getRegistrationNumber() + ".jpg");
					} catch (Exception e) {
						e.printStackTrace();
					}
					savePanel.getRegisteredPanel().setLabelHtml(CardRegistration.describe(findPage.getAthlete().getWkfId(),
							findPage.getAthlete().getName(), findPage.getAthlete().getBirthDate(), findPage.getAthlete().getGender(),
							findPage.getClub(), findPage.getNation()));
					savePanel.getPhotoPanel().setImage(card.getPhotoImage());
					savePanel.setTitle(isNewAthlete ? "Athlete successfully saved..." : "Athlete successfully updated...");
					AppController.getInstance().showIcon(ImportMessages.okIcon);
					AppController.getInstance().showStatusMessage(isNewAthlete ? " Athlete successfully saved\n" : " Athlete successfully updated\n", Color.BLACK);
					savePanel.setProgress(100);
					AppController.getInstance().setQueueCount(70);
					getArea().setNextEnabled(true);
				} else {
					// The failing write already put its reason in the title, and Next stays
					// disabled.
					AppController.getInstance().showIcon(ImportMessages.errorIcon);
					AppController.getInstance().showStatusMessage(" " + Translator.translate("general.process.canceled") + "...Error saving athlete!\n", Color.RED);
				}
				getArea().getFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
		};
		t.start();
	}

	/**
	 * Writes the athlete of the find step from the card; a new athlete gets the club of the card
	 * (created if needed) in the nation of the card's federation. Returns false when the nation is
	 * unknown or a write failed.
	 */
	boolean save() {
		Athlete ath = findPage.getAthlete();
		if (!isNewAthlete) {
			savePanel.setProgress(50);
			savePanel.setTitle("Updating athlete data...");
			// An update takes the card's name, birth date, gender and ID number but keeps the
			// stored club and external id. It returns true without checking the write.
			fill(ath);
			AthleteDao.updateAthlete(ath);
			return true;
		}
		savePanel.setProgress(20);
		savePanel.setTitle("Getting country information for " + card.getNfCountryCode() + "...");
		// The country code is trimmed before the lookup; an id of 0 or below means no such nation.
		findPage.setNation(NationDao.findNationByShortName(card.getNfCountryCode().trim()));
		if (findPage.getNation().getId() <= 0) {
			savePanel.setTitle("Error getting country information for " + card.getNfCountryCode() + "...");
			return false;
		}
		savePanel.setProgress(60);
		savePanel.setTitle("Saving team/club information...");
		// The club held by the find step is passed in together with the nation just found; a club
		// id of 0 or below counts as failure.
		findPage.setClub(ClubSaver.saveClub(card, findPage.getClub(), findPage.getNation()));
		if (findPage.getClub().getClubId() <= 0) {
			savePanel.setTitle("Error saving team/club information....");
			return false;
		}
		savePanel.setProgress(80);
		savePanel.setTitle("Saving athlete information...");
		fill(ath);
		ath.setClubNumber(findPage.getClub().getClubId());
		ath.setExternalId("" + card.getId());
		AthleteDao.insertAthlete(ath);
		// Reloading by external id (the card id just set) is how the new registration number is
		// learned, and the photo file name depends on it.
		findPage.setAthlete(AthleteDao.findByExtId("" + card.getId()));
		if (findPage.getAthlete().getRegistrationNumber() <= 0) {
			savePanel.setTitle("Error saving athlete information....");
			return false;
		}
		return true;
	}

	private void fill(Athlete ath) {
		// The name is family name then first name, each trimmed, e.g. "Smith " and "Anna" give
		// "Smith Anna". A null gender becomes empty; otherwise it is trimmed and lowercased, e.g.
		// " F" becomes "f".
		ath.setName(card.getFamilyName().trim() + " " + card.getFirstName().trim());
		ath.setBirthDate(card.getDateOfBirth());
		ath.setGender(card.getGender() == null ? "" : card.getGender().trim().toLowerCase());
		ath.setWkfId(card.getIntNumber());
	}

}
