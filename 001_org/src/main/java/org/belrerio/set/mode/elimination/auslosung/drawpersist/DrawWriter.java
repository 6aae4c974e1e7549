/*
 * Turns the stored draw entries of the current event into laid-out draws and saves them. The start
 * methods open a DrawProgressDialog on its own thread. writeAllDraws and writeSelectedDraws
 * collect the category names to write and the names that already have records, then call
 * writeDraws. writeDraws loads each pool's entrants in position order, splits their names, appends
 * option text, skips pools already saved, and hands the rest to writePoolDraw. writePoolDraw picks
 * a layout by entrant count and stores it through DrawSaver. When p is null, no confirmation is
 * asked and no progress is reported.
 */
package org.belrerio.set.mode.elimination.auslosung.drawpersist;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.DrawQueries;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.utils.dialog.DeleteDataDialog;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.dialog2.DrawProgressDialog;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.mode.elimination.auslosung.pooltable.DrawGenerator;
import org.belrerio.set.mode.elimination.auslosung.pooltable.DrawTableLoader;
import org.belrerio.set.mode.elimination.auslosung.pooltable.SingleDrawLayout;
import org.belrerio.set.mode.elimination.auslosung.engine.pooltable.DrawSaver;

/**
 * Tool to write the draws to the database from the current drawing process.
 */
public class DrawWriter {
    
    /**
     * Returns right away; the dialog runs on a new thread named "Draw Write Progress", here in
     * MODE_SIMPLE.
     */
    public static void startWriteAllProgress() {
    DrawProgressDialog progress = new DrawProgressDialog(Translator.translate("draw.save.all.to.write"), "...", 0, DrawProgressDialog.MODE_SIMPLE);
    Thread progressThread = new Thread(progress, "Draw Write Progress");
    progressThread.start();
  }

  public static void startWriteSelectedProgress(Object[] todo) {
    // Same as above, but in MODE_WITH_LIST, with the selected names handed to the dialog.
    DrawProgressDialog progress = new DrawProgressDialog(Translator.translate("draw.save.all.to.write"), "...", 0, DrawProgressDialog.MODE_WITH_LIST, todo);
    Thread progressThread = new Thread(progress, "Draw Write Progress");
    progressThread.start();
  }
  
  public static void writeAllDraws(String option, DrawProgressDialog p) {
    // An SQLException while reading the name lists is swallowed, and writeDraws is then not
    // called.
    try {
      ResultSet rs = null;
      ArrayList<String> draws = new ArrayList<String>();
      ArrayList<String> writes = new ArrayList<String>();
      // anzahlKats counts the rows of both lists and becomes the progress total in writeDraws.
      int anzahlKats = 0;
      
      rs=DrawCategoryLister.getDrawCategories();
      rs.beforeFirst();

      // Reading stops at the end of the rows or at the first row whose first column is the text
      // "null".
      while (rs.next() && !rs.getString(1).equals("null")) {
        draws.add(rs.getString(1));
        anzahlKats++;
      }
      rs=DrawTableLoader.loadDrawRecords();
      rs.beforeFirst();

      while (rs.next() && !rs.getString(1).equals("null")) {
        writes.add(rs.getString(1));
        anzahlKats++;
      }

      writeDraws(option, p, draws, writes, anzahlKats);
    }
    catch (SQLException e1) {
    }
  }
    
  public static void writeSelectedDraws(String option, DrawProgressDialog p, Object[] todo) {
    try {
      ResultSet rs = null;
      ArrayList<String> draws = new ArrayList<String>();
      ArrayList<String> writes = new ArrayList<String>();
      int anzahlKats = 0;
      
      // Each selected entry becomes a category name; here only these entries count toward the
      // progress total.
      for (int i = 0; i < todo.length; i++) {
        draws.add(todo[i].toString());
        anzahlKats++;
      }

      rs=DrawTableLoader.loadDrawRecords();
      rs.beforeFirst();

      // Recorded names are read only for the already-saved check and are not counted.
      while (rs.next() && !rs.getString(1).equals("null")) {
        writes.add(rs.getString(1));
      }

      writeDraws(option, p, draws, writes, anzahlKats);
    } catch (SQLException e1) {
    }    
  }
  
