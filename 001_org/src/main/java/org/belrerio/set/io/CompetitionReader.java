/*
 * Counts and reads the lines of the competition's text files into String arrays. Per-competition
 * files sit under "Wettkampf/<Titel>", draw files under its "Auslosung" subfolder, and the club,
 * category, age-category and names lists are opened with an empty directory instead. Each array
 * reader first calls the matching count method to size its array, then opens the same file a
 * second time and stores one line or one field per slot, so both passes must see the same lines.
 * Field readers split a line on ';' and keep one field chosen by its position. All methods are
 * static and share no state.
 */
package org.belrerio.set.io;

public class CompetitionReader {

	/**
	 * Counts the lines of Kategorien.txt in "Wettkampf/<Titel>" by reading until readLine returns
	 * null. Each line read counts whatever it holds, and an empty file gives 0.
	 */
	public static int countCategories(String Titel, int Anzahl) {
		String EinKat;
		int anzahl = 0;
		int i = 0;

		String path = "Wettkampf/" + Titel;
		TextFileReader file = new TextFileReader(path, "Kategorien.txt");

		i = 0;
		while ((EinKat = file.readLine()) != null) {
			i = i + 1;
		}
		Anzahl = i;
		return Anzahl;
	}

	/**
	 * Counts the lines of Vereine.txt, opened with an empty directory rather than under
	 * "Wettkampf/<Titel>".
	 */
	public static int countClubs(String Titel, int Anzahlver) {
		String EinKat;
		int i = 0;

		String path = "";
		TextFileReader file = new TextFileReader(path, "Vereine.txt");

		i = 0;
		while ((EinKat = file.readLine()) != null) {
			i = i + 1;
		}
		Anzahlver = i;
		return Anzahlver;
	}

	/**
	 * Same file name as countCategories, but opened with an empty directory instead of the
	 * competition folder, so it counts the list outside any competition.
	 */
	public static int countGlobalCategories(int Anzahlver) {
		String EinKat;
		int i = 0;

		String path = "";
		TextFileReader file = new TextFileReader(path, "Kategorien.txt");

		i = 0;
		while ((EinKat = file.readLine()) != null) {
			i = i + 1;
		}
		Anzahlver = i;
		return Anzahlver;
	}

	/**
	 * Counts the lines of AlterKat.txt, opened with an empty directory.
	 */
	public static int countOldCategories(int Anzahlver) {
		String EinKat;
		int i = 0;

		String path = "";
		TextFileReader file = new TextFileReader(path, "AlterKat.txt");

		i = 0;
		while ((EinKat = file.readLine()) != null) {
			i = i + 1;
		}
		Anzahlver = i;
		return Anzahlver;
	}

	/**
	 * Counts the lines of names.txt, opened with an empty directory rather than the competition
	 * folder.
	 */
	public static int countNames(String Titel, int Anzahlver) {
		String EinKat;
		int i = 0;

		String path = "";
		TextFileReader file = new TextFileReader(path, "names.txt");

		i = 0;
		while ((EinKat = file.readLine()) != null) {
			i = i + 1;
		}
		Anzahlver = i;
		return Anzahlver;
	}

	/**
	 * baseName comes without extension: baseName "K1" in competition "X" reads K1.txt in
	 * "Wettkampf/X". Every whole-line and field reader for starter files sizes its array from this
	 * count.
	 */
	public static int countEntries(String Titel, int Anzahl, String baseName) {

		String EinStart;
		int i = 0;

		String path = "Wettkampf/" + Titel;
		TextFileReader file = new TextFileReader(path, baseName + ".txt");

		i = 0;
		while ((EinStart = file.readLine()) != null) {
			i = i + 1;
		}
		Anzahl = i;
		return Anzahl;
	}

	/**
	 * Counts PunkteFinale-<baseName>.txt, so baseName "K1" reads PunkteFinale-K1.txt in the
	 * competition folder.
	 */
	public static int countFinalScores(String Titel, int Anzahl, String baseName) {

		String EinStart;
		int i = 0;

		String path = "Wettkampf/" + Titel;
		TextFileReader file = new TextFileReader(path, "PunkteFinale-" + baseName + ".txt");

		i = 0;
		while ((EinStart = file.readLine()) != null) {
			i = i + 1;
		}
		Anzahl = i;
		return Anzahl;
	}

