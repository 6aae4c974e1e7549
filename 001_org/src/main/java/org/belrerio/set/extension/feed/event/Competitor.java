/*
 * Holds the competitor of one play-by-play action: code, type, organisation, order, role and a
 * Composition listing CompetitorAthlete entries. All text fields start as "" and the setters store
 * values unchecked.
 */
package org.belrerio.set.extension.feed.event;

import java.util.ArrayList;

import org.belrerio.set.extension.odf.message.actions.beans.CompetitorAthlete;

/**
 * The Competitor of one play-by-play action, with the athletes of its Composition.
 */
public class Competitor {

	private String code = "";
	private String type = "";
	private String organisation = "";
	private String order = "";
	/**
	 * The role is free text; nothing in this class limits its values.
	 */
	private String role = "";
	/**
	 * Created with the competitor, so its athletes list is ready to fill without setup.
	 */
	private Composition composition = new Composition();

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

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public Composition getComposition() {
		return composition;
	}

	public void setComposition(Composition composition) {
		this.composition = composition;
	}

	/** The athletes of the competitor. */
	public static class Composition {

		/**
		 * The getter hands out this list itself, so additions through it change the competitor
		 * directly.
		 */
		private ArrayList<CompetitorAthlete> athletes = new ArrayList<CompetitorAthlete>();

		public ArrayList<CompetitorAthlete> getAthletes() {
			return athletes;
		}

		public void setAthletes(ArrayList<CompetitorAthlete> athletes) {
			this.athletes = athletes;
		}
	}
}
