/*
 * Builds a task pane for choosing the event logo image: a read-only text field showing the path
 * held in AppSettings, a search button and a remove button. The search button sets up the chooser
 * from MainFrame for single image files and, on approval, shows the chosen path, stores it with
 * AppSettings.setEventLogo and calls saveSettings. The remove button stores an empty string, calls
 * saveSettings and clears the field.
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
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;

public class EventLogoPanel extends JXTaskPane {

  private static final long serialVersionUID = 7943843465802305323L;
  /**
   * Display of the stored logo path. It is not editable, so after construction only the two button
   * listeners change its text.
   */
  private JTextField eventLogoPathField;

  public EventLogoPanel() {
    buildUi();
  }

  private void buildUi() {

    setTitle(Translator.translate("accreditation.eventlogo"));
    setSpecial(false);
    setCollapsed(false);

    eventLogoPathField = new JTextField(20);
    eventLogoPathField.setEditable(false);
    // Filled once from AppSettings when the pane is built. Later changes reach it only through the
    // search and remove listeners.
    eventLogoPathField.setText(AppSettings.getEventLogo());

    JButton beventlogosearch =
      new JButton(Translator.translate("registration.regind.search"));
    beventlogosearch.setIcon(new ImageIcon("images/zoom.gif"));

    beventlogosearch.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        // Every chooser option is applied again on each click. Whatever state the chooser returned
        // by MainFrame holds, it opens in files-only, single-selection open mode with the image
        // filter below.
        MainFrame.getInstance().getFileChooser().setFileSelectionMode(JFileChooser.FILES_ONLY);
        MainFrame.getInstance().getFileChooser().setDialogTitle(Translator.translate("main.menu.load"));
        MainFrame.getInstance().getFileChooser().setDialogType(JFileChooser.OPEN_DIALOG);
        MainFrame.getInstance().getFileChooser().setMultiSelectionEnabled(false);
        MainFrame.getInstance().getFileChooser().setFileHidingEnabled(false);
        MainFrame.getInstance().getFileChooser().setCurrentDirectory(MainFrame
          .getInstance()
          .getFileChooser()
          .getCurrentDirectory());
        MainFrame.getInstance().getFileChooser().setFileFilter(new FileFilter() {
          public boolean accept(File f) {
            // The match ignores case, so "Logo.PNG" is lowercased to "logo.png" and accepted.
            // "logo.jpeg" matches none of the three endings and is hidden. Directories always
            // pass, so the user can still browse into folders.
            if (!f.getName().toLowerCase().endsWith(".jpg")
              && !f.getName().toLowerCase().endsWith(".gif") && !f.getName().toLowerCase().endsWith(".png")
              && !f.isDirectory()) {
              return false;
            } else {
              return true;
            }
          }

          public String getDescription() {
            return "Image Files";
          }
        });
        // A null button text leaves the OPEN_DIALOG type set above, so the approve button keeps
        // its default label. Any result other than APPROVE_OPTION leaves the field and the setting
        // unchanged.
        if (MainFrame.getInstance().getFileChooser().showDialog(new JFrame(), null) == JFileChooser.APPROVE_OPTION) {
          try {
            // Backslashes become forward slashes, so "C:\img\logo.png" is shown and stored as
            // "C:/img/logo.png". The field is updated before the setting is written, so if saving
            // throws, the exception is printed and the field already shows the new path.
            eventLogoPathField.setText(
              MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/'));
            AppSettings.setEventLogo(eventLogoPathField.getText().trim());
            AppSettings.saveSettings();
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
    });

    JButton beventlogoreset = new JButton(Translator.translate("activity_monitor_tatami_button_remove"));
    beventlogoreset.setIcon(new ImageIcon("images/delete.png"));

    beventlogoreset.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        try {
          // The empty setting is saved before the field is cleared. If either AppSettings call
          // throws, the field keeps showing the old path.
          AppSettings.setEventLogo("");
          AppSettings.saveSettings();
          eventLogoPathField.setText("");
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
    // The field and both buttons share one JPanel, whose default FlowLayout places them side by
    // side, and that panel is the task pane's only content.
    JPanel pevnetlogo = new JPanel();
    pevnetlogo.add(eventLogoPathField);
    pevnetlogo.add(beventlogosearch);
    pevnetlogo.add(beventlogoreset);
    add(pevnetlogo);
  }

}
