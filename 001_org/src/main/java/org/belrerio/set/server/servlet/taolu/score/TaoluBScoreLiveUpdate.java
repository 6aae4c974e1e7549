/*
 * Serves an HTML table of the five B-judge scores, read from the shared MainFrame map
 * getRefereePointsKataAppRed() at keys 4 to 8 and shown as columns B1 to B5. doGet parses each
 * score as a BigDecimal and finds the lowest and highest. When neither extreme is zero, it strikes
 * through one cell for each. Scores print with two decimals, and non-zero ones sit in headings
 * with ids scoreb1judge to scoreb5judge that page scripts can find. doPost only answers 200 with
 * no body.
 */
package org.belrerio.set.server.servlet.taolu.score;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.TreeMap;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.belrerio.set.main.MainFrame;

public class TaoluBScoreLiveUpdate extends HttpServlet {

    public static final String LIVE_UPDATE_KEY = "sc_iwuf_taolu_score_b1_live_update";


    protected void doGet(final HttpServletRequest r, final HttpServletResponse resp) throws ServletException, IOException {
        resp.setContentType("text/html");
        resp.setStatus(HttpServletResponse.SC_OK);
        try {

            // Zero stands for a judge with no usable score. It is also the value that remains when
            // a lookup or parse fails.
            BigDecimal rb1vales = new BigDecimal(0);
            BigDecimal rb2vales = new BigDecimal(0);
            BigDecimal rb3vales = new BigDecimal(0);
            BigDecimal rb4vales = new BigDecimal(0);
            BigDecimal rb5vales = new BigDecimal(0);



            // Commas are turned into dots before parsing, so values stored as 8,50 parse. Any
            // exception, including a missing entry, keeps the zero.
            try {
                rb1vales = new BigDecimal(MainFrame.getInstance().getRefereePointsKataAppRed().get(4).getScoreName().replace(",", "."));
            } catch (Exception e) {
            }
            try {
                rb2vales = new BigDecimal(MainFrame.getInstance().getRefereePointsKataAppRed().get(5).getScoreName().replace(",", "."));
            } catch (Exception e) {
            }
            try {
                rb3vales = new BigDecimal(MainFrame.getInstance().getRefereePointsKataAppRed().get(6).getScoreName().replace(",", "."));
            } catch (Exception e) {
            }
            try {
                rb4vales = new BigDecimal(MainFrame.getInstance().getRefereePointsKataAppRed().get(7).getScoreName().replace(",", "."));
            } catch (Exception e) {
            }
            try {
                rb5vales = new BigDecimal(MainFrame.getInstance().getRefereePointsKataAppRed().get(8).getScoreName().replace(",", "."));
            } catch (Exception e) {
            }

            // populate tree map
            TreeMap<Integer, BigDecimal> bscores = new TreeMap<Integer, BigDecimal>();
            // The TreeMap holds B1 to B5 under keys 1 to 5 and iterates them in ascending order.
            // That order decides which cell is struck when several judges share the lowest or
            // highest value.
            bscores.put(1, rb1vales);
            bscores.put(2, rb2vales);
            bscores.put(3, rb3vales);
            bscores.put(4, rb4vales);
            bscores.put(5, rb5vales);



            // check cross value position
            ArrayList<Integer> crossindex = new ArrayList<Integer>();

            BigDecimal maxvalue = new BigDecimal(0);
            try {
                maxvalue = Collections.max(bscores.values());
            } catch (Exception e) {
            }
            BigDecimal minvalue = new BigDecimal(0);
            try {
                minvalue = Collections.min(bscores.values());
            } catch (Exception e) {
            }

            // If the lowest or the highest value is exactly zero, nothing is struck. With scores
            // that are not negative, one judge still at zero is enough to leave every cell plain.
            if ((maxvalue.compareTo(BigDecimal.ZERO) != 0) && (minvalue.compareTo(BigDecimal.ZERO) != 0)) {
                int indexmin = -1;
                int indexmax = -1;
                // Only the first key equal to the minimum and the first other key equal to the
                // maximum are marked. For example, 8.50, 8.70, 8.50, 8.90, 8.90 strikes B1 and B4.
                // compareTo is used because it ignores scale, so 8.5 and 8.50 count as equal.
                for (Iterator<Integer> it = bscores.keySet().iterator(); it.hasNext(); ) {
                    int key = it.next();
                    // The maximum test sits in the else branch, so a key matched as the minimum is
                    // never also taken as the maximum. When all five scores are equal, B1 is
                    // struck as the lowest and B2 as the highest.
                    if ((indexmin == -1) && (bscores.get(key).compareTo(minvalue) == 0)) {
                        indexmin = key;
                        crossindex.add(key);
                    } else if ((indexmax == -1) && (bscores.get(key).compareTo(maxvalue) == 0)) {
                        indexmax = key;
                        crossindex.add(key);
                    }
                }
            }

            String scores = "";

            scores += ("<table>");
            if (bscores != null) {
                if (bscores.size() > 0) {
                    scores = "";
                    scores += ("<table>");
                    // The header row labels the five columns B1 to B5 in key order, matching the
                    // value cells below.
                    scores += ("<tr>");
                    scores += ("<th bgcolor=#333333 align=\"center\">");
                    scores += ("B1");
                    scores += ("</th>");
                    scores += ("<th bgcolor=#333333 align=\"center\">");
                    scores += ("B2");
                    scores += ("</th>");
                    scores += ("<th bgcolor=#333333 align=\"center\">");
                    scores += ("B3");
                    scores += ("</th>");
                    scores += ("<th bgcolor=#333333 align=\"center\">");
                    scores += ("B4");
                    scores += ("</th>");
                    scores += ("<th bgcolor=#333333 align=\"center\">");
                    scores += ("B5");
                    scores += ("</th>");
                    scores += ("</tr>");
                    scores += ("<tr>");


                    if (bscores.containsKey(1)) {
                        // Formatting a BigDecimal with %.2f rounds half up to two decimals, so
                        // 8.755 becomes 8.76. The comma-to-dot replace keeps the text
                        // dot-separated whatever the default locale.
                        String scorestr = String.format("%.2f", bscores.get(1)).replace(",", ".");
                        // A zero score stays as plain 0.00 without a heading, so it carries no
                        // scoreb1judge id for scripts to pick up.
                        if (!scorestr.equals("0.00")) {
                            scorestr = "<h2 id=\"scoreb1judge\">" + scorestr + "</h2>";
                        }

                        // A struck score is wrapped in a red strike element inside its cell.
                        if (crossindex.contains(1)) {
                            scores += ("<td border=\"1\" align=\"center\" bgcolor=#333333><strike style=\"color: red;\">" + scorestr + "</strike></td>");
                        } else {
                            scores += ("<td border=\"1\" align=\"center\" bgcolor=#333333>" + scorestr + "</td>");
                        }
                    } else {
                        scores += ("<td border=\"1\" align=\"center\" bgcolor=#333333></td>");
                    }
                    // Columns B2 to B5 repeat the B1 rendering, each with its own heading id and
                    // strike check.
                    if (bscores.containsKey(2)) {
                        String scorestr = String.format("%.2f", bscores.get(2)).replace(",", ".");
                        if (!scorestr.equals("0.00")) {
                            scorestr = "<h2 id=\"scoreb2judge\">" + scorestr + "</h2>";
                        }

                        if (crossindex.contains(2)) {
                            scores += ("<td border=\"1\" align=\"center\" bgcolor=#333333><strike style=\"color: red;\">" + scorestr + "</strike></td>");
                        } else {
                            scores += ("<td border=\"1\" align=\"center\" bgcolor=#333333>" + scorestr + "</td>");
                        }
                    } else {
                        scores += ("<td border=\"1\" align=\"center\" bgcolor=#333333></td>");
                    }
                    if (bscores.containsKey(3)) {
                        String scorestr = String.format("%.2f", bscores.get(3)).replace(",", ".");
                        if (!scorestr.equals("0.00")) {
                            scorestr = "<h2 id=\"scoreb3judge\">" + scorestr + "</h2>";
                        }

                        if (crossindex.contains(3)) {
                            scores += ("<td border=\"1\" align=\"center\" bgcolor=#333333><strike style=\"color: red;\">" + scorestr + "</strike></td>");
                        } else {
                            scores += ("<td border=\"1\" align=\"center\" bgcolor=#333333>" + scorestr + "</td>");
                        }
                    } else {
                        scores += ("<td border=\"1\" align=\"center\" bgcolor=#333333></td>");
                    }
                    if (bscores.containsKey(4)) {
                        String scorestr = String.format("%.2f", bscores.get(4)).replace(",", ".");
                        if (!scorestr.equals("0.00")) {
                            scorestr = "<h2 id=\"scoreb4judge\">" + scorestr + "</h2>";
                        }

                        if (crossindex.contains(4)) {
                            scores += ("<td border=\"1\" align=\"center\" bgcolor=#333333><strike style=\"color: red;\">" + scorestr + "</strike></td>");
                        } else {
                            scores += ("<td border=\"1\" align=\"center\" bgcolor=#333333>" + scorestr + "</td>");
                        }
                    } else {
                        scores += ("<td border=\"1\" align=\"center\" bgcolor=#333333></td>");
                    }
                    if (bscores.containsKey(5)) {
                        String scorestr = String.format("%.2f", bscores.get(5)).replace(",", ".");
                        if (!scorestr.equals("0.00")) {
                            scorestr = "<h2 id=\"scoreb5judge\">" + scorestr + "</h2>";
                        }

                        if (crossindex.contains(5)) {
                            scores += ("<td border=\"1\" align=\"center\" bgcolor=#333333><strike style=\"color: red;\">" + scorestr + "</strike></td>");
                        } else {
                            scores += ("<td border=\"1\" align=\"center\" bgcolor=#333333>" + scorestr + "</td>");
                        }
                    } else {
                        scores += ("<td border=\"1\" align=\"center\" bgcolor=#333333></td>");
                    }


                    scores += ("</tr>");
                }

            }
            scores += ("</table>");

            // The fragment is written only after it is fully built. An exception before this point
            // is swallowed below, leaving the 200 response with an empty body.
            resp.getWriter().println(scores);

        } catch (Exception ee) {
        }
    }

    /**
     * Posts get a 200 status and no body, and nothing is changed.
     */
    protected void doPost(final HttpServletRequest r, final HttpServletResponse resp) throws ServletException, IOException {
        resp.setContentType("text/html");
        resp.setStatus(HttpServletResponse.SC_OK);
    }
}
