/*
 * Builds nomination statistics for the current event and displays them as either a horizontal bar
 * chart (charttype 0) or a pie chart (any other value). Each report runs one SQL query filtered by
 * the event number from EventData and walks the sorted rows. For the grouped reports, consecutive
 * rows that share a label are summed, because the UNION ALL of individual and team nominations can
 * return a row from each part for the same group. Each finished group goes to the chart's category
 * or pie dataset, the bar chart's height is set from the group count, and the chart is then
 * updated and shown. countReport instead writes every row straight into the dataset without
 * merging.
 */
package org.belrerio.set.chart.nomination;

import java.sql.ResultSet;

import org.jfree.chart.plot.PlotOrientation;
import org.belrerio.set.cache.ResourceManager2;
import org.belrerio.set.chart.BarChart;
import org.belrerio.set.chart.Chart;
import org.belrerio.set.chart.PieChart;
import org.belrerio.set.chart.util.ChartLayout;
import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.EventData;

public class NominationReports {

  /**
   * Charts nominations per club, labelled "club, nation short code", adding the counted names of
   * individual entries to the counted team entries.
   */
  public static void clubRegistrationsReport(int charttype) {

    int count = 0;
    int groupCount = 0;
    int rowIndex = 0;
    String lastverein = "";
    String lastnation = "";
    int lastcount = 0;
    ResultSet sonstige = null;

    Chart chart = null;
    // charttype picks the chart and, further down, which dataset is filled: getCategoryDataset for
    // the bar chart, getPieDataset for the pie chart.
    if (charttype == 0) {
      chart =
          new BarChart(Translator.translate("report.club.registrations"),
              Translator.translate("registration.regind.club"),
              Translator.translate("draw.point.coutnominations"),
              PlotOrientation.HORIZONTAL, false, false);
    } else {
      chart = new PieChart(Translator.translate("report.club.registrations"), true);

    }

    try {

      // Both halves group by club name, and the outer ORDER BY sorts the combined rows by club, so
      // a club's single row and team row arrive next to each other; the merge loop below depends
      // on this order.
      String query =
          "select ver.bezeichnung as verein, COUNT(nam.name) as name, nat.kurz as nation "
              + "  FROM nennungeneinzel nenn, verein ver, names nam, nation nat "
              + " WHERE nenn.vernr='" + EventData.getInstance().getNumber() + "'"
              + " AND nenn.nnr=nam.nnr AND nam.vereinnr=ver.vereinnr AND ver.nation = nat.id"
              + " GROUP by  ver.bezeichnung "
              + " UNION ALL "
              + " select ver.bezeichnung as verein , COUNT(nenn.mannschaft) as name, nat.kurz as nation"
              + " FROM nennungenteam nenn, verein ver, nation nat "
              + " WHERE nenn.vernr='" + EventData.getInstance().getNumber() + "'"
              + " AND nenn.vereinnr=ver.vereinnr AND ver.nation = nat.id"
              + " GROUP by  ver.bezeichnung "
              + " ORDER by verein";

      sonstige = DatabaseManager.queryResultSet(sonstige, query);
      sonstige.beforeFirst();
      // Merges adjacent rows with the same club name. Example: rows (A,3,DE), (A,2,DE), (B,1,AT)
      // give lastcount 3, then 5. The B row emits "A, DE" = 5, restarts at 1 and sets groupCount
      // to 1. After the loop "B, AT" = 1 is emitted and groupCount becomes 2.
      while (sonstige.next()) {

        count += sonstige.getInt(2);

        // Seeds the group key from the first row, so that row takes the equal branch and is added
        // to lastcount, which starts at 0.
        if (rowIndex == 0) {
          lastverein = sonstige.getString(1);
        }

        if (lastverein.equals(sonstige.getString(1))) {
          lastcount += sonstige.getInt(2);
          lastverein = sonstige.getString(1);
          lastnation = sonstige.getString(3);

        } else {
          // A different club closes the previous group, and its total is written before the state
          // is overwritten with the current row.
          if (charttype == 0) {
            chart.getCategoryDataset().addValue(lastcount,
                Translator.translate("draw.point.coutnominations"),
                (lastverein + ", " + lastnation));
          } else {
            chart.getPieDataset().setValue(lastverein + ", " + lastnation, lastcount);
          }
          // The new group starts from the current row's count, so that row is not lost.
          lastcount = sonstige.getInt(2);
          lastverein = sonstige.getString(1);
          lastnation = sonstige.getString(3);
          groupCount++;
        }
        rowIndex++;
      }
      // The last group is never followed by a differing row, so it is counted and emitted here.
      groupCount++;
      if (charttype == 0) {
        chart.getCategoryDataset().addValue(lastcount, Translator.translate("draw.point.coutnominations"),
            lastverein + ", " + lastnation);
      } else {
        chart.getPieDataset().setValue(lastverein + ", " + lastnation, lastcount);
      }

      if (charttype == 0) {
        // Only the bar chart gets an explicit height, computed from the number of bars.
        chart.setHeight(ChartLayout.calculateHeight(groupCount, 15, 700));
      }

      sonstige.close();

      ResourceManager2.getInstance().closeAll();
    } catch (Exception e) {

    }

    // Also reached after an exception in the query or the loop, which the empty catch swallows, so
    // the chart is shown with whatever was added before the failure.
    chart.updateChart();
    chart.display();
  }

