/*
 * Writes the entries of the current event to a semicolon-separated text file named
 * SET_EXPORT_WINJUDO_ plus event number, timestamp and database name. exportCategories first
 * creates the wj_kategorie table if needed and empties it. It then runs one query that unions the
 * rows of wartelisteeinzel and nennungeneinzel for the event, joined to names, verein and
 * kategorie, and concatenates each row into one fixed-width record. The records are read into a
 * list before the shared MainFrame chooser asks for a target folder; each record is then
 * renumbered within its category and written out. SQL errors are printed and shown in a message
 * dialog.
 */
package org.belrerio.set.utils.winjudo;

import java.io.File;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.swing.JFileChooser;
import javax.swing.JFrame;

import org.belrerio.set.io.TextFileWriter;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.i18n2.Translator;

public class WinjudoCategoryExport {

    public static void exportCategories () {

         try{

            // CREATE TABLE IF NOT EXISTS keeps an existing table, and the DELETE below empties it
            // on every export in either case.
            String tablecreatestr = "CREATE TABLE IF NOT EXISTS wj_kategorie ( "
                    + "knr                int(11) NOT NULL, "
                    + "katbez             varchar(255), "
                    + "geschlecht         char(1), "

                    + "wj_klasse          varchar(2), "
                    + "wj_geschlecht      varchar(1), "
                    + "wj_gewichtsklasse  varchar(5), "

                    + "PRIMARY KEY (knr) "
                    + ") ENGINE=MyISAM DEFAULT CHARSET=utf8; ";

            java.sql.Statement stmt = org.belrerio.set.worker.DatabaseManager.getConnection().createStatement();
            stmt.executeUpdate(tablecreatestr);
            stmt.executeUpdate("DELETE FROM wj_kategorie ");

            File file = new File("winjudo/categories.txt");

            // Each branch gives one row per entry of the event, joined to the person, club and
            // category. BIRTHDATE is day/month/year with day and month zero-padded, so day 7 of
            // month 3 starts 07/03/. SHORT takes the club name after its first '(' with ')'
            // removed, padded to 34; if that equals nationalid, the name's first 34 characters are
            // used. Without '(' INSTR gives 0, so the whole name is taken. PROG1 and PROG2 come
            // from @rnum and @rnum1, which the joined subqueries of each branch set to 0.
            String selstr = ""
                    + "SELECT     CONCAT      (      DUMMY,';',"
                    + "         LPAD(PROG,4,' ')"
                    + "         ,';',RPAD(NAME,31,' ')"
                    + "                                   ,';',BIRTHDATE"
                    + "        ,';',LPAD(PROG1,7,' ')"
                    + "                   ,';',LPAD(PROG2,6,' ')"
                    + "              ,';',RPAD(FILL1,5,' ')"
                    + "              ,';',LPAD(FILL2,2,' ')"
                    + "              ,';',RPAD(SHORT,34,' ')"
                    + "         ,';',CLUB"
                    + "        ,';',CLUB_OLD"
                    + "        ,';',LPAD(WJ_WEIGHT,7,' ')"
                    + "          ,';',RPAD(WJ_CLASS,4,' ')"
                    + "                ,';',WJ_GENDER"
                    + "        ,';',KATBEZ\t  )"
                    + "     FROM ("

                    + "  (  SELECT  \t'1'"
                    + "                                                 as PROG"

                    + "          ,ne.katnr"
                    + "                                           as DUMMY"

                    + "     ,na.name"
                    + "                                            as NAME"

                    + "    ,CONCAT(LPAD(DAY(na.geburt),2,'0'),'/',LPAD(MONTH(na.geburt),2,'0'),'/',YEAR(na.geburt))"
                    + "                  as BIRTHDATE"

                    + "     ,LPAD(@rnum := @rnum + 1,7,' ')"
                    + "                 as PROG1"

                    + "         ,LPAD(@rnum1 := @rnum1+ 1,6,' ')"
                    + "                as PROG2"

                    + "         ,RPAD('0',5, ' ')"
                    + "                                   as FILL1"

                    + "         ,LPAD('0',2, ' ')"
                    + "                                   as FILL2"

                    + "       \t,CASE WHEN RPAD(REPLACE(SUBSTR(ve.bezeichnung,(INSTR(ve.bezeichnung,'(')+1),999),')',''),34,' ') = ve.nationalid"
                    + "       THEN SUBSTR(ve.bezeichnung,1,34)"
                    + "        ELSE RPAD(REPLACE(SUBSTR(ve.bezeichnung,(INSTR(ve.bezeichnung,'(')+1),999),')',''),34,' ')"
                    + "     END"
                    + "                                                as SHORT"

                    + "    ,ve.nationalid"
                    + "                                      as CLUB"

                    + "  \t,ve.nationalid"
                    + "                                      as CLUB_OLD"

                    + "    ,'GEWICHTSKLASSE'"
                    + "                                  as WJ_WEIGHT"

                    + "    ,'KLASSE'"
                    + "                                          as WJ_CLASS"

                    + "        ,UPPER(ka.geschlecht)"
                    + "                                      as WJ_GENDER"

                    + "        ,ka.katbez"
                    + "                                     as KATBEZ"

                    + "           FROM"
                    + "           wartelisteeinzel ne"
                    + "             JOIN\t (SELECT @rnum := 0) r"
                    + "            JOIN\t (SELECT @rnum1 := 0) r1"
                    + "            JOIN                 names           na     ON  ne.nnr      =   na.nnr"
                    + "             JOIN  verein          ve\t ON  na.vereinnr =   ve.vereinnr"
                    + "            JOIN  kategorie       ka     ON  ne.katnr    =   ka.knr"

                    + "             WHERE  1=1"
                    + "    AND  ne.vernr = " + EventData.getInstance().getNumber()

                    + "    )"

                    + "  UNION ALL("

                    + " SELECT       '1'                                                as PROG"

                    + "          ,ne.katnr"
                    + "                                           as DUMMY"

                    + "     ,na.name"
                    + "                                            as NAME"

                    + "    ,CONCAT(LPAD(DAY(na.geburt),2,'0'),'/',LPAD(MONTH(na.geburt),2,'0'),'/',YEAR(na.geburt))"
                    + "                  as BIRTHDATE"

                    + "     ,LPAD(@rnum := @rnum + 1,7,' ')"
                    + "                 as PROG1"

                    + "         ,LPAD(@rnum1 := @rnum1+ 1,6,' ')"
                    + "                as PROG2"

                    + "         ,RPAD('0',5, ' ')"
                    + "                                   as FILL1"

                    + "         ,LPAD('0',2, ' ')"
                    + "                                   as FILL2"

                    + "       \t,CASE WHEN RPAD(REPLACE(SUBSTR(ve.bezeichnung,(INSTR(ve.bezeichnung,'(')+1),999),')',''),34,' ') = ve.nationalid"
                    + "       THEN SUBSTR(ve.bezeichnung,1,34)"
                    + "        ELSE RPAD(REPLACE(SUBSTR(ve.bezeichnung,(INSTR(ve.bezeichnung,'(')+1),999),')',''),34,' ')"
                    + "     END"
                    + "                                                as SHORT"

                    + "    ,ve.nationalid"
                    + "                                      as CLUB"

                    + "  \t,ve.nationalid"
                    + "                                      as CLUB_OLD"

                    + "    ,'GEWICHTSKLASSE'"
                    + "                                  as WJ_WEIGHT"

                    + "    ,'KLASSE'"
                    + "                                          as WJ_CLASS"

                    + "        ,UPPER(ka.geschlecht)"
                    + "                                      as WJ_GENDER"

                    + "        ,ka.katbez"
                    + "                                     as KATBEZ"

                    + "           FROM"
                    + "           nennungeneinzel ne"
                    + "             JOIN\t (SELECT @rnum := 0) r"
                    + "            JOIN\t (SELECT @rnum1 := 0) r1"
                    + "            JOIN                 names           na     ON  ne.nnr      =   na.nnr"
                    + "             JOIN  verein          ve\t ON  na.vereinnr =   ve.vereinnr"
                    + "            JOIN  kategorie       ka     ON  ne.katnr    =   ka.knr"

                    + "             WHERE  1=1"
                    + "    AND  ne.vernr = " + EventData.getInstance().getNumber()

                    + "   )"
                    + ") AS RESULT "
                    + "  ORDER BY DUMMY,NAME"
            ;

            // The outer CONCAT joins the columns with ';', starting with DUMMY (the category
            // number) and then PROG. MySQL LPAD and RPAD also cut values longer than the width, so
            // the constant 'GEWICHTSKLASSE' keeps its first 7 characters and names keep 31. CONCAT
            // is NULL when any part is NULL, such as a missing birth date. ORDER BY DUMMY,NAME
            // keeps each category's rows together, which the numbering loop relies on. The SQL is
            // also printed to standard output.
            stmt.executeQuery(selstr);
            System.out.println(selstr);
            ResultSet rs = stmt.getResultSet();

            ArrayList<String> expo = new ArrayList<String>();
             rs.beforeFirst();
             while(rs.next()) {
                 // NULL records, from the CONCAT rule above, are skipped so the loop below only
                 // sees full strings.
                 if (rs.getString(1) != null) {
                  expo.add(rs.getString(1));
            }
             }

                 // The shared chooser is switched to folder selection as a save dialog, and these
                 // settings are not restored afterwards; passing null as the button text keeps the
                 // default approve label. Cancelling writes nothing, but the result set and
                 // statement are still closed below.
                 MainFrame.getInstance().getFileChooser().setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                 MainFrame.getInstance().getFileChooser().setDialogTitle(Translator.translate("filechooser_save_to_directory"));
                 MainFrame.getInstance().getFileChooser().setDialogType(JFileChooser.SAVE_DIALOG);
                 if (MainFrame.getInstance().getFileChooser().showDialog(new JFrame(), null) == JFileChooser.APPROVE_OPTION) {
                     
                     // Backslashes become '/' before the name is appended, so a Windows folder
                     // C:\x gives C:/x/SET_EXPORT_WINJUDO_<event>_<timestamp>_<db>.txt.
                     String filename = MainFrame.getInstance().getFileChooser().getSelectedFile().toString()
                             .replace('\\', '/')
                             + "/SET_EXPORT_WINJUDO_"
                             + EventData.getInstance().getNumber()+"_"
                             + DateUtils.currentDateTimeFileName()+"_"
                             + org.belrerio.set.W.settings.AppSettings.getDbName()
                             + ".txt";

                     TextFileWriter wf = new TextFileWriter(filename);

                                      // counter numbers the entries within the current category;
                                      // lastcatid starts empty, so the first record opens a
                                      // category at 1.
                                      int counter = 1;
                                      String lastcatid = "";

                                      for (int i=0; i<expo.size(); i++) {
                                       try {
                                          // Line breaks inside a record are removed so each entry
                                          // stays on one output line.
                                          String line = expo.get(i).replaceAll("\\r|\\n", "");;
                                          // parts[0] is the DUMMY category number, compared below
                                          // with the previous record's.
                                          String[] parts = line.split(";");

                                          // number the entries within each category
                                          if (parts[0].equals(lastcatid)) {
                                            counter++;
                                          }
                                          else {
                                            lastcatid = parts[0];
                                            counter = 1;
                                          }

                                          // The text from the second ';' onward is kept. For "12;
                                          // 1;Name..." the first ';' is at index 2 and the second
                                          // at 7, so ";Name..." remains and "    1;Name..." is
                                          // written: the category number and PROG are replaced by
                                          // four spaces and the counter.
                                          wf.writeLine("    "+counter+line.substring(line.indexOf(";", line.indexOf(";")+1),line.length()));
                                       }
                                       catch(Exception ex) {
                                                   // skip lines that cannot be written
                                               }

                                      }
                                      // The file is closed after all records, then a dialog
                                      // reports the full path.
                                      wf.close();
                                                new org.belrerio.set.utils.dialog.MessageDialog(Translator.translate("xml.save.to")+" \""+filename+"\" "+Translator.translate("xml.save.to2"));
                 }

             rs.close();
             stmt.close();
             }
             catch (SQLException ex){
                 // A SQL failure in the table setup, query or reading aborts before any folder is
                 // chosen, and its message is shown in a dialog.
                 ex.printStackTrace();
                 new org.belrerio.set.utils.dialog.MessageDialog("Error: "+ex.getMessage());
             }

    }
}
