/*
 * Runs after RefereeSearchStep and uses that step's candidate referee, club and nation, replacing
 * them as it saves. onEnter decides between new and update from the candidate's id and shows the
 * card on the progress panel. onExit starts a thread that calls save, then writes the card photo
 * named by the referee id and reports the result. Next opens only when that thread succeeds, so
 * the register step is reached only after a save.
 */
package org.belrerio.set.registration.referee;

import java.awt.Color;
import java.awt.Cursor;

import org.belrerio.set.R.PhotoPaths;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.db.category.RefereeDao2;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.imports.gui.log.messages.ImportMessages;
import org.belrerio.set.model2.MemberRecord;
import org.belrerio.set.queue.AppController;
import org.belrerio.set.queue.Participant2;
import org.belrerio.set.registration.CardRegistration;
import org.belrerio.set.sportsid.common.save.ClubSaver;
import org.belrerio.set.utils.image.ImageUtils3;
import org.belrerio.set.wizard.WizardStep;

/**
 * Second step of the referee registration wizard: saves a new referee (nation, then club, then
 * referee) or updates the one found by {@link RefereeSearchStep}, then writes the photo.
 */
public class SaveRefereeStep extends WizardStep {

	public static final String SAVE_REFEREE_KEY = "SPORTSID_REGISTRATION_SAVE_REFEREE";

	/**
	 * Queue card data, separate from the stored MemberRecord; the source of every field fill
	 * writes and of the photo.
	 */
	private final Participant2 card;
	private final RefereeProgressPanel savePanel;
	/**
	 * Set in each onEnter; save reads and replaces the search step's referee, club and nation, so
	 * that state stays on the search step.
	 */
	private RefereeSearchStep findPage;
	/**
	 * True when the candidate referee's id is 0 or less; selects insert or update in save and the
	 * texts on the panel.
	 */
	private boolean isNewReferee;

	public SaveRefereeStep(Participant2 card) {
		this.card = card;
		savePanel = new RefereeProgressPanel();
		setId(SAVE_REFEREE_KEY);
		setPanel(savePanel);
	}

	@Override
	public Object getData() {
		return RegisterRefereeStep.REGISTER_REFEREE_KEY;
	}

	@Override
	public Object getFallback() {
		return RefereeSearchStep.FIND_REFEREE_KEY;
	}

	@Override
	public void onEnter() {
		findPage = (RefereeSearchStep) getAreaInfo().getSteps().get(RefereeSearchStep.FIND_REFEREE_KEY);
		isNewReferee = findPage.getCandidateReferee().getId() <= 0;
		savePanel.setHeaderText("<html><b>" + (isNewReferee ? "Save referee data" : "Update referee data") + "</b><br></html>");
		savePanel.getCandidatePanel().showCompetitor(card, "", "ID card");
		savePanel.getSecondPhotoPanel().setImage(card.getPhotoImage());
		savePanel.getRegisteredPanel().clear();
		savePanel.getRegisteredPanel().setBorderTitle("Referee");
		// Next is turned on again only by the save thread in onExit, after success.
		getArea().setNextEnabled(false);
		getArea().setBackEnabled(true);
	}

	@Override
	public void onExit() {
		// save and the photo write run on a separate thread; the frame shows a wait cursor until
		// they end.
		Thread t = new Thread() {
			@Override
			public void run() {
				getArea().getFrame().setCursor(new Cursor(Cursor.WAIT_CURSOR));
				boolean isok = save();
				if (isok) {
					try {
						// Scales the photo to 400 pixels wide and names it by the referee id, e.g.
						// 17.jpg; that id exists here since save kept or inserted it. A failed
						// write is only printed and the save still counts.
						ImageUtils3.saveImage(ImageUtils3.scaleToWidth(card.getPhotoImage(), 400), "jpg", PhotoPaths.refereesPhotoPath(),
								findPage.getCandidateReferee().getId() + ".jpg");
					} catch (Exception e) {
						e.printStackTrace();
					}
					savePanel.getRegisteredPanel().setLabelHtml(CardRegistration.describe(findPage.getCandidateReferee().getWkfId(),
							findPage.getCandidateReferee().getFirstName() + " " + findPage.getCandidateReferee().getLastName(),
							findPage.getCandidateReferee().getBirthDate(), findPage.getCandidateReferee().getGender(),
							findPage.getClub(), findPage.getNation()));
					savePanel.getPhotoPanel().setImage(card.getPhotoImage());
					savePanel.setTitle(isNewReferee ? "Referee successfully saved..." : "Referee successfully updated...");
					AppController.getInstance().showIcon(ImportMessages.okIcon);
					AppController.getInstance().showStatusMessage(isNewReferee ? " Referee successfully saved\n" : " Referee successfully updated\n", Color.BLACK);
					savePanel.setProgress(100);
					AppController.getInstance().setQueueCount(70);
					getArea().setNextEnabled(true);
				} else {
					AppController.getInstance().showIcon(ImportMessages.errorIcon);
					// Failure keeps Next disabled; the title set by save shows which stage failed.
					AppController.getInstance().showStatusMessage(" " + Translator.translate("general.process.canceled") + "...Error saving referee!\n", Color.RED);
				}
				getArea().getFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
		};
		t.start();
	}

	/**
	 * Writes the referee of the find step from the card; a new referee gets the club of the card
	 * (created if needed) in the nation of the card's federation. Returns false when the nation is
	 * unknown or a write failed.
	 */
	boolean save() {
		MemberRecord ref = findPage.getCandidateReferee();
		// Update path: only fill's card fields are written, and the stored club and nation are
		// kept.
		if (!isNewReferee) {
			savePanel.setProgress(50);
			savePanel.setTitle("Updating referee data...");
			fill(ref);
			RefereeDao2.updateReferee(ref);
			return true;
		}
		savePanel.setProgress(20);
		savePanel.setTitle("Getting country information for " + card.getNfCountryCode() + "...");
		// Nation lookup by the card's trimmed federation country code; an id of 0 or less stops
		// the save before anything is written.
		findPage.setNation(NationDao.findNationByShortName(card.getNfCountryCode().trim()));
		if (findPage.getNation().getId() <= 0) {
			savePanel.setTitle("Error getting country information for " + card.getNfCountryCode() + "...");
			return false;
		}
		savePanel.setProgress(60);
		savePanel.setTitle("Saving team/club information...");
		// The club comes from the card and the search step's club within that nation, and replaces
		// the search step's club for the summary.
		findPage.setClub(ClubSaver.saveClub(card, findPage.getClub(), findPage.getNation()));
		if (findPage.getClub().getClubId() <= 0) {
			savePanel.setTitle("Error saving team/club information....");
			return false;
		}
		savePanel.setProgress(80);
		savePanel.setTitle("Saving referee information...");
		fill(ref);
		ref.setClubNumber(findPage.getClub().getClubId());
		// The card id is stored as external id; the insert's return value becomes the referee id,
		// with 0 or less meaning failure.
		ref.setExtId("" + card.getId());
		ref.setId(RefereeDao2.insertReferee(ref));
		if (ref.getId() <= 0) {
			savePanel.setTitle("Error saving referee information....");
			return false;
		}
		return true;
	}

	private void fill(MemberRecord ref) {
		ref.setFirstName(card.getFirstName());
		ref.setLastName(card.getFamilyName());
		ref.setBirthDate(card.getDateOfBirth());
		// Gender is trimmed and lower-cased, e.g. " F " gives "f"; no gender on the card gives an
		// empty string.
		ref.setGender(card.getGender() == null ? "" : card.getGender().trim().toLowerCase());
		ref.setWkfId(card.getIntNumber());
	}

}
