/*
 * Lists the protests stored for a category in a modal dialog and lets the user delete them one by
 * one. Deletion happens as soon as the delete button is pressed, not when the dialog's OK is
 * chosen.
 */
package org.belrerio.set.videoreview;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import org.belrerio.set.db.category.ProtestDao;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.ScheduleEntry;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.swing.extensions.renderers.ProtocolListCellRenderer;

/**
 * Show a list of recorded protests and allow to delete.
 */
public class ProtestListDialog {
	
	/**
	 * Create the dialog
	 * @param cat
	 */
	public static void showProtestList(CategoryInfo cat) {
		
		//load the protests from db
		final Vector<ScheduleEntry> allProtest = ProtestDao.loadProtestsByCategory(cat.getCategoryNumber());
		
		// With no protests, no dialog appears at all.
		if (allProtest.size() > 0) {
		
			//create the list to select a protest
			final JList<ScheduleEntry> jlist = new JList<ScheduleEntry>(allProtest);
			// The model is replaced with a DefaultListModel and refilled, because the model that
			// JList builds from a Vector does not support removal.
			jlist.setModel(new DefaultListModel<ScheduleEntry>());
			for (ScheduleEntry element : allProtest) {
	        	((DefaultListModel<ScheduleEntry>)jlist.getModel()).addElement(element);
	
	        }
			 				
			jlist.setCellRenderer(new ProtocolListCellRenderer<ScheduleEntry>());
			jlist.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			jlist.setMinimumSize(new Dimension(500,300));
			
			JPanel pae = new JPanel();
			pae.setLayout(new BorderLayout());
			pae.add(new JScrollPane(jlist),BorderLayout.CENTER);

			JButton bunselall = new JButton();
			bunselall.setText(Translator.translate("draw.write.delete"));
			bunselall.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent arg0) {
					// The delete button does nothing when no row is selected.
					if (jlist.getSelectedIndex() > -1) {
						// The value is read before removal, since removing the row clears the
						// selection.
						ScheduleEntry prot = jlist.getSelectedValue();
						DefaultListModel<ScheduleEntry> model = (DefaultListModel<ScheduleEntry>)jlist.getModel();
						if (model.size() > 0) {
							model.remove((jlist.getSelectedIndex()));
							// The row leaves the list before the database delete, so a failed
							// delete still hides the entry until the dialog is reopened.
							ProtestDao.deleteProtest(prot);
						}
						
					}
				}
			});		
			JPanel psouth = new JPanel();

			psouth.add(bunselall);
			
			pae.add(psouth,BorderLayout.SOUTH);
			
			// The returned choice is ignored; OK and Cancel both just close the dialog.
			JOptionPane.showConfirmDialog(null,
					pae,
					Translator.translate("protests.recorded"),
					JOptionPane.OK_CANCEL_OPTION);

		}
		
	}

}
