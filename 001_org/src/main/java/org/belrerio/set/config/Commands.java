/*
 * String constants for the VRR and VRC command types, the request names of VRR, and the keys and
 * command words that go with VRC.
 */
package org.belrerio.set.config;

/**
 * Представляет команды.
 *
 */
public class Commands {
	/**
	 * VRR command
	 */
	public static final String vrrType = "VRR";
	/**
	 * The two request names paired with the VRR type.
	 */
	public static final String requestA = "RequestA";
	public static final String requestB = "RequestB";
	
	/**
	 * VRC command
	 */
	public static final String vrcType = "VRC";
	public static final String idKey = "Id";
	public static final String frameKey = "Frame";
	public static final String forwardCmd = "Forward";
	public static final String backwardCmd = "Backward";
	
	public static final String playCmd = "Play";
	public static final String cmdKey = "cmd";
	public static final String nextCmd = "Next";
	public static final String previousCmd = "Previous";
	public static final String recordCmd = "Record";
	public static final String recordStopCmd = "RecordStop";
	public static final String previewCmd = "Preview";
}
