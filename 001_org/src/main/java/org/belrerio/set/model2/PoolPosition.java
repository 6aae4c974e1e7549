/*
 * Records a pool, a table type and a maximum position, all set together by the only constructor
 * and changeable afterwards.
 */
package org.belrerio.set.model2;

public class PoolPosition {
	/**
	 * These fields are package-private, so classes in this package can use them without the
	 * setters.
	 */
	int pool;
	int tableType;
	int maxPos;
	
	public PoolPosition(int pool, int tableType, int maxPos) {
		this.pool=pool;
		this.tableType=tableType;
		this.maxPos=maxPos;
	}

	public int getPool() {
		return pool;
	}
	public void setPool(int pool) {
		this.pool = pool;
	}
	public int getTableType() {
		return tableType;
	}
	public void setTableType(int tableType) {
		this.tableType = tableType;
	}
	public int getMaxPos() {
		return maxPos;
	}
	public void setMaxPos(int maxpos) {
		this.maxPos = maxpos;
	}

}
