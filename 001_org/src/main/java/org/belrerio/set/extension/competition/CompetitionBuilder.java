/*
 * Collects one match's data into shared builders and then writes it out as a Competition XML
 * element with JDOM. addMatch reads settings from OdfProperties and the TV match bean. It fills
 * the extended-info builder with date, sport, venue and discipline data, gathers jury members into
 * the officials list, and hands the match to a discipline-specific MatchResult2 routine and, for
 * some disciplines, to the periods builder. appendCompetitionContent then walks those four
 * accumulators and emits ExtendedInfos, Officials, Periods and Result children under the element
 * returned by createCompetition. addMatch must therefore run before appendCompetitionContent, and
 * the teamDtResult flag and subUnit carry over between addMatch calls on the same instance.
 */
package org.belrerio.set.extension.competition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Pattern;

import org.jdom.Element;
import org.belrerio.set.config.AppConstants;
import org.belrerio.set.db.category.MatchInfoDao;
import org.belrerio.set.extension.eventinfo.ExtendedInfoBuilder;
import org.belrerio.set.extension.officials.Officials;
import org.belrerio.set.extension.scores.MatchPeriodsBuilder;
import org.belrerio.set.extension.tvresults.MatchResult2;
import org.belrerio.set.extension.odf2.OdfCodeMapper;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.match.MatchData;
import org.belrerio.set.W.settings.OdfProperties;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVJuryBean;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVMatchBean;
import org.belrerio.set.server.servlet.tvgraphics.beans.TVMatchesBean;
import org.belrerio.set.utils.date.DateUtils;

/**
 * All state lives in the instance, and nothing in this class clears the results or officials
 * lists, so both grow with each addMatch call made on the same object.
 */
public class CompetitionBuilder {
	private String generator = "";
	private String sport = "";
	private String codes = "";
	/**
	 * Receives the unit date/time, sport and venue descriptions and the discipline entries during
	 * addMatch; appendCompetitionContent reads all of them back when writing ExtendedInfos.
	 */
	private ExtendedInfoBuilder extendedInfos = new ExtendedInfoBuilder();
	/**
	 * Jury members collected by addMatch; an entry whose code and function already exist is not
	 * inserted again.
	 */
	private Officials officials = new Officials();
	/**
	 * Filled only for the disciplines that call fillPeriods in addMatch; when its period list is
	 * empty, no Periods element is written.
	 */
	private MatchPeriodsBuilder periods = new MatchPeriodsBuilder();
	/**
	 * Shared list handed to the MatchResult2 builders; each entry becomes one Result element
	 * directly under the competition element.
	 */
	private ArrayList<MatchResult2> results = new ArrayList<MatchResult2>();
	/**
	 * Set only by the three-argument addMatch and never reset by the two-argument one, so once
	 * true it stays true for later calls on this instance. When true it skips the team sub-match
	 * lookup and selects the team-level result builders for SAMBO and KENDO.
	 */
	boolean teamDtResult = false;
	/**
	 * Zero means no sub-unit is known; a positive value is forwarded to the extended infos and
	 * used as the sub-match id. The team branch of addMatch also writes the resolved sub-match id
	 * here, so later calls reuse it instead of looking it up again.
	 */
	private int subUnit = 0;

	public ExtendedInfoBuilder getExtendedInfos() {
		return extendedInfos;
	}

	public void setExtendedInfos(ExtendedInfoBuilder extendedInfos) {
		this.extendedInfos = extendedInfos;
	}

	public Officials getOfficials() {
		return officials;
	}

	public void setOfficials(Officials officials) {
		this.officials = officials;
	}

	public MatchPeriodsBuilder getPeriods() {
		return periods;
	}

	public void setPeriods(MatchPeriodsBuilder periods) {
		this.periods = periods;
	}

	public ArrayList<MatchResult2> getResults() {
		return results;
	}

	public void setResults(ArrayList<MatchResult2> results) {
		this.results = results;
	}

	public String getGenerator() {
		return generator;
	}

