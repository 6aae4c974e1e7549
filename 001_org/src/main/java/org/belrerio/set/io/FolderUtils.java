/*
 * Static helpers that check for and create the "Wettkampf" folder tree: the root, one folder per
 * competition title, its "Auslosung" subfolder and the draw files inside it. They also delete a
 * folder together with everything below it.
 */
package org.belrerio.set.io;

import java.io.File;

import org.belrerio.set.main.MainFrame;

/**
 * Sammlung von Utility-Methoden für Dateioperationen
 */
public class FolderUtils
{
	public static boolean drawFileExists(
		String Titel,
		String Kat,
		boolean gibt) {
		File auslDatei =
			new File(
				"Wettkampf/" + Titel + "/Auslosung/" + Kat + ".txt");
		gibt = auslDatei.exists();
		return gibt;
	}

	public static boolean drawDirExists(String Titel, boolean gibt) {
		File auslOrdner =
			new File("Wettkampf/" + Titel + "/Auslosung");
		return auslOrdner.exists();
	}

	public static void createDrawDir(String Titel) {
		File wkOrdner =
			new File("Wettkampf/" + Titel + "/Auslosung");
		wkOrdner.mkdirs();
	}

	public static boolean competitionDirExists(boolean gibt) {
		File wkOrdner = new File("Wettkampf");
		return wkOrdner.exists();
	}

	public static void createCompetitionDir() {
		File wkOrdner = new File("Wettkampf");
		wkOrdner.mkdirs();
	}
	
	public static boolean competitionFolderExists(String Titel, boolean gibt)
	{
		File wkOrdner = new File("Wettkampf/" + Titel);
		boolean gibbets = wkOrdner.exists();
		// The log shows isDirectory, but the result is exists(), so a plain file with that name
		// also counts as an existing competition folder.
		MainFrame.getInstance().getLogger().info("isDirectory= Titel" + wkOrdner.isDirectory());
		return gibbets;
	}
	
	public static void createCompetitionFolder(String Titel)
	{
		File wkOrdner = new File("Wettkampf/" + Titel);
		wkOrdner.mkdirs();
	}
	
	public static boolean createDirectory(String path)
	{
		File directory = new File(path);
		directory.mkdirs();
		// Returns exists() rather than the result of mkdirs, so a directory that was already there
		// yields true.
		return directory.exists();
	}
	
	public static boolean deleteRecursively(File path)
	{
		// Deletes children depth first, because java.io.File cannot delete a non-empty directory.
		if (path.exists())
		{
			File[] files = path.listFiles();
			// listFiles() liefert null, wenn path keine Verzeichnis ist
			if (files != null)
			{
				for (int i=0 ; i<files.length; i++)
				{
					if (files[i].isDirectory()) 
						deleteRecursively(files[i]);
					else 
						files[i].delete();
				}
			}
		}
		// Only this last delete decides the result: if any child could not be removed, the
		// directory is still non-empty and this returns false.
		return (path.delete());
	}
	

	public static boolean createFolder(String path) { return createDirectory(path); }
	public static boolean deleteFolder(File path) { return deleteRecursively(path); }
}
