/*
 * Holds one medal entry of an ODF medallists message: medal code, event unit, date and the
 * medallist. The medallist is a nested Competitor with a person Description and a Composition list
 * of Athlete entries. medalForRank only returns a medal code for a rank; the caller stores it with
 * setCode.
 */
package org.belrerio.set.extension.export.odf.xml.data;

import java.util.ArrayList;

/**
 * One Medal of an ODF DT_MEDALLISTS message: medal code, event unit and date, and the medallist.
 */
public class Result {

	private String code = "";
	private String unit = "";
	private String date = "";
	private Competitor competitor = new Competitor();

	/** The ODF medal code of a rank: 1 gold, 2 silver, 3 bronze; "" for other ranks. */
	public String medalForRank(String rank) {
		// A null rank gives "" instead of failing on trim().
		if (rank == null) {
			return "";
		}
		// The rank is trimmed and compared as text, so " 2 " gives ME_SILVER, while "01", "4" or
		// "" give "".
		switch (rank.trim()) {
		case "1":
			return "ME_GOLD";
		case "2":
			return "ME_SILVER";
		case "3":
			return "ME_BRONZE";
		default:
			return "";
		}
	}

	public String getCode() {
		return code;
	}

	/**
	 * Unlike unit and date, the code is stored as given, so it can become null.
	 */
	public void setCode(String code) {
		this.code = code;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		// A null unit is stored as "", so the getter keeps returning a string.
		this.unit = unit == null ? "" : unit;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date == null ? "" : date;
	}

	public Competitor getCompetitor() {
		return competitor;
	}

	public void setCompetitor(Competitor competitor) {
		this.competitor = competitor;
	}

	/** The medallist: code, type (A athlete, T team), organisation, order among equal medals. */
	public static class Competitor {
		private String code = "";
		private String type = "";
		private String organisation = "";
		private String order = "";
		/**
		 * This is the Description type of the result competition element package, not Athlete's
		 * nested one, and it is created with the entry.
		 */
		private org.belrerio.set.extension.result.competition.element.Description description = new org.belrerio.set.extension.result.competition.element.Description();
		/**
		 * Created empty with the entry, so athletes can be added at once through
		 * getComposition().getAthletes().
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

		public org.belrerio.set.extension.result.competition.element.Description getDescription() {
			return description;
		}

		public void setDescription(org.belrerio.set.extension.result.competition.element.Description description) {
			this.description = description;
		}

		public Composition getComposition() {
			return composition;
		}

		public void setComposition(Composition composition) {
			this.composition = composition;
		}
	}

	/** The athletes of the medallist. */
	public static class Composition {
		/**
		 * The getter returns this list itself, so callers add athletes to it directly; setAthletes
		 * swaps in another list.
		 */
		private ArrayList<Athlete> athletes = new ArrayList<Athlete>();

		public ArrayList<Athlete> getAthletes() {
			return athletes;
		}

		public void setAthletes(ArrayList<Athlete> athletes) {
			this.athletes = athletes;
		}
	}
}
