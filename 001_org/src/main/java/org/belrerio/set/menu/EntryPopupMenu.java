/*
 * Builds a right-click menu of six actions for an entry, all reporting to the one ActionListener
 * passed to the constructor. Each item uses its translated label as its action command, so the
 * listener can only tell items apart by comparing the command with the same translated text.
 * Separators split the menu into groups, and the two accreditation items share the last group.
 * Only the merge item can be enabled or disabled after the menu is built.
 */
package org.belrerio.set.menu;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.belrerio.set.i18n2.Translator;

public class EntryPopupMenu extends JPopupMenu {

	private static final long serialVersionUID = 8682877706784131645L;

	private JMenuItem editItem, mergeItem, feeItem, accreditationItem, accreditationPreviewItem;

	/**
	 * This item is created in the field initializer, which runs before the constructor body, so
	 * its label is translated when the menu is constructed.
	 */
	private JMenuItem weightControlItem = new JMenuItem(Translator.translate("weight.control.title"));
	
	public EntryPopupMenu(ActionListener listener) {
		
		// The command is the translated text, so it changes with the active language rather than
		// staying a fixed string.
		weightControlItem.setActionCommand(Translator.translate("weight.control.title"));
		// The icon path is relative, so it is resolved against the working directory of the
		// running program.
		weightControlItem.setIcon(new ImageIcon("images/scale.png"));
		weightControlItem.addActionListener(listener);
		this.add(weightControlItem);
		
		this.addSeparator();
		
		editItem = new JMenuItem(Translator.translate("main.menu.edit"));
		editItem.setActionCommand(Translator.translate("main.menu.edit"));
		editItem.setIcon(new ImageIcon("images/People_007.gif"));
		editItem.addActionListener(listener);
		this.add(editItem);

		this.addSeparator();
		
		mergeItem = new JMenuItem(Translator.translate("main.menu.cat.merge.ind"));
		mergeItem.setActionCommand(Translator.translate("main.menu.cat.merge.ind"));
		mergeItem.setIcon(new ImageIcon("images/ihakup2.gif"));
		mergeItem.addActionListener(listener);
		this.add(mergeItem);

		this.addSeparator();
		
		
		feeItem = new JMenuItem(Translator.translate("main.fee"));
		feeItem.setActionCommand(Translator.translate("main.fee"));
		feeItem.setIcon(new ImageIcon("images/nenngeld.gif"));
		feeItem.addActionListener(listener);
		this.add(feeItem);
		
		this.addSeparator();
        
		accreditationItem = new JMenuItem(Translator.translate("accreditation"));
		accreditationItem.setActionCommand(Translator.translate("accreditation"));
		accreditationItem.setIcon(new ImageIcon("images/sd.png"));
		accreditationItem.addActionListener(listener);
		this.add(accreditationItem);
			
		// Label and command are the accreditation text, a space and the preview text, which keeps
		// this command distinct from the plain accreditation item above.
		accreditationPreviewItem = new JMenuItem(Translator.translate("accreditation")+" "+Translator.translate("format.preview"));
		accreditationPreviewItem.setActionCommand(Translator.translate("accreditation")+" "+Translator.translate("format.preview"));
		accreditationPreviewItem.setIcon(new ImageIcon("images/sd.png"));
		accreditationPreviewItem.addActionListener(listener);
		this.add(accreditationPreviewItem);
	}
	
	/**
	 * A disabled item stays visible but fires no action events until enableMergeItem is called.
	 */
	public void disableMergeItem() {
		mergeItem.setEnabled(false);
	}

	public void enableMergeItem() {
		mergeItem.setEnabled(true);
	}
	
}
