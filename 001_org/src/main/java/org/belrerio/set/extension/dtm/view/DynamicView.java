/*
 * Builds the live schedule for one tatami of an event from the timetable table, giving each
 * upcoming timetable row its scheduled start, estimated start and delay in minutes as a
 * DynamicCategoryBean. getScheduleStatus picks one of three builders: a filled bean that carries
 * its own match progress, an empty bean that points at the last finished category, or, as the
 * fallback whenever a lookup or query fails, a plain list from the current time onward. The first
 * emitted row gets a delay from remaining matches or elapsed time, and standardIterationProcess
 * carries that delay forward row by row, shrinking it where the timetable has gaps.
 * dynBeanMatchesTimetableBean decides which timetable row a bean belongs to, using the bean type,
 * pool and, for custom-message rows, the match-calling data.
 */
package org.belrerio.set.extension.dtm.view;

import java.sql.Connection;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Logger;

import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.DrawQueries;
import org.belrerio.set.db.category.MatchCallingDb;
import org.belrerio.set.extension.dtm.beans.DTMUtill;
import org.belrerio.set.extension.dtm.beans.DynamicCategoryBean;
import org.belrerio.set.extension.dtm.beans.TimetableBean;
import org.belrerio.set.extension.dtm.internal.beans.DTMMaster;
import org.belrerio.set.extension.dtm.util.DTMUtil;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.Match;

/**
 * Gets the dynamic schedule status from the event database with module dtm opened
 */

public class DynamicView {
	/**
	 * Shared logger, assigned on every getScheduleStatus call; the builders log through it, so
	 * they rely on getScheduleStatus having run first.
	 */
	private static Logger log;

	
	
	/**Communicator function
	 * Based on the result calculates which function is right
	 * 
	 * @param dynBean
	 * @param matchingTimetableBean
	 * @param conn
	 * @param currentTime
	 * @return
	 */
	public static ArrayList<DynamicCategoryBean> getScheduleStatus(DynamicCategoryBean dynBean,
			TimetableBean matchingTimetableBean, Connection conn, Timestamp currentTime)
	{
		log = DTMMaster.getInstance().getLogger();
		
		// The passed-in time is overwritten with the system clock, so every delay below is
		// measured against the moment of this call, whatever the caller supplied.
		currentTime = new Timestamp(System.currentTimeMillis());
		
		// A null bean yields an empty list rather than the current-time fallback.
		if (dynBean != null) {
			if (!dynBean.isEmptyBean()) {
				return getScheduleStatusFromFilledBean(dynBean, matchingTimetableBean, currentTime, conn);
			} else {
				return getScheduleStatusFromEmptyBean(dynBean, currentTime, conn);
			}
		} else {
			return new ArrayList<DynamicCategoryBean>();
		}
	}
	

	
	
