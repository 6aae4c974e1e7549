/*
 * Formats each log record as a single line: the current time from DateUtils (not the record's own
 * timestamp), the level in brackets, then the message.
 */
package org.belrerio.set.extension.dtm.internal.log;

import java.util.logging.Formatter;
import java.util.logging.LogRecord;

import org.belrerio.set.utils.date.DateUtils;

public class DTMLogFormatter extends Formatter {

	@Override
	public String format(final LogRecord record) {
		return DateUtils.currentDateTimeMillis() + " [" + record.getLevel() + "] "
				+ record.getMessage() + "\n";
	}

}
