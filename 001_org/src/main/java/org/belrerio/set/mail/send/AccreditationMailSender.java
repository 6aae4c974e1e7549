/*
 * A Swing window that composes one e-mail and sends it over SMTP, either to an address typed by
 * the user or, when built with a SendLogPanel, to each unsent contact in that list in turn. In
 * contact mode the To field is locked and the button label switches the action: NEXT loads the
 * next unsent contact's address and file, and SEND validates the form, calls SmtpMailer.sendMail,
 * records the contact's status and refreshes the list. Ticking SEND ALL starts a background thread
 * that calls sendMessage on the event thread once a second, so loading and sending alternate until
 * sendAllStopped is set. The fields sendAllStopped and selectedIndex are shared by that loop, the
 * button and checkbox handlers, and the contact-list updates.
 */
package org.belrerio.set.mail.send;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.belrerio.set.mail.FileChooserPanel;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.utils.ScreenUtils;

public class AccreditationMailSender extends JFrame {

    private static final long serialVersionUID = -7500913534739439107L;

    /**
     * SMTP settings edited through SmtpSettingsDialog; sendMessage reads them again with
     * loadProperties before every send, so changes apply to the next message.
     */
    private SmtpConfig smtpConfig = new SmtpConfig();

    private JMenuBar menuBar = new JMenuBar();

    private JMenu fileMenu = new JMenu("File");

    private JMenuItem settingsItem = new JMenuItem("Settings..");
    private JLabel toLabel = new JLabel("To: ");

    private JLabel subjectLabel = new JLabel("Subject: ");

    private JTextField toField = new JTextField(30);

    private JTextField subjectField = new JTextField(30);

    private JButton sendButton = new JButton("SEND");

    private FileChooserPanel attachField = new FileChooserPanel("Attached", "Attach File..."); 

    private FileChooserPanel headerImageField = new FileChooserPanel("Header Image", "Header Image File..."); 

    private FileChooserPanel footerImageField = new FileChooserPanel("Footer Image", "Footer Image File..."); 

    private JTextArea messageArea = new JTextArea(10, 30);

    private GridBagConstraints layoutConstraints = new GridBagConstraints();

    /**
     * May be null, which selects single-message mode: the To field stays editable, there is no
     * SEND ALL box and the window is smaller. Every contact-related method checks it first.
     */
    private SendLogPanel contactList;

    private JPanel mainPanel;
    
    /**
     * Index of the loaded contact in the contact list's parallel email, file and status lists. It
     * is -1 until a contact is loaded, and again once findNextUnsent finds none.
     */
    private int selectedIndex = -1;
    
    private JCheckBox sendAllBox;
    
    private Thread sendThread;
    
    /**
     * True unless a SEND ALL loop is running. The loop thread reads it and the event thread writes
     * it, and sendMessage also uses it to decide whether to show result dialogs.
     */
    private boolean sendAllStopped = true;
    
    private JCheckBox htmlCheckBox;

