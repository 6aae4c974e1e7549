/*
 * Holds one entry of a registered event as four strings: type, code, value and position. Each is
 * empty until set, and the setters accept any text without checks.
 */
package org.belrerio.set.extension.odf.registration;

public class EventEntry {

    private String type = "";
    private String code = "";
    private String value = "";
    private String pos = "";

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getPos() {
        return pos;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }
}
