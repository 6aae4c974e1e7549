/*
 * Normalises a phase string to a round code using case-insensitive checks, tried in order. Any
 * string containing REP or DE becomes BRZ, a known round code is returned unchanged, and anything
 * else becomes R16.
 */
package org.belrerio.set.server.servlet.wt.helper;

public class WTPhaseHelper {

	public static String getPhase(String phase) {
		if (phase.toUpperCase().indexOf("REPSF") > -1) return "BRZ"; 
		if (phase.toUpperCase().indexOf("REP") > -1) return "BRZ"; 
		if (phase.toUpperCase().indexOf("DE") > -1) return "BRZ"; 
		// A known code is returned in the caller's own case, so "qf" comes back as "qf", while
		// "R8" falls through to R16; phase must not be null.
		if (phase.toUpperCase().equals("R256") ||
				phase.toUpperCase().equals("R128") ||
				phase.toUpperCase().equals("R64")  ||
				phase.toUpperCase().equals("R32")  ||
				phase.toUpperCase().equals("R16")  ||
				phase.toUpperCase().equals("QF") ||
				phase.toUpperCase().equals("SF") ||
				phase.toUpperCase().equals("F") || 
				phase.toUpperCase().equals("BRZ")) return phase; 
		return "R16";
	}

}
