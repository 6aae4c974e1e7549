/*
 * Holds the athletes of one draw group together with its number, a maximum size and a
 * seeded-allowed count, and answers questions about its members. Nation queries ignore case, while
 * continent counts look continents up through MainFrame. sortAthletes orders hidden athletes
 * before visible ones, shuffleAthletes randomizes the order, and printGroup writes the contents to
 * standard output and to the MainFrame logger.
 */
package org.belrerio.set.mode.elimination.auslosung.seeding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.belrerio.set.model.Athlete;
import org.belrerio.set.main.MainFrame;

public class Group {

    int groupNumber;

    /**
     * A maximum of 0 marks a group that DrawModel skips as a pool.
     */
    int maxAthletes = 0;
    private ArrayList<Athlete> athletes = new ArrayList<Athlete>();
    /**
     * No method here checks it; printGroup only reports it.
     */
    private int seededAllowed = 0;

    public Group(int groupnumber, int maxathletes, int seededallowed) {
        this.groupNumber = groupnumber;
        this.maxAthletes = maxathletes;
        this.seededAllowed = seededallowed;
    }

    public int getGroupNumber() {
        return groupNumber;
    }

    public void setGroupNumber(int groupnumber) {
        this.groupNumber = groupnumber;
    }

    public ArrayList<Athlete> getAthletes() {
        return athletes;
    }

    public void setAthletes(ArrayList<Athlete> groupcompetitors) {
        this.athletes = groupcompetitors;
    }

    public int getMaxAthletes() {
        return maxAthletes;
    }

    public void setMaxAthletes(int maxathletes) {
        this.maxAthletes = maxathletes;
    }

    public int getSeededAllowed() {
        return seededAllowed;
    }

    public void setSeededAllowed(int seededallowed) {
        this.seededAllowed = seededallowed;
    }

     public int getAthleteCount() {
        return this.athletes.size();
    }
     
     /**
      * True only while the size is below the maximum, so a group with maximum 0 never has free
      * slots.
      */
     public boolean hasFreeSlots() {
        if (this.maxAthletes > this.athletes.size()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Upper-cases both codes before comparing and stops at the first match; an empty group yields
     * false.
     */
    public boolean hasCountry(String country) {
        boolean hascountry = false;
        for (int i = 0; i < this.athletes.size(); i++) {
            if (this.athletes.get(i).getNationCode().toUpperCase().equals(country.toUpperCase())) {
                hascountry = true;
                break;
            }
        }
        return hascountry;
    }

    /**
     * Number of athletes in the group with this nation code (case-insensitive).
     */
    public int countNationMatches(String country) {
        int count = 0;
        for (int i = 0; i < this.athletes.size(); i++) {
            if (this.athletes.get(i).getNationCode().equalsIgnoreCase(country)) {
                count++;
            }
        }
        return count;
    }

    /*
     * @param the country-code
     * @return the number of competitors of that group in the continent of the country-code
     */
    public int countAthletesInContinent(String countrycode) {
        String continent = MainFrame.getInstance().getContinent(countrycode);
        int contcounter = 0;
        if (!continent.equals("")) {
            for (int i = 0; i < this.athletes.size(); i++) {
                String grcont = MainFrame.getInstance().getContinent(this.athletes.get(i).getNationCode().toUpperCase());
                if (continent.equals(grcont)) {
                    contcounter++;
                }
            }
            return contcounter;
        } else {
            return contcounter;
        }
    }

    /**
     * Each line goes both to standard output and to the MainFrame logger: a header with
     * count/maximum and seeded-allowed, one line per athlete with seed, name, nation and
     * continent, then a footer.
     */
    public void printGroup() {
        System.out.println("---------GROUP " + this.getGroupNumber() + "------Athletes " + this.getAthleteCount() + "/" + this.getMaxAthletes() + "-----SEEDED " + this.getSeededAllowed());

        MainFrame.getInstance().getLogger().info("---------GROUP " + this.getGroupNumber() + "------Athletes " + this.getAthleteCount() + "/" + this.getMaxAthletes() + "-----SEEDED " + this.getSeededAllowed());
        for (int i = 0; i < this.athletes.size(); i++) {
            System.out.println("---> " + this.athletes.get(i).getSeeded() + " " + this.athletes.get(i).getName() + " " + this.athletes.get(i).getNationCode() + ", " + MainFrame.getInstance().getContinent(this.athletes.get(i).getNationCode()));
            MainFrame.getInstance().getLogger().info("---> " + this.athletes.get(i).getSeeded() + " " + this.athletes.get(i).getName() + " " + this.athletes.get(i).getNationCode() + ", " + MainFrame.getInstance().getContinent(this.athletes.get(i).getNationCode()));
        }
        System.out.println("----------END GROUP " + this.getGroupNumber() + "-------------------------------------------------------");
        MainFrame.getInstance().getLogger().info("----------END GROUP " + this.getGroupNumber() + "-------------------------------------------------------");
    }

    /**
     * Orders by visibility only, so an athlete that is not visible sorts before a visible one.
     * Collections.sort is stable, so each of the two sets keeps its earlier order; a random order
     * from shuffleAthletes survives inside each set.
     */
    public void sortAthletes() {
        // The raw Comparator casts each element to Athlete, so the list must hold only Athletes.
        Collections.sort(this.athletes, new Comparator() {

            int compareVisibility(Athlete s1, Athlete s2) {
                int ret = 0;
                if (s1.getVisibleInRrDraw() && !s2.getVisibleInRrDraw()) {
                    ret = 1;
                }
                if (!s1.getVisibleInRrDraw() && s2.getVisibleInRrDraw()) {
                    ret = -1;
                }

                return ret;
            }

            @Override
            public int compare(Object o, Object o1) {
                return compareVisibility((Athlete) o, (Athlete) o1);
            }
        });
    }

    /**
     * Reorders the list in place with the default random source of Collections.shuffle.
     */
    public void shuffleAthletes() {
        Collections.shuffle(this.athletes);
    }
}
