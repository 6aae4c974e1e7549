/*
 * Holds one registration: code, organisation, names, gender and other text attributes, an athlete
 * composition and a list of disciplines, all starting empty. countParticipants counts athletes of
 * a nation up to a given athlete number, and byCode sorts registrations by code.
 */
package org.belrerio.set.extension.odf.registration;

import java.util.ArrayList;
import java.util.Comparator;

import org.belrerio.set.model.Athlete;

public class Registration {
    private String code = "";
    private String organisation = "";
    private String number = "";
    private String name = "";
    private String shortName = "";
    private String tvTeamName = "";
    private String gender = "";
    private String current = "";
    private String teamType = "";
    private String modificationIndicator = "";

    /**
     * The composition holds registration Athlete objects, not the imported model Athlete used by
     * countParticipants.
     */
    private AthleteList composition = new AthleteList();
    private ArrayList<Discipline> disciplines = new ArrayList<Discipline>();

    public Registration() {

    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getOrganisation() {
        return organisation;
    }

    public void setOrganisation(String organisation) {
        this.organisation = organisation;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getTvTeamName() {
        return tvTeamName;
    }

    public void setTvTeamName(String tvTeamName) {
        this.tvTeamName = tvTeamName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getCurrent() {
        return current;
    }

    public void setCurrent(String current) {
        this.current = current;
    }

    public String getTeamType() {
        return teamType;
    }

    public void setTeamType(String teamType) {
        this.teamType = teamType;
    }

    public String getModificationIndicator() {
        return modificationIndicator;
    }

    public void setModificationIndicator(String modificationIndicator) {
        this.modificationIndicator = modificationIndicator;
    }

    public AthleteList getComposition() {
        return composition;
    }

    public void setComposition(AthleteList composition) {
        this.composition = composition;
    }

    public ArrayList<Discipline> getDisciplines() {
        return disciplines;
    }

    public void setDisciplines(ArrayList<Discipline> disciplines) {
        this.disciplines = disciplines;
    }

    /**
     * Scans the model athletes in list order, counting those whose nation code equals natkurz, and
     * stops at the first athlete whose number equals teamid, counting that athlete too. For
     * example, nations [X, Y, X, X] with teamid matching the third athlete gives 2. When no number
     * matches, the whole list is counted.
     */
    public int countParticipants(ArrayList<Athlete> evpartic, String natkurz, int teamid) {
        int counter = 0;
        for (int i = 0; i < evpartic.size(); i++) {
            if (evpartic.get(i).getNationCode().equals(natkurz)) {
                counter++;
            }
            if (teamid == evpartic.get(i).getAthleteNumber()) {
                return counter;
            }
        }
        return counter;
    }

    /**
     * Comparator that sorts Registration objects by code.
     * <p>
     * Example: Collections.sort(list, Registration.byCode) or
     * SortedSet<Registration> list = new TreeSet<Registration>(Registration.byCode);
     */
    public static Comparator<Registration> byCode = new Comparator() {
        @Override
        public int compare(Object o, Object o1) {
            // The raw Comparator casts both arguments, so comparing anything other than a
            // Registration throws ClassCastException.
            return compareByCode((Registration) o, (Registration) o1);
        }

        public int compareByCode(Registration t1, Registration t2) {
            // Plain String compareTo, so the order is case-sensitive by character value; for
            // example, "B" sorts before "a".
            return t1.getCode().compareTo(t2.getCode());
        }
    };
}
