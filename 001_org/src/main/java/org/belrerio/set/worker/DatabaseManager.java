/*
 * Holds the application's shared JDBC connection in static state and opens it in one of three
 * ways. The first is MySQL/MariaDB, either online, with host, port, user, password and one of many
 * database names decoded with Passwort.decode and picked by MainFrame's online database number, or
 * from the settings. The second is an embedded H2 file database. The third is H2 through a TCP
 * server that this process starts on port 9092 when the configured host is this computer.
 * applyConnectionSettings must run before a settings-based connect, because the connect code
 * concatenates the URL fragments it builds. The query and update helpers all go through
 * getConnection, which reconnects when the connection is closed, and they report errors in a
 * MessageDialog instead of throwing. The connect methods return true on failure, and a separate H2
 * database for access-control scans runs on port 9093.
 */
package org.belrerio.set.worker;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.time.ZoneId;

import org.h2.tools.Server;
import org.belrerio.set.db.statement.StatementBuilder;
import org.belrerio.set.cache.ResourceManager2;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.tatami.monitor.MonitorLogger;
import org.belrerio.set.user.Passwort;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.exception.ExceptionFormatter;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.setppjjfs.anzeigeIS.utils.HostName;

/**
 * All members are static, so every caller in the process shares the same main connection, the same
 * H2 server on 9092 and the same access-control connection.
 */
public class DatabaseManager {

	/**
	 * The shared main connection. The connect methods overwrite it without closing the old one,
	 * while reconnectDatabase closes it first. It is null until the first connect, so a
	 * getConnection call before then hits a NullPointerException, prints it and returns null.
	 */
	private static Connection connection;

	/**
	 * Loaded with Class.forName only in connectExternal; the H2 paths load org.h2.Driver
	 * themselves, and setDriverClassName changes the class for the next connectExternal.
	 */
	private static String driverClassName = "com.mysql.cj.jdbc.Driver";

	/**
	 * username, password and port hold ready-made URL fragments from applyConnectionSettings, not
	 * raw values. They have the form "?user=…", "&password=…" and ":port", and each is empty when
	 * its setting is empty.
	 */
	private static String username;
	/**
	 * The plain database name, used as the MySQL schema in the settings URL and as the H2 file
	 * name under ./database/ for the server connection.
	 */
	private static String databaseName;
	private static String port;
	private static String password;
	private static String host;
	/**
	 * Starts with "&", so in the settings URL it continues the query that the "?user=" fragment
	 * opens. Its utf8 parameters set how text is sent to and read from the server.
	 */
	private static String connectionOptions = "&useUnicode=true&characterEncoding=UTF-8&connectionCollation=utf8_general_ci&characterSetResults=utf8";

	// encoded online connection data, decoded with Passwort.decode

	private static String encodedDbName01 = "1ymf1u2u1x8s1t2r1t2v1t3b1t3f1x821u2g1ylz";

	/**
	 * Each encodedDbName field is decoded only when a connect or getConfiguredDatabaseName picks
	 * it by online database number. Number and field suffix do not match one to one: number 7, for
	 * example, uses encodedDbName19, so a new entry must be added in all three selection lists.
	 */
	private static String encodedDbName02 = "1x1r1w1o1x8s1vmu1ugi1uh81vo81x821w1u1x0v";

	private static String encodedDbName03 = "1ymf1u2u1zls1svo1swa1zlq1u2g1ylz";

	private static String encodedDbName04 = "1zsx1x131zep1sol1v271zen1v271sp51zel1x1j1zst";

	private static String encodedDbName05 = "20001vgf1zzy";

	private static String encodedDbName06 = "1ymf1u2u1y871rw91vgf1rwl1y7r1u2g1ylz";

	private static String encodedDbName07 = "1x1r1w1o1x8s1vmu1w8r1tae1tvb1tvr1ta01w8z1vo81x821w1u1x0v";

	private static String encodedDbName08 = "1vv91vul1y141qpr1y0m1vup1vu1";

	private static String encodedDbName09 = "1xfx1thl1x1p1uui1ylv1vgz1vfv1ymj1uvo1x0x1th11xf5";

	private static String encodedDbName10 = "1zlu1thl1vv71tgx1wn11vv51v9e1z0f1v981vu51wn51thp1vu31th11zlo";

	private static String encodedDbName11 = "20l91too1wum1v1l1y7z1v2t1wts1to620ld";

	private static String encodedDbName12 = "1ymf1too1y141r3x1ym71r411y0m1to61ylz";

	private static String encodedDbName13 = "1ymf1vul1zls1unf1uoj1zlq1vup1ylz";

	private static String encodedDbName14 = "1ymf1u2u1y871tv31zlo1th11t331thl1zlu1tvz1y7r1u2g1ylz";

	private static String encodedDbName15 = "1wuo1x861x8s1qpr1y101s3g1uuu1w8r20731w8z1uvc1s3m1y0q1qpr1x821x8o1wtq";

	private static String encodedDbName16 = "1x1r1w1o1x8s1t9u1zlu1yf21t331yf41zlo1tak1x821w1u1x0v";

	private static String encodedDbName17 = "1vv91xtf1vv71sol1sp51vu31xu31vu1";

	private static String encodedDbName18 = "1zsx1uv61z7m1v1l20731v2t1z7g1uv01zst";

	private static String encodedDbName19 = "1xfx1thl1xmy1to01v291xn41xtn1xf91xft1xtv1xm61v251tou1xmc1th11xf5";

	private static String encodedDbName20 = "1zlu1x131wgg1uui1uvo1wfi1x1j1zlo";

	private static String encodedDbName21 = "1zlu1wu01yfa1u261x131ugg1w8v1uha1x1j1u341yew1wue1zlo";

	private static String encodedDbName22 = "1y891thl1xmy1t9u1u9n1unz1u9v1tak1xmc1th11y7p";

	private static String encodedDbName23 = "1ymf1u2u1zls1svo1swa1zlq1u2g1ylz";

	private static String encodedDbName24 = "1vv91x861zep1tv31unt1vgb1tag1vnk1vni1t9y1vgj1uo51tvz1zel1x8o1vu1";

	private static String encodedDbName25 = "1wuo1vgf1zzy1qpr20001vgf1wtq";

	private static String encodedDbName26 = "1zer1thl1y141ri31rib1y0m1th11zej";

	private static String encodedDbName27 = "1wnl1y0i1yfa1rb01yta1vnc1x1b1vnq1ytc1rb61yew1y181wml";

	private static String encodedDbName28 = "1xn01v9c1y141r3x1ugq1v981v271v9e1uh01r411y0m1v9a1xma";

	private static String encodedDbName29 = "1yfc1u9x1z7m1ri31rib1z7g1u9l1yeu";

	private static String encodedDbName30 = "1zlu1wu01yfa1u261vn41saj1uh61ugk1sar1vny1u341yew1wue1zlo";

	private static String encodedDbName31 = "1wnl1w1o1x8s1t9u1y101xtt1tv71tvv1xtp1y0q1tak1x821w1u1wml";

	private static String encodedDbName32 = "1zer1too1w9d1qpr1w8d1to61zej";

	private static String encodedDbName33 = "1zer1tvr1x8s1to01sot1svs1xfb1wmt1wnd1xfr1sw61sox1tou1x821tvb1zej";

	private static String encodedDbName34 = "1zer1x861zls1qpr1zlq1x8o1zej";

	private static String encodedDbName35 = "1x1r1x131w2a1r3x1r411w181x1j1x0v";

	private static String encodedDbName36 = "1zlu1x131wgg1uui1wfy1v1x1shs1t3b1t2v1shq1v2h1wg01uvo1wfi1x1j1zlo";

	private static String encodedDbName37 = "1vv91v291xu11sol1svw1xtv1uuu1vno1san1vne1uvc1xtn1sw21sp51xth1v251vu1";

	private static String encodedDbName38 = "1ymf1u2u1zls1t2r1t3f1zlq1u2g1ylz";

	private static String encodedDbName39 = "1yfc1w8r1x8s1uui1uha1uum1w1u1w1o1uvk1ugg1uvo1x821w8z1yeu";

	private static String encodedDbName40 = "1zer1u9x1y141r3x1v2d1ri71v211r411y0m1u9l1zej";

	private static String encodedDbName41 = "1wuo1x1320e41sol1sp520ea1x1j1wtq";

	private static String encodedDbName42 = "1wuo1vgf1x1p1qpr1x0x1vgf1wtq";

	private static String encodedDbName43 = "20sc1yeo1yfa1rw91ta61ta81rwl1yew1yfi20si";

	private static String encodedDbName44 = "1ymf1wfu1y141rw91vgf1rwl1y0m1wg41ylz";

	private static String encodedDbName45 = "1zer1uo31yfa1rp61w8h1wfq1uus1ugg1ym71san1ym71uha1uve1wg81w991rpg1yew1unv1zej";

	private static String encodedDbName46 = "1zer1wfu1wgg1tv31tvz1wfi1wg41zej";

	private static String encodedDbName47 = "1ymf1u2u1x8s1t2r1vuf1ri71vuv1t3f1x821u2g1ylz";

	private static String encodedDbName48 = "1zer1x861z0j1tv31ugg1wmt1y7z1wnd1uha1tvz1z0b1x8o1zej";

	private static String encodedDbName49 = "1x1r1w1o1x8s1uui1wuo1tvf1v981wfm1u9r1wgc1v9e1tvn1wtq1uvo1x821w1u1x0v";

	private static String encodedDbName50 = "1wuo1x131zzy1qpr20001x1j1wtq";

	private static String encodedDbName51 = "1wuo1x861w2a1sol1sp51w181x8o1wtq";

	private static String encodedDbName52 = "1yfc1thl1xfv1sol1ri71wnr1vn61vnw1wmf1ri71sp51xf71th11yeu";

	private static String encodedDbName53 = "1wuo1vgf1z7m1qpr1z7g1vgf1wtq";

	private static String encodedDbName54 = "1wgi1vgf1zep1ugc1x8g1x8e1uhe1zel1vgf1wfg";

	private static String encodedDbName55 = "1zer1x861z0j1tv31y0y1y0s1tvz1z0b1x8o1zej";

	private static String encodedDbName56 = "1wuo1too1vo41unf1uoj1vmy1to61wtq";

	private static String encodedDbName57 = "1wuo1x131x8s1qpr1x821x1j1wtq";

	private static String encodedDbName58 = "1wgi1u9x1z0j1ri31ri71rib1z0b1u9l1wfg";

	private static String encodedDbName59 = "20e61y0i1x8s1uui1xtr1uvo1x821y1820e8";

	private static String encodedDbName60 = "1vv91uo31x8s1t9u1v8u1w9b1uo91unp1w8f1v9s1tak1x821unv1vu1";

	private static String encodedDbName61 = "1w2c1uh01wgg1tv31tvz1wfi1ugq1w16";

	private static String encodedDbName62 = "1wuo1vgf1zep1sol1sp51zel1vgf1wtq";

	private static String encodedDbName63 = "1x1r1u9x1z0j1to01v2h1xfj1v1x1tou1z0b1u9l1x0v";

	private static String encodedDbName64 = "1zlu1thl1vv71tgx1unn1uob1thp1vu31th11zlo";

	private static String encodedDbName65 = "1wnl1x861vo41ugc1unn1x8e1y7z1x8g1uob1uhe1vmy1x8o1wml";

	private static String encodedDbName66 = "1wgi1w1o1vo41t9u1x8u1rwd1x131y0q1w1a1t331w281y101x1j1rwh1x801tak1vmy1w1u1wfg";

	private static String encodedDbName67 = "1wgi1w1o1vo41t9u1z7o1saj1yeo1y0q1wnd20731wmt1y101yfi1sar1z7e1tak1vmy1w1u1wfg";

	private static String encodedDbName68 = "1zsx1vgf1zep1vfr1vh31zel1vgf1zst";

	/**
	 * Decoded and passed to Integer.parseInt. A decoded value that is not a number throws
	 * NumberFormatException, which the connect methods catch as a failed connection.
	 */
	private static String encodedPort = "1a4b18qq18qk1a4j";

	/**
	 * Host, user and password are the same for every online database number; only the database
	 * name differs between the numbers.
	 */
	private static String encodedHost = "1xfb1xtn1unn1svs1vun1sw61uob1xtv1xfr";

	private static String encodedUser = "1wnl1w1o1x8s1wg21wn31wfw1x821w1u1wml";

	private static String encodedPassword = "1u4o3klo4r8v1hp75hko5bsz0jut8c1a7fla2b5n";

	/**
	 * H2 TCP server on port 9092, started at most once per process by connectIntegratedServer and
	 * then kept, because the field is checked for null before starting. isLocalServerRunning
	 * reports on it.
	 */
	private static Server tcpServer;
	/**
	 * Second H2 TCP server, on port 9093, serving the accesscontrol database. It is started by
	 * connectAccessControl under the same local-host rule as tcpServer.
	 */
	private static Server accessControlServer;
	/**
	 * Separate from the main connection. getConnection never checks or reconnects it, and it is
	 * null before connectAccessControl and after closeAccessControlConnection.
	 */
	private static Connection accessControlConnection;

	/**
	 * Appended last to every MySQL URL, after the serverTimezone parameter.
	 */
	private static String sslOption = "&useSSL=false";

