/*
 * Shows the same list-and-assign screen as for scoring devices, but over MainFrame's kata referee
 * map. Each row shows a device key, its referee number, the name IWUFHelper gives that number and
 * the assigned flag. reload sorts rows by referee number through a TreeMap and fills ids and
 * labels in that same order, so a selected row index maps back to its device key. Assign and
 * Remove act on the selection and then reload. The Authentication button opens
 * WebScoringAuthWindow only while the web server is running.
 */
package org.belrerio.set.server.scoring;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Iterator;
import java.util.TreeMap;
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
import org.belrerio.set.mode.punkte.auslosung.helper.IWUFHelper;
import org.belrerio.set.swing.extensions.RefereeCellRenderer;
import org.belrerio.set.utils.dialog.MessageDialog;

public class RefereeAssignPanel extends JPanel {

	private static final long serialVersionUID = -3543036327030311388L;

	private JList<String> entryList;
	private Vector<String> ids = new Vector<>();
	private Vector<String> labels = new Vector<>();
	private JButton refreshButton;
	private JButton assignButton;
	private JButton removeButton;
	private JButton authButton;

	public RefereeAssignPanel() {
		buildUi();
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
					// A double-click triggers the Assign handler, so the whole selection is
					// assigned and the list reloaded.
					assignButton.doClick();
				}
			}
		});
		JPanel psouth = new JPanel();
		authButton = new JButton("Authentication");
		authButton.setIcon(new ImageIcon("images/qrcode.jpg"));
		authButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (MainFrame.getInstance().isWebServerRunning() == true) {
					new WebScoringAuthWindow().setVisible(true);
				} else {
					new MessageDialog("Server is NOT running!");
				}
			}
		});
		psouth.add(authButton);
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

	private void reload() {
		ids.clear();
		labels.clear();

		// Keyed by the parsed referee number, so iteration is ascending: devices reporting 3, 1
		// and 2 are listed as 1, 2, 3. Two devices with the same number share one key, so only the
		// one put last stays in the list.
		TreeMap<Integer, RefereeAuth> sortedlist = new TreeMap<Integer, RefereeAuth>();

		Iterator<String> refs = MainFrame.getInstance().getRefereesKataApp().keySet().iterator();
		while (refs.hasNext() == true) {
			String imei = refs.next();
			// getRefnr must parse as a decimal int; otherwise parseInt throws
			// NumberFormatException and ids and labels stay empty.
			sortedlist.put(Integer.parseInt(MainFrame.getInstance().getRefereesKataApp().get(imei).getRefnr()), MainFrame.getInstance().getRefereesKataApp().get(imei));
		}
		Iterator<Integer> refssorted = sortedlist.keySet().iterator();
		while (refssorted.hasNext() == true) {
			int refnumber = refssorted.next();
			// The key stored in ids comes from the entry's getImei, not from the map key iterated
			// above, and assign and remove look entries up by this stored key.
			ids.add(sortedlist.get(refnumber).getImei());
			labels.add(sortedlist.get(refnumber).getImei() + " (Referee " + refnumber + " [" + IWUFHelper.getRefereeName(refnumber) + "]) Assigned: " + sortedlist.get(refnumber).isAssigned());
		}
		entryList.setListData(labels);
	}

	/**
	 * Sets the assigned flag only when the entry is unassigned and MainFrame reports its referee
	 * number free. An entry that is already assigned gets a message with its key; a number held by
	 * another entry gets the shorter message.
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
			// Saved once after the loop, even when every selected row was rejected.
			MainFrame.getInstance().saveRefereesKata();
		}
		return;
	}

	private void removeSelected() {
		if (entryList.getSelectedIndices().length > 0) {
			int[] indices = entryList.getSelectedIndices();
			for (int i = 0; i < indices.length; i++) {
				// Deletes each selected device by the key held in ids. The reload run by the
				// button handler afterwards rebuilds the sorted rows.
				MainFrame.getInstance().removeRefereeKata(ids.get(indices[i]));
			}
		}
		return;
	}

}
