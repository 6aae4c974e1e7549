package org.belrerio.set.extension.dtm.util;

import java.sql.Connection;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.logging.Logger;

import javafx.scene.paint.Color;

import org.belrerio.set.extension.dtm.beans.Event;
import org.belrerio.set.extension.dtm.beans.TimetableBean;

// Set of helping utilities

public class DTMUtil {
	public static Logger log = Logger.getLogger(DTMUtil.class.getName());
	/**
	 * These SimpleDateFormat instances are shared static objects, and SimpleDateFormat keeps
	 * parsing state.
	 */
	public static SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy.MM.dd");
	public static SimpleDateFormat standardDateFormatter = new SimpleDateFormat("yyyy-MM-dd");
	
	// Calculates the number of entries in repechage of given number of entries with given number of pools
	public static int calcRepechageEntries(int categoryEntries, int pools){
		
		// no repechage if category entries <5 or if there are no pools
		if((categoryEntries<5)||(pools<1)){
			return 0;
		}
		
		// in case of 5 competitors and one pool -> 2
		if((categoryEntries==5)&&(pools==1)){
			return 2;
		}
		
		// calculate repechages in case of pool calling
		int repEntries = 0;
		if(pools==1){
			// special case when categoryEntries-1 is a power of 2
			if(((Math.log(categoryEntries-1)/Math.log(2))==(Math.ceil((Math.log(categoryEntries)/Math.log(2)))-1))) {
				repEntries = (int) ((Math.ceil((Math.log(categoryEntries)/Math.log(2))-1)*2)-1);
			}
			else{
				repEntries = (int) ((Math.ceil((Math.log(categoryEntries)/Math.log(2))-1)*2));
			}
		}
		// calculate repechages in case of direct elimination
		else{
			// Example: 12 entries gives ceil(3.585-1)=3.
			repEntries = (int) (Math.ceil((Math.log(categoryEntries)/Math.log(2))-1));
		}
		
		return repEntries;
	}
	
	// calculates number of rounds of poolwinner contest, with given numbers of pools of a category
	public static int calcPoolwinnerRounds(int pools){
		
		// less than 4 pools -> no poolwinner contest required
		if(pools<4){
			return 0;
		}
		
		// Example: 8 pools gives 6 rounds.
		return pools-2;
	}
	
