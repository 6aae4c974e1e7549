/*
 * Lets an operator see the scoring-app entries held by MainFrame, mark selected ones as assigned,
 * remove them, refresh the view, and open the authentication window while the web server runs.
 * Each list row is a label built from the MainFrame referee map. The parallel imeis vector keeps
 * that row's map key at the same index, so a selected row index finds its entry. Every button
 * action that changes the map ends with reloadList, so the vectors match the map again before the
 * next selection is used.
 */
package org.belrerio.set.server.auth;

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

import org.belrerio.set.devices.ScoringAuth;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.swing.extensions.RefereeCellRenderer;
import org.belrerio.set.utils.dialog.MessageDialog;

public class AssignmentPanel extends JPanel {

	private static final long serialVersionUID = -3543036327030311388L;
	
	private JList<String> refereeList;
	/**
	 * Holds the map key for each list row: index i here belongs to row i of refereeList and to
	 * labels.get(i).
	 */
	private Vector<String> imeis = new Vector<String>();
	private Vector<String> labels = new Vector<String>();
	private JButton refreshButton;
	private JButton assignButton;
	private JButton removeButton;
	private JButton authButton;
	
	public AssignmentPanel() {
		initComponents();
		
		// load referees
		reloadList();
	}
	
	/**
	 * Must run before reloadList, which writes into the refereeList created here.
	 */
	public void initComponents() {
	
		setLayout(new BorderLayout());
		
		refereeList = new JList<>();
		refereeList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		ListCellRenderer<Object> renderer = new RefereeCellRenderer();
		refereeList.setCellRenderer(renderer);
		add(new JScrollPane(refereeList), BorderLayout.CENTER);

		// A double click takes the same path as pressing Assign, reload included, so it acts on
		// whatever rows are selected at that moment.
		refereeList.addMouseListener(
				new MouseAdapter() {

					public void mouseClicked(MouseEvent evt) {
						if (evt.getClickCount() == 2) {
							assignButton.doClick();
						}
					}
				});		
		
		JPanel psouth = new JPanel();
		
		// authentication
		authButton = new JButton("Authentication");
		authButton.setIcon(new ImageIcon("images/qrcode.jpg"));
		authButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// open dialog
				if(MainFrame.getInstance().isWebServerRunning()) {
					new AuthFrame().setVisible(true);
				} else {
					new MessageDialog("Server is NOT running!");
				}
				
			}
		});	
		psouth.add(authButton);		
		
		// refresh
		refreshButton = new JButton("Refresh");
		refreshButton.setIcon(new ImageIcon("images/Re1.gif"));
		refreshButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// reload list
				reloadList();				
			}
		});		
		psouth.add(refreshButton);
		
		// assign
		assignButton = new JButton("Assign");
		assignButton.setIcon(new ImageIcon("images/tick.png"));
		assignButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// assign selected referees
				assignSelected();				
				// reload list
				reloadList();				
			}
		});		
		psouth.add(assignButton);
		
		// remove
		removeButton = new JButton("Remove");
		removeButton.setIcon(new ImageIcon("images/delete.png"));
		// Removing changes the map keys, so the reload rebuilds imeis; without it, row indices
		// would point at keys that no longer exist.
		removeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// remove selected referees
				removeSelected();				
				// reload list
				reloadList();				
			}
		});		
		psouth.add(removeButton);
		
		// add south panel
		add(psouth, BorderLayout.SOUTH);	
	}
	

	/**
	 * Reload list
	 */
	private void reloadList() {
		// clear data
		this.imeis.clear();
		// Both vectors are emptied together so their indices stay aligned with the rows.
		this.labels.clear();
		
		// update data
		Iterator<String> refs = MainFrame.getInstance().getRefereesApp().keySet().iterator();
		while(refs.hasNext()) {
			String imei = refs.next();
			this.imeis.add(imei);
			// An entry keyed 123 with referee number 2 that is not assigned shows as "123 (Referee
			// 2) Assigned: false".
			this.labels.add(imei+" (Referee "+MainFrame.getInstance().getRefereesApp().get(imei).getRefereeNr()+") Assigned: "+MainFrame.getInstance().getRefereesApp().get(imei).isAssigned());
		}
		// set data
		this.refereeList.setListData(this.labels);		
	}
	
	/**
	 * Assign all selected referees
	 */
	private void assignSelected() {
        // Does nothing with no selection. An entry is marked only when it is not already assigned
        // and MainFrame does not report its referee number as assigned; each refused row opens its
        // own message dialog, so several rows can give several dialogs.
        if (this.refereeList.getSelectedIndices().length > 0) {
			int[] indices = this.refereeList.getSelectedIndices();
			for (int i = 0; i < indices.length; i++) {
				ScoringAuth sao = MainFrame.getInstance().getRefereesApp().get(this.imeis.get(indices[i]));
				// assign only if not already assigned
				if(!sao.isAssigned() && !MainFrame.getInstance().isRefereeAppAssigned(sao.getRefereeNr())) {										
					sao.setAssigned(true);
				} else if(sao.isAssigned()) {
					// already assigned
					new MessageDialog("Entry "+sao.getImei()+" Referee "+sao.getRefereeNr()+" is already assigned!");
				} else {
					// already assigned
					new MessageDialog(" Referee "+sao.getRefereeNr()+" is already assigned!");
				}
			}
			// Saved once after the loop, even when every selected row was refused.
			MainFrame.getInstance().saveRefereesApp();
        }
	}
	
	/**
	 * Remove all selected referees
	 */
	private void removeSelected() {
        if (this.refereeList.getSelectedIndices().length > 0) {
			int[] indices = this.refereeList.getSelectedIndices();
			for (int i = 0; i < indices.length; i++) {
				// The indices were taken before the loop and imeis is not changed while it runs,
				// so each index still names the key its row showed.
				MainFrame.getInstance().removeRefereeApp(this.imeis.get(indices[i]));
			}
        }
	}
	
}
