/*
 * Holds the fixed geometry of two knockout trees as parallel arrays indexed by slot: x column,
 * mirrored x column, y row, round size and 1-based position in the round. The 31-slot tree has
 * rounds of 16, 8, 4, 2 and 1; the 63-slot tree has rounds of 32 down to 1. The build methods
 * return a new jagged table whose row k lists k+1 slot indices into those arrays. The table is
 * picked from hard-coded variants by seeding mode, pool parity and, for the 16-place table, a
 * wrestling override keyed on club-name markers. On the default mode a "true" mirror-draws setting
 * swaps every index for the slot at the opposite end of its round, through reflectSlot16 or
 * reflectSlot32. The alias fields at the end share the array objects of the tables they name.
 */
package org.belrerio.set.config;

import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.W.settings.AppSettings;

/**
 * Only static members; the public arrays are the only shared state, and since Java arrays stay
 * writable behind final, a change to any entry is seen by every caller.
 */
public class BracketSeeding {
    /**
     * MAX_SLOT_A, MAX_SLOT_B and SLOT_LIMIT_D step down by 5 (150, 145, 140), and
     * MIN_SLOT_NEGATIVE is MAX_SLOT_B negated.
     */
    public static final int MAX_SLOT_A = 150;

    public static final int MAX_SLOT_B = 145;
    public static final int MIN_SLOT_NEGATIVE = -145;
    public static final int SLOT_LIMIT_D = 140;

    public static final int GROUP_SIZE_E = 16;
    public static final int GROUP_SIZE_F = 11;
    public static final int GROUP_SIZE_G = 5;

    public static final int BRACKET_WIDTH_H = 32;
    public static final int BRACKET_WIDTH_I = 32;

    public static final int ROUND_COUNT_J = 9;
    public static final int ROUND_COUNT_K = 13;
    public static final int ROUND_COUNT_L = 9;

    public static final int SEED_COUNT_M = 17;
    public static final int SEED_COUNT_N = 10;

    public static final int BYE_COUNT_O = 5;
    public static final int BYE_COUNT_P = 12;

    public static final int POOL_SIZE_Q = 10;
    public static final int POOL_SIZE_R = 20;

    public static final int ROW_STEP_S = 5;
    public static final int ROW_STEP_T = 12;
    public static final int ROW_STEP_U = 10;

    public static final int SLOT_SPACING_V = 20;
    public static final int SLOT_SPACING_W = 14;

    public static final int MARGIN_X = 5;

    /**
     * MASK_LOW and MASK_BYTE hold the same value, 0x3F (the six low bits, 63); MASK_HIGH keeps
     * seven bits, 0x7F (127).
     */
    public static final int MASK_LOW = 0x3F;
    public static final int MASK_HIGH = 0x7F;
    public static final int MASK_BYTE = 0x3F;

    /**
     * X column of each of the 31 slots. Indices 0–15 form the round of 16 at x 30, 16–23 the round
     * of 8 at 190, 24–27 the round of 4 at 350, 28–29 the round of 2 at 510, and slot 30 sits at
     * 670, so each round is 160 further along than the one before.
     */
    public static final int[] slotOffsetsA = {
            30, 30, 30, 30, 30, 30, 30, 30,
            30, 30, 30, 30, 30, 30, 30, 30,
            190, 190, 190, 190, 190, 190,
            190, 190,
            350, 350, 350, 350,
            510, 510,
            670
    };

    /**
     * Reverse of slotOffsetsA: every entry equals 840 minus the entry at the same index (30 pairs
     * with 810, 670 with 170), so here the rounds step down by 160 from 810 to 170.
     */
    public static final int[] slotOffsetsB = {
            810, 810, 810, 810, 810, 810, 810, 810,
            810, 810, 810, 810, 810, 810, 810, 810,
            650, 650, 650, 650, 650, 650, 650,
            650,
            490, 490, 490, 490,
            330, 330,
            170
    };

    /**
     * Y row of each of the 31 slots. Slots 0–15 lie 40 apart from 50 to 650. Slots 16–23 lie 80
     * apart from 70, each halfway between its two first-round slots (70 between slot 0 at 50 and
     * slot 1 at 90). Slots 24–27 are at 105, 265, 425 and 585, slots 28 and 29 at 185 and 505, and
     * slot 30 at 350.
     */
    public static final int[] rowYPositions = {
            50, 90, 130, 170, 210, 250, 290, 330,
            370, 410, 450, 490, 530, 570, 610, 650,
            70, 150, 230, 310, 390, 470, 550,
            630,
            105, 265, 425, 585, 185, 505,
            350
    };

    /**
     * Size of the round each of the 31 slots belongs to, with the same index ranges as
     * slotOffsetsA. Example: slot 18 gives 8, and slotRoundPositions[18] gives 3, so it is the
     * third slot of the round of 8.
     */
    public static final int[] slotRoundSizes = {
            16, 16, 16, 16, 16, 16, 16, 16,
            16, 16, 16, 16, 16, 16, 16, 16,
            8, 8, 8, 8, 8, 8, 8, 8,
            4, 4, 4, 4,
            2, 2,
            1
    };

    /**
     * The position restarts at 1 in every round. reflectSlot16 keeps a slot's round and turns
     * position p into size+1−p: slot 18 (8, position 3) maps to slot 21 (8, position 6).
     */
    public static final int[] slotRoundPositions = {
            1, 2, 3, 4, 5, 6, 7, 8,
            9, 10, 11, 12, 13, 14, 15, 16,
            1, 2, 3, 4, 5, 6, 7, 8,
            1, 2, 3, 4,
            1, 2,
            1
    };

    /**
     * X column of each of the 63 slots. Indices 0–31 are the round of 32 at 20, 32–47 the round of
     * 16 at 180, 48–55 at 340, 56–59 at 500, 60–61 at 660, and slot 62 at 820, again 160 per
     * round.
     */
    public static final int[] largeSlotOffsetsA = {
            20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20,
            20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20,
            180, 180, 180, 180, 180, 180, 180, 180, 180, 180, 180, 180, 180, 180, 180, 180,
            340, 340, 340, 340, 340, 340, 340, 340,
            500, 500, 500, 500,
            660, 660,
            820
    };

    /**
     * Each entry equals 840 minus the entry of largeSlotOffsetsA at the same index, so the rounds
     * run from 820 down to 20.
     */
    public static final int[] largeSlotOffsetsB = {
            820, 820, 820, 820, 820, 820, 820, 820, 820, 820, 820, 820, 820, 820, 820, 820,
            820, 820, 820, 820, 820, 820, 820, 820, 820, 820, 820, 820, 820, 820, 820, 820,
            660, 660, 660, 660, 660, 660, 660, 660, 660, 660, 660, 660, 660, 660, 660, 660,
            500, 500, 500, 500, 500, 500, 500, 500,
            340, 340, 340, 340,
            180, 180,
            20
    };

