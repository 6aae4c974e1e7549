/*
 * Receives user-facing messages, either as plain text or as text paired with a numeric id.
 */
package org.belrerio.set.clubreport;

public interface MessageSink {
	public void showMessage (String messageText);
	public void showCodedMessage (String messageText, int messageId);
}
