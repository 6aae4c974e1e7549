/*
 * Exports whatever a subclass paints to an image file. saveAsImage asks for a directory through
 * the main frame's shared file chooser, renders the panel off-screen and hands the image to
 * ImageUtils3 under the name categoryName + "-img." + format.
 */
package org.belrerio.set.mode.elimination.auslosung;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.JFileChooser;
import javax.swing.JPanel;

import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.utils.image.ImageUtils3;

public abstract class ExportablePanel extends JPanel {

	private static final long serialVersionUID = -4128310840760427361L;

	public ExportablePanel() {
		super();
	}

	/**
	 * TYPE_INT_RGB starts black, so the white fill shows wherever the panel paints nothing. A
	 * panel that has not been laid out has width 0, which BufferedImage rejects.
	 */
	private BufferedImage renderToImage() {
		int w = this.getWidth();
		int h = this.getHeight();
		int type = BufferedImage.TYPE_INT_RGB;

		BufferedImage image = new BufferedImage(w, h, type);
		Graphics2D g2 = image.createGraphics();
		g2.setColor(Color.white);
		g2.fillRect(0, 0, w, h);
		this.paint(g2);

		g2.dispose();
		return image;
	}

	public void saveAsImage(String formatName, String categoryName) {
		MainFrame.getInstance().getFileChooser().setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		MainFrame.getInstance().getFileChooser()
				.setDialogTitle(Translator.translate("filechooser_save_to_directory"));
		MainFrame.getInstance().getFileChooser().setDialogType(JFileChooser.DIRECTORIES_ONLY);
		if (MainFrame.getInstance().getFileChooser().showSaveDialog(ExportablePanel.this) == JFileChooser.APPROVE_OPTION) {
			// Category "U18" saved as png gives the file name "U18-img.png" in the chosen
			// directory.
			ImageUtils3.saveImage(renderToImage(), formatName,
					MainFrame.getInstance().getFileChooser().getSelectedFile().toString()
							.replace('\\', '/'),
					categoryName + "-img." + formatName);

		}
	}
}
