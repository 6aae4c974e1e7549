/*
 * Shows or hides the video review card images for both competitors on the scoreboard displays of
 * the active rule type named by pptype, based on whether ProtestDao reports a special protest for
 * that competitor in the category. Each pptype block is independent and uses its own control
 * panel; only "wkf" also updates the second display and sends clicker commands, and "uww" sets
 * numeric flags instead of icons. The single wkf setting getPpWkfShowVideoReviewCards controls
 * every rule type except "uww", and when it is not "true" all cards are cleared. An unknown pptype
 * changes nothing.
 */
package org.belrerio.set.videoreview;

import javax.swing.ImageIcon;

import org.belrerio.set.db.category.ProtestDao;
import org.belrerio.set.extension.serialinterface.clicker.ClickerProtocol;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.W.settings.AppSettings;

/**
 * Set Videoreview Icons to Red and Blue Corner
 */
public class VideoReviewIcons {

	/**
	 * Set the icons
	 */
	public static void updateVrIcons(int cat, int athaka, int athao, String pptype, String catname) {
		
		// Each block tests pptype separately, so at most one block runs for a given value.
		if (pptype.equals("wkf")) {

			if (AppSettings.getPpWkfShowVideoReviewCards().equals("true")) {
				
				// With team members present but one of the two member numbers still 0, every card
				// is cleared and both clicker channels are sent "0".
				if (MainFrame.getInstance().getAnzControlPanel().hasTeamMembers() && 
						
						(MainFrame.getInstance().getAnzControlPanel().getTeamMember1() == 0 || 
						MainFrame.getInstance().getAnzControlPanel().getTeamMember2() == 0)) {
					
					//no Symbols Display
					MainFrame.getInstance().getAnzControlPanel().getAnzeigeMain().getAkacomp().setIcon(null);
					MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getAkacomp().setIcon(null);					
					MainFrame.getInstance().getAnzControlPanel().getAnzeigeMain().getAocomp().setIcon(null);
					MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getAocomp().setIcon(null);	
					MainFrame.getInstance().getAnzMaster().setVRIconAnzeige2Red(null);
					MainFrame.getInstance().getAnzMaster().setVRIconAnzeige2Blue(null);	
					ClickerProtocol.sendVrCommand("Master", "Video Review 1", "0");
					ClickerProtocol.sendVrCommand("Master", "Video Review 2", "0");
					
				} else {
					
					
					// The main display gets the colored card for each side, the small display gets
					// the same 32 image for both.
					ImageIcon ii = new ImageIcon("images/vr-card-red2.png");
					ImageIcon iib = new ImageIcon("images/vr-card-blue2.png");
					ImageIcon ii2 = new ImageIcon("images/vr-card32.png");
					
					//check if team members:
					if (MainFrame.getInstance().getAnzControlPanel().getTeamMember1() > 0) {
						athaka = MainFrame.getInstance().getAnzControlPanel().getTeamMember1();
					}
					if (MainFrame.getInstance().getAnzControlPanel().getTeamMember2() > 0) {
						athao = MainFrame.getInstance().getAnzControlPanel().getTeamMember2();
					}
					
					
					
	
					// If a protest lookup throws, the rest of the block is skipped and any icons
					// not yet set keep their previous state.
					try {
		
						// No special protest means the card is still available: icon shown and
						// clicker sent "1"; otherwise hidden and "0" is sent.
						if (!ProtestDao.hasSpecialProtest(cat, athaka)) {
							MainFrame.getInstance().getAnzControlPanel().getAnzeigeMain().getAkacomp().setIcon(ii);
							MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getAkacomp().setIcon(ii2);	
							//Set Icon for Second Display
							MainFrame.getInstance().getAnzMaster().setVRIconAnzeige2Red(ii);
							
							// "Video Review 1" carries the athaka side, "Video Review 2" the athao
							// side.
							ClickerProtocol.sendVrCommand("Master", "Video Review 1", "1");
						} else {
							MainFrame.getInstance().getAnzControlPanel().getAnzeigeMain().getAkacomp().setIcon(null);
							MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getAkacomp().setIcon(null);		
							MainFrame.getInstance().getAnzMaster().setVRIconAnzeige2Red(null);	
							
							ClickerProtocol.sendVrCommand("Master", "Video Review 1", "0");
						}
						
						if (!ProtestDao.hasSpecialProtest(cat, athao)) {
							MainFrame.getInstance().getAnzControlPanel().getAnzeigeMain().getAocomp().setIcon(iib);
							MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getAocomp().setIcon(ii2);	
							//Set Icon for Second Display
							MainFrame.getInstance().getAnzMaster().setVRIconAnzeige2Blue(iib);
							
							ClickerProtocol.sendVrCommand("Master", "Video Review 2", "1");
						} else {
							MainFrame.getInstance().getAnzControlPanel().getAnzeigeMain().getAocomp().setIcon(null);
							MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getAocomp().setIcon(null);	
							MainFrame.getInstance().getAnzMaster().setVRIconAnzeige2Blue(null);	
							
							ClickerProtocol.sendVrCommand("Master", "Video Review 2", "0");
						}	
					} catch (Exception e) {}
					
				}	

			} else {
				
				// Setting off: clear both sides on all displays and reset both clicker channels.
				MainFrame.getInstance().getAnzControlPanel().getAnzeigeMain().getAkacomp().setIcon(null);
				MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getAkacomp().setIcon(null);					
				MainFrame.getInstance().getAnzControlPanel().getAnzeigeMain().getAocomp().setIcon(null);
				MainFrame.getInstance().getAnzControlPanel().getAnzeigeSmall().getAocomp().setIcon(null);	
				MainFrame.getInstance().getAnzMaster().setVRIconAnzeige2Red(null);
				MainFrame.getInstance().getAnzMaster().setVRIconAnzeige2Blue(null);	
				ClickerProtocol.sendVrCommand("Master", "Video Review 1", "0");
				ClickerProtocol.sendVrCommand("Master", "Video Review 2", "0");
				
			}
		
		}
		
		// The remaining rule types repeat the wkf show/hide logic on their own panel, without the
		// team member check, the second display or clicker commands.
		if (pptype.equals("bjj")) {

			if (AppSettings.getPpWkfShowVideoReviewCards().equals("true")) {
		
				ImageIcon ii = new ImageIcon("images/vr-card-red2.png");
				ImageIcon iib = new ImageIcon("images/vr-card-blue2.png");
				ImageIcon ii2 = new ImageIcon("images/vr-card32.png");
				try {
	
					// Same rule as wkf: card shown only while hasSpecialProtest returns false.
					if (!ProtestDao.hasSpecialProtest(cat, athaka)) {
						MainFrame.getInstance().getControlPanelBjj().getAnzeigeMain().getAkacomp().setIcon(ii);
						MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getAkacomp().setIcon(ii2);	
					} else {
						MainFrame.getInstance().getControlPanelBjj().getAnzeigeMain().getAkacomp().setIcon(null);
						MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getAkacomp().setIcon(null);		
					}
					
					if (!ProtestDao.hasSpecialProtest(cat, athao)) {
						MainFrame.getInstance().getControlPanelBjj().getAnzeigeMain().getAocomp().setIcon(iib);
						MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getAocomp().setIcon(ii2);	
					} else {
						MainFrame.getInstance().getControlPanelBjj().getAnzeigeMain().getAocomp().setIcon(null);
						MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getAocomp().setIcon(null);	
					}					
					
				} catch (Exception e) {}
				
			} else {
				
				// Setting off: clear both sides on both displays of this panel.
				MainFrame.getInstance().getControlPanelBjj().getAnzeigeMain().getAkacomp().setIcon(null);
				MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getAkacomp().setIcon(null);					
				MainFrame.getInstance().getControlPanelBjj().getAnzeigeMain().getAocomp().setIcon(null);
				MainFrame.getInstance().getControlPanelBjj().getAnzeigeSmall().getAocomp().setIcon(null);	
				
			}
		
		}
		

		// Same pattern on the generic panel.
		if (pptype.equals("generic")) {

			if (AppSettings.getPpWkfShowVideoReviewCards().equals("true")) {
		
				ImageIcon ii = new ImageIcon("images/vr-card-red2.png");
				ImageIcon iib = new ImageIcon("images/vr-card-blue2.png");
				ImageIcon ii2 = new ImageIcon("images/vr-card32.png");
				try {
	
					if (!ProtestDao.hasSpecialProtest(cat, athaka)) {
						MainFrame.getInstance().getControlPanelGeneric().getAnzeigeMain().getAkacomp().setIcon(ii);
						MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall().getAkacomp().setIcon(ii2);	
					} else {
						MainFrame.getInstance().getControlPanelGeneric().getAnzeigeMain().getAkacomp().setIcon(null);
						MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall().getAkacomp().setIcon(null);		
					}
					
					if (!ProtestDao.hasSpecialProtest(cat, athao)) {
						MainFrame.getInstance().getControlPanelGeneric().getAnzeigeMain().getAocomp().setIcon(iib);
						MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall().getAocomp().setIcon(ii2);	
					} else {
						MainFrame.getInstance().getControlPanelGeneric().getAnzeigeMain().getAocomp().setIcon(null);
						MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall().getAocomp().setIcon(null);	
					}					
					
				} catch (Exception e) {}
				
			} else {
				
				MainFrame.getInstance().getControlPanelGeneric().getAnzeigeMain().getAkacomp().setIcon(null);
				MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall().getAkacomp().setIcon(null);					
				MainFrame.getInstance().getControlPanelGeneric().getAnzeigeMain().getAocomp().setIcon(null);
				MainFrame.getInstance().getControlPanelGeneric().getAnzeigeSmall().getAocomp().setIcon(null);	
				
			}
		
		}
		
		// Same pattern on the contactjj panel.
		if (pptype.equals("contactjj")) {

			if (AppSettings.getPpWkfShowVideoReviewCards().equals("true")) {
		
				ImageIcon ii = new ImageIcon("images/vr-card-red2.png");
				ImageIcon iib = new ImageIcon("images/vr-card-blue2.png");
				ImageIcon ii2 = new ImageIcon("images/vr-card32.png");
				try {
	
					if (!ProtestDao.hasSpecialProtest(cat, athaka)) {
						MainFrame.getInstance().getControlPanelContactjj().getAnzeigeMain().getAkacomp().setIcon(ii);
						MainFrame.getInstance().getControlPanelContactjj().getAnzeigeSmall().getAkacomp().setIcon(ii2);	
					} else {
						MainFrame.getInstance().getControlPanelContactjj().getAnzeigeMain().getAkacomp().setIcon(null);
						MainFrame.getInstance().getControlPanelContactjj().getAnzeigeSmall().getAkacomp().setIcon(null);		
					}
					
					if (!ProtestDao.hasSpecialProtest(cat, athao)) {
						MainFrame.getInstance().getControlPanelContactjj().getAnzeigeMain().getAocomp().setIcon(iib);
						MainFrame.getInstance().getControlPanelContactjj().getAnzeigeSmall().getAocomp().setIcon(ii2);	
					} else {
						MainFrame.getInstance().getControlPanelContactjj().getAnzeigeMain().getAocomp().setIcon(null);
						MainFrame.getInstance().getControlPanelContactjj().getAnzeigeSmall().getAocomp().setIcon(null);	
					}					
					
				} catch (Exception e) {}
				
			} else {
				
				MainFrame.getInstance().getControlPanelContactjj().getAnzeigeMain().getAkacomp().setIcon(null);
				MainFrame.getInstance().getControlPanelContactjj().getAnzeigeSmall().getAkacomp().setIcon(null);					
				MainFrame.getInstance().getControlPanelContactjj().getAnzeigeMain().getAocomp().setIcon(null);
				MainFrame.getInstance().getControlPanelContactjj().getAnzeigeSmall().getAocomp().setIcon(null);	
				
			}
		
		}
		
		//JJFS
		if (pptype.equals("jjfs")) {

			// Same pattern on the jjfs panel.
			if (AppSettings.getPpWkfShowVideoReviewCards().equals("true")) {
		
				ImageIcon ii = new ImageIcon("images/vr-card-red2.png");
				ImageIcon iib = new ImageIcon("images/vr-card-blue2.png");
				ImageIcon ii2 = new ImageIcon("images/vr-card32.png");
				try {
	
					if (!ProtestDao.hasSpecialProtest(cat, athaka)) {
						MainFrame.getInstance().getControlPanelJjfs().getAnzeigeMain().getAkacomp().setIcon(ii);
						MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getAkacomp().setIcon(ii2);	
					} else {
						MainFrame.getInstance().getControlPanelJjfs().getAnzeigeMain().getAkacomp().setIcon(null);
						MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getAkacomp().setIcon(null);		
					}
					
					if (!ProtestDao.hasSpecialProtest(cat, athao)) {
						MainFrame.getInstance().getControlPanelJjfs().getAnzeigeMain().getAocomp().setIcon(iib);
						MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getAocomp().setIcon(ii2);	
					} else {
						MainFrame.getInstance().getControlPanelJjfs().getAnzeigeMain().getAocomp().setIcon(null);
						MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getAocomp().setIcon(null);	
					}					
					
				} catch (Exception e) {}
				
			} else {
				
				MainFrame.getInstance().getControlPanelJjfs().getAnzeigeMain().getAkacomp().setIcon(null);
				MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getAkacomp().setIcon(null);					
				MainFrame.getInstance().getControlPanelJjfs().getAnzeigeMain().getAocomp().setIcon(null);
				MainFrame.getInstance().getControlPanelJjfs().getAnzeigeSmall().getAocomp().setIcon(null);	
				
			}
		
		}
		
		//beach wrestling: only set the video review state, no icons
		if (pptype.equals("uww") && catname != null){
		
			// Only categories whose name contains "BEACH" in any case are handled, e.g. "Beach
			// U20" matches; other uww categories change nothing.
			if (catname.toUpperCase().indexOf("BEACH") > -1) {
				System.out.println("Check VR Cards for Beach Wrestling: " + cat + " " + catname + " " + athaka);
				
				// This branch ignores getPpWkfShowVideoReviewCards and always sets both flags.
				try {
	
					if (!ProtestDao.hasSpecialProtest(cat, athaka)) {
						// 1 marks the review as still available for the athaka side, 0 as used;
						// setVr2 does the same for athao.
						MainFrame.getInstance().getControlPanelFila().setVr1(1);
					} else {
						MainFrame.getInstance().getControlPanelFila().setVr1(0);
					}
					
					if (!ProtestDao.hasSpecialProtest(cat, athao)) {						
						MainFrame.getInstance().getControlPanelFila().setVr2(1);
					} else {
						MainFrame.getInstance().getControlPanelFila().setVr2(0);
					}					
					
				} catch (Exception e) {}
		
			} 
		}
		
	}

}
