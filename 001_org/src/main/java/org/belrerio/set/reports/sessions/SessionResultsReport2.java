/*
 * Builds a session results report: it lets the user pick competition sessions from the event
 * timetable, loads the matches of each picked session, and flattens every match into one row of a
 * 71-column table. Each constructor stores its options and then calls loadData, which either
 * writes a PDF straight to the given file or views the report in the background through
 * BaseReport. documentToTableModel does both the session selection and the row building, and keeps
 * the picked sessions in selectedSessions, which exportPdf hands out afterwards. prepareData
 * normalises strings and column names and then calls showReport, which appends any extra columns
 * registered on MainFrame to the "Query 1" table and then clears that registry.
 */
package org.belrerio.set.reports.sessions;

import java.awt.BorderLayout;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import org.jdom.Document;
import org.belrerio.set.ac.report.BaseReport;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.db.category.TimetableQueries;
import org.belrerio.set.extension.dtm.internal.DTMMain;
import org.belrerio.set.i18n.LabelTranslator;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.TatamiSession;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVCompetitorBean;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVJuryBean;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVMatchBean;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVMatchesBean;

public class SessionResultsReport2 extends BaseReport{
		

	int reportType = 0; // 20 = use TV names for competitors
	/**
	 * Together with a non-empty outputFile, true makes loadData write a PDF to that file instead
	 * of viewing the report.
	 */
	boolean exportDirectPdf = false;
	String outputFile = "";
	/**
	 * When true the session picker allows only one selection; otherwise any number of ranges can
	 * be picked.
	 */
	boolean singleSelection = false;
	
	/**
	 * Sessions picked in the dialog, in sorted list order; null until documentToTableModel runs,
	 * and empty when nothing was picked or the event has no DTM.
	 */
	ArrayList<TatamiSession> selectedSessions;

	
    /**
     * Every constructor assigns all its options before calling loadData last, because loadData
     * reads exportDirectPdf and outputFile.
     */
    public SessionResultsReport2( Document doc, int type )
    {
        super( doc, type );
        
        this.reportType = type;
        this.loadData();
    }
    
    public SessionResultsReport2( Document doc, int type, boolean directpdf, String outfile )
    {
        super( doc, type );
        
        this.reportType = type;
        this.exportDirectPdf = directpdf;
        this.outputFile = outfile;
        this.loadData();
    }
    
    /**
     * Only this constructor passes a file name on to BaseReport and sets singleSelection; the
     * other two leave singleSelection false.
     */
    public SessionResultsReport2( Document doc, int type, boolean directpdf, String outfile, String filename, boolean singelselection )
    {
        super( doc, type, filename);
        
        this.reportType = type;
        this.exportDirectPdf = directpdf;
        this.outputFile = outfile;
        this.singleSelection = singelselection;
        this.loadData();
    }
    
    @Override
    protected void loadData()
    {
    	// outputFile is only compared when exportDirectPdf is true, so a null outfile is never
    	// touched on the viewing path; an empty outfile falls back to viewing.
    	if( exportDirectPdf && !outputFile.equals("")) this.generatePdfQuietly(new File(outputFile));
    	else viewInBackground();
    }
   
    @Override
    public void prepareData()
    {
        // showReport runs last, after the string and column-name clean-up.
        fixAllStringValues();
        lowercaseColumnNames();
        
        showReport();
    }

