/*
 * Stand-in (stubs/, not the real library): Pentaho Reporting is served by no registry reachable here.
 * Stands in for org.pentaho.reporting.engine.classic.core.modules.output.pageable.base
 * .PageableReportProcessor with the members BaseReport calls: processReport() writes the report
 * (see ReportRenderer) to the output processor's stream; close() flushes it.
 */
package org.pentaho.reporting.engine.classic.core.modules.output.pageable.base;

import java.io.IOException;

import org.pentaho.reporting.engine.classic.core.MasterReport;
import org.pentaho.reporting.engine.classic.core.ReportRenderer;
import org.pentaho.reporting.engine.classic.core.modules.output.pageable.pdf.PdfOutputProcessor;

public class PageableReportProcessor {

	private final MasterReport report;
	private final PdfOutputProcessor outputProcessor;

	public PageableReportProcessor(MasterReport report, PdfOutputProcessor outputProcessor) {
		this.report = report;
		this.outputProcessor = outputProcessor;
	}

	public void processReport() throws IOException {
		ReportRenderer.writePdf(report, outputProcessor.getOutputStream());
	}

	public void close() throws IOException {
		outputProcessor.getOutputStream().flush();
	}
}
