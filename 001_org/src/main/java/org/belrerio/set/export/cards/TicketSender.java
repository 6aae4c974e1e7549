/*
 * Runs a ticket upload to a remote XML-RPC-style service as a background task and reports each
 * step in a progress dialog. run loads connection settings from a properties file, lets the user
 * edit them in a Swing login dialog and saves them back. It then posts a version query, a login
 * that yields the session id, the ticket payload and a logout, each as its own HTTP POST to the
 * same server URL. The fields properties, sessionId and hasError carry state between these steps:
 * a failing request sets hasError, and run then skips the login and the ticket send. properties
 * must be loaded before promptLogin, and login must succeed before the ticket and logout calls,
 * which send the session id.
 */
package org.belrerio.set.export.cards;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.GridLayout;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.belrerio.set.W.settings.OdfProperties;
import org.belrerio.set.gui.info.ProgressDialog;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.utils.dialog.MessageDialog;

public class TicketSender implements Runnable {

	/**
	 * Timeouts in milliseconds passed to each HttpURLConnection: 30 s to connect and 60 s to read
	 * the response.
	 */
	private int connectTimeout = 30000;
	private int readTimeout = 60000;

	/**
	 * Empty until login succeeds; login sets it back to empty on failure, and run treats a blank
	 * value as no session.
	 */
	private String sessionId = "";

	private Properties properties;

	private ProgressDialog logWindow;

	/**
	 * Set by any request or by the XML build when it fails; nothing in this class clears it, so
	 * once set it stays set for the rest of run.
	 */
	private boolean hasError = false;

	/**
	 * Filled while buildTicketXml runs: totalCount counts every person element that has children,
	 * whether or not a seat is written, and the other three count entry status codes 1, 2 and 3
	 * through countEntryStatus.
	 */
	private int totalCount = 0;
	private int newCount = 0;
	private int deletedCount = 0;
	private int canceledCount = 0;

	/**
	 * The dialog is set up and its progress started here, before run is called.
	 */
	public TicketSender() {
		this.logWindow = new ProgressDialog();
		logWindow.setTitle("Simply-Control");
		logWindow.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		logWindow.startProgress();
		logWindow.appendText("-> " + Translator.translate("general.process.running.wait") + "\n");
	}

	@Override
	public void run() {
		try {
			logWindow.appendText("-> Loading properties...\n");
			// The relative path is resolved against the working directory; this must come before
			// promptLogin, which reads properties.
			properties = loadProperties("props/simplyControl.properties");

			Hashtable<String, String> data = promptLogin();

			// storeLoginData saves the entered values even when it returns false, so a rejected
			// entry still updates the file.
			if (storeLoginData(data)) {

				logWindow.appendText("-> Get service version...\n");
				String version = getServiceVersion();
				logWindow.appendText("-> Version: " + version + "\n");

				// A failed version query sets hasError and skips login, leaving sessionId empty so
				// the next check stops the process.
				if (!hasError) {
					logWindow.appendText("-> Login...\n");
					login();
					logWindow.appendText("-> Session ID: " + sessionId + "\n");
				}

				if (!hasError && !sessionId.trim().equals("")) {

					// Passed as false, so buildTicketXml writes <start>Y</start>.
					boolean hasevent = false;
					logWindow.appendText("-> Generating XML data...\n");
					Document xmldoc = ParticipantCardsBuilder.buildParticipantCardsXml();
					String ticketdata = buildTicketXml(xmldoc, hasevent);

					logWindow.appendText("-> Total tickets to send:    " + totalCount + "\n");
					logWindow.appendText("-> New tickets to send:      " + newCount + "\n");
					logWindow.appendText("-> Deleted tickets to send:  " + deletedCount + "\n");
					logWindow.appendText("-> Canceled tickets to send: " + canceledCount + "\n");

					logWindow.appendText("-> Send ticketdata...\n");
					// A failure while building the XML sets hasError and skips the send, but
					// logout below still runs because a session exists.
					if (!hasError) {
						sendTickets(ticketdata);
					}
					logWindow.appendText("-> Logout...\n");

					logWindow.appendText("-> Process finished!\n");

					logout();

				} else {
					logWindow.appendText("-> Empty sessionid. Cancel process!\n");
				}

				logWindow.stopProgress();
				logWindow.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			} else {
				logWindow.appendText("-> Input not valid! Cancel process!\n");
				logWindow.stopProgress();
				logWindow.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}

		} catch (Exception e) {

			// Catches what the helper methods do not handle themselves, such as failures in
			// promptLogin, storeLoginData or ParticipantCardsBuilder, and restores the cursor.
			logWindow.stopProgress();
			logWindow.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

			e.printStackTrace();
			logWindow.appendText("-> Error: " + e.getMessage() + "\n");
		}
	}