	/**
	 * Counts the lines of ErgebnisListe.txt in the competition folder; readResults sizes its array
	 * from this.
	 */
	public static int countResults(String Titel, int erg) {
		String EinKat;
		erg = 0;
		int i = 0;

		String path = "Wettkampf/" + Titel;
		TextFileReader file = new TextFileReader(path, "ErgebnisListe.txt");

		i = 0;
		while ((EinKat = file.readLine()) != null) {
			i = i + 1;
		}
		erg = i;
		return erg;
	}

	/**
	 * Makes two passes over Kategorien.txt: countCategories sizes the array, then a second reader
	 * fills it in file order. If the file had more lines on the second pass, the fill would go
	 * past the array and throw, so the file must not change between the two passes.
	 */
	public static String[] readCategories(String Titel,  String[] Kat) {
		String EinKat;
		int anzahl = 0;
		anzahl = countCategories(Titel, anzahl);

		// The Kat array passed in is replaced, not filled, so callers must use the returned array.
		Kat = new String[anzahl];

		String path = "Wettkampf/" + Titel;
		TextFileReader file = new TextFileReader(path, "Kategorien.txt");
		int i = 0;
		while ((EinKat = file.readLine()) != null) {
			Kat[i] = EinKat;
			i = i + 1;
		}
		return Kat;
	}

	/**
	 * Same two-pass pattern as readCategories over Vereine.txt with an empty directory, matching
	 * the file that countClubs sizes from.
	 */
	public static String[] readClubs(String Titel,  String[] Kat) {
		String EinKat;
		int anzahl = 0;
		anzahl = countClubs(Titel, anzahl);

		Kat = new String[anzahl];

		String path = "";
		TextFileReader file = new TextFileReader(path, "Vereine.txt");
		int i = 0;
		while ((EinKat = file.readLine()) != null) {
			Kat[i] = EinKat;
			i = i + 1;
		}
		return Kat;
	}

	/**
	 * Returns every line of <baseName>.txt unsplit. An empty file gives a zero-length array.
	 */
	public static String[] readEntries(String Titel,  String[] alles, String baseName) {
		String EinStart;
		int anzahl = 0;
		anzahl = countEntries(Titel, anzahl, baseName);

		alles = new String[anzahl];

		String path = "Wettkampf/" + Titel;
		TextFileReader file = new TextFileReader(path, baseName + ".txt");
		int i = 0;
		while ((EinStart = file.readLine()) != null) {
			alles[i] = EinStart;
			i = i + 1;
		}
		return alles;
	}

	/**
	 * Whole lines of PunkteFinale-<baseName>.txt, sized by countFinalScores on that same file.
	 */
	public static String[] readFinalScores(String Titel,  String[] alles, String baseName) {
		String EinStart;
		int anzahl = 0;
		anzahl = countFinalScores(Titel, anzahl, baseName);

		alles = new String[anzahl];

		String path = "Wettkampf/" + Titel;
		TextFileReader file = new TextFileReader(path, "PunkteFinale-" + baseName + ".txt");
		int i = 0;
		while ((EinStart = file.readLine()) != null) {
			alles[i] = EinStart;
			i = i + 1;
		}
		return alles;
	}

	/**
	 * Whole lines of Kategorien.txt opened with an empty directory, sized by
	 * countGlobalCategories.
	 */
	public static String[] readGlobalCategories(String[] alles) {
		String EinStart;
		int anzahl = 0;
		anzahl = countGlobalCategories(anzahl);

		alles = new String[anzahl];

		String path = "";
		TextFileReader file = new TextFileReader(path, "Kategorien.txt");
		int i = 0;
		while ((EinStart = file.readLine()) != null) {
			alles[i] = EinStart;
			i = i + 1;
		}
		return alles;
	}

	/**
	 * Whole lines of AlterKat.txt opened with an empty directory, sized by countOldCategories.
	 */
	public static String[] readOldCategories(String[] alles) {
		String EinStart;
		int anzahl = 0;
		anzahl = countOldCategories(anzahl);

		alles = new String[anzahl];

		String path = "";
		TextFileReader file = new TextFileReader(path, "AlterKat.txt");
		int i = 0;
		while ((EinStart = file.readLine()) != null) {
			alles[i] = EinStart;
			i = i + 1;
		}
		return alles;
	}

