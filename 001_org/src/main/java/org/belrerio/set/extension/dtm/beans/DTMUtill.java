/*
 * Static helpers for the extension: two-digit and HH:MM(:SS) formatting, and Timestamp and Date
 * arithmetic in the default calendar. They also convert milliseconds to minutes with optional
 * 5-minute rounding, count repechage entries, pool-winner rounds and fights, match tree and
 * category beans against TimetableBean rows by knr, type and pool, run two timetable queries, and
 * check free text for SQL characters and keywords. The methods are static and do not call each
 * other except for the rounding and fight-count chains. Shared state is the logger taken from the
 * DTMMaster singleton at class load, a formatter and a Connection field.
 */
package org.belrerio.set.extension.dtm.beans;

import java.sql.Connection;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.logging.Logger;

import org.belrerio.set.extension.dtm.internal.beans.DTMMaster;
import org.belrerio.set.extension.dtm.internal.ressource.DTMResource;

public class DTMUtill {

	/**
	 * This is initialised when the class loads, so DTMMaster.getInstance() must work before any
	 * helper here is first used.
	 */
	public static Logger log = DTMMaster.getInstance().getLogger();
	
	public static SimpleDateFormat timestampFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S");
	/**
	 * The query methods below take their Connection as a parameter and do not read this field.
	 */
	public static Connection conn = null;
	
	/**
	 * Pads to two digits: 7 gives "07" and 12 stays "12". Any value whose text has three or more
	 * characters, such as 100 or -12, yields "".
	 */
	public static String formatInput(int i){
		String input = String.valueOf(i);
		if(input.length()==2){
			return input;
		} else if(input.length()==1){
			return "0"+input;
		} else {
			return "";
		}
	}
	
    // add milliseconds to Time
    public static Timestamp addMinutes(Timestamp ts, int milliseconds){
         return new Timestamp(ts.getTime()+milliseconds);
    }
    
    // subtract milliseconds from Time
    public static Timestamp substractMinutes(Timestamp ts, int milliseconds){
         return new Timestamp(ts.getTime()-milliseconds);
    }
    
    // calculate difference of 2 Timestamps in milliseconds
    public static long timestampDiff(Timestamp ts1, Timestamp ts2){
    	return ts1.getTime()-ts2.getTime();
    }
    
	/**
	 * This and the two helpers below read fields in the JVM's default time zone through
	 * GregorianCalendar, so one instant can give different hours or days in different zones.
	 */
	public static int getMinutesFromTimestamp(Timestamp timestamp){
		Calendar cal = new GregorianCalendar();
		cal.setTime(new Date(timestamp.getTime()));
		return cal.get(Calendar.MINUTE);
    }
	
	public static int getDaysFromTimestamp(Timestamp t){
		Calendar cal = new GregorianCalendar();
		cal.setTime(new Date(t.getTime()));
		return cal.get(Calendar.DAY_OF_MONTH);
	}
	
	public static int getHoursFromTimestamp(Timestamp timestamp){
		Calendar cal = new GregorianCalendar();
		cal.setTime(new Date(timestamp.getTime()));
		return cal.get(Calendar.HOUR_OF_DAY);
	}

	/**
	 * Returns midnight at the start of the given day in the default time zone by printing only the
	 * date and parsing it back with a zero time. Null input or a parse failure gives null. The
	 * local timestampFormatter hides the static one.
	 */
	public static Timestamp nullTimestampFromDate(Date date){
		SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat timestampFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S");
		String dateString;
		
		if(date!=null){
			dateString = dateFormatter.format(date);
			try{
				return new Timestamp(timestampFormatter.parse(dateString+" 00:00:00.0").getTime());
			} catch(Exception ex){
				ex.printStackTrace();
				return null;
			}
		}  else {
			return null;
		}
	}
	
	/**
	 * Calendar.add rolls over months and years, e.g. 30 January plus 3 days gives 2 February;
	 * negative days move backward.
	 */
	public static Date changeDate(Date aDate, int days){
		GregorianCalendar cal = new GregorianCalendar();
		cal.setTime(aDate);
		cal.add(Calendar.DAY_OF_MONTH, days);
		return new Date(cal.getTime().getTime());
	}
	
	/**
	 * Rounds up to the next whole minute after dropping sub-second parts: 90500 ms becomes 90 s,
	 * then 1.5 min, then ceiling 2, i.e. 120000 ms. Exact minutes stay unchanged.
	 */
	public static Timestamp roundTimestampToMinutes(Timestamp ts){
		return new Timestamp((msToMin(ts.getTime(), false)*60*1000));
	}
	
