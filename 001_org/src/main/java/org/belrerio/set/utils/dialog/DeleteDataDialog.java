/*
 * Offers two yes/no warning prompts over a new always-on-top JFrame: one with translated fixed
 * text and one with caller text, each returning the JOptionPane option code.
 */
package org.belrerio.set.utils.dialog;

import java.awt.Component;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.belrerio.set.i18n2.Translator;

public class DeleteDataDialog {

	public static int confirmDeleteData(Component component)  {
		// The frame is never shown and only parents the dialog; windows owned by an always-on-top
		// window inherit that state, so the prompt stays above other windows.
		JFrame jf = new JFrame();
		jf.setAlwaysOnTop(true);
		return JOptionPane.showConfirmDialog(jf, Translator.translate("question.delete.data"), Translator.translate("general.attention"), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
	}

	public static int confirm(String question, String windowTitle, Component component)  {
		JFrame jf = new JFrame();
		jf.setAlwaysOnTop(true);
		return JOptionPane.showConfirmDialog(jf, question, windowTitle, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
	}

}
