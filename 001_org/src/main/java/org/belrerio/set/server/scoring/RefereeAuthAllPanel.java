/*
 * Kata referee device panel that lists MainFrame's kata referee map in key order with each
 * device's referee number and assigned flag. Its Assign, Remove and Refresh buttons work as in the
 * other assign panels. It also offers up to four authentication buttons, each opening its own
 * window only while the web server is running. Three of them are added only for sports other than
 * the two excluded constants, checked while buildUi runs. reload rebuilds ids and labels together
 * so a list row index is the index of its device key in ids, and every assign or remove is
 * followed by reload.
 */
package org.belrerio.set.server.scoring;

import com.github.lgooddatepicker.zinternaltools.WrapLayout;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;

import org.belrerio.set.config.AppConstants;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.core.model.RefereeAuth;
import org.belrerio.set.swing.extensions.RefereeCellRenderer;
import org.belrerio.set.utils.dialog.MessageDialog;

public class RefereeAuthAllPanel extends JPanel {

	private static final long serialVersionUID = -3543036327030311388L;

	private JList<String> entryList;
	private Vector<String> ids = new Vector<>();
	private Vector<String> labels = new Vector<>();
	private JButton refreshButton;
	private JButton assignButton;
	private JButton removeButton;
	private JButton authAppButton;
	private JButton authUntil2022Button;
	private JButton authParaButton;
	private JButton auth2023Button;

	public RefereeAuthAllPanel() {
		buildUi();
		// buildUi has to come first because reload writes into entryList.
		reload();
	}

