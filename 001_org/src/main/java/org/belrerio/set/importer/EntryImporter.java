/*
 * Imports competition entries from a semicolon-separated text file, one athlete registration per
 * line. importEntries parses each line into club, country, person and category fields, then
 * resolves them in a fixed chain: country lookup, then findOrSaveClub, findOrSaveAthlete and
 * findOrSaveCategory, which each find an existing record or insert a new one, and finally the
 * registration insert. A zero id at any step stops that line and counts it as an error, so later
 * steps always receive records that the lookups returned with a nonzero id. Two per-run maps keep
 * repeated clubs and athletes pointing at the name chosen on their first line, and the run ends
 * with a logged summary of totals, errors, new clubs and new categories.
 */
package org.belrerio.set.importer;

import java.util.ArrayList;
import java.util.HashMap;

import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.ClubNameDao;
import org.belrerio.set.db.category.ClubQueries;
import org.belrerio.set.db.category.NameDao;
import org.belrerio.set.db.category.NationDao;
import org.belrerio.set.db.category.RegionQueries;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.io.TextFileReader;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.Country;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model2.NationInfo;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.validation.ClubValidator;
import org.belrerio.set.validation.InputValidator;
import org.belrerio.set.validation.NameValidator;

public class EntryImporter {

    /**
     * The three flags select the column layout: a single full-name column, a club column of the
     * form "Name (SHORT)", and a trailing region column. Every line is logged and counted as
     * either success or error, and processing continues after any failed line.
     */
    public static void importEntries(String filename,String encoding,boolean isnameonefield,boolean clubhasabbrev,boolean hasprovince) {
        
        // Both maps live for one call only and map a lookup key to the name actually used in the
        // database, so a renamed club or athlete created on an earlier line is reused by later
        // lines of the same file.
        HashMap<String,String> hmclubs=new HashMap<String, String>();
        HashMap<String,String> hmathletes=new HashMap<String, String>();
        
        String line=null;
        
        // The file is opened through TextFileReader with the fixed folder argument "temp" plus the
        // given file name and encoding.
        String path="temp";
        
        int linecount=0;
        int successcount=0;
        int errorcount=0;
        
        TextFileReader file=new TextFileReader(path,filename,encoding);
        
        // Each error message is logged at once and also kept here so the summary can list them
        // again; every errorcount increment is paired with one add, so the list holds exactly
        // errorcount entries.
        ArrayList<String> alerrors=new ArrayList<String>();
        ArrayList<String> newclubs=new ArrayList<String>();
        ArrayList<String> newcats=new ArrayList<String>();
        
        while ((line=file.readLine()) != null) {
            linecount++;
            String clubname="";
            String clubshortname="";
            String clubfullname="";
            String countryshortname="";
            String firstname="";
            String lastname="";
            String sex="";
            String birthday="";
            String category="";
            String catsex="";
            // Age bounds default to 1 and 100 when the line has no age columns; the other fields
            // default to empty strings.
            int catfrom=1;
            int cattoold=100;
            String catteam="";
            String wkfid="";
            String lv="";
            // String.split drops trailing empty fields, so a short line simply leaves the later
            // fields at their defaults instead of failing.
            String[] st=line.split(";");
            int count=0;
            // The try covers only the parsing of columns; failures in the database steps below are
            // not caught here.
            try {
            // Separate-name layout: club, country, first name, last name, sex, birthday, category,
            // category sex, age from, age to, team, wkfid, and optionally the region at index 12.
            if (!isnameonefield) {
                for (;count<st.length;count++) {
                    String token=st[count];
                    if (count==0) {
                        // Without abbreviations the whole trimmed column serves as both name and
                        // short name, so "Dojo" becomes the full name "Dojo(Dojo)".
                        if (clubhasabbrev) {
                            // With abbreviations, column 0 must look like "Name (SHORT)". Without
                            // parentheses, substring throws and the line is counted as an error.
                            clubname=token.substring(0, token.indexOf("(")).trim();
                            clubshortname=token.substring(token.indexOf("(")+1, token.indexOf(")")).trim();
                            clubfullname=clubname+"("+clubshortname+")";
                        } else {
                            clubname=token.trim();
                            clubshortname=token.trim();
                            clubfullname=clubname+"("+clubshortname+")";
                        }
                    }
                    if (count==1) {
                        countryshortname=token.trim();
                    }
                    if (count==2) {
                        firstname=token.trim();
                        firstname=NameCleaner.spacesToUnderscores(firstname);
                    }
                    if (count==3) {
                        lastname=token.trim();
                        lastname=NameCleaner.spacesToUnderscores(lastname);
                    }
                    if (count==4) {
                        sex=token.trim();
                    }
                    if (count==5) {
                        birthday=token.trim();
                    }
                    if (count==6) {
                        category=token.trim();
                    }
                    if (count==7) {
                        catsex=token.trim();
                    }
                    if (count==8) {
                        // A non-numeric age throws a NumberFormatException, and the line is
                        // counted as an error.
                        catfrom=Integer.parseInt(token.trim());
                    }
                    if (count==9) {
                        cattoold=Integer.parseInt(token.trim());
                    }
                    if (count==10) {
                        catteam=token.trim();
                    }
                    if (count==11) {
                        wkfid=token.trim();
                    }
                    // The region column is read only when hasprovince is set; any columns beyond
                    // the layout are ignored.
                    if (hasprovince && count==12) {
                        lv=token.trim();
                    }
                }
            } else {
                // Single-name layout: the same fields as above but with one full-name column at
                // index 2, so every later column sits one index lower and the region is at index
                // 11.
                for (;count<st.length;count++) {
                    String token=st[count];
                    if (count==0) {
                        if (clubhasabbrev) {
                            clubname=token.substring(0, token.indexOf("(")).trim();
                            clubshortname=token.substring(token.indexOf("(")+1, token.indexOf(")")).trim();
                            clubfullname=clubname+"("+clubshortname+")";
                        } else {
                            clubname=token.trim();
                            clubshortname=token.trim();
                            clubfullname=clubname+"("+clubshortname+")";
                        }
                    }
                    if (count==1) {
                        countryshortname=token.trim();
                    }
                    if (count==2) {
                        String completename=token.trim();
                        // The full name is split on runs of whitespace; a single word matches
                        // neither branch and leaves both first and last name empty.
                        String[] completename_arr = completename.split("\\s+");
                        // Two words are read as last name then first name, so "Doe John" gives
                        // last name "Doe" and first name "John".
                        if (completename_arr.length==2) {
                            lastname=NameCleaner.spacesToUnderscores(completename_arr[0].trim());
                            firstname=NameCleaner.spacesToUnderscores(completename_arr[1].trim());
                        } 
                        if (completename_arr.length>2) {
                            // all words but the last form the last name
                            for (int i=0;i<completename_arr.length-1;i++) { 
                                // For "van der Berg Anna" the loop builds "van der Berg " from the
                                // first three words, and the trailing space is trimmed before
                                // spacesToUnderscores.
                                lastname=lastname+completename_arr[i]+" ";
                            }
                            firstname=completename_arr[completename_arr.length-1];
                            lastname=NameCleaner.spacesToUnderscores(lastname.trim());
                            firstname=NameCleaner.spacesToUnderscores(firstname.trim());
                        }
                    }
                    if (count==3) {
                        sex=token.trim();
                    }
                    if (count==4) {
                        birthday=token.trim();
                    }
                    if (count==5) {
                        category=token.trim();
                    }
                    if (count==6) {
                        catsex=token.trim();
                    }
                    if (count==7) {
                        catfrom=Integer.parseInt(token.trim());
                    }
                    if (count==8) {
                        cattoold=Integer.parseInt(token.trim());
                    }
                    if (count==9) {
                        catteam=token.trim();
                    }
                    if (count==10) {
                        wkfid=token.trim();
                    }
                    if (hasprovince && count==11) {
                        lv=token.trim();
                    }
                }
            }
            } catch (RuntimeException e) {
                MainFrame.getInstance().getLogger().info("Import line "+linecount+": ERROR -> line could not be read -> "+line);
                errorcount++;
                alerrors.add("Import line "+linecount+": ERROR -> line could not be read -> "+line);
                continue;
            }
            // Invalid sex or team codes are blanked rather than rejected, so such a line can still
            // be imported with an empty code.
            if (!InputValidator.checkSexCode(sex)) {
                sex="";
            }
            if (!InputValidator.checkSexCode(catsex)) {
                catsex="";
            }
            if (!InputValidator.checkTeamCode(catteam)) {
                catteam="";
            }
            // From here each step runs only if the previous one produced a record with a nonzero
            // id; the message names the first step that failed.
            Country nation=findNation(countryshortname);
            if (nation.getId() == 0) {
                MainFrame.getInstance().getLogger().info("Import line "+linecount+": ERROR -> no country found -> "+clubname+", "+countryshortname+", "+firstname+", "+lastname+", "+sex+", "+birthday+", "+category);
                errorcount++;
                alerrors.add("Import line "+linecount+": ERROR -> no country found -> "+clubname+", "+countryshortname+", "+firstname+", "+lastname+", "+sex+", "+birthday+", "+category);
                // no valid country
            } else {
                Club club=findOrSaveClub(clubname,clubshortname,clubfullname,nation,linecount,hmclubs,lv,newclubs);
                if (club.getClubId() == 0) {
                    // no valid club
                    MainFrame.getInstance().getLogger().info("Import line "+linecount+": ERROR -> no club saved -> "+clubname+", "+countryshortname+", "+firstname+", "+lastname+", "+sex+", "+birthday+", "+category);
                    errorcount++;
                    alerrors.add("Import line "+linecount+": ERROR -> no club saved -> "+clubname+", "+countryshortname+", "+firstname+", "+lastname+", "+sex+", "+birthday+", "+category);
                } else {
                    Athlete ath=findOrSaveAthlete(firstname,lastname,birthday,sex,club,linecount,hmathletes,wkfid);
                    if (ath.getRegistrationNumber() == 0) {
                        // no valid athlete
                        MainFrame.getInstance().getLogger().info("Import line "+linecount+": ERROR -> no athlete saved -> "+clubname+", "+countryshortname+", "+firstname+", "+lastname+", "+sex+", "+birthday+", "+category);
                        errorcount++;
                        alerrors.add("Import line "+linecount+": ERROR -> no athlete saved -> "+clubname+", "+countryshortname+", "+firstname+", "+lastname+", "+sex+", "+birthday+", "+category);
                    } else {
                        CategoryInfo cat=findOrSaveCategory(category, catfrom, cattoold, catsex, catteam,linecount,newcats);
                        if (cat.getCategoryNumber() == 0) {
                            // no valid category
                            MainFrame.getInstance().getLogger().info("Import line "+linecount+": ERROR -> no category saved -> "+clubname+", "+countryshortname+", "+firstname+", "+lastname+", "+sex+", "+birthday+", "+category);
                            errorcount++;
                            alerrors.add("Import line "+linecount+": ERROR -> no category saved -> "+clubname+", "+countryshortname+", "+firstname+", "+lastname+", "+sex+", "+birthday+", "+category);
                        } else {
                            // A line whose athlete is already registered in this category is
                            // counted as an error, which makes a second import of the same file
                            // add no duplicate entries.
                            if (RegistrationQueries.isRegistered(ath, cat)) {
                                // entry already saved
                                MainFrame.getInstance().getLogger().info("Import line "+linecount+": ERROR -> entry already saved -> "+clubname+", "+countryshortname+", "+firstname+", "+lastname+", "+sex+", "+birthday+", "+category);
                                errorcount++;
                                alerrors.add("Import line "+linecount+": ERROR -> entry already saved -> "+clubname+", "+countryshortname+", "+firstname+", "+lastname+", "+sex+", "+birthday+", "+category);
                            } else {
                                // entry saved
                                RegistrationQueries.insertIndividualEntry(cat,ath);
                                successcount++;
                                MainFrame.getInstance().getLogger().info("Import line "+linecount+":entry saved -> "+ath.getName()+" -> "+cat.getCategoryName());
                            }
                        }
                    } 
                }
            }
            
        }
        // The summary repeats the totals and then lists the stored errors, new clubs and new
        // categories, each numbered from 1.
        MainFrame.getInstance().getLogger().info("-------------------------------------------");
        MainFrame.getInstance().getLogger().info("Lines total: "+linecount);
        MainFrame.getInstance().getLogger().info("Lines successfully processed: "+successcount);
        MainFrame.getInstance().getLogger().info("Lines with errors: "+errorcount);
        MainFrame.getInstance().getLogger().info("-------------------------------------------");
        MainFrame.getInstance().getLogger().info("Errors: "+errorcount);
        if (errorcount > 0) {
            for (int i=0;i<alerrors.size();i++) {
                MainFrame.getInstance().getLogger().info("Error "+(i+1)+": "+alerrors.get(i));
            }
        }
        MainFrame.getInstance().getLogger().info("-------------------------------------------");
        MainFrame.getInstance().getLogger().info("New Clubs: "+newclubs.size());
        if (newclubs.size() > 0) {
            for (int i=0;i<newclubs.size();i++) {
                MainFrame.getInstance().getLogger().info("New Club "+(i+1)+": "+newclubs.get(i));
            } 
        }
        MainFrame.getInstance().getLogger().info("-------------------------------------------");
        MainFrame.getInstance().getLogger().info("New Categories: "+newcats.size());
        if (newcats.size() > 0) {
            for (int i=0;i<newcats.size();i++) {
                MainFrame.getInstance().getLogger().info("New Category "+(i+1)+": "+newcats.get(i));
            } 
        }
        MainFrame.getInstance().getLogger().info("-------------------------------------------");
                
    }

