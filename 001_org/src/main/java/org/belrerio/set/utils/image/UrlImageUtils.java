package org.belrerio.set.utils.image;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;

/**
 * Photos given as web links (e.g. in import files): recognises the link and stores the image in a
 * photo folder.
 */
public class UrlImageUtils {

	public static boolean isHttpUrl(String path) {
		if (path == null) {
			return false;
		}
		// Case and surrounding spaces are ignored. Every other scheme gives false.
		String lower = path.trim().toLowerCase();
		return lower.startsWith("http://") || lower.startsWith("https://");
	}

	/** Downloads the image and writes it as jpg into dir/filename. */
	public static void saveImageFromUrl(String url, String dir, String filename) throws IOException {
		BufferedImage image = ImageIO.read(new URL(url.trim()));
		if (image == null) {
			throw new IOException("No image at " + url);
		}
		// Drawing onto a new RGB image drops any alpha channel, since JPEG has none. Transparent
		// areas become black.
		BufferedImage rgb = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
		rgb.getGraphics().drawImage(image, 0, 0, null);
		File folder = new File(dir);
		// A failure here is not checked and only shows up when the file is written.
		folder.mkdirs();
		ImageIO.write(rgb, "jpg", new File(folder, filename));
	}
}
