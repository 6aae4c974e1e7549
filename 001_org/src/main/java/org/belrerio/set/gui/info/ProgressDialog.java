package org.belrerio.set.gui.info;

import org.belrerio.set.scoring.Refreshable;

/**
 * TextLog with nothing added. Constructing it shows the window.
 */
public class ProgressDialog extends TextLog {

	public ProgressDialog(Refreshable listener) {
		super(listener);
	}

	public ProgressDialog() {
		super();
	}

	private static final long serialVersionUID = 2226153751221814168L;

}
