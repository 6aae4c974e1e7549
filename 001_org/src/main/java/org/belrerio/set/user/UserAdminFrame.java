/*
 * User administration window shown in one of three layouts, chosen by constructor: a menu, a
 * change-password form and an add-user form. The menu has change-password and add-user check
 * boxes, plus a list of users to delete for the administrator outside online mode. The int
 * arguments only pick the overload; their values are never read. One actionPerformed serves every
 * screen. It moves between screens by opening a new UserAdminFrame for the same user and disposing
 * the current one, checks passwords through Passwort and writes users through UserDao.
 */
package org.belrerio.set.user;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.ResultSet;
import java.util.Iterator;
import java.util.TreeSet;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.belrerio.set.main.MainFrame;
import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.db.category.UserDao;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.md5.Md5Util;
import org.belrerio.set.utils.ScreenUtils;
import org.belrerio.set.utils.dialog.ConfirmDialog;
import org.belrerio.set.utils.dialog.MessageDialog;

public class UserAdminFrame extends JFrame implements ActionListener {
  
	private static final long serialVersionUID = -4933851448535387065L;
    /**
     * Holds the user query on the menu screen. It is passed into DatabaseManager.queryResultSet
     * and closed once the names are read.
     */
    ResultSet userResultSet;
    ResultSet unusedResultSet;
    JLabel newPasswordLabel = new JLabel(Translator.translate("passwd.new"));
    JLabel oldPasswordLabel = new JLabel(Translator.translate("passwd.old"));
    JLabel confirmPasswordLabel = new JLabel(Translator.translate("passwd.new"));
    JLabel deleteUserLabel = new JLabel(Translator.translate("passwd.deleteuser"));
    JTextField newUserNameField = new JTextField(25);
    JPasswordField oldPasswordField = new JPasswordField(25);
    JPasswordField newPasswordField = new JPasswordField(25);
    JPasswordField confirmPasswordField = new JPasswordField(25);
    JCheckBox changePasswordCheck = new JCheckBox(Translator.translate("passwd.change"), false);
    JCheckBox addUserCheck = new JCheckBox(Translator.translate("passwd.adduser"), false);
    /**
     * Filled only on the administrator's menu screen; its empty first entry means that no user is
     * chosen.
     */
    JComboBox userComboBox = new JComboBox();
    JButton closeButton = new JButton(Translator.translate("system.close2"));
    /**
     * Back returns to the menu screen, while closeButton only closes; both show the same caption.
     */
    JButton backButton = new JButton(Translator.translate("system.close2"));
    JButton changePasswordButton = new JButton(Translator.translate("general.ok"));
    JButton chooseOptionButton = new JButton(Translator.translate("general.ok"));
    JButton addUserButton = new JButton(Translator.translate("general.ok"));
    JButton deleteUserButton = new JButton(Translator.translate("system.delete"));
    JPanel topPanel = new JPanel();
    JPanel secondPanel = new JPanel();
    JPanel thirdPanel = new JPanel();
    JPanel buttonPanel = new JPanel();
    JPanel deletePanel = new JPanel();
    /**
     * Name of the user the frame acts for. It is passed to every frame opened from this one and
     * used for the password checks.
     */
    private String currentUser;

