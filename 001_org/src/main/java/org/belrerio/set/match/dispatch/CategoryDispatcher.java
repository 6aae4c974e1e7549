/*
 * Adds the matches of one category to data_matches_detail by calling the builders that its
 * competition option selects. The checks are independent ifs, so one option can run several
 * builders one after another, and option values not tested here add nothing.
 */
package org.belrerio.set.match.dispatch;

import java.util.Vector;

import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.mode.bracket2.BracketMatchBuilder;
import org.belrerio.set.mode.bracket2.BracketMatchBuilder2;
import org.belrerio.set.mode.bracket2.DrawMatchBuilder;
import org.belrerio.set.mode.bracket2.DrawMatches;
import org.belrerio.set.mode.bracket2.RoundRobinMatchBuilder;

/**
 * Dispatches a category to the appropriate round-builder methods
 * based on its competition format.
 */
public class CategoryDispatcher {

    /**
     * Calls the correct round-builder methods on the given CategoryInfo
     * based on its competition option.
     */
    public static void dispatchCategory(int catid, Vector<Vector<Object>> data_matches_detail,
            CompetitionSettings catev, CategoryInfo cat, int entries) {
        // Option 5 runs only the round-robin builder.
        if (catev.getCompetitionOption() == 5) {
            RoundRobinMatchBuilder.addRoundRobinMatches(cat, catev,
                    data_matches_detail);
        }
        // single elimination
        if (catev.getCompetitionOption() == 0 || catev.getCompetitionOption() == 3
                || catev.getCompetitionOption() == 4
                || catev.getCompetitionOption() == 7 || catev.getCompetitionOption() == 6
                || catev.getCompetitionOption() == 8) {
            // Options 0, 3, 4, 6, 7 and 8 start with the knockout matches, and their
            // option-specific additions further down run after it.
            DrawMatchBuilder.addKnockoutMatches(cat, catev,
                    data_matches_detail);
        }
        // Option 0 therefore gets knockout matches followed by pool matches.
        if (catev.getCompetitionOption() == 0) {
            // pool system
            DrawMatchBuilder.addPoolMatches(cat, data_matches_detail,
                    entries, catev);
        }
        // Option 6 adds one trost match after its knockout matches.
        if (catev.getCompetitionOption() == 6) {
            DrawMatches.addTrostMatch(cat, data_matches_detail);
        }
        if (catev.getCompetitionOption() == 4 || catev.getCompetitionOption() == 7
                || catev.getCompetitionOption() == 8) {
            // Options 4, 7 and 8 finish by filling matches from the entry count after their
            // knockout matches.
            BracketMatchBuilder.fillMatches(cat, data_matches_detail,
                    entries, catev);
        }
        // Option 1 uses the small bracket builder alone.
        if (catev.getCompetitionOption() == 1) {
            // small single elimination bracket
            BracketMatchBuilder2.addSmallBracketMatches(cat,
                    data_matches_detail, catev, entries);
        }
        // Option 2 always adds pool matches first, and the draw system then decides the follow-up;
        // draw systems 3 and 4 add nothing more.
        if (catev.getCompetitionOption() == 2) {
            // first the pool matches
            DrawMatches.addPoolMatches(cat, data_matches_detail, catev,
                    entries);
            // then the seeding matches, depending on the draw system
            if (catev.getDrawSystem() == 3 || catev.getDrawSystem() == 4) {
                // pure pool here, no further match necessary
            } else {
                // Draw system 2 uses the alternative seeding and gets no trost match.
                if (catev.getDrawSystem() == 2) {
                    // english seeding alternative with groups
                    DrawMatches.addSeededMatchesAlt(cat, data_matches_detail,
                            catev, entries);
                } else {
                    if (catev.getDrawSystem() == 29 || catev.getDrawSystem() == 49) {
                        DrawMatches.addSeededMatches(cat, data_matches_detail,
                                catev, entries);
                        // Draw systems 29 and 49 add the plural trost matches after seeding, with
                        // no check on the entry count.
                        DrawMatches.addTrostMatches(cat, data_matches_detail);
                    } else {
                        // english seeding standard
                        DrawMatches.addSeededMatches(cat, data_matches_detail,
                                catev, entries);
                        // check if trost necessary
                        if (catev.getDrawSystem() != 11 && entries > 3) {
                            // Standard seeding adds one trost match unless the draw system is 11
                            // or there are 3 or fewer entries; for example, draw system 1 with 3
                            // entries gets none, and with 4 entries it gets one.
                            DrawMatches.addTrostMatch(cat, data_matches_detail);
                        }
                    }
                }
            }
        }
    }
}
