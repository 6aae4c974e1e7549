/*
 * Loads an image file, keeps an unchanged RGB copy in originalImage and the latest working result
 * in displayImage, and paints one of them centered on the screen. Rotation, color filtering, text
 * and resizing read displayImage once any change flag is set and the original otherwise, then
 * write their result back to displayImage. Painting, saving and text placement use the same flag
 * test to choose which image is current. A mouse press stores a sampled color and, in text mode,
 * stamps text at the click converted to image coordinates with the offsets paint last computed.
 * loadFile must run first, since it creates the images and the MediaTracker the filter reuses.
 */
package org.belrerio.set.utils.image;

import java.awt.AWTException;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Robot;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.awt.image.ConvolveOp;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageFilter;
import java.awt.image.ImageProducer;
import java.awt.image.Kernel;
import java.awt.image.RGBImageFilter;
import java.io.File;
import java.io.IOException;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

class ImageCanvas extends Canvas {

	private static final long serialVersionUID = -84047111233910401L;
	/**
	 * The image as returned by the loader; resize and color filter read it instead of
	 * originalImage when no change flag is set.
	 */
	Image image;
	BufferedImage originalImage, displayImage, scratchImage;
	float kernelCenter, rotation;
	Dimension screenSize;
	int screenCenterX, screenCenterY;
	int imageOffsetX, imageOffsetY;
	/**
	 * Static, so reset or loadFile on any instance changes it for every instance, as with
	 * pickedColor.
	 */
	static boolean imageLoaded;
	/**
	 * Any of edited, scaled, colorFiltered, rotated or textDrawn means displayImage holds the
	 * current picture.
	 */
	boolean edited, scaled, saveAsJpg, colorFiltered, rotated, textMode, textDrawn;
	MediaTracker mediaTracker;
	static Color pickedColor;
	Color textColor;
	Robot screenRobot;
	boolean pendingChanges;
	String currentFileName, fontName, textToDraw;
	int fontSize;

	// Constructor.
	public ImageCanvas() {
		addMouseListener(new ColorPickListener());
		addKeyListener(new EscapeKeyListener());
		try {
			screenRobot = new Robot();
		} catch (AWTException ex) {
		}
		// Centering is done against the whole screen, not the canvas size.
		screenSize = getToolkit().getScreenSize();
		screenCenterX = (int) screenSize.getWidth() / 2;
		screenCenterY = (int) screenSize.getHeight() / 2;
	}

	// Paint the image.
	@Override
	public void paint(Graphics g) {
		Graphics2D g2d = (Graphics2D) g;
		if (imageLoaded) {
			if (edited || scaled || colorFiltered || rotated || textDrawn) {
				// Example: on a 1920x1080 screen an 800x600 image gets offset (960-400, 540-300) =
				// (560, 240); the offsets are also read by the mouse listener.
				imageOffsetX = screenCenterX - displayImage.getWidth() / 2;
				imageOffsetY = screenCenterY - displayImage.getHeight() / 2;
				g2d.translate(imageOffsetX, imageOffsetY);
				g2d.drawImage(displayImage, 0, 0, null);
			} else {
				imageOffsetX = screenCenterX - originalImage.getWidth() / 2;
				imageOffsetY = screenCenterY - originalImage.getHeight() / 2;
				g2d.translate(imageOffsetX, imageOffsetY);
				g2d.drawImage(originalImage, 0, 0, null);
			}
		}
		g2d.dispose();
	}

	// Call this method to place text on image.
	public void drawTextOnImage(int x, int y, BufferedImage img) {
		// Draws the source into a fresh image and the text over it, so the source image itself is
		// left untouched; y is the text baseline.
		BufferedImage bi = (BufferedImage) createImage(img.getWidth(), img.getHeight());
		Graphics2D g2d = bi.createGraphics();
		g2d.setFont(new Font(fontName, Font.BOLD, fontSize));
		g2d.setPaint(textColor);
		g2d.drawImage(img, 0, 0, null);
		g2d.drawString(textToDraw, x, y);
		displayImage = bi;
		textDrawn = true;
		g2d.dispose();
		repaint();
	}

	// Listener class to pick up color and add text.
	class ColorPickListener extends MouseAdapter {
		@Override
		public void mousePressed(MouseEvent event) {
			Color color = screenRobot.getPixelColor(event.getX(), event.getY());
			try {
				setPickedColor(color);
				if (textMode) {
					if (edited || scaled || colorFiltered || rotated || textDrawn) {
						// Subtracting the paint offsets maps a canvas click to image pixels: a
						// click at (600, 300) with offset (560, 240) puts text at (40, 60).
						drawTextOnImage(event.getX() - imageOffsetX, event.getY() - imageOffsetY, displayImage);
					} else {
						drawTextOnImage(event.getX() - imageOffsetX, event.getY() - imageOffsetY, originalImage);
					}
				}
			} catch (Exception ex) {
			}
		}
	}

