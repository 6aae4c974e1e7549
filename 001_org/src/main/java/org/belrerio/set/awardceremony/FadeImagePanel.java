/*
 * A non-opaque panel that draws one image scaled to its size at an alpha value driven by a Swing
 * timer. startFade starts a timer at about 15 ticks per second. Each tick, actionPerformed moves
 * fadeState through 0, 1 (fading in), 2 (fully visible), 3 (fading out) and back to 0, stepping
 * alpha by 0.05. The timer stops at full and at zero alpha, so one startFade fades in and the next
 * fades out. paintComponent rescales originalImage on every paint, and image holds only the latest
 * scaled copy.
 */
package org.belrerio.set.awardceremony;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.io.Serializable;

import javax.swing.JPanel;
import javax.swing.Timer;

import org.belrerio.set.W.settings.AppSettings;

/**
 * Panel, das ein Bild skaliert anzeigt und es per Timer ein- und ausblendet.
 */

public class FadeImagePanel extends JPanel implements ActionListener, Serializable {

	private static final long serialVersionUID = -4164440537586482258L;
	BufferedImage image = null;
	BufferedImage originalImage = null;
	/**
	 * Kept within 0 to 1 by the clamping in actionPerformed, because AlphaComposite.getInstance
	 * rejects values outside that range.
	 */
	private float alpha = 0.0f; 
	private int imageType = 0;
	private int place = 0;
	private int fadeState = 0;
	Timer fadeTimer;
	private boolean imageBorder = false;
	

	/**
	 * No image yet; imageType stays 0, so setImage will not start a fade, and place selects the
	 * top gap used in paintComponent.
	 */
	public FadeImagePanel(int place, boolean setimageborder) {
		super();		
		this.place = place;
		this.imageBorder = setimageborder;
		setOpaque(false);
	}

	/**
	 * With imagetype 1, the setImage call starts fading in at once.
	 */
	public FadeImagePanel(BufferedImage image, int imagetype, boolean setimageborder) {
		super();				
		this.image = image; 
		this.originalImage = image; 	
		this.imageType = imagetype;
		this.imageBorder = setimageborder;
		setOpaque(false);				
		
		setImage(image);
		
	}

	/**
	 * imageType stays 0 here, so the image is drawn at the given alpha until startFade is called.
	 */
	public FadeImagePanel(BufferedImage image, float alpha, boolean setimageborder) {
		super();				
		this.alpha = alpha; 
		this.imageBorder = setimageborder;
		setOpaque(false);	
		
		setImage(image);
		
	}
	
	public void setImage(BufferedImage image) {
		this.image = image;
		this.originalImage = image;
		
		if (imageType == 1) {
			startFade();
		} 
				
	}

	/**
	 * Swaps the picture while keeping alpha, fadeState and any running timer.
	 */
	public void replaceImage(BufferedImage image) {
		this.image = image;
		this.originalImage = image;
	}
	
	public void startFade() {
		if (image != null) {
			// A fade already in progress is not restarted; any old timer is stopped so only one
			// timer advances the state.
			if (fadeState != 1 && fadeState != 3) {
				if (fadeTimer != null) {
					fadeTimer.stop();
				}
				fadeTimer = new Timer (1000/15, this);								
				fadeTimer.start();		
			}
		}
	}
	
	/**
	 * Ignores its argument and returns the unscaled image.
	 */
	public Image getOriginalImage(Image image) {
		return originalImage;	
	}
	
