/*
 * Panel that lists the access areas of a chosen source event that the current event does not yet
 * have, in a list allowing several selected rows. The step sets the event id and then calls
 * loadAccessAreas. After that, accIds and accNames hold parallel entries in list-row order, so the
 * indices from getSelectedIndexes also index both vectors; this is how the copy step maps rows
 * back to area ids.
 */
package org.belrerio.set.accessareas.wizard;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionListener;

import org.belrerio.set.db.category.AccessAreaDb;

/**
 * Panel to select the access areas to copy.
 */
public class AccSelectView extends JPanel
{
	private static final long serialVersionUID = 1L;
	
	private JLabel titleLabel;
	private JPanel topPanel;
	private JLabel iconLabel;
	private ImageIcon logo;
	
	private JList<String> accList;
	
	/**
	 * Area ids and display names, kept at equal length and in the same order as the list rows.
	 */
	private Vector<Integer> accIds;
	private Vector<String> accNames;

	private String summaryText = ""; //$NON-NLS-1$
	
	/**
	 * Source event id, 0 until setEventId is called; loadAccessAreas does nothing while it is not
	 * positive.
	 */
	private int eventId = 0;
	
	public AccSelectView()
	{
		iconLabel = new JLabel();
		topPanel = buildListPanel();
		topPanel.setBorder(new EmptyBorder(new Insets(10, 10, 10, 10)));

		logo = createLogo();

		setLayout(new BorderLayout());

		if (logo != null)
		{
			iconLabel.setIcon(logo);
		}
		iconLabel.setBorder(new EtchedBorder(EtchedBorder.RAISED));

		add(iconLabel, BorderLayout.WEST);
		
		JPanel secondaryPanel = new JPanel();
		secondaryPanel.add(topPanel,BorderLayout.NORTH);

		add(secondaryPanel, BorderLayout.CENTER);
	}

	private JPanel buildListPanel()
	{
		JPanel contentPanel1 = new JPanel();
		titleLabel = new JLabel();
		updateTitle();
		contentPanel1.setLayout(new BorderLayout());
		contentPanel1.add(titleLabel, BorderLayout.NORTH);

		accNames = new Vector<String>();
		accIds = new Vector<Integer>();

		accList = new JList<String>();
		accList.setVisibleRowCount(15);
		accList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		JScrollPane sp = new JScrollPane(accList);
		sp.setMaximumSize(new Dimension(600, 400));
		sp.setPreferredSize(new Dimension(600, 400));
		contentPanel1.add(sp, BorderLayout.CENTER);

		return contentPanel1;
	}
	
	private ImageIcon createLogo(){
		return new ImageIcon("images/db-logo.png");
	}
	
	public void addSelectionListener(ListSelectionListener l){
		accList.addListSelectionListener(l);
	}
	
	public boolean hasSelection(){
		if(accList.getSelectedIndices().length > 0){
			return true;
		}
		return false;
	}
	
	//load all access areas from external event and remove the areas, which are already created
	public void loadAccessAreas(){
		if(eventId > 0){
			accIds = AccessAreaDb.getAreaIds(eventId);
			accNames = AccessAreaDb.getAreaNames(eventId);
			
			//remove access areas which are already created
			Vector<Integer> accidsthis = AccessAreaDb.getAreaIds(org.belrerio.set.model2.EventData.getInstance().getNumber());
			// Removing an entry shifts the later ones down one place, so i is stepped back to
			// recheck the same index. For example, with ids [3,5,7] and 5 already present, 5 is
			// removed at index 1, the next pass checks index 1 again and finds 7. Names are
			// removed at the same index so both vectors stay parallel.
			for(int i=0;i<accIds.size();i++){
				if(accidsthis.contains(accIds.get(i))){
					accIds.removeElementAt(i);
					accNames.removeElementAt(i);
					i--;
				}
			}
			
			accList.setListData(accNames);
		
			//update summary
			summaryText = " ("+accNames.size()+" "+org.belrerio.set.i18n2.Translator.translate("accreditation.accessareas")+")";	
			updateTitle();
		}
	}
	
	private void updateTitle(){
		titleLabel.setText("<html><b>"+org.belrerio.set.i18n2.Translator.translate("accessareas.wizard.copy")+":" + summaryText + "</b><br></html>"); //$NON-NLS-1$
		titleLabel.repaint();
	}
	
	public void setEventId(int eventid){
		this.eventId = eventid;
	}

	public Vector<Integer> getAccIds()
	{
		return accIds;
	}

	public Vector<String> getAccNames()
	{
		return accNames;
	}
	
	/**
	 * Returns null, not an empty array, when no row is selected; the copy step checks for null
	 * before copying.
	 */
	public int[] getSelectedIndexes(){
		if(hasSelection()){
			return accList.getSelectedIndices();
		}
		return null;
	}
}
