package org.belrerio.set.utils.console;

import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;

/**
 * Keeps a document at no more than the given number of lines: after each insert the oldest lines
 * (removeFromStart) or the newest lines are removed.
 */
public class DocumentLineLimiter implements DocumentListener {

	private final int maximumLines;
	private final boolean removeFromStart;

	public DocumentLineLimiter(int maximumLines, boolean removeFromStart) {
		if (maximumLines < 1) {
			throw new IllegalArgumentException("Maximum lines must be greater than 0");
		}
		this.maximumLines = maximumLines;
		this.removeFromStart = removeFromStart;
	}

	public void insertUpdate(final DocumentEvent e) {
		// the document cannot be changed while it notifies its listeners
		SwingUtilities.invokeLater(() -> removeLines(e.getDocument()));
	}

	public void removeUpdate(DocumentEvent e) {
	}

	public void changedUpdate(DocumentEvent e) {
	}

	private void removeLines(Document document) {
		Element root = document.getDefaultRootElement();
		// Each element of the root is one line.
		while (root.getElementCount() > maximumLines) {
			try {
				if (removeFromStart) {
					Element line = root.getElement(0);
					// The end offset lies after the line's newline, so the first line goes with
					// its newline.
					document.remove(0, line.getEndOffset());
				} else {
					Element line = root.getElement(root.getElementCount() - 1);
					// Starts at the newline that ends the previous line, so that newline goes with
					// the last line and no empty line is left. The document's final newline is
					// kept.
					int start = root.getElement(root.getElementCount() - 2).getEndOffset() - 1;
					document.remove(start, line.getEndOffset() - 1 - start);
				}
			} catch (BadLocationException ex) {
				// A failed removal ends the loop, because retrying the same range would never
				// finish.
				return;
			}
		}
	}
}
