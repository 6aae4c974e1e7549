package org.belrerio.set.taskpanes;

import org.jdesktop.swingx.JXTaskPane;
import org.belrerio.set.W.settings.AppSettings;

/**
 * macOS settings: PDF files are shown with the system Preview application instead of the built-in viewer.
 */
public class MacOsPane extends JXTaskPane {

	private static final long serialVersionUID = 1L;

	public MacOsPane() {
		setTitle("macOS");
		setSpecial(false);
		setCollapsed(false);
		// Stored as the text "true" or "false" and saved on every click.
		add(SettingControls.checkBox("Use Preview for PDF files", AppSettings::getMacosUsePreview, AppSettings::setMacosUsePreview));

	}
}
