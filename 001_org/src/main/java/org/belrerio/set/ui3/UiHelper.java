package org.belrerio.set.ui3;

import java.awt.Color;
import java.awt.Component;
import java.awt.GraphicsConfiguration;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Field;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.table.ColumnControlButton;
import org.belrerio.set.swing.extensions.MenuDecorator;

/**
 * UI helpers:
 * - Task pane background colors with gradients
 * - ColumnControl with auto-wrapped multi-column popup
 */
public class UiHelper {

    /** Enables gradients and sets the given background for task panes and their container. */
    public static void applyTaskPaneColors(Color taskpaneb) {
        // These are global UIManager defaults, so they apply to every task pane and container in
        // the application, not to one instance.
        UIManager.put("TaskPaneContainer.useGradient", Boolean.TRUE);
        UIManager.put("TaskPaneContainer.background", taskpaneb);
        UIManager.put("TaskPane.useGradient", Boolean.TRUE);
        UIManager.put("TaskPane.background", taskpaneb);
    }

    /**
     * Wraps a JXTable's ColumnControl popup into multiple columns
     * using MenuDecorator, ensuring it fits on screen.
     */
    public static void wrapColumnControl(JXTable table) {
        // Assumes the table still uses the default ColumnControlButton. Any other column control
        // makes this cast throw a ClassCastException.
        final ColumnControlButton btn = (ColumnControlButton) (Object) table.getColumnControl();

        btn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The read is deferred to a later event so the button's own handling of this click
                // has run before the popup fields are read.
                SwingUtilities.invokeLater(() -> {
                    try {
                        // 1) Grab the internal popup
                        Field f = ColumnControlButton.class.getDeclaredField("popup");
                        f.setAccessible(true);
                        ColumnControlButton.DefaultColumnControlPopup ccpopup =
                            (ColumnControlButton.DefaultColumnControlPopup) f.get(btn);

                        Field f2 = ColumnControlButton.DefaultColumnControlPopup.class.getDeclaredField("popupMenu");
                        f2.setAccessible(true);
                        JPopupMenu pop = (JPopupMenu) f2.get(ccpopup);

                        // The popup is null until the button first builds it. The "wrapped" flag
                        // makes later clicks skip decorating the same menu a second time.
                        if (pop == null || pop.getClientProperty("wrapped") != null) return;

                        // 2) Compute max rows based on invoker. Use the button as invoker.
						MenuDecorator.decorate(pop, computeMaxPopupRows(pop, btn));
                        pop.putClientProperty("wrapped", Boolean.TRUE);

                        // 3) Show the (now multi-column) popup under the button
                        pop.show(btn, 0, btn.getHeight());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                });
            }
        });
    }

    /**
     * Figure out how many rows can fit in one column of the popup
     * given the invoker's screen bounds (minus insets).
     * @param popup  the JPopupMenu whose first menu item gives the row height
     * @param invoker typically the ColumnControlButton
     */
    private static int computeMaxPopupRows(JPopupMenu popup, Component invoker) {
        GraphicsConfiguration gc = invoker.getGraphicsConfiguration();
        Rectangle screen = gc.getBounds();
        Insets insets = Toolkit.getDefaultToolkit().getScreenInsets(gc);

        int usableH = screen.height - insets.top - insets.bottom;

        // Use the first menu item as the representative row height
        int itemH = 0;
        for (Component c : popup.getComponents()) {
            if (c instanceof JMenuItem) {
                itemH = c.getPreferredSize().height;
                break;
            }
        }
        // The fallback covers a popup with no JMenuItem or an item with zero preferred height, and
        // it keeps the division below from dividing by zero.
        if (itemH == 0) itemH = 22; // fallback

        // Leave some margin; also clamp to >= 5 rows
        int margin = 80; // px
        // Example: a 1080 px screen with 40 px of insets gives (1040 - 80) / 22 = 43 rows per
        // column. Very small screens still get at least 5 rows.
        return Math.max(5, (usableH - margin) / itemH);
    }
}
