/*
 * Builds the WAKO Ring operator window like the WAKO one, with its own controller, a main and a
 * small display and the ring's warning, minus point, kd and kk buttons. It adds a text field and a
 * JUDGE button that send one judge's entry as a JUDGE_SCORE event. It also keeps a round-by-round
 * overview of the small display's judge scores, which is reset on a new match and given the manual
 * decision when a winner is chosen. Further settings pages can be added as buttons.
 */
package org.belrerio.setppwakolc.anzeige;

import org.belrerio.setppwakolc.anzeige.components.MatchScoreOverview;
import org.belrerio.setpp.anzeige.core.CoreControlPanel;
import org.belrerio.setpp.anzeige.core.CoreEvents;
import org.belrerio.setppwakolc.anzeige.beans.AnzeigeMaster;
import org.belrerio.setppwakolc.anzeige.interfaces.IDrawRecord;

/**
 * The operator's window of the WAKO Ring point panel.
 */
public class AnzeigeControlPanel extends CoreControlPanel {

	private static final long serialVersionUID = 1L;

	private MatchScoreOverview matchScoreOverview;
	/**
	 * One field serves the JUDGE button, and the button's tooltip gives the expected text as
	 * judge;red;blue.
	 */
	private final javax.swing.JTextField judgeInput = new javax.swing.JTextField(8);

	public AnzeigeControlPanel(boolean showmain, String resolution) {
		super(resolution, AnzeigeMaster.getInstance(), new AnzeigeController());
		init(new Anzeige(getAcontrol(), (AnzeigeMaster) master, CoreEvents.MODE_MAIN),
				new Anzeige(getAcontrol(), (AnzeigeMaster) master, CoreEvents.MODE_SMALL), showmain);
	}

	public AnzeigeController getAcontrol() {
		return (AnzeigeController) acontrol;
	}

	public Anzeige getAnzeigeMain() {
		return (Anzeige) main();
	}

	public Anzeige getAnzeigeSmall() {
		return (Anzeige) small();
	}

	public IDrawRecord getMitschrift() {
		return (IDrawRecord) getMitschriftRecord();
	}

	@Override
	protected String getSportTitle() {
		return "WAKO Ring";
	}

	@Override
	protected int getWinnerEvent() {
		return AnzeigeController.RESULT;
	}

	@Override
	protected int getAnnounceEvent(int side) {
		return side == 1 ? AnzeigeController.WINNER_AKA : AnzeigeController.WINNER_AO;
	}

	@Override
	protected void addScoreButtons() {
		scoreButton(1, "WARNING +", AnzeigeController.AKA_WARNING);
		scoreButton(1, "WARNING -", AnzeigeController.AKA_WARNING_REMOVE);
		scoreButton(2, "WARNING +", AnzeigeController.AO_WARNING);
		scoreButton(2, "WARNING -", AnzeigeController.AO_WARNING_REMOVE);
		scoreButton(1, "MINUS +", AnzeigeController.AKA_FOUL);
		scoreButton(1, "MINUS -", AnzeigeController.AKA_FOUL_REMOVE);
		scoreButton(2, "MINUS +", AnzeigeController.AO_FOUL);
		scoreButton(2, "MINUS -", AnzeigeController.AO_FOUL_REMOVE);
		scoreButton(1, "KD +", AnzeigeController.AKA_KD);
		scoreButton(1, "KD -", AnzeigeController.AKA_KD_REMOVE);
		scoreButton(2, "KD +", AnzeigeController.AO_KD);
		scoreButton(2, "KD -", AnzeigeController.AO_KD_REMOVE);
		scoreButton(1, "KICKS +", AnzeigeController.AKA_KK);
		scoreButton(1, "KICKS -", AnzeigeController.AKA_KK_REMOVE);
		scoreButton(2, "KICKS +", AnzeigeController.AO_KK);
		scoreButton(2, "KICKS -", AnzeigeController.AO_KK_REMOVE);
		javax.swing.JButton judge = new javax.swing.JButton("JUDGE");
		judge.setToolTipText("judge;red;blue");
		// The field's text goes out unchanged and unchecked as the message of JUDGE_SCORE through
		// the controller, and the field is not cleared afterwards.
		judge.addActionListener(e -> acontrol.notifyListeners(AnzeigeController.JUDGE_SCORE, judgeInput.getText()));
		getMainmenu().add(judgeInput);
		getMainmenu().addButton(judge);
	}

	/** The judges' scores round by round (of the control panel's display). */
	public MatchScoreOverview getMatchScoreOverview() {
		// Built on first use and then reused, so update and onWinner work on the same overview. It
		// reads the small display's components, not the main display's.
		if (matchScoreOverview == null) {
			matchScoreOverview = new MatchScoreOverview(getAnzeigeSmall().getMatchroundcomp(), getAnzeigeSmall().getJudgePointsComponent());
		}
		return matchScoreOverview;
	}

	@Override
	public void update(int event, String message) {
		// The inherited handling runs first; only NEW_MATCH clears the overview, and other events
		// leave it as it is.
		super.update(event, message);
		if (event == CoreEvents.NEW_MATCH) {
			getMatchScoreOverview().reset();
		}
	}

	@Override
	protected void onWinner(int side) {
		// The decision text is the master's text for the win type last selected.
		getMatchScoreOverview().setManualDecision(side, master.getWintypeText(master.getLastwintypeselected()));
	}

	/** Adds a settings page (e.g. pattern settings) as a button that opens it. */
	public void addSettingsPanel(javax.swing.JPanel panel, javax.swing.ImageIcon icon, String title) {
		// Every call adds a new button, and each click shows the same panel object in a plain
		// message dialog over this window.
		javax.swing.JButton b = new javax.swing.JButton(title, icon);
		b.addActionListener(e -> javax.swing.JOptionPane.showMessageDialog(this, panel, title, javax.swing.JOptionPane.PLAIN_MESSAGE));
		getMainmenu().addButton(b);
	}
}