  /**
   * Uses the same merge as the club report, but the group key is the federal association name. The
   * query still returns one row per club from each part of the union, each carrying its
   * association. ORDER BY land places all clubs of one association together, so their counts are
   * summed.
   */
  public static void federalAssociationReport(int charttype) {

    int count = 0;
    int groupCount = 0;
    int rowIndex = 0;
    String lastverein = "";
    String lastnation = "";
    int lastcount = 0;
    ResultSet sonstige = null;

    Chart chart = null;
    if (charttype == 0) {
      chart =
          new BarChart(Translator.translate("main.menu.nominations.report.federal.ass"),
              Translator.translate("general.landesverband"),
              Translator.translate("draw.point.coutnominations"),
              PlotOrientation.HORIZONTAL, false, false);
    } else {
      chart =
          new PieChart(Translator.translate("main.menu.nominations.report.federal.ass"), true);

    }

    try {

      String query =
          "select lv.bezeichnung as land, COUNT(nam.name) as name, nat.kurz as nation, lv.kurz as landkurz "
              + "  FROM nennungeneinzel nenn, verein ver, names nam, nation nat, landesverband lv "
              + " WHERE nenn.vernr='" + EventData.getInstance().getNumber() + "'"
              + " AND nenn.nnr=nam.nnr AND nam.vereinnr=ver.vereinnr AND ver.lvnr=lv.id AND ver.nation = nat.id"
              + " GROUP by  ver.bezeichnung "
              + " UNION ALL"
              + " select lv.bezeichnung as land, COUNT(nenn.mannschaft) as name, nat.kurz as nation, lv.kurz as landkurz"
              + " FROM nennungenteam nenn, verein ver, nation nat, landesverband lv "
              + " WHERE nenn.vernr='" + EventData.getInstance().getNumber() + "'"
              + " AND nenn.vereinnr=ver.vereinnr AND ver.lvnr=lv.id AND ver.nation = nat.id"
              + " GROUP by  ver.bezeichnung "
              + " ORDER by land";

      sonstige = DatabaseManager.queryResultSet(sonstige, query);
      sonstige.beforeFirst();
      while (sonstige.next()) {

        count += sonstige.getInt(2);

        if (rowIndex == 0) {
          lastverein = sonstige.getString(1);
        }

        // The key compares only the association name. The label takes the short code and nation
        // from the latest matching row, in the form "association, short code, nation".
        if (lastverein.equals(sonstige.getString(1))) {
          lastcount += sonstige.getInt(2);
          lastverein = sonstige.getString(1);
          lastnation = sonstige.getString(4) + ", " + sonstige.getString(3);

        } else {
          if (charttype == 0) {
            chart.getCategoryDataset().addValue(lastcount,
                Translator.translate("draw.point.coutnominations"),
                (lastverein + ", " + lastnation));
          } else {
            chart.getPieDataset().setValue(lastverein + ", " + lastnation, lastcount);
          }
          lastcount = sonstige.getInt(2);
          lastverein = sonstige.getString(1);
          lastnation = sonstige.getString(4) + ", " + sonstige.getString(3);
          groupCount++;
        }
        rowIndex++;
      }
      groupCount++;
      if (charttype == 0) {
        chart.getCategoryDataset().addValue(lastcount, Translator.translate("draw.point.coutnominations"),
            lastverein + ", " + lastnation);
      } else {
        chart.getPieDataset().setValue(lastverein + ", " + lastnation, lastcount);
      }

      if (charttype == 0) {
        // The bar count here is the number of associations, not clubs.
        chart.setHeight(ChartLayout.calculateHeight(groupCount, 15, 700));
      }

      sonstige.close();

      ResourceManager2.getInstance().closeAll();
    } catch (Exception e) {

    }

    chart.updateChart();
    chart.display();
  }

