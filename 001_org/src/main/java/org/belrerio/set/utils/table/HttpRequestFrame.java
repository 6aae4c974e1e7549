/*
 * Provides a Swing window for composing an HTTP request (URL, method, query parameters and a typed
 * body), sending it with HttpURLConnection and showing the response. Every constructor delegates
 * to the five-argument one, which stores the request fields, builds the UI with buildLayout and
 * shows the frame. send() copies the UI state back into the request fields, validates them with
 * collectErrors, writes the body, reads the reply, and then runs updateResponseSyntax, saveLog and
 * updateResponseView in that order. responseCode also serves as a "response received" flag: below
 * 1 means nothing has arrived yet, which decides divider positions and whether closing asks for
 * confirmation.
 */
package org.belrerio.set.utils.table;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;

import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;
import org.fife.ui.rtextarea.RTextScrollPane;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.utils.JsonUtils;
import org.belrerio.set.utils.date.DateUtils;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.editor.EditorTheme;
import org.belrerio.set.utils.query.UrlQueryBuilder;
import org.belrerio.set.utils.query.model.MultipartBody;
import org.belrerio.set.utils.query.model.UrlParameter;

public class HttpRequestFrame extends JFrame {

	private static final long serialVersionUID = -8506423666296317939L;

	/**
	 * The method combo offers these values; the constant's name becomes the request method, except
	 * PATCH.
	 */
	public static enum HttpMethod {
		GET, POST, DELETE, PUT, PATCH
	}
	
	/**
	 * mimeType is both the combo label and the Content-Type header value sent for non-multipart
	 * bodies; NONE carries the label "None" instead of a MIME type.
	 */
	public static enum ContentType2 {
	    NONE("None"),
	    JSON("application/json"),
		XML("application/xml"),
		HTML("text/html"),
	    PLAIN("text/plain"),
		MULTIPART_FORMDATA("multipart/form-data");

		private final String mimeType;

		ContentType2(String type) {
			this.mimeType = type;
		}

		public String getMimeType() {
			return mimeType;
		}

		@Override
		public String toString() {
			return mimeType;
		}
		
		/**
		 * False only for NONE, since that is the only constant whose label is "None";
		 * buildDocument uses it to decide whether to store the body text.
		 */
		public boolean hasBody() {
			return !this.mimeType.equals("None");
		}
		
	}	
	
	private boolean modified = false;
	/**
	 * Built from the same list the constructor receives; send() replaces params with this table's
	 * getParameters(), so table edits reach the request only at send time.
	 */
	private ParameterTable paramsTable;

	// REQUEST
	public final static String logDirectory = "log/http";
	/**
	 * Request fields are seeded by the constructor and overwritten from the UI by send(). If
	 * validation fails, params, body and content type are already updated but url and method are
	 * not.
	 */
	private String url = "";
	private ArrayList<UrlParameter> params = new ArrayList<UrlParameter>();
	private String bodyContent = "";
	private HttpMethod httpMethod = HttpMethod.POST;
	private ContentType2 bodyContentType = ContentType2.JSON;

	// RESPONSE
	private int responseCode = -1;
	/**
	 * Response fields are rewritten by send(). responseTime stays 0 until a reply is read, and
	 * buildDocument omits the Response element while it is 0.
	 */
	private String responseBody = "";
	private String responseMessage = "";
	private long responseTime = 0;
	/**
	 * Set just before the connection is opened, after validation has passed; buildDocument writes
	 * it only when it is positive.
	 */
	private long requestTime = 0;
	/**
	 * Holds the reply's Content-Type header. It is reset to "" when the header is null, so the
	 * contains() checks in updateResponseSyntax never see null.
	 */
	private String responseContentType = "";

	// UI ELEMENTS
	private JTextField urlField;
	private JComboBox<HttpMethod> methodCombo;
	private JButton importButton;
	private JButton exportButton;
	private JButton sendButton;
	private JButton closeButton;
	private JButton copyButton;
	private RSyntaxTextArea responseArea;
	private JLabel statusLabel;
	private JCheckBox closeAutomaticallyBox;
	
