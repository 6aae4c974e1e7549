package org.belrerio.set.report.referees;

/**
 * The category name cells of the official category report (as the text cells of the referee
 * report).
 */
public class CategoryCellRenderer extends TextCellRenderer {

	/**
	 * Adds no behaviour. All rendering comes from TextCellRenderer.
	 */
	private static final long serialVersionUID = 1L;
}
