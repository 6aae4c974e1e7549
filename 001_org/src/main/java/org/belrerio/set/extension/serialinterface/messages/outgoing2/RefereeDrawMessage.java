/*
 * Builds the outgoing "RD" serial message for one match's referee draw. getDataBytes starts from
 * the match id, puts the assigned referees in order of their position, loads each referee's record
 * and the event's referee-to-nation map through RefereeDao2, and appends name, country description
 * and country short name for each referee. The database is read each time the bytes are built.
 */
package org.belrerio.set.extension.serialinterface.messages.outgoing2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import org.belrerio.set.db.category.RefereeDao2;
import org.belrerio.set.extension.serialinterface.messages.SerialMessage;
import org.belrerio.set.model2.Country;
import org.belrerio.set.model2.MemberRecord;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.matchdata.MatchReferees;
import org.belrerio.set.matchdata.RefereeMatch;
import org.belrerio.set.utils.NameCleaner;

public class RefereeDrawMessage extends SerialMessage {

	public RefereeDrawMessage() {
		setIdString("RD");
		setReceived(false);
	}

	private MatchReferees refereeDraw;

	public RefereeDrawMessage(MatchReferees refereeDraw) {
		this();
		this.refereeDraw = refereeDraw;
	}

	@Override
	public byte[] getDataBytes() {
		// The payload always starts with the match id, whatever happens afterwards.
		String dataString = refereeDraw.getMatchId();
		try{
			int no=refereeDraw.getReferees().size();
			ArrayList<RefereeMatch> sortedRefs = new ArrayList<RefereeMatch>(no);
			// Copies the map's values into a list so they can be sorted; the map's keys are not
			// used after this.
			for (int i : refereeDraw.getReferees().keySet()) {
				RefereeMatch ref=refereeDraw.getReferees().get(i);
				sortedRefs.add(ref);
			}
			// Sorts ascending by referee position using subtraction, so positions 3, 1, 2 are sent
			// as 1, 2, 3.
			Collections.sort(sortedRefs, new Comparator() {
				public int compareByRefPosition(RefereeMatch o1, RefereeMatch o2) {
					return o1.getRefPosition()-o2.getRefPosition();
				}
				@Override
				public int compare(Object o1, Object o2) {
					return compareByRefPosition((RefereeMatch)o1,(RefereeMatch)o2);
				}
			});

			// Maps referee id to Country for the current event number, and is looked up twice for
			// each referee below.
			HashMap<Integer, Country> nationsOfReferees = RefereeDao2.mapRefereeNations(EventData
					.getInstance().getNumber());
			for(int i=0;i<sortedRefs.size();i++){
				RefereeMatch supervisorMatch = sortedRefs.get(i);
				MemberRecord supervisor=RefereeDao2.loadReferee(supervisorMatch.getRefereeId());
				// Appends "|FIRST LAST|COUNTRY|code". Names are cleaned and upper-cased, and the
				// short name is sent as stored.
				dataString+="|"+NameCleaner.cleanSpacedName(supervisor.getFirstName()).toUpperCase()+" "+NameCleaner.cleanSpacedName(supervisor.getLastName()).toUpperCase()+"|"+nationsOfReferees.get(supervisorMatch.getRefereeId()).getDescription().toUpperCase()+"|"+nationsOfReferees.get(supervisorMatch.getRefereeId()).getShortName();
			}
		}catch(Exception e){
			// Any failure is printed and the partial text is still encoded, so the payload may
			// hold only the match id and the referees added before the error.
			e.printStackTrace();
		}
		dataBytes = dataString.getBytes(charset);
		return dataBytes;
	}

	public MatchReferees hasData(){
		return this.refereeDraw;
	}

	@Override
	public SerialMessage getReply() {
		// TODO check what to return in serial Message for no send messages

		return null;
	}

	/**
	 * @param refereeDraw the refereeDraw to set
	 */
	public void setRefereeDraw(MatchReferees refereeDraw) {
		this.refereeDraw = refereeDraw;
	}

}
