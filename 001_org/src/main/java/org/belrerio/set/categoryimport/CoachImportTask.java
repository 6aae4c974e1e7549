/*
 * Reads a ';'-separated file of coaches, referees and officials and, for each non-blank line,
 * checks the nation, the name and the membership type. In a check run it only counts and reports
 * the errors. In an import run it then finds or creates the club, has saveEntry find or store the
 * person in the table of that type, and has register add the event registration. Every error goes
 * through error(), which counts it in officialErrors, so hasErrors reports on the last processFile
 * run only.
 */
package org.belrerio.set.categoryimport;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;

import org.belrerio.set.db.category.CoachDao;
import org.belrerio.set.db.category.OfficialDao;
import org.belrerio.set.db.category.RefereeDao2;
import org.belrerio.set.imports.gui.log.messages.ImportMessages;
import org.belrerio.set.io.TextFileReader;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.Country;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.MemberRecord;
import org.belrerio.set.model2.Participant2;
import org.belrerio.set.model2.Person;
import org.belrerio.set.validation.InputValidator;
import org.belrerio.set.worker.DatabaseManager;

/**
 * Import of coaches, referees and officials from the CSV the ODF DT_PARTIC import writes
 * (temp/dt_partic_import_officials.csv), with the check / import steps of the athlete import.
 * Columns (';'): 0 club, 1 club short name, 2 nation code, 3 first name, 4 last name, 5 gender,
 * 6 birth date, 7 membership type (coach, referee, official), 8 category id, 15 comment, 18
 * ODF id. A person already stored for the club is reused; one already registered for the event
 * is not registered twice.
 */
public class CoachImportTask extends AthleteImportWindow {

	private static final long serialVersionUID = 1L;

	/** Errors of the last check; no initializer, the check may run before this constructor ends. */
	protected int officialErrors;

	public CoachImportTask(String filePath, char delimiter, String title) {
		super(filePath, delimiter, title);
	}

	@Override
	public boolean hasErrors() {
		// True when the last processFile run counted at least one error through error().
		return officialErrors > 0;
	}

	@Override
	public void processFile(String filename, String encoding, boolean simulate) {
		// Reset so that each run, check or import, counts only its own errors.
		officialErrors = 0;
		// Both collections live for the whole run and are handed to findOrCreateClub on every
		// line, so later lines see the clubs handled on earlier ones.
		HashMap<String, String> hmclubs = new HashMap<String, String>();
		ArrayList<String> newclubs = new ArrayList<String>();
		TextFileReader file = new TextFileReader(filename, true);
		String line;
		int linecount = 0;
		int saved = 0;
		while ((line = file.readLine()) != null) {
			// Blank lines and lines of only delimiters such as ";;;" are skipped before linecount
			// grows, so the line numbers in messages count non-blank lines only.
			if (line.trim().isEmpty() || line.replace(";", "").trim().isEmpty()) {
				continue;
			}
			linecount++;
			// Limit -1 keeps trailing empty fields: "a;b;;" gives 4 fields instead of 2, so the
			// optional columns keep their indexes.
			String[] st = line.split(";", -1);
			// Columns 0 to 7 are required; columns 8, 15 and 18 are read only when the line is
			// long enough and otherwise default to empty or 0.
			if (st.length < 8) {
				error(simulate, linecount, "invalid number of fields!");
				continue;
			}
			// Runs of whitespace become one space and parentheses become '-', since the club
			// display name built below puts the short name in parentheses, e.g. "Club A" and "CA"
			// give "Club A(CA)".
			String clubname = st[0].trim().replaceAll("\\s+", " ").replace("(", "-").replace(")", "-");
			String clubshort = st[1].trim().replaceAll("\\s+", " ").replace("(", "-").replace(")", "-");
			String nationcode = st[2].trim();
			String firstname = st[3].trim();
			String lastname = st[4].trim();
			String gender = st[5].trim().toLowerCase();
			String birth = st[6].trim();
			String type = st[7].trim().toLowerCase();
			// An empty or non-numeric category gives 0, which register treats as no category.
			int catid = toInt(st.length > 8 ? st[8] : "");
			String comment = st.length > 15 ? st[15].trim() : "";
			String odfid = st.length > 18 ? st[18].trim() : "";
			if (clubshort.length() > 25) {
				clubshort = clubshort.substring(0, 24);
			}

			Country nation = findNation(nationcode);
			// A null result and a nation with id 0 both count as an unknown code.
			if (nation == null || nation.getId() == 0) {
				error(simulate, linecount, "no nation with code " + nationcode);
				continue;
			}
			if (firstname.isEmpty() || lastname.isEmpty()
					|| InputValidator.checkQuotedTextReport(firstname + lastname, false, 230)) {
				error(simulate, linecount, "name is not valid -> " + firstname + " " + lastname);
				continue;
			}
			if (!type.equals("coach") && !type.equals("referee") && !type.equals("official")) {
				error(simulate, linecount, "unknown membership type -> " + st[7]);
				continue;
			}
			// Here a check run stops: it writes no club, person or registration.
			if (simulate) {
				continue;
			}

			Club club = findOrCreateClub(clubname, clubshort, clubname + "(" + clubshort + ")", nation, linecount,
					hmclubs, newclubs, "", new HashMap<String, Integer>());
			// Club id 0 means the club was neither found nor stored; the line is counted as an
			// error in the import run too.
			if (club.getId() == 0) {
				error(false, linecount, "no club saved -> " + clubname);
				continue;
			}
			String name = firstname + " " + lastname;
			// The ODF id goes in as the external id, and the WKF id stays empty.
			boolean registered = saveEntry(type, firstname, lastname, birth, gender, "", odfid, club, catid, comment);
			// A false result is logged in red but is not counted in officialErrors, so it does not
			// make hasErrors true.
			if (registered) {
				saved++;
				appendImportIcon(ImportMessages.okIcon);
				appendImportLog("Import line " + linecount + ": " + type + " entry saved -> " + name + "\n", Color.BLACK);
			} else {
				appendImportIcon(ImportMessages.errorIcon);
				appendImportLog("Import line " + linecount + ": " + type + " already registered or not saved -> " + name + "\n",
						Color.RED);
			}
		}
		file.close();
		if (simulate) {
			setStatus("Errors: " + officialErrors);
		} else {
			MainFrame.getInstance().getLogger().info("Official import: " + saved + " entries saved");
			appendImportLog("Entries saved: " + saved + "\n", Color.BLACK);
		}
	}

