package org.belrerio.set.io;

import java.io.File;

import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.utils.dialog.MessageDialog;

public class TempFiles {

	/**
	 * An existing file is not overwritten, so text is written only on first creation.
	 */
	public static void createTempFile(String filename, String text) {
		/*
		 * Erstelle die Datei 'temp/filename', wenn das Verzeichnis oder die
		 * Datei nicht existieren.
		 * 
		 * @param filename muss den Dateityp enthalten.
		 */
		try {
			File verzeichnis = new File("temp");
			// Wenn das Verzeichnis nicht existiert wird es erstellt.

			if (!verzeichnis.exists()) {
				verzeichnis.mkdirs();
			}
			File newFile = new File("temp/" + filename);
			if (!newFile.exists()) {
				// Writer-Instanz zum Schreiben in eine Datei
				TextFileWriter writer = new TextFileWriter("temp/" + filename);

				// Schreiben des angegebenen Textes als kompletter Zeile
				writer.writeLine(text);
				// Datei schließen
				writer.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// filename is appended so the dialog names the file that failed.
			String error = Translator.translate("error.create.file") + " " + filename;
			new MessageDialog(error);
		}
	}

	public static void deleteTempFile(String filename) {
		/*
		 * Löschen der Datei 'filename' im Verzeichnis 'temp'. Es muss die genaue
		 * Zeichenkette incl. der Dateiendung (z.B. .txt) übergeben werden.
		 */

		try {
			File filedatei = new File("temp/" + filename);
			// File.delete reports failure by returning false rather than throwing, so an
			// undeletable or missing file shows no dialog.
			filedatei.delete();
		} catch (Exception e) {
			e.printStackTrace();
			new MessageDialog(Translator.translate("error.delete.file"));
		}
	}

	public static void write(String filename, String text) { createTempFile(filename, text); }
	public static void delete(String filename) { deleteTempFile(filename); }
}
