/*
 * Reads and writes wintype rows, each mapped to a Discipline with id, sport, title and short
 * title. getAllWinTypes groups the rows by sport id. The two title lookups search a map of that
 * shape held by MainFrame.getWinTypes() and translate the match through Translator. Each write
 * clears MainFrame's win-type init flag, but only after its statement runs without throwing. A new
 * id is the current maximum id plus one.
 */
package org.belrerio.set.db.category;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.export.EventMapper;
import org.belrerio.set.model2.Discipline;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.i18n2.Translator;

public class WinTypeDao {
	/**
	 * Builds a map from sport id to its disciplines. The rows come ordered by id, so each list is
	 * in ascending id order. A sport without rows gets no key, and an error returns the map as
	 * filled so far.
	 */
	public static HashMap<Integer, ArrayList<Discipline>> getAllWinTypes(){
		HashMap<Integer,  ArrayList<Discipline>> wintypes = new HashMap<Integer,  ArrayList<Discipline>>();
		try {
			wintypes.clear();
			Statement stmt = DatabaseManager.getConnection().createStatement(java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
			String selstr = "select * from wintype order by id ";	
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while(rs.next()){
				// A sport's list is created on the first row seen for that sport and appended to
				// afterwards.
				if (!wintypes.containsKey(rs.getInt("sport"))){
					wintypes.put(rs.getInt("sport"), new ArrayList<Discipline>());
				}
				Discipline pt = new Discipline();
				pt.setId(rs.getInt("id"));
				pt.setSportId(rs.getInt("sport"));
				pt.setTitle(rs.getString("title"));
				pt.setShortTitle(rs.getString("short"));
				wintypes.get(rs.getInt("sport")).add(pt);
			}
			rs.close();
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return wintypes;
	}
	
	/**
	 * Filters by sport unless sport is the special value below. A sport with no rows gives an
	 * empty list.
	 */
	public static ArrayList<Discipline> getWinTypesForSport(int sport){
		ArrayList<Discipline> types = new ArrayList<Discipline>();
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
			String selstr = "select * from wintype where sport='" + sport + "' order by id ";	
			// 1000 selects the win types of all sports
			if (sport == 1000 ){
				selstr = "select * from wintype order by id ";	
			}
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while(rs.next()){
				Discipline pt = new Discipline();
				pt.setId(rs.getInt("id"));
				pt.setSportId(rs.getInt("sport"));
				pt.setTitle(rs.getString("title"));
				pt.setShortTitle(rs.getString("short"));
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
	 * Searches every sport list of the held map and returns the translated short title of the
	 * first discipline with this id. It returns "" if nothing matches or anything throws, such as
	 * when the map is null.
	 */
	public static String getWinTypeTitleById(int id){
		boolean found = false;
		try{
			Set<Integer> set = MainFrame.getInstance().getWinTypes().keySet();
			Iterator<Integer> it = set.iterator();
			while (it.hasNext()){
				int key = it.next(); 
				ArrayList<Discipline> wt = MainFrame.getInstance().getWinTypes().get(key);
				for (int i = 0; i < wt.size(); i++){
					if (wt.get(i).getId() == id){
						found = true;
						return Translator.translate(wt.get(i).getShortTitle());
					}
				}
			}
			return "";	
		}catch(Exception e){
			return "";
		}
	}

	/**
	 * Unlike getWinTypeTitleById, this matches on the short title and returns the translated full
	 * title. A null short title makes equals throw, which ends the search with "".
	 */
	public static String getWinTypeTitleByShortName(String shortname){
		try{
			Set<Integer> set = MainFrame.getInstance().getWinTypes().keySet();
			Iterator<Integer> it = set.iterator();
			while (it.hasNext()){
				int key = it.next(); 
				ArrayList<Discipline> wt = MainFrame.getInstance().getWinTypes().get(key);
				for (int i = 0; i < wt.size(); i++){
					if (wt.get(i).getShortTitle().equals(shortname)){
						return Translator.translate(wt.get(i).getTitle());
					}
				}
			}
			return "";	
		}catch(Exception e){
			return "";
		}
	}

	/**
	 * Maps the single row, if any, through EventMapper.fillEvent. On SQLException the new empty
	 * Discipline is returned.
	 */
	public static Discipline getWinTypeById(int id) {
		Discipline lv = new Discipline();
		try{
			Statement stmt = DatabaseManager.getConnection().createStatement(java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT * FROM wintype  WHERE id='" + id + "' LIMIT 1 ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			lv = EventMapper.fillEvent(lv, rs);
			rs.close();
			stmt.close();
		}catch(SQLException e){}
		return lv;
	}
	
	/**
	 * Title and short title are bound as parameters, while sport and id are written into the SQL
	 * text.
	 */
	public static void updateWinType(Discipline lv) {
		try {
			String insertStmt = "UPDATE wintype SET title = ?, " + "short=?, "  +"sport='" + lv.getSportId() +  "' WHERE id = " + lv.getId();
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt);
			stmt.setString(1, lv.getTitle());
			stmt.setString(2, lv.getShortTitle());
			stmt.executeUpdate();
			stmt.close();
			MainFrame.getInstance().setHasInitWinTypes(false);
		} catch (Exception ex)  { 
			ex.printStackTrace();
		}
	}
	
	public static void insertWinType(Discipline lv) {
		try {
			// The id is MAX(id)+1, read just before the insert, so a maximum of 7 gives 8. On an
			// empty table MAX is NULL and getInt yields 0, so the first id is 1.
			String insertStmt = "INSERT INTO wintype (id, title,short,sport) VALUES('" + (getMaxWinTypeId()+1) + "',?,?,'" + lv.getSportId() +  "')";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt);
			stmt.setString(1, lv.getTitle());
			stmt.setString(2, lv.getShortTitle());
			stmt.executeUpdate();
			stmt.close();
			MainFrame.getInstance().setHasInitWinTypes(false);
		} catch (Exception ex)  { 
			ex.printStackTrace(); 
		}
	}	
	
	/**
	 * The id arrives as a String and is bound as text for the comparison.
	 */
	public static void deleteWinType(String id) {
		try {
			String insertStmt = "DELETE from wintype  WHERE id = ? "  ;
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt);
			stmt.setString(1, id);
			stmt.executeUpdate();
			stmt.close();
			MainFrame.getInstance().setHasInitWinTypes(false);
		} catch (Exception ex)  { 
			ex.printStackTrace();
		}
	}
	
	/**
	 * Returns 0 when the table is empty, because MAX over no rows is NULL, and also when the query
	 * fails.
	 */
	public static int getMaxWinTypeId(){
		int maxcount = 0;
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
			String selstr = " SELECT MAX(id) FROM wintype ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.first();
			maxcount = rs.getInt(1);
			rs.close();  
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return maxcount;
	}
	
}
