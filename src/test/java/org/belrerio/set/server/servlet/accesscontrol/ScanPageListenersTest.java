/*
 * Tests the path from a code sent to the custom access-control page to the access-control window.
 * The scan frame is set to access control on the event thread, then the web server is started.
 * After the HTTP request, the test waits until the scan is stored and only then reads the log text
 * of the showing AccessControlFrame. The access-control database connection is opened first and
 * closed in finally together with the web server.
 */
package org.belrerio.set.server.servlet.accesscontrol;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

import javax.swing.JComboBox;
import javax.swing.JEditorPane;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.accesscontrol.AccessControlFrame;
import org.belrerio.set.barcode.BarcodeScanFrame;
import org.belrerio.set.category.EventFixture;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.db.category.ScanQueries;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.wizard.SwingDriver;
import org.belrerio.set.worker.DatabaseManager;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * A code scanned on the custom access-control page reaches the scan window
 * (MainFrame.notifyListeners, event 7) on the event thread; the access-control log shows it with
 * its counts and keeps it in the scan table.
 */
class ScanPageListenersTest {

	@Test
	@Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD) // a deadlocked event thread
	void aCodeScannedOnThePageIsLoggedByTheAccessControlWindow() throws Exception {
		// Dialogs are answered before any window is built, so a modal one cannot block the event
		// thread.
		SwingDriver.answerDialogs();
		AppSettings.applyDefaults();
		AppSettings.setSetQrCodeCustomMatch("");
		AppSettings.setAccessControlPointName("Hall");
		EventFixture.openEvent("scanpage");
		Athlete ath = EventFixture.athlete("Roth Eva", "2001-02-03", "w", EventFixture.club("Dojo Nord", "DN"));
		String code = "https://example.org/acc?vernr=" + EventData.getInstance().getNumber() + "&pid=" + ath.getId();
		DatabaseManager.connectAccessControl();

		// the scan window, set to log every scan at the access control
		BarcodeScanFrame[] scanner = new BarcodeScanFrame[1];
		SwingDriver.onEdt(() -> {
			scanner[0] = new BarcodeScanFrame();
			// Every combo box in the frame's content pane gets the same selection request.
			for (JComboBox<?> box : SwingDriver.findAll(scanner[0].getContentPane(), JComboBox.class)) {
				box.setSelectedItem("Access Control");
			}
		});
		int port;
		try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
			port = free.getLocalPort();
		}
		MainFrame mf = MainFrame.getInstance();
		// Stopped first, so that the server started below is the one bound to the free port.
		mf.stopWebServer();
		mf.startWebServer(port, AppConstants.HTTPS_PORT, "127.0.0.1");
		try {
			HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port
					+ "/set/accesscontrol_custom?code=" + code).openConnection();
			// The read timeout makes a stalled response fail within the 60-second test limit.
			c.setReadTimeout(20000);
			assertEquals(200, c.getResponseCode());
			c.getInputStream().readAllBytes();

			// The scan is handled asynchronously, so the test polls until the stored scan for this
			// event and pid carries the sent code before looking at the log.
			SwingDriver.waitFor(() -> code.equals(ScanQueries.loadScan(EventData.getInstance().getNumber(), "pid", code).getCode()));
			String[] log = new String[1];
			SwingDriver.onEdt(() -> {
				// The test never created this frame, so it is looked up among all windows, taking
				// the first AccessControlFrame that is showing.
				Window frame = Arrays.stream(Window.getWindows()).filter(w -> w instanceof AccessControlFrame && w.isShowing())
						.findFirst().get();
				log[0] = SwingDriver.find((AccessControlFrame) frame, JEditorPane.class).getText();
			});
			// One admitted scan should give an IN/OUT count of 1 and an invalid count of 0.
			assertTrue(log[0].contains("VALID COUNTER: IN/OUT 1") && log[0].contains("INVALID COUNTER: 0"), log[0]);
		} finally {
			mf.stopWebServer();
			DatabaseManager.closeAccessControlConnection();
		}
	}
}
