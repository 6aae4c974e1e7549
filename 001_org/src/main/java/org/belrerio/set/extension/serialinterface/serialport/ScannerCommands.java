package org.belrerio.set.extension.serialinterface.serialport;

/**
 * Commands sent to a serial barcode scanner.
 * Refer to the DatalogicCommander class for an implementation.
 */
public interface ScannerCommands {
	
	public void sendCommand(String command);
	
	public void triggerScan();
	
	public void stopScan();
	
	public void sendNoFlag();
	
}
