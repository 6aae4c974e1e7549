package org.belrerio.set.model2.view.main;

import org.belrerio.set.main.MainFrame;

/**
 * The application main state (file chooser etc.) under the name some callers use; see MainFrame.
 */
public class MainView {

	public static MainFrame getInstance() {
		return MainFrame.getInstance();
	}
}
