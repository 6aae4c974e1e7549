/*
 * Runs the first step of the athlete wizard. On entering, it clears the found athlete, club and
 * nation and shows the card. On leaving, it starts a background search by card id, ID number and
 * the card's four search names, and the user picks among the hits. A chosen id loads the athlete,
 * then its club, then the club's nation; all are kept in this step, where SaveAthleteStep reads
 * and replaces them. When nothing is chosen, the search button opens a manual search that calls
 * setName with the picked number.
 */
package org.belrerio.set.registration.athletecats;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;

import org.belrerio.set.clubreport.ReportLauncher;
import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.imports.gui.log.messages.ImportMessages;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.Country;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.queue.AppController;
import org.belrerio.set.queue.Participant2;
import org.belrerio.set.registration.CardRegistration;
import org.belrerio.set.registration.referee.RefereeProgressPanel;
import org.belrerio.set.scoring.SetView;

/**
 * First step of the athlete registration wizard: looks for a stored athlete matching the ID card
 * (external id, ID number, name); the one chosen, or none, is kept for the save step.
 */
public class FindAthleteStep extends FindPage implements ActionListener, SetView {

	/**
	 * SaveAthleteStep fetches this step from the wizard's steps under this key and casts it, so
	 * the key must name this step alone.
	 */
	public static final String FIND_ATHLETE_KEY = "SPORTSID_REGISTRATION_FIND_ATHLETE";

	private final Participant2 card;
	private final RefereeProgressPanel progressPanel;
	private JButton searchButton;
	/**
	 * Nation of the found athlete's club; SaveAthleteStep replaces it with the nation of the
	 * card's federation when it saves a new athlete.
	 */
	private Country nation = new Country();

	public FindAthleteStep(Participant2 card) {
		this.card = card;
		progressPanel = new RefereeProgressPanel();
		progressPanel.setHeaderText("<html><b>Check if athlete is already registered</b><br></html>");
		searchButton = new JButton(Translator.translate("registration.regind.searchname"));
		searchButton.setIcon(new ImageIcon("images/zoom.gif"));
		searchButton.addActionListener(this);
		progressPanel.getInfoPanel().add(searchButton);
		setId(FIND_ATHLETE_KEY);
		setPanel(progressPanel);
	}

	@Override
	public Object getData() {
		// Returns the id of the save step, the step that AthleteHandler adds after this one.
		return SaveAthleteStep.SAVE_ATHLETE_KEY;
	}

	public Country getNation() {
		return nation;
	}

	public void setNation(Country nation) {
		this.nation = nation;
	}

