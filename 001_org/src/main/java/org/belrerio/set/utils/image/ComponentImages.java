/*
 * Renders a Swing component into an RGB image on a white background. It first sizes the component
 * to at least its preferred size, lays it out and prints it. A JTable is drawn with its header
 * painted above the rows.
 */
package org.belrerio.set.utils.image;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;

/**
 * Pictures of Swing components for image exports (point tables etc.); a table is drawn with its
 * column header above the rows.
 */
public class ComponentImages {

	public static BufferedImage toImage(JComponent component) {
		if (component instanceof JTable) {
			return tableImage((JTable) component);
		}
		// Taking the larger of current and preferred size lets a component that was never shown
		// still render: current 0x0 and preferred 300x120 give a 300x120 image.
		int width = Math.max(component.getWidth(), component.getPreferredSize().width);
		int height = Math.max(component.getHeight(), component.getPreferredSize().height);
		component.setSize(width, height);
		component.doLayout();
		// Math.max(…, 1) keeps a zero-sized component from reaching BufferedImage, which rejects a
		// width or height of 0.
		BufferedImage image = new BufferedImage(Math.max(width, 1), Math.max(height, 1), BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, image.getWidth(), image.getHeight());
		component.printAll(g);
		g.dispose();
		return image;
	}

	private static BufferedImage tableImage(JTable table) {
		JTableHeader header = table.getTableHeader();
		int width = Math.max(table.getWidth(), table.getPreferredSize().width);
		int rowsHeight = Math.max(table.getHeight(), table.getPreferredSize().height);
		table.setSize(width, rowsHeight);
		table.doLayout();
		int headerHeight = 0;
		if (header != null) {
			headerHeight = header.getPreferredSize().height;
			header.setSize(width, headerHeight);
			header.doLayout();
		}
		// Header and rows share one image, so its height is their sum: a 20-pixel header over 400
		// pixels of rows gives 420.
		BufferedImage image = new BufferedImage(Math.max(width, 1), Math.max(headerHeight + rowsHeight, 1),
				BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, image.getWidth(), image.getHeight());
		if (header != null) {
			header.printAll(g);
		}
		// Shifting the origin by the header height makes the rows start below the header instead
		// of painting over it.
		g.translate(0, headerHeight);
		table.printAll(g);
		g.dispose();
		return image;
	}
}
