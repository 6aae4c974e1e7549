/*
 * Pairs athletes from a semicolon-separated athletes list with records of a semicolon-separated
 * officials list, asking the user to confirm each candidate pair. main reads both files from the
 * "temp" location. For every athlete line it walks the officials file from the top and stops at
 * the first pair that isMatch accepts. isMatch splits both lines by field position and normalizes
 * the athlete's names. It prints the pair and shows the dialog only when the official's id starts
 * with the athlete's country code and the first or last names are equal.
 */
package org.belrerio.set.ranking.compute;

import java.util.StringTokenizer;

import org.belrerio.set.io.TextFileReader;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.utils.dialog.ConfirmDialog;

public class AthleteMatcher {

	private static final String athletesFile = "wsku-athletes-Istanbul.txt";
	private static final String officialsFile = "WKF-officials_athletes.csv";

	public static void main(String[] args) {
		String line = null;

		TextFileReader file = new TextFileReader("temp", athletesFile);
		while ((line = file.readLine()) != null) {
			String line2 = null;
			// Reopened for each athlete so every search starts again at the first official line.
			TextFileReader file2 = new TextFileReader("temp", officialsFile);
			while ((line2 = file2.readLine()) != null) {
				if (isMatch(line, line2))
					break;
			}

		}

	}

	public static boolean isMatch(String line, String line2) {
		try {
			String firstname = "";
			String lastname = "";
			String countrycode = "";

			// Athlete fields by position: 0 country code, 2 first name, 3 last name; a missing
			// field keeps its empty default.
			StringTokenizer st = new StringTokenizer(line, ";");
			int count = 0;
			while (st.hasMoreTokens()) {
				String token = st.nextToken();
				if (count == 3)
					lastname = token;
				if (count == 2)
					firstname = token;
				if (count == 0)
					countrycode = token;

				count++;
			}

			String wkfid2 = "";
			String firstname2 = "";
			String lastname2 = "";

			// Officials fields by position: 0 id, 1 last name, 2 first name; these names are
			// compared as read, without the cleanup applied to the athlete names.
			StringTokenizer st2 = new StringTokenizer(line2, ";");
			int count2 = 0;
			while (st2.hasMoreTokens()) {
				String token = st2.nextToken();
				if (count2 == 0)
					wkfid2 = token;
				if (count2 == 1)
					lastname2 = token;
				if (count2 == 2)
					firstname2 = token;
				count2++;
			}

			firstname = firstname.replace("-", " ");
			firstname = firstname.replace("_", " ");
			firstname = NameCleaner.cleanUpperCase(firstname);
			firstname = firstname.toUpperCase();

			lastname = lastname.replace("-", " ");
			lastname = lastname.replace("_", " ");
			lastname = NameCleaner.cleanUpperCase(lastname);
			lastname = lastname.toUpperCase();

			System.out.println(countrycode + " " + firstname + " " + lastname + " -> " + wkfid2 + " " + firstname2
					+ " " + lastname2);

			// Prefix test, e.g. id "ABC0001" passes for country code "ABC".
			if (!wkfid2.startsWith(countrycode))
				return false;

			// Either name being equal is enough to ask; the result is true only when the dialog
			// returns 0.
			if (lastname.equals(lastname2) || firstname.equals(firstname2))
				if (ConfirmDialog.confirm(
						"Found match simple: " + countrycode + " " + firstname + " " + lastname + " -> " + wkfid2 + " "
								+ firstname2 + " " + lastname2,
						"", null) == 0)
					return true;
				else
					return false;

			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

}
