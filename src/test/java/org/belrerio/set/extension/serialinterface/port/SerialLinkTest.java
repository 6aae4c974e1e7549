package org.belrerio.set.extension.serialinterface.port;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import com.fazecast.jSerialComm.SerialPort;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.db.category.CurrencyDao;
import org.belrerio.set.db.category.EventRepository;
import org.belrerio.set.db.category.EventTypeQueries;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.worker.TestDatabase;
import org.junit.jupiter.api.Test;

class SerialLinkTest {

	private static final String SOH = "\u0001", DC3 = "\u0013", STX = "\u0002", EOT = "\u0004";

	@Test
	void theTvGraphicsSystemAsksForTheCategoriesOverTheSerialLink() throws Exception {
		// a pseudo-terminal pair stands in for the cable: one end is the program's port, the other the device
		File dir = Files.createTempDirectory("serial").toFile();
		String portName = dir + "/set", deviceName = dir + "/device";
		Process socat;
		try {
			socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + portName, "pty,raw,echo=0,link=" + deviceName).start();
		} catch (java.io.IOException e) {
			assumeTrue(false, "socat is not installed");
			return;
		}
		SerialPort device = null;
		try {
			for (int i = 0; i < 50 && !(new File(portName).exists() && new File(deviceName).exists()); i++) {
				Thread.sleep(100);
			}
			AppSettings.applyDefaults();
			assertFalse(TestDatabase.connect("serial"));
			EventRepository.createEvent("Serial Cup", "2030.05.01", "2030.03.01", "2030.04.20", 1, 0,
					NationDao.findNationByName("Germany").getId(), CurrencyDao.findCurrencyByName("EUR").getId(),
					EventTypeQueries.findEventTypeId("eventtype.tournament"), "2030.05.02", 0, "2030.05.01", 0);
			EventRepository.selectEvent("Serial Cup");
			DatabaseManager.executeUpdatePrepared(false,
					"INSERT INTO kategorie (katbez, alterVon, alternichtmehr, sportart, geschlecht, team) VALUES (?,?,?,?,?,?)",
					"Kumite Female -50", 16, 18, 1, "w", "");
			int knr = DatabaseManager.queryInt("SELECT MAX(knr) FROM kategorie");
			DatabaseManager.executeUpdatePrepared(false,
					"INSERT INTO veranstaltungkat (vernr, knr, alterVon, alternichtmehr, startgeld) VALUES (?,?,?,?,?)",
					EventData.getInstance().getNumber(), knr, 16, 18, 0.0);

			// the program's port, opened as the serial settings panel opens it
			MainFrame mf = MainFrame.getInstance();
			mf.setMainSerialPort(SerialPort.getCommPort(portName));
			assertTrue(mf.getMainSerialPort().openPort());
			mf.getMainSerialPort().setComPortParameters(9600, 8, SerialPort.ONE_STOP_BIT, SerialPort.NO_PARITY);
			mf.getMainSerialPort().setComPortTimeouts(SerialPort.TIMEOUT_NONBLOCKING, 0, 0);
			mf.getMainSerialPort().addDataListener(new PacketReceiver());
			assertTrue(SerialCommands.isPortOpen());

			device = SerialPort.getCommPort(deviceName);
			assertTrue(device.openPort());
			device.setComPortTimeouts(SerialPort.TIMEOUT_READ_SEMI_BLOCKING, 3000, 0);
			byte[] request = (SOH + DC3 + "CA" + STX + EOT).getBytes();
			device.writeBytes(request, request.length);

			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] b = new byte[1];
			while (device.readBytes(b, 1) == 1) {
				reply.write(b[0]);
				if (b[0] == 4) {
					break;
				}
			}
			assertEquals(SOH + DC3 + "CA" + STX + knr + "|KUMITE FEMALE -50" + EOT, reply.toString("US-ASCII"));
		} finally {
			if (device != null) {
				device.closePort();
			}
			if (MainFrame.getInstance().getMainSerialPort() != null) {
				MainFrame.getInstance().getMainSerialPort().closePort();
				MainFrame.getInstance().setMainSerialPort((SerialPort) null);
			}
			socat.destroy();
		}
	}
}
