/*
 * Mutable key and value string pair; the fields are public and also reachable through getters and
 * setters, so both ways change the same values.
 */
package org.belrerio.set.server.display.scoreboard;

public class KeyValuePair {
    public String key;
    public String value;

    public KeyValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }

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
}
