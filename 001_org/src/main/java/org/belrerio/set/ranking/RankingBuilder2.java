/*
 * Collects the current event's point-list results into a Registry and exports it. For each
 * category of the event it builds the score table and matches each table row to a registered pair
 * by show id. It then fills a competitor, event and category chain with a round, a rank, a
 * comment, an extra score and, for event type 1, a velocity. The three add helpers must run in
 * that order, because each one reads the level that the one before it created. After all
 * categories, the registry can be cut down to one country before SimpleRankingExport writes it.
 */
package org.belrerio.set.ranking;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.db.category.BinomioQueries;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.db.category.PointListDb;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.mode.punkte.auslosung.ScoreTablePanel;
import org.belrerio.set.mode.punkte.auslosung.export.DrawFactory;
import org.belrerio.set.mode.punkte.auslosung.helper.ScoringRules;
import org.belrerio.set.model.Competitor;
import org.belrerio.set.model.Registry;
import org.belrerio.set.model.RoundResult;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.Country;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.Participant3;
import org.belrerio.set.ranking.compute.RankingCategoryBuilder;
import org.belrerio.set.ranking.compute.RankingEventBuilder;
import org.belrerio.set.ranking.constants.Codes;

//Builds ranking from registration and point list entries
public class RankingBuilder2 {
	
	/**
	 * A selnation above zero keeps only competitors whose country id equals it; zero or below
	 * keeps everyone.
	 */
	public static void buildRanking(int selnation) {
		Registry ranking=new Registry();
		Country nation=NationDao.findNationById(EventData.getInstance().getCountry());
		
		MainFrame.getInstance().getLogger().info("Event: "+EventData.getInstance().getDesignation()+", "+EventData.getInstance().getStartDate());
		
		Vector<Vector<String>> categories=CategoryDao2.getCategoryRowsForEvent(EventData.getInstance().getNumber());
		HashMap<String, String> catentries=RegistrationQueries.countEntriesPerCategory();
		boolean hasselectedcats=CategoryDao2.hasRankingCategories();
		for (int catIndex = 0; catIndex < categories.size(); catIndex++) {
			// Column 1 of each category row holds the category number; a non-numeric value throws
			// and ends the whole build.
			CategoryInfo cat=CategoryDao3.findByNumber(Integer.parseInt(categories.get(catIndex).get(1)));
			CompetitionSettings catevent=CategoryDao2.loadCategoryWithDetails(cat.getCategoryNumber(),EventData.getInstance().getNumber());
			// When some categories are marked for ranking, an unmarked one is skipped only if the
			// include setting is exactly the string "false"; any other value lets it through.
			if(hasselectedcats&&catevent.getRankingFlag()==0) {
				if(AppSettings.getSetRankingIncludeNonRankCatWithZero().equals("false")) continue;
			}
			MainFrame.getInstance().getLogger().info("Category: "+cat.getCategoryName());
			System.out.println("Category: "+cat.getCategoryName());
			// Categories without saved point-list entries are logged but add nothing to the
			// registry.
			if (!PointListDb.hasSavedEntries(cat)) continue;

			ArrayList<Participant3> binomioscat=BinomioQueries.loadBinomiosByCategory(cat.getCategoryNumber());
			ScoreTablePanel pointtable = DrawFactory.buildGroupPool(
					cat,
					"1",
					DrawOptionFormatter.currentDrawOption(), 1);
			// Report rows are read with the same index as table rows, so column 8 of report row i
			// is taken to belong to table row i.
			Vector<Vector<Object>> formatdata=pointtable.getReportRows();
			for(int rowIndex=0; rowIndex<pointtable.getTable().getRowCount(); rowIndex++) {
				String teamname=pointtable.getNameAt(rowIndex);
				// The team name carries the pair key, which is compared with each registered
				// pair's show id; the first match is used and the break below stops the search.
				String binomioidstr=Participant3.extractBinomioKey(teamname);
				for(int binomioIndex=0; binomioIndex<binomioscat.size(); binomioIndex++) {
					System.out.println("Binomio in category: "+binomioscat.get(binomioIndex).getShowId());
					if(binomioscat.get(binomioIndex).getShowId().equals(binomioidstr)) {
						System.out.println("Binomio match with point list: "+binomioscat.get(binomioIndex).getShowId());
						// Each helper creates its level only when it is absent, so a competitor
						// found in several categories keeps one record with one event and one
						// entry per category.
						addCompetitor(binomioidstr, binomioscat.get(binomioIndex), ranking);
						addNationData(binomioidstr, ranking, EventData.getInstance(), nation);
						addCategoryData(binomioidstr, ranking, EventData.getInstance(), cat, catevent, catentries);
						// Every matched row adds one round of type CODE_A, even when this category
						// entry already has rounds.
						RoundResult rankpointparticipation;
						rankpointparticipation= new RoundResult();
						rankpointparticipation.setType(Codes.CODE_A);
						ranking
							.getCompetitors().get(binomioidstr)
							.getEvents().get(EventData.getInstance().getNumber())
							.getCategories().get(cat.getCategoryNumber())
							.getRounds().add(rankpointparticipation);
						// If the rank lookup fails, the result falls back to 0, and the
						// extra-score step below then receives that 0.
						try {
							int result=pointtable.getRankByName(pointtable.getNameAt(rowIndex));
							ranking.getCompetitors().get(binomioidstr)
								.getEvents().get(EventData.getInstance().getNumber())
								.getCategories().get(cat.getCategoryNumber())
								.setResult(result);
						}catch (Exception e) {
							e.printStackTrace();
							ranking.getCompetitors().get(binomioidstr)
							.getEvents().get(EventData.getInstance().getNumber())
							.getCategories().get(cat.getCategoryNumber())
							.setResult(0);
						}
						try {
							// The comment is column 8 of the report row, then " | ", then the
							// total, for example "x | 12.5".
							String comment=formatdata.get(rowIndex).get(8)+"";
							comment+=" | "+pointtable.getTotalByName(pointtable.getNameAt(rowIndex));
							ranking.getCompetitors().get(binomioidstr)
							.getEvents().get(EventData.getInstance().getNumber())
							.getCategories().get(cat.getCategoryNumber())
							.setComment(comment);
						}catch (Exception e) {
							e.printStackTrace();
							ranking.getCompetitors().get(binomioidstr)
							.getEvents().get(EventData.getInstance().getNumber())
							.getCategories().get(cat.getCategoryNumber())
							.setComment("");
						}
						// This runs after the result and comment are set because it reads both
						// back from the registry; if it fails, the extra score becomes "0".
						try {
							String otherscore=ScoringRules.computeExtraScore(cat,catevent,
									pointtable.getTotalByName(pointtable.getNameAt(rowIndex)),
									ranking.getCompetitors().get(binomioidstr)
									.getEvents().get(EventData.getInstance().getNumber())
									.getCategories().get(cat.getCategoryNumber()).getResult(),
									ranking.getCompetitors().get(binomioidstr)
									.getEvents().get(EventData.getInstance().getNumber())
									.getCategories().get(cat.getCategoryNumber()).getComment());
							ranking.getCompetitors().get(binomioidstr)
							.getEvents().get(EventData.getInstance().getNumber())
							.getCategories().get(cat.getCategoryNumber())
							.setOtherScore(otherscore);
						}catch (Exception e) {
							e.printStackTrace();
							ranking.getCompetitors().get(binomioidstr)
							.getEvents().get(EventData.getInstance().getNumber())
							.getCategories().get(cat.getCategoryNumber())
							.setOtherScore("0");
						}
						// Only type-1 events store a velocity, read from column 4 of the row; a
						// failed read leaves it unset.
						if(EventData.getInstance().getTypeCode()==1) {
							try {
								ranking.getCompetitors().get(binomioidstr)
									.getEvents().get(EventData.getInstance().getNumber())
									.getCategories().get(cat.getCategoryNumber())
									.setVelocity("" +pointtable.getValueByName(pointtable.getNameAt(rowIndex),4));
							}catch (Exception e) { }
						}
						break;
					}
				}
			}

			// Releases the table panel before the next category builds a new one.
			formatdata.clear();
			pointtable.setVisible(false);
			pointtable.dispose();
		}
		//Filter registry if only selected nation is needed
		if (selnation>0) {
			// Removing through the iterator avoids a ConcurrentModificationException while walking
			// the key set.
			Iterator<String> it = ranking.getCompetitors().keySet().iterator();
	        while (it.hasNext()) {
	            String wkfid = it.next();
	            if (ranking.getCompetitors().get(wkfid).getCountryId()!=selnation) {
	                it.remove();
	            }
	        }
		}
		SimpleRankingExport.export(ranking);
	}


