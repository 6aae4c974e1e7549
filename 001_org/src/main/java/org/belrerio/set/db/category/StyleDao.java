/*
 * Reads and seeds the style table stilrichtung. loadStyles returns every id/name pair sorted by
 * name, with each row mapped by KataMapper2.fillKata. ensureOthersStyle counts rows named 'OTHERS'
 * and inserts one only when the count is zero.
 */
package org.belrerio.set.db.category;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.export.KataMapper2;
import org.belrerio.set.model2.IdNamePair;

public class StyleDao {

    /**
     * Returns an empty vector if the query fails, or the pairs read so far if it fails part way
     * through.
     */
    public static Vector<IdNamePair> loadStyles() {
        Vector<IdNamePair> katas = new Vector<IdNamePair>();
        try {
          Statement   stmt   = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
          String      selstr = "SELECT  id, bezeichnung FROM stilrichtung ORDER BY bezeichnung ";
          stmt.executeQuery(selstr);
          ResultSet   rs   = stmt.getResultSet();
          rs.beforeFirst();
          while (rs.next()) {
              IdNamePair kata = new IdNamePair();
              // The pair returned by fillKata is the one added, replacing the fresh instance.
              kata = KataMapper2.fillKata(kata, rs, false);
              katas.add(kata);
          }
          rs.close();
          stmt.close();
        } catch (SQLException e) {
          e.printStackTrace();
        }
        return katas;
    }

	/**
	 * If the count query throws, saved stays false, so a failed lookup also leads to an insert.
	 */
	public static void ensureOthersStyle(){
		boolean saved=false;
		try {
			String selstr = "SELECT id FROM stilrichtung  where bezeichnung='OTHERS' LIMIT 1 ";
	        int cnt= DatabaseManager.countRows(selstr);
	        if (cnt>0){
				saved=true;
			}
		} catch (Exception e){}
		if (!saved){
			insertOthersStyle();
		}
	}

	/**
	 * Inserts without checking for an existing row; calling it through ensureOthersStyle avoids
	 * adding duplicates.
	 */
	public static void insertOthersStyle(){
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String insertStmt = " INSERT INTO stilrichtung (bezeichnung)" +
					" VALUES ('OTHERS') ";
			stmt.executeUpdate(insertStmt);
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
