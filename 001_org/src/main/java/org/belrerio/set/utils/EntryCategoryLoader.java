package org.belrerio.set.utils;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;

import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.worker.DatabaseManager;

public class EntryCategoryLoader {


	// get categories of entry nnr
	public static ArrayList<String> loadCategoryIds(int nnr) {
		
		// create a new array
		ArrayList<String> catids = new ArrayList<String>();
		
		
		// get the category ids of an entry
		// max 5 categories
		try {

			Statement stmt = DatabaseManager
					.getConnection()
					.createStatement(
							ResultSet.TYPE_SCROLL_INSENSITIVE,
							ResultSet.CONCUR_UPDATABLE);


			// nnr is an int, so only digits enter the SQL. The query returns at most five rows.
			String selstr = "SELECT katnr FROM nennungeneinzel "+
					"WHERE nnr = '"+nnr +"' "+
					"LIMIT 0,5 "
					;

			stmt.executeQuery(selstr);

			ResultSet rs = stmt.getResultSet();
			
			
			rs.beforeFirst();

			// collect the category ids
			while(rs.next()) {
				catids.add(rs.getString(1));
			}
			
			
			rs.close();
			stmt.close();

			
		} catch (Exception e) {

			// On any error, including a failed connection, the dialog is shown and the ids
			// collected so far are returned.
			new MessageDialog(
					Translator.translate("error.find.auto.last.nom"));
		}
		
		return catids;
	}

}
