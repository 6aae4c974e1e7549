package org.belrerio.set.ac.report.participation;

/**
 * General list of the binomio entries of the event, by club: the entry list of binomio pairs
 * (BinomioEntryListReport) over all categories.
 */
public class GeneralReport extends BinomioEntryListReport {

	/**
	 * All entry list behaviour comes from BinomioEntryListReport; only the constructor is declared
	 * here.
	 */
	public GeneralReport(int vernr, String filename, String query) {
		super(vernr, filename, query);
	}
}
