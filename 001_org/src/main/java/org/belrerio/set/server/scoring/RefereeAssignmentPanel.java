/*
 * Lists the referee scoring devices held in MainFrame's referee map and lets the operator mark
 * them assigned or remove them. refreshList rebuilds refereeKeys and refereeLabels together, so a
 * row index in the list is also an index into refereeKeys. Assign and remove look up entries
 * through that index and then call refreshList so the rows match the map again. Double-clicking a
 * row acts like pressing Assign, and the authentication button opens the pairing window only while
 * the web server is running.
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

import org.belrerio.set.devices.ScoringAuth;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.swing.extensions.RefereeCellRenderer;
import org.belrerio.set.utils.dialog.MessageDialog;

public class RefereeAssignmentPanel extends JPanel {
	private static final long serialVersionUID = -3543036327030311388L;
	private JList<String> refereeList;
	/**
	 * Map keys in the same order as the rows shown; indexes from the list selection are resolved
	 * here.
	 */
	private Vector<String> refereeKeys = new Vector<String>();
	/**
	 * Display text for each row, filled in step with refereeKeys.
	 */
	private Vector<String> refereeLabels = new Vector<String>();
	private JButton refreshButton;
	private JButton assignButton;
	private JButton removeButton;
	private JButton authButton;
	
	public RefereeAssignmentPanel() {
		initComponents();
		refreshList();
	}
	
	public void initComponents() {
		setLayout(new BorderLayout());
		refereeList = new JList<String>();
		refereeList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		ListCellRenderer<Object> renderer = new RefereeCellRenderer();
		refereeList.setCellRenderer(renderer);
		add(new JScrollPane(refereeList),BorderLayout.CENTER);
		refereeList.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent evt) {
				// A double-click runs the same code as the Assign button, refresh included.
				if(evt.getClickCount()==2)
				{
					assignButton.doClick();
				}
			}
		});
		
		
		JPanel psouth = new JPanel();
		psouth.setLayout(new FlowLayout());
		authButton = new JButton("Authentication Web App");
		authButton.setIcon(new ImageIcon("images/qrcode.jpg"));
		authButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if(MainFrame.getInstance().isWebServerRunning())
				{
					(new JjifDuoWebAuthFrame()).setVisible(true);
				}
				else
				{
					// No window opens in this case; the operator only sees the message.
					new MessageDialog("Server is NOT running!");
				}
				
			}
		});
		psouth.add(authButton);

		refreshButton = new JButton("Refresh");
		refreshButton.setIcon(new ImageIcon("images/Re1.gif"));
		refreshButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				refreshList();
			}
		});
		psouth.add(refreshButton);
		assignButton = new JButton("Assign");
		assignButton.setIcon(new ImageIcon("images/tick.png"));
		assignButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				assignSelected();
				// The refresh runs after every assign so the "Assigned" flags shown come from the
				// map again.
				refreshList();
			}
		});
		psouth.add(assignButton);
		removeButton = new JButton("Remove");
		removeButton.setIcon(new ImageIcon("images/delete.png"));
		removeButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				removeSelected();
				refreshList();
			}
		});
		psouth.add(removeButton);
		add(psouth,BorderLayout.SOUTH);
	}
	
	private void refreshList() {
		refereeKeys.clear();
		refereeLabels.clear();
		Iterator<String> refs = MainFrame.getInstance().getRefereesApp().keySet().iterator();
		while (refs.hasNext()) {
			String imei = refs.next();
			refereeKeys.add(imei);
			// Label format is "<key> (Referee 3) Assigned: false"; the JList shows these labels,
			// while actions use refereeKeys.
			refereeLabels.add(imei+" (Referee "+MainFrame.getInstance().getRefereesApp().get(imei).getRefereeNr()+") Assigned: "+MainFrame.getInstance().getRefereesApp().get(imei).isAssigned());
		}
		refereeList.setListData(refereeLabels);
	}
	
	private void assignSelected() {
		if(refereeList.getSelectedIndices().length>0)
		{
			int[] indices = refereeList.getSelectedIndices();
			for (int i = 0; i < indices.length; i++) {
				ScoringAuth sao = MainFrame.getInstance().getRefereesApp().get(refereeKeys.get(indices[i]));
				// An entry is assigned only when it is not assigned yet and MainFrame reports its
				// referee number as free. Otherwise a message says whether this entry or that
				// referee number is already taken.
				if(!sao.isAssigned() && !MainFrame.getInstance().isRefereeAppAssigned(sao.getRefereeNr()))
				{
					sao.setAssigned(true);
				}
				else if(sao.isAssigned())
				{
					new MessageDialog("Entry "+sao.getImei()+" Referee "+sao.getRefereeNr()+" is already assigned!");
				}
				else
				{
					new MessageDialog(" Referee "+sao.getRefereeNr()+" is already assigned!");
				}
			}
			// Saves once after the loop, whether or not any entry changed.
			MainFrame.getInstance().saveRefereesApp();
		}
	}
	
	private void removeSelected() {
		if(refereeList.getSelectedIndices().length>0)
		{
			int[] indices = refereeList.getSelectedIndices();
			for (int i = 0; i < indices.length; i++) {
				// Keys come from the snapshot taken by the last refreshList and are not changed in
				// this loop, so removing several rows does not shift the indexes of the rest.
				MainFrame.getInstance().removeRefereeApp(refereeKeys.get(indices[i]));
			}
		}
	}
}
