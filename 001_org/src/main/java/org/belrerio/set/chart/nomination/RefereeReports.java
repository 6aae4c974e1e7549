/*
 * Draws referee statistics. refereeNationsReport counts the current event's referee nominations
 * per nation, using the sorted-row merge from the nomination reports, and shows them as a bar or
 * pie chart. refereeAverageChart takes score totals from ExamDao and plots each entry either as
 * its per-referee average or as that average's percentage deviation from the overall average. A
 * marker is then added at the matching reference value.
 */
package org.belrerio.set.chart.nomination;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;

import org.jfree.chart.plot.PlotOrientation;
import org.belrerio.set.cache.ResourceManager2;
import org.belrerio.set.chart.BarChart;
import org.belrerio.set.chart.Chart;
import org.belrerio.set.chart.PieChart;
import org.belrerio.set.chart.util.ChartLayout;
import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.db.category.ExamDao;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.Country;
import org.belrerio.set.model2.EventData;

public class RefereeReports {

  /**
   * The query has a single SELECT grouped by nation, so the adjacent-key merge only sums rows that
   * come back with equal name and short code. Each group becomes one entry labelled "name, short
   * code".
   */
  public static void refereeNationsReport(int charttype) {

    String lastnat = "";
    int count = 0;
    int allcount = 0;
    int natcount = 0;
    int rowIndex = 0;
    ResultSet sonstige = null;

    Chart chart = null;
    if (charttype == 0) {
      chart = new BarChart(Translator.translate("main.menu.nominations.report.nations"), Translator.translate("general.nation"),
          Translator.translate("draw.point.coutnominations"), PlotOrientation.HORIZONTAL, false, false);
    } else {
      chart = new PieChart(Translator.translate("main.menu.nominations.report.nations"), true);

    }

    try {
      String stmt = "select  nat.bezeichnung  as nation, count(nenn.id) as name,  nat.kurz  as nationkurz "
          + " FROM nennungenreferee nenn, verein ver, referee nam, nation nat" + " WHERE nenn.vernr='"
          + EventData.getInstance().getNumber() + "' AND nenn.id=nam.id AND nam.vereinnr=ver.vereinnr AND ver.nation=nat.id"
          + " group by nation order by nation, name ";

      sonstige = DatabaseManager.queryResultSet(sonstige, stmt);
      sonstige.beforeFirst();
      while (sonstige.next()) {

        allcount += sonstige.getInt(2);

        if (rowIndex == 0) {
          lastnat = sonstige.getString(1) + ", " + sonstige.getString(3);
        }

        if (lastnat.equals(sonstige.getString(1) + ", " + sonstige.getString(3))) {
          count += sonstige.getInt(2);
          lastnat = sonstige.getString(1) + ", " + sonstige.getString(3);

        } else {
          if (charttype == 0) {
            chart.getCategoryDataset().addValue(count, Translator.translate("draw.point.coutnominations"), lastnat);
          } else {
            chart.getPieDataset().setValue(lastnat, count);
          }
          count = sonstige.getInt(2);
          lastnat = sonstige.getString(1) + ", " + sonstige.getString(3);
          natcount++;
        }
        rowIndex++;
      }
      natcount++;
      if (charttype == 0) {
        chart.getCategoryDataset().addValue(count, Translator.translate("draw.point.coutnominations"), lastnat);
      } else {
        chart.getPieDataset().setValue(lastnat, count);
      }

      if (charttype == 0) {
        chart.setHeight(ChartLayout.calculateHeight(natcount, 15, 700));
      }

      sonstige.close();

      ResourceManager2.getInstance().closeAll();
    } catch (Exception e) {

    }

    chart.updateChart();
    chart.display();
  }

  /**
   * A positive country id appends that nation's description to the title and is passed, with the
   * filter, to getScoreTotals; zero or less keeps the title unchanged.
   */
  public static void refereeAverageChart(String title, String filter, int country, boolean showvalues) {

    if (country > 0) {
      Country nat = NationDao.findNationById(country);
      title += " - " + nat.getDescription();
    }

    String chartyname = "Deviation from AVG in %";
    if (showvalues) {
      chartyname = "AVG Scores";
    }
    Chart chart = new BarChart(title, "RC Member", chartyname, PlotOrientation.VERTICAL, false, true);

    // refids starts empty and is handed to getScoreTotals. Its size after the call is the divisor
    // for every average below.
    ArrayList<Integer> refids = new ArrayList<Integer>();
    HashMap<String, Integer> results = ExamDao.getScoreTotals(country, filter, refids);

    int averagescore = 0;
    if (results.size() > 0) {
      int totalscores = 0;
      for (String key : results.keySet()) {
        totalscores += results.get(key);
      }
      try {
        // Integer division. Example: totals of 900 over 3 entries with 2 referee ids give 900 / 2
        // / 3 = 150. With no referee ids this throws, the exception is printed and averagescore
        // stays 0.
        averagescore = totalscores / refids.size() / results.size();
      } catch (Exception e) {
        e.printStackTrace();
      }

      // Diagnostic output to standard out only.
      System.out.println("TotalScore: " + totalscores);
      System.out.println("Referees: " + refids.size());
      System.out.println("Results: " + results.size());
      System.out.println("AVG Score: " + averagescore);

      for (String key : results.keySet()) {
        // A failure for one entry only skips that entry. Examples are division by zero, when there
        // are no referee ids or averagescore is 0, or a key without ';', which makes substring
        // throw.
        try {
          int referescores = results.get(key);
          // With the average 150, an entry of 360 and 2 referees gives avgref 180, diff 30 and
          // diffpercentage 30 * 100 / 150 = 20.
          int avgref = referescores / refids.size();
          int diff = avgref - averagescore;
          int diffpercentage = diff * 100 / averagescore;
          System.out.println(key + " TS: " + referescores + " AVG: " + avgref + " DIFF:" + diff + " DIFF%:" + diffpercentage);

          // the category label is the part of the key before the first ';'
          if (!showvalues) {
            chart.getCategoryDataset().addValue(diffpercentage, chartyname, key.substring(0, key.indexOf(";")));
          } else {
            chart.getCategoryDataset().addValue(avgref, chartyname, key.substring(0, key.indexOf(";")));
          }
        } catch (Exception e) {
        }
      }
    }

    chart.updateChart();

    // The marker sits at the overall average when plotting averages, and at 0 when plotting
    // deviations, because a deviation of 0 means equal to the average.
    if (showvalues) {
      chart.addMarker(averagescore);
    } else {
      chart.addMarker(0);
    }

    chart.display();
  }

}
