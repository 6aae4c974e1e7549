package org.belrerio.set.export2;

import java.io.File;
import java.io.StringWriter;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/**
 * Applies a stylesheet to an XML file and returns the output as text (e.g. an HTML page).
 */
public class XsltTransformer {

	/** The transformed text; empty when the transformation fails. */
	public static String transform(File xmlfile, File xsltfile) {
		try {
			// The stylesheet is compiled again on every call.
			Transformer transformer = TransformerFactory.newInstance().newTransformer(new StreamSource(xsltfile));
			StringWriter out = new StringWriter();
			transformer.transform(new StreamSource(xmlfile), new StreamResult(out));
			return out.toString();
		} catch (Exception e) {
			e.printStackTrace();
			// "" is also what a stylesheet with empty output returns, so an empty result does not
			// by itself mean failure.
			return "";
		}
	}
}
