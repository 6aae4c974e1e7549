/*
 * Holds the competitor of a standings entry. The string fields default to empty, and the
 * composition and opponent list start as new objects, so a fresh instance can be read without null
 * checks until a setter stores null.
 */
package org.belrerio.set.extension.feed.standings.table;

import java.util.ArrayList;
import org.belrerio.set.extension.result.competition.element.Composition;

/**
 * The Competitor of a standings entry: code, type (A athlete, T team), organisation, its athletes and the opponents it met.
 */
public class Competitor {

	private String code = "";
	private String type = "";
	private String organisation = "";
	private Composition composition = new Composition();
	private ArrayList<Opponent> opponents = new ArrayList<Opponent>();

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getOrganisation() {
		return organisation;
	}

	public void setOrganisation(String organisation) {
		this.organisation = organisation;
	}

	public Composition getComposition() {
		return composition;
	}

	public void setComposition(Composition composition) {
		this.composition = composition;
	}

	/**
	 * Returns the stored list itself, so opponents added through it belong to this competitor.
	 */
	public ArrayList<Opponent> getOpponents() {
		return opponents;
	}

	public void setOpponents(ArrayList<Opponent> opponents) {
		this.opponents = opponents;
	}
}
