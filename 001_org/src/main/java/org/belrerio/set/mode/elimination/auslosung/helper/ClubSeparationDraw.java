/*
 * Runs a separated draw for one category. It loads the participants, checks their count against
 * the configured mode and pools, and reorders three parallel arrays of first names, last names and
 * group labels (club, nation or landesverband) so that members of the same group stand apart
 * before PoolDraw writes the draw. runDraw is the entry point and takes one of three routes: a
 * single-competitor shortcut, a fixed wrestling seed placement, or a general route. The general
 * route calls runControlledDraw, runControlledDrawAuto or runControlAndSeed, and may cut the field
 * into four pools that moveClubsBetweenPools rebalances. runDraw keeps using its own arrays after
 * each helper call, so index i of the three arrays must describe the same athlete throughout.
 * Separation errors are stored per category in MainFrame.getDrawErrors(), keyed by the category
 * number as a string.
 */
package org.belrerio.set.mode.elimination.auslosung.helper;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeMap;

import javax.swing.JOptionPane;

import org.belrerio.set.cache.ResourceManager2;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.config.BracketSeeding;
import org.belrerio.set.config.DrawModes;
import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.SeedingQueries;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.mode.elimination.auslosung.drawpersist.ParticipantLoader;
import org.belrerio.set.mode.elimination.auslosung.helper.draw.SeparatedDraw;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CategoryNames;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.utils.NumberUtils;
import org.belrerio.set.validation.draw.CompetitionValidator;
import org.belrerio.set.validation.draw.EntryValidator;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.setppfila.anzeige.utils.GenericYesNoOption;

/**
 * Holds only static members, so there is no instance state: every draw works on arrays handed in
 * by the caller and on application-wide settings read through AppSettings and MainFrame.
 */
public class ClubSeparationDraw {

    /**
     * Public, static and mutable, so one value is shared across the whole process; it starts as
     * true.
     */
    public static boolean randomSortEnabled = true;

