/*
 * Gives static read and write access to the application's settings, all of them held in the one
 * properties object returned by MainFrame.getInstance().getProperties(); the class keeps no state
 * of its own. Most settings pair a getter and a setter on one fixed string key. A getter either
 * returns the raw value, which is null when the key is absent, or substitutes the fallback written
 * in its body. Setters change the in-memory properties only; saveSettings and reloadSettings hand
 * persistence to the main frame. applyDefaults writes a starting value for most keys, the logo
 * getters check that the stored file exists, and a block of alias methods at the end reaches the
 * same keys under other names.
 */
package org.belrerio.set.W.settings;

import java.io.File;

import org.belrerio.set.main.MainFrame;
import org.belrerio.set.io.FileUtils2;
import org.belrerio.set.mappings.NameMappingPanel;
import org.belrerio.set.utils.os.OsDetector;

/**
 * Static accessors for the application settings kept in the main frame's properties.
 */
public class AppSettings {
    /**
     * Turns an absent key into "" so callers can use string methods without a null check. A key
     * stored with an empty value also yields "", so the two cases cannot be told apart here.
     * getSetting, getValue and get at the end of the class are thin wrappers around this method.
     */
    public static String getPropertyOrEmpty(String key) {
        // getProperty yields null for a missing key, and the branch below relies on that to pick
        // the empty-string fallback.
        String value = MainFrame.getInstance().getProperties().getProperty(key);
        if (value == null) {
            return "";
        } else {
            return value;
        }
    }

    /**
     * Generic setter for any key, with the same effect as setPropertyValue. The value replaces
     * whatever was stored under the key and stays in the main frame's properties until
     * saveSettings passes them to saveProperties.
     */
    public static void putProperty(String key, String value) {
        MainFrame.getInstance().getProperties().setProperty(key, value);
    }

    /**
     * Returns null while "dbtype" is absent. applyDefaults stores "" here, so after defaults have
     * been applied the value is empty rather than null, and callers should treat both as "not
     * chosen".
     */
    public static String getDbType() {
        return MainFrame.getInstance().getProperties().getProperty("dbtype");
    }

    /**
     * applyDefaults stores "wkv" under "dbname"; before that, or after the key is removed, the
     * result is null.
     */
    public static String getDbName() {
        return MainFrame.getInstance().getProperties().getProperty("dbname");
    }

    /**
     * applyDefaults stores "utf-8". The value is handed back as stored text, so any check against
     * a charset name is up to the caller.
     */
    public static String getEncoding() {
        return MainFrame.getInstance().getProperties().getProperty("encoding");
    }

    /**
     * applyDefaults stores "localhost"; an unset key gives null, which callers building a
     * connection address have to handle.
     */
    public static String getServer() {
        return MainFrame.getInstance().getProperties().getProperty("server");
    }

    /**
     * The port comes back as text, "3306" after applyDefaults, so callers must parse it themselves
     * and deal with a null or non-numeric value.
     */
    public static String getPort() {
        return MainFrame.getInstance().getProperties().getProperty("port");
    }

    /**
     * applyDefaults stores "root" under "username".
     */
    public static String getUsername() {
        return MainFrame.getInstance().getProperties().getProperty("username");
    }

    /**
     * Returns the stored text as is; applyDefaults stores "" under "password", so an empty result
     * does not mean the key is missing.
     */
    public static String getPassword() {
        return MainFrame.getInstance().getProperties().getProperty("password");
    }

    /**
     * applyDefaults stores "deutsch"; the getter does no validation, so any text written by
     * setLanguage is returned unchanged.
     */
    public static String getLanguage() {
        return MainFrame.getInstance().getProperties().getProperty("language");
    }

    /**
     * applyDefaults stores "Nimbus" under "lookandfeel".
     */
    public static String getLookAndFeel() {
        return MainFrame.getInstance().getProperties().getProperty("lookandfeel");
    }

    /**
     * applyDefaults writes this key twice, first "false" and then "true", so after defaults the
     * value is "true" because the later call wins.
     */
    public static String getTable4All() {
        return MainFrame.getInstance().getProperties().getProperty("table4all");
    }

    /**
     * applyDefaults stores "false" under "table3all"; an unset key yields null.
     */
    public static String getTable3All() {
        return MainFrame.getInstance().getProperties().getProperty("table3all");
    }

    /**
     * applyDefaults stores "integrated" under "database".
     */
    public static String getDatabase() {
        return MainFrame.getInstance().getProperties().getProperty("database");
    }

    /**
     * The key is spelled "repechargeontable" and must stay that way, because values already stored
     * under it would no longer be found under any other spelling. applyDefaults stores "true".
     */
    public static String getRepechargeOnTable() {
        return MainFrame.getInstance().getProperties().getProperty("repechargeontable");
    }

    /**
     * applyDefaults stores "false" under "markdraws".
     */
    public static String getMarkDraws() {
        return MainFrame.getInstance().getProperties().getProperty("markdraws");
    }

    /**
     * applyDefaults stores "" under "wkvusername".
     */
    public static String getWkvUsername() {
        return MainFrame.getInstance().getProperties().getProperty("wkvusername");
    }

    /**
     * applyDefaults stores "false" under "alldraw16".
     */
    public static String getAllDraw16() {
        return MainFrame.getInstance().getProperties().getProperty("alldraw16");
    }

    /**
     * applyDefaults stores "true" under "extrafield16table".
     */
    public static String getExtraField16Table() {
        return MainFrame.getInstance().getProperties().getProperty("extrafield16table");
    }

    /**
     * Raw value of "monitorname", "" after applyDefaults. The same key is read by
     * getMonitorNameReplaced and by the alias getTatamiSetting, so all three stay consistent.
     */
    public static String getMonitorName() {
        return MainFrame.getInstance().getProperties().getProperty("monitorname");
    }

    /**
     * One of the few getters that returns a number. The result is 23456 in three cases: the key is
     * absent, the stored text does not parse, or anything in the lookup throws. A stored "5000"
     * gives 5000.
     */
    public static int getSetUdpListenerPort() {
        // Fallback used only when the try block throws; it repeats the default string passed to
        // getProperty below, so both paths agree on 23456.
        int value = 23456;
        try {
            // Worked cases: key absent, so getProperty returns "23456" and the result is 23456;
            // stored " 5000" has a space, parseInt throws, and the catch leads to 23456; stored
            // "99999" parses to 99999, because no range check is done here.
            return Integer.parseInt(MainFrame.getInstance().getProperties().getProperty("setudplistenerport", "23456"));
        } catch (Exception ex) {
        }
        return value;
    }

    /**
     * Stores the text without checking it. A value such as "abc" is accepted here and only turned
     * into 23456 when getSetUdpListenerPort parses it. applyDefaults does not write this key.
     */
    public static void setSetUdpListenerPort(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setudplistenerport", text);
    }

    /**
     * Looks up a display replacement for the raw monitor name in the mapping text held under
     * "setmonitornamereplace" and returns it when NameMappingPanel.lookup finds one. Otherwise it
     * returns the raw name, which can be null when "monitorname" is absent. The result is compared
     * with equals, so lookup has to hand back a non-null string, with "" meaning no replacement.
     * getEventName and getTitlePrefix return this same value.
     */
    public static String getMonitorNameReplaced() {
        String tataminame = MainFrame.getInstance().getProperties().getProperty("monitorname");
        String tataminamereplace = NameMappingPanel.lookup(getSetMonitorNameReplace(), tataminame);
        // An empty lookup result means no mapping matched, so control falls through to the raw
        // name.
        if (!tataminamereplace.equals("")) {
            return tataminamereplace;
        }
        // Reads "monitorname" a second time instead of reusing tataminame; both reads see the same
        // properties, so the result equals tataminame.
        return MainFrame.getInstance().getProperties().getProperty("monitorname");
    }

    /**
     * Returns the event logo path, or "" when none is set or the file is gone. As a side effect it
     * can fill in a bundled image: when the key is unset or blank and the main frame is in default
     * logo mode, an image under images/ that exists is stored as an absolute path and the whole
     * property set is saved at once.
     */
    public static String getEventLogo() {
        // Both the null check and the trimmed-empty check are needed: a key set to "  " counts as
        // unset, and the left-hand null test keeps trim from being called on null.
        if ((MainFrame.getInstance().getProperties().getProperty("eventlogo") == null || MainFrame.getInstance().getProperties().getProperty("eventlogo").trim().equals("")) && MainFrame.getInstance().isDefaultLogoMode()) {
            // The relative path resolves against the process's working directory, so the bundled
            // image is only found when the application is started from its install folder.
            File sl = new File("images/cinofilia-512x512bb.jpg");
            if (sl.exists()) {
                // Backslashes become forward slashes so that Windows paths read the same
                // everywhere; for example C:\app\images\x.jpg is stored as C:/app/images/x.jpg.
                setEventLogo(sl.getAbsolutePath().replace('\\', '/').trim());
                // Saving here writes every pending property change, not only the logo, because
                // saveSettings hands the whole set to the main frame.
                saveSettings();
            }
        }
        // The "" default passed to getProperty below means logo is never null on the normal path.
        String logo = "";
        try {
            logo = MainFrame.getInstance().getProperties().getProperty("eventlogo", logo);
            if (!logo.equals("")) {
                // A stored path whose file no longer exists is reported as "", so callers never
                // try to load a missing image, while the stored value itself is left untouched.
                if (!FileUtils2.fileExists(logo)) {
                    logo = "";
                }
            }
        } catch (Exception ex) {
        }
        // Any exception in the block is swallowed, and logo holds whatever value it had reached at
        // that point.
        return logo;
    }

    /**
     * Reads and checks the sponsor logo path the same way as the other logo getters. The existence
     * check runs first; when it leaves "", a bundled sponsor image is stored and saved if present.
     * The value returned is the one read before that, so the stored default is only seen by the
     * next call.
     */
    public static String getSponsorLogo() {
        String logo = "";
        try {
            logo = MainFrame.getInstance().getProperties().getProperty("sponsorlogo", logo);
            if (!logo.equals("")) {
                if (!FileUtils2.fileExists(logo)) {
                    logo = "";
                }
            }
        } catch (Exception ex) {
        }
        // logo cannot be null here, since getProperty got "" as its default; the null test only
        // guards the trim.
        if (logo == null || logo.trim().equals("")) {
            // Whichever the default logo mode, the same bundled image is looked for and stored, so
            // the mode makes no difference to this method's result.
            if (MainFrame.getInstance().isDefaultLogoMode()) {
                File sl = new File("images/sd_et_vector.jpg");
                if (sl.exists()) {
                    setSponsorLogo(sl.getAbsolutePath().replace('\\', '/').trim());
                    saveSettings();
                }
            } else {
                File sl = new File("images/sd_et_vector.jpg");
                if (sl.exists()) {
                    setSponsorLogo(sl.getAbsolutePath().replace('\\', '/').trim());
                    saveSettings();
                }
            }
        }
        // Returns the value from the check above, which is "" whenever the default image was just
        // stored.
        return logo;
    }

    /**
     * Returns the federation logo path, or "" when the key is unset, the file is missing or an
     * exception occurs. Unlike the event and sponsor logos, no bundled image is ever stored.
     */
    public static String getFederationLogo() {
        String logo = "";
        try {
            logo = MainFrame.getInstance().getProperties().getProperty("federationlogo", logo);
            if (!logo.equals("")) {
                if (!FileUtils2.fileExists(logo)) {
                    logo = "";
                }
            }
        } catch (Exception ex) {
        }
        return logo;
    }

    /**
     * Same pattern as getFederationLogo for the "billinglogo" key: a path to a file that does not
     * exist comes back as "".
     */
    public static String getBillingLogo() {
        String logo = "";
        try {
            logo = MainFrame.getInstance().getProperties().getProperty("billinglogo", logo);
            if (!logo.equals("")) {
                if (!FileUtils2.fileExists(logo)) {
                    logo = "";
                }
            }
        } catch (Exception ex) {
        }
        return logo;
    }

    /**
     * applyDefaults stores "false" under "askaccessareas".
     */
    public static String getAskAccessAreas() {
        return MainFrame.getInstance().getProperties().getProperty("askaccessareas");
    }

    /**
     * applyDefaults stores "false" under "qrcode".
     */
    public static String getQrCode() {
        return MainFrame.getInstance().getProperties().getProperty("qrcode");
    }

    /**
     * applyDefaults stores "false". The aliases getSwapControlPanel and controlPanelOnOtherSide
     * read this same key.
     */
    public static String getPpAkaOnRightSide() {
        return MainFrame.getInstance().getProperties().getProperty("ppakaonrightside");
    }

    /**
     * applyDefaults stores "false". getAutoNotifyOnOpen, getNotifyOnOpen and notifyAtStartup all
     * return this key's value.
     */
    public static String getPpAkaOnRightSideMain() {
        return MainFrame.getInstance().getProperties().getProperty("ppakaonrightsidemain");
    }

    /**
     * applyDefaults stores "black" under "ppbackground".
     */
    public static String getPpBackground() {
        return MainFrame.getInstance().getProperties().getProperty("ppbackground");
    }

    /**
     * applyDefaults stores "false". The aliases getHideNames and hideNames return this key.
     */
    public static String getPpDoNotShowText() {
        return MainFrame.getInstance().getProperties().getProperty("ppdonotshowtext");
    }

    /**
     * applyDefaults stores "false" under "ppfixedtext".
     */
    public static String getPpFixedText() {
        return MainFrame.getInstance().getProperties().getProperty("ppfixedtext");
    }

    /**
     * applyDefaults stores "false" under "repechagebottomtotop".
     */
    public static String getRepechageBottomToTop() {
        return MainFrame.getInstance().getProperties().getProperty("repechagebottomtotop");
    }

    /**
     * Font size is kept as text, "11" after applyDefaults; callers must parse it.
     */
    public static String getDrawTableFontSize() {
        return MainFrame.getInstance().getProperties().getProperty("drawtablefontsize");
    }

    /**
     * The single place where a save is requested. getEventLogo, getSponsorLogo and the alias
     * save() all go through here to the main frame's saveProperties.
     */
    public static void saveSettings() {
        MainFrame.getInstance().saveProperties();
    }

    /**
     * Delegates to the main frame's loadProperties. Every getter reads through getProperties() on
     * each call and nothing is cached in this class, so getters see whatever that call leaves
     * behind.
     */
    public static void reloadSettings() {
        MainFrame.getInstance().loadProperties();
    }

    /**
     * Same effect as putProperty; both write any key with no check on key or value.
     */
    public static void setPropertyValue(String prop, String text) {
        MainFrame.getInstance().getProperties().setProperty(prop, text);
    }

    /**
     * Like every plain setter in this class, it overwrites one key in the shared properties and
     * saves nothing; persisting the change needs saveSettings.
     */
    public static void setDbName(final String text) {
        MainFrame.getInstance().getProperties().setProperty("dbname", text);
    }

    public static void setDbType(final String text) {
        MainFrame.getInstance().getProperties().setProperty("dbtype", text);
    }

    public static void setEncoding(final String text) {
        MainFrame.getInstance().getProperties().setProperty("encoding", text);
    }

    public static void setServer(final String text) {
        MainFrame.getInstance().getProperties().setProperty("server", text);
    }

    public static void setPort(final String text) {
        MainFrame.getInstance().getProperties().setProperty("port", text);
    }

    public static void setUsername(final String text) {
        MainFrame.getInstance().getProperties().setProperty("username", text);
    }

    public static void setPassword(final String text) {
        MainFrame.getInstance().getProperties().setProperty("password", text);
    }

    public static void setLanguage(final String text) {
        MainFrame.getInstance().getProperties().setProperty("language", text);
    }

    public static void setLookAndFeel(final String text) {
        MainFrame.getInstance().getProperties().setProperty("lookandfeel", text);
    }

    public static void setTable4All(final String text) {
        MainFrame.getInstance().getProperties().setProperty("table4all", text);
    }

    public static void setTable3All(final String text) {
        MainFrame.getInstance().getProperties().setProperty("table3all", text);
    }

    public static void setDatabase(final String text) {
        MainFrame.getInstance().getProperties().setProperty("database", text);
    }

    public static void setRepechargeOnTable(final String text) {
        MainFrame.getInstance().getProperties().setProperty("repechargeontable", text);
    }

    public static void setMarkDraws(final String text) {
        MainFrame.getInstance().getProperties().setProperty("markdraws", text);
    }

    public static void setWkvUsername(final String text) {
        MainFrame.getInstance().getProperties().setProperty("wkvusername", text);
    }

    public static void setAllDraw16(final String text) {
        MainFrame.getInstance().getProperties().setProperty("alldraw16", text);
    }

    public static void setExtraField16Table(final String text) {
        MainFrame.getInstance().getProperties().setProperty("extrafield16table", text);
    }

    public static void setMonitorName(final String text) {
        MainFrame.getInstance().getProperties().setProperty("monitorname", text);
    }

    /**
     * getEventLogo calls this to store the bundled default and then calls saveSettings itself.
     */
    public static void setEventLogo(final String text) {
        MainFrame.getInstance().getProperties().setProperty("eventlogo", text);
    }

    /**
     * getSponsorLogo calls this, followed by saveSettings, when no usable sponsor logo is stored.
     */
    public static void setSponsorLogo(final String text) {
        MainFrame.getInstance().getProperties().setProperty("sponsorlogo", text);
    }

    public static void setFederationLogo(final String text) {
        MainFrame.getInstance().getProperties().setProperty("federationlogo", text);
    }

    public static void setBillingLogo(final String text) {
        MainFrame.getInstance().getProperties().setProperty("billinglogo", text);
    }

    public static void setAskAccessAreas(final String text) {
        MainFrame.getInstance().getProperties().setProperty("askaccessareas", text);
    }

    public static void setQrCode(final String text) {
        MainFrame.getInstance().getProperties().setProperty("qrcode", text);
    }

    public static void setPpAkaOnRightSide(final String text) {
        MainFrame.getInstance().getProperties().setProperty("ppakaonrightside", text);
    }

    public static void setPpAkaOnRightSideMain(final String text) {
        MainFrame.getInstance().getProperties().setProperty("ppakaonrightsidemain", text);
    }

    public static void setPpBackground(final String text) {
        MainFrame.getInstance().getProperties().setProperty("ppbackground", text);
    }

    public static void setPpDoNotShowText(final String text) {
        MainFrame.getInstance().getProperties().setProperty("ppdonotshowtext", text);
    }

    public static void setPpFixedText(final String text) {
        MainFrame.getInstance().getProperties().setProperty("ppfixedtext", text);
    }

    public static void setRepechageBottomToTop(final String text) {
        MainFrame.getInstance().getProperties().setProperty("repechagebottomtotop", text);
    }

    public static void setDrawTableFontSize(final String text) {
        MainFrame.getInstance().getProperties().setProperty("drawtablefontsize", text);
    }

    /**
     * applyDefaults stores "false" under "eskamode".
     */
    public static String getEskaMode() {
        return MainFrame.getInstance().getProperties().getProperty("eskamode");
    }

    public static void setEskaMode(final String text) {
        MainFrame.getInstance().getProperties().setProperty("eskamode", text);
    }

    /**
     * applyDefaults stores "false". getShowCompetitorNumber, getShowCompetitorNumbers,
     * showCompetitorNumbers and getShowTags all return this same key.
     */
    public static String getShowCompNumbers() {
        return MainFrame.getInstance().getProperties().getProperty("showcompnumbers");
    }

    public static void setShowCompNumbers(final String text) {
        MainFrame.getInstance().getProperties().setProperty("showcompnumbers", text);
    }

    /**
     * applyDefaults stores "false". The aliases getHideClubs and hideClubs return this key.
     */
    public static String getHideClubOnViews() {
        return MainFrame.getInstance().getProperties().getProperty("hideclubonviews");
    }

    public static void setHideClubOnViews(final String text) {
        MainFrame.getInstance().getProperties().setProperty("hideclubonviews", text);
    }

    /**
     * applyDefaults stores "1"; the value is text, not a number. The alias setDrawOption writes
     * this same key.
     */
    public static String getClubNationDisplayOption() {
        return MainFrame.getInstance().getProperties().getProperty("clubnationdisplayoption");
    }

    public static void setClubNationDisplayOption(final String text) {
        MainFrame.getInstance().getProperties().setProperty("clubnationdisplayoption", text);
    }

    /**
     * applyDefaults stores "false" under "resultlv".
     */
    public static String getResultLv() {
        return MainFrame.getInstance().getProperties().getProperty("resultlv");
    }

    public static void setResultLv(final String text) {
        MainFrame.getInstance().getProperties().setProperty("resultlv", text);
    }

    /**
     * applyDefaults stores "true" under "showpointsondraws".
     */
    public static String getShowPointsOnDraws() {
        return MainFrame.getInstance().getProperties().getProperty("showpointsondraws");
    }

    public static void setShowPointsOnDraws(final String text) {
        MainFrame.getInstance().getProperties().setProperty("showpointsondraws", text);
    }

    /**
     * The key "participantsCardTemplates" is mixed case, and property keys are matched exactly.
     * applyDefaults stores a relative template path under reports/accreditations.
     */
    public static String getParticipantsCardTemplates() {
        return MainFrame.getInstance().getProperties().getProperty("participantsCardTemplates");
    }

    public static void setParticipantsCardTemplates(final String text) {
        MainFrame.getInstance().getProperties().setProperty("participantsCardTemplates", text);
    }

    /**
     * applyDefaults stores "" under "backCardTemplates".
     */
    public static String getBackCardTemplates() {
        return MainFrame.getInstance().getProperties().getProperty("backCardTemplates");
    }

    public static void setBackCardTemplates(final String text) {
        MainFrame.getInstance().getProperties().setProperty("backCardTemplates", text);
    }

    /**
     * applyDefaults stores "A5". The alias getPaperSize returns this same key.
     */
    public static String getBackCardFormat() {
        return MainFrame.getInstance().getProperties().getProperty("backCardFormat");
    }

    public static void setBackCardFormat(final String text) {
        MainFrame.getInstance().getProperties().setProperty("backCardFormat", text);
    }

    /**
     * applyDefaults stores "wkf". getPointPanelCode and setPointPanelCode are aliases for this
     * key.
     */
    public static String getPpType() {
        return MainFrame.getInstance().getProperties().getProperty("pptype");
    }

    public static void setPpType(final String text) {
        MainFrame.getInstance().getProperties().setProperty("pptype", text);
    }

    /**
     * applyDefaults stores "false" under "adminmode".
     */
    public static String getAdminMode() {
        return MainFrame.getInstance().getProperties().getProperty("adminmode");
    }

    public static void setAdminMode(final String text) {
        MainFrame.getInstance().getProperties().setProperty("adminmode", text);
    }

    /**
     * Mixed-case key, matched exactly; applyDefaults stores "false".
     */
    public static String getDrawsHideBrackets() {
        return MainFrame.getInstance().getProperties().getProperty("drawsHideBrackets");
    }

    public static void setDrawsHideBrackets(final String text) {
        MainFrame.getInstance().getProperties().setProperty("drawsHideBrackets", text);
    }

    /**
     * Length kept as text, "0" after applyDefaults.
     */
    public static String getDrawsNameLength() {
        return MainFrame.getInstance().getProperties().getProperty("drawsNameLength");
    }

    public static void setDrawsNameLength(final String text) {
        MainFrame.getInstance().getProperties().setProperty("drawsNameLength", text);
    }

    /**
     * applyDefaults stores "true". The alias getShowKata returns this key.
     */
    public static String getShowKataOnDraws() {
        return MainFrame.getInstance().getProperties().getProperty("showkataondraws");
    }

    public static void setShowKataOnDraws(final String text) {
        MainFrame.getInstance().getProperties().setProperty("showkataondraws", text);
    }

    public static String getChatServer1() {
        return MainFrame.getInstance().getProperties().getProperty("chatserver1");
    }

    public static void setChatServer1(final String text) {
        MainFrame.getInstance().getProperties().setProperty("chatserver1", text);
    }

    /**
     * Port as text, "1901" after applyDefaults; parsing is left to callers.
     */
    public static String getChatPort1() {
        return MainFrame.getInstance().getProperties().getProperty("chatport1");
    }

    public static void setChatPort1(final String text) {
        MainFrame.getInstance().getProperties().setProperty("chatport1", text);
    }

    /**
     * applyDefaults stores "white" under "nfandambackground".
     */
    public static String getNfAndAmBackground() {
        return MainFrame.getInstance().getProperties().getProperty("nfandambackground");
    }

    public static void setNfAndAmBackground(final String text) {
        MainFrame.getInstance().getProperties().setProperty("nfandambackground", text);
    }

    /**
     * Existence-checked like the other logo getters: an unset key, a missing file or an exception
     * all give "". No default image is stored.
     */
    public static String getDrawLogo() {
        String logo = "";
        try {
            logo = MainFrame.getInstance().getProperties().getProperty("drawlogo", logo);
            if (!logo.equals("")) {
                if (!FileUtils2.fileExists(logo)) {
                    logo = "";
                }
            }
        } catch (Exception ex) {
        }
        return logo;
    }

    public static void setDrawLogo(final String text) {
        MainFrame.getInstance().getProperties().setProperty("drawlogo", text);
    }

    /**
     * Second draw logo under the key "drawlogo2", with the same rules as getDrawLogo: "" when
     * unset, missing or failing.
     */
    public static String getDrawLogo2() {
        String logo = "";
        try {
            logo = MainFrame.getInstance().getProperties().getProperty("drawlogo2", logo);
            if (!logo.equals("")) {
                if (!FileUtils2.fileExists(logo)) {
                    logo = "";
                }
            }
        } catch (Exception ex) {
        }
        return logo;
    }

