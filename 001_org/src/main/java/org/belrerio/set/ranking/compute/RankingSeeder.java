/*
 * Seeds a category of the current event from ranking lists given as XML RankingEntry elements
 * (Rank, WKFID, Firstname, Lastname), and stores ranks inside entry comments between paired start
 * and end tags. Event entries are matched to ranking entries by WKFID ignoring case, or by "FIRST
 * LAST" name similarity above 0.9. seedFromRanking downloads one list, filters it by places,
 * detects ties, then writes seed positions and a rank tag. seedFromRankingDocuments tags comments
 * from parsed lists chosen by discipline and sex, and applyRankingComments tags comments by WKFID
 * only. The static tag helpers read or replace one tagged segment of a comment string.
 */
package org.belrerio.set.ranking.compute;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.db.query.CommentUpdater;
import org.belrerio.set.db.query.EntryQueries;
import org.belrerio.set.db.category.EntryQueries2;
import org.belrerio.set.db.category.SeedingQueries;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model.Athlete;
import org.belrerio.set.utils.text.StringSimilarity;
import org.belrerio.set.utils.karate.KarateCategory;

public class RankingSeeder {
	
	/**
	 * Each pair delimits one value inside a free-text comment, e.g. "#RP:5RPE#" carries rank 5;
	 * the RANKING_* constants repeat the RP values.
	 */
	public static final String RP_PRE_TAG="#RP:";
	public static final String RP_POST_TAG="RPE#";
	public static final String PL_PRE_TAG="#PL:";
	public static final String PL_POST_TAG="PLE#";
	public static final String WR_PRE_TAG="#WR:";
	public static final String WR_POST_TAG="WRE#";
	
	public static final String RANKING_PRE_TAG="#RP:";
	public static final String RANKING_POST_TAG="RPE#";
	public static final String WC_PRE_TAG="#WC:";
	public static final String WC_POST_TAG="WCE#";
	
	public static final String EXTRAPOINT_PRE_TAG="#EXTRAPOINT:";
	public static final String EXTRAPOINT_POST_TAG="EXTRAPOINTE#";
	
	/**
	 * The seeding methods return these texts as their result.
	 */
	public static final String MSG_SEEDING_SUCCESS = "Seeding success";
	public static final String MSG_SEEDING_ERROR = "General error during seeding";
	public static final String MSG_TIE_FOUND = "Found tie in category ranking";
	public static final String MSG_NOT_TEAM_CATEGORY = "Automatic seeding not for team categories!";
	public static final String MSG_TEAM_ONLY = "Seeding comments and weightclass only for WKF TEAM categories!";
	public static final String MSG_NOBODY_TO_SEED = "Nobody in category to be seeded";
	public static final String MSG_LINK_NOT_FOUND = "Ranking link not found";
	
	
	public final static String WTRP_PRE_TAG = "#WTRP";
	public final static String WTRP_POST_TAG = "WTRP#";
	
	private String status = "";
	private String message = "";
	
	/**
	 * Returns the number between the EXTRAPOINT tags, e.g. "x#EXTRAPOINT:2.5EXTRAPOINTE#" gives
	 * 2.5; a null, empty or untagged comment and any parse or substring failure give 0.
	 */
	public static float getExtraPoints(String comment) {
		float rankinginfo=0;
		if (comment!=null && !comment.equals(""))
			if (comment.indexOf(EXTRAPOINT_PRE_TAG)>-1 || comment.indexOf(EXTRAPOINT_POST_TAG)>-1) {
				try {
					rankinginfo = Float.parseFloat(comment.substring(comment.indexOf(EXTRAPOINT_PRE_TAG)+EXTRAPOINT_PRE_TAG.length(), comment.indexOf(EXTRAPOINT_POST_TAG)));
				} catch (Exception e) {e.printStackTrace();}
			}
		
		return rankinginfo;
	}
	
	/**
	 * Text between the first RP start and end tags, e.g. "ok#RP:12RPE#" gives "12"; empty when
	 * neither tag occurs. The comment must not be null because equals is called on it.
	 */
	public static String getRankInfo(String comment) {
		String rankinginfo="";
		if (!comment.equals(""))
			if (comment.indexOf(RP_PRE_TAG)>-1 || comment.indexOf(RP_POST_TAG)>-1) {
				rankinginfo = comment.substring(comment.indexOf(RP_PRE_TAG)+RP_PRE_TAG.length(), comment.indexOf(RP_POST_TAG));
			}
		
		return rankinginfo;
	}
	
