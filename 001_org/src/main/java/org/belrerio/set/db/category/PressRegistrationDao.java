/*
 * Reads and writes press accreditation records in press_registration, plus the press type and
 * press function lookup lists, all through the connection from DatabaseManager. Registration
 * reads, counts, inserts and deletes are scoped to the current event number from the EventData
 * singleton. The check, printed and custom-area updates instead take the event number from the
 * caller. Turning a registration row into an Official is left to
 * MediaMapper.fillMediaAccreditation. Each method except countRegistrations catches its own
 * database errors, prints the stack trace and returns what it had built so far, so callers get an
 * empty collection, a zero key or an unfilled Official instead of an exception.
 */
package org.belrerio.set.db.category;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.export.MediaMapper;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.NamedId;
import org.belrerio.set.model2.NamedItem;
import org.belrerio.set.model2.Official;

public class PressRegistrationDao {

	/**
	 * Reads every press_type row ordered by id, taking the id from column 1 and the name from
	 * column 2, so "select *" relies on the table keeping that column order. The result is an
	 * empty list when there are no rows or the query fails.
	 */
	public static ArrayList<NamedItem> loadPressTypes() {
	    ArrayList<NamedItem> types = new ArrayList<NamedItem>();
	    
	    try {
            Statement stmt = DatabaseManager.getConnection()
                    .createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
            
            String selstr = "select * from press_type order by id ";
            
            stmt.executeQuery(selstr);
            ResultSet rs = stmt.getResultSet();

            rs.beforeFirst();
            while (rs.next()) {
                NamedItem pt = new NamedItem();
                pt.setId(rs.getInt(1));
                pt.setName(rs.getString(2));
                types.add(pt);                
            }
            
            rs.close();
            stmt.close();

        } catch (SQLException e) {
            e.printStackTrace();
        }
	    
		return types;
	}
	
    /**
     * Returns only the press types that have a presstype_access row for the given event and access
     * number, joined on oca.typeid = oc.id. For example, vernr 5 and accnr 2 yield the types
     * listed in rows (5, 2, typeid). A type with several matching access rows appears once per
     * row.
     */
    public static ArrayList<NamedItem> loadPressTypesByAccess(int vernr, int accnr) {
        ArrayList<NamedItem> types = new ArrayList<NamedItem>();
        
        try {
            Statement stmt = DatabaseManager.getConnection()
                    .createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
            
            String selstr = "SELECT oc.id, oc.name FROM presstype_access oca, press_type oc WHERE "
                    + "oca.vernr='"+vernr+"' AND oca.accnr='"+accnr+"' AND oc.id = oca.typeid order by oc.id";
            
            stmt.executeQuery(selstr);
            ResultSet rs = stmt.getResultSet();

            rs.beforeFirst();
            while (rs.next()) {
                NamedItem pt = new NamedItem();
                pt.setId(rs.getInt(1));
                pt.setName(rs.getString(2));
                types.add(pt);                
            }
            
            rs.close();
            stmt.close();

        } catch (SQLException e) {
            e.printStackTrace();
        }
        
        return types;
    }
	
