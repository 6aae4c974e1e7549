package org.belrerio.set.imports.data.ui.messages;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Marks of the mail send log: sent and failed.
 */
public class ImportMessages {

	/**
	 * Read from the images folder under the working directory.
	 */
	public static final Icon sentIcon = new ImageIcon("images/tick.png");

	public static final Icon errorIcon = new ImageIcon("images/cancel.png");
}
