/*
 * Swing panel that fills its whole area with one SerialInterfacePanel, using a single-cell grid
 * layout.
 */
package org.belrerio.set.extension.serialinterface.port2;

import java.awt.GridLayout;

import javax.swing.JPanel;

public class VScoringClickerSerialPanel extends JPanel {

	private static final long serialVersionUID = 2773874784869970879L;

	public VScoringClickerSerialPanel() {
		initLayout();
	}

	/**
	 * Field initializers run before the constructor body, so serialPanel already exists when
	 * initLayout adds it.
	 */
	private SerialInterfacePanel serialPanel = new SerialInterfacePanel();

	public void initLayout() {
		this.setLayout(new GridLayout(1, 1));
		this.add(serialPanel);
	}

}
