/*
 * Sets the check flag (checkokentry) and check comment (checkcomentry) of registered entries. Most
 * methods first resolve the category through CategoryDao3 and write nothing unless its number is
 * above zero. They then run one UPDATE against either the individual-entry table or the team
 * table, depending on whether the category's team value is "t". setEntryCheckValueByVernr and
 * setTeamCheckValue skip the lookup and address their table directly. Every method catches all
 * exceptions and only prints them, so callers cannot tell whether a row changed.
 */
package org.belrerio.set.db.category;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.model2.CategoryInfo;

public class EntryCheckWriter {
	
	
	// team categories ("t") are stored in the team table, all others in nennungeneinzel
	public static void markEntryOk(int cat, int vernr, int nnr, String catname){
		// Behaves like setEntryCheckValue with value 1. An exception from the lookup or the
		// update, including a null category or team value, is printed by the catch below and
		// nothing is written.
		try{			
			// Only a category number above zero leads to an update; otherwise the call returns
			// without touching the database.
			CategoryInfo category = CategoryDao3.findByName(catname);
			if(category.getCategoryNumber() > 0){
				if(!category.getTeam().equals("t")){
					Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);  			     
					String insertStmt = "UPDATE nennungeneinzel SET checkokentry='1'  WHERE vernr ='"+vernr+"' AND katnr = '"+cat+"'  AND nnr = '"+nnr+"' ";
					stmt.executeUpdate(insertStmt);			
					stmt.close();
				} else {
					Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);  			     
					// In the team branch the category number cat is matched against teamid, and
					// vernr is not part of the filter.
					String insertStmt = "UPDATE team SET checkokentry='1'  WHERE teamid ='"+cat+"' AND nnr = '"+nnr+"' ";
					stmt.executeUpdate(insertStmt);			
					stmt.close();
				}
			}
			
		}catch(Exception ee){
			ee.printStackTrace();
		}		
	}
	
		
	/**
	 * Uses the same routing as markEntryOk but writes the given value instead of 1. For example,
	 * value 2 for an individual category sets checkokentry='2' on the row matching vernr, katnr
	 * and nnr.
	 */
	public static void setEntryCheckValue(int cat, int vernr, int nnr, int value, String catname) {
		try{			
			CategoryInfo category = CategoryDao3.findByName(catname);
			if(category.getCategoryNumber() > 0){
				if(!category.getTeam().equals("t")){
					Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);  			     
					String insertStmt = "UPDATE nennungeneinzel SET checkokentry='"+value+"'  WHERE vernr ='"+vernr+"' AND katnr = '"+cat+"'  AND nnr = '"+nnr+"' ";
					stmt.executeUpdate(insertStmt);			
					stmt.close();
				} else {
					Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);  			     
					String insertStmt = "UPDATE team SET checkokentry='"+value+"'  WHERE teamid ='"+cat+"' AND nnr = '"+nnr+"' ";
					stmt.executeUpdate(insertStmt);			
					stmt.close();
				}
			}
			
		}catch(Exception ee){
			ee.printStackTrace();
		}		
	}
	
	
	/**
	 * Counterpart of markEntryOk that writes 0, the same as setEntryCheckValue with value 0.
	 */
	public static void clearEntryOk(int cat, int vernr, int nnr, String catname) {
		try {
			CategoryInfo category = CategoryDao3.findByName(catname);
			if(category.getCategoryNumber() > 0){
				if(!category.getTeam().equals("t")){
					Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);  			     
					
					String insertStmt = "UPDATE nennungeneinzel SET checkokentry='0'  WHERE vernr ='"+vernr+"' AND katnr = '"+cat+"'  AND nnr = '"+nnr+"' ";					
					stmt.executeUpdate(insertStmt);			
					stmt.close();
				} else {
					Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);  			     
					
					String insertStmt = "UPDATE team SET checkokentry='0'   WHERE teamid ='"+cat+"' AND nnr = '"+nnr+"' ";					
					stmt.executeUpdate(insertStmt);			
					stmt.close();
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}
	
	
	/**
	 * Needs no category and only updates individual entries. Because katnr is absent from the
	 * filter, every row of that vernr with this nnr changes, across all categories.
	 */
	public static void setEntryCheckValueByVernr(int vernr, int nnr, int value) {
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);  			     
			
			String insertStmt = "UPDATE nennungeneinzel SET checkokentry='"+value+"'  WHERE vernr ='"+vernr+"'  AND nnr = '"+nnr+"' ";		
			stmt.executeUpdate(insertStmt);			
			stmt.close();
			
			
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}
	
	// teamid is a comma separated list of team ids
	public static void setTeamCheckValue(String teamid, int nnr, int value){
		try {
			// Each id gets its own ? placeholder and is trimmed before binding. For example, "4,
			// 7" splits into "4" and " 7", builds IN (?,?) and binds "4" and "7". A null teamid
			// throws, and the exception is only printed.
			String[] ids = teamid.split(",");
			StringBuilder placeholders = new StringBuilder();
			for (int i = 0; i < ids.length; i++) {
				if (i > 0) {
					placeholders.append(",");
				}
				placeholders.append("?");
			}
			
			String insertStmt2 = "UPDATE team SET checkokentry='"+value+"'  WHERE teamid IN ("+placeholders+")  AND nnr = '"+nnr+"' ";			
			PreparedStatement stmt2 = DatabaseManager.getConnection().prepareStatement(insertStmt2, ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
			for (int i = 0; i < ids.length; i++) {
				// JDBC parameter indexes start at 1, hence i + 1.
				stmt2.setString(i + 1, ids[i].trim());
			}
			
			stmt2.executeUpdate();			
			stmt2.close();
			
			
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}
	
	
	/**
	 * The comment is bound as a parameter; String.valueOf turns a null comment into the text
	 * "null".
	 */
	public static void setEntryComment(int cat, int vernr, int nnr, String comment, String catname) {
		try{
			CategoryInfo category = CategoryDao3.findByName(catname);
			if(category.getCategoryNumber() > 0){
				if(!category.getTeam().equals("t")){
					String insertStmt = "UPDATE nennungeneinzel SET  checkcomentry = ? WHERE vernr ='"+vernr+"' AND katnr = '"+cat+"'  AND nnr = '"+nnr+"' ";				
					PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt, ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
					stmt.setString(1, String.valueOf(comment));
					stmt.executeUpdate();			
					stmt.close();
				} else {
					// For team categories a positive nnr restricts the update to that team row. An
					// nnr of zero or below writes the comment to every team row whose teamid
					// equals cat.
					if(nnr > 0){
						String insertStmt = "UPDATE team SET checkcomentry = ? WHERE teamid ='"+cat+"' AND nnr = '"+nnr+"' ";
						PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt, ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
						stmt.setString(1, String.valueOf(comment));
						stmt.executeUpdate();			
						stmt.close();
					} else {
						String insertStmt = "UPDATE team SET checkcomentry = ? WHERE teamid ='"+cat+"' ";
						PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt, ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
						stmt.setString(1, String.valueOf(comment));
						stmt.executeUpdate();			
						stmt.close();
					}
				}
			}
			
		}catch(Exception ee){
			ee.printStackTrace();
		}		
	}
	
	/**
	 * Like setEntryComment, but looks the category up by number. Its team branch always filters by
	 * nnr, with no fallback for an nnr of zero or below.
	 */
	public static void setEntryCommentByCat(int cat, int vernr, int nnr, String comment){
		try{
			CategoryInfo category = CategoryDao3.findByNumber(cat);
			if(category.getCategoryNumber() > 0){
				if(!category.getTeam().equals("t")){
					String insertStmt = "UPDATE nennungeneinzel SET  checkcomentry = ? WHERE vernr ='"+vernr+"' AND katnr = '"+cat+"'  AND nnr = '"+nnr+"' ";				
					PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt, ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
					stmt.setString(1, String.valueOf(comment));
					stmt.executeUpdate();			
					stmt.close();
				} else {					
						String insertStmt = "UPDATE team SET checkcomentry = ? WHERE teamid ='"+cat+"' AND nnr = '"+nnr+"' ";				
						PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt, ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
						stmt.setString(1, String.valueOf(comment));
						stmt.executeUpdate();			
						stmt.close();					
				}
			}
		}catch(Exception ee){
			ee.printStackTrace();
		}	
	}
	
	
	public static void setTeamCommentByTeam(int cat, int vernr, int nnr, String comment){
		try{
			CategoryInfo category = CategoryDao3.findByNumber(cat);
			if(category.getCategoryNumber() > 0){
				if(category.getTeam().equals("t")){
					// Only team categories are handled; for other categories the call does
					// nothing. The subquery picks team ids registered in nennungenteam for this
					// vernr and category number, and the t.nnr condition limits which of those
					// team rows get the comment.
					String insertStmt = "UPDATE team t SET t.checkcomentry = ? where t.teamid IN (SELECT nt.teamid from nennungenteam nt WHERE t.teamid=nt.teamid AND nt.vernr ='"+vernr+"' AND nt.knr = '"+cat+"'  AND t.nnr = '"+nnr+"')";				
					PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt, ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
					stmt.setString(1, String.valueOf(comment));
					stmt.executeUpdate();			
					stmt.close();				
				}
			}
		}catch(Exception ee){
			ee.printStackTrace();
		}	
	}

	/**
	 * Forwards all arguments unchanged to setEntryComment.
	 */
	public static void saveComment(int cat, int vernr, int nnr, String comment, String catname) {
		setEntryComment(cat, vernr, nnr, comment, catname);
	}
}
