/*
 * Reads and writes the SQL tables that tie access areas (accessarea) to events
 * (veranstaltung_area), and the tables that let official, coach and referee categories and press
 * types into an area of an event (officialcat_access, coachcat_access, refereecat_access,
 * presstype_access). Every method is static and takes the shared connection from DatabaseManager.
 * SQL failures are caught inside: writers return nothing, and readers return an empty list or map,
 * an empty Account, false, or null for getAreaConfig. Each add method calls the matching remove
 * first, so one grant is stored once. getAreaConfig and getAreaConfigs merge an event-area row
 * with its category maps and press types into an AreaQuota. The per-person ByCat and ByType
 * readers fall back to the role-wide allowed flag when no area of the event uses category or type
 * access.
 */
package org.belrerio.set.db.category;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Vector;

import org.belrerio.set.access.AreaComparator;
import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.export.AreaMapper;
import org.belrerio.set.export.RegistrationMapper;
import org.belrerio.set.model2.Account;
import org.belrerio.set.model2.AreaQuota;
import org.belrerio.set.model2.EntryType;
import org.belrerio.set.model2.EventData;

/**
 * Holds no state of its own; each call fetches the connection again from DatabaseManager, so
 * results depend only on the database and, where it is read, on the current event held by
 * EventData.
 */
public class AccessAreaDb
{
	/**
	 * Entfernt die Zugangsberechtigung einer Kategorie
	 * 
	 * @param catname Uebergebener Kurzname der Kategorie
	 * @param vernr Nummer der Veranstaltung
	 * @param accnr Nummer des Aufenthaltsbereichs
	 */
	public static void removeOfficialCatAccess(String catname, int vernr, int accnr)
	{
		try
		{
			// Resolves the short name to the category row. Any exception from this lookup or from
			// oc.getId() falls into the catch below, which only prints it, so no row is deleted
			// and the caller is not told.
			EntryType oc = OfficialCategoryDao.findOfficialCategoryByName(catname);
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			// Deletes the one grant identified by event, area and category; with vernr 3, accnr 12
			// and id 7 the condition reads vernr='3' AND accnr ='12' AND ocid = '7'.
			String delStmt = "DELETE FROM officialcat_access WHERE vernr='"+vernr+"' AND accnr ='"+accnr+"' AND ocid = '"+oc.getId()+"'";
			stmt.executeUpdate(delStmt);
			stmt.close();
		}
		catch (Exception e1)
		{
			e1.printStackTrace();
		}
		
		
		
	}
	
	/**
	 * Entfernt die Zugangsberechtigung einer Kategorie
	 * 
	 * @param catname Uebergebener Kurzname der Kategorie
	 * @param vernr Nummer der Veranstaltung
	 * @param accnr Nummer des Aufenthaltsbereichs
	 */
	public static void removeCoachCatAccess(String catname, int vernr, int accnr)
	{
		try
		{
			// Coach categories are resolved through CoachCategoryQueries, yet the grant table keys
			// them with the same column name ocid as the official table.
			EntryType oc = CoachCategoryQueries.findCoachCategoryByName(catname);
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			String delStmt = "DELETE FROM coachcat_access WHERE vernr='"+vernr+"' AND accnr ='"+accnr+"' AND ocid = '"+oc.getId()+"'";
			stmt.executeUpdate(delStmt);
			stmt.close();
		}
		catch (Exception e1)
		{
			e1.printStackTrace();
		}
		
	}
	
	/**
	 * Entfernt die Zugangsberechtigung einer Kategorie
	 * 
	 * @param catname Uebergebener Kurzname der Kategorie
	 * @param vernr Nummer der Veranstaltung
	 * @param accnr Nummer des Aufenthaltsbereichs
	 */
	public static void removeRefereeCatAccess(String catname, int vernr, int accnr)
	{
		try
		{
			// Referee categories come from RefereeCategoryDao; the delete that follows has the
			// same shape as in the official and coach variants.
			EntryType oc = RefereeCategoryDao.findCategoryByName(catname);
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			String delStmt = "DELETE FROM refereecat_access WHERE vernr='"+vernr+"' AND accnr ='"+accnr+"' AND ocid = '"+oc.getId()+"'";
			stmt.executeUpdate(delStmt);
			stmt.close();
		}
		catch (Exception e1)
		{
			e1.printStackTrace();
		}
		
		
		
	}
	
	/**
	 * Entfernt die Zugangsberechtigung eines Pressetyps
	 * 
	 * @param id Id des Pressetyps
	 * @param vernr Nummer der Veranstaltung
	 * @param accnr Nummer des Aufenthaltsbereichs
	 */
	public static void removePressTypeAccess(int id, int vernr, int accnr)
	{
		try
		{
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			// Press types are keyed by their numeric id in column typeid, so no name lookup is
			// needed here.
			String delStmt = "DELETE FROM presstype_access WHERE vernr='"+vernr+"' AND accnr ='"+accnr+"' AND typeid = '"+id+"'";
			stmt.executeUpdate(delStmt);
			stmt.close();
		}
		catch (Exception e1)
		{
			e1.printStackTrace();
		}
		
		
		
	}
	
	/**
	 * Entfernt die Zugangsberechtigung einer Kategorie
	 * 
	 * @param ocid Id der Kategorie
	 * @param vernr Nummer der Veranstaltung
	 * @param accnr Nummer des Aufenthaltsbereichs
	 */
	public static void removeOfficialCatAccessById(int ocid, int vernr, int accnr)
	{
		try
		{
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			// Same delete as removeOfficialCatAccess without the name lookup; addOfficialCatAccess
			// and addOfficialCatAccessById call it before they insert.
			String delStmt = "DELETE FROM officialcat_access WHERE vernr='"+vernr+"' AND accnr ='"+accnr+"' AND ocid = '"+ocid+"'";
			stmt.executeUpdate(delStmt);
			stmt.close();
		}
		catch (Exception e1)
		{
			e1.printStackTrace();
		}
		
		
		
	}
	
	/**
	 * Entfernt die Zugangsberechtigung einer Kategorie
	 * 
	 * @param ocid Id der Kategorie
	 * @param vernr Nummer der Veranstaltung
	 * @param accnr Nummer des Aufenthaltsbereichs
	 */
	public static void removeCoachCatAccessById(int ocid, int vernr, int accnr)
	{
		try
		{
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			// Used by both coach add methods to clear an existing grant before the new row goes
			// in.
			String delStmt = "DELETE FROM coachcat_access WHERE vernr='"+vernr+"' AND accnr ='"+accnr+"' AND ocid = '"+ocid+"'";
			stmt.executeUpdate(delStmt);
			stmt.close();
		}
		catch (Exception e1)
		{
			e1.printStackTrace();
		}
		
		
		
	}
	