	/**
	 * Whole lines of names.txt opened with an empty directory, sized by countNames.
	 */
	public static String[] readNames(String Titel,  String[] alles) {
		String EinStart;
		int anzahl = 0;
		anzahl = countNames(Titel, anzahl);

		alles = new String[anzahl];

		String path = "";
		TextFileReader file = new TextFileReader(path, "names.txt");
		int i = 0;
		while ((EinStart = file.readLine()) != null) {
			alles[i] = EinStart;
			i = i + 1;
		}
		return alles;
	}

	/**
	 * Keeps the text before the first ';' of each line. A line without ';' gives indexOf -1, and
	 * substring(0, -1) throws.
	 */
	public static String[] readFirstNames(String Titel,  String[] VorName, String baseName) {
		String EinStart;
		int anzahl = 0;
		anzahl = countEntries(Titel, anzahl, baseName);

		VorName = new String[anzahl];

		String path = "Wettkampf/" + Titel;
		TextFileReader file = new TextFileReader(path, baseName + ".txt");

		int i = 0;
		while ((EinStart = file.readLine()) != null) {
			int Strichpunkt1 = EinStart.indexOf(';');
			int Strichpunkt2 = EinStart.indexOf(';', Strichpunkt1 + 1);
			int Strichpunkt3 = EinStart.indexOf(';', Strichpunkt2 + 1);
			int Strichpunkt4 = EinStart.indexOf(';', Strichpunkt3 + 1);
			int Strichpunkt5 = EinStart.indexOf(';', Strichpunkt4 + 1);
			int Strichpunkt6 = EinStart.indexOf(';', Strichpunkt5 + 1);
			int Strichpunkt7 = EinStart.indexOf(';', Strichpunkt6 + 1);

			VorName[i] = EinStart.substring(0, Strichpunkt1);

			i = i + 1;

		}
		return VorName;
	}

	/**
	 * Keeps the second field, between the first and second ';'. For "x;yz;2001;..." the two ';'
	 * sit at 1 and 4, so substring(2, 4) gives "yz". A line with fewer than two ';' gives an end
	 * index of -1 and throws.
	 */
	public static String[] readLastNames(String Titel,  String[] Name, String baseName) {
		String EinStart;
		int anzahl = 0;
		anzahl = countEntries(Titel, anzahl, baseName);

		Name = new String[anzahl];

		String path = "Wettkampf/" + Titel;
		TextFileReader file = new TextFileReader(path, baseName + ".txt");

		int i = 0;
		while ((EinStart = file.readLine()) != null) {
			int Strichpunkt1 = EinStart.indexOf(';');
			int Strichpunkt2 = EinStart.indexOf(';', Strichpunkt1 + 1);
			int Strichpunkt3 = EinStart.indexOf(';', Strichpunkt2 + 1);
			int Strichpunkt4 = EinStart.indexOf(';', Strichpunkt3 + 1);
			int Strichpunkt5 = EinStart.indexOf(';', Strichpunkt4 + 1);
			int Strichpunkt6 = EinStart.indexOf(';', Strichpunkt5 + 1);
			int Strichpunkt7 = EinStart.indexOf(';', Strichpunkt6 + 1);

			Name[i] = EinStart.substring(Strichpunkt1 + 1, Strichpunkt2);

			i = i + 1;

		}
		return Name;
	}

	/**
	 * Keeps the third field, between the second and third ';', so each line needs at least three
	 * ';'.
	 */
	public static String[] readBirthDates(String Titel,  String[] Geburt, String baseName) {
		String EinStart;
		int anzahl = 0;
		anzahl = countEntries(Titel, anzahl, baseName);

		Geburt = new String[anzahl];

		String path = "Wettkampf/" + Titel;
		TextFileReader file = new TextFileReader(path, baseName + ".txt");

		int i = 0;
		while ((EinStart = file.readLine()) != null) {
			int Strichpunkt1 = EinStart.indexOf(';');
			int Strichpunkt2 = EinStart.indexOf(';', Strichpunkt1 + 1);
			int Strichpunkt3 = EinStart.indexOf(';', Strichpunkt2 + 1);
			int Strichpunkt4 = EinStart.indexOf(';', Strichpunkt3 + 1);
			int Strichpunkt5 = EinStart.indexOf(';', Strichpunkt4 + 1);
			int Strichpunkt6 = EinStart.indexOf(';', Strichpunkt5 + 1);
			int Strichpunkt7 = EinStart.indexOf(';', Strichpunkt6 + 1);

			Geburt[i] = EinStart.substring(Strichpunkt2 + 1, Strichpunkt3);

			i = i + 1;

		}
		return Geburt;
	}

