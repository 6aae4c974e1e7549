/*
 * Builds a lookup table from three-letter uppercase codes to one of five region labels: "Africa",
 * "Pan America", "Asia", "Europe" or "Oceania". buildContinentMap fills a fresh HashMap with fixed
 * entries on every call, and getContinents just forwards to it, so no state is shared between
 * calls and a caller may change its copy freely.
 */
package org.belrerio.set.utils.countries;

import java.util.HashMap;

/**
 * Holds no fields, so both methods are static and need no instance or setup order.
 */
public class CountryCodes
{
	/**
	 * Each call makes and fills a new map of some two hundred entries, so a caller that looks
	 * codes up often should keep the returned map rather than call this again.
	 */
	public static HashMap<String,String> buildContinentMap()
	{
	    // HashMap keeps no insertion order, so iterating the result will not follow the regional
	    // blocks below; keys match exactly and case-sensitively, and get on a code not listed,
	    // such as "xyz" or "ALG " with a trailing space, returns null.
	    HashMap<String,String> continent = new HashMap<String,String>();

	    // Afrique
		continent.put("ALG", "Africa");
		// Labels are plain strings rather than constants, so each must be spelled identically
		// within a block; a typo would quietly create a sixth label.
		continent.put("ANG", "Africa");
		continent.put("BDI", "Africa");
		continent.put("BEN", "Africa");
		continent.put("BOT", "Africa");
		continent.put("BUR", "Africa");
		continent.put("CAF", "Africa");
		continent.put("CGO", "Africa");
		continent.put("CHA", "Africa");
		continent.put("CIV", "Africa");
		continent.put("CMR", "Africa");
		continent.put("COD", "Africa");
		continent.put("COM", "Africa");
		continent.put("CPV", "Africa");
		continent.put("DJI", "Africa");
		continent.put("EGY", "Africa");
		continent.put("ETH", "Africa");
		continent.put("GAB", "Africa");
		continent.put("GAM", "Africa");
		continent.put("GEQ", "Africa");
		continent.put("GHA", "Africa");
		continent.put("GUI", "Africa");
		continent.put("KEN", "Africa");
		continent.put("LBA", "Africa");
		continent.put("LBR", "Africa");
		continent.put("LES", "Africa");
		continent.put("MAD", "Africa");
		continent.put("MAR", "Africa");
		continent.put("MLI", "Africa");
		continent.put("MOZ", "Africa");
		
		continent.put("MRI", "Africa");
		continent.put("MTN", "Africa");
		continent.put("NAM", "Africa");
		continent.put("NGR", "Africa");
		continent.put("NIG", "Africa");
		continent.put("RSA", "Africa");
		continent.put("RWA", "Africa");
		continent.put("SEN", "Africa");
		continent.put("SEY", "Africa");
		continent.put("SLE", "Africa");
		continent.put("SOM", "Africa");
		continent.put("STP", "Africa");
		continent.put("SUD", "Africa");
		continent.put("SWZ", "Africa");
		continent.put("TAN", "Africa");
		continent.put("TOG", "Africa");
		continent.put("TUN", "Africa");
		continent.put("UGA", "Africa");
		continent.put("ZAM", "Africa");
		continent.put("ZIM", "Africa");

		// Pan America
		continent.put("ANT", "Pan America");
		// This label contains a space, so a caller comparing labels must use "Pan America"
		// exactly, not a joined or abbreviated form.
		continent.put("ARG", "Pan America");
		continent.put("ARU", "Pan America");
		continent.put("BAH", "Pan America");
		continent.put("BAR", "Pan America");
		continent.put("BER", "Pan America");
		continent.put("BIZ", "Pan America");
		continent.put("BOL", "Pan America");
		continent.put("BRA", "Pan America");
		continent.put("CAN", "Pan America");
		continent.put("CAY", "Pan America");
		continent.put("CHI", "Pan America");
		continent.put("COL", "Pan America");
		continent.put("CRC", "Pan America");
		continent.put("CUB", "Pan America");
		continent.put("CUR", "Pan America");
		continent.put("DOM", "Pan America");
		continent.put("ECU", "Pan America");
		continent.put("ESA", "Pan America");
		continent.put("GRN", "Pan America");
		continent.put("GUA", "Pan America");
		continent.put("GUY", "Pan America");
		continent.put("HAI", "Pan America");
		continent.put("HON", "Pan America");
		continent.put("JAM", "Pan America");
		continent.put("LCA", "Pan America");
		continent.put("MEX", "Pan America");
		continent.put("NCA", "Pan America");
		continent.put("PAN", "Pan America");
		continent.put("PAR", "Pan America");
		continent.put("PER", "Pan America");
		continent.put("PUR", "Pan America");
		
		continent.put("SKN", "Pan America");
		continent.put("SUR", "Pan America");
		continent.put("TTO", "Pan America");
		continent.put("URU", "Pan America");
		continent.put("USA", "Pan America");
		continent.put("VEN", "Pan America");
		continent.put("VIN", "Pan America");
		continent.put("MTQ", "Pan America");
		continent.put("AHO", "Pan America");
		continent.put("BON", "Pan America");
		
		// Asie
		continent.put("AFG", "Asia");
		// Later put calls overwrite earlier ones, so if a code were ever entered in two blocks,
		// the block further down this method would decide its label.
		continent.put("BAN", "Asia");
		continent.put("BHU", "Asia");
		continent.put("BRU", "Asia");
		continent.put("CAM", "Asia");
		continent.put("CHN", "Asia");
		continent.put("HKG", "Asia");
		continent.put("INA", "Asia");
		continent.put("IND", "Asia");
		continent.put("IRI", "Asia");
		continent.put("IRQ", "Asia");
		continent.put("JOR", "Asia");
		continent.put("JPN", "Asia");
		continent.put("KAZ", "Asia");
		continent.put("KGZ", "Asia");
		continent.put("KOR", "Asia");
		continent.put("KSA", "Asia");
		continent.put("KUW", "Asia");
		continent.put("LAO", "Asia");
		continent.put("LBN", "Asia");
		continent.put("MAC", "Asia");
		continent.put("MAS", "Asia");
		continent.put("MGL", "Asia");
		continent.put("MYA", "Asia");
		continent.put("NEP", "Asia");
		continent.put("OMA", "Asia");
		continent.put("PAK", "Asia");
		continent.put("PHI", "Asia");
		continent.put("PLE", "Asia");
		continent.put("PRK", "Asia");
		continent.put("QAT", "Asia");
		continent.put("SGP", "Asia");
		continent.put("SRI", "Asia");
		
		continent.put("SYR", "Asia");
		continent.put("THA", "Asia");
		continent.put("TJK", "Asia");
		continent.put("TKM", "Asia");
		continent.put("TLS", "Asia");
		continent.put("TPE", "Asia");
		continent.put("UAE", "Asia");
		continent.put("UZB", "Asia");
		continent.put("VIE", "Asia");
		continent.put("YEM", "Asia");

		
		// Europe
		continent.put("ALB", "Europe");
		// Region comes only from which block a code is placed in; moving a put line between blocks
		// is the only way to change a code's label.
		continent.put("AND", "Europe");
		continent.put("ARM", "Europe");
		continent.put("AUT", "Europe");
		continent.put("AZE", "Europe");
		continent.put("BEL", "Europe");
		continent.put("BIH", "Europe");
		continent.put("BLR", "Europe");
		continent.put("BRN", "Europe");
		continent.put("BUL", "Europe");
		continent.put("CRO", "Europe");
		continent.put("CYP", "Europe");
		continent.put("CZE", "Europe");
		continent.put("DEN", "Europe");
		continent.put("ENG", "Europe");
		continent.put("ESP", "Europe");
		continent.put("EST", "Europe");
		continent.put("FIN", "Europe");
		continent.put("FRA", "Europe");
		continent.put("MKD", "Europe");
		continent.put("GBR", "Europe");
		continent.put("GEO", "Europe");
		continent.put("GER", "Europe");
		continent.put("GRE", "Europe");
		continent.put("HUN", "Europe");
		continent.put("IRL", "Europe");
		continent.put("ISL", "Europe");
		
		continent.put("ISR", "Europe");
		continent.put("ITA", "Europe");
		continent.put("LAT", "Europe");
		continent.put("LIE", "Europe");
		continent.put("LTU", "Europe");
		continent.put("LUX", "Europe");
		continent.put("MDA", "Europe");
		continent.put("MLT", "Europe");
		continent.put("MNE", "Europe");
		continent.put("MON", "Europe");
		continent.put("NED", "Europe");
		continent.put("NIR", "Europe");
		continent.put("NOR", "Europe");
		continent.put("POL", "Europe");
		continent.put("POR", "Europe");
		continent.put("ROU", "Europe");
		continent.put("RUS", "Europe");
		continent.put("SCO", "Europe");
		continent.put("SLO", "Europe");
		continent.put("SMR", "Europe");
		
		continent.put("SRB", "Europe");
		continent.put("SUI", "Europe");
		continent.put("SVK", "Europe");
		continent.put("SWE", "Europe");
		continent.put("TUR", "Europe");
		continent.put("UKR", "Europe");
		continent.put("WAL", "Europe");
		continent.put("GUF", "Europe");
		continent.put("KOS", "Europe");
		
		// Océanie
		continent.put("AUS", "Oceania");
		// Last block filled; adding a new code means one more put line in the matching block
		// before the return.
		continent.put("COK", "Oceania");
		continent.put("FIJ", "Oceania");
		continent.put("GUM", "Oceania");
		continent.put("NRU", "Oceania");
		continent.put("NZL", "Oceania");
		continent.put("PNG", "Oceania");
		continent.put("SAM", "Oceania");
		continent.put("SOL", "Oceania");
		continent.put("TGA", "Oceania");
		continent.put("VAN", "Oceania");
		continent.put("FRP", "Oceania");
		continent.put("NCL", "Oceania");
		continent.put("WLF", "Oceania");
		
	    // Returned as the concrete HashMap type, so callers can add or remove entries in their own
	    // copy without affecting later calls.
	    return continent;
	}

	/**
	 * Delegates straight to buildContinentMap, so it also builds a fresh map per call and returns
	 * identical contents.
	 */
	public static HashMap<String,String> getContinents() { return buildContinentMap(); }
}
