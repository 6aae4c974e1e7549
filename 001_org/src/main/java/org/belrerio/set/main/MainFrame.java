/*
 * Holds the program's shared state in one lazily created instance, and starts the program. main
 * hands its work to the Swing event thread. There getInstance builds the instance: settings from
 * props/set.properties, the file and status bar handlers of the "set" logger, the temp folder and
 * the language bundle. The splash, the licence check and the web server follow, and then the
 * database connection window takes over. Other windows reach the shared windows, serial ports,
 * maps and flags through plain getters and setters that return the live objects, so callers change
 * maps in place. Servers, senders and monitor threads come in start/stop pairs, each keeping a
 * field that is null when stopped; the servers and senders also keep a Running or Stopped flag in
 * step.
 */
package org.belrerio.set.main;

import java.awt.Color;
import java.awt.Image;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.Preferences;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import de.schlichtherle.license.CipherParam;
import de.schlichtherle.license.KeyStoreParam;
import de.schlichtherle.license.LicenseContent;
import de.schlichtherle.license.LicenseManager;
import de.schlichtherle.license.LicenseParam;

import org.belrerio.set.config.AppConstants;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.log.PlainFormatter;

/**
 * The program's start and its shared state: settings (props/set.properties), loggers, the file
 * chooser, the selected sport, the database mode, the user, the licence, and the windows, servers,
 * monitors and scoreboards that the mode windows start.
 */
public class MainFrame {

	/**
	 * The path is relative to the working directory. loadProperties, saveProperties and main's
	 * first-start check all use it, so the program must be started from the folder that holds
	 * props/.
	 */
	public static final String SETTINGS_FILE = "props/set.properties";

	/**
	 * Set once by getInstance under the class lock; every later call returns the same object.
	 */
	private static MainFrame instance;

	/** Competitor numbers, flags and international ids by name, filled lazily from the database. */
	private static HashMap<String, String> compNum;
	/**
	 * These static maps start out null and are replaced as a group by the init methods below. A
	 * getter called before its group was initialised returns null, and a caller that kept an
	 * earlier map goes on seeing the old contents after a re-init.
	 */
	private static HashMap<String, String> compNumPretty;
	private static HashMap<String, String> compNumBl;
	private static HashMap<String, String> compNumPrettyBl;
	/**
	 * The flag-code maps and the two image maps start null and are replaced together by
	 * initCompFlags; getCompFlag checks for null before reading them.
	 */
	private static HashMap<String, String> compFlags;
	private static HashMap<String, String> compFlagsPretty;
	private static HashMap<String, String> compFlagsTeams;
	private static HashMap<String, String> compFlagsTeamsPretty;
	private static HashMap<String, Image> compFlagsImg;
	private static HashMap<String, Image> compFlagsImgSmall;
	/**
	 * The international id maps start null like the others and are replaced together by
	 * initIntlIds. They are read through instance getters, but they are static, so every caller
	 * shares them.
	 */
	private static HashMap<String, String> intlId;
	private static HashMap<String, String> intlIdPretty;
	private static HashMap<String, String> intlIdBl;
	private static HashMap<String, String> intlIdPrettyBl;
	/** Draw problems found per category, shown by the draw windows. */
	private static final HashMap<String, ArrayList<String>> drawErrors = new HashMap<String, ArrayList<String>>();

	/**
	 * The one in-memory settings object. getProperties hands out this same instance, so a caller's
	 * changes are written by the next saveProperties without being copied back.
	 */
	private final Properties properties = new Properties();
	/**
	 * The parent of the "set.*" loggers returned further down. java.util.logging passes their
	 * records up to this logger's handlers, so they all reach the log file and the status bar
	 * buffer.
	 */
	private final Logger logger = Logger.getLogger("set");
	/**
	 * Collects formatted log records for the status bar. It is attached in initLoggers even when
	 * the log file cannot be opened.
	 */
	private final org.belrerio.set.log.BufferingHandler statusBarLogHandler = new org.belrerio.set.log.BufferingHandler();
	/**
	 * Created on first use and then reused, so a JFileChooser's current directory carries over
	 * from one dialog to the next.
	 */
	private JFileChooser fileChooser;
	private ResourceBundle resourceBundle;
	/**
	 * Part of the bundle name languages.<language>. The constructor replaces it with the
	 * "language" setting when one is present.
	 */
	private String language = "english";
	/**
	 * Starts with a single space rather than empty text: a JLabel with empty text has no preferred
	 * height, so the status bar would collapse until the first message arrives.
	 */
	private final JLabel statusLabel = new JLabel(" ");

	/**
	 * Built once by getLicenseManager and then reused.
	 */
	private LicenseManager licenseManager;
	/**
	 * Set only by verifyLicense. isLicensed counts the program as licensed while this,
	 * onlineLicense or eventLicense is non-null.
	 */
	private LicenseContent licenseContent;
	private LicenseContent onlineLicense;
	private LicenseContent eventLicense;
	private LicenseContent tempLicenseContent;

	/**
	 * The order matters: settings are read first so that the language can come from them, and the
	 * bundle is loaded last with the final language. A settings read error in loadProperties is
	 * logged before initLoggers attaches the file handler, so it reaches only the default console
	 * output.
	 */
	private MainFrame() {
		loadProperties();
		initLoggers();
		new File("temp").mkdirs(); // prints, cards and exports are written to temp/, which a fresh install lacks
		// An empty value here is taken as the language as it stands, unlike setLanguage, which
		// ignores empty input.
		if (properties.getProperty("language") != null) {
			language = properties.getProperty("language");
		}
		// With no bundle for the chosen language, resourceBundle stays null and the labels fall
		// back to their keys.
		loadResourceBundle();
	}

	/**
	 * Synchronized on the class, so two threads making the first call still create only one
	 * instance. main makes its first call on the event thread.
	 */
	public static synchronized MainFrame getInstance() {
		if (instance == null) {
			instance = new MainFrame();
		}
		return instance;
	}

