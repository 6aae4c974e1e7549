/*
 * Builds a medal table for the current event and returns it as a MatchStatusListMessage. getReply
 * loads the event's results and tallies them per key from collectClubKeysByCode into eighteen
 * parallel counter lists. It derives a weighted score per key and sorts keys, counters and scores
 * together. It then flattens each key into name, code and its first three counter values. As a
 * side effect it sets the result list type and result type on the shared MainFrame instance.
 */
package org.belrerio.set.extension.serialinterface.messages.request;

import java.util.ArrayList;

import org.belrerio.set.db.category.ResultQueries;
import org.belrerio.set.extension.serialinterface.messages.SerialMessage;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.EventResults;
import org.belrerio.set.ranking2.ClubScores;

public class MedalsRequest  extends SerialMessage{

	/**
	 * Both constructors pass the request straight to SerialMessage; no request data is read here.
	 */
	public MedalsRequest(String msg) {
		super(msg);
	}
	
	public MedalsRequest(byte[] msg) {
		super(msg);
	}

	
	/**
	 * Medaillenspiegel erzeugen
	 */	
	@Override
	public SerialMessage getReply() {
		ArrayList<String> data=new ArrayList<String>();
		// These two MainFrame setters change shared state before the results are loaded.
		MainFrame.getInstance().setResultListType(0);
		MainFrame.getInstance().setResultType(3);
		EventResults reslist = null;
		
		reslist = ResultQueries.loadResults(EventData.getInstance().getNumber());
		

		// With no results the reply carries an empty list and only a translated error is printed.
		if(reslist.getResults().size() > 0) {
			ArrayList<String> almain = new ArrayList<String>();
			
			ArrayList<Long> alres1 = new ArrayList<Long>();
			ArrayList<Long> alres2 = new ArrayList<Long>();
			ArrayList<Long> alres3 = new ArrayList<Long>();
			ArrayList<Long> alres4 = new ArrayList<Long>();
			ArrayList<Long> alres5 = new ArrayList<Long>();
			ArrayList<Long> alres6 = new ArrayList<Long>();
			ArrayList<Long> alres7 = new ArrayList<Long>();
			ArrayList<Long> alres8 = new ArrayList<Long>();
			ArrayList<Long> alres9 = new ArrayList<Long>();
			ArrayList<Long> alres10 = new ArrayList<Long>();
			ArrayList<Long> alres11 = new ArrayList<Long>();
			ArrayList<Long> alres12 = new ArrayList<Long>();
			ArrayList<Long> alres13 = new ArrayList<Long>();
			ArrayList<Long> alres14 = new ArrayList<Long>();
			ArrayList<Long> alres15 = new ArrayList<Long>();
			ArrayList<Long> alres16 = new ArrayList<Long>();
			ArrayList<Long> alres17 = new ArrayList<Long>();
			ArrayList<Long> alres18 = new ArrayList<Long>();
			
			// Every counter list is prepared against almain before tallying, so index i in each
			// list and in the score array belongs to almain entry i; the output loop depends on
			// that alignment.
			almain = ClubScores.collectClubKeysByCode(reslist);
			
			ClubScores.padWithZeros(almain, alres1);
			ClubScores.padWithZeros(almain, alres2);
			ClubScores.padWithZeros(almain, alres3);
			ClubScores.padWithZeros(almain, alres4);
			ClubScores.padWithZeros(almain, alres5);
			ClubScores.padWithZeros(almain, alres6);
			ClubScores.padWithZeros(almain, alres7);
			ClubScores.padWithZeros(almain, alres8);
			ClubScores.padWithZeros(almain, alres9);
			ClubScores.padWithZeros(almain, alres10);
			ClubScores.padWithZeros(almain, alres11);
			ClubScores.padWithZeros(almain, alres12);
			ClubScores.padWithZeros(almain, alres13);
			ClubScores.padWithZeros(almain, alres14);
			ClubScores.padWithZeros(almain, alres15);
			ClubScores.padWithZeros(almain, alres16);
			ClubScores.padWithZeros(almain, alres17);
			ClubScores.padWithZeros(almain, alres18);

			ClubScores.tallyResultsByCode(reslist, almain, alres1, alres2, alres3, alres4, alres5, alres6, alres7, alres8, alres9, alres10, alres11, alres12, alres13, alres14, alres15, alres16, alres17, alres18);
			
			// The weighted score combines all eighteen lists, so counters that are never sent
			// still affect the order.
			long[] intges = ClubScores.weightedScores(alres1, alres2, alres3, alres4, alres5, alres6, alres7, alres8, alres9, alres10, alres11, alres12, alres13, alres14, alres15, alres16, alres17, alres18);

			String VermitMed[] = almain.toArray(new String[almain.size()]);
			
			long[] platz1 = ClubScores.toLongArray(alres1);
			long[] platz2 = ClubScores.toLongArray(alres2);
			long[] platz3 = ClubScores.toLongArray(alres3);
			long[] platz4 = ClubScores.toLongArray(alres4);
			long[] platz5 = ClubScores.toLongArray(alres5);
			long[] platz6 = ClubScores.toLongArray(alres6);
			long[] platz7 = ClubScores.toLongArray(alres7);
			long[] platz8 = ClubScores.toLongArray(alres8);
			long[] platz9 = ClubScores.toLongArray(alres9);
			long[] platz10 = ClubScores.toLongArray(alres10);
			long[] platz11 = ClubScores.toLongArray(alres11);
			long[] platz12 = ClubScores.toLongArray(alres12);
			long[] platz13 = ClubScores.toLongArray(alres13);
			long[] platz14 = ClubScores.toLongArray(alres14);
			long[] platz15 = ClubScores.toLongArray(alres15);
			long[] platz16 = ClubScores.toLongArray(alres16);
			long[] platz17 = ClubScores.toLongArray(alres17);
			long[] platz18 = ClubScores.toLongArray(alres18);
			
			// Keys, all eighteen arrays and the scores are passed together so the order stays
			// aligned across them.
			ClubScores.sortByScore(VermitMed, platz1, platz2, platz3, platz4, platz5, platz6, platz7, platz8, platz9, platz10, platz11, platz12, platz13, platz14, platz15, platz16, platz17, platz18, intges);
			
			
			for(int i=0; i<VermitMed.length; i++) {
				// Each key is split at its last comma: the text before it is sent as the name and
				// the text from two characters after it as the code, so "CLUB A, XY" yields "CLUB
				// A" and "XY". Five entries go out per key.
				data.add(VermitMed[i].substring(0, VermitMed[i].lastIndexOf(",")).toUpperCase());
				data.add(VermitMed[i].substring(VermitMed[i].lastIndexOf(",")+2,VermitMed[i].length()).toUpperCase());
				data.add(String.valueOf(platz1[i]));
				data.add(String.valueOf(platz2[i]));
				data.add(String.valueOf(platz3[i]));
			}
		}else{
			System.out.println(Translator.translate("error.medals.create"));
		}
		// The flat list holds five entries per key, or none.
		return new org.belrerio.set.extension.serialinterface.messages.outgoing2.MatchStatusListMessage(data);
	}
		

	@Override
	public byte[] getDataBytes() {
		return null;
	}

}
