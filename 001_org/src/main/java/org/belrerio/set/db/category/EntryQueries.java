/*
 * Builds the entry reports for the current event, whose number comes from EventData and filters
 * every query. The reports are a per-category fee summary, per-club fee totals, and per-club lists
 * of athlete, team, coach, referee and official entries; each club also has one entry-fee record
 * (paid amount, discount, changes, comment) that can be read, loaded, inserted and deleted. Each
 * method opens its own statement on DatabaseManager's connection and returns rows as
 * Vector<Object> for tables and reports. Fees come from EntryFeeCalculator, and the per-club list
 * methods share one calculator passed in by the caller, which keeps the first athlete and official
 * ids and the club-member flag across those calls. SQL errors are printed or swallowed, and the
 * method then returns whatever it had collected.
 */
package org.belrerio.set.db.category;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Vector;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.Country;
import org.belrerio.set.model2.EntryFeeCalculator;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.config.AppConstants;

/**
 * Holds only static methods and keeps no state of its own; all shared state lives in EventData,
 * the database and the calculators that callers pass in.
 */
public class EntryQueries {

	/**
	 * Returns one row per category as [category, entry count, last fee seen, fee sum], with every
	 * number held as a string; grouping is a control break that needs rows with the same category
	 * to be adjacent, which the ORDER BY provides. Example: rows (A, 10), (A, 10), (B, 5) give [A,
	 * "2", "10.0", "20.0"] and [B, "1", "5.0", "5.0"].
	 */
	public static Vector<Vector<Object>> getCategoryFeeSummary() {
		Vector<Vector<Object>> data = new Vector<Vector<Object>>();
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			// Individual and team entries are merged with UNION ALL under identical column aliases
			// so the loop reads both kinds alike; the final ORDER BY sorts the whole union.
			String selstr = " select ver.bezeichnung as verein, nam.name as name, kat.katbez as kategorie, v.startgeld as startgeld, nenn.time as time"
					+ " FROM nennungeneinzel nenn, verein ver, names nam, kategorie kat, veranstaltungkat v "
					+ " WHERE nenn.vernr='" + EventData.getInstance().getNumber() + "' AND nenn.nnr=nam.nnr "
					+ "AND nam.vereinnr=ver.vereinnr AND nenn.katnr=kat.knr AND v.vernr='" + EventData.getInstance().getNumber() + "' AND v.knr=kat.knr "
					+ " UNION ALL "
					+ " select ver.bezeichnung as verein, nenn.mannschaft as name, kat.katbez as kategorie,  v.startgeld as startgeld, nenn.time as time"
					+ " FROM nennungenteam nenn, verein ver, kategorie kat,veranstaltungkat v "
					+ " WHERE nenn.vernr='" + EventData.getInstance().getNumber() + "' AND nenn.vereinnr=ver.vereinnr "
					+ "AND nenn.knr=kat.knr AND v.vernr='" + EventData.getInstance().getNumber() + "' AND v.knr=kat.knr "
					+ "ORDER by kategorie, name ";
			ResultSet rs = stmt.executeQuery(selstr);
			rs = stmt.getResultSet();
			// Positions the cursor before the first row so the loop's next() visits every row; the
			// scroll-insensitive statement type permits this repositioning.
			rs.beforeFirst();
			// counting variables
			String lastcat = "";
			float catfeesum = 0;
			int nominations = 0;
			float lastfee=0;
			while (rs.next()) {
				// Compares the category with the previous row's to decide between adding to the
				// current group and closing it.
				if (rs.getString("kategorie").equals(lastcat))// same category,
																// add fee up
				{
					catfeesum = catfeesum + rs.getFloat("startgeld");
					nominations++;
					lastfee=rs.getFloat("startgeld");
				} else {
					// another category, reset the counting and store
					// information about last category next
					if (!lastcat.equals("")) // we have some old information
												// about an category - store
												// this
					{
						Vector<Object> subvec = new Vector<Object>();
						subvec.add(lastcat);
						subvec.add("" + nominations);
						subvec.add("" + lastfee);
						subvec.add("" + catfeesum);
						data.add(subvec);
					}

					// setup function to analyze next category ...
					lastcat = rs.getString("kategorie");
					catfeesum = rs.getFloat("startgeld");
					nominations = 1;
					lastfee=rs.getFloat("startgeld");
				}
			}
			// put the last category data into the data lines
			Vector<Object> subvec = new Vector<Object>();
			subvec.add(lastcat);
			subvec.add("" + nominations);
			subvec.add("" + lastfee);
			subvec.add("" + catfeesum);
			data.add(subvec);
			rs.close();
			stmt.close();
			return data;
		} catch (SQLException sqle) {
			// On an SQL error the rows gathered so far are returned by the final return below.
			sqle.printStackTrace();
		}
		return data;
	}

	/**
	 * Returns one row per club as [club number, club name, nation, regional association name,
	 * entry count, fee total minus special discount]. Fees come from an EntryFeeCalculator loaded
	 * for the event; the calculator is reset at each club change and read before that reset.
	 */
	public static Vector<Vector<Object>> getEntryList() {
		Vector<Vector<Object>> data = new Vector<Vector<Object>>();
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			// Five branches are joined with UNION ALL: individuals, teams, coaches, referees and
			// officials. kattyp is the category's team flag for entries and the literals 'c', 'r'
			// or 'o' for personnel; personnel rows carry the text 'NULL' as name and category. The
			// left join on landesverband keeps clubs that have no association, leaving lvbez null.
			String selstr = " select ver.vereinnr as vereinnr, ver.bezeichnung as verein, nam.name as name, kat.katbez as kategorie, v.startgeld as startgeld, kat.team as kattyp, nam.nnr as sportlerid, nat.bezeichnung as nation, nenn.time as time, lv.bezeichnung as lvbez, ver.extid as vereinextid "
					+ " FROM nennungeneinzel nenn, verein ver left outer join landesverband lv on ver.lvnr=lv.id, names nam, kategorie kat, veranstaltungkat v, nation nat "
					+ " WHERE nenn.vernr='" + EventData.getInstance().getNumber() + "' AND nenn.nnr=nam.nnr "
					+ "AND nam.vereinnr=ver.vereinnr AND nenn.katnr=kat.knr AND v.vernr='" + EventData.getInstance().getNumber()
					+ "' AND v.knr=kat.knr AND ver.nation = nat.id "
					+ " UNION ALL "
					+ " select ver.vereinnr as vereinnr, ver.bezeichnung as verein, nenn.mannschaft as name, kat.katbez as kategorie,  v.startgeld as startgeld,  kat.team as kattyp, kat.knr as sportlerid, nat.bezeichnung as nation, nenn.time as time, lv.bezeichnung as lvbez, ver.extid as vereinextid "
					+ " FROM nennungenteam nenn, verein ver left outer join landesverband lv on ver.lvnr=lv.id, kategorie kat,veranstaltungkat v, nation nat "
					+ " WHERE nenn.vernr='" + EventData.getInstance().getNumber() + "' AND nenn.vereinnr=ver.vereinnr "
					+ "AND nenn.knr=kat.knr AND v.vernr='" + EventData.getInstance().getNumber()
					+ "' AND v.knr=kat.knr AND ver.nation = nat.id "

					+ " UNION ALL "
					// **** Coaches ****
					+ " SELECT ver.vereinnr as vereinnr, ver.bezeichnung as verein, 'NULL' as name, 'NULL' as kategorie, verkat.fee as startgeld, 'c' as kattyp, coach.id as sportlerid, nat.bezeichnung as nation, coachnenn.time as time, lv.bezeichnung as lvbez, ver.extid as vereinextid "
					+ " FROM  nennungencoach coachnenn left outer join veranstaltung_coach_category verkat on coachnenn.vernr=verkat.vernr and coachnenn.catid=verkat.id, coach coach, verein ver left outer join landesverband lv on ver.lvnr=lv.id, nation nat  "
					+ " WHERE coachnenn.vernr='" + EventData.getInstance().getNumber()	+ "' AND coachnenn.id=coach.id AND coach.vereinnr=ver.vereinnr AND ver.nation=nat.id "

					+ " UNION ALL "
					// **** Referees ****
					+ " SELECT ver.vereinnr as vereinnr, ver.bezeichnung as verein, 'NULL' as name, 'NULL' as kategorie, verkat.fee as startgeld, 'r' as kattyp, referee.id as sportlerid, nat.bezeichnung as nation, refereenenn.time as time, lv.bezeichnung as lvbez, ver.extid as vereinextid "
					+ " FROM  nennungenreferee refereenenn left outer join veranstaltung_referee_category verkat on refereenenn.vernr=verkat.vernr and refereenenn.catid=verkat.id, referee referee, verein ver left outer join landesverband lv on ver.lvnr=lv.id, nation nat  "
					+ " WHERE refereenenn.vernr='" + EventData.getInstance().getNumber()	+ "' AND refereenenn.id=referee.id AND referee.vereinnr=ver.vereinnr AND ver.nation=nat.id "

					+ " UNION ALL "
					// **** Officials ****
					+ " SELECT ver.vereinnr as vereinnr, ver.bezeichnung as verein, 'NULL' as name, 'NULL' as kategorie, verkat.fee as startgeld, 'o' as kattyp, official.id as sportlerid, nat.bezeichnung as nation, officialnenn.time as time, lv.bezeichnung as lvbez, ver.extid as vereinextid "
					+ " FROM  nennungenofficial officialnenn left outer join veranstaltung_official_category verkat on officialnenn.vernr=verkat.vernr and officialnenn.catid=verkat.id, official official, verein ver left outer join landesverband lv on ver.lvnr=lv.id, nation nat  "
					+ " WHERE officialnenn.vernr='" + EventData.getInstance().getNumber()	+ "' AND officialnenn.id=official.id AND official.vereinnr=ver.vereinnr AND ver.nation=nat.id "

					+ " ORDER by verein, name, startgeld DESC ";
			ResultSet rs = stmt.executeQuery(selstr);
			rs = stmt.getResultSet();
			rs.beforeFirst();
			// counting variables
			String lastcat = "";
			String lastverein = "";
			String lastnation = "";
			String lastlv = "";
			float catfeesum = 0;
			int nominations = 0;
			int rscount = 0;

			// Supplies the default coach, referee and official fees used below whenever a row's
			// own fee reads as 0.
			EntryFeeCalculator calculator = EntryFeeDao.loadByVerid(EventData.getInstance().getNumber());
			
			float coachfee = calculator.getCoachFee();
			float refereefee = calculator.getRefereeFee();
			float officialfee = calculator.getOfficialFee();

			while (rs.next()) {
				// set startgeld defaults for coaches, referees and officials
				float startgeld = rs.getFloat("startgeld");
				if (rs.getString("kattyp") != null && rs.getString("kattyp").equals("c") && startgeld == 0)
					startgeld = coachfee;
				if (rs.getString("kattyp") != null
						&& rs.getString("kattyp").equals("r") && startgeld == 0)
					startgeld = refereefee;
				if (rs.getString("kattyp") != null
						&& rs.getString("kattyp").equals("o") && startgeld == 0)
					startgeld = officialfee;

				// Here lastcat holds the club number, not a category; a change in club number
				// closes the previous club's group.
				if (rs.getString("vereinnr").equals(lastcat))// same club, add
																// fee up
				{
					// The member flag is set from whether the club has a non-empty external id,
					// before each calculateFee call, so every fee is computed with the correct
					// membership.
					if (rs.getString("vereinextid") != null && !rs.getString("vereinextid").equals(""))
						calculator.setClubIsMember(1);
					else
						calculator.setClubIsMember(0);

					// The total stored for the club is not catfeesum but the calculator's running
					// club total, which each calculateFee call feeds until reset() is called.
					catfeesum = catfeesum
							+ calculator.calculateFee(startgeld,
									rs.getString("kattyp"), ""
											+ rs.getInt("sportlerid"), rs
											.getString("name"), rs
											.getString("time"), rs
											.getString("kategorie"));
					nominations++;
				} else {
					// another club, reset the counting and store club report
					// next ...
					if (!lastcat.equals("")) // we have some old information
												// about a club - store
												// this
					{
						Vector<Object> subvec = new Vector<Object>();
						subvec.add(lastcat);
						subvec.add(lastverein);
						subvec.add(lastnation);
						subvec.add(lastlv);
						subvec.add("" + nominations);
						// Must run before calculator.reset() below, since the reset clears the
						// total that belongs to the club being stored.
						subvec.add(""
								+ (calculator.getClubFeeTotal() - calculator
										.getSpecialDiscount()));

						data.add(subvec);
					}
					// setup function to analyze next club ...
					lastcat = rs.getString("vereinnr");
					lastverein = rs.getString("verein");
					lastnation = rs.getString("nation");
					lastlv = rs.getString("lvbez");
					// Clears the calculator's per-club state before the new club's first row is
					// fed in.
					calculator.reset();
					if (rs.getString("vereinextid") != null && !rs.getString("vereinextid").equals(""))
						calculator.setClubIsMember(1);
					else
						calculator.setClubIsMember(0);

					catfeesum = calculator.calculateFee(startgeld, rs
							.getString("kattyp"), ""
							+ rs.getInt("sportlerid"), rs.getString("name"), rs
							.getString("time"), rs.getString("kategorie"));
					nominations = 1;
				}
				// Counts rows so that an empty result produces no blank club row.
				rscount++;
			}
			// put the last club data into the data lines
			// or (if we have no data) not
			if (rscount > 0) {
				Vector<Object> subvec = new Vector<Object>();
				subvec.add(lastcat);
				subvec.add(lastverein);
				subvec.add(lastnation);
				subvec.add(lastlv);
				subvec.add("" + nominations);
				subvec.add(""
						+ (calculator.getClubFeeTotal() - calculator
								.getSpecialDiscount()));
				data.add(subvec);
			}

			rs.close();
			stmt.close();
			return data;
		} catch (SQLException sqle) {
			sqle.printStackTrace();
		}
		return data;
	}

	/**
	 * Lists one club's athlete and team entries as rows [display name, formatted name or "" for
	 * teams, category, fee, local entry time, status label]. The caller's calculator prices each
	 * row and receives the first athlete id, so the caller owns and can reuse its accumulated
	 * state.
	 */
	public static Vector<Vector<Object>> getClubEntries(int clubid,	EntryFeeCalculator calculator) {
		Vector<Vector<Object>> data = new Vector<Vector<Object>>();
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			// Team rows use a fixed entry status of 1 and an empty WKF id, carry the category
			// number as sportlerid and carry the entry's team id; individual rows use team id 0.
			String selstr = " select nam.name as name, kat.katbez as kategorie, v.startgeld as startgeld, nam.wkfid as wkfid, kat.team as kattyp, nam.nnr as sportlerid, nenn.time as time, nenn.checkokentry as entrystatus, ver.extid as vereinextid, kat.team as team, 0 as teamid"
					+ " FROM nennungeneinzel nenn, verein ver, names nam, kategorie kat, veranstaltungkat v "
					+ " WHERE nenn.vernr='" + EventData.getInstance().getNumber() + "' AND nenn.nnr=nam.nnr AND nam.vereinnr=ver.vereinnr AND ver.vereinnr='" + clubid + "' "
					+ "AND nenn.katnr=kat.knr AND v.vernr='" + EventData.getInstance().getNumber()	+ "' AND v.knr=kat.knr "
					+ " UNION ALL "
					+ " select nenn.mannschaft as name, kat.katbez as kategorie,  v.startgeld as startgeld, '' as wkfid, kat.team as kattyp, kat.knr as sportlerid, nenn.time as time, 1 as entrystatus, ver.extid as vereinextid, kat.team as team, nenn.teamid as teamid"
					+ " FROM nennungenteam nenn, verein ver, kategorie kat,veranstaltungkat v "
					+ " WHERE nenn.vernr='" + EventData.getInstance().getNumber() + "' AND nenn.vereinnr=ver.vereinnr AND ver.vereinnr='" + clubid + "' "
					+ "AND nenn.knr=kat.knr AND v.vernr='" + EventData.getInstance().getNumber() + "' AND v.knr=kat.knr "
					+ "ORDER by name, startgeld DESC ";
			// The boxing variant sorts by category first and sets every team id to 0, so team rows
			// there look up members under key "0" rather than their own team.
			if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_BOXING)
				selstr = " select nam.name as name, kat.katbez as kategorie, v.startgeld as startgeld, nam.wkfid as wkfid, kat.team as kattyp, nam.nnr as sportlerid, nenn.time as time, nenn.checkokentry as entrystatus, ver.extid as vereinextid, kat.team as team, 0 as teamid " 
						+ " FROM nennungeneinzel nenn, verein ver, names nam, kategorie kat, veranstaltungkat v "
						+ " WHERE nenn.vernr='" + EventData.getInstance().getNumber() + "' AND nenn.nnr=nam.nnr AND nam.vereinnr=ver.vereinnr AND ver.vereinnr='" + clubid + "' "
						+ "AND nenn.katnr=kat.knr AND v.vernr='" + EventData.getInstance().getNumber()	+ "' AND v.knr=kat.knr "
						+ " UNION ALL "
						+ " select nenn.mannschaft as name, kat.katbez as kategorie,  v.startgeld as startgeld, '' as wkfid, kat.team as kattyp, kat.knr as sportlerid, nenn.time as time, 1 as entrystatus, ver.extid as vereinextid, kat.team as team, 0 as teamid "
						+ " FROM nennungenteam nenn, verein ver, kategorie kat,veranstaltungkat v "
						+ " WHERE nenn.vernr='" + EventData.getInstance().getNumber() + "' AND nenn.vereinnr=ver.vereinnr AND ver.vereinnr='" + clubid + "' "
						+ "AND nenn.knr=kat.knr AND v.vernr='" + EventData.getInstance().getNumber() + "' AND v.knr=kat.knr "
						+ "ORDER by kategorie, name, startgeld DESC ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			// get nation
			Country nation = NationDao.findNationByClub(clubid);

			// Maps a team id, as a string, to its member names; it is built from all team entries
			// of the event, not only this club's, and is looked up by each row's teamid.
			HashMap<String,Vector<String>>teamEntries=new HashMap<String,Vector<String>>();
			//get team member information
			String selteamstr = "SELECT names.name, team.teamid FROM names, team, nennungenteam nenn WHERE team.nnr=names.nnr AND nenn.teamid=team.teamid AND nenn.vernr='" + EventData.getInstance().getNumber() + "'";
			Statement stmtt =DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			stmtt.executeQuery(selteamstr);
			ResultSet rst = stmtt.getResultSet();
			rst.beforeFirst();
			while (rst.next()) {
				String teamid=rst.getString("team.teamid");
				Vector<String>members=new Vector<String>();
				// Extends an existing member list when the team id repeats; putting the same
				// vector back leaves the map unchanged.
				if (teamEntries.containsKey(teamid))
					members=teamEntries.get(teamid);
				members.add(rst.getString("names.name"));
				teamEntries.put(teamid,members);
			}
			
			
			while (rs.next()) {
				// set the status of the entry
				int status = 0;
				// Status stays 0 when the column cannot be read as an int.
				try {
					status = rs.getInt("entrystatus");
				} catch (Exception ignore) {
				}
				if (rs.getString("vereinextid") != null	&& !rs.getString("vereinextid").equals(""))
					calculator.setClubIsMember(1);
				else
					calculator.setClubIsMember(0);
				System.out.println("-->" + rs.getString("kategorie") + " -> " + rs.getString("team"));

				Vector<Object> subvec = new Vector<Object>();
				// When the WKF-id setting is "true", every row's name gets the id as a prefix if
				// one is present. Otherwise a team row shows its name up to '(' followed by its
				// members, and the team name must contain '(' for that substring. Example: "Red
				// (X)" with members P and Q gives "Red ###LINEBREAK###- P###LINEBREAK###- Q".
				if (AppSettings.getWkfIdOnEntryReports().equals("true")) {
					if (rs.getString("wkfid") != null
							&& !rs.getString("wkfid").equals(""))
						subvec.add(rs.getString("wkfid") + " "
								+ rs.getString("name"));
					else
						subvec.add(rs.getString("name"));
				}
				else if (rs.getString("team").equals("t"))
				{// add a team addition where the players of the team get printed
					//substring until (
					String team=rs.getString("name").substring(0,rs.getString("name").indexOf('('));
					//get team members...
					Vector<String>teamMember=teamEntries.get(rs.getString("teamid"));
					for (int k=0;teamMember!=null && k<teamMember.size();k++)
						team=team+"###LINEBREAK###"+"- "+teamMember.get(k);
					subvec.add(team);
				}
				else 
					subvec.add(rs.getString("name"));
				// Teams leave the formatted-name column empty; athletes get their name formatted
				// with the nation's short name, cleaned, trimmed and upper-cased.
				if (rs.getString("team").equals("t"))
					subvec.add("");
				else
					subvec.add(NameCleaner.cleanSpacedName(Athlete.formatDisplayName(rs.getString("name"),nation.getShortName()).trim()).toUpperCase());
				subvec.add(rs.getString("kategorie"));

				// get a suitable fee ...
				subvec.add(calculator.calculateFee(rs
						.getFloat("startgeld"), rs.getString("kattyp"), ""
						+ rs.getInt("sportlerid"), rs.getString("name"), rs
						.getString("time"), rs.getString("kategorie")));
				// Converts the stored time into the event's time zone, then reformats the result
				// from a pattern with milliseconds to one without.
				subvec.add(DateUtils.reformatDate("yyyy-MM-dd HH:mm:ss.SSS",
						"yyyy-MM-dd HH:mm:ss", DateUtils.toLocalTimeZone(rs
								.getString("time"), "yyyy-MM-dd HH:mm",	EventData.getInstance().getTimezone())));
				// A status beyond the label array throws and falls back to label 0.
				try {
					subvec.add(AppConstants.getEntryStatusLabels()[status]);
				} catch (Exception f) {
					subvec.add(AppConstants.getEntryStatusLabels()[0]);
				}

				for (int k=0; k<subvec.size();k++)
					System.out.println(subvec.get(k));
				System.out.println("-----");
				
				data.add(subvec);
				try {
					// The first athlete id is set once per calculator, while it is still 0. For a
					// team it is the member found by team name, event and category number; any
					// failure is ignored and leaves it unset for a later row.
					if (calculator.getFirstAthleteId() == 0) {
						if (rs.getString("kattyp") != null
								&& rs.getString("kattyp").equals("t")) // team
						{
							// find first valid team member for this team ...
							int nnr=TeamQueries.findNnrByTeamName(rs.getString("name"), EventData.getInstance().getNumber(), rs.getInt("sportlerid"));
							calculator.setFirstAthleteId(nnr);
						} else
							calculator.setFirstAthleteId(rs
									.getInt("sportlerid"));
					}
				} catch (Exception ignore) {
				}
			}
			rs.close();
			stmt.close();
			return data;
		} catch (SQLException sqle) {
			sqle.printStackTrace();
		}
		return data;
	}

	/**
	 * Lists one club's coach entries as [WKF id, last name and first name, formatted name,
	 * category or "", fee, local time, status label]. Column 2 is the last name and column 1 the
	 * first name, so the first field reads "id last first" and starts with a space when no id is
	 * shown.
	 */
	public static Vector<Vector<Object>> getCoachEntries(int clubid, EntryFeeCalculator calculator) {
		Vector<Vector<Object>> data = new Vector<Vector<Object>>();
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT r.vorname as vorname, r.nachname as nachname, r.wkfid as wkfid, i.time as time,  oc.id as knr, oc.bezeichnung as kategorie, i.checkok as entrystatus, vercat.fee as fee, r.id as rid "
					+ " FROM nennungencoach i left outer join veranstaltung_coach_category vercat on vercat.vernr=i.vernr and i.catid=vercat.id left outer join coach_category oc on i.catid=oc.id, coach r "
					+ " WHERE r.id = i.id AND i.vernr='" + EventData.getInstance().getNumber() + "' AND r.vereinnr='" + clubid + "'  ORDER BY  nachname ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			// get nation
			Country nation = NationDao.findNationByClub(clubid);

			rs.beforeFirst();
			while (rs.next()) {
				// set the status of the entry
				int status = 0;
				try {
					status = rs.getInt("entrystatus");
				} catch (Exception ignore) {
				}
				Vector<Object> subvec = new Vector<Object>();
				String wkfid = "";
				if (AppSettings.getWkfIdOnEntryReports().equals("true") && rs.getString("wkfid") != null && !rs.getString("wkfid").equals(""))
					wkfid = rs.getString("wkfid");
				subvec.add(wkfid + " " + rs.getString(2) + " "	+ rs.getString(1));
				// Spaces inside each name part become underscores, so each part reaches
				// formatDisplayName as a single token before cleaning and upper-casing.
				subvec.add(NameCleaner.cleanSpacedName(Athlete.formatDisplayName(rs.getString(2).trim().replace(" ", "_")+ " "	+ rs.getString(1).trim().replace(" ","_"),nation.getShortName()).trim()).toUpperCase());
				// A blank category, or one spelled "null", "Null" or "NULL", is shown as empty.
				if (rs.getString("kategorie") != null && !rs.getString("kategorie").trim().equals("") && !rs.getString("kategorie").equals("null") && !rs.getString("kategorie").equals("Null") && !rs.getString("kategorie").equals("NULL"))
					subvec.add(rs.getString("kategorie"));
				else
					subvec.add("");

				// get a suitable fee ...
				if (rs.getFloat("fee") > 0)
					subvec.add(calculator.calculateFee(rs.getFloat("fee"),"c", "0", "", rs.getString("time"),rs.getString("kategorie")));
				else
					subvec.add(calculator.calculateFee(calculator.getCoachFee(), "c", "0", "", rs.getString("time"),	rs.getString("kategorie")));

				// Unlike the athlete list, the converted time is added without reformatting.
				subvec.add(DateUtils.toLocalTimeZone(rs.getString("time"),
						"yyyy-MM-dd HH:mm", EventData.getInstance().getTimezone()));
				try {
					subvec.add(AppConstants.getEntryStatusLabels()[status]);
				} catch (Exception f) {
					subvec.add(AppConstants.getEntryStatusLabels()[0]);
				}

				data.add(subvec);
				// The first official id is recorded once per calculator with type "cid". The
				// referee and official lists use "rid" and "oid", so the first of the three calls
				// that finds a row sets it.
				if (calculator.getFirstOfficialId() == 0) {
					calculator.setFirstOfficialId(rs.getInt("rid"));
					calculator.setFirstOfficialType("cid");
				}
			}
			rs.close();
			stmt.close();
			return data;
		} catch (SQLException sqle) {
			sqle.printStackTrace();
		}
		return data;
	}

	/**
	 * Does the same as getCoachEntries for referees, using the referee category tables, the
	 * default referee fee and the official type "rid".
	 */
	public static Vector<Vector<Object>> getRefereeEntries(int clubid,EntryFeeCalculator calculator) {
		Vector<Vector<Object>> data = new Vector<Vector<Object>>();
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT r.vorname as vorname, r.nachname as nachname, r.wkfid as wkfid, i.time as time,  oc.id as knr, oc.bezeichnung as kategorie, i.checkok as entrystatus, vercat.fee as fee, r.id as rid "
					+ " FROM nennungenreferee i left outer join veranstaltung_referee_category vercat on i.vernr=vercat.vernr and i.catid=vercat.id left outer join referee_category oc on i.catid=oc.id, referee r "
					+ " WHERE r.id = i.id AND i.vernr='" + EventData.getInstance().getNumber() + "' AND r.vereinnr='" + clubid + "'  ORDER BY  nachname ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			// get nation
			Country nation = NationDao.findNationByClub(clubid);			
			while (rs.next()) {
				// set the status of the entry
				int status = 0;
				try {
					status = rs.getInt("entrystatus");
				} catch (Exception ignore) {
				}
				Vector<Object> subvec = new Vector<Object>();
				String wkfid = "";
				if (AppSettings.getWkfIdOnEntryReports().equals("true") && rs.getString("wkfid") != null && !rs.getString("wkfid").equals(""))
					wkfid = rs.getString("wkfid");
				subvec.add(wkfid + " " + rs.getString(2) + " "	+ rs.getString(1));
				subvec.add(NameCleaner.cleanSpacedName(Athlete.formatDisplayName(rs.getString(2).trim().replace(" ", "_")+ " "	+ rs.getString(1).trim().replace(" ","_"),nation.getShortName()).trim()).toUpperCase());

				// Blank or literal-null category names become an empty cell, as for coaches.
				if (rs.getString("kategorie") != null && !rs.getString("kategorie").trim().equals("") && !rs.getString("kategorie").equals("null") && !rs.getString("kategorie").equals("Null") && !rs.getString("kategorie").equals("NULL"))
					subvec.add(rs.getString("kategorie"));
				else
					subvec.add("");

				// get a suitable fee ...
				if (rs.getFloat("fee") > 0)
					subvec.add(calculator.calculateFee(rs.getFloat("fee"),	"r", "0", "", rs.getString("time"),	rs.getString("kategorie")));
				else
					subvec.add(calculator.calculateFee(
							calculator.getRefereeFee(), "r", "0", "", rs
									.getString("time"), rs.getString("kategorie")));

				subvec.add(DateUtils.toLocalTimeZone(rs.getString("time"),
						"yyyy-MM-dd HH:mm", EventData.getInstance().getTimezone()));
				try {
					subvec.add(AppConstants.getEntryStatusLabels()[status]);
				} catch (Exception f) {
					subvec.add(AppConstants.getEntryStatusLabels()[0]);
				}

				data.add(subvec);
				// Records this referee only if no coach or official has set the first official id
				// yet.
				if (calculator.getFirstOfficialId() == 0) {
					calculator.setFirstOfficialId(rs.getInt("rid"));
					calculator.setFirstOfficialType("rid");
				}
			}
			rs.close();
			stmt.close();
			return data;
		} catch (SQLException sqle) {
			sqle.printStackTrace();
		}
		return data;
	}

	/**
	 * Does the same as the coach and referee lists for officials; it also joins role_typ for each
	 * official's role name, and uses the default official fee and the official type "oid".
	 */
	public static Vector<Vector<Object>> getOfficialEntries(int clubid, EntryFeeCalculator calculator) {
		Vector<Vector<Object>> data = new Vector<Vector<Object>>();
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT r.vorname as vorname, r.nachname as nachname, r.wkfid as wkfid, rt.bezeichnung as rolename, i.time as time,  oc.id as knr, oc.bezeichnung as kategorie, i.checkok as entrystatus, vercat.fee as fee, r.id as rid "
					+ " FROM nennungenofficial i left outer join veranstaltung_official_category vercat on i.vernr=vercat.vernr and i.catid=vercat.id left outer join official_category oc on i.catid=oc.id, official r, role_typ rt "
					+ " WHERE r.id = i.id AND i.vernr='" + EventData.getInstance().getNumber()
					+ "' AND r.vereinnr='" + clubid + "' AND r.roleid=rt.id  ORDER BY  nachname ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			// get nation
			Country nation = NationDao.findNationByClub(clubid);
			while (rs.next()) {
				// set the status of the entry
				int status = 0;
				try {
					status = rs.getInt("entrystatus");
				} catch (Exception ignore) {
				}

				Vector<Object> subvec = new Vector<Object>();
				String wkfid = "";
				if (AppSettings.getWkfIdOnEntryReports().equals("true") && rs.getString("wkfid") != null && !rs.getString("wkfid").equals(""))
					wkfid = rs.getString("wkfid");
				subvec.add(wkfid + " " + rs.getString(2) + " "	+ rs.getString(1));
				subvec.add(NameCleaner.cleanSpacedName(Athlete.formatDisplayName(rs.getString(2).trim().replace(" ", "_")+ " "	+ rs.getString(1).trim().replace(" ","_"),nation.getShortName()).trim()).toUpperCase());
				// Officials without a usable category show their translated role name instead of
				// an empty cell.
				if (rs.getString("kategorie") != null && !rs.getString("kategorie").trim().equals("") && !rs.getString("kategorie").equals("null") && !rs.getString("kategorie").equals("Null") && !rs.getString("kategorie").equals("NULL"))
					subvec.add(rs.getString("kategorie"));
				else {
					// no category defined - set roletype description
					subvec.add(Translator.translate(rs.getString("rolename")));
				}
				// get a suitable fee ...
				if (rs.getFloat("fee") > 0)
					subvec.add(calculator.calculateFee(rs.getFloat("fee"),	"o", "0", "", rs.getString("time"),	rs.getString("kategorie")));
				else
					subvec.add(calculator.calculateFee(
							calculator.getOfficialFee(), "o", "0", "", rs
									.getString("time"), rs.getString("kategorie")));
				subvec.add(DateUtils.toLocalTimeZone(rs.getString("time"),
						"yyyy-MM-dd HH:mm", EventData.getInstance().getTimezone()));
				try {
					subvec.add(AppConstants.getEntryStatusLabels()[status]);
				} catch (Exception f) {
					subvec.add(AppConstants.getEntryStatusLabels()[0]);
				}

				data.add(subvec);
				// Records this official only when the shared calculator has no first official yet.
				if (calculator.getFirstOfficialId() == 0) {
					calculator.setFirstOfficialId(rs.getInt("rid"));
					calculator.setFirstOfficialType("oid");
				}
			}
			rs.close();
			stmt.close();
			return data;
		} catch (SQLException sqle) {
			sqle.printStackTrace();
		}
		return data;
	}

	/**
	 * Returns the amount the club has paid for the current event from its fee record; LIMIT 1
	 * takes a single record. Any SQLException is swallowed, so a failed query or read returns 0
	 * without a trace.
	 */
	public static float getClubPaid(int clubid) {
		float paid = 0;
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String selstr = " select clubfee.paidammount as ammount "
					+ " FROM veranstaltung_club_entryfee clubfee "
					+ " WHERE clubfee.vernr='" + EventData.getInstance().getNumber() + "' AND clubfee.vereinnr='" + clubid + "' "
					+ " LIMIT 1 ";
			ResultSet rs = stmt.executeQuery(selstr);
			rs = stmt.getResultSet();
			// move to the first row
			rs.first();
			// process results
			paid = rs.getFloat(1);
			rs.close();
			stmt.close();
		} catch (SQLException sqle) {
		}
		return paid;
	}

	/**
	 * Reads the discount from the same club fee record in the same way; any SQLException yields 0.
	 */
	public static float getClubDiscount(int clubid) {
		float discount = 0;
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String selstr = " select clubfee.discount as discount "
					+ " FROM veranstaltung_club_entryfee clubfee "
					+ " WHERE clubfee.vernr='" + EventData.getInstance().getNumber() + "' AND clubfee.vereinnr='" + clubid + "' "
					+ " LIMIT 1 ";
			ResultSet rs = stmt.executeQuery(selstr);
			rs = stmt.getResultSet();
			// move to the first row
			rs.first();
			// process results
			discount = rs.getFloat(1);
			rs.close();
			stmt.close();
		} catch (SQLException sqle) {
		}
		return discount;
	}

	/**
	 * Reads the change count from the same club fee record in the same way; any SQLException
	 * yields 0.
	 */
	public static int getClubChanges(int clubid) {
		int changes = 0;
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String selstr = " select clubfee.changes as c "
					+ " FROM veranstaltung_club_entryfee clubfee "
					+ " WHERE clubfee.vernr='" + EventData.getInstance().getNumber() + "' AND clubfee.vereinnr='" + clubid + "' "
					+ " LIMIT 1 ";
			ResultSet rs = stmt.executeQuery(selstr);
			rs = stmt.getResultSet();
			// move to the first row
			rs.first();
			// process results
			changes = rs.getInt(1);
			rs.close();
			stmt.close();
		} catch (SQLException sqle) {
		}
		return changes;
	}

	/**
	 * Fills four caller-owned maps keyed by club number with paid amount, comment, changes and
	 * discount for every club that has a fee record in the current event. The maps are not cleared
	 * first, so existing keys are overwritten and other keys stay.
	 */
	public static void loadClubFees(HashMap<Integer, Float> feepaid, HashMap<Integer, String> feecomment, HashMap<Integer, Integer> changes, HashMap<Integer, Float>feediscount) {
		try {
			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
			String selstr = " select ver.bezeichnung as bezeichnung, clubfee.vereinnr as vereinnr, clubfee.paidammount as ammount, clubfee.comment as comment, clubfee.changes as changes, clubfee.discount as discount "
					+ " FROM veranstaltung_club_entryfee clubfee, verein ver "
					+ " WHERE clubfee.vernr='"	+ EventData.getInstance().getNumber() + "' AND clubfee.vereinnr=ver.vereinnr "
					+ " ORDER by bezeichnung ";
			ResultSet rs = stmt.executeQuery(selstr);
			rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next()) {
				// The ORDER BY by club name has no effect on the maps, since HashMap keeps no
				// order.
				feepaid.put(rs.getInt("vereinnr"), rs.getFloat("ammount"));
				feediscount.put(rs.getInt("vereinnr"), rs.getFloat("discount"));
				feecomment.put(rs.getInt("vereinnr"), rs.getString("comment"));
				changes.put(rs.getInt("vereinnr"), rs.getInt("changes"));
			}
			rs.close();
			stmt.close();
		} catch (SQLException sqle) {
			sqle.printStackTrace();
		}
	}

	/**
	 * Inserts a new fee record for the club in the current event without checking for an existing
	 * one. Every value is bound as a string, and a null comment is stored as the text "null"
	 * through String.valueOf.
	 */
	public static void insertClubFee(int vereinnr, float amount, String comment, int changes, float discount) {
		try {
			String insertStmt = "INSERT INTO veranstaltung_club_entryfee "
					+ "(vernr,vereinnr,paidammount,comment,changes,discount)"
					+ " VALUES ( ?,?,?,?,?,? ) ";
			PreparedStatement stmt = DatabaseManager.getConnection().prepareStatement(insertStmt);
			stmt.setString(1, String.valueOf(EventData.getInstance().getNumber()));
			stmt.setString(2, String.valueOf(vereinnr));
			stmt.setString(3, String.valueOf(amount));
			stmt.setString(4, String.valueOf(comment));
			stmt.setString(5, String.valueOf(changes));
			stmt.setString(6, String.valueOf(discount));
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
	}

	/**
	 * Removes every fee record of the club for the current event; any exception is printed and
	 * ignored.
	 */
	public static void deleteClubFee(int vereinnr) {
		try {
			Statement stmt = DatabaseManager.getConnection()
					.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
							ResultSet.CONCUR_UPDATABLE);
			String insertStmt = "DELETE FROM veranstaltung_club_entryfee "
					+ " WHERE vernr ='"+ EventData.getInstance().getNumber() + "' AND vereinnr = '"	+ vereinnr + "' ";
			stmt.executeUpdate(insertStmt);
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
	}

	/**
	 * Delegates to EntryQueries2 with the given event number, not the current event's.
	 */
	public static HashMap<Integer, org.belrerio.set.model.Athlete> loadRegistrations(int vernr) {
		return EntryQueries2.loadRegistrations(vernr);
	}
}
