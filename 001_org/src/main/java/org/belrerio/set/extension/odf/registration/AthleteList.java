/*
 * Wraps a mutable list of registration athletes. The getter returns the live list for callers to
 * add to, and the setter swaps it out.
 */
package org.belrerio.set.extension.odf.registration;

import java.util.ArrayList;

public class AthleteList {

    private ArrayList<Athlete> athletes = new ArrayList<Athlete>();

    public AthleteList() {

    }

    public ArrayList<Athlete> getAthletes() {
        return athletes;
    }

    public void setAthletes(ArrayList<Athlete> athletes) {
        this.athletes = athletes;
    }
}
