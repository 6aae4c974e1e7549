package org.belrerio.set.extension.odf.competition.extendedinfo;

/**
 * Single type/code/value triple; all default to "" so it can be written as attributes without null
 * checks.
 */
public class ExtendedInfo {

    /**
     * My type
     */
    private String type = "";

    /**
     * My code
     */
    private String code = "";

    /**
     * My value
     */
    private String value = "";

    /**
     * Default constructor
     */
    public ExtendedInfo() {

    }

    /**
     * Getter
     *
     * @return String
     */
    public String getType() {
        return type;
    }

    /**
     * Setter
     *
     * @param type
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Getter
     *
     * @return String
     */
    public String getCode() {
        return code;
    }

    /**
     * Setter
     *
     * @param code
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Getter
     *
     * @return String
     */
    public String getValue() {
        return value;
    }

    /**
     * Setter
     *
     * @param value
     */
    public void setValue(String value) {
        this.value = value;
    }
}