	// connect
	public static boolean connectExternal() throws Exception {

		// Inverted flag: true means the connection could not be made, and it is what the method
		// returns.
		boolean failed = false;
		MainFrame.getInstance().getLogger().info("Use external Mysql-Database");

		// Fills host, port, databaseName, username and password from the settings. Only the
		// non-online branch reads them, but they are refreshed on every call so a changed setting
		// takes effect.
		applyConnectionSettings();

		// Connect to database
		try {
			// Class.forName loads and registers the JDBC driver with DriverManager. If it fails, a
			// dialog is shown and the flag keeps the connect block from running.
			Class.forName(driverClassName);
			MainFrame.getInstance().getLogger().info("Found Driver");
		} catch (Exception cne) {
			MainFrame.getInstance().getLogger().info(Translator.translate("sql.error.no.driver.found"));
			new MessageDialog(Translator.translate("sql.error.no.driver.found"));
			failed = true;
		}

		try {
			if (!failed) {
				// "online" uses the encoded built-in values; any other mode uses the settings URL.
				// Unlike reconnectDatabase, this method has no H2 branch.
				if (MainFrame.getInstance().getDbMode().equals("online")) {
					// Built-in online port, parsed from its decoded text.
					int onlineportint = Integer.parseInt(Passwort.decode(encodedPort));
					// A local port above 0 replaces the built-in one, so the online database can
					// be reached through a port on this machine; 0 or less keeps the decoded port.
					if (MainFrame.getInstance().getDbLocalPort() > 0) {
						onlineportint = MainFrame.getInstance().getDbLocalPort();
					}

					if (MainFrame.getInstance().getOnlineDbNumber() == 0) {
						connection = DriverManager
								.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
										+ Passwort.decode(encodedDbName01) + "?user=" + Passwort.decode(encodedUser) + "&password="
										+ Passwort.decode(encodedPassword) + connectionOptions + "&serverTimezone="
										+ ZoneId.systemDefault().toString() + sslOption);
					}
					// Number 1 opens the database named by encodedDbName02.
					if (MainFrame.getInstance().getOnlineDbNumber() == 1) {
						connection = DriverManager
								.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
										+ Passwort.decode(encodedDbName02) + "?user=" + Passwort.decode(encodedUser) + "&password="
										+ Passwort.decode(encodedPassword) + connectionOptions + "&serverTimezone="
										+ ZoneId.systemDefault().toString() + sslOption);
					}
					// Number 2 opens the database named by encodedDbName03.
					if (MainFrame.getInstance().getOnlineDbNumber() == 2) {
						connection = DriverManager
								.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
										+ Passwort.decode(encodedDbName03) + "?user=" + Passwort.decode(encodedUser) + "&password="
										+ Passwort.decode(encodedPassword) + connectionOptions + "&serverTimezone="
										+ ZoneId.systemDefault().toString() + sslOption);
					}
					// Number 3 opens the database named by encodedDbName04.
					if (MainFrame.getInstance().getOnlineDbNumber() == 3) {
						connection = DriverManager
								.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
										+ Passwort.decode(encodedDbName04) + "?user=" + Passwort.decode(encodedUser) + "&password="
										+ Passwort.decode(encodedPassword) + connectionOptions + "&serverTimezone="
										+ ZoneId.systemDefault().toString() + sslOption);
					}
					// Number 4 opens the database named by encodedDbName05.
					if (MainFrame.getInstance().getOnlineDbNumber() == 4) {
						connection = DriverManager
								.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
										+ Passwort.decode(encodedDbName05) + "?user=" + Passwort.decode(encodedUser) + "&password="
										+ Passwort.decode(encodedPassword) + connectionOptions + "&serverTimezone="
										+ ZoneId.systemDefault().toString() + sslOption);
					}
					// Number 5 opens the database named by encodedDbName06.
					if (MainFrame.getInstance().getOnlineDbNumber() == 5) {
						connection = DriverManager
								.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
										+ Passwort.decode(encodedDbName06) + "?user=" + Passwort.decode(encodedUser) + "&password="
										+ Passwort.decode(encodedPassword) + connectionOptions + "&serverTimezone="
										+ ZoneId.systemDefault().toString() + sslOption);
					}

					// Number 6 opens the database named by encodedDbName07. Number 7 is handled
					// further down, after 18.
					if (MainFrame.getInstance().getOnlineDbNumber() == 6) {
						connection = DriverManager
								.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
										+ Passwort.decode(encodedDbName07) + "?user=" + Passwort.decode(encodedUser) + "&password="
										+ Passwort.decode(encodedPassword) + connectionOptions + "&serverTimezone="
										+ ZoneId.systemDefault().toString() + sslOption);
					}

					// Number 8 opens the database named by encodedDbName08.
					if (MainFrame.getInstance().getOnlineDbNumber() == 8) {
						connection = DriverManager
								.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
										+ Passwort.decode(encodedDbName08) + "?user=" + Passwort.decode(encodedUser) + "&password="
										+ Passwort.decode(encodedPassword) + connectionOptions + "&serverTimezone="
										+ ZoneId.systemDefault().toString() + sslOption);
					}
					// Number 9 opens the database named by encodedDbName09.
					if (MainFrame.getInstance().getOnlineDbNumber() == 9) {
						connection = DriverManager
								.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
										+ Passwort.decode(encodedDbName09) + "?user=" + Passwort.decode(encodedUser) + "&password="
										+ Passwort.decode(encodedPassword) + connectionOptions + "&serverTimezone="
										+ ZoneId.systemDefault().toString() + sslOption);
					}
					// Number 10 opens the database named by encodedDbName10. Number 57 below uses
					// the same name.
					if (MainFrame.getInstance().getOnlineDbNumber() == 10) {
						connection = DriverManager
								.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
										+ Passwort.decode(encodedDbName10) + "?user=" + Passwort.decode(encodedUser) + "&password="
										+ Passwort.decode(encodedPassword) + connectionOptions + "&serverTimezone="
										+ ZoneId.systemDefault().toString() + sslOption);
					}
					// Number 11 opens the database named by encodedDbName11.
					if (MainFrame.getInstance().getOnlineDbNumber() == 11) {
						connection = DriverManager
								.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
										+ Passwort.decode(encodedDbName11) + "?user=" + Passwort.decode(encodedUser) + "&password="
										+ Passwort.decode(encodedPassword) + connectionOptions + "&serverTimezone="
										+ ZoneId.systemDefault().toString() + sslOption);
					}
					// Number 12 opens the database named by encodedDbName12.
					if (MainFrame.getInstance().getOnlineDbNumber() == 12) {
						connection = DriverManager
								.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
										+ Passwort.decode(encodedDbName12) + "?user=" + Passwort.decode(encodedUser) + "&password="
										+ Passwort.decode(encodedPassword) + connectionOptions + "&serverTimezone="
										+ ZoneId.systemDefault().toString() + sslOption);
					}
					// Number 13 opens the database named by encodedDbName13.
					if (MainFrame.getInstance().getOnlineDbNumber() == 13) {
						connection = DriverManager
								.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
										+ Passwort.decode(encodedDbName13) + "?user=" + Passwort.decode(encodedUser) + "&password="
										+ Passwort.decode(encodedPassword) + connectionOptions + "&serverTimezone="
										+ ZoneId.systemDefault().toString() + sslOption);
					}
					// Number 14 opens the database named by encodedDbName14.
					if (MainFrame.getInstance().getOnlineDbNumber() == 14) {
						connection = DriverManager
								.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
										+ Passwort.decode(encodedDbName14) + "?user=" + Passwort.decode(encodedUser) + "&password="
										+ Passwort.decode(encodedPassword) + connectionOptions + "&serverTimezone="
										+ ZoneId.systemDefault().toString() + sslOption);
					}
					// Number 15 opens the database named by encodedDbName15.
					if (MainFrame.getInstance().getOnlineDbNumber() == 15) {
						connection = DriverManager
								.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
										+ Passwort.decode(encodedDbName15) + "?user=" + Passwort.decode(encodedUser) + "&password="
										+ Passwort.decode(encodedPassword) + connectionOptions + "&serverTimezone="
										+ ZoneId.systemDefault().toString() + sslOption);
					}
					// Number 16 opens the database named by encodedDbName16.
					if (MainFrame.getInstance().getOnlineDbNumber() == 16) {
						connection = DriverManager
								.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
										+ Passwort.decode(encodedDbName16) + "?user=" + Passwort.decode(encodedUser) + "&password="
										+ Passwort.decode(encodedPassword) + connectionOptions + "&serverTimezone="
										+ ZoneId.systemDefault().toString() + sslOption);
					}
					// Number 17 opens the database named by encodedDbName17.
					if (MainFrame.getInstance().getOnlineDbNumber() == 17) {
						connection = DriverManager
								.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
										+ Passwort.decode(encodedDbName17) + "?user=" + Passwort.decode(encodedUser) + "&password="
										+ Passwort.decode(encodedPassword) + connectionOptions + "&serverTimezone="
										+ ZoneId.systemDefault().toString() + sslOption);
					}

					// Number 18 opens the database named by encodedDbName18. From here on the name
					// suffix no longer follows the number.
					if (MainFrame.getInstance().getOnlineDbNumber() == 18) {
						connection = DriverManager
								.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
										+ Passwort.decode(encodedDbName18) + "?user=" + Passwort.decode(encodedUser) + "&password="
										+ Passwort.decode(encodedPassword) + connectionOptions + "&serverTimezone="
										+ ZoneId.systemDefault().toString() + sslOption);
					}
					// Number 7 opens the database named by encodedDbName19, not encodedDbName07,
					// which belongs to number 6.
					if (MainFrame.getInstance().getOnlineDbNumber() == 7) {
						connection = DriverManager
								.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
										+ Passwort.decode(encodedDbName19) + "?user=" + Passwort.decode(encodedUser) + "&password="
										+ Passwort.decode(encodedPassword) + connectionOptions + "&serverTimezone="
										+ ZoneId.systemDefault().toString() + sslOption);
					}

					// Number 23 opens the database named by encodedDbName20. It is tested before
					// 19 to 22, which does not matter since only one number can match.
					if (MainFrame.getInstance().getOnlineDbNumber() == 23) {
						connection = DriverManager
								.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
										+ Passwort.decode(encodedDbName20) + "?user=" + Passwort.decode(encodedUser) + "&password="
										+ Passwort.decode(encodedPassword) + connectionOptions + "&serverTimezone="
										+ ZoneId.systemDefault().toString() + sslOption);
					}

					// Number 24 opens the database named by encodedDbName25; encodedDbName24
					// belongs to number 22.
					if (MainFrame.getInstance().getOnlineDbNumber() == 24) {
						connection = DriverManager
								.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
										+ Passwort.decode(encodedDbName25) + "?user=" + Passwort.decode(encodedUser) + "&password="
										+ Passwort.decode(encodedPassword) + connectionOptions + "&serverTimezone="
										+ ZoneId.systemDefault().toString() + sslOption);
					}

					// The number 10000000 opens the database named by encodedDbName59. It is
					// matched like any other number, so getOnlineDbNumber must return exactly this
					// value.
					if (MainFrame.getInstance().getOnlineDbNumber() == 10000000) {
						connection = DriverManager
								.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
										+ Passwort.decode(encodedDbName59) + "?user=" + Passwort.decode(encodedUser) + "&password="
										+ Passwort.decode(encodedPassword) + connectionOptions + "&serverTimezone="
										+ ZoneId.systemDefault().toString() + sslOption);
					}

					// Number 19 opens the database named by encodedDbName21.
					if (MainFrame.getInstance().getOnlineDbNumber() == 19) {
						connection = DriverManager
								.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
										+ Passwort.decode(encodedDbName21) + "?user=" + Passwort.decode(encodedUser) + "&password="
										+ Passwort.decode(encodedPassword) + connectionOptions + "&serverTimezone="
										+ ZoneId.systemDefault().toString() + sslOption);
					}
					// Number 20 opens the database named by encodedDbName22. Number 48 uses the
					// same name.
					if (MainFrame.getInstance().getOnlineDbNumber() == 20) {
						connection = DriverManager
								.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
										+ Passwort.decode(encodedDbName22) + "?user=" + Passwort.decode(encodedUser) + "&password="
										+ Passwort.decode(encodedPassword) + connectionOptions + "&serverTimezone="
										+ ZoneId.systemDefault().toString() + sslOption);
					}
					// Number 21 opens the database named by encodedDbName23.
					if (MainFrame.getInstance().getOnlineDbNumber() == 21) {
						connection = DriverManager
								.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
										+ Passwort.decode(encodedDbName23) + "?user=" + Passwort.decode(encodedUser) + "&password="
										+ Passwort.decode(encodedPassword) + connectionOptions + "&serverTimezone="
										+ ZoneId.systemDefault().toString() + sslOption);
					}
					// Number 22 opens the database named by encodedDbName24.
					if (MainFrame.getInstance().getOnlineDbNumber() == 22) {
						connection = DriverManager
								.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
										+ Passwort.decode(encodedDbName24) + "?user=" + Passwort.decode(encodedUser) + "&password="
										+ Passwort.decode(encodedPassword) + connectionOptions + "&serverTimezone="
										+ ZoneId.systemDefault().toString() + sslOption);
					}
					// Number 25 opens the database named by encodedDbName26.
					if (MainFrame.getInstance().getOnlineDbNumber() == 25) {
						connection = DriverManager
								.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
										+ Passwort.decode(encodedDbName26) + "?user=" + Passwort.decode(encodedUser) + "&password="
										+ Passwort.decode(encodedPassword) + connectionOptions + "&serverTimezone="
										+ ZoneId.systemDefault().toString() + sslOption);
					}
					// Number 26 opens the database named by encodedDbName27.
					if (MainFrame.getInstance().getOnlineDbNumber() == 26) {
						connection = DriverManager
								.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
										+ Passwort.decode(encodedDbName27) + "?user=" + Passwort.decode(encodedUser) + "&password="
										+ Passwort.decode(encodedPassword) + connectionOptions + "&serverTimezone="
										+ ZoneId.systemDefault().toString() + sslOption);
					}
					// Number 27 opens the database named by encodedDbName28.
					if (MainFrame.getInstance().getOnlineDbNumber() == 27) {
						connection = DriverManager
								.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
										+ Passwort.decode(encodedDbName28) + "?user=" + Passwort.decode(encodedUser) + "&password="
										+ Passwort.decode(encodedPassword) + connectionOptions + "&serverTimezone="
										+ ZoneId.systemDefault().toString() + sslOption);
					}
					// Number 28 opens the database named by encodedDbName29.
					if (MainFrame.getInstance().getOnlineDbNumber() == 28) {
						connection = DriverManager
								.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
										+ Passwort.decode(encodedDbName29) + "?user=" + Passwort.decode(encodedUser) + "&password="
										+ Passwort.decode(encodedPassword) + connectionOptions + "&serverTimezone="
										+ ZoneId.systemDefault().toString() + sslOption);
					}
					// Number 29 opens the database named by encodedDbName30.
					if (MainFrame.getInstance().getOnlineDbNumber() == 29) {
						connection = DriverManager
								.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
										+ Passwort.decode(encodedDbName30) + "?user=" + Passwort.decode(encodedUser) + "&password="
										+ Passwort.decode(encodedPassword) + connectionOptions + "&serverTimezone="
										+ ZoneId.systemDefault().toString() + sslOption);
					}
					// Number 30 opens the database named by encodedDbName32; encodedDbName31
					// belongs to number 33.
					if (MainFrame.getInstance().getOnlineDbNumber() == 30) {
						connection = DriverManager
								.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
										+ Passwort.decode(encodedDbName32) + "?user=" + Passwort.decode(encodedUser) + "&password="
										+ Passwort.decode(encodedPassword) + connectionOptions + "&serverTimezone="
										+ ZoneId.systemDefault().toString() + sslOption);
					}
					// Number 31 opens the database named by encodedDbName33.
					if (MainFrame.getInstance().getOnlineDbNumber() == 31) {
						connection = DriverManager
								.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
										+ Passwort.decode(encodedDbName33) + "?user=" + Passwort.decode(encodedUser) + "&password="
										+ Passwort.decode(encodedPassword) + connectionOptions + "&serverTimezone="
										+ ZoneId.systemDefault().toString() + sslOption);
					}
					// Number 32 opens the database named by encodedDbName34.
					if (MainFrame.getInstance().getOnlineDbNumber() == 32) {
						connection = DriverManager
								.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
										+ Passwort.decode(encodedDbName34) + "?user=" + Passwort.decode(encodedUser) + "&password="
										+ Passwort.decode(encodedPassword) + connectionOptions + "&serverTimezone="
										+ ZoneId.systemDefault().toString() + sslOption);
					}
					// Number 33 opens the database named by encodedDbName31.
					if (MainFrame.getInstance().getOnlineDbNumber() == 33) {
						connection = DriverManager
								.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
										+ Passwort.decode(encodedDbName31) + "?user=" + Passwort.decode(encodedUser) + "&password="
										+ Passwort.decode(encodedPassword) + connectionOptions + "&serverTimezone="
										+ ZoneId.systemDefault().toString() + sslOption);
					}
					// Number 34 opens the database named by encodedDbName35.
					if (MainFrame.getInstance().getOnlineDbNumber() == 34) {
						connection = DriverManager
								.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
										+ Passwort.decode(encodedDbName35) + "?user=" + Passwort.decode(encodedUser) + "&password="
										+ Passwort.decode(encodedPassword) + connectionOptions + "&serverTimezone="
										+ ZoneId.systemDefault().toString() + sslOption);
					}
					// Number 35 opens the database named by encodedDbName36.
					if (MainFrame.getInstance().getOnlineDbNumber() == 35) {
						connection = DriverManager
								.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
										+ Passwort.decode(encodedDbName36) + "?user=" + Passwort.decode(encodedUser) + "&password="
										+ Passwort.decode(encodedPassword) + connectionOptions + "&serverTimezone="
										+ ZoneId.systemDefault().toString() + sslOption);
					}
					// Number 36 opens the database named by encodedDbName37.
					if (MainFrame.getInstance().getOnlineDbNumber() == 36) {
						connection = DriverManager
								.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
										+ Passwort.decode(encodedDbName37) + "?user=" + Passwort.decode(encodedUser) + "&password="
										+ Passwort.decode(encodedPassword) + connectionOptions + "&serverTimezone="
										+ ZoneId.systemDefault().toString() + sslOption);
					}
					// Number 37 opens the database named by encodedDbName38.
					if (MainFrame.getInstance().getOnlineDbNumber() == 37) {
						connection = DriverManager
								.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
										+ Passwort.decode(encodedDbName38) + "?user=" + Passwort.decode(encodedUser) + "&password="
										+ Passwort.decode(encodedPassword) + connectionOptions + "&serverTimezone="
										+ ZoneId.systemDefault().toString() + sslOption);
					}
					// Number 38 opens the database named by encodedDbName39.
					if (MainFrame.getInstance().getOnlineDbNumber() == 38) {
						connection = DriverManager
								.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
										+ Passwort.decode(encodedDbName39) + "?user=" + Passwort.decode(encodedUser) + "&password="
										+ Passwort.decode(encodedPassword) + connectionOptions + "&serverTimezone="
										+ ZoneId.systemDefault().toString() + sslOption);
					}
					// Number 39 opens the database named by encodedDbName40.
					if (MainFrame.getInstance().getOnlineDbNumber() == 39) {
						connection = DriverManager
								.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
										+ Passwort.decode(encodedDbName40) + "?user=" + Passwort.decode(encodedUser) + "&password="
										+ Passwort.decode(encodedPassword) + connectionOptions + "&serverTimezone="
										+ ZoneId.systemDefault().toString() + sslOption);
					}
					// Number 40 opens the database named by encodedDbName41.
					if (MainFrame.getInstance().getOnlineDbNumber() == 40) {
						connection = DriverManager
								.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
										+ Passwort.decode(encodedDbName41) + "?user=" + Passwort.decode(encodedUser) + "&password="
										+ Passwort.decode(encodedPassword) + connectionOptions + "&serverTimezone="
										+ ZoneId.systemDefault().toString() + sslOption);
					}
					// Number 41 opens the database named by encodedDbName42.
					if (MainFrame.getInstance().getOnlineDbNumber() == 41) {
						connection = DriverManager
								.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
										+ Passwort.decode(encodedDbName42) + "?user=" + Passwort.decode(encodedUser) + "&password="
										+ Passwort.decode(encodedPassword) + connectionOptions + "&serverTimezone="
										+ ZoneId.systemDefault().toString() + sslOption);
					}
					// Number 42 opens the database named by encodedDbName43.
					if (MainFrame.getInstance().getOnlineDbNumber() == 42) {
						connection = DriverManager
								.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
										+ Passwort.decode(encodedDbName43) + "?user=" + Passwort.decode(encodedUser) + "&password="
										+ Passwort.decode(encodedPassword) + connectionOptions + "&serverTimezone="
										+ ZoneId.systemDefault().toString() + sslOption);
					}
					// Number 43 opens the database named by encodedDbName44.
					if (MainFrame.getInstance().getOnlineDbNumber() == 43) {
						connection = DriverManager
								.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
										+ Passwort.decode(encodedDbName44) + "?user=" + Passwort.decode(encodedUser) + "&password="
										+ Passwort.decode(encodedPassword) + connectionOptions + "&serverTimezone="
										+ ZoneId.systemDefault().toString() + sslOption);
					}
					// Number 44 opens the database named by encodedDbName45.
					if (MainFrame.getInstance().getOnlineDbNumber() == 44) {
						connection = DriverManager
								.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
										+ Passwort.decode(encodedDbName45) + "?user=" + Passwort.decode(encodedUser) + "&password="
										+ Passwort.decode(encodedPassword) + connectionOptions + "&serverTimezone="
										+ ZoneId.systemDefault().toString() + sslOption);
					}
					// Number 45 opens the database named by encodedDbName46.
					if (MainFrame.getInstance().getOnlineDbNumber() == 45) {
						connection = DriverManager
								.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
										+ Passwort.decode(encodedDbName46) + "?user=" + Passwort.decode(encodedUser) + "&password="
										+ Passwort.decode(encodedPassword) + connectionOptions + "&serverTimezone="
										+ ZoneId.systemDefault().toString() + sslOption);
					}

					// Number 46 opens the database named by encodedDbName47.
					if (MainFrame.getInstance().getOnlineDbNumber() == 46) {
						connection = DriverManager
								.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
										+ Passwort.decode(encodedDbName47) + "?user=" + Passwort.decode(encodedUser) + "&password="
										+ Passwort.decode(encodedPassword) + connectionOptions + "&serverTimezone="
										+ ZoneId.systemDefault().toString() + sslOption);
					}

					// Number 47 also opens encodedDbName47, so numbers 46 and 47 reach the same
					// database.
					if (MainFrame.getInstance().getOnlineDbNumber() == 47) {
						connection = DriverManager
								.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
										+ Passwort.decode(encodedDbName47) + "?user=" + Passwort.decode(encodedUser) + "&password="
										+ Passwort.decode(encodedPassword) + connectionOptions + "&serverTimezone="
										+ ZoneId.systemDefault().toString() + sslOption);
					}

					// Number 48 opens encodedDbName22, the same database as number 20.
					if (MainFrame.getInstance().getOnlineDbNumber() == 48) {
						connection = DriverManager
								.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
										+ Passwort.decode(encodedDbName22) + "?user=" + Passwort.decode(encodedUser) + "&password="
										+ Passwort.decode(encodedPassword) + connectionOptions + "&serverTimezone="
										+ ZoneId.systemDefault().toString() + sslOption);
					}

					// Number 49 opens the database named by encodedDbName48.
					if (MainFrame.getInstance().getOnlineDbNumber() == 49) {
						connection = DriverManager
								.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
										+ Passwort.decode(encodedDbName48) + "?user=" + Passwort.decode(encodedUser) + "&password="
										+ Passwort.decode(encodedPassword) + connectionOptions + "&serverTimezone="
										+ ZoneId.systemDefault().toString() + sslOption);
					}

					// Number 50 opens the database named by encodedDbName49.
					if (MainFrame.getInstance().getOnlineDbNumber() == 50) {
						connection = DriverManager
								.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
										+ Passwort.decode(encodedDbName49) + "?user=" + Passwort.decode(encodedUser) + "&password="
										+ Passwort.decode(encodedPassword) + connectionOptions + "&serverTimezone="
										+ ZoneId.systemDefault().toString() + sslOption);
					}

					// Number 51 opens the database named by encodedDbName50.
					if (MainFrame.getInstance().getOnlineDbNumber() == 51) {
						connection = DriverManager
								.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
										+ Passwort.decode(encodedDbName50) + "?user=" + Passwort.decode(encodedUser) + "&password="
										+ Passwort.decode(encodedPassword) + connectionOptions + "&serverTimezone="
										+ ZoneId.systemDefault().toString() + sslOption);
					}

					// Number 52 opens the database named by encodedDbName51.
					if (MainFrame.getInstance().getOnlineDbNumber() == 52) {
						connection = DriverManager
								.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
										+ Passwort.decode(encodedDbName51) + "?user=" + Passwort.decode(encodedUser) + "&password="
										+ Passwort.decode(encodedPassword) + connectionOptions + "&serverTimezone="
										+ ZoneId.systemDefault().toString() + sslOption);
					}

					// Number 53 opens the database named by encodedDbName52.
					if (MainFrame.getInstance().getOnlineDbNumber() == 53) {
						connection = DriverManager
								.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
										+ Passwort.decode(encodedDbName52) + "?user=" + Passwort.decode(encodedUser) + "&password="
										+ Passwort.decode(encodedPassword) + connectionOptions + "&serverTimezone="
										+ ZoneId.systemDefault().toString() + sslOption);
					}

					// Number 54 opens the database named by encodedDbName53.
					if (MainFrame.getInstance().getOnlineDbNumber() == 54) {
						connection = DriverManager
								.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
										+ Passwort.decode(encodedDbName53) + "?user=" + Passwort.decode(encodedUser) + "&password="
										+ Passwort.decode(encodedPassword) + connectionOptions + "&serverTimezone="
										+ ZoneId.systemDefault().toString() + sslOption);
					}

					// Number 55 opens the database named by encodedDbName54.
					if (MainFrame.getInstance().getOnlineDbNumber() == 55) {
						connection = DriverManager
								.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
										+ Passwort.decode(encodedDbName54) + "?user=" + Passwort.decode(encodedUser) + "&password="
										+ Passwort.decode(encodedPassword) + connectionOptions + "&serverTimezone="
										+ ZoneId.systemDefault().toString() + sslOption);
					}

					// Number 56 opens the database named by encodedDbName55.
					if (MainFrame.getInstance().getOnlineDbNumber() == 56) {
						connection = DriverManager
								.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
										+ Passwort.decode(encodedDbName55) + "?user=" + Passwort.decode(encodedUser) + "&password="
										+ Passwort.decode(encodedPassword) + connectionOptions + "&serverTimezone="
										+ ZoneId.systemDefault().toString() + sslOption);
					}

					// Number 57 opens encodedDbName10, the same database as number 10.
					if (MainFrame.getInstance().getOnlineDbNumber() == 57) {
						connection = DriverManager
								.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
										+ Passwort.decode(encodedDbName10) + "?user=" + Passwort.decode(encodedUser) + "&password="
										+ Passwort.decode(encodedPassword) + connectionOptions + "&serverTimezone="
										+ ZoneId.systemDefault().toString() + sslOption);
					}

					// Number 58 opens the database named by encodedDbName56.
					if (MainFrame.getInstance().getOnlineDbNumber() == 58) {
						connection = DriverManager
								.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
										+ Passwort.decode(encodedDbName56) + "?user=" + Passwort.decode(encodedUser) + "&password="
										+ Passwort.decode(encodedPassword) + connectionOptions + "&serverTimezone="
										+ ZoneId.systemDefault().toString() + sslOption);
					}

					// Number 59 opens the database named by encodedDbName57.
					if (MainFrame.getInstance().getOnlineDbNumber() == 59) {
						connection = DriverManager
								.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
										+ Passwort.decode(encodedDbName57) + "?user=" + Passwort.decode(encodedUser) + "&password="
										+ Passwort.decode(encodedPassword) + connectionOptions + "&serverTimezone="
										+ ZoneId.systemDefault().toString() + sslOption);
					}

					// Number 60 opens the database named by encodedDbName58.
					if (MainFrame.getInstance().getOnlineDbNumber() == 60) {
						connection = DriverManager
								.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
										+ Passwort.decode(encodedDbName58) + "?user=" + Passwort.decode(encodedUser) + "&password="
										+ Passwort.decode(encodedPassword) + connectionOptions + "&serverTimezone="
										+ ZoneId.systemDefault().toString() + sslOption);
					}

					// Number 65 opens the database named by encodedDbName62. It is tested before
					// 61 to 64.
					if (MainFrame.getInstance().getOnlineDbNumber() == 65) {
						connection = DriverManager
								.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
										+ Passwort.decode(encodedDbName62) + "?user=" + Passwort.decode(encodedUser) + "&password="
										+ Passwort.decode(encodedPassword) + connectionOptions + "&serverTimezone="
										+ ZoneId.systemDefault().toString() + sslOption);
					}

					// Number 61 opens the database named by encodedDbName60.
					if (MainFrame.getInstance().getOnlineDbNumber() == 61) {
						connection = DriverManager
								.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
										+ Passwort.decode(encodedDbName60) + "?user=" + Passwort.decode(encodedUser) + "&password="
										+ Passwort.decode(encodedPassword) + connectionOptions + "&serverTimezone="
										+ ZoneId.systemDefault().toString() + sslOption);
					}

					// Number 63 opens the database named by encodedDbName63.
					if (MainFrame.getInstance().getOnlineDbNumber() == 63) {
						connection = DriverManager
								.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
										+ Passwort.decode(encodedDbName63) + "?user=" + Passwort.decode(encodedUser) + "&password="
										+ Passwort.decode(encodedPassword) + connectionOptions + "&serverTimezone="
										+ ZoneId.systemDefault().toString() + sslOption);
					}

					// Number 62 opens the database named by encodedDbName61.
					if (MainFrame.getInstance().getOnlineDbNumber() == 62) {
						connection = DriverManager
								.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
										+ Passwort.decode(encodedDbName61) + "?user=" + Passwort.decode(encodedUser) + "&password="
										+ Passwort.decode(encodedPassword) + connectionOptions + "&serverTimezone="
										+ ZoneId.systemDefault().toString() + sslOption);
					}

					// Number 64 opens the database named by encodedDbName64.
					if (MainFrame.getInstance().getOnlineDbNumber() == 64) {
						connection = DriverManager
								.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
										+ Passwort.decode(encodedDbName64) + "?user=" + Passwort.decode(encodedUser) + "&password="
										+ Passwort.decode(encodedPassword) + connectionOptions + "&serverTimezone="
										+ ZoneId.systemDefault().toString() + sslOption);
					}

					// Number 66 opens the database named by encodedDbName65.
					if (MainFrame.getInstance().getOnlineDbNumber() == 66) {
						connection = DriverManager
								.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
										+ Passwort.decode(encodedDbName65) + "?user=" + Passwort.decode(encodedUser) + "&password="
										+ Passwort.decode(encodedPassword) + connectionOptions + "&serverTimezone="
										+ ZoneId.systemDefault().toString() + sslOption);
					}

					// Number 67 opens the database named by encodedDbName66.
					if (MainFrame.getInstance().getOnlineDbNumber() == 67) {
						connection = DriverManager
								.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
										+ Passwort.decode(encodedDbName66) + "?user=" + Passwort.decode(encodedUser) + "&password="
										+ Passwort.decode(encodedPassword) + connectionOptions + "&serverTimezone="
										+ ZoneId.systemDefault().toString() + sslOption);
					}

					// Number 68 opens the database named by encodedDbName67.
					if (MainFrame.getInstance().getOnlineDbNumber() == 68) {
						connection = DriverManager
								.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
										+ Passwort.decode(encodedDbName67) + "?user=" + Passwort.decode(encodedUser) + "&password="
										+ Passwort.decode(encodedPassword) + connectionOptions + "&serverTimezone="
										+ ZoneId.systemDefault().toString() + sslOption);
					}

					// Number 69 opens the database named by encodedDbName68, the last entry in
					// this list.
					if (MainFrame.getInstance().getOnlineDbNumber() == 69) {
						connection = DriverManager
								.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
										+ Passwort.decode(encodedDbName68) + "?user=" + Passwort.decode(encodedUser) + "&password="
										+ Passwort.decode(encodedPassword) + connectionOptions + "&serverTimezone="
										+ ZoneId.systemDefault().toString() + sslOption);
					}

				} else {
					connection = DriverManager
							.getConnection("jdbc:mysql://" + host + port + "/" + databaseName + username + password
									+ connectionOptions + "&serverTimezone=" + ZoneId.systemDefault().toString() + sslOption);

				}
				// Reached whenever the connect block ran without throwing, including when no
				// online number matched.
				MainFrame.getInstance().getLogger().info("Connection established");

				MainFrame.getInstance().stopLogWriter();

				// Wraps the MySQL connection so that plain createStatement() and
				// prepareStatement(sql) give scrollable result sets. This must happen before any
				// statement is made on it.
				connection = scrollable(connection);
				// Runs after the wrap and after the field is set, because it fetches the
				// connection through getConnection.
				disableStrictMode();

			}
		} catch (Throwable esql) {
			// Throwable is caught, so driver errors, a bad decoded port and runtime exceptions all
			// end as a dialog and a true return.
			esql.printStackTrace();
			failed = true;
			new MessageDialog(ExceptionFormatter.format(
					Translator.translate("sql.error.connection") + "\n", esql));
		}
		return failed;
	}

	public static void reconnectDatabase() {

		try {
			// Closes the old connection first and ignores any error, including a
			// NullPointerException when no connection was ever made.
			connection.close();

		} catch (Exception e1) {
		}
		try {
			// Uses the same mode values as the connect methods, but reads host, port and the other
			// fields as the last applyConnectionSettings left them, without calling it again.
			if (MainFrame.getInstance().getDbMode().equals("online")) {
				// Same port rule as connectExternal: a local port above 0 overrides the decoded
				// one.
				int onlineportint = Integer.parseInt(Passwort.decode(encodedPort));
				if (MainFrame.getInstance().getDbLocalPort() > 0) {
					onlineportint = MainFrame.getInstance().getDbLocalPort();
				}

				// This number list repeats connectExternal's, so a reconnect reaches the same
				// database; number 0 uses encodedDbName01.
				if (MainFrame.getInstance().getOnlineDbNumber() == 0) {
					connection = DriverManager.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
							+ Passwort.decode(encodedDbName01) + "?user=" + Passwort.decode(encodedUser) + "&password=" + Passwort.decode(encodedPassword) + connectionOptions
							+ "&serverTimezone=" + ZoneId.systemDefault().toString() + sslOption);
				}
				// Number 1 reconnects to encodedDbName02.
				if (MainFrame.getInstance().getOnlineDbNumber() == 1) {
					connection = DriverManager.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
							+ Passwort.decode(encodedDbName02) + "?user=" + Passwort.decode(encodedUser) + "&password=" + Passwort.decode(encodedPassword) + connectionOptions
							+ "&serverTimezone=" + ZoneId.systemDefault().toString() + sslOption);
				}
				// Number 2 reconnects to encodedDbName03.
				if (MainFrame.getInstance().getOnlineDbNumber() == 2) {
					connection = DriverManager.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
							+ Passwort.decode(encodedDbName03) + "?user=" + Passwort.decode(encodedUser) + "&password=" + Passwort.decode(encodedPassword) + connectionOptions
							+ "&serverTimezone=" + ZoneId.systemDefault().toString() + sslOption);
				}
				// Number 3 reconnects to encodedDbName04.
				if (MainFrame.getInstance().getOnlineDbNumber() == 3) {
					connection = DriverManager.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
							+ Passwort.decode(encodedDbName04) + "?user=" + Passwort.decode(encodedUser) + "&password=" + Passwort.decode(encodedPassword) + connectionOptions
							+ "&serverTimezone=" + ZoneId.systemDefault().toString() + sslOption);
				}
				// Number 4 reconnects to encodedDbName05.
				if (MainFrame.getInstance().getOnlineDbNumber() == 4) {
					connection = DriverManager.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
							+ Passwort.decode(encodedDbName05) + "?user=" + Passwort.decode(encodedUser) + "&password=" + Passwort.decode(encodedPassword) + connectionOptions
							+ "&serverTimezone=" + ZoneId.systemDefault().toString() + sslOption);
				}

				// Number 5 reconnects to encodedDbName06.
				if (MainFrame.getInstance().getOnlineDbNumber() == 5) {
					connection = DriverManager.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
							+ Passwort.decode(encodedDbName06) + "?user=" + Passwort.decode(encodedUser) + "&password=" + Passwort.decode(encodedPassword) + connectionOptions
							+ "&serverTimezone=" + ZoneId.systemDefault().toString() + sslOption);
				}

				// Number 6 reconnects to encodedDbName07.
				if (MainFrame.getInstance().getOnlineDbNumber() == 6) {
					connection = DriverManager.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
							+ Passwort.decode(encodedDbName07) + "?user=" + Passwort.decode(encodedUser) + "&password=" + Passwort.decode(encodedPassword) + connectionOptions
							+ "&serverTimezone=" + ZoneId.systemDefault().toString() + sslOption);
				}
				// Number 8 reconnects to encodedDbName08.
				if (MainFrame.getInstance().getOnlineDbNumber() == 8) {
					connection = DriverManager.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
							+ Passwort.decode(encodedDbName08) + "?user=" + Passwort.decode(encodedUser) + "&password=" + Passwort.decode(encodedPassword) + connectionOptions
							+ "&serverTimezone=" + ZoneId.systemDefault().toString() + sslOption);
				}

				// Number 9 reconnects to encodedDbName09.
				if (MainFrame.getInstance().getOnlineDbNumber() == 9) {
					connection = DriverManager.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
							+ Passwort.decode(encodedDbName09) + "?user=" + Passwort.decode(encodedUser) + "&password=" + Passwort.decode(encodedPassword) + connectionOptions
							+ "&serverTimezone=" + ZoneId.systemDefault().toString() + sslOption);
				}
				// Number 10 reconnects to encodedDbName10.
				if (MainFrame.getInstance().getOnlineDbNumber() == 10) {
					connection = DriverManager.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
							+ Passwort.decode(encodedDbName10) + "?user=" + Passwort.decode(encodedUser) + "&password=" + Passwort.decode(encodedPassword) + connectionOptions
							+ "&serverTimezone=" + ZoneId.systemDefault().toString() + sslOption);
				}
				// Number 11 reconnects to encodedDbName11.
				if (MainFrame.getInstance().getOnlineDbNumber() == 11) {
					connection = DriverManager.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
							+ Passwort.decode(encodedDbName11) + "?user=" + Passwort.decode(encodedUser) + "&password=" + Passwort.decode(encodedPassword) + connectionOptions
							+ "&serverTimezone=" + ZoneId.systemDefault().toString() + sslOption);
				}
				// Number 12 reconnects to encodedDbName12.
				if (MainFrame.getInstance().getOnlineDbNumber() == 12) {
					connection = DriverManager.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
							+ Passwort.decode(encodedDbName12) + "?user=" + Passwort.decode(encodedUser) + "&password=" + Passwort.decode(encodedPassword) + connectionOptions
							+ "&serverTimezone=" + ZoneId.systemDefault().toString() + sslOption);
				}
				// Number 13 reconnects to encodedDbName13.
				if (MainFrame.getInstance().getOnlineDbNumber() == 13) {
					connection = DriverManager.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
							+ Passwort.decode(encodedDbName13) + "?user=" + Passwort.decode(encodedUser) + "&password=" + Passwort.decode(encodedPassword) + connectionOptions
							+ "&serverTimezone=" + ZoneId.systemDefault().toString() + sslOption);
				}
				// Number 14 reconnects to encodedDbName14.
				if (MainFrame.getInstance().getOnlineDbNumber() == 14) {
					connection = DriverManager.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
							+ Passwort.decode(encodedDbName14) + "?user=" + Passwort.decode(encodedUser) + "&password=" + Passwort.decode(encodedPassword) + connectionOptions
							+ "&serverTimezone=" + ZoneId.systemDefault().toString() + sslOption);
				}
				// Number 15 reconnects to encodedDbName15.
				if (MainFrame.getInstance().getOnlineDbNumber() == 15) {
					connection = DriverManager.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
							+ Passwort.decode(encodedDbName15) + "?user=" + Passwort.decode(encodedUser) + "&password=" + Passwort.decode(encodedPassword) + connectionOptions
							+ "&serverTimezone=" + ZoneId.systemDefault().toString() + sslOption);
				}
				// Number 16 reconnects to encodedDbName16.
				if (MainFrame.getInstance().getOnlineDbNumber() == 16) {
					connection = DriverManager.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
							+ Passwort.decode(encodedDbName16) + "?user=" + Passwort.decode(encodedUser) + "&password=" + Passwort.decode(encodedPassword) + connectionOptions
							+ "&serverTimezone=" + ZoneId.systemDefault().toString() + sslOption);
				}

				// Number 17 reconnects to encodedDbName17.
				if (MainFrame.getInstance().getOnlineDbNumber() == 17) {
					connection = DriverManager.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
							+ Passwort.decode(encodedDbName17) + "?user=" + Passwort.decode(encodedUser) + "&password=" + Passwort.decode(encodedPassword) + connectionOptions
							+ "&serverTimezone=" + ZoneId.systemDefault().toString() + sslOption);
				}

				// Number 18 reconnects to encodedDbName18.
				if (MainFrame.getInstance().getOnlineDbNumber() == 18) {
					connection = DriverManager.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
							+ Passwort.decode(encodedDbName18) + "?user=" + Passwort.decode(encodedUser) + "&password=" + Passwort.decode(encodedPassword) + connectionOptions
							+ "&serverTimezone=" + ZoneId.systemDefault().toString() + sslOption);
				}
				// Number 7 reconnects to encodedDbName19, as in connectExternal.
				if (MainFrame.getInstance().getOnlineDbNumber() == 7) {
					connection = DriverManager.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
							+ Passwort.decode(encodedDbName19) + "?user=" + Passwort.decode(encodedUser) + "&password=" + Passwort.decode(encodedPassword) + connectionOptions
							+ "&serverTimezone=" + ZoneId.systemDefault().toString() + sslOption);
				}
				// Number 23 reconnects to encodedDbName20.
				if (MainFrame.getInstance().getOnlineDbNumber() == 23) {
					connection = DriverManager.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
							+ Passwort.decode(encodedDbName20) + "?user=" + Passwort.decode(encodedUser) + "&password=" + Passwort.decode(encodedPassword) + connectionOptions
							+ "&serverTimezone=" + ZoneId.systemDefault().toString() + sslOption);
				}
				// Number 24 reconnects to encodedDbName25.
				if (MainFrame.getInstance().getOnlineDbNumber() == 24) {
					connection = DriverManager.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
							+ Passwort.decode(encodedDbName25) + "?user=" + Passwort.decode(encodedUser) + "&password=" + Passwort.decode(encodedPassword) + connectionOptions
							+ "&serverTimezone=" + ZoneId.systemDefault().toString() + sslOption);
				}
				// The number 10000000 reconnects to encodedDbName59.
				if (MainFrame.getInstance().getOnlineDbNumber() == 10000000) {
					connection = DriverManager.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
							+ Passwort.decode(encodedDbName59) + "?user=" + Passwort.decode(encodedUser) + "&password=" + Passwort.decode(encodedPassword) + connectionOptions
							+ "&serverTimezone=" + ZoneId.systemDefault().toString() + sslOption);
				}

				// Number 19 reconnects to encodedDbName21.
				if (MainFrame.getInstance().getOnlineDbNumber() == 19) {
					connection = DriverManager.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
							+ Passwort.decode(encodedDbName21) + "?user=" + Passwort.decode(encodedUser) + "&password=" + Passwort.decode(encodedPassword) + connectionOptions
							+ "&serverTimezone=" + ZoneId.systemDefault().toString() + sslOption);
				}
				// Number 20 reconnects to encodedDbName22.
				if (MainFrame.getInstance().getOnlineDbNumber() == 20) {
					connection = DriverManager.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
							+ Passwort.decode(encodedDbName22) + "?user=" + Passwort.decode(encodedUser) + "&password=" + Passwort.decode(encodedPassword) + connectionOptions
							+ "&serverTimezone=" + ZoneId.systemDefault().toString() + sslOption);
				}
				// Number 21 reconnects to encodedDbName23.
				if (MainFrame.getInstance().getOnlineDbNumber() == 21) {
					connection = DriverManager.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
							+ Passwort.decode(encodedDbName23) + "?user=" + Passwort.decode(encodedUser) + "&password=" + Passwort.decode(encodedPassword) + connectionOptions
							+ "&serverTimezone=" + ZoneId.systemDefault().toString() + sslOption);
				}
				// Number 22 reconnects to encodedDbName24.
				if (MainFrame.getInstance().getOnlineDbNumber() == 22) {
					connection = DriverManager.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
							+ Passwort.decode(encodedDbName24) + "?user=" + Passwort.decode(encodedUser) + "&password=" + Passwort.decode(encodedPassword) + connectionOptions
							+ "&serverTimezone=" + ZoneId.systemDefault().toString() + sslOption);
				}
				// Number 25 reconnects to encodedDbName26.
				if (MainFrame.getInstance().getOnlineDbNumber() == 25) {
					connection = DriverManager.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
							+ Passwort.decode(encodedDbName26) + "?user=" + Passwort.decode(encodedUser) + "&password=" + Passwort.decode(encodedPassword) + connectionOptions
							+ "&serverTimezone=" + ZoneId.systemDefault().toString() + sslOption);
				}
				// Number 26 reconnects to encodedDbName27.
				if (MainFrame.getInstance().getOnlineDbNumber() == 26) {
					connection = DriverManager.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
							+ Passwort.decode(encodedDbName27) + "?user=" + Passwort.decode(encodedUser) + "&password=" + Passwort.decode(encodedPassword) + connectionOptions
							+ "&serverTimezone=" + ZoneId.systemDefault().toString() + sslOption);
				}
				// Number 27 reconnects to encodedDbName28.
				if (MainFrame.getInstance().getOnlineDbNumber() == 27) {
					connection = DriverManager.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
							+ Passwort.decode(encodedDbName28) + "?user=" + Passwort.decode(encodedUser) + "&password=" + Passwort.decode(encodedPassword) + connectionOptions
							+ "&serverTimezone=" + ZoneId.systemDefault().toString() + sslOption);
				}
				// Number 28 reconnects to encodedDbName29.
				if (MainFrame.getInstance().getOnlineDbNumber() == 28) {
					connection = DriverManager.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
							+ Passwort.decode(encodedDbName29) + "?user=" + Passwort.decode(encodedUser) + "&password=" + Passwort.decode(encodedPassword) + connectionOptions
							+ "&serverTimezone=" + ZoneId.systemDefault().toString() + sslOption);
				}
				// Number 29 reconnects to encodedDbName30.
				if (MainFrame.getInstance().getOnlineDbNumber() == 29) {
					connection = DriverManager.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
							+ Passwort.decode(encodedDbName30) + "?user=" + Passwort.decode(encodedUser) + "&password=" + Passwort.decode(encodedPassword) + connectionOptions
							+ "&serverTimezone=" + ZoneId.systemDefault().toString() + sslOption);
				}
				// Number 30 reconnects to encodedDbName32.
				if (MainFrame.getInstance().getOnlineDbNumber() == 30) {
					connection = DriverManager.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
							+ Passwort.decode(encodedDbName32) + "?user=" + Passwort.decode(encodedUser) + "&password=" + Passwort.decode(encodedPassword) + connectionOptions
							+ "&serverTimezone=" + ZoneId.systemDefault().toString() + sslOption);
				}
				// Number 31 reconnects to encodedDbName33.
				if (MainFrame.getInstance().getOnlineDbNumber() == 31) {
					connection = DriverManager.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
							+ Passwort.decode(encodedDbName33) + "?user=" + Passwort.decode(encodedUser) + "&password=" + Passwort.decode(encodedPassword) + connectionOptions
							+ "&serverTimezone=" + ZoneId.systemDefault().toString() + sslOption);
				}
				// Number 32 reconnects to encodedDbName34.
				if (MainFrame.getInstance().getOnlineDbNumber() == 32) {
					connection = DriverManager.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
							+ Passwort.decode(encodedDbName34) + "?user=" + Passwort.decode(encodedUser) + "&password=" + Passwort.decode(encodedPassword) + connectionOptions
							+ "&serverTimezone=" + ZoneId.systemDefault().toString() + sslOption);
				}
				// Number 33 reconnects to encodedDbName31.
				if (MainFrame.getInstance().getOnlineDbNumber() == 33) {
					connection = DriverManager.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
							+ Passwort.decode(encodedDbName31) + "?user=" + Passwort.decode(encodedUser) + "&password=" + Passwort.decode(encodedPassword) + connectionOptions
							+ "&serverTimezone=" + ZoneId.systemDefault().toString() + sslOption);
				}
				// Number 34 reconnects to encodedDbName35.
				if (MainFrame.getInstance().getOnlineDbNumber() == 34) {
					connection = DriverManager.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
							+ Passwort.decode(encodedDbName35) + "?user=" + Passwort.decode(encodedUser) + "&password=" + Passwort.decode(encodedPassword) + connectionOptions
							+ "&serverTimezone=" + ZoneId.systemDefault().toString() + sslOption);
				}
				// Number 35 reconnects to encodedDbName36.
				if (MainFrame.getInstance().getOnlineDbNumber() == 35) {
					connection = DriverManager.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
							+ Passwort.decode(encodedDbName36) + "?user=" + Passwort.decode(encodedUser) + "&password=" + Passwort.decode(encodedPassword) + connectionOptions
							+ "&serverTimezone=" + ZoneId.systemDefault().toString() + sslOption);
				}
				// Number 36 reconnects to encodedDbName37.
				if (MainFrame.getInstance().getOnlineDbNumber() == 36) {
					connection = DriverManager.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
							+ Passwort.decode(encodedDbName37) + "?user=" + Passwort.decode(encodedUser) + "&password=" + Passwort.decode(encodedPassword) + connectionOptions
							+ "&serverTimezone=" + ZoneId.systemDefault().toString() + sslOption);
				}
				// Number 37 reconnects to encodedDbName38.
				if (MainFrame.getInstance().getOnlineDbNumber() == 37) {
					connection = DriverManager.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
							+ Passwort.decode(encodedDbName38) + "?user=" + Passwort.decode(encodedUser) + "&password=" + Passwort.decode(encodedPassword) + connectionOptions
							+ "&serverTimezone=" + ZoneId.systemDefault().toString() + sslOption);
				}
				// Number 38 reconnects to encodedDbName39.
				if (MainFrame.getInstance().getOnlineDbNumber() == 38) {
					connection = DriverManager.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
							+ Passwort.decode(encodedDbName39) + "?user=" + Passwort.decode(encodedUser) + "&password=" + Passwort.decode(encodedPassword) + connectionOptions
							+ "&serverTimezone=" + ZoneId.systemDefault().toString() + sslOption);
				}
				// Number 39 reconnects to encodedDbName40.
				if (MainFrame.getInstance().getOnlineDbNumber() == 39) {
					connection = DriverManager.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
							+ Passwort.decode(encodedDbName40) + "?user=" + Passwort.decode(encodedUser) + "&password=" + Passwort.decode(encodedPassword) + connectionOptions
							+ "&serverTimezone=" + ZoneId.systemDefault().toString() + sslOption);
				}
				// Number 40 reconnects to encodedDbName41.
				if (MainFrame.getInstance().getOnlineDbNumber() == 40) {
					connection = DriverManager.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
							+ Passwort.decode(encodedDbName41) + "?user=" + Passwort.decode(encodedUser) + "&password=" + Passwort.decode(encodedPassword) + connectionOptions
							+ "&serverTimezone=" + ZoneId.systemDefault().toString() + sslOption);
				}
				// Number 41 reconnects to encodedDbName42.
				if (MainFrame.getInstance().getOnlineDbNumber() == 41) {
					connection = DriverManager.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
							+ Passwort.decode(encodedDbName42) + "?user=" + Passwort.decode(encodedUser) + "&password=" + Passwort.decode(encodedPassword) + connectionOptions
							+ "&serverTimezone=" + ZoneId.systemDefault().toString() + sslOption);
				}

				// Number 42 reconnects to encodedDbName43.
				if (MainFrame.getInstance().getOnlineDbNumber() == 42) {
					connection = DriverManager.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
							+ Passwort.decode(encodedDbName43) + "?user=" + Passwort.decode(encodedUser) + "&password=" + Passwort.decode(encodedPassword) + connectionOptions
							+ "&serverTimezone=" + ZoneId.systemDefault().toString() + sslOption);
				}

				// Number 43 reconnects to encodedDbName44.
				if (MainFrame.getInstance().getOnlineDbNumber() == 43) {
					connection = DriverManager.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
							+ Passwort.decode(encodedDbName44) + "?user=" + Passwort.decode(encodedUser) + "&password=" + Passwort.decode(encodedPassword) + connectionOptions
							+ "&serverTimezone=" + ZoneId.systemDefault().toString() + sslOption);
				}

				// Number 44 reconnects to encodedDbName45.
				if (MainFrame.getInstance().getOnlineDbNumber() == 44) {
					connection = DriverManager.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
							+ Passwort.decode(encodedDbName45) + "?user=" + Passwort.decode(encodedUser) + "&password=" + Passwort.decode(encodedPassword) + connectionOptions
							+ "&serverTimezone=" + ZoneId.systemDefault().toString() + sslOption);
				}

				// Number 45 reconnects to encodedDbName46.
				if (MainFrame.getInstance().getOnlineDbNumber() == 45) {
					connection = DriverManager.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
							+ Passwort.decode(encodedDbName46) + "?user=" + Passwort.decode(encodedUser) + "&password=" + Passwort.decode(encodedPassword) + connectionOptions
							+ "&serverTimezone=" + ZoneId.systemDefault().toString() + sslOption);
				}

				// Number 46 reconnects to encodedDbName47.
				if (MainFrame.getInstance().getOnlineDbNumber() == 46) {
					connection = DriverManager.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
							+ Passwort.decode(encodedDbName47) + "?user=" + Passwort.decode(encodedUser) + "&password=" + Passwort.decode(encodedPassword) + connectionOptions
							+ "&serverTimezone=" + ZoneId.systemDefault().toString() + sslOption);
				}

				// Number 47 reconnects to encodedDbName47, like number 46.
				if (MainFrame.getInstance().getOnlineDbNumber() == 47) {
					connection = DriverManager.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
							+ Passwort.decode(encodedDbName47) + "?user=" + Passwort.decode(encodedUser) + "&password=" + Passwort.decode(encodedPassword) + connectionOptions
							+ "&serverTimezone=" + ZoneId.systemDefault().toString() + sslOption);
				}

				// Number 48 reconnects to encodedDbName22, like number 20.
				if (MainFrame.getInstance().getOnlineDbNumber() == 48) {
					connection = DriverManager.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
							+ Passwort.decode(encodedDbName22) + "?user=" + Passwort.decode(encodedUser) + "&password=" + Passwort.decode(encodedPassword) + connectionOptions
							+ "&serverTimezone=" + ZoneId.systemDefault().toString() + sslOption);
				}

				// Number 49 reconnects to encodedDbName48.
				if (MainFrame.getInstance().getOnlineDbNumber() == 49) {
					connection = DriverManager.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
							+ Passwort.decode(encodedDbName48) + "?user=" + Passwort.decode(encodedUser) + "&password=" + Passwort.decode(encodedPassword) + connectionOptions
							+ "&serverTimezone=" + ZoneId.systemDefault().toString() + sslOption);
				}

				// Number 50 reconnects to encodedDbName49.
				if (MainFrame.getInstance().getOnlineDbNumber() == 50) {
					connection = DriverManager.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
							+ Passwort.decode(encodedDbName49) + "?user=" + Passwort.decode(encodedUser) + "&password=" + Passwort.decode(encodedPassword) + connectionOptions
							+ "&serverTimezone=" + ZoneId.systemDefault().toString() + sslOption);
				}

				// Number 51 reconnects to encodedDbName50.
				if (MainFrame.getInstance().getOnlineDbNumber() == 51) {
					connection = DriverManager.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
							+ Passwort.decode(encodedDbName50) + "?user=" + Passwort.decode(encodedUser) + "&password=" + Passwort.decode(encodedPassword) + connectionOptions
							+ "&serverTimezone=" + ZoneId.systemDefault().toString() + sslOption);
				}

				// Number 52 reconnects to encodedDbName51.
				if (MainFrame.getInstance().getOnlineDbNumber() == 52) {
					connection = DriverManager.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
							+ Passwort.decode(encodedDbName51) + "?user=" + Passwort.decode(encodedUser) + "&password=" + Passwort.decode(encodedPassword) + connectionOptions
							+ "&serverTimezone=" + ZoneId.systemDefault().toString() + sslOption);
				}

				// Number 53 reconnects to encodedDbName52.
				if (MainFrame.getInstance().getOnlineDbNumber() == 53) {
					connection = DriverManager.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
							+ Passwort.decode(encodedDbName52) + "?user=" + Passwort.decode(encodedUser) + "&password=" + Passwort.decode(encodedPassword) + connectionOptions
							+ "&serverTimezone=" + ZoneId.systemDefault().toString() + sslOption);
				}

				// Number 54 reconnects to encodedDbName53.
				if (MainFrame.getInstance().getOnlineDbNumber() == 54) {
					connection = DriverManager.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
							+ Passwort.decode(encodedDbName53) + "?user=" + Passwort.decode(encodedUser) + "&password=" + Passwort.decode(encodedPassword) + connectionOptions
							+ "&serverTimezone=" + ZoneId.systemDefault().toString() + sslOption);
				}

				// Number 55 reconnects to encodedDbName54.
				if (MainFrame.getInstance().getOnlineDbNumber() == 55) {
					connection = DriverManager.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
							+ Passwort.decode(encodedDbName54) + "?user=" + Passwort.decode(encodedUser) + "&password=" + Passwort.decode(encodedPassword) + connectionOptions
							+ "&serverTimezone=" + ZoneId.systemDefault().toString() + sslOption);
				}

				// Number 56 reconnects to encodedDbName55.
				if (MainFrame.getInstance().getOnlineDbNumber() == 56) {
					connection = DriverManager.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
							+ Passwort.decode(encodedDbName55) + "?user=" + Passwort.decode(encodedUser) + "&password=" + Passwort.decode(encodedPassword) + connectionOptions
							+ "&serverTimezone=" + ZoneId.systemDefault().toString() + sslOption);
				}

				// Number 57 reconnects to encodedDbName10, like number 10.
				if (MainFrame.getInstance().getOnlineDbNumber() == 57) {
					connection = DriverManager.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
							+ Passwort.decode(encodedDbName10) + "?user=" + Passwort.decode(encodedUser) + "&password=" + Passwort.decode(encodedPassword) + connectionOptions
							+ "&serverTimezone=" + ZoneId.systemDefault().toString() + sslOption);
				}

				// Number 58 reconnects to encodedDbName56.
				if (MainFrame.getInstance().getOnlineDbNumber() == 58) {
					connection = DriverManager.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
							+ Passwort.decode(encodedDbName56) + "?user=" + Passwort.decode(encodedUser) + "&password=" + Passwort.decode(encodedPassword) + connectionOptions
							+ "&serverTimezone=" + ZoneId.systemDefault().toString() + sslOption);
				}

				// Number 59 reconnects to encodedDbName57.
				if (MainFrame.getInstance().getOnlineDbNumber() == 59) {
					connection = DriverManager.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
							+ Passwort.decode(encodedDbName57) + "?user=" + Passwort.decode(encodedUser) + "&password=" + Passwort.decode(encodedPassword) + connectionOptions
							+ "&serverTimezone=" + ZoneId.systemDefault().toString() + sslOption);
				}

				// Number 60 reconnects to encodedDbName58.
				if (MainFrame.getInstance().getOnlineDbNumber() == 60) {
					connection = DriverManager.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
							+ Passwort.decode(encodedDbName58) + "?user=" + Passwort.decode(encodedUser) + "&password=" + Passwort.decode(encodedPassword) + connectionOptions
							+ "&serverTimezone=" + ZoneId.systemDefault().toString() + sslOption);
				}
				// Number 65 reconnects to encodedDbName62.
				if (MainFrame.getInstance().getOnlineDbNumber() == 65) {
					connection = DriverManager.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
							+ Passwort.decode(encodedDbName62) + "?user=" + Passwort.decode(encodedUser) + "&password=" + Passwort.decode(encodedPassword) + connectionOptions
							+ "&serverTimezone=" + ZoneId.systemDefault().toString() + sslOption);
				}
				// Number 61 reconnects to encodedDbName60.
				if (MainFrame.getInstance().getOnlineDbNumber() == 61) {
					connection = DriverManager.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
							+ Passwort.decode(encodedDbName60) + "?user=" + Passwort.decode(encodedUser) + "&password=" + Passwort.decode(encodedPassword) + connectionOptions
							+ "&serverTimezone=" + ZoneId.systemDefault().toString() + sslOption);
				}

				// Number 63 reconnects to encodedDbName63.
				if (MainFrame.getInstance().getOnlineDbNumber() == 63) {
					connection = DriverManager.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
							+ Passwort.decode(encodedDbName63) + "?user=" + Passwort.decode(encodedUser) + "&password=" + Passwort.decode(encodedPassword) + connectionOptions
							+ "&serverTimezone=" + ZoneId.systemDefault().toString() + sslOption);
				}

				// Number 62 reconnects to encodedDbName61.
				if (MainFrame.getInstance().getOnlineDbNumber() == 62) {
					connection = DriverManager.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
							+ Passwort.decode(encodedDbName61) + "?user=" + Passwort.decode(encodedUser) + "&password=" + Passwort.decode(encodedPassword) + connectionOptions
							+ "&serverTimezone=" + ZoneId.systemDefault().toString() + sslOption);
				}

				// Number 64 reconnects to encodedDbName64.
				if (MainFrame.getInstance().getOnlineDbNumber() == 64) {
					connection = DriverManager.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
							+ Passwort.decode(encodedDbName64) + "?user=" + Passwort.decode(encodedUser) + "&password=" + Passwort.decode(encodedPassword) + connectionOptions
							+ "&serverTimezone=" + ZoneId.systemDefault().toString() + sslOption);
				}

				// Number 66 reconnects to encodedDbName65.
				if (MainFrame.getInstance().getOnlineDbNumber() == 66) {
					connection = DriverManager.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
							+ Passwort.decode(encodedDbName65) + "?user=" + Passwort.decode(encodedUser) + "&password=" + Passwort.decode(encodedPassword) + connectionOptions
							+ "&serverTimezone=" + ZoneId.systemDefault().toString() + sslOption);
				}

				// Number 67 reconnects to encodedDbName66.
				if (MainFrame.getInstance().getOnlineDbNumber() == 67) {
					connection = DriverManager.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
							+ Passwort.decode(encodedDbName66) + "?user=" + Passwort.decode(encodedUser) + "&password=" + Passwort.decode(encodedPassword) + connectionOptions
							+ "&serverTimezone=" + ZoneId.systemDefault().toString() + sslOption);
				}

				// Number 68 reconnects to encodedDbName67.
				if (MainFrame.getInstance().getOnlineDbNumber() == 68) {
					connection = DriverManager.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
							+ Passwort.decode(encodedDbName67) + "?user=" + Passwort.decode(encodedUser) + "&password=" + Passwort.decode(encodedPassword) + connectionOptions
							+ "&serverTimezone=" + ZoneId.systemDefault().toString() + sslOption);
				}

				// Number 69 reconnects to encodedDbName68.
				if (MainFrame.getInstance().getOnlineDbNumber() == 69) {
					connection = DriverManager.getConnection("jdbc:mysql://" + Passwort.decode(encodedHost) + ":" + onlineportint + "/"
							+ Passwort.decode(encodedDbName68) + "?user=" + Passwort.decode(encodedUser) + "&password=" + Passwort.decode(encodedPassword) + connectionOptions
							+ "&serverTimezone=" + ZoneId.systemDefault().toString() + sslOption);
				}

			} else if (MainFrame.getInstance().getDbMode().equals("integrated")) {
				// Integrated mode reopens the embedded file ./database/wkv. Without IFEXISTS, H2
				// creates a new empty file if the old one has gone.
				connection = DriverManager.getConnection(
						"jdbc:h2:file:./database/wkv;MODE=MySQL;IGNORECASE=TRUE;NON_KEYWORDS=USER,VALUE,ROW", "sa", "");
			} else {
				// Database type "1" is MySQL with the settings URL. Any other value is H2 through
				// the TCP server on host port 9092, the same URL connectIntegratedServer builds.
				if (AppSettings.getDbType().equals("1")) {
					connection = DriverManager.getConnection("jdbc:mysql://" + host + port + "/" + databaseName + username
							+ password + connectionOptions + "&serverTimezone=" + ZoneId.systemDefault().toString() + sslOption);
				} else {
					connection = DriverManager
							.getConnection("jdbc:h2:tcp://" + host + ":9092/./database/" + databaseName
									+ ";MODE=MySQL;IGNORECASE=TRUE;IFEXISTS=TRUE;AUTO_RECONNECT=TRUE;NON_KEYWORDS=USER,VALUE,ROW ", "sa", "");

				}

			}
			MainFrame.getInstance().getLogger().info("Connection established");

			MainFrame.getInstance().stopLogWriter();

			// The wrap returns an H2 connection unchanged, so only MySQL connections get the
			// scrollable statements.
			connection = scrollable(connection);
			// Runs for every mode. On H2 a failing sql_mode statement is only printed, because
			// disableStrictMode catches it.
			disableStrictMode();

		} catch (Throwable e1) {
			// On failure, connection still holds the closed old connection, so getConnection
			// afterwards logs that the reconnect was not possible.
			e1.printStackTrace();
			new MessageDialog(ExceptionFormatter.format(
					Translator.translate("sql.error.connection") + "\n", e1));

		}

	}

	public static boolean connectIntegrated() {

		// True means failure, and it is what the method returns.
		boolean failed = false;

		// Called for its side effect on the shared fields. The embedded URL below does not use
		// them.
		applyConnectionSettings();

		MainFrame.getInstance().getLogger().info("Use integrated database");

		// Connect to database
		try {
			// Loads the H2 driver. ClassNotFoundException shows a dialog; other errors only set
			// the flag.
			Class.forName("org.h2.Driver");
			MainFrame.getInstance().getLogger().info("Found Driver " + "org.h2.Driver");
		} catch (ClassNotFoundException cne) {
			MainFrame.getInstance().getLogger().info(Translator.translate("sql.error.no.driver.found"));
			new MessageDialog(Translator.translate("sql.error.no.driver.found"));
			failed = true;
		} catch (Exception e) {
			failed = true;
			e.printStackTrace();
		}

		try {
			if (!failed) {

				// IFEXISTS=TRUE makes H2 refuse to create ./database/wkv, so opening fails when
				// the file is missing. connectH2 creates it first. This connection is neither
				// wrapped nor put through disableStrictMode.
				connection = DriverManager.getConnection(
						"jdbc:h2:file:./database/wkv;MODE=MySQL;IGNORECASE=TRUE;IFEXISTS=TRUE;NON_KEYWORDS=USER,VALUE,ROW", "sa", "");

				MainFrame.getInstance().getLogger().info("Connection established");

				MainFrame.getInstance().stopLogWriter();

			}

		} catch (Throwable esql) {
			esql.printStackTrace();
			failed = true;
			new MessageDialog(ExceptionFormatter.format(
					Translator.translate("sql.error.connection") + "\n", esql));

		}
		return failed;

	}

	public static boolean connectIntegratedServer() {
		boolean failed = false;
		// Sets host and databaseName, which decide below whether to start the server and which
		// file the URL names.
		applyConnectionSettings();

		MainFrame.getInstance().getLogger().info("Use integrated database server");

		// Connect to database
		try {
			Class.forName("org.h2.Driver");
			MainFrame.getInstance().getLogger().info("Found Driver " + "org.h2.Driver");
		} catch (ClassNotFoundException cne) {
			MainFrame.getInstance().getLogger().info(Translator.translate("sql.error.no.driver.found"));
			new MessageDialog(Translator.translate("sql.error.no.driver.found"));
			failed = true;
		} catch (Exception e) {
			failed = true;
			e.printStackTrace();
		}

		try {
			if (!failed) {

				// The server is started at most once; a second call with a server already running
				// only opens a new connection.
				if (tcpServer == null) {
					if (host.equals("localhost") || host.equals("127.0.0.1") || host.equals(HostName.getIP())
							|| host.equals(HostName.getHostname())) { // start tcp server only if the server ip is
																											// address of the local computer

						try {
							// -tcpAllowOthers lets other computers connect to port 9092, which is
							// what lets several clients share one database.
							tcpServer = Server
									.createTcpServer(new String[] { "-tcpPort", "9092", "-tcpAllowOthers" })
									.start();

						} catch (Exception e) {
							// A failed start is only printed and the connection is still tried, so
							// it succeeds if some other process already serves port 9092.
							e.printStackTrace();
						}
					}
				}

				// The database path is ./database/<name>, relative to where the server runs.
				// IFEXISTS keeps a mistyped name from creating a new empty database;
				// AUTO_RECONNECT lets the H2 client reconnect after a dropped link.
				connection = DriverManager
						.getConnection("jdbc:h2:tcp://" + host + ":9092/./database/" + databaseName
								+ ";MODE=MySQL;IGNORECASE=TRUE;IFEXISTS=TRUE;AUTO_RECONNECT=TRUE;NON_KEYWORDS=USER,VALUE,ROW ", "sa", "");

				MainFrame.getInstance().getLogger().info("Server Connection established");

				MainFrame.getInstance().stopLogWriter();

			}

		} catch (Throwable esql) {
			esql.printStackTrace();
			failed = true;
			new MessageDialog(ExceptionFormatter.format(
					Translator.translate("sql.error.connection") + "\n", esql));

		}
		return failed;

	}

	public static void shutdownDatabase() throws SQLException {

		// SHUTDOWN closes the whole database on the server side, not just this session, so other
		// connections to it lose their database too.
		Statement st = connection.createStatement();

		st.execute("SHUTDOWN");

		// The field keeps the closed connection, so a later getConnection call sees isClosed() and
		// reconnects.
		connection.close();

	}

	public static Connection getConnection() {
		try {
			// Checks on every call, so each query helper can trigger a reconnect.
			if (connection.isClosed()) {
				MainFrame.getInstance().getLogger().info("Connection to database lost ...try to reconnet to dabase..");
				// Replaces the field in place; the return below hands back the new connection, or
				// the still-closed one when reconnecting failed.
				reconnectDatabase();

				if (!connection.isClosed()) {
					MonitorLogger.logMessage("Auto-Reconnection to database was successfully...", 0);
					MainFrame.getInstance().getLogger().info("Auto-Reconnection to database was successfully...");
					MainFrame.getInstance().stopLogWriter();
				} else {
					MainFrame.getInstance().getLogger().info("Auto-Reconnection not possible...");

				}

			}
		} catch (Exception e) {
			// A null connection, before any connect, ends here, and the method returns null.
			e.printStackTrace();
		}
		return connection;
	}

	public static void closeConnection() {

		try {
			// Closes without clearing the field. The next getConnection therefore reconnects
			// through reconnectDatabase instead of failing.
			if (!connection.isClosed()) {
				connection.close();
				MainFrame.getInstance().getLogger().info("Connection to database has been closed...");
			}
		} catch (Exception e1) {

		}

	}

	public static void applyConnectionSettings() {

		setHost(AppSettings.getServer());
		setDatabaseName(AppSettings.getDbName());

		// An empty port setting gives an empty fragment, so the URL becomes "host/name" and the
		// driver's default port is used.
		if (AppSettings.getPort().equals("")) {
			setPort("");
		} else {
			setPort(":" + AppSettings.getPort());
		}

		// The user fragment opens the URL query with "?". URLEncoder makes characters such as "&"
		// or "=" in the name safe inside the URL.
		if (AppSettings.getUsername().equals("")) {
			setUsername("");
		} else {
			setUsername("?user=" + URLEncoder.encode(AppSettings.getUsername(), StandardCharsets.UTF_8));
		}

		// The password comes from MainFrame, not from AppSettings, and is URL-encoded the same
		// way; for example "a&b" becomes "&password=a%26b".
		if (MainFrame.getInstance().getDbPassword().equals("")) {
			setPassword("");
		} else {
			setPassword("&password=" + URLEncoder.encode(MainFrame.getInstance().getDbPassword(), StandardCharsets.UTF_8));
		}

	}

	/**
	 * Plain database name as last set, with no URL fragment around it.
	 */
	public static String getDatabaseName() {
		return databaseName;
	}

	public static void setDatabaseName(String dbname) {
		DatabaseManager.databaseName = dbname;
	}

	public static String getDriverClassName() {
		return driverClassName;
	}

	public static void setDriverClassName(String drivername) {
		DatabaseManager.driverClassName = drivername;
	}

	/**
	 * Returns the "&password=…" fragment, not the raw password.
	 */
	public static String getPassword() {
		return password;
	}

	/**
	 * Expects the complete fragment including "&password=", since the URL code concatenates the
	 * value unchanged.
	 */
	public static void setPassword(String passwort) {
		DatabaseManager.password = passwort;
	}

	/**
	 * Returns the ":port" fragment, or "" when no port is set.
	 */
	public static String getPort() {
		return port;
	}

	/**
	 * Expects the leading ":", because the URL is built as host + port with no separator between
	 * them.
	 */
	public static void setPort(String port) {
		DatabaseManager.port = port;
	}

	public static String getHost() {
		return host;
	}

	public static void setHost(String server) {
		DatabaseManager.host = server;
	}

	public static String getUsername() {
		return username;
	}

	/**
	 * Expects the "?user=" prefix, which opens the query part of the settings URL.
	 */
	public static void setUsername(String username) {
		DatabaseManager.username = username;
	}

	public static String getConnectionOptions() {
		return connectionOptions;
	}

	/**
	 * Replaces all extra URL parameters. The value must start with "&", because it follows the
	 * user and password fragments directly.
	 */
	public static void setConnectionOptions(String encoding) {
		DatabaseManager.connectionOptions = encoding;
	}

	// services

	public static ResultSet queryResultSet(ResultSet rs, String txtSQL) {

		// The rs argument is the fallback result: on any error it is returned unchanged, so
		// callers can pass null and test for it.
		try {
			Connection con = DatabaseManager.getConnection();
			// A scroll-insensitive, updatable statement lets the caller move freely in the result
			// and change rows through it.
			Statement stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);

			rs = stmt.executeQuery(txtSQL);
			// The statement is handed to ResourceManager2 and not closed here, because closing it
			// would also close rs, which the caller still reads.
			ResourceManager2.getInstance().registerStatement(stmt);
			ResourceManager2.getInstance().registerResultSet(rs);

			return rs;
		} catch (Throwable esql) {
			esql.printStackTrace();
			new MessageDialog(ExceptionFormatter.format(
					Translator.translate("sql.error.connection") + "\n", esql));

			return rs;
		}
	}

	public static ResultSet queryResultSetPrepared(ResultSet rs, String txtSQL, Object... userInputs) {
		try {
			Connection con = DatabaseManager.getConnection();
			// StatementBuilder.prepare builds the statement from the SQL text and the user inputs,
			// so input values are not pasted into the SQL string here.
			PreparedStatement stmt = StatementBuilder.prepare(con, txtSQL, userInputs);

			rs = stmt.executeQuery();
			// As in queryResultSet, the statement and result set go to ResourceManager2 instead of
			// being closed.
			ResourceManager2.getInstance().registerStatement(stmt);
			ResourceManager2.getInstance().registerResultSet(rs);

			return rs;
		} catch (Throwable esql) {
			esql.printStackTrace();
			new MessageDialog(ExceptionFormatter.format(
					Translator.translate("sql.error.connection") + "\n", esql));

			return rs;
		}
	}

	public static ResultSet queryResultSetStatement(ResultSet rs, String txtSQL) {

		try {
			Connection con = DatabaseManager.getConnection();
			// Same statement type as queryResultSet.
			Statement stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);

			stmt.executeQuery(txtSQL);
			// Unlike queryResultSet, neither the statement nor the result set is registered with
			// ResourceManager2 here.
			rs = stmt.getResultSet();

			return rs;
		} catch (Throwable esql) {
			esql.printStackTrace();
			new MessageDialog(ExceptionFormatter.format(
					Translator.translate("sql.error.connection") + "\n", esql));

			return rs;
		}
	}

	public static int queryInt(String txtSQL, Object... params) {

		// Returned as 0 when the query fails. A real count of 0 and an error therefore give the
		// same value; only the dialog tells them apart.
		int count = 0;

		try {
			PreparedStatement stmt = StatementBuilder.prepare(DatabaseManager.getConnection(),
					txtSQL,
					params);
			ResultSet rs = stmt.executeQuery();

			// first() needs a scrollable result set. On MySQL the scrollable wrap supplies one
			// when the statement comes from prepareStatement(sql). An empty result makes getInt
			// throw, which ends in the dialog and a return of 0.
			rs.first();
			count = rs.getInt(1);

			rs.close();
			stmt.close();
		} catch (Throwable esql) {
			esql.printStackTrace();
			new MessageDialog(ExceptionFormatter.format(
					Translator.translate("sql.error.connection") + "\n", esql));
		}

		return count;
	}

	public static int countRows(String txtSQL) {
		// Counts rows by stepping through the result, so the SQL can be any SELECT. A failure
		// part-way returns the rows counted so far.
		int count = 0;

		try {

			Connection con = DatabaseManager.getConnection();

			Statement stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			stmt.executeQuery(txtSQL);
			ResultSet rs = stmt.getResultSet();
			// Rewinds explicitly before counting. This needs a scrollable result set, which the
			// scroll-insensitive statement provides.
			rs.beforeFirst();

			// One pass per row: a result of 7 rows gives count 7.
			while (rs.next() == true) {

				count++;

			}

			rs.close();
			stmt.close();
			return count;

		} catch (Throwable esql) {
			esql.printStackTrace();
			new MessageDialog(ExceptionFormatter.format(
					Translator.translate("sql.error.connection") + "\n", esql));

		}
		return count;

	}

	public static int countRowsPrepared(String txtSQL, Object... userInputs) {
		// Same counting as countRows, for SQL with parameters from StatementBuilder.prepare.
		int count = 0;

		try {

			PreparedStatement stmt = StatementBuilder.prepare(DatabaseManager.getConnection(), txtSQL, userInputs);
			ResultSet rs = stmt.executeQuery();
			// beforeFirst needs a scrollable result. For MySQL, the wrap makes
			// prepareStatement(sql) return one.
			rs.beforeFirst();

			while (rs.next() == true) {

				count++;

			}

			rs.close();
			stmt.close();
			return count;

		} catch (Throwable esql) {
			esql.printStackTrace();
			new MessageDialog(ExceptionFormatter.format(
					Translator.translate("sql.error.connection") + "\n", esql));

		}
		return count;

	}

	/**
	 * ok is returned as given when the update fails, and as true when it succeeds. Callers usually
	 * pass false, so the result reads as success or failure.
	 */
	public static boolean executeUpdate(boolean ok, String txtSQL) {
		try {
			Connection con = DatabaseManager.getConnection();
			Statement stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			// Any number of affected rows counts as success; an UPDATE that matches nothing still
			// returns true.
			stmt.executeUpdate(txtSQL);

			stmt.close();
			ok = true; // Transaction erfolgreich
		} catch (Throwable esql) {
			esql.printStackTrace();
			new MessageDialog(ExceptionFormatter.format(
					Translator.translate("sql.error.connection") + "\n", esql));

		}
		return ok;
	}

	/**
	 * Same ok rule as executeUpdate, for SQL with parameters prepared by StatementBuilder.prepare.
	 */
	public static boolean executeUpdatePrepared(boolean ok, String txtSQL, Object... userInputs) {
		try {
			Connection con = DatabaseManager.getConnection();
			PreparedStatement stmt = StatementBuilder.prepare(con, txtSQL, userInputs);
			stmt.executeUpdate();

			stmt.close();
			ok = true; // Transaction erfolgreich
		} catch (Throwable esql) {
			esql.printStackTrace();
			new MessageDialog(ExceptionFormatter.format(
					Translator.translate("sql.error.connection") + "\n", esql));

		}
		return ok;
	}

	public static int executeUpdateCount(String txtSQL) {
		// 0 is returned both when no row was affected and when the statement failed.
		int rowseffected = 0;
		try {
			Connection con = DatabaseManager.getConnection();
			Statement stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			// executeUpdate returns the number of rows changed, for example 3 for an UPDATE that
			// matches three rows.
			rowseffected = stmt.executeUpdate(txtSQL);

			stmt.close();

		} catch (Throwable esql) {
			esql.printStackTrace();
			new MessageDialog(ExceptionFormatter.format(
					Translator.translate("sql.error.connection") + "\n", esql));
		}
		return rowseffected;
	}

	/**
	 * Logs the session sql_mode of the shared connection. Any SQLException is swallowed, so a
	 * database without this variable logs nothing.
	 */
	private static void logSqlModes() {

		try {

			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			String selstr = "";
			selstr = "SELECT @@SESSION.sql_mode ";
			stmt.executeQuery(selstr);

			ResultSet rs = stmt.getResultSet();
			// first() works here because the statement is scroll-insensitive.
			rs.first();
			MainFrame.getInstance().getLogger().info("Mysql modes: " + rs.getString(1));

			rs.close();
			stmt.close();

		} catch (SQLException e1) {
		}
	}

	/**
	 * Same log as logSqlModes() for any given connection, such as one opened outside this class.
	 */
	public static void logSqlModes(Connection conn) {

		try {

			Statement stmt = conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			String selstr = "";
			selstr = "SELECT @@SESSION.sql_mode ";
			stmt.executeQuery(selstr);

			ResultSet rs = stmt.getResultSet();
			rs.first();
			MainFrame.getInstance().getLogger().info("Mysql modes: " + rs.getString(1));

			rs.close();
			stmt.close();

		} catch (SQLException e1) {
		}
	}

	// Connector/J refuses first()/beforeFirst() on forward-only result sets, which the queries use
	// throughout: on MySQL the plain createStatement()/prepareStatement(sql) give scrollable ones.
	static Connection scrollable(final Connection conn) throws SQLException {
		// Only MySQL connections, recognised by a "jdbc:mysql" URL, are wrapped. H2 connections
		// and null are returned unchanged.
		if (conn == null || !conn.getMetaData().getURL().startsWith("jdbc:mysql")) {
			return conn;
		}
		// A dynamic proxy implements Connection and sends each call to the real connection,
		// changing only the two statement factories below.
		return (Connection) java.lang.reflect.Proxy.newProxyInstance(Connection.class.getClassLoader(),
				new Class<?>[] { Connection.class }, (proxy, method, args) -> {
					try {
						// For a method without parameters the proxy gets args as null. Checking
						// the name first keeps the args.length test below from running on a null
						// array.
						if (method.getName().equals("createStatement") && args == null) {
							// Plain createStatement() becomes a scroll-insensitive, read-only
							// statement. Calls that pass their own type and concurrency, as this
							// class does, go through unchanged.
							return conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
						}
						// Only the one-argument prepareStatement(sql) is changed, to the same
						// scroll-insensitive, read-only type.
						if (method.getName().equals("prepareStatement") && args.length == 1) {
							return conn.prepareStatement((String) args[0], ResultSet.TYPE_SCROLL_INSENSITIVE,
									ResultSet.CONCUR_READ_ONLY);
						}
						// All other methods, close and isClosed among them, go straight to the
						// real connection.
						return method.invoke(conn, args);
					} catch (java.lang.reflect.InvocationTargetException e) {
						// Reflection wraps the real exception in InvocationTargetException.
						// Rethrowing the cause lets callers see the SQLException itself.
						throw e.getCause();
					}
				});
	}

	/**
	 * Clears the session sql_mode on the shared connection. The mode is per session, so it must
	 * run again after every new connection, which is why connectExternal and reconnectDatabase
	 * call it.
	 */
	private static void disableStrictMode() {

		try {
			// Logs the modes before and after, so the log shows what the server had set and that
			// the change took.
			logSqlModes();

			Statement stmt = DatabaseManager.getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);

			// An empty sql_mode turns off all modes for this session, strict mode included.
			String insertStmt = "SET SESSION sql_mode = '' ";

			stmt.executeUpdate(insertStmt);

			stmt.close();

			logSqlModes();

		} catch (Exception e) {
			// Errors are only printed, so a connection to a server that rejects this statement
			// still counts as established.
			e.printStackTrace();
		}

	}

	/**
	 * Same sequence for a given connection instead of the shared one, for connections this class
	 * does not hold.
	 */
	public static void disableStrictMode(Connection conn) {

		try {
			logSqlModes(conn);

			Statement stmt = conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);

			String insertStmt = "SET SESSION sql_mode = '' ";

			stmt.executeUpdate(insertStmt);

			stmt.close();

			logSqlModes(conn);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * True only when this process started the 9092 server and the current host is still this
	 * computer; the host is compared again because applyConnectionSettings may have changed it.
	 */
	public static boolean isLocalServerRunning() {
		if (tcpServer != null) {

			if (host.equals("localhost") || host.equals("127.0.0.1") || host.equals(HostName.getIP())
					|| host.equals(HostName.getHostname())) {
				return true;
			}

		}
		return false;
	}

	public static boolean connectAccessControl() {

		boolean failed = false;

		// With an empty access-control setting the scans go to localhost; otherwise to the trimmed
		// server address.
		String acdbserverip = "localhost";
		if (!AppSettings.getAccessControlDb().trim().equals("")) {
			acdbserverip = AppSettings.getAccessControlDb().trim();
		}

		MainFrame.getInstance().getLogger().info("Use integrated database server for access control: " + acdbserverip);
		System.out.println("Use integrated database server for access control: " + acdbserverip);

		// Connect to database
		try {
			Class.forName("org.h2.Driver");
			MainFrame.getInstance().getLogger().info("Found Driver " + "org.h2.Driver");
		} catch (ClassNotFoundException cne) {
			MainFrame.getInstance().getLogger().info(Translator.translate("sql.error.no.driver.found"));
			new MessageDialog(Translator.translate("sql.error.no.driver.found"));
			failed = true;
		} catch (Exception e) {
			failed = true;
			e.printStackTrace();
		}

		try {
			if (!failed) {

				// The 9093 server is started at most once per process, under the same local-host
				// rule as the main H2 server.
				if (accessControlServer == null) {
					if (acdbserverip.equals("localhost") || acdbserverip.equals("127.0.0.1")
							|| acdbserverip.equals(HostName.getIP())
							|| acdbserverip.equals(HostName.getHostname())) { // start tcp server only if the server ip is
																															// address of the local computer

						try {
							// Creates the accesscontrol file before the server starts, because the
							// connection below uses IFEXISTS and would fail on a missing file.
							createH2Database("accesscontrol"); // the log database is local to the server that hosts it
							// Port 9093 keeps this server apart from the main database server on
							// 9092, so both can run in one process.
							accessControlServer = Server.createTcpServer(new String[] { "-tcpPort", "9093", "-tcpAllowOthers" })
									.start();

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}

				accessControlConnection = DriverManager
						.getConnection(
								"jdbc:h2:tcp://" + acdbserverip
										+ ":9093/./database/accesscontrol;MODE=MySQL;IGNORECASE=TRUE;IFEXISTS=TRUE;AUTO_RECONNECT=TRUE;NON_KEYWORDS=USER,VALUE,ROW ",
								"sa", "");

				// Creates the scan table on first use, so a new accesscontrol database becomes
				// usable without a schema file. createtime is filled in by the database.
				accessControlConnection.createStatement().execute("CREATE TABLE IF NOT EXISTS scan (eventid INT, persontype VARCHAR(255), code VARCHAR(255),"
						+ " scanmode INT, valid INT, acname VARCHAR(255), createtime DATETIME DEFAULT CURRENT_TIMESTAMP)");
				MainFrame.getInstance().getLogger().info("Server Connection established");

				MainFrame.getInstance().stopLogWriter();

			}

		} catch (Throwable esql) {
			// Any error, including the table creation, makes the method return true.
			failed = true;
			esql.printStackTrace();
			new MessageDialog(ExceptionFormatter.format(
					Translator.translate("sql.error.connection") + "\n", esql));

		}
		return failed;

	}

	public static Connection getAccessControlConnection() {
		// Null until connectAccessControl succeeds, and again after closeAccessControlConnection.
		return accessControlConnection;
	}

	public static void closeAccessControlConnection() {

		try {
			// When the connection is already null, the NullPointerException is swallowed and
			// nothing happens.
			if (!accessControlConnection.isClosed()) {
				accessControlConnection.close();
				// Cleared after closing, unlike the main connection, so nothing can reopen it
				// except another connectAccessControl.
				accessControlConnection = null;
				MainFrame.getInstance().getLogger().info("Connection to access control database has been closed...");
				System.out.println("Connection to access control database has been closed...");
			}
		} catch (Exception e1) {

		}

	}

	public static String getConfiguredDatabaseName() {
		// Returns the decoded online database name for the current number, with the same kind of
		// number-to-field lookup as the connect methods. Number 0 gives encodedDbName01.
		if (MainFrame.getInstance().getOnlineDbNumber() == 0) {
			return Passwort.decode(encodedDbName01);
		}
		// Number 1 gives encodedDbName02.
		if (MainFrame.getInstance().getOnlineDbNumber() == 1) {
			return Passwort.decode(encodedDbName02);
		}
		// Number 2 gives encodedDbName03.
		if (MainFrame.getInstance().getOnlineDbNumber() == 2) {
			return Passwort.decode(encodedDbName03);
		}
		// Number 3 gives encodedDbName04.
		if (MainFrame.getInstance().getOnlineDbNumber() == 3) {
			return Passwort.decode(encodedDbName04);
		}
		// Number 4 gives encodedDbName05.
		if (MainFrame.getInstance().getOnlineDbNumber() == 4) {
			return Passwort.decode(encodedDbName05);
		}

		// Number 5 gives encodedDbName06.
		if (MainFrame.getInstance().getOnlineDbNumber() == 5) {
			return Passwort.decode(encodedDbName06);
		}

		if (MainFrame.getInstance().getOnlineDbNumber() == 6) {
			return Passwort.decode(encodedDbName08);
		}

		// Number 8 gives encodedDbName08.
		if (MainFrame.getInstance().getOnlineDbNumber() == 8) {
			return Passwort.decode(encodedDbName08);
		}

		// Number 9 gives encodedDbName09.
		if (MainFrame.getInstance().getOnlineDbNumber() == 9) {
			return Passwort.decode(encodedDbName09);
		}
		// Number 10 gives encodedDbName10.
		if (MainFrame.getInstance().getOnlineDbNumber() == 10) {
			return Passwort.decode(encodedDbName10);
		}
		// Number 11 gives encodedDbName11.
		if (MainFrame.getInstance().getOnlineDbNumber() == 11) {
			return Passwort.decode(encodedDbName11);
		}
		// Number 12 gives encodedDbName12.
		if (MainFrame.getInstance().getOnlineDbNumber() == 12) {
			return Passwort.decode(encodedDbName12);
		}
		// Number 13 gives encodedDbName13.
		if (MainFrame.getInstance().getOnlineDbNumber() == 13) {
			return Passwort.decode(encodedDbName13);
		}
		// Number 14 gives encodedDbName14.
		if (MainFrame.getInstance().getOnlineDbNumber() == 14) {
			return Passwort.decode(encodedDbName14);
		}
		// Number 15 gives encodedDbName15.
		if (MainFrame.getInstance().getOnlineDbNumber() == 15) {
			return Passwort.decode(encodedDbName15);
		}
		// Number 16 gives encodedDbName16.
		if (MainFrame.getInstance().getOnlineDbNumber() == 16) {
			return Passwort.decode(encodedDbName16);
		}
		// Number 17 gives encodedDbName17.
		if (MainFrame.getInstance().getOnlineDbNumber() == 17) {
			return Passwort.decode(encodedDbName17);
		}

		// Number 18 gives encodedDbName18.
		if (MainFrame.getInstance().getOnlineDbNumber() == 18) {
			return Passwort.decode(encodedDbName18);
		}

		// Number 7 gives encodedDbName19, as in connectExternal.
		if (MainFrame.getInstance().getOnlineDbNumber() == 7) {
			return Passwort.decode(encodedDbName19);
		}
		// Number 23 gives encodedDbName20.
		if (MainFrame.getInstance().getOnlineDbNumber() == 23) {
			return Passwort.decode(encodedDbName20);
		}
		// Number 24 gives encodedDbName25.
		if (MainFrame.getInstance().getOnlineDbNumber() == 24) {
			return Passwort.decode(encodedDbName25);
		}

		// The number 10000000 gives encodedDbName59.
		if (MainFrame.getInstance().getOnlineDbNumber() == 10000000) {
			return Passwort.decode(encodedDbName59);
		}
		// Number 19 gives encodedDbName21.
		if (MainFrame.getInstance().getOnlineDbNumber() == 19) {
			return Passwort.decode(encodedDbName21);
		}
		// Number 20 gives encodedDbName22.
		if (MainFrame.getInstance().getOnlineDbNumber() == 20) {
			return Passwort.decode(encodedDbName22);
		}
		// Number 21 gives encodedDbName23.
		if (MainFrame.getInstance().getOnlineDbNumber() == 21) {
			return Passwort.decode(encodedDbName23);
		}
		// Number 22 gives encodedDbName24.
		if (MainFrame.getInstance().getOnlineDbNumber() == 22) {
			return Passwort.decode(encodedDbName24);
		}
		// Number 25 gives encodedDbName26.
		if (MainFrame.getInstance().getOnlineDbNumber() == 25) {
			return Passwort.decode(encodedDbName26);
		}
		// Number 26 gives encodedDbName27.
		if (MainFrame.getInstance().getOnlineDbNumber() == 26) {
			return Passwort.decode(encodedDbName27);
		}
		// Number 27 gives encodedDbName28.
		if (MainFrame.getInstance().getOnlineDbNumber() == 27) {
			return Passwort.decode(encodedDbName28);
		}
		// Number 28 gives encodedDbName29.
		if (MainFrame.getInstance().getOnlineDbNumber() == 28) {
			return Passwort.decode(encodedDbName29);
		}
		// Number 29 gives encodedDbName30.
		if (MainFrame.getInstance().getOnlineDbNumber() == 29) {
			return Passwort.decode(encodedDbName30);
		}
		// Number 30 gives encodedDbName32.
		if (MainFrame.getInstance().getOnlineDbNumber() == 30) {
			return Passwort.decode(encodedDbName32);
		}
		// Number 31 gives encodedDbName33.
		if (MainFrame.getInstance().getOnlineDbNumber() == 31) {
			return Passwort.decode(encodedDbName33);
		}
		// Number 32 gives encodedDbName34.
		if (MainFrame.getInstance().getOnlineDbNumber() == 32) {
			return Passwort.decode(encodedDbName34);
		}
		// Number 33 gives encodedDbName31.
		if (MainFrame.getInstance().getOnlineDbNumber() == 33) {
			return Passwort.decode(encodedDbName31);
		}
		// Number 34 gives encodedDbName35.
		if (MainFrame.getInstance().getOnlineDbNumber() == 34) {
			return Passwort.decode(encodedDbName35);
		}
		// Number 35 gives encodedDbName36.
		if (MainFrame.getInstance().getOnlineDbNumber() == 35) {
			return Passwort.decode(encodedDbName36);
		}
		// Number 36 gives encodedDbName37.
		if (MainFrame.getInstance().getOnlineDbNumber() == 36) {
			return Passwort.decode(encodedDbName37);
		}
		// Number 37 gives encodedDbName38.
		if (MainFrame.getInstance().getOnlineDbNumber() == 37) {
			return Passwort.decode(encodedDbName38);
		}
		// Number 38 gives encodedDbName39.
		if (MainFrame.getInstance().getOnlineDbNumber() == 38) {
			return Passwort.decode(encodedDbName39);
		}
		// Number 39 gives encodedDbName40.
		if (MainFrame.getInstance().getOnlineDbNumber() == 39) {
			return Passwort.decode(encodedDbName40);
		}
		// Number 40 gives encodedDbName41.
		if (MainFrame.getInstance().getOnlineDbNumber() == 40) {
			return Passwort.decode(encodedDbName41);
		}

		// Number 41 gives encodedDbName42.
		if (MainFrame.getInstance().getOnlineDbNumber() == 41) {
			return Passwort.decode(encodedDbName42);
		}
		// Number 42 gives encodedDbName43.
		if (MainFrame.getInstance().getOnlineDbNumber() == 42) {
			return Passwort.decode(encodedDbName43);
		}
		// Number 43 gives encodedDbName44.
		if (MainFrame.getInstance().getOnlineDbNumber() == 43) {
			return Passwort.decode(encodedDbName44);
		}
		// Number 44 gives encodedDbName45.
		if (MainFrame.getInstance().getOnlineDbNumber() == 44) {
			return Passwort.decode(encodedDbName45);
		}
		// Number 45 gives encodedDbName46.
		if (MainFrame.getInstance().getOnlineDbNumber() == 45) {
			return Passwort.decode(encodedDbName46);
		}

		// Number 46 gives encodedDbName47.
		if (MainFrame.getInstance().getOnlineDbNumber() == 46) {
			return Passwort.decode(encodedDbName47);
		}
		// Number 47 gives encodedDbName47 as well.
		if (MainFrame.getInstance().getOnlineDbNumber() == 47) {
			return Passwort.decode(encodedDbName47);
		}

		// Number 48 gives encodedDbName22, the same name as number 20.
		if (MainFrame.getInstance().getOnlineDbNumber() == 48) {
			return Passwort.decode(encodedDbName22);
		}
		// Number 49 gives encodedDbName48.
		if (MainFrame.getInstance().getOnlineDbNumber() == 49) {
			return Passwort.decode(encodedDbName48);
		}
		// Number 50 gives encodedDbName49.
		if (MainFrame.getInstance().getOnlineDbNumber() == 50) {
			return Passwort.decode(encodedDbName49);
		}
		// Number 51 gives encodedDbName50.
		if (MainFrame.getInstance().getOnlineDbNumber() == 51) {
			return Passwort.decode(encodedDbName50);
		}
		// Number 52 gives encodedDbName51.
		if (MainFrame.getInstance().getOnlineDbNumber() == 52) {
			return Passwort.decode(encodedDbName51);
		}
		// Number 60 gives encodedDbName58. Numbers 53 to 59 are tested further down.
		if (MainFrame.getInstance().getOnlineDbNumber() == 60) {
			return Passwort.decode(encodedDbName58);
		}
		// Number 65 gives encodedDbName62.
		if (MainFrame.getInstance().getOnlineDbNumber() == 65) {
			return Passwort.decode(encodedDbName62);
		}
		// Number 61 gives encodedDbName60.
		if (MainFrame.getInstance().getOnlineDbNumber() == 61) {
			return Passwort.decode(encodedDbName60);
		}
		// Number 63 gives encodedDbName63.
		if (MainFrame.getInstance().getOnlineDbNumber() == 63) {
			return Passwort.decode(encodedDbName63);
		}
		// Number 62 gives encodedDbName61.
		if (MainFrame.getInstance().getOnlineDbNumber() == 62) {
			return Passwort.decode(encodedDbName61);
		}

		// Number 64 gives encodedDbName64.
		if (MainFrame.getInstance().getOnlineDbNumber() == 64) {
			return Passwort.decode(encodedDbName64);
		}
		// Number 66 gives encodedDbName65.
		if (MainFrame.getInstance().getOnlineDbNumber() == 66) {
			return Passwort.decode(encodedDbName65);
		}
		// Number 67 gives encodedDbName66.
		if (MainFrame.getInstance().getOnlineDbNumber() == 67) {
			return Passwort.decode(encodedDbName66);
		}
		// Number 68 gives encodedDbName67.
		if (MainFrame.getInstance().getOnlineDbNumber() == 68) {
			return Passwort.decode(encodedDbName67);
		}

		// Number 69 gives encodedDbName68.
		if (MainFrame.getInstance().getOnlineDbNumber() == 69) {
			return Passwort.decode(encodedDbName68);
		}
		// Number 53 gives encodedDbName52.
		if (MainFrame.getInstance().getOnlineDbNumber() == 53) {
			return Passwort.decode(encodedDbName52);
		}
		// Number 54 gives encodedDbName53.
		if (MainFrame.getInstance().getOnlineDbNumber() == 54) {
			return Passwort.decode(encodedDbName53);
		}
		// Number 55 gives encodedDbName54.
		if (MainFrame.getInstance().getOnlineDbNumber() == 55) {
			return Passwort.decode(encodedDbName54);
		}
		// Number 56 gives encodedDbName55.
		if (MainFrame.getInstance().getOnlineDbNumber() == 56) {
			return Passwort.decode(encodedDbName55);
		}
		// Number 58 gives encodedDbName56.
		if (MainFrame.getInstance().getOnlineDbNumber() == 58) {
			return Passwort.decode(encodedDbName56);
		}
		// Number 59 gives encodedDbName57.
		if (MainFrame.getInstance().getOnlineDbNumber() == 59) {
			return Passwort.decode(encodedDbName57);
		}

		// A number with no entry in this list gives an empty string, not null.
		return "";
	}

	// H2, integrated or local: a database that does not exist yet on this computer is created, and
	// an empty database gets the schema. Returns true when the connection failed.
	public static boolean connectH2() {
		boolean failed;
		// Integrated mode creates ./database/wkv if needed, because connectIntegrated opens it
		// with IFEXISTS and would fail on a missing file.
		if (MainFrame.getInstance().getDbMode().equals("integrated")) {
			createH2Database("wkv");
			failed = connectIntegrated();
		} else {
			String server = AppSettings.getServer();
			// The database file is created only when the server is this computer; a remote server
			// must already hold the database.
			if (server.equals("localhost") || server.equals("127.0.0.1") || server.equals(HostName.getIP())
					|| server.equals(HostName.getHostname())) {
				// Opening and closing the file in embedded mode before the TCP server starts
				// releases H2's file lock, so the server can then open it.
				createH2Database(AppSettings.getDbName());
			}
			failed = connectIntegratedServer();
		}
		if (!failed) {
			// Runs against the shared connection only after a successful connect, so an empty new
			// database gets its tables before the first query.
			createSchemaIfEmpty(connection);
		}
		return failed;
	}

	// MySQL/MariaDB, local or online. An empty local database gets the schema. Returns true when
	// the connection failed.
	public static boolean connectMySql() throws Exception {
		// For MySQL a failed connect returns at once without touching the schema.
		boolean failed = connectExternal();
		// Online databases are never given the schema; only local MySQL ones are checked for
		// emptiness.
		if (!failed && !MainFrame.getInstance().getDbMode().equals("online")) {
			createSchemaIfEmpty(connection);
		}
		return failed;
	}

	/**
	 * Alias of executeUpdate, with the same ok rule.
	 */
	public static boolean execute(boolean ok, String txtSQL) {
		return executeUpdate(ok, txtSQL);
	}

	// opening the file database without IFEXISTS creates it when it is missing
	private static void createH2Database(String name) {
		try {
			Class.forName("org.h2.Driver");
			// Without IFEXISTS, H2 creates the file when it is missing. The connection is closed
			// at once, because only the file is needed.
			DriverManager.getConnection("jdbc:h2:file:./database/" + name + ";MODE=MySQL;IGNORECASE=TRUE;NON_KEYWORDS=USER,VALUE,ROW", "sa", "").close();
		} catch (Exception e) {
			// Errors are only printed; the connect that follows then reports the failure.
			e.printStackTrace();
		}
	}

	// runs the schema shipped as /database/schema.sql when the database has no sysparam table
	public static void createSchemaIfEmpty(Connection conn) {
		try {
			// On MySQL this statement comes through the scrollable wrap. On H2 it is a plain
			// statement.
			Statement stmt = conn.createStatement();
			try {
				// sysparam serves as the marker table: if the query succeeds, the schema is taken
				// as present and nothing is run.
				stmt.executeQuery("SELECT COUNT(*) FROM sysparam").close();
				return;
			} catch (SQLException empty) {
				MainFrame.getInstance().getLogger().info("Empty database: creating tables...");
			}
			// The script is read from the class path. A missing resource makes the reader
			// constructor throw, which ends in the dialog below.
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					DatabaseManager.class.getResourceAsStream("/database/schema.sql"), StandardCharsets.UTF_8));
			StringBuilder sql = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				// Lines whose trimmed text starts with "--" are skipped whole, so a comment never
				// ends up inside a statement.
				if (line.trim().startsWith("--")) {
					continue;
				}
				sql.append(line).append('\n');
				// A statement ends at the first line whose trimmed text ends with ";", so one
				// statement may span several lines. Text after the last such line is never run.
				if (line.trim().endsWith(";")) {
					// The final ";" is cut before execution. For example, "CREATE TABLE a ("
					// followed by "id INT);" runs "CREATE TABLE a (\nid INT)".
					stmt.execute(sql.substring(0, sql.lastIndexOf(";")));
					sql.setLength(0);
				}
			}
			reader.close();
			stmt.close();
		} catch (Exception e) {
			// A statement that fails stops the script. Statements already run stay in the
			// database, and the rest are skipped.
			e.printStackTrace();
			new MessageDialog(ExceptionFormatter.format(Translator.translate("sql.error.connection") + "\n", e));
		}
	}

}
