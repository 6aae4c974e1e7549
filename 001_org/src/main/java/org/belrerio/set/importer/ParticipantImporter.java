package org.belrerio.set.importer;

import java.util.HashMap;
import java.util.Vector;

import org.belrerio.set.db.category.ClubNameDao;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.db.category.CoachDao;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.db.category.OfficialCategoryDao;
import org.belrerio.set.db.category.OfficialDao;
import org.belrerio.set.db.category.RefereeDao2;
import org.belrerio.set.db.category.RegionQueries;
import org.belrerio.set.io.TextFileReader;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.Country;
import org.belrerio.set.model2.EntryType;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.MemberRecord;
import org.belrerio.set.model2.NationInfo;
import org.belrerio.set.model2.Participant2;
import org.belrerio.set.model2.Person;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.validation.ClubValidator;
import org.belrerio.set.validation.InputValidator;

public class ParticipantImporter {

    public static void importParticipants(String filename,String encoding,boolean isnameonefield,boolean clubhasabbrev, boolean hasprovince)  {
        HashMap<String,String> hmclubs=new HashMap<String,String>();
        String line = null;
        String path = "temp";
        int linecount=0,successcount=0,errorcount=0;

        // open the import file in the temp folder
        TextFileReader file =new TextFileReader(path,filename,encoding);
        // Each line is handled on its own. An error only skips the rest of that line, and the loop
        // continues with the next one.
        while ((line = file.readLine()) != null) {
            linecount++;

            // These are reset for every line, so a line with fewer columns leaves its missing
            // trailing fields empty instead of carrying values over from the previous line.
            String clubname = "", clubshortname = "", clubfullname = "", countryshortname = "", firstname = "",
                    lastname = "", sex = "", birthday = "",type="",roleid="",roleothertest="",
                    officialcatname="",wkfid="",regionName="",intlicense="";

            // Fields are split on ";" only. Empty trailing columns are dropped by split, which
            // leaves those fields empty.
            String[] fields = line.split(";");
            int count = 0;
            if (clubhasabbrev && fields.length > 0 && (fields[0].indexOf("(") < 0 || fields[0].indexOf(")") < fields[0].indexOf("("))) {
                MainFrame.getInstance().getLogger().info("Import line " + linecount + ": ERROR -> club short name in parentheses missing -> " + fields[0]);
                errorcount++;
                continue;
            }
            if (!isnameonefield) {  //when name is entered in 2 separate fields
                for (String token : fields) {
                    if (count == 0) {
                        if (clubhasabbrev) {
                            // With clubhasabbrev the first field must hold the short name in
                            // parentheses after the name. For example "Tiger Club (TC)" gives
                            // clubname "Tiger Club", clubshortname "TC" and clubfullname "Tiger
                            // Club(TC)".
                            clubname = token.substring(0, token.indexOf("(")).trim();
                            clubshortname = token.substring(token.indexOf("(") + 1, token.indexOf(")")).trim();
                            clubfullname = clubname + "(" + clubshortname + ")";
                        }
                        else {
                            // Without an abbreviation the whole field is used as both name and
                            // short name. So "Tiger Club" becomes "Tiger Club(Tiger Club)".
                            clubname = token.trim();
                            clubshortname = token.trim();
                            clubfullname = clubname + "(" + clubshortname + ")";
                        }
                    }
                    if (count == 1) countryshortname = token.trim();
                    if (count == 2) {
                        firstname = token.trim();
                        firstname = NameCleaner.spacesToUnderscores(firstname);
                    }
                    if (count == 3) {
                        lastname = token.trim();
                        lastname = NameCleaner.spacesToUnderscores(lastname);
                    }
                    if (count == 4) sex = token.trim();
                    if (count == 5) birthday = token.trim();
                    if (count == 6) type = token.trim();  //coach or referee or official
                    if (count == 7) roleid = token.trim();  //role id of the official, 5 = other role
                    if (count==8) roleothertest = token.trim();  //if others set roleid as 5 and then add this text here
                    if (count==9) officialcatname = token.trim();  //if official is a commissioner->category name of comission
                    if (count==10) wkfid= token.trim();  //WKF id of member if existing
                    if (count==11) intlicense= token.trim();  //INT license of member if existing
                    // The region column is read only when hasprovince is set. Otherwise any extra
                    // column at that position is ignored.
                    if (hasprovince) {  //if province is provided
                        if (count == 12) regionName = token.trim();
                    }
                    count++;
                }
            } else {  //when name is entered in a single field
                for (String token : fields) {
                    if (count == 0) {
                        if (clubhasabbrev) {
                            clubname = token.substring(0, token.indexOf("(")).trim();
                            clubshortname = token.substring(token.indexOf("(") + 1, token.indexOf(")")).trim();
                            clubfullname = clubname + "(" + clubshortname + ")";
                        }
                        else {
                            clubname = token.trim();
                            clubshortname = token.trim();
                            clubfullname = clubname + "(" + clubshortname + ")";
                        }
                    }
                    // From here on, every column sits one position earlier than in the two-field
                    // layout, because the name takes only one column.
                    if (count == 1) countryshortname = token.trim();
                    if (count == 2) {
                        // In single-field mode the last word is taken as the first name and every
                        // earlier word as the last name. For example "de la Cruz Maria" gives
                        // lastname "de la Cruz" and firstname "Maria", before spacesToUnderscores
                        // is applied. A single word matches neither branch, so both names stay
                        // empty and the later length and date checks decide the line.
                        String[] completename = token.trim().split("\\s+");
                        if (completename.length == 2) {
                            lastname = NameCleaner.spacesToUnderscores(completename[0].trim());
                            firstname = NameCleaner.spacesToUnderscores(completename[1].trim());
                        }
                        if (completename.length > 2) {
                            for (int i = 0; i < completename.length - 1; i++) {
                                lastname = lastname + completename[i] + " ";
                            }
                            firstname = completename[completename.length - 1];
                            lastname = NameCleaner.spacesToUnderscores(lastname.trim());
                            firstname = NameCleaner.spacesToUnderscores(firstname.trim());
                        }
                    }
                    if (count == 3) sex = token.trim();
                    if (count == 4) birthday = token.trim();
                    if (count == 5) type = token.trim();  //coach or referee or official
                    if (count == 6) roleid = token.trim();  //role id of the official, 5 = other role
                    if (count==7) roleothertest = token.trim();  //if others set roleid as 5 and then add this text here
                    if (count==8) officialcatname = token.trim();  //if official is a commissioner->category name of comission
                    if (count==9) wkfid= token.trim();  //WKF id of member if existing
                    if (count==10) intlicense= token.trim();  //INT license of member if existing
                    if (hasprovince) {  //if province is provided
                        if (count == 11) regionName = token.trim();
                    }
                    count++;
                }
            }

            //check data and save
            //check sex codes
            if (!InputValidator.checkSexCode(sex)) sex="";
            //find nation in our data of set, check it is OK
            Country nation=findNation(countryshortname);
            // A nation id of 0 means the short name was not found. The line is skipped before any
            // club is created.
            if (nation.getId()==0) {
                MainFrame.getInstance().getLogger().info("Import line " + linecount + ": ERROR -> no country found -> " + clubname+", "+countryshortname+", "+firstname+", "+lastname+", "+sex+", "+birthday);
                errorcount++;
                continue;
            }
            Club club=findOrSaveClub(clubname, clubshortname,clubfullname,nation,linecount,hmclubs,regionName);
            if (club.getClubId()==0) {
                MainFrame.getInstance().getLogger().info("Import line " + linecount + ": ERROR -> no club saved -> " + clubname+", "+countryshortname+", "+firstname+", "+lastname+", "+sex+", "+birthday);
                errorcount++;
                continue;
            }

            boolean typematch = false;

            // The type column must be exactly "coach", "referee" or "official", in lower case. A
            // line with any other type is counted as neither success nor error.
            if (type.equals("coach")) {
                typematch=true;

                Person ath = findOrSaveCoach(firstname,lastname,birthday,sex,club,linecount,wkfid);
                if (ath.getPersonId()==0) {
                    MainFrame.getInstance().getLogger().info("Import line " + linecount + ": ERROR -> no coach saved -> " + clubname+", "+countryshortname+", "+firstname+", "+lastname+", "+sex+", "+birthday);
                    errorcount++;
                } else {
                    //save then entry with this coach, if coach not already an entry
                    if (CoachDao.findNominationId("" + ath.getPersonId()) > 0) {
                        MainFrame.getInstance().getLogger().info("Import line " + linecount + ": ERROR -> coach entry already saved -> " + clubname+", "+countryshortname+", "+firstname+", "+lastname+", "+sex+", "+birthday);
                        errorcount++;
                    } else {
                        CoachDao.insertNomination("" + ath.getPersonId(), 0, "");
                        successcount++;
                        MainFrame.getInstance().getLogger().info("Import line " + linecount + ": coach entry saved -> " + ath.getFirstName()+" -> "+ath.getLastName());
                    }
                }
            }

            if (type.equals("referee")) {
                typematch=true;
                org.belrerio.set.model2.MemberRecord ath = findOrSaveReferee(firstname,lastname,birthday,sex,club,linecount,wkfid,intlicense);
                if (ath.getId()==0) {
                    MainFrame.getInstance().getLogger().info("Import line " + linecount + ": ERROR -> no referee saved -> " + clubname+", "+countryshortname+", "+firstname+", "+lastname+", "+sex+", "+birthday);
                    errorcount++;
                } else {
                    //save then entry with this referee, if he is not already an entry
                    if (RefereeDao2.findEntryIdByCoach("" + ath.getId()) > 0) {
                        MainFrame.getInstance().getLogger().info("Import line " + linecount + ": ERROR -> referee entry already saved -> " + clubname+", "+countryshortname+", "+firstname+", "+lastname+", "+sex+", "+birthday);
                        errorcount++;
                    } else {
                        RefereeDao2.insertEntry(""+ath.getId(),"0",0,"");
                        successcount++;
                        MainFrame.getInstance().getLogger().info("Import line " + linecount + ": referee entry saved -> " + ath.getFirstName()+" -> "+ath.getLastName());
                    }
                }
            }

            if (type.equals("official")) {
                typematch=true;
                Participant2 ath = findOrSaveOfficial(firstname,lastname,birthday,sex,club,linecount,wkfid,roleid,roleothertest);
                if (ath.getId()==0) {
                    MainFrame.getInstance().getLogger().info("Import line " + linecount + ": ERROR -> no official saved -> " + clubname+", "+countryshortname+", "+firstname+", "+lastname+", "+sex+", "+birthday);
                    errorcount++;
                } else {
                    //save then entry with this official, if he is not already an entry

                    //if not in a category of commission
                    if (officialcatname.equals("")) {
                        if (OfficialDao.findEntryId("" + ath.getId()) > 0) {
                            MainFrame.getInstance().getLogger().info("Import line " + linecount + ": ERROR -> official entry already saved -> " + clubname+", "+countryshortname+", "+firstname+", "+lastname+", "+sex+", "+birthday);
                            errorcount++;
                        } else {
                            OfficialDao.insertEntry("" + ath.getId(), "0", 0, "");
                            successcount++;
                            MainFrame.getInstance().getLogger().info("Import line " + linecount + ": official entry saved -> " + ath.getFirstName() + " -> " + ath.getLastName());
                        }
                    }

                    //if in a category of commission
                    if (!officialcatname.equals("")) {

                        //check if this category for commission is configured for the event
                        Vector<String> catnames=OfficialCategoryDao.listEventCategoryNames(EventData.getInstance().getNumber());
                        // A category name that is not configured for the current event rejects the
                        // line and does not create an entry.
                        if (!catnames.contains(officialcatname)) {
                            errorcount++;
                            MainFrame.getInstance().getLogger().info("Import line " + linecount + ": ERROR -> official category not configured -> " + officialcatname+": "+clubname+", "+countryshortname+", "+firstname+", "+lastname+", "+sex+", "+birthday);
                        }
                        else {
                            //load the event category for this name
                            EntryType cat=OfficialCategoryDao.findOfficialCategoryByName(officialcatname);
                            // The category found by name is swapped for its event-specific record.
                            // The entry check, the limit check and the insert below all use that
                            // record's id and maximum.
                            cat= OfficialCategoryDao.findEventCategory(cat.getId(),EventData.getInstance().getNumber());

                            //check this official is not already entry in this category
                            if (OfficialDao.findEntryIdByCategory(""+ath.getId(),cat.getId())>0) {
                                MainFrame.getInstance().getLogger().info("Import line " + linecount + ": ERROR -> official entry already saved in category -> " + officialcatname+": "+clubname+", "+countryshortname+", "+firstname+", "+lastname+", "+sex+", "+birthday);
                                errorcount++;
                            }

                            else {

                                //check category entry limit is not reached for club
                                boolean islimitok=true;
                                // A maximum of 0 means the category has no per-club limit.
                                // Otherwise the limit counts existing entries of the official's
                                // club, so with a maximum of 2 and 2 entries already present the
                                // line is rejected.
                                if (cat.getMaxEntries()>0) {
                                    int countinclub = OfficialDao.findEntryIdByCategoryAndClub(cat.getId(), ath.getClubNumber());
                                    if (countinclub >= cat.getMaxEntries()) islimitok=false;
                                }

                                if (!islimitok) {
                                    MainFrame.getInstance().getLogger().info("Import line " + linecount + ": ERROR -> official entry limit reached in category -> " + officialcatname+": "+clubname+", "+countryshortname+", "+firstname+", "+lastname+", "+sex+", "+birthday);
                                    errorcount++;
                                }

                                if (islimitok) {
                                    //add official to entries of this category
                                    OfficialDao.insertEntryWithCategory(""+ath.getId(),"0",cat.getId(),0,"");
                                    MainFrame.getInstance().getLogger().info("Import line " + linecount + ": official entry saved in category in category -> " + officialcatname+": "+clubname+", "+countryshortname+", "+firstname+", "+lastname+", "+sex+", "+birthday);
                                    successcount++;
                                }
                            }
                        }
                    }

                }


            }



        }

        // The total can therefore be larger than successes plus errors. Lines of an unknown type
        // are counted only in the total.
        MainFrame.getInstance().getLogger().info("Lines total: " + linecount );
        MainFrame.getInstance().getLogger().info("Lines successfully processed: " + successcount );
        MainFrame.getInstance().getLogger().info("Lines with errors: " + errorcount );

    }

