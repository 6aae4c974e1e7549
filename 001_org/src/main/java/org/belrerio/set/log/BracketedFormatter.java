package org.belrerio.set.log;

import java.util.logging.Formatter;
import java.util.logging.LogRecord;

import org.belrerio.set.utils.date.DateUtils;

/**
 * Log Formatter
 * 
 */
public class BracketedFormatter extends Formatter {
    /**
     * Create a new instance.
     * 
     */
    public BracketedFormatter() {
    }

    /**
     * Format the log record.
     * 
     * @param record The record to be formatted.
     * 
     * @return The formatted record.
     */
    @Override
    public String format(LogRecord record) {
        // The message is wrapped in square brackets after the time, with the newline placed after
        // the closing bracket.
        return (
            DateUtils.currentDateTimeMillis() + 
            " [" + 
            record.getMessage() + 
            "]\n"
        );
    }

    /**
     * Formats a message.
     * 
     * @param record The message text.
     * @param loglevel The log level name (not part of the output).
     * @return The formatted message.
     */
    public static String formatText(String record, String loglevel) {
        // Mirrors format(), keeping the bracketed layout identical for direct text; loglevel has
        // no effect on the result.
        return (
            DateUtils.currentDateTimeMillis() + 
            " [" +
            record + 
            "]\n"
        );
    }

}
