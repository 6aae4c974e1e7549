/*
 * Kata referee device panel with two authentication entry points, KataAuthFrame and
 * JjifDuoWebAuthFrameFour, each opened only while the web server is running. Its Refresh, Assign
 * and Remove buttons act on MainFrame's kata referee map. reload fills ids and labels in the map's
 * key order, so each list row index indexes its device key. Assign marks free entries assigned and
 * saves, and Remove deletes by key; both are followed by reload.
 */
package org.belrerio.set.server.scoring;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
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

import org.belrerio.set.main.MainFrame;
import org.belrerio.set.core.model.RefereeAuth;
import org.belrerio.set.swing.extensions.RefereeCellRenderer;
import org.belrerio.set.utils.dialog.MessageDialog;

public class RefereeAuthPanel extends JPanel {

	private static final long serialVersionUID = -3543036327030311388L;

	private JList<String> entryList;
	private Vector<String> ids = new Vector<>();
	private Vector<String> labels = new Vector<>();
	private JButton refreshButton;
	private JButton assignButton;
	private JButton removeButton;
	private JButton authButton;
	private JButton webAppButton;

	public RefereeAuthPanel() {
		buildUi();
		// The order matters because reload fills entryList, which buildUi creates.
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
					// A double-click on a row runs the Assign handler, which assigns the current
					// selection and reloads.
					assignButton.doClick();
				}
			}
		});
		JPanel psouth = new JPanel();
		psouth.setLayout(new FlowLayout());
		authButton = new JButton("Authentication");
		authButton.setIcon(new ImageIcon("images/qrcode.jpg"));
		authButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e1) {
				if (MainFrame.getInstance().isWebServerRunning() == true) {
					new KataAuthFrame().setVisible(true);
				} else {
					new MessageDialog("Server is NOT running!");
				}
			}
		});
		psouth.add(authButton);
		webAppButton = new JButton("Authentication Web App");
		webAppButton.setIcon(new ImageIcon("images/qrcode.jpg"));
		webAppButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Without a running web server, a message dialog is shown instead of opening the
				// web app window.
				if (MainFrame.getInstance().isWebServerRunning() == true) {
						new JjifDuoWebAuthFrameFour().setVisible(true);
				} else {
					new MessageDialog("Server is NOT running!");
				}
			}
		});
		psouth.add(webAppButton);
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
	 * Clears and refills ids and labels together so row i and ids.get(i) name the same device. For
	 * example, an unassigned device for referee 4 shows as "<key> (Referee 4) Assigned: false".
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

	private void assignSelected() {
		if (entryList.getSelectedIndices().length > 0) {
			int[] indices = entryList.getSelectedIndices();
			for (int i = 0; i < indices.length; i++) {
				// The row index maps through ids to the map key captured at the last reload.
				RefereeAuth sao = MainFrame.getInstance().getRefereesKataApp().get(ids.get(indices[i]));

				// Both checks must pass: the entry itself is unassigned and MainFrame reports no
				// assignment for its referee number. An entry already assigned gets the message
				// with its key; otherwise the number-taken message is shown.
				if (sao.isAssigned() == false && MainFrame.getInstance().isRefereeKataAssigned(sao.getRefnr()) == false) {
					sao.setAssigned(true);
				} else if (sao.isAssigned() == true) {
					new MessageDialog("Entry " + sao.getImei() + " Referee " + sao.getRefnr() + " is already assigned!");
				} else {
					new MessageDialog(" Referee " + sao.getRefnr() + " is already assigned!");
				}
			}
			// Saved once after the loop, even if no entry changed; an empty selection skips the
			// save.
			MainFrame.getInstance().saveRefereesKata();
		}
		return;
	}

	/**
	 * Deletes every selected device by its key, with no confirmation; the button handler's reload
	 * then removes the rows.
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