	/**
	 * Same extraction as getRankInfo, for the PL tags.
	 */
	public static String getPlaceInfo(String comment) {
		String rankinginfo="";
		if (!comment.equals(""))
			if (comment.indexOf(PL_PRE_TAG)>-1 || comment.indexOf(PL_POST_TAG)>-1) {
				rankinginfo = comment.substring(comment.indexOf(PL_PRE_TAG)+PL_PRE_TAG.length(), comment.indexOf(PL_POST_TAG));
			}
		
		return rankinginfo;
	}

	
	/**
	 * Same extraction as getRankInfo, for the WR tags.
	 */
	public static String getWorldRankInfo(String comment) {
		String rankinginfo="";
		if (!comment.equals(""))
			if (comment.indexOf(WR_PRE_TAG)>-1 || comment.indexOf(WR_POST_TAG)>-1) {
				rankinginfo = comment.substring(comment.indexOf(WR_PRE_TAG)+WR_PRE_TAG.length(), comment.indexOf(WR_POST_TAG));
			}
		
		return rankinginfo;
	}
	
	
	/**
	 * Cuts out everything from the start tag through the end tag and keeps the text on both sides,
	 * so "a#RP:5RPE#b" becomes "ab". Only the first tagged segment is removed. Callers run it
	 * before appending a fresh tag so a comment holds one value per tag pair.
	 */
	public static String removeTagged(String comment, String pretag, String postag) {
		if (!comment.equals(""))
			if (comment.indexOf(pretag)>-1 || comment.indexOf(postag)>-1) {
				String comment1 = comment.substring(0,comment.indexOf(pretag));
				String comment2 = comment.substring(comment.indexOf(postag)+postag.length(),comment.length());
				comment = comment1 + comment2;
			}
		
		return comment;
	}
	
	/**
	 * General form of the tag getters: the text between the first pretag and the first postag.
	 */
	public static String extractTagged(String comment, String pretag, String postag) {
		String rankinginfo="";
		if (!comment.equals(""))
			if (comment.indexOf(pretag)>-1 || comment.indexOf(postag)>-1) {
				rankinginfo = comment.substring(comment.indexOf(pretag)+pretag.length(), comment.indexOf(postag));
			}
		
		return rankinginfo;
	}

	
	/**
	 * Loads the entry comment and dispatches on the start tag; any tag other than RP, PL or WR
	 * yields an empty string.
	 */
	public static String getRankingInfo(int nnr, String pretag, String postag) {
		String rank="";
		String comment = EntryQueries.getComment(nnr);
		if (pretag.equals(RP_PRE_TAG))
			rank= getRankInfo(comment);
		if (pretag.equals(PL_PRE_TAG))
			rank= getPlaceInfo(comment);
		if (pretag.equals(WR_PRE_TAG))
			rank= getWorldRankInfo(comment);
	

		return rank;
	}
	
	/**
	 * Rewrites a ranking page address to its XML endpoint. A path ending in ranking_main.php or
	 * ranking_main_league.php gets ranking_main_xml.php, while a base such as ".../ranking/" loses
	 * the slash and gets "/ranking_main_xml.php" appended. replaceAll reads its first argument as
	 * a regex, so each dot matches any character.
	 */
	public static String toXmlRankingUrl(String url) {
		url = url.replaceAll("ranking_main.php", "ranking_main_xml.php");
		url = url.replaceAll("ranking_main_league.php", "ranking_main_xml.php");
		if (url.endsWith("/")) url = url.substring(0, url.length()-1);
		if (!url.endsWith(".php")) url = url + "/ranking_main_xml.php";
		return url;
	}
	
