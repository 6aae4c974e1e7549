package org.belrerio.set.gui.info;

import java.awt.Cursor;

import org.belrerio.set.scoring.Refreshable;

/**
 * TextLog with nothing added. Constructing it shows the window.
 */
public class ProgressDialog extends TextLog {

	public ProgressDialog(Refreshable listener) {
		super(listener);
	}

	public ProgressDialog() {
		super();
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
}
