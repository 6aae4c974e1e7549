package org.belrerio.set.category;

import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.db.category.CurrencyDao;
import org.belrerio.set.db.category.EventRepository;
import org.belrerio.set.db.category.EventTypeQueries;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.worker.TestDatabase;

/**
 * Master data and an open event in a fresh database, stored the way the program's own frames
 * store them, for the registration and seeding tests.
 */
public class EventFixture {

	/** A fresh database with the event "Open Cup" (1 May 2030) opened. */
	public static void openEvent(String dbName) throws Exception {
		// the status bar handler formats what it shows; give it a formatter if none is set yet
		org.belrerio.set.log.BufferingHandler status = org.belrerio.set.main.MainFrame.getInstance()
				.getStatusBarLogHandler();
		if (status.getFormatter() == null) {
			status.setFormatter(new java.util.logging.SimpleFormatter());
		}
		// a first start has no props/set.properties; AppConstants reads the web server port while
		// loading and fails when the setting is missing
		for (String key : new String[] { "jettyport", "jettyportsecure", "setupgradedownloadurl" }) {
			// putIfAbsent keeps any value a real properties file already supplied.
			org.belrerio.set.main.MainFrame.getInstance().getProperties().putIfAbsent(key, "");
		}
		if (org.belrerio.set.model2.EventData.getInstance() == null) {
			new org.belrerio.set.model2.EventData(); // becomes the current event
		}
		// connect returns true when the database could not be opened.
		if (TestDatabase.connect(dbName)) {
			throw new IllegalStateException("no database " + dbName);
		}
		// The event is selected by name after creating it, making it the current event that the
		// category and entry lookups use.
		createEvent("Open Cup", "2030.05.01");
		EventRepository.selectEvent("Open Cup");
	}

	/**
	 * Germany, EUR and the tournament type are looked up and their ids used directly, so a fresh
	 * database must already hold them.
	 */
	public static void createEvent(String name, String date) {
		EventRepository.createEvent(name, date, "2030.03.01", "2030.04.20", 1, 0,
				NationDao.findNationByName("Germany").getId(), CurrencyDao.findCurrencyByName("EUR").getId(),
				EventTypeQueries.findEventTypeId("eventtype.tournament"), date, 0, date, 0);
	}

	/** A category of the open event; team "t" makes it a team category. */
	public static CategoryInfo category(String name, int ageFrom, int ageTo, String sex, String team) {
		// Only name, ages, sex and team are set; everything else keeps the CategoryInfo defaults.
		CategoryInfo cat = new CategoryInfo();
		cat.setCategoryName(name);
		cat.setAgeFrom(ageFrom);
		cat.setAgeTo(ageTo);
		cat.setGender(sex);
		cat.setTeam(team);
		CategoryDao3.insertCategory(cat);
		// Read back by name to get the number the database assigned, so category names must be
		// unique within one test database.
		cat = CategoryDao3.findByName(name);
		// Links the category to the open event with the same age range and a fee of 20.
		CategoryDao3.insertEventCategoryLink(cat.getCategoryNumber(), ageFrom, ageTo, 20f);
		return cat;
	}

	/** A club "name(short)" of Germany. */
	public static Club club(String name, String shortName) {
		Club club = new Club();
		// The stored name is "name(short)", and the lookup below must use the same string.
		club.setName(name + "(" + shortName + ")");
		club.setNationId(NationDao.findNationByName("Germany").getId());
		ClubQueries.insertClub(club);
		return ClubQueries.findClubByName(name + "(" + shortName + ")");
	}

	/** An athlete "Last First" of the club. */
	public static Athlete athlete(String name, String birthDate, String sex, Club club) {
		Athlete ath = new Athlete();
		ath.setName(name);
		ath.setBirthDate(birthDate);
		ath.setGender(sex);
		ath.setClubId(club.getClubId());
		AthleteDao.insertAthlete(ath);
		// Read back by name for the assigned ids, so athlete names must be unique within one test
		// database.
		return AthleteDao.findByName(name);
	}

	/**
	 * Returns the number of rows the query yields.
	 */
	public static int count(String query) {
		return DatabaseManager.countRows(query);
	}
}
