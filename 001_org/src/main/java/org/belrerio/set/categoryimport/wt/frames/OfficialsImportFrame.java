package org.belrerio.set.categoryimport.wt.frames;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;

import org.belrerio.set.categoryimport.CoachImportTask;
import org.belrerio.set.imports.gui.log.messages.ImportMessages;
import org.belrerio.set.io.TextFileReader;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.Country;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.validation.InputValidator;

/**
 * Import of the coaches, referees and officials of a WT entry export (the file the WT athlete
 * entry import reads; that import takes the lines of role "Athlete", this one the other roles),
 * with the check / import steps of the athlete import. Columns: 0 WT id, 2 nation code (also the
 * club short name), 3 club (else 1), 4 first name, 5 last name, 6 birth date, 12 gender
 * (Male/Female), 17 role; the first line is the header.
 */
public class OfficialsImportFrame extends CoachImportTask {

	private static final long serialVersionUID = 1L;

	private final char delimiter;

	public OfficialsImportFrame(String filePath, char delimiter, String title) {
		super(filePath, delimiter, title);
		this.delimiter = delimiter;
	}

	@Override
	public void processFile(String filename, String encoding, boolean simulate) {
		officialErrors = 0;
		HashMap<String, String> hmclubs = new HashMap<String, String>();
		ArrayList<String> newclubs = new ArrayList<String>();
		TextFileReader file = new TextFileReader(filename, true);
		String line;
		int counter = 0;
		int linecount = 0;
		int saved = 0;
		while ((line = file.readLine()) != null) {
			counter++;
			// The first line is the header; it is skipped and not counted.
			if (counter == 1) {
				continue;
			}
			// Quotes are removed before splitting, so a delimiter inside a quoted field splits
			// that field too. Apostrophes become backticks and parentheses become "-".
			line = line.replaceAll("\"", "").replace("'", "`").replace("(", "-").replace(")", "-");
			if (line.trim().equals("") || line.replace(',', ' ').trim().equals("")) {
				continue;
			}
			linecount++;
			// the delimiter of the constructor; the check may run before the constructor has set it
			String[] st = line.split("" + (delimiter == 0 ? ',' : delimiter), -1);
			// At least 18 fields are needed because the role is in column 17.
			if (st.length < 18) {
				error(simulate, linecount, "invalid number of fields!");
				continue;
			}
			String role = st[17].trim();
			if (role.equals("Athlete")) {
				continue;
			}
			// "coach" is tested before "referee", so a role containing both words is a coach; e.g.
			// "Head Coach" gives coach. Every other role becomes an official.
			String type = role.toLowerCase().contains("coach") ? "coach" : role.toLowerCase().contains("referee") ? "referee" : "official";
			String wkfid = st[0].trim();
			String nationcode = st[2].trim();
			String clubshort = nationcode;
			String clubname = st[3].trim().equals("") ? st[1].trim() : st[3].trim();
			String firstname = st[4].trim();
			String lastname = st[5].trim();
			String birth = st[6].trim();
			// Only dates containing "/" are reformatted, e.g. 05/03/1990 becomes 1990-03-05; other
			// forms are kept as they are.
			if (birth.indexOf("/") > -1) {
				birth = DateUtils.reformatDate("dd/MM/yyyy", "yyyy-MM-dd", birth);
			}
			// Any gender text other than Male or Female is stored as empty.
			String gender = st[12].trim().equals("Male") ? "m" : st[12].trim().equals("Female") ? "f" : "";

			Country nation = findNation(nationcode);
			if (nation == null || nation.getId() == 0) {
				error(simulate, linecount, "no nation with code " + nationcode);
				continue;
			}
			if (firstname.isEmpty() || lastname.isEmpty()
					|| InputValidator.checkQuotedTextReport(firstname + lastname, false, 230)) {
				error(simulate, linecount, "name is not valid -> " + firstname + " " + lastname);
				continue;
			}
			if (simulate) {
				continue;
			}

			Club club = findOrCreateClub(clubname, clubshort, clubname + "(" + clubshort + ")", nation, linecount,
					hmclubs, newclubs, "", new HashMap<String, Integer>());
			if (club.getId() == 0) {
				error(false, linecount, "no club saved -> " + clubname);
				continue;
			}
			String name = firstname + " " + lastname;
			// The WT id is stored as the WKF id, with no external id, no category and no comment.
			if (saveEntry(type, firstname, lastname, birth, gender, wkfid, "", club, 0, "")) {
				saved++;
				appendImportIcon(ImportMessages.okIcon);
				appendImportLog("Import line " + linecount + ": " + role + " entry saved -> " + name + "\n", Color.BLACK);
			} else {
				appendImportIcon(ImportMessages.errorIcon);
				appendImportLog("Import line " + linecount + ": " + role + " already registered or not saved -> " + name + "\n",
						Color.RED);
			}
		}
		file.close();
		if (simulate) {
			setStatus("Errors: " + officialErrors);
		} else {
			MainFrame.getInstance().getLogger().info("WT official import: " + saved + " entries saved");
			appendImportLog("Entries saved: " + saved + "\n", Color.BLACK);
		}
	}

}