	// Listener class to handle escape key.
	class EscapeKeyListener extends KeyAdapter {
		@Override
		public void keyPressed(KeyEvent event) {
			if (event.getKeyCode() == KeyEvent.VK_ESCAPE) {
				textMode = false;
				// Text must be set again through setText before text mode is used after Escape.
				textToDraw = fontName = "";
				fontSize = 0;
			}
		}
	}

	public void setPickedColor(Color color) {
		pickedColor = color;
	}

	public void setFileName(String fname) {
		currentFileName = fname;
	}

	// Restore the image class variables to the default values.
	public void reset() {
		// Only flags and settings are cleared; the images and currentFileName stay as they are.
		imageLoaded = edited = scaled = saveAsJpg = colorFiltered = rotated = textMode = textDrawn = pendingChanges = false;
		rotation = kernelCenter = 0f;
		pickedColor = null;
	}

	// Reload the loaded image.
	public void reload() {
		if (imageLoaded) {
			loadFile(currentFileName);
			repaint();
		}
	}

	// Rotate Image.
	public void rotateImage(BufferedImage image, int w, int h) {
		BufferedImage bi = (BufferedImage) createImage(w, h);
		Graphics2D g2d = bi.createGraphics();
		// A positive angle in Java2D turns clockwise on screen, so each call is a quarter turn
		// clockwise.
		rotation = (float) Math.PI / 2f;
		// w and h are the new, swapped sizes; moving to the new center, rotating, then shifting
		// back by half the old size centers the source: an 800x600 source gets translate(300,400),
		// rotate, translate(-400,-300).
		g2d.translate(w / 2, h / 2);
		g2d.rotate(rotation);
		g2d.translate(-h / 2, -w / 2);
		g2d.drawImage(image, 0, 0, null);
		displayImage = bi;
		g2d.dispose();
	}

	// Rotate Image by 90 degrees.
	public void rotateBy90() {
		BufferedImage bi = null;
		if (edited || scaled || colorFiltered || rotated || textDrawn) {
			bi = displayImage;
		} else {
			bi = originalImage;
		}
		// Height and width are swapped for the target; since rotated is then set, repeated calls
		// keep turning the previous result.
		rotateImage(bi, bi.getHeight(), bi.getWidth());
		rotated = true;
		repaint();
	}

	// Save a JPEG to the file system.
	public void saveAsJpeg(File outFileName) {
		try {
			// If no JPEG writer is registered, next() throws and the catch below reports a save
			// error.
			ImageWriter imgWriter = ImageIO.getImageWritersByFormatName("jpg").next();
			ImageOutputStream imgOutStrm = ImageIO.createImageOutputStream(outFileName);
			imgWriter.setOutput(imgOutStrm);
			IIOImage iioImg = null;
			// Any of the change flags picks displayImage here; otherwise originalImage is saved.
			if (edited || scaled || colorFiltered || rotated || textDrawn) {
				iioImg = new IIOImage(displayImage, null, null);
			} else {
				iioImg = new IIOImage(originalImage, null, null);
			}
			ImageWriteParam jpgWriterParam = imgWriter.getDefaultWriteParam();
			jpgWriterParam.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
			// Quality is on a 0 to 1 scale; 0.7 trades some detail for a smaller file.
			jpgWriterParam.setCompressionQuality(0.7f);
			imgWriter.write(null, iioImg, jpgWriterParam);
			imgOutStrm.close();
			imgWriter.dispose();
		} catch (Exception ex) {
			System.out.println("Error in saving the file");
		}
	}

	// Resize canvas image.
	public void resizeCanvasImage(int w, int h) {
		// The source is stretched to exactly w by h; the scaled flag is not read here, so it is
		// set through setScaled.
		BufferedImage bi = (BufferedImage) createImage(w, h);
		Graphics2D g2d = bi.createGraphics();
		if (edited || colorFiltered || rotated || textDrawn) {
			g2d.drawImage(displayImage, 0, 0, w, h, null);
		} else {
			g2d.drawImage(image, 0, 0, w, h, null);
		}
		displayImage = bi;
		g2d.dispose();
	}