    /**
     * Delegates to NationDao; the caller treats a returned country with id 0 as "not found".
     */
    public static Country findNation(String countryshortname) {
        return NationDao.findNationByShortName(countryshortname);
    }
    
    /**
     * Resolves a club for one line, preferring an existing club with the same full name in the
     * same country. Otherwise it inserts a new club, numbering the name when it is already taken
     * elsewhere. It returns the freshly constructed Club unchanged when the name check does not
     * pass, and the caller then rejects the line by its id.
     */
    public static Club findOrSaveClub(String clubname,String clubshortname,String clubfullname,Country nation,int linecount,HashMap<String,String> hmclubs,String lv,ArrayList<String> newclubs) {
        Club club=new Club();
        // The lookup runs only when checkBasicTextReport returns false for the name plus short
        // name with a length limit of 230.
        if (!InputValidator.checkBasicTextReport(clubname+clubshortname, false, 230)) {
            // The key combines the full name and country id, so the same club text in two
            // countries is tracked separately.
            String clubkey=clubfullname+"|"+nation.getId();
            if (!hmclubs.containsKey(clubkey)) {
                hmclubs.put(clubkey,clubfullname);
            } else {
                // A repeat of this key takes the name stored earlier, which after a creation below
                // may be a numbered name such as "Dojo[2](DJ[2])", and that name is found directly
                // by the next lookup.
                clubfullname=hmclubs.get(clubkey);
            }
            club=ClubQueries.findClubByName(clubfullname);
            if (club.getClubId() > 0 && club.getNationId() == nation.getId()) {
                // club exists with same name
                MainFrame.getInstance().getLogger().info("Import line "+linecount+": club found with name and country -> "+clubfullname);
            } else {
                // A name match in another country leads to a lookup of a numbered copy such as
                // "Dojo[2](DJ[2])" within this country; only when none is found is a club with
                // the same name created for this country.
                club=ClubQueries.findClubByNameAndNation(clubname+"[%]("+clubshortname+"[%])", nation.getId());
                // The second half of this condition guards against the pattern lookup returning a
                // club from another country.
                if (club.getClubId() == 0 || (club.getClubId() > 0 && club.getNationId() != nation.getId()) ) {
                    // club with same name not existent || club exists with same name but different country
                    MainFrame.getInstance().getLogger().info("Import line "+linecount+": club not found with name and country -> "+clubfullname);
                    int addcountunique=1;
                    String clubnewname=""+clubfullname;
                    // For example, if "Dojo(DJ)" already belongs to another country and
                    // findUnusedClubNumber returns 2, the new club is saved as "Dojo[2](DJ[2])"
                    // for this country.
                    if (!ClubValidator.isClubNameFree(clubfullname)) { 
                        addcountunique=ClubNameDao.findUnusedClubNumber(clubname, clubshortname);
                        clubnewname=clubname+"["+addcountunique+"]"+"("+clubshortname+"["+addcountunique+"])";
                    } 
                    // Recording the chosen name under the original key lets later lines for the
                    // same club and country skip the creation branch.
                    hmclubs.put(clubkey, clubnewname);
                    club=new Club();
                    club.setName(clubnewname);
                    club.setNationId(nation.getId());
                    // A region is attached only when the column is non-empty and a region of that
                    // name exists in this country; an unknown region leaves the club without one.
                    if (!lv.equals("")) {
                        NationInfo landesv=RegionQueries.loadRegionByName(lv, nation.getId());
                        if (landesv.getId() > 0) {
                            club.setRegionId(landesv.getId()); 
                        }
                    }
                    // Inserting without an external id and then reading the club back by its new
                    // name gives the caller a Club that carries its database id.
                    ClubQueries.insertClubWithoutExtId(club);
                    club=ClubQueries.findClubByName(clubnewname);
                    MainFrame.getInstance().getLogger().info("Import line "+linecount+": save new club with name and country -> "+clubnewname+" -> "+nation.getDescription());
                    newclubs.add(clubnewname+" -> "+nation.getDescription());
                }
            }
        }
    return club;
    }

