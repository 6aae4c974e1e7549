/*
 * Runs after FindOfficialStep and works on that step's official, club and nation, reading them and
 * writing the results back. onEnter picks new or update from the found official's id and fills the
 * progress panel from the card. onExit starts a thread that calls save, then stores the card photo
 * under the official's id and shows the outcome. Next stays disabled until that thread succeeds,
 * so the wizard can move on only after a save.
 */
package org.belrerio.set.registration.official;

import java.awt.Color;
import java.awt.Cursor;

import org.belrerio.set.R.PhotoPaths;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.db.category.OfficialDao;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.imports.gui.log.messages.ImportMessages;
import org.belrerio.set.model2.Participant2;
import org.belrerio.set.queue.AppController;
import org.belrerio.set.registration.CardRegistration;
import org.belrerio.set.registration.referee.RefereeProgressPanel;
import org.belrerio.set.sportsid.common.save.ClubSaver;
import org.belrerio.set.utils.image.ImageUtils3;
import org.belrerio.set.wizard.WizardStep;

/**
 * Second step of the official registration wizard: saves a new official (nation, then club, then
 * official) or updates the one found by {@link FindOfficialStep}, then writes the photo.
 */
public class SaveOfficialStep extends WizardStep {

	public static final String SAVE_OFFICIAL_KEY = "SPORTSID_REGISTRATION_SAVE_OFFICIAL";

	/**
	 * Card from the queue, a different type from the stored model2.Participant2; fill and the
	 * photo read every value from it.
	 */
	private final org.belrerio.set.queue.Participant2 card;
	private final RefereeProgressPanel savePanel;
	/**
	 * Set in each onEnter; save reads and replaces the find step's official, club and nation, so
	 * the state lives on that step.
	 */
	private FindOfficialStep findPage;
	/**
	 * True when the found official has an id of 0 or less; it chooses insert or update in save and
	 * the texts shown.
	 */
	private boolean isNewOfficial;

	public SaveOfficialStep(org.belrerio.set.queue.Participant2 card) {
		this.card = card;
		savePanel = new RefereeProgressPanel();
		setId(SAVE_OFFICIAL_KEY);
		setPanel(savePanel);
	}

	@Override
	public Object getData() {
		return RegisterOfficialStep.REGISTER_OFFICIAL_KEY;
	}

	@Override
	public Object getFallback() {
		return FindOfficialStep.FIND_OFFICIAL_KEY;
	}

	@Override
	public void onEnter() {
		findPage = (FindOfficialStep) getAreaInfo().getSteps().get(FindOfficialStep.FIND_OFFICIAL_KEY);
		isNewOfficial = findPage.getOfficial().getId() <= 0;
		savePanel.setHeaderText("<html><b>" + (isNewOfficial ? "Save official data" : "Update official data") + "</b><br></html>");
		savePanel.getCandidatePanel().showCompetitor(card, "", "ID card");
		savePanel.getSecondPhotoPanel().setImage(card.getPhotoImage());
		savePanel.getRegisteredPanel().clear();
		savePanel.getRegisteredPanel().setBorderTitle("Official");
		// Only the save thread in onExit turns Next on again, and only on success.
		getArea().setNextEnabled(false);
		getArea().setBackEnabled(true);
	}