	/**
	 * Entfernt die Zugangsberechtigung einer Kategorie
	 * 
	 * @param ocid Id der Kategorie
	 * @param vernr Nummer der Veranstaltung
	 * @param accnr Nummer des Aufenthaltsbereichs
	 */
	public static void removeRefereeCatAccessById(int ocid, int vernr, int accnr)
	{
		try
		{
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			// Used by both referee add methods to clear an existing grant before the new row goes
			// in.
			String delStmt = "DELETE FROM refereecat_access WHERE vernr='"+vernr+"' AND accnr ='"+accnr+"' AND ocid = '"+ocid+"'";
			stmt.executeUpdate(delStmt);
			stmt.close();
		}
		catch (Exception e1)
		{
			e1.printStackTrace();
		}
		
		
		
	}
	/**
	 * Entfernt alle Kategorie-Zugangsberechtigungen eines Aufenthaltsbereichs
	 * 
	 *  
	 * @param vernr Nummer der Veranstaltung
	 * @param accnr Nummer des Aufenthaltsbereichs
	 */
	public static void removeAllOfficialCatAccess(int vernr, int accnr)
	{
		try
		{
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			// Without a category condition this clears every official-category grant of the area
			// in the given event, whatever categories were stored.
			String delStmt = "DELETE FROM officialcat_access WHERE vernr='"+vernr+"' AND accnr ='"+accnr+"'";
			stmt.executeUpdate(delStmt);
			stmt.close();
		}
		catch (Exception e1)
		{
			e1.printStackTrace();
		}
		
		
		
	}
	/**
	 * Entfernt alle Kategorie-Zugangsberechtigungen eines Aufenthaltsbereichs
	 * 
	 *  
	 * @param vernr Nummer der Veranstaltung
	 * @param accnr Nummer des Aufenthaltsbereichs
	 */
	public static void removeAllCoachCatAccess(int vernr, int accnr)
	{
		try
		{
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			// Clears every coach-category grant of the area in the given event.
			String delStmt = "DELETE FROM coachcat_access WHERE vernr='"+vernr+"' AND accnr ='"+accnr+"'";
			stmt.executeUpdate(delStmt);
			stmt.close();
		}
		catch (Exception e1)
		{
			e1.printStackTrace();
		}
		
		
		
	}
	/**
	 * Entfernt alle Kategorie-Zugangsberechtigungen eines Aufenthaltsbereichs
	 * 
	 *  
	 * @param vernr Nummer der Veranstaltung
	 * @param accnr Nummer des Aufenthaltsbereichs
	 */
	public static void removeAllRefereeCatAccess(int vernr, int accnr)
	{
		try
		{
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			// Clears every referee-category grant of the area in the given event.
			String delStmt = "DELETE FROM refereecat_access WHERE vernr='"+vernr+"' AND accnr ='"+accnr+"'";
			stmt.executeUpdate(delStmt);
			stmt.close();
		}
		catch (Exception e1)
		{
			e1.printStackTrace();
		}
		
		
		
	}
	
	/**
	 * Entfernt alle Pressetyp-Zugangsberechtigungen eines Aufenthaltsbereichs
	 * 
	 *  
	 * @param vernr Nummer der Veranstaltung
	 * @param accnr Nummer des Aufenthaltsbereichs
	 */
	public static void removeAllPressTypeAccess(int vernr, int accnr)
	{
		try
		{
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			// Clears every press-type grant of the area in the given event.
			String delStmt = "DELETE FROM presstype_access WHERE vernr='"+vernr+"' AND accnr ='"+accnr+"'";
			stmt.executeUpdate(delStmt);
			stmt.close();
		}
		catch (Exception e1)
		{
			e1.printStackTrace();
		}
		
		
		
	}
	
	/**
	 * Entfernt alle Zugangsberechtigung aller Aufenthaltsbereiche einer Kategorie 
	 * 
	 *  
	 * @param vernr Nummer der Veranstaltung
	 * @param ocid Int Id der Kategorie
	 */
	public static void removeOfficialCatAccessByCatId(int vernr, int ocid)
	{
		try
		{
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			// Works across areas: removes the category's grants for all areas of the event, where
			// removeAllOfficialCatAccess works per area for all categories.
			String delStmt = "DELETE FROM officialcat_access WHERE vernr='"+vernr+"' AND ocid ='"+ocid+"'";
			stmt.executeUpdate(delStmt);
			stmt.close();
		}
		catch (Exception e1)
		{
			e1.printStackTrace();
		}
		
		
	}
	
	/**
	 * Loescht einen Aufenthaltsbereich einer Veranstaltung
	 * 
	 * @param vernr Nummer der Veranstaltung
	 * @param accnr Nummer des Aufenthaltsbereichs
	 */
	public static void deleteEventArea(int vernr, int accnr)
	{
		try
		{
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			// Only the link row between event and area is deleted; grants for the same vernr and
			// accnr in the four access tables stay until the removeAll methods clear them.
			String delStmt = "DELETE FROM veranstaltung_area WHERE vernr='"+vernr+"' AND accnr ='"+accnr+"'";
			stmt.executeUpdate(delStmt);
			stmt.close();
		}
		catch (Exception e1)
		{
			e1.printStackTrace();
		}
	}
	
	/**
	 * Setzt die Zugangsberechtigung einer Kategorie; ein vorhandener Eintrag wird vorher entfernt
	 */
	public static void addOfficialCatAccess(String catname, int vernr, int accnr)
	{
		try
		{
			// The name is resolved first because the grant table stores the category id, not its
			// name.
			EntryType oc = OfficialCategoryDao.findOfficialCategoryByName(catname);
			// Deleting first makes the call idempotent: adding the same category twice to area 12
			// of event 3 still leaves a single row (3, 12, id).
			removeOfficialCatAccessById(oc.getId(), vernr, accnr);
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			// VALUES carries no column list, so the three values must match the table's column
			// order; the delete above shows them as vernr, accnr and the category id.
			String insertStmt = "INSERT INTO officialcat_access VALUES('"+vernr+"','"+accnr+"','"+oc.getId()+"')";
			stmt.executeUpdate(insertStmt);
			stmt.close();
		}
		catch (Exception e1)
		{
			e1.printStackTrace();
		}
		
		
	}
	
	public static void addOfficialCatAccessById(int id, int vernr, int accnr)
	{
		try
		{
			
			// The given id is stored as passed; no lookup confirms that a category with this id
			// exists.
			removeOfficialCatAccessById(id, vernr, accnr);
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			String insertStmt = "INSERT INTO officialcat_access VALUES('"+vernr+"','"+accnr+"','"+id+"')";
			stmt.executeUpdate(insertStmt);
			stmt.close();
		}
		catch (Exception e1)
		{
			e1.printStackTrace();
		}
		
		
	}
	
	public static void addCoachCatAccess(String catname, int vernr, int accnr)
	{
		try
		{
			EntryType oc = CoachCategoryQueries.findCoachCategoryByName(catname);
			// Same remove-then-insert order as the official variant, so repeated calls do not
			// stack duplicate grants.
			removeCoachCatAccessById(oc.getId(), vernr, accnr);
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			String insertStmt = "INSERT INTO coachcat_access VALUES('"+vernr+"','"+accnr+"','"+oc.getId()+"')";
			stmt.executeUpdate(insertStmt);
			stmt.close();
		}
		catch (Exception e1)
		{
			e1.printStackTrace();
		}
		
		
	}
	