	/**
	 * Keeps the fourth field, between the third and fourth ';'. Each line needs at least four ';',
	 * or the end index is -1 and substring throws.
	 */
	public static String[] readClubNames(String Titel,  String[] Verein, String baseName) {
		String EinStart;
		int anzahl = 0;
		anzahl = countEntries(Titel, anzahl, baseName);

		Verein = new String[anzahl];

		String path = "Wettkampf/" + Titel;
		TextFileReader file = new TextFileReader(path, baseName + ".txt");

		int i = 0;
		while ((EinStart = file.readLine()) != null) {
			int Strichpunkt1 = EinStart.indexOf(';');
			int Strichpunkt2 = EinStart.indexOf(';', Strichpunkt1 + 1);
			int Strichpunkt3 = EinStart.indexOf(';', Strichpunkt2 + 1);
			int Strichpunkt4 = EinStart.indexOf(';', Strichpunkt3 + 1);
			int Strichpunkt5 = EinStart.indexOf(';', Strichpunkt4 + 1);
			int Strichpunkt6 = EinStart.indexOf(';', Strichpunkt5 + 1);
			int Strichpunkt7 = EinStart.indexOf(';', Strichpunkt6 + 1);
			Verein[i] = EinStart.substring(Strichpunkt3 + 1, Strichpunkt4);
			i = i + 1;

		}
		return Verein;
	}

	/**
	 * Keeps the fifth field, between the fourth and fifth ';', so each line needs at least five
	 * ';'.
	 */
	public static String[] readCategoryCodes(String Titel,  String[] Kat1, String baseName) {
		String EinStart;
		int anzahl = 0;
		anzahl = countEntries(Titel, anzahl, baseName);

		Kat1 = new String[anzahl];

		String path = "Wettkampf/" + Titel;
		TextFileReader file = new TextFileReader(path, baseName + ".txt");

		int i = 0;
		while ((EinStart = file.readLine()) != null) {
			int Strichpunkt1 = EinStart.indexOf(';');
			int Strichpunkt2 = EinStart.indexOf(';', Strichpunkt1 + 1);
			int Strichpunkt3 = EinStart.indexOf(';', Strichpunkt2 + 1);
			int Strichpunkt4 = EinStart.indexOf(';', Strichpunkt3 + 1);
			int Strichpunkt5 = EinStart.indexOf(';', Strichpunkt4 + 1);
			int Strichpunkt6 = EinStart.indexOf(';', Strichpunkt5 + 1);
			int Strichpunkt7 = EinStart.indexOf(';', Strichpunkt6 + 1);
			Kat1[i] = EinStart.substring(Strichpunkt4 + 1, Strichpunkt5);
			i = i + 1;

		}
		return Kat1;
	}

	/**
	 * Keeps the sixth field, between the fifth and sixth ';', so each line needs at least six ';'.
	 */
	public static String[] readEntryColumn5(String Titel,  String[] Kat2, String baseName) {
		String EinStart;
		int anzahl = 0;
		anzahl = countEntries(Titel, anzahl, baseName);

		Kat2 = new String[anzahl];

		String path = "Wettkampf/" + Titel;
		TextFileReader file = new TextFileReader(path, baseName + ".txt");

		int i = 0;
		while ((EinStart = file.readLine()) != null) {
			int Strichpunkt1 = EinStart.indexOf(';');
			int Strichpunkt2 = EinStart.indexOf(';', Strichpunkt1 + 1);
			int Strichpunkt3 = EinStart.indexOf(';', Strichpunkt2 + 1);
			int Strichpunkt4 = EinStart.indexOf(';', Strichpunkt3 + 1);
			int Strichpunkt5 = EinStart.indexOf(';', Strichpunkt4 + 1);
			int Strichpunkt6 = EinStart.indexOf(';', Strichpunkt5 + 1);
			int Strichpunkt7 = EinStart.indexOf(';', Strichpunkt6 + 1);
			int Strichpunkt8 = EinStart.indexOf(';', Strichpunkt7 + 1);
			Kat2[i] = EinStart.substring(Strichpunkt5 + 1, Strichpunkt6);
			i = i + 1;

		}
		return Kat2;
	}