    public static void setDrawLogo2(final String text) {
        MainFrame.getInstance().getProperties().setProperty("drawlogo2", text);
    }

    /**
     * Mixed-case key "accreditationCardPrintFrom"; applyDefaults stores "".
     */
    public static String getAccreditationCardPrintFrom() {
        return MainFrame.getInstance().getProperties().getProperty("accreditationCardPrintFrom");
    }

    public static void setAccreditationCardPrintFrom(final String text) {
        MainFrame.getInstance().getProperties().setProperty("accreditationCardPrintFrom", text);
    }

    /**
     * applyDefaults stores "0" under "systemmode".
     */
    public static String getSystemMode() {
        return MainFrame.getInstance().getProperties().getProperty("systemmode");
    }

    public static void setSystemMode(final String text) {
        MainFrame.getInstance().getProperties().setProperty("systemmode", text);
    }

    /**
     * applyDefaults stores ""; the alias getVersion returns this key.
     */
    public static String getSetVersion() {
        return MainFrame.getInstance().getProperties().getProperty("setversion");
    }

    public static void setSetVersion(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setversion", text);
    }

    /**
     * applyDefaults stores "" under "setppversion".
     */
    public static String getSetPpVersion() {
        return MainFrame.getInstance().getProperties().getProperty("setppversion");
    }

    public static void setSetPpVersion(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setppversion", text);
    }

    /**
     * applyDefaults stores "" under "setppisversion".
     */
    public static String getSetPpIsVersion() {
        return MainFrame.getInstance().getProperties().getProperty("setppisversion");
    }

    public static void setSetPpIsVersion(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setppisversion", text);
    }

    /**
     * applyDefaults stores "true" under "resultondrawrecord".
     */
    public static String getResultOnDrawRecord() {
        return MainFrame.getInstance().getProperties().getProperty("resultondrawrecord");
    }

    public static void setResultOnDrawRecord(final String text) {
        MainFrame.getInstance().getProperties().setProperty("resultondrawrecord", text);
    }

    /**
     * applyDefaults stores "false" under "amtatamiswitchmode".
     */
    public static String getAmTatamiSwitchMode() {
        return MainFrame.getInstance().getProperties().getProperty("amtatamiswitchmode");
    }

    public static void setAmTatamiSwitchMode(final String text) {
        MainFrame.getInstance().getProperties().setProperty("amtatamiswitchmode", text);
    }

    /**
     * Interval as text, "10" after applyDefaults.
     */
    public static String getAmTatamiSwitchModeInterval() {
        return MainFrame.getInstance().getProperties().getProperty("amtatamiswitchmodeinterval");
    }

    public static void setAmTatamiSwitchModeInterval(final String text) {
        MainFrame.getInstance().getProperties().setProperty("amtatamiswitchmodeinterval", text);
    }

    /**
     * applyDefaults stores "" under "resultsothertemplate".
     */
    public static String getResultsOtherTemplate() {
        return MainFrame.getInstance().getProperties().getProperty("resultsothertemplate");
    }

    public static void setResultsOtherTemplate(final String text) {
        MainFrame.getInstance().getProperties().setProperty("resultsothertemplate", text);
    }

    /**
     * applyDefaults stores "false" under "resultsshownumberofentriescat".
     */
    public static String getResultsShowNumberOfEntriesCat() {
        return MainFrame.getInstance().getProperties().getProperty("resultsshownumberofentriescat");
    }

    public static void setResultsShowNumberOfEntriesCat(final String text) {
        MainFrame.getInstance().getProperties().setProperty("resultsshownumberofentriescat", text);
    }

    /**
     * Mixed-case key "wkfidOnEntryReports"; applyDefaults stores "false".
     */
    public static String getWkfIdOnEntryReports() {
        return MainFrame.getInstance().getProperties().getProperty("wkfidOnEntryReports");
    }

    public static void setWkfIdOnEntryReports(final String text) {
        MainFrame.getInstance().getProperties().setProperty("wkfidOnEntryReports", text);
    }

    /**
     * Mixed-case key "wkfidForceEntry"; applyDefaults stores "false".
     */
    public static String getWkfIdForceEntry() {
        return MainFrame.getInstance().getProperties().getProperty("wkfidForceEntry");
    }

    public static void setWkfIdForceEntry(final String text) {
        MainFrame.getInstance().getProperties().setProperty("wkfidForceEntry", text);
    }

    /**
     * applyDefaults stores "" under "certificateTemplates".
     */
    public static String getCertificateTemplates() {
        return MainFrame.getInstance().getProperties().getProperty("certificateTemplates");
    }

    public static void setCertificateTemplates(final String text) {
        MainFrame.getInstance().getProperties().setProperty("certificateTemplates", text);
    }

    /**
     * Key "certificateTemplatesbg", with a lower-case suffix; applyDefaults stores "".
     */
    public static String getCertificateTemplatesBg() {
        return MainFrame.getInstance().getProperties().getProperty("certificateTemplatesbg");
    }

    public static void setCertificateTemplatesBg(final String text) {
        MainFrame.getInstance().getProperties().setProperty("certificateTemplatesbg", text);
    }

    /**
     * applyDefaults stores "" under "organizername".
     */
    public static String getOrganizerName() {
        return MainFrame.getInstance().getProperties().getProperty("organizername");
    }

    public static void setOrganizerName(final String text) {
        MainFrame.getInstance().getProperties().setProperty("organizername", text);
    }

    /**
     * applyDefaults stores "entries" under "dtmmode".
     */
    public static String getDtmMode() {
        return MainFrame.getInstance().getProperties().getProperty("dtmmode");
    }

    public static void setDtmMode(final String text) {
        MainFrame.getInstance().getProperties().setProperty("dtmmode", text);
    }

    /**
     * Cell size as text, "5" after applyDefaults.
     */
    public static String getDtmCellSize() {
        return MainFrame.getInstance().getProperties().getProperty("dtmcellsize");
    }

    public static void setDtmCellSize(final String text) {
        MainFrame.getInstance().getProperties().setProperty("dtmcellsize", text);
    }

    /**
     * The key is spelled "dtmentriescatsinddivider", and the getter and setter must keep that
     * exact spelling to reach stored values. applyDefaults stores "".
     */
    public static String getDtmEntriesCatsInsideDivider() {
        return MainFrame.getInstance().getProperties().getProperty("dtmentriescatsinddivider");
    }

    public static void setDtmEntriesCatsInsideDivider(final String text) {
        MainFrame.getInstance().getProperties().setProperty("dtmentriescatsinddivider", text);
    }

    /**
     * applyDefaults stores "" under "dtmentriescatsteamdivider".
     */
    public static String getDtmEntriesCatsTeamDivider() {
        return MainFrame.getInstance().getProperties().getProperty("dtmentriescatsteamdivider");
    }

    public static void setDtmEntriesCatsTeamDivider(final String text) {
        MainFrame.getInstance().getProperties().setProperty("dtmentriescatsteamdivider", text);
    }

    /**
     * applyDefaults stores "portrait" under "dtmreportorientation".
     */
    public static String getDtmReportOrientation() {
        return MainFrame.getInstance().getProperties().getProperty("dtmreportorientation");
    }

    public static void setDtmReportOrientation(final String text) {
        MainFrame.getInstance().getProperties().setProperty("dtmreportorientation", text);
    }

    /**
     * applyDefaults stores "false" under "cb3rdplacewithoutrep".
     */
    public static String getCb3rdPlaceWithoutRep() {
        return MainFrame.getInstance().getProperties().getProperty("cb3rdplacewithoutrep");
    }

    public static void setCb3rdPlaceWithoutRep(final String text) {
        MainFrame.getInstance().getProperties().setProperty("cb3rdplacewithoutrep", text);
    }

    /**
     * applyDefaults stores "5" under "dtmshowcatnexttatami".
     */
    public static String getDtmShowCatNextTatami() {
        return MainFrame.getInstance().getProperties().getProperty("dtmshowcatnexttatami");
    }

    public static void setDtmShowCatNextTatami(final String text) {
        MainFrame.getInstance().getProperties().setProperty("dtmshowcatnexttatami", text);
    }

    /**
     * applyDefaults stores "false" under "drawwritemoveallow".
     */
    public static String getDrawWriteMoveAllow() {
        return MainFrame.getInstance().getProperties().getProperty("drawwritemoveallow");
    }

    public static void setDrawWriteMoveAllow(final String text) {
        MainFrame.getInstance().getProperties().setProperty("drawwritemoveallow", text);
    }

    /**
     * Never null: an absent key yields "false" through getProperty's default, the same value
     * applyDefaults writes.
     */
    public static String getDrawShowFlags() {
        return MainFrame.getInstance().getProperties().getProperty("drawshowflags", "false");
    }

    public static void setDrawShowFlags(final String text) {
        MainFrame.getInstance().getProperties().setProperty("drawshowflags", text);
    }

    /**
     * Mixed-case key "passportidOnEntryReports"; applyDefaults stores "false".
     */
    public static String getPassportIdOnEntryReports() {
        return MainFrame.getInstance().getProperties().getProperty("passportidOnEntryReports");
    }

    public static void setPassportIdOnEntryReports(final String text) {
        MainFrame.getInstance().getProperties().setProperty("passportidOnEntryReports", text);
    }

    /**
     * applyDefaults stores "true" under "printdrawgradient".
     */
    public static String getPrintDrawGradient() {
        return MainFrame.getInstance().getProperties().getProperty("printdrawgradient");
    }

    public static void setPrintDrawGradient(final String text) {
        MainFrame.getInstance().getProperties().setProperty("printdrawgradient", text);
    }

    /**
     * applyDefaults stores "false" under "resultsshownumberofcountriescat".
     */
    public static String getResultsShowNumberOfCountriesCat() {
        return MainFrame.getInstance().getProperties().getProperty("resultsshownumberofcountriescat");
    }

    public static void setResultsShowNumberOfCountriesCat(final String text) {
        MainFrame.getInstance().getProperties().setProperty("resultsshownumberofcountriescat", text);
    }

    /**
     * applyDefaults stores "true" under "showdrawlogo".
     */
    public static String getShowDrawLogo() {
        return MainFrame.getInstance().getProperties().getProperty("showdrawlogo");
    }

    public static void setShowDrawLogo(final String text) {
        MainFrame.getInstance().getProperties().setProperty("showdrawlogo", text);
    }

    /**
     * Never null: "false" when the key is absent, which also matches applyDefaults.
     */
    public static String getRusResultListComplete() {
        return MainFrame.getInstance().getProperties().getProperty("rusresultlistcomplete", "false");
    }

    public static void setRusResultListComplete(final String text) {
        MainFrame.getInstance().getProperties().setProperty("rusresultlistcomplete", text);
    }

    /**
     * applyDefaults stores "false"; the alias getPlaceBySum returns this key.
     */
    public static String getPointListReverseRanking() {
        return MainFrame.getInstance().getProperties().getProperty("pointlistreverseranking");
    }

    public static void setPointListReverseRanking(final String text) {
        MainFrame.getInstance().getProperties().setProperty("pointlistreverseranking", text);
    }

    /**
     * applyDefaults stores "false" under "pointlistcounthighandlowvalues".
     */
    public static String getPointListCountHighAndLowValues() {
        return MainFrame.getInstance().getProperties().getProperty("pointlistcounthighandlowvalues");
    }

    public static void setPointListCountHighAndLowValues(final String text) {
        MainFrame.getInstance().getProperties().setProperty("pointlistcounthighandlowvalues", text);
    }

    /**
     * Sport selector as text, "0" after applyDefaults.
     */
    public static String getSport() {
        return MainFrame.getInstance().getProperties().getProperty("sport");
    }

    public static void setSport(final String text) {
        MainFrame.getInstance().getProperties().setProperty("sport", text);
    }

    /**
     * applyDefaults stores "70"; the alias getFontSizeSmall returns this key.
     */
    public static String getShowFightFontSize() {
        return MainFrame.getInstance().getProperties().getProperty("showfightfontsize");
    }

    /**
     * applyDefaults stores "20" under "awardceremonyfontsize".
     */
    public static String getAwardCeremonyFontSize() {
        return MainFrame.getInstance().getProperties().getProperty("awardceremonyfontsize");
    }

    public static void setShowFightFontSize(final String text) {
        MainFrame.getInstance().getProperties().setProperty("showfightfontsize", text);
    }

    public static void setAwardCeremonyFontSize(final String text) {
        MainFrame.getInstance().getProperties().setProperty("awardceremonyfontsize", text);
    }

    /**
     * applyDefaults stores "false". getHideCategory and hideCategory return this same key.
     */
    public static String getPpDoNotShowTextCategory() {
        return MainFrame.getInstance().getProperties().getProperty("ppdonotshowtextcategory");
    }

    public static void setPpDoNotShowTextCategory(final String text) {
        MainFrame.getInstance().getProperties().setProperty("ppdonotshowtextcategory", text);
    }

    /**
     * applyDefaults stores "false". getShowEventName and showTitlePrefix are aliases for this key.
     */
    public static String getPpShowTextTatami() {
        return MainFrame.getInstance().getProperties().getProperty("ppshowtexttatami");
    }

    public static void setPpShowTextTatami(final String text) {
        MainFrame.getInstance().getProperties().setProperty("ppshowtexttatami", text);
    }

    /**
     * applyDefaults stores "true". getShowSeeds and getShowTieCounts both return this key, so they
     * always give the same value.
     */
    public static String getDrawMarkSeeded() {
        return MainFrame.getInstance().getProperties().getProperty("drawmarkseeded");
    }

    public static void setDrawMarkSeeded(final String text) {
        MainFrame.getInstance().getProperties().setProperty("drawmarkseeded", text);
    }

    /**
     * applyDefaults stores "false" under "drawonlyrandom".
     */
    public static String getDrawOnlyRandom() {
        return MainFrame.getInstance().getProperties().getProperty("drawonlyrandom");
    }

    public static void setDrawOnlyRandom(final String text) {
        MainFrame.getInstance().getProperties().setProperty("drawonlyrandom", text);
    }

    /**
     * Every medal statistic factor, numbers 1 to 18 and "others", defaults to "" in applyDefaults,
     * so callers must cope with an empty string as well as null before parsing.
     */
    public static String getMedalStatisticFactor1() {
        return MainFrame.getInstance().getProperties().getProperty("medalstatisticfactor1");
    }

    public static void setMedalStatisticFactor1(final String text) {
        MainFrame.getInstance().getProperties().setProperty("medalstatisticfactor1", text);
    }

    public static String getMedalStatisticFactor2() {
        return MainFrame.getInstance().getProperties().getProperty("medalstatisticfactor2");
    }

    public static void setMedalStatisticFactor2(final String text) {
        MainFrame.getInstance().getProperties().setProperty("medalstatisticfactor2", text);
    }

    public static String getMedalStatisticFactor3() {
        return MainFrame.getInstance().getProperties().getProperty("medalstatisticfactor3");
    }

    public static void setMedalStatisticFactor3(final String text) {
        MainFrame.getInstance().getProperties().setProperty("medalstatisticfactor3", text);
    }

    public static String getMedalStatisticFactor5() {
        return MainFrame.getInstance().getProperties().getProperty("medalstatisticfactor5");
    }

    public static void setMedalStatisticFactor5(final String text) {
        MainFrame.getInstance().getProperties().setProperty("medalstatisticfactor5", text);
    }

    public static String getMedalStatisticFactor7() {
        return MainFrame.getInstance().getProperties().getProperty("medalstatisticfactor7");
    }

    public static void setMedalStatisticFactor7(final String text) {
        MainFrame.getInstance().getProperties().setProperty("medalstatisticfactor7", text);
    }

    /**
     * Mixed-case key "matchlistTemplates"; applyDefaults stores "".
     */
    public static String getMatchListTemplates() {
        return MainFrame.getInstance().getProperties().getProperty("matchlistTemplates");
    }

    public static void setMatchListTemplates(final String text) {
        MainFrame.getInstance().getProperties().setProperty("matchlistTemplates", text);
    }

    /**
     * Key "refereedrawTemplates"; applyDefaults stores "".
     */
    public static String getRefereeDrawTemplates() {
        return MainFrame.getInstance().getProperties().getProperty("refereedrawTemplates");
    }

    public static void setRefereeDrawTemplates(final String text) {
        MainFrame.getInstance().getProperties().setProperty("refereedrawTemplates", text);
    }

    /**
     * Existence-checked logo: "" when the key is unset, the file is missing or an exception
     * occurs. Its setter, setClubPointMonitorLogo, sits further down the class.
     */
    public static String getClubPointMonitorLogo() {
        String logo = "";
        try {
            logo = MainFrame.getInstance().getProperties().getProperty("clubpointmonitorlogo", logo);
            if (!logo.equals("")) {
                if (!FileUtils2.fileExists(logo)) {
                    logo = "";
                }
            }
        } catch (Exception ex) {
        }
        return logo;
    }

    /**
     * Never null, because getProperty gets "" as its default. applyDefaults writes a fixed ranking
     * address here.
     */
    public static String getAutoSeedSetRankingUrl() {
        String url = "";
        try {
            url = MainFrame.getInstance().getProperties().getProperty("autoseedsetrankingurl", url);
        } catch (Exception ex) {
        }
        return url;
    }

    public static void setAutoSeedSetRankingUrl(final String text) {
        MainFrame.getInstance().getProperties().setProperty("autoseedsetrankingurl", text);
    }

    /**
     * applyDefaults stores "0" under "autoseedplaces".
     */
    public static String getAutoSeedPlaces() {
        return MainFrame.getInstance().getProperties().getProperty("autoseedplaces");
    }

    public static void setAutoSeedPlaces(final String text) {
        MainFrame.getInstance().getProperties().setProperty("autoseedplaces", text);
    }

    /**
     * applyDefaults stores "" under "autoseeddate".
     */
    public static String getAutoSeedDate() {
        return MainFrame.getInstance().getProperties().getProperty("autoseeddate");
    }

    public static void setAutoSeedDate(final String text) {
        MainFrame.getInstance().getProperties().setProperty("autoseeddate", text);
    }

    /**
     * applyDefaults stores "0" under "autoseedmode".
     */
    public static String getAutoSeedMode() {
        return MainFrame.getInstance().getProperties().getProperty("autoseedmode");
    }

    public static void setAutoSeedMode(final String text) {
        MainFrame.getInstance().getProperties().setProperty("autoseedmode", text);
    }

    /**
     * "false" replaces an absent key; any stored text, including "", is returned as is.
     */
    public static String getAutoSeedCheckNameDob() {
        String ret = "false";
        final String prop = MainFrame.getInstance().getProperties().getProperty("autoseedchecknamedob");
        if (prop != null) {
            ret = prop;
        }
        return ret;
    }

    public static void setAutoSeedCheckNameDob(final String text) {
        MainFrame.getInstance().getProperties().setProperty("autoseedchecknamedob", text);
    }

    /**
     * "DEFAULT" replaces an absent key. applyDefaults never writes this key, so a fresh setup
     * keeps returning "DEFAULT" until setSetSpecialNameFormatting is called.
     */
    public static String getSetSpecialNameFormatting() {
        String ret = "DEFAULT";
        final String prop = MainFrame.getInstance().getProperties().getProperty("setspecialnameformatting");
        if (prop != null) {
            ret = prop;
        }
        return ret;
    }

    public static void setSetSpecialNameFormatting(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setspecialnameformatting", text);
    }

    /**
     * "false" when absent; applyDefaults also stores "false".
     */
    public static String getShowAreaMatchesDraw() {
        String ret = "false";
        String prop = MainFrame.getInstance().getProperties().getProperty("showareamatchesdraw");
        if (prop != null) {
            ret = prop;
        }
        return ret;
    }

    public static void setShowAreaMatchesDraw(final String text) {
        MainFrame.getInstance().getProperties().setProperty("showareamatchesdraw", text);
    }

    /**
     * "false" when absent; applyDefaults also stores "false".
     */
    public static String getAutoSeedUseCutoffDate() {
        String ret = "false";
        String prop = MainFrame.getInstance().getProperties().getProperty("autoseedusecutoffdate");
        if (prop != null) {
            ret = prop;
        }
        return ret;
    }

    public static void setAutoSeedUseCutoffDate(final String text) {
        MainFrame.getInstance().getProperties().setProperty("autoseedusecutoffdate", text);
    }

    /**
     * "false" when absent; applyDefaults stores the same.
     */
    public static String getSaveUsedColumnsMainTable() {
        String ret = "false";
        String prop = MainFrame.getInstance().getProperties().getProperty("saveusedcolumnsmaintable");
        if (prop != null) {
            ret = prop;
        }
        return ret;
    }

    public static void setSaveUsedColumnsMainTable(final String text) {
        MainFrame.getInstance().getProperties().setProperty("saveusedcolumnsmaintable", text);
    }

    /**
     * The fallback is a semicolon-separated list of 16 entries. applyDefaults writes the identical
     * string, so changing one without the other makes a fresh setup differ from an unset key.
     */
    public static String getUsedColumnsMainAthleteList() {
        String ret = "0;1;2;5;6;9;10;11;12;14;16;19;22;27;28;32";
        String prop = MainFrame.getInstance().getProperties().getProperty("usedcolumnsmainathletelist");
        if (prop != null) {
            ret = prop;
        }
        return ret;
    }

    public static void setUsedColumnsMainAthleteList(final String text) {
        MainFrame.getInstance().getProperties().setProperty("usedcolumnsmainathletelist", text);
    }

    public static String getUsedColumnsMatchCaller() {
        // Fallback list of 15 entries; 18 and 19 sit before 5 and 8, so the order is kept exactly
        // as written. applyDefaults does not write this key, so this fallback is what an unset
        // setup sees.
        String ret = "0;1;2;18;5;19;8;10;11;12;13;14;15;16;17";
        String prop = MainFrame.getInstance().getProperties().getProperty("usedcolumnsmatchcaller");
        if (prop != null) {
            ret = prop;
        }
        return ret;
    }

    public static void setUsedColumnsMatchCaller(final String text) {
        MainFrame.getInstance().getProperties().setProperty("usedcolumnsmatchcaller", text);
    }

    public static String getUsedColumnsMainCoachRefOfficialList() {
        // Fallback list that applyDefaults repeats character for character; keep the two in step
        // when editing either.
        String ret = "0;1;2;5;6;7;9;10;11;14;17;20;;22;23;26";
        String prop = MainFrame.getInstance().getProperties().getProperty("usedcolumnsmaincoachrefofficiallist");
        if (prop != null) {
            ret = prop;
        }
        return ret;
    }

    public static void setUsedColumnsMainCoachRefOfficialList(final String text) {
        MainFrame.getInstance().getProperties().setProperty("usedcolumnsmaincoachrefofficiallist", text);
    }

    /**
     * "false" when absent; applyDefaults stores "false" too.
     */
    public static String getAwardCeremonyAutoFadeOut() {
        String ret = MainFrame.getInstance().getProperties().getProperty("awardceremonyautofadeout");
        if (ret == null) {
            return "false";
        }
        return ret;
    }

    public static void setAwardCeremonyAutoFadeOut(final String text) {
        MainFrame.getInstance().getProperties().setProperty("awardceremonyautofadeout", text);
    }

    /**
     * "false" when absent. applyDefaults does not write this key, so the fallback is the only
     * default.
     */
    public static String getPunktelisteWkfParaAddExtraScores() {
        String ret = MainFrame.getInstance().getProperties().getProperty("punktelistewkfparaaddextrascores");
        if (ret == null) {
            return "false";
        }
        return ret;
    }

    public static void setPunktelisteWkfParaAddExtraScores(final String text) {
        MainFrame.getInstance().getProperties().setProperty("punktelistewkfparaaddextrascores", text);
    }

    /**
     * "false" when absent, matching the value applyDefaults writes.
     */
    public static String getEnableAwardCeremonyTrackDone() {
        String ret = MainFrame.getInstance().getProperties().getProperty("enableawardceremonytrackdone");
        if (ret == null) {
            return "false";
        }
        return ret;
    }

    public static void setEnableAwardCeremonyTrackDone(final String text) {
        MainFrame.getInstance().getProperties().setProperty("enableawardceremonytrackdone", text);
    }

    /**
     * Unlike most flags this one falls back to "true". applyDefaults does not write it, so a key
     * that was never set counts as enabled.
     */
    public static String getScaleSkipValuesBelow1Kg() {
        String ret = MainFrame.getInstance().getProperties().getProperty("scaleskipvaluesbelow1kg");
        if (ret == null) {
            return "true";
        }
        return ret;
    }

    public static void setScaleSkipValuesBelow1Kg(final String text) {
        MainFrame.getInstance().getProperties().setProperty("scaleskipvaluesbelow1kg", text);
    }

    /**
     * "false" when absent; applyDefaults does not write this key.
     */
    public static String getEnableItfItalyMode() {
        String ret = MainFrame.getInstance().getProperties().getProperty("enableitfitalymode");
        if (ret == null) {
            return "false";
        }
        return ret;
    }

    public static void setEnableItfItalyMode(final String text) {
        MainFrame.getInstance().getProperties().setProperty("enableitfitalymode", text);
    }

    /**
     * "false" when absent; applyDefaults does not write this key.
     */
    public static String getSetOdfEnableJson() {
        String ret = MainFrame.getInstance().getProperties().getProperty("setodfenablejson");
        if (ret == null) {
            return "false";
        }
        return ret;
    }

    public static void setSetOdfEnableJson(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setodfenablejson", text);
    }

    /**
     * Seconds as text: "30" when absent, matching applyDefaults; callers parse it.
     */
    public static String getAwardCeremonyPlaySeconds() {
        String ret = MainFrame.getInstance().getProperties().getProperty("awardceremonyplayseconds");
        if (ret == null) {
            return "30";
        }
        return ret;
    }

