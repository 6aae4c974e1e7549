/*
 * Static helpers that turn the current time, Dates, Calendars and Timestamps into strings with
 * fixed or caller-given SimpleDateFormat patterns, parse strings back, and compute differences and
 * durations. The class holds no state, and each method builds its own formatter or calendar. The
 * pattern-based formatting helpers return an empty string on null input or on a caught failure,
 * while the parsing helpers fall back to the current time or return the input unchanged. For time
 * zones, toLocalTimeZone reads the database mode and import time from MainFrame and the event zone
 * from EventData, then hands a Zurich wall-clock string to convertTimeZone, which prints the same
 * instant in that zone.
 */
package org.belrerio.set.utils.date;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.utils.NumberFormatter2;
import org.belrerio.set.validation.DateValidator;

/**
 * Every method is static and creates a fresh SimpleDateFormat per call, which keeps calls
 * independent because that class keeps mutable state while parsing and formatting.
 */
public class DateUtils
{
	//get a date in the form yyyy-MM-dd
    public static String currentDate()
    {
		String strdate = "";
	    Date aktdate = new Date();
	    if (aktdate != null)
	    {	    	
		    // Formats in the JVM default time zone and locale, as do all fixed-pattern helpers
		    // here except the Zurich ones; the text equals what todayDate returns.
		    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		    try 
		    {
		    	strdate = df.format(aktdate);
		    } 		    
		    catch(Exception e) 
		    {
		    	e.printStackTrace();
		    }    
	    }	//if (aktdate != null)
	    
	    return strdate;
    }
    
    public static String currentDateTimeFileName()
    {
		String strdate = "";
	    Date aktdate = new Date();
	    if (aktdate != null)
	    {	    	
		    // The only separator is an underscore, so the result can go straight into a file name.
		    SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd_HHmmss");
		    try 
		    {
		    	strdate = df.format(aktdate);
		    } 
		    catch(Exception e) 
		    {
		    	e.printStackTrace();
		    }    
	    }	//if (aktdate != null)
	    
	    return strdate;
    }

    public static String currentDateTimeWithMillisFileName()
    {
		String strdate = "";
	    Date aktdate = new Date();
	    if (aktdate != null)
	    {	    	
		    // Dots separate the date, the time and the three-digit milliseconds.
		    SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd.HHmmss.SSS");
		    try 
		    {
		    	strdate = df.format(aktdate);
		    } 
		    catch(Exception e) 
		    {
		    	e.printStackTrace();
		    }    
	    }	//if (aktdate != null)
	    
	    return strdate;
    }
    
    public static String currentDateTimeMillis()
    {
		String strdate = "";
	    Date aktdate = new Date();
	    if (aktdate != null)
	    {	    	
		    // Milliseconds follow a colon here, not the dot used by formatIsoMillis.
		    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
		    try 
		    {
		    	strdate = df.format(aktdate);
		    } 
		    catch(Exception e) 
		    {
		    	e.printStackTrace();
		    }    
	    }	//if (aktdate != null)
	    
	    return strdate;
    }
    
    public static String formatIsoMillis(long ms)
    {
		String strdate = "";
        // ms is epoch milliseconds; the quoted T is printed literally, and the pattern appends no
        // zone offset, so the text shows default-zone wall-clock time.
        Date aktdate = new Date(ms);
	    if (aktdate != null)
	    {	    	
		    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
		    try 
		    {
		    	strdate = df.format(aktdate);
		    } 
		    catch(Exception e) 
		    {
		    	e.printStackTrace();
		    }    
	    }	//if (aktdate != null)
	    
	    return strdate;
    }
    
    public static String currentDateTimeMinutes()
    {
	    Date aktdate = new Date();
	    String strdate = "";
	    if (aktdate != null)
	    {	    	
		    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		    try 
		    {
		    	strdate = df.format(aktdate);
		    } 
		    catch(Exception e) 
		    {
		    	e.printStackTrace();
		    }    
	    }	//if (aktdate != null)
	    
	    return strdate;
    }

