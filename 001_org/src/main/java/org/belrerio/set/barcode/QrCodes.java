/*
 * Renders a text as a QR code PNG. `save` may first rewrite the text and then writes a 200 by 200
 * image to the given file. `writeQrCode` encodes the text with ZXing at error correction level L
 * and paints each dark module as a black square on a white image. Each module is scaled by a
 * whole-number factor, with a one-module quiet margin, and the image is written as PNG to the
 * caller's stream. `MatchLabels` also calls `writeQrCode` directly.
 */
package org.belrerio.set.barcode;

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.Encoder;
import com.google.zxing.qrcode.encoder.QRCode;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import javax.imageio.ImageIO;

import org.belrerio.set.config.ReportConstants;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;

public class QrCodes {
	
    // generate a QR code for <text> in the location <filename>
    public static void save(String filename, String text) {
        try {
        	
        	// In `integrated` database mode, or when the event has a non-empty UUID, each
        	// occurrence of `entryFormUrl` in the text is replaced by `eventFolderName` before
        	// encoding.
        	if (MainFrame.getInstance().getDbMode().equals("integrated") || !EventData.getInstance().getUuid().equals("")) {
        		text = text.replace(ReportConstants.entryFormUrl, ReportConstants.eventFolderName);
        	}
        	
            File dir = new File("reports/accreditations/qrcode/");
            if (!dir.exists()){
            	dir.mkdir();
            }
            try (FileOutputStream fileOutputStream = new FileOutputStream(filename)) {

    	    int width = 200;
    	    int height = width;

    	    writeQrCode(fileOutputStream, text, width, height);
            }
        } catch (Exception e) {
           e.printStackTrace();
        }
    }
    
    public static void writeQrCode(OutputStream outputStream, String code, int width, int height) throws Exception {
        if(null == code || 0 == code.length()) {
            throw new Exception("Code unspecified");
        }

        if(width <= 0 || height <= 0) {
            throw new Exception("Invalid width: " + width + " or height " + height);
        }

        // One size is used for both axes of the image, so non-square requests are refused.
        if(width != height) {
            throw new Exception("width " + width + " and height " + height + " are not the same");
        }

        QRCode qrCode = new QRCode();
                
        // Level L has the least error recovery and so gives the smallest module matrix for a given
        // text.
        Encoder.encode(code, ErrorCorrectionLevel.L, qrCode);

        // qr code itself
        int qrSize = qrCode.getMatrixWidth();
        // single code size in matrix
        int codeSize;
        // margin size in matrix
        int margin = 1;
        // size of image matrix
        int matrixSize;

        // Example: a 21-module code gives `matrixSize` 23. With a width of 200, `codeSize` is 200
        // / 23 = 8 and `remaining` is 200 % 23 = 16. `topLeftPosition` is 16 / 2 + 1 × 8 = 16, so
        // the modules cover pixels 16 to 184, leaving 16 pixels on each side.
        matrixSize = qrSize + (margin * 2);

        // the image is enlarged to hold at least one pixel per module
        if(width < matrixSize) {
            // The image then becomes larger than requested, with `codeSize` of 1.
            width = matrixSize;
        }
        codeSize = width / matrixSize;
        int remaining = width % matrixSize;

        // position of the first image inside qr code
        int topLeftPosition = (remaining > 0 ? remaining / 2 : codeSize) + margin * codeSize;
        int size = width;

        BufferedImage qrcodeImg = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        qrcodeImg.createGraphics();

        Graphics2D g = (Graphics2D)qrcodeImg.getGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, size, size);
        g.setColor(Color.BLACK);

        for(int i = 0; i < qrSize; i++) {
            for(int j = 0; j < qrSize; j++) {
                // A value of 1 marks a dark module. `i` sets the x offset and `j` the y offset,
                // each stepping by `codeSize` pixels.
                if(1 == qrCode.at(i, j)) {
                    g.fillRect(topLeftPosition + (i * codeSize), topLeftPosition + (j * codeSize),
                            codeSize, codeSize);
                }
            }
        }

        ImageIO.write(qrcodeImg, "png", outputStream);
    }

   
}
