/*
 * Converts a numeric performance value into an integer point score using one of four threshold
 * tables, and picks one of two event labels from a category's name. Each table is a LinkedHashMap
 * whose keys are inserted in ascending order. Each getScore method walks its table from the first
 * entry and keeps the points of the last key the input reaches, so it relies on that insertion
 * order rather than on any sorting by the map. Table 1 gives fewer points as the input grows,
 * while tables 2 to 4 give more. All members are static, so the tables are built once during class
 * initialization, before any getScore call reads them.
 */
package org.belrerio.set.mode.punkte.auslosung.helper;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;

import org.belrerio.set.model2.CategoryInfo;

/**
 * Holds no instance state, so callers use the static members through the class name.
 */
public class ThrowScoring {
    
    
    /**
     * Label returned by getEventType when the category name carries one of the class letters C to
     * H.
     */
    public static final String SCHLAGBALL_LABEL = "Schlagball";
    /**
     * Fallback label from getEventType for every other category name, including names with no
     * class marker at all.
     */
    public static final String KUGEL_LABEL = "Kugel";
    
    /**
     * Points table read only by getScore1. Keys run from 7.0 to 15.3 in steps of 0.1 while points
     * fall from 100 to 1, and some steps drop two points: 9.4 gives 76, but 9.5 gives 74.
     */
    public final static Map<Float, Integer>  SCORE_TABLE_1 = createScoreTable1();
    /**
     * Keys are inserted in ascending order because getScore1 stops at the first key above its
     * input. A key inserted out of order would end the walk early and change which points are
     * returned.
     */
    private static Map<Float, Integer> createScoreTable1() {
        // LinkedHashMap keeps insertion order for entrySet iteration. A HashMap here would iterate
        // in hash order and break the threshold walk.
        Map<Float, Integer> result = new LinkedHashMap<>();
        // First and highest entry: 7.0 scores 100, and getScore1 also gives these 100 points to
        // any positive input below 7.0.
        result.put(7.0f, 100);
        result.put(7.1f, 99);
        result.put(7.2f, 98);
        result.put(7.3f, 97);
        result.put(7.4f, 96);
        result.put(7.5f, 95);
        result.put(7.6f, 94);
        result.put(7.7f, 93);
        result.put(7.8f, 92);
        result.put(7.9f, 91);
        result.put(8.0f, 90);
        result.put(8.1f, 89);
        result.put(8.2f, 88);
        result.put(8.3f, 87);
        result.put(8.4f, 86);
        result.put(8.5f, 85);
        result.put(8.6f, 84);
        result.put(8.7f, 83);
        result.put(8.8f, 82);
        result.put(8.9f, 81);
        result.put(9.0f, 80);
        result.put(9.1f, 79);
        result.put(9.2f, 78);
        result.put(9.3f, 77);
        result.put(9.4f, 76);
        result.put(9.5f, 74);
        result.put(9.6f, 73);
        result.put(9.7f, 72);
        result.put(9.8f, 71);
        result.put(9.9f, 70);
        result.put(10.0f, 69);
        result.put(10.1f, 68);
        result.put(10.2f, 67);
        result.put(10.3f, 66);
        result.put(10.4f, 64);
        result.put(10.5f, 63);
        result.put(10.6f, 62);
        result.put(10.7f, 61);
        result.put(10.8f, 60);
        result.put(10.9f, 59);
        result.put(11.0f, 58);
        result.put(11.1f, 57);
        result.put(11.2f, 56);
        result.put(11.3f, 54);
        result.put(11.4f, 53);
        result.put(11.5f, 52);
        result.put(11.6f, 51);
        result.put(11.7f, 50);
        result.put(11.8f, 49);
        result.put(11.9f, 48);
        result.put(12.0f, 46);
        result.put(12.1f, 45);
        result.put(12.2f, 44);
        result.put(12.3f, 42);
        result.put(12.4f, 41);
        result.put(12.5f, 40);
        result.put(12.6f, 39);
        result.put(12.7f, 38);
        result.put(12.8f, 36);
        result.put(12.9f, 35);
        result.put(13.0f, 34);
        result.put(13.1f, 32);
        result.put(13.2f, 31);
        result.put(13.3f, 30);
        result.put(13.4f, 29);
        result.put(13.5f, 27);
        result.put(13.6f, 26);
        result.put(13.7f, 24);
        result.put(13.8f, 23);
        result.put(13.9f, 21);
        result.put(14.0f, 20);
        result.put(14.1f, 19);
        result.put(14.2f, 17);
        result.put(14.3f, 16);
        result.put(14.4f, 14);
        result.put(14.5f, 13);
        result.put(14.6f, 11);
        result.put(14.7f, 10);
        result.put(14.8f, 9);
        result.put(14.9f, 7);
        result.put(15.0f, 6);
        result.put(15.1f, 4);
        result.put(15.2f, 3);
        result.put(15.3f, 1);
        
        return result;
    }

