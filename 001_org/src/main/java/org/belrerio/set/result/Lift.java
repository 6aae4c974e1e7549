/*
 * Holds one announced lift: the start and lot numbers and the weight as strings, the lift type,
 * the attempt number, and a list of LifterResult objects.
 */
package org.belrerio.set.result;

import java.util.Vector;

public class Lift {
	
	
	private String startNumber;
	private String weight;
	private LiftType type;
	private int attempt;
	/**
	 * Starts empty for the no-argument constructor; the other constructor and setAttempts store
	 * the caller's vector itself, so later changes to that vector show here.
	 */
	private Vector<LifterResult> attempts = new Vector<LifterResult>();
	private String lotNumber;
	
	
	
	public Lift() {
	}



	/**
	 * Parameter order differs from field order: lotNumber comes second, before weight.
	 */
	public Lift(String startNumber, String lotNumber, String weight, LiftType type, int attempt, Vector<LifterResult> order) {
		this.startNumber = startNumber;
		this.lotNumber = lotNumber;
		this.weight = weight;
		this.type = type;
		this.attempt = attempt;
		this.attempts = order;
	}



	public String getStartNumber() {
		return startNumber;
	}



	public void setStartNumber(String startNumber) {
		this.startNumber = startNumber;
	}



	public String getWeight() {
		return weight;
	}



	public void setWeight(String weight) {
		this.weight = weight;
	}



	public LiftType getType() {
		return type;
	}



	public void setType(LiftType type) {
		this.type = type;
	}



	public int getAttempt() {
		return attempt;
	}



	public void setAttempt(int attempt) {
		this.attempt = attempt;
	}



	public Vector<LifterResult> getAttempts() {
		return attempts;
	}



	public void setAttempts(Vector<LifterResult> order) {
		this.attempts = order;
	}



	public String getLotNumber() {
		return lotNumber;
	}



	public void setLotNumber(String lotNumber) {
		this.lotNumber = lotNumber;
	}

}