    //find nation by its short name
    public static Country findNation(String countryshortname) {
        return NationDao.findNationByShortName(countryshortname);
    }


    //find club by name
    //if not existing, save it, and return the fetched club
    public static Club findOrSaveClub(String clubname,String clubshortname,String clubfullname,Country nation,int linecount,HashMap<String,String> hmclubs,String regionName) {
        Club club=new Club();

        //check club.Name length is OK for Quoted Text
        if (InputValidator.checkQuotedTextReport(clubname + clubshortname, false, 230)) {
            return club;
        }

        //check hmclubs for unique number for this name and nation
        String clubkey=clubfullname+"|"+nation.getId();
        if (!hmclubs.containsKey(clubkey)) {
            hmclubs.put(clubkey,clubfullname);
        }
        else {
            clubfullname=hmclubs.get(clubkey);
        }

        //load club by name
        club=ClubQueries.findClubByName(clubfullname);

        //if the club exists in this nation return it
        if (club.getClubId()>0 && club.getNationId()==nation.getId()) {
            MainFrame.getInstance().getLogger().info("Import line " + linecount + ": club found with name and country -> " + clubfullname);
            return club;
        }

        //else look for a numbered copy such as "Dojo[2](DJ[2])" saved for this nation by an earlier import
        club=ClubQueries.findClubByNameAndNation(clubname+"[%]("+clubshortname+"[%])", nation.getId());

        //save clubs not existing
        if (club.getClubId()==0 || (club.getClubId()>0 && club.getNationId()!=nation.getId())) {
            MainFrame.getInstance().getLogger().info("Import line " + linecount + ": club not found with name and country -> " + clubfullname);

            //check club name and short name not already used and if it is, modify names
            //need to create number in name for all teams that were submitted same
            int addcountunique=1;  //number of first occurrence of club or club number extracted from DB
            String clubnewname=""+clubfullname;

            // When the name is taken, a free number is appended to both parts. For example, with
            // number 2, "Tiger Club(TC)" is saved as "Tiger Club[2](TC[2])".
            if (!ClubValidator.isClubNameFree(clubfullname)) {
                addcountunique=ClubNameDao.findUnusedClubNumber(clubname,clubshortname);  //find unused number and add it to club and short name
                clubnewname=clubname+"["+addcountunique+"]("+clubshortname+"["+addcountunique+"])";
            }
            // This records the stored name under the file's name so that further lines of this
            // import resolve to the same club.
            hmclubs.put(clubkey,clubnewname);    //save new club name and reference to it

            //save club
            club=new Club();
            club.setName(clubnewname);
            club.setNationId(nation.getId());
            //if region name not empty, then find region and save it for the club
            if (!regionName.equals("")) {
                NationInfo landesv= RegionQueries.loadRegionByName(regionName,nation.getId());
                if (landesv.getId()>0) {
                    club.setRegionId(landesv.getId());
                }
            }
            ClubQueries.insertClubWithoutExtId(club);

            //load saved club by name
            club=ClubQueries.findClubByName(clubnewname);

            MainFrame.getInstance().getLogger().info("Import line " + linecount + ": save new club with name and country -> " + clubnewname +" -> "+nation.getDescription());
        }

        return club;
    }




