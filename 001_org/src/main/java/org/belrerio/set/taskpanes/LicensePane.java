package org.belrerio.set.taskpanes;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

import org.jdesktop.swingx.JXHyperlink;
import org.jdesktop.swingx.JXTaskPane;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.license.LicenseUtils;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.scoring.Undoable;

/**
 * Licence of this installation: shows the licence holder and opens the licence manager, where a
 * licence is installed or uninstalled. Afterwards the licence is verified again and the main
 * window refreshes its title, which names the holder.
 */
public class LicensePane extends JXTaskPane {

	private static final long serialVersionUID = 1L;

	public LicensePane(final Undoable mainWindow) {
		setTitle(Translator.translate("license.manager.title"));
		setSpecial(false);
		setCollapsed(false);

		// final so the click handler can rewrite this label after the licence changes.
		final JLabel holderLabel = new JLabel(Translator.translate("system.licence") + ": " + LicenseUtils.getLicenseHolder());
		add(holderLabel);

		JLabel reflabel = new JLabel();
		JXHyperlink manager = new JXHyperlink();
		manager.setOverrulesActionOnClick(true);
		// Both colours come from a plain label's foreground, so the link keeps the normal text
		// colour whether or not it has been clicked.
		manager.setUnclickedColor(reflabel.getForeground());
		manager.setClickedColor(reflabel.getForeground());
		manager.setIcon(new ImageIcon("images/license_key.png"));
		manager.setText(Translator.translate("license.manager.title"));
		manager.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				LicenseUtils.openLicenseManager();
				// The holder is read again only after the manager returns and the licence is
				// verified, so the label follows the current licence.
				MainFrame.getInstance().verifyLicense();
				holderLabel.setText(Translator.translate("system.licence") + ": " + LicenseUtils.getLicenseHolder());
				// With no main window only this label is refreshed.
				if (mainWindow != null) {
					mainWindow.redo();
				}
			}
		});
		add(manager);
	}
}
