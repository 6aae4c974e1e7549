/*
 * Answers a serial next-fights request by reading xml/nextfights.xml from the working directory
 * and building one pipe-separated text, which it returns as a MatchTextMessage. The text holds up
 * to two matches per match area. For each area it loads the category and the latest monitor entry.
 * For each match it strips diacritics from the names, derives last names, sets a winner flag by
 * comparing the monitor message with those last names, and can fetch world and league ranks
 * through RARequest. Records are appended in document order, and the reply text is empty when the
 * event, the referee history or the file is missing.
 */
package org.belrerio.set.extension.serialinterface.messages.request;

import java.io.File;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.ClientMonitorDao;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.extension.serialinterface.messages.SerialMessage;
import org.belrerio.set.extension.serialinterface.messages.outgoing2.MatchTextMessage;
import org.belrerio.set.intl.InternationalIdLookup;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.mode.elimination.auslosung.helper.DisplayNameUtil;
import org.belrerio.set.model2.Country;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.monitor.clientinfo.ClientInfo;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.W.settings.AppSettings;

public class NextFightsRequest extends SerialMessage {
	/**
	 * Set from the inherited dataString after the superclass constructor has run; setMatchNumber
	 * can replace it and hasData returns it, but getReply never reads it.
	 */
	private String matchNumber = "";

	public NextFightsRequest(byte[] msg) {
		super(msg);
		matchNumber = dataString;	
	}