	/**
	 * Works like loadPressTypes but reads press_function and produces NamedId items.
	 */
	public static ArrayList<NamedId> loadPressFunctions() {
        ArrayList<NamedId> types = new ArrayList<NamedId>();
        
        try {
            Statement stmt = DatabaseManager.getConnection()
                    .createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
            
            String selstr = "select * from press_function order by id ";
            
            stmt.executeQuery(selstr);
            ResultSet rs = stmt.getResultSet();

            rs.beforeFirst();
            while (rs.next()) {
                NamedId pt = new NamedId();
                pt.setId(rs.getInt(1));
                pt.setName(rs.getString(2));
                types.add(pt);                
            }
            
            rs.close();
            stmt.close();

        } catch (SQLException e) {
            e.printStackTrace();
        }
        
        return types;
    }

	
	/**
	 * Inserts one registration for the current event and returns the id the database generated for
	 * it. It returns 0 if the insert fails or no key comes back. Every column is bound as text
	 * through String.valueOf, so numeric fields such as type and country id are sent as decimal
	 * strings, and a null getter result is stored as the text "null".
	 */
	public static int insertRegistration(Official press) {
	    int key = 0;
        
	    try {
            String query = "INSERT INTO press_registration (firstname, lastname, "
                    + "medianame, type, othertype, functionname, otherfunction, pressid, "
                    + "email, phone, mobile, countryid, verid) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
            
            PreparedStatement stmt = DatabaseManager.getConnection()
                    .prepareStatement(query, Statement.RETURN_GENERATED_KEYS);
            stmt.setString(1, String.valueOf(press.getFirstName()));
            stmt.setString(2, String.valueOf(press.getLastName()));
            stmt.setString(3, String.valueOf(press.getMediaName()));
            stmt.setString(4, String.valueOf(press.getType()));
            stmt.setString(5, String.valueOf(press.getOtherType()));
            stmt.setString(6, String.valueOf(press.getFunctionName()));
            stmt.setString(7, String.valueOf(press.getOtherFunction()));
            stmt.setString(8, String.valueOf(press.getPressId()));
            stmt.setString(9, String.valueOf(press.getEmail()));
            stmt.setString(10, String.valueOf(press.getPhone()));
            stmt.setString(11, String.valueOf(press.getMobile()));
            stmt.setString(12, String.valueOf(press.getCountryId()));
            // verid always comes from the current event in EventData, never from the Official
            // being saved.
            stmt.setString(13, String.valueOf(EventData.getInstance().getNumber()));
            
            stmt.executeUpdate();
            
            // Generated keys are available only because the statement was prepared with
            // RETURN_GENERATED_KEYS; column 1 holds the new id.
            ResultSet rs = stmt.getGeneratedKeys();
            
            if (rs.next()) {
                key = rs.getInt(1);
            }
            
            rs.close();
            stmt.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
	    
	    return key;
    }

	
	/**
	 * Counts the current event's registrations by passing an id query to
	 * DatabaseManager.countRows.
	 */
	public static int countRegistrations() {
		return DatabaseManager.countRows("SELECT id FROM press_registration where verid='" + EventData.getInstance().getNumber() + "'");
	}
	
	/**
	 * Loads all registrations of the current event in id order. Each row is mapped into a new
	 * Official by MediaMapper.
	 */
	public static ArrayList<Official> loadRegistrations() {
		ArrayList<Official> comp = new ArrayList<Official>();

		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT * FROM press_registration WHERE verid='" + EventData.getInstance().getNumber() + "' order by id ";

			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();

			rs.beforeFirst();
			while (rs.next()) {
			    Official press = new Official();
			    MediaMapper.fillMediaAccreditation(press, rs);

				comp.add(press);
			}
			rs.close();
			stmt.close();

		} catch (SQLException e) {
			e.printStackTrace();
		}		

		return comp;
	}
	
    /**
     * Runs the same query as loadRegistrations but keys the result by the id that MediaMapper set
     * on each Official. A later row with the same id replaces an earlier one. The HashMap does not
     * keep the id order from the query.
     */
    public static HashMap<Integer, Official> loadRegistrationMap() {
        HashMap<Integer, Official> comp = new HashMap<Integer, Official>();

        try {
            Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
                    ResultSet.CONCUR_UPDATABLE);
            String selstr = "SELECT * FROM press_registration WHERE verid='" + EventData.getInstance().getNumber() + "' order by id ";

            stmt.executeQuery(selstr);
            ResultSet rs = stmt.getResultSet();

            rs.beforeFirst();
            while (rs.next()) {
                Official press = new Official();
                MediaMapper.fillMediaAccreditation(press, rs);

                comp.put(press.getId(), press);
            }
            rs.close();
            stmt.close();

        } catch (SQLException e) {
            e.printStackTrace();
        }       

