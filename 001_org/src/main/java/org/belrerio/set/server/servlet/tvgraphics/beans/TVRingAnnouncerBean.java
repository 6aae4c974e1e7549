package org.belrerio.set.server.servlet.tvgraphics.beans;

/**
 * A payload whose command string is exactly "ringanncouncer". Any receiver must match that
 * spelling.
 */
public class TVRingAnnouncerBean {

	private String Command = "ringanncouncer";
	
	TVJuryBean Ringannouncer = new TVJuryBean();

	/**
	 * @return the command
	 */
	public String getCommand() {
		return Command;
	}

	/**
	 * @param command the command to set
	 */
	public void setCommand(String command) {
		Command = command;
	}

	/**
	 * @return the ringannouncer
	 */
	public TVJuryBean getRingannouncer() {
		return Ringannouncer;
	}

	/**
	 * @param ringannouncer the ringannouncer to set
	 */
	public void setRingannouncer(TVJuryBean ringannouncer) {
		Ringannouncer = ringannouncer;
	}
	
	
}
