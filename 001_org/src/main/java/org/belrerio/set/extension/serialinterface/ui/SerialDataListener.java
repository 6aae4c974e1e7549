package org.belrerio.set.extension.serialinterface.ui;

import com.fazecast.jSerialComm.SerialPortEvent;
import com.fazecast.jSerialComm.SerialPortPacketListener;

import java.util.Arrays;

import org.belrerio.set.extension.serialinterface.protocol.SerialInterfaceHandler;
import org.belrerio.set.extension.serialinterface.protocol.SerialProtocolConstants;

public class SerialDataListener implements SerialPortPacketListener {
	/**
	 * Holds a partial frame across callbacks, because packets arrive one byte at a time.
	 */
	byte[] receiveBuffer = new byte[0];
	
	@Override // this is called in a separate event thread
	public void serialEvent(SerialPortEvent spe) {
		try {
			// get received data
			byte[] bufferTmp = spe.getReceivedData();
			byte[] buffer = null;
            System.out.println("->Input: " + new String(bufferTmp));
			
			// Test: SOT
            int startindex = -1;
			for(int i = 0; i < bufferTmp.length; i++) {
				 // A start byte discards anything collected so far, so a frame with no end byte is
				 // dropped when the next frame starts.
				 if (bufferTmp[i] == SerialProtocolConstants.getVersionedByte1()) {
					 System.out.println("->Reset Buffer...");
					 receiveBuffer = new byte[0];
					 startindex = i;
					 break;
				 }
			}
	        // take only data from start SOT
	        if (startindex > -1) {
	            buffer = Arrays.copyOfRange(bufferTmp, startindex, bufferTmp.length);
	        } else {
	            buffer = bufferTmp;
	        }
	        // test: EOT
	        int stopindex = -1;
	        byte[] tmp = new byte[receiveBuffer.length + buffer.length];
	        for(int i = 0; i < tmp.length; i++) {
	            tmp[i] = (i < receiveBuffer.length) ? receiveBuffer[i] : buffer[i - receiveBuffer.length];
	            // Records the last end byte, so the buffer is cut just after it and any trailing
	            // bytes are dropped.
	            if (tmp[i] == SerialProtocolConstants.getVersionedByte21()) {
	            	System.out.println("->EOT found!");
	            	stopindex = i;
	            }
	        }
	        // take only data until stop
	        if (stopindex > -1) {
	        	receiveBuffer = Arrays.copyOfRange(tmp, 0, stopindex + 1);
	        } else {
	        	receiveBuffer = tmp;
	        }
	        System.out.println("->Read: " + new String(receiveBuffer));
	        
	        // A frame is passed on only when it is longer than one byte and ends with the end
	        // byte; a lone end byte keeps waiting.
	        if ((receiveBuffer.length > 1) && (receiveBuffer[receiveBuffer.length - 1] == SerialProtocolConstants.getVersionedByte21())) {
	        	System.out.println("->EOT found!");
	        	// send received data
	        	SerialInterfaceHandler.receiveBreakingData(Arrays.copyOfRange(receiveBuffer, 0, receiveBuffer.length));
				// clear buffer
				receiveBuffer = new byte[0];
	        } else {
	        	System.out.println("->NO EOT found!");
	        	
	        	// This limit keeps the buffer from growing without bound when no end byte ever
	        	// arrives.
	        	if (receiveBuffer.length > 1024) {
	        		// clear buffer
	        		receiveBuffer = new byte[0];
		        	System.out.println("->Clear Serial Input!");
	        	}
	        }
			
		} catch (Exception ex) {
			// clear buffer
			receiveBuffer = new byte[0];
			ex.printStackTrace();
		}
	}
	
	@Override  // this tells us what we are listening for (data received events)
	public int getListeningEvents() {
		// 16 is the jSerialComm data-received event, which delivers data to serialEvent.
		return 16;
	}

	@Override // This tells us how large a packet we want to receive
	//between callbacks to serialEvent(SerialPortEvent event). 
	public int getPacketSize() { 
		// With a packet size of 1, every byte triggers its own callback.
		return 1; 
	}
}
