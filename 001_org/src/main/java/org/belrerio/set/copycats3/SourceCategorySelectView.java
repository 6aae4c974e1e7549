/*
 * Lists the copyable settings, filled once by CategorySettingsFrame.fillSettingsModel, in a
 * multi-selection list and reports which list positions are selected. Callers get those positions,
 * not ids or names, from getSelectedSourceIndices, so the model's order decides which setting each
 * index stands for. reload only rewrites the title with the number of currently selected entries
 * and leaves the list as it is.
 */
package org.belrerio.set.copycats3;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionListener;

import org.belrerio.set.categorysettings.CategorySettingsFrame;
import org.belrerio.set.i18n2.Translator;

/**
 * Panel for selecting the settings to copy (View)
 */
public class SourceCategorySelectView extends JPanel {
 	private static final long serialVersionUID = 1L;
 	
 	// labels and panels
	private JLabel titleLabel;
	private JPanel listPanel;
 	private JLabel iconLabel;
 	private ImageIcon icon;
 	
	// the list of settings
 	private JList<String> sourceList;
 	/**
 	 * Created at declaration so it already exists when createListPanel, called from the
 	 * constructor, fills it.
 	 */
 	private DefaultListModel<String> sourceListModel = new DefaultListModel<String>();
 	private String countText = "";

 	public SourceCategorySelectView() {
 		iconLabel = new JLabel();
 				
 		listPanel = createListPanel();
		
		listPanel.setBorder(new EmptyBorder(new Insets(10, 10, 10, 10)));
 		icon = loadIcon();
 		setLayout(new BorderLayout());
 		if (icon != null) iconLabel.setIcon(icon);
 		iconLabel.setBorder(new EtchedBorder(EtchedBorder.RAISED));
 		
 		add(iconLabel, BorderLayout.WEST);
 		JPanel secondaryPanel = new JPanel();
 		secondaryPanel.add(listPanel, BorderLayout.NORTH);
 		add(secondaryPanel, BorderLayout.CENTER);
 		

 	}

 	private JPanel createListPanel() {
		JPanel contentPanel1 = new JPanel();
		titleLabel = new JLabel();
		updateTitle();
		
		contentPanel1.setLayout(new BorderLayout());
		contentPanel1.add(titleLabel, BorderLayout.NORTH);
		
		// The model is filled here before the JList is built over it, and this class never refills
		// it.
		CategorySettingsFrame.fillSettingsModel(sourceListModel);
		sourceList = new JList<String>(sourceListModel);
		sourceList.setVisibleRowCount(15);
		// Multiple-interval selection lets any combination be chosen, for example rows 0, 2 and 5
		// together.
		sourceList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		JScrollPane sp = new JScrollPane(sourceList);
		sp.setMaximumSize(new Dimension(600, 400));
		sp.setPreferredSize(new Dimension(600, 400));
		contentPanel1.add(sp,BorderLayout.CENTER);
		
		return contentPanel1;
	}

 	private ImageIcon loadIcon() {
 		return new ImageIcon("images/db-logo.png");
	}

 	// return TRUE if at least one setting is selected
  	public boolean hasSelection() {
  		if (sourceList.getSelectedIndices().length > 0) return true;
		return false;
	}
 	
	/**
	 * Add selection change listener.
	 *
	 * @param l the listener to be added
	 */
	public void addSelectionListener(ListSelectionListener l) {
		sourceList.addListSelectionListener(l);
	}
	
 	/**
 	 * Update the count of selected settings in the title.
 	 */
 	public void reload() {
	 		// With rows 1 and 4 selected, the count text becomes " (2 " plus the translated label
	 		// and ")".
	 		countText = " ("+sourceList.getSelectedIndices().length+" "+Translator.translate("system.settings")+")";
	 		updateTitle();	
 	}
 	
 	/**
 	 * Update titel label.
 	 */
 	private void updateTitle() {
 		titleLabel.setText(""
				+ "<html><b>"
				+ Translator.translate("event.copy.cats.cats.title") + " ("+
				Translator.translate("system.settings")+"):" +
				countText + "</b><br>"
				+ "</html>");
 		titleLabel.repaint();
 		
 	}
 	
	/**
	 * @return indices of the selected settings.
	 */
	public int[] getSelectedSourceIndices() {
		if (this.hasSelection()) {
			// JList returns these positions in ascending order; when nothing is selected the
			// method gives null rather than an empty array.
			return sourceList.getSelectedIndices();
		} else {
			return null;
		}
		
	}
		
}
