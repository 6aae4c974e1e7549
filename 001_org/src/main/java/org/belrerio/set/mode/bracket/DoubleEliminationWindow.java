package org.belrerio.set.mode.bracket;

import java.awt.Color;

import javax.swing.ImageIcon;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.config.PointTables;
import org.belrerio.set.swing.extensions.scrolldesktoppane.ScrollDesktopFrame;

/**
 * Internal frame of one pool of a double elimination: the bracket record (PairDrawPanel) in a
 * scroll pane, registered with the result window like the elimination record frame.
 */
public class DoubleEliminationWindow extends ScrollDesktopFrame {
	private static final long serialVersionUID = 1L;
	public static final int FRAME_WIDTH = 1020;
	public static final int FRAME_HEIGHT = 720;
	/** Width of a name box; the columns are 110 apart. */
	public static final int BOX_WIDTH = 100;

	private final PairDrawPanel drawPanel;

	/**
	 * The arrays are shared with the panel. Box positions are the 65 slots of the double-elimination
	 * sheet (PointTables: winners' and losers' bracket columns, 16 high).
	 */
	public DoubleEliminationWindow(int starterCount, String categoryName, String title, String[] firstNames,
			String[] lastNames, String poolName, int[] positionsX, int[] positionsY, int[] fieldPositions,
			boolean isFirst, int poolCount) {
		setTitle(Translator.translate("draw.mode.elemination.doulbe") + " - " + categoryName + " " + poolName + "/"
				+ poolCount);
		setFrameIcon(new ImageIcon(Translator.translate("window.logo.small")));
		// One box per slot; slotOffsets must be at least as long as slotWeights.
		int slots = PointTables.slotWeights.length;
		int[] left = new int[slots];
		int[] right = new int[slots];
		int[] top = new int[slots];
		int[] bottom = new int[slots];
		for (int i = 0; i < slots; i++) {
			left[i] = PointTables.slotWeights[i];
			// Boxes are 100 wide and 16 high, e.g. a slot at 230, 40 spans 230 to 330 and 40 to
			// 56.
			right[i] = PointTables.slotWeights[i] + BOX_WIDTH;
			top[i] = PointTables.slotOffsets[i];
			bottom[i] = PointTables.slotOffsets[i] + 16;
		}
		drawPanel = new PairDrawPanel(FRAME_WIDTH, FRAME_HEIGHT, starterCount, categoryName, title, firstNames,
				lastNames, poolName, this, positionsX, positionsY, left, top, right, bottom, fieldPositions, poolCount);
		JScrollPane sc = new JScrollPane(drawPanel);
		// Repaints the whole visible area on each scroll instead of copying pixels.
		sc.getViewport().setScrollMode(JViewport.SIMPLE_SCROLL_MODE);
		// The scroll pane is 10 higher than the frame height given to the panel.
		sc.setSize(FRAME_WIDTH, FRAME_HEIGHT + 10);
		sc.setBackground(Color.WHITE);
		add(sc);
		addInternalFrameListener(new InternalFrameAdapter() {
			@Override
			public void internalFrameClosing(InternalFrameEvent event) {
				// Closing goes through closeWindow so the result window also refreshes its frame
				// list.
				closeWindow();
			}
		});
		pack();
		setVisible(true);
		// Registered with the result window only after packing and showing.
		MainFrame.getInstance().getResultWindow().addFrame(this);
	}

	public PairDrawPanel getDrawPanel() {
		return drawPanel;
	}

	/** Repaints the bracket after results were written into it from outside. */
	public void refresh() {
		drawPanel.repaint();
	}

	public void closeWindow() {
		setVisible(false);
		dispose();
		// Refreshed after dispose, so this frame is already gone when the list is rebuilt.
		MainFrame.getInstance().getResultWindow().refreshFrames();
	}
}
