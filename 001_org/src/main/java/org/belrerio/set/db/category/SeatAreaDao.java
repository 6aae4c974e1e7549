/*
 * Stores an event's seating layout in two tables: area rows, each tied to an event number, and
 * seat rows tied to an area id. Creating an area inserts the area row, reads back its generated
 * id, and then inserts one seat row for each grid position or for each given Seat. Loading joins
 * areas to seats, ordered by area, row and seat, and groups the rows into a map keyed by area id.
 * The other methods set reserved or availability flags, set custom names, delete seats or areas,
 * or clear matching references in nennungenofficial. Every method catches and prints its own
 * exceptions, so callers get no signal that a write failed.
 */
package org.belrerio.set.db.category;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashMap;

import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.Seat;
import org.belrerio.set.model2.SeatArea;

public class SeatAreaDao {
    
    /**
     * Inserts an area with the given title, then a rows×cols grid of seats numbered from 1. For
     * example, rows=2 and cols=3 gives seats (1,1), (1,2), (1,3), (2,1), (2,2) and (2,3), which is
     * six inserts. If rows or cols is zero or negative, the area is stored with no seats. A null
     * title passes through String.valueOf and is stored as the text "null".
     */
    public static void createAreaWithSeats(String title, int rows, int cols) {
        try {
            // The event number is read from the EventData singleton at call time, so the area
            // belongs to whichever event is current then.
            String    insertStmt = "INSERT INTO veranstaltung_seat_area (verid,title) VALUES ('"+EventData.getInstance().getNumber()+"',?) ";
            // RETURN_GENERATED_KEYS is needed so the new area id can be read back and used as each
            // seat's areaid.
            PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt, Statement.RETURN_GENERATED_KEYS);
            stmt.setString(1, String.valueOf(title));
            stmt.executeUpdate();
            ResultSet rs      = stmt.getGeneratedKeys();
            // The generated-key result has one row, and first() moves onto it before the id is
            // read.
            rs.first();
            int lastid = rs.getInt(1);
            stmt.close();
            for (int i=1;i<=rows;i++){
                for (int j=1;j<=cols;j++){
                    // Each seat insert catches its own errors, so one failed seat does not stop
                    // the remaining inserts.
                    insertSeat(lastid,i,j);
                }
            }
        } catch (Exception e) {
          // If the area insert or the key read fails, control jumps here before the loops run, so
          // no seats are written.
          e.printStackTrace();
        }
    }

    /**
     * Copies a SeatArea into a new area row under a freshly generated id. Each seat's row, seat
     * number, availability and custom name are written. The Seat ids and reserved values are not
     * part of the insert, so a copied area starts with the table's default for reserved.
     */
    public static void createArea(SeatArea sa) {
        try {
            String    insertStmt = "INSERT INTO veranstaltung_seat_area (verid,title) VALUES ('"+EventData.getInstance().getNumber()+"',?) ";
            PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt, Statement.RETURN_GENERATED_KEYS);
            stmt.setString(1, String.valueOf(sa.getTitle()));
            stmt.executeUpdate();
            ResultSet rs      = stmt.getGeneratedKeys();
            rs.first();
            int lastid = rs.getInt(1);
            stmt.close();
            // Seats are inserted in list order; each insertSeatRecord call catches its own
            // failure.
            for (int i=0;i<sa.getSeats().size();i++){
                insertSeatRecord(lastid,sa.getSeats().get(i));
            }
        } catch (Exception e) {
          e.printStackTrace();
        }
    }

    /**
     * Only areaid, row and seat are written; reserved, isavailable and customname take the table
     * defaults.
     */
    public static void insertSeat(int areaid,int row, int col) {
        try {
            Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
            String    insertStmt = "INSERT INTO veranstaltung_seat_area_seats (areaid,`row`,seat) VALUES ('"+areaid+"','"+row+"','"+col+"') ";
            stmt.executeUpdate(insertStmt);
            stmt.close();
        } catch (Exception e) {
          e.printStackTrace();
        }
    }

    /**
     * Writes one seat under the area id lastid. Row, seat number and availability are placed into
     * the SQL text, and the custom name is bound as a parameter.
     */
    public static void insertSeatRecord(int lastid, Seat seat) {
        try {
            String    insertStmt = "INSERT INTO veranstaltung_seat_area_seats (areaid,`row`,seat,isavailable,customname) VALUES ('"
                                  +lastid+"','"+seat.getRow()+"','"+seat.getSeat()+"','"+seat.isAvailable()+"',?) ";
            PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
            // A null custom name is stored as an empty text. On load, blank names are left unset.
            stmt.setString(1, seat.getCustomName() == null ? "" : seat.getCustomName());
            stmt.executeUpdate();
            stmt.close();
        } catch (Exception e) {
          e.printStackTrace();
        }
    }

    /**
     * Loads the seating of the current event from EventData. It returns an empty map when the
     * event has no areas or the query fails, and a partly filled map if it fails part way through.
     * The join requires a matching seat, so an area with no seats does not appear at all.
     */
    public static HashMap<Integer, SeatArea> loadAllSeatAreas() {
        HashMap<Integer, SeatArea> allseatareas = new HashMap<Integer, SeatArea>();
        try {
          Statement   stmt   = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
          String      selstr = " SELECT a.id as areaid, a.title as title, sa.row as `row`, sa.seat as seat, sa.reserved as reserved," +
                               " sa.id as seatid, sa.isavailable as isavailable, sa.customname as customname "+
                               " FROM veranstaltung_seat_area a, veranstaltung_seat_area_seats sa" +
                               "  WHERE a.verid = '" + EventData.getInstance().getNumber() + "' "+
                               " AND a.id=sa.areaid "+
                               " ORDER by a.id, sa.row, sa.seat ";
          stmt.executeQuery(selstr);
          ResultSet   rs   = stmt.getResultSet();
          // Moves the cursor before the first row so the while loop below can visit every row with
          // next().
          rs.beforeFirst();
          while (rs.next()) {
              // The first row seen for an area id creates its SeatArea, and later rows reuse it.
              // For example, the rows (area 5, 1, 1), (area 5, 1, 2) and (area 7, 1, 1) give two
              // areas, with area 5 holding two seats. Because of the ORDER BY, each seat list ends
              // up in row-then-seat order.
              if (!allseatareas.containsKey(rs.getInt("areaid"))){
                  SeatArea sa = new SeatArea();
                  sa.setId(rs.getInt("areaid"));
                  sa.setTitle(rs.getString("title"));
                  allseatareas.put(rs.getInt("areaid"), sa);
              }
              Seat s = new Seat();
              s.setId(rs.getInt("seatid"));
              s.setAreaId(rs.getInt("areaid"));
              s.setReserved(rs.getInt("reserved"));
              // column 3 is the row
              s.setRow(rs.getInt(3));
              s.setSeat(rs.getInt("seat"));
              s.setAvailable(rs.getInt("isavailable"));
              // A failure while reading the custom name is ignored, so the seat is still added,
              // just without a name.
              try {
                  // A blank or whitespace-only name is treated the same as no name; this matches
                  // the empty text that insertSeatRecord writes for a null name.
                  if (rs.getString("customname")!=null && !rs.getString("customname").trim().equals("")){
                      s.setCustomName(rs.getString("customname"));
                  }
              } catch (Exception ex2){
              }
              // The area is always present here, because the block above puts it into the map on
              // the first row for that id.
              allseatareas.get(rs.getInt("areaid")).getSeats().add(s);
          }
          rs.close();
          stmt.close();
        } catch (Exception e) {
          e.printStackTrace();
        }
        return allseatareas;
    }

    /**
     * Does the same as loadAllSeatAreas, but for an explicit event id instead of the current
     * event. Any change to the column mapping has to be made in both methods.
     */
    public static HashMap<Integer, SeatArea> loadSeatAreas(int eventid) {
        HashMap<Integer, SeatArea> allseatareas = new HashMap<Integer, SeatArea>();
        try {
          Statement   stmt   = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
          String      selstr = " SELECT a.id as areaid, a.title as title, sa.row as `row`, sa.seat as seat, sa.reserved as reserved," +
                               " sa.id as seatid, sa.isavailable as isavailable, sa.customname as customname "+
                               "  FROM veranstaltung_seat_area a, veranstaltung_seat_area_seats sa" +
                               "  WHERE a.verid = '" + eventid + "' "+
                               " AND a.id=sa.areaid "+
                               " ORDER by a.id, sa.row, sa.seat ";
          stmt.executeQuery(selstr);
          ResultSet   rs   = stmt.getResultSet();
          rs.beforeFirst();
          while (rs.next()) {
              if (!allseatareas.containsKey(rs.getInt("areaid"))){
                  SeatArea sa = new SeatArea();
                  sa.setId(rs.getInt("areaid"));
                  sa.setTitle(rs.getString("title"));
                  allseatareas.put(rs.getInt("areaid"), sa);
              }
              Seat s = new Seat();
              s.setId(rs.getInt("seatid"));
              s.setAreaId(rs.getInt("areaid"));
              s.setReserved(rs.getInt("reserved"));
              // column 3 is the row
              s.setRow(rs.getInt(3));
              s.setSeat(rs.getInt("seat"));
              s.setAvailable(rs.getInt("isavailable"));
              try{
                  if (rs.getString("customname")!=null && !rs.getString("customname").trim().equals("")){
                      s.setCustomName(rs.getString("customname"));
                  }
              } catch (Exception ex2){
              }
              allseatareas.get(rs.getInt("areaid")).getSeats().add(s);
          }
          rs.close();
          stmt.close();
        } catch (Exception e) {
          e.printStackTrace();
        }
        return allseatareas;
    }

    /**
     * Sets reserved=1 without checking availability. releaseSeat sets it back to 0.
     */
    public static void reserveSeat(int seatid) {
        try {
            Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
            String    insertStmt = "UPDATE veranstaltung_seat_area_seats set reserved=1 where id='"+seatid+"' ";
            stmt.executeUpdate(insertStmt);
            stmt.close();
        } catch (Exception e) {
          e.printStackTrace();
        }
    }

    public static void releaseSeat(int seatid) {
        try {
            Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
            String    insertStmt = "UPDATE veranstaltung_seat_area_seats set reserved=0 where id='"+seatid+"' ";
            stmt.executeUpdate(insertStmt);
            stmt.close();
        } catch (Exception e) {
          e.printStackTrace();
        }
    }

    /**
     * Empties the whole checkcom2 text of every entry for the current event whose text contains
     * "seatid:" followed by this id.
     */
    public static void clearNominationSeatRef(int seatid) {
        try {
            Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
            String    insertStmt = "UPDATE nennungenofficial SET checkcom2='' WHERE vernr='"+EventData.getInstance().getNumber()+"'"
                                + " AND checkcom2 like '%seatid:"+seatid+"%' ";
            stmt.executeUpdate(insertStmt);
            stmt.close();
        } catch (Exception e) {
          e.printStackTrace();
        }
    }

    /**
     * Clears the reserved flag on every seat of the area at once.
     */
    public static void releaseAreaSeats(int areaid) {
        try {
            Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
            String    insertStmt = "UPDATE veranstaltung_seat_area_seats set reserved=0 WHERE areaid='"+areaid+"' ";
            stmt.executeUpdate(insertStmt);
            stmt.close();
        } catch (Exception e) {
          e.printStackTrace();
        }
    }

    /**
     * Removes only the seat rows. The area row itself is removed by deleteArea, which does not
     * touch seats.
     */
    public static void deleteAreaSeats(int areaid) {
        try {
            Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
            String    insertStmt = "DELETE FROM veranstaltung_seat_area_seats WHERE areaid='"+areaid+"' ";
            stmt.executeUpdate(insertStmt);
            stmt.close();
        } catch (Exception e) {
          e.printStackTrace();
        }
    }

    /**
     * Works like clearNominationSeatRef, but matches "areaid:" followed by the area id.
     */
    public static void clearNominationAreaRef(int areaid) {
        try {
            Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
            String    insertStmt = "UPDATE nennungenofficial SET checkcom2='' WHERE vernr='"+EventData.getInstance().getNumber()+"'"
                                + " AND checkcom2 like '%areaid:"+areaid+"%' ";
            stmt.executeUpdate(insertStmt);
            stmt.close();
        } catch (Exception e) {
          e.printStackTrace();
        }
    }

    public static void deleteArea(int areaid) {
        try {
            Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
            String    insertStmt = "DELETE FROM veranstaltung_seat_area WHERE id='"+areaid+"' ";
            stmt.executeUpdate(insertStmt);
            stmt.close();
        } catch (Exception e) {
          e.printStackTrace();
        }
    }

    /**
     * The reserved=0 condition means a reserved seat is left unchanged. The make...Unavailable
     * methods have no such condition, so they also change reserved seats.
     */
    public static void makeSeatAvailable(int seatid) {
        try {
            Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
            String    insertStmt = "UPDATE veranstaltung_seat_area_seats set isavailable=1 where id='"+seatid+"' AND reserved=0 ";
            stmt.executeUpdate(insertStmt);
            stmt.close();
        } catch (Exception e) {
          e.printStackTrace();
        }
    }
    /**
     * Makes every unreserved seat in the given row of the area available.
     */
    public static void makeRowAvailable(int areaid, int row) {
        try {
            Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
            String    insertStmt = "UPDATE veranstaltung_seat_area_seats set isavailable=1 where areaid='"+areaid+"' AND `row`='"+row+"' AND reserved=0 ";
            stmt.executeUpdate(insertStmt);
            stmt.close();
        } catch (Exception e) {
          e.printStackTrace();
        }
    }
    /**
     * Here a "column" is the seat number: the update matches seat=col inside the area.
     */
    public static void makeColumnAvailable(int areaid,int col) {
        try {
            Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
            String    insertStmt = "UPDATE veranstaltung_seat_area_seats set isavailable=1 where areaid='"+areaid+"' AND seat='"+col+"' AND reserved=0 ";
            stmt.executeUpdate(insertStmt);
            stmt.close();
        } catch (Exception e) {
          e.printStackTrace();
        }
    }

    /**
     * Clears availability for the seat whether or not it is reserved.
     */
    public static void makeSeatUnavailable(int seatid) {
        try {
            Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
            String    insertStmt = "UPDATE veranstaltung_seat_area_seats set isavailable=0 where id='"+seatid+"' ";
            stmt.executeUpdate(insertStmt);
            stmt.close();
        } catch (Exception e) {
          e.printStackTrace();
        }
    }
    /**
     * Clears availability for every seat in the row, reserved or not.
     */
    public static void makeRowUnavailable(int areaid,int row) {
        try {
            Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
            String    insertStmt = "UPDATE veranstaltung_seat_area_seats set isavailable=0 where areaid='"+areaid+"' AND `row`='"+row+"' ";
            stmt.executeUpdate(insertStmt);
            stmt.close();
        } catch (Exception e) {
          e.printStackTrace();
        }
    }
    /**
     * Clears availability for every seat with this seat number in the area, reserved or not.
     */
    public static void makeColumnUnavailable(int areaid,int col) {
        try {
            Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
            String    insertStmt = "UPDATE veranstaltung_seat_area_seats set isavailable=0 where areaid='"+areaid+"' AND seat='"+col+"' ";
            stmt.executeUpdate(insertStmt);
            stmt.close();
        } catch (Exception e) {
          e.printStackTrace();
        }
    }
 
    /**
     * A null name becomes the text "null" through String.valueOf. Because that is not blank, the
     * load methods would then set it as the seat's custom name.
     */
    public static void setSeatCustomName(int seatid,String customname) {
        try {
            String    insertStmt = "UPDATE veranstaltung_seat_area_seats set customname=? where id='"+seatid+"' ";
            PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
            stmt.setString(1, String.valueOf(customname));
            stmt.executeUpdate();
            stmt.close();
        } catch (Exception e) {
          e.printStackTrace();
        }
    }

    /**
     * Only clears the reserved flag. It does not clear nomination references; that is done by
     * clearNominationSeatRef.
     */
    public static void deleteReservation(int seatid) {
        releaseSeat(seatid);
    }
}
