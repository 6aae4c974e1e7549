package org.belrerio.set.log;

import java.util.logging.Formatter;
import java.util.logging.LogRecord;

import org.belrerio.set.utils.date.DateUtils;

/**
 * Log Formatter
 * 
 */
public class TimestampFormatter extends Formatter {

    /**
     * Create a new instance.
     * 
     */
    public TimestampFormatter() {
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
        // The line starts with the current time from DateUtils rather than the record's own
        // timestamp, so a record formatted late shows when it was written out, not when it was
        // logged.
        return (
            DateUtils.currentDateTimeMillis() + 
            " " + 
            record.getMessage() + 
            "\n"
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
        // Output matches format() for the same message text, so lines written through either path
        // look alike; loglevel is ignored.
        return (
            DateUtils.currentDateTimeMillis() + 
            " " + 
            record + 
            "\n"
        );
    }
}
