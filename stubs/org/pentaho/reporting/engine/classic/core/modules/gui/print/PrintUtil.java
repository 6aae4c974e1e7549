/*
 * Stand-in (stubs/, not the real library): Pentaho Reporting is served by no registry reachable here.
 * Stands in for org.pentaho.reporting.engine.classic.core.modules.gui.print.PrintUtil with the
 * member BaseReport calls: printDirectly(report, progressListener) prints the report's tables on
 * the default printer. Where no printer exists the report goes to a PDF file in temp/ instead;
 * the path is returned (null when printed).
 */
package org.pentaho.reporting.engine.classic.core.modules.gui.print;

import java.awt.print.PrinterException;
import java.io.File;
import java.text.MessageFormat;
import java.util.Vector;

import javax.print.PrintServiceLookup;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.pentaho.reporting.engine.classic.core.MasterReport;
import org.pentaho.reporting.engine.classic.core.ReportRenderer;
import org.pentaho.reporting.engine.classic.core.modules.gui.pdf.PdfExportPlugin;

public final class PrintUtil {

	private PrintUtil() {
	}

	/**
	 * progressListener is never used, unlike the library, which reports print progress to its
	 * listener.
	 */
	public static File printDirectly(MasterReport report, Object progressListener) throws PrinterException {
		if (report == null) {
			return null;
		}
		if (PrintServiceLookup.lookupDefaultPrintService() == null) {
			File dir = new File("temp");
			dir.mkdirs();
			File file = new File(dir, report.getName() + "_" + System.currentTimeMillis() + ".pdf");
			PdfExportPlugin.export(report, file);
			return file;
		}
		for (ReportRenderer.Section s : ReportRenderer.sections(report)) {
			Vector<Vector<Object>> rows = new Vector<>();
			if (s.rows.isEmpty()) {
				for (String[] f : s.facts) {
					Vector<Object> row = new Vector<>();
					row.add(f[0]);
					row.add(f[1]);
					rows.add(row);
				}
				Vector<Object> names = new Vector<>();
				names.add("");
				names.add("");
				print(new DefaultTableModel(rows, names), report);
			} else {
				for (String[] r : s.rows) {
					Vector<Object> row = new Vector<>();
					for (String v : r) {
						row.add(v);
					}
					rows.add(row);
				}
				print(new DefaultTableModel(rows, new Vector<Object>(s.columns)), report);
			}
		}
		return null;
	}

	private static void print(DefaultTableModel model, MasterReport report) throws PrinterException {
		JTable table = new JTable(model);
		table.setSize(table.getPreferredSize());
		String title = ReportRenderer.title(report).replace("'", "''").replace("{", "'{'").replace("}", "'}'");
		table.print(JTable.PrintMode.FIT_WIDTH, new MessageFormat(title), new MessageFormat("{0}"), false, null, false);
	}
}
