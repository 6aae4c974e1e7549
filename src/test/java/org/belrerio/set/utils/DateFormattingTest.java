package org.belrerio.set.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.belrerio.set.utils.date.DateUtils;
import org.junit.jupiter.api.Test;

/**
 * Dates and durations as the reports and registration checks use them.
 */
class DateFormattingTest {

	@Test
	void reportDatesAndMatchDurations() {
		assertEquals("01.05.2026", DateUtils.reformatDate("yyyy-MM-dd", "dd.MM.yyyy", "2026-05-01"));
		// unparsable input is shown as given
		assertEquals("n/a", DateUtils.reformatDate("yyyy-MM-dd", "dd.MM.yyyy", "n/a"));
		// 125000 ms is 125 s, that is 2 min 5 s.
		assertEquals("2:05", DateUtils.formatMinutesSeconds(125000));
	}

	@Test
	void theAgeCountsOnlyCompletedYears() {
		// Built from today's date, so the test holds on any day it runs.
		Calendar birthday = Calendar.getInstance();
		birthday.add(Calendar.YEAR, -18);
		birthday.add(Calendar.DAY_OF_MONTH, 1);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		// the 18th birthday is tomorrow
		assertEquals(17, DateUtils.calculateAge(format.format(birthday.getTime())));
		// Exactly 18 years ago: the birthday is today and counts as completed.
		birthday.add(Calendar.DAY_OF_MONTH, -1);
		assertEquals(18, DateUtils.calculateAge(format.format(birthday.getTime())));
	}
}
