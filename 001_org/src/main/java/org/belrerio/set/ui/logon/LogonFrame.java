/*
 * Shows a lock window over the main application frame: the constructor hides the given frame and
 * displays a form with a fixed username and a password field. Pressing OK, or Enter through the
 * default button, sends the entered credentials to Passwort.checkLogin. On success the main frame
 * is shown again and this window is disposed; otherwise an error dialog appears and the password
 * is cleared. ResourceManager2.closeAll runs after every action this frame handles.
 */
package org.belrerio.set.ui.logon;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.cache.ResourceManager2;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.user.Passwort;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.OnScreenKeyboard;
import org.belrerio.set.utils.dialog.MessageDialog;

public class LogonFrame extends JFrame implements ActionListener {
    private static final long serialVersionUID = 6776347139943750693L;
    private int loginAttempts;

	private JButton keyboardButton = new JButton();

    private JLabel nameAndDateLabel = new JLabel(Translator.translate("error.event.nameanddate"));

    private JLabel titleLabel = new JLabel(Translator.translate("general.window.title"));
    private JLabel usernameLabel = new JLabel(Translator.translate("logon.username"));
    private JLabel passwordLabel = new JLabel(Translator.translate("logon.password"));

    private JTextField commentField = new JTextField(40);

    private JTextField usernameField = new JTextField(15);
    private JPasswordField passwordField = new JPasswordField(15);

    private JButton okButton = new JButton(Translator.translate("logon.button.ok"));

    private JPanel logoPanel = new JPanel();
    private JPanel formPanel = new JPanel();
    private JPanel buttonPanel = new JPanel();

    String spareText;
    Image spareImage;

    private JFrame parentFrame;

    public LogonFrame(JFrame frame) {
        parentFrame = frame;

        // Closing the window does nothing, so the lock can only be left through a successful
        // login.
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

        buildUi();
        setVisible(true);

        // wenn in den Einstellungen ein Benutzername eingetragen ist, wird er angezeigt
        usernameField.setText(AppSettings.getLoginUsername());
        // When the settings provide a username, focus goes straight to the password field. With an
        // empty one the field stays blank and cannot be typed into, since it is not editable.
        if(!usernameField.getText().equals(""))
            passwordField.requestFocus();

        // The main frame is hidden only after the lock window has become visible.
        frame.setVisible(false);
    }

    private void buildUi() {

        Container cp = getContentPane();

        setTitle("Application Lock");

        Dimension screenSize = ScreenUtils.getScreenSize2();

        // Centers a 600 by 350 window. On a 1920 by 1080 screen the left edge is (1920-600)/2 =
        // 660 and the top is (1080-350)/2 = 365.
        setBounds((screenSize.width-600)/2,(screenSize.height-350)/2,600,350);

        // The translated text of the key window.logo.small is used as the image file path.
        Image img = getToolkit().getImage(Translator.translate("window.logo.small"));
        MediaTracker mt = new MediaTracker( this );

        // MediaTracker blocks until the icon has loaded, so setIconImage gets a complete image. An
        // interrupt just ends the wait.
        mt.addImage( img, 0);
        try                                                                               // wait until image is fully loaded
        {  mt.waitForAll();    }
        catch( InterruptedException ignored ) {}

        setIconImage(img);

        Font font = new Font("Dialog", Font.BOLD, 17);
        titleLabel.setFont(font);

        Font font1 = new Font("Dialog", Font.BOLD, 12);

        JLabel bild = new JLabel();
        // These icons load from file paths relative to the working directory.
        bild.setIcon(new ImageIcon("images/unlock.png"));

        logoPanel.add(bild);

        usernameLabel.setFont(font1);
        formPanel.setLayout(new GridLayout(2,2));
        formPanel.add(usernameLabel);
        formPanel.add(usernameField);
        // The username comes only from the settings; the user supplies just the password.
        usernameField.setEditable(false);
        passwordLabel.setFont(font1);
        formPanel.add(passwordLabel);
        formPanel.add(passwordField);

        okButton.addActionListener(this);
        okButton.setIcon(new javax.swing.ImageIcon("images/Keys.gif"));

        buttonPanel.add(formPanel);

        JPanel panel5 = new JPanel();
        keyboardButton.setIcon(new ImageIcon("images/keyboard.png"));
        keyboardButton.setEnabled(true);
        // Each click creates a new OnScreenKeyboard.
        keyboardButton.addActionListener(new ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                OnScreenKeyboard keyBoard = new OnScreenKeyboard();
            }
        });
        panel5.add(keyboardButton);
        panel5.add(okButton);

        buttonPanel.setBorder(new TitledBorder(null, Translator.translate("general.login"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", 1, 10)));
        cp.add(logoPanel,BorderLayout.NORTH);
        cp.add(buttonPanel,BorderLayout.CENTER);
        cp.add(panel5,BorderLayout.SOUTH);

        // Makes Enter in the form trigger okButton and therefore actionPerformed.
        getRootPane().setDefaultButton(okButton);
    }

    public void showWaitCursor() {
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
    }

    @Override
    public void actionPerformed(ActionEvent ae) {

        Object source = ae.getSource();

        // Only okButton registers this frame as its listener; the check makes sure no other source
        // starts a login attempt.
        if(source.equals(okButton)) {

            String name = usernameField.getText().trim();
            // Both values are trimmed, so leading or trailing spaces typed into the password are
            // not part of the checked string.
            String passw = String.valueOf(passwordField.getPassword()).trim();

            // On success the parent frame is shown before this window is hidden and disposed, so
            // the main frame appears before the lock disappears.
            if(Passwort.checkLogin(name, passw)) {
                parentFrame.setVisible(true);
                setVisible(false);
                dispose();
            } else {
                new MessageDialog(Translator.translate("error.logon"));
                // Only the password is cleared; the fixed username stays in place.
                passwordField.setText("");
            }            
        }
        // Runs whatever the login outcome, after every event delivered to this listener.
        ResourceManager2.getInstance().closeAll();
    }
}
