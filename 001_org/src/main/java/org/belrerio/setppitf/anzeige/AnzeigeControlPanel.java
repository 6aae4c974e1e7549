/*
 * Builds the ITF Sparring operator window. The constructor takes the shared master, creates a
 * controller, and passes CoreControlPanel.init a main-mode and a small-mode display bound to that
 * same controller. It supplies the title, the result and announcement events and the score
 * buttons, and adds a free-text judge input. It also keeps a round-by-round score overview in step
 * with new matches and manual winner decisions.
 */
package org.belrerio.setppitf.anzeige;

import org.belrerio.setppitf.anzeige.components.MatchScoreOverview;
import org.belrerio.setpp.anzeige.core.CoreControlPanel;
import org.belrerio.setpp.anzeige.core.CoreEvents;
import org.belrerio.setppitf.anzeige.beans.AnzeigeMaster;
import org.belrerio.setppitf.anzeige.interfaces.IDrawRecord;

/**
 * The operator's window of the ITF Sparring point panel.
 */
public class AnzeigeControlPanel extends CoreControlPanel {

	private static final long serialVersionUID = 1L;

	private MatchScoreOverview matchScoreOverview;
	/**
	 * Holds the text of a judge score typed by the operator; eight columns wide.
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
		return "ITF Sparring";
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
		javax.swing.JButton judge = new javax.swing.JButton("JUDGE");
		judge.setToolTipText("judge;red;blue");
		// The text goes unchanged as the JUDGE_SCORE message, in the form the tooltip names and
		// ProcessScores also builds. For example, "2;5;3" means judge 2 with 5 for red and 3 for
		// blue.
		judge.addActionListener(e -> acontrol.notifyListeners(AnzeigeController.JUDGE_SCORE, judgeInput.getText()));
		getMainmenu().add(judgeInput);
		getMainmenu().addButton(judge);
	}

	/** The judges' scores round by round (of the control panel's display). */
	public MatchScoreOverview getMatchScoreOverview() {
		// Built on first use from the small display's components, so it follows the control
		// panel's copy rather than the big window.
		if (matchScoreOverview == null) {
			matchScoreOverview = new MatchScoreOverview(getAnzeigeSmall().getMatchroundcomp(), getAnzeigeSmall().getJudgePointsComponent());
		}
		return matchScoreOverview;
	}

	@Override
	public void update(int event, String message) {
		// The base handling runs first; only after that is the overview cleared for a new match.
		super.update(event, message);
		if (event == CoreEvents.NEW_MATCH) {
			getMatchScoreOverview().reset();
		}
	}

	@Override
	protected void onWinner(int side) {
		// Records the chosen side together with the text of the win type last selected in the
		// master.
		getMatchScoreOverview().setManualDecision(side, master.getWintypeText(master.getLastwintypeselected()));
	}
}
