/*
 * Builds an ODF medal table XML document for the whole event and opens it in an editor window. All
 * event results are loaded, and ClubScores counts, per club key, how many places 1 to 18 each club
 * holds. It then weights those counts into a score and sorts the clubs by it. The sorted rows
 * become TVMedalTableBean entries with gold, silver, bronze, total and a shared rank for equal
 * medal counts. CompetitionMedals and OdfHeader turn the table into a JDOM document, which is
 * shown in a LogViewer in the same way as the medallists export.
 */
package org.belrerio.set.extension.odf.medaltables;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import javax.swing.SwingUtilities;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.W.settings.OdfProperties;
import org.belrerio.set.db.category.ResultQueries;
import org.belrerio.set.extension.odf.OdfHeader;
import org.belrerio.set.extension.medals.CompetitionMedals;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.EventResults;
import org.belrerio.set.ranking2.ClubScores;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVMedalTableBean;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVMedalTablesBean;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.editor.LogViewer;

/**
 * Has no fields, so each export call is independent apart from the main frame state it changes.
 */
public class MedalTablesOdfExporter {
  /**
   * Erzeugt eine Datei im ODF-Format mit der Medaillentabelle
   */
  public void exportMedalTables(String lasteventcatname) {
    // The export runs only when the main frame reports the ODF licence.
    if (MainFrame.getInstance().isOvrOdfEnabled()) {
      try {
        TVMedalTablesBean medaltable = new TVMedalTablesBean();

        EventResults reslist = null;
        // A failure while building the table is only printed. The document is still produced with
        // whatever rows were already added, possibly none.
        try {
          // These calls change shared main frame settings before loading, and they stay changed
          // after the export returns.
          MainFrame.getInstance().setResultListType(0);
          MainFrame.getInstance().setResultType(3);
          reslist = ResultQueries.loadResults(EventData.getInstance().getNumber());

          // Without results the table stays empty, and the document gets a competition element
          // without standings.
          if (reslist.getResults().size() > 0) {
            // almain holds one key per club. The eighteen lists hold, index for index, that club's
            // count of places 1 to 18.
            ArrayList<String>  almain    = new ArrayList<>();
            ArrayList<Long>    alres1    = new ArrayList<>();     // gold
            ArrayList<Long>    alres2    = new ArrayList<>();     // silver
            ArrayList<Long>    alres3    = new ArrayList<>();     // bronze
            ArrayList<Long>    alres4    = new ArrayList<>();       // 4 th
            ArrayList<Long>    alres5    = new ArrayList<>();       // 5 th
            ArrayList<Long>    alres6    = new ArrayList<>();       // 6 th
            ArrayList<Long>    alres7    = new ArrayList<>();       // 7 th
            ArrayList<Long>    alres8    = new ArrayList<>();       // 8 th
            ArrayList<Long>    alres9    = new ArrayList<>();       // 9 th
            ArrayList<Long>    alres10   = new ArrayList<>();      // 10 th
            ArrayList<Long>    alres11   = new ArrayList<>();      // 11 th
            ArrayList<Long>    alres12   = new ArrayList<>();      // 12 th
            ArrayList<Long>    alres13   = new ArrayList<>();      // 13 th
            ArrayList<Long>    alres14   = new ArrayList<>();      // 14 th
            ArrayList<Long>    alres15   = new ArrayList<>();      // 15 th
            ArrayList<Long>    alres16   = new ArrayList<>();      // 16 th
            ArrayList<Long>    alres17   = new ArrayList<>();      // 17 th
            ArrayList<Long>    alres18   = new ArrayList<>();      // 18 th

            // 1. Sammeln + Vorbereiten
            almain = ClubScores.collectClubKeysByCode(reslist);
            // Each list is padded to the length of almain, so tallying can add to any club's
            // index.
            ClubScores.padWithZeros(almain, alres1); // pre-allocate base elements
            ClubScores.padWithZeros(almain, alres2);
            ClubScores.padWithZeros(almain, alres3);
            ClubScores.padWithZeros(almain, alres4);
            ClubScores.padWithZeros(almain, alres5);
            ClubScores.padWithZeros(almain, alres6);
            ClubScores.padWithZeros(almain, alres7);
            ClubScores.padWithZeros(almain, alres8);
            ClubScores.padWithZeros(almain, alres9);
            ClubScores.padWithZeros(almain, alres10);
            ClubScores.padWithZeros(almain, alres11);
            ClubScores.padWithZeros(almain, alres12);
            ClubScores.padWithZeros(almain, alres13);
            ClubScores.padWithZeros(almain, alres14);
            ClubScores.padWithZeros(almain, alres15);
            ClubScores.padWithZeros(almain, alres16);
            ClubScores.padWithZeros(almain, alres17);
            ClubScores.padWithZeros(almain, alres18);

            // 2. KPIs je Club
            ClubScores.tallyResultsByCode(reslist, almain, alres1, alres2, alres3, alres4, alres5, alres6, alres7, alres8, alres9, alres10, alres11, alres12,
                    alres13, alres14, alres15, alres16, alres17, alres18);

            // 3. Score (Gewichtete Sortierung)
            long[] intges = ClubScores.weightedScores(alres1, alres2, alres3, alres4, alres5, alres6, alres7, alres8, alres9, alres10, alres11, alres12, alres13, alres14, alres15,alres16, alres17, alres18);

            // Arrays are used because sortByScore reorders all of them together. After sorting,
            // index i still refers to the same club in every array.
            String[] VermitMed = almain.toArray(new String[almain.size()]);

            long[] platz1 = ClubScores.toLongArray(alres1);       // gold
            long[] platz2 = ClubScores.toLongArray(alres2);       // silver
            long[] platz3 = ClubScores.toLongArray(alres3);       // bronze
            long[] platz4 = ClubScores.toLongArray(alres4);
            long[] platz5 = ClubScores.toLongArray(alres5);
            long[] platz6 = ClubScores.toLongArray(alres6);
            long[] platz7 = ClubScores.toLongArray(alres7);
            long[] platz8 = ClubScores.toLongArray(alres8);
            long[] platz9 = ClubScores.toLongArray(alres9);
            long[] platz10= ClubScores.toLongArray(alres10);
            long[] platz11= ClubScores.toLongArray(alres11);
            long[] platz12= ClubScores.toLongArray(alres12);
            long[] platz13= ClubScores.toLongArray(alres13);
            long[] platz14= ClubScores.toLongArray(alres14);
            long[] platz15= ClubScores.toLongArray(alres15);
            long[] platz16= ClubScores.toLongArray(alres16);
            long[] platz17= ClubScores.toLongArray(alres17);
            long[] platz18= ClubScores.toLongArray(alres18);

            ClubScores.sortByScore(VermitMed, platz1, platz2, platz3, platz4, platz5,
                    platz6, platz7, platz8, platz9, platz10, platz11, platz12,
                    platz13, platz14, platz15, platz16, platz17, platz18, intges);

            // lastplace holds the rank of the most recent row that started a new rank.
            int lastplace = 0;
            for (int i = 0; i < VermitMed.length; i++) {
              TVMedalTableBean mdb = new TVMedalTableBean();
              // Keys are "name, SHORT". For "Germany, GER" the text before the last comma gives
              // "GERMANY", and the text from two characters after it gives "GER". A key without a
              // comma throws and ends table building.
              mdb.setCountry(VermitMed[i].substring(0, VermitMed[i].lastIndexOf(",")).trim().toUpperCase());
              mdb.setCountryShort(VermitMed[i].substring(VermitMed[i].lastIndexOf(",") + 2, VermitMed[i].length()).trim().toUpperCase());
              mdb.setGold((int) platz1[i]);
              mdb.setSilver((int) platz2[i]);
              mdb.setBronze((int) platz3[i]);
              // The total counts only gold, silver and bronze. Places 4 to 18 affect only the sort
              // order.
              mdb.setTotal((int) (platz1[i] + platz2[i] + platz3[i]));
              // Only neighbouring rows are compared, on gold, silver and bronze. For example,
              // counts (3,1,0), (2,2,1), (2,2,1), (1,0,0) get ranks 1, 2, 2, 4.
              if (i > 0) {
                if (platz1[i] == platz1[i-1] && platz2[i] == platz2[i-1] && platz3[i] == platz3[i-1]) {
                  mdb.setRank("" + lastplace);
                }
                else {
                  mdb.setRank("" + (i + 1));
                  lastplace = (i + 1);
                }
              }
              else {
                mdb.setRank("" + (i + 1));
                lastplace = (i + 1);
              }
              // Rows without medals are left out, but they still use an index, so later rank
              // numbers count them.
              if (mdb.getTotal() > 0)// nur Ränge mit Medaille aufnehmen
                medaltable.getMedalsTable().add(mdb);
            }
          }
        } catch (Exception ex1) {
          ex1.printStackTrace();
        }

        // ODF Dokument erzeugen
        Document doc = new Document();

        OdfProperties prop = new OdfProperties();
        InputStream input = null;

        // file odf-properties
        input = new FileInputStream(AppSettings.getSetOdfPropertiesFile());
        // The properties file is read as UTF-8. Any failure from here on goes to the outer
        // handler, which prints it, shows a dialog and opens no window.
        prop.load(new InputStreamReader(input, "UTF-8"));

        CompetitionMedals competition = new CompetitionMedals();
        OdfHeader header = new OdfHeader();
        header.loadProperties(prop);
        // No document code is set here, so the file name uses whatever code the header holds after
        // loading the properties.
        header.setDocumentType(prop.getProperty("odf.header.documenttype.dtmedals"));
        Element odfBody = header.toElement();
        doc.setRootElement(odfBody);

        Element competitionElement = competition.createCompetition();
        odfBody.addContent(competitionElement);

        // Standings are filled only when at least one club has a medal.
        if (medaltable.getMedalsTable().size() > 0) {
          competition.fillMedalStandings(prop, medaltable, reslist, lasteventcatname);
          competition.appendMedalStandings(competitionElement);
        }

        // A fixed "\n" separator keeps the output the same on every platform.
        Format xmlFormat = Format.getPrettyFormat();
        xmlFormat.setLineSeparator("\n");
        XMLOutputter outputter = new XMLOutputter(xmlFormat);
        final String xmlString = outputter.outputString(doc);

        // Bestimme den Pfad
        String odfsavepath = "";
        // A configured save directory is used as it stands. Otherwise an "odf" folder under the
        // working directory is created if missing, and its path uses forward slashes.
        if (!AppSettings.getSetOdfSaveDirectory().equals(""))
          // Odf save directory
          odfsavepath = AppSettings.getSetOdfSaveDirectory() + "/";
        else {
          // Default odf directory
          File defodfdir = new File("odf");
          if (!defodfdir.exists())
            defodfdir.mkdirs();
          odfsavepath = defodfdir.getAbsolutePath().replace('\\', '/') + "/";
        }

        // The XML is placed in the viewer with the target file name and marked modified; nothing
        // is written to disk in this method.
        final LogViewer rse = new LogViewer(odfsavepath + header.getDate() + "-" + header.getTime() + "-" + header.getDocumentType() + "--"
                + header.getDocumentCode() + ".xml", true, "", true, "", "text/xml", true, "", "", true);
        rse.getTextArea().append(xmlString);
        rse.setVisible(true);
        rse.setModified(true);
        // toFront is queued on the Swing event thread so it runs after the window has been shown.
        SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            rse.toFront();
          }
        });
      } catch (Exception e) {
        e.printStackTrace();
        new MessageDialog("Error: " + e.getMessage());
      }
    } else {
      new MessageDialog("No valid OVR ODF License!");
    }
  }
}
