/*
 * Builds a setup window where the user enters an event name and a folder, ticks one or more draw
 * or table types, and on OK opens a separate window for each ticked type. The constructor lays out
 * four panel rows, prefills the name from the event data and shows itself, so creating the object
 * is enough to display it. Both text fields are read on each button press and handed to every
 * window opened, and each window starts from empty arrays or maps.
 */
package org.belrerio.set.forms;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.mode.bracket.DoubleEliminationWindow;
import org.belrerio.set.mode.elimination.auslosung.DrawFrame;
import org.belrerio.set.mode.elimination.auslosung.EliminationDrawFrame;
import org.belrerio.set.mode.elimination.auslosung.draw.DrawWindow;
import org.belrerio.set.mode.elimination.auslosung.placement.RepechageFrame;
import org.belrerio.set.mode.punkte.auslosung.PointsListFrame;
import org.belrerio.set.utils.ScreenUtils;

/**
 * Acts as the listener for both of its buttons, and the event source decides which action runs.
 */
public class DrawSetupFrame extends JFrame implements ActionListener {

	private static final long serialVersionUID = 3254450763972046665L;

	JLabel categoryLabel = new JLabel(Translator.translate("main.menu.cat") + ":");
	JLabel eventNameLabel = new JLabel(Translator.translate("event.name") + ":");

	JLabel tableLabel = new JLabel(Translator.translate("general.table")+ ":");

	/**
	 * Holds the event name, which loadEventName prefills and which is passed as the name to each
	 * opened window.
	 */
	JTextField nameField = new JTextField(40);
	/**
	 * Shown beside the category label, and its text is passed as the folder argument to every
	 * window opened on OK.
	 */
	JTextField folderField = new JTextField(40);

	/**
	 * Several boxes may be ticked together, and each ticked box opens its own window on OK.
	 */
	JCheckBox cat16Box = new JCheckBox("16", false);
	JCheckBox cat32Box = new JCheckBox("32", false);
	JCheckBox repechargeBox = new JCheckBox(Translator.translate("draw.repecharge"), false);
	JCheckBox pointTableBox = new JCheckBox(Translator.translate("draw.pointtalbe"), false);
	JCheckBox finalBox = new JCheckBox(Translator.translate("draw.final"), false); 
	JCheckBox doubleEliminationBox = new JCheckBox(Translator.translate("draw.mode.elemination.doulbe")+ Translator.translate("general.draw.mode.elimination"), false);  
	/**
	 * Opens the same repechage window as repechargeBox, then switches that window's draw model to
	 * mode 9.
	 */
	JCheckBox doubleRepechargeBox = new JCheckBox(Translator.translate("draw.mode.elemination.doulbe") + " " + Translator.translate("draw.repecharge"), false);  

	JButton closeButton = new JButton(Translator.translate("system.close2"));
	JButton okButton = new JButton(Translator.translate("general.ok"));

	JPanel eventPanel = new JPanel();
	JPanel tablePanel = new JPanel();
	JPanel optionsPanel = new JPanel();
	JPanel buttonPanel = new JPanel();

	/**
	 * Kept from the constructor and passed only to the points list window, while the frame's own
	 * title is set separately.
	 */
	private String title;

