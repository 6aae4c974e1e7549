package org.belrerio.set.utils.image;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

/**
 * Full-screen view of an image file (e.g. a person's photo) on an ImageCanvas. Keys: Escape
 * closes the view, R turns the image by 90 degrees, Ctrl+S saves the changed image back to the
 * file.
 */
public class ImageViewer extends JFrame {

	private static final long serialVersionUID = 1L;

	public ImageViewer(final String filename) {
		super(filename);
		final ImageCanvas canvas = new ImageCanvas();
		canvas.setFileName(filename);
		canvas.loadFile(filename);
		canvas.setBackground(Color.black);
		canvas.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent event) {
				if (event.getKeyCode() == KeyEvent.VK_ESCAPE) {
					// Escape is the only way to close the window, since it has no title bar.
					dispose();
				} else if (event.getKeyCode() == KeyEvent.VK_R) {
					canvas.rotateBy90();
				} else if (event.getKeyCode() == KeyEvent.VK_S && event.isControlDown()) {
					canvas.saveFile(filename);
				}
			}
		});
		// This must happen before setVisible. A frame that is already displayable cannot change
		// its decoration.
		setUndecorated(true);
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(canvas, BorderLayout.CENTER);
		setExtendedState(Frame.MAXIMIZED_BOTH);
		setVisible(true);
		// The key listener sits on the canvas, so it needs focus after the window is shown.
		canvas.requestFocus();
	}
}
