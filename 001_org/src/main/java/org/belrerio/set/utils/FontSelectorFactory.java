/*
 * Builds an iText FontSelector holding four 10-point TrueType fonts loaded from the relative path
 * fonts/.
 */
package org.belrerio.set.utils;

import com.itextpdf.text.Font;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.FontSelector;

public class FontSelectorFactory {
	/**
	 * Creates a new FontSelector with the tahoma, chinese, japanese and korean fonts from the "fonts/" directory.
	 */
	public static FontSelector createFontSelector(){
		FontSelector fontSel = new FontSelector();
		BaseFont bFont1 = null;
		BaseFont bFont2 = null;
		BaseFont bFont3 = null;
		BaseFont bFont4 = null;
		
		String fontDir = "fonts/";
		
		// No addFont call runs until all four files have loaded, so one failing file leaves the
		// returned selector with no fonts.
		try {
			bFont1 = BaseFont.createFont(fontDir + "tahoma.ttf", BaseFont.IDENTITY_H, BaseFont.NOT_EMBEDDED);
			bFont2 = BaseFont.createFont(fontDir + "chinese.ttf", BaseFont.IDENTITY_H, BaseFont.NOT_EMBEDDED);
			bFont3 = BaseFont.createFont(fontDir + "japanese.ttf", BaseFont.IDENTITY_H, BaseFont.NOT_EMBEDDED);
			bFont4 = BaseFont.createFont(fontDir + "korean.ttf", BaseFont.IDENTITY_H, BaseFont.NOT_EMBEDDED);
			Font dataFont1 = new Font(bFont1,10,Font.NORMAL);
			Font dataFont2 = new Font(bFont2,10,Font.NORMAL);
			Font dataFont3 = new Font(bFont3,10,Font.NORMAL);
			Font dataFont4 = new Font(bFont4,10,Font.NORMAL);
			// FontSelector uses the first added font with a glyph for each character, so
			// tahoma.ttf takes precedence.
			fontSel.addFont(dataFont1);
			fontSel.addFont(dataFont2);
			fontSel.addFont(dataFont3);
			fontSel.addFont(dataFont4);
		} catch (Exception e) {
			e.printStackTrace();
		}
	
		return fontSel;
	}
	
	


}