    public static void setAwardCeremonyPlaySeconds(final String text) {
        MainFrame.getInstance().getProperties().setProperty("awardceremonyplayseconds", text);
    }

    /**
     * "5" when absent, matching applyDefaults.
     */
    public static String getAwardCeremonyFadeOutSeconds() {
        String ret = MainFrame.getInstance().getProperties().getProperty("awardceremonyfadeoutseconds");
        if (ret == null) {
            return "5";
        }
        return ret;
    }

    public static void setAwardCeremonyFadeOutSeconds(final String text) {
        MainFrame.getInstance().getProperties().setProperty("awardceremonyfadeoutseconds", text);
    }

    public static String getUsedColumnsMainWeightSizeControlList() {
        // Fallback list of 14 entries, repeated exactly by applyDefaults.
        String ret = "0;2;4;5;6;7;8;9;10;11;12;13;14;15";
        final String prop = MainFrame.getInstance().getProperties().getProperty("usedcolumnsmainweightsizecontrollist");
        if (prop != null) {
            ret = prop;
        }
        return ret;
    }

    public static void setUsedColumnsMainWeightSizeControlList(final String text) {
        MainFrame.getInstance().getProperties().setProperty("usedcolumnsmainweightsizecontrollist", text);
    }

    /**
     * Setter for the key read by getClubPointMonitorLogo; the path is stored without the existence
     * check that the getter applies on each read.
     */
    public static void setClubPointMonitorLogo(final String text) {
        MainFrame.getInstance().getProperties().setProperty("clubpointmonitorlogo", text);
    }

    /**
     * applyDefaults stores "false" under "clubpointlisthidenation".
     */
    public static String getClubPointListHideNation() {
        return MainFrame.getInstance().getProperties().getProperty("clubpointlisthidenation");
    }

    public static void setClubPointListHideNation(final String text) {
        MainFrame.getInstance().getProperties().setProperty("clubpointlisthidenation", text);
    }

    /**
     * applyDefaults stores "false" under "teamhidenames".
     */
    public static String getTeamHideNames() {
        return MainFrame.getInstance().getProperties().getProperty("teamhidenames");
    }

    public static void setTeamHideNames(final String text) {
        MainFrame.getInstance().getProperties().setProperty("teamhidenames", text);
    }

    /**
     * applyDefaults stores "false" under "setterminalallowprint".
     */
    public static String getSetTerminalAllowPrint() {
        return MainFrame.getInstance().getProperties().getProperty("setterminalallowprint");
    }

    public static void setSetTerminalAllowPrint(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setterminalallowprint", text);
    }

    /**
     * applyDefaults stores "true" under "tipofthedayonstartup".
     */
    public static String getTipOfTheDayOnStartup() {
        return MainFrame.getInstance().getProperties().getProperty("tipofthedayonstartup");
    }

    public static void setTipOfTheDayOnStartup(final String text) {
        MainFrame.getInstance().getProperties().setProperty("tipofthedayonstartup", text);
    }

    /**
     * Mixed-case key "tipStartLocationTipOfTheDay"; applyDefaults stores "1".
     */
    public static String getTipStartLocationTipOfTheDay() {
        return MainFrame.getInstance().getProperties().getProperty("tipStartLocationTipOfTheDay");
    }

    public static void setTipStartLocationTipOfTheDay(final String text) {
        MainFrame.getInstance().getProperties().setProperty("tipStartLocationTipOfTheDay", text);
    }

    /**
     * applyDefaults stores "horizontal" under "drawdesktoptilemode".
     */
    public static String getDrawDesktopTileMode() {
        return MainFrame.getInstance().getProperties().getProperty("drawdesktoptilemode");
    }

    public static void setDrawDesktopTileMode(final String text) {
        MainFrame.getInstance().getProperties().setProperty("drawdesktoptilemode", text);
    }

    /**
     * applyDefaults stores "20"; the alias getFontSizeMonitor returns this key.
     */
    public static String getMonitorFontSize() {
        return MainFrame.getInstance().getProperties().getProperty("monitorfontsize");
    }

    public static void setMonitorFontSize(final String text) {
        MainFrame.getInstance().getProperties().setProperty("monitorfontsize", text);
    }

    /**
     * applyDefaults stores "20" under "monitorfontsizedtm".
     */
    public static String getMonitorFontSizeDtm() {
        return MainFrame.getInstance().getProperties().getProperty("monitorfontsizedtm");
    }

    public static void setMonitorFontSizeDtm(final String text) {
        MainFrame.getInstance().getProperties().setProperty("monitorfontsizedtm", text);
    }

    /**
     * applyDefaults stores "false" under "setcompetitornumberrandom".
     */
    public static String getSetCompetitorNumberRandom() {
        return MainFrame.getInstance().getProperties().getProperty("setcompetitornumberrandom");
    }

    public static void setSetCompetitorNumberRandom(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setcompetitornumberrandom", text);
    }

    /**
     * Both null and "" become "-1", so an empty setting reads as unset. applyDefaults stores "0",
     * which means a fresh setup returns "0" while a key that was never written returns "-1".
     */
    public static String getSetSeedingMode() {
        final String seedmode = MainFrame.getInstance().getProperties().getProperty("setseedingmode");
        if (seedmode != null && !seedmode.equals("")) {
            return seedmode;
        }
        return "-1";
    }

    public static void setSetSeedingMode(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setseedingmode", text);
    }

    /**
     * applyDefaults stores "false"; the alias getShowMatchNumbers returns this key.
     */
    public static String getDrawsShowMatchNumbers() {
        return MainFrame.getInstance().getProperties().getProperty("drawsshowmatchnumbers");
    }

    public static void setDrawsShowMatchNumbers(final String text) {
        MainFrame.getInstance().getProperties().setProperty("drawsshowmatchnumbers", text);
    }

    /**
     * Count as text, "15" after applyDefaults.
     */
    public static String getSetMatchCallerShowMatches() {
        return MainFrame.getInstance().getProperties().getProperty("setmatchcallershowmatches");
    }

    public static void setSetMatchCallerShowMatches(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setmatchcallershowmatches", text);
    }

    /**
     * applyDefaults stores "20" under "monitorfontsizematchcaller".
     */
    public static String getMonitorFontSizeMatchCaller() {
        return MainFrame.getInstance().getProperties().getProperty("monitorfontsizematchcaller");
    }

    public static void setMonitorFontSizeMatchCaller(final String text) {
        MainFrame.getInstance().getProperties().setProperty("monitorfontsizematchcaller", text);
    }

    /**
     * applyDefaults stores "" under "setsportsidurllocal".
     */
    public static String getSetSportSidUrlLocal() {
        return MainFrame.getInstance().getProperties().getProperty("setsportsidurllocal");
    }

    public static void setSetSportSidUrlLocal(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setsportsidurllocal", text);
    }

    /**
     * applyDefaults stores "" under "setsportsidportlocal".
     */
    public static String getSetSportSidPortLocal() {
        return MainFrame.getInstance().getProperties().getProperty("setsportsidportlocal");
    }

    public static void setSetSportSidPortLocal(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setsportsidportlocal", text);
    }

    /**
     * The key is spelled "setdrawshowinternationlid"; keep that spelling so stored values stay
     * reachable. applyDefaults stores "false".
     */
    public static String getSetDrawShowInternationalId() {
        return MainFrame.getInstance().getProperties().getProperty("setdrawshowinternationlid");
    }

    public static void setSetDrawShowInternationalId(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setdrawshowinternationlid", text);
    }

    /**
     * applyDefaults stores "true" under "setaccreditationshowpictures".
     */
    public static String getSetAccreditationShowPictures() {
        return MainFrame.getInstance().getProperties().getProperty("setaccreditationshowpictures");
    }

    public static void setSetAccreditationShowPictures(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setaccreditationshowpictures", text);
    }

    /**
     * applyDefaults stores "false" under "setonlinedownloadpictures".
     */
    public static String getSetOnlineDownloadPictures() {
        return MainFrame.getInstance().getProperties().getProperty("setonlinedownloadpictures");
    }

    public static void setSetOnlineDownloadPictures(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setonlinedownloadpictures", text);
    }

    /**
     * Mixed-case key; applyDefaults stores "shortname".
     */
    public static String getAccessAreaViewMode() {
        return MainFrame.getInstance().getProperties().getProperty("accessAreaViewMode");
    }

    public static void setAccessAreaViewMode(final String text) {
        MainFrame.getInstance().getProperties().setProperty("accessAreaViewMode", text);
    }

    /**
     * Mixed-case key "accessAreaActivated"; applyDefaults stores "false".
     */
    public static String getAccessAreaActivated() {
        return MainFrame.getInstance().getProperties().getProperty("accessAreaActivated");
    }

    public static void setAccessAreaActivated(final String text) {
        MainFrame.getInstance().getProperties().setProperty("accessAreaActivated", text);
    }

    /**
     * applyDefaults stores a relative image path under reports/accreditations/frontface, resolved
     * against the working directory by whoever loads it.
     */
    public static String getAccreditationBackground() {
        return MainFrame.getInstance().getProperties().getProperty("accreditationBackground");
    }

    public static void setAccreditationBackground(final String text) {
        MainFrame.getInstance().getProperties().setProperty("accreditationBackground", text);
    }

    /**
     * applyDefaults stores "" under "accreditationBackFace".
     */
    public static String getAccreditationBackFace() {
        return MainFrame.getInstance().getProperties().getProperty("accreditationBackFace");
    }

    public static void setAccreditationBackFace(final String text) {
        MainFrame.getInstance().getProperties().setProperty("accreditationBackFace", text);
    }

    /**
     * applyDefaults stores "false" under "accreditationBackFaceLegend".
     */
    public static String getAccreditationBackFaceLegend() {
        return MainFrame.getInstance().getProperties().getProperty("accreditationBackFaceLegend");
    }

    public static void setAccreditationBackFaceLegend(final String text) {
        MainFrame.getInstance().getProperties().setProperty("accreditationBackFaceLegend", text);
    }

    /**
     * Flag as text, "false" after applyDefaults.
     */
    public static String getSetSetUserStorePassword() {
        return MainFrame.getInstance().getProperties().getProperty("setsetuserstorepassword");
    }

    public static void setSetSetUserStorePassword(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setsetuserstorepassword", text);
    }

    /**
     * Flag as text, "false" after applyDefaults.
     */
    public static String getSetDbUserStorePassword() {
        return MainFrame.getInstance().getProperties().getProperty("setdbuserstorepassword");
    }

    public static void setSetDbUserStorePassword(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setdbuserstorepassword", text);
    }

    /**
     * Never null: "" when absent, the same value applyDefaults writes. The value is stored as
     * plain text in the shared properties.
     */
    public static String getSetSetUserPassword() {
        return MainFrame.getInstance().getProperties().getProperty("setsetuserpassword", "");
    }

    public static void setSetSetUserPassword(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setsetuserpassword", text);
    }

    /**
     * Never null: "" when absent, matching applyDefaults.
     */
    public static String getSetDbUserPassword() {
        return MainFrame.getInstance().getProperties().getProperty("setdbuserpassword", "");
    }

    public static void setSetDbUserPassword(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setdbuserpassword", text);
    }

    /**
     * applyDefaults stores "false" under "setdownloadphotoifhaslocalphoto".
     */
    public static String getSetDownloadPhotoIfHasLocalPhoto() {
        return MainFrame.getInstance().getProperties().getProperty("setdownloadphotoifhaslocalphoto");
    }

    public static void setSetDownloadPhotoIfHasLocalPhoto(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setdownloadphotoifhaslocalphoto", text);
    }

    /**
     * applyDefaults stores "false" under "setdrawhidereferee".
     */
    public static String getSetDrawHideReferee() {
        return MainFrame.getInstance().getProperties().getProperty("setdrawhidereferee");
    }

    public static void setSetDrawHideReferee(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setdrawhidereferee", text);
    }

    /**
     * applyDefaults stores "false". getHideNations and hideNations are aliases for this key.
     */
    public static String getPpHideCountryName() {
        return MainFrame.getInstance().getProperties().getProperty("pphidecountryname");
    }

    public static void setPpHideCountryName(final String text) {
        MainFrame.getInstance().getProperties().setProperty("pphidecountryname", text);
    }

    /**
     * applyDefaults stores "false"; the alias getFijlkamMode returns this key.
     */
    public static String getSetItalienMode() {
        return MainFrame.getInstance().getProperties().getProperty("setitalienmode");
    }

    public static void setSetItalienMode(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setitalienmode", text);
    }

    /**
     * applyDefaults stores "false" under "setmanualseeding".
     */
    public static String getSetManualSeeding() {
        return MainFrame.getInstance().getProperties().getProperty("setmanualseeding");
    }

    public static void setSetManualSeeding(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setmanualseeding", text);
    }

    /**
     * Factor 11, "" after applyDefaults like the other factors.
     */
    public static String getMedalStatisticFactor11() {
        return MainFrame.getInstance().getProperties().getProperty("medalstatisticfactor11");
    }

    public static void setMedalStatisticFactor11(final String text) {
        MainFrame.getInstance().getProperties().setProperty("medalstatisticfactor11", text);
    }

    /**
     * applyDefaults stores "false" under "setallowdrawswithonecompetitor".
     */
    public static String getSetAllowDrawsWithOneCompetitor() {
        return MainFrame.getInstance().getProperties().getProperty("setallowdrawswithonecompetitor");
    }

    public static void setSetAllowDrawsWithOneCompetitor(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setallowdrawswithonecompetitor", text);
    }

    /**
     * applyDefaults stores "false" under "setdrawfilterentrystatus".
     */
    public static String getSetDrawFilterEntryStatus() {
        return MainFrame.getInstance().getProperties().getProperty("setdrawfilterentrystatus");
    }

    public static void setSetDrawFilterEntryStatus(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setdrawfilterentrystatus", text);
    }

    /**
     * applyDefaults stores "" under "setdrawentrystatusselect".
     */
    public static String getSetDrawEntryStatusSelect() {
        return MainFrame.getInstance().getProperties().getProperty("setdrawentrystatusselect");
    }

    public static void setSetDrawEntryStatusSelect(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setdrawentrystatusselect", text);
    }

    /**
     * applyDefaults stores "false"; the alias getAlternateColorMode returns this key.
     */
    public static String getSetChangeAkaAoOnDraw() {
        return MainFrame.getInstance().getProperties().getProperty("setchangeakaaoondraw");
    }

    public static void setSetChangeAkaAoOnDraw(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setchangeakaaoondraw", text);
    }

    /**
     * applyDefaults stores "false" under "setmedalcategoryselectionlist".
     */
    public static String getSetMedalCategorySelectionList() {
        return MainFrame.getInstance().getProperties().getProperty("setmedalcategoryselectionlist");
    }

    public static void setSetMedalCategorySelectionList(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setmedalcategoryselectionlist", text);
    }

    /**
     * applyDefaults stores "false" under "resultshideclub".
     */
    public static String getResultsHideClub() {
        return MainFrame.getInstance().getProperties().getProperty("resultshideclub");
    }

    public static void setResultsHideClub(final String text) {
        MainFrame.getInstance().getProperties().setProperty("resultshideclub", text);
    }

    /**
     * The key is spelled "resutlshidecountry" in both getter and setter; renaming it would make
     * existing values unreachable. applyDefaults stores "false".
     */
    public static String getResultsHideCountry() {
        return MainFrame.getInstance().getProperties().getProperty("resutlshidecountry");
    }

    public static void setResultsHideCountry(final String text) {
        MainFrame.getInstance().getProperties().setProperty("resutlshidecountry", text);
    }

    /**
     * applyDefaults stores "true" under "setacshownames".
     */
    public static String getSetAcShowNames() {
        return MainFrame.getInstance().getProperties().getProperty("setacshownames");
    }

    public static void setSetAcShowNames(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setacshownames", text);
    }

    /**
     * applyDefaults stores "" under "setscoringpointappdevice".
     */
    public static String getSetScoringPointAppDevice() {
        return MainFrame.getInstance().getProperties().getProperty("setscoringpointappdevice");
    }

    public static void setSetScoringPointAppDevice(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setscoringpointappdevice", text);
    }

    /**
     * applyDefaults stores "" under "setscoringpointappdevicekataapp".
     */
    public static String getSetScoringPointAppDeviceKataApp() {
        return MainFrame.getInstance().getProperties().getProperty("setscoringpointappdevicekataapp");
    }

    public static void setSetScoringPointAppDeviceKataApp(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setscoringpointappdevicekataapp", text);
    }

    /**
     * applyDefaults stores "true" under "setacshowclubs".
     */
    public static String getSetAcShowClubs() {
        return MainFrame.getInstance().getProperties().getProperty("setacshowclubs");
    }

    public static void setSetAcShowClubs(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setacshowclubs", text);
    }

    /**
     * applyDefaults stores "true" under "setacshowcountries".
     */
    public static String getSetAcShowCountries() {
        return MainFrame.getInstance().getProperties().getProperty("setacshowcountries");
    }

    public static void setSetAcShowCountries(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setacshowcountries", text);
    }

    /**
     * applyDefaults stores "true" under "setacshow4thplace".
     */
    public static String getSetAcShow4thPlace() {
        return MainFrame.getInstance().getProperties().getProperty("setacshow4thplace");
    }

    public static void setSetAcShow4thPlace(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setacshow4thplace", text);
    }

    /**
     * applyDefaults stores "false" under "setaccreditationshowteamname".
     */
    public static String getSetAccreditationShowTeamName() {
        return MainFrame.getInstance().getProperties().getProperty("setaccreditationshowteamname");
    }

    public static void setSetAccreditationShowTeamName(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setaccreditationshowteamname", text);
    }

    /**
     * Count as text, "5" after applyDefaults.
     */
    public static String getNumberOfRefereesPerDraw() {
        return MainFrame.getInstance().getProperties().getProperty("numberofrefereesperdraw");
    }

    public static void setNumberOfRefereesPerDraw(final String text) {
        MainFrame.getInstance().getProperties().setProperty("numberofrefereesperdraw", text);
    }

    /**
     * Never null: "false" when absent, matching applyDefaults.
     */
    public static String getRefPositionManipulator() {
        return MainFrame.getInstance().getProperties().getProperty("refpositionmanipulator", "false");
    }

    public static void setRefPositionManipulator(final String text) {
        MainFrame.getInstance().getProperties().setProperty("refpositionmanipulator", text);
    }

    /**
     * The filter "active" flags form a set with the priorities below. After applyDefaults, club,
     * region, continent, diff region and diff club are "false" and nation, license, deployment
     * balancer, diff nation and random are "true".
     */
    public static String getCompetitorClubFilterActive() {
        return MainFrame.getInstance().getProperties().getProperty("competitorclubfilteractive");
    }

    public static void setCompetitorClubFilterActive(final String text) {
        MainFrame.getInstance().getProperties().setProperty("competitorclubfilteractive", text);
    }

    public static String getCompetitorRegionFilterActive() {
        return MainFrame.getInstance().getProperties().getProperty("competitorregionfilteractive");
    }

    public static void setCompetitorRegionFilterActive(final String text) {
        MainFrame.getInstance().getProperties().setProperty("competitorregionfilteractive", text);
    }

    /**
     * applyDefaults stores "true" here, so this is one of the filters enabled after defaults.
     */
    public static String getCompetitorNationFilterActive() {
        return MainFrame.getInstance().getProperties().getProperty("competitornationfilteractive");
    }

    public static void setCompetitorNationFilterActive(final String text) {
        MainFrame.getInstance().getProperties().setProperty("competitornationfilteractive", text);
    }

    /**
     * Never null: "false" when absent, matching applyDefaults.
     */
    public static String getCompetitorContinentFilterActive() {
        return MainFrame.getInstance().getProperties().getProperty("competitorcontinentfilteractive", "false");
    }

    public static void setCompetitorContinentFilterActive(final String text) {
        MainFrame.getInstance().getProperties().setProperty("competitorcontinentfilteractive", text);
    }

    /**
     * applyDefaults stores "true" under "licensefilteractive".
     */
    public static String getLicenseFilterActive() {
        return MainFrame.getInstance().getProperties().getProperty("licensefilteractive");
    }

    public static void setLicenseFilterActive(final String text) {
        MainFrame.getInstance().getProperties().setProperty("licensefilteractive", text);
    }

    /**
     * applyDefaults stores "true" under "deploymentbalancerfilteractive".
     */
    public static String getDeploymentBalancerFilterActive() {
        return MainFrame.getInstance().getProperties().getProperty("deploymentbalancerfilteractive");
    }

    public static void setDeploymentBalancerFilterActive(final String text) {
        MainFrame.getInstance().getProperties().setProperty("deploymentbalancerfilteractive", text);
    }

    /**
     * applyDefaults stores "true"; an unset key gives null, not "false".
     */
    public static String getDiffNationFilterActive() {
        return MainFrame.getInstance().getProperties().getProperty("diffnationfilteractive");
    }

    public static void setDiffNationFilterActive(final String text) {
        MainFrame.getInstance().getProperties().setProperty("diffnationfilteractive", text);
    }

    /**
     * Never null: "false" when absent, matching applyDefaults.
     */
    public static String getDiffRegionFilterActive() {
        return MainFrame.getInstance().getProperties().getProperty("diffregionfilteractive", "false");
    }

    public static void setDiffRegionFilterActive(final String text) {
        MainFrame.getInstance().getProperties().setProperty("diffregionfilteractive", text);
    }

    /**
     * Never null: "false" when absent, matching applyDefaults.
     */
    public static String getDiffClubFilterActive() {
        return MainFrame.getInstance().getProperties().getProperty("diffclubfilteractive", "false");
    }

    public static void setDiffClubFilterActive(final String text) {
        MainFrame.getInstance().getProperties().setProperty("diffclubfilteractive", text);
    }

    /**
     * applyDefaults stores "true" under "randomfilteractive".
     */
    public static String getRandomFilterActive() {
        return MainFrame.getInstance().getProperties().getProperty("randomfilteractive");
    }

    public static void setRandomFilterActive(final String text) {
        MainFrame.getInstance().getProperties().setProperty("randomfilteractive", text);
    }

    /**
     * Priorities are stored as text. applyDefaults gives club 1, region 2, nation 3, license 4,
     * deployment balancer 5, diff club 6, diff region 7, diff nation 8, random 9 and continent 10,
     * so no two filters share a number after defaults.
     */
    public static String getCompetitorClubFilterPriority() {
        return MainFrame.getInstance().getProperties().getProperty("competitorclubfilterpriority");
    }

    public static void setCompetitorClubFilterPriority(final String text) {
        MainFrame.getInstance().getProperties().setProperty("competitorclubfilterpriority", text);
    }

    public static String getCompetitorRegionFilterPriority() {
        return MainFrame.getInstance().getProperties().getProperty("competitorregionfilterpriority");
    }

    public static void setCompetitorRegionFilterPriority(final String text) {
        MainFrame.getInstance().getProperties().setProperty("competitorregionfilterpriority", text);
    }

    public static String getCompetitorNationFilterPriority() {
        return MainFrame.getInstance().getProperties().getProperty("competitornationfilterpriority");
    }

    public static void setCompetitorNationFilterPriority(final String text) {
        MainFrame.getInstance().getProperties().setProperty("competitornationfilterpriority", text);
    }

    /**
     * Priority "10" after applyDefaults; unset gives null, unlike the active flag, which falls
     * back to "false".
     */
    public static String getCompetitorContinentFilterPriority() {
        return MainFrame.getInstance().getProperties().getProperty("competitorcontinentfilterpriority");
    }

    public static void setCompetitorContinentFilterPriority(final String text) {
        MainFrame.getInstance().getProperties().setProperty("competitorcontinentfilterpriority", text);
    }

    public static String getLicenseFilterPriority() {
        return MainFrame.getInstance().getProperties().getProperty("licensefilterpriority");
    }

    public static void setLicenseFilterPriority(final String text) {
        MainFrame.getInstance().getProperties().setProperty("licensefilterpriority", text);
    }

    public static String getDeploymentBalancerFilterPriority() {
        return MainFrame.getInstance().getProperties().getProperty("deploymentbalancerfilterpriority");
    }

    public static void setDeploymentBalancerFilterPriority(final String text) {
        MainFrame.getInstance().getProperties().setProperty("deploymentbalancerfilterpriority", text);
    }

    public static String getDiffNationFilterPriority() {
        return MainFrame.getInstance().getProperties().getProperty("diffnationfilterpriority");
    }

    public static void setDiffNationFilterPriority(final String text) {
        MainFrame.getInstance().getProperties().setProperty("diffnationfilterpriority", text);
    }

    /**
     * Priority "7" after applyDefaults.
     */
    public static String getDiffRegionFilterPriority() {
        return MainFrame.getInstance().getProperties().getProperty("diffregionfilterpriority");
    }

    public static void setDiffRegionFilterPriority(final String text) {
        MainFrame.getInstance().getProperties().setProperty("diffregionfilterpriority", text);
    }

    /**
     * Priority "6" after applyDefaults.
     */
    public static String getDiffClubFilterPriority() {
        return MainFrame.getInstance().getProperties().getProperty("diffclubfilterpriority");
    }

    public static void setDiffClubFilterPriority(final String text) {
        MainFrame.getInstance().getProperties().setProperty("diffclubfilterpriority", text);
    }

    /**
     * Priority "9" after applyDefaults, the last of the first nine.
     */
    public static String getRandomFilterPriority() {
        return MainFrame.getInstance().getProperties().getProperty("randomfilterpriority");
    }