	/**
	 * The start chain: splash, settings, then the database choice, which opens the login and from
	 * there the event selection and the window of the chosen mode.
	 */
	public static void main(String[] args) {
		// AWT and the JavaFX windows (DTM planner) load the same GTK: JavaFX needs GTK 3
		System.setProperty("jdk.gtk.version", "3");
		// Everything below runs on the event thread, so all windows of the start chain are created
		// there, as Swing requires.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				// The instance is built before the settings file check, and its constructor has
				// already read whatever file exists.
				MainFrame mf = getInstance();
				// On a first start the constructor found no file, so the defaults are applied and
				// written here. setLanguage then reloads the bundle in the default language before
				// any translated text is shown.
				if (!new File(SETTINGS_FILE).exists()) {
					// first start: every setting gets its default and is saved
					org.belrerio.set.W.settings.AppSettings.applyDefaults();
					org.belrerio.set.W.settings.AppSettings.saveSettings();
					mf.setLanguage(org.belrerio.set.W.settings.AppSettings.getLanguage());
				}
				// The splash progress values 30, 60 and 100 are fixed steps of this start chain
				// and are not measured from any work.
				org.belrerio.set.splash.SplashFrame splash = new org.belrerio.set.splash.SplashFrame(Translator.translate("general.loading"), "");
				splash.setStatusAndProgress(Translator.translate("system.settings"), 30);
				splash.setStatusAndProgress(Translator.translate("license.manager.title"), 60);
				// The licence is verified before the web server and the database window, so
				// isLicensed is already settled when they first ask.
				mf.verifyLicense();
				// Starts Jetty on the two fixed ports and derives the judges' pairing URLs from
				// the configured host address; a failure is logged and the start chain carries on.
				mf.startWebServer(org.belrerio.set.config.AppConstants.HTTP_PORT, org.belrerio.set.config.AppConstants.HTTPS_PORT,
						org.belrerio.set.utils.NetworkUtils.getConfiguredHostAddress());
				splash.setStatusAndProgress(Translator.translate("db.connection.title"), 100);
				// The database connection window continues the chain (login, event selection, mode
				// window). The splash is disposed only after it is visible.
				new org.belrerio.set.dbconnect.DbConnectionFrame().setVisible(true);
				splash.dispose();
			}
		});
	}

	// ---------------------------------------------------------------- settings

	public Properties getProperties() {
		// Returns the live object, not a copy; changes show up in every later getProperty call and
		// in the next save.
		return properties;
	}

	/** Reads props/set.properties; a missing file leaves the settings empty. */
	public void loadProperties() {
		loadProperties(SETTINGS_FILE);
	}

	/**
	 * A UTF-8 reader is used because Properties.load(InputStream) would decode the file as
	 * ISO-8859-1. load adds to the existing entries and does not clear them, so loading a second
	 * file merges it over the current settings.
	 */
	public void loadProperties(String filename) {
		try (InputStreamReader in = new InputStreamReader(new FileInputStream(filename), StandardCharsets.UTF_8)) {
			properties.load(in);
		} catch (FileNotFoundException e) {
			// first start: the file is written by the first save
		} catch (IOException e) {
			// Errors other than a missing file are only logged, and the settings keep whatever
			// they held before.
			logger.log(Level.WARNING, "Settings could not be read: " + filename, e);
		}
	}

	public void saveProperties() {
		saveProperties(SETTINGS_FILE);
	}

	/**
	 * A directory argument is turned into set.properties inside it, so "backup" writes
	 * backup/set.properties, and missing parent folders are created. props/set.properties on a
	 * fresh install creates props/ first.
	 */
	public void saveProperties(String filename) {
		File file = new File(filename);
		if (file.isDirectory()) {
			file = new File(file, "set.properties");
		}
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		try (OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
			properties.store(out, null);
		} catch (IOException e) {
			logger.log(Level.WARNING, "Settings could not be saved: " + file, e);
		}
	}

	/** Takes over every setting of the given properties. */
	public void mergeProperties(Properties props) {
		// Keys present in both are overwritten by the given properties; keys found only in the
		// current settings stay.
		properties.putAll(props);
	}

	/** Writes the current settings into the given settings file, keeping its other keys. */
	public void saveMergedProperties(String filename) {
		// Builds the file contents in a separate object, so the in-memory settings are not
		// changed.
		Properties merged = new Properties();
		try (InputStreamReader in = new InputStreamReader(new FileInputStream(filename), StandardCharsets.UTF_8)) {
			// Keys from the file are loaded first and the current settings are laid over them. If
			// the file has a=1,b=2 and the settings have a=5, the file is written back as a=5,b=2.
			merged.load(in);
		} catch (IOException e) {
			// a missing file is written from the current settings alone
		}
		merged.putAll(properties);
		// Unlike saveProperties, no parent folder is created here; a missing folder makes the
		// write fail, and the failure is only logged.
		try (OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(filename), StandardCharsets.UTF_8)) {
			merged.store(out, null);
		} catch (IOException e) {
			logger.log(Level.WARNING, "Settings could not be saved: " + filename, e);
		}
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		// A null or empty language keeps the current one, but the bundle is still reloaded below.
		if (language != null && !language.equals("")) {
			this.language = language;
		}
		loadResourceBundle();
	}

	public ResourceBundle getResourceBundle() {
		return resourceBundle;
	}

	/** The labels of languages.&lt;language&gt;; without that bundle the labels show their keys. */
	private void loadResourceBundle() {
		try {
			// getBundle looks for languages.<language> on the class path. A missing bundle throws
			// MissingResourceException, which the catch turns into null, so callers of
			// getResourceBundle must handle null.
			resourceBundle = ResourceBundle.getBundle("languages." + language);
		} catch (Exception e) {
			resourceBundle = null;
		}
	}

	public String getAppShortName() {
		return "SET";
	}

	public JFileChooser getFileChooser() {
		// Created on the first call; every later call returns the same chooser with its last
		// directory.
		if (fileChooser == null) {
			fileChooser = new JFileChooser();
		}
		return fileChooser;
	}

	public boolean useItalianLabels() {
		// True only when the selected sport number equals that one constant; the sport starts at 0
		// until setSelectedSportdart is called.
		return getSelectedSportdart() == AppConstants.SPORT_ID_CSENCINOFILIA;
	}

	public boolean isHighlightSingleEntries() {
		// Set through setHighlightSingleEntries further down and defaults to false.
		return highlightSingleEntries;
	}

	// ---------------------------------------------------------------- logging

	private void initLoggers() {
		try {
			// FileHandler cannot create missing folders and throws an IOException instead, so log/
			// is made first.
			new File("log").mkdirs();
			// Each file holds at most 1,000,000 bytes, and there are 10 of them. Records are
			// appended, not overwritten. With a count above 1 and no %g in the pattern,
			// java.util.logging adds the generation number after a dot, giving log/set.log.0 to
			// log/set.log.9, about 10 MB in all.
			FileHandler file = new FileHandler("log/set.log", 1000000, 10, true);
			file.setFormatter(new PlainFormatter());
			logger.addHandler(file);
		} catch (IOException e) {
			// If the log file cannot be opened, the trace goes to standard error and logging
			// continues through the status bar handler alone.
			e.printStackTrace();
		}
		statusBarLogHandler.setFormatter(new PlainFormatter());
		// Attached outside the try, so the status bar receives records even when the file handler
		// failed.
		logger.addHandler(statusBarLogHandler);
	}

	public Logger getLogger() {
		return logger;
	}

	/**
	 * Each named getter returns a child of the "set" logger. Its records also reach the file and
	 * status bar handlers attached to "set", and Logger.getLogger returns the same logger for the
	 * same name on every call.
	 */
	public Logger getLogger2() {
		return Logger.getLogger("set.draw");
	}

	public Logger getLogger3() {
		return Logger.getLogger("set.result");
	}

	public Logger getAppLogger() {
		return Logger.getLogger("set.app");
	}

	public Logger getCloudLogger() {
		return Logger.getLogger("set.cloud");
	}

	public Logger getFileLogger() {
		return Logger.getLogger("set.file");
	}

	public Logger getHttpLogger() {
		return Logger.getLogger("set.http");
	}

	public Logger getInfoLogger() {
		return Logger.getLogger("set.info");
	}

	/**
	 * getOdfLog and getOdfLogger return the same "set.odf" logger.
	 */
	public Logger getOdfLog() {
		return Logger.getLogger("set.odf");
	}

	public Logger getOdfLogger() {
		return Logger.getLogger("set.odf");
	}

	/**
	 * Returns the "set.network" logger despite its name; callers log through it like the other
	 * getters.
	 */
	public Logger getSkipNetworkInterfaceSelector() {
		return Logger.getLogger("set.network");
	}

	public org.belrerio.set.log.BufferingHandler getStatusBarLogHandler() {
		return statusBarLogHandler;
	}


	public JLabel getStatusLabel() {
		return statusLabel;
	}

	/** The text of the log console panel. */
	private final StringBuffer logText = new StringBuffer();

	/**
	 * Adds the raw text to the console buffer with no line break, and logs the same text at INFO
	 * through "set", so it also reaches the log file and the status bar handler.
	 */
	public void appendLog(String text) {
		logText.append(text);
		logger.info(text);
	}

	/**
	 * Delegates unconditionally to appendLog.
	 */
	public void appendLogWhenVisible(String text) {
		appendLog(text);
	}

	/**
	 * The variant that ends the text with a newline in the console buffer.
	 */
	public void logMessage(String text) {
		appendLog(text + "\n");
	}

	/**
	 * Empties only the console buffer; the log file and the status bar handler keep what they had.
	 */
	public void clearLog() {
		logText.setLength(0);
	}

	public String getLogText() {
		return logText.toString();
	}

	/** Closes the log files. */
	public void stopLogWriter() {
		// Every handler is flushed, but only FileHandlers are closed, so the status bar keeps
		// receiving records afterwards. A closed FileHandler stays attached, and records logged
		// later are no longer written to the files.
		for (Handler handler : logger.getHandlers()) {
			handler.flush();
			if (handler instanceof FileHandler) {
				handler.close();
			}
		}
	}



	// ---------------------------------------------------------------- licence

	/**
	 * The licence is checked with TrueLicense against the public key store the installation ships
	 * (/keystore/publicSETCerts.store). Without an installed licence the program runs unlicensed.
	 */
	public void verifyLicense() {
		// LicenseManager.verify reads the installed licence from the preferences node of
		// getLicenseManager and checks it against the key store. Any failure, such as no licence
		// installed, an expired licence or a missing key store, leaves licenseContent null.
		try {
			licenseContent = getLicenseManager().verify();
		} catch (Exception e) {
			licenseContent = null;
		}
	}

	/**
	 * Clears all three licences, so isLicensed is false until verifyLicense runs again. The
	 * licence installed in the preferences is not touched.
	 */
	public void resetLicense() {
		licenseContent = null;
		onlineLicense = null;
		eventLicense = null;
	}

	public LicenseManager getLicenseManager() {
		// Built on the first call only; the anonymous LicenseParam supplies everything TrueLicense
		// needs to find, decrypt and check the licence.
		if (licenseManager == null) {
			licenseManager = new LicenseManager(new LicenseParam() {
				private final KeyStoreParam keyStoreParam = new KeyStoreParam() {
					@Override
					public InputStream getStream() throws IOException {
						// The public key store is read from the class path on every request for
						// the stream.
						String resourceName = "/keystore/publicSETCerts.store";
						InputStream in = MainFrame.class.getResourceAsStream(resourceName);
						// getResourceAsStream returns null for a missing resource. Turning that
						// into FileNotFoundException makes verify fail, and verifyLicense then
						// treats the program as unlicensed.
						if (in == null) {
							throw new FileNotFoundException(resourceName);
						}
						return in;
					}

					@Override
					public String getAlias() {
						return org.belrerio.set.user.Passwort.decode("1y1k9zhv0ozf2u4r9pdr5wd86p8t0cyu0kh83l45");
					}

					@Override
					public String getStorePwd() {
						return org.belrerio.set.user.Passwort.decode("1yr84hzj1iir4arf6qs68llv4md8");
					}

					@Override
					public String getKeyPwd() {
						// No key password: the store is only read for the public certificate that
						// checks the licence, so no private key has to be unlocked.
						return null;
					}
				};
				// TrueLicense uses this password to encrypt and decrypt the licence key it keeps
				// in the preferences node.
				private final CipherParam cipherParam = new CipherParam() {
					@Override
					public String getKeyPwd() {
						return org.belrerio.set.user.Passwort.decode("1x536ppv0t2n34o98a0h7qka0r9b");
					}
				};

				@Override
				public String getSubject() {
					// TrueLicense rejects a licence whose subject does not match this value.
					return "SET";
				}

				@Override
				public Preferences getPreferences() {
					// The licence key is stored under this node of the current user's preferences,
					// so another operating system user of the same machine does not see it.
					return Preferences.userRoot().node("/set/main");
				}

				@Override
				public KeyStoreParam getKeyStoreParam() {
					return keyStoreParam;
				}

				@Override
				public CipherParam getCipherParam() {
					return cipherParam;
				}
			});
		}
		return licenseManager;
	}

	public LicenseContent getLicenseContent() {
		return licenseContent;
	}

	public LicenseContent getOnlineLicense() {
		return onlineLicense;
	}

	public LicenseContent getEventLicense() {
		return eventLicense;
	}

	public LicenseContent getTempLicenseContent() {
		return tempLicenseContent;
	}

	public boolean isLicensed() {
		// Any one of the three licence kinds is enough; none of them is checked here beyond being
		// non-null.
		return licenseContent != null || onlineLicense != null || eventLicense != null;
	}

	public boolean hasFullAccess() {
		// Equal to isLicensed, so any of the three licences grants full access.
		return isLicensed();
	}

	public boolean hasOdfLicense() {
		// Also equal to isLicensed; isOvrOdfSettingEnabled combines it with the ODF setting.
		return isLicensed();
	}

	// ---------------------------------------------------------------- competitor numbers, flags, ids

	public static HashMap<String, ArrayList<String>> getDrawErrors() {
		// One map for the whole process, never replaced; callers fill and clear it in place.
		return drawErrors;
	}

	/**
	 * Replaces the four number maps with new empty ones instead of clearing them, so code still
	 * holding an old map keeps its old entries.
	 */
	public static void initCompNums() {
		compNum = new HashMap<String, String>();
		compNumPretty = new HashMap<String, String>();
		compNumBl = new HashMap<String, String>();
		compNumPrettyBl = new HashMap<String, String>();
	}

	/** Drops every cached competitor number, so the next lookup reloads them. */
	public static void clearCompNums() {
		// The same as initCompNums; the next lookup finds empty maps and fills them again.
		initCompNums();
	}

	/**
	 * Replaces all six flag maps, including both image caches, with new empty ones.
	 */
	public static void initCompFlags() {
		compFlags = new HashMap<String, String>();
		compFlagsPretty = new HashMap<String, String>();
		compFlagsTeams = new HashMap<String, String>();
		compFlagsTeamsPretty = new HashMap<String, String>();
		compFlagsImg = new HashMap<String, Image>();
		compFlagsImgSmall = new HashMap<String, Image>();
	}

	/**
	 * Replaces the four international id maps with new empty ones.
	 */
	public static void initIntlIds() {
		intlId = new HashMap<String, String>();
		intlIdPretty = new HashMap<String, String>();
		intlIdBl = new HashMap<String, String>();
		intlIdPrettyBl = new HashMap<String, String>();
	}

	public static HashMap<String, String> getCompNum() {
		return compNum;
	}

	public static HashMap<String, String> getCompNumPretty() {
		return compNumPretty;
	}

	public static HashMap<String, String> getCompNumBl() {
		return compNumBl;
	}

	public static HashMap<String, String> getCompNumPrettyBl() {
		return compNumPrettyBl;
	}

	public static HashMap<String, String> getCompFlags() {
		return compFlags;
	}

	public static HashMap<String, String> getCompFlagsPretty() {
		return compFlagsPretty;
	}

	public static HashMap<String, String> getCompFlagsTeams() {
		return compFlagsTeams;
	}

	public static HashMap<String, String> getCompFlagsTeamsPretty() {
		return compFlagsTeamsPretty;
	}

	public static HashMap<String, Image> getCompFlagsImg() {
		return compFlagsImg;
	}

	public static HashMap<String, Image> getCompFlagsImgSmall() {
		return compFlagsImgSmall;
	}

	/**
	 * An instance getter over a static map; every instance and every caller shares the same map.
	 */
	public HashMap<String, String> getIntlId() {
		return intlId;
	}

	public HashMap<String, String> getIntlIdPretty() {
		return intlIdPretty;
	}

	public HashMap<String, String> getIntlIdBl() {
		return intlIdBl;
	}

	public HashMap<String, String> getIntlIdPrettyBl() {
		return intlIdPrettyBl;
	}

	/** The flag code of a competitor name, from the caches the flag loader fills. */
	public String getCompFlag(String name) {
		// compFlags is checked before compFlagsPretty, so a name found in both gets the compFlags
		// value. A map that is still null (not yet initialised) is skipped, and an unknown name
		// gives "". containsKey is used, so a name stored with a null value returns null rather
		// than falling through to the next map.
		if (compFlags != null && compFlags.containsKey(name)) {
			return compFlags.get(name);
		}
		if (compFlagsPretty != null && compFlagsPretty.containsKey(name)) {
			return compFlagsPretty.get(name);
		}
		return "";
	}

	// ---------------------------------------------------------------- state

	/** Which of the online databases the online connection uses. */
	private int onlineDbNumber = 0;

	/**
	 * 0 until something sets the field; no setter exists in this part.
	 */
	public int getOnlineDbNumber() {
		return onlineDbNumber;
	}

	/**
	 * The plain state fields below keep their defaults until a setter or another method writes
	 * them; the maps are created empty here and then changed in place through their getters.
	 */
	private int activeRedBlue = 0;
	private HashMap<String, String> additionalReportFields = new HashMap<>();
	private int amFontSize = 0;
	private java.awt.Rectangle amLocation = null;
	private int amState = 0;
	private HashMap<String, String> appBatteryLevels = new HashMap<>();
	private java.awt.Rectangle awardCeremonyLocation = null;
	private org.belrerio.set.awardceremony.AwardCeremonyFrame2 awardCeremonySmall = null;
	private int awardCeremonyState = 0;
	private HashMap<String, Integer> blueScoreMap = new HashMap<>();
	private HashMap<String, Object> boardSessions = new HashMap<>();
	private com.fazecast.jSerialComm.SerialPort clickerPort = null;
	private com.fazecast.jSerialComm.SerialPort clickerSerialPort = null;
	private String clickerVersion = "";
	private com.fazecast.jSerialComm.SerialPort clickerVscoringSerialPort = null;
	private String clockUrl = "";
	/** The hash of the last processed owlcms POST of each command (update, decision, timer). */
	private String[] commandHashes = { "", "", "" };
	private String competitionSettings = "";
	private int contentType = 0;
	private HashMap<String,String> continentMap = new HashMap<>();
	private HashMap<String,String> continentsByNationCode = new HashMap<>();
	private org.belrerio.set.result.Lift currentLift = null;
	private String customReportName = "";
	private String dbImportTime = "";
	private int dbLocalPort = 0;
	private String dbMode = "";
	private String dbPassword = "";
	private HashMap<Integer, org.belrerio.set.referee.filter.RefereeFilter> drawFilters = new HashMap<>();
	private int drawOptionAutosave = 0;
	private int drawOptionSaveNotOpen = 0;
	private HashMap<String, Integer> drawnPatterns = new HashMap<>();
	private int dtmFontSize = 0;
	private HashMap<String, ArrayList<org.belrerio.set.extension.dtm.beans.DynamicCategoryBean>> dtmLiveCategories = new HashMap<>();
	private String dtmLiveMode = "";
	private String dualPointScoringAuthUrl = "";
	private String duoShowPairUrl = "";
	private String extMatchId = "";
	private String extMatchInfo = "";
	private HashMap<String, String> extraColumns = new HashMap<>();
	private HashMap<String, String> extraReportColumns = new HashMap<>();
	private HashMap<String, String> extraReportFields = new HashMap<>();
	private int fontSize = 0;
	/** FOP renders the program's XSL-FO templates (xslt/) relative to the project root. */
	private org.apache.fop.apps.FopFactory fopFactory = org.apache.fop.apps.FopFactory.newInstance(new File(".").toURI());
	private HashMap<Integer, ArrayList<Integer>> groupedIds = new HashMap<>();
	private com.fazecast.jSerialComm.SerialPort itfBreakingSerialPort = null;
	private int itfIsPreArrangedSparring = 0;
	private int itfIsTeam = 0;
	private int itfLevel = 0;
	private int itfLevelTeam = 0;
	private com.fazecast.jSerialComm.SerialPort itfSerialPort = null;
	private String jjifDuoPair2023Url = "";
	private String jjifDuoPair2024Url = "";
	private String jjifDuoPair2026Url = "";
	private String jjifDuoScoreObserver2023Url = "";
	private String jjifDuoScoreObserver2024Url = "";
	private String kataAppScoringAuthUrl = "";
	private String kataAppScoringUrl = "";
	private String kataPair2023Url = "";
	private String kataPairUrl = "";
	private String kataParaPairUrl = "";
	private org.belrerio.set.core.model.MatchRecord katappMatch = new org.belrerio.set.core.model.MatchRecord();
	private int kpnpServerPort = 0;
	private String lastCloitXmlHash = "";
	private int lastPpUsed = 0;
	private String lastPssHash = "";
	private ArrayList<String> lastPssMessages = new ArrayList<>();
	private String lastSelectedSeat = "";
	private HashMap<Integer, Object> listeners = new HashMap<>();
	private javax.swing.JFrame liveSyncTaskSm = null;
	private String localId = "";
	private org.belrerio.set.result.Lift lotDraw = null;
	private com.fazecast.jSerialComm.SerialPort mainSerialPort = null;
	private HashMap<Integer, Object> matchResults = new HashMap<>();
	private HashMap<String, Integer> matchRoundNumbers = new HashMap<>();
	private HashMap<String, Integer> matchRounds = new HashMap<>();
	private HashMap<String, Integer> matchTatamis = new HashMap<>();
	private String medalTablePdfName = "";
	private String medalTablePdfPath = "";
	private java.awt.Rectangle monitorBounds = null;
	private int monitorExtendedState = 0;
	private int monitorFontSize = 0;
	private HashMap<String, String> multiRoundMatchIds = new HashMap<>();
	private HashMap<String, String> nextMatchTatamis = new HashMap<>();
	private int patternIndex = 0;
	private String pdfExportMode = "";
	private int pinApp = 0;
	private int pinKataApp = 0;
	private String pkPassPassword = "";
	private java.awt.Rectangle pointPanelLocation = null;
	private String pointPanelResolution = "";
	private int pointPanelState = 0;
	private String pointScoringAuthUrl = "";
	private ArrayList<Integer> preArrangedSparringMatches = new ArrayList<>();
	private org.pentaho.reporting.engine.classic.core.modules.gui.base.PreviewDialog previewDialog = null;
	private HashMap<String, String> pssData = new HashMap<>();
	private HashMap<String, String> pssMessagesByArea = new HashMap<>();
	private HashMap<String, Integer> redScoreMap = new HashMap<>();
	private HashMap<Integer, ArrayList<Float>> ref1BlueScores = new HashMap<>();
	private HashMap<Integer, ArrayList<Float>> ref1RedScores = new HashMap<>();
	private HashMap<Integer, ArrayList<Float>> ref2BlueScores = new HashMap<>();
	private HashMap<Integer, ArrayList<Float>> ref2RedScores = new HashMap<>();
	private HashMap<Integer, ArrayList<Float>> ref3BlueScores = new HashMap<>();
	private HashMap<Integer, ArrayList<Float>> ref3RedScores = new HashMap<>();
	private HashMap<Integer, ArrayList<Float>> ref4BlueScores = new HashMap<>();
	private HashMap<Integer, ArrayList<Float>> ref4RedScores = new HashMap<>();
	private HashMap<Integer, ArrayList<Float>> ref5BlueScores = new HashMap<>();
	private HashMap<Integer, ArrayList<Float>> ref5RedScores = new HashMap<>();
	private HashMap<String, HashMap<Integer, ArrayList<String>>> refereeHistory = new HashMap<>();
	private java.util.TreeMap<Integer, org.belrerio.set.devices.ScoringObject2> refereePoints = new java.util.TreeMap<>();
	private java.util.TreeMap<Integer, org.belrerio.set.core.model.ScoreRecord> refereePointsKataAppBlue = new java.util.TreeMap<>();
	private java.util.TreeMap<Integer, org.belrerio.set.core.model.ScoreRecord> refereePointsKataAppBlue2 = new java.util.TreeMap<>();
	private java.util.TreeMap<Integer, org.belrerio.set.core.model.ScoreRecord> refereePointsKataAppRed = new java.util.TreeMap<>();
	private java.util.TreeMap<Integer, org.belrerio.set.core.model.ScoreRecord> refereePointsKataAppRed2 = new java.util.TreeMap<>();
	private HashMap<String, String> reportOptions = new HashMap<>();
	private HashMap<String, String> reportParameters = new HashMap<>();
	private HashMap<String, String> reportParams = new HashMap<>();
	private org.belrerio.set.output.CategorySelectionFrame resultBookController = null;
	private String resultBookPath = "";
	private int resultListType = 0;
	private int resultType = 1000000000;
	private int resultWindowState = 0;
	private HashMap<String, Integer> roundCountMap = new HashMap<>();
	private HashMap<String, Integer> roundCounts = new HashMap<>();
	private HashMap<String, Integer> roundMap = new HashMap<>();
	private HashMap<String, String> roundMatchIds = new HashMap<>();
	private HashMap<String, String> roundMatchMap = new HashMap<>();
	private HashMap<String, String> roundResultMatches = new HashMap<>();
	private int scoringMode = 0;
	private HashMap<Integer, org.belrerio.set.devices.ScoringObject2> scoringObjects = new HashMap<>();
	private String scoringUrl = "";
	private com.fazecast.jSerialComm.SerialPort secondarySerialPort = null;
	private String selectedDeployment = "";
	private int selectedSportdart = 0;
	private String serialBaudRate = "";
	private java.awt.Component serialConnectorForm = null;
	private String serialDataBits = "";
	private String serialParity = "";
	private String serialPortName = "";
	private String serialStopBits = "";
	private HashMap<String, Integer> sessionValues = new HashMap<>();
	private HashMap<String,String> setItfHeaderNamesSpecial = new HashMap<>();
	private boolean setIwufShowAllBJudgesScoresPrevious = false;
	private boolean setMatchCallerShowReferees = false;
	private boolean setMatchCallingOdfButtons = false;
	private HashMap<String, String> setOdfSaveDirectory = new HashMap<>();
	private ArrayList<Integer> setRusModeUseComments = new ArrayList<>();
	private HashMap<String, String> setVrUpdStartStopRemoteControl = new HashMap<>();
	private java.awt.Rectangle showFightLocation = null;
	private int showFightState = 0;
	private String sportCode = "";
	private org.belrerio.set.category.search.CategorySearchPanel tatamiWindow = null;
	private String tcpClientInfo = "";
	private String tcpClientIp = "";
	private String tcpServerInfo = "";
	private int tcpServerPort = 0;
	private HashMap<String, Integer> teamActualRounds = new HashMap<>();
	private HashMap<String, String> teamMatchStates = new HashMap<>();
	private HashMap<String, String> teamMatches = new HashMap<>();
	private HashMap<String, Integer> teamRoundCounts = new HashMap<>();
	private HashMap<String, Integer> teamScoresA = new HashMap<>();
	private HashMap<String, Integer> teamScoresB = new HashMap<>();
	private HashMap<String, Integer> teamSubMatchIds = new HashMap<>();
	private HashMap<String, Integer> teamTotalRounds = new HashMap<>();
	private org.belrerio.set.extension.display2.FullScreenFrame terminalImagerViewer = null;
	private String terminalLastClickCategory = "";
	private int terminalLastClickType = 0;
	private HashMap<String, String> tickerNewsMap = new HashMap<>();
	private HashMap<String, String> transformParameters = new HashMap<>();
	private int userId = 0;
	private String username = "";
	private String vrAuthUrl = "";
	private org.eclipse.jetty.server.Server webServer = null;
	private int webcamIndex = 0;
	private int webcamSelIndex = 0;
	private HashMap<Integer, ArrayList<org.belrerio.set.model2.Discipline>> winTypes = new HashMap<>();
	private String wtPoomsaeFreestylePairUrl = "";
	private String wtPoomsaeRecognizedPairUrl = "";
	private boolean accreditationLicense = false;
	private boolean accreditationLogo = false;
	private boolean administrationOnlyBranding = false;
	private boolean alternativeRegistration = false;
	private boolean amUndecorated = false;
	private boolean approvedBodyLogo = false;
	private boolean awardCeremonyUndecorated = false;
	private boolean basicLicense = false;
	private boolean brandedNone = false;
	private boolean bundesligaLogo = false;
	private boolean clickerPortOpen = false;
	private boolean clickerSerialPortOpen = false;
	private boolean clockInCorner = false;
	private boolean clubLogo = false;
	private boolean csEncinoLogo = false;
	private boolean defaultLogoMode = false;
	private boolean dontCheckEventBarcode = false;
	private boolean ignoreEventCheck = false;
	private boolean itfBreakingSerialPortOpen = false;
	private boolean itfSerialPortOpen = false;
	private boolean judgeRole = false;
	/**
	 * The Stopped flags start true and the Running flags false, because nothing runs before its
	 * start method. Each start method changes its flag only after its server or sender was created
	 * without an exception.
	 */
	private boolean kpnpServerStopped = true;
	private boolean leagueAccreditationLogo = false;
	private boolean leagueBranding = false;
	private boolean leagueLogo = false;
	private boolean leagueMode = false;
	private boolean licenseHidden = false;
	private boolean licenseInfoHidden = false;
	private boolean licenseNoticeHidden = false;
	private boolean licenseTextHidden = false;
	private boolean limitedMode = false;
	private boolean liteLicense = false;
	private boolean liveSyncTaskRunning = false;
	private boolean liveSyncTaskSmRunning = false;
	private boolean lockedSportLogo = false;
	private boolean lumenLogo = false;
	private boolean mainSerialPortOpen = false;
	private boolean matchLiveUploaderRunning = false;
	private boolean matchRequestEnabled = false;
	private boolean medalTablePdfEnabled = false;
	private boolean monitorUndecorated = false;
	private boolean nextMatchTatamiFinderRunning = false;
	private boolean northstarLogo = false;
	private boolean orbitLogo = false;
	private boolean ovrOdfEnabled = false;
	private boolean pointPanelUndecorated = false;
	private boolean reducedSportListLogo = false;
	private boolean refereeExamEnabled = false;
	private boolean registrationEditHidden = false;
	private boolean restrictedMode = false;
	private boolean riseLogo = false;
	private boolean saveDraws = false;
	private boolean saveDrawsWithoutOpen = false;
	private boolean secondarySerialPortOpen = false;
	private boolean serialInterfaceActive = false;
	/**
	 * The flags of the SET TCP server, SET UDP client and SET UDP sender are read as "not running"
	 * by broadcastMessage(message, tatami) and the sendSetTcp methods.
	 */
	private boolean setTcpServerStopped = true;
	private boolean setUdpClientStopped = true;
	private boolean setUdpSenderStopped = true;
	private boolean showFightUndecorated = false;
	private boolean specialEdition = false;
	private boolean ssoBranding = false;
	private boolean summitLogo = false;
	private boolean tcpClientStopped = true;
	private boolean tcpSendDisabled = false;
	private boolean tcpServerRunning = false;
	private boolean tcpServerStopped = true;
	private boolean tvgEnabled = false;
	private boolean udpSendDisabled = false;
	private boolean udpSenderRunning = false;
	/** true while the video review UDP sender is not running. */
	private boolean vrUdpSenderStopped = true;
	private boolean vscoringSerialPortOpen = false;
	private boolean webServerRunning = false;
	private org.belrerio.set.result.Attempt attemptDecision = null;
	private boolean batchMode = false;
	private String extMatchInfo2 = "";
	private String gamAthleteId = "";
	private boolean hasInitWinTypes = false;
	private boolean highlightSingleEntries = false;
	private boolean importMode = false;
	private String lastLiveMessage = "";
	private int progressMaximum = 0;
	private int progressValue = 0;
	private String scaleValue = "";
	private boolean silentDraw = false;
	private String statusTitle = "";
	private String textOverride = "";

	public int getActiveRedBlue() {
		return activeRedBlue;
	}

	public HashMap<String, String> getAdditionalReportFields() {
		return additionalReportFields;
	}

	public int getAmFontSize() {
		return amFontSize;
	}

	public void setAmFontSize(int amFontSize) {
		this.amFontSize = amFontSize;
	}

	public java.awt.Rectangle getAmLocation() {
		return amLocation;
	}

	public void setAmLocation(java.awt.Rectangle amLocation) {
		this.amLocation = amLocation;
	}

	public int getAmState() {
		return amState;
	}

	public void setAmState(int amState) {
		this.amState = amState;
	}

	public HashMap<String, String> getAppBatteryLevels() {
		return appBatteryLevels;
	}

	public java.awt.Rectangle getAwardCeremonyLocation() {
		return awardCeremonyLocation;
	}

	public org.belrerio.set.awardceremony.AwardCeremonyFrame2 getAwardCeremonySmall() {
		return awardCeremonySmall;
	}

	public void setAwardCeremonySmall(org.belrerio.set.awardceremony.AwardCeremonyFrame2 awardCeremonySmall) {
		this.awardCeremonySmall = awardCeremonySmall;
	}

	public int getAwardCeremonyState() {
		return awardCeremonyState;
	}

	public HashMap<String, Integer> getBlueScoreMap() {
		return blueScoreMap;
	}

	public HashMap<String, Object> getBoardSessions() {
		return boardSessions;
	}

	public com.fazecast.jSerialComm.SerialPort getClickerPort() {
		return clickerPort;
	}

	public com.fazecast.jSerialComm.SerialPort getClickerSerialPort() {
		return clickerSerialPort;
	}

	public void setClickerSerialPort(com.fazecast.jSerialComm.SerialPort clickerSerialPort) {
		this.clickerSerialPort = clickerSerialPort;
	}

	public String getClickerVersion() {
		return clickerVersion;
	}

	public void setClickerVersion(String clickerVersion) {
		this.clickerVersion = clickerVersion;
	}

	public com.fazecast.jSerialComm.SerialPort getClickerVscoringSerialPort() {
		return clickerVscoringSerialPort;
	}

	public void setClickerVscoringSerialPort(com.fazecast.jSerialComm.SerialPort clickerVscoringSerialPort) {
		this.clickerVscoringSerialPort = clickerVscoringSerialPort;
	}

	public String getClockUrl() {
		return clockUrl;
	}

	public String[] getCommandHashes() {
		return commandHashes;
	}

	public String getCompetitionSettings() {
		return competitionSettings;
	}

	public int getContentType() {
		return contentType;
	}

	public HashMap<String,String> getContinentMap() {
		return continentMap;
	}

	public HashMap<String,String> getContinentsByNationCode() {
		return continentsByNationCode;
	}

	public org.belrerio.set.result.Lift getCurrentLift() {
		return currentLift;
	}

	public void setCurrentLift(org.belrerio.set.result.Lift currentLift) {
		this.currentLift = currentLift;
	}

	public String getCustomReportName() {
		return customReportName;
	}

	public void setCustomReportName(String customReportName) {
		this.customReportName = customReportName;
	}

	public String getDbImportTime() {
		return dbImportTime;
	}

	public void setDbImportTime(String dbImportTime) {
		this.dbImportTime = dbImportTime;
	}

	public int getDbLocalPort() {
		return dbLocalPort;
	}

	public void setDbLocalPort(int dbLocalPort) {
		this.dbLocalPort = dbLocalPort;
	}

	public String getDbMode() {
		return dbMode;
	}

	public void setDbMode(String dbMode) {
		this.dbMode = dbMode;
	}

	public String getDbPassword() {
		return dbPassword;
	}

	public void setDbPassword(String dbPassword) {
		this.dbPassword = dbPassword;
	}

	/**
	 * Fills the map when it is empty, so a caller that clears it gets it rebuilt on the next call.
	 */
	public HashMap<Integer, org.belrerio.set.referee.filter.RefereeFilter> getDrawFilters() {
		// the referee draw's filters, by filter number, made once the settings are loaded
		if (drawFilters.isEmpty()) {
			// Ten filters are created in one pass; each new call after a clear creates new filter
			// objects.
			for (org.belrerio.set.referee.filter.RefereeFilter f : new org.belrerio.set.referee.filter.RefereeFilter[] {
					new org.belrerio.set.referee.filter.CompClubFilter(), new org.belrerio.set.referee.filter.RegionFilter(),
					new org.belrerio.set.referee.filter.NationFilter(), new org.belrerio.set.referee.filter.RefereeLicenseFilter(),
					new org.belrerio.set.referee.filter.DiffClubsFilter(), new org.belrerio.set.referee.filter.RegionFilter2(),
					new org.belrerio.set.referee.filter.NationFilter2(), new org.belrerio.set.referee.filter.DeployBalanceFilter(),
					new org.belrerio.set.referee.filter.RandomFilter(), new org.belrerio.set.referee.filter.ContinentFilter() }) {
				// Keyed by each filter's own number; if two filters reported the same number, the
				// later one in the list would replace the earlier.
				drawFilters.put(f.getFilterNumber(), f);
			}
		}
		return drawFilters;
	}

	public int getDrawOptionAutosave() {
		return drawOptionAutosave;
	}

	public void setDrawOptionAutosave(int drawOptionAutosave) {
		this.drawOptionAutosave = drawOptionAutosave;
	}

	public int getDrawOptionSaveNotOpen() {
		return drawOptionSaveNotOpen;
	}

	public void setDrawOptionSaveNotOpen(int drawOptionSaveNotOpen) {
		this.drawOptionSaveNotOpen = drawOptionSaveNotOpen;
	}

	public HashMap<String, Integer> getDrawnPatterns() {
		return drawnPatterns;
	}

	public int getDtmFontSize() {
		return dtmFontSize;
	}

	public void setDtmFontSize(int dtmFontSize) {
		this.dtmFontSize = dtmFontSize;
	}

	public HashMap<String, ArrayList<org.belrerio.set.extension.dtm.beans.DynamicCategoryBean>> getDtmLiveCategories() {
		return dtmLiveCategories;
	}

	public String getDtmLiveMode() {
		return dtmLiveMode;
	}

	public String getDualPointScoringAuthUrl() {
		return dualPointScoringAuthUrl;
	}

	public String getDuoShowPairUrl() {
		return duoShowPairUrl;
	}

	public String getExtMatchId() {
		return extMatchId;
	}

	public void setExtMatchId(String extMatchId) {
		this.extMatchId = extMatchId;
	}

	public String getExtMatchInfo() {
		return extMatchInfo;
	}

	public void setExtMatchInfo(String extMatchInfo) {
		this.extMatchInfo = extMatchInfo;
	}

	public HashMap<String, String> getExtraColumns() {
		return extraColumns;
	}

	public HashMap<String, String> getExtraReportColumns() {
		return extraReportColumns;
	}

	public HashMap<String, String> getExtraReportFields() {
		return extraReportFields;
	}

	public int getFontSize() {
		return fontSize;
	}

	public void setFontSize(int fontSize) {
		this.fontSize = fontSize;
	}

	public org.apache.fop.apps.FopFactory getFopFactory() {
		return fopFactory;
	}

	public HashMap<Integer, ArrayList<Integer>> getGroupedIds() {
		return groupedIds;
	}

	public com.fazecast.jSerialComm.SerialPort getItfBreakingSerialPort() {
		return itfBreakingSerialPort;
	}

	public void setItfBreakingSerialPort(com.fazecast.jSerialComm.SerialPort itfBreakingSerialPort) {
		this.itfBreakingSerialPort = itfBreakingSerialPort;
	}

	public int getItfIsPreArrangedSparring() {
		return itfIsPreArrangedSparring;
	}

	public void setItfIsPreArrangedSparring(int itfIsPreArrangedSparring) {
		this.itfIsPreArrangedSparring = itfIsPreArrangedSparring;
	}

	public int getItfIsTeam() {
		return itfIsTeam;
	}

	public void setItfIsTeam(int itfIsTeam) {
		this.itfIsTeam = itfIsTeam;
	}

	public int getItfLevel() {
		return itfLevel;
	}

	public void setItfLevel(int itfLevel) {
		this.itfLevel = itfLevel;
	}

	public int getItfLevelTeam() {
		return itfLevelTeam;
	}

	public void setItfLevelTeam(int itfLevelTeam) {
		this.itfLevelTeam = itfLevelTeam;
	}

	public com.fazecast.jSerialComm.SerialPort getItfSerialPort() {
		return itfSerialPort;
	}

	public void setItfSerialPort(com.fazecast.jSerialComm.SerialPort itfSerialPort) {
		this.itfSerialPort = itfSerialPort;
	}

	public String getJjifDuoPair2023Url() {
		return jjifDuoPair2023Url;
	}

	public String getJjifDuoPair2024Url() {
		return jjifDuoPair2024Url;
	}

	public String getJjifDuoPair2026Url() {
		return jjifDuoPair2026Url;
	}

	public String getJjifDuoScoreObserver2023Url() {
		return jjifDuoScoreObserver2023Url;
	}

	public String getJjifDuoScoreObserver2024Url() {
		return jjifDuoScoreObserver2024Url;
	}

	public String getKataAppScoringAuthUrl() {
		return kataAppScoringAuthUrl;
	}

	public String getKataAppScoringUrl() {
		return kataAppScoringUrl;
	}

	public String getKataPair2023Url() {
		return kataPair2023Url;
	}

	public String getKataPairUrl() {
		return kataPairUrl;
	}

	public String getKataParaPairUrl() {
		return kataParaPairUrl;
	}

	public org.belrerio.set.core.model.MatchRecord getKatappMatch() {
		return katappMatch;
	}

	public int getKpnpServerPort() {
		return kpnpServerPort;
	}

	public String getLastCloitXmlHash() {
		return lastCloitXmlHash;
	}

	public void setLastCloitXmlHash(String lastCloitXmlHash) {
		this.lastCloitXmlHash = lastCloitXmlHash;
	}

	public int getLastPpUsed() {
		return lastPpUsed;
	}

	public void setLastPpUsed(int lastPpUsed) {
		this.lastPpUsed = lastPpUsed;
	}

	public String getLastPssHash() {
		return lastPssHash;
	}

	public void setLastPssHash(String lastPssHash) {
		this.lastPssHash = lastPssHash;
	}

	public ArrayList<String> getLastPssMessages() {
		return lastPssMessages;
	}

	public String getLastSelectedSeat() {
		return lastSelectedSeat;
	}

	public void setLastSelectedSeat(String lastSelectedSeat) {
		this.lastSelectedSeat = lastSelectedSeat;
	}

	public HashMap<Integer, Object> getListeners() {
		return listeners;
	}

	public javax.swing.JFrame getLiveSyncTaskSm() {
		return liveSyncTaskSm;
	}

	public String getLocalId() {
		return localId;
	}

	public org.belrerio.set.result.Lift getLotDraw() {
		return lotDraw;
	}

	public com.fazecast.jSerialComm.SerialPort getMainSerialPort() {
		return mainSerialPort;
	}

	public void setMainSerialPort(com.fazecast.jSerialComm.SerialPort mainSerialPort) {
		this.mainSerialPort = mainSerialPort;
	}

	public HashMap<Integer, Object> getMatchResults() {
		return matchResults;
	}

	public HashMap<String, Integer> getMatchRoundNumbers() {
		return matchRoundNumbers;
	}

	public HashMap<String, Integer> getMatchRounds() {
		return matchRounds;
	}

	public HashMap<String, Integer> getMatchTatamis() {
		return matchTatamis;
	}

	public String getMedalTablePdfName() {
		return medalTablePdfName;
	}

	public void setMedalTablePdfName(String medalTablePdfName) {
		this.medalTablePdfName = medalTablePdfName;
	}

	public String getMedalTablePdfPath() {
		return medalTablePdfPath;
	}

	public void setMedalTablePdfPath(String medalTablePdfPath) {
		this.medalTablePdfPath = medalTablePdfPath;
	}

	public java.awt.Rectangle getMonitorBounds() {
		return monitorBounds;
	}

	public void setMonitorBounds(java.awt.Rectangle monitorBounds) {
		this.monitorBounds = monitorBounds;
	}

	public int getMonitorExtendedState() {
		return monitorExtendedState;
	}

	public void setMonitorExtendedState(int monitorExtendedState) {
		this.monitorExtendedState = monitorExtendedState;
	}

	public int getMonitorFontSize() {
		return monitorFontSize;
	}

	public HashMap<String, String> getMultiRoundMatchIds() {
		return multiRoundMatchIds;
	}

	public HashMap<String, String> getNextMatchTatamis() {
		return nextMatchTatamis;
	}

	public int getPatternIndex() {
		return patternIndex;
	}

	public void setPatternIndex(int patternIndex) {
		this.patternIndex = patternIndex;
	}

	public String getPdfExportMode() {
		return pdfExportMode;
	}

	public void setPdfExportMode(String pdfExportMode) {
		this.pdfExportMode = pdfExportMode;
	}

	public int getPinApp() {
		return pinApp;
	}

	public int getPinKataApp() {
		return pinKataApp;
	}

	public String getPkPassPassword() {
		return pkPassPassword;
	}

	public java.awt.Rectangle getPointPanelLocation() {
		return pointPanelLocation;
	}

	public String getPointPanelResolution() {
		return pointPanelResolution;
	}

	public int getPointPanelState() {
		return pointPanelState;
	}

	public String getPointScoringAuthUrl() {
		return pointScoringAuthUrl;
	}

	public ArrayList<Integer> getPreArrangedSparringMatches() {
		return preArrangedSparringMatches;
	}

	/**
	 * Created on the first call and then reused, so report previews share one dialog.
	 */
	public org.pentaho.reporting.engine.classic.core.modules.gui.base.PreviewDialog getPreviewDialog() {
		if (previewDialog == null) {
			previewDialog = new org.pentaho.reporting.engine.classic.core.modules.gui.base.PreviewDialog();
		}
		return previewDialog;
	}

	public HashMap<String, String> getPssData() {
		return pssData;
	}

	public HashMap<String, String> getPssMessagesByArea() {
		return pssMessagesByArea;
	}

	public HashMap<String, Integer> getRedScoreMap() {
		return redScoreMap;
	}

	public HashMap<Integer, ArrayList<Float>> getRef1BlueScores() {
		return ref1BlueScores;
	}

	public HashMap<Integer, ArrayList<Float>> getRef1RedScores() {
		return ref1RedScores;
	}

	public HashMap<Integer, ArrayList<Float>> getRef2BlueScores() {
		return ref2BlueScores;
	}

	public HashMap<Integer, ArrayList<Float>> getRef2RedScores() {
		return ref2RedScores;
	}

	public HashMap<Integer, ArrayList<Float>> getRef3BlueScores() {
		return ref3BlueScores;
	}

	public HashMap<Integer, ArrayList<Float>> getRef3RedScores() {
		return ref3RedScores;
	}

	public HashMap<Integer, ArrayList<Float>> getRef4BlueScores() {
		return ref4BlueScores;
	}

	public HashMap<Integer, ArrayList<Float>> getRef4RedScores() {
		return ref4RedScores;
	}

	public HashMap<Integer, ArrayList<Float>> getRef5BlueScores() {
		return ref5BlueScores;
	}

	public HashMap<Integer, ArrayList<Float>> getRef5RedScores() {
		return ref5RedScores;
	}

	public HashMap<String, HashMap<Integer, ArrayList<String>>> getRefereeHistory() {
		return refereeHistory;
	}

	public java.util.TreeMap<Integer, org.belrerio.set.devices.ScoringObject2> getRefereePoints() {
		return refereePoints;
	}

	public java.util.TreeMap<Integer, org.belrerio.set.core.model.ScoreRecord> getRefereePointsKataAppBlue() {
		return refereePointsKataAppBlue;
	}

	public java.util.TreeMap<Integer, org.belrerio.set.core.model.ScoreRecord> getRefereePointsKataAppBlue2() {
		return refereePointsKataAppBlue2;
	}

	public java.util.TreeMap<Integer, org.belrerio.set.core.model.ScoreRecord> getRefereePointsKataAppRed() {
		return refereePointsKataAppRed;
	}

	public java.util.TreeMap<Integer, org.belrerio.set.core.model.ScoreRecord> getRefereePointsKataAppRed2() {
		return refereePointsKataAppRed2;
	}

	public HashMap<String, String> getReportOptions() {
		return reportOptions;
	}

	public HashMap<String, String> getReportParameters() {
		return reportParameters;
	}

	public HashMap<String, String> getReportParams() {
		return reportParams;
	}

	public org.belrerio.set.output.CategorySelectionFrame getResultBookController() {
		return resultBookController;
	}

	public String getResultBookPath() {
		return resultBookPath;
	}

	public int getResultListType() {
		return resultListType;
	}

	public void setResultListType(int resultListType) {
		this.resultListType = resultListType;
	}

	public int getResultType() {
		return resultType;
	}

	public void setResultType(int resultType) {
		this.resultType = resultType;
	}

	public int getResultWindowState() {
		return resultWindowState;
	}

	public HashMap<String, Integer> getRoundCountMap() {
		return roundCountMap;
	}

	public HashMap<String, Integer> getRoundCounts() {
		return roundCounts;
	}

	public HashMap<String, Integer> getRoundMap() {
		return roundMap;
	}

	public HashMap<String, String> getRoundMatchIds() {
		return roundMatchIds;
	}

	public HashMap<String, String> getRoundMatchMap() {
		return roundMatchMap;
	}

	public HashMap<String, String> getRoundResultMatches() {
		return roundResultMatches;
	}

	public int getScoringMode() {
		return scoringMode;
	}

	public HashMap<Integer, org.belrerio.set.devices.ScoringObject2> getScoringObjects() {
		return scoringObjects;
	}

	public String getScoringUrl() {
		return scoringUrl;
	}

	public com.fazecast.jSerialComm.SerialPort getSecondarySerialPort() {
		return secondarySerialPort;
	}

	public void setSecondarySerialPort(com.fazecast.jSerialComm.SerialPort secondarySerialPort) {
		this.secondarySerialPort = secondarySerialPort;
	}

	public String getSelectedDeployment() {
		return selectedDeployment;
	}

	public void setSelectedDeployment(String selectedDeployment) {
		this.selectedDeployment = selectedDeployment;
	}

	public int getSelectedSportdart() {
		return selectedSportdart;
	}

	public void setSelectedSportdart(int selectedSportdart) {
		this.selectedSportdart = selectedSportdart;
	}

	public String getSerialBaudRate() {
		// An empty field falls back to the saved AppSettings value, so setSerialBaudRate("")
		// restores the setting. Pass "" rather than null: the equals call needs a non-null field.
		return serialBaudRate.equals("") ? org.belrerio.set.W.settings.AppSettings.getSerialBaudRate() : serialBaudRate;
	}

	public void setSerialBaudRate(String serialBaudRate) {
		this.serialBaudRate = serialBaudRate;
	}

	public java.awt.Component getSerialConnectorForm() {
		return serialConnectorForm;
	}

	public String getSerialDataBits() {
		// Same fallback rule as the baud rate: "" means use the AppSettings data bits.
		return serialDataBits.equals("") ? org.belrerio.set.W.settings.AppSettings.getSerialDataBits() : serialDataBits;
	}

	public void setSerialDataBits(String serialDataBits) {
		this.serialDataBits = serialDataBits;
	}

	public String getSerialParity() {
		return serialParity.equals("") ? org.belrerio.set.W.settings.AppSettings.getSerialParity() : serialParity;
	}

	public void setSerialParity(String serialParity) {
		this.serialParity = serialParity;
	}

	public String getSerialPortName() {
		// Unlike the other serial values, the port name has no fallback; it returns exactly what
		// was set, "" at first.
		return serialPortName;
	}

	public void setSerialPortName(String serialPortName) {
		this.serialPortName = serialPortName;
	}

	public String getSerialStopBits() {
		return serialStopBits.equals("") ? org.belrerio.set.W.settings.AppSettings.getSerialStopBits() : serialStopBits;
	}

	public void setSerialStopBits(String serialStopBits) {
		this.serialStopBits = serialStopBits;
	}

	public HashMap<String, Integer> getSessionValues() {
		return sessionValues;
	}

	public HashMap<String,String> getSetItfHeaderNamesSpecial() {
		return setItfHeaderNamesSpecial;
	}

	public boolean getSetIwufShowAllBJudgesScoresPrevious() {
		return setIwufShowAllBJudgesScoresPrevious;
	}

	public boolean getSetMatchCallerShowReferees() {
		return setMatchCallerShowReferees;
	}

	public boolean getSetMatchCallingOdfButtons() {
		return setMatchCallingOdfButtons;
	}

	public HashMap<String, String> getSetOdfSaveDirectory() {
		return setOdfSaveDirectory;
	}

	public ArrayList<Integer> getSetRusModeUseComments() {
		return setRusModeUseComments;
	}

	public HashMap<String, String> getSetVrUpdStartStopRemoteControl() {
		return setVrUpdStartStopRemoteControl;
	}

	public java.awt.Rectangle getShowFightLocation() {
		return showFightLocation;
	}

	public int getShowFightState() {
		return showFightState;
	}

	public String getSportCode() {
		return sportCode;
	}

	public void setSportCode(String sportCode) {
		this.sportCode = sportCode;
	}

	public org.belrerio.set.category.search.CategorySearchPanel getTatamiWindow() {
		return tatamiWindow;
	}

	public String getTcpClientInfo() {
		return tcpClientInfo;
	}

	public String getTcpClientIp() {
		return tcpClientIp;
	}

	public String getTcpServerInfo() {
		return tcpServerInfo;
	}

	public int getTcpServerPort() {
		return tcpServerPort;
	}

	public HashMap<String, Integer> getTeamActualRounds() {
		return teamActualRounds;
	}

	public HashMap<String, String> getTeamMatchStates() {
		return teamMatchStates;
	}

	public HashMap<String, String> getTeamMatches() {
		return teamMatches;
	}

	public HashMap<String, Integer> getTeamRoundCounts() {
		return teamRoundCounts;
	}

	public HashMap<String, Integer> getTeamScoresA() {
		return teamScoresA;
	}

	public HashMap<String, Integer> getTeamScoresB() {
		return teamScoresB;
	}

	public HashMap<String, Integer> getTeamSubMatchIds() {
		return teamSubMatchIds;
	}

	public HashMap<String, Integer> getTeamTotalRounds() {
		return teamTotalRounds;
	}

	public org.belrerio.set.extension.display2.FullScreenFrame getTerminalImagerViewer() {
		// the kiosk's full-screen image viewer, made when a visitor first opens an image
		if (terminalImagerViewer == null) {
			terminalImagerViewer = new org.belrerio.set.extension.display2.FullScreenFrame();
		}
		return terminalImagerViewer;
	}

	public String getTerminalLastClickCategory() {
		return terminalLastClickCategory;
	}

	public void setTerminalLastClickCategory(String terminalLastClickCategory) {
		this.terminalLastClickCategory = terminalLastClickCategory;
	}

	public int getTerminalLastClickType() {
		return terminalLastClickType;
	}

	public void setTerminalLastClickType(int terminalLastClickType) {
		this.terminalLastClickType = terminalLastClickType;
	}

	public HashMap<String, String> getTickerNewsMap() {
		return tickerNewsMap;
	}

	public HashMap<String, String> getTransformParameters() {
		return transformParameters;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getVrAuthUrl() {
		return vrAuthUrl;
	}

	public org.eclipse.jetty.server.Server getWebServer() {
		return webServer;
	}

	public int getWebcamIndex() {
		return webcamIndex;
	}

	public void setWebcamIndex(int webcamIndex) {
		this.webcamIndex = webcamIndex;
	}

	public int getWebcamSelIndex() {
		return webcamSelIndex;
	}

	public void setWebcamSelIndex(int webcamSelIndex) {
		this.webcamSelIndex = webcamSelIndex;
	}

	public HashMap<Integer, ArrayList<org.belrerio.set.model2.Discipline>> getWinTypes() {
		return winTypes;
	}

	public String getWtPoomsaeFreestylePairUrl() {
		return wtPoomsaeFreestylePairUrl;
	}

	public String getWtPoomsaeRecognizedPairUrl() {
		return wtPoomsaeRecognizedPairUrl;
	}

	public boolean isAccreditationLicense() {
		return accreditationLicense;
	}

	public boolean isAccreditationLogo() {
		return accreditationLogo;
	}

	public boolean isAdministrationOnlyBranding() {
		return administrationOnlyBranding;
	}

	public boolean isAlternativeRegistration() {
		return alternativeRegistration;
	}

	public boolean isAmUndecorated() {
		return amUndecorated;
	}

	public boolean isApprovedBodyLogo() {
		return approvedBodyLogo;
	}

	public boolean isAwardCeremonyUndecorated() {
		return awardCeremonyUndecorated;
	}

	public boolean isBasicLicense() {
		return basicLicense;
	}

	public boolean isBrandedNone() {
		return brandedNone;
	}

	public boolean isBundesligaLogo() {
		return bundesligaLogo;
	}

	public boolean isClickerPortOpen() {
		return clickerPortOpen;
	}

	public boolean isClickerSerialPortOpen() {
		// Asks the port itself rather than the clickerSerialPortOpen flag, so it is current even
		// when updateSerialState has not run.
		return clickerSerialPort != null && clickerSerialPort.isOpen();
	}

	public boolean isClockInCorner() {
		return clockInCorner;
	}

	public void setClockInCorner(boolean clockInCorner) {
		this.clockInCorner = clockInCorner;
	}

	public boolean isClubLogo() {
		return clubLogo;
	}

	public boolean isCsEncinoLogo() {
		return csEncinoLogo;
	}

	public boolean isDefaultLogoMode() {
		return defaultLogoMode;
	}

	public boolean isDontCheckEventBarcode() {
		return dontCheckEventBarcode;
	}

	public void setDontCheckEventBarcode(boolean dontCheckEventBarcode) {
		this.dontCheckEventBarcode = dontCheckEventBarcode;
	}

	public boolean isIgnoreEventCheck() {
		return ignoreEventCheck;
	}

	public void setIgnoreEventCheck(boolean ignoreEventCheck) {
		this.ignoreEventCheck = ignoreEventCheck;
	}

	public boolean isItfBreakingSerialPortOpen() {
		return itfBreakingSerialPort != null && itfBreakingSerialPort.isOpen();
	}

	public boolean isItfSerialPortOpen() {
		return itfSerialPort != null && itfSerialPort.isOpen();
	}

	public boolean isJudgeRole() {
		return judgeRole;
	}

	public boolean isKpnpServerStopped() {
		return kpnpServerStopped;
	}

	public boolean isLeagueAccreditationLogo() {
		return leagueAccreditationLogo;
	}

	public boolean isLeagueBranding() {
		return leagueBranding;
	}

	public boolean isLeagueLogo() {
		return leagueLogo;
	}

	public boolean isLeagueMode() {
		return leagueMode;
	}

	public boolean isLicenseHidden() {
		return licenseHidden;
	}

	public boolean isLicenseInfoHidden() {
		return licenseInfoHidden;
	}

	public boolean isLicenseNoticeHidden() {
		return licenseNoticeHidden;
	}

	public boolean isLicenseTextHidden() {
		return licenseTextHidden;
	}

	public boolean isLimitedMode() {
		return limitedMode;
	}

	public boolean isLiteLicense() {
		return liteLicense;
	}

	public boolean isLiveSyncTaskRunning() {
		return liveSyncTaskRunning;
	}

	public boolean isLiveSyncTaskSmRunning() {
		return liveSyncTaskSmRunning;
	}

	public boolean isLockedSportLogo() {
		return lockedSportLogo;
	}

	public boolean isLumenLogo() {
		return lumenLogo;
	}

	public boolean isMainSerialPortOpen() {
		return mainSerialPort != null && mainSerialPort.isOpen();
	}

	public boolean isMatchLiveUploaderRunning() {
		return matchLiveUploaderRunning;
	}

	public boolean isMatchRequestEnabled() {
		return matchRequestEnabled;
	}

	public boolean isMatchWindowVisible() {
		// Visible means the weighing window exists and is showing; a window made but hidden counts
		// as not visible.
		return matchWindow != null && matchWindow.isShowing();
	}

	public boolean isMedalTablePdfEnabled() {
		return medalTablePdfEnabled;
	}

	public void setMedalTablePdfEnabled(boolean medalTablePdfEnabled) {
		this.medalTablePdfEnabled = medalTablePdfEnabled;
	}

	public boolean isMonitorUndecorated() {
		return monitorUndecorated;
	}

	public boolean isNextMatchTatamiFinderRunning() {
		return nextMatchTatamiFinderRunning;
	}

	public boolean isNorthstarLogo() {
		return northstarLogo;
	}

	public boolean isOrbitLogo() {
		return orbitLogo;
	}

	public boolean isOvrOdfEnabled() {
		return ovrOdfEnabled;
	}

	/** The ODF JSON interface: enabled by its setting (OdfJsonPanel's checkbox) and only with the ODF licence. */
	public boolean isOvrOdfSettingEnabled() {
		// The setting must be exactly "true"; any other text, including "TRUE", counts as off.
		return org.belrerio.set.W.settings.AppSettings.getSetOdfEnableJson().equals("true") && hasOdfLicense();
	}

	public boolean isPointPanelUndecorated() {
		return pointPanelUndecorated;
	}

	public boolean isReducedSportListLogo() {
		return reducedSportListLogo;
	}

	public boolean isRefereeExamEnabled() {
		return refereeExamEnabled;
	}

	public boolean isRegistrationEditHidden() {
		return registrationEditHidden;
	}

	public boolean isRestrictedMode() {
		return restrictedMode;
	}

	public boolean isRiseLogo() {
		return riseLogo;
	}

	public boolean isSaveDraws() {
		return saveDraws;
	}

	public void setSaveDraws(boolean saveDraws) {
		this.saveDraws = saveDraws;
	}

	public boolean isSaveDrawsWithoutOpen() {
		return saveDrawsWithoutOpen;
	}

	public void setSaveDrawsWithoutOpen(boolean saveDrawsWithoutOpen) {
		this.saveDrawsWithoutOpen = saveDrawsWithoutOpen;
	}

	public boolean isSecondarySerialPortOpen() {
		return secondarySerialPort != null && secondarySerialPort.isOpen();
	}

	public boolean isSerialInterfaceActive() {
		return serialInterfaceActive;
	}

	public boolean isSetTcpServerStopped() {
		return setTcpServerStopped;
	}

	public boolean isSetUdpClientStopped() {
		return setUdpClientStopped;
	}

	public boolean isSetUdpSenderStopped() {
		return setUdpSenderStopped;
	}

	public boolean isShowFightUndecorated() {
		return showFightUndecorated;
	}

	public boolean isSpecialEdition() {
		return specialEdition;
	}

	public boolean isSsoBranding() {
		return ssoBranding;
	}

	public boolean isSummitLogo() {
		return summitLogo;
	}

	public boolean isTcpClientStopped() {
		return tcpClientStopped;
	}

	public boolean isTcpSendDisabled() {
		return tcpSendDisabled;
	}

	public boolean isTcpServerRunning() {
		// every caller reads true as "stopped" (start when true, send when false), as with the VR sender
		return !tcpServerRunning;
	}

	public boolean isTcpServerStopped() {
		return tcpServerStopped;
	}

	public boolean isTvgEnabled() {
		return tvgEnabled;
	}

	public boolean isUdpSendDisabled() {
		return udpSendDisabled;
	}

	public boolean isUdpSenderRunning() {
		// read as "stopped" by every caller, like isTcpServerRunning()
		return !udpSenderRunning;
	}

	/**
	 * Every caller reads this as "the sender is stopped": the VR panel starts the sender when it is
	 * true, and the senders send only when it is false.
	 */
	public boolean isVrUdpSenderRunning() {
		return vrUdpSenderStopped;
	}

	public boolean isVscoringSerialPortOpen() {
		return clickerVscoringSerialPort != null && clickerVscoringSerialPort.isOpen();
	}

	public boolean isWebServerRunning() {
		return webServerRunning;
	}

	public void setAttemptDecision(org.belrerio.set.result.Attempt attemptDecision) {
		this.attemptDecision = attemptDecision;
	}

	public void setBatchMode(boolean batchMode) {
		this.batchMode = batchMode;
	}

	// the accreditation exports' "save the PDF only" state, read as getPdfExportMode()
	public void setExportState(String exportState) {
		// Writes the same field as setPrintMode, so whichever of the two is called last decides
		// getPdfExportMode.
		this.pdfExportMode = exportState;
	}

	public void setExtMatchInfo2(String extMatchInfo2) {
		this.extMatchInfo2 = extMatchInfo2;
	}

	public void setGamAthleteId(String gamAthleteId) {
		this.gamAthleteId = gamAthleteId;
	}

	public void setHasInitWinTypes(boolean hasInitWinTypes) {
		this.hasInitWinTypes = hasInitWinTypes;
	}

	public void setHighlightSingleEntries(boolean highlightSingleEntries) {
		this.highlightSingleEntries = highlightSingleEntries;
	}

	public void setImportMode(boolean importMode) {
		this.importMode = importMode;
	}

	public void setLastLiveMessage(String lastLiveMessage) {
		this.lastLiveMessage = lastLiveMessage;
	}

	/**
	 * Shares pdfExportMode with setExportState; both setters overwrite each other.
	 */
	public void setPrintMode(String printMode) {
		this.pdfExportMode = printMode;
	}

	public void setProgressMaximum(int progressMaximum) {
		this.progressMaximum = progressMaximum;
	}

	public void setProgressValue(int progressValue) {
		this.progressValue = progressValue;
	}

	public void setScaleValue(String scaleValue) {
		// The reading is always stored, and it is passed on to the weighing window only while that
		// window is showing, so a hidden or closed window does not receive it.
		this.scaleValue = scaleValue;
		if (matchWindow != null && matchWindow.isShowing()) {
			matchWindow.setScaleValue(scaleValue);
		}
	}

	public void setSilentDraw(boolean silentDraw) {
		this.silentDraw = silentDraw;
	}

	public void setStatusTitle(String statusTitle) {
		this.statusTitle = statusTitle;
	}

	public void setTextOverride(String textOverride) {
		this.textOverride = textOverride;
	}

	// ---------------------------------------------------------------- actions

	public void broadcastMessage(String message) {
		// Encoded with the platform default charset, while the UTF-8 senders below encode
		// explicitly.
		byte[] bytes = message.getBytes();
		// Sends to the scoreboard TCP server and the scoreboard UDP sender, each only while it
		// runs; neither running means nothing is sent.
		if (tcpServer != null && tcpServerRunning) {
			tcpServer.broadcast(bytes);
		}
		if (udpSender != null && udpSenderRunning) {
			udpSender.send(bytes);
		}
	}

	/**
	 * Unlike the one-argument overload, this goes to the SET TCP server and the SET UDP sender,
	 * addressed to one tatami.
	 */
	public void broadcastMessage(String message, int tatami) {
		if (setTcpServer != null && !setTcpServerStopped) {
			setTcpServer.broadcast(message, tatami);
		}
		if (setUdpSender != null && !setUdpSenderStopped) {
			setUdpSender.send(message, tatami);
		}
	}

	public float calculateRefereeScore(int referee, int side) {
		// Sums every value over all levels of one referee and side. Levels {1:[0.1,0.3], 2:[0.3]}
		// give 0.7 as a float. A referee outside 1 to 5 gets an empty map and 0, and any side
		// other than 1 reads the blue scores.
		float sum = 0;
		HashMap<Integer, ArrayList<Float>> scores = refereeScores(referee, side);
		if (scores != null) {
			for (ArrayList<Float> level : scores.values()) {
				for (Float value : level)
					sum += value;
			}
		}
		return sum;
	}

	public void clearAllScores() {
		// The ten referee score maps are cleared first and then the referee points; all of them
		// stay the same objects.
		resetPatternState();
		getRefereePoints().clear();
	}

	public String computeHandshakeResponse(String key) {
		return "";
	}

	public String encryptRandomKey(String randomKey) {
		return "";
	}

	public void flushSetTcpServer() {
		// newly connected clients get the last match message of every area
		if (setTcpServer != null && !setTcpServerStopped) {
			for (java.util.Map.Entry<String, String> e : pssMessagesByArea.entrySet()) {
				try {
					// Keys are area numbers stored as strings; a key that is not an integer is
					// skipped and the other areas are still sent.
					setTcpServer.broadcast(e.getValue(), Integer.parseInt(e.getKey()));
				} catch (NumberFormatException ex) {
				}
			}
		}
	}

	public void forwardXmlMessage(String message, boolean a1, boolean log) {
		// Sent only while the TCP client is connected, with no error or queueing when it is not.
		if (tcpClient != null && !tcpClientStopped) {
			tcpClient.send(message);
		}
		// Logged at FINE, which the default logging configuration drops, so these lines appear
		// only when the level is lowered.
		if (log) {
			logger.fine("CLOIT XML client -> " + message);
		}
	}

	public int generatePinApp() {
		// Each call replaces the previous PIN, so a device that was given the old PIN must pair
		// again.
		pinApp = newPin();
		return pinApp;
	}

	public int generatePinKataApp() {
		pinKataApp = newPin();
		return pinKataApp;
	}

	/** Number of pools of the category's draw in the current event. */
	public int getCategoryDetails(int knr) {
		// The category is looked up by number, and its pools are counted in the event currently
		// loaded in EventData.
		return org.belrerio.set.db.category.ResultQueries2.countPools(org.belrerio.set.db.category.CategoryDao3.findByNumber(knr),
				org.belrerio.set.model2.EventData.getInstance().getNumber());
	}

	/** Short name of the category in the current event ("" if none). */
	public String getCategoryShortName(int knr) {
		return org.belrerio.set.db.category.CategoryDao2.loadCategory(knr).getShortName();
	}

	/** Draw mode of the category in the current event (1, 2: round robin). */
	public int getCategoryType(int knr) {
		return org.belrerio.set.db.category.CategoryDao2.loadCategory(knr).getRoundRobin();
	}

	public String getContinent(String nationCode) {
		return "";
	}

	public String getContinentName(String nationCode) {
		return "";
	}

	public int getMatchNumber(String matchId) {
		return org.belrerio.set.matchcaller.MatchLookup.findMatchNumberById(matchId);
	}

	public float getRefereeScore(int referee, int side) {
		// The same sum as calculateRefereeScore.
		return calculateRefereeScore(referee, side);
	}

	public void handleClickerEvent(int event, String message) {
		// The window registered under listener key 35 receives the event only when it is an
		// EntryList; any other value, or none, makes the call do nothing.
		Object clickerPanel = getListeners().get(35);
		if (clickerPanel instanceof org.belrerio.set.scoring.EntryList)
			((org.belrerio.set.scoring.EntryList) clickerPanel).addEntry(event, message);
	}

	public boolean hasAssignedRefereeKata(String imei, String refnr) {
		// True only when the device id is paired, its pairing is assigned, and it holds the given
		// referee number. refnr must not be null, while a null number on the pairing simply gives
		// false.
		org.belrerio.set.core.model.RefereeAuth auth = getRefereesKataApp().get(imei);
		return auth != null && auth.isAssigned() && refnr.equals(auth.getRefnr());
	}

	public boolean hasAssignedRefereeVr(String imei, String refnr) {
		org.belrerio.set.device.VrAuthRequest auth = getRefereesVr().get(imei);
		return auth != null && auth.isAssigned() && refnr.equals(auth.getRefnr());
	}

	public boolean hasRefereeKata(String imei, String refnr) {
		org.belrerio.set.core.model.RefereeAuth auth = getRefereesKataApp().get(imei);
		// Like hasAssignedRefereeKata but ignores the assigned flag; a paired device with the
		// number counts.
		return auth != null && refnr.equals(auth.getRefnr());
	}

	public void hideFullscreenVideo() {
		if (fullscreenVideo != null) {
			// Stops playback but keeps the player, so playFullscreenVideo reuses it.
			fullscreenVideo.stop();
		}
	}

	public void hideImageViewer() {
		// Only hides the viewer; the frame is kept and shown again by showImageViewer.
		if (terminalImagerViewer != null) {
			terminalImagerViewer.setVisible(false);
		}
	}

	/**
	 * Disposing and then nulling the field makes the next showRingPanelA build a fresh board.
	 * Panels B to G follow the same pattern below.
	 */
	public void hideRingPanelA() {
		if (ringPanelA != null) {
			ringPanelA.dispose();
		}
		ringPanelA = null;
	}

	public void hideRingPanelB() {
		if (ringPanelB != null) {
			ringPanelB.dispose();
		}
		ringPanelB = null;
	}

	public void hideRingPanelC() {
		if (ringPanelC != null) {
			ringPanelC.dispose();
		}
		ringPanelC = null;
	}

	public void hideRingPanelD() {
		if (ringPanelD != null) {
			ringPanelD.dispose();
		}
		ringPanelD = null;
	}

	public void hideRingPanelE() {
		if (ringPanelE != null) {
			ringPanelE.dispose();
		}
		ringPanelE = null;
	}

	public void hideRingPanelF() {
		if (ringPanelF != null) {
			ringPanelF.dispose();
		}
		ringPanelF = null;
	}

	public void hideRingPanelG() {
		if (ringPanelG != null) {
			ringPanelG.dispose();
		}
		ringPanelG = null;
	}

	public void initAccessControlLog() {
		// Only opens the access control window, creating it if needed.
		showAccessControl();
	}

	public boolean isRefereeAppAssigned(String refereeNr) {
		// A linear scan over every paired device; it returns at the first assigned pairing with
		// that referee number.
		for (org.belrerio.set.devices.ScoringAuth auth : getRefereesApp().values()) {
			if (auth.isAssigned() && refereeNr.equals(auth.getRefereeNr()))
				return true;
		}
		return false;
	}

	public boolean isRefereeKataAssigned(String refnr) {
		for (org.belrerio.set.core.model.RefereeAuth auth : getRefereesKataApp().values()) {
			if (auth.isAssigned() && refnr.equals(auth.getRefnr()))
				return true;
		}
		return false;
	}

	public boolean isRefereeVrAssigned(String refnr) {
		for (org.belrerio.set.device.VrAuthRequest auth : getRefereesVr().values()) {
			if (auth.isAssigned() && refnr.equals(auth.getRefnr()))
				return true;
		}
		return false;
	}

	public void logAccess(org.belrerio.set.model2.Registration registration) {
		// A frame that was never made, or was disposed (isDisplayable false), is replaced before
		// the scan is passed on, so processScan never reaches a closed window.
		if (accessControlFrame == null || !accessControlFrame.isDisplayable()) {
			showAccessControl();
		}
		accessControlFrame.processScan(registration);
	}

	/** Hands an event to every registered window (getListeners): it is their addEntry(event, text), on the event thread. */
	public void notifyListeners(int event, String text) {
		// Calls from other threads re-post themselves to the event thread and return at once, so
		// the windows are only updated there.
		if (!javax.swing.SwingUtilities.isEventDispatchThread()) {
			javax.swing.SwingUtilities.invokeLater(() -> notifyListeners(event, text));
			return;
		}
		// Iterates over a copy of the listeners, so a window that registers or removes itself
		// inside addEntry does not break the loop. Values that are not EntryList are skipped.
		for (Object listener : new ArrayList<Object>(getListeners().values())) {
			if (listener instanceof org.belrerio.set.scoring.EntryList) {
				((org.belrerio.set.scoring.EntryList) listener).addEntry(event, text);
			}
		}
	}

	public void notifyTcpClientStarted() {
		appendLog("TCP client connected: " + tcpClientInfo);
	}

	public void notifyTcpServerStarted() {
		appendLog("TCP server running: " + tcpServerInfo);
	}

	public void playFullscreenVideo() {
		// Created on the first play and then reused.
		if (fullscreenVideo == null) {
			fullscreenVideo = new org.belrerio.set.utils.fullscreen.FullscreenVideo();
		}
		// the video chosen last time; none opens the file chooser
		fullscreenVideo.play(org.belrerio.set.W.settings.AppSettings.getPropertyOrEmpty("setfullscreenvideo"));
	}

	/**
	 * Loads the win types of every sport into getWinTypes(), keyed by the sport's number (an empty
	 * list for a sport without win types); the event selection runs it while the event list loads.
	 */
	public void preloadData() {
		HashMap<Integer, ArrayList<org.belrerio.set.model2.Discipline>> all = org.belrerio.set.db.category.WinTypeDao.getAllWinTypes();
		// Runs over sport numbers 0 to SPORT_NAMES.length-1; with 30 names the keys are 0 to 29.
		// Sport numbers in the database outside that range are not stored.
		for (int sport = 0; sport < org.belrerio.set.config.AppConstants.SPORT_NAMES.length; sport++) {
			// getOrDefault gives each sport without win types its own new empty list, so adding to
			// one sport's list never changes another's.
			winTypes.put(sport, all.getOrDefault(sport, new ArrayList<org.belrerio.set.model2.Discipline>()));
		}
		// Set only after every sport has an entry, so a caller that checks hasInitWinTypes finds a
		// full map.
		hasInitWinTypes = true;
	}

	public void printRefereesApp() {
		for (org.belrerio.set.devices.ScoringAuth auth : getRefereesApp().values())
			auth.printSummary();
	}

	public void printRefereesKata() {
		for (org.belrerio.set.core.model.RefereeAuth auth : getRefereesKataApp().values())
			auth.printSummary();
	}

	/**
	 * Keeps the newest match message of a match area (area) for the live upload, in the map that
	 * PssCollector fills; unlicensed nothing is kept, as SetBroadcaster.publishMatch keeps nothing.
	 */
	public void putPassword(String area, String json) {
		// The licence is checked through LicenseUtils.hasLicense on each call, not through
		// isLicensed.
		if (org.belrerio.set.license.LicenseUtils.hasLicense()) {
			org.belrerio.set.server.servlet.pss.PssCollector.collect(json, area);
		}
	}

	public void refreshRingPanelA() {
		// The field is checked twice: once to skip scheduling, and again inside the task, because
		// hideRingPanelA can null it before the task runs on the event thread.
		if (ringPanelA != null) {
			javax.swing.SwingUtilities.invokeLater(() -> { if (ringPanelA != null) ringPanelA.updateMatch(); });
		}
	}

	public void refreshRingPanelB() {
		if (ringPanelB != null) {
			javax.swing.SwingUtilities.invokeLater(() -> { if (ringPanelB != null) ringPanelB.loadMatch(); });
		}
	}

	public void refreshRingPanelC() {
		if (ringPanelC != null) {
			javax.swing.SwingUtilities.invokeLater(() -> { if (ringPanelC != null) ringPanelC.loadMatch(); });
		}
	}

	public void refreshRingPanelD() {
		if (ringPanelD != null) {
			javax.swing.SwingUtilities.invokeLater(() -> { if (ringPanelD != null) ringPanelD.refresh(); });
		}
	}

	/** Refreshes the 6-ring board and its 10-ring twin (F), which shows the same mats' matches. */
	public void refreshRingPanelE() {
		// Board F is refreshed together with E, so refreshAllViews reaches F without calling it
		// directly.
		if (ringPanelE != null) {
			javax.swing.SwingUtilities.invokeLater(() -> { if (ringPanelE != null) ringPanelE.refreshText(); });
		}
		if (ringPanelF != null) {
			javax.swing.SwingUtilities.invokeLater(() -> { if (ringPanelF != null) ringPanelF.refreshText(); });
		}
	}

	public void refreshRingPanelG() {
		if (ringPanelG != null) {
			javax.swing.SwingUtilities.invokeLater(() -> { if (ringPanelG != null) ringPanelG.refreshText(); });
		}
	}

	public void removeRefereeApp(String imei) {
		// The pairing is removed and the whole map is written at once, so the file always matches
		// the map after the call.
		getRefereesApp().remove(imei);
		saveRefereesApp();
	}

	public void removeRefereeKata(String imei) {
		getRefereesKataApp().remove(imei);
		saveRefereesKata();
	}

	public void removeRefereeVr(String imei) {
		getRefereesVr().remove(imei);
		saveRefereesVr();
	}

	public void resetPatternState() {
		// Referees 1 to 5, side 1 (red) and side 2 (blue), cleared in place, so the maps held by
		// the getters stay valid.
		for (int referee = 1; referee <= 5; referee++) {
			refereeScores(referee, 1).clear();
			refereeScores(referee, 2).clear();
		}
	}

	public void saveRefereesApp() {
		// Writes the full map of paired scoring devices to temp/referees_app.json, replacing the
		// file.
		saveDevices(REFEREES_APP_FILE, getRefereesApp());
	}

	public void saveRefereesKata() {
		saveDevices(REFEREES_KATA_FILE, getRefereesKataApp());
	}

	public void saveRefereesVr() {
		saveDevices(REFEREES_VR_FILE, getRefereesVr());
	}

	public void sendMessageToAll(String message, int tatami) {
		// The same as broadcastMessage(message, tatami): SET TCP server and SET UDP sender.
		broadcastMessage(message, tatami);
	}

	/** Sends the text and value of a match area's ANIMATION message as display text on the serial interface. */
	public void sendSerialSpeed(String text, int value) {
		// Checks the port itself, not the mainSerialPortOpen flag. Text "Speed" with value 3 is
		// sent as "Speed 3".
		if (isMainSerialPortOpen()) {
			org.belrerio.set.extension.serialinterface.port.SerialCommands.sendDisplayText(text + " " + value);
		}
	}

	public void sendSetTcpMessage(String message, int tatami) {
		if (setTcpServer != null && !setTcpServerStopped) {
			// Sent through broadcastRequest with false; sendSetTcpMessageTimed below passes true.
			setTcpServer.broadcastRequest(message, false, tatami);
		}
	}

	public void sendSetTcpMessageTimed(String message, int tatami) {
		if (setTcpServer != null && !setTcpServerStopped) {
			// Like sendSetTcpMessage but passes true to broadcastRequest; nothing is sent while
			// the SET TCP server is stopped.
			setTcpServer.broadcastRequest(message, true, tatami);
		}
	}

	public void sendTcpCommand(int query) {
		// the scoreboard's game list request (0) or result request (1)
		String command = (query == 0) ? org.belrerio.set.server.display.scoreboard.Protocol.GAM_QUERY : org.belrerio.set.server.display.scoreboard.Protocol.RES_QUERY;
		// Query 0 sends the game list request and any other value the result request, framed by
		// KeyValueResponse.
		org.belrerio.set.server.display.scoreboard.message.KeyValueResponse frame = new org.belrerio.set.server.display.scoreboard.message.KeyValueResponse();
		// Goes through the one-argument broadcastMessage, so it reaches the scoreboard TCP server
		// and the UDP sender.
		broadcastMessage(frame.frameMessage(command));
	}

	public void sendTcpFile(byte[] message, String filename, byte[] stopmessage) {
		// Only the scoreboard TCP server receives the file; the UDP sender is not used here.
		if (tcpServer != null && tcpServerRunning) {
			tcpServer.broadcastAndRecord(message, filename, stopmessage);
		}
	}

	public void sendToMatchArea(String message, int tatami) {
		broadcastMessage(message, tatami);
	}

	public void sendToSetClients(String message, int tatami) {
		// TCP only, unlike broadcastMessage(message, tatami), which also sends over the SET UDP
		// sender.
		if (setTcpServer != null && !setTcpServerStopped) {
			setTcpServer.broadcast(message, tatami);
		}
	}

	public void sendVrMessage(String message, int tatami) {
		// Only the existence of the sender is checked; the text is sent as UTF-8 bytes to the
		// given tatami.
		if (vrUdpSender != null) {
			vrUdpSender.send(message.getBytes(java.nio.charset.StandardCharsets.UTF_8), tatami);
		}
	}

	public void sendXmlMessage(String message, boolean a1, boolean log) {
		// Checks tcpServerStopped rather than tcpServerRunning; startTcpServer and stopTcpServer
		// always set the two as opposites, so both checks agree.
		if (tcpServer != null && !tcpServerStopped) {
			tcpServer.broadcast(message.getBytes(java.nio.charset.StandardCharsets.UTF_8));
		}
		if (log) {
			logger.fine("CLOIT XML -> " + message);
		}
	}

	/** Draw mode (roundrobin) and draw submode of each category of the event, by category number; -1 where none is set. */
	private final HashMap<Integer, Integer> categoryDrawModes = new HashMap<>();
	/**
	 * Draw submodes by category number, written by setCategoryDrawSubmode and setDrawModeSubmode.
	 */
	private final HashMap<Integer, Integer> categoryDrawSubmodes = new HashMap<>();

	/**
	 * setCategoryDrawMode and setRoundRobinValue write the same map, so the later call wins for a
	 * category.
	 */
	public void setCategoryDrawMode(int knr, int drawMode) {
		categoryDrawModes.put(knr, drawMode);
	}

	public void setCategoryDrawSubmode(int knr, int drawSubmode) {
		categoryDrawSubmodes.put(knr, drawSubmode);
	}

	public void setCommandHash(int index, String hash) {
		// Index 0 to 2 matches the three entries of commandHashes; any other index throws
		// ArrayIndexOutOfBoundsException.
		commandHashes[index] = hash;
	}

	/**
	 * Writes the same map as setCategoryDrawSubmode.
	 */
	public void setDrawModeSubmode(int knr, int drawSubmode) {
		categoryDrawSubmodes.put(knr, drawSubmode);
	}

	public void setResultList(org.belrerio.set.model2.EventResults results) {
		resultList = results;
	}

	/**
	 * Writes the draw mode map, like setCategoryDrawMode.
	 */
	public void setRoundRobinValue(int knr, int roundRobin) {
		categoryDrawModes.put(knr, roundRobin);
	}

	public void showAccessControl() {
		// A disposed frame is replaced, so display is always called on a usable window.
		if (accessControlFrame == null || !accessControlFrame.isDisplayable()) {
			accessControlFrame = new org.belrerio.set.accesscontrol.AccessControlFrame();
		}
		accessControlFrame.display();
	}

	/** Shows a message on the display screen: title, html text and a line below (winner screen). */
	public void showHtmlMessage(String title, String html, String footer, Color background, Color foreground, float scale) {
		// Each call builds a new MessageScreen on the event thread; no reference is kept here, so
		// the screens are not closed from here.
		SwingUtilities.invokeLater(() -> new org.belrerio.set.extension.display.MessageScreen(title, html, footer, background, foreground, scale));
	}

	public void showImageViewer(String path) {
		// Creates the same lazily made viewer as getTerminalImagerViewer, then shows the given
		// image in it.
		if (terminalImagerViewer == null) {
			terminalImagerViewer = new org.belrerio.set.extension.display2.FullScreenFrame();
		}
		terminalImagerViewer.display(path);
	}

	public void showResultBook() {
		// the match caller: its ODF buttons send the schedule update, result and play-by-play messages
		new org.belrerio.set.labels.MainWindow();
	}

	public void showRingPanelA() {
		// Reuses the board while the field is set; after hideRingPanelA it builds a new one.
		if (ringPanelA == null) {
			ringPanelA = new org.belrerio.set.scoreboard.HeadToHeadScoreboard();
		}
		ringPanelA.setVisible(true);
	}

	public void showRingPanelB() {
		if (ringPanelB == null) {
			ringPanelB = new org.belrerio.set.scoreboard.HeadToHeadFrame();
		}
		ringPanelB.setVisible(true);
	}

	public void showRingPanelC() {
		if (ringPanelC == null) {
			ringPanelC = new org.belrerio.set.scoreboard.HeadToHeadFrame2();
		}
		ringPanelC.setVisible(true);
	}

	public void showRingPanelD() {
		if (ringPanelD == null) {
			ringPanelD = new org.belrerio.set.scoreboard.TatamiBoardFrame();
			ringPanelD.reset(); // assigns the mats of the tatami list
		}
		ringPanelD.setVisible(true);
	}

	public void showRingPanelE() {
		if (ringPanelE == null) {
			ringPanelE = new org.belrerio.set.scoreboard.SixMatFrame();
		}
		ringPanelE.setVisible(true);
	}

	public void showRingPanelF() {
		if (ringPanelF == null) {
			ringPanelF = new org.belrerio.set.scoreboard.TenMatFrame();
		}
		ringPanelF.setVisible(true);
	}

	public void showRingPanelG() {
		if (ringPanelG == null) {
			ringPanelG = new org.belrerio.set.scoreboard.FiveMatFrame();
			ringPanelG.reset(); // assigns the mats of the tatami list
		}
		ringPanelG.setVisible(true);
	}

	/** The point lists' kata boards: the monitor on the display screen and the control view. */
	public void showScoreBoard() {
		// The first call builds both boards and their frames; later calls only show them again.
		if (scoreBoard == null) {
			// The monitor and the control view are separate KataBoard instances, each placed in
			// its own frame.
			scoreBoard = new org.belrerio.set.kata.KataBoard();
			controlBoard = new org.belrerio.set.kata.KataBoard();
			javax.swing.JFrame monitor = new javax.swing.JFrame();
			monitor.setContentPane(scoreBoard);
			// The monitor frame is given the bounds of the external screen from ScreenUtils.
			monitor.setBounds(org.belrerio.set.utils.ScreenUtils.getExternalScreenBounds());
			javax.swing.JFrame control = new javax.swing.JFrame();
			control.setContentPane(controlBoard);
			// The control view gets a fixed 480 by 270 window.
			control.setSize(480, 270);
		}
		// The frames are not kept in fields; they are found again as the window ancestors of the
		// boards.
		SwingUtilities.getWindowAncestor(scoreBoard).setVisible(true);
		SwingUtilities.getWindowAncestor(controlBoard).setVisible(true);
	}

	public void showSerialInterface() {
		// Created on the first call; each call shows the panel's frame.
		if (serialPanel == null) {
			serialPanel = new org.belrerio.set.extension.serialinterface.ui.SerialInterfacePanel();
		}
		serialPanel.getFrame().setVisible(true);
	}

	/**
	 * The tip of the day: the tips of the language bundle (keys tip.N.name, tip.N.description),
	 * from the tip shown last; force shows it even where "tip of the day on startup" is off.
	 */
	public void showTipOfTheDay(boolean force) {
		// Only the "tip." keys of the language bundle are copied; with no bundle the dialog gets
		// no tips.
		Properties tips = new Properties();
		if (resourceBundle != null) {
			for (String key : resourceBundle.keySet()) {
				if (key.startsWith("tip.")) {
					tips.setProperty(key, resourceBundle.getString(key));
				}
			}
		}
		org.jdesktop.swingx.JXTipOfTheDay tipOfTheDay = new org.jdesktop.swingx.JXTipOfTheDay(org.jdesktop.swingx.tips.TipLoader.load(tips));
		try {
			// A missing or non-numeric saved index throws and is ignored, which leaves the dialog
			// at its first tip.
			tipOfTheDay.setCurrentTip(Integer.parseInt(org.belrerio.set.W.settings.AppSettings.getTipStartLocationTipOfTheDay()));
		} catch (Exception e) {
			// no saved tip or fewer tips: the first one
		}
		// The anonymous choice reads and writes the startup setting directly in AppSettings; force
		// is passed through as the last argument.
		tipOfTheDay.showDialog(null, new org.jdesktop.swingx.JXTipOfTheDay.ShowOnStartupChoice() {
			public boolean isShowingOnStartup() {
				// Only the exact text "true" counts as showing on startup.
				return "true".equals(org.belrerio.set.W.settings.AppSettings.getTipOfTheDayOnStartup());
			}

			public void setShowingOnStartup(boolean showOnStartup) {
				org.belrerio.set.W.settings.AppSettings.setTipOfTheDayOnStartup("" + showOnStartup);
			}
		}, force);
		// The tip reached when showDialog returns is stored, so the next showing starts from it,
		// and the settings are written at once.
		org.belrerio.set.W.settings.AppSettings.setTipStartLocationTipOfTheDay("" + tipOfTheDay.getCurrentTip());
		org.belrerio.set.W.settings.AppSettings.saveSettings();
	}

	public void startActivityMonitor(ArrayList<String> tatamis, int fontsize) {
		// A running monitor is closed first, so at most one activity monitor thread runs at a
		// time.
		if (activityMon != null) {
			activityMon.closeMonitor();
		}
		activityMon = new org.belrerio.set.activitymonitor.ActivityMonitorWindow(tatamis, fontsize, false, false);
		// Each monitor runs on its own named thread.
		new Thread(activityMon, "Activity Monitor").start();
	}

	public void startClickerKeepAlive() {
		// Stopping first leaves at most one keep-alive checker running.
		stopClickerKeepAlive();
		clickerKeepAlive = new org.belrerio.set.extension.serialinterface.clicker.ClickerKeepAliveChecker();
		new Thread(clickerKeepAlive, "Clicker Keep Alive").start();
	}

	public void startDtmActivityMonitor(ArrayList<String> tatamis, int fontsize) {
		if (activityMonDtm != null) {
			activityMonDtm.closeMonitor();
		}
		// The third argument is true while a DTM switch monitor is set.
		activityMonDtm = new org.belrerio.set.dtm.monitor.DtmMonitor(tatamis, fontsize, activityMonSmDtm != null, false);
		new Thread(activityMonDtm, "DTM Monitor").start();
	}

	public void startDtmLiveUploader(boolean showinfofenster) {
		// A new uploader and thread are created on every call; stopDtmLiveUploader stops only the
		// one in the field.
		dtmLiveUploader = new org.belrerio.set.extension.dtm.internal.live.DTMLiveUploader(showinfofenster);
		new Thread(dtmLiveUploader, "DTM live upload").start();
	}

	public void startKpnpServer() {
		// Does nothing while a server exists and is running.
		if (kpnpServer != null && !kpnpServerStopped) {
			return;
		}
		try {
			kpnpServer = new org.belrerio.set.server.kpnp.TcpServer();
			kpnpServer.start();
			// The local port is read after start, once the socket is bound.
			kpnpServerPort = kpnpServer.getLocalPort();
			kpnpServerStopped = false;
		} catch (Exception e) {
			// On failure the field and the flag are reset, so a later call tries again.
			kpnpServer = null;
			kpnpServerStopped = true;
			logger.log(Level.WARNING, "KPNP server could not be started", e);
		}
	}

	public void startLiveActivityMonitor(boolean showinfofenster) {
		stopLiveActivityMonitor();
		liveActivityMonitor = new org.belrerio.set.livesync.ActivityMonitorSync(showinfofenster);
		new Thread(liveActivityMonitor, "Live Activity Monitor").start();
	}

	public void startLiveMatchCaller(boolean showinfofenster) {
		stopLiveMatchCaller();
		liveMatchCaller = new org.belrerio.set.livesync.MatchCallerSync(showinfofenster);
		new Thread(liveMatchCaller, "Match Caller Live").start();
	}

	public void startLiveMatchCallerTatami(boolean showinfofenster) {
		stopLiveMatchCallerTatami();
		liveMatchCallerTatami = new org.belrerio.set.livesync.MatchCallerAreaSync(showinfofenster);
		new Thread(liveMatchCallerTatami, "Match Caller Area Live").start();
	}

	public void startLiveSyncTask() {
		// Returns early while the chat server reports that it is running.
		if (chatServer != null && chatServer.isRunning()) {
			return;
		}
		try {
			// The port setting is trimmed, so " 5000 " gives 5000. A non-number throws
			// NumberFormatException, which the catch logs, leaving the chat server stopped.
			chatServer = new org.belrerio.set.chat.server.ActivityMonitorTask(Integer.parseInt(org.belrerio.set.W.settings.AppSettings.getChatPort1().trim()));
			chatServer.start();
			liveSyncTaskRunning = true;
		} catch (Exception e) {
			chatServer = null;
			liveSyncTaskRunning = false;
			logger.log(Level.WARNING, "Chat server could not be started", e);
		}
	}

	public void startLiveSyncTaskSm() {
		// A new chat window and connection on every call; the window is kept as liveSyncTaskSm.
		org.belrerio.set.chat.gui.ChatFrame chat = new org.belrerio.set.chat.gui.ChatFrame();
		liveSyncTaskSm = chat;
		liveSyncTaskSmRunning = true;
		chat.setVisible(true);
		// A null or empty user name connects as "SET".
		chat.connect(getUsername() == null || getUsername().equals("") ? "SET" : getUsername());
	}

	public void startMatchCalling() {
		// The previous monitor is shut down first, and the font size comes from the monitor font
		// setting.
		stopMatchCallingMonitor();
		matchManager = new org.belrerio.set.matchcaller.MatchCallerMonitor(getMonitorFontSize());
		new Thread(matchManager, "Match Caller Monitor").start();
	}

	public void startMatchCallingNameFinder(boolean hidden) {
		// The previous finder is stopped before the new one starts.
		if (matchCallingNameFinderMonitor != null) {
			matchCallingNameFinderMonitor.stop();
		}
		matchCallingNameFinderMonitor = new org.belrerio.set.matchcaller.MatchCallerNameFinder(hidden);
		new Thread(matchCallingNameFinderMonitor, "Match Calling Name Finder").start();
	}

	public void startMatchCallingTatami(ArrayList<String> tatamis, int fontsize) {
		// The switch monitor calls this again for each group of tatamis; the shown monitor is replaced.
		stopMatchCallingTatamiMonitor();
		// The list is copied, so later changes by the caller do not reach the monitor. The last
		// argument is true while a switch monitor exists.
		viewModel = new org.belrerio.set.matchcaller.MatchCallerMonitor2(new ArrayList<String>(tatamis), fontsize, matchCallingSwitchMonitor != null);
		new Thread(viewModel, "Match Caller Area Monitor").start();
	}

	public void startMatchCallingTatamiSwitch(ArrayList<String> tatamis, int fontsize) {
		// Only one switch monitor runs at a time; the previous one is stopped before the new one
		// is made.
		stopMatchCallingSwitchMonitor();
		matchCallingSwitchMonitor = new org.belrerio.set.matchcaller.MatchCallerMonitor3(tatamis, fontsize);
		new Thread(matchCallingSwitchMonitor, "Match Caller Area Switch").start();
	}

	public void startMatchLiveUploader(boolean showinfofenster) {
		matchLiveUploader = new org.belrerio.set.sync2.MatchLiveSync(showinfofenster);
		// The flag is set before the thread starts, so isMatchLiveUploaderRunning is already true
		// when the call returns.
		matchLiveUploaderRunning = true;
		new Thread(matchLiveUploader, "match live upload").start();
	}

	public void startNextMatchTatamiFinder() {
		// The previous finder is stopped and its flag cleared before the new one is marked
		// running.
		stopNextMatchTatamiFinder();
		nextMatchTatamiFinder = new org.belrerio.set.match.finder.NextMatchFinder();
		nextMatchTatamiFinderRunning = true;
		new Thread(nextMatchTatamiFinder, "Next Match Tatami Finder").start();
	}

	public void startRefereeDraw(org.belrerio.set.model2.CategoryInfo category, String aka, String ao, ArrayList<String> referees, int deployment, int a5, int fontSize, boolean frameBorder) {
		// Stores the new monitor for getRefereeDrawMonitor; a previous monitor is not closed here.
		refereeDrawMonitor = new org.belrerio.set.monitor.RefereeDrawMonitor(category, aka, ao, referees, deployment, fontSize, frameBorder);
	}

	public void startSetTcpServer() {
		// Does nothing while the SET TCP server exists and is not stopped.
		if (setTcpServer != null && !setTcpServerStopped) {
			return;
		}
		try {
			setTcpServer = new org.belrerio.set.server.set.tcp.TcpServer();
			setTcpServer.start();
			// tcpServerInfo is shared with startTcpServer, so it holds the "host:port" of
			// whichever server was started last.
			tcpServerInfo = setTcpServer.getAddress().getHostAddress() + ":" + setTcpServer.getPort();
			setTcpServerStopped = false;
			logger.info("SET TCP server started: " + tcpServerInfo);
		} catch (Exception e) {
			// On failure the field is nulled and the flag set, so senders skip it and a later
			// start can retry.
			setTcpServer = null;
			setTcpServerStopped = true;
			logger.log(Level.WARNING, "SET TCP server could not be started", e);
		}
	}

	public void startSetUdpClient() {
		if (setUdpClient != null && !setUdpClientStopped) {
			return;
		}
		// The stopped flag mirrors the socket state right after construction; a socket that failed
		// to open leaves the client marked stopped.
		setUdpClient = new org.belrerio.set.server.set.udp.UdpClient();
		setUdpClientStopped = setUdpClient.isClosed();
	}

	public void startSetUdpSender() {
		if (setUdpSender != null && !setUdpSenderStopped) {
			return;
		}
		try {
			// Creating the sender is all that is needed to mark it running.
			setUdpSender = new org.belrerio.set.server.set.udp.UdpSender();
			setUdpSenderStopped = false;
		} catch (Exception e) {
			setUdpSender = null;
			setUdpSenderStopped = true;
			logger.log(Level.WARNING, "SET UDP sender could not be started", e);
		}
	}

	public void startTcpClient() {
		// Also returns early when connected. A client whose connect failed is stopped, so calling
		// this again retries with fresh settings.
		if (tcpClient != null && !tcpClientStopped) {
			return;
		}
		String host;
		String port;
		// The CLOIT address is used only when that mode setting is exactly "true"; otherwise the
		// plain client address is used.
		if ("true".equals(org.belrerio.set.W.settings.AppSettings.getSetCloitMode())) {
			host = org.belrerio.set.W.settings.AppSettings.getSetTcpCloitIpClient();
			port = org.belrerio.set.W.settings.AppSettings.getSetTcpCloitPortClient();
		} else {
			host = org.belrerio.set.W.settings.AppSettings.getSetTcpClientServerIp();
			port = org.belrerio.set.W.settings.AppSettings.getSetTcpClientPort();
		}
		try {
			// Host and port are trimmed; a port that is not a number throws here and ends the
			// attempt with the client stopped.
			tcpClient = new org.belrerio.set.server.display.scoreboard.TcpClient(host.trim(), Integer.parseInt(port.trim()));
		} catch (Exception e) {
			logger.log(Level.WARNING, "TCP client: no valid address " + host + ":" + port, e);
			tcpClientStopped = true;
			return;
		}
		// The address is recorded before connecting, so it is shown even when the connection
		// fails.
		tcpClientIp = host + ":" + port;
		tcpClientInfo = tcpClientIp;
		// The stopped flag follows the result of connect, so a refused connection leaves the
		// client stopped but still in the field.
		tcpClientStopped = !tcpClient.connect();
	}

	public void startTcpServer() {
		// Returns early only while the server is running.
		if (tcpServer != null && tcpServerRunning) {
			return;
		}
		try {
			tcpServer = new org.belrerio.set.server.display.scoreboard.TcpServer();
			tcpServer.start();
			tcpServerPort = tcpServer.getPort();
			// The shared tcpServerInfo is overwritten with this server's "host:port".
			tcpServerInfo = tcpServer.getAddress().getHostAddress() + ":" + tcpServerPort;
			tcpServerRunning = true;
			tcpServerStopped = false;
			logger.info("TCP server started: " + tcpServerInfo);
		} catch (Exception e) {
			tcpServer = null;
			tcpServerRunning = false;
			tcpServerStopped = true;
			logger.log(Level.WARNING, "TCP server could not be started", e);
		}
	}

	public void startUdpSender() {
		// Returns early while the sender exists and is running.
		if (udpSender != null && udpSenderRunning) {
			return;
		}
		try {
			udpSender = new org.belrerio.set.server.display.udp.UdpSender();
			// Running only if the socket opened; a sender that came up closed stays in the field
			// but is not used by the send methods.
			udpSenderRunning = !udpSender.isClosed();
		} catch (Exception e) {
			udpSender = null;
			udpSenderRunning = false;
			logger.log(Level.WARNING, "UDP sender could not be started", e);
		}
	}

	public void startVrUdpSender() {
		// Guarded by the field alone, so a second call does nothing until stopVrUdpSender has
		// cleared it.
		if (vrUdpSender != null) {
			return;
		}
		try {
			vrUdpSender = new org.belrerio.set.server.videoreview.sender.UdpSender();
			vrUdpSenderStopped = false;
		} catch (Exception e) {
			vrUdpSender = null;
			vrUdpSenderStopped = true;
			logger.log(Level.WARNING, "Video review UDP sender could not be started", e);
		}
	}

	public void stopClickerKeepAlive() {
		// stop is called and the field cleared; a later start creates a new checker.
		if (clickerKeepAlive != null) {
			clickerKeepAlive.stop();
			clickerKeepAlive = null;
		}
	}

	public void stopDtmLiveUploader() {
		// Stops the upload in the field and clears it, so the next start makes a new uploader.
		if (dtmLiveUploader != null) {
			dtmLiveUploader.stopDTMLiveSync();
			dtmLiveUploader = null;
		}
	}

	public void stopKpnpServer() {
		// The field and flag are reset even when no server existed, so the state is always
		// "stopped" afterwards.
		if (kpnpServer != null) {
			kpnpServer.shutdown();
		}
		kpnpServer = null;
		kpnpServerStopped = true;
	}

	public void stopLiveActivityMonitor() {
		if (liveActivityMonitor != null) {
			liveActivityMonitor.stop();
			liveActivityMonitor = null;
		}
	}

	public void stopLiveMatchCaller() {
		if (liveMatchCaller != null) {
			liveMatchCaller.stop();
			liveMatchCaller = null;
		}
	}

	public void stopLiveMatchCallerTatami() {
		if (liveMatchCallerTatami != null) {
			liveMatchCallerTatami.stop();
			liveMatchCallerTatami = null;
		}
	}

	public void stopMatchCallingMonitor() {
		if (matchManager != null) {
			matchManager.shutdown();
			matchManager = null;
		}
	}

	public void stopMatchCallingSwitchMonitor() {
		if (matchCallingSwitchMonitor != null) {
			// The field is cleared before stop is called, so anything that checks for a switch
			// monitor while it stops, such as startMatchCallingTatami, already finds none.
			org.belrerio.set.matchcaller.MatchCallerMonitor3 switchMonitor = matchCallingSwitchMonitor;
			matchCallingSwitchMonitor = null;
			switchMonitor.stop();
		}
	}

	public void stopMatchCallingTatamiMonitor() {
		// Closes the area monitor and clears the field.
		if (viewModel != null) {
			viewModel.closeMonitor();
			viewModel = null;
		}
	}

	public void stopMatchLiveUploader() {
		if (matchLiveUploader != null) {
			matchLiveUploader.stop();
			matchLiveUploader = null;
		}
		// The running flag is cleared even when no uploader existed.
		matchLiveUploaderRunning = false;
	}

	public void stopNextMatchTatamiFinder() {
		if (nextMatchTatamiFinder != null) {
			nextMatchTatamiFinder.stop();
			nextMatchTatamiFinder = null;
		}
		nextMatchTatamiFinderRunning = false;
	}

	public void stopSetTcpServer() {
		// Shuts the server down if present; field and flag are reset in every case.
		if (setTcpServer != null) {
			setTcpServer.shutdown();
		}
		setTcpServer = null;
		setTcpServerStopped = true;
	}

	public void stopSetUdpClient() {
		// Receiving is stopped before the socket is closed.
		if (setUdpClient != null) {
			setUdpClient.stopReceiving();
			setUdpClient.closeSocket();
		}
		setUdpClient = null;
		setUdpClientStopped = true;
	}

	public void stopSetUdpSender() {
		// The SET UDP sender's socket is closed; field and flag are reset in every case.
		if (setUdpSender != null) {
			setUdpSender.close();
		}
		setUdpSender = null;
		setUdpSenderStopped = true;
	}

	public void stopTcpClient() {
		// Closes the link; field and flag are reset in every case.
		if (tcpClient != null) {
			tcpClient.close();
		}
		tcpClient = null;
		tcpClientStopped = true;
	}

	public void stopTcpServer() {
		// Both flags are reset together with the field, keeping tcpServerRunning and
		// tcpServerStopped opposite.
		if (tcpServer != null) {
			tcpServer.shutdown();
		}
		tcpServer = null;
		tcpServerRunning = false;
		tcpServerStopped = true;
	}

	public void stopUdpSender() {
		// Closes the socket, clears the field and marks the sender not running.
		if (udpSender != null) {
			udpSender.close();
		}
		udpSender = null;
		udpSenderRunning = false;
	}

	public void stopVrUdpSender() {
		// After this, startVrUdpSender can create a new sender because the field is null.
		if (vrUdpSender != null) {
			vrUdpSender.stop();
		}
		vrUdpSender = null;
		vrUdpSenderStopped = true;
	}

	public void storePssMessage(String message) {
		// Synchronized on the list itself, because messages can arrive from several threads.
		synchronized (lastPssMessages) {
			// The newest message goes to index 0.
			lastPssMessages.add(0, message);
			// Trimmed from the end to at most 100: the 101st message pushes out the oldest one.
			while (lastPssMessages.size() > 100) {
				lastPssMessages.remove(lastPssMessages.size() - 1);
			}
		}
	}

	public void updateSerialState() {
		// Refreshes the six Open flags from the ports. The isXOpen getters for these ports read
		// the ports directly, while isClickerPortOpen still reads its own flag.
		clickerSerialPortOpen = clickerSerialPort != null && clickerSerialPort.isOpen();
		vscoringSerialPortOpen = clickerVscoringSerialPort != null && clickerVscoringSerialPort.isOpen();
		itfBreakingSerialPortOpen = itfBreakingSerialPort != null && itfBreakingSerialPort.isOpen();
		itfSerialPortOpen = itfSerialPort != null && itfSerialPort.isOpen();
		mainSerialPortOpen = mainSerialPort != null && mainSerialPort.isOpen();
		secondarySerialPortOpen = secondarySerialPort != null && secondarySerialPort.isOpen();
	}

	/** Secure connections check server certificates against the program's trust store, where Install Certificate has added any. */
	public void verifyServerCertificate() {
		// Sets a JVM-wide property. JSSE reads it when the default SSL context is first created,
		// so this must run before the first secure connection to take effect.
		if (org.belrerio.set.certificate.CertificateInstallFrame.TRUSTSTORE.exists()) {
			System.setProperty("javax.net.ssl.trustStore", org.belrerio.set.certificate.CertificateInstallFrame.TRUSTSTORE.getAbsolutePath());
		}
	}

	// ---------------------------------------------------------------- part: match
	// Paired judges' devices (web scoring apps), keyed by the device id (cookie SCORING_UUID). They
	// are kept in temp/ so that pairings survive a restart.
	private static final String REFEREES_APP_FILE = "temp/referees_app.json";
	/**
	 * The kata app pairings are kept in their own file, separate from the scoring app and VR
	 * pairings.
	 */
	private static final String REFEREES_KATA_FILE = "temp/referees_kata.json";
	private static final String REFEREES_VR_FILE = "temp/referees_vr.json";
	/**
	 * Null until the first getRefereesApp call loads the file.
	 */
	private HashMap<String, org.belrerio.set.devices.ScoringAuth> refereesApp;
	private HashMap<String, org.belrerio.set.core.model.RefereeAuth> refereesKataApp;
	private HashMap<String, org.belrerio.set.device.VrAuthRequest> refereesVr;
	/**
	 * Set by startRefereeDraw; null until the first referee draw.
	 */
	private org.belrerio.set.monitor.RefereeDrawMonitor refereeDrawMonitor;

	public org.belrerio.set.monitor.RefereeDrawMonitor getRefereeDrawMonitor() {
		return refereeDrawMonitor;
	}

	public synchronized HashMap<String, org.belrerio.set.devices.ScoringAuth> getRefereesApp() {
		// Loaded from the file on the first call, under this object's lock, so two threads cannot
		// load it twice.
		if (refereesApp == null)
			refereesApp = loadDevices(REFEREES_APP_FILE, new com.google.gson.reflect.TypeToken<HashMap<String, org.belrerio.set.devices.ScoringAuth>>() {}.getType());
		return refereesApp;
	}

	public synchronized HashMap<String, org.belrerio.set.core.model.RefereeAuth> getRefereesKataApp() {
		if (refereesKataApp == null)
			refereesKataApp = loadDevices(REFEREES_KATA_FILE, new com.google.gson.reflect.TypeToken<HashMap<String, org.belrerio.set.core.model.RefereeAuth>>() {}.getType());
		return refereesKataApp;
	}

	public synchronized HashMap<String, org.belrerio.set.device.VrAuthRequest> getRefereesVr() {
		if (refereesVr == null)
			refereesVr = loadDevices(REFEREES_VR_FILE, new com.google.gson.reflect.TypeToken<HashMap<String, org.belrerio.set.device.VrAuthRequest>>() {}.getType());
		return refereesVr;
	}

	public void addRefereeApp(org.belrerio.set.devices.ScoringAuth auth) {
		// Keyed by device id, so pairing the same device again replaces the earlier entry. Nothing
		// is saved until saveRefereesApp.
		getRefereesApp().put(auth.getImei(), auth);
	}

	public void addRefereeApp(org.belrerio.set.device.VrAuthRequest auth) {
		// This overload takes a VR request and stores it in the VR map, not the scoring app map.
		getRefereesVr().put(auth.getImei(), auth);
	}

	public void addRefereeKata(org.belrerio.set.core.model.RefereeAuth auth) {
		// Kept in memory only until saveRefereesKata writes the map.
		getRefereesKataApp().put(auth.getImei(), auth);
	}

	/** The pattern deductions of one referee (1-5) for one side (1 red, 2 blue), by level. */
	private HashMap<Integer, ArrayList<Float>> refereeScores(int referee, int side) {
		switch (referee) {
		case 1:
			return side == 1 ? getRef1RedScores() : getRef1BlueScores();
		case 2:
			return side == 1 ? getRef2RedScores() : getRef2BlueScores();
		case 3:
			return side == 1 ? getRef3RedScores() : getRef3BlueScores();
		case 4:
			return side == 1 ? getRef4RedScores() : getRef4BlueScores();
		case 5:
			return side == 1 ? getRef5RedScores() : getRef5BlueScores();
		// Other referee numbers get a new map that is not stored, so sums over it are 0 and
		// clearing it changes nothing.
		default:
			return new HashMap<Integer, ArrayList<Float>>();
		}
	}

	private static int newPin() {
		// nextInt(9000) gives 0 to 8999, so the PIN runs from 1000 to 9999 and always has four
		// digits.
		return 1000 + new java.security.SecureRandom().nextInt(9000);
	}

	private static <T> HashMap<String, T> loadDevices(String file, java.lang.reflect.Type type) {
		try {
			java.nio.file.Path path = java.nio.file.Paths.get(file);
			// A missing file means no pairings yet, and an empty map is returned.
			if (java.nio.file.Files.exists(path)) {
				HashMap<String, T> map = new com.google.gson.Gson().fromJson(
						new String(java.nio.file.Files.readAllBytes(path), java.nio.charset.StandardCharsets.UTF_8), type);
				// Gson returns null for an empty file, which is also turned into an empty map.
				if (map != null)
					return map;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Any read or parse error is printed, and the pairings start empty.
		return new HashMap<String, T>();
	}

	private static synchronized void saveDevices(String file, HashMap<String, ?> map) {
		// Static and synchronized on the class, so saves of the three pairing files never
		// interleave.
		try {
			java.nio.file.Path path = java.nio.file.Paths.get(file);
			if (path.getParent() != null)
				java.nio.file.Files.createDirectories(path.getParent());
			// The whole map is written, replacing the old file contents. A failed write is only
			// printed, and the map in memory stays as it was.
			java.nio.file.Files.write(path, new com.google.gson.Gson().toJson(map).getBytes(java.nio.charset.StandardCharsets.UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// ---------------------------------------------------------------- part: servers

	/** Uploads the activity monitor's rings for the live pages; null when stopped. */
	private org.belrerio.set.livesync.ActivityMonitorSync liveActivityMonitor = null;

	/** Pings the first clicker while the clicker port is open; null when stopped. */
	private org.belrerio.set.extension.serialinterface.clicker.ClickerKeepAliveChecker clickerKeepAlive = null;

	public void setAwardCeremonyLocation(java.awt.Rectangle awardCeremonyLocation) {
		this.awardCeremonyLocation = awardCeremonyLocation;
	}

	public void setAwardCeremonyState(int awardCeremonyState) {
		this.awardCeremonyState = awardCeremonyState;
	}

	public void setAwardCeremonyUndecorated(boolean awardCeremonyUndecorated) {
		this.awardCeremonyUndecorated = awardCeremonyUndecorated;
	}

	/**
	 * The Jetty wrapper in use; null while the server is stopped.
	 */
	private org.belrerio.set.server.servlet.WebServer webServerRunner = null;

	/**
	 * Starts the web server (Jetty, see server.servlet.WebServer) on the configured ports
	 * (AppConstants.HTTP_PORT, HTTPS_PORT) and sets the addresses of the judges' apps that the
	 * pairing windows show as URL and QR code. hostAddress is this machine's address in the
	 * network (NetworkUtils.getConfiguredHostAddress()).
	 */
	public synchronized void startWebServer(int httpPort, int httpsPort, String hostAddress) {
		// Synchronized and guarded by the running flag, so a second call while the server runs
		// changes nothing.
		if (webServerRunning) {
			return;
		}
		try {
			webServerRunner = new org.belrerio.set.server.servlet.WebServer(httpPort, httpsPort);
			// start returns the Jetty Server kept for getWebServer; the running flag is set only
			// after it returns.
			webServer = webServerRunner.start();
			webServerRunning = true;
			String base = "http://" + hostAddress + ":" + httpPort + "/set/";
			kataPairUrl = base + "sc_wkf_kata_pair";
			kataPair2023Url = base + "sc_wkf_kata_pair_2023";
			kataParaPairUrl = base + "sc_wkf_kata_para_pair";
			kataAppScoringUrl = base + "scoringKataapp";
			kataAppScoringAuthUrl = base + "scoringCheckStatusKataapp";
			duoShowPairUrl = base + "sc_duoshow_pair";
			jjifDuoPair2023Url = base + "sc_jjif_duo_pair_2023";
			jjifDuoPair2024Url = base + "sc_jjif_duo_pair_2024";
			jjifDuoPair2026Url = base + "sc_jjif_duo_pair_2026";
			jjifDuoScoreObserver2023Url = base + "sc_jjif_duo_score_observer_update_2023";
			wtPoomsaeFreestylePairUrl = base + "sc_wtpoomsae_freestyle_pair";
			wtPoomsaeRecognizedPairUrl = base + "sc_wtpoomsae_recognized_pair";
			vrAuthUrl = base + "videoreview";
		} catch (Exception e) {
			// On failure the URLs keep their previous values, "" on the first start.
			webServerRunning = false;
			logger.log(Level.SEVERE, "Webserver could not be started on port " + httpPort, e);
		}
	}

	/** Stops the web server. */
	public synchronized void stopWebServer() {
		// A stop error is only logged, and the fields are cleared anyway, so a later
		// startWebServer can run.
		try {
			if (webServerRunner != null) {
				webServerRunner.stop();
			}
		} catch (Exception e) {
			logger.log(Level.WARNING, "Webserver stop", e);
		}
		webServerRunner = null;
		webServer = null;
		webServerRunning = false;
	}

	// ---------------------------------------------------------------- lead: windows, monitors and maps whose types compile with the core

	public void setShowFight(org.belrerio.set.showfight.ShowFightWindow showFight) {
		this.showFight = showFight;
	}

	public void setPatternMatch(org.belrerio.set.patternmatch2.PatternMatchFrame patternMatch) {
		this.patternMatch = patternMatch;
	}

	public void setShowFightLocation(java.awt.Rectangle showFightLocation) {
		this.showFightLocation = showFightLocation;
	}

	public void setShowFightState(int showFightState) {
		this.showFightState = showFightState;
	}

	public void setShowFightUndecorated(boolean showFightUndecorated) {
		this.showFightUndecorated = showFightUndecorated;
	}

	public void setResultBookPath(String resultBookPath) {
		this.resultBookPath = resultBookPath;
	}

	public String getGamAthleteId() {
		return gamAthleteId;
	}

	/** The report chosen in the reports panel (set there through setStatusTitle). */
	public String getSelectedReport() {
		// The reports panel stores its choice through setStatusTitle, so this and getReportType
		// return that value.
		return statusTitle;
	}

	public String getReportType() {
		return statusTitle;
	}

	private boolean messagingOff = false;

	public boolean isMessagingOff() {
		return messagingOff;
	}

	/** RSC (referee stops contest) state of the boxing point panel. */
	private String rsc = "";
	private boolean rscDisabled = false;
	private boolean rscSuspended = false;

	public String getRsc() {
		return rsc;
	}

	public boolean isRscDisabled() {
		return rscDisabled;
	}

	public boolean isRscSuspended() {
		return rscSuspended;
	}

	private String medalTablePdfFileName = "";

	public void setMedalTablePdfFileName(String medalTablePdfFileName) {
		this.medalTablePdfFileName = medalTablePdfFileName;
	}

	private org.belrerio.set.activitymonitor.ActivityMonitorWindow activityMon = null;

	public org.belrerio.set.activitymonitor.ActivityMonitorWindow getActivityMon() {
		return activityMon;
	}

	private org.belrerio.set.dtm.monitor.DtmMonitor activityMonDtm = null;

	public org.belrerio.set.dtm.monitor.DtmMonitor getActivityMonDtm() {
		return activityMonDtm;
	}

	private org.belrerio.set.activitymonitor.ViewSwitcher activityMonSm = null;

	public org.belrerio.set.activitymonitor.ViewSwitcher getActivityMonSm() {
		return activityMonSm;
	}

	public void setActivityMonSm(org.belrerio.set.activitymonitor.ViewSwitcher activityMonSm) {
		this.activityMonSm = activityMonSm;
	}

	private org.belrerio.set.dtm.monitor.TatamiSwitchMonitor activityMonSmDtm = null;

	public org.belrerio.set.dtm.monitor.TatamiSwitchMonitor getActivityMonSmDtm() {
		return activityMonSmDtm;
	}

	public void setActivityMonSmDtm(org.belrerio.set.dtm.monitor.TatamiSwitchMonitor activityMonSmDtm) {
		this.activityMonSmDtm = activityMonSmDtm;
	}

	private org.belrerio.set.awardceremony.AwardCeremonyFrame awardCeremony = null;

	public org.belrerio.set.awardceremony.AwardCeremonyFrame getAwardCeremony() {
		return awardCeremony;
	}

	public void setAwardCeremony(org.belrerio.set.awardceremony.AwardCeremonyFrame awardCeremony) {
		this.awardCeremony = awardCeremony;
	}

	private org.belrerio.set.tatami.monitor.ClientMonitorFrame clientMonitor = null;

	public org.belrerio.set.tatami.monitor.ClientMonitorFrame getClientMonitor() {
		return clientMonitor;
	}

	public void setClientMonitor(org.belrerio.set.tatami.monitor.ClientMonitorFrame clientMonitor) {
		this.clientMonitor = clientMonitor;
	}

	private org.belrerio.set.monitor.clubpoints.ClubPointMonitor clubPointMonitor = null;

	public org.belrerio.set.monitor.clubpoints.ClubPointMonitor getClubPointMonitor() {
		return clubPointMonitor;
	}

	public void setClubPointMonitor(org.belrerio.set.monitor.clubpoints.ClubPointMonitor clubPointMonitor) {
		this.clubPointMonitor = clubPointMonitor;
	}

	private org.belrerio.set.kata.KataBoard controlBoard = null;

	public org.belrerio.set.kata.KataBoard getControlBoard() {
		return controlBoard;
	}

	/** The desktop of the draw sheets, pool tables and point lists: getResultWindow(). */
	public org.belrerio.set.gui.desktop.ResultWindow getDesktopFrame() {
		// The same window as getResultWindow, created on first use.
		return getResultWindow();
	}

	private org.belrerio.set.sync.ActivityLogSync liveBlogSync = null;

	public org.belrerio.set.sync.ActivityLogSync getLiveBlogSync() {
		return liveBlogSync;
	}

	public void setLiveBlogSync(org.belrerio.set.sync.ActivityLogSync liveBlogSync) {
		this.liveBlogSync = liveBlogSync;
	}

	private java.util.HashMap<Integer, org.belrerio.set.server.servlet.wt.beans.MatchAction> matchActions = new java.util.HashMap<>();

	public java.util.HashMap<Integer, org.belrerio.set.server.servlet.wt.beans.MatchAction> getMatchActions() {
		return matchActions;
	}

	private org.belrerio.set.matchcaller.MatchCallerNameFinder matchCallingNameFinderMonitor = null;

	public org.belrerio.set.matchcaller.MatchCallerNameFinder getMatchCallingNameFinderMonitor() {
		return matchCallingNameFinderMonitor;
	}

	private org.belrerio.set.matchcaller.MatchCallerMonitor matchManager = null;

	public org.belrerio.set.matchcaller.MatchCallerMonitor getMatchManager() {
		return matchManager;
	}

	private java.util.HashMap<String, org.belrerio.set.mode.punkte.auslosung.PointsDrawPanel2> matchPanels = new java.util.HashMap<>();

	public java.util.HashMap<String, org.belrerio.set.mode.punkte.auslosung.PointsDrawPanel2> getMatchPanels() {
		return matchPanels;
	}

	private java.util.HashMap<String, org.belrerio.set.match.MatchData> matchResultBeans = new java.util.HashMap<>();

	public java.util.HashMap<String, org.belrerio.set.match.MatchData> getMatchResultBeans() {
		return matchResultBeans;
	}

	/** The same map as getMatchResultBeans: the scoreboards write a match's data, the servers read it. */
	public java.util.HashMap<String, org.belrerio.set.match.MatchData> getMatchResultMap() {
		return matchResultBeans;
	}

	private java.util.HashMap<String, org.belrerio.set.extension.matchstatus.ScoreboardPanel> panelMap = new java.util.HashMap<>();

	public java.util.HashMap<String, org.belrerio.set.extension.matchstatus.ScoreboardPanel> getPanelMap() {
		return panelMap;
	}

	private org.belrerio.set.patternmatch2.PatternMatchFrame patternMatch = null;

	public org.belrerio.set.patternmatch2.PatternMatchFrame getPatternMatch() {
		return patternMatch;
	}

	private org.belrerio.set.patternmatch2.PatternMatchFrame patternMatchSmall = null;

	public org.belrerio.set.patternmatch2.PatternMatchFrame getPatternMatchSmall() {
		return patternMatchSmall;
	}

	public void setPatternMatchSmall(org.belrerio.set.patternmatch2.PatternMatchFrame patternMatchSmall) {
		this.patternMatchSmall = patternMatchSmall;
	}

	private org.belrerio.set.mode.punkte.auslosung.PointListFrame pointListSearch = null;

	public org.belrerio.set.mode.punkte.auslosung.PointListFrame getPointListSearch() {
		return pointListSearch;
	}

	private org.belrerio.set.model2.EventResults resultList = null;

	public org.belrerio.set.model2.EventResults getResultList() {
		return resultList;
	}

	private java.util.HashMap<String, org.belrerio.set.server.set.beans.SETTCPUDPRSSBean> rrsBeans = new java.util.HashMap<>();

	public java.util.HashMap<String, org.belrerio.set.server.set.beans.SETTCPUDPRSSBean> getRrsBeans() {
		return rrsBeans;
	}

	private org.belrerio.set.kata.KataBoard scoreBoard = null;

	public org.belrerio.set.kata.KataBoard getScoreBoard() {
		return scoreBoard;
	}

	private java.util.HashMap<String, org.belrerio.set.devices.ScoringAuth> scoringAuths = new java.util.HashMap<>();

	public java.util.HashMap<String, org.belrerio.set.devices.ScoringAuth> getScoringAuths() {
		return scoringAuths;
	}

	private org.belrerio.set.extension.serialinterface.ui.SerialInterfacePanel serialPanel = null;

	public org.belrerio.set.extension.serialinterface.ui.SerialInterfacePanel getSerialPanel() {
		return serialPanel;
	}

	private java.util.HashMap<String, org.belrerio.set.mode.punkte.auslosung.PointsDrawPanel2> setRrDrawBgImg = new java.util.HashMap<>();

	public java.util.HashMap<String, org.belrerio.set.mode.punkte.auslosung.PointsDrawPanel2> getSetRrDrawBgImg() {
		return setRrDrawBgImg;
	}

	private java.util.HashMap<String, org.belrerio.set.server.message2.MatchMessage> setRrDrawFont = new java.util.HashMap<>();

	public java.util.HashMap<String, org.belrerio.set.server.message2.MatchMessage> getSetRrDrawFont() {
		return setRrDrawFont;
	}

	private org.belrerio.set.showfight.ShowFightWindow showFight = null;

	public org.belrerio.set.showfight.ShowFightWindow getShowFight() {
		return showFight;
	}

	private org.belrerio.set.showfight.ShowFightWindow showFightSmall = null;

	public org.belrerio.set.showfight.ShowFightWindow getShowFightSmall() {
		return showFightSmall;
	}

	public void setShowFightSmall(org.belrerio.set.showfight.ShowFightWindow showFightSmall) {
		this.showFightSmall = showFightSmall;
	}

	private org.belrerio.set.extension.logchecker.TrueScoreDatabase trueScoreExporter = null;

	public org.belrerio.set.extension.logchecker.TrueScoreDatabase getTrueScoreExporter() {
		return trueScoreExporter;
	}

	private org.belrerio.set.matchcaller.MatchCallerMonitor2 viewModel = null;

	public org.belrerio.set.matchcaller.MatchCallerMonitor2 getViewModel() {
		return viewModel;
	}

	/** The referee draw checker of the referee draws window. */
	private org.belrerio.set.referee.RefereeDrawResultChecker refereeDrawChecker;

	public org.belrerio.set.referee.RefereeDrawResultChecker startRefereeDrawChecker() {
		// The first call creates the checker and starts its thread; later calls return the same
		// checker.
		if (refereeDrawChecker == null) {
			refereeDrawChecker = new org.belrerio.set.referee.RefereeDrawResultChecker();
			new Thread(refereeDrawChecker, "RefereeDrawResultChecker").start();
		}
		return refereeDrawChecker;
	}

	/** The shared "please wait" window; the same one is reused with new texts. */
	private org.belrerio.set.extension.display2.LoadingWindow infoDialog;

	public org.belrerio.set.extension.display2.LoadingWindow showInfoDialog(String title, String text) {
		// The first call opens the window with its texts; later calls change the texts of that
		// same window.
		if (infoDialog == null) {
			infoDialog = new org.belrerio.set.extension.display2.LoadingWindow(title, text);
		} else {
			infoDialog.updateText(title, text);
		}
		return infoDialog;
	}

	// SET TCP server (JSON match messages of server.set.beans to the SET clients)
	private org.belrerio.set.server.set.tcp.TcpServer setTcpServer = null;

	// SET UDP sender and UDP listener
	private org.belrerio.set.server.set.udp.UdpSender setUdpSender = null;
	private org.belrerio.set.server.set.udp.UdpClient setUdpClient = null;

	// scoreboard link: TCP server (RES;key=value; frames, CLOIT XML), UDP sender, TCP client
	private org.belrerio.set.server.display.scoreboard.TcpServer tcpServer = null;
	private org.belrerio.set.server.display.udp.UdpSender udpSender = null;
	private org.belrerio.set.server.display.scoreboard.TcpClient tcpClient = null;

	/** Sends a scoreboard message to the external system over the TCP client link. */
	public void sendTcpMessage(String message) {
		// Nothing is sent while the TCP client is missing or stopped.
		if (tcpClient != null && !tcpClientStopped) {
			tcpClient.send(message);
		}
	}

	/** Sends a line to the UDP targets of the scoreboard link. */
	public void sendUdpMessage(String message) {
		// UTF-8 bytes, sent only while the scoreboard UDP sender runs.
		if (udpSender != null && udpSenderRunning) {
			udpSender.send(message.getBytes(java.nio.charset.StandardCharsets.UTF_8));
		}
	}

	// KPNP poomsae TCP server
	private org.belrerio.set.server.kpnp.TcpServer kpnpServer = null;

	// video review UDP sender
	private org.belrerio.set.server.videoreview.sender.UdpSender vrUdpSender = null;

	/** Sends a video review command after the given delay (milliseconds). */
	public void sendVrMessageDelayed(final String message, final int tatami, final int delay) {
		// Each call starts its own thread, so several delayed messages can wait at once.
		Thread t = new Thread(new Runnable() {
			public void run() {
				try {
					// A delay of 500 sends after about half a second. A negative delay makes sleep
					// throw IllegalArgumentException, which ends the thread without sending.
					Thread.sleep(delay);
				} catch (InterruptedException e) {
				}
				// An interrupt ends the wait early and still sends the message.
				sendVrMessage(message, tatami);
			}
		}, "VR delayed send");
		t.start();
	}

	// chat server (UDP)
	private org.belrerio.set.chat.server.ActivityMonitorTask chatServer = null;

	// head-to-head and RTDS boards (DisplayControlPane): A head to head, B best of 3, C para,
	// D RTDS, E RTDS best of 3 (6 rings), F RTDS best of 3 (10 rings), G RTDS para
	private org.belrerio.set.scoreboard.HeadToHeadFrame ringPanelB = null;
	private org.belrerio.set.scoreboard.TatamiBoardFrame ringPanelD = null;
	private org.belrerio.set.scoreboard.SixMatFrame ringPanelE = null;
	private org.belrerio.set.scoreboard.TenMatFrame ringPanelF = null;
	private org.belrerio.set.scoreboard.FiveMatFrame ringPanelG = null;

	private org.belrerio.set.scoreboard.HeadToHeadScoreboard ringPanelA = null;
	private org.belrerio.set.scoreboard.HeadToHeadFrame2 ringPanelC = null;

	// ---------------------------------------------------------------- part: found
	// The desktop window that holds the open draw sheets, pool tables and point lists (internal
	// frames). It is created on first use; the frames register themselves with it and it hides
	// again when the last one is closed (see gui.desktop.ResultWindow).

	private org.belrerio.set.gui.desktop.ResultWindow resultWindow;

	public synchronized org.belrerio.set.gui.desktop.ResultWindow getResultWindow() {
		// Synchronized, so threads asking at the same time get the same desktop window.
		if (resultWindow == null) {
			resultWindow = new org.belrerio.set.gui.desktop.ResultWindow();
		}
		return resultWindow;
	}


	// ---------------------------------------------------------------- part: reg
	// Weigh-in: the weighing screen of the competitor picked in the weigh-in list. The scale
	// reading (extension.serialinterface.scale.ScaleDataReader -> setScaleValue) goes into this window.

	private org.belrerio.set.ui2.MainWindow matchWindow;

	/**
	 * Opens (or reuses) the weighing screen for the competitor with registration number nnr; the
	 * weigh-in list receives its protests and refreshes.
	 */
	public void showMatchWindow(int nnr, org.belrerio.set.weight.control.WeightControlWindow weightControl) {
		// A window that was never made or was disposed is replaced; an open one is reused with the
		// new weigh-in list as its protest handler.
		if (matchWindow == null || !matchWindow.isDisplayable()) {
			matchWindow = new org.belrerio.set.ui2.MainWindow(weightControl);
		} else {
			matchWindow.setProtestHandler(weightControl);
		}
		// The competitor is loaded before the window is shown, so it never shows the previous
		// competitor.
		matchWindow.loadCompetitor(nnr);
		matchWindow.showWindow();
	}

	public void setCategoryWeights(String category, ArrayList<Double> weightMin, ArrayList<Double> weightMax, String comment, ArrayList<String> categoryNames) {
		// Applied only while a weighing window exists, even a hidden one; with none, the call does
		// nothing.
		if (matchWindow != null) {
			matchWindow.setCategory(category, weightMin, weightMax, comment);
			matchWindow.setCategoryNames(categoryNames);
		}
	}

	public void setCategoryWeights(String category, ArrayList<Double> weightMin, ArrayList<Double> weightMax, Object comment, ArrayList<String> categoryNames) {
		// A null comment becomes "". A literal null as the comment argument selects the String
		// overload, which Java treats as the more specific one.
		setCategoryWeights(category, weightMin, weightMax, comment == null ? "" : comment.toString(), categoryNames);
	}


	// ---------------------------------------------------------------- part: score
	// The sport point panels (org.belrerio.setpp*): one control panel and one master per sport.

	private org.belrerio.setpp.anzeige.AnzeigeControlPanel anzControlPanel;
	private org.belrerio.setpp.anzeige.beans.AnzeigeMaster anzMaster;
	private org.belrerio.setppbjj.anzeige.AnzeigeControlPanel controlPanelBjj;
	private org.belrerio.setppbjj.anzeige.beans.AnzeigeMaster masterBjj;
	private org.belrerio.setppboxing.anzeige.AnzeigeControlPanel controlPanelBoxing;
	private org.belrerio.setppboxing.anzeige.beans.AnzeigeMaster masterBoxing;
	private org.belrerio.setppcontactjj.anzeige.AnzeigeControlPanel controlPanelContactjj;
	private org.belrerio.setppcontactjj.anzeige.beans.AnzeigeMaster masterContactjj;
	private org.belrerio.setppfila.anzeige.AnzeigeControlPanel controlPanelFila;
	private org.belrerio.setppfila.anzeige.beans.AnzeigeMaster masterFila;
	private org.belrerio.setppgeneric.anzeige.AnzeigeControlPanel controlPanelGeneric;
	private org.belrerio.setppgeneric.anzeige.beans.AnzeigeMaster masterGeneric;
	private org.belrerio.setppis.anzeigeIS.AnzeigeControlPanelIS controlPanelIs;
	private org.belrerio.setppis.anzeigeIS.beans.AnzeigeMaster masterIs;
	private org.belrerio.setppitf.anzeige.AnzeigeControlPanel controlPanelItf;
	private org.belrerio.setppitf.anzeige.beans.AnzeigeMaster masterItf;
	private org.belrerio.setppitfps.anzeige.AnzeigeControlPanel controlPanelItfps;
	private org.belrerio.setppitfps.anzeige.beans.AnzeigeMaster masterItfps;
	private org.belrerio.setppjjfs.anzeigeIS.AnzeigeControlPanelIS controlPanelJjfs;
	private org.belrerio.setppjjfs.anzeigeIS.beans.AnzeigeMaster masterJjfs;
	private org.belrerio.setppjudo.anzeigeIS.AnzeigeControlPanelIS controlPanelJudo;
	private org.belrerio.setppjudo.anzeigeIS.beans.AnzeigeMaster masterJudo;
	private org.belrerio.setppkabaddi.anzeige.AnzeigeControlPanel controlPanelKabaddi;
	private org.belrerio.setppkabaddi.anzeige.beans.AnzeigeMaster masterKabaddi;
	private org.belrerio.setppksisas.anzeigeIS.AnzeigeControlPanelIS controlPanelKsisas;
	private org.belrerio.setppksisas.anzeigeIS.beans.AnzeigeMaster masterKsisas;
	private org.belrerio.setppkurash.anzeigeIS.AnzeigeControlPanelIS controlPanelKurash;
	private org.belrerio.setppkurash.anzeigeIS.beans.AnzeigeMaster masterKurash;
	private org.belrerio.setppkyokushin.anzeigeIS.AnzeigeControlPanelIS controlPanelKyokushin;
	private org.belrerio.setppkyokushin.anzeigeIS.beans.AnzeigeMaster masterKyokushin;
	private org.belrerio.setppsambo.anzeige.AnzeigeControlPanel controlPanelSambo;
	private org.belrerio.setppsambo.anzeige.beans.AnzeigeMaster masterSambo;
	private org.belrerio.setppsanda.anzeige.AnzeigeControlPanel controlPanelSanda;
	private org.belrerio.setppsanda.anzeige.beans.AnzeigeMaster masterSanda;
	private org.belrerio.setppwako.anzeige.AnzeigeControlPanel controlPanelWako;
	private org.belrerio.setppwako.anzeige.beans.AnzeigeMaster masterWako;
	private org.belrerio.setppwakolc.anzeige.AnzeigeControlPanel controlPanelWakolc;
	private org.belrerio.setppwakolc.anzeige.beans.AnzeigeMaster masterWakolc;
	/**
	 * Set and read only through its own getter and setter below.
	 */
	private int pointPanelFontSize;

	public org.belrerio.setpp.anzeige.AnzeigeControlPanel getAnzControlPanel() {
		return anzControlPanel;
	}

	public void setAnzControlPanel(org.belrerio.setpp.anzeige.AnzeigeControlPanel anzControlPanel) {
		this.anzControlPanel = anzControlPanel;
	}

	public org.belrerio.setpp.anzeige.beans.AnzeigeMaster getAnzMaster() {
		return anzMaster;
	}

	public void setAnzMaster(org.belrerio.setpp.anzeige.beans.AnzeigeMaster anzMaster) {
		this.anzMaster = anzMaster;
	}

	/**
	 * For every sport the getters are named getControlPanel…/getMaster… and the setters
	 * setAnzControlPanel…/setAnzMaster…; both name forms address the same two fields.
	 */
	public org.belrerio.setppbjj.anzeige.AnzeigeControlPanel getControlPanelBjj() {
		return controlPanelBjj;
	}

	public org.belrerio.setppbjj.anzeige.beans.AnzeigeMaster getMasterBjj() {
		return masterBjj;
	}

	public void setAnzControlPanelBjj(org.belrerio.setppbjj.anzeige.AnzeigeControlPanel panel) {
		this.controlPanelBjj = panel;
	}

	public void setAnzMasterBjj(org.belrerio.setppbjj.anzeige.beans.AnzeigeMaster master) {
		this.masterBjj = master;
	}

	public org.belrerio.setppboxing.anzeige.AnzeigeControlPanel getControlPanelBoxing() {
		return controlPanelBoxing;
	}

	public org.belrerio.setppboxing.anzeige.beans.AnzeigeMaster getMasterBoxing() {
		return masterBoxing;
	}

	public void setAnzControlPanelBoxing(org.belrerio.setppboxing.anzeige.AnzeigeControlPanel panel) {
		this.controlPanelBoxing = panel;
	}

	public void setAnzMasterBoxing(org.belrerio.setppboxing.anzeige.beans.AnzeigeMaster master) {
		this.masterBoxing = master;
	}

	public org.belrerio.setppcontactjj.anzeige.AnzeigeControlPanel getControlPanelContactjj() {
		return controlPanelContactjj;
	}

	public org.belrerio.setppcontactjj.anzeige.beans.AnzeigeMaster getMasterContactjj() {
		return masterContactjj;
	}

	public void setAnzControlPanelContactjj(org.belrerio.setppcontactjj.anzeige.AnzeigeControlPanel panel) {
		this.controlPanelContactjj = panel;
	}

	public void setAnzMasterContactjj(org.belrerio.setppcontactjj.anzeige.beans.AnzeigeMaster master) {
		this.masterContactjj = master;
	}

	public org.belrerio.setppfila.anzeige.AnzeigeControlPanel getControlPanelFila() {
		return controlPanelFila;
	}

	public org.belrerio.setppfila.anzeige.beans.AnzeigeMaster getMasterFila() {
		return masterFila;
	}

	public void setAnzControlPanelFila(org.belrerio.setppfila.anzeige.AnzeigeControlPanel panel) {
		this.controlPanelFila = panel;
	}

	public void setAnzMasterFila(org.belrerio.setppfila.anzeige.beans.AnzeigeMaster master) {
		this.masterFila = master;
	}

	public org.belrerio.setppgeneric.anzeige.AnzeigeControlPanel getControlPanelGeneric() {
		return controlPanelGeneric;
	}

	public org.belrerio.setppgeneric.anzeige.beans.AnzeigeMaster getMasterGeneric() {
		return masterGeneric;
	}

	public void setAnzControlPanelGeneric(org.belrerio.setppgeneric.anzeige.AnzeigeControlPanel panel) {
		this.controlPanelGeneric = panel;
	}

	public void setAnzMasterGeneric(org.belrerio.setppgeneric.anzeige.beans.AnzeigeMaster master) {
		this.masterGeneric = master;
	}

	/**
	 * The same field as getMasterGeneric.
	 */
	public org.belrerio.setppgeneric.anzeige.beans.AnzeigeMaster getAnzMasterGeneric() {
		return masterGeneric;
	}

	public org.belrerio.setppis.anzeigeIS.AnzeigeControlPanelIS getControlPanelIs() {
		return controlPanelIs;
	}

	public org.belrerio.setppis.anzeigeIS.beans.AnzeigeMaster getMasterIs() {
		return masterIs;
	}

	public void setAnzControlPanelIs(org.belrerio.setppis.anzeigeIS.AnzeigeControlPanelIS panel) {
		this.controlPanelIs = panel;
	}

	public void setAnzMasterIs(org.belrerio.setppis.anzeigeIS.beans.AnzeigeMaster master) {
		this.masterIs = master;
	}

	/**
	 * getAnzControlPanelIs and getAnzMasterIs return the same fields as getControlPanelIs and
	 * getMasterIs.
	 */
	public org.belrerio.setppis.anzeigeIS.AnzeigeControlPanelIS getAnzControlPanelIs() {
		return controlPanelIs;
	}

	public org.belrerio.setppis.anzeigeIS.beans.AnzeigeMaster getAnzMasterIs() {
		return masterIs;
	}

	public org.belrerio.setppitf.anzeige.AnzeigeControlPanel getControlPanelItf() {
		return controlPanelItf;
	}

	public org.belrerio.setppitf.anzeige.beans.AnzeigeMaster getMasterItf() {
		return masterItf;
	}

	public void setAnzControlPanelItf(org.belrerio.setppitf.anzeige.AnzeigeControlPanel panel) {
		this.controlPanelItf = panel;
	}

	public void setAnzMasterItf(org.belrerio.setppitf.anzeige.beans.AnzeigeMaster master) {
		this.masterItf = master;
	}

	public org.belrerio.setppitfps.anzeige.AnzeigeControlPanel getControlPanelItfps() {
		return controlPanelItfps;
	}

	public org.belrerio.setppitfps.anzeige.beans.AnzeigeMaster getMasterItfps() {
		return masterItfps;
	}

	public void setAnzControlPanelItfps(org.belrerio.setppitfps.anzeige.AnzeigeControlPanel panel) {
		this.controlPanelItfps = panel;
	}

	public void setAnzMasterItfps(org.belrerio.setppitfps.anzeige.beans.AnzeigeMaster master) {
		this.masterItfps = master;
	}

	public org.belrerio.setppjjfs.anzeigeIS.AnzeigeControlPanelIS getControlPanelJjfs() {
		return controlPanelJjfs;
	}

	public org.belrerio.setppjjfs.anzeigeIS.beans.AnzeigeMaster getMasterJjfs() {
		return masterJjfs;
	}

	public void setAnzControlPanelJjfs(org.belrerio.setppjjfs.anzeigeIS.AnzeigeControlPanelIS panel) {
		this.controlPanelJjfs = panel;
	}

	public void setAnzMasterJjfs(org.belrerio.setppjjfs.anzeigeIS.beans.AnzeigeMaster master) {
		this.masterJjfs = master;
	}

	public org.belrerio.setppjudo.anzeigeIS.AnzeigeControlPanelIS getControlPanelJudo() {
		return controlPanelJudo;
	}

	public org.belrerio.setppjudo.anzeigeIS.beans.AnzeigeMaster getMasterJudo() {
		return masterJudo;
	}

	public void setAnzControlPanelJudo(org.belrerio.setppjudo.anzeigeIS.AnzeigeControlPanelIS panel) {
		this.controlPanelJudo = panel;
	}

	public void setAnzMasterJudo(org.belrerio.setppjudo.anzeigeIS.beans.AnzeigeMaster master) {
		this.masterJudo = master;
	}

	public org.belrerio.setppkabaddi.anzeige.AnzeigeControlPanel getControlPanelKabaddi() {
		return controlPanelKabaddi;
	}

	public org.belrerio.setppkabaddi.anzeige.beans.AnzeigeMaster getMasterKabaddi() {
		return masterKabaddi;
	}

	public void setAnzControlPanelKabaddi(org.belrerio.setppkabaddi.anzeige.AnzeigeControlPanel panel) {
		this.controlPanelKabaddi = panel;
	}

	public void setAnzMasterKabaddi(org.belrerio.setppkabaddi.anzeige.beans.AnzeigeMaster master) {
		this.masterKabaddi = master;
	}

	public org.belrerio.setppksisas.anzeigeIS.AnzeigeControlPanelIS getControlPanelKsisas() {
		return controlPanelKsisas;
	}

	public org.belrerio.setppksisas.anzeigeIS.beans.AnzeigeMaster getMasterKsisas() {
		return masterKsisas;
	}

	public void setAnzControlPanelKsisas(org.belrerio.setppksisas.anzeigeIS.AnzeigeControlPanelIS panel) {
		this.controlPanelKsisas = panel;
	}

	public void setAnzMasterKsisas(org.belrerio.setppksisas.anzeigeIS.beans.AnzeigeMaster master) {
		this.masterKsisas = master;
	}

	public org.belrerio.setppkurash.anzeigeIS.AnzeigeControlPanelIS getControlPanelKurash() {
		return controlPanelKurash;
	}

	public org.belrerio.setppkurash.anzeigeIS.beans.AnzeigeMaster getMasterKurash() {
		return masterKurash;
	}

	public void setAnzControlPanelKurash(org.belrerio.setppkurash.anzeigeIS.AnzeigeControlPanelIS panel) {
		this.controlPanelKurash = panel;
	}

	public void setAnzMasterKurash(org.belrerio.setppkurash.anzeigeIS.beans.AnzeigeMaster master) {
		this.masterKurash = master;
	}

	/**
	 * Kurash has a second setter pair that writes the same fields as setAnzControlPanelKurash and
	 * setAnzMasterKurash.
	 */
	public void setControlPanelKurash(org.belrerio.setppkurash.anzeigeIS.AnzeigeControlPanelIS panel) {
		this.controlPanelKurash = panel;
	}

	public void setMasterKurash(org.belrerio.setppkurash.anzeigeIS.beans.AnzeigeMaster master) {
		this.masterKurash = master;
	}

	public org.belrerio.setppkyokushin.anzeigeIS.AnzeigeControlPanelIS getControlPanelKyokushin() {
		return controlPanelKyokushin;
	}

	public org.belrerio.setppkyokushin.anzeigeIS.beans.AnzeigeMaster getMasterKyokushin() {
		return masterKyokushin;
	}

	public void setAnzControlPanelKyokushin(org.belrerio.setppkyokushin.anzeigeIS.AnzeigeControlPanelIS panel) {
		this.controlPanelKyokushin = panel;
	}

	public void setAnzMasterKyokushin(org.belrerio.setppkyokushin.anzeigeIS.beans.AnzeigeMaster master) {
		this.masterKyokushin = master;
	}

	public org.belrerio.setppsambo.anzeige.AnzeigeControlPanel getControlPanelSambo() {
		return controlPanelSambo;
	}

	public org.belrerio.setppsambo.anzeige.beans.AnzeigeMaster getMasterSambo() {
		return masterSambo;
	}

	public void setAnzControlPanelSambo(org.belrerio.setppsambo.anzeige.AnzeigeControlPanel panel) {
		this.controlPanelSambo = panel;
	}

	public void setAnzMasterSambo(org.belrerio.setppsambo.anzeige.beans.AnzeigeMaster master) {
		this.masterSambo = master;
	}

	public org.belrerio.setppsanda.anzeige.AnzeigeControlPanel getControlPanelSanda() {
		return controlPanelSanda;
	}

	public org.belrerio.setppsanda.anzeige.beans.AnzeigeMaster getMasterSanda() {
		return masterSanda;
	}

	public void setAnzControlPanelSanda(org.belrerio.setppsanda.anzeige.AnzeigeControlPanel panel) {
		this.controlPanelSanda = panel;
	}

	public void setAnzMasterSanda(org.belrerio.setppsanda.anzeige.beans.AnzeigeMaster master) {
		this.masterSanda = master;
	}

	public org.belrerio.setppwako.anzeige.AnzeigeControlPanel getControlPanelWako() {
		return controlPanelWako;
	}

	public org.belrerio.setppwako.anzeige.beans.AnzeigeMaster getMasterWako() {
		return masterWako;
	}

	public void setAnzControlPanelWako(org.belrerio.setppwako.anzeige.AnzeigeControlPanel panel) {
		this.controlPanelWako = panel;
	}

	public void setAnzMasterWako(org.belrerio.setppwako.anzeige.beans.AnzeigeMaster master) {
		this.masterWako = master;
	}

	public org.belrerio.setppwakolc.anzeige.AnzeigeControlPanel getControlPanelWakolc() {
		return controlPanelWakolc;
	}

	public org.belrerio.setppwakolc.anzeige.beans.AnzeigeMaster getMasterWakolc() {
		return masterWakolc;
	}

	public void setAnzControlPanelWakolc(org.belrerio.setppwakolc.anzeige.AnzeigeControlPanel panel) {
		this.controlPanelWakolc = panel;
	}

	public void setAnzMasterWakolc(org.belrerio.setppwakolc.anzeige.beans.AnzeigeMaster master) {
		this.masterWakolc = master;
	}

	public void setPointPanelLocation(java.awt.Rectangle pointPanelLocation) {
		this.pointPanelLocation = pointPanelLocation;
	}

	public void setPointPanelState(int pointPanelState) {
		this.pointPanelState = pointPanelState;
	}

	public void setPointPanelResolution(String pointPanelResolution) {
		this.pointPanelResolution = pointPanelResolution;
	}

	public int getPointPanelFontSize() {
		return pointPanelFontSize;
	}

	public void setPointPanelFontSize(int pointPanelFontSize) {
		this.pointPanelFontSize = pointPanelFontSize;
	}

	public void setPointPanelUndecorated(boolean pointPanelUndecorated) {
		this.pointPanelUndecorated = pointPanelUndecorated;
	}

	// ---------------------------------------------------------------- part: acc

	/** The access control window of the scan screens; made on first use. */
	private org.belrerio.set.accesscontrol.AccessControlFrame accessControlFrame = null;

	/** The running DTM live upload, null when stopped. */
	private org.belrerio.set.extension.dtm.internal.live.DTMLiveUploader dtmLiveUploader = null;

	/** The running match schedule / PSS upload, null when stopped. */
	private org.belrerio.set.sync2.MatchLiveSync matchLiveUploader = null;

	// ---------------------------------------------------------------- part: draw3
	/** The last referee decision on an attempt (weightlifting point list, event 45). */
	public org.belrerio.set.result.Attempt getCurrentDecision() {
		// Returns what setAttemptDecision stored last, null before the first decision.
		return attemptDecision;
	}

	/** Refreshes all ring panels after a point-list result. */
	public void refreshAllViews() {
		// Each refresh is queued on the event thread and skips boards that are not open.
		refreshRingPanelA();
		refreshRingPanelB();
		refreshRingPanelC();
		refreshRingPanelD();
		refreshRingPanelE();
		// No separate refresh for board F is needed: refreshRingPanelE refreshes it together with
		// E.
		refreshRingPanelG();
	}

	// ---------------------------------------------------------------- part: match3
	/** The match caller area monitor in switch mode (cycles through groups of tatamis), null when stopped. */
	private org.belrerio.set.matchcaller.MatchCallerMonitor3 matchCallingSwitchMonitor = null;

	/** The next-match finder for the tatamis (next fights on monitors and displays), null when stopped. */
	private org.belrerio.set.match.finder.NextMatchFinder nextMatchTatamiFinder = null;

	/** The live upload of the match caller monitor, null when stopped. */
	private org.belrerio.set.livesync.MatchCallerSync liveMatchCaller = null;

	/** The live upload of the match caller area monitor, null when stopped. */
	private org.belrerio.set.livesync.MatchCallerAreaSync liveMatchCallerTatami = null;

	// ---------------------------------------------------------------- part: start
	/** The fullscreen video player of the tools menu, created at the first play. */
	private org.belrerio.set.utils.fullscreen.FullscreenVideo fullscreenVideo = null;

}