    /**
     * Y row of the 63 slots. Slots 0–31 lie 20 apart from 50 to 670. Slots 32–47 run 59 to 659 in
     * steps of 40, slots 48–55 run 79 to 639 in steps of 80, and slots 56–59 run 118 to 598 in
     * steps of 160. Slots 60 and 61 are at 198 and 518, and slot 62 is at 350.
     */
    public static final int[] largeRowYPositions = {
            50, 70, 90, 110, 130, 150, 170, 190, 210, 230, 250, 270, 290, 310, 330, 350,
            370, 390, 410, 430, 450, 470, 490, 510, 530, 550, 570, 590, 610, 630, 650, 670,
            59, 99, 139, 179, 219, 259, 299, 339, 379, 419, 459, 499, 539, 579, 619, 659,
            79, 159, 239, 319, 399, 479, 559, 639,
            118, 278, 438, 598,
            198, 518,
            350
    };

    /**
     * Round size of each of the 63 slots: 32 entries of 32, 16 of 16, 8 of 8, 4 of 4, 2 of 2, then
     * 1. These are the same ranges as the other 63-entry tables.
     */
    public static final int[] largeSlotRoundSizes = {
            32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32,
            32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32,
            16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16,
            8, 8, 8, 8, 8, 8, 8, 8,
            4, 4, 4, 4,
            2, 2,
            1
    };

    /**
     * The 1-based position within the round, restarting at 1 in each round. For example, slot 33
     * is position 2 of the round of 16, and reflectSlot32 sends it to slot 46, which is position
     * 15 (2 + 15 = 16 + 1).
     */
    public static final int[] largeSlotRoundPositions = {
            1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16,
            17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32,
            1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16,
            1, 2, 3, 4, 5, 6, 7, 8,
            1, 2, 3, 4,
            1, 2,
            1
    };

    /**
     * Maps a count from 9 to 15 to its group size; any other count gives 0.
     */
    public static int groupSizeFor(int anzahl) {
        // Worked values: 9 and 10 give 5, 11 gives 6, 12 gives 7, and 13 to 15 all give 8.
        if (anzahl == 9) {
            return 5;
        }
        if (anzahl == 10) {
            return 5;
        }
        if (anzahl == 11) {
            return 6;
        }
        if (anzahl == 12) {
            return 7;
        }
        if (anzahl == 13) {
            return 8;
        }
        if (anzahl == 14) {
            return 8;
        }
        if (anzahl == 15) {
            return 8;
        }
        // Counts below 9 or above 15, negatives included, fall through to here.
        return 0;
    }

