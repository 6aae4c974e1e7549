/*
 * Tests the participant card export by giving AccreditationExport.addCompetitors a result set
 * built from literal SELECT rows, then reading the person elements it adds under a Filereport
 * root. The area helper seeds access areas for the current event. The competitors helper builds
 * the rows, and the areas and qrcodes helpers collect one child text per person in document order.
 * One test compares the areas text of a competitor without custom areas with that of one carrying
 * area 2. The other checks that the qrcode text is unchanged after the event is selected again
 * under the ten-digit QR code setting.
 */
package org.belrerio.set.export2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.category.EventFixture;
import org.belrerio.set.db.category.EventRepository;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.wizard.SwingDriver;
import org.belrerio.set.worker.DatabaseManager;
import org.jdom.Element;
import org.junit.jupiter.api.Test;

/**
 * The participant cards data (ticketing upload, cards): each competitor gets the athletes' default
 * access areas unless the competitor has areas of its own.
 */
class AccreditationExportTest {

	@Test
	void competitorWithoutOwnAreasGetsTheDefaults() throws Exception {
		SwingDriver.answerDialogs();
		AppSettings.applyDefaults();
		EventFixture.openEvent("cardareas");
		Connection con = DatabaseManager.getConnection();
		area(con, 1, "Arena", "AR", 1);
		area(con, 2, "VIP Lounge", "VIP", 0);

		// A single competitor, id 2, with an empty acccustom yields the text written for the
		// default areas. Here Arena has athletes allowed and the VIP lounge does not.
		String defaults = areas(competitors(con, "2", "")).get(0);
		// Arguments come in id/areas pairs. Competitor 1 carries custom area 2 and competitor 2
		// has none, so only the second is expected to equal the defaults.
		List<String> both = areas(competitors(con, "1", "2", "2", ""));
		assertNotEquals(defaults, both.get(0)); // the first competitor has the VIP lounge only
		assertEquals(defaults, both.get(1));
	}

	/** Cards printed again after the event was opened anew keep the person's code. */
	@Test
	void reopenedEventKeepsTheCardCode() throws Exception {
		SwingDriver.answerDialogs();
		AppSettings.applyDefaults();
		EventFixture.openEvent("cardcodes");
		String system = AppSettings.getSetAccessControlSystem();
		// The previous value is read first and is put back in the finally block, so later tests
		// see the original setting.
		AppSettings.setSetAccessControlSystem("Ten-Digits-Qrcode");
		try {
			Connection con = DatabaseManager.getConnection();
			String code = qrcodes(competitors(con, "5", "")).get(0);
			// Selecting the event again by its number stands for reopening it. The code for the
			// same id, 5, must come out equal.
			EventRepository.selectEvent(EventData.getInstance().getNumber());
			assertEquals(code, qrcodes(competitors(con, "5", "")).get(0));
		} finally {
			AppSettings.setSetAccessControlSystem(system);
		}
	}

	/**
	 * Writes one access area and links it to the current event. The last argument is stored as
	 * athletesallowed: the first test passes 1 for Arena and 0 for the VIP lounge.
	 */
	private static void area(Connection con, int accnr, String name, String shortName, int athletes) throws Exception {
		for (String table : new String[] { "accessarea", "veranstaltung_area" }) { // a second run finds the first one's rows
			try (PreparedStatement st = con.prepareStatement("DELETE FROM " + table + " WHERE accnr = ?")) {
				st.setInt(1, accnr);
				st.executeUpdate();
			}
		}
		try (PreparedStatement st = con.prepareStatement("INSERT INTO accessarea (accnr, bezeichnung, kurzbez) VALUES (?,?,?)")) {
			st.setInt(1, accnr);
			st.setString(2, name);
			st.setString(3, shortName);
			st.executeUpdate();
		}
		try (PreparedStatement st = con.prepareStatement(
				"INSERT INTO veranstaltung_area (vernr, accnr, kurzbez, athletesallowed) VALUES (?,?,?,?)")) {
			st.setInt(1, EventData.getInstance().getNumber());
			st.setInt(2, accnr);
			st.setString(3, shortName);
			st.setInt(4, athletes);
			st.executeUpdate();
		}
	}

	/** Rows as the competitor query gives them: id, name, club, category, nations, ..., acccustom. */
	private static Element competitors(Connection con, String... idAndAreas) throws Exception {
		// Builds one SELECT per id/areas pair, joined by UNION ALL. Each SELECT has two
		// placeholders, for id and acccustom, so the arguments must have even length. The pairs
		// ("1","2","2","") give two SELECTs and four parameters.
		StringBuilder sql = new StringBuilder();
		for (int i = 0; i < idAndAreas.length; i += 2) {
			if (i > 0) {
				sql.append(" UNION ALL ");
			}
			sql.append("SELECT CAST(? AS VARCHAR(10)) AS id, 'Weber Jonas' AS name, 'Dojo West' AS club, 'Kata' AS katbez, 'Germany' AS nation,"
					+ " 'GER' AS natid, '' AS x7, '' AS wkfid, '' AS lv, '' AS lvkurz, '1' AS knr, '2000-01-02' AS dob,"
					+ " '' AS team, CAST(? AS VARCHAR(10)) AS acccustom, '1' AS entrystatus");
		}
		Element root = new Element("Filereport");
		try (PreparedStatement st = con.prepareStatement(sql.toString(), ResultSet.TYPE_SCROLL_INSENSITIVE,
				ResultSet.CONCUR_READ_ONLY)) {
			// Parameters are bound in argument order, so placeholder i+1 gets argument i,
			// alternating between id and acccustom across the union.
			for (int i = 0; i < idAndAreas.length; i++) {
				st.setString(i + 1, idAndAreas[i]);
			}
			try (ResultSet rs = st.executeQuery()) {
				AccreditationExport.addCompetitors(rs, root);
			}
		}
		return root;
	}

	/**
	 * Collects the qrcode child text of every person in every row, in document order. A person
	 * without a qrcode element adds null.
	 */
	private static List<String> qrcodes(Element root) {
		List<String> codes = new ArrayList<String>();
		for (Object row : root.getChildren("row")) {
			for (Object person : ((Element) row).getChildren("person")) {
				codes.add(((Element) person).getChildText("qrcode"));
			}
		}
		return codes;
	}

	/**
	 * Collects the areas child text of every person in the same order, so index 0 is the first
	 * competitor of the query.
	 */
	private static List<String> areas(Element root) {
		List<String> areas = new ArrayList<String>();
		for (Object row : root.getChildren("row")) {
			for (Object person : ((Element) row).getChildren("person")) {
				areas.add(((Element) person).getChildText("areas"));
			}
		}
		return areas;
	}
}
