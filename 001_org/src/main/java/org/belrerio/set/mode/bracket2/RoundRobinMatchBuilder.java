/*
 * Lists each player of a category's point list as a round-1 round-robin row and appends it to the
 * shared match list. Each row holds 11 values: category number, the player's pool, round 1, and
 * the player's position as key and key origin. Then come table type 7, the display name, a second
 * name that is always "?", then 0, the position again and 0.
 */
package org.belrerio.set.mode.bracket2;

import java.util.Vector;

import org.belrerio.set.db.category.PointListDb;
import org.belrerio.set.model2.CategoryGroup;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.RegistrationEntry;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.utils.NameCleaner;

public class RoundRobinMatchBuilder
{

    public static void addRoundRobinMatches(CategoryInfo cat, CompetitionSettings catev, Vector<Vector<Object>> matches)
    {
        // The competition settings are set on the loaded group before any player is read.
        CategoryGroup pl = PointListDb.getPointList(cat);
        pl.setCategoryEvent(catev);

        // One row per player, not per pairing, so 4 players give 4 rows.
        for (int i = 0; i < pl.getPlayers().size(); i++)
        {
            Vector<Object> vec = new Vector<Object>();
            vec.add(cat.getCategoryNumber());
            vec.add(pl.getPlayers().get(i).getPool());
            vec.add(1); // round
            vec.add(pl.getPlayers().get(i).getPosition()); // key
            vec.add(pl.getPlayers().get(i).getPosition()); // Key-orig
            // mode ist mode ist mode und hat bei Round Robin IMMER SIEBEN!
            vec.add(7);
            // A player number above 0 yields the name followed by the text appendDrawOption builds
            // from the current draw option and the player's club, nation and Lv names, all passed
            // through NameCleaner.cleanUpperCase. Otherwise the name is "?".
            if (pl.getPlayers().get(i).getNumber() > 0)
            {
                vec.add(NameCleaner.cleanUpperCase(pl.getPlayers().get(i).getName() + " " +
                        DrawOptionFormatter.appendDrawOption(new String(),
                                DrawOptionFormatter.currentDrawOption(),
                                pl.getPlayers().get(i).getClubName(),
                                pl.getPlayers().get(i).getNatName(),
                                pl.getPlayers().get(i).getNatNameShort(),
                                pl.getPlayers().get(i).getLvName(),
                                pl.getPlayers().get(i).getLvNameShort())));
            }
            else
            {
                vec.add("?");
            }
            vec.add("?");

            vec.add(0);
            vec.add(pl.getPlayers().get(i).getPosition()); // Links-position

            vec.add(0);
            matches.add(vec);
        }    // end for players
    }         // end method
}
