/*
 * Writes the same ranking export in a reduced form. The traversal, the advanced-round filter and
 * the competitor removal are the same as in FullRankingExport, but most counter columns are fixed
 * constants. Each qualifying entry gives one semicolon-separated line with tournament, category,
 * competitor and club data, the result, the other score and the comment. Lines get an extra
 * velocity field when the current event's type code is 1. The collected text goes to
 * RankingExporter.exportRanking, and the passed registry is changed by the removals.
 */
package org.belrerio.set.ranking;

import java.util.HashMap;
import java.util.Iterator;

import org.belrerio.set.config.PressPhotoUrls;
import org.belrerio.set.db.category.RegionQueries;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.ranking.export.RankingExporter;
import org.belrerio.set.model.Competitor;
import org.belrerio.set.model.EntryResult;
import org.belrerio.set.model.Event2;
import org.belrerio.set.model.Registry;
import org.belrerio.set.utils.NameCleaner;

public class SimpleRankingExport {


  /**
   * Nothing is written until the walk ends, so an exception partway through exports nothing.
   */
  public static void export(Registry ranking) {
    String datText = "";
    HashMap<Integer, String> regions = RegionQueries.getRegionNames();
    Iterator<String> it = ranking.getCompetitors().keySet().iterator();
    while (it.hasNext()) {
      String wkfid = it.next();
      if (ranking.getCompetitors().get(wkfid).getEvents().size() > 0) {
        Iterator<Integer> itevent = ranking.getCompetitors().get(wkfid).getEvents().keySet().iterator();
        while (itevent.hasNext()) {
          int eventid = itevent.next();
          Iterator<Integer> itcat = ranking.getCompetitors().get(wkfid).getEvents().get(eventid).getCategories().keySet().iterator();
          while (itcat.hasNext()) {
            int catid = itcat.next();
            // Entries without advanced rounds are skipped but still count toward the removal check
            // after the loop.
            if (ranking.getCompetitors().get(wkfid).getEvents().get(eventid).getCategories().get(catid).countAdvancedRounds() > 0) {
              datText += ranking.getCompetitors().get(wkfid).getEvents().get(eventid).getCategories().get(catid).getCategory().getTournamentId() + ";";
              datText += ranking.getCompetitors().get(wkfid).getEvents().get(eventid).getCategories().get(catid).getCategory().getTournamentName() + ";";
              datText += ranking.getCompetitors().get(wkfid).getEvents().get(eventid).getCategories().get(catid).getCategory().getTournamentDate() + ";";
              datText += ranking.getCompetitors().get(wkfid).getEvents().get(eventid).getCategories().get(catid).getCategory().getId() + ";";
              datText += ranking.getCompetitors().get(wkfid).getEvents().get(eventid).getCategories().get(catid).getCategory().getName() + ";";
              // Unlike the full export, the whole name goes into one column. The second column
              // holds the cleaned, upper-cased puuid.
              datText += NameCleaner.cleanSpacedNameUpper(ranking.getCompetitors().get(wkfid).getName()) + ";";
              datText += NameCleaner.cleanSpacedNameUpper(ranking.getCompetitors().get(wkfid).getPuuid()) + ";";
              datText += ranking.getCompetitors().get(wkfid).getDob() + ";";
              datText += ranking.getCompetitors().get(wkfid).getSex() + ";";
              datText += ranking.getCompetitors().get(wkfid).getCountryCode() + ";";
              datText += ranking.getCompetitors().get(wkfid).getWkfid() + ";";
              // The photo URL is always built from the competitor id, whatever the puuid is.
              datText += PressPhotoUrls.pressBaseUrl + "competitor_pics/" + ranking.getCompetitors().get(wkfid).getId() + ".jpg;";
              // The region is added as "CLUB|REGION" only for a positive, known federation number,
              // with semicolons stripped from the region.
              if (ranking.getCompetitors().get(wkfid).getFederationNumber() > 0 && regions.containsKey(ranking.getCompetitors().get(wkfid).getFederationNumber())) {
                datText += NameCleaner.cleanSpacedNameUpper(Club.extractClubName(ranking.getCompetitors().get(wkfid).getClub())) + "|" + regions.get(ranking.getCompetitors().get(wkfid).getFederationNumber()).toUpperCase().replace(";", "") + ";";
              } else {
                datText += NameCleaner.cleanSpacedNameUpper(Club.extractClubName(ranking.getCompetitors().get(wkfid).getClub())) + ";";
              }
              datText += ranking.getCompetitors().get(wkfid).getEvents().get(eventid).getCategories().get(catid).getResult() + ";";
              // After the result, the next three counters are zero. The other score follows, then
              // four more zeros.
              datText += "0;";
              datText += "0;";
              datText += "0;";
              datText += ranking.getCompetitors().get(wkfid).getEvents().get(eventid).getCategories().get(catid).getOtherScore() + ";";
              datText += "0;" + "0;" + "0;";
              datText += "0;";
              // Semicolons in the comment become "|" so that each line keeps its column count.
              datText += ranking.getCompetitors().get(wkfid).getEvents().get(eventid).getCategories().get(catid).getComment().replace(";", "|") + ";";
              // These write constant values in the positions where the full export puts extra
              // score, the points flag and tied rounds.
              datText += "0;";
              datText += "1;";
              datText += "0;";

              // Only for event type code 1, empty padding fields place the velocity value at a
              // fixed position.
              if (EventData.getInstance().getTypeCode() == 1) {
                datText += ";;;;;;;" + ranking.getCompetitors().get(wkfid).getEvents().get(eventid).getCategories().get(catid).getVelocity() + ";";

              }

              // Line endings depend on the platform.
              datText += System.lineSeparator();
            }
          }

          // Same removal as in the full export. The current key is removed through the key-set
          // iterator so that iteration can continue.
          if (ranking.getCompetitors().get(wkfid).getEvents().get(eventid).getCategories().size() == 0) {
            // competitors with an event without categories are dropped
            it.remove();
            break;
          }

        }
      }
    }

    RankingExporter.exportRanking(datText);
  }

}
