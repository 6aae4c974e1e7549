/*
 * Gathers category or club names and opens a DrawOptionsDialog to print draws or export them as
 * PDF. printAllCategories reads the distinct category names with draws for the current event from
 * the individual table, the team table or both, depending on mode. It merges them into a sorted
 * set and opens the dialog, or shows a message when nothing was read. printTatamiDraws builds one
 * entry per event day and tatami and lets the user pick entries. It collects the category pools
 * scheduled there that have a draw or draw record, then passes them to printSelectedCategories or
 * ModeExporter.
 */
package org.belrerio.set.mode.elimination.auslosung.drawpersist;

import java.awt.HeadlessException;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.db.category.DrawQueries;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.db.category.TimetableQueries;
import org.belrerio.set.extension.dtm.internal.DTMMain;
import org.belrerio.set.i18n.LabelTranslator;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.CategoryPool;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.TatamiSlot;
import org.belrerio.set.cache.ResourceManager2;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.mode.elimination.auslosung.drawoptions.DrawOptionsDialog;
import org.belrerio.set.mode.elimination.auslosung.pooltable.ModeExporter;

public class DrawPrinter2 {
  /**
   * MODE_ALL reads both draw tables in printAllCategories; MODE_INDIVIDUAL reads only
   * auslosungeinzel and MODE_TEAM only auslosungteam.
   */
  public static final int MODE_ALL=0;
  public static final int MODE_INDIVIDUAL=1;
  public static final int MODE_TEAM=2;

  /**
   * The two ResultSet arguments are passed to DatabaseManager.queryResultSet and replaced by its
   * results. Titel goes to the dialog unchanged, and pdf picks both the title key and the dialog
   * mode.
   */
  public static void printAllCategories(ResultSet katAllEinzel,ResultSet katAllTeam,String Titel,boolean pdf,int mode){
    try {
      // mitCount grows by one for each row read from either query; it sizes itkat and is passed to
      // the dialog as the count.
      int mitCount=0;
      //gehört eventtyp einzel
      katAllEinzel= DatabaseManager.queryResultSet(katAllEinzel,"SELECT DISTINCT k.katbez FROM auslosungeinzel a,  kategorie k WHERE a.vernr = '"+ EventData.getInstance().getNumber()+"' AND a.knr = k.knr ORDER BY katbez");
      //gehört eventtyp team
      katAllTeam= DatabaseManager.queryResultSet(katAllTeam,"SELECT DISTINCT k.katbez FROM auslosungteam a,  kategorie k WHERE a.vernr =  '"+ EventData.getInstance().getNumber()+"' AND a.knr = k.knr ORDER BY katbez");
      // Both cursors are rewound before reading, so each loop starts at the first row.
      katAllEinzel.beforeFirst();
      katAllTeam.beforeFirst();
      // A TreeSet keeps the names sorted and holds each name once, even when a name appears in
      // both tables.
      TreeSet<String> s = new TreeSet<String>();
      if(mode==MODE_ALL || mode==MODE_INDIVIDUAL){
        while(katAllEinzel.next()){
          // Reading a table stops at the first row whose katbez is null.
          if(katAllEinzel.getString("katbez")==null) break;
          s.add(katAllEinzel.getString("katbez"));
          mitCount++;
        }
      }
      if(mode==MODE_ALL || mode==MODE_TEAM){
        while(katAllTeam.next()){
          if(katAllTeam.getString("katbez")==null) break;
          s.add(katAllTeam.getString("katbez"));
          mitCount++;
        }
      }
      Iterator it = s.iterator();
      String itkat[] = new String[mitCount];
      // Dialog nur aufrufen, wenn Kategorien vorhanden sind
      if(mitCount>0){
        // The iterator yields names in sorted order, so itkat is filled alphabetically from index
        // 0.
        int k = 0;
        while( it.hasNext() ){
          itkat[k] =(String) it.next();
          k++;
        }
        // With pdf the dialog opens with mode 3 and the PDF title; without pdf it opens with mode
        // 2. The empty string and empty array fill the dialog's other slots.
        if(pdf){
          new DrawOptionsDialog(Translator.translate("main.menu.print.all.pdf"),"",mitCount,new String[0], itkat, Titel,3);
        } else {
          new DrawOptionsDialog(Translator.translate("main.menu.print.all"),"",mitCount,new String[0], itkat, Titel,2);
        }
      }else{
        new MessageDialog(Translator.translate("main.error.draws.no"));
      }
      // closeAll runs after the dialog or message has been constructed, in both branches; it is
      // skipped if anything before it throws.
      ResourceManager2.getInstance().closeAll();
    } catch(Exception e){
      // Any exception is only printed to the console.
      e.printStackTrace();
    }
  }



  /**
   * The club names go into the dialog's name list with a count of 0 and an empty title; pdf picks
   * MODE_CLUB_PDF or MODE_CLUB.
   */
  public static void printClubDraws(String[] clubs,boolean pdf,int mode){
    try{
      if(pdf){
        new DrawOptionsDialog(Translator.translate("print.for.club.draws.pdf"),"",0,new String[0], clubs, "",DrawOptionsDialog.MODE_CLUB_PDF);
      } else {
        new DrawOptionsDialog(Translator.translate("print.for.club.draws"),"",0,new String[0], clubs, "",DrawOptionsDialog.MODE_CLUB);
      }
      ResourceManager2.getInstance().closeAll();
    }catch(Exception e){
      e.printStackTrace();
    }
  }



