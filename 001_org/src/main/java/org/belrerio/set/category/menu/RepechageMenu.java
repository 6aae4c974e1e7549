/*
 * Builds a popup menu of repechage actions, each of which opens a dialog or frame when clicked.
 * The constructor adds the items in a fixed order, and separators group them into computing,
 * loading or editing, the match list, deleting, printing, PDF export and saving as an image. Item
 * labels and action commands are translated once, when the menu is built. Each listener translates
 * its dialog title again and reads the event's designation and start date from the EventData
 * singleton at click time. The menu keeps no reference to any window it opens.
 */
package org.belrerio.set.category.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.belrerio.set.draw.select.CategorySelectFrame;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.mode.elimination.auslosung.drawoptions.DrawOptionsDialog;
import org.belrerio.set.model2.EventData;

public class RepechageMenu extends  JPopupMenu {

	private static final long serialVersionUID = 8682877706784131645L;

	/**
	 * All items and listeners are created here, so every new RepechageMenu instance builds its own
	 * independent set.
	 */
	public RepechageMenu() {
		// One variable is reused for every item; each item is added to the menu before the
		// variable is pointed at the next one, and the menu keeps the earlier items.
		JMenuItem mi;

		mi = new JMenuItem (Translator.translate("draw.repecharge.compute"));
		// Label and action command come from the same key, so getActionCommand on this item
		// returns its visible text.
		mi.setActionCommand (Translator.translate("draw.repecharge.compute"));
		// ImageIcon reads this path relative to the working directory; a missing file leaves the
		// item without an icon instead of throwing.
		mi.setIcon(new ImageIcon("images/repechage.png"));
		
		mi.addActionListener (new ActionListener() {
			public void actionPerformed (ActionEvent e) {
				// Each click constructs a new DrawOptionsDialog. The 300, the two arrays and
				// MODE_REPECHAGE are passed exactly as written, whereas the print items below pass
				// an empty second title, 0 and two empty arrays.
				new DrawOptionsDialog (Translator.translate("draw.repecharge.compute"), 
						Translator.translate("draw.repecharge.compute"), 300, new String[] {"ddfd", "dsdfs", "kll", "qqqq", "ppppd"}, new String[] {}, EventData.getInstance().getDesignationAndStartDate(), DrawOptionsDialog.MODE_REPECHAGE);
			}
		} );
		
		add (mi);
		
		addSeparator();
		
		// The label joins two translations with " / ", but the action command set next uses only
		// the first one, so command and label differ for this item.
		mi = new JMenuItem (Translator.translate("load.rep.text") + " / "
				+
				Translator.translate("main.menu.edit") );
		mi.setActionCommand (Translator.translate("load.rep.text") );
		mi.setIcon (new ImageIcon ("images/open.gif"));

		mi.addActionListener (new ActionListener() {
			public void actionPerformed (ActionEvent e) { 
				// This item and the other CategorySelectFrame items differ only in the integer
				// code passed (13 here; 55, 14, 25, 26 and 41 below), and the frame decides what
				// happens with it.
				new CategorySelectFrame(13);
			}
		} );
		
		add (mi);
		
		addSeparator();
		
		mi = new JMenuItem (Translator.translate("matchlist.text"));
		mi.setActionCommand (Translator.translate("matchlist.text") );
		mi.setIcon (new ImageIcon ("images/orientation_portrait.png"));

		mi.addActionListener (new ActionListener() {
			public void actionPerformed (ActionEvent e) { 
				new CategorySelectFrame(55);
			}
		} );
		
		add (mi);
		
		addSeparator();
						
		mi = new JMenuItem (Translator.translate("system.delete"));
		mi.setActionCommand (Translator.translate("system.delete"));
		mi.setIcon (new ImageIcon ("images/mop0b.gif"));

		mi.addActionListener (new ActionListener() {
			public void actionPerformed (ActionEvent e) {
				new CategorySelectFrame(14);
			}
		} );
		
		add (mi);
		
		addSeparator();
		
		mi = new JMenuItem (Translator.translate("main.menu.print.all.rep"));
		mi.setActionCommand (Translator.translate("main.menu.print.all.rep"));
		mi.setIcon (new ImageIcon ("images/printer2.gif"));
		
		mi.addActionListener (new ActionListener() {
			public void actionPerformed (ActionEvent e) {
				// The three print items follow one pattern and differ only in label key and mode
				// constant (MODE_REP_ALL, MODE_REP_IND, MODE_REP_TEAM); the PDF group repeats it
				// with the _PDF constants.
				new DrawOptionsDialog (Translator.translate("main.menu.print.all.rep"), "",
						0, new String[] {}, new String[] {}, EventData.getInstance().getDesignationAndStartDate(), DrawOptionsDialog.MODE_REP_ALL);
			}
		} );
		
		// No separator follows here, so the all, individual, team and with-selection print items
		// appear as one block.
		add (mi);

		mi = new JMenuItem (Translator.translate("main.menu.print.ind.rep"));
		mi.setActionCommand (Translator.translate("main.menu.print.ind.rep"));
		mi.setIcon (new ImageIcon ("images/printer2.gif"));
		
		mi.addActionListener (new ActionListener() {
			public void actionPerformed (ActionEvent e) {
				new DrawOptionsDialog (Translator.translate("main.menu.print.ind.rep"), "",
						0, new String[] {}, new String[] {}, EventData.getInstance().getDesignationAndStartDate(), DrawOptionsDialog.MODE_REP_IND);
			}
		} );
		
		add (mi);
		
		mi = new JMenuItem (Translator.translate("main.menu.print.team.rep"));
		mi.setActionCommand (Translator.translate("main.menu.print.team.rep"));
		mi.setIcon (new ImageIcon ("images/printer2.gif"));
		
		mi.addActionListener (new ActionListener() {
			public void actionPerformed (ActionEvent e) {
				new DrawOptionsDialog (Translator.translate("main.menu.print.team.rep"), "",
						0, new String[] {}, new String[] {}, EventData.getInstance().getDesignationAndStartDate(), DrawOptionsDialog.MODE_REP_TEAM);
			}
		} );
		
		add (mi);
		
		// Two keys joined by a space form the label, and the action command repeats the same
		// concatenation so both match.
		mi = new JMenuItem (Translator.translate("draw.repecharge") + " " + Translator.translate("with.selection"));
		mi.setActionCommand (Translator.translate("draw.repecharge") + " " + Translator.translate("with.selection"));
		mi.setIcon (new ImageIcon ("images/printer2.gif"));

		mi.addActionListener (new ActionListener() {
			public void actionPerformed (ActionEvent e) { 
				new CategorySelectFrame(25);
			}
		} );
		
		add (mi);
		
		addSeparator();
		
		mi = new JMenuItem (Translator.translate("main.menu.print.all.rep.pdf"));
		mi.setActionCommand (Translator.translate("main.menu.print.all.rep.pdf"));
		mi.setIcon (new ImageIcon ("images/pdf2.gif"));
		
		mi.addActionListener (new ActionListener() {
			public void actionPerformed (ActionEvent e) {
				new DrawOptionsDialog (Translator.translate("main.menu.print.all.rep.pdf"), "",
						0, new String[] {}, new String[] {}, EventData.getInstance().getDesignationAndStartDate(), DrawOptionsDialog.MODE_REP_ALL_PDF);
			}
		} );
		
		add (mi);

		mi = new JMenuItem (Translator.translate("main.menu.print.ind.rep.pdf"));
		mi.setActionCommand (Translator.translate("main.menu.print.ind.rep.pdf"));
		mi.setIcon (new ImageIcon ("images/pdf2.gif"));
		
		mi.addActionListener (new ActionListener() {
			public void actionPerformed (ActionEvent e) {
				new DrawOptionsDialog (Translator.translate("main.menu.print.ind.rep.pdf"), "",
						0, new String[] {}, new String[] {}, EventData.getInstance().getDesignationAndStartDate(), DrawOptionsDialog.MODE_REP_IND_PDF);
			}
		} );
		
		add (mi);
		
		mi = new JMenuItem (Translator.translate("main.menu.print.team.rep.pdf"));
		mi.setActionCommand (Translator.translate("main.menu.print.team.rep.pdf"));
		mi.setIcon (new ImageIcon ("images/pdf2.gif"));
		
		mi.addActionListener (new ActionListener() {
			public void actionPerformed (ActionEvent e) {
				new DrawOptionsDialog (Translator.translate("main.menu.print.team.rep.pdf"), "",
						0, new String[] {}, new String[] {}, EventData.getInstance().getDesignationAndStartDate(), DrawOptionsDialog.MODE_REP_TEAM_PDF);
			}
		} );
		
		add (mi);
		
		// Three keys are joined with spaces, extending the with-selection label by the PDF format
		// text; the action command matches it.
		mi = new JMenuItem (Translator.translate("draw.repecharge") + " " + Translator.translate("with.selection") + " " + Translator.translate("format.pdf"));
		mi.setActionCommand (Translator.translate("draw.repecharge") + " " + Translator.translate("with.selection") + " " + Translator.translate("format.pdf"));
		mi.setIcon (new ImageIcon ("images/pdf2.gif"));

		mi.addActionListener (new ActionListener() {
			public void actionPerformed (ActionEvent e) { 
				// Code 26 is the PDF counterpart of the 25 passed by the print-with-selection
				// item.
				new CategorySelectFrame(26);
			}
		} );
		
		add (mi);
		
		addSeparator();
		
		mi = new JMenuItem (Translator.translate("save.as.image"));
		mi.setActionCommand (Translator.translate("save.as.image"));
		mi.setIcon (new ImageIcon ("images/image.gif"));

		mi.addActionListener (new ActionListener() {
			public void actionPerformed (ActionEvent e) { 
				// Code 41 is passed as is; saving as an image is handled entirely inside the
				// selection frame.
				new CategorySelectFrame(41);
			}
		} );
		
		add (mi);		
		
	}

}
