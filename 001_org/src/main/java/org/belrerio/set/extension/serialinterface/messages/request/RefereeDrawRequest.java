/*
 * Answers a serial request for the referee draw of one match: getReply loads the referee
 * assignments stored for the match number, wraps them with that number in MatchReferees and
 * returns them in a RefereeDrawMessage.
 */
package org.belrerio.set.extension.serialinterface.messages.request;

import java.util.ArrayList;

import org.belrerio.set.db.category.RefereeDao;
import org.belrerio.set.extension.serialinterface.messages.SerialMessage;
import org.belrerio.set.extension.serialinterface.messages.outgoing2.RefereeDrawMessage;
import org.belrerio.set.matchdata.MatchReferees;
import org.belrerio.set.matchdata.RefereeMatch;

public class RefereeDrawRequest extends SerialMessage {

	/**
	 * Taken from the parsed message text after the superclass constructor returns; setMatchNumber
	 * can override it before getReply is called.
	 */
	private String matchNumber = this.dataString;
	
	public RefereeDrawRequest(byte[] msg) {
		super(msg);
	}

	@Override
	public SerialMessage getReply() {
		
		ArrayList<RefereeMatch> refMatches = RefereeDao.loadMatchesForMatch(matchNumber);
		
		MatchReferees refereeDraw = new MatchReferees(matchNumber, refMatches);
		
		return new RefereeDrawMessage(refereeDraw);
		
	}

	@Override
	public byte[] getDataBytes() {
		// No raw payload is produced here; the reply carries the data.
		return null;
	}
	
	public String hasData() {
		return this.matchNumber;
	}

	public void setMatchNumber(String matchNumber) {
		this.matchNumber = matchNumber;
	}

}
