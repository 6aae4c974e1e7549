/*
 * Builds one semicolon-separated text line for each competitor, event and category entry that has
 * at least one advanced round, and passes the whole text to RankingExporter.exportRanking. Region
 * names and per-category registration comments are loaded once before the walk. The walk goes from
 * competitors to their events to each event's categories, in the maps' iteration order. Columns
 * come from the category's tournament fields, the competitor's personal data and the entry's
 * counters. When the category has zero ranking points, several counters are written as fixed
 * zeros. The walk also removes competitors from the passed registry, so the caller's Registry is
 * changed.
 */
package org.belrerio.set.ranking;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.belrerio.set.config.AppConstants;
import org.belrerio.set.config.PressPhotoUrls;
import org.belrerio.set.db.category.RegionQueries;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.db.category.SeedingQueries;
import org.belrerio.set.matchresult.MatchResultExporter;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.Club;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.ranking.export.RankingExporter;
import org.belrerio.set.model.Competitor;
import org.belrerio.set.model.EntryResult;
import org.belrerio.set.model.Event2;
import org.belrerio.set.model.Registry;
import org.belrerio.set.utils.NameCleaner;

public class FullRankingExport {

    /**
     * Output builds up in datText and is handed over only after the whole walk, so an exception
     * partway through exports nothing.
     */
    public static void export(Registry ranking) {
        String datText = "";
        // Region names keyed by federation number. They are used below to add "|REGION" after the
        // club name.
        HashMap<Integer, String> regions = RegionQueries.getRegionNames();
        // Keys are competitor id, an underscore, then category id, for example "17_5". They are
        // looked up just before each line ends.
        HashMap<String, String> comments = RegistrationQueries.loadCommentsByCategory();
        SeedingQueries.getSeedsByCategoryAndName();
        Iterator<String> it = ranking.getCompetitors().keySet().iterator();
        while (it.hasNext()) {
            String wkfid = it.next();
            // Competitors with no events write no line and are never removed.
            if (ranking.getCompetitors().get(wkfid).getEvents().size() > 0) {
                Iterator<Integer> itevent = ranking.getCompetitors().get(wkfid).getEvents().keySet().iterator();
                while (itevent.hasNext()) {
                    int eventid = (int) itevent.next();
                    Iterator<Integer> itcat = ranking.getCompetitors().get(wkfid).getEvents().get(eventid).getCategories().keySet().iterator();
                    while (itcat.hasNext()) {
                        int catid = (int) itcat.next();
                        // Entries with no advanced rounds write no line. They still count toward
                        // the category-size check after this loop.
                        if (ranking.getCompetitors().get(wkfid).getEvents().get(eventid).getCategories().get(catid).countAdvancedRounds() > 0) {
                            boolean countpoints = true;

                            // With zero ranking points, the columns written under countpoints
                            // become fixed zeros instead of real counts.
                            if (ranking.getCompetitors().get(wkfid).getEvents().get(eventid).getCategories().get(catid).getCategory().getRankingPoints() == 0) {
                                countpoints = false;
                            }

                            datText += ranking.getCompetitors().get(wkfid).getEvents().get(eventid).getCategories().get(catid).getCategory().getTournamentId() + ";";
                            datText += ranking.getCompetitors().get(wkfid).getEvents().get(eventid).getCategories().get(catid).getCategory().getTournamentName() + ";";
                            datText += ranking.getCompetitors().get(wkfid).getEvents().get(eventid).getCategories().get(catid).getCategory().getTournamentDate() + ";";
                            datText += ranking.getCompetitors().get(wkfid).getEvents().get(eventid).getCategories().get(catid).getCategory().getId() + ";";
                            datText += ranking.getCompetitors().get(wkfid).getEvents().get(eventid).getCategories().get(catid).getCategory().getName() + ";";
                            // The name is split into first and last parts, and each is cleaned and
                            // upper-cased separately, filling two columns.
                            datText += NameCleaner.cleanSpacedNameUpper(Athlete.extractFirstName(ranking.getCompetitors().get(wkfid).getName())) + ";";
                            datText += NameCleaner.cleanSpacedNameUpper(Athlete.extractLastName(ranking.getCompetitors().get(wkfid).getName())) + ";";
                            datText += ranking.getCompetitors().get(wkfid).getDob() + ";";
                            datText += ranking.getCompetitors().get(wkfid).getSex() + ";";
                            datText += ranking.getCompetitors().get(wkfid).getCountryCode() + ";";
                            datText += ranking.getCompetitors().get(wkfid).getWkfid() + ";";
                            // A non-empty puuid leaves the photo column empty. An empty one gives
                            // base URL + "competitor_pics/" + id + ".jpg", for example id 42 gives
                            // "...competitor_pics/42.jpg". getPuuid must not return null, or
                            // equals throws.
                            if (!ranking.getCompetitors().get(wkfid).getPuuid().equals("")) {
                                datText += ";";
                            } else {
                                datText += PressPhotoUrls.pressBaseUrl + "competitor_pics/" + ranking.getCompetitors().get(wkfid).getId() + ".jpg;";
                            }
                            // The region is added only for a positive federation number that is
                            // present in the map. Semicolons are stripped so the region cannot
                            // split the field: club "Alpha" with region "north" gives
                            // "ALPHA|NORTH;".
                            if (ranking.getCompetitors().get(wkfid).getFederationNumber() > 0 && regions.containsKey(ranking.getCompetitors().get(wkfid).getFederationNumber())) {
                                datText += NameCleaner.cleanSpacedNameUpper(Club.extractClubName(ranking.getCompetitors().get(wkfid).getClub())) + "|" + regions.get(ranking.getCompetitors().get(wkfid).getFederationNumber()).toUpperCase().replace(";", "") + ";";
                            } else {
                                datText += NameCleaner.cleanSpacedNameUpper(Club.extractClubName(ranking.getCompetitors().get(wkfid).getClub())) + ";";
                            }
                            // The next four columns are the result, rounds won, score in favour
                            // and score against.
                            datText += ranking.getCompetitors().get(wkfid).getEvents().get(eventid).getCategories().get(catid).getResult() + ";";
                            datText += ranking.getCompetitors().get(wkfid).getEvents().get(eventid).getCategories().get(catid).countRoundsWon() + ";";
                            datText += ranking.getCompetitors().get(wkfid).getEvents().get(eventid).getCategories().get(catid).getScoresInFavour() + ";";
                            datText += ranking.getCompetitors().get(wkfid).getEvents().get(eventid).getCategories().get(catid).getScoresAgainst() + ";";

                            // This writes four columns: a zero and then three ones when points
                            // count, otherwise four zeros.
                            if (countpoints) {
                                datText += "0;" + "1;1;1;";
                            } else {
                                datText += "0;0;0;0;";
                            }
                            if (countpoints) {
                                datText += ranking.getCompetitors().get(wkfid).getEvents().get(eventid).getCategories().get(catid).countLostRounds() + ";";
                            } else {
                                datText += "0;";
                            }
                            // Semicolons in the entry comment become "|" so that the column count
                            // stays fixed.
                            datText += ranking.getCompetitors().get(wkfid).getEvents().get(eventid).getCategories().get(catid).getComment().replace(";", "|") + ";";
                            datText += ranking.getCompetitors().get(wkfid).getEvents().get(eventid).getCategories().get(catid).getExtraScore() + ";";
                            if (countpoints) {
                                datText += "1;";
                                datText += ranking.getCompetitors().get(wkfid).getEvents().get(eventid).getCategories().get(catid).countRoundsTied() + ";";
                            } else {
                                datText += "0;";
                                datText += "0;";
                            }

                            // A constant zero column comes before the total-rounds column.
                            datText += "0;";
                            //total rounds
                            datText += ranking.getCompetitors().get(wkfid).getEvents().get(eventid).getCategories().get(catid).getTotalRounds() + ";";

                            // The karate score block is added only in local DB mode and for one of
                            // the four listed sport ids. The run of empty fields keeps the score
                            // columns at fixed positions.
                            if (MainFrame.getInstance().getDbMode().equals("local") && (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_WKF || MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_KARATE || MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_FIJLKAM_KARATE || MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_FIJLKAM_KARATE_API)) {
                                datText += ";;;;;;;;;;;;;;;;;;;;;;";
                                // For a non-positive category id, no score columns are added, so
                                // that line is three fields shorter.
                                if (catid > 0) {
                                    String yukored = "0";
                                    String wazarired = "0";
                                    String ipponred = "0";
                                    // Indexes 0 to 2 fill the three score columns and index 3 is a
                                    // fallback. The list must have at least four elements, or get
                                    // throws.
                                    ArrayList<Integer> scores = MatchResultExporter.sumMatchScores(ranking.getCompetitors().get(wkfid).getId(), catid);
                                    if (scores.get(0) > 0) {
                                        yukored = "" + String.valueOf(scores.get(0)) + "";
                                    }
                                    if (scores.get(1) > 0) {
                                        wazarired = "" + String.valueOf(scores.get(1)) + "";
                                    }
                                    if (scores.get(2) > 0) {
                                        ipponred = "" + String.valueOf(scores.get(2)) + "";
                                    }
                                    // Only when all three values are zero does the value at index
                                    // 3 go into the first column: [0,0,0,5] writes "5;0;0;".
                                    if (yukored.equals("0") && wazarired.equals("0") && ipponred.equals("0")) {
                                        if (scores.get(3) > 0) {
                                            yukored = "" + String.valueOf(scores.get(3)) + "";
                                        }
                                    }
                                    datText += yukored + ";";
                                    datText += wazarired + ";";
                                    datText += ipponred + ";";
                                }
                            }

                            // The registration comment is written as stored, without the semicolon
                            // replacement used for the entry comment.
                            if (comments.containsKey(ranking.getCompetitors().get(wkfid).getId() + "_" + catid)) {
                                datText += comments.get(ranking.getCompetitors().get(wkfid).getId() + "_" + catid) + ";";
                            } else {
                                datText += ";";
                            }

                            // Line endings follow the running platform's separator.
                            datText += System.lineSeparator();
                        }
                    }

                    // Checked after the category loop. The competitor is removed through the key
                    // set iterator it. The break then abandons the competitor's
                    // remaining events.
                    if (ranking.getCompetitors().get(wkfid).getEvents().get(eventid).getCategories().size() == 0) {
                        // competitors with an event without categories are dropped
                        it.remove();
                        break;
                    }

                }
            }
        }

        // Receives an empty string when no entry had advanced rounds.
        RankingExporter.exportRanking(datText);
    }

}
