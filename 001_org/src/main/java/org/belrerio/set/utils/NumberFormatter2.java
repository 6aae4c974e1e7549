/*
 * Zero-padding helpers: formatNumber(7, 3) gives "007", and wider numbers are never cut.
 */
package org.belrerio.set.utils;

public class NumberFormatter2 {
	
	public static String formatNumber(int number, int digits) {
        
        return String.format("%0" + digits + "d", number);  
	  }
	
	public static String formatNumber(long number, int digits) {
        
        return String.format("%0" + digits + "d", number);   
	  }
	
	public static String formatNumber(String _number, int digits) {
        
		int number=Integer.parseInt(_number);
        return String.format("%0" + digits + "d", number);  
	  }
	
	public static String padWithZeros(String source, int length) {
	    // Pads on the right, and any space inside source also becomes "0": ("12", 4) gives "1200".
	    return String.format("%1$-" + length + "s", source).replace(' ', '0');
	  }
	

}