	public static void addCoachCatAccessById(int id, int vernr, int accnr)
	{
		try
		{
			
			// Id-based variant: the delete by id clears an existing grant before the insert below.
			removeCoachCatAccessById(id, vernr, accnr);
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			String insertStmt = "INSERT INTO coachcat_access VALUES('"+vernr+"','"+accnr+"','"+id+"')";
			stmt.executeUpdate(insertStmt);
			stmt.close();
		}
		catch (Exception e1)
		{
			e1.printStackTrace();
		}
		
		
	}
	
	public static void addRefereeCatAccess(String catname, int vernr, int accnr)
	{
		try
		{
			EntryType oc = RefereeCategoryDao.findCategoryByName(catname);
			// The id from the referee lookup drives both the delete and the insert, so both
			// statements address the same category.
			removeRefereeCatAccessById(oc.getId(), vernr, accnr);
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			String insertStmt = "INSERT INTO refereecat_access VALUES('"+vernr+"','"+accnr+"','"+oc.getId()+"')";
			stmt.executeUpdate(insertStmt);
			stmt.close();
		}
		catch (Exception e1)
		{
			e1.printStackTrace();
		}
		
		
	}
	
	public static void addRefereeCatAccessById(int id, int vernr, int accnr)
	{
		try
		{
			
			// Clears the same (event, area, category) row that the insert below writes.
			removeRefereeCatAccessById(id, vernr, accnr);
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			String insertStmt = "INSERT INTO refereecat_access VALUES('"+vernr+"','"+accnr+"','"+id+"')";
			stmt.executeUpdate(insertStmt);
			stmt.close();
		}
		catch (Exception e1)
		{
			e1.printStackTrace();
		}
		
		
	}
	
	public static void addPressTypeAccess(int id, int vernr, int accnr)
	{
		try
		{
			
			// Press-type grants follow the same remove-then-insert order, keyed by the type id.
			removePressTypeAccess(id, vernr, accnr);
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			// Positional VALUES: the type id fills the third column, typeid in the deletes.
			String insertStmt = "INSERT INTO presstype_access VALUES('"+vernr+"','"+accnr+"','"+id+"')";
			stmt.executeUpdate(insertStmt);
			stmt.close();
		}
		catch (Exception e1)
		{
			e1.printStackTrace();
		}
		
		
	}
	
	/**
	 * Verknuepft einen Aufenthaltsbereich mit der aktuellen Veranstaltung
	 */
	public static void insertEventArea(Account acc)
	{
		try
		{
			// The event number comes from the current EventData instance, not from a parameter, so
			// this always links the area to the event currently loaded; only kurzbez is bound as a
			// parameter.
			String insertStmt = "INSERT INTO veranstaltung_area(vernr,accnr,kurzbez) VALUES ('"+EventData.getInstance().getNumber()+"','"+acc.getAccountNumber()+"',?)";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			stmt.setString(1, String.valueOf(acc.getShortDescription()));
			stmt.executeUpdate();
			stmt.close();
		}
		catch (Exception e1)
		{
			e1.printStackTrace();
		}
		
	}
	
	public static void insertEventAreaConfig(AreaQuota aaec)
	{
		try
		{
			// Creates the full configuration row. vernr comes from the quota's getVersionNumber
			// and accnr from its area Account, while the ten values nr through refereecatsallowed
			// are written as quoted text in the order of the column list.
			String insertStmt = "INSERT INTO veranstaltung_area ("
					+ "vernr,accnr,kurzbez,nr,athletesallowed,coachesallowed,refereesallowed,officialsallowed,pressallowed,offcatsallowed,presstypeallowed,coachcatsallowed,refereecatsallowed"
					+ ") VALUES ('"
					+ aaec.getVersionNumber()+"','"
					+ aaec.getArea().getAccountNumber()+"',?,'"
					+ aaec.getNumber()+"','"
					+ aaec.getAthletesAllowed()+"','"
					+ aaec.getCoachesAllowed()+"','"
					+ aaec.getRefereesAllowed()+"','"
					+ aaec.getOfficialsAllowed()+"','"
					+ aaec.getPressAllowed()+"','"
					+ aaec.getOfficialCatsAllowed()+"','"
					+ aaec.getPressTypesAllowed()+"','"
					+ aaec.getCoachCatsAllowed()+"','"
					+ aaec.getRefereeCatsAllowed()+"')";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			// The single placeholder receives the area's short name, the only value not
			// concatenated into the text.
			stmt.setString(1, String.valueOf(aaec.getArea().getShortDescription()));
			stmt.executeUpdate();
			stmt.close();

		}
		catch (Exception e1)
		{
			e1.printStackTrace();
		}
		
	}
	
