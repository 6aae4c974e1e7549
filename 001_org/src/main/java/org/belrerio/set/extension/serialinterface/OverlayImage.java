/*
 * Shows an image centred in an always-on-top borderless window, blinking it count times, without
 * blocking the caller. A worker thread does the sleeping and passes each Swing change to the event
 * thread with invokeAndWait. Building, showing and hiding therefore happen in order, and the
 * window is disposed however the loop ends.
 */
package org.belrerio.set.extension.serialinterface;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

/**
 * Shows a technique image over the screen for a moment: the image path without extension (png,
 * gif or jpg), blinking count times, each time visible for delay milliseconds.
 */
public class OverlayImage {

	public static void show(final String path, final int count, final int delay) {
		if (GraphicsEnvironment.isHeadless()) {
			return;
		}
		Thread t = new Thread(new Runnable() {
			public void run() {
				final JWindow window = new JWindow();
				final JLabel label = new JLabel("", JLabel.CENTER);
				try {
					SwingUtilities.invokeAndWait(new Runnable() {
						public void run() {
							window.getContentPane().setBackground(Color.BLACK);
							window.getContentPane().add(label, BorderLayout.CENTER);
							window.setAlwaysOnTop(true);
						}
					});
					final File file = imageFile(path);
					// A missing image skips the loop entirely, while a count of 0 or less still
					// shows the image once.
					for (int i = 1; file != null && i <= Math.max(1, count); i++) {
						SwingUtilities.invokeAndWait(new Runnable() {
							public void run() {
								ImageIcon icon = new ImageIcon(file.getPath());
								label.setIcon(icon);
								window.setSize(new Dimension(icon.getIconWidth(), icon.getIconHeight()));
								Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
								// Centres the window on the screen: a 400x300 image on a 1920x1080
								// screen goes to (760, 390).
								window.setLocation((screen.width - window.getWidth()) / 2, (screen.height - window.getHeight()) / 2);
								window.setVisible(true);
							}
						});
						Thread.sleep(delay);
						SwingUtilities.invokeAndWait(new Runnable() {
							public void run() {
								window.setVisible(false);
							}
						});
						// Keeps the window hidden briefly so that consecutive showings read as
						// blinks.
						Thread.sleep(150);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							window.dispose();
						}
					});
				}
			}
		}, "Overlay image");
		t.start();
	}

	/** The image file of the path (png, gif or jpg), null if there is none. */
	static File imageFile(String path) {
		// Extensions are checked in this order, so x.png wins over x.jpg when both exist.
		String[] extensions = { ".png", ".gif", ".jpg" };
		for (String ext : extensions) {
			File f = new File(path + ext);
			if (f.exists()) {
				return f;
			}
		}
		return null;
	}
}
