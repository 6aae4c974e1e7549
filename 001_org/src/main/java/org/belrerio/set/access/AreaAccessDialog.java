/*
 * Lets the user pick access areas for the current event from a modal multi-select list, then
 * stores the chosen area numbers for a batch of people. selectAreas loads the areas and their
 * names, preselects the ones already assigned and, optionally, ones that loosely match given
 * names. On OK it maps the chosen names back to Account objects and builds a comma-terminated
 * number string with buildAccessString. applyAccess then hands that string to the data access
 * class that fits each person's type, with ids and types read as parallel lists.
 */
package org.belrerio.set.access;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.belrerio.set.db.category.AccessAreaDb;
import org.belrerio.set.db.category.AthleteDao;
import org.belrerio.set.db.category.CoachDao;
import org.belrerio.set.db.category.OfficialDao;
import org.belrerio.set.db.category.PressRegistrationDao;
import org.belrerio.set.db.category.RefereeDao2;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.Account;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.swing.extensions.renderers.AreaCellRenderer;
import org.belrerio.set.utils.text.StringSimilarity;

public class AreaAccessDialog {
	
	public static void selectAreas(ArrayList<String> ids, ArrayList<String> types, String selareas, boolean trymatch, String matchareas) {
		//open dialog with area names from DB
		final ArrayList<Account> allAreasList = AccessAreaDb.getEventAreas(EventData.getInstance().getNumber());
		// The list shows descriptions, and the selection is mapped back to accounts by matching
		// descriptions. If the event has no area names, no dialog opens and nothing is written.
		final Vector<String> vecaa = AccessAreaDb.getAreaNames(EventData.getInstance().getNumber());
		if(vecaa.size() > 0) {
						
			final JList<String> jlist = new JList<>(vecaa);
			jlist.setCellRenderer(new AreaCellRenderer<>());
						
			JPanel pae = new JPanel();
			pae.setLayout(new BorderLayout());
			
			//preselect the already assigned areas
			if(selareas.contains(",")) {			
				 int[] areaids = parseIndices(selareas);
				 ArrayList<Integer> selindicies = new ArrayList<>();
				 int foundx=-1;
				 for(int i=0; i<areaids.length; i++) {					
					 for(int j=0; j<allAreasList.size(); j++) {
						 // Account numbers are turned into list positions through the description,
						 // since the list holds names rather than accounts.
						 if(allAreasList.get(j).getAccountNumber()==areaids[i]) {
							 foundx = j;
							 selindicies.add(vecaa.indexOf(allAreasList.get(foundx).getDescription()));
							 break;
						 }
					 }
				 }
				 if(selindicies.size() > 0) {
					 int[] selind = new int[selindicies.size()];
					 for(int i=0; i<selindicies.size();i++) {
						 selind[i] = selindicies.get(i);
					 }
					jlist.setSelectedIndices(selind); 
				 }	
			}
			
			// setSelectedIndices clears the selection first, so any match found here replaces the
			// preselection above. A name matches an area that equals it, contains it, scores over
			// 0.7 similarity, or shares its first five characters when the name is longer than
			// five, e.g. "Warmup zone" and "Warmup hall". Only the first matching area per name is
			// taken.
			if(trymatch && matchareas.contains(",")) {
				String[] matcharea = matchareas.split(",");
				 ArrayList<Integer> selindicies = new ArrayList<>();
				 int foundx=-1;
				 for(int i=0; i<matcharea.length; i++) {					
					 for(int j=0; j<allAreasList.size(); j++) {
						 if(allAreasList.get(j).getDescription().equals(matcharea[i])
								 || allAreasList.get(j).getDescription().indexOf(matcharea[i]) > -1 
								 || StringSimilarity.similarity(allAreasList.get(j).getDescription(), matcharea[i])>0.7
								 || 	(matcharea[i].length()>5 && allAreasList.get(j).getDescription().startsWith(matcharea[i].substring(0,5)) ) ) {
							 foundx = j;
							 selindicies.add(vecaa.indexOf(allAreasList.get(foundx).getDescription()));
							 break;
						 }
					 }
				 }
				 if(selindicies.size() > 0) {
					 int[] selind = new int[selindicies.size()];
					 for(int i=0; i<selindicies.size();i++) {
						 selind[i] = selindicies.get(i);
					 }
					jlist.setSelectedIndices(selind); 
				 }	
			}
			
			ArrayList<Account> areas = new ArrayList<>();
			pae.add(new JScrollPane(jlist), BorderLayout.CENTER);
			
			JButton bselall = new JButton();
			bselall.setText(Translator.translate("general.select.all"));
			bselall.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent event) {
					// Builds the indices 0 to size minus one so every row gets selected.
					int[] selind = new int[vecaa.size()];
					for(int i=0; i<selind.length;i++) {
						selind[i] = i;
					}
					jlist.setSelectedIndices(selind); 
				}
				});
			 
			 JButton bunselall = new JButton();
			 bunselall.setText(Translator.translate("general.clear"));
			 bunselall.addActionListener(new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent event) {
							jlist.clearSelection();
													}
						});
			 
			JPanel psouth = new JPanel();
			psouth.add(bselall);
			psouth.add(bunselall);
						
			pae.add(psouth, BorderLayout.SOUTH);
			
			// Blocks until the dialog closes, and Cancel or closing the window writes nothing.
			int result = JOptionPane.showConfirmDialog(null, pae, Translator.translate("accessareas.selectmanually"), JOptionPane.OK_CANCEL_OPTION);
			if(result==JOptionPane.OK_OPTION) {
				if(jlist.getSelectedValuesList().size() > 0) {
					// Every account whose description equals a selected name is added, so areas
					// sharing a name are all stored.
					for(String s : jlist.getSelectedValuesList()) {
						for(Account a1 : allAreasList) {
							if(a1.getDescription().equals(s)) areas.add(a1);
						}
					}
					
				}
				// Pressing OK with nothing selected still calls applyAccess, passing an empty
				// string.
				String accessstring="";
				if(areas.size()>0) {
					accessstring = buildAccessString(areas);
				}
				
				applyAccess(ids, types, accessstring);
			}
		}//check that we have areas
		
	}
	/**
	 * Each type is compared with translated labels, so types must be in the current language; a
	 * type matching none is skipped. Athletes get both their own record and their team record
	 * updated, and types must have at least as many entries as ids.
	 */
	public static void applyAccess(ArrayList<String> ids, ArrayList<String> types, String accessstring) {
		for(int i=0; i<ids.size(); i++) {
			if(types.get(i).equals(Translator.translate("accreditation.official.title"))) 
				OfficialDao.updateCustomAreas(EventData.getInstance().getNumber(), ids.get(i), accessstring);
			if(types.get(i).equals(Translator.translate("accreditation.coach.title"))) 
				CoachDao.setAccCustom(EventData.getInstance().getNumber(), ids.get(i), accessstring);
			if(types.get(i).equals(Translator.translate("accreditation.referee.title"))) 
				RefereeDao2.setAccCustomAreas(EventData.getInstance().getNumber(), ids.get(i), accessstring);
			if(types.get(i).equals(Translator.translate("general.athlete"))) {
				AthleteDao.updateCustomAreas(EventData.getInstance().getNumber(), ids.get(i), accessstring);
				AthleteDao.updateTeamCustomAreas(EventData.getInstance().getNumber(), ids.get(i), accessstring);
			}
			if(types.get(i).equals(Translator.translate("press.title"))) PressRegistrationDao.updateAccCustom(EventData.getInstance().getNumber(), ids.get(i), accessstring);
		}
	}
	
	/**
	 * Appends each account number followed by a comma, e.g. accounts 3 and 7 give "3,7,", and an
	 * empty list gives "".
	 */
	public static String buildAccessString(ArrayList<Account> areas) {
		String accessstring="";
		for(int i=0; i<areas.size(); i++) {
			//the areas id number
			accessstring += areas.get(i).getAccountNumber() + ",";}
		return accessstring;
	}
	/**
	 * Turns a comma list such as "3,7," into [3,7] and throws NumberFormatException on any
	 * non-numeric token.
	 */
	private static int[] parseIndices(String indices) {
	        String[] array = indices.split(",");
	        int[] indicesint = new int[array.length];
	        for (int i = 0; i < array.length; i++) {
	                indicesint[i] = Integer.parseInt(array[i]);
	        }
	        return indicesint;
	}

}