    public static String todayDate()
    {
		Date aktdate = new Date();
	    String strdate = "";
	    if (aktdate != null)
	    {	    	
		    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		    try 
		    {
		    	strdate = df.format(aktdate);
		    } 
		    catch(Exception e) 
		    {
		    	e.printStackTrace();
		    }    
	    }	//if (aktdate != null)
	    
	    return strdate;
    }
    
    public static String formatDate(Date aktdate)
    {
	    String strdate = "";
	    // A null date gives an empty string rather than an exception.
	    if (aktdate != null)
	    {	    	
		    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		    try 
		    {
		    	strdate = df.format(aktdate);
		    } 
		    catch(Exception e) 
		    {
		    	e.printStackTrace();
		    }    
	    }	//if (aktdate != null)
	    
	    return strdate;
    }
    
    public static String currentDateTime()
    {
		String strdate = "";
	    Date aktdate = new Date();
	    if (aktdate != null)
	    {	    	
		    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		    try 
		    {
		    	strdate = df.format(aktdate);
		    } 
		    catch(Exception e) 
		    {
		    	e.printStackTrace();
		    }    
	    }	//if (aktdate != null)
	    
	    return strdate;
    }
    
    public static String formatDateTime(Date aktdate)
    {
		String strdate = "";
	    if (aktdate != null)
	    {	    	
		    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		    try 
		    {
		    	strdate = df.format(aktdate);
		    } 
		    catch(Exception e) 
		    {
		    	e.printStackTrace();
		    }    
	    }	//if (aktdate != null)
	    
	    return strdate;
    }
    
    public static String formatTimestamp(Timestamp timestamp)
    {
	    String strdate = "";
	    if (timestamp != null)
	    {	    	
		    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		    try 
		    {
		    	// Timestamp extends Date, so the formatter accepts it directly; the pattern stops
		    	// at seconds, dropping any fractional part.
		    	strdate = df.format(timestamp);
		    } 
		    catch(Exception e) 
		    {
		    	e.printStackTrace();
		    }    
	    }	//if (timestamp != null)
	    
	    return strdate;
    }
    
    public static Date parseDate(String datestring, String dateformat)
    {
	    DateFormat df = new SimpleDateFormat(dateformat);		    
	    try 
	    {
	    	return df.parse(datestring);
	    } 
	    catch(Exception e) 
	    {
	    	// Any failure, including a null string or an invalid pattern, yields the current time,
	    	// so a caller cannot tell a parse error from a genuine value of now.
	    	return new Date();
	    }
    }
    
    public static Calendar parseCalendar(String datestring, String dateformat)
    {
	    Calendar cal = Calendar.getInstance();
	    DateFormat df = new SimpleDateFormat(dateformat);		    
	    try 
	    {
	    	cal.setTime(df.parse(datestring));
	    	return cal;
	    } 
	    catch(Exception e) 
	    {
	    	e.printStackTrace();
	    }
	    // If parsing failed, the calendar still holds the current time set by getInstance, and
	    // that is what is returned.
	    return cal;
    }
    
    public static int toYearMonthInt(String datestring)
    {
    	try
    	{
	    	// A value such as yyyy-MM-dd loses its dashes to become yyyyMMdd, then the last two
	    	// characters are cut off, leaving yyyyMM parsed as an int.
	    	String datenew = datestring.replaceAll("-", "");
	    	return Integer.parseInt(datenew.substring(0, datenew.length()-2));
    	}
    	catch (Exception e)
    	{
    		e.printStackTrace();
    		// A null string, a string shorter than two characters after removing dashes, or a
    		// non-numeric remainder all end here with 0.
    		return 0;
    	}
    }
    
    public static String formatCurrentDate(String format)
    {
		String strdate = "";
	    Date aktdate = new Date();
	    if (aktdate != null)
	    {	    	
		    // An invalid pattern throws from this constructor, which sits outside the try, so it
		    // reaches the caller instead of producing an empty string.
		    SimpleDateFormat df = new SimpleDateFormat(format);
		    try 
		    {
		    	strdate = df.format(aktdate);
		    } 
		    catch(Exception e) 
		    {
		    	e.printStackTrace();
		    }    
	    }	//if (aktdate != null)
	    
	    return strdate;
    }
    
