/*
 * Writes a one-page landscape points form PDF whose file name is a translated label plus .pdf. The
 * constructor stores the texts, opens the file, paints the score sheet and watermark through a
 * Graphics2D onto a full-page template, and closes the document. An original mark is added at the
 * bottom only when the mark-draws setting is "true".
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

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.pdffonts.PdfFontMapping;
import org.belrerio.set.print.LicenseWatermark;
import org.belrerio.set.print.OriginalMarkBottomPainter;
import org.belrerio.set.print.ScoreSheet;
import org.belrerio.set.utils.dialog.MessageDialog;

/*
 * Print points form
 */
public class PointsFormPdfWriter {
	/*
	 * Globals
	 */
	private File outputFile;
	private FileOutputStream outputStream;
	private String outputPath;
	private String heading;
	private String note;
	private String title;

	private PdfWriter pdfWriter;
	private Document document;

	/*
	 * Constructor
	 */
	public PointsFormPdfWriter(String outputPath, String title, String heading, String note) {
		this.outputPath = outputPath;
		// heading and note are stored as given. drawContent passes them to ScoreSheet in
		// the order heading, title, note, not in constructor order.
		this.heading = heading;
		this.note = note;
		this.title = title;

		createOutputFile();
		printDocument();
		closeDocument();
	}

	/*
	 * name file
	 */
	public void createOutputFile() {
		// The name depends only on the language, so a later run overwrites the previous form in
		// the same folder.
		String filestring = Translator.translate("file.points.form.pdf") + ".pdf";
		outputFile = null;
		outputStream = null;
		try {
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
		final MainFrame mainFrame = MainFrame.getInstance();
		mainFrame.getLogger().info("Printing PDF ...");
		OutputStream os = new BufferedOutputStream(outputStream);

		/* Pagesize and margin */
		Rectangle pageSize = new Rectangle(1010.0F, 710.0F);
		// Same 1010 by 710 point landscape page and margins as the other writers.
		document = new Document(pageSize, 25.0F, 25.0F, 50.0F, 50.0F);
		try {
			pdfWriter = PdfWriter.getInstance(document, os);
		} catch (DocumentException e) {
			e.printStackTrace();
		}
		/* Draw graphics in case of successful openend document */
		if (pdfWriter != null) {
			// Must follow PdfWriter.getInstance; the direct content is used only after the
			// document is open.
			document.open();

			PdfContentByte contentByte = pdfWriter.getDirectContent();
			PdfTemplate temp = contentByte.createTemplate(1010.0F, 710.0F);
			Graphics2D g2d = temp
			        .createGraphics(1010.0F, 710.0F,
			                PdfFontMapping.getMapper());

			drawContent(g2d);

			// Dispose finishes the drawing into the template before the template is placed at the
			// page origin.
			g2d.dispose();

			contentByte.addTemplate(temp, 0, 0);
		} else {
			System.err.println(Translator.translate("error.print.pdf.null"));
		}
	}

	private void drawContent(Graphics g1) {
		ScoreSheet.drawScores(g1, heading, title, note, "Dialog");
		// Passes 0 as the watermark count for this form.
		LicenseWatermark.drawWatermark(g1, "Dialog", 0);
		// Compared with the exact string "true"; any other value skips the mark.
		if (AppSettings.getMarkDraws().equals("true")) {
			OriginalMarkBottomPainter.drawOriginalMarkBottom(g1, "Dialog");
		}
	}
}
