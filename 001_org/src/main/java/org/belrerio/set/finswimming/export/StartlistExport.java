/*
 * Exports the registrations of the current event to a semicolon-separated CSV file, limited to
 * categories the user picks in a dialog. exportCsv lists the event's category names in a JList,
 * selects them by text filter or by a category match from a combo box, and then asks for a target
 * directory. It runs one UNION query over individual and team registrations and waiting lists,
 * ordered by category. Each row is turned into fifteen columns, several of them taken from
 * space-separated tokens of the category name via categoryToken. The formatTime and parseTimeMs
 * helpers turn the entry comment text into a display time and a millisecond value.
 */
package org.belrerio.set.finswimming.export;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.belrerio.set.cache.ResourceManager2;
import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.CategoryMatchDao;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.io.TextFileWriter;
import org.belrerio.set.model2.CategoryInfo2;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.swing.extensions.renderers.CategoryCellRenderer;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.utils.NumberFormatter2;
import org.belrerio.set.utils.dialog.MessageDialog;

/**
 * <p>
 * <b>Description: </b>Export the current startlist with selected category to standard csv format
 * </p>
 * 
 */
public class StartlistExport {

  /**
   * Runs wholly on the calling thread and blocks twice, first on the modal selection dialog and
   * then on the save dialog. If no category is selected when the dialog closes, the method returns
   * without asking for a directory or touching the database.
   */
  public static void exportCsv() {
    // names used for category selection
    Vector<Vector<String>> categories=CategoryDao2.getCategoryRowsForEvent(EventData.getInstance().getNumber());
    Vector<String> catnames=new Vector<String>();
    // Only the first column of each category row is listed; these strings are later matched
    // exactly against the query's kategorie values, so the two must agree character for character.
    for (int a1=0; a1<categories.size(); a1++) {
      catnames.add(categories.get(a1).get(0));
    }
 
    // create selection lists
    final JList<String> jlist=new JList<String>(catnames);
    jlist.setMinimumSize(new Dimension(600, 700));
    JPanel plist=new JPanel();
    plist.setLayout(new BorderLayout());
    plist.add(new JScrollPane(jlist), BorderLayout.CENTER);
    // add searchable list
    final JTextField tffilter=new JTextField(30);
    // All three document events run the same steps, so typing, deleting and attribute changes each
    // re-run the filter on the current text.
    tffilter.getDocument().addDocumentListener(new DocumentListener() {

      @Override
      public void insertUpdate(final DocumentEvent e) {
        // The selection is rebuilt from scratch each time, which drops any entries picked by hand
        // or by the combo box. Every name that contains the filter text, ignoring case, is then
        // selected.
        jlist.clearSelection();
        for (int i=0; i<jlist.getModel().getSize(); i++) {
          if (jlist.getModel().getElementAt(i).toLowerCase().contains(tffilter.getText().toLowerCase())) {
            jlist.addSelectionInterval(i, i);
          }
        }
        // Scrolls to the first selected name.
        jlist.ensureIndexIsVisible(jlist.getSelectedIndex());
      }

      @Override
      public void removeUpdate(final DocumentEvent e) {
        jlist.clearSelection();
        for (int i=0; i<jlist.getModel().getSize(); i++) {
          if (jlist.getModel().getElementAt(i).toLowerCase().contains(tffilter.getText().toLowerCase())) {
            jlist.addSelectionInterval(i, i);
          }
        }
        jlist.ensureIndexIsVisible(jlist.getSelectedIndex());
      }

      @Override
      public void changedUpdate(final DocumentEvent e) {
        jlist.clearSelection();
        for (int i=0; i<jlist.getModel().getSize(); i++) {
          if (jlist.getModel().getElementAt(i).toLowerCase().contains(tffilter.getText().toLowerCase())) {
            jlist.addSelectionInterval(i, i);
          }
        }
        jlist.ensureIndexIsVisible(jlist.getSelectedIndex());
      }

    });
    // add category filter
    final JComboBox<CategoryInfo2> cbcatfilter=new JComboBox<CategoryInfo2>();
    // The combo box holds category-match objects; the renderer draws them, so the list items are
    // not plain strings.
    cbcatfilter.setRenderer(new CategoryCellRenderer());
    // A blank placeholder at index 0 lets the box start with no match chosen.
    CategoryInfo2 pmdef=new CategoryInfo2();
    pmdef.setTitle(" ");
    cbcatfilter.addItem(pmdef);
    Vector<CategoryInfo2> pm=CategoryMatchDao.listMatches();
    for (int i=0; i<pm.size(); i++) {
      cbcatfilter.addItem(pm.get(i));
    }
    cbcatfilter.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(final ActionEvent evt) {
        // Choosing the placeholder leaves the current selection untouched instead of clearing it.
        if (cbcatfilter.getSelectedIndex()>0) {
          CategoryInfo2 cmb=(CategoryInfo2) cbcatfilter.getSelectedItem();
          // Selects every list entry whose name appears in the names returned for the chosen
          // match, replacing the earlier selection.
          ArrayList<String> catnames=CategoryMatchDao.listCategoryNamesByKnr(cmb);
          jlist.clearSelection();
          for (int i=0; i<jlist.getModel().getSize(); i++) {
            if (catnames.contains(jlist.getModel().getElementAt(i))) {
              jlist.addSelectionInterval(i, i);
            }
          }
          jlist.ensureIndexIsVisible(jlist.getSelectedIndex());
          // The returned list is emptied once the selection is applied; it is not used again.
          catnames.clear();

        }
      }

    });

    JPanel pnorth=new JPanel();
    pnorth.setLayout(new GridLayout(2, 1));
    pnorth.add(tffilter);
    pnorth.add(cbcatfilter);
    plist.add(pnorth, BorderLayout.NORTH);
    // showMessageDialog is modal, so this call returns only after the user closes the dialog. The
    // selection is then read from jlist as it was left.
    JOptionPane.showMessageDialog(null, new JScrollPane(plist), Translator.translate("CMAS Finswimming Startlist CSV-Export"), JOptionPane.PLAIN_MESSAGE);
    if (jlist.getSelectedValuesList().size()>0) {
      MainFrame.getInstance().getFileChooser().setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
      MainFrame.getInstance().getFileChooser().setDialogTitle(Translator.translate("filechooser_save_to_directory"));
      MainFrame.getInstance().getFileChooser().setDialogType(JFileChooser.SAVE_DIALOG);
      if (MainFrame.getInstance().getFileChooser().showSaveDialog(new JFrame())==JFileChooser.APPROVE_OPTION) {
        // Backslashes become forward slashes before the fixed file name is appended. For example,
        // directory C:\out and event 12 give C:/out/12_finswimming_export.csv.
        String filename=MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/')+"/"+EventData.getInstance().getNumber()+"_finswimming_export.csv";
        TextFileWriter wf2;
        try {
          wf2=new TextFileWriter(filename);

          ResultSet rs=null;
          String datText="";
          // Fifteen header columns, each followed by a semicolon, so every line ends with one.
          // Each data row below must append exactly fifteen fields in this order to stay aligned.
          datText=datText+"relay;";
          datText=datText+"distance;";
          datText=datText+"style;";
          datText=datText+"gender;";
          datText=datText+"category;";
          datText=datText+"license;";
          datText=datText+"first_name;";
          datText=datText+"lastname;";
          datText=datText+"birth_year;";
          datText=datText+"country;";
          datText=datText+"club_name;";
          datText=datText+"subscription_time_ms;";
          datText=datText+"formatted_subscription_time;";
          datText=datText+"out_of_race;";
          datText=datText+"temporary_license;";
          wf2.writeLine(datText);
          datText="";
          // Team names already written for the current category. It is reset whenever the category
          // changes.
          ArrayList<String> teams=new ArrayList<String>();
          // load athletes by registrations
          String stmtexport=" select nam.name as name, nam.nnr as nnr, kat.katbez as kategorie, kat.knr as knr, ver.bezeichnung as verein, nat.bezeichnung as nation,  nenn.checkcomentry as checkcomentry  , nam.wkfid as wkfid, '' as catteam,  nenn.time as nenntime,  nam.geburt as geburt  , nat.kurz as natkurz, nam.geschlecht as geschlecht, kat.alterVon as alterVon, kat.alternichtmehr as alternichtmehr, kat.geschlecht as katsex, kat.team as kategoryteam  FROM nennungeneinzel nenn, verein ver left outer join landesverband lv on ver.lvnr=lv.id, names nam, nation nat, kategorie kat  WHERE nenn.vernr='"+EventData.getInstance().getNumber()+"' AND nenn.nnr=nam.nnr AND nam.vereinnr=ver.vereinnr AND ver.nation=nat.id AND nenn.katnr=kat.knr";
          // UNION ALL pairs columns by position, so all four SELECTs must keep the same column
          // order. This part yields one row per team member, puts the team id in the knr column
          // and the team name in catteam. Individual rows use an empty catteam instead.
          stmtexport=stmtexport+"  UNION ALL  select nam.name as name, nam.nnr as nnr, kat.katbez as kategorie, t.teamid as knr, ver.bezeichnung as verein, nat.bezeichnung as nation, t.checkcomentry as checkcomentry  , nam.wkfid as wkfid, nenn.mannschaft as catteam, nenn.time as nenntime, nam.geburt as geburt  , nat.kurz as natkurz, nam.geschlecht as geschlecht, kat.alterVon as alterVon, kat.alternichtmehr as alternichtmehr, kat.geschlecht as katsex, kat.team as kategoryteam  FROM nennungenteam nenn, team t, verein ver left outer join landesverband lv on ver.lvnr=lv.id, names nam, nation nat, kategorie kat  WHERE nenn.vernr='"+EventData.getInstance().getNumber()+"' AND nenn.teamid = t.teamid AND t.nnr = nam.nnr AND nam.vereinnr=ver.vereinnr AND ver.nation=nat.id AND nenn.knr=kat.knr";
          // add waiting lists
          stmtexport=stmtexport+"  UNION ALL  select nam.name as name, nam.nnr as nnr, kat.katbez as kategorie, kat.knr as knr, ver.bezeichnung as verein, nat.bezeichnung as nation, nenn.comment as checkcomentry  , nam.wkfid as wkfid, '' as catteam, nenn.time as nenntime,  nam.geburt as geburt  , nat.kurz as natkurz, nam.geschlecht as geschlecht, kat.alterVon as alterVon, kat.alternichtmehr as alternichtmehr, kat.geschlecht as katsex, kat.team as kategoryteam  FROM wartelisteeinzel nenn, verein ver left outer join landesverband lv on ver.lvnr=lv.id, names nam, nation nat, kategorie kat  WHERE nenn.vernr='"+EventData.getInstance().getNumber()+"' AND nenn.nnr=nam.nnr AND nam.vereinnr=ver.vereinnr AND ver.nation=nat.id AND nenn.katnr=kat.knr";
          // Team waiting-list rows use team_warteliste for the member link and the comment column
          // in place of checkcomentry. This keeps the same column layout as the other three parts.
          stmtexport=stmtexport+"  UNION ALL  select nam.name as name, nam.nnr as nnr, kat.katbez as kategorie, t.teamid as knr, ver.bezeichnung as verein, nat.bezeichnung as nation,  nenn.comment as checkcomentry  , nam.wkfid as wkfid, nenn.mannschaft as catteam, nenn.time as nenntime, nam.geburt as geburt  , nat.kurz as natkurz, nam.geschlecht as geschlecht, kat.alterVon as alterVon, kat.alternichtmehr as alternichtmehr, kat.geschlecht as katsex, kat.team as kategoryteam  FROM wartelisteteam nenn, team_warteliste t, verein ver left outer join landesverband lv on ver.lvnr=lv.id, names nam, nation nat, kategorie kat  WHERE nenn.vernr='"+EventData.getInstance().getNumber()+"' AND nenn.teamid = t.teamid AND t.nnr = nam.nnr AND nam.vereinnr=ver.vereinnr AND ver.nation=nat.id AND nenn.knr=kat.knr";


          // Sorting by category first groups each category's rows together; the team
          // de-duplication depends on this.
          stmtexport=stmtexport+"  ORDER by kategorie, nation, verein, catteam, name  ";

          try {
            // The cursor is moved before the first row so the while loop's first next() lands on
            // row one.
            rs=DatabaseManager.queryResultSet(rs, stmtexport);
            rs.beforeFirst();
            // rows are ordered by category, the team check relies on it
            String lastcat="";
            // stop at the first row without a name
            while (rs.next()&&rs.getString(1)!=null) {
            	// Rows of categories that were not selected are skipped without changing lastcat
            	// or teams.
            	if(jlist.getSelectedValuesList().contains(rs.getString("kategorie"))){
            		// A new category starts, so team names seen under the previous one no longer
            		// block output.
            		if(!lastcat.equals(rs.getString("kategorie"))){
            			teams.clear();
            		}
                    // each team is exported only once per category
                    if (rs.getString("kategoryteam").equals("t")&&teams.contains(rs.getString("catteam"))) {
                    	
                    }else{
                    	// relay;
                        teams.add(rs.getString("catteam"));
                        // lastcat changes only on rows that are written, which is enough because
                        // skipped team rows share the category of a written one.
                        lastcat=rs.getString("kategorie");
                        try {
                        // Relay column: for team categories it is the first two characters of the
                        // first category token, so a token 4x100m gives 4x. A token shorter than
                        // two characters throws, and the catch writes an empty field instead.
                        try{
                        	if (rs.getString("kategoryteam").equals("t")) {
                        	  datText=datText+categoryToken(rs.getString("kategorie"), 0, " ").substring(0, 2)+";";
                        	}else{
                        	  datText=datText+";";
                        	}
                        }catch(Exception f1){
                        	datText=datText+";";
                        }
                        // distance
                        try{
                        	// Distance column: team categories drop the two relay characters and
                        	// every m, so 4x100m gives 100. Individual categories only drop the m,
                        	// so 100m gives 100.
                        	if (rs.getString("kategoryteam").equals("t")) {
                        	  datText=datText+categoryToken(rs.getString("kategorie"), 0, " ").substring(2, categoryToken(rs.getString("kategorie"), 0, " ").length()).replace("m", "")+";";
                        	}else{
                        	  datText=datText+categoryToken(rs.getString("kategorie"), 0, " ").replace("m", "")+";";	
                        	}
                        }catch(Exception f1){
                        	datText=datText+";";
                        }
                        // style
                        datText=datText+categoryToken(rs.getString("kategorie"), 1, " ").toUpperCase()+";";
                        // gender
                        datText=datText+rs.getString("katsex").toUpperCase()+";";
                        // category
                        if (rs.getString("kategorie").replaceAll("[ ]+", " ").split(Pattern.quote(" ")).length<4) {
                          // Fewer than four category tokens puts the category code at index 2. Any
                          // hyphen is removed, so a token A-B is written as AB.
                          datText=datText+categoryToken(rs.getString("kategorie"), 2, " ").replace("-", "")+";";
                        }
                        else {
                          // With four or more tokens, a fourth token CAT (in any case) means the
                          // code follows it. For example, 100m SF Men CAT A yields A; otherwise
                          // the fourth token itself is used.
                          if (categoryToken(rs.getString("kategorie"), 3, " ").trim().toUpperCase().equals("CAT")) {
                            datText=datText+categoryToken(rs.getString("kategorie"), 4, " ").replace("-", "")+";";
                          }
                          else {
                            datText=datText+categoryToken(rs.getString("kategorie"), 3, " ").replace("-", "")+";";
                          }
                        }
                        // license
                        if (rs.getString("wkfid")!=null) {
                          // The wkfid column is written when it is not null.
                          datText=datText+rs.getString("wkfid")+";";
                        }
                        else {
                          // With no wkfid, the licence is SD followed by the athlete's nnr.
                          datText=datText+"SD"+rs.getString("nnr")+";";
                        }
                        // For team categories the first-name column holds the club name cut before
                        // its first parenthesis and the last name stays empty. For athletes the
                        // name is split at the first space: X Y gives first name Y and last name
                        // X. A name with no space puts the whole name in the first-name column and
                        // leaves the last name empty.
                        if (rs.getString("kategoryteam").equals("t")) {
                          // first name column
                          datText=datText+NameCleaner.cleanSpacedName(rs.getString("verein").substring(0,
                                   rs.getString("verein").indexOf("(") > -1 ? rs.getString("verein").indexOf("(") : rs.getString("verein").length())).trim()+";";
                          // last name column
                          datText=datText+";"; 
                        }
                        // normal athlete
                        else {
                          // first name column
                          datText=datText+NameCleaner.cleanSpacedName(rs.getString("name").substring(rs.getString("name").indexOf(' ')+1,
                                   rs.getString("name").length())).trim()+";";
                          // last name column
                          datText=datText+NameCleaner.cleanSpacedName(rs.getString("name").substring(0,
                                   Math.max(0, rs.getString("name").indexOf(' ')))).trim()+";";
                        }
                        // birth year
                        datText=datText+rs.getString("geburt").substring(0,4)+";";
                        // nation
                        datText=datText+rs.getString("natkurz")+";";
                        // club 
                        datText=datText+NameCleaner.cleanSpacedName(rs.getString("verein").substring(0,
                                 rs.getString("verein").indexOf("(") > -1 ? rs.getString("verein").indexOf("(") : rs.getString("verein").length())).trim()+";";

                        // subscription_time_ms;formatted;out;temp
                        if (rs.getString("checkcomentry")!=null&&!rs.getString("checkcomentry").trim().equals("")) {
                          // time
                          String time=formatTime(rs.getString("checkcomentry"));
                          // subscription ms
                          datText=datText+parseTimeMs(rs.getString("checkcomentry"))+";";
                          // formatted time
                          datText=datText+time+";";
                          // out of race
                          if (rs.getString("checkcomentry").toUpperCase().indexOf("OOR:TRUE")>-1) {
                            // OOR:TRUE anywhere in the entry comment, ignoring case, marks the
                            // athlete as out of race with an x.
                            datText=datText+"x;";
                          }
                          else {
                            // The temporary-licence column that follows is always left empty.
                            datText=datText+";";
                          }
                          // temporary license, empty
                          datText=datText+";";
                        }
                        else {
                          // With no entry comment, all four time and status columns are written
                          // empty so the row still has fifteen fields.
                          datText=datText+";";
                          datText=datText+";";
                          datText=datText+";";
                          datText=datText+";";
                        }

                        // export to line
                        wf2.writeLine(datText);
                        // The buffer is reset after every written line so the next row starts from
                        // an empty string.
                        datText="";
                        }
                        catch (Exception rowEx) {
                          // A failure in any single row is logged and that row's partial text is
                          // thrown away. The loop then goes on with the next row, so one bad row
                          // does not stop the export.
                          rowEx.printStackTrace();
                          datText="";
                        }
                    }
                            
                  }
                }
          
          }
          catch (Exception ex) {
            // A query or result set error ends the loop here, yet the file is still closed and the
            // success message shown, so the file may be partial.
            ex.printStackTrace();
          };
          // The file is closed and the success message shown on the normal path; these steps are
          // reached only if the writer was created.
          wf2.close();
          new MessageDialog(Translator.translate("xml.save.to")+" \""+filename+"\" "+Translator.translate("xml.save.to2"));

          ResourceManager2.getInstance().closeAll();
          teams.clear();
        }
        catch (Exception e1) {
          e1.printStackTrace();
        }
      }
    }
  }

  /**
   * Collapses runs of spaces, splits on single spaces and returns the trimmed token at index. A
   * null name or an index past the last token returns "", so callers get an empty field instead of
   * an exception. For example, 100m SF Men with index 1 gives SF.
   */
  public static String categoryToken(String catname, int index, String delimiter) {
    String[] splitStr;
    String retstr="";
    try {
      splitStr=catname.replaceAll("[ ]+", " ").split(Pattern.quote(" "));
      retstr=splitStr[index].trim();
    }
    catch (Exception ex) {

    }
    return retstr;
  }

  /**
   * Expects at least four slash-separated parts, with the value after the first colon of parts 1,
   * 2 and 3 used as minutes, seconds and hundredths. Each is passed through NumberFormatter2 with
   * width 2, and the result is joined as min:sec.hh. Any missing part or colon is logged and
   * returns "".
   */
  public static String formatTime(String text) {
    String[] splitStr;
    String retstr="";
    try {
      splitStr=text.split(Pattern.quote("/"));
      retstr=NumberFormatter2.formatNumber(splitStr[1].split(Pattern.quote(":"))[1], 2)+":"+NumberFormatter2.formatNumber(splitStr[2].split(Pattern.quote(":"))[1], 2)+"."+NumberFormatter2.formatNumber(splitStr[3].split(Pattern.quote(":"))[1], 2);

    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    return retstr;
  }
  
  /**
   * Reads the same three slash-separated values as formatTime and converts them to milliseconds.
   * The third value counts hundredths, so it is multiplied by 10. Any parse or index failure is
   * logged and returns 0.
   */
  public static int parseTimeMs(String text) {
	    String[] splitStr;
	    int min;
	    int sec;
	    int ms;
	    try {
	      splitStr=text.split(Pattern.quote("/"));
	      min=Integer.parseInt(NumberFormatter2.formatNumber(splitStr[1].split(Pattern.quote(":"))[1], 2));
	      sec=Integer.parseInt(NumberFormatter2.formatNumber(splitStr[2].split(Pattern.quote(":"))[1], 2));
	      ms=Integer.parseInt(NumberFormatter2.formatNumber(splitStr[3].split(Pattern.quote(":"))[1], 2));
	      // For example, values read as 1, 5 and 30 give 1*60000 + 5*1000 + 30*10 = 65300.
	      return min*60000+sec*1000+ms*10;
	    }
	    catch (Exception ex) {
	      ex.printStackTrace();
	      return 0;
	    }
	  }
}