	@Override
	public SerialMessage getReply() {
		Document document  = new Document();
		// Local accumulator that shadows the inherited dataString; each match that completes
		// appends one record, and a match that throws appends nothing.
		String dataString = "";

		if ((EventData.getInstance() != null) && (EventData.getInstance().getNumber() > 0)) {
			if(MainFrame.getInstance().getRefereeHistory() != null){
				File baseDir = new File (".");
				File xmlDir = new File (baseDir, "xml"); 
				File xmlfile = new File (xmlDir, "nextfights.xml");


				if(xmlfile.exists()){
					try{
						// Runs once per reply, before the XML is parsed and before the name-based
						// nation lookups in the loop.
						NationDao.mapNationNames();
						SAXBuilder builder = new SAXBuilder();
						document = builder.build(xmlfile);
						List<Element> matchareas = document.getRootElement().getChildren("matcharea");
						for (int n = 0; n < matchareas.size(); n++) {
							List<Element> match = matchareas.get(n).getChildren("match");

							// The area name is sent uppercased as the tatami field, while the
							// monitor lookup below uses it as written.
							String tatami = matchareas.get(n).getAttribute("name").getValue().toString().toUpperCase();
							ClientInfo cm = ClientMonitorDao.loadLatestMonitor(4, matchareas.get(n).getAttribute("name").getValue().toString());

							CategoryInfo cat = CategoryDao3.findByName(matchareas.get(n).getAttribute("category").getValue().toString());
							

							// Category type flag is "1" when the team value is "t", otherwise "0";
							// catkaku is "KA" when the category name contains KATA in any case,
							// e.g. "Female Kata" gives KA, otherwise "KU".
							String cattype = "0";
							if(cat.getTeam().equals("t")){
								cattype = "1";
							}
							String catkaku = "KU";
							if(cat.getCategoryName().toUpperCase().indexOf("KATA") > -1){
								catkaku = "KA";
							}

							// Only the first two match elements are used: idx 0 becomes CURRENT
							// and idx 1 NEXT, so an area with one match yields one record and an
							// area with none yields nothing.
							for(int idx = 0; idx < match.size() && idx <= 1; idx++){

								try{

									String name1 = match.get(idx).getChild("name1").getText();
									String name2 = match.get(idx).getChild("name2").getText();

									name1 = stripDiacritics(name1);
									if(!name2.equals("")){
										name2 = stripDiacritics(name2);
									}

									
									Country nat1 = NationDao.findNationByName(match.get(idx).getChild("country1").getText());
									Country nat2 = NationDao.findNationByName(match.get(idx).getChild("country2").getText());

									String status = "CURRENT";													
									if(idx > 0){
										status = "NEXT";
									}


									// The last name is the trimmed text before the first space for
									// individuals and before the first '(' for teams, e.g. "Doe
									// Jane" gives "Doe". When the separator is missing, indexOf
									// gives -1, substring throws, and the catch keeps the whole
									// name.
									String name1_lastname = "";
									String name2_lastname = "";
									try{ //lastname catch
										if(!cat.getTeam().equals("t")){
											name1_lastname = name1.substring(0, name1.indexOf(' ')).trim();
										}else{
											name1_lastname = name1.substring(0, name1.indexOf('(')).trim();
										}
									}catch(Exception e){
										name1_lastname = name1;
									}
									try{ //lastname catch
										if(!cat.getTeam().equals("t")){
											name2_lastname = name2.substring(0, name2.indexOf(' ')).trim();
										}else{
											name2_lastname = name2.substring(0, name2.indexOf('(')).trim();
										}
									}catch(Exception e){
										name2_lastname = name2;
									}


									

									// The winner flag stays "0" unless the monitor's last message
									// belongs to this category and names this match's red (AKA,
									// "1") or blue (AO, "2") athlete. The check is skipped when
									// the monitor has an empty match id or both last names are
									// empty.
									String winnstatus = "0";

									if(!((cm.getMatchId().equals("")) || (name1_lastname.equals("") && name2_lastname.equals("")))){
										// The message is split on ';': field 0 holds the winner
										// action, 1 the category name, and 3 and 7 the two names,
										// which are cut to last names the same way as above. A
										// message too short for the fields read throws, and the
										// outer per-match catch drops the match.
										String[] mess = cm.getMessage().split(";");

										if (mess[1].equals(cat.getCategoryName())){
											String winner = mess[0];


											String lastname1 = "";
											String lastname2 = "";

											try{ //lastname catch
												if(!cat.getTeam().equals("t")){
													lastname1 = mess[3].substring(0, mess[3].indexOf(' ')).trim();
												}else{
													lastname1 = mess[3].substring(0, mess[3].indexOf('(')).trim();
												}
											}catch(Exception e){
												lastname1 = mess[3];
											}
											try{ //lastname catch
												if(!cat.getTeam().equals("t")){
													lastname2 = mess[7].substring(0, mess[7].indexOf(' ')).trim();
												}else{
													lastname2 = mess[7].substring(0, mess[7].indexOf('(')).trim();
												}
											}catch(Exception e){
												lastname2 = mess[7];
											}



											//check if valid lastname:
											if((winner.equals("Winner_Action_AKA")) && name1_lastname.equals(stripDiacritics(lastname1))){
												winnstatus = "1";
											}
											if((winner.equals("Winner_Action_AO")) && name2_lastname.equals(stripDiacritics(lastname2))){
												winnstatus = "2";
											}
										}

									}

									String rankRed = "";
									String rankBlue = "";
									String rankPremierRed = "";
									String rankPremierBlue = "";

									// Ranks stay empty for team categories or when the
									// hide-ranking setting is "true".
									if((cat.getTeam().equals("t"))|| AppSettings.getSetSerialInterfaceMtHideRanking().equals("true")){
										rankRed = "";
										rankBlue = "";
									}else{
										try{
											// Ranking ids are looked up from the raw XML names,
											// not the diacritic-stripped ones, and element 1 of
											// each getPointsAndRank result is taken as the rank.
											// Any failure leaves the ranks not yet assigned empty,
											// so world ranks can be filled while league ranks stay
											// empty.
											String wkfid1 = InternationalIdLookup.lookupName(DisplayNameUtil.abbreviatedName(cat, match.get(idx).getChild("name1").getText(), true));
											String wkfid2 = InternationalIdLookup.lookupName(DisplayNameUtil.abbreviatedName(cat, match.get(idx).getChild("name2").getText(), true));
											// Worldranking
											Document document2 = RARequest.fetchRankingXml("" + cat.getCategoryNumber());
											ArrayList<String> rankingInfoRed  = RARequest.getPointsAndRank(document2, wkfid1);
											ArrayList<String> rankingInfoBlue = RARequest.getPointsAndRank(document2, wkfid2);
											rankRed = rankingInfoRed.get(1);
											rankBlue = rankingInfoBlue.get(1);

											// Premierleaguerankings
											Document document3 = RARequest.fetchLeagueRankingXml("" + cat.getCategoryNumber());
											ArrayList<String> rankingInfoRedPL  = RARequest.getPointsAndRank(document3, wkfid1);
											ArrayList<String> rankingInfoBluePL = RARequest.getPointsAndRank(document3, wkfid2);
											rankPremierRed = rankingInfoRedPL.get(1);
											rankPremierBlue = rankingInfoBluePL.get(1);

										}catch(Exception e){

										}
									}
									

									// Each record is a run of fields, each ending in '|': 0, type,
									// tatami, status, red name, blue name, red ISO and short name,
									// blue ISO and short name, category, two empty fields, catkaku
									// and winner flag. That makes 15 fields with ranking hidden
									// and 19 with the four rank fields appended, and records
									// follow each other without any further separator.
									if(cat.getTeam().equals("t")){
										if(AppSettings.getSetSerialInterfaceMtHideRanking().equals("true")){
											dataString += "0" + "|" + cattype  + "|" + tatami  + "|" + status  + "|" + name1_lastname.trim().toUpperCase() + "|" + name2_lastname.trim().toUpperCase() + "|" +
													nat1.getIso().toUpperCase() + "|" + nat1.getShortName() + "|" + nat2.getIso().toUpperCase() + "|" + 
													nat2.getShortName() + "|" + cat.getCategoryName().toUpperCase() + "|||" + catkaku + "|" + winnstatus + "|";
										}else{
											// For teams with ranking shown, the four rank fields
											// are always empty but are still sent, so the record
											// keeps 19 fields.
											dataString += "0" + "|" + cattype  + "|" + tatami  + "|" + status  + "|" + name1_lastname.trim().toUpperCase() + "|" + name2_lastname.trim().toUpperCase() + "|" +
													nat1.getIso().toUpperCase() + "|" + nat1.getShortName() + "|" + nat2.getIso().toUpperCase() + "|" + 
													nat2.getShortName() + "|" + cat.getCategoryName().toUpperCase() + "|||" + catkaku + "|" + winnstatus + "|" + 
													rankRed + "|" + rankBlue + "|" + rankPremierRed + "|" + rankPremierBlue + "|";											
											
										}
										
									}else{
										//replace special characters
										String name1final = name1;
										try{
											// Turns "last first" into "first last" by moving the
											// text before the first space to the end, e.g. "Doe
											// Jane Mary" becomes "Jane Mary Doe", then cleans it,
											// maps '_' to space and uppercases. With no space the
											// substring throws and name1final stays the stripped
											// name as it is.
											name1final = NameCleaner.cleanUpperCase(name1.substring(name1.indexOf(" ") + 1, name1.length()) + " " + name1.substring(0, name1.indexOf(" "))).replaceAll("_", " ").toUpperCase();
										}catch(Exception e){
										}
										String name2final = name2;
										try{
											name2final = NameCleaner.cleanUpperCase(name2.substring(name2.indexOf(" ") + 1, name2.length()) + " " + name2.substring(0, name2.indexOf(" "))).replaceAll("_", " ").toUpperCase();
										}catch(Exception e){
										}

										if(AppSettings.getSetSerialInterfaceMtHideRanking().equals("true")){
											dataString += "0" + "|" + cattype  + "|" + tatami  + "|" + status  + "|" + name1final + "|" + name2final + "|" +
													nat1.getIso().toUpperCase() + "|" + nat1.getShortName() + "|" + nat2.getIso().toUpperCase() + "|" + 
													nat2.getShortName() + "|" + cat.getCategoryName().toUpperCase() + "|||" + catkaku + "|" + winnstatus + "|" ;
										}else{
											dataString += "0" + "|" + cattype  + "|" + tatami  + "|" + status  + "|" + name1final + "|" + name2final + "|" +
													nat1.getIso().toUpperCase() + "|" + nat1.getShortName() + "|" + nat2.getIso().toUpperCase() + "|" + 
													nat2.getShortName() + "|" + cat.getCategoryName().toUpperCase() + "|||" + catkaku + "|" + winnstatus + "|" + 
													rankRed + "|" + rankBlue + "|" + rankPremierRed + "|" + rankPremierBlue + "|";
										
										}
										
									}

								}catch(Exception e){
									// An error in one match is printed and skips only that match;
									// errors outside the per-match try, such as a parse error or a
									// missing category attribute, are swallowed and the text built
									// so far is returned.
									e.printStackTrace();
								}


							}

						}

					}catch(Exception e){
					}
				}
			}
		}
		return new MatchTextMessage(dataString);
	}

	@Override
	public byte[] getDataBytes() {
		return null;
	}

	public String hasData() {
		return matchNumber;
	}

	public void setMatchNumber(String matchNumber) {
		this.matchNumber = matchNumber;
	}

	/**
	 * NFD splits accented letters into a base letter and combining marks, which the regex then
	 * removes, e.g. "é" becomes "e"; letters with no ASCII base are dropped altogether. The loop
	 * keeps only characters up to U+007F, so the result is plain ASCII.
	 */
	public String stripDiacritics(String text) {
		StringBuilder sb = new StringBuilder(text.length());
		text = Normalizer.normalize(text, Normalizer.Form.NFD);
		text = text.replaceAll("[^\\p{ASCII}]", "");
		for(char c : text.toCharArray()) {
			if(c <= '\u007F') {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