	// Returns the tatami of a competitor of given vernr and knr
	// Type and pool number give information about the round of the match asking for
	public static int getTatamiNumber(Connection conn,int vernr,int knr,int type,int pool){
		int tatami = 0;
		String statement;
		Statement st;
		ResultSet rs;
		TimetableBean ttBean;
		boolean matched = false;
		
		// Type and pool are matched in Java by matchesTimetableBean. The first matching row wins,
		// and the result is 0 when nothing matches or the query fails.
		statement = "select * from timetable where vernr="+vernr+" and knr="+knr+";";
		
		// fetch all entries for given competitor and event 
		try {
			st = conn.createStatement();
			rs = st.executeQuery(statement);
			rs.beforeFirst();
			
			while(rs.next()){
				ttBean = generateTimetableBean(rs);
				// check if TimetableBean entry matches with questioned one
				if(matchesTimetableBean(knr,type,pool,ttBean)){
					matched = true;
					tatami = ttBean.getTatami();
					break;
				}
			}
			// print logging-info
			if(!matched){
				log.info("No entry found in Timetable for: vernr="+vernr+" and knr="+knr+" and type="+type+" and pool="+pool);
			}
			
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
		
		return tatami;
	}
	
	// Returns the tatami and scheduled time of a competitor of given vernr and knr
	// Type and pool number give information about the round of the match asking for
	public static String getTatamiNumberAndTime(Connection conn,int vernr,int knr,int type,int pool){
		int tatami = 0;
		String statement;
		Statement st;
		ResultSet rs;
		TimetableBean ttBean;
		boolean matched = false;
		String retString = "";
		
		statement = "select * from timetable where vernr="+vernr+" and knr="+knr+";";
		
		// fetch all entries for given competitor and event 
		try {
			st = conn.createStatement();
			rs = st.executeQuery(statement);
			rs.beforeFirst();
			
			while(rs.next()){
				ttBean = generateTimetableBean(rs);
				// check if TimetableBean entry matches with questioned one
				if(matchesTimetableBean(knr,type,pool,ttBean)){
					matched = true;
					tatami = ttBean.getTatami();
					// Result looks like "3 09:30(yyyy-MM-dd)". It stays an empty string when
					// nothing matches.
					retString = tatami + " " + new SimpleDateFormat("HH:mm(yyyy-MM-dd)").format(ttBean.getStarttime());
					break;
				}
			}
			// print logging-info
			if(!matched){
				log.info("No entry found in Timetable for: vernr="+vernr+" and knr="+knr+" and type="+type+" and pool="+pool);
			}
			
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
		
		return retString;
	}
	
	// returns the number of tatamis running in given tournament on given day
	public static int getNumberOfTatamis(Connection conn, int vernr, String date){
		int tatamis=0;
		Statement st;
		ResultSet rs;
		String statement;
		
		
		// The date must be in yyyy.MM.dd form. An unparsable date returns 0 without querying.
		Date formattedDate=getFormattedDate(date);
		if (formattedDate == null) return 0;
		
		
		// Reads the tatamis column from one row, the one with the highest tatami number.
		statement = "select tatamis from timetable where vernr="+vernr+" and date = '"+formattedDate+"' ORDER by tatami desc LIMIT 1 ";
		
		try {
			st = conn.createStatement();
			rs = st.executeQuery(statement);
			rs.beforeFirst();
			
			if(rs.next()){
				tatamis = rs.getInt("tatamis");
			}
			else{
				log.info("No schedule data found for day "+formattedDate+" of event "+vernr+" !");
			}
			
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
		
		return tatamis;
	}

	// returns all categories of an tatami for a given date in a tournament
	public static ArrayList<TimetableBean> getCategoriesOfTatami(Connection conn, int vernr, String date, int tatami){
		TimetableBean bean=null;
		boolean beanIsAlreadyInList = false;
		Statement st;
		ResultSet rs;
		String statement;
		
		Date formattedDate=getFormattedDate(date);
		// Returns null for a bad date, but an empty list when no rows are found or the query
		// fails.
		if (formattedDate == null) return null;
		
		// Rows with knr 0 or type 5 are left out, and rows come back in start time order.
		statement = "select * from timetable where vernr="+vernr+" and date = '"+formattedDate+"' and tatami="+tatami+" and knr != 0 and type !=5 order by starttime;";

		ArrayList<TimetableBean> list = new ArrayList<TimetableBean>();
		
		try {
			st = conn.createStatement();
			rs = st.executeQuery(statement);
			rs.beforeFirst();
			
			while(rs.next()){
				bean=generateTimetableBean(rs);
				
				//check if list contains bean already; by comparing TimetableBean-id
				for(TimetableBean tb : list){
					if(bean.getId()==tb.getId()){
						beanIsAlreadyInList=true;
						break;
					}
				}
				if(!beanIsAlreadyInList){
					list.add(bean);
				}
				beanIsAlreadyInList=false;
			}
			
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
		
		return list;
	}
	
	public static Date getFormattedDate(String date) {
		Date formattedDate = null;

		try {
			formattedDate= new Date(dateFormatter.parse(date).getTime());
		}
		catch (Exception e) {
			log.severe("Error when trying to parse date "+date);
			e.printStackTrace();
			return null;
		}
		
		return formattedDate;
	}
	
	// generates a TimetableBean instance, containing the property values of an entry in the ResultSet
	public static TimetableBean generateTimetableBean(ResultSet rs) throws Exception{
		boolean edited;
		
		// Any nonzero edited value maps to true.
		if(rs.getInt("edited")==0){
			edited = false;
		}
		else{
			edited = true;
		}
						
		return new TimetableBean(rs.getInt("id"),
								rs.getInt("vernr"),
								rs.getDate("date"),
								rs.getInt("tatamis"),
								rs.getInt("knr"),
								rs.getString("catname"),
								rs.getString("sex"),
								rs.getInt("type"),
								rs.getInt("tatami"),
								rs.getInt("pool"),
								rs.getInt("pools"),
								rs.getInt("entries"),
								rs.getInt("fighttime"),
								edited,
								rs.getString("color"),
								rs.getTimestamp("starttime"),
								rs.getTimestamp("endtime"),
								rs.getString("comment"),
								null,
								rs.getInt("matchnumber"));
	}
	
	// updates dates for given day in DTM timetable on given competition
	public static void updateDate(int vernr, String oldDate, String newDate, Connection conn) {
		Date formattedOldDate = null;
		Date formattedNewDate = null;

		try {
			formattedOldDate= new Date(dateFormatter.parse(oldDate).getTime());
			formattedNewDate= new Date(dateFormatter.parse(newDate).getTime());
		}
		catch (Exception e) {
			log.severe("Error when trying to parse date!");
			e.printStackTrace();
			return;
		}

		String selectStatement="select id,date,starttime,endtime from timetable where vernr="+vernr+" and date='"+formattedOldDate.toString()+"';";
		String updateStatement;
		
		ResultSet rs;
		Integer id;
		String starttime="";
		String endtime="";
		String newStarttime="";
		String newEndtime="";
		Statement selectSt=null;
		Statement updateSt=null;
		
		try {
			selectSt=conn.createStatement();
			updateSt=conn.createStatement();
			
			rs=selectSt.executeQuery(selectStatement);
			
			while (rs.next()) {
				id=rs.getInt("id");
				starttime = rs.getTimestamp("starttime").toString();
				endtime = rs.getTimestamp("endtime").toString();
				// Timestamp.toString gives "yyyy-mm-dd hh:mm:ss.f". So substring(0,10) is the
				// date, and substring(10) is the time with its leading space.
				if(starttime.substring(0,10).equals(endtime.substring(0,10))){
					newStarttime = formattedNewDate.toString()+starttime.substring(10);
					newEndtime = formattedNewDate.toString()+endtime.substring(10);
				}
				else{
					// calculate corresponding end shifted date based on date-difference between start and endtime
					try{
						Date oldEndtimeDate = new Date(standardDateFormatter.parse(endtime.substring(0,10)).getTime());
						Date oldStarttimeDate = new Date(standardDateFormatter.parse(starttime.substring(0,10)).getTime());
						// Example: start on the 2nd and end on the 3rd gives one day in
						// milliseconds, so the new end falls one day after the new date.
						long difference = oldEndtimeDate.getTime() - oldStarttimeDate.getTime();
						Date newEndtimeDate = new Date(formattedNewDate.getTime()+difference);

						newStarttime = formattedNewDate.toString()+starttime.substring(10);
						newEndtime = newEndtimeDate.toString()+endtime.substring(10);
					}
					catch (Exception e) {
						e.printStackTrace();
						// A parse failure returns before executeBatch, so none of the collected
						// updates are sent.
						return;
					}
				}
				updateStatement="update timetable set date = '"+formattedNewDate.toString()+"',"+"starttime='"+newStarttime+"',"+"endtime='"+newEndtime+"' where id="+id+";";
				
				updateSt.addBatch(updateStatement);
			}
			
			// All updates are sent together after the select loop has read every row.
			updateSt.executeBatch();
			
			log.info("Date of event "+vernr+" in DTM timetable updated from '"+oldDate+"' to '"+newDate+"'.");
			
		} catch (SQLException e) {
			log.severe("An error occured when trying to update the date of event "+vernr+" from '"+oldDate+"' to '"+newDate+"' in DTM timetable!");
			e.printStackTrace();
		}										

	}
	
	// compares a TimetableBean instance with competitor-knr, type and pool and returns true in case of match or false in other case 
	public static boolean matchesTimetableBean(int knr,int type,int pool,TimetableBean ttBean){
		boolean ret=false;
		
		if(ttBean.getKnr()!=knr){
			ret=false;
		}
		else if(ttBean.getType()==0){
			ret=true;
		}
		else{
			// Types 1, 3, 6, 7 and 8 also need the pool to match, while 2 and 4 only need the
			// type. Any other requested type, such as 5, never matches.
			switch(type){
			case 0: // expected Competitor in 1/16 or 1/8 final round
				if(ttBean.getType()!=0){
					ret=false;
				}
				else{
					ret=true;
				}
				break;
			case 1: // expected Competitor in pool
				if(ttBean.getType()!=1){
					ret=false;
				}
				else{
					if(ttBean.getPool()==pool){
						ret=true;
					}
					else ret=false;
				}
				break;
			case 2: //expected Competitor in 1/4 final round
				if(ttBean.getType()!=2){
					ret=false;
				}
				else{
					ret=true;
				}
				break;
			case 3: //expected Competitor in repechage
				if(ttBean.getType()!=3){
					ret=false;
				}
				else{
					if(ttBean.getPool()==pool){
						ret=true;
					}
					else ret=false;
				}
				break;
			case 4: //expected Competitor in 1/2 final round
				if(ttBean.getType()!=4){
					ret=false;
				}
				else{
					ret=true;
				}
				break;
			case 6: //expected Competitor in poolwinner contest
				if(ttBean.getType()!=6){
					ret=false;
				}
				else{
					if(ttBean.getPool()==pool){
						ret=true;
					}
					else ret=false;
				}
				break;
			case 7: //expected Competitor in 1/16 final pool
				if(ttBean.getType()!=7){
					ret=false;
				}
				else{
					if(ttBean.getPool()==pool){
						ret=true;
					}
					else ret=false;
				}
				break;
			case 8: //expected Competitor in match-calling contest
				if(ttBean.getType()!=8){
					ret=false;
				}
				else{
					if(ttBean.getPool()==pool){
						ret=true;
					}
					else ret=false;
				}
				break;
			}
		}
		
		return ret;
	}
	
	// delete one whole day of given tournament in DTM timetable database
	public static void deleteDayFromTimetable(int vernr, String day, Connection conn){
		String statement="";
		Statement st;

		Date formattedDate;
		try {
			formattedDate = new Date(dateFormatter.parse(day).getTime());
			
			statement = "delete from timetable where vernr="+vernr+" and date='"+formattedDate.toString()+"';";
			
			st = conn.createStatement();
			st.executeUpdate(statement);
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// returns true if some timetable data is already available in database for given vernr or false in other case
	public static boolean isTimetableAvailable(int vernr, Connection conn){
		String statement = "select * from timetable where vernr="+vernr+" LIMIT 1 ;";
		
		Statement st;
		ResultSet rs;
		
		try {
			st = conn.createStatement();
			rs = st.executeQuery(statement);
			
			if(!rs.next()){
				return false;
			}
			
			return true;
		}
		catch (Exception e) {
			e.printStackTrace();
			// A query error reports true, as if data were present.
			return true;
		}
	}
	
	// returns time string representing given seconds in format HH:MM:SS
	public static String getFormattedTimeHHMMSS(int seconds){
		// -1 is passed through as "-1". Hours are not capped: 3725 gives 01:02:05 and 90000 gives
		// 25:00:00.
		if(seconds==-1){
			return "-1";
		}
		
		int hours = seconds/3600;
		int remainder = seconds%3600;
		int minutes = remainder/60;
		int secs = remainder%60;
		
		return (hours < 10 ? "0" : "") + hours
				+ ":" + (minutes < 10 ? "0" : "") + minutes
				+ ":" + (secs < 10 ? "0" : "") + secs;
	}
	
	// rejects input containing SQL separators or keywords
	public static boolean validateInputString(String input){
		String lowInput=input.toLowerCase();
		
		// Keywords only match when followed by a space, so a keyword at the very end of the input
		// passes. Null input throws.
		if (lowInput.contains(";")||lowInput.contains(",")||lowInput.contains("(")||lowInput.contains(")")||lowInput.contains("delete ")||lowInput.contains("drop ")||lowInput.contains("update ")||lowInput.contains("insert ")||lowInput.contains("select ")||lowInput.contains("grant ")||lowInput.contains("create ")||lowInput.contains("revoke ")||lowInput.contains("use ")||lowInput.contains("connect ")||lowInput.contains("alter ")) {
			return false;
		}
		else return true;
	}
	
	// returns number of area of displayed date where area is in 'within a day' period
	public static int getAreaNumber(LocalDate date1, LocalDate date2, Event event) {
		// Inverse of getFakeLocalDate. Removing the offset of date1's day leaves the area as the
		// extra days past date1. Example: a fake date made with area 3 gives toDate = date1+2, and
		// the result is 3.
		LocalDate eventStart=asLocalDate(event.getVerdatum());
		int difFromEventStart = (int) eventStart.until(date1, ChronoUnit.DAYS);
		
		LocalDate toDate=date2.minusDays(100000+(difFromEventStart*30));
		LocalDate tempDate=LocalDate.from(date1);
		long years = tempDate.until(toDate, ChronoUnit.YEARS);
		tempDate=tempDate.plusYears(years);
		long months = tempDate.until(toDate, ChronoUnit.MONTHS);
		tempDate=tempDate.plusMonths(months);
		long days = tempDate.until(toDate, ChronoUnit.DAYS);
		
		return (int) days+1;
	}
	
	// returns real LocalDateTime corresponding to fake LocalDateTime
	public static LocalDateTime getRealLocalDateTime(LocalDate day, LocalDateTime fakeLocalDateTime, Event event) {
		LocalDate eventStart=asLocalDate(event.getVerdatum());
		int difFromEventStart = (int) eventStart.until(day, ChronoUnit.DAYS);
		int area=getAreaNumber(day,fakeLocalDateTime.toLocalDate(),event);
		
		// Removes the same offset getFakeLocalDateTime added, which puts the time back on the real
		// day.
		return fakeLocalDateTime.minusDays(100000+(difFromEventStart*30)+area-1);
	}
	
	// returns fake LocalDateTime corresponding to real LocalDateTime
	public static LocalDateTime getFakeLocalDateTime(int area,LocalDateTime realLocalDateTime, Event event) {
		LocalDate eventStart=asLocalDate(event.getVerdatum());
		int difFromEventStart = (int) eventStart.until(realLocalDateTime.toLocalDate(), ChronoUnit.DAYS);
		
		// Shifts forward by 100000 days, plus 30 days per day since the event start, plus area-1.
		// Example: the second event day in area 2 shifts by 100031 days. Areas 1 to 30 keep
		// different real days apart.
		return realLocalDateTime.plusDays(100000+(difFromEventStart*30)+area-1);
	}
	
	// returns fake LocalDate corresponding to real LocalDate
	public static LocalDate getFakeLocalDate(int area,LocalDate realLocalDate, Event event) {
		LocalDate eventStart=asLocalDate(event.getVerdatum());
		int difFromEventStart = (int) eventStart.until(realLocalDate, ChronoUnit.DAYS);
		
		return realLocalDate.plusDays(100000+(difFromEventStart*30)+area-1);
	}
	
	// converts a date of format yyyy.MM.dd To LocalDate
	public static LocalDate asLocalDate (String date) {
		String isoDate=date.replace(".","-");
		return LocalDate.parse(isoDate, DateTimeFormatter.ISO_LOCAL_DATE);
	}
	
	// converts a LocalDate to java.sql.Date
	public static Date asDate (LocalDate localDate) {
		// Uses the system default time zone.
		return new Date(Date.from(localDate.atStartOfDay().atZone(ZoneId.systemDefault()).toInstant()).getTime());
		
	}
	
	// converts a date string yyyy.MM.dd to java.sql.Date
	public static Date asDate (String date) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd");
		Date d=null;

		try {
			d=new Date(formatter.parse(date).getTime());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return d;
	}
	
	// converts a LocalDateTime to java.sql.Date
	public static Date asDate (LocalDateTime localDateTime) {
		return new Date(Date.from(localDateTime.atZone(ZoneId.systemDefault()).toInstant()).getTime());
		
	}
	
	// converts a java.sql.Date to LocalDate
	public static LocalDate asLocalDate (Date date) {
		return Instant.ofEpochMilli(date.getTime()).atZone(ZoneId.systemDefault()).toLocalDate();
	}
	
	// converts a java.sql.Date to LocalDateTime
	public static LocalDateTime asLocalDateTime (Date date) {
		return Instant.ofEpochMilli(date.getTime()).atZone(ZoneId.systemDefault()).toLocalDateTime();
	}
	
	// converts a JavaFX color to an RGB string
	public static String toRGBCode( Color color ) {
	    // Each component in 0..1 is scaled to 0..255 and truncated. Example: 1.0, 0.5, 0 gives
	    // #FF7F00.
	    return String.format( "#%02X%02X%02X",
	        (int)( color.getRed() * 255 ),
	        (int)( color.getGreen() * 255 ),
	        (int)( color.getBlue() * 255 ) );
	}
	
	// returns specific cell size for given cell size mode
	public static int getCellSize(Integer cellSizeMode) {
		
		// Null and every mode other than 1 give 9.
		if (cellSizeMode==null) return 9;
		
		switch (cellSizeMode) {
		case 1: return 40;
		case 5: return 9;
		
		default: return 9;
		}
	}
	
	// deletes entries of given tournament whose endtime is not after starttime
	public static void deleteCorruptEntries(int vernr, Connection conn) {
		Statement st;
		String statement;
		
		try {
			// vernr is written as a quoted literal and compared against the column by the
			// database.
			statement = "delete from timetable where vernr='"+vernr+"' and endtime <= starttime " ;

			st = conn.createStatement();
			st.executeUpdate(statement);
			st.close();
		}
		catch (Exception e) {
			e.printStackTrace();
		}		
	}

	
	// deletes entries of given tournament without a valid tatami
	public static void deleteCorruptEntries2(int vernr, Connection conn) {
		Statement st;
		String statement;
		
		try {
			statement = "delete from timetable where vernr='"+vernr+"' and tatami < 1 " ;

			st = conn.createStatement();
			st.executeUpdate(statement);
			st.close();
		}
		catch (Exception e) {
			e.printStackTrace();
		}		
	}

	
	// deletes entries of given tournament whose start, end and date fall on different days
	public static void deleteCorruptEntries3(int vernr, Connection conn) {
		Statement st;
		String statement;
		
		try {
			// Keeps only rows whose start, end and date all fall on the same day.
			statement = "DELETE FROM timetable WHERE  vernr='"+vernr+"' AND (CAST(starttime AS DATE) != date OR CAST(endtime AS DATE) != date OR CAST(starttime AS DATE) != CAST(endtime AS DATE)) ;";

			st = conn.createStatement();
			st.executeUpdate(statement);
			st.close();
		}
		catch (Exception e) {
			e.printStackTrace();
		}		
	}

	
	// returns HashSet of distinct tatamis with scheduled Matchcalling on given day in given tournament
	public static HashSet<Integer> getNumberOfTatamisWithMatchcalling(Connection conn, int vernr, String date){
		Statement st;
		ResultSet rs;
		String statement;
		
		Date formattedDate=getFormattedDate(date);
		// A bad date gives an empty set, not null.
		if (formattedDate == null) return new HashSet<Integer>();
		
		HashSet<Integer> ret=new HashSet<Integer>();
		statement = "select distinct tatami from timetable where vernr="+vernr+" and date = '"+formattedDate+"' and type=8";
		
		try {
			st = conn.createStatement();
			rs = st.executeQuery(statement);
			rs.beforeFirst();
			while (rs.next())
				ret.add(rs.getInt("tatami"));
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
		
		return ret;
	}
}
