package org.belrerio.set.extension.serialinterface.scale;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JLabel;

import com.fazecast.jSerialComm.SerialPort;

import org.belrerio.set.category.EventFixture;
import org.belrerio.set.clubreport.ReportLauncher;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.extension.serialinterface.port.PacketReceiver;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.swing.extensions.ScaleField;
import org.belrerio.set.weight.control.WeightControlWindow;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/**
 * A weighing scale on the main serial port sends its reading as a CR LF line; the
 * reading appears on the weighing screen of the athlete picked in the weigh-in list.
 */
class ScaleLinkTest {

	/**
	 * Returns the first showing MainWindow, or null while none is up yet; no other MainWindow is
	 * expected to be open in this test.
	 */
	private static Window weighingScreen() {
		for (Window w : Window.getWindows()) {
			if (w instanceof org.belrerio.set.ui2.MainWindow && w.isShowing()) {
				return w;
			}
		}
		return null;
	}

	@Test
	void theScaleReadingAppearsOnTheWeighingScreen() throws Exception {
		// a pseudo-terminal pair stands in for the cable: one end is the program's port, the other the scale
		File dir = Files.createTempDirectory("scale").toFile();
		// socat makes these paths symbolic links to its two pseudo-terminals; the program opens
		// one, the test plays the scale on the other.
		String portName = dir + "/set", scaleName = dir + "/scale";
		Process socat;
		try {
			socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + portName, "pty,raw,echo=0,link=" + scaleName).start();
		} catch (java.io.IOException e) {
			assumeTrue(false, "socat is not installed");
			return;
		}
		SerialPort scale = null;
		// A one-element array lets the EDT lambda store the list window, and lets the finally
		// dispose it.
		WeightControlWindow[] list = new WeightControlWindow[1];
		try {
			SwingDriver.answerDialogs();
			EventFixture.openEvent("scale");
			CategoryInfo cat = EventFixture.category("Kumite -60", 16, 17, "m", "");
			Club club = EventFixture.club("Dojo Nord", "DN");
			Athlete max = EventFixture.athlete("Muster Max", "2013-06-01", "m", club);
			RegistrationQueries.insertIndividualEntry(cat, max);

			// the weigh-in list and the weighing screen of the athlete, as a row's action opens it
			SwingDriver.onEdt(() -> list[0] = ReportLauncher.createEntryTable("Weigh-in", "", ""));
			SwingDriver.onEdt(() -> MainFrame.getInstance().showMatchWindow(max.getId(), list[0]));
			// showMatchWindow opens the screen asynchronously, so it is polled for before being
			// searched.
			SwingDriver.waitFor(() -> weighingScreen() != null);
			Window weighing = weighingScreen();
			ScaleField value = SwingDriver.find((java.awt.Container) weighing, ScaleField.class);
			// the screen loads the athlete in the background, then waits for the scale
			SwingDriver.waitFor(() -> SwingDriver.findAll((java.awt.Container) weighing, JLabel.class).stream()
					.anyMatch(l -> "MUSTER MAX".equals(l.getText())));

			// socat creates the links some time after start; wait up to 50 × 100 ms = 5 s for
			// both. A timeout ends the loop silently, and openPort below then fails.
			for (int i = 0; i < 50 && !(new File(portName).exists() && new File(scaleName).exists()); i++) {
				Thread.sleep(100);
			}
			// the program's port, opened as the serial settings panel opens it
			MainFrame mf = MainFrame.getInstance();
			mf.setMainSerialPort(SerialPort.getCommPort(portName));
			assertTrue(mf.getMainSerialPort().openPort());
			mf.getMainSerialPort().setComPortParameters(9600, 8, SerialPort.ONE_STOP_BIT, SerialPort.NO_PARITY);
			mf.getMainSerialPort().setComPortTimeouts(SerialPort.TIMEOUT_NONBLOCKING, 0, 0);
			// The port is non-blocking, so incoming bytes reach the program only through this
			// listener.
			mf.getMainSerialPort().addDataListener(new PacketReceiver());

			scale = SerialPort.getCommPort(scaleName);
			assertTrue(scale.openPort());
			// Leading spaces, a decimal comma and the unit are all in the line; the field shows
			// "59.4", with a point and without spaces or unit.
			byte[] reading = "  59,4 kg\r\n".getBytes("US-ASCII");
			scale.writeBytes(reading, reading.length);

			// The reading arrives on the listener's thread, so the field is polled before the
			// assert.
			SwingDriver.waitFor(() -> "59.4".equals(value.getText()));
			assertEquals("59.4", value.getText());
		} finally {
			if (scale != null) {
				scale.closePort();
			}
			// Cleared so later tests start with no main port.
			if (MainFrame.getInstance().getMainSerialPort() != null) {
				MainFrame.getInstance().getMainSerialPort().closePort();
				MainFrame.getInstance().setMainSerialPort((SerialPort) null);
			}
			socat.destroy();
			// Windows are disposed on the EDT so no weighing screen or list stays open for later
			// tests.
			SwingDriver.onEdt(() -> {
				for (Window w : Window.getWindows()) {
					if (w instanceof org.belrerio.set.ui2.MainWindow || w == list[0]) {
						w.dispose();
					}
				}
			});
		}
	}
}
