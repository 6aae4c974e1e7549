package org.belrerio.set.registration;

import java.awt.Dimension;
import java.util.LinkedHashMap;
import java.util.Vector;

import org.belrerio.set.al.view.AthleteDialog;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.Country;
import org.belrerio.set.queue.Participant2;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.wizard.Wizard;
import org.belrerio.set.wizard.WizardStep;

/**
 * What the Sports-ID registration wizards (one per role of an ID card: athlete, coach, referee,
 * official) share: opening the wizard, the search names of a card (as the referee search step
 * builds them), the choice among the persons found, and the text that shows a stored person.
 */
public class CardRegistration {

	/**
	 * Shows the wizard made of the given steps (each under its id), starting with the first, and
	 * blocks until it is closed.
	 */
	public static int showWizard(String title, WizardStep... steps) {
		Wizard wizard = new Wizard();
		wizard.getFrame().setTitle(title);
		Dimension size = ScreenUtils.getScreenSize2();
		// The frame is 900 by 650 and centred; on a 1920 by 1080 screen its corner lands at (510,
		// 215).
		wizard.getFrame().setBounds((size.width - 900) / 2, (size.height - 650) / 2, 900, 650);
		for (WizardStep step : steps) {
			wizard.addStep(step.getId(), step);
		}
		// The wizard starts at the first step given, so steps must not be empty or steps[0]
		// throws.
		wizard.setCurrentStep(steps[0].getId());
		return wizard.showModal();
	}

	/**
	 * Returns family name, first name, native family name and native first name of the card,
	 * trimmed and with spaces as underscores; both native names are null unless the card has both.
	 */
	public static String[] searchNames(Participant2 card) {
		String[] names = new String[4];
		// Family and first name must not be null or trim throws; inner spaces become underscores,
		// e.g. "van Dyk" gives "van_Dyk".
		names[0] = card.getFamilyName().trim().replace(" ", "_");
		names[1] = card.getFirstName().trim().replace(" ", "_");
		// The native names are set only as a pair, so a search never gets one without the other.
		if (card.getFamilyNameNative() != null && card.getFirstNameNative() != null) {
			names[2] = card.getFamilyNameNative().trim().replace(" ", "_");
			names[3] = card.getFirstNameNative().trim().replace(" ", "_");
		}
		return names;
	}

	/**
	 * Lets the user choose among the persons found for the card; returns the chosen id, or 0 when
	 * none was found or none was chosen.
	 */
	public static int choose(Participant2 card, LinkedHashMap<Integer, Vector<String>> found, Vector<String> registeredIds) {
		// With nothing found no dialog is opened at all.
		if (found.size() == 0) {
			return 0;
		}
		// The dialog header joins ID number, names, federation and country code with " / ".
		AthleteDialog searchlist = new AthleteDialog(null, registeredIds, found, card.getIntNumber() + " / "
				+ card.getFamilyName() + " / " + card.getFirstName() + " / " + card.getNationalFederation() + " / "
				+ card.getNfCountryCode());
		searchlist.setVisible(true);
		return searchlist.getSelectedId();
	}

	/**
	 * The text of a stored person for the info labels of the steps.
	 */
	public static String describe(String wkfid, String name, String birthdate, String gender, Club club, Country nation) {
		String text = "<html>";
		text += "<b>" + Translator.translate("wkf.id") + ":</b> " + wkfid + "<br>";
		text += "<b>" + Translator.translate("general.name") + ":</b> " + name + "<br>";
		text += "<b>" + Translator.translate("maindata.name.birthday.simple") + ":</b> " + birthdate + "<br>";
		text += "<b>" + Translator.translate("registration.reging.sex") + ":</b> " + gender + "<br>";
		// A missing club or nation shows as empty text rather than "null".
		text += "<b>" + Translator.translate("registration.regind.club") + ":</b> " + (club == null ? "" : club.getName()) + "<br>";
		text += "<b>" + Translator.translate("general.nation") + ":</b> " + (nation == null ? "" : nation.getName()) + "</html>";
		return text;
	}

}
