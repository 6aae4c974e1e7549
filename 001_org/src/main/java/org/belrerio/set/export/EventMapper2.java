/*
 * Copies the first row of an event query into EventData, either the shared instance returned by
 * getInstance or an object the caller supplies. Both methods read the same columns in the same
 * order, but only loadEvent resets its target first and resolves the country id to names through
 * NationDao. Columns are read as strings first, so a SQL NULL leaves a field unchanged. The
 * timezone and systemtype columns sit in their own try blocks, so a result set lacking them does
 * not stop the fill.
 */
package org.belrerio.set.export;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.Country;
import org.belrerio.set.model2.EventData;

public class EventMapper2 {
	/**
	 * Works on the single EventData instance, so every later caller of getInstance sees these
	 * values; nothing is returned.
	 */
	public static void loadEvent(ResultSet rs) {
		try {
			rs.first();
			// Resetting before any setter runs means a NULL column yields the reset default rather
			// than a value left over from a previously loaded event.
			EventData.getInstance().reset();
			if (rs.getString("vernr") != null)
				EventData.getInstance().setNumber(rs.getInt("vernr"));

			if(rs.getString("bezeichnung") != null)
				EventData.getInstance().setDesignation(rs.getString("bezeichnung"));

			if(rs.getString("verdatum") != null)
				EventData.getInstance().setStartDate(rs.getString("verdatum"));

			if(rs.getString("nennstart") != null)
				EventData.getInstance().setEntryStart(rs.getString("nennstart"));

			if(rs.getString("nennende") != null)
				EventData.getInstance().setEntryEnd(rs.getString("nennende"));
				
			if(rs.getString("user") != null)
				EventData.getInstance().setUserId(rs.getInt("user"));
			
			if(rs.getString("gesperrt") != null)
				EventData.getInstance().setLocked(rs.getInt("gesperrt"));
			
			if(rs.getString("regmode") != null)
				EventData.getInstance().setRegistrationMode(rs.getInt("regmode"));

			if(rs.getString("land") != null) {
				EventData.getInstance().setCountry(rs.getInt("land"));
				// Looks up the country by the same id, then stores its short name and description
				// as the event's country name and full name.
				Country nat = NationDao.findNationById(rs.getInt("land"));
				EventData.getInstance().setCountryName(nat.getShortName());
				EventData.getInstance().setCountryFullName(nat.getDescription());
			}
			
			if(rs.getString("waehrung") != null)
				EventData.getInstance().setCurrency(rs.getInt("waehrung"));
			
			if(rs.getString("typ") != null)
				EventData.getInstance().setTypeCode(rs.getInt("typ"));
			
			if(rs.getString("adresse") != null)
				EventData.getInstance().setAddress(rs.getString("adresse"));
			
			if(rs.getString("bisdatum") != null)
				EventData.getInstance().setEndDate(rs.getString("bisdatum"));
			
			if(rs.getString("useothercutoffday") != null)
				EventData.getInstance().setUseCutoffDay(rs.getInt("useothercutoffday"));
			
			if(rs.getString("othercutoffday") != null)
				EventData.getInstance().setCutoffDay(rs.getString("othercutoffday"));
			
			if(rs.getString("usebothcutoffdates") != null)
				EventData.getInstance().setUseBothCutoffDates(rs.getInt("usebothcutoffdates"));
			
			try {
				if(rs.getString("timezone") != null)
					EventData.getInstance().setTimezone(rs.getString("timezone"));
			} catch (Exception ex) {
			}
			
			// the uuid is only taken over in local database mode
			if (MainFrame.getInstance().getDbMode().equals("local") && rs.getString("puuid") != null)
				EventData.getInstance().setUuid(rs.getString("puuid"));
			
			// Because && short-circuits, puuid is read only in local mode. In local mode, a
			// missing puuid column throws a SQLException past these inner blocks, so this line is
			// never reached.
			try {
				if (rs.getString("systemtype") != null)
					EventData.getInstance().setSystemType(rs.getString("systemtype"));
			} catch (Exception ex) {
			}

		} catch (SQLException e) {
		}		
	}
	
	/**
	 * Fills the given object instead of the shared instance and does not reset it, so fields whose
	 * columns are NULL keep whatever the caller's object held.
	 */
	public static void fillEvent(ResultSet rs, EventData event) {
		try {
			rs.first();
			if (rs.getString("vernr") != null)
				event.setNumber(rs.getInt("vernr"));

			if(rs.getString("bezeichnung") != null)
				event.setDesignation(rs.getString("bezeichnung"));

			if(rs.getString("verdatum") != null)
				event.setStartDate(rs.getString("verdatum"));

			if(rs.getString("nennstart") != null)
				event.setEntryStart(rs.getString("nennstart"));

			if(rs.getString("nennende") != null)
				event.setEntryEnd(rs.getString("nennende"));
				
			if(rs.getString("user") != null)
				event.setUserId(rs.getInt("user"));
			
			if(rs.getString("gesperrt") != null)
				event.setLocked(rs.getInt("gesperrt"));
			
			if(rs.getString("regmode") != null)
				event.setRegistrationMode(rs.getInt("regmode"));

			// Unlike loadEvent, no nation lookup is done here, so the country name and full name
			// stay as they were.
			if(rs.getString("land") != null)
				event.setCountry(rs.getInt("land"));
			
			if(rs.getString("waehrung") != null)
				event.setCurrency(rs.getInt("waehrung"));
			
			if(rs.getString("typ") != null)
				event.setTypeCode(rs.getInt("typ"));
			
			if(rs.getString("adresse") != null)
				event.setAddress(rs.getString("adresse"));
			
			if(rs.getString("bisdatum") != null)
				event.setEndDate(rs.getString("bisdatum"));
			
			if(rs.getString("useothercutoffday") != null)
				event.setUseCutoffDay(rs.getInt("useothercutoffday"));
			
			if(rs.getString("othercutoffday") != null)
				event.setCutoffDay(rs.getString("othercutoffday"));
			
			if(rs.getString("usebothcutoffdates") != null)
				event.setUseBothCutoffDates(rs.getInt("usebothcutoffdates"));
			
			try {
				if(rs.getString("timezone") != null)
					event.setTimezone(rs.getString("timezone"));
			} catch (Exception ex) {
			}
			
			// the uuid is only taken over in local database mode
			if (MainFrame.getInstance().getDbMode().equals("local") && rs.getString("puuid") != null)
				event.setUuid(rs.getString("puuid"));
			
			try {
				if (rs.getString("systemtype") != null)
					event.setSystemType(rs.getString("systemtype"));
			} catch (Exception ex) {
			}
			
		} catch (SQLException e) {
			// Here a SQLException is printed instead of silently dropped, and fields set before it
			// remain on the event.
			e.printStackTrace();
		}		
	}
}
