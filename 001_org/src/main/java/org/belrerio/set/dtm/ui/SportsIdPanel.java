/*
 * Builds a scrollable side panel of two task panes: one with links that open and hide the
 * AppController window, one with a form for the Sports ID server settings. The two links share
 * state only through AppController.getInstance(): the open link creates the controller on first
 * use, and the close link acts only once a controller exists. The settings fields are filled from
 * AppSettings when the panel is built, and their values are written back and saved only when Save
 * is pressed.
 */
package org.belrerio.set.dtm.ui;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import org.jdesktop.swingx.JXHyperlink;
import org.jdesktop.swingx.JXTaskPane;
import org.jdesktop.swingx.JXTaskPaneContainer;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.queue.AppController;

/**
 * Side panel of the Sports ID card terminal: opens and closes the terminal window (which runs the
 * local websocket server and its queue) and holds the server and Sports ID settings.
 */
public class SportsIdPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private JXTaskPaneContainer taskPaneContainer;

	public SportsIdPanel() {
		// buildUi must run first because it creates taskPaneContainer, which the scroll pane below
		// wraps; in the other order the scroll pane would wrap null.
		buildUi();
		setLayout(new GridLayout(1, 1));
		add(new JScrollPane(taskPaneContainer));
	}

	private void buildUi() {
		// This label is used only for its foreground colour, so both link colours match an
		// ordinary label and a clicked link does not change colour.
		JLabel reflabel = new JLabel();
		taskPaneContainer = new JXTaskPaneContainer();
		taskPaneContainer.setOpaque(true);

		JXTaskPane tpterminal = new JXTaskPane();
		tpterminal.setTitle("Sports ID Card Terminal");
		tpterminal.setSpecial(false);
		tpterminal.setCollapsed(false);

		JXHyperlink jbOpen = new JXHyperlink();
		jbOpen.setOverrulesActionOnClick(true);
		jbOpen.setUnclickedColor(reflabel.getForeground());
		jbOpen.setClickedColor(reflabel.getForeground());
		jbOpen.setIcon(new ImageIcon("images/queue-card-active-small.png"));
		jbOpen.setText("Sports ID Card Terminal");
		jbOpen.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// One controller for the program; opening its window starts the server and workers.
				if (AppController.getInstance() == null) {
					// The next line calls getInstance() right away, so it relies on the
					// constructor making the new controller available there.
					new AppController();
				}
				AppController.getInstance().showWindow();
			}
		});
		tpterminal.add(jbOpen);

		JXHyperlink jbClose = new JXHyperlink();
		jbClose.setOverrulesActionOnClick(true);
		jbClose.setUnclickedColor(reflabel.getForeground());
		jbClose.setClickedColor(reflabel.getForeground());
		jbClose.setIcon(new ImageIcon("images/server_delete.png"));
		jbClose.setText(Translator.translate("system.close2"));
		jbClose.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// A click before the terminal has ever been opened finds no controller and does
				// nothing.
				if (AppController.getInstance() != null) {
					AppController.getInstance().hideWindow();
				}
			}
		});
		tpterminal.add(jbClose);
		taskPaneContainer.add(tpterminal);

		JXTaskPane tpsettings = new JXTaskPane();
		tpsettings.setTitle("Sports ID " + Translator.translate("system.settings"));
		tpsettings.setSpecial(false);
		tpsettings.setCollapsed(false);

		// Zero rows and two columns means components fill left to right, two per row, so each
		// label sits beside its field.
		JPanel psettings = new JPanel(new GridLayout(0, 2));
		psettings.add(new JLabel("Websocket Port"));
		final JTextField websocketPortField = new JTextField(AppSettings.getSetSportSidWebsocketPort(), 10);
		psettings.add(websocketPortField);
		final JCheckBox secureCheck = new JCheckBox("Secure Websocket (wss)");
		// The box is checked only when the stored text is exactly "true"; any other value,
		// including "TRUE", shows it unchecked.
		secureCheck.setSelected(AppSettings.getSetSportSidUseSecureWebsocket().equals("true"));
		psettings.add(secureCheck);
		// This empty filler takes the cell to the right of the checkbox, which keeps the URL label
		// and its field together on the next row.
		psettings.add(new JLabel(""));
		psettings.add(new JLabel("Sports ID URL"));
		final JTextField urlField = new JTextField(AppSettings.getSetSportSidUrlLocal(), 10);
		psettings.add(urlField);
		psettings.add(new JLabel("Sports ID Port"));
		final JTextField portField = new JTextField(AppSettings.getSetSportSidPortLocal(), 10);
		psettings.add(portField);

		JButton bsave = new JButton(Translator.translate("general.save"));
		bsave.setIcon(new ImageIcon("images/save.gif"));
		bsave.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// The server reads these when it is next started.
				AppSettings.setSetSportSidWebsocketPort(websocketPortField.getText().trim());
				// The choice is stored as the text "true" or "false", the same form the checkbox
				// is filled from.
				AppSettings.setSetSportSidUseSecureWebsocket(secureCheck.isSelected() ? "true" : "false");
				AppSettings.setSetSportSidUrlLocal(urlField.getText().trim());
				AppSettings.setSetSportSidPortLocal(portField.getText().trim());
				// The text fields are trimmed but not converted to numbers here, so each port is
				// kept as the text that was typed, and all four values are saved together.
				AppSettings.saveSettings();
			}
		});
		// The Save button takes the left cell of the last grid row.
		psettings.add(bsave);
		tpsettings.add(psettings);
		taskPaneContainer.add(tpsettings);
	}
}
