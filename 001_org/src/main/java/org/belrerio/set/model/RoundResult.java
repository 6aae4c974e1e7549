/*
 * Holds one round's outcome code and three flags that EntryResult reads when counting and removing
 * rounds. type starts at 0. rrRoundWin is not assigned in the constructor, but Java's field
 * default makes it false, like the other two flags.
 */
package org.belrerio.set.model;

public class RoundResult {
	
	private int type;
	private boolean hasBye;
	private boolean winInMainRound;
	private boolean rrRoundWin;
	
	public RoundResult() {
		this.type = 0;
		this.hasBye = false;
		this.winInMainRound = false;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public boolean getHasBye() {
		return hasBye;
	}

	public void setHasBye(boolean hasbye) {
		this.hasBye = hasbye;
	}

	public boolean getWinInMainRound() {
		return winInMainRound;
	}

	public void setWinInMainRound(boolean haswininmainround) {
		this.winInMainRound = haswininmainround;
	}

	public boolean getRrRoundWin() {
		return rrRoundWin;
	}

	public void setRrRoundWin(boolean isrrroundwin) {
		this.rrRoundWin = isrrroundwin;
	}
}
