/*
 * Turns one ResultEntry into a JDOM "Result" element for export. It comes in two forms:
 * buildResult covers an individual result or a whole team, and buildTeamResult covers one member
 * row of a team. Both add the same run of child elements: category, place, points from the
 * ClubScores weights, names, nation and flag path, association, grades and matches won. Both read
 * AppSettings flags that decide whether measurements and per-category entry and country counts
 * show. Team member data comes as rows of strings read at fixed column positions, and when no row
 * matches, buildResult falls back to TeamQueries and AthleteDao lookups. Nothing is kept between
 * calls.
 */
package org.belrerio.set.export;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import org.jdom.Element;
import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.TeamQueries;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.ResultEntry;
import org.belrerio.set.ranking2.ClubScores;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.W.settings.AppSettings;

/**
 * Builds XML elements for individual results and team results.
 */
public class ResultXmlBuilder {

    /**
     * Builds an XML element for a single or team result.
     *
     * @param result the result entry
     * @param catent map of category -> entry count
     * @param catcount map of category -> country count
     * @param teammembers vector of team member data
     * @param mwon map of PID_categoryID -> matches won
     * @return the Result XML Element
     */
    public static Element buildResult(ResultEntry result, HashMap<String, String> catent, HashMap<String, String> catcount,
            Vector<Vector<String>> teammembers, HashMap<String, Integer> mwon) {
        // Only result itself is checked here; a null place or category type in the entry throws
        // later at the equals calls, and the map and vector arguments are tested for null where
        // they are used.
        if (result == null) throw new NullPointerException("result instance is null");

        // Child elements are appended in a fixed order, and some texts (Category, Name) are
        // rewritten further down after the element is already attached, which still shows in the
        // output because JDOM elements stay live inside their parent.
        Element resultRoot = new Element("Result");

        Element resultKat = new Element("Category");
        resultKat.setText(result.getCategory());
        resultRoot.addContent(resultKat);

        Element resultKatType = new Element("CategoryType");
        resultKatType.setText(result.getCategoryType());
        resultRoot.addContent(resultKatType);

        Element resultKatSex = new Element("CategorySex");
        resultKatSex.setText(result.getCategorySex());
        resultRoot.addContent(resultKatSex);

        // CategoryID is written only for a positive id, so for an id of 0 or less the element is
        // absent rather than empty.
        if ( result.getCategoryId()>0 ) {
            Element resultKatID = new Element("CategoryID");
            resultKatID.setText(""+result.getCategoryId());
            resultRoot.addContent(resultKatID);
        }
        Element resultPlatz = new Element("Place");
        resultPlatz.setText(result.getPlace());
        resultRoot.addContent(resultPlatz);

        // Points are chosen by comparing the place string literally with "1" to "18"; any other
        // text falls to weight 19. For example "3" gives getWeight3(), while "19", "", " 3" or
        // "03" all give getWeight19().
        Element resultPoints = new Element("Points");
        if ( result.getPlace().equals("1") )
            resultPoints.setText(""+ClubScores.getWeight1());
        else if ( result.getPlace().equals("2") )
            resultPoints.setText(""+ClubScores.getWeight2());
        else if ( result.getPlace().equals("3") )
            resultPoints.setText(""+ClubScores.getWeight3());
        else if ( result.getPlace().equals("4") )
            resultPoints.setText(""+ClubScores.getWeight4());
        else if ( result.getPlace().equals("5") )
            resultPoints.setText(""+ClubScores.getWeight5());
        else if ( result.getPlace().equals("6") )
            resultPoints.setText(""+ClubScores.getWeight6());
        else if ( result.getPlace().equals("7") )
            resultPoints.setText(""+ClubScores.getWeight7());
        else if ( result.getPlace().equals("8") )
            resultPoints.setText(""+ClubScores.getWeight8());
        else if ( result.getPlace().equals("9") )
            resultPoints.setText(""+ClubScores.getWeight9());
        else if ( result.getPlace().equals("10") )
            resultPoints.setText(""+ClubScores.getWeight10());
        else if ( result.getPlace().equals("11") )
            resultPoints.setText(""+ClubScores.getWeight11());
        else if ( result.getPlace().equals("12") )
            resultPoints.setText(""+ClubScores.getWeight12());
        else if ( result.getPlace().equals("13") )
            resultPoints.setText(""+ClubScores.getWeight13());
        else if ( result.getPlace().equals("14") )
            resultPoints.setText(""+ClubScores.getWeight14());
        else if ( result.getPlace().equals("15") )
            resultPoints.setText(""+ClubScores.getWeight15());
        else if ( result.getPlace().equals("16") )
            resultPoints.setText(""+ClubScores.getWeight16());
        else if ( result.getPlace().equals("17") )
            resultPoints.setText(""+ClubScores.getWeight17());
        else if ( result.getPlace().equals("18") )
            resultPoints.setText(""+ClubScores.getWeight18());
        else
            resultPoints.setText(""+ClubScores.getWeight19());
        resultRoot.addContent(resultPoints);

        Element resultName = new Element("Name");
        // The Name text set here may be replaced twice below: by the measurement setting and, for
        // teams whose members were found, by the name cut before "(".
        resultName.setText(NameCleaner.cleanSpacedName(result.getName()));
        resultRoot.addContent(resultName);

        Element resultNameNice = new Element("Name_Report");
        resultNameNice.setText(NameCleaner.cleanSpacedName(result.getReportName()));
        resultRoot.addContent(resultNameNice);

        // First and last name are split from the report name when it is present, otherwise from
        // the plain name; for category type "t" both elements are still added but left without
        // text.
        if (result.getReportName()!= null && !result.getReportName().equals("")) {
            Element resultFirstName = new Element("firstname");
            if ( !result.getCategoryType().equals("t"))
                resultFirstName.setText(NameCleaner.cleanSpacedName(Athlete.extractFirstName(result.getReportName())));
            resultRoot.addContent(resultFirstName);

            Element resultLastName = new Element("lastname");
            if ( !result.getCategoryType().equals("t"))
                resultLastName.setText(NameCleaner.cleanSpacedName(Athlete.extractLastName(result.getReportName())));
            resultRoot.addContent(resultLastName);
        } else {
            Element resultFirstName = new Element("firstname");
            if ( !result.getCategoryType().equals("t"))
                resultFirstName.setText(NameCleaner.cleanSpacedName(Athlete.extractFirstName(result.getName())));
            resultRoot.addContent(resultFirstName);

            Element resultLastName = new Element("lastname");
            if ( !result.getCategoryType().equals("t"))
                resultLastName.setText(NameCleaner.cleanSpacedName(Athlete.extractLastName(result.getName())));
            resultRoot.addContent(resultLastName);
        }


        // TeamName is always added but only gets text for team categories (type "t"), so readers
        // see an empty element for individuals.
        Element reesultTeamName = new Element("TeamName");
        if ( result.getCategoryType().equals("t") ) {
            reesultTeamName.setText(NameCleaner.cleanSpacedName(result.getName()));
        }
        resultRoot.addContent(reesultTeamName);

        // With the measurement setting on, Name becomes the raw, uncleaned entry name plus the
        // measurement in brackets, e.g. name "X" with measurement "-60" gives "X (-60)".
        if ( AppSettings.getSetResultListShowMeasurement().equals("true")) {
            resultName.setText(result.getName()+" ("+result.getMeasurement()+")");
        }

        Element resultGeburt = new Element("DayOfBirth");
        resultGeburt.setText(result.getDayOfBirth());
        resultRoot.addContent(resultGeburt);

        Element resultGeburt2 = new Element("DayOfBirth2");
        // DayOfBirth2 holds the same date converted from the yyyy-MM-dd pattern to dd/MM/yyyy by
        // DateUtils, so "2001-04-09" would be written as "09/04/2001".
        resultGeburt2.setText(DateUtils.reformatDate("yyyy-MM-dd","dd/MM/yyyy",result.getDayOfBirth()));
        resultRoot.addContent(resultGeburt2);

        Element resultMeasurement = new Element("Measurement");
        resultMeasurement.setText(result.getMeasurement());
        resultRoot.addContent(resultMeasurement);

        Element resultVerein = new Element("Club");
        resultVerein.setText(result.getClub());
        resultRoot.addContent(resultVerein);

        Element resultClubNatID = new Element("NationalID");
        resultClubNatID.setText(result.getClubNationalId());
        resultRoot.addContent(resultClubNatID);

        Element resultNation = new Element("Nation");
        resultNation.setText(result.getNation());
        resultRoot.addContent(resultNation);

        Element resultNationShort = new Element("Nation_Short");
        resultNationShort.setText(result.getNationShort());
        resultRoot.addContent(resultNationShort);

        Element resultNationKurz = new Element("Nation_Img");
        // The flag path is built from the lowercased short nation code, e.g. "ABC" gives
        // "images/flags_small/abc.png"; if the code is null the exception is swallowed and an
        // empty Nation_Img element is still added.
        try { resultNationKurz.setText("images/flags_small/"+result.getNationShort().toLowerCase()+".png"); } catch (Exception e) {}
        resultRoot.addContent(resultNationKurz);


        Element resultNextcat = new Element("Nextcat");
        resultNextcat.setText(result.getNextCategory());
        resultRoot.addContent(resultNextcat);

        Element resultLv = new Element("Federal_Association");
        resultLv.setText(result.getFederalAssociation());
        resultRoot.addContent(resultLv);

        Element resultLandesverband = new Element("Federal_Association_Full");
        resultLandesverband.setText(result.getFederalAssociationFull());
        resultRoot.addContent(resultLandesverband);

        Element resultSonstiges = new Element("Others");
        resultSonstiges.setText(result.getOthers());
        resultRoot.addContent(resultSonstiges);

        Element resultWKFID = new Element("InternationalID");
        resultWKFID.setText(result.getInternationalId());
        resultRoot.addContent(resultWKFID);

        // The team branch runs only for type "t" with a member vector; otherwise a PID element is
        // written only when the entry has a positive PID.
        if ( result.getCategoryType().equals("t") && teammembers!=null) {
            Element resultTeammembers = new Element("Teammembers");
            // Teammembers carries the Others text as well as the Teammember children added below,
            // so it has mixed content.
            resultTeammembers.setText(result.getOthers());
            // PID
            boolean memberfound=false;
            // A row belongs to this team when column 0 equals the category and column 1, after
            // cleaning, equals the cleaned entry name; every matching row adds one Teammember, but
            // only the first match supplies the PID from column 5.
            for ( int i=0;i<teammembers.size();i++) {
                if (teammembers.get(i).get(0).equals(result.getCategory()) && NameCleaner.cleanSpacedName(teammembers.get(i).get(1)).equals(NameCleaner.cleanSpacedName(result.getName()) )) {
                    if (!memberfound) {
                        Element resultPID = new Element("PID");
                        resultPID.setText(teammembers.get(i).get(5));
                        resultRoot.addContent(resultPID);
                    }
                    memberfound=true;
                    Element resultTeammember = new Element("Teammember");
                    Element resultNameTeam = new Element("NameTeam");
                    resultNameTeam.setText(NameCleaner.cleanSpacedName(teammembers.get(i).get(2)));
                    resultTeammember.addContent(resultNameTeam);
                    // With the measurement setting on, each member name gets that member's column
                    // 6 value in brackets, e.g. "Y" with "75" gives "Y (75)".
                    if ( AppSettings.getSetResultListShowMeasurement().equals("true")) {
                        resultNameTeam.setText(resultNameTeam.getText()+" ("+teammembers.get(i).get(6)+")");
                    }

                    Element resultBirthdayTeam = new Element("DayOfBirthTeam");
                    resultBirthdayTeam.setText(teammembers.get(i).get(3));
                    resultTeammember.addContent(resultBirthdayTeam);

                    Element resultMeasurementTeam = new Element("MeasurementTeam");
                    resultMeasurementTeam.setText(teammembers.get(i).get(6));
                    resultTeammember.addContent(resultMeasurementTeam);

                    Element resultOthersTeam = new Element("OthersTeam");
                    resultOthersTeam.setText(teammembers.get(i).get(4));
                    resultTeammember.addContent(resultOthersTeam);

                    // This InternationalID is nested inside Teammember and comes from column 10,
                    // so it does not clash with the top-level InternationalID of the result.
                    Element resultWKFIDTeam = new Element("InternationalID");
                    resultWKFIDTeam.setText(teammembers.get(i).get(10));
                    resultTeammember.addContent(resultWKFIDTeam);

                    resultTeammembers.addContent(resultTeammember);
                }
            }
            // When no row matched, the team id is looked up by team name, event number and the id
            // of the category found by name; the findByName result is used directly, and the PID
            // element is written with whatever id comes back.
            if ( !memberfound ) {
                // Try to find team by name
                int teamid = TeamQueries.findTeamIdByName(result.getName(), EventData.getInstance().getNumber(), CategoryDao3.findByName(result.getCategory()).getId());
                Element resultPID = new Element("PID");
                resultPID.setText(teamid+"");
                resultRoot.addContent(resultPID);

                // The team's member numbers come back as strings and are parsed with
                // Integer.parseInt, so a non-numeric entry throws; each number is then loaded as
                // an Athlete.
                ArrayList<String> team = TeamQueries.getTeamNnrStrings(teamid);

                // memberfound turns true only when the looked-up team has members, which controls
                // the Name rewrite after the loop.
                if ( team.size()>0 )
                    memberfound=true;

                for ( int ii=0;ii<team.size();ii++) {
                    // Members built here have no MeasurementTeam element and no measurement
                    // suffix, unlike the rows taken from the member vector.
                    Athlete ath = AthleteDao.findByNnr(Integer.parseInt(team.get(ii)));
                    Element resultTeammember = new Element("Teammember");
                    Element resultNameTeam = new Element("NameTeam");
                    resultNameTeam.setText(NameCleaner.cleanSpacedName(ath.getName()));
                    resultTeammember.addContent(resultNameTeam);

                    Element resultBirthdayTeam = new Element("DayOfBirthTeam");
                    resultBirthdayTeam.setText(ath.getDayOfBirth());
                    resultTeammember.addContent(resultBirthdayTeam);

                    Element resultOthersTeam = new Element("OthersTeam");
                    resultOthersTeam.setText(ath.getOthers());
                    resultTeammember.addContent(resultOthersTeam);

                    Element resultWKFIDTeam = new Element("InternationalID");
                    resultWKFIDTeam.setText(ath.getInternationalId());
                    resultTeammember.addContent(resultWKFIDTeam);

                    resultTeammembers.addContent(resultTeammember);
                }
            }
            // Teammembers is added in the team branch even when no member was found, in which case
            // it holds only the Others text.
            resultRoot.addContent(resultTeammembers);
            // When members were found, Name becomes the entry name cut before the first "(" and
            // trimmed, e.g. "Team A (2)" gives "Team A"; this also drops any measurement suffix
            // set earlier.
            if ( memberfound ) {
                resultName.setText(NameCleaner.cleanSpacedName((result.getName().indexOf("(")>=0 ? result.getName().substring(0,result.getName().indexOf("(")) : result.getName()).trim()));
            }
        } else if ( result.getPid()>0 ) {
            Element resultPID = new Element("PID");
            resultPID.setText(result.getPid()+"");
            resultRoot.addContent(resultPID);
        }

        // The Category text can get a suffix with the entry count and the country count, each
        // shown only if its setting is "true", its map is non-null and it has the category as a
        // key.
        boolean countinfoadd=false;
        String addinfo ="";
        if ( AppSettings.getResultsShowNumberOfEntriesCat().equals("true")) {
            if (catent!=null) {
                if (catent.containsKey(result.getCategory())) {
                    countinfoadd=true;
                    // The entries part ends with a space so the countries part can follow it; with
                    // only this part the suffix reads like "U21 (label: 12 )".
                    addinfo += Translator.translate("main.menu.nominations")+": "+catent.get(result.getCategory())+" ";
                }
            }
        }
        if ( AppSettings.getResultsShowNumberOfCountriesCat().equals("true")) {
            if (catcount!=null) {
                if (catcount.containsKey(result.getCategory())) {
                    countinfoadd=true;
                    addinfo += Translator.translate("main.menu.nats")+": "+catcount.get(result.getCategory());
                }
            }
        }

        if ( countinfoadd ) {
            // Rewrites the already attached Category element; with both counts it reads e.g. "U21
            // (label: 12 label: 5)", with the translated labels in place of "label".
            resultKat.setText(result.getCategory()+" ("+addinfo+")");
        }

        Element resultAthleteNatID = new Element("NationalIDAthlete");
        resultAthleteNatID.setText(result.getAthleteNationalId());
        resultRoot.addContent(resultAthleteNatID);

        Element resultKyu = new Element("Kyu");
        resultKyu.setText(result.getKyu());
        resultRoot.addContent(resultKyu);

        Element resultDan = new Element("Dan");
        resultDan.setText(result.getDan());
        resultRoot.addContent(resultDan);

        // Matches won are looked up under the key PID + "_" + category id, e.g. "42_7"; the count
        // is shown only when present and above zero, otherwise the element has empty text.
        Element resultmatcheswon = new Element("MatchesWon");
        if ( mwon!=null && mwon.containsKey(result.getPid()+"_"+result.getCategoryId()) && mwon.get(result.getPid()+"_"+result.getCategoryId())>0 )
            resultmatcheswon.setText(""+mwon.get(result.getPid()+"_"+result.getCategoryId()));
        else
            resultmatcheswon.setText("");

        Element resultComment = new Element("Comment");
        resultComment.setText(result.getComment());
        resultRoot.addContent(resultComment);

        // MatchesWon is appended after Comment, so it is the last child of the result.
        resultRoot.addContent(resultmatcheswon);
        return resultRoot;
    }