	private RSyntaxTextArea bodyArea;
	private JComboBox<ContentType2> contentTypeCombo;
	
	/**
	 * Both panes are created in buildLayout, and updateResponseView sets their divider positions.
	 */
	JSplitPane paramsBodySplit;
	JSplitPane mainSplit;
	

	/**
	 * Opens a GET request whose body is the pretty JSON form of content, typed as JSON.
	 */
	public HttpRequestFrame(String url, ArrayList<UrlParameter> params, Object content) {
		this(url, HttpMethod.GET, params, JsonUtils.toPrettyJson(content), ContentType2.JSON);
	}
	
	/**
	 * The multipart body is stored as JSON text; collectErrors, send and buildDocument each turn
	 * it back into a MultipartBody with parseBody.
	 */
	public HttpRequestFrame(String url, MultipartBody content) {
		this(url, HttpMethod.POST, new ArrayList<UrlParameter>(), JsonUtils.toPrettyJson(content), ContentType2.MULTIPART_FORMDATA);
	}
	
	/**
	 * Starts a blank GET with no URL, no parameters and no body.
	 */
	public HttpRequestFrame() {
		this("", HttpMethod.GET, new ArrayList<UrlParameter>(), "", ContentType2.NONE);
	}

	public HttpRequestFrame(String url, HttpMethod httpMethod) {
		this(url, httpMethod, new ArrayList<UrlParameter>(), "", ContentType2.NONE);
	}
	
	public HttpRequestFrame(String url, HttpMethod httpMethod, String bodyContent, ContentType2 bodyContentType) {
		this(url, httpMethod, new ArrayList<UrlParameter>(), bodyContent, bodyContentType);
	}
	
	/**
	 * The params list is stored and also handed to ParameterTable, so both start from the same
	 * list.
	 */
	public HttpRequestFrame(String url, HttpMethod httpMethod, ArrayList<UrlParameter> params, String bodyContent, ContentType2 bodyContentType) {
		this.url = url;
		this.httpMethod = httpMethod;
		this.params = params;
		this.bodyContent = bodyContent;
		this.bodyContentType = bodyContentType;
		this.paramsTable = new ParameterTable(params);
		
		// The icon path comes from a translation key. MediaTracker blocks until the image has
		// loaded so the frame gets a complete icon; an interrupt skips the wait.
		Image img = getToolkit().getImage(Translator.translate("window.logo.small"));
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		try {
			mt.waitForAll();
		} catch (InterruptedException e) {
		}
		setIconImage(img);

		// The frame starts at full screen size and is then maximized after it has been shown.
		java.awt.Dimension screenSize = org.belrerio.set.utils.ScreenUtils.getScreenSize2();

		setBounds(0, 0, screenSize.width, screenSize.height);

		// Closing from the title bar goes through confirmClose; on first open, focus moves to the
		// Send button.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent event) {
				confirmClose();
			}