	@Override
	public void onEnter() {
		// Fresh objects are set on every entry, so a second pass after going back from the save
		// step starts without the earlier match. If the search finds nothing they stay, and
		// SaveAthleteStep decides between insert and update from this athlete's registration
		// number.
		setAthlete(new Athlete());
		setClub(new Club());
		nation = new Country();
		progressPanel.setStatus("", null);
		searchButton.setEnabled(false);
		progressPanel.getRegisteredPanel().clear();
		progressPanel.getRegisteredPanel().setBorderTitle("Found registered athlete");
		progressPanel.getCandidatePanel().showCompetitor(card, "", "Search for athlete");
		progressPanel.getSecondPhotoPanel().setImage(card.getPhotoImage());
		// Next stays off until the background search ends, so the save step cannot start from a
		// half-loaded athlete.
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
					progressPanel.setTitle("Checking if card holder already registered as athlete...");
					String[] names = CardRegistration.searchNames(card);
					// The wait cursor covers the database search and the choice dialog. choose
					// returns 0 both when nothing was found and when the user picked no one, so
					// both end in the not-found branch.
					getArea().getFrame().setCursor(new Cursor(Cursor.WAIT_CURSOR));
					int id = CardRegistration.choose(card, AthleteDao.searchAthletes("" + card.getId(), card.getIntNumber(),
							names[0], names[1], names[2], names[3]), RegistrationQueries.loadRegisteredIds());
					getArea().getFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					if (id > 0) {
						showAthlete(id);
						AppController.getInstance().showIcon(ImportMessages.okIcon);
						AppController.getInstance().showStatusMessage(" Found registered athlete\n", Color.BLACK);
					} else {
						progressPanel.getRegisteredPanel().setLabelHtml(
								"<html>No matching athlete found!<br><br>Please click <b>Next</b> to register this new athlete,<br>or search manually by using the <b>search button</b> below!</html>");
						AppController.getInstance().showIcon(ImportMessages.errorIcon);
						AppController.getInstance().showStatusMessage(" No matching athlete found!\n", Color.RED);
						// Manual search is offered here and after a failure; after a match the
						// button stays disabled as onEnter left it.
						searchButton.setEnabled(true);
					}
					progressPanel.setProgress(100);
					getArea().setNextEnabled(true);
					// Marks the queue item's progress at 35; the save step raises it to 70.
					AppController.getInstance().setQueueCount(35);
				} catch (Exception e) {
					// On any failure the cursor is reset and both search and Next are enabled, so
					// the user can search by hand or go on.
					e.printStackTrace();
					getArea().getFrame().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					searchButton.setEnabled(true);
					getArea().setNextEnabled(true);
					progressPanel.setProgress(100);
					progressPanel.setTitle(Translator.translate("general.process.canceled") + "...Error processing request!");
					AppController.getInstance().showIcon(ImportMessages.errorIcon);
					AppController.getInstance().showStatusMessage(" " + Translator.translate("general.process.canceled") + "...Error processing request!\n", Color.RED);
				}
			}
		};
		t.start();
	}

	private void showAthlete(int id) {
		// Each lookup needs the result of the one before: the athlete gives the club number, and
		// the club gives the nation id. These replace the objects set in onEnter and are what
		// SaveAthleteStep then works on.
		setAthlete(AthleteDao.findByNnr(id));
		setClub(ClubQueries.findClubByNumber(getAthlete().getClubNumber()));
		nation = NationDao.findNationById(getClub().getNationId());
		progressPanel.getRegisteredPanel().setLabelHtml(CardRegistration.describe(getAthlete().getWkfId(), getAthlete().getName(),
				getAthlete().getBirthDate(), getAthlete().getGender(), getClub(), nation));
		// The event check only changes the status text; either answer lets the user continue to
		// the save step.
		if (RegistrationQueries.isNumberRegistered("" + id)) {
			progressPanel.setStatus("<html>Athlete registered for this event: <b>YES</b>. Continue to update the athlete information.</html>",
					new ImageIcon("images/tick.png"));
		} else {
			progressPanel.setStatus("<html>Athlete registered for this event: <b>NO</b>. Continue to update the athlete information and register.</html>",
					new ImageIcon("images/cancel.png"));
		}
	}

	/**
	 * Called back by the manual search with the chosen athlete number.
	 */
	@Override
	public void setName(String data) {
		// The number arrives as text and is trimmed first, e.g. " 57 " becomes athlete 57.
		// Non-numeric text throws NumberFormatException out of this method before progress and
		// Next change.
		showAthlete(Integer.parseInt(data.trim()));
		progressPanel.setProgress(100);
		getArea().setNextEnabled(true);
		AppController.getInstance().showIcon(ImportMessages.okIcon);
		AppController.getInstance().showStatusMessage(" Found registered athlete manually\n", Color.BLACK);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource().equals(searchButton)) {
			// This step is passed as the callback, which is how the manual search reaches setName.
			new ReportLauncher(EventData.getInstance().getDesignationAndStartDate(),
					Translator.translate("registration.regind.searchname"), this, card.getFamilyName(), Integer.valueOf(1));
		}
	}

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

	@Override
	public CategoryInfo getPanel() {
		return null;
	}

}
