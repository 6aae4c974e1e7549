/*
 * This is the operator window of the WKF panel. It builds the shared CoreControlPanel from the
 * AnzeigeMaster singleton and a new AnzeigeController, then creates a main and a small Anzeige on
 * that same controller. It also supplies the sport hooks: the title, the winner and announce
 * events, and the score buttons. When the controller reports a review request, it opens that
 * side's video review dialog. Team members are offered in two combo boxes whose items read "id
 * name", so the selected id can be parsed back out.
 */
package org.belrerio.setpp.anzeige;

import java.util.HashMap;

import javax.swing.JComboBox;

import org.belrerio.setpp.anzeige.components.LogComponent;
import org.belrerio.setpp.anzeige.components.PointControlPanel;
import org.belrerio.setpp.anzeige.core.CoreControlPanel;
import org.belrerio.setpp.anzeige.core.CoreEvents;
import org.belrerio.setpp.anzeige.beans.AnzeigeMaster;
import org.belrerio.setpp.anzeige.interfaces.IDrawRecord;

/**
 * The operator's window of the WKF point panel.
 */
public class AnzeigeControlPanel extends CoreControlPanel {

	private static final long serialVersionUID = 1L;

	private final PointControlPanel pcpaka = new PointControlPanel(this, 1);
	private final PointControlPanel pcpao = new PointControlPanel(this, 2);
	private final LogComponent logcomp = new LogComponent();
	private final JComboBox<String> teamMember1 = new JComboBox<String>();
	private final JComboBox<String> teamMember2 = new JComboBox<String>();
	private HashMap<Integer, String> teamMembers1;
	private HashMap<Integer, String> teamMembers2;

	public AnzeigeControlPanel(boolean showmain, String resolution) {
		// getInstance creates a default master from empty properties if no AnzeigeMaster has been
		// made yet.
		super(resolution, AnzeigeMaster.getInstance(), new AnzeigeController());
		// Each display registers itself with this controller under its own mode while it is
		// constructed, so both follow the same events.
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
		return "WKF";
	}

	@Override
	protected int getWinnerEvent() {
		return AnzeigeController.RESULT;
	}

	@Override
	protected int getAnnounceEvent(int side) {
		// Only side 1 means AKA; any other value announces AO.
		return side == 1 ? AnzeigeController.WINNER_AKA : AnzeigeController.WINNER_AO;
	}

	@Override
	protected void addScoreButtons() {
		// These event numbers are the ones Anzeige binds to its score and sanction components, so
		// a button and its binding must change together.
		scoreButton(1, "YUKO +", AnzeigeController.AKA_YUKO);
		scoreButton(1, "YUKO -", AnzeigeController.AKA_YUKO_REMOVE);
		scoreButton(2, "YUKO +", AnzeigeController.AO_YUKO);
		scoreButton(2, "YUKO -", AnzeigeController.AO_YUKO_REMOVE);
		scoreButton(1, "WAZA-ARI +", AnzeigeController.AKA_WAZAARI);
		scoreButton(1, "WAZA-ARI -", AnzeigeController.AKA_WAZAARI_REMOVE);
		scoreButton(2, "WAZA-ARI +", AnzeigeController.AO_WAZAARI);
		scoreButton(2, "WAZA-ARI -", AnzeigeController.AO_WAZAARI_REMOVE);
		scoreButton(1, "IPPON +", AnzeigeController.AKA_IPPON);
		scoreButton(1, "IPPON -", AnzeigeController.AKA_IPPON_REMOVE);
		scoreButton(2, "IPPON +", AnzeigeController.AO_IPPON);
		scoreButton(2, "IPPON -", AnzeigeController.AO_IPPON_REMOVE);
		scoreButton(1, "C1 +", AnzeigeController.AKA_C1);
		scoreButton(1, "C1 -", AnzeigeController.AKA_C1_REMOVE);
		scoreButton(2, "C1 +", AnzeigeController.AO_C1);
		scoreButton(2, "C1 -", AnzeigeController.AO_C1_REMOVE);
		scoreButton(1, "C2 +", AnzeigeController.AKA_C2);
		scoreButton(1, "C2 -", AnzeigeController.AKA_C2_REMOVE);
		scoreButton(2, "C2 +", AnzeigeController.AO_C2);
		scoreButton(2, "C2 -", AnzeigeController.AO_C2_REMOVE);
		// Senshu events are not bound to counts. Instead, the AKA and AO components handle them in
		// update, where a message containing "UNSET" removes senshu.
		scoreButton(1, "SENSHU", AnzeigeController.SENSHU_AKA);
		scoreButton(2, "SENSHU", AnzeigeController.SENSHU_AO);
	}

