/*
 * Helps an operator assign WKF IDs to the registered competitors of one or more events. Each
 * competitor without an ID is compared against a semicolon-separated file of ID, last name and
 * first name. matchCompetitors loads the registrations per event and runs two matchers over every
 * file line. It then shows the collected candidates in a selection dialog and writes the chosen ID
 * through AthleteDao. The matchers share one contract: parse a line, compare it with the
 * competitor's split name, and append a display text to listModel and the matching ID at the same
 * index to listModel2. Competitors who already have an ID get it normalized instead.
 */
package org.belrerio.set.ranking.compute;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.db.category.EntryQueries2;
import org.belrerio.set.db.category.EventRepository;
import org.belrerio.set.io.TextFileReader;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model.Athlete;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.text.StringSimilarity;

public class CompetitorWkfMatcher {
	
	/**
	 * Events processed by matchCompetitors; it is static, so a positive verid passed once replaces
	 * it for every later call in the same run.
	 */
	public static int [] eventIds = new int[] {99};

	// match competitors without WKF ID against the entries of a file (wkfid;lastname;firstname)
    public static void matchCompetitors(String filename, int verid) {
    	
    	// A positive verid narrows the run to that single event; zero or a negative value keeps
    	// whatever eventIds currently holds.
    	if (verid > 0)
			eventIds = new int[] {verid};
    	
    	String queryadd = "";
    	
    	new Vector<String>();
    	new Vector<String>();
		
    	// The two models are parallel: the display text at index i belongs to the WKF ID at index
    	// i in listModel2, so the selected index of jlist picks the ID to store.
    	DefaultListModel<String>listModel = new DefaultListModel<String>();
    	DefaultListModel<String>listModel2 = new DefaultListModel<String>();
    	
    	// One list component is reused for every competitor; only listModel backs it, and single
    	// selection guarantees at most one selected index.
    	JList<String> jlist = new JList<String>(listModel);
    	jlist.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        
        // Counts competitors whose search produced no candidate; it is declared outside the event
        // loop and never reset, so the message after each event reports the running total over all
        // events so far.
        int notmatches = 0;
        
        for (int i=0;i<eventIds.length;i++) {
        	
            // The event is selected first; the next line reads it back through
            // EventData.getInstance().
            EventRepository.selectEvent(eventIds[i]);
    		EventData event = EventData.getInstance();
    		MainFrame.getInstance().getLogger().info( "Event: " + event.getDesignation() + ", " + event.getStartDate() );

    		// Registrations are keyed by the id that is later passed to AthleteDao.updateWkfId.
    		HashMap<Integer, Athlete> eventcomp = EntryQueries2.loadRegistrations(event.getNumber());
            
            // number of competitors still without a WKF ID
            int countnowkfid = 0;
            // This first pass only counts the missing IDs so the log and dialog title can show how
            // many remain; the main loop decrements the count after each competitor it searches
            // for.
            Iterator<Integer> itcount = eventcomp.keySet().iterator();
            while( itcount.hasNext() ){
            	int id = itcount.next();
                if (eventcomp.get(id).getWkfid() == null || eventcomp.get(id).getWkfid().trim().equals("") || eventcomp.get(id).getWkfid().trim().equals("NULL") || eventcomp.get(id).getWkfid().trim().equals("Null") || eventcomp.get(id).getWkfid().trim().equals("null") ) {
                    countnowkfid ++;
                }
            }
            
            Iterator<Integer> it = eventcomp.keySet().iterator();
            while( it.hasNext() ){
            	int id = it.next();
                // An ID counts as missing when it is null, empty after trimming, or one of the
                // literal texts NULL, Null or null; any other value goes to the normalizing
                // branch.
                if (eventcomp.get(id).getWkfid() == null || eventcomp.get(id).getWkfid().trim().equals("") || eventcomp.get(id).getWkfid().trim().equals("NULL") || eventcomp.get(id).getWkfid().trim().equals("Null") || eventcomp.get(id).getWkfid().trim().equals("null") ) {
                	// Candidates from the previous competitor are cleared so indices in both
                	// models start again at zero.
                	listModel.removeAllElements();
                	listModel2.removeAllElements();
                	
                	MainFrame.getInstance().getLogger().info( "Competitor " + id + " -> " + eventcomp.get(id).getName() + " " + eventcomp.get(id).getNationCode() + " " + countnowkfid + " more");
                	MainFrame.getInstance().getLogger().info( "Competitor " + id + " -> Search for WKF ID...");
                	
                	String line = null, path = "temp";
            		// Each pass opens a fresh reader because the loop consumes the file to its
            		// end; exact full-name matches are collected before similarity matches, so
            		// they appear first in the list.
            		TextFileReader file = new TextFileReader(path, filename);
            		
            		while ((line = file.readLine()) != null) {
                		matchSimpleFullName(line, eventcomp, id, listModel, listModel2);
                	}
        			
        			// The file is read a second time for the similarity pass, which can add up to
        			// two entries per line, one for each name order tried.
        			TextFileReader file2 = new TextFileReader(path, filename);
                   	while ((line = file2.readLine()) != null) {
                   		matchSimilarName(line, eventcomp, id, listModel, listModel2);
                   	}
        			
	         		// With no candidates, no dialog is shown and the competitor counts as a
	         		// non-match.
	         		if (listModel.size()>0) {
        	     		jlist.clearSelection();
        	     		// Preselecting the first entry lets OK accept the top candidate directly.
        	     		jlist.setSelectedIndex(0);
       	    			// With OK_CANCEL_OPTION, showOptionDialog returns 0 for OK; Cancel or
       	    			// closing the window yields another value, and nothing is stored.
       	    			int n = JOptionPane.showOptionDialog(null, new JScrollPane(jlist), "Competitor " + id + " -> " + eventcomp.get(id).getName() + " " + eventcomp.get(id).getNationCode() + " " + countnowkfid + " more", JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, null);	
        	     
       	    	    	if (n==0 && jlist.getSelectedValuesList().size() > 0) {
       	    	    		// listModel2 is read at the selected index, relying on both models
       	    	    		// having been filled in step.
       	    	    		AthleteDao.updateWkfId(id, listModel2.get(jlist.getSelectedIndex()));
       	    	    		MainFrame.getInstance().getLogger().info( "Update " + listModel.get(jlist.getSelectedIndex()) + " -> " + listModel2.get(jlist.getSelectedIndex()) );
       	    	    	}
            		} else {
            			notmatches ++;
            		}
            		countnowkfid --;
                } else {
                	// normalize an existing WKF ID
                	String wkfid = eventcomp.get(id).getWkfid().trim();
                	// Example: ' ab-12 c_3 ' trims to 'ab-12 c_3', loses spaces, hyphens and
                	// underscores to become 'ab12c3', and is stored as 'AB12C3'; the write happens
                	// even when the value was already in that form.
                	wkfid = wkfid.replaceAll(" ", "");
                	wkfid = wkfid.replaceAll("-", "");
                	wkfid = wkfid.replaceAll("_", "");
                	wkfid = wkfid.toUpperCase();
                	AthleteDao.updateWkfId(id, wkfid);
                }
            }
            
            new MessageDialog("Names without matches: " + notmatches);
            
        }
    }
    
