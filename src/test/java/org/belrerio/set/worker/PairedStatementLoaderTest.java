/*
 * Runs a PairedStatementLoader whose two queries both name a missing table and waits until the
 * worker is done and an answered dialog begins with the translated error heading.
 */
package org.belrerio.set.worker;

import java.lang.reflect.Proxy;
import java.util.List;

import org.belrerio.set.category.EventFixture;
import org.belrerio.set.clubreport.ResultListener;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.wizard.SwingDriver;
import org.junit.jupiter.api.Test;

/** A paired load that fails in the database tells the user so. */
class PairedStatementLoaderTest {

	@Test
	void aFailedQueryIsReported() throws Exception {
		List<String> shown = SwingDriver.answerDialogs();
		EventFixture.openEvent("pairedloadfail");
		// The listener is a dynamic proxy whose every method returns null, so anything passed to
		// it is dropped; a method with a primitive return type would throw instead.
		ResultListener table = (ResultListener) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { ResultListener.class }, (p, m, a) -> null);
		PairedStatementLoader loader = new PairedStatementLoader(new String[] { "nr" },
				"SELECT nr FROM no_such_table", "SELECT nr FROM no_such_table", table, 1);
		loader.execute();
		SwingDriver.waitFor(() -> loader.isDone()
				&& shown.stream().anyMatch(m -> m.startsWith(Translator.translate("general.error"))));
	}
}
