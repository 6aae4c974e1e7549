package org.belrerio.set.license;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

/**
 * The licence stays refused when the time server cannot confirm the clock. The time
 * server is replaced by a stand-in on this machine (reached as HTTP proxy) that refuses every
 * request.
 */
class LicenseServerRefusalTest {

	@Test
	void refusedTimeCheckLeavesNoLicence() throws Exception {
		SwingDriver.answerDialogs();
		org.belrerio.set.W.settings.AppSettings.applyDefaults(); // a first start: every setting has its default
		// the messages shown, caught as their dialogs open (an answerer of another test may close them)
		List<String> shown = new CopyOnWriteArrayList<String>();
		// Registered before the check runs, so the message is read as its dialog opens even if
		// another answerer closes it at once.
		java.awt.event.AWTEventListener opened = e -> {
			if (e.getID() == java.awt.event.WindowEvent.WINDOW_OPENED && e.getSource() instanceof javax.swing.JDialog) {
				for (javax.swing.JOptionPane pane : SwingDriver.findAll(((javax.swing.JDialog) e.getSource()).getContentPane(),
						javax.swing.JOptionPane.class)) {
					for (javax.swing.text.JTextComponent text : SwingDriver.findAll(pane, javax.swing.text.JTextComponent.class)) {
						shown.add(text.getText());
					}
				}
			}
		};
		java.awt.Toolkit.getDefaultToolkit().addAWTEventListener(opened, java.awt.AWTEvent.WINDOW_EVENT_MASK);
		List<String> asked = new CopyOnWriteArrayList<String>();
		// Port 0 lets the system pick a free port. Every request gets 403 with no body (length
		// -1).
		HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		refusing.createContext("/", exchange -> {
			asked.add(exchange.getRequestURI().toString());
			exchange.sendResponseHeaders(403, -1);
			exchange.close();
		});
		refusing.start();
		java.nio.file.Path licenses = java.nio.file.Path.of("licenses");
		// Remembered so the finally removes the licence folder only when the check created it.
		boolean hadLicenseDir = java.nio.file.Files.exists(licenses);
		// The old proxy settings are kept so the finally can restore them, and later HTTP does not
		// go to the stopped server.
		String oldHost = System.getProperty("http.proxyHost");
		String oldPort = System.getProperty("http.proxyPort");
		try {
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", "" + refusing.getAddress().getPort());

			// A refused request gives a server time of 0.
			assertTrue(LicenseUtils.fetchServerTime() == 0);
			LicenseUtils.checkServerTime();

			assertFalse(LicenseUtils.hasLicense());
			// With the proxy set, the request URI holds the full time-server address, so the path
			// is visible here.
			assertTrue(asked.stream().anyMatch(u -> u.contains("getdatetimeutc")), asked.toString());
			// The dialog opens asynchronously, so the message is polled for.
			SwingDriver.waitFor(() -> shown.stream().anyMatch(m -> m.contains("could not be reached")));
		} finally {
			java.awt.Toolkit.getDefaultToolkit().removeAWTEventListener(opened);
			refusing.stop(0);
			restore("http.proxyHost", oldHost);
			restore("http.proxyPort", oldPort);
			if (!hadLicenseDir) { // the licence list file the check makes on first use
				java.nio.file.Files.deleteIfExists(licenses.resolve("Default.License.txt"));
				java.nio.file.Files.deleteIfExists(licenses);
			}
		}
	}

	/**
	 * A null value is cleared instead of set, because System.setProperty rejects null values.
	 */
	private static void restore(String key, String value) {
		if (value == null) {
			System.clearProperty(key);
		} else {
			System.setProperty(key, value);
		}
	}
}
