/*
 * Reads and writes athlete rows in the names table and the accreditation-print flags on individual
 * and team entries, all through the shared connection from DatabaseManager. Single-athlete finders
 * run a query limited to one row and hand the open ResultSet to AthleteMapper.fillAthlete. Map and
 * list methods walk every row and key results by nnr, keeping only the first row seen for each.
 * Writes either go through executeBoundUpdate or build their own statements. Many queries are
 * scoped to the event number taken from EventData at call time, so that event must be set before
 * they run. Every public method catches its SQL failure, prints it and returns its default (a
 * blank Athlete, an empty or partly filled collection, or nothing), so callers cannot tell a
 * failure from an empty result.
 */
package org.belrerio.set.db.category;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Vector;

import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.export.AthleteMapper;
import org.belrerio.set.i18n.LabelTranslator;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;

/**
 * Stateless holder of static methods; every method opens its own statement on the connection from
 * DatabaseManager.getConnection() and closes it after use.
 */
public class AthleteDao {
  
  /**
   * Every non-null value is bound as text via String.valueOf, so numbers go in as their decimal
   * text, and a null value goes in as SQL NULL. Values bind in order to
   * placeholders 1..n, so the argument order must match the order of the ? marks exactly.
   */
  private static void executeBoundUpdate(String sql, Object... values) throws SQLException {
    // The statement is created before the try, so if prepareStatement itself throws there is
    // nothing to close and the exception goes straight to the caller.
    PreparedStatement stmt=DatabaseManager.getConnection().prepareStatement(sql);
    try {
      for (int i=0;i<values.length;i++)
        if (values[i]==null)
          stmt.setNull(i+1, Types.VARCHAR);
        else
          stmt.setString(i+1, String.valueOf(values[i]));
      // Any SQLException from binding or executing passes up to the public callers, which catch it
      // and print it; the finally block still closes the statement first.
      stmt.executeUpdate();
    } finally {
      stmt.close();
    }
  }
  
  /**
   * Compares nnr as quoted text, so nnr 17 becomes WHERE nnr='17'. If no row matches or the query
   * fails, the caller still gets the fresh Athlete made here.
   */
  public static Athlete findByNnr(int nnr) {
    Athlete ath=new Athlete();
    try {
      // The statement is scroll-insensitive and updatable like all the others in this class; the
      // scrollable type is what lets the loop methods call rs.beforeFirst().
      Statement stmt=DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
      String selstr="SELECT * FROM names WHERE nnr='"+nnr+"' LIMIT 1 ";
      stmt.executeQuery(selstr);
      ResultSet rs=stmt.getResultSet();
      // The single-row finders hand fillAthlete a ResultSet whose cursor they have not moved and
      // pass true; the map loops below first advance with next() and pass false.
      ath=AthleteMapper.fillAthlete(ath, rs, true);        
      rs.close();
      stmt.close();
    } catch (SQLException e) {
      e.printStackTrace();
    }   
    return ath;
  }

