/*
 * Holds the competition block of the general data. Type and location default to empty strings,
 * while both descriptions start as null and stay so until set.
 */
package org.belrerio.set.extension.jsoninterfacemedgames.general;

/**
 * The Competiton object of the general block (spelled as the JSON key).
 */
public class GeneralCompetiton {

    private String Type = "";
    private String Location = "";
    /**
     * Unset descriptions are null rather than empty objects, so readers need a null check before
     * using them.
     */
    private GeneralDescChamp DescChamp;
    private GeneralDescOrg DescOrg;

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
    }

    public GeneralDescChamp getDescChamp() {
        return DescChamp;
    }

    public void setDescChamp(GeneralDescChamp descChamp) {
        DescChamp = descChamp;
    }

    public GeneralDescOrg getDescOrg() {
        return DescOrg;
    }

    public void setDescOrg(GeneralDescOrg descOrg) {
        DescOrg = descOrg;
    }
}
