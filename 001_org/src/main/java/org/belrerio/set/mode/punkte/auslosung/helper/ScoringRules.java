/*
 * Holds the scoring rules and result-entry dialogs for the points-based draw modes. Pure helpers
 * turn errors, refusals, times and base scores into penalty figures, then into qualification
 * labels and extra points. The draw mode number from CompetitionSettings and substrings of the
 * category name choose which table applies. The dialog methods read a competitor's current values,
 * let the user edit them in a JOptionPane, and pass the result to ScoreTablePanel.applyResult as
 * column/value pairs plus a status string; score-sheet figures travel only inside that string, as
 * a bracketed product list followed by a braced vote list that the parse helpers read back.
 * Settings dialogs write back to CompetitionSettings and save through CategoryDao2, and the
 * combined and pentathlon builders derive a new category from sibling categories with matching
 * names.
 */
package org.belrerio.set.mode.punkte.auslosung.helper;

import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.PointListDb;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.mode.elimination.auslosung.drawpersist.ParticipantLoader;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.mode.elimination.auslosung.helper.TeamNameParts;
import org.belrerio.set.mode.punkte.auslosung.ScoreTablePanel;
import org.belrerio.set.mode.punkte.auslosung.export.DrawFactory;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CategoryNames;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.category.copy.CategoryCopier;
import org.belrerio.set.competitor.name.CompetitorFactory;
import org.belrerio.set.utils.NumberUtils;

/**
 * Every member is static and no field is declared, so nothing carries over between calls except
 * what the called stores and the passed settings objects keep.
 */
public class ScoringRules {

