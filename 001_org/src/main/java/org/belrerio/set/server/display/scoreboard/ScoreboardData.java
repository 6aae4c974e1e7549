/*
 * Fills a KeyValueResponse with key/value entries for a scoreboard display, reading live match
 * state from the MainFrame singleton. fillMatchData picks one of four sport layouts by MainFrame's
 * getLastPpUsed value (10, 1, 12 or 0), each needing its control panel to be non-null. Each layout
 * copies clock, athlete names, nations, category and score counters from that panel's small
 * display and from the matching master object. The smaller fill methods each write the RSC entry
 * plus one value, formatting whole seconds as minutes and two-digit seconds. Methods that clear
 * the response start from empty entries, while fillTeamScore and the Text variants add to whatever
 * the response already holds.
 */
package org.belrerio.set.server.display.scoreboard;

import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Country;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.server.display.scoreboard.message.KeyValueResponse;
import org.belrerio.set.utils.NameCleaner;

/**
 * Stateless holder of static fill methods; every payload begins with the RSC entry taken from
 * MainFrame's external match id, so the receiver can tie each message to the current match.
 */
public class ScoreboardData {

  /**
   * Builds a full match snapshot. An empty status means it is derived from the clock, and an empty
   * screen becomes "Bout". The four branches test distinct getLastPpUsed values, so at most one of
   * them adds entries; when none matches, nothing beyond the clearing step happens.
   */
  public static void fillMatchData(KeyValueResponse res, String status,
      String screen) {

    // A non-null response is reused and emptied so entries from an earlier snapshot do not sit
    // next to the new ones.
    if (res == null) {
      res = new KeyValueResponse();
    } else {
      res.clearEntries();
    }

    // Layout for value 10 reads the Bjj control panel and the Bjj master; the null check keeps the
    // long getter chains below from failing before that panel exists.
    if (MainFrame.getInstance().getLastPpUsed() == 10
        && MainFrame.getInstance().getControlPanelBjj() != null) {

      res.addEntry("RSC", MainFrame.getInstance().getExtMatchId());
      // PeriodNumber is the current round of the display's round component, turned into text by
      // concatenation with an empty string.
      res.addEntry("PeriodNumber", ""
          + MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall()
              .getMatchroundcomp().getActualRound());
      // parseSeconds turns the display's time text into whole seconds; here that number decides
      // the status, while the Time entry is taken from the clock's own formatted string instead.
      int duration = org.belrerio.setpp.anzeige.core.CoreClock.parseSeconds(MainFrame.getInstance().getControlPanelBjj()
          .getAnzeigeSmall().getTime(), 0);
      int minutes = (int) (duration / 60);
      int seconds = duration - minutes * 60;
      String result = MainFrame.getInstance().getControlPanelBjj()
          .getAnzeigeSmall().getClock().getFormatedDateStringShortLong();

      // A status given by the caller wins; only an empty one is derived. Running with 5 s left
      // gives RUNNING and a stopped clock or 0 s gives PAUSED, but a running clock at -1 s passes
      // neither test and leaves the status empty.
      if (status.equals("")) {
        if (MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall()
            .getClock().isRunningTrue()
            && duration > 0) {
          status = "RUNNING";
        }
        if (!MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall()
            .getClock().isRunningTrue()
            || duration == 0) {
          status = "PAUSED";
        }
      }

      res.addEntry("GameStatus", status);
      res.addEntry("Time", result);
      res.addEntry("Break",
          MainFrame.getInstance().getControlPanelBjj().getBreak());
      res.addEntry("Timeout",
          MainFrame.getInstance().getControlPanelBjj().getBreak());

      // Names and nations come from the master object for this sport, not from the control panel;
      // each athlete and nation is dereferenced directly, so all four must be set.
      Athlete ath1 = MainFrame.getInstance().getMasterBjj().getAth1();
      Athlete ath2 = MainFrame.getInstance().getMasterBjj().getAth2();
      Country nat1 =
          MainFrame.getInstance().getMasterBjj().getNat1();
      Country nat2 =
          MainFrame.getInstance().getMasterBjj().getNat2();

      res.addEntry("NameA", NameCleaner.cleanSpacedName(ath1.getName()));
      res.addEntry("NameB", NameCleaner.cleanSpacedName(ath2.getName()));
      res.addEntry("NatA", nat1.getShortName());
      res.addEntry("NatB", nat2.getShortName());
      String matchid =
          MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall()
              .getMatchid();
      // The category number is parsed out of the display's match id and looked up, and the code
      // expects the lookup to return a category whose name it can read.
      CategoryInfo cat =
          CategoryDao3.findByNumber(MatchIdCodec.parseCategoryId(matchid));
      // The short name drops everything before the first space but keeps that space, so "Adults
      // 77kg" becomes " 77kg"; a name with no space is sent whole, as is the long name below.
      String catshort = cat.getCategoryName();
      if (cat.getCategoryName().indexOf(" ") > -1)
        catshort =
            cat.getCategoryName().substring(
                cat.getCategoryName().indexOf(" "),
                cat.getCategoryName().length());
      res.addEntry("CategoryName", catshort);
      res.addEntry("CategoryNameLong", cat.getCategoryName());
      res.addEntry("PhaseName", "Pool A");

      // Score and Result carry the same point total for each side; throughout, side A is read from
      // the aka components and side B from the ao components.
      res.addEntry("ScoreA", ""
          + MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall()
              .getAkaPoints());
      res.addEntry("ScoreB", ""
          + MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall()
              .getAoPoints());
      res.addEntry("ResultA", ""
          + MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall()
              .getAkaPoints());
      res.addEntry("ResultB", ""
          + MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall()
              .getAoPoints());
      // Points1 to Points4 send how many entries each side's P1 to P4 list holds, so they are
      // counts of scoring actions rather than sums.
      res.addEntry("Points1A", ""
          + MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall()
              .getAkacomp().getP1().size());
      res.addEntry("Points1B", ""
          + MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall()
              .getAocomp().getP1().size());
      res.addEntry("Points2A", ""
          + MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall()
              .getAkacomp().getP2().size());
      res.addEntry("Points2B", ""
          + MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall()
              .getAocomp().getP2().size());
      res.addEntry("Points3A", ""
          + MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall()
              .getAkacomp().getP3().size());
      res.addEntry("Points3B", ""
          + MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall()
              .getAocomp().getP3().size());
      res.addEntry("Points4A", ""
          + MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall()
              .getAkacomp().getP4().size());
      res.addEntry("Points4B", ""
          + MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall()
              .getAocomp().getP4().size());
      // Penalties come from each side's foul count and Advantages from the warning count of the
      // same warning/foul component.
      res.addEntry("PenaltiesA", ""
          + MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall()
              .getAkawarningfoulcomp().getFoulcount());
      res.addEntry("PenaltiesB", ""
          + MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall()
              .getAowarningfoulcomp().getFoulcount());
      res.addEntry("AdvantagesA", ""
          + MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall()
              .getAkawarningfoulcomp().getWarningcount());
      res.addEntry("AdvantagesB", ""
          + MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall()
              .getAowarningfoulcomp().getWarningcount());
      // Winner and the two victory fields are sent empty by this method, in this layout and in the
      // others.
      res.addEntry("Winner", "");
      res.addEntry("TypeOfVictory", "");
      res.addEntry("TypeOfVictoryLong", "");

      // An empty screen falls back to "Bout"; the parameter is reassigned, which is harmless
      // because no later branch can also run.
      if (screen.equals("")) {
        screen = "Bout";
      }

      res.addEntry("SSCB_Screen", screen);
    }

    MainFrame.getInstance().getLastPpUsed();

    // Layout for value 1 reads the AnzControlPanel and AnzMaster and sends ippon, waza-ari and
    // yuko counts, senshu and sixteen sanction flags.
    if (MainFrame.getInstance().getLastPpUsed() == 1
        && MainFrame.getInstance().getAnzControlPanel() != null) {

      res.addEntry("RSC", MainFrame.getInstance().getExtMatchId());
      res.addEntry("PeriodNumber", ""
          + MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall()
              .getMatchroundcomp().getActualRound());
      // Only the status decision uses these parsed seconds; Time again comes from the clock's
      // formatted string.
      int duration = org.belrerio.setpp.anzeige.core.CoreClock.parseSeconds(
          MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall()
              .getTime(), 0);
      String result =
          MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall()
              .getClock().getFormatedDateStringShortLong();

      if (status.equals("")) {
        if (MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall()
            .getClock().isRunningTrue()
            && duration > 0) {
          status = "RUNNING";
        }
        if (!MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall()
            .getClock().isRunningTrue()
            || duration == 0) {
          status = "PAUSED";
        }
      }

      res.addEntry("GameStatus", status);
      res.addEntry("Time", result);

      Athlete ath1 =
          MainFrame.getInstance().getAnzMaster().getAth1();
      Athlete ath2 = MainFrame.getInstance().getAnzMaster().getAth2();
      String teammembera = "";
      String teammemberb = "";

      // in team matches the current team members' names replace the athletes' names
      try {
        // setName writes into the athlete objects held by AnzMaster, so a team member's name stays
        // on them after this call, not just in this payload. Any exception is swallowed; if it
        // hits while reading the second name, the first replacement has already happened.
        teammembera =
            MainFrame.getInstance().getAnzControlPanel().getTeamMember1Name();
        if (!teammembera.equals(""))
          ath1.setName(teammembera);

        teammemberb =
            MainFrame.getInstance().getAnzControlPanel().getTeamMember2Name();
        if (!teammemberb.equals(""))
          ath2.setName(teammemberb);

      } catch (Exception ex) {

      }

      // Nations are read after the team step and are not replaced by it, so team matches still
      // show the master's nations.
      Country nat1 = MainFrame.getInstance().getAnzMaster().getNat1();
      Country nat2 = MainFrame.getInstance().getAnzMaster().getNat2();

      res.addEntry("NameA", NameCleaner.cleanSpacedName(ath1.getName()));
      res.addEntry("NameB", NameCleaner.cleanSpacedName(ath2.getName()));
      res.addEntry("NatA", nat1.getShortName());
      res.addEntry("NatB", nat2.getShortName());
      String matchid =
          MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall()
              .getMatchid();
      CategoryInfo cat =
          CategoryDao3.findByNumber(MatchIdCodec.parseCategoryId(matchid));
      String catshort = cat.getCategoryName();
      if (cat.getCategoryName().indexOf(" ") > -1)
        catshort =
            cat.getCategoryName().substring(
                cat.getCategoryName().indexOf(" "),
                cat.getCategoryName().length());
      res.addEntry("CategoryName", catshort);
      res.addEntry("CategoryNameLong", cat.getCategoryName());
      res.addEntry("PhaseName", "Pool A");

      // Score uses the display's point totals, while the three counters after it send each side's
      // ippon, waza-ari and yuko points from the aka and ao components.
      res.addEntry("ScoreA", ""
          + MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall()
              .getAkaPoints());
      res.addEntry("ScoreB", ""
          + MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall()
              .getAoPoints());
      res.addEntry("IpponA", ""
          + MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall()
              .getAkacomp().getIpoints());
      res.addEntry("IpponB", ""
          + MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall()
              .getAocomp().getIpoints());
      res.addEntry("WazaariA", ""
          + MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall()
              .getAkacomp().getWpoints());
      res.addEntry("WazaariB", ""
          + MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall()
              .getAocomp().getWpoints());
      res.addEntry("YukoA", ""
          + MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall()
              .getAkacomp().getYpoints());
      res.addEntry("YukoB", ""
          + MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall()
              .getAocomp().getYpoints());

      // Senshu is "A", "B" or empty; if both sides report it, "B" is sent because its test runs
      // last.
      String senshu = "";

      if (MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall()
          .getAkacomp().isSenshu())
        senshu = "A";

      if (MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall()
          .getAocomp().isSenshu())
        senshu = "B";

      res.addEntry("Senshu", senshu);

      // Sixteen 0/1 flags, for two sanction groups (c1, c2) times four levels (c, k, hc, h) for
      // each side; all start at 0, so a level outside 1 to 4 sends zeros for its group.
      int c1_c_aka = 0;
      int c1_k_aka = 0;
      int c1_hc_aka = 0;
      int c1_h_aka = 0;
      int c2_c_aka = 0;
      int c2_k_aka = 0;
      int c2_hc_aka = 0;
      int c2_h_aka = 0;
      int c1_c_ao = 0;
      int c1_k_ao = 0;
      int c1_hc_ao = 0;
      int c1_h_ao = 0;
      int c2_c_ao = 0;
      int c2_k_ao = 0;
      int c2_hc_ao = 0;
      int c2_h_ao = 0;
      // For each side, group 1 is read from the ...compnew component and group 2 from the ...comp
      // component.
      int aka_c1 =
          MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall()
              .getSakacompnew().getSanction1();
      int aka_c2 =
          MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall()
              .getSakacomp().getSanction2();
      int ao_c1 =
          MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall()
              .getSaocompnew().getSanction1();
      int ao_c2 =
          MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall()
              .getSaocomp().getSanction2();

      // each sanction level also sets the flags of all lower levels
      switch (aka_c1) {
        // For example aka_c1 = 3 sets the C, K and HC flags and leaves H at 0, giving C1CA=1,
        // C1KA=1, C1HCA=1 and C1HA=0.
        case 1:
          c1_c_aka = 1;
          break;
        case 2:
          c1_c_aka = 1;
          c1_k_aka = 1;
          break;
        case 3:
          c1_c_aka = 1;
          c1_k_aka = 1;
          c1_hc_aka = 1;
          break;
        case 4:
          c1_c_aka = 1;
          c1_k_aka = 1;
          c1_hc_aka = 1;
          c1_h_aka = 1;
          break;
        default:
      }

      // Group 2 follows the same cumulative pattern; aka_c2 = 1 sets only C2CA.
      switch (aka_c2) {
        case 1:
          c2_c_aka = 1;
          break;
        case 2:
          c2_c_aka = 1;
          c2_k_aka = 1;
          break;
        case 3:
          c2_c_aka = 1;
          c2_k_aka = 1;
          c2_hc_aka = 1;
          break;
        case 4:
          c2_c_aka = 1;
          c2_k_aka = 1;
          c2_hc_aka = 1;
          c2_h_aka = 1;
          break;
        default:
      }

      switch (ao_c1) {
        case 1:
          c1_c_ao = 1;
          break;
        case 2:
          c1_c_ao = 1;
          c1_k_ao = 1;
          break;
        case 3:
          c1_c_ao = 1;
          c1_k_ao = 1;
          c1_hc_ao = 1;
          break;
        case 4:
          c1_c_ao = 1;
          c1_k_ao = 1;
          c1_hc_ao = 1;
          c1_h_ao = 1;
          break;
        default:
      }

      switch (ao_c2) {
        case 1:
          c2_c_ao = 1;
          break;
        case 2:
          c2_c_ao = 1;
          c2_k_ao = 1;
          break;
        case 3:
          c2_c_ao = 1;
          c2_k_ao = 1;
          c2_hc_ao = 1;
          break;
        case 4:
          c2_c_ao = 1;
          c2_k_ao = 1;
          c2_hc_ao = 1;
          c2_h_ao = 1;
          break;
        default:
      }

      // Keys follow group, level and side: C1HCB is group 1, level hc, side B (ao), and each value
      // is sent as the text "0" or "1".
      res.addEntry("C1CA", "" + c1_c_aka);
      res.addEntry("C1KA", "" + c1_k_aka);
      res.addEntry("C1HCA", "" + c1_hc_aka);
      res.addEntry("C1HA", "" + c1_h_aka);
      res.addEntry("C2CA", "" + c2_c_aka);
      res.addEntry("C2KA", "" + c2_k_aka);
      res.addEntry("C2HCA", "" + c2_hc_aka);
      res.addEntry("C2HA", "" + c2_h_aka);
      res.addEntry("C1CB", "" + c1_c_ao);
      res.addEntry("C1KB", "" + c1_k_ao);
      res.addEntry("C1HCB", "" + c1_hc_ao);
      res.addEntry("C1HB", "" + c1_h_ao);
      res.addEntry("C2CB", "" + c2_c_ao);
      res.addEntry("C2KB", "" + c2_k_ao);
      res.addEntry("C2HCB", "" + c2_hc_ao);
      res.addEntry("C2HB", "" + c2_h_ao);
      res.addEntry("Winner", "");
      res.addEntry("TypeOfVictory", "");
      res.addEntry("TypeOfVictoryLong", "");

      if (screen.equals("")) {
        screen = "Bout";
      }

      res.addEntry("SSCB_Screen", screen);
    }

    // Layout for value 12 reads the Jjfs control panel and master; its Score and Result use the
    // ...PointsShow getters rather than the plain point getters of the other layouts.
    if (MainFrame.getInstance().getLastPpUsed() == 12
        && MainFrame.getInstance().getControlPanelJjfs() != null) {

      res.addEntry("RSC", MainFrame.getInstance().getExtMatchId());
      res.addEntry("PeriodNumber", ""
          + MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall()
              .getMatchroundcomp().getActualRound());
      int duration = org.belrerio.setpp.anzeige.core.CoreClock.parseSeconds(
          MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall()
              .getTime(), 0);
      int minutes = (int) (duration / 60);
      int seconds = duration - minutes * 60;
      String result =
          MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall()
              .getClock().getFormatedDateStringShortLong();

      if (status.equals("")) {
        if (MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall()
            .getClock().isRunningTrue()
            && duration > 0) {
          status = "RUNNING";
        }
        if (!MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall()
            .getClock().isRunningTrue()
            || duration == 0) {
          status = "PAUSED";
        }
      }

      res.addEntry("GameStatus", status);
      res.addEntry("Time", result);
      Athlete ath1 =
          MainFrame.getInstance().getMasterJjfs().getAth1();
      Athlete ath2 =
          MainFrame.getInstance().getMasterJjfs().getAth2();
      Country nat1 =
          MainFrame.getInstance().getMasterJjfs().getNat1();
      Country nat2 =
          MainFrame.getInstance().getMasterJjfs().getNat2();

      res.addEntry("NameA", NameCleaner.cleanSpacedName(ath1.getName()));
      res.addEntry("NameB", NameCleaner.cleanSpacedName(ath2.getName()));
      res.addEntry("NatA", nat1.getShortName());
      res.addEntry("NatB", nat2.getShortName());
      String matchid =
          MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall()
              .getMatchid();
      CategoryInfo cat =
          CategoryDao3.findByNumber(MatchIdCodec.parseCategoryId(matchid));
      String catshort = cat.getCategoryName();
      if (cat.getCategoryName().indexOf(" ") > -1)
        catshort =
            cat.getCategoryName().substring(
                cat.getCategoryName().indexOf(" "),
                cat.getCategoryName().length());
      res.addEntry("CategoryName", catshort);
      res.addEntry("CategoryNameLong", cat.getCategoryName());
      res.addEntry("PhaseName", "Pool A");

      res.addEntry("ScoreA", ""
          + MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall()
              .getAkaPointsShow());
      res.addEntry("ScoreB", ""
          + MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall()
              .getAoPointsShow());
      res.addEntry("ResultA", ""
          + MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall()
              .getAkaPointsShow());
      res.addEntry("ResultB", ""
          + MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall()
              .getAoPointsShow());

      // Each side sends three separate ippon counters, P1 to P3, from three distinct count getters
      // on its component.
      res.addEntry("IpponP1A", ""
          + MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall()
              .getAkacomp().getIpponpointscount());
      res.addEntry("IpponP2A", ""
          + MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall()
              .getAkacomp().getIpponpoints_2count());
      res.addEntry("IpponP3A", ""
          + MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall()
              .getAkacomp().getIpponpoints_3count());

      res.addEntry("IpponP1B", ""
          + MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall()
              .getAocomp().getIpponpointscount());
      res.addEntry("IpponP2B", ""
          + MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall()
              .getAocomp().getIpponpoints_2count());
      res.addEntry("IpponP3B", ""
          + MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall()
              .getAocomp().getIpponpoints_3count());

      // Waza-Ari
      res.addEntry("Waza-ariA", ""
          + MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall()
              .getAkacomp().getYukopoints());
      res.addEntry("Waza-ariB", ""
          + MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall()
              .getAocomp().getYukopoints());

      // Shidos
      res.addEntry("ShidoA", ""
          + MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall()
              .getSakacomp().getShido());
      // Shido, Chui and Hansokumake are read from the Sakacomp and Saocomp sanction components,
      // not from the score components.
      res.addEntry("ShidoB", ""
          + MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall()
              .getSaocomp().getShido());

      // Chuis
      res.addEntry("ChuiA", ""
          + MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall()
              .getSakacomp().getChui());
      res.addEntry("ChuiB", ""
          + MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall()
              .getSaocomp().getChui());

      // Hansokumake
      res.addEntry("HansokumakeA", ""
          + MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall()
              .getSakacomp().getHansokumake());
      res.addEntry("HansokumakeB", ""
          + MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall()
              .getSaocomp().getHansokumake());

      res.addEntry("Winner", "");
      res.addEntry("TypeOfVictory", "");
      res.addEntry("TypeOfVictoryLong", "");
      // StatusA and StatusB are sent, empty, only in this layout.
      res.addEntry("StatusA", "");
      res.addEntry("StatusB", "");

      if (screen.equals("")) {
        screen = "Bout";
      }

      res.addEntry("SSCB_Screen", screen);
    }

    // Layout for value 0 reads the generic panel and AnzMasterGeneric; it sends no per-technique
    // counters, only each side's formatted point string as both Score and Result.
    if (MainFrame.getInstance().getLastPpUsed() == 0
        && MainFrame.getInstance().getControlPanelGeneric() != null) {

      res.addEntry("RSC", MainFrame.getInstance().getExtMatchId());
      res.addEntry("PeriodNumber", ""
          + MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall()
              .getMatchroundcomp().getActualRound());
      int duration = org.belrerio.setpp.anzeige.core.CoreClock.parseSeconds(
          MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall()
              .getTime(), 0);
      int minutes = (int) (duration / 60);
      int seconds = duration - minutes * 60;
      String result =
          MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall()
              .getClock().getFormatedDateStringShortLong();

      if (status.equals("")) {
        if (MainFrame.getInstance().getControlPanelGeneric()
            .getAnzeigeSmall().getClock().isRunningTrue()
            && duration > 0) {
          status = "RUNNING";
        }
        if (!MainFrame.getInstance().getControlPanelGeneric()
            .getAnzeigeSmall().getClock().isRunningTrue()
            || duration == 0) {
          status = "PAUSED";
        }
      }

      res.addEntry("GameStatus", status);
      res.addEntry("Time", result);

      Athlete ath1 =
          MainFrame.getInstance().getAnzMasterGeneric().getAth1();
      Athlete ath2 =
          MainFrame.getInstance().getAnzMasterGeneric().getAth2();

      Country nat1 =
          MainFrame.getInstance().getAnzMasterGeneric().getNat1();
      Country nat2 =
          MainFrame.getInstance().getAnzMasterGeneric().getNat2();

      res.addEntry("NameA", NameCleaner.cleanSpacedName(ath1.getName()));
      res.addEntry("NameB", NameCleaner.cleanSpacedName(ath2.getName()));
      res.addEntry("NatA", nat1.getShortName());
      res.addEntry("NatB", nat2.getShortName());
      String matchid =
          MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall()
              .getMatchid();
      // Same category lookup and short-name rule as the other layouts, so " 77kg" style short
      // names also appear here.
      CategoryInfo cat =
          CategoryDao3.findByNumber(MatchIdCodec.parseCategoryId(matchid));
      String catshort = cat.getCategoryName();
      if (cat.getCategoryName().indexOf(" ") > -1)
        catshort =
            cat.getCategoryName().substring(
                cat.getCategoryName().indexOf(" "),
                cat.getCategoryName().length());
      res.addEntry("CategoryName", catshort);
      res.addEntry("CategoryNameLong", cat.getCategoryName());
      res.addEntry("PhaseName", "Pool A");

      res.addEntry("ScoreA", ""
          + MainFrame.getInstance().getControlPanelGeneric()
              .getAnzeigeSmall().getAkacomp().getPointsFormated());
      res.addEntry("ScoreB", ""
          + MainFrame.getInstance().getControlPanelGeneric()
              .getAnzeigeSmall().getAocomp().getPointsFormated());
      res.addEntry("ResultA", ""
          + MainFrame.getInstance().getControlPanelGeneric()
              .getAnzeigeSmall().getAkacomp().getPointsFormated());
      res.addEntry("ResultB", ""
          + MainFrame.getInstance().getControlPanelGeneric()
              .getAnzeigeSmall().getAocomp().getPointsFormated());

      res.addEntry("Winner", "");
      res.addEntry("TypeOfVictory", "");
      res.addEntry("TypeOfVictoryLong", "");

      if (screen.equals("")) {
        screen = "Bout";
      }

      res.addEntry("SSCB_Screen", screen);
    }
  }

