/*
 * Computes, for one tatami's timetable, the scheduled start, estimated start and delay of the
 * running item and of the items after it, and returns them as DynamicCategoryBean objects.
 * getScheduleStatus picks a path from the request bean. A filled bean is located in the timetable,
 * and its delay is derived from the fights still to be fought. An empty bean instead uses its last
 * finished category to find the next items. When a lookup finds nothing or throws,
 * getCurrentScheduledItems lists today's unfinished items with zero delay; in every path later
 * rows get their delay through standardIterationProcess, and every result set is released by
 * closeResultSet in a finally block.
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

import org.belrerio.set.extension.dtm.beans.DTMUtill;
import org.belrerio.set.extension.dtm.beans.DynamicCategoryBean;
import org.belrerio.set.extension.dtm.beans.TimetableBean;
import org.belrerio.set.extension.dtm.internal.beans.DTMMaster;
import org.belrerio.set.extension.dtm.util.DTMUtil;

public class DynView {
	/**
	 * Assigned only in getScheduleStatus; the private helpers log through it, so they rely on
	 * getScheduleStatus having run first.
	 */
	private static Logger log;
	/**
	 * Overwritten on every getScheduleStatus call and then passed on as a parameter, so all
	 * comparisons within one call use the same instant.
	 */
	private static Timestamp currentTime;
	
	/**
	 * Entry point: returns one DynamicCategoryBean per listed timetable row, in start-time order;
	 * the connection is only used here, never closed.
	 */
	public static ArrayList<DynamicCategoryBean> getScheduleStatus(DynamicCategoryBean dynBean, Connection conn){
		// Refreshes the shared logger and fixes the reference time before any helper runs.
		log = DTMMaster.getInstance().getLogger();
		currentTime =  new Timestamp(System.currentTimeMillis());
		// Debug output only; it reads the last finished category's knr, pool, matches left, type
		// and tatami.
		if(dynBean.getLastFinishedCategory()!=null){
			System.out.println("\nLast finsihed DynamicCategoryBean: '" +		
					dynBean.getLastFinishedCategory() +
					"', KNr: " +
					dynBean.getLastFinishedCategory().getKnr() +
					", Pool: " +
					dynBean.getLastFinishedCategory().getPool() +
					" von " +
					dynBean.getLastFinishedCategory().getPoolVon() +
					", MatchesLeft: " +
					dynBean.getLastFinishedCategory().getMatchesLeft() +
					", Type: " +
					dynBean.getLastFinishedCategory().getType() +
					", Tatami: " +
					dynBean.getLastFinishedCategory().getTatami() +
					", LastFinishedCat: " +
					dynBean.getLastFinishedCategory());
		}
		// A non-empty bean names a category to track itself; an empty bean only reports what
		// finished last, so the schedule is located from that instead.
		if(dynBean!=null){
			//selected category
			if(!dynBean.isEmptyBean()){
				return getScheduleStatusFromFilledBean(dynBean, currentTime, conn);
			}
			//empty bean
			else{				
				return getScheduleStatusFromEmptyBean(dynBean, currentTime, conn);
			}
		}
		else return getCurrentScheduledItems(currentTime, dynBean, conn);
	}
	
	
	/**
	 * Lists the rows that follow the request's last finished category on the same tatami and date.
	 * The earliest row of the query is listed only when it is a type-0 row containing the finished
	 * category that is not yet finished, with its delay from calcDelay4; otherwise the next row
	 * becomes the first listed one. With no last finished category, no matching row, or any
	 * exception, the current schedule is returned instead.
	 */
	private static ArrayList getScheduleStatusFromEmptyBean(DynamicCategoryBean dynBean, Timestamp currentTime, Connection conn) {
		TimetableBean ttBean = null;
		TimetableBean matchingTimetableBean = null;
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
		 
		ArrayList<DynamicCategoryBean> list = new ArrayList<DynamicCategoryBean>();
		
		//Process when the selected category is finished
		if (dynBean.getLastFinishedCategory()!=null) {
			System.out.println("//model: is lastFinishedCategory available");
			lastFinishedAvailable = true;
			// Locates the finished category's own row; its tatami, start and date bound the query
			// below.
			matchingTimetableBean = getMatchingTimetableBean(dynBean.getLastFinishedCategory(), conn);
			if (matchingTimetableBean!=null) {
				// Rows starting at or after the matching row's start, on the same tatami and day,
				// ordered by start so that each row's predecessor is the row read just before it.
				String statement = 	"select * from timetable tt "+
									"where tt.tatami = " + matchingTimetableBean.getTatami() +
									" and tt.starttime >= '" + matchingTimetableBean.getStarttime() + "'" +
									" and tt.date = '" + matchingTimetableBean.getDate() + "'" +
									" order by tt.starttime;";
				System.out.println("//model: Get timetable beans of tatami with starttime  >=  matchingTimetableBean.starttime");
				ResultSet rs = executeStatement(statement, conn);
							
				try {
					//get first timetable bean
					System.out.println("//model: get  first timetable bean");
					// Reads the earliest row before the loop, so the loop below starts from the
					// second one; the finished category is then checked against this row.
					rs.next();
					ttBean = DTMUtil.generateTimetableBean(rs);
					
					//lastFinishedBean is part of parent timetable bean (e.g. repechage)
					if(partOfParentIsFinished(dynBean, ttBean)){
						// Reached only for a type-0 row with the same knr as the last finished
						// category.
						System.out.println("//model: lastFinishedBean is part of parent timetable bean (e.g. repechage)");
						// A finished parent row is not listed; firstBean stays true so the
						// following row gets the first-row treatment.
						if(categoryIsFinished(dynBean.getLastFinishedCategory(), ttBean)){
							firstBean = true;
						}
						else{
							// The parent is still running: the delay comes from its remaining
							// fights, and its start strings are empty because it has already
							// begun.
							delayInMillis = calcDelay4(dynBean.getLastFinishedCategory(), ttBean, currentTime);
							delayInMinutes = DTMUtill.msToMin(delayInMillis, true);
							scheduledStarttime = "";
							estimatedStarttime = "";
							returnDynBean = generateDynBean(dynBean, ttBean, scheduledStarttime,
									estimatedStarttime, String.valueOf(delayInMinutes));
							list.add(returnDynBean);
							//the next bean is not the first bean
							firstBean = false;
						}
					}
					//lastFinishedBean is not part of the first timetable bean
					else{
						//mark the next bean to be the first bean again
						System.out.println("//model: mark the next bean to be the first bean again");
						// The row read before the loop is not listed; the following row is handled
						// as the running one.
						firstBean = true;
					}
					//loop through the other timetablebeans
					while(rs.next()){
						//new bean becomes old bean
						System.out.println("//model: get  next  timetable bean");
						// ttBeanOld keeps the previous row so that pauses and overlaps between the
						// two can be judged.
						ttBeanOld = ttBean;
						ttBean = DTMUtil.generateTimetableBean(rs);
						//special process for first timetablebean
						if(firstBean){
							System.out.println("//model: is  first  timetable bean");
							//current time is after startime
							if(currentTime.after(ttBean.getStarttime())){
								System.out.println("//model: current time is after the  bean's starttime");
								//info if bean is a custom item
								if(ttBean.getType() == 5){
									System.out.println("//model: bean  is custom item");
									//custom item
									if(currentTime.after(ttBean.getEndtime())){
										System.out.println("//model: current time is after the custom item's endtime");
										delayInMillis = calcDelay3(ttBean, currentTime);
									}
									else delayInMillis = 0;
									delayInMinutes = DTMUtill.msToMin(delayInMillis, true);
									scheduledStarttime = "";
									estimatedStarttime = "";
								}								
								else{
									//calculate delay and estimated starttime
									delayInMillis = calcDelay2(ttBean, currentTime);
									// The delay is how far the reference time is past the
									// scheduled start, and the estimated start is the scheduled
									// start shifted by that many minutes.
									delayInMinutes = DTMUtill.msToMin(delayInMillis, true);
									scheduledStarttime = ttBean.getStarttime().toString();
									estimatedStarttime = calcEstimatedStarttime(delayInMinutes, ttBean).toString();
								}
							}
							//current time is before startime
							else{
								//pause between old and new timetable bean
								if(ttBean.getStarttime().after(ttBeanOld.getEndtime())){
									System.out.println("//model: pause between previous  timetable bean  and new timetable bean");
									delayInMillis = 0;
									delayInMinutes = 0;
									scheduledStarttime = ttBean.getStarttime().toString();
									estimatedStarttime = scheduledStarttime;									
								}
								//The new timetablebean overlaps with the old timetablebean
								else{
									//calculate delay and estimated starttime
									delayInMillis = calcDelay2(ttBean, currentTime);
									// No gap: the estimate is shifted by calcDelay2, which here
									// compares the reference time with a start that is still
									// ahead.
									delayInMinutes = DTMUtill.msToMin(delayInMillis, true);
									scheduledStarttime = ttBean.getStarttime().toString();
									estimatedStarttime = calcEstimatedStarttime(delayInMinutes, ttBean).toString();
								}									
							}
							// Only one row gets the first-row treatment; later rows take their
							// delay from the previous row.
							firstBean = false;
						}
						//next bean is processed
						else{
							System.out.println("//model: Standard process for an iteration in a set of  timetable beans");
							// The previous iteration's delayInMinutes is passed in; the returned
							// string is parsed back, and a parse failure keeps the previous value.
							HashMap<String, String> iterationResult = standardIterationProcess(delayInMinutes, ttBean, ttBeanOld);
							try{
								delayInMinutes = Long.parseLong(iterationResult.get("delay"));
							}
							catch(Exception e){
								log.severe("Error when parsing a delay String to long.");
								e.printStackTrace();
							}
							estimatedStarttime = iterationResult.get("estimatedStarttime");
							scheduledStarttime = ttBean.getStarttime().toString();
						}
						//Generate DynamicCategoryBean
						returnDynBean = generateDynBean(dynBean, ttBean, scheduledStarttime,
								estimatedStarttime, String.valueOf(delayInMinutes));
						list.add(returnDynBean);						
					}
					// Can be empty, e.g. when the row read before the loop was the last one and
					// was not listed.
					return list;
				}
				catch(Exception e){
					//Show scheduled items
					System.out.println("//model: Show scheduled items (actual and following)");
					e.printStackTrace();
					// Any exception in reading or computing, including the null result set from a
					// failed executeStatement, falls back to the current schedule with zero delay.
					return getCurrentScheduledItems(currentTime, dynBean, conn);
				}
				finally{
					closeResultSet(rs);
				}
			}
			//No matching timetablebean found
			else{
				//Show scheduled items
				System.out.println("//model: Show scheduled items (actual and following)");
				log.info("ERROR: Received LastFinished-Bean '" + dynBean.getLastFinishedCategory() + "' not found in schedule!");
				return getCurrentScheduledItems(currentTime, dynBean, conn);
			}	
		}
		//No category is finished
		else{
			//Show scheduled items
			System.out.println("//model: Show scheduled items (actual and following)");
			return getCurrentScheduledItems(currentTime, dynBean, conn);
		}		
	}
	
	
	/**
	 * Lists the request's own category row and every later row on the same tatami and day. The
	 * first row read gets its delay from calcDelay1 and empty start strings because it is running;
	 * each later row gets its delay and estimate from standardIterationProcess. A missing matching
	 * row or any exception falls back to getCurrentScheduledItems.
	 */
	private static ArrayList<DynamicCategoryBean> getScheduleStatusFromFilledBean(DynamicCategoryBean dynBean, Timestamp currentTime, Connection conn){		
		ArrayList list = new ArrayList();
		TimetableBean ttBean = null;
		TimetableBean matchingTimetableBean = null;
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
		
		// Finds the row for the request's own category, using the type and pool rules of
		// dynBeanMatchesTimetableBean.
		matchingTimetableBean = getMatchingTimetableBean(dynBean, conn);
		
		if(matchingTimetableBean!=null){
			// Same query shape as the empty-bean path: rows at or after the matched start, on the
			// same tatami and date, in start order.
			String statement = 	"select * from timetable tt "+
								"where tt.tatami = " + matchingTimetableBean.getTatami() +
								" and tt.starttime >= '" + matchingTimetableBean.getStarttime() + "'" +
								" and tt.date = '" + matchingTimetableBean.getDate() + "'" +
								" order by tt.starttime;";
			ResultSet rs = executeStatement(statement, conn);
						
			try {
				list = new ArrayList();
				while(rs.next()){
					//new bean becomes old bean
					ttBeanOld = ttBean;
					ttBean = DTMUtil.generateTimetableBean(rs);
					System.out.println("Generated TimetableBean: '" + 
							ttBean.getCatname() +
							"', Starttime: " +
							ttBean.getStarttime()  +
							", Endtime: " +
							ttBean.getEndtime() +
							""); 
					//special process for first timetablebean
					if(firstBean){
						//calculate delay and estimated starttime	
						delayInMillis = calcDelay1(dynBean, ttBean, currentTime);
						System.out.println("  delay: " + delayInMillis);
						// calcDelay1 returns actual minus scheduled time left, so the minute value
						// is positive when the remaining fights need more time than the schedule
						// leaves.
						delayInMinutes = DTMUtill.msToMin(delayInMillis, true);
						scheduledStarttime = "";
						estimatedStarttime = "";
						firstBean = false;
					}
					//next bean is processed
					else{
						System.out.println("//model: Standard process for an iteration in a set of  timetable beans");
						// The running row's delay is carried into the next row and replaced by the
						// returned value; a parse failure keeps the old value.
						HashMap<String, String> iterationResult = standardIterationProcess(delayInMinutes, ttBean, ttBeanOld);
						try{
							delayInMinutes = Long.parseLong(iterationResult.get("delay"));
						}
						catch(Exception e){log.severe("Error when parsing a delay String to long.");
							e.printStackTrace();
						}
						estimatedStarttime = iterationResult.get("estimatedStarttime");
						scheduledStarttime = ttBean.getStarttime().toString();
					}
					System.out.println("  delayInMinutes: " + delayInMinutes);	
					System.out.println("  scheduledStarttime: " + scheduledStarttime);
					System.out.println("  estimatedStarttime: " + estimatedStarttime); 
					
					//Generate DynamicCategoryBean
					returnDynBean = generateDynBean(dynBean, ttBean, scheduledStarttime, estimatedStarttime, String.valueOf(delayInMinutes));
					System.out.println("Generated DynamicCategoryBean: '" +		
							returnDynBean +
							"' - Scheduled Starttime: " +
							returnDynBean.getScheduledStarttime() +
							", EstimatedStarttime: " +
							returnDynBean.getEstimatedStarttime() +
							", Delay: " +
							returnDynBean.getDelay() +
							"\n");

					list.add(returnDynBean);
				}
				return list;
			}
			catch(Exception e){
				//Show scheduled items
				System.out.println("//model: Show scheduled items (actual and following)");
				e.printStackTrace();
				return getCurrentScheduledItems(currentTime, dynBean, conn);
			}
			finally{
				closeResultSet(rs);
			}
		}
		//No matching timetablebean found
		else{
			//Show scheduled items
			System.out.println("//model: Show scheduled items (actual and following)");
			log.info("ERROR: Received bean '" + dynBean + "' not found in schedule!");
			return getCurrentScheduledItems(currentTime, dynBean, conn);
		}		
	}

	
	/**
	 * Lists today's rows on the request's tatami and vernr that have not ended: those starting at
	 * or after the reference time, plus any whose end is still ahead. The first row shows empty
	 * start strings if it has already started, else its scheduled start. Every later row goes
	 * through standardIterationProcess with a zero delay, which returns its scheduled start, so
	 * every delay is "0".
	 */
	private static ArrayList getCurrentScheduledItems(Timestamp currentTime, DynamicCategoryBean bean, Connection conn){
		ArrayList list = new ArrayList();
		TimetableBean ttBean = null;
		TimetableBean ttBeanOld = null;
		DynamicCategoryBean dynBean = null;
		boolean firstBean = true;
		String estimatedStarttime = null;
		String scheduledStarttime = null;
		System.out.println("Show scheduled items (actual and following)");
		// The date filter uses the reference time's calendar day via java.sql.Date, so rows dated
		// on other days are excluded even when their times would match.
		String statement = 	"select * from timetable " +
							"where tatami = " + bean.getTatami() + " " +
							"and vernr = " + bean.getVernr() + " " +
							"and date = '" + new java.sql.Date(currentTime.getTime()) + "' " +
							"and (starttime >= '" + currentTime + "' " +
							"or endtime > '" + currentTime + "') " +
							"order by starttime;";
		ResultSet rs = executeStatement(statement, conn);
		//add actual and following timetablebeans to list	
		try {
			while(rs.next()){
				//new bean becomes old bean
				ttBeanOld = ttBean;
				ttBean = DTMUtil.generateTimetableBean(rs);
				System.out.println("Generated TimetableBean: '" + 
						ttBean.getCatname() +
						"', Starttime: " +
						ttBean.getStarttime()  +
						", Endtime: " +
						ttBean.getEndtime() +
						""); 	
				//first bean
				System.out.println("//model: is first  timetable bean");
				if(firstBean){
					//current time is after starttime of bean
					System.out.println("//model: current time is after the bean's starttime");
					// Started before the reference time but not yet ended, so the item counts as
					// running and gets no start strings.
					if(currentTime.after(ttBean.getStarttime())){
						scheduledStarttime = "";
						estimatedStarttime = "";
					}
					//other scheduled starttime
					else{
						scheduledStarttime = ttBean.getStarttime().toString();
						estimatedStarttime = scheduledStarttime;
					}
					firstBean = false;
				}
				//next bean is processed
				else{
					System.out.println("//model: Standard process for an iteration in a set of  timetable beans");
					// A zero previous delay makes standardIterationProcess return the row's own
					// start, so its delay entry is not read.
					HashMap<String, String> iterationResult = standardIterationProcess(0, ttBean, ttBeanOld);
					estimatedStarttime = iterationResult.get("estimatedStarttime"); 
					scheduledStarttime = ttBean.getStarttime().toString();
				}
				System.out.println("  scheduledStarttime: " + scheduledStarttime);
				System.out.println("  estimatedStarttime: " + estimatedStarttime);
				
				dynBean = generateDynBean(bean, ttBean, scheduledStarttime, estimatedStarttime, "0");
				System.out.println("Generated DynamicCategoryBean: '" +		
						dynBean +
						"' - Scheduled Starttime: " +
						dynBean.getScheduledStarttime() +
						", EstimatedStarttime: " +
						dynBean.getEstimatedStarttime() +
						", Delay: " +
						dynBean.getDelay() +
						"\n");
				list.add(dynBean);					
			}
			return list;			
		} catch (Exception e1) {
			log.severe("An error occured when trying to get the current event schedule!");
			e1.printStackTrace();
		} finally {
			closeResultSet(rs);
		}
		// Reached only after an exception; returns the rows collected before it.
		return list;
	}
	
	
	/**
	 * True when DTMUtill.matchesTimetableBean pairs the category and row and either the category
	 * is type 4, the row is not type 0, or no matches are left while the row has exactly 3 entries
	 * or the category is type 6. A null category gives false. Example: a type-1 category with 0
	 * matches left against a type-0 row with 8 entries gives false.
	 */
	private static boolean categoryIsFinished(DynamicCategoryBean dynBean, TimetableBean ttBean){
		if(dynBean==null) return false;
		if(DTMUtill.matchesTimetableBean(dynBean, ttBean)){
			//dynamic category of type 4 or timetable bean that is not a belt group
			if(dynBean.getType() == 4 ||
				ttBean.getType() != 0){
				return true;
			}
			//no matches left in a category with 3 entries or of type 6
			else if(((ttBean.getEntries() == 3 || dynBean.getType()==6) && dynBean.getMatchesLeft() == 0)){
				return true;
			}
		}
		return false;
	}
	
	
	/**
	 * Derives a later row's delay from the previous row's delay. A zero previous delay yields
	 * delay 0 and the scheduled start. If the row starts after the previous row's end, only the
	 * part of the delayed previous end that runs past this start is kept, via calcCrossTime;
	 * otherwise the full previous delay is carried over. Results are strings under the keys
	 * "delay" and "estimatedStarttime".
	 */
	private static HashMap<String, String> standardIterationProcess(long previousDelayInMinutes, TimetableBean ttBean, TimetableBean ttBeanOld) {
		HashMap map = new HashMap();
		long crossTime = 0;
		long delayInMinutes = 0;
		//no delay in previous bean: the starttime becomes the estimated starttime
		Timestamp estimatedStarttime = ttBean.getStarttime();
		
		//previous bean has delay
		if (previousDelayInMinutes != 0){
			System.out.println("//model: delay recognized in the previous iteration");
			//New bean is after previous bean
			if(ttBean.getStarttime().after(ttBeanOld.getEndtime())){
				// Example: previous delay 15, previous end 10:00, this start 10:10; the delayed
				// end 10:15 passes 10:10, so the cross time replaces the delay. A negative delay
				// never passes a later start and resets to 0.
				System.out.println("//model: pause between previous timetable bean and new timetable bean");
				//Previous bean crosses startime of new timetable bean
				crossTime = calcCrossTime(previousDelayInMinutes, ttBeanOld, ttBean);
				if(crossTime!=0){
					System.out.println("//model: previous timetable bean crosses new timetable bean because of delay");
					delayInMinutes = crossTime;
					estimatedStarttime = calcEstimatedStarttime(delayInMinutes, ttBean);
				}
				//Previous timetable bean finishes before the new timetable bean starts
				else{
					delayInMinutes = 0;
					estimatedStarttime = ttBean.getStarttime();
				}
			}
			else{
				// Back-to-back or overlapping rows: the previous delay, positive or negative,
				// passes unchanged, e.g. 7 minutes moves a 10:30 start to 10:37.
				delayInMinutes = previousDelayInMinutes;
				estimatedStarttime = calcEstimatedStarttime(delayInMinutes, ttBean);
			}
		}
		map.put("delay", String.valueOf(delayInMinutes));
		map.put("estimatedStarttime", estimatedStarttime.toString());
		return map;
	}

	/**
	 * Adds delayInMinutes times 60000 ms to the scheduled start, e.g. 5 minutes on 10:00 gives
	 * 10:05; a negative delay gives an earlier time, and 0 returns the row's own start object.
	 */
	private static Timestamp calcEstimatedStarttime(long delayInMinutes,
			TimetableBean ttBean) {
		if(delayInMinutes!=0){
			return new Timestamp(ttBean.getStarttime().getTime() + delayInMinutes * 60000);
		}
		else return ttBean.getStarttime();
	}


	/**
	 * Returns a delay in milliseconds for a running category: the time its remaining fights need
	 * minus the time the schedule leaves until the row's end. For a type-0 row, fights already
	 * done are counted from the category's stage and subtracted from the row's total; other row
	 * types use the category's own matches left. Fight time is multiplied by 1000 to give
	 * milliseconds, so it is read as seconds per fight.
	 */
	private static long calcDelay1(
			DynamicCategoryBean dynBean,
			TimetableBean ttBean, Timestamp currentTime) {
		long scheduledTimeLeft = 0;
		long actualTimeLeft = 0;
		long delay = 0;
		int doneFights = 0;
		
		//Get time left in the scheduled state
		scheduledTimeLeft = DTMUtill.timestampDiff(ttBean.getEndtime(), currentTime);
		
		//Calc time left in the actual state for a belt group
		if(ttBean.getType() == 0){
			//Calc number of done fights
			int entriesPerPool = ttBean.getEntries() / ttBean.getPools();
			// entriesPerPool above uses integer division, e.g. 9 entries over 2 pools gives 4; a
			// pool count of 0 throws ArithmeticException, which the caller's catch turns into the
			// fallback schedule.
			int fightsPerPool = DTMUtill.calcNrOfFights(entriesPerPool, 1);
			int poolwinnerFights = DTMUtill.calcPoolwinnerRounds(ttBean.getPools());
			int repFights = DTMUtill.calculateRepechageFights(ttBean.getEntries());
			int totalFights = DTMUtill.calcTotalNrOfFights(ttBean.getEntries(), 0);
			System.out.println("total fights: " + totalFights);
			
			switch(dynBean.getType()){
			//pools
			case 1:{
				// Pools before the current one count as complete: pool 2 with 6 fights per pool
				// and 2 matches left gives 1*6 + 4 = 10 done.
				doneFights = (dynBean.getPool() - 1) * fightsPerPool +
				(fightsPerPool - dynBean.getMatchesLeft());
				break;
			}
			//poolwinner
			case 2:{
				// All pool fights count as done, plus the pool-winner fights already fought.
				doneFights = ttBean.getPools() * fightsPerPool +
						(poolwinnerFights - dynBean.getMatchesLeft());
				break;
			}
			//repechage
			case 3:{
				//one list
				if(dynBean.getRepechageOnOneList() == 1){
					// With one repechage list, its done fights are repFights minus matches left.
					doneFights = ttBean.getPools() * fightsPerPool +
							poolwinnerFights +
							(repFights - dynBean.getMatchesLeft());	
				}
				//two lists: first list
				else if(dynBean.getPool() == 1){
					// Two lists: the first list counts half the repechage fights, rounded down by
					// integer division.
					doneFights = ttBean.getPools() * fightsPerPool +
							poolwinnerFights +
							(repFights/2 - dynBean.getMatchesLeft());
				}
				//two lists: second list
				else if(dynBean.getPool() == 2){
					// Second list: the first half counts as done too, plus one when repFights is
					// odd, e.g. 2 pools of 6, 2 pool-winner fights, 5 repechage and 1 match left
					// give 12+2+2+1+1 = 18.
					doneFights = ttBean.getPools() * fightsPerPool +
							poolwinnerFights +
							repFights/2 +
							(repFights/2 - dynBean.getMatchesLeft());
					//add bronze fight
					if(repFights%2!=0) doneFights++;
				}
				break;
			}
			case 4:{
				// Type 4 counts every pool, pool-winner and repechage fight as done; any other
				// category type leaves doneFights at 0, so all fights count as left.
				doneFights = ttBean.getPools() * fightsPerPool +
						poolwinnerFights +
						repFights;
				break;
			}
			}
			
			//Calc total time left in milliseconds
			int totalFightsLeft = totalFights - doneFights;
			// E.g. 10 fights left at 240 seconds each give 2,400,000 ms.
			actualTimeLeft = totalFightsLeft * ttBean.getFighttime() * 1000;
			System.out.println("actualTimeLeft: " + actualTimeLeft);
		}
		//Calc time left in the actual state for another type (parts of belt groups)
		else{			
			actualTimeLeft = dynBean.getMatchesLeft() * ttBean.getFighttime() * 1000;
		}
		
		System.out.println("delay = " + actualTimeLeft + " - " +  scheduledTimeLeft);
		//Final delay calculation		
		delay = actualTimeLeft - scheduledTimeLeft;
		return delay;
	}
	
	
	/**
	 * Milliseconds between the reference time and the row's scheduled start, as computed by
	 * DTMUtill.timestampDiff.
	 */
	private static long calcDelay2(TimetableBean ttBean,
			Timestamp currentTime) {
		return DTMUtill.timestampDiff(currentTime, ttBean.getStarttime());
	}


	/**
	 * Same as calcDelay2 but measured against the row's end time; called for type-5 rows that have
	 * already started.
	 */
	private static long calcDelay3(TimetableBean ttBean,
			Timestamp currentTime) {
		return DTMUtill.timestampDiff(currentTime, ttBean.getEndtime());
	}


	/**
	 * Same fight-count delay as the type-0 branch of calcDelay1, but without checking the row
	 * type; its only caller reaches it after partOfParentIsFinished has required a type-0 row.
	 */
	private static long calcDelay4(DynamicCategoryBean dynBean, TimetableBean ttBean,
			Timestamp currentTime) {
		long scheduledTimeLeft = 0;
		long actualTimeLeft = 0;
		long delay = 0;
		int doneFights = 0;
			
		//Get time left in the scheduled state
		scheduledTimeLeft = DTMUtill.timestampDiff(ttBean.getEndtime(), currentTime);
		
		//Calc time left in the actual state
		int entriesPerPool = ttBean.getEntries() / ttBean.getPools();
		int fightsPerPool = DTMUtill.calcNrOfFights(entriesPerPool, 1);
		int poolwinnerFights = DTMUtill.calcPoolwinnerRounds(ttBean.getPools());
		int repFights = DTMUtill.calculateRepechageFights(ttBean.getEntries());
		int totalFights = DTMUtill.calcTotalNrOfFights(ttBean.getEntries(), 0);
		System.out.println("total fights: " + totalFights);
		
		switch(dynBean.getType()){
			//pools
			case 1:{
				doneFights = (dynBean.getPool() - 1) * fightsPerPool +
				(fightsPerPool - dynBean.getMatchesLeft());
				break;
			}
			//poolwinner
			case 2:{
				doneFights = ttBean.getPools() * fightsPerPool +
						(poolwinnerFights - dynBean.getMatchesLeft());
				break;
			}
			//repechage
			case 3:{
				//one list
				if(dynBean.getRepechageOnOneList() == 1){
					doneFights = ttBean.getPools() * fightsPerPool +
							poolwinnerFights +
							(repFights - dynBean.getMatchesLeft());	
				}
				//two lists: first list
				else if(dynBean.getPool() == 1){
					doneFights = ttBean.getPools() * fightsPerPool +
							poolwinnerFights +
							(repFights/2 - dynBean.getMatchesLeft());
				}
				//two lists: second list
				else if(dynBean.getPool() == 2){
					doneFights = ttBean.getPools() * fightsPerPool +
							poolwinnerFights +
							repFights/2 +
							(repFights/2 - dynBean.getMatchesLeft());
					//add bronze fight
					if(repFights%2!=0) doneFights++;
				}
				break;
			}
			case 4:{
				doneFights = ttBean.getPools() * fightsPerPool +
						poolwinnerFights +
						repFights;
				break;
			}
		}
			
		//Calc total time left in milliseconds
		int totalFightsLeft = totalFights - doneFights;
		actualTimeLeft = totalFightsLeft * ttBean.getFighttime() * 1000;
		System.out.println("actualTimeLeft: " + actualTimeLeft);
		
		System.out.println("delay = " + actualTimeLeft + " - " +  scheduledTimeLeft );
		//Final delay calculation		
		delay = actualTimeLeft - scheduledTimeLeft;
		return delay;
	}

	
	
	/**
	 * Combined delay rule: type-5 rows give 0, an empty request bean gives the time since the
	 * row's scheduled start, a filled bean on a type-0 row uses the fight count as in calcDelay1,
	 * and other rows use the bean's matches left times the fight time.
	 */
	private static long calcDelay(
			DynamicCategoryBean dynBean,
			TimetableBean ttBean, Timestamp currentTime, boolean partOfParent) {
		long scheduledTimeLeft = 0;
		long actualTimeLeft = 0;
		long delay = 0;
		int doneFights = 0;
		
		//Custom items can't be delayed
		if(ttBean.getType() == 5){
			return 0;
		}
		
		//Get time left in the scheduled state
		scheduledTimeLeft = DTMUtill.timestampDiff(ttBean.getEndtime(), currentTime);
		
		//Calc time left in the actual state for a belt group
		if(ttBean.getType() == 0 && !dynBean.isEmptyBean()){
			//Calc number of done fights
			int entriesPerPool = ttBean.getEntries() / ttBean.getPools();
			int fightsPerPool = DTMUtill.calcNrOfFights(entriesPerPool, 1);
			int poolwinnerFights = DTMUtill.calcPoolwinnerRounds(ttBean.getPools());
			int repFights = DTMUtill.calculateRepechageFights(ttBean.getEntries());
			int totalFights = DTMUtill.calcTotalNrOfFights(ttBean.getEntries(), 0);
			System.out.println("total fights: " + totalFights);
			
			switch(dynBean.getType()){
			//pools
			case 1:{
				doneFights = (dynBean.getPool() - 1) * fightsPerPool +
				(fightsPerPool - dynBean.getMatchesLeft());
				break;
			}
			//poolwinner
			case 2:{
				doneFights = ttBean.getPools() * fightsPerPool +
						(poolwinnerFights - dynBean.getMatchesLeft());
				break;
			}
			//repechage
			case 3:{
				//one list
				if(dynBean.getRepechageOnOneList() == 1){
					doneFights = ttBean.getPools() * fightsPerPool +
							poolwinnerFights +
							(repFights - dynBean.getMatchesLeft());	
				}
				//two lists: first list
				else if(dynBean.getPool() == 1){
					doneFights = ttBean.getPools() * fightsPerPool +
							poolwinnerFights +
							(repFights/2 - dynBean.getMatchesLeft());
				}
				//two lists: second list
				else if(dynBean.getPool() == 2){
					doneFights = ttBean.getPools() * fightsPerPool +
							poolwinnerFights +
							repFights/2 +
							(repFights/2 - dynBean.getMatchesLeft());
					//add bronze fight
					if(repFights%2!=0) doneFights++;
				}
				break;
			}
			case 4:{
				doneFights = ttBean.getPools() * fightsPerPool +
						poolwinnerFights +
						repFights;
				break;
			}
			}
			
			//Calc total time left in milliseconds
			int totalFightsLeft = totalFights - doneFights;
			actualTimeLeft = totalFightsLeft * ttBean.getFighttime() * 1000;
			System.out.println("actualTimeLeft: " + actualTimeLeft);
		}
		else{
			//empty bean: delay since the scheduled starttime
			if(dynBean.isEmptyBean()){
				return DTMUtill.timestampDiff(currentTime, ttBean.getStarttime());
			}
			//Calc time left in the actual state for another type (parts of belt groups)
			else{
				actualTimeLeft = dynBean.getMatchesLeft() * ttBean.getFighttime() * 1000;
			}
		}
		
		System.out.println("delay = " + actualTimeLeft + " - " +  scheduledTimeLeft );
		//Final delay calculation
		delay = actualTimeLeft - scheduledTimeLeft;
		return delay;
	}
	

	/**
	 * Returns, in minutes, how far the previous row's end, shifted by delayInMinutes, runs past
	 * this row's start; returns 0 when it ends on or before that start or when the delay is 0.
	 */
	private static long calcCrossTime(long delayInMinutes, TimetableBean ttBeanOld,
			TimetableBean ttBean) {
		if(delayInMinutes==0){
			return 0;
		}
		//Previous bean with delayed endtime
		Timestamp delayedEndtime = new Timestamp(ttBeanOld.getEndtime().getTime() + delayInMinutes*60000);
		
		//Delayed endtime crosses the starttime of the next bean
		if(delayedEndtime.after(ttBean.getStarttime())){
			// Converted by msToMin with false as its second argument, whereas the delay paths pass
			// true.
			return DTMUtill.msToMin(DTMUtill.timestampDiff(delayedEndtime, ttBean.getStarttime()), false);
		}		
		return 0;
	}


	/**
	 * Builds the output bean: vernr, knr, tatami, the label from ttBean.toString(), pool, pools
	 * and type come from the timetable row, while the repechage flag, matches left, total matches,
	 * last finished category, empty flag, match id and client message come from the request bean,
	 * so every listed row carries the request's matches left.
	 */
	private static DynamicCategoryBean generateDynBean(
			DynamicCategoryBean dynBean, TimetableBean ttBean, String scheduledStarttime,
			String estimatedStarttime, String delay) {
		return new DynamicCategoryBean(
				ttBean.getVernr(),
				ttBean.getKnr(),
				ttBean.getTatami(),
				ttBean.toString(),
				ttBean.getPool(),
				ttBean.getPools(),
				dynBean.getRepechageOnOneList(),
				ttBean.getType(),
				dynBean.getMatchesLeft(),
				dynBean.getTotalMatches(),
				dynBean.getLastFinishedCategory(),
				scheduledStarttime,
				estimatedStarttime,
				delay,
				dynBean.isEmptyBean(),
				dynBean.getMatchid(),
				dynBean.getClientmessage());
	}


	/**
	 * Returns the first row with the bean's vernr, tatami and knr that dynBeanMatchesTimetableBean
	 * accepts, or null if none does or the query fails. The query has no ORDER BY, so when several
	 * rows match, the database's row order decides which one is returned.
	 */
	private static TimetableBean getMatchingTimetableBean(DynamicCategoryBean dynBean, Connection conn) {
		TimetableBean ttBean = null;
		String statement = "select * from timetable where vernr = " + dynBean.getVernr() +
				" and tatami = " + dynBean.getTatami() +
				" and knr = " + dynBean.getKnr();
		
		ResultSet rs = executeStatement(statement, conn);
		try {
			while(rs.next()){
				ttBean = DTMUtil.generateTimetableBean(rs);
				//match timetablebean  and dynamic category bean				
				if(dynBeanMatchesTimetableBean(dynBean, ttBean)){
					System.out.println("Matching TimetableBean found: '" +
							ttBean.getCatname() +
							"', Starttime: " +
							ttBean.getStarttime() +
							", Endtime: " +
							ttBean.getEndtime() +
							", Pool: " +
							ttBean.getPool() +
							" von " +
							ttBean.getPools() +
							", Type: " +
							ttBean.getType() +
							""); 
					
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

	
	/**
	 * True only when the row is type 0 and the request's last finished category shares its knr;
	 * the request bean's own knr is not compared.
	 */
	private static boolean partOfParentIsFinished(
			DynamicCategoryBean dynBean,
			TimetableBean ttBean) {
		//Last finished dynamic bean can only be a part of parent if it is a belt group
		if(ttBean.getType() == 0 && dynBean.getLastFinishedCategory()!=null){
			//Last finished Bean is part of the belt group
			if(ttBean.getKnr() == dynBean.getLastFinishedCategory().getKnr()){
				return true;
			}
			else return false;
		}
		return false;
	}

	
	/**
	 * Knr must be equal, and a type-0 row then matches any category. Otherwise the category's type
	 * must equal the row's, with pools compared for types 1 and 6, and for type 3 unless the
	 * repechage is on one list; any other category type gives false. E.g. a type-3 category for
	 * pool 2 on one list matches a type-3 row for pool 1.
	 */
	public static boolean dynBeanMatchesTimetableBean(
			DynamicCategoryBean dynBean, TimetableBean ttBean) {
		boolean ret = false;
		int dynBeanType = dynBean.getType();
		
		//check 'knr'
		if(dynBean.getKnr() != ttBean.getKnr()){
			return false;
		}
		//belt group matches everything
		if(ttBean.getType() == 0){
			return true;
		}
		//other process
		switch(dynBeanType){
			//pools
			case 1:{
				if(ttBean.getType() == 1){
					//check pool
					if(ttBean.getPool() == (dynBean.getPool())){
						ret = true;
					}
					else ret = false;
				}
				else ret= false;
				break;
			}
			//poolwinner
			case 2:{
				if(ttBean.getType() == 2){
					ret = true;
				}
				else ret = false;
				break;
			}
			//repechage
			case 3:{
				if(ttBean.getType() == 3){
					//check pool (repechage on one list)
					if(ttBean.getPool() == (dynBean.getPool()) || dynBean.getRepechageOnOneList() == 1){
						ret = true;
					}
					else ret = false;
				}
				else ret= false;
				break;
			}
			case 4:{
				if(ttBean.getType() == 4){
					ret = true;
				}
				else ret = false;
				break;
			}
			case 6:{
				if(ttBean.getType() == 6){
					//check pool
					if(ttBean.getPool() == (dynBean.getPool())){
						ret = true;
					}
					else ret = false;
				}
				else ret= false;
				break;
			}
		}		
		return ret;
	}
	
	
	/**
	 * Runs a query on a new Statement and returns its result set positioned before the first row.
	 * On any exception it prints the trace, closes the statement and returns null, so the callers'
	 * rs.next() fails inside their try. On success the statement stays open until closeResultSet
	 * reaches it through rs.getStatement().
	 */
	private static ResultSet executeStatement(String stmt, Connection conn) {
		Statement st = null;
		ResultSet rs = null;
		try {
			st = conn.createStatement();		
			rs = st.executeQuery(stmt);
			rs.beforeFirst();
			return rs;
		} catch (Exception ex) {
			ex.printStackTrace();
			try {
				if(st!=null) st.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * Accepts null; closes the result set before its owning statement, and only prints exceptions,
	 * so a failed close never replaces the caller's return value.
	 */
	private static void closeResultSet(ResultSet rs) {
		if(rs==null) return;
		try {
			Statement st = rs.getStatement();
			rs.close();
			if(st!=null) st.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
