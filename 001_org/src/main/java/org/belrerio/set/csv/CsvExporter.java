/*
 * Exports the matches of chosen tatami sessions to a semicolon-separated text file. The
 * constructor asks for a target directory through the main window's shared file chooser. If the
 * user approves, it runs exportSessions at once. That method gathers sessions from the timetable
 * for each event day and tatami, sorts them and lets the user pick some in a list dialog. It then
 * loads each picked session's matches and writes a header line plus one 30-column line per match.
 * Sessions are gathered only when DTMMain reports that the event has DTM; otherwise no session is
 * collected and no line is written.
 */
package org.belrerio.set.csv;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import org.belrerio.set.config.AppConstants;
import org.belrerio.set.db.category.TimetableQueries;
import org.belrerio.set.extension.dtm.internal.DTMMain;
import org.belrerio.set.i18n.LabelTranslator;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.io.TextFileWriter;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.TatamiSession;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVCompetitorBean;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVJuryBean;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVMatchBean;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVMatchesBean;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.utils.dialog.MessageDialog;

public class CsvExporter {
	int type = 0;
	/**
	 * When true, every listed session is selected without showing the selection dialog.
	 */
	boolean autoSelectAll = false;
	/**
	 * The full file path, built in the constructor once the user approves a directory.
	 */
	String outputPath = "";
	
	/**
	 * The chooser is shared through MainFrame, so the directory mode and title set here stay on it
	 * afterwards; dialog type 1 is JFileChooser.SAVE_DIALOG.
	 */
	public CsvExporter(int type) {
		this.type = type;
		
    	MainFrame.getInstance().getFileChooser().setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        
    	MainFrame.getInstance().getFileChooser().setDialogTitle(Translator.translate("filechooser_save_to_directory"));
        
    	MainFrame.getInstance().getFileChooser().setDialogType(1);
        int option = MainFrame.getInstance().getFileChooser().showDialog(new JFrame(), null);
        if(option == JFileChooser.APPROVE_OPTION){
        	// Backslashes become slashes so the appended "/" joins cleanly, e.g. C:\out becomes
        	// C:/out/ followed by the export file name.
        	outputPath = MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/')+"/"+AppConstants.getExportFileName();
        	exportSessions();
        }
	}
	
