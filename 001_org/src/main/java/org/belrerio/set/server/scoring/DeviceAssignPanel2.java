/*
 * Shows a Swing panel listing every referee device entry held in the main frame's kata referee
 * map, with buttons to open an authentication window, refresh, assign and remove entries.
 * refreshList rebuilds two index-aligned vectors from the map, and the list shows the labels while
 * assign and remove turn selected row indices back into map keys through deviceIds. Assign and
 * Remove change the shared map through MainFrame and then call refreshList so the rows show the
 * new state. A double click on a row acts like pressing Assign.
 */
package org.belrerio.set.server.scoring;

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

import org.belrerio.set.main.MainFrame;
import org.belrerio.set.core.model.RefereeAuth;
import org.belrerio.set.swing.extensions.RefereeCellRenderer;
import org.belrerio.set.utils.dialog.MessageDialog;

/**
 * Referees Auth Panel
 *
 */
public class DeviceAssignPanel2 extends JPanel
{
   private static final long serialVersionUID = -3543036327030311388L;
   private JList<String> entryList;
   /**
    * deviceIds holds the map keys and deviceLabels the shown text, always at the same positions,
    * so row i of the list stands for key deviceIds.get(i).
    */
   private Vector<String> deviceIds = new Vector<String>();
   private Vector<String> deviceLabels = new Vector<String>();
   private JButton refreshButton,
      assignButton,
      removeButton,
      authButton;

   public DeviceAssignPanel2()
   {
      // buildUi must run first because refreshList writes into entryList, which buildUi creates.
      buildUi();
      refreshList();
   }

   public void buildUi()
   {
      setLayout(new BorderLayout());
      entryList = new JList<>();
      // Multiple selection lets one Assign or Remove press act on several entries at once.
      entryList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
      @SuppressWarnings({ "unchecked", "rawtypes" })
      ListCellRenderer<Object> renderer = new RefereeCellRenderer();
      entryList.setCellRenderer(renderer);
      this.add(new JScrollPane(entryList), BorderLayout.CENTER);
      entryList.addMouseListener(new MouseAdapter()
      {
         @Override
         public void mouseClicked(final MouseEvent evt)
         {
            // assignButton is created further down in buildUi, but this listener can only fire
            // after construction, so the field is set by then.
            if (evt.getClickCount() == 2)
            {
               assignButton.doClick();
            }
         }
      });
      JPanel psouth = new JPanel();
      authButton = new JButton("Authentication");
      authButton.setIcon(new ImageIcon("images/qrcode.jpg"));
      authButton.addActionListener(new ActionListener()
      {
         @Override
         public void actionPerformed(ActionEvent e)
         {
            // The authentication window opens only while the web server runs; otherwise a message
            // is shown and nothing else happens.
            if (MainFrame.getInstance().isWebServerRunning())
            {
               new WtPoomsaeRecognizedAuthFrame().setVisible(true);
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
         @Override
         public void actionPerformed(final ActionEvent e)
         {
            refreshList();
         }
      });
      psouth.add(refreshButton);

      assignButton = new JButton("Assign");
      assignButton.setIcon(new ImageIcon("images/tick.png"));
      assignButton.addActionListener(new ActionListener()
      {
         @Override
         public void actionPerformed(final ActionEvent e)
         {
            // Refreshing afterwards redraws the labels so the new "Assigned" flags appear.
            assignSelected();
            refreshList();
         }
      });
      psouth.add(assignButton);
      removeButton = new JButton("Remove");
      removeButton.setIcon(new ImageIcon("images/delete.png"));
      removeButton.addActionListener(new ActionListener()
      {
         @Override
         public void actionPerformed(final ActionEvent e)
         {
            // The refresh drops removed keys from both vectors and from the list.
            removeSelected();
            refreshList();
         }
      });
      psouth.add(removeButton);
      this.add(psouth, BorderLayout.SOUTH);
   }

   /**
    * Update the list with all authorized referees and their assignments
    */
   private void refreshList()
   {
      // Both vectors are cleared together so their indices stay aligned when rebuilt from the
      // map's current key order.
      deviceIds.clear();
      deviceLabels.clear();

      Iterator<String> refs = MainFrame.getInstance().getRefereesKataApp().keySet().iterator();
      while (refs.hasNext())
      {
         String imei = refs.next();
         deviceIds.add(imei);
         // For key "A" with referee number 1 not yet assigned, the label reads "A (Referee 1)
         // Assigned: false".
         deviceLabels.add(imei + " (Referee " + MainFrame.getInstance().getRefereesKataApp().get(imei).getRefnr() + ") " + "Assigned: " + MainFrame.getInstance().getRefereesKataApp().get(imei).isAssigned());
      }

      entryList.setListData(deviceLabels);
   }

   /**
    * Choose an entry to be a referee
    */
   private void assignSelected()
   {
      // With no selection nothing changes and nothing is saved.
      if (entryList.getSelectedIndices().length > 0)
      {
         int[] indices = entryList.getSelectedIndices();
         for (int i = 0; i < indices.length; i++)
         {
            RefereeAuth auth = MainFrame.getInstance().getRefereesKataApp().get(deviceIds.get(indices[i]));

            // An entry is assigned only if it is not assigned itself and no other entry already
            // holds its referee number; each refusal shows a message for that entry and the loop
            // goes on with the rest.
            if (!auth.isAssigned() && !MainFrame.getInstance().isRefereeKataAssigned(auth.getRefnr()))
            {
               auth.setAssigned(true);
            }
            else if (auth.isAssigned())
            {
               new MessageDialog("Entry " + auth.getImei() + " Referee " + auth.getRefnr() + " is already assigned!");
            }
            else
            {
               new MessageDialog(" Referee " + auth.getRefnr() + " is already assigned!");
            }
         }
         // Saves once after the loop, even when every selected entry was refused.
         MainFrame.getInstance().saveRefereesKata();
      }
   }

   /**
    * Remove selected entries from referee list
    */
   private void removeSelected()
   {
      if (entryList.getSelectedIndices().length > 0)
      {
         int[] indices = entryList.getSelectedIndices();
         for (int i = 0; i < indices.length; i++)
         {
            // The keys come from deviceIds as built at the last refresh, which still matches the
            // rows because the list is rebuilt only after this loop ends.
            MainFrame.getInstance().removeRefereeKata(deviceIds.get(indices[i]));
         }

      }
   }
}
