/*
 * Shows the caller's question and title in a yes/no warning over a new always-on-top JFrame and
 * returns the JOptionPane option code.
 */
package org.belrerio.set.utils.dialog;

import java.awt.Component;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class ConfirmDialog {

	public static int confirm(String question, String windowTitle, Component component)  {
		JFrame jf = new JFrame();
		jf.setAlwaysOnTop(true);
		return JOptionPane.showConfirmDialog(jf, question, windowTitle, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
	}

}
