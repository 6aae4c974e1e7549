/*
 * Builds match rows for a pool by pairing the entries of the pool's point list in order instead of
 * walking a tree: entries 0 and 1 form a row, then 2 and 3, and so on. Each row uses the same
 * fourteen-column layout as the bracket builders and is keyed by the first entry's position.
 * buildMatchLists runs this for each category and appends the rows to the XML document when a mode
 * is given.
 */
package org.belrerio.set.matchlist;

import java.util.ArrayList;
import java.util.HashMap;

import org.jdom.Document;
import org.belrerio.set.db.category.MatchCallingDb;
import org.belrerio.set.db.category.PointListDb;
import org.belrerio.set.export2.MatchListXml;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.model2.CategoryGroup;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.utils.NameCleaner;

public class PoolMatchLists {
    /**
     * A null matchnumbers is loaded once and shared across categories, and pools must cover every
     * category index. buildPoolMatchList never returns null, so the append needs no null check.
     * Only the last category's map is returned.
     */
    public static HashMap<Integer, ArrayList<String>> buildMatchLists(ArrayList<CategoryInfo> categories,
                                                                      ArrayList<Integer> pools,
                                                                      int drawtype,
                                                                      Document doc,
                                                                      String mode,
                                                                      boolean referee,
                                                                      boolean matchesFinished,
                                                                      HashMap<String, Integer> matchnumbers) {
        HashMap<Integer, ArrayList<String>> matchList = null;
        if (matchnumbers == null) {
            matchnumbers = MatchCallingDb.getMatchNumberMap();
        }
        for (int i = 0; i < categories.size(); i++) {
            matchList = buildPoolMatchList(categories.get(i), pools.get(i), matchesFinished);
            if (mode != null && !mode.equals("")) {
                MatchListXml.appendMatches(matchList,
                        categories.get(i),
                        drawtype,
                        doc.getRootElement(),
                        pools.get(i),
                        mode,
                        referee,
                        matchesFinished,
                        matchnumbers);
            }
        }
        return matchList;
    }

    /**
     * Columns: 0 and 1 hold names with the current draw option's suffix appended, 2 a fixed level
     * of "1", 3 the pool, 4 a root flag always "0", 5 and 6 positions, 7 empty, then nations,
     * getLvName values and club names for each side. For five entries, rows are built at indexes
     * 0, 2 and 4. The row for index 4 has an empty second name, while its second position, nation,
     * getLvName and club repeat entry 4's values.
     */
    public static HashMap<Integer, ArrayList<String>> buildPoolMatchList(CategoryInfo info, int pool, boolean finished) {
        HashMap<Integer, ArrayList<String>> matches = new HashMap<Integer, ArrayList<String>>();
        CategoryGroup group = PointListDb.getPointListForPool(info, pool);
        // pairs neighbouring entries; an odd last entry is paired with itself
        for (int i = 0; i < group.getPlayers().size(); i = i + 2) {
            ArrayList<String> row = new ArrayList<String>();

            row.add(NameCleaner.cleanUpperCase(group.getPlayers().get(i).getName()) + DrawOptionFormatter.appendDrawOption(new String(), DrawOptionFormatter.currentDrawOption(), group.getPlayers().get(i).getClubName(), group.getPlayers().get(i).getNatName(), group.getPlayers().get(i).getNatNameShort(), group.getPlayers().get(i).getLvName(), group.getPlayers().get(i).getLvNameShort()));
            if (group.getPlayers().size() > i + 1) {
                row.add(NameCleaner.cleanUpperCase(group.getPlayers().get(i + 1).getName()) + DrawOptionFormatter.appendDrawOption(new String(), DrawOptionFormatter.currentDrawOption(), group.getPlayers().get(i + 1).getClubName(), group.getPlayers().get(i + 1).getNatName(), group.getPlayers().get(i + 1).getNatNameShort(), group.getPlayers().get(i + 1).getLvName(), group.getPlayers().get(i + 1).getLvNameShort()));
            } else {
                row.add("");
            }

            row.add("1");
            row.add(pool + "");
            row.add("0");
            row.add(group.getPlayers().get(i).getPosition() + "");
            if (group.getPlayers().size() > i + 1) {
                row.add(group.getPlayers().get(i + 1).getPosition() + "");
            } else {
                row.add(group.getPlayers().get(i).getPosition() + "");
            }

            row.add("");
            row.add(group.getPlayers().get(i).getNatName());
            if (group.getPlayers().size() > i + 1) {
                row.add(group.getPlayers().get(i + 1).getNatName());
            } else {
                row.add(group.getPlayers().get(i).getNatName());
            }
            row.add(group.getPlayers().get(i).getLvName());
            if (group.getPlayers().size() > i + 1) {
                row.add(group.getPlayers().get(i + 1).getLvName());
            } else {
                row.add(group.getPlayers().get(i).getLvName());
            }
            row.add(group.getPlayers().get(i).getClubName());
            if (group.getPlayers().size() > i + 1) {
                row.add(group.getPlayers().get(i + 1).getClubName());
            } else {
                row.add(group.getPlayers().get(i).getClubName());
            }
            // Keys are entry positions, so two pairs whose first entries share a position leave
            // only the later row.
            matches.put(group.getPlayers().get(i).getPosition(), row);
        }

        return matches;
    }
}
