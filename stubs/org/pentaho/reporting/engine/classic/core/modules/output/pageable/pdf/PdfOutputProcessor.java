/*
 * Stand-in (stubs/, not the real library): Pentaho Reporting is served by no registry reachable here.
 * Stands in for org.pentaho.reporting.engine.classic.core.modules.output.pageable.pdf
 * .PdfOutputProcessor: where the PDF goes (BaseReport: new PdfOutputProcessor(configuration,
 * stream, resourceManager)).
 */
package org.pentaho.reporting.engine.classic.core.modules.output.pageable.pdf;

import java.io.OutputStream;
import java.util.Properties;

import org.pentaho.reporting.libraries.resourceloader.ResourceManager;

public class PdfOutputProcessor {

	private final Properties configuration;
	private final OutputStream outputStream;
	private final ResourceManager resourceManager;

	/**
	 * The configuration and resource manager are only stored, unlike the library, which uses the
	 * configuration for its PDF output.
	 */
	public PdfOutputProcessor(Properties configuration, OutputStream outputStream, ResourceManager resourceManager) {
		this.configuration = configuration;
		this.outputStream = outputStream;
		this.resourceManager = resourceManager;
	}

	public Properties getConfiguration() {
		return configuration;
	}

	public OutputStream getOutputStream() {
		return outputStream;
	}

	public ResourceManager getResourceManager() {
		return resourceManager;
	}
}
