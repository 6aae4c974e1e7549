/*
 * Writes a one-page landscape PDF named final.pdf into the given folder, holding the header logo,
 * a title block with title and subtitle, and the watermark. The constructor does the whole job: it
 * opens the file, sets up the document and writer, paints through a Graphics2D onto a full-page
 * template, then closes the document.
 */
package org.belrerio.set.pdf2;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.belrerio.set.main.MainFrame;
import org.belrerio.set.pdffonts.PdfFontMapping;
import org.belrerio.set.print.LicenseWatermark;
import org.belrerio.set.print.RightLogoPainter;
import org.belrerio.set.print.TitleBlockPainter;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.i18n2.Translator;

/**
 * Print final document
 */
public class FinalPdfWriter {
	private File outputFile;
	private FileOutputStream outputStream;
	private String outputPath;
	private String subtitle;
	private String title;

	private PdfWriter pdfWriter;
	private Document document;

	/*
	 * Constructor
	 */
	public FinalPdfWriter(String outputPath, String title, String subtitle) {
		this.outputPath = outputPath;
		this.subtitle = subtitle;
		this.title = title;

		createOutputFile();
		printDocument();
		closeDocument();
	}

	public void createOutputFile() {
		String filestring = "final.pdf";
		outputFile = null;
		outputStream = null;
		try {
			// The name is fixed, so each run replaces any final.pdf already in that folder; on
			// failure a dialog names the path.
			outputFile = new File(outputPath, filestring);
			outputStream = new FileOutputStream(outputFile);
		} catch (Exception E) {
			new MessageDialog(Translator.translate("error.wrong.path") + " " + outputPath
			        + Translator.translate("error.wrong.path.2"));
		}
	}

	private void closeDocument() {
		try {
			document.close();
		} catch (Exception e) {
			/* intended blank */ }
	}

	private void printDocument() {
		MainFrame.getInstance().getLogger().info("Printing PDF ...");

		OutputStream os = new BufferedOutputStream(outputStream);

		/* Pagesize and margin */
		Rectangle pageSize = new Rectangle(1010.0F, 710.0F);
		// Same 1010 by 710 point page and margins as the other writers; the template is drawn as
		// direct content, which the margins do not bound.
		document = new Document(pageSize, 25.0F, 25.0F, 50.0F, 50.0F);
		try {
			pdfWriter = PdfWriter.getInstance(document, os);
		} catch (DocumentException e) {
			e.printStackTrace();
		}
		/* Draw graphics in case of successful openend document */
		if (pdfWriter != null) {
			// Must follow PdfWriter.getInstance, and must come before the direct content is used.
			document.open();

			PdfContentByte contentByte = pdfWriter.getDirectContent();
			PdfTemplate temp = contentByte.createTemplate(1010.0F, 710.0F);
			Graphics2D g2d = temp.createGraphics(1010.0F, 710.0F, PdfFontMapping.getMapper());

			drawContent(g2d);

			// Dispose finishes the template content before it is placed at the page origin.
			g2d.dispose();

			contentByte.addTemplate(temp, 0, 0);
		} else {
			System.err.println(Translator.translate("error.print.pdf.null"));
		}
	}

	private void drawContent(Graphics g) {
		RightLogoPainter.drawHeaderLogo(g, null, 0);

		TitleBlockPainter.drawTitleBlock(g, title, subtitle, "Dialog");
		// Passes 0 as the watermark count, since no names are drawn on this page.
		LicenseWatermark.drawWatermark(g, "Dialog", 0);
	}
}