        return comp;
    }
	
	/**
	 * Loads one registration of the current event by id. It never returns null: if no row is found
	 * or an SQL error is caught, the caller gets the Official as far as it was filled before the
	 * error.
	 */
	public static Official loadRegistration(String id) {
	    Official comp = new Official();

        try {
            String selstr = "SELECT * FROM press_registration WHERE verid='" + EventData.getInstance().getNumber() + "' "
                    + "AND id=? order by id ";
            PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr,
                    ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
            // A null id is bound as the text "null", which matches no row.
            stmt.setString(1, String.valueOf(id));

            stmt.executeQuery();
            ResultSet rs = stmt.getResultSet();

            rs.first();
            MediaMapper.fillMediaAccreditation(comp, rs);

            rs.close();
            stmt.close();

        } catch (SQLException e) {
            e.printStackTrace();
        }       

        return comp;
	}
	
	/**
	 * Returns the current event's registration ids as strings. The query has no ORDER BY, so the
	 * order is whatever the database returns.
	 */
	public static Vector<String> loadRegistrationIds() {
		Vector<String> comp = new Vector<String>();

		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT id FROM press_registration WHERE verid='" + EventData.getInstance().getNumber() + "' ";

			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();

			rs.beforeFirst();
			while (rs.next()) {
				comp.add(rs.getString(1));
			}
			rs.close();
			stmt.close();

		} catch (SQLException e) {
			e.printStackTrace();
		}		

		return comp;
	}
	
    /**
     * Both id and the current event must match, so an id belonging to another event is left
     * untouched.
     */
    public static void deleteRegistration(int id) {
        try {
            Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
                    ResultSet.CONCUR_UPDATABLE);

            String delStmt = "DELETE FROM press_registration WHERE id='" + id + "' AND " + "verid ='"
                    + EventData.getInstance().getNumber() + "' ";

            stmt.executeUpdate(delStmt);
            stmt.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Sets checkokentry for one registration. For example, vernr 5, nnr 12 and value 1 produce SET
     * checkokentry='1' WHERE verid ='5' AND id = '12'.
     */
    public static void updateCheckValue(int vernr, int nnr, int value) {
        try {
            Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
                    ResultSet.CONCUR_UPDATABLE);
            
            String insertStmt = "UPDATE press_registration SET checkokentry='"
                    + value + "'  " + "WHERE verid ='" + vernr + "' AND id = '" + nnr + "' ";

            stmt.executeUpdate(insertStmt);
            stmt.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Binds the comment as a parameter, so any text is stored as given; a null comment is stored
     * as "null".
     */
    public static void updateCheckComment(int vernr, int nnr, String comment) {
        try {
            String insertStmt = "UPDATE press_registration SET checkcomentry=?  "
                    + "WHERE verid ='" + vernr + "'  AND id = '" + nnr + "' ";

            PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt,
                    ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
            stmt.setString(1, String.valueOf(comment));

            stmt.executeUpdate();
            stmt.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Marks the listed registrations as printed and stamps accprintedtime with the database's
     * NOW(). With an empty list no statement is run.
     */
    public static void markAccPrinted(int vernr, ArrayList<String> ids) {
        try {
            if (ids.size() > 0) {
                String idstr = "";
                // Builds one placeholder per id; for example, three ids give "?,?,?".
                for (int i=0; i<ids.size(); i++) {
                    if (i == 0) {
                        idstr += "?";
                    } else {
                        idstr += ",?";
                    }
                }
                
                String queryadd = " AND id IN (" + idstr + ") ";

                String insertStmt = "UPDATE press_registration SET accprinted='1', accprintedtime=NOW() " + " WHERE verid ='"
                        + vernr + "' " + queryadd;

                PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt,
                        ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
                // Binds the ids in list order to parameters 1 through n, matching the placeholders
                // built above.
                for (int i=0; i<ids.size(); i++) {
                    stmt.setString(i + 1, String.valueOf(ids.get(i)));
                }

                stmt.executeUpdate();
                stmt.close();                
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Stores the selareas string in acccustom for the registration with this id in event vernr.
     * Both values are bound as text.
     */
    public static void updateAccCustom(int vernr, String id, String selareas) {
        try {
            String insertStmt = "UPDATE press_registration SET acccustom=? " + 
                    " WHERE verid ='" + vernr  + "' " 
                    + " AND id=? ";

            PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt,
                    ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
            stmt.setString(1, String.valueOf(selareas));
            stmt.setString(2, String.valueOf(id));

            stmt.executeUpdate();
            stmt.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
