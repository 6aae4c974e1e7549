/*
 * Checks the DTMUtil mapping between real date-times and agenda positions, where the date of a
 * position encodes both the day and the match area. Areas 1 to 30 of the middle day of a three-day
 * event are round-tripped. A second test checks how LayoutHelp rounds times to a minute grid.
 */
package org.belrerio.set.extension.dtm.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.LocalDate;
import java.time.LocalDateTime;

import org.belrerio.set.extension.dtm.beans.Event;
import org.belrerio.set.extension.dtm.jfxtras.internal.scene.control.skin.agenda.base24hour.LayoutHelp;
import org.junit.jupiter.api.Test;

/**
 * The timetable keeps the match area of a block in the date of its agenda position; the
 * block lengths are rounded to the cell size.
 */
class TimetablePositionTest {

	private static Event event() {
		Event event = new Event();
		event.setVerdatum("2030.05.01");
		event.setBisdatum("2030.05.03");
		return event;
	}

	@Test
	void agendaPositionKeepsAreaAndRealTimeOfEachDay() {
		Event event = event();
		LocalDate day2 = LocalDate.of(2030, 5, 2);
		LocalDateTime real = day2.atTime(9, 30);

		// For each area, the forward mapping must be undone by all three inverse lookups: the area
		// from the position's date, the real time from the position, and the date-only mapping
		// equal to the date of the full one.
		for (int area = 1; area <= 30; area++) {
			LocalDateTime position = DTMUtil.getFakeLocalDateTime(area, real, event);
			assertEquals(area, DTMUtil.getAreaNumber(day2, position.toLocalDate(), event));
			assertEquals(real, DTMUtil.getRealLocalDateTime(day2, position, event));
			assertEquals(position.toLocalDate(), DTMUtil.getFakeLocalDate(area, day2, event));
		}
		// the columns of one day never reach those of the next day
		LocalDateTime lastOfDay1 = DTMUtil.getFakeLocalDateTime(30, real.minusDays(1), event);
		LocalDateTime firstOfDay2 = DTMUtil.getFakeLocalDateTime(1, real, event);
		assertTrue(lastOfDay1.toLocalDate().isBefore(firstOfDay2.toLocalDate()));
	}

	@Test
	void blockEndsAreRoundedToTheCellGrid() {
		LayoutHelp help = new LayoutHelp();
		LocalDateTime t = LocalDateTime.of(2030, 5, 1, 10, 12, 40);
		// With 5-minute cells, 10:12:40 goes down to 10:10 and 10:13:40 up to 10:15. 10:58 rounds
		// across the hour to 11:00. With 1-minute cells, 10:12:40 gives 10:12.
		assertEquals(LocalDateTime.of(2030, 5, 1, 10, 10), help.roundTimeToNearestMinutes(t, 5));
		assertEquals(LocalDateTime.of(2030, 5, 1, 10, 15), help.roundTimeToNearestMinutes(t.plusMinutes(1), 5));
		assertEquals(LocalDateTime.of(2030, 5, 1, 11, 0), help.roundTimeToNearestMinutes(LocalDateTime.of(2030, 5, 1, 10, 58), 5));
		assertEquals(LocalDateTime.of(2030, 5, 1, 10, 12), help.roundTimeToNearestMinutes(t, 1));
	}
}
