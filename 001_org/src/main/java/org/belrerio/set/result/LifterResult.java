/*
 * Holds one lifter's result line: start order, lot number, three snatch and three clean and jerk
 * values, each discipline's total and rank, and the overall total and rank. All values are stored
 * as passed in. No totals or ranks are computed here, so they hold whatever the caller computed.
 */
package org.belrerio.set.result;

public class LifterResult {
	private int startOrder;
	private int lotNumber;
	private float snatch1;
	private float snatch2;
	private float snatch3;
	private float snatchTotal;
	private int snatchRank;
	private float cleanJerk1;
	private float cleanJerk2;
	private float cleanJerk3;
	private float cleanJerkTotal;
	private int cleanJerkRank;
	private float total;
	private int totalRank;
	
	 @Override
	 public String toString() {
		 // For start order 3, lot 12, snatches 80, 82 and 0 with total 82 and rank 2, the text
		 // starts "3 (lot 12): S 80.0,82.0,0.0 (82.0 - 2) ". The CJ group follows in the same
		 // shape, then "T total - rank"; floats print with a decimal point.
		 return startOrder + " (lot " + lotNumber + "): "
				 + "S " + snatch1 + "," + snatch2 + "," + snatch3 + " (" + snatchTotal +" - " + snatchRank + ") "
				 + "CJ "+ cleanJerk1 + "," + cleanJerk2 + "," + cleanJerk3 + " (" + cleanJerkTotal +" - " + cleanJerkRank + ") " 
				 + "T " + total + " - " + totalRank;
	 }

	/**
	 * Takes all fourteen values positionally: start order, lot, the snatch group, the clean and
	 * jerk group, then the total group. Swapping two float arguments compiles without error, so
	 * keep the order.
	 */
	public LifterResult(int startOrder, int lotNumber, 
			float snatch1, float snatch2, float snatch3, float snatchtotal, int snatchRank,
			float cleanjerk1, float cleanjerk2, float cleanjerk3, float cleanjerktotal, int cleanjerkRank,
			float total, int totalRank) {
		this.startOrder = startOrder;
		// The lot number goes through setLotNumber while the rest are assigned directly; both
		// simply store the value.
		setLotNumber(lotNumber);
		
		this.snatch1 = snatch1;
		this.snatch2 = snatch2;
		this.snatch3 = snatch3;
		this.snatchTotal = snatchtotal;
		this.snatchRank = snatchRank;
		
		this.cleanJerk1 = cleanjerk1;
		this.cleanJerk2 = cleanjerk2;
		this.cleanJerk3 = cleanjerk3;
		this.cleanJerkTotal = cleanjerktotal;
		this.cleanJerkRank = cleanjerkRank;
		this.total = total;
		this.totalRank = totalRank;
	}

	public int getStartOrder() {
		return startOrder;
	}

	public void setStartOrder(int startOrder) {
		this.startOrder = startOrder;
	}

	public float getSnatch1() {
		return snatch1;
	}

	public void setSnatch1(float snatch1) {
		this.snatch1 = snatch1;
	}

	public float getSnatch2() {
		return snatch2;
	}

	public void setSnatch2(float snatch2) {
		this.snatch2 = snatch2;
	}

	public float getSnatch3() {
		return snatch3;
	}

	public void setSnatch3(float snatch3) {
		this.snatch3 = snatch3;
	}

	public float getSnatchTotal() {
		return snatchTotal;
	}

	public void setSnatchTotal(float snatchtotal) {
		this.snatchTotal = snatchtotal;
	}

	public int getSnatchRank() {
		return snatchRank;
	}

	public void setSnatchRank(int snatchRank) {
		this.snatchRank = snatchRank;
	}

	public float getCleanJerk1() {
		return cleanJerk1;
	}

	public void setCleanJerk1(float cleanjerk1) {
		this.cleanJerk1 = cleanjerk1;
	}

	public float getCleanJerk2() {
		return cleanJerk2;
	}

	public void setCleanJerk2(float cleanjerk2) {
		this.cleanJerk2 = cleanjerk2;
	}

	public float getCleanJerk3() {
		return cleanJerk3;
	}

	public void setCleanJerk3(float cleanjerk3) {
		this.cleanJerk3 = cleanjerk3;
	}

	public float getCleanJerkTotal() {
		return cleanJerkTotal;
	}

	public void setCleanJerkTotal(float cleanjerktotal) {
		this.cleanJerkTotal = cleanjerktotal;
	}

	public int getCleanJerkRank() {
		return cleanJerkRank;
	}

	public void setCleanJerkRank(int cleanjerkRank) {
		this.cleanJerkRank = cleanjerkRank;
	}

	public float getTotal() {
		return total;
	}

	public void setTotal(float total) {
		this.total = total;
	}

	public int getTotalRank() {
		return totalRank;
	}

	public void setTotalRank(int totalRank) {
		this.totalRank = totalRank;
	}

	public int getLotNumber() {
		return lotNumber;
	}

	public void setLotNumber(int lotNumber) {
		this.lotNumber = lotNumber;
	}
}