    /**
     * Resolves an athlete by the name "lastname firstname" within the given club, inserting a new
     * one when none matches. It returns the freshly constructed Athlete unchanged when any of the
     * three checks fails, which the caller reports as "no athlete saved".
     */
    public static Athlete findOrSaveAthlete(String firstname,String lastname,String birthday,String sex,Club club,int linecount,HashMap<String,String> hmathletes,String wkfid) {
        Athlete ath=new Athlete();
        // The lookup proceeds only when both name checks return false with a limit of 100 and the
        // birthday passes the ISO date check.
        if (!InputValidator.checkBasicTextReport(lastname, false, 100)) {
            if (!InputValidator.checkBasicTextReport(firstname, false, 100)) {
                if (InputValidator.checkDateIsoReport(birthday, false)) {
                    // The athlete map is keyed by this name alone, not by club, and maps it to the
                    // name chosen when that athlete was first handled in this run.
                    String origname=lastname+" "+firstname;
                    if (!hmathletes.containsKey(origname)) {
                        hmathletes.put(origname,origname);
                    } else {
                        origname=hmathletes.get(origname);
                    }
                    ath=AthleteDao.findByName(origname);
                    // A match counts only if the record belongs to the same club; a namesake in
                    // another club falls through to the suffixed lookup below.
                    if (ath.getRegistrationNumber() > 0 && ath.getClubNumber() == club.getClubId()) {
                        // athlete exists with same name and club name
                        MainFrame.getInstance().getLogger().info("Import line "+linecount+": athlete found with name and club -> "+origname+" -> "+club.getName());
                    } else {
                        // The same name in a different club leads to a lookup of a suffixed name
                        // within this club, such as "Doe John[2]" from an earlier import; only
                        // when none is found is a new person with a suffix saved.
                        ath=AthleteDao.findByNameInClub(origname, club.getClubId());
                        if (ath.getRegistrationNumber() == 0 || (ath.getRegistrationNumber() > 0 && ath.getClubNumber() != club.getClubId())) {
                            // athlete with same name not existent || athlete exists with same name but different club name
                            int namcount=NameValidator.countName(origname);
                            String fullname=lastname+" "+firstname;
                            if (namcount > 0) {
                                fullname=origname+"["+NameDao.findUnusedName(origname)+"]";
                            }
                            // Storing the chosen name makes later lines with the same name look up
                            // this new record instead of creating another.
                            hmathletes.put(origname, fullname);
                            ath=new Athlete();
                            ath.setName(fullname);
                            ath.setClubNumber(club.getClubId());
                            ath.setBirthDate(birthday);
                            ath.setGender(sex);
                            ath.setWkfId(wkfid);
                            // The athlete is read back by its stored name so that the returned
                            // object carries the registration number assigned on insert.
                            AthleteDao.insertAthleteWithoutExtId(ath);
                            ath=AthleteDao.findByName(fullname);
                            MainFrame.getInstance().getLogger().info("Import line "+linecount+": new athlete saved with name and club -> "+fullname+" -> "+club.getName());
                        }
                    }
                }
            }
        }
    return ath;
    }