  /**
   * Change-password screen with old, new and confirm fields, OK (changePasswordButton) and back.
   * mode is not read.
   */
  public UserAdminFrame(String username,int mode){
    GridLayout grid = new GridLayout(4,1);
    setLayout(grid);
    Dimension screenSize = ScreenUtils.getScreenSize2();
    setBounds((screenSize.width - 500)/2, (screenSize.height - 350)/2, 500, 350); // window within the screen
    setTitle(Translator.translate("passwd.change"));
    setBackground(Color.lightGray);
    currentUser=username;
    
	Image img = this.getToolkit().getImage(Translator.translate("window.logo.small"));
	MediaTracker mt = new MediaTracker(this);
	mt.addImage(img,0);
	try{
		mt.waitForAll();
	} catch (java.lang.InterruptedException eimg){

	}
	setIconImage(img);
	
    Font font = new Font("Dialog",Font.BOLD,12);    
    oldPasswordLabel.setFont(font);
    Font font1 = new Font("Dialog",Font.BOLD,12);
    topPanel.add(oldPasswordLabel);
    topPanel.add(oldPasswordField);
    newPasswordLabel.setFont(font1);
    secondPanel.add(newPasswordLabel);
    secondPanel.add(newPasswordField);
    thirdPanel.add(confirmPasswordLabel);
    thirdPanel.add(confirmPasswordField);
    changePasswordButton.addActionListener(this);
    backButton.addActionListener(this);
    buttonPanel.add(changePasswordButton);
    buttonPanel.add(backButton);
    
    add(topPanel);
    add(secondPanel);
    add(thirdPanel);
    add(buttonPanel);
    addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent event) {
            setVisible(false); // hide the Frame
            dispose(); // free the system resources
        }
    });

    setVisible(true);
  }
  
  /**
   * Menu screen: the user ticks change password and/or add user and presses OK
   * (chooseOptionButton).
   */
  public UserAdminFrame(String username){
	  GridLayout grid = new GridLayout(5,1);
	  setLayout(grid);
	  Dimension screenSize = ScreenUtils.getScreenSize2();
	  setBounds((screenSize.width - 500)/2, (screenSize.height - 350)/2, 500, 350); // window within the screen
	  setTitle("User-Management");
	  setBackground(Color.lightGray);
	  currentUser=username;
	  
	Image img = this.getToolkit().getImage(Translator.translate("window.logo.small"));
	MediaTracker mt = new MediaTracker(this);
	mt.addImage(img,0);
	try{
		mt.waitForAll();
	} catch (java.lang.InterruptedException eimg){

	}
	setIconImage(img);
	  
	  Font font = new Font("Dialog",Font.BOLD,16);    
	  oldPasswordLabel.setFont(font);
	  JLabel lb1 = new JLabel(Translator.translate("passwd.adduser") + "/" + Translator.translate("passwd.change"));
	  lb1.setFont(font);
	  topPanel.add(lb1);
	  secondPanel.add(changePasswordCheck);
	  thirdPanel.add(addUserCheck);
	  // can't create new user in online mode, so disable
	  if(MainFrame.getInstance().getDbMode().equals("online")) {
		  addUserCheck.setEnabled(false);
	  }
	  chooseOptionButton.addActionListener(this);
	  closeButton.addActionListener(this);
	  buttonPanel.add(chooseOptionButton);
	  buttonPanel.add(closeButton);
	  
	  // The delete row is filled only for the name administrator outside online mode. Otherwise
	  // deletePanel is added empty, which keeps the grid at five rows.
	  if(username.equals("administrator") && ! MainFrame.getInstance().getDbMode().equals("online")){
		    userComboBox.addItem("");
		    // The TreeSet sorts the names and drops duplicates before they go into the combo box.
		    TreeSet<String> userNames = new TreeSet<String>();
		      try{
		        userResultSet = DatabaseManager.queryResultSet(userResultSet,"SELECT * FROM user ORDER by user");
		      
		        // Rewinds the cursor before reading. Any failure is logged, and the list keeps
		        // only the names read before it.
		        userResultSet.beforeFirst();
		        while (userResultSet.next()) {
		    	  userNames.add(userResultSet.getString("user"));
		        }
		        userResultSet.close();
		      }catch (Exception eUserQuery){
		        MainFrame.getInstance().getLogger().info("Error getting user!");
		      }
		     for (Iterator iterator = userNames.iterator(); iterator.hasNext(); ) {
		    	userComboBox.addItem(iterator.next());
		     }			  
		  deleteUserButton.addActionListener(this);
		  deleteUserButton.setBackground(Color.red);
		  deletePanel.add(deleteUserLabel);
		  deletePanel.add(userComboBox);
		  deletePanel.add(deleteUserButton);
	  }
	  add(topPanel);
	  add(secondPanel);
	  add(thirdPanel);
	  add(deletePanel);
	  add(buttonPanel);
	  addWindowListener(new WindowAdapter() {
		    public void windowClosing(WindowEvent event) {
		        setVisible(false); // hide the Frame
		        dispose(); // free the system resources
		    }
		});

	  setVisible(true);  
  }
  
  /**
   * Add-user screen with name, new and confirm password fields, OK (addUserButton) and back. mode
   * and extra are not read.
   */
  public UserAdminFrame(String username,int mode,int extra){
	    GridLayout grid = new GridLayout(4,1);
	    setLayout(grid);
	    Dimension screenSize = ScreenUtils.getScreenSize2();
	    setBounds((screenSize.width - 500)/2, (screenSize.height - 350)/2, 500, 350); // window within the screen
	    setTitle(Translator.translate("passwd.adduser"));
	    setBackground(Color.lightGray);
	    currentUser=username;
	    
		Image img = this.getToolkit().getImage(Translator.translate("window.logo.small"));
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img,0);
		try{
			mt.waitForAll();
		} catch (java.lang.InterruptedException eimg){

		}
		setIconImage(img);
	    
	    Font font = new Font("Dialog",Font.BOLD,12);    
	    JLabel lb1 = new JLabel(Translator.translate("passwd.newuser"));
	    Font font1 = new Font("Dialog",Font.BOLD,12);
	    lb1.setFont(font);
	    topPanel.add(lb1);
	    topPanel.add(newUserNameField);
	    newPasswordLabel.setFont(font1);
	    secondPanel.add(newPasswordLabel);
	    newPasswordField.setEchoChar('*');
	    secondPanel.add(newPasswordField);
	    thirdPanel.add(confirmPasswordLabel);
	    confirmPasswordField.setEchoChar('*');
	    thirdPanel.add(confirmPasswordField);
	    addUserButton.addActionListener(this);
	    backButton.addActionListener(this);
	    buttonPanel.add(addUserButton);
	    buttonPanel.add(backButton);
	    
	    add(topPanel);
	    add(secondPanel);
	    add(thirdPanel);
	    add(buttonPanel);
	    addWindowListener(new WindowAdapter() {
	        public void windowClosing(WindowEvent event) {
	            setVisible(false); // hide the Frame
	            dispose(); // free the system resources
	        }
	    });

	    setVisible(true);
	  }  

  /**
   * All fields are read first, whatever screen is shown. Fields that a screen does not show are
   * empty, and selectedUser is null unless the combo box was filled.
   */
  public void actionPerformed(ActionEvent event) {

    Object source = event.getSource();
    boolean con = false;

    
    
    String newUser = newUserNameField.getText();
    String oldPassword = oldPasswordField.getText();
    String newPassword=newPasswordField.getText();
    String confirmPassword=confirmPasswordField.getText();
    String selectedUser = (String) userComboBox.getSelectedItem();
    
    // deleteUserButton has a listener only on the administrator's menu screen, so selectedUser is
    // never null here. An empty selection and the administrator account are refused. The name
    // leaves the list only when deleteUser does not throw.
    if(source.equals(deleteUserButton)) {
	    if(selectedUser.equals("")) {
	    	new MessageDialog(Translator.translate("passwd.error.no.user.select"));
	    } else if(selectedUser.equals("administrator")) {
	    	new MessageDialog(Translator.translate("passwd.error.delete.admin"));
	    } else {
	        // A confirm result of 0 is taken as yes.
	        if (ConfirmDialog.confirm(Translator.translate("passwd.question.delete.user") + " " + selectedUser + "?", Translator.translate("general.attention"), this) == 0) {
	        	try {
	        		UserDao.deleteUser(selectedUser);
	        		userComboBox.removeItem(selectedUser);
			      } catch (Exception eDelUserQuery){
			        MainFrame.getInstance().getLogger().info(Translator.translate("passwd.error.delete.user"));
			      }	        	
	        }	
	   }
	}              
    
    // Close only disposes this frame and opens no other.
    if(source.equals(closeButton)){
        
        setVisible(false); // hide the Frame
        dispose(); // free the system resources	
    }
    
    // Back opens a fresh menu screen before it disposes this form.
    if(source.equals(backButton)){
        
    	new UserAdminFrame(currentUser);
    	setVisible(false); // hide the Frame
        dispose(); // free the system resources	
    } 
    
    // If both boxes are ticked, both the change-password and the add-user screens open, and each
    // branch disposes this menu.
    if(source.equals(chooseOptionButton)){
        
    	if(changePasswordCheck.isSelected()){
    		new UserAdminFrame(currentUser,0);
    		setVisible(false); // hide the Frame
            dispose(); // free the system resources	
    	}    		
    	if(addUserCheck.isSelected()){
    		new UserAdminFrame(currentUser,0,0);
    		setVisible(false); // hide the Frame
            dispose(); // free the system resources	
    	}    	
    } 
    
    if(source.equals(changePasswordButton)) {
      // All three fields must be non-empty; otherwise nothing is checked.
      if(newPassword.equals("") || oldPassword.equals("") || confirmPassword.equals("")) {
          new MessageDialog(Translator.translate("error.input.incomplete"));
      } else {
        boolean exists=false;
        exists = Passwort.checkPassword(currentUser,oldPassword);
        MainFrame.getInstance().getLogger().info(""+exists);
        // Passes only if checkPassword accepts the old password and the new and confirm entries
        // are equal. On success the form is cleared and replaced by the menu screen. On failure
        // one error message covers both cases, and all three fields are cleared.
        if ((exists == true) && newPassword.equals(confirmPassword)) {
        	exists = Passwort.changePassword(currentUser,oldPassword,newPassword,confirmPassword);
          oldPasswordField.setText("");
          newPasswordField.setText("");
          confirmPasswordField.setText("");
          new UserAdminFrame(currentUser);
          setVisible(false); // hide the Frame
          dispose(); // free the system resources
        }else {
            new MessageDialog(Translator.translate("passwd.error.new.passwd"));
            oldPasswordField.setText("");
            newPasswordField.setText("");
            confirmPasswordField.setText("");
          }
      }
    } 
    
    if(source.equals(addUserButton)) {
        // The name and both passwords are required. Mismatched passwords clear only the two
        // password fields and keep the name.
        if(newPassword.equals("") || newUser.equals("") || confirmPassword.equals("")) {
            new MessageDialog(Translator.translate("error.input.incomplete"));
        } else {
          if(newPassword.equals(confirmPassword)){
          	boolean exists = false;
          	boolean contr = false;
          	// A new name is stored with its password hashed by Md5Util. Its id is then read back
          	// by name and used to add it to the event, so these calls must stay in this order. The
          	// form stays open, cleared for another entry.
          	exists = Passwort.userExists(newUser);      	
          	if (exists == false){
          		newPassword = Md5Util.hash(newPassword);
          		UserDao.insertUser(newUser, newPassword);
          		int newuserid = UserDao.findUserId(newUser);
          		UserDao.addUserToEvent(newuserid);
          	    newUserNameField.setText("");
          	    newPasswordField.setText("");
          	    confirmPasswordField.setText("");          			
          	}else {
              // An existing name is rejected, and all three fields are cleared.
              new MessageDialog(Translator.translate("passwd.error.user.newuser"));
              newUserNameField.setText("");
              newPasswordField.setText("");
              confirmPasswordField.setText("");          	  
            }
          }else{
  				new MessageDialog(Translator.translate("passwd.error.passwd.match"));
  				newPasswordField.setText("");
  				confirmPasswordField.setText("");          				          		
          }
        }
      }    
  }
  
}
