/*
 * Checks that BaseReport's private generatePdf opens no viewer when the report cannot be built. A
 * report.pdf is written into a temporary folder first. An anonymous BaseReport whose createReport
 * returns null is then passed that file. The static PdfViewerWindow.menuBar is the sign: it is
 * cleared before the call and must still be null after it.
 */
package org.belrerio.set.ac.report;

import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.table.TableModel;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.pdf.PdfViewerWindow;
import org.belrerio.set.wizard.SwingDriver;
import org.jdom.Document;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.pentaho.reporting.engine.classic.core.MasterReport;

/** A report written as PDF is opened in the viewer only when the PDF was written. */
class BaseReportTest {

	@Test
	void failedExportOpensNoPdfLeftFromAnEarlierRun(@TempDir Path dir) throws Exception {
		AppSettings.applyDefaults();
		SwingDriver.answerDialogs();
		System.setProperty("swingri.home", dir.toString()); // the viewer's settings folder
		MainFrame.getInstance().getProperties().setProperty("setreportprintdirectly", "false");
		MainFrame.getInstance().getProperties().setProperty("setreportprintdirectlyrotate90", "false");
		File old = Files.write(dir.resolve("report.pdf"), "%PDF-1.4 earlier run".getBytes()).toFile();
		BaseReport report = new BaseReport() {
			@Override
			public MasterReport createReport() {
				return null; // the report failed to load
			}

			@Override
			protected void loadData() {
			}

			@Override
			public TableModel documentToTableModel(Document doc) {
				return null;
			}

			@Override
			public void prepareData() {
			}
		};
		// Cleared so that a menu bar left over from another test cannot fail this one.
		PdfViewerWindow.menuBar = null;

		// Looked up by its exact parameter types, so renaming generatePdf or changing its
		// parameters makes this throw NoSuchMethodException.
		Method generatePdf = BaseReport.class.getDeclaredMethod("generatePdf", File.class, boolean.class);
		generatePdf.setAccessible(true);
		generatePdf.invoke(report, old, true);
		System.clearProperty("swingri.home");

		assertNull(PdfViewerWindow.menuBar, "a viewer was opened");
	}
}