	/**
	 * Reads "<baseName>.txt", the same file the array is sized from. Keeps the seventh field,
	 * between the sixth and seventh ';'.
	 */
	public static String[] readStarterColumn6(String Titel,  String[] Kat3, String baseName) {
		String EinStart;
		int anzahl = 0;
		anzahl = countEntries(Titel, anzahl, baseName);

		Kat3 = new String[anzahl];

		String path = "Wettkampf/" + Titel;
		TextFileReader file = new TextFileReader(path, baseName + ".txt");

		int i = 0;
		while ((EinStart = file.readLine()) != null) {
			int Strichpunkt1 = EinStart.indexOf(';');
			int Strichpunkt2 = EinStart.indexOf(';', Strichpunkt1 + 1);
			int Strichpunkt3 = EinStart.indexOf(';', Strichpunkt2 + 1);
			int Strichpunkt4 = EinStart.indexOf(';', Strichpunkt3 + 1);
			int Strichpunkt5 = EinStart.indexOf(';', Strichpunkt4 + 1);
			int Strichpunkt6 = EinStart.indexOf(';', Strichpunkt5 + 1);
			int Strichpunkt7 = EinStart.indexOf(';', Strichpunkt6 + 1);
			int Strichpunkt8 = EinStart.indexOf(';', Strichpunkt7 + 1);
			Kat3[i] = EinStart.substring(Strichpunkt6 + 1, Strichpunkt7);
			i = i + 1;

		}
		return Kat3;
	}

	/**
	 * Reads "<baseName>.txt" and keeps the eighth field, so each line needs at least eight ';'.
	 */
	public static String[] readStarterColumn7(String Titel,  String[] Kat4, String baseName) {
		String EinStart;
		int anzahl = 0;
		anzahl = countEntries(Titel, anzahl, baseName);

		Kat4 = new String[anzahl];

		String path = "Wettkampf/" + Titel;
		TextFileReader file = new TextFileReader(path, baseName + ".txt");

		int i = 0;
		while ((EinStart = file.readLine()) != null) {
			int Strichpunkt1 = EinStart.indexOf(';');
			int Strichpunkt2 = EinStart.indexOf(';', Strichpunkt1 + 1);
			int Strichpunkt3 = EinStart.indexOf(';', Strichpunkt2 + 1);
			int Strichpunkt4 = EinStart.indexOf(';', Strichpunkt3 + 1);
			int Strichpunkt5 = EinStart.indexOf(';', Strichpunkt4 + 1);
			int Strichpunkt6 = EinStart.indexOf(';', Strichpunkt5 + 1);
			int Strichpunkt7 = EinStart.indexOf(';', Strichpunkt6 + 1);
			int Strichpunkt8 = EinStart.indexOf(';', Strichpunkt7 + 1);
			Kat4[i] = EinStart.substring(Strichpunkt7 + 1, Strichpunkt8);
			i = i + 1;

		}
		return Kat4;
	}

	/**
	 * Reads "<baseName>.txt" and keeps the ninth field, between the eighth and ninth ';'. A line with
	 * only eight ';' gives an end index of -1 and throws.
	 */
	public static String[] readStarterColumn8(String Titel,  String[] Kat5, String baseName) {
		String EinStart;
		int anzahl = 0;
		anzahl = countEntries(Titel, anzahl, baseName);

		Kat5 = new String[anzahl];

		String path = "Wettkampf/" + Titel;
		TextFileReader file = new TextFileReader(path, baseName + ".txt");

		int i = 0;
		while ((EinStart = file.readLine()) != null) {
			int Strichpunkt1 = EinStart.indexOf(';');
			int Strichpunkt2 = EinStart.indexOf(';', Strichpunkt1 + 1);
			int Strichpunkt3 = EinStart.indexOf(';', Strichpunkt2 + 1);
			int Strichpunkt4 = EinStart.indexOf(';', Strichpunkt3 + 1);
			int Strichpunkt5 = EinStart.indexOf(';', Strichpunkt4 + 1);
			int Strichpunkt6 = EinStart.indexOf(';', Strichpunkt5 + 1);
			int Strichpunkt7 = EinStart.indexOf(';', Strichpunkt6 + 1);
			int Strichpunkt8 = EinStart.indexOf(';', Strichpunkt7 + 1);
			int Strichpunkt9 = EinStart.indexOf(';', Strichpunkt8 + 1);
			Kat5[i] = EinStart.substring(Strichpunkt8 + 1, Strichpunkt9);
			i = i + 1;

		}
		return Kat5;
	}

