/*
 * Builds a delegation list report off the event thread and then offers it for formatting. export()
 * shows a wait dialog and starts a SwingWorker whose doInBackground calls buildReport. buildReport
 * walks a nation-keyed map, looks up each entry's person by a kind code and an id, and collects
 * rows of key, name and translated function. Those rows become an XML document that is saved.
 * done() then closes the dialog and, unless the work failed, opens the format option dialog.
 */
package org.belrerio.set.export3;

import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.SwingWorker;

import org.jdom.Document;
import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.db.category.CoachDao;
import org.belrerio.set.db.category.DelegationQueries;
import org.belrerio.set.db.category.OfficialDao;
import org.belrerio.set.db.category.RefereeDao2;
import org.belrerio.set.export2.SimpleDataReport;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.MemberRecord;
import org.belrerio.set.model2.Participant2;
import org.belrerio.set.model2.Person;
import org.belrerio.set.output.FormatOptionDialog;
import org.belrerio.set.utils.dialog2.WaitDialog;

public class DelegationReport {

  public static void export() {
    
    // Closed in done(), whether the work succeeded or not.
    final WaitDialog waitDialog = new WaitDialog(Translator.translate("head.of.deledation"), Translator.translate("format.process.run"));  
    
    // Filled only by buildReport on the worker thread and read after it finishes; final so the
    // anonymous worker can capture it.
    final Vector<Vector<String>> rows = new Vector<Vector<String>>();
    
    SwingWorker<String, Void> worker = new SwingWorker() {
      
      @SuppressWarnings({ "rawtypes", "unchecked" })
      protected String buildReport() {
              
        // TreeMap iteration follows key order, so the report rows come out sorted by key.
        TreeMap<String,Vector<Integer>> functionsByNation = DelegationQueries.loadDelegationsByNation();        
        
        Iterator<String> it = functionsByNation.keySet().iterator();
        int i = 0;
        while (it.hasNext()) {
          String key = it.next();
          
          // Shows progress such as " 3/12 -> key" for the third of twelve entries.
          waitDialog.setStatus(" " + (i+1) + "/" + functionsByNation.size() + " -> " + key);
          
          Vector<Integer> values = functionsByNation.get(key);
          
          // Index 2 holds a kind code and index 1 the id to look up; codes 1 to 4 each add exactly
          // one row, and any other code adds none.
          if (values.get(2) == 1) {
            // athlete
            Athlete atlhete = AthleteDao.findByNnr(values.get(1));
            Vector<String> row = new Vector<String>();
            row.add(key);
            row.add(atlhete.getName());
            row.add(Translator.translate("general.athlete"));
            rows.add(row);
          }
          
          if (values.get(2) == 2) {
            // coach
            Person coach = CoachDao.loadCoachById(values.get(1));
            Vector<String> row = new Vector<String>();
            row.add(key);
            row.add(coach.getLastName() + " " + coach.getFirstName());
            row.add(Translator.translate("accreditation.coach.title"));
            rows.add(row);
          }
          if (values.get(2) == 3) {
            // referee
            MemberRecord referee = RefereeDao2.loadReferee(values.get(1));
            Vector<String> row = new Vector<String>();
            row.add(key);
            row.add(referee.getLastName() + " " + referee.getFirstName());
            row.add(Translator.translate("accreditation.referee.title"));
            rows.add(row);
          }
          if (values.get(2) == 4) {
            // official
            Participant2 official = OfficialDao.findById(values.get(1));
            Vector<String> row = new Vector<String>();
            row.add(key);
            row.add(official.getLastName() + " " + official.getFirstName());
            row.add(Translator.translate("accreditation.official.title"));
            rows.add(row);
          }
          
          i++;
        }
        
        String title = Translator.translate("head.of.deledation");
        
        // Headers follow the order in which each row's three fields were added; the footer counts
        // map entries, so an entry whose code matched no branch still counts.
        Document doc = SimpleDataReport.buildFromVector(rows, new String[]{Translator.translate("main.menu.draw.team"), Translator.translate("general.name"), Translator.translate("event.type")}, title, Translator.translate("general.sum")+": " + functionsByNation.size());
        SimpleDataReport.saveSimpleDataDocument(doc);
                
        // The return value is not used; done() calls get() only to surface errors.
        return "";
      }
            
      @Override
      protected void done() {
        waitDialog.close();        
        // get() rethrows any exception from buildReport wrapped in an ExecutionException, so a
        // failed run prints its trace and returns before the format dialog opens.
        try {
          get();
        } catch (Exception e) {
          e.printStackTrace();
          return;
        }
        FormatOptionDialog fod = new FormatOptionDialog("simpledata.xml", "simpledata.xsl", 2, Translator.translate("head.of.deledation"), null);
      }
      
      @Override
      protected Object doInBackground() throws Exception {
        // Runs on the worker thread, not the event thread.
        return buildReport();
      }
    };
    
    // Returns at once; done() runs on the event thread after buildReport ends.
    worker.execute(); 
  }
}
