/*
 * Decodes a Base64 string into bytes and writes them as a file at the given path; failures,
 * including malformed Base64, are only printed as a stack trace.
 */
package org.belrerio.set.pdf;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Base64;

public class Base64PdfWriter {

    public static void saveBase64Pdf(String b64, String savepath) {

        File file = new File(savepath);

        try (FileOutputStream fos = new FileOutputStream(file)) {
            byte[] decoder = Base64.getDecoder().decode(b64);

            fos.write(decoder);
            System.out.println("PDF File Saved to " + savepath);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
