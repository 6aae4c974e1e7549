package org.belrerio.set.extension.serialinterface;

import java.util.ArrayList;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.extension.serialinterface.port.SerialCommands;

/**
 * Sends the techniques of one scoring action to the TV-graphics link: one technical score message
 * per technique id (100 ms apart), in its own thread, and optionally shows each technique's image.
 * The done callback, when given, runs after the last message.
 */
public class TechMessage {

	public TechMessage(final Runnable done, final String matchNumber, final String who, final String score,
			final String competitor1, final String competitor2, final ArrayList<String> techIds, final boolean showImages) {
		// The loop runs on its own thread, so the constructor returns at once and the messages go
		// out afterwards.
		Thread t = new Thread(new Runnable() {
			public void run() {
				for (String techId : techIds) {
					SerialCommands.sendTechnicalScore(matchNumber, who, score, competitor1, competitor2, techId);
					// Images are shown only when the argument and the setting both allow it. The
					// setting must be exactly "true", so "TRUE" counts as off.
					if (showImages && AppSettings.getShowTechImages().equals("true")) {
						OverlayImage.show("images/tech_complete/" + techId, 1, 1000);
					}
					try {
						// An interrupt only ends this pause early. The loop goes on with the next
						// technique.
						Thread.sleep(100);
					} catch (InterruptedException e) {
					}
				}
				// done runs on this worker thread, not on the thread that built the object.
				if (done != null) {
					done.run();
				}
			}
		}, "Technique message");
		t.start();
	}
}
