package org.belrerio.set.ui.renderer;

import org.belrerio.set.swing.extensions.renderers.FloatCellRenderer;

/**
 * Shows decimal cells of a table model (e.g. weights), right-aligned with two decimals.
 */
public class ModelDecimalCellRenderer extends FloatCellRenderer {

	/**
	 * Adds no behaviour; formatting and alignment come entirely from FloatCellRenderer.
	 */
	private static final long serialVersionUID = 1L;
}
