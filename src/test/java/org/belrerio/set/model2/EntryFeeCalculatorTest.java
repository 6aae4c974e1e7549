package org.belrerio.set.model2;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Club invoice rules: per-athlete discount after a number of entries, team discount, surcharge
 * for non-member clubs and the cap on a club's total.
 */
class EntryFeeCalculatorTest {

	/** The program keeps one current event; these rules read it. */
	@BeforeAll
	static void currentEvent() {
		// The check keeps an event that another test already made current.
		if (EventData.getInstance() == null) {
			new EventData();
		}
	}

	@Test
	void athletesPayLessFromTheEntryAfterTheLimit() {
		EntryFeeCalculator fees = new EntryFeeCalculator();
		fees.setEntryDiscountEnabled(1);
		fees.setEntryDiscountLimit(2);
		fees.setEntryDiscountPercent(10);
		fees.setFeeIgnoreList("");
		assertEquals(30f, fees.calculateFee(30, "", "7", "", "", "Kumite -60"));
		assertEquals(30f, fees.calculateFee(30, "", "7", "", "", "Kumite -67"));
		// The third entry of athlete "7" is past the limit of 2 and pays 10% less: 30 becomes 27.
		assertEquals(27f, fees.calculateFee(30, "", "7", "", "", "Kata"));
		// another athlete starts at the full fee
		assertEquals(30f, fees.calculateFee(30, "", "8", "", "", "Kata"));
		// The total is 30 + 30 + 27 + 30 = 117.
		assertEquals(117f, fees.getIndividualFeeTotal());
		assertEquals(117f, fees.getClubFeeTotal());
	}

	@Test
	void aFlatTeamFeeAndTheClubCap() {
		EntryFeeCalculator fees = new EntryFeeCalculator();
		fees.setTeamDiscountEnabled(1);
		fees.setTeamDiscountLimit(1);
		fees.setTeamDiscountType(2);
		fees.setTeamDiscountFlat(20);
		fees.setFeeIgnoreList("");
		fees.setMaxClubFeeEnabled(1);
		fees.setMaxClubFee(100);
		assertEquals(50f, fees.calculateFee(50, "t", "", "Team A", "", "Team Kata"));
		// Team A's second team entry is past the limit of 1 and pays the flat fee of 20.
		assertEquals(20f, fees.calculateFee(50, "t", "", "Team A", "", "Team Kumite"));
		assertEquals(25f, fees.calculateFee(25, "c", "", "", "", ""));
		// only 5 are left below the cap of 100
		assertEquals(5f, fees.calculateFee(40, "r", "", "", "", ""));
		assertEquals(0f, fees.calculateFee(40, "o", "", "", "", ""));
		assertEquals(100f, fees.getClubFeeTotal());
	}

	@Test
	void nonMemberClubsPayASurchargeOnCompetitorFeesOnly() {
		EntryFeeCalculator fees = new EntryFeeCalculator();
		fees.setNoSportsIdExtraFee(10);
		fees.setClubIsMember(0);
		// A competitor of a non-member club pays 10% more: 20 becomes 22. The coach entry "c"
		// below does not.
		assertEquals(22f, fees.calculateFee(20, "", "1", "", "", "Kata"));
		assertEquals(20f, fees.calculateFee(20, "c", "", "", "", ""));
		fees.setClubIsMember(1);
		assertEquals(20f, fees.calculateFee(20, "", "2", "", "", "Kata"));
	}
}
