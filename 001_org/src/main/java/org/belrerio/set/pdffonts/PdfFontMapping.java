/*
 * Supplies font handling for PDF output. getMapper lazily builds one shared mapper that turns
 * every AWT font into the same embedded TrueType font, and registerDirectories adds common font
 * folders to a mapper.
 */
package org.belrerio.set.pdffonts;

import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.DefaultFontMapper;
import com.itextpdf.text.pdf.FontMapper;

import java.awt.Font;

public class PdfFontMapping {

	public static DefaultFontMapper defaultMapper;
	public static FontMapper fontMapper;

	public static FontMapper getMapper() {
		if (fontMapper == null) {
			fontMapper = new FontMapper() {
				public BaseFont awtToPdf(Font font) {
					try {
						// Identity-H with embedding lets any glyph in the file be written. The
						// path is relative to the working directory, and on failure the trace is
						// printed and null is returned.
						BaseFont bf = BaseFont.createFont(
								"fonts/ARIALUNI.TTF",
								BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
						return bf;
					} catch (Exception ex) {
						ex.printStackTrace();
						return null;
					}
				}

				public Font pdfToAwt(BaseFont font, int size) {
					return null;
				}
			};
		}
		return fontMapper;
	}

	public static void registerDirectories(DefaultFontMapper mapper) {

		// Adds the local fonts folder first, then typical Windows, Unix and macOS locations.
		mapper.insertDirectory("fonts");
		mapper.insertDirectory("c:/windows/fonts");
		mapper.insertDirectory("c:/winnt/fonts");
		mapper.insertDirectory("d:/windows/fonts");
		mapper.insertDirectory("d:/winnt/fonts");
		mapper.insertDirectory("/usr/X/lib/X11/fonts/TrueType");
		mapper.insertDirectory("/usr/openwin/lib/X11/fonts/TrueType");
		mapper.insertDirectory("/usr/share/fonts/default/TrueType");
		mapper.insertDirectory("/usr/X11R6/lib/X11/fonts/ttf");
		mapper.insertDirectory("/Library/Fonts");
		mapper.insertDirectory("/System/Library/Fonts");
	}
}