    public static void setRandomFilterPriority(final String text) {
        MainFrame.getInstance().getProperties().setProperty("randomfilterpriority", text);
    }

    /**
     * applyDefaults stores "false" under "setcopyentries".
     */
    public static String getSetCopyEntries() {
        return MainFrame.getInstance().getProperties().getProperty("setcopyentries");
    }

    public static void setSetCopyEntries(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setcopyentries", text);
    }

    /**
     * applyDefaults stores "" under "setcustomanthem".
     */
    public static String getSetCustomAnthem() {
        return MainFrame.getInstance().getProperties().getProperty("setcustomanthem");
    }

    public static void setSetCustomAnthem(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setcustomanthem", text);
    }

    /**
     * applyDefaults stores "false" under "setamsimplemode".
     */
    public static String getSetAmSimpleMode() {
        return MainFrame.getInstance().getProperties().getProperty("setamsimplemode");
    }

    public static void setSetAmSimpleMode(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setamsimplemode", text);
    }

    /**
     * Time as text, "15" after applyDefaults.
     */
    public static String getSetMatchCallerTime() {
        return MainFrame.getInstance().getProperties().getProperty("setmatchcallertime");
    }

    public static void setSetMatchCallerTime(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setmatchcallertime", text);
    }

    /**
     * applyDefaults stores "false" under "setkataappenable".
     */
    public static String getSetKataAppEnable() {
        return MainFrame.getInstance().getProperties().getProperty("setkataappenable");
    }

    public static void setSetKataAppEnable(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setkataappenable", text);
    }

    /**
     * Interval as text, "30" after applyDefaults; callers parse it.
     */
    public static String getSetDbBackupInterval() {
        return MainFrame.getInstance().getProperties().getProperty("setdbbackupinterval");
    }

    public static void setSetDbBackupInterval(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setdbbackupinterval", text);
    }

    /**
     * applyDefaults stores "" under "setdbbackupdirectory".
     */
    public static String getSetDbBackupDirectory() {
        return MainFrame.getInstance().getProperties().getProperty("setdbbackupdirectory");
    }

    public static void setSetDbBackupDirectory(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setdbbackupdirectory", text);
    }

    /**
     * Never null: "false" when absent. The alias getKeepWholeNumbersOnEdit returns this key.
     */
    public static String getSetPointListSeperateInputMode() {
        return MainFrame.getInstance().getProperties().getProperty("setpointlistseperateinputmode", "false");
    }

    public static void setSetPointListSeperateInputMode(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setpointlistseperateinputmode", text);
    }

    /**
     * applyDefaults stores "false". getNimbusDark and setNimbusDark are aliases for this key.
     */
    public static String getSetNimbusDark() {
        return MainFrame.getInstance().getProperties().getProperty("setnimbusdark");
    }

    public static void setSetNimbusDark(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setnimbusdark", text);
    }

    /**
     * The key is spelled "setterminalimageviewerefreshinterval" in both accessors; applyDefaults
     * stores "0".
     */
    public static String getSetTerminalImageViewerRefreshInterval() {
        return MainFrame.getInstance().getProperties().getProperty("setterminalimageviewerefreshinterval");
    }

    public static void setSetTerminalImageViewerRefreshInterval(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setterminalimageviewerefreshinterval", text);
    }

    /**
     * applyDefaults stores "false" under "setterminalimageviewerscale".
     */
    public static String getSetTerminalImageViewerScale() {
        return MainFrame.getInstance().getProperties().getProperty("setterminalimageviewerscale");
    }

    public static void setSetTerminalImageViewerScale(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setterminalimageviewerscale", text);
    }

    /**
     * applyDefaults stores "false" under "setterminalimageviewerswitchtype".
     */
    public static String getSetTerminalImageViewerSwitchType() {
        return MainFrame.getInstance().getProperties().getProperty("setterminalimageviewerswitchtype");
    }

    public static void setSetTerminalImageViewerSwitchType(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setterminalimageviewerswitchtype", text);
    }

    /**
     * applyDefaults stores "false" under "setaccreditationhidecountry".
     */
    public static String getSetAccreditationHideCountry() {
        return MainFrame.getInstance().getProperties().getProperty("setaccreditationhidecountry");
    }

    public static void setSetAccreditationHideCountry(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setaccreditationhidecountry", text);
    }

    /**
     * The stored key is "setamoneringperrow", which differs from the method name; applyDefaults
     * stores "false".
     */
    public static String getSetAmOnePerRow() {
        return MainFrame.getInstance().getProperties().getProperty("setamoneringperrow");
    }

    public static void setSetAmOnePerRow(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setamoneringperrow", text);
    }

    /**
     * The stored key is "setamhrizontallabel"; keep that spelling. applyDefaults stores "false".
     */
    public static String getSetAmHorizontalLabel() {
        return MainFrame.getInstance().getProperties().getProperty("setamhrizontallabel");
    }

    public static void setSetAmHorizontalLabel(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setamhrizontallabel", text);
    }

    /**
     * applyDefaults stores "" under "setrefereedrawlicenses".
     */
    public static String getSetRefereeDrawLicenses() {
        return MainFrame.getInstance().getProperties().getProperty("setrefereedrawlicenses");
    }

    public static void setSetRefereeDrawLicenses(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setrefereedrawlicenses", text);
    }

    /**
     * applyDefaults stores "false" under "licensefiltercontains".
     */
    public static String getLicenseFilterContains() {
        return MainFrame.getInstance().getProperties().getProperty("licensefiltercontains");
    }

    public static void setLicenseFilterContains(final String text) {
        MainFrame.getInstance().getProperties().setProperty("licensefiltercontains", text);
    }

    /**
     * Read-only here: no setter in this class and no applyDefaults entry, so the value is ""
     * unless another path writes the key.
     */
    public static String getSetDtmVersion() {
        return MainFrame.getInstance().getProperties().getProperty("setdtmversion", "");
    }

    /**
     * applyDefaults stores "" under "setupgradedownloadurl".
     */
    public static String getSetUpgradeDownloadUrl() {
        return MainFrame.getInstance().getProperties().getProperty("setupgradedownloadurl");
    }

    public static void setSetUpgradeDownloadUrl(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setupgradedownloadurl", text);
    }

    /**
     * The three "show next fights" flags all start at "false" in applyDefaults, with match counts
     * of 2 for the DTM monitor and 1 for the activity monitor and show fight.
     */
    public static String getSetShowNextFightsActivityMonitor() {
        return MainFrame.getInstance().getProperties().getProperty("setshownextfightsactivitymonitor");
    }

    public static void setSetShowNextFightsActivityMonitor(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setshownextfightsactivitymonitor", text);
    }

    public static String getSetShowNextFightsDtmMonitor() {
        return MainFrame.getInstance().getProperties().getProperty("setshownextfightsdtmmonitor");
    }

    public static void setSetShowNextFightsDtmMonitor(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setshownextfightsdtmmonitor", text);
    }

    public static String getSetShowNextFightsShowFight() {
        return MainFrame.getInstance().getProperties().getProperty("setshownextfightsshowfight");
    }

    public static void setSetShowNextFightsShowFight(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setshownextfightsshowfight", text);
    }

    /**
     * Count as text, "2" after applyDefaults.
     */
    public static String getSetShowNextFightsDtmMonitorNumberMatches() {
        return MainFrame.getInstance().getProperties().getProperty("setshownextfightsdtmmonitornumbermatches");
    }

    public static void setSetShowNextFightsDtmMonitorNumberMatches(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setshownextfightsdtmmonitornumbermatches", text);
    }

    /**
     * Count as text, "1" after applyDefaults.
     */
    public static String getSetShowNextFightsActivityMonitorNumberMatches() {
        return MainFrame.getInstance().getProperties().getProperty("setshownextfightsactivitymonitornumbermatches");
    }

    public static void setSetShowNextFightsActivityMonitorNumberMatches(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setshownextfightsactivitymonitornumbermatches", text);
    }

    /**
     * The key is spelled "setshownextfightshowfightnumbermatches", with a single "s" between
     * "fight" and "show"; applyDefaults stores "1".
     */
    public static String getSetShowNextFightsShowFightNumberMatches() {
        return MainFrame.getInstance().getProperties().getProperty("setshownextfightshowfightnumbermatches");
    }

    public static void setSetShowNextFightsShowFightNumberMatches(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setshownextfightshowfightnumbermatches", text);
    }

    /**
     * applyDefaults stores "false" under "setmatchcallermonitorhidecountdown".
     */
    public static String getSetMatchCallerMonitorHideCountdown() {
        return MainFrame.getInstance().getProperties().getProperty("setmatchcallermonitorhidecountdown");
    }

    public static void setSetMatchCallerMonitorHideCountdown(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setmatchcallermonitorhidecountdown", text);
    }

    /**
     * applyDefaults stores "false" under "setmatchcallerresultcheckerautohide".
     */
    public static String getSetMatchCallerResultCheckerAutoHide() {
        return MainFrame.getInstance().getProperties().getProperty("setmatchcallerresultcheckerautohide");
    }

    public static void setSetMatchCallerResultCheckerAutoHide(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setmatchcallerresultcheckerautohide", text);
    }

    /**
     * applyDefaults stores "false" under "setdrawheadereventfirst".
     */
    public static String getSetDrawHeaderEventFirst() {
        return MainFrame.getInstance().getProperties().getProperty("setdrawheadereventfirst");
    }

    public static void setSetDrawHeaderEventFirst(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setdrawheadereventfirst", text);
    }

    /**
     * applyDefaults stores "false" under "setshownextfightusematchcaller".
     */
    public static String getSetShowNextFightUseMatchCaller() {
        return MainFrame.getInstance().getProperties().getProperty("setshownextfightusematchcaller");
    }

    public static void setSetShowNextFightUseMatchCaller(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setshownextfightusematchcaller", text);
    }

    /**
     * applyDefaults stores "true" under "setpointsystemdividebyten".
     */
    public static String getSetPointSystemDivideByTen() {
        return MainFrame.getInstance().getProperties().getProperty("setpointsystemdividebyten");
    }

    public static void setSetPointSystemDivideByTen(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setpointsystemdividebyten", text);
    }

    /**
     * applyDefaults stores "false" under "setawardceremonyhideborder".
     */
    public static String getSetAwardCeremonyHideBorder() {
        return MainFrame.getInstance().getProperties().getProperty("setawardceremonyhideborder");
    }

    public static void setSetAwardCeremonyHideBorder(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setawardceremonyhideborder", text);
    }

    /**
     * applyDefaults stores "" under "setawardceremonybackgroundimage"; no existence check is done,
     * unlike the logo getters.
     */
    public static String getSetAwardCeremonyBackgroundImage() {
        return MainFrame.getInstance().getProperties().getProperty("setawardceremonybackgroundimage");
    }

    public static void setSetAwardCeremonyBackgroundImage(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setawardceremonybackgroundimage", text);
    }

    /**
     * applyDefaults stores "" under "setlabelresulttemplate".
     */
    public static String getSetLabelResultTemplate() {
        return MainFrame.getInstance().getProperties().getProperty("setlabelresulttemplate");
    }

    public static void setSetLabelResultTemplate(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setlabelresulttemplate", text);
    }

    /**
     * applyDefaults stores "" under "setlabelparticipationtemplate".
     */
    public static String getSetLabelParticipationTemplate() {
        return MainFrame.getInstance().getProperties().getProperty("setlabelparticipationtemplate");
    }

    public static void setSetLabelParticipationTemplate(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setlabelparticipationtemplate", text);
    }

    /**
     * applyDefaults stores "true" under "setawardceremonybackgroundimagescale".
     */
    public static String getSetAwardCeremonyBackgroundImageScale() {
        return MainFrame.getInstance().getProperties().getProperty("setawardceremonybackgroundimagescale");
    }

    public static void setSetAwardCeremonyBackgroundImageScale(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setawardceremonybackgroundimagescale", text);
    }

    /**
     * applyDefaults stores "false" under "setshowwintypeondraws".
     */
    public static String getSetShowWinTypeOnDraws() {
        return MainFrame.getInstance().getProperties().getProperty("setshowwintypeondraws");
    }

    public static void setSetShowWinTypeOnDraws(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setshowwintypeondraws", text);
    }

    /**
     * applyDefaults stores "false" under "setsportsidusesecurewebsocket".
     */
    public static String getSetSportSidUseSecureWebsocket() {
        return MainFrame.getInstance().getProperties().getProperty("setsportsidusesecurewebsocket");
    }

    public static void setSetSportSidUseSecureWebsocket(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setsportsidusesecurewebsocket", text);
    }

    /**
     * Port as text, "8081" after applyDefaults.
     */
    public static String getSetSportSidWebsocketPort() {
        return MainFrame.getInstance().getProperties().getProperty("setsportsidwebsocketport");
    }

    public static void setSetSportSidWebsocketPort(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setsportsidwebsocketport", text);
    }

    /**
     * Password of keystore/jetty.store and of its key, for the secure websocket and web servers.
     */
    public static String getSetJettyKeystorePassword() {
        // The fallback is a fixed literal used whenever the key is absent. There is no setter in
        // this class and applyDefaults does not write the key, so only an edited settings file or
        // another writer changes it.
        return MainFrame.getInstance().getProperties().getProperty("setjettykeystorepassword", "KEYSTORE_PASSWORD");
    }

    /**
     * applyDefaults stores "" under "setaccesscontrolsystem".
     */
    public static String getSetAccessControlSystem() {
        return MainFrame.getInstance().getProperties().getProperty("setaccesscontrolsystem");
    }

    public static void setSetAccessControlSystem(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setaccesscontrolsystem", text);
    }

    /**
     * applyDefaults stores "", not "false", under "setreportsavoidpagebreak".
     */
    public static String getSetReportsAvoidPageBreak() {
        return MainFrame.getInstance().getProperties().getProperty("setreportsavoidpagebreak");
    }

    public static void setSetReportsAvoidPageBreak(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setreportsavoidpagebreak", text);
    }

    /**
     * Count as text, "1" after applyDefaults.
     */
    public static String getAmTatamiSwitchModeNumberOfTatamis() {
        return MainFrame.getInstance().getProperties().getProperty("amtatamiswitchmodenumberoftatamis");
    }

    public static void setAmTatamiSwitchModeNumberOfTatamis(final String text) {
        MainFrame.getInstance().getProperties().setProperty("amtatamiswitchmodenumberoftatamis", text);
    }

    /**
     * The three payment settings, account, extra fee and extra percentage, all start as "" in
     * applyDefaults, so callers must handle empty text before parsing amounts.
     */
    public static String getSetPaypalAccount() {
        return MainFrame.getInstance().getProperties().getProperty("setpaypalaccount");
    }

    public static void setSetPaypalAccount(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setpaypalaccount", text);
    }

    public static String getSetPaypalExtraFee() {
        return MainFrame.getInstance().getProperties().getProperty("setpaypalextrafee");
    }

    public static void setSetPaypalExtraFee(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setpaypalextrafee", text);
    }

    public static String getSetPaypalExtraPercentage() {
        return MainFrame.getInstance().getProperties().getProperty("setpaypalextrapercentage");
    }

    public static void setSetPaypalExtraPercentage(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setpaypalextrapercentage", text);
    }

    /**
     * applyDefaults stores "" under "serialportname".
     */
    public static String getSerialPortName() {
        return MainFrame.getInstance().getProperties().getProperty("serialportname");
    }

    public static void setSerialPortName(final String text) {
        MainFrame.getInstance().getProperties().setProperty("serialportname", text);
    }

    /**
     * The serial settings are text; applyDefaults gives 19200 baud, 8 data bits, 1 stop bit and
     * parity "0".
     */
    public static String getSerialBaudRate() {
        return MainFrame.getInstance().getProperties().getProperty("serialbaudrate");
    }

    public static void setSerialBaudRate(final String text) {
        MainFrame.getInstance().getProperties().setProperty("serialbaudrate", text);
    }

    public static String getSerialDataBits() {
        return MainFrame.getInstance().getProperties().getProperty("serialdatabits");
    }

    public static void setSerialDataBits(final String text) {
        MainFrame.getInstance().getProperties().setProperty("serialdatabits", text);
    }

    public static String getSerialStopBits() {
        return MainFrame.getInstance().getProperties().getProperty("serialstopbits");
    }

    public static void setSerialStopBits(final String text) {
        MainFrame.getInstance().getProperties().setProperty("serialstopbits", text);
    }

    public static String getSerialParity() {
        return MainFrame.getInstance().getProperties().getProperty("serialparity");
    }

    public static void setSerialParity(final String text) {
        MainFrame.getInstance().getProperties().setProperty("serialparity", text);
    }

    /**
     * applyDefaults stores "true" under "setpatterndontincludedrawnpattern".
     */
    public static String getSetPatternDontIncludeDrawnPattern() {
        return MainFrame.getInstance().getProperties().getProperty("setpatterndontincludedrawnpattern");
    }

    public static void setSetPatternDontIncludeDrawnPattern(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setpatterndontincludedrawnpattern", text);
    }

    /**
     * applyDefaults stores "false" under "setwarnonkatarepeat".
     */
    public static String getSetWarnOnKataRepeat() {
        return MainFrame.getInstance().getProperties().getProperty("setwarnonkatarepeat");
    }

    public static void setSetWarnOnKataRepeat(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setwarnonkatarepeat", text);
    }

    /**
     * applyDefaults stores "false"; the alias getShowTechImages returns this key.
     */
    public static String getSetSerialAnimationShow() {
        return MainFrame.getInstance().getProperties().getProperty("setserialanimationshow");
    }

    public static void setSetSerialAnimationShow(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setserialanimationshow", text);
    }

    /**
     * Delay as text, "75" after applyDefaults.
     */
    public static String getSetSerialAnimationDelay() {
        return MainFrame.getInstance().getProperties().getProperty("setserialanimationdelay");
    }

    public static void setSetSerialAnimationDelay(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setserialanimationdelay", text);
    }

    /**
     * applyDefaults stores "false" under "setenableentrystatuschange".
     */
    public static String getSetEnableEntryStatusChange() {
        return MainFrame.getInstance().getProperties().getProperty("setenableentrystatuschange");
    }

    public static void setSetEnableEntryStatusChange(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setenableentrystatuschange", text);
    }

    /**
     * applyDefaults stores "false" under "setautosetapproved".
     */
    public static String getSetAutoSetApproved() {
        return MainFrame.getInstance().getProperties().getProperty("setautosetapproved");
    }

    public static void setSetAutoSetApproved(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setautosetapproved", text);
    }

    /**
     * applyDefaults stores "true" under "setawardceremonyshowflags".
     */
    public static String getSetAwardCeremonyShowFlags() {
        return MainFrame.getInstance().getProperties().getProperty("setawardceremonyshowflags");
    }

    public static void setSetAwardCeremonyShowFlags(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setawardceremonyshowflags", text);
    }

    /**
     * applyDefaults stores "false" under "setawardceremonyshowphotoinsteadofflags".
     */
    public static String getSetAwardCeremonyShowPhotoInsteadOfFlags() {
        return MainFrame.getInstance().getProperties().getProperty("setawardceremonyshowphotoinsteadofflags");
    }

    public static void setSetAwardCeremonyShowPhotoInsteadOfFlags(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setawardceremonyshowphotoinsteadofflags", text);
    }

    /**
     * Mapping text passed to NameMappingPanel.lookup by getMonitorNameReplaced; "" after
     * applyDefaults, and null if never written.
     */
    public static String getSetMonitorNameReplace() {
        return MainFrame.getInstance().getProperties().getProperty("setmonitornamereplace");
    }

    public static void setSetMonitorNameReplace(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setmonitornamereplace", text);
    }

    /**
     * applyDefaults stores "false" under "setaccreditationpdfprint".
     */
    public static String getSetAccreditationPdfPrint() {
        return MainFrame.getInstance().getProperties().getProperty("setaccreditationpdfprint");
    }

    public static void setSetAccreditationPdfPrint(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setaccreditationpdfprint", text);
    }

    /**
     * applyDefaults stores "false", so calling applyDefaults also clears this flag.
     */
    public static String getSetIsFirstStart() {
        return MainFrame.getInstance().getProperties().getProperty("setisfirststart");
    }

    public static void setSetIsFirstStart(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setisfirststart", text);
    }

    /**
     * applyDefaults stores "false" under "setdtmnopagebreak".
     */
    public static String getSetDtmNoPageBreak() {
        return MainFrame.getInstance().getProperties().getProperty("setdtmnopagebreak");
    }

    public static void setSetDtmNoPageBreak(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setdtmnopagebreak", text);
    }

    /**
     * applyDefaults stores "false" under "setdtmhidetime".
     */
    public static String getSetDtmHideTime() {
        return MainFrame.getInstance().getProperties().getProperty("setdtmhidetime");
    }

    public static void setSetDtmHideTime(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setdtmhidetime", text);
    }

    /**
     * Factors 4, 6, 8 to 10, 12 to 18 and "others" follow the same pattern as factor 1: text, ""
     * after applyDefaults, null when never written.
     */
    public static String getMedalStatisticFactor4() {
        return MainFrame.getInstance().getProperties().getProperty("medalstatisticfactor4");
    }

    public static void setMedalStatisticFactor4(final String text) {
        MainFrame.getInstance().getProperties().setProperty("medalstatisticfactor4", text);
    }

    public static String getMedalStatisticFactor6() {
        return MainFrame.getInstance().getProperties().getProperty("medalstatisticfactor6");
    }

    public static void setMedalStatisticFactor6(final String text) {
        MainFrame.getInstance().getProperties().setProperty("medalstatisticfactor6", text);
    }

    public static String getMedalStatisticFactor8() {
        return MainFrame.getInstance().getProperties().getProperty("medalstatisticfactor8");
    }

    public static void setMedalStatisticFactor8(final String text) {
        MainFrame.getInstance().getProperties().setProperty("medalstatisticfactor8", text);
    }

    public static String getMedalStatisticFactor9() {
        return MainFrame.getInstance().getProperties().getProperty("medalstatisticfactor9");
    }

    public static void setMedalStatisticFactor9(final String text) {
        MainFrame.getInstance().getProperties().setProperty("medalstatisticfactor9", text);
    }

    public static String getMedalStatisticFactor10() {
        return MainFrame.getInstance().getProperties().getProperty("medalstatisticfactor10");
    }

    public static void setMedalStatisticFactor10(final String text) {
        MainFrame.getInstance().getProperties().setProperty("medalstatisticfactor10", text);
    }

    public static String getMedalStatisticFactor12() {
        return MainFrame.getInstance().getProperties().getProperty("medalstatisticfactor12");
    }

    public static void setMedalStatisticFactor12(final String text) {
        MainFrame.getInstance().getProperties().setProperty("medalstatisticfactor12", text);
    }

    public static String getMedalStatisticFactor13() {
        return MainFrame.getInstance().getProperties().getProperty("medalstatisticfactor13");
    }

    public static void setMedalStatisticFactor13(final String text) {
        MainFrame.getInstance().getProperties().setProperty("medalstatisticfactor13", text);
    }

    public static String getMedalStatisticFactor14() {
        return MainFrame.getInstance().getProperties().getProperty("medalstatisticfactor14");
    }

    public static void setMedalStatisticFactor14(final String text) {
        MainFrame.getInstance().getProperties().setProperty("medalstatisticfactor14", text);
    }

    public static String getMedalStatisticFactor15() {
        return MainFrame.getInstance().getProperties().getProperty("medalstatisticfactor15");
    }

    public static void setMedalStatisticFactor15(final String text) {
        MainFrame.getInstance().getProperties().setProperty("medalstatisticfactor15", text);
    }

    public static String getMedalStatisticFactor16() {
        return MainFrame.getInstance().getProperties().getProperty("medalstatisticfactor16");
    }

    public static void setMedalStatisticFactor16(final String text) {
        MainFrame.getInstance().getProperties().setProperty("medalstatisticfactor16", text);
    }

    public static String getMedalStatisticFactor17() {
        return MainFrame.getInstance().getProperties().getProperty("medalstatisticfactor17");
    }

    public static void setMedalStatisticFactor17(final String text) {
        MainFrame.getInstance().getProperties().setProperty("medalstatisticfactor17", text);
    }

    public static String getMedalStatisticFactor18() {
        return MainFrame.getInstance().getProperties().getProperty("medalstatisticfactor18");
    }

    public static void setMedalStatisticFactor18(final String text) {
        MainFrame.getInstance().getProperties().setProperty("medalstatisticfactor18", text);
    }

    public static String getMedalStatisticFactorOthers() {
        return MainFrame.getInstance().getProperties().getProperty("medalstatisticfactorothers");
    }

    public static void setMedalStatisticFactorOthers(final String text) {
        MainFrame.getInstance().getProperties().setProperty("medalstatisticfactorothers", text);
    }

    /**
     * applyDefaults stores "false" under "setdtmoverridematchnumbers".
     */
    public static String getSetDtmOverrideMatchNumbers() {
        return MainFrame.getInstance().getProperties().getProperty("setdtmoverridematchnumbers");
    }

    public static void setSetDtmOverrideMatchNumbers(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setdtmoverridematchnumbers", text);
    }

    /**
     * applyDefaults stores "false". getShowQrCode, showMatchQrCode and getExportMatchImage all
     * return this one key.
     */
    public static String getSetShowQrCodeMatchInfo() {
        return MainFrame.getInstance().getProperties().getProperty("setshowqrcodematchinfo");
    }

    public static void setSetShowQrCodeMatchInfo(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setshowqrcodematchinfo", text);
    }

    /**
     * applyDefaults stores "false" under "setamemptybox".
     */
    public static String getSetAmEmptyBox() {
        return MainFrame.getInstance().getProperties().getProperty("setamemptybox");
    }

