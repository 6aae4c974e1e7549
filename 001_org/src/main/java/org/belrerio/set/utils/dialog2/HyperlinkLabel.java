/*
 * A label that shows its text as an HTML link, with the URL as tooltip and a hand cursor. A mouse
 * click opens the URL through Desktop browse, or through xdg-open when browse is unsupported.
 */
package org.belrerio.set.utils.dialog2;

import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URI;

import javax.swing.JLabel;

/**
 * A label that shows its text as a link and opens the url in the system browser when clicked.
 */
public class HyperlinkLabel extends JLabel {

	private static final long serialVersionUID = 1L;

	private final String url;

	public HyperlinkLabel(final String text, final String url) {
		// The href is empty; only openUrl uses the URL.
		super("<html><a href=\"\">" + text + "</a></html>");
		this.url = url;
		setToolTipText(url);
		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(final MouseEvent e) {
				openUrl();
			}
		});
	}

	private void openUrl() {
		// A null or blank URL makes the click do nothing.
		if (url == null || url.trim().isEmpty()) {
			return;
		}
		try {
			if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
				Desktop.getDesktop().browse(new URI(url.trim()));
			} else {
				new ProcessBuilder("xdg-open", url.trim()).start();
			}
		} catch (Exception ex) {
			// Failures of either route are only printed.
			System.err.println("Cannot open " + url + ": " + ex);
		}
	}
}
