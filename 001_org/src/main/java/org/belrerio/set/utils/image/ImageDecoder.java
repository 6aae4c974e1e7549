package org.belrerio.set.utils.image;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Base64;

import javax.imageio.ImageIO;

/**
 * Turns base64 image data (e.g. a photo sent by the registration queue) into an image.
 */
public class ImageDecoder {

	/** The decoded image; null when the data is empty or not an image. */
	public static BufferedImage decode(String base64) throws IOException {
		if (base64 == null || base64.trim().isEmpty()) {
			return null;
		}
		// The MIME decoder skips line breaks and other characters outside the base64 alphabet. Bad
		// padding still throws IllegalArgumentException.
		byte[] bytes = Base64.getMimeDecoder().decode(base64.trim());
		// ImageIO.read gives null for data in no known image format.
		return ImageIO.read(new ByteArrayInputStream(bytes));
	}
}