	/** A video review request opens the decision dialog of that side. */
	@Override
	public void update(int event, String message) {
		// The shared handling runs first. A review request then shows only the asking side's
		// dialog, which is created once and keeps its last chosen points.
		super.update(event, message);
		if (event == AnzeigeController.VR_REQUEST_AKA) {
			pcpaka.setVisible(true);
		}
		if (event == AnzeigeController.VR_REQUEST_AO) {
			pcpao.setVisible(true);
		}
	}

	/** The video review point confirmation for AKA. */
	public PointControlPanel getPcpaka() {
		return pcpaka;
	}

	public PointControlPanel getPcpao() {
		return pcpao;
	}

	public LogComponent getLogcomp() {
		return logcomp;
	}

	/**
	 * Offers the members of two teams (id to name) to choose who fights; null for an individual
	 * bout.
	 */
	public void setTeamMembers(HashMap<Integer, String> members1, HashMap<Integer, String> members2) {
		// The maps are kept so that names can be looked up by the id parsed from the selected
		// item.
		this.teamMembers1 = members1;
		this.teamMembers2 = members2;
		fill(teamMember1, members1);
		fill(teamMember2, members2);
		// getParent is null only before the first add, so the boxes go into the main menu once.
		// Later calls just refill them and show or hide them. Only members1 decides whether they
		// are added.
		if (members1 != null && teamMember1.getParent() == null) {
			getMainmenu().add(teamMember1);
			getMainmenu().add(teamMember2);
		}
		// Each box's visibility follows its own map, so one null map hides just that box.
		teamMember1.setVisible(members1 != null);
		teamMember2.setVisible(members2 != null);
	}

	private static void fill(JComboBox<String> box, HashMap<Integer, String> members) {
		// Clearing first stops repeated calls from piling up items. A null map leaves the box
		// empty, and the item order follows the HashMap's key iteration.
		box.removeAllItems();
		if (members != null) {
			for (Integer id : members.keySet()) {
				// Id 7 with name N becomes the item "7 N"; selectedId depends on the id coming
				// before the first space.
				box.addItem(id + " " + members.get(id));
			}
		}
	}

	public boolean hasTeamMembers() {
		// This is true only when both maps were set non-null by setTeamMembers.
		return teamMembers1 != null && teamMembers2 != null;
	}

	public int getTeamMember1() {
		return selectedId(teamMember1);
	}

	public int getTeamMember2() {
		return selectedId(teamMember2);
	}

	public String getTeamMember1Name() {
		// Without both maps this returns an empty string rather than looking up a name.
		return hasTeamMembers() ? "" + teamMembers1.get(getTeamMember1()) : "";
	}

	public String getTeamMember2Name() {
		return hasTeamMembers() ? "" + teamMembers2.get(getTeamMember2()) : "";
	}

	private static int selectedId(JComboBox<String> box) {
		try {
			// The text before the first space is parsed, so "7 N" gives 7. An empty box has no
			// selected item and a non-numeric prefix fails to parse; both land in the catch and
			// return 0.
			return Integer.parseInt(box.getSelectedItem().toString().split(" ")[0]);
		} catch (Exception e) {
			return 0;
		}
	}
}
