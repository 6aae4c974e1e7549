package org.belrerio.set.db.category;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.SwingWorker;

import org.belrerio.set.validation.InputValidator;
import org.belrerio.set.av.dates.BirthDateValidator;
import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.extension.dtm.beans.CategoryTreeBean;
import org.belrerio.set.extension.dtm.internal.mapper.CategoryDTMMapper;
import org.belrerio.set.extension.dtm.internal.mapper.DoubleStartChecker;
import org.belrerio.set.i18n.LabelTranslator;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.export.CategoryLightMapper;
import org.belrerio.set.export.ClubMapper;
import org.belrerio.set.export.NationMapper;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.AthleteRank;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.Country;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.MemberRecord;
import org.belrerio.set.model2.Participant2;
import org.belrerio.set.model2.Person;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.etournament.ActionSubmitter;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.utils.dialog.MessageDialog;

/**
 * Static queries for registrations of the current event: individual entries (nennungeneinzel),
 * team entries (nennungenteam), waiting lists, and coach, referee, official and press nominations.
 * Most methods read the event id from EventData on each call. Most print or swallow SQL errors and
 * return the empty or zero value they started with, so an empty result can also mean a failed
 * query.
 */
public class RegistrationQueries {

	/**
	 * Each parameter is bound as a string at positions 1..n in the given order, so the number and
	 * order of params must match the question marks in sql. Rows are counted by walking the
	 * result, so a query ending in LIMIT 1 yields only 0 or 1. An SQLException is printed and 0 is
	 * returned, which a caller cannot tell apart from no match.
	 */
	private static int countMatchingRows(String sql, String... params) {
		int rows = 0;
		try {
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(sql);
			for (int i = 0; i < params.length; i++) {
				stmt.setString(i + 1, params[i]);
			}
			ResultSet rs = stmt.executeQuery();
			while (rs.next()) {
				rows++;
			}
			rs.close();
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return rows;
	}

	/**
	 * Meant for chaining: once cont is false, every later call returns false without touching the
	 * database, so a sequence stops after the first failure. True only means no SQLException was
	 * thrown; an update that matched zero rows also returns true.
	 */
	private static boolean executeBoundUpdate(boolean cont, String sql, String... params) {
		if (!cont) {
			return false;
		}
		try {
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(sql);
			for (int i = 0; i < params.length; i++) {
				stmt.setString(i + 1, params[i]);
			}
			stmt.executeUpdate();
			stmt.close();
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
	}

	private static String[] splitValues(String list) {
		ArrayList<String> values = new ArrayList<String>();
		// Example: "'1', 2 ,,'3'" yields [1, 2, 3]. Empty tokens are dropped, so an empty input
		// yields an empty array rather than one empty value.
		for (String part : list.split(",")) {
			String value = part.trim();
			// At most one pair of surrounding single quotes is removed, and only when the token
			// has more than one character. Examples: " '3' " becomes 3; "''" becomes empty and is
			// dropped; a lone "'" is kept as it is.
			if (value.length() > 1 && value.startsWith("'") && value.endsWith("'")) {
				value = value.substring(1, value.length() - 1);
			}
			if (!value.isEmpty()) {
				values.add(value);
			}
		}
		return values.toArray(new String[0]);
	}

	/**
	 * A count of 3 gives "?,?,?". A count of 0 gives an empty string, which the status checks
	 * avoid by returning early on an empty value list.
	 */
	private static String placeholders(int count) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < count; i++) {
			if (i > 0) {
				sb.append(",");
			}
			sb.append("?");
		}
		return sb.toString();
	}

	// Team entries
	
