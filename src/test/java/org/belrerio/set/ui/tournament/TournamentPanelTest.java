package org.belrerio.set.ui.tournament;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.AbstractButton;
import javax.swing.JRadioButton;
import javax.swing.JTable;

import org.belrerio.set.category.EventFixture;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/** The event list of the administration window. */
class TournamentPanelTest {

	/** Quick clicks on "all events" list each event once: the loads do not run into each other. */
	@Test
	void quickSwitchesListEachEventOnce() throws Exception {
		SwingDriver.answerDialogs();
		EventFixture.openEvent("tournamentpanel");
		for (int i = 1; i <= 40; i++) {
			EventFixture.createEvent("Cup " + i, "2030.06." + (10 + i % 20));
		}
		MainFrame.getInstance().setUsername("administrator");
		TournamentPanel[] panel = new TournamentPanel[1];
		SwingDriver.onEdt(() -> panel[0] = new TournamentPanel());
		JTable table = SwingDriver.find(panel[0], JTable.class);
		AbstractButton all = SwingDriver.findAll(panel[0], JRadioButton.class).get(1);

		SwingDriver.onEdt(() -> {
			for (int i = 0; i < 4; i++) {
				all.doClick(0);
			}
		});
		Thread.sleep(3000); // the clicked loads end

		int[] rows = new int[1];
		SwingDriver.onEdt(() -> rows[0] = table.getModel().getRowCount());
		assertEquals(41, rows[0]);
	}
}
