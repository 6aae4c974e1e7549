/*
 * Wizard step that shows RegisterCoachPanel and keeps it in line with the coach's nominations in
 * the database. On entry it fetches the coach data stored under the find-coach step id. It then
 * sets the register button, message, Next button and queue progress from whether a nomination
 * exists, and checks the categories the coach already holds. The panel calls registerCoach again
 * after each registration attempt.
 */
package org.belrerio.set.coach.registration;

import java.util.ArrayList;

import javax.swing.ImageIcon;

import org.belrerio.set.db.category.CoachDao;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.Person;
import org.belrerio.set.queue.AppController;
import org.belrerio.set.queue.Participant2;
import org.belrerio.set.wizard.WizardStep;

public class RegisterCoachStep extends WizardStep {

	public final static String STEP_NAME = "SPORTSID_REGISTRATION_REGISTER_COACH";

	/** Data associated with this step (optional). */
	private Object data = actions;

	private Participant2 context;

	private RegisterCoachPanel registerPanel;

	/**
	 * Set only by loadCoachData, so getCoach, getClub and the panel's buttons need onEnter to have
	 * run first.
	 */
	CoachRegistrationData coachData;

	private boolean registered;

	/**
	 * Creates the register coach step.
	 * 
	 * @param context
	 *            the registration data entered so far.
	 */
	public RegisterCoachStep(Participant2 context) {
		this.context = context;
		registerPanel = new RegisterCoachPanel(this);
		setId(STEP_NAME);
		setPanel(registerPanel);
	}

	private void loadCoachData() {
		// The cast requires the steps-map entry under the find-coach id to be a
		// CoachRegistrationData.
		coachData = (CoachRegistrationData) getAreaInfo().getSteps().get("SPORTSID_REGISTRATION_FIND_COACH");
	}

	@Override
	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	@Override
	public Object getFallback() {
		return SaveCoachStep.SAVE_STEP_NAME;
	}

	@Override
	public void onEnter() {
		// init data
		loadCoachData();
		// Coach data must be loaded first, because registerCoach and assignCategories both read
		// it.
		registerCoach();
		assignCategories();
		registerPanel.setHeaderText("<html><b>Registering coach for event</b><br></html>");
		getArea().setBackEnabled(true);
	}

	public Person getCoach() {
		return coachData.getCoach();
	}

	public Club getClub() {
		return coachData.getClub();
	}

	public void assignCategories() {
		// The checkboxes are set from the category ids stored for this coach, but only when a
		// category table exists.
		if (registerPanel.getCategoryPanel().hasItems()) {
			// categories the coach is already registered in (DB)
			ArrayList<Integer> catidsreg = CoachDao.loadCategoryIds(coachData.getCoach().getPersonId());

			registerPanel.getCategoryPanel().checkIds(catidsreg);
		}
	}
	
	/**
	 * There are three outcomes. Nominated with no categories: Register is disabled and progress is
	 * 100. Nominated with categories: Register stays enabled so the selection can change, also at
	 * 100. Not nominated: Register is enabled, the message is cleared, Next is blocked and
	 * progress is 70.
	 */
	public void registerCoach() {
		// check if coach is registered already
		if (CoachDao.findNominationId(coachData.getCoach().getPersonId() + "") > 0) {
			// already registered
			if (!registerPanel.getCategoryPanel().hasItems()) {
				registerPanel.disableRegister();
				registerPanel.setMessage(coachData.getCoach().getLastName() + " " + coachData.getCoach().getFirstName() + " " + Translator.translate("registration.ok.event"), new ImageIcon("images/tick.png"));
				getArea().setNextEnabled(true);
				// set the progress value here
				AppController.getInstance().setQueueCount(100);
			} else {
				registerPanel.enableRegister();
				registerPanel.setMessage(coachData.getCoach().getLastName() + " " + coachData.getCoach().getFirstName() + " " + Translator.translate("registration.ok.event"), new ImageIcon("images/tick.png"));
				getArea().setNextEnabled(true);
				// set the progress value here
				AppController.getInstance().setQueueCount(100);
			}
		} else {
			registerPanel.enableRegister();
			registerPanel.setMessage("", null);
			getArea().setNextEnabled(false);
			// set the progress value here
			AppController.getInstance().setQueueCount(70);
		}
	}

}
