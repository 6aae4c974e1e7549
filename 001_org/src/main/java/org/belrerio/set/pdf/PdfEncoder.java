package org.belrerio.set.pdf;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;

/**
 * Turns a PDF file into Base64 text for embedding in XML; Base64PdfWriter writes it back.
 */
public class PdfEncoder {

	/** @return the Base64 text of the file, "" if it cannot be read */
	public static String encodeFile(String filename) {
		// On a read failure the trace is printed and "" is returned. Callers cannot tell this from
		// an empty file, which also encodes to "".
		try {
			return Base64.getEncoder().encodeToString(Files.readAllBytes(Paths.get(filename)));
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}
}
