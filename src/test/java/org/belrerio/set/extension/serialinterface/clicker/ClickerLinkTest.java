/*
 * Drives a kata clicker frame end to end through a pseudo-terminal pair made by socat. One end is
 * opened as the program's clicker port with a SerialInputListener, and the other as the master
 * device that writes the frames. The settings select the clicker mode and list the master first,
 * then the judges' devices. The test then polls the MainFrame singleton's red and blue kata score
 * maps for judge 2. The finally block closes both ports, drops the clicker port, clears the shared
 * maps and ends socat, so later tests start empty.
 */
package org.belrerio.set.extension.serialinterface.clicker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.io.File;
import java.nio.file.Files;

import com.fazecast.jSerialComm.SerialPort;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.core.model.ScoreRecord;
import org.belrerio.set.main.MainFrame;
import org.junit.jupiter.api.Test;

/**
 * Judges' clickers (§3.3, WB master on the clicker port): a kata score frame of a configured judge's
 * device (red score, '#', blue score, in tenths) is counted for that judge; a device that is not
 * configured counts for nobody.
 */
class ClickerLinkTest {

	/**
	 * Must match both the ##MODE## prefix of the config string and the selected config mode.
	 */
	private static final String MODE = "WKF KATA (until 2022) / JJ Show";

	@Test
	void aJudgesClickerScoreIsCountedForThatJudge() throws Exception {
		File dir = Files.createTempDirectory("clicker").toFile();
		String portName = dir + "/set", deviceName = dir + "/master";
		Process socat;
		try {
			socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + portName, "pty,raw,echo=0,link=" + deviceName).start();
		} catch (java.io.IOException e) {
			// A missing socat binary makes start throw IOException; the test is then skipped
			// rather than failed.
			assumeTrue(false, "socat is not installed");
			return;
		}
		SerialPort master = null;
		MainFrame mf = MainFrame.getInstance();
		try {
			// socat creates the link files asynchronously, so wait up to 50 × 100 ms = 5 s for
			// both before opening them.
			for (int i = 0; i < 50 && !(new File(portName).exists() && new File(deviceName).exists()); i++) {
				Thread.sleep(100);
			}
			AppSettings.applyDefaults();
			// the master first, then the judges' devices in judge order
			AppSettings.setSetWkfKataClickersWbConfig("##MODE##" + MODE + ",M001,Master;D001,Judge 1;D002,Judge 2");
			AppSettings.setSetWkfKataClickersWbConfigMode(MODE);
			// The maps belong to the MainFrame singleton, so entries left by earlier tests are
			// cleared first.
			mf.getRefereePointsKataAppRed().clear();
			mf.getRefereePointsKataAppBlue().clear();

			// the clicker port, opened as the clicker serial panel opens it
			mf.setClickerSerialPort(SerialPort.getCommPort(portName));
			assertTrue(mf.getClickerSerialPort().openPort());
			mf.getClickerSerialPort().setComPortParameters(9600, 8, SerialPort.ONE_STOP_BIT, SerialPort.NO_PARITY);
			mf.getClickerSerialPort().setComPortTimeouts(SerialPort.TIMEOUT_NONBLOCKING, 0, 0);
			mf.getClickerSerialPort().addDataListener(new SerialInputListener());

			master = SerialPort.getCommPort(deviceName);
			assertTrue(master.openPort());
			// D009 is not listed in the config, so this frame must leave both maps untouched.
			byte[] unknown = "s0000D009P70#70e".getBytes();
			master.writeBytes(unknown, unknown.length);
			// D002 is the second device after the master, so it counts for judge 2; 85 and 90 are
			// tenths, giving 8.5 red and 9.0 blue.
			byte[] judge2 = "s0000D002P85#90e".getBytes();
			master.writeBytes(judge2, judge2.length);

			// Frames are handled on the listener's thread, so poll up to 5 s for judge 2's key.
			for (int i = 0; i < 50 && !mf.getRefereePointsKataAppRed().containsKey(2); i++) {
				Thread.sleep(100);
			}
			ScoreRecord red = mf.getRefereePointsKataAppRed().get(2);
			assertNotNull(red, "judge 2's red score");
			assertEquals(8.5f, red.getScoreValue(), 0.001f);
			assertEquals(9.0f, mf.getRefereePointsKataAppBlue().get(2).getScoreValue(), 0.001f);
			// A size of 1 shows the D009 frame added nothing.
			assertEquals(1, mf.getRefereePointsKataAppRed().size(), "the unknown device counts for nobody");
		} finally {
			if (master != null) {
				master.closePort();
			}
			if (mf.getClickerSerialPort() != null) {
				mf.getClickerSerialPort().closePort();
				mf.setClickerSerialPort((SerialPort) null);
			}
			mf.getRefereePointsKataAppRed().clear();
			mf.getRefereePointsKataAppBlue().clear();
			socat.destroy();
		}
	}
}
