package org.belrerio.set.event.select;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.main.MainFrame;

/**
 * After an event is opened, tells the running CLOIT TCP XML server and client about it, the same
 * way their Start buttons in the CLOIT settings pane do. Nothing is sent when CLOIT mode is off
 * or the server/client is not running.
 */
public class CloitMessenger {

	public static void sendCloitServerMessage() {
		// Only the exact setting "true" counts. Server and client are checked on their own, so
		// either one can be notified without the other.
		if (AppSettings.getSetCloitMode().equals("true") && !MainFrame.getInstance().isTcpServerStopped()) {
			MainFrame.getInstance().notifyTcpServerStarted();
		}
	}

	public static void sendCloitClientMessage() {
		if (AppSettings.getSetCloitMode().equals("true") && !MainFrame.getInstance().isTcpClientStopped()) {
			MainFrame.getInstance().notifyTcpClientStarted();
		}
	}
}
