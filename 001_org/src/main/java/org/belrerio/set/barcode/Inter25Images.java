/*
 * Writes an Interleaved 2 of 5 barcode for a text as a PNG file. It follows the same path as the
 * Code 128 writer: `save` opens the file and fixes a 400 by 100 size. `writeBarcode` checks its
 * inputs, builds the barcode with iText's `BarcodeInter25` with a checksum and the text as label,
 * converts it and writes PNG. Failures are printed and not rethrown.
 */
package org.belrerio.set.barcode;

import com.itextpdf.text.pdf.BarcodeInter25;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import javax.imageio.ImageIO;

import org.belrerio.set.utils.image.ImageUtils3;

public class Inter25Images {

    // generate an Interleaved 2 of 5 barcode for <text> in the location <filename>
    public static void save(String filename, String text) {
        try {
            // `mkdir` makes only one level, so this folder is created only when its parent already
            // exists; a false return is ignored.
            File dir = new File("reports/accreditations/qrcode/");
            if (!dir.exists()){
            	dir.mkdir();
            }
            try (FileOutputStream fileOutputStream = new FileOutputStream(filename)) {

    	    int width = 400;
    	    // 400 / 4 gives a height of 100.
    	    int barcodeheight = width / 4;
    	    writeBarcode(fileOutputStream, text, width, barcodeheight);
            }
        } catch (Exception e) {
           e.printStackTrace();
        }


    }
    
    private static void writeBarcode(OutputStream outputStream, String code, int width, int height) throws Exception {
        // Null or empty text fails here, and `save` swallows the exception after printing it.
        if(null == code || 0 == code.length()) {
            throw new Exception("Code unspecified");
        }



        if(width <= 0 || height <= 0) {
            throw new Exception("Invalid width: " + width + " or height " + height);
        }

        BarcodeInter25 barcodeInter25 = new BarcodeInter25();
        barcodeInter25.setGenerateChecksum(true);

        barcodeInter25.setCode(code);
        barcodeInter25.setAltText(code);
        System.out.println(code);

        // Black bars on a white background; the AWT image is converted because `ImageIO.write`
        // accepts only a `RenderedImage`.
        BufferedImage bufferedImage = ImageUtils3.toBufferedImage(barcodeInter25.createAwtImage(Color.BLACK, Color.WHITE));
        ImageIO.write(bufferedImage, "png", outputStream);
    }    
}
