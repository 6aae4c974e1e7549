/*
 * Implements the scanner commands by writing fixed short command strings straight to the serial
 * port given at construction, each action method sending its code through sendCommand.
 */
package org.belrerio.set.extension.serialinterface.serialport;

import com.fazecast.jSerialComm.SerialPort;

public class DatalogicCommander implements ScannerCommands {
	
	private SerialPort port;
	
	public static final String BRAND = "Datalogic";
	
	public DatalogicCommander(SerialPort serialPort) {
		this.port = serialPort;
	}
	
	public void sendCommand(String command) {
		// Encodes with the platform default charset before writing the bytes.
		byte[] cmdBytes = command.getBytes();
		port.writeBytes(cmdBytes, cmdBytes.length);
	}
	
	public void triggerScan() {
		sendCommand("E");
	}
	
	public void stopScan() {
		sendCommand("D");
	}
	
	public void sendNoFlag() {
		sendCommand("NOF");
	}
	
}
