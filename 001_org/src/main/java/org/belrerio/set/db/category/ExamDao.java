/*
 * Static data-access methods that read and write exams, referee-to-exam assignments, per-examiner
 * results and per-referee decisions, each through the connection returned by
 * DatabaseManager.getConnection(). Most queries scope rows to the current event through the number
 * held by the EventData singleton, while the eventcount methods and a few others take a vernr or
 * verid argument instead. Rows are turned into Scoring, ExamResult or MemberRecord objects, partly
 * through ExamMapper and LicensedAthleteMapper. SQLExceptions are caught inside every method, so
 * callers get an empty or partly filled result, false or zero instead of an exception.
 */
package org.belrerio.set.db.category;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.ExamResult;
import org.belrerio.set.model2.Scoring;

public class ExamDao {


	
	/**
	 * Returns the exams of the current event ordered by title, or an empty vector if none match or
	 * the query fails. Each row goes through fillExam with false as the last argument, whereas
	 * getExam passes true.
	 */
	public static Vector<org.belrerio.set.model2.Scoring> getAllExams() {
		Vector<org.belrerio.set.model2.Scoring> exams = new Vector<org.belrerio.set.model2.Scoring>();
		Statement stmt;
		try {
			stmt = org.belrerio.set.worker.DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
		
	
		    String selstr = "SELECT * FROM exam WHERE vernr='"+EventData.getInstance().getNumber()+"' ORDER By title ";
		    stmt.executeQuery(selstr);
		    ResultSet rs = stmt.getResultSet();
		    rs.beforeFirst();
		    while (rs.next()) {
		    	org.belrerio.set.model2.Scoring exam = new org.belrerio.set.model2.Scoring();
		    	// The object fillExam returns replaces the fresh instance, so whatever it returns
		    	// is what gets stored.
		    	exam = org.belrerio.set.export.ExamMapper.fillExam(exam,rs,false);
		    	exams.add(exam);
		    }
		    rs.close();
		    stmt.close();
		
		return exams;
		
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return exams;
	}
	
	/**
	 * Looks up one exam by id and returns a Scoring object, never null, even when no row matches
	 * or the query fails. The cursor is not moved here before the result set is passed to
	 * fillExam.
	 */
	public static org.belrerio.set.model2.Scoring getExam(String examid) {
		org.belrerio.set.model2.Scoring exam = new org.belrerio.set.model2.Scoring(); 
		PreparedStatement stmt;
		try {
		    String selstr = "SELECT * FROM exam where id=? LIMIT 1 ";
			stmt = org.belrerio.set.worker.DatabaseManager.getConnection().prepareStatement(selstr, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			// String.valueOf on a null String yields the text null, so a null examid is bound as
			// that text and not as SQL NULL.
			stmt.setString(1, String.valueOf(examid));
		    stmt.executeQuery();
		    ResultSet rs = stmt.getResultSet();
		    exam = org.belrerio.set.export.ExamMapper.fillExam(exam,rs,true);
		    rs.close();
		    stmt.close();
		
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return exam;
	}

	/**
	 * True when at least one referee_exam row links refid to examid within vernr; vernr and refid
	 * are written into the SQL text, examid is bound. A count query returns exactly one row, so
	 * the loop runs once and a count of 0 or a failure gives false.
	 */
	public static boolean isRefereeAssignedToExam(int vernr, int refid, String examid) {
		PreparedStatement stmt;
		try {
		

        	String selstr = "SELECT count(*) as count  FROM referee_exam rm WHERE rm.vernr = '"+vernr+"' AND rm.examid =? "
        				        + "AND rm.refid ='"+refid+"' "; 
			stmt = org.belrerio.set.worker.DatabaseManager.getConnection().prepareStatement(selstr, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, String.valueOf(examid));
        	stmt.executeQuery();
        	ResultSet rs = stmt.getResultSet();       	
			while (rs.next()) {
				if (rs.getInt("count") > 0) {
					return true;
				}
			}
				
			rs.close();
			stmt.close();
			
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	
	/**
	 * The insert has no column list, so its values must follow the table's column order: vernr,
	 * refid, examid, then the literals '0' and 0.
	 */
	public static void addRefereeToExam(int vernr,int refid,int examid) {
		
		try {
			Statement stmt = org.belrerio.set.worker.DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
		
				String insstr = "INSERT INTO referee_exam values ('"+vernr+"','"+refid+"','"+examid+"','0',0)  ";
				stmt.executeUpdate(insstr);
			
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return;
	}
	
	/**
	 * Deletes every referee_exam row matching the three ids; matching nothing is not an error.
	 * Rows in referee_exam_result and referee_exam_decision are not touched here.
	 */
	public static void removeRefereeFromExam(int vernr,int refid,int examid) {
		
		try {
			Statement stmt = org.belrerio.set.worker.DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
		
				String insstr = "DELETE FROM referee_exam WHERE vernr = '"+vernr+"' AND refid = '"+refid+"' AND examid = '"+examid+"'";
				stmt.executeUpdate(insstr);
			
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return;
	}
	
	/**
	 * Groups the current event's results for one exam by refid; since the query sorts by refid
	 * then examinerid, each list is in examinerid order. An empty map means no rows or a failed
	 * query.
	 */
	public static HashMap<Integer,Vector<org.belrerio.set.model2.ExamResult>> getExamResults(int examid) {
		HashMap<Integer,Vector<org.belrerio.set.model2.ExamResult>> examresuls = new HashMap<Integer,Vector<org.belrerio.set.model2.ExamResult>>();
		Statement stmt;
		try {
			stmt = org.belrerio.set.worker.DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
		
	
		    String selstr = "SELECT * FROM referee_exam_result where examid='"+examid+"' and vernr='"+EventData.getInstance().getNumber()+"' ORDER By refid, examinerid  ";
		    stmt.executeQuery(selstr);
		    ResultSet rs = stmt.getResultSet();
		    rs.beforeFirst();
		    while (rs.next()) {
		    	org.belrerio.set.model2.ExamResult er = new org.belrerio.set.model2.ExamResult();
		    	er.setExamId(rs.getInt("examid"));
		    	er.setExaminerId(rs.getInt("examinerid"));
		    	// Practical points are set only for a non-null column, so a null leaves
		    	// ExamResult's own default in place.
		    	if (rs.getString("pecriteriapoints")!=null) {
		    		er.setPracticalPoints(rs.getString("pecriteriapoints"));
		    	}
		    	er.setRefId(rs.getInt("refid"));
		    	er.setWrongAnswers(rs.getInt("tewronganswers"));
		    	er.setType(rs.getInt("type"));
		    	// The first row for a refid creates its vector and later rows append. Example:
		    	// rows (refid 5, examiner 2), (5, 7), (9, 2) give 5 mapped to two results and 9 to
		    	// one.
		    	if (examresuls.containsKey(rs.getInt("refid"))) {
		    		examresuls.get(rs.getInt("refid")).add(er);
		    	} else {
		    		Vector<org.belrerio.set.model2.ExamResult> vec = new Vector<org.belrerio.set.model2.ExamResult>();
		    		vec.add(er);
		    		examresuls.put(rs.getInt("refid"),vec);
		    	}
		    }
		    rs.close();
		    stmt.close();
		
		
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return examresuls;
	}
	
	/**
	 * Lists referees whose referee_exam row has isexaminer = 1 in the current event; an examid of
	 * 0 or less drops the exam condition so all exams of the event count. DISTINCT keeps a referee
	 * who examines several exams from appearing more than once.
	 */
	public static ArrayList<org.belrerio.set.model2.MemberRecord> getExaminers(int vernr,int examid) {
		ArrayList<org.belrerio.set.model2.MemberRecord> list = new ArrayList<org.belrerio.set.model2.MemberRecord>();
		Statement stmt;
		try {
			
			String queryadd = "";
			if (examid > 0) {
				queryadd = " AND nr.examid='"+examid+"' ";
			}
			stmt = org.belrerio.set.worker.DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
        	String selstr = "SELECT DISTINCT r.*  FROM referee r, referee_exam nr, veranstaltung v  WHERE v.vernr = '"+EventData.getInstance().getNumber()+"' AND nr.vernr = v.vernr "+queryadd+" AND r.id = nr.refid AND nr.isexaminer = 1  order BY r.id";
        	stmt.executeQuery(selstr);
        	ResultSet rs = stmt.getResultSet();
			while (rs.next()) {
				org.belrerio.set.model2.MemberRecord ref = org.belrerio.set.export.LicensedAthleteMapper.fillLicensedAthlete(new org.belrerio.set.model2.MemberRecord(),rs, false);
					list.add(ref);
			}
			rs.close();
			stmt.close();
			
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	
	}
	
	/**
	 * Referees on the given exam whose isexaminer is not 1; rows with NULL isexaminer also drop
	 * out, because a comparison with NULL is never true in SQL. Unlike getExaminers there is no
	 * DISTINCT and the exam condition is always applied, so an examid of 0 is matched literally.
	 */
	public static ArrayList<org.belrerio.set.model2.MemberRecord> getNonExaminers(int vernr, int examid) {
		ArrayList<org.belrerio.set.model2.MemberRecord> list = new ArrayList<org.belrerio.set.model2.MemberRecord>();
		Statement stmt;
		try {
			
			stmt = org.belrerio.set.worker.DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT r.*  FROM referee r, referee_exam nr, veranstaltung v  WHERE v.vernr = '"+EventData.getInstance().getNumber()+"' AND nr.vernr = v.vernr AND nr.examid='"+examid+"' AND r.id = nr.refid AND nr.isexaminer <> 1  order BY r.id";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
	
			while (rs.next()) {
				org.belrerio.set.model2.MemberRecord ref = org.belrerio.set.export.LicensedAthleteMapper.fillLicensedAthlete(new org.belrerio.set.model2.MemberRecord(),rs, false);
					list.add(ref);
			}
			rs.close();
			stmt.close();
			
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	
	}
	
	/**
	 * Writes status into isexaminer, which getExaminers reads as examiner for 1 and
	 * getNonExaminers for any other value. Being an UPDATE, it creates nothing when the assignment
	 * row does not exist.
	 */
	public static void setRefereeExaminerStatus(int vernr, String examid,int refid,int status) {
		PreparedStatement stmt;
		try {
		
			String insstr = "UPDATE referee_exam set isexaminer='"+status+"' where vernr='"+vernr+"' and examid=? and refid='"+refid+"' ";
			stmt = org.belrerio.set.worker.DatabaseManager.getConnection().prepareStatement(insstr, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, String.valueOf(examid));
			stmt.executeUpdate();
			
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return;
	}
	
	/**
	 * Removes one examiner's result of one type for a referee in the current event;
	 * deleteExamResults below removes all of that referee's results for the exam.
	 */
	public static void deleteExamResult(int examid, int refid,int type,int examinerid) {
		Statement stmt;
		try {
			stmt = org.belrerio.set.worker.DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);

			String insstr = "DELETE From referee_exam_result WHERE vernr='"+org.belrerio.set.model2.EventData.getInstance().getNumber()+"' AND examid='"+examid+"' AND refid='"+refid+"'  AND examinerid='"+examinerid+"' AND type='"+type+"' ";
			stmt.executeUpdate(insstr);
			
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
	}
	
	public static void deleteExamResults(String examid, int refid) {
		PreparedStatement stmt;
		try {
			String insstr = "DELETE From referee_exam_result WHERE vernr='"+EventData.getInstance().getNumber()+"' AND examid=? AND refid='"+refid+"'   ";
			stmt = org.belrerio.set.worker.DatabaseManager.getConnection().prepareStatement(insstr, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, String.valueOf(examid));
			stmt.executeUpdate();
			
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
	}

	
	/**
	 * Only the practical points are bound; the int fields are written into the SQL text. A null
	 * points value is stored as the text null, not SQL NULL.
	 */
	public static void insertExamResult(ExamResult er) {
		PreparedStatement stmt;
		try {
			String insstr = "INSERT INTO referee_exam_result (vernr,examid,tewronganswers,pecriteriapoints,examinerid,type,refid) values ('"+org.belrerio.set.model2.EventData.getInstance().getNumber()+"','"+er.getExamId()+"','"+er.getWrongAnswers()+"',?,'"+er.getExaminerId()+"','"+er.getType()+"','"+er.getRefId()+"')  ";
			stmt = org.belrerio.set.worker.DatabaseManager.getConnection().prepareStatement(insstr, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, String.valueOf(er.getPracticalPoints()));
			stmt.executeUpdate();
			
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return;
		
	}

	/**
	 * Every field is bound as the text String.valueOf gives, so numbers such as the pass mark are
	 * sent as decimal strings. No id is supplied and vernr is taken from EventData.
	 */
	public static void insertExam(Scoring exam) {
		PreparedStatement stmt;
		try {
			// the title is user text and is passed as a parameter
			String insstr = "INSERT INTO exam (title,theoreticalexam,tewronganswers,practicalexam,pecriterias,tepercentage,passmark,pecriteriasmax,vernr) values "
							+ "(?,?,?,?,"
									+ "?,?,?,?,'"+EventData.getInstance().getNumber()+"')  ";
			stmt = org.belrerio.set.worker.DatabaseManager.getConnection().prepareStatement(insstr, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, String.valueOf(exam.getTitle()));
			stmt.setString(2, String.valueOf(exam.getTheoreticalExam()));
			stmt.setString(3, String.valueOf(exam.getWrongAnswerScores()));
			stmt.setString(4, String.valueOf(exam.getPracticalExam()));
			stmt.setString(5, String.valueOf(exam.getPracticalCriteria()));
			stmt.setString(6, String.valueOf(exam.getTheoreticalPercentage()));
			stmt.setString(7, String.valueOf(exam.getPassMark()));
			stmt.setString(8, String.valueOf(exam.getPracticalCriteriaMax()));
			stmt.executeUpdate();
			
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Overwrites the eight editable fields of the exam whose id equals getScoringId(); vernr is
	 * left unchanged. The parameter indexes must stay in step with the column order in the SQL
	 * text.
	 */
	public static void updateExam(Scoring exam) {
		PreparedStatement stmt;
		try {
			// the title is user text and is passed as a parameter
			String insstr = "Update exam set title=?, theoreticalexam=?,"
										+ " tewronganswers=?, practicalexam=?, pecriterias=?,"
															+ " tepercentage=?, passmark=?, pecriteriasmax=?"
															+ " WHERE id=? ";
			stmt = org.belrerio.set.worker.DatabaseManager.getConnection().prepareStatement(insstr, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, String.valueOf(exam.getTitle()));
			stmt.setString(2, String.valueOf(exam.getTheoreticalExam()));
			stmt.setString(3, String.valueOf(exam.getWrongAnswerScores()));
			stmt.setString(4, String.valueOf(exam.getPracticalExam()));
			stmt.setString(5, String.valueOf(exam.getPracticalCriteria()));
			stmt.setString(6, String.valueOf(exam.getTheoreticalPercentage()));
			stmt.setString(7, String.valueOf(exam.getPassMark()));
			stmt.setString(8, String.valueOf(exam.getPracticalCriteriaMax()));
			stmt.setString(9, String.valueOf(exam.getScoringId()));
			stmt.executeUpdate();
			
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Removes every decision row for this referee and exam in the current event.
	 */
	public static void deleteExamDecision(int refid, String examid) {
		PreparedStatement stmt;
		try {
			String insstr = "DELETE From referee_exam_decision WHERE vernr='"+EventData.getInstance().getNumber()+"' AND refid='"+refid+"' AND examid=? ";
			stmt = org.belrerio.set.worker.DatabaseManager.getConnection().prepareStatement(insstr, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, String.valueOf(examid));
			stmt.executeUpdate();
			
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Adds a row without removing older ones, so a referee keeps a single decision only if
	 * deleteExamDecision ran first.
	 */
	public static void insertExamDecision(int refid, int decision,String examid) {
		PreparedStatement stmt;
		try {
			String insstr = "INSERT INTO referee_exam_decision (vernr,decision,refid, examid) values ('"+EventData.getInstance().getNumber()+"','"+decision+"','"+refid+"',?)  ";
			stmt = org.belrerio.set.worker.DatabaseManager.getConnection().prepareStatement(insstr, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			stmt.setString(1, String.valueOf(examid));
			stmt.executeUpdate();
			
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Maps refid to decision for one exam of the current event. There is no ORDER BY, so when a
	 * refid has several rows the value kept is from whichever row the database returns last.
	 */
	public static HashMap<Integer,Integer> getExamDecisions(int examid) {
		HashMap<Integer,Integer> decisions = new HashMap<Integer,Integer>();
		Statement stmt;
		try {
			stmt = org.belrerio.set.worker.DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
		
	
		    String selstr = "SELECT * FROM referee_exam_decision WHERE vernr='"+EventData.getInstance().getNumber()+"' and examid='"+examid+"' ";
		    stmt.executeQuery(selstr);
		    ResultSet rs = stmt.getResultSet();
		    rs.beforeFirst();
		    while (rs.next()) {
		    	decisions.put(rs.getInt("refid"),rs.getInt("decision"));
		    }
		    rs.close();
		    stmt.close();
		
		
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return decisions;
	}
	
	/**
	 * Sums practical points of type 1 results per examiner in the current event, keyed as
	 * nachname(kurz);vorname, where kurz comes through the examiner's verein and nation. A country
	 * above 0 filters on the nation of the examined referee's verein, not the examiner's. Each new
	 * refid read is appended to the caller's refids list, so neither that list nor filter may be
	 * null.
	 */
	public static HashMap<String,Integer> getScoreTotals(int country,String filter,ArrayList<Integer> refids) {
		HashMap<String,Integer> results = new HashMap<String,Integer>();
		PreparedStatement stmt;
		try {
			String queryadd = "";
			if (country > 0) {
				queryadd = " AND v2.nation = '"+country+"' ";
			}
			String queryadd2 = "";
			if (!filter.equals("")) {
				queryadd2 = " AND e.title like ? ";		
			}
			
			String selstr = "SELECT rer.pecriteriapoints, rer.refid, rer.examinerid, r.nachname, r.vorname, nat.kurz "
						+ " FROM referee_exam_result rer, exam e, referee r, referee r2, verein v, verein v2, nation nat "
						+ " WHERE rer.vernr='"+org.belrerio.set.model2.EventData.getInstance().getNumber()+"' AND rer.type=1 AND rer.examid =e.id "+queryadd2+""
						+ "AND rer.examinerid=r.id AND r.vereinnr=v.vereinnr AND v.nation=nat.id "
						+ "AND rer.refid=r2.id AND r2.vereinnr=v2.vereinnr "
						+ "AND rer.pecriteriapoints IS NOT NULL AND rer.pecriteriapoints != '' "+queryadd;
			stmt = org.belrerio.set.worker.DatabaseManager.getConnection().prepareStatement(selstr, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			if (!filter.equals("")) {
				// The filter is the only bound parameter, so it always takes index 1; the %
				// wrapping makes a substring match, for example filter final matches the title
				// semi final.
				stmt.setString(1, "%"+filter+"%");
			}
			
			stmt.executeQuery();
			ResultSet rs = stmt.getResultSet();
			rs.beforeFirst();
			while (rs.next()) {
				if (!refids.contains(rs.getInt("refid"))) {
					refids.add(rs.getInt("refid"));
				}
				String score = rs.getString("pecriteriapoints");
				// Points are a semicolon-separated list; 3;4;;x;2 gives 3+4+2 = 9, because the
				// empty and non-numeric pieces fail parseInt and are skipped, and a stored text
				// null likewise adds 0.
				String[] scores = score.split(";");
				int scorecount = 0;
				for (int i=0;i<scores.length;i++) {
					try {
						scorecount=scorecount+Integer.parseInt(scores[i]);
					} catch (NumberFormatException e) {
					}
				}
				// Examiners with the same nachname, kurz and vorname share one key, so their
				// totals merge.
				if (results.containsKey(rs.getString("nachname")+"("+rs.getString("kurz")+");"+rs.getString("vorname"))) {
					results.put(rs.getString("nachname")+"("+rs.getString("kurz")+");"+rs.getString("vorname"), results.get(rs.getString("nachname")+"("+rs.getString("kurz")+");"+rs.getString("vorname"))+scorecount);
				} else {
				
					results.put(rs.getString("nachname")+"("+rs.getString("kurz")+");"+rs.getString("vorname"), scorecount);
				}
			}
	
		rs.close();
		stmt.close();
		
		return results;
		
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return results;
	}

	
	

	

	/**
	 * Returns the highest eventcount for the event; with no rows MAX yields NULL, which getInt
	 * reads as 0. A failure also gives 0 and is not printed.
	 */
	public static int getMaxEventCount(int verid) {
		int maxcount = 0;
		Statement stmt;
		try {
			stmt = org.belrerio.set.worker.DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT MAX(eventcount) FROM referee_exam WHERE vernr='"+verid+"' ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.first();
			maxcount = rs.getInt(1);
			rs.close();
			stmt.close();
		} catch (SQLException e) {
		}
		return maxcount;
	}
	
	/**
	 * Returns the refid of one row holding this eventcount; LIMIT 1 picks any one when several
	 * share the number, including the 0 that resetEventCount writes. If the lookup throws, 0 is
	 * returned without any output.
	 */
	public static int getRefereeIdByEventCount(int number, int verid) {
		int maxcount = 0;
		Statement stmt;
		try {
			stmt = org.belrerio.set.worker.DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String selstr = "SELECT refid FROM referee_exam WHERE vernr='"+verid+"' AND eventcount='"+number+"' LIMIT 1 ";
			stmt.executeQuery(selstr);
			ResultSet rs = stmt.getResultSet();
			rs.first();
			maxcount = rs.getInt(1);
			rs.close();
			stmt.close();
		} catch (SQLException e) {
		}
		return maxcount;
	}
	
	/**
	 * Sets eventcount to num on the referee_exam row matched by event, exam and refid (nnr); other
	 * exceptions besides SQLException are caught here too.
	 */
	public static void setEventCount(int verid,int nnr, int num, int examid) {
		Statement stmt;

		try {
			stmt = org.belrerio.set.worker.DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String insstr = "UPDATE referee_exam set eventcount='"+num+"' where vernr='"+verid+"' and examid='"+examid+"' and refid='"+nnr+"' ";
			stmt.executeUpdate(insstr);
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Puts eventcount back to 0 for one referee's assignment to one exam.
	 */
	public static void resetEventCount(int verid,int nnr,int examid) {
		Statement stmt;
		try {
			stmt = org.belrerio.set.worker.DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			String insstr = "UPDATE referee_exam set eventcount='0' where vernr='"+verid+"' and examid='"+examid+"' and refid='"+nnr+"' ";
			stmt.executeUpdate(insstr);
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

}
