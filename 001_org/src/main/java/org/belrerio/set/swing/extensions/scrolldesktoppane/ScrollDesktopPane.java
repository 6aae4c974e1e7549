package org.belrerio.set.swing.extensions.scrolldesktoppane;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.beans.PropertyVetoException;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import org.belrerio.set.i18n2.Translator;

/**
 * A desktop for internal frames that scrolls when frames are moved beyond the visible area. A
 * registered menu bar gets a window menu (tile, cascade, and one item per open frame).
 */
public class ScrollDesktopPane extends JPanel {

	private static final long serialVersionUID = 1L;

	private ImageIcon backgroundImage;

	private final JDesktopPane desktopPane = new JDesktopPane() {
		private static final long serialVersionUID = 1L;

		@Override
		protected void paintComponent(Graphics g) {
			super.paintComponent(g);
			if (backgroundImage != null) {
				// The image is centred on the visible part of the desktop, so it stays in view
				// while scrolling.
				Rectangle view = getVisibleRect();
				g.drawImage(backgroundImage.getImage(),
						view.x + (view.width - backgroundImage.getIconWidth()) / 2,
						view.y + (view.height - backgroundImage.getIconHeight()) / 2, this);
			}
		}

		@Override
		public Dimension getPreferredSize() {
			// large enough to hold every frame, so the scroll pane can reach all of them
			Dimension size = new Dimension(0, 0);
			for (JInternalFrame frame : getAllFrames()) {
				// Hidden frames do not enlarge the scroll area; an empty desktop reports 0 by 0.
				if (frame.isVisible()) {
					size.width = Math.max(size.width, frame.getX() + frame.getWidth());
					size.height = Math.max(size.height, frame.getY() + frame.getHeight());
				}
			}
			return size;
		}
	};

	private final JScrollPane scrollPane = new JScrollPane(desktopPane);

	private final Controller controller = new Controller();

	public ScrollDesktopPane() {
		setLayout(new BorderLayout());
		add(scrollPane, BorderLayout.CENTER);
	}

	/** The frame list of this desktop (getController().getFrameManager()). */
	public Controller getController() {
		return controller;
	}

	public JDesktopPane getDesktopPane() {
		return desktopPane;
	}

	public void setBackgroundImage(ImageIcon image) {
		backgroundImage = image;
		desktopPane.repaint();
	}

	/** Adds the frame, shows and selects it, and keeps the scroll area in step with its bounds. */
	public void addInternalFrame(JInternalFrame frame) {
		desktopPane.add(frame);
		frame.addComponentListener(new ComponentAdapter() {
			@Override
			public void componentMoved(ComponentEvent e) {
				// Revalidating on every move and resize recomputes the preferred size, so the
				// scroll bars follow the frame.
				desktopPane.revalidate();
			}

			@Override
			public void componentResized(ComponentEvent e) {
				desktopPane.revalidate();
			}
		});
		// A frame with no size yet is packed to its preferred size before it is shown.
		if (frame.getWidth() == 0 || frame.getHeight() == 0) {
			frame.pack();
		}
		frame.setVisible(true);
		// Selection may be vetoed; the frame then stays added and visible but unselected.
		try {
			frame.setSelected(true);
		} catch (PropertyVetoException e) {
		}
		desktopPane.revalidate();
	}

	/** Adds a window menu to the bar; its items are rebuilt each time it opens. */
	public void registerMenuBar(JMenuBar menuBar) {
		final JMenu windowMenu = new JMenu(Translator.translate("desktop.menu.window"));
		windowMenu.addMenuListener(new MenuListener() {
			public void menuSelected(MenuEvent e) {
				// The menu is rebuilt from scratch, so it lists the frames, and their titles, open
				// at this moment.
				windowMenu.removeAll();
				JMenuItem tile = new JMenuItem(Translator.translate("desktop.menu.tile"));
				tile.addActionListener(evt -> tileFrames());
				windowMenu.add(tile);
				JMenuItem cascade = new JMenuItem(Translator.translate("desktop.menu.cascade"));
				cascade.addActionListener(evt -> cascadeFrames());
				windowMenu.add(cascade);
				JInternalFrame[] frames = desktopPane.getAllFrames();
				// The separator is added only when there are frames to list.
				if (frames.length > 0) {
					windowMenu.addSeparator();
				}
				for (final JInternalFrame frame : frames) {
					JMenuItem item = new JMenuItem(frame.getTitle());
					item.addActionListener(evt -> controller.getFrameManager().activate(frame));
					windowMenu.add(item);
				}
			}

			public void menuDeselected(MenuEvent e) {
			}

			public void menuCanceled(MenuEvent e) {
			}
		});
		menuBar.add(windowMenu);
	}

	/** Lays the frames out in a grid over the visible area. */
	public void tileFrames() {
		JInternalFrame[] frames = desktopPane.getAllFrames();
		if (frames.length == 0) {
			return;
		}
		Rectangle view = scrollPane.getViewport().getViewRect();
		// Frames go into a near-square grid: 5 frames give 3 columns and 2 rows, and the last row
		// may have empty cells.
		int cols = (int) Math.ceil(Math.sqrt(frames.length));
		int rows = (int) Math.ceil((double) frames.length / cols);
		// Integer division may leave a few pixels of the visible area unused.
		int width = view.width / cols;
		int height = view.height / rows;
		for (int i = 0; i < frames.length; i++) {
			// Iconified or maximized frames are restored first, so the new bounds take effect.
			restore(frames[i]);
			frames[i].setBounds(view.x + (i % cols) * width, view.y + (i / cols) * height, width, height);
		}
		desktopPane.revalidate();
	}

	/** Stacks the frames diagonally from the top left of the visible area. */
	public void cascadeFrames() {
		JInternalFrame[] frames = desktopPane.getAllFrames();
		Rectangle view = scrollPane.getViewport().getViewRect();
		for (int i = 0; i < frames.length; i++) {
			// The last frame of the array lands at the top left of the view, and each earlier one
			// 25 pixels further down and right.
			restore(frames[frames.length - 1 - i]);
			frames[frames.length - 1 - i].setLocation(view.x + i * 25, view.y + i * 25);
		}
		desktopPane.revalidate();
	}

	/**
	 * A veto is ignored, and the frame is positioned anyway.
	 */
	private static void restore(JInternalFrame frame) {
		try {
			frame.setIcon(false);
			frame.setMaximum(false);
		} catch (PropertyVetoException e) {
		}
	}

	/** Access to the frames of the desktop. */
	public class Controller {
		/**
		 * This is the one FrameManager of this desktop.
		 */
		private final FrameManager frameManager = new FrameManager();

		public FrameManager getFrameManager() {
			return frameManager;
		}
	}

	/**
	 * Every call reads the frames live from the desktop pane; nothing is cached.
	 */
	public class FrameManager {
		public int getFrameCount() {
			return desktopPane.getAllFrames().length;
		}

		public JInternalFrame[] getAllFrames() {
			return desktopPane.getAllFrames();
		}

		public JInternalFrame getSelectedFrame() {
			return desktopPane.getSelectedFrame();
		}

		/** Restores, selects and scrolls to the frame. */
		public void activate(JInternalFrame frame) {
			// If de-iconifying is vetoed, selection is skipped, but the frame is still brought to
			// front and scrolled to.
			try {
				frame.setIcon(false);
				frame.setSelected(true);
			} catch (PropertyVetoException e) {
			}
			frame.toFront();
			// The desktop scrolls so that the frame's bounds come into view.
			desktopPane.scrollRectToVisible(frame.getBounds());
		}
	}
}