    /**
     * Finds a category by name or creates it, and makes sure it is linked to the current event. It
     * returns the freshly constructed CategoryInfo unchanged when validation fails, which the
     * caller reports as "no category saved".
     */
    public static CategoryInfo findOrSaveCategory(String category, int catfrom, int cattoold,String catsex,String catteam,int linecount,ArrayList<String> newcats) {
        CategoryInfo cat=new CategoryInfo();
        // The category name must pass the SQL-quoted text check with a limit of 240, and both ages
        // must pass the integer check on their decimal text.
        if (!InputValidator.checkSqlQuotedTextReport(category, false, 240)) {
            if (InputValidator.checkIntegerReport(""+catfrom, false)) {
                if (InputValidator.checkIntegerReport(""+cattoold, false)) {
                    // For an existing category the line's ages, sex and team are ignored, and the
                    // stored values are kept and used for the event link.
                    cat=CategoryDao3.findByName(category);
                    if (cat.getCategoryNumber() > 0) {
                        // category exists with same name
                        CompetitionSettings catevent=CategoryDao2.loadCategoryForEvent(cat.getCategoryNumber(),EventData.getInstance().getNumber());
                        // A category that exists but has no settings for the current event number
                        // is linked to it with its stored age range and 0.0F as the last argument,
                        // so categories from earlier events become usable in this one.
                        if (catevent.getCategoryNo() == 0) {
                            CategoryDao3.insertEventCategoryLink(cat.getCategoryNumber(), cat.getAgeFrom(), cat.getAgeTo(), 0.0F);
                        }
                        MainFrame.getInstance().getLogger().info("Import line "+linecount+": category found with name -> "+category);
                    } else {
                        if (cat.getCategoryNumber() == 0) {
                            // category with same name not existent
                            cat=new CategoryInfo();
                            cat.setCategoryName(category);
                            cat.setAgeFrom(catfrom);
                            cat.setAgeTo(cattoold);
                            cat.setGender(catsex);
                            cat.setTeam(catteam);
                            // The category is inserted and then read back by name to obtain its
                            // number, which the event link and the registration need.
                            CategoryDao3.insertCategory(cat);
                            cat=CategoryDao3.findByName(category);
                            CategoryDao3.insertEventCategoryLink(cat.getCategoryNumber(), cat.getAgeFrom(), cat.getAgeTo(), 0.0F);
                            MainFrame.getInstance().getLogger().info("Import line "+linecount+": new category saved with name -> "+category);
                            // Only categories created in this step are recorded for the summary;
                            // existing ones that were only linked to the event are not listed.
                            newcats.add(category);
                        }
                    }
                }
            }
        }
    return cat;
    }
    
    
}
