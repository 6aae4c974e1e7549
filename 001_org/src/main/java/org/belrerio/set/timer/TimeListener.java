/*
 * Receives a clock's formatted time text and its millisecond count.
 */
package org.belrerio.set.timer;

public interface TimeListener {
	
	public void setTimeText(String text);
	
	
	public void setSeconds(long milliseconds);
	
	

}
