/*
 * Builds a task pane for tkStrike settings. It shows the stored tkStrike database path, lets the
 * user pick a ".db" file or clear the path, and offers a link to the category settings window. The
 * path is kept in AppSettings under the setTrueScoreIniFile setting. Picking and clearing each
 * write that setting and save the settings at once, and the read-only field mirrors it. The link's
 * colours come from the main frame's status label, read when the pane is built.
 */
package org.belrerio.set.taskpanes;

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
import javax.swing.filechooser.FileFilter;

import org.jdesktop.swingx.JXHyperlink;
import org.jdesktop.swingx.JXTaskPane;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.categorysettings.CategorySettingsFrame;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.W.settings.AppSettings;

public class TkStrikeTaskPane extends JXTaskPane {

private static final long serialVersionUID = 7943843465802305323L;

private JTextField tkStrikePathField;

public TkStrikeTaskPane() {
buildLayout();
}


private void buildLayout() {
setTitle("WT tkStrike Settings");
setSpecial(false);
// Starts collapsed, so its controls appear only after the user expands it.
setCollapsed(true);

tkStrikePathField = new JTextField(20);
tkStrikePathField.setEditable(false);
tkStrikePathField.setText(AppSettings.getSetTrueScoreIniFile());



JButton bcertlogosearch = new JButton(Translator.translate("registration.regind.search"));
bcertlogosearch.setIcon(new ImageIcon("images/zoom.gif"));
bcertlogosearch.addActionListener(new ActionListener() {
public void actionPerformed(ActionEvent evt) {
// The main frame's chooser is shared, so its mode, title, type, selection and filter are reset
// here on every click before the dialog opens.
MainFrame.getInstance().getFileChooser().setFileSelectionMode(JFileChooser.FILES_ONLY);
MainFrame.getInstance().getFileChooser().setDialogTitle("Select tkStrike database file");
MainFrame.getInstance().getFileChooser().setDialogType(JFileChooser.OPEN_DIALOG);
MainFrame.getInstance().getFileChooser().setMultiSelectionEnabled(false);
MainFrame.getInstance().getFileChooser().setAcceptAllFileFilterUsed(false);
MainFrame.getInstance().getFileChooser().setCurrentDirectory(MainFrame.getInstance().getFileChooser().getCurrentDirectory());
MainFrame.getInstance().getFileChooser().setFileFilter(new FileFilter() {
public boolean accept(File f) {
// Only files whose lowercased name ends in ".db", such as "Match.DB", are listed, along with
// directories so the user can navigate.
if (f.getName().toLowerCase().endsWith(".db")
|| f.isDirectory())
return true;
else
return false;
}

public String getDescription() {
return "tkStrike Database file";
}
});

if (MainFrame.getInstance().getFileChooser().showOpenDialog(new JFrame()) == JFileChooser.APPROVE_OPTION) {
try {
// A selected "D:\tk\data.db" is shown and stored as "D:/tk/data.db". Nothing changes if the dialog
// is cancelled.
tkStrikePathField.setText(MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/'));
AppSettings.setSetTrueScoreIniFile(tkStrikePathField.getText().trim());
AppSettings.saveSettings();
} catch (Exception e) {
e.printStackTrace();
}
}
}
});
JButton bcerttemplatereset = new JButton(Translator.translate("activity_monitor_tatami_button_remove"));
bcerttemplatereset.setIcon(new ImageIcon("images/delete.png"));
bcerttemplatereset.addActionListener(new ActionListener() {
public void actionPerformed(ActionEvent evt) {

try {
// The setting is blanked and saved before the field is cleared, so the field is emptied only after
// a save that throws no exception.
AppSettings.setSetTrueScoreIniFile("");
AppSettings.saveSettings();
tkStrikePathField.setText("");
} catch (Exception e) {
e.printStackTrace();
}

}
});

JPanel pcerttemplate = new JPanel();
pcerttemplate.add(new JLabel("tkStrike database file"));
pcerttemplate.add(tkStrikePathField);
pcerttemplate.add(bcertlogosearch);
pcerttemplate.add(bcerttemplatereset);
add(pcerttemplate);


	JXHyperlink jbSD = new JXHyperlink();
	jbSD.setOverrulesActionOnClick(true);
	jbSD.setUnclickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
	jbSD.setClickedColor(MainFrame.getInstance().getStatusLabel().getForeground());
	jbSD.setIcon(new ImageIcon("images/gifcon.gif"));
	jbSD.setText(Translator.translate("categories.other.settings"));
	jbSD.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent evt) {
			// Each click constructs a new CategorySettingsFrame.
			new CategorySettingsFrame();
		}
	});
	this.add(jbSD);

}
}
