package org.belrerio.set.server.servlet.pss;

import java.util.Map;

import org.belrerio.set.main.MainFrame;

/**
 * Collects the newest match message (PSS) of each field of play into MainFrame.getPssData(), from
 * where the live upload sends each one once and then marks it sent with "".
 */
public class PssCollector {

	/** Keeps the newest message of one field of play for the next upload. */
	public static synchronized void collect(String json, String area) {
		// Replaces any unsent message of that area; only the newest message per area is kept.
		MainFrame.getInstance().getPssData().put(area, json);
	}

	/** Takes the newest message of every field of play (getPssMessagesByArea) for the next upload. */
	public static synchronized void collect() {
		// Overwrites every area's entry, including those already marked sent with "", so each of
		// them goes out again.
		for (Map.Entry<String, String> entry : MainFrame.getInstance().getPssMessagesByArea().entrySet()) {
			MainFrame.getInstance().getPssData().put(entry.getKey(), entry.getValue());
		}
	}
}
