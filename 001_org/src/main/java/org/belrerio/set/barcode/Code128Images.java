/*
 * Writes a Code 128 barcode for a text as a PNG file. `save` opens the output file, fixes a 400 by
 * 100 size and passes the stream to `writeBarcode`. `writeBarcode` checks its inputs and builds
 * the barcode with iText's `Barcode128`, using the text as the human-readable label. It then
 * converts the result to a `BufferedImage` and encodes it as PNG. Any exception is printed and
 * swallowed, so callers get no failure signal.
 */
package org.belrerio.set.barcode;

import com.itextpdf.text.pdf.Barcode128;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import javax.imageio.ImageIO;

import org.belrerio.set.utils.image.ImageUtils3;

public class Code128Images {

    // generate a Code 128 barcode for <text> in the location <filename>
    public static void save(String filename, String text) {
        try {
            // `mkdir` creates only the last folder level; if `reports/accreditations` is missing
            // it returns false without an exception, and opening `filename` then depends only on
            // that path.
            File dir = new File("reports/accreditations/qrcode/");
            if (!dir.exists()){
            	dir.mkdir();
            }
            // The stream is closed when the block ends, whether writing succeeds or fails.
            try (FileOutputStream fileOutputStream = new FileOutputStream(filename)) {

    	    int width = 400;
    	    // A quarter of the width: 400 / 4 = 100.
    	    int barcodeheight = width / 4;
    	    writeBarcode(fileOutputStream, text, width, barcodeheight);
            }
        } catch (Exception e) {
           e.printStackTrace();
        }


    }
    
    private static void writeBarcode(OutputStream outputStream, String code, int width, int height) throws Exception {
        // Null or empty text is rejected before iText sees it; the exception ends up in `save`'s
        // catch block, which only prints it.
        if(null == code || 0 == code.length()) {
            throw new Exception("Code unspecified");
        }



        if(width <= 0 || height <= 0) {
            throw new Exception("Invalid width: " + width + " or height " + height);
        }

        Barcode128 barcode128 = new Barcode128();
        barcode128.setGenerateChecksum(true);

        barcode128.setCode(code);
        barcode128.setAltText(code);
        System.out.println(code);

        // `ImageIO.write` needs a `RenderedImage`, so iText's AWT image (black bars on white) is
        // first turned into a `BufferedImage` by `ImageUtils3`.
        BufferedImage bufferedImage = ImageUtils3.toBufferedImage(barcode128.createAwtImage(Color.BLACK, Color.WHITE));
        ImageIO.write(bufferedImage, "png", outputStream);
    }    
}