	/**Builds the schedule for WebView tables from the start on (current time)
	 * based on the most recent timetable bean
	 * @param dynBean
	 * @param currentTime 
	 * @param conn 
	 * @return
	 */
	
	
	private static ArrayList getScheduleStatusFromEmptyBean(
			DynamicCategoryBean dynBean, Timestamp currentTime, Connection conn)
	{
		TimetableBean ttBean = null;
		TimetableBean matchingTimetableBean = null;
		TimetableBean ttBeanOld = null;
		DynamicCategoryBean returnDynBean = null;
		boolean firstBean = true;
		boolean justShowSchedule = false;
		boolean customItemRunning = false;
		boolean firstTTBeanIsFinished = false;
		boolean lastFinishedAvailable = false;
		boolean partOfParentIsFinished = false;
		String estimatedStarttime = null;
		String scheduledStarttime = null;
		long delayInMillis = 0;
		long delayInMinutes = 0;
		long crossTime = 0;
		ArrayList<DynamicCategoryBean> list = new ArrayList<DynamicCategoryBean>();

		// Without a last finished category there is nothing to anchor a delay on, so the plain
		// schedule from now is returned.
		if (dynBean.getLastFinishedCategory() != null) {
			lastFinishedAvailable = true;
			matchingTimetableBean = getMatchingTimetableBean(
					dynBean.getLastFinishedCategory(), currentTime, conn);
			if (matchingTimetableBean != null) {
				// Selects the rows on the same event, tatami and date that start no earlier than
				// the matched row, skipping zero-length rows, in start order; the matched row
				// itself normally comes first.
				String statement = "select * " + "from timetable tt "
						+ "where tt.vernr = " + matchingTimetableBean.getVernr()
						+ " and tt.tatami = "
						+ matchingTimetableBean.getTatami()
						+ " and tt.starttime >= '"
						+ matchingTimetableBean.getStarttime()
						+ "' and tt.date = '" + matchingTimetableBean.getDate()
						+ "' and tt.starttime != tt.endtime "
						+ "order by tt.starttime;";

				// If the query fails, rs is null and the first rs.next() throws, which the catch
				// below turns into the current-time fallback.
				ResultSet rs = executeStatement(statement, conn);
				try {
					// initializing the resulting ArrayList and preparing the
					// result set
					rs.next();
					// The first row is read without checking whether rs.next() found one.
					ttBean = DTMUtil.generateTimetableBean(rs);
					// The first row only produces an entry when it is a type 0 row of the last
					// finished category's knr; otherwise nothing is added for it and firstBean
					// stays true, so the next row goes through the loop's first-row branch.
					if (partOfParentIsFinished(dynBean, ttBean)){
						if (categoryIsFinished(dynBean.getLastFinishedCategory(), 
								ttBean)) {
							//when the fetched first bean is the valid 
							//timetablebean as perpetrator for the query
							//and has no successor false it has to be treated
							//per default!
							firstBean = true;
						} else {
							
							// The delay comes from the last finished category's remaining matches
							// compared with the time this row still has; see calcDelay1 for a
							// worked example.
							delayInMillis = calcDelay1(
									dynBean.getLastFinishedCategory(), 
									ttBean, 
									currentTime);
							delayInMinutes = DTMUtill.msToMin(delayInMillis, true);
							// Blank start times mark a row that is already running.
							scheduledStarttime = "";
							estimatedStarttime = "";
							returnDynBean = generateDynBean(dynBean, ttBean,
									scheduledStarttime, estimatedStarttime,
									String.valueOf(delayInMinutes));
							list.add(returnDynBean);
							firstBean = false;
						}
					}
					// fetching the rest
					while (rs.next()) {
						ttBeanOld = ttBean;
						ttBean = DTMUtil.generateTimetableBean(rs);
						// Once one row has been emitted, each later row only inherits and adjusts
						// the previous delay.
						if (!firstBean) {
							HashMap<String, String> iterationResult = standardIterationProcess(
									delayInMinutes, ttBean, ttBeanOld);
							try {
								delayInMinutes = Long.parseLong(iterationResult
										.get("delay"));
							} catch (Exception e) {
								log.severe("Error when parsing a delay String to long.");
								e.printStackTrace();
							}
							estimatedStarttime = iterationResult
									.get("estimatedStarttime");
							scheduledStarttime = ttBean.getStarttime()
									.toString();
						} else {
							if (currentTime.after(ttBean.getStarttime())) {
								// Type 5 rows count as late only once their end has passed; within
								// their slot the delay is zero.
								if (ttBean.getType() == 5) {
									if (currentTime
											.after(ttBean.getEndtime())) {
										delayInMillis = calcDelay3(ttBean,
												currentTime);
									} else {
										delayInMillis = 0;
									}
									delayInMinutes = DTMUtill.msToMin(
											delayInMillis, true);
									scheduledStarttime = "";
									estimatedStarttime = "";
								} else {
									// For other rows already under way, the delay is the time
									// since the scheduled start, and the estimated start is the
									// scheduled start shifted by that delay.
									delayInMillis = calcDelay2(ttBean,
											currentTime);
									delayInMinutes = DTMUtill.msToMin(
											delayInMillis, true);
									scheduledStarttime = ttBean.getStarttime()
											.toString();
									estimatedStarttime = calcEstimatedStarttime(
											delayInMinutes, ttBean).toString();
								}
							}else if( 
									  (ttBean.getStarttime().after(ttBeanOld.getEndtime()))
									){
								delayInMillis = 0;
								delayInMinutes = 0;
								scheduledStarttime = ttBean.getStarttime().toString();
								estimatedStarttime = scheduledStarttime;
							}else {
								if (ttBean.getType() == 5) {
									if (currentTime
											.after(ttBean.getEndtime())) {
										delayInMillis = calcDelay3(ttBean,
												currentTime);
									} else {
										delayInMillis = 0;
									}
									delayInMinutes = DTMUtill.msToMin(
											delayInMillis, true);
									scheduledStarttime = "";
									estimatedStarttime = "";
								} else {
									delayInMillis = calcDelay2(ttBean,
											currentTime);
									delayInMinutes = DTMUtill.msToMin(
											delayInMillis, true);
									scheduledStarttime = ttBean.getStarttime()
											.toString();
									estimatedStarttime = calcEstimatedStarttime(
											delayInMinutes, ttBean).toString();
								}
							}
							firstBean = false;
						}
						returnDynBean = generateDynBean(dynBean, ttBean,
								scheduledStarttime, estimatedStarttime,
								String.valueOf(delayInMinutes));
						// A positive match number links the entry to a match-calling match.
						if (ttBean.getMatchnumber() > 0) {
							returnDynBean.setIsmatchcallermatch(true);
							returnDynBean.setMatchcallermatchid(ttBean.getMatchnumber());
						}
						list.add(returnDynBean);
					}
					return list;
				} catch (Exception e) {
					e.printStackTrace();
					// Any failure while walking the rows throws away the partial list and returns
					// the plain current-time schedule.
					return getCurrentScheduledItems(currentTime, dynBean, conn);
				} finally {
					// Runs on every path and also closes the statement that produced rs.
					closeResultSet(rs);
				}
			} else {
				log.info("ERROR: Received LastFinished-Bean '"
						+ dynBean.getLastFinishedCategory()
						+ "' not found in schedule!");
				return getCurrentScheduledItems(currentTime, dynBean, conn);
			}
		} else {
			return getCurrentScheduledItems(currentTime, dynBean, conn);
		}
	}

