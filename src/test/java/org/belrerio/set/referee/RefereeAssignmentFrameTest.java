package org.belrerio.set.referee;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.SortedMap;

import org.belrerio.set.category.EventFixture;
import org.belrerio.set.match.MatchData;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/** The referees assigned to a team bout keep their positions when the assignment window is opened again. */
class RefereeAssignmentFrameTest {

	@Test
	void positionsStayAfterTheMiddleRefereeIsRemoved() throws Exception {
		SwingDriver.answerDialogs();
		EventFixture.openEvent("refassign");
		MatchData bout = new MatchData();
		bout.setMatchId("T1");
		bout.setComment4("1:5,6,7"); // referees 5, 6 and 7 on positions 1 to 3 of round 1

		RefereeAssignmentFrame frame = new RefereeAssignmentFrame(bout, 1);
		positions(frame).remove(2); // what removeAssignment does for the referee on position 2
		Method save = RefereeAssignmentFrame.class.getDeclaredMethod("saveAssignments");
		save.setAccessible(true);
		save.invoke(frame);
		frame.dispose();

		RefereeAssignmentFrame reopened = new RefereeAssignmentFrame(bout, 1);
		assertEquals(Map.of(1, 5, 3, 7), positions(reopened));
		reopened.dispose();
	}

	@SuppressWarnings("unchecked")
	private static SortedMap<Integer, Integer> positions(RefereeAssignmentFrame frame) throws Exception {
		Field f = RefereeAssignmentFrame.class.getDeclaredField("assignedPositions");
		f.setAccessible(true);
		return (SortedMap<Integer, Integer>) f.get(frame);
	}
}
