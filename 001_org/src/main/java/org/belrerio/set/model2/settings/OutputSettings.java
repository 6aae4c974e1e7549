package org.belrerio.set.model2.settings;

import java.io.File;

/**
 * Where generated output files go without asking: PDF files are written to the folder "pdf" in
 * the working directory unless another folder is set.
 */
public class OutputSettings {

	private static final OutputSettings INSTANCE = new OutputSettings();

	private String pdfDirectory = new File(System.getProperty("user.dir"), "pdf").getPath();

	public static OutputSettings getInstance() {
		return INSTANCE;
	}

	/** The PDF folder (created when missing), with forward slashes. */
	public String getPdfDirectory() {
		File dir = new File(pdfDirectory);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getPath().replace('\\', '/');
	}

	public void setPdfDirectory(String pdfDirectory) {
		this.pdfDirectory = pdfDirectory;
	}
}
