/*
 * Builds the right-click menu for one draw cell, with scoring, point, kata, win type and crossing
 * actions. Every entry reports to the one listener given to the constructor, which tells them
 * apart by their action command strings. Most commands are translated labels; some add a suffix
 * such as a panel code, a point value or a win type id. A few entries appear only under certain
 * AppSettings values. The point panel entry is rebuilt on every showAt, so it follows setting
 * changes made after the menu was built.
 */
package org.belrerio.set.mode.elimination.auslosung.menu;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.belrerio.set.config.SportTypes;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.db.category.WinTypeDao;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.points.range.PointRange;

public class ScoringPopupMenu extends JPopupMenu {

	private static final long serialVersionUID = 8682877706784131645L;
	
	
	/**
	 * Entry for the point panel that is configured now; refreshPointPanelItem sets its text,
	 * command and listener, so it must run before the entry is first shown.
	 */
	private JMenuItem pointPanelItem;

	private ActionListener listener;
	private String appName="WKF KATA APP";

	public ScoringPopupMenu(ActionListener listener) {
		super();
		
		this.listener = listener;

		JMenuItem mi = new JMenuItem(Translator.translate("draw.write"));
		mi.setActionCommand(Translator.translate("draw.write"));
		mi.setIcon(new ImageIcon("images/People_011.gif"));
		mi.addActionListener(listener);
		add(mi);
    
	 	addSeparator();	

	 	mi = new JMenuItem(Translator.translate("draw.showpair"));
		mi.setActionCommand(Translator.translate("draw.showpair"));
		mi.setIcon(new ImageIcon("images/nextfight.gif"));
		mi.addActionListener(listener);
		add(mi);       
		
		// Both label and command add " - Pattern" to the pair entry's text, so the listener needs
		// the full suffixed string to match it.
		mi = new JMenuItem(Translator.translate("draw.showpair") + " - Pattern");
		mi.setActionCommand(Translator.translate("draw.showpair") + " - Pattern");
		mi.setIcon(new ImageIcon("images/nextfight.gif"));
		mi.addActionListener(listener);
		add(mi);    
		
		
		addSeparator();
		
		// The entry is filled by refreshPointPanelItem before it is added, so it never shows with
		// an empty command.
		pointPanelItem = new JMenuItem();					
	    refreshPointPanelItem();		
		add(pointPanelItem);	

    
    JMenu mpp = new JMenu();
    mpp.setText(Translator.translate("draw.pointpanel"));
    mpp.setIcon(new ImageIcon("images/clock.png"));
        
    for (int i=0; i<SportTypes.sportPanelNames.length; i++) {
      mi = new JMenuItem(SportTypes.sportPanelNames[i]);
      // The command is the translated point panel label followed directly by the panel code at the
      // same index, so the names and codes arrays in SportTypes must stay the same length and
      // order.
      mi.setActionCommand(Translator.translate("draw.pointpanel")+SportTypes.sportPanelCodes[i]);
      mi.setIcon(new ImageIcon("images/clock.png"));
      mi.addActionListener(listener);
      mpp.add(mi);	
    } 	
    add(mpp); 
    
    addSeparator(); 	  
    
    // Unlike most entries here, the label and the command are translated from different keys, so
    // the listener must match the "Points Checker" text and not what the user sees.
    mi = new JMenuItem(Translator.translate("WKF Kata Scoring"));
    mi.setActionCommand(Translator.translate("WKF Kata APP Points Checker"));
    mi.setIcon(new ImageIcon("images/phone.png"));
    mi.addActionListener(listener);
    add(mi);
        
    addSeparator();
    
    mi = new JMenuItem(Translator.translate("WT Poomsae Scoring"));
    mi.setActionCommand(Translator.translate("WT Poomsae APP Points Checker"));
    mi.setIcon(new ImageIcon("images/phone.png"));
    mi.addActionListener(listener);
    add(mi);
    
    // The dual point entry and its separator are added only when the setting is the exact string
    // "true".
    if (AppSettings.getEnableDualpointScoring().equals("true")) {
      addSeparator();  
      mi = new JMenuItem("Pattern Dualpoint scoring");
      mi.setActionCommand(Translator.translate("Pattern Dualpoint scoring"));
      mi.setIcon(new ImageIcon("images/phone.png"));
      mi.addActionListener(listener);
      add(mi);
    }

        
    addSeparator();
    
    mi = new JMenuItem(Translator.translate("Scoring APP Points Listener"));
    mi.setActionCommand(Translator.translate("Scoring APP Points Checker"));
    mi.setIcon(new ImageIcon("images/phone.png"));
    mi.addActionListener(listener);
    add(mi);   
           
    addSeparator();
     	
    JMenu m1 = new JMenu(Translator.translate("showpoints.set.points"));
    // Three columns keep a long point range compact; rows grow as needed because the row count is
    // zero.
    m1.getPopupMenu().setLayout(new GridLayout(0,3));    
    m1.setIcon(new ImageIcon("images/point.png"));         
    
	  // Both bounds are inclusive: a range from 5 to 10 gives six entries, with commands such as
	  // "<label>: 5" up to "<label>: 10". If the minimum is above the maximum, the submenu stays
	  // empty.
	  for (int i=PointRange.getMinPoints(); i<=PointRange.getMaxPoints(); i++) {
	    mi = new JMenuItem(Translator.translate("showpoints.set.points")+": "+i);
	    mi.setActionCommand(Translator.translate("showpoints.set.points")+": "+i);
	    mi.addActionListener(listener);
	    m1.add(mi);	  	   
	  }
	  add(m1);

	 	mi = new JMenuItem(Translator.translate("showpoints.delete.points"));
	 	mi.setActionCommand(Translator.translate("showpoints.delete.points"));
	 	mi.setIcon(new ImageIcon("images/point-delete.png"));
	 	mi.addActionListener(listener);
	 	add(mi);
	 	
	 	addSeparator();
 	
	  
	  mi = new JMenuItem(Translator.translate("kata.choose"));
	  mi.setActionCommand(Translator.translate("kata.choose"));
	  mi.addActionListener(listener);
	  add(mi);
	  mi = new JMenuItem(Translator.translate("kata.remove"));
	  mi.setActionCommand(Translator.translate("kata.remove"));
	  mi.addActionListener(listener);
	  add(mi);
	  
	  addSeparator();		  

	  m1 = new JMenu(Translator.translate("wintype.set"));	 
	  // Win types for sport 1000 are loaded from WinTypeDao only once and then kept in MainFrame's
	  // shared map, so later menus reuse the cached list.
	  if (!MainFrame.getInstance().getWinTypes().containsKey(1000)) {
	    MainFrame.getInstance().getWinTypes().put(1000, WinTypeDao.getWinTypesForSport(1000));
	  }    
    for (int i=0; i<MainFrame.getInstance().getWinTypes().get(1000).size(); i++) {
	    // Label and command are both "<label>: <id> - <translated title>"; the listener can read
	    // the win type id from between ": " and " - ".
	    mi = new JMenuItem(Translator.translate("wintype.set")+": "+MainFrame.getInstance().getWinTypes().get(1000).get(i).getId()+" - "+Translator.translate(MainFrame.getInstance().getWinTypes().get(1000).get(i).getTitle()));
	    mi.setActionCommand(Translator.translate("wintype.set")+": "+MainFrame.getInstance().getWinTypes().get(1000).get(i).getId()+" - "+Translator.translate(MainFrame.getInstance().getWinTypes().get(1000).get(i).getTitle()));
	    mi.addActionListener(listener);
	    m1.add(mi);     
    }	
    add(m1);    
    mi = new JMenuItem(Translator.translate("wintype.delete"));
    mi.setActionCommand(Translator.translate("wintype.delete"));
    mi.addActionListener(listener);
    add(mi);
    
    addSeparator();
    
    mi = new JMenuItem(Translator.translate("draw.cancel.competitor"));
    mi.setActionCommand(Translator.translate("draw.cancel.competitor"));
    mi.setIcon(new ImageIcon("images/cross.png"));
    mi.addActionListener(listener);
    add(mi);
    // "Cross BLOCK" appears only when the system mode is "0", and its command is not translated.
    if (AppSettings.getSystemMode().equals("0")) {
      mi = new JMenuItem("Cross BLOCK");
      mi.setActionCommand("Cross BLOCK");
      mi.setIcon(new ImageIcon("images/cancel.png"));
      mi.addActionListener(listener);
      add(mi); 
    }
     
	  addSeparator();	
	  mi = new JMenuItem(Translator.translate("draw.write.delete"));
	  mi.setActionCommand(Translator.translate("draw.write.delete"));
	  mi.setIcon(new ImageIcon("images/mop0b.gif"));
	  mi.addActionListener(listener);
	  add(mi); 	  
	}


