package org.belrerio.set.utils.image;

import java.awt.image.BufferedImage;

import javax.swing.JTable;

/**
 * Picture of a table (header and rows) for the image export of result lists; see ComponentImages.
 */
public class TableImageCreator {

	public static BufferedImage createImage(JTable table) {
		// A JTable takes the branch of ComponentImages that also draws the column header.
		return ComponentImages.toImage(table);
	}
}
