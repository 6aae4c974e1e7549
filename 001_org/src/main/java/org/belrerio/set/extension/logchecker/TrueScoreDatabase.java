/*
 * Pushes matches from this program into a TrueScore H2 database and pulls finished results back
 * into the open draw sheets. saveMatch opens the instance connection and finds or inserts, in
 * order, both athletes, the phase, the subcategory and the category. It then builds the rule
 * values and inserts one tks_match_config row unless that match id is already stored, and closes
 * the connection at the end. The static side works on a caller-owned Connection from
 * connectTrueScore: applyResultsToDraws walks the timetabled matches of one tatami, copies each
 * winner found in tks_match_log through sendMatchResult, and redraws the affected bracket, pool
 * sheet or repechage frame. Every instance lookup and insert uses the connection field, so those
 * helpers only work between openConnection and closeConnection.
 */
package org.belrerio.set.extension.logchecker;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import org.belrerio.set.db.category.CategoryDao;
import org.belrerio.set.db.category.CompetitionSettingsDao;
import org.belrerio.set.db.category.DoubleEliminationDao;
import org.belrerio.set.db.category.MatchCallingDb;
import org.belrerio.set.db.category.PoolDao;
import org.belrerio.set.db.category.RepechageDao;
import org.belrerio.set.db.category.WinTypeDao;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.md5.Md5Util;
import org.belrerio.set.mode.bracket.DoubleEliminationWindow;
import org.belrerio.set.mode.doubleelimination.BracketBuilder;
import org.belrerio.set.mode.elimination.auslosung.draw3.DrawFrame;
import org.belrerio.set.mode.elimination.auslosung.draw3.DrawWriteFrame;
import org.belrerio.set.mode.elimination.auslosung.pooltable.DrawTableLoader;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.mode.elimination.auslosung.poolwinner.PoolWinnerFrame;
import org.belrerio.set.mode.elimination.auslosung.poolwinner.PoolWinnerWindow2;
import org.belrerio.set.mode.elimination.auslosung.poolwinner2.PoolSheetLoader;
import org.belrerio.set.mode.elimination.auslosung.placement.RepechageFrame;
import org.belrerio.set.mode.elimination.auslosung.repechage.RepechageLoader;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.Match;
import org.belrerio.set.model.NameFormatter;
import org.belrerio.set.model.Nation;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.swing.extensions.scrolldesktoppane.ScrollDesktopFrame;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.utils.dialog.MessageDialog;

/**
 * 
 * methods for TrueScore DB data interface
 * 
 */
public class TrueScoreDatabase {
	
	/**
	 * Connection used by saveMatch and every private instance helper; openConnection replaces it
	 * and closeConnection closes it, while the static methods never touch it.
	 */
	private Connection connection;
	
	/**
	 * Returns whatever openConnection or setConnection left here, which may be null or already
	 * closed.
	 */
	public Connection getConnection() {
		return connection;
	}

	/**
	 * Replaces the reference without closing the previous connection; closing that one stays with
	 * the caller.
	 */
	public void setConnection(Connection con) {
		this.connection = con;
	}

	/**
	 * Connects to the H2 file named in the settings and returns a failure flag rather than the
	 * connection. The flag turns true only when driver loading or connecting throws. An empty
	 * setting or a missing file returns false and opens nothing, which is why saveMatch tests the
	 * connection field instead of this result.
	 */
	public boolean openConnection() {
    boolean failed = false;
    String truescoredb = AppSettings.getSetTrueScoreIniFile().trim();

    // A still-open earlier connection is closed first, so repeated calls do not leave it open once
    // the field is overwritten.
    if (connection != null) {
      try {
        if (!connection.isClosed()) {
          closeConnection();
        }
      } catch (SQLException e) {
        e.printStackTrace();
      }
    }

    // An empty path only shows a dialog; failed stays false and no connection is made.
    if (truescoredb == null || truescoredb.equals("")) {
      new MessageDialog("Please enter the path to the TrueScore Database in the settings!");

    } else {

      // When the file does not exist there is neither a dialog nor a connection, and the method
      // falls through to return false.
      File tsdb = new File(truescoredb);

      if (tsdb.exists()) {
        MainFrame.getInstance().getLogger().info("Use TrueScore database");

        // Class.forName loads the H2 driver class so DriverManager can resolve the jdbc:h2: URL
        // below; a missing driver sets failed and skips the connect step.
        try {
          // Registrieren des Treibers
          Class.forName("org.h2.Driver");
          MainFrame.getInstance().getLogger().info("TrueScore: Found Driver org.h2.Driver");

        } catch (ClassNotFoundException cne) {
          MainFrame.getInstance().getLogger().info(Translator.translate("sql.error.no.driver.found"));
          new MessageDialog(Translator.translate("sql.error.no.driver.found"));
          failed = true;

        } catch (Exception e) {
          failed = true;
          e.printStackTrace();
        }

        // Verbindung etablieren
        try {
          if (!failed) {
            // The URL is the file path with its ".mv.db" suffix cut off, because H2 appends that
            // suffix itself: "C:/ts/data.mv.db" becomes "jdbc:h2:C:/ts/data;AUTO_SERVER=TRUE". A
            // path without ".mv.db" gives indexOf -1, so substring(0, -1) throws
            // StringIndexOutOfBoundsException, which the catch below turns into the connection
            // error dialog. AUTO_SERVER=TRUE is the H2 mode that lets several processes open the
            // same database file.
            String constring = "jdbc:h2:" + truescoredb.substring(0, truescoredb.indexOf(".mv.db")) + ";AUTO_SERVER=TRUE";
            MainFrame.getInstance().getLogger().info("TrueScore: " + " connection: " + constring);
            // Logs in as H2's default "sa" user with an empty password.
            connection = DriverManager.getConnection(constring, "sa", "");
            MainFrame.getInstance().getLogger().info("TrueScore: Connection established");
            MainFrame.getInstance().stopLogWriter();
          }
        } catch (SQLException | StringIndexOutOfBoundsException sqle) {
          failed = true;
          sqle.printStackTrace();
          new MessageDialog(Translator.translate("sql.error.connection"));
        }
      }
    }

		// True only after an exception; a caller that needs the connection must still check the
		// field.
		return failed;
	}