    public static void setSetAmEmptyBox(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setamemptybox", text);
    }

    /**
     * Count as text, "1" after applyDefaults.
     */
    public static String getSetAmEmptyBoxNumber() {
        return MainFrame.getInstance().getProperties().getProperty("setamemptyboxnumber");
    }

    public static void setSetAmEmptyBoxNumber(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setamemptyboxnumber", text);
    }

    /**
     * applyDefaults stores "false". getHideAthleteInfo, getHideCornerTexts and hideAkaAoTexts
     * return this same key.
     */
    public static String getSetHideCountryOnViews() {
        return MainFrame.getInstance().getProperties().getProperty("sethidecountryonviews");
    }

    public static void setSetHideCountryOnViews(final String text) {
        MainFrame.getInstance().getProperties().setProperty("sethidecountryonviews", text);
    }

    /**
     * applyDefaults stores "false" under "setppshowclubshortname".
     */
    public static String getSetPpShowClubShortName() {
        return MainFrame.getInstance().getProperties().getProperty("setppshowclubshortname");
    }

    public static void setSetPpShowClubShortName(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setppshowclubshortname", text);
    }

    /**
     * applyDefaults stores "false" under "setpointsystemaddscores".
     */
    public static String getSetPointSystemAddScores() {
        return MainFrame.getInstance().getProperties().getProperty("setpointsystemaddscores");
    }

    public static void setSetPointSystemAddScores(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setpointsystemaddscores", text);
    }

    /**
     * applyDefaults stores "0" under "setpointdrawtiemode".
     */
    public static String getSetPointDrawTieMode() {
        return MainFrame.getInstance().getProperties().getProperty("setpointdrawtiemode");
    }

    public static void setSetPointDrawTieMode(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setpointdrawtiemode", text);
    }

    /**
     * applyDefaults stores "false"; getShowClubLogos and showClubLogos return this key.
     */
    public static String getSetShowClubLogo() {
        return MainFrame.getInstance().getProperties().getProperty("setshowclublogo");
    }

    public static void setSetShowClubLogo(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setshowclublogo", text);
    }

    /**
     * The key is spelled "setseperatematches"; applyDefaults stores "true".
     */
    public static String getSetSeperateMatches() {
        return MainFrame.getInstance().getProperties().getProperty("setseperatematches");
    }

    public static void setSetSeperateMatches(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setseperatematches", text);
    }

    /**
     * applyDefaults stores "false" under "ppwkfshowvideoreviewcards".
     */
    public static String getPpWkfShowVideoReviewCards() {
        return MainFrame.getInstance().getProperties().getProperty("ppwkfshowvideoreviewcards");
    }

    public static void setPpWkfShowVideoReviewCards(final String text) {
        MainFrame.getInstance().getProperties().setProperty("ppwkfshowvideoreviewcards", text);
    }

    /**
     * applyDefaults stores ""; the alias getTrueScoreDbPath returns this key.
     */
    public static String getSetTrueScoreIniFile() {
        return MainFrame.getInstance().getProperties().getProperty("settruescoreinifile");
    }

    public static void setSetTrueScoreIniFile(final String text) {
        MainFrame.getInstance().getProperties().setProperty("settruescoreinifile", text);
    }

    /**
     * applyDefaults stores "" under "settruescorelogdir".
     */
    public static String getSetTrueScoreLogDir() {
        return MainFrame.getInstance().getProperties().getProperty("settruescorelogdir");
    }

    public static void setSetTrueScoreLogDir(final String text) {
        MainFrame.getInstance().getProperties().setProperty("settruescorelogdir", text);
    }

    /**
     * applyDefaults stores ""; the alias getDefaultDrawAction returns this key.
     */
    public static String getSetDrawRecordsDefaultAction() {
        return MainFrame.getInstance().getProperties().getProperty("setdrawrecordsdefaultaction");
    }

    public static void setSetDrawRecordsDefaultAction(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setdrawrecordsdefaultaction", text);
    }

    /**
     * applyDefaults stores "false". getSortByTimeTatami and setSortByTimeTatami are aliases for
     * this key.
     */
    public static String getSetMatchCallerSortByDateTatamiTime() {
        return MainFrame.getInstance().getProperties().getProperty("setmatchcallersortbydatetatamitime");
    }

    public static void setSetMatchCallerSortByDateTatamiTime(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setmatchcallersortbydatetatamitime", text);
    }

    /**
     * A separate key with a "2" suffix, independent of the one above; applyDefaults stores
     * "false".
     */
    public static String getSetMatchCallerSortByDateTatamiTime2() {
        return MainFrame.getInstance().getProperties().getProperty("setmatchcallersortbydatetatamitime2");
    }

    public static void setSetMatchCallerSortByDateTatamiTime2(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setmatchcallersortbydatetatamitime2", text);
    }

    /**
     * applyDefaults stores "", not "false", under "refereeexamignorenumberofexaminers".
     */
    public static String getRefereeExamIgnoreNumberOfExaminers() {
        return MainFrame.getInstance().getProperties().getProperty("refereeexamignorenumberofexaminers");
    }

    public static void setRefereeExamIgnoreNumberOfExaminers(final String text) {
        MainFrame.getInstance().getProperties().setProperty("refereeexamignorenumberofexaminers", text);
    }

    /**
     * applyDefaults stores "false" under "refereecountallscores".
     */
    public static String getRefereeCountAllScores() {
        return MainFrame.getInstance().getProperties().getProperty("refereecountallscores");
    }

    public static void setRefereeCountAllScores(final String text) {
        MainFrame.getInstance().getProperties().setProperty("refereecountallscores", text);
    }

    /**
     * applyDefaults stores "" under "setkataappcriterias".
     */
    public static String getSetKataAppCriterias() {
        return MainFrame.getInstance().getProperties().getProperty("setkataappcriterias");
    }

    public static void setSetKataAppCriterias(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setkataappcriterias", text);
    }

    /**
     * The key is spelled "setskdunresulteliminationnorepchage5and6"; applyDefaults stores "false".
     */
    public static String getSetSkdUnresultEliminationNoRepchage5And6() {
        return MainFrame.getInstance().getProperties().getProperty("setskdunresulteliminationnorepchage5and6");
    }

    public static void setSetSkdUnresultEliminationNoRepchage5And6(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setskdunresulteliminationnorepchage5and6", text);
    }

    /**
     * applyDefaults stores "0" under "setkataappmode".
     */
    public static String getSetKataAppMode() {
        return MainFrame.getInstance().getProperties().getProperty("setkataappmode");
    }

    public static void setSetKataAppMode(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setkataappmode", text);
    }

    /**
     * applyDefaults stores "false" under "setmonitorhideborder".
     */
    public static String getSetMonitorHideBorder() {
        return MainFrame.getInstance().getProperties().getProperty("setmonitorhideborder");
    }

    public static void setSetMonitorHideBorder(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setmonitorhideborder", text);
    }

    /**
     * applyDefaults stores "false" under "setmedalstatisticshowtotalscore".
     */
    public static String getSetMedalStatisticShowTotalScore() {
        return MainFrame.getInstance().getProperties().getProperty("setmedalstatisticshowtotalscore");
    }

    public static void setSetMedalStatisticShowTotalScore(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setmedalstatisticshowtotalscore", text);
    }

    /**
     * applyDefaults stores "false" under "setresultlistshowmeasurement".
     */
    public static String getSetResultListShowMeasurement() {
        return MainFrame.getInstance().getProperties().getProperty("setresultlistshowmeasurement");
    }

    public static void setSetResultListShowMeasurement(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setresultlistshowmeasurement", text);
    }

    /**
     * applyDefaults stores "false"; the alias getMatchCallingReadOnly returns this key.
     */
    public static String getSetMatchCallerTatamiDisableEdit() {
        return MainFrame.getInstance().getProperties().getProperty("setmatchcallertatamidisableedit");
    }

    public static void setSetMatchCallerTatamiDisableEdit(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setmatchcallertatamidisableedit", text);
    }

    /**
     * applyDefaults stores "false" under "setrandomweightlist".
     */
    public static String getSetRandomWeightList() {
        return MainFrame.getInstance().getProperties().getProperty("setrandomweightlist");
    }

    public static void setSetRandomWeightList(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setrandomweightlist", text);
    }

    /**
     * The auto-import group starts disabled in applyDefaults, with server "localhost", port "3306"
     * and empty username and password.
     */
    public static String getSetEnableAutoImport() {
        return MainFrame.getInstance().getProperties().getProperty("setenableautoimport");
    }

    public static void setSetEnableAutoImport(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setenableautoimport", text);
    }

    public static String getSetAutoImportServer() {
        return MainFrame.getInstance().getProperties().getProperty("setautoimportserver");
    }

    public static void setSetAutoImportServer(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setautoimportserver", text);
    }

    public static String getSetAutoImportPort() {
        return MainFrame.getInstance().getProperties().getProperty("setautoimportport");
    }

    public static void setSetAutoImportPort(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setautoimportport", text);
    }

    public static String getSetAutoImportUsername() {
        return MainFrame.getInstance().getProperties().getProperty("setautoimportusername");
    }

    public static void setSetAutoImportUsername(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setautoimportusername", text);
    }

    /**
     * The password comes back as stored text; "" after applyDefaults.
     */
    public static String getSetAutoImportPassword() {
        return MainFrame.getInstance().getProperties().getProperty("setautoimportpassword");
    }

    public static void setSetAutoImportPassword(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setautoimportpassword", text);
    }

    /**
     * applyDefaults stores "false" under "setserialuseranking".
     */
    public static String getSetSerialUseRanking() {
        return MainFrame.getInstance().getProperties().getProperty("setserialuseranking");
    }

    public static void setSetSerialUseRanking(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setserialuseranking", text);
    }

    /**
     * applyDefaults stores "" under "setserialrankingurl".
     */
    public static String getSetSerialRankingUrl() {
        return MainFrame.getInstance().getProperties().getProperty("setserialrankingurl");
    }

    public static void setSetSerialRankingUrl(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setserialrankingurl", text);
    }

    /**
     * The stored key carries a fixed suffix and must be used exactly as written in both accessors;
     * applyDefaults stores "false".
     */
    public static String getSetSeedingModeChange() {
        return MainFrame.getInstance().getProperties().getProperty("setseedingmodechange2_86_67_75_58");
    }

    public static void setSetSeedingModeChange(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setseedingmodechange2_86_67_75_58", text);
    }

    /**
     * The key is spelled "ppitfserialcontrolerversion"; applyDefaults stores "".
     */
    public static String getPpItfSerialControlerVersion() {
        return MainFrame.getInstance().getProperties().getProperty("ppitfserialcontrolerversion");
    }

    public static void setPpItfSerialControlerVersion(final String text) {
        MainFrame.getInstance().getProperties().setProperty("ppitfserialcontrolerversion", text);
    }

    /**
     * applyDefaults stores "false" under "setmatchcallermonitorusedtmorder".
     */
    public static String getSetMatchCallerMonitorUseDtmOrder() {
        return MainFrame.getInstance().getProperties().getProperty("setmatchcallermonitorusedtmorder");
    }

    public static void setSetMatchCallerMonitorUseDtmOrder(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setmatchcallermonitorusedtmorder", text);
    }

    /**
     * applyDefaults stores "false" under "setdrawtwoinsamehalf".
     */
    public static String getSetDrawTwoInSameHalf() {
        return MainFrame.getInstance().getProperties().getProperty("setdrawtwoinsamehalf");
    }

    public static void setSetDrawTwoInSameHalf(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setdrawtwoinsamehalf", text);
    }

    /**
     * applyDefaults stores "" under "medalsothertemplate".
     */
    public static String getMedalsOtherTemplate() {
        return MainFrame.getInstance().getProperties().getProperty("medalsothertemplate");
    }

    public static void setMedalsOtherTemplate(final String text) {
        MainFrame.getInstance().getProperties().setProperty("medalsothertemplate", text);
    }

    /**
     * applyDefaults stores "false"; this key is independent of the 2026 one below.
     */
    public static String getSetItfPatternMode2017() {
        return MainFrame.getInstance().getProperties().getProperty("setitfpatternmode2017");
    }

    public static void setSetItfPatternMode2017(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setitfpatternmode2017", text);
    }

    /**
     * "false" when absent; applyDefaults does not write this key, so the fallback is its only
     * default.
     */
    public static String getSetItfPatternMode2026() {
        String ret = MainFrame.getInstance().getProperties().getProperty("setitfpatternmode2026");
        if (ret == null) {
            return "false";
        }
        return ret;
    }

    public static void setSetItfPatternMode2026(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setitfpatternmode2026", text);
    }

    /**
     * Falls back to "true", unlike most flags, and applyDefaults does not write it, so an unset
     * key reads as enabled.
     */
    public static String getHttpCloseIfOk() {
        String ret = MainFrame.getInstance().getProperties().getProperty("httpcloseifok");
        if (ret == null) {
            return "true";
        }
        return ret;
    }

    public static void setHttpCloseIfOk(final String text) {
        MainFrame.getInstance().getProperties().setProperty("httpcloseifok", text);
    }

    /**
     * applyDefaults stores "false" under "setshownextfightspointpanel".
     */
    public static String getSetShowNextFightsPointPanel() {
        return MainFrame.getInstance().getProperties().getProperty("setshownextfightspointpanel");
    }

    public static void setSetShowNextFightsPointPanel(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setshownextfightspointpanel", text);
    }

    /**
     * The key is spelled "setshownextfightspointpanelumbermatches"; keep it so stored counts stay
     * reachable. applyDefaults stores "1".
     */
    public static String getSetShowNextFightsPointPanelNumberMatches() {
        return MainFrame.getInstance().getProperties().getProperty("setshownextfightspointpanelumbermatches");
    }

    public static void setSetShowNextFightsPointPanelNumberMatches(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setshownextfightspointpanelumbermatches", text);
    }

    /**
     * The key "setscoringpointappdeviceVR" ends in upper case; property keys are matched exactly,
     * so a lower-case spelling would miss it. applyDefaults stores "".
     */
    public static String getSetScoringPointAppDeviceVr() {
        return MainFrame.getInstance().getProperties().getProperty("setscoringpointappdeviceVR");
    }

    public static void setSetScoringPointAppDeviceVr(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setscoringpointappdeviceVR", text);
    }

    /**
     * applyDefaults stores "", not "false", under "setdrawequalormore".
     */
    public static String getSetDrawEqualOrMore() {
        return MainFrame.getInstance().getProperties().getProperty("setdrawequalormore");
    }

    public static void setSetDrawEqualOrMore(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setdrawequalormore", text);
    }

    /**
     * Mixed-case key "setserialinterfaceMThideranking"; applyDefaults stores "".
     */
    public static String getSetSerialInterfaceMtHideRanking() {
        return MainFrame.getInstance().getProperties().getProperty("setserialinterfaceMThideranking");
    }

    public static void setSetSerialInterfaceMtHideRanking(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setserialinterfaceMThideranking", text);
    }

    /**
     * applyDefaults stores "false"; the alias getCopyExtraPoints returns this key.
     */
    public static String getSetPointsCopyToNextRound() {
        return MainFrame.getInstance().getProperties().getProperty("setpointscopytonextround");
    }

    public static void setSetPointsCopyToNextRound(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setpointscopytonextround", text);
    }

    /**
     * applyDefaults stores "" under "setdataservicejsonpropertiesfile".
     */
    public static String getSetDataServiceJsonPropertiesFile() {
        return MainFrame.getInstance().getProperties().getProperty("setdataservicejsonpropertiesfile");
    }

    public static void setSetDataServiceJsonPropertiesFile(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setdataservicejsonpropertiesfile", text);
    }

    /**
     * applyDefaults stores "" under "setjsoninterfaceposturl".
     */
    public static String getSetJsonInterfacePostUrl() {
        return MainFrame.getInstance().getProperties().getProperty("setjsoninterfaceposturl");
    }

    public static void setSetJsonInterfacePostUrl(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setjsoninterfaceposturl", text);
    }

    /**
     * applyDefaults stores "false" under "setrandomseeding".
     */
    public static String getSetRandomSeeding() {
        return MainFrame.getInstance().getProperties().getProperty("setrandomseeding");
    }

    public static void setSetRandomSeeding(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setrandomseeding", text);
    }

    /**
     * applyDefaults stores "false" under "setjsoninterfaceppenable".
     */
    public static String getSetJsonInterfacePpEnable() {
        return MainFrame.getInstance().getProperties().getProperty("setjsoninterfaceppenable");
    }

    public static void setSetJsonInterfacePpEnable(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setjsoninterfaceppenable", text);
    }

    /**
     * Port as text, "" after applyDefaults, so callers must treat empty as "not configured".
     */
    public static String getSetTcpServerPort() {
        return MainFrame.getInstance().getProperties().getProperty("settcpserverport");
    }

    public static void setSetTcpServerPort(final String text) {
        MainFrame.getInstance().getProperties().setProperty("settcpserverport", text);
    }

    /**
     * A separate key from "settcpserverport"; applyDefaults stores "".
     */
    public static String getSetSetTcpServerPort() {
        return MainFrame.getInstance().getProperties().getProperty("setsettcpserverport");
    }

    public static void setSetSetTcpServerPort(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setsettcpserverport", text);
    }

    /**
     * applyDefaults writes "" to this key twice; the result is the same either way.
     */
    public static String getSetUdpSenderIpsPorts() {
        return MainFrame.getInstance().getProperties().getProperty("setudpsenderipsports");
    }

    public static void setSetUdpSenderIpsPorts(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setudpsenderipsports", text);
    }

    /**
     * Never null: "" when absent, matching applyDefaults.
     */
    public static String getSetSetUdpSenderIpsPorts() {
        return MainFrame.getInstance().getProperties().getProperty("setsetudpsenderipsports", "");
    }

    public static void setSetSetUdpSenderIpsPorts(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setsetudpsenderipsports", text);
    }

    /**
     * applyDefaults stores "" under "setvrudpsenderipsports".
     */
    public static String getSetVrUdpSenderIpsPorts() {
        return MainFrame.getInstance().getProperties().getProperty("setvrudpsenderipsports");
    }

    public static void setSetVrUdpSenderIpsPorts(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setvrudpsenderipsports", text);
    }

    /**
     * applyDefaults stores "false". getShortNames and getAbbreviateFirstName return this key.
     */
    public static String getSetViewShowShortFirstName() {
        return MainFrame.getInstance().getProperties().getProperty("setviewshowshortfirstname");
    }

    public static void setSetViewShowShortFirstName(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setviewshowshortfirstname", text);
    }

    /**
     * applyDefaults stores "eclipse"; the alias setDockingTheme writes this same key.
     */
    public static String getSetDockingTheme() {
        return MainFrame.getInstance().getProperties().getProperty("setdockingtheme");
    }

    public static void setSetDockingTheme(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setdockingtheme", text);
    }

    /**
     * applyDefaults stores "false" under "setmirrordraws".
     */
    public static String getSetMirrorDraws() {
        return MainFrame.getInstance().getProperties().getProperty("setmirrordraws");
    }

    public static void setSetMirrorDraws(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setmirrordraws", text);
    }

    /**
     * applyDefaults stores "" under "settatamilist".
     */
    public static String getSetTatamiList() {
        return MainFrame.getInstance().getProperties().getProperty("settatamilist");
    }

    public static void setSetTatamiList(final String text) {
        MainFrame.getInstance().getProperties().setProperty("settatamilist", text);
    }

    /**
     * applyDefaults stores "false" under "setmatchcallermonitorusehorizontal".
     */
    public static String getSetMatchCallerMonitorUseHorizontal() {
        return MainFrame.getInstance().getProperties().getProperty("setmatchcallermonitorusehorizontal");
    }

    public static void setSetMatchCallerMonitorUseHorizontal(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setmatchcallermonitorusehorizontal", text);
    }

    /**
     * applyDefaults stores "true" under "setmatchcallerincludecustomitems".
     */
    public static String getSetMatchCallerIncludeCustomItems() {
        return MainFrame.getInstance().getProperties().getProperty("setmatchcallerincludecustomitems");
    }

    public static void setSetMatchCallerIncludeCustomItems(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setmatchcallerincludecustomitems", text);
    }

    /**
     * applyDefaults stores "1" under "setrankingidmode".
     */
    public static String getSetRankingIdMode() {
        return MainFrame.getInstance().getProperties().getProperty("setrankingidmode");
    }

    public static void setSetRankingIdMode(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setrankingidmode", text);
    }

    /**
     * applyDefaults stores "true" under "setrankingcountbye".
     */
    public static String getSetRankingCountBye() {
        return MainFrame.getInstance().getProperties().getProperty("setrankingcountbye");
    }

    public static void setSetRankingCountBye(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setrankingcountbye", text);
    }

    /**
     * applyDefaults stores "false" under "setrankingdontcountroundwontieinrr".
     */
    public static String getSetRankingDontCountRoundWonTieInRr() {
        return MainFrame.getInstance().getProperties().getProperty("setrankingdontcountroundwontieinrr");
    }

    public static void setSetRankingDontCountRoundWonTieInRr(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setrankingdontcountroundwontieinrr", text);
    }

    /**
     * The six timeout settings are text; applyDefaults gives 5000 and 10000 for the first pair,
     * 100 and 500 for the second, and 3000 and 5000 for the open-port pair.
     */
    public static String getItfV1Timeout1() {
        return MainFrame.getInstance().getProperties().getProperty("itfv1timeout1");
    }

    public static void setItfV1Timeout1(final String text) {
        MainFrame.getInstance().getProperties().setProperty("itfv1timeout1", text);
    }

    public static String getItfV1Timeout2() {
        return MainFrame.getInstance().getProperties().getProperty("itfv1timeout2");
    }

    public static void setItfV1Timeout2(final String text) {
        MainFrame.getInstance().getProperties().setProperty("itfv1timeout2", text);
    }

    public static String getItfV2Timeout1() {
        return MainFrame.getInstance().getProperties().getProperty("itfv2timeout1");
    }

    public static void setItfV2Timeout1(final String text) {
        MainFrame.getInstance().getProperties().setProperty("itfv2timeout1", text);
    }

    public static String getItfV2Timeout2() {
        return MainFrame.getInstance().getProperties().getProperty("itfv2timeout2");
    }

    public static void setItfV2Timeout2(final String text) {
        MainFrame.getInstance().getProperties().setProperty("itfv2timeout2", text);
    }

    public static String getItfV2Timeout1OpenPort() {
        return MainFrame.getInstance().getProperties().getProperty("itfv2timeout1openport");
    }

    public static void setItfV2Timeout1OpenPort(final String text) {
        MainFrame.getInstance().getProperties().setProperty("itfv2timeout1openport", text);
    }

    public static String getItfV2Timeout2OpenPort() {
        return MainFrame.getInstance().getProperties().getProperty("itfv2timeout2openport");
    }

    public static void setItfV2Timeout2OpenPort(final String text) {
        MainFrame.getInstance().getProperties().setProperty("itfv2timeout2openport", text);
    }

    /**
     * applyDefaults stores "false" under "setaccredshowtimetatami".
     */
    public static String getSetAccredShowTimeTatami() {
        return MainFrame.getInstance().getProperties().getProperty("setaccredshowtimetatami");
    }

    public static void setSetAccredShowTimeTatami(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setaccredshowtimetatami", text);
    }

    /**
     * applyDefaults stores "" under "setwkfkataclickerswbconfig".
     */
    public static String getSetWkfKataClickersWbConfig() {
        return MainFrame.getInstance().getProperties().getProperty("setwkfkataclickerswbconfig");
    }

    public static void setSetWkfKataClickersWbConfig(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setwkfkataclickerswbconfig", text);
    }

    /**
     * applyDefaults stores "false" under "setparkingcardhidefromlist".
     */
    public static String getSetParkingCardHideFromList() {
        return MainFrame.getInstance().getProperties().getProperty("setparkingcardhidefromlist");
    }

    public static void setSetParkingCardHideFromList(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setparkingcardhidefromlist", text);
    }

    /**
     * applyDefaults stores "false"; the alias getShowScoreDetails returns this key.
     */
    public static String getSetWkfKataPointsShowAll() {
        return MainFrame.getInstance().getProperties().getProperty("setwkfkatapointsshowall");
    }

    public static void setSetWkfKataPointsShowAll(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setwkfkatapointsshowall", text);
    }

    /**
     * applyDefaults stores "false" under "setmatchlistshowonlyopenandcomplete".
     */
    public static String getSetMatchListShowOnlyOpenAndComplete() {
        return MainFrame.getInstance().getProperties().getProperty("setmatchlistshowonlyopenandcomplete");
    }

    public static void setSetMatchListShowOnlyOpenAndComplete(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setmatchlistshowonlyopenandcomplete", text);
    }

    /**
     * applyDefaults stores "false" under "setrankingincludenonrankcatwithzero".
     */
    public static String getSetRankingIncludeNonRankCatWithZero() {
        return MainFrame.getInstance().getProperties().getProperty("setrankingincludenonrankcatwithzero");
    }

    public static void setSetRankingIncludeNonRankCatWithZero(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setrankingincludenonrankcatwithzero", text);
    }

    /**
     * applyDefaults stores "", so callers parsing a font size must handle empty text.
     */
    public static String getSetWinnerScreenFontSize() {
        return MainFrame.getInstance().getProperties().getProperty("setwinnerscreenfontsize");
    }

    public static void setSetWinnerScreenFontSize(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setwinnerscreenfontsize", text);
    }

    /**
     * applyDefaults stores "true" under "setshowwinnerscreen".
     */
    public static String getSetShowWinnerScreen() {
        return MainFrame.getInstance().getProperties().getProperty("setshowwinnerscreen");
    }

