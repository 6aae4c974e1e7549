/*
 * A message wrapper with a type and one nested match, plus the match's sides, athletes and sub
 * matches. There are no setters, so values reach the private fields only through direct field
 * access, as done by a reflective JSON mapper. Callers read a match through getters that return
 * the live lists. prepareSubMatches() must run before anything reads sub match order.
 */
package org.belrerio.set.server.matchrequest;

import java.util.ArrayList;
import java.util.Comparator;

/**
 * A match sent by a client (JSON message of type "INFO"): category, phase, court, both sides with
 * their athletes and, for team matches, the sub matches. Field names are the JSON keys.
 */
public class MatchRequest {
	/**
	 * Starts as "", so a message without a type key gives an empty string rather than null.
	 */
	private String Type = "";
	private Match Match;

	public String getType() {
		return Type;
	}

	public Match getMatch() {
		return Match;
	}

	public static class Match {
		private String MatchNumber;
		private String Phase;
		private String Discipline;
		private String CategoryType;
		private String Category;
		private String CategoryShortName;
		private String CategoryNote;
		/**
		 * An int, so a message without a court number reads as 0.
		 */
		private int CourtNumber;
		private String CountryCodeA;
		private String CountryNameA;
		private String TeamCodeA;
		private String TeamResultA;
		/**
		 * Starts empty, so a message without this key gives an empty list; the same holds for the
		 * other two lists.
		 */
		private ArrayList<AthleteRequest> AthletesA = new ArrayList<AthleteRequest>();
		private String CountryCodeB;
		private String CountryNameB;
		private String TeamCodeB;
		private String TeamResultB;
		private ArrayList<AthleteRequest> AthletesB = new ArrayList<AthleteRequest>();
		private ArrayList<SubMatchRequest> SubMatches = new ArrayList<SubMatchRequest>();

		/** Puts the sub matches of a team match in the order of their numbers. */
		public void prepareSubMatches() {
			// Guards against the list having been replaced by null while the message was read. The
			// sort is stable, so numbers 3, 1, 2 become 1, 2, 3, and equal numbers keep their
			// incoming order.
			if (SubMatches != null)
				SubMatches.sort(Comparator.comparingInt(SubMatchRequest::getNumber));
		}

		public String getMatchNumber() {
			return MatchNumber;
		}

		public String getPhase() {
			return Phase;
		}

		public String getDiscipline() {
			return Discipline;
		}

		public String getCategoryType() {
			return CategoryType;
		}

		public String getCategory() {
			return Category;
		}

		public String getCategoryShortName() {
			return CategoryShortName;
		}

		public String getCategoryNote() {
			return CategoryNote;
		}

		public int getCourtNumber() {
			return CourtNumber;
		}

		public String getCountryCodeA() {
			return CountryCodeA;
		}

		public String getCountryNameA() {
			return CountryNameA;
		}

		public String getTeamCodeA() {
			return TeamCodeA;
		}

		public String getTeamResultA() {
			return TeamResultA;
		}

		public ArrayList<AthleteRequest> getAthletesA() {
			return AthletesA;
		}

		public String getCountryCodeB() {
			return CountryCodeB;
		}

		public String getCountryNameB() {
			return CountryNameB;
		}

		public String getTeamCodeB() {
			return TeamCodeB;
		}

		public String getTeamResultB() {
			return TeamResultB;
		}

		public ArrayList<AthleteRequest> getAthletesB() {
			return AthletesB;
		}

		/**
		 * Returns the stored list itself, so changes made by a caller are seen by everyone holding
		 * this match.
		 */
		public ArrayList<SubMatchRequest> getSubMatches() {
			return SubMatches;
		}
	}
}
