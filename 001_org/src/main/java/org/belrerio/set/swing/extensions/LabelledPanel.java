package org.belrerio.set.swing.extensions;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A panel filled by one label (clock or info text on the mat boards).
 */
public class LabelledPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private final JLabel label = new JLabel();

	public LabelledPanel() {
		super(new BorderLayout());
		// A JLabel is not opaque by default, so without this a background colour set on the label
		// would not be painted.
		label.setOpaque(true);
		add(label, BorderLayout.CENTER);
	}

	public JLabel getLabel() {
		return label;
	}
}