  /**
   * Adds team fields to whatever the response already holds, without clearing, so it can extend an
   * existing payload; IsTeamMatch is written as "True" and the four team values are passed through
   * unchanged.
   */
  public static void fillTeamScore(KeyValueResponse res, String isteammatch,
      String teamscorea, String teamscoreb, String teamwinnera,
      String teamwinnerb) {
    res.addEntry("RSC", MainFrame.getInstance().getExtMatchId());
    res.addEntry("IsTeamMatch", "True");
    res.addEntry("TeamScoreA", teamscorea);
    res.addEntry("TeamScoreB", teamscoreb);
    res.addEntry("TeamWinnerA", teamwinnera);
    res.addEntry("TeamWinnerB", teamwinnerb);
  }

  /**
   * Converts whole seconds to m:ss under the Time key: 125 gives minutes 2 and seconds 5, sent as
   * "2:05", and minutes are not padded, so 754 gives "12:34". Integer division truncates toward
   * zero, so -5 gives "0:-5".
   */
  public static void fillTime(KeyValueResponse res, int secondsact) {
    if (res == null) {
      res = new KeyValueResponse();
    } else {
      res.clearEntries();
    }
    int duration = secondsact;
    int minutes = (int) (duration / 60);
    int seconds = duration - minutes * 60;
    String result = minutes + ":" + String.format("%02d", seconds);

    res.addEntry("RSC", MainFrame.getInstance().getExtMatchId());
    res.addEntry("Time", result);
  }

