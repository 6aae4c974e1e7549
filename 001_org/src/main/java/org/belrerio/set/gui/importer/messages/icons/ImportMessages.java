/*
 * Two shared status icons, a tick and a cross, loaded from relative image file paths.
 */
package org.belrerio.set.gui.importer.messages.icons;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Status icons of the import lists.
 */
public class ImportMessages {

	public static final Icon ICON_OK = new ImageIcon("images/tick.png");

	public static final Icon ICON_ERROR = new ImageIcon("images/cancel.png");
}