  /**
   * Static twin of openConnection that hands the connection to the caller instead of storing it.
   * It returns null for an empty setting, a missing file, a missing driver or a failed connect.
   * The caller owns the result and releases it with closeConnection(Connection).
   */
  public static Connection connectTrueScore() {
    boolean failed = false;
    Connection connection = null;
    String truescoredb = AppSettings.getSetTrueScoreIniFile().trim();

    // Same path checks as openConnection; an empty setting only raises a dialog and the null
    // connection is returned.
    if (truescoredb == null || truescoredb.equals("")) {
      new MessageDialog("Please enter the path to the TrueScore Database in the settings!");

    } else {

      File tsdb = new File(truescoredb);

      if (tsdb.exists()) {
        MainFrame.getInstance().getLogger().info("Use TrueScore database");

        try {
          // Registrieren des Treibers
          Class.forName("org.h2.Driver");
          MainFrame.getInstance().getLogger().info("TrueScore: Found Driver org.h2.Driver");

        } catch (ClassNotFoundException cne) {
          MainFrame.getInstance().getLogger().info(Translator.translate("sql.error.no.driver.found"));
          new MessageDialog(Translator.translate("sql.error.no.driver.found"));
          failed = true;

        } catch (Exception e) {
          failed = true;
          e.printStackTrace();
        }

        // Verbindung etablieren
        try {
          if (!failed) {
            // Same URL derivation as in openConnection, so a file name without ".mv.db" also ends
            // in the connection error dialog.
            String constring = "jdbc:h2:" + truescoredb.substring(0, truescoredb.indexOf(".mv.db")) + ";AUTO_SERVER=TRUE";
            MainFrame.getInstance().getLogger().info("TrueScore: " + " connection: " + constring);
            connection = DriverManager.getConnection(constring, "sa", "");
            MainFrame.getInstance().getLogger().info("TrueScore: Connection established");
            MainFrame.getInstance().stopLogWriter();
          }
        } catch (SQLException | StringIndexOutOfBoundsException sqle) {
          failed = true;
          sqle.printStackTrace();
          new MessageDialog(Translator.translate("sql.error.connection"));
        }
      }
    }

    // Stays null on every failure path, because connection is only assigned after DriverManager
    // succeeds.
    return connection;
  }
	
