/*
 * An undecorated frame that shows one image centred on the default screen in full-screen mode and
 * hides itself on any mouse click or close request. display() makes it visible, sets it as the
 * device's full-screen window, records the resulting size and loads the image, then repaints.
 * paint() centres the image within that recorded size.
 */
package org.belrerio.set.extension.display2;

import java.awt.Graphics;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

import org.belrerio.set.main.MainFrame;

public class FullScreenFrame extends JFrame{
	
	private static final long serialVersionUID = 1L;

	Image image;
	int imageWidth, imageHeight;

	public FullScreenFrame() {
		initListeners();
	}

	public void initListeners() {
		setUndecorated(true);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				setVisible(false);
			}
		});
		addMouseListener(new MouseListener() {
			@Override
			public void mouseClicked(MouseEvent e) {
				setVisible(false);
			}
			@Override
			public void mousePressed(MouseEvent e) {}
			@Override
			public void mouseReleased(MouseEvent e) {}
			@Override
			public void mouseEntered(MouseEvent e) {}
			@Override
			public void mouseExited(MouseEvent e) {}
		});
	}

	public void showFullScreen(String source) {
		GraphicsEnvironment env =
				GraphicsEnvironment.getLocalGraphicsEnvironment();
		GraphicsDevice device = env.getDefaultScreenDevice();

		device.setFullScreenWindow(this);
		imageWidth = getWidth();
		imageHeight = getHeight();
		MainFrame.getInstance().getLogger().info("Display resolution: "+String.valueOf(imageWidth)+"x"+String.valueOf(imageHeight));

		// Toolkit loads the image in the background. Until its size is known, getWidth and
		// getHeight return -1, and the frame, as image observer, repaints as the data arrives.
		image = Toolkit.getDefaultToolkit().getImage(source);
	}
	
	@Override
	public void paint(Graphics g) {
		if (image != null) {
			g.drawImage(image, imageWidth/2-image.getWidth(this)/2, imageHeight/2-image.getHeight(this)/2, this);  
		}
	}
	
    public void display(String path){
    	setVisible(true);
    	showFullScreen(path);
    	this.repaint();
    }
}
