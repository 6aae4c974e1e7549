/*
 * Builds an XML match list report as a JDOM tree and saves it to disk. createDocument makes a root
 * element carrying event attributes. Each call to appendMatches or appendMatchesWithId adds one
 * category element under the element passed as dataRoot, with one match child per map entry. A
 * match child holds the competitors, tatami, pool, round info and ten referee slots, plus the
 * stored result protocol when finished matches are requested. appendMatches derives a match id for
 * each entry from the category mode, while appendMatchesWithId uses one caller-supplied id for
 * every entry. writeDocument then pretty-prints the whole tree to xml/matchlist.xml, so the usual
 * order is create, append per category or pool, then write.
 */
package org.belrerio.set.export2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.competitornumber.CompetitorNumberCache;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.ConsolationPoolDao;
import org.belrerio.set.db.category.DoubleEliminationDao;
import org.belrerio.set.db.category.MatchCallingDb;
import org.belrerio.set.db.category.MatchInfoDao;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.db.category.PoolResultQueries;
import org.belrerio.set.db.category.RefereeDao;
import org.belrerio.set.db.category.RefereeDao2;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.match.MatchData;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.mode.elimination.auslosung.helper.DisplayNameUtil;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.Match;
import org.belrerio.set.server.scoring.PoomsaeScorePanel;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.utils.date.DateUtils;

/**
 * Has no fields and only static methods, so calls share nothing except the JDOM tree passed
 * between them.
 */
public class MatchListXml {

	/**
	 * Creates the report document and its Filereport root from the current event data. Any
	 * exception is swallowed. Because setRootElement is the last step, a failure in any lookup
	 * returns a document that has no root element rather than null.
	 */
	public static Document createDocument() {
		Document document = null;
		try {
			document = new Document();
			Element dataRoot = new Element("Filereport");
			dataRoot.setAttribute("event", EventData.getInstance().getDesignation());
	        // Every '.' in the stored start date becomes '-', so a dotted date string turns into a
	        // hyphen-separated one.
	        dataRoot.setAttribute("date", EventData.getInstance().getStartDate().replace('.', '-'));
	        dataRoot.setAttribute("name", Translator.translate("matchlist.simple"));
	        // Joins the event address with the name of the nation found by the event's country id,
	        // separated by a comma and a space. If this lookup throws, the catch below hides it
	        // and the root is never set.
	        dataRoot.setAttribute("name2", EventData.getInstance().getAddress()+", "+NationDao.findNationById(EventData.getInstance().getCountry()).getName());
			document.setRootElement(dataRoot);
		}catch(Exception e) {}
		return document;
	}