	/**
	 * places limits how many ranked athletes count: with mode 1 the limit is applied before
	 * matching, with mode 2 after matching, and other modes or places <= 0 keep the whole list.
	 * checkNameDOB enables the name-similarity match alongside WKFID equality. With onlyComments
	 * no seeds are cleared or set and the tie check is skipped; only in that case do non-blank
	 * customStart and customEnd replace the RP tags.
	 */
	public static String seedFromRanking(CategoryInfo cat, URL url, int places, int mode, boolean checkNameDOB, boolean onlyComments, String customStart, String customEnd) {
		
		String pretag = RANKING_PRE_TAG;
		String postag = RANKING_POST_TAG;
		
		if (onlyComments && !customStart.trim().equals("") && !customEnd.trim().equals("")) {
			pretag = customStart.trim();
			postag = customEnd.trim();
		}
		
		String error = "";
		Document document = new Document();

		try {
			
			// Team categories are rejected before anything is changed.
			if (cat.getType().equals("t")) return MSG_NOT_TEAM_CATEGORY;

			// Existing seeds are cleared before the download, so a failing link leaves the
			// category without seeds.
			if (!onlyComments) SeedingQueries.clearSeeding(EventData.getInstance().getEventId(), cat.getId());

			java.net.URLConnection urlConnection = url.openConnection();
			urlConnection.setRequestProperty("Accept", "*/*");
			org.belrerio.set.main.MainFrame.getInstance().getLogger().info("Ranking info "+cat.getName()+": " + url.toString());

			InputStream in = new BufferedInputStream(urlConnection.getInputStream());

			SAXBuilder builder = new SAXBuilder();
			// disable external entities and DTDs
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			document = builder.build(in);

		} catch (Exception e) {
			// Any failure opening, reading or parsing the URL is reported as a missing link.
			return MSG_LINK_NOT_FOUND;
		}
		
		// A document without a root element counts as success, with nothing seeded.
		if (!document.hasRootElement()) return MSG_SEEDING_SUCCESS;

		// eventcomp supplies the WKFID and comment for each entry number; ATHLETES_CATEGORY
		// supplies the stored name for the same numbers.
		HashMap<Integer, Athlete> eventcomp = EntryQueries2.loadSingleEntriesByCategory(EventData
				.getInstance().getEventId(), cat.getId()); // athletes of event in category

		// get ranking for this category
		try {
			HashMap<Integer, org.belrerio.set.model2.Athlete> ATHLETES_CATEGORY = AthleteDao
					.mapEntriesByCategory(cat.getId());

			List<Element> rentryall = document.getRootElement()
					.getChildren("RankingEntry"); // total ranking file

			List<Element> rentry = new ArrayList<Element>(); // filtered list with only those from this event
			// only those of the event that appear in the ranking list get
			// ranking information			

			// Reduce ranking file to players of this event
			Iterator<Integer> itcomp = eventcomp.keySet()
					.iterator();
			
			// apply place filter pre filter
			if (places>0 && mode==1) {
				// Mode 1 keeps only entries with Rank <= places, counted over the whole list
				// before event athletes are matched, so fewer than places athletes may remain.
				for (int n=0; n<rentryall.size(); n++) {
					int rank = Integer.parseInt(rentryall.get(n)
							.getChild("Rank").getText());
					if (rank<=places)
						rentry.add(rentryall.get(n));
				}
			} else
				rentry = rentryall;
			
			// The filtered list becomes the input of the matching pass, and rentry is refilled
			// with matched entries only, in ranking-file order.
			rentryall = rentry;
			rentry = new ArrayList<Element>();

			for (int n = 0; n < rentryall.size(); n++) {
				String wkfidrank = rentryall.get(n)
						.getChildText("WKFID").toUpperCase();
				String nameRanking = rentryall.get(n)
						.getChildText("Firstname").toUpperCase()
						 + " "
						+ rentryall.get(n).getChildText("Lastname")
								.toUpperCase();

				// Compares the ranking entry with each event athlete until the first match. An
				// equal WKFID ignoring case is enough; a name match needs similarity above 0.9 and
				// checkNameDOB.
				while (itcomp.hasNext()) {
					int nnr = itcomp.next().intValue();
					String nameSETsql = ATHLETES_CATEGORY.get(nnr)
							.getName();
					String nameSET = org.belrerio.set.model2.Athlete.formatFirstName(nameSETsql)
							.toUpperCase()
							+ " "
							+ org.belrerio.set.model2.Athlete.formatLastName(nameSETsql).toUpperCase();
					String wkfidset = eventcomp.get(nnr)
							.getWkfid();
					if ((wkfidset != null && wkfidset.toUpperCase().equals(wkfidrank))
							|| (StringSimilarity.similarity(nameRanking, nameSET) > 0.9 && checkNameDOB)) {
						rentry.add(rentryall.get(n)); // relevant athlete for ranking
						break;
					}
				}
				// The iterator is exhausted or stopped early by break, so it is recreated for the
				// next ranking entry.
				itcomp = eventcomp.keySet().iterator();
			}

			// apply place filter post filter
			if (places>0 && mode==2) {

				// Mode 2 takes matched entries in order until places are filled, but a tie is
				// taken whole even past the limit. Example with places 2 and matched ranks
				// 1,3,3,5: rank 1 is added, then both rank-3 entries with a tie message. Rank 5 is
				// never reached because the list already holds 3 entries.
				rentryall = rentry;
				rentry = new ArrayList<Element>();

				for (int n=0; n<rentryall.size() && rentry.size()<places; n++) {
					int rank = Integer.parseInt(rentryall.get(n)
							.getChild("Rank").getText());
					// check next entry if a tie is returned
					int rankNext=0;
					// rankNext stays 0 for the last entry, which avoids reading past the list.
					if (n<rentryall.size()-1)
						rankNext = Integer.parseInt(rentryall.get(n+1)
							.getChild("Rank").getText());
					if (rank==rankNext) {
						rentry.add(rentryall.get(n));
						rentry.add(rentryall.get(n+1));
						String tieText="Seeding tie position "+rank+" ["+rentryall.get(n).getChildText("CountryCode")+"] "+rentryall.get(n).getChildText("Name")+" - ["+rentryall.get(n+1).getChildText("CountryCode")+"] "+rentryall.get(n+1).getChildText("Name");
						error = MSG_TIE_FOUND;
						// check even more deeper for further ties
						if (n<rentryall.size()-2) {
							// Further entries with the same rank join the tie; each one advances n
							// so the outer loop skips it.
							for (int k=n+2; k<rentryall.size(); k++) {
								Element check = rentryall.get(k);
								if (Integer.parseInt(check.getChild("Rank").getText())==rank ) {
									n++;
									rentry.add(rentryall.get(k));
									tieText = tieText + " - ["+check.getChildText("CountryCode")+"] "+check.getChildText("Name");
								} else {
									break;
								}
							}
						}
						org.belrerio.set.main.MainFrame.getInstance().getLogger().info(tieText);
						// Skips the n+1 partner that was already added.
						n++;
						
					} else {
						if (rentry.size()>=places)
							break;
						rentry.add(rentryall.get(n));
					}
				}
						
			} 
			
			// error if nobody is in category to be seeded
			if (rentry.size()==0) return MSG_NOBODY_TO_SEED;
			
			// check for remaining ties
			int prev=0;
			int actualr=0;
			// Any two consecutive kept entries with the same rank mark a tie, whichever mode
			// produced the list; with onlyComments this loop does not run.
			for (int n=0; n<rentry.size() && !onlyComments; n++) {
				actualr = Integer.parseInt(rentry.get(n).getChild("Rank").getText());
				if (actualr==prev) {
					org.belrerio.set.main.MainFrame.getInstance().getLogger().info("Seeding tie "+prev+" with "+actualr);
					error = MSG_TIE_FOUND;
				}
				prev=actualr;
			}
			
			// write into seeding
			int rankPosition = 1;
			for (int n = 0; n < rentry.size(); n++) {
				String nameRanking = rentry.get(n)
						.getChildText("Firstname").toUpperCase()
						 + " "
						+ rentry.get(n).getChildText("Lastname")
								.toUpperCase();

				while (itcomp.hasNext()) {
					int nnr = itcomp.next().intValue();
					// check by wkfid
					String wkfid = eventcomp.get(nnr)
							.getWkfid();
					// check by name
					String nameSETsql = ATHLETES_CATEGORY.get(nnr)
							.getName();
					String nameSET = org.belrerio.set.model2.Athlete.formatFirstName(nameSETsql)
							.toUpperCase()
							+ " "
							+ org.belrerio.set.model2.Athlete.formatLastName(nameSETsql).toUpperCase();
					// Same matching rule as the filtering pass, so each kept entry finds the first
					// event athlete that satisfies it.
					if ((wkfid != null && wkfid.toUpperCase().equals(
							rentry.get(n).getChild("WKFID")
									.getText().toUpperCase()))
							|| (StringSimilarity.similarity(nameRanking, nameSET) > 0.9 && checkNameDOB)) {
						String rank = rentry.get(n).getChild("Rank")
								.getText();
						// Entries with an empty Rank are neither seeded nor counted. After a
						// flagged tie no seed is written, yet rankPosition still advances and the
						// comment is still updated.
						if (rank != null
								&& !rank.equals("")) {
							// Seed only if no tie was found
							if (!onlyComments && !error.equals(MSG_TIE_FOUND))
								SeedingQueries.setSeed(EventData.getInstance().getEventId(), cat
									.getId(), nnr, rankPosition);
							rankPosition++;
							// save ranking info comment
							String comment = eventcomp.get(nnr)
									.getComment();
							// The old tagged value is removed first so repeated runs keep one tag
							// pair; the new tag is appended at the end.
							comment = removeTagged(comment, pretag, postag);
							comment = comment
									+ pretag + rank + postag;
							CommentUpdater.updateComment(cat.getId(), EventData
									.getInstance().getEventId(), nnr, comment);
	
						}
						break;
					}
				}
				itcomp = eventcomp.keySet().iterator();
			}

		} catch (Exception e) {
			// Any runtime failure, e.g. a missing child element or a non-numeric Rank, ends
			// seeding with the general error; updates already written stay in place.
			e.printStackTrace();
			return MSG_SEEDING_ERROR;
		}

		// A tie replaces success in the result even though comments were written.
		if (!error.equals(""))
			return error;
		else
			return MSG_SEEDING_SUCCESS;
	}
	
/**
 * For each event athlete, searches the supplied parsed rankings whose discipline (from
 * KarateCategory.detectDiscipline) and CategorySex match the category, and writes the rank as an
 * RP tag. For Kumite it also writes the ranking's weight class as a WC tag. Matching uses WKFID or
 * name similarity above 0.9, with no checkNameDOB switch. Returns success or a message listing the
 * athletes not found.
 */
public static String seedFromRankingDocuments(CategoryInfo cat, ArrayList<Document> categoriestocheck) {
		
		String pretag = WC_PRE_TAG;
		String postag = WC_POST_TAG;
		
		String pretag1 = RP_PRE_TAG;
		String postag1 = RP_POST_TAG;

		String error = "";
		
		try {

			// selected category athletes
			HashMap<Integer, Athlete> eventcomp = EntryQueries2.loadSingleEntriesByCategory(EventData.getInstance().getEventId(), cat.getId()); 
			Iterator<Integer> itcomp = eventcomp.keySet().iterator();
			// names
			HashMap<Integer, org.belrerio.set.model2.Athlete> ATHLETES_CATEGORY = AthleteDao.mapEntriesByCategory(cat.getId());

			// iterate through category athletes
			while (itcomp.hasNext()) {
				int nnr = itcomp.next().intValue();
				
				String wkfid = eventcomp.get(nnr).getWkfid();
				String nameSETsql = ATHLETES_CATEGORY.get(nnr).getName();
				String nameSET = org.belrerio.set.model2.Athlete.formatFirstName(nameSETsql).toUpperCase()+ " " + org.belrerio.set.model2.Athlete.formatLastName(nameSETsql).toUpperCase();
				
				boolean found=false;
				// iterate through all categories
				for (Document document: categoriestocheck) {
				
					// get ranking for this category
					if (document.hasRootElement()) {
							
							String katbezRanking = document.getRootElement().getAttributeValue("Category");
							String katSexRanking = document.getRootElement().getAttributeValue("CategorySex");
							
							// Sex is compared ignoring case; a list for another discipline or sex
							// is skipped.
							if (!KarateCategory.detectDiscipline(katbezRanking).equals(KarateCategory.detectDiscipline(cat.getName())) ||
								!katSexRanking.toUpperCase().equals(cat.getSex().toUpperCase()))
								continue;
	
							List<Element> rentry = document.getRootElement().getChildren("RankingEntry"); 
							
							for (int j1=0; j1<rentry.size(); j1++) {
								
								String nameRanking = rentry.get(j1).getChildText("Firstname").toUpperCase() + " " + rentry.get(j1).getChildText("Lastname").toUpperCase();
								String wkfidrank = rentry.get(j1).getChild("WKFID").getText().toUpperCase();

								// found if the wkfid is identical or the names are similar
								if ((wkfid != null && wkfid.toUpperCase().equals(wkfidrank)) || StringSimilarity.similarity(nameRanking,nameSET)>0.9 ) {
									
									String rank = rentry.get(j1).getChild("Rank").getText();
									if (rank != null && !rank.equals("")) {
										
										// Seed by updating evententry comment
										String comment = eventcomp.get(nnr).getComment();
										// Both the WC and RP tags are removed before the new ones
										// are appended, so the comment is rebuilt from the loaded
										// one each time.
										comment = removeTagged(comment, pretag, postag);
										comment = removeTagged(comment, pretag1, postag1);
										
										comment = comment + pretag1 + rank + postag1; 
										// tag also weight category if it is kumite
										if (KarateCategory.detectDiscipline(cat.getName()).equals("Kumite")) {
											String weight = KarateCategory.extractWeightClass(katbezRanking);
											comment = comment + pretag + weight + postag;
										}
				
										CommentUpdater.updateRankingComment(cat.getId(), EventData
											.getInstance().getEventId(), nnr, comment);
										found=true;
										// Leaves only this list's entries. Further documents are
										// still scanned, and a match there writes the comment
										// again, built from the same loaded comment.
										break;
									} 
								}
							} // end iterating through category ranking
						 
					} // end existing ranking document (skip ranking which does not exist)
				
				}
				
				// Messages accumulate: the header is added once, then one line per missing
				// athlete, e.g. "Errors in category: X\nA not found in ranking!\nB not found in
				// ranking!".
				if (!found) {
					if (error.equals("")) error = error + "Errors in category: "+cat.getName();
					error = error + "\n" + nameSET + " not found in ranking!";
				}
			
				// next loop through category and start again with first ranking category for next athlete
			}

		} catch (Exception e) {
			// An exception replaces any collected messages with this single one; updates already
			// made remain.
			error = "Error checking category: "+cat.getName();
		}

		if (error.equals(""))
			return MSG_SEEDING_SUCCESS;
		else
			return error;
	}


