/*
 * Reassembles bytes that arrive one at a time from the serial port into frames and passes each
 * complete frame on. Bytes collect in receiveBuffer across events. A buffer ending in EOT goes to
 * SerialCommands.processReceived, one ending in a CR/LF pair in either order goes to
 * ScaleDataReader.processScaleData, and after either dispatch the buffer is emptied.
 */
package org.belrerio.set.extension.serialinterface.port;

import com.fazecast.jSerialComm.SerialPort;
import com.fazecast.jSerialComm.SerialPortEvent;
import com.fazecast.jSerialComm.SerialPortPacketListener;

import java.util.Arrays;

import org.belrerio.set.extension.serialinterface.messages.MessageConstants;
import org.belrerio.set.extension.serialinterface.scale.ScaleDataReader;

public class PacketReceiver implements SerialPortPacketListener {

	/**
	 * Carries a partial frame from one event to the next; it is emptied after each dispatch, when
	 * it grows past 1024 bytes, or when an exception reaches the outer catch.
	 */
	byte[] receiveBuffer = new byte[0];

	@Override
	public void serialEvent(SerialPortEvent spe) {

		try {

			byte[] buffer = spe.getReceivedData();
			byte[] combined = new byte[receiveBuffer.length + buffer.length];

			for (int i=0; i<combined.length; i++) {
				combined[i] = (i < receiveBuffer.length) ? receiveBuffer[i] : buffer[i-receiveBuffer.length];
			}

			receiveBuffer = combined;

			// At least two bytes are required, so a buffer holding only the EOT byte is not
			// dispatched and stays in receiveBuffer.
			if (
					receiveBuffer.length > 1 &&
					receiveBuffer[receiveBuffer.length-1] == MessageConstants.EOT.byteValue()
			) {
				
				System.out.println("EOT found!");
				
				SerialCommands.processReceived(Arrays.copyOfRange(receiveBuffer, 0, receiveBuffer.length));

				receiveBuffer = new byte[0];

			} else {

				try {
					// scale data
					if (
							receiveBuffer.length > 2 &&
							receiveBuffer[receiveBuffer.length-1] == MessageConstants.LF.byteValue() &&
							receiveBuffer[receiveBuffer.length-2] == MessageConstants.CR.byteValue()
							||
							receiveBuffer[receiveBuffer.length-1] == MessageConstants.CR.byteValue() &&
							receiveBuffer[receiveBuffer.length-2] == MessageConstants.LF.byteValue()
					) {

						ScaleDataReader.processScaleData(Arrays.copyOfRange(receiveBuffer, 0, receiveBuffer.length));
						System.out.println("Scale EOT found!");
						receiveBuffer = new byte[0];
						
					} else {
						System.out.println("NO EOT found!");
					}					
				} catch (Exception e) {
					e.printStackTrace();
					System.out.println("NO EOT found!");
				}
			}
			
			// Drops an unterminated buffer once it passes 1024 bytes, e.g. 1025 bytes with no EOT
			// or CR/LF, so it cannot grow without bound.
			if (receiveBuffer.length > 1024) {
				receiveBuffer = new byte[0];
				System.out.println("->Clear Serial Input!");
			}
	    			    		
			return;
	    	
		} catch (Exception ex) {
			receiveBuffer = new byte[0];
			ex.printStackTrace();
		}

	}

	@Override
	public int getListeningEvents() { return SerialPort.LISTENING_EVENT_DATA_RECEIVED; }

	@Override
	public int getPacketSize() { return 1; }
	
}