    public static String formatDurationWithMillis(long millis)
    {
    	// Each unit is taken modulo the next larger one, e.g. 3723456 ms gives 01:02:03.456; hours
    	// wrap at 24, so 25 hours prints as 01.
    	long hrs = TimeUnit.MILLISECONDS.toHours(millis) % 24;
    	long min = TimeUnit.MILLISECONDS.toMinutes(millis) % 60;
    	long sec = TimeUnit.MILLISECONDS.toSeconds(millis) % 60;
    	long mls = millis % 1000;
         
        return String.format("%02d:%02d:%02d.%03d", hrs, min, sec, mls);
    }
    
    public static String formatMinutesSeconds(long millis)
    {
    	// Minutes are unpadded and wrap at 60, e.g. 125000 ms gives 2:05 and 3725000 ms also gives
    	// 2:05.
    	long min = TimeUnit.MILLISECONDS.toMinutes(millis) % 60;
    	long sec = TimeUnit.MILLISECONDS.toSeconds(millis) % 60;
         
        return String.format("%01d:%02d", min, sec);
    }
    
    public static String formatSeconds(long millis)
    {
    	long min = TimeUnit.MILLISECONDS.toMinutes(millis) % 60;
    	long sec = TimeUnit.MILLISECONDS.toSeconds(millis) % 60;
         
        // Only the seconds within the current minute are printed, e.g. 125000 ms gives 5.
        return String.format("%d", sec);
    }
    
    public static String formatMinutesSecondsPadded(long millis)
    {
    	long min = TimeUnit.MILLISECONDS.toMinutes(millis) % 60;
    	long sec = TimeUnit.MILLISECONDS.toSeconds(millis) % 60;
         
        // Minutes are padded to two digits as well, so 65000 ms gives 01:05.
        return String.format("%02d:%02d", min, sec);
    }

    public static String convertTimestampFormat(String timestampstr, String format)
    {
    	String strdate = "";
    	SimpleDateFormat df = new SimpleDateFormat(format);
    	try 
        {
			// Timestamp.valueOf accepts only the JDBC form yyyy-[m]m-[d]d hh:mm:ss[.f...]; any
			// other shape throws, and the result stays empty.
			Timestamp ts = Timestamp.valueOf(timestampstr);
	    	strdate = df.format(ts);
        } 
        catch(Exception e) 
        {
        	e.printStackTrace();
        }    

        return strdate;
    }
    
    public static String formatDateWithPattern(Date aktdate, String dateformat)
    {
	    String strdate = "";
	    if (aktdate != null)
	    {	    	
		    SimpleDateFormat df = new SimpleDateFormat(dateformat);
		    try 
		    {
		    	strdate = df.format(aktdate);
		    } 
		    catch(Exception e) 
		    {
		    	e.printStackTrace();
		    }    
	    }	//if (aktdate != null)
	    
	    return strdate;
    }

    public static String formatCalendar(Calendar aktdate, String dateformat)
    {
	    String strdate = "";
	    if (aktdate != null)
	    {	    	
		    SimpleDateFormat df = new SimpleDateFormat(dateformat);
		    try 
		    {
		    	strdate = df.format(aktdate.getTime());
		    } 
		    catch(Exception e) 
		    {
		    	e.printStackTrace();
		    }    
	    }	//if (aktdate != null)
	    
	    return strdate;
    }
    
    public static int daysBetween(Calendar startDate, Calendar endDate) 
    {
        // Cloning leaves the caller's start calendar untouched while the copy is advanced one day
        // at a time.
        Calendar date = (Calendar) startDate.clone();
        int daysBetween = 0;
        // Any partial day counts as a whole one: from 10:00 on one day to 09:00 two days later the
        // loop runs twice and returns 2; a start not before the end returns 0.
        while (date.before(endDate)) 
		{
            date.add(Calendar.DAY_OF_MONTH, 1);
            daysBetween++;
        }
        return daysBetween;
    }
    
