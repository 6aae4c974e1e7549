/*
 * Handles rows of the user table: looking up an id or an email, changing the email with a message
 * dialog as feedback, adding and deleting users by name, and linking a user id to the event held
 * by EventData. Lookups return 0 or an empty string when nothing is found or the query fails.
 */
package org.belrerio.set.db.category;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.db.statement.StatementBuilder;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.utils.dialog.MessageDialog;

public class UserDao {
	
	/**
	 * The column user is quoted in backticks. The method returns 0 and logs the name when no row
	 * matches or the query fails.
	 */
	public static int findUserId(String username){
		ResultSet rs = null;
		int id = 0;
		try {
			rs = DatabaseManager.queryResultSetPrepared(rs, "SELECT id FROM user where `user`= ? LIMIT 1 ", new Object[] {username});
			rs.first();
			id = rs.getInt(1);
			rs.close();
		} catch (Exception e) {
			MainFrame.getInstance().getLogger().info( "Problem with Userid from " + username + "!!");
		}
		return id;
	}

	/**
	 * Returns "" on any failure, including an unknown id. A NULL email comes back as null.
	 */
	public static String getUserEmail(int userid){
		ResultSet rs = null;
		String email = "";
		try {
			rs = DatabaseManager.queryResultSet(rs, "SELECT email FROM user where id='" + userid +"'  LIMIT 1 ");
			rs.first();
			email = rs.getString(1);
			rs.close();
		} catch (Exception e) { }
		return email;
	}
	
	/**
	 * Once executeUpdate returns, ok is true and the success dialog appears, even if no row had
	 * that id. Any exception shows the error dialog and logs the same message.
	 */
	public static void updateUserEmail(int userid, String email){
		boolean ok = false;
		try {
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement("UPDATE user set email=? WHERE id='" + userid + "' ");
			stmt.setString(1, email);
			stmt.executeUpdate();
			stmt.close();
			ok = true;
			if (ok){
				new MessageDialog(Translator.translate("mail.save.ok"));
			}else{
				new MessageDialog(Translator.translate("mail.save.error"));
			}
		} catch (Exception e) { 
			new MessageDialog(Translator.translate("mail.save.error"));
			MainFrame.getInstance().getLogger().info(Translator.translate("mail.save.error"));
		}
	}
	
	/**
	 * Binds username and password to the two placeholders in array order through
	 * StatementBuilder.prepare.
	 */
	public static void insertUser(String username, String password){
		
		try {
			String insertStmt = "INSERT INTO user (user, passwort) VALUES (?, ?)";
			PreparedStatement stmt = StatementBuilder.prepare(DatabaseManager.getConnection(), insertStmt, new Object[] {username, password});
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception ex)  {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Uses whatever event number EventData holds at the time of the call.
	 */
	public static void addUserToEvent(int userid){
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
			String insertStmt = "INSERT INTO veranstaltung_user (verid, userid) VALUES ('" + EventData.getInstance().getNumber() + "', '" + userid +"')";
			stmt.executeUpdate(insertStmt);
			stmt.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}	
	
	/**
	 * Deletes by user name, not by id, so every row with that name is removed.
	 */
	public static void deleteUser(String username){
		try {
			String insertStmt = "DELETE FROM user WHERE `user`= ? ";
			PreparedStatement stmt = StatementBuilder.prepare(DatabaseManager.getConnection(), insertStmt,  new Object[] {username});
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}		
	}
	
}
