package org.belrerio.set.export2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

import org.jdom.Document;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * Turns JDOM documents into XML text or files (UTF-8, pretty-printed).
 */
public class XmlSerializer {

	public static String serialize(Document document) {
		return new XMLOutputter(Format.getPrettyFormat()).outputString(document);
	}

	/**
	 * Same output as serialize().
	 */
	public static String toXmlString(Document document) {
		return serialize(document);
	}

	/** The root element as XML text (callers parse it again, e.g. new MatchData(String)). */
	public static String getRootElement(Document document) {
		// Only the element is written, so the text has no XML declaration.
		return new XMLOutputter(Format.getPrettyFormat()).outputString(document.getRootElement());
	}

	public static void saveDocument(Document document, File xmlfile) {
		try {
			// The writer's UTF-8 matches the encoding that JDOM's pretty format declares in the
			// file.
			OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(xmlfile), "UTF-8");
			new XMLOutputter(Format.getPrettyFormat()).output(document, writer);
			writer.close();
		} catch (IOException e) {
			// Errors are only printed; the caller is not told and cannot tell a failed save from a
			// good one.
			e.printStackTrace();
		}
	}
}
