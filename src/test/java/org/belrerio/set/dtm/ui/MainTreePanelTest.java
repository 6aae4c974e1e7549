/*
 * Drives the administration window's event tree with synthetic Swing events. Once the launcher
 * opens the administration window, the test finds the tree, right-clicks the draw menu node, takes
 * the popup that opens and clicks its "load.draw" item, then waits for the category selection
 * window. Every lookup goes through waitFor, so helpers return null for "not yet".
 */
package org.belrerio.set.dtm.ui;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.function.Supplier;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.category.EventFixture;
import org.belrerio.set.draw.select.CategorySelectFrame;
import org.belrerio.set.tree.nodes.DrawMenuNode;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;

/**
 * The event tree of the administration window: a right click on the draw menu node opens its
 * popup, and "load draw" there opens the category selection that loads a draw.
 */
class MainTreePanelTest {

	/**
	 * Disposes each window on the event thread after all tests, so the frames opened here do not
	 * stay open after the class.
	 */
	@AfterAll
	static void closeWindows() throws Exception {
		for (Window w : Window.getWindows()) {
			SwingUtilities.invokeAndWait(w::dispose);
		}
	}

	@Test
	void theDrawMenuPopupLoadsADraw() throws Exception {
		Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display (xvfb-run)");
		AppSettings.applyDefaults();
		EventFixture.openEvent("treetest");
		AppSettings.setSystemMode("0");
		// opened as the program does (the launcher retries a failed build once)
		org.belrerio.set.event.select.StartupLauncher.launch();
		// Returns null until a showing administration frame holds the panel, so waitFor keeps
		// polling while the window is still being built.
		MainTreePanel panel = waitFor(() -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof org.belrerio.set.admin.dock.MainFrame && w.isShowing()) {
					return find((Container) w, MainTreePanel.class);
				}
			}
			return null;
		});
		JTree tree = find(panel, JTree.class);
		TreePath drawMenu = waitFor(() -> path(tree, DrawMenuNode.class));
		// On the event thread the parent is expanded and the row scrolled into view, so
		// getPathBounds gives its bounds; then a button-3 press with popupTrigger true is
		// dispatched 5 px inside the row's top-left corner.
		SwingUtilities.invokeAndWait(() -> {
			tree.expandPath(drawMenu.getParentPath());
			tree.scrollPathToVisible(drawMenu);
			Rectangle r = tree.getPathBounds(drawMenu);
			tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
					InputEvent.BUTTON3_DOWN_MASK, r.x + 5, r.y + 5, 1, true, MouseEvent.BUTTON3));
		});
		JPopupMenu popup = waitFor(() -> {
			// An open popup is the first element of the menu selection path; an empty path means
			// it is not open yet.
			MenuElement[] open = MenuSelectionManager.defaultManager().getSelectedPath();
			return open.length > 0 && open[0] instanceof JPopupMenu ? (JPopupMenu) open[0] : null;
		});
		JMenuItem load = null;
		// Only the popup's direct children are searched, by action command rather than text; if
		// several match, the last one wins.
		for (Component c : popup.getComponents()) {
			if (c instanceof JMenuItem && "load.draw".equals(((JMenuItem) c).getActionCommand())) {
				load = (JMenuItem) c;
			}
		}
		assertNotNull(load, "the draw menu popup has load draw");
		// invokeLater rather than invokeAndWait, so a window the click opens cannot block the test
		// thread.
		SwingUtilities.invokeLater(load::doClick);
		CategorySelectFrame select = waitFor(() -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof CategorySelectFrame && w.isShowing()) {
					return (CategorySelectFrame) w;
				}
			}
			return null;
		});
		assertTrue(select.isShowing());
	}

	/**
	 * Walks the model breadth-first and returns the path of the shallowest node whose user object
	 * has the given type, or null, which makes waitFor retry.
	 */
	private static TreePath path(JTree tree, Class<?> nodeType) {
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
		for (Enumeration<?> e = root.breadthFirstEnumeration(); e.hasMoreElements();) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
			if (nodeType.isInstance(node.getUserObject())) {
				return new TreePath(node.getPath());
			}
		}
		return null;
	}

	/**
	 * Depth-first search in component order; a matching component is returned without searching
	 * inside it.
	 */
	private static <T extends Component> T find(Container root, Class<T> type) {
		for (Component c : root.getComponents()) {
			if (type.isInstance(c)) {
				return type.cast(c);
			}
			if (c instanceof Container) {
				T found = find((Container) c, type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static <T> T waitFor(Supplier<T> condition) throws InterruptedException {
		// Polls every 200 ms for up to 30 s; a timeout fails the test with an AssertionError.
		long end = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < end) {
			T value = condition.get();
			if (value != null) {
				return value;
			}
			Thread.sleep(200);
		}
		throw new AssertionError("timed out waiting");
	}
}
