package org.belrerio.setppitf.anzeige.utils;

import java.awt.Component;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/**
 * Screenshots of components.
 */
public class ImageUtils {

	/** Saves the whole component as a JPEG file name in directory dir (created if needed). */
	public static void saveComponentAsImageFull(Component component, String dir, String name) {
		try {
			// At least 1 pixel each way, because BufferedImage rejects a zero size, as an
			// unlaid-out component has.
			int w = Math.max(1, component.getWidth());
			int h = Math.max(1, component.getHeight());
			BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
			component.paint(img.getGraphics());
			File d = new File(dir);
			d.mkdirs();
			ImageIO.write(img, "jpg", new File(d, name));
		} catch (Exception e) {
			// Errors are only printed, so the caller cannot tell that no file was written.
			e.printStackTrace();
		}
	}
}