    /**
     * Points table for getScore2. Keys rise from 9.5 to 90.0 and points rise from 1 to 110, one
     * point per key. Key spacing widens from 0.5 (points 1 to 30) to 0.6 (31 to 50), then 0.8 (51
     * to 80), then 1.0 (81 to 110).
     */
    public final static Map<Float, Integer>  SCORE_TABLE_2 = createScoreTable2();
    /**
     * Keys must stay ascending, as getScore2 breaks at the first key above its input.
     */
    private static Map<Float, Integer> createScoreTable2() {
        Map<Float, Integer> result = new LinkedHashMap<>();
        // Lowest threshold: inputs from 9.5 up to just under 10.0 score 1.
        result.put(9.5f, 1);
        result.put(10.0f, 2);
        result.put(10.5f, 3);
        result.put(11.0f, 4);
        result.put(11.5f, 5);
        result.put(12.0f, 6);
        result.put(12.5f, 7);
        result.put(13.0f, 8);
        result.put(13.5f, 9);
        result.put(14.0f, 10);
        result.put(14.5f, 11);
        result.put(15.0f, 12);
        result.put(15.5f, 13);
        result.put(16.0f, 14);
        result.put(16.5f, 15);
        result.put(17.0f, 16);
        result.put(17.5f, 17);
        result.put(18.0f, 18);
        result.put(18.5f, 19);
        result.put(19.0f, 20);
        result.put(19.5f, 21);
        result.put(20.0f, 22);
        result.put(20.5f, 23);
        result.put(21.0f, 24);
        result.put(21.5f, 25);
        result.put(22.0f, 26);
        result.put(22.5f, 27);
        result.put(23.0f, 28);
        result.put(23.5f, 29);
        result.put(24.0f, 30);
        result.put(24.6f, 31);
        result.put(25.2f, 32);
        result.put(25.8f, 33);
        result.put(26.4f, 34);
        result.put(27.0f, 35);
        result.put(27.6f, 36);
        result.put(28.2f, 37);
        result.put(28.8f, 38);
        result.put(29.4f, 39);
        result.put(30.0f, 40);
        result.put(30.6f, 41);
        result.put(31.2f, 42);
        result.put(31.8f, 43);
        result.put(32.4f, 44);
        result.put(33.0f, 45);
        result.put(33.6f, 46);
        result.put(34.2f, 47);
        result.put(34.8f, 48);
        result.put(35.4f, 49);
        result.put(36.0f, 50);
        result.put(36.8f, 51);
        result.put(37.6f, 52);
        result.put(38.4f, 53);
        result.put(39.2f, 54);
        result.put(40.0f, 55);
        result.put(40.8f, 56);
        result.put(41.6f, 57);
        result.put(42.4f, 58);
        result.put(43.2f, 59);
        result.put(44.0f, 60);
        result.put(44.8f, 61);
        result.put(45.6f, 62);
        result.put(46.4f, 63);
        result.put(47.2f, 64);
        result.put(48.0f, 65);
        result.put(48.8f, 66);
        result.put(49.6f, 67);
        result.put(50.4f, 68);
        result.put(51.2f, 69);
        result.put(52.0f, 70);
        result.put(52.8f, 71);
        result.put(53.6f, 72);
        result.put(54.4f, 73);
        result.put(55.2f, 74);
        result.put(56.0f, 75);
        result.put(56.8f, 76);
        result.put(57.6f, 77);
        result.put(58.4f, 78);
        result.put(59.2f, 79);
        result.put(60.0f, 80);
        result.put(61.0f, 81);
        result.put(62.0f, 82);
        result.put(63.0f, 83);
        result.put(64.0f, 84);
        result.put(65.0f, 85);
        result.put(66.0f, 86);
        result.put(67.0f, 87);
        result.put(68.0f, 88);
        result.put(69.0f, 89);
        result.put(70.0f, 90);
        result.put(71.0f, 91);
        result.put(72.0f, 92);
        result.put(73.0f, 93);
        result.put(74.0f, 94);
        result.put(75.0f, 95);
        result.put(76.0f, 96);
        result.put(77.0f, 97);
        result.put(78.0f, 98);
        result.put(79.0f, 99);
        result.put(80.0f, 100);
        result.put(81.0f, 101);
        result.put(82.0f, 102);
        result.put(83.0f, 103);
        result.put(84.0f, 104);
        result.put(85.0f, 105);
        result.put(86.0f, 106);
        result.put(87.0f, 107);
        result.put(88.0f, 108);
        result.put(89.0f, 109);
        // Last threshold: any input of 90.0 or more keeps 110, because the walk never meets a
        // larger key.
        result.put(90.0f, 110);
        return result;
    }