    public static void setSetShowWinnerScreen(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setshowwinnerscreen", text);
    }

    /**
     * Display time as text, "5" after applyDefaults.
     */
    public static String getSetShowWinnerScreenDisplayTime() {
        return MainFrame.getInstance().getProperties().getProperty("setshowwinnerscreendisplaytime");
    }

    public static void setSetShowWinnerScreenDisplayTime(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setshowwinnerscreendisplaytime", text);
    }

    /**
     * The clicker config group is text: after applyDefaults, color mode is "9", clicker check
     * "15", system steps "2", sleep "200" and mode "".
     */
    public static String getSetWkfKataClickersWbConfigColorMode() {
        return MainFrame.getInstance().getProperties().getProperty("setwkfkataclickerswbconfigcolormode");
    }

    public static void setSetWkfKataClickersWbConfigColorMode(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setwkfkataclickerswbconfigcolormode", text);
    }

    public static String getSetWkfKataClickersWbConfigClickerCheck() {
        return MainFrame.getInstance().getProperties().getProperty("setwkfkataclickerswbconfigclickercheck");
    }

    public static void setSetWkfKataClickersWbConfigClickerCheck(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setwkfkataclickerswbconfigclickercheck", text);
    }

    public static String getSetWkfKataClickersWbConfigPsSystemSteps() {
        return MainFrame.getInstance().getProperties().getProperty("setwkfkataclickerswbconfigpssystemsteps");
    }

    public static void setSetWkfKataClickersWbConfigPsSystemSteps(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setwkfkataclickerswbconfigpssystemsteps", text);
    }

    public static String getSetWkfKataClickersWbConfigPsleep() {
        return MainFrame.getInstance().getProperties().getProperty("setwkfkataclickerswbconfigpsleep");
    }

    public static void setSetWkfKataClickersWbConfigPsleep(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setwkfkataclickerswbconfigpsleep", text);
    }

    public static String getSetWkfKataClickersWbConfigMode() {
        return MainFrame.getInstance().getProperties().getProperty("setwkfkataclickerswbconfigmode");
    }

    public static void setSetWkfKataClickersWbConfigMode(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setwkfkataclickerswbconfigmode", text);
    }

    /**
     * applyDefaults stores "" under "settcpclientport".
     */
    public static String getSetTcpClientPort() {
        return MainFrame.getInstance().getProperties().getProperty("settcpclientport");
    }

    public static void setSetTcpClientPort(final String text) {
        MainFrame.getInstance().getProperties().setProperty("settcpclientport", text);
    }

    /**
     * applyDefaults stores "" under "settcpclientserverip".
     */
    public static String getSetTcpClientServerIp() {
        return MainFrame.getInstance().getProperties().getProperty("settcpclientserverip");
    }

    public static void setSetTcpClientServerIp(final String text) {
        MainFrame.getInstance().getProperties().setProperty("settcpclientserverip", text);
    }

    /**
     * applyDefaults stores "0" under "setatostcpclientrequestmode".
     */
    public static String getSetAtoStcpClientRequestMode() {
        return MainFrame.getInstance().getProperties().getProperty("setatostcpclientrequestmode");
    }

    public static void setSetAtoStcpClientRequestMode(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setatostcpclientrequestmode", text);
    }

    /**
     * Port as text, "8080" after applyDefaults.
     */
    public static String getJettyPort() {
        return MainFrame.getInstance().getProperties().getProperty("jettyport");
    }

    public static void setJettyPort(final String text) {
        MainFrame.getInstance().getProperties().setProperty("jettyport", text);
    }

    /**
     * Port as text, "8443" after applyDefaults.
     */
    public static String getJettyPortSecure() {
        return MainFrame.getInstance().getProperties().getProperty("jettyportsecure");
    }

    public static void setJettyPortSecure(final String text) {
        MainFrame.getInstance().getProperties().setProperty("jettyportsecure", text);
    }

    /**
     * Sleep time as text, "10000" after applyDefaults.
     */
    public static String getSetClientMonitorUpdateSleepTime() {
        return MainFrame.getInstance().getProperties().getProperty("setclientmonitorupdatesleeptime");
    }

    public static void setSetClientMonitorUpdateSleepTime(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setclientmonitorupdatesleeptime", text);
    }

    /**
     * applyDefaults stores "" under "setsetudpserverport".
     */
    public static String getSetSetUdpServerPort() {
        return MainFrame.getInstance().getProperties().getProperty("setsetudpserverport");
    }

    public static void setSetSetUdpServerPort(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setsetudpserverport", text);
    }

    /**
     * The five round-robin point settings all start as "" in applyDefaults, so callers must decide
     * what an empty value means before parsing.
     */
    public static String getSetRoundRobinPointsWon() {
        return MainFrame.getInstance().getProperties().getProperty("setroundrobinpointswon");
    }

    public static void setSetRoundRobinPointsWon(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setroundrobinpointswon", text);
    }

    public static String getSetRoundRobinPointsTie() {
        return MainFrame.getInstance().getProperties().getProperty("setroundrobinpointstie");
    }

    public static void setSetRoundRobinPointsTie(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setroundrobinpointstie", text);
    }

    public static String getSetRoundRobinPointsScore() {
        return MainFrame.getInstance().getProperties().getProperty("setroundrobinpointsscore");
    }

    public static void setSetRoundRobinPointsScore(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setroundrobinpointsscore", text);
    }

    public static String getSetRoundRobinPointsScoreOther() {
        return MainFrame.getInstance().getProperties().getProperty("setroundrobinpointsscoreother");
    }

    public static void setSetRoundRobinPointsScoreOther(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setroundrobinpointsscoreother", text);
    }

    public static String getSetRoundRobinPointsScoreDiff() {
        return MainFrame.getInstance().getProperties().getProperty("setroundrobinpointsscorediff");
    }

    public static void setSetRoundRobinPointsScoreDiff(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setroundrobinpointsscorediff", text);
    }

    /**
     * Never null: "false" when absent, matching applyDefaults.
     */
    public static String getSetActivityMonitorHorizontalLiveStreamMode() {
        return MainFrame.getInstance().getProperties().getProperty("setactivitymonitorhorizontallivestreammode", "false");
    }

    public static void setSetActivityMonitorHorizontalLiveStreamMode(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setactivitymonitorhorizontallivestreammode", text);
    }

    /**
     * Returns the stored value or "" and never null. getProperty already gets "" as its default,
     * so the else branch is not reached in practice, and an exception leads to "".
     */
    public static String getSetPssKey() {
        String defaultip = "";
        try {
            defaultip = MainFrame.getInstance().getProperties().getProperty("setpsskey", defaultip);
            if (defaultip != null) {
                return defaultip;
            } else {
                return "";
            }
        } catch (Exception ex) {
        }
        return defaultip;
    }

    /**
     * applyDefaults does not write this key, so it keeps whatever was stored until this setter
     * runs.
     */
    public static void setSetPssKey(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setpsskey", text);
    }

    /**
     * Never null: "" when the key is absent or the lookup throws; applyDefaults also stores "".
     */
    public static String getSetAmDefaultUdpListenerIp() {
        String defaultip = "";
        try {
            defaultip = MainFrame.getInstance().getProperties().getProperty("setamdefaultudplistenerip", defaultip);
        } catch (Exception ex) {
        }
        return defaultip;
    }

    public static void setSetAmDefaultUdpListenerIp(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setamdefaultudplistenerip", text);
    }

    /**
     * Port as text, never null; "" when absent or on an exception.
     */
    public static String getSetAmDefaultUdpListenerPort() {
        String defaultport = "";
        try {
            defaultport = MainFrame.getInstance().getProperties().getProperty("setamdefaultudplistenerport", defaultport);
        } catch (Exception ex) {
        }
        return defaultport;
    }

    public static void setSetAmDefaultUdpListenerPort(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setamdefaultudplistenerport", text);
    }

    /**
     * applyDefaults stores "0" under "scanmode".
     */
    public static String getScanMode() {
        return MainFrame.getInstance().getProperties().getProperty("scanmode");
    }

    public static void setScanMode(final String text) {
        MainFrame.getInstance().getProperties().setProperty("scanmode", text);
    }

    /**
     * Never null: "" when absent, matching applyDefaults.
     */
    public static String getAccessControlPointName() {
        return MainFrame.getInstance().getProperties().getProperty("accesscontrolpointname", "");
    }

    public static void setAccessControlPointName(final String text) {
        MainFrame.getInstance().getProperties().setProperty("accesscontrolpointname", text);
    }

    /**
     * Never null: "" when absent, matching applyDefaults.
     */
    public static String getAccessControlDb() {
        return MainFrame.getInstance().getProperties().getProperty("accesscontroldb", "");
    }

    public static void setAccessControlDb(final String text) {
        MainFrame.getInstance().getProperties().setProperty("accesscontroldb", text);
    }

    /**
     * Never null: "false" when absent, matching applyDefaults.
     */
    public static String getAccessControlFilterStatus() {
        return MainFrame.getInstance().getProperties().getProperty("accesscontrolfilterstatus", "false");
    }

    public static void setAccessControlFilterStatus(final String text) {
        MainFrame.getInstance().getProperties().setProperty("accesscontrolfilterstatus", text);
    }

    /**
     * Never null: "" when absent.
     */
    public static String getAccessControlFilterStatusSelect() {
        return MainFrame.getInstance().getProperties().getProperty("accesscontrolfilterstatusselect", "");
    }

    public static void setAccessControlFilterStatusSelect(final String text) {
        MainFrame.getInstance().getProperties().setProperty("accesscontrolfilterstatusselect", text);
    }

    /**
     * Never null: "false" when absent.
     */
    public static String getAccessControlCheckOnlineForm() {
        return MainFrame.getInstance().getProperties().getProperty("accesscontrolcheckonlineform", "false");
    }

    public static void setAccessControlCheckOnlineForm(final String text) {
        MainFrame.getInstance().getProperties().setProperty("accesscontrolcheckonlineform", text);
    }

    /**
     * Unlike its neighbours this getter has no fallback, so it returns null when the key was never
     * written; applyDefaults stores "".
     */
    public static String getAccessControlCheckOnlineFormUrl() {
        return MainFrame.getInstance().getProperties().getProperty("accesscontrolcheckonlineformurl");
    }

    public static void setAccessControlCheckOnlineFormUrl(final String text) {
        MainFrame.getInstance().getProperties().setProperty("accesscontrolcheckonlineformurl", text);
    }

    /**
     * An absent key gives "" while applyDefaults stores "false", so callers testing for "true"
     * treat both the same but an equals("false") test does not.
     */
    public static String getAccessControlStatusApprovedAlwaysValid() {
        String defaultip = "";
        try {
            defaultip = MainFrame.getInstance().getProperties().getProperty("accesscontrolstatusapprovedalwaysvalid", defaultip);
        } catch (Exception ex) {
        }
        return defaultip;
    }

    public static void setAccessControlStatusApprovedAlwaysValid(final String text) {
        MainFrame.getInstance().getProperties().setProperty("accesscontrolstatusapprovedalwaysvalid", text);
    }

    /**
     * applyDefaults stores "false" under "setdrawrecordshownumberofdrawcompetitors".
     */
    public static String getSetDrawRecordShowNumberOfDrawCompetitors() {
        return MainFrame.getInstance().getProperties().getProperty("setdrawrecordshownumberofdrawcompetitors");
    }

    public static void setSetDrawRecordShowNumberOfDrawCompetitors(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setdrawrecordshownumberofdrawcompetitors", text);
    }

    /**
     * applyDefaults stores "false" under "sethidematchinfo".
     */
    public static String getSetHideMatchInfo() {
        return MainFrame.getInstance().getProperties().getProperty("sethidematchinfo");
    }

    public static void setSetHideMatchInfo(final String text) {
        MainFrame.getInstance().getProperties().setProperty("sethidematchinfo", text);
    }

    /**
     * applyDefaults stores "false" under "scannerbeeponerror".
     */
    public static String getScannerBeepOnError() {
        return MainFrame.getInstance().getProperties().getProperty("scannerbeeponerror");
    }

    public static void setScannerBeepOnError(final String text) {
        MainFrame.getInstance().getProperties().setProperty("scannerbeeponerror", text);
    }

    /**
     * applyDefaults stores "" under "scannermanufacturer".
     */
    public static String getScannerManufacturer() {
        return MainFrame.getInstance().getProperties().getProperty("scannermanufacturer");
    }

    public static void setScannerManufacturer(final String text) {
        MainFrame.getInstance().getProperties().setProperty("scannermanufacturer", text);
    }

    /**
     * applyDefaults stores "false" under "setaccesscontrolshowmatchcallertime".
     */
    public static String getSetAccessControlShowMatchCallerTime() {
        return MainFrame.getInstance().getProperties().getProperty("setaccesscontrolshowmatchcallertime");
    }

    public static void setSetAccessControlShowMatchCallerTime(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setaccesscontrolshowmatchcallertime", text);
    }

    /**
     * applyDefaults stores "" under "ppcountries".
     */
    public static String getPpCountries() {
        return MainFrame.getInstance().getProperties().getProperty("ppcountries");
    }

    public static void setPpCountries(final String text) {
        MainFrame.getInstance().getProperties().setProperty("ppcountries", text);
    }

    /**
     * applyDefaults stores "" under "ppcountrycodes".
     */
    public static String getPpCountryCodes() {
        return MainFrame.getInstance().getProperties().getProperty("ppcountrycodes");
    }

    public static void setPpCountryCodes(final String text) {
        MainFrame.getInstance().getProperties().setProperty("ppcountrycodes", text);
    }

    /**
     * applyDefaults stores "false". getAudioSignalOnFiveScores and setAudioSignalOnFiveScores are
     * aliases for this key.
     */
    public static String getSetWkfKataAppPeepOn5Referees() {
        return MainFrame.getInstance().getProperties().getProperty("setwkfkataapppeepon5referees");
    }

    public static void setSetWkfKataAppPeepOn5Referees(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setwkfkataapppeepon5referees", text);
    }

    /**
     * applyDefaults stores "false" under "setwkfkataapppeepon3referees".
     */
    public static String getSetWkfKataAppPeepOn3Referees() {
        return MainFrame.getInstance().getProperties().getProperty("setwkfkataapppeepon3referees");
    }

    public static void setSetWkfKataAppPeepOn3Referees(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setwkfkataapppeepon3referees", text);
    }

    /**
     * applyDefaults stores "false" under "setamshowrankinginfo".
     */
    public static String getSetAmShowRankingInfo() {
        return MainFrame.getInstance().getProperties().getProperty("setamshowrankinginfo");
    }

    public static void setSetAmShowRankingInfo(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setamshowrankinginfo", text);
    }

    /**
     * Play time as text, "4" after applyDefaults.
     */
    public static String getSetWkfDrawRrPlayTime() {
        return MainFrame.getInstance().getProperties().getProperty("setwkfdrawrrplaytime");
    }

    public static void setSetWkfDrawRrPlayTime(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setwkfdrawrrplaytime", text);
    }

    /**
     * Never null: "" when absent. The custom-match group below shares the "setqrcodecustommatch"
     * prefix with an underscore and a field name.
     */
    public static String getSetQrCodeCustomMatch() {
        return MainFrame.getInstance().getProperties().getProperty("setqrcodecustommatch", "");
    }

    public static void setSetQrCodeCustomMatch(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setqrcodecustommatch", text);
    }

    /**
     * Never null: "" when absent, matching applyDefaults.
     */
    public static String getSetQrCodeCustomMatchExtId() {
        return MainFrame.getInstance().getProperties().getProperty("setqrcodecustommatch_extid", "");
    }

    public static void setSetQrCodeCustomMatchExtId(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setqrcodecustommatch_extid", text);
    }

    /**
     * No fallback here, so an unset key gives null; applyDefaults stores "".
     */
    public static String getSetQrCodeCustomMatchLastName() {
        return MainFrame.getInstance().getProperties().getProperty("setqrcodecustommatch_lastname");
    }

    public static void setSetQrCodeCustomMatchLastName(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setqrcodecustommatch_lastname", text);
    }

    /**
     * null when unset; applyDefaults stores "".
     */
    public static String getSetQrCodeCustomMatchFirstName() {
        return MainFrame.getInstance().getProperties().getProperty("setqrcodecustommatch_firstname");
    }

    public static void setSetQrCodeCustomMatchFirstName(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setqrcodecustommatch_firstname", text);
    }

    /**
     * null when unset; applyDefaults stores "".
     */
    public static String getSetQrCodeCustomMatchClub() {
        return MainFrame.getInstance().getProperties().getProperty("setqrcodecustommatch_club");
    }

    public static void setSetQrCodeCustomMatchClub(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setqrcodecustommatch_club", text);
    }

    /**
     * Never null: "" when absent.
     */
    public static String getSetQrCodeCustomMatchCountry() {
        return MainFrame.getInstance().getProperties().getProperty("setqrcodecustommatch_country", "");
    }

    public static void setSetQrCodeCustomMatchCountry(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setqrcodecustommatch_country", text);
    }

    /**
     * null when unset; applyDefaults stores "".
     */
    public static String getSetQrCodeCustomMatchRole() {
        return MainFrame.getInstance().getProperties().getProperty("setqrcodecustommatch_role");
    }

    public static void setSetQrCodeCustomMatchRole(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setqrcodecustommatch_role", text);
    }

    /**
     * applyDefaults stores "false" under "setqrcodecustommatch_insertupdate".
     */
    public static String getSetQrCodeCustomMatchInsertUpdate() {
        return MainFrame.getInstance().getProperties().getProperty("setqrcodecustommatch_insertupdate");
    }

    public static void setSetQrCodeCustomMatchInsertUpdate(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setqrcodecustommatch_insertupdate", text);
    }

    /**
     * applyDefaults stores "false" under "setreportprintdirectly".
     */
    public static String getSetReportPrintDirectly() {
        return MainFrame.getInstance().getProperties().getProperty("setreportprintdirectly");
    }

    public static void setSetReportPrintDirectly(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setreportprintdirectly", text);
    }

    /**
     * applyDefaults stores "false" under "setrankingspecialrrhandlingwkf".
     */
    public static String getSetRankingSpecialRrHandlingWkf() {
        return MainFrame.getInstance().getProperties().getProperty("setrankingspecialrrhandlingwkf");
    }

    public static void setSetRankingSpecialRrHandlingWkf(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setrankingspecialrrhandlingwkf", text);
    }

    /**
     * applyDefaults stores "false"; the alias getFirstNameFirst returns this key.
     */
    public static String getSetPpFirstNameLastName() {
        return MainFrame.getInstance().getProperties().getProperty("setppfirstnamelastname");
    }

    public static void setSetPpFirstNameLastName(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setppfirstnamelastname", text);
    }

    /**
     * applyDefaults stores "" under "jettystaticserver".
     */
    public static String getJettyStaticServer() {
        return MainFrame.getInstance().getProperties().getProperty("jettystaticserver");
    }

    public static void setJettyStaticServer(final String text) {
        MainFrame.getInstance().getProperties().setProperty("jettystaticserver", text);
    }

    /**
     * "false" when absent, matching applyDefaults.
     */
    public static String getSkipNetworkInterfaceSelector() {
        String ret = "false";
        final String prop = MainFrame.getInstance().getProperties().getProperty("skipnetworkinterfaceselector");
        if (prop != null) {
            ret = prop;
        }
        return ret;
    }

    public static void setSkipNetworkInterfaceSelector(final String text) {
        MainFrame.getInstance().getProperties().setProperty("skipnetworkinterfaceselector", text);
    }

    public static String getUseNativeFileExplorer() {
        // the OS-dependent default applies only while the property is unset
        String ret = "false";
        // Worked cases: on macOS with the key unset the result is "true"; elsewhere it is "false".
        // A stored "false" on macOS still gives "false". applyDefaults does not write this key, so
        // the OS-based value holds on a fresh setup.
        if (OsDetector.isMacOs()) {
            ret = "true";
        }
        final String prop = MainFrame.getInstance().getProperties().getProperty("usenativefileexplorer");
        if (prop != null) {
            ret = prop;
        }
        return ret;
    }

    public static void setUseNativeFileExplorer(final String text) {
        MainFrame.getInstance().getProperties().setProperty("usenativefileexplorer", text);
    }

    /**
     * applyDefaults stores "" under "setstaticlocaludpst".
     */
    public static String getSetStaticLocalUdpSt() {
        return MainFrame.getInstance().getProperties().getProperty("setstaticlocaludpst");
    }

    public static void setSetStaticLocalUdpSt(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setstaticlocaludpst", text);
    }

    /**
     * applyDefaults stores "false" under "settcponlyreceive".
     */
    public static String getSetTcpOnlyReceive() {
        return MainFrame.getInstance().getProperties().getProperty("settcponlyreceive");
    }

    public static void setSetTcpOnlyReceive(final String text) {
        MainFrame.getInstance().getProperties().setProperty("settcponlyreceive", text);
    }

    /**
     * applyDefaults stores "false" under "setwtbestofthree".
     */
    public static String getSetWtBestOfThree() {
        return MainFrame.getInstance().getProperties().getProperty("setwtbestofthree");
    }

    public static void setSetWtBestOfThree(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setwtbestofthree", text);
    }

    /**
     * applyDefaults stores "" under "setwtmatchinfoforward".
     */
    public static String getSetWtMatchInfoForward() {
        return MainFrame.getInstance().getProperties().getProperty("setwtmatchinfoforward");
    }

    public static void setSetWtMatchInfoForward(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setwtmatchinfoforward", text);
    }

    /**
     * applyDefaults stores "" under "setitfheadernamesbreak".
     */
    public static String getSetItfHeaderNamesBreak() {
        return MainFrame.getInstance().getProperties().getProperty("setitfheadernamesbreak");
    }

    public static void setSetItfHeaderNamesBreak(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setitfheadernamesbreak", text);
    }

    /**
     * applyDefaults stores "" under "setitfheadernamesspecial".
     */
    public static String getSetItfHeaderNamesSpecial() {
        return MainFrame.getInstance().getProperties().getProperty("setitfheadernamesspecial");
    }

    public static void setSetItfHeaderNamesSpecial(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setitfheadernamesspecial", text);
    }

    /**
     * applyDefaults stores "false" under "setrusmodeusecomments".
     */
    public static String getSetRusModeUseComments() {
        return MainFrame.getInstance().getProperties().getProperty("setrusmodeusecomments");
    }

    public static void setSetRusModeUseComments(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setrusmodeusecomments", text);
    }

    /**
     * applyDefaults stores "false" under "setdrawanimation".
     */
    public static String getSetDrawAnimation() {
        return MainFrame.getInstance().getProperties().getProperty("setdrawanimation");
    }

    public static void setSetDrawAnimation(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setdrawanimation", text);
    }

    /**
     * applyDefaults stores "normal"; the value is a word, not a number.
     */
    public static String getSetDrawAnimationSpeed() {
        return MainFrame.getInstance().getProperties().getProperty("setdrawanimationspeed");
    }

    public static void setSetDrawAnimationSpeed(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setdrawanimationspeed", text);
    }

    /**
     * applyDefaults stores "" under "setmonitorbgimage".
     */
    public static String getSetMonitorBgImage() {
        return MainFrame.getInstance().getProperties().getProperty("setmonitorbgimage");
    }

    public static void setSetMonitorBgImage(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setmonitorbgimage", text);
    }

    /**
     * applyDefaults stores "" under "setmonitorbgcolor".
     */
    public static String getSetMonitorBgColor() {
        return MainFrame.getInstance().getProperties().getProperty("setmonitorbgcolor");
    }

    public static void setSetMonitorBgColor(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setmonitorbgcolor", text);
    }

    /**
     * applyDefaults stores "false" under "setamhidescores".
     */
    public static String getSetAmHideScores() {
        return MainFrame.getInstance().getProperties().getProperty("setamhidescores");
    }

    public static void setSetAmHideScores(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setamhidescores", text);
    }

    /**
     * applyDefaults stores "false" under "setamtimeonly".
     */
    public static String getSetAmTimeOnly() {
        return MainFrame.getInstance().getProperties().getProperty("setamtimeonly");
    }

    public static void setSetAmTimeOnly(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setamtimeonly", text);
    }

    /**
     * applyDefaults stores "1" under "setwkfrrdrawmode".
     */
    public static String getSetWkfRrDrawMode() {
        return MainFrame.getInstance().getProperties().getProperty("setwkfrrdrawmode");
    }

    public static void setSetWkfRrDrawMode(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setwkfrrdrawmode", text);
    }

    /**
     * applyDefaults stores "false" under "setrefereedonotuselast".
     */
    public static String getSetRefereeDoNotUseLast() {
        return MainFrame.getInstance().getProperties().getProperty("setrefereedonotuselast");
    }

    public static void setSetRefereeDoNotUseLast(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setrefereedonotuselast", text);
    }

    /**
     * Maximum as text, "2" after applyDefaults.
     */
    public static String getCompetitorContinentFilterMaxPerContinent() {
        return MainFrame.getInstance().getProperties().getProperty("competitorcontinentfiltermaxpercontinent");
    }

    public static void setCompetitorContinentFilterMaxPerContinent(final String text) {
        MainFrame.getInstance().getProperties().setProperty("competitorcontinentfiltermaxpercontinent", text);
    }

    /**
     * applyDefaults stores "false" under "setmatchcallermonitorshowstarttime".
     */
    public static String getSetMatchCallerMonitorShowStartTime() {
        return MainFrame.getInstance().getProperties().getProperty("setmatchcallermonitorshowstarttime");
    }

    public static void setSetMatchCallerMonitorShowStartTime(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setmatchcallermonitorshowstarttime", text);
    }

