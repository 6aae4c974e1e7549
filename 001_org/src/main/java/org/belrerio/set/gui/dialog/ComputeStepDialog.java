package org.belrerio.set.gui.dialog;

import org.belrerio.set.gui.info.ProgressDialog;

/**
 * Progress window of a computation in two steps (first and second button). A subclass labels the
 * buttons in initButtonTexts, puts them on the button panel in initButtons and computes the steps
 * in stepBack (first button) and stepForward (second button).
 */
public class ComputeStepDialog extends ProgressDialog {

	private static final long serialVersionUID = 1L;

	/**
	 * These hooks are empty by default; a subclass that does not override one gets no labels,
	 * buttons or computation for it.
	 */
	public void initButtonTexts() {
	}

	public void initButtons() {
	}

	public void stepBack() {
	}

	public void stepForward() {
	}

	@Override
	public void setLabels() {
		initButtonTexts();
	}

	@Override
	public void addListeners() {
		initButtons();
	}

	/**
	 * The first draw maps to the first button's step, the second draw to the second button's.
	 */
	@Override
	public void computeFirstDraw() {
		stepBack();
	}

	@Override
	public void computeSecondDraw() {
		stepForward();
	}
}