	/**
	 * Looks up the display name for the configured panel code. If the code is blank, it falls back
	 * to "wkf" with the generic translated label. It then resets the entry's icon and its one
	 * listener.
	 */
	private void refreshPointPanelItem() {
		String pptype="";
		String pptypetext="";
	    pptype=AppSettings.getPpType();
	    for (int i=0; i<SportTypes.sportPanelNames.length; i++) {	    
			if (AppSettings.getPpType().equals(SportTypes.sportPanelCodes[i])) {
				pptypetext=SportTypes.sportPanelNames[i];
				break;
			}
		}
		// Trimming treats a code made only of spaces as blank too.
		if (pptype.trim().equals("")) {
			pptype="wkf";
			pptypetext=Translator.translate("draw.pointpanel");
		}
		
		pointPanelItem.setText(pptypetext);		
		pointPanelItem.setActionCommand(Translator.translate("draw.pointpanel")+pptype);
		pointPanelItem.setIcon(new ImageIcon("images/clock.png"));		
		// Old listeners are removed first, because this runs on every showAt and each new
		// registration would otherwise fire the action once more.
		ActionListener[] ac = pointPanelItem.getActionListeners();
		for (int i=0; i<ac.length; i++) {
			pointPanelItem.removeActionListener(ac[i]);	
		}
		pointPanelItem.addActionListener(listener);
	}
	

	public void showAt(Component component, int x, int y) {
		// Refreshing just before showing keeps the point panel entry in step with the current
		// setting.
		refreshPointPanelItem();
		// Popup the menu on the component
		this.show(component, x, y);
	}






}