	/**
	 * Keys by wkfid and creates a competitor only the first time, so later calls keep the first
	 * pair's data. The date of birth is the same fixed value for everyone, and the puuid field
	 * takes the dog name.
	 */
	public static void addCompetitor(String wkfid, Participant3 binomio, Registry ranking) {
		if(!ranking.getCompetitors().containsKey(wkfid)) {
			Competitor rankcomp=new Competitor();
			rankcomp.setClub(binomio.getClubName());
			rankcomp.setClubId(binomio.getClubId());
			rankcomp.setCountry(binomio.getNationName());
			rankcomp.setCountryCode(binomio.getNationCode());
			rankcomp.setId(binomio.getHandlerId());
			rankcomp.setName(binomio.getHandlerName());
			rankcomp.setWkfid(wkfid);
			rankcomp.setDob("1990-01-01");
			rankcomp.setCountryId(binomio.getCountryId());
			rankcomp.setPuuid(binomio.getDogName());
			try {
				// If the license lookup fails, the federation number stays unset but the
				// competitor is still added.
				rankcomp.setFederationNumber(binomio.getLicenseNumber());
			}catch(Exception e) {};
			ranking.getCompetitors().put(wkfid, rankcomp);
		}
	}
	
	/**
	 * Precondition: addCompetitor has already stored wkfid; otherwise get returns null and this
	 * throws.
	 */
	public static void addNationData(String wkfid, Registry ranking, EventData event, Country nation) {
		if(!ranking.getCompetitors().get(wkfid)
			.getEvents().containsKey(event.getNumber())) {
			RankingEventBuilder.addEventToCompetitor(wkfid,ranking,event, nation);
		}
	}
	
	/**
	 * Needs both the competitor and its event entry to exist, so addNationData must be called
	 * before this.
	 */
	public static void addCategoryData(String wkfid, Registry ranking, EventData event, CategoryInfo cat, CompetitionSettings catevent, HashMap<String, String> catentries) {
		if(!ranking.getCompetitors()
				.get(wkfid)
				.getEvents()
				.get(event.getNumber())
				.getCategories().containsKey(cat.getCategoryNumber())) {
			RankingCategoryBuilder.addCategoryToCompetitor(wkfid,ranking,event,cat,catevent,catentries);
		}
	}


}
