/*
 * Builds medal standings from a ranked country medal table and a list of event results, then
 * writes them out as JDOM XML. A fill method walks each table row and counts that country's medals
 * in the results by gender type and place. It stores one MedalLine per row in the medalStandings
 * report and adds up summary totals. It then assigns ranks by total and sorts the lines back into
 * rank order. appendMedalStandings reads only that report state and adds a MedalStandings element
 * under a given parent, so a fill method must run first on the same instance.
 */
package org.belrerio.set.extension.medals;

import java.util.Collections;
import java.util.regex.Pattern;

import org.jdom.Element;
import org.belrerio.set.W.settings.OdfProperties;
import org.belrerio.set.extension.odf2.OdfCodeMapper;
import org.belrerio.set.extension.medal.model.MedalLine;
import org.belrerio.set.extension.medal.model.MedalNumber;
import org.belrerio.set.extension.medal.model.MedalReport;
import org.belrerio.set.model2.EventResults;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVMedalTableBean;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVMedalTablesBean;
import org.belrerio.set.utils.date.DateUtils;

public class CompetitionMedals {
	/**
	 * Gender, sport and codes start as empty strings and are only stored and returned through
	 * their accessors; no other method in this class reads them.
	 */
	private String gender = "";
	private String sport = "";
	private String codes = "";
	/**
	 * The MedalReport imported from the medal.model package, not the MedalReport class of this
	 * package; the fill methods add to its lists and appendMedalStandings reads them back.
	 */
	private MedalReport medalStandings = new MedalReport();
	public String getGender() {
		return gender;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public String getSport() {
		return sport;
	}
	public void setSport(String sport) {
		this.sport = sport;
	}
	public String getCodes() {
		return codes;
	}
	public void setCodes(String codes) {
		this.codes = codes;
	}
	public MedalReport getMedalStandings() {
		return medalStandings;
	}
	public void setMedalStandings(MedalReport medalStandings) {
		this.medalStandings = medalStandings;
	}

	
	/**
	 * Returns a new, empty Competition element, which can be passed to appendMedalStandings as the
	 * parent for the MedalStandings child.
	 */
	public Element createCompetition() {
		return new Element("Competition");
	}
	
	
	/**
	 * Returns the odf.medals.totalevents.finished property when it is non-empty; otherwise counts
	 * results whose place is exactly "1", so places 1, 2, 1, 3 give "2". prop must be non-null
	 * because it is read before reslist is checked; a null or empty reslist gives "0".
	 */
	public String countFinishedEvents(EventResults reslist, OdfProperties prop) {
		int finished = 0;
		if (!prop.getProperty("odf.medals.totalevents.finished").equals("")){
			return prop.getProperty("odf.medals.totalevents.finished");
		}
		if (reslist != null && reslist.getResults().size() > 0) {
			for (int i = 0; i < reslist.getResults().size(); i++) {
				if (reslist.getResults().get(i).getPlace().equals("1") ) {
					finished ++;
				}
			}
		}
		return finished + "";
	}
	/**
	 * Returns the odf.medals.totalevents property when it is non-empty, else "0"; this value is
	 * never derived from results.
	 */
	public static String getTotalEvents(OdfProperties prop) {
		int totalevents = 0;
		if (!prop.getProperty("odf.medals.totalevents").equals("")){
			return prop.getProperty("odf.medals.totalevents");
		}
		return totalevents + "";
	}
	
	/**
	 * Counts results whose place equals medaltype exactly (such as "1", "2" or "3") and whose
	 * nation short code matches cc ignoring case, then filters by type: "" takes every match, "O"
	 * takes categories containing OPEN in any case, "M" gender M, "W" gender F, "X" an empty
	 * gender, and any other type counts nothing. Example: a result placed "1" for nation "ger"
	 * with gender "f" counts once for type "W", medaltype "1", cc "GER". prop is not read.
	 */
	public int countMedals(EventResults reslist, OdfProperties prop, String type, String medaltype, String cc) {
		int medal = 0;
		if (reslist != null && reslist.getResults().size() > 0) {
			for (int i = 0; i < reslist.getResults().size(); i++) {
				if (reslist.getResults().get(i).getPlace().equals(medaltype) && reslist.getResults().get(i).getNationShort().toUpperCase().equals(cc.toUpperCase()) ) {
					if (type.equals("")) {
						medal ++;
					} else if (type.equals("O")){
						// The O filter looks only at the category, never at gender, so a result
						// counted here is also counted under its gender type.
						if (reslist.getResults().get(i).getCategory().toUpperCase().indexOf("OPEN") > -1 ) {
							medal ++;
						}
					} else {
						if (type.equals("M") && reslist.getResults().get(i).getGender().toUpperCase().equals("M")) {
							medal ++;
						}
						if (type.equals("W") && reslist.getResults().get(i).getGender().toUpperCase().equals("F")) {
							medal ++;
						}
						// X matches only an empty gender string, so a result must carry no gender
						// at all to count as X.
						if (type.equals("X") && reslist.getResults().get(i).getGender().toUpperCase().equals("")) {
							medal ++;
						}
					}
				} 
			}
		}
		return medal;
	}
	
	// Same without ability to detect Open.
	public int countMedalsSimple(EventResults reslist, OdfProperties prop, String type, String medaltype, String cc) {
		// A type of "O" falls into the else branch and matches none of the gender tests, so it
		// yields 0; prop is never read, which lets fillMedalStandingsWithoutProps pass null.
		int medal = 0;
		if (reslist != null && reslist.getResults().size() > 0) {
			for (int i = 0; i < reslist.getResults().size(); i++) {
				if (reslist.getResults().get(i).getPlace().equals(medaltype) && reslist.getResults().get(i).getNationShort().toUpperCase().equals(cc.toUpperCase()) ) {
					if (type.equals("")) {
						medal ++;
					} else {
						if (type.equals("M") && reslist.getResults().get(i).getGender().toUpperCase().equals("M")) {
							medal ++;
						}
						if (type.equals("W") && reslist.getResults().get(i).getGender().toUpperCase().equals("F")) {
							medal ++;
						}
						if (type.equals("X") && reslist.getResults().get(i).getGender().toUpperCase().equals("")) {
							medal ++;
						}
					}
				} 
			}
		}
		return medal;
	}
	
	
	/**
	 * Fills medalStandings from the table and results: it sets the header fields, builds one
	 * MedalLine per table row with per-type counts and derives ranks by total. It always adds five
	 * summary MedalNumbers (M, W, X, O, TOT), even when the table is empty. Lists are only
	 * appended to, never cleared, so a second call on the same instance adds a second set of lines
	 * and summary entries.
	 */
	public void fillMedalStandings(OdfProperties prop, TVMedalTablesBean medals, EventResults reslist, String lasteventcatname) {
		
		// Medal Standings
		this.medalStandings.setDateTime(DateUtils.formatCurrentDate("yyyy-MM-dd'T'HH:mm:ssXXX"));
		// The odf.event property is split on a literal pipe, with limit -1 keeping trailing empty
		// fields, and OdfCodeMapper picks the event code matching lasteventcatname.
		String eventcode = OdfCodeMapper.lookupEventCode(prop.getProperty("odf.event").split(Pattern.quote("|"), -1), lasteventcatname);
		// LastEvent is the looked-up event code followed by twelve dashes.
		String unitcode = eventcode + "------------"; 
		
		this.medalStandings.setLastEvent(unitcode);
		this.medalStandings.setTotalEvents(getTotalEvents(prop));
		this.medalStandings.setFinishedEvents(countFinishedEvents(reslist, prop) + "");
	
		
	
		// Counters
		int total_m_g = 0;
		int total_m_s = 0;
		int total_m_b = 0;
		int total_m_t = 0;
		int total_w_g = 0;
		int total_w_s = 0;
		int total_w_b = 0;
		int total_w_t = 0;
		int total_x_g = 0;
		int total_x_s = 0;
		int total_x_b = 0;
		int total_x_t = 0;
		int total_o_g = 0;
		int total_o_s = 0;
		int total_o_b = 0;
		int total_o_t = 0;
		int total_t_g = 0;
		int total_t_s = 0;
		int total_t_b = 0;
		int total_t_t = 0;
		
		
		// MedalsTable
		if (medals.getMedalsTable().size() > 0) {
			String lastrank = "";
			for (int i = 0; i < medals.getMedalsTable().size(); i++) {
				TVMedalTableBean mtb = medals.getMedalsTable().get(i);
				MedalLine MedalLine = new MedalLine();
				MedalLine.setRank(mtb.getRank());
				// SortRank is the 1-based position in the table as given, while Rank is copied
				// unchanged from the bean.
				MedalLine.setSortRank((i+1) + "");
				// A rank equal to the previous row's rank marks both rows as tied: with ranks 1,
				// 2, 2, 4 the second and third rows get RankEqual Y. The i-1 lookup hits the
				// previous row only when the line list was empty before this loop.
				if (mtb.getRank().equals(lastrank)) {
					MedalLine.setRankEqual("Y");
					if (i > 0) { this.medalStandings.getMedalsTable().getMedalLines().get(i-1).setRankEqual("Y"); }
				} else {
					MedalLine.setRankEqual("N");
				}
				MedalLine.setOrganisation(mtb.getCountryShort());
				// The line total comes from the table bean, not from the counted results, and is
				// what the total ranking below sorts and compares.
				MedalLine.setTotal(mtb.getTotal());
				
				
				MedalLine.getDescription().setOrganisationName(mtb.getCountry().toUpperCase());
				
				// Lines are appended in table order, so during this loop list index i is the
				// current row.
				medalStandings.getMedalsTable().getMedalLines().add(MedalLine);
				lastrank = mtb.getRank();
				// MedalNumber
				MedalNumber MedalNumber = new MedalNumber();
				// Each count is a full pass over reslist, so every table row costs fifteen passes
				// across the five types.
				int gold = countMedals(reslist, prop, "M", "1", mtb.getCountryShort());
				int silver = countMedals(reslist, prop, "M", "2", mtb.getCountryShort());
				int bronze = countMedals(reslist, prop, "M", "3", mtb.getCountryShort());
				int total = gold + silver + bronze;
				// A type with no medals for this country adds no MedalNumber to the line.
				if (total > 0) {
					MedalNumber.setType("M");
					MedalNumber.setGold(gold + "");
					MedalNumber.setSilver(silver + "");
					MedalNumber.setBronze(bronze + "");
					MedalNumber.setTotal(total + "");
					MedalLine.getMedalNumbers().add(MedalNumber);
				}
				// Increment totals
				total_m_g += gold;
				total_m_s += silver;
				total_m_b += bronze;
				total_m_t += total;
				total_t_g += gold;
				total_t_s += silver;
				total_t_b += bronze;
				// The TOT summary is built as the sum of the M, W and X counts. O is left out,
				// because its medals are already counted under their gender type.
				total_t_t += total;
				
				
				// MedalNumber_W
				MedalNumber MedalNumber_W = new MedalNumber();
				int gold_w = countMedals(reslist, prop, "W", "1", mtb.getCountryShort());	
				int silver_w = countMedals(reslist, prop, "W", "2", mtb.getCountryShort());
				int bronze_w = countMedals(reslist, prop, "W", "3", mtb.getCountryShort());
				int total_w = gold_w + silver_w + bronze_w;
				if (total_w > 0) {
					MedalNumber_W.setType("W");
					MedalNumber_W.setGold(gold_w + "");
					MedalNumber_W.setSilver(silver_w + "");
					MedalNumber_W.setBronze(bronze_w + "");
					MedalNumber_W.setTotal(total_w + "");
					MedalLine.getMedalNumbers().add(MedalNumber_W);
				}
				// Increment totals
				total_w_g += gold_w;
				total_w_s += silver_w;
				total_w_b += bronze_w;
				total_w_t += total_w;
				total_t_g += gold_w;
				total_t_s += silver_w;
				total_t_b += bronze_w;
				total_t_t += total_w;
				
				
				// MedalNumber_X
				MedalNumber MedalNumber_x = new MedalNumber();
				int gold_x = countMedals(reslist, prop, "X", "1", mtb.getCountryShort());	
				int silver_x = countMedals(reslist, prop, "X", "2", mtb.getCountryShort());
				int bronze_x = countMedals(reslist, prop, "X", "3", mtb.getCountryShort());
				int total_x = gold_x + silver_x + bronze_x;
				if (total_x > 0) {
					MedalNumber_x.setType("X");
					MedalNumber_x.setGold(gold_x + "");
					MedalNumber_x.setSilver(silver_x + "");
					MedalNumber_x.setBronze(bronze_x + "");
					MedalNumber_x.setTotal(total_x + "");
					MedalLine.getMedalNumbers().add(MedalNumber_x);
				}
				// Increment totals
				total_x_g += gold_x;
				total_x_s += silver_x;
				total_x_b += bronze_x;
				total_x_t += total_x;
				total_t_g += gold_x;
				total_t_s += silver_x;
				total_t_b += bronze_x;
				total_t_t += total_x;
				
				
				// MedalNumber_O
				MedalNumber MedalNumber_o = new MedalNumber();
				int gold_o = countMedals(reslist, prop, "O", "1", mtb.getCountryShort());
				int silver_o = countMedals(reslist, prop, "O", "2", mtb.getCountryShort());
				int bronze_o = countMedals(reslist, prop, "O", "3", mtb.getCountryShort());
				int total_o = gold_o + silver_o + bronze_o;
				if (total_o > 0) {
					MedalNumber_o.setType("O");
					MedalNumber_o.setGold(gold_o + "");
					MedalNumber_o.setSilver(silver_o + "");
					MedalNumber_o.setBronze(bronze_o + "");
					MedalNumber_o.setTotal(total_o + "");
					MedalLine.getMedalNumbers().add(MedalNumber_o);
				}
				// Increment totals
				total_o_g += gold_o;
				total_o_s += silver_o;
				total_o_b += bronze_o;
				total_o_t += total_o;

				
				// MedalNumber_TOT
				MedalNumber MedalNumber_tot = new MedalNumber();
				// The line's TOT is counted directly with type "", not summed from M, W and X, and
				// it is not added to any summary counter.
				int gold_tot = countMedals(reslist, prop, "", "1", mtb.getCountryShort());	
				int silver_tot = countMedals(reslist, prop, "", "2", mtb.getCountryShort());
				int bronze_tot = countMedals(reslist, prop, "", "3", mtb.getCountryShort());
				int total_tot = gold_tot + silver_tot + bronze_tot;
				if (total_tot > 0) {
					MedalNumber_tot.setType("TOT");
					MedalNumber_tot.setGold(gold_tot + "");
					MedalNumber_tot.setSilver(silver_tot + "");
					MedalNumber_tot.setBronze(bronze_tot + "");
					MedalNumber_tot.setTotal(total_tot + "");
					MedalLine.getMedalNumbers().add(MedalNumber_tot);
				}
				
				
			}
			
			// Ranking total
			Collections.sort(this.medalStandings.getMedalsTable().getMedalLines(), MedalLine.byTotalDescending);
			// Example with sorted totals 10, 7, 7, 3: SortRankTotal becomes 1, 2, 3, 4, RankTotal
			// 1, 2, 2, 4, and RankTotalEqual N, Y, Y, N.
			int totalrank = 1;
			int lasttotal = 0;
			for (int index = 0; index < this.medalStandings.getMedalsTable().getMedalLines().size(); index ++){
				this.medalStandings.getMedalsTable().getMedalLines().get(index).setSortRankTotal((index + 1) + "");
				this.medalStandings.getMedalsTable().getMedalLines().get(index).setRankTotalEqual("N");
				int total = this.medalStandings.getMedalsTable().getMedalLines().get(index).getTotal();
				// A total equal to the previous line's total flags both lines Y and reuses the
				// previous rank; otherwise the rank jumps to the 1-based position.
				if (total == lasttotal ) {
					this.medalStandings.getMedalsTable().getMedalLines().get(index).setRankTotalEqual("Y");
					if (index > 0) { this.medalStandings.getMedalsTable().getMedalLines().get(index-1).setRankTotalEqual("Y"); }
					this.medalStandings.getMedalsTable().getMedalLines().get(index).setRankTotal(totalrank + "");
				}else {
					totalrank = index + 1;
					this.medalStandings.getMedalsTable().getMedalLines().get(index).setRankTotal(totalrank + "");
				}
				lasttotal = total;
			}
			// Restores rank order for output; SortRankTotal and RankTotal keep the values assigned
			// in total order.
			Collections.sort(this.medalStandings.getMedalsTable().getMedalLines(), MedalLine.byRank);
		}
		
		
		// MedalSummary
		MedalNumber MedalNumber = new MedalNumber();
		MedalNumber.setType("M");
		MedalNumber.setGold(total_m_g + "");
		MedalNumber.setSilver(total_m_s + "");
		MedalNumber.setBronze(total_m_b + "");
		MedalNumber.setTotal(total_m_t + "");
		this.medalStandings.getMedalSummary().getMedalNumbers().add(MedalNumber);
		
		MedalNumber MedalNumber_w = new MedalNumber();
		MedalNumber_w.setType("W");
		MedalNumber_w.setGold(total_w_g + "");
		MedalNumber_w.setSilver(total_w_s + "");
		MedalNumber_w.setBronze(total_w_b + "");
		MedalNumber_w.setTotal(total_w_t + "");
		this.medalStandings.getMedalSummary().getMedalNumbers().add(MedalNumber_w);
		
		MedalNumber MedalNumber_x = new MedalNumber();
		MedalNumber_x.setType("X");
		MedalNumber_x.setGold(total_x_g + "");
		MedalNumber_x.setSilver(total_x_s + "");
		MedalNumber_x.setBronze(total_x_b + "");
		MedalNumber_x.setTotal(total_x_t + "");
		this.medalStandings.getMedalSummary().getMedalNumbers().add(MedalNumber_x);
		
		MedalNumber MedalNumber_o = new MedalNumber();
		MedalNumber_o.setType("O");
		MedalNumber_o.setGold(total_o_g + "");
		MedalNumber_o.setSilver(total_o_s + "");
		MedalNumber_o.setBronze(total_o_b + "");
		MedalNumber_o.setTotal(total_o_t + "");
		this.medalStandings.getMedalSummary().getMedalNumbers().add(MedalNumber_o);
		
		MedalNumber MedalNumber_t = new MedalNumber();
		MedalNumber_t.setType("TOT");
		MedalNumber_t.setGold(total_t_g + "");
		MedalNumber_t.setSilver(total_t_s + "");
		MedalNumber_t.setBronze(total_t_b + "");
		MedalNumber_t.setTotal(total_t_t + "");
		this.medalStandings.getMedalSummary().getMedalNumbers().add(MedalNumber_t);
	}

	
	
	/**
	 * Adds a MedalStandings element with DateTime, LastEvent, TotalEvents and FinishedEvents
	 * attributes to competitionElement, then gives it a MedalSummary child and a MedalsTable
	 * child, in that order. It writes whatever the last fill call left in medalStandings.
	 */
	public void appendMedalStandings(Element competitionElement) {

		// MedalStandings
		Element Element_MedalStandings = new Element("MedalStandings");
		Element_MedalStandings.setAttribute("DateTime", this.medalStandings.getDateTime());
		Element_MedalStandings.setAttribute("LastEvent", this.medalStandings.getLastEvent());
		Element_MedalStandings.setAttribute("TotalEvents", this.medalStandings.getTotalEvents());
		Element_MedalStandings.setAttribute("FinishedEvents", this.medalStandings.getFinishedEvents());
		competitionElement.addContent(Element_MedalStandings);
		
		// MedalStandings / MedalSummary
		Element Element_MedalSummary = new Element("MedalSummary");
		Element_MedalStandings.addContent(Element_MedalSummary);
		for (int i = 0; i < this.medalStandings.getMedalSummary().getMedalNumbers().size(); i++) {
			// MedalStandings / MedalSummary / MedalNumber
			MedalNumber MedalNumber = this.medalStandings.getMedalSummary().getMedalNumbers().get(i);
			// Summary entries whose total is the string "0" are skipped; the per-line MedalNumbers
			// below are written as stored, zeros included.
			if (!MedalNumber.getTotal().equals("0")) { // skip 0's
				Element Element_MedalNumber = new Element("MedalNumber");
				Element_MedalNumber.setAttribute("Type", MedalNumber.getType());
				Element_MedalNumber.setAttribute("Gold", MedalNumber.getGold());
				Element_MedalNumber.setAttribute("Silver", MedalNumber.getSilver());
				Element_MedalNumber.setAttribute("Bronze", MedalNumber.getBronze());
				Element_MedalNumber.setAttribute("Total", MedalNumber.getTotal());
				Element_MedalSummary.addContent(Element_MedalNumber);
			}
		}
		
		// MedalStandings / MedalsTable
		Element Element_MedalsTable = new Element("MedalsTable");
		Element_MedalStandings.addContent(Element_MedalsTable);
		// Lines are written in the list's current order, which both fill methods leave sorted by
		// byRank.
		for (int i = 0; i < this.medalStandings.getMedalsTable().getMedalLines().size(); i++) {
			// MedalStandings / MedalsTable / MedalLine
			MedalLine MedalLine = this.medalStandings.getMedalsTable().getMedalLines().get(i);
			Element Element_MedalLine = new Element("MedalLine");
			Element_MedalLine.setAttribute("Rank", MedalLine.getRank());
			Element_MedalLine.setAttribute("RankTotal", MedalLine.getRankTotal());
			Element_MedalLine.setAttribute("SortRank", MedalLine.getSortRank());
			Element_MedalLine.setAttribute("RankEqual", MedalLine.getRankEqual());
			Element_MedalLine.setAttribute("SortRankTotal", MedalLine.getSortRankTotal());
			Element_MedalLine.setAttribute("RankTotalEqual", MedalLine.getRankTotalEqual());
			Element_MedalLine.setAttribute("Organisation", MedalLine.getOrganisation());
			Element_MedalsTable.addContent(Element_MedalLine);
			
			// MedalStandings / MedalsTable / MedalLine / Description
			Element Element_Description = new Element("Description");
			Element_Description.setAttribute("OrganisationName", MedalLine.getDescription().getOrganisationName());
			Element_MedalLine.addContent(Element_Description);
			
			for (int j = 0; j < MedalLine.getMedalNumbers().size(); j++) {
				// MedalStandings / MedalsTable / MedalLine / MedalNumber
				MedalNumber MedalNumber = this.medalStandings.getMedalsTable().getMedalLines().get(i).getMedalNumbers().get(j);
				Element Element_MedalNumber = new Element("MedalNumber");
				Element_MedalNumber.setAttribute("Type", MedalNumber.getType());
				Element_MedalNumber.setAttribute("Gold", MedalNumber.getGold());
				Element_MedalNumber.setAttribute("Silver", MedalNumber.getSilver());
				Element_MedalNumber.setAttribute("Bronze", MedalNumber.getBronze());
				Element_MedalNumber.setAttribute("Total", MedalNumber.getTotal());
				Element_MedalLine.addContent(Element_MedalNumber);

			}	
		}
	}

	
	/**
	 * Reads no properties: it counts with countMedalsSimple, so there is no O type, and it adds M,
	 * W, X and TOT MedalNumbers to every line, zeros included. It does not set DateTime, LastEvent
	 * or TotalEvents. It takes FinishedEvents from reslist.countCategories() and builds a
	 * four-entry summary only when the table has rows.
	 */
	public void fillMedalStandingsWithoutProps(TVMedalTablesBean medals, EventResults reslist, String lasteventcatname) {
		
		// MedalsTable
		if (medals.getMedalsTable().size() > 0) {
			String lastrank = "";
			
			// Counters
			int total_m_g = 0;
			int total_m_s = 0;
			int total_m_b = 0;
			int total_m_t = 0;
			int total_w_g = 0;
			int total_w_s = 0;
			int total_w_b = 0;
			int total_w_t = 0;
			int total_x_g = 0;
			int total_x_s = 0;
			int total_x_b = 0;
			int total_x_t = 0;
			int total_o_g = 0;
			int total_o_s = 0;
			int total_o_b = 0;
			int total_o_t = 0;
			int total_t_g = 0;
			int total_t_s = 0;
			int total_t_b = 0;
			int total_t_t = 0;
			
			for (int i = 0; i < medals.getMedalsTable().size(); i++) {
				TVMedalTableBean mtb = medals.getMedalsTable().get(i);
				MedalLine MedalLine = new MedalLine();
				MedalLine.setRank(mtb.getRank());
				MedalLine.setSortRank((i+1) + "");
				if (mtb.getRank().equals(lastrank)) {
					MedalLine.setRankEqual("Y");
					if (i > 0) { this.medalStandings.getMedalsTable().getMedalLines().get(i-1).setRankEqual("Y"); }
				} else {
					MedalLine.setRankEqual("N");
				}
				MedalLine.setOrganisation(mtb.getCountryShort());
				MedalLine.setTotal(mtb.getTotal());
				
				MedalLine.getDescription().setOrganisationName(mtb.getCountry().toUpperCase());
				
				medalStandings.getMedalsTable().getMedalLines().add(MedalLine);
				lastrank = mtb.getRank();
				// MedalNumber
				MedalNumber MedalNumber = new MedalNumber();
				// null is passed for prop because countMedalsSimple never reads it.
				int gold = countMedalsSimple(reslist, null, "M", "1", mtb.getCountryShort());
				int silver = countMedalsSimple(reslist, null, "M", "2", mtb.getCountryShort());
				int bronze = countMedalsSimple(reslist, null, "M", "3", mtb.getCountryShort());
				int total = gold + silver + bronze;
				// Unlike fillMedalStandings, the entry is added even when all three counts are 0.
				MedalNumber.setType("M");
				MedalNumber.setGold(gold + "");
				MedalNumber.setSilver(silver + "");
				MedalNumber.setBronze(bronze + "");
				MedalNumber.setTotal(total + "");
				MedalLine.getMedalNumbers().add(MedalNumber);
				// Increment totals
				total_m_g += gold;
				total_m_s += silver;
				total_m_b += bronze;
				total_m_t += total;
				total_t_g += gold;
				total_t_s += silver;
				total_t_b += bronze;
				total_t_t += total;
				
				
				// MedalNumber_W
				MedalNumber MedalNumber_W = new MedalNumber();
				int gold_w = countMedalsSimple(reslist, null, "W", "1", mtb.getCountryShort());	
				int silver_w = countMedalsSimple(reslist, null, "W", "2", mtb.getCountryShort());
				int bronze_w = countMedalsSimple(reslist, null, "W", "3", mtb.getCountryShort());
				int total_w = gold_w + silver_w + bronze_w;
				MedalNumber_W.setType("W");
				MedalNumber_W.setGold(gold_w + "");
				MedalNumber_W.setSilver(silver_w + "");
				MedalNumber_W.setBronze(bronze_w + "");
				MedalNumber_W.setTotal(total_w + "");
				MedalLine.getMedalNumbers().add(MedalNumber_W);
				// Increment totals
				total_w_g += gold_w;
				total_w_s += silver_w;
				total_w_b += bronze_w;
				total_w_t += total_w;
				total_t_g += gold_w;
				total_t_s += silver_w;
				total_t_b += bronze_w;
				total_t_t += total_w;
				
				
				// MedalNumber_X
				MedalNumber MedalNumber_x = new MedalNumber();
				int gold_x = countMedalsSimple(reslist, null, "X", "1", mtb.getCountryShort());	
				int silver_x = countMedalsSimple(reslist, null, "X", "2", mtb.getCountryShort());
				int bronze_x = countMedalsSimple(reslist, null, "X", "3", mtb.getCountryShort());
				int total_x = gold_x + silver_x + bronze_x;
				MedalNumber_x.setType("X");
				MedalNumber_x.setGold(gold_x + "");
				MedalNumber_x.setSilver(silver_x + "");
				MedalNumber_x.setBronze(bronze_x + "");
				MedalNumber_x.setTotal(total_x + "");
				MedalLine.getMedalNumbers().add(MedalNumber_x);
				// Increment totals
				total_x_g += gold_x;
				total_x_s += silver_x;
				total_x_b += bronze_x;
				total_x_t += total_x;
				total_t_g += gold_x;
				total_t_s += silver_x;
				total_t_b += bronze_x;
				total_t_t += total_x;
				
										
				// MedalNumber_TOT
				MedalNumber MedalNumber_tot = new MedalNumber();
				int gold_tot = countMedalsSimple(reslist, null, "", "1", mtb.getCountryShort());	
				int silver_tot = countMedalsSimple(reslist, null, "", "2", mtb.getCountryShort());
				int bronze_tot = countMedalsSimple(reslist, null, "", "3", mtb.getCountryShort());	
				int total_tot = gold_tot + silver_tot + bronze_tot;
				MedalNumber_tot.setType("TOT");
				MedalNumber_tot.setGold(gold_tot + "");
				MedalNumber_tot.setSilver(silver_tot + "");
				MedalNumber_tot.setBronze(bronze_tot + "");
				MedalNumber_tot.setTotal(total_tot + "");
				MedalLine.getMedalNumbers().add(MedalNumber_tot);	
			}
			
			// Ranking total
			Collections.sort(this.medalStandings.getMedalsTable().getMedalLines(), MedalLine.byTotalDescending);
			int totalrank = 1;
			int lasttotal = 0;
			for (int index = 0; index < this.medalStandings.getMedalsTable().getMedalLines().size(); index ++){
				this.medalStandings.getMedalsTable().getMedalLines().get(index).setSortRankTotal((index + 1) + "");
				this.medalStandings.getMedalsTable().getMedalLines().get(index).setRankTotalEqual("N");
				int total = this.medalStandings.getMedalsTable().getMedalLines().get(index).getTotal();
				if (total == lasttotal ) {
					this.medalStandings.getMedalsTable().getMedalLines().get(index).setRankTotalEqual("Y");
					if (index > 0) { this.medalStandings.getMedalsTable().getMedalLines().get(index-1).setRankTotalEqual("Y"); }
					this.medalStandings.getMedalsTable().getMedalLines().get(index).setRankTotal(totalrank + "");
				}else {
					totalrank = index + 1;
					this.medalStandings.getMedalsTable().getMedalLines().get(index).setRankTotal(totalrank + "");
				}
				lasttotal = total;
			}
			
			// Set finished races
			this.medalStandings.setFinishedEvents(reslist.countCategories() + "");
			
			Collections.sort(this.medalStandings.getMedalsTable().getMedalLines(), MedalLine.byRank);
			
			// MedalSummary
			MedalNumber MedalNumber = new MedalNumber();
			MedalNumber.setType("M");
			MedalNumber.setGold(total_m_g + "");
			MedalNumber.setSilver(total_m_s + "");
			MedalNumber.setBronze(total_m_b + "");
			MedalNumber.setTotal(total_m_t + "");
			this.medalStandings.getMedalSummary().getMedalNumbers().add(MedalNumber);
			
			MedalNumber MedalNumber_w = new MedalNumber();
			MedalNumber_w.setType("W");
			MedalNumber_w.setGold(total_w_g + "");
			MedalNumber_w.setSilver(total_w_s + "");
			MedalNumber_w.setBronze(total_w_b + "");
			MedalNumber_w.setTotal(total_w_t + "");
			this.medalStandings.getMedalSummary().getMedalNumbers().add(MedalNumber_w);
			
			MedalNumber MedalNumber_x = new MedalNumber();
			MedalNumber_x.setType("X");
			MedalNumber_x.setGold(total_x_g + "");
			MedalNumber_x.setSilver(total_x_s + "");
			MedalNumber_x.setBronze(total_x_b + "");
			MedalNumber_x.setTotal(total_x_t + "");
			this.medalStandings.getMedalSummary().getMedalNumbers().add(MedalNumber_x);
			
			MedalNumber MedalNumber_t = new MedalNumber();
			MedalNumber_t.setType("TOT");
			MedalNumber_t.setGold(total_t_g + "");
			MedalNumber_t.setSilver(total_t_s + "");
			MedalNumber_t.setBronze(total_t_b + "");
			MedalNumber_t.setTotal(total_t_t + "");
			this.medalStandings.getMedalSummary().getMedalNumbers().add(MedalNumber_t);
		}
	}

	
}
