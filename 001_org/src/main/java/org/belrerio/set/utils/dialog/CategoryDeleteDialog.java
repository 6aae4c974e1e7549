/*
 * Shows a yes/no warning whose message and title come from Translator keys, parented to a new
 * always-on-top JFrame, and returns the JOptionPane option code.
 */
package org.belrerio.set.utils.dialog;

import java.awt.Component;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.belrerio.set.i18n2.Translator;

public class CategoryDeleteDialog {

	public static int confirmCategoryDelete(Component component)  {
		JFrame jf = new JFrame();
		jf.setAlwaysOnTop(true);
		return JOptionPane.showConfirmDialog(jf, Translator.translate("question.put.cat.together.indiv.delete"), Translator.translate("general.attention"), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
	}
	
}
