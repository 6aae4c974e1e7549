/*
 * Collects incoming serial bytes into a pending buffer until it ends with CR LF, EOT or a lone CR.
 * It then passes the whole buffer, terminator included, to SendServerMessage along with the number
 * of trailing terminator bytes, and resets the buffer.
 */
package org.belrerio.set.extension.serialinterface.serialport;

import com.fazecast.jSerialComm.SerialPort;
import com.fazecast.jSerialComm.SerialPortEvent;
import com.fazecast.jSerialComm.SerialPortPacketListener;

import java.util.Arrays;

import org.belrerio.set.extension.serialinterface.messages.MessageConstants;

public class SerialDataListener implements SerialPortPacketListener {

	byte[] pendingBytes = new byte[0];

	public void serialEvent(SerialPortEvent spe) {

		try {

			byte[] buffer = spe.getReceivedData();

			// Appends the new data after the pending bytes; for example, 3 pending plus 1 received
			// gives a 4-byte array.
			byte[] tmp = new byte[pendingBytes.length + buffer.length];

			for (int i = 0; i < tmp.length; i++) {
				tmp[i] = i < pendingBytes.length ? pendingBytes[i] : buffer[i - pendingBytes.length];
			}

			pendingBytes = tmp;

			try {

				// a message ends with CR LF, EOT or CR
				if ((pendingBytes.length > 1
						&& pendingBytes[pendingBytes.length - 1] == MessageConstants.LF.byteValue()
						&& pendingBytes[pendingBytes.length - 2] == MessageConstants.CR.byteValue())
						|| pendingBytes[pendingBytes.length - 1] == MessageConstants.EOT.byteValue()
						|| pendingBytes[pendingBytes.length - 1] == MessageConstants.CR.byteValue()) {

					// Only a CR LF ending leaves LF as the last byte, so it alone keeps 2; an EOT
					// or CR as the last byte means one terminator byte.
					int cutfromend = 2;

					if (pendingBytes[pendingBytes.length - 1] == MessageConstants.EOT.byteValue())
						cutfromend = 1;

					if (pendingBytes[pendingBytes.length - 1] == MessageConstants.CR.byteValue())
						cutfromend = 1;

					SendServerMessage.sendServerMessage(
							Arrays.copyOfRange(pendingBytes, 0, pendingBytes.length), cutfromend);
					System.out.println("BarCode EOT found!");

					pendingBytes = new byte[0];
				}

			} catch (Exception ex) {
			}

			// Drops input that reaches 513 bytes without a terminator, so the buffer stays
			// bounded.
			if (pendingBytes.length > 512) {
				pendingBytes = new byte[0];
				System.out.println("->Clear Serial Input!");
			}
		} catch (Exception ex) {
			pendingBytes = new byte[0];
			ex.printStackTrace();
		}
	}

	/**
	 * Listen for (only) incoming data
	 */
	public int getListeningEvents() {
		return SerialPort.LISTENING_EVENT_DATA_RECEIVED;
	}

	/**
	 * The incoming data buffer is valid after every single byte read.
	 */
	public int getPacketSize() {
		return 1;
	}

}