	/**
	 * Downloads one ranking list and, for each category entry with a WKFID, writes the rank of the
	 * ranking entry whose WKFID equals it (ignoring case) between the given tags. There is no name
	 * matching and no seeding. Failures are printed or swallowed, and nothing is returned.
	 */
	public static void applyRankingComments(int catid, URL url, String pretag, String postag) {
				
		Document document = new Document();

		try {
			
			// Get Ranking File
			java.net.URLConnection urlConnection = url.openConnection();
			urlConnection.setRequestProperty("Accept", "*/*");
		
			// Parse File into XML
			InputStream in = new BufferedInputStream(urlConnection.getInputStream());
			SAXBuilder builder = new SAXBuilder();
			// disable external entities and DTDs
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			document = builder.build(in);

		} catch (Exception e) {
			e.printStackTrace(); 
		}
		
		// A failed download leaves the initial rootless Document, so the method ends here.
		if (!document.hasRootElement()) return;
		
		// get all athletes in specified category
		HashMap<Integer, Athlete> eventcomp = EntryQueries2.loadSingleEntriesByCategory(EventData
				.getInstance().getEventId(), catid); 
	
		// get ranking for this category
		try {

			List<Element> rentry = document.getRootElement().getChildren("RankingEntry"); 
			// total ranking file
			
			Iterator<Integer> itcomp = eventcomp.keySet().iterator();
			// iterate through category athletes
			while (itcomp.hasNext()) {
				int nnr = itcomp.next().intValue();
				
				String wkfid = eventcomp.get(nnr).getWkfid();
				System.out.println("Get Ranking info "+pretag+" "+wkfid+" "+eventcomp.get(nnr).getName());
				// Entries without a WKFID cannot match and are skipped.
				if (wkfid ==null || wkfid.trim().equals("")) continue; // skip athletes without wkfid
				
				for (int n = 0; n < rentry.size(); n++) {
					if (wkfid.toUpperCase().equals(
							rentry.get(n).getChild("WKFID")
									.getText().toUpperCase())) {
						String rank = rentry.get(n).getChild("Rank")
								.getText();
						if (rank != null
								&& !rank.equals("")) {
							// Seed by updating evententry comment
							String comment = eventcomp.get(nnr)
									.getComment();
							// Replaces the previous value for these tags instead of appending a
							// second one.
							comment = removeTagged(comment, pretag, postag);
							comment = comment
									+ pretag + rank + postag;
							CommentUpdater.updateComment(catid, EventData
									.getInstance().getEventId(), nnr, comment);
							System.out.println("-> "+wkfid+" "+comment);
						} 
						// Stops at the first WKFID hit even when its Rank is empty.
						break;
					}
				}
			}

		} catch (Exception e) {
		}

	}

}
