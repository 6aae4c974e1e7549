package org.belrerio.set.mode.elimination.auslosung.drawpersist;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.category.EventFixture;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.mode.elimination.positions.BoxPositions;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/**
 * "save draws to record" (CSF 30) turns a stored draw into the draw record where results
 * are written: every entry once on the 16-place sheet, and the entries drawn next to each other
 * meet in the same bout: the bout readers (match lists, session reports, TV) find the pair by its
 * match id, and each name stands where the sheet paints and looks for it.
 */
class DrawWriterTest {

	@Test
	void storedDrawBecomesARecordWithTheDrawnPairs() throws Exception {
		AppSettings.applyDefaults(); // the settings of a first start
		SwingDriver.answerDialogs();
		EventFixture.openEvent("drawrecord");
		CategoryInfo cat = EventFixture.category("Kumite U16", 14, 16, "m", "");
		String[] names = { "Anton Adam", "Bert Bauer", "Carl Cron", "Dirk Dorn" };
		String[] first = new String[4];
		String[] last = new String[4];
		// registration number to draw index, to put each stored row back beside its name.
		HashMap<Integer, Integer> drawIndex = new HashMap<Integer, Integer>();
		for (int i = 0; i < names.length; i++) {
			Club club = EventFixture.club("Dojo " + i, "D" + i);
			Athlete ath = EventFixture.athlete(names[i], "2015-06-01", "m", club);
			RegistrationQueries.insertIndividualEntry(cat, ath);
			drawIndex.put(ath.getRegistrationNumber(), i);
			first[i] = names[i].substring(0, names[i].indexOf(' '));
			last[i] = names[i].substring(names[i].indexOf(' ') + 1) + " (D" + i + ")";
		}
		// the draw as the draw window stores it: Anton-Bert and Carl-Dirk are drawn next to each other
		DrawRecorder.replaceIndividualDraw(cat, first, last, "1", new ArrayList<String>(), new ArrayList<String>());

		// one category is listed, so the last argument is 1.
		DrawWriter.writeDraws(Translator.translate("draw.option.club.short"), null,
				new ArrayList<String>(Arrays.asList(cat.getCategoryName())), new ArrayList<String>(), 1);

		// the boxes of the 16-place sheet; a name stands at its box corner +5/+12
		int[] left = new int[31], right = new int[31], top = new int[31], bottom = new int[31];
		BoxPositions.fillFirstRoundPositions(left, right, top, bottom);
		int[] fieldpos = new int[4];
		int rows = 0;
		ResultSet rs = DatabaseManager.getConnection().createStatement().executeQuery(
				"SELECT nnr, fieldpos, xpos, ypos FROM mitschrifteinzel WHERE knr='" + cat.getCategoryNumber() + "' AND pool='1'");
		while (rs.next()) {
			// the stored field position, kept at the draw index of the athlete the row belongs to.
			fieldpos[drawIndex.get(rs.getInt(1))] = rs.getInt(2);
			rows++;
			// each row's xpos/ypos is its box corner +5/+12, where the sheet paints and looks for
			// the name.
			assertEquals(left[rs.getInt(2) - 1] + 5 + "/" + (top[rs.getInt(2) - 1] + 12), rs.getInt(3) + "/" + rs.getInt(4));
		}
		assertEquals(4, rows, Arrays.toString(fieldpos));
		// four different positive positions: nobody is stored twice, nobody is left at 0.
		assertEquals(4, Arrays.stream(fieldpos).filter(p -> p > 0).distinct().count(), Arrays.toString(fieldpos));
		// bouts of the 16-place sheet: field positions 2k-1 and 2k meet (1/2 ... 15/16, 17/18 ...)
		assertEquals((fieldpos[0] - 1) / 2, (fieldpos[1] - 1) / 2, Arrays.toString(fieldpos));
		assertEquals((fieldpos[2] - 1) / 2, (fieldpos[3] - 1) / 2, Arrays.toString(fieldpos));
		// the bout of Anton and Bert, found by its match id as the bout readers look it up
		ArrayList<Athlete> bout = ResultQueries2.loadIndividualsByMatch(
				MatchIdCodec.encodeMatchId(cat.getCategoryNumber(), 1, 0, fieldpos[0], 1));
		// names are sorted, since the load order of the pair is not part of the check.
		assertEquals("[Anton Adam, Bert Bauer]", Arrays.toString(bout.stream().map(Athlete::getName).sorted().toArray()));
	}