	/**
	 * Finds the coach, referee or official (type) of the club by name, stores it when not found,
	 * and registers it for the open event; false when it is already registered or not saved.
	 */
	protected static boolean saveEntry(String type, String firstname, String lastname, String birth, String gender, String wkfid,
			String extid, Club club, int catid, String comment) {
		// The current user's id is stored with the registration as its registrator.
		int registrator = MainFrame.getInstance().getUserId();
		if (type.equals("coach")) {
			// The lookup is by first name, last name and club; id 0 means no match, and then the
			// id of the new row from the insert is used.
			int id = CoachDao.loadCoachByName(firstname, lastname, club.getId()).getId();
			if (id == 0) {
				Person coach = new Person();
				coach.setFirstName(firstname);
				coach.setLastName(lastname);
				coach.setBirthDate(birth);
				coach.setGender(gender);
				coach.setClubId(club.getId());
				coach.setExternalId(extid);
				coach.setWkfId(wkfid);
				id = CoachDao.insertCoach(coach);
			}
			// The last argument picks the DAO in register: 0 coach, 1 referee, 2 official; the
			// table name is used only for the duplicate check.
			return register("nennungencoach", id, catid, comment, registrator, 0);
		} else if (type.equals("referee")) {
			int id = RefereeDao2.findRefereeByNameAndClub(firstname, lastname, club.getId()).getId();
			if (id == 0) {
				MemberRecord referee = new MemberRecord();
				referee.setFirstName(firstname);
				referee.setLastName(lastname);
				referee.setBirthDate(birth);
				referee.setGender(gender);
				referee.setClubNumber(club.getId());
				referee.setExtId(extid);
				referee.setWkfId(wkfid);
				id = RefereeDao2.insertReferee(referee);
			}
			return register("nennungenreferee", id, catid, comment, registrator, 1);
		} else {
			int id = OfficialDao.findByNameAndClub(firstname, lastname, club.getId()).getId();
			if (id == 0) {
				Participant2 official = new Participant2();
				official.setFirstName(firstname);
				official.setLastName(lastname);
				official.setBirthDate(birth);
				official.setGender(gender);
				official.setClubNumber(club.getId());
				official.setClubId(club.getId());
				official.setExtId(extid);
				official.setWkfId(wkfid);
				id = OfficialDao.insertOfficial(official);
			}
			return register("nennungenofficial", id, catid, comment, registrator, 2);
		}
	}

	/** Registers person id for the open event; false when the id is 0 or already registered. */
	private static boolean register(String table, int id, int catid, String comment, int registrator, int kind) {
		// An id of 0 or below, e.g. from a failed insert, is refused; otherwise any row for the
		// current event number and this id means the person is already registered.
		if (id <= 0 || DatabaseManager.countRows("SELECT id FROM " + table + " WHERE vernr='"
				+ EventData.getInstance().getNumber() + "' AND id='" + id + "'") > 0) {
			return false;
		}
		if (kind == 0) {
			// A category above 0 selects the insert that also stores the category.
			if (catid > 0) {
				CoachDao.insertNominationWithCategory("" + id, catid, registrator, comment);
			} else {
				CoachDao.insertNomination("" + id, registrator, comment);
			}
		} else if (kind == 1) {
			if (catid > 0) {
				RefereeDao2.insertEntryWithCategory("" + id, "", catid, registrator, comment);
			} else {
				RefereeDao2.insertEntry("" + id, "", registrator, comment);
			}
		} else {
			if (catid > 0) {
				OfficialDao.insertEntryWithCategory("" + id, "", catid, registrator, comment);
			} else {
				OfficialDao.insertEntry("" + id, "", registrator, comment);
			}
		}
		return true;
	}

	protected void error(boolean simulate, int linecount, String text) {
		// Counted in both modes; a check run writes to the error pane and an import run to the
		// import log.
		officialErrors++;
		if (simulate) {
			appendErrorIcon(ImportMessages.errorIcon);
			appendErrorText("Error on line " + linecount + ": " + text + "\n", Color.RED);
		} else {
			appendImportIcon(ImportMessages.errorIcon);
			appendImportLog("Import line " + linecount + ": ERROR -> " + text + "\n", Color.RED);
		}
	}

	private static int toInt(String text) {
		try {
			// Trims first, so " 12 " gives 12; "" and "x" throw NumberFormatException and give 0.
			return Integer.parseInt(text.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
