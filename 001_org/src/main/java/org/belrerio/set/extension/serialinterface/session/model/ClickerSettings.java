/*
 * A mutable bean whose fields start at fixed defaults: section "settings", enabled true, flagB
 * false, all numbers 0 and all texts empty. A new instance is therefore already a complete
 * message, and callers set only what differs. Getters return the field as stored, and setters
 * replace it without any check, so a null string passed to a setter stays null.
 */
package org.belrerio.set.extension.serialinterface.session.model;

/**
 * Settings message of the QTIXX clickers: one section with the score fields and the texts shown on
 * the clicker. ClickerPoller.send() writes it as JSON to the clicker serial port.
 */
public class ClickerSettings {

	/**
	 * This default names the section the message belongs to. Overwriting it through setSection
	 * changes that name in what is written.
	 */
	private String section = "settings";
	private int type = 0;
	private int value = 0;
	/**
	 * enabled is the only field that starts true.
	 */
	private boolean enabled = true;
	private int redScore = 0;
	private int blueScore = 0;
	private String nameA = "";
	private String nameB = "";
	private String textC = "";
	private String textD = "";
	private int firstInt = 0;
	private int secondInt = 0;
	private boolean flagB = false;
	private int last = 0;

	public String getSection() {
		return section;
	}

	public void setSection(String section) {
		this.section = section;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public int getRedScore() {
		return redScore;
	}

	public void setRedScore(int redScore) {
		this.redScore = redScore;
	}

	public int getBlueScore() {
		return blueScore;
	}

	public void setBlueScore(int blueScore) {
		this.blueScore = blueScore;
	}

	public String getNameA() {
		return nameA;
	}

	public void setNameA(String nameA) {
		this.nameA = nameA;
	}

	public String getNameB() {
		return nameB;
	}

	public void setNameB(String nameB) {
		this.nameB = nameB;
	}

	public String getTextC() {
		return textC;
	}

	public void setTextC(String textC) {
		this.textC = textC;
	}

	public String getTextD() {
		return textD;
	}

	public void setTextD(String textD) {
		this.textD = textD;
	}

	public int getFirstInt() {
		return firstInt;
	}

	public void setFirstInt(int firstInt) {
		this.firstInt = firstInt;
	}

	public int getSecondInt() {
		return secondInt;
	}

	public void setSecondInt(int secondInt) {
		this.secondInt = secondInt;
	}

	public boolean isFlagB() {
		return flagB;
	}

	public void setFlagB(boolean flagB) {
		this.flagB = flagB;
	}

	public int getLast() {
		return last;
	}

	public void setLast(int last) {
		this.last = last;
	}
}
