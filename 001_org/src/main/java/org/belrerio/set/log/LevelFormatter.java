package org.belrerio.set.log;

import java.util.logging.Formatter;
import java.util.logging.LogRecord;

import org.belrerio.set.utils.date.DateUtils;

/**
 * Log Formatter
 * 
 */
public class LevelFormatter extends Formatter {

    /**
     * Format the log record.
     * 
     * @param record The record to be formatted.
     * 
     * @return The formatted record.
     */
    @Override
    public String format(LogRecord record) {
    	return (
    		DateUtils.currentDateTimeMillis() + 
    		" [" + record.getLevel() + "] " + 
    		record.getMessage() + 
    		"\n"
    	);
    }

    /**
     * Formats a message.
     * 
     * @param record The message text.
     * @param loglevel The log level name.
     * @return The formatted message.
     */
    public static String formatText(String record, String loglevel) {
    	return (
    		DateUtils.currentDateTimeMillis() + 
    		" [" + loglevel + "] " + 
    		record + 
    		"\n"
    	);
    }
    

}
