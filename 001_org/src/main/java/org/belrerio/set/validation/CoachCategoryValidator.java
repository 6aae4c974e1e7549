/*
 * Coach category checks run one-row queries and treat a count above zero as a hit.
 */
package org.belrerio.set.validation;

import org.belrerio.set.model2.EventData;
import org.belrerio.set.worker.DatabaseManager;

public class CoachCategoryValidator
{

	/**
	 * Returns false when the name exists or the query throws, so errors block the name.
	 */
	public static boolean isCoachCategoryNameFree( String catbez )
	{
		boolean ok = true;
		int count = 0;
		try
		{
			if ( ok )
			{
				String query = "SELECT bezeichnung FROM coach_category where bezeichnung='" + escapeSql(catbez) + "' LIMIT 1";
				count = DatabaseManager.countRows(query);
				if ( count > 0 )
				{
					ok = false;
				}
			}
		}
		catch ( Exception e )
		{
			ok = false;
		}
		return ok;
	}

	/**
	 * The row whose id equals knr is skipped, so editing a category without changing its name
	 * passes.
	 */
	public static boolean isCoachCategoryNameFreeForId(String catnew, int knr)
	{
		boolean ok = true;
		int count = 0;
		try
		{
			if ( ok )
			
			{
				String query = "SELECT id FROM coach_category WHERE bezeichnung = '" + escapeSql(catnew) + "' AND id <> '" + knr + "' LIMIT 1";
				count = DatabaseManager.countRows(query);
				if ( count > 0 ) {
					ok = false;
				}
			}
		} catch ( Exception e ) {
			e.printStackTrace();
			ok = false;
		}
		return ok;
	}

	/**
	 * Only other events are searched. An exception gives 1 so the category counts as used.
	 */
	public static int countCoachCategoryUsage(int knr) {
		int count = 0;
		try {
			String query = "SELECT id FROM veranstaltung_coach_category WHERE id='" + knr + "' AND vernr <> '" +  EventData.getInstance().getNumber() + "' LIMIT 1 ";
			count = DatabaseManager.countRows(query);
		} catch ( Exception e ) {
			count = 1;
		}
		return count;
	}

	// Doubles single quotes so the value cannot end the SQL string literal
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}
	
}