    //find coach by name and surname, if not existing try to save it, and return the saved coach
    public static Person findOrSaveCoach(String firstname, String lastname, String birthday,String sex, Club club,int linecount,String wkfid) {
        Person ath=new org.belrerio.set.model2.Person();

        //check lastname and firstname length not too long
        if (InputValidator.checkBasicTextReport(lastname,false,100) || InputValidator.checkBasicTextReport(firstname,false,100)) return ath;
        if (!InputValidator.checkDateIsoReport(birthday,false)) return ath;

        //load coach by name and club
        ath= CoachDao.loadCoachByName(firstname,lastname,club.getClubId());

        //if the coach exists return it
        if (ath.getPersonId()>0) {
            MainFrame.getInstance().getLogger().info("Import line " + linecount + ": coach found with name and club -> "+firstname+" "+lastname+" -> "+club.getName());
            return ath;
        }

        //try to save
        if (ath.getPersonId()==0) {
            ath=new Person();
            ath.setFirstName(firstname);
            ath.setLastName(lastname);
            ath.setClubId(club.getClubId());
            ath.setBirthDate(birthday);
            ath.setGender(sex);
            ath.setWkfId(wkfid);
            CoachDao.insertCoach(ath);
            // The coach is reloaded after the insert to get the generated id. If the lookup finds
            // nothing, the id stays 0 and the caller counts the line as an error.
            ath= CoachDao.loadCoachByName(firstname,lastname,club.getClubId());
            MainFrame.getInstance().getLogger().info("Import line " + linecount + ": new coach saved with name and club -> "+firstname+" "+lastname+" -> "+club.getName());
        }

        return ath;
    }