    /** Calcola il punteggio di penalita' in base alla modalita' di gara. */
    public static float computePenalty(int errori, int rifiuti, float time,
            CompetitionSettings catevent, CategoryInfo cat) {
        // Starts at 0, which is also the result for any draw mode other than 24, 25, 26, 30 and
        // 32. It is also the result in those modes except 24 whenever time is not positive.
        float penalty = 0;

        // Mode 24 adds 5 per error or refusal plus every second over the round time. For example,
        // 1 error, 1 refusal, time 42.5 and round time "40,00" give 10 + 2.5 = 12.5. This branch
        // runs even when time is 0, and then yields just the fault part.
        if (catevent.getDrawMode() == 24) {
            float timepenalty = 0;
            try {
                if (time > 0 && !catevent.getRoundTime().equals("")) {
                    // Falls back to 1000 when the round time cannot be parsed, so an unreadable
                    // limit only penalises times above 1000.
                    float tempomass = 1000;
                    try {
                        // A comma decimal separator is accepted by turning it into a point before
                        // parsing, so "40,5" and "40.5" read the same.
                        tempomass = Float.parseFloat(catevent.getRoundTime().replace(",", "."));
                        tempomass = NumberUtils.roundToDigits(tempomass, 2);
                    } catch (Exception ex) {
                    }

                    if (time > tempomass) {
                        timepenalty = time - tempomass;
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            penalty = (errori + rifiuti) * 5 + timepenalty;
        }

        if (catevent.getDrawMode() == 25 && time > 0) {
            try {
                // Mode 25 starts from the westSize setting as base score, which is 200 when it is
                // blank or unparsable. It subtracts the first count and adds the second; base 200,
                // errori 5 and rifiuti 3 give 198.
                float basescore = 200;
                if (!catevent.getWestSize().equals("")) {
                    try {
                        basescore = Float.parseFloat(catevent.getWestSize().replace(",", "."));
                        basescore = NumberUtils.roundToDigits(basescore, 2);
                    } catch (Exception ex) {
                    }
                }

                penalty = (basescore - errori) + rifiuti;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // Mode 26 simply adds the two counts when time is positive, so 4 and 3 give 7.
        if (catevent.getDrawMode() == 26 && time > 0) {
            try {
                penalty = errori + rifiuti;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // Mode 30 repeats the mode 25 base-score computation, with the same 200 default.
        if (catevent.getDrawMode() == 30 && time > 0) {
            try {
                float basescore = 200;
                if (!catevent.getWestSize().equals("")) {
                    try {
                        basescore = Float.parseFloat(catevent.getWestSize().replace(",", "."));
                        basescore = NumberUtils.roundToDigits(basescore, 2);
                    } catch (Exception ex) {
                    }
                }

                penalty = (basescore - errori) + rifiuti;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // Mode 32 uses the same plain sum as mode 26. Splashdog categories in this mode are scored
        // separately by computeSplashdogScore.
        if (catevent.getDrawMode() == 32 && time > 0) {
            try {
                penalty = errori + rifiuti;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return penalty;
    }

    /** Calcola il punteggio di penalita' per Splashdog. */
    public static float computeSplashdogScore(float errori, float rifiuti, float time,
            CompetitionSettings catevent, CategoryInfo cat) {
        // Only mode 32 categories whose name contains SPLASHDOG, in any case, get a value. It is
        // the larger of time and errori, so time 5.2 and errori 6.1 give 6.1, and equal values
        // give time. Every other case returns 0.
        float penalty = 0;

        if (catevent.getDrawMode() == 32 && isSplashdog(cat.getCategoryName())) {
            penalty = time;
            if (errori > time) {
                penalty = errori;
            }
        }

        return penalty;
    }

    /** Calcola la penalita' di tempo. */
    public static float computeTimePenalty(float time, CompetitionSettings catevent) {
        // Returns only the over-time part of the mode 24 penalty, using the same parsing and 1000
        // fallback as computePenalty so the two agree. For example, 42.5 against a round time of
        // 40 gives 2.5, and every other mode gives 0.
        float penalty = 0;

        if (catevent.getDrawMode() == 24) {
            float timepenalty = 0;
            try {
                if (time > 0 && !catevent.getRoundTime().equals("")) {
                    float tempomass = 1000;
                    try {
                        tempomass = Float.parseFloat(catevent.getRoundTime().replace(",", "."));
                        tempomass = NumberUtils.roundToDigits(tempomass, 2);
                    } catch (Exception ex) {
                    }

                    if (time > tempomass) {
                        timepenalty = time - tempomass;
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            penalty = timepenalty;
        }

        return penalty;
    }

    /** Stima la qualifica a partire dal punteggio di penalita'. */
    public static String qualificationLabel(float penalty) {
        // Bands for penalties that grow with faults: exactly 0, then (0,6), [6,16), [16,26) and 26
        // or more. So 5.9 is ECCELLENTE and 6 is MOLTO BUONO. A negative penalty matches no band
        // and gives the empty label.
        if (penalty == 0) {
            return "ECCELLENTE NETTO";
        }
        if (penalty > 0 && penalty < 6) {
            return "ECCELLENTE";
        }
        if (penalty >= 6 && penalty < 16) {
            return "MOLTO BUONO";
        }
        if (penalty >= 16 && penalty < 26) {
            return "BUONO";
        }
        if (penalty >= 26) {
            return "NON QUALIFICATO";
        }

        return "";
    }

    /** Stima la qualifica a partire dal punteggio di penalita', adattando
     *  i margini al punteggio base di partenza. */
    public static String qualificationLabelByBase(float penalty, CompetitionSettings catevent) {
        // The base score is read from westSize with the same 200 default and comma handling as
        // computePenalty, so score and label use the same base.
        float basescore = 200;
        if (!catevent.getWestSize().equals("")) {
            try {
                basescore = Float.parseFloat(catevent.getWestSize().replace(",", "."));
                basescore = NumberUtils.roundToDigits(basescore, 2);
            } catch (Exception ex) {
            }
        }

        // Here a higher value is better. With a base of 210 or more, every band except the bottom
        // one moves up; 203 is ECCELLENTE for base 215 but ECCELLENTE NETTO for base 200.
        if (basescore >= 210) {
            if (penalty >= 206) {
                return "ECCELLENTE NETTO";
            }
            if (penalty >= 200 && penalty < 206) {
                return "ECCELLENTE";
            }
            if (penalty >= 190 && penalty < 200) {
                return "MOLTO BUONO";
            }
            if (penalty >= 170 && penalty < 190) {
                return "BUONO";
            }
            if (penalty > 0 && penalty < 170) {
                return "NON QUALIFICATO";
            }
            // Exactly 0 is reported as ELIMINATO, separately from the low non-qualified range.
            // Negative values fall through to the empty label.
            if (penalty == 0) {
                return "ELIMINATO";
            }

        } else {
            if (penalty >= 200) {
                return "ECCELLENTE NETTO";
            }
            if (penalty >= 190 && penalty < 200) {
                return "ECCELLENTE";
            }
            if (penalty >= 180 && penalty < 190) {
                return "MOLTO BUONO";
            }
            if (penalty >= 170 && penalty < 180) {
                return "BUONO";
            }
            if (penalty > 0 && penalty < 170) {
                return "NON QUALIFICATO";
            }
            if (penalty == 0) {
                return "ELIMINATO";
            }
        }

        return "";
    }

    /**
     * Higher-is-better bands in steps of 20 from 320 to 400, so 365 is MOLTO BUONO. Anything above
     * 0 and below 320 is NON QUALIFICATO, 0 itself is ELIMINATO, and a negative value gets the
     * empty label.
     */
    public static String qualificationLabelPoints(float penalty) {
        if (penalty >= 400) {
            return "ECCELLENTE NETTO";
        }
        if (penalty >= 380 && penalty < 400) {
            return "ECCELLENTE";
        }
        if (penalty >= 360 && penalty < 380) {
            return "MOLTO BUONO";
        }
        if (penalty >= 340 && penalty < 360) {
            return "BUONO";
        }
        if (penalty >= 320 && penalty < 340) {
            return "SUFFICIENTE";
        }
        if (penalty > 0 && penalty < 320) {
            return "NON QUALIFICATO";
        }
        if (penalty == 0) {
            return "ELIMINATO";
        }

        return "";
    }

    /**
     * Chooses a band set by substring of the upper-cased category name. Each block covers every
     * number, so the first block whose name matches returns, and later blocks are reached only for
     * other names. "CLASSE PREDEBUTTANTI" does not contain "CLASSE DEBUTTANTI", so those two never
     * collide. A name matching no block yields the empty label.
     */
    public static String qualificationLabelByCategory(float penalty, String catname) {
        if (catname.toUpperCase().indexOf("CLASSE PREDEBUTTANTI") > -1) {
            if (penalty >= 80) {
                return "ECCELLENTE";
            }
            if (penalty >= 70 && penalty < 80) {
                return "MOLTO BUONO";
            }
            if (penalty >= 50 && penalty < 70) {
                return "BUONO";
            }
            if (penalty < 50) {
                return "NON QUALIFICATO";
            }
        }

        if (catname.toUpperCase().indexOf("CLASSE DEBUTTANTI") > -1) {
            if (penalty >= 120) {
                return "ECCELLENTE";
            }
            if (penalty >= 105 && penalty < 120) {
                return "MOLTO BUONO";
            }
            if (penalty >= 75 && penalty < 105) {
                return "BUONO";
            }
            if (penalty < 75) {
                return "NON QUALIFICATO";
            }
        }

        // Classes 1, 2 and 3 and PREDUE share the 256/224/192 thresholds, so 230 is MOLTO BUONO in
        // each.
        if (catname.toUpperCase().indexOf("CLASSE 1") > -1) {
            if (penalty >= 256) {
                return "ECCELLENTE";
            }
            if (penalty >= 224 && penalty < 256) {
                return "MOLTO BUONO";
            }
            if (penalty >= 192 && penalty < 224) {
                return "BUONO";
            }
            if (penalty < 192) {
                return "NON QUALIFICATO";
            }
        }

        if (catname.toUpperCase().indexOf("CLASSE 2") > -1) {
            if (penalty >= 256) {
                return "ECCELLENTE";
            }
            if (penalty >= 224 && penalty < 256) {
                return "MOLTO BUONO";
            }
            if (penalty >= 192 && penalty < 224) {
                return "BUONO";
            }
            if (penalty < 192) {
                return "NON QUALIFICATO";
            }
        }

        if (catname.toUpperCase().indexOf("CLASSE 3") > -1) {
            if (penalty >= 256) {
                return "ECCELLENTE";
            }
            if (penalty >= 224 && penalty < 256) {
                return "MOLTO BUONO";
            }
            if (penalty >= 192 && penalty < 224) {
                return "BUONO";
            }
            if (penalty < 192) {
                return "NON QUALIFICATO";
            }
        }

        if (catname.toUpperCase().indexOf("PREDUE") > -1) {
            if (penalty >= 256) {
                return "ECCELLENTE";
            }
            if (penalty >= 224 && penalty < 256) {
                return "MOLTO BUONO";
            }
            if (penalty >= 192 && penalty < 224) {
                return "BUONO";
            }
            if (penalty < 192) {
                return "NON QUALIFICATO";
            }
        }

        return "";
    }

    /**
     * Matches the underscore spellings of the class names, so names written with spaces reach no
     * block and get the empty label. Within a block the bands run down to ALTRO, which covers 1 up
     * to the lowest named band, and NON QUALIFICATO below 1. Each block covers every number, so
     * the first match returns.
     */
    public static String qualificationLabelWithScore(float penalty, String catname, float score1) {
        if (catname.toUpperCase().indexOf("CLASSE_PREDEBUTTANTI") > -1) {
            if (penalty >= 480) {
                return "ECCELLENTE";
            }
            if (penalty >= 420 && penalty < 480) {
                return "MOLTO BUONO";
            }
            if (penalty >= 360 && penalty < 420) {
                return "BUONO";
            }
            if (penalty >= 300 && penalty < 360) {
                return "SUFFICIENTE";
            }
            if (penalty >= 1 && penalty < 300) {
                return "ALTRO";
            }
            if (penalty < 1) {
                return "NON QUALIFICATO";
            }
        }

        if (catname.toUpperCase().indexOf("CLASSE_DEBUTTANTI") > -1) {
            if (penalty >= 480) {
                return "ECCELLENTE";
            }
            if (penalty >= 420 && penalty < 480) {
                return "MOLTO BUONO";
            }
            if (penalty >= 360 && penalty < 420) {
                return "BUONO";
            }
            if (penalty >= 300 && penalty < 360) {
                return "SUFFICIENTE";
            }
            if (penalty >= 1 && penalty < 300) {
                return "ALTRO";
            }
            if (penalty < 1) {
                return "NON QUALIFICATO";
            }
        }

        // For classes 01 and 02, a score1 below 120 overrides the bands with OBB. INSUFF. Penalty
        // 400 with score1 110 still gives OBB. INSUFF., while score1 120 with penalty 320 gives
        // MOLTO BUONO.
        if (catname.toUpperCase().indexOf("CLASSE_01") > -1) {
            if (score1 < 120) {
                return "OBB. INSUFF.";
            }

            if (penalty >= 360) {
                return "ECCELLENTE";
            }
            if (penalty >= 315 && penalty < 360) {
                return "MOLTO BUONO";
            }
            if (penalty >= 270 && penalty < 315) {
                return "BUONO";
            }
            if (penalty >= 225 && penalty < 270) {
                return "SUFFICIENTE";
            }
            if (penalty >= 1 && penalty < 225) {
                return "ALTRO";
            }
            if (penalty < 1) {
                return "NON QUALIFICATO";
            }
        }

        if (catname.toUpperCase().indexOf("CLASSE_02") > -1) {
            if (score1 < 120) {
                return "OBB. INSUFF.";
            }

            if (penalty >= 360) {
                return "ECCELLENTE";
            }
            if (penalty >= 315 && penalty < 360) {
                return "MOLTO BUONO";
            }
            if (penalty >= 270 && penalty < 315) {
                return "BUONO";
            }
            if (penalty >= 225 && penalty < 270) {
                return "SUFFICIENTE";
            }
            if (penalty >= 1 && penalty < 225) {
                return "ALTRO";
            }
            if (penalty < 1) {
                return "NON QUALIFICATO";
            }
        }

        // Class 03 needs score1 of at least 170 and uses thresholds 408, 357, 306 and 255; score1
        // 180 with penalty 360 gives MOLTO BUONO.
        if (catname.toUpperCase().indexOf("CLASSE_03") > -1) {
            if (score1 < 170) {
                return "OBB. INSUFF.";
            }

            if (penalty >= 408) {
                return "ECCELLENTE";
            }
            if (penalty >= 357 && penalty < 408) {
                return "MOLTO BUONO";
            }
            if (penalty >= 306 && penalty < 357) {
                return "BUONO";
            }
            if (penalty >= 255 && penalty < 306) {
                return "SUFFICIENTE";
            }
            if (penalty >= 1 && penalty < 255) {
                return "ALTRO";
            }
            if (penalty < 1) {
                return "NON QUALIFICATO";
            }
        }

        return "";
    }

    /**
     * Follows the pattern of qualificationLabelWithScore but is keyed on "GIOCHI CLASSE_0n" names,
     * each with its own thresholds; class 02 with 410 gives MOLTO BUONO. A name without the GIOCHI
     * prefix reaches no block and gets the empty label.
     */
    public static String qualificationLabelGiochi(float penalty, String catname, float score1) {
        if (catname.toUpperCase().indexOf("GIOCHI CLASSE_01") > -1) {
            if (penalty >= 324) {
                return "ECCELLENTE";
            }
            if (penalty >= 283 && penalty < 324) {
                return "MOLTO BUONO";
            }
            if (penalty >= 243 && penalty < 283) {
                return "BUONO";
            }
            if (penalty >= 202 && penalty < 243) {
                return "SUFFICIENTE";
            }
            if (penalty >= 1 && penalty < 202) {
                return "ALTRO";
            }
            if (penalty < 1) {
                return "NON QUALIFICATO";
            }
        }

        if (catname.toUpperCase().indexOf("GIOCHI CLASSE_02") > -1) {
            if (penalty >= 464) {
                return "ECCELLENTE";
            }
            if (penalty >= 406 && penalty < 464) {
                return "MOLTO BUONO";
            }
            if (penalty >= 348 && penalty < 406) {
                return "BUONO";
            }
            if (penalty >= 290 && penalty < 348) {
                return "SUFFICIENTE";
            }
            if (penalty >= 1 && penalty < 290) {
                return "ALTRO";
            }
            if (penalty < 1) {
                return "NON QUALIFICATO";
            }
        }

        if (catname.toUpperCase().indexOf("GIOCHI CLASSE_03") > -1) {
            if (penalty >= 584) {
                return "ECCELLENTE";
            }
            if (penalty >= 511 && penalty < 584) {
                return "MOLTO BUONO";
            }
            if (penalty >= 438 && penalty < 511) {
                return "BUONO";
            }
            if (penalty >= 365 && penalty < 438) {
                return "SUFFICIENTE";
            }
            if (penalty >= 1 && penalty < 365) {
                return "ALTRO";
            }
            if (penalty < 1) {
                return "NON QUALIFICATO";
            }
        }

        return "";
    }

    /**
     * Gives the empty label for every penalty.
     */
    public static String qualificationPlaceholder(float penalty) {
        return "";
    }

    /** Stima la qualifica a partire dal punteggio. Tiene conto del tempo
     *  massimo; per Splashdog restituisce una stringa vuota. */
    public static String eliminationLabel(float penalty, float time, CompetitionSettings catevent, CategoryInfo cat) {
        // Splashdog categories get no label at all, before any time check is made.
        if (isSplashdog(cat.getCategoryName())) {
            return "";
        }

        try {
            // When a positive time exceeds a positive round time, the run is ELIMINATO whatever
            // the penalty. The limit starts at 0 here rather than 1000, so a blank or unparsable
            // round time disables this check.
            if (time > 0 && !catevent.getRoundTime().equals("")) {
                float tempomass = 0;
                try {
                    tempomass = Float.parseFloat(catevent.getRoundTime().replace(",", "."));
                    tempomass = NumberUtils.roundToDigits(tempomass, 2);
                }
                catch(Exception ex) {
                }

                if (tempomass > 0 && time > tempomass) {
                    return "ELIMINATO";
                }
            }
        }
        catch(Exception ex) {
        }

        // The remaining labels need an exact count: 0 to 3 map to the four grades and anything
        // above 3 is ELIMINATO. A fractional value below 3, such as 1.5, or a negative one matches
        // none of these and returns the empty label.
        if (penalty == 0) {
            return "ECCELLENTE NETTO";
        }
        if (penalty == 1) {
            return "ECCELLENTE";
        }
        if (penalty == 2) {
            return "MOLTO BUONO";
        }
        if (penalty == 3) {
            return "BUONO";
        }
        if (penalty > 3) {
            return "ELIMINATO";
        }

        return "";
    }

    /** Apre il dialogo per impostare le impostazioni distanza/tempo. */
    public static void showDistanceDialog(CategoryInfo cat, CompetitionSettings catevent) {
        // Four label/field rows: course length, speed, max time, and a fourth value whose label
        // depends on the mode. These rows are stored in the restTime, kyeshiTime, roundTime and
        // westSize settings respectively.
        JPanel pselres = new JPanel();
        pselres.setLayout(new GridLayout(4, 2));

        JLabel llunghezza = new JLabel("Lunghezza percorso mt");
        JTextField tflunghezza = new JTextField();
        pselres.add(llunghezza);
        pselres.add(tflunghezza);
        tflunghezza.setText(catevent.getRestTime());

        JLabel lvelocita = new JLabel("Velocita m/s");
        JTextField tfvelocita = new JTextField();
        pselres.add(lvelocita);
        pselres.add(tfvelocita);
        tfvelocita.setText(catevent.getKyeshiTime());

        JLabel ltempo = new JLabel("Tempo massimo [SCT]");
        JTextField tftempo = new JTextField();
        pselres.add(ltempo);
        pselres.add(tftempo);
        tftempo.setText(catevent.getRoundTime());
        // The max time is not typed by the user; the listeners below derive it from length and
        // speed and show it read-only.
        tftempo.setEditable(false);

        // Both listeners are added after the fields are filled, so opening the dialog does not
        // recompute the max time, and the stored roundTime shows until length or speed is edited.
        // Text edits reach insertUpdate and removeUpdate, while changedUpdate reports only
        // attribute changes, so it does nothing.
        tfvelocita.getDocument().addDocumentListener(new DocumentListener() {

            @Override
            public void changedUpdate(DocumentEvent event) {
            }

            @Override
            public void removeUpdate(DocumentEvent event) {
                updateTempo();
            }

            @Override
            public void insertUpdate(DocumentEvent event) {
                updateTempo();
            }

            // Recomputes only when both fields hold text; length 180 with speed 4,5 shows 40.0.
            // Clearing either field leaves the last computed value in place.
            public void updateTempo() {
                if (!tflunghezza.getText().trim().equals("") && !tfvelocita.getText().trim().equals("")) {
                    tftempo.setText("" + ScoringRules.computeMaxTime(tflunghezza.getText().trim(), tfvelocita.getText().trim()));
                }
            }

        });

        // Mirrors the speed listener, so editing either input refreshes the max time.
        tflunghezza.getDocument().addDocumentListener(new DocumentListener() {

            @Override
            public void changedUpdate(DocumentEvent event) {
            }

            @Override
            public void removeUpdate(DocumentEvent event) {
                updateTempo();
            }

            @Override
            public void insertUpdate(DocumentEvent event) {
                updateTempo();
            }

            public void updateTempo() {
                if (!tflunghezza.getText().trim().equals("") && !tfvelocita.getText().trim().equals("")) {
                    tftempo.setText("" + ScoringRules.computeMaxTime(tflunghezza.getText().trim(), tfvelocita.getText().trim()));
                }
            }

        });

        String ostacolistr = "N° Ostacoli";
        // Modes 25 and 30 use the fourth row as a base score, so the speed and time rows are
        // hidden. Their fields keep the stored values and are still written back on Ok.
        if (catevent.getDrawMode() == 25 || catevent.getDrawMode() == 30) {
            ostacolistr = "Punteggio Base";
            lvelocita.setVisible(false);
            tfvelocita.setVisible(false);
            ltempo.setVisible(false);
            tftempo.setVisible(false);
        }

        JLabel lostacoli = new JLabel(ostacolistr);
        JTextField tfostacoli = new JTextField();
        pselres.add(lostacoli);
        pselres.add(tfostacoli);
        // In those modes the base score shows 200 when westSize is blank, the same default the
        // penalty and label methods use.
        if (catevent.getDrawMode() == 25 || catevent.getDrawMode() == 30) {
            tfostacoli.setText("200");
            if (!catevent.getWestSize().trim().equals("")) {
                tfostacoli.setText(catevent.getWestSize().trim());
            }
        } else {
            tfostacoli.setText(catevent.getWestSize());
        }

        Object[] options1 = { "Ok", "Cancel" };
        int response = JOptionPane.showOptionDialog(null, pselres,
                cat.getCategoryName(),
                JOptionPane.OK_CANCEL_OPTION,
                JOptionPane.PLAIN_MESSAGE,
                null, options1, options1[0]);
        // Index 0 is the Ok option; Cancel (1) or closing the dialog (-1) leaves the settings
        // untouched. All four values are saved trimmed, then listeners are notified with code 28.
        if (response == 0) {
            catevent.setRestTime(tflunghezza.getText().trim());
            catevent.setKyeshiTime(tfvelocita.getText().trim());
            catevent.setRoundTime(tftempo.getText().trim());
            catevent.setWestSize(tfostacoli.getText().trim());
            CategoryDao2.saveSettings(catevent);
            MainFrame.getInstance().notifyListeners(28, "");
        }
    }

    /** Apre il dialogo per impostare il tempo massimo. */
    public static void showTimeLimitDialog(CategoryInfo cat, CompetitionSettings catevent) {
        // Splits the stored roundTime, a seconds value such as "75.5", into minutes, seconds and
        // the digits after the point, so "75.5" shows 1, 15 and 5. A blank or unparsable value
        // leaves every field empty.
        JPanel pselres = new JPanel();
        pselres.setLayout(new GridLayout(1, 2));

        String timeval = "" + catevent.getRoundTime();
        timeval = timeval.replace(',', '.');
        int timeseconds = 0;
        int timems = 0;
        try {
            if (timeval.indexOf(".") > -1) {
                try {
                    timeseconds = Integer.parseInt(timeval.substring(0, timeval.indexOf(".")).trim());
                }
                catch(Exception ex) {
                }
                try {
                    timems = Integer.parseInt(timeval.substring(timeval.indexOf(".") + 1, timeval.length()).trim());
                }
                catch(Exception ex) {
                }
            } else {
                // A value without a point is parsed whole; blank text throws here, and the outer
                // catch leaves both parts 0.
                timeseconds = Integer.parseInt(timeval);
                timems = 0;
            }
        }
        catch(Exception ex) {
        }

        JTextField tflunghezzaMIN = new JTextField(3);
        JTextField tflunghezzaSEC = new JTextField(3);
        JTextField tflunghezzaMS  = new JTextField(3);
        // Minutes and seconds are filled only for a positive whole part. The third field shows the
        // raw text after the point, so leading zeros survive and "75.05" shows 05.
        if (timeseconds > 0) {
            tflunghezzaMIN.setText("" + (timeseconds/60));
            tflunghezzaSEC.setText("" + (timeseconds%60));
        }
        if (timems > 0) {
            tflunghezzaMS.setText(timeval.substring(timeval.indexOf(".") + 1).trim());
        }

        JPanel ptime = new JPanel();
        ptime.setLayout(new GridLayout(1, 6));
        JLabel llunghezza = new JLabel("Tempo Massimo [mm:ss:SS]");
        pselres.add(llunghezza);
        ptime.add(new JLabel("[mm]"));  ptime.add(tflunghezzaMIN);
        ptime.add(new JLabel("[ss]"));  ptime.add(tflunghezzaSEC);
        ptime.add(new JLabel("[SS]"));  ptime.add(tflunghezzaMS);
        pselres.add(ptime);

        Object[] options1 = { "Ok", "Cancel" };
        int response = JOptionPane.showOptionDialog(null, pselres,
                cat.getCategoryName(),
                JOptionPane.OK_CANCEL_OPTION,
                JOptionPane.PLAIN_MESSAGE,
                null, options1, options1[0]);
        // On Ok, blank fields count as 0 and the time is rebuilt as minutes*60 + seconds, then "."
        // and the third field. For example, 1, 15 and 05 give "75.05".
        if (response == 0) {
            try {
                if (tflunghezzaMIN.getText().trim().equals("")) {
                    tflunghezzaMIN.setText("0");
                }
                if (tflunghezzaSEC.getText().trim().equals("")) {
                    tflunghezzaSEC.setText("0");
                }
                if (tflunghezzaMS.getText().trim().equals("")) {
                    tflunghezzaMS.setText("0");
                }

                int timetotal = 0;
                timetotal += Integer.parseInt(tflunghezzaMIN.getText().trim()) * 60;
                timetotal += Integer.parseInt(tflunghezzaSEC.getText().trim());
                String timetotalstr = "" + timetotal;
                if (!tflunghezzaMS.getText().trim().equals("")) {
                    timetotalstr += "." + tflunghezzaMS.getText().trim();
                } else {
                    timetotalstr += ".0";
                }

                // A zero total with a zero or blank fraction sets roundTime to the empty string.
                // The penalty and elimination methods then skip their time-limit checks.
                if (timetotal <= 0 && (tflunghezzaMS.getText().trim().equals("") || tflunghezzaMS.getText().trim().equals("0"))) {
                    catevent.setRoundTime("");
                } else {
                    catevent.setRoundTime(timetotalstr);
                }
                // A non-numeric minutes or seconds entry throws before this point, so nothing is
                // saved or notified.
                CategoryDao2.saveSettings(catevent);
                MainFrame.getInstance().notifyListeners(28, "");
            }
            catch(Exception ex) {
            }
        }
    }

    /** Apre il dialogo per la composizione del risultato di un partecipante. */
    public static void showResultDialog(ScoreTablePanel pkt, String name, String sother,
            CategoryInfo cat, float val1, float val2, float val3,
            String compnum,
            int rownumber, CompetitionSettings catevent) {
        // Modes 31, 40 and 45, and Splashdog categories in mode 32, have their own dialogs; every
        // other case uses the time/count form built below.
        if (catevent.getDrawMode() == 31 ||
                catevent.getDrawMode() == 40 ||
                catevent.getDrawMode() == 45) {
            if (catevent.getDrawMode() == 31) {
                showScoreSheetDialog(pkt, name, sother, cat, val1, val2, val3, compnum, rownumber, catevent);
            }
            if (catevent.getDrawMode() == 40) {
                showTrialDialog(pkt, name, sother, cat, val1, val2, val3, compnum, rownumber, catevent);
            }
            if (catevent.getDrawMode() == 45) {
                showTotalTrialDialog(pkt, name, sother, cat, val1, val2, val3, compnum, rownumber, catevent);
            }

        } else {
            if (catevent.getDrawMode() == 32 && isSplashdog(cat.getCategoryName())) {
                showDivingDialog(pkt, name, sother, cat, val1, val2, val3, compnum, rownumber, catevent);

            } else {
                // Seven rows: the Numero Pettorale row, the time, two count fields relabelled per
                // mode, and the Eliminato, Ritiro and Assente flags.
                JPanel pselres = new JPanel();
                pselres.setLayout(new GridLayout(7, 2));

                JLabel lpettorale = new JLabel("Numero Pettorale");
                pselres.add(lpettorale);
                JLabel lpettorale2 = new JLabel(compnum);
                pselres.add(lpettorale2);

                // val1 is the time in seconds, and its float text always has a point. So 75.5
                // splits into 75 seconds and fraction 5 and shows as 1, 15 and 5. A parse failure
                // is printed and leaves both parts 0.
                String timeval = "" + val1;
                timeval = timeval.replace(',', '.');
                int timeseconds = 0;
                int timems = 0;
                try {
                    if (timeval.indexOf(".") > -1) {
                        timeseconds = Integer.parseInt(timeval.substring(0, timeval.indexOf(".")).trim());
                        timems = Integer.parseInt(timeval.substring(timeval.indexOf(".") + 1, timeval.length()).trim());
                    } else {
                        timeseconds = Integer.parseInt(timeval);
                        timems = 0;
                    }
                }
                catch(Exception ex) {
                    ex.printStackTrace();
                }

                JTextField tflunghezzaMIN = new JTextField(3);
                JTextField tflunghezzaSEC = new JTextField(3);
                JTextField tflunghezzaMS  = new JTextField(3);
                // The three time fields are filled only for at least one whole second, so a stored
                // time below 1 second opens blank.
                if (timeseconds > 0) {
                    tflunghezzaMIN.setText("" + (timeseconds/60));
                    tflunghezzaSEC.setText("" + (timeseconds%60));
                    tflunghezzaMS.setText(timeval.substring(timeval.indexOf(".") + 1).trim());
                }
                JPanel ptime = new JPanel();
                ptime.setLayout(new GridLayout(1, 6));
                JLabel llunghezza = new JLabel("Tempo[mm:ss:SS]");
                pselres.add(llunghezza);
                ptime.add(new JLabel("[mm]"));  ptime.add(tflunghezzaMIN);
                ptime.add(new JLabel("[ss]"));  ptime.add(tflunghezzaSEC);
                ptime.add(new JLabel("[SS]"));  ptime.add(tflunghezzaMS);
                pselres.add(ptime);

                JLabel lvelocita = new JLabel("Errori");
                JTextField tfvelocita = new JTextField();
                pselres.add(lvelocita);
                pselres.add(tfvelocita);
                // Counts are shown as whole numbers and only when positive, so a stored 2.5 opens
                // as 2 and 0 opens blank.
                if (val2 > 0) {
                    tfvelocita.setText("" + (int)val2);
                }

                JLabel ltempo = new JLabel("Rifiuti");
                JTextField tftempo = new JTextField();
                pselres.add(ltempo);
                pselres.add(tftempo);
                if (val3 > 0) {
                    tftempo.setText("" + (int)val3);
                }

                // The labels change per mode while the saved column numbers stay 3 and 4. For mode
                // 32 freestyle categories the second count is hidden and saves whatever its field
                // holds, or 0.0 when blank.
                if (catevent.getDrawMode() == 25 || catevent.getDrawMode() == 30) {
                    lvelocita.setText("Penalita");
                    ltempo.setText("Extra");
                }
                if (catevent.getDrawMode() == 26) {
                    lvelocita.setText("Apertura");
                    ltempo.setText("Chiusura");
                }
                if (catevent.getDrawMode() == 32) {
                    lvelocita.setText("Penalita");
                    ltempo.setText("Riporto");
                    if (isFreestyle(cat.getCategoryName())) {
                        ltempo.setText("");
                        ltempo.setVisible(false);
                        tftempo.setVisible(false);
                    }
                }

                JLabel lsqalifica = new JLabel("Eliminato");
                JCheckBox cbsqalifica = new JCheckBox("");
                pselres.add(lsqalifica);
                JPanel psqalifica = new JPanel();
                psqalifica.add(cbsqalifica);
                pselres.add(psqalifica);
                // Flags are restored by substring of the status text, and either Squalifica or
                // Eliminato ticks the Eliminato box.
                if (sother.indexOf("Squalifica") > -1 || sother.indexOf("Eliminato") > -1) {
                    cbsqalifica.setSelected(true);
                }

                JLabel lritiro = new JLabel("Ritiro");
                JCheckBox cbritiro = new JCheckBox("");
                pselres.add(lritiro);
                JPanel pritiro = new JPanel();
                pritiro.add(cbritiro);
                pselres.add(pritiro);
                if (sother.indexOf("Ritiro") > -1) {
                    cbritiro.setSelected(true);
                }
                // Mode 32 hides the Ritiro row; its box keeps whatever state was restored above.
                if (catevent.getDrawMode() == 32) {
                    lritiro.setVisible(false);
                    pritiro.setVisible(false);
                }

                JLabel lassente = new JLabel("Assente");
                JCheckBox cbassente = new JCheckBox("");
                pselres.add(lassente);
                JPanel passente = new JPanel();
                passente.add(cbassente);
                pselres.add(passente);
                if (sother.indexOf("Assente") > -1) {
                    cbassente.setSelected(true);
                }

                // Option indexes are 0 Successivo, 1 Ok and 2 Cancel. Both 0 and 1 store the
                // result, and only 0 also moves the table to the next row.
                Object[] options1 = { "Successivo", "Ok", "Cancel" };
                int response = JOptionPane.showOptionDialog(null, pselres,
                        TeamNameParts.withoutParenthesis(name),
                    JOptionPane.OK_CANCEL_OPTION,
                    JOptionPane.PLAIN_MESSAGE,
                    null, options1, options1[0]);
                if (response == 0 || response == 1) {
                    Vector<Vector<Object>> rowdata = new Vector<Vector<Object>>();

                    // When several flags are ticked, the later assignment wins, so Assente
                    // overrides Ritiro, which overrides Eliminato.
                    if (cbsqalifica.isSelected()) {
                        sother = "Eliminato";
                    }
                    if (cbritiro.isSelected()) {
                        sother = "Ritiro";
                    }
                    if (cbassente.isSelected()) {
                        sother = "Assente";
                    }

                    // Entered values are stored only when no flag is set. rowdata holds pairs of a
                    // column number and a value, here for columns 1, 3 and 4.
                    if (!cbsqalifica.isSelected() && !cbritiro.isSelected() && !cbassente.isSelected()) {
                        sother = "";

                        Vector<Object> vec1 = new Vector<Object>();
                        vec1.add(1);
                        try {
                            // Minutes are optional but seconds are not: a blank seconds field
                            // throws NumberFormatException and stores 0.0 as the whole time. For
                            // example, 2 min, 5 s and fraction 3 give "125.3", stored as 125.3.
                            int timetotal = 0;
                            if (!tflunghezzaMIN.getText().trim().equals("")) {
                                timetotal += Integer.parseInt(tflunghezzaMIN.getText().trim()) * 60;
                            }
                            timetotal += Integer.parseInt(tflunghezzaSEC.getText().trim());
                            String timetotalstr = "" + timetotal;
                            if (!tflunghezzaMS.getText().trim().equals("")) {
                                timetotalstr += "." + tflunghezzaMS.getText().trim();
                            } else {
                                timetotalstr += ".0";
                            }

                            vec1.add(Float.parseFloat(timetotalstr));
                        }
                        catch(NumberFormatException ex) {
                            vec1.add(Float.parseFloat("0.0"));
                        }
                        rowdata.add(vec1);

                        Vector<Object> vec2 = new Vector<Object>();
                        vec2.add(3);
                        try {
                            // Any text that does not parse as a float, including blank, stores
                            // 0.0.
                            vec2.add(Float.parseFloat(tfvelocita.getText()));
                        }
                        catch(NumberFormatException ex) {
                            vec2.add(Float.parseFloat("0.0"));
                        }
                        rowdata.add(vec2);

                        Vector<Object> vec3 = new Vector<Object>();
                        vec3.add(4);
                        try {
                            vec3.add(Float.parseFloat(tftempo.getText()));
                        }
                        catch(NumberFormatException ex) {
                            vec3.add(Float.parseFloat("0.0"));
                        }
                        rowdata.add(vec3);

                    } else {
                        // With a flag set, all three columns are stored as 0.0, so no earlier
                        // values stay next to the status.
                        Vector<Object> vec1 = new Vector<Object>();
                        vec1.add(1);
                        vec1.add(Float.parseFloat("0.0"));
                        rowdata.add(vec1);

                        Vector<Object> vec2 = new Vector<Object>();
                        vec2.add(3);
                        vec2.add(Float.parseFloat("0.0"));
                        rowdata.add(vec2);
                        Vector<Object> vec3 = new Vector<Object>();
                        vec3.add(4);
                        vec3.add(Float.parseFloat("0.0"));
                        rowdata.add(vec3);
                    }

                    // The status string travels with the values; an empty status marks a normal
                    // result.
                    pkt.applyResult(name, rowdata, sother);

                    if (response == 0) {
                        pkt.selectRow(rownumber + 1);
                    }
                }
            }
        }
    }

    /**
     * Splashdog entry form in which the first dive, second dive and tie-break dive map to columns
     * 1, 3 and 4, each shown with its float text when positive. Ticking Eliminato stores 0.0 in
     * all three and sets the status to Eliminato. Otherwise the status becomes empty and each
     * field that fails to parse stores 0.0. The buttons behave as in showResultDialog, and
     * Successivo also selects rownumber + 1.
     */
    public static void showDivingDialog(ScoreTablePanel pkt, String name, String sother,
            CategoryInfo cat, float val1, float val2, float val3,
            String compnum,
            int rownumber, CompetitionSettings catevent) {
        JPanel pselres = new JPanel();
        pselres.setLayout(new GridLayout(5, 2));

        JLabel lpettorale = new JLabel("Numero Pettorale");
        pselres.add(lpettorale);
        JLabel lpettorale2 = new JLabel(compnum);
        pselres.add(lpettorale2);

        JLabel lval1 = new JLabel("1° Tuffo");
        JTextField tfval1 = new JTextField();
        pselres.add(lval1);
        pselres.add(tfval1);
        if (val1 > 0) {
            tfval1.setText("" + val1);
        }

        JLabel lvelocita = new JLabel("2° Tuffo");
        JTextField tfvelocita = new JTextField();
        pselres.add(lvelocita);
        pselres.add(tfvelocita);
        if (val2 > 0) {
            tfvelocita.setText("" + val2);
        }

        JLabel ltempo = new JLabel("Tuffo di Spareggio");
        JTextField tftempo = new JTextField();
        pselres.add(ltempo);
        pselres.add(tftempo);
        if (val3 > 0) {
            tftempo.setText("" + val3);
        }

        JLabel lsqalifica = new JLabel("Eliminato");
        JCheckBox cbsqalifica = new JCheckBox("");
        pselres.add(lsqalifica);
        JPanel psqalifica = new JPanel();
        psqalifica.add(cbsqalifica);
        pselres.add(psqalifica);
        // Either Squalifica or Eliminato in the stored status ticks the box.
        if (sother.indexOf("Squalifica") > -1 || sother.indexOf("Eliminato") > -1) {
            cbsqalifica.setSelected(true);
        }

        Object[] options1 = { "Successivo", "Ok", "Cancel" };
        int response = JOptionPane.showOptionDialog(null, pselres,
                TeamNameParts.withoutParenthesis(name),
                JOptionPane.OK_CANCEL_OPTION,
                JOptionPane.PLAIN_MESSAGE,
                null, options1, options1[0]);
        if (response == 0 || response == 1) {
            Vector<Vector<Object>> rowdata = new Vector<Vector<Object>>();

            if (cbsqalifica.isSelected()) {
                sother = "Eliminato";
            }

            if (cbsqalifica.isSelected()) {
                Vector<Object> vec1 = new Vector<Object>();
                vec1.add(1);
                vec1.add(Float.parseFloat("0.0"));
                rowdata.add(vec1);

                Vector<Object> vec2 = new Vector<Object>();
                vec2.add(3);
                vec2.add(Float.parseFloat("0.0"));
                rowdata.add(vec2);
                Vector<Object> vec3 = new Vector<Object>();
                vec3.add(4);
                vec3.add(Float.parseFloat("0.0"));
                rowdata.add(vec3);

            } else {
                sother = "";

                Vector<Object> vec1 = new Vector<Object>();
                vec1.add(1);
                try {
                    vec1.add(Float.parseFloat(tfval1.getText()));
                }
                catch(NumberFormatException ex) {
                    vec1.add(Float.parseFloat("0.0"));
                }
                rowdata.add(vec1);

                Vector<Object> vec2 = new Vector<Object>();
                vec2.add(3);
                try {
                    vec2.add(Float.parseFloat(tfvelocita.getText()));
                }
                catch(NumberFormatException ex) {
                    vec2.add(Float.parseFloat("0.0"));
                }
                rowdata.add(vec2);

                Vector<Object> vec3 = new Vector<Object>();
                vec3.add(4);
                try {
                    vec3.add(Float.parseFloat(tftempo.getText()));
                }
                catch(NumberFormatException ex) {
                    vec3.add(Float.parseFloat("0.0"));
                }
                rowdata.add(vec3);
            }

            pkt.applyResult(name, rowdata, sother);

            if (response == 0) {
                pkt.selectRow(rownumber + 1);
            }
        }
    }

    /**
     * Foglio gara di obbedienza.
     */
    public static void showScoreSheetDialog(ScoreTablePanel pkt, String name, String sother,
            CategoryInfo cat, float val1, float val2, float val3,
            String compnum,
            int rownumber, CompetitionSettings catevent) {
        // Sixteen rows: Numero Pettorale with the category name, a heading row, ten exercise rows,
        // the yellow card, the total, Squalifica and Assente.
        JPanel pselres = new JPanel();
        pselres.setLayout(new GridLayout(16, 2));

        JLabel lpettorale = new JLabel("Numero Pettorale: " + compnum);
        JLabel lpettorale2 = new JLabel(cat.getCategoryName());
        pselres.add(lpettorale);
        pselres.add(lpettorale2);

        JLabel lh2_1 = new JLabel("");
        JLabel lh2_2 = new JLabel("Coefficente");
        JLabel lh2_3 = new JLabel("Punti");
        JLabel lh2_4 = new JLabel("Totale");
        JPanel p_h2 = new JPanel();
        p_h2.setLayout(new GridLayout(1, 3));
        p_h2.add(lh2_2); p_h2.add(lh2_3); p_h2.add(lh2_4);
        pselres.add(lh2_1);
        pselres.add(p_h2);

        // The selectable votes, as strings: 0.0, then 5.0 to 10.0 in half steps. A stored vote is
        // restored only if its text matches one of these exactly.
        Vector<String> points = new Vector<String>();
        points.add("0.0");
        points.add("5.0");
        points.add("5.5");
        points.add("6.0");
        points.add("6.5");
        points.add("7.0");
        points.add("7.5");
        points.add("8.0");
        points.add("8.5");
        points.add("9.0");
        points.add("9.5");
        points.add("10.0");

        // esercizio 1
        JLabel l_1_ = new JLabel("1");
        // Each exercise row holds a coefficient label set per category below, a vote combo and a
        // product label. Picking a vote sets the product to coefficient times vote, so 3 × 8.5 =
        // 25.5, and any parse failure shows 0.0.
        JLabel tf_1_1 = new JLabel("0.0"); JComboBox<String> tf_1_2 = new JComboBox<String>(points); JLabel tf_1_3 = new JLabel("0.0");
        JPanel p_1_ = new JPanel();
        p_1_.setLayout(new GridLayout(1, 3));
        p_1_.add(tf_1_1); p_1_.add(tf_1_2); p_1_.add(tf_1_3);
        tf_1_2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                try {
                    float total = Float.parseFloat(tf_1_1.getText()) * Float.parseFloat(tf_1_2.getSelectedItem().toString());
                    tf_1_3.setText("" + total);
                }
                catch(Exception ex) {
                    tf_1_3.setText("0.0");
                }
            }
        });
        tf_1_1.setHorizontalAlignment(JLabel.CENTER);
        tf_1_3.setHorizontalAlignment(JLabel.RIGHT);
        pselres.add(l_1_);
        pselres.add(p_1_);

        // esercizio 2
        JLabel l_2_ = new JLabel("2");
        JLabel tf_2_1 = new JLabel("0.0"); JComboBox<String> tf_2_2 = new JComboBox<String>(points); JLabel tf_2_3 = new JLabel("0.0");
        JPanel p_2_ = new JPanel();
        p_2_.setLayout(new GridLayout(1, 3));
        p_2_.add(tf_2_1); p_2_.add(tf_2_2); p_2_.add(tf_2_3);
        tf_2_2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                try {
                    float total = Float.parseFloat(tf_2_1.getText()) * Float.parseFloat(tf_2_2.getSelectedItem().toString());
                    tf_2_3.setText("" + total);
                }
                catch(Exception ex) {
                    tf_2_3.setText("0.0");
                }
            }
        });
        tf_2_1.setHorizontalAlignment(JLabel.CENTER);
        tf_2_3.setHorizontalAlignment(JLabel.RIGHT);
        pselres.add(l_2_);
        pselres.add(p_2_);

        // esercizio 3
        JLabel l_3_ = new JLabel("3");
        JLabel tf_3_1 = new JLabel("0.0"); JComboBox<String> tf_3_2 = new JComboBox<String>(points); JLabel tf_3_3 = new JLabel("0.0");
        JPanel p_3_ = new JPanel();
        p_3_.setLayout(new GridLayout(1, 3));
        p_3_.add(tf_3_1); p_3_.add(tf_3_2); p_3_.add(tf_3_3);
        tf_3_2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                try {
                    float total = Float.parseFloat(tf_3_1.getText()) * Float.parseFloat(tf_3_2.getSelectedItem().toString());
                    tf_3_3.setText("" + total);
                }
                catch(Exception ex) {
                    tf_3_3.setText("0.0");
                }
            }
        });
        tf_3_1.setHorizontalAlignment(JLabel.CENTER);
        tf_3_3.setHorizontalAlignment(JLabel.RIGHT);
        pselres.add(l_3_);
        pselres.add(p_3_);

        // esercizio 4
        JLabel l_4_ = new JLabel("4");
        JLabel tf_4_1 = new JLabel("0.0"); JComboBox<String> tf_4_2 = new JComboBox<String>(points); JLabel tf_4_3 = new JLabel("0.0");
        JPanel p_4_ = new JPanel();
        p_4_.setLayout(new GridLayout(1, 3));
        p_4_.add(tf_4_1); p_4_.add(tf_4_2); p_4_.add(tf_4_3);
        tf_4_2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                try {
                    float total = Float.parseFloat(tf_4_1.getText()) * Float.parseFloat(tf_4_2.getSelectedItem().toString());
                    tf_4_3.setText("" + total);
                }
                catch(Exception ex) {
                    tf_4_3.setText("0.0");
                }
            }
        });
        tf_4_1.setHorizontalAlignment(JLabel.CENTER);
        tf_4_3.setHorizontalAlignment(JLabel.RIGHT);
        pselres.add(l_4_);
        pselres.add(p_4_);

        // esercizio 5
        JLabel l_5_ = new JLabel("5");
        JLabel tf_5_1 = new JLabel("0.0"); JComboBox<String> tf_5_2 = new JComboBox<String>(points); JLabel tf_5_3 = new JLabel("0.0");
        JPanel p_5_ = new JPanel();
        p_5_.setLayout(new GridLayout(1, 3));
        p_5_.add(tf_5_1); p_5_.add(tf_5_2); p_5_.add(tf_5_3);
        tf_5_2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                try {
                    float total = Float.parseFloat(tf_5_1.getText()) * Float.parseFloat(tf_5_2.getSelectedItem().toString());
                    tf_5_3.setText("" + total);
                }
                catch(Exception ex) {
                    tf_5_3.setText("0.0");
                }
            }
        });
        tf_5_1.setHorizontalAlignment(JLabel.CENTER);
        tf_5_3.setHorizontalAlignment(JLabel.RIGHT);
        pselres.add(l_5_);
        pselres.add(p_5_);

