package org.belrerio.set.mode.elimination.auslosung.draw3;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.io.Serializable;

import javax.swing.JPanel;

/**
 * Panel that draws an image scaled to the panel size.
 */
public class ScaledImagePanel extends JPanel implements Serializable {
	private static final long serialVersionUID = 5969212009724749387L;
	/** The image. */
	BufferedImage image = null;
	/**
	 * originalImage keeps the unscaled source. Each paint scales a fresh copy from it, so repeated
	 * scaling never builds up.
	 */
	BufferedImage originalImage = null;	

	/**
	 * Instantiates a new scaled image panel.
	 */
	public ScaledImagePanel() {
	}

	/**
	 * Instantiates a new scaled image panel showing the given image.
	 * 
	 * @param image The image.
	 */
	public ScaledImagePanel( BufferedImage image ) {
		this.image = image;
		originalImage = image;
		// The panel starts at 800x600 only when it is constructed with an image.
		setSize(800,600);
		setPreferredSize( new Dimension(800, 600) );
	}

	/**
	 * Setter for property image.
	 * 
	 * @param image The image.
	 */
	public void setImage( BufferedImage image ) {
		this.image = image;
		originalImage = image;
	}

	/**
	 * Retrieves the original image; the argument is ignored.
	 * 
	 * @return The original image.
	 */
	public Image getOriginalImage( Image image ) {
		return originalImage;
	}

	/**
	 * Draw the image.
	 */
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		if ( image != null ) {
			scaleToFit();
			g.drawImage( image, 0, 0, image.getWidth(), image.getHeight(), this );
		}
	}

	/**
	 * Resize the image to the panel size.
	 */
	private void scaleToFit() {
		// Scaling always restarts from the original image, not from the last scaled result.
		image = originalImage;
		RenderingHints renderingHints = new RenderingHints(
			RenderingHints.KEY_INTERPOLATION,
			RenderingHints.VALUE_INTERPOLATION_BICUBIC);

		AffineTransform transform = null;

		// adjust the scale in steps of 0.1 towards the panel size
		Dimension screenSize = this.getSize();
		double scaleup = 1;

		// The scale changes in steps of 0.1 and keeps the aspect ratio. A 400x300 image in an
		// 800x600 panel grows until either side reaches the panel, stopping at about 2.0. The
		// check uses floating-point steps, so the result can land slightly off an exact tenth.
		if ( image.getWidth() < screenSize.getWidth() && image.getHeight() < screenSize.getHeight() ) {
			while ( image.getWidth() * scaleup < screenSize.getWidth() && image.getHeight() * scaleup < screenSize.getHeight() ) {
				scaleup += .1; 
			}
		} 
		else {
			// If the panel is very small, this loop can drive the scale to zero or below, so the
			// scale is then kept at the smallest step of 0.1.
			while ( image.getWidth() * scaleup > screenSize.getWidth() || image.getHeight() * scaleup > screenSize.getHeight() ) {
				scaleup -= .1;
			}
			scaleup = Math.max( scaleup, .1 );
		}

		transform = AffineTransform.getScaleInstance( scaleup, scaleup );
		AffineTransformOp transformOp = new AffineTransformOp( transform, renderingHints);
		image = transformOp.filter(image, null);
		transform = null;
		transformOp = null;
	}
}