  public static void writeDraws(String option, DrawProgressDialog p, ArrayList<String> draws, ArrayList<String> writes, int anzahlKats) {
    // With p null the confirmation is skipped. Otherwise the user is asked with the category
    // count, and only 0 proceeds. Declining marks p as stop-requested.
    if (p == null || DeleteDataDialog.confirm(Translator.translate("draw.save.all.to.write.question")+" -> "+Translator.translate("main.menu.cats")+": "+draws.size(), Translator.translate("general.attention"),p) == 0) {
      try {
        ResultSet rs = null;
        ResultSet sonstige2 = null;
        ResultSet sonstige3 = null;
        int z = 0;
        int seedmode = 0;

        if (p != null) { 
          p.setTotal(anzahlKats);
        }
        
        // The loop also ends early once the progress dialog reports a stop request.
        for (int p1 = 0; p1 < draws.size() && (p == null || !p.isStopRequested()); p1++) {
          CategoryInfo cat=CategoryDao3.findByName(draws.get(p1));
          // The seeding mode is read per category and passed on to the layout.
          seedmode = DrawQueries.getSeedMode(cat);
          if(p!=null){
            p.setMessage(cat.getCategoryName());
          }
          if(p!=null){
            p.setProgressCount(p1 + 1);
          } 
          try {
            // Pauses 300 ms per category; an interrupt is printed and the loop continues.
            Thread.sleep(300);
          } catch (InterruptedException e1) {
            e1.printStackTrace();
          }
          //Kategorie Einzel
          if (!cat.getTeam().equals("t")) {
            rs = DatabaseManager.queryResultSet(rs,"SELECT a.pool FROM auslosungeinzel a WHERE a.vernr = '"
              + EventData.getInstance().getNumber() + "' AND a.knr = '" + cat.getCategoryNumber()
              + "' GROUP BY pool ORDER by pool");
            // The pools come back ordered by pool, and the last row's value becomes the pool
            // count; pools 1 to 3 give 3. With no rows the count is 0 and the pool loop is
            // skipped.
            int poolanzahl = rs.last() ? Integer.parseInt(rs.getString("pool")) : 0;
            rs.close();
            
            //Für jeden Pool die Gruppen raus
            for (int i1 = 1; i1 <= poolanzahl; i1++) {
              // Only entries whose athlete and club join succeed are counted, so the arrays are
              // sized to the rows the next query returns.
              sonstige2 = DatabaseManager.queryResultSet(sonstige2,"SELECT COUNT(r.name) FROM names r, verein s, auslosungeinzel a WHERE a.vernr = '"
                + EventData.getInstance().getNumber() + "' AND a.knr = '" + cat.getCategoryNumber() + "'  AND a.nnr = r.nnr AND r.vereinnr = s.vereinnr AND a.pool = " + i1);
              sonstige2.first();
              z = sonstige2.getInt(1);
              sonstige2.close();
              // A pool with 0 or 1 entrants shows a message instead of being written.
              if (z > 1) {
                String[] vor = new String[z];
                String[] nach = new String[z];
                // Ordering by pos keeps the arrays in drawn order.
                sonstige3 = DatabaseManager.queryResultSet(sonstige3,"SELECT r.name, s.bezeichnung,n.bezeichnung,n.kurz,lv.bezeichnung,lv.kurz FROM names r, verein s LEFT OUTER JOIN landesverband lv ON s.lvnr=lv.id, auslosungeinzel a, nation n WHERE a.vernr = '"+
                  EventData.getInstance().getNumber() + "' AND a.knr = '" + cat.getCategoryNumber()+"'  AND a.nnr = r.nnr AND r.vereinnr = s.vereinnr AND s.nation=n.id AND a.pool = "+ i1 +" ORDER BY a.pos ASC ");

                sonstige3.beforeFirst();
                int i = 0;
                //Namen in Vor- und Nachname aufteilen
                while (sonstige3.next() && sonstige3.getString("name") != null) {
                  // Splits at the first space: "Anna Maria Berg" gives "Anna" and "Maria Berg".
                  // With no space the first name is empty and the whole name goes to nach, a case
                  // findAthlete handles.
                  vor[i] = sonstige3.getString("name").substring(0,Math.max(0,sonstige3.getString("name").indexOf(' ')));
                  nach[i] = sonstige3.getString("name").substring(sonstige3.getString("name").indexOf(' ') + 1,sonstige3.getString("name").length());
                  // Columns 2 to 6 hold club, nation and association names and short forms, and
                  // the option decides what is appended.
                  nach[i] = DrawOptionFormatter.appendDrawOption(nach[i],option,sonstige3.getString(2),sonstige3.getString(3),sonstige3.getString(4),sonstige3.getString(5),sonstige3.getString(6));
                  i++;
                }
                sonstige3.close();
                boolean saved = false;
                // The saved check runs only for categories listed in writes; a pool that is
                // already saved gets a message and is not rewritten.
                if (writes.indexOf(cat.getCategoryName()) > -1){
                  saved = isDrawSaved(cat, i1);
                }
                if (!saved)
                  writePoolDraw(cat, vor, nach, i1, seedmode);
                else 
                  new MessageDialog(cat.getCategoryName() + " " + Translator.translate("general.pool") + " " + i1 + " " + Translator.translate("draw.save.all.to.write.already.saved"));
              } else {
                //Nicht genug Teilnehmer im Pool
                new MessageDialog(Translator.translate("draw.error.less3"));
              }
            }
          }
          
          //Kategorie Team
          if (cat.getTeam().equals("t")){
            rs = DatabaseManager.queryResultSet(rs,"SELECT a.pool FROM auslosungteam a WHERE a.vernr = '"
              + EventData.getInstance().getNumber() + "' AND a.knr = '" + cat.getCategoryNumber() + "' GROUP BY pool order by pool");
            // Same pool count rule as for individuals, read from auslosungteam.
            int poolanzahl = rs.last() ? Integer.parseInt(rs.getString("pool")) : 0;
            rs.close();
            //Für alle Pools die Gruppe raus
            for (int i1 = 1; i1 <= poolanzahl; i1++) {
              // Team entries are counted directly in auslosungteam, without joining other tables.
              sonstige2 = DatabaseManager.queryResultSet(sonstige2,"SELECT COUNT(a.mannschaft) FROM auslosungteam a WHERE a.vernr = '"
                + EventData.getInstance().getNumber() + "' AND a.knr = '" + cat.getCategoryNumber() + "' AND a.pool = " + i1);
              sonstige2.first();
              z = sonstige2.getInt(1);
              sonstige2.close();
              if (z > 1) {
                String[] vor = new String[z];
                String[] nach = new String[z];
                sonstige3 = DatabaseManager.queryResultSet(sonstige3,"SELECT a.mannschaft,s.bezeichnung,n.bezeichnung,n.kurz,lv.bezeichnung,lv.kurz FROM auslosungteam a, verein s LEFT OUTER JOIN landesverband lv ON s.lvnr=lv.id, nation n WHERE a.vernr = '"+
                  EventData.getInstance().getNumber() + "' AND a.knr = '" + cat.getCategoryNumber()+"' AND a.pool = "+ i1 +" AND a.vereinnr=s.vereinnr AND s.nation=n.id ORDER BY a.pos ASC ");
                sonstige3.beforeFirst();
                int i = 0;
                //Mannschaftsnamen bearbeiten
                while (sonstige3.next() && !sonstige3.getString("mannschaft").equals("null")) {
                  // Splits at the first "(": "Team A(Club)" gives "Team A" and "(Club)". This
                  // matches insertTeams, which rejoins the name with the text up to ")". A name
                  // without "(" throws here, and the outer catch handles it.
                  vor[i] = sonstige3.getString("mannschaft").substring(0, sonstige3.getString("mannschaft").indexOf('('));
                  nach[i] = sonstige3.getString("mannschaft").substring(sonstige3.getString("mannschaft").indexOf('('), sonstige3.getString("mannschaft").length());
                  nach[i] = DrawOptionFormatter.appendDrawOption(nach[i], option, sonstige3.getString(2), sonstige3.getString(3), sonstige3.getString(4), sonstige3.getString(5), sonstige3.getString(6));
                  i++;
                }
                sonstige3.close();
                boolean saved = false;
                if (writes.indexOf(cat.getCategoryName()) > -1) {
                  saved = isDrawSaved(cat, i1);
                }
                if (!saved) {
                  writePoolDraw(cat, vor, nach, i1, seedmode);
                } else {
                  new MessageDialog(cat.getCategoryName() + " " + Translator.translate("general.pool") + " " + i1 + " " + Translator.translate("draw.save.all.to.write.already.saved"));
                }
              } else {
                //Nicht genug Teilnehmer im Pool
                new MessageDialog(Translator.translate("draw.error.less3"));
              }
            }
          }
        }

        // Marking p as stop-requested after the loop is done for both a finished and a stopped
        // run.
        if (p != null) 
          p.setStopRequested(true);
      }
      catch (Exception e) {
        // On any error, p is stopped and the exception text is shown in a message dialog.
        if (p != null) 
          p.setStopRequested(true);
        e.printStackTrace();
        new MessageDialog(e.toString());
      }
    } else {
      if (p != null) {
        p.setStopRequested(true);
      }
    }
  }
  
