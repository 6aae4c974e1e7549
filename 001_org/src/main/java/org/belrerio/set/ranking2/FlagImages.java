/*
 * Turns a code of two to nine characters into a lowercased PNG path under images/flags_small; any
 * other length, or null, gives an empty string.
 */
package org.belrerio.set.ranking2;

public class FlagImages {

  public static String getFlagPath(String nationCode) {
    try {
      if (nationCode.length() > 1 && nationCode.length() < 10) {        
        nationCode = "images/flags_small/" + nationCode.toLowerCase() + ".png";   
      } else {
        nationCode = "";
      }
    
    return nationCode;
    } catch (Exception e) {
      return "";
    }
    
  }

}
