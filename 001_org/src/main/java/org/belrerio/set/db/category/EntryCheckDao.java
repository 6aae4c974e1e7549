/*
 * Sets the check flag, the medical check flag, the check comment and the measurement on one entry,
 * and reads a measurement back. Each writer except setMeasurementForCategory resolves the category
 * by name through CategoryDao3.findByName and writes only if its id is positive. Writes for type
 * "t" go to team, keyed by teamid and nnr, and there vernr plays no part. All other types go to
 * nennungeneinzel, keyed by vernr, katnr and nnr. Exceptions are printed and not rethrown, so
 * callers get no signal when a write fails.
 */
package org.belrerio.set.db.category;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;

public class EntryCheckDao {

	/**
	 * Sets checkok to 1. catname only decides whether to write and which table to use; the row
	 * itself is chosen by cat.
	 */
	public static void setCheckOk(int cat, int vernr, int nnr, String catname){
		try {
			CategoryInfo category =  CategoryDao3.findByName(catname);
			// A category id of 0 or below skips the write entirely.
			if (category.getId() > 0){
				// categories of type "t" keep their entries in the team table
				if (!category.getType().equals ("t")){
					Statement stmt = DatabaseManager.getConnection().createStatement(java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
					// For example, vernr 4, cat 2 and nnr 17 update only the nennungeneinzel row
					// with those three keys. If no row matches, nothing changes and no error is
					// raised.
					String insertStmt = "UPDATE nennungeneinzel SET checkok='1'  WHERE vernr ='" + vernr +"' AND katnr = '" + cat +"'  AND nnr = '" + nnr + "' ";
					stmt.executeUpdate(insertStmt);
					stmt.close();
				}else{
					Statement stmt = DatabaseManager.getConnection().createStatement(java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
					// In team, the cat value is compared with teamid, so cat 12 and nnr 3 mark the
					// row with teamid 12 and nnr 3.
					String insertStmt = "UPDATE team SET checkok='1'  WHERE teamid ='" + cat +"' AND nnr = '" + nnr + "' ";
					stmt.executeUpdate(insertStmt);
					stmt.close();
				}
			}	
		} catch (Exception ex)  { 
			// Runtime exceptions are caught as well, such as a NullPointerException when
			// findByName or getType yields null, so those cases print and skip the write.
			ex.printStackTrace();
		}
	}
	
	/**
	 * Works like setCheckOk but sets checkokmedical to 1 instead.
	 */
	public static void setCheckOkMedical(int cat, int vernr, int nnr, String catname){
		try {
			CategoryInfo category =  CategoryDao3.findByName(catname);
			if (category.getId() > 0){
				if (!category.getType().equals ("t")){
					Statement stmt = DatabaseManager.getConnection().createStatement(java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
					String insertStmt = "UPDATE nennungeneinzel SET checkokmedical='1'  WHERE vernr ='" + vernr +"' AND katnr = '" + cat +"'  AND nnr = '" + nnr + "' ";
					stmt.executeUpdate(insertStmt);
					stmt.close();
				}else{
					Statement stmt = DatabaseManager.getConnection().createStatement(java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
					String insertStmt = "UPDATE team SET checkokmedical='1'  WHERE teamid ='" + cat +"' AND nnr = '" + nnr + "' ";
					stmt.executeUpdate(insertStmt);
					stmt.close();
				}
			}	
		} catch (Exception ex)  { 
			ex.printStackTrace();
		}
	}

	/**
	 * Resets checkok to 0, undoing setCheckOk.
	 */
	public static void clearCheckOk(int cat, int vernr, int nnr, String catname){
		try {
			CategoryInfo category =  CategoryDao3.findByName(catname);
			if (category.getId() > 0){
				if (!category.getType().equals ("t")){
					Statement stmt = DatabaseManager.getConnection().createStatement(java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
					String insertStmt = "UPDATE nennungeneinzel SET checkok='0'  WHERE vernr ='" + vernr +"' AND katnr = '" + cat +"'  AND nnr = '" + nnr + "' ";
					stmt.executeUpdate(insertStmt);
					stmt.close();
				}else{
					Statement stmt = DatabaseManager.getConnection().createStatement(java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
					String insertStmt = "UPDATE team SET checkok='0'  WHERE teamid ='" + cat +"' AND nnr = '" + nnr + "' ";
					stmt.executeUpdate(insertStmt);
					stmt.close();
				}
			}	
		} catch (Exception ex)  { 
			ex.printStackTrace();
		}
	}
	
	/**
	 * Resets checkokmedical to 0, undoing setCheckOkMedical.
	 */
	public static void clearCheckOkMedical(int cat, int vernr, int nnr, String catname){
		try {
			CategoryInfo category =  CategoryDao3.findByName(catname);
			if (category.getId() > 0){
				if (!category.getType().equals ("t")){
					Statement stmt = DatabaseManager.getConnection().createStatement(java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
					String insertStmt = "UPDATE nennungeneinzel SET checkokmedical='0'  WHERE vernr ='" + vernr +"' AND katnr = '" + cat +"'  AND nnr = '" + nnr + "' ";
					stmt.executeUpdate(insertStmt);
					stmt.close();
				}else{
					Statement stmt = DatabaseManager.getConnection().createStatement(java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
					String insertStmt = "UPDATE team SET checkokmedical='0'  WHERE teamid ='" + cat +"' AND nnr = '" + nnr + "' ";
					stmt.executeUpdate(insertStmt);
					stmt.close();
				}
			}	
		} catch (Exception ex)  { 
			ex.printStackTrace();
		}
	}

	/**
	 * The comment text is bound as a parameter, while the keys are written into the SQL text.
	 */
	public static void setComment(int cat, int vernr, int nnr, String comment, String catname){
		try {
			CategoryInfo category =  CategoryDao3.findByName(catname);
			if (category.getId() > 0){
				if (!category.getType().equals ("t")){
					String insertStmt = "UPDATE nennungeneinzel SET checkcom = ?  WHERE vernr ='" + vernr +"' AND katnr = '" + cat +"'  AND nnr = '" + nnr + "' ";
					PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt);
					stmt.setString(1, comment);
					stmt.executeUpdate();
					stmt.close();
				}else{
					String insertStmt = "UPDATE team SET checkcom = ?  WHERE teamid ='" + cat +"' AND nnr = '" + nnr + "' ";
					PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt);
					stmt.setString(1, comment);
					stmt.executeUpdate();
					stmt.close();
				}
			}	
		} catch (Exception ex)  { 
			ex.printStackTrace();
		}
	}

	/**
	 * The float is written into the SQL as text, so 72.5f is stored as '72.5'.
	 */
	public static void setMeasurement(int cat, int vernr, int nnr, float measurement, String catname){
		try {
			CategoryInfo category =  CategoryDao3.findByName(catname);
			if (category.getId() > 0){
				if (!category.getType().equals ("t")){
					Statement stmt = DatabaseManager.getConnection().createStatement(java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
					String insertStmt = "UPDATE nennungeneinzel SET measurement='" + measurement + "' WHERE vernr ='" + vernr +"' AND katnr = '" + cat +"'  AND nnr = '" + nnr + "' ";
					stmt.executeUpdate(insertStmt);
					stmt.close();
				}else{
					Statement stmt = DatabaseManager.getConnection().createStatement(java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
					String insertStmt = "UPDATE team SET measurement='" + measurement + "' WHERE teamid ='" + cat +"' AND nnr = '" + nnr + "' ";
					stmt.executeUpdate(insertStmt);
					stmt.close();
				}
			}	
		} catch (Exception ex)  { 
			ex.printStackTrace();
		}
	}
	
	/**
	 * Works like setMeasurement but skips the name lookup and uses the given category's id as
	 * katnr or teamid.
	 */
	public static void setMeasurementForCategory(CategoryInfo category, int vernr, int nnr, float measurement){
		try {
			if (category.getId() > 0){
				if (!category.getType().equals ("t")){
					Statement stmt = DatabaseManager.getConnection().createStatement(java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
					// Here katnr comes from category.getId(), so a category with id 9 updates rows
					// with katnr 9.
					String insertStmt = "UPDATE nennungeneinzel SET measurement='" + measurement + "' WHERE vernr ='" + vernr +"' AND katnr = '" + category.getId() +"'  AND nnr = '" + nnr + "' ";
					stmt.executeUpdate(insertStmt);
					stmt.close();
				}else{
					Statement stmt = DatabaseManager.getConnection().createStatement(java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
					String insertStmt = "UPDATE team SET measurement='" + measurement + "' WHERE teamid ='" + category.getId() +"' AND nnr = '" + nnr + "' ";
					stmt.executeUpdate(insertStmt);
					stmt.close();
				}
			}	
		} catch (Exception ex)  { 
			ex.printStackTrace();
		}
	}	
	
	/**
	 * Reads only nennungeneinzel for the event currently held by EventData, so team entries are
	 * not read here. It returns "" when no row exists or anything fails, because rs.first() then
	 * leaves no current row and getString throws. A NULL column yields null.
	 */
	public static String getMeasurement(int catid, int nnr) {
		String weight = "";
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT  measurement FROM nennungeneinzel  WHERE vernr ='" +  EventData.getInstance().getNumber() + "' AND katnr = '" + catid +"'  AND nnr = '" + nnr + "' LIMIT 1 ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.first();
			weight = rs.getString(1);
			rs.close();
			stmt.close();
		} catch (Exception e) { }
		return weight;
	}

	/**
	 * This overload forwards its arguments unchanged to setMeasurementForCategory.
	 */
	public static void setMeasurement(CategoryInfo category, int vernr, int nnr, float measurement) {
		setMeasurementForCategory(category, vernr, nnr, measurement);
	}
}