    //get a date minus *offset* days
    public static String formatDateMinusDays(String dateformat, int offset)
    {
    	Calendar eventcal = Calendar.getInstance(); 
    	// Subtracting from DATE lets Calendar roll back across month and year boundaries; a
    	// negative offset moves the date forward.
    	eventcal.add(Calendar.DATE, -offset);
    	return formatCalendar(eventcal, dateformat);
    }
    
    //shift a date back by the given number of seconds
    public static String shiftDateBySeconds(String datestring, String dateformat, int seconds)
    {
	    Calendar cal = Calendar.getInstance();
	    DateFormat df = new SimpleDateFormat(dateformat);		    
	    try 
	    {
	    	cal.setTime(df.parse(datestring));
	    	// Negative seconds move forward; the result is printed with the same pattern the input
	    	// was parsed with.
	    	cal.add(Calendar.SECOND, -seconds);

	    	return formatCalendar(cal, dateformat);
	    } 
	    catch(Exception e) 
	    {
	    	e.printStackTrace();
	    	// On any failure the input string comes back unchanged.
	    	return datestring;
	    }
    }
    
    //Convert a timestamp in string format from time zone Europe/Zurich to another
    public static String convertTimeZone(String timestampstring, String timeformat, String timezone)
    {
	    try
	    {
	    	SimpleDateFormat formatter = new SimpleDateFormat(timeformat);
	    	// The input is always read as Europe/Zurich wall-clock time, whatever the JVM default
	    	// zone.
	    	TimeZone tz = TimeZone.getTimeZone("Europe/Zurich");
	    	TimeZone tz2 = TimeZone.getTimeZone(timezone);
	    	formatter.setTimeZone(tz);
	    	Calendar cal = Calendar.getInstance(tz); 
	    	cal.setTime(formatter.parse(timestampstring));
	    	cal.setTimeZone(tz2);
	    	// Only the formatter's zone changes the output, because the parsed instant stays the
	    	// same; e.g. 12:00 in Zurich in winter (UTC+1) converted to UTC prints 11:00.
	    	formatter.setTimeZone(tz2);
	    	timestampstring = formatter.format(cal.getTime());	    		
	    }
	    catch(Exception e)
	    {
	    }
	    // TimeZone.getTimeZone returns GMT for an unknown ID, and a parse failure is swallowed
	    // without output, leaving the input returned as given.
	    return timestampstring;
    }
    
    public static String toLocalTimeZone(String regtimenew, String timeformat, String timezone)
    {
		boolean checktimezone = false;
		// An empty timezone argument skips all conversion; a non-empty one only allows it, because
		// the target zone is read from EventData and the parsing pattern is fixed. A null argument
		// throws here.
		if (!timezone.equals(""))
		{
			//with an online database, the time is taken to be in time zone Europe/Zurich
			if (MainFrame.getInstance().getDbMode().equals("online"))
				checktimezone = true;
			//with a local database, the time is taken to be in the local time zone, 
			//so no conversion is necessary
			
			//unless the time is not after the database import time, then it is treated as online
			if (!checktimezone && !MainFrame.getInstance().getDbImportTime().equals("")
					&& MainFrame.getInstance().getDbMode().equals("local")) 
				if (DateValidator.isStartNotAfterEndFormatted(regtimenew, "yyyy-MM-dd HH:mm:ss", MainFrame.getInstance().getDbImportTime(), "yyyy-MM-dd HH:mm:ss", false))
					checktimezone = true;
			
			//convert the time to the event's time zone, using the time zone Europe/Zurich as basis
			if (checktimezone)
				regtimenew = convertTimeZone(regtimenew, "yyyy-MM-dd HH:mm:ss", EventData.getInstance().getTimezone());
		}
		// Returned unchanged unless one of the two conditions above selected conversion.
		return regtimenew;
    }
    
	public static long minutesBetween(Timestamp currentTime, Timestamp oldTime)
	{
	    long milliseconds1 = oldTime.getTime();
	    long milliseconds2 = currentTime.getTime();

	    long diff = milliseconds2 - milliseconds1;
	    // Integer division truncates toward zero, so 119999 ms counts as 1 minute; the result is
	    // negative when currentTime is earlier.
	    return diff / (60 * 1000);
	}
	
