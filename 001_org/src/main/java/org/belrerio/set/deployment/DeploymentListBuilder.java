/*
 * Fills two parallel lists, display names and numeric ids, with one deployment slot per tatami per
 * half-day, then four fixed medal and final slots. The day count is at least 3, raised to the
 * event's duration; the tatami count is at least 4, raised to the highest count of any event day
 * when DTM is present.
 */
package org.belrerio.set.deployment;

import java.util.ArrayList;
import java.util.Calendar;

import org.belrerio.set.model2.EventData;
import org.belrerio.set.extension.dtm.internal.DTMMain;
import org.belrerio.set.utils.date.DateUtils;

public class DeploymentListBuilder 
{
	public static void fillDeployments (ArrayList<String> names, ArrayList<Integer> ids)
	{
		int defnumbdays = 3;
		int defnumbtatamis = 4;
		
		int days = EventData.getInstance().getDurationDays();
		
		if(days > defnumbdays)
			defnumbdays = days;
		
		
		// DTM - use the highest number of tatamis of any event day
		if(DTMMain.checkEventHasDTM()) {
			Calendar startdate = EventData.getInstance().getStartDateCalendar();
			for (int i = 0; i < days; i++) {
				int tatamis = DTMMain.getNumberOfTatamis(DateUtils.formatCalendar(startdate, "yyyy.MM.dd"));
				if(tatamis > defnumbtatamis)
					defnumbtatamis = tatamis;
				startdate.add(Calendar.DATE, 1);
			}
		}
					// With 3 days and 4 tatamis, counter runs 1 to 24: day 1 morning gets 1–4, day
					// 1 afternoon 5–8, day 2 morning 9–12.
					int counter = 1;
			for (int i=0; i<defnumbdays; i++)
			{
						    for (int j=0; j<defnumbtatamis; j++) //Raised by DTM info if activated (number of tatamis)
						    {							
							names.add("DEPLOYMENT " + counter + " - " + "T" + (j + 1) + ": Day " + (i + 1) + " (Morning)");
							ids.add(counter);
							counter++;
						    }
						    
						    for (int j=0; j<defnumbtatamis; j++)
						    {
							    names.add("DEPLOYMENT " + counter + " - " + "T" + (j + 1) + ": Day " + (i + 1) + " (Afternoon)");
							    ids.add(counter);
							    counter++;
						    }
			}

        /*
        * DEPLOYMENT 1001-1002
        */
        names.add("DEPLOYMENT " + 1001 + " - " + "MEDALS 1");
        names.add("DEPLOYMENT " + 1002 + " - " + "MEDALS 2");
        
        
        /*
        * DEPLOYMENT 2001-2002
        */
        names.add("DEPLOYMENT " + 2001 + " - " + "FINALS 1");
        names.add("DEPLOYMENT " + 2002 + " - " + "FINALS 2");
        
        
        // These ids follow all four names, so each lands at its name's index.
        ids.add(1001);
        ids.add(1002);
        ids.add(2001);
        ids.add(2002);
	}
}
