/*
 * Forwards confirm to utils.dialog.ConfirmDialog and nests subclasses of three dialog classes, so
 * callers can reach them all through Dialogs.
 */
package org.belrerio.set.utils;

import java.awt.Component;

/**
 * The standard dialogs of utils.dialog, reachable under one name.
 */
public class Dialogs {

	/**
	 * Passes the arguments through in the same order and returns ConfirmDialog.confirm's result
	 * unchanged.
	 */
	public static int confirm(String question, String windowTitle, Component component) {
		return org.belrerio.set.utils.dialog.ConfirmDialog.confirm(question, windowTitle, component);
	}

	public static class MessageDialog extends org.belrerio.set.utils.dialog.MessageDialog {
		public MessageDialog(String message) {
			super(message);
		}
	}

	public static class QuestionDialog extends org.belrerio.set.utils.dialog.QuestionDialog {
	}

	public static class ConfirmDialog extends org.belrerio.set.utils.dialog.ConfirmDialog {
	}
}
