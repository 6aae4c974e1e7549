package org.belrerio.set.extension.dtm.util;

import java.sql.Date;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * Static helpers for java.sql Date and Timestamp values; the shared SimpleDateFormat fields keep
 * state and are not thread-safe, so concurrent callers must not use them at the same time.
 */
public class TimestampUtil {
	
	public static TimeZone localTimeZone = TimeZone.getDefault();
	public static Date currentDate = new Date(new java.util.Date().getTime());
	public static SimpleDateFormat timestampFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S");
	public static SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy.MM.dd");
	public static SimpleDateFormat dateFormatter2 = new SimpleDateFormat("yyyy-MM-dd");
	static TimeZone timeZone = timestampFormatter.getTimeZone();
	
	/**
	 * Returns midnight of the given day in the default time zone, or null for a null date or a
	 * parse failure.
	 */
	public Timestamp nullTimestampFromDate(Date date)		//generates a Timestamp with the following values: <date> 00:00:00.0 (yyyy-MM-dd HH:mm:ss.S)
	{
		//input: date
		//output: timestamp
	    if (date != null)
	    {
    		String dateString = dateFormatter2.format(date);
    		try 
    		{
    			// Formats the date and parses it back with a zero time, so any time part the Date
    			// carried is dropped.
    			return new Timestamp(timestampFormatter.parse(dateString+" 00:00:00.0").getTime());
    		} 
    		catch (ParseException e) 
    		{
    			e.printStackTrace();
    			return null;
    		}
	    }
	    else return null;
	}
	
	public static void stringToTimestamp(String str)
	{
		try 
		{
			new Timestamp(timestampFormatter.parse(str).getTime());
		} 
		catch (ParseException e) 
		{
			e.printStackTrace();
		}
	}

	
	public static Timestamp getTimestamp(Date date, int hours, int minutes)
	{ // creates a Timestamp from a Date and hours & minutes (see also constructors of class java.sql.Timestamp)
		
		// Hours and minutes are added as plain milliseconds, e.g. 1h30 adds 3600000+1800000 =
		// 5400000; int arithmetic overflows past roughly 596 hours.
		return new Timestamp(date.getTime()+hours*3600000+minutes*60000);
		
	}
	
	/**
	 * Rounds up to the next multiple of ms counted from the epoch, e.g. ms=900000 and 10:07 gives
	 * 10:15; an exact multiple is returned unchanged, and ms of zero throws ArithmeticException.
	 */
	public static Timestamp roundUpTime(int ms, Timestamp tstp)
	{
	    int mstoroundUp=0;
	    // The remainder is negative for times before the epoch, which then moves the result down
	    // instead of up.
	    int rest=(int) (tstp.getTime() % ms);
	    if (rest !=0){
	    	mstoroundUp = ms-rest;
	    }
	    return new Timestamp(tstp.getTime()+mstoroundUp);
	}

	public static String getHoursAndMinutes(Timestamp t) {
	    // A new formatter per call keeps this method independent of the shared static formatters.
	    SimpleDateFormat tFormatter = new SimpleDateFormat("HH:mm");	//create "tFormatter" (SDF-object) with the following pattern: "HH:MM"
	    return tFormatter.format(new Date(t.getTime()));               //use "tFormatter" to format the output ("HH:MM")
	}
    
}