	// converts milliseconds to minutes; with round set, rounds to the nearest 5 minutes
	public static long msToMin(long ms, Boolean round) {
		if (ms == 0){
			return 0;
		}
		
		long ret;
		long absValue = Math.abs(ms);
		// round must be non-null, because comparing the Boolean with false unboxes it. Without
		// rounding the result is the magnitude: the ceiling of whole seconds over 60, so both
		// 90500 and -90500 give 2.
		if(round == false) {
			ret = (long) Math.ceil(((long)(absValue / 1000.0)) / 60.0);
		}
		else 
		{
			boolean negative = ms < 0 ? true : false;
			// Remainders of at least half a step (150000 ms) round away from zero. For example,
			// 420000 ms has remainder 120000 and gives 5, 480000 has remainder 180000 and gives
			// 10, and -480000 gives -10.
			int step = 300000;	// step, measured in milliseconds
			if(absValue % step >= (step/2)) {
				// round UP
				if(!negative) {
					ret = roundUpTime( step, absValue) / 60000;
				}
				else {
					ret = -(roundUpTime( step, absValue) / 60000);
				}	
			}
			else {
				// round DOWN
				if(!negative) {
					ret = roundDownTime( step, absValue) / 60000;
				}
				else {
					ret = -(roundDownTime( step, absValue) / 60000);
				}				
			}		
		}
		return ret;
	}
	
	/**
	 * Raises time to the next multiple of step and leaves exact multiples unchanged: step 300000
	 * and time 480000 give 600000.
	 */
	public static long roundUpTime(int step, long time) {
		long msecondsToRoundUp = 0;
		long rest = time % step;
		if(rest !=0){msecondsToRoundUp = step-rest;}
		return (time + msecondsToRoundUp);
	}
	
	/**
	 * Lowers time to a multiple of step; msToMin passes only absolute values, so 420000 becomes
	 * 300000.
	 */
	public static long roundDownTime(int step, long time) {
		long rest = time % step;
		return (time - rest);
	}
	
	/**
	 * Returns 0 unless there are more than four entries and at least one pool. With k = ceil(log2
	 * entries) computed in doubles, several pools give k-1, so 12 entries give 3. One pool gives
	 * 2(k-1), so 12 entries give 6, or one less when log2(entries-1) equals k-1.
	 */
	public static int calcRepechageEntries(int categoryEntries, int pools){
		if(categoryEntries>4&&pools>0){
			
			int repEntries;
			
			// exception: 5 entries in a single pool -> 2 repechage entries
			if(categoryEntries==5&&pools==1){
				return 2;
			}
				
			if(pools==1){
				if(Math.log(categoryEntries-1)/Math.log(2.0) == Math.ceil(Math.log(categoryEntries)/Math.log(2.0))-1){
					// double as much as the next lower power of 2 would be needed - 1
					repEntries = (int) ((Math.ceil(Math.log(categoryEntries)/Math.log(2.0))-1)*2-1);
				} else {
					// double as much as the next lower power of 2
					repEntries = (int) ((Math.ceil(Math.log(categoryEntries)/Math.log(2.0))-1)*2);
				}
			} else {
				repEntries = (int) (Math.ceil(Math.log(categoryEntries)/Math.log(2.0))-1);
			}
			return repEntries;
			
		} else {
			
			return 0;
			
		}
	}
	
	/**
	 * Fewer than four pools need no pool-winner rounds; otherwise the result is two fewer than
	 * pools, e.g. 6 pools give 4.
	 */
	public static int calcPoolwinnerRounds(int pools){
		if(pools<4){return 0;}
		return pools-2;
	}
	
	/**
	 * The result depends only on entries: 0 for one entry or none, otherwise entries-1, e.g. 8
	 * gives 7.
	 */
	public static int calcNrOfFights(int entries, int itemType){
		int nrOfFights;
		
		if(entries<=1){
			nrOfFights=0;
		} else {
			
			nrOfFights=entries-1;
			
		}
		
		return nrOfFights;
	}
	
	/**
	 * Repechage fights are added only for itemType 0. With 12 entries, type 0 gives 11 + 4 = 15
	 * and any other type gives 11.
	 */
	public static int calcTotalNrOfFights(int entries, int itemType){
		int nrOfFights;
		int nrOfRepechageFights;
		
		nrOfFights=calcNrOfFights(entries, itemType);
		
		if(itemType!=0){
			nrOfRepechageFights = 0;
		} else {
			nrOfRepechageFights = calculateRepechageFights(entries);
		}

		// needed pool fights and if existing repechage fights
		return nrOfFights + nrOfRepechageFights;
	}
	
	/**
	 * Up to four entries need none; otherwise 2*ceil(log2 entries)-4, e.g. 12 entries give 2*4-4 =
	 * 4 and 5 entries give 2.
	 */
	public static int calculateRepechageFights(int entries){
		if(entries<=4){return 0;}
		int repechageFights;
		
		repechageFights = (int) (2*Math.ceil(Math.log(entries)/Math.log(2))-4);
		
		return repechageFights;
	}
	
