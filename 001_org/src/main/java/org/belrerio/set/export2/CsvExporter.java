package org.belrerio.set.export2;

import java.io.File;
import java.util.Date;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.utils.dialog.MessageDialog;

/**
 * Turns an XML file of the xml folder into a CSV file with a text stylesheet of the xslt folder
 * (the XSL name comes first, then the XML name).
 */
public class CsvExporter {

	/**
	 * Writes outdir/filename.csv (./out when outdir is empty) and tells where it was saved.
	 */
	public static File export(String xsl, String xml, String outdir, String filename) {
		// Relative folders resolve against the working directory.
		File outDir = (outdir == null || outdir.equals("")) ? new File("out") : new File(outdir);
		File csvfile = new File(outDir, filename + ".csv");
		try {
			// The stylesheet is looked up in ./xslt and the XML in ./xml.
			transform(new File("xslt", xsl), new File("xml", xml), csvfile);
			new MessageDialog(Translator.translate("xml.save.to") + " \"" + csvfile.getAbsolutePath() + "\" "
					+ Translator.translate("xml.save.to2"));
		} catch (Exception e) {
			e.printStackTrace();
			new MessageDialog(Translator.translate("error.xml.create.file"));
		}
		// The file is returned even when the export failed; the failure shows only in the error
		// dialog.
		return csvfile;
	}

	/** The CSV of a result list: out/<xml name>.csv. */
	public static File exportResultsCsv(String xsl, String xml) {
		// E.g. "results.xml" gives "results". The check is case-sensitive, so "a.XML" is used
		// whole.
		String name = xml.endsWith(".xml") ? xml.substring(0, xml.length() - 4) : xml;
		return export(xsl, xml, "", name);
	}

	/** Applies the stylesheet to the XML and writes the text to csvfile (folders are created). */
	public static void transform(File xsltfile, File xmlfile, File csvfile) throws Exception {
		// A bare file name has no parent, and then no folder is created.
		if (csvfile.getParentFile() != null) {
			csvfile.getParentFile().mkdirs();
		}
		Transformer transformer = TransformerFactory.newInstance().newTransformer(new StreamSource(xsltfile));
		// Every stylesheet gets today's date as the parameter dateShort; one that does not declare
		// it is unaffected.
		transformer.setParameter("dateShort", org.belrerio.set.utils.date.DateUtils.formatDate(new Date()));
		transformer.transform(new StreamSource(xmlfile), new StreamResult(csvfile));
	}
}