	/**
	 * Appends one category element and one match element per matchlist entry. Each value list is
	 * read by position: 0 and 1 are the two competitor names, 3 is the tatami, 4 is the final flag
	 * "0" or "1", 5 is the match number, 7 is the repechage id and 8 is an optional match calling
	 * id. An empty map adds nothing at all. An exception outside the protocol block is printed and
	 * ends the method, and the elements already attached stay in the tree.
	 */
	public static void appendMatches(HashMap<Integer, ArrayList<String>> matchlist, CategoryInfo cat, int dtmtype, Element dataRoot,
			int poolnr, String reportAction, boolean withReferees, boolean finishedmatches,HashMap<String, Integer> numbers)
			{
		HashMap<String, Integer> numbers2 = new HashMap<String, Integer>();
		// The switch below reads this copy, so any reassignment of dtmtype inside the loop does
		// not change how match ids are built.
		int type = dtmtype;
		try {
			if(matchlist.size()>0) {
				// The TreeMap copy orders entries by ascending integer key, which sets the order
				// of match elements in the report.
				Map<Integer, ArrayList<String>> sortedMap = new TreeMap<Integer, ArrayList<String>>(matchlist);
		        Iterator<Integer> it = sortedMap.keySet().iterator();
				Element category = new Element("category");
				category.setAttribute("name", cat.getCategoryName());
				// A non-null, non-empty reportAction marks the listing as repechage. The same test
				// later decides whether the key offsets are removed.
				if(reportAction!=null && !reportAction.equals("")) {
					category.setAttribute("isrepechage", "1");
				}
				else {
					category.setAttribute("isrepechage", "0");
				}
	        	// Pool numbers of zero or below give an empty pool attribute here. The per-match
	        	// pool element further down still writes the raw number.
	        	if(poolnr>0) {
	        		category.setAttribute("pool", ""+poolnr);
	        	}
	        	else {
	        		category.setAttribute("pool", "");
	        	}
	        	// Loads the category settings by category number and copies the vest size and the
	        	// body and head levels onto the category element.
	        	CompetitionSettings catev = CategoryDao2.loadCategory(cat.getCategoryNumber());
	        	category.setAttribute("vestsize", catev.getWestSize());
	        	category.setAttribute("body_level", ""+catev.getBodyLevel());
	        	category.setAttribute("head_level", ""+catev.getHeadLevel());
	        	// The category is attached before any match is built, so it and all earlier
	        	// matches remain in the tree even if a later entry throws.
	        	dataRoot.addContent(category);
	        	/* one match element per entry, in key order */
	        	while(it.hasNext()){
	        		Integer key = it.next();
	        		Element match = new Element("match");
	        		int matchkey = key.intValue()+0;
	        		// In repechage listings the key carries an offset that depends on the tatami
	        		// at index 3. Tatami "1" subtracts 10000 and any other value subtracts 20000.
	        		// For example, key 10003 on tatami "1" gives id 3, and key 20005 on tatami "2"
	        		// gives id 5.
	        		if(reportAction!=null && !reportAction.equals("")) {
	        			if(sortedMap.get(key).get(3).equals("1")) {
	        				matchkey = matchkey - 10000;
	        			}
	        			else {
	        				matchkey = matchkey - 20000;
	        			}
	        		}
	        		match.setAttribute("id", ""+matchkey);
	        		// The date attribute is the export day from DateUtils.todayDate, not a date
	        		// stored with the match.
	        		match.setAttribute("date", DateUtils.todayDate());
	        		category.addContent(match);
	        		// Only the exact string "true" enables number prefixes. The number is looked
	        		// up by the abbreviated name that DisplayNameUtil builds for the competitor,
	        		// then joined to the cleaned full name with one space.
	        		if (AppSettings.getShowCompNumbers().equals("true")) {
						Element name1 = new Element("name");
						name1.addContent(CompetitorNumberCache.lookupNumber(DisplayNameUtil.abbreviatedName(cat, sortedMap.get(key).get(0), true))+" "+NameCleaner.cleanSpacedName(sortedMap.get(key).get(0)));
						match.addContent(name1);
						Element name2 = new Element("name2");
						name2.addContent(CompetitorNumberCache.lookupNumber(DisplayNameUtil.abbreviatedName(cat, sortedMap.get(key).get(1), true))+" "+NameCleaner.cleanSpacedName(sortedMap.get(key).get(1)));
						match.addContent(name2);
					} else {
						Element name1 = new Element("name");
						name1.addContent(NameCleaner.cleanSpacedName(sortedMap.get(key).get(0)));
						match.addContent(name1);
						Element name2 = new Element("name2");
						name2.addContent(NameCleaner.cleanSpacedName(sortedMap.get(key).get(1)));
						match.addContent(name2);
					}
	        		if(sortedMap.get(key).get(4).equals("1") && (reportAction==null || reportAction.equals(""))) {
	        			dtmtype = 4;
	        		}
	        		Element tatami = new Element("tatami");
					tatami.addContent(""+sortedMap.get(key).get(3));
					match.addContent(tatami);
					Element pool = new Element("pool");
					// Written as the raw poolnr, so a category without pools shows 0 or a negative
					// value here while its category attribute is empty.
					pool.addContent(""+poolnr);
					match.addContent(pool);
	        		
					// Stays empty when the mode matches none of the cases and no match calling
					// record replaces it below. Later lookups then run with an empty id.
					String matchid = "";
					String pools = "";
					long repId = 0;
					// Chooses how the match id is encoded from the mode copied before the loop.
					// Modes 1, 2 and 7 ask a DAO for the table type, mode 6 uses a fixed table
					// type, and mode 3 encodes the repechage id and its pools instead. Every
					// branch parses index 5 as an int, so a non-numeric match number ends the
					// whole method through the outer catch.
					switch (type) {
					case 1:
						int tabletype = -1;
						// The team flag "t" selects the team variant of the table-type query. Any
						// other value uses the individual query.
						if(cat.getTeam().equals("t")) {
							tabletype = ResultQueries2.getTeamTableType(cat, EventData.getInstance().getNumber(), poolnr);
						}
						else {
							tabletype = ResultQueries2.getIndividualTableType(cat, EventData.getInstance().getNumber(), poolnr);
						}
						// matchlist.get(key) returns the same list as sortedMap.get(key), because
						// the TreeMap holds the original list references.
						matchid = MatchIdCodec.encodeMatchId(
								cat.getCategoryNumber(),
								poolnr,
								tabletype,
								Integer.parseInt(matchlist.get(key).get(5)),
								1
							);
				        break;
					case 2:
						if(cat.getTeam().equals("t")) {
							tabletype = PoolResultQueries.countTeamsTabletype(cat, EventData.getInstance().getNumber(), poolnr);
						}
						else {
							tabletype = PoolResultQueries.getIndividualTabletype(cat, EventData.getInstance().getNumber(), poolnr);
						}
						matchid = MatchIdCodec.encodeMatchId(
								cat.getCategoryNumber(),
								poolnr,
								tabletype,
								Integer.parseInt(matchlist.get(key).get(5)),
								2
							);
				        break;
					case 3: //Repechage
						// The repechage id comes from index 7 and is parsed as a long. The pools
						// string loaded for it is embedded in the encoded id.
						repId = Long.parseLong(sortedMap.get(key).get(7));
						pools = ConsolationPoolDao.getPools(repId);
						matchid = MatchIdCodec.encodeTrostMatchId(
								cat.getCategoryNumber(),
								poolnr,
								repId,
								Integer.parseInt(matchlist.get(key).get(5)),
								3,""+pools
							);
						break;
					case 6:
						// Mode 6 uses table type 7 without querying the database, together with
						// the plain encoder.
						tabletype = 7;
						matchid = MatchIdCodec.encodeMatchIdPlain(
								cat.getCategoryNumber(),
								poolnr,
								tabletype,
								Integer.parseInt(matchlist.get(key).get(5)),
								5
							);
				        break;
					case 7:
						tabletype = 0;
						if(cat.getTeam().equals("t")) {
							tabletype = DoubleEliminationDao.getTeamTabletypeFor(cat, EventData.getInstance().getNumber(), poolnr);
						}
						else {
							tabletype = DoubleEliminationDao.getSingleTabletype(cat, EventData.getInstance().getNumber(), poolnr);
						}
						// Double elimination ids use the last-field encoder with the table type
						// from the team or single query.
						matchid = MatchIdCodec.encodeMatchIdLastField(
								cat.getCategoryNumber(),
								poolnr,
								tabletype,
								Integer.parseInt(matchlist.get(key).get(5)),
								4
							);
					default:
						break;
					}
					
					try {
						// When the list has more than seven elements, the match calling record at
						// index 8 rebuilds the id from its own table type. If index 8 is absent or
						// the lookup fails, the inner catch keeps the mode-based id.
						if(sortedMap.get(key).size()>7) {
							Match mcb = MatchCallingDb.getMatch(Integer.parseInt(sortedMap.get(key).get(8)));
							matchid = MatchIdCodec.buildMatchIdFromCategory(mcb.getTableType(), cat, mcb);
						}
					}catch(Exception ex) {}
					System.out.println("matchid "+matchid);
					Element isfinal = new Element("isfinal");
					// Flag "0" makes getMatchInfo derive the round text from the match id, the
					// category's pool count and the category name. Any other flag value is written
					// unchanged.
					if(sortedMap.get(key).get(4).equals("0")) {
						int poolscount = ResultQueries2.countPools(cat, EventData.getInstance().getNumber());
						String info = MatchIdCodec.getMatchInfo(matchid, poolscount, cat.getCategoryName());
						isfinal.addContent(info);
	        		}
	        		else {
	        			isfinal.addContent(sortedMap.get(key).get(4));
	        		}
					match.addContent(isfinal);
					// A caller-supplied numbering keyed by match id replaces the sequential id
					// attribute. Ids not in the map, or a null map, keep the key-based value.
					if(numbers!=null && numbers.containsKey(matchid)) {
						match.removeAttribute("id");
						match.setAttribute("id", "" + String.valueOf(numbers.get(matchid)));
					}
					if(MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_BOXING) {
						withReferees = true;
					}
					// The referee rows for the match id feed numbered elements referee1 onwards.
					// The check below stops after ten rows even if the query returns more.
					ResultSet referees =  RefereeDao.queryRefereeInfoForMatch(matchid);
					int counter = 1;
					while(referees.next()) {
						if(counter>10) {
							break;
						}
						String club = " ";
						try {
							// Takes the club text between the first '(' and the first ')', then
							// trims and cleans it. For example, "Club (ABC)" gives "ABC". When ')'
							// is missing the substring call throws and club stays a single space.
							club = (NameCleaner.cleanSpacedName(referees.getString("club").substring(referees.getString("club").indexOf("(")+1,referees.getString("club").indexOf(")")).trim()));
						}catch(Exception eex) {}
						// The country code comes from the nation linked to the referee's vereinnr
						// column.
						String country =  RefereeDao2.loadNationByClub(referees.getInt("vereinnr")).getCode();
						Element ref = new Element("referee"+counter);
						// Each slot holds four newline-separated lines: the vorname and nachname
						// columns, the country code and the club.
						ref.addContent(NameCleaner.cleanSpacedName(referees.getString("vorname"))+"\n"+NameCleaner.cleanSpacedName(referees.getString("nachname"))+"\n"+country+"\n"+club);
						match.addContent(ref);
						counter++;
					}
					// fill the remaining referee slots up to ten
					for(int i = counter; i<=10; i++) {
						Element ref = new Element("referee"+i);
						ref.addContent(" \n \n \n ");
						match.addContent(ref);
					}
					// Closes the statement behind the result set once all rows have been read.
					referees.getStatement().close();
					// Result data is added only when finished matches are requested. A protocol
					// counts as present when the loaded record has a non-null, non-empty match id.
					if(finishedmatches) {
						boolean hasprotocol = false;
						MatchData mrb = null;
						if(!hasprotocol) {
							mrb = MatchInfoDao.loadMatchInfo(matchid);
							if(mrb.getMatchId()!=null && !mrb.getMatchId().equals("")) {
								hasprotocol = true;
							}
							else {
								hasprotocol = false;
							}
						}
						System.out.println("Protocol found: "+hasprotocol+" "+matchid);
						if(hasprotocol) {
							// This inner try catches and prints failures in the protocol block, so
							// the loop continues with the next entry. The elements added before
							// the failure stay on the match.
							try {
							// Copies the stored result fields into child elements, always in the
							// same order.
							Element mresult = new Element("result");
				        	mresult.addContent(mrb.getResult());
				        	match.addContent(mresult);
				        	Element mresultText = new Element("resultText");
				        	mresultText.addContent(mrb.getResultText());
				        	match.addContent(mresultText);
				        	Element mresultType = new Element("resultType");
				        	mresultType.addContent(mrb.getResultType());
				        	match.addContent(mresultType);
				        	Element mwinner = new Element("winner");
				        	mwinner.addContent(mrb.getWinner());
				        	match.addContent(mwinner);
				        	Element mresultPenalty = new Element("resultPenalty");
				        	mresultPenalty.addContent(mrb.getResultPenalty());
				        	match.addContent(mresultPenalty);
				        	Element mtotalmatchtime = new Element("totalmatchtime");
				        	mtotalmatchtime.addContent(mrb.getTotalMatchTime());
				        	match.addContent(mtotalmatchtime);
				        	Element mround = new Element("round");
				        	mround.addContent(mrb.getRound());
				        	match.addContent(mround);
				        	Element mtime = new Element("time");
				        	mtime.addContent(mrb.getTime());
				        	match.addContent(mtime);
				        	Element mtiedecisions = new Element("tiedecisions");
				        	mtiedecisions.addContent(mrb.getTieDecisions());
				        	match.addContent(mtiedecisions);
				        	Element mperformance1 = new Element("performance1");
				        	mperformance1.addContent(mrb.getPerformance1());
				        	match.addContent(mperformance1);
				        	Element mperformance2 = new Element("performance2");
				        	mperformance2.addContent(mrb.getPerformance2());
				        	match.addContent(mperformance2);
				        	Element mcomment = new Element("comment");
				        	mcomment.addContent(mrb.getComment());
				        	match.addContent(mcomment);
				        	if(mrb.getPeriods().size()>0) {
				        		// Period element names use each period's own number, so the names
				        		// follow period numbers rather than list positions, for example
				        		// period_2_winner.
				        		for(int i = 0; i<mrb.getPeriods().size(); i++) {
				        			String periodname = "period_"+mrb.getPeriods().get(i).getNumber();
				        			Element periodwinner = new Element(periodname+"_winner");
				        			periodwinner.addContent(""+mrb.getPeriods().get(i).getPeriodWinner());
				        			match.addContent(periodwinner);
				        			Element periodnumber = new Element(periodname+"_number");
				        			periodnumber.addContent(""+mrb.getPeriods().get(i).getNumber());
				        			match.addContent(periodnumber);
				        			Element periodwintype = new Element(periodname+"_wintype");
				        			periodwintype.addContent(""+mrb.getPeriods().get(i).getPeriodWintype());
				        			match.addContent(periodwintype);
				        			Element periodcomment = new Element(periodname+"_comment");
				        			periodcomment.addContent(""+mrb.getPeriods().get(i).getComment());
				        			match.addContent(periodcomment);
				        			if(mrb.getPeriods().get(i).getCompetitors().size()>0) {
				        				// Competitors are looked up by keys 1 to size only. For
				        				// keys {1, 3} the size is 2, so only comp_1 is written and
				        				// comp_3 is skipped.
				        				for(int j = 1; j<=mrb.getPeriods().get(i).getCompetitors().size(); j++) {
				        					if(mrb.getPeriods().get(i).getCompetitors().containsKey(j)) {
					        					String compstr = "comp_"+j;
					        					Element mptotalScore = new Element(periodname+"_"+compstr+"_totalscore");
					        					mptotalScore.addContent(""+mrb.getPeriods().get(i).getCompetitors().get(j).getTotalScore());
					        					match.addContent(mptotalScore);
					        					Element mpinfo = new Element(periodname+"_"+compstr+"_info");
					        					mpinfo.addContent(""+mrb.getPeriods().get(i).getCompetitors().get(j).getInfo());
					        					match.addContent(mpinfo);
					        					// Seven per-referee total scores are written first.
					        					// The form check below may then replace the first
					        					// four of them.
					        					Element mptotalScore_Referee1 = new Element(periodname+"_"+compstr+"_totalscore_referee1");
					        					mptotalScore_Referee1.addContent(""+mrb.getPeriods().get(i).getCompetitors().get(j).getTotalScoreReferee1());
					        					match.addContent(mptotalScore_Referee1);
					        					Element mptotalScore_Referee2 = new Element(periodname+"_"+compstr+"_totalscore_referee2");
					        					mptotalScore_Referee2.addContent(""+mrb.getPeriods().get(i).getCompetitors().get(j).getTotalScoreReferee2());
					        					match.addContent(mptotalScore_Referee2);
					        					Element mptotalScore_Referee3 = new Element(periodname+"_"+compstr+"_totalscore_referee3");
					        					mptotalScore_Referee3.addContent(""+mrb.getPeriods().get(i).getCompetitors().get(j).getTotalScoreReferee3());
					        					match.addContent(mptotalScore_Referee3);
					        					Element mptotalScore_Referee4 = new Element(periodname+"_"+compstr+"_totalscore_referee4");
					        					mptotalScore_Referee4.addContent(""+mrb.getPeriods().get(i).getCompetitors().get(j).getTotalScoreReferee4());
					        					match.addContent(mptotalScore_Referee4);
					        					Element mptotalScore_Referee5 = new Element(periodname+"_"+compstr+"_totalscore_referee5");
					        					mptotalScore_Referee5.addContent(""+mrb.getPeriods().get(i).getCompetitors().get(j).getTotalScoreReferee5());
					        					match.addContent(mptotalScore_Referee5);
					        					Element mptotalScore_Referee6 = new Element(periodname+"_"+compstr+"_totalscore_referee6");
					        					mptotalScore_Referee6.addContent(""+mrb.getPeriods().get(i).getCompetitors().get(j).getTotalScoreReferee6());
					        					match.addContent(mptotalScore_Referee6);
					        					Element mptotalScore_Referee7 = new Element(periodname+"_"+compstr+"_totalscore_referee7");
					        					mptotalScore_Referee7.addContent(""+mrb.getPeriods().get(i).getCompetitors().get(j).getTotalScoreReferee7());
					        					match.addContent(mptotalScore_Referee7);
					        					Element mpkickcounter = new Element(periodname+"_"+compstr+"_kickcounter");
					        					mpkickcounter.addContent(""+mrb.getPeriods().get(i).getCompetitors().get(j).getKickcounter());
					        					match.addContent(mpkickcounter);
					        					// Warnings become "type: level" pairs joined by a
					        					// comma and two spaces, for example "X: 1,  Y: 2".
					        					// The penalty element concatenates every warning's
					        					// penalty with no separator.
					        					if(mrb.getPeriods().get(i).getCompetitors().get(j).getWarnings().size()>0) {
					        						Element mpwarning = new Element(periodname+"_"+compstr+"_warnings");
					        						String warningsstr = "";
						        					for(int a1 = 0; a1<mrb.getPeriods().get(i).getCompetitors().get(j).getWarnings().size(); a1++) {
						        						if(a1>0) {
						        							warningsstr +=  ",  ";
						        						}
						        						warningsstr +=  mrb.getPeriods().get(i).getCompetitors().get(j).getWarnings().get(a1).getType()+": "+mrb.getPeriods().get(i).getCompetitors().get(j).getWarnings().get(a1).getLevel();
						        					}
						        					mpwarning.addContent(warningsstr);
						        					match.addContent(mpwarning);
						        					Element mppenalty = new Element(periodname+"_"+compstr+"_penalty");
						        					String penaltystr = "";
						        					for(int a1 = 0; a1<mrb.getPeriods().get(i).getCompetitors().get(j).getWarnings().size(); a1++) {
						        						penaltystr +=  mrb.getPeriods().get(i).getCompetitors().get(j).getWarnings().get(a1).getPenalty();
						        					}
						        					mppenalty.addContent(penaltystr);
						        					match.addContent(mppenalty);
					        					}
					        					String info = mrb.getPeriods().get(i).getCompetitors().get(j).getInfo();
					        					// Info that contains PRE1 together with ACC1 or TEC
					        					// is treated as a form score string. The four values
					        					// from parseScoreAt with the position pairs (1,1),
					        					// (1,2), (2,1) and (2,2) replace the contents of
					        					// referee slots 1 to 4, and slots 5 to 7 keep their
					        					// raw values.
					        					if(info!=null && !info.equals("") && info.indexOf("PRE1")>-1 &&
					        							(info.indexOf("ACC1")>-1 || info.indexOf("TEC")>-1)) {
					        						String score1="";
					        						String score1_2="";
					        						String score1_total="";
					        						String score12="";
					        						String score12_2="";
					        						String score12_total="";
					        						// DecimalFormat follows the default locale, so the
					        						// decimal separator can be a comma. The replace
					        						// calls turn, for example, 7,500 into 7.500.
					        						DecimalFormat formatter = new DecimalFormat("0.000");
					        						score1 = ""+formatter.format(PoomsaeScorePanel.parseScoreAt(info, 1, 1));
					        						score1_2 = ""+formatter.format(PoomsaeScorePanel.parseScoreAt(info, 1, 2));
					        						score1_total = ""+formatter.format(PoomsaeScorePanel.parseScoreAt(info, 1, 0));
					        						score12 = ""+formatter.format(PoomsaeScorePanel.parseScoreAt(info, 2, 1));
					        						score12_2 = ""+formatter.format(PoomsaeScorePanel.parseScoreAt(info, 2, 2));
					        						score12_total = ""+formatter.format(PoomsaeScorePanel.parseScoreAt(info, 2, 0));
					        						// Content is removed before the new text is added.
					        						// Otherwise the formatted value would be appended
					        						// after the raw value already in the element.
					        						mptotalScore_Referee1.removeContent();
					        						mptotalScore_Referee2.removeContent();
					        						mptotalScore_Referee3.removeContent();
					        						mptotalScore_Referee4.removeContent();
				        							mptotalScore_Referee1.addContent(score1.replace(",", "."));
					        						mptotalScore_Referee2.addContent(score1_2.replace(",", "."));
					        						mptotalScore_Referee3.addContent(score12.replace(",", "."));
					        						mptotalScore_Referee4.addContent(score12_2.replace(",", "."));
					        						mptotalScore.removeContent();
					        						// The total score is reformatted the same way, with
					        						// three decimals and a dot separator.
					        						mptotalScore.addContent(formatter.format(mrb.getPeriods().get(i).getCompetitors().get(j).getTotalScore()).replace(",", "."));
					        					}
				        					}
				        				}
				        			}
				        		}
				        	}
				        	// countHistoryItems gives a count per action key. The steps below net
				        	// out invalidations before each remaining key becomes an element.
				        	if(mrb.getHistory().size()>0) {
				        		HashMap<String, Integer> historyitemcount = mrb.countHistoryItems();
				        		ArrayList<String> actiontypes = new ArrayList<String>();
				        		actiontypes.add("SCORE_HOME_PUNCH");
				        		actiontypes.add("SCORE_HOME_KICK");
				        		actiontypes.add("SCORE_HOME_TKICK");
				        		actiontypes.add("SCORE_HOME_SKICK");
				        		actiontypes.add("SCORE_HOME_HEAD");
				        		actiontypes.add("SCORE_HOME_THEAD");
				        		actiontypes.add("PENALTY_HOME");
				        		actiontypes.add("SCORE_AWAY_PUNCH");
				        		actiontypes.add("SCORE_AWAY_KICK");
				        		actiontypes.add("SCORE_AWAY_TKICK");
				        		actiontypes.add("SCORE_AWAY_SKICK");
				        		actiontypes.add("SCORE_AWAY_HEAD");
				        		actiontypes.add("SCORE_AWAY_THEAD");
				        		actiontypes.add("PENALTY_AWAY");
				        		// subtract invalidated actions from their counts
				        		for(String scoretype: actiontypes) {
				        			
				        			// For each action type and index 1 to 3, under both the A_ and
				        			// B_ prefixes, the matching INVALIDATE count is subtracted.
				        			// For example, 5 kicks with 2 invalidations leaves 3, and 5
				        			// with 6 gives -1, so the key is removed. A result of 0 is
				        			// kept and written, and the INVALIDATE keys themselves stay in
				        			// the map.
				        			for(int i = 1; i<4; i++) {
				        				if(historyitemcount.containsKey("A_"+i+"_"+scoretype) && historyitemcount.containsKey("A_"+i+"_INVALIDATE_"+scoretype) 
				        				) {
				        					historyitemcount.put("A_"+i+"_"+scoretype, historyitemcount.get("A_"+i+"_"+scoretype)-historyitemcount.get("A_"+i+"_INVALIDATE_"+scoretype));
				        					if(historyitemcount.get("A_"+i+"_"+scoretype)<0) {
				        						historyitemcount.remove("A_"+i+"_"+scoretype);
				        					}
				        				}
				        				if(historyitemcount.containsKey("B_"+i+"_"+scoretype) && historyitemcount.containsKey("B_"+i+"_INVALIDATE_"+scoretype) 
				        				) {
				        					historyitemcount.put("B_"+i+"_"+scoretype, historyitemcount.get("B_"+i+"_"+scoretype)-historyitemcount.get("B_"+i+"_INVALIDATE_"+scoretype));
				        					if(historyitemcount.get("B_"+i+"_"+scoretype)<0) {
				        						historyitemcount.remove("B_"+i+"_"+scoretype);
				        					}
				        				}
				        			}
				        		}
				        		// The lowercase a_1 and a_2 home kick keys are netted separately
				        		// with the same subtract-then-drop-if-negative rule.
				        		if(historyitemcount.containsKey("a_1_score_home_kick") && historyitemcount.containsKey("a_1_invalidate_score_home_kick")) {
				        			historyitemcount.put("a_1_score_home_kick", historyitemcount.get("a_1_score_home_kick")-historyitemcount.get("a_1_invalidate_score_home_kick"));
				        			if(historyitemcount.get("a_1_score_home_kick")<0) {
				        				historyitemcount.remove("a_1_score_home_kick");
				        			}
				        		}
				        		if(historyitemcount.containsKey("a_2_score_home_kick") && historyitemcount.containsKey("a_2_invalidate_score_home_kick")) {
				        			historyitemcount.put("a_2_score_home_kick", historyitemcount.get("a_2_score_home_kick")-historyitemcount.get("a_2_invalidate_score_home_kick"));
				        			if(historyitemcount.get("a_2_score_home_kick")<0) {
				        				historyitemcount.remove("a_2_score_home_kick");
				        			}
				        		}
				        		boolean haswtvr = false;
				        		// Every remaining key becomes an element named after the key,
				        		// holding its count. HashMap iteration gives no fixed order, and a
				        		// key that is not a legal XML name makes JDOM throw into the
				        		// protocol catch.
				        		for (Map.Entry<String, Integer> entry : historyitemcount.entrySet()) {
				        			String itemkey = entry.getKey();
				        			int value = entry.getValue();
				        			Element el = new Element(itemkey);
				        			el.addContent(""+value);
				        			match.addContent(el);
				        			// Any key that contains one of the four video replay markers
				        			// enables the replay listing below.
				        			if(itemkey.indexOf("VR_HOME_ACCEPTED")>-1) {
				        				haswtvr = true;
				        			}
				        			if(itemkey.indexOf("VR_HOME_REJECTED")>-1) {
				        				haswtvr = true;
				        			}
				        			if(itemkey.indexOf("VR_AWAY_ACCEPTED")>-1) {
				        				haswtvr = true;
				        			}
				        			if(itemkey.indexOf("VR_AWAY_REJECTED")>-1) {
				        				haswtvr = true;
				        			}
				        		}
				        		// list the latest video replay requests, at most four
				        		if(haswtvr) {
				        			int countervr = 0;
				        			// Walks the history from the newest entry backwards and writes
				        			// vr_1, vr_2 and so on as "round;player;action". The checks
				        			// after each write stop the walk at four entries.
				        			for(int i = mrb.getHistory().size()-1; i>=0; i--) {
				        				if(countervr>=4) {
				        					break;
				        				}
				        				String action = mrb.getHistory().get(i).getAction();
				        				if((action.indexOf("VR_HOME_ACCEPTED")>-1)) {
				        					Element el = new Element("vr_"+(countervr+1));
						        			el.addContent(""+mrb.getHistory().get(i).getRound()+";"+mrb.getHistory().get(i).getPlayer()+";"+action);
						        			match.addContent(el);
						        			countervr++;
					        				if(countervr>=4) {
					        					break;
					        				}
				        				}
				        				if((action.indexOf("VR_HOME_REJECTED")>-1)) {
				        					Element el = new Element("vr_"+(countervr+1));
						        			el.addContent(""+mrb.getHistory().get(i).getRound()+";"+mrb.getHistory().get(i).getPlayer()+";"+action);
						        			match.addContent(el);
						        			countervr++;
					        				if(countervr>=4) {
					        					break;
					        				}
				        				}
				        				if((action.indexOf("VR_AWAY_ACCEPTED")>-1)) {
				        					Element el = new Element("vr_"+(countervr+1));
						        			el.addContent(""+mrb.getHistory().get(i).getRound()+";"+mrb.getHistory().get(i).getPlayer()+";"+action);
						        			match.addContent(el);
						        			countervr++;
					        				if(countervr>=4) {
					        					break;
					        				}
				        				}
				        				if((action.indexOf("VR_AWAY_REJECTED")>-1)) {
				        					Element el = new Element("vr_"+(countervr+1));
						        			el.addContent(""+mrb.getHistory().get(i).getRound()+";"+mrb.getHistory().get(i).getPlayer()+";"+action);
						        			match.addContent(el);
						        			countervr++;
					        				if(countervr>=4) {
					        					break;
					        				}
				        				}
				        			}
				        		}
				        	}
							}catch(Exception e) {e.printStackTrace();}
						}
					}
	        	}
			}
		}catch(Exception e) {e.printStackTrace();}
	}
	/**
	 * Lays out elements exactly as appendMatches does, but skips the mode switch and uses the
	 * single matchid argument for every entry. The round info, the numbers override, the referees
	 * and the protocol therefore all refer to that one id. An empty map adds nothing.
	 */
	public static void appendMatchesWithId(HashMap<Integer, ArrayList<String>> matchlist, CategoryInfo cat, int dtmtype, Element dataRoot,
			int poolnr, String reportAction, boolean withReferees, boolean finishedmatches,HashMap<String, Integer> numbers, String matchid)
			{
		try {
			if(matchlist.size()>0) {
				Map<Integer, ArrayList<String>> sortedMap = new TreeMap<Integer, ArrayList<String>>(matchlist);
		        Iterator<Integer> it = sortedMap.keySet().iterator();
				Element category = new Element("category");
				category.setAttribute("name", cat.getCategoryName());
				if(reportAction!=null && !reportAction.equals("")) {
					category.setAttribute("isrepechage", "1");
				}
				else {
					category.setAttribute("isrepechage", "0");
				}
	        	if(poolnr>0) {
	        		category.setAttribute("pool", ""+poolnr);
	        	}
	        	else {
	        		category.setAttribute("pool", "");
	        	}
	        	// Category settings are loaded by number, as in appendMatches, and copied onto the
	        	// category element.
	        	CompetitionSettings catev = CategoryDao2.loadCategory(cat.getCategoryNumber());
	        	category.setAttribute("vestsize", catev.getWestSize());
	        	category.setAttribute("body_level", ""+catev.getBodyLevel());
	        	category.setAttribute("head_level", ""+catev.getHeadLevel());
	        	dataRoot.addContent(category);
	        	/* one match element per entry, in key order, all under the given match id */
	        	while(it.hasNext()){
	        		Integer key = it.next();
	        		Element match = new Element("match");
	        		int matchkey = key.intValue()+0;
	        		// Repechage listings remove the same 10000 or 20000 offset chosen by the
	        		// tatami at index 3.
	        		if(reportAction!=null && !reportAction.equals("")) {
	        			if(sortedMap.get(key).get(3).equals("1")) {
	        				matchkey = matchkey - 10000;
	        			}
	        			else {
	        				matchkey = matchkey - 20000;
	        			}
	        		}
	        		match.setAttribute("id", ""+matchkey);
	        		match.setAttribute("date", DateUtils.todayDate());
	        		category.addContent(match);
	        		// Competitor names are built the same way as in appendMatches, with an
	        		// optional number prefix.
	        		if (AppSettings.getShowCompNumbers().equals("true")) {
						Element name1 = new Element("name");
						name1.addContent(CompetitorNumberCache.lookupNumber(DisplayNameUtil.abbreviatedName(cat, sortedMap.get(key).get(0), true))+" "+NameCleaner.cleanSpacedName(sortedMap.get(key).get(0)));
						match.addContent(name1);
						Element name2 = new Element("name2");
						name2.addContent(CompetitorNumberCache.lookupNumber(DisplayNameUtil.abbreviatedName(cat, sortedMap.get(key).get(1), true))+" "+NameCleaner.cleanSpacedName(sortedMap.get(key).get(1)));
						match.addContent(name2);
					} else {
						Element name1 = new Element("name");
						name1.addContent(NameCleaner.cleanSpacedName(sortedMap.get(key).get(0)));
						match.addContent(name1);
						Element name2 = new Element("name2");
						name2.addContent(NameCleaner.cleanSpacedName(sortedMap.get(key).get(1)));
						match.addContent(name2);
					}
	        		if(sortedMap.get(key).get(4).equals("1") && (reportAction==null || reportAction.equals(""))) {
	        			dtmtype = 4;
	        		}
	        		Element tatami = new Element("tatami");
					tatami.addContent(""+sortedMap.get(key).get(3));
					match.addContent(tatami);
					Element pool = new Element("pool");
					pool.addContent(""+poolnr);
					match.addContent(pool);
	        		
	        		// The same id is printed once per entry, because it does not change inside the
	        		// loop.
	        		System.out.println("matchid "+matchid);
					Element isfinal = new Element("isfinal");
					if(sortedMap.get(key).get(4).equals("0")) {
						int poolscount = ResultQueries2.countPools(cat, EventData.getInstance().getNumber());
						String info = MatchIdCodec.getMatchInfo(matchid, poolscount, cat.getCategoryName());
						isfinal.addContent(info);
	        		}
	        		else {
	        			isfinal.addContent(sortedMap.get(key).get(4));
	        		}
					match.addContent(isfinal);
					// With one shared id, a hit in numbers gives every match element the same id
					// attribute. For example, three entries and a mapping to 12 give three matches
					// with id "12".
					if(numbers!=null && numbers.containsKey(matchid)) {
						match.removeAttribute("id");
						match.setAttribute("id", "" + String.valueOf(numbers.get(matchid)));
					}
					if(MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_BOXING) {
						withReferees = true;
					}
					// Referee rows are queried again for each entry even though the id is the
					// same, so every match lists the same referees.
					ResultSet referees =  RefereeDao.queryRefereeInfoForMatch(matchid);
					int counter = 1;
					while(referees.next()) {
						if(counter>10) {
							break;
						}
						String club = " ";
						try {
							club = (NameCleaner.cleanSpacedName(referees.getString("club").substring(referees.getString("club").indexOf("(")+1,referees.getString("club").indexOf(")")).trim()));
						}catch(Exception eex) {}
						String country =  RefereeDao2.loadNationByClub(referees.getInt("vereinnr")).getCode();
						Element ref = new Element("referee"+counter);
						ref.addContent(NameCleaner.cleanSpacedName(referees.getString("vorname"))+"\n"+NameCleaner.cleanSpacedName(referees.getString("nachname"))+"\n"+country+"\n"+club);
						match.addContent(ref);
						counter++;
					}
					// fill the remaining referee slots up to ten
					for(int i = counter; i<=10; i++) {
						Element ref = new Element("referee"+i);
						ref.addContent(" \n \n \n ");
						match.addContent(ref);
					}
					referees.getStatement().close();
					if(finishedmatches) {
						boolean hasprotocol = false;
						MatchData mrb = null;
						if(!hasprotocol) {
							// The protocol for the shared id is loaded once per entry, so
							// finished-match data repeats across all match elements of the call.
							mrb = MatchInfoDao.loadMatchInfo(matchid);
							if(mrb.getMatchId()!=null && !mrb.getMatchId().equals("")) {
								hasprotocol = true;
							}
							else {
								hasprotocol = false;
							}
						}
						if(hasprotocol) {
							try {
							Element mresult = new Element("result");
				        	mresult.addContent(mrb.getResult());
				        	match.addContent(mresult);
				        	Element mresultText = new Element("resultText");
				        	mresultText.addContent(mrb.getResultText());
				        	match.addContent(mresultText);
				        	Element mresultType = new Element("resultType");
				        	mresultType.addContent(mrb.getResultType());
				        	match.addContent(mresultType);
				        	Element mwinner = new Element("winner");
				        	mwinner.addContent(mrb.getWinner());
				        	match.addContent(mwinner);
				        	Element mresultPenalty = new Element("resultPenalty");
				        	mresultPenalty.addContent(mrb.getResultPenalty());
				        	match.addContent(mresultPenalty);
				        	Element mtotalmatchtime = new Element("totalmatchtime");
				        	mtotalmatchtime.addContent(mrb.getTotalMatchTime());
				        	match.addContent(mtotalmatchtime);
				        	Element mround = new Element("round");
				        	mround.addContent(mrb.getRound());
				        	match.addContent(mround);
				        	Element mtime = new Element("time");
				        	mtime.addContent(mrb.getTime());
				        	match.addContent(mtime);
				        	Element mtiedecisions = new Element("tiedecisions");
				        	mtiedecisions.addContent(mrb.getTieDecisions());
				        	match.addContent(mtiedecisions);
				        	Element mperformance1 = new Element("performance1");
				        	mperformance1.addContent(mrb.getPerformance1());
				        	match.addContent(mperformance1);
				        	Element mperformance2 = new Element("performance2");
				        	mperformance2.addContent(mrb.getPerformance2());
				        	match.addContent(mperformance2);
				        	Element mcomment = new Element("comment");
				        	mcomment.addContent(mrb.getComment());
				        	match.addContent(mcomment);
				        	if(mrb.getPeriods().size()>0) {
				        		for(int i = 0; i<mrb.getPeriods().size(); i++) {
				        			String periodname = "period_"+mrb.getPeriods().get(i).getNumber();
				        			Element periodwinner = new Element(periodname+"_winner");
				        			periodwinner.addContent(""+mrb.getPeriods().get(i).getPeriodWinner());
				        			match.addContent(periodwinner);
				        			Element periodnumber = new Element(periodname+"_number");
				        			periodnumber.addContent(""+mrb.getPeriods().get(i).getNumber());
				        			match.addContent(periodnumber);
				        			Element periodwintype = new Element(periodname+"_wintype");
				        			periodwintype.addContent(""+mrb.getPeriods().get(i).getPeriodWintype());
				        			match.addContent(periodwintype);
				        			Element periodcomment = new Element(periodname+"_comment");
				        			periodcomment.addContent(""+mrb.getPeriods().get(i).getComment());
				        			match.addContent(periodcomment);
				        			if(mrb.getPeriods().get(i).getCompetitors().size()>0) {
				        				for(int j = 1; j<=mrb.getPeriods().get(i).getCompetitors().size(); j++) {
				        					if(mrb.getPeriods().get(i).getCompetitors().containsKey(j)) {
					        					String compstr = "comp_"+j;
					        					Element mptotalScore = new Element(periodname+"_"+compstr+"_totalscore");
					        					mptotalScore.addContent(""+mrb.getPeriods().get(i).getCompetitors().get(j).getTotalScore());
					        					match.addContent(mptotalScore);
					        					Element mpinfo = new Element(periodname+"_"+compstr+"_info");
					        					mpinfo.addContent(""+mrb.getPeriods().get(i).getCompetitors().get(j).getInfo());
					        					match.addContent(mpinfo);
					        					Element mptotalScore_Referee1 = new Element(periodname+"_"+compstr+"_totalscore_referee1");
					        					mptotalScore_Referee1.addContent(""+mrb.getPeriods().get(i).getCompetitors().get(j).getTotalScoreReferee1());
					        					match.addContent(mptotalScore_Referee1);
					        					Element mptotalScore_Referee2 = new Element(periodname+"_"+compstr+"_totalscore_referee2");
					        					mptotalScore_Referee2.addContent(""+mrb.getPeriods().get(i).getCompetitors().get(j).getTotalScoreReferee2());
					        					match.addContent(mptotalScore_Referee2);
					        					Element mptotalScore_Referee3 = new Element(periodname+"_"+compstr+"_totalscore_referee3");
					        					mptotalScore_Referee3.addContent(""+mrb.getPeriods().get(i).getCompetitors().get(j).getTotalScoreReferee3());
					        					match.addContent(mptotalScore_Referee3);
					        					Element mptotalScore_Referee4 = new Element(periodname+"_"+compstr+"_totalscore_referee4");
					        					mptotalScore_Referee4.addContent(""+mrb.getPeriods().get(i).getCompetitors().get(j).getTotalScoreReferee4());
					        					match.addContent(mptotalScore_Referee4);
					        					Element mptotalScore_Referee5 = new Element(periodname+"_"+compstr+"_totalscore_referee5");
					        					mptotalScore_Referee5.addContent(""+mrb.getPeriods().get(i).getCompetitors().get(j).getTotalScoreReferee5());
					        					match.addContent(mptotalScore_Referee5);
					        					Element mptotalScore_Referee6 = new Element(periodname+"_"+compstr+"_totalscore_referee6");
					        					mptotalScore_Referee6.addContent(""+mrb.getPeriods().get(i).getCompetitors().get(j).getTotalScoreReferee6());
					        					match.addContent(mptotalScore_Referee6);
					        					Element mptotalScore_Referee7 = new Element(periodname+"_"+compstr+"_totalscore_referee7");
					        					mptotalScore_Referee7.addContent(""+mrb.getPeriods().get(i).getCompetitors().get(j).getTotalScoreReferee7());
					        					match.addContent(mptotalScore_Referee7);
					        					Element mpkickcounter = new Element(periodname+"_"+compstr+"_kickcounter");
					        					mpkickcounter.addContent(""+mrb.getPeriods().get(i).getCompetitors().get(j).getKickcounter());
					        					match.addContent(mpkickcounter);
					        					if(mrb.getPeriods().get(i).getCompetitors().get(j).getWarnings().size()>0) {
					        						Element mpwarning = new Element(periodname+"_"+compstr+"_warnings");
					        						String warningsstr = "";
						        					for(int a1 = 0; a1<mrb.getPeriods().get(i).getCompetitors().get(j).getWarnings().size(); a1++) {
						        						if(a1>0) {
						        							warningsstr +=  ",  ";
						        						}
						        						warningsstr +=  mrb.getPeriods().get(i).getCompetitors().get(j).getWarnings().get(a1).getType()+": "+mrb.getPeriods().get(i).getCompetitors().get(j).getWarnings().get(a1).getLevel();
						        					}
						        					mpwarning.addContent(warningsstr);
						        					match.addContent(mpwarning);
						        					Element mppenalty = new Element(periodname+"_"+compstr+"_penalty");
						        					String penaltystr = "";
						        					for(int a1 = 0; a1<mrb.getPeriods().get(i).getCompetitors().get(j).getWarnings().size(); a1++) {
						        						penaltystr +=  mrb.getPeriods().get(i).getCompetitors().get(j).getWarnings().get(a1).getPenalty();
						        					}
						        					mppenalty.addContent(penaltystr);
						        					match.addContent(mppenalty);
					        					}
					        					String info = mrb.getPeriods().get(i).getCompetitors().get(j).getInfo();
					        					// Uses the same form score test and overwrite of
					        					// referee slots 1 to 4 as appendMatches.
					        					if(info!=null && !info.equals("") && info.indexOf("PRE1")>-1 &&
					        							(info.indexOf("ACC1")>-1 || info.indexOf("TEC")>-1)) {
					        						String score1="";
					        						String score1_2="";
					        						String score1_total="";
					        						String score12="";
					        						String score12_2="";
					        						String score12_total="";
					        						DecimalFormat formatter = new DecimalFormat("0.000");
					        						score1 = ""+formatter.format(PoomsaeScorePanel.parseScoreAt(info, 1, 1));
					        						score1_2 = ""+formatter.format(PoomsaeScorePanel.parseScoreAt(info, 1, 2));
					        						score1_total = ""+formatter.format(PoomsaeScorePanel.parseScoreAt(info, 1, 0));
					        						score12 = ""+formatter.format(PoomsaeScorePanel.parseScoreAt(info, 2, 1));
					        						score12_2 = ""+formatter.format(PoomsaeScorePanel.parseScoreAt(info, 2, 2));
					        						score12_total = ""+formatter.format(PoomsaeScorePanel.parseScoreAt(info, 2, 0));
					        						mptotalScore_Referee1.removeContent();
					        						mptotalScore_Referee2.removeContent();
					        						mptotalScore_Referee3.removeContent();
					        						mptotalScore_Referee4.removeContent();
				        							mptotalScore_Referee1.addContent(score1.replace(",", "."));
					        						mptotalScore_Referee2.addContent(score1_2.replace(",", "."));
					        						mptotalScore_Referee3.addContent(score12.replace(",", "."));
					        						mptotalScore_Referee4.addContent(score12_2.replace(",", "."));
					        						mptotalScore.removeContent();
					        						mptotalScore.addContent(formatter.format(mrb.getPeriods().get(i).getCompetitors().get(j).getTotalScore()).replace(",", "."));
					        					}
				        					}
				        				}
				        			}
				        		}
				        	}
				        	if(mrb.getHistory().size()>0) {
				        		HashMap<String, Integer> historyitemcount = mrb.countHistoryItems();
				        		ArrayList<String> actiontypes = new ArrayList<String>();
				        		actiontypes.add("SCORE_HOME_PUNCH");
				        		actiontypes.add("SCORE_HOME_KICK");
				        		actiontypes.add("SCORE_HOME_TKICK");
				        		actiontypes.add("SCORE_HOME_SKICK");
				        		actiontypes.add("SCORE_HOME_HEAD");
				        		actiontypes.add("SCORE_HOME_THEAD");
				        		actiontypes.add("PENALTY_HOME");
				        		actiontypes.add("SCORE_AWAY_PUNCH");
				        		actiontypes.add("SCORE_AWAY_KICK");
				        		actiontypes.add("SCORE_AWAY_TKICK");
				        		actiontypes.add("SCORE_AWAY_SKICK");
				        		actiontypes.add("SCORE_AWAY_HEAD");
				        		actiontypes.add("SCORE_AWAY_THEAD");
				        		actiontypes.add("PENALTY_AWAY");
				        		// subtract invalidated actions from their counts
				        		for(String scoretype: actiontypes) {
				        			
				        			// Invalidated actions are netted per index 1 to 3 for both
				        			// prefixes, and negative results are dropped.
				        			for(int i = 1; i<4; i++) {
				        				if(historyitemcount.containsKey("A_"+i+"_"+scoretype) && historyitemcount.containsKey("A_"+i+"_INVALIDATE_"+scoretype) 
				        				) {
				        					historyitemcount.put("A_"+i+"_"+scoretype, historyitemcount.get("A_"+i+"_"+scoretype)-historyitemcount.get("A_"+i+"_INVALIDATE_"+scoretype));
				        					if(historyitemcount.get("A_"+i+"_"+scoretype)<0) {
				        						historyitemcount.remove("A_"+i+"_"+scoretype);
				        					}
				        				}
				        				if(historyitemcount.containsKey("B_"+i+"_"+scoretype) && historyitemcount.containsKey("B_"+i+"_INVALIDATE_"+scoretype) 
				        				) {
				        					historyitemcount.put("B_"+i+"_"+scoretype, historyitemcount.get("B_"+i+"_"+scoretype)-historyitemcount.get("B_"+i+"_INVALIDATE_"+scoretype));
				        					if(historyitemcount.get("B_"+i+"_"+scoretype)<0) {
				        						historyitemcount.remove("B_"+i+"_"+scoretype);
				        					}
				        				}
				        			}
				        		}
				        		if(historyitemcount.containsKey("a_1_score_home_kick") && historyitemcount.containsKey("a_1_invalidate_score_home_kick")) {
				        			historyitemcount.put("a_1_score_home_kick", historyitemcount.get("a_1_score_home_kick")-historyitemcount.get("a_1_invalidate_score_home_kick"));
				        			if(historyitemcount.get("a_1_score_home_kick")<0) {
				        				historyitemcount.remove("a_1_score_home_kick");
				        			}
				        		}
				        		if(historyitemcount.containsKey("a_2_score_home_kick") && historyitemcount.containsKey("a_2_invalidate_score_home_kick")) {
				        			historyitemcount.put("a_2_score_home_kick", historyitemcount.get("a_2_score_home_kick")-historyitemcount.get("a_2_invalidate_score_home_kick"));
				        			if(historyitemcount.get("a_2_score_home_kick")<0) {
				        				historyitemcount.remove("a_2_score_home_kick");
				        			}
				        		}
				        		boolean haswtvr = false;
				        		for (Map.Entry<String, Integer> entry : historyitemcount.entrySet()) {
				        			String itemkey = entry.getKey();
				        			int value = entry.getValue();
				        			Element el = new Element(itemkey);
				        			el.addContent(""+value);
				        			match.addContent(el);
				        			if(itemkey.indexOf("VR_HOME_ACCEPTED")>-1) {
				        				haswtvr = true;
				        			}
				        			if(itemkey.indexOf("VR_HOME_REJECTED")>-1) {
				        				haswtvr = true;
				        			}
				        			if(itemkey.indexOf("VR_AWAY_ACCEPTED")>-1) {
				        				haswtvr = true;
				        			}
				        			if(itemkey.indexOf("VR_AWAY_REJECTED")>-1) {
				        				haswtvr = true;
				        			}
				        		}
				        		// list the latest video replay requests, at most four
				        		if(haswtvr) {
				        			int countervr = 0;
				        			// Lists the newest video replay entries, stopping after four,
				        			// in the same "round;player;action" format.
				        			for(int i = mrb.getHistory().size()-1; i>=0; i--) {
				        				if(countervr>=4) {
				        					break;
				        				}
				        				String action = mrb.getHistory().get(i).getAction();
				        				if((action.indexOf("VR_HOME_ACCEPTED")>-1)) {
				        					Element el = new Element("vr_"+(countervr+1));
						        			el.addContent(""+mrb.getHistory().get(i).getRound()+";"+mrb.getHistory().get(i).getPlayer()+";"+action);
						        			match.addContent(el);
						        			countervr++;
					        				if(countervr>=4) {
					        					break;
					        				}
				        				}
				        				if((action.indexOf("VR_HOME_REJECTED")>-1)) {
				        					Element el = new Element("vr_"+(countervr+1));
						        			el.addContent(""+mrb.getHistory().get(i).getRound()+";"+mrb.getHistory().get(i).getPlayer()+";"+action);
						        			match.addContent(el);
						        			countervr++;
					        				if(countervr>=4) {
					        					break;
					        				}
				        				}
				        				if((action.indexOf("VR_AWAY_ACCEPTED")>-1)) {
				        					Element el = new Element("vr_"+(countervr+1));
						        			el.addContent(""+mrb.getHistory().get(i).getRound()+";"+mrb.getHistory().get(i).getPlayer()+";"+action);
						        			match.addContent(el);
						        			countervr++;
					        				if(countervr>=4) {
					        					break;
					        				}
				        				}
				        				if((action.indexOf("VR_AWAY_REJECTED")>-1)) {
				        					Element el = new Element("vr_"+(countervr+1));
						        			el.addContent(""+mrb.getHistory().get(i).getRound()+";"+mrb.getHistory().get(i).getPlayer()+";"+action);
						        			match.addContent(el);
						        			countervr++;
					        				if(countervr>=4) {
					        					break;
					        				}
				        				}
				        			}
				        		}
				        	}
							}catch(Exception e) {e.printStackTrace();}
						}
					}
	        	}
			}
		}catch(Exception e) {e.printStackTrace();}
	}
	/**
	 * Saves the tree to matchlist.xml in an xml folder under the working directory, creating the
	 * folder when it is absent. Each call overwrites the previous file. A failed folder creation
	 * shows up as an IOException from the stream, which is printed and swallowed.
	 */
	public static void writeDocument(Document document) {
		try {
			File baseDir = new File(".");
			File xmlDir =  new File(baseDir,"xml");
			File xmlfile = new File(xmlDir,"matchlist.xml");
	    	if (!xmlDir.exists()){
	            xmlDir.mkdirs();
	        }
	    	FileOutputStream fileOutputStream = new FileOutputStream(xmlfile);
            // Uses an explicit UTF-8 writer so the encoding does not depend on the platform
            // default.
            OutputStreamWriter writer = new OutputStreamWriter(fileOutputStream,
                    "UTF-8");
	        // The pretty format indents nested elements, one per line.
	        XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());
	        outputter.output(document, writer);
		    // Closing the writer flushes buffered text to the file. Without this step the file
		    // could be left incomplete.
		    writer.close();
		} catch (IOException e) {
		    e.printStackTrace();
		}
	}

}