	/**
	 * Leftover seconds are dropped, not rounded: 3725 gives "01:02". Hours above 99 print in full.
	 */
	public static String getFormattedTimeHHMM(int seconds){
		
		int hours = seconds / 3600;
		int remainder = seconds % 3600;
		int minutes = remainder / 60;
		int secs = remainder % 60;

		return ( (hours < 10 ? "0" : "") + hours
		         + ":" + (minutes < 10 ? "0" : "") + minutes);
	}
	
	/**
	 * Labels come from DTMResource. Start and end are cut to HH:MM from Timestamp.toString, so
	 * both must be non-null. Type 5 leaves out entries, the edited mark and match time. A null
	 * bean gives "".
	 */
	public static String fullString(TimetableBean bean){
		
		if(bean==null){return "";}
		
		String edited = "";
		if(bean.isEdited()){edited=" ("+DTMResource.getResourceString("general.edited")+")";}
		
		if(bean.getType()==5){
			return bean.toString()+"\n\n"+
					DTMResource.getResourceString("general.starttime")+"  "+bean.getStarttime().toString().substring(11, 16)+"\n"+
					DTMResource.getResourceString("general.endtime")+"  "+bean.getEndtime().toString().substring(11, 16)+"\n"+
					DTMResource.getResourceString("general.duration")+"  "+bean.getFormattedCatDuration();
		} else {
			return bean.toString()+"\n"+
					DTMResource.getResourceString("general.entries")+"  "+bean.getEntries()+"\n\n"+
					DTMResource.getResourceString("general.starttime")+"  "+bean.getStarttime().toString().substring(11, 16)+"\n"+
					DTMResource.getResourceString("general.endtime")+"  "+bean.getEndtime().toString().substring(11, 16)+"\n"+
					DTMResource.getResourceString("general.duration")+"  "+bean.getFormattedCatDuration()+edited+"\n"+
					DTMResource.getResourceString("general.matchtime")+"  "+getFormattedTimeHHMMSS(bean.getFighttime());
		}
	}
	
	/**
	 * -1 passes through as "-1"; otherwise 3725 gives "01:02:05".
	 */
	public static String getFormattedTimeHHMMSS(int seconds){
		
		if(seconds==-1){return "-1";}
		
		int hours = seconds / 3600;
		int remainder = seconds % 3600;
		int minutes = remainder / 60;
		int secs = remainder % 60;

		return ( (hours < 10 ? "0" : "") + hours
		         + ":" + (minutes < 10 ? "0" : "") + minutes
		         + ":" + (secs < 10 ? "0" : "") + secs );
	}
	
	/**
	 * Timestamp.toString starts "yyyy-mm-dd hh:mm", so characters 11 to 15 are the hour and
	 * minute.
	 */
	public static String getFormattedTimeHHMMFromTimestamp(Timestamp t){
		return t.toString().substring(11,16);
	}
	
	/**
	 * A different knr never matches. A TimetableBean of type 0 matches any category bean with that
	 * knr. Otherwise types 1, 3, 6 and 7 need equal type and pool, types 2 and 4 need only equal
	 * type, and any other category type, such as 0 or 5, gives false.
	 */
	public static boolean matchesTimetableBean(DynamicCategoryBean a, TimetableBean b){
		
		boolean ret=false;
		int aType = a.getType();
		if(a.getKnr() != b.getKnr()){
			ret = false;
		} else if (b.getType()==0) {
			ret = true;
		} else {
			switch(aType){
				
				case 1:
					if(b.getType()!=1){
						ret = false;
					} else if((b.getPool()==a.getPool())){
						ret = true;
					} else {
						ret = false;
					}
					break;
					
				case 2:
					if(b.getType()!=2){
						ret = false;
					} else {
						ret = true;
					}
					break;
					
				case 3:
					if(b.getType()!=3){
						ret = false;
					} else if (b.getPool()==a.getPool()){
						ret = true;
					} else {
						ret = false;
					}
					break;
					
				case 4:
					if(b.getType()!=4){
						ret = false;
					} else {
						ret = true;
					}
					break;
					
				case 6:
					if(b.getType()!=6){
						ret = false;
					} else if (b.getPool()==a.getPool()){
						ret = true;
					} else {
						ret = false;
					}
					break;
					
				case 7:
					if(b.getType()!=7){
						ret = false;
					} else if (b.getPool()==a.getPool()){
						ret = true;
					} else {
						ret = false;
					}
					break;
			}
		}
		
		return ret;
	}
	
	/**
	 * Only a type-0 parent can have children: every nonzero-type node with the same knr counts as
	 * a child, and nothing else does.
	 */
	public static Boolean isChildOf(CategoryTreeBean child, CategoryTreeBean parent){
		Boolean ret=false;
		
		if(parent.getType()==0 && child.getType()!=0){
			if(parent.getKnr()==child.getKnr()){
				ret = true;
			} else {
				ret = false;
			}
		} 
		
		return ret;
	}
	