        // esercizio 6
        JLabel l_6_ = new JLabel("6");
        JLabel tf_6_1 = new JLabel("0.0"); JComboBox<String> tf_6_2 = new JComboBox<String>(points); JLabel tf_6_3 = new JLabel("0.0");
        JPanel p_6_ = new JPanel();
        p_6_.setLayout(new GridLayout(1, 3));
        p_6_.add(tf_6_1); p_6_.add(tf_6_2); p_6_.add(tf_6_3);
        tf_6_2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                try {
                    float total = Float.parseFloat(tf_6_1.getText()) * Float.parseFloat(tf_6_2.getSelectedItem().toString());
                    tf_6_3.setText("" + total);
                }
                catch(Exception ex) {
                    tf_6_3.setText("0.0");
                }
            }
        });
        tf_6_1.setHorizontalAlignment(JLabel.CENTER);
        tf_6_3.setHorizontalAlignment(JLabel.RIGHT);
        pselres.add(l_6_);
        pselres.add(p_6_);

        // esercizio 7
        JLabel l_7_ = new JLabel("7");
        JLabel tf_7_1 = new JLabel("0.0"); JComboBox<String> tf_7_2 = new JComboBox<String>(points); JLabel tf_7_3 = new JLabel("0.0");
        JPanel p_7_ = new JPanel();
        p_7_.setLayout(new GridLayout(1, 3));
        p_7_.add(tf_7_1); p_7_.add(tf_7_2); p_7_.add(tf_7_3);
        tf_7_2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                try {
                    float total = Float.parseFloat(tf_7_1.getText()) * Float.parseFloat(tf_7_2.getSelectedItem().toString());
                    tf_7_3.setText("" + total);
                }
                catch(Exception ex) {
                    tf_7_3.setText("0.0");
                }
            }
        });
        tf_7_1.setHorizontalAlignment(JLabel.CENTER);
        tf_7_3.setHorizontalAlignment(JLabel.RIGHT);
        pselres.add(l_7_);
        pselres.add(p_7_);

        // esercizio 8
        JLabel l_8_ = new JLabel("8");
        JLabel tf_8_1 = new JLabel("0.0"); JComboBox<String> tf_8_2 = new JComboBox<String>(points); JLabel tf_8_3 = new JLabel("0.0");
        JPanel p_8_ = new JPanel();
        p_8_.setLayout(new GridLayout(1, 3));
        p_8_.add(tf_8_1); p_8_.add(tf_8_2); p_8_.add(tf_8_3);
        tf_8_2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                try {
                    float total = Float.parseFloat(tf_8_1.getText()) * Float.parseFloat(tf_8_2.getSelectedItem().toString());
                    tf_8_3.setText("" + total);
                }
                catch(Exception ex) {
                    tf_8_3.setText("0.0");
                }
            }
        });
        tf_8_1.setHorizontalAlignment(JLabel.CENTER);
        tf_8_3.setHorizontalAlignment(JLabel.RIGHT);
        pselres.add(l_8_);
        pselres.add(p_8_);

        // esercizio 9
        JLabel l_9_ = new JLabel("9");
        JLabel tf_9_1 = new JLabel("0.0"); JComboBox<String> tf_9_2 = new JComboBox<String>(points); JLabel tf_9_3 = new JLabel("0.0");
        JPanel p_9_ = new JPanel();
        p_9_.setLayout(new GridLayout(1, 3));
        p_9_.add(tf_9_1); p_9_.add(tf_9_2); p_9_.add(tf_9_3);
        tf_9_2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                try {
                    float total = Float.parseFloat(tf_9_1.getText()) * Float.parseFloat(tf_9_2.getSelectedItem().toString());
                    tf_9_3.setText("" + total);
                }
                catch(Exception ex) {
                    tf_9_3.setText("0.0");
                }
            }
        });
        tf_9_1.setHorizontalAlignment(JLabel.CENTER);
        tf_9_3.setHorizontalAlignment(JLabel.RIGHT);
        pselres.add(l_9_);
        pselres.add(p_9_);

        // esercizio 10
        JLabel l_10_ = new JLabel("10");
        JLabel tf_10_1 = new JLabel("0.0"); JComboBox<String> tf_10_2 = new JComboBox<String>(points); JLabel tf_10_3 = new JLabel("0.0");
        JPanel p_10_ = new JPanel();
        p_10_.setLayout(new GridLayout(1, 3));
        p_10_.add(tf_10_1); p_10_.add(tf_10_2); p_10_.add(tf_10_3);
        tf_10_2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                try {
                    float total = Float.parseFloat(tf_10_1.getText()) * Float.parseFloat(tf_10_2.getSelectedItem().toString());
                    tf_10_3.setText("" + total);
                }
                catch(Exception ex) {
                    tf_10_3.setText("0.0");
                }
            }
        });
        tf_10_1.setHorizontalAlignment(JLabel.CENTER);
        tf_10_3.setHorizontalAlignment(JLabel.RIGHT);
        pselres.add(l_10_);
        pselres.add(p_10_);

        // penalita
        JLabel l_11_ = new JLabel("Cartellino Giallo -10 Punti");
        // When ticked, the yellow card adds -10.0 to both saved lists; it shows only for
        // categories that do not hide it below.
        JCheckBox ch_11_ = new JCheckBox("");
        JPanel pcartellino = new JPanel();
        pcartellino.add(ch_11_);
        pselres.add(l_11_);
        pselres.add(pcartellino);

        // tot punti
        JLabel l_12_ = new JLabel("Totale Prova");
        // The total row is built but hidden further down for every category, so the dialog never
        // shows a running total.
        JLabel l_12_2 = new JLabel("0.0");
        JPanel ptotale = new JPanel();
        ptotale.setLayout(new GridLayout(1, 3));
        ptotale.add(new JLabel(""));    ptotale.add(new JLabel(""));    ptotale.add(l_12_2);
        pselres.add(l_12_);
        pselres.add(ptotale);

        JLabel lsqalifica = new JLabel("Squalifica");
        JCheckBox cbsqalifica = new JCheckBox("");
        pselres.add(lsqalifica);
        JPanel psqalifica = new JPanel();
        psqalifica.add(cbsqalifica);
        pselres.add(psqalifica);
        if (sother.indexOf("Squalifica") > -1) {
            cbsqalifica.setSelected(true);
        }

        JLabel lassente = new JLabel("Assente");
        JCheckBox cbassente = new JCheckBox("");
        pselres.add(lassente);
        JPanel passente = new JPanel();
        passente.add(cbassente);
        pselres.add(passente);
        if (sother.indexOf("Assente") > -1) {
            cbassente.setSelected(true);
        }

        // The category is picked by substring of the upper-cased name, and each block relabels the
        // exercises, hides unused rows and sets the coefficients. These must be set before the
        // votes are restored below, because restoring fires the combo listeners that compute
        // products from these coefficients.
        if (cat.getCategoryName().toUpperCase().indexOf("CLASSE PREDEBUTTANTI") > -1) {
            l_1_.setText("1 SOCIABILITÀ");
            l_2_.setText("2 CONDOTTA CON GUINZAGLIO");
            l_3_.setText("3 SEDUTO FERMO");
            l_4_.setText("4 RICHIAMO SEMPLICE");
            l_5_.setText("5 RICHIAMO CON SALTO DI UNA BARRIERA");
            l_6_.setText("6 POSIZIONI A DISTANZA");
            l_7_.setText("7 TERRA 30\" CONDUTTORE IN VISTA");
            l_8_.setText("8 IMPRESSIONE GENERALE");

            // Predebuttanti uses eight exercises, so rows 9 and 10 and the yellow card are hidden.
            // Their coefficients stay 0.0, so their products are always 0.
            l_9_.setVisible(false);         p_9_.setVisible(false);
            l_10_.setVisible(false);        p_10_.setVisible(false);
            l_11_.setVisible(false);        pcartellino.setVisible(false);

            // imposto dei valori standard per le varie categorie
            tf_1_1.setText("1");
            tf_2_1.setText("2");
            tf_3_1.setText("1");
            tf_4_1.setText("2");
            tf_5_1.setText("1");
            tf_6_1.setText("1");
            tf_7_1.setText("1");
            tf_8_1.setText("1");
        }

        // Debuttanti uses all ten exercise rows but hides the yellow card.
        if (cat.getCategoryName().toUpperCase().indexOf("CLASSE DEBUTTANTI") > -1) {
            l_1_.setText("1 SOCIABILITÀ");
            l_2_.setText("2 INVIO INTORNO A UN GRUPPO DI CONI");
            l_3_.setText("3 CONDOTTA SENZA GUINZAGLIO");
            l_4_.setText("4 RICHIAMO SEMPLICE");
            l_5_.setText("5 TERRA DURANTE LA MARCIA");
            l_6_.setText("6 TENUTA DI UN OGGETTO");
            l_7_.setText("7 RICHIAMO CON SALTO DI UNA BARRIERA");
            l_8_.setText("8 POSIZIONI A DISTANZA");
            l_9_.setText("9 TERRA 1' CONDUTTORE IN VISTA");
            l_10_.setText("10 IMPRESSIONE GENERALE");

            l_11_.setVisible(false);        pcartellino.setVisible(false);

            // imposto dei valori standard per le varie categorie
            tf_1_1.setText("1");
            tf_2_1.setText("1");
            tf_3_1.setText("2");
            tf_4_1.setText("1");
            tf_5_1.setText("2");
            tf_6_1.setText("2");
            tf_7_1.setText("1");
            tf_8_1.setText("2");
            tf_9_1.setText("2");
            tf_10_1.setText("1");
        }

        // Class 1 uses nine exercises, so row 10 and the card are hidden.
        if (cat.getCategoryName().toUpperCase().indexOf("CLASSE 1") > -1) {
            l_1_.setText("1 SEDUTO IN GRUPPO PER 1' CONDUTTORI IN VISTA");
            l_2_.setText("2 CONDOTTA");
            l_3_.setText("3 FERMATA A SCELTA DURANTE LA MARCIA");
            l_4_.setText("4 RICHIAMO");
            l_5_.setText("5 INVIO IN AVANTI IN UN QUADRATO");
            l_6_.setText("6 CONTROLLO A DISTANZA");
            l_7_.setText("7 SALTO DI UNA BARRIERA E RIPORTO");
            l_8_.setText("8 INVIO INTORNO A UN GRUPPO DI CONI/BARILE E RITORNO");
            l_9_.setText("9 IMPRESSIONE GENERALE");

            l_10_.setVisible(false);    p_10_.setVisible(false);
            l_11_.setVisible(false);    pcartellino.setVisible(false);

            // imposto dei valori standard per le varie categorie
            tf_1_1.setText("3");
            tf_2_1.setText("4");
            tf_3_1.setText("3");
            tf_4_1.setText("4");
            tf_5_1.setText("4");
            tf_6_1.setText("4");
            tf_7_1.setText("4");
            tf_8_1.setText("4");
            tf_9_1.setText("2");
        }

        // Class 2 uses ten exercises and hides the card.
        if (cat.getCategoryName().toUpperCase().indexOf("CLASSE 2") > -1) {
            l_1_.setText("1 TERRA IN GRUPPO PER 2' CONDUTTORI FUORI VISTA");
            l_2_.setText("2 CONDOTTA");
            l_3_.setText("3 FERMO IN PIEDI/SEDUTO/TERRA DURANTE LA MARCIA");
            l_4_.setText("4 RICHIAMO CON FERMO IN PIEDI");
            l_5_.setText("5 INVIO IN AVANTI CON TERRA E RICHIAMO");
            l_6_.setText("6 RIPORTO DIRETTIVO");
            l_7_.setText("7 DISCRIMINAZIONE OLFATTIVA E RIPORTO");
            l_8_.setText("8 CONTROLLO A DISTANZA");
            l_9_.setText("9 INVIO INTORNO A UN GRUPPO DI CONI/BARILE/, IN PIEDI/TERRA E SALTO");
            l_10_.setText("10 IMPRESSIONE GENERALE");

            l_11_.setVisible(false);    pcartellino.setVisible(false);

            // imposto dei valori standard per le varie categorie
            tf_1_1.setText("3");
            tf_2_1.setText("4");
            tf_3_1.setText("3");
            tf_4_1.setText("3");
            tf_5_1.setText("4");
            tf_6_1.setText("3");
            tf_7_1.setText("3");
            tf_8_1.setText("4");
            tf_9_1.setText("3");
            tf_10_1.setText("2");
        }

        // Class 3 shows all ten rows and the yellow card.
        if (cat.getCategoryName().toUpperCase().indexOf("CLASSE 3") > -1) {
            l_1_.setText("1 SEDUTO IN GRUPPO PER 2', CONDUTTORI FUORI VISTA");
            l_2_.setText("2 TERRA IN GRUPPO PER 1' E RICHIAMO");
            l_3_.setText("3 CONDOTTA");
            l_4_.setText("4 FERMO IN PIEDI, SEDUTO E TERRA DURANTE LA MARCIA");
            l_5_.setText("5 RICHIAMO CON FERMO IN PIEDI/SEDUTO/TERRA");
            l_6_.setText("6 INVIO A DISTANZA CON DIREZIONI, TERRA E RICHIAMO");
            l_7_.setText("7 RIPORTO DIRETTIVO");
            l_8_.setText("8 INVIO INTORNO A UN GRUPPO DI CONI/BARILE,POSIZIONI, RIPORTO E SALTO DI UNA BARRIERA");
            l_9_.setText("9 DISCRIMINAZIONE OLFATTIVA E RIPORTO");
            l_10_.setText("10 CONTROLLO A DISTANZA");

            // imposto dei valori standard per le varie categorie
            tf_1_1.setText("2");
            tf_2_1.setText("2");
            tf_3_1.setText("4");
            tf_4_1.setText("3");
            tf_5_1.setText("3");
            tf_6_1.setText("4");
            tf_7_1.setText("3");
            tf_8_1.setText("4");
            tf_9_1.setText("3");
            tf_10_1.setText("4");
        }

        // PREDUE also shows every row and the card, and its labels are upper-cased at run time.
        if (cat.getCategoryName().toUpperCase().indexOf("PREDUE") > -1) {
            l_1_.setText("1 Terra in gruppo 2’, conduttori fuori vista 30”".toUpperCase());
            l_2_.setText("2 Condotta".toUpperCase());
            l_3_.setText("3 Fermo in piedi/seduto/terra in marcia".toUpperCase());
            l_4_.setText("4 Richiamo con fermata".toUpperCase());
            l_5_.setText("5 Invio in avanti con terra e richiamo".toUpperCase());
            l_6_.setText("6 Riporto direttivo".toUpperCase());
            l_7_.setText("7 Discriminazione olfattiva e riporto".toUpperCase());
            l_8_.setText("8 Controllo a distanza".toUpperCase());
            l_9_.setText("9 Invio intorno a un gruppo di coni...".toUpperCase());
            l_10_.setText("10 Impressione generale".toUpperCase());

            // imposto dei valori standard per le varie categorie
            tf_1_1.setText("3");
            tf_2_1.setText("3");
            tf_3_1.setText("3");
            tf_4_1.setText("3");
            tf_5_1.setText("4");
            tf_6_1.setText("3");
            tf_7_1.setText("3");
            tf_8_1.setText("4");
            tf_9_1.setText("3");
            tf_10_1.setText("3");
        }

        l_12_.setVisible(false);    ptotale.setVisible(false);

        // Earlier votes come from the braced list in the stored status, in exercise order with the
        // card as the eleventh entry. String.valueOf turns 7.5 into "7.5" to match a combo item,
        // and selecting it fires the row listener, so the product updates too. A value not in the
        // list, such as 4.0, leaves that combo unchanged.
        ArrayList<Float> scores = parseBraceScores(sother);
        if (scores.size() > 0) {
            if (scores.size() > 0) {
                try { tf_1_2.setSelectedItem("" + String.valueOf(scores.get(0))); } catch(Exception ex) {}
            }
            if (scores.size() > 1) {
                try { tf_2_2.setSelectedItem("" + String.valueOf(scores.get(1))); } catch(Exception ex) {}
            }
            if (scores.size() > 2) {
                try { tf_3_2.setSelectedItem("" + String.valueOf(scores.get(2))); } catch(Exception ex) {}
            }
            if (scores.size() > 3) {
                try { tf_4_2.setSelectedItem("" + String.valueOf(scores.get(3))); } catch(Exception ex) {}
            }
            if (scores.size() > 4) {
                try { tf_5_2.setSelectedItem("" + String.valueOf(scores.get(4))); } catch(Exception ex) {}
            }
            if (scores.size() > 5) {
                try { tf_6_2.setSelectedItem("" + String.valueOf(scores.get(5))); } catch(Exception ex) {}
            }
            if (scores.size() > 6) {
                try { tf_7_2.setSelectedItem("" + String.valueOf(scores.get(6))); } catch(Exception ex) {}
            }
            if (scores.size() > 7) {
                try { tf_8_2.setSelectedItem("" + String.valueOf(scores.get(7))); } catch(Exception ex) {}
            }
            if (scores.size() > 8) {
                try { tf_9_2.setSelectedItem("" + String.valueOf(scores.get(8))); } catch(Exception ex) {}
            }
            if (scores.size() > 9) {
                try { tf_10_2.setSelectedItem("" + String.valueOf(scores.get(9))); } catch(Exception ex) {}
            }
            // The card is restored only when the eleventh vote is exactly -10.
            if (scores.size() > 10 && scores.get(10) == -10) {
                try { ch_11_.setSelected(true); } catch(Exception ex) {}
            }

            // After restoring, the rows and card hidden for the category are reset, so stored
            // values for exercises the category does not use cannot reach the saved lists.
            // setSelectedIndex(0) selects vote 0.0.
            if (cat.getCategoryName().toUpperCase().indexOf("CLASSE PREDEBUTTANTI") > -1) {
                tf_9_2.setSelectedIndex(0);  tf_9_3.setText("0.0");
                tf_10_2.setSelectedIndex(0); tf_10_3.setText("0.0");
                ch_11_.setSelected(false);
            }
            if (cat.getCategoryName().toUpperCase().indexOf("CLASSE DEBUTTANTI") > -1) {
                ch_11_.setSelected(false);
            }
            if (cat.getCategoryName().toUpperCase().indexOf("CLASSE 1") > -1) {
                tf_10_2.setSelectedIndex(0); tf_10_3.setText("0.0");
                ch_11_.setSelected(false);
            }
            if (cat.getCategoryName().toUpperCase().indexOf("CLASSE 2") > -1) {
                ch_11_.setSelected(false);
            }
            if (cat.getCategoryName().toUpperCase().indexOf("CLASSE 3") > -1) {
            }
            if (cat.getCategoryName().toUpperCase().indexOf("PREDUE") > -1) {
            }
        }

        Object[] options1 = { "Successivo", "Ok", "Cancel" };
        int response = JOptionPane.showOptionDialog(null, pselres,
                TeamNameParts.withoutParenthesis(name),
                JOptionPane.OK_CANCEL_OPTION,
                JOptionPane.PLAIN_MESSAGE,
                null, options1, options1[0]);
        if (response == 0 || response == 1) {
            Vector<Vector<Object>> rowdata = new Vector<Vector<Object>>();

            // Assente overrides Squalifica when both are ticked; either way the status is that
            // single word and no scores are saved.
            if (cbsqalifica.isSelected()) {
                sother = "Squalifica";
            }
            if (cbassente.isSelected()) {
                sother = "Assente";
            }

            // rowdata stays empty for this sheet, so every number travels in the status as
            // "[products]{votes}". Each list holds the ten rows, then -10.0 or 0.0 for the card,
            // joined by ';'. For example, a first vote of 8.5 at coefficient 3 starts "[25.5;" and
            // "{8.5;". Hidden rows still contribute 0.0, so both lists always have eleven entries.
            if (!cbsqalifica.isSelected() && !cbassente.isSelected()) {
                sother = "";

                String scorestr = "";
                String totalstr = "";

                scorestr += tf_1_2.getSelectedItem();
                scorestr += ";" + tf_2_2.getSelectedItem();
                scorestr += ";" + tf_3_2.getSelectedItem();
                scorestr += ";" + tf_4_2.getSelectedItem();
                scorestr += ";" + tf_5_2.getSelectedItem();
                scorestr += ";" + tf_6_2.getSelectedItem();
                scorestr += ";" + tf_7_2.getSelectedItem();
                scorestr += ";" + tf_8_2.getSelectedItem();
                scorestr += ";" + tf_9_2.getSelectedItem();
                scorestr += ";" + tf_10_2.getSelectedItem();
                if (ch_11_.isSelected()) {
                    scorestr += ";" + "-10.0";
                } else {
                    scorestr += ";" + "0.0";
                }
                scorestr = "{" + scorestr + "}";

                // Products are taken from the labels as displayed, so they reflect the last
                // listener run for each combo.
                totalstr += tf_1_3.getText();
                totalstr += ";" + tf_2_3.getText();
                totalstr += ";" + tf_3_3.getText();
                totalstr += ";" + tf_4_3.getText();
                totalstr += ";" + tf_5_3.getText();
                totalstr += ";" + tf_6_3.getText();
                totalstr += ";" + tf_7_3.getText();
                totalstr += ";" + tf_8_3.getText();
                totalstr += ";" + tf_9_3.getText();
                totalstr += ";" + tf_10_3.getText();
                if (ch_11_.isSelected()) {
                    totalstr += ";" + "-10.0";
                } else {
                    totalstr += ";" + "0.0";
                }
                totalstr = "[" + totalstr + "]";

                sother = totalstr + scorestr;
            }

            pkt.applyResult(name, rowdata, sother);

            if (response == 0) {
                pkt.selectRow(rownumber + 1);
            }
        }
    }

    /**
     * Dialogo dei risultati per prove olfattive oppure obbedienza e ricerca.
     */
    public static void showTrialDialog(ScoreTablePanel pkt, String name, String sother,
            CategoryInfo cat, float val1, float val2, float val3,
            String compnum,
            int rownumber, CompetitionSettings catevent) {
        // Predebuttanti and debuttanti, in underscore spelling, get two PROVA OLFATTIVA trials,
        // each with its own out-of-time and not-qualified flags. Every other category gets an
        // OBBEDIENZA total and a search total, with flags only for the second.
        if (cat.getCategoryName().toUpperCase().indexOf("CLASSE_PREDEBUTTANTI") > -1 ||
                cat.getCategoryName().toUpperCase().indexOf("CLASSE_DEBUTTANTI") > -1) {
            JPanel pselres = new JPanel();
            // Eleven rows: Numero Pettorale, first heading, total, two flags, second heading,
            // total, two flags, a spacer and Assente.
            pselres.setLayout(new GridLayout(11, 2));

            JLabel lpettorale = new JLabel("Numero Pettorale");
            pselres.add(lpettorale);
            JLabel lpettorale2 = new JLabel(compnum);
            pselres.add(lpettorale2);

            JLabel lprova1 = new JLabel("PROVA OLFATTIVA 1");
            lprova1.setFont(new Font("Dialog", Font.BOLD, 15));
            pselres.add(lprova1);
            pselres.add(new JLabel(""));

            JLabel ltotale1 = new JLabel("Totale");
            JTextField tftotale1 = new JTextField();
            pselres.add(ltotale1);
            pselres.add(tftotale1);
            if (val1 > 0) {
                tftotale1.setText("" + val1);
            }

            JLabel lftm1 = new JLabel("Fuori Tempo Massimo");
            JCheckBox cbftm1 = new JCheckBox("");
            pselres.add(lftm1);
            JPanel pftm1 = new JPanel();
            pftm1.add(cbftm1);
            pselres.add(pftm1);
            // Flags are restored by substring, so a status holding "FTM1," ticks the first
            // out-of-time box.
            if (sother.indexOf("FTM1") > -1) {
                cbftm1.setSelected(true);
            }
            JLabel lnq1 = new JLabel("Non Qualificato");
            JCheckBox cbnq1 = new JCheckBox("");
            pselres.add(lnq1);
            JPanel pnq1 = new JPanel();
            pnq1.add(cbnq1);
            pselres.add(pnq1);
            if (sother.indexOf("NQ1") > -1) {
                cbnq1.setSelected(true);
            }

            JLabel lprova2 = new JLabel("PROVA OLFATTIVA 2");
            lprova2.setFont(new Font("Dialog", Font.BOLD, 15));
            pselres.add(lprova2);
            pselres.add(new JLabel(""));

            JLabel ltotale2 = new JLabel("Totale");
            JTextField tftotale2 = new JTextField();
            pselres.add(ltotale2);
            pselres.add(tftotale2);
            if (val2 > 0) {
                tftotale2.setText("" + val2);
            }

            JLabel lftm2 = new JLabel("Fuori Tempo Massimo");
            JCheckBox cbftm2 = new JCheckBox("");
            pselres.add(lftm2);
            JPanel psqalifica2 = new JPanel();
            psqalifica2.add(cbftm2);
            pselres.add(psqalifica2);
            if (sother.indexOf("FTM2") > -1) {
                cbftm2.setSelected(true);
            }
            JLabel lnq2 = new JLabel("Non Qualificato");
            JCheckBox cbnq2 = new JCheckBox("");
            pselres.add(lnq2);
            JPanel pnq2 = new JPanel();
            pnq2.add(cbnq2);
            pselres.add(pnq2);
            if (sother.indexOf("NQ2") > -1) {
                cbnq2.setSelected(true);
            }

            pselres.add(new JLabel(""));    pselres.add(new JLabel(""));
            JLabel lassente = new JLabel("Assente");
            JCheckBox cbassente = new JCheckBox("");
            pselres.add(lassente);
            JPanel passente = new JPanel();
            passente.add(cbassente);
            pselres.add(passente);
            if (sother.indexOf("Assente") > -1) {
                cbassente.setSelected(true);
            }

            Object[] options1 = { "Successivo", "Ok", "Cancel" };
            int response = JOptionPane.showOptionDialog(null, pselres,
                    TeamNameParts.withoutParenthesis(name),
                    JOptionPane.OK_CANCEL_OPTION,
                    JOptionPane.PLAIN_MESSAGE,
                    null, options1, options1[0]);
            // Options and next-row handling follow showResultDialog: 0 is Successivo and 1 is Ok.
            if (response == 0 || response == 1) {
                Vector<Vector<Object>> rowdata = new Vector<Vector<Object>>();

                if (cbassente.isSelected()) {
                    sother = "Assente";
                }

                // Assente stores 0.0 in columns 1 and 2 and keeps only that word as status.
                if (cbassente.isSelected()) {
                    Vector<Object> vec1 = new Vector<Object>();
                    vec1.add(1);
                    vec1.add(Float.parseFloat("0.0"));
                    rowdata.add(vec1);
                    Vector<Object> vec2 = new Vector<Object>();
                    vec2.add(2);
                    vec2.add(Float.parseFloat("0.0"));
                    rowdata.add(vec2);

                } else {
                    // Otherwise the two totals go to columns 1 and 2, as 0.0 when unparsable. Each
                    // ticked flag is appended with a trailing comma in FTM1, FTM2, NQ1, NQ2 order,
                    // so a first trial out of time and a second not qualified give "FTM1,NQ2,".
                    sother = "";

                    Vector<Object> vec1 = new Vector<Object>();
                    vec1.add(1);
                    try { vec1.add(Float.parseFloat(tftotale1.getText())); }
                        catch(NumberFormatException ex) { vec1.add(Float.parseFloat("0.0")); }
                    rowdata.add(vec1);
                    Vector<Object> vec2 = new Vector<Object>();
                    vec2.add(2);
                    try { vec2.add(Float.parseFloat(tftotale2.getText())); }
                        catch(NumberFormatException ex) { vec2.add(Float.parseFloat("0.0")); }
                    rowdata.add(vec2);

                    if (cbftm1.isSelected()) {
                        sother += "FTM1,";
                    }
                    if (cbftm2.isSelected()) {
                        sother += "FTM2,";
                    }
                    if (cbnq1.isSelected()) {
                        sother += "NQ1,";
                    }
                    if (cbnq2.isSelected()) {
                        sother += "NQ2,";
                    }
                }

                pkt.applyResult(name, rowdata, sother);

                if (response == 0) {
                    pkt.selectRow(rownumber + 1);
                }
            }

        } else {
            JPanel pselres = new JPanel();
            // Nine rows: Numero Pettorale, OBBEDIENZA heading and total, search heading and total,
            // the second trial's two flags, a spacer and Assente.
            pselres.setLayout(new GridLayout(9, 2));

            JLabel lpettorale = new JLabel("Numero Pettorale");
            pselres.add(lpettorale);
            JLabel lpettorale2 = new JLabel(compnum);
            pselres.add(lpettorale2);

            JLabel lprova1 = new JLabel("OBBEDIENZA");
            lprova1.setFont(new Font("Dialog", Font.BOLD, 15));
            pselres.add(lprova1);
            pselres.add(new JLabel(""));

            JLabel ltotale1 = new JLabel("Totale");
            JTextField tftotale1 = new JTextField();
            pselres.add(ltotale1);
            pselres.add(tftotale1);
            if (val1 > 0) {
                tftotale1.setText("" + val1);
            }

            JLabel lprova2 = new JLabel("RICERCA IN AMBIENTE 1");
            lprova2.setFont(new Font("Dialog", Font.BOLD, 15));
            pselres.add(lprova2);
            pselres.add(new JLabel(""));

            JLabel ltotale2 = new JLabel("Totale");
            JTextField tftotale2 = new JTextField();
            pselres.add(ltotale2);
            pselres.add(tftotale2);
            if (val2 > 0) {
                tftotale2.setText("" + val2);
            }

            JLabel lftm2 = new JLabel("Fuori Tempo Massimo");
            JCheckBox cbftm2 = new JCheckBox("");
            pselres.add(lftm2);
            JPanel psqalifica2 = new JPanel();
            psqalifica2.add(cbftm2);
            pselres.add(psqalifica2);
            if (sother.indexOf("FTM2") > -1) {
                cbftm2.setSelected(true);
            }
            JLabel lnq2 = new JLabel("Non Qualificato");
            JCheckBox cbnq2 = new JCheckBox("");
            pselres.add(lnq2);
            JPanel pnq2 = new JPanel();
            pnq2.add(cbnq2);
            pselres.add(pnq2);
            if (sother.indexOf("NQ2") > -1) {
                cbnq2.setSelected(true);
            }

            pselres.add(new JLabel(""));    pselres.add(new JLabel(""));
            JLabel lassente = new JLabel("Assente");
            JCheckBox cbassente = new JCheckBox("");
            pselres.add(lassente);
            JPanel passente = new JPanel();
            passente.add(cbassente);
            pselres.add(passente);
            if (sother.indexOf("Assente") > -1) {
                cbassente.setSelected(true);
            }

            Object[] options1 = { "Successivo", "Ok", "Cancel" };
            int response = JOptionPane.showOptionDialog(null, pselres,
                    TeamNameParts.withoutParenthesis(name),
                    JOptionPane.OK_CANCEL_OPTION,
                    JOptionPane.PLAIN_MESSAGE,
                    null, options1, options1[0]);
            if (response == 0 || response == 1) {
                Vector<Vector<Object>> rowdata = new Vector<Vector<Object>>();

                if (cbassente.isSelected()) {
                    sother = "Assente";
                }

                if (cbassente.isSelected()) {
                    Vector<Object> vec1 = new Vector<Object>();
                    vec1.add(1);
                    vec1.add(Float.parseFloat("0.0"));
                    rowdata.add(vec1);
                    Vector<Object> vec2 = new Vector<Object>();
                    vec2.add(2);
                    vec2.add(Float.parseFloat("0.0"));
                    rowdata.add(vec2);

                } else {
                    // Totals go to columns 1 and 2. Only the FTM2 and NQ2 flags exist in this
                    // form, so they are the only ones appended.
                    sother = "";

                    Vector<Object> vec1 = new Vector<Object>();
                    vec1.add(1);
                    try { vec1.add(Float.parseFloat(tftotale1.getText())); }
                        catch(NumberFormatException ex) { vec1.add(Float.parseFloat("0.0")); }
                    rowdata.add(vec1);
                    Vector<Object> vec2 = new Vector<Object>();
                    vec2.add(2);
                    try { vec2.add(Float.parseFloat(tftotale2.getText())); }
                        catch(NumberFormatException ex) { vec2.add(Float.parseFloat("0.0")); }
                    rowdata.add(vec2);

                    if (cbftm2.isSelected()) {
                        sother += "FTM2,";
                    }
                    if (cbnq2.isSelected()) {
                        sother += "NQ2,";
                    }
                }

                pkt.applyResult(name, rowdata, sother);

                if (response == 0) {
                    pkt.selectRow(rownumber + 1);
                }
            }
        }
    }

    /**
     * Dialogo del risultato con il solo totale della prova.
     */
    public static void showTotalTrialDialog(ScoreTablePanel pkt, String name, String sother,
            CategoryInfo cat, float val1, float val2, float val3,
            String compnum,
            int rownumber, CompetitionSettings catevent) {
        // Single-total entry form for mode 45, in which column 1 gets the total and the status
        // collects the FTM1 and NQ1 flags with trailing commas. Seven rows hold Numero Pettorale,
        // a heading, the total, the two flags, a spacer and Assente. The buttons behave as in
        // showResultDialog.
        JPanel pselres = new JPanel();
        pselres.setLayout(new GridLayout(7, 2));

        JLabel lpettorale = new JLabel("Numero Pettorale");
        pselres.add(lpettorale);
        JLabel lpettorale2 = new JLabel(compnum);
        pselres.add(lpettorale2);

        JLabel lprova1 = new JLabel("TOTALE PROVA");
        lprova1.setFont(new Font("Dialog", Font.BOLD, 15));
        pselres.add(lprova1);
        pselres.add(new JLabel(""));

        JLabel ltotale1 = new JLabel("Totale");
        JTextField tftotale1 = new JTextField();
        pselres.add(ltotale1);
        pselres.add(tftotale1);
        if (val1 > 0) {
            tftotale1.setText("" + val1);
        }

        JLabel lftm1 = new JLabel("Fuori Tempo Massimo");
        JCheckBox cbftm1 = new JCheckBox("");
        pselres.add(lftm1);
        JPanel pftm1 = new JPanel();
        pftm1.add(cbftm1);
        pselres.add(pftm1);
        if (sother.indexOf("FTM1") > -1) {
            cbftm1.setSelected(true);
        }
        JLabel lnq1 = new JLabel("Non Qualificato");
        JCheckBox cbnq1 = new JCheckBox("");
        pselres.add(lnq1);
        JPanel pnq1 = new JPanel();
        pnq1.add(cbnq1);
        pselres.add(pnq1);
        if (sother.indexOf("NQ1") > -1) {
            cbnq1.setSelected(true);
        }

        pselres.add(new JLabel(""));    pselres.add(new JLabel(""));
        JLabel lassente = new JLabel("Assente");
        JCheckBox cbassente = new JCheckBox("");
        pselres.add(lassente);
        JPanel passente = new JPanel();
        passente.add(cbassente);
        pselres.add(passente);
        if (sother.indexOf("Assente") > -1) {
            cbassente.setSelected(true);
        }

        Object[] options1 = { "Successivo", "Ok", "Cancel" };
        int response = JOptionPane.showOptionDialog(null, pselres,
                TeamNameParts.withoutParenthesis(name),
                JOptionPane.OK_CANCEL_OPTION,
                JOptionPane.PLAIN_MESSAGE,
                null, options1, options1[0]);
        if (response == 0 || response == 1) {
            Vector<Vector<Object>> rowdata = new Vector<Vector<Object>>();

            if (cbassente.isSelected()) {
                sother = "Assente";
            }

            // Assente stores 0.0 in both columns 1 and 2, even though this form edits only column
            // 1.
            if (cbassente.isSelected()) {
                Vector<Object> vec1 = new Vector<Object>();
                vec1.add(1);
                vec1.add(Float.parseFloat("0.0"));
                rowdata.add(vec1);
                Vector<Object> vec2 = new Vector<Object>();
                vec2.add(2);
                vec2.add(Float.parseFloat("0.0"));
                rowdata.add(vec2);

            } else {
                sother = "";

                Vector<Object> vec1 = new Vector<Object>();
                vec1.add(1);
                try { vec1.add(Float.parseFloat(tftotale1.getText())); }
                    catch(NumberFormatException ex) { vec1.add(Float.parseFloat("0.0")); }
                rowdata.add(vec1);

                if (cbftm1.isSelected()) {
                    sother += "FTM1,";
                }
                if (cbnq1.isSelected()) {
                    sother += "NQ1,";
                }
            }

            pkt.applyResult(name, rowdata, sother);

            if (response == 0) {
                pkt.selectRow(rownumber + 1);
            }
        }
    }

    /** Crea la categoria combinata se sono disponibili entrambe le prove. */
    public static void createCombinedCategory(CategoryInfo cat, CompetitionSettings catevent) {
        // The combined name is the current name with its trial word replaced. The pairs are
        // AGILITY/JUMPING by default, GAMBLERS/SNOOKERS in mode 26 and "1° PROVA"/"2° PROVA" in
        // mode 30, replaced by COMBINATA, or by FINALE in mode 30. For example, "AGILITY MEDIUM"
        // becomes "COMBINATA MEDIUM", whose siblings are "AGILITY MEDIUM" and "JUMPING MEDIUM".
        String catnewname = "";
        String replacename1 = "AGILITY";
        String replacename2 = "JUMPING";
        if (catevent.getDrawMode() == 26) {
            replacename1 = "GAMBLERS";
            replacename2 = "SNOOKERS";
        }
        if (catevent.getDrawMode() == 30) {
            replacename1 = "1° PROVA";
            replacename2 = "2° PROVA";
        }

        String combinataname = "COMBINATA";
        if (catevent.getDrawMode() == 30) {
            combinataname = "FINALE";
        }
        if (cat.getCategoryName().toUpperCase().indexOf(replacename1) > -1) {
            catnewname = cat.getCategoryName().replace(replacename1, combinataname);
        }
        if (cat.getCategoryName().toUpperCase().indexOf(replacename2) > -1) {
            catnewname = cat.getCategoryName().replace(replacename2, combinataname);
        }
        System.out.println(catnewname);
        // A name containing neither trial word leaves catnewname empty and nothing is created.
        if (!catnewname.equals("")) {
            String cat1str = catnewname.replace(combinataname, replacename1);
            String cat2str = catnewname.replace(combinataname, replacename2);

            CategoryInfo cat1 = CategoryDao3.findByName(cat1str);
            CategoryInfo cat2 = CategoryDao3.findByName(cat2str);
            System.out.println(cat1str + " - " + cat2str);
            System.out.println(cat1.getCategoryName() + " - " + cat2.getCategoryName());
            // Both sibling categories must have a positive category number; otherwise the method
            // returns before creating anything.
            if (cat1.getCategoryNumber() > 0 && cat2.getCategoryNumber() > 0) {
            } else {
                return;
            }

            // The combined category is copied from the current one only if no category of that
            // name exists. It is then reloaded by name, so catnew refers to the stored category
            // either way.
            CategoryInfo catnew = new CategoryInfo();
            if (!CategoryCopier.hasCategoryNamed(catnewname)) {
                CategoryCopier.copyCategorySaved(cat, catnew, catnewname);
            }
            catnew = CategoryDao3.findByName(catnewname);

            // Evaluation settings are copied, with draw submode 5 and the current draw mode, only
            // while the new category is not yet used for the event.
            boolean catusedforevent = CategoryCopier.hasCategoryInVersion(catnew);
            if (!catusedforevent) {
                CategoryCopier.copyEvaluationWithDrawSubmode(cat, catnew, 5,
                        catevent.getDrawMode());
            }

            String format = DrawOptionFormatter.currentDrawOption();
            String preorder = "";
            // Participants of both trials are loaded with the current draw option. Each last name
            // gets that option's club suffix, so names are compared in the same form in both
            // lists.
            CategoryNames nomcat1 = ParticipantLoader.loadParticipants(cat1, format, false, false, "DESC", preorder);
            String[] firstNamesNew = nomcat1.getFirstNames();
            String[] lastNamesNew = nomcat1.getLastNames();
            String[] clubsNew = nomcat1.getClubs();
            String[] sothersnew = new String[clubsNew.length];
            try {
                for (int i = 0; i < lastNamesNew.length; i++) {
                    lastNamesNew[i] += DrawOptionFormatter.clubOptionSuffix(format, clubsNew[i]);
                }
            }
            catch(Exception ex) {
            }
            for (int i = 0; i < sothersnew.length; i++) {
                sothersnew[i] = "";
            }

            String format2 = DrawOptionFormatter.currentDrawOption();
            String preorder2 = "";
            CategoryNames nomcat2 = ParticipantLoader.loadParticipants(cat2, format2, false, false, "DESC", preorder2);
            String[] firstNamesNew2 = nomcat2.getFirstNames();
            String[] lastNamesNew2 = nomcat2.getLastNames();
            String[] clubsNew2 = nomcat2.getClubs();
            String[] sothersnew2 = new String[clubsNew2.length];
            try {
                for (int i = 0; i < lastNamesNew2.length; i++) {
                    lastNamesNew2[i] += DrawOptionFormatter.clubOptionSuffix(format2, clubsNew2[i]);
                }
            }
            catch(Exception ex) {
            }
            for (int i = 0; i < sothersnew2.length; i++) {
                sothersnew2[i] = "";
            }

            // A competitor counts as entered in both trials when the "first last" strings match
            // exactly. Each match is resolved in the first trial and its registration moved into
            // the combined category, and the inner loop stops at the first match. Competitors in
            // only one trial are not moved, and any exception ends the matching without a message.
            try {
                // cerco i nomi di cat1 in cat2
                for (int i = 0; i < firstNamesNew.length; i++) {
                    String name1 = firstNamesNew[i] + " " + lastNamesNew[i];
                    for (int j = 0; j < firstNamesNew2.length; j++) {
                        String name2 = firstNamesNew2[j] + " " + lastNamesNew2[j];
                        System.out.println(name1 + " - " + name2);
                        if (name1.equals(name2)) {
                            Athlete ath = CompetitorFactory.resolveCompetitor(cat1, name1, true);
                            RegistrationQueries.moveRegistration(catnew, cat1, ath, false);
                            break;
                        }
                    }
                }
            }
            catch(Exception ex) {
            }

            // cerco i partecipanti
            if (!PointListDb.hasSavedEntries(catnew)) {
                // With no saved entries yet, a new score table is built from the combined
                // category's participants. printReport, mergeCombinata and actualize are then
                // called in that order, and listeners get code 28.
                CategoryNames nomcat3 = ParticipantLoader.loadParticipants(catnew, format2, false, false, "DESC", preorder2);
                String[] firstNamesNew3 = nomcat3.getFirstNames();
                String[] lastNamesNew3 = nomcat3.getLastNames();
                String[] clubsNew3 = nomcat3.getClubs();
                String[] sothersnew3 = new String[clubsNew3.length];
                try {
                    for (int i = 0; i < lastNamesNew3.length; i++) {
                        lastNamesNew3[i] += DrawOptionFormatter.clubOptionSuffix(format2, clubsNew3[i]);
                    }
                }
                catch(Exception ex) {
                }
                for (int i = 0; i < sothersnew3.length; i++) {
                    sothersnew3[i] = "";
                }

                // Eight zero values per participant give the new table an empty starting grid.
                Float[][] pointsfl = new Float[firstNamesNew3.length][8];
                for (int i = 0; i < pointsfl.length; i++) {
                    for (int j = 0; j < 8; j++) {
                        pointsfl[i][j] = new Float(0.0);
                    }
                }

                // No table is built when the combined category has no participants.
                if (firstNamesNew3.length > 0) {
                    ScoreTablePanel pt = new ScoreTablePanel(catnew, 1, firstNamesNew3, lastNamesNew3,
                            pointsfl, 1, true, sothersnew3);
                    pt.printReport(true);
                    pt.mergeCombinata();
                    pt.actualize();
                    MainFrame.getInstance().notifyListeners(28, "");
                }
            } else {
                // When entries are already saved, DrawFactory.runDraw is run for the combined
                // category with the same draw option instead.
                DrawFactory.runDraw(catnew, format2);
            }
        }
    }

    /** Calcola il tempo massimo da lunghezza del percorso e velocita'. */
    public static float computeMaxTime(String lunghezza, String velocity) {
        // Divides course length by speed, both accepting a comma decimal separator, and passes the
        // result to roundToDigits with 2. For example, "180" and "4,5" give 40.0. Unparsable input
        // is printed and returns 0.
        float tempomassimo = 0;
        try {
            try {
                float lunghezzafloat = Float.parseFloat(lunghezza.replace(",", "."));
                float velocityfloat = Float.parseFloat(velocity.replace(",", "."));
                tempomassimo = NumberUtils.roundToDigits(lunghezzafloat/velocityfloat, 2);
            }
            catch(Exception ex) {
                ex.printStackTrace();
            }
        }
        catch(Exception ex) {
        }
        return tempomassimo;
    }

    /** Calcola la velocita' (metri/sec.) da lunghezza del percorso e tempo. */
    public static float computeSpeed(String lunghezzastr, float time) {
        // Speed is length divided by time, passed through roundToDigits with 2, so "180" over 40 s
        // gives 4.5. A blank, unparsable, zero or negative length is returned as it stands, 0 or
        // the negative value, without dividing.
        float lunghezza = 0;
        try {
            try {
                lunghezza = Float.parseFloat(lunghezzastr.replace(",", "."));
            }
            catch(Exception ex) {
            }

            if (lunghezza > 0) {
            } else {
                return lunghezza;
            }

            return NumberUtils.roundToDigits(lunghezza/time, 2);
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }

        return lunghezza;
    }

    /**
     * Derives bonus points as text from the draw mode, whether the category is combined or final,
     * the rank and the qualification label; any mode not handled below returns "0". Labels are
     * tested by substring in a fixed order, so later tests override earlier ones. "ECCELLENTE
     * NETTO" also contains "ECCELLENTE", and "MOLTO BUONO" also contains "BUONO".
     */
    public static String computeExtraScore(CategoryInfo cat, CompetitionSettings catevent, float totalscore, int rank, String qualifica) {
        String extrascore = "0";
        if (catevent.getDrawMode() == 24) {
            float qscore = 0;
            // Mode 24 grades give 2.0, 2.5, 1.0 and 1.5 in combined categories, while outside them
            // only ECCELLENTE NETTO earns 0.5. Rank adds 1.5, 1.0 and 0.5 for places 1 to 3 when
            // combined, or 0.5 each otherwise. For example, combined MOLTO BUONO at rank 2 gives
            // 1.5 + 1.0 = 2.5.
            if (qualifica.toUpperCase().indexOf("ECCELLENTE") > -1 && isCombinedCategory(cat.getCategoryName())) {
                qscore = Float.parseFloat("2.0");
            }
            if (qualifica.toUpperCase().indexOf("ECCELLENTE NETTO") > -1) {
                if (isCombinedCategory(cat.getCategoryName())) {
                    qscore = Float.parseFloat("2.5");
                } else {
                    qscore = Float.parseFloat("0.5");
                }
            }
            if (qualifica.toUpperCase().indexOf("BUONO") > -1 && isCombinedCategory(cat.getCategoryName())) {
                qscore = Float.parseFloat("1.0");
            }
            if (qualifica.toUpperCase().indexOf("MOLTO BUONO") > -1 && isCombinedCategory(cat.getCategoryName())) {
                qscore = Float.parseFloat("1.5");
            }

            float rscore = 0;
            if (rank == 1) {
                if (isCombinedCategory(cat.getCategoryName())) {
                    rscore = Float.parseFloat("1.5");
                } else {
                    rscore = Float.parseFloat("0.5");
                }
            }
            if (rank == 2) {
                if (isCombinedCategory(cat.getCategoryName())) {
                    rscore = Float.parseFloat("1.0");
                } else {
                    rscore = Float.parseFloat("0.5");
                }
            }
            if (rank == 3) {
                if (isCombinedCategory(cat.getCategoryName())) {
                    rscore = Float.parseFloat("0.5");
                } else {
                    rscore = Float.parseFloat("0.5");
                }
            }
            extrascore = "" + NumberUtils.roundToDigits(qscore + rscore, 1);
        }

        // Mode 25 ignores rank and grades the total score against the westSize base, which is 200
        // by default.
        if (catevent.getDrawMode() == 25) {
            float basescore = 200;
            if (!catevent.getWestSize().equals("")) {
                try {
                    basescore = Float.parseFloat(catevent.getWestSize().replace(",", "."));
                    basescore = NumberUtils.roundToDigits(basescore, 2);
                }
                catch(Exception ex) {
                }
            }

            // With a base of 210 or more, 206 and up gives 3.0, followed by 2.5, 2.0 and 1.5, and
            // a total below 170 gives 1.0.
            if (basescore >= 210) {
                if (totalscore >= 206) {
                    extrascore = "3.0";
                }
                if (totalscore >= 200 && totalscore < 206) {
                    extrascore = "2.5";
                }
                if (totalscore >= 190 && totalscore < 200) {
                    extrascore = "2.0";
                }
                if (totalscore >= 170 && totalscore < 190) {
                    extrascore = "1.5";
                }
                if (totalscore < 170) {
                    extrascore = "1.0";
                }

            } else {
                // With a lower base, the bands are closed integer ranges, so 197 gives 2.5 and 185
                // gives 1.5, while a total below 170 keeps "0".
                if (totalscore >= 200) {
                    extrascore = "3.0";
                }
                if (totalscore >= 195 && totalscore <= 199) {
                    extrascore = "2.5";
                }
                if (totalscore >= 190 && totalscore <= 194) {
                    extrascore = "2.0";
                }
                if (totalscore >= 180 && totalscore <= 189) {
                    extrascore = "1.5";
                }
                if (totalscore >= 170 && totalscore <= 179) {
                    extrascore = "1.0";
                }
            }
        }

        // Mode 26 pays by rank only. Combined categories give 6, 4 and 2, then 1 for ranks 4 to
        // 10; other categories give 3, 2 and 1, then 0.5 for ranks 4 and 5. Any other rank keeps
        // "0".
        if (catevent.getDrawMode() == 26) {
            if (isCombinedCategory(cat.getCategoryName())) {
                switch(rank) {
                case 1: extrascore = "6.0"; break;
                case 2: extrascore = "4.0"; break;
                case 3: extrascore = "2.0"; break;
                case 4: extrascore = "1.0"; break;
                case 5: extrascore = "1.0"; break;
                case 6: extrascore = "1.0"; break;
                case 7: extrascore = "1.0"; break;
                case 8: extrascore = "1.0"; break;
                case 9: extrascore = "1.0"; break;
                case 10: extrascore = "1.0"; break;
                default: break;
                }
            } else {
                switch(rank) {
                case 1: extrascore = "3.0"; break;
                case 2: extrascore = "2.0"; break;
                case 3: extrascore = "1.0"; break;
                case 4: extrascore = "0.5"; break;
                case 5: extrascore = "0.5"; break;
                default: break;
                }
            }
        }

        // Mode 30 pays only in combined or final categories. It adds a grade value (3.5 netto, 3.0
        // eccellente, 2.5 molto buono, 2.0 buono, 1.5 sufficiente, 0.5 non qualificato) and a rank
        // value of 2.0, 1.5 or 1.0, so ECCELLENTE at rank 3 gives 4.0.
        if (catevent.getDrawMode() == 30) {
            if (isCombinedCategory(cat.getCategoryName())) {
                float qscore = 0;
                if (qualifica.toUpperCase().indexOf("ECCELLENTE") > -1 && isCombinedCategory(cat.getCategoryName())) {
                    qscore = Float.parseFloat("3.0");
                }
                if (qualifica.toUpperCase().indexOf("ECCELLENTE NETTO") > -1 && isCombinedCategory(cat.getCategoryName())) {
                    qscore = Float.parseFloat("3.5");
                }
                if (qualifica.toUpperCase().indexOf("BUONO") > -1 && isCombinedCategory(cat.getCategoryName())) {
                    qscore = Float.parseFloat("2.0");
                }
                if (qualifica.toUpperCase().indexOf("MOLTO BUONO") > -1 && isCombinedCategory(cat.getCategoryName())) {
                    qscore = Float.parseFloat("2.5");
                }
                if (qualifica.toUpperCase().indexOf("SUFFICIENTE") > -1 && isCombinedCategory(cat.getCategoryName())) {
                    qscore = Float.parseFloat("1.5");
                }
                if (qualifica.toUpperCase().indexOf("NON QUALIFICATO") > -1 && isCombinedCategory(cat.getCategoryName())) {
                    qscore = Float.parseFloat("0.5");
                }

                float rscore = 0;
                if (rank == 1 && isCombinedCategory(cat.getCategoryName())) {
                    rscore = Float.parseFloat("2.0");
                }
                if (rank == 2 && isCombinedCategory(cat.getCategoryName())) {
                    rscore = Float.parseFloat("1.5");
                }
                if (rank == 3 && isCombinedCategory(cat.getCategoryName())) {
                    rscore = Float.parseFloat("1.0");
                }
                extrascore = "" + NumberUtils.roundToDigits(qscore + rscore, 1);
            }

        }
        catevent.getDrawMode();
        catevent.getDrawMode();
        catevent.getDrawMode();
        // Mode 32 applies to every category, with grades of 2.0, 1.5, 1.0 and 0.5 and ranks of
        // 2.0, 1.5 and 1.0, so ECCELLENTE NETTO at rank 1 gives 4.0.
        if (catevent.getDrawMode() == 32) {
            float qscore = 0;
            if (qualifica.toUpperCase().indexOf("ECCELLENTE") > -1) {
                qscore = Float.parseFloat("1.5");
            }
            if (qualifica.toUpperCase().indexOf("ECCELLENTE NETTO") > -1) {
                qscore = Float.parseFloat("2.0");
            }
            if (qualifica.toUpperCase().indexOf("BUONO") > -1) {
                qscore = Float.parseFloat("0.5");
            }
            if (qualifica.toUpperCase().indexOf("MOLTO BUONO") > -1) {
                qscore = Float.parseFloat("1.0");
            }

            float rscore = 0;
            if (rank == 1) {
                rscore = Float.parseFloat("2.0");
            }
            if (rank == 2) {
                rscore = Float.parseFloat("1.5");
            }
            if (rank == 3) {
                rscore = Float.parseFloat("1.0");
            }
            extrascore = "" + NumberUtils.roundToDigits(qscore + rscore, 1);
        }

        return extrascore;
    }

    /**
     * True when the upper-cased name contains COMBINATA or FINALE, the two words
     * createCombinedCategory puts into new names.
     */
    public static boolean isCombinedCategory(String catname) {
        if (catname.toUpperCase().indexOf("COMBINATA") > -1 || catname.toUpperCase().indexOf("FINALE") > -1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Appends seven headers for the class found by substring: exercise columns, then Qualifica,
     * then a last column that is Cartellino Giallo only for class 3 and PREDUE. The generic
     * headers are added whenever the vector holds fewer than 5 entries afterwards, counting any
     * entries it held on entry. So a vector that already has 5 entries gets nothing for an unknown
     * name.
     */
    public static void fillColumnHeads(String catname, Vector<String> colheads) {
        if (catname.toUpperCase().indexOf("CLASSE PREDEBUTTANTI") > -1) {
            colheads.add("1 SOCIABILITÀ | 2 GUINZAGLIO");
            colheads.add("3 SEDUTO FERMO | 4 RICH. SEMP.");
            colheads.add("5 RICH. SALTO | 6 POSIZIONI DIST.");
            colheads.add("7 TERRA 30\" CV | 8 IMP. GEN.");
            colheads.add("");
            colheads.add("Qualifica");
            colheads.add("");
        }

        if (catname.toUpperCase().indexOf("CLASSE DEBUTTANTI") > -1) {
            colheads.add("1 SOCIABILITÀ | 2 INVIO CONI");
            colheads.add("3 GUINZAGLIO | 4 RICH. SEMP.");
            colheads.add("5 TERRA MARCIA | 6 TENUTA OGGETTO");
            colheads.add("7 RICH. SALTO | 8 POSIZIONI DIST.");
            colheads.add("9 TERRA 1' CV | 10 IMP. GEN.");
            colheads.add("Qualifica");
            colheads.add("");
        }

        if (catname.toUpperCase().indexOf("CLASSE 1") > -1) {
            colheads.add("1 SEDUTO 1' CV | 2 CONDOTTA");
            colheads.add("3 FERM. A SCELTA | 4 RICHIAMO");
            colheads.add("5 INVIO QUAD. | 6 CON. DISTANZA");
            colheads.add("7 SALTO RIPORTO | 8 INVIO C_B_R");
            colheads.add("9 IMP. GEN.");
            colheads.add("Qualifica");
            colheads.add("");
        }

        if (catname.toUpperCase().indexOf("CLASSE 2") > -1) {
            colheads.add("1 TERRA 2' CFV | 2 CONDOTTA");
            colheads.add("3 FERMO P_S_T | 4 RICH. PIEDI");
            colheads.add("5 INVIO T_R | 6 RIP. DIRETTIVO");
            colheads.add("7 DISC. OLFATTIVA | 8 CON. DISTANZA");
            colheads.add("9 INVIO C_B_P_T_S | 10 IMP. GEN.");
            colheads.add("Qualifica");
            colheads.add("");
        }

        if (catname.toUpperCase().indexOf("CLASSE 3") > -1) {
            colheads.add("1 SEDUTO 2' CFV | 2 TERRA 1'_R");
            colheads.add("3 CONDOTTA | 4 FERMO P_S_T");
            colheads.add("5 RICH. P_S_T | 6 INVIO DISTANZA");
            colheads.add("7 RIP. DIRETTIVO | 8 INVIO C_B_P_R_S");
            colheads.add("9 DISC. OLFATTIVA | 10 CON. DISTANZA");
            colheads.add("Qualifica");
            colheads.add("Cartellino Giallo");
        }

        if (catname.toUpperCase().indexOf("PREDUE") > -1) {
            colheads.add("1 TERRA 2' CFV | 2 CONDOTTA");
            colheads.add("3 FERMO P_S_T | 4 RICH. C_F");
            colheads.add("5 INVIO T_R | 6 RIP. DIRETTIVO");
            colheads.add("7 DISC. OLFATTIVA | 8 CON. DISTANZA");
            colheads.add("9 INVIO C_B_P_T_S | 10 IMP. GEN.");
            colheads.add("Qualifica");
            colheads.add("Cartellino Giallo");
        }

        if (colheads.size() < 5) { // unknown category
            colheads.add("1|2");
            colheads.add("3|4");
            colheads.add("5|6");
            colheads.add("7|8");
            colheads.add("9|10");
            colheads.add("Qualifica");
            colheads.add("");
        }
    }

    /**
     * Same pattern for the trial categories in underscore spelling: two trial columns, three
     * blanks, Qualifica and a blank. The generic fallback uses the same size test.
     */
    public static void fillOlfactoryColumnHeads(String catname, Vector<String> colheads) {
        if (catname.toUpperCase().indexOf("CLASSE_PREDEBUTTANTI") > -1) {
            colheads.add("PROVA OLF. 1");
            colheads.add("PROVA OLF. 2");
            colheads.add("");
            colheads.add("");
            colheads.add("");
            colheads.add("Qualifica");
            colheads.add("");
        }
        if (catname.toUpperCase().indexOf("CLASSE_DEBUTTANTI") > -1) {
            colheads.add("PROVA OLF. 1");
            colheads.add("PROVA OLF. 2");
            colheads.add("");
            colheads.add("");
            colheads.add("");
            colheads.add("Qualifica");
            colheads.add("");
        }
        if (catname.toUpperCase().indexOf("CLASSE_01") > -1) {
            colheads.add("OBBEDIENZA");
            colheads.add("RIC. AMBIENTE 1");
            colheads.add("");
            colheads.add("");
            colheads.add("");
            colheads.add("Qualifica");
            colheads.add("");
        }
        if (catname.toUpperCase().indexOf("CLASSE_02") > -1) {
            colheads.add("OBBEDIENZA");
            colheads.add("RIC. AMBIENTE 1");
            colheads.add("");
            colheads.add("");
            colheads.add("");
            colheads.add("Qualifica");
            colheads.add("");
        }
        if (catname.toUpperCase().indexOf("CLASSE_03") > -1) {
            colheads.add("OBBEDIENZA");
            colheads.add("RIC. AMBIENTE 1");
            colheads.add("");
            colheads.add("");
            colheads.add("");
            colheads.add("Qualifica");
            colheads.add("");
        }
        if (colheads.size() < 5) { // unknown category
            colheads.add("1|2");
            colheads.add("3|4");
            colheads.add("5|6");
            colheads.add("7|8");
            colheads.add("9|10");
            colheads.add("Qualifica");
            colheads.add("");
        }
    }

    /**
     * Always appends the same seven headers, whatever the category name.
     */
    public static void fillTotalColumnHeads(String catname, Vector<String> colheads) {
        colheads.add("PROVA TOTALE");
        colheads.add("");
        colheads.add("");
        colheads.add("");
        colheads.add("");
        colheads.add("Qualifica");
        colheads.add("");
    }

    /** Analizza i singoli voti immessi nei [punteggi chiusi]. */
    public static ArrayList<Float> parseBracketScores(String sother) {
        // Reads the semicolon list between the first '[' and the first ']' of the status, which
        // holds the products written by showScoreSheetDialog; "[25.5;32.0]" gives 25.5 and 32.0.
        // An entry that is not a number stops parsing, and the entries read so far are returned.
        // "[]" yields an empty list, because its single empty entry fails to parse, and a status
        // without both brackets also gives an empty list.
        ArrayList<Float> scores = new ArrayList<Float>();

        try {
            if (sother.indexOf("[") > -1 && sother.indexOf("]") > -1) {
                String scoresstr = sother.substring(sother.indexOf("[") + 1, sother.indexOf("]"));
                String[] scoressplit = scoresstr.split(";");
                for (int i = 0; i < scoressplit.length; i++) {
                    scores.add(Float.parseFloat(scoressplit[i]));
                }
                return scores;
            }
        } catch(NumberFormatException ex) {
            ex.printStackTrace();
        }

        return scores;
    }

    /** Analizza i singoli voti immessi nelle {parentesi graffe}. */
    public static ArrayList<Float> parseBraceScores(String sother) {
        // Works like parseBracketScores on the braced vote list; showScoreSheetDialog reads that
        // list back to restore its combos.
        ArrayList<Float> scores = new ArrayList<Float>();

        try {
            if (sother.indexOf("{") > -1 && sother.indexOf("}") > -1) {
                String scoresstr = sother.substring(sother.indexOf("{") + 1, sother.indexOf("}"));
                String[] scoressplit = scoresstr.split(";");
                for (int i = 0; i < scoressplit.length; i++) {
                    scores.add(Float.parseFloat(scoressplit[i]));
                }
                return scores;
            }
        } catch(NumberFormatException ex) {
            ex.printStackTrace();
        }

        return scores;
    }

    /** Somma i singoli voti immessi nei [punteggi chiusi]. */
    public static float sumScores(String sother) {
        // Adds every bracketed product, card entry included, so "[25.5;32.0;-10.0]" sums to 47.5.
        // A status without the list gives 0.
        float total = 0;
        ArrayList<Float> scores = parseBracketScores(sother);
        for (int i = 0; i < scores.size(); i++) {
            total += scores.get(i);
        }

        return total;
    }

    /** Ritorna il voto specificato dei [punteggi chiusi]. */
    public static float scoreAt(String sother, int index) {
        // Returns the bracketed product at a zero-based index, or 0 when the list is shorter;
        // index 10 is the card entry of a score sheet.
        float total = 0;
        ArrayList<Float> scores = parseBracketScores(sother);
        if (scores.size() > index) {
            total = scores.get(index);
        } else {
            total = Float.parseFloat("0.0");
        }

        return total;
    }

    /** Ritorna il valore di riferimento della categoria. */
    public static float maxPointsForCategory(String catname) {
        // Per-category constants chosen by name substring, where the first match wins; a name
        // matching none returns 1.
        if (catname.toUpperCase().indexOf("CLASSE PREDEBUTTANTI") > -1) {
            return 49;
        }
        if (catname.toUpperCase().indexOf("CLASSE DEBUTTANTI") > -1) {
            return 74;
        }
        if (catname.toUpperCase().indexOf("CLASSE 1") > -1) {
            return 159;
        }
        if (catname.toUpperCase().indexOf("CLASSE 2") > -1) {
            return 159;
        }
        if (catname.toUpperCase().indexOf("CLASSE 3") > -1) {
            return 159;
        }
        if (catname.toUpperCase().indexOf("PREDUE") > -1) {
            return 159;
        }
        return 1;
    }

    /**
     * Returns 1 for every name.
     */
    public static float defaultWeight(String catname) {
        return 1;
    }

    /**
     * Returns 1 for every name.
     */
    public static float defaultMultiplier(String catname) {
        return 1;
    }

    /** Calcola il punteggio per lo spareggio della categoria. */
    public static float computeTieBreakScore(String catname, String sother) {
        // Sums selected bracketed products at zero-based indexes: predebuttanti 1 and 3,
        // debuttanti 1 to 3, class 1 indexes 1, 3, 4 and 8, class 2 and PREDUE 1, 3, 4 and 9, and
        // class 3 indexes 2, 4 and 5. A case is skipped if the list does not reach its highest
        // index, and a later matching case replaces the value rather than adding to it. For
        // example, class 3 with 8, 16 and 24 at indexes 2, 4 and 5 gives 48.
        float tiescore = 0;
        ArrayList<Float> scores = ScoringRules.parseBracketScores(sother);

        if (catname.toUpperCase().indexOf("CLASSE PREDEBUTTANTI") > -1 && scores.size() > 3) {
            tiescore = scores.get(1);
            tiescore += 1 * scores.get(3);
        }
        if (catname.toUpperCase().indexOf("CLASSE DEBUTTANTI") > -1 && scores.size() > 3) {
            tiescore = scores.get(1);
            tiescore += 1 * scores.get(2);
            tiescore += 1 * scores.get(3);
        }
        if (catname.toUpperCase().indexOf("CLASSE 1") > -1 && scores.size() > 8) {
            tiescore = scores.get(1);
            tiescore += 1 * scores.get(3);
            tiescore += 1 * scores.get(4);
            tiescore += 1 * scores.get(8);
        }
        if (catname.toUpperCase().indexOf("CLASSE 2") > -1 && scores.size() > 9) {
            tiescore = scores.get(1);
            tiescore += 1 * scores.get(3);
            tiescore += 1 * scores.get(4);
            tiescore += 1 * scores.get(9);
        }
        if (catname.toUpperCase().indexOf("CLASSE 3") > -1 && scores.size() > 5) {
            tiescore = scores.get(2);
            tiescore += 1 * scores.get(4);
            tiescore += 1 * scores.get(5);
        }
        if (catname.toUpperCase().indexOf("PREDUE") > -1 && scores.size() > 9) {
            tiescore = scores.get(1);
            tiescore += 1 * scores.get(3);
            tiescore += 1 * scores.get(4);
            tiescore += 1 * scores.get(9);
        }

        return tiescore;
    }

    /**
     * Maps a report name to its XSL template file. Classifica depends on the draw mode: the games
     * sheet for mode 26, one shared sheet for modes 31, 40 and 45, and the agility sheet
     * otherwise. Unknown report names give an empty string.
     */
    public static String reportTemplateName(String reportname, CompetitionSettings catev) {
        if (reportname.equals("Ordine di Partenza")) {
            return "pointdraw_ls_cinofilia_Agility_RallyO_Games_ORDINI_DI_PARTENZA.xsl";
        }
        if (reportname.equals("Foglio Aiuto Giudice")) {
            return "pointdraw_ls_cinofilia_Agility_RallyO_Games_AIUTO_GIUDICE.xsl";
        }
        if (reportname.equals("Classifica")) {
            if (catev.getDrawMode() == 26) {
                return "pointdraw_ls_cinofilia_Games_CLASSIFICA.xsl";
            }
            if (catev.getDrawMode() == 31) {
                return "pointdraw_ls_cinofilia_ob.xsl";
            }
            if (catev.getDrawMode() == 40) {
                return "pointdraw_ls_cinofilia_ob.xsl";
            }
            if (catev.getDrawMode() == 45) {
                return "pointdraw_ls_cinofilia_ob.xsl";
            }
            return "pointdraw_ls_cinofilia_Agility_RallyO_CLASSIFICA.xsl";
        }
        return "";
    }

    /**
     * Case-insensitive substring test for FREESTYLE; showResultDialog uses it to hide the second
     * count in mode 32.
     */
    public static boolean isFreestyle(String catbez) {
        if (catbez.toUpperCase().indexOf("FREESTYLE") > -1) {
            return true;
        }
        return false;
    }

    /**
     * Speed and qualification columns of a timed (mode 24) table stay empty for combined and
     * pentathlon categories, whose times carry no speed-based penalty.
     */
    public static boolean hidesSpeedColumns(String catname) {
        return isCombinedCategory(catname) || isPentathlon(catname);
    }

    /**
     * Case-insensitive substring test for SPLASHDOG. It routes mode 32 entry to showDivingDialog
     * and makes eliminationLabel return an empty label.
     */
    public static boolean isSplashdog(String catname) {
        if (catname.toUpperCase().indexOf("SPLASHDOG") > -1) {
            return true;
        }
        return false;
    }

    /**
     * Crea la categoria Pentathlon se sono disponibili tutte le prove.
     */
    public static void createPentathlonCategory(CategoryInfo cat, CompetitionSettings catevent) {
        // The pentathlon name comes from replacing whichever of AGILITY 1, JUMPING 1, AGILITY 2,
        // JUMPING 2 or SPEEDSTAKES the name holds, and when several match the last check wins. For
        // example, "JUMPING 2 LARGE" becomes "PENTATHLON LARGE", and all five of its siblings must
        // exist with positive numbers.
        String catnewname = "";
        String replacename1 = "AGILITY 1";
        String replacename2 = "JUMPING 1";

        String replacename3 = "AGILITY 2";
        String replacename4 = "JUMPING 2";

        String replacename5 = "SPEEDSTAKES";

        String combinataname = "PENTATHLON";
        if (cat.getCategoryName().toUpperCase().indexOf(replacename1) > -1) {
            catnewname = cat.getCategoryName().replace(replacename1, combinataname);
        }
        if (cat.getCategoryName().toUpperCase().indexOf(replacename2) > -1) {
            catnewname = cat.getCategoryName().replace(replacename2, combinataname);
        }

        if (cat.getCategoryName().toUpperCase().indexOf(replacename3) > -1) {
            catnewname = cat.getCategoryName().replace(replacename3, combinataname);
        }
        if (cat.getCategoryName().toUpperCase().indexOf(replacename4) > -1) {
            catnewname = cat.getCategoryName().replace(replacename4, combinataname);
        }

        if (cat.getCategoryName().toUpperCase().indexOf(replacename5) > -1) {
            catnewname = cat.getCategoryName().replace(replacename5, combinataname);
        }

        System.out.println(catnewname);
        if (!catnewname.equals("")) {
            String cat1str = catnewname.replace(combinataname, replacename1);
            String cat2str = catnewname.replace(combinataname, replacename2);

            String cat3str = catnewname.replace(combinataname, replacename3);
            String cat4str = catnewname.replace(combinataname, replacename4);

            String cat5str = catnewname.replace(combinataname, replacename5);

            CategoryInfo cat1 = CategoryDao3.findByName(cat1str);
            CategoryInfo cat2 = CategoryDao3.findByName(cat2str);

            CategoryInfo cat3 = CategoryDao3.findByName(cat3str);
            CategoryInfo cat4 = CategoryDao3.findByName(cat4str);

            CategoryInfo cat5 = CategoryDao3.findByName(cat5str);

            if (cat1.getCategoryNumber() > 0 && cat2.getCategoryNumber() > 0
                    && cat3.getCategoryNumber() > 0 && cat4.getCategoryNumber() > 0
                    && cat5.getCategoryNumber() > 0) {
            } else {
                return;
            }

            // Creating the category and copying its evaluation follow the same rules as
            // createCombinedCategory.
            CategoryInfo catnew = new CategoryInfo();
            if (!CategoryCopier.hasCategoryNamed(catnewname)) {
                CategoryCopier.copyCategorySaved(cat, catnew, catnewname);
            }
            catnew = CategoryDao3.findByName(catnewname);

            boolean catusedforevent = CategoryCopier.hasCategoryInVersion(catnew);
            if (!catusedforevent) {
                CategoryCopier.copyEvaluationWithDrawSubmode(cat, catnew, 5,
                        catevent.getDrawMode());
            }

            String format = DrawOptionFormatter.currentDrawOption();
            String preorder = "";
            CategoryNames nomcat1 = ParticipantLoader.loadParticipants(cat1, format, false, false, "DESC", preorder);
            String[] firstNamesNew = nomcat1.getFirstNames();
            String[] lastNamesNew = nomcat1.getLastNames();
            String[] clubsNew = nomcat1.getClubs();
            String[] sothersnew = new String[clubsNew.length];
            try {
                for (int i = 0; i < lastNamesNew.length; i++) {
                    lastNamesNew[i] += DrawOptionFormatter.clubOptionSuffix(format, clubsNew[i]);
                }
            }
            catch(Exception ex) {
            }
            for (int i = 0; i < sothersnew.length; i++) {
                sothersnew[i] = "";
            }

            // Unlike the combined case, every participant of AGILITY 1 is moved into the
            // pentathlon category without checking the other trials.
            try {
                for (int i = 0; i < firstNamesNew.length; i++) {
                    String name1 = firstNamesNew[i] + " " + lastNamesNew[i];
                    Athlete ath = CompetitorFactory.resolveCompetitor(cat1, name1, true);
                    RegistrationQueries.moveRegistration(catnew, cat1, ath, false);
                }
            }
            catch(Exception ex) {
            }

            // cerco i partecipanti
            if (!PointListDb.hasSavedEntries(catnew)) {
                // The table set-up matches the combined category, except that mergePentathlon is
                // called between printReport and actualize.
                CategoryNames nomcat3 = ParticipantLoader.loadParticipants(catnew, format, false, false, "DESC", preorder);
                String[] firstNamesNew3 = nomcat3.getFirstNames();
                String[] lastNamesNew3 = nomcat3.getLastNames();
                String[] clubsNew3 = nomcat3.getClubs();
                String[] sothersnew3 = new String[clubsNew3.length];
                try {
                    for (int i = 0; i < lastNamesNew3.length; i++) {
                        lastNamesNew3[i] += DrawOptionFormatter.clubOptionSuffix(format, clubsNew3[i]);
                    }
                }
                catch(Exception ex) {
                }
                for (int i = 0; i < sothersnew3.length; i++) {
                    sothersnew3[i] = "";
                }

                Float[][] pointsfl = new Float[firstNamesNew3.length][8];
                for (int i = 0; i < pointsfl.length; i++) {
                    for (int j = 0; j < 8; j++) {
                        pointsfl[i][j] = new Float(0.0);
                    }
                }

                if (firstNamesNew3.length > 0) {
                    ScoreTablePanel pt = new ScoreTablePanel(catnew, 1, firstNamesNew3, lastNamesNew3,
                            pointsfl, 1, true, sothersnew3);
                    pt.printReport(true);
                    pt.mergePentathlon();
                    pt.actualize();
                    MainFrame.getInstance().notifyListeners(28, "");
                }

            } else {
                DrawFactory.runDraw(catnew, format);
            }
        }
    }

    /** Ritorna true se il nome della categoria contiene PENTATHLON. */
    public static boolean isPentathlon(String catname) {
        // Case-insensitive test of the category name; hidesSpeedColumns uses it.
        if (catname.toUpperCase().indexOf("PENTATHLON") > -1) {
            return true;
        }

        return false;
    }

    /**
     * Tests the event designation held by EventData instead of a category name.
     */
    public static boolean isCurrentPentathlon() {
        if (EventData.getInstance().getDesignation().toUpperCase().indexOf("PENTATHLON") > -1) {
            return true;
        }

        return false;
    }

}
