/*
 * Window that asks for a new user name, a password typed twice, and whether to grant access to the
 * given database only or to all databases. The constructor keeps the database name, login, server
 * and port. When OK is pressed, it hands them, with the entered name and password, to
 * RemoteUserCreator. The frame builds and shows itself in the constructor. It closes itself only
 * after createRemoteUser reports success, and stays open on validation errors or failure.
 */
package org.belrerio.set.user;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.belrerio.set.worker.RemoteUserCreator;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.validation.InputValidator;

/**
 * Frame for creation of a remote database user.
 */
public class RemoteDbUserFrame extends JFrame implements ActionListener{

	private static final long serialVersionUID = 1L;

	JLabel userNameLabel = new JLabel(Translator.translate("passwd.newuser") + "*");
	JLabel passwordLabel = new JLabel(Translator.translate("passwd.new"));
	JLabel confirmPasswordLabel = new JLabel(Translator.translate("passwd.new"));

	JTextField userNameField = new JTextField(25);
	JPasswordField passwordField = new JPasswordField(25);
	JPasswordField confirmPasswordField = new JPasswordField(25);

	JButton okButton = new JButton(Translator.translate("event.button.ok"));
	
	JPanel userNamePanel = new JPanel();
	JPanel passwordPanel = new JPanel();
	JPanel confirmPanel = new JPanel();
	JPanel grantPanel = new JPanel();
	JPanel buttonPanel = new JPanel();
	
	/**
	 * Connection details of the database the user is created on. They are set once in the
	 * constructor and used only when OK is pressed.
	 */
	private String dbName;
	private String dbUsername;
	private String dbPassword;
	private String dbServer;
	private String dbPort;
	
	// group the radio buttons.
	private ButtonGroup grantGroup = new ButtonGroup();
	private JRadioButton grantAllRadio = new JRadioButton();
	private JRadioButton grantThisRadio = new JRadioButton();
	
	public RemoteDbUserFrame(String dbname, String username, String password,
			String server, String port
			){
	    this.dbName = dbname;
	    this.dbUsername = username;
	    this.dbPassword = password;
	    this.dbServer = server;
	    this.dbPort = port;
	    
	    GridLayout grid = new GridLayout(5,1);
	    setLayout(grid);
	    Dimension screenSize = ScreenUtils.getScreenSize2();
	    // Centres a 500 x 350 window; on a 1920 x 1080 screen its origin is (710, 365).
	    setBounds((screenSize.width - 500)/2, (screenSize.height - 350)/2, 500, 350); // window within the screen
	    setTitle(Translator.translate("db.remote.user.create"));

		Image img = this.getToolkit().getImage(Translator.translate("window.logo.small"));
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img,0);
		// Blocks until the icon image is loaded. An interrupt is ignored and the icon is set
		// anyway.
		try{
			mt.waitForAll();
		} catch (java.lang.InterruptedException eimg){

		}
		setIconImage(img);
	    
	    userNamePanel.add(userNameLabel);
	    userNamePanel.add(userNameField);

	    passwordPanel.add(passwordLabel);
	    passwordField.setEchoChar('*');
	    passwordPanel.add(passwordField);

	    confirmPanel.add(confirmPasswordLabel);
	    confirmPasswordField.setEchoChar('*');
	    confirmPanel.add(confirmPasswordField);
	    
	    grantGroup.add(grantThisRadio);
	    grantGroup.add(grantAllRadio);
	    // The group allows one selection, and this one is preselected, so by default access is
	    // granted to dbName alone.
	    grantThisRadio.setSelected(true);
	    grantThisRadio.setText(Translator.translate("db.grant.tothis") + ": " + dbname);
	    grantAllRadio.setText(Translator.translate("db.grant.toall"));
	    grantPanel.add(grantThisRadio);
	    grantPanel.add(grantAllRadio);
	    
	    // The frame is its own listener, and actionPerformed acts only when the source is
	    // okButton.
	    okButton.addActionListener(this);
	    buttonPanel.add(okButton);

	    add(userNamePanel);
	    add(passwordPanel);
	    add(confirmPanel);
	    add(grantPanel);
	    add(buttonPanel);
	    
	    // Closing the window hides and disposes it without creating any user.
	    addWindowListener(new WindowAdapter() {
	        public void windowClosing(WindowEvent event) {
	        	closeWindow();
	        }
	    });

	    // The frame is shown from the constructor, so creating the object opens the window.
	    setVisible(true);		
	}
	
	public void actionPerformed(ActionEvent event) {
		
		Object source = event.getSource();
		boolean error = false;

	    // Both passwords are trimmed before they are checked and compared, so leading and trailing
	    // spaces do not count.
	    String user = userNameField.getText().trim();
	    String pass1 = String.valueOf(passwordField.getPassword()).trim();
	    String pass2 = String.valueOf(confirmPasswordField.getPassword()).trim();
	    
		if(source.equals(okButton)){
			// check if all is well.
		    error = InputValidator.checkFieldBasicText(user, Translator.translate("passwd.newuser"), 50);
		    if (error == false) {
			    error = InputValidator.checkQuotedTextSilent(pass1, 50);
			    if (error == false) {
				    error = InputValidator.checkQuotedTextSilent(pass2, 50);
				    if (error == false) {
				    	if(pass1.equals(pass2)) {
				    		boolean grantaccessalldb = false;
				    		if(grantAllRadio.isSelected()) {
				    			// to all
				    			grantaccessalldb = true;
				    		}
				    		// grantaccessalldb is true only when the all-databases option is
				    		// selected.
				    		RemoteUserCreator remdbuser = new RemoteUserCreator(dbName, dbUsername, dbPassword, dbServer, dbPort, user, pass1, grantaccessalldb);
				    		// On a false result the frame stays open with its input kept.
				    		if(remdbuser.createRemoteUser()) {
				    			closeWindow();
				    		}
				    	} else {
				    		new MessageDialog(Translator.translate("passwd.error.passwd.match"));
				    	}
				    }			    	
			    }
		    }
		}
	}
	
	/**
	 * Hides the frame, then disposes it and releases its native resources. It is used both after a
	 * successful OK and on window closing.
	 */
	private void closeWindow() {
        setVisible(false); // hide the Frame
        dispose(); // free the system resources			
	}
}