	/**
	 * Unlike matchesTimetableBean, here a type-0 tree node matches only a type-0 row, a type-0 row
	 * matches no other type, and type 2 also needs an equal pool. Type 5 and any unlisted type
	 * never match.
	 */
	public static Boolean categoryTreeBeanMatchesTimetableBean(CategoryTreeBean a, TimetableBean b){
		Boolean ret=false;
		int aType = a.getType();
		if(b.getKnr()!=a.getKnr()){
			ret = false;
		} else {
			switch(aType){
				
				case 0:
					if(b.getType()!=0){
						ret = false;
					} else {
						ret = true;
					}
					break;
				
				case 1:
					if(b.getType()!=1){
						ret = false;
					} else if((b.getPool()==a.getPool())){
						ret = true;
					} else {
						ret = false;
					}
					break;
					
				case 2:
					if(b.getType()!=2){
						ret = false;
					} else if((b.getPool()==a.getPool())){
						ret = true;
					} else {
						ret = false;
					}
					break;
					
				case 3:
					if(b.getType()!=3){
						ret = false;
					} else if (b.getPool()==a.getPool()){
						ret = true;
					} else {
						ret = false;
					}
					break;
					
				case 4:
					if(b.getType()!=4){
						ret = false;
					} else {
						ret = true;
					}
					break;
					
				case 6:
					if(b.getType()!=6){
						ret = false;
					} else if (b.getPool()==a.getPool()){
						ret = true;
					} else {
						ret = false;
					}
					break;
					
				case 7:
					if(b.getType()!=7){
						ret = false;
					} else if (b.getPool()==a.getPool()){
						ret = true;
					} else {
						ret = false;
					}
					break;
			}
		}
		
		return ret;
	}
	
	public static int getTatamiNumber(Connection conn, int vernr, int knr, int type, int pool){
		// The SQL is built by joining the integer arguments into the text.
		String statement = "select tatami from timetable where vernr="+vernr+" and knr="+knr+" and type="+type+" and pool="+pool+";";
		int tatami = 0;
		try {
			Statement st = conn.createStatement();
			ResultSet rs = st.executeQuery(statement);
			rs.beforeFirst();
			// Returns the tatami of the first row, or 0 when there is no row or any exception
			// occurs, which also prints a stack trace. A second row only adds a severe log entry.
			if(rs.next()){
				tatami=rs.getInt("tatami");
			} else {
				log.info("No entry found in Timetable db for: vernr="+vernr+" and knr="+knr+" and type="+type+" and pool="+pool);
			}
			if(rs.next()){
				log.severe("getTatamiNumber returned more than one record. Meaning that a Timetable entry is not unique.");
			}
			
			rs.close();
			st.close();

		} catch(Exception ex){
			ex.printStackTrace();

		}
		return tatami;

	}
	
	public static int getTatamiNumberDay(Connection conn, int vernr, Date date){
		// MAX yields one row. When no timetable row matches, the value is SQL NULL, which getInt
		// reads as 0. The date goes in through Date.toString in yyyy-mm-dd form.
		String statement = "select MAX(tatamis) from timetable where vernr="+vernr+" and date='"+ date + "' ";
		int tatamis = 0;
		try {
			Statement st = conn.createStatement();
			ResultSet rs = st.executeQuery(statement);
			rs.first();
			tatamis=rs.getInt(1);
			rs.close();
			st.close();

		} catch(Exception ex){
			ex.printStackTrace();

		}
		return tatamis;
	}
	
	// checks whether input string contains invalid entries
    public static boolean validateInputString(String input){
		boolean ret=true;
		
		// Input must not be null. Matching is by substring after lowercasing, and keywords count
		// only with a trailing space, so "Selection" passes while "pause time" fails because it
		// contains "use ".
		String lowInput = input.toLowerCase();
		if(			(lowInput.contains(";")==true)
				|| 	(lowInput.contains(",")==true)
				|| 	(lowInput.contains("(")==true)
				|| 	(lowInput.contains(")")==true)
				||	(lowInput.contains("delete ")==true)
				||	(lowInput.contains("drop ")==true)
				||	(lowInput.contains("update ")==true)
				||	(lowInput.contains("insert ")==true)
				||	(lowInput.contains("select ")==true)
				||	(lowInput.contains("grant ")==true)
				||	(lowInput.contains("create ")==true)
				||	(lowInput.contains("revoke ")==true)
				||	(lowInput.contains("use ")==true)
				||	(lowInput.contains("connect ")==true)
				||	(lowInput.contains("alter ")==true)
		) {
			ret=false;
		}
		return ret;
	}
}