	// Load an image from the file system.
	public void loadFile(String filename) {
		reset();
		try {
			mediaTracker = new MediaTracker(this);
			image = ImageUtils3.loadImage(filename);
			mediaTracker.addImage(image, 0);
			// Blocks until the image is complete, since getWidth(null) returns -1 while an image
			// is still loading.
			mediaTracker.waitForID(0);
			int width = image.getWidth(null);
			int height = image.getHeight(null);
			originalImage = copyImage(image, width, height, false);
			// Blank image of the same size until an operation fills it.
			displayImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
			imageLoaded = true;
		} catch (Exception ex) {
			// Any load failure, including a null image from an unreadable file, leaves no image
			// loaded.
			System.out.println("Error in loading the file");
		}
	}

	// Sharpen the image.
	public void sharpen() {
		// Row-major 3x3 weights with kernelCenter in the middle; it always filters originalImage,
		// so earlier edits are not carried into the result.
		float[] elements = { 0f, 1f, 0f, -1f, kernelCenter, 1f, 0f, 0f, 0f };
		Kernel kernel = new Kernel(3, 3, elements);
		// EDGE_NO_OP copies the one-pixel border unchanged, as the kernel cannot be centered
		// there.
		ConvolveOp cop = new ConvolveOp(kernel, ConvolveOp.EDGE_NO_OP, null);
		displayImage = new BufferedImage(originalImage.getWidth(), originalImage.getHeight(), BufferedImage.TYPE_INT_RGB);
		cop.filter(originalImage, displayImage);
	}

	public void setKernelCenter(float value) {
		kernelCenter = value;
	}

	public void setEdited(boolean value) {
		edited = value;
	}

	public void setScaled(boolean value) {
		scaled = value;
	}

	public void setSaveAsJpg(boolean value) {
		saveAsJpg = value;
	}

	public void setTextMode(boolean value) {
		textMode = value;
	}

	// Copy Image into a new BufferedImage, with an alpha channel if tran is set.
	public BufferedImage copyImage(Image image, int width, int height, boolean tran) {
		BufferedImage dest;
		if (tran) {
			// ARGB keeps the alpha that the color filter clears; RGB drops it.
			dest = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		} else {
			dest = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		}
		Graphics2D g2 = dest.createGraphics();
		g2.drawImage(image, 0, 0, null);
		g2.dispose();
		return dest;
	}

	// Apply color filter.
	public void applyColorFilter(final Color col) {
		ImageFilter filter = new RGBImageFilter() {
			// Only exact matches on the packed ARGB value are changed, and they keep their RGB but
			// get alpha 0: a picked 0xFFFF0000 becomes 0x00FF0000.
			int filterColor = col.getRGB();

			@Override
			public final int filterRGB(int x, int y, int rgb) {
				if (rgb == filterColor) {
					return 0x00ffffff & rgb;
				} else {
					return rgb;
				}
			}
		};
		ImageProducer ip;
		if (edited || scaled || colorFiltered || rotated || textDrawn) {
			ip = new FilteredImageSource(displayImage.getSource(), filter);
		} else {
			ip = new FilteredImageSource(image.getSource(), filter);
		}
		Image img = getToolkit().createImage(ip);
		try {
			// Reuses the tracker created by loadFile under id 0, so loadFile must have run before
			// this.
			mediaTracker.addImage(img, 0);
			mediaTracker.waitForID(0);
			displayImage = copyImage(img, img.getWidth(null), img.getHeight(null), true);
			colorFiltered = true;
			repaint();
		} catch (Exception ex) {
		}
	}

	// Save an Image to the file system.
	public void saveFile(String filename) {
		// Everything after the last dot becomes the ImageIO format name: "photo.png" gives "png",
		// and a name without a dot is used whole.
		String ftype = filename.substring(filename.lastIndexOf('.') + 1);
		try {
			// The JPEG setting wins over the extension; without it, an unchanged image is not
			// written at all.
			if (saveAsJpg) {
				saveAsJpeg(new File(filename));
			} else if (edited || scaled || colorFiltered || rotated || textDrawn) {
				ImageIO.write(displayImage, ftype, new File(filename));
			}
		} catch (IOException ex) {
			System.out.println("Error in saving the file");
		}
	}

	// Method to set the text to be drawn on the image.
	public void setText(String text, String fName, int fSize, Color color) {
		textToDraw = text;
		fontName = fName;
		fontSize = fSize;
		// A null color falls back to black.
		if (color == null) {
			textColor = new Color(0, 0, 0);
		} else {
			textColor = color;
		}
	}
}
