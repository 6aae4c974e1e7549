/*
 * Loads a TrueType font file and derives it at the given size, or shows an error dialog and
 * returns null.
 */
package org.belrerio.set.pdffonts;

import java.awt.Font;
import java.io.File;

import org.belrerio.set.utils.dialog.MessageDialog;

public class FontLoader {

	public static Font loadFont(String filename, float size) {
		try {
			Font f = Font.createFont(Font.TRUETYPE_FONT, new File(filename));
			f = f.deriveFont(size);
			return f;
		} catch (Exception e) {
			new MessageDialog("Error: Failed to load font");
		}
		return null;
	}
}
