/*
 * Writes UTF-8 text to a file path, line by line or as raw text, until close. The writer is
 * static, so every instance shares it and a new instance redirects all of them to its file.
 */
package org.belrerio.set.io;

import java.io.PrintWriter;

import org.belrerio.set.main.MainFrame;

public class TextFileWriter {
	
	static PrintWriter w;

	public TextFileWriter(String path) {
		try {
			w = new PrintWriter(path, "UTF8");
		} catch (Exception e) {
			// If opening fails, the earlier shared writer or null stays in place.
			MainFrame.getInstance().getLogger().info("Error Writing to file ");
		}
	}

	public void writeLine(String line) {
		try {
			w.println(line);
		} catch (Exception e) {
			MainFrame.getInstance().getLogger().info("Error writing  to file ");
		}
	}

	public void write(String text) {
		try {
			w.print(text);
		} catch (Exception e) {
			MainFrame.getInstance().getLogger().info("Error writing  to file ");
		}
	}

	public void close() {
		try {
			w.close();
		} catch (Exception e) {
			MainFrame.getInstance().getLogger().info("Error closing file " + e);
		}
	}
}
