/*
 * Builds the table for a report listing the examiners (isexaminer = 1) assigned to exams in the
 * current event, one row per examiner and exam, ordered by exam title, nation and surname. The
 * constructor sets the template path and calls loadData, which starts viewInBackground.
 * documentToTableModel ignores its document argument and reads the database directly. Rows carry
 * the examiner's details plus the same event and logo fields; there is no result or count column.
 * prepareData only lowercases column names.
 */
package org.belrerio.set.ac.refereeexam;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import org.jdom.Document;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.model.CurrentEvent;
import org.belrerio.set.ac.report.BaseReport;

 public class RefereeExaminerGroupsReport extends BaseReport {

	/**
	 * The template path is set before loadData so the background view uses it.
	 */
	public RefereeExaminerGroupsReport(Document doc) {
		super(doc);
		reportFileName = "reports/refereeexam/refereeexam_groups_examiner.prpt";
		loadData();
	}

	@Override
	protected void loadData() {
		viewInBackground();
	}
	
	/**
	 * Returns the filled model, or null if anything throws before it is created; the stack trace
	 * is printed and the exception goes no further.
	 */
	@Override
	public TableModel documentToTableModel(Document document) {
		DefaultTableModel tmdarray = null;

		try {
			// 15 column names, which must match the order of the values added to each row;
			// "license" receives the international licence.
			Vector< String> colNames = new Vector< String>();

				colNames.add("deploymentname");
				colNames.add("refnamefirst");
				colNames.add("refnamelast");
				colNames.add("clubname");
				colNames.add("countrycode");
				colNames.add("wkfid");
				colNames.add("license");
				colNames.add("federationlogo");
				colNames.add("eventlogo");
				colNames.add("sponsorlogo");
				colNames.add("eventname");
				colNames.add("verdatum");
				colNames.add("bisdatum");
				colNames.add("adresse");
				colNames.add("host_nation");		

				String host_nation = "";
				// A failed nation lookup leaves the host nation blank instead of stopping the
				// report.
				try {
					host_nation = NationDao.findNationById(CurrentEvent.getInstance().getCountry()).getName();
			    } catch(Exception ex) {
					host_nation = "";			    	
			    }
				

				Vector< Vector< String>> values1 = new Vector< Vector< String>>();

				Statement stmt = DatabaseManager.getConnection().createStatement(
						ResultSet.TYPE_SCROLL_INSENSITIVE,
						ResultSet.CONCUR_UPDATABLE);

				// Only rows with isexaminer = 1 are selected, so candidates never appear here; no
				// event count is fetched.
				String selstring = "SELECT r.id as refereeid, r.vorname, r.nachname,  "
						+ "ver.bezeichnung as verein, r.geschlecht, r.lizenznr, r.lizenznat, "
						+ "r.lizenzint, r.wkfid, re.examid, re.isexaminer, nat.bezeichnung as nation, "
						+ "nat.kurz as natkurz, ex.title as examtitle, ex.id as examid "
						+ "FROM referee r, nennungenreferee nr, veranstaltung v, referee_exam re, exam ex, verein ver, nation nat "
						+ "WHERE v.vernr = '"+CurrentEvent.getInstance().getNumber()+"' AND "
						+ "nr.vernr = v.vernr AND re.vernr = v.vernr AND re.examid = ex.id AND "
						+ " r.id = nr.id AND r.id = re.refid AND re.isexaminer = 1 AND r.vereinnr = ver.vereinnr "
						+ "AND ver.nation=nat.id "
						+ "ORDER BY ex.title, nat.bezeichnung, r.nachname";

				stmt.executeQuery(selstring);
				ResultSet rs = stmt.getResultSet();
				rs.beforeFirst();

				 // Each result row becomes one table row; examiners of several exams appear once
				 // per exam.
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
										
					// The same event and logo values are appended to every row.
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
