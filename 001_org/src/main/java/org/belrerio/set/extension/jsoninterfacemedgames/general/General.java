/*
 * Holds the general header of the JSON output: discipline, championship, name, parameter and a
 * GeneralCompetiton that carries a type, a location and the GeneralDescChamp and GeneralDescOrg
 * text objects. loadData fills most of this from a Properties source and builds fresh nested
 * objects on each call.
 */
package org.belrerio.set.extension.jsoninterfacemedgames.general;

import java.util.Properties;

public class General {

    private String Discipline = "";
    private String Championship = "";
    private String Name = "";
    private String Parameter = "";
    private GeneralCompetiton Competiton;


    public String getDiscipline() {
        return Discipline;
    }


    public void setDiscipline(String discipline) {
        Discipline = discipline;
    }


    public String getChampionship() {
        return Championship;
    }


    public void setChampionship(String championship) {
        Championship = championship;
    }


    public String getName() {
        return Name;
    }


    public void setName(String name) {
        Name = name;
    }


    public String getParameter() {
        return Parameter;
    }


    public void setParameter(String parameter) {
        Parameter = parameter;
    }


    public GeneralCompetiton getCompetiton() {
        return Competiton;
    }


    public void setCompetiton(GeneralCompetiton competiton) {
        Competiton = competiton;
    }

    /**
     * Copies values from prop under fixed general.* keys; Name and Parameter are not read here and
     * keep whatever value they held before.
     */
    public void loadData(Properties prop) {

        // Properties.getProperty returns null for an absent key, so a missing entry replaces the
        // empty-string default with null.
        this.setDiscipline(prop.getProperty("general.discipline"));
        this.setChampionship(prop.getProperty("general.championship"));
        // A new GeneralCompetiton is created on every call, so any competition object set earlier
        // through setCompetiton is dropped.
        this.Competiton = new GeneralCompetiton();
        this.Competiton.setType(prop.getProperty("general.competiton.type"));
        this.Competiton.setLocation(prop.getProperty("general.competiton.location"));
        GeneralDescChamp DescChamp = new GeneralDescChamp();
        // The descchamp and descorg property keys end in lower-case 1l, 1s, 2l and 2s, while the
        // fields they fill map to upper-case JSON keys.
        DescChamp.set_1L(prop.getProperty("general.competiton.descchamp.1l"));
        DescChamp.set_1S(prop.getProperty("general.competiton.descchamp.1s"));
        DescChamp.set_2L(prop.getProperty("general.competiton.descchamp.2l"));
        DescChamp.set_2S(prop.getProperty("general.competiton.descchamp.2s"));
        this.Competiton.setDescChamp(DescChamp);
        GeneralDescOrg DescOrg = new GeneralDescOrg();
        DescOrg.set_1L(prop.getProperty("general.competiton.descorg.1l"));
        DescOrg.set_1S(prop.getProperty("general.competiton.descorg.1s"));
        DescOrg.set_2L(prop.getProperty("general.competiton.descorg.2l"));
        DescOrg.set_2S(prop.getProperty("general.competiton.descorg.2s"));
        this.Competiton.setDescOrg(DescOrg);



    }

    /** Builds this message from the data service properties and shows or posts it; each message type does its own. */
    public void generate() {
    }
}