  /**
   * Sends the given text as Time unchanged and without clearing, so it adds to any entries already
   * present.
   */
  public static void fillTimeText(KeyValueResponse res, String value) {
    res.addEntry("RSC", MainFrame.getInstance().getExtMatchId());
    res.addEntry("Time", value);
  }

  /**
   * Same m:ss conversion as fillTime but under the ClockValue key; 60 gives "1:00".
   */
  public static void fillClockValue(KeyValueResponse res, int secondsact) {
    if (res == null) {
      res = new KeyValueResponse();
    } else {
      res.clearEntries();
    }
    int duration = secondsact;
    int minutes = (int) (duration / 60);
    int seconds = duration - minutes * 60;
    String result = minutes + ":" + String.format("%02d", seconds);

    res.addEntry("RSC", MainFrame.getInstance().getExtMatchId());
    res.addEntry("ClockValue", result);
  }

  /**
   * Sends the text as ClockValue unchanged, appending to existing entries.
   */
  public static void fillClockValueText(KeyValueResponse res, String value) {
    res.addEntry("RSC", MainFrame.getInstance().getExtMatchId());
    res.addEntry("ClockValue", value);
  }

  /**
   * Clears, then sends the m:ss form under actionTimeStart; 9 gives "0:09" because seconds are
   * padded to two digits.
   */
  public static void fillActionTimeStart(KeyValueResponse res, int secondsact) {

    if (res == null) {
      res = new KeyValueResponse();
    } else {
      res.clearEntries();
    }

    int duration = secondsact;
    int minutes = (int) (duration / 60);
    int seconds = duration - minutes * 60;
    String result = minutes + ":" + String.format("%02d", seconds);

    res.addEntry("RSC", MainFrame.getInstance().getExtMatchId());
    res.addEntry("actionTimeStart", result);
  }