    /**
     * Fuzzy matcher: both name orders from the file line, last-first and first-last, are scored
     * against the registration's last and first name, and each score above 0.7 adds an entry, so
     * one line can add the same ID twice.
     */
    public static void matchSimilarName(String line, HashMap<Integer, Athlete> eventcomp,  int id, DefaultListModel<String>listModel, DefaultListModel<String>listModel2 ) {
    	try {
			String wkfid = "";
			String firstname = "";
			String lastname = "";

			// StringTokenizer skips empty fields, so 'X;;Y' yields ID X and last name Y with an
			// empty first name; any tokens after the third are ignored.
			StringTokenizer st = new StringTokenizer(line,";");
			int count = 0;

			while(st.hasMoreTokens()) {
				String token = st.nextToken();
				if (count==0) wkfid = token.trim();
				if (count==1) lastname = token.trim();
				if (count==2) firstname = token.trim();
				count ++; 
			}
			
	    	// The registered name is split at its first space: 'DOE JOHN PAUL' gives last name
	    	// 'DOE' and first name 'JOHN PAUL'; a name without a space makes indexOf return -1,
	    	// substring throws, and the catch leaves both lists unchanged.
	    	String name = eventcomp.get(id).getName().trim();
	    	
	    	String namelastname = name.substring(0,name.indexOf(" ")).trim();
	    	String namefirstname = name.substring((name.indexOf(" ")+1),name.length()).trim();
	    	
	   	    // Hyphens and underscores become spaces before NameCleaner.cleanUpperCase, so
	   	    // 'ANNE-MARIE' is compared as 'ANNE MARIE' after cleaning.
	   	    namefirstname = namefirstname.replace("-", " ");
	   	    namefirstname = namefirstname.replace("_", " ");
	   	    namefirstname = NameCleaner.cleanUpperCase(namefirstname);
	   	    
	   	    namelastname = namelastname.replace("-", " ");
	   	    namelastname = namelastname.replace("_", " ");
	   	    namelastname = NameCleaner.cleanUpperCase(namelastname);
           
			// File fields are compared as read, without the cleaning applied to the registered
			// name.
			if ( (StringSimilarity.similarity(lastname + " " + firstname ,namelastname + " " + namefirstname) > 0.7) )
			{
				listModel.addElement(  "Found match similar: " + namelastname + " " + namefirstname + " (" + eventcomp.get(id).getNationCode() + ") -> " + lastname.trim() + " " + firstname.trim() + " " + wkfid );
	        	listModel2.addElement(wkfid);
        	}
			if ( (StringSimilarity.similarity(firstname + " " + lastname ,namelastname + " " + namefirstname) > 0.7) )
        	{
                listModel.addElement(  "Found match similar: " + namelastname + " " + namefirstname + " (" + eventcomp.get(id).getNationCode() + ") -> " + lastname.trim() + " " + firstname.trim() + " " + wkfid );
                listModel2.addElement(wkfid);
			}
			
		} catch (Exception e) {
			// A parsing or comparison failure only prints the trace, so one bad line does not stop
			// the file pass in matchCompetitors.
			e.printStackTrace();
		}
    }
    
