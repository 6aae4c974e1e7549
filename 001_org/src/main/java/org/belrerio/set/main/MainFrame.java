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

import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.log.PlainFormatter;

/**
 * The program's start and its shared state: settings (props/set.properties), loggers, the file
 * chooser, the selected sport, the database mode, the user, the licence, and the windows, servers,
 * monitors and scoreboards that the mode windows start.
 */
public class MainFrame {

	public static final String SETTINGS_FILE = "props/set.properties";

	private static MainFrame instance;

	/** Competitor numbers, flags and international ids by name, filled lazily from the database. */
	private static HashMap<String, String> compNum;
	private static HashMap<String, String> compNumPretty;
	private static HashMap<String, String> compNumBl;
	private static HashMap<String, String> compNumPrettyBl;
	private static HashMap<String, String> compFlags;
	private static HashMap<String, String> compFlagsPretty;
	private static HashMap<String, String> compFlagsTeams;
	private static HashMap<String, String> compFlagsTeamsPretty;
	private static HashMap<String, Image> compFlagsImg;
	private static HashMap<String, Image> compFlagsImgSmall;
	private static HashMap<String, String> intlId;
	private static HashMap<String, String> intlIdPretty;
	private static HashMap<String, String> intlIdBl;
	private static HashMap<String, String> intlIdPrettyBl;
	/** Draw problems found per category, shown by the draw windows. */
	private static final HashMap<String, ArrayList<String>> drawErrors = new HashMap<String, ArrayList<String>>();

	private final Properties properties = new Properties();
	private final Logger logger = Logger.getLogger("set");
	private final org.belrerio.set.log.BufferingHandler statusBarLogHandler = new org.belrerio.set.log.BufferingHandler();
	private JFileChooser fileChooser;
	private ResourceBundle resourceBundle;
	private String language = "english";
	private final JLabel statusLabel = new JLabel(" ");

	private LicenseManager licenseManager;
	private LicenseContent licenseContent;
	private LicenseContent onlineLicense;
	private LicenseContent eventLicense;
	private LicenseContent tempLicenseContent;

	private MainFrame() {
		loadProperties();
		initLoggers();
		if (properties.getProperty("language") != null) {
			language = properties.getProperty("language");
		}
		loadResourceBundle();
	}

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
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	// ---------------------------------------------------------------- settings

	public Properties getProperties() {
		return properties;
	}

	/** Reads props/set.properties; a missing file leaves the settings empty. */
	public void loadProperties() {
		loadProperties(SETTINGS_FILE);
	}

	public void loadProperties(String filename) {
		try (InputStreamReader in = new InputStreamReader(new FileInputStream(filename), StandardCharsets.UTF_8)) {
			properties.load(in);
		} catch (FileNotFoundException e) {
			// first start: the file is written by the first save
		} catch (IOException e) {
			logger.log(Level.WARNING, "Settings could not be read: " + filename, e);
		}
	}

