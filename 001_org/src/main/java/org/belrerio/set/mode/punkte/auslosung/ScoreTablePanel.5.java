package org.belrerio.set.mode.punkte.auslosung;

import java.awt.Cursor;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Vector;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.scoring.EntryList;
import org.belrerio.set.scoring.ScoreListener;
import org.belrerio.set.scoring.SetView;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.Match;
import org.belrerio.set.model2.StyleEntry;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.mode.elimination.auslosung.helper.DisplayNameUtil;
import org.belrerio.set.mode.elimination.auslosung.helper.TeamNameParts;
import org.belrerio.set.mode.punkte.auslosung.helper.ScoringRules;
import org.belrerio.set.mode.punkte.auslosung.helper.ThrowScoring;
import org.belrerio.set.mode.punkte.auslosung.tags.ScoreTagParser;
import org.belrerio.set.competitornumber.CompetitorNumberCache;
import org.belrerio.set.matchcaller.MatchLookup;
import org.belrerio.set.utils.NumberUtils;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.utils.format.ResultFormatter;

/**
 * Swing panel holding one pool's result rows; getReportRows turns them into display strings for
 * the printed report and printReport hands the raw rows to savePoolPoints.
 */
public class ScoreTablePanel extends AbstractPoolResultPanel implements ActionListener, SetView, ScoreListener, EntryList {
    /**
     * One inner Vector per competitor row; the report code reads column 1 as the name, columns 3
     * and 11 as Float values, and index j also indexes otherNames.
     */
    private Vector<Vector<Object>> rows;

    private CategoryInfo category;

    private int poolNumber;

    /**
     * Parallel to rows: otherNames[j] carries the free-text tags (status words, FTM/NQ markers,
     * score lists) for row j, so both arrays must stay the same length and order.
     */
    private String[] otherNames;

    private float baseScore = 0f;

    /**
     * Row index to column index; the cell in that column is bracketed in the report when its value
     * is non-zero.
     */
    private HashMap<Integer, Integer> rankByRow = new HashMap<Integer, Integer>();

    /**
     * Second row-to-column map with the same bracketing effect as rankByRow; if both name the same
     * column the value gets two pairs of brackets.
     */
    private HashMap<Integer, Integer> indexMap = new HashMap<Integer, Integer>();

    private int poolCount;

    HashMap<String, StyleEntry> athletesByName;

    private CompetitionSettings competition;

    private int categoryId = 0;

    /**
     * Abbreviated name to a count appended as " (*n)" in column 1; it is read without a null
     * check, so it must be set before getReportRows runs.
     */
    private HashMap<String, Integer> markCounts;

    public boolean active = false;

    private Vector<Match> extraEntries;

    /**
     * Abbreviated name to replacement text for column 2 in draw modes 33 and 36; read without a
     * null check in those modes.
     */
    private HashMap<String, String> aliases;