	/**
	 * Closes the instance connection. Only SQLException is caught, so calling this while the field
	 * is null throws NullPointerException.
	 */
	public void closeConnection() {
		try {
			connection.close();
      MainFrame.getInstance().getLogger().info("TrueScore: Connection closed");

		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

  /**
   * Static counterpart for connections from connectTrueScore. As with the instance version, a null
   * argument is not caught.
   */
  public static void closeConnection(Connection connection) {
    try {
      connection.close();
      MainFrame.getInstance().getLogger().info("TrueScore: Connection closed");

    } catch (SQLException e) {
      e.printStackTrace();
    }

  }
	
	
	/**
	 * Reads a finished result for one match from TrueScore and writes it into MatchCallingDb. A
	 * null connection returns at once, and a match with no BLUE or RED log row leaves the local
	 * data unchanged.
	 */
	public static void sendMatchResult(Match mcb, CategoryInfo cat, Connection con) {
    if (con == null) {
      return;
    }

	  // Builds the same id that saveMatch uses as the tks_match_config primary key, so a result is
	  // only found for matches this class inserted with that id.
	  String matchid = MatchIdCodec.buildMatchIdFromCategory(mcb.getTableType(), cat, mcb);
    // The list is either empty, when no row is found, or holds three entries: winner side,
    // winner_by and match_result.
    ArrayList<String> result = TrueScoreDatabase.findMatchResult(matchid, con);
    int winner = 0;

    // The TrueScore side name becomes a winner number: "BLUE" gives 1 and "RED" gives 2. Any other
    // text keeps 0 and stores nothing.
    if (result.size() > 0) {
      if (result.get(0).equals("BLUE")) {
        winner = 1;
      }

      if (result.get(0).equals("RED")) {
        winner = 2;
      }

      // Stores the match number, winner number, win reason and result text as strings. For
      // example, match 17 with a BLUE row gives setResult("17", "1", winner_by, match_result).
      if (winner > 0) {
        MatchCallingDb.setResult(mcb.getMatchNumber() + "", winner + "", result.get(1), result.get(2));
      }
    }
  }
	
	/**
	 * Exports one match to TrueScore. The connection is opened here and closed at the end, so each
	 * call works on a fresh connection. Each referenced row is looked up first, inserted when
	 * missing and then looked up again, because the insert helpers swallow their errors and only a
	 * second lookup shows whether the row exists.
	 */
	public void saveMatch(CategoryInfo cat, NameFormatter ath1, NameFormatter ath2, Nation nat1, Nation nat2, String phaseinfo, Match mcb, String tatami) {
		
		// Any earlier open connection on this instance is closed and replaced by this call.
		TrueScoreDatabase.this.openConnection();
		
		// Only non-null is checked here. If openConnection found no file, a connection left from
		// an earlier call may still be in the field.
		if (connection != null) {
			System.out.println("Phaseid: " + phaseinfo);
			
			String phaseid;
			String subcatid;
			String catid;
			String matchid;
			String athid1;
			String athid2;
			
			// Match settings for this category, such as rounds, times, golden point and body and
			// head levels, are read from the local database and used below for both the category
			// insert and the rule values.
			CompetitionSettings catev = CompetitionSettingsDao.loadCategory(cat.getCategoryNumber());
			
			//set athletes to DB
			athid1 = findAthleteId(ath1);
			
			// The lookup returns "" when no row exists and null when the id column is null, so
			// both count as absent. An existing athlete only has its name and wtf_id rewritten.
			if (athid1 != null && !athid1.equals("")) {
				//update
				updateAthlete(ath1);
				
			} else {
				//insert
				insertAthlete(ath1, findFlagId(nat1));
                // Re-reads the id after the insert. The id is the registration number, so it stays
                // empty only when the insert failed.
                athid1 = findAthleteId(ath1);
			}
			
			// The second athlete goes through the same find, update or insert cycle. The first
			// athlete becomes the blue side of the match config and this one the red side.
			athid2 = findAthleteId(ath2);
			
			if (athid2 != null && !athid2.equals("")) {
				//update
				updateAthlete(ath2);
				
			} else {
				//insert
				insertAthlete(ath2, findFlagId(nat2));
                athid2 = findAthleteId(ath2);
			}
			
			//set phases to DB
			phaseid = findPhaseId(phaseinfo);
			
			// Phases are matched by their exact name text, the phaseinfo passed in.
			if (phaseid == null || phaseid.equals("")) {
				//insert
				insertPhase(phaseinfo);
                // insertPhase fails without a trace, so the id is read again to see whether the
                // row now exists.
                phaseid = findPhaseId(phaseinfo);
			}

      System.out.println("Phaseid: " + phaseid);

      // second attempt: insert the phase with its name as abbreviation
      if (phaseid == null || phaseid.equals("")) {
        // If the plain insert left no row, this second insert also fills the abbreviation column,
        // using the phase name itself.
        insertPhaseWithAbbreviation(phaseinfo, phaseinfo);
        phaseid = findPhaseId(phaseinfo);
      }

      System.out.println("Phaseid -> 2nd attempt: " + phaseid);

      //set categories to DB
			subcatid = findSubcategoryId(cat.getCategoryName());

			// Subcategories are keyed by the category name from this program; the resulting id
			// links the category row below.
			if (subcatid == null || subcatid.equals("")) {
				//insert
				insertSubcategory(cat.getCategoryName());
                subcatid = findSubcategoryId(cat.getCategoryName());
			}
			
			System.out.println("Subcatid: " + subcatid);
			
			// TrueScore gender values are "MALE" or "FEMALE". Only the local gender code "f" maps
			// to FEMALE, and every other value, including an empty one, becomes MALE.
			String sex = "MALE";
			
			// A null gender would throw a NullPointerException here, because equals is called on
			// it.
			if (cat.getGender().equals("f")) {
				sex = "FEMALE";
			}
			
			// Categories are matched on three columns at once: the category number as text, the
			// gender and the subcategory id.
			catid = findCategoryId("" + cat.getCategoryNumber(), sex, subcatid);
			
			// A new category also takes the body and head levels from the competition settings.
			if (catid == null || catid.equals("")) {
				//insert
				insertCategory("" + cat.getCategoryNumber(), sex, subcatid, catev.getBodyLevel(), catev.getHeadLevel());
				catid = findCategoryId("" + cat.getCategoryNumber(), sex, subcatid);
			}
			
			System.out.println("Catid: " + catid);
			
			// Without a category id no match can be inserted, and the else branch reports the
			// category name in a dialog.
			if (catid != null && !catid.equals("")) {

        // Starts from the TrueScore defaults in the rules row, a six-entry list ordered as rounds,
        // round_time, kyeshi_time, rest_time, goldenpoint_time, goldenpoint_enabled.
        ArrayList<String> rules = findRules();

        // Each override inserts the local value at its slot and then removes the shifted default
        // just behind it, which replaces the entry. Example: defaults ["3", "120", …] with 2 local
        // rounds become ["2", "3", "120", …] after add(0), then ["2", "120", …] after remove(1).
        // Rounds are only overridden when they lie between 1 and 9.
        if (catev.getRounds() > 0 && catev.getRounds() < 10) {
          rules.add(0, "" + catev.getRounds());
          try {
						rules.remove(1);
					} catch (Exception e1) {
					}
        }

        // Empty time strings keep the TrueScore default for that slot; only non-empty local values
        // replace it.
        if (!catev.getRoundTime().equals("")) {
          rules.add(1, catev.getRoundTime());
          try {
						rules.remove(2);
					} catch (Exception e1) {
            e1.printStackTrace();
					}
        }

        // Replaces slot 2 in the same way as above.
        if (!catev.getKyeshiTime().equals("")) {
          rules.add(2, catev.getKyeshiTime());
          try {
						rules.remove(3);
					} catch (Exception e1) {
            e1.printStackTrace();
					}
        }

        // Replaces slot 3 in the same way as above.
        if (!catev.getRestTime().equals("")) {
          rules.add(3, catev.getRestTime());
          try {
						rules.remove(4);
					} catch (Exception e1) {
            e1.printStackTrace();
					}
        }

        // Replaces slot 4 in the same way as above.
        if (!catev.getGoldenPointTime().equals("")) {
          rules.add(4, catev.getGoldenPointTime());
          try {
						rules.remove(5);
					} catch (Exception e1) {
            e1.printStackTrace();
          }
        }

				// Removes the default goldenpoint_enabled at index 5, so the append below puts the
				// local flag back at that same index.
				try {
					rules.remove(5);
				} catch (Exception e1) {
          e1.printStackTrace();
				}

        // The flag is taken only from the local setting: the value 1 gives "true" and any other
        // value gives "false".
        if (catev.getGoldenPointEnable() == 1) {
          rules.add("true");
        } else {
          rules.add("false");
        }

				// Because the golden point flag was just appended, this check only sees an empty
				// list if every earlier add failed as well.
				if (rules.size() == 0) {
					new MessageDialog("Error: tkStrike rules not found!");
					
				} else {
					//check if match is already in DB => yes - do nothing and show error: match already in database
					//								  => no - set match to DB
					matchid = MatchIdCodec.buildMatchIdFromCategory(mcb.getTableType(), cat, mcb);
					
					// The match id is the tks_match_config primary key, so an existing row blocks
					// a second export of the same match and a dialog is shown instead.
					boolean hasmatch = hasMatchConfig(matchid);
					
					if (hasmatch == true) {
						new MessageDialog("Match " + mcb.getMatchNumber() + " already available in TrueScore!");
						
					} else {
						// athid1 is stored as the blue athlete and athid2 as the red athlete; the
						// tatami argument is passed on but the insert does not use it.
						insertMatchConfig(mcb, matchid, phaseid, catid, athid1, athid2, rules, tatami);						
					}
				}
				
			} else {
				// The connection is closed after this dialog as well, because the close follows
				// the if/else.
				new MessageDialog("Error: Category not found in tkStrike.\nCategory: " + cat.getCategoryName());
			}
			
			// Closes the connection opened at the start of this call, on every path that got past
			// the null check.
			TrueScoreDatabase.this.closeConnection();
		}
		
		return;
	}
	
	/**
	 * Maps a nation to its TrueScore flag id through the upper-cased short name. If no flag
	 * matches, rs.first() finds nothing, getString throws, and "" is returned and stored as the
	 * athlete's flag_id.
	 */
	private String findFlagId(Nation nat) {
		
		String flagid = "";
		
		try {
			String selstr = "SELECT id FROM tks_flag " +
					" WHERE ABBREVIATION=? ";

			PreparedStatement stmt = connection.prepareStatement(selstr,
					ResultSet.TYPE_SCROLL_INSENSITIVE, 
					ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, nat.getShortName().toUpperCase());

			stmt.executeQuery();
			ResultSet rs = stmt.getResultSet();
			
			// The scrollable result set type is needed for first(); when no row exists, first()
			// returns false and the getString below throws an SQLException.
			rs.first();
			
			flagid = rs.getString(1);
			
			rs.close();
			stmt.close();
			
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return flagid;
	}
	
	/**
	 * Returns the id of the phase with this exact name. A missing row ends in the silent catch and
	 * gives "", and a null id column gives null.
	 */
	private String findPhaseId(String phase) {
		
		String phaseid = "";
		
		try {
			String selstr = "SELECT id FROM tks_phase " +
					" WHERE name=? ";

			PreparedStatement stmt = connection.prepareStatement(selstr,
					ResultSet.TYPE_SCROLL_INSENSITIVE, 
					ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, phase);

			stmt.executeQuery();
			ResultSet rs = stmt.getResultSet();
			
			rs.first();
			
			phaseid = rs.getString(1);
			
			rs.close();
			stmt.close();
			
		} catch (SQLException e1) {
		}
		
		return phaseid;
	}
	
	/**
	 * Inserts a phase whose id is derived from its name. Every exception is swallowed, including a
	 * duplicate id or a missing required column, so callers check the result by looking the phase
	 * up again.
	 */
	private void insertPhase(String phase) {
		
	  try {
	    MainFrame.getInstance().getLogger().info("TrueScore: " + "Insert Phase: " + phase);

			String insertStmt = "INSERT INTO tks_phase (id,version,name) "	+ " VALUES " + "(?,0, ?) "; 

			PreparedStatement stmt = connection.prepareStatement(insertStmt,
										ResultSet.TYPE_SCROLL_INSENSITIVE, 
										ResultSet.CONCUR_UPDATABLE);
			// Md5Util.hash of the name becomes the id, so the same name always leads to the same
			// id being attempted.
			stmt.setString(1, Md5Util.hash(phase));
			stmt.setString(2, phase);

			stmt.executeUpdate();
			
			stmt.close();
			
		} catch (Exception e1) {
		}
	}

  /**
   * Same insert as insertPhase, with the abbreviation column also set. saveMatch uses it only when
   * the plain insert produced no row, and it also swallows every exception.
   */
  private void insertPhaseWithAbbreviation(String phase, String abbreviation) {

    try {
      MainFrame.getInstance().getLogger().info("TrueScore: " + "Insert Phase with Abbreviation: " + phase);

      String insertStmt = "INSERT INTO tks_phase (id,version,name,abbreviation) " + " VALUES " + "(?,0, ?, ?) ";

      PreparedStatement stmt = connection.prepareStatement(insertStmt,
          ResultSet.TYPE_SCROLL_INSENSITIVE,
          ResultSet.CONCUR_UPDATABLE);
      stmt.setString(1, Md5Util.hash(phase));
      stmt.setString(2, phase);
      stmt.setString(3, abbreviation);

      stmt.executeUpdate();

      stmt.close();

    } catch (Exception e1) {
    }
  }
	
	/**
	 * Looks up a subcategory by name and returns "" or null when it is absent, like findPhaseId.
	 */
	private String findSubcategoryId(String subcat) {
		
		String subcatid = "";
		
		try {
			String selstr = "SELECT id FROM tks_subcategory " +
					" WHERE name=? ";

			PreparedStatement stmt = connection.prepareStatement(selstr,
					ResultSet.TYPE_SCROLL_INSENSITIVE, 
					ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, subcat);

			stmt.executeQuery();
			ResultSet rs = stmt.getResultSet();
			
			rs.first();
			
			subcatid = rs.getString(1);
			
			rs.close();
			stmt.close();
			
		} catch (SQLException e1) {
		}
		
		return subcatid;
	}
	
	/**
	 * Inserts a subcategory whose id is the hash of its name; failures are silent and are detected
	 * by the lookup that follows.
	 */
	private void insertSubcategory(String subcat) {
		
	  try {
	    MainFrame.getInstance().getLogger().info("TrueScore: " + "Insert Subcategory: " + subcat);

			String insertStmt = "INSERT INTO tks_subcategory (id,version,name) "	+ " VALUES " + "(?,0, ?) "; 

			PreparedStatement stmt = connection.prepareStatement(insertStmt,
										ResultSet.TYPE_SCROLL_INSENSITIVE, 
										ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, Md5Util.hash(subcat));
			stmt.setString(2, subcat);

			stmt.executeUpdate();
			
			stmt.close();
			
		} catch (Exception e1) {
		}
	}
	
	/**
	 * Finds the category by name, gender and subcategory together, so the same category number
	 * under another gender or subcategory counts as a different row.
	 */
	private String findCategoryId(String category, String sex, String subcatid) {
		
		String catid = "";
		
		try {
			String selstr = "SELECT id FROM tks_category " +
					" WHERE name=?" + " AND gender=?" + " AND subcategory_id=? ";

			PreparedStatement stmt = connection.prepareStatement(selstr,
					ResultSet.TYPE_SCROLL_INSENSITIVE, 
					ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, category);
			stmt.setString(2, sex);
			stmt.setString(3, subcatid);

			stmt.executeQuery();
			ResultSet rs = stmt.getResultSet();
			
			rs.first();
			
			catid = rs.getString(1);
			
			rs.close();
			stmt.close();
			
		} catch (SQLException e1) {
		}
		
		return catid;
	}
	
	/**
	 * Inserts a category row whose id is hashed from the category number alone, while the gender
	 * and subcategory are stored only as columns.
	 */
	private void insertCategory(String cat, String sex, String subcatid, int bodylevel, int headlevel) {
		
	  try {
	    MainFrame.getInstance().getLogger().info("TrueScore: " + "Insert Category: " + cat);

			String insertStmt = "INSERT INTO tks_category (id,version,name,gender,subcategory_id,body_level,head_level) "	+ " VALUES " + "(?,0, ?, ?, ?, ?, ?) "; 

			PreparedStatement stmt = connection.prepareStatement(insertStmt,
										ResultSet.TYPE_SCROLL_INSENSITIVE, 
										ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, Md5Util.hash(cat));
			stmt.setString(2, cat);
			stmt.setString(3, sex);
			stmt.setString(4, subcatid);
			// Both levels are bound as strings and left to the database to convert into the column
			// type.
			stmt.setString(5, String.valueOf(bodylevel));
			stmt.setString(6, String.valueOf(headlevel));

			stmt.executeUpdate();
			
			stmt.close();
			
		} catch (Exception e1) {
		}
	}
	
	/**
	 * Uses the athlete's registration number as the TrueScore primary key, so this only checks
	 * whether that id exists. It returns the same number as text, or "" when there is no row.
	 */
	private String findAthleteId(NameFormatter ath) {
		
		String athleteid = "";
		
		try {
			String selstr = "SELECT id FROM tks_athlete " +
					" WHERE id=? ";

			PreparedStatement stmt = connection.prepareStatement(selstr,
					ResultSet.TYPE_SCROLL_INSENSITIVE, 
					ResultSet.CONCUR_UPDATABLE);
			// String.valueOf turns the number into the id text, and the insert and update below
			// use the same conversion, so all three refer to the same key.
			stmt.setString(1, String.valueOf(ath.getRegistrationNumber()));

			stmt.executeQuery();
			ResultSet rs = stmt.getResultSet();
			
			rs.first();
			
			athleteid = rs.getString(1);
			
			rs.close();
			stmt.close();
			
		} catch (SQLException e1) {
		}
		
		return athleteid;
	}
	
	/**
	 * Rewrites name and wtf_id of an existing athlete; the flag_id is left as it is.
	 */
	private void updateAthlete(NameFormatter ath) {
		
		try {
			MainFrame.getInstance().getLogger().info("TrueScore: " + "Update Ahlete: " + ath.getName());
			
			// wtf_id and id both receive the registration number, so the two columns always stay
			// equal for athletes written here.
			String insertStmt = "UPDATE tks_athlete SET  name=?, wtf_id=? WHERE id=? "; 

			PreparedStatement stmt = connection.prepareStatement(insertStmt,
					ResultSet.TYPE_SCROLL_INSENSITIVE, 
					ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, NameCleaner.cleanSpacedName(ath.getName()));
			stmt.setString(2, String.valueOf(ath.getRegistrationNumber()));
			stmt.setString(3, String.valueOf(ath.getRegistrationNumber()));

			stmt.executeUpdate();
			
			stmt.close();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Creates a new athlete whose id and wtf_id are both the registration number. The name goes
	 * through NameCleaner.cleanSpacedName first, as it does in updateAthlete, so names match
	 * between the two paths.
	 */
	private void insertAthlete(NameFormatter ath, String flagid) {
		
		try {
			MainFrame.getInstance().getLogger().info("TrueScore: " + "Insert Ahlete: " + ath.getName());
			
			String insertStmt = "INSERT INTO tks_athlete (id,version,name,wtf_id,flag_id) "	+ " VALUES " + "(?,0, ?,?,?) "; 

			PreparedStatement stmt = connection.prepareStatement(insertStmt,
					ResultSet.TYPE_SCROLL_INSENSITIVE, 
					ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, String.valueOf(ath.getRegistrationNumber()));
			stmt.setString(2, NameCleaner.cleanSpacedName(ath.getName()));
			stmt.setString(3, String.valueOf(ath.getRegistrationNumber()));
			stmt.setString(4, flagid);

			stmt.executeUpdate();
			
			stmt.close();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return;
	}
	
	/**
	 * Collects every tks_match_config id in the order the query returns them; after an
	 * SQLException the ids read so far are returned.
	 */
	private ArrayList<String> findAllMatchConfigIds() {
		
		ArrayList<String> matchids = new ArrayList<String>();
		
		try {
			Statement stmt = connection.createStatement( 
					ResultSet.TYPE_SCROLL_INSENSITIVE, 
					ResultSet.CONCUR_UPDATABLE);
			
			String selstr = "SELECT id FROM tks_match_config " +
					"";

			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			
			rs.beforeFirst();
			
			while (rs.next()) {
				matchids.add(rs.getString(1));
			}
			
			rs.close();
			stmt.close();
			
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return matchids;
	}
	
	/**
	 * Tests for a match config through count(id), which always returns one row, so first()
	 * succeeds even when the match is absent. Any SQL error is printed and reported as not
	 * present.
	 */
	private boolean hasMatchConfig(String matchid) {
		
		boolean hasmatch = false;
		
		try {
			String selstr = "SELECT count(id) FROM tks_match_config " +
					" WHERE id=? ";

			PreparedStatement stmt = connection.prepareStatement(selstr,
					ResultSet.TYPE_SCROLL_INSENSITIVE, 
					ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, matchid);

			stmt.executeQuery();
			ResultSet rs = stmt.getResultSet();
			
			rs.first();
			
			// A count above 0 means the id is taken; the primary key is expected to allow at most
			// one such row.
			if (rs.getInt(1) > 0) {
				hasmatch = true;
			}
			
			rs.close();
			stmt.close();
			
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return hasmatch;
	}
	
	/**
	 * Writes one match config row. Version 0, both video quotas at 1 and max_gam_jeoms at 10 are
	 * fixed literals in the SQL, and only the twelve placeholders come from the arguments.
	 */
	private void insertMatchConfig(Match mcb, String matchid, String phaseid, String catid, String athid1, String athid2, ArrayList<String> rules, String tatami) {
		
		try {
		  MainFrame.getInstance().getLogger().info("TrueScore: " + "Insert MatchConfig: " + matchid);

      // Column order matters for the bindings below: goldenpoint_enabled comes before
      // goldenpoint_time in this statement, which is the reverse of their order in the rules list.
      String insertStmt = "INSERT INTO tks_match_config (id,version,match_number,phase_id,category_id,blue_athlete_id,blue_video_quota,red_athlete_id,red_video_quota,rounds,round_time,kyeshi_time,rest_time,goldenpoint_enabled,goldenpoint_time,max_gam_jeoms)"	+ " VALUES " +
          "(?,'0',?,?,?,?,'1',?,'1',?,?,?,?,?,?,'10')";

      PreparedStatement stmt = connection.prepareStatement(insertStmt,
          ResultSet.TYPE_SCROLL_INSENSITIVE,
          ResultSet.CONCUR_UPDATABLE);
      // Placeholder 1 is the match id and 2 is the match number; 3 to 6 bind phase, category, blue
      // athlete and red athlete.
      stmt.setString(1, matchid);
      stmt.setString(2, String.valueOf(mcb.getMatchNumber()));
      stmt.setString(3, phaseid);
      stmt.setString(4, catid);
      stmt.setString(5, athid1);
      stmt.setString(6, athid2);
      stmt.setString(7, rules.get(0));
      stmt.setString(8, rules.get(1));
      stmt.setString(9, rules.get(2));
      stmt.setString(10, rules.get(3));
      // Index 5 (the enabled flag) goes to the goldenpoint_enabled column and index 4 (the time)
      // to goldenpoint_time, because of the column order in the SQL above.
      stmt.setString(11, rules.get(5));
      stmt.setString(12, rules.get(4));

      stmt.executeUpdate();

      stmt.close();

    } catch (Exception e) {
			e.printStackTrace();
		}

	}

  // order: rounds, round_time, kyeshi_time, rest_time, goldenpoint_time, goldenpoint_enabled
  private ArrayList<String> findRules() {

    // Reads the default rule values from the tks_rules row with id '1'. If that row is missing or
    // the read fails, the list stays partly filled or empty.
    ArrayList<String> rules = new ArrayList<String>();

    try {
      Statement stmt = connection.createStatement(
          ResultSet.TYPE_SCROLL_INSENSITIVE,
          ResultSet.CONCUR_UPDATABLE);

      // Only the row with id '1' is read, and the columns are then fetched by name, so their order
      // in the table does not matter.
      String selstr = "SELECT * FROM tks_rules WHERE id='1' ";

      stmt.executeQuery(selstr);
      ResultSet rs = stmt.getResultSet();

      rs.first();

      rules.add(rs.getString("rounds"));
      rules.add(rs.getString("round_time"));
      rules.add(rs.getString("kyeshi_time"));
      rules.add(rs.getString("rest_time"));
      rules.add(rs.getString("goldenpoint_time"));
      rules.add(rs.getString("goldenpoint_enabled"));

      rs.close();
      stmt.close();

    } catch (SQLException e) {
      e.printStackTrace();
    }

    return rules;
  }

  /**
   * Reads a TrueScore log row for this match config that has a BLUE or RED winner. When there is
   * no such row, first() finds nothing and getString throws, so the silent catch returns an empty
   * list. With no ORDER BY, the database chooses which row is returned when there are several.
   */
  private static ArrayList<String> findMatchResult(String matchid, Connection con) {

    ArrayList<String> result = new ArrayList<String>();

    try {
      // The IN filter ignores log rows without a decided side, so matches still running or without
      // a winner give no result.
      String selstr = "SELECT * FROM tks_match_log WHERE match_configuration_id=? AND  match_winner IN ('BLUE','RED') LIMIT 1 ";

      PreparedStatement stmt = con.prepareStatement(selstr,
          ResultSet.TYPE_SCROLL_INSENSITIVE,
          ResultSet.CONCUR_UPDATABLE);
      stmt.setString(1, matchid);

      stmt.executeQuery();
      ResultSet rs = stmt.getResultSet();

      rs.first();

      result.add(rs.getString("match_winner"));
      result.add(rs.getString("match_winner_by"));
      result.add(rs.getString("match_result"));

      rs.close();
      stmt.close();

    } catch (SQLException e1) {
    }

    return result;
  }

  /**
   * Returns the newest match log item across all matches as [match config id, blue points, red
   * points, item type, item id], or an empty list when there are no items or the query fails.
   */
  public static ArrayList<String> findLastMatchLogItem(Connection con) {

    ArrayList<String> result = new ArrayList<String>();

    try {
      Statement stmt = con.createStatement(
          ResultSet.TYPE_SCROLL_INSENSITIVE,
          ResultSet.CONCUR_UPDATABLE);

      // Joins every item to its log to obtain the match config id, then keeps only the item with
      // the latest event_time.
      String selstr = "SELECT ml.match_configuration_id, mli.* FROM tks_match_log_item mli, tks_match_log ml WHERE ml.id=mli.match_log_id ORDER BY mli.event_time DESC LIMIT 1  ";

      stmt.executeQuery(selstr);
      ResultSet rs = stmt.getResultSet();

      rs.first();

      result.add(rs.getString(1));
      result.add(rs.getString("blue_gen_points"));
      result.add(rs.getString("red_gen_points"));
      result.add(rs.getString("match_log_item_type"));
      // The name "id" refers to the item's own id, because only match_configuration_id is selected
      // from tks_match_log.
      result.add(rs.getString("id"));

      rs.close();
      stmt.close();

    } catch (SQLException e1) {
    }

    return result;
  }

  /**
   *
   * @param tatami request only matches for this tatami
   */
  public static void applyResultsToDraws(String tatami, HashMap<String, Vector<String>> dtminfo, Connection con) {

    // Pulls results for every timetabled match on one tatami that has no winner yet. Each newly
    // decided match is written into its draw sheet (points, win type, winner mark) by loading the
    // sheet, editing its panel and closing it again.
    Vector<Match> mcbv = MatchCallingDb.getAllMatches();
    // The dtminfo argument is replaced here, so the timetable always comes from MatchCallingDb;
    // element 0 of each entry holds the tatami.
    dtminfo = MatchCallingDb.getMatchTimetable();

    // Fills the shared win-type cache under key 7 once; the win-type lookups below read only that
    // list.
    if (!MainFrame.getInstance().getWinTypes().containsKey(7)) {
      MainFrame.getInstance().getWinTypes().put(7, WinTypeDao.getWinTypesForSport(7));
    }

    if (mcbv.size() < 1) {
      return;
    }

    for (int i1 = 0; i1 < mcbv.size(); i1++) {

      // Matches without a timetable entry, or on another tatami, are skipped.
      if (dtminfo.containsKey("" + mcbv.get(i1).getMatchNumber())) {

        if (dtminfo.get("" + mcbv.get(i1).getMatchNumber()).get(0).equals("" + tatami)) {
          // Tatami
        } else {
          continue;
        }

        // Only matches still without a winner are queried, so results already stored are not read
        // again or redrawn.
        if (mcbv.get(i1).getWinner() == 0) {
          CategoryInfo cat = CategoryDao.findByNumber(mcbv.get(i1).getCatId());

          // Writes any TrueScore result into MatchCallingDb, and the match is then read back to
          // see whether a winner has been set.
          TrueScoreDatabase.sendMatchResult(mcbv.get(i1), cat, con);

          Match mcb = MatchCallingDb.getMatch(mcbv.get(i1).getMatchNumber());

          // Everything below runs only when the TrueScore result produced a winner; the table type
          // then selects which kind of sheet to load.
          if (mcb.getWinner() > 0) {

            int tabletype = mcb.getTableType();
            int pool = mcb.getPool();

            // Table type 6 edits a repechage sheet loaded by RepechageLoader.
            if (tabletype == 6) {
              // The first repechage id is used by default; the second is used only when the
              // category has more than one and the match's pool is above 1.
              ArrayList<Long> trostids = RepechageDao.findIdsByCategory(cat, EventData.getInstance().getNumber());
              Long id = trostids.get(0);
              if (trostids.size() > 1 && pool > 1) {
                id = trostids.get(1);
              }

              ScrollDesktopFrame frame = RepechageLoader.loadFrame("" + id, DrawOptionFormatter.currentDrawOption(), false);

              // The title check makes sure the loader returned the repechage sheet of this
              // category before any cell is changed.
              if (frame.getTitle().equals(Translator.translate("draw.repecharge") + " - " + cat.getCategoryName())) {
                if (frame instanceof RepechageFrame) {

                  // The aka cell sits one field before the match's old field position and the ao
                  // cell at that position, both in the match's pool. Example: position 5 in pool 1
                  // gives aka at field 4 and ao at field 5.
                  int[] akacoordinates = ((RepechageFrame) frame).getDrawPanel().getPartnerCoords(mcb.getFieldPosOld() - 1, mcb.getPool());
                  int[] aocoordinates = ((RepechageFrame) frame).getDrawPanel().getPartnerCoords(mcb.getFieldPosOld(), mcb.getPool());

                  // Position 0 has no field before it, so both sides take field 0, with aka read
                  // from pool 2 and ao from pool 1.
                  if (mcb.getFieldPosOld() == 0) {
                    akacoordinates = ((RepechageFrame) frame).getDrawPanel().getPartnerCoords(mcb.getFieldPosOld(), 2);
                    aocoordinates = ((RepechageFrame) frame).getDrawPanel().getPartnerCoords(mcb.getFieldPosOld(), 1);
                  }

                  // Punkte aktualisieren
                  if (mcb.getResult() != null && !mcb.getResult().equals("") && mcb.getResult().indexOf("-") > 0) {

                    // A result "12-5" splits into aka 12 and ao 5. A non-number keeps 0 for every
                    // value not yet parsed, so "12-x" gives 12 and 0. The dash must not be the
                    // first character.
                    int akapoints = 0;
                    int aopoints = 0;

                    try {
                      akapoints = Integer.parseInt(mcb.getResult().split("-")[0]);
                      aopoints = Integer.parseInt(mcb.getResult().split("-")[1]);

                    } catch (NumberFormatException e1) {
                    }

                    ((RepechageFrame) frame).getDrawPanel().setPoints(akacoordinates[0], akacoordinates[1], aocoordinates[0], aocoordinates[1], akapoints, aopoints);
                  }
                  // Winby

                  if (!mcb.getWinnerBy().trim().equals("")) {
                    // The stored winner_by text is compared with the translated short title of
                    // each cached win type, and the first match's id is written into the winner's
                    // cell.
                    for (int a1 = 0; a1 < MainFrame.getInstance().getWinTypes().get(7).size(); a1++) {
                      if (mcb.getWinnerBy().trim().equals(Translator.translate(MainFrame.getInstance().getWinTypes().get(7).get(a1).getShortTitle()))) {
                        int winid = MainFrame.getInstance().getWinTypes().get(7).get(a1).getId();
                        if (mcb.getWinner() == 1) {
                          ((RepechageFrame) frame).getDrawPanel().setWintypeAt(akacoordinates[0], akacoordinates[1], winid);
                        }
                        if (mcb.getWinner() == 2) {
                          ((RepechageFrame) frame).getDrawPanel().setWintypeAt(aocoordinates[0], aocoordinates[1], winid);
                        }
                        break;
                      }
                    }
                  }

                  // Winner 1, which sendMatchResult sets for a BLUE log row, marks the aka cell;
                  // winner 2 (RED) marks the ao cell.
                  if (mcb.getWinner() == 1) {
                    ((RepechageFrame) frame).getDrawPanel().setWinner(akacoordinates[0], akacoordinates[1], 0, 0);
                  }
                  if (mcb.getWinner() == 2) {
                    ((RepechageFrame) frame).getDrawPanel().setWinner(aocoordinates[0], aocoordinates[1], 0, 0);
                  }

                  ((RepechageFrame) frame).closeWindow();
                }
              }

            }

            // Table types 3 and 4 edit the first pool sheet of the category, and the title must
            // end in " 1/1" to be used.
            if (tabletype == 3 || tabletype == 4) {
              ScrollDesktopFrame frame = PoolSheetLoader.loadFirstPoolSheet(cat.getCategoryName(), DrawOptionFormatter.currentDrawOption(), false);

              if (frame.getTitle().equals(Translator.translate("poolwinner.head") + " - " + cat.getCategoryName() + " 1/1")) {
                if (frame instanceof PoolWinnerWindow2) {

                  // Pool sheets from PoolWinnerWindow2 count positions from 32, so old field
                  // position 40 gives aka at 9 and ao at 8.
                  int[] akacoordinates = ((PoolWinnerWindow2) frame).getPanel().getPartnerCoords(mcb.getFieldPosOld() + 1 - 32);
                  int[] aocoordinates = ((PoolWinnerWindow2) frame).getPanel().getPartnerCoords(mcb.getFieldPosOld() - 32);

                  // Punkte aktualisieren
                  if (mcb.getResult() != null && !mcb.getResult().equals("") && mcb.getResult().indexOf("-") > 0) {

                    int akapoints = 0;
                    int aopoints = 0;

                    try {
                      akapoints = Integer.parseInt(mcb.getResult().split("-")[0]);
                      aopoints = Integer.parseInt(mcb.getResult().split("-")[1]);

                    } catch (NumberFormatException e1) {
                    }

                    ((PoolWinnerWindow2) frame).getPanel().setPoints(akacoordinates[0], akacoordinates[1], aocoordinates[0], aocoordinates[1], akapoints, aopoints);
                  }

                  // Winby
                  if (!mcb.getWinnerBy().trim().equals("")) {
                    for (int a1 = 0; a1 < MainFrame.getInstance().getWinTypes().get(7).size(); a1++) {
                      if (mcb.getWinnerBy().trim().equals(Translator.translate(MainFrame.getInstance().getWinTypes().get(7).get(a1).getShortTitle()))) {
                        int id = MainFrame.getInstance().getWinTypes().get(7).get(a1).getId();
                        if (mcb.getWinner() == 1) {
                          ((PoolWinnerWindow2) frame).getPanel().setWintypeAtPoint(akacoordinates[0], akacoordinates[1], id);
                        }
                        if (mcb.getWinner() == 2) {
                          ((PoolWinnerWindow2) frame).getPanel().setWintypeAtPoint(aocoordinates[0], aocoordinates[1], id);
                        }
                        break;
                      }
                    }
                  }

                  if (mcb.getWinner() == 1) {
                    ((PoolWinnerWindow2) frame).getPanel().setWinner(akacoordinates[0], akacoordinates[1], 0, 0);
                  }
                  if (mcb.getWinner() == 2) {
                    ((PoolWinnerWindow2) frame).getPanel().setWinner(aocoordinates[0], aocoordinates[1], 0, 0);
                  }

                  ((PoolWinnerWindow2) frame).closeWindow();
                }
                if (frame instanceof PoolWinnerFrame) {

                  // PoolWinnerFrame uses the old field position directly: 40 gives aka at 41 and
                  // ao at 40.
                  int[] akacoordinates = ((PoolWinnerFrame) frame).getDrawPanel().getPartnerCoords(mcb.getFieldPosOld() + 1);
                  int[] aocoordinates = ((PoolWinnerFrame) frame).getDrawPanel().getPartnerCoords(mcb.getFieldPosOld());

                  // Punkte aktualisieren
                  if (mcb.getResult() != null && !mcb.getResult().equals("") && mcb.getResult().indexOf("-") > 0) {

                    int akapoints = 0;
                    int aopoints = 0;

                    try {
                      akapoints = Integer.parseInt(mcb.getResult().split("-")[0]);
                      aopoints = Integer.parseInt(mcb.getResult().split("-")[1]);

                    } catch (NumberFormatException e1) {
                    }

                    ((PoolWinnerFrame) frame).getDrawPanel().setPoints(akacoordinates[0], akacoordinates[1], aocoordinates[0], aocoordinates[1], akapoints, aopoints);
                  }

                  // Winby
                  if (!mcb.getWinnerBy().trim().equals("")) {
                    for (int a1 = 0; a1 < MainFrame.getInstance().getWinTypes().get(7).size(); a1++) {
                      if (mcb.getWinnerBy().trim().equals(Translator.translate(MainFrame.getInstance().getWinTypes().get(7).get(a1).getShortTitle()))) {
                        int id = MainFrame.getInstance().getWinTypes().get(7).get(a1).getId();
                        if (mcb.getWinner() == 1) {
                          ((PoolWinnerFrame) frame).getDrawPanel().setWintypeAt(akacoordinates[0], akacoordinates[1], id);
                        }
                        if (mcb.getWinner() == 2) {
                          ((PoolWinnerFrame) frame).getDrawPanel().setWintypeAt(aocoordinates[0], aocoordinates[1], id);
                        }
                        break;
                      }
                    }
                  }

                  if (mcb.getWinner() == 1) {
                    ((PoolWinnerFrame) frame).getDrawPanel().setWinner(akacoordinates[0], akacoordinates[1], 0, 0);
                  }
                  if (mcb.getWinner() == 2) {
                    ((PoolWinnerFrame) frame).getDrawPanel().setWinner(aocoordinates[0], aocoordinates[1], 0, 0);
                  }

                  ((PoolWinnerFrame) frame).closeWindow();
                }

              }
            }

            if (tabletype == 0 || tabletype == 1) {

              // Table types 0 and 1 load the pool table of the match's own pool, and the title has
              // to read "pool/countPool", for example "2/4".
              int countPool = PoolDao.countPools(cat, EventData.getInstance().getNumber());
              ScrollDesktopFrame frame = DrawTableLoader.createPoolTable(cat.getCategoryName(), DrawOptionFormatter.currentDrawOption(), false, pool + "", countPool);

              if (frame.getTitle().equals(Translator.translate("draw.write") + " - " + cat.getCategoryName() + " " + pool + "/" + countPool)) {
                if (frame instanceof DrawFrame) {

                  // DrawFrame counts positions from 32, like PoolWinnerWindow2: old position 33
                  // gives aka at 2 and ao at 1.
                  int[] akacoordinates = ((DrawFrame) frame).getDrawPanel().getPartnerCoords(mcb.getFieldPosOld() + 1 - 32);
                  int[] aocoordinates = ((DrawFrame) frame).getDrawPanel().getPartnerCoords(mcb.getFieldPosOld() - 32);

                  // Punkte aktualisieren
                  if (mcb.getResult() != null && !mcb.getResult().equals("") && mcb.getResult().indexOf("-") > 0) {

                    int akapoints = 0;
                    int aopoints = 0;

                    try {
                      akapoints = Integer.parseInt(mcb.getResult().split("-")[0]);
                      aopoints = Integer.parseInt(mcb.getResult().split("-")[1]);

                    } catch (NumberFormatException e1) {
                    }

                    ((DrawFrame) frame).getDrawPanel().setPoints(akacoordinates[0], akacoordinates[1], aocoordinates[0], aocoordinates[1], akapoints, aopoints);
                  }

                  // Winby
                  if (!mcb.getWinnerBy().trim().equals("")) {
                    for (int a1 = 0; a1 < MainFrame.getInstance().getWinTypes().get(7).size(); a1++) {
                      if (mcb.getWinnerBy().trim().equals(Translator.translate(MainFrame.getInstance().getWinTypes().get(7).get(a1).getShortTitle()))) {
                        int id = MainFrame.getInstance().getWinTypes().get(7).get(a1).getId();
                        if (mcb.getWinner() == 1) {
                          ((DrawFrame) frame).getDrawPanel().setWintypeAt(akacoordinates[0], akacoordinates[1], id);
                        }
                        if (mcb.getWinner() == 2) {
                          ((DrawFrame) frame).getDrawPanel().setWintypeAt(aocoordinates[0], aocoordinates[1], id);
                        }
                        break;
                      }
                    }
                  }

                  if (mcb.getWinner() == 1) {
                    ((DrawFrame) frame).getDrawPanel().setWinner(akacoordinates[0], akacoordinates[1], 0, 0);
                  }
                  if (mcb.getWinner() == 2) {
                    ((DrawFrame) frame).getDrawPanel().setWinner(aocoordinates[0], aocoordinates[1], 0, 0);
                  }

                  ((DrawFrame) frame).closeFrame();
                }
                if (frame instanceof DrawWriteFrame) {

                  // DrawWriteFrame uses unshifted positions, like PoolWinnerFrame: aka at position
                  // + 1 and ao at the position itself.
                  int[] akacoordinates = ((DrawWriteFrame) frame).getDrawPanel().getPartnerCoords(mcb.getFieldPosOld() + 1);
                  int[] aocoordinates = ((DrawWriteFrame) frame).getDrawPanel().getPartnerCoords(mcb.getFieldPosOld());

                  // Punkte aktualisieren
                  if (mcb.getResult() != null && !mcb.getResult().equals("") && mcb.getResult().indexOf("-") > 0) {

                    int akapoints = 0;
                    int aopoints = 0;

                    try {
                      akapoints = Integer.parseInt(mcb.getResult().split("-")[0]);
                      aopoints = Integer.parseInt(mcb.getResult().split("-")[1]);

                    } catch (NumberFormatException e1) {
                    }

                    ((DrawWriteFrame) frame).getDrawPanel().setPoints(akacoordinates[0], akacoordinates[1], aocoordinates[0], aocoordinates[1], akapoints, aopoints);
                  }

                  // Winby
                  if (!mcb.getWinnerBy().trim().equals("")) {
                    for (int a1 = 0; a1 < MainFrame.getInstance().getWinTypes().get(7).size(); a1++) {
                      if (mcb.getWinnerBy().trim().equals(Translator.translate(MainFrame.getInstance().getWinTypes().get(7).get(a1).getShortTitle()))) {
                        int id = MainFrame.getInstance().getWinTypes().get(7).get(a1).getId();
                        if (mcb.getWinner() == 1) {
                          ((DrawWriteFrame) frame).getDrawPanel().setWintypeAt(akacoordinates[0], akacoordinates[1], id);
                        }
                        if (mcb.getWinner() == 2) {
                          ((DrawWriteFrame) frame).getDrawPanel().setWintypeAt(aocoordinates[0], aocoordinates[1], id);
                        }
                        break;
                      }
                    }
                  }

                  if (mcb.getWinner() == 1) {
                    ((DrawWriteFrame) frame).getDrawPanel().setWinner(akacoordinates[0], akacoordinates[1], 0, 0);
                  }
                  if (mcb.getWinner() == 2) {
                    ((DrawWriteFrame) frame).getDrawPanel().setWinner(aocoordinates[0], aocoordinates[1], 0, 0);
                  }

                  ((DrawWriteFrame) frame).closeWindow();
                }

              }
            }

            // Table type 5 edits the double elimination bracket of the match's pool; the pool
            // count comes from the number of pools DoubleEliminationDao loads.
            if (tabletype == 5) {

              int countPool = DoubleEliminationDao.loadPools(cat, EventData.getInstance().getNumber()).size();
              ScrollDesktopFrame frame = BracketBuilder.showBracket(cat.getCategoryName(), DrawOptionFormatter.currentDrawOption(), false, pool + "", countPool);

              // This branch has no title check; only the frame type is tested before editing.
              if (frame instanceof DoubleEliminationWindow) {

                // The bracket panel has its own getPartnerCoordinates: aka at old position + 1 and
                // ao at the position, with no offset of 32.
                int[] akacoordinates = ((DoubleEliminationWindow) frame).getDrawPanel().getPartnerCoordinates(mcb.getFieldPosOld() + 1);
                int[] aocoordinates = ((DoubleEliminationWindow) frame).getDrawPanel().getPartnerCoordinates(mcb.getFieldPosOld());

                // Punkte aktualisieren
                if (mcb.getResult() != null && !mcb.getResult().equals("") && mcb.getResult().indexOf("-") > 0) {

                  int akapoints = 0;
                  int aopoints = 0;

                  try {
                    akapoints = Integer.parseInt(mcb.getResult().split("-")[0]);
                    aopoints = Integer.parseInt(mcb.getResult().split("-")[1]);

                  } catch (NumberFormatException e1) {
                  }

                  ((DoubleEliminationWindow) frame).getDrawPanel().setPoints(akacoordinates[0], akacoordinates[1], aocoordinates[0], aocoordinates[1], akapoints, aopoints);
                }

                // Winby
                if (!mcb.getWinnerBy().trim().equals("")) {
                  for (int a1 = 0; a1 < MainFrame.getInstance().getWinTypes().get(7).size(); a1++) {
                    if (mcb.getWinnerBy().trim().equals(Translator.translate(MainFrame.getInstance().getWinTypes().get(7).get(a1).getShortTitle()))) {
                      int id = MainFrame.getInstance().getWinTypes().get(7).get(a1).getId();
                      if (mcb.getWinner() == 1) {
                        ((DoubleEliminationWindow) frame).getDrawPanel().setWinTypeAt(akacoordinates[0], akacoordinates[1], id);
                      }
                      if (mcb.getWinner() == 2) {
                        ((DoubleEliminationWindow) frame).getDrawPanel().setWinTypeAt(aocoordinates[0], aocoordinates[1], id);
                      }
                      break;
                    }
                  }
                }

                if (mcb.getWinner() == 1) {
                  ((DoubleEliminationWindow) frame).getDrawPanel().setWinner(akacoordinates[0], akacoordinates[1], 0, 0);
                }
                if (mcb.getWinner() == 2) {
                  ((DoubleEliminationWindow) frame).getDrawPanel().setWinner(aocoordinates[0], aocoordinates[1], 0, 0);
                }

                ((DoubleEliminationWindow) frame).closeWindow();

              }

            }

          }
        }
      }

    }

  }
}