	/**Builds the schedule for WebView tables from the start on (current time)
	 * based on the most recent timetable bean
	 * @param dynBean
	 * @param matchingTimetableBean 
	 * @param currentTime 
	 * @param conn 
	 * @return
	 */
	private static ArrayList<DynamicCategoryBean> getScheduleStatusFromFilledBean(
			DynamicCategoryBean dynBean, TimetableBean matchingTimetableBean,
			Timestamp currentTime, Connection conn)
	{
		ArrayList list = new ArrayList<DynamicCategoryBean>();
		TimetableBean ttBean = null;
		TimetableBean ttBeanOld = null;
		DynamicCategoryBean returnDynBean = null;
		boolean matchingTimetableBeanFound = false;
		boolean firstBean = true;
		boolean inPause = false;
		boolean justShowSchedule = false;
		boolean customItemRunning = false;
		boolean firstTTBeanIsFinished = false;
		boolean lastFinishedAvailable = false;
		boolean partOfParentIsFinished = false;
		String estimatedStarttime = null;
		String scheduledStarttime = null;
		long delayInMillis = 0;
		long delayInMinutes = 0;
		long crossTime = 0;

		// The caller supplies the matching row; without one there is no anchor, so the
		// current-time fallback is used.
		if (matchingTimetableBean != null) {
			String statement = "select * " + "from timetable tt "
					+ "where tt.vernr = " + matchingTimetableBean.getVernr()
					+ " and tt.tatami = " + matchingTimetableBean.getTatami()
					+ " and tt.starttime >= '"
					+ matchingTimetableBean.getStarttime()
					+ "' and tt.date = '" + matchingTimetableBean.getDate()
					+ "' and tt.starttime != tt.endtime "
					+ "order by tt.starttime;";
			ResultSet rs = executeStatement(statement, conn);
			try {
				list = new ArrayList<DynamicCategoryBean>();
				// Every row is emitted. The first takes its delay from the bean's own remaining
				// matches, and each later row inherits it through standardIterationProcess.
				while (rs.next()) {
					ttBeanOld = ttBean;
					ttBean = DTMUtil.generateTimetableBean(rs);
					if (firstBean) {
						delayInMillis = calcDelay1(dynBean,
								ttBean, currentTime);
						delayInMinutes = DTMUtill.msToMin(delayInMillis,
								true);
						scheduledStarttime = "";
						estimatedStarttime = "";
						firstBean = false;
					} else {
						HashMap<String, String> iterationResult = standardIterationProcess(
								delayInMinutes, ttBean, ttBeanOld);
						// If parsing fails, the delay keeps its previous value, so the chain
						// continues with the last known delay.
						try {
							delayInMinutes = Long.parseLong(iterationResult
									.get("delay"));
						} catch (Exception e) {
							log.severe("Error when parsing a delay String to long.");
							e.printStackTrace();
						}
						estimatedStarttime = iterationResult
								.get("estimatedStarttime");
						scheduledStarttime = ttBean.getStarttime().toString();							}
					returnDynBean = generateDynBean(dynBean, ttBean,
							scheduledStarttime, estimatedStarttime,
							String.valueOf(delayInMinutes));
					if (ttBean.getMatchnumber() > 0) {
						returnDynBean.setIsmatchcallermatch(true);
						returnDynBean.setMatchcallermatchid(ttBean.getMatchnumber());
					}
					list.add(returnDynBean);
				}
				return list;
			} catch (Exception e) {
				e.printStackTrace();
				return getCurrentScheduledItems(currentTime, dynBean, conn);
			} finally {
				closeResultSet(rs);
			}

		} else {
			log.info("ERROR: Received bean '" + dynBean
					+ "' not found in schedule!");
			return getCurrentScheduledItems(currentTime, dynBean, conn);
		}
	}

