/*
 * Builds the table for a report that lists, for the current event, every referee taking an exam
 * (examiners excluded), one row per referee and exam, ordered by exam title, nation and surname.
 * The constructor sets the template path and calls loadData, which starts viewInBackground.
 * documentToTableModel does not read its document argument; it queries the database directly. Each
 * row holds the referee's details, a PASSED/FAILED text taken from the exam's stored decisions,
 * and the same event and logo fields. prepareData only lowercases the column names.
 */
package org.belrerio.set.ac.refereeexam;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import org.jdom.Document;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.db.category.ExamDao;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.model.CurrentEvent;
import org.belrerio.set.ac.report.BaseReport;

 public class RefereeExamGroupsReport extends BaseReport {

	/**
	 * The template path is set before loadData, so it is already in place when the background view
	 * starts.
	 */
	public RefereeExamGroupsReport(Document doc) {
		super(doc);
		reportFileName = "reports/refereeexam/refereeexam_groups.prpt";
		loadData();
	}

	@Override
	protected void loadData() {
		viewInBackground();
	}
	
	/**
	 * Returns the filled model, or null if anything throws before the model is created; the stack
	 * trace is printed and the exception goes no further.
	 */
	@Override
	public TableModel documentToTableModel(Document document) {
		DefaultTableModel tmdarray = null;

		try {
			// These names must stay in the same order as the values added to each row; "number"
			// receives the event count and "license" the international licence.
			Vector< String> colNames = new Vector< String>();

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

				String host_nation = "";
				// If the nation lookup fails, the host nation is left blank and the report is
				// still built.
				try {
					host_nation = NationDao.findNationById(CurrentEvent.getInstance().getCountry()).getName();
			    } catch(Exception ex) {
					host_nation = "";			    	
			    }


				Vector< Vector< String>> values1 = new Vector< Vector< String>>();

				Statement stmt = DatabaseManager.getConnection().createStatement(
						ResultSet.TYPE_SCROLL_INSENSITIVE,
						ResultSet.CONCUR_UPDATABLE);

				// Only non-examiner enrolments (isexaminer = 0) for the current event number are
				// selected, so a referee enrolled in two exams yields two rows.
				String selstring = "SELECT r.id as refereeid, r.vorname, r.nachname,  "
						+ "ver.bezeichnung as verein, r.geschlecht, r.lizenznr, r.lizenznat, "
						+ "r.lizenzint, r.wkfid, re.examid, re.isexaminer, nat.bezeichnung as nation, "
						+ "nat.kurz as natkurz, ex.title as examtitle, ex.id as examid, re.eventcount as eventcount "
						+ "FROM referee r, nennungenreferee nr, veranstaltung v, referee_exam re, exam ex, verein ver, nation nat "
						+ "WHERE v.vernr = '"+CurrentEvent.getInstance().getNumber()+"' AND "
						+ "nr.vernr = v.vernr AND re.vernr = v.vernr AND re.examid = ex.id AND "
						+ " r.id = nr.id AND r.id = re.refid AND re.isexaminer = 0 AND r.vereinnr = ver.vereinnr "
						+ "AND ver.nation=nat.id "
						+ "ORDER BY ex.title, nat.bezeichnung, r.nachname";

				stmt.executeQuery(selstring);
				ResultSet rs = stmt.getResultSet();
				rs.beforeFirst();

				// An exam id of 0 means no decision map has been loaded yet.
				int examid = 0;
				
				HashMap<Integer, Integer> decisions = new HashMap<Integer, Integer>();
				
				 while (rs.next()) {

					Vector< String> row = new Vector< String>();

					// Die Werte werden sortiert, so wie die Spalten
					// erscheinen sollen.
					row.add(rs.getString("examtitle"));
					row.add(rs.getString("vorname"));
					row.add(rs.getString("nachname"));
					row.add(rs.getString("verein"));
					row.add(rs.getString("natkurz"));
					row.add(rs.getString("wkfid"));
					row.add(rs.getString("lizenzint"));
					// The decision map is loaded per exam and reused while rows keep the same exam
					// id; moving from rows of exam 4 to rows of exam 7 triggers a fresh load for
					// 7.
					if(examid == 0)
					{
						 examid = rs.getInt("examid");
						 decisions =  ExamDao.getExamDecisions(examid);
					}
					
					if(rs.getInt("examid") != examid)
					{
						 examid = rs.getInt("examid");
						 decisions = ExamDao.getExamDecisions(examid);
					}
					
					
					// A stored decision of 1 gives FAILED and 2 gives PASSED; 0, or no entry for
					// the referee, leaves the result cell empty.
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
					// The same event and logo values are appended to every row, bringing each row
					// to 17 cells to match the column names.
					row.add(rs.getString("eventcount"));
					row.add(AppSettings.getFederationLogo());
					row.add(AppSettings.getEventLogo());
					row.add(AppSettings.getSponsorLogo());					
					row.add(CurrentEvent.getInstance().getDesignation());
					row.add(CurrentEvent.getInstance().getStartDate());
					row.add(CurrentEvent.getInstance().getEndDate());
					row.add(CurrentEvent.getInstance().getAddress());
					row.add(host_nation);					

					values1.add(row);
					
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
