package org.belrerio.set.server.set.udp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.file.Files;

import com.fazecast.jSerialComm.SerialPort;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.main.MainFrame;
import org.junit.jupiter.api.Test;

/** A match area's ANIMATION message over UDP goes out on the serial interface as display text. */
class SerialSpeedTest {

	@Test
	void anAnimationMessageIsSentOnTheSerialLink() throws Exception {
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
		MainFrame mf = MainFrame.getInstance();
		SerialPort device = SerialPort.getCommPort(deviceName);
		try {
			for (int i = 0; i < 50 && !(new File(portName).exists() && new File(deviceName).exists()); i++) {
				Thread.sleep(100);
			}
			AppSettings.applyDefaults();
			try (DatagramSocket free = new DatagramSocket(0)) {
				AppSettings.setSetAmDefaultUdpListenerPort(String.valueOf(free.getLocalPort()));
			}
			AppSettings.setSetAmDefaultUdpListenerIp("127.0.0.1");
			mf.setMainSerialPort(SerialPort.getCommPort(portName));
			assertTrue(mf.getMainSerialPort().openPort());
			assertTrue(device.openPort());
			device.setComPortTimeouts(SerialPort.TIMEOUT_READ_SEMI_BLOCKING, 3000, 0);
			mf.startSetUdpClient();

			byte[] frame = "\u0002{\"Type\":\"ANIMATION\",\"MatchArea\":1,\"Category\":\"SPEED\",\"ScoreA\":42}\u0003".getBytes("UTF-8");
			try (DatagramSocket scoreboard = new DatagramSocket()) {
				scoreboard.send(new DatagramPacket(frame, frame.length, InetAddress.getByName("127.0.0.1"),
						Integer.parseInt(AppSettings.getSetAmDefaultUdpListenerPort())));
			}
			ByteArrayOutputStream sent = new ByteArrayOutputStream();
			byte[] b = new byte[1];
			while (device.readBytes(b, 1) == 1 && b[0] != 4) {
				sent.write(b[0]);
			}
			assertEquals("\u0001\u0013HA\u0002SPEED 42", sent.toString("US-ASCII"));
		} finally {
			mf.stopSetUdpClient();
			device.closePort();
			if (mf.getMainSerialPort() != null) {
				mf.getMainSerialPort().closePort();
				mf.setMainSerialPort((SerialPort) null);
			}
			socat.destroy();
		}
	}
}
