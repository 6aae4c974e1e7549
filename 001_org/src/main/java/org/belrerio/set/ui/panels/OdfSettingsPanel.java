/*
 * Builds a settings pane with three bordered sections. The first chooses, edits or clears an ODF
 * properties file. The second chooses, clears or opens an ODF save directory, and can show an ODF
 * log. The third starts and stops a UDP listener held by MainFrame. Each path change is written to
 * AppSettings and saved at once, and the read-only text fields mirror those settings, loaded once
 * at construction. The status label starts as "Not running" and changes only after a Start or Stop
 * click, based on what MainFrame then reports.
 */
package org.belrerio.set.ui.panels;

import com.github.lgooddatepicker.zinternaltools.WrapLayout;

import java.awt.Desktop;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileFilter;

import org.jdesktop.swingx.JXTaskPane;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.utils.editor.LogViewer;

public class OdfSettingsPanel  extends JXTaskPane { // JXTaskPane

  private static final long serialVersionUID = -6226013778961040506L;

  /**
   * Read-only mirror of the stored ODF properties path, changed only by the search and remove
   * buttons; empty means no file is chosen.
   */
  private JTextField propsPathField;

  private JLabel emptyLabel = new JLabel ();
  /**
   * Read-only mirror of the stored ODF save directory, changed only by its search and remove
   * buttons.
   */
  private JTextField saveDirField;
  /**
   * HTML badge for the UDP listener state; the Start and Stop handlers swap it between this red
   * "Not running" markup and a green "Running" one.
   */
  private JLabel statusLabel = new JLabel("<html><div style='background-color:#f44336;color:black;padding:6px 12px;border-radius:12px;font-family:sans-serif;font-weight:bold;text-align:center;'>Not running</div></html>");

  public OdfSettingsPanel(){
    setTitle ("ODF Settings");
    setSpecial(false);
    setCollapsed(false);

    propsPathField = new JTextField (20); 
    propsPathField.setEditable(false); 
    propsPathField.setText(AppSettings.getSetOdfPropertiesFile());

    JButton bcertlogosearch = new JButton (Translator.translate("registration.regind.search")); 
    bcertlogosearch.setIcon(new ImageIcon("images/zoom.gif"));
    bcertlogosearch.addActionListener(new ActionListener() { 
      @Override
      public void actionPerformed (ActionEvent evt) { 
        // The chooser is shared through MainFrame, so every relevant property is set again before
        // each use; the save-directory button leaves it in DIRECTORIES_ONLY mode, and this resets
        // it to files.
        MainFrame.getInstance().getFileChooser().setDialogType(JFileChooser.OPEN_DIALOG);
        MainFrame.getInstance().getFileChooser().setDialogTitle(Translator.translate("main.menu.load"));
        MainFrame.getInstance().getFileChooser().setFileSelectionMode(JFileChooser.FILES_ONLY);
        MainFrame.getInstance().getFileChooser().setMultiSelectionEnabled(false);
        MainFrame.getInstance().getFileChooser().setAcceptAllFileFilterUsed(false);
        // Relative path, so it resolves against the process working directory.
        MainFrame.getInstance().getFileChooser().setCurrentDirectory(new File ("propsodf"));
        MainFrame.getInstance().getFileChooser().setSelectedFile(MainFrame.getInstance().getFileChooser().getCurrentDirectory()); 
        MainFrame.getInstance().getFileChooser().setFileFilter( new FileFilter() { 
          @Override
          public boolean accept (File f)  {
            // Directories are accepted so the user can navigate, and the extension test is
            // case-insensitive, so "Odf.PROPERTIES" is listed too.
            if (f.getName().toLowerCase().endsWith(".properties")  || f.isDirectory()) 
              return true;
            else 
              return false;
          } 
          @Override
          public String getDescription ()  {
            return "Properties Files";
          }
        }); 
        // Only an approved choice is stored; cancelling leaves both the field and the setting
        // unchanged.
        if (MainFrame.getInstance().getFileChooser().showOpenDialog(new JFrame()) == JFileChooser.APPROVE_OPTION) {
          try {
            // Backslashes become forward slashes, so "C:\cfg\odf.properties" is stored as
            // "C:/cfg/odf.properties"; the setting is then taken from the field, trimmed.
            propsPathField.setText(MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/'));
            AppSettings.setSetOdfPropertiesFile(propsPathField.getText().trim());
            AppSettings.saveSettings();
          } catch(Exception ex) {
            ex.printStackTrace();
          }												
        } 
      }
    });

    JButton bedit = new JButton (Translator.translate("main.menu.edit")); 
    bedit.setIcon(new ImageIcon("images/Write1b.gif"));

    bedit.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed (ActionEvent evt) { 
        // An empty setting is the "nothing chosen" marker written by the remove button; the
        // existence check makes a deleted file produce a message instead of opening the viewer.
        if(!AppSettings.getSetOdfPropertiesFile().equals("")) {
          File propfile = new File(AppSettings.getSetOdfPropertiesFile());
          if(propfile.exists()) {
            // Opens the configured file in LogViewer with content type "text/properties", passing
            // the stored path and the resolved absolute path.
            new  LogViewer(
              AppSettings.getSetOdfPropertiesFile(), 
              true,
              AppSettings.getSetOdfPropertiesFile(),
              false,
              propfile.getAbsolutePath(),
              "text/properties",
              false,
              "",
              ""
            ); 
          } else {
            new MessageDialog("File does not exist: " + AppSettings.getSetOdfPropertiesFile());
          }
        } else {
          new MessageDialog("Please select a Properties File!");
        }
      }  
    });

