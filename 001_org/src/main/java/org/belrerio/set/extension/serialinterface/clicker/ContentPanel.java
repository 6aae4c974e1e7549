/*
 * Shows one SerialPortPanel filling a single-cell grid.
 */
package org.belrerio.set.extension.serialinterface.clicker;

import java.awt.GridLayout;

import javax.swing.JPanel;

public class ContentPanel extends JPanel {

	private static final long serialVersionUID = -8405785406269663913L;

	public ContentPanel() {
		layoutContent();
	}

	/**
	 * Initialized before the constructor body runs, so layoutContent always has this panel to add.
	 */
	private SerialPortPanel content = new SerialPortPanel();

	public void layoutContent() {
		setLayout(new GridLayout(1, 1));
		add(content);
	}
}
