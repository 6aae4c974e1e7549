/*
 * Builds Swing controls bound to one string setting through a getter and a setter. Each control
 * reads the value once when it is built. On user action it passes the new value to the setter, and
 * only then does AppSettings.saveSettings persist it.
 */
package org.belrerio.set.taskpanes;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.i18n2.Translator;

/**
 * Controls of the settings task panes that edit one AppSettings value each: a check box for a
 * "true"/"false" setting, saved on every click, and a text field with a save button.
 */
class SettingControls {

	static JCheckBox checkBox(String text, final Supplier<String> getter, final Consumer<String> setter) {
		final JCheckBox box = new JCheckBox(text);
		// Only the exact string "true" checks the box; null or "TRUE" leaves it unchecked.
		box.setSelected("true".equals(getter.get()));
		box.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				setter.accept(box.isSelected() ? "true" : "false");
				AppSettings.saveSettings();
			}
		});
		return box;
	}

	static JPanel textField(String text, final Supplier<String> getter, final Consumer<String> setter) {
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		panel.setOpaque(false);
		panel.add(new JLabel(text));
		// A null setting shows as an empty field; 12 is a column width, not a length limit.
		final JTextField field = new JTextField(getter.get() == null ? "" : getter.get(), 12);
		panel.add(field);
		JButton save = new JButton(Translator.translate("general.save"));
		save.setIcon(new ImageIcon("images/save.gif"));
		save.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Edits are not stored until the button is pressed, and surrounding blanks are
				// trimmed, so "  abc " is saved as "abc".
				setter.accept(field.getText().trim());
				AppSettings.saveSettings();
			}
		});
		panel.add(save);
		return panel;
	}
}
