/*
 * Reads the role_typ table into two vectors, both ordered by bezeichnung, so index i of the ids
 * lines up with index i of the names as long as the table is unchanged between the calls and no
 * two rows share a bezeichnung. An SQLException is swallowed and yields an empty or partly filled
 * vector.
 */
package org.belrerio.set.db.category;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

public class RoleTypeDao {
	
	
	public static Vector<String> getRoleTypeIds() {
		Vector<String> idvec = new Vector<String>();
		try {
			Statement stmt = org.belrerio.set.worker.DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT id from role_typ order by bezeichnung ";
			stmt.executeQuery(selstr);
	        ResultSet rs = stmt.getResultSet();
	        rs.beforeFirst();
	        while (rs.next()) {
	        	idvec.add(rs.getString("id"));
	        }
			rs.close();
			stmt.close();

		} catch (SQLException e) {
		}
	    return idvec;
	}


	/**
	 * Each name passes through Translator.translate for display, while the order still follows the
	 * stored bezeichnung, so the translated list may not look alphabetical.
	 */
	public static Vector<String> getRoleTypeNames() {
		Vector<String> namevec = new Vector<String>();
		try {

			Statement stmt = org.belrerio.set.worker.DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT bezeichnung from role_typ order by bezeichnung ";
			stmt.executeQuery(selstr);
	        ResultSet rs = stmt.getResultSet();
	        rs.beforeFirst();
	        while (rs.next()) {
	        	namevec.add(org.belrerio.set.i18n2.Translator.translate(rs.getString("bezeichnung")));
	        }
			rs.close();
			stmt.close();
			
		} catch (SQLException e) {
		}
		return namevec;
	}
	
	

}
