/*
 * Lets the user choose or clear the sponsor logo image path kept in AppSettings. The read-only
 * text field starts with the stored path. The search button sets up the main frame's shared file
 * chooser; on approval it writes the chosen path into the field, copies it into AppSettings and
 * saves. The remove button blanks the setting, saves, then empties the field.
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
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.W.settings.AppSettings;

public class SponsorLogoTaskPane extends JXTaskPane {

private static final long serialVersionUID = 7943843465802305323L;

private JTextField sponsorLogoField;

public SponsorLogoTaskPane() {
buildLayout();
}


private void buildLayout() {
setTitle(Translator.translate("accreditation.sponsorlogo"));
setSpecial(false);
setCollapsed(false);

sponsorLogoField = new JTextField(20);
sponsorLogoField.setEditable(false);
sponsorLogoField.setText(AppSettings.getSponsorLogo());



JButton bsponsorlogosearch = new JButton(Translator.translate("registration.regind.search"));
bsponsorlogosearch.setIcon(new ImageIcon("images/zoom.gif"));
bsponsorlogosearch.addActionListener(new ActionListener() {
public void actionPerformed(ActionEvent evt) {
// The chooser is shared through the main frame, so every setting it needs is applied again on each
// click rather than relying on whatever state earlier use left behind.
MainFrame.getInstance().getFileChooser().setFileSelectionMode(JFileChooser.FILES_ONLY);
MainFrame.getInstance().getFileChooser().setDialogTitle(Translator.translate("main.menu.load"));
MainFrame.getInstance().getFileChooser().setDialogType(JFileChooser.OPEN_DIALOG);
MainFrame.getInstance().getFileChooser().setMultiSelectionEnabled(false);
MainFrame.getInstance().getFileChooser().setAcceptAllFileFilterUsed(false);
MainFrame.getInstance().getFileChooser().setCurrentDirectory(MainFrame.getInstance().getFileChooser().getCurrentDirectory());
MainFrame.getInstance().getFileChooser().setFileFilter(new FileFilter() {
public boolean accept(File f) {
// Matching is case-insensitive: "Logo.PNG" lowercases to "logo.png" and is accepted. Directories
// pass so the user can browse into them.
if (f.getName().toLowerCase().endsWith(".jpg")
|| f.getName().toLowerCase().endsWith(".gif")
|| f.getName().toLowerCase().endsWith(".png")
|| f.isDirectory())
return true;
else
return false;
}

public String getDescription() {
return "Image Files";
}
});

if (MainFrame.getInstance().getFileChooser().showOpenDialog(new JFrame()) == JFileChooser.APPROVE_OPTION) {
try {
// Backslashes become forward slashes, so "C:\logos\a.png" is shown and stored as "C:/logos/a.png".
// The stored value is the field text, trimmed.
sponsorLogoField.setText(MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/'));
AppSettings.setSponsorLogo(sponsorLogoField.getText().trim());
AppSettings.saveSettings();
} catch (Exception e) {
e.printStackTrace();
}
}
}
});
JButton bsponsorlogoreset = new JButton(Translator.translate("activity_monitor_tatami_button_remove"));
bsponsorlogoreset.setIcon(new ImageIcon("images/delete.png"));
bsponsorlogoreset.addActionListener(new ActionListener() {
public void actionPerformed(ActionEvent evt) {

try {
AppSettings.setSponsorLogo("");
AppSettings.saveSettings();
// The field is emptied only after the save returns without an exception.
sponsorLogoField.setText("");
} catch (Exception e) {
e.printStackTrace();
}

}
});

JPanel pspnsorlogo = new JPanel();
pspnsorlogo.add(sponsorLogoField);
pspnsorlogo.add(bsponsorlogosearch);
pspnsorlogo.add(bsponsorlogoreset);
add(pspnsorlogo);
   

}

}
