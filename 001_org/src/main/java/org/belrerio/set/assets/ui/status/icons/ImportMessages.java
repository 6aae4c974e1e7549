package org.belrerio.set.assets.ui.status.icons;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Marks of the referee exam import log: imported and failed rows.
 */
public class ImportMessages {

	/**
	 * Loaded once from a path relative to the working directory and shared by every log row.
	 */
	public static final Icon OK_ICON = new ImageIcon("images/tick.png");

	public static final Icon ERROR_ICON = new ImageIcon("images/cancel.png");
}
