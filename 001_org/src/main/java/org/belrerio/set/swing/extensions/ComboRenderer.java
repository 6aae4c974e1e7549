/*
 * Renders list items as text plus, for a value from 1 to 10, a small coloured bar: the item's text
 * is parsed as an integer, beltColor picks the colour and BeltIcon paints it.
 */
package org.belrerio.set.swing.extensions;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JList;

/**
 * Darstellung der Kyu-Grade mit der Gurtfarbe (10./9. Kyu weiss, 8. gelb, 7. orange, 6. gruen,
 * 5./4. blau, 3. bis 1. braun); 0 (kein Kyu) ohne Farbe.
 */
public class ComboRenderer extends DefaultListCellRenderer {

	private static final long serialVersionUID = 1L;

	private static final Color ORANGE = new Color(0xff, 0x8c, 0x00);
	private static final Color GREEN = new Color(0x00, 0x99, 0x33);
	private static final Color BLUE = new Color(0x1e, 0x50, 0xc8);
	private static final Color BROWN = new Color(0x8b, 0x45, 0x13);

	@Override
	public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		Color belt = null;
		try {
			// Text that is not an integer leaves belt null, as do 0 and 11, so the item shows
			// without an icon; the icon is set to null explicitly because this one component is
			// reused for every row.
			belt = beltColor(Integer.parseInt(String.valueOf(value).trim()));
		} catch (NumberFormatException e) {
		}
		setIcon(belt == null ? null : new BeltIcon(belt));
		return this;
	}

	static Color beltColor(int kyu) {
		switch (kyu) {
		case 10:
		case 9:
			return Color.WHITE;
		case 8:
			return Color.YELLOW;
		case 7:
			return ORANGE;
		case 6:
			return GREEN;
		case 5:
		case 4:
			return BLUE;
		case 3:
		case 2:
		case 1:
			return BROWN;
		default:
			return null;
		}
	}

	private static class BeltIcon implements Icon {
		private final Color color;

		BeltIcon(Color color) {
			this.color = color;
		}

		public void paintIcon(Component c, Graphics g, int x, int y) {
			g.setColor(color);
			// A 24 by 8 bar 3 pixels down; drawRect covers one extra pixel each way, 25 by 9,
			// which still fits the 26 by 14 icon.
			g.fillRect(x, y + 3, 24, 8);
			g.setColor(Color.DARK_GRAY);
			g.drawRect(x, y + 3, 24, 8);
		}

		public int getIconWidth() {
			return 26;
		}

		public int getIconHeight() {
			return 14;
		}
	}
}