    /**
     * Builds the 16-row seed table for the 31-slot tables, where row k lists k+1 slot indices
     * (0–30). The result is always a newly allocated array, so a caller may edit it without
     * affecting later calls. The category is read only on the wrestling path, which also ignores
     * seedmode and the mirror setting.
     */
    public static int[][] buildSeedMatrixForCategory(int pool, CategoryInfo cat, int seedmode) {
        String seedmodeselected = "-1";
        int[][] returnSeedIndexArray;
        // A seedmode of -1 defers to the stored seeding-mode setting. Any other value becomes its
        // decimal string: 6 becomes "6", and 3 becomes "3", which is neither "1" nor "6" and so
        // reaches the default tables.
        if (seedmode == -1) {
            seedmodeselected = AppSettings.getSetSeedingMode();
        } else {
            seedmodeselected = "" + seedmode;
        }
        // When the selected sport is wrestling and pool is 1, this branch decides the result on
        // its own and returns before the mode and mirror tests below.
        if ((MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_WRESTLING) && (pool == 1)) {
            returnSeedIndexArray = new int[16][];
            // Row 0 puts a single entry in slot 30, the round of 1. Row 2 puts one entry in slot
            // 28 (round of 2, position 1) and two in slots 26 and 27 (round of 4, positions 3 and
            // 4). Row 15 fills every first-round slot from 0 to 15.
            returnSeedIndexArray[0] = new int[]{30};
            returnSeedIndexArray[1] = new int[]{28, 29};
            returnSeedIndexArray[2] = new int[]{28, 26, 27};
            returnSeedIndexArray[3] = new int[]{24, 25, 26, 27};
            returnSeedIndexArray[4] = new int[]{24, 25, 26, 22, 23};
            returnSeedIndexArray[5] = new int[]{24, 25, 20, 21, 22, 23};
            returnSeedIndexArray[6] = new int[]{24, 18, 19, 20, 21, 22, 23};
            returnSeedIndexArray[7] = new int[]{16, 17, 18, 19, 20, 21, 22, 23};
            // Going from row 7 to row 8 swaps slot 23 for the first-round pair 14, 15; each
            // further row swaps one more second-round slot for a first-round pair in the same way.
            returnSeedIndexArray[8] = new int[]{16, 17, 18, 19, 20, 21, 22, 14, 15};
            returnSeedIndexArray[9] = new int[]{16, 17, 18, 19, 20, 21, 12, 13, 14, 15};
            returnSeedIndexArray[10] = new int[]{16, 17, 18, 19, 20, 10, 11, 12, 13, 14, 15};
            returnSeedIndexArray[11] = new int[]{16, 17, 18, 19, 8, 9, 10, 11, 12, 13, 14, 15};
            returnSeedIndexArray[12] = new int[]{16, 17, 18, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15};
            returnSeedIndexArray[13] = new int[]{16, 17, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15};
            returnSeedIndexArray[14] = new int[]{16, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15};
            returnSeedIndexArray[15] = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15};

            // fieldmapping is the same array object as returnSeedIndexArray, so the writes below
            // edit the table that is returned.
            int[][] fieldmapping = returnSeedIndexArray;
            // The markers are the category number followed by "_2", "_3" or "_4". "_3" is checked
            // only when "_2" is present, and "_4" only when "_3" is also present. Without "_2" the
            // base table above is returned unchanged, even if "_3" or "_4" exist.
            if (EventData.getInstance().getClubNames().contains(cat.getCategoryNumber() + "_2")) {
                if (EventData.getInstance().getClubNames().contains(cat.getCategoryNumber() + "_3")) {
                    // Every write keeps within the row's existing length (row 4 has 5 cells, row
                    // 12 has 13). A layout with a different count would need a new array, because
                    // writing past a row's end throws ArrayIndexOutOfBoundsException. Here row 4
                    // changes from {24, 25, 26, 22, 23} to {24, 18, 19, 26, 27}.
                    fieldmapping[4][0] = 24;
                    fieldmapping[4][1] = 18;
                    fieldmapping[4][2] = 19;
                    fieldmapping[4][3] = 26;
                    fieldmapping[4][4] = 27;
                    if (EventData.getInstance().getClubNames().contains(cat.getCategoryNumber() + "_4")) {
                        // With all three markers present, rows 10 and 11 take this layout; row 12
                        // is written after the inner branch whenever "_3" is present.
                        fieldmapping[10][0] = 16;
                        fieldmapping[10][1] = 17;
                        fieldmapping[10][2] = 4;
                        fieldmapping[10][3] = 5;
                        fieldmapping[10][4] = 19;
                        fieldmapping[10][5] = 20;
                        fieldmapping[10][6] = 10;
                        fieldmapping[10][7] = 11;
                        fieldmapping[10][8] = 12;
                        fieldmapping[10][9] = 13;
                        fieldmapping[10][10] = 23;
                        fieldmapping[11][0] = 16;
                        fieldmapping[11][1] = 2;
                        fieldmapping[11][2] = 3;
                        fieldmapping[11][3] = 4;
                        fieldmapping[11][4] = 5;
                        fieldmapping[11][5] = 19;
                        fieldmapping[11][6] = 20;
                        fieldmapping[11][7] = 10;
                        fieldmapping[11][8] = 11;
                        fieldmapping[11][9] = 12;
                        fieldmapping[11][10] = 13;
                        fieldmapping[11][11] = 23;
                    } else {
                        // "_2" and "_3" are present but "_4" is absent: rows 10 and 11 use the
                        // pairs 6, 7 and 4, 5 here, where the branch above uses 4, 5 and 2, 3.
                        fieldmapping[10][0] = 16;
                        fieldmapping[10][1] = 17;
                        fieldmapping[10][2] = 18;
                        fieldmapping[10][3] = 6;
                        fieldmapping[10][4] = 7;
                        fieldmapping[10][5] = 20;
                        fieldmapping[10][6] = 10;
                        fieldmapping[10][7] = 11;
                        fieldmapping[10][8] = 12;
                        fieldmapping[10][9] = 13;
                        fieldmapping[10][10] = 23;
                        fieldmapping[11][0] = 16;
                        fieldmapping[11][1] = 17;
                        fieldmapping[11][2] = 4;
                        fieldmapping[11][3] = 5;
                        fieldmapping[11][4] = 6;
                        fieldmapping[11][5] = 7;
                        fieldmapping[11][6] = 20;
                        fieldmapping[11][7] = 10;
                        fieldmapping[11][8] = 11;
                        fieldmapping[11][9] = 12;
                        fieldmapping[11][10] = 13;
                        fieldmapping[11][11] = 23;
                    }
                    // Written for both outcomes of the "_4" test, so it must stay after that
                    // branch.
                    fieldmapping[12][0] = 16;
                    fieldmapping[12][1] = 2;
                    fieldmapping[12][2] = 3;
                    fieldmapping[12][3] = 4;
                    fieldmapping[12][4] = 5;
                    fieldmapping[12][5] = 6;
                    fieldmapping[12][6] = 7;
                    fieldmapping[12][7] = 20;
                    fieldmapping[12][8] = 10;
                    fieldmapping[12][9] = 11;
                    fieldmapping[12][10] = 12;
                    fieldmapping[12][11] = 13;
                    fieldmapping[12][12] = 23;
                } else {
                    // "_2" without "_3": row 4 becomes {24, 25, 20, 21, 27}, and rows 10 to 12 are
                    // rebuilt from the pairs 8–13.
                    fieldmapping[4][0] = 24;
                    fieldmapping[4][1] = 25;
                    fieldmapping[4][2] = 20;
                    fieldmapping[4][3] = 21;
                    fieldmapping[4][4] = 27;
                    fieldmapping[10][0] = 16;
                    fieldmapping[10][1] = 17;
                    fieldmapping[10][2] = 18;
                    fieldmapping[10][3] = 19;
                    fieldmapping[10][4] = 8;
                    fieldmapping[10][5] = 9;
                    fieldmapping[10][6] = 10;
                    fieldmapping[10][7] = 11;
                    fieldmapping[10][8] = 12;
                    fieldmapping[10][9] = 13;
                    fieldmapping[10][10] = 23;
                    fieldmapping[11][0] = 16;
                    fieldmapping[11][1] = 17;
                    fieldmapping[11][2] = 18;
                    fieldmapping[11][3] = 6;
                    fieldmapping[11][4] = 7;
                    fieldmapping[11][5] = 8;
                    fieldmapping[11][6] = 9;
                    fieldmapping[11][7] = 10;
                    fieldmapping[11][8] = 11;
                    fieldmapping[11][9] = 12;
                    fieldmapping[11][10] = 13;
                    fieldmapping[11][11] = 23;
                    fieldmapping[12][0] = 16;
                    fieldmapping[12][1] = 17;
                    fieldmapping[12][2] = 4;
                    fieldmapping[12][3] = 5;
                    fieldmapping[12][4] = 6;
                    fieldmapping[12][5] = 7;
                    fieldmapping[12][6] = 8;
                    fieldmapping[12][7] = 9;
                    fieldmapping[12][8] = 10;
                    fieldmapping[12][9] = 11;
                    fieldmapping[12][10] = 12;
                    fieldmapping[12][11] = 13;
                    fieldmapping[12][12] = 23;
                }
                // Rows 5, 8, 9 and 13 are rewritten whenever "_2" is present. The nested branches
                // above touch only rows 4, 10, 11 and 12, so the two groups of writes never
                // overwrite each other.
                fieldmapping[5][0] = 24;
                fieldmapping[5][1] = 18;
                fieldmapping[5][2] = 19;
                fieldmapping[5][3] = 20;
                fieldmapping[5][4] = 21;
                fieldmapping[5][5] = 27;
                fieldmapping[8][0] = 16;
                fieldmapping[8][1] = 17;
                fieldmapping[8][2] = 18;
                fieldmapping[8][3] = 19;
                fieldmapping[8][4] = 20;
                fieldmapping[8][5] = 21;
                fieldmapping[8][6] = 12;
                fieldmapping[8][7] = 13;
                fieldmapping[8][8] = 23;
                fieldmapping[9][0] = 16;
                fieldmapping[9][1] = 17;
                fieldmapping[9][2] = 18;
                fieldmapping[9][3] = 19;
                fieldmapping[9][4] = 20;
                fieldmapping[9][5] = 10;
                fieldmapping[9][6] = 11;
                fieldmapping[9][7] = 12;
                fieldmapping[9][8] = 13;
                fieldmapping[9][9] = 23;
                fieldmapping[13][0] = 16;
                fieldmapping[13][1] = 2;
                fieldmapping[13][2] = 3;
                fieldmapping[13][3] = 4;
                fieldmapping[13][4] = 5;
                fieldmapping[13][5] = 6;
                fieldmapping[13][6] = 7;
                fieldmapping[13][7] = 8;
                fieldmapping[13][8] = 9;
                fieldmapping[13][9] = 10;
                fieldmapping[13][10] = 11;
                fieldmapping[13][11] = 12;
                fieldmapping[13][12] = 13;
                fieldmapping[13][13] = 23;
            }

            return fieldmapping;
        }

