/*
 * Builds JDOM documents for medal and team-standing reports and writes them as pretty-printed
 * UTF-8 XML files in an xml folder under the working directory. The build methods take per-club
 * arrays or model objects. Each one sets a List_of_medals root with title, event and date
 * attributes and adds a Medals element with translated column captions. It then appends one Medal
 * element per row with Rank, Club and count children. Several methods read shared state from the
 * MainFrame and EventData singletons, such as the custom report name, the selected sport and the
 * current result list. A caller builds a document first and then passes it to one of the write
 * methods, which pick the file name.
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
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.extension.medal.model.MedalLine;
import org.belrerio.set.extension.medal.model.MedalNumber;
import org.belrerio.set.extension.medals.CompetitionMedals;
import org.belrerio.set.extension.standings.ClubScore;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.ranking2.ClubScores;
import org.belrerio.set.ranking2.NationFlagParser;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.W.settings.OdfProperties;

@SuppressWarnings("unchecked")
public class MedalXmlBuilder {

	/**
	 * The arrays are parallel and indexed by row, so place1[i], place2[i], place3[i] and
	 * clubname[i] describe the same club, and each place array must be at least as long as
	 * clubname. Rows must already be in ranking order, because a row's rank depends only on the
	 * row before it. Any exception is printed and the partly built document is returned, so a
	 * caller may get fewer rows or no root element.
	 */
	public static Document buildMedalsDocument(long[] place1, long[] place2, long[] place3, String[] clubname, String title_competition, EventData event) {
		
		Document document = null;
		try {
			document = new Document();

			// For the sport constant SPORT_ID_ISF, a title equal to the translation of
			// general.nation2 is replaced by the translation of general.nation. The swap happens
			// before the title is used, so both the root title and the head2 caption show the new
			// text.
			if (MainFrame.getInstance().getSelectedSportdart()==AppConstants.SPORT_ID_ISF) {
				if (title_competition.equals(Translator.translate("general.nation2"))) {
					title_competition = Translator.translate("general.nation");
				}
			}
			
			Element resultsRoot = new Element("List_of_medals");
			// The default title joins the translated statistic label and the competition title
			// with " - ".
			resultsRoot.setAttribute("title", Translator.translate("main.menu.medals.statistic")+" - "+title_competition);
			
			// A non-blank custom report name replaces the default title; a name of only spaces
			// trims to empty and keeps the default.
			if (!MainFrame.getInstance().getCustomReportName().trim().equals("")) {
				resultsRoot.setAttribute("title", MainFrame.getInstance().getCustomReportName().trim());
			}
			
			resultsRoot.setAttribute("event", event.getDesignation());
			// Dots in the start date become dashes, so a value shaped like dd.MM.yyyy is written
			// as dd-MM-yyyy.
			resultsRoot.setAttribute("date", event.getStartDate().replace('.', '-'));
			
			document.setRootElement(resultsRoot);

			Element results = new Element("Medals");
			// The headN attributes carry translated column captions for whatever renders the XML;
			// the Medal rows hold only values.
			results.setAttribute("head1", Translator.translate("general.rank"));
			results.setAttribute("head2", title_competition);
			results.setAttribute("head3", Translator.translate("result.first.place"));
			results.setAttribute("head4", Translator.translate("result.second.place"));
			results.setAttribute("head5", Translator.translate("result.third.place"));
			resultsRoot.addContent(results);

			for (int i = 0; i < clubname.length; i++) {
				Element medalelement = new Element("Medal");

				Element rankelement = new Element("Rank");
				// Gleiche Werte wie die Vorzeile -> Rang leer darstellen
				if (i > 0) {
					// Rows that match the previous row on all three counts are ties and get an
					// empty rank. The next differing row shows its position i+1, so ranks skip.
					// Example: counts (3,1,0), (3,1,0), (1,2,0) give ranks "1", "", "3".
					if ((place1[i] == place1[i - 1]) && (place2[i] == place2[i - 1]) && (place3[i] == place3[i - 1])) {
						rankelement.addContent("");
					}
					else {
						rankelement.addContent("" + (i + 1));
					}
				} else {
					rankelement.addContent("" + (i + 1));
				}
				Element clubelement = new Element("Club");
				clubelement.addContent(clubname[i]);

				Element place1element = new Element("Place1");
				place1element.addContent("" + place1[i]);

				Element place2element = new Element("Place2");
				place2element.addContent("" + place2[i]);

				Element place3element = new Element("Place3");
				place3element.addContent("" + place3[i]);

				int count;
				
				// The bracketed counts come from the current result list; when there is no list,
				// the place elements hold only the plain numbers.
				if (MainFrame.getInstance().getResultList()!=null) {
				
					// Count mode 1 uses ClubScores.countMatches and mode 2 uses
					// countMatchesByName, each for places 1 to 3. A positive count n is appended
					// as " (n)" to the existing text, so 4 with a count of 2 becomes "4 (2)". A
					// zero count or any other mode leaves the text unchanged.
					if (MainFrame.getInstance().getResultList().getCountMode() == 1) {
						count = ClubScores.countMatches(MainFrame.getInstance().getResultList(), clubname[i], 1);
						if (count > 0) {
							place1element.addContent(" (" + count + ")");
						}
	
						count = ClubScores.countMatches(MainFrame.getInstance().getResultList(), clubname[i], 2);
						if (count > 0) {
							place2element.addContent(" (" + count + ")");
						}
	
						count = ClubScores.countMatches(MainFrame.getInstance().getResultList(), clubname[i], 3);
						if (count > 0) {
							place3element.addContent(" (" + count + ")");
						}
					}
	
					if (MainFrame.getInstance().getResultList().getCountMode() == 2) {
						count = ClubScores.countMatchesByName(MainFrame.getInstance().getResultList(), clubname[i], 1);
						if (count > 0) {
							place1element.addContent(" (" + count + ")");
						}
	
						count = ClubScores.countMatchesByName(MainFrame.getInstance().getResultList(), clubname[i], 2);
						if (count > 0) {
							place2element.addContent(" (" + count + ")");
						}
	
						count = ClubScores.countMatchesByName(MainFrame.getInstance().getResultList(), clubname[i], 3);
						if (count > 0) {
							place3element.addContent(" (" + count + ")");
						}
					}
				}
				
				// The flag path is looked up from the trimmed club name; if the lookup throws, the
				// element stays empty.
				Element resultNationKurz = new Element("Nation_Img");
				String nationname;
				try {
					nationname=NationFlagParser.getFlagPath(clubname[i].trim());
					resultNationKurz.setText(nationname);
				}
				catch (Exception ex) { }
				
				// Child order is Rank, Club, Place1, Place2, Place3, then the optional Nation_Img;
				// a consumer that reads by position depends on this order.
				medalelement.addContent(rankelement);
				medalelement.addContent(clubelement);
				
				medalelement.addContent(place1element);
				medalelement.addContent(place2element);
				medalelement.addContent(place3element);
				
				// Nation_Img is added only when a flag path was found, so rows without one simply
				// lack the element.
				if (!resultNationKurz.getText().equals("")) {
					medalelement.addContent(resultNationKurz);
				}
				
				results.addContent(medalelement);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return document;
	}


	/**
	 * Uses the same layout as buildMedalsDocument, with two more parallel arrays for fifth and
	 * seventh places and two more captions. It does not swap the sport title or append match
	 * counts. A row's rank is blank only when all five counts equal those of the previous row.
	 */
	public static Document buildFivePlaceMedalsDocument(long[] place1, long[] place2, long[] place3, long[] place5, long[] place7, String[] clubname, String title_competition, EventData event) {
		
		Document document = null;
		
		try {
			document = new Document();

			Element resultsRoot = new Element("List_of_medals");
			resultsRoot.setAttribute("title", Translator.translate("main.menu.medals.statistic")+" - "+title_competition);
			
			if (!MainFrame.getInstance().getCustomReportName().trim().equals("")) {
				resultsRoot.setAttribute("title", MainFrame.getInstance().getCustomReportName().trim());
			}
			
			resultsRoot.setAttribute("event", event.getDesignation());
			resultsRoot.setAttribute("date", event.getStartDate().replace('.', '-'));
			
			document.setRootElement(resultsRoot);

			Element results = new Element("Medals");
			results.setAttribute("head1", Translator.translate("general.rank"));
			results.setAttribute("head2", title_competition);
			results.setAttribute("head3", Translator.translate("result.first.place"));
			results.setAttribute("head4", Translator.translate("result.second.place"));
			results.setAttribute("head5", Translator.translate("result.third.place"));
			results.setAttribute("head6", Translator.translate("result.fifth.place"));
			results.setAttribute("head7", Translator.translate("result.seventh.place"));
			resultsRoot.addContent(results);

			for (int i = 0; i < clubname.length; i++) {
				Element medalelement = new Element("Medal");

				Element rankelement = new Element("Rank");
				// Gleiche Werte wie die Vorzeile -> Rang leer darstellen
				if (i > 0) {
					if ((place1[i] == place1[i - 1]) && (place2[i] == place2[i - 1]) && (place3[i] == place3[i - 1]) && (place5[i] == place5[i - 1]) && (place7[i] == place7[i - 1])) {
						rankelement.addContent("");
					}
					else {
						rankelement.addContent("" + (i + 1));
					}
				} else {
					rankelement.addContent("" + (i + 1));
				}
				Element clubelement = new Element("Club");
				clubelement.addContent(clubname[i]);

				Element place1element = new Element("Place1");
				place1element.addContent("" + place1[i]);
				Element place2element = new Element("Place2");
				place2element.addContent("" + place2[i]);
				Element place3element = new Element("Place3");
				place3element.addContent("" + place3[i]);
				Element place5element = new Element("Place5");
				place5element.addContent("" + place5[i]);
				Element place7element = new Element("Place7");
				place7element.addContent("" + place7[i]);
				
				Element resultNationKurz = new Element("Nation_Img");
				String nationname;
				try {
					nationname=NationFlagParser.getFlagPath(clubname[i].trim());
					resultNationKurz.setText(nationname);
				}
				catch (Exception ex) { }
				
				medalelement.addContent(rankelement);
				medalelement.addContent(clubelement);
				
				medalelement.addContent(place1element);
				medalelement.addContent(place2element);
				medalelement.addContent(place3element);
				medalelement.addContent(place5element);
				medalelement.addContent(place7element);
				
				if (!resultNationKurz.getText().equals("")) {
					medalelement.addContent(resultNationKurz);
				}
				results.addContent(medalelement);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return document;
	}

	
	/**
	 * Builds a variant with a variable number of place columns. medals holds one long array per
	 * column, each indexed by row like clubname, and sum is an optional per-row total. Besides the
	 * Medals rows, it writes Rowcount and Head elements that describe the column count and the
	 * captions.
	 */
	public static Document buildPlacesMedalsDocument(ArrayList<long[]> medals, String[] clubname, String title_competition, EventData event, long[] sum) {
		
		Document document = null;
		try {
			document = new Document();

			Element resultsRoot = new Element("List_of_medals");
			resultsRoot.setAttribute("title", Translator.translate("main.menu.medals.statistic")+" - "+title_competition);
			
			if (!MainFrame.getInstance().getCustomReportName().trim().equals("")) {
				resultsRoot.setAttribute("title", MainFrame.getInstance().getCustomReportName().trim());
			}
			
			resultsRoot.setAttribute("event", event.getDesignation());
			resultsRoot.setAttribute("date", event.getStartDate().replace('.', '-'));
			
			document.setRootElement(resultsRoot);

			// One Rowcount element is added per column, each carrying the total column count, so
			// three columns give three Rowcount elements that each have count "3".
			for (int i=0; i<medals.size(); i++) {
				Element rowcount = new Element("Rowcount");
				rowcount.setAttribute("count", ""+medals.size());
				resultsRoot.addContent(rowcount);
			}
			
			Element headrow = new Element("Head");
			resultsRoot.addContent(headrow);

			Element headelement1 = new Element("Headfield");
			headelement1.setText(Translator.translate("general.rank"));
			headrow.addContent(headelement1);
			
			Element headelement2 = new Element("Headfield");
			headelement2.setText(title_competition);
			headrow.addContent(headelement2);
			
			// Column captions are the 1-based column position followed by the translated place
			// suffix; they come after the Rank and title captions.
			for (int i=0; i<medals.size(); i++) {
				Element headelement = new Element("Headfield");
				headelement.setText((i+1)+Translator.translate("general.place"));
				headrow.addContent(headelement);
			}
			
			
			Element results = new Element("Medals");
			// These head attributes list seven fixed captions whatever the size of medals; only
			// the Head element above follows the actual column count.
			results.setAttribute("head1", Translator.translate("general.rank"));
			results.setAttribute("head2", title_competition);
			results.setAttribute("head3", Translator.translate("result.first.place"));
			results.setAttribute("head4", Translator.translate("result.second.place"));
			results.setAttribute("head5", Translator.translate("result.third.place"));
			results.setAttribute("head6", Translator.translate("result.fifth.place"));
			results.setAttribute("head7", Translator.translate("result.seventh.place"));
			resultsRoot.addContent(results);

			for (int i = 0; i < clubname.length; i++) {
				Element medalelement = new Element("Medal");

				Element rankelement = new Element("Rank");
				// Gleiche Werte wie die Vorzeile -> Rang leer darstellen
				if (i > 0) {
					// When sum is present, ties are judged on sum alone; otherwise every column
					// must match. With sum set, the loop over j still runs once per column and
					// compares the same two sums each time. If medals is empty the loop never
					// runs, isequalvalues stays true, and every row after the first gets a blank
					// rank.
					boolean isequalvalues = true;
					for (int j=0; j<medals.size(); j++) {
						if (sum!=null) {
							if (sum[i]==sum[i-1]) {
								
							}
							else {
								isequalvalues = false;
								break;
							}
						}
						else {
							if (medals.get(j)[i]==medals.get(j)[i-1]) {
								
							}
							else {
								isequalvalues = false;
								break;
							}
						}
					}
					if (isequalvalues) {
						rankelement.addContent("");
					}
					else {
						rankelement.addContent("" + (i + 1));
					}
				} else {
					rankelement.addContent("" + (i + 1));
				}
				
				Element clubelement = new Element("Club");
				clubelement.addContent(clubname[i]);

				medalelement.addContent(rankelement);
				medalelement.addContent(clubelement);
				
				// One Place element is written per column in list order, so consumers pair them
				// with the Headfield captions by position.
				for (int j=0; j<medals.size(); j++) {
					Element placeelement = new Element("Place");
					placeelement.addContent("" + medals.get(j)[i]);
					medalelement.addContent(placeelement);
				}
				
				// The total element is always added, empty when sum is null, so each row keeps the
				// same number of children.
				Element totalelement = new Element("total");
				if (sum!=null) {
					totalelement.addContent(""+sum[i]);
				}
				medalelement.addContent(totalelement);
				
				Element resultNationKurz = new Element("Nation_Img");
				String nationname;
				try {
					nationname=NationFlagParser.getFlagPath(clubname[i].trim());
					resultNationKurz.setText(nationname);
				}
				catch (Exception ex) { }
				
				if (!resultNationKurz.getText().equals("")) {
					medalelement.addContent(resultNationKurz);
				}
				results.addContent(medalelement);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return document;
	}
	

	/**
	 * Extends the five-place layout with an eleventh-place column, an athlete count looked up in
	 * compClub by exact club name, and a total column. Ties compare only the raw total. The
	 * displayed total is total[i] / 100000 with integer division, so 1234567 prints as "12".
	 * Because the tie check uses the full value, two rows can show the same printed total yet get
	 * different ranks.
	 */
	public static Document buildTotalsMedalsDocument(long[] place1, long[] place2, long[] place3, long[] place5, long[] place7, long[] place11, long[] total, String[] clubname, String title_competition, EventData event, HashMap<String, Integer> compClub) {
		
		Document document = null;
		try {
			document = new Document();

			Element resultsRoot = new Element("List_of_medals");
			resultsRoot.setAttribute("title", Translator.translate("main.menu.medals.statistic")+" - "+title_competition);
			
			if (!MainFrame.getInstance().getCustomReportName().trim().equals("")) {
				resultsRoot.setAttribute("title", MainFrame.getInstance().getCustomReportName().trim());
			}
			
			resultsRoot.setAttribute("event", event.getDesignation());
			resultsRoot.setAttribute("date", event.getStartDate().replace('.', '-'));
			
			document.setRootElement(resultsRoot);

			Element results = new Element("Medals");
			results.setAttribute("head1", Translator.translate("general.rank"));
			results.setAttribute("head2", title_competition);
			// head2_1 is the caption for the Athlete column, taken from the competitor title key.
			results.setAttribute("head2_1", Translator.translate("accreditation.competitor.title"));
			results.setAttribute("head3", Translator.translate("result.first.place"));
			results.setAttribute("head4", Translator.translate("result.second.place"));
			results.setAttribute("head5", Translator.translate("result.third.place"));
			results.setAttribute("head6", Translator.translate("result.fifth.place"));
			results.setAttribute("head7", Translator.translate("result.seventh.place"));
			results.setAttribute("head11", Translator.translate("result.eleventh.place"));
			results.setAttribute("total", Translator.translate("general.sum"));
			resultsRoot.addContent(results);
			
			for (int i = 0; i < clubname.length; i++) {
				Element medalelement = new Element("Medal");

				Element rankelement = new Element("Rank");
				// Gleiche Summe wie die Vorzeile -> Rang leer darstellen
				if (i > 0) {
					if ((total[i] == total[i - 1])) {
						rankelement.addContent("");
					} else {
						rankelement.addContent("" + (i + 1));
					}
				} else {
					rankelement.addContent("" + (i + 1));
				}
				Element clubelement = new Element("Club");
				clubelement.addContent(clubname[i]);

				Element athletecount = new Element("Athlete");

				try {
					// A club missing from compClub gets an empty Athlete element. If compClub is
					// null, the lookup throws and the catch also writes empty text, so the Athlete
					// element is present in every row.
					if (compClub.containsKey(clubname[i])) {
						athletecount.addContent(""+String.valueOf(compClub.get(clubname[i])));
					}
					else {
						athletecount.addContent("");
					}
				}
				catch (Exception ex) {
					athletecount.addContent("");					
				}

				Element place1element = new Element("Place1");
				place1element.addContent("" + place1[i]);

				Element place2element = new Element("Place2");
				place2element.addContent("" + place2[i]);

				Element place3element = new Element("Place3");
				place3element.addContent("" + place3[i]);

				Element place5element = new Element("Place5");
				place5element.addContent("" + place5[i]);

				Element place7element = new Element("Place7");
				place7element.addContent("" + place7[i]);

				Element place11element = new Element("Place11");
				place11element.addContent("" + place11[i]);

				Element totalelement = new Element("total");
				totalelement.addContent("" + total[i] / 100000);

				Element resultNationKurz = new Element("Nation_Img");
				String nationname;
				try {
					nationname=NationFlagParser.getFlagPath(clubname[i].trim());
					resultNationKurz.setText(nationname);
				}
				catch (Exception ex) { }
				
				// Child order is Rank, Club, Athlete, Place1, Place2, Place3, Place5, Place7,
				// Place11, total, then the optional Nation_Img.
				medalelement.addContent(rankelement);
				medalelement.addContent(clubelement);
				medalelement.addContent(athletecount);
				
				medalelement.addContent(place1element);
				medalelement.addContent(place2element);
				medalelement.addContent(place3element);
				medalelement.addContent(place5element);
				medalelement.addContent(place7element);
				medalelement.addContent(place11element);
				medalelement.addContent(totalelement);
				
				if (!resultNationKurz.getText().equals("")) {
					medalelement.addContent(resultNationKurz);
				}
				results.addContent(medalelement);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return document;
	}
	
	
	/**
	 * Works like buildTotalsMedalsDocument and adds ninth-place and others columns. Ties again
	 * compare only the raw total, and the shown total is divided by 100000.
	 */
	public static Document buildOthersMedalsDocument(long[] place1, long[] place2, long[] place3, long[] place5, long[] place7, long[] place9, long[] place11, long[] others, long[] total, String[] clubname, String title_competition, EventData event, HashMap<String, Integer> compClub) {
		
		Document document = null;
		try {
			document = new Document();

			Element resultsRoot = new Element("List_of_medals");
			resultsRoot.setAttribute("title", Translator.translate("main.menu.medals.statistic")+" - "+title_competition);
			
			if (!MainFrame.getInstance().getCustomReportName().trim().equals("")) {
				resultsRoot.setAttribute("title", MainFrame.getInstance().getCustomReportName().trim());
			}
			
			resultsRoot.setAttribute("event", event.getDesignation());
			resultsRoot.setAttribute("date", event.getStartDate().replace('.', '-'));
			
			document.setRootElement(resultsRoot);

			Element results = new Element("Medals");
			results.setAttribute("head1", Translator.translate("general.rank"));
			results.setAttribute("head2", title_competition);
			results.setAttribute("head2_1", Translator.translate("accreditation.competitor.title"));
			results.setAttribute("head3", Translator.translate("result.first.place"));
			results.setAttribute("head4", Translator.translate("result.second.place"));
			results.setAttribute("head5", Translator.translate("result.third.place"));
			results.setAttribute("head6", Translator.translate("result.fifth.place"));
			results.setAttribute("head7", Translator.translate("result.seventh.place"));
			// The ninth-place caption is the digit 9 followed by the translated place suffix
			// rather than a separate translation key.
			results.setAttribute("head8", "9"+Translator.translate("general.place"));
			results.setAttribute("head11", Translator.translate("result.eleventh.place"));
			results.setAttribute("headothers", Translator.translate("main.others"));
			results.setAttribute("total", Translator.translate("general.sum"));
			resultsRoot.addContent(results);
			
			for (int i = 0; i < clubname.length; i++) {
				Element medalelement = new Element("Medal");

				Element rankelement = new Element("Rank");
				// Gleiche Summe wie die Vorzeile -> Rang leer darstellen
				if (i > 0) {
					if ((total[i] == total[i - 1])) {
						rankelement.addContent("");
					} else {
						rankelement.addContent("" + (i + 1));
					}
				} else {
					rankelement.addContent("" + (i + 1));
				}
				Element clubelement = new Element("Club");
				clubelement.addContent(clubname[i]);

				Element athletecount = new Element("Athlete");

				try {
					if (compClub.containsKey(clubname[i])) {
						athletecount.addContent(""+String.valueOf(compClub.get(clubname[i])));
					}
					else {
						athletecount.addContent("");
					}
				}
				catch (Exception ex) {
					athletecount.addContent("");					
				}

				Element place1element = new Element("Place1");
				place1element.addContent("" + place1[i]);

				Element place2element = new Element("Place2");
				place2element.addContent("" + place2[i]);

				Element place3element = new Element("Place3");
				place3element.addContent("" + place3[i]);

				Element place5element = new Element("Place5");
				place5element.addContent("" + place5[i]);

				Element place7element = new Element("Place7");
				place7element.addContent("" + place7[i]);

				Element place9element = new Element("Place9");
				place9element.addContent("" + place9[i]);

				Element place11element = new Element("Place11");
				place11element.addContent("" + place11[i]);

				Element placeOtherselement = new Element("Others");
				placeOtherselement.addContent("" + others[i]);

				Element totalelement = new Element("total");
				totalelement.addContent("" + total[i] / 100000);

				Element resultNationKurz = new Element("Nation_Img");
				String nationname;
				try {
					nationname=NationFlagParser.getFlagPath(clubname[i].trim());
					resultNationKurz.setText(nationname);
				}
				catch (Exception ex) { }
				
				// Child order matches buildTotalsMedalsDocument, with Place9 before Place11 and
				// Others just before total.
				medalelement.addContent(rankelement);
				medalelement.addContent(clubelement);
				medalelement.addContent(athletecount);
				
				medalelement.addContent(place1element);
				medalelement.addContent(place2element);
				medalelement.addContent(place3element);
				medalelement.addContent(place5element);
				medalelement.addContent(place7element);
				medalelement.addContent(place9element);
				medalelement.addContent(place11element);
				
				medalelement.addContent(placeOtherselement);
				
				medalelement.addContent(totalelement);
				
				if (!resultNationKurz.getText().equals("")) {
					medalelement.addContent(resultNationKurz);
				}

				results.addContent(medalelement);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return document;
	}
	

	/**
	 * Rows follow the iteration order of lv, and the rank shown comes from ClubScore.getRank
	 * rather than the row position, so lv must already be sorted and ranked. Clubs whose computed
	 * score is zero or negative are left out. computeScore is called again for the Total text, so
	 * it must give the same value on both calls.
	 */
	public static Document buildTeamRankingDocument(Vector<ClubScore> lv, String title_competition, EventData event) {
		
		Document document = null;
		try {
			document = new Document();

			Element resultsRoot = new Element("List_of_medals");
			resultsRoot.setAttribute("title", Translator.translate("main.menu.medals.statistic")+" - "+title_competition);
			
			if (!MainFrame.getInstance().getCustomReportName().trim().equals("")) {
				resultsRoot.setAttribute("title", MainFrame.getInstance().getCustomReportName().trim());
			}
			
			resultsRoot.setAttribute("event", event.getDesignation());
			resultsRoot.setAttribute("date", event.getStartDate().replace('.', '-'));
			
			document.setRootElement(resultsRoot);

			Element results = new Element("Medals");
			results.setAttribute("head1", Translator.translate("general.rank"));
			results.setAttribute("head2", title_competition);
			// The head3 caption is the translated sum label, which matches the Total child of each
			// row.
			results.setAttribute("head3", Translator.translate("general.sum"));
			resultsRoot.addContent(results);

			Iterator<ClubScore> itsortedlv = lv.iterator();
			while (itsortedlv.hasNext()) {
				ClubScore ta = itsortedlv.next();

				if (ta.computeScore() > 0) {
					Element medalelement = new Element("Medal");

					Element rankelement = new Element("Rank");
					rankelement.addContent("" + ta.getRank());
					Element clubelement = new Element("Club");
					// The club text is the name from Club.extractClubName, then cleaned and
					// upper-cased by NameCleaner.
					clubelement.addContent(NameCleaner.cleanSpacedNameUpper(Club.extractClubName(ta.getClubName())));
					Element place1element = new Element("Total");
					place1element.addContent("" + ta.computeScore());
					medalelement.addContent(rankelement);
					medalelement.addContent(clubelement);
					medalelement.addContent(place1element);
					results.addContent(medalelement);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return document;
	}
	

	/**
	 * Builds a medal-standings report from a prepared CompetitionMedals model. Event data comes
	 * from the EventData singleton rather than a parameter. Each row carries four Place values
	 * (gold, silver, bronze, total) for each MedalNumber in its line. A closing Totals element
	 * repeats the same four values for each MedalNumber of the medal summary.
	 */
	public static Document buildCompetitionDocument(CompetitionMedals compmedals, String title_competition) {
		
		Document document = null;
		 
		try {
			document = new Document();

			Element resultsRoot = new Element("List_of_medals");
			// The literal "Medal Standings" is passed to the translator as the key.
			resultsRoot.setAttribute("title", Translator.translate("Medal Standings"));
			
			if (!MainFrame.getInstance().getCustomReportName().trim().equals("")) {
				resultsRoot.setAttribute("title", MainFrame.getInstance().getCustomReportName().trim());
			}
			
			resultsRoot.setAttribute("event", EventData.getInstance().getDesignation());
			resultsRoot.setAttribute("date", EventData.getInstance().getStartDate().replace('.', '-'));
			// date_nice is the current date, formatted as yyyy-MM-dd, reparsed with English names
			// into a weekday, day, month and year form, and upper-cased. It shows when the report
			// was built, not the event start date.
			resultsRoot.setAttribute("date_nice", DateUtils.reformatDateEnglish("yyyy-MM-dd", "EEE dd MMM yyyy", DateUtils.formatCurrentDate("yyyy-MM-dd")).toUpperCase());
			
			document.setRootElement(resultsRoot);

			// catcount is the number of finished events; catcounttotal below is the planned total
			// when it can be found.
			resultsRoot.setAttribute("catcount", compmedals.getMedalStandings().getFinishedEvents());

			// When an ODF properties file is configured, the total comes from
			// CompetitionMedals.getTotalEvents, and a result of "0" falls back to the finished
			// count. If reading or parsing the file throws, the catch leaves catcounttotal unset.
			// Without a configured file, the finished count is used.
			if (!AppSettings.getSetOdfPropertiesFile().equals("")) {
				try {
					OdfProperties prop = new OdfProperties();
					InputStream input = null;
					
					input = new FileInputStream(AppSettings.getSetOdfPropertiesFile());
					
					prop.load(new InputStreamReader(input, "UTF-8"));
					
					String totalEvents = CompetitionMedals.getTotalEvents(prop);
					
					if (totalEvents.equals("0")) {
						resultsRoot.setAttribute("catcounttotal", compmedals.getMedalStandings().getFinishedEvents());
					}
					else {
						resultsRoot.setAttribute("catcounttotal", totalEvents);
					}
				}
				catch (Exception e2) {
						// Keine gueltige ods config file
				}
			}
			else {
				resultsRoot.setAttribute("catcounttotal", compmedals.getMedalStandings().getFinishedEvents());
			}

			
			// Sixteen Rowcount elements, each with count 16, match the sixteen medal Headfields
			// after Rank and Country: four groups of G, S, B and Total.
			for (int j=0; j<16; j++) {
				Element rowcount = new Element("Rowcount");
				rowcount.setAttribute("count", ""+16);
				resultsRoot.addContent(rowcount);
			}
			
			Element headrow = new Element("Head");
			resultsRoot.addContent(headrow);

			Element headelement1 = new Element("Headfield");
			headelement1.setText(Translator.translate("general.rank"));
			headrow.addContent(headelement1);
			
			Element headelement2 = new Element("Headfield");
			headelement2.setText("Country");
			headrow.addContent(headelement2);
			

			// Each group of four captions pairs by position with the four Place values written per
			// MedalNumber below. The header therefore covers four MedalNumbers; a line with a
			// different number gives a row whose Place count differs from the header.
			Element headelement3_1 = new Element("Headfield");
			headelement3_1.setText("G");
			headrow.addContent(headelement3_1);

			Element headelement3_2 = new Element("Headfield");
			headelement3_2.setText("S");
			headrow.addContent(headelement3_2);

			Element headelement3_3 = new Element("Headfield");
			headelement3_3.setText("B");
			headrow.addContent(headelement3_3);

			Element headelement3_4 = new Element("Headfield");
			headelement3_4.setText("Total");
			headrow.addContent(headelement3_4);

			
			
			Element headelement4_1 = new Element("Headfield");
			headelement4_1.setText("G");
			headrow.addContent(headelement4_1);

			Element headelement4_2 = new Element("Headfield");
			headelement4_2.setText("S");
			headrow.addContent(headelement4_2);

			Element headelement4_3 = new Element("Headfield");
			headelement4_3.setText("B");
			headrow.addContent(headelement4_3);

			Element headelement4_4 = new Element("Headfield");
			headelement4_4.setText("Total");
			headrow.addContent(headelement4_4);

			
			
			
			Element headelement5_1 = new Element("Headfield");
			headelement5_1.setText("G");
			headrow.addContent(headelement5_1);

			Element headelement5_2 = new Element("Headfield");
			headelement5_2.setText("S");
			headrow.addContent(headelement5_2);

			Element headelement5_3 = new Element("Headfield");
			headelement5_3.setText("B");
			headrow.addContent(headelement5_3);

			Element headelement5_4 = new Element("Headfield");
			headelement5_4.setText("Total");
			headrow.addContent(headelement5_4);

			
			
			
			Element headelement6_1 = new Element("Headfield");
			headelement6_1.setText("G");
			headrow.addContent(headelement6_1);

			Element headelement6_2 = new Element("Headfield");
			headelement6_2.setText("S");
			headrow.addContent(headelement6_2);

			Element headelement6_3 = new Element("Headfield");
			headelement6_3.setText("B");
			headrow.addContent(headelement6_3);

			Element headelement6_4 = new Element("Headfield");
			headelement6_4.setText("Total");
			headrow.addContent(headelement6_4);

			

			Element results = new Element("Medals");
			// As in the other builders, the fixed head attributes are still set on Medals,
			// although this report's captions are in the Head element.
			results.setAttribute("head1", Translator.translate("general.rank"));
			results.setAttribute("head2", title_competition);
			results.setAttribute("head3", Translator.translate("result.first.place"));
			results.setAttribute("head4", Translator.translate("result.second.place"));
			results.setAttribute("head5", Translator.translate("result.third.place"));
			results.setAttribute("head6", Translator.translate("result.fifth.place"));
			results.setAttribute("head7", Translator.translate("result.seventh.place"));
			resultsRoot.addContent(results);

			for (int i = 0; i < compmedals.getMedalStandings().getMedalsTable().getMedalLines().size(); i++) {
				MedalLine medalline = compmedals.getMedalStandings().getMedalsTable().getMedalLines().get(i);
				
				Element medalelement = new Element("Medal");

				Element rankelement = new Element("Rank");
				// The rank text is taken as given from the medal line, so ties and gaps follow the
				// model.
				rankelement.addContent(medalline.getRank());
				
				Element clubelement = new Element("Club");
				// The club text joins the organisation code and the organisation name from the
				// line's description with " - ".
				clubelement.addContent(medalline.getOrganisation()+" - "+medalline.getDescription().getOrganisationName());

				medalelement.addContent(rankelement);
				medalelement.addContent(clubelement);

				
				
				for (int j=0; j<medalline.getMedalNumbers().size(); j++) {

					Element placeelement3_1 = new Element("Place");
					placeelement3_1.setText(medalline.getMedalNumbers().get(j).getGold());
					medalelement.addContent(placeelement3_1);

					Element placeelement3_2 = new Element("Place");
					placeelement3_2.setText(medalline.getMedalNumbers().get(j).getSilver());
					medalelement.addContent(placeelement3_2);

					Element placeelement3_3 = new Element("Place");
					placeelement3_3.setText(medalline.getMedalNumbers().get(j).getBronze());
					medalelement.addContent(placeelement3_3);
					
					Element placeelement3_4 = new Element("Place");
					placeelement3_4.setText(medalline.getMedalNumbers().get(j).getTotal());
					medalelement.addContent(placeelement3_4);
				}

				
				results.addContent(medalelement);

			}
		
			
			//Total line at bottom
			Element totalelement = new Element("Totals");

			// The Totals row is added after Medals as a sibling under the root. It has an empty
			// Rank and the literal "Total:" in Club, so its leading children match those of a
			// medal row.
			Element totalelement_rank = new Element("Rank");
			totalelement_rank.addContent("");

			Element clubelement = new Element("Club");
			clubelement.addContent("Total:");

			totalelement.addContent(totalelement_rank);
			totalelement.addContent(clubelement);

			// Values come from the medal summary, with four Place elements per MedalNumber in the
			// same G, S, B, Total order as each row.
			for (int j=0; j<compmedals.getMedalStandings().getMedalSummary().getMedalNumbers().size(); j++) {
				MedalNumber mn = compmedals.getMedalStandings().getMedalSummary().getMedalNumbers().get(j);
				Element element_g = new Element("Place");
				element_g.setText(mn.getGold());
				totalelement.addContent(element_g);
				
				Element element_s = new Element("Place");
				element_s.setText(mn.getSilver());
				totalelement.addContent(element_s);
				
				Element element_b = new Element("Place");
				element_b.setText(mn.getBronze());
				totalelement.addContent(element_b);

				Element element_t = new Element("Place");
				element_t.setText(mn.getTotal());
				totalelement.addContent(element_t);
			}
			
			resultsRoot.addContent(totalelement);
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		return document;
	}
	

	/**
	 * Writes the document to xml/medals.xml relative to the process working directory, creating
	 * the folder if it is missing; an existing file is overwritten. The JDOM outputter writes
	 * pretty-printed XML through a UTF-8 writer. IOExceptions are printed rather than thrown, so
	 * callers get no sign of failure.
	 */
	public static void writeMedalsXml(Document document) {

		try {

			File baseDir = new File(".");
			File xmlDir = new File(baseDir, "xml");
			File xmlfile = new File(xmlDir, "medals.xml");
			// mkdirs also creates missing parent folders; its result is not checked, and a failure
			// shows up as an IOException when the stream opens.
			if (!xmlDir.exists()) {
				xmlDir.mkdirs();
			}

			FileOutputStream fileOutputStream = new FileOutputStream(xmlfile);
			OutputStreamWriter writer = new OutputStreamWriter(fileOutputStream, "UTF-8");

			XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());
			outputter.output(document, writer);

			// Closing the writer flushes buffered text and closes the underlying file stream;
			// without it the file may be left incomplete.
			writer.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Works like writeMedalsXml, but the caller gives the file name, which is resolved inside the
	 * xml folder; a name containing path separators resolves relative to that folder.
	 */
	public static void writeNamedXml(Document document, String xmlfilename) {
		try {

			File baseDir = new File(".");
			File xmlDir = new File(baseDir, "xml");
			File xmlfile = new File(xmlDir, xmlfilename);
			if (!xmlDir.exists()) {
				xmlDir.mkdirs();
			}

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
	 * Works like writeMedalsXml but always writes xml/medalsnation.xml.
	 */
	public static void writeMedalsNationXml(Document document) {

		try {

			File baseDir = new File(".");
			File xmlDir = new File(baseDir, "xml");
			File xmlfile = new File(xmlDir, "medalsnation.xml");
			if (!xmlDir.exists()) {
				xmlDir.mkdirs();
			}

			FileOutputStream fileOutputStream = new FileOutputStream(xmlfile);
			OutputStreamWriter writer = new OutputStreamWriter(fileOutputStream, "UTF-8");

			XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());
			outputter.output(document, writer);

			writer.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	

}