	private static String escapeXml(String value) {
		if (value == null) {
			return null;
		}
		// The & is replaced first; doing it later would turn the &lt; produced for < into
		// &amp;lt;. Example: a<b&c becomes a&lt;b&amp;c. A null input gives null, which string
		// concatenation writes as the text null.
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
				.replace("'", "&apos;");
	}

	private static SAXBuilder createParser() {
		SAXBuilder parser = new SAXBuilder();
		// Turns off external general and parameter entities and external DTD loading, so external
		// entities or DTDs referenced by a response are not loaded.
		parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
		parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		return parser;
	}

	private String getServiceVersion() {
		String version = "";

		try {

			// Every request posts to the same URL taken from the server property, which
			// storeLoginData sets.
			URL u = new URL(properties.getProperty("server"));

			URLConnection uc = u.openConnection();
			HttpURLConnection connection = (HttpURLConnection) uc;

			connection.setRequestProperty("Accept", "*/*");

			// setDoOutput(true) is needed before getOutputStream can send a request body.
			connection.setDoOutput(true);
			connection.setDoInput(true);

			connection.setRequestMethod("POST");

			connection.setConnectTimeout(connectTimeout);
			connection.setReadTimeout(readTimeout);

			OutputStream out = connection.getOutputStream();

			OutputStreamWriter wout = new OutputStreamWriter(out, "ISO-8859-1");

			// The body is a hand-written XML-RPC methodCall with no parameters, encoded as
			// ISO-8859-1 to match its declaration.
			wout.write("<?xml version=\"1.0\" encoding=\"iso-8859-1\"?>\r\n");
			wout.write("<methodCall>\r\n");
			wout.write("  <methodName>simplyX.SXRPCVersion</methodName>\r\n");
			wout.write("</methodCall>\r\n");
			wout.flush();

			// Closing the output stream ends the request body; getInputStream then reads the
			// reply, bounded by readTimeout.
			out.close();

			InputStream in = connection.getInputStream();

			SAXBuilder parser = createParser();
			Document response = parser.build(in);

			in.close();
			connection.disconnect();

			System.out.println(new XMLOutputter(Format.getPrettyFormat()).outputString(response));
			// Walks params/param/value/string under the root; if any element on that path is
			// missing, getChild returns null and the NullPointerException lands in the catch,
			// which sets hasError and leaves the version empty.
			String result = response.getRootElement().getChild("params").getChild("param").getChild("value")
					.getChild("string").getText();
			System.out.println(result);

			version = result;

		} catch (Exception e) {
			e.printStackTrace();

			logWindow.appendText("-> Error: " + e.getMessage() + "\n");
			hasError = true;
		}

		return version;
	}

