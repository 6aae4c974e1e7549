package org.belrerio.set.server.servlet.wt.beans;

/**
 * Whether a golden point round is played and its time, e.g. "1:00".
 */
public class MatchConfigurationAtrributesGoldenpoint {

	/**
	 * Disabled by default; the time is text such as "1:00" and starts null.
	 */
	private boolean enabled;
	private String time;

	public boolean isEnabled() {
		return enabled;
	}
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
}
