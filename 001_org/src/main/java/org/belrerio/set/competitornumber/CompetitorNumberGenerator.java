/*
 * Gives start numbers for the current event to entries that have none yet, continuing after the
 * highest number already stored for it. run() takes the team path when the selected sport equals
 * AppConstants.SPORT_ID_CSENCINOFILIA and the individual path otherwise. Each path loads the
 * entries still without a number, in random order when the random-number setting is the string
 * "true". It queues one INSERT per entry into veranstaltung_compcount and logs each step in a
 * ProgressDialog. The batch runs only after the user confirms, and all state stays local to one
 * call.
 */
package org.belrerio.set.competitornumber;

import java.awt.Cursor;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashMap;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.cache.ResourceManager2;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.db.category.CompetitionCountQueries;
import org.belrerio.set.gui.info.ProgressDialog;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.dialog.QuestionDialog;
import org.belrerio.set.worker.DatabaseManager;

/**
 * @description Creation of numbers for each athlete for all athletes that do not have a number yet
 */

public class CompetitorNumberGenerator implements Runnable {

	/*
	 * Creates the competitor numbers
	 */
	public void createCompetitorNumbers() {
		
		ProgressDialog info = new ProgressDialog();
		info.setCursor(new java.awt.Cursor(Cursor.WAIT_CURSOR));
		info.setTitle("Generating Competitor Numbers");
		try {
			MainFrame.getInstance().getLogger().info("Generating Competitor Numbers: " + EventData.getInstance().getDesignation());
			info.open();
			// Highest number already stored for the event; it is raised by one before the loop, so
			// with a stored maximum of 57 the first new number is 58.
			int maxcount = CompetitionCountQueries.getMaxEventCount(EventData.getInstance().getNumber());
			info.append("-> Last max number: " + maxcount + "\n");
			info.append("-> Search for competitors...\n");
			
			ResultSet rs = null;
			// The literal is compared first, so a null setting takes the non-random query.
			if ("true".equals(AppSettings.getSetCompetitorNumberRandom())) {
				// The null rs is handed to the query helper, and its returned result set replaces
				// it.
				rs = CompetitionCountQueries.queryNamesNotCountedRandom(rs);
			} else {
				rs = CompetitionCountQueries.queryNamesNotCounted(rs);
			}
			// db statements in batch, scrollable and updatable
			Statement stmtbatch = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			int count = 0;
			maxcount++;
			// display the athletes and prepare all the db queries for later execution
			rs.beforeFirst();
			while (rs.next()) {
				// Column 1 is stored as nnr below; columns 2 and 4 are only shown in the log.
				info.append("-> Generate number " + maxcount + " for competitor " + rs.getString(2) + " " + rs.getString(4) + "\n");
				// Rows take consecutive numbers in result order, so the random query yields random
				// numbering; e.g. three rows after maximum 57 get 58, 59 and 60.
				stmtbatch.addBatch("INSERT INTO veranstaltung_compcount (vernr,nnr,eventcount) VALUES ('" + EventData.getInstance().getNumber() + "','" + rs.getString(1) + "','"+ maxcount +"')");
				count++;
				maxcount++;
			}
			
			info.append("-> Number of queries in batch: " + count + "\n");
			// A result of 0 means proceed; any other answer leaves the queued statements
			// unexecuted, so nothing is written.
			if (QuestionDialog.confirm("Do you really want to proceed?", info) == 0) {
				info.append("-> Starting batch...\n");
				stmtbatch.executeBatch();	// Sends a batch of SQL statements to the database for execution.
				info.append("-> Generating Competitor Numbers -> finished! Numbers generated: " + count + "\n");
				
				// Cached numbers are cleared only when rows were written, and a failure there is
				// ignored so a finished batch is not reported as an error.
				if (count > 0) {
					try {		
						MainFrame.clearCompNums();
					}
					catch(Exception e) {
						// never mind
					}
				}
			}
			else {
				info.append("-> Generating Competitor Numbers -> Process stopped!\n");
			}	
			
			// Shown after both a confirmed and a cancelled run.
			new MessageDialog(Translator.translate("general.process.finished"));
			
			info.close();
			stmtbatch.clearBatch();
			stmtbatch.close();
			MainFrame.getInstance().getLogger().info("Generating Competitor Numbers -> finished!");
			
			ResourceManager2.getInstance().closeAll();
		} 
		catch (Exception e) {
			e.printStackTrace(); 
			new MessageDialog(Translator.translate("sql.error.connection"));
			MainFrame.getInstance().getLogger().info("Error generating competitor numbers!");
			info.append("-> " + Translator.translate("") + ": " + e.getMessage() + "\n");
			info.close();
		}
		
		info.setCursor(new java.awt.Cursor(Cursor.DEFAULT_CURSOR));
	}
	
	
	/* Creates the binomio numbers */
	public void createBinomioNumbers() {
		
		ProgressDialog info = new ProgressDialog();
		info.setCursor(new java.awt.Cursor(Cursor.WAIT_CURSOR));
		info.setTitle("Generating Binomio Numbers");
		
		try {
			MainFrame.getInstance().getLogger().info("Generating Binomio Numbers: " + EventData.getInstance().getDesignation());
			info.open();
			
			int maxcount = CompetitionCountQueries.getMaxEventCount(EventData.getInstance().getNumber());
			
			info.append("-> Last max number: " + maxcount + "\n");
			info.append("-> Search for binomio...\n");
			
			ResultSet rs = null;
			// teamlist maps a team id to its number and teamlistname maps a team name to its
			// number, so teams with equal names get one number.
			HashMap<Integer,Integer> teamlist = new HashMap<Integer,Integer>();
			HashMap<String,Integer> teamlistname = new HashMap<String,Integer>();
			if ("true".equals(AppSettings.getSetCompetitorNumberRandom())) {
				rs = CompetitionCountQueries.queryTeamsNotCountedRandom(rs);
			} else {
				rs = CompetitionCountQueries.queryTeamsNotCounted(rs);
			}
			
			// db statements in batch, scrollable and updatable
			Statement stmtbatch = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			int count = 0;
			// display the athletes and prepare all the db queries for later execution
			
			maxcount++;
			
			rs.beforeFirst();
			while (rs.next()) {
				
				// Rows that already carry a number are skipped.
				if (rs.getInt("eventcount") > 0) { continue; }
				// A team id seen before, e.g. on a second row for the same team, gets no second
				// INSERT.
				if (teamlist.containsKey(rs.getInt("mannschaftid"))) { continue; }
				// teams with the same name share one number
				if (teamlistname.containsKey(rs.getString("mannschaft"))) {
					teamlist.put(rs.getInt("mannschaftid"), teamlistname.get(rs.getString("mannschaft")));
				} else {
					// Post-increment assigns the current value and then advances; with stored
					// maximum 10, team id 5 gets 11, team id 6 gets 12, and team id 7 named like
					// team 5 also gets 11.
					teamlist.put(rs.getInt("mannschaftid"), maxcount++);
					teamlistname.put(rs.getString("mannschaft"), teamlist.get(rs.getInt("mannschaftid")));
				}
				info.append("-> Generate number " + String.valueOf(teamlist.get(rs.getInt("mannschaftid"))) + " for " + rs.getString("mannschaft") + " " + rs.getInt("mannschaftid") + "\n");
				stmtbatch.addBatch("INSERT INTO veranstaltung_compcount (vernr,nnr,eventcount) VALUES ('" + EventData.getInstance().getNumber() + "','" + rs.getInt("mannschaftid") + "','"+ String.valueOf(teamlist.get(rs.getInt("mannschaftid"))) +"')");
				// Counts INSERTs, which can exceed the count of distinct numbers when names
				// repeat.
				count++;
			}
			info.append("-> Number of queries in batch: " + count + "\n");
			if (QuestionDialog.confirm("Do you really want to proceed?", info) == 0) {
				info.append("-> Starting batch...\n");
				stmtbatch.executeBatch();	// Sends a batch of SQL statements to the database for execution.
				info.append("-> Generating Binomio Numbers -> finished! Numbers generated: " + count + "\n");
				
				if (count > 0) {
					try {						
						MainFrame.clearCompNums();
					}
					catch(Exception e) {
						// never mind
					}
				}
			}
			else {
				info.append("-> Generating Binomio Numbers -> Process stopped!\n");
			}
			
			new MessageDialog(Translator.translate("general.process.finished"));
			
			info.close();
			stmtbatch.clearBatch();
			stmtbatch.close();
			MainFrame.getInstance().getLogger().info("Generating Binomio Numbers -> finished!");
			
			ResourceManager2.getInstance().closeAll();
			
			teamlist.clear();
			teamlistname.clear();
		} 
		catch (Exception e) {
			e.printStackTrace(); 
			new MessageDialog(Translator.translate("sql.error.connection"));
			MainFrame.getInstance().getLogger().info("Error generating Binomio numbers!");
			info.append("-> " + Translator.translate("") + ": " + e.getMessage() + "\n");
			info.close();
		}
		
		info.setCursor(new java.awt.Cursor(Cursor.DEFAULT_CURSOR));
	}


	@Override
	public void run() {
		// One run handles only one of the two paths.
		if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_CSENCINOFILIA) {
			createBinomioNumbers();
		} else {
			createCompetitorNumbers();
		}
	}
}