	public void saveProperties() {
		saveProperties(SETTINGS_FILE);
	}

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
		properties.putAll(props);
	}

	/** Writes the current settings into the given settings file, keeping its other keys. */
	public void saveMergedProperties(String filename) {
		Properties merged = new Properties();
		try (InputStreamReader in = new InputStreamReader(new FileInputStream(filename), StandardCharsets.UTF_8)) {
			merged.load(in);
		} catch (IOException e) {
			// a missing file is written from the current settings alone
		}
		merged.putAll(properties);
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
			resourceBundle = ResourceBundle.getBundle("languages." + language);
		} catch (Exception e) {
			resourceBundle = null;
		}
	}

	public String getAppShortName() {
		return "SET";
	}

	public JFileChooser getFileChooser() {
		if (fileChooser == null) {
			fileChooser = new JFileChooser();
		}
		return fileChooser;
	}

	public boolean useItalianLabels() {
		return getSelectedSportdart() == 36;
	}

	public boolean hl() {
		return highlightSingleEntries;
	}

	// ---------------------------------------------------------------- logging

	private void initLoggers() {
		try {
			new File("log").mkdirs();
			FileHandler file = new FileHandler("log/set.log", 1000000, 10, true);
			file.setFormatter(new PlainFormatter());
			logger.addHandler(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
		logger.addHandler(statusBarLogHandler);
	}

	public Logger getLogger() {
		return logger;
	}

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

	public Logger getOdfLog() {
		return Logger.getLogger("set.odf");
	}

	public Logger getOdfLogger() {
		return Logger.getLogger("set.odf");
	}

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

	public void appendLog(String text) {
		logText.append(text);
		logger.info(text);
	}

	public void appendLogWhenVisible(String text) {
		appendLog(text);
	}

	public void logMessage(String text) {
		appendLog(text + "\n");
	}

	public void clearLog() {
		logText.setLength(0);
	}

	public String getLogText() {
		return logText.toString();
	}

	/** Closes the log files. */
	public void stopLogWriter() {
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
		try {
			licenseContent = getLicenseManager().verify();
		} catch (Exception e) {
			licenseContent = null;
		}
	}

	public void resetLicense() {
		licenseContent = null;
		onlineLicense = null;
		eventLicense = null;
	}

	public LicenseManager getLicenseManager() {
		if (licenseManager == null) {
			licenseManager = new LicenseManager(new LicenseParam() {
				private final KeyStoreParam keyStoreParam = new KeyStoreParam() {
					@Override
					public InputStream getStream() throws IOException {
						String resourceName = "/keystore/publicSETCerts.store";
						InputStream in = MainFrame.class.getResourceAsStream(resourceName);
						if (in == null) {
							throw new FileNotFoundException(resourceName);
						}
						return in;
					}

					@Override
					public String getAlias() {
						return properties.getProperty("licensealias");
					}

					@Override
					public String getStorePwd() {
						return properties.getProperty("licensestorepwd");
					}

					@Override
					public String getKeyPwd() {
						return null;
					}
				};
				private final CipherParam cipherParam = new CipherParam() {
					@Override
					public String getKeyPwd() {
						return properties.getProperty("licensecipherpwd");
					}
				};

				@Override
				public String getSubject() {
					return "SET";
				}

				@Override
				public Preferences getPreferences() {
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
		return licenseContent != null || onlineLicense != null || eventLicense != null;
	}

	public boolean hasFullAccess() {
		return isLicensed();
	}

	public boolean hasOdfLicense() {
		return isLicensed();
	}

	// ---------------------------------------------------------------- competitor numbers, flags, ids

	public static HashMap<String, ArrayList<String>> getDrawErrors() {
		return drawErrors;
	}

	public static void initCompNums() {
		compNum = new HashMap<String, String>();
		compNumPretty = new HashMap<String, String>();
		compNumBl = new HashMap<String, String>();
		compNumPrettyBl = new HashMap<String, String>();
	}

	/** Drops every cached competitor number, so the next lookup reloads them. */
	public static void clearCompNums() {
		initCompNums();
	}

	public static void initCompFlags() {
		compFlags = new HashMap<String, String>();
		compFlagsPretty = new HashMap<String, String>();
		compFlagsTeams = new HashMap<String, String>();
		compFlagsTeamsPretty = new HashMap<String, String>();
		compFlagsImg = new HashMap<String, Image>();
		compFlagsImgSmall = new HashMap<String, Image>();
	}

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

	public int getOnlineDbNumber() {
		return onlineDbNumber;
	}

	private int activeRedBlue = 0;
	private HashMap<String, String> additionalReportFields = new HashMap<>();
	private int amFontSize = 0;
	private java.awt.Rectangle amLocation = null;
	private int amState = 0;
	private HashMap<String, String> appBatteryLevels = new HashMap<>();
	private java.awt.Rectangle awardCeremonyLocation = null;
	private javax.swing.JFrame awardCeremonySmall = null;
	private int awardCeremonyState = 0;
	private HashMap<String, Integer> blueScoreMap = new HashMap<>();
	private HashMap<String, Object> boardSessions = new HashMap<>();
	private com.fazecast.jSerialComm.SerialPort clickerPort = null;
	private com.fazecast.jSerialComm.SerialPort clickerSerialPort = null;
	private String clickerVersion = "";
	private com.fazecast.jSerialComm.SerialPort clickerVscoringSerialPort = null;
	private String clockUrl = "";
	private String[] commandHashes = null;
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
	private org.apache.fop.apps.FopFactory fopFactory = null;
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
	private org.belrerio.set.core.model.MatchRecord katappMatch = null;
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
	private javax.swing.JDialog previewDialog = null;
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
	private javax.swing.JFrame resultBookController = null;
	private String resultBookPath = "";
	private int resultListType = 0;
	private int resultType = 0;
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
	private javax.swing.JFrame tatamiWindow = null;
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
	private boolean kpnpServerStopped = false;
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
	private boolean matchWindowVisible = false;
	private boolean medalTablePdfEnabled = false;
	private boolean monitorUndecorated = false;
	private boolean nextMatchTatamiFinderRunning = false;
	private boolean northstarLogo = false;
	private boolean orbitLogo = false;
	private boolean ovrOdfEnabled = false;
	private boolean ovrOdfSettingEnabled = false;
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
	private boolean setTcpServerStopped = false;
	private boolean setUdpClientStopped = false;
	private boolean setUdpSenderStopped = false;
	private boolean showFightUndecorated = false;
	private boolean specialEdition = false;
	private boolean ssoBranding = false;
	private boolean summitLogo = false;
	private boolean tcpClientStopped = false;
	private boolean tcpSendDisabled = false;
	private boolean tcpServerRunning = false;
	private boolean tcpServerStopped = false;
	private boolean tvgEnabled = false;
	private boolean udpSendDisabled = false;
	private boolean udpSenderRunning = false;
	private boolean vrUdpSenderRunning = false;
	private boolean vscoringSerialPortOpen = false;
	private boolean webServerRunning = false;
	private org.belrerio.set.result.Attempt attemptDecision = null;
	private boolean batchMode = false;
	private String exportState = "";
	private String extMatchInfo2 = "";
	private String gamAthleteId = "";
	private boolean hasInitWinTypes = false;
	private boolean highlightSingleEntries = false;
	private boolean importMode = false;
	private String lastLiveMessage = "";
	private String printMode = "";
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

	public javax.swing.JFrame getAwardCeremonySmall() {
		return awardCeremonySmall;
	}

	public void setAwardCeremonySmall(javax.swing.JFrame awardCeremonySmall) {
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

	public HashMap<Integer, org.belrerio.set.referee.filter.RefereeFilter> getDrawFilters() {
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

	public javax.swing.JDialog getPreviewDialog() {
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

	public javax.swing.JFrame getResultBookController() {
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
		return serialBaudRate;
	}

	public void setSerialBaudRate(String serialBaudRate) {
		this.serialBaudRate = serialBaudRate;
	}

	public java.awt.Component getSerialConnectorForm() {
		return serialConnectorForm;
	}

	public String getSerialDataBits() {
		return serialDataBits;
	}

	public void setSerialDataBits(String serialDataBits) {
		this.serialDataBits = serialDataBits;
	}

	public String getSerialParity() {
		return serialParity;
	}

	public void setSerialParity(String serialParity) {
		this.serialParity = serialParity;
	}

	public String getSerialPortName() {
		return serialPortName;
	}

	public void setSerialPortName(String serialPortName) {
		this.serialPortName = serialPortName;
	}

	public String getSerialStopBits() {
		return serialStopBits;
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

	public javax.swing.JFrame getTatamiWindow() {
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
		return clickerSerialPortOpen;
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
		return itfBreakingSerialPortOpen;
	}

	public boolean isItfSerialPortOpen() {
		return itfSerialPortOpen;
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
		return mainSerialPortOpen;
	}

	public boolean isMatchLiveUploaderRunning() {
		return matchLiveUploaderRunning;
	}

	public boolean isMatchRequestEnabled() {
		return matchRequestEnabled;
	}

	public boolean isMatchWindowVisible() {
		return matchWindowVisible;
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

	public boolean isOvrOdfSettingEnabled() {
		return ovrOdfSettingEnabled;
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
		return secondarySerialPortOpen;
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
		return tcpServerRunning;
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
		return udpSenderRunning;
	}

	public boolean isVrUdpSenderRunning() {
		return vrUdpSenderRunning;
	}

	public boolean isVscoringSerialPortOpen() {
		return vscoringSerialPortOpen;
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

	public void setExportState(String exportState) {
		this.exportState = exportState;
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

	public void setPrintMode(String printMode) {
		this.printMode = printMode;
	}

	public void setProgressMaximum(int progressMaximum) {
		this.progressMaximum = progressMaximum;
	}

	public void setProgressValue(int progressValue) {
		this.progressValue = progressValue;
	}

	public void setScaleValue(String scaleValue) {
		this.scaleValue = scaleValue;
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

	public void broadcastMessage(String a0) {
	}

	public void broadcastMessage(String a0, int a1) {
	}

	public void broadcastMessage(int a0) {
	}

	public float calculateRefereeScore(int a0, int a1) {
		float sum = 0;
		HashMap<Integer, ArrayList<Float>> scores = refereeScores(a0, a1);
		if (scores != null) {
			for (ArrayList<Float> level : scores.values()) {
				for (Float value : level)
					sum += value;
			}
		}
		return sum;
	}

	public void clearAllScores() {
	}

	public String computeHandshakeResponse(String a0) {
		return "";
	}

	public String encryptRandomKey(String a0) {
		return "";
	}

	public void flushSetTcpServer() {
	}

	public void forwardXmlMessage(String a0, boolean a1, boolean a2) {
	}

	public int generatePinApp() {
		pinApp = newPin();
		return pinApp;
	}

	public int generatePinKataApp() {
		pinKataApp = newPin();
		return pinKataApp;
	}

	public int getCategoryDetails(int a0) {
		return 0;
	}

	public String getCategoryShortName(int a0) {
		return "";
	}

	public int getCategoryType(int a0) {
		return 0;
	}

	public String getContinent(String a0) {
		return "";
	}

	public String getContinentName(String a0) {
		return "";
	}

	public int getMatchNumber(String a0) {
		return 0;
	}

	public float getRefereeScore(int a0, int a1) {
		return calculateRefereeScore(a0, a1);
	}

	public void handleClickerEvent(int a0, String a1) {
		Object clickerPanel = getListeners().get(35);
		if (clickerPanel instanceof org.belrerio.set.scoring.EntryList)
			((org.belrerio.set.scoring.EntryList) clickerPanel).addEntry(a0, a1);
	}

	public boolean hasAssignedRefereeKata(String a0, String a1) {
		org.belrerio.set.core.model.RefereeAuth auth = getRefereesKataApp().get(a0);
		return auth != null && auth.isAssigned() && a1.equals(auth.getRefnr());
	}

	public boolean hasAssignedRefereeVr(String a0, String a1) {
		org.belrerio.set.device.VrAuthRequest auth = getRefereesVr().get(a0);
		return auth != null && auth.isAssigned() && a1.equals(auth.getRefnr());
	}

	public boolean hasRefereeKata(String a0, String a1) {
		org.belrerio.set.core.model.RefereeAuth auth = getRefereesKataApp().get(a0);
		return auth != null && a1.equals(auth.getRefnr());
	}

	public void hideFullscreenVideo() {
	}

	public void hideImageViewer() {
	}

	public void hideRingPanelA() {
	}

	public void hideRingPanelB() {
	}

	public void hideRingPanelC() {
	}

	public void hideRingPanelD() {
	}

	public void hideRingPanelE() {
	}

	public void hideRingPanelF() {
	}

	public void hideRingPanelG() {
	}

	public void initAccessControlLog() {
	}

	public boolean isRefereeAppAssigned(String a0) {
		for (org.belrerio.set.devices.ScoringAuth auth : getRefereesApp().values()) {
			if (auth.isAssigned() && a0.equals(auth.getRefereeNr()))
				return true;
		}
		return false;
	}

	public boolean isRefereeKataAssigned(String a0) {
		for (org.belrerio.set.core.model.RefereeAuth auth : getRefereesKataApp().values()) {
			if (auth.isAssigned() && a0.equals(auth.getRefnr()))
				return true;
		}
		return false;
	}

	public boolean isRefereeVrAssigned(String a0) {
		for (org.belrerio.set.device.VrAuthRequest auth : getRefereesVr().values()) {
			if (auth.isAssigned() && a0.equals(auth.getRefnr()))
				return true;
		}
		return false;
	}

	public void logAccess(org.belrerio.set.model2.Registration a0) {
	}

	public void notifyListeners(int a0, String a1) {
	}

	public void notifyTcpClientStarted() {
	}

	public void notifyTcpServerStarted() {
	}

	public void playFullscreenVideo() {
	}

	public void preloadData() {
	}

	public void printRefereesApp() {
		for (org.belrerio.set.devices.ScoringAuth auth : getRefereesApp().values())
			auth.printSummary();
	}

	public void printRefereesKata() {
		for (org.belrerio.set.core.model.RefereeAuth auth : getRefereesKataApp().values())
			auth.printSummary();
	}

	public void putPassword(String a0, String a1) {
	}

	public void refreshRingPanelA() {
	}

	public void refreshRingPanelB() {
	}

	public void refreshRingPanelC() {
	}

	public void refreshRingPanelD() {
	}

	public void refreshRingPanelE() {
	}

	public void refreshRingPanelG() {
	}

	public void removeRefereeApp(String a0) {
		getRefereesApp().remove(a0);
		saveRefereesApp();
	}

	public void removeRefereeKata(String a0) {
		getRefereesKataApp().remove(a0);
		saveRefereesKata();
	}

	public void removeRefereeVr(String a0) {
		getRefereesVr().remove(a0);
		saveRefereesVr();
	}

	public void resetPatternState() {
		for (int referee = 1; referee <= 5; referee++) {
			refereeScores(referee, 1).clear();
			refereeScores(referee, 2).clear();
		}
	}

	public void saveRefereesApp() {
		saveDevices(REFEREES_APP_FILE, getRefereesApp());
	}

	public void saveRefereesKata() {
		saveDevices(REFEREES_KATA_FILE, getRefereesKataApp());
	}

	public void saveRefereesVr() {
		saveDevices(REFEREES_VR_FILE, getRefereesVr());
	}

	public void sendMessageToAll(String a0, int a1) {
	}

	public void sendSerialSpeed(String a0, int a1) {
	}

	public void sendSetTcpMessage(String a0, int a1) {
	}

	public void sendSetTcpMessageTimed(String a0, int a1) {
	}

	public void sendTcpCommand(int a0) {
	}

	public void sendTcpFile(byte[] a0, String a1, byte[] a2) {
	}

	public void sendToMatchArea(String a0, int a1) {
	}

	public void sendToSetClients(String a0, int a1) {
	}

	public void sendVrMessage(String a0, int a1) {
	}

	public void sendXmlMessage(String a0, boolean a1, boolean a2) {
	}

	public void setCategoryDrawMode(int a0, int a1) {
	}

	public void setCategoryDrawSubmode(int a0, int a1) {
	}

	public void setCategoryWeights(String a0, ArrayList<Double> a1, ArrayList<Double> a2, String a3, ArrayList<String> a4) {
	}

	public void setCategoryWeights(String a0, ArrayList<Double> a1, ArrayList<Double> a2, Object a3, ArrayList<String> a4) {
	}

	public void setCommandHash(int a0, String a1) {
	}

	public void setDrawModeSubmode(int a0, int a1) {
	}

	public void setResultList(Object a0) {
	}

	public void setRoundRobinValue(int a0, int a1) {
	}

	public void showAccessControl() {
	}

	public void showHtmlMessage(String a0, String a1, String a2, Color a3, Color a4, float a5) {
	}

	public void showImageViewer(String a0) {
	}

	public void showResultBook() {
	}

	public void showRingPanelA() {
	}

	public void showRingPanelB() {
	}

	public void showRingPanelC() {
	}

	public void showRingPanelD() {
	}

	public void showRingPanelE() {
	}

	public void showRingPanelF() {
	}

	public void showRingPanelG() {
	}

	public void showScoreBoard() {
	}

	public void showSerialInterface() {
	}

	public void showTipOfTheDay(boolean a0) {
	}

	public void startActivityMonitor(ArrayList<String> a0, int a1) {
	}

	public void startClickerKeepAlive() {
	}

	public void startDtmActivityMonitor(ArrayList<String> a0, int a1) {
	}

	public void startDtmLiveUploader(boolean a0) {
	}

	public void startKpnpServer() {
	}

	public void startLiveActivityMonitor(boolean a0) {
	}

	public void startLiveMatchCaller(boolean a0) {
	}

	public void startLiveMatchCallerTatami(boolean a0) {
	}

	public void startLiveSyncTask() {
	}

	public void startLiveSyncTaskSm() {
	}

	public void startMatchCalling() {
	}

	public void startMatchCallingNameFinder(boolean a0) {
	}

	public void startMatchCallingTatami(ArrayList<String> a0, int a1) {
	}

	public void startMatchCallingTatamiSwitch(ArrayList<String> a0, int a1) {
	}

	public void startMatchLiveUploader(boolean a0) {
	}

	public void startNextMatchTatamiFinder() {
	}

	public void startRefereeDraw(org.belrerio.set.model2.CategoryInfo a0, String a1, String a2, ArrayList<String> a3, int a4, int a5, int a6, boolean a7) {
	}

	public void startSetTcpServer() {
	}

	public void startSetUdpClient() {
	}

	public void startSetUdpSender() {
	}

	public void startTcpClient() {
	}

	public void startTcpServer() {
	}

	public void startUdpSender() {
	}

	public void startVrUdpSender() {
	}

	public void stopClickerKeepAlive() {
	}

	public void stopDtmLiveUploader() {
	}

	public void stopKpnpServer() {
	}

	public void stopLiveActivityMonitor() {
	}

	public void stopLiveMatchCaller() {
	}

	public void stopLiveMatchCallerTatami() {
	}

	public void stopMatchCallingMonitor() {
	}

	public void stopMatchCallingSwitchMonitor() {
	}

	public void stopMatchCallingTatamiMonitor() {
	}

	public void stopMatchLiveUploader() {
	}

	public void stopNextMatchTatamiFinder() {
	}

	public void stopSetTcpServer() {
	}

	public void stopSetUdpClient() {
	}

	public void stopSetUdpSender() {
	}

	public void stopTcpClient() {
	}

	public void stopTcpServer() {
	}

	public void stopUdpSender() {
	}

	public void stopVrUdpSender() {
	}

	public void storePssMessage(String a0) {
	}

	public void updateSerialState() {
	}

	public void verifyServerCertificate() {
	}

	// ---------------------------------------------------------------- part: match
	// Paired judges' devices (web scoring apps), keyed by the device id (cookie SCORING_UUID). They
	// are kept in temp/ so that pairings survive a restart.
	private static final String REFEREES_APP_FILE = "temp/referees_app.json";
	private static final String REFEREES_KATA_FILE = "temp/referees_kata.json";
	private static final String REFEREES_VR_FILE = "temp/referees_vr.json";
	private HashMap<String, org.belrerio.set.devices.ScoringAuth> refereesApp;
	private HashMap<String, org.belrerio.set.core.model.RefereeAuth> refereesKataApp;
	private HashMap<String, org.belrerio.set.device.VrAuthRequest> refereesVr;

	public synchronized HashMap<String, org.belrerio.set.devices.ScoringAuth> getRefereesApp() {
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

	public void addRefereeApp(org.belrerio.set.devices.ScoringAuth a0) {
		getRefereesApp().put(a0.getImei(), a0);
	}

	public void addRefereeApp(org.belrerio.set.device.VrAuthRequest a0) {
		getRefereesVr().put(a0.getImei(), a0);
	}

	public void addRefereeKata(org.belrerio.set.core.model.RefereeAuth a0) {
		getRefereesKataApp().put(a0.getImei(), a0);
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
		default:
			return new HashMap<Integer, ArrayList<Float>>();
		}
	}

	private static int newPin() {
		return 1000 + new java.security.SecureRandom().nextInt(9000);
	}

	private static <T> HashMap<String, T> loadDevices(String file, java.lang.reflect.Type type) {
		try {
			java.nio.file.Path path = java.nio.file.Paths.get(file);
			if (java.nio.file.Files.exists(path)) {
				HashMap<String, T> map = new com.google.gson.Gson().fromJson(
						new String(java.nio.file.Files.readAllBytes(path), java.nio.charset.StandardCharsets.UTF_8), type);
				if (map != null)
					return map;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new HashMap<String, T>();
	}

	private static synchronized void saveDevices(String file, HashMap<String, ?> map) {
		try {
			java.nio.file.Path path = java.nio.file.Paths.get(file);
			if (path.getParent() != null)
				java.nio.file.Files.createDirectories(path.getParent());
			java.nio.file.Files.write(path, new com.google.gson.Gson().toJson(map).getBytes(java.nio.charset.StandardCharsets.UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// ---------------------------------------------------------------- part: servers

	private org.belrerio.set.server.servlet.WebServer webServerRunner = null;

	/**
	 * Starts the web server (Jetty, see server.servlet.WebServer) on the configured ports
	 * (AppConstants.HTTP_PORT, HTTPS_PORT) and sets the addresses of the judges' apps that the
	 * pairing windows show as URL and QR code. hostAddress is this machine's address in the
	 * network (NetworkUtils.getConfiguredHostAddress()).
	 */
	public synchronized void startWebServer(int httpPort, int httpsPort, String hostAddress) {
		if (webServerRunning) {
			return;
		}
		try {
			webServerRunner = new org.belrerio.set.server.servlet.WebServer(httpPort, httpsPort);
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
			webServerRunning = false;
			logger.log(Level.SEVERE, "Webserver could not be started on port " + httpPort, e);
		}
	}

	/** Stops the web server. */
	public synchronized void stopWebServer() {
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
}
