/*
 * Builds an HTML text of labelled rows, with a bold translated label and then the value, from
 * either an ID card or a stored coach with its club and nation, and sets it as the label text.
 * Both show methods use header() for an optional bold first line and show() to set the text and
 * the border title.
 */
package org.belrerio.set.sportsid.view;

import javax.swing.JLabel;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.Country;
import org.belrerio.set.model2.Person;
import org.belrerio.set.queue.Participant2;

/**
 * Shows the data of an ID card holder, or of the stored person it was saved as, in a titled
 * label.
 */
public class SerialInterfacePanel extends JLabel {

	private static final long serialVersionUID = 1L;

	private final TitledBorder titledBorder;

	public SerialInterfacePanel() {
		// The border starts with an empty title and only gets one when a show method is passed a
		// non-empty title.
		titledBorder = new TitledBorder(UIManager.getBorder("TitledBorder.border"), "", TitledBorder.LEADING, TitledBorder.TOP, null, null);
		setBorder(titledBorder);
	}

	/**
	 * Card fields are concatenated as they are, so a missing field appears as the text null.
	 */
	public void showParticipant(Participant2 card, String header, String bordertitle) {
		String text = "<html>" + header(header);
		text += "<b>" + Translator.translate("wkf.id") + ":</b> " + card.getIntNumber() + "<br>";
		text += "<b>" + Translator.translate("general.name") + ":</b> " + card.getFirstName() + " " + card.getFamilyName() + "<br>";
		text += "<b>" + Translator.translate("maindata.name.birthday.simple") + ":</b> " + card.getDateOfBirth() + "<br>";
		text += "<b>" + Translator.translate("registration.reging.sex") + ":</b> " + card.getGender() + "<br>";
		text += "<b>" + Translator.translate("general.national.federation") + ":</b> " + card.getNationalFederation() + "<br>";
		text += "<b>" + Translator.translate("general.nation") + ":</b> " + card.getNfCountryCode() + "</html>";
		show(text, bordertitle);
	}

	/**
	 * Club and nation are read by name, so both must be non-null.
	 */
	public void showCoach(Person coach, Club club, Country nation, String header, String bordertitle) {
		String text = "<html>" + header(header);
		text += "<b>" + Translator.translate("wkf.id") + ":</b> " + coach.getWkfId() + "<br>";
		text += "<b>" + Translator.translate("general.name") + ":</b> " + coach.getFirstName() + " " + coach.getLastName() + "<br>";
		text += "<b>" + Translator.translate("maindata.name.birthday.simple") + ":</b> " + coach.getBirthDate() + "<br>";
		text += "<b>" + Translator.translate("registration.reging.sex") + ":</b> " + coach.getGender() + "<br>";
		text += "<b>" + Translator.translate("registration.regind.club") + ":</b> " + club.getName() + "<br>";
		text += "<b>" + Translator.translate("general.nation") + ":</b> " + nation.getName() + "</html>";
		show(text, bordertitle);
	}

	private static String header(String header) {
		// A non-empty header becomes a bold line followed by a blank line; a null or empty header
		// adds nothing.
		return (header != null && !header.equals("")) ? "<b>" + header + "</b><br><br>" : "";
	}

	private void show(String text, String bordertitle) {
		// A null or empty title keeps the previous one, so calls without a title leave the last
		// title on the border.
		if (bordertitle != null && !bordertitle.equals("")) {
			titledBorder.setTitle(bordertitle);
		}
		setText(text);
		repaint();
	}

}
