package org.belrerio.set.core.state;

import org.belrerio.set.main.MainFrame;

/**
 * The application state under the name some callers use; see MainFrame.
 */
public class AppState {

	public static MainFrame getInstance() {
		return MainFrame.getInstance();
	}
}
