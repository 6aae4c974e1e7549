/*
 * Holds one lift attempt: its number, its lift type and three separate judge decisions as
 * booleans. All are set in the constructor and can be changed through setters.
 */
package org.belrerio.set.result;

public class Attempt {
	
	/**
	 * No range is enforced on the attempt number.
	 */
	private int attempt;
	private LiftType type;
	/**
	 * Each judge flag is stored on its own; no combined verdict is derived in this class.
	 */
	private boolean judge1;
	private boolean judge2;
	private boolean judge3;
	
	public Attempt(int attempt, LiftType type, boolean judge1, boolean judge2, boolean judge3) {
		super();
		this.attempt = attempt;
		this.type = type;
		this.judge1 = judge1;
		this.judge2 = judge2;
		this.judge3 = judge3;
	}
	
	public int getAttempt() {
		return attempt;
	}
	
	public void setAttempt(int attempt) {
		this.attempt = attempt;
	}
	
	public LiftType getType() {
		return type;
	}
	
	public void setType(LiftType type) {
		this.type = type;
	}
	
	public boolean isJudge1() {
		return judge1;
	}
	
	public void setJudge1(boolean judge1) {
		this.judge1 = judge1;
	}
	
	public boolean isJudge2() {
		return judge2;
	}
	
	public void setJudge2(boolean judge2) {
		this.judge2 = judge2;
	}
	
	public boolean isJudge3() {
		return judge3;
	}
	
	public void setJudge3(boolean judge3) {
		this.judge3 = judge3;
	}

}
