package org.belrerio.set.utils.pdf;

import java.io.File;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;

/**
 * PDF helpers. rotate: writes a copy of a PDF with every page turned by 90 degrees (BaseReport
 * prints reports rotated when "print directly rotated" is set).
 */
public class PdfUtils {

	public static void rotate(String infile, String outfile) {
		try (PDDocument document = Loader.loadPDF(new File(infile))) {
			for (PDPage page : document.getPages()) {
				// 90 is added to each page's existing rotation, so 270 becomes 0. The input file
				// is left unchanged.
				page.setRotation((page.getRotation() + 90) % 360);
			}
			File out = new File(outfile);
			if (out.getParentFile() != null) {
				out.getParentFile().mkdirs();
			}
			document.save(out);
		} catch (Exception e) {
			// Failures are only printed. The caller gets no signal, and the output file may be
			// missing.
			e.printStackTrace();
		}
	}
}
