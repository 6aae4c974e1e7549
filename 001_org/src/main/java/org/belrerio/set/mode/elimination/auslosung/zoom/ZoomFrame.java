/*
 * Centred 800×600 window that shows a BufferedImage through ScaledImagePanel. Its icon is loaded
 * before it is set. updateImage swaps the shown image in place, and closing the window hides and
 * disposes it.
 */
package org.belrerio.set.mode.elimination.auslosung.zoom;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;

import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.mode.elimination.auslosung.draw3.ScaledImagePanel;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.os.MacOsUtils;

public class ZoomFrame extends JFrame {
	private static final long serialVersionUID = -5923587692864677546L;
	public static final int WINDOW_WIDTH = 800;
	public static final int WINDOW_HEIGHT = 600;
	private ScaledImagePanel viewer;
	private BufferedImage image;

	public ZoomFrame(String title, BufferedImage image) {
		MacOsUtils.bindCloseWindowShortcut(this);
		this.image = image;
		setTitle("Zoom - " + title);
		Dimension screenSize = ScreenUtils.getScreenSize2();
		// The window is placed so it is centred. On a 1920×1080 screen the top-left corner is
		// (560, 240).
		setBounds((screenSize.width - WINDOW_WIDTH) / 2, (screenSize.height - WINDOW_HEIGHT) / 2, WINDOW_WIDTH, WINDOW_HEIGHT);
		Image img = getToolkit().getImage(Translator.translate("window.logo.small"));
		// waitForAll blocks until the icon image has loaded, so setIconImage receives a loaded
		// image. If the wait is interrupted, the icon is set anyway.
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		try {
			mt.waitForAll();
		} catch (InterruptedException e) {
		}
		setIconImage(img);
		viewer = new ScaledImagePanel();
		viewer.setImage(image);
		this.add(viewer, "Center");
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				ZoomFrame.this.setVisible( false );
				ZoomFrame.this.dispose();
			}
		});
		setVisible(true);
	}

	/**
	 * Only replaces the image in the existing viewer and repaints it; the title and window size
	 * stay unchanged.
	 */
	public void updateImage(BufferedImage image) {
		viewer.setImage(image);
		viewer.repaint();
	}

}
