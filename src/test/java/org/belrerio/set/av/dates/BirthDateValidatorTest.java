/*
 * Tests BirthDateValidator.checkEligibility for an entry in a category with ages 12 to 14, against
 * an event that starts on 1 May 2030. Before every test the setup resets the shared EventData
 * singleton and the category settings, so each test changes only what it checks. A cut-off day set
 * in one test therefore does not carry into the next.
 */
package org.belrerio.set.av.dates;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Age check of an individual entry: the birth date must lie after "event day minus the age at
 * which the category ends" and not after "event day minus the minimum age".
 */
class BirthDateValidatorTest {

	private final CategoryInfo cat = new CategoryInfo();
	/**
	 * Holds the age range 12 to 14 and the category's own cut-off date. JUnit creates a new test
	 * instance per method, so both fields start fresh in each test.
	 */
	private final CompetitionSettings catev = new CompetitionSettings();

	@BeforeEach
	void event() {
		EventData.getInstance().setRegistrationMode(0);
		EventData.getInstance().setStartDate("2030.05.01");
		// With the event cut-off day switched off and empty, and the category cut-off date empty,
		// the event's start date is the day on which the age is measured.
		EventData.getInstance().setUseCutoffDay(0);
		EventData.getInstance().setCutoffDay("");
		cat.setCategoryName("U14");
		catev.setAgeFrom(12);
		catev.setAgeTo(14);
		catev.setCutoffDate("");
	}

	@Test
	void ageRangeIsCheckedOnTheEventDay() {
		// Reference day 2030-05-01 minus 12 years gives 2018-05-01, the latest birth date allowed,
		// and a day later is too young. Minus 14 years gives 2016-05-01, which is already out,
		// while 2016-05-02 is the earliest birth date still inside.
		assertTrue(BirthDateValidator.checkEligibility(cat, catev, "A", false, "2018-05-01"), "12 on the event day");
		assertFalse(BirthDateValidator.checkEligibility(cat, catev, "A", false, "2018-05-02"), "still 11");
		assertTrue(BirthDateValidator.checkEligibility(cat, catev, "A", false, "2016-05-02"), "still 13");
		assertFalse(BirthDateValidator.checkEligibility(cat, catev, "A", false, "2016-05-01"), "14 on the event day");
	}

	@Test
	void aCutOffDayReplacesTheEventDayAndTheCategoryDateWins() {
		// Switching the cut-off day on makes 2030.12.31 the reference day, so a child born
		// 2018-12-31 is 12 on it. The category's 2030.01.01 then overrides it, and on that day the
		// child is only 11.
		EventData.getInstance().setUseCutoffDay(1);
		EventData.getInstance().setCutoffDay("2030.12.31");
		assertTrue(BirthDateValidator.checkEligibility(cat, catev, "A", false, "2018-12-31"));
		catev.setCutoffDate("2030.01.01");
		assertFalse(BirthDateValidator.checkEligibility(cat, catev, "A", false, "2018-12-31"));
	}

	@Test
	void missingBirthDatesAreRejected() {
		// A birth date that is empty or has no real date is refused instead of being measured.
		assertFalse(BirthDateValidator.checkEligibility(cat, catev, "A", false, ""));
		assertFalse(BirthDateValidator.checkEligibility(cat, catev, "A", false, "0000-00-00"));
	}
}