    /**
     * Entry point for one category. rscom is compared against translated option labels, so it must
     * match Translator output exactly. Titel and categoryName are only passed through to PoolDraw.
     * The local flag proceed gates every later stage: each check can clear it, and once it is
     * cleared no later stage builds a draw, although the resource cleanup at the end still runs.
     */
    public static void runDraw(String categoryName, String Titel, String rscom) {

        //Execute draw with separator
        //Prepare data
        String oldrscom = "" + rscom;

        // Any of the three combined club-and-nation labels is reduced to the nation option, so the
        // first separation pass groups athletes by nation. rscom then differs from oldrscom, which
        // later triggers a second pass by club inside that result.
        if (rscom.equals(Translator.translate("draw.option.club.nation.long")) || rscom.equals(Translator.translate("draw.option.club.nation.long.short")) || rscom.equals(Translator.translate("draw.option.club.nation.short.short"))) {
            rscom = Translator.translate("draw.option.nation.short");
        }
        // Same reduction for the two combined club-and-landesverband labels, which switch the
        // first pass to grouping by landesverband.
        if (rscom.equals(Translator.translate("draw.option.club.landesverband.long.short")) || rscom.equals(Translator.translate("draw.option.club.landesverband.short.short"))) {
            rscom = Translator.translate("draw.option.landesverband.short");
        }

        // get event settings for category
        CategoryInfo cat = CategoryDao3.findByName(categoryName);
        // Event settings for the category. getRoundRobin() selects the draw mode and
        // getPoolCount() the configured number of pools. A pool count of 0 skips the pool check
        // and later leads to PoolDraw.drawPools without a divisor.
        CompetitionSettings catevent = CategoryDao2.loadCategory(cat.getCategoryNumber());
        // Loads the participants as three parallel arrays. The group labels in getClubs() follow
        // rscom, so with a combined option they hold nation or landesverband values at this point.
        // The wrestling route reloads with the third argument set to false.
        CategoryNames nomcat = ParticipantLoader.loadParticipants(cat, rscom, true, true, "ASC", "");
        // Field size from the first load. The wrestling route overwrites it after its reload, and
        // the four-pool stage later cuts the field by it.
        int anzahl = nomcat.getFirstNames().length;
        String[] Vorname = nomcat.getFirstNames();
        String[] NachName = nomcat.getLastNames();
        String[] Verein = nomcat.getClubs();
        // While true, the next stage runs. It is cleared by the one-competitor shortcut, by a
        // failed check or by the wrestling route.
        boolean proceed = true;

        // Shortcut for a field of exactly one when the setting allows it. The athlete is written
        // out as a single group at once, with no separation or seeding, and proceed is cleared so
        // that every other stage is skipped.
        if (AppSettings.getSetAllowDrawsWithOneCompetitor().equals("true") && Vorname.length == 1) {

            // Last names with the group suffix that DrawOptionFormatter builds from the original
            // option.
            String[] NachName2 = new String[NachName.length];
            // If the formatter throws, the fallback below copies the plain last names instead,
            // taking only entries that are not empty.
            try {
                for (int i1 = 0; i1 < NachName2.length; i1++) {
                    NachName2[i1] = NachName[i1] + DrawOptionFormatter.clubOptionSuffix(oldrscom, Verein[i1]);
                }
            } catch (Exception e1) {
                for (int i1 = 0; i1 < NachName2.length; i1++) {
                    if (!NachName[i1].equals("")) {
                        NachName2[i1] = NachName[i1];
                    }
                }
            }
            // When both save flags are set, the draw is stored without being opened, through
            // prepareDraw. Otherwise createPoolRound is used with its extra flag true. The same
            // choice is made at every place in this file that hands a single group to PoolDraw.
            if (MainFrame.getInstance().isSaveDraws() && MainFrame.getInstance().isSaveDrawsWithoutOpen()) {
                PoolDraw.prepareDraw(Titel, categoryName, 1, Vorname.length, Vorname, NachName2, 1);
            } else {
                PoolDraw.createPoolRound(Titel, categoryName, 1, Vorname.length, Vorname, NachName2, 1, true);
            }
            proceed = false;
        }

        // Checks run in order, and each one runs only if every earlier one passed.
        if (proceed) {
            // First check: the number of participants against the draw mode. The two true flags
            // are passed as given, and a false result stops the draw.
            proceed = CompetitionValidator.checkCompetitionCount(cat.getCategoryName(), catevent.getRoundRobin(), Vorname.length, true, true);
        }
        if (proceed) {
            // The pool-count check runs only when a pool count above zero is configured.
            if (catevent.getPoolCount() > 0) {
                proceed = CompetitionValidator.checkPoolCount(cat.getCategoryName(), catevent.getRoundRobin(), Vorname.length, true, true, catevent.getPoolCount());
            }
        }

        if (proceed) {
            // Checks the entry count against the category's settings. If the check fails, the user
            // is asked whether to continue, and only a YES_OPTION answer sets proceed back to
            // true; any other answer ends the draw.
            proceed = EntryValidator.isEntryCountValid(catevent, Vorname.length);
            if (!proceed) {
                // user confirm/decide to go one ..
                if (GenericYesNoOption.option("The selected draw mode " + DrawModes.buildDrawModeNames()[catevent.getRoundRobin()] + " for category "
                        + cat.getCategoryName() + "\n"
                        + "is not according to the rules of the IF "
                        + AppConstants.SPORT_NAMES[MainFrame.getInstance().getSelectedSportdart()]
                        + ".\nDo you want to continue?")
                        == JOptionPane.YES_OPTION) {
                    proceed = true;
                }
            }

        }

        // Seeded athletes keyed by seed place. The TreeMap keeps the places in ascending order.
        // The map is passed on to the controlled draw and to PoolDraw. Its size decides whether
        // the wrestling route is taken and whether the three-athlete special case applies.
        TreeMap<Integer, String> seeded = SeedingQueries.getSeedsByPlace(cat);
        // Wrestling route. It is taken only when the sport is wrestling, the mode is not 1 and
        // every participant is seeded (the map size equals the field size). It reloads the
        // participants, places seeds 1 to 4 at fixed slots and writes the draw directly.
        if (proceed && (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_WRESTLING) && catevent.getRoundRobin() != 1 && seeded.size() == Vorname.length) {
            // Special Seeding startrangliste quali groupphase group winner must be seeded
            // -> Vorgabe gruppe 1 und gruppe letzter
            nomcat = ParticipantLoader.loadParticipants(cat, rscom, false, true, "ASC", "");
            // Count and arrays are refreshed from the reload, so every index below refers to the
            // new order.
            anzahl = nomcat.getFirstNames().length;
            Vorname = nomcat.getFirstNames();
            NachName = nomcat.getLastNames();
            Verein = nomcat.getClubs();

            // Cleared before writing, so the general route at the end of runDraw does not draw
            // this category a second time.
            proceed = false;
            // Target arrays in final draw order. Every slot starts as the empty string, which
            // marks it as free for the fill loop below.
            String[] Vorname_New = new String[anzahl];
            String[] NachName_New = new String[anzahl];
            String[] Verein_New = new String[anzahl];

            // Pre-filling matters because the fill loop tests for the empty string; a null slot
            // there would throw instead of being treated as free.
            for (int i1 = 0; i1 < anzahl; i1++) {
                Vorname_New[i1] = "";
                NachName_New[i1] = "";
                Verein_New[i1] = "";
            }

            // Any mode other than 2 builds one knockout field with seeds 1 to 4 at fixed slots.
            // Mode 2 splits the field into two groups instead.
            if (catevent.getRoundRobin() != 2) {
                // KO setzen
                // topseed 1 auf 1
                if (seeded.containsKey(1)) {
                    for (int i1 = 0; i1 < anzahl; i1++) {
                        // Seed 1 goes to slot 0. Each seed is found by comparing its map entry
                        // with DisplayNameUtil.combineName of the athlete, and the search stops at
                        // the first match.
                        if (seeded.get(1).equals(DisplayNameUtil.combineName(cat, Vorname[i1], NachName[i1]))) {
                            Vorname_New[0] = Vorname[i1];
                            NachName_New[0] = NachName[i1];
                            Verein_New[0] = Verein[i1];
                            // Blanking the source entry removes it from later searches and from
                            // the fill loop, so each athlete is placed only once.
                            Vorname[i1] = "";
                            NachName[i1] = "";
                            Verein[i1] = "";
                            break;
                        }
                    }
                }
                //setze den topseed 2 auf letzte bereich und bei gleicher gruppe auf letzter im KO 
                if (seeded.containsKey(2)) {
                    for (int i1 = 0; i1 < anzahl; i1++) {
                        if (seeded.get(2).equals(DisplayNameUtil.combineName(cat, Vorname[i1], NachName[i1]))) {
                            // Seed 2 goes to the last slot, anzahl - 1. With 8 athletes that is
                            // slot 7, the far end of the field from seed 1.
                            Vorname_New[anzahl - 1] = Vorname[i1];
                            NachName_New[anzahl - 1] = NachName[i1];
                            Verein_New[anzahl - 1] = Verein[i1];
                            Vorname[i1] = "";
                            NachName[i1] = "";
                            Verein[i1] = "";
                            break;
                        }
                    }
                }
                //setze den topseed 3 auf anfang 2 gruppe bei großer gruppe
                if (seeded.containsKey(3)) {
                    for (int i1 = 0; i1 < anzahl; i1++) {
                        if (seeded.get(3).equals(DisplayNameUtil.combineName(cat, Vorname[i1], NachName[i1]))) {
                            // Seed 3 goes to slot groupSizeFor(anzahl) - 1. If groupSizeFor(8)
                            // returned 4, seed 3 would take slot 3.
                            Vorname_New[BracketSeeding.groupSizeFor(anzahl) - 1] = Vorname[i1];
                            NachName_New[BracketSeeding.groupSizeFor(anzahl) - 1] = NachName[i1];
                            Verein_New[BracketSeeding.groupSizeFor(anzahl) - 1] = Verein[i1];
                            Vorname[i1] = "";
                            NachName[i1] = "";
                            Verein[i1] = "";
                            break;
                        }
                    }
                }
                //setze den topseed 4 auf ende vor 2 gruppe bei großer gruppe
                if (seeded.containsKey(4)) {
                    for (int i1 = 0; i1 < anzahl; i1++) {
                        if (seeded.get(4).equals(DisplayNameUtil.combineName(cat, Vorname[i1], NachName[i1]))) {
                            // Seed 4 takes the slot just before seed 3, groupSizeFor(anzahl) - 2;
                            // with a group size of 4 that is slot 2.
                            Vorname_New[BracketSeeding.groupSizeFor(anzahl) - 2] = Vorname[i1];
                            NachName_New[BracketSeeding.groupSizeFor(anzahl) - 2] = NachName[i1];
                            Verein_New[BracketSeeding.groupSizeFor(anzahl) - 2] = Verein[i1];
                            Vorname[i1] = "";
                            NachName[i1] = "";
                            Verein[i1] = "";
                            break;
                        }
                    }
                }

                // fülle den restlichen bereich auf
                for (int i1 = 0; i1 < anzahl; i1++) {
                    // Fill loop: each athlete still present, in source order, takes the first free
                    // target slot, so unseeded athletes keep their loaded order. Example with 5
                    // athletes and only seeds 1 and 2, placed at slots 0 and 4: the other three
                    // fill slots 1, 2 and 3.
                    if (!Vorname[i1].equals("")) {
                        for (int j1 = 0; j1 < anzahl; j1++) {
                            // Scanning from slot 0 each time makes the fill order stable: the
                            // earliest free slot is always taken first.
                            if (Vorname_New[j1].equals("")) {
                                Vorname_New[j1] = Vorname[i1];
                                NachName_New[j1] = NachName[i1];
                                Verein_New[j1] = Verein[i1];
                                Vorname[i1] = "";
                                NachName[i1] = "";
                                Verein[i1] = "";
                                break;
                            }
                        }
                    }
                }
                // Appends the group suffix built from the original option and each athlete's
                // group. If the formatter throws partway, names already processed keep their
                // suffix and the rest stay plain.
                try {
                    for (int i1 = 0; i1 < NachName_New.length; i1++) {
                        NachName_New[i1] = NachName_New[i1] + DrawOptionFormatter.clubOptionSuffix(oldrscom, Verein_New[i1]);
                    }
                } catch (Exception e1) {

                }

                // The knockout field is written as one group, with group number 1 and final
                // argument 1.
                if (MainFrame.getInstance().isSaveDraws() && MainFrame.getInstance().isSaveDrawsWithoutOpen()) {
                    PoolDraw.prepareDraw(Titel, categoryName, 1, Vorname.length, Vorname_New, NachName_New, 1);
                } else {
                    PoolDraw.createPoolRound(Titel, categoryName, 1, anzahl, Vorname_New, NachName_New, 1, true);
                }

            } else {
                // quali setzen
                // wenn 2 könnte man einfach auf 1 und letzter setzen
                //bei 2 gruppen geht es los mit dem letzten
                //verdopplung der Setzliste ist hier nicht erlaubt
                int anzahl1 = anzahl / 2;
                int anzahl2 = anzahl / 2;

                // Group sizes: each group gets half the field, and for an odd field group 1 takes
                // the extra athlete. For example, 7 athletes give groups of 4 and 3.
                if (anzahl % 2 == 1) {
                    anzahl1 = (anzahl + 1) / 2;
                    anzahl2 = anzahl / 2;
                }
                // Separate arrays per group, each sized exactly to its group.
                String[] Vorname_New1 = new String[anzahl1];
                String[] NachName_New1 = new String[anzahl1];
                String[] Verein_New1 = new String[anzahl1];
                String[] Vorname_New2 = new String[anzahl2];
                String[] NachName_New2 = new String[anzahl2];
                String[] Verein_New2 = new String[anzahl2];
                // Running fill counts of the two groups; each also serves as the next free index
                // in its group.
                int count1 = 0;
                int count2 = 0;

                for (int i1 = 0; i1 < anzahl; i1++) {
                    // Alternating split in loaded order: group 2 takes an athlete only when group
                    // 1 is ahead, so even positions go to group 1 and odd ones to group 2. With 5
                    // athletes, positions 0, 2 and 4 form group 1 and positions 1 and 3 form group
                    // 2, which matches the sizes 3 and 2 computed above.
                    if (count1 > count2) {
                        Vorname_New2[count2] = Vorname[i1];
                        NachName_New2[count2] = NachName[i1];
                        Verein_New2[count2] = Verein[i1];
                        Vorname[i1] = "";
                        NachName[i1] = "";
                        Verein[i1] = "";
                        count2++;
                    } else {
                        Vorname_New1[count1] = Vorname[i1];
                        NachName_New1[count1] = NachName[i1];
                        Verein_New1[count1] = Verein[i1];
                        Vorname[i1] = "";
                        NachName[i1] = "";
                        Verein[i1] = "";
                        count1++;
                    }
                }
                // Suffixes are applied per group, each loop guarded on its own, so a failure in
                // group 1 does not stop group 2.
                try {
                    for (int i1 = 0; i1 < NachName_New1.length; i1++) {
                        NachName_New1[i1] = NachName_New1[i1] + DrawOptionFormatter.clubOptionSuffix(oldrscom, Verein_New1[i1]);
                    }
                } catch (Exception e1) {

                }
                try {
                    for (int i1 = 0; i1 < NachName_New2.length; i1++) {
                        NachName_New2[i1] = NachName_New2[i1] + DrawOptionFormatter.clubOptionSuffix(oldrscom, Verein_New2[i1]);
                    }
                } catch (Exception e1) {

                }

                // Each group is written with its own group number, 1 here and 2 below, and both
                // calls pass the final argument 2, where single-group writes pass 1.
                if (MainFrame.getInstance().isSaveDraws() && MainFrame.getInstance().isSaveDrawsWithoutOpen()) {
                    PoolDraw.prepareDraw(Titel, categoryName, 1, anzahl1, Vorname_New1, NachName_New1, 2);
                } else {
                    PoolDraw.createPoolRound(Titel, categoryName, 1, anzahl1, Vorname_New1, NachName_New1, 2, true);
                }

                // Group 2 follows the same save-or-open choice, so both halves are always written
                // in the same way.
                if (MainFrame.getInstance().isSaveDraws() && MainFrame.getInstance().isSaveDrawsWithoutOpen()) {
                    PoolDraw.prepareDraw(Titel, categoryName, 2, anzahl2, Vorname_New2, NachName_New2, 2);
                } else {
                    PoolDraw.createPoolRound(Titel, categoryName, 2, anzahl2, Vorname_New2, NachName_New2, 2, true);
                }

                //extra mit doppeltem anzahl behandeln, vielleicht nur bei gewisser größe 20 anfangen, oder komplett ?
                // bei einer 200er das Mumbai System also erst 1/4 pool, dann ganze
                // bei 32er eventuell Doppelt verteilung ohne unterteilung ?
                // vielleicht Argument übergeben Leaderboard Selected mit setzen und on und derdraw nur Random off
            }
        }

        // General route, reached only when no shortcut, failed check or wrestling route has
        // cleared proceed.
        if (proceed) {

            // Set to false when only-random drawing is configured, so exactly one of the two draw
            // variants runs.
            boolean runStandardDrawLogic = true;

            // Only-random setting: the field goes to runControlledDrawAuto with the original
            // option. That method shuffles and seeds but runs no bracket draw and no separation
            // pass before seeding.
            if (AppSettings.getDrawOnlyRandom().equals("true")) {
                runStandardDrawLogic = false;
                runControlledDrawAuto(oldrscom, Vorname, NachName, Verein, anzahl, cat, true, true);

            }

            if (runStandardDrawLogic) {

                // rscom differs from oldrscom only when a combined option was reduced above. The
                // field is then separated first by nation or landesverband, using rscom. Next, its
                // labels are swapped for club labels from a second load. Finally,
                // runControlAndSeed separates the clubs without reshuffling.
                if (!rscom.equals(oldrscom)) {

                    //auslosung basierend auf verband () erstellt gruppen in denen es dann egal ist
                    // also gruppe 1 aus vereinen/ ohne verband filter
                    runControlledDraw(rscom, Vorname, NachName, Verein, anzahl, cat, true, true, seeded);

                    // Second load with the original option, so that getClubs() returns the labels
                    // needed for the club-level pass.
                    CategoryNames nomcat2 = ParticipantLoader.loadParticipants(cat, oldrscom, true, true, "ASC", "");

                    // Matches each athlete in the current order to the second load by exact first
                    // and last name.
                    for (int i1 = 0; i1 < Vorname.length; i1++) {
                        for (int a1 = 0; a1 < nomcat2.getFirstNames().length; a1++) {
                            // The first match wins. An athlete with no match keeps the nation or
                            // landesverband label from the first pass.
                            if (Vorname[i1].equals(nomcat2.getFirstNames()[a1]) && NachName[i1].equals(nomcat2.getLastNames()[a1])) {
                                Verein[i1] = nomcat2.getClubs()[a1];
                                break;
                            }
                        }
                    }

                    // Works on the order the first pass produced, so club separation refines it
                    // rather than starting from a new shuffle; it also handles seeding.
                    runControlAndSeed(oldrscom, Vorname, NachName, Verein, anzahl, cat, true, true);
                    // From here on rscom holds the original option, so the suffixes added below
                    // describe the club-level group.
                    rscom = "" + oldrscom;
                } else {
                    // Plain option: one controlled draw with seeding, working on the arrays in
                    // place.
                    runControlledDraw(rscom, Vorname, NachName, Verein, anzahl, cat, true, true, seeded);
                }
            }

            // Four-pool stage. It runs in two cases: when getEskaMode is on with standard drawing,
            // a mode other than 1 or 2 and more than 4 athletes; or when the same-half setting is
            // on with more than 3 athletes and a mode other than 1. Otherwise the final else
            // branch writes the draw from the arrays as they stand.
            if ((AppSettings.getDrawOnlyRandom().equals("false") && AppSettings.getEskaMode().equals("true") && catevent.getRoundRobin() != 2 && catevent.getRoundRobin() != 1 && anzahl > 4) || (AppSettings.getSetDrawTwoInSameHalf().equals("true") && anzahl > 3 && catevent.getRoundRobin() != 1)) {
                //möglich machen mindestens 4 das 4 pools gibt
                //2 spieler des selben vereins sollen nicht in der selben hälfte stehen
                //ausser die abstände in den gruppen reichen nicht dann beide nach ganz oben in die gruppe 1 und 2 oder 3 und 4

                String[] tempvorpool1 = null;
                String[] tempvorpool2 = null;
                String[] tempvorpool3 = null;
                String[] tempvorpool4 = null;
                String[] tempnachpool1 = null;
                String[] tempnachpool2 = null;
                String[] tempnachpool3 = null;
                String[] tempnachpool4 = null;
                String[] tempverpool1 = null;
                String[] tempverpool2 = null;
                String[] tempverpool3 = null;
                String[] tempverpool4 = null;
                //normale aufteilung mit 4 
                int ganzteiler = 4;
                int i1 = 4;
                // Fixed split into four pools. rest is the remainder of anzahl divided by 4; for
                // example, 10 athletes give a base of 2 per pool and a rest of 2.
                int rest = anzahl - (anzahl / ganzteiler) * ganzteiler;
                int actindex = 0;

                // Cuts consecutive slices from the separated order, so pool 1 holds the first
                // athletes, pool 2 the next, and so on.
                for (int k = 1; k < i1 + 1; k++) {
                    // Each pool gets anzahl / 4 athletes, plus one when PoolDraw.isInPoolRange
                    // accepts pool k for this remainder. With 10 athletes, if the check accepts
                    // two of the four pools, those two hold 3 and the others hold 2.
                    int anzahltemp = anzahl / i1;

                    if (rest > 0 && i1 > 0) {
                        if (PoolDraw.isInPoolRange(i1, rest, k, -1, -1)) {
                            anzahltemp += 1;
                        }
                    }

                    // Each branch copies the current slice, from actindex onward, into the arrays
                    // of pool k.
                    if (k == 1) {
                        tempvorpool1 = new String[anzahltemp];
                        tempnachpool1 = new String[anzahltemp];
                        tempverpool1 = new String[anzahltemp];
                        for (int h1 = actindex, f = 0; h1 < (actindex + anzahltemp); h1++, f++) {
                            tempvorpool1[f] = Vorname[h1];
                            tempnachpool1[f] = NachName[h1];
                            tempverpool1[f] = Verein[h1];
                        }
                    }
                    if (k == 2) {
                        tempvorpool2 = new String[anzahltemp];
                        tempnachpool2 = new String[anzahltemp];
                        tempverpool2 = new String[anzahltemp];
                        for (int h1 = actindex, f = 0; h1 < (actindex + anzahltemp); h1++, f++) {
                            tempvorpool2[f] = Vorname[h1];
                            tempnachpool2[f] = NachName[h1];
                            tempverpool2[f] = Verein[h1];
                        }
                    }
                    if (k == 3) {
                        tempvorpool3 = new String[anzahltemp];
                        tempnachpool3 = new String[anzahltemp];
                        tempverpool3 = new String[anzahltemp];
                        for (int h1 = actindex, f = 0; h1 < (actindex + anzahltemp); h1++, f++) {
                            tempvorpool3[f] = Vorname[h1];
                            tempnachpool3[f] = NachName[h1];
                            tempverpool3[f] = Verein[h1];
                        }
                    }
                    if (k == 4) {
                        tempvorpool4 = new String[anzahltemp];
                        tempnachpool4 = new String[anzahltemp];
                        tempverpool4 = new String[anzahltemp];
                        for (int h1 = actindex, f = 0; h1 < (actindex + anzahltemp); h1++, f++) {
                            tempvorpool4[f] = Vorname[h1];
                            tempnachpool4[f] = NachName[h1];
                            tempverpool4[f] = Verein[h1];
                        }
                    }
                    // Advancing by the slice size makes the next pool start right after this one,
                    // so no athlete is copied twice or skipped.
                    actindex += anzahltemp;
                }

                //collect in arrays the pools
                ArrayList<String[]> vorpools = new ArrayList<String[]>();
                // The lists hold the very same array objects as the tempvorpool, tempnachpool and
                // tempverpool variables. Swaps made through the lists in the seed check below
                // therefore change those arrays, and the changes are later copied into the final
                // arrays.
                ArrayList<String[]> nachpools = new ArrayList<String[]>();
                ArrayList<String[]> verpools = new ArrayList<String[]>();

                vorpools.add(tempvorpool1);
                vorpools.add(tempvorpool2);
                vorpools.add(tempvorpool3);
                vorpools.add(tempvorpool4);
                nachpools.add(tempnachpool1);
                nachpools.add(tempnachpool2);
                nachpools.add(tempnachpool3);
                nachpools.add(tempnachpool4);
                verpools.add(tempverpool1);
                verpools.add(tempverpool2);
                verpools.add(tempverpool3);
                verpools.add(tempverpool4);

                //poolauslosen
                //make sure we have 2 nations per pool and bring same nation ones in the same pool on 2nd/3rd round then
                //also another restriction needed, that same clubs should not end up in same pool
                MainFrame.getInstance().getLogger().info("----------------ESKA MODE Pool1--------------");
                // Logs each pool's members as first name, last name and group, so the split can be
                // traced.
                for (int t = 0; t < tempvorpool1.length; t++) {
                    MainFrame.getInstance().getLogger().info(tempvorpool1[t] + " " + tempnachpool1[t] + " " + tempverpool1[t]);
                }
                MainFrame.getInstance().getLogger().info("----------------END Pool1--------------");
                MainFrame.getInstance().getLogger().info("----------------ESKA MODE Pool2--------------");
                for (int t = 0; t < tempvorpool2.length; t++) {
                    MainFrame.getInstance().getLogger().info(tempvorpool2[t] + " " + tempnachpool2[t] + " " + tempverpool2[t]);
                }
                MainFrame.getInstance().getLogger().info("----------------END Pool2--------------");
                MainFrame.getInstance().getLogger().info("----------------ESKA MODE Pool3--------------");
                for (int t = 0; t < tempvorpool3.length; t++) {
                    MainFrame.getInstance().getLogger().info(tempvorpool3[t] + " " + tempnachpool3[t] + " " + tempverpool3[t]);
                }
                MainFrame.getInstance().getLogger().info("----------------END Pool3--------------");
                MainFrame.getInstance().getLogger().info("----------------ESKA MODE Pool4--------------");
                for (int t = 0; t < tempvorpool4.length; t++) {
                    MainFrame.getInstance().getLogger().info(tempvorpool4[t] + " " + tempnachpool4[t] + " " + tempverpool4[t]);
                }
                MainFrame.getInstance().getLogger().info("----------------END Pool4--------------");

                MainFrame.getInstance().getLogger().info("----------------Check if Athletes from same team are in same pool--------------");
                //algoritmus versuchen umzubauen und dabei Verein mitnehmen
                //Verein dann ebenso mit Tausch
                //dabei dann am schluss noch prüfen ob einer in der selben hälfte landet
                //dann einen rausnehmen und zustand mit neuem lauf speichern
                //algorithmus: 
                //pool 1 check mit pool 3 und 4

                //- liste basteln mit pool1 vereinen
                //- schaue ob vereinskollegen in pool 3 vorhanden
                //-- wenn ja dann prüfen ob dieser kollege in pool 2 ist
                //---bei pool2 dann kollegen mit pool2 kollegen tausch
                //- schaue ob vereinskollegen in pool 4 vorhanden
                //-- wenn ja dann prüfen ob dieser kollege in pool 2 ist
                //--- bei pool 0 dann kollegen mit pool 2 kollegen tausch
                // TEST muss noch nachgestellt werden aber soll leicht gehen

                //pool 2 check mit pool 4 und pool 3
                //pool 3 check mit pool 1 und 2
                //pool 4 check mit pool 1 und 2
                if (AppSettings.getSetDrawTwoInSameHalf().equals("true")) {
                    // Groups already moved between pools. The list is shared by all eight calls
                    // below, so a moved group is neither used as a reference again nor swapped
                    // back out of a partner pool. It is cleared afterwards.
                    ArrayList<String> dontmove = new ArrayList<String>();

                    // Pools are paired into halves, 1 with 2 and 3 with 4. Each call names a
                    // reference pool (first argument), its half partner (second) and the two pools
                    // of the other half. Athletes in the other half whose group also appears in
                    // the reference pool are swapped into the partner pool. Here pool 1 is the
                    // reference and pool 2 the partner.
                    moveClubsBetweenPools(tempverpool1, tempverpool2, tempverpool3, tempverpool4, tempvorpool2, tempnachpool2, tempvorpool3, tempnachpool3, tempvorpool4, tempnachpool4, dontmove);
                    // Reference pool 3 with partner pool 4, checking pools 1 and 2.
                    moveClubsBetweenPools(tempverpool3, tempverpool4, tempverpool1, tempverpool2, tempvorpool4, tempnachpool4, tempvorpool1, tempnachpool1, tempvorpool2, tempnachpool2, dontmove);
                    // Reference pool 4 with partner pool 3, checking pools 1 and 2.
                    moveClubsBetweenPools(tempverpool4, tempverpool3, tempverpool1, tempverpool2, tempvorpool3, tempnachpool3, tempvorpool1, tempnachpool1, tempvorpool2, tempnachpool2, dontmove);
                    // Reference pool 2 with partner pool 1, checking pools 3 and 4.
                    moveClubsBetweenPools(tempverpool2, tempverpool1, tempverpool3, tempverpool4, tempvorpool1, tempnachpool1, tempvorpool3, tempnachpool3, tempvorpool4, tempnachpool4, dontmove);
                    //nochmal langsam um sicher zu gehen, schau ob was noch getauscht werden muss
                    moveClubsBetweenPools(tempverpool1, tempverpool2, tempverpool3, tempverpool4, tempvorpool2, tempnachpool2, tempvorpool3, tempnachpool3, tempvorpool4, tempnachpool4, dontmove);
                    // The second round repeats the four calls in the same order. It catches groups
                    // that the first round's swaps brought into a checked pool, while dontmove
                    // still carries every earlier move.
                    moveClubsBetweenPools(tempverpool3, tempverpool4, tempverpool1, tempverpool2, tempvorpool4, tempnachpool4, tempvorpool1, tempnachpool1, tempvorpool2, tempnachpool2, dontmove);
                    moveClubsBetweenPools(tempverpool4, tempverpool3, tempverpool1, tempverpool2, tempvorpool3, tempnachpool3, tempvorpool1, tempnachpool1, tempvorpool2, tempnachpool2, dontmove);
                    moveClubsBetweenPools(tempverpool2, tempverpool1, tempverpool3, tempverpool4, tempvorpool1, tempnachpool1, tempvorpool3, tempnachpool3, tempvorpool4, tempnachpool4, dontmove);
                    dontmove.clear();
                    //spieler der pools sortieren innerhalb pool nochmal neu setzen

                    //dann priorität 1/2 aus pool 1 und 2 setzen
                    //und priorität 3/4 aus pool 3 und 4 setzen
                    String[] tempvorpool1new = null;
                    // Merged halves: pools 1 and 2 are joined into one array and pools 3 and 4
                    // into another. The controlled draw can then reorder athletes inside each half
                    // without moving anyone across halves.
                    String[] tempvorpool2new = null;
                    String[] tempnachpool1new = null;
                    String[] tempnachpool2new = null;
                    String[] tempverpool1new = null;
                    String[] tempverpool2new = null;

                    // Length of the first half; pools of 3 and 2 give 5.
                    int length1 = tempvorpool1.length + tempvorpool2.length;

                    tempvorpool1new = new String[length1];
                    tempnachpool1new = new String[length1];
                    tempverpool1new = new String[length1];
                    int count = 0;

                    // Pool 1 fills indexes 0 up to its length - 1, and count then continues at the
                    // index where pool 2 starts.
                    for (int c1 = 0; c1 < tempvorpool1.length; c1++) {
                        tempvorpool1new[c1] = tempvorpool1[c1];
                        tempnachpool1new[c1] = tempnachpool1[c1];
                        tempverpool1new[c1] = tempverpool1[c1];
                        count++;
                    }

                    for (int c1 = 0; c1 < tempvorpool2.length; c1++) {
                        tempvorpool1new[count] = tempvorpool2[c1];
                        tempnachpool1new[count] = tempnachpool2[c1];
                        tempverpool1new[count] = tempverpool2[c1];
                        count++;
                    }

                    // The second half is built the same way from pools 3 and 4, with count
                    // restarted at 0.
                    int length2 = tempvorpool3.length + tempvorpool4.length;

                    tempvorpool2new = new String[length2];
                    tempnachpool2new = new String[length2];
                    tempverpool2new = new String[length2];
                    count = 0;

                    for (int c1 = 0; c1 < tempvorpool3.length; c1++) {
                        tempvorpool2new[c1] = tempvorpool3[c1];
                        tempnachpool2new[c1] = tempnachpool3[c1];
                        tempverpool2new[c1] = tempverpool3[c1];
                        count++;
                    }

                    for (int c1 = 0; c1 < tempvorpool4.length; c1++) {
                        tempvorpool2new[count] = tempvorpool4[c1];
                        tempnachpool2new[count] = tempnachpool4[c1];
                        tempverpool2new[count] = tempverpool4[c1];
                        count++;
                    }

                    // Controlled draw on each half, with group labels taken from the arrays and no
                    // seeding step, since both flags are false. It reorders athletes within the
                    // half.
                    runControlledDraw(rscom, tempvorpool1new, tempnachpool1new, tempverpool1new, tempvorpool1new.length, cat, false, false, seeded);
                    runControlledDraw(rscom, tempvorpool2new, tempnachpool2new, tempverpool2new, tempvorpool2new.length, cat, false, false, seeded);
                    //Verein ist auch raus und muss zu den Vornamen dazu damit es neu gemappt wird

                    count = 0;

                    // Splits the reordered half back using the original pool lengths: pool 1 takes
                    // the first tempvorpool1.length entries and pool 2 the rest. Membership may
                    // change inside a half, but pool sizes do not.
                    for (int c1 = 0; c1 < tempvorpool1.length; c1++) {
                        tempvorpool1[c1] = tempvorpool1new[c1];
                        tempnachpool1[c1] = tempnachpool1new[c1];
                        tempverpool1[c1] = tempverpool1new[c1];
                        count++;
                    }

                    // count continues from where pool 1 ended, so pool 2 receives exactly the
                    // remaining entries of the first half.
                    for (int c1 = 0; c1 < tempvorpool2.length; c1++) {
                        tempvorpool2[c1] = tempvorpool1new[count];
                        tempnachpool2[c1] = tempnachpool1new[count];
                        tempverpool2[c1] = tempverpool1new[count];
                        count++;
                    }

                    // count restarts for the second half, which is split the same way into pools 3
                    // and 4.
                    count = 0;

                    for (int c1 = 0; c1 < tempvorpool3.length; c1++) {
                        tempvorpool3[c1] = tempvorpool2new[c1];
                        tempnachpool3[c1] = tempnachpool2new[c1];
                        tempverpool3[c1] = tempverpool2new[c1];
                        count++;
                    }

                    for (int c1 = 0; c1 < tempvorpool4.length; c1++) {
                        tempvorpool4[c1] = tempvorpool2new[count];
                        tempnachpool4[c1] = tempnachpool2new[count];
                        tempverpool4[c1] = tempverpool2new[count];
                        count++;
                    }

                    //!!!! Funktion in Datei verdoppeln, dann Erklärung ändern, dann hier ENDE
                }

                // Each of the four pools gets its own controlled draw, again without querying
                // groups or seeding, so athletes are reordered inside their pool only. This runs
                // whether or not the same-half step ran.
                runControlledDraw(rscom, tempvorpool1, tempnachpool1, tempverpool1, tempvorpool1.length, cat, false, false, seeded);
                runControlledDraw(rscom, tempvorpool2, tempnachpool2, tempverpool2, tempvorpool2.length, cat, false, false, seeded);
                runControlledDraw(rscom, tempvorpool3, tempnachpool3, tempverpool3, tempvorpool3.length, cat, false, false, seeded);
                runControlledDraw(rscom, tempvorpool4, tempnachpool4, tempverpool4, tempvorpool4.length, cat, false, false, seeded);

                //check for seeded
                MainFrame.getInstance().getLogger().info("Check for seeded:---------------------------");
                //test with big list from Duitsland
                //maybe prüfung likt 2er pool, wenn vorher temp verein getauscht hat, darf nicht tauschen
                //bei 3er pool auch prüfen
                //brazilien erstseeded alleine und zweitseeded allenine machen test aber mit 2

                String seed1 = SeedingQueries.getSeedName(1, cat);
                // Seed names for places 1 to 4. They are compared below with the pool entries as
                // joined name strings.
                String seed2 = SeedingQueries.getSeedName(2, cat);
                String seed3 = SeedingQueries.getSeedName(3, cat);
                String seed4 = SeedingQueries.getSeedName(4, cat);

                //wenn 3 nicht gesetzt, dann wird 3 bestimmt. bei 3 muntient seed mit
                for (int r1 = 2; r1 < 4; r1++) {
                    // Only seeds 3 and 4 are checked (r1 = 2 and 3), and a seed whose name is
                    // empty is skipped. Seeds 1 and 2 are counted but never moved.
                    if ((r1 == 2 && seed3.equals("")) || (r1 == 3 && seed4.equals(""))) {
                        continue;
                    }
                    // isseed holds the 1-based pool of each of seeds 1 to 4 (0 if not found),
                    // seedindex its position in that pool, and countpool how many of these seeds
                    // each pool holds. All three are rebuilt for each r1, so the seed 4 check sees
                    // any move made for seed 3.
                    int isseed[] = new int[4];
                    int seedindex[] = {-1, -1, -1, -1};
                    int countpool[] = new int[4];

                    // Scans every pool through the shared lists, so positions found here index
                    // directly into the tempvorpool arrays.
                    for (int e1 = 0; e1 < vorpools.size(); e1++) {
                        // Names are joined with a space in individual categories and with no
                        // separator when the team flag is "t". A seed is found only when the
                        // joined form equals getSeedName's result exactly.
                        if (!cat.getTeam().equals("t")) {
                            for (int a1 = 0; a1 < vorpools.get(e1).length; a1++) {
                                if ((vorpools.get(e1)[a1] + " " + nachpools.get(e1)[a1]).equals(seed1)) {
                                    isseed[0] = e1 + 1;
                                    countpool[e1]++;
                                    seedindex[0] = a1;
                                }
                                if ((vorpools.get(e1)[a1] + " " + nachpools.get(e1)[a1]).equals(seed2)) {
                                    isseed[1] = e1 + 1;
                                    countpool[e1]++;
                                    seedindex[1] = a1;
                                }
                                if ((vorpools.get(e1)[a1] + " " + nachpools.get(e1)[a1]).equals(seed3)) {
                                    isseed[2] = e1 + 1;
                                    countpool[e1]++;
                                    seedindex[2] = a1;
                                }
                                if ((vorpools.get(e1)[a1] + " " + nachpools.get(e1)[a1]).equals(seed4)) {
                                    isseed[3] = e1 + 1;
                                    countpool[e1]++;
                                    seedindex[3] = a1;
                                }
                            }
                        } else {
                            for (int a1 = 0; a1 < vorpools.get(e1).length; a1++) {
                                if ((vorpools.get(e1)[a1] + "" + nachpools.get(e1)[a1]).equals(seed1)) {
                                    isseed[0] = e1 + 1;
                                    countpool[e1]++;
                                    seedindex[0] = a1;
                                }
                                if ((vorpools.get(e1)[a1] + "" + nachpools.get(e1)[a1]).equals(seed2)) {
                                    isseed[1] = e1 + 1;
                                    countpool[e1]++;
                                    seedindex[1] = a1;
                                }
                                if ((vorpools.get(e1)[a1] + "" + nachpools.get(e1)[a1]).equals(seed3)) {
                                    isseed[2] = e1 + 1;
                                    countpool[e1]++;
                                    seedindex[2] = a1;
                                }
                                if ((vorpools.get(e1)[a1] + "" + nachpools.get(e1)[a1]).equals(seed4)) {
                                    isseed[3] = e1 + 1;
                                    countpool[e1]++;
                                    seedindex[3] = a1;
                                }
                            }

                        }
                    }

                    // Logs each seed's pool and index, together with the pool counts as stored per
                    // pool.
                    MainFrame.getInstance().getLogger().info("Seeded 1:" + seed1 + " Pool:" + isseed[0] + " Countpool:" + countpool[0] + " Index:" + seedindex[0]);
                    MainFrame.getInstance().getLogger().info("Seeded 2:" + seed2 + " Pool:" + isseed[1] + " Countpool:" + countpool[1] + " Index:" + seedindex[1]);
                    MainFrame.getInstance().getLogger().info("Seeded 3:" + seed3 + " Pool:" + isseed[2] + " Countpool:" + countpool[2] + " Index:" + seedindex[2]);
                    MainFrame.getInstance().getLogger().info("Seeded 4:" + seed4 + " Pool:" + isseed[3] + " Countpool:" + countpool[3] + " Index:" + seedindex[3]);
                    // Swap buffers for group, first name and last name, used when a seed changes
                    // places with another athlete.
                    String hver = "";
                    String hvor = "";
                    String hnach = "";
                    boolean setzenGleiVer = false;
                    //wenn zuviele im pool dann suche freien pool                              
                    if (isseed[r1] > 0 && countpool[isseed[r1] - 1] > 1) {
                        // Marks that the candidate athlete's group already occurs in the seed's
                        // pool, which rules that candidate out in the second search.
                        boolean schonda = false;
                        //durchsuche alle pools nach vereinen und versuche tauschkandidat zu finden
                        // auf nicht pool des gesetztens
                        for (int w = 0; w < countpool.length; w++) {
                            //leerer pool
                            if (countpool[w] == 0) {
                                // Only the first pool with no seed is tried; the break after this
                                // block ends the search whether or not a swap happened.
                                MainFrame.getInstance().getLogger().info("Try move Seeded " + (r1 + 1) + " to pool:" + (w + 1) + " Search for club:" + verpools.get(isseed[r1] - 1)[seedindex[r1]]);

                                //füge ein wenn nicht schon vereinskollege in pool
                                for (int n = 0; n < verpools.get(w).length; n++) {
                                    //wenn verein
                                    if (verpools.get(isseed[r1] - 1)[seedindex[r1]].equals(verpools.get(w)[n])) {
                                        // First choice: swap the seed with an athlete of the same
                                        // group in the target pool, which leaves each pool's group
                                        // counts unchanged.
                                        hver = verpools.get(w)[n];
                                        hvor = vorpools.get(w)[n];
                                        hnach = nachpools.get(w)[n];
                                        verpools.get(w)[n] = verpools.get(isseed[r1] - 1)[seedindex[r1]];
                                        vorpools.get(w)[n] = vorpools.get(isseed[r1] - 1)[seedindex[r1]];
                                        nachpools.get(w)[n] = nachpools.get(isseed[r1] - 1)[seedindex[r1]];
                                        verpools.get(isseed[r1] - 1)[seedindex[r1]] = hver;
                                        vorpools.get(isseed[r1] - 1)[seedindex[r1]] = hvor;
                                        nachpools.get(isseed[r1] - 1)[seedindex[r1]] = hnach;
                                        setzenGleiVer = true;
                                        MainFrame.getInstance().getLogger().info("vereinskollege gefunden: verein = " + hver + " pos = " + n);
                                        break;
                                    }
                                }
                                //in pool 2
                                if (!setzenGleiVer) {
                                    // Second choice: the first athlete in the target pool whose
                                    // group does not occur anywhere in the seed's pool.
                                    MainFrame.getInstance().getLogger().info("kein vereinskollege gefunden, weiter mit suche");
                                    for (int n = 0; n < verpools.get(w).length; n++) {
                                        for (int m = 0; m < verpools.get(isseed[r1] - 1).length; m++) {
                                            // Any equal group in the seed's pool rules the
                                            // candidate out; the inner break only ends the scan
                                            // for this candidate.
                                            if (verpools.get(w)[n].equals(verpools.get(isseed[r1] - 1)[m])) {
                                                schonda = true;
                                                break;
                                            }
                                        }
                                        if (!schonda) {
                                            hver = verpools.get(w)[n];
                                            hvor = vorpools.get(w)[n];
                                            hnach = nachpools.get(w)[n];
                                            verpools.get(w)[n] = verpools.get(isseed[r1] - 1)[seedindex[r1]];
                                            vorpools.get(w)[n] = vorpools.get(isseed[r1] - 1)[seedindex[r1]];
                                            nachpools.get(w)[n] = nachpools.get(isseed[r1] - 1)[seedindex[r1]];
                                            verpools.get(isseed[r1] - 1)[seedindex[r1]] = hver;
                                            vorpools.get(isseed[r1] - 1)[seedindex[r1]] = hvor;
                                            nachpools.get(isseed[r1] - 1)[seedindex[r1]] = hnach;
                                            setzenGleiVer = true;
                                            MainFrame.getInstance().getLogger().info("2ter anlauf: verein alleine gefunden: verein = " + hver + " pos = " + n);
                                            break;
                                        }
                                        // Reset before the next candidate, so one clash does not
                                        // exclude later athletes.
                                        schonda = false;
                                    }
                                }
                                // Stops after the first pool with no seed, so at most one swap is
                                // made per seed.
                                break;
                            }
                        }
                    }
                }

                // After the seed check, pools 1 to 4 hold the final membership and order for the
                // write-out.
                MainFrame.getInstance().getLogger().info("---------------------------");
                //erstelle daten aus Pools
                String[] VornameNeu = new String[Vorname.length];
                // Full-length arrays rebuilt by concatenating pools 1 to 4 in order. The pools
                // were cut from arrays of this length, and the copies depend on their lengths
                // adding up to Vorname.length.
                String[] NachNameNeu = new String[Vorname.length];
                String[] VereinNeu = new String[Vorname.length];

                // Each pool starts at the sum of the earlier pools' lengths, for example at 0, 3,
                // 6 and 8 for pools of 3, 3, 2 and 2.
                System.arraycopy(tempvorpool1, 0, VornameNeu, 0, tempvorpool1.length);
                System.arraycopy(tempnachpool1, 0, NachNameNeu, 0, tempnachpool1.length);
                System.arraycopy(tempverpool1, 0, VereinNeu, 0, tempverpool1.length);
                System.arraycopy(tempvorpool2, 0, VornameNeu, tempvorpool1.length, tempvorpool2.length);
                System.arraycopy(tempnachpool2, 0, NachNameNeu, tempnachpool1.length, tempnachpool2.length);
                System.arraycopy(tempverpool2, 0, VereinNeu, tempverpool1.length, tempverpool2.length);
                System.arraycopy(tempvorpool3, 0, VornameNeu, tempvorpool1.length + tempvorpool2.length, tempvorpool3.length);
                System.arraycopy(tempnachpool3, 0, NachNameNeu, tempnachpool1.length + tempnachpool2.length, tempnachpool3.length);
                System.arraycopy(tempverpool3, 0, VereinNeu, tempverpool1.length + tempverpool2.length, tempverpool3.length);
                System.arraycopy(tempvorpool4, 0, VornameNeu, tempvorpool1.length + tempvorpool2.length + tempvorpool3.length, tempvorpool4.length);
                System.arraycopy(tempnachpool4, 0, NachNameNeu, tempnachpool1.length + tempnachpool2.length + tempnachpool3.length, tempnachpool4.length);
                System.arraycopy(tempverpool4, 0, VereinNeu, tempverpool1.length + tempverpool2.length + tempverpool3.length, tempverpool4.length);

                // Same suffix step as elsewhere, using rscom, which the combined-option route has
                // reset to the original option.
                String[] NachName2 = new String[NachNameNeu.length];

                // here we apply a club name
                try {
                    for (int d = 0; d < NachName2.length; d++) {
                        NachName2[d] = NachNameNeu[d] + DrawOptionFormatter.clubOptionSuffix(rscom, VereinNeu[d]);
                    }
                } catch (Exception e1) {
                    // Fallback when the formatter throws: only last names that are not empty are
                    // copied, without any suffix.
                    for (int d = 0; d < NachName2.length; d++) {
                        if (!NachNameNeu[d].equals("")) {
                            NachName2[d] = NachNameNeu[d];
                        }
                    }
                }

                // No pool count configured: PoolDraw.drawPools decides the grouping.
                if (catevent.getPoolCount() == 0) {

                    PoolDraw.drawPools(Titel, categoryName, 1, VornameNeu.length, VornameNeu, NachName2, VereinNeu, true, seeded, cat);
                } else {
                    // Divisor from field size and pool count: the quotient is truncated and then
                    // raised by one when it is fractional or odd.
                    double teilerdraw = (double) VornameNeu.length / (double) catevent.getPoolCount();
                    int ganzteilerdraw = (int) teilerdraw;
                    // Examples: 10 athletes in 4 pools give 2.5, which becomes 3; 12 in 4 give
                    // 3.0, which is odd and becomes 4; 16 in 4 give 4.0, which stays 4.
                    if ((teilerdraw % 2) != 0) {
                        ganzteilerdraw++;
                    }

                    // drawPoolsWithDivisor also receives the group labels, the seed map and the
                    // category.
                    PoolDraw.drawPoolsWithDivisor(Titel, categoryName, 1, VornameNeu.length, VornameNeu, NachName2, VereinNeu, ganzteilerdraw, true, seeded, cat);
                }

            } else {

                //extra abfangen das bei 3 spieler ohne seed der starke spieler eigentlich gesetzt ist
                if (Vorname.length == 3 && seeded.size() == 0) {
                    //checke ob die ersten beiden vom selben verein sind
                    //wenn ja tausch 2 und 3
                    if (!AppSettings.getSetSeedingMode().equals("1") && !AppSettings.getSetSeedingMode().equals("6")) {
                        // Three athletes and no seeds. For seeding modes other than "1" and "6",
                        // if positions 0 and 1 share a group, positions 1 and 2 are swapped.
                        // Example: A and B from club X and C from club Y become A, C, B.
                        if (Verein[0].equals(Verein[1])) {
                            System.out.println("Special handling with 3: 1 and 2 from same club -> " + Verein[0] + " :" + Verein[1] + " : " + Verein[2]);
                            String vertemp = Verein[1];
                            String vortem = Vorname[1];
                            String nachtemp = NachName[1];
                            Verein[1] = Verein[2];
                            Vorname[1] = Vorname[2];
                            NachName[1] = NachName[2];
                            Verein[2] = vertemp;
                            Vorname[2] = vortem;
                            NachName[2] = nachtemp;
                        }
                    } else {
                        //checke ob 2 und 3 vom selben verein sind
                        //wenn ja tausch 1 und 2
                        if (Verein[1].equals(Verein[2])) {
                            // For seeding modes "1" and "6" the test is on positions 1 and 2; when
                            // they share a group, positions 0 and 1 are swapped instead. Example:
                            // A from Y with B and C from X become B, A, C.
                            System.out.println("Special handling with 3: 2 and 3 from same club " + Verein[0] + " :" + Verein[1] + " : " + Verein[2]);

                            //wegen Gunsten Seed Tausch
                            String vertemp = Verein[0];
                            String vortem = Vorname[0];
                            String nachtemp = NachName[0];
                            Verein[0] = Verein[1];
                            Vorname[0] = Vorname[1];
                            NachName[0] = NachName[1];
                            Verein[1] = vertemp;
                            Vorname[1] = vortem;
                            NachName[1] = nachtemp;

                        }
                    }
                }

                // Group suffix for the standard write-out.
                String[] NachName2 = new String[NachName.length];

                // here we apply a club name
                try {
                    // rscom here is the original option, or the reduced one when no combined
                    // option was chosen.
                    for (int i1 = 0; i1 < NachName2.length; i1++) {
                        NachName2[i1] = NachName[i1] + DrawOptionFormatter.clubOptionSuffix(rscom, Verein[i1]);
                    }
                } catch (Exception e1) {
                    // Fallback when the formatter throws: plain last names, skipping entries that
                    // are empty.
                    for (int i1 = 0; i1 < NachName2.length; i1++) {
                        if (!NachName[i1].equals("")) {
                            NachName2[i1] = NachName[i1];
                        }
                    }
                }

                // No pool count set: in mode 2 the pool count is taken from
                // CompetitionValidator.getAllowedPools, while other modes go straight to
                // drawPools.
                if (catevent.getPoolCount() == 0) {
                    // RoundRobin 2 keine gruppenunterteilung bei fixen auslosungen
                    // entspricht weniger worten
                    if (catevent.getRoundRobin() == 2) {
                        //falls keine Pools angegeben wurden, dann ermittle fitting count
                        ArrayList<Integer> allowedpools = CompetitionValidator.getAllowedPools(catevent.getRoundRobin(), Vorname.length);
                        // An empty list of allowed counts falls through to drawPools.
                        if (allowedpools.size() > 0) {
                            //erst die poolcount unteilbar teilen
                            //falls power of 2 dann nehme dass 
                            int poolcountindex = -1;
                            // Prefers the first allowed count that is a power of two, otherwise
                            // the first entry.
                            for (int i1 = 0; i1 < allowedpools.size(); i1++) {

                                if (NumberUtils.isPowerOfTwo(allowedpools.get(i1))) {
                                    poolcountindex = i1;
                                    break;
                                }
                            }
                            // No power of two among the allowed counts: the first allowed count is
                            // used.
                            if (poolcountindex < 0) {
                                poolcountindex = 0;
                            }
                            // For allowed counts 3, 4 and 6 the choice is 4. With 12 athletes the
                            // quotient is 3.0, which is odd, so the divisor becomes 4.
                            int poolsnumber = allowedpools.get(poolcountindex);

                            double teilerdraw = (double) Vorname.length / (double) poolsnumber;
                            int ganzteilerdraw = (int) teilerdraw;
                            if ((teilerdraw % 2) != 0) {
                                ganzteilerdraw++;
                            }

                            PoolDraw.drawPoolsWithDivisor(Titel, categoryName, 1, Vorname.length, Vorname, NachName2, Verein, ganzteilerdraw, true, seeded, cat);

                        } else {
                            // No allowed count for this field size: drawPools chooses the
                            // grouping.
                            PoolDraw.drawPools(Titel, categoryName, 1, Vorname.length, Vorname, NachName2, Verein, true, seeded, cat);
                        }
                    } else {

                        // Modes other than 2 without a pool count are drawn with the grouping
                        // chosen by drawPools.
                        PoolDraw.drawPools(Titel, categoryName, 1, Vorname.length, Vorname, NachName2, Verein, true, seeded, cat);

                    }

                } else {
 //Extra Sonderbehandlung wenn 2RR und kein power of two und es soll poolcount benutzt werden -> es wird dann nur ein schwacher simple split verwendet
                    if (catevent.getRoundRobin() == 2 && !NumberUtils.isPowerOfTwo(catevent.getPoolCount())) {
                        // Mode 2 with a pool count that is not a power of two uses
                        // splitPoolsSimple with pool numbers from 1 to the pool count; 3 pools
                        // give the list 1, 2, 3. The Verein array is not passed on this route.
                        ArrayList<Integer> pools = new ArrayList<Integer>();
                        for (int i1 = 0; i1 < catevent.getPoolCount(); i1++) {
                            pools.add(i1 + 1);
                        }
                        // Starting offset 0 and flag true are passed as given.
                        PoolDraw.splitPoolsSimple(Titel, categoryName, anzahl, Vorname, NachName2, catevent.getPoolCount(), pools, 0, true);
                    } else {
                        // Otherwise the same divisor rule applies: 9 athletes in 2 pools give 4.5,
                        // which is truncated to 4 and raised to 5.
                        double teilerdraw = (double) Vorname.length / (double) catevent.getPoolCount();
                        int ganzteilerdraw = (int) teilerdraw;
                        if ((teilerdraw % 2) != 0) {
                            ganzteilerdraw++;
                        }

                        // Divisor route with group labels, seed map and category, as in the
                        // four-pool write-out.
                        PoolDraw.drawPoolsWithDivisor(Titel, categoryName, 1, Vorname.length, Vorname, NachName2, Verein, ganzteilerdraw, true, seeded, cat);

                    }

                }
            }
        }

        // Runs after every route, including the shortcut, the wrestling write-out and a stopped
        // draw, because runDraw has no early return.
        ResourceManager2.getInstance().closeAll();

    }

