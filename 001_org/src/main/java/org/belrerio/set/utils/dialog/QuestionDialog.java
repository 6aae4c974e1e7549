/*
 * Three prompts share one pattern: a new always-on-top JFrame parents a warning dialog titled by
 * the translated "general.attention" key, and the chosen option code is returned.
 */
package org.belrerio.set.utils.dialog;

import java.awt.Component;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.belrerio.set.i18n2.Translator;

public class QuestionDialog {

	public static int confirm(String question, Component component)  {
		JFrame jf = new JFrame();
		jf.setAlwaysOnTop(true);
		return JOptionPane.showConfirmDialog(jf, question, Translator.translate("general.attention"), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
	}

	/**
	 * Shows Yes, No and Cancel buttons, so the result can be YES_OPTION, NO_OPTION, CANCEL_OPTION,
	 * or CLOSED_OPTION when the window is closed.
	 */
	public static int confirmOkCancel(String question, Component component)  {
		JFrame jf = new JFrame();
		jf.setAlwaysOnTop(true);
		return JOptionPane.showConfirmDialog(jf, question, Translator.translate("general.attention"), JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);
	}

	/**
	 * Returns the index of the chosen entry in options, or -1 if the dialog is closed; options
	 * must hold at least one entry because options[0] is preselected.
	 */
	public static int chooseOption(String question, Component component, String[] options)  {
		JFrame jf = new JFrame();
		jf.setAlwaysOnTop(true);
		return JOptionPane.showOptionDialog(jf, question, Translator.translate("general.attention"), JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE, null, options, options[0]);
	}
	
}
