/*
 * Wizard step that stores the coach entered so far, then saves the photo. For a new coach it
 * creates nation-linked club and coach records; for an existing one it updates the coach. On entry
 * it loads the shared coach data, decides new or existing from the person id, and shows the
 * participant details and photo with Next disabled. On exit the save runs on a separate thread
 * that reports progress to SaveCoachPanel and enables Next only when every stage succeeded.
 */
package org.belrerio.set.coach.registration;

import java.awt.Color;
import java.awt.Cursor;

import org.belrerio.set.R.PhotoPaths;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.queue.AppController;
import org.belrerio.set.queue.Participant2;
import org.belrerio.set.sportsid.common.save.ClubSaver;
import org.belrerio.set.sportsid.common.save.CoachSaver;
import org.belrerio.set.imports.gui.log.messages.ImportMessages;
import org.belrerio.set.utils.image.ImageUtils3;
import org.belrerio.set.wizard.WizardStep;

public class SaveCoachStep extends WizardStep {

	public static final String SAVE_STEP_NAME = "SPORTSID_REGISTRATION_SAVE_COACH";

	/** Data associated with this step (optional). */
	private Object data = "SPORTSID_REGISTRATION_REGISTER_COACH";

	private Participant2 context;

	private SaveCoachPanel savePanel;

	private boolean isNewCoach;

	/**
	 * Shared through the steps map under the find-coach id; onExit replaces its nation, club and
	 * coach with the records returned by the savers.
	 */
	CoachRegistrationData coachData;

	/**
	 * Creates the save coach step.
	 * 
	 * @param context
	 *            the registration data entered so far.
	 */
	public SaveCoachStep(Participant2 context) {
		this.context = context;
		savePanel = new SaveCoachPanel(this);
		setId(SAVE_STEP_NAME);
		setPanel(savePanel);
	}

	private void loadCoachData() {
		coachData = (CoachRegistrationData) getAreaInfo().getSteps().get("SPORTSID_REGISTRATION_FIND_COACH");
	}

	@Override
	public Object getData() {
		return data;
	}

	/**
	 * Specify the data associated with this component.
	 * 
	 * @param data
	 *            the new data
	 */
	public void setData(Object data) {
		this.data = data;
	}

	/**
	 * Returns the step to fall back to.
	 * 
	 * @return the id of the find coach step.
	 */
	@Override
	public Object getFallback() {
		return "SPORTSID_REGISTRATION_FIND_COACH";
	}

	@Override
	public void onEnter() {
		// init data
		loadCoachData();
		checkIfNew();
		// Both branches show the same participant details; only the header text differs.
		if (isNewCoach) {
			savePanel.setHeaderText("<html><b>" + Translator.translate("processing.coach.data.save") + "</b><br></html>");
			savePanel.getCoachDetailsPanel().showParticipant(context, "", Translator.translate("accreditation.coach.title"));
		} else {
			savePanel.setHeaderText("<html><b>" + Translator.translate("processing.coach.data.update") + "</b><br></html>");
			savePanel.getCoachDetailsPanel().showParticipant(context, "", Translator.translate("accreditation.coach.title"));
		}
		savePanel.getPhotoPanel().setImage(context.getPhotoImage());
		getArea().setNextEnabled(false);
		getArea().setBackEnabled(true);
	}

	private void checkIfNew() {
		// A positive person id means the coach is already stored; zero or less means a new record
		// is needed.
		if (coachData.getCoach().getPersonId() > 0) {
			isNewCoach = false;
		} else {
			isNewCoach = true;
		}
	}

	@Override
	public void onExit() {
		// onExit returns as soon as the thread starts, so Next stays disabled until the thread
		// finishes successfully.
		Thread t = new Thread() {
			@Override
			public void run() {
				getArea().getFrame().setCursor(new Cursor(Cursor.WAIT_CURSOR));
				boolean isok = true;
				if (isNewCoach) {
					savePanel.setProgress(20);
					savePanel.setStatus2("Getting country information for " + context.getNfCountryCode() + "...");
					// The nation is looked up by the trimmed country code; an id of zero or less
					// stops the save with an error status.
					coachData.setNation(NationDao.findNationByShortName(context.getNfCountryCode()
							.trim()));
					if (coachData.getNation()
							.getId() > 0) {
						// Each stage depends on the one before: the club is saved with the nation,
						// then the coach with the club. A club id of zero or less, or a coach id
						// of 0, ends the chain with isok false.
						coachData.setClub(ClubSaver.saveClub(context, coachData.getClub(), coachData.getNation()));
						savePanel.setProgress(60);
						savePanel.setStatus2("Saving team/club information...");
						if (coachData.getClub().getId() > 0) {
							savePanel.setProgress(80);
							savePanel.setStatus2("Saving coach information...");

							coachData.setCoach(CoachSaver.saveCoach(context, coachData.getCoach(), coachData.getClub()));
							if (coachData.getCoach().getPersonId() == 0) {
								savePanel.setStatus2("Error saving coach information....");
								isok = false;
							}
						} else {
							savePanel.setStatus2("Error saving team/club information....");
							isok = false;
						}
					} else {
						savePanel.setStatus2("Error getting country information for " + context.getNfCountryCode() + "...");
						isok = false;
					}
				} else {
					savePanel.setProgress(50);
					savePanel.setStatus2("Updating coach data...");
					// No result is checked on update, so isok stays true and the photo save
					// follows.
					CoachSaver.updateCoach(context, coachData.getCoach());
				}
				if (isok) {
					// save photo file
					try {
						// The photo is scaled to a width of 400 and written as personId.jpg, the
						// name SaveCoachPanel.hideDialog loads. A failure is only printed, and the
						// rest of the success path still runs.
						ImageUtils3.saveImage(ImageUtils3.scaleToWidth(context.getPhotoImage(), 400), "jpg", PhotoPaths.coachesPhotoPath(), coachData.getCoach().getPersonId() + ".jpg");
					} catch (Exception e) {
						e.printStackTrace();
					}
					savePanel.getCoachDetailsPanel().showCoach(coachData.getCoach(), coachData.getClub(), coachData.getNation(), "", Translator.translate("accreditation.coach.title"));
					if (isNewCoach) {
						savePanel.setStatus2("Coach successfully saved...");
						AppController.getInstance().showIcon(ImportMessages.okIcon);
						AppController.getInstance().showStatusMessage(" Coach successfully saved\n", Color.BLACK);
					} else {
						savePanel.setStatus2("Coach successfully updated...");
						AppController.getInstance().showIcon(ImportMessages.okIcon);
						AppController.getInstance().showStatusMessage(" Coach successfully updated\n", Color.BLACK);
					}
					// On success the progress ends at 70 for both the panel and the queue.
					savePanel.setProgress(70);
					AppController.getInstance().setQueueCount(70);
					getArea().setNextEnabled(true);
				}
				// Reached on both the success and failure paths, so the wait cursor is reset after
				// any stage error.
				getArea().getFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

			}

		};
		t.start();
	}

	public CoachRegistrationData getCoachData() {
		return coachData;
	}

}
