/*
 * Stand-in (stubs/, not the real library): Pentaho Reporting is served by no registry reachable here.
 * Stands in for org.pentaho.reporting.engine.classic.core.modules.gui.pdf.PdfExportPlugin with the
 * member BaseReport calls: performExport(report) asks for a file name and writes the report there
 * as PDF.
 */
package org.pentaho.reporting.engine.classic.core.modules.gui.pdf;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.pentaho.reporting.engine.classic.core.MasterReport;
import org.pentaho.reporting.engine.classic.core.ReportRenderer;

public class PdfExportPlugin {

	public boolean performExport(MasterReport report) {
		if (report == null) {
			return false;
		}
		JFileChooser chooser = new JFileChooser();
		chooser.setFileFilter(new FileNameExtensionFilter("PDF", "pdf"));
		chooser.setSelectedFile(new File(report.getName() + ".pdf"));
		if (chooser.showSaveDialog(null) != JFileChooser.APPROVE_OPTION) {
			return false;
		}
		File file = chooser.getSelectedFile();
		if (!file.getName().toLowerCase().endsWith(".pdf")) {
			file = new File(file.getParentFile(), file.getName() + ".pdf");
		}
		return export(report, file);
	}

	public static boolean export(MasterReport report, File file) {
		try (OutputStream out = new BufferedOutputStream(new FileOutputStream(file))) {
			ReportRenderer.writePdf(report, out);
			return true;
		} catch (Exception ex) {
			JOptionPane.showMessageDialog(null, ex.getMessage(), "PDF", JOptionPane.ERROR_MESSAGE);
			return false;
		}
	}
}
