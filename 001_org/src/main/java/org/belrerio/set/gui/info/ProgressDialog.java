package org.belrerio.set.gui.info;

import java.awt.Cursor;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JLabel;

import org.belrerio.set.scoring.Refreshable;

/**
 * TextLog with nothing added. Constructing it shows the window.
 */
public class ProgressDialog extends TextLog {

	/**
	 * Buttons and status line of computations that run step by step in this window (pool winners,
	 * repechage): a subclass labels them in setLabels/init, puts them on the button panel in
	 * addListeners/addControls and does the work in run (start button) or computeFirstDraw /
	 * computeSecondDraw (first/second button), writing its progress with log.
	 */
	protected JButton startButton = new JButton();
	protected JButton firstButton = new JButton();
	protected JButton secondButton = new JButton();
	protected JLabel statusLabel = new JLabel();

	public ProgressDialog(Refreshable listener) {
		super(listener);
		buildStepControls();
	}

	public ProgressDialog() {
		super();
		buildStepControls();
	}

	private void buildStepControls() {
		buttonPanel.add(statusLabel, 0);
		setLabels();
		init();
		addListeners();
		addControls();
		updateView();
	}

	public void setLabels() {
	}

	public void addListeners() {
	}

	public void addControls() {
	}

	public void run() {
	}

	public void computeFirstDraw() {
	}

	public void computeSecondDraw() {
	}

	public void log(String text) {
		appendText(text);
	}

	public void updateView() {
		validate();
		repaint();
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		Object source = ae.getSource();
		if (source == startButton) {
			run();
			finish();
		} else if (source == firstButton) {
			computeFirstDraw();
		} else if (source == secondButton) {
			computeSecondDraw();
		} else {
			super.actionPerformed(ae);
		}
	}

	private static final long serialVersionUID = 2226153751221814168L;

	/* --- the call forms the progress callers use ----------------------------------------------*/

	public void append(String text) {
		appendText(text);
	}

	public void appendLine(String text) {
		appendText(text);
	}

	public void appendMessage(String text) {
		appendText(text);
	}

	public void appendLog(String text) {
		appendText(text);
	}

	/** Brings the (already shown) window to the front while the work runs. */
	public void open() {
		setVisible(true);
		toFront();
	}

	public void start() {
		open();
	}

	public void showWindow() {
		open();
	}

	public void showDialog() {
		open();
	}

	public void display() {
		open();
	}

	public void startProgress() {
		open();
	}

	public void showProgress() {
		open();
	}

	public void init() {
		open();
	}

	public void showPreview(String title) {
		setTitle(title);
		open();
	}

	/** The work is done: normal cursor, and the window can be closed. */
	public void finish() {
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		enableClose();
	}

	public void stopProgress() {
		finish();
	}

	public void finishProgress() {
		finish();
	}

	public void close() {
		closeWindow();
	}

	public void closeDialog() {
		closeWindow();
	}

	/** Shows a finished message: the text, and the window ready to be closed. */
	public void showMessage(String text) {
		appendText(text);
		finish();
	}
}
