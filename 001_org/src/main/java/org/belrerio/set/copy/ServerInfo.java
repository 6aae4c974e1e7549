/*
 * Holds an IP address, an internal name and a display name for one server. The no-argument
 * constructor leaves fields for the setters to fill, and the three-argument constructor sets all
 * of them at once.
 */
package org.belrerio.set.copy;

/**
 * Basic information for a server.
 * 
 */
public class ServerInfo {
    /**
     * IP address of the server.
     */
    private String ip;
    /**
     * Name of the server.
     */
    private String name;
    /**
     * Displayed name of the server.
     */
    private String displayName;

    public ServerInfo() {
    }

    public ServerInfo(String ip, String name, String displayName) {
        this.ip = ip;
        this.name = name;
        this.displayName = displayName;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    @Override
    public String toString() {
        // Joins the fields as "ip: name - displayName"; a field that was never set prints as
        // "null".
        return ip + ": " + name + " - " + displayName;
         
    }
}