    /**
     * applyDefaults stores "false" under "setdrawanimationcountryonly".
     */
    public static String getSetDrawAnimationCountryOnly() {
        return MainFrame.getInstance().getProperties().getProperty("setdrawanimationcountryonly");
    }

    public static void setSetDrawAnimationCountryOnly(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setdrawanimationcountryonly", text);
    }

    /**
     * applyDefaults stores "true" under "setpssincludehistory".
     */
    public static String getSetPssIncludeHistory() {
        return MainFrame.getInstance().getProperties().getProperty("setpssincludehistory");
    }

    public static void setSetPssIncludeHistory(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setpssincludehistory", text);
    }

    /**
     * applyDefaults stores "false" under "setpsscheckwinnerwrite".
     */
    public static String getSetPssCheckWinnerWrite() {
        return MainFrame.getInstance().getProperties().getProperty("setpsscheckwinnerwrite");
    }

    public static void setSetPssCheckWinnerWrite(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setpsscheckwinnerwrite", text);
    }

    /**
     * Never null: "" when absent, matching applyDefaults.
     */
    public static String getSetRrDrawColorMode() {
        return MainFrame.getInstance().getProperties().getProperty("setrrdrawcolormode", "");
    }

    public static void setSetRrDrawColorMode(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setrrdrawcolormode", text);
    }

    /**
     * Never null: "false" when absent, matching applyDefaults.
     */
    public static String getSetPssLimitHistory() {
        return MainFrame.getInstance().getProperties().getProperty("setpsslimithistory", "false");
    }

    public static void setSetPssLimitHistory(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setpsslimithistory", text);
    }

    /**
     * applyDefaults stores "". getOdfPropertiesFile and getOdfFilePath both return this key.
     */
    public static String getSetOdfPropertiesFile() {
        return MainFrame.getInstance().getProperties().getProperty("setodfpropertiesfile");
    }

    public static void setSetOdfPropertiesFile(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setodfpropertiesfile", text);
    }

    /**
     * applyDefaults stores "" under "setodfsavedirectory".
     */
    public static String getSetOdfSaveDirectory() {
        return MainFrame.getInstance().getProperties().getProperty("setodfsavedirectory");
    }

    public static void setSetOdfSaveDirectory(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setodfsavedirectory", text);
    }

    /**
     * applyDefaults stores "false". getOdfLiveResults and setOdfLiveResults are aliases for this
     * key.
     */
    public static String getSetOdfSendLiveMessages() {
        return MainFrame.getInstance().getProperties().getProperty("setodfsendlivemessages");
    }

    public static void setSetOdfSendLiveMessages(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setodfsendlivemessages", text);
    }

    /**
     * applyDefaults stores "false" under "setreportprintdirectlyrotate90".
     */
    public static String getSetReportPrintDirectlyRotate90() {
        return MainFrame.getInstance().getProperties().getProperty("setreportprintdirectlyrotate90");
    }

    public static void setSetReportPrintDirectlyRotate90(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setreportprintdirectlyrotate90", text);
    }

    /**
     * The stored key is "setjusttooludpport"; keep that spelling. applyDefaults stores "".
     */
    public static String getSetJustTooUdpPort() {
        return MainFrame.getInstance().getProperties().getProperty("setjusttooludpport");
    }

    public static void setSetJustTooUdpPort(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setjusttooludpport", text);
    }

    /**
     * Never null: "" when absent, matching applyDefaults.
     */
    public static String getSetExtPssUdpPort() {
        return MainFrame.getInstance().getProperties().getProperty("setextpssudpport", "");
    }

    public static void setSetExtPssUdpPort(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setextpssudpport", text);
    }

    /**
     * applyDefaults stores "" under "setgenericclickerconfigmode".
     */
    public static String getSetGenericClickerConfigMode() {
        return MainFrame.getInstance().getProperties().getProperty("setgenericclickerconfigmode");
    }

    public static void setSetGenericClickerConfigMode(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setgenericclickerconfigmode", text);
    }

    /**
     * applyDefaults stores "" under "setdefaultexternalscreen".
     */
    public static String getSetDefaultExternalScreen() {
        return MainFrame.getInstance().getProperties().getProperty("setdefaultexternalscreen");
    }

    public static void setSetDefaultExternalScreen(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setdefaultexternalscreen", text);
    }

    /**
     * applyDefaults stores "false" under "setvrupdstartstopremotecontrol".
     */
    public static String getSetVrUpdStartStopRemoteControl() {
        return MainFrame.getInstance().getProperties().getProperty("setvrupdstartstopremotecontrol");
    }

    public static void setSetVrUpdStartStopRemoteControl(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setvrupdstartstopremotecontrol", text);
    }

    /**
     * Returned as stored text; "" after applyDefaults, null if never written.
     */
    public static String getSetIwufHjPassword() {
        return MainFrame.getInstance().getProperties().getProperty("setiwufhjpassword");
    }

    public static void setSetIwufHjPassword(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setiwufhjpassword", text);
    }

    /**
     * From here on many getters use an explicit null check instead of getProperty's default
     * argument; the effect is the same, "" for an absent key. applyDefaults also stores "".
     */
    public static String getSetAccreditationShowPicturesAlternativeUrls() {
        String ret = MainFrame.getInstance().getProperties().getProperty("setaccreditationshowpicturesalternativeurls");
        if (ret == null) {
            return "";
        }
        return ret;
    }

    public static void setSetAccreditationShowPicturesAlternativeUrls(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setaccreditationshowpicturesalternativeurls", text);
    }

    /**
     * An absent key gives "" but applyDefaults stores "false", so an equals("false") test on the
     * result fails for an unset key.
     */
    public static String getSetShowRegionLogo() {
        String ret = MainFrame.getInstance().getProperties().getProperty("setshowregionlogo");
        if (ret == null) {
            return "";
        }
        return ret;
    }

    public static void setSetShowRegionLogo(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setshowregionlogo", text);
    }

    /**
     * "" when absent; applyDefaults does not write this key.
     */
    public static String getSetPsscLockSendLongMessage() {
        String ret = MainFrame.getInstance().getProperties().getProperty("setpssclocksendlongmessage");
        if (ret == null) {
            return "";
        }
        return ret;
    }

    public static void setSetPsscLockSendLongMessage(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setpssclocksendlongmessage", text);
    }

    /**
     * "" when absent; applyDefaults does not write this key.
     */
    public static String getSetOdfPostUrls() {
        String ret = MainFrame.getInstance().getProperties().getProperty("setodfposturls");
        if (ret == null) {
            return "";
        }
        return ret;
    }

    public static void setSetOdfPostUrls(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setodfposturls", text);
    }

    /**
     * "" when absent; applyDefaults does not write this key.
     */
    public static String getSetPssPostUrls() {
        String ret = MainFrame.getInstance().getProperties().getProperty("setpssposturls");
        if (ret == null) {
            return "";
        }
        return ret;
    }

    public static void setSetPssPostUrls(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setpssposturls", text);
    }

    /**
     * Port as text, "" when absent; applyDefaults does not write it.
     */
    public static String getSetTcpKpnPpoomSaePort() {
        String ret = MainFrame.getInstance().getProperties().getProperty("settcpkpnppoomsaeport");
        if (ret == null) {
            return "";
        }
        return ret;
    }

    public static void setSetTcpKpnPpoomSaePort(final String text) {
        MainFrame.getInstance().getProperties().setProperty("settcpkpnppoomsaeport", text);
    }

    /**
     * "" when absent; applyDefaults does not write it.
     */
    public static String getSetTcpCloitPort() {
        String ret = MainFrame.getInstance().getProperties().getProperty("settcpcloitport");
        if (ret == null) {
            return "";
        }
        return ret;
    }

    public static void setSetTcpCloitPort(final String text) {
        MainFrame.getInstance().getProperties().setProperty("settcpcloitport", text);
    }

    /**
     * The key "settcpcloitport.client" contains a dot and is a separate key from
     * "settcpcloitport"; property keys are plain strings, so the dot does not nest them.
     */
    public static String getSetTcpCloitPortClient() {
        String ret = MainFrame.getInstance().getProperties().getProperty("settcpcloitport.client");
        if (ret == null) {
            return "";
        }
        return ret;
    }

    public static void setSetTcpCloitPortClient(final String text) {
        MainFrame.getInstance().getProperties().setProperty("settcpcloitport.client", text);
    }

    /**
     * The key "settcpcloitip.client" also contains a dot; "" when absent.
     */
    public static String getSetTcpCloitIpClient() {
        String ret = MainFrame.getInstance().getProperties().getProperty("settcpcloitip.client");
        if (ret == null) {
            return "";
        }
        return ret;
    }

    public static void setSetTcpCloitIpClient(final String text) {
        MainFrame.getInstance().getProperties().setProperty("settcpcloitip.client", text);
    }

    /**
     * No fallback: null when unset. applyDefaults stores "false".
     */
    public static String getSetMatchCallingOdfButtons() {
        return MainFrame.getInstance().getProperties().getProperty("setmatchcallingodfbuttons");
    }

    public static void setSetMatchCallingOdfButtons(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setmatchcallingodfbuttons", text);
    }

    /**
     * "" when absent; applyDefaults does not write this key.
     */
    public static String getSetMatchCallerShowReferees() {
        String ret = MainFrame.getInstance().getProperties().getProperty("setmatchcallershowreferees");
        if (ret == null) {
            return "";
        }
        return ret;
    }

    public static void setSetMatchCallerShowReferees(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setmatchcallershowreferees", text);
    }

    /**
     * "" when absent; applyDefaults does not write this key.
     */
    public static String getSetJjifDuo2024V1() {
        String ret = MainFrame.getInstance().getProperties().getProperty("setjjifduo2024v1");
        if (ret == null) {
            return "";
        }
        return ret;
    }

    public static void setSetJjifDuo2024V1(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setjjifduo2024v1", text);
    }

    /**
     * The key is spelled "setwlisortorder"; "" when absent.
     */
    public static String getSetWlIsortOrder() {
        String ret = MainFrame.getInstance().getProperties().getProperty("setwlisortorder");
        if (ret == null) {
            return "";
        }
        return ret;
    }

    public static void setSetWlIsortOrder(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setwlisortorder", text);
    }

    /**
     * "" when absent; applyDefaults does not write this key.
     */
    public static String getSetWlfAutoTotalRank() {
        String ret = MainFrame.getInstance().getProperties().getProperty("setwlfautototalrank");
        if (ret == null) {
            return "";
        }
        return ret;
    }

    public static void setSetWlfAutoTotalRank(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setwlfautototalrank", text);
    }

    /**
     * "" when absent; applyDefaults does not write this key.
     */
    public static String getSetWtRtdsMonitorUseDtmOrder() {
        String ret = MainFrame.getInstance().getProperties().getProperty("setwtrtdsmonitorusedtmorder");
        if (ret == null) {
            return "";
        }
        return ret;
    }

    public static void setSetWtRtdsMonitorUseDtmOrder(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setwtrtdsmonitorusedtmorder", text);
    }

    /**
     * "" when absent; no existence check is made on the path.
     */
    public static String getSetRrDrawBgImg() {
        String ret = MainFrame.getInstance().getProperties().getProperty("setrrdrawbgimg");
        if (ret == null) {
            return "";
        }
        return ret;
    }

    public static void setSetRrDrawBgImg(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setrrdrawbgimg", text);
    }

    /**
     * "" when absent; applyDefaults does not write this key.
     */
    public static String getSetRrDrawFont() {
        String ret = MainFrame.getInstance().getProperties().getProperty("setrrdrawfont");
        if (ret == null) {
            return "";
        }
        return ret;
    }

    public static void setSetRrDrawFont(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setrrdrawfont", text);
    }

    /**
     * Font size as text, "" when absent, so callers must handle empty before parsing.
     */
    public static String getSetRrDrawFontSize() {
        String ret = MainFrame.getInstance().getProperties().getProperty("setrrdrawfontsize");
        if (ret == null) {
            return "";
        }
        return ret;
    }

    public static void setSetRrDrawFontSize(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setrrdrawfontsize", text);
    }

    /**
     * "false" when absent; applyDefaults does not write this key.
     */
    public static String getSetOdfDisablePostUrl() {
        String ret = MainFrame.getInstance().getProperties().getProperty("setodfdisableposturl");
        if (ret == null) {
            return "false";
        }
        return ret;
    }

    public static void setSetOdfDisablePostUrl(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setodfdisableposturl", text);
    }

    /**
     * "false" when absent; applyDefaults does not write this key.
     */
    public static String getSetPssDisablePostUrl() {
        String ret = MainFrame.getInstance().getProperties().getProperty("setpssdisableposturl");
        if (ret == null) {
            return "false";
        }
        return ret;
    }

    public static void setSetPssDisablePostUrl(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setpssdisableposturl", text);
    }

    /**
     * "" when absent; the value is returned as stored text.
     */
    public static String getSetPssPostUrlAuth() {
        String ret = MainFrame.getInstance().getProperties().getProperty("setpssposturlauth");
        if (ret == null) {
            return "";
        }
        return ret;
    }

    public static void setSetPssPostUrlAuth(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setpssposturlauth", text);
    }

    /**
     * "false" when absent; applyDefaults does not write this key.
     */
    public static String getSetIwufShowAllBJudgesScoresPrevious() {
        String ret = MainFrame.getInstance().getProperties().getProperty("setiwufshowallbjudgesscoresprevious");
        if (ret == null) {
            return "false";
        }
        return ret;
    }

    public static void setSetIwufShowAllBJudgesScoresPrevious(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setiwufshowallbjudgesscoresprevious", text);
    }

    /**
     * "false" when absent; applyDefaults does not write this key.
     */
    public static String getSetDrawReportUseBigTable() {
        String ret = MainFrame.getInstance().getProperties().getProperty("setdrawreportusebigtable");
        if (ret == null) {
            return "false";
        }
        return ret;
    }

    public static void setSetDrawReportUseBigTable(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setdrawreportusebigtable", text);
    }

    /**
     * "false" when absent; applyDefaults does not write this key.
     */
    public static String getSetWtOvrDontSendPunch() {
        String ret = MainFrame.getInstance().getProperties().getProperty("setwtovrdontsendpunch");
        if (ret == null) {
            return "false";
        }
        return ret;
    }

    public static void setSetWtOvrDontSendPunch(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setwtovrdontsendpunch", text);
    }

    /**
     * "false" when absent; applyDefaults does not write this key.
     */
    public static String getSetHideMenuGenerateRepechageDepw() {
        String ret = MainFrame.getInstance().getProperties().getProperty("sethidemenugeneraterepechagedepw");
        if (ret == null) {
            return "false";
        }
        return ret;
    }

    public static void setSetHideMenuGenerateRepechageDepw(final String text) {
        MainFrame.getInstance().getProperties().setProperty("sethidemenugeneraterepechagedepw", text);
    }

    /**
     * "false" when absent. The alias getDataServiceEnabled returns this key.
     */
    public static String getSetCloitMode() {
        String ret = MainFrame.getInstance().getProperties().getProperty("setcloitmode");
        if (ret == null) {
            return "false";
        }
        return ret;
    }

    public static void setSetCloitMode(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setcloitmode", text);
    }

    /**
     * "false" when absent; applyDefaults does not write this key.
     */
    public static String getSetWsAutoReset() {
        String ret = MainFrame.getInstance().getProperties().getProperty("setwsautoreset");
        if (ret == null) {
            return "false";
        }
        return ret;
    }

    public static void setSetWsAutoReset(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setwsautoreset", text);
    }

    /**
     * "false" when absent; the alias getUseCustomPrint returns this key.
     */
    public static String getIcepdfNativePrint() {
        String ret = MainFrame.getInstance().getProperties().getProperty("icepdfnativeprint");
        if (ret == null) {
            return "false";
        }
        return ret;
    }

    public static void setIcepdfNativePrint(final String text) {
        MainFrame.getInstance().getProperties().setProperty("icepdfnativeprint", text);
    }

    /**
     * The key "macos.usepreview" contains a dot and is matched exactly; "false" when absent.
     */
    public static String getMacosUsePreview() {
        String ret = MainFrame.getInstance().getProperties().getProperty("macos.usepreview");
        if (ret == null) {
            return "false";
        }
        return ret;
    }

    public static void setMacosUsePreview(final String text) {
        MainFrame.getInstance().getProperties().setProperty("macos.usepreview", text);
    }

    /**
     * "" when absent; applyDefaults does not write this key.
     */
    public static String getSetVrAllEvent() {
        String ret = MainFrame.getInstance().getProperties().getProperty("setvrallevent");
        if (ret == null) {
            return "";
        }
        return ret;
    }

    public static void setSetVrAllEvent(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setvrallevent", text);
    }

    /**
     * "" when absent; the alias getMatchRequestConfig returns this key.
     */
    public static String getSetMatchRequestUrl() {
        String ret = MainFrame.getInstance().getProperties().getProperty("setmatchrequesturl");
        if (ret == null) {
            return "";
        }
        return ret;
    }

    public static void setSetMatchRequestUrl(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setmatchrequesturl", text);
    }

    /**
     * "" when absent; applyDefaults does not write this key.
     */
    public static String getSetAmRoundLabel() {
        String ret = MainFrame.getInstance().getProperties().getProperty("setamroundlabel");
        if (ret == null) {
            return "";
        }
        return ret;
    }

    public static void setSetAmRoundLabel(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setamroundlabel", text);
    }

    /**
     * "" when absent; a separate key from the UDP sender list "setsetudpsenderipsports".
     */
    public static String getSetSetTcpSenderIpsPorts() {
        String ret = MainFrame.getInstance().getProperties().getProperty("setsettcpsenderipsports");
        if (ret == null) {
            return "";
        }
        return ret;
    }

    public static void setSetSetTcpSenderIpsPorts(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setsettcpsenderipsports", text);
    }

    /**
     * "" when absent; the alias getSportCode returns this key.
     */
    public static String getSetCloitSportCode() {
        String ret = MainFrame.getInstance().getProperties().getProperty("setcloitsportcode");
        if (ret == null) {
            return "";
        }
        return ret;
    }

    public static void setSetCloitSportCode(final String text) {
        MainFrame.getInstance().getProperties().setProperty("setcloitsportcode", text);
    }

    /**
     * "" when absent, matching applyDefaults.
     */
    public static String getLoginUsername() {
        String ret = MainFrame.getInstance().getProperties().getProperty("loginusername");
        if (ret == null) {
            return "";
        }
        return ret;
    }

    public static void setLoginUsername(final String text) {
        MainFrame.getInstance().getProperties().setProperty("loginusername", text);
    }

    /**
     * "false" when absent, matching applyDefaults.
     */
    public static String getBrandingMode() {
        String ret = MainFrame.getInstance().getProperties().getProperty("brandingmode");
        if (ret == null) {
            return "false";
        }
        return ret;
    }

    public static void setBrandingMode(final String text) {
        MainFrame.getInstance().getProperties().setProperty("brandingmode", text);
    }

    /**
     * Level as text, "0" when absent, matching applyDefaults; callers parse it.
     */
    public static String getUserLevel() {
        String ret = MainFrame.getInstance().getProperties().getProperty("userlevel");
        if (ret == null) {
            return "0";
        }
        return ret;
    }

    public static void setUserLevel(final String text) {
        MainFrame.getInstance().getProperties().setProperty("userlevel", text);
    }

    /**
     * "false" when absent, matching applyDefaults.
     */
    public static String getEnableDualpointScoring() {
        String ret = MainFrame.getInstance().getProperties().getProperty("enabledualpointscoring");
        if (ret == null) {
            return "false";
        }
        return ret;
    }

    public static void setEnableDualpointScoring(final String text) {
        MainFrame.getInstance().getProperties().setProperty("enabledualpointscoring", text);
    }

    /**
     * Falls back to "true", matching applyDefaults, so headers print unless the key holds
     * something else.
     */
    public static String getPrintCategoryHeader() {
        String ret = MainFrame.getInstance().getProperties().getProperty("printcategoryheader");
        if (ret == null) {
            return "true";
        }
        return ret;
    }

    public static void setPrintCategoryHeader(final String text) {
        MainFrame.getInstance().getProperties().setProperty("printcategoryheader", text);
    }

    /**
     * "0" when absent, matching applyDefaults.
     */
    public static String getSilentImport() {
        String ret = MainFrame.getInstance().getProperties().getProperty("silentimport");
        if (ret == null) {
            return "0";
        }
        return ret;
    }

    public static void setSilentImport(final String text) {
        MainFrame.getInstance().getProperties().setProperty("silentimport", text);
    }

    /**
     * "false" when absent, matching applyDefaults.
     */
    public static String getSendPreviousStatus() {
        String ret = MainFrame.getInstance().getProperties().getProperty("sendpreviousstatus");
        if (ret == null) {
            return "false";
        }
        return ret;
    }

    public static void setSendPreviousStatus(final String text) {
        MainFrame.getInstance().getProperties().setProperty("sendpreviousstatus", text);
    }

