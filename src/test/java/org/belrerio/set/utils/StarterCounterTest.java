package org.belrerio.set.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.jupiter.api.Test;

/**
 * Participation statistics count each person once: names are matched after cleaning (bracket
 * tags removed, upper case), and team members already counted as single starters are not counted
 * again.
 */
class StarterCounterTest {

	@Test
	void eachStarterCountsOnceAcrossCategoriesAndTeams() throws Exception {
		// The in-memory H2 database only serves the VALUES query; no table is needed.
		try (Connection con = DriverManager.getConnection("jdbc:h2:mem:starters");
				Statement st = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY)) {
			ResultSet rs = st.executeQuery("SELECT * FROM (VALUES ('MAIER Anna'), ('Maier Anna [byge]'), "
					+ "('HUBER Max'), ('Team A (Maier, Kurz)')) AS t(name)");
			// MAIER ANNA (twice, once with a tag), HUBER MAX, and KURZ from the team
			assertEquals(3, StarterCounter.countStarters(rs));
		}
	}
}
