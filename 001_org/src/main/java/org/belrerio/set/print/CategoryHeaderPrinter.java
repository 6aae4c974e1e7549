package org.belrerio.set.print;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;

import org.belrerio.set.model2.CategoryInfo;

/**
 * Category line printed above the header bar of a pool sheet (header bar from y 19), when the
 * setting "printcategoryheader" is on.
 */
public class CategoryHeaderPrinter {

	public static void draw(Graphics2D g2d, CategoryInfo cat, String fonttype) {
		if (cat == null || cat.getCategoryName() == null) {
			return;
		}
		g2d.setColor(Color.black);
		g2d.setFont(new Font(fonttype, Font.BOLD, 10));
		// A baseline at y 14 with a 10-point font keeps the name above the header bar, which
		// starts at y 19.
		g2d.drawString(cat.getCategoryName(), 20, 14);
	}
}
