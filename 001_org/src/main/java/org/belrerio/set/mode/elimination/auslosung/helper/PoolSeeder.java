/*
 * Keeps the two seeded competitors of a category out of the same pool before a draw.
 * seedCompetitorPair reads the seeded entries for the current event and category from the database
 * and finds their positions in the parallel club, first-name and last-name arrays. When both fall
 * into the same half, it calls arrangePoolMembers to swap entries across the split. The three
 * arrays are reordered in place, so the caller sees the new order, and both methods print and
 * swallow any exception.
 */
package org.belrerio.set.mode.elimination.auslosung.helper;

import java.sql.ResultSet;

import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.worker.DatabaseManager;

public class PoolSeeder {
	
	static public void seedCompetitorPair (CategoryInfo cat, String[] Verein, String[] Vorname, String[] NachName) {
		ResultSet rs = null;
		try {

			// Individual categories: seeded entries are those with gesetzt 1 or 2 in
			// nennungeneinzel, joined to names and clubs.
			if (!(cat.getTeam().equals("t"))) {
				int gcount = DatabaseManager.countRows("SELECT r.name FROM names r, verein s, nennungeneinzel t WHERE " +
								"t.vernr = '" + EventData.getInstance().getNumber() + "' " +
								"AND t.katnr = '" + cat.getCategoryNumber() + "' " +
								"AND t.nnr = r.nnr AND r.vereinnr = s.vereinnr " +
								"AND (t.gesetzt = 1 OR t.gesetzt = 2) " +
								"LIMIT 2 ");
				// Only a count of exactly two seeded entries leads to any rearrangement; otherwise
				// the arrays stay untouched.
				if (gcount ==2) {
					rs = DatabaseManager.queryResultSet(rs, "SELECT r.name, s.bezeichnung FROM names r, verein s, nennungeneinzel t WHERE " +
									"t.vernr = '" +EventData.getInstance().getNumber() + "' " +
									"AND t.katnr = '" + cat.getCategoryNumber() + "' " +
									"AND t.nnr = r.nnr AND r.vereinnr = s.vereinnr " +
									"AND (t.gesetzt = 1 OR t.gesetzt = 2) " +
									"LIMIT 2 ");
					rs.first(); String ges1 = rs.getString("name");
					rs.next(); String ges2 = rs.getString("name");
					MainFrame.getInstance().getLogger().info("2 competitors are set");

					int gez1 = 0, gez2 = 0;
					// Stores 1-based positions by matching "first last" with a space between; a
					// name that is not found leaves its position at 0, which the half checks below
					// treat as the first half.
					for (int i = 0; i < NachName.length; i++) {
						if ((Vorname[i] + " " + NachName[i]).equals(ges1)) gez1 = i+1;
						if ((Vorname[i] + " " + NachName[i]).equals(ges2)) gez2 = i+1;
						if (gez1 > 0 && gez2 > 0) break;
					}
					// Even n: the first pool is positions 1..n/2. With n = 8, positions 3 and 6
					// are split (3 < 5 and 6 > 4), while 2 and 4 are in the same pool and get
					// rearranged with the split at 4.
					if (NachName.length % 2 == 0) {
						if ((gez1 < (NachName.length/2 + 1) && gez2 > (NachName.length/2)) || (gez2 < (NachName.length/2 + 1) && gez1 > (NachName.length/2))) {
							MainFrame.getInstance().getLogger().info(Translator.translate("draw.set.notinsamepool"));
						} else {
							MainFrame.getInstance().getLogger().info(Translator.translate("draw.set.insamepool"));
							arrangePoolMembers (Verein, Vorname, NachName, (NachName.length)/2, gez1-1, gez2-1);
						}
					} else {
						// Odd n: the first pool takes the extra place, positions 1..n/2+1. With n
						// = 7 the split is at 4: positions 4 and 5 are in separate pools, while
						// positions 5 and 7 are not.
						if ((gez1 < (NachName.length/2 + 2) && gez2 > (NachName.length/2 + 1)) || (gez2 < (NachName.length/2 + 2) && gez1 > (NachName.length/2 + 1))) {
							MainFrame.getInstance().getLogger().info(Translator.translate("draw.set.notinsamepool"));
						} else {
							MainFrame.getInstance().getLogger().info(Translator.translate("draw.set.insamepool"));
							arrangePoolMembers (Verein, Vorname, NachName, (NachName.length)/2+1, gez1-1, gez2-1);
						}
					}
				}
			}
			// Team categories read from nennungenteam, keyed by knr, and match on mannschaft.
			if (cat.getTeam().equals("t")) {
				int gcount = DatabaseManager.countRows("SELECT t.mannschaft FROM nennungenteam t, verein s WHERE " +
								"t.vernr = '" + EventData.getInstance().getNumber() + "' " +
								"AND t.knr = '" + cat.getCategoryNumber() + "' " +
								"AND t.vereinnr = s.vereinnr " +
								"AND (t.gesetzt = 1 OR t.gesetzt = 2) " +
								"LIMIT 2 ");
				if (gcount ==2) {
					rs = DatabaseManager.queryResultSet(rs, "SELECT t.mannschaft, s.bezeichnung FROM nennungenteam t, verein s WHERE " +
									"t.vernr = '" +EventData.getInstance().getNumber() + "' " +
									"AND t.knr = '" + cat.getCategoryNumber() + "' " +
									"AND t.vereinnr = s.vereinnr " +
									"AND (t.gesetzt = 1 OR t.gesetzt = 2) " +
									"LIMIT 2 ");
					rs.first(); String ges1 = rs.getString("mannschaft");
					rs.next(); String ges2 = rs.getString("mannschaft");
					int gez1 = 0, gez2 = 0;
					for (int i = 0; i < NachName.length; i++) {
						// Team names are matched against first and last name joined without a
						// space, unlike in the individual branch.
						if ((Vorname[i] + NachName[i]).equals(ges1)) gez1 = i+1;
						if ((Vorname[i] + NachName[i]).equals(ges2)) gez2 = i+1;
						if (gez1 > 0 && gez2 > 0) break;
					}
					if (NachName.length % 2 == 0) {
						if ((gez1 < (NachName.length/2 + 1) && gez2 > (NachName.length/2)) || (gez2 < (NachName.length/2 + 1) && gez1 > (NachName.length/2))) {
							MainFrame.getInstance().getLogger().info(Translator.translate("draw.set.notinsamepool"));
						} else {
							MainFrame.getInstance().getLogger().info(Translator.translate("draw.set.insamepool"));
							arrangePoolMembers (Verein, Vorname, NachName, (NachName.length)/2, gez1-1, gez2-1);
						}
					} else {
						if ((gez1 < (NachName.length/2 + 2) && gez2 > (NachName.length/2 + 1)) || (gez2 < (NachName.length/2 + 2) && gez1 > (NachName.length/2 + 1))) {
							MainFrame.getInstance().getLogger().info(Translator.translate("draw.set.notinsamepool"));
						} else {
							MainFrame.getInstance().getLogger().info(Translator.translate("draw.set.insamepool"));
							arrangePoolMembers (Verein, Vorname, NachName, (NachName.length)/2+1, gez1-1, gez2-1);
						}
					}
				}
			}

		} catch (Exception e) {e.printStackTrace();}
	}
	
