/*
 * Extracts the nation code after the last comma of a place string and turns it into a flag image
 * path, or an empty string.
 */
package org.belrerio.set.ranking2;

public class NationFlagParser {

  public static String getFlagPath(String nationFromPlace) {
    String nationCode;
    try {
      // Without a comma the whole trimmed string is used; "City, AUT" yields
      // images/flags_small/aut.png, and null input ends in the catch.
      nationCode = nationFromPlace.substring(nationFromPlace.lastIndexOf(",") + 1, nationFromPlace.length()).trim();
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
