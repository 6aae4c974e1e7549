package org.belrerio.set.server.kpnp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.category.EventFixture;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.db.category.MatchCallingDb;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Match;
import org.belrerio.set.ui.panels.KpnpTcpPanel;
import org.belrerio.set.utils.NetworkUtils;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/**
 * KPNP poomsae link (§3.2): the server started in its pane takes the "match start" frame of a mat
 * (SOH DC2 mat DC3 RS STX match number … EOT) and marks that match as running in the schedule.
 */
class KpnpServerTest {

	@Test
	void matchStartFromTheMatMarksTheMatchRunning() throws Exception {
		AppSettings.applyDefaults();
		AppSettings.setSystemMode("0"); // administration: the link acts on messages
		SwingDriver.answerDialogs();
		EventFixture.openEvent("kpnp");
		CategoryInfo cat = EventFixture.category("Poomsae U18", 16, 18, "m", "");
		RegistrationQueries.insertIndividualEntry(cat,
				EventFixture.athlete("Anton Adam", "2011-06-01", "m", EventFixture.club("Dojang 0", "D0")));
		RegistrationQueries.insertIndividualEntry(cat,
				EventFixture.athlete("Bert Bauer", "2011-06-01", "m", EventFixture.club("Dojang 1", "D1")));
		Match m = new Match();
		m.setMatchNumber(7);
		m.setCatId(cat.getCategoryNumber());
		m.setPool(1);
		m.setFieldPos(33);
		m.setFieldPosOld(1);
		m.setRound(1);
		m.setCatMatchNumber(1);
		m.setTableType(0);
		m.setName1("Anton Adam");
		m.setName2("Bert Bauer");
		MatchCallingDb.insertMatch(m);
		try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
			AppSettings.setSetTcpKpnPpoomSaePort(String.valueOf(free.getLocalPort()));
		}

		MainFrame mf = MainFrame.getInstance();
		mf.stopKpnpServer(); // a server of an earlier test would keep its port
		SwingDriver.onEdt(() -> SwingDriver.button(new KpnpTcpPanel(), "Start").doClick());
		try (Socket mat = new Socket(NetworkUtils.getLocalIpAddress(), mf.getKpnpServerPort())) {
			String frame = "\u0001\u001201\u0013RS\u00027\u00021\u0004";
			OutputStream out = mat.getOutputStream();
			out.write(frame.getBytes(StandardCharsets.US_ASCII));
			out.flush();
			String[] status = new String[1];
			for (int i = 0; i < 50 && !AppConstants.MATCH_STATES[5].equals(status[0]); i++) {
				Thread.sleep(100);
				status[0] = MatchCallingDb.getMatch(7).getScheduleStatus();
			}
			assertEquals(AppConstants.MATCH_STATES[5], status[0]);
		} finally {
			mf.stopKpnpServer();
		}
	}

	@Test
	void aServerWhosePortIsTakenIsNotBuilt() throws Exception {
		AppSettings.applyDefaults();
		try (java.net.ServerSocket taken = new java.net.ServerSocket(0, 1, NetworkUtils.getLocalIpAddress())) {
			AppSettings.setSetTcpKpnPpoomSaePort(String.valueOf(taken.getLocalPort()));
			assertThrows(UncheckedIOException.class, TcpServer::new);
		}
	}
}
