/*
 * Turns a medal list into Competition XML. fillMedals reads each medal bean, looks up unit codes
 * and dates through OdfCodeMapper, and builds Result objects with competitor and athlete data. For
 * team categories it loads member athletes through TeamQueries and AthleteDao. appendToCompetition
 * then writes the accumulated medals as Medal, Competitor, Composition and Athlete elements under
 * a caller-supplied element, such as the empty one from createCompetitionElement. fillMedals must
 * run before appendToCompetition. Repeated fillMedals calls add to the same medals list rather
 * than replacing it.
 */
package org.belrerio.set.extension.xml;

import java.util.ArrayList;
import java.util.HashMap;

import org.jdom.Element;
import org.belrerio.set.W.settings.OdfProperties;
import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.db.category.TeamQueries;
import org.belrerio.set.extension.odf2.OdfCodeMapper;
import org.belrerio.set.extension.export.odf.xml.data.Athlete;
import org.belrerio.set.extension.export.odf.xml.data.Result;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVCompetitorBean;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVMedalBean;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVMedalsBean;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.utils.date.DateUtils;

public class CompetitionXmlBuilder {

	private String gender = "";
	private String sport = "";
	private String codes = "";
	private ArrayList<Result> medals = new ArrayList<Result>();

	public String getGender() {
		return gender;
	}