  /**
   * The mode is normalised before the dialog opens. MODE_SELECTED with pdf becomes
   * MODE_SELECTED_PDF, and the two selected modes are kept. Any other mode becomes 3 with pdf or 2
   * without, so MODE_DRAW_RECORD with pdf=false ends up as 2.
   */
  public static void printSelectedCategories(Object[] itkat,boolean pdf,int mode){
    try{
      if((mode==DrawOptionsDialog.MODE_SELECTED) && pdf){
        mode=DrawOptionsDialog.MODE_SELECTED_PDF;
      }
      if((mode!=DrawOptionsDialog.MODE_SELECTED) && (mode!=DrawOptionsDialog.MODE_SELECTED_PDF)){
        //default mit pdf
        if(pdf){
          mode=3;
        }else{
          mode=2;
        }
      }
      String cats[] = new String[itkat.length];
      // System.arraycopy into a String[] throws ArrayStoreException if an element is not a String;
      // that exception is caught below and printed.
      System.arraycopy(itkat,0,cats,0,itkat.length);
      // The dialog title comes from the event's designation and start date rather than from a
      // parameter.
      new DrawOptionsDialog(Translator.translate("main.menu.print.all"),
        "",
        cats.length,
        new String[0],
        cats,
        EventData.getInstance().getDesignationAndStartDate(),
        mode);
    }catch(Exception e){
      e.printStackTrace();
    }
  }


  public static void printTatamiDraws(boolean pdf,boolean drawrecord){
    // Only HeadlessException is caught here and it is ignored; other runtime exceptions reach the
    // caller.
    try{
      if(DTMMain.checkEventHasDTM()) {
        //Tatami des Events holen
        //Liste baue auf
        ArrayList<TatamiSlot> daytatami = new ArrayList<TatamiSlot>();
        // Builds one slot per day and tatami. For example, a 2-day event with 3 tatamis each day
        // gives 6 slots, numbered 1 to 3 per date.
        int days=EventData.getInstance().getDurationDays();
        Calendar startdate=EventData.getInstance().getStartDateCalendar();
        int tatamis;
        for(int i=0; i<days; i++){
          // The tatami count is looked up with a yyyy.MM.dd date string, while the slot stores the
          // date as yyyy-MM-dd.
          tatamis =DTMMain.getNumberOfTatamis(DateUtils.formatCalendar(startdate,"yyyy.MM.dd"));
          for(int j=0; j<tatamis; j++){
            TatamiSlot daytat=new TatamiSlot();
            daytat.setDate(DateUtils.formatCalendar(startdate, "yyyy-MM-dd"));
            daytat.setTatami(j+1);
            daytatami.add(daytat);
          }
          // add moves the Calendar returned by getStartDateCalendar forward by one day, so the
          // next iteration handles the next day.
          startdate.add(Calendar.DATE,1);
        }
        if(daytatami.size()>0){
          Vector<String> showlist=new Vector<String>();
          for(int i=0; i<daytatami.size(); i++){
            showlist.add(daytatami.get(i).getDate()+" - "+ LabelTranslator.translate("general.tatami")+" "+daytatami.get(i).getTatami());
          }
          JList<String> jlist = new JList<String>(showlist);
          jlist.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
          // Message type -1 is JOptionPane's plain message. The dialog only shows the list, and
          // the selection is read after it closes.
          JOptionPane.showMessageDialog(null, new JScrollPane(jlist), Translator.translate("general.error.noselection"), -1);
          // Continues only when at least one entry is selected.
          if(jlist.getSelectedValuesList().size()>0 && jlist.getSelectedValuesList().size()<=showlist.size())
          {
            ArrayList<String> draws=null;
            // drawrecord picks the set of category names that count as printable: plain draws or
            // saved draw records.
            if(!drawrecord){
              //alle drawausgaben, bzw. drawrecords
              draws= DrawQueries.getDrawCategoryNames();
            }else{
              draws= ResultQueries2.listDrawNames();
            } //Drawausgaben oder DrawRecords
            ArrayList<String> todo=new ArrayList<String>();
            // showlist was built in the same order as daytatami, so the selected list indices map
            // straight to slots.
            int[] indices=jlist.getSelectedIndices();
            ArrayList<TatamiSlot> daytat=new ArrayList<TatamiSlot>();
            for(int i=0; i<indices.length; i++){
              daytat.add(daytatami.get(indices[i]));
            }
            ArrayList<CategoryPool> cats=new ArrayList<CategoryPool>();
            for(int i=0; i<daytat.size(); i++){
              cats.addAll(TimetableQueries.getCategoryPools(daytat.get(i).getTatami(),daytat.get(i).getDate()));
            }
            for(int i=0; i<cats.size(); i++){
              if(draws.contains(cats.get(i).getCategoryName()))
              {
                if(!todo.contains(cats.get(i).toString()))
                {
                  todo.add(cats.get(i).toString());
                }
              }
            }
            // Draws go through printSelectedCategories with MODE_SELECTED; draw records go through
            // ModeExporter with MODE_DRAW_RECORD.
            if(todo.size()>0){
              if(!drawrecord){
                printSelectedCategories(todo.toArray(), pdf, DrawOptionsDialog.MODE_SELECTED);
              }else{
                ModeExporter.printSelectedCategories(todo.toArray(),pdf, DrawOptionsDialog.MODE_DRAW_RECORD);
              }
            }else{
              // This message is shown when none of the selected tatamis has a pool with a draw.
              new MessageDialog(Translator.translate("error.data.notfound"));
            }
          }
        }
      }else{
        //keine dtm zum event eingetragen
        new MessageDialog(Translator.translate("error.data.notfound"));
      }
    }catch(HeadlessException e){

    }
  }
}
