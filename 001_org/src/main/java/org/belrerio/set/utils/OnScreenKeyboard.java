package org.belrerio.set.utils;

import org.belrerio.set.utils.os.OsDetector;

/**
 * Opens the on-screen keyboard of the operating system (for touch screens). Constructing it starts
 * the keyboard program; a missing program is only logged.
 */
public class OnScreenKeyboard {

	/**
	 * Every system that is not Windows or macOS is given onboard.
	 */
	public OnScreenKeyboard() {
		String[] command;
		switch (OsDetector.OperatingSystem.current()) {
		case WINDOWS:
			command = new String[] { "cmd", "/c", "osk" };
			break;
		case MACOS_ARM:
		case MACOS_X64:
			command = new String[] { "open", "-a", "Keyboard Viewer" };
			break;
		default:
			command = new String[] { "onboard" };
			break;
		}
		try {
			// start does not wait for the program, so only a failure to launch it reaches the
			// catch.
			new ProcessBuilder(command).start();
		} catch (Exception e) {
			System.err.println("On-screen keyboard not available: " + e);
		}
	}
}
