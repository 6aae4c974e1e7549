/*
 * Maps a 1-based position erg to the place number shown for it. It picks a lookup table from
 * PlaceTables by drawmode and, for some modes, by drawsubmode, then reads entry erg-1. A positive
 * ergreal skips the lookup, so callers that already know the stored place get it back unchanged.
 * Any exception inside, such as an erg outside a table's range, makes the method return erg
 * itself, and so does a drawmode with no branch.
 */
package org.belrerio.set.output;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.config.PlaceTables;

public class PlaceResolver { 

	public static int resolvePlace (final int erg, final int drawmode, final int drawsubmode, final int ergreal)
	{
		try {
			
			// Example: ergreal 3 returns 3 whatever the mode; only 0 or a negative ergreal falls
			// through to the tables.
			if (ergreal > 0) {
				return ergreal;
			}
			
			if (drawmode == 0)
			{
				if (drawsubmode == 7)
					return PlaceTables.drawMode0Sub7Places[erg-1];
				else if (drawsubmode == 8)
					return PlaceTables.drawMode0Sub8Places[erg-1];
				else if (drawsubmode == 9)
					return PlaceTables.drawMode0Sub9Places[erg-1];
				else if (drawsubmode == 13)
					return PlaceTables.drawMode0Sub13Places[erg-1];
				else
				return PlaceTables.drawMode0Places[erg-1];
			}

			else if (drawmode == 3)
			{
				
				// Mode 3 depends on a global setting, so the same erg can map to a different place
				// after that setting changes; a null setting value throws here and is caught,
				// returning erg.
				if (AppSettings.getSetSkdUnresultEliminationNoRepchage5And6().equals("true")) {
					return PlaceTables.drawMode3AltPlaces[erg-1];
				} else {
					return PlaceTables.drawMode3Places[erg-1];
				}
				
			}
			
			else if (drawmode == 4)
			{
				return PlaceTables.drawMode4Places[erg-1];
			}

			else if (drawmode == 5)
			{

				if (drawsubmode == 12)
					return PlaceTables.drawMode5Sub12Places[erg-1];
				else if (drawsubmode == 14)
					return PlaceTables.drawMode5GroupPlaces[erg-1];		
				else if (drawsubmode == 20)
					return PlaceTables.drawMode5GroupPlaces[erg-1];
				else if (drawsubmode == 34)
					return PlaceTables.drawMode5GroupPlaces[erg-1];
				else if (drawsubmode == 41)
					return PlaceTables.drawMode5Sub41Places[erg-1];
				else if (drawsubmode == 43 || drawsubmode == 50)
				{
					return PlaceTables.drawMode5Sub43Places[erg-1];
				}
				else if (drawsubmode == 46)
				{
					return PlaceTables.drawMode5Sub46Places[erg-1];
				}
				else
					return PlaceTables.drawMode5Places[erg-1];

			}

			else if (drawmode == 1)
			{
				if (drawsubmode == 10)
					return PlaceTables.drawMode1Sub10Places[erg-1];
				else
					return PlaceTables.drawMode1Places[erg-1];
			}

			else if (drawmode == 2)
			{
				if (drawsubmode == 11)
					return PlaceTables.drawMode2Sub11Places[erg-1];
				else if (drawsubmode == 29 || drawsubmode == 49)
					return PlaceTables.drawMode2Sub29Places[erg-1];
				else
				return PlaceTables.drawMode2Places[erg-1];
			}

			else if (drawmode == 6)
			{
				return PlaceTables.drawMode6Places[erg-1];
			}

			else if (drawmode == 7)
			{
				return PlaceTables.drawMode7Places[erg-1];
			}

			else if (drawmode == 8)
			{
				return PlaceTables.drawMode8Places[erg-1];
			}

			else 
				
				return erg;
		
		} catch (Exception ex)
		{
			// Example: erg 0 indexes -1, and an erg larger than the chosen table throws the same
			// way; both land here and the raw position is returned.
			return erg;
		}
		

	}
	
}
