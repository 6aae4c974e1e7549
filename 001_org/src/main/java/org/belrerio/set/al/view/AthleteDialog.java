package org.belrerio.set.al.view;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.util.LinkedHashMap;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.belrerio.set.i18n2.Translator;

/**
 * Modal list of the persons found for a card holder (the title line names the holder); OK or a
 * double click takes the selected row, Cancel or closing leaves the selected id at 0.
 */
public class AthleteDialog extends JDialog {

	private static final long serialVersionUID = 1L;
	private final FoundAthletesPanel foundPanel;
	private int selectedId = 0;

	public AthleteDialog(Frame owner, Vector<String> registeredNumbers, LinkedHashMap<Integer, Vector<String>> data,
			String title) {
		// Modal: setVisible(true) blocks until the dialog is disposed, and getSelectedId then
		// holds the result.
		super(owner, title, true);
		foundPanel = new FoundAthletesPanel(data, this, registeredNumbers);
		JButton ok = new JButton(Translator.translate("general.ok"));
		ok.addActionListener(e -> confirmSelection());
		JButton cancel = new JButton(Translator.translate("general.cancel"));
		cancel.addActionListener(e -> {
			// Cancel reports 0 whatever row is selected in the list.
			selectedId = 0;
			dispose();
		});
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(ok);
		buttons.add(cancel);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(new JLabel(title), BorderLayout.NORTH);
		getContentPane().add(foundPanel, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		// Closing the window disposes it without touching selectedId, so that path also leaves it
		// at 0.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setSize(new Dimension(900, 400));
		setLocationRelativeTo(owner);
	}

	/** Takes the selected row of the list and closes the dialog. */
	public void confirmSelection() {
		// The panel's value is taken as it is, including what it returns when no row is selected.
		selectedId = foundPanel.getSelectedId();
		dispose();
	}

	/** @return number of the chosen person, 0 if none was chosen */
	public int getSelectedId() {
		return selectedId;
	}
}
