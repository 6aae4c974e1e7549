package org.belrerio.set.model2;

/**
 * Access to the application state (the main.MainFrame singleton) under the name some callers use.
 */
public class AppContext {

	public static org.belrerio.set.main.MainFrame getInstance() {
		return org.belrerio.set.main.MainFrame.getInstance();
	}

	public static class MainFrame {
		public static org.belrerio.set.main.MainFrame getInstance() {
			return org.belrerio.set.main.MainFrame.getInstance();
		}
	}
}
