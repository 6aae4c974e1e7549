package org.belrerio.set.log;

import java.util.logging.Formatter;
import java.util.logging.LogRecord;

/**
 * Plain Log Formater
 * 
 */
public class PlainFormatter extends Formatter {

    /**
     * Format the log record.
     * 
     * @param record The record to be formatted.
     * 
     * @return The formatted record.
     */
    @Override
    public String format(LogRecord record) {
        // Only the message text and a newline are written, with no time or level; a null message
        // is written as the text "null".
        return (record.getMessage() + "\n");
    }

    /**
     * Formats a message.
     * 
     * @param record The message text.
     * @param loglevel The log level name (not part of the output).
     * @return The formatted message.
     */
    public static String formatText(String record, String loglevel) {
        // Same output as format() for plain text; loglevel is accepted only to match the other
        // formatters.
        return (record + "\n");
    }

}
