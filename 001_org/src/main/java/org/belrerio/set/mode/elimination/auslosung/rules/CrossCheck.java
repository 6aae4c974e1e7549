/*
 * Asks the user to confirm a pairing when either athlete is on a crossed-out name list. It checks
 * the user's list first and then the administrator's list, and asks only when the system mode is
 * "1".
 */
package org.belrerio.set.mode.elimination.auslosung.rules;

import java.util.ArrayList;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.utils.dialog.QuestionDialog;

/**
 * Class to check crossed athletes
 */

public class CrossCheck {

  public CrossCheck() {
  }
  
  
  /**
   * Returns false as soon as either dialog is answered with 1. It returns true in every other
   * case, including when no dialog was shown, so up to two prompts can appear one after the other.
   */
  public static boolean isCrossBlocked(ArrayList<String> delcomp, Athlete ath1, Athlete ath2, ArrayList<String> delcompAdmin) {
    String message="Crossed Athlete. Are you sure you want to proceed?";
    int answer;
    //crossed athlete
    if ( (delcomp.contains(ath1.getName()) || delcomp.contains(ath2.getName())) && AppSettings.getSystemMode().equals("1") ) {     
      answer=QuestionDialog.confirm(message, null);      
      if (answer==1) {
        return false;
      }
    }
    
    //crossed by admin
    message="Athlete crossed by ADMINISTRATOR. Are you sure you want to proceed?";
    // This check runs even if the first dialog was answered with something other than 1.
    if ( (delcompAdmin.contains(ath1.getName()) || delcompAdmin.contains(ath2.getName())) && AppSettings.getSystemMode().equals("1") ) {     
      answer=QuestionDialog.confirm(message, null);      
      if (answer==1) {
        return false;
      }
    }

    return true;    
  }



}
