/*
 * Builds the application's main menu bar with a File menu and an Edit menu. Labels and action
 * commands come from Translator, and some entries appear only for certain values of MainFrame's
 * selected sport code or database mode. Most items forward clicks to the ActionListener given to
 * the constructor, which must recognise each item by its action command. The rest open their own
 * frames through anonymous listeners. The bar is filled once in the constructor, so MainFrame's
 * singleton must already hold its sport selection and database mode when the bar is created.
 */
package org.belrerio.set.menu.bar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import org.belrerio.set.clubreport.ReportLauncher;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.registration.IndividualNominationFrame;
import org.belrerio.set.registration.TeamNominationFrame;
import org.belrerio.set.category.CompInCategoryFrame;
import org.belrerio.set.category.CategorySplitFrame;
import org.belrerio.set.category.CategoryMergeFrame;
import org.belrerio.set.category.SeedingFrame;
import org.belrerio.set.category.RegistrationMoveFrame;
import org.belrerio.set.swing.extensions.MenuDecorator;

/**
 * Everything is built in the constructor and there are no other members, so the menu layout
 * reflects MainFrame's state only at the moment of construction.
 */
public class MainMenuBar extends JMenuBar {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Reused reference that each new menu item is assigned to in turn; items stay reachable
	 * through their parent menus, and after construction this field points to the last item built.
	 */
	private JMenuItem currentItem;
	/**
	 * Reused reference for nested menus: first the ODF submenu, then the Teams submenu; each is
	 * added to the Edit menu before the field is reassigned.
	 */
	private JMenu submenu;
	
	
	//--------------------------------------------------------------------------
	// construction
	//--------------------------------------------------------------------------
	
