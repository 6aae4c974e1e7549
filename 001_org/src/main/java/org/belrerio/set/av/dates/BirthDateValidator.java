/*
 * Decides whether a birth date given as year-month-day text fits a category's age limits. It turns
 * the birth date and a reference date of the event into calendars and hands both to the age check.
 * The reference date is parsed in year.month.day form from shared event data and the competition
 * settings: a category cutoff wins over an enabled event cutoff, which wins over the event start
 * date.
 */
package org.belrerio.set.av.dates;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.N.validation.AgeChecker;

/**
 * Prueft ein Geburtsdatum gegen die Altersgrenzen einer Kategorie.
 * <P>
 */
public class BirthDateValidator {

  /**
   * prueft ob das Geburtsdatum die Altersgrenzen der Kategorie einhaelt
   * @param name Name des Atlethen
   * @param geburtsdatum Geburtsdatum im Format JJJJ-MM-TT
   * @return true wenn die Altersgrenzen eingehalten werden
   */
  public static boolean checkEligibility(CategoryInfo cat, org.belrerio.set.model2.CompetitionSettings catev,String name, boolean showerrormessages, String geburtsdatum) {
    //Pruefe ob Altersgrenzen eingehalten werden
  	
    DateFormat df;
    java.util.Date d = null;
    GregorianCalendar calevent = null;
    GregorianCalendar calgeburt = null;
    boolean ret = false;

    // Blank input, input shorter than ten characters (for example "2010-5-3") and the all-zero
    // date return false without reaching the age check.
    if(geburtsdatum.equals("") || geburtsdatum.length() < "yyyy-MM-dd".length() || geburtsdatum.equals("0000-00-00"))
  	return false;
        
    df = new SimpleDateFormat("yyyy-MM-dd");
    try{d = df.parse(geburtsdatum);}
    catch (java.text.ParseException e){
      MainFrame.getInstance().getLogger().info(e.getStackTrace().toString());
      // An unparsable birth date falls back to the current moment, so the check runs as if the
      // athlete were born today.
      d = new Date();
    }

    calgeburt = new GregorianCalendar();
    calgeburt.setTime(d);

    Date devent = null;
    DateFormat dfevent = new SimpleDateFormat("yyyy.MM.dd");
    try{

      // The event cutoff is used only when it is switched on (a value above zero) and not blank;
      // if it fails to parse, the start date is used instead.
      if (EventData.getInstance().getUseCutoffDay() > 0 && !EventData.getInstance().getCutoffDay().equals("")) {
        try {
          devent = dfevent.parse(EventData.getInstance().getCutoffDay());
        } catch (Exception e) {
          devent = dfevent.parse(EventData.getInstance().getStartDate());
        }
      } else {
        devent = dfevent.parse(EventData.getInstance().getStartDate());
      }

      // A non-blank category cutoff replaces whatever reference date was chosen above.
      if (catev.getCutoffDate()!=null && !catev.getCutoffDate().equals("")) {
        try {
          devent = dfevent.parse(catev.getCutoffDate());
        } catch (Exception e) {
          devent = dfevent.parse(EventData.getInstance().getStartDate());
        }
      }
    }
    catch (java.text.ParseException e1){
      MainFrame.getInstance().getLogger().info(e1.getStackTrace().toString());
      // This is reached only when a start-date parse fails, and then today becomes the reference
      // date.
      devent = new Date();
    }

    calevent = new GregorianCalendar();
    calevent.setTime(devent);
    // The showerrormessages flag is passed through, so the age check decides whether the user sees
    // messages.
    ret = AgeChecker.checkAge(calevent,calgeburt,cat,catev,name,showerrormessages);
    return ret;
  }	
}