	/**
	 * Whole lines of ErgebnisListe.txt in the competition folder, with the array sized by
	 * countResults.
	 */
	public static String[] readResults(String Titel,  String[] Ergebnis) {
		String EinErg;
		int anzahl = 0;
		anzahl = countResults(Titel, anzahl);

		Ergebnis = new String[anzahl];

		String path = "Wettkampf/" + Titel;
		TextFileReader file = new TextFileReader(path, "ErgebnisListe.txt");
		int i = 0;

		while ((EinErg = file.readLine()) != null) {
			Ergebnis[i] = EinErg;
			i = i + 1;
		}

		return Ergebnis;
	}

	// --------------------- Auslosung ---------------------

	public static int countDrawEntries(String Titel, int Anzahl, String baseName) {

		String EinStart;
		int i = 0;

		// Draw files sit one level below the competition: Titel "X" and baseName "K1" read K1.txt
		// in "Wettkampf/X/Auslosung".
		String path = "Wettkampf/" + Titel + "/Auslosung";
		TextFileReader file = new TextFileReader(path, baseName + ".txt");

		i = 0;
		while ((EinStart = file.readLine()) != null) {
			i = i + 1;
		}
		Anzahl = i;

		return Anzahl;
	}

	/**
	 * Keeps the text before the first ';' of each draw line, sized by countDrawEntries on the same
	 * file. A line without ';' makes substring(0, -1) throw.
	 */
	public static String[] readDrawFirstNames(String Titel, String[] VorName, String baseName) {

		String EinStart;
		int anzahl = 0;
		anzahl = countDrawEntries(Titel, anzahl, baseName);

		VorName = new String[anzahl];

		String path = "Wettkampf/" + Titel + "/Auslosung";
		TextFileReader file = new TextFileReader(path, baseName + ".txt");

		int i = 0;
		while ((EinStart = file.readLine()) != null) {
			int Strichpunkt1 = EinStart.indexOf(';');
			VorName[i] = EinStart.substring(0, Strichpunkt1);
			i = i + 1;
		}
		return VorName;
	}

	/**
	 * Keeps the second field of each draw line: for "x;yz;..." the ';' sit at 1 and 4, giving
	 * substring(2, 4) = "yz". Each line needs at least two ';'.
	 */
	public static String[] readDrawSecondNames(String Titel, String[] VorName, String baseName) {

		String EinStart;
		int anzahl = 0;
		anzahl = countDrawEntries(Titel, anzahl, baseName);

		VorName = new String[anzahl];

		String path = "Wettkampf/" + Titel + "/Auslosung";
		TextFileReader file = new TextFileReader(path, baseName + ".txt");

		int i = 0;
		while ((EinStart = file.readLine()) != null) {
			int Strichpunkt1 = EinStart.indexOf(';');
			int Strichpunkt2 = EinStart.indexOf(';', Strichpunkt1 + 1);
			VorName[i] = EinStart.substring(Strichpunkt1 + 1, Strichpunkt2);
			i = i + 1;
		}
		return VorName;
	}

	/**
	 * Counts the lines from a reader built with dir and an empty file name, the same reader
	 * readLines builds, so its result sizes the array that readLines fills.
	 */
	public static int countLines(String dir, int Anzahl) {
		String EinStart;
		int anzahl = 0;
		int i = 0;

		String path = dir;
		TextFileReader file = new TextFileReader(path, "");

		i = 0;
		while ((EinStart = file.readLine()) != null) {
			i = i + 1;
		}
		Anzahl = i;
		return Anzahl;
	}

	/**
	 * Unlike the other readers, this fills the caller's array and does not allocate one. alles
	 * must have at least as many slots as countLines reports for the same dir, or the fill throws.
	 */
	public static String[] readLines(String dir, String[] alles) {
		String EinStart;

		String path = dir;
		TextFileReader file = new TextFileReader(path, "");

		int i = 0;
		while ((EinStart = file.readLine()) != null) {
			alles[i] = EinStart;
			i = i + 1;
		}
		return alles;
	}

}