    /**
     * Points table for getScore3, with keys from 2.61 to 20.55 and points 1 to 123, one point per
     * key. The key spacing is uneven, so the points for a given input can only be read from the
     * table, not computed.
     */
    public final static Map<Float, Integer>  SCORE_TABLE_3 = createScoreTable3();
    /**
     * Insertion order is the lookup order, so any new key must go between its neighbours by value.
     */
    private static Map<Float, Integer> createScoreTable3() {
        Map<Float, Integer> result = new LinkedHashMap<>();
        result.put(2.61f, 1);
        result.put(2.72f, 2);
        result.put(2.83f, 3);
        result.put(2.94f, 4);
        result.put(3.05f, 5);
        result.put(3.16f, 6);
        result.put(3.27f, 7);
        result.put(3.38f, 8);
        result.put(3.49f, 9);
        result.put(3.60f, 10);
        result.put(3.710f, 11);
        result.put(3.820f, 12);
        result.put(3.93f, 13);
        result.put(4.04f, 14);
        result.put(4.15f, 15);
        result.put(4.26f, 16);
        result.put(4.37f, 17);
        result.put(4.48f, 18);
        result.put(4.59f, 19);
        result.put(4.70f, 20);
        result.put(4.81f, 21);
        result.put(4.92f, 22);
        result.put(5.03f, 23);
        result.put(5.14f, 24);
        result.put(5.25f, 25);
        result.put(5.36f, 26);
        result.put(5.47f, 27);
        result.put(5.58f, 28);
        result.put(5.69f, 29);
        result.put(5.80f, 30);
        result.put(5.93f, 31);
        result.put(6.06f, 32);
        result.put(6.19f, 33);
        result.put(6.32f, 34);
        result.put(6.45f, 35);
        result.put(6.58f, 36);
        result.put(6.71f, 37);
        result.put(6.84f, 38);
        result.put(6.97f, 39);
        result.put(7.10f, 40);
        result.put(7.23f, 41);
        result.put(7.36f, 42);
        result.put(7.48f, 43);
        result.put(7.62f, 44);
        result.put(7.75f, 45);
        result.put(7.88f, 46);
        result.put(8.01f, 47);
        result.put(8.14f, 48);
        result.put(8.27f, 49);
        result.put(8.40f, 50);
        result.put(8.55f, 51);
        result.put(8.70f, 52);
        result.put(8.85f, 53);
        result.put(9.00f, 54);
        result.put(9.15f, 55);
        result.put(9.30f, 56);
        result.put(9.45f, 57);
        result.put(9.60f, 58);
        result.put(9.75f, 59);
        result.put(9.90f, 60);
        result.put(10.05f, 61);
        result.put(10.20f, 62);
        result.put(10.35f, 63);
        result.put(10.50f, 64);
        result.put(10.65f, 65);
        result.put(10.80f, 66);
        result.put(10.95f, 67);
        result.put(11.10f, 68);
        result.put(11.25f, 69);
        result.put(11.40f, 70);
        result.put(11.55f, 71);
        result.put(11.70f, 72);
        result.put(11.85f, 73);
        result.put(12.00f, 74);
        result.put(12.15f, 75);
        result.put(12.30f, 76);
        result.put(12.45f, 77);
        result.put(12.60f, 78);
        result.put(12.75f, 79);
        result.put(12.90f, 80);
        result.put(13.08f, 81);
        result.put(13.26f, 82);
        result.put(13.44f, 83);
        result.put(13.62f, 84);
        result.put(13.80f, 85);
        result.put(13.98f, 86);
        result.put(14.16f, 87);
        result.put(14.34f, 88);
        result.put(14.52f, 89);
        result.put(14.70f, 90);
        result.put(14.88f, 91);
        result.put(15.06f, 92);
        result.put(15.24f, 93);
        result.put(15.42f, 94);
        result.put(15.60f, 95);
        result.put(15.78f, 96);
        result.put(15.95f, 97);
        result.put(16.14f, 98);
        result.put(16.32f, 99);
        result.put(16.50f, 100);
        result.put(16.68f, 101);
        result.put(16.86f, 102);
        result.put(17.04f, 103);
        result.put(17.22f, 104);
        result.put(17.40f, 105);
        result.put(17.58f, 106);
        result.put(17.76f, 107);
        result.put(17.94f, 108);
        result.put(18.12f, 109);
        result.put(18.30f, 110);
        result.put(18.48f, 111);
        result.put(18.66f, 112);
        result.put(18.84f, 113);
        result.put(19.02f, 114);
        result.put(19.20f, 115);
        result.put(19.38f, 116);
        result.put(19.56f, 117);
        result.put(19.74f, 118);
        result.put(19.92f, 119);
        result.put(20.10f, 120);
        result.put(20.19f, 121);
        result.put(20.37f, 122);
        result.put(20.55f, 123);
        return result;
    }

