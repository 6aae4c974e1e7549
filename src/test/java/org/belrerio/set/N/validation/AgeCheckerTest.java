/*
 * Checks the age rule for group registration, where only the birth year is compared with the
 * range. The event data singleton is created once if missing, and each test resets it to
 * individual mode afterwards.
 */
package org.belrerio.set.N.validation;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.GregorianCalendar;

import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class AgeCheckerTest {

	/** The program keeps one current event; these rules read it. */
	@BeforeAll
	static void currentEvent() {
		if (EventData.getInstance() == null) {
			new EventData();
		}
	}

	@AfterEach
	void individualMode() {
		EventData.getInstance().setRegistrationMode(0);
	}

	@Test
	void groupRegistrationComparesBirthYearsOnly() {
		EventData.getInstance().setRegistrationMode(1);
		CompetitionSettings catev = new CompetitionSettings();
		catev.setAgeFrom(12);
		catev.setAgeTo(14);
		// Calendar months start at 0, so 11 is the last month and 0 the first. Event year minus
		// birth year gives 12 and 13 for the passing cases and 11 and 14 for the refused ones,
		// whatever the day.
		GregorianCalendar event = new GregorianCalendar(2030, 4, 1);
		CategoryInfo cat = new CategoryInfo();
		// 12 and 13 in the event year are allowed, whatever the day
		assertTrue(AgeChecker.checkAge(event, new GregorianCalendar(2018, 11, 31), cat, catev, "A", false));
		assertTrue(AgeChecker.checkAge(event, new GregorianCalendar(2017, 0, 1), cat, catev, "A", false));
		assertFalse(AgeChecker.checkAge(event, new GregorianCalendar(2019, 0, 1), cat, catev, "A", false));
		assertFalse(AgeChecker.checkAge(event, new GregorianCalendar(2016, 11, 31), cat, catev, "A", false));
	}
}