    public AccreditationMailSender(SendLogPanel contactList, String title) {
        super("Send E-mail (SMTP) " + title);
        
        this.contactList = contactList;
        // MediaTracker blocks until the icon image is fully loaded before it is set as the window
        // icon; an interruption just skips the wait.
        Image img =getToolkit().getImage(Translator.translate("window.logo.small")); 
        MediaTracker mt = new MediaTracker(this); 
        mt.addImage(img,0); 
        try {
          mt.waitForAll(); 
        }
        catch (InterruptedException ie) {}
        
        this.setIconImage(img);
        
        this.setLayout(new BorderLayout());

        mainPanel = new JPanel();

        mainPanel.setLayout(new GridBagLayout());
        // The same constraints object is reused and changed for every component in initLayout, so
        // each add must set every grid value it relies on.
        layoutConstraints.anchor = GridBagConstraints.WEST;
        layoutConstraints.insets = new Insets(5, 5, 5, 5);

        initMenu();
        initLayout();

        // The To field is empty at start, so in contact mode the button begins as NEXT and the
        // first press loads a contact.
        disableRecipientField();
        updateSendButton();
        if (contactList != null) {
            // The window is centred on the screen: 800x900 when the contact list is shown below,
            // 800x600 without it. On a 1920x1080 screen the larger size gives x=(1920-800)/2=560
            // and y=(1080-900)/2=90.
            Dimension screenSize = ScreenUtils.getScreenSize2();      
            int centerX = (screenSize.width - 800) / 2;
            int centerY = (screenSize.height - 900) / 2;      
            
            setBounds(centerX, centerY, 800, 900);
        }
        else {
            Dimension screenSize = ScreenUtils.getScreenSize2();      
            int centerX = (screenSize.width - 800) / 2;
            int centerY = (screenSize.height - 600) / 2;      
            
            setBounds(centerX, centerY, 800, 600);            
            
            
        }

        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent event) {
                // Closing the window ends a running SEND ALL loop, because the thread checks this
                // flag before each call.
                sendAllStopped = true;
                setVisible(false);
                dispose();
            }
        });

        setVisible(true);

        // The settings dialog opens only after the window is visible, and only when no SMTP
        // configuration exists yet.
        if (!smtpConfig.isConfigured()) {
            SmtpSettingsDialog dialog = new SmtpSettingsDialog(this, smtpConfig);
            dialog.setVisible(true);
            
        }
    }

    private void initMenu() {
        settingsItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                SmtpSettingsDialog dialog = new SmtpSettingsDialog(AccreditationMailSender.this, smtpConfig);
                dialog.setVisible(true);
                
            }
        });

        fileMenu.add(settingsItem);

        menuBar.add(fileMenu);

        setJMenuBar(menuBar);
    }

    /**
     * Builds a five-column grid: row 0 holds To, row 1 Subject, rows 2 to 4 the three file pickers
     * across all columns, rows 5 to 7 the message area (gridheight 3), row 8 the HTML box and row
     * 9 the button. In contact mode the SEND ALL box goes on top of the contact panel, which sits
     * at the south of the frame.
     */
    private void initLayout() {
        layoutConstraints.anchor = GridBagConstraints.WEST;
        layoutConstraints.fill = GridBagConstraints.HORIZONTAL;
        layoutConstraints.gridheight = 1;        
        
        // add components to the panel
        layoutConstraints.gridx = 0;
        layoutConstraints.gridy = 0;  
        layoutConstraints.gridwidth = 1;
        layoutConstraints.gridheight = 1;        
        mainPanel.add(toLabel, layoutConstraints);

        layoutConstraints.gridx = 1;
        layoutConstraints.gridy = 0;
        layoutConstraints.gridwidth = 4;
        layoutConstraints.gridheight = 1;        
        mainPanel.add(toField, layoutConstraints);

        layoutConstraints.gridx = 0;
        layoutConstraints.gridy = 1;
        layoutConstraints.gridwidth = 1;
        layoutConstraints.gridheight = 1;        
        mainPanel.add(subjectLabel, layoutConstraints);

        layoutConstraints.gridx = 1;
        layoutConstraints.gridy = 1;
        layoutConstraints.gridwidth = 4;
        layoutConstraints.gridheight = 1;        
        mainPanel.add(subjectField, layoutConstraints);

        layoutConstraints.gridx = 0;
        layoutConstraints.gridy = 2;
        layoutConstraints.gridheight = 1;
        layoutConstraints.gridwidth = 5;
        attachField.setMode(1);
        mainPanel.add(attachField, layoutConstraints);

        layoutConstraints.gridx = 0;
        layoutConstraints.gridy = 3;
        layoutConstraints.gridheight = 1;
        layoutConstraints.gridwidth = 5;
        headerImageField.setMode(1);
        mainPanel.add(headerImageField, layoutConstraints);
        // The header and footer paths become inline images in the mail, so their choosers only
        // offer image extensions.
        headerImageField.getFileChooser().setFileFilter(new FileNameExtensionFilter("Image files (*.GIF,*.PNG,*.JPG, *.JPEG)", "GIF", "PNG", "JPG", "JPEG"));
        
        layoutConstraints.gridx = 0;
        layoutConstraints.gridy = 4;
        layoutConstraints.gridheight = 1;
        layoutConstraints.gridwidth = 5;
        footerImageField.setMode(1);
        mainPanel.add(footerImageField, layoutConstraints);
        footerImageField.getFileChooser().setFileFilter(new FileNameExtensionFilter("Image files (*.GIF,*.PNG,*.JPG, *.JPEG)", "GIF", "PNG", "JPG", "JPEG"));

        layoutConstraints.gridx = 0;
        layoutConstraints.gridy = 5;
        layoutConstraints.gridheight = 3;
        layoutConstraints.gridwidth = 5;
        mainPanel.add(new JScrollPane(messageArea), layoutConstraints);

        htmlCheckBox = new JCheckBox("Html Content");
        layoutConstraints.gridx = 0;
        layoutConstraints.gridy = 8;
        layoutConstraints.gridheight = 1;        
        layoutConstraints.gridwidth = 5;
        mainPanel.add(htmlCheckBox, layoutConstraints);
        
        layoutConstraints.gridx = 0;
        layoutConstraints.gridy = 9;
        layoutConstraints.gridheight = 1;        
        layoutConstraints.gridwidth = 5;
        sendButton.setFont(new Font("Arial", Font.BOLD, 16));
        
        mainPanel.add(sendButton, layoutConstraints);

        sendButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent event) {
                onSendAction(event);

            }

        });

        add(mainPanel, BorderLayout.CENTER);

        sendAllBox = new JCheckBox("SEND ALL");
        sendAllBox.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent event) {
                // Unticking only sets the flag. A sendMessage call already running on the event
                // thread still completes, and the loop exits at its next check.
                if (sendAllBox.isSelected()) {
                    startSendAll();
                }
                else {
                    sendAllStopped = true;
                    sendButton.setEnabled(true);
                }
            }

        });
        
        sendAllBox.setHorizontalAlignment(SwingConstants.CENTER);
        if (contactList != null) {
            JPanel pnorth = new JPanel();
            pnorth.setLayout(new GridLayout(1, 1));
            pnorth.add(sendAllBox);

            contactList.add(pnorth, BorderLayout.NORTH);
            contactList.setPreferredSize(new Dimension(700, 300));
            
            add(contactList, BorderLayout.SOUTH);
        }
    }

    private void onSendAction(ActionEvent event) {
        sendMessage();
    }
    
    /**
     * Each call does one step. With the label NEXT it loads a contact; otherwise it validates and
     * sends to the current To address, then clears the recipient so the next call loads again.
     */
    public void sendMessage() {
        if (sendButton.getText().equals("NEXT")) {
            loadContact();
            updateSendButton();
            refreshContactList();
        }
        else {
            // In contact mode a validation failure also cancels SEND ALL, so the loop stops
            // instead of showing the same error dialog every second.
            if (!validateAllFields()) {
                if (contactList != null) {
                    sendAllBox.setSelected(false);
                    sendAllStopped = true;
                    sendButton.setEnabled(true);
                }
                return;
            }
            String toAddress = toField.getText();
            String subject = subjectField.getText();
            String message = messageArea.getText();

            File[] attachFiles = null;

            // An empty attachment path passes a null array, and the mailer then adds no attachment
            // part.
            if (!attachField.getPath().equals("")) {
                File selectedFile = new File(attachField.getPath());
                attachFiles = new File[] {selectedFile};
            }

            try {
                Properties smtpProperties = smtpConfig.loadProperties();
                SmtpMailer.sendMail(
                    smtpProperties, 
                    toAddress, 
                    subject, 
                    message, 
                    attachFiles,
                    headerImageField.getPath(),
                    footerImageField.getPath(),
                    htmlCheckBox.isSelected());

                // Result dialogs appear only outside SEND ALL, so modal dialogs don't halt the
                // loop after each contact.
                if (sendAllStopped) {
                    JOptionPane.showMessageDialog(AccreditationMailSender.this,
                        "The e-mail has been sent successfully!");
                }
                // Clearing the recipient turns the button back to NEXT, which makes the following
                // call load the next unsent contact.
                clearRecipient();
                updateSendButton();

                markSent();
                refreshContactList();
   

            }
            catch (Exception ex) {
                ex.printStackTrace();

                if (sendAllStopped) {
                    JOptionPane.showMessageDialog(AccreditationMailSender.this,
                        "Error while sending the e-mail: " + ex.getMessage(),
                        "Error",
                        JOptionPane.ERROR_MESSAGE);
                }
                
                // A failure is handled like a success except that the contact is marked failed
                // (2). findNextUnsent then moves past it rather than retrying.
                clearRecipient();
                updateSendButton();
                
                markFailed();
                refreshContactList();
            }
        }        
    }
    
    /**
     * If a loop is already running, this stops it and waits 2 seconds, which is longer than the
     * loop's 1-second pause, before starting a new one.
     */
    private void startSendAll() {
        if (sendThread != null && !sendAllStopped) {
            sendAllStopped = true;
            try {
                Thread.sleep(2000);
            }
            catch(InterruptedException ie) {}
        }
        // Only subject and message are checked here, because each contact's address is loaded
        // later by NEXT.
        if (validateContent()) {
            sendAllStopped = false;
            sendButton.setEnabled(false);
            sendThread = new Thread(new Runnable() {

                @Override
                public void run() {
                    AccreditationMailSender.this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                    while (!sendAllStopped) {
                        // sendMessage touches Swing components, so it runs on the event thread and
                        // this thread waits for it to finish. This thread only sets the pace.
                        try {
                            SwingUtilities.invokeAndWait(new Runnable() {
    
                                @Override
                                public void run() {
                                    // The flag is checked again here because it may have changed
                                    // while this call waited in the event queue.
                                    if (!sendAllStopped) {
                                        sendMessage();
                                    }
                                }
                                
                            });
                        }
                        catch(Exception ex) {}
                        try {
                            // Sets the pace: each round either loads or sends, so with contacts
                            // left one message goes out about every two seconds.
                            Thread.sleep(1000);
                        }
                        catch(Exception ex) {}
                    }
                    AccreditationMailSender.this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                }
                
            });
            sendThread.start();
        }
        else {
            sendAllBox.setSelected(false);
            sendAllStopped = true;
            sendButton.setEnabled(true);
        }
    }
    
    
    /**
     * Checks To, Subject and Message in that order. The first one that is exactly empty gets an
     * error dialog and the focus; text made only of whitespace passes.
     */
    private boolean validateAllFields() {
        if (toField.getText().equals("")) {
            JOptionPane.showMessageDialog(this, "Please enter To address!",
                "Error", JOptionPane.ERROR_MESSAGE);
            toField.requestFocus();
            return false;
        }

        if (subjectField.getText().equals("")) {
            JOptionPane.showMessageDialog(this, "Please enter subject!",
                "Error", JOptionPane.ERROR_MESSAGE);
            subjectField.requestFocus();
            return false;
        }

        if (messageArea.getText().equals("")) {
            JOptionPane.showMessageDialog(this, "Please enter message!",
                "Error", JOptionPane.ERROR_MESSAGE);
            messageArea.requestFocus();
            return false;
        }

        return true;
    }

    private boolean validateContent() {

        if (subjectField.getText().equals("")) {
            JOptionPane.showMessageDialog(this, "Please enter subject!",
                "Error", JOptionPane.ERROR_MESSAGE);
            subjectField.requestFocus();
            return false;
        }

        if (messageArea.getText().equals("")) {
            JOptionPane.showMessageDialog(this, "Please enter message!",
                "Error", JOptionPane.ERROR_MESSAGE);
            messageArea.requestFocus();
            return false;
        }

        return true;
    }

    /**
     * Reloads the contact log and, when a contact is loaded, scrolls the list to it so progress
     * stays in view.
     */
    public void refreshContactList() {
        if (contactList != null) {
            contactList.refreshLog();
            if (selectedIndex > -1) {
                contactList.scrollToClub(selectedIndex);
            }
        }
    }
    
    /**
     * In contact mode the address and attachment come from the list, so the user can't edit them.
     */
    private void disableRecipientField() {
        if (contactList != null) {
            toField.setEnabled(false);
            attachField.disable();
        }
    }

    /**
     * The label is NEXT only in contact mode with an empty To field. sendMessage branches on this
     * text, so the label is also the send/load state.
     */
    private void updateSendButton() {
        if ((contactList != null) && (toField.getText()).equals("")) {
            sendButton.setText("NEXT");
        }
        else {
            sendButton.setText("SEND");
        }
    }

    private void clearRecipient() {
        if (contactList != null) {
            toField.setText("");
            attachField.clearPath();
        }
    }
    
    /**
     * Takes the first unsent contact from findNextUnsent and fills To and the attachment from the
     * same index. An empty file entry leaves the attachment as clearRecipient left it. When no
     * contact remains (-1), SEND ALL is switched off and the button is enabled again.
     */
    private void loadContact() {
        if (contactList != null) {

            selectedIndex = contactList.findNextUnsent();
            if (selectedIndex > -1) {
                toField.setText(contactList.getClubEmails().get(selectedIndex));
                if (!contactList.getClubFiles().get(selectedIndex).equals("")) {
                    attachField.setPath(contactList.getClubFiles().get(selectedIndex));
                }                
                
            }
            else {
                sendAllBox.setSelected(false);
                sendAllStopped = true;
                sendButton.setEnabled(true);
                
            }
        }
    }
    
    /**
     * Status 1 marks the loaded contact as sent, and markFailed writes 2. Any exception from the
     * update, such as one caused by an index outside the list, is ignored.
     */
    private void markSent() {
        if (contactList != null) {
            try {
                contactList.getSendStatuses().set(selectedIndex, 1);    
            }
            catch(Exception ex) {
                
            }
            
        }
        
    }

    private void markFailed() {
        if (contactList != null) {
            try {
                contactList.getSendStatuses().set(selectedIndex, 2);   
            }
            catch(Exception ex) {
                
            }
        }
    }
    
    public FileChooserPanel getAttachField() {
        return attachField;
    }

    /** Same as sendMessage(): loads the next contact, or sends to the loaded one. */
    public void send() {
        sendMessage();
    }

    public JButton getSendButton() {
        return sendButton;
    }
}
