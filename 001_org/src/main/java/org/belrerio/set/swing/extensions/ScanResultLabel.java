package org.belrerio.set.swing.extensions;

import java.awt.Font;

import javax.swing.JLabel;

/**
 * Large label of the scan/weigh-in screens (name, club, nation, result).
 */
public class ScanResultLabel extends JLabel {

	private static final long serialVersionUID = 1L;

	public ScanResultLabel(String text) {
		super(text);
	}

	/** style is a Font style (Font.PLAIN, Font.BOLD ...). */
	public ScanResultLabel(String text, int fontSize, int style) {
		super(text);
		// The font is set once here; the one-argument constructor keeps the look-and-feel default
		// font.
		setFont(new Font("Dialog", style, fontSize));
	}
}
