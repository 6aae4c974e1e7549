/*
 * Reads and writes rows of the barcode table, each tying a barcode string to a persontype and
 * personid under a verid, through the connection from DatabaseManager. Lookups run both ways:
 * loadBarcodeMap goes from person to barcode using a key of persontype, underscore and personid,
 * and findBarcodeOwner goes from a barcode back to that pair. insertBarcode writes a row and puts
 * the same key into the map held by EventData, so the in-memory copy stays in step without a
 * reload. Each method catches its own exceptions and returns whatever it had built up to that
 * point.
 */
package org.belrerio.set.db.category;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import org.belrerio.set.model.Athlete;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.worker.DatabaseManager;

public class BarcodeQueries {

	/**
	 * Returns the highest id for the verid. With no rows MAX yields SQL NULL, which getInt reads
	 * as 0, so an empty verid and a failed query both give 0.
	 */
	public static int maxBarcodeId(int verid) {
		int maxcount = 0;

		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT MAX(id) FROM barcode WHERE verid='" + verid + "' ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.first();
			maxcount=rs.getInt(1);
			rs.close();
			stmt.close();
		} catch (SQLException e1) {
			e1.printStackTrace();
		}
		return maxcount;

	}


	/**
	 * The barcode is bound as a parameter, while the numeric values are written into the SQL text.
	 * The map update runs only after executeUpdate succeeds, because an exception jumps past it.
	 */
	public static void insertBarcode(int verid, int num, String barcode, int persontype, int personid) {
		// insert Barcode
		try {
			String insertStmt = "INSERT INTO barcode (verid,barcode,id,persontype,personid) VALUES ('" + verid + "',?,'"+ num + "','"+ persontype + "','"+ personid + "') ";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, barcode);
			stmt.executeUpdate();
			stmt.close();
			// insert also into barcodes map
			EventData.getInstance().getClubs().put(persontype+"_"+personid, barcode);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Builds a map keyed by persontype, an underscore and personid; for example, type 2 and id 7
	 * give "2_7". If two rows share a key, the row read later overwrites the earlier one.
	 */
	public static HashMap<String, String> loadBarcodeMap(int verid) {
		HashMap<String, String> barcodes = new HashMap<String, String> ();
		// load Barcode

		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String selstr = " SELECT barcode, personid, persontype FROM barcode "
					+ "  WHERE verid = '" + verid + "' ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next()) {
				barcodes.put(rs.getString(3)+"_"+rs.getString(2), rs.getString(1) );
			}
			rs.close();
			stmt.close();

		} catch (Exception e1) {

		}
		return barcodes;
	}


	/**
	 * Returns only the bare barcode strings of the verid, sorted by barcode. On failure the list
	 * is empty or partly filled.
	 */
	public static ArrayList<String> loadBarcodes(int verid) {
		ArrayList<String> barcodes = new ArrayList<String> ();
		// load Barcode

		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String selstr = " SELECT barcode  FROM barcode "
					+ "  WHERE verid = '" + verid + "' ORDER BY barcode ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next()) {
				barcodes.add(rs.getString(1));
			}
			rs.close();
			stmt.close();

		} catch (Exception e1) {

		}

		return barcodes;
	}

	/**
	 * Builds one pipe-separated line per barcode of persontype 33 that joins to a
	 * nennungenofficial row: barcode|comment|, followed by club|first name|last name|designation|
	 * when the official id is in the map from EntryQueries2. Pipes inside names become '-' and
	 * semicolons become ',', so neither character can break the field or row separators.
	 */
	public static ArrayList<String> loadBarcodesWithOfficials(int verid) {
		ArrayList<String> barcodes = new ArrayList<String> ();
		// load Barcode and Official

		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String selstr = " SELECT b.barcode, n.checkcom, n.id  FROM barcode b, nennungenofficial n "
					+ "  WHERE b.verid=n.vernr AND b.verid = '" + verid + "'  AND b.persontype=33 AND b.personid=n.id  ORDER BY b.barcode ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();

			// Officials are looked up by the current EventData number, not by the verid argument.
			HashMap<Integer, Athlete> officials = EntryQueries2.loadOfficials( EventData.getInstance().getNumber() );

			while (rs.next()) {

				int officialid = rs.getInt(3);

				String officialinfo = "";
				if (officials.containsKey(officialid)) {
					Athlete rp = officials.get(officialid);
					officialinfo +=  NameCleaner.cleanSpacedNameUpper(rp.getClub()).replace("|","-").replace(";",",")  + "|";
					officialinfo += NameCleaner.cleanSpacedNameUpper(rp.getFirstName()).replace("|","-").replace(";",",") +  "|";
					officialinfo += NameCleaner.cleanSpacedNameUpper(rp.getLastName()).replace("|","-").replace(";",",") + "|"; 
					officialinfo += EventData.getInstance().getDesignation().toUpperCase().replace("|","-").replace(";",",") + "|";
				}
				

				String comment = rs.getString(2);
				// A null comment becomes empty. An official missing from the map with no comment
				// therefore still yields a line such as "B12||".
				if (comment == null) {
					comment = "";
				}
				barcodes.add(rs.getString(1)+"|"+comment.replace(";",",") +"|"+officialinfo);
			}
			rs.close();
			stmt.close();

		} catch (Exception e1) {
		}
		return barcodes;
	}

	/**
	 * Returns persontype as a String at index 0 and personid as an Integer at index 1. When no row
	 * matches, the column reads throw, the caught exception leaves the vector empty, and callers
	 * should check its size.
	 */
	public static Vector<Object> findBarcodeOwner(int verid, String barcode ) {

		Vector<Object> obj = new Vector<Object>();
		// find Barcode Owner

		try {
			String selstr = "SELECT persontype, personid FROM barcode WHERE verid='" + verid + "' and barcode=? LIMIT 1 ";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, barcode);
			stmt.executeQuery();
			ResultSet rs = stmt.getResultSet();
			rs.first();			
			obj.add(rs.getString(1));
			obj.add(rs.getInt(2));
			rs.close();
			stmt.close();

		} catch (SQLException e1) {
			e1.printStackTrace();
		}
		return obj;
	}


}