  /**
   * Exact, bound match on the full name; LIMIT 1 means that when several athletes share a name,
   * the database decides which one is returned.
   */
  public static Athlete findByName(String name) {
    Athlete ath=new Athlete();
    try {
      String selstr="SELECT * FROM names WHERE name=? LIMIT 1 ";
      PreparedStatement stmt=DatabaseManager.getConnection().prepareStatement(selstr,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
      stmt.setString(1, name);
      stmt.executeQuery();
      ResultSet rs=stmt.getResultSet();
      ath=AthleteMapper.fillAthlete(ath, rs, true);        
      rs.close();
      stmt.close();
    } catch (SQLException e) {
      e.printStackTrace();
    }   
    return ath;
  }
  
  /**
   * The club number is put into the SQL as quoted text, and only the name is bound.
   */
  public static Athlete findByNameInClub(String name, int clubid) {
    Athlete ath=new Athlete();
    try {
      String selstr="SELECT * FROM names WHERE vereinnr='"+clubid+"' AND name like ? LIMIT 1 ";
      PreparedStatement stmt=DatabaseManager.getConnection().prepareStatement(selstr,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
      // The bound LIKE pattern is the name followed by the three characters [%]; the % is LIKE's
      // wildcard for any run of characters, and the brackets stay in the pattern as they are.
      stmt.setString(1, name+"[%]");
      stmt.executeQuery();
      ResultSet rs=stmt.getResultSet();
      ath=AthleteMapper.fillAthlete(ath, rs, true);        
      rs.close();
      stmt.close();
    } catch (SQLException e) {
      e.printStackTrace();
    }   
    return ath;
  }
  
  /**
   * The sixteen values follow the order of the ? marks: fifteen SET columns, then nnr last for the
   * WHERE clause. Adding a column means adding its getter at the same position.
   */
  public static void updateAthlete(Athlete ath) {
    boolean ok=true;
    try {
      executeBoundUpdate("UPDATE names SET name = ?, vereinnr = ?,  geburt = ?, gewicht=?, groesse=?, geschlecht=?, kyu=?, dan=?, sonstiges=?, wkfid=?, passportid=?, exthasprivatecomment=?, exthaspubliccomment=?, nationalid=?, email=? WHERE nnr = ?",
          ath.getName(), ath.getClubId(), ath.getBirthDate(), ath.getWeight(), ath.getHeight(), ath.getGender(), ath.getKyu(), ath.getDan(), ath.getMiscInfo(), ath.getWkfId(), ath.getPassportId(), ath.getExtHasPrivateComment(), ath.getExtHasPublicComment(), ath.getNationalId(), ath.getEmail(), ath.getNnr());      
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
 
  /**
   * The argument order here puts the birth date before the club id, which is not the order used by
   * updateAthlete. Each argument list must follow its own column list.
   */
  public static void insertAthlete(Athlete ath) {
    boolean ok=true;
    try {
      // outside online mode the row also gets a generated puuid
      if (!MainFrame.getInstance().getDbMode().equals("online")) {
      executeBoundUpdate("INSERT INTO names  (name, geburt, vereinnr,gewicht,groesse,geschlecht,kyu,dan,sonstiges,wkfid,extid,exthasprivatecomment,exthaspubliccomment,passportid,nationalid,email,puuid) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,UUID())",
          ath.getName(), ath.getBirthDate(), ath.getClubId(), ath.getWeight(), ath.getHeight(), ath.getGender(), ath.getKyu(), ath.getDan(), ath.getMiscInfo(), ath.getWkfId(), ath.getExtId(), ath.getExtHasPrivateComment(), ath.getExtHasPublicComment(), ath.getPassportId(), ath.getNationalId(), ath.getEmail());
      } else {
      // In online mode the puuid column is left out of the insert, so that row gets whatever the
      // table supplies for it.
      executeBoundUpdate("INSERT INTO names  (name, geburt, vereinnr,gewicht,groesse,geschlecht,kyu,dan,sonstiges,wkfid,extid,exthasprivatecomment,exthaspubliccomment,passportid,nationalid,email) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
          ath.getName(), ath.getBirthDate(), ath.getClubId(), ath.getWeight(), ath.getHeight(), ath.getGender(), ath.getKyu(), ath.getDan(), ath.getMiscInfo(), ath.getWkfId(), ath.getExtId(), ath.getExtHasPrivateComment(), ath.getExtHasPublicComment(), ath.getPassportId(), ath.getNationalId(), ath.getEmail());  
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  /**
   * Same two insert forms as insertAthlete, but with extid and both comment flags left out;
   * thirteen values bind in the order of the column list.
   */
  public static void insertAthleteWithoutExtId(Athlete ath) {
    boolean ok=true;
    try {
      if (!MainFrame.getInstance().getDbMode().equals("online")) {   
      executeBoundUpdate("INSERT INTO names  (name, geburt, vereinnr,gewicht,groesse,geschlecht,kyu,dan,sonstiges,wkfid,passportid,nationalid,email,puuid) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,UUID())",
          ath.getName(), ath.getBirthDate(), ath.getClubId(), ath.getWeight(), ath.getHeight(), ath.getGender(), ath.getKyu(), ath.getDan(), ath.getMiscInfo(), ath.getWkfId(), ath.getPassportId(), ath.getNationalId(), ath.getEmail());
      } else {
      executeBoundUpdate("INSERT INTO names  (name, geburt, vereinnr,gewicht,groesse,geschlecht,kyu,dan,sonstiges,wkfid,passportid,nationalid,email) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?)",
          ath.getName(), ath.getBirthDate(), ath.getClubId(), ath.getWeight(), ath.getHeight(), ath.getGender(), ath.getKyu(), ath.getDan(), ath.getMiscInfo(), ath.getWkfId(), ath.getPassportId(), ath.getNationalId(), ath.getEmail());    
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  /**
   * The int id is put into the SQL directly, and only the new WKF id is bound, as placeholder 1.
   */
  public static void updateWkfId(int id, String wkfid) {
    boolean ok=true;
    try {
      executeBoundUpdate("UPDATE names SET  wkfid=? WHERE nnr = "+id, wkfid);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  /**
   * Both arguments are strings; the new value binds first and the nnr second, so
   * updateNationalId("17","X1") sets nationalid X1 on nnr 17.
   */
  public static void updateNationalId(String id, String natid) {
    boolean ok=true;
    try {
      executeBoundUpdate("UPDATE names SET  nationalid=? WHERE nnr = ?", natid, id);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  /**
   * Same pattern as updateNationalId: the new sonstiges text binds to placeholder 1 and the nnr
   * text to placeholder 2.
   */
  public static void updateMiscInfo(String id, String others) {
    boolean ok=true;
    try {
      executeBoundUpdate("UPDATE names SET  sonstiges=? WHERE nnr = ?", others, id);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  /**
   * Same pattern as the other single-column updates: the new extid first, then the nnr.
   */
  public static void updateExtId(String id, String extid) {
    boolean ok=true;
    try {
      executeBoundUpdate("UPDATE names SET  extid=? WHERE nnr = ?", extid, id);
    }
    catch (Exception e) {
      e.printStackTrace();
    } 
  }

  /**
   * Appends to three caller-supplied parallel vectors, so index i refers to the same athlete in
   * all three. Nothing is cleared first, so entries from earlier calls stay in front.
   */
  public static void listClubAthletes(Club club, Vector<String> nnames, Vector<String> nids, Vector<String> ndates) {
    try {
      Statement stmt=DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
      String selstr="SELECT nnr, name, geburt, geschlecht FROM names WHERE vereinnr='"+club.getId()+"' ORDER BY name ";
      stmt.executeQuery(selstr);
      ResultSet rs=stmt.getResultSet();
      rs.beforeFirst();
      while (rs.next()) {
        nids.add(rs.getString(1));
        // The display text is name, then birth value and gender in parentheses, for example name
        // Anna, birth 2001, gender w gives "Anna (2001,w)". Both values are also kept separately
        // through nids and ndates.
        nnames.add(rs.getString(2)+" ("+rs.getString(3)+","+rs.getString(4)+")");
        ndates.add(rs.getString(3));
      }   
      rs.close();
      stmt.close();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  /**
   * Same output as listClubAthletes, limited to club athletes with at least one individual entry
   * in the current event.
   */
  public static void listClubAthletesInEvent(Club club, Vector<String> nnames, Vector<String> nids, Vector<String> ndates) {
    try {
      Statement stmt=DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
      // DISTINCT collapses several individual entries of one athlete in the event into one row, so
      // each athlete appears once in the vectors.
      String selstr="SELECT distinct na.nnr, na.name, na.geburt, na.geschlecht FROM names na, nennungeneinzel ne  WHERE na.vereinnr='"+club.getId()+"' AND ne.nnr=na.nnr AND ne.vernr='"+EventData.getInstance().getNumber()+"' ORDER BY na.name ";
      stmt.executeQuery(selstr);
      ResultSet rs=stmt.getResultSet();
      rs.beforeFirst();
      while (rs.next()) {
        nids.add(rs.getString(1));
        nnames.add(rs.getString(2)+" ("+rs.getString(3)+","+rs.getString(4)+")");
        ndates.add(rs.getString(3));
      }   
      rs.close();
      stmt.close();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  /**
   * Looks up by the external id, bound as text; like the other finders it returns a blank Athlete
   * when nothing matches.
   */
  public static Athlete findByExtId(String extid) {
    Athlete ath=new Athlete();
    try {
      String selstr="SELECT * FROM names WHERE extid=? LIMIT 1 ";
      PreparedStatement stmt=DatabaseManager.getConnection().prepareStatement(selstr,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
      stmt.setString(1, extid);
      stmt.executeQuery();
      ResultSet rs=stmt.getResultSet();
      ath=AthleteMapper.fillAthlete(ath, rs, true);      
      rs.close();
      stmt.close();
    } catch (SQLException e) {
      e.printStackTrace();
    }   
    return ath;
  }

  /**
   * Same single-row lookup, keyed on the national id.
   */
  public static Athlete findByNationalId(String natid) {
    Athlete ath=new Athlete();
    try {
      String selstr="SELECT * FROM names WHERE nationalid=? LIMIT 1 ";
      PreparedStatement stmt=DatabaseManager.getConnection().prepareStatement(selstr,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
      stmt.setString(1, natid);
      stmt.executeQuery();
      ResultSet rs=stmt.getResultSet();
      ath=AthleteMapper.fillAthlete(ath, rs, true);      
      rs.close();
      stmt.close();
    } catch (SQLException e) {
      e.printStackTrace();
    }   
    return ath;
  }

  /**
   * Returns every athlete carrying this extid, keyed by nnr. An empty map means either no match or
   * a printed SQL failure.
   */
  public static HashMap<Integer,Athlete> mapByExtId(String extid) {
    HashMap<Integer,Athlete> comp=new HashMap<Integer, Athlete>();
    try {
      String selstr="SELECT * FROM names WHERE extid=? ";
      PreparedStatement stmt=DatabaseManager.getConnection().prepareStatement(selstr,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
      stmt.setString(1, extid);
      stmt.executeQuery();
      ResultSet rs=stmt.getResultSet();
      rs.beforeFirst();
      while (rs.next()) {
        // The containsKey guard keeps the first row for each nnr, so a repeated nnr never replaces
        // an athlete that is already mapped.
        if (!comp.containsKey(rs.getInt("nnr")))
          comp.put(rs.getInt("nnr"), AthleteMapper.fillAthlete(new Athlete(), rs, false));
      }
      rs.close();
      stmt.close();
      return comp;
    } catch (SQLException e) {
      e.printStackTrace();
    }   
    return comp;
  }
  
  /**
   * Same as mapByExtId, keyed on the WKF id column.
   */
  public static HashMap<Integer,Athlete> mapByWkfId(String wkfid) {
    HashMap<Integer,Athlete> comp=new HashMap<Integer, Athlete>();
    try {
      String selstr="SELECT * FROM names WHERE wkfid=? ";
      PreparedStatement stmt=DatabaseManager.getConnection().prepareStatement(selstr,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
      stmt.setString(1, wkfid);
      stmt.executeQuery();
      ResultSet rs=stmt.getResultSet();
      rs.beforeFirst();
      while (rs.next()) {
        if (!comp.containsKey(rs.getInt("nnr")))
          comp.put(rs.getInt("nnr"), AthleteMapper.fillAthlete(new Athlete(), rs, false));
      }
      rs.close();
      stmt.close();
      return comp;
    } catch (SQLException e) {
      e.printStackTrace();
    }   
    return comp;
  }
  
  /**
   * Matches names that contain name1 and later name2, in that order. For example "Max" and
   * "Muster" give "%Max%Muster%", which matches "Max Mustermann" but not "Muster Max".
   */
  public static HashMap<Integer,Athlete> mapByName(String name1, String name2) {
    HashMap<Integer,Athlete> comp=new HashMap<Integer, Athlete>();
    try {
      String selstr="SELECT * FROM names WHERE name like ? ";
      PreparedStatement stmt=DatabaseManager.getConnection().prepareStatement(selstr,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
      stmt.setString(1, "%"+name1+"%"+name2+"%");
      stmt.executeQuery();
      ResultSet rs=stmt.getResultSet();
      rs.beforeFirst();
      while (rs.next()) {
        if (!comp.containsKey(rs.getInt("nnr")))
          comp.put(rs.getInt("nnr"), AthleteMapper.fillAthlete(new Athlete(), rs, false));
      }
      rs.close();
      stmt.close();
      return comp;
    } catch (SQLException e) {
      e.printStackTrace();
    }   
    return comp;
  }
  
  /**
   * Collects candidate matches from three or four criteria into one result, keyed by nnr and kept
   * in result order. The row for each athlete is a vector of eight strings: criteria, nnr, wkfid,
   * name, geburt, geschlecht, club name, nation name.
   */
  public static LinkedHashMap<Integer,Vector<String>> searchAthletes(String extid, String wkfid, String name1, String name2, String name1native, String name2native) {
    LinkedHashMap<Integer,Vector<String>> comp=new LinkedHashMap<Integer, Vector<String>>();
    try {
      // Each UNION branch adds a constant criteria label (ExtID, the translated WKF label, Name,
      // and optionally Name Native). Only athletes whose club and nation rows exist are returned,
      // because of the inner joins.
      String selstr="SELECT n.nnr as nnr, n.wkfid as wkfid, n.name as name, n.geburt as geburt, n.geschlecht as geschlecht, v.bezeichnung as verein, nat.bezeichnung as nation, 'ExtID' as criteria FROM names n, verein v, nation nat WHERE n.extid=? and n.vereinnr=v.vereinnr and v.nation=nat.id  " +
                    " UNION SELECT n.nnr as nnr, n.wkfid as wkfid, n.name as name, n.geburt as geburt, n.geschlecht as geschlecht, v.bezeichnung as verein, nat.bezeichnung as nation, '"+LabelTranslator.translate("wkf.id")+"' as criteria FROM names n, verein v, nation nat WHERE n.wkfid=? and n.vereinnr=v.vereinnr and v.nation=nat.id  " +
                    " UNION SELECT n.nnr as nnr, n.wkfid as wkfid, n.name as name, n.geburt as geburt, n.geschlecht as geschlecht, v.bezeichnung as verein, nat.bezeichnung as nation, 'Name' as criteria FROM names n, verein v, nation nat WHERE n.name like ? and n.vereinnr=v.vereinnr and v.nation=nat.id ";
      // The native-name branch is added only when both native parts are non-null, and the same
      // test below binds placeholder 4. The two checks must stay identical or the ? count and the
      // bound values will differ.
      if (name1native!=null&&name2native!=null)
        selstr+=" UNION SELECT n.nnr as nnr, n.wkfid as wkfid, n.name as name, n.geburt as geburt, n.geschlecht as geschlecht, v.bezeichnung as verein, nat.bezeichnung as nation, 'Name Native' as criteria FROM names n, verein v, nation nat WHERE n.name like ? and n.vereinnr=v.vereinnr and v.nation=nat.id ";
      // Sorting by the criteria label decides which label an athlete keeps. For example, an
      // athlete matched by both ExtID and Name keeps "ExtID", since that label sorts first and
      // later rows for the same nnr are skipped.
      selstr+=" order by criteria ";
      PreparedStatement stmt=DatabaseManager.getConnection().prepareStatement(selstr,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
      stmt.setString(1, extid);
      stmt.setString(2, wkfid);
      stmt.setString(3, "%"+name1+"%"+name2+"%");
      if (name1native!=null&&name2native!=null)
        stmt.setString(4, "%"+name1native+"%"+name2native+"%");
      stmt.executeQuery();
      ResultSet rs=stmt.getResultSet();
      rs.beforeFirst();
      while (rs.next()) {
        // First row per nnr wins; the LinkedHashMap keeps the sorted order for display.
        if (!comp.containsKey(rs.getInt("nnr"))) {
          Vector<String> compdata=new Vector<String>();
          compdata.add(rs.getString("criteria"));
          compdata.add(rs.getString("nnr"));
          compdata.add(rs.getString("wkfid"));
          compdata.add(rs.getString("name"));
          compdata.add(rs.getString("geburt"));
          compdata.add(rs.getString("geschlecht"));
          compdata.add(rs.getString("verein"));
          compdata.add(rs.getString("nation"));
          comp.put(rs.getInt("nnr"), compdata);
        }
      }
      rs.close();
      stmt.close();
      return comp;
    } catch (SQLException e) {
      e.printStackTrace();
    }   
    return comp;
  }
  
  /**
   * Returns the wkfid of the last row read, or "" when no row matches or the query fails. A SQL
   * NULL comes back as null.
   */
  public static String findWkfIdByNnr(int nnr) {
    String wkfid="";
    try {
      Statement stmt=DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
      String selstr="SELECT wkfid FROM names WHERE nnr="+nnr;
      stmt.executeQuery(selstr);
      ResultSet rs=stmt.getResultSet();
      while (rs.next())
        wkfid=rs.getString("wkfid");
      rs.close();
      stmt.close();
      return wkfid;
    } catch (SQLException e) {
      e.printStackTrace();
    }   
    return wkfid;
  }
  
  /**
   * Returns 0 when no row matches, when the query fails, or when extid is SQL NULL, because JDBC
   * getInt turns NULL into 0. Callers cannot tell these cases apart.
   */
  public static int findExtIdByNnr(int nnr) {
    int extid=0;
    try {
      Statement stmt=DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
      String selstr="SELECT extid FROM names WHERE nnr="+nnr;
      stmt.executeQuery(selstr);
      ResultSet rs=stmt.getResultSet();
      while (rs.next())
        extid=rs.getInt("extid");
      rs.close();
      stmt.close();
      return extid;
    } catch (SQLException e) {
      e.printStackTrace();
    }   
    return extid;
  }
  
  /**
   * Adds to cats the names of all categories that the athlete takes part in within the current
   * event, either alone or as a team member.
   */
  public static void listCategories(Vector<String> cats,int athid) {
    try {
      Statement stmt=DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
      // Four sources are unioned: individual draws, team draws, individual point lists and team
      // point lists. The team branches find the athlete through nennungenteam and team.nnr, and
      // UNION drops a category name found in more than one source.
      String selstr=" SELECT DISTINCT kat.katbez as catname FROM auslosungeinzel nenn, kategorie kat  WHERE nenn.vernr='"+EventData.getInstance().getNumber()+"' AND nenn.knr=kat.knr AND nenn.nnr='"+athid+"'  " +
                     " UNION  SELECT DISTINCT kat.katbez as catname FROM auslosungteam aus, nennungenteam nenn, team t, kategorie kat  WHERE aus.vernr='"+EventData.getInstance().getNumber()+"' AND nenn.vernr='"+EventData.getInstance().getNumber()+"' AND aus.knr=nenn.knr AND aus.knr=kat.knr AND aus.mannschaft=nenn.mannschaft And nenn.teamid=t.teamid AND t.nnr='"+athid+"'   " +
                     " UNION  SELECT DISTINCT kat.katbez as catname FROM punktelisteeinzel nenn, kategorie kat  WHERE nenn.vernr='"+EventData.getInstance().getNumber()+"' AND nenn.knr=kat.knr AND nenn.nnr='"+athid+"'  " +
                     " UNION  SELECT DISTINCT kat.katbez as catname FROM punktelisteteam aus, nennungenteam nenn, team t, kategorie kat  WHERE aus.vernr='"+EventData.getInstance().getNumber()+"' AND nenn.vernr='"+EventData.getInstance().getNumber()+"' AND aus.knr=nenn.knr AND aus.knr=kat.knr AND aus.mannschaft=nenn.mannschaft And nenn.teamid=t.teamid AND t.nnr='"+athid+"'   " +
                     " order by catname ";
      stmt.executeQuery(selstr);
      ResultSet rs=stmt.getResultSet();
      rs.beforeFirst();
      while (rs.next()) {
        cats.add(rs.getString(1));
      }   
      rs.close();
      stmt.close();
    }
    catch (SQLException e) {
      e.printStackTrace();
    }
  }
  
  /**
   * Sets the printed flag and the current time on the individual entries of event vernr for the
   * given nnr texts.
   */
  public static void markAccPrinted(int vernr, ArrayList<String> ids) {    
    try {
      // An empty list skips the update completely, so no statement with an empty IN list is ever
      // built.
      if (ids.size()>0) {
        String idstr="";
        // Builds one ? per id, for example three ids give "?,?,?", bound in list order below.
        for (int i=0;i<ids.size();i++) {
          if (i==0)
            idstr+="?";
          else
            idstr+=",?";
        }
        String queryadd=" AND nnr IN ("+idstr+") ";
        String insertStmt="UPDATE nennungeneinzel SET accprinted='1', accprintedtime=NOW()  WHERE vernr ='"+vernr+"' "+queryadd;
        PreparedStatement stmt=DatabaseManager.getConnection().prepareStatement(insertStmt,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
        for (int i=0;i<ids.size();i++)
          stmt.setString(i+1, ids.get(i));
        stmt.executeUpdate();
        stmt.close();                       
      }

    } catch (Exception e){
      e.printStackTrace();
    }
  }
  
  /**
   * Resets the printed flag and clears the print time for a single athlete's individual entry in
   * event vernr.
   */
  public static void clearAccPrinted(int vernr, String id, String status) {    
    try {
      String queryadd=" AND nnr = ? ";
      String insertStmt="UPDATE nennungeneinzel SET accprinted='0', accprintedtime=NULL  WHERE vernr ='"+vernr+"' "+queryadd;
      PreparedStatement stmt=DatabaseManager.getConnection().prepareStatement(insertStmt,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
      stmt.setString(1, id);
      stmt.executeUpdate();
      stmt.close();                       
    } catch (Exception e){
      e.printStackTrace();
    }
  }
  
  /**
   * Stores the selected custom areas text on one athlete's individual entry in event vernr; the
   * text binds first and the nnr second.
   */
  public static void updateCustomAreas(int vernr, String id, String selareas) {    
    try {
      String insertStmt="UPDATE nennungeneinzel SET acccustom=?  WHERE vernr ='"+vernr+"'  AND nnr=? ";
      PreparedStatement stmt=DatabaseManager.getConnection().prepareStatement(insertStmt,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
      stmt.setString(1, selareas);
      stmt.setString(2, id);
      stmt.executeUpdate();
      stmt.close();                       
    } catch (Exception e){
      e.printStackTrace();
    }
  }
  
  /**
   * Marks as printed every individual entry in event vernr whose athlete belongs to the club,
   * chosen through a subquery on names.vereinnr.
   */
  public static void markClubAccPrinted(int vernr, int clubid) {    
    try {
      Statement stmt=DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
      String insertStmt="UPDATE nennungeneinzel SET nennungeneinzel.accprinted='1', nennungeneinzel.accprintedtime=NOW()  WHERE nennungeneinzel.vernr ='"+vernr+"'  AND nennungeneinzel.nnr IN (select nnr from names where vereinnr='"+clubid+"' ) ";
      stmt.executeUpdate(insertStmt);
      stmt.close();                       
    } catch (Exception e){
      e.printStackTrace();
    }
  }
  
  /**
   * Team counterpart of markAccPrinted: it flags team rows whose teamid is entered in event vernr
   * and whose nnr is in the list. An empty list again does nothing.
   */
  public static void markTeamAccPrinted(int vernr, ArrayList<String> ids) {    
    try {
      if (ids.size()>0) {
        String idstr="";
        for (int i=0;i<ids.size();i++) {
          if (i==0)
            idstr+="?";
          else
            idstr+=",?";
        }
        String queryadd=" AND team.nnr IN ("+idstr+") ";
        String insertStmt="UPDATE team SET team.accprinted='1', team.accprintedtime=NOW()  WHERE team.teamid IN (select teamid from nennungenteam where nennungenteam.vernr ='"+vernr+"') "+queryadd;
        PreparedStatement stmt=DatabaseManager.getConnection().prepareStatement(insertStmt,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
        for (int i=0;i<ids.size();i++)
          stmt.setString(i+1, ids.get(i));
        stmt.executeUpdate();
        stmt.close();                       
      }
    } catch (Exception e){
      e.printStackTrace();
    }
  }
  
  /**
   * Sets the custom areas text on team rows entered in event vernr for one athlete's nnr; the text
   * binds first and the nnr second.
   */
  public static void updateTeamCustomAreas(int vernr, String id, String selareas) {    
    try {
      String insertStmt="UPDATE team SET team.acccustom=?  WHERE team.teamid IN (select teamid from nennungenteam where nennungenteam.vernr ='"+vernr+"')  AND team.nnr=? ";
      PreparedStatement stmt=DatabaseManager.getConnection().prepareStatement(insertStmt,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
      stmt.setString(1, selareas);
      stmt.setString(2, id);
      stmt.executeUpdate();
      stmt.close();                       
    } catch (Exception e){
      e.printStackTrace();
    }
  }
  
  /**
   * Flags all team rows entered in event vernr under the given club, using the club stored on the
   * team entry rather than the athletes' own clubs.
   */
  public static void markClubTeamAccPrinted(int vernr, int clubid) {    
    try {
      Statement stmt=DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
      String insertStmt="UPDATE team SET team.accprinted='1', team.accprintedtime=NOW()  WHERE team.teamid IN (select teamid from nennungenteam where nennungenteam.vernr ='"+vernr+"' AND nennungenteam.vereinnr='"+clubid+"' )  ";
      stmt.executeUpdate(insertStmt);
      stmt.close();          
    } catch (Exception e){
      e.printStackTrace();
    } 
  }
  
  /**
   * Single-row lookup on the WKF id over the whole names table, whether or not the athlete is
   * entered in the current event.
   */
  public static Athlete findByWkfId(String wkfid) {
    Athlete ath=new Athlete();
    try {
      String selstr="SELECT * FROM names WHERE wkfid=? LIMIT 1 ";
      PreparedStatement stmt=DatabaseManager.getConnection().prepareStatement(selstr,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
      stmt.setString(1, wkfid);
      stmt.executeQuery();
      ResultSet rs=stmt.getResultSet();
      ath=AthleteMapper.fillAthlete(ath, rs, true);        
      rs.close();
      stmt.close();
    } catch (SQLException e) {
      e.printStackTrace();
    }   
    return ath;
  }

  /**
   * Finds an athlete with this WKF id only if they are entered in the current event, either
   * individually or through a team. The id is bound twice, once for each UNION branch.
   */
  public static Athlete findRegisteredByWkfId(String wkfid) {
    Athlete ath=new Athlete();
    try {
      String selstr=" SELECT DISTINCT n.* FROM nennungeneinzel nenn, names n  WHERE nenn.vernr='"+EventData.getInstance().getNumber()+"' AND nenn.nnr=n.nnr AND n.wkfid=?  " +
                    " UNION  SELECT DISTINCT n.* FROM nennungenteam nenn, team t, names n  WHERE nenn.vernr='"+EventData.getInstance().getNumber()+"' AND nenn.teamid=t.teamid AND t.nnr=n.nnr AND n.wkfid=? ";
      PreparedStatement stmt=DatabaseManager.getConnection().prepareStatement(selstr,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
      stmt.setString(1, wkfid);
      stmt.setString(2, wkfid);
      stmt.executeQuery();
      ResultSet rs=stmt.getResultSet();
      ath=AthleteMapper.fillAthlete(ath, rs, true);        
      rs.close();
      stmt.close();
    } catch (SQLException e) {
      e.printStackTrace();
    }   
    return ath;
  }
  
  /**
   * Maps nnr to athlete for individual entries whose katnr equals knr. The join brings back nnr
   * from both tables, and the guard keeps one athlete per nnr.
   */
  public static HashMap<Integer,Athlete> mapEntriesByCategory(int knr) {
    HashMap<Integer,Athlete> comp=new HashMap<Integer, Athlete>();
    try {
      Statement stmt=DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
      String selstr="SELECT names.*, n.nnr, n.katnr FROM names, nennungeneinzel as n WHERE n.nnr=names.nnr AND n.katnr='"+knr+"'";
      stmt.executeQuery(selstr);
      ResultSet rs=stmt.getResultSet();
      rs.beforeFirst();
      while (rs.next()) {
        if (!comp.containsKey(rs.getInt("nnr")))
          comp.put(rs.getInt("nnr"), AthleteMapper.fillAthlete(new Athlete(), rs, false));
      }
      rs.close();
      stmt.close();
      return comp;
    } catch (SQLException e) {
      e.printStackTrace();
    }   
    return comp;
  }
  
  /**
   * Maps nnr to athlete for every member of a team entered in category knr of the current event;
   * DISTINCT n.* returns each athlete row only once.
   */
  public static HashMap<Integer,Athlete> mapTeamEntriesByCategory(int knr) {
    HashMap<Integer,Athlete> comp=new HashMap<Integer, Athlete>();
    try {
      Statement stmt=DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
      String selstr=" SELECT DISTINCT n.* FROM nennungenteam nenn, team t, names n  WHERE nenn.vernr='"+EventData.getInstance().getNumber()+"' AND nenn.teamid=t.teamid AND t.nnr=n.nnr AND nenn.knr='"+knr+"' ";
      stmt.executeQuery(selstr);
      ResultSet rs=stmt.getResultSet();
      rs.beforeFirst();
      while (rs.next()) {
        if (!comp.containsKey(rs.getInt("nnr")))
          comp.put(rs.getInt("nnr"), AthleteMapper.fillAthlete(new Athlete(), rs, false));
      }
      rs.close();
      stmt.close();
      return comp;
    } catch (SQLException e) {
      e.printStackTrace();
    }   
    return comp;
  }
  
  /**
   * Maps each given athlete name to its nation's kurz value through the club. Null or blank names
   * are skipped, and the method returns an empty map without querying when the input list is
   * empty.
   */
  public static HashMap<String,String> mapNamesToNations(ArrayList<String> namesfrom) {
    HashMap<String,String> ret=new HashMap<String,String>();
    if (namesfrom.size()>0) {
      try {
        String in="";
        ArrayList<String> values=new ArrayList<String>();
        for (int i=0;i<namesfrom.size();i++) {
          // Only non-blank names get a placeholder, so placeholders and values stay paired. For
          // example ["A", "", null, "B"] gives "?, ?" bound to A and B.
          if (namesfrom.get(i)!=null&&!namesfrom.get(i).trim().equals("")) {
            if (!in.equals(""))
              in+=", ";
            in+="?";
            values.add(namesfrom.get(i));
          }
        }
        String selstr=" select n.name as name, nat.kurz as kurz FROM names n, verein v, nation nat WHERE n.vereinnr=v.vereinnr AND v.nation=nat.id AND  n.name IN( "+in.trim()+" )";
        PreparedStatement stmt=DatabaseManager.getConnection().prepareStatement(selstr,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
        for (int i=0;i<values.size();i++)
          stmt.setString(i+1, values.get(i));
        stmt.executeQuery();
        ResultSet rs=stmt.getResultSet();
        rs.beforeFirst();
        while (rs.next()) {
          // When several athletes share a name, the row read last sets that name's entry. Any
          // exception is swallowed, and the map filled up to that point is returned.
          ret.put(rs.getString(1), rs.getString(2));
        }
        rs.close();
        stmt.close();
        return ret;
      } catch (Exception e) {}
    }
    return ret;
  }

  // ---- call forms used by the QR scanner and the result upload

  public static Athlete findById(int nnr) { return findByNnr(nnr); }
  /**
   * These call forms forward their argument unchanged, each to the finder named in its body.
   */
  public static Athlete getAthlete(int nnr) { return findByNnr(nnr); }
  /**
   * This form only finds athletes entered in the current event, unlike findByWkfId, which searches
   * every row in names.
   */
  public static Athlete findByInternationalId(String wkfid) { return findRegisteredByWkfId(wkfid); }
  public static Athlete findByExternalId(String extid) { return findByExtId(extid); }
}