	/**
	 * Changes the category of one team.
	 * 
	 * @param vernr The event identifier
	 * @param catnrsource The old category id
	 * @param catnrdest The new category id
	 * @param team The team name
	 */
	public static void changeTeamCategory(int vernr, int catnrsource, int catnrdest,String team) {
		// Only a team still in the source category of this event is moved. The team name is bound
		// as a parameter, and the ids are written into the text as numbers.
		try {
			String insertStmt = "UPDATE nennungenteam SET knr = '"+ catnrdest+"' WHERE vernr ='"+vernr+"' AND knr = '"+catnrsource+"' AND mannschaft = ? ";
			PreparedStatement stmt =
					DatabaseManager.getConnection().prepareStatement(insertStmt, ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, team);
			stmt.executeUpdate();
			stmt.close();
			EventRepository.refresh();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// Individual entries
	
	/**
	 * Changes the category of an individual entry.
	 * 
	 * @param oldcat The ID of the old entry category
	 * @param newcat The ID of the new entry category
	 * @param vernr The event identifier
	 * @param nnr The athlete ID
	 */
	public static void changeIndividualCategory(int oldcat, int newcat, int vernr, int nnr) {
		try {
			Statement stmt =
					DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
			// Only an entry still in oldcat is changed. No check is made for an existing entry of
			// the same athlete in newcat.
			String insertStmt = "UPDATE nennungeneinzel SET katnr = '"+ newcat +"' WHERE vernr ='"+vernr+"' AND katnr = '"+oldcat+"'  AND nnr = '"+nnr+"' ";
			stmt.executeUpdate(insertStmt);
			stmt.close();
			EventRepository.refresh();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
		
	// Registrations
	
	/**
	 * Deletes one registration.
	 * 
	 * @param cat The category
	 * @param ath The athlete object
	 */
	public static void deleteRegistration(CategoryInfo cat, Athlete ath) {
		try {
			boolean cont = true;
			// A team flag of "t" selects the team tables; any other value, including empty, is
			// handled as an individual category. The two ifs are exclusive, so exactly one branch
			// runs.
			if (!cat.getTeamFlag().equals("t")) {
				try {
					// The DELETE only runs when DeletionGuard allows it for this athlete, event
					// and category. Otherwise a dialog names the event and the athlete and nothing
					// is removed.
					if (DeletionGuard.isEntryAvailable(ath.getId(), EventData.getInstance().getEventId(), cat.getId())) {
						cont = DatabaseManager.executeUpdate(cont,
								"DELETE FROM nennungeneinzel WHERE vernr = '" + EventData.getInstance().getEventId()
										+ "' AND nnr = '" + ath.getId() + "' AND katnr = '" + cat.getId() + "'");
						EventRepository.refresh();
					} else {
						new MessageDialog(Translator.translate("error.delete.needed.event")+EventData.getInstance().getEventName()+": "
								+ ath.getName()+Translator.translate("error.delete.cat.2"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (cat.getTeamFlag().equals("t")) {
				try {
					// For team categories ath.getName() is the team name. Steps run in this order:
					// resolve the team id from name, event and category, delete the team through
					// TeamQueries, then delete the entry row, with the name bound as a parameter.
					if (DeletionGuard.isTeamNameAvailable(ath.getName(), EventData.getInstance().getEventId(), cat.getId())) {
						// Get teamid
						int teamid = TeamQueries.findTeamIdByName(ath.getName(), EventData.getInstance().getEventId(), cat.getId());
						// delete team
						TeamQueries.deleteTeam(teamid);
						//delete team entry
						cont = executeBoundUpdate(cont,
								"DELETE FROM nennungenteam WHERE vernr = '" + EventData.getInstance().getEventId() + "' AND knr = '"
										+ cat.getId() + "' AND mannschaft = ?", ath.getName());
						EventRepository.refresh();
					}else {
						new MessageDialog(Translator.translate("error.delete.team.entry")+": " +ath.getName());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// This refresh runs on every path, including when the deletion was refused or threw.
			EventRepository.refresh();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Deletes all registrations for a category in the current event database.
	 * 
	 * @param cat The category object
	 */
	public static void clearCategoryEntries(CategoryInfo cat) {
		boolean cont = true;
		try {
			// The guard receives the category id as a string. When it returns false, nothing is
			// deleted and no refresh happens.
			if (DeletionGuard.checkEventDeletable("" + cat.getId())) {
				if (!cat.getTeamFlag().equals("t")) {
					cont = DatabaseManager.executeUpdate(cont, "DELETE FROM nennungeneinzel WHERE katnr = '" + cat.getId()
							+ "'AND vernr = '" + EventData.getInstance().getEventId() + "'");
				}
				if (cat.getTeamFlag().equals("t")) {
					cont = DatabaseManager.executeUpdate(cont, "DELETE FROM nennungenteam WHERE knr = '" + cat.getId()
							+ "'AND vernr = '" + EventData.getInstance().getEventId() + "'");
				}
				EventRepository.refresh();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Deletes all registrations of a category in the current event without any checks.
	 * 
	 * @param cat The category object
	 */
	public static void removeCategoryEntries(CategoryInfo cat) {
		boolean cont = true;
		try {
			// Same deletes as clearCategoryEntries, but without the DeletionGuard check and
			// without EventRepository.refresh().
			if (!cat.getTeamFlag().equals("t")) {
				cont = DatabaseManager.executeUpdate(cont, "DELETE FROM nennungeneinzel WHERE katnr = '" + cat.getId()
						+ "'AND vernr = '" + EventData.getInstance().getEventId() + "'");
			}
			if (cat.getTeamFlag().equals("t")) {
				cont = DatabaseManager.executeUpdate(cont, "DELETE FROM nennungenteam WHERE knr = '" + cat.getId()
						+ "'AND vernr = '" + EventData.getInstance().getEventId() + "'");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Counts all unique entries for all event categories.
	 * 
	 * @return The total count
	 */
	public static int countAllEntries() {
		int maxcount = 0;
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);  
			// UNION removes duplicate nnr values across both halves, so each athlete counts once.
			// Example: nnr 5 in two individual categories and in one team, plus nnr 7 in one
			// category, gives 2. Team members count through team.nnr, not per team entry.
			String selstr=" SELECT COUNT(*) FROM (" 
					+" SELECT e.nnr as nnr FROM nennungeneinzel e " 
					+" WHERE e.vernr = '"+EventData.getInstance().getEventId()+"' " 
					+" UNION " 
					+" SELECT t.nnr as nnr FROM nennungenteam e, team t " 
					+"  WHERE e.vernr = '"+EventData.getInstance().getEventId()+"' AND e.teamid = t.teamid "
					+" ) "
					+" AS u";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();  
			// COUNT(*) always returns exactly one row, so first() is safe to read even for an
			// event without entries. That case gives 0.
			rs.first();
			maxcount =  rs.getInt(1);  
			rs.close();
			stmt.close();
	        } catch (SQLException e) {
	        e.printStackTrace();
	        }
		return maxcount;		
	}
	
	/**
	 * Counts all unique male entries for all event categories.
	 * 
	 * @return The total male count
	 */
	public static int countMaleEntries() {
		int maxcount = 0;
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);  
			// Sex is taken from names.geschlecht. Athletes with any value other than 'm' or 'f'
			// are counted in neither the male nor the female query, so male plus female can be
			// less than countAllEntries.
			String selstr=" SELECT COUNT(*) FROM (" 
					+" SELECT e.nnr as nnr FROM nennungeneinzel e, names nam " 
					+" WHERE e.vernr = '"+EventData.getInstance().getEventId()+"' AND e.nnr=nam.nnr AND nam.geschlecht='m' " 
					+" UNION " 
					+" SELECT t.nnr as nnr FROM nennungenteam e, team t, names nam   "
					+" WHERE e.vernr = '"+EventData.getInstance().getEventId()+"' AND e.teamid = t.teamid AND t.nnr=nam.nnr AND nam.geschlecht='m' "
					+" ) "
					+" AS u";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();  
			rs.first();
			maxcount =  rs.getInt(1);  
			rs.close();
			stmt.close();
	        } catch (SQLException e) {
	        e.printStackTrace();
	        }
		return maxcount;		
	}
	
	/**
	 * Counts all unique female entries for all event categories.
	 * 
	 * @return The total female count
	 */
	public static int countFemaleEntries() {
		int maxcount = 0;
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);  
			String selstr=" SELECT COUNT(*) FROM (" 
					+" SELECT e.nnr as nnr FROM nennungeneinzel e, names nam " 
					+" WHERE e.vernr = '"+EventData.getInstance().getEventId()+"' AND e.nnr=nam.nnr AND nam.geschlecht='f' " 
					+" UNION " 
					+" SELECT t.nnr as nnr FROM nennungenteam e, team t, names nam   "
					+" WHERE e.vernr = '"+EventData.getInstance().getEventId()+"' AND e.teamid = t.teamid AND t.nnr=nam.nnr AND nam.geschlecht='f' "
					+" ) "
					+" AS u";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();  
			rs.first();
			maxcount =  rs.getInt(1);  
			rs.close();
			stmt.close();
	        } catch (SQLException e) {
	        e.printStackTrace();
	        }
		return maxcount;		
	}
	
	/**
	 * Load all categories with registrations of the current event.
	 * 
	 * @param categoryNames All category names
	 * @param categoryIds All category IDs
	 */
	public static void loadCategories(Vector<String> categoryNames, Vector<String> categoryIds) {
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
			// The two vectors are filled in parallel, so index i of names belongs to index i of
			// ids. Both are appended to and never cleared. Grouping only by katbez gives one row
			// per name in each half. UNION then merges a category that has both individual and
			// team entries, and the ORDER BY sorts the combined result.
			String selstr = "select k.katbez, k.knr from kategorie k, nennungeneinzel n  where n.vernr="
							+EventData.getInstance().getEventId()+"  and n.katnr=k.knr group by katbez "
					+" UNION select k.katbez, k.knr from kategorie k, nennungenteam t  where t.vernr="
							+EventData.getInstance().getEventId()+"  and t.knr=k.knr  group by katbez order by katbez ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next()) {
					categoryNames.add(rs.getString(1));
					categoryIds.add(rs.getString(2));
					}
				rs.close(); 
				stmt.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	
	/**
	 * Load all categories with registrations of the current event including sex and team flag.
	 * 
	 * @param categoryNames All category names
	 * @param categoryIds All category IDs
	 * @param categorySexes All category sexes
	 * @param categoryTeamFlags All category team flags
	 */
	public static void loadCategoryDetails(Vector<String> categoryNames, Vector<String> categoryIds, Vector<String> categorySexes, Vector<String> categoryTeamFlags) {
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
			// Same query as loadCategories with sex and team flag added. All four vectors grow in
			// parallel, one element per row.
			String selstr = "select k.katbez, k.knr, k.geschlecht, k.team from kategorie k, nennungeneinzel n  where n.vernr="
							+EventData.getInstance().getEventId()+"  and n.katnr=k.knr group by katbez "
					+" UNION select k.katbez, k.knr, k.geschlecht, k.team from kategorie k, nennungenteam t  where t.vernr="
							+EventData.getInstance().getEventId()+"  and t.knr=k.knr  group by katbez order by katbez ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next()) {
					categoryNames.add(rs.getString(1));
					categoryIds.add(rs.getString(2));
					categorySexes.add(rs.getString(3));
					categoryTeamFlags.add(rs.getString(4));
					}
				rs.close(); 
				stmt.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	
	/**
	 * Load all categories with registrations of an event, except those matching the excluded name patterns.
	 * 
	 * @param categoryNames All category names
	 * @param categoryIds All category IDs
	 * @param vernr The event ID
	 */
	public static void loadCategoriesForEvent(Vector<String> categoryNames, Vector<String> categoryIds, int vernr) {
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);  
			// Categories whose name matches '%R%-G%' or contains 'Match' are left out of both
			// halves. The '%R%-G%' pattern matches any name with an R somewhere before "-G". The
			// event id comes from the parameter, not from EventData.
			String selstr="select k.katbez, k.knr from kategorie k, nennungeneinzel n  where n.vernr="
							+vernr+"  and n.katnr=k.knr  AND k.katbez NOT LIKE '%R%-G%' "
							+ " AND k.katbez NOT LIKE '%Match%' "
							+" group by katbez "
							+" UNION select k.katbez, k.knr from kategorie k, nennungenteam t  where t.vernr="
							+vernr+"  and t.knr=k.knr  AND k.katbez NOT LIKE '%R%-G%' "
							+ " AND k.katbez NOT LIKE '%Match%' "
							+" group by katbez order by katbez ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();  
			rs.beforeFirst();
			while (rs.next()) {
					categoryNames.add(rs.getString(1));
					categoryIds.add(rs.getString(2));
					} 
				rs.close(); 
				stmt.close();  
			} catch (SQLException e) {
				e.printStackTrace(); 
			}	
	}

    /**
     * Load all categories of one sex with registrations of an event, except those matching the excluded name patterns.
     *
     * @param categoryNames All category names
     * @param categoryIds All category IDs
     * @param vernr The event ID
     * @param sex The category sex
     */
    public static void loadCategoriesForEventBySex(Vector<String> categoryNames, Vector<String> categoryIds, int vernr, String sex) {
        try {
            String selstr="select k.katbez, k.knr from kategorie k, nennungeneinzel n  where n.vernr="
                    +vernr+"  and n.katnr=k.knr  AND k.geschlecht=?  AND k.katbez NOT LIKE '%R%-G%' "
                    + " AND k.katbez NOT LIKE '%Match%' "
                    +" group by katbez "
                    +" UNION select k.katbez, k.knr from kategorie k, nennungenteam t  where t.vernr="
                    +vernr+"  and t.knr=k.knr  AND k.geschlecht=?  AND k.katbez NOT LIKE '%R%-G%' "
                    + " AND k.katbez NOT LIKE '%Match%' "
                    +" group by katbez order by katbez ";
            PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(selstr, ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
            // The sex is bound twice, once for each UNION half, in the order the question marks
            // appear.
            stmt.setString(1, sex);
            stmt.setString(2, sex);
            ResultSet rs = stmt.executeQuery();
            rs.beforeFirst();
            while (rs.next()) {
                categoryNames.add(rs.getString(1));
                categoryIds.add(rs.getString(2));
            }
            rs.close();
            stmt.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
	
	/**
	 * Load all categories of an event which have exactly one entry, except those matching the excluded name patterns.
	 * 
	 * @param categoryNames All category names
	 * @param categoryIds All category IDs
	 * @param vernr The event ID
	 */
	public static void loadSingleEntryCategories(Vector<String> categoryNames, Vector<String> categoryIds, int vernr) {
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);	
			String selstr="select k.katbez, k.knr, COUNT(k.knr) from kategorie k, nennungeneinzel n  where n.vernr="
							+vernr+"  and n.katnr=k.knr  AND k.katbez NOT LIKE '%R%-G%' "
							+ " AND k.katbez NOT LIKE '%Match%' "
							+" group by katbez "
							+" UNION select k.katbez, k.knr, COUNT(k.knr) from kategorie k, nennungenteam t  where t.vernr="
							+vernr+"  and t.knr=k.knr  AND k.katbez NOT LIKE '%R%-G%' "
							+ " AND k.katbez NOT LIKE '%Match%' "
							+" group by katbez order by katbez ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();  
			rs.beforeFirst();
			while (rs.next()) {
				// Counting is done per UNION half, and the Java filter keeps rows with exactly one
				// entry. A category with one individual and one team entry produces two identical
				// rows, which UNION merges into one, so it is listed once.
				if(rs.getInt(3) == 1){
					categoryNames.add(rs.getString(1));
					categoryIds.add(rs.getString(2));
				}
			}
			rs.close(); 
			stmt.close();
	        } catch (SQLException e) {
	        	e.printStackTrace();
	        }	
	}
	
	/**
	 * Loads the participant numbers of all categories.
	 * 
	 * @param categoryNames All category names
	 * @param participantCounts All category participant counts
	 * @param vernr The event ID
	 */
	public static void loadCategoryCounts(Vector<String> categoryNames, Vector<Integer> participantCounts, int vernr) {
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
			// The team half counts team entries, not team members. The category id is selected but
			// not stored; only names and counts fill the parallel vectors.
			String selstr="select k.katbez, k.knr, COUNT(k.knr) from kategorie k, nennungeneinzel n  where n.vernr="
							+vernr+"  and n.katnr=k.knr group by katbez "
					+" UNION select k.katbez, k.knr, COUNT(k.knr) from kategorie k, nennungenteam t  where t.vernr="
							+vernr+"  and t.knr=k.knr  group by katbez order by katbez ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next()) {
				categoryNames.add(rs.getString(1));
				participantCounts.add(rs.getInt(3));
				}
			rs.close(); 
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Loads all category IDs with less than the given participant number.
	 * 
	 * @param vernr The event ID
	 * @param lessthan The participant number
	 * @return All category IDs with less participants
	 */
	public static Vector<String> loadCategoryIdsBelow(int vernr, int lessthan) {
		Vector<String> catids=new Vector<String>();
		try {
			Statement stmt =
					DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
		// Only categories with at least one entry can appear, because both halves join on entries.
		// A category with zero entries is never returned, even when lessthan is above 0. The first
		// half groups by katbez and the second by knr, and the combined result is ordered by knr.
		String selstr="select k.knr as knr, COUNT(k.knr) as knrcount from kategorie k, nennungeneinzel n  where n.vernr="
						+vernr+"  and n.katnr=k.knr group by katbez "
				+" UNION select k.knr as knr, COUNT(k.knr) from kategorie k, nennungenteam t  where t.vernr="
						+vernr+"  and t.knr=k.knr  group by knr order by knr ";
		stmt.executeQuery(selstr);
		ResultSet rs = stmt.getResultSet();
		rs.beforeFirst();
		while (rs.next()) {
			if(rs.getInt(2)<lessthan) {
			catids.add(rs.getString(1));
			}
		}  
		rs.close();
		stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return catids;
	}

	/**
	 * Loads all category names with registrations of the current event.
	 * 
	 * @return All category names as ArrayList
	 */
	public static ArrayList<String> loadCategoryNames() {
		ArrayList<String> cats=new ArrayList<String>();
		try {
			Statement stmt =
					DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
			String selstr="select k.katbez from kategorie k, nennungeneinzel n  where n.vernr="
							+EventData.getInstance().getEventId()+"  and n.katnr=k.knr group by katbez "
					+" UNION select k.katbez from kategorie k, nennungenteam t  where t.vernr="
							+EventData.getInstance().getEventId()+"  and t.knr=k.knr  group by katbez order by katbez ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next()) {
				cats.add(rs.getString(1));
					}
				rs.close(); 
				stmt.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		return cats;
		}
	
	/**
	 * Load all individual categories with registrations of the current event.
	 * Not team categories.
	 * 
	 * @param categoryNames All category names
	 * @param categoryIds All category IDs
	 */
	public static void loadOwnCategories(Vector<String> categoryNames, Vector<String> categoryIds) {
		try {
			Statement stmt =
					DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
			String selstr="select k.katbez, k.knr from kategorie k, nennungeneinzel n  where n.vernr="
							+EventData.getInstance().getEventId()+"  and n.katnr=k.knr "
							+"  group by katbez order by katbez ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next()) {
					categoryNames.add(rs.getString(1));
					categoryIds.add(rs.getString(2));
					}
				rs.close(); 
				stmt.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	
	/**
	 * Load all unique category names for all participants.
	 * Not team categories.
	 * 
	 * @param categoryNames All category names
	 */
	public static void loadDistinctCategoryNames(Vector<String> categoryNames) {
		try {
			Statement stmt =
					DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
			String selstr="select DISTINCT k.katbez from kategorie k, nennungeneinzel n  where n.vernr="
							+EventData.getInstance().getEventId()+"  and n.katnr=k.knr "
							+" order by k.katbez ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next()) {
					categoryNames.add(rs.getString(1));
					}
				rs.close(); 
				stmt.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	

	/**
	 * Load team categories with registrations of the current event.
	 * 
	 * @param categoryNames All category names
	 * @param categoryIds All category IDs
	 */
	public static void loadTeamCategories(Vector<String> categoryNames, Vector<String> categoryIds) {
		try {
			Statement stmt =
					DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);	
			String selstr=" select k.katbez, k.knr from kategorie k, nennungenteam t  where t.vernr="
							+EventData.getInstance().getEventId()+"  and t.knr=k.knr  group by katbez order by katbez ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();  
			rs.beforeFirst();
			while (rs.next()) {
					categoryNames.add(rs.getString(1));
					categoryIds.add(rs.getString(2));
					}
				rs.close(); 
				stmt.close();
			}
			catch (SQLException e) {
				e.printStackTrace();
	        }
		}
	
	/**
	 * Load individual category objects with registrations of the current event.
	 * 
	 * @param data The individual categories
	 */
	public static void loadIndividualCategories(Vector<CategoryInfo> data) {
		try {
				Statement stmt =
						DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
				String selstr="select k.* from kategorie k, nennungeneinzel n  where n.vernr="
					+EventData.getInstance().getEventId()+"  and n.katnr=k.knr "
					+"  group by katbez order by katbez ";
				stmt.executeQuery(selstr);
				ResultSet rs = stmt.getResultSet();
				rs.beforeFirst();
				while (rs.next()) {
					CategoryInfo cat = new CategoryInfo();
					// The mapper's return value replaces the new instance, so the object added is
					// whatever fillCategoryLight returns.
					cat = CategoryLightMapper.fillCategoryLight(cat, rs);
					data.add(cat);
				}
				rs.close(); 
				stmt.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	
	/**
	 * Loads all team category objects.
	 * 
	 * @param data The team categories
	 */
	public static void loadTeamCategoryObjects(Vector<CategoryInfo> data) {
		try {
			Statement stmt =
					DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
			String selstr=" select k.* from kategorie k, nennungenteam t  where t.vernr="
					+EventData.getInstance().getEventId()+"  and t.knr=k.knr  group by katbez order by katbez ";
			
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();  
			rs.beforeFirst();
			while (rs.next()) {
				CategoryInfo cat = new CategoryInfo();
				cat = CategoryLightMapper.fillCategoryLight(cat, rs);
				data.add(cat);
				}
			rs.close(); 
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}	
	}
	
	/**
	 * Moves all individual entries of one category to an other.
	 * 
	 * @param vernr The event ID
	 * @param catnrsource The source category ID
	 * @param catnrdest The target category ID
	 */
	public static void moveIndividualEntries(int vernr, int catnrsource, int catnrdest) {
		try {
			Statement stmt =
					DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
			// Every entry of the source category in the current event is moved in one statement.
			// No check is made for athletes already in the target category.
			String insertStmt = "UPDATE nennungeneinzel SET katnr = '"+ catnrdest +"' WHERE vernr ='"+EventData.getInstance().getEventId() +"' AND katnr = '"+catnrsource+"'";
			stmt.executeUpdate(insertStmt);
			stmt.close();
			EventRepository.refresh();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Moves all team entries of one category to an other.
	 * 
	 * @param vernr The event ID
	 * @param catnrsource The source category ID
	 * @param catnrdest The target category ID
	 */
	public static void moveTeamEntries(int vernr, int catnrsource, int catnrdest) {
		try {
			Statement stmt =
					DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
			// Every team entry of the source category in the current event is moved in one
			// statement.
			String insertStmt = "UPDATE nennungenteam SET knr = '"+ catnrdest +"' WHERE vernr ='"+EventData.getInstance().getEventId() +"' AND knr = '"+catnrsource+"'";
			stmt.executeUpdate(insertStmt);
			stmt.close();
			EventRepository.refresh();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// Register from waiting list
	
	/**
	 * Register an athlete from the waiting list.
	 * 
	 * @param cat The category object
	 * @param ath The athlete object
	 * @param clubname The club name of the athlete
	 */
	public static void registerFromWaitingList(CategoryInfo cat, Athlete ath, String clubname) {
		try {
			boolean schonda=false;
			boolean abbruch=false;
			boolean control = true;
			String comment = "";
			if(!cat.getTeamFlag().equals("t")) {
			// Test if already registered!
			try { 
					if (DatabaseManager.countRows("SELECT vernr FROM nennungeneinzel where vernr='"+EventData.getInstance().getEventId()+"' and nnr='"+ath.getId()+"' and katnr='"+cat.getId()+"' LIMIT 1 ") >0) {
						new MessageDialog(Translator.translate("error.registration.already")+" "+cat.getName()+"!");
						schonda=true;
						abbruch=true;
					}
			} catch (Exception e) {
					e.printStackTrace();
			}
			
			// final insert
			if(!schonda&&!abbruch)
					try {
						// The registrator and the comment are taken from the waiting-list row and
						// carried over into the new entry. The comment is bound as a parameter, so
						// quotes inside it do not break the statement.
						int registrator = WaitlistQueries.getRegistrator(cat,ath);
						comment = WaitlistQueries.getComment(cat,ath);
						control = executeBoundUpdate(control, 
								"INSERT INTO nennungeneinzel (vernr, katnr, nnr, registrator, checkcomentry) "
								+ "VALUES ('"+ EventData.getInstance().getEventId() + "','"+cat.getId()+"','"+ ath.getId() +"','"+registrator+"',?)", comment);
						// If the insert fails, the method returns before the waiting-list row is
						// removed, so the athlete stays on the waiting list and nothing is logged.
						if (!control) {
							return;
						}
						// Delete from waiting list
						WaitlistQueries.removeEntry(cat, ath);
						// Log
						MainFrame.getInstance().getLogger().info("New Individual Registration (from Waitinglist): "+ath.getName()+" Category:"+cat.getName()+" Event:"+EventData.getInstance().getEventName());
						EventRepository.refresh();
					} catch (Exception e) {
						e.printStackTrace();
					}
			}
			
			if (cat.getTeamFlag().equals("t")) {
			// In team categories the Athlete object carries the team name in getName(), and the
			// club is looked up by the club name passed in. Duplicate teams are found by event,
			// category, club and that exact name.
			Club club = ClubQueries.findClubByName(clubname);
			
			// Test if already registered!
			if (countMatchingRows("SELECT vernr FROM nennungenteam where vernr='"+EventData.getInstance().getEventId()+"' AND knr='"+cat.getId()+"' AND vereinnr='"+club.getId()+"' AND mannschaft=? LIMIT 1 ", ath.getName()) >0) {
				new MessageDialog(Translator.translate("error.registration.team.already")+" "+cat.getName()+"!");
					schonda=true;
					abbruch=true;
				}
			if(!schonda&&!abbruch) {
				int registrator = WaitlistQueries.getRegistrator(cat,ath);
				comment = WaitlistQueries.getComment(cat,ath);
				control = executeBoundUpdate(control, "INSERT INTO nennungenteam  (vernr, knr, vereinnr, mannschaft, registrator) "
	  		  			+ "VALUES('"+ EventData.getInstance().getEventId() +"','"+cat.getId()+"','" + club.getId() + "',?,'"+registrator+"')", ath.getName());
				if (!control) {
					return;
				}
		 		// The waiting-list team id and the new team id are both resolved by team name,
		 		// event and category. The new id can only be found after the insert above has
		 		// created the entry.
		 		int teamidwarteliste = WaitlistTeamQueries.findWaitlistTeamId(ath.getName(), EventData.getInstance().getEventId(),cat.getId());
				int teamid = TeamQueries.findTeamIdByName(ath.getName(), EventData.getInstance().getEventId(),cat.getId());
				// fill team
				ArrayList<String>names = WaitlistTeamQueries.getWaitlistNnrStrings(teamidwarteliste);
				// Members are read from the waiting-list team and copied before
				// WaitlistQueries.removeEntry runs. Each member id goes through Integer.parseInt;
				// a non-numeric value throws into the outer catch. The team entry then stays
				// inserted with the members copied so far, and the waiting-list entry is not
				// removed.
				for(int j=0;j<names.size();j++) {
					TeamQueries.insertTeamWithComment(teamid, Integer.parseInt(names.get(j).toString()), comment);
					}
				// Delete from waiting list
				WaitlistQueries.removeEntry(cat, ath);
				// Log
				MainFrame.getInstance().getLogger().info("New Team Registration (from Waitinglist): "+ath.getName()+" Club:"+clubname+" Category:"+cat.getName()+" Event:"+EventData.getInstance().getEventName());
				EventRepository.refresh();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Register a coach from the waiting list.
	 * 
	 * @param id The coach ID
	 * @param catid The category (code) ID
	 */
	public static void registerCoachFromWaitingList(int id, int catid) {
		Person coach=CoachDao.loadCoachById(id);
		// Any nomination id above 0 counts as already registered. The coach record is loaded first
		// only so the dialog can show the name.
		if(CoachDao.findNominationId(""+id)>0) {
			//found
			new MessageDialog(coach.getFirstName()+" "+coach.getLastName()+" "+Translator.translate("registration.already.registered"));
		}else {
			// get registrator info
			int registrator = WaitlistQueries.getCoachRegistrator(id, catid);
			// get comment info
			String comment = WaitlistQueries.getCoachComment(id, catid);
			// A catid above 0 creates a nomination tied to that coach category; otherwise one
			// without a category is created. The waiting-list row is removed with the same catid
			// either way.
			if(catid>0) {
				CoachDao.insertNominationWithCategory(""+id, catid, registrator, comment);
				WaitlistQueries.removeCoach(""+id, catid);
			}else {
				CoachDao.insertNomination(""+id,registrator, comment);
				//remove list entry
				WaitlistQueries.removeCoach(""+id, catid);
			}
			MainFrame.getInstance().getLogger().info("New Coach Registration (from Waitinglist): "+coach.getFirstName()+" "+coach.getLastName()+" Event:"+EventData.getInstance().getEventName());
			EventRepository.refresh();
		}
		}
	
	/**
	 * Register a referee from the waiting list.
	 * 
	 * @param id The referee ID
	 * @param catid The category (code) ID
	 */
	public static void registerRefereeFromWaitingList(int id, int catid) {
		MemberRecord referee=RefereeDao2.loadReferee(id);
		if(RefereeDao2.findEntryIdByCoach(""+id)>0) {
			//found
			new MessageDialog(referee.getFirstName()+" "+referee.getLastName()+" "+Translator.translate("registration.already.registered"));
		}else {
			// The days info, registrator and comment are all read from the waiting-list row before
			// it is removed below. The removal must stay after these reads.
			String daysinfo=WaitlistQueries.getRefereeDaysInfo(id, catid);
			// get registrator info
			int registrator = WaitlistQueries.getRefereeRegistrator(id, catid);
			// get comment info
			String comment = WaitlistQueries.getRefereeComment(id, catid);
			if(catid>0) {
				RefereeDao2.insertEntryWithCategory(""+id, daysinfo,catid, registrator, comment);
				WaitlistQueries.removeReferee(""+id, catid);
			}else {
				RefereeDao2.insertEntry(""+id, daysinfo,registrator, comment);
				//remove list entry
				WaitlistQueries.removeReferee(""+id, catid);
			}
			MainFrame.getInstance().getLogger().info("New Referee Registration (from Waitinglist): "+referee.getFirstName()+" "+referee.getLastName()+" Event:"+EventData.getInstance().getEventName());
			EventRepository.refresh();
		}
		}
	
	/**
	 * Register an official from the waiting list.
	 * 
	 * @param id The official ID
	 * @param catid The category (code) ID
	 */
	public static void registerOfficialFromWaitingList(int id, int catid) {
		// The duplicate check treats any entry id above 0 as already registered. In that case only
		// a dialog is shown and the waiting-list row is kept.
		Participant2 official=OfficialDao.findById(id);
		if(OfficialDao.findEntryId(""+id)>0) {
			//found
			new MessageDialog(official.getFirstName()+" "+official.getLastName()+" "+Translator.translate("registration.already.registered"));
		}else {
			String daysinfo=WaitlistQueries.getOfficialDaysInfo(id, catid);
			// get registrator info
			int registrator = WaitlistQueries.getOfficialRegistrator(id, catid);
			// get comment info
			String comment = WaitlistQueries.getOfficialComment(id, catid);
			// A catid above 0 creates a nomination tied to that official category; otherwise one
			// without a category is created. Both branches remove the waiting-list row with the
			// same catid that was used to read it.
			if(catid>0) {
				OfficialDao.insertEntryWithCategory(""+id, daysinfo,catid, registrator, comment);
				WaitlistQueries.removeOfficial(""+id, catid);
			}else {
				OfficialDao.insertEntry(""+id, daysinfo,registrator, comment);
				//remove list entry
				WaitlistQueries.removeOfficial(""+id, catid);
			}
			// The approval is only sent in online database mode, with a known registrator above 0,
			// and only in league mode or in the judge role. Offline or unassigned nominations are
			// registered without it.
			if (MainFrame.getInstance().getDbMode().equals("online") && registrator>0
					&&(MainFrame.getInstance().isLeagueMode()||MainFrame.getInstance().isJudgeRole())) {
				// send the approval in the background
				try {
				// SwingWorker runs sendApproval off the event dispatch thread so the dialog flow
				// is not blocked. Because get() is never called, an exception inside
				// doInBackground stays in the worker and is never reported. The surrounding catch
				// only covers creating and starting the worker.
				new SwingWorker() {
					 @Override
                    protected Object doInBackground() throws Exception {   
						 return sendApproval();
				 }
					 @Override
                    protected void done() {
                    }
                    protected String sendApproval() {
                    	  ActionSubmitter.sendAction(registrator,  official.getFirstName()+" "+official.getLastName() , "approve");
                    	  return "";
					}
				}.execute();
				} catch (Exception e) {
					// do nothing
				}
			}
			MainFrame.getInstance().getLogger().info("New Official Registration (from Waitinglist): "+official.getFirstName()+" "+official.getLastName()+" Event:"+EventData.getInstance().getEventName());
			EventRepository.refresh();
		}
		}
	
	/**
	 * Load all participant names of a category.
	 * 
	 * @param cat The category object
	 * @param data The participant name and display text per entry
	 */
	public static void loadCategoryParticipants(CategoryInfo cat, Vector<Vector<String>> data) {
		try {
			if (cat.getTeamFlag().equals("t")) {
				try {
				Statement stmt =
						DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
				// Each row becomes [team name, "NAT team, club"]. Example: "AUT", "Team A", "Club
				// X" gives "AUT Team A, Club X". Inner joins leave out entries whose club or
				// nation row is missing.
				String selstr="SELECT r.mannschaft, s.bezeichnung,n.kurz FROM nennungenteam r, verein s, nation n WHERE r.vernr = '"
				+EventData.getInstance().getEventId()+"' AND r.knr = '"+cat.getId() +"' AND r.vereinnr = s.vereinnr AND s.nation = n.id ORDER BY r.mannschaft";
				stmt.executeQuery(selstr);
				ResultSet rs = stmt.getResultSet();
				rs.beforeFirst(); 
					while (rs.next()) { 
						Vector<String> subvec = new Vector<String>();
						subvec.add(rs.getString(1));
						subvec.add(rs.getString(3)+" "+rs.getString(1)+", "+rs.getString(2));
						data.add(subvec);
					} 
				rs.close(); 
				stmt.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
			}		
		if(!cat.getTeamFlag().equals("t")) {
		Statement stmt =
				DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
		// Each row becomes [athlete name, "NAT name, club"], ordered by name. An SQLException here
		// reaches the outer catch.
		String selstr="SELECT n.name, v.bezeichnung, k.kurz FROM nennungeneinzel r, names n, verein v, nation k  WHERE vernr = '"
					+EventData.getInstance().getEventId()+"' AND katnr = '"+cat.getId() +"' AND r.nnr=n.nnr AND n.vereinnr=v.vereinnr AND v.nation = k.id ORDER BY n.name";
		stmt.executeQuery(selstr);
		ResultSet rs = stmt.getResultSet();
		rs.beforeFirst();
			while (rs.next()) { 
				Vector<String> subvec = new Vector<String>();
				subvec.add(rs.getString(1));
				subvec.add(rs.getString(3)+" "+rs.getString(1)+", "+rs.getString(2));
				data.add(subvec);
			}
		rs.close();
		stmt.close();		
		} 
		}catch(Exception e) {
			e.printStackTrace();
		}
		}
	
	// wartelisteeinzel/- team
	
	/**
	 * Load all participant names of a category from the waiting list.
	 * 
	 * @param cat The category object
	 * @param data The participant name and display text per waiting list entry
	 */
	public static void loadWaitingListParticipants(CategoryInfo cat, Vector<Vector<String>> data) {
		try {
			if (cat.getTeamFlag().equals("t")) {
				try {
				Statement stmt =
						DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
				// Same layout as loadCategoryParticipants, read from the waiting-list tables.
				String selstr="SELECT r.mannschaft, s.bezeichnung,n.kurz FROM wartelisteteam r, verein s, nation n WHERE r.vernr = '"
				+EventData.getInstance().getEventId()+"' AND r.knr = '"+cat.getId() +"' AND r.vereinnr = s.vereinnr AND s.nation = n.id ORDER BY r.mannschaft";
				stmt.executeQuery(selstr);
				ResultSet rs = stmt.getResultSet();
				rs.beforeFirst(); 
					while (rs.next()) { 
						Vector<String> subvec = new Vector<String>();
						subvec.add(rs.getString(1));
						subvec.add(rs.getString(3)+" "+rs.getString(1)+", "+rs.getString(2));
						data.add(subvec);
					} 
				rs.close(); 
				stmt.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
			}		
		if(!cat.getTeamFlag().equals("t")) {
		Statement stmt =
				DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
		String selstr="SELECT n.name, v.bezeichnung, k.kurz FROM wartelisteeinzel r, names n, verein v, nation k  WHERE vernr = '"
					+EventData.getInstance().getEventId()+"' AND katnr = '"+cat.getId()+"' AND r.nnr=n.nnr AND n.vereinnr=v.vereinnr AND v.nation = k.id ORDER BY n.name";
		stmt.executeQuery(selstr);
		ResultSet rs = stmt.getResultSet();
		rs.beforeFirst();
			while (rs.next()) { 
				Vector<String> subvec = new Vector<String>();
				subvec.add(rs.getString(1));
				subvec.add(rs.getString(3)+" "+rs.getString(1)+", "+rs.getString(2));
				data.add(subvec);
			}
		rs.close();
		stmt.close();		
		} 
		}catch(Exception e) {
			e.printStackTrace();
		}	
		}
	
	// === Coaches
	
	/**
	 * Loads all coaches of the current event
	 * 
	 * @param data The coaches with id, name and category
	 */
	public static void loadCoachEntries(Vector<Vector<String>> data) {
		try {
		Statement stmt =
				DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
		// Each row becomes [id, "NAT last first, club", category id, category name]. The left
		// outer join keeps coaches without a category, and for them the last two elements are
		// null.
		String selstr="SELECT r.vorname as vorname, r.nachname as nachname, v.bezeichnung as verein, "
				+" nat.kurz as natkurz, r.id as id, oc.bezeichnung, oc.id  FROM coach r, verein v, nennungencoach i left outer join coach_category oc on i.catid=oc.id, nation nat "
				+" WHERE v.vereinnr = r.vereinnr AND r.id = i.id AND i.vernr='"
				+EventData.getInstance().getEventId()+"' AND v.nation = nat.id "
				+ " ORDER BY  nachname ";
		stmt.executeQuery(selstr);
		ResultSet rs = stmt.getResultSet(); 
		rs.beforeFirst();
			while (rs.next()) { 
				Vector<String> subvec = new Vector<String>();
				subvec.add(rs.getString(5));
				subvec.add(rs.getString(4)+" "+rs.getString(2)+" "+rs.getString(1)+", "+rs.getString(3));
				subvec.add(rs.getString(7));
				subvec.add(rs.getString(6));
				data.add(subvec);
			}
		rs.close();
		stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Loads all coaches of the current event from the waiting list.
	 * 
	 * @param data The coaches list entries with id, name and category
	 */
	public static void loadWaitingListCoaches(Vector<Vector<String>> data) {
		try {
		Statement stmt =
				DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
		String selstr="SELECT r.vorname as vorname, r.nachname as nachname, v.bezeichnung as verein, "
				+" nat.kurz as natkurz, r.id as id, oc.bezeichnung, oc.id  FROM coach r, verein v, wartelistecoach i left outer join coach_category oc on i.katnr=oc.id, nation nat "
				+" WHERE v.vereinnr = r.vereinnr AND r.id = i.id AND i.vernr='"
				+EventData.getInstance().getEventId()+"' AND v.nation = nat.id "
				+ " ORDER BY  nachname ";
		stmt.executeQuery(selstr);
		ResultSet rs = stmt.getResultSet(); 
		rs.beforeFirst();
			while (rs.next()) { 
				Vector<String> subvec = new Vector<String>();
				subvec.add(rs.getString(5));
				subvec.add(rs.getString(4)+" "+rs.getString(2)+" "+rs.getString(1)+", "+rs.getString(3));
				subvec.add(rs.getString(7));
				subvec.add(rs.getString(6));
				data.add(subvec);
			}
		rs.close();
		stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	// === Referees === 
	
	/**
	 * Loads all referees with id, name and category of the current event.
	 * 
	 * @param data The referee id, name and category
	 */
	public static void loadRefereeEntries(Vector<Vector<String>> data) {
		try {
		Statement stmt =
				DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
		String selstr="SELECT r.vorname as vorname, r.nachname as nachname, v.bezeichnung as verein, "
				+" nat.kurz as natkurz, r.id as id, oc.bezeichnung, oc.id  FROM referee r, verein v, nennungenreferee i left outer join referee_category oc on i.catid=oc.id, nation nat "
				+" WHERE v.vereinnr = r.vereinnr AND r.id = i.id AND i.vernr='"
				+EventData.getInstance().getEventId()+"' AND v.nation = nat.id "
				+ " ORDER BY  nachname ";
		stmt.executeQuery(selstr);
		ResultSet rs = stmt.getResultSet(); 
		rs.beforeFirst();
			while (rs.next()) { 
				Vector<String> subvec = new Vector<String>();
				subvec.add(rs.getString(5));
				subvec.add(rs.getString(4)+" "+rs.getString(2)+" "+rs.getString(1)+", "+rs.getString(3));
				subvec.add(rs.getString(7));
				subvec.add(rs.getString(6));
				data.add(subvec);
			}
		rs.close();
		stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Loads all referees of the current event with all data.
	 * 
	 * @param data The referee data including name
	 */
	public static void loadRefereeDetails(Vector<Vector<String>> data) {
		try {
		Statement stmt =
				DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
		// Each row holds the seven columns in select order: first name, last name, birth date,
		// nation short code, WKF id, id, club.
		String selstr="SELECT r.vorname as vorname, r.nachname as nachname, r.geburt as geburt,"
				+" nat.kurz as natkurz, r.wkfid as wkfid, r.id as id, v.bezeichnung as verein  FROM referee r, verein v, nennungenreferee i, nation nat "
				+" WHERE v.vereinnr = r.vereinnr AND r.id = i.id AND i.vernr='"
				+EventData.getInstance().getEventId()+"' AND v.nation = nat.id "
				+ " ORDER BY  nachname ";
		stmt.executeQuery(selstr);
		ResultSet rs = stmt.getResultSet(); 
		rs.beforeFirst();
			while (rs.next()) { 
				Vector<String> subvec = new Vector<String>();
				subvec.add(rs.getString(1));
				subvec.add(rs.getString(2));
				subvec.add(rs.getString(3));
				subvec.add(rs.getString(4));
				subvec.add(rs.getString(5));
				subvec.add(rs.getString(6));
				subvec.add(rs.getString(7));
				data.add(subvec);
			}
		rs.close();
		stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Loads all referees of the current event from the waiting list.
	 * @param data The referee id, name and category
	 */
	public static void loadWaitingListReferees(Vector<Vector<String>> data) {
		try {
		Statement stmt =
				DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
		String selstr="SELECT r.vorname as vorname, r.nachname as nachname, v.bezeichnung as verein, "
				+" nat.kurz as natkurz, r.id as id, oc.bezeichnung, oc.id  FROM referee r, verein v, wartelistereferee i left outer join referee_category oc on i.katnr=oc.id, nation nat "
				+" WHERE v.vereinnr = r.vereinnr AND r.id = i.id AND i.vernr='"
				+EventData.getInstance().getEventId()+"' AND v.nation = nat.id "
				+ " ORDER BY  nachname ";
		stmt.executeQuery(selstr);
		ResultSet rs = stmt.getResultSet(); 
		rs.beforeFirst();
			while (rs.next()) { 
				Vector<String> subvec = new Vector<String>();
				subvec.add(rs.getString(5));
				subvec.add(rs.getString(4)+" "+rs.getString(2)+" "+rs.getString(1)+", "+rs.getString(3));
				subvec.add(rs.getString(7));
				subvec.add(rs.getString(6));
				data.add(subvec);
			}
		rs.close();
		stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	// === Officials === 
	
	/**
	 * Loads all officials with id, name and category of the current event.
	 * 
	 * @param data The official id, name and category
	 */
	public static void loadOfficialEntries(Vector<Vector<String>> data) {
		try {
		Statement stmt =
				DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
		String selstr="SELECT r.vorname as vorname, r.nachname as nachname, v.bezeichnung as verein, "
				+" nat.kurz as natkurz, r.id as id, oc.bezeichnung, oc.id  FROM official r, verein v, nennungenofficial i left outer join official_category oc on i.catid=oc.id, nation nat "
				+" WHERE v.vereinnr = r.vereinnr AND r.id = i.id AND i.vernr='"
				+EventData.getInstance().getEventId()+"' AND v.nation = nat.id "
				+ " ORDER BY  nachname ";
		stmt.executeQuery(selstr);
		ResultSet rs = stmt.getResultSet(); 
		rs.beforeFirst();
			while (rs.next()) { 
				Vector<String> subvec = new Vector<String>();
				subvec.add(rs.getString(5));
				subvec.add(rs.getString(4)+" "+rs.getString(2)+" "+rs.getString(1)+", "+rs.getString(3));
				subvec.add(rs.getString(7));
				subvec.add(rs.getString(6));
				data.add(subvec);
			}
		rs.close();
		stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Loads all officials of the current event from the waiting list.
	 * @param data The official id, name and category
	 */
	public static void loadWaitingListOfficials(Vector<Vector<String>> data) {
		try {
		Statement stmt =
				DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
		String selstr="SELECT r.vorname as vorname, r.nachname as nachname, v.bezeichnung as verein, "
				+" nat.kurz as natkurz, r.id as id, oc.bezeichnung, oc.id  FROM official r, verein v, wartelisteofficial i left outer join official_category oc on i.katnr=oc.id, nation nat "
				+" WHERE v.vereinnr = r.vereinnr AND r.id = i.id AND i.vernr='"
				+EventData.getInstance().getEventId()+"' AND v.nation = nat.id "
				+ " ORDER BY  nachname ";
		stmt.executeQuery(selstr);
		ResultSet rs = stmt.getResultSet(); 
		rs.beforeFirst();
			while (rs.next()) { 
				Vector<String> subvec = new Vector<String>();
				subvec.add(rs.getString(5));
				subvec.add(rs.getString(4)+" "+rs.getString(2)+" "+rs.getString(1)+", "+rs.getString(3));
				subvec.add(rs.getString(7));
				subvec.add(rs.getString(6));
				data.add(subvec);
			}
		rs.close();
		stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Loads all category names of participants of the waiting list
	 * 
	 * @param categoryNames The category names
	 * @param categoryIds The category IDs
	 */
	public static void loadWaitingListCategories(Vector<String> categoryNames, Vector<String> categoryIds) {
		try {
			Statement stmt =
					DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
			// Same layout as loadCategories, read from the waiting-list tables.
			String selstr="select k.katbez, k.knr from kategorie k, wartelisteeinzel n  where n.vernr="
							+EventData.getInstance().getEventId()+"  and n.katnr=k.knr group by katbez "
					+" UNION select k.katbez, k.knr from kategorie k, wartelisteteam t  where t.vernr="
							+EventData.getInstance().getEventId()+"  and t.knr=k.knr  group by katbez order by katbez ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next()) {
				categoryNames.add(rs.getString(1));
				categoryIds.add(rs.getString(2));
					}
				rs.close(); 
				stmt.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}	
		}
		
	// General
	
	/**
	 * Counts all entries per category.
	 * 
	 * @return Category names and their participant number
	 */
	public static HashMap<String,String> countEntriesPerCategory(){
		HashMap<String,String> catent = new HashMap<String,String>();
		try {
			Statement stmt =
					DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
			// The HashMap drops the SQL ordering. If a name appears in both halves, the row read
			// last overwrites the earlier count. Counts are returned as strings, and the team half
			// counts team entries.
			String selstr="  select k.katbez, count(n.nnr) as anzahl from kategorie k, nennungeneinzel n  where n.vernr='"
						+EventData.getInstance().getEventId()+"' and n.katnr=k.knr group by katbez "
					+" UNION select k.katbez, count(t.vereinnr) as anzahl  from kategorie k, nennungenteam t  where t.vernr='"
						+EventData.getInstance().getEventId()+"'  and t.knr=k.knr group by katbez   order by katbez ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next()) {
				catent.put(rs.getString(1), rs.getString(2));
				}
			rs.close(); 
			stmt.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		return catent;
		}
	
	/**
	 * Counts all entries per category, keeping the category order.
	 * 
	 * @return Category names and their participant number
	 */
	public static LinkedHashMap<String,String> countEntriesPerCategoryOrdered(){
		// Same query as countEntriesPerCategory. The LinkedHashMap keeps the katbez order; when a
		// name appears in both halves, the later value replaces the earlier one but keeps its
		// first position.
		LinkedHashMap<String,String> catent = new LinkedHashMap<String,String>();
		try {
			Statement stmt =
					DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
			String selstr="  select k.katbez, count(n.nnr) as anzahl from kategorie k, nennungeneinzel n  where n.vernr='"
						+EventData.getInstance().getEventId()+"' and n.katnr=k.knr group by katbez "
					+" UNION select k.katbez, count(t.vereinnr) as anzahl  from kategorie k, nennungenteam t  where t.vernr='"
						+EventData.getInstance().getEventId()+"'  and t.knr=k.knr group by katbez   order by katbez ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next()) {
				catent.put(rs.getString(1), rs.getString(2));
				}
			rs.close(); 
			stmt.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		return catent;
		}
	
	/**
	 * Counts all entries of one category.
	 * @param cat The category object
	 * @return The participant number
	 */
	public static int countEntriesForCategory(CategoryInfo cat){
		int entrycount=0;
			try {
				Statement stmt =
						DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
				String selstr="  select  k.katbez, count(n.nnr) as anzahl from kategorie k, nennungeneinzel n  where n.vernr='"
						+EventData.getInstance().getEventId()+"' and n.katnr=k.knr and k.knr='"+cat.getId()+"' group by katbez";
						// For team categories the team query replaces the individual one entirely.
						// If no row matches, first() returns false and getInt throws. That
						// exception is swallowed, so the result is 0.
						if(cat.getTeamFlag().equals("t")) {
					selstr=" select k.katbez, count(t.vereinnr) as anzahl  from kategorie k, nennungenteam t  where t.vernr='"
								+EventData.getInstance().getEventId()+"'  and t.knr=k.knr and k.knr='"+cat.getId()+"'   group by katbez ";	
						}
				stmt.executeQuery(selstr);
				ResultSet rs = stmt.getResultSet();
				rs.first();
				entrycount=rs.getInt(2);
				rs.close(); 
				stmt.close();
				} catch (SQLException e) {
				}
		return entrycount;
		}
	
	/**
	 * Find one entry for the category
	 * @param cat The category object
	 * @return A value greater than 0, if the category has an entry
	 */
	public static int findEntryForCategory(CategoryInfo cat){
		int entrycount=0;
			try {
					if (cat.getTeamFlag().equals("t")) {
						// LIMIT 1 makes this a presence check: the query returns at most one row,
						// so any result above 0 means the category has an entry.
						entrycount=DatabaseManager.countRows(" select t.vereinnr  from nennungenteam t  where t.vernr='"
							+EventData.getInstance().getEventId()+"'  and t.knr='"+cat.getId()+"'   LIMIT 1 ");	
					}else {
						entrycount=DatabaseManager.countRows("  select  n.nnr from nennungeneinzel n  where n.vernr='"
							+EventData.getInstance().getEventId()+"' and n.katnr='"+cat.getId()+"' LIMIT 1");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
		return entrycount;
		}
	
	/**
	 * Counts all draw and ranking list entries per category.
	 * @return Category names and their draw and ranking list participant number
	 */
	public static HashMap<String,String> countAuctionEntries(){
		HashMap<String,String> catent = new HashMap<String,String>();
		try {
			Statement stmt =
					DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
			// Four halves cover individual and team draws and ranking lists. A category present in
			// several of them keeps only the value of the row read last, and the keys are
			// unordered.
			String selstr="  select k.katbez, count(n.nnr) as anzahl from kategorie k, auslosungeinzel n  where n.vernr='"
						+EventData.getInstance().getEventId()+"' and n.knr=k.knr group by katbez "
					+" UNION select k.katbez, count(t.vereinnr) as anzahl  from kategorie k, auslosungteam t  where t.vernr='"
						+EventData.getInstance().getEventId()+"'  and t.knr=k.knr group by katbez "
					+" UNION select k.katbez, count(n.nnr) as anzahl from kategorie k, punktelisteeinzel n  where n.vernr='"
						+EventData.getInstance().getEventId()+"' and n.knr=k.knr group by katbez "
					+" UNION select k.katbez, count(t.vereinnr) as anzahl  from kategorie k, punktelisteteam t  where t.vernr='"
						+EventData.getInstance().getEventId()+"'  and t.knr=k.knr group by katbez   order by katbez ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next()) {
				catent.put(rs.getString(1), rs.getString(2));
				}
			rs.close(); 
			stmt.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		return catent;
		}
	
	/**
	 * Counts all draw and ranking list entries per category, ordered by count descending.
	 * @return Category names and their participant number
	 */
	public static Map<String,Integer> countAllStartsOrdered(){
		Map<String,Integer> catent = new LinkedHashMap<String,Integer>();
		try {
			Statement stmt =
					DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
			String selstr="  select k.katbez, count(n.nnr) as anzahl from kategorie k, auslosungeinzel n  where n.vernr='"
						+EventData.getInstance().getEventId()+"' and n.knr=k.knr group by katbez "
					+" UNION select k.katbez, count(t.vereinnr) as anzahl  from kategorie k, auslosungteam t  where t.vernr='"
						+EventData.getInstance().getEventId()+"'  and t.knr=k.knr group by katbez "
					+" UNION select k.katbez, count(n.nnr) as anzahl from kategorie k, punktelisteeinzel n  where n.vernr='"
						+EventData.getInstance().getEventId()+"' and n.knr=k.knr group by katbez "
					+" UNION select k.katbez, count(t.vereinnr) as anzahl  from kategorie k, punktelisteteam t  where t.vernr='"
						+EventData.getInstance().getEventId()+"'  and t.knr=k.knr group by katbez   order by anzahl desc ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			// With ORDER BY anzahl desc and a LinkedHashMap, a category found in more than one of
			// the four tables keeps the position of its first, largest row. Each later put
			// replaces its value with the count of the row read last. Example: 8 in the draw and 3
			// in the ranking list gives that name the front position but the value 3. UNION also
			// merges rows whose name and count are both equal.
			while (rs.next()) {
				catent.put(rs.getString(1), rs.getInt(2));
				}
			rs.close(); 
			stmt.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		return catent;
		}
	
	/**
	 * Counts the distinct nations per category in the draws and ranking lists.
	 * @return Category names and their nation number
	 */
	public static HashMap<String,String> countNationsPerCategory(){
		HashMap<String,String> catent = new HashMap<String,String>();
		try {
			Statement stmt =
					DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
			// Distinct nations are counted per table, not across tables. Individual halves take
			// the nation from the athlete's club; team halves take it from the entry's club.
			String selstr="  select k.katbez, count(DISTINCT v.nation ) as anzahl from kategorie k, auslosungeinzel n, names o, verein v  where n.vernr='"
						+EventData.getInstance().getEventId()+"' and n.knr=k.knr and n.nnr=o.nnr and o.vereinnr=v.vereinnr group by katbez "
					+" UNION select k.katbez, count(DISTINCT v.nation ) as anzahl  from kategorie k, auslosungteam t, verein v  where t.vernr='"
						+EventData.getInstance().getEventId()+"'  and t.knr=k.knr and t.vereinnr=v.vereinnr group by katbez "
					+" UNION select k.katbez, count(DISTINCT v.nation ) as anzahl from kategorie k, punktelisteeinzel n, names o, verein v  where n.vernr='"
						+EventData.getInstance().getEventId()+"' and n.knr=k.knr and n.nnr=o.nnr and o.vereinnr=v.vereinnr group by katbez "
					+" UNION select k.katbez, count(DISTINCT v.nation ) as anzahl  from kategorie k, punktelisteteam t, verein v  where t.vernr='"
						+EventData.getInstance().getEventId()+"'  and t.knr=k.knr and t.vereinnr=v.vereinnr group by katbez   order by katbez ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next()) {
				catent.put(rs.getString(1), rs.getString(2));
				}
			rs.close(); 
			stmt.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		return catent;
		}
	
	/**
	 * Loads all categories with entries of the current event for the category tree.
	 *
	 * @return The category elements for the tree
	 */
	public static ArrayList<CategoryTreeBean> loadCategoryTree() {
		ArrayList<CategoryTreeBean> auslosungen = new ArrayList<CategoryTreeBean>();
		try {
			Statement stmt =
					DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
			// A category only appears when the event has a veranstaltungkat row for it as well as
			// entries. The individual half counts nnr and the team half counts team names.
			String selstr=" SELECT DISTINCT  k.knr as katid,k.katbez as katbez, k.team as katteam, k.geschlecht as katsex, count(a.nnr) as anzahl, vk.roundrobin as roundrobin, vk.pools as pools, vk.drawmodesubmode as drawmodesubmode "
			+" FROM kategorie k, veranstaltung v, nennungeneinzel a, veranstaltungkat vk WHERE a.vernr = v.vernr AND v.vernr = '"
			+EventData.getInstance().getEventId()+"' AND a.katnr = k.knr AND vk.vernr=v.vernr AND k.knr = vk.knr  group by katbez "
			+" UNION  SELECT DISTINCT k.knr as katid, k.katbez as katbez,  k.team as katteam, k.geschlecht as katsex, count(a.mannschaft) as anzahl, vk.roundrobin as roundrobin, vk.pools as pools, vk.drawmodesubmode as drawmodesubmode "
			+" FROM kategorie k, veranstaltung v, nennungenteam a, veranstaltungkat vk WHERE a.vernr = v.vernr AND v.vernr = '"
			+EventData.getInstance().getEventId()+"' AND a.knr = k.knr AND vk.vernr=v.vernr AND k.knr = vk.knr  group by katbez order by katbez ";			
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			auslosungen = CategoryDTMMapper.mappCategoryEntries(rs);
			rs.close(); 
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return auslosungen;
		}
	
	/**
	 * Load double starts of the current event.
	 * @return The double starts as mapped by the double start checker
	 */
	public static HashMap<Integer,ArrayList<Integer>> loadDoubleStarts(){
		 HashMap<Integer,ArrayList<Integer>> doublestarts=new HashMap<Integer,ArrayList<Integer>>();
			try {
				Statement stmt =
						DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
				// Rows pair an athlete id with a category for individual entries and for team
				// memberships, ordered by athlete id. An SQLException is swallowed, so the
				// checker's map is replaced only on success and an empty map means either no
				// entries or a failed query.
				String selstr=" SELECT DISTINCT nenn.nnr as name,  nenn.katnr as cat FROM nennungeneinzel nenn "
						+" WHERE nenn.vernr='"+EventData.getInstance().getEventId()+"' "
						+" UNION "
						+" SELECT DISTINCT nam.nnr as name,  nenn.knr as cat FROM nennungenteam nenn, team t, names nam  "
						+" WHERE nenn.vernr='"+EventData.getInstance().getEventId()+"' and nenn.teamid=t.teamid AND t.nnr=nam.nnr  "
						+" order by name ";
				stmt.executeQuery(selstr);
				ResultSet rs = stmt.getResultSet();
				doublestarts = DoubleStartChecker.mappDoubleStarts(rs);
					rs.close(); 
					stmt.close();
				} catch (SQLException e) {
				}
			return doublestarts;
			}
	
	// INSERTS
	
	/**
	 * Insert of one athlete for a category into the individual participant table.
	 * 
	 * @param cat The category object
	 * @param ath The athlete object
	 */
	public static void insertIndividualEntry(CategoryInfo cat, Athlete ath) {
		try {
			Statement stmt =
					DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
			// No duplicate check happens here. registerParticipant checks with isRegistered before
			// calling this.
			String insertStmt = "INSERT INTO nennungeneinzel (vernr, katnr, nnr) VALUES ('"+ EventData.getInstance().getEventId() + "','"+cat.getId()+"','"+ ath.getId() + "')"; 
			stmt.executeUpdate(insertStmt);
			stmt.close();
			EventRepository.refresh();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Insert of an empty team into the team entry table.
	 * 
	 * @param cat The category object
	 * @param club The club object
	 * @param teamname The team name
	 */
	public static void insertTeamEntry(CategoryInfo cat, Club club, String teamname) {
		try {
			// The team name is bound as a parameter; event, category and club ids are placed in
			// the text as numbers. The team starts without members.
			String insertStmt = "INSERT INTO nennungenteam  (vernr, knr, vereinnr, mannschaft) "
	  		  					+ "VALUES('"+ EventData.getInstance().getEventId() +"','"+cat.getId()+"','" + club.getId() + "',?)";
			PreparedStatement stmt =
					DatabaseManager.getConnection().prepareStatement(insertStmt, ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, teamname);
			stmt.executeUpdate();
			stmt.close();
			EventRepository.refresh();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Tests if an athlete is registered for a category.
	 * 
	 * @param ath The athlete object
	 * @param cat The category object
	 * @return True, if registered.
	 */
	public static boolean isRegistered(Athlete ath, CategoryInfo cat) {
		if (DatabaseManager.countRows("SELECT vernr FROM nennungeneinzel where vernr='"+EventData.getInstance().getEventId()+"' and nnr='"+ath.getId()+"' and katnr='"+cat.getId()+"' LIMIT 1 ") >0) 
			return true;
		return false;
	}
	
	/**
	 * Tests if an athlete is registered for a category.
	 * 
	 * @param athid The athlete ID
	 * @param catid The category ID
	 * @return True, if registered.
	 */
	public static boolean isRegisteredById(int athid, int catid) {
		if (DatabaseManager.countRows("SELECT vernr FROM nennungeneinzel where vernr='"+EventData.getInstance().getEventId()+"' and nnr='"+athid+"' and katnr='"+catid+"' LIMIT 1 ") >0) 
			return true;
		return false;
	}
	
	/**
	 * Tests if an athlete is registered or on the waiting list for the current event.
	 * 
	 * @param nnr The athlete ID
	 * @return True, if registered, else false.
	 */
	public static boolean isNumberRegistered(String nnr) {
		// The same id fills all four question marks. A match in individual entries, team
		// memberships, or either waiting list returns true, and LIMIT 1 caps the result at one
		// row.
		if (countMatchingRows(" SELECT  e.nnr as nnr FROM nennungeneinzel e  WHERE e.vernr = '"
				+EventData.getInstance().getEventId()+"' AND e.nnr=?  UNION ALL "
				+" SELECT  t.nnr as nnr  FROM team t, nennungenteam e  WHERE e.vernr = '"+EventData.getInstance().getEventId()+"' AND e.teamid = t.teamid AND t.nnr=?  UNION ALL "
				+" SELECT  e.nnr as nnr FROM wartelisteeinzel e  WHERE e.vernr = '"+EventData.getInstance().getEventId()+"' AND e.nnr=?  UNION ALL "
				+" SELECT  t.nnr as nnr  FROM team_warteliste t, wartelisteteam e  WHERE e.vernr = '"+EventData.getInstance().getEventId()+"' AND e.teamid = t.teamid AND t.nnr=?  LIMIT 1",
				nnr, nnr, nnr, nnr) >0) 
				return true;
		return false;
	}
	
	/**
	 * Tests if a coach is registered or on the waiting list for the current event.
	 * 
	 * @param nnr The coach ID
	 * @return True, if registered, else false.
	 */
	public static boolean isCoachRegistered(String nnr) {
		// The second half selects vernr rather than id. Only whether a row exists matters, so the
		// column choice has no effect on the result. The same holds for the referee and official
		// variants.
		if (countMatchingRows(" SELECT id FROM nennungencoach  WHERE vernr='"
				+EventData.getInstance().getEventId()+"' and id=?  UNION ALL "
				+" SELECT vernr FROM wartelistecoach  WHERE vernr='"+EventData.getInstance().getEventId()+"' and id=?  LIMIT 1", nnr, nnr) >0) 
				return true;
		return false;
	}
	
	/**
	 * Tests if a referee is registered or on the waiting list for the current event.
	 * 
	 * @param nnr The referee ID
	 * @return True, if registered, else false.
	 */
	public static boolean isRefereeRegistered(String nnr) {
		if (countMatchingRows(" SELECT id FROM nennungenreferee  WHERE vernr='"
				+EventData.getInstance().getEventId()+"' and id=?  UNION ALL "
				+" SELECT vernr FROM wartelistereferee  WHERE vernr='"+EventData.getInstance().getEventId()+"' and id=?  LIMIT 1", nnr, nnr) >0) 
				return true;
		return false;
	}
	
	/**
	 * Tests if an official is registered or on the waiting list for the current event.
	 * 
	 * @param nnr The official ID
	 * @return True, if registered, else false.
	 */
	public static boolean isOfficialRegistered(String nnr) {
		if (countMatchingRows(" SELECT id FROM nennungenofficial  WHERE vernr='"
				+EventData.getInstance().getEventId()+"' and id=?  UNION ALL "
				+" SELECT vernr FROM wartelisteofficial  WHERE vernr='"+EventData.getInstance().getEventId()+"' and id=?  LIMIT 1", nnr, nnr) >0) 
				return true;
		return false;
	}
	
	/**
	 * Test if a team whose name starts with the given name and "(" is already registered.
	 * 
	 * @param teamname The team name
	 * @param cat The category object
	 * @param clubid The club ID
	 * @return True if already registered, else false.
	 */
	public static boolean isTeamNameRegistered(String teamname, CategoryInfo cat, int clubid) {
		// The pattern is the team name followed by "(" and any suffix. Example: "Club A " becomes
		// "Club A (%", which matches "Club A (1)" but not "Club A" itself. Any % or _ inside
		// teamname acts as a wildcard.
		if (countMatchingRows("SELECT vernr FROM nennungenteam where vernr='"+EventData.getInstance().getEventId()+"' and mannschaft  like ? "
					+" and knr='"+cat.getId()+"' and vereinnr='"+clubid+"' LIMIT 1 ", teamname+"(%") >0) 
				return true;
		return false;
	}
	
	// General Methods
	
	/**
	 * General registration of one participant. Needs category ID.
	 * 
	 * @param catid The category ID
	 * @param ath The athlete object
	 */
	public static void registerParticipant(String catid, Athlete ath) {
		boolean schonda = false;
		boolean checkSex = false;
		boolean checkNnr = false;
		boolean ageok = false;
		boolean abbruch = false;
		// Integer.parseInt(catid) throws NumberFormatException for a non-numeric id, and nothing
		// in this method catches it.
		CategoryInfo cat = CategoryDao3.findByNumberAndEvent(Integer.parseInt(catid), EventData.getInstance().getEventId());
		CompetitionSettings catev = CategoryDao2.loadCategory(Integer.parseInt(catid));
		// checks
		if (ath.getId() > 0) {
			checkNnr = true;
		} else {
			checkNnr = false;
			abbruch = true;
			new MessageDialog(Translator.translate("error.registration.general.error"));
		}
		// The sex rule works like this. An athlete with an empty sex passes any category.
		// Otherwise the sexes must be equal or the category sex must be empty. Example: athlete
		// "m" passes category "m" or "", and fails "f".
		if (ath.getSex().equals("")) {
			checkSex = true;
		} else if (ath.getSex().equals(cat.getSex()) || cat.getSex().equals("")) {
			checkSex = true;
		}
		if (!checkSex) {
			new MessageDialog(Translator.translate("error.registration.same.sex.cat"));
			abbruch = true;
		}
		// age check, retried without cutoff date if the event requires it
		ageok = BirthDateValidator.checkEligibility(cat, catev, ath.getName(),false,ath.getBirthDate());
		// When the first age check fails and the event's age check mode is above 0, the cutoff
		// date on catev is cleared and the check repeated. catev is changed in place, so anything
		// else holding this object sees the empty cutoff date afterwards.
		if(!ageok&&EventData.getInstance().getAgeCheckMode()>0) {
			catev.setCutoffDate("");
			ageok = BirthDateValidator.checkEligibility(cat, catev, ath.getName(),false,ath.getBirthDate());
		}
		// The third call passes true as its fourth argument. Its result only changes ageok:
		// abbruch is already set, so no insert follows on this path whatever it returns.
		if (!ageok) {
			abbruch = true;
			ageok = BirthDateValidator.checkEligibility(cat, catev, ath.getName(),true,ath.getBirthDate());
		}
		// WKF check
		if (AppSettings.getWkfIdForceEntry().equals("true")&&!InputValidator.checkWkfidNotEmpty(ath.getWkfId())) {
			abbruch = true;
			new MessageDialog(ath.getName()+": "+LabelTranslator.translate("wkf.id.entry.force.error"));
		}
		// Registration
		if (ageok && checkSex && checkNnr && !abbruch) {
			// Test if already in category
			try {
				// The duplicate check only looks at the individual table for this event and
				// category. Team categories are not handled by this method.
				if (isRegistered(ath, cat)) {
					new MessageDialog(Translator.translate("error.registration.already") + " " + cat.getName() + "!");
					schonda = true;
					abbruch = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// final insert
			if (!schonda && !abbruch) {
				try {
					// insertIndividualEntry already calls EventRepository.refresh(), so the
					// following refresh runs a second time.
					insertIndividualEntry(cat, ath);
					// Log
					MainFrame.getInstance().getLogger().info("New Individual Registration: " + ath.getName() + " Category:"
							+ cat.getName() + " Event:" + EventData.getInstance().getEventName());
					EventRepository.refresh();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}
	
	/**
	 * Registers a participant in another category; team members are copied from the team in the old category.
	 * 
	 * @param catnew The new category object
	 * @param catold The old category object
	 * @param ath The athlete object
	 * @param showerror True to show an error dialog if already registered
	 */
	public static void moveRegistration(CategoryInfo catnew, CategoryInfo catold, Athlete ath, boolean showerror) {
		try {
			boolean schonda = false;
			boolean abbruch = false;
			boolean control = true;
			// In the individual path only catnew is used. showerror only controls the dialog; the
			// duplicate is skipped either way.
			if(!catnew.getTeamFlag().equals("t"))
			{
				// Test if already registered!
				try {	
						if (DatabaseManager.countRows("SELECT vernr FROM nennungeneinzel where vernr='"+EventData.getInstance().getEventId()+"' and nnr='"+ath.getId()+"' and katnr='"+catnew.getId()+"' LIMIT 1 ") >0) {
							if(showerror) {
								new MessageDialog(ath.getName()+": "+Translator.translate("error.registration.already")+" "+catnew.getName()+"!");
							}
							schonda=true;
							abbruch=true;
						}
				 } catch (Exception e) {
						e.printStackTrace();
				 }
			 	// final insert
				if(!schonda&&!abbruch)
						try {
								control = DatabaseManager.executeUpdate(control, 
								"INSERT INTO nennungeneinzel (vernr, katnr, nnr) VALUES ('"+ EventData.getInstance().getEventId()
								+ "','"+catnew.getId()+"','"+ ath.getId() +"')");
								// Log
								MainFrame.getInstance().getLogger().info("New Individual Registration: "+ath.getName()+" Category:"+catnew.getName()+" Event:"+EventData.getInstance().getEventName());
								EventRepository.refresh();
						} catch (Exception e) {
								e.printStackTrace();
						}
			}
			
			if (catnew.getTeamFlag().equals("t")) {
			// The club comes from the athlete's club id, and the team name is ath.getName(). After
			// the insert, the new team id and the id of the same-named team in catold are both
			// resolved, and that old team's members are copied.
			Club club = ClubQueries.findClubByNumber(ath.getClubId());
			// Test if already registered!
			
			if (countMatchingRows("SELECT vernr FROM nennungenteam where vernr='"+EventData.getInstance().getEventId()+"' AND knr='"+catnew.getId()+"' AND vereinnr='"+club.getId()+"' AND mannschaft=? LIMIT 1 ", ath.getName()) >0) {
				if(showerror) {				
						new MessageDialog(ath.getName()+": "+Translator.translate("error.registration.team.already")+" "+catnew.getName()+"!");
					}
					schonda=true;
				abbruch=true;
				}
			if(!schonda&&!abbruch) {
				control = executeBoundUpdate(control, 
							"INSERT INTO nennungenteam  (vernr, knr, vereinnr, mannschaft) VALUES('"+ EventData.getInstance().getEventId() +"','"+catnew.getId()
							+"','" + club.getId() + "',?)", ath.getName());
				int teamid = TeamQueries.findTeamIdByName(ath.getName(), EventData.getInstance().getEventId(),catnew.getId());
				int teamidothercategory = TeamQueries.findTeamIdByName(ath.getName(), EventData.getInstance().getEventId(),catold.getId());
				// fill team
				ArrayList<String>names = TeamQueries.getTeamNnrStrings(teamidothercategory);
				// Each member id goes through Integer.parseInt. A non-numeric value throws into
				// the outer catch after the team entry has already been inserted.
				for(int j=0;j<names.size();j++) {
					TeamQueries.insertTeam(teamid, Integer.parseInt(names.get(j).toString()));
				}
				// Log
				MainFrame.getInstance().getLogger().info("New Team Registration: "+ath.getName()+" Category:"+catnew.getName()+" Event:"+EventData.getInstance().getEventName());
				EventRepository.refresh();
				}
				}	
			} catch (Exception e) {
			e.printStackTrace();
			}
		}
	
	/**
	 * Load the individual category IDs a participant is registered for.
	 * 
	 * @param categoryIds Category IDs
	 * @param ath Athlete object
	 */
	public static void loadCategoryIds(Vector<String> categoryIds, Athlete ath) {
		try {
			Statement stmt =
					DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
			// Only individual entries count here. DISTINCT removes repeated category ids, and the
			// vector is appended to.
			String selstr="select DISTINCT k.knr from kategorie k, nennungeneinzel n  where n.vernr="
							+EventData.getInstance().getEventId()+"  and n.nnr="+ath.getId()+"   and n.katnr=k.knr   ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next()) {
					categoryIds.add(rs.getString(1));
					} 
				rs.close(); 
				stmt.close();  
			} catch (SQLException e) {
				e.printStackTrace(); 
			}	
	}
	
	/**
	 * Load the individual category names a participant is registered for.
	 * 
	 * @param categoryNames Category names
	 * @param ath Athlete object
	 */
	public static void loadCategoryNamesForParticipant(Vector<String> categoryNames, Athlete ath) {
		try {
			Statement stmt =
					DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
			String selstr="select DISTINCT k.katbez from kategorie k, nennungeneinzel n  where n.vernr="
							+EventData.getInstance().getEventId()+"  and n.nnr="+ath.getId()+"   and n.katnr=k.knr   ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next()) {
					categoryNames.add(rs.getString(1));
					} 
				rs.close(); 
				stmt.close();  
			} catch (SQLException e) {
				e.printStackTrace(); 
			}	
	}
	
	/**
	 * Load the team categories a participant is a team member in.
	 * 
	 * @param categoryNames Category names
	 * @param categoryIds Category IDs
	 * @param teamIds Team IDs
	 * @param ath Athlete object
	 */
	public static void loadTeamCategoriesForParticipant(Vector<String> categoryNames, Vector<String> categoryIds, Vector<String> teamIds, Athlete ath) {
		try {
			Statement stmt =
					DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
			// One row per team membership of the athlete, so one category can appear several times
			// with different team ids. The three vectors grow in parallel.
			String selstr=" select k.katbez, k.knr, t.teamid from kategorie k, nennungenteam n, team t  where n.vernr="
							+EventData.getInstance().getEventId()+"  and n.knr=k.knr  and n.teamid=t.teamid AND t.nnr="+ath.getId()
							+"    order by katbez ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next()) {
					categoryNames.add(rs.getString(1));
					categoryIds.add(rs.getString(2));
					teamIds.add(rs.getString(3));
					} 
				rs.close(); 
				stmt.close();  
			} catch (SQLException e) {
				e.printStackTrace(); 
			}	
	}
	
	/**
	 * Finds the unique list of nations for an event.
	 * 
	 * @param eventid The event ID
	 * @return An ArrayList with countries
	 */
	public static ArrayList<Country> loadNations(int eventid){
		ArrayList<Country> list = new ArrayList<Country>();
		 try {
			 	Statement stmt =
			 			DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
		    	// Grouping by natbez and the UNION together give one row per nation. Individual
		    	// entries reach the nation through the athlete's club; team entries go through the
		    	// entry's club.
		    	String selstr="select  nat.*, nat.bezeichnung as natbez FROM nennungeneinzel nenn, verein ver, names nam, nation nat"
						+" WHERE nenn.vernr='"+eventid+"' AND nenn.nnr=nam.nnr AND nam.vereinnr=ver.vereinnr AND ver.nation=nat.id group by natbez "
						+" UNION select nat.*, nat.bezeichnung as natbez FROM nennungenteam nenn, verein ver, nation nat"
						+" WHERE nenn.vernr='"+eventid+"' AND nenn.vereinnr=ver.vereinnr AND ver.nation=nat.id group by natbez ORDER BY natbez ";
				// Rows are read forward with next(), without beforeFirst, which works with any
				// cursor type.
				ResultSet rs =stmt.executeQuery(selstr);
				while (rs.next()) {
					Country nation = new Country();
					NationMapper.fillNationRow(nation, rs);
					list.add(nation);
				}
			}catch (SQLException e) {
				e.printStackTrace();
			}
			return list;
	}
	
	/**
	 * Finds the unique list of nations of coaches, referees and officials for an event.
	 * 
	 * @param eventid The event ID
	 * @return An ArrayList with countries
	 */
	public static ArrayList<Country> loadCoachNations(int eventid){
		ArrayList<Country> list = new ArrayList<Country>();
		 try {
			 	Statement stmt =
			 			DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
		    	String selstr="select  nat.*, nat.bezeichnung as natbez FROM nennungencoach nenn, verein ver, coach nam, nation nat"
						+" WHERE nenn.vernr='"+eventid+"' AND nenn.id=nam.id AND nam.vereinnr=ver.vereinnr AND ver.nation=nat.id group by natbez "
						+" UNION select  nat.*, nat.bezeichnung as natbez FROM nennungenreferee nenn, verein ver, referee nam, nation nat"
						+" WHERE nenn.vernr='"+eventid+"' AND nenn.id=nam.id AND nam.vereinnr=ver.vereinnr AND ver.nation=nat.id group by natbez "
						+" UNION select  nat.*, nat.bezeichnung as natbez FROM nennungenofficial nenn, verein ver, official nam, nation nat"
						+" WHERE nenn.vernr='"+eventid+"' AND nenn.id=nam.id AND nam.vereinnr=ver.vereinnr AND ver.nation=nat.id group by natbez"
						+" ORDER BY natbez ";
				ResultSet rs =stmt.executeQuery(selstr);
				while (rs.next()) {
					Country nation = new Country();
					NationMapper.fillNationRow(nation, rs);
					list.add(nation);
				}
			}catch (SQLException e) {
				e.printStackTrace();
			}
			return list;
	}
	
	/**
	 * Find the unique list of clubs for an event.
	 * 
	 * @param eventid The event ID
	 * @return An ArrayList with clubs
	 */
	public static ArrayList<Club> loadClubs(int eventid){
		ArrayList<Club> list = new ArrayList<Club>();
		 try {
			 	Statement stmt =
			 			DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
		    	// Each club appears once per half, and the UNION merges clubs found in both. The
		    	// result is ordered by nation short code, then club name.
		    	String selstr="select ver.*, nat.kurz "
						+" FROM nennungeneinzel nenn, verein ver, names nam, nation nat "
						+" WHERE nenn.vernr='"+eventid+"' AND nenn.nnr=nam.nnr AND nam.vereinnr=ver.vereinnr"
						+" AND ver.nation = nat.id GROUP by  ver.bezeichnung "
						+" UNION select ver.*, nat.kurz "
						+" FROM nennungenteam nenn, verein ver, nation nat "
						+" WHERE nenn.vernr='"+eventid+"' AND nenn.vereinnr=ver.vereinnr AND ver.nation = nat.id"
						+" GROUP by  ver.bezeichnung "
						+" ORDER by kurz, bezeichnung";
				ResultSet rs =stmt.executeQuery(selstr);
				while (rs.next()) {
					Club club=new Club();
					ClubMapper.fillClubWithShortName(club, rs);
					list.add(club);
				}
			}catch (SQLException e) {
				e.printStackTrace();
			}
			return list;
	}
	
	/**
	 * Find the unique list of clubs for an event for coaches, referees and officials.
	 * 
	 * @param eventid The event ID
	 * @return An ArrayList with clubs
	 */
	public static ArrayList<Club> loadCoachClubs(int eventid){
		ArrayList<Club> list = new ArrayList<Club>();
		 try {
			 	Statement stmt =
			 			DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
		    	String selstr="select ver.*, nat.kurz "
						+" FROM nennungencoach nenn, verein ver, coach nam, nation nat "
						+" WHERE nenn.vernr='"+eventid+"' AND nenn.id=nam.id AND nam.vereinnr=ver.vereinnr"
						+" AND ver.nation = nat.id GROUP by  ver.bezeichnung "
						+" UNION select ver.*, nat.kurz "
						+" FROM nennungenreferee nenn, verein ver, referee nam, nation nat "
						+" WHERE nenn.vernr='"+eventid+"' AND nenn.id=nam.id AND nam.vereinnr=ver.vereinnr"
						+" AND ver.nation = nat.id GROUP by  ver.bezeichnung "
						+" UNION select ver.*, nat.kurz "
						+" FROM nennungenofficial nenn, verein ver, official nam, nation nat "
						+" WHERE nenn.vernr='"+eventid+"' AND nenn.id=nam.id AND nam.vereinnr=ver.vereinnr"
						+" AND ver.nation = nat.id GROUP by  ver.bezeichnung "
						+" ORDER by kurz, bezeichnung";
				ResultSet rs =stmt.executeQuery(selstr);
				while (rs.next()) {
					Club club=new Club();
					ClubMapper.fillClubWithShortName(club, rs);
					list.add(club);
				}
			}catch (SQLException e) {
				e.printStackTrace();
			}
			return list;
	}
	
	// CACHE LOGIC
	
	/**
	 * Refreshes the cached WKF IDs of all registered participants by name.
	 */
	public static void refreshNameCache(){
		try {
			Statement stmt =
					DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
			// Both caches map a name to its WKF id: one keyed by the raw name, one by the cleaned
			// upper-case name. A NULL id is stored as "". Entries are added or overwritten, never
			// removed, and when a name occurs twice the row read last wins. All exceptions are
			// swallowed.
			String selstr = " SELECT  n.name as name, n.wkfid as wkfid  FROM names n, nennungeneinzel e "
							+" WHERE e.vernr = '"+EventData.getInstance().getEventId()+"' AND e.nnr = n.nnr  "
							+" UNION   SELECT  n.name as name, n.wkfid as wkfid  FROM team t, nennungenteam e, names n "
							+" WHERE e.vernr = '"+EventData.getInstance().getEventId()+"' AND e.teamid = t.teamid AND t.nnr = n.nnr  ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next()) {
					String number="";
					if(rs.getString(2) != null)
						number=rs.getString(2);
					MainFrame.getInstance().getIntlId().put(rs.getString(1), number);
					MainFrame.getInstance().getIntlIdPretty().put(NameCleaner.cleanUpperCase(rs.getString(1)), number);
					} 
				rs.close(); 
				stmt.close();
			}
			 catch (Exception e) {
			}
		}
	
	/**
	 * Loads all unique IDs of registered participants.
	 */
	public static Vector<String> loadRegisteredIds() {
		Vector<String> ids = new Vector<String>();
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			// UNION already removes duplicates; the contains check keeps the vector unique as
			// well.
			String selstr = " SELECT  e.nnr as nnr FROM nennungeneinzel e  WHERE e.vernr = '"
					+ EventData.getInstance().getEventId() + "' " + "  UNION   SELECT  t.nnr as nnr " + " FROM team t, "
					+ "nennungenteam e " + " WHERE e.vernr = '" + EventData.getInstance().getEventId() + "' "
					+ "AND e.teamid = t.teamid  ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next()) {
				if (!ids.contains(rs.getString(1))) {
					ids.add(rs.getString(1));
				}
			}
			rs.close();
			stmt.close();
		} catch (Exception e) {
		}
		return ids;
	}
	
	/**
	 * Loads all unique external IDs of registered participants.
	 */
	public static Vector<String> loadRegisteredExternalIds() {
		Vector<String> ids = new Vector<String>();
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			String selstr = " SELECT  n.extid as id  FROM names n, nennungeneinzel e  WHERE e.vernr = '"
					+ EventData.getInstance().getEventId() + "' AND e.nnr = n.nnr " + "  UNION   SELECT  n.extid as id "
					+ " FROM team t, nennungenteam e, names n " + " WHERE e.vernr = '" + EventData.getInstance().getEventId()
					+ "' " + "AND e.teamid = t.teamid AND t.nnr = n.nnr  ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next()) {
				// Only non-null external ids greater than 0 are collected.
				if (rs.getString(1) != null && rs.getInt(1) > 0) {
					if (!ids.contains(rs.getInt(1))) {
						ids.add(rs.getString(1));
					}
				}
			}
			rs.close();
			stmt.close();
		} catch (Exception e) {
		}
		return ids;
	}
	
	/**
	 * Load all unique IDs of registered coaches.
	 * 
	 * @return a Vector with unique IDs of all coaches.
	 */
	public static Vector<String> loadCoachIds() {
		Vector<String> ids = new Vector<String>();
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			String selstr = " SELECT  e.id as nnr FROM nennungencoach e  WHERE e.vernr = '"
					+ EventData.getInstance().getEventId() + "'  ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next()) {
				if (!ids.contains(rs.getString(1))) {
					ids.add(rs.getString(1));
				}
			}
			rs.close();
			stmt.close();
		} catch (Exception e) {
		}
		return ids;
	}
	
	/**
	 * Load all unique IDs of registered referees.
	 * 
	 * @return a Vector with unique IDs of all referees.
	 */
	public static Vector<String> loadRefereeIds() {
		Vector<String> ids = new Vector<String>();
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			String selstr = " SELECT  e.id as nnr FROM nennungenreferee e  WHERE e.vernr = '"
					+ EventData.getInstance().getEventId() + "'  ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next()) {
				if (!ids.contains(rs.getString(1))) {
					ids.add(rs.getString(1));
				}
			}
			rs.close();
			stmt.close();
		} catch (Exception e) {
		}
		return ids;
	}
	
	/**
	 * Load all unique IDs of registered officials.
	 * 
	 * @return a Vector with unique IDs
	 */
	public static Vector<String> loadOfficialIds() {
		Vector<String> ids = new Vector<String>();
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			String selstr = " SELECT  e.id as nnr FROM nennungenofficial e  WHERE e.vernr = '"
					+ EventData.getInstance().getEventId() + "'  ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next()) {
				if (!ids.contains(rs.getString(1))) {
					ids.add(rs.getString(1));
				}
			}
			rs.close();
			stmt.close();
		} catch (Exception e) {
		}
		return ids;
	}
	
	/**
	 * Find all athlete IDs of athletes, which are not synced with the server (all in online mode)
	 * 
	 * @return The athlete IDs
	 */
	public static Vector<String> loadParticipantIdsPending() {
		Vector<String> ids = new Vector<String>();
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			// Outside online mode only athletes without a puuid (NULL or empty) are returned. In
			// online mode the query is replaced and every registered athlete is returned. The
			// coach, referee and official variants follow the same rule.
			String selstr = " SELECT  e.nnr as nnr FROM nennungeneinzel e, names n  WHERE e.vernr = '"
					+ EventData.getInstance().getEventId() + "' AND e.nnr= n.nnr AND (n.puuid IS NULL OR n.puuid='' )"
					+ " UNION   SELECT  t.nnr as nnr  "
					+ "FROM team t, nennungenteam e, names n " + " WHERE e.vernr = '" + EventData.getInstance().getEventId()
					+ "' AND e.teamid = t.teamid and t.nnr=n.nnr AND (n.puuid IS NULL OR n.puuid='' )  ";
			if (MainFrame.getInstance().getDbMode().equals("online")) {
				selstr = " SELECT  e.nnr as nnr FROM nennungeneinzel e, names n  WHERE e.vernr = '"
						+ EventData.getInstance().getEventId() + "' AND e.nnr= n.nnr " + " UNION   SELECT  t.nnr as nnr  "
						+ "FROM team t, nennungenteam e, names n " + " WHERE e.vernr = '" + EventData.getInstance().getEventId()
						+ "' AND e.teamid = t.teamid and t.nnr=n.nnr  ";
			}
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next()) {
				if (!ids.contains(rs.getString(1))) {
					ids.add(rs.getString(1));
				}
			}
			rs.close();
			stmt.close();
		} catch (Exception e) {
		}
		return ids;
	}
	
	/**
	 * Find all coach IDs of coaches, which are not synced with the server (all in online mode)
	 * 
	 * @return The coach IDs
	 */
	public static Vector<String> loadCoachIdsPending() {
		Vector<String> ids = new Vector<String>();
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			String selstr = " SELECT  e.id as nnr FROM nennungencoach e, coach c  WHERE e.vernr = '"
					+ EventData.getInstance().getEventId() + "' AND e.id=c.id and (c.puuid IS NULL OR c.puuid='' )  ";
			if (MainFrame.getInstance().getDbMode().equals("online")) {
				selstr = " SELECT  e.id as nnr FROM nennungencoach e, coach c  WHERE e.vernr = '"
						+ EventData.getInstance().getEventId() + "' AND e.id=c.id  ";
			}
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next()) {
				if (!ids.contains(rs.getString(1))) {
					ids.add(rs.getString(1));
				}
			}
			rs.close();
			stmt.close();
		} catch (Exception e) {
		}
		return ids;
	}
	
	/**
	 * Find all referee IDs of referees, which are not synced with the server (all in online mode)
	 * 
	 * @return The referee IDs
	 */
	public static Vector<String> loadRefereeIdsPending() {
		Vector<String> ids = new Vector<String>();
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			String selstr = " SELECT  e.id as nnr FROM nennungenreferee e, referee c  WHERE e.vernr = '"
					+ EventData.getInstance().getEventId() + "'  AND e.id=c.id and (c.puuid IS NULL OR c.puuid='' )  ";
			if (MainFrame.getInstance().getDbMode().equals("online")) {
				selstr = " SELECT  e.id as nnr FROM nennungenreferee e, referee c  WHERE e.vernr = '"
						+ EventData.getInstance().getEventId() + "'  AND e.id=c.id  ";
			}
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next()) {
				if (!ids.contains(rs.getString(1))) {
					ids.add(rs.getString(1));
				}
			}
			rs.close();
			stmt.close();
		} catch (Exception e) {
		}
		return ids;
	}
	
	/**
	 * Find all official IDs of officials, which are not synced with the server (all in online mode)
	 * 
	 * @return The official IDs
	 */
	public static Vector<String> loadOfficialIdsPending() {
		Vector<String> ids = new Vector<String>();
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			String selstr = " SELECT  e.id as nnr FROM nennungenofficial e, official c  WHERE e.vernr = '"
					+ EventData.getInstance().getEventId() + "'  AND e.id=c.id and (c.puuid IS NULL OR c.puuid='' )  ";
			if (MainFrame.getInstance().getDbMode().equals("online")) {
				selstr = " SELECT  e.id as nnr FROM nennungenofficial e, official c  WHERE e.vernr = '"
						+ EventData.getInstance().getEventId() + "'  AND e.id=c.id   ";
			}
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next()) {
				if (!ids.contains(rs.getString(1))) {
					ids.add(rs.getString(1));
				}
			}
			rs.close();
			stmt.close();
		} catch (Exception e) {
		}
		return ids;
	}
	
	/**
	 * Finds all club IDs, which are not synced with the server (all in online mode).
	 */
	public static Vector<String> loadClubIds() {
		Vector<String> ids = new Vector<String>();
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			// Besides clubs reached through athletes, teams, coaches, referees and officials of
			// this event, this also includes every club whose createdbymanager equals the current
			// user id, whatever the event. Without online mode, only clubs without a puuid are
			// kept.
			String selstr = "SELECT DISTINCT v.vereinnr  FROM verein v,nation n,"
					+ " nennungeneinzel nenn, names nam  WHERE nenn.vernr='" + EventData.getInstance().getEventId()
					+ "' AND nenn.nnr = nam.nnr AND nam.vereinnr = v.vereinnr AND v.nation =n.id "
					+ "AND (v.puuid IS NULL OR v.puuid='' ) " + " UNION  SELECT DISTINCT v.vereinnr  "
					+ "FROM verein v, nation n, nennungenteam nenn  " + "WHERE nenn.vernr='"
					+ EventData.getInstance().getEventId() + "' AND nenn.vereinnr = v.vereinnr AND v.nation =n.id  "
					+ "AND (v.puuid IS NULL OR v.puuid='' ) " + " UNION  SELECT DISTINCT v.vereinnr  "
					+ "FROM verein v, nation n  WHERE v.nation =n.id AND v.createdbymanager='"
					+ MainFrame.getInstance().getUserId() + "'  "
					+ "AND (v.puuid IS NULL OR v.puuid='' )   "
					+ "UNION  SELECT DISTINCT v.vereinnr  FROM verein v, nennungencoach nenn, coach nam,nation n "
					+ " WHERE nenn.vernr='" + EventData.getInstance().getEventId()
					+ "' AND nenn.id = nam.id AND nam.vereinnr = v.vereinnr " + "AND v.nation =n.id  "
					+ "AND (v.puuid IS NULL OR v.puuid='' )  "
					+ "UNION  SELECT DISTINCT v.vereinnr  FROM verein v, nennungenreferee nenn, referee nam,nation n "
					+ " WHERE nenn.vernr='" + EventData.getInstance().getEventId()
					+ "' AND nenn.id = nam.id AND nam.vereinnr = v.vereinnr " + "AND v.nation =n.id  "
					+ "AND (v.puuid IS NULL OR v.puuid='' )  "
					+ "UNION  SELECT DISTINCT v.vereinnr  FROM verein v, nennungenofficial nenn, official nam,nation n  "
					+ "WHERE nenn.vernr='" + EventData.getInstance().getEventId() + "' AND nenn.id = nam.id "
					+ "AND nam.vereinnr = v.vereinnr AND v.nation =n.id  " + "AND (v.puuid IS NULL OR v.puuid='' )    ";
			if (MainFrame.getInstance().getDbMode().equals("online")) {
				selstr = "SELECT DISTINCT v.vereinnr  FROM verein v,nation n,"
						+ " nennungeneinzel nenn, names nam  WHERE nenn.vernr='" + EventData.getInstance().getEventId()
						+ "' AND nenn.nnr = nam.nnr AND nam.vereinnr = v.vereinnr " + "AND v.nation =n.id  "
						+ "UNION  SELECT DISTINCT v.vereinnr  " + "FROM verein v, nation n, nennungenteam nenn  "
						+ "WHERE nenn.vernr='" + EventData.getInstance().getEventId()
						+ "' AND nenn.vereinnr = v.vereinnr AND v.nation =n.id  "
						+ "UNION  SELECT DISTINCT v.vereinnr  "
						+ "FROM verein v, nation n  WHERE v.nation =n.id AND v.createdbymanager='"
						+ MainFrame.getInstance().getUserId() + "'  "
						+ "UNION  SELECT DISTINCT v.vereinnr  FROM verein v, nennungencoach nenn, coach nam,nation n "
						+ " WHERE nenn.vernr='" + EventData.getInstance().getEventId()
						+ "' AND nenn.id = nam.id AND nam.vereinnr = v.vereinnr AND v.nation =n.id  "
						+ "UNION  SELECT DISTINCT v.vereinnr  FROM verein v, nennungenreferee nenn, referee nam,nation n "
						+ " WHERE nenn.vernr='" + EventData.getInstance().getEventId()
						+ "' AND nenn.id = nam.id AND nam.vereinnr = v.vereinnr AND v.nation =n.id  "
						+ "UNION  SELECT DISTINCT v.vereinnr  FROM verein v, nennungenofficial nenn, official nam,nation n  "
						+ "WHERE nenn.vernr='" + EventData.getInstance().getEventId()
						+ "' AND nenn.id = nam.id AND nam.vereinnr = v.vereinnr AND v.nation =n.id    ";
			}
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next()) {
				if (!ids.contains(rs.getString(1))) {
					ids.add(rs.getString(1));
				}
			}
			rs.close();
			stmt.close();
		} catch (Exception e) {
		}
		return ids;
	}
	
	/**
	 * Counts individual participants of a club in a category.
	 * @param clubid The club ID
	 * @param catid The category ID
	 * @return The number of participants in the category from the respective club.
	 */
	public static int countClubEntriesInCategory(int clubid, int catid) {
		// The club is taken from the athlete record (names.vereinnr), not from the entry.
		return DatabaseManager.countRows("SELECT n.nnr FROM nennungeneinzel n, names o where n.vernr='"
				+ EventData.getInstance().getEventId() + "' and n.katnr='" + catid
				+ "' and " + " n.nnr=o.nnr and o.vereinnr='" + clubid + "' ");
	}
	
	/**
	 * Counts teams of a club in a category.
	 * @param clubid The club ID
	 * @param catid The category ID
	 * @return The number of teams in the category from the respective club.
	 */
	public static int countTeamsOfClubInCategory(int clubid, int catid) {
		// Teams are counted by the club stored on the entry itself.
		return DatabaseManager.countRows("SELECT n.vereinnr FROM nennungenteam n "
				+ "where n.vernr='" + EventData.getInstance().getEventId() + "' and n.knr='" + catid + "' and "
				+ " n.vereinnr='" + clubid + "' ");
	}
	
	/**
	 * Counts the number of individual participants for a category.
	 * 
	 * @param catid The category ID
	 * @return The number of participants for a category
	 */
	public static int countIndividualEntriesInCategory(int catid) {
		return DatabaseManager.countRows("SELECT nnr FROM nennungeneinzel where vernr='"
				+ EventData.getInstance().getEventId() + "' and katnr='" + catid + "' ");
	}
	
	/**
	 * Counts the number of teams for a category.
	 * 
	 * @param catid The category ID
	 * @return The number of teams for a category
	 */
	public static int countTeamEntriesInCategory(int catid) {
		return DatabaseManager.countRows("SELECT vereinnr FROM nennungenteam where vernr='" + EventData.getInstance().getEventId()
				+ "' and knr='" + catid + "' ");
	}
	
	/**
	 * Loads the registration user ID of a registered official.
	 * 
	 * @param id The official ID
	 * @param catid The category ID, used if greater than 0
	 * @return The registration user ID
	 */
	public static int loadRegistrator(int id, int catid) {
		int registrator = 0;
		try {
			// A catid above 0 adds the category to the filter. If no row matches, first() returns
			// false and reading the column throws. The exception is printed, and 0 is returned; a
			// NULL registrator also gives 0.
			if (catid > 0) { 
				try {
					Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
							ResultSet.CONCUR_UPDATABLE);
					String selstr = " SELECT registrator FROM nennungenofficial "
							+ " WHERE vernr = '" + EventData.getInstance().getEventId() + "' AND id='" + id
							+ "' and catid='" + catid + "' LIMIT 1 ";
					stmt.executeQuery(selstr);
					ResultSet rs = stmt.getResultSet();
					rs.first();
					if (rs.getString(1) != null) {
						registrator = rs.getInt(1);
					}
					rs.close();
					stmt.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			} else {
				try {
					Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
							ResultSet.CONCUR_UPDATABLE);
					String selstr = " SELECT registrator FROM nennungenofficial "
							+ " WHERE vernr = '" + EventData.getInstance().getEventId() + "' "
							+ "AND id='" + id + "' LIMIT 1 ";
					stmt.executeQuery(selstr);
					ResultSet rs = stmt.getResultSet();
					rs.first();
					if (rs.getString(1) != null) {
						registrator = rs.getInt(1);
					}
					rs.close();
					stmt.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return registrator;
	}
	
	// basic data 
	
	/**
	 * Load the category IDs per check status.
	 * @return Category IDs per check status
	 */
	public static HashMap<Integer,Vector<Integer>> loadCheckStatusGroups() {
		HashMap<Integer,Vector<Integer>> estat = new HashMap<Integer,Vector<Integer>>();
		try {
			Statement stmt =
					DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);  
			String selstr=" SELECT katnr, checkokentry FROM nennungeneinzel WHERE vernr='"+EventData.getInstance().getEventId()+"' "
					+" UNION ALL "
					+" SELECT nt.knr, t.checkokentry FROM nennungenteam nt, team t WHERE nt.vernr='"+EventData.getInstance().getEventId()+"' AND nt.teamid=t.teamid "
					+" ORDER BY checkokentry ";		
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();  
			rs.beforeFirst();
			while (rs.next()) { 
				int stat=0;
				// A NULL status or a status of 0 or below goes into bucket 0. Each bucket holds
				// category ids without repeats, and one category can sit in several buckets.
				// Example: rows (12, NULL), (12, 3), (15, 3) give {0: [12], 3: [12, 15]}.
				if(rs.getString(2) != null&&rs.getInt(2)>0) {
					stat=rs.getInt(2);
				}
				if(!estat.containsKey(stat)) {
					Vector<Integer> vec=new Vector<Integer>();
					vec.add(rs.getInt(1));
					estat.put(stat, vec);
				}else {
					if(!estat.get(stat).contains(rs.getInt(1))) {
						estat.get(stat).add(rs.getInt(1));
					}
				}
			}
			rs.close(); 
			stmt.close();
			return estat;
		} catch (Exception e) {
		}
		return estat;
	}
	
	/**
	 * Load all measurements
	 * @return Measurements per athlete ID
	 */
	public static HashMap<Integer,String> loadMeasurements() {
		HashMap<Integer,String> estat = new HashMap<Integer,String>();
		try {
			Statement stmt =
					DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);  
			String selstr=" SELECT nnr, measurement FROM nennungeneinzel WHERE vernr='"+EventData.getInstance().getEventId()+"' "
					+" UNION "
					+" SELECT t.nnr, t.measurement FROM nennungenteam nt, team t WHERE nt.vernr='"+EventData.getInstance().getEventId()+"' AND nt.teamid=t.teamid "
					+"  ";		
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();  
			rs.beforeFirst();
			while (rs.next()) {
				// The first value per athlete is kept unless it is NULL, "" or "0"; in that case a
				// later row replaces it. Example: (7, "0") then (7, "72.5") gives 72.5, while (7,
				// "70") then (7, "72.5") gives 70.
				if(!estat.containsKey(rs.getInt(1))) {
					estat.put(rs.getInt(1),rs.getString(2));
				}else {
					if(estat.get(rs.getInt(1))==null 
							|| estat.get(rs.getInt(1)).equals("")
							|| estat.get(rs.getInt(1)).equals("0")) {
						estat.put(rs.getInt(1),rs.getString(2));
					}
				}
			}
			rs.close(); 
			stmt.close();
		        } catch (Exception e) {
		        	e.printStackTrace();
		        }
		return estat;
	}
	
	/**
	 * Loads measurement data per category
	 * @param catid The category ID
	 * @return Measurements per athlete name
	 */
	public static HashMap<String,String> loadMeasurementsByCategory(int catid) {
		HashMap<String,String> estat = new HashMap<String,String>();
		try {
			Statement stmt =
					DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);  
			String selstr=" SELECT n.name, nenn.measurement FROM nennungeneinzel nenn, names n WHERE nenn.vernr='"+EventData.getInstance().getEventId()+"' "
					+"and nenn.katnr='"+catid+"'"
					+" and nenn.measurement > 0"
					+" and nenn.nnr=n.nnr ";		
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();  
			rs.beforeFirst();
			while (rs.next()) {
				// Values above 0 are filtered in SQL and again as floats in Java. Only the first
				// value per name is kept, so two athletes with the same name share one entry.
				if(!estat.containsKey(rs.getString(1)) && rs.getString(2) != null && rs.getFloat(2)>0) {
					estat.put(rs.getString(1),rs.getString(2));
				}
			}
			rs.close(); 
			stmt.close();
		        } catch (Exception e) {
		        	e.printStackTrace();
		        }
		return estat;
	}
	
	/**
	 * Loads all available seedings.
	 * The data is stored as text in the field "sonstiges".
	 * @return Seedings per category
	 */
	public static Vector<AthleteRank> loadSeedings() {
		Vector<AthleteRank> seeding = new Vector<AthleteRank>();
		try {
			Statement stmt =
					DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);  
			String selstr=" SELECT n.nnr, n.katnr, a.sonstiges FROM nennungeneinzel n, names a"
					+" WHERE n.vernr='"+EventData.getInstance().getEventId()+"'"
					+" and n.nnr=a.nnr"
					+" AND a.sonstiges IS NOT NULL"
					+" AND a.sonstiges != ''"
					+" ORDER BY n.katnr ";		
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();  
			rs.beforeFirst();
			while (rs.next()) {
				try {
				// The seed is the integer stored as text in names.sonstiges. Rows that fail the
				// integer check or the parse are skipped silently, row by row.
				if(InputValidator.checkIntegerReport(rs.getString(3),false)) {
					AthleteRank so=new AthleteRank();
					so.setCatId(rs.getInt(2));
					so.setAthId(rs.getInt(1));
					so.setRank(Integer.parseInt(rs.getString(3)));
					seeding.add(so);
				}
				} catch (Exception e) {
					
				}
			}
			rs.close(); 
			stmt.close();
		        } catch (Exception e) {
		        	e.printStackTrace();
		        }
		return seeding;
	}
	
	/**
	 * Check for a certain participant status.
	 * @param nnr The athlete ID
	 * @param status The queried status
	 * @return True, if status is available in the event database
	 */
	public static boolean hasStatus(int nnr, String status) {
		try {
			String[] values = splitValues(status);
			// An empty or all-blank status list returns false before any query runs. This also
			// keeps placeholders from producing an empty "IN ()".
			if (values.length == 0) {
				return false;
			}
			String marks = placeholders(values.length);
			// The IN list appears twice in the query, once in each UNION half, so the values are
			// bound twice in a row. Example: status "1,2" gives marks "?,?" and params [1, 2, 1,
			// 2], filling the four question marks in order.
			String[] params = new String[values.length * 2];
			System.arraycopy(values, 0, params, 0, values.length);
			System.arraycopy(values, 0, params, values.length, values.length);
			String selstr=" SELECT vernr, nnr, checkokentry FROM nennungeneinzel WHERE vernr='"
					+EventData.getInstance().getEventId()+"' AND nnr='"+nnr+"' AND checkokentry IN ("+marks+") "
					+" UNION ALL "
					+" SELECT nt.vernr, t.nnr, t.checkokentry FROM nennungenteam nt, team t WHERE nt.vernr='"
					+EventData.getInstance().getEventId()+"' AND nt.teamid=t.teamid AND t.nnr='"+nnr+"' AND t.checkokentry IN ("+marks+") "
					+" LIMIT 1 ";	
			int count = countMatchingRows(selstr, params);
			if(count<=0) {
				return false;
			}
			return true;
		    } catch (Exception e) {
		    	e.printStackTrace();
		    }
		return false;
	}
	
	/**
	 * Check for a certain status in the coach registration table
	 * @param nnr The coach ID
	 * @param status The queried status
	 * @return True, if status is available in the event database
	 */
	public static boolean hasCoachStatus(int nnr, String status) {
		try {
			String[] values = splitValues(status);
			if (values.length == 0) {
				return false;
			}
			// This query has a single IN list, so the values are bound once, unlike hasStatus.
			String selstr=" SELECT vernr, id, checkok FROM nennungencoach WHERE vernr='"
					+EventData.getInstance().getEventId()+"' AND id='"+nnr+"' AND checkok IN ("+placeholders(values.length)+") "
					+" LIMIT 1 ";
					int count = countMatchingRows(selstr, values);
					if(count<=0) {
						return false;
					}
					return true;
		    } catch (Exception e) {
		    	e.printStackTrace();
		    }
		return false;
	}
	
	/**
	 * Check for a certain referee status.
	 * @param nnr The referee ID
	 * @param status The queried status
	 * @return True, if status is available in the event database
	 */
	public static boolean hasRefereeStatus(int nnr, String status) {
		try {
			String[] values = splitValues(status);
			if (values.length == 0) {
				return false;
			}
			String selstr=" SELECT vernr, id, checkok FROM nennungenreferee WHERE vernr='"
					+EventData.getInstance().getEventId()+"' AND id='"+nnr+"' AND checkok IN ("+placeholders(values.length)+") "
					+" LIMIT 1 ";	
					int count = countMatchingRows(selstr, values);
					if(count<=0) {
						return false;
					}
					return true;
		    } catch (Exception e) {
		    	e.printStackTrace();
		    }
		return false;
	}
	
	/**
	 * Check for a certain official status.
	 * @param nnr The official ID
	 * @param status The queried status
	 * @return True, if status is available in the event database
	 */
	public static boolean hasOfficialStatus(int nnr, String status) {
		try {
			String[] values = splitValues(status);
			if (values.length == 0) {
				return false;
			}
			String selstr=" SELECT vernr, id, checkok FROM nennungenofficial WHERE vernr='"
					+EventData.getInstance().getEventId()+"' AND id='"+nnr+"' AND checkok IN ("+placeholders(values.length)+") "
					+" LIMIT 1 ";	
					int count = countMatchingRows(selstr, values);
					if(count<=0) {
						return false;
					}
					return true;
		    } catch (Exception e) {
		    	e.printStackTrace();
		    }
		return false;
	}
	
	/**
	 * Check for a certain press status.
	 * @param nnr The press ID
	 * @param status The queried status
	 * @return True, if status is available in the event database
	 */
	public static boolean hasPressStatus(int nnr, String status) {
		try {
			String[] values = splitValues(status);
			if (values.length == 0) {
				return false;
			}
			// press_registration keys the event as verid, not vernr.
			String selstr=" SELECT verid, id, checkokentry FROM press_registration WHERE verid='"
					+EventData.getInstance().getEventId()+"' AND id='"+nnr+"' AND checkokentry IN ("+placeholders(values.length)+") "
					+" LIMIT 1 ";	
					int count = countMatchingRows(selstr, values);
					if(count<=0) {
						return false;
					}
					return true;
		    } catch (Exception e) {
		    	e.printStackTrace();
		    }
		return false;
	}
	
	/**
	 * Returns an empty map.
	 * @return A new empty map
	 */
	public static HashMap<String,String> createEmptyMap() {
		return new HashMap<String,String>();
	}
	
	/**
	 * Load the comment of a participant.
	 * 
	 * @param nnr The athlete ID
	 * @return The current athlete's comment
	 */
	public static String loadComment(int nnr) {
		String comment="";
		try {
			Statement stmt =
					DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);  
			String selstr=" SELECT checkcomentry FROM nennungeneinzel WHERE vernr='"+EventData.getInstance().getEventId()+"' "
					+"AND nnr='"+nnr+"' "
					+" LIMIT 1 ";		
					stmt.executeQuery(selstr);
					ResultSet rs = stmt.getResultSet();
					rs.first();
					// No matching row makes reading the column throw, which is swallowed, leaving
					// "". A NULL column returns null. The row can come from any category of the
					// athlete.
					comment = rs.getString(1);
					rs.close(); 
					stmt.close();
		        } catch (Exception e) {
		        }
		return comment;
	}
	
	/**
	 * Load the comment of a participant for a category.
	 * 
	 * @param nnr The athlete ID
	 * @param catid The category ID
	 * @return The current athlete's comment
	 */
	public static String loadCommentForCategory(int nnr, int catid) {
		String comment="";
		try {
			Statement stmt =
					DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);  
			String selstr=" SELECT checkcomentry FROM nennungeneinzel WHERE vernr='"+EventData.getInstance().getEventId()+"' "
					+"AND nnr='"+nnr+"' "
					+" AND katnr='"+catid+"' "
					+" LIMIT 1 ";		
					stmt.executeQuery(selstr);
					ResultSet rs = stmt.getResultSet();
					rs.first();
					comment = rs.getString(1);
					rs.close(); 
					stmt.close();
		        } catch (Exception e) {
		        }
		return comment;
	}
	
	/**
	 * Save a new comment for a participant for a specific category.
	 * 
	 * @param nnr The athlete ID
	 * @param catid The category ID
	 * @param comment The comment
	 */
	public static void saveComment(int nnr, int catid, String comment) {
		try {
			String insertStmt = "UPDATE nennungeneinzel SET checkcomentry = ? WHERE vernr='"+EventData.getInstance().getEventId() +"' "
									+"AND nnr='"+nnr+"' "
									+" AND katnr='"+catid+"' ";
			PreparedStatement stmt =
					DatabaseManager.getConnection().prepareStatement(insertStmt, ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, comment);
			stmt.executeUpdate();
			stmt.close();
			EventRepository.refresh();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Load the comment of a team in a category.
	 * 
	 * @param id The team ID
	 * @param catid The category ID
	 * @return The team's comment
	 */
	public static String loadTeamComment(int id, int catid) {
		String comment="";
		try {
			Statement stmt =
					DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);  
			String selstr=" SELECT t.checkcomentry FROM nennungenteam nt, team t WHERE nt.vernr='"
					+EventData.getInstance().getEventId()+"' AND nt.knr='"+catid+"' AND nt.teamid='"+id+"' "
					+" AND nt.teamid=t.teamid "
					+" LIMIT 1 ";		
					stmt.executeQuery(selstr);
					ResultSet rs = stmt.getResultSet();
					rs.first();
					comment = rs.getString(1);
					rs.close(); 
					stmt.close();
		        } catch (Exception e) {
		        }
		return comment;
	}
	
	/**
	 * Load the comment of a team.
	 * 
	 * @param teamid The unique team ID
	 * @return The team's comment
	 */
	public static String loadTeamCommentById(int teamid) {
		String comment="";
		try {
			Statement stmt =
					DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);  
			String selstr=" SELECT checkcomentry FROM team WHERE  teamid='"+teamid+"' "
					+" LIMIT 1 ";		
					stmt.executeQuery(selstr);
					ResultSet rs = stmt.getResultSet();
					rs.first();
					comment = rs.getString(1);
					rs.close(); 
					stmt.close();
		        } catch (Exception e) {
		        }
		return comment;
	}
	
	/**
	 * Load comment data of all participants
	 * @return Comments per athlete ID
	 */
	public static HashMap<Integer,String> loadComments() {
		HashMap<Integer,String> estat = new HashMap<Integer,String>();
		try {
			Statement stmt =
					DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);  
			String selstr=" SELECT nnr, checkcomentry FROM nennungeneinzel WHERE vernr='"+EventData.getInstance().getEventId()+"' "
					+" UNION "
					+" SELECT t.nnr, t.checkcomentry FROM nennungenteam nt, team t WHERE nt.vernr='"+EventData.getInstance().getEventId()+"' AND nt.teamid=t.teamid "
					+"  ";		
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();  
			rs.beforeFirst();
			while (rs.next()) {
				if(!estat.containsKey(rs.getInt(1))) {
					estat.put(rs.getInt(1),rs.getString(2));
				}else {
					if(estat.get(rs.getInt(1))==null 
							|| estat.get(rs.getInt(1)).equals("")
							|| estat.get(rs.getInt(1)).equals("0")) {
						estat.put(rs.getInt(1),rs.getString(2));
					}
				}
			}
			rs.close(); 
			stmt.close();
		        } catch (Exception e) {
		        	e.printStackTrace();
		        }
		return estat;
	}
	
	/**
	 * Load comment data per category
	 * @return Comments per athlete ID and category ID, keyed "athleteId_categoryId".
	 */
	public static HashMap<String,String> loadCommentsByCategory() {
		HashMap<String,String> estat = new HashMap<String,String>();
		try {
			Statement stmt =
					DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);  
			String selstr=" SELECT nnr, checkcomentry, katnr FROM nennungeneinzel WHERE vernr='"+EventData.getInstance().getEventId()+"' "
					+" UNION "
					+" SELECT t.nnr, t.checkcomentry, nt.knr FROM nennungenteam nt, team t WHERE nt.vernr='"+EventData.getInstance().getEventId()+"' AND nt.teamid=t.teamid "
					+"  ";		
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();  
			rs.beforeFirst();
			while (rs.next()) {
				if(!estat.containsKey(rs.getInt(1)+"_"+rs.getInt(3))) {
					estat.put(rs.getInt(1)+"_"+rs.getInt(3),rs.getString(2));
				}
			}
			rs.close(); 
			stmt.close();
		        } catch (Exception e) {
		        	e.printStackTrace();
		        }
		return estat;
	}
	
	/**
	 * Load the first comment of a participant marked with |MT|.
	 * 
	 * @param nnr The athlete ID
	 * @return The current athlete's comment
	 */
	public static String loadMtComment(int nnr) {
		String comment="";
		try {
			Statement stmt =
					DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);  
			// This matches the literal marker "|MT|". The coach, referee, official and press
			// variants use '%MT%', which matches MT anywhere in the text.
			String selstr=" SELECT checkcomentry FROM nennungeneinzel WHERE vernr='"+EventData.getInstance().getEventId()+"' "
					+"AND nnr='"+nnr+"' "
					+"AND checkcomentry LIKE '%|MT|%' "
					+" UNION ALL "
					+" SELECT t.checkcomentry FROM nennungenteam nt, team t WHERE nt.vernr='"+EventData.getInstance().getEventId()+"' AND nt.teamid=t.teamid"
					+" AND t.nnr='"+nnr+"' "
					+"AND t.checkcomentry LIKE '%|MT|%' "
					+" LIMIT 1 ";		
				stmt.executeQuery(selstr);
				ResultSet rs = stmt.getResultSet();
				rs.first();
				comment = rs.getString(1);
				rs.close(); 
				stmt.close();
		        } catch (Exception e) {
		        }
		return comment;
	}
	
	/**
	 * Load the first individual category ID of a participant.
	 * 
	 * @param nnr The athlete ID
	 * @return The category ID, 0 if none
	 */
	public static int loadCategoryIdOf(int nnr) {
		int catid=0;
		try {
			Statement stmt =
					DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);  
			// No ORDER BY is given, so when the athlete has several categories, which one comes
			// first is up to the database. 0 means no entry or a failed query.
			String selstr=" SELECT katnr FROM nennungeneinzel WHERE vernr='"+EventData.getInstance().getEventId()+"' "
					+"AND nnr='"+nnr+"' "
					+" LIMIT 1 ";		
					stmt.executeQuery(selstr);
					ResultSet rs = stmt.getResultSet();
					rs.first();
					catid = rs.getInt(1);
					rs.close(); 
					stmt.close();
		        } catch (Exception e) {
		        }
		return catid;
	}
	
	/**
	 * Load the comment of a coach.
	 * 
	 * @param nnr The coach ID
	 * @return The coach's comment
	 */
	public static String loadCoachComment(int nnr) {
		String comment="";
		try {
			Statement stmt =
					DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);  
			String selstr=" SELECT checkcom FROM nennungencoach WHERE vernr='"+EventData.getInstance().getEventId()+"' "
					+"AND id='"+nnr+"' "
					+" LIMIT 1 ";		
					stmt.executeQuery(selstr);
					ResultSet rs = stmt.getResultSet();
					rs.first();
					comment = rs.getString(1);
					rs.close(); 
					stmt.close();
		        } catch (Exception e) {
		        }
		return comment;
	}
	
	/**
	 * Load the comment of a coach containing MT.
	 * 
	 * @param nnr The coach ID
	 * @return The coach's comment
	 */
	public static String loadCoachMtComment(int nnr) {
		String comment="";
		try {
			Statement stmt =
					DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);  
			String selstr=" SELECT checkcom FROM nennungencoach WHERE vernr='"+EventData.getInstance().getEventId()+"' "
					+"AND id='"+nnr+"' "
					+"AND checkcom like '%MT%' "
					+" LIMIT 1 ";		
					stmt.executeQuery(selstr);
					ResultSet rs = stmt.getResultSet();
					rs.first();
					comment = rs.getString(1);
					rs.close(); 
					stmt.close();
		        } catch (Exception e) {
		        }
		return comment;
	}

	/**
	 * Save a new comment for a coach.
	 * 
	 * @param nnr The coach ID
	 * @param comment The comment
	 */
	public static void saveCoachComment(int nnr, String comment) {
		try {
			String insertStmt = "UPDATE nennungencoach SET checkcom = ? WHERE vernr='"+EventData.getInstance().getEventId() +"' "
									+"AND id='"+nnr+"' "
									+" ";
			PreparedStatement stmt =
					DatabaseManager.getConnection().prepareStatement(insertStmt, ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, comment);
			stmt.executeUpdate();
			stmt.close();
			EventRepository.refresh();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Load the comment of a referee containing MT.
	 * 
	 * @param nnr The referee ID
	 * @return The referee's comment
	 */
	public static String loadRefereeMtComment(int nnr) {
		String comment="";
		try {
			Statement stmt =
					DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);  
			String selstr=" SELECT checkcom FROM nennungenreferee WHERE vernr='"+EventData.getInstance().getEventId()+"' "
					+"AND id='"+nnr+"' "
					+"AND checkcom like '%MT%' "
					+" LIMIT 1 ";		
					stmt.executeQuery(selstr);
					ResultSet rs = stmt.getResultSet();
					rs.first();
					comment = rs.getString(1);
					rs.close(); 
					stmt.close();
		        } catch (Exception e) {
		        }
		return comment;
	}
	
	/**
	 * Load the comment of an official containing MT.
	 * 
	 * @param nnr The official ID
	 * @return The official's comment
	 */
	public static String loadOfficialMtComment(int nnr) {
		String comment="";
		try {
			Statement stmt =
					DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);  
			String selstr=" SELECT checkcom FROM nennungenofficial WHERE vernr='"+EventData.getInstance().getEventId()+"' "
					+"AND id='"+nnr+"' "
					+"AND checkcom like '%MT%' "
					+" LIMIT 1 ";		
					stmt.executeQuery(selstr);
					ResultSet rs = stmt.getResultSet();
					rs.first();
					comment = rs.getString(1);
					rs.close(); 
					stmt.close();
		        } catch (Exception e) {
		        }
		return comment;
	}
	
	/**
	 * Load the comment of a press registration containing MT.
	 * 
	 * @param nnr The press ID
	 * @return The press registration's comment
	 */
	public static String loadPressMtComment(int nnr) {
		String comment="";
		try {
			Statement stmt =
					DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);  
			String selstr=" SELECT checkcomentry FROM press_registration WHERE verid='"+EventData.getInstance().getEventId()+"' "
					+"AND id='"+nnr+"' "
					+"AND checkcomentry like '%MT%' "
					+" LIMIT 1 ";		
					stmt.executeQuery(selstr);
					ResultSet rs = stmt.getResultSet();
					rs.first();
					comment = rs.getString(1);
					rs.close(); 
					stmt.close();
		        } catch (Exception e) {
		        }
		return comment;
	}
	
	/**
	 * Load the comment of an entry.
	 * @param id The athlete ID, or the team ID for team categories
	 * @param cat The category object
	 * @param teamid The team ID
	 * @param strpart Additional query condition for team comments
	 * @return The comment
	 */
	public static String loadCommentForEntry(int id, CategoryInfo cat, int teamid, String strpart) {
		String comment="";
		try {
			if (!cat.getTeamFlag().equals("t")) {
				Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
						ResultSet.CONCUR_UPDATABLE);
				String selstr = " SELECT checkcomentry FROM nennungeneinzel WHERE vernr='"
						+ EventData.getInstance().getEventId() + "' " + "AND nnr='" + id + "' " + "AND katnr='" + cat.getId()
						+ "' " + "LIMIT 1 ";
				stmt.executeQuery(selstr);
				ResultSet rs = stmt.getResultSet();
				rs.first();
				comment = rs.getString(1);
				rs.close();
				stmt.close();
			} else {
				Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
						ResultSet.CONCUR_UPDATABLE);
				// strpart is placed into the query text unchanged before LIMIT, so it must be
				// empty or begin with a connective such as AND. In this branch id is compared with
				// nt.teamid.
				String selstr = " SELECT t.checkcomentry FROM nennungenteam nt, team t WHERE nt.vernr='"
						+ EventData.getInstance().getEventId() + "' " + "AND nt.knr='" + cat.getId() + "' AND nt.teamid='" + id + "' "
						+ " AND nt.teamid=t.teamid" + " and t.checkcomentry is not null and t.checkcomentry != '' "
						+ strpart + "  LIMIT 1 ";
				stmt.executeQuery(selstr);
				ResultSet rs = stmt.getResultSet();
				rs.first();
				comment = rs.getString(1);
				rs.close();
				stmt.close();
			}
		} catch (Exception e) {
			// nothing found
		}
		return comment;
	}
	
	/**
	 * Load all participant names from a category with their comments. 
	 * 
	 * @param cat The category object
	 * @param strpart Additional query condition for team comments
	 * @return HashMap with key: participant or team name, value: comment
	 */
	public static HashMap<String, String> loadCommentsForCategory(CategoryInfo cat, String strpart) {
		HashMap<String, String> comments = new HashMap<String, String>();
		if (!cat.getTeamFlag().equals("t")) {
			try {
				Statement stmt =
						DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
								ResultSet.CONCUR_UPDATABLE); 
				// Comments are keyed by athlete name, so athletes sharing a name overwrite each
				// other. Rows with an empty comment are included here, unlike in the team branch.
				String selstr = "SELECT t.checkcomentry, r.name FROM names r, nennungeneinzel t"
						+" WHERE t.vernr = '" + EventData.getInstance().getEventId() + "' AND t.katnr = '"+cat.getId()+"'" // team categories are excluded in this branch anyway
						+" AND t.nnr = r.nnr ";
				stmt.executeQuery(selstr);
				ResultSet rs = stmt.getResultSet();
				rs.beforeFirst();
				while (rs.next()) {
					comments.put(rs.getString(2), rs.getString(1));
			   	}
				rs.close(); 
				stmt.close();
			}	catch (Exception e) {
				// no comments found
				}
			}
		if (cat.getTeamFlag().equals("t")) {
			try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
							ResultSet.CONCUR_UPDATABLE);
			// strpart is placed into the query text unchanged and must be empty or begin with AND.
			// Only teams with a non-empty comment are returned, keyed by team name.
			String selstr = " SELECT t.checkcomentry, nt.mannschaft FROM nennungenteam nt, team t WHERE nt.vernr='"
							+ EventData.getInstance().getEventId() + "' " + "AND nt.knr='" + cat.getId() + "' "
							+ " AND nt.teamid=t.teamid" + " and t.checkcomentry is not null and t.checkcomentry != '' "
							+ strpart + " ";
						stmt.executeQuery(selstr);
						ResultSet rs = stmt.getResultSet();
						rs.beforeFirst();
						while (rs.next()) {
							comments.put(rs.getString(2), rs.getString(1));
						}
						rs.close();
						stmt.close();
				} catch (Exception e) {
					// no comments found
				}
			}
		return comments;
		}
	
	
	/**
	 * Counts the entries with check status 4 per club.
	 * 
	 * @param queryadd Additional query condition
	 * @return The counted status per club ID
	 */
	public static HashMap<Integer,Integer> countClubStatus(String queryadd){
		HashMap<Integer,Integer> clubstatuscount = new HashMap<Integer,Integer>();
		
			try {
				Statement stmt =
						DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
				// Only entries with checkokentry 4 are counted. queryadd goes into the text before
				// GROUP BY, so it must be empty or start with AND. Clubs without matching entries
				// are absent rather than mapped to 0.
				String selstr=" SELECT Distinct v.vereinnr, count(n.checkokentry)  FROM nennungeneinzel n, names nam, verein v  where n.vernr='"
							+EventData.getInstance().getEventId()+"' "
							+ "AND n.nnr=nam.nnr AND nam.vereinnr=v.vereinnr AND n.checkokentry=4 "+queryadd
						+" group by v.vereinnr  order by v.vereinnr ";
				stmt.executeQuery(selstr);
				ResultSet rs = stmt.getResultSet();
				rs.beforeFirst();
				while (rs.next()) {
					clubstatuscount.put(rs.getInt(1), rs.getInt(2));
					}
					rs.close(); 
					stmt.close();
					return clubstatuscount;
				} catch (Exception e) {
				}
		return clubstatuscount;
		}
	
	/**
	 * Loads the category names per participant ID
	 * @return The categories for each participant ID
	 */
	public static HashMap<Integer, ArrayList<String>> loadEventCategories() {
		HashMap<Integer, ArrayList<String>> eventcomp = new HashMap<Integer, ArrayList<String>>();
		 try {
			Statement	stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
				String selstr = " select nenn.nnr as nnr, kat.katbez as kategorie "
					         + " FROM nennungeneinzel nenn, kategorie kat " 
					         + " WHERE nenn.vernr='" + EventData.getInstance().getEventId() + "' AND nenn.katnr=kat.knr "
					         + " UNION ALL " 
					         + " select nam.nnr as nnr, kat.katbez as kategorie "
					         + " FROM nennungenteam nenn, team t, names nam, kategorie kat "
				        		 + " WHERE nenn.vernr='" + EventData.getInstance().getEventId() + "' AND nenn.teamid = t.teamid AND t.nnr = nam.nnr AND nenn.knr=kat.knr ";
					stmt.executeQuery(selstr);
					ResultSet rs = stmt.getResultSet();
					rs.beforeFirst();
					while (rs.next()) {
						// UNION ALL keeps team memberships as well as individual entries. The
						// category names per athlete are kept free of repeats, and the map is
						// keyed by athlete id.
						if(!eventcomp.containsKey(rs.getInt("nnr"))){
							ArrayList<String> catsArrayList=new ArrayList<String>();
							eventcomp.put(rs.getInt("nnr"),catsArrayList);
						}
						if(eventcomp.containsKey(rs.getInt("nnr"))) {
							if(!eventcomp.get(rs.getInt("nnr")).contains(rs.getString("kategorie"))) {
								eventcomp.get(rs.getInt("nnr")).add(rs.getString("kategorie"));
							}
						}
					}
				rs.close(); 
				stmt.close();
				return eventcomp;
				} catch (SQLException e) {
					e.printStackTrace();
				}
		return eventcomp;
	}
	
	/**
	 * Loads the category names per team ID
	 * @return The categories for each team ID
	 */
	public static HashMap<Integer, ArrayList<String>> loadTeamCategoriesMap() {
		HashMap<Integer, ArrayList<String>> eventcomp = new HashMap<Integer, ArrayList<String>>();
		 try {
			Statement	stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
				String selstr = " select nenn.teamid as nnr, kat.katbez as kategorie "
					         + " FROM nennungenteam nenn, kategorie kat " 
					         + " WHERE nenn.vernr='" + EventData.getInstance().getEventId() 
					         + "' AND nenn.knr=kat.knr ";
					stmt.executeQuery(selstr);
					ResultSet rs = stmt.getResultSet();
					rs.beforeFirst();
					while (rs.next()) {
						// Keyed by team id. Category names are not checked for repeats here,
						// unlike loadEventCategories.
						if(!eventcomp.containsKey(rs.getInt("nnr"))){
							ArrayList<String> catsArrayList=new ArrayList<String>();
							eventcomp.put(rs.getInt("nnr"),catsArrayList);
						}
						if(eventcomp.containsKey(rs.getInt("nnr"))) {
							eventcomp.get(rs.getInt("nnr")).add(rs.getString("kategorie"));
						}
					}
				rs.close(); 
				stmt.close();
				return eventcomp;
				} catch (SQLException e) {
					e.printStackTrace();
				}
		return eventcomp;
	}

	// ---- call forms used by the final-draw creator, match-request import, ODF import and accreditation

	public static void addAthlete(CategoryInfo catnew, CategoryInfo catold, Athlete ath, boolean showerror) {
		// Same behaviour as moveRegistration; kept as a separate entry point under this name.
		moveRegistration(catnew, catold, ath, showerror);
	}

	public static void registerAthlete(CategoryInfo cat, Athlete ath) { insertIndividualEntry(cat, ath); }
	public static void registerTeam(CategoryInfo cat, Club club, String teamname) { insertTeamEntry(cat, club, teamname); }
	public static boolean teamExists(String teamname, CategoryInfo cat, int clubid) { return isTeamNameRegistered(teamname, cat, clubid); }
	public static int countEntries(CategoryInfo cat) { return countEntriesForCategory(cat); }
	public static String getComment(int teamid) { return loadTeamCommentById(teamid); }

	/**
	 * The user who registered the official nomination (nennungenofficial.registrator) in the given
	 * official category of the current event; 0 if none.
	 */
	public static int getRegistratorId(int id, int catid) {
		int registrator = 0;
		try {
			// The event is bound from EventData.getNumber(). The value is trimmed and parsed; a
			// non-numeric value is printed and gives 0, as does a missing row.
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(
					"SELECT registrator FROM nennungenofficial WHERE vernr=? AND id=? AND catid=?");
			stmt.setInt(1, EventData.getInstance().getNumber());
			stmt.setInt(2, id);
			stmt.setInt(3, catid);
			ResultSet rs = stmt.executeQuery();
			if (rs.next() && rs.getString(1) != null) {
				registrator = Integer.parseInt(rs.getString(1).trim());
			}
			rs.close();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return registrator;
	}
}