	public void setGenerator(String generator) {
		this.generator = generator;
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

	public int getSubUnit() {
		return subUnit;
	}

	public void setSubUnit(int subUnit) {
		this.subUnit = subUnit;
	}

	/**
	 * Returns a new, empty root element; appendCompetitionContent is what adds children to it.
	 */
	public Element createCompetition() {
		return new Element("Competition");
	}

	/**
	 * Stores the flag on the instance before delegating, so the value still applies to later
	 * two-argument calls.
	 */
	public void addMatch(OdfProperties prop, TVMatchBean match,
			boolean isteamdtresult) {
		teamDtResult = isteamdtresult;
		addMatch(prop, match);
	}

	/**
	 * Works in a fixed order: common descriptive fields first, then officials (taken from a team
	 * sub-match or from the match's own jury), then discipline info, then periods and results
	 * chosen by the upper-cased odf.discipline.name property. A discipline name outside the listed
	 * ones gets no periods and no results.
	 */
	public void addMatch(OdfProperties prop, TVMatchBean match) {
		// The unit code feeds only the sub-event name lookup further down.
		String unitcode = OdfCodeMapper.buildUnitCodeForMatch(prop, match);
		// Converts the scheduled start from a space-separated local timestamp to the ISO form with
		// a T separator and a zone offset, which is what the XXX pattern letters produce.
		getExtendedInfos()
				.getUnitDateTime()
				.setStartDate(DateUtils.reformatDate("yyyy-MM-dd HH:mm:ss",
						"yyyy-MM-dd'T'HH:mm:ssXXX",
						match.getScheduledStart()));
		// Duration is copied only when the result status equals the fifth entry of
		// RESULT_STATUSES; otherwise the builder keeps whatever duration it already held.
		if(match.getResultStatus().equals(AppConstants.RESULT_STATUSES[4])){
			getExtendedInfos().getUnitDateTime().setDuration(match.getMatchDuration());
		}
		// The same discipline property also selects the officials path and the result builders
		// below.
		getExtendedInfos().getSportDescription().setDisciplineName(prop.getProperty("odf.discipline.name"));
		// Pattern.quote is needed because a bare "|" is regex alternation and would split between
		// every character. The limit -1 keeps trailing empty fields: "A|B|" gives three entries,
		// A, B and an empty one, where the default limit would drop the last.
		getExtendedInfos()
				.getSportDescription()
				.setEventName(OdfCodeMapper.lookupEventName(
						prop.getProperty("odf.event").split(
								Pattern.quote("|"), -1),
								match.getCategoryName()));
		// Upper-casing makes "f" and "F" both map to the female setting; every other value,
		// including an empty string, maps to the male setting.
		String gender = match.getCategorySex()
				.toUpperCase();
		if (gender.equals("F"))
			gender = prop.getProperty("odf.gender.female");
		else
			gender = prop.getProperty("odf.gender.male");
		getExtendedInfos().getSportDescription()
				.setGender(gender);
		// The odf.event.unit table is split the same way as odf.event and looked up with the unit
		// code built at the start.
		getExtendedInfos()
				.getSportDescription()
				.setSubEventName(OdfCodeMapper.lookupUnitPhaseName(
						prop.getProperty("odf.event.unit").split(
								Pattern.quote("|"), -1), unitcode, prop));
		getExtendedInfos().getSportDescription().setUnitNum(match.getMatchNumber());
		
		// Venue and venue name are fixed session settings, while location and room are derived
		// from each match by OdfCodeMapper.
		getExtendedInfos().getVenueDescription()
				.setVenue(prop.getProperty("odf.dtscheduleupdate.session.venue"));
		getExtendedInfos()
				.getVenueDescription()
				.setVenueName(prop.getProperty("odf.dtscheduleupdate.session.venuename"));
		getExtendedInfos().getVenueDescription()
				.setLocation(OdfCodeMapper.getSessionLocation(match, prop));
		getExtendedInfos().getVenueDescription()
				.setLocationName(OdfCodeMapper.getSessionRoom(match, prop));
		
		// A preset sub-unit is forwarded before the officials step; the team branch below may then
		// replace it with a resolved sub-match id.
		if(subUnit > 0){
			getExtendedInfos().setSubUnitToUse(subUnit);
		}

		// Stays null unless a team sub-match is actually loaded; it is replaced by an empty bean
		// before the discipline calls use it.
		TVMatchBean submatch = null;
		int submatchid = 0;
		// The team branch runs only when team-level results are off, the discipline is SAMBO or
		// KENDO, and the category name contains TEAM in any case. Officials then come from the
		// chosen sub-match rather than from the team match; every other case goes to the else
		// branch, which reads the match's own jury.
		if (!teamDtResult
				&& (prop.getProperty("odf.discipline.name").toUpperCase()
						.equals("SAMBO") || prop.getProperty(
						"odf.discipline.name").toUpperCase().equals("KENDO"))
				&& (match.getCategoryName().toUpperCase().indexOf("TEAM") > -1)) {
			// Sub-match id resolution, where the first hit wins: a positive subUnit; else the id
			// MainFrame holds for a team match it already knows; else the last period number
			// stored under the TEAM_-prefixed match id.
			submatchid = 0;
			if (subUnit > 0)
				submatchid = subUnit;
			else {
				MatchData mrb;
				if (MainFrame.getInstance().getTeamMatches()
						.containsKey(match.getMatchid())) {
					String matchid = match.getMatchid();
					submatchid = MainFrame.getInstance().getTeamSubMatchIds().get(matchid);
				} else {
					mrb = MatchInfoDao.loadMatchInfo("TEAM_"
							+ match.getMatchid());
					// The stored record is used only if it has an id and at least one period. With
					// periods numbered 1, 2 and 3, the last gives submatchid 3; a non-numeric
					// number is swallowed and leaves it at 0, so no sub-match is loaded.
					if (!mrb.getMatchId().equals("") && mrb.getPeriods().size() > 0)
						try {
							submatchid = Integer.parseInt(mrb.getPeriods()
									.get(mrb.getPeriods().size() - 1).getNumber());
						} catch (NumberFormatException e) {
						}
				}
			}
			// Zero means no sub-match could be resolved: no officials come from this path and
			// submatch stays null.
			if (submatchid > 0) {
				// Loads the sub-match through the TV match-info bean, keyed by the match number
				// plus a submatch request parameter.
				TVMatchesBean matches = new TVMatchesBean();
				matches.setCommand("matchinfo");
				Map<String, String[]> params = new HashMap<String, String[]>();
				params.put("submatch", new String[] { "" + submatchid });
				matches.load(match.getMatchNumber(), params, false);
				if (matches.getMatches().size() > 0) {
					// Only the first returned match is used; if its jury is empty, no officials
					// are added.
					submatch = matches.getMatches().iterator().next();
					if (submatch.getJury().size() > 0) {
						TVJuryBean tvcb;
						for (Iterator<TVJuryBean> iterator = submatch.getJury()
								.iterator(); iterator.hasNext();) {
							tvcb = iterator.next();
							// Each jury entry becomes an official. The code is built from the jury
							// id and extid with the OFFICIAL kind, and the function is looked up
							// in the referee matcher table by category and numeric position. A
							// position that is not an integer makes Integer.parseInt throw out of
							// addMatch.
							org.belrerio.set.extension.officials.Official official = new org.belrerio.set.extension.officials.Official();
							official.setCode(OdfCodeMapper
									.buildParticipantCode(tvcb.getId(),
											tvcb.getExtid(), "OFFICIAL", prop));
							official.setFunction(OdfCodeMapper
									.lookupRefereeRole(
											prop.getProperty(
													"odf.referee.name.matcher")
													.split(Pattern.quote("|"), -1),
											submatch.getCategoryName(), Integer
													.parseInt(tvcb
															.getPosition())));
							// Order keeps the raw position string, whereas the function lookup
							// used its parsed integer value.
							official.setOrder(tvcb.getPosition());
							// Copies the names, the gender upper-cased, and the country short code
							// as the organisation.
							org.belrerio.set.extension.result.property.Description Description = new org.belrerio.set.extension.result.property.Description();
							Description.setGivenName(tvcb
									.getFirstname());
							Description.setFamilyName(tvcb
									.getLastname());
							Description.setGender(tvcb
									.getGender()
									.toUpperCase());
							Description.setOrganisation(tvcb
									.getCountryShort());
							// IFId is set only when non-empty, which lets appendCompetitionContent
							// leave the attribute out.
							if (!tvcb.getIFId().equals(""))
								Description.setIfId(tvcb
										.getIFId());
							official.setDescription(Description);
							// Deduplication is on code plus function: the same person in another
							// role is added again, but the same role twice is not. This also keeps
							// officials from piling up when addMatch runs for the same match more
							// than once.
							if (!getOfficials().hasOfficial(official.getCode(),
									official.getFunction()))
								getOfficials().getOfficials().add(official);
						}

					}
				}
				// Storing the resolved id in subUnit lets the next addMatch call skip the lookups
				// above, and it also feeds the SAMBO and KENDO result builders below.
				if (submatchid > 0) {
					getExtendedInfos().setSubUnitToUse(submatchid);
					subUnit = submatchid;
				}
			}
		} else if (match.getJury().size() > 0) {
			// Non-team path: the same conversion into officials, but reading this match's own jury
			// and category name.
			TVJuryBean tvcb;
			for (Iterator<TVJuryBean> iterator1 = match.getJury().iterator(); iterator1
					.hasNext();) {
				tvcb = iterator1.next();
				org.belrerio.set.extension.officials.Official official = new org.belrerio.set.extension.officials.Official();
				official.setCode(OdfCodeMapper.buildParticipantCode(
						tvcb.getId(), tvcb.getExtid(), "OFFICIAL", prop));
				official.setFunction(OdfCodeMapper.lookupRefereeRole(
						prop.getProperty("odf.referee.name.matcher").split(
								Pattern.quote("|"), -1),
						match.getCategoryName(), Integer.parseInt(tvcb
								.getPosition())));
				official.setOrder(tvcb.getPosition());
				org.belrerio.set.extension.result.property.Description Description = new org.belrerio.set.extension.result.property.Description();
				Description.setGivenName(tvcb
						.getFirstname());
				Description.setFamilyName(tvcb
						.getLastname());
				Description
						.setGender(tvcb
								.getGender()
								.toUpperCase());
				Description.setOrganisation(tvcb
						.getCountryShort());
				if (!tvcb.getIFId().equals(""))
					Description.setIfId(tvcb.getIFId());
				official.setDescription(Description);
				if (!getOfficials()
						.hasOfficial(official.getCode(), official.getFunction()))
					getOfficials().getOfficials().add(official);
			}

		}
		// Guarantees the discipline calls below receive a non-null sub-match; outside a successful
		// team lookup it is an empty bean.
		if (submatch == null)
			submatch = new TVMatchBean();
		// In team-level result mode, combat team info is written instead of the per-match
		// discipline info.
		if (teamDtResult)
			getExtendedInfos().addCombatTeamInfo(prop, match, teamDtResult, 0);
		else 	
			getExtendedInfos().addDisciplineInfo(prop, match, submatch);
		prop.getProperty("odf.discipline.name").toUpperCase()
				.equals("KARATE");
		// Each check re-reads and upper-cases the property and compares it with one fixed name, so
		// at most one discipline matches. Disciplines that also need period scores fill the
		// periods builder before their results are built.
		if (prop.getProperty("odf.discipline.name").toUpperCase()
				.equals("KARATE"))
			MatchResult2.buildResults(prop, match, results);
		if (prop.getProperty("odf.discipline.name").toUpperCase()
				.equals("KICKBOXING"))
			getPeriods().fillPeriods(prop, match);
		if (prop.getProperty("odf.discipline.name").toUpperCase()
				.equals("KICKBOXING"))
			MatchResult2.populateResults(prop, match, results);
		if (prop.getProperty("odf.discipline.name").toUpperCase()
				.equals("MUAYTHAI"))
			getPeriods().fillPeriods(prop, match);
		if (prop.getProperty("odf.discipline.name").toUpperCase()
				.equals("MUAYTHAI"))
			MatchResult2.fillResults(prop, match, results);
		prop.getProperty("odf.discipline.name").toUpperCase()
				.equals("JU-JITSU");
		if (prop.getProperty("odf.discipline.name").toUpperCase()
				.equals("JU-JITSU"))
			MatchResult2.addMatchResults2(prop, match, results);
		prop.getProperty("odf.discipline.name").toUpperCase()
				.equals("SAMBO");
		// SAMBO and KENDO use a team-level builder when teamDtResult is set; otherwise the
		// per-match builder also receives the sub-unit and the sub-match resolved above.
		if (prop.getProperty("odf.discipline.name").toUpperCase()
				.equals("SAMBO"))
			if (teamDtResult)
				MatchResult2.buildResults2(prop, match, results);
			else
				MatchResult2.addMatchResults(prop, match, results, subUnit,
						submatch);
		prop.getProperty("odf.discipline.name").toUpperCase()
				.equals("KENDO");
		if (prop.getProperty("odf.discipline.name").toUpperCase()
				.equals("KENDO"))
			if (teamDtResult)
				MatchResult2.fillResults2(prop, match, results);
			else
				MatchResult2.collectResults(prop, match, results, subUnit,
						submatch);
		if (prop.getProperty("odf.discipline.name").toUpperCase()
				.equals("SAVATE"))
			getPeriods().fillPeriods(prop, match);
		if (prop.getProperty("odf.discipline.name").toUpperCase()
				.equals("SAVATE"))
			MatchResult2.addResults(prop, match, results);
		prop.getProperty("odf.discipline.name").toUpperCase()
				.equals("ARMWRESTLING");
		if (prop.getProperty("odf.discipline.name").toUpperCase()
				.equals("ARMWRESTLING"))
			MatchResult2.addResultsWithPenalties(prop, match, results);
		if (prop.getProperty("odf.discipline.name").toUpperCase()
				.equals("AIKIDO"))
			MatchResult2.addResults2(prop, match, results);
		if (prop.getProperty("odf.discipline.name").toUpperCase()
				.equals("WUSHU"))
			getPeriods().fillPeriods(prop, match);
		if (prop.getProperty("odf.discipline.name").toUpperCase()
				.equals("WUSHU"))
			MatchResult2.addMatchResults3(prop, match, results);
		if (prop.getProperty("odf.discipline.name").toUpperCase()
				.equals("TAEKWONDO"))
			getPeriods().fillPeriods(prop, match);
		if (prop.getProperty("odf.discipline.name").toUpperCase()
				.equals("TAEKWONDO"))
			MatchResult2.addTaekwondoResults(prop, match, results);
		if (prop.getProperty("odf.discipline.name").toUpperCase()
				.equals("WRESTLING"))
			getPeriods().fillPeriods(prop, match);
		if (prop.getProperty("odf.discipline.name").toUpperCase()
				.equals("WRESTLING"))
			MatchResult2.buildResults3(prop, match, results);
		prop.getProperty("odf.discipline.name").toUpperCase()
				.equals("WEIGHTLIFTING");
		if (prop.getProperty("odf.discipline.name").toUpperCase()
				.equals("WEIGHTLIFTING"))
			MatchResult2.addMatchResults4(prop, match, results);
	}

	/**
	 * Writes the accumulated state under the given element in this order: ExtendedInfos,
	 * Officials, Periods, then one Result per entry. ExtendedInfos is always added, while
	 * Officials, Periods and Results appear only when their lists are non-empty. Optional
	 * attributes holding empty strings are omitted; required ones are written as they are.
	 */
	public void appendCompetitionContent(Element Competition_Element, OdfProperties prop) {
		if (true) {
			if (true) {
				// Attached to the parent first; children added later still show up, because JDOM
				// keeps the live element rather than a snapshot.
				Element ExtendedInfos = new Element("ExtendedInfos");			
				Competition_Element.addContent(ExtendedInfos);				
				if (true) {
					// StartDate is always written; Duration is written only when addMatch stored a
					// non-empty one.
					Element UnitDateTime = new Element("UnitDateTime");
					UnitDateTime
							.setAttribute(
									"StartDate",
									getExtendedInfos().getUnitDateTime()
											.getStartDate());
					if(!getExtendedInfos().getUnitDateTime().getDuration().equals(""))
					UnitDateTime.setAttribute("Duration", getExtendedInfos().getUnitDateTime().getDuration());
					ExtendedInfos.addContent(UnitDateTime);
				}
				if (true) {
					Element SportDescription = new Element("SportDescription");
					SportDescription
							.setAttribute(
									"DisciplineName",
									getExtendedInfos().getSportDescription()
											.getDisciplineName());
					SportDescription
							.setAttribute(
									"EventName",
									getExtendedInfos().getSportDescription()
											.getEventName());
					SportDescription
							.setAttribute(
									"Gender",
									getExtendedInfos().getSportDescription()
											.getGender());
					SportDescription
							.setAttribute(
									"SubEventName",
									getExtendedInfos().getSportDescription()
											.getSubEventName());
					SportDescription
							.setAttribute(
									"UnitNum",
									getExtendedInfos().getSportDescription()
											.getUnitNum());
					// Both descriptions are built on every call but attached only when the switch
					// property exists and equals "true" exactly; "TRUE" or a missing key leaves
					// the element out.
					if (prop.containsKey("odf.dtresult.add.sportdescription")&&prop
							.getProperty("odf.dtresult.add.sportdescription")
							.equals("true"))
						ExtendedInfos.addContent(SportDescription);
				}
				if (true) {
					Element VenueDescription = new Element("VenueDescription");
					VenueDescription
							.setAttribute(
									"Location",
									getExtendedInfos().getVenueDescription()
											.getLocation());
					VenueDescription
							.setAttribute(
									"LocationName",
									getExtendedInfos().getVenueDescription()
											.getLocationName());
					VenueDescription
							.setAttribute(
									"Venue",
									getExtendedInfos().getVenueDescription()
											.getVenue());
					VenueDescription
							.setAttribute(
									"VenueName",
									getExtendedInfos().getVenueDescription()
											.getVenueName());
					if (prop.containsKey("odf.dtresult.add.venuedescription")&&prop
							.getProperty("odf.dtresult.add.venuedescription")
							.equals("true"))
						ExtendedInfos.addContent(VenueDescription);
				}
				// One ExtendedInfo per entry in the extended-info list, in list order: Type and
				// Pos are optional, while Code and Value are always set.
				if (getExtendedInfos().getExtendedInfos().size() > 0) {
					for (int i = 0; i < getExtendedInfos().getExtendedInfos()
							.size(); i++) {
						Element ExtendedInfo = new Element("ExtendedInfo");				
						if (!getExtendedInfos().getExtendedInfos().get(i)
								.getType().equals(""))
							ExtendedInfo.setAttribute("Type",
									getExtendedInfos().getExtendedInfos().get(i)
											.getType());
						ExtendedInfo.setAttribute("Code",
								getExtendedInfos().getExtendedInfos().get(i)
										.getCode());
						ExtendedInfo.setAttribute("Value",
								getExtendedInfos().getExtendedInfos().get(i)
										.getValue());
						if (!getExtendedInfos().getExtendedInfos().get(i)
								.getPos().equals(""))
							ExtendedInfo.setAttribute("Pos",
									getExtendedInfos().getExtendedInfos().get(i)
											.getPos());
						if (!getExtendedInfos().getExtendedInfos().get(i)
								.getPos().equals(""))
							ExtendedInfo.setAttribute("Pos",
									getExtendedInfos().getExtendedInfos().get(i)
											.getPos());
						ExtendedInfos.addContent(ExtendedInfo);
						// Nested Extension children keep the entry's list order, and Pos and Type
						// are dropped when empty.
						if (getExtendedInfos().getExtendedInfos().get(i)
								.getExtensions().size() > 0)
							for (int j = 0; j < getExtendedInfos()
									.getExtendedInfos().get(i).getExtensions()
									.size(); j++) {
								org.belrerio.set.extension.tvresults.Extension Extension = getExtendedInfos()
										.getExtendedInfos().get(i).getExtensions()
										.get(j);
								Element Element_Extions = new Element(
										"Extension");
								Element_Extions.setAttribute("Value",
										Extension.getValue());
								if (!Extension.getPosition().equals(""))
									Element_Extions.setAttribute("Pos",
											Extension.getPosition());
								if (!Extension.getType().equals(""))
									Element_Extions.setAttribute("Type",
											Extension.getType());
								Element_Extions.setAttribute("Code",
										Extension.getCode());
								ExtendedInfo.addContent(Element_Extions);
							}

					}

				}
			}
			// Officials are written in insertion order with one Description each; IFId appears
			// only when addMatch set it.
			if (getOfficials().getOfficials().size() > 0) {
				Element Officials = new Element("Officials");
				for (int i = 0; i < getOfficials().getOfficials().size(); i++) {
					Element Official = new Element("Official");
					Official.setAttribute("Code", getOfficials().getOfficials()
							.get(i).getCode());
					Official.setAttribute("Function", getOfficials()
							.getOfficials().get(i).getFunction());
					Official.setAttribute("Order", getOfficials().getOfficials()
							.get(i).getOrder());
					Element Description = new Element("Description");
					Description.setAttribute(
							"GivenName",
							getOfficials().getOfficials().get(i)
									.getDescription().getGivenName());
					Description.setAttribute(
							"FamilyName",
							getOfficials().getOfficials().get(i)
									.getDescription().getFamilyName());
					Description
							.setAttribute("Gender", getOfficials().getOfficials()
									.get(i).getDescription().getGender());
					Description.setAttribute(
							"Organisation",
							getOfficials().getOfficials().get(i)
									.getDescription().getOrganisation());
					if (!getOfficials().getOfficials().get(i).getDescription()
							.getIfId().equals(""))
						Description.setAttribute(
								"IFId",
								getOfficials().getOfficials().get(i)
										.getDescription().getIfId());
					Official.addContent(Description);
					Officials.addContent(Official);
				}

				Competition_Element.addContent(Officials);
			}
			// Home and Away go on the wrapper element; each Period carries its Code plus only the
			// scores and duration that are non-empty.
			if (getPeriods().getPeriods().size() > 0) {
				Element Periods = new Element("Periods");
				Periods.setAttribute("Home", getPeriods().getHome());
				Periods.setAttribute("Away", getPeriods().getAway());
				for (int i = 0; i < getPeriods().getPeriods().size(); i++) {
					Element Period = new Element("Period");
					Period.setAttribute("Code", getPeriods().getPeriods().get(i)
							.getCode());
					if (!getPeriods().getPeriods().get(i).getHomeScore()
							.equals(""))
						Period.setAttribute("HomeScore", getPeriods().getPeriods()
								.get(i).getHomeScore());
					if (!getPeriods().getPeriods().get(i).getAwayScore()
							.equals(""))
						Period.setAttribute("AwayScore", getPeriods().getPeriods()
								.get(i).getAwayScore());
					if (!getPeriods().getPeriods().get(i).getHomePeriodScore()
							.equals(""))
						Period.setAttribute(
								"HomePeriodScore",
								getPeriods().getPeriods().get(i)
										.getHomePeriodScore());
					if (!getPeriods().getPeriods().get(i).getAwayPeriodScore()
							.equals(""))
						Period.setAttribute(
								"AwayPeriodScore",
								getPeriods().getPeriods().get(i)
										.getAwayPeriodScore());
					if (!getPeriods().getPeriods().get(i).getDuration()
							.equals(""))
						Period.setAttribute("Duration",
								getPeriods().getPeriods().get(i).getDuration());
					Periods.addContent(Period);
					// ExtendedPeriods is added only when the period has extended entries, and it
					// is attached before it is filled.
					if (getPeriods().getPeriods().get(i).getPeriodList().getExtendedPeriods()
							.size() > 0) {
						Element ExtendedPeriods = new Element("ExtendedPeriods");
						Period.addContent(ExtendedPeriods);
						for (int j = 0; j < getPeriods().getPeriods().get(i)
								.getPeriodList().getExtendedPeriods().size(); j++) {
							org.belrerio.set.extension.scores.Period ExtendedPeriod = getPeriods()
									.getPeriods().get(i).getPeriodList().getExtendedPeriods()
									.get(j);
							Element Element_ExtendedPeriod = new Element(
									"ExtendedPeriod");
							Element_ExtendedPeriod.setAttribute("Type",
									ExtendedPeriod.getType());
							Element_ExtendedPeriod.setAttribute("Code",
									ExtendedPeriod.getCode());
							if (!ExtendedPeriod.getPosition().equals(""))
								Element_ExtendedPeriod.setAttribute("Pos",
										ExtendedPeriod.getPosition());
							Element_ExtendedPeriod.setAttribute("Value",
									ExtendedPeriod.getValue());
							ExtendedPeriods.addContent(Element_ExtendedPeriod);
						}
					}
				}

				Competition_Element.addContent(Periods);
			}
			// Results are appended straight under the competition element, with no wrapping
			// element around them.
			if (getResults().size() > 0) {
				for (int i = 0; i < getResults().size(); i++) {
					Element Result = new Element("Result");
					Result.setAttribute("SortOrder", getResults().get(i)
							.getSortOrder());
					Result.setAttribute("StartSortOrder", getResults().get(i)
							.getSortOrder());
					if (!getResults().get(i).getStartOrder().equals(""))
						Result.setAttribute("StartOrder", getResults().get(i)
								.getStartOrder());
					if (!getResults().get(i).getResult().equals(""))
						Result.setAttribute("Result", getResults().get(i)
								.getResult());
					if (!getResults().get(i).getResultType().equals(""))
						Result.setAttribute("ResultType", getResults().get(i)
								.getResultType());
					if (!getResults().get(i).getWlt().equals(""))
						Result.setAttribute("WLT", getResults().get(i).getWlt());
					if (!getResults().get(i).getRank().equals(""))
						Result.setAttribute("Rank", getResults().get(i)
								.getRank());
					if (!getResults().get(i).getQualificationMark().equals(""))
						Result.setAttribute("QualificationMark",
								getResults().get(i).getQualificationMark());
					Competition_Element.addContent(Result);
					// Result children end up ordered ExtendedResults first, then Competitor,
					// because the Competitor is added after this block.
					if (getResults().get(i).getExtendedResults().getResultList().size() > 0) {
						Element ExtendedResults = new Element("ExtendedResults");						
						Result.addContent(ExtendedResults);
						for (int j = 0; j < getResults().get(i).getExtendedResults()
								.getResultList().size(); j++) {
							Element ExtendedResult = new Element("ExtendedResult");							
							ExtendedResult.setAttribute(
									"Type",
									getResults().get(i).getExtendedResults()
											.getResultList().get(j).getType());
							ExtendedResult.setAttribute(
									"Code",
									getResults().get(i).getExtendedResults()
											.getResultList().get(j).getCode());
							if (!getResults().get(i).getExtendedResults().getResultList()
									.get(j).getPosition().equals(""))
								ExtendedResult
										.setAttribute(
												"Pos",
												getResults().get(i)
														.getExtendedResults()
														.getResultList().get(j)
														.getPosition());
							if (!getResults().get(i).getExtendedResults().getResultList()
									.get(j).getSortOrder().equals(""))
								ExtendedResult
										.setAttribute(
												"SortOrder",
												getResults().get(i)
														.getExtendedResults()
														.getResultList().get(j)
														.getSortOrder());
							ExtendedResult.setAttribute(
									"Value",
									getResults().get(i).getExtendedResults()
											.getResultList().get(j).getValue());
							if (!getResults().get(i).getExtendedResults().getResultList()
									.get(j).getRank().equals(""))
								ExtendedResult.setAttribute(
										"Rank",
										getResults().get(i).getExtendedResults()
												.getResultList().get(j).getRank());
							if (!getResults().get(i).getExtendedResults().getResultList()
									.get(j).getValue2().equals(""))
								ExtendedResult.setAttribute(
										"Value2",
										getResults().get(i).getExtendedResults()
												.getResultList().get(j).getValue2());
							ExtendedResults.addContent(ExtendedResult);
							// Result-level extensions carry Code, an optional Pos and Value, but
							// no Type.
							if (getResults().get(i).getExtendedResults().getResultList()
									.get(j).getExtensions().size() > 0) {
								for (int k = 0; k < getResults().get(i)
										.getExtendedResults().getResultList().get(j)
										.getExtensions().size(); k++) {
									org.belrerio.set.extension.tvresults.Extension ext = getResults()
											.get(i).getExtendedResults().getResultList()
											.get(j).getExtensions().get(k);
									Element Extension = new Element("Extension");
									Extension.setAttribute("Code",
											ext.getCode());
									if (!ext.getPosition().equals(""))
										Extension.setAttribute("Pos",
												ext.getPosition());
									Extension.setAttribute("Value",
											ext.getValue());
									ExtendedResult.addContent(Extension);
								}

							}
						}

					}
					// Code and Type are always written; Organisation, a TeamName Description and
					// an EventUnitEntry appear only when their values are non-empty. The
					// EventUnitEntry check looks only at Type, so its Code and Value are written
					// whatever they hold.
					Element Competitor = new Element("Competitor");
					Competitor.setAttribute("Code", getResults().get(i)
							.getCompetitor().getCode());
					Competitor.setAttribute("Type", getResults().get(i)
							.getCompetitor().getType());
					if (!getResults().get(i).getCompetitor().getOrganisation().equals(""))
						Competitor.setAttribute("Organisation", getResults()
								.get(i).getCompetitor().getOrganisation());
					if (!getResults().get(i).getCompetitor().getDescription().getTeamName().equals("")) {
						Element Description = new Element("Description");
						Description.setAttribute("TeamName", getResults().get(i)
								.getCompetitor().getDescription().getTeamName());
						Competitor.addContent(Description);
					}
					if (!getResults().get(i).getCompetitor().getEventUnitEntry().getType().equals("")) {
						Element EventUnitEntry = new Element("EventUnitEntry");
						EventUnitEntry.setAttribute("Type", getResults().get(i)
								.getCompetitor().getEventUnitEntry().getType());
						EventUnitEntry.setAttribute("Code", getResults().get(i)
								.getCompetitor().getEventUnitEntry().getCode());
						EventUnitEntry.setAttribute("Value", getResults().get(i)
								.getCompetitor().getEventUnitEntry().getValue());
						Competitor.addContent(EventUnitEntry);
					}
					Result.addContent(Competitor);
					// Composition is attached after Description and EventUnitEntry, so it comes
					// last among the Competitor's children.
					if (getResults().get(i).getCompetitor().getComposition().getAthletes().size() > 0) {
						Element Composition = new Element("Composition");
						Competitor.addContent(Composition);
						for (int j = 0; j < getResults().get(i).getCompetitor()
								.getComposition().getAthletes().size(); j++) {
							// Each Athlete gets Code, Order and an optional Bib, then a
							// Description, its EventUnitEntry elements and finally its
							// ExtendedResults.
							Element Athlete = new Element("Athlete");
							Athlete.setAttribute("Code", getResults().get(i)
									.getCompetitor().getComposition().getAthletes().get(j).getCode());
							Athlete.setAttribute("Order", getResults().get(i)
									.getCompetitor().getComposition().getAthletes().get(j).getOrder());
							if (!getResults().get(i).getCompetitor().getComposition().getAthletes()
									.get(j).getBib().equals(""))
								Athlete.setAttribute(
										"Bib",
										getResults().get(i).getCompetitor().getComposition()
												.getAthletes().get(j).getBib());
							Element Athlete_Description = new Element(
									"Description");
							Athlete_Description
									.setAttribute(
											"GivenName",
											getResults().get(i).getCompetitor()
													.getComposition().getAthletes().get(j)
													.getDescription().getGivenName());
							Athlete_Description
									.setAttribute(
											"FamilyName",
											getResults().get(i).getCompetitor()
													.getComposition().getAthletes().get(j)
													.getDescription().getFamilyName());
							Athlete_Description
									.setAttribute(
											"Gender",
											getResults().get(i).getCompetitor()
													.getComposition().getAthletes().get(j)
													.getDescription().getGender());
							Athlete_Description
									.setAttribute(
											"Organisation",
											getResults().get(i).getCompetitor()
													.getComposition().getAthletes().get(j)
													.getDescription().getOrganisation());
							// BirthDate is written unconditionally, unlike IFId, which needs a
							// non-empty value.
							Athlete_Description
									.setAttribute(
											"BirthDate",
											getResults().get(i).getCompetitor()
													.getComposition().getAthletes().get(j)
													.getDescription().getBirthDate());
							if (!getResults().get(i).getCompetitor().getComposition().getAthletes()
									.get(j).getDescription().getIfId().equals(""))
								Athlete_Description
										.setAttribute(
												"IFId",
												getResults().get(i)
														.getCompetitor().getComposition()
														.getAthletes().get(j)
														.getDescription().getIfId());
							Athlete.addContent(Athlete_Description);
							// Athlete EventUnitEntry elements sit directly under Athlete, one per
							// entry, with Pos only when non-empty.
							if (getResults().get(i).getCompetitor().getComposition().getAthletes()
									.get(j).getEventUnitEntries().size() > 0) {
								for (int k = 0; k < getResults().get(i)
										.getCompetitor().getComposition().getAthletes().get(j)
										.getEventUnitEntries().size(); k++) {
									Element EventUnitEntry = new Element(
											"EventUnitEntry");
									EventUnitEntry.setAttribute(
											"Type",
											getResults().get(i).getCompetitor()
													.getComposition().getAthletes().get(j)
													.getEventUnitEntries()
													.get(k).getType());
									EventUnitEntry.setAttribute(
											"Code",
											getResults().get(i).getCompetitor()
													.getComposition().getAthletes().get(j)
													.getEventUnitEntries()
													.get(k).getCode());
									if (!getResults().get(i).getCompetitor()
											.getComposition().getAthletes().get(j).getEventUnitEntries()
											.get(k).getPosition().equals(""))
										EventUnitEntry
												.setAttribute(
														"Pos",
														getResults()
																.get(i)
																.getCompetitor()
																.getComposition()
																.getAthletes()
																.get(j)
																.getEventUnitEntries()
																.get(k)
																.getPosition());
									EventUnitEntry.setAttribute(
											"Value",
											getResults().get(i).getCompetitor()
													.getComposition().getAthletes().get(j)
													.getEventUnitEntries()
													.get(k).getValue());
									Athlete.addContent(EventUnitEntry);
								}

							}
							if (getResults().get(i).getCompetitor().getComposition().getAthletes()
									.get(j).getExtendedResults().getResultList().size() > 0) {
								// Unlike the result-level ExtendedResults, this element is
								// attached only after its children are built.
								Element ExtendedResults = new Element(
										"ExtendedResults");
								for (int k = 0; k < getResults().get(i)
										.getCompetitor().getComposition().getAthletes().get(j)
										.getExtendedResults().getResultList().size(); k++) {
									org.belrerio.set.extension.tvresults.Result2 ExtendedResultOjb = getResults()
											.get(i).getCompetitor().getComposition().getAthletes()
											.get(j).getExtendedResults().getResultList()
											.get(k);
									Element ExtendedResult = new Element(
											"ExtendedResult");
									ExtendedResult.setAttribute("Type",
											ExtendedResultOjb.getType());
									ExtendedResult.setAttribute("Code",
											ExtendedResultOjb.getCode());
									if (!ExtendedResultOjb.getPosition().equals(
											""))
										ExtendedResult.setAttribute("Pos",
												ExtendedResultOjb.getPosition());
									ExtendedResult.setAttribute("Value",
											ExtendedResultOjb.getValue());
									ExtendedResults.addContent(ExtendedResult);
									// Athlete-level extensions carry only Code and Value.
									if (ExtendedResultOjb.getExtensions().size() > 0) {
										for (int m = 0; m < ExtendedResultOjb
												.getExtensions().size(); m++) {
											Element Extension = new Element(
													"Extension");
											Extension
													.setAttribute(
															"Code",
															ExtendedResultOjb
																	.getExtensions()
																	.get(m)
																	.getCode());
											Extension.setAttribute(
													"Value",
													ExtendedResultOjb
															.getExtensions()
															.get(m).getValue());
											ExtendedResult
													.addContent(Extension);
										}

									}
								}

								Athlete.addContent(ExtendedResults);
							}
							// The Athlete joins the Composition only after all of its own children
							// are built.
							Composition.addContent(Athlete);
						}

					}
				}

			}
		}
	}	
}