	public DrawSetupFrame(String title) {
		Container cp = getContentPane();

		Dimension sz = ScreenUtils.getScreenSize();
		// Centres a 900 by 250 window, so a 1920 by 1080 screen gives x = (1920 - 900) / 2 = 510
		// and y = (1080 - 250) / 2 = 415.
		setBounds((sz.width - 900) / 2, (sz.height - 250) / 2, 900, 250);
		// One row per panel, filled below in the order event, category, options, buttons.
		GridLayout grid = new GridLayout(4, 1);
		cp.setLayout(grid);
		setTitle("  Formulare ");
		setBackground(Color.lightGray);
		Image img = getToolkit().getImage(Translator.translate("window.logo.small"));
		// Blocks until the icon image has loaded so setIconImage gets a complete image, and an
		// interrupt is ignored with the icon set anyway.
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		try {
			mt.waitForAll();
		} catch (InterruptedException e) {
		}
		setIconImage(img);

		this.title = title;

		// Alle Komponenten zusammensetzen
		// eventPanel

		Font f = new Font("Dialog", Font.BOLD, 12);
		eventNameLabel.setFont(f);

		f = new Font("Dialog", Font.BOLD, 12);

		eventPanel.add(eventNameLabel);
		eventPanel.add(nameField);

		categoryLabel.setFont(f);

		// categoryPanel
		tablePanel.add(categoryLabel);
		tablePanel.add(folderField);

		// optionsPanel
		optionsPanel.add(tableLabel);
		optionsPanel.add(cat16Box);
		optionsPanel.add(cat32Box);
		optionsPanel.add(repechargeBox);
		optionsPanel.add(doubleRepechargeBox);
		optionsPanel.add(finalBox);
		optionsPanel.add(doubleEliminationBox);
		optionsPanel.add(pointTableBox);

		// buttonPanel
		okButton.addActionListener(this);
		closeButton.addActionListener(this);
		buttonPanel.add(okButton);
		buttonPanel.add(closeButton);

		cp.add(eventPanel);
		cp.add(tablePanel);
		cp.add(optionsPanel);
		cp.add(buttonPanel);

		// Prefills the name before the frame becomes visible.
		loadEventName();

		// Closing from the title bar hides and releases the frame, the same as the close button.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				setVisible(false);
				dispose();
			}
		});

		// Shows the frame from inside the constructor, so callers only need to create it.
		setVisible(true);

	}

	/**
	 * Trägt die Bezeichnung der Veranstaltung in das Textfeld nameField ein.
	 */
	private void loadEventName() {
		try {
			// Any exception while reading the event data is swallowed and leaves the field
			// unchanged.
			nameField.setText(EventData.getInstance().getDesignation());
		} catch (Exception e) {

		}
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		Object o = event.getSource();
		// Both fields are read on every button press, including close, before the source is
		// checked.
		String name = nameField.getText();
		String folder = folderField.getText();
		// The empty arrays serve as the initial array arguments, and l1 and l2 each appear twice
		// in the same call.
		String[] l1 = new String[0]; 
		String[] l2 = new String[0]; 
		
		int[] r1 = new int[0]; 
		int[] r2 = new int[0]; 
		int[] r3 = new int[0]; 
		
		// Close does not return early, but the source cannot also be okButton, so nothing else
		// runs.
		if (o.equals(closeButton)) {
			this.setVisible(false);
			this.dispose();
		}
		// Each box is checked on its own, so one press can open several windows, and with none
		// ticked nothing opens while this frame stays open.
		if (o.equals(okButton)) {
			if (cat16Box.isSelected()) {
				new DrawFrame(0,folder, name, l1, l2, "", l1, l2, 1, false);
			}
			if (cat32Box.isSelected()) {
				new EliminationDrawFrame(0, folder, name, l1, l2, "", l1, l2, 1, false);
			}
			if (repechargeBox.isSelected()) {
				new RepechageFrame(folder, name, new HashMap<>(), new HashMap<>(),
						new Object[] {}, false, new Object[] {});
			}
			if (doubleRepechargeBox.isSelected()) {
				RepechageFrame rf = 
						new RepechageFrame(folder, name, new HashMap<>(), new HashMap<>(),
						new Object[] {}, false, new Object[] {});
				// Changes the mode on the newly built window's model and repaints so the display
				// shows it.
				rf.getDrawPanel().getModel().setDrawMode(9);
				rf.getDrawPanel().repaint();
			}
			if (finalBox.isSelected()) {
				new DrawWindow(folder, name);
			}
			if (pointTableBox.isSelected()) {
				// Only this window receives the title given to the constructor.
				new PointsListFrame(folder, this.title, name);
			}
			if (doubleEliminationBox.isSelected()) {
				// Unlike the other elimination windows, this one takes three separate empty int
				// arrays and puts the count 1 last.
				new DoubleEliminationWindow(0, folder, name, l1, l2, "", r1, r2, r3, false, 1);
			}
		}
	}
}