        // Modes "1" and "6" use tables that keep the seed order as written; the mirror setting is
        // only consulted on the default path below.
        if ((seedmodeselected.equals("1")) || (seedmodeselected.equals("6"))) {
            if (seedmodeselected.equals("6")) {
                // Mode 6 uses one table for every pool. For example, row 8 {16, 2, 3, 18, …, 23}
                // adds the first-round pair 2, 3 and drops slot 17 from row 7.
                returnSeedIndexArray = new int[16][];
                returnSeedIndexArray[0] = new int[]{30};
                returnSeedIndexArray[1] = new int[]{28, 29};
                returnSeedIndexArray[2] = new int[]{28, 26, 27};
                returnSeedIndexArray[3] = new int[]{24, 25, 26, 27};
                returnSeedIndexArray[4] = new int[]{24, 18, 19, 26, 27};
                returnSeedIndexArray[5] = new int[]{24, 18, 19, 26, 22, 23};
                returnSeedIndexArray[6] = new int[]{24, 18, 19, 20, 21, 22, 23};
                returnSeedIndexArray[7] = new int[]{16, 17, 18, 19, 20, 21, 22, 23};
                returnSeedIndexArray[8] = new int[]{16, 2, 3, 18, 19, 20, 21, 22, 23};
                returnSeedIndexArray[9] = new int[]{16, 2, 3, 18, 19, 20, 10, 11, 22, 23};
                returnSeedIndexArray[10] = new int[]{16, 2, 3, 18, 19, 20, 10, 11, 22, 14, 15};
                returnSeedIndexArray[11] = new int[]{16, 2, 3, 18, 6, 7, 20, 10, 11, 22, 14, 15};
                returnSeedIndexArray[12] = new int[]{16, 2, 3, 4, 5, 6, 7, 20, 10, 11, 22, 14, 15};
                returnSeedIndexArray[13] = new int[]{16, 2, 3, 4, 5, 6, 7, 20, 10, 11, 12, 13, 14, 15};
                returnSeedIndexArray[14] = new int[]{16, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15};
                returnSeedIndexArray[15] = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15};

            } else {

                // The pool == 1 test is already covered by pool % 2 == 1. Pools 1, 3, 5 take this
                // table. Pools 0, 2, 4 take the one below, and so do negative odd pools, because
                // their remainder is -1.
                if ((pool == 1) || (pool % 2 == 1)) {
                    returnSeedIndexArray = new int[16][];
                    returnSeedIndexArray[0] = new int[]{30};
                    returnSeedIndexArray[1] = new int[]{28, 29};
                    returnSeedIndexArray[2] = new int[]{28, 26, 27};
                    returnSeedIndexArray[3] = new int[]{24, 25, 26, 27};
                    returnSeedIndexArray[4] = new int[]{24, 18, 19, 26, 27};
                    returnSeedIndexArray[5] = new int[]{24, 18, 19, 20, 21, 27};
                    returnSeedIndexArray[6] = new int[]{24, 18, 19, 20, 21, 22, 23};
                    returnSeedIndexArray[7] = new int[]{16, 17, 18, 19, 20, 21, 22, 23};
                    returnSeedIndexArray[8] = new int[]{16, 2, 3, 18, 19, 20, 21, 22, 23};
                    returnSeedIndexArray[9] = new int[]{16, 2, 3, 18, 19, 20, 21, 12, 13, 23};
                    returnSeedIndexArray[10] = new int[]{16, 2, 3, 18, 19, 20, 10, 11, 12, 13, 23};
                    returnSeedIndexArray[11] = new int[]{16, 2, 3, 4, 5, 19, 20, 10, 11, 12, 13, 23};
                    returnSeedIndexArray[12] = new int[]{16, 2, 3, 4, 5, 6, 7, 20, 10, 11, 12, 13, 23};
                    returnSeedIndexArray[13] = new int[]{16, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 23};
                    returnSeedIndexArray[14] = new int[]{16, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15};
                    returnSeedIndexArray[15] = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15};
                } else {
                    // The even-pool table differs from the odd one from row 2 on. For example, row
                    // 2 here is {24, 25, 29}, where the odd-pool row 2 is {28, 26, 27}.
                    returnSeedIndexArray = new int[16][];
                    returnSeedIndexArray[0] = new int[]{30};
                    returnSeedIndexArray[1] = new int[]{28, 29};
                    returnSeedIndexArray[2] = new int[]{24, 25, 29};
                    returnSeedIndexArray[3] = new int[]{24, 25, 26, 27};
                    returnSeedIndexArray[4] = new int[]{24, 25, 20, 21, 27};
                    returnSeedIndexArray[5] = new int[]{24, 18, 19, 20, 21, 27};
                    returnSeedIndexArray[6] = new int[]{16, 17, 18, 19, 20, 21, 27};
                    returnSeedIndexArray[7] = new int[]{16, 17, 18, 19, 20, 21, 22, 23};
                    returnSeedIndexArray[8] = new int[]{16, 17, 18, 19, 20, 21, 12, 13, 23};
                    returnSeedIndexArray[9] = new int[]{16, 2, 3, 18, 19, 20, 21, 12, 13, 23};
                    returnSeedIndexArray[10] = new int[]{16, 2, 3, 4, 5, 19, 20, 21, 12, 13, 23};
                    returnSeedIndexArray[11] = new int[]{16, 2, 3, 4, 5, 19, 20, 10, 11, 12, 13, 23};
                    returnSeedIndexArray[12] = new int[]{16, 2, 3, 4, 5, 19, 8, 9, 10, 11, 12, 13, 23};
                    returnSeedIndexArray[13] = new int[]{16, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 23};
                    returnSeedIndexArray[14] = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 23};
                    returnSeedIndexArray[15] = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15};
                }
            }
        } else {
            // The setting is compared as the exact string "true"; any other value, such as "TRUE",
            // takes the unmirrored table at the end.
            if (AppSettings.getSetMirrorDraws().equals("true")) {
                returnSeedIndexArray = new int[16][];
                returnSeedIndexArray[0] = new int[]{30};
                // Rows 1 and 2 are stored already reflected. After reflectSlot16, {29, 28} becomes
                // {28, 29} and {27, 26, 28} becomes {24, 25, 29}, which equal rows 1 and 2 of the
                // unmirrored table. Rows 3 to 15 match that table before reflection and so come
                // out reversed within their rounds.
                returnSeedIndexArray[1] = new int[]{29, 28};
                returnSeedIndexArray[2] = new int[]{27, 26, 28};
                returnSeedIndexArray[3] = new int[]{24, 25, 26, 27};
                returnSeedIndexArray[4] = new int[]{16, 17, 25, 26, 27};
                returnSeedIndexArray[5] = new int[]{16, 17, 25, 20, 21, 27};
                returnSeedIndexArray[6] = new int[]{16, 17, 18, 19, 20, 21, 27};
                returnSeedIndexArray[7] = new int[]{16, 17, 18, 19, 20, 21, 22, 23};
                returnSeedIndexArray[8] = new int[]{0, 1, 17, 18, 19, 20, 21, 22, 23};
                returnSeedIndexArray[9] = new int[]{0, 1, 17, 18, 19, 8, 9, 21, 22, 23};
                returnSeedIndexArray[10] = new int[]{0, 1, 17, 4, 5, 19, 8, 9, 21, 22, 23};
                returnSeedIndexArray[11] = new int[]{0, 1, 17, 4, 5, 19, 8, 9, 21, 12, 13, 23};
                returnSeedIndexArray[12] = new int[]{0, 1, 2, 3, 4, 5, 19, 8, 9, 21, 12, 13, 23};
                returnSeedIndexArray[13] = new int[]{0, 1, 2, 3, 4, 5, 19, 8, 9, 10, 11, 12, 13, 23};
                returnSeedIndexArray[14] = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 23};
                returnSeedIndexArray[15] = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15};

                // mirror every slot index of the table
                int[][] retArray = returnSeedIndexArray;
                // Each entry is replaced in place by the slot at the mirrored position of its
                // round. Row 4 {16, 17, 25, 26, 27} becomes {23, 22, 26, 25, 24}, and row 0 keeps
                // 30 because slot 30 maps to itself.
                for (int i = 0; i < retArray.length; i++) {
                    for (int j = 0; j < retArray[i].length; j++) {
                        retArray[i][j] = reflectSlot16(retArray[i][j]);
                    }
                }
                return retArray;
            }
            // The default table for any mode other than "1" or "6" when mirroring is off.
            returnSeedIndexArray = new int[16][];
            returnSeedIndexArray[0] = new int[]{30};
            returnSeedIndexArray[1] = new int[]{28, 29};
            returnSeedIndexArray[2] = new int[]{24, 25, 29};
            returnSeedIndexArray[3] = new int[]{24, 25, 26, 27};
            returnSeedIndexArray[4] = new int[]{16, 17, 25, 26, 27};
            returnSeedIndexArray[5] = new int[]{16, 17, 25, 20, 21, 27};
            returnSeedIndexArray[6] = new int[]{16, 17, 18, 19, 20, 21, 27};
            returnSeedIndexArray[7] = new int[]{16, 17, 18, 19, 20, 21, 22, 23};
            returnSeedIndexArray[8] = new int[]{0, 1, 17, 18, 19, 20, 21, 22, 23};
            returnSeedIndexArray[9] = new int[]{0, 1, 17, 18, 19, 8, 9, 21, 22, 23};
            returnSeedIndexArray[10] = new int[]{0, 1, 17, 4, 5, 19, 8, 9, 21, 22, 23};
            returnSeedIndexArray[11] = new int[]{0, 1, 17, 4, 5, 19, 8, 9, 21, 12, 13, 23};
            returnSeedIndexArray[12] = new int[]{0, 1, 2, 3, 4, 5, 19, 8, 9, 21, 12, 13, 23};
            returnSeedIndexArray[13] = new int[]{0, 1, 2, 3, 4, 5, 19, 8, 9, 10, 11, 12, 13, 23};
            returnSeedIndexArray[14] = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 23};
            returnSeedIndexArray[15] = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15};
        }
        return returnSeedIndexArray;
    }

    /**
     * Builds the 32-row seed table for the 63-slot tables. Only rows 16 to 31 carry layouts: row k
     * lists k+1 indices, using first-round slots 0–31 and second-round slots 32–47. There is no
     * category or sport override; seedmode is resolved as in buildSeedMatrixForCategory, and every
     * call allocates a new table.
     */
    public static int[][] buildSeedMatrix(int pool, int seedmode) {
        String seedmodeselected = "-1";
        int[][] returnSeedIndexArray;
        if (seedmode == -1) {
            seedmodeselected = AppSettings.getSetSeedingMode();
        } else {
            seedmodeselected = "" + seedmode;
        }

        if ((seedmodeselected.equals("1")) || (seedmodeselected.equals("6"))) {
            if (seedmodeselected.equals("6")) {
                // The Italien setting is read only in mode 6 and must equal the string "true".
                if (AppSettings.getSetItalienMode().equals("true")) {
                    returnSeedIndexArray = new int[32][];
                    // rows below 16 are unused and hold a single zero
                    for (int i = 0; i < 16; i++) {
                        returnSeedIndexArray[i] = new int[1];
                    }
                    // Row 16 has 17 entries: the first-round pair 2, 3 plus 15 second-round slots
                    // (32 and 34–47), with 33 left out. Row 17 adds the pair 18, 19 and drops 41,
                    // which is 32 + 18/2. Each later row swaps one more second-round slot for its
                    // pair in the same way.
                    returnSeedIndexArray[16] = new int[]{32, 2, 3, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43, 44, 45, 46, 47};
                    returnSeedIndexArray[17] = new int[]{32, 2, 3, 34, 35, 36, 37, 38, 39, 40, 18, 19, 42, 43, 44, 45, 46, 47};
                    returnSeedIndexArray[18] = new int[]{32, 2, 3, 34, 35, 36, 37, 38, 39, 40, 18, 19, 42, 43, 44, 26, 27, 46, 47};
                    returnSeedIndexArray[19] = new int[]{32, 2, 3, 34, 35, 36, 10, 11, 38, 39, 40, 18, 19, 42, 43, 44, 26, 27, 46, 47};
                    returnSeedIndexArray[20] = new int[]{32, 2, 3, 34, 35, 36, 10, 11, 38, 14, 15, 40, 18, 19, 42, 43, 44, 26, 27, 46, 47};
                    returnSeedIndexArray[21] = new int[]{32, 2, 3, 34, 35, 36, 10, 11, 38, 14, 15, 40, 18, 19, 42, 43, 44, 26, 27, 46, 30, 31};
                    returnSeedIndexArray[22] = new int[]{32, 2, 3, 34, 35, 36, 10, 11, 38, 14, 15, 40, 18, 19, 42, 22, 23, 44, 26, 27, 46, 30, 31};
                    returnSeedIndexArray[23] = new int[]{32, 2, 3, 34, 6, 7, 36, 10, 11, 38, 14, 15, 40, 18, 19, 42, 22, 23, 44, 26, 27, 46, 30, 31};
                    returnSeedIndexArray[24] = new int[]{32, 2, 3, 4, 5, 6, 7, 36, 10, 11, 38, 14, 15, 40, 18, 19, 42, 22, 23, 44, 26, 27, 46, 30, 31};
                    returnSeedIndexArray[25] = new int[]{32, 2, 3, 4, 5, 6, 7, 36, 10, 11, 38, 14, 15, 40, 18, 19, 20, 21, 22, 23, 44, 26, 27, 46, 30, 31};
                    returnSeedIndexArray[26] = new int[]{32, 2, 3, 4, 5, 6, 7, 36, 10, 11, 38, 14, 15, 40, 18, 19, 20, 21, 22, 23, 44, 26, 27, 28, 29, 30, 31};
                    returnSeedIndexArray[27] = new int[]{32, 2, 3, 4, 5, 6, 7, 36, 10, 11, 12, 13, 14, 15, 40, 18, 19, 20, 21, 22, 23, 44, 26, 27, 28, 29, 30, 31};
                    returnSeedIndexArray[28] = new int[]{32, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 40, 18, 19, 20, 21, 22, 23, 44, 26, 27, 28, 29, 30, 31};
                    returnSeedIndexArray[29] = new int[]{32, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 40, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31};
                    returnSeedIndexArray[30] = new int[]{32, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31};

                } else {

                    // The non-Italien mode-6 table starts to differ at row 18. Here row 18 adds
                    // 28, 29 and drops 46; the Italien table adds 26, 27 and drops 45.
                    returnSeedIndexArray = new int[32][];
                    for (int i = 0; i < 16; i++) {
                        returnSeedIndexArray[i] = new int[1];
                    }
                    returnSeedIndexArray[16] = new int[]{32, 2, 3, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43, 44, 45, 46, 47};
                    returnSeedIndexArray[17] = new int[]{32, 2, 3, 34, 35, 36, 37, 38, 39, 40, 18, 19, 42, 43, 44, 45, 46, 47};
                    returnSeedIndexArray[18] = new int[]{32, 2, 3, 34, 35, 36, 37, 38, 39, 40, 18, 19, 42, 43, 44, 45, 28, 29, 47};
                    returnSeedIndexArray[19] = new int[]{32, 2, 3, 34, 35, 36, 37, 12, 13, 39, 40, 18, 19, 42, 43, 44, 45, 28, 29, 47};
                    returnSeedIndexArray[20] = new int[]{32, 2, 3, 34, 35, 36, 10, 11, 12, 13, 39, 40, 18, 19, 42, 43, 44, 45, 28, 29, 47};
                    returnSeedIndexArray[21] = new int[]{32, 2, 3, 34, 35, 36, 10, 11, 12, 13, 39, 40, 18, 19, 42, 43, 44, 26, 27, 28, 29, 47};
                    returnSeedIndexArray[22] = new int[]{32, 2, 3, 34, 35, 36, 10, 11, 12, 13, 39, 40, 18, 19, 20, 21, 43, 44, 26, 27, 28, 29, 47};
                    returnSeedIndexArray[23] = new int[]{32, 2, 3, 4, 5, 35, 36, 10, 11, 12, 13, 39, 40, 18, 19, 20, 21, 43, 44, 26, 27, 28, 29, 47};
                    returnSeedIndexArray[24] = new int[]{32, 2, 3, 4, 5, 6, 7, 36, 10, 11, 12, 13, 39, 40, 18, 19, 20, 21, 43, 44, 26, 27, 28, 29, 47};
                    returnSeedIndexArray[25] = new int[]{32, 2, 3, 4, 5, 6, 7, 36, 10, 11, 12, 13, 39, 40, 18, 19, 20, 21, 22, 23, 44, 26, 27, 28, 29, 47};
                    returnSeedIndexArray[26] = new int[]{32, 2, 3, 4, 5, 6, 7, 36, 10, 11, 12, 13, 39, 40, 18, 19, 20, 21, 22, 23, 44, 26, 27, 28, 29, 30, 31};
                    returnSeedIndexArray[27] = new int[]{32, 2, 3, 4, 5, 6, 7, 36, 10, 11, 12, 13, 14, 15, 40, 18, 19, 20, 21, 22, 23, 44, 26, 27, 28, 29, 30, 31};
                    returnSeedIndexArray[28] = new int[]{32, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 40, 18, 19, 20, 21, 22, 23, 44, 26, 27, 28, 29, 30, 31};
                    returnSeedIndexArray[29] = new int[]{32, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 40, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31};
                    returnSeedIndexArray[30] = new int[]{32, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31};
                }
                // Row 31 is filled after both mode-6 variants, so it is identical in both: every
                // first-round slot from 0 to 31.
                returnSeedIndexArray[31] = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31};

            } else {
                // The same parity split as in the 16-place method: odd positive pools take this
                // table; even pools and negative odd pools take the next one.
                if ((pool == 1) || (pool % 2 == 1)) {
                    returnSeedIndexArray = new int[32][];
                    for (int i = 0; i < 16; i++) {
                        returnSeedIndexArray[i] = new int[1];
                    }
                    returnSeedIndexArray[16] = new int[]{32, 2, 3, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43, 44, 45, 46, 47};
                    returnSeedIndexArray[17] = new int[]{32, 2, 3, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43, 44, 45, 28, 29, 47};
                    returnSeedIndexArray[18] = new int[]{32, 2, 3, 34, 35, 36, 37, 38, 39, 40, 18, 19, 42, 43, 44, 45, 28, 29, 47};
                    returnSeedIndexArray[19] = new int[]{32, 2, 3, 34, 35, 36, 37, 12, 13, 39, 40, 18, 19, 42, 43, 44, 45, 28, 29, 47};
                    returnSeedIndexArray[20] = new int[]{32, 2, 3, 34, 35, 36, 10, 11, 12, 13, 39, 40, 18, 19, 42, 43, 44, 45, 28, 29, 47};
                    returnSeedIndexArray[21] = new int[]{32, 2, 3, 34, 35, 36, 10, 11, 12, 13, 39, 40, 18, 19, 20, 21, 43, 44, 45, 28, 29, 47};
                    returnSeedIndexArray[22] = new int[]{32, 2, 3, 34, 35, 36, 10, 11, 12, 13, 39, 40, 18, 19, 20, 21, 43, 44, 26, 27, 28, 29, 47};
                    returnSeedIndexArray[23] = new int[]{32, 2, 3, 4, 5, 35, 36, 10, 11, 12, 13, 39, 40, 18, 19, 20, 21, 43, 44, 26, 27, 28, 29, 47};
                    returnSeedIndexArray[24] = new int[]{32, 2, 3, 4, 5, 6, 7, 36, 10, 11, 12, 13, 39, 40, 18, 19, 20, 21, 43, 44, 26, 27, 28, 29, 47};
                    returnSeedIndexArray[25] = new int[]{32, 2, 3, 4, 5, 6, 7, 36, 10, 11, 12, 13, 39, 40, 18, 19, 20, 21, 43, 24, 25, 26, 27, 28, 29, 47};
                    returnSeedIndexArray[26] = new int[]{32, 2, 3, 4, 5, 6, 7, 36, 10, 11, 12, 13, 39, 40, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 47};
                    returnSeedIndexArray[27] = new int[]{32, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 39, 40, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 47};
                    returnSeedIndexArray[28] = new int[]{32, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 40, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 47};
                    returnSeedIndexArray[29] = new int[]{32, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 47};
                    returnSeedIndexArray[30] = new int[]{32, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31};
                } else {
                    returnSeedIndexArray = new int[32][];
                    for (int i = 0; i < 16; i++) {
                        returnSeedIndexArray[i] = new int[1];
                    }
                    // Unlike the odd-pool table, row 16 here fills 32 and 33, uses the pair 28, 29
                    // in place of 46, and row 30 starts with 0, 1 instead of 32.
                    returnSeedIndexArray[16] = new int[]{32, 33, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43, 44, 45, 28, 29, 47};
                    returnSeedIndexArray[17] = new int[]{32, 2, 3, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43, 44, 45, 28, 29, 47};
                    returnSeedIndexArray[18] = new int[]{32, 2, 3, 34, 35, 36, 37, 12, 13, 39, 40, 41, 42, 43, 44, 45, 28, 29, 47};
                    returnSeedIndexArray[19] = new int[]{32, 2, 3, 34, 35, 36, 37, 12, 13, 39, 40, 18, 19, 42, 43, 44, 45, 28, 29, 47};
                    returnSeedIndexArray[20] = new int[]{32, 2, 3, 34, 35, 36, 37, 12, 13, 39, 40, 18, 19, 20, 21, 43, 44, 45, 28, 29, 47};
                    returnSeedIndexArray[21] = new int[]{32, 2, 3, 34, 35, 36, 10, 11, 12, 13, 39, 40, 18, 19, 20, 21, 43, 44, 45, 28, 29, 47};
                    returnSeedIndexArray[22] = new int[]{32, 2, 3, 4, 5, 35, 36, 10, 11, 12, 13, 39, 40, 18, 19, 20, 21, 43, 44, 45, 28, 29, 47};
                    returnSeedIndexArray[23] = new int[]{32, 2, 3, 4, 5, 35, 36, 10, 11, 12, 13, 39, 40, 18, 19, 20, 21, 43, 44, 26, 27, 28, 29, 47};
                    returnSeedIndexArray[24] = new int[]{32, 2, 3, 4, 5, 35, 36, 10, 11, 12, 13, 39, 40, 18, 19, 20, 21, 43, 24, 25, 26, 27, 28, 29, 47};
                    returnSeedIndexArray[25] = new int[]{32, 2, 3, 4, 5, 6, 7, 36, 10, 11, 12, 13, 39, 40, 18, 19, 20, 21, 43, 24, 25, 26, 27, 28, 29, 47};
                    returnSeedIndexArray[26] = new int[]{32, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 39, 40, 18, 19, 20, 21, 43, 24, 25, 26, 27, 28, 29, 47};
                    returnSeedIndexArray[27] = new int[]{32, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 39, 40, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 47};
                    returnSeedIndexArray[28] = new int[]{32, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 39, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 47};
                    returnSeedIndexArray[29] = new int[]{32, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 47};
                    returnSeedIndexArray[30] = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 47};
                }
                returnSeedIndexArray[31] = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31};
            }
        } else {
            // Only reached for modes other than "1" and "6". The table below is identical, entry
            // for entry, to the unmirrored one in the else branch; only the reflection loop
            // differs.
            if (AppSettings.getSetMirrorDraws().equals("true")) {
                returnSeedIndexArray = new int[32][];
                for (int i = 0; i < 16; i++) {
                    returnSeedIndexArray[i] = new int[1];
                }
                returnSeedIndexArray[16] = new int[]{0, 1, 33, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43, 44, 45, 46, 47};
                returnSeedIndexArray[17] = new int[]{0, 1, 33, 34, 35, 36, 37, 38, 39, 16, 17, 41, 42, 43, 44, 45, 46, 47};
                returnSeedIndexArray[18] = new int[]{0, 1, 33, 34, 35, 8, 9, 37, 38, 39, 16, 17, 41, 42, 43, 44, 45, 46, 47};
                returnSeedIndexArray[19] = new int[]{0, 1, 33, 34, 35, 8, 9, 37, 38, 39, 16, 17, 41, 42, 43, 24, 25, 45, 46, 47};
                returnSeedIndexArray[20] = new int[]{0, 1, 33, 4, 5, 35, 8, 9, 37, 38, 39, 16, 17, 41, 42, 43, 24, 25, 45, 46, 47};
                returnSeedIndexArray[21] = new int[]{0, 1, 33, 4, 5, 35, 8, 9, 37, 38, 39, 16, 17, 41, 20, 21, 43, 24, 25, 45, 46, 47};
                returnSeedIndexArray[22] = new int[]{0, 1, 33, 4, 5, 35, 8, 9, 37, 12, 13, 39, 16, 17, 41, 20, 21, 43, 24, 25, 45, 46, 47};
                returnSeedIndexArray[23] = new int[]{0, 1, 33, 4, 5, 35, 8, 9, 37, 12, 13, 39, 16, 17, 41, 20, 21, 43, 24, 25, 45, 28, 29, 47};
                returnSeedIndexArray[24] = new int[]{0, 1, 2, 3, 4, 5, 35, 8, 9, 37, 12, 13, 39, 16, 17, 41, 20, 21, 43, 24, 25, 45, 28, 29, 47};
                returnSeedIndexArray[25] = new int[]{0, 1, 2, 3, 4, 5, 35, 8, 9, 37, 12, 13, 39, 16, 17, 18, 19, 20, 21, 43, 24, 25, 45, 28, 29, 47};
                returnSeedIndexArray[26] = new int[]{0, 1, 2, 3, 4, 5, 35, 8, 9, 10, 11, 12, 13, 39, 16, 17, 18, 19, 20, 21, 43, 24, 25, 45, 28, 29, 47};
                returnSeedIndexArray[27] = new int[]{0, 1, 2, 3, 4, 5, 35, 8, 9, 10, 11, 12, 13, 39, 16, 17, 18, 19, 20, 21, 43, 24, 25, 26, 27, 28, 29, 47};
                returnSeedIndexArray[28] = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 39, 16, 17, 18, 19, 20, 21, 43, 24, 25, 26, 27, 28, 29, 47};
                returnSeedIndexArray[29] = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 39, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 47};
                returnSeedIndexArray[30] = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 47};
                returnSeedIndexArray[31] = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31};

                // mirror the slot indices of the used rows
                int[][] retArray = returnSeedIndexArray;
                // The loop starts at 16 so that the placeholder zeros in rows 0–15 stay 0, because
                // reflectSlot32(0) would give 31. Row 16 {0, 1, 33, …, 47} becomes {31, 30, 46, …,
                // 32}. All mapped entries lie in 0–47, inside the range reflectSlot32 covers.
                for (int i = 16; i < retArray.length; i++) {
                    for (int j = 0; j < retArray[i].length; j++) {
                        retArray[i][j] = reflectSlot32(retArray[i][j]);
                    }
                }
                return retArray;
            } else {
                // The default table for any mode other than "1" or "6" when mirroring is off.
                returnSeedIndexArray = new int[32][];
                for (int i = 0; i < 16; i++) {
                    returnSeedIndexArray[i] = new int[1];
                }
                returnSeedIndexArray[16] = new int[]{0, 1, 33, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43, 44, 45, 46, 47};
                returnSeedIndexArray[17] = new int[]{0, 1, 33, 34, 35, 36, 37, 38, 39, 16, 17, 41, 42, 43, 44, 45, 46, 47};
                returnSeedIndexArray[18] = new int[]{0, 1, 33, 34, 35, 8, 9, 37, 38, 39, 16, 17, 41, 42, 43, 44, 45, 46, 47};
                returnSeedIndexArray[19] = new int[]{0, 1, 33, 34, 35, 8, 9, 37, 38, 39, 16, 17, 41, 42, 43, 24, 25, 45, 46, 47};
                returnSeedIndexArray[20] = new int[]{0, 1, 33, 4, 5, 35, 8, 9, 37, 38, 39, 16, 17, 41, 42, 43, 24, 25, 45, 46, 47};
                returnSeedIndexArray[21] = new int[]{0, 1, 33, 4, 5, 35, 8, 9, 37, 38, 39, 16, 17, 41, 20, 21, 43, 24, 25, 45, 46, 47};
                returnSeedIndexArray[22] = new int[]{0, 1, 33, 4, 5, 35, 8, 9, 37, 12, 13, 39, 16, 17, 41, 20, 21, 43, 24, 25, 45, 46, 47};
                returnSeedIndexArray[23] = new int[]{0, 1, 33, 4, 5, 35, 8, 9, 37, 12, 13, 39, 16, 17, 41, 20, 21, 43, 24, 25, 45, 28, 29, 47};
                returnSeedIndexArray[24] = new int[]{0, 1, 2, 3, 4, 5, 35, 8, 9, 37, 12, 13, 39, 16, 17, 41, 20, 21, 43, 24, 25, 45, 28, 29, 47};
                returnSeedIndexArray[25] = new int[]{0, 1, 2, 3, 4, 5, 35, 8, 9, 37, 12, 13, 39, 16, 17, 18, 19, 20, 21, 43, 24, 25, 45, 28, 29, 47};
                returnSeedIndexArray[26] = new int[]{0, 1, 2, 3, 4, 5, 35, 8, 9, 10, 11, 12, 13, 39, 16, 17, 18, 19, 20, 21, 43, 24, 25, 45, 28, 29, 47};
                returnSeedIndexArray[27] = new int[]{0, 1, 2, 3, 4, 5, 35, 8, 9, 10, 11, 12, 13, 39, 16, 17, 18, 19, 20, 21, 43, 24, 25, 26, 27, 28, 29, 47};
                returnSeedIndexArray[28] = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 39, 16, 17, 18, 19, 20, 21, 43, 24, 25, 26, 27, 28, 29, 47};
                returnSeedIndexArray[29] = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 39, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 47};
                returnSeedIndexArray[30] = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 47};
                returnSeedIndexArray[31] = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31};
            }
        }
        return returnSeedIndexArray;
    }

    /**
     * Maps a 31-slot index to the slot at the mirrored position of the same round. Slots 0–15 map
     * to 15−n, 16–23 to 39−n (18 to 21), 24–27 to 51−n, slots 28 and 29 swap, and 30 stays 30.
     * Applying it twice returns the input for 0–30.
     */
    public static int reflectSlot16(int anzahl) {
        if (anzahl == 0) {
            return 15;
        }
        if (anzahl == 1) {
            return 14;
        }
        if (anzahl == 2) {
            return 13;
        }
        if (anzahl == 3) {
            return 12;
        }
        if (anzahl == 4) {
            return 11;
        }
        if (anzahl == 5) {
            return 10;
        }
        if (anzahl == 6) {
            return 9;
        }
        if (anzahl == 7) {
            return 8;
        }
        if (anzahl == 8) {
            return 7;
        }
        if (anzahl == 9) {
            return 6;
        }
        if (anzahl == 10) {
            return 5;
        }
        if (anzahl == 11) {
            return 4;
        }
        if (anzahl == 12) {
            return 3;
        }
        if (anzahl == 13) {
            return 2;
        }
        if (anzahl == 14) {
            return 1;
        }
        if (anzahl == 15) {
            return 0;
        }
        if (anzahl == 16) {
            return 23;
        }
        if (anzahl == 17) {
            return 22;
        }
        if (anzahl == 18) {
            return 21;
        }
        if (anzahl == 19) {
            return 20;
        }
        if (anzahl == 20) {
            return 19;
        }
        if (anzahl == 21) {
            return 18;
        }
        if (anzahl == 22) {
            return 17;
        }
        if (anzahl == 23) {
            return 16;
        }
        if (anzahl == 24) {
            return 27;
        }
        if (anzahl == 25) {
            return 26;
        }
        if (anzahl == 26) {
            return 25;
        }
        if (anzahl == 27) {
            return 24;
        }
        if (anzahl == 28) {
            return 29;
        }
        if (anzahl == 29) {
            return 28;
        }
        if (anzahl == 30) {
            return 30;
        }
        // Negatives and 31 and up end here. 0 is also the image of 15, so a result of 0 alone does
        // not tell an out-of-range input from slot 15.
        return 0;

    }

    /**
     * Maps a 63-slot index within the first two rounds to its mirror: 0–31 map to 31−n, and 32–47
     * map to 79−n (33 to 46).
     */
    public static int reflectSlot32(int anzahl) {
        if (anzahl == 0) {
            return 31;
        }
        if (anzahl == 1) {
            return 30;
        }
        if (anzahl == 2) {
            return 29;
        }
        if (anzahl == 3) {
            return 28;
        }
        if (anzahl == 4) {
            return 27;
        }
        if (anzahl == 5) {
            return 26;
        }
        if (anzahl == 6) {
            return 25;
        }
        if (anzahl == 7) {
            return 24;
        }
        if (anzahl == 8) {
            return 23;
        }
        if (anzahl == 9) {
            return 22;
        }
        if (anzahl == 10) {
            return 21;
        }
        if (anzahl == 11) {
            return 20;
        }
        if (anzahl == 12) {
            return 19;
        }
        if (anzahl == 13) {
            return 18;
        }
        if (anzahl == 14) {
            return 17;
        }
        if (anzahl == 15) {
            return 16;
        }
        if (anzahl == 16) {
            return 15;
        }
        if (anzahl == 17) {
            return 14;
        }
        if (anzahl == 18) {
            return 13;
        }
        if (anzahl == 19) {
            return 12;
        }
        if (anzahl == 20) {
            return 11;
        }
        if (anzahl == 21) {
            return 10;
        }
        if (anzahl == 22) {
            return 9;
        }
        if (anzahl == 23) {
            return 8;
        }
        if (anzahl == 24) {
            return 7;
        }
        if (anzahl == 25) {
            return 6;
        }
        if (anzahl == 26) {
            return 5;
        }
        if (anzahl == 27) {
            return 4;
        }
        if (anzahl == 28) {
            return 3;
        }
        if (anzahl == 29) {
            return 2;
        }
        if (anzahl == 30) {
            return 1;
        }
        if (anzahl == 31) {
            return 0;
        }
        if (anzahl == 32) {
            return 47;
        }
        if (anzahl == 33) {
            return 46;
        }
        if (anzahl == 34) {
            return 45;
        }
        if (anzahl == 35) {
            return 44;
        }
        if (anzahl == 36) {
            return 43;
        }
        if (anzahl == 37) {
            return 42;
        }
        if (anzahl == 38) {
            return 41;
        }
        if (anzahl == 39) {
            return 40;
        }
        if (anzahl == 40) {
            return 39;
        }
        if (anzahl == 41) {
            return 38;
        }
        if (anzahl == 42) {
            return 37;
        }
        if (anzahl == 43) {
            return 36;
        }
        if (anzahl == 44) {
            return 35;
        }
        if (anzahl == 45) {
            return 34;
        }
        if (anzahl == 46) {
            return 33;
        }
        if (anzahl == 47) {
            return 32;
        }
        // Inputs 48 and up, which are the later rounds of the 63-slot table, and negatives all
        // return 0; 0 is also the image of 31.
        return 0;
    }


    // ---- names the bracket and pool sheet printers use for the tables above
    /** X of the 63 slots of a 32-place bracket (pool sheets). */
    public static final int[] columnOffsets = largeSlotOffsetsA;
    /**
     * Same array object as columnOffsets, so it holds x columns (20 for the first round up to 820
     * for slot 62), and a write through either name changes both.
     */
    public static final int[] baseRowHeights = largeSlotOffsetsA;
    /** Y of the 63 slots of a 32-place bracket. */
    public static final int[] coordinateSteps = largeRowYPositions;
    /**
     * Same array object as coordinateSteps: the y rows of the 63 slots.
     */
    public static final int[] rowOffsets = largeRowYPositions;
    /** Round size (tree level) and 1-based position in the round of the 31 slots. */
    public static final int[] bitWeights = slotRoundSizes;
    /**
     * Shares slotRoundPositions, so seedRanks[18] is 3, the third slot of the round of 8.
     */
    public static final int[] seedRanks = slotRoundPositions;
    /** The same for the 63 slots of a 32-place bracket. */
    public static final int[] bitMasks = largeSlotRoundSizes;
    /**
     * Shares largeSlotRoundPositions with the 1-based in-round positions; bitMasks above likewise
     * shares the round sizes.
     */
    public static final int[] seedIndexList = largeSlotRoundPositions;

    /**
     * Delegates unchanged to buildSeedMatrixForCategory, so the result carries the same wrestling
     * override, mode choice and mirroring.
     */
    public static int[][] buildCategorySeedMatrix(int pool, CategoryInfo cat, int seedmode) {
        return buildSeedMatrixForCategory(pool, cat, seedmode);
    }
}
