package org.belrerio.set.io;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.belrerio.set.main.MainFrame;

/**
 * TextFileReader stellt generell Mechanismen für das Lesen einer Datei bereit.
 */

public class TextFileReader {

	/**
	 * Reader für das Lesen von der Datei.
	 */
	private BufferedReader reader;
	
	/**
	 * Kennzeichnung, ob die Datei geschlossen ist (true) oder offen (false).
	 */
	private boolean closed;

	/**
	 * Konstruktor für das Lesen der Datei in UTF8.
	 * Der Konstruktor stelllt ein offene zu lesende Datei bereit.
	 * 
	 * @param path Verzeichnis, in dem die Datei liegt
	 * @param name Name der Datei
	 * 
	 * @see #readLine
	 * @see #close
	 */
	public TextFileReader(String path, String name) {
		// A failed open is not thrown: the object still exists, closed is true and readLine
		// returns null, so callers cannot tell a missing file from an empty one.
		try {
			File file = new File(path, name);
			// "UTF8" is the Java alias for UTF-8; the two-argument constructor always reads UTF-8,
			// whatever the platform default is.
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF8"));
			closed = false;
		} catch (IOException ioe) {
			closed  = true;
			MainFrame.getInstance().getLogger().info("Error opening: " + ioe);
		}
	}

	/**
	 * Konstruktor für das Lesen der Datei mit angegebener Kodierung.
	 * Der Konstruktor stelllt ein offene zu lesende Datei bereit.
	 * 
	 * @param path Verzeichnis, in dem die Datei liegt
	 * @param name Name der Datei
	 * @param encoding Kodierung der Datei
	 * 
	 * @see #readLine
	 * @see #close
	 */
	public TextFileReader(String path, String name, String encoding) {
		try {
			File file = new File(path, name);
			// An unknown encoding name throws UnsupportedEncodingException, an IOException, so it
			// ends in the same closed state as a missing file.
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), encoding));
			closed = false;		
		} catch (IOException ioe) {
			closed  = true;
			MainFrame.getInstance().getLogger().info("Error opening: " + ioe);
		}
	}

	/**
	 * Konstruktor für das Lesen der Datei. Der Konstruktor stelllt ein offene zu lesende
	 * Datei bereit. Der Pfad ist anzugeben!
	 * 
	 * @param pathfull vollständiger Pfad auf die Datei
	 * 
	 * @see #readLine
	 * @see #close
	 */
	public TextFileReader(String pathfull) {
		try {
			// FileReader uses the platform default charset, so the same file may read differently
			// on different systems.
			reader = new BufferedReader(new FileReader(new File(pathfull)));
			closed = false;
		} catch (IOException ioe) {
			closed  = true;
			MainFrame.getInstance().getLogger().info("Error opening: " + ioe);
		}
	}

	/**
	 * Konstruktor für das Lesen der Datei. Der Konstruktor stelllt ein offene
	 * zu lesende Datei bereit. Der Pfad ist anzugeben!
	 * 
	 * @param pathfull vollständiger Pfad auf die Datei
	 * @param utf8 UTF8 (true) oder ANSI (false)
	 * 
	 * @see #readLine
	 * @see #close
	 */
	public TextFileReader(String pathfull, boolean utf8) {
		// Unlike the other constructors, this one logs nothing when opening fails; the only sign
		// is that readLine returns null.
		try {
			if (utf8) {
				reader = new BufferedReader(new InputStreamReader(new FileInputStream(pathfull), "UTF8"));
			} else {
				reader = new BufferedReader(new FileReader(new File(pathfull)));
			}
			closed = false;
		} catch (IOException ioe) {
			closed  = true;
		}
	}

	/**
	 * Liest eine Zeile der Datei.
	 * 
	 * @return eine Zeile
	 * 
	 * @see #readLine
	 * @see #close
	 */
	public String readLine() {
		String line = null;
		
		// Guards against a reader that was never opened or is already closed; null here means the
		// same as end of file.
		if (closed) return null;
		
		try {
			// Returns null at end of file; a read error is logged and also returns null, so a loop
			// ending on null stops at either one.
			line = reader.readLine();
		} catch (IOException ioe) {
			MainFrame.getInstance().getLogger().info("Error reading: " + ioe);
		}
		
		return line;
	}

	/**
	 * Schließt die Datei.
	 * 
	 * @see #readLine
	 * @see #close
	 */
	public void close() {
		try {
			// The flag is set before closing so that readLine returns null even when close itself
			// fails.
			closed = true;
			// If the constructor failed, reader is null and there is nothing to close.
			if (reader != null) reader.close();
		} catch (IOException ioe) {
			MainFrame.getInstance().getLogger().info("Error closing: " + ioe);
		}
	}
}