	public void paintComponent (Graphics g) {
		super.paintComponent(g);
		
		int space;
		
		// place sets the top gap; on a 600 px tall panel, place 2 gives 150 px and places 3 and 4
		// give 200 px.
		switch (place) {
		case 1: 
			space = 0;
			break;
		case 2: 
			space = this.getSize().height/4;
			break;
		case 3:		
			space = this.getSize().height/3;
			break;
		case 4: 
			space = this.getSize().height/3;
			break;
		default:
			space = 0;
			break;	
		}		
		
		if (image != null) {
			if (imageType == 1) {
				// Type 1 scales against the full height and draws flush with the bottom edge,
				// centred horizontally.
				scaleImage(0);
				((Graphics2D)g).setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, this.alpha));
				if (imageBorder) {
					if (AppSettings.getNfAndAmBackground().equals("black")) {
						g.setColor(Color.white);
					} else {
						g.setColor(Color.black);
					}
					g.setColor(Color.white);					
					g.drawRect((this.getSize().width-image.getWidth())/2, this.getSize().height-image.getHeight(), image.getWidth(), image.getHeight());
					// With a border, the image is inset 2 px inside the drawn rectangle.
					g.drawImage(image, (this.getSize().width-image.getWidth())/2+2, this.getSize().height-image.getHeight()+2, image.getWidth()-2, image.getHeight()-2, this);
				} else {
					g.drawImage(image, (this.getSize().width-image.getWidth())/2, this.getSize().height-image.getHeight(), image.getWidth(), image.getHeight(), this);
				}
			} else {
				scaleImage(space);
				((Graphics2D)g).setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, this.alpha));
				if (imageBorder) {
					if (AppSettings.getNfAndAmBackground().equals("black")) {
						g.setColor(Color.white);					
					} else {
						g.setColor(Color.black);					
					}
					g.drawRect((this.getSize().width-image.getWidth())/2, space, image.getWidth(), image.getHeight());
					g.drawImage(image, (this.getSize().width-image.getWidth())/2+2, space+2, image.getWidth()-2, image.getHeight()-2, this);
				} else {
					g.drawImage(image, (this.getSize().width-image.getWidth())/2, space, image.getWidth(), image.getHeight(), this);
				}
			}	
		}
	}
	
	/**
	 * Does not stop a running timer, so a fade in progress continues from alpha 0 on its next
	 * tick.
	 */
	public void reset() {
		this.alpha = 0.0f;
		this.fadeState = 0;
	}

	/**
	 * Searches a zoom factor in 0.05 steps. If the image fits both limits, it grows until one
	 * limit is reached; otherwise it shrinks until both fit. A 200x100 image in a 500x400 area
	 * with no gap stops near 2.5, about 500 px wide. Any exception leaves image as the unscaled
	 * original set on the first line.
	 */
	private void scaleImage(int space) {
		try {
			this.image = originalImage;			
			
			RenderingHints rh = new RenderingHints(
					RenderingHints.KEY_INTERPOLATION,
					RenderingHints.VALUE_INTERPOLATION_BICUBIC);

			AffineTransform tx = null;			
			Dimension d = this.getSize();							

			double zoomfactor = 1;
			
			if ((this.image.getWidth() < d.getWidth()) && (this.image.getHeight() < (d.getHeight()-space))) {
				while (this.image.getWidth()*zoomfactor < d.getWidth() && this.image.getHeight()*zoomfactor < (d.getHeight() -space)) {
					zoomfactor+=0.05;
				}
			} else {
				while (this.image.getWidth()*zoomfactor > d.getWidth() || this.image.getHeight()*zoomfactor > (d.getHeight() -space)) {
					zoomfactor-=0.05;
				}
			}
			tx = AffineTransform.getScaleInstance(zoomfactor, zoomfactor);
			AffineTransformOp op = new AffineTransformOp(tx, rh);	
			image = op.filter(image, null);
			tx = null;		
			op = null;
		} catch (Exception e){
		}	
	}
	
	
	
	public void actionPerformed(ActionEvent e) {
		
		switch(fadeState) {			
			// The first tick only switches to fading in and adds one step; reaching full alpha
			// takes about 20 ticks, roughly 1.3 s.
			case 0: // Beginne, etwas zu "faden"
				fadeState = 1;		//einblenden
				alpha+=0.05f;						
			
				if (this.alpha > 1.0f) {
					this.alpha = 1.0f;
					fadeTimer.stop();
					fadeState = 2;
				}					
				break;
			case 1: // einblenden
				alpha+=0.05f;						
				if (this.alpha > 1.0f) {
					this.alpha = 1.0f;
					fadeTimer.stop();
					fadeState = 2;
				}				
				break;
			case 2: // Vollst. sichtbar
				fadeState = 3;		//ausblenden
				alpha-=0.05f;						
				if (this.alpha < 0.0f) {
					this.alpha = 0.0f;
					fadeTimer.stop();
					fadeState = 0;
				}					
				break;					
			case 3: // ausblenden
				alpha-=0.05f;						
				if (this.alpha < 0.0f) {
					this.alpha = 0.0f;
					fadeTimer.stop();
					fadeState = 0;
				}					
				break;
		}
		
		// Repaints on every tick so the new alpha is drawn.
		repaint();
	}

	public int getFadeState() {
		return fadeState;
	}
	
	/**
	 * Lets a caller force the state; 2, for example, makes the next startFade fade out.
	 */
	public void setFadeState(int fadeDefault) {
		this.fadeState = fadeDefault;
	}
	
	public boolean isImageBorder() {
		return imageBorder;
	}

	public void setImageBorder(boolean setimageborder) {
		this.imageBorder = setimageborder;
	}	
}
