package org.belrerio.set.io;

import java.io.File;

import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.utils.dialog.MessageDialog;

public class PrintTableFlag {

	// Flag für druckmodus setzen
	
	public static void createPrintTableFlag() {
		/*
		 * Erstelle die Datei 'temp/printTable.txt', wenn die Datei nicht existiert.
		 */
		File verzeichnis = new File("temp");

		// Wenn das Verzeichnis nicht existiert wird es erstellt.

		if (!verzeichnis.exists()) {
			// The flag file cannot be created without its parent directory.
			verzeichnis.mkdirs();
		}

		File printTableFlag = new File("temp/printTable.txt");
		// An existing flag is left untouched, so the call can be repeated. Only presence of the
		// file matters, not its text.
		if (!printTableFlag.exists()) {
			TextFileWriter writer = new TextFileWriter("temp/printTable.txt");
			writer.writeLine("print only one table");
			writer.close();
		}
	}

	public static void deletePrintTableFlag() {
		/*
		 * Lösche die Datei 'temp/printTable.txt'.
		 */
		try {
			File filedatei = new File("temp/printTable.txt");
			// Deleting a missing file just returns false; no error is shown then.
			filedatei.delete();
		} catch (Exception e1) {
			e1.printStackTrace();
			new MessageDialog(Translator.translate("error.delete.file"));
		}
	}
	
	

	public static void reset() { deletePrintTableFlag(); }
}
