/*
 * Makes the next-fight display use the match caller, then schedules one bout on each of two
 * tatamis, both in the match table and in the timetable. It writes a client monitor row for each
 * tatami naming the bout it calls. It then runs NextMatchFinder on its own thread until
 * MainFrame's referee history has an entry under each tatami's client name, and expects one match
 * in each.
 */
package org.belrerio.set.match.finder;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Date;
import java.sql.Timestamp;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.category.EventFixture;
import org.belrerio.set.db.category.ClientMonitorDao;
import org.belrerio.set.db.category.MatchCallingDb;
import org.belrerio.set.extension.dtm.beans.TimetableBean;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.Match;
import org.belrerio.set.monitor.clientinfo.ClientInfo;
import org.belrerio.set.wizard.SwingDriver;
import org.belrerio.set.worker.DatabaseManager;
import org.junit.jupiter.api.Test;

/**
 * With the match caller in use, a tatami that calls a scheduled bout by its match id gets the
 * bouts scheduled on it as its next matches.
 */
class NextMatchFinderTest {

	@Test
	void calledBoutsFindTheTatamisNextMatches() throws Exception {
		AppSettings.applyDefaults();
		AppSettings.setSetShowNextFightUseMatchCaller("true");
		EventFixture.openEvent("nextmatchfinder");
		CategoryInfo cat = EventFixture.category("Kumite -60kg", 18, 35, "m", "");
		// an elimination bout on tatami 1, a final-phase bout on tatami 2
		call(cat, schedule(cat, 1, 1, 5), 1);
		// Bout 2 uses table type 4 and old field position 61; bout 1 uses table type 1 and
		// position 5.
		call(cat, schedule(cat, 2, 4, 61), 2);

		NextMatchFinder finder = new NextMatchFinder();
		Thread t = new Thread(finder);
		// A daemon thread, so the finder cannot keep the JVM alive; it is stopped in the finally
		// block.
		t.setDaemon(true);
		t.start();
		try {
			// The keys are the client names that call() sets, "Tatami 1" and "Tatami 2".
			SwingDriver.waitFor(() -> MainFrame.getInstance().getRefereeHistory().containsKey("Tatami 1")
					&& MainFrame.getInstance().getRefereeHistory().containsKey("Tatami 2"));
			assertEquals(1, MainFrame.getInstance().getRefereeHistory().get("Tatami 1").size());
			assertEquals(1, MainFrame.getInstance().getRefereeHistory().get("Tatami 2").size());
		} finally {
			finder.stop();
		}
	}

	/**
	 * The number serves as the match number, the category match number and the tatami in the
	 * timetable, so bout 1 is on tatami 1 and bout 2 on tatami 2.
	 */
	private static Match schedule(CategoryInfo cat, int number, int tabletype, int fieldposold) throws Exception {
		Match m = new Match();
		m.setMatchNumber(number);
		m.setCatId(cat.getCategoryNumber());
		m.setPool(1);
		m.setFieldPosOld(fieldposold);
		m.setRound(1);
		m.setCatMatchNumber(number);
		m.setTableType(tabletype);
		m.setName1("Anton Adam");
		m.setName2("Bert Bauer");
		MatchCallingDb.insertMatch(m);
		// The timetable row links the same event, category and match number to its tatami and time
		// slot.
		TimetableBean b = new TimetableBean();
		b.setVernr(EventData.getInstance().getNumber());
		b.setDate(Date.valueOf("2030-05-01"));
		b.setTatamis(2);
		b.setTatami(number);
		b.setKnr(cat.getCategoryNumber());
		b.setCatname(cat.getCategoryName());
		b.setSex("m");
		b.setType(8);
		b.setPool(1);
		b.setPools(1);
		b.setEntries(2);
		b.setColor("");
		b.setComment("");
		// A five-minute slot on a fixed day.
		b.setStarttime(Timestamp.valueOf("2030-05-01 10:00:00"));
		b.setEndtime(Timestamp.valueOf("2030-05-01 10:05:00"));
		b.setMatchnumber(number);
		b.insertStmt(DatabaseManager.getConnection()).executeUpdate();
		return m;
	}

	/** The tatami's client reports the bout it calls, by the bout's match id. */
	private static void call(CategoryInfo cat, Match m, int tatami) {
		ClientInfo cm = new ClientInfo();
		cm.setIp("127.0.0.1");
		cm.setHost("mat" + tatami);
		cm.setName("Tatami " + tatami);
		// The match id is built from the table type, the category and the match, which ties the
		// call to the scheduled bout.
		cm.setMatchId(MatchIdCodec.buildMatchIdFromCategory(m.getTableType(), cat, m));
		cm.setMessage("Match_Call;" + cat.getCategoryName());
		ClientMonitorDao.insertMonitor(cm, 4);
	}
}