  /**
   * Sums individual and team nominations per nation. Both the group key and the label are "nation
   * name, nation short code", and ordering by nation keeps the two union parts of a nation
   * adjacent.
   */
  public static void nationNominationsReport(int charttype) {

    String lastnat = "";
    int count = 0;
    int allcount = 0;
    int natcount = 0;
    int rowIndex = 0;
    ResultSet sonstige = null;

    Chart chart = null;
    if (charttype == 0) {
      chart =
          new BarChart(Translator.translate("main.menu.nominations.report.nations"),
              Translator.translate("general.nation"),
              Translator.translate("draw.point.coutnominations"),
              PlotOrientation.HORIZONTAL, false, false);
    } else {
      chart =
          new PieChart(Translator.translate("main.menu.nominations.report.nations"), true);

    }

    try {
      String stmt =
          "select  nat.bezeichnung  as nation, count(nam.name) as name,  nat.kurz  as nationkurz "
              + " FROM nennungeneinzel nenn, verein ver, names nam, nation nat"
              + " WHERE nenn.vernr='"
              + EventData.getInstance().getNumber()
              + "' AND nenn.nnr=nam.nnr AND nam.vereinnr=ver.vereinnr AND ver.nation=nat.id"
              + " group by nation "
              + " UNION ALL"
              + " select  nat.bezeichnung as nation, count(nenn.mannschaft) as name,  nat.kurz  as nationkurz"
              + " FROM nennungenteam nenn, verein ver, nation nat"
              + " WHERE nenn.vernr='"
              + EventData.getInstance().getNumber()
              + "' AND nenn.vereinnr=ver.vereinnr AND ver.nation=nat.id"
              + " group by nation order by nation, name ";

      sonstige = DatabaseManager.queryResultSet(sonstige, stmt);
      sonstige.beforeFirst();
      while (sonstige.next()) {

        allcount += sonstige.getInt(2);

        if (rowIndex == 0) {
          lastnat = sonstige.getString(1) + ", " + sonstige.getString(3);
        }

        // Equality uses the concatenated name and short code, so adjacent rows that differ in
        // either part form separate groups.
        if (lastnat.equals(sonstige.getString(1) + ", " + sonstige.getString(3))) {
          count += sonstige.getInt(2);
          lastnat = sonstige.getString(1) + ", " + sonstige.getString(3);

        } else {
          if (charttype == 0) {
            chart.getCategoryDataset().addValue(count, Translator.translate("draw.point.coutnominations"),
                lastnat);
          } else {
            chart.getPieDataset().setValue(lastnat, count);
          }
          count = sonstige.getInt(2);
          lastnat = sonstige.getString(1) + ", " + sonstige.getString(3);
          natcount++;
        }
        rowIndex++;
      }
      // Emits the final nation, which the loop leaves pending.
      natcount++;
      if (charttype == 0) {
        chart.getCategoryDataset().addValue(count, Translator.translate("draw.point.coutnominations"),
            lastnat);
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
   * Charts per category. Bar charts get three series per category: nominations, distinct clubs and
   * distinct nations. Pie charts show only the nomination count. Categories whose name matches
   * '%R%-G%' or '%Match%' are excluded in both halves of the query.
   */
  public static void countReport(int charttype) {

    ResultSet sonstige = null;

    Chart chart = null;
    if (charttype == 0) {
      chart =
          new BarChart(Translator.translate("main.menu.nominations.report.count"),
              Translator.translate("main.menu.cat"),
              Translator.translate("main.menu.nominations"),
              PlotOrientation.HORIZONTAL, true, false);
    } else {
      chart =
          new PieChart(Translator.translate("main.menu.nominations.report.count"), true);

    }

    try {
      // UNION, not UNION ALL, drops rows that are identical in all four columns. Every remaining
      // row becomes its own dataset entry, keyed by the category name, without merging.
      String query =
          "select k.katbez,count(n.nnr) as anzahl, count(DISTINCT v.vereinnr ) as vercount, count(DISTINCT v.nation ) as natcount "
              + "from kategorie k, nennungeneinzel n, names o, verein v  where n.vernr='"
              + EventData.getInstance().getNumber()
              + "'  and n.katnr=k.knr and n.nnr=o.nnr and o.vereinnr=v.vereinnr "
              + " AND k.katbez NOT LIKE '%R%-G%' "
              + " AND k.katbez NOT LIKE '%Match%' "
              + " group by katbez "
              + " UNION "
              + "select k.katbez,count(t.vereinnr) as anzahl, count(DISTINCT v.vereinnr ) as vercount, count(DISTINCT v.nation ) as natcount "
              + " from kategorie k, nennungenteam t, verein v "
              + " where t.vernr='"
              + EventData.getInstance().getNumber()
              + "'  and t.knr=k.knr and t.vereinnr=v.vereinnr "
              + " AND k.katbez NOT LIKE '%R%-G%' "
              + " AND k.katbez NOT LIKE '%Match%' "
              + " group by katbez "
              + "order by katbez ";

      sonstige = DatabaseManager.queryResultSet(sonstige, query);
      sonstige.beforeFirst();
      int catcount = 0;
      while (sonstige.next()) {
        if (charttype == 0) {
          chart.getCategoryDataset().addValue(sonstige.getInt(2),
              Translator.translate("main.menu.nominations"), sonstige.getString(1));
          chart.getCategoryDataset().addValue(sonstige.getInt(3), Translator.translate("main.menu.clubs"),
              sonstige.getString(1));
          chart.getCategoryDataset().addValue(sonstige.getInt(4), Translator.translate("main.menu.nats"),
              sonstige.getString(1));
        } else {
          chart.getPieDataset().setValue(sonstige.getString(1), sonstige.getInt(2));
        }
        catcount++;
      }

      if (charttype == 0) {
        // Height comes from the row count, with 30 passed where the single-series reports pass 15.
        chart.setHeight(ChartLayout.calculateHeight(catcount, 30, 700));
      }

    } catch (Exception e) {

    }

    chart.updateChart();
    chart.display();
  }

}
