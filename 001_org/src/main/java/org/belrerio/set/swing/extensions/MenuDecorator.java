package org.belrerio.set.swing.extensions;

import java.awt.GraphicsConfiguration;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;

import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * Lays a long menu out in several columns so that it fits on the screen. A decorated JMenu is laid
 * out again each time it opens, since items may be added or removed in between.
 */
public class MenuDecorator {

	private final JMenu menu;

	public MenuDecorator(JMenu menu) {
		this.menu = menu;
		menu.addMenuListener(new MenuListener() {
			public void menuSelected(MenuEvent e) {
				// The menu is laid out again on every opening, because its items may have changed
				// since the last one.
				decorate(MenuDecorator.this.menu.getPopupMenu(), maxRows(MenuDecorator.this.menu));
			}

			public void menuDeselected(MenuEvent e) {
			}

			public void menuCanceled(MenuEvent e) {
			}
		});
	}

	/** Puts the popup's items into columns of at most maxRows rows. */
	public static void decorate(JPopupMenu popup, int maxRows) {
		int count = popup.getComponentCount();
		// Rows lie between 1 and maxRows even for an empty popup, since GridLayout rejects zero
		// rows together with zero columns.
		int rows = Math.max(1, Math.min(maxRows, count));
		// This is ceiling division: 25 items in 10 rows give 3 columns.
		int columns = Math.max(1, (count + rows - 1) / rows);
		popup.setLayout(new GridLayout(rows, columns));
		popup.pack();
	}

	/** How many items of this menu fit in the usable height of its screen. */
	private static int maxRows(JMenu menu) {
		GraphicsConfiguration config = menu.getGraphicsConfiguration();
		Rectangle screen = config != null ? config.getBounds()
				: new Rectangle(Toolkit.getDefaultToolkit().getScreenSize());
		Insets insets = config != null ? Toolkit.getDefaultToolkit().getScreenInsets(config) : new Insets(0, 0, 0, 0);
		int itemHeight = Math.max(1, menu.getPreferredSize().height);
		// Two item heights are left free, and at least one row is returned even on a tiny screen.
		// Without a graphics configuration, the default screen size is used with no insets.
		return Math.max(1, (screen.height - insets.top - insets.bottom - 2 * itemHeight) / itemHeight);
	}
}