    JButton bcerttemplatereset = new JButton (Translator.translate("activity_monitor_tatami_button_remove")); 
    bcerttemplatereset.setIcon(new ImageIcon("images/delete.png"));
    bcerttemplatereset.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed (ActionEvent evt) {
        try {
          // The setting is cleared and saved before the field, so the empty marker that the edit
          // button tests is persisted.
          AppSettings.setSetOdfPropertiesFile("");
          AppSettings.saveSettings();
          propsPathField.setText("");
        } catch(Exception ex) {
          ex.printStackTrace();
        }
      }
    });

    JPanel pcerttemplate = new JPanel();
    pcerttemplate.setBorder(new TitledBorder(null, "ODF Properties", TitledBorder.DEFAULT_JUSTIFICATION,TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 10)));
    pcerttemplate.setLayout(new WrapLayout());
    pcerttemplate.add(new JLabel("Properties File"));
    pcerttemplate.add(propsPathField);
    pcerttemplate.add(bcertlogosearch);
    pcerttemplate.add(bedit);
    pcerttemplate.add(bcerttemplatereset);

    add(pcerttemplate);

    JPanel pposturl = new JPanel();
    pposturl.setBorder(new TitledBorder(null, "ODF Save Directory", TitledBorder.DEFAULT_JUSTIFICATION,TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 10)));
    pposturl.setLayout(new WrapLayout()); 
    pposturl.add(new JLabel("ODF save directory"));

    saveDirField = new JTextField (40);
    saveDirField.setEditable(false);
    saveDirField.setText(AppSettings.getSetOdfSaveDirectory());
    pposturl.add(saveDirField);

    JButton bposturl = new JButton (Translator.translate("registration.regind.search")); 
    bposturl.setIcon(new ImageIcon("images/zoom.gif"));
    bposturl.addActionListener(new ActionListener() { 
      @Override
      public void actionPerformed (ActionEvent evt) { 

        MainFrame.getInstance().getFileChooser().setDialogType(JFileChooser.OPEN_DIALOG);
        MainFrame.getInstance().getFileChooser().setDialogTitle("Choose ODF save Directory");
        // No start directory is set here, so the dialog opens wherever the shared chooser was last
        // left.
        MainFrame.getInstance().getFileChooser().setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);  
        MainFrame.getInstance().getFileChooser().setMultiSelectionEnabled(false);
        MainFrame.getInstance().getFileChooser().setAcceptAllFileFilterUsed(false);
        MainFrame.getInstance().getFileChooser().setSelectedFile(MainFrame.getInstance().getFileChooser().getCurrentDirectory()); 
        
        if (MainFrame.getInstance().getFileChooser().showOpenDialog(new JFrame()) == JFileChooser.APPROVE_OPTION) {
          try {
            // Same separator normalisation as the properties path, e.g. "D:\out" is stored as
            // "D:/out".
            saveDirField.setText(MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/'));
            AppSettings.setSetOdfSaveDirectory(saveDirField.getText().trim());
            AppSettings.saveSettings();
          } catch(Exception ex) {
            ex.printStackTrace();
          }												
        } 
      }
    });
    pposturl.add(bposturl);

    JButton bremoveodfdirectory = new JButton (Translator.translate("activity_monitor_tatami_button_remove")); 
    bremoveodfdirectory.setIcon(new ImageIcon("images/delete.png"));
    bremoveodfdirectory.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed (ActionEvent evt) {
        try {
          // Clearing to an empty string makes the open-directory button do nothing until a new
          // directory is chosen.
          AppSettings.setSetOdfSaveDirectory("");
          AppSettings.saveSettings();
          saveDirField.setText("");
        } catch(Exception ex) {
          ex.printStackTrace();
        }
      }
    });
    pposturl.add(bremoveodfdirectory);

    JButton bopendirectory = new JButton (); 
    bopendirectory.setIcon(new ImageIcon("images/art4n.gif"));
    bopendirectory.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed (ActionEvent evt) {
        try {
          // Skipped when no directory is set; a trailing "/" is appended, and any failure from the
          // Desktop API, such as a missing directory, is swallowed by the empty catch.
          if(!AppSettings.getSetOdfSaveDirectory().equals("")){
            Desktop.getDesktop().open(new File (AppSettings.getSetOdfSaveDirectory()+"/"));
          }
        } catch(Exception ex) {
          // ignore
        }
      }
    });
    pposturl.add(bopendirectory);


    JButton bodflog = new JButton (); 
    bodflog.setIcon(new ImageIcon("images/orientation_portrait.png"));
    bodflog.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed (ActionEvent evt) {
        try {
          // Always shows the fixed relative file "log/odf.log.0", titled "odf.log", as plain text.
          new LogViewer("log/odf.log.0", false, "log/odf.log.0", true, "odf.log", "text/plain", false, "", "");
        } catch(Exception ex) {
          // ignore
        }
      }
    });
    pposturl.add(bodflog);

    add(pposturl);


    JPanel pudplistener = new JPanel();
    pudplistener.setLayout(new WrapLayout());
    pudplistener.setBorder(new TitledBorder(null, "ODF UDP Listener", TitledBorder.DEFAULT_JUSTIFICATION,TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 10)));
    pudplistener.setLayout(new WrapLayout()); 
    JLabel ludplistener = new JLabel("OVR UDP Listener port "); pudplistener.add(ludplistener);
    // Prefilled from the stored port; an edited value is only persisted when Start is pressed
    // while the listener is stopped.
    JTextField tfudpport = new JTextField(15); tfudpport.setText(AppSettings.getSetUdpListenerPort()+""); pudplistener.add(tfudpport);

    JButton bstart = new JButton ("Start"); 
    bstart.setIcon(new ImageIcon("images/server_add.png"));
    bstart.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed (ActionEvent evt) { 
        try{
          // The port is parsed and saved only when the listener is stopped; text that is not an
          // integer, e.g. "80a", shows a message and returns before the client is started.
          if(MainFrame.getInstance().isSetUdpClientStopped()){

            try {
              int port = Integer.parseInt(tfudpport.getText().trim());
              AppSettings.setSetUdpListenerPort(port+"");
              AppSettings.saveSettings();
            } catch (Exception ex) {
              new MessageDialog("Please insert a valid port!");
              return;
            } 

            MainFrame.getInstance().startSetUdpClient();
          } else {
            new MessageDialog("SET UDP Listener is already running!");
          }
          
          // The badge is taken from the client state after the action, so it also reflects a start
          // that did not leave the client running.
          if(!MainFrame.getInstance().isSetUdpClientStopped()) {
            statusLabel.setText("<html><div style='background-color:#4CAF50;color:black;padding:6px 12px;border-radius:12px;font-family:sans-serif;font-weight:bold;text-align:center;'>Running</div></html>");
          } else {
            statusLabel.setText("<html><div style='background-color:#f44336;color:black;padding:6px 12px;border-radius:12px;font-family:sans-serif;font-weight:bold;text-align:center;'>Not running</div></html>");
          }
        } catch(Exception ex){
          ex.printStackTrace();
        }
    }}); pudplistener.add(bstart);

    JButton bstop = new JButton ("Stop"); 
    bstop.setIcon(new ImageIcon("images/server_delete.png"));
    bstop.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed (ActionEvent evt) { 
        try{
          // Stops only a running client; otherwise the user is told it is not running, and the
          // badge is then refreshed the same way as in Start.
          if(!MainFrame.getInstance().isSetUdpClientStopped()){
            MainFrame.getInstance().stopSetUdpClient();
          } else {
            new MessageDialog("SET UDP Client is not running!");
          }

          if(!MainFrame.getInstance().isSetUdpClientStopped()) {
            statusLabel.setText("<html><div style='background-color:#4CAF50;color:black;padding:6px 12px;border-radius:12px;font-family:sans-serif;font-weight:bold;text-align:center;'>Running</div></html>");
          } else {
            statusLabel.setText("<html><div style='background-color:#f44336;color:black;padding:6px 12px;border-radius:12px;font-family:sans-serif;font-weight:bold;text-align:center;'>Not running</div></html>");
          }
        } catch(Exception ex){
          ex.printStackTrace();
        }
    }});
    pudplistener.add(bstop);
    pudplistener.add(statusLabel);

    add(pudplistener);
  }
}
