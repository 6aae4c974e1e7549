/*
 * Checks the event data access against named test databases. An event is created with ids looked
 * up from seeded nation, currency and event-type rows. It is then listed, selected by name,
 * updated and selected again by number. Each check reads back through the shared event data. The
 * second test shows that the coach limit is stored per event number and that the referee limit is
 * kept apart.
 */
package org.belrerio.set.db.category;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.belrerio.set.extension.dtm.beans.Event;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.worker.TestDatabase;
import org.junit.jupiter.api.Test;

class EventRepositoryTest {

	@Test
	void anEventIsCreatedListedAndOpened() throws Exception {
		assertFalse(TestDatabase.connect("events"));

		// as EventSelectFrame creates it: nation, currency and event type from the seeded rows
		EventRepository.createEvent("Open Cup", "2030.05.01", "2030.03.01", "2030.04.20", 1, 0,
				NationDao.findNationByName("Germany").getId(), CurrencyDao.findCurrencyByName("EUR").getId(),
				EventTypeQueries.findEventTypeId("eventtype.tournament"), "2030.05.02", 0, "2030.05.01", 0);

		// the event list of EventSelectFrame joins nation and event type
		assertEquals(1, DatabaseManager.countRows("Select v.bezeichnung, v.verdatum, n.bezeichnung, v.regmode, v.nennstart, v.nennende, vt.bezeichnung, v.vernr as eventid "
				+ "From veranstaltung v, nation n, veranstaltung_typ vt  WHERE v.land=n.id AND v.typ=vt.id  ORDER BY v.verdatum ASC "));
		Event listed = EventRepository.getAllEvents().get(0);
		assertEquals("Open Cup", listed.getBezeichnung());

		EventRepository.selectEvent("Open Cup");
		assertEquals(listed.getVernr(), EventData.getInstance().getNumber());
		assertEquals("2030.05.01", EventData.getInstance().getStartDate());
		assertEquals("2030.05.02", EventData.getInstance().getEndDate());
		// Start 2030.05.01 and end 2030.05.02 give 2 days, counting both dates.
		assertEquals(2, EventData.getInstance().getDurationDays());

		EventData.getInstance().setAddress("Hall 1");
		EventRepository.updateEvent();
		// The address is cleared in memory before reloading, so the next check proves it was read
		// from the database.
		EventData.getInstance().setAddress("");
		EventRepository.selectEvent(listed.getVernr());
		assertEquals("Hall 1", EventData.getInstance().getAddress());
	}

	@Test
	void clubLimitsAreKeptPerEvent() throws Exception {
		assertFalse(TestDatabase.connect("limits"));
		EventData.getInstance().setNumber(7);
		// Before anything is saved the limit reads as "0".
		assertEquals("0", EventRepository.getCoachesLimit());
		EventRepository.saveCoachLimit("3");
		EventRepository.saveCoachLimit("4");
		// The second save replaces the first, so "4" is loaded back.
		assertEquals("4", EventRepository.loadCoachLimit());
		assertEquals("0", EventRepository.getRefereesLimit());

		EventData.getInstance().setNumber(8);
		// A different event number sees no saved limit and gets "0" again.
		assertEquals("0", EventRepository.getCoachesLimit());
	}
}
