/*
 * Static helpers that read, convert, scale, crop and write images and compute proportional sizes.
 * ImageCanvas.loadFile reads files through loadImage. The scaling methods pass -1 for one side of
 * getScaledInstance so the aspect ratio is kept, then wait on a MediaTracker bound to the main
 * frame's status label. saveImage creates the target directory on demand and reports failures
 * through the main frame's logger instead of throwing.
 */
package org.belrerio.set.utils.image;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JComponent;

import org.belrerio.set.main.MainFrame;
import org.belrerio.set.i18n2.Translator;

public class ImageUtils3 {

	/**
	 * Drawing into an RGB image drops any alpha; a width or height below 1, as for an image still
	 * loading, makes the constructor throw and null is returned.
	 */
	public static BufferedImage toBufferedImage(Image img) {
		try {
			BufferedImage bufferedImage = new BufferedImage(img.getWidth(null), img.getHeight(null), BufferedImage.TYPE_INT_RGB);
			bufferedImage.getGraphics().drawImage(img, 0, 0, null);

			return bufferedImage;
		} catch (Exception e) {
			return null;
		}
	}

	public static BufferedImage resizeImage(final Image image, int type, int width, int height) {
		BufferedImage resizedImage = new BufferedImage(width, height, type);
		Graphics2D g = resizedImage.createGraphics();
		g.drawImage(image, 0, 0, width, height, null);
		g.dispose();

		return resizedImage;
	}

	/**
	 * Returns null both on a read error and when no registered reader recognises the file.
	 */
	public static BufferedImage loadImage(String imagestring) {
		BufferedImage img = null;
		try {
			img = ImageIO.read(new File(imagestring));
		} catch (IOException e) {
		}
		return img;
	}

	public static void saveImage(BufferedImage image, String ext, String path, String filename) {
		File saveDir = new File(path);
		// mkdirs creates any missing parent directories; the exists check that follows catches a
		// failed mkdirs.
		if (!saveDir.exists())
			saveDir.mkdirs();
		if ((saveDir.exists()) && (image != null)) {
			File file = new File(path, filename);
			try {
				ImageIO.write(image, ext, file);
			} catch (IOException e) {
				MainFrame.getInstance().getLogger().info("Image write error: " +e.getMessage());
			}
		} else {
			if (!saveDir.exists()) {
				MainFrame.getInstance().getLogger().info("Image write error: directory does not exist -> " +path);
			}
			if (image==null) {
				MainFrame.getInstance().getLogger().info("Image write error: image is null!");
			}
		}
	}

	public static Image scaleToWidth(Image img, int PIC_WITH) {
		if (img != null) {
			// Height -1 keeps the ratio: an 800x600 image at width 400 becomes 400x300.
			img = img.getScaledInstance(PIC_WITH, -1, Image.SCALE_FAST);
			MediaTracker m = new MediaTracker(MainFrame.getInstance().getStatusLabel());
			m.addImage(img, 0);
			try {
				m.waitForAll();
			} catch (InterruptedException e) {
				System.out.println(Translator.translate("image.loading.interrupted"));
			}
		}
		return img;
	}

	public static BufferedImage scaleToWidth(BufferedImage img, int PIC_WITH) {
		if (img != null) {
			// The scaled result is copied into an RGB BufferedImage before the tracker wait, so
			// any alpha is lost here.
			img = toBufferedImage(img.getScaledInstance(PIC_WITH, -1, Image.SCALE_FAST));
			MediaTracker m = new MediaTracker(MainFrame.getInstance().getStatusLabel());
			m.addImage(img, 0);
			try {
				m.waitForAll();
			} catch (InterruptedException e) {
				System.out.println(Translator.translate("image.loading.interrupted"));
			}
		}
		return img;
	}
	
	public static BufferedImage scaleToHeight(BufferedImage img, int newheight) {
		if (img != null) {
			// Width -1 keeps the ratio: an 800x600 image at height 300 becomes 400x300.
			img = toBufferedImage(img.getScaledInstance(-1, newheight, Image.SCALE_FAST));
			MediaTracker m = new MediaTracker(MainFrame.getInstance().getStatusLabel());
			m.addImage(img, 0);
			try {
				m.waitForAll();
			} catch (InterruptedException e) {
				System.out.println(Translator.translate("image.loading.interrupted"));
			}
		}
		return img;
	}

	public static BufferedImage cropCenter(BufferedImage src, int width, int height) throws IOException {
		// The offsets center the window: cropping 400x300 from 1000x800 starts at (300, 250); a
		// crop larger than the source leaves the uncovered area black.
		int x = src.getWidth() / 2 - width / 2;
		int y = src.getHeight() / 2 - height / 2;

		BufferedImage clipping = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);

		Graphics2D area = (Graphics2D) clipping.getGraphics().create();
		area.drawImage(src, 0, 0, clipping.getWidth(), clipping.getHeight(), x, y, x + clipping.getWidth(),
				y + clipping.getHeight(), null);
		area.dispose();

		return clipping;
	}

	public static void saveComponentAsJpg(JComponent component, String path, String filename) {
		// Rendering and saving run on a new thread so the caller returns at once; exceptions there
		// are dropped, though saveImage logs its own write failures.
		Thread thread = new Thread() {
			@Override
			public void run() {
				try {
					BufferedImage bi = new BufferedImage(component.getWidth(), component.getHeight(),
							BufferedImage.TYPE_INT_RGB);

					Graphics2D g2d = bi.createGraphics();

					component.print(g2d);

					g2d.dispose();

					ImageUtils3.saveImage(bi, "jpg", path, filename);

				} catch (Exception ignore) {
				}
			}
		};
		thread.start();
	}
	
	public static int scaledHeightForWidth(String imagePath, int newWidth) throws IOException {
        File file = new File(imagePath);

        BufferedImage image = ImageIO.read(file);
        if (image == null) {
            throw new IOException("Invalid image file: " + imagePath);
        }

        int originalWidth = image.getWidth();
        int originalHeight = image.getHeight();

        if (originalWidth == 0) {
            throw new IllegalArgumentException("Image width cannot be zero.");
        }

        // Computing in double avoids int overflow and truncation: 800x600 scaled to width 400
        // gives round(600*400/800) = 300.
        return (int) Math.round((double) originalHeight * newWidth / originalWidth);
    }
	
	public static int scaledWidthForHeight(String imagePath, int newHeight) throws IOException {
        File file = new File(imagePath);

        BufferedImage image = ImageIO.read(file);
        if (image == null) {
            throw new IOException("Invalid image file: " + imagePath);
        }

        int originalWidth = image.getWidth();
        int originalHeight = image.getHeight();

        if (originalHeight == 0) {
            throw new IllegalArgumentException("Image height cannot be zero.");
        }

        // Same rule for height: 800x600 scaled to height 300 gives round(800*300/600) = 400.
        return (int) Math.round((double) originalWidth * newHeight / originalHeight);
    }
}
