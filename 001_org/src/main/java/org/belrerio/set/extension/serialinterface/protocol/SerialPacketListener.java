/*
 * Rebuilds framed messages from the serial byte stream and passes each complete frame to
 * SerialInterfaceHandler. Bytes collect in receiveBuffer across events: a start byte throws away
 * what was gathered, and an end byte closes the frame. Both marker bytes come from
 * SerialProtocolConstants, so they follow whatever clicker version MainFrame holds when each event
 * arrives.
 */
package org.belrerio.set.extension.serialinterface.protocol;

import com.fazecast.jSerialComm.SerialPort;
import com.fazecast.jSerialComm.SerialPortEvent;
import com.fazecast.jSerialComm.SerialPortPacketListener;

import java.util.Arrays;

public class SerialPacketListener implements SerialPortPacketListener {

	/**
	 * Bytes gathered since the last start byte or reset. The buffer is kept between events, so one
	 * listener instance serves one stream.
	 */
	byte[] receiveBuffer = new byte[0];

	@Override
	public void serialEvent(SerialPortEvent spe) {
		try {

			byte[] bufferTmp = spe.getReceivedData();

			byte[] buffer = null;
			System.out.println("->Input: " + new String(bufferTmp));

			//RESET Buffer if StartByte in Input
			int startindex = -1;
			// Only the first start byte in the chunk counts. Bytes before it are dropped together
			// with the old buffer.
			for (int i = 0; i < bufferTmp.length; i++) {
				if (bufferTmp[i] == SerialProtocolConstants.getVersionedByte1()) {
					System.out.println("->Reset Buffer...");
					receiveBuffer = new byte[0];
					startindex = i;
					break;
				}
			}
			if (startindex > -1) {
				buffer = Arrays.copyOfRange(bufferTmp, startindex, bufferTmp.length);
			} else {
				buffer = bufferTmp;
			}

			//Add bytes to Buffer
			int stopindex = -1;
			// The last end byte in the combined data wins and anything after it is cut off. For
			// example, buffer [start, a] plus chunk [b, end, c] gives [start, a, b, end].
			byte[] tmp = new byte[receiveBuffer.length + buffer.length];
			for (int i = 0; i < tmp.length; i++) {
				tmp[i] = i < receiveBuffer.length ? receiveBuffer[i] : buffer[i - receiveBuffer.length];
				if (tmp[i] == SerialProtocolConstants.getVersionedByte21()) {
					System.out.println("->EOT found!");
					stopindex = i;
				}
			}
			if (stopindex > -1) {
				receiveBuffer = Arrays.copyOfRange(tmp, 0, stopindex + 1);
			} else {
				receiveBuffer = tmp;
			}


			System.out.println("->Read: " + new String(receiveBuffer));


			//Trigger handler for EOT
			if (receiveBuffer.length > 1 && receiveBuffer[receiveBuffer.length - 1] == SerialProtocolConstants.getVersionedByte21()) {
				System.out.println("->EOT found!");
				// Reached only when the buffer holds more than one byte and ends in the end byte.
				// Frames longer than 20 bytes also go to receiveScoreTable, then every frame goes
				// to receiveData as a copy before the buffer is cleared.
				if (receiveBuffer.length > 20) {
					SerialInterfaceHandler.receiveScoreTable(receiveBuffer);	
				}
				SerialInterfaceHandler.receiveData(Arrays.copyOfRange(receiveBuffer, 0, receiveBuffer.length));
				//Reset receiveBuffer
				receiveBuffer = new byte[0];
				return;
			} else {
				System.out.println("->NO EOT found!");
				// Without an end byte, anything past 1024 bytes is discarded so the buffer cannot
				// grow without limit.
				if (receiveBuffer.length > 1024) {
					receiveBuffer = new byte[0];
					System.out.println("->Clear Serial Input!");
				}
				return;
			}
		} catch (Exception ex) {
			//Reset receiveBuffer
			receiveBuffer = new byte[0];
			ex.printStackTrace();
		}
	}

	@Override
	public int getListeningEvents() {
		// Only data-received events are requested.
		return SerialPort.LISTENING_EVENT_DATA_RECEIVED;
	}

	/**
	 * The library delivers received data in packets of this size, so each event here carries one
	 * byte.
	 */
	@Override
	public int getPacketSize() {
		return 1;
	}

}
