/*
 * Collects one match's RefereeMatch entries in a HashMap keyed by getRefereeId(). Adding a second
 * entry with the same referee id overwrites the first, so count() can be lower than the number of
 * adds. The map constructor and setReferees keep the caller's map itself.
 */
package org.belrerio.set.matchdata;

import java.util.ArrayList;
import java.util.HashMap;

public class MatchReferees {

	private String matchId = "";
	private HashMap<Integer, RefereeMatch> referees = new HashMap<Integer, RefereeMatch>();

	public MatchReferees() {
	}

	public MatchReferees(String matchid, HashMap<Integer, RefereeMatch> refereeMap) {
		this.matchId = matchid;
		this.referees = refereeMap;
	}

	public MatchReferees(String matchid, ArrayList<RefereeMatch> refMatches) { 
		this.matchId = matchid;
		
		// With duplicate referee ids in the list, the last one wins.
		for (RefereeMatch match : refMatches) {
			  this.referees.put(match.getRefereeId(), match);
		}
	}

	public void addReferee(RefereeMatch refmatch) { 
		this.referees.put(refmatch.getRefereeId(), refmatch);
	}

	/**
	 * Removal uses only the argument's referee id, so it removes whatever entry is stored under
	 * that id, even if it is a different object.
	 */
	public void removeReferee(RefereeMatch refmatch) { 
		this.referees.remove(refmatch.getRefereeId());
	}

	public boolean isEmpty() {
		return this.referees.isEmpty();
	}
	
	public int count() {
		return this.referees.size();
	}

	public String getMatchId() {
		return matchId;
	}

	public void setMatchId(String matchId) {
		this.matchId = matchId;
	}

	public HashMap<Integer, RefereeMatch> getReferees() {
		return referees;
	}

	public void setReferees(HashMap<Integer, RefereeMatch> refereeMap) {
		this.referees = refereeMap;
	}

	
}
