/*
 * Asks a translated yes/no exit question and ends the JVM with status 0 only on YES; any other
 * answer, including closing the dialog, simply returns.
 */
package org.belrerio.set.utils.dialog;

import java.awt.Component;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.belrerio.set.i18n2.Translator;

public class ExitDialog {

	public static void confirmExit(Component component)  {
		JFrame jf = new JFrame();
		jf.setAlwaysOnTop(true);
		int response = JOptionPane.showConfirmDialog(jf, Translator.translate("question.exit.system"), Translator.translate("general.attention"), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
	    switch (response)  {
	    case(JOptionPane.YES_OPTION):
	    	System.exit(0);
	    	break;
	    }
	}	

}