  /**
   * Text form of actionTimeStart, appended without clearing.
   */
  public static void fillActionTimeStartText(KeyValueResponse res, String value) {
    res.addEntry("RSC", MainFrame.getInstance().getExtMatchId());
    res.addEntry("actionTimeStart", value);
  }

  /**
   * Clears, then sends the m:ss form under actionTimeStop; 61 gives "1:01".
   */
  public static void fillActionTimeStop(KeyValueResponse res, int secondsact) {

    if (res == null) {
      res = new KeyValueResponse();
    } else {
      res.clearEntries();
    }

    int duration = secondsact;
    int minutes = (int) (duration / 60);
    int seconds = duration - minutes * 60;
    String result = minutes + ":" + String.format("%02d", seconds);

    res.addEntry("RSC", MainFrame.getInstance().getExtMatchId());
    res.addEntry("actionTimeStop", result);
  }

  /**
   * Text form of actionTimeStop, appended without clearing.
   */
  public static void fillActionTimeStopText(KeyValueResponse res, String value) {
    res.addEntry("RSC", MainFrame.getInstance().getExtMatchId());
    res.addEntry("actionTimeStop", value);
  }

  /**
   * Clears, then sends only RSC and the given status; unlike fillMatchData, an empty status is
   * sent as it is instead of being derived from the clock.
   */
  public static void fillGameStatus(KeyValueResponse res, String gamestatus) {
    if (res == null) {
      res = new KeyValueResponse();
    } else {
      res.clearEntries();
    }
    res.addEntry("RSC", MainFrame.getInstance().getExtMatchId());
    res.addEntry("GameStatus", gamestatus);
  }
}
