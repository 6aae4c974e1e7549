/*
 * Rates each referee's kata scoring against the rest of the panel and exports one
 * semicolon-separated row per referee. Every point-list entry is matched to a referee draw, and
 * the entry's scores are split into technical and athletic columns. Each referee's own pair of
 * values is compared with the panel's extremes to give 2, 15 or 20 points. The ratings are
 * collected per referee id and averaged in the exported text.
 */
package org.belrerio.set.ranking;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import org.belrerio.set.config.PressPhotoUrls;
import org.belrerio.set.db.category.EntryQueries2;
import org.belrerio.set.db.category.PointListDb;
import org.belrerio.set.db.category.RefereeDao;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.matchdata.MatchReferees;
import org.belrerio.set.matchdata.RefereeMatch;
import org.belrerio.set.model.Athlete;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.RegistrationEntry;
import org.belrerio.set.ranking.export.RankingExporter;
import org.belrerio.set.server.scoring.ScoreTablePanel3;
import org.belrerio.set.utils.NameCleaner;

public class RefereeScores {
	
	public static void calculateRefereeScores() {
		HashMap<String, MatchReferees> refdraws=RefereeDao.loadDraws(EventData.getInstance().getNumber());
		ArrayList<RegistrationEntry> plentries = PointListDb.getAllEntries();
		HashMap<Integer, ArrayList<Integer>> refscores=new HashMap<Integer, ArrayList<Integer>>();
		ArrayList<Float> scores=new ArrayList<Float>();
		ArrayList<Float> tec=new ArrayList<Float>();
		ArrayList<Float> ath=new ArrayList<Float>();
		for(int i=0; i<plentries.size(); i++) {
			String matchidkey="";
			// The entry's own match id is tried first; otherwise an id is encoded from its
			// category and pool, and an entry matching neither is ignored.
			if(refdraws.containsKey(plentries.get(i).getMatchId())) {
				matchidkey=plentries.get(i).getMatchId();
			}else {
				String matchidtemp=MatchIdCodec.encodeMatchIdPlain(plentries.get(i).getCatId(), plentries.get(i).getPool(), 7, 1, 5);
				if(refdraws.containsKey(matchidtemp)) matchidkey=matchidtemp;
			}
			if(!matchidkey.equals("")) {
				MatchReferees draw=refdraws.get(matchidkey);
				Iterator<Integer> it=draw.getReferees().keySet().iterator();
				while(it.hasNext()) {
					tec.clear();
					ath.clear();
					scores.clear();
					int id=it.next();
					// A referee gets a list even when no rating is added to it; empty lists are
					// skipped at export.
					if(!refscores.containsKey(id)) {
						refscores.put(id,new ArrayList<Integer>());
					}
					float mytec=0;
					float myath=0;
					scores=ScoreTablePanel3.parseTotalScores(plentries.get(i).getOthers());
					// Indices 3 to 16 give 14 values: odd indices go to tec and even ones to ath,
					// so a full row yields 7 of each.
					for(int j=3; j<scores.size()&&j<=16; j++) {
						float score=scores.get(j);
						try {
							if(j%2==0) ath.add(score);
							else tec.add(score);
						}catch(Exception e) {e.printStackTrace();}
					}
					// Only exactly seven of each are accepted. The referee's 1-based position
					// picks their two values, and a zero or negative value in either gives no
					// rating.
					if(tec.size()>6&&tec.size()<8 &&
							ath.size()>6&&ath.size()<8) {
						RefereeMatch rm=draw.getReferees().get(id);
						mytec=tec.get(rm.getRefPosition()-1);
						myath=ath.get(rm.getRefPosition()-1);
						if(mytec>0 && myath>0) {
							float maxtec=Collections.max(tec);
							float mintec=Collections.min(tec);
							float maxath=Collections.max(ath);
							float minath=Collections.min(ath);
							// Matching an overall max or min in either column gives 2; ties count
							// too, so two referees sharing the top score both get 2.
							if(Float.compare(mytec, maxtec)==0 ||
									Float.compare(mytec, mintec)==0
								|| Float.compare(myath, maxath)==0 ||
								Float.compare(myath, minath)==0) {
								refscores.get(id).add(2);
							}else {
								// The cast selects remove(Object), which drops one equal element
								// rather than an index. Example: tec runs from 7.0 to 8.2 in steps
								// of 0.2 and the ath value is mid-range. A referee at 7.2 is not
								// an extreme at first, but after 7.0 and 8.2 are dropped it is the
								// new min and gets 15. A referee at 7.4 gets 20.
								tec.remove((Float)maxtec);
								tec.remove((Float)mintec);
								ath.remove((Float)minath);
								ath.remove((Float)maxath);
								maxtec=Collections.max(tec);
								mintec=Collections.min(tec);
								maxath=Collections.max(ath);
								minath=Collections.min(ath);
								if(Float.compare(mytec, maxtec)==0 ||
										Float.compare(mytec, mintec)==0
									|| Float.compare(myath, maxath)==0 ||
									Float.compare(myath, minath)==0) {
									refscores.get(id).add(15);
								}else refscores.get(id).add(20);
							}
							System.out.println("matchid "+plentries.get(i).getMatchId()
								+" refid "+id
								+" refpos "+rm.getRefPosition()
								+" tec "+mytec 
								+" ath "+myath
								+" score "+refscores.get(id).get(refscores.get(id).size()-1));
						}
					}
				}
			}
		}
		if(refscores.size()>0) {
			String datText="";
			HashMap<Integer, Athlete> allreferees=EntryQueries2.loadReferees(EventData.getInstance().getNumber());
			Iterator<Integer> it=refscores.keySet().iterator();
			while(it.hasNext()) {
				int id=it.next();
				if(refscores.get(id).isEmpty()) continue;
				// Fields in order: nation code and name twice, each pair followed by a blank; the
				// upper-cased first and last name; a blank; role; discipline; average; count; the
				// rating list; wkfid; then blanks around a photo link.
				datText+=allreferees.get(id).getNationCode()+";";
				datText+=allreferees.get(id).getNation()+";";
				datText+=";";
				datText+=allreferees.get(id).getNationCode()+";";
				datText+=allreferees.get(id).getNation()+";";
				datText+=";";
				datText+=NameCleaner.cleanSpacedNameUpper(allreferees.get(id).getFirstName())+";";
				datText+=NameCleaner.cleanSpacedNameUpper(allreferees.get(id).getLastName())+";";
				datText+=";";
				datText+="referee"+";";
				datText+="KATA"+";";
				// Integer division truncates the average; referees without any rating are skipped
				// above, so the list is not empty here.
				datText+=refscores.get(id).stream().mapToInt(value -> value).sum()/refscores.get(id).size()+";";
				datText+=refscores.get(id).size()+";";
				datText+=refscores.get(id).toString()+";";
				datText+=allreferees.get(id).getWkfid()+";";
				datText+=";";
				// The photo link is written only when puuid is empty; otherwise that field stays
				// blank.
				if(!allreferees.get(id).getPuuid().equals(""))
					datText+=";";
				else
					datText+=PressPhotoUrls.pressBaseUrl+"referee_pics/"+id+".jpg"+";";
				datText+=";";
				datText+=";";
				datText+=System.lineSeparator();
			}
			RankingExporter.exportRanking(datText);        
		}
	}
}
