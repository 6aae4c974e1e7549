/*
 * Remaps the scheduled DTM days of the current event when its date range changes, by pairing each
 * old day with a new day and handing each pair to DTMMain. When the new range is shorter, it also
 * deletes old days. The day counts of both ranges pick one of three cases: equal, longer or
 * shorter. Within each case, the direction of the shift decides whether pairs are walked from the
 * start forward or from the end backward, so each target day is either outside the old range or
 * already moved away before it is written.
 */
package org.belrerio.set.extension.dtm.internal.utils;

import java.util.Calendar;

import org.belrerio.set.extension.dtm.internal.DTMMain;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.utils.date.DateUtils;

public class EventDateUpdate {
	
	// Moves the scheduled DTM days to the new event range; the passed calendars are modified.
	public static void updateEventDates(Calendar fromdateold, Calendar todateold, Calendar fromdatenew, Calendar todatenew) {
		
		// Both counts come from DateUtils.daysBetween and only their comparison matters here.
		int daysold = DateUtils.daysBetween(fromdateold, todateold);
		int daysnew = DateUtils.daysBetween(fromdatenew, todatenew);
		
		
		if (daysold == daysnew){
			// Example: old 10th–12th, new 8th–10th; walking forward maps 10→8, 11→9, 12→10, and
			// the 10th is already vacated when it receives the old 12th.
			if (fromdatenew.before(fromdateold)){
				MainFrame.getInstance().getLogger().info("Map from left to right");
				while(!fromdateold.after(todateold)){
					DTMMain.updateEventDateForDTM(EventData.getInstance().getNumber(), DateUtils.formatCalendar(fromdateold, "yyyy.MM.dd"), DateUtils.formatCalendar(fromdatenew, "yyyy.MM.dd"));
					fromdateold.add(Calendar.DATE, 1);
					fromdatenew.add(Calendar.DATE, 1);
				}
			}
			
			// After the forward walk, fromdatenew stays behind fromdateold by the same offset, so
			// this runs only for a later shift: old 10th–12th to 12th–14th maps 12→14, 11→13,
			// 10→12.
			if (fromdatenew.after(fromdateold)){
				while(!todateold.before(fromdateold)){
					DTMMain.updateEventDateForDTM(EventData.getInstance().getNumber(), DateUtils.formatCalendar(todateold, "yyyy.MM.dd"), DateUtils.formatCalendar(todatenew, "yyyy.MM.dd"));
					todateold.add(Calendar.DATE, -1);
					todatenew.add(Calendar.DATE, -1);
				}
			}
			
			fromdatenew.equals(fromdateold);
			
		} else if (daysold < daysnew){
			if (fromdatenew.before(fromdateold)){
				while(!fromdateold.after(todateold)){
					DTMMain.updateEventDateForDTM(EventData.getInstance().getNumber(), DateUtils.formatCalendar(fromdateold, "yyyy.MM.dd"), DateUtils.formatCalendar(fromdatenew, "yyyy.MM.dd"));
					fromdateold.add(Calendar.DATE, 1);
					fromdatenew.add(Calendar.DATE, 1);
				}
			}
			
			if (fromdatenew.after(fromdateold)){
				// Pulling todatenew back by the extra days keeps the old length: old 10th–12th
				// with new 11th–15th maps 12→13, 11→12, 10→11, and the 14th and 15th get no moved
				// entries.
				todatenew.add(Calendar.DATE, -(daysnew-daysold));
				while(!todateold.before(fromdateold)){
					DTMMain.updateEventDateForDTM(EventData.getInstance().getNumber(), DateUtils.formatCalendar(todateold, "yyyy.MM.dd"), DateUtils.formatCalendar(todatenew, "yyyy.MM.dd"));
					todateold.add(Calendar.DATE, -1);
					todatenew.add(Calendar.DATE, -1);
				}
			}
			
			fromdatenew.equals(fromdateold);
			
		} else {
			if (fromdatenew.before(fromdateold)){
				// The last daysold-daysnew old days are deleted first, e.g. old 10th–14th with new
				// 8th–10th deletes the 14th and 13th, then maps 10→8, 11→9, 12→10.
				int daydiff = daysold-daysnew;
				for (int i=0; i<daydiff; i++){
					DTMMain.deleteEventDTMScheduledDay(DateUtils.formatCalendar(todateold, "yyyy.MM.dd"));
					todateold.add(Calendar.DATE, -1);
				}
				MainFrame.getInstance().getLogger().info("Map from left to right");
				while(!fromdateold.after(todateold)){
					DTMMain.updateEventDateForDTM(EventData.getInstance().getNumber(), DateUtils.formatCalendar(fromdateold, "yyyy.MM.dd"), DateUtils.formatCalendar(fromdatenew, "yyyy.MM.dd"));
					fromdateold.add(Calendar.DATE, 1);
					fromdatenew.add(Calendar.DATE, 1);
				}
			}
			
			if (fromdatenew.after(fromdateold)){
				int daydiff = daysold-daysnew;
				for (int i=0; i<daydiff; i++){
					DTMMain.deleteEventDTMScheduledDay(DateUtils.formatCalendar(todateold, "yyyy.MM.dd"));
					todateold.add(Calendar.DATE, -1);
				}
				while(!todateold.before(fromdateold)){
					DTMMain.updateEventDateForDTM(EventData.getInstance().getNumber(), DateUtils.formatCalendar(todateold, "yyyy.MM.dd"), DateUtils.formatCalendar(todatenew, "yyyy.MM.dd"));
					todateold.add(Calendar.DATE, -1);
					todatenew.add(Calendar.DATE, -1);
				}
				
			}
			
			// With an unchanged start the days are only trimmed, e.g. old 10th–14th to new
			// 10th–12th deletes the 14th and 13th.
			if (fromdatenew.equals(fromdateold)){
				while(!todateold.equals(todatenew)){
					DTMMain.deleteEventDTMScheduledDay(DateUtils.formatCalendar(todateold, "yyyy.MM.dd"));
					todateold.add(Calendar.DATE, -1);
				}
			}
		}
		
	}

}
