/*
 * First wizard step for registering an ID card holder as coach. onEnter clears the inherited
 * coach, club and nation and resets the panel with Next disabled. onExit runs a background search
 * by card id, ID number and names. A chosen coach is loaded with its club and nation; otherwise
 * the manual search button is enabled, and its search hands the picked coach number back through
 * setName, which loads it the same way. Next becomes enabled only once a coach is loaded or the
 * search ends without one.
 */
package org.belrerio.set.coach.registration;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;

import org.belrerio.set.clubreport.ReportLauncher;
import org.belrerio.set.db.category.CoachDao;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.imports.gui.log.messages.ImportMessages;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.Country;
import org.belrerio.set.model2.Person;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.queue.AppController;
import org.belrerio.set.queue.Participant2;
import org.belrerio.set.registration.CardRegistration;
import org.belrerio.set.registration.referee.RefereeProgressPanel;

/**
 * First step of the coach registration wizard: looks for a stored coach matching the ID card
 * (external id, ID number, name); the one chosen, or none, is kept for the save and register
 * steps.
 */
public class FindCoachStep extends CoachRegistrationData implements ActionListener {

	public static final String FIND_COACH_KEY = "SPORTSID_REGISTRATION_FIND_COACH";

	private final Participant2 card;
	private final RefereeProgressPanel progressPanel;
	private JButton searchButton;
	public FindCoachStep(Participant2 card) {
		this.card = card;
		progressPanel = new RefereeProgressPanel();
		progressPanel.setHeaderText("<html><b>Check if coach is already registered</b><br></html>");
		searchButton = new JButton(Translator.translate("registration.regind.searchcoach"));
		searchButton.setIcon(new ImageIcon("images/zoom.gif"));
		searchButton.addActionListener(this);
		progressPanel.getInfoPanel().add(searchButton);
		setId(FIND_COACH_KEY);
		setPanel(progressPanel);
	}

	@Override
	public Object getData() {
		// The step's data is the save step's name; the coach itself is read through the inherited
		// getters.
		return SaveCoachStep.SAVE_STEP_NAME;
	}

	@Override
	public void onEnter() {
		// Fresh empty objects replace anything left from an earlier pass, so later steps see no
		// coach until one is found.
		setCoach(new Person());
		setClub(new Club());
		setNation(new Country());
		progressPanel.setStatus("", null);
		// The manual search button stays off while the automatic search runs.
		searchButton.setEnabled(false);
		progressPanel.getRegisteredPanel().clear();
		progressPanel.getRegisteredPanel().setBorderTitle("Found registered coach");
		progressPanel.getCandidatePanel().showCompetitor(card, "", "Search for coach");
		progressPanel.getSecondPhotoPanel().setImage(card.getPhotoImage());
		getArea().setNextEnabled(false);
	}

	/**
	 * Searches in the background once the step is shown.
	 */
	@Override
	public void onExit() {
		Thread t = new Thread() {
			@Override
			public void run() {
				try {
					progressPanel.setProgress(5);
					progressPanel.setTitle("Checking if card holder already registered as coach...");
					// Indexes 0 to 3 are passed on below, so searchNames must return at least four
					// entries.
					String[] names = CardRegistration.searchNames(card);
					getArea().getFrame().setCursor(new Cursor(Cursor.WAIT_CURSOR));
					// The candidates come from the stored coaches matched by card id (as text), ID
					// number and names, together with the ids of coaches already registered. A
					// result above zero is the chosen coach.
					int id = CardRegistration.choose(card, CoachDao.loadNominationsForSearch("" + card.getId(), card.getIntNumber(),
							names[0], names[1], names[2], names[3]), RegistrationQueries.loadCoachIds());
					getArea().getFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					if (id > 0) {
						showCoach(id);
						AppController.getInstance().showIcon(ImportMessages.okIcon);
						AppController.getInstance().showStatusMessage(" Found registered coach\n", Color.BLACK);
					} else {
						progressPanel.getRegisteredPanel().setLabelHtml(
								"<html>No matching coach found!<br><br>Please click <b>Next</b> to register this new coach,<br>or search manually by using the <b>search button</b> below!</html>");
						AppController.getInstance().showIcon(ImportMessages.errorIcon);
						AppController.getInstance().showStatusMessage(" No matching coach found!\n", Color.RED);
						searchButton.setEnabled(true);
					}
					progressPanel.setProgress(100);
					getArea().setNextEnabled(true);
					AppController.getInstance().setQueueCount(35);
				} catch (Exception e) {
					e.printStackTrace();
					progressPanel.setProgress(100);
					progressPanel.setTitle(Translator.translate("general.process.canceled") + "...Error processing request!");
					AppController.getInstance().showIcon(ImportMessages.errorIcon);
					AppController.getInstance().showStatusMessage(" " + Translator.translate("general.process.canceled") + "...Error processing request!\n", Color.RED);
				}
			}
		};
		t.start();
	}

	/**
	 * The lookups must run in this order, because the club needs the coach's club id and the
	 * nation needs the club's nation id. The status line then tells whether this coach is
	 * registered for the current event.
	 */
	private void showCoach(int id) {
		setCoach(CoachDao.loadCoachById(id));
		setClub(ClubQueries.findClubByNumber(getCoach().getClubId()));
		setNation(NationDao.findNationById(getClub().getNationId()));
		progressPanel.getRegisteredPanel().setLabelHtml(CardRegistration.describe(getCoach().getWkfId(),
				getCoach().getFirstName() + " " + getCoach().getLastName(), getCoach().getBirthDate(), getCoach().getGender(), getClub(),
				getNation()));
		if (RegistrationQueries.isCoachRegistered("" + id)) {
			progressPanel.setStatus("<html>Coach registered for this event: <b>YES</b>. Continue to update the coach information.</html>",
					new ImageIcon("images/tick.png"));
		} else {
			progressPanel.setStatus("<html>Coach registered for this event: <b>NO</b>. Continue to update the coach information and register.</html>",
					new ImageIcon("images/cancel.png"));
		}
	}

	/**
	 * Called back by the manual search with the chosen coach number.
	 */
	@Override
	public void setName(String data) {
		// The callback text must be a decimal coach number; surrounding spaces are trimmed, and
		// anything else throws NumberFormatException.
		showCoach(Integer.parseInt(data.trim()));
		progressPanel.setProgress(100);
		getArea().setNextEnabled(true);
		AppController.getInstance().showIcon(ImportMessages.okIcon);
		AppController.getInstance().showStatusMessage(" Found registered coach manually\n", Color.BLACK);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource().equals(searchButton)) {
			// This step is passed as the search's SetView, so the pick returns through setName.
			// The card's family name is passed along with the search.
			new ReportLauncher(EventData.getInstance().getDesignationAndStartDate(),
					Translator.translate("registration.regind.searchcoach"), this, card.getFamilyName(), Integer.valueOf(3));
		}
	}

	/**
	 * The remaining SetView callbacks do nothing in this step.
	 */
	@Override
	public void showMessage(String data) {
	}

	@Override
	public void showError(String data) {
	}

	@Override
	public void showTitle(String data) {
	}

	@Override
	public void hideDialog() {
	}

	@Override
	public void createScreenshot() {
	}

	@Override
	public void setLabels(String id, String name) {
	}

	@Override
	public void setStatus(String data) {
	}

	/**
	 * This step offers no CategoryInfo.
	 */
	@Override
	public CategoryInfo getPanel() {
		return null;
	}

}
