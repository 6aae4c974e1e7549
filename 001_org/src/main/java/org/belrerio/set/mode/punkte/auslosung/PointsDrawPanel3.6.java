package org.belrerio.set.mode.punkte.auslosung;

import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Vector;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;

/**
 * Rows hold three attempt cells per lift just left of that lift's best column: snatch attempts in
 * columns 7 to 9 with the best in 10, clean and jerk attempts in 12 to 14 with the best in 15.
 */
@SuppressWarnings("serial")
public class PointsDrawPanel3 extends AbstractPoolResultPanel implements ActionListener, org.belrerio.set.scoring.SetView,
		org.belrerio.set.scoring.ScoreListener, org.belrerio.set.scoring.EntryList {

	private JXTable table;
	private Vector<Vector<Object>> rows;
	private DefaultTableModel tableModel;
	private String[] firstNames;
	private ArrayList<Float> scoreValues = new ArrayList<>();
	private String statusText = "";
	private boolean updating = false;
	private int currentRow;
	public static int snatchBestColumn = 10;
	public static int RANK_COLUMN = 11;
	public static int cleanJerkBestColumn = 15;
	public static int CLEAN_JERK_ORDER = 16;
	public static int TOTAL_COLUMN = 17;
	public static int PLACE_COLUMN = 18;
	public static int FIRST_STAGE = 1;
	public static int SECOND_STAGE = 2;
	public static int THIRD_STAGE = 3;
	public static int FOURTH_STAGE = 4;

	/**
	 * Returns one snatch order key per athlete. The array is sized by firstNames, but only the
	 * first rows.size() slots are filled; any further slots stay null.
	 */
	public Integer[] getLots() {
		Integer[] lots = new Integer[firstNames.length];
		for (int i = 0; i < rows.size(); i++) {
			// A null or blank rank cell gets a large key so the athlete sorts after every real
			// rank.
			if (rows.get(i).get(RANK_COLUMN) == null
					|| rows.get(i).get(RANK_COLUMN).toString().trim().equals("")) {
				lots[i] = 1000000;
				
				// Marked rows get fixed keys instead. A is applied after B, so a row marked both
				// ends up with 300000.
				if (isMarkedB(i)) lots[i] = 200000;
				if (isMarkedA(i)) lots[i] = 300000;
			} else {
				// The cell is read through toString(), so an Integer or a numeric String both
				// parse. Any other text throws NumberFormatException.
				lots[i] = Integer.parseInt(rows.get(i).get(RANK_COLUMN).toString().trim());
			}
		}
		
		return lots;
	}
	
	/**
	 * Same rules as getLots, but keyed on the clean and jerk order column.
	 */
	public Integer[] getAltLots() {
		Integer[] lots = new Integer[firstNames.length];
		for (int i = 0; i < rows.size(); i++) {
			if (rows.get(i).get(CLEAN_JERK_ORDER) == null
					|| rows.get(i).get(CLEAN_JERK_ORDER).toString().trim().equals("")) {
				lots[i] = 1000000;
				
				if (isMarkedB(i)) lots[i] = 200000;
				if (isMarkedA(i)) lots[i] = 300000;
			} else {
				lots[i] = Integer.parseInt(rows.get(i).get(CLEAN_JERK_ORDER).toString().trim());
			}
		}
		
		return lots;
	}
	
	/**
	 * Builds a float key per athlete from the latest snatch attempt that has a positive weight.
	 * Example: a decided third attempt of 105 gives 105 + 0.3 + 100000 = 100105.3. A decided
	 * second attempt of 100 gives 100.22. A decided first attempt of 95 gives 95.11.
	 */
	public Float[] getScores() {
		// Slots beyond rows.size() stay null; the first loop zeroes only the rows that exist.
		Float[] lots = new Float[firstNames.length];
		for (int i = 0; i < rows.size(); i++) {
			lots[i] = 0f;
		}
		for (int i = 0; i < rows.size(); i++) {
			// later attempts get a larger offset; a decided last attempt ranks above all others
			if (rows.get(i).get(snatchBestColumn-1) != null
					&& !rows.get(i).get(snatchBestColumn-1).toString().trim().equals("")
					&& ((Float) rows.get(i).get(snatchBestColumn-1)) > 0) {
				lots[i] = (Float) rows.get(i).get(snatchBestColumn-1);
				lots[i] += 0.3f;
				if (org.belrerio.set.mode.punkte.auslosung.protest.ProtestPanel2.decideWinner(getCellData(i, snatchBestColumn-1)) > 0)
					lots[i] += 100000f;
			}
			// The lots[i] == 0 test stops an earlier attempt from overwriting a later one that was
			// already taken.
			if (lots[i] == 0 && rows.get(i).get(snatchBestColumn-2) != null
					&& !rows.get(i).get(snatchBestColumn-2).toString().trim().equals("")
					&& ((Float) rows.get(i).get(snatchBestColumn-2)) > 0) {
				lots[i] = (Float) rows.get(i).get(snatchBestColumn-2);
				lots[i] += 0.2f;
				if (org.belrerio.set.mode.punkte.auslosung.protest.ProtestPanel2.decideWinner(getCellData(i, snatchBestColumn-2)) > 0)
					lots[i] += 0.02f;
			}
			if (lots[i] == 0 && rows.get(i).get(snatchBestColumn-3) != null
					&& !rows.get(i).get(snatchBestColumn-3).toString().trim().equals("")
					&& ((Float) rows.get(i).get(snatchBestColumn-3)) > 0) {
				lots[i] = (Float) rows.get(i).get(snatchBestColumn-3);
				lots[i] += 0.1f;
				if (org.belrerio.set.mode.punkte.auslosung.protest.ProtestPanel2.decideWinner(getCellData(i, snatchBestColumn-3)) > 0)
					lots[i] += 0.01f;
			}
			
			// Marks replace any computed score. A is checked last, so it wins over B.
			if (isMarkedB(i)) lots[i] = 200000f;
			if (isMarkedA(i)) lots[i] = 300000f;
		}
		
		return lots;
	}
	
	/**
	 * True when any of the three snatch attempts has a positive weight and decideWinner(...) > 0
	 * for it. Otherwise the method falls through and returns false.
	 */
	public boolean hasValidAttempt(int row) {
		boolean hasattempt = false;
		int i = row;
		if (rows.get(i).get(snatchBestColumn-1) != null
				&& !rows.get(i).get(snatchBestColumn-1).toString().trim().equals("")
				&& ((Float) rows.get(i).get(snatchBestColumn-1)) > 0
				&& org.belrerio.set.mode.punkte.auslosung.protest.ProtestPanel2.decideWinner(getCellData(i, snatchBestColumn-1)) > 0) {
			return true;
		} else if (rows.get(i).get(snatchBestColumn-2) != null
				&& !rows.get(i).get(snatchBestColumn-2).toString().trim().equals("")
				&& ((Float) rows.get(i).get(snatchBestColumn-2)) > 0
				&& org.belrerio.set.mode.punkte.auslosung.protest.ProtestPanel2.decideWinner(getCellData(i, snatchBestColumn-2)) > 0) {
				return true;
		} else if (rows.get(i).get(snatchBestColumn-3) != null
				&& !rows.get(i).get(snatchBestColumn-3).toString().trim().equals("")
				&& ((Float) rows.get(i).get(snatchBestColumn-3)) > 0
				&& org.belrerio.set.mode.punkte.auslosung.protest.ProtestPanel2.decideWinner(getCellData(i, snatchBestColumn-3)) > 0) {
				return true;
		}
		
		return hasattempt;
	}
	
	/**
	 * Truncates the snatch best to an int, so 102.5 becomes 102. A null, blank or non-positive
	 * cell gives 0.
	 */
	public int getTotalScore(int row) {
		int total = 0;
		
		int i = row;
		if (rows.get(i).get(snatchBestColumn) != null
				&& !rows.get(i).get(snatchBestColumn).toString().trim().equals("")
				&& ((Float) rows.get(i).get(snatchBestColumn)) > 0) {
			total = (int) (Float.parseFloat(rows.get(i).get(snatchBestColumn).toString()));
		}
		
		return total;
	}
	
	/**
	 * Unlike getLots, this casts the rank cell to Integer, so a rank stored as a String throws
	 * ClassCastException here.
	 */
	public int getTotalLots(int row) {
		int total = 0;
		
		int i = row;
		if (rows.get(i).get(RANK_COLUMN) != null
				&& !rows.get(i).get(RANK_COLUMN).toString().trim().equals("")
				&& ((Integer) rows.get(i).get(RANK_COLUMN)) > 0) {
			total = ((Integer) rows.get(i).get(RANK_COLUMN));
		}
		
		return total;
	}
	
	/**
	 * Returns [weight, passed, j1, j2, j3] for the first snatch attempt. Every field is -1 unless
	 * the attempt has a positive weight and decideWinner(...) > 0.
	 */
	public ArrayList<Integer> getAttempt1(int row) {
		int weight = -1;
		int j1 = -1, j2 = -1, j3 = -1, passed = -1;
		int i = row;
		if (rows.get(i).get(snatchBestColumn-3) != null
				&& !rows.get(i).get(snatchBestColumn-3).toString().trim().equals("")
				&& ((Float) rows.get(i).get(snatchBestColumn-3)) > 0
				&& org.belrerio.set.mode.punkte.auslosung.protest.ProtestPanel2.decideWinner(getCellData(i, snatchBestColumn-3)) > 0) {
			weight = (int) (Float.parseFloat(rows.get(i).get(snatchBestColumn-3).toString()));
			// passed is 1 only when decideWinner returns exactly 2; any other positive result
			// gives 0.
			if (org.belrerio.set.mode.punkte.auslosung.protest.ProtestPanel2.decideWinner(getCellData(i, snatchBestColumn-3)) == 2) {
				passed = 1;
			} else {
				passed = 0;
			}
			
			// parseVotes must return at least three entries, or get(2) throws.
			ArrayList<Integer> jvotes = org.belrerio.set.mode.punkte.auslosung.protest.ProtestPanel2.parseVotes(getCellData(i, snatchBestColumn-3));
			j1 = jvotes.get(0);
			j2 = jvotes.get(1);
			j3 = jvotes.get(2);
		}
		
		ArrayList<Integer> attempt = new ArrayList<Integer>();
		attempt.add(weight);
		attempt.add(passed);
		attempt.add(j1);
		attempt.add(j2);
		attempt.add(j3);
		return attempt;
	}
	
	/**
	 * Same layout and rules as getAttempt1, for the second snatch attempt.
	 */
	public ArrayList<Integer> getAttempt2(int row) {
		int weight = -1;
		int j1 = -1, j2 = -1, j3 = -1, passed = -1;
		int i = row;
		if (rows.get(i).get(snatchBestColumn-2) != null
				&& !rows.get(i).get(snatchBestColumn-2).toString().trim().equals("")
				&& ((Float) rows.get(i).get(snatchBestColumn-2)) > 0
				&& org.belrerio.set.mode.punkte.auslosung.protest.ProtestPanel2.decideWinner(getCellData(i, snatchBestColumn-2)) > 0) {
			weight = (int) (Float.parseFloat(rows.get(i).get(snatchBestColumn-2).toString()));
			if (org.belrerio.set.mode.punkte.auslosung.protest.ProtestPanel2.decideWinner(getCellData(i, snatchBestColumn-2)) == 2) {
				passed = 1;
			} else {
				passed = 0;
			}
			
			ArrayList<Integer> jvotes = org.belrerio.set.mode.punkte.auslosung.protest.ProtestPanel2.parseVotes(getCellData(i, snatchBestColumn-2));
			j1 = jvotes.get(0);
			j2 = jvotes.get(1);
			j3 = jvotes.get(2);
		}
		
		ArrayList<Integer> attempt = new ArrayList<Integer>();
		attempt.add(weight);
		attempt.add(passed);
		attempt.add(j1);
		attempt.add(j2);
		attempt.add(j3);
		return attempt;
	}
	
	/**
	 * Same layout and rules as getAttempt1, for the third snatch attempt.
	 */
	public ArrayList<Integer> getAttempt3(int row) {
		int weight = -1;
		int j1 = -1, j2 = -1, j3 = -1, passed = -1;
		int i = row;
		if (rows.get(i).get(snatchBestColumn-1) != null
				&& !rows.get(i).get(snatchBestColumn-1).toString().trim().equals("")
				&& ((Float) rows.get(i).get(snatchBestColumn-1)) > 0
				&& org.belrerio.set.mode.punkte.auslosung.protest.ProtestPanel2.decideWinner(getCellData(i, snatchBestColumn-1)) > 0) {
			weight = (int) (Float.parseFloat(rows.get(i).get(snatchBestColumn-1).toString()));
			if (org.belrerio.set.mode.punkte.auslosung.protest.ProtestPanel2.decideWinner(getCellData(i, snatchBestColumn-1)) == 2) {
				passed = 1;
			} else {
				passed = 0;
			}
			
			ArrayList<Integer> jvotes = org.belrerio.set.mode.punkte.auslosung.protest.ProtestPanel2.parseVotes(getCellData(i, snatchBestColumn-1));
			j1 = jvotes.get(0);
			j2 = jvotes.get(1);
			j3 = jvotes.get(2);
		}
		// The list order is fixed: weight, passed, then three judge votes. Callers read the fields
		// by index.
		ArrayList<Integer> attempt = new ArrayList<Integer>();
		attempt.add(weight);
		attempt.add(passed);
		attempt.add(j1);
		attempt.add(j2);
		attempt.add(j3);
		return attempt;
	}
	
	/**
	 * Clean and jerk counterpart of hasValidAttempt, reading columns 12 to 14.
	 */
	public boolean hasValidSecondAttempt(int row) {
		boolean hasattempt = false;
		int i = row;
		if (rows.get(i).get(cleanJerkBestColumn-1) != null
				&& !rows.get(i).get(cleanJerkBestColumn-1).toString().trim().equals("")
				&& ((Float) rows.get(i).get(cleanJerkBestColumn-1)) > 0
				&& org.belrerio.set.mode.punkte.auslosung.protest.ProtestPanel2.decideWinner(getCellData(i, cleanJerkBestColumn-1)) > 0) {
			return true;
		} else if (rows.get(i).get(cleanJerkBestColumn-2) != null
				&& !rows.get(i).get(cleanJerkBestColumn-2).toString().trim().equals("")
				&& ((Float) rows.get(i).get(cleanJerkBestColumn-2)) > 0
				&& org.belrerio.set.mode.punkte.auslosung.protest.ProtestPanel2.decideWinner(getCellData(i, cleanJerkBestColumn-2)) > 0) {
				return true;
		} else if (rows.get(i).get(cleanJerkBestColumn-3) != null
				&& !rows.get(i).get(cleanJerkBestColumn-3).toString().trim().equals("")
				&& ((Float) rows.get(i).get(cleanJerkBestColumn-3)) > 0
				&& org.belrerio.set.mode.punkte.auslosung.protest.ProtestPanel2.decideWinner(getCellData(i, cleanJerkBestColumn-3)) > 0) {
				return true;
		}
		
		return hasattempt;
	}
	
	/**
	 * Clean and jerk counterpart of getScores with the same offsets. A decided third attempt of
	 * 130 gives 100130.3.
	 */
	public Float[] getSecondScores() {
		Float[] lots = new Float[firstNames.length];
		for (int i = 0; i < rows.size(); i++) {
			lots[i] = 0f;
		}
		for (int i = 0; i < rows.size(); i++) {
			if (rows.get(i).get(cleanJerkBestColumn-1) != null
					&& !rows.get(i).get(cleanJerkBestColumn-1).toString().trim().equals("")
					&& ((Float) rows.get(i).get(cleanJerkBestColumn-1)) > 0) {
				lots[i] = (Float) rows.get(i).get(cleanJerkBestColumn-1);
				lots[i] += 0.3f;
				if (org.belrerio.set.mode.punkte.auslosung.protest.ProtestPanel2.decideWinner(getCellData(i, cleanJerkBestColumn-1)) > 0)
					lots[i] += 100000f;
			}
			// Skipped once a later attempt has set a value, so the latest attempt with a weight is
			// the one that counts.
			if (lots[i] == 0 && rows.get(i).get(cleanJerkBestColumn-2) != null
					&& !rows.get(i).get(cleanJerkBestColumn-2).toString().trim().equals("")
					&& ((Float) rows.get(i).get(cleanJerkBestColumn-2)) > 0) {
				lots[i] = (Float) rows.get(i).get(cleanJerkBestColumn-2);
				lots[i] += 0.2f;
				if (org.belrerio.set.mode.punkte.auslosung.protest.ProtestPanel2.decideWinner(getCellData(i, cleanJerkBestColumn-2)) > 0)
					lots[i] += 0.02f;
			}
			if (lots[i] == 0 && rows.get(i).get(cleanJerkBestColumn-3) != null
					&& !rows.get(i).get(cleanJerkBestColumn-3).toString().trim().equals("")
					&& ((Float) rows.get(i).get(cleanJerkBestColumn-3)) > 0) {
				lots[i] = (Float) rows.get(i).get(cleanJerkBestColumn-3);
				lots[i] += 0.1f;
				if (org.belrerio.set.mode.punkte.auslosung.protest.ProtestPanel2.decideWinner(getCellData(i, cleanJerkBestColumn-3)) > 0)
					lots[i] += 0.01f;
			}
			
			// Marks override the computed score, and A takes precedence over B.
			if (isMarkedB(i)) lots[i] = 200000f;
			if (isMarkedA(i)) lots[i] = 300000f;
		}
		
		return lots;
	}
	
	/**
	 * Truncates the clean and jerk best to an int. A missing or non-positive value gives 0.
	 */
	public int getSecondTotalScore(int row) {
		int total = 0;
		
		int i = row;
		if (rows.get(i).get(cleanJerkBestColumn) != null
				&& !rows.get(i).get(cleanJerkBestColumn).toString().trim().equals("")
				&& ((Float) rows.get(i).get(cleanJerkBestColumn)) > 0) {
			total = (int) (Float.parseFloat(rows.get(i).get(cleanJerkBestColumn).toString()));
		}
		
		return total;
	}
	
	/**
	 * Casts to Integer like getTotalLots; a String cell throws ClassCastException.
	 */
	public int getSecondLots(int row) {
		int total = 0;
		
		int i = row;
		if (rows.get(i).get(CLEAN_JERK_ORDER) != null
				&& !rows.get(i).get(CLEAN_JERK_ORDER).toString().trim().equals("")
				&& ((Integer) rows.get(i).get(CLEAN_JERK_ORDER)) > 0) {
			total = ((Integer) rows.get(i).get(CLEAN_JERK_ORDER));
		}
		
		return total;
	}
	
	/**
	 * Returns [weight, passed, j1, j2, j3] for the first clean and jerk attempt, or all -1 if it
	 * is not decided.
	 */
	public ArrayList<Integer> getSecondAttempt1(int row) {
		int weight = -1;
		int j1 = -1, j2 = -1, j3 = -1, passed = -1;
		int i = row;
		if (rows.get(i).get(cleanJerkBestColumn-3) != null
				&& !rows.get(i).get(cleanJerkBestColumn-3).toString().trim().equals("")
				&& ((Float) rows.get(i).get(cleanJerkBestColumn-3)) > 0
				&& org.belrerio.set.mode.punkte.auslosung.protest.ProtestPanel2.decideWinner(getCellData(i, cleanJerkBestColumn-3)) > 0) {
			weight = (int) (Float.parseFloat(rows.get(i).get(cleanJerkBestColumn-3).toString()));
			if (org.belrerio.set.mode.punkte.auslosung.protest.ProtestPanel2.decideWinner(getCellData(i, cleanJerkBestColumn-3)) == 2) {
				passed = 1;
			} else {
				passed = 0;
			}
			
			ArrayList<Integer> jvotes = org.belrerio.set.mode.punkte.auslosung.protest.ProtestPanel2.parseVotes(getCellData(i, cleanJerkBestColumn-3));
			j1 = jvotes.get(0);
			j2 = jvotes.get(1);
			j3 = jvotes.get(2);
		}
		
		ArrayList<Integer> attempt = new ArrayList<Integer>();
		attempt.add(weight);
		attempt.add(passed);
		attempt.add(j1);
		attempt.add(j2);
		attempt.add(j3);
		return attempt;
	}
	
	/**
	 * Same layout as getSecondAttempt1, for the second clean and jerk attempt.
	 */
	public ArrayList<Integer> getSecondAttempt2(int row) {
		int weight = -1;
		int j1 = -1, j2 = -1, j3 = -1, passed = -1;
		int i = row;
		if (rows.get(i).get(cleanJerkBestColumn-2) != null
				&& !rows.get(i).get(cleanJerkBestColumn-2).toString().trim().equals("")
				&& ((Float) rows.get(i).get(cleanJerkBestColumn-2)) > 0
				&& org.belrerio.set.mode.punkte.auslosung.protest.ProtestPanel2.decideWinner(getCellData(i, cleanJerkBestColumn-2)) > 0) {
			weight = (int) (Float.parseFloat(rows.get(i).get(cleanJerkBestColumn-2).toString()));
			if (org.belrerio.set.mode.punkte.auslosung.protest.ProtestPanel2.decideWinner(getCellData(i, cleanJerkBestColumn-2)) == 2) {
				passed = 1;
			} else {
				passed = 0;
			}
			
			ArrayList<Integer> jvotes = org.belrerio.set.mode.punkte.auslosung.protest.ProtestPanel2.parseVotes(getCellData(i, cleanJerkBestColumn-2));
			j1 = jvotes.get(0);
			j2 = jvotes.get(1);
			j3 = jvotes.get(2);
		}
		
		ArrayList<Integer> attempt = new ArrayList<Integer>();
		attempt.add(weight);
		attempt.add(passed);
		attempt.add(j1);
		attempt.add(j2);
		attempt.add(j3);
		return attempt;
	}
	
	/**
	 * Same layout as getSecondAttempt1, for the third clean and jerk attempt.
	 */
	public ArrayList<Integer> getSecondAttempt3(int row) {
		int weight = -1;
		int j1 = -1, j2 = -1, j3 = -1, passed = -1;
		int i = row;
		if (rows.get(i).get(cleanJerkBestColumn-1) != null
				&& !rows.get(i).get(cleanJerkBestColumn-1).toString().trim().equals("")
				&& ((Float) rows.get(i).get(cleanJerkBestColumn-1)) > 0
				&& org.belrerio.set.mode.punkte.auslosung.protest.ProtestPanel2.decideWinner(getCellData(i, cleanJerkBestColumn-1)) > 0) {
			weight = (int) (Float.parseFloat(rows.get(i).get(cleanJerkBestColumn-1).toString()));
			if (org.belrerio.set.mode.punkte.auslosung.protest.ProtestPanel2.decideWinner(getCellData(i, cleanJerkBestColumn-1)) == 2) {
				passed = 1;
			} else {
				passed = 0;
			}
			
			ArrayList<Integer> jvotes = org.belrerio.set.mode.punkte.auslosung.protest.ProtestPanel2.parseVotes(getCellData(i, cleanJerkBestColumn-1));
			j1 = jvotes.get(0);
			j2 = jvotes.get(1);
			j3 = jvotes.get(2);
		}
		// The field order matches the snatch attempt lists so callers can treat both lifts alike.
		ArrayList<Integer> attempt = new ArrayList<Integer>();
		attempt.add(weight);
		attempt.add(passed);
		attempt.add(j1);
		attempt.add(j2);
		attempt.add(j3);
		return attempt;
	}
	
	/**
	 * Returns an empty list when nothing matches. rows must have at least one row, or get(0)
	 * throws.
	 */
	public ArrayList<Integer> findLastAttempt() {
		ArrayList<Integer> lastcom = new ArrayList<Integer>();
		
		// only the first row is inspected; result is {row, column} of the first matching attempt
		for (int i = 0; i < 1; i++) {
			
			// A third attempt counts only while it is undecided (decideWinner == 0). The second
			// and first attempts match on a positive weight alone.
			if (lastcom.size() == 0 && rows.get(i).get(snatchBestColumn-1) != null
					&& !rows.get(i).get(snatchBestColumn-1).toString().trim().equals("")
					&& ((Float) rows.get(i).get(snatchBestColumn-1)) > 0
					&& org.belrerio.set.mode.punkte.auslosung.protest.ProtestPanel2.decideWinner(getCellData(i, snatchBestColumn-1)) == 0) {
				lastcom.add(i);
				lastcom.add(snatchBestColumn-1);
			} 
			// Each check is gated on lastcom being empty, so only the first hit is recorded. The
			// search order is snatch third, second, first, then clean and jerk third, second,
			// first.
			if (lastcom.size() == 0 && rows.get(i).get(snatchBestColumn-2) != null
					&& !rows.get(i).get(snatchBestColumn-2).toString().trim().equals("")
					&& ((Float) rows.get(i).get(snatchBestColumn-2)) > 0) {
				lastcom.add(i);
				lastcom.add(snatchBestColumn-2);
			} 
			if (lastcom.size() == 0 && rows.get(i).get(snatchBestColumn-3) != null
					&& !rows.get(i).get(snatchBestColumn-3).toString().trim().equals("")
					&& ((Float) rows.get(i).get(snatchBestColumn-3)) > 0) {
				lastcom.add(i);
				lastcom.add(snatchBestColumn-3);
			}
			// Clean and jerk attempts are checked only when no snatch cell in this row matched.
			if (lastcom.size() == 0 && rows.get(i).get(cleanJerkBestColumn-1) != null
					&& !rows.get(i).get(cleanJerkBestColumn-1).toString().trim().equals("")
					&& ((Float) rows.get(i).get(cleanJerkBestColumn-1)) > 0
					&& org.belrerio.set.mode.punkte.auslosung.protest.ProtestPanel2.decideWinner(getCellData(i, cleanJerkBestColumn-1)) == 0) {
				lastcom.add(i);
				lastcom.add(cleanJerkBestColumn-1);
			} 
			if (lastcom.size() == 0 && rows.get(i).get(cleanJerkBestColumn-2) != null
					&& !rows.get(i).get(cleanJerkBestColumn-2).toString().trim().equals("")
					&& ((Float) rows.get(i).get(cleanJerkBestColumn-2)) > 0) {
				lastcom.add(i);
				lastcom.add(cleanJerkBestColumn-2);
			} 
			if (lastcom.size() == 0 && rows.get(i).get(cleanJerkBestColumn-3) != null
					&& !rows.get(i).get(cleanJerkBestColumn-3).toString().trim().equals("")
					&& ((Float) rows.get(i).get(cleanJerkBestColumn-3)) > 0) {
				lastcom.add(i);
				lastcom.add(cleanJerkBestColumn-3);
			}
		}
		
		return lastcom;
	}
	
	
}
