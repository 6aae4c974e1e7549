/*
 * Buffers bytes from the clicker serial port until a frame of three or more bytes ends with ETX,
 * then hands a copy to ClickerPoller and starts over. A packet size of 1 means each event adds one
 * byte to the shared buffer.
 */
package org.belrerio.set.extension.serialinterface.port2;

import com.fazecast.jSerialComm.SerialPortEvent;
import com.fazecast.jSerialComm.SerialPortPacketListener;

import java.util.Arrays;

import org.belrerio.set.extension.serialinterface.messages.MessageConstants;

/**
 * Collects the bytes received from the clicker port and hands a complete
 * message over once its terminating byte arrives.
 */
public class SerialDataListener implements SerialPortPacketListener {
    /**
     * Holds the frame in progress. It is replaced on every event and reset to empty after a
     * dispatch, an overflow or an error.
     */
    byte[] receivedBytes = new byte[0];

    @Override
    public void serialEvent(SerialPortEvent spe) {
        try {
            byte[] buffer = spe.getReceivedData();  // Buffer
            // Appends the new bytes after the old ones. With 3 bytes buffered and 1 received,
            // indices 0-2 copy the old bytes and index 3 takes buffer[0].
            byte[] tmp = new byte[receivedBytes.length + buffer.length];
            for (int i = 0; i < tmp.length; i++) {
                tmp[i] = i < receivedBytes.length ? receivedBytes[i] : buffer[i - receivedBytes.length];
            }
            receivedBytes = tmp;

            // Last char equal ETX
            try {
                // An ETX arriving as the first or second byte is kept, and the frame keeps
                // growing.
                if (receivedBytes.length > 2 && (receivedBytes[receivedBytes.length - 1] == MessageConstants.ETX.byteValue())) {

                    System.out.println("Clicker EOT found!");
                    ClickerPoller.eotFound = true;

                    // Detect Message
                    ClickerPoller.handleMessage(Arrays.copyOfRange(receivedBytes, 0, receivedBytes.length));

                    // clear
                    receivedBytes = new byte[0];
                }
            } catch (java.lang.Exception e) {
            }

            // Drops input that passes 512 bytes without an ETX, so the buffer cannot grow without
            // limit.
            if (receivedBytes.length > 512) {
                receivedBytes = new byte[0];
                System.out.println("->Clear Serial Clicker Input!");
            }
        } catch (Exception ex) {
            receivedBytes = new byte[0];
            ex.printStackTrace();
        }
    }

    @Override
    public int getListeningEvents() {
        // Data received events
        return 16;

    }

    @Override
    public int getPacketSize() {
        return 1;
    }

}
