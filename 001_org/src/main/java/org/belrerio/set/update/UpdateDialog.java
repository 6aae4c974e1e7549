package org.belrerio.set.update;

import java.awt.Component;

import javax.swing.JOptionPane;

import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.update2.UpdateDownloader;

/**
 * Tells that a newer version is available and offers to download it, or to read the changelog.
 */
public class UpdateDialog {

	public UpdateDialog(Component parent, String latestversion) {
		Object[] options = { Translator.translate("update.download"), Translator.translate("update.changelog"),
				Translator.translate("general.cancel") };
		// Blocks until the user chooses; the result is the index into options.
		int choice = JOptionPane.showOptionDialog(parent,
				Translator.translate("update.available") + " " + latestversion,
				Translator.translate("update.title"), JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE, null,
				options, options[0]);
		// 0 is download and 1 is changelog; 2 (cancel) and -1 (window closed) do nothing.
		if (choice == 0) {
			UpdateDownloader.downloadUpdate(latestversion);
		} else if (choice == 1) {
			new ChangelogFrame();
		}
	}
}