	@Override
	public void onExit() {
		// save and the photo write run on their own thread, with a wait cursor on the frame until
		// they end.
		Thread t = new Thread() {
			@Override
			public void run() {
				getArea().getFrame().setCursor(new Cursor(Cursor.WAIT_CURSOR));
				boolean isok = save();
				if (isok) {
					try {
						// Scales the photo to 400 pixels wide and stores it as the official id
						// plus .jpg, e.g. 42.jpg; the id is set by now because save kept or
						// inserted it. A failed write is only printed and still counts as saved.
						ImageUtils3.saveImage(ImageUtils3.scaleToWidth(card.getPhotoImage(), 400), "jpg", PhotoPaths.officialsPhotoPath(),
								findPage.getOfficial().getId() + ".jpg");
					} catch (Exception e) {
						e.printStackTrace();
					}
					savePanel.getRegisteredPanel().setLabelHtml(CardRegistration.describe(findPage.getOfficial().getWkfId(),
							findPage.getOfficial().getFirstName() + " " + findPage.getOfficial().getLastName(),
							findPage.getOfficial().getBirthDate(), findPage.getOfficial().getGender(),
							findPage.getClub(), findPage.getNation()));
					savePanel.getPhotoPanel().setImage(card.getPhotoImage());
					savePanel.setTitle(isNewOfficial ? "Official successfully saved..." : "Official successfully updated...");
					AppController.getInstance().showIcon(ImportMessages.okIcon);
					AppController.getInstance().showStatusMessage(isNewOfficial ? " Official successfully saved\n" : " Official successfully updated\n", Color.BLACK);
					savePanel.setProgress(100);
					AppController.getInstance().setQueueCount(70);
					getArea().setNextEnabled(true);
				} else {
					AppController.getInstance().showIcon(ImportMessages.errorIcon);
					// On failure Next stays off, and the panel title left by save names the stage
					// that failed.
					AppController.getInstance().showStatusMessage(" " + Translator.translate("general.process.canceled") + "...Error saving official!\n", Color.RED);
				}
				getArea().getFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
		};
		t.start();
	}

	/**
	 * Writes the official of the find step from the card; a new official gets the club of the card
	 * (created if needed) in the nation of the card's federation. Returns false when the nation is
	 * unknown or a write failed.
	 */
	boolean save() {
		Participant2 ref = findPage.getOfficial();
		// Update path: only the card fields from fill are written; club and nation stay as stored.
		if (!isNewOfficial) {
			savePanel.setProgress(50);
			savePanel.setTitle("Updating official data...");
			fill(ref);
			OfficialDao.updateOfficial(ref);
			return true;
		}
		savePanel.setProgress(20);
		savePanel.setTitle("Getting country information for " + card.getNfCountryCode() + "...");
		// The nation comes from the card's trimmed federation country code; an id of 0 or less
		// means not found, and nothing has been written yet.
		findPage.setNation(NationDao.findNationByShortName(card.getNfCountryCode().trim()));
		if (findPage.getNation().getId() <= 0) {
			savePanel.setTitle("Error getting country information for " + card.getNfCountryCode() + "...");
			return false;
		}
		savePanel.setProgress(60);
		savePanel.setTitle("Saving team/club information...");
		// The club is resolved from the card and the find step's club in that nation; the result
		// replaces the find step's club for the summary.
		findPage.setClub(ClubSaver.saveClub(card, findPage.getClub(), findPage.getNation()));
		if (findPage.getClub().getClubId() <= 0) {
			savePanel.setTitle("Error saving team/club information....");
			return false;
		}
		savePanel.setProgress(80);
		savePanel.setTitle("Saving official information...");
		fill(ref);
		ref.setClubNumber(findPage.getClub().getClubId());
		// The card id becomes the external id, and the insert's return value becomes the official
		// id; 0 or less marks a failed insert.
		ref.setExtId("" + card.getId());
		ref.setId(OfficialDao.insertOfficial(ref));
		if (ref.getId() <= 0) {
			savePanel.setTitle("Error saving official information....");
			return false;
		}
		return true;
	}

	private void fill(Participant2 ref) {
		ref.setFirstName(card.getFirstName());
		ref.setLastName(card.getFamilyName());
		ref.setBirthDate(card.getDateOfBirth());
		// Gender is trimmed and lower-cased, e.g. " M " becomes "m"; a card without gender stores
		// an empty string.
		ref.setGender(card.getGender() == null ? "" : card.getGender().trim().toLowerCase());
		ref.setWkfId(card.getIntNumber());
	}

}