	/** Mirrored draws are mirrored in the draw window only: the record keeps its boxes, the names stand in them. */
	@Test
	void mirroredDrawStandsInTheRecordBoxes() throws Exception {
		AppSettings.applyDefaults();
		// with mirroring on, the record must still use the unmirrored box positions.
		AppSettings.setSetMirrorDraws("true");
		SwingDriver.answerDialogs();
		EventFixture.openEvent("drawrecordmirror");
		CategoryInfo cat = EventFixture.category("Kumite U18", 16, 18, "m", "");
		String[] first = { "Anton", "Bert", "Carl" };
		String[] last = new String[3];
		for (int i = 0; i < 3; i++) {
			RegistrationQueries.insertIndividualEntry(cat,
					EventFixture.athlete(first[i] + " Ernst", "2010-06-01", "m", EventFixture.club("Dojo " + i, "D" + i)));
			last[i] = "Ernst (D" + i + ")";
		}
		DrawRecorder.replaceIndividualDraw(cat, first, last, "1", new ArrayList<String>(), new ArrayList<String>());
		DrawWriter.writeDraws(Translator.translate("draw.option.club.short"), null,
				new ArrayList<String>(Arrays.asList(cat.getCategoryName())), new ArrayList<String>(), 1);
		int[] left = new int[31], right = new int[31], top = new int[31], bottom = new int[31];
		BoxPositions.fillFirstRoundPositions(left, right, top, bottom);
		int rows = 0;
		ResultSet rs = DatabaseManager.getConnection().createStatement().executeQuery(
				"SELECT fieldpos, xpos, ypos FROM mitschrifteinzel WHERE knr='" + cat.getCategoryNumber() + "' AND pool='1'");
		while (rs.next()) {
			rows++;
			// the same box corner +5/+12 check as for the unmirrored draw.
			assertEquals(left[rs.getInt(1) - 1] + 5 + "/" + (top[rs.getInt(1) - 1] + 12), rs.getInt(2) + "/" + rs.getInt(3));
		}
		assertEquals(3, rows);
	}

	/** A chosen category with no draw yet does not stop the categories after it. */
	@Test
	void categoryWithoutDrawIsPassedOver() throws Exception {
		AppSettings.applyDefaults();
		SwingDriver.answerDialogs();
		EventFixture.openEvent("drawrecordundrawn");
		CategoryInfo undrawn = EventFixture.category("Kumite U12", 10, 12, "m", "");
		CategoryInfo cat = EventFixture.category("Kumite U16", 14, 16, "m", "");
		String[] first = { "Anton", "Bert" };
		String[] last = new String[2];
		for (int i = 0; i < 2; i++) {
			RegistrationQueries.insertIndividualEntry(cat,
					EventFixture.athlete(first[i] + " Ernst", "2010-06-01", "m", EventFixture.club("Dojo " + i, "D" + i)));
			last[i] = "Ernst (D" + i + ")";
		}
		DrawRecorder.replaceIndividualDraw(cat, first, last, "1", new ArrayList<String>(), new ArrayList<String>());
		// the undrawn category comes first in the list; 2 is the number of categories listed.
		DrawWriter.writeDraws(Translator.translate("draw.option.club.short"), null,
				new ArrayList<String>(Arrays.asList(undrawn.getCategoryName(), cat.getCategoryName())),
				new ArrayList<String>(), 2);
		// the later category is still written, with both entries.
		assertEquals(2, EventFixture.count("SELECT nnr FROM mitschrifteinzel WHERE knr='" + cat.getCategoryNumber() + "'"));
	}

	/** A last name of two words: the draw and its record hold the athlete of that name. */
	@Test
	void lastNameOfTwoWordsIsDrawnAndRecordedForItsAthlete() throws Exception {
		AppSettings.applyDefaults();
		SwingDriver.answerDialogs();
		EventFixture.openEvent("drawrecordtwowords");
		CategoryInfo cat = EventFixture.category("Kata U14", 12, 14, "f", "");
		Athlete anna = EventFixture.athlete("Anna van Dijk", "2012-06-01", "f", EventFixture.club("Dojo 0", "D0"));
		Athlete bea = EventFixture.athlete("Bea Berg", "2012-06-01", "f", EventFixture.club("Dojo 1", "D1"));
		RegistrationQueries.insertIndividualEntry(cat, anna);
		RegistrationQueries.insertIndividualEntry(cat, bea);
		DrawRecorder.replaceIndividualDraw(cat, new String[] { "Anna", "Bea" }, new String[] { "van Dijk (D0)", "Berg (D1)" },
				"1", new ArrayList<String>(), new ArrayList<String>());
		DrawWriter.writeDraws(Translator.translate("draw.option.club.short"), null,
				new ArrayList<String>(Arrays.asList(cat.getCategoryName())), new ArrayList<String>(), 1);
		// both the draw and the record hold exactly these two athletes; a last name of two words
		// must not lead to another or a missing athlete.
		for (String table : new String[] { "auslosungeinzel", "mitschrifteinzel" }) {
			assertEquals(2, EventFixture.count("SELECT DISTINCT nnr FROM " + table + " WHERE knr='" + cat.getCategoryNumber()
					+ "' AND nnr IN (" + anna.getRegistrationNumber() + "," + bea.getRegistrationNumber() + ")"), table);
		}
	}
}