    /**
     * Builds a fresh copy of rows as strings for the report; rows is never modified. A null cell,
     * or any exception thrown while reading a row's cell, becomes "". An exception inside the
     * formatting block is only printed, and that cell is then skipped, so that row comes out one
     * column shorter.
     */
    public Vector<Vector<Object>> getReportRows() {
        Vector<Vector<Object>> rowdatareport = new Vector<Vector<Object>>();
        for (int j = 0; j < rows.size(); j++) {
            Vector<Object> subvector = new Vector();
            for (int i = 0; i < rows.get(j).size(); i++) {
                try {
                    if (rows.get(j).get(i) != null) {
                        // Every value starts as its cleaned upper-case text; the rules below then
                        // overwrite or decorate it in order, so a later rule wins over an earlier
                        // one for the same column.
                        String valstr = NameCleaner.cleanSpacedNameUpper(rows.get(j).get(i).toString());
                        try {
                            // Column 0 gets the row's match number appended when extra entries
                            // exist; j + 1 because match positions are 1-based. A number of 0 or
                            // less appends nothing.
                            if (i == 0 && extraEntries != null && extraEntries.size() > 0) {
                                int matchnumber = MatchLookup.findMatchNumber(extraEntries, poolNumber, 7, j + 1);
                                if (matchnumber > 0) {
                                    valstr += " #" + matchnumber;
                                }
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        try {
                            if (i == 1) {
                                // The seed mark is added only when the setting is the literal
                                // string "true", marks exist, the sport is not 36 and categoryId
                                // is 0.
                                if (AppSettings.getDrawMarkSeeded().equals("true") && markCounts.size() > 0
                                        && MainFrame.getInstance().getSelectedSportdart() != 36 && categoryId == 0) {
                                    if (markCounts.containsKey(DisplayNameUtil.abbreviatedName(category,
                                            rows.get(j).get(i).toString(), true))) {
                                        valstr += " (*" + markCounts.get(
                                                DisplayNameUtil.abbreviatedName(category, rows.get(j).get(i).toString(), true))
                                                + ")";
                                    }
                                }
                                // For sport 36 team categories the parenthesised part of the name
                                // is dropped; this replaces valstr, discarding any seed mark added
                                // just above.
                                if (MainFrame.getInstance().getSelectedSportdart() == 36 && category.getTeam().equals("t")) {
                                    valstr = NameCleaner.cleanSpacedNameUpper(
                                            TeamNameParts.withoutParenthesis(rows.get(j).get(i).toString()));

                                }
                            }

                            if (i == 2) {
                                if (competition.getDrawMode() == 15 || competition.getDrawMode() == 16) {
                                    // Draw modes 15 and 16 replace column 2 with the tie rank
                                    // found in the tags; an empty result leaves the value as it
                                    // was.
                                    String tierank = extractTechTag(otherNames[j]);
                                    if (!tierank.equals("")) {
                                        valstr = "Last Rank: " + tierank;
                                    }
                                }
                                if (MainFrame.getInstance().getSelectedSportdart() == 36 && category.getTeam().equals("t")) {
                                    String name = DisplayNameUtil.abbreviatedName(category, rows.get(j).get(1).toString(), true).trim();

                                    // Sport 36 team categories show the competitor number looked
                                    // up by the trimmed abbreviated name from column 1.
                                    valstr = CompetitorNumberCache.lookupNumber(name);
                                }

                                if (competition.getDrawMode() == 33 || competition.getDrawMode() == 36) {
                                    String name = (String) rows.get(j).get(1);
                                    name = DisplayNameUtil.abbreviatedName(category, name, true).trim();
                                    if (aliases.containsKey(name)) {
                                        valstr = aliases.get(name);
                                    }
                                }
                            }

                            // Pentathlon categories in draw mode 24 blank columns 4 and 8
                            // entirely.
                            if (competition.getDrawMode() == 24 && ScoringRules.isPentathlon(category.getCategoryName())
                                    && (i == 8 || i == 4)) {
                                valstr = "";
                            }

                            // Show these columns as whole numbers
                            if (competition.getDrawMode() == 42 && i > 2 && i < 12) {
                                try {
                                    valstr = String.format("%.0f", Float.parseFloat(valstr));
                                } catch (Exception ignored) {
                                }
                            }

                            // Column 8 in sport 36 is the qualification or status column. A
                            // positive value in column 3 means the row has a result, and the label
                            // is built from column 11. Otherwise the status is taken from the tag
                            // text. The checks run in order, so "Assente" wins over "Ritiro" when
                            // both are present.
                            if (i == 8 && MainFrame.getInstance().getSelectedSportdart() == 36) {
                                if (competition.getDrawMode() == 24 && !ScoringRules.isPentathlon(category.getCategoryName())) {
                                    if ((Float) rows.get(j).get(3) > 0) {
                                        float penalty = (Float) rows.get(j).get(11);
                                        // Round to 2 decimal places to avoid floating-point precision
                                        // artifacts in the report.
                                        penalty = NumberUtils.roundToDigits(penalty, 2);
                                        valstr = ScoringRules.qualificationLabel(penalty);
                                    } else if (!otherNames[j].equals("")) {
                                        if (otherNames[j].indexOf("Ritiro") > -1)
                                            valstr = "RITIRO";
                                        if (otherNames[j].indexOf("Squalifica") > -1
                                                || otherNames[j].indexOf("Eliminato") > -1)
                                            valstr = "ELIMINATO";
                                        if (otherNames[j].indexOf("Assente") > -1)
                                            valstr = "ASSENTE";
                                    }
                                }
                                if (competition.getDrawMode() == 24 && ScoringRules.isPentathlon(category.getCategoryName())) {
                                    if (!otherNames[j].equals("") && otherNames[j].indexOf("Assente") > -1)
                                        valstr = "ABS";
                                }
                                if (competition.getDrawMode() == 25) {
                                    if ((Float) rows.get(j).get(3) > 0) {
                                        float penalty = (Float) rows.get(j).get(11);
                                        penalty = NumberUtils.roundToDigits(penalty, 2);
                                        valstr = ScoringRules.qualificationLabelByBase(
                                                penalty, competition);
                                    } else if (!otherNames[j].equals("")) {
                                        if (otherNames[j].indexOf("Ritiro") > -1)
                                            valstr = "RITIRO";
                                        if (otherNames[j].indexOf("Squalifica") > -1
                                                || otherNames[j].indexOf("Eliminato") > -1)
                                            valstr = "ELIMINATO";
                                        if (otherNames[j].indexOf("Assente") > -1)
                                            valstr = "ASSENTE";
                                    }
                                }
                                if (competition.getDrawMode() == 26) {
                                    if ((Float) rows.get(j).get(3) > 0) {
                                        float penalty = (Float) rows.get(j).get(11);
                                        penalty = NumberUtils.roundToDigits(penalty, 2);
                                        valstr = ScoringRules.qualificationPlaceholder(penalty);
                                    } else if (!otherNames[j].equals("")) {
                                        if (otherNames[j].indexOf("Ritiro") > -1)
                                            valstr = "RITIRO";
                                        if (otherNames[j].indexOf("Squalifica") > -1
                                                || otherNames[j].indexOf("Eliminato") > -1)
                                            valstr = "ELIMINATO";
                                        if (otherNames[j].indexOf("Assente") > -1)
                                            valstr = "ASSENTE";
                                    }
                                }
                                // Mode 30 labels only combined categories with a result; every
                                // other row is blanked first, so the cell stays empty unless a
                                // status word is found.
                                if (competition.getDrawMode() == 30) {
                                    if ((Float) rows.get(j).get(3) > 0
                                            && ScoringRules.isCombinedCategory(category.getCategoryName())) {
                                        float penalty = (Float) rows.get(j).get(11);
                                        penalty = NumberUtils.roundToDigits(penalty, 2);
                                        valstr = ScoringRules.qualificationLabelPoints(penalty);
                                    } else {
                                        valstr = "";
                                        if (!otherNames[j].equals("")) {
                                            if (otherNames[j].indexOf("Ritiro") > -1)
                                                valstr = "RITIRO";
                                            if (otherNames[j].indexOf("Squalifica") > -1
                                                    || otherNames[j].indexOf("Eliminato") > -1)
                                                valstr = "ELIMINATO";
                                            if (otherNames[j].indexOf("Assente") > -1)
                                                valstr = "ASSENTE";
                                        }
                                    }
                                }
                                // Modes 31, 40 and 45 test column 11 itself, not column 3, to
                                // decide whether a label applies; mode 31 reports both
                                // "Squalifica" and "Eliminato" as "SQUALIFICA".
                                if (competition.getDrawMode() == 31) {
                                    if ((Float) rows.get(j).get(11) > 0) {
                                        float penalty = (Float) rows.get(j).get(11);
                                        penalty = NumberUtils.roundToDigits(penalty, 2);
                                        valstr = ScoringRules.qualificationLabelByCategory(
                                                penalty, category.getCategoryName());
                                    } else {
                                        valstr = "";
                                        if (!otherNames[j].equals("")) {
                                            if (otherNames[j].indexOf("Ritiro") > -1)
                                                valstr = "RITIRO";
                                            if (otherNames[j].indexOf("Squalifica") > -1
                                                    || otherNames[j].indexOf("Eliminato") > -1)
                                                valstr = "SQUALIFICA";
                                            if (otherNames[j].indexOf("Assente") > -1)
                                                valstr = "ASSENTE";
                                        }
                                    }
                                }
                                if (competition.getDrawMode() == 40) {
                                    if ((Float) rows.get(j).get(11) > 0) {
                                        float penalty = (Float) rows.get(j).get(11);
                                        penalty = NumberUtils.roundToDigits(penalty, 2);
                                        valstr = ScoringRules.qualificationLabelWithScore(
                                                penalty, category.getCategoryName(), (Float) rows.get(j).get(3));
                                    } else {
                                        valstr = "";
                                        if (!otherNames[j].equals("")) {
                                            if (otherNames[j].indexOf("Non Qualificato") > -1)
                                                valstr = "NON QUALIFICATO";
                                            if (otherNames[j].indexOf("Assente") > -1)
                                                valstr = "ASSENTE";
                                        }
                                    }
                                }
                                if (competition.getDrawMode() == 45) {
                                    if ((Float) rows.get(j).get(11) > 0) {
                                        float penalty = (Float) rows.get(j).get(11);
                                        penalty = NumberUtils.roundToDigits(penalty, 2);
                                        valstr = ScoringRules.qualificationLabelGiochi(
                                                penalty, category.getCategoryName(), (Float) rows.get(j).get(3));
                                    } else {
                                        valstr = "";
                                        if (!otherNames[j].equals("")) {
                                            if (otherNames[j].indexOf("Non Qualificato") > -1)
                                                valstr = "NON QUALIFICATO";
                                            if (otherNames[j].indexOf("Assente") > -1)
                                                valstr = "ASSENTE";
                                        }
                                    }
                                }
                                // Mode 32 passes both column 11 and the column-3 time to the label
                                // lookup. Without a result and without a matching status word, the
                                // cleaned column-8 text is kept.
                                if (competition.getDrawMode() == 32) {
                                    if ((Float) rows.get(j).get(3) > 0) {
                                        float penalty = (Float) rows.get(j).get(11);
                                        penalty = NumberUtils.roundToDigits(penalty, 2);
                                        float time = (Float) rows.get(j).get(3);
                                        valstr = ScoringRules.eliminationLabel(
                                                penalty, time, competition, category);
                                    } else if (!otherNames[j].equals("")) {
                                        if (otherNames[j].indexOf("Squalifica") > -1
                                                || otherNames[j].indexOf("Eliminato") > -1)
                                            valstr = "ELIMINATO";
                                        if (otherNames[j].indexOf("Assente") > -1)
                                            valstr = "ASSENTE";
                                    }
                                }
                            }

                            // Bracket the value when its score tag marks it
                            if (competition.getDrawMode() == 33) {
                                if (i > 2 && i < 8 && !otherNames[j].equals("")) {
                                    if (hasScoreTag(j, i)) {
                                        String t = getScoreTag(j, i);
                                        int val = ScoreTagParser.majorityWinner(t);
                                        if (val == 1) {
                                            valstr = "(" + valstr + ")";
                                        }
                                    }
                                }

                            } else if (i > 2) {
                                if (!valstr.equals("0") && !valstr.equals("0.0")) {

                                    if (rankByRow.containsKey(j)) {
                                        int r = rankByRow.get(j);
                                        if (r == i) {
                                            valstr = "(" + valstr + ")";
                                        }
                                    }

                                    if (indexMap.containsKey(j)) {
                                        int r = indexMap.get(j);
                                        if (r == i) {
                                            valstr = "(" + valstr + ")";
                                        }
                                    }
                                } else {
                                    valstr = "";
                                }

                            }

                            // Show "0" instead of blank in columns 5, 6 and 11
                            if (MainFrame.getInstance().getSelectedSportdart() == 36) {
                                if (i == 5 || i == 6 || i == 11) {
                                    if (valstr.equals(""))
                                        valstr = "0";
                                }
                            }

                            // Mode 31 replaces columns 3 to 7 with pairs of scores from the tag
                            // text, e.g. column 5 shows scores 4 and 5 as "a | b". Column 9 gets
                            // score 10. This overwrites any brackets set above.
                            if (competition.getDrawMode() == 31) {
                                if (i == 3) {
                                    valstr = ScoringRules.scoreAt(otherNames[j], 0) + " | "
                                            + ScoringRules.scoreAt(otherNames[j], 1);
                                }
                                if (i == 4) {
                                    valstr = ScoringRules.scoreAt(otherNames[j], 2) + " | "
                                            + ScoringRules.scoreAt(otherNames[j], 3);
                                }
                                if (i == 5) {
                                    valstr = ScoringRules.scoreAt(otherNames[j], 4) + " | "
                                            + ScoringRules.scoreAt(otherNames[j], 5);
                                }
                                if (i == 6) {
                                    valstr = ScoringRules.scoreAt(otherNames[j], 6) + " | "
                                            + ScoringRules.scoreAt(otherNames[j], 7);
                                }
                                if (i == 7) {
                                    valstr = ScoringRules.scoreAt(otherNames[j], 8) + " | "
                                            + ScoringRules.scoreAt(otherNames[j], 9);
                                }
                                if (i == 9) {
                                    valstr = "" + ScoringRules.scoreAt(otherNames[j], 10);
                                }
                            }

                            // Mode 40 blanks columns 5 to 7 and 9 to 10. It then marks columns 3
                            // and 4 from the FTM and NQ tags; NQ wins when both tags for the same
                            // attempt appear.
                            if (competition.getDrawMode() == 40) {
                                if (i > 4 && i < 8)
                                    valstr = "";
                                if (i > 8 && i < 11)
                                    valstr = "";

                                if (i == 3 && !otherNames[j].equals("")) {
                                    if (otherNames[j].indexOf("FTM1") > -1)
                                        valstr = "FTM";
                                    if (otherNames[j].indexOf("NQ1") > -1)
                                        valstr = "NON QUALIFICATO";
                                }
                                if (i == 4 && !otherNames[j].equals("")) {
                                    if (otherNames[j].indexOf("FTM2") > -1)
                                        valstr = "FTM";
                                    if (otherNames[j].indexOf("NQ2") > -1)
                                        valstr = "NON QUALIFICATO";
                                }
                            }

                            // Mode 45 uses the same scheme but blanks from column 4 and marks only
                            // column 3.
                            if (competition.getDrawMode() == 45) {
                                if (i > 3 && i < 8)
                                    valstr = "";
                                if (i > 8 && i < 11)
                                    valstr = "";

                                if (i == 3 && !otherNames[j].equals("")) {
                                    if (otherNames[j].indexOf("FTM1") > -1)
                                        valstr = "FTM";
                                    if (otherNames[j].indexOf("NQ1") > -1)
                                        valstr = "NON QUALIFICATO";
                                }
                            }

                            if ((competition.getDrawMode() == 35 || competition.getDrawMode() == 37
                                    || competition.getDrawMode() == 38 || competition.getDrawMode() == 39
                                    || competition.getDrawMode() == 44) && i == 3) {
                                // The cell is cast to Float, so a non-Float value throws and that
                                // cell is skipped; only positive results are reformatted, and
                                // other values keep their earlier text.
                                if (!rows.get(j).get(i).toString().trim().equals("") && (Float) rows.get(j).get(i) > 0) {
                                    valstr = ResultFormatter.formatResult((Float) rows.get(j).get(i));
                                }
                            }

                            if ((competition.getDrawMode() == 35 || competition.getDrawMode() == 37
                                    || competition.getDrawMode() == 38 || competition.getDrawMode() == 39) && i == 11) {
                                if (!rows.get(j).get(i).toString().trim().equals("") && (Float) rows.get(j).get(i) > 0) {
                                    valstr = ResultFormatter.formatResult((Float) rows.get(j).get(i));
                                }
                            }

                            if (competition.getDrawMode() == 44) {
                                // Mode 44 fills an empty score column from the measured value to
                                // its left: column 4 from 3, column 6 from 5 and column 8 from 7.
                                // A score already entered is kept.
                                if (i == 4 && (Float) rows.get(j).get(i) == 0 && (Float) rows.get(j).get(3) > 0) {
                                    valstr = "" + ThrowScoring.firstEventScore((Float) rows.get(j).get(3));
                                }

                                if (i == 6 && (Float) rows.get(j).get(i) == 0 && (Float) rows.get(j).get(5) > 0) {
                                    // Column 6 uses the Schlagball table when the category's event
                                    // type is exactly "Schlagball".
                                    if (ThrowScoring.getEventType(category).equals("Schlagball")) {
                                        valstr = "" + ThrowScoring.schlagballScore((Float) rows.get(j).get(5));
                                    } else {
                                        valstr = "" + ThrowScoring.secondEventScore((Float) rows.get(j).get(5));
                                    }
                                }

                                if (i == 8 && (Float) rows.get(j).get(i) == 0 && (Float) rows.get(j).get(7) > 0) {
                                    valstr = "" + ThrowScoring.thirdEventScore((Float) rows.get(j).get(7));
                                }
                            }

                            subvector.add(valstr);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    } else {
                        subvector.add("");
                    }
                } catch (Exception e) {
                    subvector.add("");
                }
            }

            rowdatareport.add(subvector);
        }

        return rowdatareport;
    }

    /**
     * Shows the wait cursor while pool points are saved. It is reset only if savePoolPoints
     * returns normally, so an exception leaves the wait cursor showing.
     */
    public void printReport(boolean showquestion) {
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        savePoolPoints(category, poolNumber, rows, athletesByName, showquestion, categoryId, poolCount, otherNames, competition);
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
}
