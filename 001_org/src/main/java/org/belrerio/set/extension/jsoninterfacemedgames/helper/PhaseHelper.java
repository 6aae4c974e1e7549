/*
 * Turns a match's table type, pool, pool count and old field position into phase codes and a medal
 * flag. getPhase gives a base code per table type and, unless simple, a round code;
 * getPhaseNameNotFound gives only the base code; getMedal flags the positions that give REPF and
 * FNL-.
 */
package org.belrerio.set.extension.jsoninterfacemedgames.helper;

public class PhaseHelper {

	public static String getPhase(int tabletype, int pool, int pools, int posold, boolean simple) {
		String info = "";
		if (tabletype == 0 || tabletype == 1)
			info = "GP0" + pool;
		if (tabletype == 5)
			info = "DE--";
		if (tabletype == 6)
			info = "REP" + pool;
		if (tabletype == 3 || tabletype == 4)
			info = "GP--";
		if (simple)
			return info;
		if (tabletype == 6 && posold < 3)
			info = "REPF";
		// Round codes apply only to table types 0, 1, 3 and 4, and to types 0 and 1 only when the
		// category has one pool. For example, type 0 with pools 1 and posold 50 gives QFNL, and
		// posold 61 gives FNL-.
		if ((pools == 1 || tabletype == 3 || tabletype == 4) &&
				(tabletype == 3 || tabletype == 4 || tabletype == 0 || tabletype == 1)) {
			if (posold > 0 && posold < 32)
				info = "R32-";
			if (posold > 32 && posold < 48)
				info = "8FNL";
			if (posold > 48 && posold < 56)
				info = "QFNL";
			if (posold > 56 && posold < 60)
				info = "SFNL";

			if (posold == 61)
				info = "FNL-";
		}
		return info;
	}

	public static String getPhaseNameNotFound(int tabletype, int pool, int pools, int posold) {
		String info = "";
		if (tabletype == 0 || tabletype == 1)
			info = "GP0" + pool;
		if (tabletype == 5)
			info = "DE--";
		if (tabletype == 6)
			info = "REP" + pool;
		if (tabletype == 3 || tabletype == 4)
			info = "GP--";
		return info;
	}

	public static String getMedal(int tabletype, int pool, int pools, int posold) {
		String info = "";
		if (tabletype == 6 && posold < 3) {
			info = "2";
		}
		if ((pools == 1 || tabletype == 3 || tabletype == 4) && (tabletype == 3 || tabletype == 4 || tabletype == 0 || tabletype == 1)) {
			if (posold == 61) {
				info = "1";
			}
		}
		return info;
	}

}