    //find referee by name and surname, if not existing try to save it, and return the saved referee
    public static org.belrerio.set.model2.MemberRecord findOrSaveReferee(String firstname, String lastname, String birthday,String sex, Club club,int linecount,String wkfid, String intlicense) {
        org.belrerio.set.model2.MemberRecord ath=new org.belrerio.set.model2.MemberRecord();

        //sanitize input: from formats given with | to ; divisions
        try {
            // The license text is stored with ";" separators. In the file "|" has to be used,
            // because ";" already separates the columns of a line.
            intlicense=intlicense.replace("|",";");
        }
        catch (Exception ex) {}

        //check lastname and firstname length not too long
        if (InputValidator.checkBasicTextReport(lastname,false,100) || InputValidator.checkBasicTextReport(firstname,false,100)) return ath;
        if (!InputValidator.checkDateIsoReport(birthday,false)) return ath;

        //load referee by name and club
        ath= RefereeDao2.findRefereeByNameAndClub(firstname,lastname,club.getClubId());

        //if the referee exists return it
        if (ath.getId()>0) {
            MainFrame.getInstance().getLogger().info("Import line " + linecount + ": referee found with name and club -> "+firstname+" "+lastname+" -> "+club.getName());
            return ath;
        }

        //try to save
        if (ath.getId()==0) {
            ath=new org.belrerio.set.model2.MemberRecord();
            ath.setFirstName(firstname);
            ath.setLastName(lastname);
            ath.setClubNumber(club.getClubId());
            ath.setBirthDate(birthday);
            ath.setGender(sex);
            ath.setWkfId(wkfid);
            ath.setLicenseInt(intlicense);
            RefereeDao2.insertReferee(ath);
            // The referee is reloaded after the insert to get the generated id. An id of 0 here
            // makes the caller log the line as an error.
            ath= RefereeDao2.findRefereeByNameAndClub(firstname,lastname,club.getClubId());
            MainFrame.getInstance().getLogger().info("Import line " + linecount + ": new referee saved with name and club -> "+firstname+" "+lastname+" -> "+club.getName());
        }

        return ath;
    }

