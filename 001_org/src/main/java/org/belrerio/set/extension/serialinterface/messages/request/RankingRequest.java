/*
 * Answers a serial ranking request by building a pipe-separated ranking for the category encoded
 * in the match number and returning it in a SecondRankingMessage. When the point list has
 * generated entries for that category, it is replaced by the resolved ranking category. A hidden
 * score table panel then computes the ranking rows and is closed, and each row adds seven fields
 * to the string. printRanking runs the same steps for a given category id and writes the string to
 * standard output.
 */
package org.belrerio.set.extension.serialinterface.messages.request;

import java.util.Vector;

import org.belrerio.set.db.category.PointListDb;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.extension.serialinterface.messages.SerialMessage;
import org.belrerio.set.extension.serialinterface.messages.outgoing2.SecondRankingMessage;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.mode.elimination.auslosung.helper.DisplayNameUtil;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.mode.elimination.auslosung.helper.PersonNameUtil;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.mode.punkte.auslosung.ScoreTablePanel;
import org.belrerio.set.mode.punkte.auslosung.export.DrawFactory;
import org.belrerio.set.utils.NameCleaner;

public class RankingRequest extends SerialMessage {

	/**
	 * Taken from the parsed message text after the superclass constructor returns.
	 */
	private String matchNumber = this.dataString;
	
	public RankingRequest(byte[] msg) {
		super(msg);
	}
	
	@Override
	public SerialMessage getReply() {
		
		String retstr = "";
	
		int catid = MatchIdCodec.parseCategoryId(matchNumber);
		
		CategoryInfo cat = CategoryDao3.findByNumber(catid);
		
		// check if this is a generated cat id

		if (PointListDb.hasGeneratedEntries(cat)) {
			
			// The category is replaced only when the resolved id is positive; otherwise the
			// requested category is ranked.
			int rankCatId = PointListDb.resolveGeneratedCatId(cat.getCategoryNumber(), cat.getTeam());
			
			if (rankCatId > 0) {
				cat = CategoryDao3.findByNumber(rankCatId);
			}
	
		}
		
		// The panel is created only to compute the ranking, so it is hidden, read and closed
		// straight away.
		ScoreTablePanel pkt = DrawFactory.buildGroupPool(cat, "1", DrawOptionFormatter.currentDrawOption(), 1); 
		pkt.setVisible(false);
		Vector<Vector<String>> rankingdata = pkt.buildRanking2();	
		pkt.closeWindow();
		
		retstr += matchNumber+"|";
		retstr += cat.getCategoryName()+"|";

		for (int i1 = 0; i1 < rankingdata.size(); i1++) {
			
			retstr += rankingdata.get(i1).get(1)+"|";
			// Column 0 holds the name with a club suffix: the suffix is trimmed for the name
			// field, while clubNation reads the club nation from the same text for the next field.
			retstr += 
					NameCleaner.cleanSpacedNameUpper(
							Athlete.extractFirstName(DisplayNameUtil.trimClubSuffix(""+rankingdata.get(i1).get(0))).toUpperCase()+" "+
							Athlete.extractLastName(DisplayNameUtil.trimClubSuffix(""+rankingdata.get(i1).get(0)))
							)+"|";
			retstr += PersonNameUtil.clubNation(""+rankingdata.get(i1).get(0)).trim().toUpperCase()+"|";
			// Column 2 is sent truncated to an integer when it is numeric, for example "12.0"
			// becomes 12, and as raw text otherwise.
			try {
				retstr += (int)Float.parseFloat(rankingdata.get(i1).get(2))+"|";
			} catch (NumberFormatException e1) {
				retstr += rankingdata.get(i1).get(2)+"|";
			}
			retstr += rankingdata.get(i1).get(3)+"|";
			
			int roundplayed = 0;
			
			try {
				// Rounds played are column 3 divided by 20 and truncated, so 65 gives 3; negative
				// results are clamped to 0, and non-numeric text leaves 0.
				roundplayed = (int)(Float.parseFloat(rankingdata.get(i1).get(3))/20f);
				if (roundplayed < 0) {
					roundplayed = 0;
				}
			} catch (NumberFormatException e) {
			}
			
			retstr += roundplayed+"|";
			// Column 4 maps _AKA_ to red and _AO_ to blue; anything else sends an empty field, so
			// every row still has seven fields.
			if (rankingdata.get(i1).get(4).equals("_AKA_")) {
				retstr += "red|";
			} else if (rankingdata.get(i1).get(4).equals("_AO_")) {
				retstr += "blue|";
			} else {
				retstr += "|";
			}
		}
		
		return new SecondRankingMessage(retstr);
		
	}

	@Override
	public byte[] getDataBytes() {
		return null;
	}
	
	/**
	 * Same ranking build as getReply, but the first field is catid, which is overwritten by the
	 * resolved id whenever generated entries exist, and the result is printed instead of returned.
	 */
	public static void printRanking(int catid) {

		String retstr = "";
		
		CategoryInfo cat = CategoryDao3.findByNumber(catid);
		
		if (PointListDb.hasGeneratedEntries(cat)) {
			
			catid = PointListDb.resolveGeneratedCatId(cat.getCategoryNumber(), cat.getTeam());
			
			if (catid > 0) {
				cat = CategoryDao3.findByNumber(catid);
			}
	
		}
		
		ScoreTablePanel pkt = DrawFactory.buildGroupPool(cat, "1", DrawOptionFormatter.currentDrawOption(), 1); 
		pkt.setVisible(false);
		Vector<Vector<String>> rankingdata = pkt.buildRanking2();	
		pkt.closeWindow();
		
		retstr += catid+"|";
		retstr += cat.getCategoryName()+"|";
		
		for (int i1 = 0; i1 < rankingdata.size(); i1++) {
			
			retstr += rankingdata.get(i1).get(1)+"|";
			retstr += 
					NameCleaner.cleanSpacedNameUpper(
							Athlete.extractFirstName(DisplayNameUtil.trimClubSuffix(""+rankingdata.get(i1).get(0))).toUpperCase()+" "+
							Athlete.extractLastName(DisplayNameUtil.trimClubSuffix(""+rankingdata.get(i1).get(0)))
							)+"|";
			retstr += PersonNameUtil.clubNation(""+rankingdata.get(i1).get(0)).trim().toUpperCase()+"|";
			try {
				retstr += (int)Float.parseFloat(rankingdata.get(i1).get(2))+"|";
			} catch (NumberFormatException e1) {
				retstr += rankingdata.get(i1).get(2)+"|";
			}
			retstr += rankingdata.get(i1).get(3)+"|";
			
			int roundplayed = 0;
			
			try {
				roundplayed = (int)(Float.parseFloat(rankingdata.get(i1).get(3))/20f);
				if (roundplayed < 0) {
					roundplayed = 0;
				}
			} catch (NumberFormatException e) {
			}
			
			retstr += roundplayed+"|";
			if (rankingdata.get(i1).get(4).equals("_AKA_")) {
				retstr += "red|";
			} else if (rankingdata.get(i1).get(4).equals("_AO_")) {
				retstr += "blue|";
			} else {
				retstr += "|";
			}
		}
		
		System.out.println(retstr);
		
	}

	
}