	private void login() {

		try {

			URL u = new URL(properties.getProperty("server"));

			URLConnection uc = u.openConnection();
			HttpURLConnection connection = (HttpURLConnection) uc;

			connection.setRequestProperty("Accept", "*/*");

			connection.setDoOutput(true);
			connection.setDoInput(true);

			connection.setRequestMethod("POST");

			connection.setConnectTimeout(connectTimeout);
			connection.setReadTimeout(readTimeout);

			OutputStream out = connection.getOutputStream();

			OutputStreamWriter wout = new OutputStreamWriter(out, "ISO-8859-1");

			wout.write("<?xml version=\"1.0\" encoding=\"iso-8859-1\"?>\r\n");
			wout.write("<methodCall>\r\n");
			wout.write("  <methodName>simplyX.SXlogin</methodName>\r\n");
			wout.write("  <params>\r\n");
			wout.write("    <param>\r\n");
			wout.write("      <value>\r\n");
			// User name and password are escaped so characters such as < or & cannot break the
			// request XML.
			wout.write("       <string>" + escapeXml(properties.getProperty("loginusername")) + "</string>");
			wout.write("      </value>\r\n");
			wout.write("    </param>\r\n");
			wout.write("    <param>\r\n");
			wout.write("      <value>\r\n");
			wout.write("       <string>" + escapeXml(properties.getProperty("loginpassword")) + "</string>");
			wout.write("      </value>\r\n");
			wout.write("    </param>\r\n");
			wout.write("  </params>\r\n");
			wout.write("</methodCall>\r\n");
			wout.flush();

			out.close();

			InputStream in = connection.getInputStream();

			SAXBuilder parser = createParser();
			Document response = parser.build(in);

			in.close();
			connection.disconnect();

			// the response carries the session id, so it is not written to stdout
			String result = response.getRootElement().getChild("params").getChild("param").getChild("value")
					.getChild("string").getText();

			// The string returned by the server becomes the session id sent with every later call.
			sessionId = result;

		} catch (Exception e) {
			e.printStackTrace();
			// Cleared so run's blank-session check stops the process after a failed login.
			sessionId = "";

			logWindow.appendText("-> Error: " + e.getMessage() + "\n");
			hasError = true;
		}

	}

	private void logout() {

		try {

			URL u = new URL(properties.getProperty("server"));

			URLConnection uc = u.openConnection();
			HttpURLConnection connection = (HttpURLConnection) uc;

			connection.setRequestProperty("Accept", "*/*");

			connection.setDoOutput(true);
			connection.setDoInput(true);

			connection.setRequestMethod("POST");

			connection.setConnectTimeout(connectTimeout);
			connection.setReadTimeout(readTimeout);

			OutputStream out = connection.getOutputStream();

			OutputStreamWriter wout = new OutputStreamWriter(out, "ISO-8859-1");

			wout.write("<?xml version=\"1.0\" encoding=\"iso-8859-1\"?>\r\n");
			wout.write("<methodCall>\r\n");
			wout.write("  <methodName>simplyX.SXlogout</methodName>\r\n");
			wout.write("  <params>\r\n");
			wout.write("    <param>\r\n");
			wout.write("      <value>\r\n");
			// The session id is the only parameter; the reply is printed, and its value is not
			// checked.
			wout.write("       <string>" + sessionId + "</string>");
			wout.write("      </value>\r\n");
			wout.write("    </param>\r\n");
			wout.write("  </params>\r\n");
			wout.write("</methodCall>\r\n");
			wout.flush();

			out.close();

			InputStream in = connection.getInputStream();

			SAXBuilder parser = createParser();
			Document response = parser.build(in);

			in.close();
			connection.disconnect();

			System.out.println(new XMLOutputter(Format.getPrettyFormat()).outputString(response));
			String result = response.getRootElement().getChild("params").getChild("param").getChild("value")
					.getChild("string").getText();
			System.out.println(result);

		} catch (Exception e) {
			e.printStackTrace();

			logWindow.appendText("-> Error: " + e.getMessage() + "\n");
			// A failing logout still sets hasError, but run has already finished its steps by
			// then.
			hasError = true;
		}

	}

