/*
 * Lists the scoring app entries from MainFrame.getRefereesApp, sorted by referee number, and lets
 * the user assign or remove the selected entries. refereeKeys and listLabels are rebuilt together
 * in refreshList, so list row i maps back to map key refereeKeys[i]. The assign and remove actions
 * change MainFrame's data and then call refreshList so the list matches it again. A double-click
 * on a row presses Assign. The two authentication buttons open their QR frames only while
 * MainFrame reports the web server as running.
 */
package org.belrerio.set.server.scorechecker;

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

import org.belrerio.set.devices.ScoringAuth;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.swing.extensions.RefereeCellRenderer;
import org.belrerio.set.utils.dialog.MessageDialog;

public class RefereePanel extends JPanel {

	private static final long serialVersionUID = -3543036327030311388L;

	private JList<String> refereeList;
	/**
	 * Parallel to the rows of refereeList: index i holds the map key for the row at selected index
	 * i.
	 */
	private Vector<String> refereeKeys = new Vector<String>();
	private Vector<String> listLabels = new Vector<String>();
	private JButton refreshButton;
	private JButton assignButton;
	private JButton removeButton;

	private JButton authButton;
	private JButton webAuthButton;
	
	
	public RefereePanel() {
		this.initUi();
		this.refreshList();
	}
	
	public void initUi() {
		this.setLayout(new BorderLayout());
		this.refereeList = new JList<String>();
		this.refereeList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		// RefereeCellRenderer is used through a raw ListCellRenderer<Object>, so this unchecked
		// assignment is accepted.
		@SuppressWarnings("unchecked")
		ListCellRenderer<Object> renderer = new RefereeCellRenderer ();
		refereeList.setCellRenderer(renderer);
		this.add(new JScrollPane(this.refereeList), BorderLayout.CENTER);
		this.refereeList.addMouseListener(new MouseAdapter(){
			public void mouseClicked(MouseEvent evt) {
				// Calls doClick rather than assignSelected, so a double-click runs the Assign
				// listener, including its refreshList.
				if (evt.getClickCount()==2) {
					assignButton.doClick();
				}
			}
       });

		JPanel psouth=new JPanel();
		this.authButton=new JButton("Authentication");
		this.authButton.setIcon(new ImageIcon("images/qrcode.jpg"));
		this.authButton.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// The server state is checked at click time, so the panel follows later starts and
				// stops of the web server.
				if (MainFrame.getInstance().isWebServerRunning()) {
					new AuthenticationFrame ().setVisible(true);
				} else {
					new MessageDialog ("Server is NOT running!");
				}
			}
		});
		
		psouth.add(authButton);
				
		this.webAuthButton=new JButton("Authentication Web App");
		this.webAuthButton.setIcon(new ImageIcon("images/qrcode.jpg"));
		this.webAuthButton.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				if (MainFrame.getInstance().isWebServerRunning()) {
					new WebAuthenticationFrame ().setVisible(true);
				} else {
					new MessageDialog ("Server is NOT running!");
				}
			}
		});
		
		psouth.add(webAuthButton);
		this.refreshButton=new JButton("Refresh");
		this.refreshButton.setIcon(new ImageIcon("images/Re1.gif"));
		this.refreshButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				refreshList();
			}
		});
		psouth.add(refreshButton);
		this.assignButton=new JButton("Assign");
		this.assignButton.setIcon(new ImageIcon("images/tick.png"));
		this.assignButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				assignSelected ();
				refreshList();
			}
		});
		psouth.add(assignButton);
		this.removeButton=new JButton("Remove");
		this.removeButton.setIcon(new ImageIcon("images/delete.png"));
		this.removeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				removeSelected ();
				refreshList();
			}
		});
		psouth.add(removeButton);
		this.add(psouth,BorderLayout.SOUTH);		
	}
	
	private void refreshList () {
		this.refereeKeys.clear();
		this.listLabels.clear();
		// Keyed by the parsed referee number, so rows sort numerically: "2" comes before "10". Two
		// entries with the same number share one key, and the later put replaces the earlier, so
		// only one of them is listed. A referee number that is not a decimal integer makes
		// parseInt throw, and the list is then not rebuilt.
		TreeMap<Integer,ScoringAuth> sortedlist=new TreeMap<Integer,ScoringAuth> ();
		Iterator<String> refs=MainFrame.getInstance().getRefereesApp().keySet().iterator();
		while(refs.hasNext()) {
			String imei=refs.next();
			sortedlist.put(Integer.parseInt(MainFrame.getInstance().getRefereesApp().get(imei).getRefereeNr()), 
					MainFrame.getInstance().getRefereesApp().get(imei));
		}
		Iterator<Integer> refssorted=sortedlist.keySet().iterator();
		while(refssorted.hasNext()) {
			int refnumber=refssorted.next();
			// Stores the entry's own imei, which assignSelected and removeSelected later use as
			// the key into getRefereesApp.
			this.refereeKeys.add(sortedlist.get(refnumber).getImei());
			this.listLabels.add(sortedlist.get(refnumber).getImei() + " (Referee " + refnumber + ") Assigned: " + sortedlist.get(refnumber).isAssigned());
		}
		// The list shows listLabels in the same order as refereeKeys, which keeps the index
		// mapping intact.
		this.refereeList.setListData(listLabels);
	}
	
	private void assignSelected () {
		if (this.refereeList.getSelectedIndices().length>0) {
			int[] indices=this.refereeList.getSelectedIndices();
			for (int i=0; i<indices.length; i++) {
				ScoringAuth auth=MainFrame.getInstance().getRefereesApp().get(this.refereeKeys.get(indices[i]));
				// An entry is assigned only when it is not assigned yet and isRefereeAppAssigned
				// reports its referee number as free. For example, if entry A holds referee 3 and
				// entry B also has number 3, selecting B shows the second message.
				if (!auth.isAssigned() && !MainFrame.getInstance().isRefereeAppAssigned(auth.getRefereeNr())) {
					auth.setAssigned(true);
				} else {
					if (auth.isAssigned()) {
						new MessageDialog ("Entry " + auth.getImei() + " Referee " + auth.getRefereeNr() + " is already assigned!");
					} else {   // referee number is assigned to another imei
						new MessageDialog (" Referee " + auth.getRefereeNr() + " is already assigned!");
					}
				}
			}
			// Saved once after the loop, whether or not any entry changed.
			MainFrame.getInstance().saveRefereesApp();
		}
	}
	
	private void removeSelected () {
		if (this.refereeList.getSelectedIndices().length>0) {
			int[] indices=this.refereeList.getSelectedIndices();
			for (int i=0; i<indices.length; i++) {
				// refereeKeys is not changed until refreshList runs, so every selected index still
				// maps to its key while the loop removes entries.
				MainFrame.getInstance().removeRefereeApp(this.refereeKeys.get(indices[i]));
			}
		}
	}
	
}
