/*
 * Builds an accreditation frame on the event dispatch thread and runs an AccreditationLoader2
 * whose query names a missing table. It then waits until the worker is done and an answered dialog
 * begins with the translated error heading. The frame is disposed in the finally block, even when
 * the wait fails.
 */
package org.belrerio.set.worker;

import java.util.List;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.accreditation2.AccreditationFrame;
import org.belrerio.set.category.EventFixture;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/** A load of the accreditation list that fails in the database tells the user so. */
class AccreditationLoader2Test {

	@Test
	void aFailedQueryIsReported() throws Exception {
		AppSettings.applyDefaults();
		List<String> shown = SwingDriver.answerDialogs();
		EventFixture.openEvent("accloadfail");
		final AccreditationFrame[] frame = new AccreditationFrame[1];
		SwingDriver.onEdt(() -> frame[0] = new AccreditationFrame());
		try {
			AccreditationLoader2 loader = new AccreditationLoader2(new String[] { "wkfid" },
					"SELECT wkfid FROM no_such_table", frame[0], 1);
			loader.execute();
			// Both conditions are needed: a finished worker alone does not show that the failure
			// reached the user.
			SwingDriver.waitFor(() -> loader.isDone()
					&& shown.stream().anyMatch(m -> m.startsWith(Translator.translate("general.error"))));
		} finally {
			SwingDriver.onEdt(frame[0]::dispose);
		}
	}
}
