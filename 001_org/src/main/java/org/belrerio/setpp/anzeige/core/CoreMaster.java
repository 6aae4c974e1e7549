package org.belrerio.setpp.anzeige.core;

import java.util.ArrayList;
import java.util.Properties;
import java.util.TreeMap;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.Club;
import org.belrerio.set.model2.Country;

import de.schlichtherle.license.LicenseContent;

/**
 * The state of the match a point panel shows that is not a score: the two competitors with clubs
 * and nations, the category, the win types the operator may pick, the match time used per round
 * and the point panel properties (the program settings, keys "pp..."). The scores live in the
 * display components, which follow the controller's events.
 */
public class CoreMaster implements ScoreEventListener {

	private Properties anzeigeprops;
	private LicenseContent templicensecontent;
	/**
	 * Competitors, clubs and nations start as empty objects, so their getters return null only
	 * after a setter was given null.
	 */
	private Athlete ath1 = new Athlete();
	private Athlete ath2 = new Athlete();
	private Club club1 = new Club();
	private Club club2 = new Club();
	private Country nat1 = new Country();
	private Country nat2 = new Country();
	private CategoryInfo cat;
	private TreeMap<Integer, String> wintypes = new TreeMap<Integer, String>();
	private int lastwintypeselected;
	private final TreeMap<Integer, Integer> matchtimeRounds = new TreeMap<Integer, Integer>();
	private String lastlogo = "";
	private boolean goldenScore;
	private final ArrayList<String> refcodes = new ArrayList<String>();
	private final ArrayList<String> refnames = new ArrayList<String>();
	private final ArrayList<String> refclubs = new ArrayList<String>();
	private CoreControlPanel controlPanel;
	private org.eclipse.jetty.server.Server webserver;
	private int port;

	public CoreMaster(Properties anzeigeprops, LicenseContent licensecontent) {
		// Null properties become an empty set, so getProp always falls back to its default instead
		// of failing.
		this.anzeigeprops = anzeigeprops == null ? new Properties() : anzeigeprops;
		this.templicensecontent = licensecontent;
	}

	/**
	 * The panels with remote pages (judges' and timekeeper pages) also get the program's web
	 * server and its port.
	 */
	public CoreMaster(Properties anzeigeprops, org.eclipse.jetty.server.Server webserver, int port,
			LicenseContent licensecontent) {
		// A master built with the shorter constructor has a null web server and port 0.
		this(anzeigeprops, licensecontent);
		this.webserver = webserver;
		this.port = port;
	}

	public org.eclipse.jetty.server.Server getWebserver() {
		return webserver;
	}

	public int getPort() {
		return port;
	}

	/** A new match (44) ends golden score and clears the stored round times. */
	@Override
	public void update(int event, String message) {
		// Only a new match is handled: competitors, category, win types and referee lists stay
		// until set again.
		if (event == CoreEvents.NEW_MATCH) {
			goldenScore = false;
			resetMatchtime();
		}
	}

	/** The control panel working with this master (set by the panel). */
	public CoreControlPanel getControlPanel() {
		return controlPanel;
	}

	public void setControlPanel(CoreControlPanel controlPanel) {
		this.controlPanel = controlPanel;
	}

	public Properties getAnzeigeprops() {
		return anzeigeprops;
	}

	/** Writes the point panel properties back with the program settings. */
	public void saveProps() {
		AppSettings.saveSettings();
	}

	public String getProp(String key, String def) {
		String v = anzeigeprops.getProperty(key);
		// Blank or whitespace-only values count as missing. Values are returned trimmed.
		return v == null || v.trim().equals("") ? def : v.trim();
	}

	public void resetMatchtime() {
		matchtimeRounds.clear();
	}

	/** Stores the used time of a round (seconds, or m:ss as the display shows it). */
	public void setMatchtimeRound(int round, String time) {
		// Setting a round again replaces its time instead of adding to it.
		matchtimeRounds.put(round, CoreClock.parseSeconds(time, 0));
	}

	public void setMatchtimeRound(int round, int seconds) {
		matchtimeRounds.put(round, seconds);
	}

	/** The match duration in seconds: the sum of the stored round times. */
	public int getMatchtime() {
		// Example: round 1 at 120 and round 2 at 90 give 210. With no rounds stored the result is
		// 0.
		int sum = 0;
		for (Integer s : matchtimeRounds.values()) {
			sum += s;
		}
		return sum;
	}

	/** The win type text for an id, or "" when the id is unknown. */
	public String getWintypeText(int id) {
		String t = wintypes.get(id);
		return t == null ? "" : t;
	}

	public LicenseContent getTemplicensecontent() {
		return templicensecontent;
	}

	public void setTemplicensecontent(LicenseContent templicensecontent) {
		this.templicensecontent = templicensecontent;
	}

	public Athlete getAth1() {
		return ath1;
	}

	public void setAth1(Athlete ath1) {
		this.ath1 = ath1;
	}

	public Athlete getAth2() {
		return ath2;
	}

	public void setAth2(Athlete ath2) {
		this.ath2 = ath2;
	}

	public Club getClub1() {
		return club1;
	}

	public void setClub1(Club club1) {
		this.club1 = club1;
	}

	public Club getClub2() {
		return club2;
	}

	public void setClub2(Club club2) {
		this.club2 = club2;
	}

	public Country getNat1() {
		return nat1;
	}

	public void setNat1(Country nat1) {
		this.nat1 = nat1;
	}

	public Country getNat2() {
		return nat2;
	}

	public void setNat2(Country nat2) {
		this.nat2 = nat2;
	}

	public CategoryInfo getCat() {
		return cat;
	}

	public void setCat(CategoryInfo cat) {
		this.cat = cat;
	}

	public TreeMap<Integer, String> getWintypes() {
		return wintypes;
	}

	public void setWintypes(TreeMap<Integer, String> wintypes) {
		// Null becomes an empty map, so getWintypeText never reads from a null map.
		this.wintypes = wintypes == null ? new TreeMap<Integer, String>() : wintypes;
	}

	public int getLastwintypeselected() {
		return lastwintypeselected;
	}

	public void setLastwintypeselected(int lastwintypeselected) {
		this.lastwintypeselected = lastwintypeselected;
	}

	public String getLastlogo() {
		return lastlogo;
	}

	public void setLastlogo(String lastlogo) {
		this.lastlogo = lastlogo;
	}

	public boolean isGoldenScore() {
		return goldenScore;
	}

	public void setGoldenScore(boolean goldenScore) {
		this.goldenScore = goldenScore;
	}

	/**
	 * The referee lists are live: callers fill them directly, and nothing here clears them, not
	 * even a new match.
	 */
	public ArrayList<String> getRefcodes() {
		return refcodes;
	}

	public ArrayList<String> getRefnames() {
		return refnames;
	}

	public ArrayList<String> getRefclubs() {
		return refclubs;
	}
}
