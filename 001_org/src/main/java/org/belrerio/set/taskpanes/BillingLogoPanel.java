/*
 * Shows and edits the stored path of the billing invoice header logo inside an expanded task pane.
 * The constructor builds a read-only text field filled from AppSettings, plus two buttons. The
 * search button sets up the application's shared file chooser from MainFrame. When the user
 * approves a file, it writes the chosen path to the field and to AppSettings and saves the
 * settings. The remove button stores an empty path, saves, and then empties the field. The field
 * changes only through these handlers, so after each successful action it shows the stored
 * setting.
 */
package org.belrerio.set.taskpanes;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

import org.jdesktop.swingx.JXTaskPane;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.i18n2.Translator;

public class BillingLogoPanel extends JXTaskPane {

	private static final long serialVersionUID = 7943843465802305323L;
	
	/**
	 * Read-only display of the stored logo path; users cannot type in it, so every change after
	 * construction comes from the two button handlers.
	 */
	private JTextField logoPathField;
	
	public BillingLogoPanel() {
		buildPanel();
	}
	
	private void buildPanel() {
		setTitle("Billing Invoice Header Logo");
		setSpecial(false);
		setCollapsed(false);
		
    	logoPathField = new JTextField(20);
    	logoPathField.setEditable(false);
    	logoPathField.setText(AppSettings.getBillingLogo());
        
        JButton bfederationlogosearch = new JButton(Translator.translate("registration.regind.search"));
        bfederationlogosearch.setIcon(new ImageIcon("images/zoom.gif"));
        bfederationlogosearch.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent evt) {
        		// open dialog to select picture
                MainFrame.getInstance().getFileChooser().setDialogType(0);
                MainFrame.getInstance().getFileChooser().setDialogTitle(Translator.translate("main.menu.load"));
                MainFrame.getInstance().getFileChooser().setFileSelectionMode(0);
                MainFrame.getInstance().getFileChooser().setMultiSelectionEnabled(false);
                MainFrame.getInstance().getFileChooser().setAcceptAllFileFilterUsed(false);
                MainFrame.getInstance().getFileChooser().setCurrentDirectory(MainFrame.getInstance().getFileChooser().getCurrentDirectory());
                MainFrame.getInstance().getFileChooser().setFileFilter(new FileFilter() {
                	public boolean accept (File f) {
                		// Extensions are compared after lowercasing, so LOGO.PNG and photo.Jpeg
                		// both pass. Directories are accepted so the user can still browse into
                		// folders.
                		if (f.getName().toLowerCase().endsWith(".jpg") || 
                			f.getName().toLowerCase().endsWith(".gif") || 
                			f.getName().toLowerCase().endsWith(".png") || 
                			f.getName().toLowerCase().endsWith(".jpeg") || 
                			f.isDirectory()) return true;
                		else return false;
                	}
                	public String getDescription() {
                		return "Image Files";
                	}
                });
                if (MainFrame.getInstance().getFileChooser().showOpenDialog(new JFrame()) == JFileChooser.APPROVE_OPTION) {
                  try {
                  	// Backslashes become forward slashes before storing, so C:\img\logo.png is
                  	// shown and kept as C:/img/logo.png. Any exception from the store or save is
                  	// printed, but the field has already been updated.
                  	logoPathField.setText(MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\','/'));  
                  	AppSettings.setBillingLogo(logoPathField.getText().trim());
                  	AppSettings.saveSettings();
                  } catch (Exception e) {
                  	e.printStackTrace();
                  }
                }
        	}
		});
        
        JButton bfederationlogoreset = new JButton(Translator.translate("activity_monitor_tatami_button_remove"));
        bfederationlogoreset.setIcon(new ImageIcon("images/delete.png"));
        bfederationlogoreset.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent evt) {
				try {
					// The setting is emptied and saved before the field is cleared, so if either
					// call throws, the field still shows the old path.
					AppSettings.setBillingLogo("");
					AppSettings.saveSettings();
					logoPathField.setText("");    		
				} catch (Exception e) {
					e.printStackTrace();
				}          	
        	}
		});
    	
    	JPanel pfederationlogo = new JPanel();
    	pfederationlogo.add(logoPathField);
    	pfederationlogo.add(bfederationlogosearch);
    	pfederationlogo.add(bfederationlogoreset);
    	
    	add(pfederationlogo);
	}
}