	/**Builds the schedule for WebView tables from current time to end
	 *  
	 * @param currentTime 
	 * @param bean 
	 * @param conn 
	 * @return
	 */
	@SuppressWarnings("rawtypes")
	private static ArrayList getCurrentScheduledItems(Timestamp currentTime,
			DynamicCategoryBean bean, Connection conn) {

		ArrayList list = new ArrayList<DynamicCategoryBean>();
		TimetableBean ttBean = null;
		TimetableBean ttBeanOld = null;
		DynamicCategoryBean dynBean = null;
		boolean firstBean = true;
		String estimatedStarttime = null;
		String scheduledStarttime = null;

		// Rows of the bean's tatami and event for today that start at or after now or are still
		// running, skipping zero-length rows, in start order.
		String statement = "select * " + "from timetable " + "where tatami = "
				+ bean.getTatami() + " and vernr = " + bean.getVernr()
				+ " and date = '" + new Date(currentTime.getTime())
				+ "' and (starttime >= '" + currentTime + "' or endtime > '"
				+ currentTime + "') and starttime != endtime "
				+ "order by starttime;";
		ResultSet rs = executeStatement(statement, conn);
		try {
			while (rs.next()) {
				ttBeanOld = ttBean;
				ttBean = DTMUtil.generateTimetableBean(rs);
				// Only the first row can already be running; it gets blank times, while a future
				// first row gets its scheduled start as its estimate.
				if (firstBean) {
					if (currentTime.after(ttBean.getStarttime())) {
						scheduledStarttime = "";
						estimatedStarttime = "";
					} else {
						scheduledStarttime = ttBean.getStarttime()
								.toString();
						estimatedStarttime = scheduledStarttime;
					}
					firstBean = false;
				} else {
					// With a previous delay of 0, standardIterationProcess always returns the
					// scheduled start, so estimated and scheduled times are equal and the delay is
					// always "0".
					HashMap<String, String> iterationResult = standardIterationProcess(
							0, ttBean, ttBeanOld);
					estimatedStarttime = iterationResult
							.get("estimatedStarttime");
					scheduledStarttime = ttBean.getStarttime().toString();							}
				dynBean = generateDynBean(bean, ttBean,
						scheduledStarttime, estimatedStarttime, "0");
				if (ttBean.getMatchnumber() > 0) {
					dynBean.setIsmatchcallermatch(true);
					dynBean.setMatchcallermatchid(ttBean.getMatchnumber());
				}
				list.add(dynBean);
			}
			return list;
		} catch (Exception e) {
			// On failure, the rows collected so far are returned rather than an empty list.
			log.severe("An error occured when trying to get the current event schedule!");
			e.printStackTrace();
		} finally {
			closeResultSet(rs);
		}
		return list;
	}
	
	
	/**Tests if a category has finished - will return true if the class matches
	 * the timetablebean and the category is not just caught in a group phase
	 * to be continued after a pause
	 * @param dynBean
	 * @param ttBean
	 * @return
	 */
	private static boolean categoryIsFinished(DynamicCategoryBean dynBean,
			TimetableBean ttBean){
		if (dynBean == null) {
			return false;
		}
		// A matching row counts as finished for a type 4 bean, or for any row type other than 0; a
		// type 0 row is a group phase that continues later.
		if (DTMUtill.matchesTimetableBean(dynBean, ttBean)) {
			if (dynBean.getType() == 4) {
				return true;
			} else if (ttBean.getType() == 0) {
				return false;
			} else {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Returns the string keys "delay" and "estimatedStarttime". A non-zero previous delay is
	 * carried over unchanged to a row that follows its predecessor without a gap; across a gap it
	 * shrinks to whatever the gap cannot absorb (calcCrossTime). A zero previous delay stays zero.
	 */
	private static HashMap<String, String> standardIterationProcess(
			long previousDelayInMinutes, TimetableBean ttBean,
			TimetableBean ttBeanOld) {
		HashMap map = new HashMap<String, String>();
		long crossTime = 0;
		long delayInMinutes = 0;
		Timestamp estimatedStarttime = ttBean.getStarttime();
			if (previousDelayInMinutes != 0) {
				// Example: a delay of 10 minutes, previous end 10:00 and next start 10:05 leaves a
				// five-minute overhang, so the estimate becomes 10:10; a next start of 10:15
				// absorbs the whole delay and the estimate is 10:15.
				if (ttBean.getStarttime().after(ttBeanOld.getEndtime())) {
					crossTime = calcCrossTime(previousDelayInMinutes,
							ttBeanOld, ttBean);
					if (crossTime != 0) {
						delayInMinutes = crossTime;
						estimatedStarttime = calcEstimatedStarttime(
								delayInMinutes, ttBean);
					} else {
						delayInMinutes = 0;
						estimatedStarttime = ttBean.getStarttime();
					}
				} else {
					// Back-to-back rows pass the delay on unchanged, so a late row pushes every
					// contiguous row after it.
					delayInMinutes = previousDelayInMinutes;
					estimatedStarttime = calcEstimatedStarttime(
							delayInMinutes, ttBean);
				}
			} else {
				delayInMinutes = 0;
				estimatedStarttime = ttBean.getStarttime();
			}
		map.put("delay", String.valueOf(delayInMinutes));
		map.put("estimatedStarttime", estimatedStarttime.toString());
		return map;
	}

	/**
	 * Shifts the scheduled start by the delay, which may be negative; for example 10:00 with 15
	 * minutes gives 10:15. A zero delay returns the row's own start Timestamp object.
	 */
	private static Timestamp calcEstimatedStarttime(long delayInMinutes,
			TimetableBean ttBean) {
		if (delayInMinutes != 0) {
			return new Timestamp(ttBean.getStarttime().getTime()
					+ (delayInMinutes * 60 * 1000));
		} else {
			return ttBean.getStarttime();
		}
	}

	/**
	 * Compares the time the remaining matches need with the time the row has left. For example, 3
	 * matches left at a fight time of 240 needs 720000 ms; if timestampDiff gives 600000 ms until
	 * the row's end, the delay is 120000 ms. A negative result means the category is ahead of
	 * schedule.
	 */
	private static long calcDelay1(DynamicCategoryBean dynBean,
			TimetableBean ttBean, Timestamp currentTime) {
		long ret = 0;
		long scheduledTimeLeft = 0;
		long actualTimeLeft = 0;
		long delay = 0;
		scheduledTimeLeft = DTMUtill.timestampDiff(ttBean.getEndtime(),
				currentTime);
		actualTimeLeft = dynBean.getMatchesLeft() * ttBean.getFighttime()
				* 1000;
		delay = actualTimeLeft - scheduledTimeLeft;
		ret = delay;
		return ret;
	}

	/**
	 * The difference between now and the row's scheduled start, as computed by
	 * DTMUtill.timestampDiff.
	 */
	private static long calcDelay2(TimetableBean ttBean, Timestamp currentTime) {
		return DTMUtill.timestampDiff(currentTime, ttBean
				.getStarttime());
	}

	/**
	 * The difference between now and the row's scheduled end; used for type 5 rows that have run
	 * past their end.
	 */
	private static long calcDelay3(TimetableBean ttBean, Timestamp currentTime) {
		return DTMUtill.timestampDiff(currentTime, ttBean
				.getEndtime());
	}

	/**If timetablebeans are interrupted, causes a delay
	 * 
	 * @param delayInMinutes
	 * @param ttBeanOld
	 * @param ttBean
	 * @return
	 */
	private static long calcCrossTime(long delayInMinutes,
			TimetableBean ttBeanOld, TimetableBean ttBean) {
		// A negative delay moves the delayed end earlier, before the next start, so it also
		// returns 0 below: running early never carries across a gap.
		if (delayInMinutes == 0) {
			return 0;
		}
		// Pushes the previous row's end back by the delay and returns how far, in minutes, that
		// end runs into the next row's start.
		Timestamp delayedEndtime = new Timestamp(ttBeanOld.getEndtime().getTime() +
				(delayInMinutes * 60 * 1000));
		if (delayedEndtime.after(ttBean.getStarttime())) {
			return DTMUtill.msToMin(DTMUtill.timestampDiff(
					delayedEndtime, ttBean
					.getStarttime()), false);
		} else {
			return 0;
		}
	}
	
	/**Calculate a new dynbean based on the elements of the prototype
	 * 
	 * @param dynBean
	 * @param ttBean
	 * @param scheduledStarttime
	 * @param estimatedStarttime
	 * @param delay
	 * @return
	 */
	private static DynamicCategoryBean generateDynBean(DynamicCategoryBean dynBean,TimetableBean ttBean,
			String scheduledStarttime, String estimatedStarttime,
			String delay) {
		// Identity fields (event, knr, tatami, description, pool, pools, type) come from the
		// timetable row; progress fields, the message, the last finished category and the empty
		// flag come from the prototype bean; the times and the delay are the computed values.
		return new DynamicCategoryBean(ttBean.getVernr(), ttBean.getKnr(),
				ttBean.getTatami(), ttBean.toString(), ttBean.getPool(), ttBean.getPools(),
				dynBean.getRepechageOnOneList(), ttBean.getType(),
				dynBean.getMatchesLeft(), dynBean.getTotalMatches(),
				dynBean.getLastFinishedCategory(), scheduledStarttime,
				estimatedStarttime, delay, dynBean.isEmptyBean(),
				dynBean.getMatchid(), dynBean.getClientmessage());
	}

	/**Searches the database for a category in the timetable, auto push to actual
	 * category is not part of the extension - DTMUtil.getMatchingTimetableBean() cannot be used
	 *  
	 * @param dynBean
	 * @param currentTime
	 * @param conn
	 * @return
	 */
	public static TimetableBean getMatchingTimetableBean(
			DynamicCategoryBean dynBean, Timestamp currentTime, Connection conn){
		TimetableBean ttBean = null;
		
		// Today's rows for the bean's event, tatami and knr, highest type first, so specific rows
		// are tried before type 0 rows, which match any bean with the same knr.
		String statement = "select * from timetable where vernr = "
				+ dynBean.getVernr() + " and date = '"
				+ new Date(currentTime.getTime()) + "'"
				+ " and tatami = " + dynBean.getTatami() + " and knr = "
				+ dynBean.getKnr() + " ORDER BY type DESC ";
		
		ResultSet rs = executeStatement(statement, conn);
		try {
			// The first row accepted by dynBeanMatchesTimetableBean wins. No match or a query
			// error gives null, which sends the callers to the fallback schedule.
			while (rs.next()) {
				ttBean = DTMUtil.generateTimetableBean(rs);
				if (dynBeanMatchesTimetableBean(dynBean, ttBean)) {
					return ttBean;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeResultSet(rs);
		}
		return null;
	}

	private static boolean partOfParentIsFinished(
			DynamicCategoryBean dynBean, TimetableBean ttBean) {
		// True only for a type 0 row whose knr equals that of the last finished category.
		if (ttBean.getType() == 0) {
			if (dynBean.getLastFinishedCategory() != null) {
				if (ttBean.getKnr() == dynBean.getLastFinishedCategory()
						.getKnr()) {
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}
		} else {
			return false;
		}
	}
	
	/**Comparison of DynbeanCategory and TimetableBean
	 * 
	 * @param dynBean
	 * @param ttBean
	 * @return
	 */
	public static boolean dynBeanMatchesTimetableBean(
			DynamicCategoryBean dynBean, TimetableBean ttBean) {
		boolean ret = false;
		int dynBeanType = dynBean.getType();

		// A different knr never matches, whatever the types are.
		if (dynBean.getKnr() != ttBean.getKnr()) {
			return false;
		}
		
		// Type 0 rows match on knr alone.
		if (ttBean.getType() == 0) {
			// always return true because there must be a draw
			return true;
		}
		//If category is a custom message then match matchnumber, poolnumber and table type
		if (ttBean.getType()==8) {
			// A type 8 custom-message row without a match number never matches.
			if (ttBean.getMatchnumber()>0) {
				// The client message is split on semicolons; token 0 is the action name, and named
				// values such as Pool, Field and Posold are followed by their value in the next
				// token.
				String[] mess = dynBean.getClientmessage().split(";");
				Match mcb = MatchCallingDb.getMatch(ttBean.getMatchnumber());
				boolean tabletypeok = false;
				// The bean type or action name must fit the match's table type: 1 or
				// Draw_Record_Action needs table type 0 or 1, 2 or Pool_Winner_Action needs 3 or
				// 4, 3 or Repechage_Action needs 6, 7 or DoubleElimination_Action needs 5, and 6
				// or a Point_List action needs 7.
				if ((dynBean.getType()==1 || mess[0].equals("Draw_Record_Action"))
						&& (mcb.getTableType()==0 || mcb.getTableType()==1)) {
					tabletypeok = true;
				}
				if ((dynBean.getType()==2 || mess[0].equals("Pool_Winner_Action"))
						&& (mcb.getTableType()==3 || mcb.getTableType()==4)) {
					tabletypeok = true;
				}
				if ((dynBean.getType()==3 || mess[0].equals("Repechage_Action"))
						&& mcb.getTableType()==6) {
					tabletypeok = true;
				}
				if ((dynBean.getType()==7 || mess[0].equals("DoubleElimination_Action"))
						&& mcb.getTableType()==5) {
					tabletypeok = true;
				}
				if ((dynBean.getType()==6 || mess[0].equals("Point_List_Action_Match_Finish")
						|| mess[0].equals("Point_List_Action"))
						&& mcb.getTableType()==7) {
					tabletypeok = true;
				}
				// A Pool value that is missing or not numeric leaves pool at 0, which fails the
				// check below.
				int pool = 0;
				try {
					for (int i = 0;i<mess.length;i++) {
						if (mess[i].equals("Pool")) {
							pool = Integer.parseInt(mess[i+1]);
							break;
						}
					}
				} catch (NumberFormatException nfe) {
					
				}
				if (tabletypeok && pool>0 && pool==mcb.getPool()) {
					// For table type 7, some Field value must equal the match's field position.
					if (mcb.getTableType()==7) {
						for (int i = 0;i<mess.length;i++) {
							if (mess[i].equals("Field")) {
								int fieldpos = Integer.parseInt(mess[i+1]);
								if (fieldpos == mcb.getFieldPos()) {
									return true;
								}
							}
						}
						return false;
					} else {
						// The other table types need a Posold value matched against the match's
						// previous field position.
						if (dynBean.getClientmessage().indexOf("Posold")>-1) {
							try {
								for (int i = 0;i<mess.length;i++) {
									if (mess[i].equals("Posold")) {
										int fieldpos = Integer.parseInt(mess[i+1]);
										// Table types 0 and 3 shift Posold by 32, then even
										// positions on types 0, 1, 3, 4 and 5 drop to the odd one
										// below, and odd positions on type 6 rise to the even one.
										// Example: Posold 4 on table type 0 becomes 36, then 35.
										if (mcb.getTableType()==0 || mcb.getTableType()==3) {fieldpos = fieldpos + 32;}
										if ((mcb.getTableType()==0 || mcb.getTableType()==3 || mcb.getTableType()==1 || mcb.getTableType()==4 || mcb.getTableType()==5) && (fieldpos%2)==0) {fieldpos--;} 
										if (mcb.getTableType()==6 && (fieldpos%2)==1) {fieldpos++;} 
										if (fieldpos == mcb.getFieldPosOld()) {
											return true;
										} else {
											// For table type 0 with round robin setting 1 or 2 and
											// more than 4 entries in the pool, the unshifted value
											// is also accepted; in the example above, 35 - 32 = 3
											// is compared with the previous field position.
											if (mcb.getTableType()==0) {
												CompetitionSettings catevent = CategoryDao2.loadCategory(mcb.getCatId());
												CategoryInfo cat = new CategoryInfo();
												cat.setCategoryNumber(mcb.getCatId());
												if (catevent.getRoundRobin()==1 || catevent.getRoundRobin()==2) {
													int numcomp = DrawQueries.countDistinctPoolEntries(cat,pool);
													if (numcomp>4 && (fieldpos-32)==mcb.getFieldPosOld()) {
														return true;
													}
												}
											}
										}
									}
								}
								return false;
							} catch (NumberFormatException nfe) {
								return false;
							}
						} else {
							return false;
						}
					}
				} else {	
					return false;
				}
			} else {
				return false;
			}
		}
		// comparison of dynbean and timetable bean:
		// the types have to be equal, some types also need the same pool
		switch (dynBeanType) {
		// Outside type 0 and type 8 rows, the bean type must equal the row type, and types 1, 3
		// and 6 also need the same pool.
		case 1:
			if (ttBean.getType() == 1) {
				if (ttBean.getPool() == dynBean.getPool()) {
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}
		case 2:
			if (ttBean.getType() == 2) {
				return true;
			} else {
				return false;
			}
		case 3:
			if (ttBean.getType() == 3) {
				if (ttBean.getPool() == dynBean.getPool()) {
					return true;
				} else if (dynBean.getRepechageOnOneList() == 1){
					// repechage on one list matches any pool
					return true;
				}else{
					return false;
				}
			} else {
				return false;
			}
		case 4:
			if (ttBean.getType() == 4) {
				return true;
			} else {
				return false;
			}
		case 6:
			if (ttBean.getType() == 6) {
				if (ttBean.getPool() == dynBean.getPool()) {
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}
		case 7:
			if (ttBean.getType() == 7) {
				return true;
			} else {
				return false;
			}
		// Bean types without a case here, such as 5, never match.
		default:
			return ret;
		}
	}

	
	/**
	 * Returns an open ResultSet whose Statement has to be released through closeResultSet, or null
	 * after any failure, in which case the statement is closed here.
	 */
	private static ResultSet executeStatement(String stmt, Connection conn){
    	Statement st = null;
    	ResultSet rs = null;
        try {
            st = conn.createStatement();
 			rs = st.executeQuery(stmt);
            // Positions the cursor before the first row, so the callers' first rs.next() reads the
            // first row.
            rs.beforeFirst();
            return rs;
        } catch (Exception ex) {
        	ex.printStackTrace();
        	try {
        		if (st != null) st.close();
        	} catch (Exception e) {
        		e.printStackTrace();
        	}
        	return null;
        }
	}

	private static void closeResultSet(ResultSet rs) {
		if (rs == null) return;
		try {
			// The statement is fetched before the result set is closed, so both get closed; errors
			// are only printed.
			Statement st = rs.getStatement();
			rs.close();
			if (st != null) st.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
