/*
 * Builds the "List_of_results" XML document for the official results list and writes it to
 * xml/results.xml. buildResultsDocument takes database-backed EventResults and, based on settings,
 * loads per-category entry and nation counts. It also loads win counts, team members and category
 * start times from query classes, lets ResultXmlBuilder build each result element, and then adds
 * the start-time elements and category counters. buildResultsFromJson takes a JSON export with age
 * groups and athletes instead. It builds Result elements for ranked participations, fills fields
 * the JSON lacks with fixed or empty values, and emits them sorted by category name and place.
 * Both builders print exceptions and return whatever document exists at that point;
 * writeResultsXml serialises either one as pretty-printed UTF-8.
 */
package org.belrerio.set.export2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Vector;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.json.JSONArray;
import org.json.JSONObject;
import org.belrerio.set.db.category.ResultQueries;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.db.category.TimetableQueries;
import org.belrerio.set.extension.medals.CompetitionMedals;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.ResultEntry;
import org.belrerio.set.model2.EventResults;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.ranking2.ClubScores;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.export.ResultXmlBuilder;

/**
 * Builds and writes the overall results XML document.
 */
public class ResultListExporter {
	/**
	 * Builds the overall results document from the given result list.
	 */
	public static Document buildResultsDocument(EventResults reslist, boolean isfijlkamteamresult) {
		// Stays null if the Document constructor is never reached. After that, an exception
		// returns a header-only or partly filled document.
		Document document = null;
		try {
			document = new Document();
			// Both count maps stay null unless a setting is exactly the string "true".
			// ResultXmlBuilder receives them either way.
			HashMap<String,String> catent = null;
			HashMap<String,String> catcount = null;
			if (org.belrerio.set.W.settings.AppSettings.getResultsShowNumberOfEntriesCat().equals("true")) {
				catent = RegistrationQueries.countAuctionEntries();
			}
			if (org.belrerio.set.W.settings.AppSettings.getResultsShowNumberOfCountriesCat().equals("true")) {
				catcount = RegistrationQueries.countNationsPerCategory();
			}
			// The measurement setting also loads nation counts per category, so catcount is filled
			// when either this setting or the countries setting is "true".
			if (org.belrerio.set.W.settings.AppSettings.getSetResultListShowMeasurement().equals("true")) {
				catcount = RegistrationQueries.countNationsPerCategory();
			}
			HashMap<String, Integer> mwon = null;
			// Win counts are passed to every non-team result element and cleared once the document
			// is built.
			mwon = org.belrerio.set.ranking.compute.WinCounter.collectWinCounts();
			// The address is copied from EventData into reslist first, because the eventaddress
			// attribute below reads it back from reslist.
			reslist.setAddress(org.belrerio.set.model2.EventData.getInstance().getAddress());
			Vector<Vector<String>> teammembers = ResultQueries.loadTeamMembers();
			Element resultsRoot = new Element("List_of_results");
			resultsRoot.setAttribute("title",Translator.translate("general.listof.result.official"));
			// A non-blank custom report name replaces the translated title, trimmed.
			if (!MainFrame.getInstance().getCustomReportName().trim().equals(""))  {resultsRoot.setAttribute("title",MainFrame.getInstance().getCustomReportName().trim());}
			resultsRoot.setAttribute("event", reslist.getEvent());
			resultsRoot.setAttribute("date", reslist.getDate().replace('.','-'));
			resultsRoot.setAttribute("limit", ""+MainFrame.getInstance().getResultType());
			resultsRoot.setAttribute("eventaddress", reslist.getAddress());
			// date_nice is built from today's date, not the event date. It gives weekday, day,
			// month and year, all upper case.
			resultsRoot.setAttribute("date_nice", DateUtils.reformatDateEnglish("yyyy-MM-dd","EEE dd MMM yyyy", DateUtils.formatCurrentDate("yyyy-MM-dd")).toUpperCase());			
			// Counts results flagged as starting a new category, which gives the number of
			// categories in the list. It ends up in the catcount attribute.
			int nextcatcount = 0;
			// Maps a category id to a vector whose first entry is that category's first start, as
			// a "yyyy-MM-dd HH:mm:ss" timestamp.
			HashMap<Integer, Vector<String>> dtminfo = TimetableQueries.getFirstStartByCategory();
			document.setRootElement(resultsRoot);	
			Element results = new Element("Results");
			resultsRoot.addContent(results);
			if (reslist.getResults()!=null) {
				for (ResultEntry result:reslist.getResults()) {
					if (result.getNextCategory().equals("true")) {nextcatcount++;}
					Element resultelement = null;
					// The team branch applies only when team mode is on, the result type is "t"
					// and team members were loaded. Each member row whose first entry equals the
					// category and second equals the cleaned upper-case team name adds its own
					// element. If none match, the team adds nothing and gets no start times.
					if (isfijlkamteamresult==true && result.getType().equals("t") && teammembers!=null) {
						for (int teamIndex = 0; teamIndex < teammembers.size();teamIndex++) {
							if (teammembers.get(teamIndex).get(0).equals(result.getCategory()) 
									&& teammembers.get(teamIndex).get(1).equals(NameCleaner.cleanUpperCase(result.getName())) 								
									) {
								// now build team member result
								resultelement = ResultXmlBuilder.buildTeamResult(teamIndex,result,catent,catcount, teammembers);
								results.addContent(resultelement);
							}
						}
					}
					else {
						// Every other result, including team results outside team mode, becomes
						// one element.
						resultelement = ResultXmlBuilder.buildResult(result,catent,catcount,teammembers,mwon);
						results.addContent(resultelement);								
					}	
					// optional: last check: add category start time if found
					if (resultelement!=null) {
						Element ecatstarttime = new Element("CatStarttime"); 
						Element ecatstartdate = new Element("CatStartdate"); 
						try {
							// Both start-time elements are always added, but they only get text
							// when the category id is positive and present in dtminfo.
							// CatStarttime holds the raw timestamp; CatStartdate reformats it as
							// weekday, day and month in upper case.
							if (dtminfo!=null && result.getCatId()>0 && dtminfo.containsKey(result.getCatId())) {
								ecatstarttime.setText(dtminfo.get(result.getCatId()).get(0));										 								
								ecatstartdate.setText(DateUtils.reformatDateEnglish("yyyy-MM-dd HH:mm:ss","EEE dd MMM",dtminfo.get(result.getCatId()).get(0)).toUpperCase());   

							}
						} catch(Exception doesnothappen) {}
						resultelement.addContent(ecatstarttime);
						resultelement.addContent(ecatstartdate);
					}	
				}				
			}
			resultsRoot.setAttribute("catcount", ""+nextcatcount);	
			// total number of events from the configured properties file, if any
			if (!org.belrerio.set.W.settings.AppSettings.getSetOdfPropertiesFile().equals("")) {
				try {
					org.belrerio.set.W.settings.OdfProperties prop = new org.belrerio.set.W.settings.OdfProperties();
					InputStream input = null;	
					input = new FileInputStream(org.belrerio.set.W.settings.AppSettings.getSetOdfPropertiesFile());
					prop.load(new InputStreamReader(input, "UTF-8"));
					String totalevents = CompetitionMedals.getTotalEvents(prop);
					if (totalevents.equals("0"))
						resultsRoot.setAttribute("catcounttotal", ""+nextcatcount);
					else 
						resultsRoot.setAttribute("catcounttotal", totalevents);
				}catch (Exception totalyndoesntwork) {}
			}
			else 
				resultsRoot.setAttribute("catcounttotal", ""+nextcatcount);
			try {
				 // Empties the shared win-count map once the document is built; an exception here
				 // is ignored.
				 mwon.clear();

			}catch(Exception arghblegh){}
		} catch(Exception e) {e.printStackTrace();}	
		return document;
	}
	/**
	 * Writes the document to xml/results.xml.
	 * @param document
	 */
	public static void writeResultsXml(Document document) {
		try {
			File baseDir = new File(".");
			File xmlDir  = new File(baseDir,"xml");
			File xmlfile = new File(xmlDir, "results.xml");
			// Same layout as the label export: xml under the working directory, and an existing
			// results.xml is overwritten.
			if (!xmlDir.exists()) {xmlDir.mkdirs();	}
			
			 FileOutputStream fileOutputStream = new FileOutputStream(xmlfile);
		     OutputStreamWriter writer = new OutputStreamWriter(fileOutputStream, "UTF-8");

			XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());
			outputter.output(document, writer);
			
			writer.close();
			

		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Expects "ageGroups", each holding "categories" with id, name and gender. It also expects
	 * "athletes", each with "participations" giving totalRank and category, plus fullBirthDate,
	 * lastName, firstName, bodyWeight, club, membership and total. A missing key throws a JSON
	 * exception, which is printed. Elements reach Results only in the final sorting loop, so such
	 * a failure leaves a document with the header and an empty Results element.
	 */
	public static Document buildResultsFromJson(JSONObject owlcms) {
		Document doc =  null;
    	try {     		
    		doc = new Document();
    		
    		Element resultsRoot = new Element("List_of_results");
    		resultsRoot.setAttribute("title",Translator.translate("general.listof.result.official"));
			if (!MainFrame.getInstance().getCustomReportName().trim().equals(""))  {resultsRoot.setAttribute("title",MainFrame.getInstance().getCustomReportName().trim());}

    		resultsRoot.setAttribute("event", org.belrerio.set.model2.EventData.getInstance().getDesignation());
    		resultsRoot.setAttribute("date", org.belrerio.set.model2.EventData.getInstance().getStartDate().replace('.','-'));
    		resultsRoot.setAttribute("limit", ""+MainFrame.getInstance().getResultType());
    		resultsRoot.setAttribute("eventaddress", org.belrerio.set.model2.EventData.getInstance().getAddress());
    		resultsRoot.setAttribute("date_nice", DateUtils.reformatDateEnglish("yyyy-MM-dd","EEE dd MMM yyyy", DateUtils.formatCurrentDate("yyyy-MM-dd")).toUpperCase());

    		doc.setRootElement(resultsRoot);	
    		Element results = new Element("Results");
    		resultsRoot.addContent(results);

    		HashMap<String, HashMap<Integer,ArrayList<Element>>>  resultlist = 
    				new HashMap<String, HashMap<Integer,ArrayList<Element>>>();
    		
    		// Keyed by the category id as a string, because participations refer to categories by
    		// that id. A repeated id across age groups keeps the last entry.
    		HashMap<String,ArrayList<String>>  categories = new HashMap<String,ArrayList<String>>(); // category id -> [id, name, gender]
	    		JSONArray ageGroups = owlcms.getJSONArray("ageGroups");
	    		JSONArray categoriesObj = null;
	    		int catid = 0;
	    		for (int i=0;i<ageGroups.length();i++) {
	    			categoriesObj = ageGroups.getJSONObject(i).getJSONArray("categories");
	    			for (int j=0;j<categoriesObj.length();j++) {
	    				catid = categoriesObj.getJSONObject(j).getInt("id");
	                    ArrayList<String> data = new ArrayList<String>();
	                    data.add(""+catid);
	                    data.add(categoriesObj.getJSONObject(j).getString("name"));
	                    // Gender is lower-cased so it can be used directly as the sex element.
	                    data.add(categoriesObj.getJSONObject(j).getString("gender").toLowerCase());
	                    categories.put(""+catid, data);
	                }
	    		}
	    		JSONArray participations = null;
                for (int zz=0;zz<owlcms.getJSONArray("athletes").length();zz++) {
                    participations = owlcms.getJSONArray("athletes").getJSONObject(zz).getJSONArray("participations");
                    JSONObject ath = owlcms.getJSONArray("athletes").getJSONObject(zz);
                    for (int j=0;j<participations.length();j++) {
                        int place = participations.getJSONObject(j).getInt("totalRank");
                        String category = ""+participations.getJSONObject(j).getInt("category");
                        // Looks up the category name used for grouping. A participation whose
                        // category id was not listed makes get return null, so this line throws
                        // and the build stops with an empty Results element.
                        String katbez = categories.get(category).get(1);
                        // Only ranks of 1 or more produce a Result element; a rank of 0 or below
                        // is left out.
                        if (place>=1) {
                        	// build results if placed
                        	Element re = new Element("Result"); 
                            JSONArray birthdayJson = ath.getJSONArray("fullBirthDate");
                            Element resultKat = new Element("Category"); 
                			resultKat.setText(categories.get(category).get(1));
                			re.addContent(resultKat);
                			
                			Element resultKatType = new Element("CategoryType"); 
                			resultKatType.setText("");
                			
                			re.addContent(resultKatType);
                			
                			Element resultKatSex = new Element("sex"); 
                			resultKatSex.setText(categories.get(category).get(2));
                			re.addContent(resultKatSex);
                			Element resultPlatz = new Element("Place"); 
                			resultPlatz.setText(place+"");
                			re.addContent(resultPlatz);
                			// Points come from the club-score weight for the same place, for
                			// places 1 to 18. Any higher place uses weight 19; for example, place
                			// 5 uses getWeight5 and place 25 uses getWeight19.
                			Element resultPoints = new Element("Points"); 
                			if ((place+"").equals("1")) resultPoints.setText(ClubScores.getWeight1()+"");
                			else if ((place+"").equals("2")) resultPoints.setText(ClubScores.getWeight2()+"");                			
                			else if ((place+"").equals("3")) resultPoints.setText(ClubScores.getWeight3()+"");                			
                			else if ((place+"").equals("4")) resultPoints.setText(ClubScores.getWeight4()+"");                			
                			else if ((place+"").equals("5")) resultPoints.setText(ClubScores.getWeight5()+"");                			
                			else if ((place+"").equals("6")) resultPoints.setText(ClubScores.getWeight6()+"");
                			else if ((place+"").equals("7")) resultPoints.setText(ClubScores.getWeight7()+"");
                			else if ((place+"").equals("8")) resultPoints.setText(ClubScores.getWeight8()+"");
                			else if ((place+"").equals("9")) resultPoints.setText(ClubScores.getWeight9()+"");
                			else if ((place+"").equals("10")) resultPoints.setText(ClubScores.getWeight10()+"");
                			else if ((place+"").equals("11")) resultPoints.setText(ClubScores.getWeight11()+"");                			
                			else if ((place+"").equals("12")) resultPoints.setText(ClubScores.getWeight12()+"");                			
                			else if ((place+"").equals("13")) resultPoints.setText(ClubScores.getWeight13()+"");                			
                			else if ((place+"").equals("14")) resultPoints.setText(ClubScores.getWeight14()+"");                			
                			else if ((place+"").equals("15")) resultPoints.setText(ClubScores.getWeight15()+"");
                			else if ((place+"").equals("16")) resultPoints.setText(ClubScores.getWeight16()+"");                			
                			else if ((place+"").equals("17")) resultPoints.setText(ClubScores.getWeight17()+"");                			
                			else if ((place+"").equals("18")) resultPoints.setText(ClubScores.getWeight18()+"");
                			else resultPoints.setText(ClubScores.getWeight19()+"");
                			re.addContent(resultPoints);
                			// Name and Name_Report both hold "lastName firstName" passed through
                			// cleanSpacedName.
                			String name = ath.getString("lastName")+" "+ath.getString("firstName");
                			Element resultName = new Element("Name"); 
                			resultName.setText(NameCleaner.cleanSpacedName(name));
                			re.addContent(resultName);
                			Element resultNameNice = new Element("Name_Report"); 
                			resultNameNice.setText(NameCleaner.cleanSpacedName(name));
                			re.addContent(resultNameNice);
                			
                			Element resultFirstName = new Element("firstname"); 
                			resultFirstName.setText(ath.getString("firstName"));
                			re.addContent(resultFirstName);
                			Element resultLastName = new Element("lastname"); 
                			resultLastName.setText(ath.getString("lastName"));
                			re.addContent(resultLastName);
                			
                			Element reesultTeamName = new Element("TeamName"); 
                			reesultTeamName.setText("");
                			re.addContent(reesultTeamName);
                			
                			Element resultGeburt = new Element("DayOfBirth"); 
                			StringBuilder birthday1 = new StringBuilder();
                			// fullBirthDate is read as a three-entry array. For entries a, b, c,
                			// DayOfBirth is "a-b-c" and DayOfBirth2 is "c/b/a". Numbers are not
                			// zero-padded, so 7 is written as "7", not "07".
                			birthday1.append(birthdayJson.getInt(0));
                			birthday1.append("-");
                			birthday1.append(birthdayJson.getInt(1));
                			birthday1.append("-");
                			birthday1.append(birthdayJson.getInt(2));
                			resultGeburt.setText(birthday1.toString());
                			re.addContent(resultGeburt);
                			Element resultGeburt2 = new Element("DayOfBirth2");
                			StringBuilder birthday2 = new StringBuilder();
                			birthday2.append(birthdayJson.getInt(2));
                			birthday2.append("/");
                			birthday2.append(birthdayJson.getInt(1));
                			birthday2.append("/");
                			birthday2.append(birthdayJson.getInt(0));
                			resultGeburt2.setText(birthday2.toString());
                			re.addContent(resultGeburt2);
                			
                			Element resultMeasurement = new Element("Measurement"); 
                			// The float body weight is written through string concatenation; for
                			// example, 81.5 becomes "81.5".
                			resultMeasurement.setText(""+ath.getFloat("bodyWeight"));
                			re.addContent(resultMeasurement);
                			
                			Element resultVerein = new Element("Club"); 
                			resultVerein.setText(ath.getString("club"));
                			re.addContent(resultVerein);
                			
                			Element resultClubNatID = new Element("NationalID"); 
                			resultClubNatID.setText("");
                			re.addContent(resultClubNatID);
                			
                			Element resultNation = new Element("Nation"); 
                			// Nation, Nation_Short and the flag image path are fixed literals for
                			// every athlete, not read from the JSON.
                			resultNation.setText("SWEDEN"); 
                			re.addContent(resultNation);
                			Element resultNationShort = new Element("Nation_Short"); 
               			 
                			resultNationShort.setText("SWE");
                			re.addContent(resultNationShort);
                			Element resultNationKurz = new Element("Nation_Img");
            				try {
        						resultNationKurz.setText("images/flags_small/"+"SWE" +".png");
        					}catch (Exception e) {}
                			re.addContent(resultNationKurz);
                			
                			Element resultNextcat = new Element("Nextcat");
                			// Nextcat is always "false", unlike the database path, where it marks
                			// a category boundary.
                			resultNextcat.setText("false");
                			re.addContent(resultNextcat);
                			
                			Element resultLv = new Element("Federal_Association");
                			resultLv.setText("");
                			re.addContent(resultLv);
                			
                			Element resultLandesverband =  new Element("Federal_Association_Full");
                			resultLandesverband.setText("");
                			re.addContent(resultLandesverband);
                			
                			Element resultSonstiges = new Element("Others");
                			resultSonstiges.setText("");
                			re.addContent(resultSonstiges);
                			
                			Element resultWKFID = new Element("InternationalID");
                			resultWKFID.setText(ath.getString("membership"));
                			re.addContent(resultWKFID);
                			
                			Element resultPID = new Element("PID");
                			resultPID.setText("");
                			re.addContent(resultPID);

                			Element resultAthleteNatID = new Element("NationalIDAthlete");
                			// NationalIDAthlete is always "0"; PID, Kyu, Dan and the association
                			// fields stay empty.
                			resultAthleteNatID.setText("0");
                			re.addContent(resultAthleteNatID);
                			
                			Element resultKyu = new Element("Kyu");
                			resultKyu.setText("");
                			re.addContent(resultKyu);
                			
                			Element resultDan = new Element("Dan");
                			resultDan.setText("");
                			re.addContent(resultDan);
                			
                			Element resultmatcheswon = new Element("MatchesWon");
                			resultmatcheswon.setText("");
                			Element resultComment = new Element("Comment");
                			// Comment is added before MatchesWon even though MatchesWon is created
                			// first, so Comment comes first in the output. MatchesWon stays empty.
                			resultComment.setText("Total score "+ath.getInt("total"));
                			re.addContent(resultComment);
                			re.addContent(resultmatcheswon);
                			
                			// empty category start time elements
                			Element ecatstarttime = new Element("CatStarttime"); 
                			// Empty start-time elements keep each Result in the same shape as
                			// those from buildResultsDocument.
                			Element ecatstartdate = new Element("CatStartdate"); 
                			re.addContent(ecatstarttime);
                			re.addContent(ecatstartdate);

                            // Results are grouped by category name and keyed by place; results
                            // sharing a name and place are all kept in input order.
                            if (resultlist.containsKey(katbez)) {
                    			HashMap<Integer,ArrayList<Element>> current = resultlist.get(katbez);
                    			if (!current.containsKey(place)) current.put(place, new ArrayList<Element>());
                    			current.get(place).add(re);
                    			resultlist.put(katbez, current);
                    		}
                    		else {
                    			HashMap<Integer,ArrayList<Element>> res = new HashMap<Integer,ArrayList<Element>>();
                    			ArrayList<Element> samePlace = new ArrayList<Element>();
                    			samePlace.add(re);
                    			res.put(place, samePlace);
                    			resultlist.put(katbez, res);
                    		}
                        }
                        
                    }                
    			}
                
                // categories sorted by name, results within a category sorted by place
                ArrayList<String> sortlist = new ArrayList<String>(resultlist.keySet());
	    		// Category names sort in natural String order, so upper-case letters come before
	    		// lower-case ones. Places then sort numerically, so places 1, 3, 3, 5 come out in
	    		// that order, with the two 3s in input order.
	    		Collections.sort(sortlist);
	    		for (int i =0;i<sortlist.size();i++) {
	    			HashMap<Integer,ArrayList<Element>> places = resultlist.get(sortlist.get(i));
		    		ArrayList<Integer> sortPlace = new ArrayList<Integer>(places.keySet());
		    			    			
		    		Collections.sort(sortPlace);
		    		for (int j =0;j<sortPlace.size();j++) {
		    			for (Element re : places.get(sortPlace.get(j))) {
		    				// This is the only place elements are added to Results, so nothing
		    				// appears there unless the whole JSON pass succeeded.
		    				results.addContent(re);
		    			}
		    		}
	    		}

	    	} catch(Exception e) {
	    		// Exceptions are printed, not rethrown; the caller gets the document as built so
	    		// far.
	    		e.printStackTrace();
	    	}
	    	
	    	return doc;
	    }
}
