/*
 * Reads and writes rows of the veranstaltung table through the shared DatabaseManager connection,
 * either into the current EventData singleton or into a separate EventData, and lists events as
 * Event beans for the selection screens. Per-club limits are stored as system parameters whose
 * names carry the current event number, so they follow whichever event EventData.getInstance()
 * holds at call time. Two in-memory counters record unsynchronised changes; they are only
 * incremented and reset here and start at zero in every run. Each method that runs SQL here prints
 * and swallows exceptions, so callers get no error signal.
 */
package org.belrerio.set.db.category;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import org.belrerio.set.export.EventMapper2;
import org.belrerio.set.extension.dtm.beans.Event;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.worker.DatabaseManager;

/**
 * Events (table veranstaltung): create, select into EventData, update, list; the per-club
 * limits of the current event; and the counters of changes still to be synchronised.
 */
public class EventRepository {

	// changes to categories/entries not yet uploaded (CategorySyncStarter)
	private static int savedCount = 0;

	// changes to club entries not yet uploaded (ClubEntriesSyncStarter)
	private static int pendingClubEntries = 0;

	/**
	 * Inserts a new row with gesperrt fixed at 0; the generated vernr is not read back, so a
	 * caller that needs the new event has to select it afterwards, for example by name.
	 */
	public static void createEvent(String name, String startDate, String entryStart, String entryEnd, int userId,
			int regmode, int nation, int currency, int eventType, String endDate, int useCutoffDay, String cutoffDay,
			int useBothCutoffDates) {
		try {
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(
					"INSERT INTO veranstaltung (bezeichnung, verdatum, nennstart, nennende, user, regmode, land, waehrung, typ, bisdatum, "
							+ "useothercutoffday, othercutoffday, usebothcutoffdates, gesperrt) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,0)");
			// The thirteen parameter indexes follow the column order of the INSERT, with user at
			// position 5; the order of columns and of setter calls must change together.
			stmt.setString(1, name);
			stmt.setString(2, startDate);
			stmt.setString(3, entryStart);
			stmt.setString(4, entryEnd);
			stmt.setInt(5, userId);
			stmt.setInt(6, regmode);
			stmt.setInt(7, nation);
			stmt.setInt(8, currency);
			stmt.setInt(9, eventType);
			stmt.setString(10, endDate);
			stmt.setInt(11, useCutoffDay);
			stmt.setString(12, cutoffDay);
			stmt.setInt(13, useBothCutoffDates);
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// loads the event into EventData.getInstance()
	public static void selectEvent(int vernr) {
		// A null target makes load() hand the result to EventMapper2.loadEvent, which fills the
		// current event rather than a new object.
		load("SELECT * FROM veranstaltung WHERE vernr=?", vernr, null);
	}

	public static void selectEvent(String name) {
		// The name must match bezeichnung exactly; with duplicate names, which row is used is left
		// to EventMapper2, since the result set is handed over unread.
		load("SELECT * FROM veranstaltung WHERE bezeichnung=?", name, null);
	}

	// the event becomes the current one
	public static void openEvent(int vernr) {
		selectEvent(vernr);
	}

	// a separate EventData, the current event stays as it is
	public static EventData loadEvent(int vernr) {
		// A fresh EventData is filled instead of the singleton, so the event that is open stays
		// untouched.
		EventData event = new EventData(false);
		load("SELECT * FROM veranstaltung WHERE vernr=?", vernr, event);
		return event;
	}

	public static EventData findEvent(int vernr) {
		return loadEvent(vernr);
	}

	// writes the fields of EventData.getInstance() back to its row
	public static void updateEvent() {
		// Writes every listed column from the singleton, including adresse and gesperrt, which
		// createEvent does not set; the user column is not updated, so the owner stays the
		// creator.
		EventData ev = EventData.getInstance();
		try {
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(
					"UPDATE veranstaltung SET bezeichnung=?, verdatum=?, nennstart=?, nennende=?, regmode=?, land=?, waehrung=?, typ=?, "
							+ "adresse=?, bisdatum=?, useothercutoffday=?, othercutoffday=?, usebothcutoffdates=?, gesperrt=? WHERE vernr=?");
			stmt.setString(1, ev.getDesignation());
			stmt.setString(2, ev.getStartDate());
			stmt.setString(3, ev.getEntryStart());
			stmt.setString(4, ev.getEntryEnd());
			stmt.setInt(5, ev.getRegistrationMode());
			stmt.setInt(6, ev.getCountry());
			stmt.setInt(7, ev.getCurrency());
			stmt.setInt(8, ev.getTypeCode());
			stmt.setString(9, ev.getAddress());
			stmt.setString(10, ev.getEndDate());
			stmt.setInt(11, ev.getUseCutoffDay());
			stmt.setString(12, ev.getCutoffDay());
			stmt.setInt(13, ev.getUseBothCutoffDates());
			stmt.setInt(14, ev.getLocked());
			stmt.setInt(15, ev.getNumber());
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// all events, by start date
	public static ArrayList<Event> getAllEvents() {
		return list("SELECT vernr, bezeichnung, verdatum, bisdatum FROM veranstaltung ORDER BY verdatum, bezeichnung", null);
	}

	public static ArrayList<Event> getEvents() {
		return getAllEvents();
	}

	public static ArrayList<Event> loadEvents() {
		return getAllEvents();
	}

	public static ArrayList<Event> findAllEvents() {
		return getAllEvents();
	}

	public static ArrayList<Event> listEvents() {
		return getAllEvents();
	}

	// the events of the logged-in user: own ones and those linked to the user
	public static ArrayList<Event> getFilteredEvents() {
		// Both placeholders receive the same user id, because list() binds parameters 1 and 2 to
		// one object whenever it is not null.
		return list("SELECT vernr, bezeichnung, verdatum, bisdatum FROM veranstaltung WHERE `user`=? "
				+ "OR vernr IN (SELECT verid FROM veranstaltung_user WHERE userid=?) ORDER BY verdatum, bezeichnung",
				MainFrame.getInstance().getUserId());
	}

	// the online licence key of the event is valid
	public static boolean isEventVerified() {
		// The answer comes from the system parameters, not from the veranstaltung row.
		return SysParamDao.isOnlineLicenseValid();
	}

	// per-club limits of the current event, "0" = no limit
	public static void setCoachesLimit(String limit) {
		// Stored under "coacheslimit_" plus the current event number; the value is kept as given,
		// without a check that it is numeric.
		saveLimit("coacheslimit", limit);
	}

	public static String getCoachesLimit() {
		return readLimit("coacheslimit");
	}

	public static void saveCoachLimit(String limit) {
		setCoachesLimit(limit);
	}

	public static String loadCoachLimit() {
		return getCoachesLimit();
	}

	public static void setRefereesLimit(String limit) {
		saveLimit("refereeslimit", limit);
	}

	public static String getRefereesLimit() {
		return readLimit("refereeslimit");
	}

	public static void saveRefereeLimit(String limit) {
		setRefereesLimit(limit);
	}

	public static String getRefereeLimit() {
		return getRefereesLimit();
	}

	public static void setOfficialsLimit(String limit) {
		saveLimit("officialslimit", limit);
	}

	public static String getOfficialsLimit() {
		return readLimit("officialslimit");
	}

	public static void saveOfficialLimit(String limit) {
		setOfficialsLimit(limit);
	}

	public static String getOfficialLimit() {
		return getOfficialsLimit();
	}

	public static String getMaxOfficialsPerClub() {
		return getOfficialsLimit();
	}

	/**
	 * Despite its name, each call adds one to savedCount and touches no data.
	 */
	public static void refresh() {
		savedCount++;
	}

	public static int savedCount() {
		return savedCount;
	}

	public static void resetSavedCount() {
		savedCount = 0;
	}

	public static void markModified() {
		// markModified and refreshEntries both increment the same counter.
		pendingClubEntries++;
	}

	public static void refreshEntries() {
		pendingClubEntries++;
	}

	public static int getPendingClubEntries() {
		return pendingClubEntries;
	}

	public static void clearPendingClubEntries() {
		pendingClubEntries = 0;
	}

	private static void load(String sql, Object key, EventData event) {
		try {
			// A scrollable, read-only result set is requested and passed on before any next()
			// call, so the mapper moves the cursor itself.
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(sql,
					ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			// setObject lets one helper bind either an Integer vernr or a String name.
			stmt.setObject(1, key);
			ResultSet rs = stmt.executeQuery();
			if (event == null) {
				EventMapper2.loadEvent(rs);
			} else {
				EventMapper2.fillEvent(rs, event);
			}
			rs.close();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static ArrayList<Event> list(String sql, Object user) {
		ArrayList<Event> events = new ArrayList<Event>();
		try {
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(sql);
			// The unfiltered query has no placeholders, so nothing may be bound when user is null.
			if (user != null) {
				stmt.setObject(1, user);
				stmt.setObject(2, user);
			}
			ResultSet rs = stmt.executeQuery();
			while (rs.next()) {
				Event ev = new Event();
				ev.setVernr(rs.getInt("vernr"));
				ev.setBezeichnung(rs.getString("bezeichnung"));
				ev.setVerdatum(rs.getString("verdatum"));
				ev.setBisdatum(rs.getString("bisdatum"));
				events.add(ev);
			}
			rs.close();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return events;
	}

	private static String limitParam(String name) {
		// Example: name "refereeslimit" with current event 12 gives the key "refereeslimit_12".
		return name + "_" + EventData.getInstance().getNumber();
	}

	private static void saveLimit(String name, String limit) {
		// Deleting before inserting keeps a single value per key instead of adding a second row.
		SysParamDao.deleteParam(limitParam(name));
		SysParamDao.insertParam(limitParam(name), limit);
	}

	private static String readLimit(String name) {
		String value = SysParamDao.getParam(limitParam(name));
		// A missing or empty parameter is reported as "0", the value the callers treat as no
		// limit.
		return value == null || value.equals("") ? "0" : value;
	}
}