	public static long millisBetween(Timestamp currentTime, Timestamp oldTime)
	{
	    long milliseconds1 = oldTime.getTime();
	    long milliseconds2 = currentTime.getTime();

	    // Positive when currentTime is later; no absolute value is taken.
	    return milliseconds2 - milliseconds1;
	}


	public static Timestamp currentTimestamp()
	{
		Calendar calendar = Calendar.getInstance();
		java.util.Date now = calendar.getTime();
		// Built from the current epoch milliseconds; a Timestamp carries no zone, so it is the
		// same moment whatever the default zone.
		return new java.sql.Timestamp(now.getTime());
	}

	public static String currentZurichTime()
    {
    	String timestampstring = "";
	    try
	    {
		    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			TimeZone tz = TimeZone.getTimeZone("Europe/Zurich");
			// Setting the formatter's zone is what makes the text Zurich wall-clock time; the
			// Calendar's zone does not change the instant that getTime returns.
			formatter.setTimeZone(tz);
			Calendar cal = Calendar.getInstance(tz); 
		    timestampstring = formatter.format(cal.getTime());
	    }
	    catch (Exception e)
	    {
	    	e.printStackTrace();
	    }
	    return timestampstring;
    }	
	
	public static String zurichTimeWithOffset(int hoursadd, int minutesadd)
    {
    	String timestampstring = "";
	    try
	    {
		    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			TimeZone tz = TimeZone.getTimeZone("Europe/Zurich");
			formatter.setTimeZone(tz);
			Calendar cal = Calendar.getInstance(tz); 
			// Negative values subtract, and Calendar carries overflow into the date, e.g. 23:30
			// with 0 hours and 45 minutes becomes 00:15 on the next day.
			cal.add(Calendar.HOUR_OF_DAY, hoursadd);
			cal.add(Calendar.MINUTE, minutesadd);
		    timestampstring = formatter.format(cal.getTime());
	    }
	    catch (Exception e)
	    {
	    	e.printStackTrace();
	    }
	    return timestampstring;
    }	
	
    public static String reformatDate(String OLD_FORMAT, String NEW_FORMAT, String datestring)
    {
    	try
    	{
           String oldDateString = datestring;
           SimpleDateFormat sdf = new SimpleDateFormat(OLD_FORMAT);
           Date d = sdf.parse(oldDateString);
           // The same formatter is reused: after parsing with the old pattern it is switched to
           // the new one for output, keeping its zone and locale.
           sdf.applyPattern(NEW_FORMAT);
           return sdf.format(d);
    	}
    	catch (ParseException e)
    	{
    		// Only ParseException is caught; a null string or an invalid pattern still throws to
    		// the caller.
    		return datestring;
    	}
    }
    
    public static String reformatDateEnglish(String OLD_FORMAT, String NEW_FORMAT, String datestring)
    {
    	try
    	{
           String oldDateString = datestring;
           // The English locale makes month and day names in both patterns parse and print in
           // English, regardless of the default locale.
           SimpleDateFormat sdf = new SimpleDateFormat(OLD_FORMAT, Locale.ENGLISH);
           Date d = sdf.parse(oldDateString);
           sdf.applyPattern(NEW_FORMAT);
           return sdf.format(d);
    	}
    	catch (ParseException e)
    	{
    		return datestring;
    	}
    }
    
    public static Date dateAfterDays(int days)
    {
    	try
    	{
			Calendar c = Calendar.getInstance();
			c.setTime(new Date());
			// Negative days give a past date, and the current time of day is kept.
			c.add(Calendar.DATE, days);
			return c.getTime();
    	}
		catch(Exception e)
		{
			return new Date();
		}		    
    }
    
