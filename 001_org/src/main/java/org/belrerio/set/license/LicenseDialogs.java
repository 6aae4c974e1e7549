/*
 * Shows a four-choice dialog when a license is missing and routes the answer either to a license
 * wizard or to web pages. With MODE_LOCAL, Install opens the local license manager; with
 * MODE_HELPER, it opens the helper wizard. A null text is replaced by the translated install
 * question. Closing a dialog returns -1 from JOptionPane, which matches no branch, so nothing
 * happens.
 */
package org.belrerio.set.license;

import javax.swing.JOptionPane;

import org.belrerio.set.config.AppConstants;
import org.belrerio.set.extension.dtm.internal.license.LicenseHelper;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.utils.web.UrlLogger;

public class LicenseDialogs {

	/**
	 * Values for the licensemode argument of showInstallDialog.
	 */
	public static final int MODE_LOCAL = 0;
	public static final int MODE_HELPER = 1;

	public static void showInstallDialog(int licensemode, String text) {

		Object[] options = { "Install", "Buy a new license", "Request a license for my online event", "Cancel" };

		if (text == null) {
			text = Translator.translate("license.question.install");
		}

		// The choice is an index into options; "Install" at index 0 is the default button.
		int retval = JOptionPane.showOptionDialog(null, text, Translator.translate("general.attention"), JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE, null, options, options[0]);

		// A licensemode other than the two constants makes Install do nothing.
		if (retval == 0) {

			if (licensemode == MODE_LOCAL) {
				LicenseUtils.openLicenseManager();
			}

			if (licensemode == MODE_HELPER) {
				LicenseHelper.openWizard();
			}

		} else {

			if (retval == 1) {

				Object[] options1 = { "Buy a new license online", "Contact our support team" };

				int retval1 = JOptionPane.showOptionDialog(null, "Do you want to buy the license online " + "\n" + "or contact our support team?", Translator.translate("general.attention"), JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE, null, options1, options1[0]);

				if (retval1 == 0) {
					UrlLogger.openUrl("http://www.vendor.example");
				}

				if (retval1 == 1) {
					UrlLogger.openUrl("http://www.vendor.example");
				}

			}

			if (retval == 2) {

				Object[] options2 = { "Request a license online", "Contact our support team" };

				int retval2 = JOptionPane.showOptionDialog(null, "You can use the online form \"SET Software Downloads\" with your \"Event Manager\" account " + "\n" + "or contact our support team.", Translator.translate("general.attention"), JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE, null, options2, options2[0]);

				if (retval2 == 0) {
					// The online request page uses the host stored in SITE_HOSTS at the index of
					// the selected sport id.
					UrlLogger.openUrl("https://" + AppConstants.SITE_HOSTS[MainFrame.getInstance().getSelectedSportdart()]);
				}

				if (retval2 == 1) {
					UrlLogger.openUrl("http://www.vendor.example");
				}

			}

		}

	}

}