	// Swaps entries between the two halves of the arrays (split at laenge) based on club equality.
	static public boolean arrangePoolMembers (String[] Verein, String[] Vorname, String[] NachName, int laenge, int i, int j) {
		String hver = ""; String hvor = ""; String hnach = "";
		boolean setzenGleiVer = false;
		boolean schonda = false;
		boolean ok = false;
		try {
			// i lies in the first half, so the scan runs over the second half; j comes from the
			// same half as i. Example: clubs [A, B, C, A], laenge 2, i 0, j 1: n 2 matches
			// neither, while n 3 shares club A with i, so entries 0 and 3 swap and the seeded
			// entry moves to the second half as its club mate takes its place.
			if (i < laenge) {
				for (int n = laenge; n < Verein.length; n++) {
					// The first entry in the other half that shares i's or j's club is swapped
					// with that seeded entry, so the club make-up of each half stays the same; i
					// is tested before j at each n.
					if (Verein[i].equals(Verein[n])) {
						hver = Verein[n];
						hvor = Vorname[n];
						hnach = NachName[n];
						Verein[n] = Verein[i];
						Vorname[n] = Vorname[i];
						NachName[n] = NachName[i];
						Verein[i] = hver;
						Vorname[i] = hvor;
						NachName[i] = hnach;
						setzenGleiVer = true;
						break;
					}	
					if (Verein[j].equals(Verein[n])) {
						hver = Verein[n];
						hvor = Vorname[n];
						hnach = NachName[n];
						Verein[n] = Verein[j];
						Vorname[n] = Vorname[j];
						NachName[n] = NachName[j];
						Verein[j] = hver;
						Vorname[j] = hvor;
						NachName[j] = hnach;
						setzenGleiVer = true;
						break;
					}
				}
				// Fallback: the first second-half entry whose club appears nowhere in the first
				// half is swapped with i; if every second-half club also occurs in the first half,
				// nothing moves.
				if (!setzenGleiVer) {
					for (int n = laenge; n < Verein.length; n++) {
						for (int m = 0; m < laenge; m++) {
							if (Verein[n].equals(Verein[m])) schonda = true;
							if (schonda) break;
						}
						if (!schonda) {
							hver = Verein[n];
							hvor = Vorname[n];
							hnach = NachName[n];
							Verein[n] = Verein[i];
							Vorname[n] = Vorname[i];
							NachName[n] = NachName[i];
							Verein[i] = hver;
							Vorname[i] = hvor;
							NachName[i] = hnach;
							setzenGleiVer = true;
							break;
						}
						schonda = false;
					}
				}
				// Ends true only when one of the swaps ran, because schonda is reset after each
				// entry that is not taken.
				if (setzenGleiVer || schonda) ok = true;
			}
			else {
				// Mirror case for i in the second half: scans the first half 0..laenge-1 with the
				// same two passes.
				for (int n = 0; n < laenge; n++) {
					if (Verein[i].equals(Verein[n])) {
						hver = Verein[n];
						hvor = Vorname[n];
						hnach = NachName[n];
						Verein[n] = Verein[i];
						Vorname[n] = Vorname[i];
						NachName[n] = NachName[i];
						Verein[i] = hver;
						Vorname[i] = hvor;
						NachName[i] = hnach;
						setzenGleiVer = true;
						break;
					}	
					if (Verein[j].equals(Verein[n])) {
						hver = Verein[n];
						hvor = Vorname[n];
						hnach = NachName[n];
						Verein[n] = Verein[j];
						Vorname[n] = Vorname[j];
						NachName[n] = NachName[j];
						Verein[j] = hver;
						Vorname[j] = hvor;
						NachName[j] = hnach;
						setzenGleiVer = true;
						break;
					}
				}
				if (!setzenGleiVer) {
					for (int n = 0; n < laenge; n++) {
						for (int m = laenge; m < Verein.length; m++) {
							if (Verein[n].equals(Verein[m])) schonda = true;
							if (schonda) break;
						}
						if (!schonda) {
							hver = Verein[n];
							hvor = Vorname[n];
							hnach = NachName[n];
							Verein[n] = Verein[i];
							Vorname[n] = Vorname[i];
							NachName[n] = NachName[i];
							Verein[i] = hver;
							Vorname[i] = hvor;
							NachName[i] = hnach;
							setzenGleiVer = true;
							break;
						}
						schonda = false;
					}
				}
				if (setzenGleiVer || schonda) ok = true;
			}
		} catch (Exception e) { e.printStackTrace();
		}
		// Also false when an exception, such as an out-of-range index, aborts the scan before any
		// swap.
		return ok;
	}

}
