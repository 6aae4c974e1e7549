/*
 * Lists the video-review devices held in MainFrame's referee map and lets the user assign or
 * remove them or open the authentication window. Only coach devices with referee number 1 or 2 are
 * listed, each shown as a label in deviceLabels with its map key at the same index in deviceIds,
 * so a selected row index finds the device id. Every assign or remove is followed by refreshList,
 * which rebuilds both vectors from the map.
 */
package org.belrerio.set.server.videoreview;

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

import org.belrerio.set.device.VrAuthRequest;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.swing.extensions.RefereeCellRenderer;
import org.belrerio.set.utils.dialog.MessageDialog;

public class DeviceAssignPanel
	extends JPanel
{
	private static final long serialVersionUID = -7219163558817678736L;
	private JList<String> deviceList;
	private Vector<String> deviceIds = new Vector<String>();
	private Vector<String> deviceLabels = new Vector<String>();
	private JButton refreshButton;
	private JButton assignButton;
	private JButton removeButton;
	private JButton authButton;
	
	public DeviceAssignPanel() {
		super();
		initComponents();
		refreshList();
	}
	public void initComponents() {
		
		setLayout(new BorderLayout());
		
		deviceList = new JList<String>();
		deviceList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		ListCellRenderer<Object> renderer = new RefereeCellRenderer();
		deviceList.setCellRenderer(renderer);
		
		add(new JScrollPane(deviceList), BorderLayout.CENTER);
		
		deviceList.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent evt)
			{
				if(evt.getClickCount() == 2)  // Double click
				{
					// Clicking the button sends a double click through the same assign-and-refresh
					// path as the Assign button.
					assignButton.doClick();
				}
			}
		});
		
		JPanel psouth = new JPanel();
		
		authButton = new JButton("Authentication");
		authButton.setIcon(new ImageIcon("images/qrcode.jpg"));
		authButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// The auth window opens only when MainFrame reports the web server running;
				// otherwise a dialog says so.
				if (MainFrame.getInstance().isWebServerRunning()) {
					new AuthFrame().setVisible(true);
				}
				else {
					new MessageDialog("Server is NOT running!");
				}
			}
		});
		
		psouth.add(authButton);
		
		refreshButton = new JButton("Refresh");
		refreshButton.setIcon(new ImageIcon("images/Re1.gif"));
		refreshButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				refreshList();
			}
		});
		
		psouth.add(refreshButton);
		
		assignButton = new JButton("Assign");
		assignButton.setIcon(new ImageIcon("images/tick.png"));
		assignButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				assignSelected();
				refreshList();
			}
		});
		
		psouth.add(assignButton);

		removeButton = new JButton("Remove");
		removeButton.setIcon(new ImageIcon("images/delete.png"));
		removeButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				removeSelected();
				refreshList();
			}
		});
		
		psouth.add(removeButton);
		
		add(psouth, BorderLayout.SOUTH);

	}
	
	private void refreshList() {
		// Load Data
		deviceIds.clear();
		deviceLabels.clear();

		Iterator<String> refs = MainFrame.getInstance().getRefereesVr().keySet().iterator();
		
		while (refs.hasNext())
		{
			String imei = refs.next();
			
			// Only referee numbers 1 and 2 get a row. Any other number adds neither an id nor a
			// label, so the ids stay aligned with the rows.
			if (MainFrame.getInstance().getRefereesVr().get(imei).getRefnr().equals("1")) {
				deviceIds.add(imei);
				// Label example: key X with referee number 1, not yet assigned, shows as "X (Coach
				// RED) Assigned: false".
				deviceLabels.add(imei + " (Coach RED) Assigned: " + MainFrame.getInstance().getRefereesVr().get(imei).isAssigned());
			}
			if (MainFrame.getInstance().getRefereesVr().get(imei).getRefnr().equals("2")) {
				deviceIds.add(imei);
				deviceLabels.add(imei + " (Coach BLUE) Assigned: " + MainFrame.getInstance().getRefereesVr().get(imei).isAssigned());
			}
		}
		deviceList.setListData(deviceLabels);
	}
	
	private void assignSelected() {

		if (deviceList.getSelectedIndices().length > 0) {
			int[] indices = deviceList.getSelectedIndices();
			
			for (int i=0; i<indices.length; i++) {
				
				// Selected indices come from the list as built by the last refreshList, so they
				// index deviceIds directly.
				VrAuthRequest sao = MainFrame.getInstance().getRefereesVr().get(deviceIds.get(indices[i]));
				
				// A device is assigned only when it is unassigned and MainFrame does not report
				// its coach number as assigned; an already assigned device and a taken coach
				// number each get their own dialog, and the loop goes on with the next selection.
				if (!sao.isAssigned() &&
					!MainFrame.getInstance().isRefereeVrAssigned(sao.getRefnr()))
				{
					sao.setAssigned(true);
				}
				else if (sao.isAssigned()) {
					new MessageDialog("Entry " + sao.getImei() + " Coach " + sao.getRefnr() + " is already assigned!");
				}
				else {
					new MessageDialog(" Coach " + sao.getRefnr() + " is already assigned!");
				}
			}
			// Saved once after the loop, and only when something was selected.
			MainFrame.getInstance().saveRefereesVr();
		}
	}
	
	private void removeSelected() {

		if (deviceList.getSelectedIndices().length > 0) {
			int[] indices = deviceList.getSelectedIndices();
			
			for (int i=0; i<indices.length; i++) {
				// Ids are read before the list is rebuilt; the caller refreshes only after this
				// loop, so the indices still match deviceIds throughout.
				MainFrame.getInstance().removeRefereeVr(deviceIds.get(indices[i]));
			}
		}
	}
}