    /**
     * Points table for getScore4, with keys from 1.49 to 6.30 and points 1 to 130. Neighbouring
     * keys differ by as little as 0.01 at the low end, so an input must be at least the float
     * value of a key's literal to earn that key's points.
     */
    public final static Map<Float, Integer>  SCORE_TABLE_4 = createScoreTable4();
    /**
     * As with the other tables, getScore4 depends on these keys being inserted in ascending order.
     */
    private static Map<Float, Integer> createScoreTable4() {
        Map<Float, Integer> result = new LinkedHashMap<>();
        result.put(1.49f, 1);
        result.put(1.50f, 2);
        result.put(1.51f, 3);
        result.put(1.52f, 4);
        result.put(1.53f, 5);
        result.put(1.54f, 6);
        result.put(1.55f, 7);
        result.put(1.56f, 8);
        result.put(1.570f, 9);
        result.put(1.58f, 10);
        result.put(1.59f, 11);
        result.put(1.60f, 12);
        result.put(1.62f, 13);
        result.put(1.64f, 14);
        result.put(1.66f, 15);
        result.put(1.68f, 16);
        result.put(1.70f, 17);
        result.put(1.72f, 18);
        result.put(1.74f, 19);
        result.put(1.76f, 20);
        result.put(1.78f, 21);
        result.put(1.800f, 22);
        result.put(1.83f, 23);
        result.put(1.86f, 24);
        result.put(1.89f, 25);
        result.put(1.92f, 26);
        result.put(1.95f, 27);
        result.put(1.98f, 28);
        result.put(2.01f, 29);
        result.put(2.040f, 30);
        result.put(2.070f, 31);
        result.put(2.10f, 32);
        result.put(2.13f, 33);
        result.put(2.16f, 34);
        result.put(2.19f, 35);
        result.put(2.210f, 36);
        result.put(2.240f, 37);
        result.put(2.270f, 38);
        result.put(2.30f, 39);
        result.put(2.33f, 40);
        result.put(2.36f, 41);
        result.put(2.39f, 42);
        result.put(2.420f, 43);
        result.put(2.450f, 44);
        result.put(2.480f, 45);
        result.put(2.51f, 46);
        result.put(2.54f, 47);
        result.put(2.57f, 48);
        result.put(2.60f, 49);
        result.put(2.64f, 50);
        result.put(2.68f, 51);
        result.put(2.720f, 52);
        result.put(2.76f, 53);
        result.put(2.80f, 54);
        result.put(2.840f, 55);
        result.put(2.88f, 56);
        result.put(2.920f, 57);
        result.put(2.96f, 58);
        result.put(3.00f, 59);
        result.put(3.04f, 60);
        result.put(3.080f, 61);
        result.put(3.12f, 62);
        result.put(3.16f, 63);
        result.put(3.20f, 64);
        result.put(3.24f, 65);
        result.put(3.28f, 66);
        result.put(3.32f, 67);
        result.put(3.360f, 68);
        result.put(3.40f, 69);
        result.put(3.44f, 70);
        result.put(3.48f, 71);
        result.put(3.52f, 72);
        result.put(3.56f, 73);
        result.put(3.60f, 74);
        result.put(3.64f, 75);
        result.put(3.68f, 76);
        result.put(3.720f, 77);
        result.put(3.76f, 78);
        result.put(3.80f, 79);
        result.put(3.840f, 80);
        result.put(3.88f, 81);
        result.put(3.920f, 82);
        result.put(3.96f, 83);
        result.put(4.00f, 84);
        result.put(4.05f, 85);
        result.put(4.10f, 86);
        result.put(4.15f, 87);
        result.put(4.20f, 88);
        result.put(4.25f, 89);
        result.put(4.30f, 90);
        result.put(4.35f, 91);
        result.put(4.40f, 92);
        result.put(4.45f, 93);
        result.put(4.50f, 94);
        result.put(4.55f, 95);
        result.put(4.60f, 96);
        result.put(4.65f, 97);
        result.put(4.70f, 98);
        result.put(4.75f, 99);
        result.put(4.80f, 100);
        result.put(4.85f, 101);
        result.put(4.90f, 102);
        result.put(4.95f, 103);
        result.put(5.00f, 104);
        result.put(5.05f, 105);
        result.put(5.10f, 106);
        result.put(5.15f, 107);
        result.put(5.20f, 108);
        result.put(5.25f, 109);
        result.put(5.30f, 110);
        result.put(5.35f, 111);
        result.put(5.40f, 112);
        result.put(5.45f, 113);
        result.put(5.50f, 114);
        result.put(5.55f, 115);
        result.put(5.60f, 116);
        result.put(5.65f, 117);
        result.put(5.70f, 118);
        result.put(5.75f, 119);
        result.put(5.80f, 120);
        result.put(5.85f, 121);
        result.put(5.90f, 122);
        result.put(5.95f, 123);
        result.put(6.00f, 124);
        result.put(6.05f, 125);
        result.put(6.10f, 126);
        result.put(6.15f, 127);
        result.put(6.20f, 128);
        result.put(6.250f, 129);
        result.put(6.30f, 130);
        return result;
    }
     