	/**
	 * Opens the writer on outputPath, collects and filters sessions, then writes rows. Any
	 * exception is only printed to the error stream, so a failed export shows the user no dialog.
	 */
	public void exportSessions() {		
		TextFileWriter writer = new TextFileWriter(outputPath);
		
		try{			
			ArrayList<TatamiSession> daytatamisession = null;
			// daytatamisession holds every session found, and daytatamisessions only the ones the
			// user selected; the writing part reads only the latter.
			ArrayList<TatamiSession> daytatamisessions = new ArrayList<TatamiSession>();
			
			if(DTMMain.checkEventHasDTM()){
			
				daytatamisession = new ArrayList<TatamiSession>();
				Vector<Vector<String>> scheduleitems = null;
				TatamiSession daytat;
				int tatamis = -1;
				
				int days = EventData.getInstance().getDurationDays();
				Calendar startdate = EventData.getInstance().getStartDateCalendar();
				for(int i=0;i<days;i++) {
					// The DTM lookup takes the day as yyyy.MM.dd, while the timetable query below
					// takes yyyy-MM-dd and the tatami number counted from 1.
					tatamis = DTMMain.getNumberOfTatamis(DateUtils.formatCalendar(startdate, "yyyy.MM.dd"));
					for(int j=0;j<tatamis;j++){
						scheduleitems = TimetableQueries.getSessionItems(DateUtils.formatCalendar(startdate, "yyyy-MM-dd"), ""+(j+1));
						for(int sessionIndex=0;sessionIndex<scheduleitems.size();sessionIndex++){
							Vector<String> item = scheduleitems.get(sessionIndex);
							// Only timetable rows whose column 4 contains "SESSION " in any case
							// count, e.g. "Session 2"; column 8 gives the date and column 1 the
							// start time.
							if(item.get(4) == null || item.get(4).toUpperCase().indexOf("SESSION ") == -1) continue;
							daytat = new TatamiSession();
							daytat.setDate(item.get(8));
							daytat.setTatami(j+1);
							daytat.setSession(item.get(4));
							daytat.setTime(item.get(1));
							daytatamisession.add(daytat);
						}
					
					}
					// Moves startdate one day forward for the next pass of the day loop.
					startdate.add(Calendar.DATE, 1);
				}
				
				if(daytatamisession.size() > 0){
				
					// order by date, start time, tatami and session name
					Collections.sort(daytatamisession, new Comparator<Object>() {
						public int compareSessions(TatamiSession o1, TatamiSession o2) {
							String name1 = o1.getDate()+" "+o1.getTime()+" "+o1.getTatami()+" "+o1.getSession();
							String name2 = o2.getDate()+" "+o2.getTime()+" "+o2.getTatami()+" "+o2.getSession();
							return name1.compareTo(name2);
						}
						
						public int compare(Object o1, Object o2) {
							return compareSessions((TatamiSession)o1, (TatamiSession)o2);
						}
					});
					
					JPanel pmain = new JPanel();
					pmain.setLayout(new BorderLayout());
					// Entries are built in sorted order, so a selected list index points at the
					// same index in daytatamisession.
					Vector<String> showlist = new Vector<String>();
					
					for(int i=0;i<daytatamisession.size();i++){
						showlist.add(daytatamisession.get(i).getDate()+" - "+LabelTranslator.translate("general.tatami")+" "+daytatamisession.get(i).getTatami()+" - "+daytatamisession.get(i).getSession());
					}
					JList<String> jlist = new JList<String>(showlist);
					jlist.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			        
			        pmain.add(new JScrollPane(jlist), BorderLayout.CENTER);

			        if(autoSelectAll){
						int start = 0;
					    int end = jlist.getModel().getSize() - 1;
					    if (end >= 0) {
					    	jlist.setSelectionInterval(start, end);
					    }
			        }else{
			        	// The dialog is modal, so the selection below is read only after the user
			        	// closes it.
			        	JOptionPane.showMessageDialog(null, pmain, Translator.translate("general.error.noselection"), JOptionPane.PLAIN_MESSAGE);
			        }
			        
			        // With no selection, daytatamisessions stays empty and the whole write block
			        // below is skipped.
			        if(jlist.getSelectedValuesList().size() > 0){
			        	for(int i=0;i<jlist.getSelectedIndices().length;i++){
			        		
			        		daytat = daytatamisession.get(jlist.getSelectedIndices()[i]);
			                
			                daytatamisessions.add(daytat);
			        	}
			        }
				}
			}
	
		    // Column order must match the row building below: 4 match fields, two 5-field
		    // competitor slots, then 8 jury country and name pairs, 30 columns in all.
		    if(daytatamisessions != null && daytatamisessions.size() > 0){
	    	
		    	String id = "";
				Map<String,String[]> params = new HashMap<String,String[]>();  
				Vector<String> colNames;
				
				colNames = new Vector<String>();				
				colNames.add("#");
				colNames.add("Weight Category");
				colNames.add("Type");
				colNames.add("FOP");
				colNames.add("Country");
				colNames.add("Full Name");
				colNames.add("Age");
				colNames.add("Height (cm)");
				colNames.add("Weight (kg)");
				colNames.add("Country");
				colNames.add("Full Name");
				colNames.add("Age");
				colNames.add("Height (cm)");
				colNames.add("Weight (kg)");
				colNames.add("Country_R");
				colNames.add("Referee");
				colNames.add("Country_J1");
				colNames.add("Judge 1");
				colNames.add("Country_J2");
				colNames.add("Judge 2");
				colNames.add("Country_J3");
				colNames.add("Judge 3");
				colNames.add("Country_J4");
				colNames.add("Judge 4");
				colNames.add("Country_J5");
				colNames.add("Judge 5");
				colNames.add("Country_J6");
				colNames.add("Judge 6");
				colNames.add("Country_J7");
				colNames.add("Judge 7");
				
				// Fields are joined with ";" without quoting, and the whole line is upper-cased
				// after joining.
				writer.writeLine(String.join(";", colNames).toUpperCase());
				
				colNames.clear();
			
		    	for(int i=0;i<daytatamisessions.size();i++){
										
					TVMatchesBean matches = new TVMatchesBean();
					matches.setCommand("sessionresults");
					params.put("fop", new String[] {daytatamisessions.get(i).getTatami()+""});
					// Reduces the label to its number, e.g. "Session 3" becomes "SESSION 3" and
					// then "3".
					params.put("session", new String[] {daytatamisessions.get(i).getSession().toUpperCase().replace("SESSION ", "").trim()});
					
					matches.load(id, params, true, daytatamisessions.get(i).getDate());
					
					System.out.println("matches: "+matches.getMatches().size());
					
					TVMatchBean match;
					Vector<String> row;				
					int counter = 1;
					for(Iterator<TVMatchBean> matchit = matches.getMatches().iterator(); matchit.hasNext();) {
						match = matchit.next();
						System.out.println("match: "+match.getMatchNumber()+" "+match.getScheduledStart());
						
						row = new Vector<String>();
						
						row.add(match.getMatchNumber());
						row.add(match.getCategoryName().toUpperCase());
						row.add(match.getPhase());						
						row.add(""+daytatamisessions.get(i).getTatami());
						
						// A competitor of type "A" fills the first slot, giving 9 columns. Any
						// other type leaves the first slot blank and fills the second, giving 14.
						// No competitors, or an exception, add five blanks.
						try{
							if(match.getCompetitors().size() > 0) {
								if(match.getCompetitors().get(0).getCompetitorType().equals("A")) {							
									row.add(match.getCompetitors().get(0).getCountryShort());
									row.add(match.getCompetitors().get(0).getTvName().toUpperCase());
									row.add(match.getCompetitors().get(0).getAge());
									row.add(match.getCompetitors().get(0).getHeight());
									row.add(match.getCompetitors().get(0).getWeight());
									
								}else{
									row.add("");
									row.add("");
									row.add("");
									row.add("");
									row.add("");
									
									row.add(match.getCompetitors().get(0).getCountryShort());
									row.add(match.getCompetitors().get(0).getTvName().toUpperCase());
									row.add(match.getCompetitors().get(0).getAge());
									row.add(match.getCompetitors().get(0).getHeight());
									row.add(match.getCompetitors().get(0).getWeight());
								}
							}else{
								row.add("");
								row.add("");
								row.add("");
								row.add("");
								row.add("");
							}
						}catch(Exception e) {
							row.add("");
							row.add("");
							row.add("");
							row.add("");
							row.add("");
						}
						
						try{
							// Competitor index 1 fills the second slot, unless competitor 0
							// already took the second slot.
							if(row.size() < 14 && match.getCompetitors().size() > 1) {					
								row.add(match.getCompetitors().get(1).getCountryShort());
								row.add(match.getCompetitors().get(1).getTvName().toUpperCase());
								row.add(match.getCompetitors().get(1).getAge());
								row.add(match.getCompetitors().get(1).getHeight());
								row.add(match.getCompetitors().get(1).getWeight());
							}else if(row.size() < 14){
								row.add("");
								row.add("");
								row.add("");
								row.add("");
								row.add("");
							}
						}catch(Exception e) {
							row.add("");
							row.add("");
							row.add("");
							row.add("");
							row.add("");
						}
						
						
						// Jury indices 0 to 7 map to Referee and Judges 1 to 7 in the header; a
						// missing member leaves two blank columns so later columns keep their
						// positions.
						if(match.getJury().size() > 0){
							row.add(match.getJury().get(0).getCountryShort());
							row.add(match.getJury().get(0).getTvName().toUpperCase());
						}else{
							row.add("");
							row.add("");
						}
						if(match.getJury().size() > 1){
							row.add(match.getJury().get(1).getCountryShort());
							row.add(match.getJury().get(1).getTvName().toUpperCase());
						}else{
							row.add("");
							row.add("");
						}
						if(match.getJury().size() > 2){
							row.add(match.getJury().get(2).getCountryShort());
							row.add(match.getJury().get(2).getTvName().toUpperCase());
						}else{
							row.add("");
							row.add("");
						}	
						if(match.getJury().size() > 3){
							row.add(match.getJury().get(3).getCountryShort());
							row.add(match.getJury().get(3).getTvName().toUpperCase());
						}else{
							row.add("");
							row.add("");
						}	
						if(match.getJury().size() > 4){
							row.add(match.getJury().get(4).getCountryShort());
							row.add(match.getJury().get(4).getTvName().toUpperCase());
						}else{
							row.add("");
							row.add("");
						}	
						if(match.getJury().size() > 5){
							row.add(match.getJury().get(5).getCountryShort());
							row.add(match.getJury().get(5).getTvName().toUpperCase());
						}else{
							row.add("");
							row.add("");
						}	
						if(match.getJury().size() > 6){
							row.add(match.getJury().get(6).getCountryShort());
							row.add(match.getJury().get(6).getTvName().toUpperCase());
						}else{
							row.add("");
							row.add("");
						}	
						if(match.getJury().size() > 7){
							row.add(match.getJury().get(7).getCountryShort());
							row.add(match.getJury().get(7).getTvName().toUpperCase());
						}else{
							row.add("");
							row.add("");
						}
						
						counter++;
						
						// Each row is written as soon as it is built, so rows follow the selected
						// session order and then the match order of each session.
						writer.writeLine(String.join(";", row).toUpperCase());
						row.clear();
					}
				}
	    	
				// The writer is closed and the success dialog shown only after all selected
				// sessions are written.
				writer.close();
				
		    	new MessageDialog("CSV file successfully saved to: "+outputPath);
	    	}
		}catch(Exception e){
			e.printStackTrace();
		}		
	}
}
