/*
 * Loads the entrants of one category for the current event into a CategoryNames of parallel
 * arrays: first names, last names, club text and seeds. A COUNT query sizes the arrays first, then
 * a list query fills them. Team categories (flag "t") read nennungenteam, and others read
 * nennungeneinzel. An optional entry-status filter from AppSettings limits both queries, and the
 * ordering arguments control the sort of the list query.
 */
package org.belrerio.set.mode.elimination.auslosung.drawpersist;

import java.sql.ResultSet;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CategoryNames;
import org.belrerio.set.model2.EventData;

public class ParticipantLoader {

  public static CategoryNames loadParticipants(CategoryInfo cat, String rscom, boolean ordered, boolean checkentrystatus, String ordering, String preorder) {
    ResultSet rs = null;
    ResultSet sonstige = null;
    int anzahl = 0;
    String entrystatusfilterind = "";
    String entrystatusfilterteam = "";

    // The filter applies only when the caller asks for it, the setting is "true" and a status list
    // is set. That list is inserted verbatim into IN (...). If it contains "0", rows with no
    // status also pass: "0,2" yields "( t.checkokentry IN (0,2) OR t.checkokentry IS NULL )". The
    // team filter uses the te alias of the team table.
    if (checkentrystatus && AppSettings.getSetDrawFilterEntryStatus().equals("true") && !AppSettings.getSetDrawEntryStatusSelect().equals("")) {
      if (AppSettings.getSetDrawEntryStatusSelect().indexOf("0") > -1) {
        entrystatusfilterind = entrystatusfilterind + " AND ( t.checkokentry IN (" + AppSettings.getSetDrawEntryStatusSelect() + ") OR t.checkokentry IS NULL ) ";
        entrystatusfilterteam = entrystatusfilterteam + " AND (te.checkokentry IN (" + AppSettings.getSetDrawEntryStatusSelect() + ") OR te.checkokentry IS NULL ) ";
      } else {
        entrystatusfilterind = entrystatusfilterind + " AND t.checkokentry IN (" + AppSettings.getSetDrawEntryStatusSelect() + ") ";
        entrystatusfilterteam = entrystatusfilterteam + " AND te.checkokentry IN (" + AppSettings.getSetDrawEntryStatusSelect() + ") ";
      }
    }
    // count the entries of the category
    if (cat.getTeam().equals("t"))
      try {
        // Teams are counted by distinct name, matching the DISTINCT in the team list query.
        sonstige = DatabaseManager.queryResultSet(sonstige, "SELECT COUNT(DISTINCT t.mannschaft) FROM nennungenteam t, verein s, team te WHERE t.vernr = '" + EventData.getInstance().getNumber() + "' AND t.knr =  '" + cat.getCategoryNumber() + "' AND t.vereinnr = s.vereinnr and t.teamid=te.teamid " + entrystatusfilterteam);
        sonstige.first();
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    else
      try {
        sonstige = DatabaseManager.queryResultSet(sonstige, "SELECT COUNT(r.name) FROM names r, verein s, nennungeneinzel t WHERE t.vernr = '" + EventData.getInstance().getNumber() + "' AND t.katnr =  '" + cat.getCategoryNumber() + "' AND t.nnr = r.nnr AND r.vereinnr = s.vereinnr " + entrystatusfilterind);
        sonstige.first();
      } catch (Exception ex) {
        ex.printStackTrace();
      }

    try {
      // If the count query failed, sonstige may be null; the exception is caught and anzahl falls
      // to 0, giving empty arrays.
      anzahl = sonstige.getInt(1);
    } catch (Exception ex) {
      ex.printStackTrace();
      anzahl = 0;
    }

    String[] Vorname = new String[anzahl];
    String[] NachName = new String[anzahl];
    String[] Verein = new String[anzahl];
    int[] seed = new int[anzahl];

    if (cat.getTeam().equals("t")) {
      // preorder goes in front of the final sort column, so it must be empty or end with a comma.
      // When ordered, rows sort by name; otherwise by t.gesetzt in the direction given by
      // ordering, for example "DESC".
      if (ordered)
        rs = DatabaseManager.queryResultSet(rs, "SELECT DISTINCT t.mannschaft, s.bezeichnung,n.bezeichnung,n.kurz,lv.bezeichnung,lv.kurz, t.gesetzt FROM nennungenteam t, verein s LEFT OUTER JOIN landesverband lv ON s.lvnr=lv.id, nation n, team te WHERE t.vernr = '" + EventData.getInstance().getNumber() + "' AND t.knr = '" + cat.getCategoryNumber() + "' AND t.vereinnr = s.vereinnr and s.nation=n.id and t.teamid=te.teamid " + entrystatusfilterteam + " Order By " + preorder + " t.mannschaft");
      else
        rs = DatabaseManager.queryResultSet(rs, "SELECT DISTINCT t.mannschaft, s.bezeichnung,n.bezeichnung,n.kurz,lv.bezeichnung,lv.kurz, t.gesetzt FROM nennungenteam t, verein s LEFT OUTER JOIN landesverband lv ON s.lvnr=lv.id, nation n, team te WHERE t.vernr = '" + EventData.getInstance().getNumber() + "' AND t.knr = '" + cat.getCategoryNumber() + "' AND t.vereinnr = s.vereinnr and s.nation=n.id and t.teamid=te.teamid " + entrystatusfilterteam + " Order By " + preorder + " t.gesetzt " + ordering);
      try {
        rs.beforeFirst();
        if (anzahl > 0) {
          int i = 0;
          while (rs.next()) {
            // Team names split at the first '(' as in the draw export. A name without '(' throws,
            // and the outer catch stops filling.
            Vorname[i] = rs.getString(1).substring(0, rs.getString(1).indexOf((char) 40));
            NachName[i] = rs.getString(1).substring(rs.getString(1).indexOf((char) 40), rs.getString(1).length());
            // Verein[i] is still null here. The club text comes from applyDrawOption over rscom
            // and the club, nation and regional association columns.
            Verein[i] = DrawOptionFormatter.applyDrawOption(Verein[i], rscom, rs.getString(2), rs.getString(3), rs.getString(4), rs.getString(5), rs.getString(6));
            try {
              // A failed read of gesetzt leaves seed 0. SQL NULL also reads as 0 through getInt.
              seed[i] = rs.getInt(7);
            } catch (Exception ex) {
              seed[i] = 0;
            }
            i++;
          }
        }
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }

    if (!cat.getTeam().equals("t")) {
      try {
        if (ordered)
          rs = DatabaseManager.queryResultSet(rs, "SELECT r.name, s.bezeichnung,n.bezeichnung,n.kurz,lv.bezeichnung,lv.kurz, t.gesetzt FROM names r, verein s LEFT OUTER JOIN landesverband lv ON s.lvnr=lv.id, nation n, nennungeneinzel t WHERE t.vernr = '" + EventData.getInstance().getNumber() + "' AND t.katnr =  '" + cat.getCategoryNumber() + "' AND t.nnr = r.nnr AND r.vereinnr = s.vereinnr and s.nation=n.id " + entrystatusfilterind + " Order By " + preorder + " r.name");
        else
          rs = DatabaseManager.queryResultSet(rs, "SELECT r.name, s.bezeichnung,n.bezeichnung,n.kurz,lv.bezeichnung,lv.kurz, t.gesetzt FROM names r, verein s LEFT OUTER JOIN landesverband lv ON s.lvnr=lv.id, nation n, nennungeneinzel t WHERE t.vernr = '" + EventData.getInstance().getNumber() + "' AND t.katnr =  '" + cat.getCategoryNumber() + "' AND t.nnr = r.nnr AND r.vereinnr = s.vereinnr and s.nation=n.id " + entrystatusfilterind + " Order By  " + preorder + " t.gesetzt " + ordering);
        rs.beforeFirst();
        if (anzahl > 0) {
          int i = 0;
          while (rs.next()) {
            String name = rs.getString(1);
            // Split at the first space: "Anna Maria Berg" gives first name "Anna" and last name
            // "Maria Berg". With no space the first name is empty, and space + 1 = 0 keeps the
            // whole name as the last name.
            int space = name.indexOf((char) 32);
            Vorname[i] = space < 0 ? "" : name.substring(0, space);
            NachName[i] = name.substring(space + 1, name.length());
            Verein[i] = DrawOptionFormatter.applyDrawOption(Verein[i], rscom, rs.getString(2), rs.getString(3), rs.getString(4), rs.getString(5), rs.getString(6));
            try {
              seed[i] = rs.getInt(7);
            } catch (Exception ex) {
              seed[i] = 0;
            }
            i++;
          }
        }
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
    try {
      // Closing errors are ignored. If rs.close throws, sonstige is left open.
      rs.close();
      sonstige.close();
    } catch (Exception ex) {
    }
    // A CategoryNames is returned even when nothing was read. Slots past the rows read stay null,
    // with seed 0.
    CategoryNames nomcat = new CategoryNames();
    nomcat.setFirstNames(Vorname);
    nomcat.setLastNames(NachName);
    nomcat.setClubs(Verein);
    nomcat.setSeeds(seed);
    return nomcat;
  }
}