    /**
     * Returns the points from SCORE_TABLE_1, where smaller inputs earn more. The method walks the
     * keys upward and overwrites the result while the input is at or above each key, so it ends
     * with the points of the largest key not above the input. For 8.05 the walk passes 7.0 through
     * 8.0 and breaks at 8.1, giving 90. The result is always a whole number, widened from int to
     * float on return.
     */
    public static float getScore1(float score1){
        // 0 serves both as the marker for no entry matched yet in the loop and as the result for
        // out-of-range input.
        int retscore = 0;
        
        Map<Float, Integer> score1table = SCORE_TABLE_1;
        // Inputs of 0 or less, 15.4 or more, and NaN skip the table and return 0. Inputs from 15.3
        // up to just under 15.4 still get the last entry's 1 point.
        if ((score1>0) && (score1<15.4f)) {
            for(Entry<Float, Integer> entry : score1table.entrySet()) {
                float key = entry.getKey();
                // The retscore == 0 test assigns the first entry even when the input is below 7.0,
                // so any positive input under 7.0 gets 100. For 6.5 the first pass sets 100, and
                // key 7.1 then triggers the break.
                if (score1 >= key || retscore == 0) {
                    retscore = entry.getValue(); 
                } else if (score1 < key) {
                    // Keys are ascending, so once one exceeds the input every later key does too,
                    // and the walk can stop.
                    break;
                }
            }
        } 
        
        if (retscore<0) {
            retscore = 0;
        }    
        
        return retscore;
    }
    
    
    /**
     * Returns the points from SCORE_TABLE_2, where larger inputs earn more. It uses the same
     * upward walk as getScore1 and keeps the points of the largest key not above the input. Unlike
     * getScore1, it has no first-entry fallback, so input below 9.5 scores 0. For 25.0 the walk
     * keeps 31 from key 24.6 and breaks at 25.2. Any input of 90.0 or more keeps the last entry's
     * 110.
     */
    public static float getScore2(float score2){
        int retscore = 0;
        Map<Float, Integer> score1table = SCORE_TABLE_2;
        // Zero, negative and NaN inputs skip the walk and return 0.
        if ( score2 > 0) {
            for(Entry<Float, Integer> entry : score1table.entrySet()) {
                float key = entry.getKey();
                // An input equal to a key earns that key's points, since the literal keys and a
                // float input compare exactly.
                if ( score2 >= key) {
                    retscore = entry.getValue(); 
                } else if ( score2 < key) {
                    break;
                }
            }
        } 
        
        if (retscore<0) {
            retscore = 0;
        }    
        
        return retscore;
    }

