/*
 * Holds one entry attribute as four text fields: type, code, value and position. Each field starts
 * as an empty string, so every getter returns "" rather than null until its setter is called.
 */
package org.belrerio.set.extension.registration;

public class Attribute2 {
    
    private String type = "";
    private String code = "";
    private String value = "";
    private String position = "";
    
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
    
    public String getPosition() {
        return position;
    }
    
    public void setPosition(String position) {
        this.position = position;
    }

}
