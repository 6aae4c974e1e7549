/*
 * Provides a Swing panel for managing kata referee device entries kept in the main frame's map:
 * authenticating, listing, assigning and removing them. Rows are rebuilt from the map by
 * refreshList into two parallel vectors, one of keys and one of labels, and a selected row index
 * picks its key from deviceIds. The Assign and Remove handlers change the map through MainFrame
 * and then rebuild the rows, and double-clicking a row triggers Assign.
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

public class RefereeAssignPanel2 extends JPanel
{

   private static final long serialVersionUID = -3543036327030311388L;
   private JList<String> entryList;
   /**
    * Parallel to deviceLabels: position i holds the map key for the row shown at index i.
    */
   private Vector<String> deviceIds = new Vector<String>();
   private Vector<String> deviceLabels = new Vector<String>();
   private JButton refreshButton,
      assignButton,
      removeButton,
      authButton;

   public RefereeAssignPanel2()
   {
      // refreshList needs the entryList created by buildUi, so this order is required.
      buildUi();
      refreshList();
   }

   public void buildUi()
   {
      setLayout(new BorderLayout());
      entryList = new JList<>();
      // Lets one button press assign or remove several selected entries.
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
            // Only a double click counts; assignButton exists by the time any click arrives, since
            // buildUi finishes before the panel is shown.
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
            // The authentication window is offered only while the web server runs; otherwise just
            // a message appears.
            if (MainFrame.getInstance().isWebServerRunning())
            {
               new WtPoomsaeFreestyleAuthFrame().setVisible(true);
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
            // The list is rebuilt after assigning so the label flags match the map.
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
            // Rebuilding after removal keeps the vectors aligned with the map's remaining keys.
            removeSelected();
            refreshList();
         }
      });
      psouth.add(removeButton);
      this.add(psouth, BorderLayout.SOUTH);
   }



   private void refreshList()
   {
      // Clearing both vectors before the loop keeps each label at the same index as its key.
      deviceIds.clear();
      deviceLabels.clear();

      Iterator<String> refs = MainFrame.getInstance().getRefereesKataApp().keySet().iterator();
      while (refs.hasNext())
      {
         String imei = refs.next();
         deviceIds.add(imei);
         // A key "B" with referee number 3 already assigned shows as "B (Referee 3) Assigned:
         // true".
         deviceLabels.add(imei + " (Referee " + MainFrame.getInstance().getRefereesKataApp().get(imei).getRefnr() + ") " + "Assigned: " + MainFrame.getInstance().getRefereesKataApp().get(imei).isAssigned());
      }

      entryList.setListData(deviceLabels);
   }

   private void assignSelected()
   {
      // An empty selection skips the whole step, including the save.
      if (entryList.getSelectedIndices().length > 0)
      {
         int[] indices = entryList.getSelectedIndices();
         for (int i = 0; i < indices.length; i++)
         {
            RefereeAuth auth = MainFrame.getInstance().getRefereesKataApp().get(deviceIds.get(indices[i]));

            // Assigns only when this entry is unassigned and its referee number is free in the
            // map; an already assigned entry and a number taken by another entry each get their
            // own message, and the loop goes on.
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
         // One save after all selected entries are handled, whether or not any changed.
         MainFrame.getInstance().saveRefereesKata();
      }
   }

   private void removeSelected()
   {
      if (entryList.getSelectedIndices().length > 0)
      {
         int[] indices = entryList.getSelectedIndices();
         for (int i = 0; i < indices.length; i++)
         {
            // deviceIds still holds the keys from the last refresh, so the indices stay valid for
            // the whole loop.
            MainFrame.getInstance().removeRefereeKata(deviceIds.get(indices[i]));
         }

      }
   }
}
