package org.belrerio.setppfila.anzeige.utils;

import javax.swing.JOptionPane;

/**
 * A yes/no question; returns JOptionPane.YES_OPTION or NO_OPTION.
 */
public class GenericYesNoOption {

	public static int option(String question) {
		// No parent window and an empty title; closing the dialog returns CLOSED_OPTION.
		return JOptionPane.showConfirmDialog(null, question, "", JOptionPane.YES_NO_OPTION);
	}
}
