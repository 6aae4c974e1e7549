/*
 * Lists each registered scoring device from MainFrame's referees-app map, showing its referee
 * number and whether it is assigned. The operator can mark selected devices as assigned, delete
 * them, refresh the list, or open a web-app authentication window. reload rebuilds the two vectors
 * ids and labels together, so a JList row index is also the index of that device's key in ids.
 * assignSelected and removeSelected rely on this to map the selection back to map keys. Every
 * assign or remove is followed by reload, which keeps the rows and both vectors in step with the
 * map.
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

import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.devices.ScoringAuth;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.swing.extensions.RefereeCellRenderer;
import org.belrerio.set.utils.dialog.MessageDialog;

public class DeviceAssignPanel extends JPanel
{
	private static final long serialVersionUID = -3543036327030311388L;

	private JList<String> entryList;
	private Vector<String> ids = new Vector<>();
	private Vector<String> labels = new Vector<>();
	private JButton refreshButton;
	private JButton assignButton;
	private JButton removeButton;
	private JButton authButton;
    /**
     * Competition settings supplied through setEvent. The authentication button reads the draw
     * mode from them, so setEvent must be called before that button is pressed while the web
     * server runs; until then getEvent() returns null.
     */
    private CompetitionSettings event;

	public DeviceAssignPanel()
	{
		// buildUi must run first because reload fills entryList, which buildUi creates.
		buildUi();
		reload();
	}

	public void buildUi()
	{
		this.setLayout(new BorderLayout());

		entryList = new JList<>();
		entryList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		ListCellRenderer<Object> renderer = new RefereeCellRenderer();
		entryList.setCellRenderer(renderer);

		this.add(new JScrollPane(entryList),BorderLayout.CENTER);
		
		entryList.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent evt)
			{
				if (evt.getClickCount() == 2)
				{
					// A double-click reuses the Assign button's handler, so it assigns the whole
					// current selection and then reloads.
					assignButton.doClick();
				}
			}
		});
		JPanel psouth = new JPanel();
		psouth.setLayout(new FlowLayout());
    	authButton = new JButton("Authentication Web App");
    	authButton.setIcon(new ImageIcon("images/qrcode.jpg"));
        authButton.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent e) 
          {
          	// Both auth frames are opened only while MainFrame reports the web server running;
          	// otherwise only a message dialog appears.
          	if (MainFrame.getInstance().isWebServerRunning() == true)
          	{
            	// draw mode 50 has its own web app authentication frame
            	if (getEvent().getDrawMode() == 50)
            	{
                	new JjifDuoWebAuthFrameThree().setVisible(true);
            	}
            	else
            	{
                	new JjifDuoWebAuthFrameTwo().setVisible(true);
            	}
        	}
          	else
          	{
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
            reload();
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
				reload();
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
				reload();
			}
		});
		psouth.add(removeButton);
		this.add(psouth,BorderLayout.SOUTH);
	}
	/**
	 * Rebuilds ids and labels from scratch in the map's key iteration order, so row i of the list
	 * and ids.get(i) always name the same device. For example, a key with referee 2 that is not
	 * yet assigned shows as "<key> (Referee 2) Assigned: false".
	 */
	private void reload()
	{
		ids.clear();
		labels.clear();

		Iterator<String> refs = MainFrame.getInstance().getRefereesApp().keySet().iterator();
		while (refs.hasNext()==true)
		{
			String imei = refs.next();
			ids.add(imei);
			labels.add(imei + " (Referee " + MainFrame.getInstance().getRefereesApp().get(imei).getRefereeNr() + ") Assigned: " + MainFrame.getInstance().getRefereesApp().get(imei).isAssigned());
		}
		entryList.setListData(labels);
	}
	/**
	 * Marks each selected device assigned only when it isn't yet and MainFrame reports its referee
	 * number as free. Each rejected row gets its own message dialog naming the case that hit. With
	 * an empty selection nothing happens, not even the save.
	 */
	private void assignSelected()
	{
		if (entryList.getSelectedIndices().length > 0)
		{
			int[] indices = entryList.getSelectedIndices();
			for (int i = 0; i < indices.length; i++)
			{
				// The row index goes through ids to the map key, using the keys captured at the
				// last reload.
				ScoringAuth sao = MainFrame.getInstance().getRefereesApp().get(ids.get(indices[i]));
				
				if (sao.isAssigned()==false && MainFrame.getInstance().isRefereeAppAssigned(sao.getRefereeNr())==false)
				{
					sao.setAssigned(true);
				}
				else if (sao.isAssigned()==true)
				{
					new MessageDialog("Entry " + sao.getImei() + " Referee " + sao.getRefereeNr() + " is already assigned!");
				}
				else 
				{
					new MessageDialog(" Referee " + sao.getRefereeNr() + " is already assigned!");
				}
			}
			// Saved once after the loop, whether or not any entry changed.
			MainFrame.getInstance().saveRefereesApp();
		}
		return;
	}
	/**
	 * Removes every selected device from MainFrame by its key, with no confirmation; the caller's
	 * reload then drops the rows.
	 */
	private void removeSelected()
	{
		if (entryList.getSelectedIndices().length > 0)
		{
			int[] indices = entryList.getSelectedIndices();
			for (int i = 0; i < indices.length; i++)
			{
				MainFrame.getInstance().removeRefereeApp(ids.get(indices[i]));
			}
		}
		return;
	}

	public CompetitionSettings getEvent() {
		return event;
	}

	public void setEvent(CompetitionSettings catevent) {
		this.event = catevent;
	}

}