    public static int calculateAge(String date) 
    {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        int age = 0;
        try
        {
            Date date1 = dateFormat.parse(date);
	
	        Calendar now = Calendar.getInstance();
	        Calendar dob = Calendar.getInstance();
	        dob.setTime(date1);
	        // A birth date in the future leaves age at 0.
	        if (dob.after(now))
	        {
	        }
	        else
	        {
		        int year1 = now.get(Calendar.YEAR);
		        int year2 = dob.get(Calendar.YEAR);
		        age = year1 - year2;
		        int month1 = now.get(Calendar.MONTH);
		        int month2 = dob.get(Calendar.MONTH);
		        // The year difference is reduced by one when the birthday has not come yet this
		        // year, first by month, then by day within the same month.
		        if (month2 > month1) 
		        {
		            age--;
		        } 
		        else if (month1 == month2) 
		        {
		            int day1 = now.get(Calendar.DAY_OF_MONTH);
		            int day2 = dob.get(Calendar.DAY_OF_MONTH);
		            if (day2 > day1) 
		            {
		                age--;
		            }
		        }
	        }
	        // Ages above 100 are reported as 0, the same value a future or unparsable date gives.
	        if (age > 100)
	        	age = 0;
        }
        catch(ParseException skip)
        {		
        }
        return age;
    }
    
    public static String hoursMinutesBetween(String start, String end, String format)
    {
        // Custom date format
        SimpleDateFormat dateFormat = new SimpleDateFormat(format); 
    
        try 
        { 
            // Parse the given dates
            Date date1 = dateFormat.parse(start); 
            Date date2 = dateFormat.parse(end); 
  
            // Calulating the difference in milliseconds
            long time_difference = date2.getTime() - date1.getTime();
  
            // Calculating the difference in Hours and Minutes
            long minutes_difference = TimeUnit.MILLISECONDS.toMinutes(time_difference) % 60;
            // Hours wrap at 24 and minutes at 60, so a gap of 25h30 gives hours 1 and minutes 30;
            // an end before the start gives negative parts.
            long hours_difference = TimeUnit.MILLISECONDS.toHours(time_difference) % 24;
            // The minutes are passed to NumberFormatter2.formatNumber with the argument 2, while
            // the hours are printed as they are.
            return hours_difference + ":" + NumberFormatter2.formatNumber(minutes_difference, 2);
        }
        catch (ParseException excep) 
        { 
            // If either string fails to parse, the result is an empty string.
            return "";
        }    
    }

    public static String minutesSecondsBetween(String start, String end, String format)
    {
        // Custom date format
        SimpleDateFormat dateFormat = new SimpleDateFormat(format); 
    
        try 
        { 
            // Parse the given dates
            Date date1 = dateFormat.parse(start); 
            Date date2 = dateFormat.parse(end); 
  
            // Calulating the difference in milliseconds
            long time_difference = date2.getTime() - date1.getTime();
  
            // Calculating the difference in Minutes and Seconds
            long seconds_difference = TimeUnit.MILLISECONDS.toSeconds(time_difference) % 60;
            // Seconds and minutes both wrap at 60, so a gap of 125 seconds gives minutes 2 and
            // seconds 5, and an hour or more is dropped.
            long minutes_difference = TimeUnit.MILLISECONDS.toMinutes(time_difference) % 60;
            return minutes_difference + ":" + NumberFormatter2.formatNumber(seconds_difference, 2);
        }
        catch (ParseException excep) 
        { 
            return "";
        }    
    }
    
    public static long parseEpochMillis(String FORMAT, String datestring)
    {
    	try
    	{
		    SimpleDateFormat df = new SimpleDateFormat(FORMAT);		    
		    Date date = df.parse(datestring);
		    return date.getTime();
    	}
    	catch (Exception e)
    	{
    		// Any failure returns the current epoch milliseconds, which is indistinguishable from
    		// a successful parse of the present moment.
    		return Instant.now().toEpochMilli();
    	}	    	
    }

    // ---- call forms of the callers
    public static Timestamp now() { return currentTimestamp(); }
    /**
     * Short aliases delegate unchanged to todayDate and convertTimestampFormat, so they share
     * those methods' results and failure behaviour.
     */
    public static String today() { return todayDate(); }
    public static String format(String timestampstr, String format) { return convertTimestampFormat(timestampstr, format); }
}
