package org.belrerio.set.swing.extensions;

import java.awt.Font;

import javax.swing.JTextPane;

/**
 * Read-only text area in a large font for the scan screens (categories, comments, scan log).
 */
public class LogPane extends JTextPane {

	private static final long serialVersionUID = 1L;

	public LogPane(String text, int fontSize) {
		// This blocks user edits only; setText still replaces the contents from code.
		setEditable(false);
		setFont(new Font("Dialog", Font.PLAIN, fontSize));
		setText(text);
	}
}