    @Override
    public TableModel documentToTableModel( Document doc )
    {
       // Stays null, and is returned as null, when the event has no DTM, nothing is selected, or
       // any step throws before the model is built.
       DefaultTableModel tmdarray = null;
       
       try{
    	   // Reset on every call, so a previous selection never carries over into a new report.
    	   selectedSessions = new ArrayList<TatamiSession>();
    	   
    	   
    	   // Shown under the session list; its state is read after the dialog closes and written
    	   // as "1" or "0" into the isupdate column of every row.
    	   JCheckBox cbisupdate = new JCheckBox("Is Update");

    	   if(DTMMain.checkEventHasDTM()){
    			int days =  EventData.getInstance().getDurationDays();
    			
    			ArrayList<TatamiSession> daytatamisession = new ArrayList<TatamiSession>();
    			
    			// startdate is advanced one day at the end of each loop pass with Calendar.add, so
    			// the loop walks the event days in order.
    			Calendar startdate = EventData.getInstance().getStartDateCalendar();
    			
    			//collect the sessions of every tatami on every day of the event
    			for(int i=0;i<days;i++){

    				// The tatami count is asked for with a dotted date format, while the timetable
    				// query below uses dashes for the same day.
    				int tatamis =  DTMMain.getNumberOfTatamis(DateUtils.formatCalendar(startdate, "yyyy.MM.dd"));
    				for(int j=0;j<tatamis;j++){
    					
    					// Tatamis are numbered from 1 in the query and in the stored
    					// TatamiSession, while the loop counts from 0.
    					Vector<Vector<String>> sessions = TimetableQueries.getSessionItems(DateUtils.formatCalendar(startdate, "yyyy-MM-dd"), "" + (j+1));
    					
    					for(int a1=0;a1<sessions.size();a1++){
    						Vector<String> item = sessions.get(a1);
    						
    						
    						// Only timetable items whose column 4 contains "SESSION " in any
    						// letter case become selectable; column 8 gives the date and column 1
    						// the start time.
    						if(item.get(4)!=null && item.get(4).toUpperCase().indexOf("SESSION ")>-1){
    							TatamiSession daytat = new TatamiSession();
            					daytat.setDate(item.get(8));
            					daytat.setTatami(j+1);
            					daytat.setSession(item.get(4));
            					daytat.setTime(item.get(1));
            					daytatamisession.add(daytat);
    					}
    				}
    				}
    				
    				//Add one day
    				startdate.add(Calendar.DATE, 1);
    			}
    	   
    			if(daytatamisession.size()>0){
	    			// Sorting compares one joined string of date, time, tatami and session, so
	    			// tatami numbers compare as text: at the same date and time, tatami 10 sorts
	    			// before tatami 2.
	    			Collections.sort(daytatamisession, new Comparator() {

						@Override
						public int compare(Object arg0, Object arg1) {
							return compareSessions( (TatamiSession)arg0 , (TatamiSession)arg1 );
						}
						
						public int compareSessions( TatamiSession o1, TatamiSession o2 )
				        {
				            String name1 = o1.getDate()+" "+o1.getTime()+" "+o1.getTatami()+" "+o1.getSession();
				            String name2 = o2.getDate()+" "+o2.getTime()+" "+o2.getTatami()+" "+o2.getSession();
				            	
				            return name1.compareTo( name2 );
				        } 
	    			 });
	    			
	    			// The dialog list is built from the sorted list in the same order, so a
	    			// selected list index is also the index into daytatamisession.
	    			JPanel pmain = new JPanel();
	    			pmain.setLayout(new BorderLayout());
	    			Vector<String> showlist = new Vector<String>();
					for(int i=0;i<daytatamisession.size();i++){
						showlist.add(daytatamisession.get(i).getDate() + " - " + LabelTranslator.translate("general.tatami") + " " + daytatamisession.get(i).getTatami() + " - " + daytatamisession.get(i).getSession());
					}
	    			
		      		final JList<String> jlist = new JList<String>(showlist);
		      		jlist.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		      		if(singleSelection)jlist.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		      		pmain.add(new JScrollPane(jlist), BorderLayout.CENTER);
		      		pmain.add(cbisupdate, BorderLayout.SOUTH);
		      		// The dialog blocks until it is closed; whatever is selected at that moment is
		      		// used, however the dialog was closed.
		      		JOptionPane.showMessageDialog(null, pmain,
		      				Translator.translate("general.error.noselection"),
		      				JOptionPane.PLAIN_MESSAGE); 
	    			
	    			
		      		if (jlist.getSelectedValuesList().size()>0) {
		      			
		      			// getSelectedIndices returns indices in ascending order, so
		      			// selectedSessions keeps the sorted session order.
		      			for(int i=0;i<jlist.getSelectedIndices().length;i++){
		      				TatamiSession daytat = daytatamisession.get(jlist.getSelectedIndices()[i]);
		      				selectedSessions.add(daytat);
		      			}
	    			}
    			}
    	   }

    	   
    	   
		// Rows are built only when at least one session was picked; otherwise the method falls
		// through and returns null.
		if (this.selectedSessions != null && this.selectedSessions.size()>0) {
		            
    		String id = "";
    		//Set parameters
    		Map<String, String[]> params = new HashMap<String, String[]>();
    		 
    		
    		// These 71 names fix the column order. Each row below adds its values in this same
    		// order, so a value added or dropped in a branch puts all later values under the wrong
    		// names.
    		Vector<String> colNames = new Vector<String>();
    		
    		colNames.add("federationlogo");
    		colNames.add("eventlogo");
    		colNames.add("sponsorlogo");
    		colNames.add("eventname");
    		colNames.add("verdatum");
    		colNames.add("bisdatum");
    		colNames.add("adresse");
    		colNames.add("host_nation");
    		colNames.add("day");
    		colNames.add("time");
    		colNames.add("tatami");
    		colNames.add("session");
    		colNames.add("order");
    		colNames.add("bout");
    		colNames.add("phase");
    		colNames.add("schedulestatus");
    		colNames.add("starttime");
    		colNames.add("category");
    		colNames.add("vestsize");
    		colNames.add("competitor1");
    		colNames.add("seed1");
    		colNames.add("wkfid1");
    		colNames.add("countrycode1");
    		colNames.add("country1");
     		colNames.add("club1");
    		colNames.add("competitor2");
    		colNames.add("seed2");
    		colNames.add("wkfid2");
    		colNames.add("countrycode2");
    		colNames.add("country2");
    		colNames.add("club2");
    		colNames.add("winner");
    		colNames.add("result");
    		colNames.add("decision");
    		
    		colNames.add("jury1name");   		
    		colNames.add("jury1countrycode");
    		colNames.add("jury1score");
			colNames.add("jury1club");

    		colNames.add("jury2name");
    		colNames.add("jury2countrycode");
    		colNames.add("jury2score");
			colNames.add("jury2club");

    		colNames.add("jury3name");
    		colNames.add("jury3countrycode");
    		colNames.add("jury3score");
			colNames.add("jury3club");

    		colNames.add("jury4name");
    		colNames.add("jury4countrycode");
    		colNames.add("jury4score");
			colNames.add("jury4club");

    		colNames.add("jury5name");
    		colNames.add("jury5countrycode");
    		colNames.add("jury5score");
			colNames.add("jury5club");

    		colNames.add("jury6name");
    		colNames.add("jury6countrycode");
    		colNames.add("jury6score");
			colNames.add("jury6club");

    		colNames.add("jury7name");
    		colNames.add("jury7countrycode");
    		colNames.add("jury7score");
			colNames.add("jury7club");

    		colNames.add("jury8name");
    		colNames.add("jury8countrycode");
    		colNames.add("jury8score");
			colNames.add("jury8club");
    		
    		
    		colNames.add("round");
    		colNames.add("clock");
    		colNames.add("isupdate");
    		colNames.add("tataminame");
    		colNames.add("contests");
    		
    		String host_nation =""; 
			// If the nation lookup fails for any reason, host_nation stays empty rather than
			// stopping the report.
			try{
				host_nation = NationDao.findNationById(EventData.getInstance().getCountry()).getName();
			}catch(Exception ex){
				
			}
    		
    		// The FOP label is written only when exactly one session is selected; with several
    		// sessions the column is empty.
    		String tataminame = "FOP";
    		if(this.selectedSessions.size()>1)tataminame = "";
    		
    		
    		Vector<Vector<String>> values1 = new Vector<Vector<String>>();

    		// Vest sizes are looked up by upper-case category name; a category missing from this
    		// map yields a null cell.
    		HashMap<String, String> katbezVestsize = CategoryDao2.getWestSizeByName();

		  	for(int i=0;i<this.selectedSessions.size();i++){
				TVMatchesBean matches = new TVMatchesBean();
				
				matches.setCommand("sessionresults");
				
				params.put("fop",new String[] {""+selectedSessions.get(i).getTatami()});
				// The session parameter is the session label with the "SESSION " text removed:
				// "Session 3" becomes "SESSION 3" and then "3".
				params.put("session",new String[] {""+selectedSessions.get(i).getSession().toUpperCase().replace("SESSION ", "").trim()});
				
				// Matches are loaded per session for that session's date, using the fop and
				// session entries set just above.
				matches.load("", params, true, selectedSessions.get(i).getDate());
				
				System.out.println("matches: " + matches.getMatches().size());
				
	 			// The order column restarts at 1 for each session and counts matches in load
	 			// order.
	 			int counter = 1;
				
				for (Iterator<TVMatchBean>  iterator = matches.getMatches().iterator(); iterator.hasNext(); ) {
					
					TVMatchBean match = iterator.next();
					
					System.out.println("match: "+match.getMatchNumber()+ " " + match.getScheduledStart());
					
					Vector<String> row = new Vector<String>();
					row.add(AppSettings.getFederationLogo());
					row.add(AppSettings.getEventLogo());
					row.add(AppSettings.getSponsorLogo());
					row.add(EventData.getInstance().getDesignation());
					row.add(EventData.getInstance().getStartDate());
					row.add(EventData.getInstance().getEndDate());
					row.add(EventData.getInstance().getAddress());
					row.add(host_nation);
					// The day column turns the stored yyyy-MM-dd date into a weekday, day, month
					// and year form in upper case; the time column drops the seconds of the
					// session start.
					row.add(DateUtils.reformatDate("yyyy-MM-dd", "EEE d MMM yyyy", selectedSessions.get(i).getDate()).toUpperCase());
					row.add(DateUtils.reformatDate("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", selectedSessions.get(i).getTime()));
					row.add(""+selectedSessions.get(i).getTatami());
					row.add(selectedSessions.get(i).getSession());
					row.add(""+counter);
					row.add(match.getMatchNumber());
					row.add(match.getPhaseLong());
					row.add(match.getStatus());
					// The scheduled start is expected as "<date> <HH:mm:ss>". Everything from the
					// first space onward is trimmed and reformatted, so "... 14:30:00" becomes
					// "14:30". A value without a space is kept whole.
					row.add(DateUtils.reformatDate("HH:mm:ss", "HH:mm", match.getScheduledStart().substring(match.getScheduledStart().indexOf(" ") + 1, match.getScheduledStart().length()).trim()));
					row.add(match.getCategoryName().toUpperCase());
					row.add(katbezVestsize.get(match.getCategoryName().toUpperCase()));
					boolean firstInSecondBlock = false;

					
					try{
						if(match.getCompetitors().size()>0){
							// Competitor type "A" fills the first six competitor columns. Any
							// other type leaves them blank and writes the first competitor into
							// the second block instead. In that case this branch adds twelve
							// values and the block below adds none.
							if(match.getCompetitors().get(0).getCompetitorType().equals("A")){
								// Report type 20 takes the TV name and any other type the print
								// name; the same choice is made for each competitor below.
								if(reportType==20)row.add(match.getCompetitors().get(0).getTvName());
								else row.add(match.getCompetitors().get(0).getPrintName());
								row.add(match.getCompetitors().get(0).getSeed());
								row.add(match.getCompetitors().get(0).getIFId());
								row.add(match.getCompetitors().get(0).getCountryShort());
								row.add(match.getCompetitors().get(0).getCountry().toUpperCase());
								row.add(match.getCompetitors().get(0).getOrganizationShort().toUpperCase());
							}else{
								row.add("");
								row.add("");
								row.add("");
								row.add("");
								row.add("");
								row.add("");
								firstInSecondBlock = true;
								if(reportType==20)row.add(match.getCompetitors().get(0).getTvName());
								else row.add(match.getCompetitors().get(0).getPrintName());
								row.add(match.getCompetitors().get(0).getSeed());
								row.add(match.getCompetitors().get(0).getIFId());
								row.add(match.getCompetitors().get(0).getCountryShort());
								row.add(match.getCompetitors().get(0).getCountry().toUpperCase());
								row.add(match.getCompetitors().get(0).getOrganizationShort().toUpperCase());
							}
						}else{
							// With no competitors this block adds six blanks and the second block
							// below adds six more.
							row.add("");
							row.add("");
							row.add("");
							row.add("");
							row.add("");
							row.add("");
						}
						
					}catch(Exception ex){
						// Any exception while reading the first competitor, such as a null field,
						// is caught and six blanks are added.
						row.add("");
						row.add("");
						row.add("");
						row.add("");
						row.add("");
						row.add("");
					}

					try{
						if(firstInSecondBlock){
						}else if(match.getCompetitors().size()>1){
							if(reportType==20)row.add(match.getCompetitors().get(1).getTvName());
							else row.add(match.getCompetitors().get(1).getPrintName());
							row.add(match.getCompetitors().get(1).getSeed());
							row.add(match.getCompetitors().get(1).getIFId());
							row.add(match.getCompetitors().get(1).getCountryShort());
							row.add(match.getCompetitors().get(1).getCountry().toUpperCase());
							row.add(match.getCompetitors().get(1).getOrganizationShort().toUpperCase());
						}else{
							row.add("");
							row.add("");
							row.add("");
							row.add("");
							row.add("");
							row.add("");
						}
					}catch(Exception ex){
						row.add("");
						row.add("");
						row.add("");
						row.add("");
						row.add("");
						row.add("");
					}
					
					// The winner is followed by the decision and then the score info, in which any
					// literal "null" text becomes "0"; a null score info becomes an empty cell.
					row.add(match.getWinner());

					row.add(match.getDecision());
					if(match.getScoreInfo() !=null)row.add(match.getScoreInfo().replace("null", "0"));
					else row.add("");
					
					
					//if multiple jurys

					if(match.getJury().size()>0){row.add(match.getJury().get(0).getPrintName());row.add(match.getJury().get(0).getCountryShort());row.add("");row.add(match.getJury().get(0).getOrganizationShort().toUpperCase());}else{row.add("");row.add("");row.add("");row.add("");}
					if(match.getJury().size()>1){row.add(match.getJury().get(1).getPrintName());row.add(match.getJury().get(1).getCountryShort());if(match.getJudgeScores()!=null && match.getJudgeScores().indexOf(";")>-1 && match.getJudgeScores().split(";").length>0)row.add(match.getJudgeScores().split(";")[0]);else row.add("");row.add(match.getJury().get(1).getOrganizationShort().toUpperCase());}else{row.add("");row.add("");row.add("");row.add("");}
					if(match.getJury().size()>2){row.add(match.getJury().get(2).getPrintName());row.add(match.getJury().get(2).getCountryShort());if(match.getJudgeScores()!=null && match.getJudgeScores().indexOf(";")>-1 && match.getJudgeScores().split(";").length>1)row.add(match.getJudgeScores().split(";")[1]);else row.add("");row.add(match.getJury().get(2).getOrganizationShort().toUpperCase());}else{row.add("");row.add("");row.add("");row.add("");}
					if(match.getJury().size()>3){row.add(match.getJury().get(3).getPrintName());row.add(match.getJury().get(3).getCountryShort());if(match.getJudgeScores()!=null && match.getJudgeScores().indexOf(";")>-1 && match.getJudgeScores().split(";").length>2)row.add(match.getJudgeScores().split(";")[2]);else row.add("");row.add(match.getJury().get(3).getOrganizationShort().toUpperCase());}else{row.add("");row.add("");row.add("");row.add("");}
					if(match.getJury().size()>4){row.add(match.getJury().get(4).getPrintName());row.add(match.getJury().get(4).getCountryShort());if(match.getJudgeScores()!=null && match.getJudgeScores().indexOf(";")>-1 && match.getJudgeScores().split(";").length>3)row.add(match.getJudgeScores().split(";")[3]);else row.add("");row.add(match.getJury().get(4).getOrganizationShort().toUpperCase());}else{row.add("");row.add("");row.add("");row.add("");}
					if(match.getJury().size()>5){row.add(match.getJury().get(5).getPrintName());row.add(match.getJury().get(5).getCountryShort());if(match.getJudgeScores()!=null && match.getJudgeScores().indexOf(";")>-1 && match.getJudgeScores().split(";").length>4)row.add(match.getJudgeScores().split(";")[4]);else row.add("");row.add(match.getJury().get(5).getOrganizationShort().toUpperCase());}else{row.add("");row.add("");row.add("");row.add("");}
					// Slots 7 and 8 differ from the others: with no jury member there, name,
					// country and club stay blank, but the score is still taken from entries 5 and
					// 6 of judgeScores.
					if(match.getJury().size()>6){row.add(match.getJury().get(6).getPrintName());row.add(match.getJury().get(6).getCountryShort());if(match.getJudgeScores()!=null && match.getJudgeScores().indexOf(";")>-1 && match.getJudgeScores().split(";").length>5)row.add(match.getJudgeScores().split(";")[5]);else row.add("");row.add(match.getJury().get(6).getOrganizationShort().toUpperCase());}else{row.add("");row.add("");if(match.getJudgeScores()!=null && match.getJudgeScores().indexOf(";")>-1 && match.getJudgeScores().split(";").length>5)row.add(match.getJudgeScores().split(";")[5]);else row.add("");row.add("");}
					if(match.getJury().size()>7){row.add(match.getJury().get(7).getPrintName());row.add(match.getJury().get(7).getCountryShort());if(match.getJudgeScores()!=null && match.getJudgeScores().indexOf(";")>-1 && match.getJudgeScores().split(";").length>6)row.add(match.getJudgeScores().split(";")[6]);else row.add("");row.add(match.getJury().get(7).getOrganizationShort().toUpperCase());}else{row.add("");row.add("");if(match.getJudgeScores()!=null && match.getJudgeScores().indexOf(";")>-1 && match.getJudgeScores().split(";").length>6)row.add(match.getJudgeScores().split(";")[6]);else row.add("");row.add("");}					
					

					row.add(match.getRound());
					
					row.add(match.getClock());
					
					// The checkbox is read once per row but cannot change here, so every row
					// carries the same flag.
					if(cbisupdate.isSelected())row.add("1");
					else row.add("0");
					row.add(tataminame);

					// The contests column repeats the total match count of the current session on
					// each of its rows.
					row.add(""+matches.getMatches().size());
					
					
					counter += 1;
					values1.add(row);

				}            
            }
		  	
		  	// DefaultTableModel pairs each value in a row vector with colNames by position.
		  	tmdarray = new DefaultTableModel(values1, colNames);
		    return tmdarray;
		}

        }catch (Exception ex){
 			// Errors are only printed; the caller then gets tmdarray, which is still null because
 			// it is assigned only just before the normal return.
 			ex.printStackTrace();
 		}
      
       return tmdarray;
    }
    
    
    /**
     * Appends one column per entry of MainFrame's extra report columns to the "Query 1" table: the
     * entry key becomes the column name and the entry value is written into that column on every
     * row. For example, 71 columns and two entries give 73 columns, with the extras at indices 71
     * and 72. The name loop and the value loop walk the same map, so keys and values land in the
     * same order. The map is cleared afterwards, even when there is no "Query 1" table, so the
     * extras are applied once.
     */
    public void showReport()
    {
    	try{
	    	if( MainFrame.getInstance().getExtraReportColumns().size() > 0 )
	    	{
	    		if( this.getTableModel( "Query 1" ) != null )
	    		{
	    			DefaultTableModel newTable = null;
	    			
					// The new model starts with the old row count and blank cells; the original
					// cells are copied in below.
					newTable = new javax.swing.table.DefaultTableModel(
						this.getTableModel( "Query 1" ).getRowCount(), this.getTableModel("Query 1").getColumnCount() + MainFrame.getInstance().getExtraReportColumns().size() );
	    
	    			String [] columnNames = new String[newTable.getColumnCount()];
	    			for (int spalte =0; spalte < newTable.getColumnCount()-MainFrame.getInstance().getExtraReportColumns().size(); spalte++)
	    			{
	    				columnNames[spalte] = this.getTableModel( "Query 1" ).getColumnName(spalte);
	    			}
	    			int counter = 0;
	    			Iterator<Map.Entry<String, String>> entries = MainFrame.getInstance().getExtraReportColumns().entrySet().iterator();
	    			while (entries.hasNext()) 
	    			{
	    			    Map.Entry<String, String> entry = entries.next();
	    			    String key = entry.getKey();
	    				columnNames[columnNames.length-MainFrame.getInstance().getExtraReportColumns().size()+counter] = key;

	    				counter++;
	    			}
					newTable.setColumnIdentifiers( columnNames );
	    
	    			for (int zeile =0; zeile < newTable.getRowCount(); zeile++)
	    			{
	    				for (int spalte = 0; spalte < newTable.getColumnCount()-MainFrame.getInstance().getExtraReportColumns().size(); spalte++)
	    				{
	    					newTable.setValueAt(this.getTableModel( "Query 1" ).getValueAt(zeile,spalte) , zeile , spalte );
	    				}
	    				
			    		counter = 0;
		    			entries = MainFrame.getInstance().getExtraReportColumns().entrySet().iterator();
		    			while (entries.hasNext()) 
		    			{		    			
				    		Map.Entry<String, String> entry = entries.next();
						    String value = entry.getValue();						  
		    				newTable.setValueAt( value , zeile , newTable.getColumnCount()-MainFrame.getInstance().getExtraReportColumns().size()+counter );
						
							counter++;
		    			}    				
	    			}
	    			// The widened table is stored again under the "Query 1" name.
	    			this.addTableModel( "Query 1" , newTable);
	    		}
	    		MainFrame.getInstance().getExtraReportColumns().clear();
	    	}
    	}catch( Exception ex ) {
    		// A failure is only printed; if it happens before the clear call, the extra columns
    		// stay registered for the next report.
    		ex.printStackTrace();
    	}
    	
    }
    
    /**
     * Returns the sessions picked in documentToTableModel, or null if that method has not run yet.
     */
    public ArrayList<TatamiSession> exportPdf(){
    	return this.selectedSessions;
    }
    
}