    /**
     * Shuffles and separates one field in place. The groups are either queried from the database
     * for the current event and category (queryclubs true) or taken as the distinct values in
     * Verein. The field is drawn through SeparatedDraw, byes are dropped, and ClubSeparator runs
     * until its error count stops falling. With runsetzencontrol, seeds are then applied and
     * separation is repeated. The three arrays must be parallel and of equal length.
     */
    public static void runControlledDraw(String rscom, String[] Vorname, String[] NachName, String[] Verein, int anzahl, CategoryInfo cat, boolean runsetzencontrol, boolean queryclubs, TreeMap<Integer, String> seeded) {
        // One ResultSet variable is reused by every query and passed to
        // DatabaseManager.queryResultSet as its first argument.
        ResultSet sonstige3 = null;

        //Randomize before dedup
        MainFrame.getInstance().getLogger().info("Step 1: random sort by name");
        MainFrame.getInstance().getLogger().info("---------------------------");

        // Step 1: the three arrays go to DrawUtils.sortRandomly together, before any group
        // counting.
        DrawUtils.sortRandomly(Vorname, NachName, Verein);

        //list holding clubs
        ArrayList<String> clubht = new ArrayList<String>();
        // Number of distinct groups; it sizes count, ver2 and irgendwas below.
        int verzahl = 0;

        // Extra SQL conditions on entry status: one for individual entries (alias e) and one for
        // team entries (alias te). Both stay empty unless filtering is on and a selection exists.
        String entrystatusfilterind = "";
        String entrystatusfilterteam = "";

        if (AppSettings.getSetDrawFilterEntryStatus().equals("true") && !AppSettings.getSetDrawEntryStatusSelect().equals("")) {
            // The selection is inserted as stored into an IN list. When it contains the character
            // 0, NULL statuses are accepted too; a selection of 1,2 yields AND e.checkokentry IN
            // (1,2).
            if (AppSettings.getSetDrawEntryStatusSelect().indexOf("0") > -1) {
                // 0 selected, then also null is selected
                entrystatusfilterind = entrystatusfilterind + " AND (e.checkokentry IN (" + AppSettings.getSetDrawEntryStatusSelect() + ") OR e.checkokentry IS NULL ) ";
                entrystatusfilterteam = entrystatusfilterteam + " AND (te.checkokentry IN (" + AppSettings.getSetDrawEntryStatusSelect() + ") OR te.checkokentry IS NULL ) ";
            } else {
                // 0 not selected, null will be excluded
                entrystatusfilterind = entrystatusfilterind + " AND e.checkokentry IN (" + AppSettings.getSetDrawEntryStatusSelect() + ") ";
                entrystatusfilterteam = entrystatusfilterteam + " AND te.checkokentry IN (" + AppSettings.getSetDrawEntryStatusSelect() + ") ";
            }
        }

        try {
            // Without a query, the groups are the distinct Verein values in first-seen order; X,
            // Y, X, Z gives X, Y, Z and a count of 3.
            if (!queryclubs) {
                for (int i = 0; i < Verein.length; i++) {
                    if (!clubht.contains(Verein[i])) {
                        clubht.add(Verein[i]);
                    }
                }
                verzahl = clubht.size();
            } else {

                // With a query, the distinct count depends on the option: nation names,
                // landesverband names, or club names for any other option. Each has one form for
                // individual entries and one for team entries, all restricted to the current event
                // and category.
                if (rscom.equals(Translator.translate("draw.option.nation.long")) || rscom.equals(Translator.translate("draw.option.nation.short"))) {
                    if (!cat.getTeam().equals("t")) {
                        sonstige3 = DatabaseManager.queryResultSet(sonstige3, "SELECT COUNT(DISTINCT n.bezeichnung) FROM nation n,verein s, nennungeneinzel e, names a WHERE e.vernr='" + EventData.getInstance().getNumber() + "' AND e.katnr='" + cat.getCategoryNumber() + "' AND e.nnr = a.nnr AND a.vereinnr=s.vereinnr AND s.nation=n.id " + entrystatusfilterind);
                    } else {

                        sonstige3 = DatabaseManager.queryResultSet(sonstige3, "SELECT COUNT(DISTINCT n.bezeichnung) FROM nation n,verein s, nennungenteam t, team te WHERE t.vernr='" + EventData.getInstance().getNumber() + "' AND t.knr='" + cat.getCategoryNumber() + "' AND t.vereinnr=s.vereinnr AND s.nation=n.id and t.teamid=te.teamid " + entrystatusfilterteam);
                    }
                } else {
                    if (rscom.equals(Translator.translate("draw.option.landesverband.long")) || rscom.equals(Translator.translate("draw.option.landesverband.short"))) {
                        if (!cat.getTeam().equals("t")) {
                            sonstige3 = DatabaseManager.queryResultSet(sonstige3, "SELECT COUNT(DISTINCT lv.bezeichnung) FROM verein s LEFT OUTER JOIN landesverband lv ON s.lvnr=lv.id, nennungeneinzel e, names a WHERE e.vernr='" + EventData.getInstance().getNumber() + "' AND e.katnr='" + cat.getCategoryNumber() + "' AND e.nnr = a.nnr AND a.vereinnr=s.vereinnr  " + entrystatusfilterind);
                        } else {
                            sonstige3 = DatabaseManager.queryResultSet(sonstige3, "SELECT COUNT(DISTINCT lv.bezeichnung) FROM nation n,verein s LEFT OUTER JOIN landesverband lv ON s.lvnr=lv.id, nennungenteam t, team te  WHERE t.vernr='" + EventData.getInstance().getNumber() + "' AND t.knr='" + cat.getCategoryNumber() + "' AND t.vereinnr=s.vereinnr  and t.teamid=te.teamid  " + entrystatusfilterteam);
                        }

                    } else {
                        if (!cat.getTeam().equals("t")) {
                            sonstige3 = DatabaseManager.queryResultSet(sonstige3, "SELECT COUNT(DISTINCT s.bezeichnung) FROM nation n,verein s, nennungeneinzel e, names a WHERE e.vernr='" + EventData.getInstance().getNumber() + "' AND e.katnr='" + cat.getCategoryNumber() + "' AND e.nnr = a.nnr AND a.vereinnr=s.vereinnr AND s.nation=n.id " + entrystatusfilterind);
                        } else {

                            sonstige3 = DatabaseManager.queryResultSet(sonstige3, "SELECT COUNT(DISTINCT s.bezeichnung) FROM nation n,verein s, nennungenteam t, team te  WHERE t.vernr='" + EventData.getInstance().getNumber() + "' AND t.knr='" + cat.getCategoryNumber() + "' AND t.vereinnr=s.vereinnr AND s.nation=n.id and t.teamid=te.teamid  " + entrystatusfilterteam);
                        }
                    }
                }

                // first() moves to the single count row. The JDBC calls first() and beforeFirst()
                // used here need a scrollable ResultSet.
                sonstige3.first();
                verzahl = sonstige3.getInt(1);
            }
        } catch (SQLException e1) {
            e1.printStackTrace();
        }

        // Per-group arrays: count for athletes per group, ver2 for the group labels and irgendwas
        // as empty companions for the shuffle.
        Integer[] count = new Integer[verzahl];
        String[] ver2 = new String[verzahl];
        String[] irgendwas = new String[verzahl];

        try {

            // The same option switch fetches the distinct rows. The club query returns the club
            // name with its nation and landesverband names and short forms.
            if (queryclubs) {
                if (rscom.equals(Translator.translate("draw.option.nation.long")) || rscom.equals(Translator.translate("draw.option.nation.short"))) {
                    if (!cat.getTeam().equals("t")) {
                        sonstige3 = DatabaseManager.queryResultSet(sonstige3, "SELECT DISTINCT n.bezeichnung, n.kurz FROM nation n,verein s, nennungeneinzel e, names a WHERE e.vernr='" + EventData.getInstance().getNumber() + "' AND e.katnr='" + cat.getCategoryNumber() + "' AND e.nnr = a.nnr AND a.vereinnr=s.vereinnr AND s.nation=n.id " + entrystatusfilterind);
                    } else {

                        sonstige3 = DatabaseManager.queryResultSet(sonstige3, "SELECT DISTINCT n.bezeichnung, n.kurz FROM nation n,verein s, nennungenteam t, team te  WHERE t.vernr='" + EventData.getInstance().getNumber() + "' AND t.knr='" + cat.getCategoryNumber() + "' AND t.vereinnr=s.vereinnr AND s.nation=n.id and t.teamid=te.teamid  " + entrystatusfilterteam);
                    }
                } else {
                    if (rscom.equals(Translator.translate("draw.option.landesverband.long")) || rscom.equals(Translator.translate("draw.option.landesverband.short"))) {
                        if (!cat.getTeam().equals("t")) {
                            sonstige3 = DatabaseManager.queryResultSet(sonstige3, "SELECT DISTINCT lv.bezeichnung,lv.kurz FROM verein s LEFT OUTER JOIN landesverband lv ON s.lvnr=lv.id, nennungeneinzel e, names a WHERE e.vernr='" + EventData.getInstance().getNumber() + "' AND e.katnr='" + cat.getCategoryNumber() + "' AND e.nnr = a.nnr AND a.vereinnr=s.vereinnr " + entrystatusfilterind);
                        } else {
                            sonstige3 = DatabaseManager.queryResultSet(sonstige3, "SELECT DISTINCT lv.bezeichnung,lv.kurz FROM verein s LEFT OUTER JOIN landesverband lv ON s.lvnr=lv.id, nennungenteam t, team te  WHERE t.vernr='" + EventData.getInstance().getNumber() + "' AND t.knr='" + cat.getCategoryNumber() + "' AND t.vereinnr=s.vereinnr and t.teamid=te.teamid  " + entrystatusfilterteam);
                        }
                    } else {
                        if (!cat.getTeam().equals("t")) {
                            sonstige3 = DatabaseManager.queryResultSet(sonstige3, "SELECT DISTINCT s.bezeichnung,n.bezeichnung,n.kurz,lv.bezeichnung,lv.kurz FROM nation n,verein s LEFT OUTER JOIN landesverband lv ON s.lvnr=lv.id, nennungeneinzel e, names a WHERE e.vernr='" + EventData.getInstance().getNumber() + "' AND e.katnr='" + cat.getCategoryNumber() + "' AND e.nnr = a.nnr AND a.vereinnr=s.vereinnr AND s.nation=n.id " + entrystatusfilterind);
                        } else {
                            sonstige3 = DatabaseManager.queryResultSet(sonstige3, "SELECT DISTINCT s.bezeichnung,n.bezeichnung,n.kurz,lv.bezeichnung,lv.kurz FROM nation n,verein s LEFT OUTER JOIN landesverband lv ON s.lvnr=lv.id, nennungenteam t, team te  WHERE t.vernr='" + EventData.getInstance().getNumber() + "' AND t.knr='" + cat.getCategoryNumber() + "' AND t.vereinnr=s.vereinnr AND s.nation=n.id and t.teamid=te.teamid  " + entrystatusfilterteam);
                        }
                    }
                }
                // Rewinds so that the rows can be counted before they are read.
                sonstige3.beforeFirst();
            }

            if (queryclubs) {

                int i = 0;
                int checkclubcount = 0;

                // Counts the rows actually returned. They can exceed the earlier COUNT(DISTINCT
                // ...): the club query is distinct over five columns, so one club name with two
                // different nation or landesverband rows counts once there but gives two rows
                // here.
                while (sonstige3.next()) {
                    checkclubcount++;
                    i++;
                }

                // The arrays are resized to the row count, so the read loop below cannot run past
                // their end.
                if (verzahl != checkclubcount) {
                    verzahl = checkclubcount;
                    count = new Integer[verzahl];
                    ver2 = new String[verzahl];
                    irgendwas = new String[verzahl];
                }

                // Rewinds again for the read loop.
                sonstige3.beforeFirst();
                i = 0;

                // Builds each group label with DrawOptionFormatter.applyDrawOption from the row's
                // columns.
                while (sonstige3.next()) {
                    irgendwas[i] = "";
                    // Nation rows fill the nation name and short form, landesverband rows the last
                    // two arguments, and club rows all five.
                    if (rscom.equals(Translator.translate("draw.option.nation.long")) || rscom.equals(Translator.translate("draw.option.nation.short"))) {
                        ver2[i] = DrawOptionFormatter.applyDrawOption(ver2[i], rscom, "", sonstige3.getString(1), sonstige3.getString(2), "", "");
                    } else {
                        if (rscom.equals(Translator.translate("draw.option.landesverband.long")) || rscom.equals(Translator.translate("draw.option.landesverband.short"))) {
                            ver2[i] = DrawOptionFormatter.applyDrawOption(ver2[i], rscom, "", "", "", sonstige3.getString(1), sonstige3.getString(2));
                        } else {
                            ver2[i] = DrawOptionFormatter.applyDrawOption(ver2[i], rscom, sonstige3.getString(1), sonstige3.getString(2), sonstige3.getString(3), sonstige3.getString(4), sonstige3.getString(5));
                        }
                    }

                    i++;
                }
            } else {
                // No query: the labels are the distinct Verein values collected above.
                for (int i = 0; i < clubht.size(); i++) {
                    ver2[i] = clubht.get(i);
                    irgendwas[i] = "";
                }
            }
        } catch (SQLException e1) {
            e1.printStackTrace();
        }

        MainFrame.getInstance().getLogger().info("---------------------------");
        MainFrame.getInstance().getLogger().info("Step 2: random sort by club name");
        MainFrame.getInstance().getLogger().info("---------------------------");

        // Step 2: shuffles the group labels. irgendwas is only an array of empty strings, passed
        // twice as the companion arrays.
        DrawUtils.sortRandomly(ver2, irgendwas, irgendwas);

        // Counters start at zero because a new Integer array holds nulls, which the increment
        // below could not use.
        for (int i = 0; i < count.length; i++) {
            count[i] = 0;
        }

        // Counts athletes per group by exact string equality with Verein, so a label counts only
        // athletes whose Verein entry was built the same way. Verein X, Y, X, Z with labels X, Y,
        // Z gives counts 2, 1, 1.
        for (int i = 0; i < ver2.length; i++) {
            for (int j = 0; j < Verein.length; j++) {
                if (ver2[i].equals(Verein[j])) {
                    count[i] = count[i] + 1;
                }
            }
        }

        for (int i = 0; i < count.length; i++) {
        }

        int maxrounds = 0;

        // Largest group size; 2 in the example above.
        for (int i = 0; i < count.length; i++) {
            if (count[i] > maxrounds) {
                maxrounds = count[i];
            }
        }
        MainFrame.getInstance().getLogger().info("---------------------------");
        MainFrame.getInstance().getLogger().info("Step 5 b: new Random logic");
        MainFrame.getInstance().getLogger().info("---------------------------");

        // Step 5 b: SeparatedDraw builds a bracket from the shuffled field, and removeByes yields
        // the result without bye slots.
        SeparatedDraw.DrawResult res = SeparatedDraw.drawBracket(Vorname, NachName, Verein);

        // remove BYEs 
        SeparatedDraw.DrawResult noByes = SeparatedDraw.removeByes(res);

        // copy back into original arrays
        System.out.println("Final Draw:");

        // Copies the result element by element into the caller's arrays, which is how the new
        // order reaches runDraw; the result's countries field supplies the group labels.
        for (int i = 0; i < noByes.firstNames.length; i++) {
            Vorname[i] = noByes.firstNames[i];
            NachName[i] = noByes.lastNames[i];
            Verein[i] = noByes.countries[i];

        }

        System.out.println("After removing BYEs:");

        for (int i = 0; i < Verein.length; i++) {
            System.out.println(Vorname[i] + " " + NachName[i] + " " + Verein[i]);
            MainFrame.getInstance().getLogger().info(Vorname[i] + " " + NachName[i] + " " + Verein[i]);
        }

        // Groups with more than one athlete, used by ClubSeparator. The map stays empty when only
        // one group exists, since count.length is then 1. With the counts 2, 1, 1 above it holds
        // only X.
        HashMap<String, String> moreclubs = new HashMap<>();

        if (count.length > 1) {
            for (int i = 0; i < count.length; i++) {
                if (count[i] > 1) {
                    moreclubs.put(ver2[i], ver2[i]);
                }
            }
        }

        MainFrame.getInstance().getLogger().info("---------------------------");
        MainFrame.getInstance().getLogger().info("Step 6: run control");
        MainFrame.getInstance().getLogger().info("---------------------------");
        int o = 0;

        try {
            o = DrawUtils.findDivisor(Verein.length, maxrounds, o);
        } catch (Exception e1) {
            o = 1;
        }

        //Teste zum abfangen das pare von selben verein beisammen stehen
        try {
            // DrawUtils.avoidRepeatsInField returns the array that replaces the local Verein for
            // the later steps. If it throws, the previous array stays in use.
            Verein = DrawUtils.avoidRepeatsInField(Verein, Vorname, NachName, cat);
        } catch (Exception e1) {
        }

        for (int i = 0; i < Verein.length; i++) {
            MainFrame.getInstance().getLogger().info(Vorname[i] + " " + NachName[i] + " " + Verein[i]);

        }

        MainFrame.getInstance().getLogger().info("---------------------------");
        MainFrame.getInstance().getLogger().info("Run control 1:");

        // Error list filled by ClubSeparator and reused by every pass below.
        ArrayList<String> errors = new ArrayList<>();

        try {
            // Drops this category's previous entry in the shared draw-error map before a new pass,
            // so earlier errors are not shown for this draw.
            MainFrame.getDrawErrors().remove("" + cat.getCategoryNumber());
            errors.clear();
        } catch (Exception e1) {

        }

        // Separation pass over the whole field, positions 0 to length - 1.
        ClubSeparator.separateClubs(Vorname, NachName, Verein, moreclubs, 0, Verein.length - 1, 1, cat.getCategoryNumber(), errors);

        MainFrame.getInstance().getLogger().info("Control 1 errors: " + errors.size());
        // lasterrors starts one above the first count, so the loop can start whenever errors
        // remain.
        int lasterrors = errors.size() + 1;
        int controlcount = 1;
        int maxruns = 10;

        // Repeats while errors remain and their count keeps falling, for at most 10 passes in
        // total. Example: 5 errors, then 3, then 3 ends after the third pass, because 3 is not
        // below 3.
        while (errors.size() < lasterrors && errors.size() > 0 && controlcount < maxruns) {
            controlcount++;
            lasterrors = errors.size();

            MainFrame.getInstance().getLogger().info("---------------------------");
            MainFrame.getInstance().getLogger().info("Run control " + controlcount + ":");

            try {
                MainFrame.getDrawErrors().remove("" + cat.getCategoryNumber());
                errors.clear();
            } catch (Exception e1) {

            }

            ClubSeparator.separateClubs(Vorname, NachName, Verein, moreclubs, 0, Verein.length - 1, 1, cat.getCategoryNumber(), errors);
            MainFrame.getInstance().getLogger().info("Control: " + controlcount + " errors: " + errors.size() + " lasterrorcount: " + lasterrors);

        }

        MainFrame.getInstance().getLogger().info("Stop with control run count: " + controlcount + " and errors: " + errors.size() + " lasterrorcount: " + lasterrors);
        //Add to errors to show that we have them
        if (errors.size() > 0) {
            // Remaining errors are published under the category number as a string. The same list
            // object is removed from the map before it is cleared again in the seeding step.
            MainFrame.getDrawErrors().put("" + cat.getCategoryNumber(), errors);
        }

        MainFrame.getInstance().getLogger().info("---------------------------");
        MainFrame.getInstance().getLogger().info("Step 7: check seeded");
        MainFrame.getInstance().getLogger().info("---------------------------");

        // Step 7 runs only when the caller asks for seeding; the per-pool draws in runDraw pass
        // false and skip it.
        try {
            if (runsetzencontrol) {
                // Loads the seeds when the caller passed null; runDraw passes the map it loaded.
                if (seeded == null) {
                    seeded = SeedingQueries.getSeedsByPlace(cat);
                }

                // A category without seeds skips seeding completely and keeps the separated order.
                if (seeded.size() > 0) {

                    if (AppSettings.getEskaMode().equals("true")) {
                        MainFrame.getInstance().getLogger().info("ESKA mode -> process seeding normal seeding without fixed placing...");
                        // getEskaMode setting: PoolSeeder.seedCompetitorPair handles the seeds
                        // without fixed places, and no separation pass follows.
                        PoolSeeder.seedCompetitorPair(cat, Verein, Vorname, NachName);
                    } else {
                        MainFrame.getInstance().getLogger().info("Number of seeded is " + seeded.size() + " -> process seeding with fixed placing...");
                        // Fixed placing through SeedingHelper.applySeeding.
                        SeedingHelper.applySeeding(cat, Vorname.length, Vorname, NachName, Verein, seeded);
                        // Separation that respects the seeds runs only when at least one athlete
                        // is unseeded.
                        if (seeded.size() != Vorname.length) {

                            MainFrame.getInstance().getLogger().info("---------------------------");
                            MainFrame.getInstance().getLogger().info("Run control 1 (after seeding):");

                            //implement algo here that checks pools
                            //and that also checks if new placed seededs are in the same pool
                            //Komplettrun
                            try {
                                MainFrame.getDrawErrors().remove("" + cat.getCategoryNumber());
                                errors.clear();
                            } catch (Exception e1) {

                            }

                            // Seeded separation also receives the seed map and the category.
                            ClubSeparator.separateClubsSeeded(Vorname, NachName, Verein, moreclubs, 0, Verein.length - 1, 1, cat.getCategoryNumber(), errors, seeded, cat);

                            MainFrame.getInstance().getLogger().info("Control 1 errors: " + errors.size());
                            lasterrors = errors.size() + 1;
                            controlcount = 1;
                            maxruns = 10;

                            // Same stop rule as the first loop: errors left, count falling, at
                            // most 10 passes.
                            while (errors.size() < lasterrors && errors.size() > 0 && controlcount < maxruns) {
                                controlcount++;
                                lasterrors = errors.size();

                                MainFrame.getInstance().getLogger().info("---------------------------");
                                MainFrame.getInstance().getLogger().info("Run control " + controlcount + " (after seeding):");

                                try {
                                    MainFrame.getDrawErrors().remove("" + cat.getCategoryNumber());
                                    errors.clear();
                                } catch (Exception e1) {

                                }

                                ClubSeparator.separateClubsSeeded(Vorname, NachName, Verein, moreclubs, 0, Verein.length - 1, 1, cat.getCategoryNumber(), errors, seeded, cat);
                                MainFrame.getInstance().getLogger().info("Control: " + controlcount + " errors: " + errors.size() + " lasterrorcount: " + lasterrors);

                            }

                            MainFrame.getInstance().getLogger().info("Stop with control run count: " + controlcount + " and errors: " + errors.size() + " lasterrorcount: " + lasterrors);
                            //Add to errors to show that we have them
                            if (errors.size() > 0) {
                                MainFrame.getDrawErrors().put("" + cat.getCategoryNumber(), errors);
                            }

                        }
                    }
                } else {
                    MainFrame.getInstance().getLogger().info("Number of seeded is less than 2 -> do not process seeding...");
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }

    }

    /**
     * Variant of runControlledDraw used when only random drawing is configured. It shuffles the
     * field, builds the same group labels and map of groups with more than one athlete, then loads
     * the seeds itself and applies them. Unlike runControlledDraw, it runs no bracket draw and no
     * separation pass before seeding; ClubSeparator runs only after fixed seeding, and only when
     * some athletes are unseeded.
     */
    public static void runControlledDrawAuto(String rscom, String[] Vorname, String[] NachName, String[] Verein, int anzahl, CategoryInfo cat, boolean runsetzencontrol, boolean queryclubs) {
        ResultSet sonstige3 = null;

        //Randomize before dedup
        MainFrame.getInstance().getLogger().info("Step 1: random sort by name");
        MainFrame.getInstance().getLogger().info("---------------------------");

        // Shuffles the parallel arrays together. When the category has no seeds, this shuffle is
        // the only change this method makes to the order.
        DrawUtils.sortRandomly(Vorname, NachName, Verein);

        //list holding clubs
        ArrayList<String> clubht = new ArrayList<String>();

        String entrystatusfilterind = "";
        String entrystatusfilterteam = "";

        // Entry-status conditions, built the same way as in runControlledDraw.
        if (AppSettings.getSetDrawFilterEntryStatus().equals("true") && !AppSettings.getSetDrawEntryStatusSelect().equals("")) {
            if (AppSettings.getSetDrawEntryStatusSelect().indexOf("0") > -1) {
                // 0 selected, then also null is selected
                entrystatusfilterind = entrystatusfilterind + " AND (e.checkokentry IN (" + AppSettings.getSetDrawEntryStatusSelect() + ") OR e.checkokentry IS NULL ) ";
                entrystatusfilterteam = entrystatusfilterteam + " AND (te.checkokentry IN (" + AppSettings.getSetDrawEntryStatusSelect() + ") OR te.checkokentry IS NULL ) ";
            } else {
                // 0 not selected, null will be excluded
                entrystatusfilterind = entrystatusfilterind + " AND e.checkokentry IN (" + AppSettings.getSetDrawEntryStatusSelect() + ") ";
                entrystatusfilterteam = entrystatusfilterteam + " AND te.checkokentry IN (" + AppSettings.getSetDrawEntryStatusSelect() + ") ";
            }
        }

        int verzahl = 0;

        try {
            // Group count and labels come from Verein or from the database, exactly as in
            // runControlledDraw.
            if (!queryclubs) {
                for (int i = 0; i < Verein.length; i++) {
                    if (!clubht.contains(Verein[i])) {
                        clubht.add(Verein[i]);
                    }
                }
                verzahl = clubht.size();
            } else {

                if (rscom.equals(Translator.translate("draw.option.nation.long")) || rscom.equals(Translator.translate("draw.option.nation.short"))) {
                    if (!cat.getTeam().equals("t")) {
                        sonstige3 = DatabaseManager.queryResultSet(sonstige3, "SELECT COUNT(DISTINCT n.bezeichnung) FROM nation n,verein s, nennungeneinzel e, names a WHERE e.vernr='" + EventData.getInstance().getNumber() + "' AND e.katnr='" + cat.getCategoryNumber() + "' AND e.nnr = a.nnr AND a.vereinnr=s.vereinnr AND s.nation=n.id " + entrystatusfilterind);
                    } else {

                        sonstige3 = DatabaseManager.queryResultSet(sonstige3, "SELECT COUNT(DISTINCT n.bezeichnung) FROM nation n,verein s, nennungenteam t, team te WHERE t.vernr='" + EventData.getInstance().getNumber() + "' AND t.knr='" + cat.getCategoryNumber() + "' AND t.vereinnr=s.vereinnr AND s.nation=n.id and t.teamid=te.teamid  " + entrystatusfilterteam);
                    }
                } else {
                    if (rscom.equals(Translator.translate("draw.option.landesverband.long")) || rscom.equals(Translator.translate("draw.option.landesverband.short"))) {
                        if (!cat.getTeam().equals("t")) {
                            sonstige3 = DatabaseManager.queryResultSet(sonstige3, "SELECT COUNT(DISTINCT lv.bezeichnung) FROM verein s LEFT OUTER JOIN landesverband lv ON s.lvnr=lv.id, nennungeneinzel e, names a WHERE e.vernr='" + EventData.getInstance().getNumber() + "' AND e.katnr='" + cat.getCategoryNumber() + "' AND e.nnr = a.nnr AND a.vereinnr=s.vereinnr  " + entrystatusfilterind);
                        } else {
                            sonstige3 = DatabaseManager.queryResultSet(sonstige3, "SELECT COUNT(DISTINCT lv.bezeichnung) FROM nation n,verein s LEFT OUTER JOIN landesverband lv ON s.lvnr=lv.id, nennungenteam t, team te WHERE t.vernr='" + EventData.getInstance().getNumber() + "' AND t.knr='" + cat.getCategoryNumber() + "' AND t.vereinnr=s.vereinnr and t.teamid=te.teamid   " + entrystatusfilterteam);
                        }

                    } else {
                        if (!cat.getTeam().equals("t")) {
                            sonstige3 = DatabaseManager.queryResultSet(sonstige3, "SELECT COUNT(DISTINCT s.bezeichnung) FROM nation n,verein s, nennungeneinzel e, names a WHERE e.vernr='" + EventData.getInstance().getNumber() + "' AND e.katnr='" + cat.getCategoryNumber() + "' AND e.nnr = a.nnr AND a.vereinnr=s.vereinnr AND s.nation=n.id " + entrystatusfilterind);
                        } else {
                            sonstige3 = DatabaseManager.queryResultSet(sonstige3, "SELECT COUNT(DISTINCT s.bezeichnung) FROM nation n,verein s, nennungenteam t, team te WHERE t.vernr='" + EventData.getInstance().getNumber() + "' AND t.knr='" + cat.getCategoryNumber() + "' AND t.vereinnr=s.vereinnr AND s.nation=n.id and t.teamid=te.teamid  " + entrystatusfilterteam);
                        }
                    }
                }

                sonstige3.first();
                verzahl = sonstige3.getInt(1);
            }
        } catch (SQLException e1) {
            e1.printStackTrace();
        }

        Integer[] count = new Integer[verzahl];
        String[] ver2 = new String[verzahl];
        String[] irgendwas = new String[verzahl];

        try {

            if (queryclubs) {
                if (rscom.equals(Translator.translate("draw.option.nation.long")) || rscom.equals(Translator.translate("draw.option.nation.short"))) {
                    if (!cat.getTeam().equals("t")) {
                        sonstige3 = DatabaseManager.queryResultSet(sonstige3, "SELECT DISTINCT n.bezeichnung, n.kurz FROM nation n,verein s, nennungeneinzel e, names a WHERE e.vernr='" + EventData.getInstance().getNumber() + "' AND e.katnr='" + cat.getCategoryNumber() + "' AND e.nnr = a.nnr AND a.vereinnr=s.vereinnr AND s.nation=n.id " + entrystatusfilterind);
                    } else {

                        sonstige3 = DatabaseManager.queryResultSet(sonstige3, "SELECT DISTINCT n.bezeichnung, n.kurz FROM nation n,verein s, nennungenteam t, team te WHERE t.vernr='" + EventData.getInstance().getNumber() + "' AND t.knr='" + cat.getCategoryNumber() + "' AND t.vereinnr=s.vereinnr AND s.nation=n.id and t.teamid=te.teamid  " + entrystatusfilterteam);
                    }
                } else {
                    if (rscom.equals(Translator.translate("draw.option.landesverband.long")) || rscom.equals(Translator.translate("draw.option.landesverband.short"))) {
                        if (!cat.getTeam().equals("t")) {
                            sonstige3 = DatabaseManager.queryResultSet(sonstige3, "SELECT DISTINCT lv.bezeichnung,lv.kurz FROM verein s LEFT OUTER JOIN landesverband lv ON s.lvnr=lv.id, nennungeneinzel e, names a WHERE e.vernr='" + EventData.getInstance().getNumber() + "' AND e.katnr='" + cat.getCategoryNumber() + "' AND e.nnr = a.nnr AND a.vereinnr=s.vereinnr " + entrystatusfilterind);
                        } else {
                            sonstige3 = DatabaseManager.queryResultSet(sonstige3, "SELECT DISTINCT lv.bezeichnung,lv.kurz FROM verein s LEFT OUTER JOIN landesverband lv ON s.lvnr=lv.id, nennungenteam t, team te WHERE t.vernr='" + EventData.getInstance().getNumber() + "' AND t.knr='" + cat.getCategoryNumber() + "' AND t.vereinnr=s.vereinnr and t.teamid=te.teamid  " + entrystatusfilterteam);
                        }
                    } else {
                        if (!cat.getTeam().equals("t")) {
                            sonstige3 = DatabaseManager.queryResultSet(sonstige3, "SELECT DISTINCT s.bezeichnung,n.bezeichnung,n.kurz,lv.bezeichnung,lv.kurz FROM nation n,verein s LEFT OUTER JOIN landesverband lv ON s.lvnr=lv.id, nennungeneinzel e, names a WHERE e.vernr='" + EventData.getInstance().getNumber() + "' AND e.katnr='" + cat.getCategoryNumber() + "' AND e.nnr = a.nnr AND a.vereinnr=s.vereinnr AND s.nation=n.id " + entrystatusfilterind);
                        } else {
                            sonstige3 = DatabaseManager.queryResultSet(sonstige3, "SELECT DISTINCT s.bezeichnung,n.bezeichnung,n.kurz,lv.bezeichnung,lv.kurz FROM nation n,verein s LEFT OUTER JOIN landesverband lv ON s.lvnr=lv.id, nennungenteam t, team te WHERE t.vernr='" + EventData.getInstance().getNumber() + "' AND t.knr='" + cat.getCategoryNumber() + "' AND t.vereinnr=s.vereinnr AND s.nation=n.id and t.teamid=te.teamid  " + entrystatusfilterteam);
                        }
                    }
                }
                sonstige3.beforeFirst();
            }

            if (queryclubs) {

                int i = 0;
                int checkclubcount = 0;

                while (sonstige3.next()) {
                    checkclubcount++;
                    i++;
                }

                // Arrays resized to the actual row count, for the same reason as in
                // runControlledDraw: a distinct row set over several columns can hold more rows
                // than the distinct name count.
                if (verzahl != checkclubcount) {
                    verzahl = checkclubcount;
                    count = new Integer[verzahl];
                    ver2 = new String[verzahl];
                    irgendwas = new String[verzahl];
                }

                sonstige3.beforeFirst();
                i = 0;

                while (sonstige3.next()) {
                    irgendwas[i] = "";
                    if (rscom.equals(Translator.translate("draw.option.nation.long")) || rscom.equals(Translator.translate("draw.option.nation.short"))) {
                        ver2[i] = DrawOptionFormatter.applyDrawOption(ver2[i], rscom, "", sonstige3.getString(1), sonstige3.getString(2), "", "");
                    } else {
                        if (rscom.equals(Translator.translate("draw.option.landesverband.long")) || rscom.equals(Translator.translate("draw.option.landesverband.short"))) {
                            ver2[i] = DrawOptionFormatter.applyDrawOption(ver2[i], rscom, "", "", "", sonstige3.getString(1), sonstige3.getString(2));
                        } else {
                            ver2[i] = DrawOptionFormatter.applyDrawOption(ver2[i], rscom, sonstige3.getString(1), sonstige3.getString(2), sonstige3.getString(3), sonstige3.getString(4), sonstige3.getString(5));
                        }
                    }

                    i++;
                }
            } else {
                for (int i = 0; i < clubht.size(); i++) {
                    ver2[i] = clubht.get(i);
                    irgendwas[i] = "";
                }
            }
        } catch (SQLException e1) {
            e1.printStackTrace();
        }

        // Counters start at zero before counting.
        for (int i = 0; i < count.length; i++) {
            count[i] = 0;
        }

        // Athletes per group label, matched by exact string equality.
        for (int i = 0; i < ver2.length; i++) {
            for (int j = 0; j < Verein.length; j++) {
                if (ver2[i].equals(Verein[j])) {
                    count[i] = count[i] + 1;
                }
            }
        }

        // Groups with more than one athlete, passed to the seeded separation pass.
        HashMap<String, String> moreclubs = new HashMap<>();

        if (count.length > 1) {
            for (int i = 0; i < count.length; i++) {
                if (count[i] > 1) {
                    moreclubs.put(ver2[i], ver2[i]);
                }
            }
        }

        ArrayList<String> errors = new ArrayList<>();

        // Clears this category's earlier errors before any pass of this method runs.
        try {
            MainFrame.getDrawErrors().remove("" + cat.getCategoryNumber());
            errors.clear();
        } catch (Exception e1) {

        }

        // Initial loop state; it is used only when the seeded separation below runs, and is reset
        // there.
        int lasterrors = errors.size() + 1;
        int controlcount = 1;
        int maxruns = 10;

        MainFrame.getInstance().getLogger().info("---------------------------");
        MainFrame.getInstance().getLogger().info("Step 7: check seeded");
        MainFrame.getInstance().getLogger().info("---------------------------");

        try {
            if (runsetzencontrol) {
                // Seeds are always loaded here from the database, because this method has no seed
                // parameter.
                TreeMap<Integer, String> seeded = SeedingQueries.getSeedsByPlace(cat);

                if (seeded.size() > 0) {
                    if (AppSettings.getEskaMode().equals("true")) {
                        MainFrame.getInstance().getLogger().info("ESKA mode -> process seeding normal seeding without fixed placing...");
                        // getEskaMode setting: seeding without fixed places, and no separation
                        // pass afterwards.
                        PoolSeeder.seedCompetitorPair(cat, Verein, Vorname, NachName);
                    } else {
                        MainFrame.getInstance().getLogger().info("Number of seeded is " + seeded.size() + " -> process seeding with fixed placing...");
                        // Fixed seed placing, written into the parallel arrays passed in.
                        SeedingHelper.applySeeding(cat, Vorname.length, Vorname, NachName, Verein, seeded);
                        // Separation that respects the seeds runs only for a field that is not
                        // fully seeded, and repeats under the same falling-error rule with at most
                        // 10 passes.
                        if (seeded.size() != Vorname.length) {

                            MainFrame.getInstance().getLogger().info("---------------------------");
                            MainFrame.getInstance().getLogger().info("Run control 1 (after seeding):");

                            //implement algo here that checks pools
                            //and that also checks if new placed seededs are in the same pool
                            //Komplettrun
                            try {
                                MainFrame.getDrawErrors().remove("" + cat.getCategoryNumber());
                                errors.clear();
                            } catch (Exception e1) {

                            }

                            ClubSeparator.separateClubsSeeded(Vorname, NachName, Verein, moreclubs, 0, Verein.length - 1, 1, cat.getCategoryNumber(), errors, seeded, cat);

                            MainFrame.getInstance().getLogger().info("Control 1 errors: " + errors.size());
                            lasterrors = errors.size() + 1;
                            controlcount = 1;
                            maxruns = 10;

                            while (errors.size() < lasterrors && errors.size() > 0 && controlcount < maxruns) {
                                controlcount++;
                                lasterrors = errors.size();

                                MainFrame.getInstance().getLogger().info("---------------------------");
                                MainFrame.getInstance().getLogger().info("Run control " + controlcount + " (after seeding):");

                                try {
                                    MainFrame.getDrawErrors().remove("" + cat.getCategoryNumber());
                                    errors.clear();
                                } catch (Exception e1) {

                                }

                                ClubSeparator.separateClubsSeeded(Vorname, NachName, Verein, moreclubs, 0, Verein.length - 1, 1, cat.getCategoryNumber(), errors, seeded, cat);
                                MainFrame.getInstance().getLogger().info("Control: " + controlcount + " errors: " + errors.size() + " lasterrorcount: " + lasterrors);

                            }

                            MainFrame.getInstance().getLogger().info("Stop with control run count: " + controlcount + " and errors: " + errors.size() + " lasterrorcount: " + lasterrors);
                            //Add to errors to show that we have them
                            if (errors.size() > 0) {
                                // Errors are published under the category number only from the
                                // seeded pass, since no other separation pass runs in this method.
                                MainFrame.getDrawErrors().put("" + cat.getCategoryNumber(), errors);
                            }

                        }
                    }
                } else {
                    MainFrame.getInstance().getLogger().info("Number of seeded is less than 2 -> do not process seeding...");
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }

    }

    /**
     * Second-stage separation for a field already ordered by an earlier pass: no shuffle, no
     * database access and no bracket draw. Groups with more than one athlete are counted directly
     * from Verein. Then the same repeated ClubSeparator passes and seeding step as in
     * runControlledDraw run on the arrays. runDraw calls it after replacing nation or
     * landesverband labels with club labels.
     */
    public static void runControlAndSeed(String rscom, String[] Vorname, String[] NachName, String[] Verein, int anzahl, CategoryInfo cat, boolean runsetzencontrol, boolean queryclubs) {

        // Athletes per Verein value.
        HashMap<String, Integer> moreclubs2 = new HashMap<>();

        // Counts athletes per Verein value; X, Y, X gives X = 2 and Y = 1.
        for (int i = 0; i < Verein.length; i++) {
            if (!moreclubs2.containsKey(Verein[i])) {
                moreclubs2.put(Verein[i], 1);
            } else {
                moreclubs2.put(Verein[i], moreclubs2.get(Verein[i]) + 1);
            }
        }

        Iterator<String> it = moreclubs2.keySet().iterator();
        HashMap<String, String> moreclubs = new HashMap<>();

        // Keeps only groups with two or more athletes, X in the example. Unlike runControlledDraw,
        // a field with only one group still lists that group here.
        while (it.hasNext()) {
            String key = it.next();
            if (moreclubs2.get(key) > 1) {
                moreclubs.put(key, key);
            }
        }

        MainFrame.getInstance().getLogger().info("---------------------------");
        MainFrame.getInstance().getLogger().info("Step 6: run control");
        MainFrame.getInstance().getLogger().info("---------------------------");

        //Teste zum abfangen das pare von selben verein beisammen stehen
        try {
            // Same adjacent-repeat step as in runControlledDraw; the returned array replaces the
            // local Verein.
            Verein = DrawUtils.avoidRepeatsInField(Verein, Vorname, NachName, cat);
        } catch (Exception e1) {
        }

        for (int i = 0; i < Verein.length; i++) {
            MainFrame.getInstance().getLogger().info(Vorname[i] + " " + NachName[i] + " " + Verein[i]);
        }

        MainFrame.getInstance().getLogger().info("---------------------------");
        MainFrame.getInstance().getLogger().info("Run control 1:");

        ArrayList<String> errors = new ArrayList<>();

        // Removes the category's stored errors, including any left by the nation or landesverband
        // pass just before.
        try {
            MainFrame.getDrawErrors().remove("" + cat.getCategoryNumber());
            errors.clear();
        } catch (Exception e1) {

        }

        // Separation pass over the whole field, repeated below while the error count falls, for at
        // most 10 passes.
        ClubSeparator.separateClubs(Vorname, NachName, Verein, moreclubs, 0, Verein.length - 1, 1, cat.getCategoryNumber(), errors);

        MainFrame.getInstance().getLogger().info("Control 1 errors: " + errors.size());
        int lasterrors = errors.size() + 1;
        int controlcount = 1;
        int maxruns = 10;

        // Stops when errors reach zero, when a pass does not lower the count, or after the tenth
        // pass.
        while (errors.size() < lasterrors && errors.size() > 0 && controlcount < maxruns) {
            controlcount++;
            lasterrors = errors.size();

            MainFrame.getInstance().getLogger().info("---------------------------");
            MainFrame.getInstance().getLogger().info("Run control " + controlcount + ":");

            try {
                MainFrame.getDrawErrors().remove("" + cat.getCategoryNumber());
                errors.clear();
            } catch (Exception e1) {

            }

            ClubSeparator.separateClubs(Vorname, NachName, Verein, moreclubs, 0, Verein.length - 1, 1, cat.getCategoryNumber(), errors);
            MainFrame.getInstance().getLogger().info("Control: " + controlcount + " errors: " + errors.size() + " lasterrorcount: " + lasterrors);

        }

        MainFrame.getInstance().getLogger().info("Stop with control run count: " + controlcount + " and errors: " + errors.size() + " lasterrorcount: " + lasterrors);
        //Add to errors to show that we have them
        if (errors.size() > 0) {
            // Errors left after the club-level passes replace any entry for this category.
            MainFrame.getDrawErrors().put("" + cat.getCategoryNumber(), errors);
        }

        MainFrame.getInstance().getLogger().info("---------------------------");
        MainFrame.getInstance().getLogger().info("Step 7: check seeded");
        MainFrame.getInstance().getLogger().info("---------------------------");

        try {
            if (runsetzencontrol) {
                // Seeds are reloaded from the database, because the map runDraw loaded is not
                // passed to this method.
                TreeMap<Integer, String> seeded = SeedingQueries.getSeedsByPlace(cat);

                if (seeded.size() > 0) {
                    if (AppSettings.getEskaMode().equals("true")) {
                        MainFrame.getInstance().getLogger().info("ESKA mode -> process seeding normal seeding without fixed placing...");
                        PoolSeeder.seedCompetitorPair(cat, Verein, Vorname, NachName);
                    } else {
                        MainFrame.getInstance().getLogger().info("Number of seeded is " + seeded.size() + " -> process seeding with fixed placing...");
                        // Fixed seed placing, followed for a partly seeded field by separation
                        // passes that respect the seeds.
                        SeedingHelper.applySeeding(cat, Vorname.length, Vorname, NachName, Verein, seeded);
                        if (seeded.size() != Vorname.length) {

                            MainFrame.getInstance().getLogger().info("---------------------------");
                            MainFrame.getInstance().getLogger().info("Run control 1 (after seeding):");

                            //implement algo here that checks pools
                            //and that also checks if new placed seededs are in the same pool
                            //Komplettrun
                            try {
                                MainFrame.getDrawErrors().remove("" + cat.getCategoryNumber());
                                errors.clear();
                            } catch (Exception e1) {

                            }

                            // Seeded separation uses the map of groups built from Verein at the
                            // start of this method.
                            ClubSeparator.separateClubsSeeded(Vorname, NachName, Verein, moreclubs, 0, Verein.length - 1, 1, cat.getCategoryNumber(), errors, seeded, cat);

                            MainFrame.getInstance().getLogger().info("Control 1 errors: " + errors.size());
                            lasterrors = errors.size() + 1;
                            controlcount = 1;
                            maxruns = 10;

                            // Same stop rule as the unseeded passes.
                            while (errors.size() < lasterrors && errors.size() > 0 && controlcount < maxruns) {
                                controlcount++;
                                lasterrors = errors.size();

                                MainFrame.getInstance().getLogger().info("---------------------------");
                                MainFrame.getInstance().getLogger().info("Run control " + controlcount + " (after seeding):");

                                try {
                                    MainFrame.getDrawErrors().remove("" + cat.getCategoryNumber());
                                    errors.clear();
                                } catch (Exception e1) {

                                }

                                ClubSeparator.separateClubsSeeded(Vorname, NachName, Verein, moreclubs, 0, Verein.length - 1, 1, cat.getCategoryNumber(), errors, seeded, cat);
                                MainFrame.getInstance().getLogger().info("Control: " + controlcount + " errors: " + errors.size() + " lasterrorcount: " + lasterrors);

                            }

                            MainFrame.getInstance().getLogger().info("Stop with control run count: " + controlcount + " and errors: " + errors.size() + " lasterrorcount: " + lasterrors);
                            //Add to errors to show that we have them
                            if (errors.size() > 0) {
                                MainFrame.getDrawErrors().put("" + cat.getCategoryNumber(), errors);
                            }

                        }
                    }
                } else {
                    MainFrame.getInstance().getLogger().info("Number of seeded is less than 2 -> do not process seeding...");
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }

    }

    /**
     * Balances groups between the two pools of a half. tempverpool1 holds the reference pool's
     * group labels, tempverpool2 with its name arrays is the partner pool, and pools 3 and 4 form
     * the other half. For each reference group found in pool 3 or 4, one athlete is swapped with
     * the first partner-pool athlete whose group is in neither the reference pool nor dontmove.
     * Arrays are changed in place, and dontmove gains each moved group.
     */
    public static void moveClubsBetweenPools(String[] tempverpool1, String[] tempverpool2, String[] tempverpool3, String[] tempverpool4, String[] tempvorpool2, String[] tempnachpool2, String[] tempvorpool3, String[] tempnachpool3, String[] tempvorpool4, String[] tempnachpool4, ArrayList<String> dontmove) {

        // Distinct reference groups. Groups already in dontmove are skipped, so moved groups are
        // not used as references again.
        ArrayList<String> verpool1 = new ArrayList<String>();
        // Reference groups that also occur in pool 3 or 4, each listed once.
        ArrayList<String> verpool1tomove2 = new ArrayList<String>();

        // Only the reference pool's labels are read, which is why its name arrays are not
        // parameters.
        for (int t = 0; t < tempverpool1.length; t++) {

            if (!verpool1.contains(tempverpool1[t])) {
                if (!dontmove.contains(tempverpool1[t])) {
                    verpool1.add(tempverpool1[t]);
                }
            }

        }

        // A group found in either pool 3 or pool 4 is added once, even if it occurs in both.
        for (int t = 0; t < verpool1.size(); t++) {
            for (int t3 = 0; t3 < tempverpool3.length; t3++) {
                if (verpool1.get(t).equals(tempverpool3[t3])) {
                    if (!verpool1tomove2.contains(tempverpool3[t3])) {
                        verpool1tomove2.add(tempverpool3[t3]);
                    }
                }
            }
            for (int t4 = 0; t4 < tempverpool4.length; t4++) {
                if (verpool1.get(t).equals(tempverpool4[t4])) {
                    if (!verpool1tomove2.contains(tempverpool4[t4])) {
                        verpool1tomove2.add(tempverpool4[t4]);
                    }
                }
            }

        }

        System.out.println("Need to go to Pool2: " + verpool1tomove2.size());
        for (int t = 0; t < verpool1tomove2.size(); t++) {
            System.out.println(verpool1tomove2.get(t));
        }

        //detect in pool 3 da tauschen
        if (verpool1tomove2.size() > 0) {
            // Pool 3 first: for each athlete whose group is still listed, the first eligible
            // partner athlete is chosen and the two are swapped.
            for (int t3 = 0; t3 < tempverpool3.length; t3++) {
                if (verpool1tomove2.contains(tempverpool3[t3])) {
                    //check if can change with pool 2

                    for (int t2 = 0; t2 < tempverpool2.length; t2++) {
                        //nicht mit verein der pool1 in der selben pool 2 tauschen
                        if (!verpool1.contains(tempverpool2[t2])) {
                            //nicht mit verein der im temp verein 3 bereits gesetzt wurde bereits getauscht wurde
                            //weil spielerreihenfolge geht es vor algo das temp verein anpasst erst schnell immer nochmal runter
                            if (!dontmove.contains(tempverpool2[t2])) {

                                System.out.println("Pool 2 -> 3 Change: " + tempverpool2[t2] + (" -> ") + tempverpool3[t3]);
                                // Removing the group leaves later athletes of the same group in
                                // pool 3 or 4 where they are, so at most one athlete per group
                                // moves per call.
                                verpool1tomove2.remove(tempverpool3[t3]);

                                //damit schluss nicht zwueck getauscht wird, wenn pools zum ende wieder gefuellt werden
                                if (!dontmove.contains(tempverpool3[t3])) {
                                    // Recording the group keeps later calls from using it as a
                                    // reference and from swapping it back out of a partner pool.
                                    dontmove.add(tempverpool3[t3]);
                                }

                                //tausch vornport nachname
                                String hver = "";
                                String hvor = "";
                                String hnach = "";

                                // Swap of group, first name and last name at the same indexes,
                                // which keeps the three arrays parallel.
                                hver = tempverpool2[t2];
                                hvor = tempvorpool2[t2];
                                hnach = tempnachpool2[t2];
                                tempverpool2[t2] = tempverpool3[t3];
                                tempvorpool2[t2] = tempvorpool3[t3];
                                tempnachpool2[t2] = tempnachpool3[t3];
                                tempverpool3[t3] = hver;
                                tempvorpool3[t3] = hvor;
                                tempnachpool3[t3] = hnach;
                                break;
                            }
                        }

                    }

                }
            }
        }

        //detect in pool 4 da tauschen mit pool 2
        if (verpool1tomove2.size() > 0) {
            // Pool 4 is handled the same way for groups not already moved from pool 3. Example:
            // reference groups A and B; pool 3 holds A, C, A; pool 4 holds B, D; pool 2 holds A,
            // E, F. The first A in pool 3 swaps with E. B in pool 4 then swaps with F, because
            // both A entries in pool 2 are reference groups. Pool 2 ends as A, A, B and dontmove
            // as A, B.
            for (int t4 = 0; t4 < tempverpool4.length; t4++) {
                //if temp verein match
                if (verpool1tomove2.contains(tempverpool4[t4])) {
                    // The partner pool is searched from index 0, so the earliest eligible athlete
                    // is the one swapped out.
                    for (int t2 = 0; t2 < tempverpool2.length; t2++) {
                        //nicht mit verein der pool1 in der selben pool 2 tauschen
                        if (!verpool1.contains(tempverpool2[t2])) {

                            //nicht mit verein der im temp verein 3 bereits gesetzt wurde bereits getauscht wurde
                            //weil spielerreihenfolge geht es vor algo das temp verein anpasst erst schnell immer nochmal runter
                            if (!dontmove.contains(tempverpool2[t2])) {
                                //tausche spieler
                                System.out.println("Pool 2 -> 4 Change: " + tempverpool2[t2] + (" -> ") + tempverpool4[t4]);

                                // As with pool 3, the group leaves the pending list after its
                                // first move.
                                verpool1tomove2.remove(tempverpool4[t4]);

                                //damit schluss nicht zwueck getauscht wird, wenn pools zum ende wieder gefuellt werden
                                if (!dontmove.contains(tempverpool4[t4])) {
                                    // Added to dontmove for the same reason as for pool 3.
                                    dontmove.add(tempverpool4[t4]);
                                }

                                //tausch vornport nachname verein dann in 4
                                String hver = "";
                                String hvor = "";
                                String hnach = "";

                                // Same three-array swap, here between pool 2 and pool 4.
                                hver = tempverpool2[t2];
                                hvor = tempvorpool2[t2];
                                hnach = tempnachpool2[t2];
                                tempverpool2[t2] = tempverpool4[t4];
                                tempvorpool2[t2] = tempvorpool4[t4];
                                tempnachpool2[t2] = tempnachpool4[t4];
                                tempverpool4[t4] = hver;
                                tempvorpool4[t4] = hvor;
                                tempnachpool4[t4] = hnach;
                                break;
                            }
                        }

                    }

                }
            }
        }

        // Logs any groups that found no eligible partner athlete and stay where they were.
        System.out.println("Need to go to Pool2 -> left: " + verpool1tomove2.size());
        for (int t = 0; t < verpool1tomove2.size(); t++) {
            System.out.println(verpool1tomove2.get(t));
        }

        verpool1.clear();
        verpool1tomove2.clear();

    }

}