	public void setGender(String gen) {
		this.gender = gen;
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

	public ArrayList<Result> getMedals() {
		return medals;
	}

	public void setMedals(ArrayList<Result> medals) {
		this.medals = medals;
	}

	/**
	 * Returns "OFFICIAL" as soon as any medal bean has rank exactly "1", and "PARTIAL" otherwise,
	 * including when the medal list is empty; the prop and cat arguments do not affect the result.
	 */
	public String determineStatus(OdfProperties prop, TVMedalsBean results, CategoryInfo cat) {
		String status = "PARTIAL";
		for (int i = 0; i < results.getMedals().size(); i++) {
			TVMedalBean medal = results.getMedals().get(i);
			if (medal.getRank().equals("1")) {
				return "OFFICIAL";
			}
		}
		return status;
	}

	public org.jdom.Element createCompetitionElement() {
		Element Competition = new Element("Competition");

		return Competition;
	}

	/**
	 * Builds one Result per medal bean, in the bean list's order, and appends each to the medals
	 * field. The order numbering below assumes that beans with the same medal code sit next to
	 * each other.
	 */
	public void fillMedals(OdfProperties prop, TVMedalsBean results, CategoryInfo cat) {

		// lastrank holds the medal code of the previous bean, not its rank, and lastrankcounter
		// numbers competitors who share that code.
		String lastrank = "";
		int lastrankcounter = 1;

		for (int i = 0; i < results.getMedals().size(); i++) {
			TVMedalBean medalbean = results.getMedals().get(i);
			Result Medal = new Result();

			Medal.setCode(Medal.medalForRank(medalbean.getRank()));

			// The adjusted rank is used only for the unit and date lookups; the medal code above
			// comes from the unchanged rank.
			String searchrank = medalbean.getRank();
			// correct karate ranks
			if (prop.getProperty("odf.discipline.name").toUpperCase().equals("KARATE")) {
				// For karate, rank "2" is looked up as rank "1"; other ranks are searched
				// unchanged.
				if (searchrank.equals("2")) {
					searchrank = "1";
				}
			}

			Medal.setUnit(OdfCodeMapper.findEventUnitCode(prop, cat.getCategoryName(), searchrank));
			// If no unit is mapped for this rank, the code falls back to the unit mapped for rank
			// "1".
			if (Medal.getUnit().equals("")) {
				Medal.setUnit(OdfCodeMapper.findEventUnitCode(prop, cat.getCategoryName(), "1"));
			}

			Medal.setDate(OdfCodeMapper.findEventUnitDate(prop, cat.getCategoryName(), searchrank));
			// With no mapped date, today's date is used, so the Date attribute is not left empty
			// by the lookup.
			if (Medal.getDate().equals("")) {
				Medal.setDate(DateUtils.todayDate());
			}
			// The Result is added before its competitor is filled in; because the list holds this
			// same object, the changes made below are still seen by appendToCompetition.
			getMedals().add(Medal);

			TVCompetitorBean tvcb = medalbean.getCompetitor();
			Medal.getCompetitor()
					.setCode(OdfCodeMapper.buildParticipantCode(tvcb.getId(), tvcb.getExtid(), "ATHLETE", prop));
			Medal.getCompetitor().setType("A");
			Medal.getCompetitor().setOrganisation(tvcb.getCountryShort());

			// competitors sharing a medal code are numbered consecutively
			if (Medal.getCode().equals(lastrank)) {
				// For example, medal codes arriving as A, B, C, C give orders 1, 1, 1, 2; the same
				// code appearing again after a different one restarts at 1.
				lastrankcounter++;
				Medal.getCompetitor().setOrder("" + lastrankcounter);
				lastrank = Medal.getCode();
			} else {
				lastrankcounter = 1;
				Medal.getCompetitor().setOrder("" + lastrankcounter);
				lastrank = Medal.getCode();
			}
			// Team categories are flagged by the exact string "t". The athlete code and type "A"
			// set above are then overwritten with the TEAM code and type "T".
			if (cat.getTeam().equals("t")) { // teams

				Medal.getCompetitor().getDescription().setTeamName(tvcb.getLastname());
				Medal.getCompetitor()
						.setCode(OdfCodeMapper.buildParticipantCode(tvcb.getId(), tvcb.getExtid(), "TEAM", prop));
				Medal.getCompetitor().setType("T");

				// The competitor id must parse as an integer, or NumberFormatException ends the
				// whole fillMedals call.
				HashMap<Integer, String> teamids = TeamQueries.getTeamExtIds(Integer.parseInt(tvcb.getId()));
				// Member order follows HashMap key iteration, which does not follow insertion
				// order, so the Order values 1..n are assigned in that iteration order.
				ArrayList<Integer> teammembers = new ArrayList(teamids.keySet());
				if (teammembers.size() > 0) {
					for (int j = 0; j < teammembers.size(); j++) {
						Athlete Athlete = new Athlete();
						Athlete.setCode(OdfCodeMapper.buildParticipantCode("" + String.valueOf(teammembers.get(j)),
								teamids.get(teammembers.get(j)), "ATHLETE", prop));
						Athlete.setOrder("" + (j + 1));
						// Each member's name, gender and birth date come from AthleteDao by that
						// member's id. The organisation is taken from the team's country, not from
						// the member's own record.
						org.belrerio.set.model2.Athlete ath = AthleteDao.findByNnr(teammembers.get(j));
						Athlete.getDescription()
								.setGivenName(NameCleaner.cleanSpacedName(org.belrerio.set.model2.Athlete.extractFirstName(ath.getName()).trim()));
						Athlete.getDescription()
								.setFamilyName(NameCleaner.cleanSpacedName(org.belrerio.set.model2.Athlete.extractLastName(ath.getName()).trim()));
						Athlete.getDescription().setGender(ath.getGender().toUpperCase());
						Athlete.getDescription().setOrganisation(tvcb.getCountryShort());
						Athlete.getDescription().setBirthDate(ath.getBirthDate());

						// The WKF id is copied only when it is present and non-empty; otherwise
						// the description keeps its own value.
						if (ath.getWkfId() != null) {
							if (!ath.getWkfId().equals("")) {
								Athlete.getDescription().setWkfId(ath.getWkfId());
							}
						}

						Medal.getCompetitor().getComposition().getAthletes().add(Athlete);
					}

				}
			} else {
				// solist
				Athlete Athlete = new Athlete();
				// A solo competitor becomes a single-member composition with order "1", built
				// directly from the bean's name, gender and country.
				Athlete.setCode(OdfCodeMapper.buildParticipantCode(tvcb.getId(), tvcb.getExtid(), "ATHLETE",
						prop));
				Athlete.setOrder("1");
				Athlete.getDescription().setGivenName(tvcb.getFirstname());
				Athlete.getDescription().setFamilyName(tvcb.getLastname());
				Athlete.getDescription().setGender(tvcb.getGender());
				Athlete.getDescription().setOrganisation(tvcb.getCountryShort());
				Medal.getCompetitor().getComposition().getAthletes().add(Athlete);
			}
		}

	}

	/**
	 * Appends one Medal element per accumulated Result to the given element, each with a
	 * Competitor child and, when members exist, a Composition of Athlete elements; with an empty
	 * medals list nothing is added.
	 */
	public void appendToCompetition(Element Competition_Element) {

		if (getMedals().size() > 0) {

			for (int i = 0; i < getMedals().size(); i++) {
				Element Medal = new Element("Medal");
				Medal.setAttribute("Code", getMedals().get(i).getCode());
				Medal.setAttribute("Unit", getMedals().get(i).getUnit());
				Medal.setAttribute("Date", getMedals().get(i).getDate());
				// JDOM elements are attached by reference, so adding Medal before its children are
				// built still yields the full tree.
				Competition_Element.addContent(Medal);

				Element Competitor = new Element("Competitor");
				Competitor.setAttribute("Code", getMedals().get(i).getCompetitor().getCode());
				Competitor.setAttribute("Type", getMedals().get(i).getCompetitor().getType());

				Competitor.setAttribute("Organisation", getMedals().get(i).getCompetitor().getOrganisation());
				Competitor.setAttribute("Order", getMedals().get(i).getCompetitor().getOrder());

				// A Description with TeamName is written only when a team name was set on the
				// competitor, which fillMedals does only for team categories.
				if (!getMedals().get(i).getCompetitor().getDescription().getTeamName().equals("")) {
					Element Description = new Element("Description");
					Description.setAttribute("TeamName", getMedals().get(i).getCompetitor().getDescription().getTeamName());
					Competitor.addContent(Description);
				}

				Medal.addContent(Competitor);

				// Composition is emitted only for competitors with at least one member, so a team
				// whose member lookup returned no ids gets no Composition element.
				if (getMedals().get(i).getCompetitor().getComposition().getAthletes().size() > 0) {
					Element Composition = new Element("Composition");
					Competitor.addContent(Composition);

					for (int j = 0; j < getMedals().get(i).getCompetitor().getComposition().getAthletes().size(); j++) {

						Element Athlete = new Element("Athlete");
						Athlete.setAttribute("Code", getMedals().get(i).getCompetitor().getComposition().getAthletes().get(j).getCode());
						Athlete.setAttribute("Order", getMedals().get(i).getCompetitor().getComposition().getAthletes().get(j).getOrder());

						// Each athlete description is written with exactly four attributes:
						// GivenName, FamilyName, Gender and Organisation.
						Element Athlete_Description = new Element("Description");

						Athlete_Description.setAttribute("GivenName",
								getMedals().get(i).getCompetitor().getComposition().getAthletes().get(j).getDescription().getGivenName());
						Athlete_Description.setAttribute("FamilyName",
								getMedals().get(i).getCompetitor().getComposition().getAthletes().get(j).getDescription().getFamilyName());
						Athlete_Description.setAttribute("Gender",
								getMedals().get(i).getCompetitor().getComposition().getAthletes().get(j).getDescription().getGender());
						Athlete_Description.setAttribute("Organisation",
								getMedals().get(i).getCompetitor().getComposition().getAthletes().get(j).getDescription().getOrganisation());

						Athlete.addContent(Athlete_Description);

						Composition.addContent(Athlete);
					}
				}

			}

		}
	}

}
