/*
 * A wizard step that looks for an existing referee matching the card holder held in
 * registrationInfo. onEnter resets the candidate referee, club and nation to fresh empty objects,
 * shows the card holder and photo, and disables Next. onExit queues a search on the Swing event
 * thread. That search queries by id, number and underscore-joined Latin and native names, lets the
 * user choose from a dialog, loads the chosen referee with club and nation, and reports whether
 * that referee is entered for the event. The search button opens a ReportLauncher with this step
 * as its SetView, and its setName callback loads a referee the same way. Most of the other SetView
 * methods are empty, and getPanel returns null.
 */
package org.belrerio.set.registration.referee;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedHashMap;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.belrerio.set.clubreport.ReportLauncher;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.db.category.RefereeDao2;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.Country;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.MemberRecord;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.scoring.SetView;
import org.belrerio.set.imports.gui.log.messages.ImportMessages;
import org.belrerio.set.queue.AppController;
import org.belrerio.set.queue.Participant2;
import org.belrerio.set.al.view.AthleteDialog;
import org.belrerio.set.wizard.WizardStep;

public class RefereeSearchStep extends WizardStep implements ActionListener,
		SetView {
	/** Key of the referee search step. */
	public static final String FIND_REFEREE_KEY = "SPORTSID_REGISTRATION_FIND_REFEREE";

	/** UI. */
	private RefereeProgressPanel progressPanel;

	/**
	 * Returned by getData, and can be replaced through setSaveKey.
	 */
	private Object saveKey = "SPORTSID_REGISTRATION_SAVE_REFEREE";

	/** Candidate to search for. */
	private Participant2 registrationInfo;

	/**
	 * The candidate referee, club and nation are set as a group. They are reset together to empty
	 * objects on entry, when nothing is found, and on errors, and are filled together when a
	 * referee is chosen.
	 */
	private MemberRecord candidateReferee;
	private Club club;
	private Country nation;
	private JButton searchButton;

	/**
	 * Creates a progress step.
	 * 
	 */
	public RefereeSearchStep(Participant2 cs) {
		super();
		registrationInfo = cs;
		// The panel must exist before createSearchButton, which adds the button to the panel's
		// info area.
		progressPanel = new RefereeProgressPanel();
		createSearchButton();
		setId(FIND_REFEREE_KEY);
		setPanel(progressPanel);
	}

	private void initCandidateObjects() {
		candidateReferee = new MemberRecord();
		club = new Club();
		nation = new Country();
	}

	/**
	 * Returns the key of the value to save.
	 * 
	 * @return the value
	 */
	@Override
	public Object getData() {
		return saveKey;
	}

	/**
	 * Sets the key of the value to save.
	 * 
	 * @param obj
	 *            the value to set
	 */
	public void setSaveKey(Object obj) {
		saveKey = obj;
	}

	@Override
	public Object getFallback() {
		return null;
	}

	public MemberRecord getCandidateReferee() {
		return candidateReferee;
	}

	public void setCandidateReferee(MemberRecord ath) {
		this.candidateReferee = ath;
	}

	public Club getClub() {
		return club;
	}

	public void setClub(Club club) {
		this.club = club;
	}

	public Country getNation() {
		return nation;
	}

	public void setNation(Country nat) {
		this.nation = nat;
	}

	/**
	 * Called when this step is shown.
	 */
	@Override
	public void onEnter() {
		// Clears any result from a previous pass so the getters do not return a stale referee.
		initCandidateObjects();
		clearStatus();
		// The manual search stays disabled until the automatic search in onExit finds nothing.
		searchButton.setEnabled(false);
		progressPanel.getRegisteredPanel().clear();
		progressPanel.getRegisteredPanel().setBorderTitle("Found registered referee");
		progressPanel.getCandidatePanel().showCompetitor(registrationInfo, "",
				"Search for referee");

		progressPanel.getSecondPhotoPanel().setImage(
				registrationInfo.getPhotoImage());

		// Next stays disabled until the search in onExit has finished.
		getArea().setNextEnabled(false);
		getArea().setBackEnabled(true);
	}

	private void createSearchButton() {
		// The button reports to actionPerformed on this step. revalidate is called so the newly
		// added button is laid out.
		searchButton = new JButton(Translator.translate("registration.regind.searchreferees"));
		searchButton.setIcon(new ImageIcon("images/zoom.gif"));
		searchButton.addActionListener(this);
		progressPanel.getInfoPanel().add(searchButton);
		progressPanel.getInfoPanel().repaint();
		progressPanel.repaint();
		progressPanel.revalidate();
	}

	/**
	 * Called when this step is left; searches for a matching referee on the
	 * event thread.
	 */
	@Override
	public void onExit() {
		// The search and the selection dialog run on the event thread once the step is shown,
		// since they update Swing components and the candidate fields directly.
		Runnable t = new Runnable() {
			@Override
			public void run() {
				boolean found = false;
				try {
					progressPanel.setProgress(5);
					progressPanel
							.setTitle("Checkingif card holder already registered as referee...");
					// Names are trimmed and inner spaces become underscores before the query, so
					// "van der Berg" is searched as "van_der_Berg".
					String nametofind1 = registrationInfo.getFamilyName()
							.trim();
					nametofind1 = nametofind1.replace(" ", "_");
					String nametofind2 = registrationInfo.getFirstName()
							.trim();
					nametofind2 = nametofind2.replace(" ", "_");

					String nametofind1native = null;
					String nametofind2native = null;
					// Native names are used only when both family and first native names are
					// present. Otherwise both are passed as null.
					if (registrationInfo.getFamilyNameNative() != null
							&& registrationInfo.getFirstNameNative() != null) {
						nametofind1native = registrationInfo
								.getFamilyNameNative().trim();
						nametofind1native = nametofind1native.replace(" ", "_");
						nametofind2native = registrationInfo
								.getFirstNameNative().trim();
						nametofind2native = nametofind2native.replace(" ", "_");
					}

					getArea().getFrame().setCursor(
							new java.awt.Cursor(java.awt.Cursor.WAIT_CURSOR));
					LinkedHashMap<Integer, Vector<String>> compextid = RefereeDao2
							.searchRefereesWithNative("" + registrationInfo.getId(),
									registrationInfo.getIntNumber(), nametofind1,
									nametofind2, nametofind1native,
									nametofind2native);
					getArea().getFrame().setCursor(
							new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));

					// Any hit opens the selection dialog. An empty result goes straight to the
					// "not found" handling.
					if (compextid.size() > 0) {
						// found possible referee
						getArea().getFrame().setCursor(
								new java.awt.Cursor(
										java.awt.Cursor.WAIT_CURSOR));
						Vector<String> regnnr = RegistrationQueries
								.loadRefereeIds();
						getArea().getFrame().setCursor(
								new java.awt.Cursor(
										java.awt.Cursor.DEFAULT_CURSOR));
						// The dialog receives the known referee ids, the search hits, and a
						// caption built as "number / family name / first name / federation /
						// country code".
						AthleteDialog searchlist = new AthleteDialog(null,
								regnnr, compextid, registrationInfo
										.getIntNumber()
										+ " / "
										+ registrationInfo.getFamilyName()
										+ " / "
										+ registrationInfo.getFirstName()
										+ " / "
										+ registrationInfo
												.getNationalFederation()
										+ " / "
										+ registrationInfo.getNfCountryCode());
						searchlist.setVisible(true);
						// The chosen id is read right after setVisible returns. Only a value above
						// 0 counts as a selection, so closing the dialog without a choice is
						// treated as "not found".
						int id = searchlist.getSelectedId();
						if (id > 0) {
							// found registered referee in database
							candidateReferee = RefereeDao2.loadReferee(id);
							// The club is looked up by the referee's club number, and the nation
							// is looked up by that club's nation id, so this order is required.
							club = ClubQueries.findClubByNumber(candidateReferee
									.getClubNumber());
							nation = NationDao.findNationById(club
									.getNationId());
							progressPanel.getRegisteredPanel()
									.showAthlete(candidateReferee, club,
											nation, "", "Found registered referee");
							progressPanel.setProgress(100);
							getArea().setNextEnabled(true);
							found = true;
							AppController.getInstance().showIcon(
									ImportMessages.okIcon);
							AppController.getInstance().showStatusMessage(
									" Found registered referee" + "\n",
									Color.BLACK);
						}
						searchlist = null;
					}
					// Covers both an empty search and a dialog closed without a choice. The
					// candidate objects are reset, and the manual search button is enabled as the
					// fallback.
					if (!found) {
						initCandidateObjects();
						clearStatus();
						progressPanel
								.getRegisteredPanel()
								.setLabelHtml(
										"<html>No matching referee found!<br><br>Please click <b>Next</b> to register this new referee,<br>or search manually by using the <b>search button</b> below!</html>");
						progressPanel.setProgress(100);
						getArea().setNextEnabled(true);
						AppController.getInstance().showIcon(
								ImportMessages.errorIcon);
                 		  AppController.getInstance().showStatusMessage(
                 				  " No matching referee found!\n" , Color.RED);  
						searchButton.setEnabled(true);
					} else {
						updateRegistrationStatus();
						
					}
					// Next and Back end up enabled whether or not a referee was found.
					getArea().setNextEnabled(true);
					getArea().setBackEnabled(true);
					progressPanel.setProgress(100);
					AppController.getInstance().setQueueCount(35);
				} catch (Exception e) {
					initCandidateObjects();
					progressPanel.setProgress(100);
					progressPanel
							.setTitle(Translator.translate("general.process.canceled") + "...Error processing request!");
					AppController.getInstance().showIcon(
							ImportMessages.errorIcon);
                		  AppController.getInstance().showStatusMessage(
                		" " + Translator.translate("general.process.canceled")+ "...Error processing request!\n"
                				  , Color.RED);
				}
			}
		};
		// onExit returns at once. The search runs later on the event thread, because it updates
		// Swing components and the candidate fields.
		SwingUtilities.invokeLater(t);
	}

	@Override
	public void setName(String data) {
		// data must be a numeric referee id. Integer.parseInt throws NumberFormatException
		// otherwise, and nothing here catches it.
		candidateReferee = RefereeDao2.loadReferee(Integer.parseInt(data));
		club = ClubQueries.findClubByNumber(candidateReferee.getClubNumber());
		nation = NationDao.findNationById(club.getNationId());
		progressPanel.getRegisteredPanel().showAthlete(candidateReferee, club,
				nation, "", "Found registered referee");
		progressPanel.setProgress(100);
		getArea().setNextEnabled(true);
		AppController.getInstance().showIcon(ImportMessages.okIcon);
		AppController.getInstance().showStatusMessage(" Found registered referee manually\n",
				Color.BLACK);
		AppController.getInstance().setQueueCount(35);
		// This gives the same YES/NO registration status that the automatic search shows after a
		// match.
		updateRegistrationStatus();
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

	@Override
	public void actionPerformed(ActionEvent e) {
		final Object source = e.getSource();
		// Only the search button is handled. It is the only component this step registers itself
		// on.
		if (source.equals(searchButton)) {
			new ReportLauncher(EventData.getInstance()
					.getDesignationAndStartDate(), Translator
					.translate("registration.regind.searchreferees"), this,
					registrationInfo.getFamilyName(),
					Integer.valueOf(3));
		}
	}
	
	private void updateRegistrationStatus(){
		// Only a referee id above 0 is checked against the event entries. Any other id clears the
		// status line.
		if(candidateReferee.getId()>0){
			// A positive entry id is shown as registered YES with a tick. Otherwise NO is shown
			// with the cancel icon.
			if (RefereeDao2.findEntryIdByCoach("" + candidateReferee.getId())>0) {
				progressPanel
						.setStatus(
								"<html>Referee registered for this event: <b>YES</b>. Continue to update the referee information.</html>",
								new ImageIcon("images/tick.png"));
			} else {
				progressPanel
						.setStatus(
								"<html>Referee registered for this event: <b>NO</b>. Continue to update the referee information and register.</html>",
								new ImageIcon("images/cancel.png"));
			}
		}else{
			clearStatus();
		}
		
	}
	private void clearStatus(){
		progressPanel.setStatus("", null);
	}
}