	private void sendTickets(String ticketdata) {

		try {

			URL u = new URL(properties.getProperty("server"));

			URLConnection uc = u.openConnection();
			HttpURLConnection connection = (HttpURLConnection) uc;

			connection.setRequestProperty("Accept", "*/*");

			connection.setDoOutput(true);
			connection.setDoInput(true);

			connection.setRequestMethod("POST");

			connection.setConnectTimeout(connectTimeout);
			connection.setReadTimeout(readTimeout);

			OutputStream out = connection.getOutputStream();

			OutputStreamWriter wout = new OutputStreamWriter(out, "ISO-8859-1");

			wout.write("<?xml version=\"1.0\" encoding=\"iso-8859-1\"?>\r\n");
			wout.write("<methodCall>\r\n");
			// The first parameter is the session id, the second the URL-encoded ticket XML from
			// buildTicketXml.
			wout.write("  <methodName>simplyX.SXupdateGame</methodName>\r\n");
			wout.write("  <params>\r\n");
			wout.write("    <param>\r\n");
			wout.write("      <value>\r\n");
			wout.write("       <string>" + sessionId + "</string>");
			wout.write("      </value>\r\n");
			wout.write("    </param>\r\n");
			wout.write("    <param>\r\n");
			wout.write("      <value>\r\n");
			// The payload is URL-encoded, so it holds no ] or > characters and cannot end the
			// CDATA section early; latin1ToUtf8 is applied to it before writing.
			wout.write("       <string><![CDATA[" + TicketCodes.latin1ToUtf8(ticketdata) + "]]></string>");
			wout.write("      </value>\r\n");
			wout.write("    </param>\r\n");
			wout.write("  </params>\r\n");
			wout.write("</methodCall>\r\n");
			wout.flush();

			out.close();

			InputStream in = connection.getInputStream();

			SAXBuilder parser = createParser();
			Document response = parser.build(in);

			in.close();
			connection.disconnect();

			System.out.println(new XMLOutputter(Format.getPrettyFormat()).outputString(response));
			String result = response.getRootElement().getChild("params").getChild("param").getChild("value")
					.getChild("string").getText();
			// The server's reply is printed but does not affect hasError.
			System.out.println(result);

		} catch (Exception e) {
			e.printStackTrace();

			logWindow.appendText("-> Error: " + e.getMessage() + "\n");
			hasError = true;
		}

	}

