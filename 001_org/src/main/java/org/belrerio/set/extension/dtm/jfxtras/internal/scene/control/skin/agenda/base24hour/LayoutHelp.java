package org.belrerio.set.extension.dtm.jfxtras.internal.scene.control.skin.agenda.base24hour;

import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;

/**
 * Time arithmetic of the timetable grid.
 */
public class LayoutHelp {

	/**
	 * Rounds a time to the nearest multiple of the given minutes within its hour (half rounds up);
	 * seconds are dropped. With 5 minutes, 10:12 gives 10:10 and 10:13 gives 10:15.
	 */
	public LocalDateTime roundTimeToNearestMinutes(LocalDateTime dateTime, int minutes) {
		// Null gives null. A step of 1 or less only drops the seconds.
		if (dateTime == null || minutes <= 1) {
			return dateTime == null ? null : dateTime.truncatedTo(ChronoUnit.MINUTES);
		}
		LocalDateTime t = dateTime.truncatedTo(ChronoUnit.MINUTES);
		int m = t.getMinute();
		int down = m - (m % minutes);
		int up = down + minutes;
		// With 15: minute 52 gives down 45, and 7*2=14 < 15, so 45. Minute 53 gives 16 >= 15, so
		// 60.
		int rounded = (m - down) * 2 >= minutes ? up : down;
		// Adding to the full hour lets 60 carry into the next hour, so 10:58 with 5 gives 11:00,
		// where withMinute(60) would throw.
		return t.withMinute(0).plusMinutes(rounded);
	}
}
