/*
 * Collects participants for a competition document and moves them between athlete records, an
 * in-memory list and JDOM XML. buildParticipants turns athlete records into participant objects,
 * deriving display names, function ids and, for athletes, a discipline with registered events,
 * plus seed, lot and entry-total data when the discipline is weightlifting. appendParticipants
 * writes the list as nested Participant, Discipline, RegisteredEvent and EventEntry elements under
 * a given element, such as one from createCompetitionElement. parseCompetition reads that
 * structure back from an XML string. Both builders append to one shared list and never clear it,
 * so repeated calls add duplicates.
 */
package org.belrerio.set.extension.odf.document;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.belrerio.set.W.settings.OdfProperties;
import org.belrerio.set.competitornumber.CompetitorNumberCache;
import org.belrerio.set.model.Athlete;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.SeedingQueries;
import org.belrerio.set.extension.registration.Attribute2;
import org.belrerio.set.extension.registration.EventEntry;
import org.belrerio.set.extension.registration.Participant2;
import org.belrerio.set.extension.registration.Sport;
import org.belrerio.set.extension.odf2.OdfCodeMapper;
import org.belrerio.set.N.validation.CommentTags;

public class Competition {

	private String generator = "";
	private String sport = "";
	private String codes = "";
	/**
	 * Shared by the three main methods: the two builders append here and appendParticipants reads
	 * it in insertion order.
	 */
	private ArrayList<Participant2> participants = new ArrayList<Participant2>();

	public Competition() {
	}

	public String getGenerator() {
		return generator;
	}