	public void buildUi() {
		this.setLayout(new BorderLayout());

		entryList = new JList<>();
		entryList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		ListCellRenderer<Object> renderer = new RefereeCellRenderer();
		entryList.setCellRenderer(renderer);

		this.add(new JScrollPane(entryList), BorderLayout.CENTER);

		entryList.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent evt) {
				if (evt.getClickCount() == 2) {
					// A double-click reuses the Assign handler, so assigning and reloading behave
					// exactly as for the button.
					assignButton.doClick();
				}
			}
		});
		JPanel psouth = new JPanel();
		// WrapLayout moves buttons onto further rows when the panel is narrow; up to seven buttons
		// sit here.
		psouth.setLayout(new WrapLayout());
		authAppButton = new JButton("Authentication (App)");
		authAppButton.setIcon(new ImageIcon("images/qrcode.jpg"));
		authAppButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e1) {
				if (MainFrame.getInstance().isWebServerRunning() == true) {
					// This button is added for every sport; only the three web app buttons below
					// are gated by sport.
					new KataAuthFrame().setVisible(true);
				} else {
					new MessageDialog("Server is NOT running!");
				}
			}
		});
		psouth.add(authAppButton);

		// Each listener is attached even when its button is left off the panel, so a skipped
		// button simply never receives clicks.
		auth2023Button = new JButton("Authentication (from 2023) (Web App)");
		auth2023Button.setIcon(new ImageIcon("images/qrcode.jpg"));
		auth2023Button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (MainFrame.getInstance().isWebServerRunning() == true) {
					new KataAuthWindowThree().setVisible(true);
				} else {
					new MessageDialog("Server is NOT running!");
				}
			}
		});
		// the web app buttons are not offered for sport types 27 and 3
		if (MainFrame.getInstance().getSelectedSportdart() != AppConstants.SPORT_ID_FIJLKAM_JJ
				&& MainFrame.getInstance().getSelectedSportdart() != AppConstants.SPORT_ID_JU_JITSU) {
			psouth.add(auth2023Button);
		}

		authUntil2022Button = new JButton("Authentication (until 2022) (Web App)");
		authUntil2022Button.setIcon(new ImageIcon("images/qrcode.jpg"));
		authUntil2022Button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (MainFrame.getInstance().isWebServerRunning() == true) {
					new KataAuthWindowOne().setVisible(true);
				} else {
					new MessageDialog("Server is NOT running!");
				}
			}
		});
		// As long as the selected sport doesn't change while buildUi runs, the three web app
		// buttons are all shown or all omitted together.
		if (MainFrame.getInstance().getSelectedSportdart() != AppConstants.SPORT_ID_FIJLKAM_JJ
				&& MainFrame.getInstance().getSelectedSportdart() != AppConstants.SPORT_ID_JU_JITSU) {
			psouth.add(authUntil2022Button);
		}
		authParaButton = new JButton("Authentication Web App Para (until 2022) (Web App)");
		authParaButton.setIcon(new ImageIcon("images/qrcode.jpg"));
		authParaButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (MainFrame.getInstance().isWebServerRunning() == true) {
					new KataAuthWindowTwo().setVisible(true);
				} else {
					new MessageDialog("Server is NOT running!");
				}
			}
		});
		if (MainFrame.getInstance().getSelectedSportdart() != AppConstants.SPORT_ID_FIJLKAM_JJ
				&& MainFrame.getInstance().getSelectedSportdart() != AppConstants.SPORT_ID_JU_JITSU) {
			psouth.add(authParaButton);
		}
		refreshButton = new JButton("Refresh");
		refreshButton.setIcon(new ImageIcon("images/Re1.gif"));
		refreshButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				reload();
			}
		});
		psouth.add(refreshButton);
		assignButton = new JButton("Assign");
		assignButton.setIcon(new ImageIcon("images/tick.png"));
		assignButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				assignSelected();
				reload();
			}
		});
		psouth.add(assignButton);
		removeButton = new JButton("Remove");
		removeButton.setIcon(new ImageIcon("images/delete.png"));
		removeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				removeSelected();
				reload();
			}
		});
		psouth.add(removeButton);
		this.add(psouth, BorderLayout.SOUTH);
	}

	/**
	 * Unlike the sorted variant, this keeps the map's own key order and shows no referee name; row
	 * i still matches ids.get(i), e.g. "<key> (Referee 1) Assigned: true".
	 */
	private void reload() {
		ids.clear();
		labels.clear();

		Iterator<String> refs = MainFrame.getInstance().getRefereesKataApp().keySet().iterator();
		while (refs.hasNext() == true) {
			String imei = refs.next();
			ids.add(imei);
			labels.add(imei + " (Referee " + MainFrame.getInstance().getRefereesKataApp().get(imei).getRefnr() + ") Assigned: " + MainFrame.getInstance().getRefereesKataApp().get(imei).isAssigned());
		}
		entryList.setListData(labels);
	}

	/**
	 * Assigns only entries that are unassigned and whose referee number MainFrame reports free.
	 * Other rows each produce a dialog: the first message when the entry itself is assigned, the
	 * second when its number is taken by another entry.
	 */
	private void assignSelected() {
		if (entryList.getSelectedIndices().length > 0) {
			int[] indices = entryList.getSelectedIndices();
			for (int i = 0; i < indices.length; i++) {
				RefereeAuth sao = MainFrame.getInstance().getRefereesKataApp().get(ids.get(indices[i]));

				if (sao.isAssigned() == false && MainFrame.getInstance().isRefereeKataAssigned(sao.getRefnr()) == false) {
					sao.setAssigned(true);
				} else if (sao.isAssigned() == true) {
					new MessageDialog("Entry " + sao.getImei() + " Referee " + sao.getRefnr() + " is already assigned!");
				} else {
					new MessageDialog(" Referee " + sao.getRefnr() + " is already assigned!");
				}
			}
			// Saved once after the loop, whether or not any flag changed.
			MainFrame.getInstance().saveRefereesKata();
		}
		return;
	}

	/**
	 * Removes each selected device by the key kept in ids, without confirmation; the button
	 * handler reloads the list afterwards.
	 */
	private void removeSelected() {
		if (entryList.getSelectedIndices().length > 0) {
			int[] indices = entryList.getSelectedIndices();
			for (int i = 0; i < indices.length; i++) {
				MainFrame.getInstance().removeRefereeKata(ids.get(indices[i]));
			}
		}
		return;
	}

}
