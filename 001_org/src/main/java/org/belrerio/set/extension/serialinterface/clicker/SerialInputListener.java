package org.belrerio.set.extension.serialinterface.clicker;

import com.fazecast.jSerialComm.SerialPort;
import com.fazecast.jSerialComm.SerialPortEvent;
import com.fazecast.jSerialComm.SerialPortPacketListener;

import java.util.Arrays;

import org.belrerio.set.extension.serialinterface.messages.MessageConstants;

/**
 * Gathers single bytes into a message and hands it to ClickerProtocol when the terminator byte
 * arrives.
 */
public class SerialInputListener implements SerialPortPacketListener {

	byte [] receivedBytes = new byte[0]; 
		
	@Override
	public void serialEvent(SerialPortEvent spe) {
		try {

			// Get the received bytes
			byte[] buffer = spe.getReceivedData();

			// Append the new bytes to the buffer
			byte[] combined = new byte[receivedBytes.length + buffer.length];

			for (int i = 0; i < combined.length; i++) {
				// Appends the new data after the bytes already held; for example, 3 held plus 2
				// new gives a 5-byte array.
				combined[i] = (i < receivedBytes.length ? receivedBytes[i] : buffer[i - receivedBytes.length]);
			}

			// Assign again to global variable
			receivedBytes = combined;
		
			try {
			// Look for EOT character  
				if (receivedBytes.length>1) {
					// The message is complete only when its last byte is MessageConstants.BYTE_101
					// and at least two bytes have arrived.
					if (receivedBytes[receivedBytes.length-1] == MessageConstants.BYTE_101 )  {
						boolean handleinput = true;
						String message = new String(Arrays.copyOfRange(receivedBytes, 0, receivedBytes.length));
						try {
							message = message.trim();
						} catch (Exception e) {
							
						}
						// For s998# and s997# messages the terminator byte may also occur inside
						// the message, so these are only handled once the trimmed text ends with
						// "#e". Until then, bytes keep accumulating.
						if (message.indexOf("s998#")>-1 || message.indexOf("s997#")>-1){
							if (!message.endsWith("#e")) handleinput = false;
						}
						if (handleinput)
						{
						  System.out.println("Clicker EOT found!");		
						  //now handle the message
							ClickerProtocol.handleIncoming(Arrays.copyOfRange(receivedBytes, 0, receivedBytes.length));
							// Reset bytes
							receivedBytes = new byte[0];
						}
					}
				}	
			} catch (Exception e) {
				
			}

			// clear the input if we have received an unexpected long message
			if (receivedBytes.length>512){
				// Input that stays without a terminator is dropped once it passes 512 bytes, so
				// the buffer cannot grow without limit.
				receivedBytes = new byte[0];
				System.out.println("->Clear Serial Clicker Input!");
			}

		} catch (Exception ex) {
			// Reset the buffer on error
			receivedBytes = new byte[0];
			ex.printStackTrace();
		}
	}

	@Override
	public int getListeningEvents() {
		    
		return SerialPort.LISTENING_EVENT_DATA_RECEIVED;
	}

	@Override
	public int getPacketSize() {
		// A packet size of 1 delivers every byte as its own event; the framing above reassembles
		// them.
		return 1;
	}
}
