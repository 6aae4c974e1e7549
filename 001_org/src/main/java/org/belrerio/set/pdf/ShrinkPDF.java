package org.belrerio.set.pdf;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDResources;
import org.apache.pdfbox.pdmodel.graphics.PDXObject;
import org.apache.pdfbox.pdmodel.graphics.form.PDFormXObject;
import org.apache.pdfbox.pdmodel.graphics.image.JPEGFactory;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.utils.dialog.MessageDialog;

/**
 * The "Compress PDF" tool: the user picks a PDF, its images are stored again as JPEG (quality
 * 0.5) and the result is written beside it as NAME_compressed.pdf.
 */
public class ShrinkPDF {

	private static final float QUALITY = 0.5f;

	/** Asks for a PDF file and writes its compressed copy. */
	public void shrink() {
		JFileChooser chooser = new JFileChooser();
		chooser.setDialogTitle(Translator.translate("Compress PDF"));
		chooser.setFileFilter(new FileNameExtensionFilter("PDF", "pdf"));
		if (chooser.showOpenDialog(null) != JFileChooser.APPROVE_OPTION) {
			return;
		}
		File in = chooser.getSelectedFile();
		try {
			// Sizes are shown in whole KB, rounded down, so a 1536-byte file shows as 1 KB.
			File out = shrink(in);
			new MessageDialog(Translator.translate("Compress PDF") + ": " + out.getPath() + " (" + in.length() / 1024
					+ " KB -> " + out.length() / 1024 + " KB)");
		} catch (IOException e) {
			e.printStackTrace();
			new MessageDialog(Translator.translate("Compress PDF") + ": " + e.getMessage());
		}
	}

	/** Same as shrink(). */
	public void compress() {
		shrink();
	}

	/**
	 * Writes the compressed copy of a PDF beside it.
	 *
	 * @return the written file NAME_compressed.pdf
	 */
	public File shrink(File in) throws IOException {
		String name = in.getName();
		// Only a ".pdf" ending is cut off, in any letter case, so "a.PDF" becomes
		// "a_compressed.pdf". A name without it keeps the whole name, so "a.bin" becomes
		// "a.bin_compressed.pdf".
		if (name.toLowerCase().endsWith(".pdf")) {
			name = name.substring(0, name.length() - 4);
		}
		File out = new File(in.getAbsoluteFile().getParentFile(), name + "_compressed.pdf");
		try (PDDocument doc = Loader.loadPDF(in)) {
			for (PDPage page : doc.getPages()) {
				compressImages(doc, page.getResources());
			}
			// The copy must be saved inside the try, while the document is still open. The
			// try-with-resources closes it afterwards.
			doc.save(out);
		}
		return out;
	}

	private void compressImages(PDDocument doc, PDResources resources) throws IOException {
		if (resources == null) {
			return;
		}
		// Form XObjects are followed recursively, so images nested in forms are replaced as well.
		for (COSName name : resources.getXObjectNames()) {
			PDXObject xobject = resources.getXObject(name);
			if (xobject instanceof PDImageXObject) {
				PDImageXObject image = (PDImageXObject) xobject;
				// images with transparency keep their mask only as they are
				if (image.getSoftMask() != null || image.isStencil()) {
					continue;
				}
				BufferedImage bi = image.getImage();
				// Drawing onto a TYPE_INT_RGB image flattens it to three channels, which JPEG can
				// store.
				BufferedImage rgb = new BufferedImage(bi.getWidth(), bi.getHeight(), BufferedImage.TYPE_INT_RGB);
				rgb.createGraphics().drawImage(bi, 0, 0, null);
				// The JPEG is stored under the same name, so the page content still draws it
				// without any other change.
				resources.put(name, JPEGFactory.createFromImage(doc, rgb, QUALITY));
			} else if (xobject instanceof PDFormXObject) {
				compressImages(doc, ((PDFormXObject) xobject).getResources());
			}
		}
	}
}
