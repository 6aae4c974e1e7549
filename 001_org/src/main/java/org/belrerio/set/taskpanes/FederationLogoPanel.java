/*
 * Builds a task pane for choosing the federation logo image. A read-only field shows the path held
 * in AppSettings, a search button picks an image file through the chooser from MainFrame, and a
 * remove button clears the setting. Each button writes through AppSettings.setFederationLogo and
 * then calls saveSettings, and the field is updated to match the written value.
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

public class FederationLogoPanel extends JXTaskPane {

  private static final long serialVersionUID = 7943843465802305323L;
  /**
   * Shows the stored federation logo path. The user cannot type into it; only the search and
   * remove listeners set its text after the constructor runs.
   */
  private JTextField federationLogoPathField;

  public FederationLogoPanel() {
    buildUi();
  }

  private void buildUi() {

    setTitle(Translator.translate("accreditation.federationlogo"));
    setSpecial(false);
    setCollapsed(false);

    federationLogoPathField = new JTextField(20);
    federationLogoPathField.setEditable(false);
    // Initial text is read from AppSettings once, at construction.
    federationLogoPathField.setText(AppSettings.getFederationLogo());

    JButton bfederationlogosearch =
      new JButton(Translator.translate("registration.regind.search"));
    bfederationlogosearch.setIcon(new ImageIcon("images/zoom.gif"));

    bfederationlogosearch.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        // The chooser's mode, title, type, selection and filter are set anew on every click, so it
        // always opens as a single-file open dialog with the image filter, whatever state earlier
        // use left it in.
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
            // The check is case-insensitive and accepts four endings. "Crest.JPEG" becomes
            // "crest.jpeg" and passes, while "crest.bmp" is hidden. Directories are always
            // accepted, so folders stay navigable.
            if (!f.getName().toLowerCase().endsWith(".jpg")
              && !f.getName().toLowerCase().endsWith(".gif") && !f.getName().toLowerCase().endsWith(".png")
              && !f.getName().toLowerCase().endsWith(".jpeg")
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
        // Passing null as the button text keeps the OPEN_DIALOG type set above. Cancelling or
        // closing returns something other than APPROVE_OPTION, and nothing is changed.
        if (MainFrame.getInstance().getFileChooser().showDialog(new JFrame(), null) == JFileChooser.APPROVE_OPTION) {
          try {
            // Backslashes are turned into forward slashes, so "D:\logos\fed.png" is stored as
            // "D:/logos/fed.png". The field is set first and its trimmed text is what gets stored;
            // an exception from saving is printed and the field keeps the new path.
            federationLogoPathField.setText(
              MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/'));
            AppSettings.setFederationLogo(federationLogoPathField.getText().trim());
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
          // The setting is cleared and saved before the field is emptied. If either call throws,
          // the field still shows the previous path.
          AppSettings.setFederationLogo("");
          AppSettings.saveSettings();
          federationLogoPathField.setText("");
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
    // A JPanel's default FlowLayout lays out the field and the two buttons in one row, and the
    // pane holds just this panel.
    JPanel pfederationlogo = new JPanel();
    pfederationlogo.add(federationLogoPathField);
    pfederationlogo.add(bfederationlogosearch);
    pfederationlogo.add(bfederationlogoreset);
    add(pfederationlogo);
  }

}
