/*
 * Builds the table for a single exam's results report. Rows are limited to non-examiner referees
 * of the current event whose stored decision equals the chosen filter. Before the row loop, the
 * exam's decisions, per-referee results and scoring criteria are loaded once. Each row then gets
 * the referee and event fields, a wrong-answer count taken from type-0 results, and a name/average
 * pair for each criterion, with the criteria filled from type-1 results through the Scoring
 * object. The constructor stores the exam id, template and filter, then calls loadData, which
 * starts viewInBackground.
 */
package org.belrerio.set.ac.refereeexam;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import org.jdom.Document;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.db.category.ExamDao;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.model2.Criterion;
import org.belrerio.set.model.CurrentEvent;
import org.belrerio.set.model2.ExamResult;
import org.belrerio.set.model2.Scoring;
import org.belrerio.set.ac.report.BaseReport;
import org.belrerio.set.utils.NameCleaner;

 public class RefereeExamResultsReport extends BaseReport {
	 
	/**
	 * The single exam whose enrolments, decisions, results and criteria are read.
	 */
	private int examId = 0;
	/**
	 * Only referees whose stored decision equals this value get a row; every constructor call
	 * overwrites the default of 1.
	 */
	private int decisionFilter = 1;

	/**
	 * Fields are assigned before loadData so the background view starts with the chosen exam,
	 * template and filter.
	 */
	public RefereeExamResultsReport(Document doc, int examid, String template, int decisionfilter) {
		super(doc);
		examId = examid;
		reportFileName = template;
		decisionFilter = decisionfilter;
		loadData();
	}

	@Override
	protected void loadData() {
		viewInBackground();
	}
	
	/**
	 * Ignores the document argument and queries the database; on any exception it prints the trace
	 * and returns null.
	 */
	@Override
	public TableModel documentToTableModel(Document document) {
		DefaultTableModel tmdarray = null;

		try {
			Vector< String> colNames = new Vector< String>();

				// 18 fixed columns, followed by a name/score pair for each criterion added after
				// the exam is loaded.
				colNames.add("deploymentname");
				colNames.add("refnamefirst");
				colNames.add("refnamelast");
				colNames.add("clubname");
				colNames.add("countrycode");
				colNames.add("wkfid");
				colNames.add("license");
				colNames.add("result");
				colNames.add("number");				
				colNames.add("federationlogo");
				colNames.add("eventlogo");
				colNames.add("sponsorlogo");
				colNames.add("eventname");
				colNames.add("verdatum");
				colNames.add("bisdatum");
				colNames.add("adresse");
				colNames.add("host_nation");				
				colNames.add("wronganswers");				

				String host_nation = "";
				try {
					host_nation = NationDao.findNationById(CurrentEvent.getInstance().getCountry()).getName();
			    } catch(Exception ex) {
					host_nation = "";			    	
			    }
				
				Vector< Vector< String>> values1 = new Vector< Vector< String>>();

				Statement stmt = DatabaseManager.getConnection().createStatement(
						ResultSet.TYPE_SCROLL_INSENSITIVE,
						ResultSet.CONCUR_UPDATABLE);

				// The query is the same as the groups report but restricted to examId, so every
				// row belongs to one exam.
				String selstring = "SELECT r.id as refereeid, r.vorname, r.nachname,  "
						+ "ver.bezeichnung as verein, r.geschlecht, r.lizenznr, r.lizenznat, "
						+ "r.lizenzint, r.wkfid, re.examid, re.isexaminer, nat.bezeichnung as nation, "
						+ "nat.kurz as natkurz, ex.title as examtitle, ex.id as examid, re.eventcount as eventcount "
						+ "FROM referee r, nennungenreferee nr, veranstaltung v, referee_exam re, exam ex, verein ver, nation nat "
						+ "WHERE v.vernr = '"+CurrentEvent.getInstance().getNumber()+"' AND "
						+ "nr.vernr = v.vernr AND re.vernr = v.vernr AND re.examid = ex.id AND re.examid = '"+examId+"' AND "
						+ " r.id = nr.id AND r.id = re.refid AND re.isexaminer = 0 AND r.vereinnr = ver.vereinnr "
						+ "AND ver.nation=nat.id "
						+ "ORDER BY ex.title, nat.bezeichnung, r.nachname";

				stmt.executeQuery(selstring);
				ResultSet rs = stmt.getResultSet();
				rs.beforeFirst();

				Scoring exam = new Scoring();
				HashMap<Integer, Integer> decisions = new HashMap<Integer, Integer>();
				HashMap<Integer, Vector<ExamResult>> results = new HashMap<Integer, Vector<ExamResult>>();
				
				ArrayList<Criterion> criterias = new ArrayList<Criterion>();
				
				// Decisions, results and the exam are read once, because every row in the loop
				// shares this exam.
				decisions =  ExamDao.getExamDecisions(examId);
				results = ExamDao.getExamResults(examId);
        		exam = ExamDao.getExam(""+examId);
        		criterias = exam.getCriteria();
        		
        		// One name and one score column per criterion
        		for(int i = 0; i< criterias.size(); i++)
				{
					// With 3 criteria, the header ends c1name, c1score, c2name, c2score, c3name,
					// c3score, for 24 columns in total.
					colNames.add("c"+(i+1)+"name");
					colNames.add("c"+(i+1)+"score");
				}
        		
        		
				 while (rs.next()) {
					 
					 // Referees with no stored decision, or a decision other than decisionFilter,
					 // are skipped; with filter 2, only PASSED referees appear.
					 if(decisions.containsKey(rs.getInt("refereeid")))
						{
					  if((decisions.get(rs.getInt("refereeid"))) == this.decisionFilter)
					  {
						  
						// The criteria list is fetched again from the same exam object before each
						// row is built.
						criterias = exam.getCriteria();
						  
					 Vector< String> row = new Vector< String>();

					// Die Werte werden sortiert, so wie die Spalten
					// erscheinen sollen.
					row.add(rs.getString("examtitle"));
					// First and last names pass through NameCleaner before output.
					row.add(NameCleaner.cleanSpacedName(rs.getString("vorname")));
					row.add(NameCleaner.cleanSpacedName(rs.getString("nachname")));
					row.add(rs.getString("verein"));
					row.add(rs.getString("natkurz"));
					row.add(rs.getString("wkfid"));
					row.add(rs.getString("lizenzint"));
					
					if(decisions.containsKey(rs.getInt("refereeid")))
					{						
						if((decisions.get(rs.getInt("refereeid"))) == 0)
							row.add("");
						if((decisions.get(rs.getInt("refereeid"))) == 1)
							row.add("Failed".toUpperCase());
						if((decisions.get(rs.getInt("refereeid"))) == 2)
							row.add("Passed".toUpperCase());
					}
					else
					{
						row.add("");
					}											
					
					row.add(rs.getString("eventcount"));
					row.add(AppSettings.getFederationLogo());
					row.add(AppSettings.getEventLogo());
					row.add(AppSettings.getSponsorLogo());					
					row.add(CurrentEvent.getInstance().getDesignation());
					row.add(CurrentEvent.getInstance().getStartDate());
					row.add(CurrentEvent.getInstance().getEndDate());
					row.add(CurrentEvent.getInstance().getAddress());
					row.add(host_nation);					
					
					// wronganswers takes the value of the last type-0 result, or -1 if the referee
					// has results but none of type 0; a referee with no results at all gets an
					// empty cell.
					if(results.containsKey(rs.getInt("refereeid")))
					{
						 Vector<ExamResult> vecresults = results.get(rs.getInt("refereeid"));
						 int wronganswers = -1;
						 
						 for(int i =  0; i < vecresults.size(); i++)
				         { 
				        	// result type 0 carries the number of wrong answers
				        	if(vecresults.get(i).getType() == 0) 
				        	{
				        		wronganswers = vecresults.get(i).getWrongAnswers();
				        	}
				         }
						 
						 row.add(""+wronganswers);
						 
						 // Type-1 results are passed to exam.addPracticalScores together with the
						 // criteria list, before the criteria are read below.
						 for(int i =  0; i < vecresults.size(); i++)
				         { 
				        	// result type 1 carries the criteria scores
				        	if(vecresults.get(i).getType() == 1) 
					        	{
					        		// Write Results To Exam...
					        		exam.addPracticalScores(vecresults.get(i), criterias);
					        	}
				         }
					}
					else
					{						
						 row.add("");
					}
					
					// Now Attach Criterias to row...
					
					for(int i = 0; i < criterias.size(); i++)
					{
						// Each criterion adds its title plus its average, or an empty cell if it
						// holds no scores, so every row matches the two-per-criterion header.
						row.add(criterias.get(i).getTitle());
						if(criterias.get(i).getScores().size() > 0)
						{
							row.add(""+criterias.get(i).getAverage());
							
						}
						else
						{
							row.add("");
						}
					}             
					// Now add row...of table..
					values1.add(row);
					  }
					}
				}

				tmdarray = new DefaultTableModel(values1, colNames);

				return tmdarray;
			 
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		return tmdarray;
	}

	

	/**
	 * Lowercases the column names and nothing else.
	 */
	@Override
	public void prepareData() {
		lowercaseColumnNames();
	}


}
