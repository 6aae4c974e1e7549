/*
 * Renders fixed XML strings through the stylesheets in the xslt directory and checks the resulting
 * text. For PDF reports, renderPdfText feeds the transformation into an Apache FOP PDF stream and
 * extracts the text again with PDFBox. The PDF assertions therefore test the order and content of
 * the text, not the layout. The CSV test goes through XsltTransformer on a temporary file instead.
 * All stylesheet paths are relative to the working directory, so the tests must run where xslt/ is
 * found.
 */
package org.belrerio.set.export2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.StringReader;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.fop.apps.Fop;
import org.apache.fop.apps.FopFactory;
import org.apache.fop.apps.MimeConstants;
import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.Test;

/**
 * The report templates of xslt/ (as PdfRenderer applies them): the result list is rendered by
 * category with the event's competitors, the medal table takes its column captions from the XML,
 * and the result CSV has one line a result under a fixed header.
 */
class ReportTemplatesTest {

	/**
	 * Holds three results in the order kumite place 1, kata place 1, kumite place 2, so the
	 * template must regroup them by category. The kata club contains a semicolon for the CSV test.
	 */
	private static final String RESULTS = "<List_of_results title='Official list of results' event='Spring Cup' date='2026-04-12'><Results>"
			+ "<Result><Category>Kumite Male -60kg</Category><Place>1</Place><Points>12</Points><Name>Anton BERGER</Name><firstname>Anton</firstname><lastname>BERGER</lastname><Club>KC Nord</Club><Nation>Austria</Nation><Nation_Short>AUT</Nation_Short><Nextcat>true</Nextcat></Result>"
			+ "<Result><Category>Kata Female</Category><Place>1</Place><Points>6</Points><Name>Clara DORN</Name><firstname>Clara</firstname><lastname>DORN</lastname><Club>Dojo; Sud</Club><Nation>Italy</Nation><Nation_Short>ITA</Nation_Short><Nextcat>true</Nextcat></Result>"
			+ "<Result><Category>Kumite Male -60kg</Category><Place>2</Place><Points>8</Points><Name>Bruno COLLI</Name><firstname>Bruno</firstname><lastname>COLLI</lastname><Club>Dojo Sud</Club><Nation>Italy</Nation><Nation_Short>ITA</Nation_Short><Nextcat>false</Nextcat></Result>"
			+ "</Results></List_of_results>";

	/**
	 * The column captions come from head1 to head5, and the one medal row holds 2 gold, 0 silver
	 * and 1 bronze.
	 */
	private static final String MEDALS = "<List_of_medals title='Medal statistics' event='Spring Cup' date='2026-04-12'>"
			+ "<Medals head1='Rank' head2='Clubs' head3='Gold' head4='Silver' head5='Bronze'>"
			+ "<Medal><Rank>1</Rank><Club>KC Nord</Club><Place1>2</Place1><Place2>0</Place2><Place3>1</Place3></Medal>"
			+ "</Medals></List_of_medals>";

	/**
	 * The transformer writes XSL-FO straight into FOP's SAX handler, and FOP resolves relative
	 * references against the current directory. The PDF bytes are then reloaded with PDFBox to
	 * strip out the text.
	 */
	private static String renderPdfText(String xml, String xsl) throws Exception {
		FopFactory fopFactory = FopFactory.newInstance(new File(".").toURI());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Fop fop = fopFactory.newFop(MimeConstants.MIME_PDF, fopFactory.newFOUserAgent(), out);
		Transformer transformer = TransformerFactory.newInstance().newTransformer(new StreamSource(new File("xslt", xsl)));
		transformer.transform(new StreamSource(new StringReader(xml)), new SAXResult(fop.getDefaultHandler()));
		try (PDDocument pdf = Loader.loadPDF(out.toByteArray())) {
			return new PDFTextStripper().getText(pdf);
		}
	}

	@Test
	void resultListIsRenderedByCategory() throws Exception {
		String text = renderPdfText(RESULTS, "results.xsl");
		assertTrue(text.contains("Official list of results"));
		// both competitors of the kumite category are listed under it, before the kata category
		int kumite = text.indexOf("Kumite Male -60kg");
		int kata = text.indexOf("Kata Female");
		assertTrue(kumite >= 0 && kata > kumite, text);
		// Bruno COLLI is third in the XML but must sit between the two category titles, which
		// shows grouping rather than input order.
		assertTrue(text.indexOf("Bruno COLLI") > kumite && text.indexOf("Bruno COLLI") < kata, text);
		assertTrue(text.indexOf("Clara DORN") > kata, text);
	}

	@Test
	void medalTableUsesTheCaptionsOfTheXml() throws Exception {
		String text = renderPdfText(MEDALS, "medalsAllFull.xsl");
		// Each table row is expected in the extracted text as its cell texts separated by single
		// spaces.
		assertTrue(text.contains("Rank Clubs Gold Silver Bronze"), text);
		assertTrue(text.contains("1 KC Nord 2 0 1"), text);
	}

	/** The DTM match list (xml/dtm.xml as DTMMain writes it: a row a time, a cell a match). */
	@Test
	void dtmMatchListListsEachMatch() throws Exception {
		// Holds two matches on Ring 1, ten minutes apart, with one row per time slot and one cell
		// per match.
		String xml = "<timetable event='Spring Cup'><day date='2026-04-12'><headerRow tataminame='Ring 1'><headerCell name='Ring 1'/></headerRow>"
				+ "<row time='09:00'><cell catname='Kumite -60' tataminame='Ring 1' info='P1 1/2 Final R1' entries='3' duration='00:10'/></row>"
				+ "<row time='09:10'><cell catname='Kumite -60' tataminame='Ring 1' info='P1 Final R2' entries='3' duration='00:10'/></row>"
				+ "</day></timetable>";
		String text = renderPdfText(xml, "dtm_matchlist.xsl");
		assertTrue(text.contains("09:00") && text.contains("P1 1/2 Final R1"), text);
		// The second match's info must follow its own 09:10 time.
		assertTrue(text.indexOf("P1 Final R2") > text.indexOf("09:10"), text);
	}

	@Test
	void resultCsvHasOneLineAResult() throws Exception {
		// XsltTransformer takes a File, so the XML string is written to a temporary file, which
		// the finally block deletes.
		File xml = File.createTempFile("results", ".xml");
		try {
			java.nio.file.Files.write(xml.toPath(), RESULTS.getBytes("UTF-8"));
			String csv = XsltTransformer.transform(xml, new File("xslt", "results_csv.xsl"));
			// split drops trailing empty strings, so a final newline adds no element. The header
			// plus three results gives exactly 4 lines.
			String[] lines = csv.split("\n");
			assertEquals("Category;Place;Name;Firstname;Lastname;Club;Nation;Nation_Short;Points", lines[0]);
			assertEquals(4, lines.length);
			// a ";" inside a value must not add a column
			assertEquals("Kata Female;1;Clara DORN;Clara;DORN;Dojo, Sud;Italy;ITA;6", lines[2]);
		} finally {
			xml.delete();
		}
	}
}