    //find official by name and surname, if not existing try to save it, and return the saved official
    public static Participant2 findOrSaveOfficial(String firstname, String lastname, String birthday,String sex, Club club,int linecount,String wkfid,String roleid,String roleothertext) {
        Participant2 ath=new Participant2();

        //check lastname and firstname length not too long
        if (InputValidator.checkBasicTextReport(lastname,false,100) || InputValidator.checkBasicTextReport(firstname,false,100)) return ath;
        if (!InputValidator.checkDateIsoReport(birthday,false)) return ath;

        //load official by name and club
        ath= OfficialDao.findByNameAndClub(firstname,lastname,club.getClubId());

        //if the official exists return it
        if (ath.getId()>0) {
            MainFrame.getInstance().getLogger().info("Import line " + linecount + ": official found with name and club -> "+firstname+" "+lastname+" -> "+club.getName());
            return ath;
        }

        //try to save
        if (ath.getId()==0) {
            // The role id must be numeric. Otherwise nothing is saved and the id stays 0, so the
            // caller logs the line as an error and goes on with the next one.
            if (!InputValidator.checkIntegerReport(roleid,false)) return ath;
            ath=new Participant2();
            ath.setFirstName(firstname);
            ath.setLastName(lastname);
            ath.setClubNumber(club.getClubId());
            ath.setBirthDate(birthday);
            ath.setGender(sex);
            ath.setWkfId(wkfid);
            ath.setRoleId(Integer.parseInt(roleid));
            // The free text is kept only for role id 5. For any other role the text column is
            // ignored.
            if (roleid.equals("5")) ath.setOthers(roleothertext);
            OfficialDao.insertOfficial(ath);
            // The official is reloaded after the insert to get the generated id. An id of 0 makes
            // the caller log the line as an error.
            ath= OfficialDao.findByNameAndClub(firstname,lastname,club.getClubId());
            MainFrame.getInstance().getLogger().info("Import line " + linecount + ": new official saved with name and club -> "+firstname+" "+lastname+" -> "+club.getName());
        }

        return ath;
    }


}
