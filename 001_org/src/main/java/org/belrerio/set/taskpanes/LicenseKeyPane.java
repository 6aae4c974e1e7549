/*
 * Lets the user edit the online licence key held as a sysparam, with the field prefilled from the
 * stored key. Below the field it shows whether SysParamDao judges the stored key valid; that
 * status is computed once on construction and again after every save.
 */
package org.belrerio.set.taskpanes;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.jdesktop.swingx.JXTaskPane;
import org.belrerio.set.db.category.SysParamDao;
import org.belrerio.set.i18n2.Translator;

/**
 * Online licence key of the current event: the key issued for an online event is stored in the
 * database (sysparam "setonlinelickey"); the pane shows whether the stored key is valid for this
 * event.
 */
public class LicenseKeyPane extends JXTaskPane {

	private static final long serialVersionUID = 1L;

	private static final String KEY_PARAM = "setonlinelickey";

	private final JLabel statusLabel = new JLabel();

	public LicenseKeyPane() {
		setTitle("Online " + Translator.translate("system.licence"));
		setSpecial(false);
		setCollapsed(false);

		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		panel.setOpaque(false);
		panel.add(new JLabel("Key"));
		final JTextField keyField = new JTextField(SysParamDao.getOnlineLicenseKey(), 24);
		panel.add(keyField);
		JButton save = new JButton(Translator.translate("general.save"));
		save.setIcon(new ImageIcon("images/save.gif"));
		save.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// The old entry is removed first, so saving a blank field clears the key instead
				// of keeping the previous one; a non-blank key is stored trimmed.
				SysParamDao.deleteParam(KEY_PARAM);
				if (!keyField.getText().trim().equals("")) {
					SysParamDao.insertParam(KEY_PARAM, keyField.getText().trim());
				}
				// The status is read again, so it reflects the database after this save.
				showStatus();
			}
		});
		panel.add(save);
		add(panel);
		add(statusLabel);
		showStatus();
	}

	private void showStatus() {
		statusLabel.setText(SysParamDao.isOnlineLicenseValid() ? "Valid for this event" : "No valid key for this event");
	}
}