  public static boolean isDrawSaved(CategoryInfo cat, int pool) {
    // Checks the pool for the current event's number.
    if (ResultQueries2.isPoolSaved(cat, pool, EventData.getInstance().getNumber())) { 
      return true;
    } else {
      return false;
    }
  }
  
  public static void writePoolDraw(CategoryInfo cat, String[] vor, String[] nach, int pool, int seedmode) {
    
    // The two branches are exclusive by entrant count. Up to 16 entrants use SingleDrawLayout with
    // arrays of 31; more than 16 use DrawGenerator with arrays of 63. The last saveDraw argument
    // is 0 or 1 accordingly, so 20 entrants take only the second branch.
    if (vor.length < 17) {
      CompetitionSettings catevent = CategoryDao2.loadCategory(cat.getCategoryNumber());
      String VornameNeu[] = new String[31];
      String NachNeu[] = new String[31];
      int x1[] = new int[31];
      int y1[] = new int[31];
      int fieldpos[] = new int[31];
      
      // With more than 4 entrants and a round-robin setting of 1 or 2, the arrays grow to 144.
      if(vor.length>4 && (catevent.getRoundRobin()==1||catevent.getRoundRobin()==2)){
        VornameNeu = new String[144];
        NachNeu = new String[144];
        x1 = new int[144];
        y1 = new int[144];
        fieldpos = new int[144];
      }
      
      SingleDrawLayout.layoutDraw(vor, nach, VornameNeu, NachNeu, x1, y1, fieldpos, cat, false, pool, seedmode);
      // The pool number is saved as text.
      DrawSaver.saveDraw(cat, VornameNeu, NachNeu, fieldpos, x1, y1, pool + "", 0);
    } 
    
    if (vor.length > 16) {
      String VornameNeu[] = new String[63];
      String NachNeu[] = new String[63];
      int x1[] = new int[63];
      int y1[] = new int[63];
      int fieldpos[] = new int[63];
      DrawGenerator.generate(vor, nach, VornameNeu, NachNeu, x1, y1, fieldpos, pool, cat, seedmode);
      DrawSaver.saveDraw(cat, VornameNeu, NachNeu, fieldpos, x1, y1, pool + "", 1);        
    }
  }

}