	public void setGenerator(String gen) {
		this.generator = gen;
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

	public ArrayList<Participant2> getParticipants() {
		return participants;
	}

	public void setParticipants(ArrayList<Participant2> participants) {
		this.participants = participants;
	}

	// -------------------------------------------------------------------------------------------------------
	// competition
	// -------------------------------------------------------------------------------------------------------

	public Element createCompetitionElement() {
		// Returns a new, empty Competition element; appendParticipants fills it with Participant
		// children.
		return new Element("Competition");
	}

	// -------------------------------------------------------------------------------------------------------

	public void buildParticipants(OdfProperties prop, ArrayList<Athlete> evpartic,
			HashMap<Integer, ArrayList<String>> regcats, String type) {

		// Seeds and category lookups are loaded only for weightlifting athletes and stay null
		// otherwise; the later seeding block tests the same condition before using them.
		HashMap<String, Integer> seeded = null;
		HashMap<String, String> catinfo = null;

		if (prop.getProperty("odf.discipline.name").toUpperCase().equals("WEIGHTLIFTING")
				&& type.equals("ATHLETE")) {
			seeded = SeedingQueries.getAllSeedsByCategoryAndEntry();
			catinfo = CategoryDao2.getKnrByCategoryName();
		}

		for (int i = 0; i < evpartic.size(); i++) {

			Participant2 Participant = new Participant2();
			// Code and Parent are built by the same call from the same athlete number, external
			// id, type and properties, so they hold equal values.
			Participant.setCode(OdfCodeMapper.buildParticipantCode("" + evpartic.get(i).getAthleteNumber(),
					evpartic.get(i).getExtId(), type, prop));
			Participant.setParent(OdfCodeMapper.buildParticipantCode("" + evpartic.get(i).getAthleteNumber(),
					evpartic.get(i).getExtId(), type, prop));
			Participant.setStatus("ACTIVE");

			// Passport names are upper-cased copies of the capitalised names, and local names
			// repeat the capitalised names unchanged.
			Participant.setGivenName(org.belrerio.set.model2.Athlete.capitalizeName(evpartic.get(i).getFirstName()));
			Participant.setFamilyName(org.belrerio.set.model2.Athlete.capitalizeName(evpartic.get(i).getLastName()));
			Participant.setPassportGivenName(
					org.belrerio.set.model2.Athlete.capitalizeName(evpartic.get(i).getFirstName()).toUpperCase());
			Participant.setPassportFamilyName(
					org.belrerio.set.model2.Athlete.capitalizeName(evpartic.get(i).getLastName()).toUpperCase());
			// Print and TV names read the given and family names set just above, so those setters
			// must run first; with capitalised family "Smith" and given "Anna", PrintName is
			// "SMITH Anna", TVName is "Anna SMITH" and TVFamilyName is "SMITH".
			Participant
					.setPrintName(Participant.getFamilyName().toUpperCase() + " " + Participant.getGivenName());
			Participant.setPrintInitialName(Participant.getFamilyName().toUpperCase() + " "
					+ org.belrerio.set.model2.Athlete.initialsOf(Participant.getGivenName()));
			Participant.setTvName(Participant.getGivenName() + " " + Participant.getFamilyName().toUpperCase());
			Participant
					.setTvInitialName(org.belrerio.set.model2.Athlete.dottedInitials(Participant.getGivenName())
							+ " " + Participant.getFamilyName().toUpperCase());
			Participant.setTvFamilyName(Participant.getFamilyName().toUpperCase());
			Participant.setLocalGivenName(
					org.belrerio.set.model2.Athlete.capitalizeName(evpartic.get(i).getFirstName()));
			Participant.setLocalFamilyName(
					org.belrerio.set.model2.Athlete.capitalizeName(evpartic.get(i).getLastName()));
			// The nation code fills both Organisation and Nationality, upper-cased in each.
			Participant.setGender(evpartic.get(i).getGender().toUpperCase());
			Participant.setOrganisation(evpartic.get(i).getNationCode().toUpperCase());
			Participant.setBirthDate(evpartic.get(i).getBirthDate());
			Participant.setNationality(evpartic.get(i).getNationCode().toUpperCase());

			// university
			if (evpartic.get(i).getComment() != null && !evpartic.get(i).getComment().equals("")) {
				String university = CommentTags.extractTag(evpartic.get(i).getComment(),
						CommentTags.universityStartTag, CommentTags.universityEndTag);
				if (!university.equals("")) {
					Participant.setNameOfUniversity(university);
					Participant.setUniversityAbbreviation(university);
				}
			}

			// The main function id comes from a per-type property; a type other than the four
			// listed leaves it unset.
			if (type.equals("ATHLETE")) {
				Participant.setMainFunctionId(prop.getProperty("odf.mainfunctionid.athlete"));
			}
			if (type.equals("COACH")) {
				Participant.setMainFunctionId(prop.getProperty("odf.mainfunctionid.coach"));
			}
			if (type.equals("REFEREE")) {
				Participant.setMainFunctionId(prop.getProperty("odf.mainfunctionid.referee"));
			}
			if (type.equals("OFFICIAL")) {
				Participant.setMainFunctionId(prop.getProperty("odf.mainfunctionid.official"));
			}

			// Each participant built here is marked current with modification indicator "U".
			Participant.setCurrent("true");
			Participant.setModificationIndicator("U");

			// Non-athletes, or any call without registered categories, get one discipline carrying
			// only the document code and an optional federation id, with no registered events.
			if (regcats == null || !type.equals("ATHLETE")) {
				// non-athletes, or no registered categories given
				Sport Discipline = new Sport();
				Participant.getDisciplines().add(Discipline);
				Discipline.setCode(prop.getProperty("odf.header.documentcode"));
				if (evpartic.get(i).getWkfid() != null && !evpartic.get(i).getWkfid().equals("")) {
					Discipline.setFederationId(evpartic.get(i).getWkfid());
				}
			}

			else if (regcats.containsKey(evpartic.get(i).getAthleteNumber())) {
				// Reached for athletes when categories are given and this athlete number has an
				// entry; an athlete missing from the map gets no discipline at all, though it is
				// still added to the list.
				ArrayList<String> cats = regcats.get(evpartic.get(i).getAthleteNumber());
				Sport Discipline = new Sport();
				Participant.getDisciplines().add(Discipline);
				Discipline.setCode(prop.getProperty("odf.header.documentcode"));
				if (evpartic.get(i).getWkfid() != null && !evpartic.get(i).getWkfid().equals("")) {
					Discipline.setFederationId(evpartic.get(i).getWkfid());
				}

				// parse via event=field from properties
				for (int j = 0; j < cats.size(); j++) {
					// event code
					String eventcode = OdfCodeMapper
							.lookupEventCode(prop.getProperty("odf.event").split(Pattern.quote("|"), -1), cats.get(j));
					// Each category name is mapped to an event code using the odf.event property
					// split on a literal "|" (Pattern.quote, since a bare | is regex alternation;
					// limit -1 keeps trailing empty entries). The code gets twelve dashes
					// appended, so "ABC" becomes "ABC------------".
					EventEntry RegisteredEvent = new EventEntry();
					RegisteredEvent.setEvent(eventcode + "------------");

					// add unique registeredevents
					if (!eventcode.replace("-", "").trim().equals("")
							&& !Discipline.hasEvent(eventcode + "------------")) {

						// An entry is added only if the code holds something besides dashes and
						// spaces, so an unmapped category adds nothing, and only if the discipline
						// lacks that padded event, so two categories mapping to one event yield
						// one RegisteredEvent.
						Discipline.getRegisteredEvents().add(RegisteredEvent);

						// additional seeding information for weightlifting
						if (prop.getProperty("odf.discipline.name").toUpperCase().equals("WEIGHTLIFTING")
								&& type.equals("ATHLETE")) {
							// bib
							String catid = "";
							// The category id stays empty when the category name is unknown; the
							// seed key joins category id and athlete number with "_", so category
							// id "7" and athlete 12 give "7_12", and a matching seed becomes the
							// bib.
							if (catinfo.containsKey(cats.get(j))) {
								catid = catinfo.get(cats.get(j));
							}
							if (seeded.containsKey(catid + "_" + evpartic.get(i).getAthleteNumber())) {
								RegisteredEvent.setBib(""
										+ String.valueOf(seeded.get(catid + "_" + evpartic.get(i).getAthleteNumber())));
							}

							// lot competitor number
							String compnumber = CompetitorNumberCache.lookupNumber(evpartic.get(i).getName());
							// The competitor number is looked up by athlete name, and "0" counts
							// as no number; the value passes through Integer.parseInt, so "007" is
							// written as "7" and a non-numeric value throws NumberFormatException
							// out of this method.
							if (!compnumber.equals("0")) {
								Attribute2 EventEntry = new Attribute2();
								EventEntry.setType("ENTRY");
								EventEntry.setCode("LOT");
								EventEntry.setValue("" + Integer.parseInt(compnumber));
								RegisteredEvent.getEntries().add(EventEntry);
							}

							// entry total
							if (evpartic.get(i).getComment() != null && !evpartic.get(i).getComment().equals("")) {
								// The entry total comes from its own tag pair in the same comment
								// and is stored as text, unchanged, only when the tag yields a
								// non-empty value.
								String entrytotal = CommentTags.extractTag(evpartic.get(i).getComment(),
										CommentTags.entryTotalStartTag, CommentTags.entryTotalEndTag);
								if (!entrytotal.equals("")) {
									Attribute2 EventEntry = new Attribute2();
									EventEntry.setType("ENTRY");
									EventEntry.setCode("ENTRY_TOT");
									EventEntry.setValue(entrytotal);
									RegisteredEvent.getEntries().add(EventEntry);
								}
							}
						}

					}
				}
			}

			// Participants are appended whichever discipline branch ran, so none of the input
			// athletes is dropped.
			participants.add(Participant);
		}
	}

	/**
	 * Writes one Participant element per list entry, in list order, nesting its disciplines, their
	 * registered events and those events' entries beneath it, then appends it to the given
	 * element; the list itself is not changed.
	 */
	public void appendParticipants(Element Competition_Element) {
		for (int i = 0; i < participants.size(); i++) {
			Element Participant_Element = new Element("Participant");

			// --------------------------------------------------
			Participant_Element.setAttribute("Code", participants.get(i).getCode());
			Participant_Element.setAttribute("Parent", participants.get(i).getCode());
			Participant_Element.setAttribute("Status", participants.get(i).getStatus());
			Participant_Element.setAttribute("GivenName", participants.get(i).getGivenName());
			Participant_Element.setAttribute("FamilyName", participants.get(i).getFamilyName());
			Participant_Element.setAttribute("PassportGivenName", participants.get(i).getPassportGivenName());
			Participant_Element.setAttribute("PassportFamilyName", participants.get(i).getPassportFamilyName());
			Participant_Element.setAttribute("PrintName", participants.get(i).getPrintName());
			Participant_Element.setAttribute("PrintInitialName", participants.get(i).getPrintInitialName());
			Participant_Element.setAttribute("TVName", participants.get(i).getTvName());
			Participant_Element.setAttribute("TVInitialName", participants.get(i).getTvInitialName());
			Participant_Element.setAttribute("TVFamilyName", participants.get(i).getTvFamilyName());
			Participant_Element.setAttribute("LocalGivenName", participants.get(i).getLocalGivenName());
			Participant_Element.setAttribute("LocalFamilyName", participants.get(i).getLocalFamilyName());
			Participant_Element.setAttribute("Gender", participants.get(i).getGender());
			Participant_Element.setAttribute("Organisation", participants.get(i).getOrganisation());
			Participant_Element.setAttribute("BirthDate", participants.get(i).getBirthDate());
			Participant_Element.setAttribute("Nationality", participants.get(i).getNationality());
			Participant_Element.setAttribute("MainFunctionId", participants.get(i).getMainFunctionId());
			Participant_Element.setAttribute("Current", participants.get(i).getCurrent());
			Participant_Element.setAttribute("ModificationIndicator", participants.get(i).getModificationIndicator());

			// cave "NameOfUniversity" instead of "UniversityAbbreviation"
			if (!participants.get(i).getUniversityAbbreviation().equals("")) {
				Participant_Element.setAttribute("NameOfUniversity", participants.get(i).getUniversityAbbreviation());
			}

			// disciplines
			if (participants.get(i).getDisciplines().size() > 0) {
				for (int j = 0; j < participants.get(i).getDisciplines().size(); j++) {

					Sport Discipline = participants.get(i).getDisciplines().get(j);
					Element Participant_Element_Discipline = new Element("Discipline");
					Participant_Element_Discipline.setAttribute("Code", Discipline.getCode());
					// IFId is written only for a non-empty federation id, and Bib below likewise
					// only for a non-empty bib, so those attributes are absent rather than blank.
					if (!Discipline.getFederationId().equals(""))
						Participant_Element_Discipline.setAttribute("IFId", Discipline.getFederationId());
					Participant_Element.addContent(Participant_Element_Discipline);

					// registered events
					if (Discipline.getRegisteredEvents().size() > 0) {
						for (int k = 0; k < Discipline.getRegisteredEvents().size(); k++) {

							EventEntry RegisteredEvent = Discipline.getRegisteredEvents().get(k);
							Element Participant_Element_Discipline_RegisteredEvent = new Element("RegisteredEvent");
							Participant_Element_Discipline_RegisteredEvent.setAttribute("Event",
									RegisteredEvent.getEvent());
							if (!RegisteredEvent.getBib().equals(""))
								Participant_Element_Discipline_RegisteredEvent.setAttribute("Bib",
										RegisteredEvent.getBib());
							Participant_Element_Discipline.addContent(Participant_Element_Discipline_RegisteredEvent);

							// event entries
							if (RegisteredEvent.getEntries().size() > 0) {
								for (int l = 0; l < RegisteredEvent.getEntries().size(); l++) {
									Attribute2 EventEntry = RegisteredEvent.getEntries().get(l);
									Element EventEntry_Element = new Element("EventEntry");
									EventEntry_Element.setAttribute("Type", EventEntry.getType());
									EventEntry_Element.setAttribute("Code", EventEntry.getCode());
									EventEntry_Element.setAttribute("Value", EventEntry.getValue());
									Participant_Element_Discipline_RegisteredEvent.addContent(EventEntry_Element);
								}
							}

						}
					}
				}
			}
			Competition_Element.addContent(Participant_Element);
		}

	}

	/***
	 * parse participants from an xml document
	 */
	public void parseCompetition(String xmlstring) {
		// Any exception from parsing or navigation is swallowed by the outer catch, leaving the
		// list with the participants added before the failure; if the root has no Competition
		// child, getChild returns null and nothing is added.
		try {
			SAXBuilder builder = new SAXBuilder();
			// no external entities
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			Document doc;

			doc = builder.build(new StringReader(xmlstring));

			Element competiton_element = doc.getRootElement().getChild("Competition");
			List<Element> participants_element = competiton_element.getChildren("Participant");

			for (Element e : participants_element) {

				Participant2 Participant = new Participant2();
				// JDOM returns null for an absent attribute, so a missing one hands the setter
				// null rather than throwing; the per-attribute try blocks only absorb exceptions
				// the setters themselves raise.
				Participant.setCode(e.getAttributeValue("Code"));
				try {
					Participant.setParent(e.getAttributeValue("Parent"));
				} catch (Exception e1) {
				}
				try {
					Participant.setStatus(e.getAttributeValue("Status"));
				} catch (Exception e1) {
				}
				try {
					Participant.setGivenName(e.getAttributeValue("GivenName"));
				} catch (Exception e1) {
				}
				try {
					Participant.setFamilyName(e.getAttributeValue("FamilyName"));
				} catch (Exception e1) {
				}
				try {
					Participant.setGender(e.getAttributeValue("Gender"));
				} catch (Exception e1) {
				}
				try {
					Participant.setOrganisation(e.getAttributeValue("Organisation"));
				} catch (Exception e1) {
				}
				try {
					Participant.setNameOfUniversity(e.getAttributeValue("NameOfUniversity"));
				} catch (Exception e1) {
				}
				try {
					Participant.setUniversityAbbreviation(e.getAttributeValue("UniversityAbbreviation"));
				} catch (Exception e1) {
				}
				try {
					Participant.setBirthDate(e.getAttributeValue("BirthDate"));
				} catch (Exception e1) {
				}
				try {
					Participant.setCountryOfBirth(e.getAttributeValue("CountryofBirth"));
				} catch (Exception e1) {
				}
				try {
					Participant.setNationality(e.getAttributeValue("Nationality"));
				} catch (Exception e1) {
				}
				try {
					Participant.setMainFunctionId(e.getAttributeValue("MainFunctionId"));
				} catch (Exception e1) {
				}
				try {
					Participant.setCurrent(e.getAttributeValue("Current"));
				} catch (Exception e1) {
				}

				// disciplines
				Sport Discipline = new Sport();
				// One discipline is always added, even without a Discipline element, so later code
				// can rely on index 0; only the first Discipline child is read.
				Participant.getDisciplines().add(Discipline);

				try {
					// When the Discipline element is missing, discipline_element is null and each
					// following read throws NullPointerException into its own catch, so the
					// participant keeps an empty discipline.
					Element discipline_element = e.getChild("Discipline");
					try {
						Discipline.setCode(discipline_element.getAttributeValue("Code"));
					} catch (Exception e1) {
					}
					try {
						Discipline.setFederationId(discipline_element.getAttributeValue("IFId"));
					} catch (Exception e1) {
					}

					// registered events
					try {
						List<Element> registeredevents_element = discipline_element.getChildren("RegisteredEvent");
						for (Element re : registeredevents_element) {
							EventEntry RegisteredEvent = new EventEntry();
							// Event is copied as read, including any dash padding; Bib is set only
							// when the attribute exists, leaving the default otherwise.
							RegisteredEvent.setEvent(re.getAttributeValue("Event"));

							// bib
							if (re.getAttribute("Bib") != null)
								RegisteredEvent.setBib(re.getAttributeValue("Bib"));

							Participant.getDisciplines().get(0).getRegisteredEvents().add(RegisteredEvent);

							// event entries
							try {
								// Each EventEntry child becomes an attribute object holding Type,
								// Code and Value exactly as read.
								List<Element> registeredevents_element_event_entries = re.getChildren("EventEntry");
								for (Element ee : registeredevents_element_event_entries) {
									Attribute2 EventEntry = new Attribute2();
									EventEntry.setType(ee.getAttributeValue("Type"));
									EventEntry.setCode(ee.getAttributeValue("Code"));
									EventEntry.setValue(ee.getAttributeValue("Value"));
									RegisteredEvent.getEntries().add(EventEntry);
								}
							} catch (Exception e1) {
							}
						}
					} catch (Exception e1) {
					}
				} catch (Exception e1) {
				}

				participants.add(Participant);
			}

		} catch (Exception e) {
		}
	}

}