    /**
     * Runs the same walk as getScore2 over SCORE_TABLE_3, although its parameter is named score2.
     * Input below 2.61 scores 0, and input of 20.55 or more is capped at 123. For 5.00 the last
     * key reached is 4.92, giving 22, and key 5.03 ends the walk.
     */
    public static float getScore3(float score2){
        int retscore = 0;
        Map<Float, Integer> score1table = SCORE_TABLE_3;
        // Zero, negative and NaN inputs return 0 without touching the table.
        if ( score2 > 0) {
            for(Entry<Float, Integer> entry : score1table.entrySet()) {
                float key = entry.getKey();
                if ( score2 >= key) {
                    retscore = entry.getValue(); 
                } else if ( score2 < key) {
                    break;
                }
            }
        } 
        
        if (retscore<0) {
            retscore = 0;
        }    
        
        return retscore;
    }
    
    
    /**
     * Runs the same walk over SCORE_TABLE_4. Input below 1.49 scores 0, and input of 6.30 or more
     * gets 130. For 2.00 the last key reached is 1.98, giving 28; 2.01 would already give 29,
     * because keys here are only 0.01 to 0.05 apart.
     */
    public static float getScore4(float score3){
        int retscore = 0;
        Map<Float, Integer> score1table = SCORE_TABLE_4;
        // Zero, negative and NaN inputs return 0 without touching the table.
        if ( score3 > 0) {
            for(Entry<Float, Integer> entry : score1table.entrySet()) {
                float key = entry.getKey();
                if ( score3 >= key) {
                    retscore = entry.getValue(); 
                } else if ( score3 < key) {
                    break;
                }
            }
        } 
        
        if (retscore<0) {
            retscore = 0;
        }    
        
        return retscore;
    }
    
    
    /**
     * Chooses between the two labels by substring search in the upper-cased category name. A name
     * containing KLASSE or CLASS, followed by a space and one of the letters C to H, yields the
     * Schlagball label; every other name yields the Kugel label. The match is a plain indexOf, so
     * the marker may sit anywhere in the name and word boundaries are not checked: Class Hx and
     * Subclass C both match. Names with Klasse A or B get Kugel. If getCategoryName returns null,
     * toUpperCase throws a NullPointerException.
     */
    public static String getEventType(CategoryInfo cat){
        // The name is upper-cased again for each test, so the casing of the stored name does not
        // matter. The || chain stops at the first marker found.
        if (    cat.getCategoryName().toUpperCase().indexOf("KLASSE H") > -1 ||
                cat.getCategoryName().toUpperCase().indexOf("CLASS H") > -1 ||
                cat.getCategoryName().toUpperCase().indexOf("KLASSE G") > -1 ||
                cat.getCategoryName().toUpperCase().indexOf("CLASS G") > -1 ||
                cat.getCategoryName().toUpperCase().indexOf("KLASSE F") > -1 ||
                cat.getCategoryName().toUpperCase().indexOf("CLASS F") > -1 ||
                cat.getCategoryName().toUpperCase().indexOf("KLASSE E") > -1 ||
                cat.getCategoryName().toUpperCase().indexOf("CLASS E") > -1 ||
                cat.getCategoryName().toUpperCase().indexOf("KLASSE D") > -1 ||
                cat.getCategoryName().toUpperCase().indexOf("CLASS D") > -1 ||
                cat.getCategoryName().toUpperCase().indexOf("KLASSE C") > -1 ||
                cat.getCategoryName().toUpperCase().indexOf("CLASS C") > -1        ) 
        {
           // Reached when at least one of the twelve markers occurs in the name.
           return SCHLAGBALL_LABEL; 
        } else {
           // Reached only when none of the twelve markers occurs in the name.
           return KUGEL_LABEL; 

        }
    
    }
}
