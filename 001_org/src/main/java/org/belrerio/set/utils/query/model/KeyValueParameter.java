/*
 * Holds one key/value pair of a request body. Gson reads it from JSON, and toElement writes it as
 * an XML Parameter element with key and value attributes.
 */
package org.belrerio.set.utils.query.model;

import com.google.gson.annotations.SerializedName;

import org.jdom.Element;

public class KeyValueParameter {

    @SerializedName("key")
    private String key = "";

    @SerializedName("value")
    private String value = "";

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Gson can use this private constructor to keep those empty defaults.
     */
    private KeyValueParameter() {
    }

    public KeyValueParameter(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public Element toElement() {
        Element el = new Element("Parameter");
        el.setAttribute("key", key);
        el.setAttribute("value", value);
        return el;
    }

}