	public MainMenuBar (final ActionListener listener) {
		
		// The File menu's items all forward to the shared listener rather than opening frames
		// themselves.
		JMenu mfile = new JMenu (Translator.translate ("main.menu.file"));	
		mfile.setIcon (new ImageIcon ("images/art4n.gif"));

			// The action command is the translated label itself, so the listener must compare
			// against the same Translator output; switching language changes the command strings
			// it receives.
			currentItem = new JMenuItem (Translator.translate ("save.as.csv")); 
			currentItem.setIcon (new ImageIcon ("images/save.gif"));  
			currentItem.setActionCommand (Translator.translate ("save.as.csv"));
			currentItem.addActionListener (listener);
			mfile.add (currentItem);
 
			// The fixed English suffix keeps this command distinct from the plain CSV item, even
			// though both share the same translated prefix.
			currentItem = new JMenuItem (Translator.translate ("save.as.csv") + " (Import formated CSV file)"); 
			currentItem.setIcon (new ImageIcon ("images/save.gif"));  
			currentItem.setActionCommand (Translator.translate ("save.as.csv") + " (Import formated CSV file)");
			currentItem.addActionListener (listener);
			mfile.add (currentItem);

			mfile.addSeparator ();

			currentItem = new JMenuItem (Translator.translate ("save.as.print.as")); 
			currentItem.setIcon (new ImageIcon ("images/open.gif"));  
			currentItem.setActionCommand (Translator.translate ("save.as.print.as"));
			currentItem.addActionListener (listener);
			mfile.add (currentItem);
			
			mfile.addSeparator ();
			
			// This item has no icon, unlike the others in the File menu.
			currentItem = new JMenuItem (Translator.translate ("system.close"));                
			currentItem.setActionCommand (Translator.translate ("system.close"));
			currentItem.addActionListener (listener); 
			mfile.add (currentItem);

		add (mfile);
		
		
		
		// The Edit menu mixes two dispatch styles: items that open frames directly through
		// anonymous listeners, and items whose command string goes to the shared listener.
		JMenu medit = new JMenu (Translator.translate ("main.menu.edit"));	
		medit.setIcon (new ImageIcon ("images/Write1b.gif"));

				 
			// Sport code 36 removes individual nominations and, further down, the seeding,
			// category, comment, ODF, country/club count and Teams sections; team nominations and
			// the name search are added for every sport.
			if (MainFrame.getInstance ().getSelectedSportdart () != 36) {  
			
				currentItem = new JMenuItem (Translator.translate ("main.nominations.ind"));	
				currentItem.setActionCommand (Translator.translate ("main.nominations.ind"));
				currentItem.setIcon (new ImageIcon ("images/PlainPeople.gif")); 
				// Opens the frame directly with argument 0 and never involves the constructor's
				// listener, so this click does not reach that listener.
				currentItem.addActionListener (new ActionListener() {		
					public void actionPerformed (ActionEvent e) { new IndividualNominationFrame (0); }						
			    });
				medit.add (currentItem);
			}
			
			currentItem = new JMenuItem (Translator.translate ("main.nominations.team")); 	
			currentItem.setActionCommand (Translator.translate ("main.nominations.team"));
			currentItem.setIcon (new ImageIcon ("images/MorePeople.gif")); 
			currentItem.addActionListener (new ActionListener() {		
				public void actionPerformed (ActionEvent e) { new TeamNominationFrame (0); }						
		    });
			medit.add (currentItem);
		
			medit.addSeparator ();
			
			
			currentItem = new JMenuItem (Translator.translate ("main.name.searchdelete")); 
			currentItem.setActionCommand (Translator.translate ("main.name.searchdelete"));
			currentItem.setIcon (new ImageIcon ("images/Search.gif"));  	
			currentItem.addActionListener (new ActionListener() {		
				// EventData is read when the item is clicked, not when the menu is built, so the
				// frame gets the event designation and start date current at that moment.
				public void actionPerformed (ActionEvent e) { new CompInCategoryFrame (EventData.getInstance ().getDesignationAndStartDate ()); }						
		    });
			medit.add (currentItem);
		
			medit.addSeparator ();
			
			
			// Every item up to the matching closing brace exists only when the sport code is not
			// 36.
			if (MainFrame.getInstance ().getSelectedSportdart () != 36) {
							
				currentItem = new JMenuItem (Translator.translate ("main.menu.nominations.place")); 
				currentItem.setActionCommand (Translator.translate ("main.menu.nominations.place"));
				currentItem.setIcon (new ImageIcon ("images/art7.gif"));     	
				currentItem.addActionListener (new ActionListener() {		
					public void actionPerformed (ActionEvent e) { new SeedingFrame (EventData.getInstance ().getDesignationAndStartDate ()); }						
			    });	
				medit.add (currentItem);
							
				medit.addSeparator ();
					
				currentItem = new JMenuItem (Translator.translate ("main.menu.cat.merge.ind")); 	
				currentItem.setActionCommand (Translator.translate ("main.menu.cat.merge.ind"));
				currentItem.setIcon (new ImageIcon ("images/ihakup2.gif")); 
				currentItem.addActionListener (new ActionListener() {		
					// This item and the next open the same frame type and differ only in the
					// second argument, 1 here and 0 below.
					public void actionPerformed (ActionEvent e) { new RegistrationMoveFrame (EventData.getInstance ().getDesignationAndStartDate (), 1); }						
			    });
				medit.add (currentItem);
				
				currentItem = new JMenuItem (Translator.translate ("registration.put.together.cats")); 	
				currentItem.setActionCommand (Translator.translate ("registration.put.together.cats"));
				currentItem.setIcon (new ImageIcon ("images/Kartei.gif")); 
				currentItem.addActionListener (new ActionListener() {		
					public void actionPerformed (ActionEvent e) { new RegistrationMoveFrame (EventData.getInstance ().getDesignationAndStartDate (), 0); }						
			    });
				medit.add (currentItem);
								
				currentItem = new JMenuItem (Translator.translate ("main.menu.cat.merge")); 	
				currentItem.setActionCommand (Translator.translate ("main.menu.cat.merge"));
				currentItem.setIcon (new ImageIcon ("images/People_000.gif")); 				
				currentItem.addActionListener (new ActionListener() {		
					public void actionPerformed (ActionEvent e) { new CategoryMergeFrame (); }						
			    });
				medit.add (currentItem);
			
				currentItem = new JMenuItem (Translator.translate ("category.part.title")); 	
				currentItem.setActionCommand (Translator.translate ("category.part.title"));
				currentItem.setIcon (new ImageIcon ("images/split.gif")); 				
				currentItem.addActionListener (new ActionListener() {		
					public void actionPerformed (ActionEvent e) { new CategorySplitFrame (); }						
			    });
				medit.add (currentItem);
			
				medit.addSeparator ();
				
					
				// The label and command join two translated keys with a single space, for example
				// the edit and comment translations, and the listener must match that exact
				// combined string.
				currentItem = new JMenuItem (Translator.translate ("main.menu.edit") + " " + Translator.translate ("comment.title")); 			
				currentItem.setActionCommand (Translator.translate ("main.menu.edit") + " " + Translator.translate ("comment.title"));
				currentItem.setIcon (new ImageIcon ("images/People_011.gif")); 
				currentItem.addActionListener (listener);		
				medit.add (currentItem);
				
				currentItem = new JMenuItem (Translator.translate ("system.delete") + " " + Translator.translate ("comment.title")); 			
				currentItem.setActionCommand (Translator.translate ("system.delete") + " " + Translator.translate ("comment.title"));
				currentItem.setIcon (new ImageIcon ("images/People_010.gif"));  
				currentItem.addActionListener (listener);		
				medit.add (currentItem);
				
				// Nested inside the not-36 block, so this item needs sport code 24 exactly; its
				// label and command are fixed English, independent of the language.
				if (MainFrame.getInstance ().getSelectedSportdart () == 24) { 
					currentItem = new JMenuItem ("WKF Para set extra points"); 			
					currentItem.setActionCommand ("WKF Para set extra points");
					currentItem.setIcon (new ImageIcon ("images/ma-img/wkf.png")); 
					currentItem.addActionListener (listener);		
					medit.add (currentItem);
				}
				
				
				medit.addSeparator ();
				
				
				
				currentItem = new JMenuItem (Translator.translate ("Format Names: LASTNAME Firstname")); 			
				currentItem.setActionCommand (Translator.translate ("Format Names: LASTNAME Firstname"));
				currentItem.setIcon (new ImageIcon ("images/People_011.gif"));  
				currentItem.addActionListener (listener);		
				medit.add (currentItem);
				
				medit.addSeparator ();
				
				
				
				// The ODF submenu is filled with its items first and added to the Edit menu only
				// afterwards.
				submenu = new JMenu ("ODF"); 
				submenu.setIcon (new ImageIcon ("images/code.png"));
				
				// The ODF commands are fixed English strings, so the listener matches them without
				// going through Translator.
				currentItem = new JMenuItem ("ODF - DT_PARTIC_UPDATE"); 			
				currentItem.setActionCommand ("ODF - DT_PARTIC_UPDATE");
				currentItem.setIcon (new ImageIcon ("images/code.png")); 
				currentItem.addActionListener (listener);		
				submenu.add (currentItem);
				
				currentItem = new JMenuItem ("ODF - DT_PARTIC_TEAMS_UPDATE"); 			
				currentItem.setActionCommand ("ODF - DT_PARTIC_TEAMS_UPDATE");
				currentItem.setIcon (new ImageIcon ("images/code.png")); 
				currentItem.addActionListener (listener);		
				submenu.add (currentItem);
				
				// Adding the submenu here places it after the name-formatting item and before the
				// session selection item.
				medit.add (submenu);				
					
				
					
				medit.addSeparator ();
	
				
				
				currentItem = new JMenuItem ("Select athletes from session"); 			
				currentItem.setActionCommand ("Select athletes from session");
				currentItem.setIcon (new ImageIcon ("images/compnum.png"));  
				currentItem.addActionListener (listener);		
				medit.add (currentItem);
				
				medit.addSeparator ();
	
				
				currentItem = new JMenuItem (Translator.translate ("weight.control.title")); 
				currentItem.setActionCommand (Translator.translate ("weight.control.title"));
				currentItem.setIcon (new ImageIcon ("images/check.gif"));  
				currentItem.addActionListener (new ActionListener() {		
					// The translated weight-control title is passed to ReportLauncher as well as
					// used for the label, so the same translation key drives both.
					public void actionPerformed (ActionEvent e) { new ReportLauncher (EventData.getInstance ().getDesignationAndStartDate (), Translator.translate ("weight.control.title")); }					
			    });
				medit.add (currentItem);
			
			
				medit.addSeparator ();
				
				
				currentItem = new JMenuItem (Translator.translate ("entrylist.show.doublestart"));				
				currentItem.setActionCommand (Translator.translate ("entrylist.show.doublestart"));
				currentItem.setIcon (new ImageIcon ("images/check.gif"));  
				currentItem.addActionListener (listener);		
				medit.add (currentItem);	
				
				// The appended " (advanced)" makes this command differ from the preceding
				// double-start item while sharing its translated prefix.
				currentItem = new JMenuItem (Translator.translate ("entrylist.show.doublestart") + " (advanced)");				
				currentItem.setActionCommand (Translator.translate ("entrylist.show.doublestart") + " (advanced)");
				currentItem.setIcon (new ImageIcon ("images/check.gif"));  
				currentItem.addActionListener (listener);		
				medit.add (currentItem);	
							
				
				// send email
				
				if (MainFrame.getInstance ().getDbMode () == "online") {
				
					// This separator and the email item are added only when MainFrame's database
					// mode check against "online" passes.
					medit.addSeparator ();
					
					currentItem = new JMenuItem (Translator.translate ("accreditation") + " - send by email" );
					currentItem.setActionCommand (Translator.translate ("accreditation") + " - send by email");
					currentItem.setIcon (new ImageIcon ("images/sd.png"));			
					currentItem.addActionListener (listener);
					medit.add (currentItem);
				}
				
				medit.addSeparator ();
				
				// Added for every sport other than 36, regardless of database mode, with a fixed
				// English command.
				currentItem = new JMenuItem ("Reset Accreditation Print Status");
				currentItem.setActionCommand ("Reset Accreditation Print Status");
				currentItem.setIcon (new ImageIcon ("images/sd.png"));			
				currentItem.addActionListener (listener);
				medit.add (currentItem);		
				
				medit.addSeparator ();
				
				
			}
			
			
			// From here the items sit outside the not-36 block, so they appear for every sport
			// unless enclosed by a later condition.
			currentItem = new JMenuItem (Translator.translate ("select.every.second.line.even"));			
			currentItem.setActionCommand (Translator.translate ("select.every.second.line.even"));
			currentItem.setIcon (new ImageIcon ("images/check.gif")); 										
			currentItem.addActionListener (listener);	
			medit.add (currentItem);

			currentItem = new JMenuItem (Translator.translate ("select.every.second.line.odd"));			
			currentItem.setActionCommand (Translator.translate ("select.every.second.line.odd"));
			currentItem.setIcon (new ImageIcon ("images/check.gif")); 										
			currentItem.addActionListener (listener);	
			medit.add (currentItem);

			medit.addSeparator ();	
			
			
			currentItem = new JMenuItem (Translator.translate ("entrylist.dob.check"));			
			// Unlike most items, the command is the fixed string "Validate DOB" while the label is
			// translated, so the listener sees the same command in every language.
			currentItem.setActionCommand ("Validate DOB");
			currentItem.setIcon (new ImageIcon ("images/check.gif")); 										
			currentItem.addActionListener (listener);	
			medit.add (currentItem);

				
			
			
			medit.addSeparator ();
			
			
			// The approved-country and approved-club counts are again hidden for sport code 36.
			if (MainFrame.getInstance ().getSelectedSportdart () != 36) {
				
					
				currentItem = new JMenuItem (Translator.translate ("entrylist.numberofapproved.countries"));			
				currentItem.setActionCommand (Translator.translate ("entrylist.numberofapproved.countries"));
				currentItem.setIcon (new ImageIcon ("images/check.gif"));  
				currentItem.addActionListener (listener);		
				medit.add (currentItem);
	
				medit.addSeparator ();
						
				currentItem = new JMenuItem (Translator.translate ("entrylist.numberofapproved.clubs"));			
				currentItem.setActionCommand (Translator.translate ("entrylist.numberofapproved.clubs"));
				currentItem.setIcon (new ImageIcon ("images/check.gif"));  
				currentItem.addActionListener (listener);		
				medit.add (currentItem);
				
				medit.addSeparator ();
			}
			
			
							
			// Added for every sport, with a fixed English command.
			currentItem = new JMenuItem ("Find special characters in names");			
			currentItem.setActionCommand ("Find special characters in names");
			currentItem.setIcon (new ImageIcon ("images/check.gif"));  
			currentItem.addActionListener (listener);		
			medit.add (currentItem);
				
				
			
				
			// teams 
				
				
			medit.addSeparator ();
				
			// The Teams submenu and the finswimming export below exist only when the sport code is
			// not 36; reassigning the submenu field here does not detach the ODF submenu, which
			// the Edit menu already holds.
			if (MainFrame.getInstance ().getSelectedSportdart () != 36) {
				
					
				submenu = new JMenu ("Teams"); 
				submenu.setIcon (new ImageIcon ("images/Outhouse.gif"));				
				

				currentItem = new JMenuItem ("Rename Team names to Country names");
				currentItem.setActionCommand ("Rename Team names to Country names");
				currentItem.setIcon (new ImageIcon ("images/check.gif"));  
				currentItem.addActionListener (listener);		
				submenu.add (currentItem);	
				
				submenu.addSeparator ();
				
				currentItem = new JMenuItem ("Rename Team names to Club names");
				currentItem.setActionCommand ("Rename Team names to Club names");
				currentItem.setIcon (new ImageIcon ("images/check.gif"));  
				currentItem.addActionListener (listener);		
				submenu.add (currentItem);
				
				submenu.addSeparator ();
				
				currentItem = new JMenuItem ("Rename Team names to Lastnames");
				currentItem.setActionCommand ("Rename Team names to Lastnames");
				currentItem.setIcon (new ImageIcon ("images/check.gif"));  
				currentItem.addActionListener (listener);		
				submenu.add (currentItem);
				
				
				submenu.addSeparator ();
				
				currentItem = new JMenuItem ("Create Team from selected Athletes");
				currentItem.setActionCommand ("Create Team from selected Athletes");
				currentItem.setIcon (new ImageIcon ("images/MorePeople.gif"));  
				currentItem.addActionListener (listener);		
				submenu.add (currentItem);
				
				
				// The club/team change item is the opposite case of the online checks elsewhere
				// and is added only when the mode check against "online" fails.
				if (MainFrame.getInstance ().getDbMode () != "online") { // not for Online Version
					submenu.addSeparator ();
					
					currentItem = new JMenuItem ("Change club/team for selected Athletes");			
					currentItem.setActionCommand ("Change club/team for selected Athletes");
					currentItem.setIcon (new ImageIcon ("images/Outhouse.gif"));  
					currentItem.addActionListener (listener);		
					submenu.add (currentItem);
					
				}
				
				// The Teams submenu is attached only after all its items, including the optional
				// club/team item, have been added.
				medit.add  (submenu);	
				medit.addSeparator ();
			
				
				// finswimming
				if (MainFrame.getInstance ().getSelectedSportdart () == 25) { 
					
					// Nested in the not-36 block, so the finswimming export needs sport code 25;
					// this separator follows directly after the one added above.
					medit.addSeparator ();
					
					currentItem = new JMenuItem ("Create Finswimming Startlist CSV-Export - Heat and Lane");
					currentItem.setActionCommand ("Create Finswimming Startlist CSV-Export - Heat and Lane");
					currentItem.setIcon (new ImageIcon ("images/save.gif")); 	
					currentItem.addActionListener (listener);		
					medit.add (currentItem);
					
					medit.addSeparator ();
				}
			
				
			}
				
			// Added for every sport and database mode.
			currentItem = new JMenuItem ("Send Email to selection");			
			currentItem.setActionCommand ("Send Email to selection");
			currentItem.setIcon (new ImageIcon ("images/email_go.png"));  
			currentItem.addActionListener (listener);	
			medit.add (currentItem);
			
			if (MainFrame.getInstance ().getDbMode () == "online") {
			
				// The upload item and its leading separator are both added only when the online
				// mode check passes, so no empty separator is left otherwise.
				medit.addSeparator (); 
				
				currentItem = new JMenuItem ("Certificates - Upload Online");			
				currentItem.setActionCommand ("Certificates - Upload Online");
				currentItem.setIcon (new ImageIcon ("images/setlogo.png"));  
				currentItem.addActionListener (listener);		
				medit.add (currentItem);
			
			}
			
			
			medit.addSeparator (); 
			
			// This item and the two that follow are added for every sport, each after its own
			// separator, with fixed English commands.
			currentItem = new JMenuItem ("Check Degree of Difficulty Codes");			
			currentItem.setActionCommand ("Check Degree of Difficulty Codes");
			currentItem.setIcon (new ImageIcon ("images/check.gif"));  
			currentItem.addActionListener (listener);	
			medit.add (currentItem);
			
				
			medit.addSeparator ();
			
						
			currentItem = new JMenuItem ("Check Routines");			
			currentItem.setActionCommand ("Check Routines");
			currentItem.setIcon (new ImageIcon ("images/check.gif"));  
			currentItem.addActionListener (listener);	
			medit.add (currentItem);
			
			
			medit.addSeparator ();
			
			
			currentItem = new JMenuItem ("Select single entries");			
			currentItem.setActionCommand ("Select single entries");
			currentItem.setIcon (new ImageIcon ("images/check.gif"));  
			currentItem.addActionListener (listener);	
			medit.add (currentItem);		
			
			
			
 
		// MenuDecorator is applied to the Edit menu only, after all of its items are added and
		// before the menu joins the bar; the File menu is added without it.
		new MenuDecorator (medit);

		// The Edit menu is added second, so it appears to the right of the File menu.
		add (medit);
				
	}

	//--------------------------------------------------------------------------
	
}