    /**
     * Strict matcher: an entry is added only when the file ID starts with the upper-cased nation
     * code and the file's last and first name, joined by a space, equal the cleaned registered
     * name, ignoring case.
     */
    public static void matchSimpleFullName(String line, HashMap<Integer, Athlete> eventcomp,  int id, DefaultListModel<String>listModel, DefaultListModel<String>listModel2 ) {
    	try {
			String wkfid = "";
			String firstname = "";
			String lastname = "";

			StringTokenizer st = new StringTokenizer(line,";");
			int count = 0;

			while(st.hasMoreTokens()) {
				String token = st.nextToken();
				if (count==0) wkfid = token.trim();
				if (count==1) lastname = token.trim();
				if (count==2) firstname = token.trim();
				count ++; 
			}
			
	    	String name = eventcomp.get(id).getName().trim();
			
	    	String namelastname = name.substring(0,name.indexOf(" ")).trim();
	    	String namefirstname = name.substring((name.indexOf(" ")+1),name.length()).trim();
	    	
	   	    namefirstname = namefirstname.replace("-", " ");
	   	    namefirstname = namefirstname.replace("_", " ");
	   	    namefirstname = NameCleaner.cleanUpperCase(namefirstname);
	   	    
	   	    namelastname = namelastname.replace("-", " ");
	   	    namelastname = namelastname.replace("_", " ");
	   	    namelastname = NameCleaner.cleanUpperCase(namelastname);
           
			// Example: nation 'ger' becomes 'GER', so the line 'GER123;Doe;John' matches a
			// registered 'DOE JOHN', while 'FRA123;Doe;John' does not.
			if ( (wkfid.startsWith(eventcomp.get(id).getNationCode().toUpperCase())) &&  (lastname + " " + firstname).toUpperCase().equals( (namelastname + " " + namefirstname).toUpperCase() )) {
	            listModel.addElement(  "Found match simple full name: " + namelastname + " " + namefirstname + " (" + eventcomp.get(id).getNationCode() + ") -> " + lastname.trim() + " " + firstname.trim() + " " + wkfid );
	        	listModel2.addElement(wkfid);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    /**
     * Looser matcher with the same nation-prefix rule: the cleaned registered last name must occur
     * inside the file's last name, or the cleaned first name inside the file's first name,
     * compared case-sensitively.
     */
    public static void matchSimple(String line, HashMap<Integer, Athlete> eventcomp,  int id, DefaultListModel<String>listModel, DefaultListModel<String>listModel2 ) {
    	try {
			String wkfid = "";
			String firstname = "";
			String lastname = "";

			StringTokenizer st = new StringTokenizer(line,";");
			int count = 0;

			while(st.hasMoreTokens()) {
				String token = st.nextToken();
				if (count==0) wkfid = token.trim();
				if (count==1) lastname = token.trim();
				if (count==2) firstname = token.trim();
				count ++; 
			}
			
	    	String name = eventcomp.get(id).getName().trim();
	    	
	    	String namelastname = name.substring(0,name.indexOf(" ")).trim();
	    	String namefirstname = name.substring((name.indexOf(" ")+1),name.length()).trim();
	    	
	   	    namefirstname = namefirstname.replace("-", " ");
	   	    namefirstname = namefirstname.replace("_", " ");
	   	    namefirstname = NameCleaner.cleanUpperCase(namefirstname);
	   	    
	   	    namelastname = namelastname.replace("-", " ");
	   	    namelastname = namelastname.replace("_", " ");
	   	    namelastname = NameCleaner.cleanUpperCase(namelastname);
           
			// Example: registered 'DOE JOHN' with the line 'GER1;DOE-SMITH;Jane' and nation GER
			// qualifies through last-name containment alone.
			if ((wkfid.startsWith(eventcomp.get(id).getNationCode().toUpperCase())) &&  ((lastname.indexOf(namelastname)>-1) || (firstname.indexOf(namefirstname)>-1))) {
	            listModel.addElement(  "Found match simple: " + namelastname + " " + namefirstname + " (" + eventcomp.get(id).getNationCode() + ") -> " + lastname.trim() + " " + firstname.trim() + " " + wkfid );
	        	listModel2.addElement(wkfid);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    /**
     * Drops the nation-prefix rule, so candidates can come from any nation; the first-name test
     * counts only when the cleaned first name is longer than two characters, since an empty first
     * name would be found by indexOf in every line.
     */
    public static void matchSimpleAll(String line, HashMap<Integer, Athlete> eventcomp,  int id, DefaultListModel<String>listModel, DefaultListModel<String>listModel2 ) {
    	try {
			String wkfid = "";
			String firstname = "";
			String lastname = "";

			StringTokenizer st = new StringTokenizer(line,";");
			int count = 0;

			while(st.hasMoreTokens()) {
				String token = st.nextToken();
				if (count==0) wkfid = token.trim();
				if (count==1) lastname = token.trim();
				if (count==2) firstname = token.trim();
				count ++; 
			}
			
	    	String name = eventcomp.get(id).getName().trim();
	    	
	    	String namelastname = name.substring(0,name.indexOf(" ")).trim();
	    	String namefirstname = name.substring((name.indexOf(" ")+1),name.length()).trim();
	    	
	   	    namefirstname = namefirstname.replace("-", " ");
	   	    namefirstname = namefirstname.replace("_", " ");
	   	    namefirstname = NameCleaner.cleanUpperCase(namefirstname);
	   	    
	   	    namelastname = namelastname.replace("-", " ");
	   	    namelastname = namelastname.replace("_", " ");
	   	    namelastname = NameCleaner.cleanUpperCase(namelastname);
           
			if (((lastname.indexOf(namelastname)>-1) || ((firstname.indexOf(namefirstname)>-1)&&(namefirstname.length()>2)))) {
	            listModel.addElement(  "Found match simple all: " + namelastname + " " + namefirstname + " (" + eventcomp.get(id).getNationCode() + ") -> " + lastname.trim() + " " + firstname.trim() + " " + wkfid );
	        	listModel2.addElement(wkfid);
        	}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    
    /**
     * After the nation-prefix check, a line qualifies when the first three letters of either
     * registered name part occur anywhere in either file name part, compared in lower case.
     */
    public static void matchThreeLetters(String line, HashMap<Integer, Athlete> eventcomp,  int id, DefaultListModel<String>listModel, DefaultListModel<String>listModel2 ) {
    	try {
			String wkfid = "";
			String firstname = "";
			String lastname = "";

			StringTokenizer st = new StringTokenizer(line,";");
			int count = 0;

			while(st.hasMoreTokens()) {
				String token = st.nextToken();
				if (count==0) wkfid = token.trim();
				if (count==1) lastname = token.trim();
				if (count==2) firstname = token.trim();
				count ++; 
			}
			
	    	String name = eventcomp.get(id).getName().trim();
			
	    	String namelastname = name.substring(0,name.indexOf(" ")).trim();
	    	String namefirstname = name.substring((name.indexOf(" ")+1),name.length()).trim();
	    	
	   	    namefirstname = namefirstname.replace("-", " ");
	   	    namefirstname = namefirstname.replace("_", " ");
	   	    namefirstname = NameCleaner.cleanUpperCase(namefirstname);
	   	    
	   	    namelastname = namelastname.replace("-", " ");
	   	    namelastname = namelastname.replace("_", " ");
	   	    namelastname = NameCleaner.cleanUpperCase(namelastname);
	   	    
			// Example: registered 'DOE JOHN' and the line 'GER1;Doerr;Jo' with nation GER match
			// because 'doe' occurs in 'doerr'. A last name shorter than three letters makes the
			// first substring throw, so no entry is added. A short first name adds an entry only
			// if a last-name alternative matched before its own substring is reached.
			if (!(wkfid.startsWith(eventcomp.get(id).getNationCode().toUpperCase()))) return;
			
			// compare the first three letters of the names
			if (lastname.trim().toLowerCase().indexOf( namelastname.substring(0,3).toLowerCase() )>-1 || firstname.trim().toLowerCase().indexOf( namelastname.substring(0,3).toLowerCase() )>-1 ||
			   ((lastname.trim().toLowerCase().indexOf( namefirstname.substring(0,3).toLowerCase() )>-1)&&(namefirstname.length()>2)) || 
			   ((firstname.trim().toLowerCase().indexOf( namefirstname.substring(0,3).toLowerCase() )>-1)&&(namefirstname.length()>2))) {
	            listModel.addElement(  "Found match 3 letters: " + namelastname + " " + namefirstname + " (" + eventcomp.get(id).getNationCode() + ") -> " + lastname.trim() + " " + firstname.trim() + " " + wkfid );
	        	listModel2.addElement(wkfid);
        	}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    
    /**
     * Weakest matcher: every line whose ID starts with the competitor's upper-cased nation code
     * becomes a candidate regardless of name, and the uncleaned registered name is shown.
     */
    public static void matchWkfPrefix(String line, HashMap<Integer, Athlete> eventcomp,  int id, DefaultListModel<String>listModel, DefaultListModel<String>listModel2 ) {
    	try {
			String wkfid = "";
			String firstname = "";
			String lastname = "";

			StringTokenizer st = new StringTokenizer(line,";");
			int count = 0;

			while(st.hasMoreTokens()) {
				String token = st.nextToken();
				if (count==0) wkfid = token.trim();
				if (count==1) lastname = token.trim();
				if (count==2) firstname = token.trim();
				count ++; 
			}
			
			if (wkfid.startsWith(eventcomp.get(id).getNationCode().toUpperCase())) {
	            listModel.addElement(  "Found match: " + eventcomp.get(id).getName() + " " + eventcomp.get(id).getNationCode() + " -> " +  lastname.trim() + " " + firstname.trim() + " " + wkfid );
	        	listModel2.addElement(wkfid);
        	}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    /**
     * Looks up candidates in the names table instead of the file: rows whose name starts with the
     * cleaned registered last name, with a non-empty wkfid and a different athlete number, at most
     * 10 of them.
     */
    public static void searchDatabase(HashMap<Integer, Athlete> eventcomp,  int id, DefaultListModel<String>listModel, DefaultListModel<String>listModel2 ) {
    	try {
	    	String name = eventcomp.get(id).getName().trim();
	    	
	    	String namelastname = name.substring(0,name.indexOf(" ")).trim();
	   	    
	   	    namelastname = namelastname.replace("-", " ");
	   	    namelastname = namelastname.replace("_", " ");
	   	    namelastname = NameCleaner.cleanUpperCase(namelastname);
           
       		PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(
       				"SELECT * FROM names WHERE name like ? AND wkfid IS NOT NULL AND wkfid != '' AND nnr <> ? LIMIT 10 ",
       				ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
       		// The trailing % makes LIKE a prefix match, so 'DOE%' also finds 'DOERR'.
       		stmt.setString(1, namelastname + "%");
       		// Excludes the competitor's own row, with the athlete number passed as text for the
       		// comparison against nnr.
       		stmt.setString(2, String.valueOf(eventcomp.get(id).getAthleteNumber()));

        	ResultSet rs = stmt.executeQuery();
        	// The scrollable result set permits beforeFirst; the cursor already starts there, so
        	// the loop reads each row once.
        	rs.beforeFirst();
	          
        	while (rs.next()){
        		listModel.addElement( "DB Search Found match: " + eventcomp.get(id).getName() + " " + eventcomp.get(id).getNationCode() + " -> " + rs.getString("name") + " -> " +  rs.getString("wkfid") );
	        	listModel2.addElement(rs.getString("wkfid"));
        	}
			
        	rs.close();
       		stmt.close();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
}
