/*
 * Runs the last step of the official wizard. On entering, it takes the official and club held by
 * FindOfficialStep, ticks the official's stored categories when the category panel has any, and
 * shows the registration state. refresh decides from the official's entry id whether the step can
 * finish.
 */
package org.belrerio.set.registration.official;

import javax.swing.ImageIcon;

import org.belrerio.set.db.category.OfficialDao;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.queue.AppController;

/**
 * Last step of the official registration wizard: shows {@link OfficialRegistrationPanel} for the
 * official found or saved before, which registers it for the event (days, categories).
 */
public class RegisterOfficialStep extends RegistrationContext {

	public static final String REGISTER_OFFICIAL_KEY = "SPORTSID_REGISTRATION_REGISTER_OFFICIAL";

	private final OfficialRegistrationPanel registerPanel;

	public RegisterOfficialStep(org.belrerio.set.queue.Participant2 card) {
		registerPanel = new OfficialRegistrationPanel(this);
		setId(REGISTER_OFFICIAL_KEY);
		setPanel(registerPanel);
	}

	@Override
	public Object getData() {
		return actions;
	}

	@Override
	public Object getFallback() {
		// Back leads to the save step.
		return SaveOfficialStep.SAVE_OFFICIAL_KEY;
	}

	@Override
	public void onEnter() {
		FindOfficialStep findStep = (FindOfficialStep) getAreaInfo().getSteps().get(FindOfficialStep.FIND_OFFICIAL_KEY);
		setOfficial(findStep.getOfficial());
		setClub(findStep.getClub());
		if (registerPanel.getCategoryPanel().hasItems()) {
			// Without items there is nothing to tick, so the category lookup is skipped.
			registerPanel.getCategoryPanel().checkIds(OfficialDao.findCategoryIds(getOfficial().getId()));
		}
		refresh();
		getArea().setBackEnabled(true);
	}

	/**
	 * Shows whether the official is registered; Finish is enabled only then.
	 */
	@Override
	public void refresh() {
		// An entry id above 0 means the official is entered for the event; the queue item then
		// reaches 100, otherwise it is set to 70.
		if (OfficialDao.findEntryId("" + getOfficial().getId()) > 0) {
			registerPanel.setStatus(getOfficial().getFirstName() + " " + getOfficial().getLastName() + " "
					+ Translator.translate("registration.ok.event"), new ImageIcon("images/tick.png"));
			if (!registerPanel.getCategoryPanel().hasItems()) {
				// With no categories to choose, the register button is disabled once the official
				// is entered.
				registerPanel.disableRegister();
			}
			getArea().setNextEnabled(true);
			AppController.getInstance().setQueueCount(100);
		} else {
			registerPanel.setStatus("", null);
			registerPanel.enableRegister();
			getArea().setNextEnabled(false);
			AppController.getInstance().setQueueCount(70);
		}
	}

}
