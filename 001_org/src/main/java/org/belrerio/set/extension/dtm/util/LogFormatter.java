/*
 * Formats each log record as one line of timestamp, source class, source method, level and
 * message, ended by a carriage return and newline.
 */
package org.belrerio.set.extension.dtm.util;

import java.util.Date;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

// Log formatter class for formatted logger output print

public class LogFormatter extends Formatter {
	
	  @Override
	  public String format(LogRecord record) {
		  Date date = new Date(record.getMillis());
		  // The first 19 characters of Date.toString() hold weekday, month, day and time of day,
		  // so the time zone and year are dropped.
		  return date.toString().substring(0,19)+" "+record.getSourceClassName()+" "+ record.getSourceMethodName()+" "+ record.getLevel()+":  "+record.getMessage()+" \r\n";
	  }
	}
