/*
 * Builds a fixed three-item popup for the timetable. One item opens the DTM editor through a
 * startup window, one opens the DTM show/print view, and one opens a selection frame. Each handler
 * creates its window only when clicked and wraps the call in a try block, so an exception there
 * does not leave the menu event.
 */
package org.belrerio.set.ui.menu.tournament;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.belrerio.set.extension.dtm.internal.DTMMain;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.selection.SelectionFrame;
import org.belrerio.set.splash2.DtmStartupWindow;

public class TimetablePopupMenu extends JPopupMenu {

	private static final long serialVersionUID = 8682877706784131645L;
	
	public TimetablePopupMenu() { 
		    	
	    JMenuItem mi = new JMenuItem(Translator.translate("main.menu.edit"));
	    mi.setActionCommand(Translator.translate("main.menu.edit"));
	    mi.setIcon(new ImageIcon("images/time_add.png"));
	    mi.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					// startup window for DTM
					DtmStartupWindow bldtmp = new DtmStartupWindow(" Loading SET DTM...");
					// The startup window is set to progress 10 before runDtmTask(0) is started.
					bldtmp.setProgress(10);
					bldtmp.runDtmTask(0);
				} catch (Exception e1) { }
			}
		});
	    add(mi);
	    // mi is reused for each item; the previous item already has its listener and is added, so
	    // rebinding the variable does not affect it.
	    addSeparator();
	    // The label joins two translated strings with a slash, while the action command uses only
	    // the second one.
	    mi = new JMenuItem(Translator.translate("main.menu.results.show") + " / " +
	    			Translator.translate("save.as.print.as"));
	    mi.setActionCommand(Translator.translate("save.as.print.as"));
	    mi.setIcon(new ImageIcon("images/time_go.png"));
	    mi.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					// Called with an empty id list, false and null, so nothing from the menu is
					// forwarded to the view.
					DTMMain.startDTMShowPrint(new ArrayList<Integer>(), false, null);
				} catch (Exception e1) { }
			}
		});
	    add(mi);
	    addSeparator();
				    
	    mi = new JMenuItem(Translator.translate("timetable.clubs"));
	    mi.setActionCommand(Translator.translate("timetable.clubs"));
	    mi.setIcon(new ImageIcon("images/Outhouse.gif"));
	    mi.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					// Opens the selection frame with the fixed argument 38.
					new SelectionFrame(38);
				} catch (Exception e1) { }
			}
		});
	    add(mi);
	}
	
}
