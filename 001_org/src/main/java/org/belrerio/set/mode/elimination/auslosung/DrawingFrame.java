package org.belrerio.set.mode.elimination.auslosung;

/**
 * The draw window opened from the main menu ("main.menu.drawing"): the category selection frame of
 * the elimination draw under the name the main tree uses.
 */
public class DrawingFrame extends CategorySelectionFrame {

	private static final long serialVersionUID = 1L;

	/**
	 * All behaviour comes from CategorySelectionFrame; only the name differs.
	 */
	public DrawingFrame(String title) {
		super(title);
	}
}