			@Override
			public void windowOpened(WindowEvent evt) {
				sendButton.requestFocusInWindow();
			}
		});
		setTitle("HTTP Request");
		buildLayout();

		setVisible(true);
		setExtendedState(JFrame.NORMAL);
		toFront();
		setExtendedState(JFrame.MAXIMIZED_BOTH);
		// This runs after the frame is visible because JSplitPane ignores proportional divider
		// locations until the pane has been realized on screen.
		updateResponseView();
	}

	
	/**
	 * Once any positive response code exists, including the 408 set on a failed send, the window
	 * closes without a prompt. Otherwise a yes/no dialog decides.
	 */
	private void confirmClose() {
		if (responseCode > 0) {
			closeWindow();
			return;
		}
		int pos = JOptionPane.showConfirmDialog(null, "Are you sure you want to close this window without saving?", "Attention",
				JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
		if (pos == JOptionPane.YES_OPTION) {
			closeWindow();
		}
	}
	
	public void closeWindow() {
		setVisible(false);
		dispose();
	}
	
	/**
	 * With no response, the request side gets 60% of the width. With a response, the status square
	 * is green for 200 to 299, red for 400 to 599 (so a failed send's 408 is red), and cyan
	 * otherwise (e.g. 302). The response text turns red for any code above 299.
	 */
	private void updateResponseView() {
		if (responseCode<1) {
			this.mainSplit.setDividerLocation(0.6);
		} else {
			closeButton.requestFocusInWindow();
			try {
				String statusText = ""+responseCode+" - "+responseMessage;
				String color = "#00FFFF";
				if (responseCode>199 && responseCode<300) {
					color = "#00FF00";					
				}
				if (responseCode>399 && responseCode<600) {
					color = "#FF0000";					
				}
				this.statusLabel.setText("<html>"
						+ "<span style=\"color:black;margin-right:5px;border:2px solid black;background-color: "+color+"\">"
						+ "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"
						+ "</span>&nbsp;"
						+ statusText +"</html>");
			} catch (Exception e) {
			}
			this.responseArea.setText(responseBody);
			if (responseCode>299) {
				responseArea.setForeground(Color.RED);
			} else {
				responseArea.setForeground(null);
			}
			this.mainSplit.setDividerLocation(0.3);
		}
		// Uses the stored method, not the combo, so the layout follows the last sent method. GET
		// gives parameters 40% of the left column; every other method gives them 10% and leaves
		// most of the space to the body.
		if (httpMethod==HttpMethod.GET) {
			this.paramsBodySplit.setDividerLocation(0.4);
		} else {
			this.paramsBodySplit.setDividerLocation(0.1);
		}
	}
	
	/**
	 * Creates every component that send and updateResponseView use, so it must run before either.
	 * contentTypeCombo is created before the body editor is styled, because updateBodySyntax reads
	 * the combo.
	 */
	private void buildLayout() {
		this.setLayout(new BorderLayout());

		// TOP REQUEST
		JPanel pnorth = new JPanel(new BorderLayout());
		pnorth.setBorder(
		        new javax.swing.border.TitledBorder(null, "Settings",
		        		javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
						javax.swing.border.TitledBorder.DEFAULT_POSITION,
						new Font("Dialog", java.awt.Font.BOLD, 10)));
		
		urlField = new JTextField(url);
		pnorth.add(new JLabel(" URL: "), BorderLayout.WEST);
		pnorth.add(urlField, BorderLayout.CENTER);

		methodCombo = new JComboBox<HttpMethod>(HttpMethod.values());
		methodCombo.setSelectedItem(httpMethod);
		pnorth.add(methodCombo, BorderLayout.EAST);

		// CENTER
		JPanel pparameters = new JPanel(new BorderLayout());
		pparameters.setBorder(
		        new javax.swing.border.TitledBorder(null, "Parameters",
		        		javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
						javax.swing.border.TitledBorder.DEFAULT_POSITION,
						new Font("Dialog", java.awt.Font.BOLD, 10)));
		pparameters.add(new JScrollPane(paramsTable), BorderLayout.CENTER);
		JPanel pparameterssouth = new JPanel(new GridLayout(1,2));
		JButton baddparam = new JButton("Add");
		baddparam.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				paramsTable.addEmptyRow();
			}
		});
		JButton bdeleteparams = new JButton("Delete Selected Parameters");		
		bdeleteparams.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				paramsTable.removeSelectedRows(true);
			}
		});
		pparameterssouth.add(baddparam);
		pparameterssouth.add(bdeleteparams);
		pparameters.add(pparameterssouth, BorderLayout.SOUTH);

		//BODY
		JPanel pbody = new JPanel(new BorderLayout());
		pbody.setBorder(
		        new javax.swing.border.TitledBorder(null, "Body",
		        		javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
						javax.swing.border.TitledBorder.DEFAULT_POSITION,
						new Font("Dialog", java.awt.Font.BOLD, 10)));
		contentTypeCombo = new JComboBox<ContentType2>(ContentType2.values());
		contentTypeCombo.setSelectedItem(bodyContentType);
		// Changing the content type restyles the body editor at once; the field bodyContentType is
		// updated only by send().
		contentTypeCombo.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {				
				updateBodySyntax();
			}
		});
		pbody.add(contentTypeCombo, BorderLayout.NORTH);
		bodyArea = new RSyntaxTextArea(25,80);
		bodyArea.setText(bodyContent);
		updateBodySyntax();
		bodyArea.setCodeFoldingEnabled(true);
		bodyArea.setMarkOccurrences(true);
		bodyArea.setEditable(true);
		EditorTheme.apply(bodyArea);
		RTextScrollPane sp = new RTextScrollPane(bodyArea);
		pbody.add(sp, BorderLayout.CENTER);
				
		// RESPONSE		
		JPanel presponse = new JPanel(new BorderLayout());
		presponse.setBorder(
		        new javax.swing.border.TitledBorder(null, "Response",
		        		javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
						javax.swing.border.TitledBorder.DEFAULT_POSITION,
						new Font("Dialog", java.awt.Font.BOLD, 10)));
		statusLabel = new JLabel("");
		
		closeAutomaticallyBox = new JCheckBox("Close automatically if valid request");
		// The checkbox mirrors the AppSettings string "true". Toggling it saves the setting
		// immediately, and send() reads the setting rather than the checkbox.
		closeAutomaticallyBox.setSelected(AppSettings.getHttpCloseIfOk().equals("true"));
		closeAutomaticallyBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				AppSettings.setHttpCloseIfOk(""+closeAutomaticallyBox.isSelected());
				AppSettings.saveSettings();
			}
		});

		JPanel presponsecode = new JPanel(new BorderLayout());
		copyButton = new JButton("");
		copyButton.setIcon(new ImageIcon("images/Clipboard.gif"));
		// Copies the trimmed response text to the system clipboard; any clipboard exception is
		// ignored.
		copyButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				try {
					StringSelection str = new StringSelection(responseArea.getText().trim());
					java.awt.datatransfer.Clipboard clp = java.awt.Toolkit.getDefaultToolkit().getSystemClipboard();
					clp.setContents(str, null);
				} catch (Exception e) {
				}
			}
		});
		JPanel jpWest = new JPanel(new BorderLayout());
		jpWest.add(copyButton, BorderLayout.CENTER);
		jpWest.add(closeAutomaticallyBox, BorderLayout.WEST);
		
		presponsecode.add(jpWest, BorderLayout.WEST);
		presponsecode.add(statusLabel, BorderLayout.CENTER);
		presponse.add(presponsecode, BorderLayout.NORTH);				
		responseArea = new RSyntaxTextArea(25,80);
		updateBodySyntax();
		responseArea.setCodeFoldingEnabled(true);
		responseArea.setMarkOccurrences(true);
		responseArea.setEditable(false);
		EditorTheme.apply(responseArea);
		
		presponse.add(new JScrollPane(responseArea), BorderLayout.CENTER);

		// The left column stacks parameters above the body, and the right side holds the response.
		paramsBodySplit = new JSplitPane(JSplitPane.VERTICAL_SPLIT, pparameters, pbody);
		paramsBodySplit.setOneTouchExpandable(true);		
		mainSplit = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, paramsBodySplit, presponse);
		mainSplit.setOneTouchExpandable(true);
		
		// BOTTOM BUTTONS
		JPanel psouth = new JPanel(new GridLayout(1, 4));
		importButton = new JButton("Import");
		importButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
			}
		});
		psouth.add(importButton);
		exportButton = new JButton("Export");
		importButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
			}
		});
		psouth.add(exportButton);
		sendButton = new JButton("Send");
		sendButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				send();
			}
		});
		psouth.add(sendButton);
		closeButton = new JButton("Close");
		closeButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				confirmClose();
			}
		});
		psouth.add(closeButton);

		add(pnorth, BorderLayout.NORTH);
		add(mainSplit, BorderLayout.CENTER);
		add(psouth, BorderLayout.SOUTH);

	}
	
	/**
	 * HTML and XML get matching highlighting; every other type, including NONE, PLAIN and
	 * multipart, falls back to JSON highlighting.
	 */
	private void updateBodySyntax() {
		ContentType2 bodyContentType = (ContentType2)this.contentTypeCombo.getSelectedItem();
		if (bodyContentType.equals(ContentType2.HTML)) {
			bodyArea.setSyntaxEditingStyle("text/html");			
		} else if (bodyContentType.equals(ContentType2.XML)) {
			bodyArea.setSyntaxEditingStyle("text/xml");
		} else {
			bodyArea.setSyntaxEditingStyle("text/json");
		}
	}

	/**
	 * Containment is tested both ways, so a header such as "text/html; charset=UTF-8" matches
	 * HTML. An empty content type also matches the first branch, since every string contains "",
	 * which yields HTML highlighting.
	 */
	private void updateResponseSyntax() {
		if (responseContentType.contains(ContentType2.HTML.toString()) ||
				ContentType2.HTML.toString().contains(responseContentType)) {
			responseArea.setSyntaxEditingStyle("text/html");			
		} else if (responseContentType.contains(ContentType2.XML.toString()) ||
				ContentType2.XML.toString().contains(responseContentType)) {
			responseArea.setSyntaxEditingStyle("text/xml");
		} else {
			responseArea.setSyntaxEditingStyle("text/json");
		}
	}
	
	/**
	 * Checks the fields, not the UI, so send() copies the UI into params and bodyContent first. It
	 * adds one line per invalid parameter plus a message when a multipart body does not parse; an
	 * empty result means the request is valid.
	 */
	public String collectErrors() {
		StringBuilder ret = new StringBuilder("");
		for (int i=0; i< params.size();i++) {
			if (!params.get(i).isValid()) {
				ret.append("Parameter "+params.get(i).toString()+" Invalid!!\n");
			}
		}			
		if (bodyContentType==ContentType2.MULTIPART_FORMDATA) {
			MultipartBody multipartBody = MultipartBody.parseBody(this.bodyContent);
			if (multipartBody==null) {
				ret.append("Error in multipart definition!");
			}
		}
		return ret.toString();
	}
	
	/**
	 * Returns the responseBody field: "" when validation fails, the new reply after a completed
	 * exchange, and the existing field value when the request throws.
	 */
	public String send() {
		this.params = paramsTable.getParameters();

		this.bodyContentType = (ContentType2)contentTypeCombo.getSelectedItem();
		this.bodyContent = this.bodyArea.getText().trim();

		// A non-empty error text aborts the send before url and method are read from the UI, so
		// they keep their previous values.
		String valid = collectErrors();
		if (!valid.trim().equals("")) {
			new MessageDialog("Request aborted: Error "+valid);
			return "";
		}
		
		this.url = urlField.getText().trim();
		this.httpMethod = (HttpMethod)methodCombo.getSelectedItem();
		
		// Timestamps the request for the log before any network work starts.
		requestTime = System.currentTimeMillis();
		try {
			// The query string is appended directly to the raw URL text, so url should not already
			// carry its own query.
			String queryString = UrlQueryBuilder.buildQueryString(params);
			URL requestUrl = new URL(url + queryString);
			HttpURLConnection con = (HttpURLConnection) requestUrl.openConnection();
			con.setRequestProperty("Accept", "*/*");
			
			con.setConnectTimeout(30000); // 30 seconds
			con.setReadTimeout(120000); // 120 seconds
			// HttpURLConnection refuses PATCH, so PATCH goes out as POST with the standard
			// X-HTTP-Method-Override header.
			con.setRequestMethod(httpMethod == HttpMethod.PATCH ? "POST" : httpMethod.toString());
			if (httpMethod == HttpMethod.PATCH) con.setRequestProperty("X-HTTP-Method-Override", "PATCH");
						
			// Output is enabled for every method, including GET, because a body may be written
			// below.
			con.setDoOutput(true);
			if (bodyContentType == ContentType2.MULTIPART_FORMDATA) {
				try {
				    // The boundary comes from the current time in milliseconds. Each part starts
				    // with "--" plus the boundary, and the stream ends with the boundary followed
				    // by "--".
				    String boundary = "----Boundary" + System.currentTimeMillis();
				    String LINE_FEED = "\r\n";
				    con.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
					
				    OutputStream outputStream = con.getOutputStream();
				    // Text goes through the auto-flushing writer while file bytes go straight to
				    // outputStream, so the writer is flushed before raw bytes to keep the two in
				    // order.
				    PrintWriter writer = new PrintWriter(new OutputStreamWriter(outputStream, "UTF-8"), true);
				    
				    // collectErrors has already rejected a body that does not parse, so mbody is
				    // non-null here.
				    MultipartBody mbody = MultipartBody.parseBody(bodyContent);
				    
				    // other parameters
				    for (int i=0; i<mbody.getParameters().size(); i++) {				    	
					    String key = mbody.getParameters().get(i).getKey();
					    String value = mbody.getParameters().get(i).getValue();
					    writer.append("--" + boundary).append(LINE_FEED);
					    writer.append("Content-Disposition: form-data; name=\"" +key+"\"").append(LINE_FEED);
					    writer.append(LINE_FEED);
					    writer.append(value).append(LINE_FEED);
					    writer.flush();
				    }
				    
				    long totalSize = 0;
				    
				    for (int i=0; i<mbody.getFiles().size(); i++) {
						File file = new File(mbody.getFiles().get(i).getPath());
						totalSize = totalSize + file.length();
				    }					    
				    // files
				    for (int i=0; i<mbody.getFiles().size(); i++) {				    	
						// Each file part is written as a disposition line with field and file
						// name, a fixed application/pdf type, a blank line, the raw bytes, then
						// CRLF.
						File pdfFile = new File(mbody.getFiles().get(i).getPath());
					    String fieldKey = mbody.getFiles().get(i).getFieldKey();
					    String fileName	= mbody.getFiles().get(i).getFileName();
					    writer.append("--" + boundary).append(LINE_FEED);
					    writer.append("Content-Disposition: form-data; name=\"" +fieldKey+"\"; filename=\"" + fileName + "\"")
					            .append(LINE_FEED);
					    writer.append("Content-Type: application/pdf").append(LINE_FEED);

					    writer.append(LINE_FEED);
					    writer.flush();
					
					    // The file is copied in 4096-byte chunks past the writer, so its bytes are
					    // not re-encoded as UTF-8.
					    FileInputStream inputStream = new FileInputStream(pdfFile);
					    byte[] buffer = new byte[4096];
					    int bytesRead = -1;
					    while ((bytesRead = inputStream.read(buffer)) != -1) {
					            outputStream.write(buffer, 0, bytesRead);
					    }
					    inputStream.close();
					
					    writer.append(LINE_FEED);
					    writer.flush();				    	
				    }
					outputStream.flush();
					
				    // Closing the writer also closes the connection's output stream once the final
				    // delimiter is written.
				    writer.append("--" + boundary + "--").append(LINE_FEED);				    
				    writer.close();				    
				} catch (Exception e) {
					System.out.println("Error multipart/form-data");
					e.printStackTrace();
					System.out.println(con.toString());
				}
			} else {
				try {
					// The header is set for every type, so NONE sends "None". A body is written
					// only when it is non-empty and the type is not NONE, which means a GET with
					// JSON text still sends it.
					con.setRequestProperty("Content-Type", bodyContentType.toString());
					if (!bodyContent.trim().equals("") && bodyContentType != ContentType2.NONE) {
						OutputStream os = con.getOutputStream();
						byte[] body = bodyContent.getBytes("utf-8");
						os.write(body, 0, body.length);
						os.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// getResponseCode completes the exchange; an IOException here jumps to the outer catch
			// and reports 408.
			responseCode = con.getResponseCode();
			responseMessage = con.getResponseMessage();
			responseBody = "";
			
			BufferedReader in = null;
			StringBuffer content = new StringBuffer();
			try {
				// Codes above 299 are read from the error stream. Lines are joined without
				// separators, so the raw text loses its line breaks unless it is reformatted as
				// JSON.
				if (responseCode > 299) {
					in = new BufferedReader(new InputStreamReader(con.getErrorStream()));
				} else {				
					in = new BufferedReader(new InputStreamReader(con.getInputStream()));					
				}
				if (in != null) {
					String line;
					while ((line = in.readLine()) != null) {
						content.append(line);
					}
					in.close();
				}
			} catch (Exception ee) {
			}

			responseTime = System.currentTimeMillis();
			responseContentType = "";
			try {
				responseContentType = con.getContentType();
				// A JSON reply is parsed into a generic Object and pretty-printed. A parse
				// failure, or a null header throwing here, is swallowed, and finally falls back to
				// the raw joined text.
				if (con.getContentType().contains(ContentType2.JSON.toString())) {
					Gson gson = new GsonBuilder().setPrettyPrinting().create();
					Object json = gson.fromJson(content.toString(), Object.class);
					responseBody = gson.toJson(json);
				}
			} catch (Exception e) {
			} finally {
				if (responseBody.trim().equals("")) {
					responseBody = content.toString();
				}
				if (responseContentType == null) {
					responseContentType = "";
				}				
			}
			// Syntax is set before the view update writes the text, and the log is written before
			// the window may close below.
			updateResponseSyntax();
			saveLog();
			updateResponseView();
			
			// Auto-close needs the saved setting, a code from 100 to 298 and a method other than
			// GET; e.g. POST with 201 closes, while GET with 200 stays open.
			if (AppSettings.getHttpCloseIfOk().equals("true") && responseCode<299 && responseCode>99 && httpMethod!=HttpMethod.GET) {
				closeWindow();
			}

		} catch (Exception e) {
			responseCode = 408;
			responseMessage = "Timeout (unknown host) - Please check internet connection!";
			updateResponseView();
			e.printStackTrace();
		}
		
		return this.responseBody;
	}

	/**
	 * Writes one pretty-printed UTF-8 XML file per call, named by the current time with
	 * milliseconds, under log/http relative to the working directory. The folder is created if it
	 * is missing, and IO errors are only printed.
	 */
	public void saveLog() {
		String fileName = DateUtils.currentDateTimeWithMillisFileName() + ".xml";
		Document document = buildDocument();
		try {
			File baseDir = new File(".");
			File xmlDir = new File(baseDir, logDirectory);
			File xmlfile = new File(xmlDir, fileName);
			if (!xmlDir.exists()) {
				xmlDir.mkdirs();
			}
			FileOutputStream fileOutputStream = new FileOutputStream(xmlfile);
			OutputStreamWriter writer = new OutputStreamWriter(fileOutputStream, "UTF-8");
			XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());
			outputter.output(document, writer);
			writer.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Produces an HTTPRequest root with a method attribute, then URL, Parameters and Body
	 * children, and a Response child once a reply has been timed.
	 */
	public Document buildDocument() {
		Document doc = new Document();
		Element root;

		root = new Element("HTTPRequest");
		root.setAttribute("method", this.httpMethod.toString());
		
		if (requestTime>0) {
			root.setAttribute("requesttime", DateUtils.formatIsoMillis(requestTime));
		}
		

		Element urlElement = new Element("URL");
		urlElement.setAttribute("url", url);		
		root.addContent(urlElement);		
		
		Element paramsElement = new Element("Parameters");		
		for (int i=0; i<this.params.size(); i++) {
			paramsElement.addContent(this.params.get(i).toElement());
		}
		root.addContent(paramsElement);
		
		Element body = new Element("Body");
		body.setAttribute("ContentType", ""+bodyContentType);
		// A multipart body is parsed again and stored as structured XML; other types with a body
		// keep the raw text, and NONE leaves Body empty.
		if (bodyContentType==ContentType2.MULTIPART_FORMDATA) {
			MultipartBody mbody = MultipartBody.parseBody(bodyContent);
			body.addContent(mbody.toElement());
		} else if (bodyContentType.hasBody()) {
			body.setText(bodyContent);
		}
		root.addContent(body);
		
		// Response is added only after a reply has been read, so a failed send logs no response
		// section.
		if (responseTime>0) {
			Element response = new Element("Response");
			response.setAttribute("responsetime", DateUtils.formatIsoMillis(responseTime));
			response.setAttribute("code", ""+this.responseCode);
			response.setAttribute("codeDescription", responseMessage);
			response.setText(responseBody);			
			root.addContent(response);
		}
		
		doc.setRootElement(root);
		return doc;
	}
	
}
