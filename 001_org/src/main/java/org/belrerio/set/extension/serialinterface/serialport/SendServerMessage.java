package org.belrerio.set.extension.serialinterface.serialport;

import java.nio.charset.StandardCharsets;

import org.belrerio.set.main.MainFrame;

/**
 * Passes a code read by the barcode scanner on the secondary serial port to the program: the
 * windows that take scans (listener event 7, e.g. the barcode scan window) get it without the
 * terminator bytes.
 */
public class SendServerMessage {

	public static final int SCAN_EVENT = 7;

	/**
	 * @param data the bytes of one scan including its terminator (CR LF, CR or EOT)
	 * @param cutfromend how many terminator bytes to drop
	 */
	public static void sendServerMessage(byte[] data, int cutfromend) {
		// Math.max keeps the length at 0 when cutfromend is larger than the data. For example, 1
		// byte with cutfromend 2 gives an empty code instead of an exception.
		int length = Math.max(0, data.length - cutfromend);
		// The bytes are decoded as UTF-8, whatever the platform default charset is.
		String code = new String(data, 0, length, StandardCharsets.UTF_8);
		MainFrame.getInstance().getLogger().info("Barcode scanner: " + code);
		MainFrame.getInstance().notifyListeners(SCAN_EVENT, code);
	}
}