	private boolean checkEvents() {
		boolean hasevent = false;
		try {

			URL u = new URL(properties.getProperty("server"));

			URLConnection uc = u.openConnection();
			HttpURLConnection connection = (HttpURLConnection) uc;

			connection.setRequestProperty("Accept", "*/*");

			connection.setDoOutput(true);
			connection.setDoInput(true);

			connection.setRequestMethod("POST");

			connection.setConnectTimeout(connectTimeout);
			connection.setReadTimeout(readTimeout);

			OutputStream out = connection.getOutputStream();

			OutputStreamWriter wout = new OutputStreamWriter(out, "ISO-8859-1");

			wout.write("<?xml version=\"1.0\" encoding=\"iso-8859-1\"?>\r\n");
			wout.write("<methodCall>\r\n");
			// Asks the server for the events of the domain given by the domainid property, sending
			// the session id first and the domain id as an int.
			wout.write("  <methodName>simplyX.SXGetEvents</methodName>\r\n");
			wout.write("  <params>\r\n");
			wout.write("    <param>\r\n");
			wout.write("      <value>\r\n");
			wout.write("       <string>" + sessionId + "</string>");
			wout.write("      </value>\r\n");
			wout.write("    </param>\r\n");
			wout.write("    <param>\r\n");
			wout.write("      <value>\r\n");
			wout.write("       <int>" + properties.getProperty("domainid") + "</int>");
			wout.write("      </value>\r\n");
			wout.write("    </param>\r\n");
			wout.write("  </params>\r\n");
			wout.write("</methodCall>\r\n");
			wout.flush();

			out.close();

			InputStream in = connection.getInputStream();

			SAXBuilder parser = createParser();
			Document response = parser.build(in);

			in.close();
			connection.disconnect();

			String result = response.getRootElement().getChild("params").getChild("param").getChild("value")
					.getChild("string").getText();

			// The returned string is itself an XML document, so it is parsed a second time with
			// the same parser from a StringReader.
			Document eventdocument = parser.build(new StringReader(result));
			System.out.println(new XMLOutputter(Format.getPrettyFormat()).outputString(eventdocument));

			try {
				// Looks under the events element for an event whose eventnumber text equals the
				// current event number as a decimal string; errors in this block are only printed
				// and do not set hasError.
				Element eventselement = eventdocument.getRootElement().getChild("events");
				if (eventselement.getChildren().size() > 0) {
					List<Element> events = eventdocument.getRootElement().getChild("events").getChildren("event");
					for (int n = 0; n < events.size(); n++) {
						Element event = events.get(n);
						if (event.getChild("eventnumber").getText().equals("" + EventData.getInstance().getNumber())) {
							hasevent = true;
							return false;
						}
					}	
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;

		} catch (Exception e) {
			e.printStackTrace();
			// Any failure before the inner parse clears the session and sets hasError, as login
			// does.
			sessionId = "";

			logWindow.appendText("-> Error: " + e.getMessage() + "\n");
			hasError = true;
			return false;
		}
	}

	private Properties loadProperties(String filename) {
		OdfProperties props = new OdfProperties();

		try {
			FileInputStream fis = new FileInputStream(filename);
			props.load(fis);
			fis.close();
		} catch (Exception e) {
			// If the file is missing or unreadable, an error dialog is shown and the empty
			// properties object is returned, so the login dialog opens with blank fields.
			new MessageDialog(Translator.translate("error.properties.load"));
		}
		return props;
	}

	public void saveProperties(String filename) {

		try {
			FileOutputStream fos = new FileOutputStream(filename);
			// Writes all current properties with the given comment line; a failure only shows an
			// error dialog and does not stop run.
			properties.store(fos, "simply control properties");
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
			new MessageDialog(Translator.translate("error.properties.save"));
		}
	}

	/**
	 * Builds a label column and a field column, each field prefilled from properties where a value
	 * exists, so properties must already be loaded.
	 */
	public Hashtable<String, String> promptLogin() {

		Hashtable<String, String> logininformation = new Hashtable<String, String>();

		JPanel panel = new JPanel(new BorderLayout(5, 5));

		JPanel label = new JPanel(new GridLayout(0, 1, 2, 2));
		label.add(new JLabel("URL/IP-Address", SwingConstants.RIGHT));
		label.add(new JLabel("Username", SwingConstants.RIGHT));
		label.add(new JLabel("Password", SwingConstants.RIGHT));
		label.add(new JLabel("Domain-ID", SwingConstants.RIGHT));
		panel.add(label, BorderLayout.WEST);

		JPanel controls = new JPanel(new GridLayout(0, 1, 2, 2));
		JTextField server = new JTextField(30);
		if (properties.getProperty("server") != null) {
			server.setText(properties.getProperty("server"));
		}
		controls.add(server);
		JTextField username = new JTextField(30);
		if (properties.getProperty("loginusername") != null) {
			username.setText(properties.getProperty("loginusername"));
		}
		controls.add(username);
		JPasswordField password = new JPasswordField(30);
		if (properties.getProperty("loginpassword") != null) {
			password.setText(properties.getProperty("loginpassword"));
		}
		controls.add(password);
		JTextField domainid = new JTextField(30);
		if (properties.getProperty("domainid") != null) {
			domainid.setText(properties.getProperty("domainid"));
		}
		controls.add(domainid);
		panel.add(controls, BorderLayout.CENTER);

		// Blocks until the dialog is closed; it has only an OK button, and closing it any other
		// way also returns, so the current field values are always read.
		JOptionPane.showMessageDialog(logWindow, panel, "Login", JOptionPane.WARNING_MESSAGE);

		// The keys user and pass here are mapped to the properties loginusername and loginpassword
		// by storeLoginData.
		logininformation.put("server", server.getText());
		logininformation.put("user", username.getText());
		logininformation.put("pass", new String(password.getPassword()));
		logininformation.put("domainid", domainid.getText());

		return logininformation;
	}

	/**
	 * Each non-empty value overwrites its property, and an empty one keeps the old property but
	 * makes the result false. Example: an empty Domain-ID field saves the other three, keeps the
	 * old domainid and returns false, so run stops.
	 */
	private boolean storeLoginData(Hashtable<String, String> data) {
		boolean dataisvalid = true;

		if (data.containsKey("server") && !data.get("server").equals("")) {
			properties.setProperty("server", data.get("server"));
		} else {
			dataisvalid = false;
		}

		if (data.containsKey("user") && !data.get("user").equals("")) {
			properties.setProperty("loginusername", data.get("user"));
		} else {
			dataisvalid = false;
		}

		if (data.containsKey("pass") && !data.get("pass").equals("")) {
			properties.setProperty("loginpassword", data.get("pass"));
		} else {
			dataisvalid = false;
		}

		if (data.containsKey("domainid") && !data.get("domainid").equals("")) {
			properties.setProperty("domainid", data.get("domainid"));
		} else {
			dataisvalid = false;
		}

		// Saved whatever the outcome, so partly valid input still reaches the file.
		saveProperties("props/simplyControl.properties");

		return dataisvalid;
	}

	/**
	 * Walks the row and person elements of the document from ParticipantCardsBuilder and writes
	 * one seat per person with at least one allowed area, updating the counters. It returns the
	 * whole ticketing XML URL-encoded; any exception sets hasError and returns an empty string.
	 */
	private String buildTicketXml(Document xmldoc, boolean hasevent) {
		StringBuffer strbuff = new StringBuffer();

		try {

			Calendar eventdatacal = EventData.getInstance().getStartDateCalendar();
			Calendar eventdatacal2 = EventData.getInstance().getEndDateCalendar();
			// The event window runs from 07:01 on the start day to 23:59 on the end day; with the
			// yyyyMMddHHmm pattern these stamps end in 0701 and 2359.
			eventdatacal.set(Calendar.HOUR_OF_DAY,7);
			eventdatacal.set(Calendar.MINUTE,1);
			eventdatacal2.set(Calendar.HOUR_OF_DAY,23);
			eventdatacal2.set(Calendar.MINUTE,59);
			
			String datestart = DateUtils.formatCalendar(eventdatacal, "yyyyMMddHHmm");
			String dateend = DateUtils.formatCalendar(eventdatacal2, "yyyyMMddHHmm");

			strbuff.append("<ticketingdata>\r\n");
			// hasevent false writes start Y, and true writes start N.
			if (!hasevent) {
				strbuff.append(" <start>Y</start>\r\n");
			} else {
				strbuff.append(" <start>N</start>\r\n");
			}
			strbuff.append("  <event>\r\n");
			strbuff.append("    <eventid>" + EventData.getInstance().getNumber() + "</eventid>\r\n");
			strbuff.append("    <domainid>" + properties.getProperty("domainid") + "</domainid>\r\n");
			// date and datestart both carry the start timestamp.
			strbuff.append("    <date>" + datestart + "</date>\r\n");
			strbuff.append("    <datestart>" + datestart + "</datestart>\r\n");
			strbuff.append("    <dateend>" + dateend + "</dateend>\r\n");
			strbuff.append("    <eventname>" +EventData.getInstance().getDesignation()  + "</eventname>\r\n");
			strbuff.append("    <tskennung>Qtixx-Accreditation</tskennung>\r\n");
			strbuff.append("  </event>\r\n");
			strbuff.append("  <block>\r\n");
			strbuff.append("    <blockname>Qtixx-Accreditation</blockname>\r\n");

			List<Element> rowNodes = xmldoc.getRootElement().getChildren("row");

			// No rows returns an empty string without setting hasError, and run then sends that
			// empty string.
			if (rowNodes.size() == 0) {
				return "";
			}

			for (int n = 0; n < rowNodes.size(); n++) {

				Element rowNode = rowNodes.get(n);
				List<Element> personNodes = rowNode.getChildren("person");

				// A row without person elements also returns an empty string, discarding the seats
				// already built for earlier rows.
				if (personNodes.size() == 0) {
					return "";
				}

				for (int i = 0; i < personNodes.size(); i++) {
					Element personNode = personNodes.get(i);
					// Person elements without children are skipped and are not counted in
					// totalCount.
					if (personNode.getChildren().size() > 0) {
						HashMap<String, String> areasallowed = parseAreas(
								personNode.getChild("areas").getText(),
								personNode.getChild("areasfull").getText());
						// Counted before the area check, so the status counters include persons
						// who get no seat.
						String status = countEntryStatus(personNode.getChild("entrystatus").getText());

						String areas = "";
						// Each allowed area key becomes ACCR_ plus the key followed by |, in
						// HashMap order, e.g. keys A and C give ACCR_A|ACCR_C| or ACCR_C|ACCR_A|.
						Iterator<String> it = areasallowed.keySet().iterator();
						while (it.hasNext()) {
							areas += "ACCR_" + it.next() + "|";
						}

						// A person with no allowed areas gets no seat but still adds one to
						// totalCount.
						if (!areas.equals("")) {
							strbuff.append("    <seat>\r\n");
							strbuff.append("      <intid>" + personNode.getChild("qrcode").getText() + "</intid>\r\n");
							strbuff.append("      <entry>" + areas + "</entry>\r\n");
							strbuff.append("      <datestart>" + datestart + "</datestart>\r\n");
							strbuff.append("      <dateend>" + dateend + "</dateend>\r\n");
							strbuff.append("      <bonus>0</bonus>\r\n");
							strbuff
									.append("      <discounttext>"
											+ personNode.getChild("role").getText() + "</discounttext>\r\n");
							strbuff.append("      <state>" + status + "</state>\r\n");
							strbuff.append("      <master>M</master>\r\n");
							strbuff.append("      <customer>\r\n");
							strbuff.append("        <title></title>\r\n");
							strbuff.append("        <company>"
									+ escapeXml(personNode.getChild("club").getText()) + "</company>\r\n");
							strbuff.append("        <lastname>"
									+ escapeXml(personNode.getChild("lastname").getText()) + "</lastname>\r\n");
							strbuff.append("        <firstname>"
									+ escapeXml(personNode.getChild("firstname").getText()) + "</firstname>\r\n");
							// The customer id joins type and id with a hyphen, e.g. type 3 and id
							// 42 give 3-42.
							strbuff.append("        <customerid>"
									+ personNode.getChild("type").getText()
									+ "-" 
									+ personNode.getChild("id").getText()
									+ "</customerid>\r\n");
							strbuff.append("        <currency></currency>\r\n");
							strbuff.append("        <amount></amount>\r\n");
							strbuff.append("      </customer>\r\n");
							strbuff.append("    </seat>\r\n");
						}

						totalCount++;
					}
				}
			}

			strbuff.append("  </block>\r\n");
			strbuff.append("</ticketingdata>\r\n");

			System.out.println(strbuff.toString());

		} catch (Exception e1) {
			e1.printStackTrace();
			logWindow.appendText("-> Error: " + e1.getMessage() + "\n");
			hasError = true;
			return "";
		}

		try {
			// URL-encodes with Latin-1 bytes: a space becomes +, < becomes %3C and ä becomes %E4,
			// so the payload is plain ASCII. ISO-8859-1 is always available, so the fallback that
			// returns the raw text is not reached in practice.
			return URLEncoder.encode(strbuff.toString(), "ISO-8859-1");
		} catch (UnsupportedEncodingException e) {
			return strbuff.toString();
		}

	}

	/**
	 * Maps entry status 1 to N, 2 to L and 3 to S, counting each; any other value also gives N but
	 * is not counted.
	 */
	private String countEntryStatus(String entrystatus) {
		if (entrystatus.equals("1")) {
			newCount++;
			return "N";
		} else if (entrystatus.equals("2")) {
			deletedCount++;
			return "L";
		} else if (entrystatus.equals("3")) {
			canceledCount++;
			return "S";
		} else {
			return "N";
		}
	}

	// each '1' in areas selects the "key,name" entry at the same index of the ';'-separated areasfull
	private HashMap<String, String> parseAreas(String areas, String areasfull) {
		// Example: areas 101 with areasfull A,Hall;B,Field;C,Press gives {A=Hall, C=Press}. A 1
		// past the last segment, or a segment without a comma, throws
		// ArrayIndexOutOfBoundsException, which buildTicketXml catches as an error; a repeated key
		// keeps the later name.
		HashMap<String, String> areasallowed = new HashMap<String, String>();
		char[] charArray = areas.toCharArray();
		String[] areasplit = areasfull.split(";");
		for (int i = 0; i < charArray.length; i++) {
			if (charArray[i] == '1') {
				String[] arsp = areasplit[i].split(",");
				areasallowed.put(arsp[0].trim(), arsp[1].trim());
			}
		}
		return areasallowed;
	}

}
