/*
 * Stores one match-request URL and an optional auth header as a single AppSettings string of the
 * form "url;auth", and uses it to request the next match. The constructor builds a collapsed
 * two-row form and fills it from the stored string. Save validates the URL before writing, and
 * Remove clears both fields and the setting. The static requestNextMatch splits the same string,
 * checks the license and MainFrame's enable flag, picks a tatami number, and passes URL, number
 * and header to JsonFetcher.fetch.
 */
package org.belrerio.set.ui.panels;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import org.jdesktop.swingx.JXTaskPane;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.license.LicenseUtils;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.remote.JsonFetcher;
import org.belrerio.set.tatami.TatamiParser;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.validation.InputValidator;

public class RequestMatchPanel extends JXTaskPane { // JXTaskPane
  private static final long serialVersionUID = 7943843465802305323L;
  
  
  /**
   * Created at field initialisation so buildLayout, loadStoredUrl, saveUrl and the listeners all
   * share the same components.
   */
  JLabel urlLabel = new JLabel (Translator.translate("New URL"));

  JTextField urlField = new JTextField (20); 
  JTextField authField = new JTextField (20); 
  JButton addButton = new JButton(Translator.translate("general.save"));  
  JButton removeButton = new JButton(Translator.translate("activity_monitor_tatami_button_remove"));  

  public RequestMatchPanel(){
    buildLayout();
  }
  
  private void buildLayout(){
    setTitle ("Request Match URL");
    setSpecial(false);
    setCollapsed(true);
    
    JPanel ptatman = new JPanel(new GridBagLayout());
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.insets = new Insets(4, 4, 4, 4); // 4 px padding all around
    gbc.anchor = GridBagConstraints.WEST;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    
    
    JPanel pbadd = new JPanel();
    pbadd.add(addButton);
    
    JLabel lsearch = new JLabel (Translator.translate("List of URLs"));
    lsearch.setHorizontalAlignment(SwingConstants.RIGHT);

    JPanel pbremove = new JPanel();
    pbremove.add(removeButton);
    
    urlLabel.setHorizontalAlignment(SwingConstants.RIGHT);

    JLabel lauth = new JLabel ("Auth. Header (Optional)");
    lauth.setHorizontalAlignment(SwingConstants.RIGHT);

    // Fills the fields from the stored setting once, during construction.
    loadStoredUrl();

    addButton.setIcon(new ImageIcon("images/add.png"));
    addButton.addActionListener(new ActionListener() {
    @Override
      public void actionPerformed(ActionEvent evt) { 
        // Rejects an empty URL or one that fails InputValidator.checkUrl; the auth header is not
        // checked.
        if(urlField.getText().trim().equals("") || !InputValidator.checkUrl(urlField.getText().trim())) {
          new MessageDialog("No valid URL!");
        } else {
          saveUrl();
        }
      }  
    });

    removeButton.setIcon(new ImageIcon("images/delete.png"));
    removeButton.addActionListener(new ActionListener() {
    @Override
      public void actionPerformed(ActionEvent evt) { 
        // Storing an empty string makes requestNextMatch skip the request silently.
        authField.setText("");      
        urlField.setText("");      
        AppSettings.setSetMatchRequestUrl("");
        AppSettings.saveSettings();
      }  
    });

    this.setBorder(new TitledBorder(null, "Request Match URL", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 10)));


    // Two-row grid: labels in column 0, fields in column 1 with weightx 1 so only they take extra
    // width, buttons in column 2.
    int row = 0;

    gbc.gridx = 0;
    gbc.gridy = row;
    gbc.weightx = 0;
    ptatman.add(urlLabel, gbc);

    gbc.gridx = 1;
    gbc.gridy = row;
    gbc.weightx = 1;
    ptatman.add(urlField, gbc);

    gbc.gridx = 2;
    gbc.gridy = row;
    gbc.weightx = 0;
    ptatman.add(pbadd, gbc);
    row++;

    gbc.gridx = 0;
    gbc.gridy = row;
    gbc.weightx = 0;
    ptatman.add(lauth, gbc);

    gbc.gridx = 1;
    gbc.gridy = row;
    gbc.weightx = 1;
    ptatman.add(authField, gbc);

    gbc.gridx = 2;
    gbc.gridy = row;
    gbc.weightx = 0;
    ptatman.add(pbremove, gbc);
    row++;

    this.add(ptatman);
  }

  private void loadStoredUrl(){
    if(!AppSettings.getSetMatchRequestUrl().equals("")) {
      try {
        String[] tatamis = AppSettings.getSetMatchRequestUrl().split(";",-1);
        urlField.setText(tatamis[0]); 
        authField.setText(tatamis[1]); 
      } catch(Exception ex){
        // do nothing
      }
    }
  }

  private void saveUrl(){
    String authstr = "";
    if(!authField.getText().trim().equals("")){
      authstr = authField.getText().trim();
    }
    String newurl = urlField.getText().trim() + ";" + authstr; 

    if(!urlField.getText().trim().equals("")) {
      AppSettings.setSetMatchRequestUrl(newurl);
      AppSettings.saveSettings();
    } else {
      AppSettings.setSetMatchRequestUrl("");
      AppSettings.saveSettings();
    }
  }

  /**
   * Requests the next match for this tatami from the stored URL (stored as "url;authheader").
   */
  public static void  requestNextMatch(){

    try { 
      // An empty setting returns with no message; without a license, or with a license but match
      // requests disabled in MainFrame, a different error message is shown for each case.
      if(!AppSettings.getSetMatchRequestUrl().equals("")) {
        if(LicenseUtils.hasLicense()) {
          if(MainFrame.getInstance().isMatchRequestEnabled() ) {
            String[] tatamis = AppSettings.getSetMatchRequestUrl().split(";",-1);
    
            // A result of 0 means the monitor name yields no number, so the user picks one from 1
            // to 100 (default 1); cancelling leaves 0.
            int tataminumber = TatamiParser.parseTatamiNumber(AppSettings.getMonitorName());
    
            if(tataminumber == 0){
              SpinnerNumberModel model = new SpinnerNumberModel(1, 1, 100, 1);  
              JSpinner spinner = new JSpinner(model);  
              int result = JOptionPane.showConfirmDialog(null, spinner, "Request next Match for FOP: ",  JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);  
              if(result == JOptionPane.OK_OPTION) {
                tataminumber = (int) spinner.getValue();
              }
            }
    
            // Only a positive number triggers the fetch; any exception on this path is printed and
            // swallowed.
            if(tataminumber > 0){
              JsonFetcher.fetch(tatamis[0], tataminumber, tatamis[1]);
            }
          } else {
            new MessageDialog("Error: No valid License for requesting matches from third party system!");
          }
        } else {
          new MessageDialog("Error: No valid License!");
  
        }

      }
    } catch(Exception ex) {
      ex.printStackTrace();
    }
  }
}
