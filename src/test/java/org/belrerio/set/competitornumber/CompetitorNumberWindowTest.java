/*
 * Builds two teams through TeamNominationFrame, storing competitor numbers 1 and 2, and opens
 * CompetitorNumberWindow with the team query while the selected sport is switched. It then sorts
 * the table by name in descending order and edits the number in the first visible row. A count of
 * numbers in veranstaltung_compcount afterwards shows that the edit replaced the number of "Sued
 * 1", the team shown first, rather than the team in model row 0.
 */
package org.belrerio.set.competitornumber;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Field;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.SortOrder;

import org.belrerio.set.category.EventFixture;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.db.category.CompetitionCountQueries;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.registration.TeamNominationFrame;
import org.belrerio.set.wizard.SwingDriver;
import org.belrerio.set.worker.DatabaseManager;
import org.jdesktop.swingx.JXTable;
import org.junit.jupiter.api.Test;

/** Team numbers edited in the competitor number list after sorting it by name. */
class CompetitorNumberWindowTest {

	@Test
	void aNumberEditedInASortedListReplacesThatTeamsNumber() throws Exception {
		SwingDriver.answerDialogs();
		EventFixture.openEvent("compnumwin");
		EventFixture.category("Team Kata U14", 12, 14, "m", "t");
		int vernr = EventData.getInstance().getNumber();
		team(EventFixture.club("Dojo Nord", "DN"), "Nord 1", "Muster Max", 1);
		team(EventFixture.club("Dojo Sued", "DS"), "Sued 1", "Beispiel Ben", 2);
		// the list of the sport that numbers teams, as the report launcher opens it
		String query = "  SELECT  e.mannschaft as name, v.bezeichnung as verein, a.bezeichnung as nation, '' as sex, comcount.eventcount as eventcount "
				+ " FROM team t left outer join (Select * from veranstaltung_compcount comcount WHERE comcount.vernr='" + vernr + "') as comcount on t.teamid=comcount.nnr, nennungenteam e, names n, verein v, nation a  WHERE e.vernr = '" + vernr + "'"
				+ " AND e.teamid = t.teamid AND t.nnr = n.nnr AND n.vereinnr = v.vereinnr  AND v.nation = a.id   GROUP BY mannschaft, eventcount ORDER by nation, verein, name ";
		// The selected sport lives on the shared MainFrame singleton, so it is saved here and
		// restored in finally.
		int sport = MainFrame.getInstance().getSelectedSportdart();
		MainFrame.getInstance().setSelectedSportdart(AppConstants.SPORT_ID_CSENCINOFILIA);
		try {
			CompetitorNumberWindow window = new CompetitorNumberWindow("Numbers", "", query,
					new String[] { "name", "club", "nation", "sex", "number" }, query, true);
			JXTable table = SwingDriver.find(window.getContentPane(), JXTable.class);
			// Rows load after construction; both teams must be present before sorting.
			SwingDriver.waitFor(() -> table.getRowCount() == 2);
			SwingDriver.onEdt(() -> {
				table.setSortOrder(0, SortOrder.DESCENDING); // "Sued 1" first
				// Selects the cell first, then writes the new number into view row 0 of the number
				// column.
				table.changeSelection(0, 4, false, false);
				table.setValueAt("5", 0, 4);
			});
			window.dispose();
		} finally {
			MainFrame.getInstance().setSelectedSportdart(sport);
		}

		// Counts stored numbers of the current event for one value at a time: 1 stays, 2 is gone,
		// and 5 appears once.
		String numbers = "SELECT eventcount FROM veranstaltung_compcount WHERE vernr='" + vernr + "' AND eventcount=";
		assertEquals(1, EventFixture.count(numbers + "1"));
		assertEquals(0, EventFixture.count(numbers + "2"));
		assertEquals(1, EventFixture.count(numbers + "5"));
	}

	/**
	 * Creates the athlete, saves a team of all the club's athletes in the only category, and
	 * stores the given number for the new team id.
	 */
	private static void team(Club club, String name, String athlete, int number) throws Exception {
		EventFixture.athlete(athlete, "2017-06-01", "m", club);
		TeamNominationFrame frame = new TeamNominationFrame(0);
		frame.showMessage(club.getName());
		frame.setTeamName(name);
		frame.selectAllAthletes();
		// The list and the save button are private fields, so they are reached by reflection.
		JList<?> categories = (JList<?>) field(frame, "categoryList");
		categories.setSelectedIndex(0);
		((JButton) field(frame, "saveButton")).doClick();
		frame.dispose();
		int vernr = EventData.getInstance().getNumber();
		// the entry is stored under the team name followed by its first member
		CompetitionCountQueries.insertCompCount(vernr, DatabaseManager.queryInt("SELECT teamid FROM nennungenteam WHERE vernr='"
				+ vernr + "' AND mannschaft LIKE '" + name + "%'"), number);
	}

	private static Object field(Object o, String name) throws Exception {
		// getDeclaredField only sees fields declared by the runtime class itself, not those of its
		// superclasses.
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}
}