	/**
	 * Aktualisiert eine vorhandene Aufenthaltsbereichs-Konfiguration
	 * 
	 * @param aaec Konfiguration des Aufenthaltsbereichs
	 */
	public static void updateEventAreaConfig(AreaQuota aaec)
	{
		try
		{
			// Rewrites the short name, number and all allowed flags of the row for (vernr, accnr).
			// If no such row exists, zero rows change and nothing is inserted;
			// insertEventAreaConfig creates the row.
			String updateStmt = "UPDATE veranstaltung_area SET kurzbez = ?"+
							    ", nr = '"+aaec.getNumber()+
							    "', athletesallowed = '"+aaec.getAthletesAllowed()+
							    "', coachesallowed = '"+aaec.getCoachesAllowed()+
							    "', refereesallowed = '"+aaec.getRefereesAllowed()+"', "
							    + "officialsallowed = '"+aaec.getOfficialsAllowed()+
							    "', pressallowed = '"+aaec.getPressAllowed()+
							    "', offcatsallowed = '"+aaec.getOfficialCatsAllowed()+
							    "', presstypeallowed = '"+aaec.getPressTypesAllowed()+
							    "', coachcatsallowed = '"+aaec.getCoachCatsAllowed()+
							    "', refereecatsallowed = '"+aaec.getRefereeCatsAllowed()+
							    "' WHERE vernr = '"+aaec.getVersionNumber()+
							    "' AND accnr = '"+aaec.getArea().getAccountNumber()+"'";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(updateStmt, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			// Binds the short name into the one placeholder at the start of the SET list.
			stmt.setString(1, String.valueOf(aaec.getArea().getShortDescription()));
			stmt.executeUpdate();
			stmt.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

	}
	
	/**
	 * Returns the account numbers of all areas linked to the event, in the order of the areas'
	 * full names.
	 */
	public static Vector<Integer> getAreaIds(int vernr)
	{
		Vector<Integer> accids = new Vector<Integer>();
		try
		{
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			// Same join and ORDER BY as getAreaNames, so for unchanged data the id at index i here
			// belongs to the name at index i there.
			String selstr = "SELECT aa.accnr FROM veranstaltung_area va, accessarea aa WHERE va.vernr='"+vernr+"' AND va.accnr=aa.accnr order by aa.bezeichnung ";
			stmt.executeQuery(selstr);

			ResultSet rs = stmt.getResultSet();
			// beforeFirst is permitted only because the statement was created scroll-insensitive;
			// the loop below then visits each row once from the start.
			rs.beforeFirst();
			while(rs.next())
			{
				accids.add(rs.getInt(1));
			}
			rs.close();
			stmt.close();
		}
		catch(SQLException e)
		{
			
		}
		// On SQLException the ids collected up to the failure are returned, possibly none.
		return accids;
	}
	
	public static Vector<String> getAreaNames(int vernr)
	{
		Vector<String> accnames = new Vector<String>();
		try
		{
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			// Returns full names in the same order as getAreaIds returns numbers.
			String selstr = "SELECT aa.bezeichnung FROM veranstaltung_area va, accessarea aa WHERE va.vernr='"+vernr+"' AND va.accnr=aa.accnr order by aa.bezeichnung ";
			stmt.executeQuery(selstr);

			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while(rs.next())
			{
				accnames.add(rs.getString(1));
			}
			rs.close();
			stmt.close();
		}
		catch(SQLException e)
		{
			
		}
		return accnames;
	}
	
	public static ArrayList<Account> getEventAreas(int vernr)
	{
		ArrayList<Account> areas = new ArrayList<Account>();
		try
		{
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			// Selects number, full name and short name; the ORDER BY by short name fixes only the
			// order in which fillAreaList sees the rows.
			String selstr = "SELECT aa.accnr, aa.bezeichnung, va.kurzbez FROM veranstaltung_area va, accessarea aa WHERE va.vernr='"+vernr+"' AND va.accnr=aa.accnr order by va.kurzbez ";
			stmt.executeQuery(selstr);

			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			// true is passed wherever the query also selects va.kurzbez, false where it selects
			// only accnr and bezeichnung.
			AreaMapper.fillAreaList(areas, rs, true);
			
			rs.close();
			stmt.close();
		}
		catch(SQLException e)
		{
			
		}
		// The final order is AreaComparator's; Collections.sort is stable, so areas the comparator
		// deems equal keep the short-name order from SQL.
		Collections.sort(areas, new AreaComparator());
		return areas;
	}
	
	public static HashMap<String, String> getAreaMap(int vernr)
	{
		HashMap<String, String> areas = new HashMap<String, String>();
		try
		{
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			// Builds a lookup from account number, as text, to full name for the areas of the
			// event.
			String selstr = "SELECT aa.accnr, aa.bezeichnung, va.kurzbez FROM veranstaltung_area va, accessarea aa WHERE va.vernr='"+vernr+"' AND va.accnr=aa.accnr order by va.kurzbez ";
			stmt.executeQuery(selstr);

			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while(rs.next())
			{
				// Keys are the accnr values read as strings; a repeated accnr replaces the earlier
				// entry.
				areas.put(rs.getString(1),rs.getString(2));
			}
			
			rs.close();
			stmt.close();
		}
		catch(SQLException e)
		{
			
		}
		return areas;
	}
	
	/**
	 * Returns those areas of the event whose numbers appear in ids, without any sort.
	 */
	public static ArrayList<Account> getAreasByIds(int vernr, String[] ids)
	{
		ArrayList<Account> areas = new ArrayList<Account>();
		try
		{
			// ein Platzhalter je uebergebener Id
			String idstr = "";
			// Builds one placeholder per id: for {"4", "9"} idstr becomes "?,?" and the clause
			// reads IN (?,?). With an empty array the clause reads IN (), and any SQLException
			// from it leaves the list empty.
			for(int i=0;i<ids.length;i++)
			{
				if(i==0)
					idstr+="?";
				else
					idstr+=",?";
			}
			String queryadd = " AND aa.accnr IN ("+idstr+") ";
			
			String selstr = "SELECT aa.accnr, aa.bezeichnung, va.kurzbez FROM veranstaltung_area va, accessarea aa WHERE va.vernr='"+vernr+"' AND va.accnr=aa.accnr "+queryadd +" ";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			for(int i=0;i<ids.length;i++)
			{
				// Placeholders are numbered from 1, hence i+1; each id is bound as text for
				// comparison with aa.accnr.
				stmt.setString(i+1, ids[i]);
			}
			stmt.executeQuery();

			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			AreaMapper.fillAreaList(areas, rs, true);
			
			rs.close();
			stmt.close();
		}
		catch(SQLException e)
		{
			
		}
		// The list keeps the order in which the database returned the rows.
		return areas;
	}
	
	public static Account getAccessAreaWithKurzbez(int accnr)
	{
		Account acc = new Account();
		try
		{
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			// The scalar subquery takes the short name only from the event held by EventData, so
			// an area not linked to that event still comes back, with a null short name.
			String selstr =	"SELECT aa.accnr,aa.bezeichnung,(select va.kurzbez from veranstaltung_area va "
							+ "where va.accnr = aa.accnr AND va.vernr = '"+EventData.getInstance().getNumber()+"') as kurzbez "
							+	"FROM accessarea aa "
							+	"where accnr = "+accnr+" LIMIT 1 ";
			stmt.executeQuery(selstr);

			ResultSet rs = stmt.getResultSet();
			// Whatever fillArea returns replaces acc; if the query fails, the fresh Account built
			// above is returned.
			acc = AreaMapper.fillArea(acc, rs, true);
			
			rs.close();
			stmt.close();
		}
		catch(SQLException e)
		{
			
		}
		return acc;
	}
	
	/**
	 * Builds the full configuration of one area in one event, or returns null when the area is not
	 * linked to the event or a SQL step fails.
	 */
	public static AreaQuota getAreaConfig(int accnr, int vernr)
	{
		AreaQuota aaConfig = new AreaQuota();
		try
		{
			// Looked up first so the method can stop before the other queries when the area is not
			// part of the event.
			Account area = getEventAreaByNr(accnr, vernr);
			// getEventAreaByNr hands back the fresh Account it built when no row matched, and an
			// account number of 0 is taken to mean exactly that case.
			if(area.getAccountNumber()==0) return null;
			HashMap<Integer,String> storedOffCatAccess = getOfficialCatAccess(vernr, accnr);
			HashMap<Integer,String> storedCoachCatAccess = getCoachCatAccess(vernr, accnr);
			HashMap<Integer,String> storedRefereeCatAccess = getRefereeCatAccess(vernr, accnr);
			
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			String selstr = "SELECT * FROM veranstaltung_area  WHERE vernr='"+vernr+"' AND accnr='"+accnr+"' LIMIT 1";
			stmt.executeQuery(selstr);
			// The cursor is not moved here; positioning is left to
			// RegistrationMapper.fillRegistration.
			ResultSet rs = stmt.getResultSet();
			
			aaConfig.setArea(area);
			aaConfig.setOfficialCatAreas(storedOffCatAccess);
			aaConfig.setCoachCatAreas(storedCoachCatAccess);
			aaConfig.setRefereeCatAreas(storedRefereeCatAccess);
			// Press types are loaded through PressRegistrationDao rather than from
			// presstype_access in this class.
			aaConfig.setPressTypeAreas(PressRegistrationDao.loadPressTypesByAccess(vernr, accnr));
			// Runs after the area and access maps are set; its return value replaces aaConfig, and
			// the flags and number from the veranstaltung_area row are read there.
			aaConfig = RegistrationMapper.fillRegistration(aaConfig, rs);
			
			rs.close();
			stmt.close();
		}
		catch(SQLException e)
		{
			// Callers must handle null both here and for an area that is not linked to the event.
			aaConfig = null;
		}
		return aaConfig;
	}
	
	public static HashMap<Integer,AreaQuota> getAreaConfigs(int vernr)
	{
		HashMap<Integer,AreaQuota> aaConfigs = new HashMap<Integer,AreaQuota>();
		try
		{
			// getEventAreas already returns the list sorted by AreaComparator before the sort that
			// follows.
			ArrayList<Account> accessareas = getEventAreas(vernr);
			Collections.sort(accessareas, new AreaComparator());
			
			for(int i=0;i<accessareas.size();i++)
			{
				// Areas whose account number is 0 or less are skipped and get no entry in the map.
				if(accessareas.get(i).getAccountNumber()>0)
				{
					AreaQuota aaConfig = new AreaQuota();
					HashMap<Integer,String> storedOffCatAccess = getOfficialCatAccess(vernr, accessareas.get(i).getAccountNumber());
					HashMap<Integer,String> storedCoachCatAccess = getCoachCatAccess(vernr, accessareas.get(i).getAccountNumber());
					HashMap<Integer,String> storedRefereeCatAccess = getRefereeCatAccess(vernr, accessareas.get(i).getAccountNumber());
					
					// Each area costs its own statements: three category queries, one press-type
					// load, and this select of its configuration row.
					Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
					String selstr = "SELECT * FROM veranstaltung_area  WHERE vernr='"+vernr+"' AND accnr='"+accessareas.get(i).getAccountNumber()+"' LIMIT 1";
					stmt.executeQuery(selstr);
					ResultSet rs = stmt.getResultSet();
					
					aaConfig.setArea(accessareas.get(i));
					aaConfig.setOfficialCatAreas(storedOffCatAccess);
					aaConfig.setCoachCatAreas(storedCoachCatAccess);
					aaConfig.setRefereeCatAreas(storedRefereeCatAccess);
					aaConfig.setPressTypeAreas(PressRegistrationDao.loadPressTypesByAccess(vernr, accessareas.get(i).getAccountNumber()));
					aaConfig = RegistrationMapper.fillRegistration(aaConfig, rs);
	
					// The map is keyed by account number; as a HashMap it does not keep the sorted
					// order of accessareas.
					aaConfigs.put(accessareas.get(i).getAccountNumber(), aaConfig);
					rs.close();
					stmt.close();
				}
			}

			
		}
		catch(SQLException e)
		{
			
		}
		// An SQLException stops the loop; configurations built before it are still returned.
		return aaConfigs;
	}
	/**
	 * Ermittelt alle Kategorien, die Zugang zum
	 * uebergebenen Bereich haben
	 * 
	 * @param vernr Nummer der Veranstaltung
	 * @param accnr Nummer des Aufenthaltsbereichs
	 * @return Ids und Bezeichnungen der Kategorien
	 */
	public static HashMap<Integer,String> getOfficialCatAccess(int vernr, int accnr)
	{
		HashMap<Integer,String> map = new HashMap<Integer,String>();

		try
		{
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			// Joins the grant rows to official_category to return each granted category's id
			// together with its name.
			String selstr = "SELECT oc.id, oc.bezeichnung FROM officialcat_access oca, official_category oc "
							+ "WHERE oca.vernr='"+vernr+"' AND oca.accnr='"+accnr+"' AND oc.id = oca.ocid";
			stmt.executeQuery(selstr);

			ResultSet rs = stmt.getResultSet();

			while(rs.next())
			{
				// A repeated grant of the same category collapses into one map entry.
				map.put(rs.getInt("id"),rs.getString("bezeichnung"));
			}
			rs.close();
			stmt.close();

		}
		catch(SQLException e)
		{
			e.printStackTrace();
		}
		return map;
	}
	
	/**
	 * Ermittelt alle Kategorien, die Zugang zum
	 * uebergebenen Bereich haben
	 * 
	 * @param vernr Nummer der Veranstaltung
	 * @param accnr Nummer des Aufenthaltsbereichs
	 * @return Ids und Bezeichnungen der Kategorien
	 */
	public static HashMap<Integer,String> getCoachCatAccess(int vernr, int accnr)
	{
		HashMap<Integer,String> map = new HashMap<Integer,String>();

		try
		{
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			// Same query shape over coachcat_access and coach_category.
			String selstr = "SELECT oc.id, oc.bezeichnung FROM coachcat_access oca, coach_category oc "
							+ "WHERE oca.vernr='"+vernr+"' AND oca.accnr='"+accnr+"' AND oc.id = oca.ocid";
			stmt.executeQuery(selstr);

			ResultSet rs = stmt.getResultSet();

			while(rs.next())
			{
				map.put(rs.getInt("id"),rs.getString("bezeichnung"));
			}
			rs.close();
			stmt.close();

		}
		catch(SQLException e)
		{
			e.printStackTrace();
		}
		return map;
	}
	
	/**
	 * Ermittelt alle Kategorien, die Zugang zum
	 * uebergebenen Bereich haben
	 * 
	 * @param vernr Nummer der Veranstaltung
	 * @param accnr Nummer des Aufenthaltsbereichs
	 * @return Ids und Bezeichnungen der Kategorien
	 */
	public static HashMap<Integer,String> getRefereeCatAccess(int vernr, int accnr)
	{
		HashMap<Integer,String> map = new HashMap<Integer,String>();

		try
		{
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			// Same query shape over refereecat_access and referee_category.
			String selstr = "SELECT oc.id, oc.bezeichnung FROM refereecat_access oca, referee_category oc "
							+ "WHERE oca.vernr='"+vernr+"' AND oca.accnr='"+accnr+"' AND oc.id = oca.ocid";
			stmt.executeQuery(selstr);

			ResultSet rs = stmt.getResultSet();

			while(rs.next())
			{
				map.put(rs.getInt("id"),rs.getString("bezeichnung"));
			}
			rs.close();
			stmt.close();

		}
		catch(SQLException e)
		{
			e.printStackTrace();
		}
		return map;
	}
	
	/**
	 * Ermittelt den Aufenthaltsbereich mit der uebergebenen
	 * Nummer in der uebergebenen Veranstaltung
	 * 
	 * @return
	 */
	public static Account getEventAreaByNr(int accnr, int vernr)
	{
		Account acc = new Account();
		try
		{
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			// Matches only when the area is linked to the event; without a match fillArea gets an
			// empty result set.
			String selstr = "SELECT aa.accnr, aa.bezeichnung, va.kurzbez FROM veranstaltung_area va, "
						  + "accessarea aa WHERE va.vernr='"+vernr+"' AND va.accnr=aa.accnr AND aa.accnr='"+accnr+ "' order by aa.bezeichnung ";
			stmt.executeQuery(selstr);

			ResultSet rs = stmt.getResultSet();
			// The result replaces acc; getAreaConfig reads account number 0 on it as no link.
			acc = AreaMapper.fillArea(acc, rs, true);
			
			rs.close();
			stmt.close();
		}
		catch(SQLException e)
		{
			
		}
		return acc;
	}
	
	public static Account getAccessAreaByNr(int accnr)
	{
		Account acc = new Account();
		try
		{
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			// Reads only the master table, with no event and no short name, hence the false flag
			// for fillArea.
			String selstr = "SELECT accnr, bezeichnung FROM accessarea  WHERE accnr='"+accnr+"' order by bezeichnung ";
			stmt.executeQuery(selstr);

			ResultSet rs = stmt.getResultSet();
			acc = AreaMapper.fillArea(acc, rs, false);
			
			rs.close();
			stmt.close();

		}
		catch(SQLException e)
		{
			
		}
		return acc;
	}
	
	public static void updateAccessArea(Account acc)
	{
		try
		{
			// Changes the full name in the master table, which applies to the area in every event.
			String insertStmt = "UPDATE accessarea SET bezeichnung = ? WHERE accnr = "+acc.getAccountNumber();
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			stmt.setString(1, String.valueOf(acc.getDescription()));
			stmt.executeUpdate();
			stmt.close();

		}
		catch (Exception e1)
		{
			e1.printStackTrace();
		}
		
		
	}
	
	public static void updateAccessAreaForEvent(Account acc, int vernr)
	{
		try
		{
			// updateAccessArea catches its own errors, so the short-name update below runs even
			// when the name update failed.
			updateAccessArea(acc);
			// Changes the short name only for this event's link row; other events keep their own
			// kurzbez.
			String updateStmt = "UPDATE veranstaltung_area SET kurzbez = ? WHERE accnr = '"+acc.getAccountNumber()+"' AND vernr = "+vernr;
			PreparedStatement stmt2 = DatabaseManager.getConnection().prepareStatement(updateStmt, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			stmt2.setString(1, String.valueOf(acc.getShortDescription()));
			stmt2.executeUpdate();
			stmt2.close();

		}
		catch (Exception e1)
		{
			e1.printStackTrace();
		}
	}
	
	public static void insertAccessArea(Account acc)
	{
		try
		{
			// accnr is not given, so the new row's number comes from the database;
			// getAccessAreaByName can find the row by its name afterwards.
			String insertStmt = "INSERT INTO accessarea  (bezeichnung) VALUES(?)";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			stmt.setString(1, String.valueOf(acc.getDescription()));
			stmt.executeUpdate();
			stmt.close();

		}
		catch (Exception e1)
		{
			e1.printStackTrace();
		}
		
		
	}
	
	public static Account getAccessAreaByName(String bezeichnung)
	{
		Account acc = new Account();
		try
		{
			// If several areas share a name, LIMIT 1 makes the database choose which row comes
			// back.
			String selstr="SELECT * FROM accessarea WHERE bezeichnung=?  LIMIT 1 ";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			// bezeichnung is a String, so String.valueOf turns a null argument into the text null
			// and searches for that name instead of SQL NULL.
			stmt.setString(1, String.valueOf(bezeichnung));
			ResultSet rs = stmt.executeQuery();
			
			acc = AreaMapper.fillArea(acc, rs, false);
			
			rs.close();
			stmt.close();

		}
		catch(SQLException e)
		{
			
		}
		return acc;
	}
	
	/**
	 * Liefert alle Aufenthaltsbereiche, in die alle Athleten
	 * Zugang erhalten
	 * @return
	 */
	public static ArrayList<Account> getAthleteAreas(int vernr)
	{
		ArrayList<Account> list = new ArrayList<Account>();

		try
		{
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			// Areas of the event whose athletesallowed flag is 1, that is, open to all athletes.
			String selstr = "SELECT aa.accnr, aa.bezeichnung, va.kurzbez FROM accessarea aa, veranstaltung_area va WHERE aa.accnr = va.accnr AND va.vernr='"+vernr+"' AND va.athletesallowed = 1";
			stmt.executeQuery(selstr);
			
			ResultSet rs = stmt.getResultSet();
			AreaMapper.fillAreaList(list, rs, true);
			
			rs.close();
			stmt.close();

		}
		catch(SQLException e)
		{
			e.printStackTrace();
		}
		Collections.sort(list, new AreaComparator());
		return list;
	}
	
	/**
	 * Liefert alle Aufenthaltsbereiche, in die alle angemeldeten
	 * Schiedsrichter Zugang erhalten
	 * @return
	 */
	public static ArrayList<Account> getRefereeAreas(int vernr)
	{
		ArrayList<Account> list = new ArrayList<Account>();

		try
		{
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			// Areas of the event whose refereesallowed flag is 1.
			String selstr = "SELECT aa.accnr, aa.bezeichnung, va.kurzbez FROM accessarea aa, "
					+ "veranstaltung_area va WHERE aa.accnr = va.accnr AND va.vernr='"+vernr+"' AND va.refereesallowed = 1";
			stmt.executeQuery(selstr);
			
			ResultSet rs = stmt.getResultSet();
			AreaMapper.fillAreaList(list, rs, true);
			
			rs.close();
			stmt.close();

		}
		catch(SQLException e)
		{
			e.printStackTrace();
		}
		Collections.sort(list, new AreaComparator());
		return list;
	}
	
	/**
	 * Liefert alle Aufenthaltsbereiche, in die der uebergebene
	 * Schiedsrichter ueber seine Kategorien Zugang erhaelt
	 * @return
	 */
	public static ArrayList<Account> getRefereeAreasByCat(int vernr, String id)
	{
		ArrayList<Account> list = new ArrayList<Account>();
		
		try
		{
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			// Only asks whether any area of the event uses referee-category access; the first row
			// decides the branch below.
			String selstr = "SELECT * FROM veranstaltung_area va "
					+ "WHERE va.vernr='"+vernr+"' AND va.refereecatsallowed = 1 ";
			stmt.executeQuery(selstr);
			
			ResultSet rs = stmt.getResultSet();
			if(rs.next())
			{
				// Categories of referee id are loaded for the event held by EventData, while the
				// area queries use the vernr argument.
				ArrayList<EntryType> ocs = RefereeCategoryDao.loadRefereeCategories(EventData.getInstance().getNumber(), id);
				for(EntryType oc : ocs)
				{
					// Adds the areas of each of the referee's categories; the combined list is
					// sorted at the end.
					list.addAll(getRefereeAreasForCat(vernr, String.valueOf(oc.getId()), id));
				}
			}
			else
			{	stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
				selstr = "SELECT aa.accnr, aa.bezeichnung, va.kurzbez FROM accessarea aa, "
					+ "veranstaltung_area va WHERE aa.accnr = va.accnr AND va.vernr='"+vernr+"' AND va.refereesallowed = 1";
			stmt.executeQuery(selstr);
			
			rs = stmt.getResultSet();
			AreaMapper.fillAreaList(list, rs, true);
			}
			rs.close();
			stmt.close();

		}
		catch(SQLException e)
		{
			e.printStackTrace();
		}
		// Sorting at the end orders the union from the category loop as well as the fallback list.
		Collections.sort(list, new AreaComparator());
		return list;
	}
	
	/**
	 * Liefert alle Aufenthaltsbereiche, in die alle angemeldeten
	 * Trainer Zugang erhalten
	 * @return
	 */
	public static ArrayList<Account> getCoachAreas(int vernr)
	{
		ArrayList<Account> list = new ArrayList<Account>();

		try
		{
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			// Areas of the event whose coachesallowed flag is 1.
			String selstr = "SELECT aa.accnr, aa.bezeichnung, va.kurzbez FROM accessarea aa, "
					+ "veranstaltung_area va WHERE aa.accnr = va.accnr AND va.vernr='"+vernr+"' AND va.coachesallowed = 1";
			stmt.executeQuery(selstr);
			
			ResultSet rs = stmt.getResultSet();
			AreaMapper.fillAreaList(list, rs, true);
			
			rs.close();
			stmt.close();

		}
		catch(SQLException e)
		{
			e.printStackTrace();
		}
		Collections.sort(list, new AreaComparator());
		return list;
	}
	
	/**
	 * Liefert alle Aufenthaltsbereiche, in die der uebergebene
	 * Trainer ueber seine Kategorien Zugang erhaelt
	 * @return
	 */
	public static ArrayList<Account> getCoachAreasByCat(int vernr, String id)
	{
		ArrayList<Account> list = new ArrayList<Account>();
		
		try
		{
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			// The branch choice works as for referees, with coachcatsallowed deciding whether
			// per-category grants apply.
			String selstr = "SELECT * FROM veranstaltung_area va "
					+ "WHERE va.vernr='"+vernr+"' AND va.coachcatsallowed = 1 ";
			stmt.executeQuery(selstr);
			
			ResultSet rs = stmt.getResultSet();
			if(rs.next())
			{
				// The coach's categories come from the event held by EventData; each contributes
				// its areas through getCoachAreasForCat.
				ArrayList<EntryType> ocs = CoachCategoryQueries.loadCoachCategoriesForCoach(EventData.getInstance().getNumber(), id);
				for(EntryType oc : ocs)
				{
					list.addAll(getCoachAreasForCat(vernr, String.valueOf(oc.getId()), id));
				}
			}
			else
			{	stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
				selstr = "SELECT aa.accnr, aa.bezeichnung, va.kurzbez FROM accessarea aa, "
					+ "veranstaltung_area va WHERE aa.accnr = va.accnr AND va.vernr='"+vernr+"' AND va.coachesallowed = 1";
			stmt.executeQuery(selstr);
			
			rs = stmt.getResultSet();
			AreaMapper.fillAreaList(list, rs, true);
			}
			rs.close();
			stmt.close();

		}
		catch(SQLException e)
		{
			e.printStackTrace();
		}
		Collections.sort(list, new AreaComparator());
		return list;
	}
	
	public static ArrayList<Account> getOfficialAreas(int vernr)
	{
		ArrayList<Account> list = new ArrayList<Account>();

		try
		{
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			// Areas of the event whose officialsallowed flag is 1.
			String selstr = "SELECT aa.accnr, aa.bezeichnung, va.kurzbez FROM accessarea aa, "
					+ "veranstaltung_area va WHERE aa.accnr = va.accnr AND va.vernr='"+vernr+"' AND va.officialsallowed = 1";
			stmt.executeQuery(selstr);
			
			ResultSet rs = stmt.getResultSet();
			AreaMapper.fillAreaList(list, rs, true);
			
			rs.close();
			stmt.close();

		}
		catch(SQLException e)
		{
			e.printStackTrace();
		}
		Collections.sort(list, new AreaComparator());
		return list;
	}
	
	/**
	 * Liefert alle Aufenthaltsbereiche, in die der uebergebene
	 * Offizielle ueber seine Kategorien Zugang erhaelt
	 * @return
	 */
	public static ArrayList<Account> getOfficialAreasByCat(int vernr, String id)
	{
		ArrayList<Account> list = new ArrayList<Account>();
		
		try
		{
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			// Checks offcatsallowed to choose between per-category grants and the role-wide
			// officialsallowed flag.
			String selstr = "SELECT * FROM veranstaltung_area va "
					+ "WHERE va.vernr='"+vernr+"' AND va.offcatsallowed = 1 ";
			stmt.executeQuery(selstr);
			
			ResultSet rs = stmt.getResultSet();
			if(rs.next())
			{
				// The official's categories are found by the entry id for the event held by
				// EventData.
				ArrayList<EntryType> ocs = OfficialCategoryDao.findCategoriesByEntry(EventData.getInstance().getNumber(), id);
				for(EntryType oc : ocs)
				{
					list.addAll(getOfficialAreasForCat(vernr, String.valueOf(oc.getId()), id));
				}
			}
			else
			{
				// Fallback to officialsallowed when no area of the event grants access by official
				// category.
				stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
				selstr = "SELECT aa.accnr, aa.bezeichnung, va.kurzbez FROM accessarea aa, "
					+ "veranstaltung_area va WHERE aa.accnr = va.accnr AND va.vernr='"+vernr+"' AND va.officialsallowed = 1";
			stmt.executeQuery(selstr);
			
			rs = stmt.getResultSet();
			AreaMapper.fillAreaList(list, rs, true);
			}
			rs.close();
			stmt.close();

		}
		catch(SQLException e)
		{
			e.printStackTrace();
		}
		Collections.sort(list, new AreaComparator());
		return list;
	}
	
	
	public static ArrayList<Account> getPressAreas(int vernr)
	{
		ArrayList<Account> list = new ArrayList<Account>();
		
		try
		{
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			// Areas of the event whose pressallowed flag is 1.
			String selstr = "SELECT aa.accnr, aa.bezeichnung, va.kurzbez FROM accessarea aa, "
					+ "veranstaltung_area va WHERE aa.accnr = va.accnr AND va.vernr='"+vernr+"' AND va.pressallowed = 1";
			stmt.executeQuery(selstr);
			
			ResultSet rs = stmt.getResultSet();
			AreaMapper.fillAreaList(list, rs, true);
			
			rs.close();
			stmt.close();

		}
		catch(SQLException e)
		{
			e.printStackTrace();
		}
		Collections.sort(list, new AreaComparator());
		return list;
	}
	
	/**
	 * Liefert alle Aufenthaltsbereiche, in die der uebergebene
	 * Pressevertreter ueber seinen Pressetyp Zugang erhaelt
	 * @return
	 */
	public static ArrayList<Account> getPressAreasByType(int vernr, String id)
	{
		ArrayList<Account> list = new ArrayList<Account>();
		
		try
		{
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			// Checks presstypeallowed to choose between type-based grants and the role-wide
			// pressallowed flag.
			String selstr = "SELECT * FROM veranstaltung_area va "
					+ "WHERE va.vernr='"+vernr+"' AND va.presstypeallowed = 1 ";
			stmt.executeQuery(selstr);
			
			ResultSet rs = stmt.getResultSet();
			if(rs.next())
			{
				// No category loop here: getPressAreasForType resolves the registration's single
				// type inside its own query.
				list.addAll(getPressAreasForType(vernr, id));
				
			}
			else
			{
				// Fallback to pressallowed when no area of the event grants access by press type.
				stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
				selstr = "SELECT aa.accnr, aa.bezeichnung, va.kurzbez FROM accessarea aa, "
					+ "veranstaltung_area va WHERE aa.accnr = va.accnr AND va.vernr='"+vernr+"' AND va.pressallowed = 1";
				stmt.executeQuery(selstr);
			
				rs = stmt.getResultSet();
				AreaMapper.fillAreaList(list, rs, true);
			}
			rs.close();
			stmt.close();

		}
		catch(SQLException e)
		{
			e.printStackTrace();
		}
		Collections.sort(list, new AreaComparator());
		return list;
	}
	
	
	/**
	 * Liefert alle Aufenthaltsbereiche, in die alle Personen 
	 * Zugang erhalten, die der uebergebenen Offiziellen-Kategorie angehoeren
	 * @return
	 */
	public static ArrayList<Account> getOfficialAreasForCat(int vernr, String offCatId, String id)
	{
		ArrayList<Account> list = new ArrayList<Account>();
		
		try
		{
			// An area qualifies only if offcatsallowed is 1 for it and officialcat_access holds a
			// row for the same event, area and category.
			String selstr = "SELECT aa.accnr, aa.bezeichnung, va.kurzbez FROM accessarea aa, veranstaltung_area va, officialcat_access oca WHERE aa.accnr = va.accnr AND va.vernr='"+vernr+"' AND va.offcatsallowed = 1"
			+" AND oca.accnr = va.accnr AND oca.vernr = va.vernr AND oca.ocid = ?";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			// The category id is bound as text through the single placeholder.
			stmt.setString(1, String.valueOf(offCatId));

			stmt.executeQuery();
			
			ResultSet rs = stmt.getResultSet();
			AreaMapper.fillAreaList(list, rs, true);
			
			rs.close();
			stmt.close();

		}
		catch(SQLException e)
		{
			e.printStackTrace();
		}
		Collections.sort(list, new AreaComparator());
		return list;
	}
	
	/**
	 * Liefert alle Aufenthaltsbereiche, in die alle Personen 
	 * Zugang erhalten, die der uebergebenen Trainer-Kategorie angehoeren
	 * @return
	 */
	public static ArrayList<Account> getCoachAreasForCat(int vernr, String offCatId, String id)
	{
		ArrayList<Account> list = new ArrayList<Account>();
		
		try
		{
			// An area qualifies only if coachcatsallowed is 1 for it and coachcat_access holds a
			// row for the same event, area and category.
			String selstr = "SELECT aa.accnr, aa.bezeichnung, va.kurzbez FROM accessarea aa, veranstaltung_area va, coachcat_access oca WHERE aa.accnr = va.accnr AND va.vernr='"+vernr+"' AND va.coachcatsallowed = 1"
			+" AND oca.accnr = va.accnr AND oca.vernr = va.vernr AND oca.ocid = ?";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			stmt.setString(1, String.valueOf(offCatId));

			stmt.executeQuery();
			
			ResultSet rs = stmt.getResultSet();
			AreaMapper.fillAreaList(list, rs, true);
			
			rs.close();
			stmt.close();

		}
		catch(SQLException e)
		{
			e.printStackTrace();
		}
		Collections.sort(list, new AreaComparator());
		return list;
	}
	
	/**
	 * Liefert alle Aufenthaltsbereiche, in die alle Personen 
	 * Zugang erhalten, die der uebergebenen Schiedsrichter-Kategorie angehoeren
	 * @return
	 */
	public static ArrayList<Account> getRefereeAreasForCat(int vernr, String offCatId, String id)
	{
		ArrayList<Account> list = new ArrayList<Account>();
		
		try
		{
			// An area qualifies only if refereecatsallowed is 1 for it and refereecat_access holds
			// a row for the same event, area and category.
			String selstr = "SELECT aa.accnr, aa.bezeichnung, va.kurzbez FROM accessarea aa, veranstaltung_area va, refereecat_access oca WHERE aa.accnr = va.accnr AND va.vernr='"+vernr+"' AND va.refereecatsallowed = 1"
			+" AND oca.accnr = va.accnr AND oca.vernr = va.vernr AND oca.ocid = ?";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			stmt.setString(1, String.valueOf(offCatId));

			stmt.executeQuery();
			
			ResultSet rs = stmt.getResultSet();
			AreaMapper.fillAreaList(list, rs, true);
			
			rs.close();
			stmt.close();

		}
		catch(SQLException e)
		{
			e.printStackTrace();
		}
		Collections.sort(list, new AreaComparator());
		return list;
	}
	
	/**
	 * Liefert alle Aufenthaltsbereiche, in die der uebergebene
	 * Pressevertreter ueber seinen Pressetyp Zugang erhaelt
	 * @return
	 */
	public static ArrayList<Account> getPressAreasForType(int vernr, String id)
	{
		ArrayList<Account> list = new ArrayList<Account>();
		
		try
		{
			// press_registration is read only in the subquery that yields the type of the given
			// registration, so each matching area row is read once by fillAreaList.
			String selstr = "SELECT aa.accnr, aa.bezeichnung, va.kurzbez FROM accessarea aa, veranstaltung_area va, presstype_access oca "
					+ " WHERE aa.accnr = va.accnr AND va.vernr='"+vernr+"' AND va.presstypeallowed = 1"
					+" AND oca.accnr = va.accnr AND oca.vernr = va.vernr AND oca.typeid = (SELECT type from  press_registration where verid='"+vernr+"' AND id=?) ";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			// The registration id fills the placeholder in the subquery; the type found there is
			// matched against typeid.
			stmt.setString(1, String.valueOf(id));

			stmt.executeQuery();
			
			ResultSet rs = stmt.getResultSet();
			AreaMapper.fillAreaList(list, rs, true);
			
			rs.close();
			stmt.close();

		}
		catch(SQLException e)
		{
			e.printStackTrace();
		}
		Collections.sort(list, new AreaComparator());
		return list;
	}
	
	/**
	 * Prueft, ob der aktuellen Veranstaltung bereits Bereiche zugeordnet sind
	 * 
	 * @return
	 */
	public static boolean hasEventAreas()
	{
		try
		{
			// LIMIT 1 lets at most one row come back, so the check asks only whether the current
			// event has any linked area.
			String selstr = "SELECT accnr FROM veranstaltung_area WHERE vernr='"+EventData.getInstance().getNumber()+"' LIMIT 1";
			int count = DatabaseManager.countRows(selstr);
			// A count of 0 means no area is linked yet; any exception also yields false.
			if(count<=0)
				return false;
			return true;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}

}
