/*
 * Encodes a text as a QR code of the requested pixel size and converts the resulting bit matrix
 * into an image. All three public methods return the same result, since two of them only delegate
 * to generateQrImage.
 */
package org.belrerio.set.server.scorechecker;

import java.awt.image.BufferedImage;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * Builds the QR code images the pairing windows show (the address a device opens).
 */
public class QrCodeGenerator {

	public static BufferedImage generateQrImage(String text, int width, int height) throws WriterException {
		// An empty text or a negative width or height makes the library throw
		// IllegalArgumentException rather than WriterException.
		BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height);
		return MatrixToImageWriter.toBufferedImage(matrix);
	}

	public static BufferedImage generate(String text, int width, int height) throws WriterException {
		return generateQrImage(text, width, height);
	}

	public static BufferedImage generateImage(String text, int width, int height) throws WriterException {
		return generateQrImage(text, width, height);
	}
}
