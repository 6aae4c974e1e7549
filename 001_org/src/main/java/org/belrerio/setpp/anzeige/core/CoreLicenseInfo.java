package org.belrerio.setpp.anzeige.core;

import java.text.DateFormat;

import javax.swing.JOptionPane;

import de.schlichtherle.license.LicenseContent;

/**
 * Shows the licence a point panel was given (holder, subject, validity). It only shows it; the
 * program's licence check decides whether the panel may run.
 */
public class CoreLicenseInfo {

	/**
	 * Returns a fixed text for null. Missing fields are left out, and dates use the default
	 * locale's date format.
	 */
	public static String describe(LicenseContent lc) {
		if (lc == null) {
			return "No licence installed.";
		}
		StringBuilder sb = new StringBuilder();
		DateFormat df = DateFormat.getDateInstance();
		if (lc.getHolder() != null) {
			sb.append("Holder: ").append(lc.getHolder().getName()).append('\n');
		}
		if (lc.getSubject() != null) {
			sb.append("Subject: ").append(lc.getSubject()).append('\n');
		}
		if (lc.getIssued() != null) {
			sb.append("Issued: ").append(df.format(lc.getIssued())).append('\n');
		}
		if (lc.getNotAfter() != null) {
			sb.append("Valid until: ").append(df.format(lc.getNotAfter())).append('\n');
		}
		if (lc.getInfo() != null) {
			sb.append(lc.getInfo()).append('\n');
		}
		return sb.toString();
	}

	public static void show(CoreMaster master, String sport) {
		// A null master gives the no-licence text. The null parent puts the dialog over no window.
		JOptionPane.showMessageDialog(null, describe(master == null ? null : master.getTemplicensecontent()),
				sport + " licence", JOptionPane.INFORMATION_MESSAGE);
	}
}