    /**
     * Builds a XML element for a single Team result
     *
     * @param i the index in the teammembers vector (one row per team member)
     * @param result the result entry
     * @param catent HashMap kat-> number of entries
     * @param catcount HashMap kat-> number of different countries
     * @param teammembers Vector with all team members
     * @return the Teamresult XML element
     */
    public static Element buildTeamResult(int i, ResultEntry result, HashMap<String, String> catent, HashMap<String, String> catcount,
            Vector<Vector<String>> teammembers) {
        // The same null check as in buildResult; teammembers is not checked, and index i must
        // point to an existing row with at least ten columns, since columns 2 to 4 and 6 to 9 are
        // read.
        if ( result == null ) throw new NullPointerException("result instance is null");

        // Builds the same element sequence as buildResult, but the personal fields come from
        // member row i while the category, club, nation and association fields come from the team
        // entry.
        Element resultRoot = new Element("Result");

        Element resultKat = new Element("Category");
        resultKat.setText(result.getCategory());
        resultRoot.addContent(resultKat);

        Element resultKatType = new Element("CategoryType");
        resultKatType.setText(result.getCategoryType());
        resultRoot.addContent(resultKatType);

        Element resultKatSex = new Element("CategorySex");
        resultKatSex.setText(result.getCategorySex());
        resultRoot.addContent(resultKatSex);

        if ( result.getCategoryId()>0 ) {
            Element resultKatID = new Element("CategoryID");
            resultKatID.setText(""+result.getCategoryId());
            resultRoot.addContent(resultKatID);
        }
        Element resultPlatz = new Element("Place");
        resultPlatz.setText(result.getPlace());
        resultRoot.addContent(resultPlatz);

        Element resultPoints = new Element("Points");
        // The same literal place-to-weight mapping as in buildResult: "1" to "18" pick their own
        // weight, any other text gets weight 19.
        if ( result.getPlace().equals("1") )
            resultPoints.setText(""+ClubScores.getWeight1());
        else if ( result.getPlace().equals("2") )
            resultPoints.setText(""+ClubScores.getWeight2());
        else if ( result.getPlace().equals("3") )
            resultPoints.setText(""+ClubScores.getWeight3());
        else if ( result.getPlace().equals("4") )
            resultPoints.setText(""+ClubScores.getWeight4());
        else if ( result.getPlace().equals("5") )
            resultPoints.setText(""+ClubScores.getWeight5());
        else if ( result.getPlace().equals("6") )
            resultPoints.setText(""+ClubScores.getWeight6());
        else if ( result.getPlace().equals("7") )
            resultPoints.setText(""+ClubScores.getWeight7());
        else if ( result.getPlace().equals("8") )
            resultPoints.setText(""+ClubScores.getWeight8());
        else if ( result.getPlace().equals("9") )
            resultPoints.setText(""+ClubScores.getWeight9());
        else if ( result.getPlace().equals("10") )
            resultPoints.setText(""+ClubScores.getWeight10());
        else if ( result.getPlace().equals("11") )
            resultPoints.setText(""+ClubScores.getWeight11());
        else if ( result.getPlace().equals("12") )
            resultPoints.setText(""+ClubScores.getWeight12());
        else if ( result.getPlace().equals("13") )
            resultPoints.setText(""+ClubScores.getWeight13());
        else if ( result.getPlace().equals("14") )
            resultPoints.setText(""+ClubScores.getWeight14());
        else if ( result.getPlace().equals("15") )
            resultPoints.setText(""+ClubScores.getWeight15());
        else if ( result.getPlace().equals("16") )
            resultPoints.setText(""+ClubScores.getWeight16());
        else if ( result.getPlace().equals("17") )
            resultPoints.setText(""+ClubScores.getWeight17());
        else if ( result.getPlace().equals("18") )
            resultPoints.setText(""+ClubScores.getWeight18());
        else
            resultPoints.setText(""+ClubScores.getWeight19());
        resultRoot.addContent(resultPoints);

        Element resultName = new Element("Name");
        // Name holds the member name from column 2, cleaned; the first and last names below are
        // split after cleaning.
        resultName.setText(NameCleaner.cleanSpacedName(teammembers.get(i).get(2)));
        resultRoot.addContent(resultName);

        Element resultFirstName = new Element("firstname");
        resultFirstName.setText(Athlete.extractFirstName(NameCleaner.cleanSpacedName(teammembers.get(i).get(2))));
        resultRoot.addContent(resultFirstName);

        Element resultLastName = new Element("lastname");
        resultLastName.setText(Athlete.extractLastName(NameCleaner.cleanSpacedName(teammembers.get(i).get(2))));
        resultRoot.addContent(resultLastName);

        Element reesultTeamName = new Element("TeamName");
        if ( result.getCategoryType().equals("t") ) {
            reesultTeamName.setText(NameCleaner.cleanSpacedName(result.getName()));
        }
        resultRoot.addContent(reesultTeamName);

        // With the measurement setting on, Name becomes the team entry's own name and measurement
        // in brackets, replacing the member name written above.
        if ( AppSettings.getSetResultListShowMeasurement().equals("true")) {
            resultName.setText(result.getName()+" ("+result.getMeasurement()+")");
        }

        // This form has no DayOfBirth2, no top-level InternationalID, no PID and no Comment
        // element.
        Element resultGeburt = new Element("DayOfBirth");
        resultGeburt.setText(teammembers.get(i).get(3));
        resultRoot.addContent(resultGeburt);

        Element resultMeasurement = new Element("Measurement");
        resultMeasurement.setText(teammembers.get(i).get(6));
        resultRoot.addContent(resultMeasurement);

        Element resultVerein = new Element("Club");
        resultVerein.setText(result.getClub());
        resultRoot.addContent(resultVerein);

        Element resultClubNatID = new Element("NationalID");
        resultClubNatID.setText(result.getClubNationalId());
        resultRoot.addContent(resultClubNatID);

        Element resultNation = new Element("Nation");
        resultNation.setText(result.getNation());
        resultRoot.addContent(resultNation);

        Element resultNationShort = new Element("Nation_Short");
        resultNationShort.setText(result.getNationShort());
        resultRoot.addContent(resultNationShort);


        Element resultNationKurz = new Element("Nation_Img");
        try { resultNationKurz.setText("images/flags_small/"+result.getNationShort().toLowerCase()+".png"); } catch (Exception e) {}
        resultRoot.addContent(resultNationKurz);

        Element resultNextcat = new Element("Nextcat");
        resultNextcat.setText(result.getNextCategory());
        resultRoot.addContent(resultNextcat);


        Element resultLv = new Element("Federal_Association");
        resultLv.setText(result.getFederalAssociation());
        resultRoot.addContent(resultLv);

        Element resultLandesverband = new Element("Federal_Association_Full");
        resultLandesverband.setText(result.getFederalAssociationFull());
        resultRoot.addContent(resultLandesverband);

        Element resultSonstiges = new Element("Others");
        resultSonstiges.setText(result.getOthers());
        resultRoot.addContent(resultSonstiges);


        // Teammembers holds exactly one Teammember for row i, and its NameTeam is cleaned with
        // cleanUpperCase rather than cleanSpacedName.
        Element resultTeammembers = new Element("Teammembers");
        resultTeammembers.setText(result.getOthers());
        Element resultTeammember = new Element("Teammember");
        Element resultNameTeam = new Element("NameTeam");
        resultNameTeam.setText(NameCleaner.cleanUpperCase(teammembers.get(i).get(2)));
        resultTeammember.addContent(resultNameTeam);
        // The member's column 6 measurement is appended in brackets to NameTeam when the setting
        // is "true".
        if ( AppSettings.getSetResultListShowMeasurement().equals("true")) {
            resultNameTeam.setText(resultNameTeam.getText()+" ("+teammembers.get(i).get(6)+")");
        }

        Element resultBirthdayTeam = new Element("DayOfBirthTeam");
        resultBirthdayTeam.setText(teammembers.get(i).get(3));
        resultTeammember.addContent(resultBirthdayTeam);

        Element resultMeasurementTeam = new Element("MeasurementTeam");
        resultMeasurementTeam.setText(teammembers.get(i).get(6));
        resultTeammember.addContent(resultMeasurementTeam);

        Element resultOthersTeam = new Element("OthersTeam");
        resultOthersTeam.setText(teammembers.get(i).get(4));
        resultTeammember.addContent(resultOthersTeam);

        resultTeammembers.addContent(resultTeammember);
        resultRoot.addContent(resultTeammembers);

        // The same count suffix logic as in buildResult, keyed by the team entry's category.
        boolean countinfoadd=false;
        String addinfo ="";
        if ( AppSettings.getResultsShowNumberOfEntriesCat().equals("true")) {
            if (catent!=null) {
                if (catent.containsKey(result.getCategory())) {
                    countinfoadd=true;
                    addinfo += Translator.translate("main.menu.nominations")+": "+catent.get(result.getCategory())+" ";
                }
            }
        }
        if ( AppSettings.getResultsShowNumberOfCountriesCat().equals("true")) {
            if (catcount!=null) {
                if (catcount.containsKey(result.getCategory())) {
                    countinfoadd=true;
                    addinfo += Translator.translate("main.menu.nats")+": "+catcount.get(result.getCategory());
                }
            }
        }

        if ( countinfoadd ) {
            resultKat.setText(result.getCategory()+" ("+addinfo+")");
        }

        // National ID, Kyu and Dan come from columns 9, 7 and 8 of the member row instead of from
        // the result entry.
        Element resultAthleteNatID = new Element("NationalIDAthlete");
        resultAthleteNatID.setText(teammembers.get(i).get(9));
        resultRoot.addContent(resultAthleteNatID);

        Element resultKyu = new Element("Kyu");
        resultKyu.setText(teammembers.get(i).get(7));
        resultRoot.addContent(resultKyu);

        Element resultDan = new Element("Dan");
        resultDan.setText(teammembers.get(i).get(8));
        resultRoot.addContent(resultDan);
        // MatchesWon is always empty here because this method takes no matches-won map.
        Element resultmatcheswon = new Element("MatchesWon");
        resultmatcheswon.setText("");
        resultRoot.addContent(resultmatcheswon);

        return resultRoot;
    }
}