    /**
     * Writes the default value of every setting into the properties (without saving them).
     */
    public static void applyDefaults() {
        // Each value goes through its setter, so a key written twice keeps the later value. Every
        // key named here is overwritten, including ones the user changed, while keys not named
        // keep their current values. Nothing is saved; a caller wanting the defaults to last must
        // call saveSettings afterwards.
        setDbName("wkv");
        setServer("localhost");
        setPort("3306");
        setEncoding("utf-8");
        setUsername("root");
        setPassword("");
        setLanguage("deutsch");
        setLookAndFeel("Nimbus");
        // The next line writes the same key again with "true", so "false" here never survives.
        setTable4All("false");
        setTable4All("true");
        setDatabase("integrated");
        setRepechargeOnTable("true");
        setMarkDraws("false");
        setWkvUsername("");
        setAllDraw16("false");
        setExtraField16Table("true");
        setMonitorName("");
        setEventLogo("");
        setSponsorLogo("");
        setFederationLogo("");
        setBillingLogo("");
        setQrCode("false");
        setAskAccessAreas("false");
        setPpAkaOnRightSide("false");
        setPpBackground("black");
        setPpDoNotShowText("false");
        setPpFixedText("false");
        setRepechageBottomToTop("false");
        setDrawTableFontSize("11");
        setEskaMode("false");
        setShowCompNumbers("false");
        setHideClubOnViews("false");
        setClubNationDisplayOption("1");
        setResultLv("false");
        setShowPointsOnDraws("true");
        setBackCardTemplates("");
        setBackCardFormat("A5");
        setPpType("wkf");
        setAdminMode("false");
        setDrawsHideBrackets("false");
        setDrawsNameLength("0");
        setShowKataOnDraws("true");
        setChatServer1("127.0.0.1");
        setChatPort1("1901");
        setNfAndAmBackground("white");
        setDrawLogo("");
        setDrawLogo2("");
        setAccreditationCardPrintFrom("");
        // Modes such as system and sport are stored as the text "0".
        setSystemMode("0");
        setSetVersion("");
        setSetPpVersion("");
        setSetPpIsVersion("");
        setResultOnDrawRecord("true");
        setAmTatamiSwitchMode("false");
        setAmTatamiSwitchModeInterval("10");
        setResultsOtherTemplate("");
        setResultsShowNumberOfEntriesCat("false");
        setWkfIdOnEntryReports("false");
        setWkfIdForceEntry("false");
        setCertificateTemplates("");
        setCertificateTemplatesBg("");
        setOrganizerName("");
        setDtmMode("entries");
        setDtmCellSize("5");
        setDtmEntriesCatsInsideDivider("");
        setDtmEntriesCatsTeamDivider("");
        setDtmReportOrientation("portrait");
        setCb3rdPlaceWithoutRep("false");
        setDtmShowCatNextTatami("5");
        setDrawWriteMoveAllow("false");
        setPassportIdOnEntryReports("false");
        setPrintDrawGradient("true");
        setResultsShowNumberOfCountriesCat("false");
        setShowDrawLogo("true");
        setPointListReverseRanking("false");
        setPointListCountHighAndLowValues("false");
        // The sport selector also starts at "0".
        setSport("0");
        setShowFightFontSize("70");
        setPpDoNotShowTextCategory("false");
        setPpShowTextTatami("false");
        setDrawMarkSeeded("true");
        setDrawOnlyRandom("false");
        setMedalStatisticFactor1("");
        setMedalStatisticFactor2("");
        setMedalStatisticFactor3("");
        setMedalStatisticFactor5("");
        setMedalStatisticFactor7("");
        setMedalStatisticFactor11("");
        setMatchListTemplates("");
        setRefereeDrawTemplates("");
        setClubPointMonitorLogo("");
        setClubPointListHideNation("false");
        setTeamHideNames("false");
        setSetTerminalAllowPrint("false");
        setTipOfTheDayOnStartup("true");
        setTipStartLocationTipOfTheDay("1");
        setDrawDesktopTileMode("horizontal");
        setSetCompetitorNumberRandom("false");
        // "0" here differs from the "-1" that getSetSeedingMode returns for an unset or empty key,
        // so calling applyDefaults changes what that getter reports.
        setSetSeedingMode("0");
        setMonitorFontSize("20");
        setMonitorFontSizeDtm("20");
        setDrawsShowMatchNumbers("false");
        setSetMatchCallerShowMatches("15");
        setMonitorFontSizeMatchCaller("20");
        setSetSportSidUrlLocal("");
        setSetSportSidPortLocal("");
        setSetDrawShowInternationalId("false");
        setSetAccreditationShowPictures("true");
        setSetOnlineDownloadPictures("false");
        setSetSetUserStorePassword("false");
        setSetDbUserStorePassword("false");
        setSetDownloadPhotoIfHasLocalPhoto("false");
        setSetDrawHideReferee("false");
        setPpHideCountryName("false");
        setAccessAreaViewMode("shortname");
        setAccessAreaActivated("false");
        // Both template and background are relative paths, resolved against the working directory
        // by whatever loads them.
        setParticipantsCardTemplates("reports/accreditations/modern-template.prpt");
        setAccreditationBackground("reports/accreditations/frontface/frontface_default_a6.png");
        setAccreditationBackFace("");
        setAccreditationBackFaceLegend("false");
        setSetItalienMode("false");
        setSetManualSeeding("false");
        setSetAllowDrawsWithOneCompetitor("false");
        setSetDrawFilterEntryStatus("false");
        setSetDrawEntryStatusSelect("");
        setSetChangeAkaAoOnDraw("false");
        setSetMedalCategorySelectionList("false");
        setResultsHideClub("false");
        setResultsHideCountry("false");
        setSetAcShowNames("true");
        setSetScoringPointAppDevice("");
        setSetAcShowClubs("true");
        setSetAcShowCountries("true");
        setSetAcShow4thPlace("true");
        setSetAccreditationShowTeamName("false");
        setSetCopyEntries("false");
        setSetCustomAnthem("");
        setSetAmSimpleMode("false");
        setSetMatchCallerTime("15");
        setSetScoringPointAppDeviceKataApp("");
        setSetKataAppEnable("false");
        setSetDbBackupInterval("30");
        setSetDbBackupDirectory("");
        setSetNimbusDark("false");
        setSetTerminalImageViewerRefreshInterval("0");
        setSetTerminalImageViewerScale("false");
        setSetTerminalImageViewerSwitchType("false");
        setSetAccreditationHideCountry("false");
        setSetAmOnePerRow("false");
        setSetAmHorizontalLabel("false");
        setNumberOfRefereesPerDraw("5");
        // The filter flags and priorities below are written together; see
        // getCompetitorClubFilterActive and getCompetitorClubFilterPriority for the resulting
        // table.
        setCompetitorClubFilterActive("false");
        setCompetitorRegionFilterActive("false");
        setCompetitorNationFilterActive("true");
        setLicenseFilterActive("true");
        setDeploymentBalancerFilterActive("true");
        setDiffNationFilterActive("true");
        setRandomFilterActive("true");
        // Priorities are text, "1" to "9" here, with "10" for the continent filter written last.
        setCompetitorClubFilterPriority("1");
        setCompetitorRegionFilterPriority("2");
        setCompetitorNationFilterPriority("3");
        setLicenseFilterPriority("4");
        setDeploymentBalancerFilterPriority("5");
        setDiffNationFilterPriority("8");
        setDiffRegionFilterPriority("7");
        setDiffClubFilterPriority("6");
        setRandomFilterPriority("9");
        setAwardCeremonyFontSize("20");
        setSetRefereeDrawLicenses("");
        setLicenseFilterContains("false");
        setSetUpgradeDownloadUrl("");
        setSetShowNextFightsActivityMonitor("false");
        setSetShowNextFightsDtmMonitor("false");
        setSetShowNextFightsShowFight("false");
        setSetShowNextFightsDtmMonitorNumberMatches("2");
        setSetShowNextFightsActivityMonitorNumberMatches("1");
        setSetShowNextFightsShowFightNumberMatches("1");
        setSetMatchCallerMonitorHideCountdown("false");
        setSetMatchCallerResultCheckerAutoHide("false");
        setSetDrawHeaderEventFirst("false");
        setSetShowNextFightUseMatchCaller("false");
        setSetPointSystemDivideByTen("true");
        setSetAwardCeremonyHideBorder("false");
        setSetAwardCeremonyBackgroundImage("");
        setSetLabelResultTemplate("");
        setSetLabelParticipationTemplate("");
        setSetAwardCeremonyBackgroundImageScale("true");
        setSetShowWinTypeOnDraws("false");
        setSetSportSidUseSecureWebsocket("false");
        setSetSportSidWebsocketPort("8081");
        setSetAccessControlSystem("");
        setSetReportsAvoidPageBreak("");
        setAmTatamiSwitchModeNumberOfTatamis("1");
        setSetPaypalAccount("");
        setSetPaypalExtraFee("");
        setSetPaypalExtraPercentage("");
        setSerialPortName("");
        // Serial line settings: 19200 baud, 8 data bits, 1 stop bit, parity "0", all as text.
        setSerialBaudRate("19200");
        setSerialDataBits("8");
        setSerialStopBits("1");
        setSerialParity("0");
        setSetPatternDontIncludeDrawnPattern("true");
        setSetWarnOnKataRepeat("false");
        setSetSerialAnimationShow("false");
        setSetSerialAnimationDelay("75");
        setSetEnableEntryStatusChange("false");
        setSetAutoSetApproved("false");
        setSetAwardCeremonyShowFlags("true");
        setSetAwardCeremonyShowPhotoInsteadOfFlags("false");
        setSetMonitorNameReplace("");
        setSetAccreditationPdfPrint("false");
        // Resets the first-start flag to "false" whenever defaults are applied.
        setSetIsFirstStart("false");
        setSetDtmNoPageBreak("false");
        setSetDtmHideTime("false");
        setMedalStatisticFactor4("");
        setMedalStatisticFactor6("");
        setMedalStatisticFactor8("");
        setMedalStatisticFactor9("");
        setMedalStatisticFactor10("");
        setMedalStatisticFactor12("");
        setMedalStatisticFactor13("");
        setMedalStatisticFactor14("");
        setMedalStatisticFactor15("");
        setMedalStatisticFactor16("");
        setMedalStatisticFactor17("");
        setMedalStatisticFactor18("");
        setMedalStatisticFactorOthers("");
        setSetDtmOverrideMatchNumbers("false");
        setSetShowQrCodeMatchInfo("false");
        setSetAmEmptyBox("false");
        setSetAmEmptyBoxNumber("1");
        setSetHideCountryOnViews("false");
        setSetPpShowClubShortName("false");
        setSetPointSystemAddScores("false");
        setSetPointDrawTieMode("0");
        setSetShowClubLogo("false");
        setSetSeperateMatches("true");
        setPpWkfShowVideoReviewCards("false");
        setSetTrueScoreIniFile("");
        setSetTrueScoreLogDir("");
        setSetDrawRecordsDefaultAction("");
        setSetMatchCallerSortByDateTatamiTime("false");
        setRefereeExamIgnoreNumberOfExaminers("");
        setRefereeCountAllScores("false");
        setSetKataAppCriterias("");
        setSetSkdUnresultEliminationNoRepchage5And6("false");
        setPpAkaOnRightSideMain("false");
        setSetKataAppMode("0");
        setSetMonitorHideBorder("false");
        setSetMatchCallerSortByDateTatamiTime2("false");
        setSetMedalStatisticShowTotalScore("false");
        setSetResultListShowMeasurement("false");
        setSetMatchCallerTatamiDisableEdit("false");
        setSetRandomWeightList("false");
        setSetEnableAutoImport("false");
        setSetAutoImportServer("localhost");
        setSetAutoImportPort("3306");
        setSetAutoImportUsername("");
        setSetAutoImportPassword("");
        setSetSerialUseRanking("false");
        setSetSerialRankingUrl("");
        setSetSeedingModeChange("false");
        setPpItfSerialControlerVersion("");
        setSetMatchCallerMonitorUseDtmOrder("false");
        setSetDrawTwoInSameHalf("false");
        setMedalsOtherTemplate("");
        setSetItfPatternMode2017("false");
        setSetShowNextFightsPointPanel("false");
        setSetShowNextFightsPointPanelNumberMatches("1");
        setSetScoringPointAppDeviceVr("");
        setDbType("");
        setSetDrawEqualOrMore("");
        setSetSerialInterfaceMtHideRanking("");
        setSetPointsCopyToNextRound("false");
        setSetDataServiceJsonPropertiesFile("");
        setSetJsonInterfacePostUrl("");
        setSetRandomSeeding("false");
        setSetJsonInterfacePpEnable("false");
        setSetTcpServerPort("");
        // "" is written here and again further down; both calls leave the same value.
        setSetUdpSenderIpsPorts("");
        setSetViewShowShortFirstName("false");
        setSetDockingTheme("eclipse");
        setSetMirrorDraws("false");
        setSetVrUdpSenderIpsPorts("");
        setSetTatamiList("");
        setSetMatchCallerMonitorUseHorizontal("false");
        setSetMatchCallerIncludeCustomItems("true");
        setSetRankingIdMode("1");
        setSetRankingCountBye("true");
        // Timeout values as text: 5000, 10000, 100, 500, 3000 and 5000 for the six ITF keys in
        // order.
        setItfV1Timeout1("5000");
        setItfV1Timeout2("10000");
        setItfV2Timeout1("100");
        setItfV2Timeout2("500");
        setItfV2Timeout1OpenPort("3000");
        setItfV2Timeout2OpenPort("5000");
        setSetAccredShowTimeTatami("false");
        setSetWkfKataClickersWbConfig("");
        setSetParkingCardHideFromList("false");
        setSetWkfKataPointsShowAll("false");
        setSetMatchListShowOnlyOpenAndComplete("false");
        setSetRankingIncludeNonRankCatWithZero("false");
        setSetWinnerScreenFontSize("");
        setSetShowWinnerScreen("true");
        setSetShowWinnerScreenDisplayTime("5");
        setSetWkfKataClickersWbConfigColorMode("9");
        setSetWkfKataClickersWbConfigClickerCheck("15");
        setSetWkfKataClickersWbConfigPsSystemSteps("2");
        setSetWkfKataClickersWbConfigPsleep("200");
        setSetWkfKataClickersWbConfigMode("");
        setSetTcpClientPort("");
        setSetTcpClientServerIp("");
        setSetAtoStcpClientRequestMode("0");
        // Web server ports "8080" and "8443" as text.
        setJettyPort("8080");
        setJettyPortSecure("8443");
        setSetClientMonitorUpdateSleepTime("10000");
        setSetSetTcpServerPort("");
        setSetUdpSenderIpsPorts("");
        setSetSetUdpServerPort("");
        setSetRoundRobinPointsWon("");
        setSetRoundRobinPointsTie("");
        setSetRoundRobinPointsScore("");
        setSetRoundRobinPointsScoreOther("");
        setSetRoundRobinPointsScoreDiff("");
        setScanMode("0");
        setSetDrawRecordShowNumberOfDrawCompetitors("false");
        setSetHideMatchInfo("false");
        setScannerBeepOnError("false");
        setScannerManufacturer("");
        setSetAccessControlShowMatchCallerTime("false");
        setPpCountries("");
        setPpCountryCodes("");
        setSetWkfKataAppPeepOn5Referees("false");
        setSetWkfKataAppPeepOn3Referees("false");
        setSetRankingDontCountRoundWonTieInRr("false");
        setSetAmShowRankingInfo("false");
        setSetWkfDrawRrPlayTime("4");
        setSetReportPrintDirectly("false");
        setSetRankingSpecialRrHandlingWkf("false");
        setSetPpFirstNameLastName("false");
        setJettyStaticServer("");
        setSetStaticLocalUdpSt("");
        setSkipNetworkInterfaceSelector("false");
        setSetTcpOnlyReceive("false");
        setSetWtBestOfThree("false");
        setSetWtMatchInfoForward("");
        setSetItfHeaderNamesBreak("");
        setSetItfHeaderNamesSpecial("");
        setSetRusModeUseComments("false");
        setSetDrawAnimation("false");
        setSetDrawAnimationSpeed("normal");
        setSetMonitorBgImage("");
        setSetMonitorBgColor("");
        setSetAmHideScores("false");
        setSetAmTimeOnly("false");
        setSetWkfRrDrawMode("1");
        setSetRefereeDoNotUseLast("false");
        setCompetitorContinentFilterMaxPerContinent("2");
        setSetMatchCallerMonitorShowStartTime("false");
        setSetDrawAnimationCountryOnly("false");
        setSetPssIncludeHistory("true");
        setSetPssCheckWinnerWrite("false");
        setSetOdfPropertiesFile("");
        setSetOdfSaveDirectory("");
        setSetOdfSendLiveMessages("false");
        setSetReportPrintDirectlyRotate90("false");
        setSetJustTooUdpPort("");
        setSetGenericClickerConfigMode("");
        setSetDefaultExternalScreen("");
        setSetVrUpdStartStopRemoteControl("false");
        setSetIwufHjPassword("");
        setAutoSeedPlaces("0");
        setAutoSeedMode("0");
        setAutoSeedCheckNameDob("false");
        // A fixed ranking address; getAutoSeedSetRankingUrl returns "" only when the key is
        // absent, so after defaults it returns this address.
        setAutoSeedSetRankingUrl("http://ranking.example/wkfranking/ranking_main.php");
        setAutoSeedUseCutoffDate("false");
        setSaveUsedColumnsMainTable("false");
        // These three lists must stay identical to the fallbacks in their getters, so that a fresh
        // setup and an unset key behave the same.
        setUsedColumnsMainAthleteList("0;1;2;5;6;9;10;11;12;14;16;19;22;27;28;32");
        setUsedColumnsMainCoachRefOfficialList("0;1;2;5;6;7;9;10;11;14;17;20;;22;23;26");
        setUsedColumnsMainWeightSizeControlList("0;2;4;5;6;7;8;9;10;11;12;13;14;15");
        setShowAreaMatchesDraw("false");
        setAwardCeremonyFadeOutSeconds("5");
        setAwardCeremonyPlaySeconds("30");
        setAwardCeremonyAutoFadeOut("false");
        setSetAccreditationShowPicturesAlternativeUrls("");
        setSetShowRegionLogo("false");
        setEnableAwardCeremonyTrackDone("false");
        setLoginUsername("");
        setBrandingMode("false");
        setUserLevel("0");
        setEnableDualpointScoring("false");
        setPrintCategoryHeader("true");
        setSilentImport("0");
        setSendPreviousStatus("false");
        setSetSetUdpSenderIpsPorts("");
        setSetAmDefaultUdpListenerIp("");
        setSetAmDefaultUdpListenerPort("");
        setSetExtPssUdpPort("");
        setSetPssLimitHistory("false");
        setSetActivityMonitorHorizontalLiveStreamMode("false");
        setAccessControlPointName("");
        setAccessControlDb("");
        setAccessControlFilterStatus("false");
        setAccessControlFilterStatusSelect("");
        setAccessControlCheckOnlineForm("false");
        setAccessControlCheckOnlineFormUrl("");
        setAccessControlStatusApprovedAlwaysValid("false");
        setSetQrCodeCustomMatch("");
        setSetQrCodeCustomMatchExtId("");
        setSetQrCodeCustomMatchLastName("");
        setSetQrCodeCustomMatchFirstName("");
        setSetQrCodeCustomMatchClub("");
        setSetQrCodeCustomMatchCountry("");
        setSetQrCodeCustomMatchRole("");
        setSetQrCodeCustomMatchInsertUpdate("false");
        setSetMatchCallingOdfButtons("false");
        setSetRrDrawColorMode("");
        // Both stored passwords start empty; the matching store-password flags were set to "false"
        // earlier in this method.
        setSetSetUserPassword("");
        setSetDbUserPassword("");
        setSetPointListSeperateInputMode("false");
        setTable3All("false");
        setDrawShowFlags("false");
        setRusResultListComplete("false");
        setAutoSeedDate("");
        setRefPositionManipulator("false");
        setCompetitorContinentFilterActive("false");
        setDiffRegionFilterActive("false");
        setDiffClubFilterActive("false");
        // A tenth filter: after the nine priorities 1 to 9 above.
        setCompetitorContinentFilterPriority("10");
    }

    // ---- call forms used by the callers for the members above
    public static void save() {
        // Plain alias for saveSettings.
        saveSettings();
    }

    public static String getSetting(String key) {
        // Alias of getPropertyOrEmpty: any key, "" when absent.
        return getPropertyOrEmpty(key);
    }

    public static String getValue(String key) {
        // Alias of getPropertyOrEmpty, with the same rules.
        return getPropertyOrEmpty(key);
    }

    public static String get(String key) {
        // Alias of getPropertyOrEmpty, with the same rules.
        return getPropertyOrEmpty(key);
    }

    public static String getOdfPropertiesFile() {
        // Returns the "setodfpropertiesfile" value, null when unset.
        return getSetOdfPropertiesFile();
    }

    public static String getVersion() {
        // Returns "setversion"; "" after applyDefaults.
        return getSetVersion();
    }

    public static void setDockingTheme(final String text) {
        // Writes "setdockingtheme" through setSetDockingTheme.
        setSetDockingTheme(text);
    }

    public static String getNimbusDark() {
        // Returns "setnimbusdark", null when unset.
        return getSetNimbusDark();
    }

    public static void setNimbusDark(final String text) {
        // Writes "setnimbusdark".
        setSetNimbusDark(text);
    }

    public static String getShowCompetitorNumber() {
        // Returns the "showcompnumbers" value, like the three aliases that follow.
        return getShowCompNumbers();
    }

    public static String getShowCompetitorNumbers() {
        // Same key as getShowCompetitorNumber.
        return getShowCompNumbers();
    }

    public static String showCompetitorNumbers() {
        // Same key as getShowCompetitorNumber.
        return getShowCompNumbers();
    }

    public static String getShowTags() {
        // Also reads "showcompnumbers", so it changes whenever the competitor-number setting does.
        return getShowCompNumbers();
    }

    public static String getHideNames() {
        // Returns "ppdonotshowtext".
        return getPpDoNotShowText();
    }

    public static String hideNames() {
        // Same key as getHideNames.
        return getPpDoNotShowText();
    }

    public static String getHideCategory() {
        // Returns "ppdonotshowtextcategory".
        return getPpDoNotShowTextCategory();
    }

    public static String hideCategory() {
        // Same key as getHideCategory.
        return getPpDoNotShowTextCategory();
    }

    public static String getShowEventName() {
        // Returns "ppshowtexttatami".
        return getPpShowTextTatami();
    }

    public static String showTitlePrefix() {
        // Same key as getShowEventName.
        return getPpShowTextTatami();
    }

    public static String getEventName() {
        // Returns the mapped monitor name from getMonitorNameReplaced, falling back to the raw
        // "monitorname", which may be null.
        return getMonitorNameReplaced();
    }

    public static String getTitlePrefix() {
        // Same result as getEventName.
        return getMonitorNameReplaced();
    }

    public static String getSwapControlPanel() {
        // Returns "ppakaonrightside".
        return getPpAkaOnRightSide();
    }

    public static String controlPanelOnOtherSide() {
        // Same key as getSwapControlPanel.
        return getPpAkaOnRightSide();
    }

    public static String getAutoNotifyOnOpen() {
        // Returns "ppakaonrightsidemain".
        return getPpAkaOnRightSideMain();
    }

    public static String getNotifyOnOpen() {
        // Same key as getAutoNotifyOnOpen.
        return getPpAkaOnRightSideMain();
    }

    public static String notifyAtStartup() {
        // Same key as getAutoNotifyOnOpen.
        return getPpAkaOnRightSideMain();
    }

    public static String getHideNations() {
        // Returns "pphidecountryname".
        return getPpHideCountryName();
    }

    public static String hideNations() {
        // Same key as getHideNations.
        return getPpHideCountryName();
    }

    public static String getHideAthleteInfo() {
        // Returns "sethidecountryonviews".
        return getSetHideCountryOnViews();
    }

    public static String getHideCornerTexts() {
        // Same key as getHideAthleteInfo.
        return getSetHideCountryOnViews();
    }

    public static String hideAkaAoTexts() {
        // Same key as getHideAthleteInfo.
        return getSetHideCountryOnViews();
    }

    public static String getHideClubs() {
        // Returns "hideclubonviews".
        return getHideClubOnViews();
    }

    public static String hideClubs() {
        // Same key as getHideClubs.
        return getHideClubOnViews();
    }

    public static String getShowClubLogos() {
        // Returns "setshowclublogo".
        return getSetShowClubLogo();
    }

    public static String showClubLogos() {
        // Same key as getShowClubLogos.
        return getSetShowClubLogo();
    }

    public static String getShowQrCode() {
        // Returns "setshowqrcodematchinfo".
        return getSetShowQrCodeMatchInfo();
    }

    public static String showMatchQrCode() {
        // Same key as getShowQrCode.
        return getSetShowQrCodeMatchInfo();
    }

    public static String getExportMatchImage() {
        // Same key as getShowQrCode, so all three follow one setting.
        return getSetShowQrCodeMatchInfo();
    }

    public static String getShortNames() {
        // Returns "setviewshowshortfirstname".
        return getSetViewShowShortFirstName();
    }

    public static String getAbbreviateFirstName() {
        // Same key as getShortNames.
        return getSetViewShowShortFirstName();
    }

    public static String getFirstNameFirst() {
        // Returns "setppfirstnamelastname".
        return getSetPpFirstNameLastName();
    }

    public static String getShowMatchNumbers() {
        // Returns "drawsshowmatchnumbers".
        return getDrawsShowMatchNumbers();
    }

    public static String getShowSeeds() {
        // Returns "drawmarkseeded".
        return getDrawMarkSeeded();
    }

    public static String getShowTieCounts() {
        // Same key as getShowSeeds.
        return getDrawMarkSeeded();
    }

    public static String getShowKata() {
        // Returns "showkataondraws".
        return getShowKataOnDraws();
    }

    public static String getShowScoreDetails() {
        // Returns "setwkfkatapointsshowall".
        return getSetWkfKataPointsShowAll();
    }

    public static String getKeepWholeNumbersOnEdit() {
        // Returns "setpointlistseperateinputmode", "false" when absent.
        return getSetPointListSeperateInputMode();
    }

    public static String getPlaceBySum() {
        // Returns "pointlistreverseranking".
        return getPointListReverseRanking();
    }

    public static String getFontSizeSmall() {
        // Returns "showfightfontsize", "70" after applyDefaults.
        return getShowFightFontSize();
    }

    public static String getFontSizeMonitor() {
        // Returns "monitorfontsize", "20" after applyDefaults.
        return getMonitorFontSize();
    }

    public static String getCopyExtraPoints() {
        // Returns "setpointscopytonextround".
        return getSetPointsCopyToNextRound();
    }

    public static String getSortByTimeTatami() {
        // Returns "setmatchcallersortbydatetatamitime".
        return getSetMatchCallerSortByDateTatamiTime();
    }

    public static String getTrueScoreDbPath() {
        // Returns "settruescoreinifile".
        return getSetTrueScoreIniFile();
    }

    public static String getPointPanelCode() {
        // Returns "pptype", "wkf" after applyDefaults.
        return getPpType();
    }

    public static String getDataServiceEnabled() {
        // Returns "setcloitmode", "false" when absent.
        return getSetCloitMode();
    }

    public static String getOdfFilePath() {
        // Same key as getOdfPropertiesFile.
        return getSetOdfPropertiesFile();
    }

    public static String getSportCode() {
        // Returns "setcloitsportcode", "" when absent.
        return getSetCloitSportCode();
    }

    public static String getTatamiSetting() {
        // Returns the raw "monitorname" without the mapping that getEventName applies.
        return getMonitorName();
    }

    public static String getMatchRequestConfig() {
        // Returns "setmatchrequesturl", "" when absent.
        return getSetMatchRequestUrl();
    }

    public static String getMatchCallingReadOnly() {
        // Returns "setmatchcallertatamidisableedit".
        return getSetMatchCallerTatamiDisableEdit();
    }

    public static String getDefaultDrawAction() {
        // Returns "setdrawrecordsdefaultaction".
        return getSetDrawRecordsDefaultAction();
    }

    public static String getAudioSignalOnFiveScores() {
        // Returns "setwkfkataapppeepon5referees".
        return getSetWkfKataAppPeepOn5Referees();
    }

    public static String getPaperSize() {
        // Returns "backCardFormat", "A5" after applyDefaults.
        return getBackCardFormat();
    }

    public static String getUseCustomPrint() {
        // Returns "icepdfnativeprint", "false" when absent.
        return getIcepdfNativePrint();
    }

    public static String getFijlkamMode() {
        // Returns "setitalienmode".
        return getSetItalienMode();
    }

    public static String getOdfLiveResults() {
        // Returns "setodfsendlivemessages".
        return getSetOdfSendLiveMessages();
    }

    public static String getShowTechImages() {
        // Returns "setserialanimationshow".
        return getSetSerialAnimationShow();
    }

    public static String getAlternateColorMode() {
        // Returns "setchangeakaaoondraw".
        return getSetChangeAkaAoOnDraw();
    }

    public static void setSortByTimeTatami(final String text) {
        // Writes "setmatchcallersortbydatetatamitime", the key read by getSortByTimeTatami.
        setSetMatchCallerSortByDateTatamiTime(text);
    }

    public static void setPointPanelCode(final String text) {
        // Writes "pptype", the key read by getPointPanelCode.
        setPpType(text);
    }

    public static void setAudioSignalOnFiveScores(final String text) {
        // Writes "setwkfkataapppeepon5referees".
        setSetWkfKataAppPeepOn5Referees(text);
    }

    public static void setDrawOption(final String text) {
        // Writes "clubnationdisplayoption", the key read by getClubNationDisplayOption.
        setClubNationDisplayOption(text);
    }

    public static void setOdfLiveResults(final String text) {
        // Writes "setodfsendlivemessages".
        setSetOdfSendLiveMessages(text);
    }

    /** The restricted mode of the main frame, as "true" or "false". */
    public static String getRestrictedMode() {
        // Unlike the other getters, this reads a flag of the main frame rather than a stored key,
        // so no setter or applyDefaults call here changes it; String.valueOf turns the boolean
        // into "true" or "false".
        return String.valueOf(MainFrame.getInstance().isRestrictedMode());
    }
}
